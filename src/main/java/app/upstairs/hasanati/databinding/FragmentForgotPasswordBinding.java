/*
 * Binds the fragment_forgot_password layout, the largest holder here: sixteen required child views
 * plus the FrameLayout root. They are five Buttons, four EditTexts, three FlexboxLayouts, two
 * TextViews, a FrameLayout and an ImageView. inflate builds the tree and calls bind, which
 * resolves the children one at a time in the same order as the constructor's parameters. It aborts
 * at the first missing ID with an exception naming it, and never reports more than one. Once
 * built, callers use the final public fields directly and attach getRoot() where the fragment
 * needs it.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a Button here, while the slider binding resolves the same back_btn ID as an
   * ImageView; each layout decides the widget class, and a mismatch surfaces as a
   * ClassCastException in bind.
   */
  @NonNull
  public final Button backBtn;

  @NonNull
  public final EditText changePassEt;

  @NonNull
  public final Button checkCodeBtn;

  @NonNull
  public final EditText codeChangePassEt;

  @NonNull
  public final FlexboxLayout codePasswordLayout;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final EditText confirmChangePassEt;

  @NonNull
  public final FlexboxLayout confirmPasswordLayout;

  @NonNull
  public final EditText emailChangePassEt;

  @NonNull
  public final FlexboxLayout emailPasswordLayout;

  /**
   * A FrameLayout child found by the forgotLoader ID, separate from the FrameLayout root returned
   * by getRoot.
   */
  @NonNull
  public final FrameLayout forgotLoader;

  /**
   * The field name drops the trailing underscore of its resource ID, forgot_pass_; renaming the ID
   * changes the lookup below but not this field.
   */
  @NonNull
  public final TextView forgotPass;

  @NonNull
  public final ImageView forgotPassLoadIv;

  @NonNull
  public final TextView forgotPassMsg;

  @NonNull
  public final Button sendAgainBtn;

  @NonNull
  public final Button sendCodeBtn;

  /**
   * Arguments are matched by position. The four EditTexts, five Buttons and three FlexboxLayouts
   * each share a type, so reordering same-typed arguments in the call at the end of bind would
   * compile and silently bind the wrong widgets.
   */
  private FragmentForgotPasswordBinding(@NonNull FrameLayout rootView, @NonNull Button backBtn,
      @NonNull EditText changePassEt, @NonNull Button checkCodeBtn,
      @NonNull EditText codeChangePassEt, @NonNull FlexboxLayout codePasswordLayout,
      @NonNull Button confirmBtn, @NonNull EditText confirmChangePassEt,
      @NonNull FlexboxLayout confirmPasswordLayout, @NonNull EditText emailChangePassEt,
      @NonNull FlexboxLayout emailPasswordLayout, @NonNull FrameLayout forgotLoader,
      @NonNull TextView forgotPass, @NonNull ImageView forgotPassLoadIv,
      @NonNull TextView forgotPassMsg, @NonNull Button sendAgainBtn, @NonNull Button sendCodeBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.changePassEt = changePassEt;
    this.checkCodeBtn = checkCodeBtn;
    this.codeChangePassEt = codeChangePassEt;
    this.codePasswordLayout = codePasswordLayout;
    this.confirmBtn = confirmBtn;
    this.confirmChangePassEt = confirmChangePassEt;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.emailChangePassEt = emailChangePassEt;
    this.emailPasswordLayout = emailPasswordLayout;
    this.forgotLoader = forgotLoader;
    this.forgotPass = forgotPass;
    this.forgotPassLoadIv = forgotPassLoadIv;
    this.forgotPassMsg = forgotPassMsg;
    this.sendAgainBtn = sendAgainBtn;
    this.sendCodeBtn = sendCodeBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the root takes layout params from parent but is added only by the
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // id is overwritten before every one of the sixteen lookups, so after a break it holds exactly
    // the first ID that was not found and none of the later ones.
    int id;
    missingId: {
      // Lookups follow constructor parameter order; keeping that order makes adding or removing a
      // view a matter of editing matching spots in the fields, constructor, this block and the
      // final call.
      id = R.id.back_btn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.change_pass_et;
      // findChildViewById returns a generic type, so the EditText check happens at this
      // assignment; a view of another class under change_pass_et would throw ClassCastException,
      // not the missing-view exception.
      EditText changePassEt = ViewBindings.findChildViewById(rootView, id);
      if (changePassEt == null) {
        break missingId;
      }

      id = R.id.check_code_btn;
      Button checkCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkCodeBtn == null) {
        break missingId;
      }

      id = R.id.code_change_pass_et;
      EditText codeChangePassEt = ViewBindings.findChildViewById(rootView, id);
      if (codeChangePassEt == null) {
        break missingId;
      }

      id = R.id.codePasswordLayout;
      FlexboxLayout codePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (codePasswordLayout == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.confirm_change_pass_et;
      EditText confirmChangePassEt = ViewBindings.findChildViewById(rootView, id);
      if (confirmChangePassEt == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLayout;
      FlexboxLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.email_change_pass_et;
      EditText emailChangePassEt = ViewBindings.findChildViewById(rootView, id);
      if (emailChangePassEt == null) {
        break missingId;
      }

      id = R.id.emailPasswordLayout;
      FlexboxLayout emailPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailPasswordLayout == null) {
        break missingId;
      }

      id = R.id.forgotLoader;
      FrameLayout forgotLoader = ViewBindings.findChildViewById(rootView, id);
      if (forgotLoader == null) {
        break missingId;
      }

      // The resource ID keeps its trailing underscore here; forgot_pass without it would be a
      // different, possibly undefined, ID.
      id = R.id.forgot_pass_;
      TextView forgotPass = ViewBindings.findChildViewById(rootView, id);
      if (forgotPass == null) {
        break missingId;
      }

      id = R.id.forgot_pass_load_iv;
      ImageView forgotPassLoadIv = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassLoadIv == null) {
        break missingId;
      }

      id = R.id.forgot_pass_msg;
      TextView forgotPassMsg = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassMsg == null) {
        break missingId;
      }

      id = R.id.send_again_btn;
      Button sendAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendAgainBtn == null) {
        break missingId;
      }

      id = R.id.send_code_btn;
      Button sendCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeBtn == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views, so the holder never
      // contains a null field.
      return new FragmentForgotPasswordBinding((FrameLayout) rootView, backBtn, changePassEt,
          checkCodeBtn, codeChangePassEt, codePasswordLayout, confirmBtn, confirmChangePassEt,
          confirmPasswordLayout, emailChangePassEt, emailPasswordLayout, forgotLoader, forgotPass,
          forgotPassLoadIv, forgotPassMsg, sendAgainBtn, sendCodeBtn);
    }
    // Only reachable by break; the NullPointerException carries the full resource name of the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
