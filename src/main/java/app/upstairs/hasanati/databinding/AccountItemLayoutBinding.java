/*
 * Binds the account item layout, whose root is a FlexboxLayout, to a holder that exposes its
 * username TextView. inflate creates the view tree and hands it to bind, which looks the TextView
 * up by id and throws a NullPointerException naming the id if it is absent.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class AccountItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final TextView usernameTv;

  private AccountItemLayoutBinding(@NonNull final FlexboxLayout rootView,
      @NonNull final TextView usernameTv) {
    this.rootView = rootView;
    this.usernameTv = usernameTv;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountItemLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps root as the inflated
    // layout rather than the parent, while parent still supplies the layout params.
    final View root = inflater.inflate(R.layout.account_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountItemLayoutBinding bind(@NonNull final View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block to the throw below, with id still holding
    // the id of the view that was not found.
    missingId: {
      id = R.id.username_tv;
      final TextView usernameTv = ViewBindings.findChildViewById(rootView, id);
      if (usernameTv == null) {
        break missingId;
      }

      return new AccountItemLayoutBinding((FlexboxLayout) rootView, usernameTv);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
