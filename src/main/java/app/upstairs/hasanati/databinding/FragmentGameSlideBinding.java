/*
 * Binds the fragment_game_slide layout, whose root is a FlexboxLayout rather than a FrameLayout.
 * inflate builds the tree, and bind resolves two required ImageViews by ID. It stops at the first
 * one missing and throws with that ID's name. getRoot returns the FlexboxLayout so it can be
 * placed wherever the slide is shown.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

/**
 * getRoot narrows the interface's View return type to FlexboxLayout, so callers get the concrete
 * root without a cast.
 */
public final class FragmentGameSlideBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ImageView gameImage;

  @NonNull
  public final ImageView lockedLevel;

  private FragmentGameSlideBinding(@NonNull FlexboxLayout rootView,
      @NonNull ImageView gameImage, @NonNull ImageView lockedLevel) {
    this.rootView = rootView;
    this.gameImage = gameImage;
    this.lockedLevel = lockedLevel;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the FlexboxLayout root; addView below runs only when
    // attachToParent is true and then requires parent.
    View root = inflater.inflate(R.layout.fragment_game_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameSlideBinding bind(@NonNull View rootView) {
    // id holds the last ID tried; if game_image is missing, locked_level is never looked up and
    // game_image is the one reported.
    int id;
    missingId: {
      id = R.id.game_image;
      ImageView gameImage = ViewBindings.findChildViewById(rootView, id);
      if (gameImage == null) {
        break missingId;
      }

      id = R.id.locked_level;
      ImageView lockedLevel = ViewBindings.findChildViewById(rootView, id);
      if (lockedLevel == null) {
        break missingId;
      }

      // Casting to FlexboxLayout fails with ClassCastException if the layout's root is another
      // type, even when both children are present.
      return new FragmentGameSlideBinding((FlexboxLayout) rootView, gameImage, lockedLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
