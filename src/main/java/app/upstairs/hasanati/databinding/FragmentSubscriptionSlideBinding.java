/*
 * Binds the fragment_subscription_slide layout, which has a LinearLayout root and seven
 * descendants describing one plan: texts, an image and an offer container. inflate builds the tree
 * and hands it to bind. bind returns a populated binding only if every id resolves and otherwise
 * throws with the missing id's name.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

public final class FragmentSubscriptionSlideBinding implements ViewBinding {
  /**
   * A LinearLayout, so a layout whose top element differs fails bind's final cast with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descr1;

  @NonNull
  public final FrameLayout offerLayout;

  @NonNull
  public final TextView offerTv;

  @NonNull
  public final TextView planFirstPrice;

  @NonNull
  public final ImageView planIv;

  @NonNull
  public final TextView planPrice;

  @NonNull
  public final TextView planTitle;

  /**
   * Stores views that bind has already found, with no checks of its own.
   */
  private FragmentSubscriptionSlideBinding(@NonNull LinearLayout rootView, @NonNull TextView descr1,
      @NonNull FrameLayout offerLayout, @NonNull TextView offerTv, @NonNull TextView planFirstPrice,
      @NonNull ImageView planIv, @NonNull TextView planPrice, @NonNull TextView planTitle) {
    this.rootView = rootView;
    this.descr1 = descr1;
    this.offerLayout = offerLayout;
    this.offerTv = offerTv;
    this.planFirstPrice = planFirstPrice;
    this.planIv = planIv;
    this.planPrice = planPrice;
    this.planTitle = planTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. When attachToParent is true, the root is added with addView,
   * which requires a non-null parent.
   */
  @NonNull
  public static FragmentSubscriptionSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subscription_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the listed order and stop at the first gap. For example, a tree missing only
   * plan_price resolves descr_1 through planIv, fails at the sixth lookup, and reports plan_price,
   * so plan_title is never searched.
   */
  @NonNull
  public static FragmentSubscriptionSlideBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The id is descr_1 while the field is descr1, so renaming either side must keep this lookup
      // in step.
      id = R.id.descr_1;
      TextView descr1 = ViewBindings.findChildViewById(rootView, id);
      if (descr1 == null) {
        break missingId;
      }

      id = R.id.offer_layout;
      FrameLayout offerLayout = ViewBindings.findChildViewById(rootView, id);
      if (offerLayout == null) {
        break missingId;
      }

      id = R.id.offer_tv;
      TextView offerTv = ViewBindings.findChildViewById(rootView, id);
      if (offerTv == null) {
        break missingId;
      }

      id = R.id.plan_first_price;
      TextView planFirstPrice = ViewBindings.findChildViewById(rootView, id);
      if (planFirstPrice == null) {
        break missingId;
      }

      id = R.id.planIv;
      ImageView planIv = ViewBindings.findChildViewById(rootView, id);
      if (planIv == null) {
        break missingId;
      }

      id = R.id.plan_price;
      TextView planPrice = ViewBindings.findChildViewById(rootView, id);
      if (planPrice == null) {
        break missingId;
      }

      id = R.id.plan_title;
      TextView planTitle = ViewBindings.findChildViewById(rootView, id);
      if (planTitle == null) {
        break missingId;
      }

      return new FragmentSubscriptionSlideBinding((LinearLayout) rootView, descr1, offerLayout,
          offerTv, planFirstPrice, planIv, planPrice, planTitle);
    }
    // id holds the last value assigned before the break, which is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
