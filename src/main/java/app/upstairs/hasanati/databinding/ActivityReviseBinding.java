/*
 * Binds the views of the activity_revise layout to typed final fields. inflate builds the view
 * tree and passes its root to bind, and bind finds each of the eight required children by id,
 * throwing if one is missing. The root must be a FrameLayout and is exposed only through getRoot.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

/**
 * A binding exists only once bind has confirmed every view below, so its fields can be used
 * without null checks.
 */
public final class ActivityReviseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final FrameLayout fragmentLayer;

  @NonNull
  public final ImageView reviseAyah;

  @NonNull
  public final ImageView reviseDuaa;

  @NonNull
  public final ImageView reviseHadith;

  @NonNull
  public final ImageView reviseVideo;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller, and it supplies views that it has already found.
   */
  private ActivityReviseBinding(@NonNull FrameLayout rootView, @NonNull ImageView backward,
      @NonNull FlexboxLayout firstLayer, @NonNull FrameLayout fragmentLayer,
      @NonNull ImageView reviseAyah, @NonNull ImageView reviseDuaa, @NonNull ImageView reviseHadith,
      @NonNull ImageView reviseVideo, @NonNull TextView title) {
    this.rootView = rootView;
    this.backward = backward;
    this.firstLayer = firstLayer;
    this.fragmentLayer = fragmentLayer;
    this.reviseAyah = reviseAyah;
    this.reviseDuaa = reviseDuaa;
    this.reviseHadith = reviseHadith;
    this.reviseVideo = reviseVideo;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout root; it is attached to
    // parent only by the addView call when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_revise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id set to its own id, so the message below names the
    // first missing view in this order: backward through title.
    missingId: {
      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.firstLayer;
      FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.fragmentLayer;
      FrameLayout fragmentLayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayer == null) {
        break missingId;
      }

      id = R.id.reviseAyah;
      ImageView reviseAyah = ViewBindings.findChildViewById(rootView, id);
      if (reviseAyah == null) {
        break missingId;
      }

      id = R.id.revise_duaa;
      ImageView reviseDuaa = ViewBindings.findChildViewById(rootView, id);
      if (reviseDuaa == null) {
        break missingId;
      }

      id = R.id.revise_hadith;
      ImageView reviseHadith = ViewBindings.findChildViewById(rootView, id);
      if (reviseHadith == null) {
        break missingId;
      }

      id = R.id.revise_video;
      ImageView reviseVideo = ViewBindings.findChildViewById(rootView, id);
      if (reviseVideo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a root of the wrong type throws ClassCastException only
      // after all children were found.
      return new ActivityReviseBinding((FrameLayout) rootView, backward, firstLayer, fragmentLayer,
          reviseAyah, reviseDuaa, reviseHadith, reviseVideo, title);
    }
    // Resolves the failed id to a package:type/name string so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
