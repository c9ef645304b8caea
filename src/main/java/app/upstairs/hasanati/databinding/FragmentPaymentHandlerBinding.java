/*
 * Wraps the payment-handler screen's layout so callers get typed references to its views instead
 * of looking each one up by ID. Either inflate method turns the layout into a view tree and passes
 * it to bind. bind finds each required child in a fixed order and builds the holder only if all of
 * them exist. Otherwise it throws and names the first view it could not find. The root FrameLayout
 * is exposed both through getRoot and as handlerFragment.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentPaymentHandlerBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind stores the same object again in
   * handlerFragment.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button contactSupportBtn;

  @NonNull
  public final Button goToPlans;

  /**
   * Holds the same FrameLayout as rootView, because bind takes it from the root view itself rather
   * than from a child lookup.
   */
  @NonNull
  public final FrameLayout handlerFragment;

  @NonNull
  public final Button newPlanBtn;

  @NonNull
  public final FlexboxLayout paymentFailedLayout;

  @NonNull
  public final TextView paymentFailedMsg;

  @NonNull
  public final FlexboxLayout recheckLayout;

  @NonNull
  public final FlexboxLayout renewLayout;

  @NonNull
  public final TextView renewMsg;

  @NonNull
  public final Button renewNowBtn;

  @NonNull
  public final FlexboxLayout requireUpgrade;

  @NonNull
  public final Button tryAgainBtn;

  @NonNull
  public final Button tryPaymentAgainBtn;

  @NonNull
  public final TextView warningSubMsg;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * checked for null.
   */
  private FragmentPaymentHandlerBinding(@NonNull FrameLayout rootView,
      @NonNull Button contactSupportBtn, @NonNull Button goToPlans,
      @NonNull FrameLayout handlerFragment, @NonNull Button newPlanBtn,
      @NonNull FlexboxLayout paymentFailedLayout, @NonNull TextView paymentFailedMsg,
      @NonNull FlexboxLayout recheckLayout, @NonNull FlexboxLayout renewLayout,
      @NonNull TextView renewMsg, @NonNull Button renewNowBtn,
      @NonNull FlexboxLayout requireUpgrade, @NonNull Button tryAgainBtn,
      @NonNull Button tryPaymentAgainBtn, @NonNull TextView warningSubMsg) {
    this.rootView = rootView;
    this.contactSupportBtn = contactSupportBtn;
    this.goToPlans = goToPlans;
    this.handlerFragment = handlerFragment;
    this.newPlanBtn = newPlanBtn;
    this.paymentFailedLayout = paymentFailedLayout;
    this.paymentFailedMsg = paymentFailedMsg;
    this.recheckLayout = recheckLayout;
    this.renewLayout = renewLayout;
    this.renewMsg = renewMsg;
    this.renewNowBtn = renewNowBtn;
    this.requireUpgrade = requireUpgrade;
    this.tryAgainBtn = tryAgainBtn;
    this.tryPaymentAgainBtn = tryPaymentAgainBtn;
    this.warningSubMsg = warningSubMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentHandlerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no layout parameters from any container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentHandlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and the root is added by hand afterwards, so the root passed
    // to bind is always the layout's own top view and never the parent. When attachToParent is
    // true, parent must not be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_payment_handler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentHandlerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its resource ID into id before searching, so the first null result leaves
    // the block with id still naming that view. Lookups run in the order written, so when several
    // views are absent only the earliest one is reported.
    missingId: {
      id = R.id.contact_support_btn;
      Button contactSupportBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportBtn == null) {
        break missingId;
      }

      id = R.id.go_to_plans;
      Button goToPlans = ViewBindings.findChildViewById(rootView, id);
      if (goToPlans == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a layout whose top view is not a FrameLayout
      // fails here with a ClassCastException before any later lookup runs.
      FrameLayout handlerFragment = (FrameLayout) rootView;

      id = R.id.new_plan_btn;
      Button newPlanBtn = ViewBindings.findChildViewById(rootView, id);
      if (newPlanBtn == null) {
        break missingId;
      }

      id = R.id.paymentFailedLayout;
      FlexboxLayout paymentFailedLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentFailedLayout == null) {
        break missingId;
      }

      id = R.id.payment_failed_msg;
      TextView paymentFailedMsg = ViewBindings.findChildViewById(rootView, id);
      if (paymentFailedMsg == null) {
        break missingId;
      }

      id = R.id.recheckLayout;
      FlexboxLayout recheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (recheckLayout == null) {
        break missingId;
      }

      id = R.id.renewLayout;
      FlexboxLayout renewLayout = ViewBindings.findChildViewById(rootView, id);
      if (renewLayout == null) {
        break missingId;
      }

      id = R.id.renew_msg;
      TextView renewMsg = ViewBindings.findChildViewById(rootView, id);
      if (renewMsg == null) {
        break missingId;
      }

      id = R.id.renew_now_btn;
      Button renewNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (renewNowBtn == null) {
        break missingId;
      }

      id = R.id.require_upgrade;
      FlexboxLayout requireUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (requireUpgrade == null) {
        break missingId;
      }

      id = R.id.try_again_btn;
      Button tryAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainBtn == null) {
        break missingId;
      }

      id = R.id.try_payment_again_btn;
      Button tryPaymentAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryPaymentAgainBtn == null) {
        break missingId;
      }

      id = R.id.warning_sub_msg;
      TextView warningSubMsg = ViewBindings.findChildViewById(rootView, id);
      if (warningSubMsg == null) {
        break missingId;
      }

      // Reached only after all thirteen child lookups have returned non-null views.
      return new FragmentPaymentHandlerBinding((FrameLayout) rootView, contactSupportBtn, goToPlans,
          handlerFragment, newPlanBtn, paymentFailedLayout, paymentFailedMsg, recheckLayout,
          renewLayout, renewMsg, renewNowBtn, requireUpgrade, tryAgainBtn, tryPaymentAgainBtn,
          warningSubMsg);
    }
    // For example, if only renew_msg is absent, id holds R.id.renew_msg here, and the message ends
    // with that ID's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
