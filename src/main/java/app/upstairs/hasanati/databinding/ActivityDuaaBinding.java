/*
 * Binds the duaa layout: a close image, a won-star image, a CustomViewPager slider and a set of
 * frames. inflate builds the tree from activity_duaa and passes the root to bind. bind looks up
 * five children by id and uses the root itself as mainLayout. Any missing child makes bind throw a
 * NullPointerException with that child's resource name.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.ui.views.CustomViewPager;

import com.google.android.flexbox.FlexboxLayout;

public final class ActivityDuaaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final FrameLayout fragmentLayer;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final CustomViewPager sliderViewPager;

  @NonNull
  public final ImageView wonStar;

  private ActivityDuaaBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull FlexboxLayout firstLayer, @NonNull FrameLayout fragmentLayer,
      @NonNull FrameLayout mainLayout, @NonNull CustomViewPager sliderViewPager,
      @NonNull ImageView wonStar) {
    this.rootView = rootView;
    this.close = close;
    this.firstLayer = firstLayer;
    this.fragmentLayer = fragmentLayer;
    this.mainLayout = mainLayout;
    this.sliderViewPager = sliderViewPager;
    this.wonStar = wonStar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDuaaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDuaaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is done below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_duaa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDuaaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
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

      // Cast, not looked up: the root serves as mainLayout, so this step cannot break out. A root
      // that is not a FrameLayout throws ClassCastException here, before the slider and star
      // lookups.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.slider_view_pager;
      CustomViewPager sliderViewPager = ViewBindings.findChildViewById(rootView, id);
      if (sliderViewPager == null) {
        break missingId;
      }

      id = R.id.won_star;
      ImageView wonStar = ViewBindings.findChildViewById(rootView, id);
      if (wonStar == null) {
        break missingId;
      }

      // rootView and mainLayout are passed as the same view.
      return new ActivityDuaaBinding((FrameLayout) rootView, close, firstLayer, fragmentLayer,
          mainLayout, sliderViewPager, wonStar);
    }
    // If won_star is absent, id still holds R.id.won_star from the last assignment, and its full
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
