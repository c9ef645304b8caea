/*
 * Provides final, typed fields for the fragment_subscription_details view tree: a FrameLayout root
 * and sixteen required children, the most of any binding here. inflate creates the tree, adds it
 * to a parent if asked, and passes it to bind. bind resolves the sixteen IDs in a fixed order and
 * either builds the object with every view present or throws on the first one missing, so code
 * reading the fields never meets a null.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentSubscriptionDetailsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given view to FrameLayout before storing it here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout couponLayout;

  @NonNull
  public final TextView couponTitle;

  @NonNull
  public final TextView descr1;

  @NonNull
  public final TextView descr2;

  @NonNull
  public final Button editBtn;

  @NonNull
  public final TextView finalPrice;

  @NonNull
  public final TextView finalPriceCoupon;

  @NonNull
  public final TextView finalTitle;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final TextView noSubscriptionsTv;

  @NonNull
  public final LinearLayout planDescr;

  @NonNull
  public final ImageView planIv;

  @NonNull
  public final Button subscribeBtn;

  @NonNull
  public final TextView title;

  /**
   * Seventeen positional parameters, nine of them TextView, three ImageView and two each of Button
   * and FlexboxLayout. A reordered call in bind would compile and silently mismatch fields, so the
   * argument order there must follow this list.
   */
  private FragmentSubscriptionDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backward, @NonNull FlexboxLayout couponLayout,
      @NonNull TextView couponTitle, @NonNull TextView descr1, @NonNull TextView descr2,
      @NonNull Button editBtn, @NonNull TextView finalPrice, @NonNull TextView finalPriceCoupon,
      @NonNull TextView finalTitle, @NonNull FlexboxLayout firstLayer, @NonNull ImageView homeBtn,
      @NonNull TextView noSubscriptionsTv, @NonNull LinearLayout planDescr,
      @NonNull ImageView planIv, @NonNull Button subscribeBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.backward = backward;
    this.couponLayout = couponLayout;
    this.couponTitle = couponTitle;
    this.descr1 = descr1;
    this.descr2 = descr2;
    this.editBtn = editBtn;
    this.finalPrice = finalPrice;
    this.finalPriceCoupon = finalPriceCoupon;
    this.finalTitle = finalTitle;
    this.firstLayer = firstLayer;
    this.homeBtn = homeBtn;
    this.noSubscriptionsTv = noSubscriptionsTv;
    this.planDescr = planDescr;
    this.planIv = planIv;
    this.subscribeBtn = subscribeBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no parent layout params and
    // is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always told not to attach. The attachToParent flag is applied by addView
    // instead, which throws a NullPointerException if the flag is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_subscription_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id, then breaks out of this block on null. Reaching the end of the
    // block means all sixteen views exist, and that path returns from inside the block.
    missingId: {
      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      FlexboxLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.coupon_title;
      TextView couponTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponTitle == null) {
        break missingId;
      }

      id = R.id.descr_1;
      TextView descr1 = ViewBindings.findChildViewById(rootView, id);
      if (descr1 == null) {
        break missingId;
      }

      id = R.id.descr_2;
      TextView descr2 = ViewBindings.findChildViewById(rootView, id);
      if (descr2 == null) {
        break missingId;
      }

      // editBtn and subscribeBtn are both Button lookups; a view of another type under either ID
      // would throw a ClassCastException here instead of a missing-view error.
      id = R.id.edit_btn;
      Button editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.final_price;
      TextView finalPrice = ViewBindings.findChildViewById(rootView, id);
      if (finalPrice == null) {
        break missingId;
      }

      id = R.id.final_price_coupon;
      TextView finalPriceCoupon = ViewBindings.findChildViewById(rootView, id);
      if (finalPriceCoupon == null) {
        break missingId;
      }

      id = R.id.final_title;
      TextView finalTitle = ViewBindings.findChildViewById(rootView, id);
      if (finalTitle == null) {
        break missingId;
      }

      id = R.id.firstLayer;
      FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.home_btn;
      ImageView homeBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.no_subscriptions_tv;
      TextView noSubscriptionsTv = ViewBindings.findChildViewById(rootView, id);
      if (noSubscriptionsTv == null) {
        break missingId;
      }

      id = R.id.plan_descr;
      LinearLayout planDescr = ViewBindings.findChildViewById(rootView, id);
      if (planDescr == null) {
        break missingId;
      }

      id = R.id.planIv;
      ImageView planIv = ViewBindings.findChildViewById(rootView, id);
      if (planIv == null) {
        break missingId;
      }

      id = R.id.subscribe_btn;
      Button subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // After sixteen successful lookups the root is cast to FrameLayout; a root of any other type
      // throws a ClassCastException at this point.
      return new FragmentSubscriptionDetailsBinding((FrameLayout) rootView, backward, couponLayout,
          couponTitle, descr1, descr2, editBtn, finalPrice, finalPriceCoupon, finalTitle,
          firstLayer, homeBtn, noSubscriptionsTv, planDescr, planIv, subscribeBtn, title);
    }
    // Example: if descr_1 is present but descr_2 is absent, id is R.id.descr_2, the eleven later
    // lookups never run, and the message ends with descr_2's resource name even if other views are
    // also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
