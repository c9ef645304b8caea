/*
 * Wraps the fragment_social view tree, a FrameLayout root with fifteen required children, in an
 * object whose fields are final and set once. The inflate overloads create the tree from the
 * layout, optionally add it to a parent, and always finish by calling bind. bind checks the
 * children one by one in the order written, returns a binding only when all fifteen exist, and
 * otherwise throws a NullPointerException naming the first absent ID. Callers then use the fields
 * directly and getRoot for the root view.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentSocialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ageTv;

  @NonNull
  public final ImageView arrowNext;

  @NonNull
  public final FlexboxLayout bottomLayer;

  /**
   * A FrameLayout child found by ID, distinct from rootView, which is also a FrameLayout.
   */
  @NonNull
  public final FrameLayout btnNext;

  @NonNull
  public final EditText childNameEt;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final Spinner genderSp;

  @NonNull
  public final TextView minus;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final EditText pinCodeEt;

  @NonNull
  public final TextView pinCodeTv;

  @NonNull
  public final TextView pinDesTv;

  @NonNull
  public final TextView plus;

  @NonNull
  public final FlexboxLayout socialLayout;

  @NonNull
  public final TextView socialUserTv;

  /**
   * Arguments are positional, and ten of them share the type TextView, so swapping two in the call
   * from bind would still compile and quietly bind the wrong views. The order here must match that
   * call.
   */
  private FragmentSocialBinding(@NonNull FrameLayout rootView, @NonNull TextView ageTv,
      @NonNull ImageView arrowNext, @NonNull FlexboxLayout bottomLayer,
      @NonNull FrameLayout btnNext, @NonNull EditText childNameEt, @NonNull TextView codeTv,
      @NonNull Spinner genderSp, @NonNull TextView minus, @NonNull TextView nameTv,
      @NonNull EditText pinCodeEt, @NonNull TextView pinCodeTv, @NonNull TextView pinDesTv,
      @NonNull TextView plus, @NonNull FlexboxLayout socialLayout,
      @NonNull TextView socialUserTv) {
    this.rootView = rootView;
    this.ageTv = ageTv;
    this.arrowNext = arrowNext;
    this.bottomLayer = bottomLayer;
    this.btnNext = btnNext;
    this.childNameEt = childNameEt;
    this.codeTv = codeTv;
    this.genderSp = genderSp;
    this.minus = minus;
    this.nameTv = nameTv;
    this.pinCodeEt = pinCodeEt;
    this.pinCodeTv = pinCodeTv;
    this.pinDesTv = pinDesTv;
    this.plus = plus;
    this.socialLayout = socialLayout;
    this.socialUserTv = socialUserTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the returned root has no parent
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can size the root with its layout params. Attaching
    // is done by addView below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block is the only way to reach the throw. id always holds the ID of the
    // lookup in progress, so the message names the view that failed.
    missingId: {
      id = R.id.age_tv;
      TextView ageTv = ViewBindings.findChildViewById(rootView, id);
      if (ageTv == null) {
        break missingId;
      }

      id = R.id.arrow_next;
      ImageView arrowNext = ViewBindings.findChildViewById(rootView, id);
      if (arrowNext == null) {
        break missingId;
      }

      id = R.id.bottomLayer;
      FlexboxLayout bottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayer == null) {
        break missingId;
      }

      id = R.id.btn_next;
      FrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.child_name_et;
      EditText childNameEt = ViewBindings.findChildViewById(rootView, id);
      if (childNameEt == null) {
        break missingId;
      }

      id = R.id.code_tv;
      TextView codeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTv == null) {
        break missingId;
      }

      id = R.id.gender_sp;
      Spinner genderSp = ViewBindings.findChildViewById(rootView, id);
      if (genderSp == null) {
        break missingId;
      }

      // minus and plus are both looked up as TextView; if either ID belongs to a view of another
      // type in the layout, the assignment fails with a ClassCastException rather than a
      // missing-view error.
      id = R.id.minus;
      TextView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.pin_code_et;
      EditText pinCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeEt == null) {
        break missingId;
      }

      id = R.id.pin_code_tv;
      TextView pinCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeTv == null) {
        break missingId;
      }

      id = R.id.pin_des_tv;
      TextView pinDesTv = ViewBindings.findChildViewById(rootView, id);
      if (pinDesTv == null) {
        break missingId;
      }

      id = R.id.plus;
      TextView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.social_layout;
      FlexboxLayout socialLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialLayout == null) {
        break missingId;
      }

      id = R.id.social_user_tv;
      TextView socialUserTv = ViewBindings.findChildViewById(rootView, id);
      if (socialUserTv == null) {
        break missingId;
      }

      // By this point all fifteen lookups have succeeded. The cast then needs the root to be a
      // FrameLayout, or it throws a ClassCastException.
      return new FragmentSocialBinding((FrameLayout) rootView, ageTv, arrowNext, bottomLayer,
          btnNext, childNameEt, codeTv, genderSp, minus, nameTv, pinCodeEt, pinCodeTv, pinDesTv,
          plus, socialLayout, socialUserTv);
    }
    // Only the first missing view is reported. If pin_code_et and plus were both absent, the
    // search stops at pin_code_et, so the message names that ID, and plus is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
