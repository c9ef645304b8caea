/*
 * Gives typed access to the views of the level slide layout, a FlexboxLayout root holding two text
 * views, an image view and two buttons. inflate builds the layout and passes its root to bind;
 * bind looks up each child by ID and either builds the binding with all of them or throws on the
 * first one missing.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentLevelSlideBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final TextView courseDescription;

  @NonNull
  public final ImageView levelPlanIv;

  @NonNull
  public final TextView levelTitle;

  @NonNull
  public final Button takeLevelBtn;

  @NonNull
  public final Button trialBtn;

  /**
   * Only bind calls this, after every lookup succeeded, so each field is set once to a non-null
   * view.
   */
  private FragmentLevelSlideBinding(@NonNull FlexboxLayout rootView,
      @NonNull TextView courseDescription, @NonNull ImageView levelPlanIv,
      @NonNull TextView levelTitle, @NonNull Button takeLevelBtn, @NonNull Button trialBtn) {
    this.rootView = rootView;
    this.courseDescription = courseDescription;
    this.levelPlanIv = levelPlanIv;
    this.levelTitle = levelTitle;
    this.takeLevelBtn = takeLevelBtn;
    this.trialBtn = trialBtn;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLevelSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout parameters and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLevelSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root get layout parameters suited to parent without
    // attaching it yet; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_level_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLevelSlideBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.course_description;
      TextView courseDescription = ViewBindings.findChildViewById(rootView, id);
      if (courseDescription == null) {
        break missingId;
      }

      id = R.id.level_plan_iv;
      ImageView levelPlanIv = ViewBindings.findChildViewById(rootView, id);
      if (levelPlanIv == null) {
        break missingId;
      }

      id = R.id.level_title;
      TextView levelTitle = ViewBindings.findChildViewById(rootView, id);
      if (levelTitle == null) {
        break missingId;
      }

      id = R.id.take_level_btn;
      Button takeLevelBtn = ViewBindings.findChildViewById(rootView, id);
      if (takeLevelBtn == null) {
        break missingId;
      }

      id = R.id.trial_btn;
      Button trialBtn = ViewBindings.findChildViewById(rootView, id);
      if (trialBtn == null) {
        break missingId;
      }

      // A root that is not a FlexboxLayout fails this cast with a ClassCastException.
      return new FragmentLevelSlideBinding((FlexboxLayout) rootView, courseDescription, levelPlanIv,
          levelTitle, takeLevelBtn, trialBtn);
    }
    // id still holds the ID of the lookup that failed; if trial_btn alone is missing, the message
    // names trial_btn's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
