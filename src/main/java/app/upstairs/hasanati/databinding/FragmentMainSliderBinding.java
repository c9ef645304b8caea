/*
 * Gives typed access to the main slider layout, a FlexboxLayout root containing image views, frame
 * layouts, a text view and two more FlexboxLayouts. inflate builds the layout and delegates to
 * bind, which resolves nine children by ID in a fixed order; it builds the binding only when all
 * nine are found and otherwise throws naming the first one missing.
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

public final class FragmentMainSliderBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ImageView audioBg;

  @NonNull
  public final FrameLayout audioFrame;

  @NonNull
  public final ImageView audioIcon;

  @NonNull
  public final FlexboxLayout bottomLayer;

  /**
   * An ImageView here, while the login layout's btn_next is a FrameLayout; each binding casts to
   * its own layout's type.
   */
  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final TextView duaaText;

  /**
   * Looked up by ID like the other children rather than taken from the root cast.
   */
  @NonNull
  public final FlexboxLayout main;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final ImageView yakoutImg;

  /**
   * Only bind reaches this, once all nine views have been found, so none of the fields is null.
   */
  private FragmentMainSliderBinding(@NonNull FlexboxLayout rootView, @NonNull ImageView audioBg,
      @NonNull FrameLayout audioFrame, @NonNull ImageView audioIcon,
      @NonNull FlexboxLayout bottomLayer, @NonNull ImageView btnNext, @NonNull TextView duaaText,
      @NonNull FlexboxLayout main, @NonNull FrameLayout mainFrame, @NonNull ImageView yakoutImg) {
    this.rootView = rootView;
    this.audioBg = audioBg;
    this.audioFrame = audioFrame;
    this.audioIcon = audioIcon;
    this.bottomLayer = bottomLayer;
    this.btnNext = btnNext;
    this.duaaText = duaaText;
    this.main = main;
    this.mainFrame = mainFrame;
    this.yakoutImg = yakoutImg;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout parameters but not attached; attaching
    // happens just below and only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainSliderBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.audio_bg;
      ImageView audioBg = ViewBindings.findChildViewById(rootView, id);
      if (audioBg == null) {
        break missingId;
      }

      id = R.id.audio_frame;
      FrameLayout audioFrame = ViewBindings.findChildViewById(rootView, id);
      if (audioFrame == null) {
        break missingId;
      }

      id = R.id.audio_icon;
      ImageView audioIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioIcon == null) {
        break missingId;
      }

      id = R.id.bottomLayer;
      // The result is cast to FlexboxLayout on assignment; a view of another type under this ID
      // throws ClassCastException.
      FlexboxLayout bottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayer == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.duaa_text;
      TextView duaaText = ViewBindings.findChildViewById(rootView, id);
      if (duaaText == null) {
        break missingId;
      }

      id = R.id.main;
      FlexboxLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.yakout_img;
      ImageView yakoutImg = ViewBindings.findChildViewById(rootView, id);
      if (yakoutImg == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a FlexboxLayout.
      return new FragmentMainSliderBinding((FlexboxLayout) rootView, audioBg, audioFrame, audioIcon,
          bottomLayer, btnNext, duaaText, main, mainFrame, yakoutImg);
    }
    // Example: if main_frame is absent while the views before it exist, id is main_frame's ID, so
    // the message names main_frame and yakout_img is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
