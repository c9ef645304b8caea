/*
 * Binds the payment screen's inflated layout to typed fields: the text views showing billing and
 * card details, an auto-renew switch, an edit button, navigation images and flexbox containers.
 * inflate creates the view from fragment_payment and passes it to bind. bind finds all seventeen
 * child views by id before creating the instance, so every public field is non-null once
 * construction succeeds. Otherwise bind throws a NullPointerException that names the first id in
 * its lookup order that could not be found.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentPaymentBinding implements ViewBinding {
  /**
   * The top-level flexbox returned by getRoot. It is not exposed as a public field here, unlike
   * the option screen's root.
   */
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final Switch autoRenewsSw;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final TextView cardNumTv;

  @NonNull
  public final ImageView cardTypeIv;

  @NonNull
  public final FlexboxLayout cardTypeLayout;

  @NonNull
  public final TextView cardTypeTv;

  @NonNull
  public final TextView cityTv;

  @NonNull
  public final Button editPaymentBtn;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final TextView payment;

  @NonNull
  public final FlexboxLayout paymentDetails;

  @NonNull
  public final TextView phoneNumTv;

  @NonNull
  public final TextView postalTv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userEmail;

  /**
   * Reachable only from bind. Most parameters are TextViews, so the order in this signature and in
   * the final call of bind must stay in step, or text views would be silently swapped.
   */
  private FragmentPaymentBinding(@NonNull FlexboxLayout rootView, @NonNull TextView addressTv,
      @NonNull Switch autoRenewsSw, @NonNull ImageView backward, @NonNull TextView cardNumTv,
      @NonNull ImageView cardTypeIv, @NonNull FlexboxLayout cardTypeLayout,
      @NonNull TextView cardTypeTv, @NonNull TextView cityTv, @NonNull Button editPaymentBtn,
      @NonNull FlexboxLayout firstLayer, @NonNull ImageView homeBtn, @NonNull TextView payment,
      @NonNull FlexboxLayout paymentDetails, @NonNull TextView phoneNumTv,
      @NonNull TextView postalTv, @NonNull TextView title, @NonNull TextView userEmail) {
    this.rootView = rootView;
    this.addressTv = addressTv;
    this.autoRenewsSw = autoRenewsSw;
    this.backward = backward;
    this.cardNumTv = cardNumTv;
    this.cardTypeIv = cardTypeIv;
    this.cardTypeLayout = cardTypeLayout;
    this.cardTypeTv = cardTypeTv;
    this.cityTv = cityTv;
    this.editPaymentBtn = editPaymentBtn;
    this.firstLayer = firstLayer;
    this.homeBtn = homeBtn;
    this.payment = payment;
    this.paymentDetails = paymentDetails;
    this.phoneNumTv = phoneNumTv;
    this.postalTv = postalTv;
    this.title = title;
    this.userEmail = userEmail;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, which gives the root default layout parameters and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching. The parent, when present, only shapes the
    // root's layout parameters, and attaching is done afterwards when the flag asks for it. A true
    // flag with a null parent is not a valid combination.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is assigned just before its lookup, so a break leaves id naming the missing view for
    // the error path after the block.
    missingId: {
      id = R.id.address_tv;
      // The result takes the declared type, so a view with this id of another class throws
      // ClassCastException here rather than yielding null.
      TextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

      id = R.id.auto_renews_sw;
      // The switch is bound but not read here; its on or off state is left to callers.
      Switch autoRenewsSw = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewsSw == null) {
        break missingId;
      }

      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.card_num_tv;
      TextView cardNumTv = ViewBindings.findChildViewById(rootView, id);
      if (cardNumTv == null) {
        break missingId;
      }

      id = R.id.card_type_iv;
      ImageView cardTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeIv == null) {
        break missingId;
      }

      id = R.id.card_type_layout;
      FlexboxLayout cardTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeLayout == null) {
        break missingId;
      }

      id = R.id.card_type_tv;
      TextView cardTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeTv == null) {
        break missingId;
      }

      id = R.id.city_tv;
      TextView cityTv = ViewBindings.findChildViewById(rootView, id);
      if (cityTv == null) {
        break missingId;
      }

      id = R.id.edit_payment_btn;
      // Unlike the next control on the registration screen, this editing control is a real Button.
      Button editPaymentBtn = ViewBindings.findChildViewById(rootView, id);
      if (editPaymentBtn == null) {
        break missingId;
      }

      // firstLayer and paymentDetails use camel-case ids while most ids here use underscores, so
      // the R.id names must match the layout resource exactly.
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

      id = R.id.payment;
      TextView payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.paymentDetails;
      FlexboxLayout paymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetails == null) {
        break missingId;
      }

      id = R.id.phone_num_tv;
      TextView phoneNumTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumTv == null) {
        break missingId;
      }

      id = R.id.postal_tv;
      TextView postalTv = ViewBindings.findChildViewById(rootView, id);
      if (postalTv == null) {
        break missingId;
      }

      id = R.id.title;
      // R.id.title is looked up under rootView like every other id, so the layout needs exactly
      // this id, or bind reports it as missing.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      // The cast to FlexboxLayout happens last, after all lookups have succeeded. A root of
      // another type throws ClassCastException here.
      return new FragmentPaymentBinding((FlexboxLayout) rootView, addressTv, autoRenewsSw,
          backward, cardNumTv, cardTypeIv, cardTypeLayout, cardTypeTv, cityTv, editPaymentBtn,
          firstLayer, homeBtn, payment, paymentDetails, phoneNumTv, postalTv, title, userEmail);
    }
    // Reached only by a break. getResourceName converts the stored integer id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
