/*
 * Binds the views of fragment_address_payment, a form under a FrameLayout root. It holds text
 * inputs for address, city, phone number and postal code, each with a matching TextView, plus a
 * Spinner, navigation images, a next button container and a progress bar. inflate builds the tree
 * and hands its root to bind. bind looks up all fifteen required views in a fixed order and builds
 * the binding only if every one is found. Any field can be read straight away, since none is null
 * after construction.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentAddressPaymentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Input fields come in pairs with a TextView of matching name: address, city, phone number and
   * postal code.
   */
  @NonNull
  public final EditText addressEt;

  @NonNull
  public final FlexboxLayout addressLayout;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final ImageView arrowNext;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout bottomLayer;

  /**
   * Typed as FrameLayout here, while the btn_next view in FragmentAyatMainBinding is an ImageView;
   * each binding casts only against its own layout, so the same id can hold different types.
   */
  @NonNull
  public final FrameLayout btnNext;

  @NonNull
  public final EditText cityEt;

  @NonNull
  public final TextView cityTv;

  /**
   * A Spinner, so its value is read through the Spinner's selection, not as text like the EditText
   * fields.
   */
  @NonNull
  public final Spinner countryIso3DropBox;

  @NonNull
  public final EditText phoneNumEt;

  @NonNull
  public final TextView phoneNumTv;

  @NonNull
  public final EditText postalEt;

  @NonNull
  public final TextView postalTv;

  /**
   * Bound like every other view, so callers need not check it for null before toggling it.
   */
  @NonNull
  public final ProgressBar progressBar;

  private FragmentAddressPaymentBinding(@NonNull FrameLayout rootView, @NonNull EditText addressEt,
      @NonNull FlexboxLayout addressLayout, @NonNull TextView addressTv,
      @NonNull ImageView arrowNext, @NonNull ImageView backward,
      @NonNull FlexboxLayout bottomLayer, @NonNull FrameLayout btnNext, @NonNull EditText cityEt,
      @NonNull TextView cityTv, @NonNull Spinner countryIso3DropBox, @NonNull EditText phoneNumEt,
      @NonNull TextView phoneNumTv, @NonNull EditText postalEt, @NonNull TextView postalTv,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.addressEt = addressEt;
    this.addressLayout = addressLayout;
    this.addressTv = addressTv;
    this.arrowNext = arrowNext;
    this.backward = backward;
    this.bottomLayer = bottomLayer;
    this.btnNext = btnNext;
    this.cityEt = cityEt;
    this.cityTv = cityTv;
    this.countryIso3DropBox = countryIso3DropBox;
    this.phoneNumEt = phoneNumEt;
    this.phoneNumTv = phoneNumTv;
    this.postalEt = postalEt;
    this.postalTv = postalTv;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller must add getRoot to a container to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so bind gets the form's own root; attachToParent then decides
    // whether addView is called, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_address_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressPaymentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // Fifteen lookups, each setting id first; for example, if address_et and addressLayout exist
      // but address_tv does not, id is left at address_tv, the remaining twelve views are never
      // searched, and that name appears in the exception.
      id = R.id.address_et;
      EditText addressEt = ViewBindings.findChildViewById(rootView, id);
      if (addressEt == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      FlexboxLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.address_tv;
      TextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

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

      id = R.id.city_et;
      EditText cityEt = ViewBindings.findChildViewById(rootView, id);
      if (cityEt == null) {
        break missingId;
      }

      id = R.id.city_tv;
      TextView cityTv = ViewBindings.findChildViewById(rootView, id);
      if (cityTv == null) {
        break missingId;
      }

      // The Spinner is found by the same generic lookup; ViewBindings.findChildViewById returns
      // the view typed by the assignment, so a wrong view type here would fail with a
      // ClassCastException rather than a null.
      id = R.id.country_iso3_drop_box;
      Spinner countryIso3DropBox = ViewBindings.findChildViewById(rootView, id);
      if (countryIso3DropBox == null) {
        break missingId;
      }

      id = R.id.phone_num_et;
      EditText phoneNumEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumEt == null) {
        break missingId;
      }

      id = R.id.phone_num_tv;
      TextView phoneNumTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumTv == null) {
        break missingId;
      }

      id = R.id.postal_et;
      EditText postalEt = ViewBindings.findChildViewById(rootView, id);
      if (postalEt == null) {
        break missingId;
      }

      id = R.id.postal_tv;
      TextView postalTv = ViewBindings.findChildViewById(rootView, id);
      if (postalTv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The constructor gets the views in field order, and the root is cast to FrameLayout,
      // throwing ClassCastException for any other root type.
      return new FragmentAddressPaymentBinding((FrameLayout) rootView, addressEt, addressLayout,
          addressTv, arrowNext, backward, bottomLayer, btnNext, cityEt, cityTv,
          countryIso3DropBox, phoneNumEt, phoneNumTv, postalEt, postalTv, progressBar);
    }
    // Turns the numeric id into its resource name so the error names the missing view and not a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
