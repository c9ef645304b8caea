/*
 * Binds the coupon screen's inflated layout, which holds a back image, a PIN text field inside a
 * flexbox, a progress bar and a button leading on to payment. inflate creates the view from
 * fragment_payment_coupon and passes it to bind. bind resolves each of the five children by id and
 * builds the instance only when all five are found; otherwise it throws, naming the first id that
 * is missing.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentPaymentCouponBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final EditText pinCodeEt;

  @NonNull
  public final FlexboxLayout pinLayer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button toPaymentBtn;

  /**
   * Private, so instances come only from bind, which guarantees that all five views are non-null.
   */
  private FragmentPaymentCouponBinding(@NonNull FrameLayout rootView, @NonNull ImageView backward,
      @NonNull EditText pinCodeEt, @NonNull FlexboxLayout pinLayer,
      @NonNull ProgressBar progressBar, @NonNull Button toPaymentBtn) {
    this.rootView = rootView;
    this.backward = backward;
    this.pinCodeEt = pinCodeEt;
    this.pinLayer = pinLayer;
    this.progressBar = progressBar;
    this.toPaymentBtn = toPaymentBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root is created with default layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, with the parent used only for layout parameters.
    // Attaching is done afterwards under the flag, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentCouponBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block collects every failed lookup into one error path, with id still holding
    // the value that failed.
    missingId: {
      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.pin_codeEt;
      EditText pinCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeEt == null) {
        break missingId;
      }

      id = R.id.pinLayer;
      FlexboxLayout pinLayer = ViewBindings.findChildViewById(rootView, id);
      if (pinLayer == null) {
        break missingId;
      }

      // The progress bar is bound like the other views; bind sets no visibility or state on it.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.to_payment_btn;
      Button toPaymentBtn = ViewBindings.findChildViewById(rootView, id);
      if (toPaymentBtn == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups pass. A root of another type throws
      // ClassCastException here.
      return new FragmentPaymentCouponBinding((FrameLayout) rootView, backward, pinCodeEt, pinLayer,
          progressBar, toPaymentBtn);
    }
    // Reached only by a break. For example, if backward is found but pin_codeEt is not, the
    // message names pin_codeEt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
