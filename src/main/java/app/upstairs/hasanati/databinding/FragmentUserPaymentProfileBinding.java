/*
 * Connects the fragment_user_payment_profile layout to typed fields. Inflate turns the layout into
 * a view tree and passes its root to bind, which looks up five child views by ID. Bind stores
 * those views, together with the FlexboxLayout root, in an object whose fields cannot be
 * reassigned. Callers then reach the tree through getRoot and the public fields. A layout missing
 * any of these IDs fails inside bind, not later when the view is first used.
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

public final class FragmentUserPaymentProfileBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final TextView newPaymentProfile;

  @NonNull
  public final RecyclerView paymentProfileRecyclerView;

  @NonNull
  public final TextView title;

  private FragmentUserPaymentProfileBinding(@NonNull FlexboxLayout rootView,
      @NonNull ImageView backward, @NonNull FlexboxLayout firstLayer,
      @NonNull TextView newPaymentProfile, @NonNull RecyclerView paymentProfileRecyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backward = backward;
    this.firstLayer = firstLayer;
    this.newPaymentProfile = newPaymentProfile;
    this.paymentProfileRecyclerView = paymentProfileRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserPaymentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the layout_ attributes on the XML root are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserPaymentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here, so the parent only supplies layout params and addView
    // below does the attaching. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_payment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserPaymentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its search, so a break leaves id holding the first missing ID in
    // this order. For example, if both backward and title are absent, backward is the one
    // reported.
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

      id = R.id.new_payment_profile;
      TextView newPaymentProfile = ViewBindings.findChildViewById(rootView, id);
      if (newPaymentProfile == null) {
        break missingId;
      }

      id = R.id.payment_profile_recycler_view;
      RecyclerView paymentProfileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentProfileRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentUserPaymentProfileBinding((FlexboxLayout) rootView, backward, firstLayer,
          newPaymentProfile, paymentProfileRecyclerView, title);
    }
    // Turns the numeric ID into its package:id/entry resource name for the message. This line is
    // reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
