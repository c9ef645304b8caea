/*
 * Binds the fragment_security_account view tree, whose root is a FlexboxLayout, and exposes seven
 * required children as final fields. inflate creates the tree without attaching it during
 * inflation, optionally adds it to a parent, and hands it to bind. bind resolves each child ID in
 * a fixed order, stops at the first one that is missing, and throws with that ID's resource name
 * instead of returning a partial object.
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

public final class FragmentSecurityAccountBinding implements ViewBinding {
  /**
   * This binding's root is a FlexboxLayout, not a FrameLayout, and getRoot returns it with that
   * type. firstLayer is a separate FlexboxLayout inside it.
   */
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final Button changePassword;

  @NonNull
  public final Button editPinCodeBtn;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final Switch pinCodeSw;

  @NonNull
  public final TextView title;

  private FragmentSecurityAccountBinding(@NonNull FlexboxLayout rootView,
      @NonNull ImageView backward, @NonNull Button changePassword,
      @NonNull Button editPinCodeBtn, @NonNull FlexboxLayout firstLayer,
      @NonNull ImageView homeBtn, @NonNull Switch pinCodeSw, @NonNull TextView title) {
    this.rootView = rootView;
    this.backward = backward;
    this.changePassword = changePassword;
    this.editPinCodeBtn = editPinCodeBtn;
    this.firstLayer = firstLayer;
    this.homeBtn = homeBtn;
    this.pinCodeSw = pinCodeSw;
    this.title = title;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecurityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Attaching happens through addView, so a true
    // flag with a null parent fails with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_security_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurityAccountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as an early exit: any null lookup jumps past the return to the code
    // that throws, with id left at the failing ID.
    missingId: {
      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.change_password;
      Button changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.edit_pin_code_btn;
      Button editPinCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (editPinCodeBtn == null) {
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

      id = R.id.pin_code_sw;
      Switch pinCodeSw = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeSw == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FlexboxLayout only after all seven children are found; a root of any
      // other type throws a ClassCastException here.
      return new FragmentSecurityAccountBinding((FlexboxLayout) rootView, backward, changePassword,
          editPinCodeBtn, firstLayer, homeBtn, pinCodeSw, title);
    }
    // Example: with backward, change_password and edit_pin_code_btn present but firstLayer absent,
    // id is R.id.firstLayer, and its resource name, such as package:id/firstLayer, is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
