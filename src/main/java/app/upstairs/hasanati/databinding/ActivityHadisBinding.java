/*
 * Gives typed references to the views of the activity_hadis layout, so callers use fields instead
 * of id lookups. The inflate methods build the layout and pass the root to bind, which can also
 * bind an existing tree. bind finds five child views by id in order, uses the root itself as
 * mainLayout, and throws at the first missing view instead of returning a partial object. The root
 * must be a FrameLayout.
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

public final class ActivityHadisBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final FrameLayout fragmentLayer;

  /**
   * Set from the root view, not found by id, so it is always the same FrameLayout as getRoot().
   */
  @NonNull
  public final FrameLayout mainLayout;

  /**
   * Typed as the app's CustomViewPager; the view with id slider_view_pager must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final CustomViewPager sliderViewPager;

  @NonNull
  public final ImageView wonStar;

  private ActivityHadisBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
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
  public static ActivityHadisBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params are not built from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHadisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root itself; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_hadis, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, else NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHadisBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run close, firstLayer, fragmentLayer, slider_view_pager, won_star; if both
    // fragmentLayer and won_star are absent, only fragmentLayer is reported because id stops
    // changing at the first break.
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

      // A cast needs no null check; a root of another type throws ClassCastException here, after
      // the first three lookups passed.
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

      return new ActivityHadisBinding((FrameLayout) rootView, close, firstLayer, fragmentLayer,
          mainLayout, sliderViewPager, wonStar);
    }
    // The id of the failed lookup becomes its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
