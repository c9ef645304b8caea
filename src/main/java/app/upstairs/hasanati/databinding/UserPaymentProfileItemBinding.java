/*
 * Binds the user_payment_profile_item layout: a FlexboxLayout root holding the card number text,
 * the card type image and text, and the customer email view. inflate builds the tree and passes it
 * to bind, which looks up the four children by ID and creates the binding. bind also accepts a
 * tree inflated elsewhere. profileLayout is not a separate child but the root itself.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class UserPaymentProfileItemBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final ImageView cardTypeIv;

  @NonNull
  public final TextView cardTypeTv;

  @NonNull
  public final TextView customerEmail;

  @NonNull
  public final FlexboxLayout profileLayout;

  private UserPaymentProfileItemBinding(@NonNull FlexboxLayout rootView,
      @NonNull TextView cardNumber, @NonNull ImageView cardTypeIv, @NonNull TextView cardTypeTv,
      @NonNull TextView customerEmail, @NonNull FlexboxLayout profileLayout) {
    this.rootView = rootView;
    this.cardNumber = cardNumber;
    this.cardTypeIv = cardTypeIv;
    this.cardTypeTv = cardTypeTv;
    this.customerEmail = customerEmail;
    this.profileLayout = profileLayout;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPaymentProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPaymentProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root comes back. When attachToParent is true, the
    // addView call below needs a non-null parent.
    View root = inflater.inflate(R.layout.user_payment_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPaymentProfileItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so breaking out leaves the first missing ID for the
    // message. For example, if card_number and customer_email are both absent, card_number is
    // reported.
    missingId: {
      id = R.id.card_number;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_type_iv;
      ImageView cardTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeIv == null) {
        break missingId;
      }

      id = R.id.card_type_tv;
      TextView cardTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeTv == null) {
        break missingId;
      }

      id = R.id.customer_email;
      TextView customerEmail = ViewBindings.findChildViewById(rootView, id);
      if (customerEmail == null) {
        break missingId;
      }

      // Only four children are searched. profileLayout is the root cast again, so profileLayout
      // and getRoot() return the same object. A root that is not a FlexboxLayout fails here with
      // ClassCastException.
      FlexboxLayout profileLayout = (FlexboxLayout) rootView;

      return new UserPaymentProfileItemBinding((FlexboxLayout) rootView, cardNumber, cardTypeIv,
          cardTypeTv, customerEmail, profileLayout);
    }
    // Builds the message from the resource name of the ID left in id, so the failure points to the
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
