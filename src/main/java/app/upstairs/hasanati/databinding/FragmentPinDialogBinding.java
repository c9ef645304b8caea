/*
 * Binds the PIN dialog layout: a back image and four single-field EditTexts, held on a FrameLayout
 * root. inflate builds the view tree and delegates to bind. bind validates each child in turn and
 * throws on the first one it cannot find. The root is exposed both through getRoot and as
 * pinDialogLayout.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

public final class FragmentPinDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backward;

  /**
   * firstPin through fourthPin are separate EditText fields, each resolved by its own ID, and the
   * field order here is alphabetical rather than positional.
   */
  @NonNull
  public final EditText firstPin;

  @NonNull
  public final EditText fourthPin;

  /**
   * Holds the same object as the root that getRoot returns.
   */
  @NonNull
  public final FrameLayout pinDialogLayout;

  @NonNull
  public final EditText secondPin;

  @NonNull
  public final EditText thirdPin;

  /**
   * Only bind calls this, and it passes views it has already checked for null.
   */
  private FragmentPinDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView backward,
      @NonNull EditText firstPin, @NonNull EditText fourthPin, @NonNull FrameLayout pinDialogLayout,
      @NonNull EditText secondPin, @NonNull EditText thirdPin) {
    this.rootView = rootView;
    this.backward = backward;
    this.firstPin = firstPin;
    this.fourthPin = fourthPin;
    this.pinDialogLayout = pinDialogLayout;
    this.secondPin = secondPin;
    this.thirdPin = thirdPin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches manually, so the returned binding always wraps the
    // inflated layout's own root.
    View root = inflater.inflate(R.layout.fragment_pin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is backward, first_pin, fourth_pin, second_pin, third_pin; if both second_pin
    // and third_pin are missing, only second_pin is reported.
    missingId: {
      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.first_pin;
      EditText firstPin = ViewBindings.findChildViewById(rootView, id);
      if (firstPin == null) {
        break missingId;
      }

      id = R.id.fourth_pin;
      EditText fourthPin = ViewBindings.findChildViewById(rootView, id);
      if (fourthPin == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so this step can fail only with a
      // ClassCastException, never with the missing-view error.
      FrameLayout pinDialogLayout = (FrameLayout) rootView;

      id = R.id.second_pin;
      EditText secondPin = ViewBindings.findChildViewById(rootView, id);
      if (secondPin == null) {
        break missingId;
      }

      id = R.id.third_pin;
      EditText thirdPin = ViewBindings.findChildViewById(rootView, id);
      if (thirdPin == null) {
        break missingId;
      }

      return new FragmentPinDialogBinding((FrameLayout) rootView, backward, firstPin, fourthPin,
          pinDialogLayout, secondPin, thirdPin);
    }
    // id still holds the ID of the lookup that returned null, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
