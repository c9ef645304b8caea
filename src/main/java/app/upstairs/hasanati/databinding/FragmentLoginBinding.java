/*
 * Gives typed access to the login layout: name and password edit fields with their labels, a frame
 * layout with an arrow image, two linear layouts, a text view and a sign-up button, all under a
 * FlexboxLayout root. inflate builds the layout and passes its root to bind, which resolves ten
 * children by ID in a fixed order, throws on the first missing one, and exposes the root itself a
 * second time as loginLayout.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ImageView arrowNext;

  @NonNull
  public final FrameLayout btnNext;

  @NonNull
  public final LinearLayout fbLoginBtn;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final LinearLayout googleLoginBtn;

  @NonNull
  public final FlexboxLayout loginLayout;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final EditText passEt;

  @NonNull
  public final TextView passwordTv;

  @NonNull
  public final Button signUp;

  /**
   * Only bind calls this, and only after all ten lookups found their views.
   */
  private FragmentLoginBinding(@NonNull FlexboxLayout rootView, @NonNull ImageView arrowNext,
      @NonNull FrameLayout btnNext, @NonNull LinearLayout fbLoginBtn,
      @NonNull TextView forgotPassword, @NonNull LinearLayout googleLoginBtn,
      @NonNull FlexboxLayout loginLayout, @NonNull EditText nameEt, @NonNull TextView nameTv,
      @NonNull EditText passEt, @NonNull TextView passwordTv, @NonNull Button signUp) {
    this.rootView = rootView;
    this.arrowNext = arrowNext;
    this.btnNext = btnNext;
    this.fbLoginBtn = fbLoginBtn;
    this.forgotPassword = forgotPassword;
    this.googleLoginBtn = googleLoginBtn;
    this.loginLayout = loginLayout;
    this.nameEt = nameEt;
    this.nameTv = nameTv;
    this.passEt = passEt;
    this.passwordTv = passwordTv;
    this.signUp = signUp;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root gets no parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters suited to parent while leaving
    // the attach to the step below.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.arrow_next;
      ImageView arrowNext = ViewBindings.findChildViewById(rootView, id);
      if (arrowNext == null) {
        break missingId;
      }

      id = R.id.btn_next;
      FrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.fb_login_btn;
      LinearLayout fbLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbLoginBtn == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.google_login_btn;
      LinearLayout googleLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginBtn == null) {
        break missingId;
      }

      // No lookup is needed because loginLayout is the root; the cast throws ClassCastException if
      // the root is not a FlexboxLayout, and it runs before name_et is checked.
      FlexboxLayout loginLayout = (FlexboxLayout) rootView;

      id = R.id.name_et;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.pass_et;
      EditText passEt = ViewBindings.findChildViewById(rootView, id);
      if (passEt == null) {
        break missingId;
      }

      id = R.id.password_tv;
      TextView passwordTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordTv == null) {
        break missingId;
      }

      id = R.id.sign_up;
      Button signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      // loginLayout and the first argument are the same object, so getRoot() and loginLayout
      // return one view.
      return new FragmentLoginBinding((FlexboxLayout) rootView, arrowNext, btnNext, fbLoginBtn,
          forgotPassword, googleLoginBtn, loginLayout, nameEt, nameTv, passEt, passwordTv, signUp);
    }
    // Example: if every view up to google_login_btn exists but name_et does not, id is name_et's
    // ID here and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
