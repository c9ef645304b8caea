/*
 * Binds the views of the fragment_achievement_reached layout: an image, a title and two
 * FrameLayout containers under a FrameLayout root. The inflate overloads create the tree and call
 * bind, which finds each required view by id. It stops with an exception at the first view it
 * cannot find. Fields are final public references, set once by the private constructor.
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

public final class FragmentAchievementReachedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView achievementImage;

  @NonNull
  public final FrameLayout achievementLayout;

  @NonNull
  public final TextView achievementTitle;

  /**
   * Typed as a FrameLayout, so callers get container methods here and not progress-bar methods.
   */
  @NonNull
  public final FrameLayout scoreProgress;

  private FragmentAchievementReachedBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView achievementImage, @NonNull FrameLayout achievementLayout,
      @NonNull TextView achievementTitle, @NonNull FrameLayout scoreProgress) {
    this.rootView = rootView;
    this.achievementImage = achievementImage;
    this.achievementLayout = achievementLayout;
    this.achievementTitle = achievementTitle;
    this.scoreProgress = scoreProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAchievementReachedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is left detached and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAchievementReachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind always receives the layout root; parent, if
    // given, only supplies layout params. With attachToParent true, a null parent would fail at
    // addView.
    View root = inflater.inflate(R.layout.fragment_achievement_reached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAchievementReachedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // Lookups run in a fixed order (achievement_image, achievementLayout, achievement_title,
      // score_progress); if, say, the title is absent, id holds achievement_title and
      // score_progress is never searched.
      id = R.id.achievement_image;
      ImageView achievementImage = ViewBindings.findChildViewById(rootView, id);
      if (achievementImage == null) {
        break missingId;
      }

      id = R.id.achievementLayout;
      FrameLayout achievementLayout = ViewBindings.findChildViewById(rootView, id);
      if (achievementLayout == null) {
        break missingId;
      }

      id = R.id.achievement_title;
      TextView achievementTitle = ViewBindings.findChildViewById(rootView, id);
      if (achievementTitle == null) {
        break missingId;
      }

      id = R.id.score_progress;
      FrameLayout scoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (scoreProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentAchievementReachedBinding((FrameLayout) rootView, achievementImage,
          achievementLayout, achievementTitle, scoreProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
