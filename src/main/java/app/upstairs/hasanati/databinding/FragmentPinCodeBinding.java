/*
 * Gives typed access to the PIN-code screen's views: navigation images, a next-button frame,
 * labels, the code input and a progress bar. Callers use either inflate method, which builds the
 * layout and calls bind, or call bind on a tree that already exists. bind checks each required
 * child in order and only then builds the holder, so every public field is non-null once an
 * instance exists. The root FrameLayout is reachable both by getRoot and by pinCodeLayout.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

public final class FragmentPinCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowNext;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FrameLayout btnNext;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final EditText pinCode;

  /**
   * Holds the same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final FrameLayout pinCodeLayout;

  @NonNull
  public final TextView pinCodeTv;

  @NonNull
  public final TextView pinDesTv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private; instances come only from bind, which supplies every argument after checking it.
   */
  private FragmentPinCodeBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowNext,
      @NonNull ImageView backward, @NonNull FrameLayout btnNext, @NonNull TextView codeTv,
      @NonNull EditText pinCode, @NonNull FrameLayout pinCodeLayout, @NonNull TextView pinCodeTv,
      @NonNull TextView pinDesTv, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.arrowNext = arrowNext;
    this.backward = backward;
    this.btnNext = btnNext;
    this.codeTv = codeTv;
    this.pinCode = pinCode;
    this.pinCodeLayout = pinCodeLayout;
    this.pinCodeTv = pinCodeTv;
    this.pinDesTv = pinDesTv;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false during inflation and the root is added manually afterwards, so the
    // method returns a binding for the inflated layout, never for the parent. A null parent
    // combined with attachToParent set to true fails in addView.
    View root = inflater.inflate(R.layout.fragment_pin_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below with id still
    // set to the ID that failed. A view found under a different class than its field type would
    // fail the implicit cast instead of returning null.
    missingId: {
      id = R.id.arrow_next;
      ImageView arrowNext = ViewBindings.findChildViewById(rootView, id);
      if (arrowNext == null) {
        break missingId;
      }

      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.btn_next;
      FrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.code_tv;
      TextView codeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTv == null) {
        break missingId;
      }

      id = R.id.pin_code;
      EditText pinCode = ViewBindings.findChildViewById(rootView, id);
      if (pinCode == null) {
        break missingId;
      }

      // Taken from the root by casting rather than by a lookup, so it needs no null check but
      // requires a FrameLayout root.
      FrameLayout pinCodeLayout = (FrameLayout) rootView;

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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Runs only if all eight child lookups succeeded; rootView and pinCodeLayout receive the
      // same object.
      return new FragmentPinCodeBinding((FrameLayout) rootView, arrowNext, backward, btnNext,
          codeTv, pinCode, pinCodeLayout, pinCodeTv, pinDesTv, progressBar);
    }
    // For example, when code_tv is missing but arrow_next, backward and btn_next exist, id is
    // R.id.code_tv and the exception message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
