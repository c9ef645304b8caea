/*
 * Binds the choose-account layout to typed fields. inflate builds the tree from
 * activity_choose_account and hands its root to bind. bind finds the accounts list, the
 * add-account button and the back image by id and keeps them in a final holder. A tree lacking any
 * of the three ids fails with a NullPointerException that names the id.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Only bind calls the private constructor, so every field is non-null once an instance exists.
 */
public final class ActivityChooseAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView accountsRv;

  @NonNull
  public final FlexboxLayout addAccountBtn;

  @NonNull
  public final ImageView backward;

  private ActivityChooseAccountBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView accountsRv, @NonNull FlexboxLayout addAccountBtn,
      @NonNull ImageView backward) {
    this.rootView = rootView;
    this.accountsRv = accountsRv;
    this.addAccountBtn = addAccountBtn;
    this.backward = backward;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout params without adding
    // the root. Attaching happens by hand below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_choose_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseAccountBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.accounts_rv;
      RecyclerView accountsRv = ViewBindings.findChildViewById(rootView, id);
      if (accountsRv == null) {
        break missingId;
      }

      id = R.id.add_account_btn;
      FlexboxLayout addAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (addAccountBtn == null) {
        break missingId;
      }

      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityChooseAccountBinding((FrameLayout) rootView, accountsRv, addAccountBtn,
          backward);
    }
    // Reached only through a break, while id still holds the failed lookup. For example, a tree
    // without add_account_btn reports that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
