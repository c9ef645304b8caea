/*
 * Binds the fragment_change_password layout to a FrameLayout root and thirteen typed child views:
 * edit texts, text views, image views, a button, a FlexboxLayout and a nested FrameLayout. inflate
 * creates the view tree and then always calls bind. bind resolves the children one id at a time
 * and passes them to the private constructor only when all are present. The result is immutable:
 * the fields are final and public for direct use by the screen code, and getRoot gives back the
 * same FrameLayout that bind received.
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

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final EditText confirmPassEt;

  @NonNull
  public final TextView confirmPassTv;

  @NonNull
  public final FlexboxLayout firstLayer;

  /**
   * This is a FrameLayout nested below the root, found by id, and it is a separate object from
   * rootView.
   */
  @NonNull
  public final FrameLayout forgotLoader;

  @NonNull
  public final ImageView forgotPassLoadIv;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final EditText newPassEt;

  @NonNull
  public final TextView newPassTv;

  @NonNull
  public final EditText previousPassEt;

  @NonNull
  public final TextView previousPassTv;

  @NonNull
  public final TextView title;

  /**
   * Reachable only through bind, so each argument has already been checked as non-null and cast to
   * its declared type.
   */
  private FragmentChangePasswordBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backward, @NonNull Button confirmBtn, @NonNull EditText confirmPassEt,
      @NonNull TextView confirmPassTv, @NonNull FlexboxLayout firstLayer,
      @NonNull FrameLayout forgotLoader, @NonNull ImageView forgotPassLoadIv,
      @NonNull ImageView homeBtn, @NonNull EditText newPassEt, @NonNull TextView newPassTv,
      @NonNull EditText previousPassEt, @NonNull TextView previousPassTv, @NonNull TextView title) {
    this.rootView = rootView;
    this.backward = backward;
    this.confirmBtn = confirmBtn;
    this.confirmPassEt = confirmPassEt;
    this.confirmPassTv = confirmPassTv;
    this.firstLayer = firstLayer;
    this.forgotLoader = forgotLoader;
    this.forgotPassLoadIv = forgotPassLoadIv;
    this.homeBtn = homeBtn;
    this.newPassEt = newPassEt;
    this.newPassTv = newPassTv;
    this.previousPassEt = previousPassEt;
    this.previousPassTv = previousPassTv;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and false, so the root is
    // created without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false keeps the returned view the layout root even when a parent
    // is given. The parent still supplies layout params to the root.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      // Callers that pass true must also pass a non-null parent, or this line throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores the id before searching for it, so on a break the id still holds the one
    // that failed.
    missingId: {
      id = R.id.backward;
      // findChildViewById is generic, so a view with this id that is not an ImageView raises a
      // ClassCastException at this assignment instead of breaking out.
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.confirm_pass_et;
      EditText confirmPassEt = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassEt == null) {
        break missingId;
      }

      id = R.id.confirm_pass_tv;
      TextView confirmPassTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassTv == null) {
        break missingId;
      }

      // firstLayer and forgotLoader use camel-case ids while the others use underscores. The names
      // here must match the layout ids exactly.
      id = R.id.firstLayer;
      FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.forgotLoader;
      FrameLayout forgotLoader = ViewBindings.findChildViewById(rootView, id);
      if (forgotLoader == null) {
        break missingId;
      }

      id = R.id.forgot_pass_load_iv;
      ImageView forgotPassLoadIv = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassLoadIv == null) {
        break missingId;
      }

      id = R.id.home_btn;
      ImageView homeBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.new_pass_et;
      EditText newPassEt = ViewBindings.findChildViewById(rootView, id);
      if (newPassEt == null) {
        break missingId;
      }

      id = R.id.new_pass_tv;
      TextView newPassTv = ViewBindings.findChildViewById(rootView, id);
      if (newPassTv == null) {
        break missingId;
      }

      id = R.id.previous_pass_et;
      EditText previousPassEt = ViewBindings.findChildViewById(rootView, id);
      if (previousPassEt == null) {
        break missingId;
      }

      id = R.id.previous_pass_tv;
      TextView previousPassTv = ViewBindings.findChildViewById(rootView, id);
      if (previousPassTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout. If the layout's top element changes type, this cast and
      // the getRoot return type have to change together.
      return new FragmentChangePasswordBinding((FrameLayout) rootView, backward, confirmBtn,
          confirmPassEt, confirmPassTv, firstLayer, forgotLoader, forgotPassLoadIv, homeBtn,
          newPassEt, newPassTv, previousPassEt, previousPassTv, title);
    }
    // getResourceName yields the full package-qualified name of the id. If the id is not a known
    // resource, this lookup throws its own exception instead of the one below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
