/*
 * Gives typed, non-null access to the views of the fragment_subscription_page layout so callers
 * need no findViewById calls. Control runs from inflate to bind to the private constructor.
 * inflate builds the view tree, bind looks up thirteen descendant views by id in a fixed order,
 * and the constructor only stores them. A binding exists only after every lookup has succeeded, so
 * each public field can be used without a null check.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentSubscriptionPageBinding implements ViewBinding {
  /**
   * Typed as FlexboxLayout because bind casts the view it is given to that type; getRoot returns
   * this field.
   */
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FrameLayout daysLayout;

  @NonNull
  public final TextView expiryDate;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final Button googleSubscriptions;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final FlexboxLayout payment;

  @NonNull
  public final TextView remDays;

  @NonNull
  public final TextView remDaysMsg;

  @NonNull
  public final Button subscribeBtn;

  @NonNull
  public final Button subscribersParticipantsBtn;

  @NonNull
  public final Button termsOfRefund;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind. By then bind has found every argument, so nothing
   * is checked here.
   */
  private FragmentSubscriptionPageBinding(@NonNull FlexboxLayout rootView,
      @NonNull ImageView backward, @NonNull FrameLayout daysLayout, @NonNull TextView expiryDate,
      @NonNull FlexboxLayout firstLayer, @NonNull Button googleSubscriptions,
      @NonNull ImageView homeBtn, @NonNull FlexboxLayout payment, @NonNull TextView remDays,
      @NonNull TextView remDaysMsg, @NonNull Button subscribeBtn,
      @NonNull Button subscribersParticipantsBtn, @NonNull Button termsOfRefund,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backward = backward;
    this.daysLayout = daysLayout;
    this.expiryDate = expiryDate;
    this.firstLayer = firstLayer;
    this.googleSubscriptions = googleSubscriptions;
    this.homeBtn = homeBtn;
    this.payment = payment;
    this.remDays = remDays;
    this.remDaysMsg = remDaysMsg;
    this.subscribeBtn = subscribeBtn;
    this.subscribersParticipantsBtn = subscribersParticipantsBtn;
    this.termsOfRefund = termsOfRefund;
    this.title = title;
  }

  /**
   * Returns the same root object for the binding's whole life. Every public field points at a view
   * inside this root's subtree.
   */
  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params taken from a container and is never
   * attached. That also keeps the null parent away from addView.
   */
  @NonNull
  public static FragmentSubscriptionPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. Passing parent still lets it build the root's
   * layout params from that container, and attaching is then done here by addView. When
   * attachToParent is true, parent must be non-null or addView is called on null.
   */
  @NonNull
  public static FragmentSubscriptionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subscription_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all thirteen ids resolve. For example, a tree holding backward and
   * daysLayout but no expiry_date passes two checks, then sets id to R.id.expiry_date and breaks
   * out, and later ids are never looked up. If every lookup succeeds but rootView is not a
   * FlexboxLayout, the cast throws ClassCastException.
   */
  @NonNull
  public static FragmentSubscriptionPageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.daysLayout;
      FrameLayout daysLayout = ViewBindings.findChildViewById(rootView, id);
      if (daysLayout == null) {
        break missingId;
      }

      id = R.id.expiry_date;
      TextView expiryDate = ViewBindings.findChildViewById(rootView, id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.firstLayer;
      FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.google_subscriptions;
      Button googleSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (googleSubscriptions == null) {
        break missingId;
      }

      id = R.id.home_btn;
      ImageView homeBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.payment;
      FlexboxLayout payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.rem_days;
      TextView remDays = ViewBindings.findChildViewById(rootView, id);
      if (remDays == null) {
        break missingId;
      }

      id = R.id.rem_days_msg;
      TextView remDaysMsg = ViewBindings.findChildViewById(rootView, id);
      if (remDaysMsg == null) {
        break missingId;
      }

      id = R.id.subscribe_btn;
      Button subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      id = R.id.subscribers_participants_btn;
      Button subscribersParticipantsBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribersParticipantsBtn == null) {
        break missingId;
      }

      id = R.id.terms_of_refund;
      Button termsOfRefund = ViewBindings.findChildViewById(rootView, id);
      if (termsOfRefund == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentSubscriptionPageBinding((FlexboxLayout) rootView, backward, daysLayout,
          expiryDate, firstLayer, googleSubscriptions, homeBtn, payment, remDays, remDaysMsg,
          subscribeBtn, subscribersParticipantsBtn, termsOfRefund, title);
    }
    // Reached only through a break, so id still holds the lookup that failed. getResourceName
    // turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match this binding is signalled by an exception, never by a null
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
