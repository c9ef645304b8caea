/*
 * Binds the parent registration form's inflated layout to typed fields: its text inputs, their
 * labels, a privacy-policy checkbox, navigation views and the flexbox containers around them.
 * inflate builds the layout from fragment_parent_registration and hands it to bind. bind looks up
 * each of the eighteen child views by id in a fixed order and builds the instance only when all of
 * them are found, so no field is ever null. If any lookup fails, bind throws, and the exception
 * carries the resource name of the first id that was not found.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class FragmentParentRegistrationBinding implements ViewBinding {
  /**
   * The inflated top-level view, which is kept private and returned only through getRoot. None of
   * the public fields aliases it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowNext;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout bottomLayer;

  @NonNull
  public final FrameLayout btnNext;

  @NonNull
  public final EditText confirmPass;

  @NonNull
  public final TextView confirmPassTv;

  @NonNull
  public final EditText emailEt;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final FlexboxLayout parentForm;

  @NonNull
  public final FlexboxLayout parentLayout;

  @NonNull
  public final EditText passEt;

  @NonNull
  public final TextView passwordTv;

  @NonNull
  public final CheckBox privacyPolicyCb;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final TextView signIn;

  @NonNull
  public final TextView termOfUseTv;

  @NonNull
  public final TextView usernameTv;

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the order
   * of the call at the end of bind, because several neighbouring parameters share the same type
   * and a swap would not fail to compile.
   */
  private FragmentParentRegistrationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView arrowNext, @NonNull ImageView backward, @NonNull FlexboxLayout bottomLayer,
      @NonNull FrameLayout btnNext, @NonNull EditText confirmPass,
      @NonNull TextView confirmPassTv, @NonNull EditText emailEt, @NonNull TextView emailTv,
      @NonNull EditText nameEt, @NonNull FlexboxLayout parentForm,
      @NonNull FlexboxLayout parentLayout, @NonNull EditText passEt,
      @NonNull TextView passwordTv, @NonNull CheckBox privacyPolicyCb,
      @NonNull TextView privacyPolicyTv, @NonNull TextView signIn, @NonNull TextView termOfUseTv,
      @NonNull TextView usernameTv) {
    this.rootView = rootView;
    this.arrowNext = arrowNext;
    this.backward = backward;
    this.bottomLayer = bottomLayer;
    this.btnNext = btnNext;
    this.confirmPass = confirmPass;
    this.confirmPassTv = confirmPassTv;
    this.emailEt = emailEt;
    this.emailTv = emailTv;
    this.nameEt = nameEt;
    this.parentForm = parentForm;
    this.parentLayout = parentLayout;
    this.passEt = passEt;
    this.passwordTv = passwordTv;
    this.privacyPolicyCb = privacyPolicyCb;
    this.privacyPolicyTv = privacyPolicyTv;
    this.signIn = signIn;
    this.termOfUseTv = termOfUseTv;
    this.usernameTv = usernameTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps default layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching, and the parent, when given, supplies only
    // layout parameters. Attaching is handled separately by the flag, so passing true with a null
    // parent is not allowed.
    View root = inflater.inflate(R.layout.fragment_parent_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParentRegistrationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the value that failed. This replaces a separate throw after each check.
    missingId: {
      id = R.id.arrow_next;
      // The lookup result is assigned to the declared type, so a view with this id of some other
      // class throws ClassCastException here rather than returning null.
      ImageView arrowNext = ViewBindings.findChildViewById(rootView, id);
      if (arrowNext == null) {
        break missingId;
      }

      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      // This id is written in camel case, unlike most ids in this layout, so R.id.bottomLayer must
      // match the layout resource exactly.
      id = R.id.bottomLayer;
      FlexboxLayout bottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayer == null) {
        break missingId;
      }

      id = R.id.btn_next;
      // The next control is declared as a FrameLayout, not a Button, so it is a container view,
      // and any click handling is attached to the container.
      FrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.confirm_pass;
      EditText confirmPass = ViewBindings.findChildViewById(rootView, id);
      if (confirmPass == null) {
        break missingId;
      }

      id = R.id.confirm_pass_tv;
      TextView confirmPassTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassTv == null) {
        break missingId;
      }

      id = R.id.email_et;
      EditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.email_tv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.name_et;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.parent_form;
      FlexboxLayout parentForm = ViewBindings.findChildViewById(rootView, id);
      if (parentForm == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      // This is found by lookup, so it is a descendant with this id and not the FrameLayout root.
      FlexboxLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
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

      id = R.id.privacy_policy_cb;
      // The checkbox is bound like the other views, and its checked state is left for callers to
      // read. bind itself never inspects any view's state.
      CheckBox privacyPolicyCb = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyCb == null) {
        break missingId;
      }

      id = R.id.privacy_policy_tv;
      TextView privacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTv == null) {
        break missingId;
      }

      id = R.id.sign_in;
      TextView signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.term_of_use_tv;
      TextView termOfUseTv = ViewBindings.findChildViewById(rootView, id);
      if (termOfUseTv == null) {
        break missingId;
      }

      id = R.id.username_tv;
      TextView usernameTv = ViewBindings.findChildViewById(rootView, id);
      if (usernameTv == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all eighteen lookups succeed. A root of any
      // other type throws ClassCastException here instead of the missing-view exception.
      return new FragmentParentRegistrationBinding((FrameLayout) rootView, arrowNext, backward,
          bottomLayer, btnNext, confirmPass, confirmPassTv, emailEt, emailTv, nameEt, parentForm,
          parentLayout, passEt, passwordTv, privacyPolicyCb, privacyPolicyTv, signIn, termOfUseTv,
          usernameTv);
    }
    // Reached only through a break, with id naming the first view not found. For example, if
    // arrow_next is present but backward is missing, the message names backward.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
