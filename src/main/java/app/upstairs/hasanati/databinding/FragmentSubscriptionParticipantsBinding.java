/*
 * Binds the fragment_subscription_participants layout into a holder of seven typed views under a
 * FlexboxLayout root. inflate creates the tree and hands it to bind. bind resolves each view by id
 * and calls the private constructor only when none is missing, so the public fields are never
 * null.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentSubscriptionParticipantsBinding implements ViewBinding {
  /**
   * Held apart from the public views and exposed only through getRoot. Its type is fixed by the
   * cast in bind.
   */
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final Button groupPinBtn;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final Button leaveGrpBtn;

  @NonNull
  public final TextView subscriberName;

  @NonNull
  public final TextView title;

  /**
   * Stores already-resolved views without checks. Being private, it cannot be reached with nulls
   * from outside bind.
   */
  private FragmentSubscriptionParticipantsBinding(@NonNull FlexboxLayout rootView,
      @NonNull ImageView backward, @NonNull FlexboxLayout firstLayer,
      @NonNull Button groupPinBtn, @NonNull ImageView homeBtn, @NonNull Button leaveGrpBtn,
      @NonNull TextView subscriberName, @NonNull TextView title) {
    this.rootView = rootView;
    this.backward = backward;
    this.firstLayer = firstLayer;
    this.groupPinBtn = groupPinBtn;
    this.homeBtn = homeBtn;
    this.leaveGrpBtn = leaveGrpBtn;
    this.subscriberName = subscriberName;
    this.title = title;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionParticipantsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself, and attaching happens only through addView below. A true
   * attachToParent with a null parent reaches addView on null.
   */
  @NonNull
  public static FragmentSubscriptionParticipantsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subscription_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks ids up in the order listed and stops at the first that is absent. For example, a tree
   * with backward, firstLayer, group_pin_btn and home_btn but no leave_grp_btn breaks at the fifth
   * lookup. The thrown message then names leave_grp_btn, and subscriber_name and title are never
   * searched.
   */
  @NonNull
  public static FragmentSubscriptionParticipantsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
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

      id = R.id.group_pin_btn;
      Button groupPinBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupPinBtn == null) {
        break missingId;
      }

      id = R.id.home_btn;
      ImageView homeBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.leave_grp_btn;
      Button leaveGrpBtn = ViewBindings.findChildViewById(rootView, id);
      if (leaveGrpBtn == null) {
        break missingId;
      }

      id = R.id.subscriber_name;
      TextView subscriberName = ViewBindings.findChildViewById(rootView, id);
      if (subscriberName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentSubscriptionParticipantsBinding((FlexboxLayout) rootView, backward,
          firstLayer, groupPinBtn, homeBtn, leaveGrpBtn, subscriberName, title);
    }
    // id was last set just before the failed lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
