/*
 * Binds the fragment_subscription_completed layout, a FrameLayout root with one required TextView
 * child. Both inflate overloads lead to bind, which throws if that child is missing.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

public final class FragmentSubscriptionCompletedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView completedText;

  private FragmentSubscriptionCompletedBinding(@NonNull FrameLayout rootView,
      @NonNull TextView completedText) {
    this.rootView = rootView;
    this.completedText = completedText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subscription_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionCompletedBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here can only mean completed_text was not found, and id holds
    // that ID.
    missingId: {
      id = R.id.completed_text;
      TextView completedText = ViewBindings.findChildViewById(rootView, id);
      if (completedText == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout and throws a ClassCastException otherwise.
      return new FragmentSubscriptionCompletedBinding((FrameLayout) rootView, completedText);
    }
    // The resource name, of the form package:id/completed_text, is appended to the message so the
    // missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
