/*
 * Binds the ayah screen layout, rooted at a FrameLayout, to a holder with typed fields for its
 * close and won-star icons, a CustomViewPager slider and container layouts. bind looks each child
 * up by id in order and throws a NullPointerException naming the first one missing. The root
 * itself is exposed twice, as rootView and as mainLayout.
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

public final class ActivityAyahBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final FrameLayout fragmentLayer;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final CustomViewPager sliderViewPager;

  @NonNull
  public final ImageView wonStar;

  /**
   * Private; instances come only from bind, after every child view has been found.
   */
  private ActivityAyahBinding(@NonNull final FrameLayout rootView, @NonNull final ImageView close,
      @NonNull final FlexboxLayout firstLayer, @NonNull final FrameLayout fragmentLayer,
      @NonNull final FrameLayout mainLayout, @NonNull final CustomViewPager sliderViewPager,
      @NonNull final ImageView wonStar) {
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
  public static ActivityAyahBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAyahBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Root stays the inflated layout because attach is false; parent, when given, only supplies
    // layout params and receives the view just below.
    final View root = inflater.inflate(R.layout.activity_ayah, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAyahBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      final ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.firstLayer;
      final FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.fragmentLayer;
      final FrameLayout fragmentLayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayer == null) {
        break missingId;
      }

      // mainLayout is the root itself, taken by cast rather than by lookup, because
      // findChildViewById skips rootView and searches only its descendants.
      final FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.slider_view_pager;
      final CustomViewPager sliderViewPager = ViewBindings.findChildViewById(rootView, id);
      if (sliderViewPager == null) {
        break missingId;
      }

      id = R.id.won_star;
      final ImageView wonStar = ViewBindings.findChildViewById(rootView, id);
      if (wonStar == null) {
        break missingId;
      }

      // rootView and mainLayout are passed the same object, so getRoot() and mainLayout refer to
      // one view.
      return new ActivityAyahBinding((FrameLayout) rootView, close, firstLayer, fragmentLayer, mainLayout,
          sliderViewPager, wonStar);
    }
    // Reached only through a break, so id then names the view that was missing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
