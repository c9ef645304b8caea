/*
 * Inflates or binds the fragment_confirm_payment layout and exposes its root FrameLayout together
 * with thirteen typed children: ten text views, an image view, a button, a FlexboxLayout and a
 * ProgressBar. Either inflate overload creates the tree and forwards it to bind. bind resolves
 * every child by id and calls the private constructor once all are found. Instances keep only
 * final references, so the views can be reached through the public fields but never reassigned,
 * and getRoot returns the root that bind was given.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentConfirmPaymentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final TextView cityTv;

  @NonNull
  public final TextView countryIso3Tv;

  /**
   * A FlexboxLayout found as a child by id; it is separate from the FrameLayout root.
   */
  @NonNull
  public final FlexboxLayout couponLayout;

  @NonNull
  public final TextView finalPrice;

  @NonNull
  public final TextView finalTitle;

  @NonNull
  public final Button payBtn;

  @NonNull
  public final TextView phoneNumTv;

  @NonNull
  public final TextView planPrice;

  @NonNull
  public final TextView planTitle;

  @NonNull
  public final TextView postalTv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances come only from bind and every field refers to a view that was present in
   * the layout.
   */
  private FragmentConfirmPaymentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addressTv, @NonNull ImageView backward, @NonNull TextView cityTv,
      @NonNull TextView countryIso3Tv, @NonNull FlexboxLayout couponLayout,
      @NonNull TextView finalPrice, @NonNull TextView finalTitle, @NonNull Button payBtn,
      @NonNull TextView phoneNumTv, @NonNull TextView planPrice, @NonNull TextView planTitle,
      @NonNull TextView postalTv, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.addressTv = addressTv;
    this.backward = backward;
    this.cityTv = cityTv;
    this.countryIso3Tv = countryIso3Tv;
    this.couponLayout = couponLayout;
    this.finalPrice = finalPrice;
    this.finalTitle = finalTitle;
    this.payBtn = payBtn;
    this.phoneNumTv = phoneNumTv;
    this.planPrice = planPrice;
    this.planTitle = planTitle;
    this.postalTv = postalTv;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, so the inflater returns the layout's root. When
    // a parent is given it is used only to create the root's layout params.
    View root = inflater.inflate(R.layout.fragment_confirm_payment, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps the returned view the root; a null parent with
      // true here throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A failed lookup leaves this block with id still set to the view that was missing, which the
    // code after the block reports.
    missingId: {
      // Lookups run alphabetically by field, starting with address_tv. If address_tv and
      // progress_bar were both missing, only address_tv would be named.
      id = R.id.address_tv;
      TextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.city_tv;
      TextView cityTv = ViewBindings.findChildViewById(rootView, id);
      if (cityTv == null) {
        break missingId;
      }

      id = R.id.country_iso3_tv;
      TextView countryIso3Tv = ViewBindings.findChildViewById(rootView, id);
      if (countryIso3Tv == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      FlexboxLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.final_price;
      TextView finalPrice = ViewBindings.findChildViewById(rootView, id);
      if (finalPrice == null) {
        break missingId;
      }

      id = R.id.final_title;
      TextView finalTitle = ViewBindings.findChildViewById(rootView, id);
      if (finalTitle == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      Button payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.phone_num_tv;
      TextView phoneNumTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumTv == null) {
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

      id = R.id.postal_tv;
      TextView postalTv = ViewBindings.findChildViewById(rootView, id);
      if (postalTv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The generic return is assigned straight to ProgressBar, so a view under this id of another
      // type throws ClassCastException here rather than reaching the error path.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires a FrameLayout at the root of the layout, matching the rootView field and
      // the getRoot return type.
      return new FragmentConfirmPaymentBinding((FrameLayout) rootView, addressTv, backward, cityTv,
          countryIso3Tv, couponLayout, finalPrice, finalTitle, payBtn, phoneNumTv, planPrice,
          planTitle, postalTv, progressBar);
    }
    // getResourceName resolves the failing id to its full resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
