/*
 * Binds the account settings screen layout, rooted at a FrameLayout, to a holder with a typed
 * field for each view it looks up. These are the back and add icons, the PIN editing controls, the
 * account chooser, the remaining-days texts, the subscription button, and the user name and age
 * texts. inflate builds the view tree and passes it to bind. bind resolves every id in a fixed
 * order and stops at the first one it cannot find, throwing a NullPointerException that names it.
 * The holder only stores references; reading or changing the views is up to its caller.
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

public final class ActivityAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addIv;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout chooseAccountBtn;

  @NonNull
  public final FrameLayout daysLayout;

  @NonNull
  public final ImageView editPin;

  @NonNull
  public final FlexboxLayout editPinCode;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final TextView remDays;

  @NonNull
  public final TextView remDaysMsg;

  @NonNull
  public final FrameLayout settingsLayout;

  @NonNull
  public final Button subscriptionBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userAge;

  @NonNull
  public final TextView userName;

  /**
   * Private, so instances only come from bind, which has already checked that every view is
   * present.
   */
  private ActivityAccountSettingsBinding(@NonNull final FrameLayout rootView,
      @NonNull final ImageView addIv, @NonNull final ImageView backward,
      @NonNull final FlexboxLayout chooseAccountBtn, @NonNull final FrameLayout daysLayout,
      @NonNull final ImageView editPin, @NonNull final FlexboxLayout editPinCode,
      @NonNull final FlexboxLayout firstLayer, @NonNull final TextView remDays,
      @NonNull final TextView remDaysMsg, @NonNull final FrameLayout settingsLayout,
      @NonNull final Button subscriptionBtn, @NonNull final TextView title,
      @NonNull final TextView userAge, @NonNull final TextView userName) {
    this.rootView = rootView;
    this.addIv = addIv;
    this.backward = backward;
    this.chooseAccountBtn = chooseAccountBtn;
    this.daysLayout = daysLayout;
    this.editPin = editPin;
    this.editPinCode = editPinCode;
    this.firstLayer = firstLayer;
    this.remDays = remDays;
    this.remDaysMsg = remDaysMsg;
    this.settingsLayout = settingsLayout;
    this.subscriptionBtn = subscriptionBtn;
    this.title = title;
    this.userAge = userAge;
    this.userName = userName;
  }

  /**
   * Returns the outermost FrameLayout, which is the view a caller attaches to the screen.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the root element produce no layout
   * params until the view is added somewhere that supplies its own.
   */
  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attach set to false lets parent build layout params from the root's
    // attributes, while the returned view stays the inflated layout; attaching is done by hand
    // just after.
    final View root = inflater.inflate(R.layout.activity_account_settings, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingsBinding bind(@NonNull final View rootView) {
    // Assigned before each lookup so that, when the block is left early, id names the view that
    // failed.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first is reported:
      // add_iv before backward, and so on down the list.
      id = R.id.add_iv;
      final ImageView addIv = ViewBindings.findChildViewById(rootView, id);
      if (addIv == null) {
        break missingId;
      }

      id = R.id.backward;
      final ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      // The found view is cast to the declared type at this assignment, so a view of another class
      // under this id fails with a ClassCastException.
      id = R.id.choose_account_btn;
      final FlexboxLayout chooseAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (chooseAccountBtn == null) {
        break missingId;
      }

      id = R.id.daysLayout;
      final FrameLayout daysLayout = ViewBindings.findChildViewById(rootView, id);
      if (daysLayout == null) {
        break missingId;
      }

      id = R.id.edit_pin;
      final ImageView editPin = ViewBindings.findChildViewById(rootView, id);
      if (editPin == null) {
        break missingId;
      }

      id = R.id.edit_pin_code;
      final FlexboxLayout editPinCode = ViewBindings.findChildViewById(rootView, id);
      if (editPinCode == null) {
        break missingId;
      }

      id = R.id.firstLayer;
      final FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.rem_days;
      final TextView remDays = ViewBindings.findChildViewById(rootView, id);
      if (remDays == null) {
        break missingId;
      }

      id = R.id.rem_days_msg;
      final TextView remDaysMsg = ViewBindings.findChildViewById(rootView, id);
      if (remDaysMsg == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      final FrameLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.subscription_btn;
      final Button subscriptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionBtn == null) {
        break missingId;
      }

      id = R.id.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_age;
      final TextView userAge = ViewBindings.findChildViewById(rootView, id);
      if (userAge == null) {
        break missingId;
      }

      id = R.id.user_name;
      final TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root itself is cast to FrameLayout, so binding a view of another type throws
      // ClassCastException here.
      return new ActivityAccountSettingsBinding((FrameLayout) rootView, addIv, backward,
          chooseAccountBtn, daysLayout, editPin, editPinCode, firstLayer, remDays, remDaysMsg,
          settingsLayout, subscriptionBtn, title, userAge, userName);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
