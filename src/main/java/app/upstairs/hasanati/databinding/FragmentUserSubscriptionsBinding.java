/*
 * Connects the fragment_user_subscriptions layout to typed fields. Inflate builds the view tree
 * and passes its root to bind, which resolves six child views by ID and stores them with the
 * FlexboxLayout root. Bind is the only place the private constructor is called, so every instance
 * holds a non-null reference in each field. The object does not keep the views in sync or track
 * state; it only gives direct typed access. A layout lacking one of the IDs makes bind throw
 * instead of returning a partial binding.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentUserSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final FlexboxLayout noSubscriptionsLayout;

  @NonNull
  public final RecyclerView subscriptionsRecyclerView;

  @NonNull
  public final TextView title;

  private FragmentUserSubscriptionsBinding(@NonNull FlexboxLayout rootView,
      @NonNull ImageView backward, @NonNull FlexboxLayout firstLayer, @NonNull ImageView homeBtn,
      @NonNull FlexboxLayout noSubscriptionsLayout,
      @NonNull RecyclerView subscriptionsRecyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.backward = backward;
    this.firstLayer = firstLayer;
    this.homeBtn = homeBtn;
    this.noSubscriptionsLayout = noSubscriptionsLayout;
    this.subscriptionsRecyclerView = subscriptionsRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent, for callers that attach the root themselves or keep
    // it off-screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching is requested, so addView below performs the attach.
    // This keeps a single path to bind whichever flag is given, and calling it with true and a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_user_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSubscriptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and each records its ID in id first. The first view not found
    // decides the reported ID; for example, a missing home_btn is named even if title is also
    // absent.
    missingId: {
      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.firstLayer;
      FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.home_btn;
      ImageView homeBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.no_subscriptions_layout;
      FlexboxLayout noSubscriptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSubscriptionsLayout == null) {
        break missingId;
      }

      id = R.id.subscriptions_recycler_view;
      RecyclerView subscriptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This line is reached only after all six lookups returned non-null views. The cast of
      // rootView happens here, so a root of the wrong type is reported as a ClassCastException
      // rather than as a missing ID.
      return new FragmentUserSubscriptionsBinding((FlexboxLayout) rootView, backward, firstLayer,
          homeBtn, noSubscriptionsLayout, subscriptionsRecyclerView, title);
    }
    // Reads the name of the ID left by the failing step so the message names the view rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
