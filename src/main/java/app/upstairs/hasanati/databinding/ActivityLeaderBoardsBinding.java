/*
 * Gives typed references to the views of the activity_leader_boards layout, including a ListView
 * and a rank TextView. The inflate methods build the layout and hand its root to bind, which can
 * also bind a tree inflated elsewhere. bind finds six child views by id in a fixed order and
 * builds the object only if all six exist; the first missing one makes it throw. The root must be
 * a FrameLayout, and the fields never change after construction.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class ActivityLeaderBoardsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final FrameLayout fragmentLayer;

  /**
   * Typed ListView, so the view with id leaders_list must be a ListView or subclass, or bind
   * throws ClassCastException at this assignment.
   */
  @NonNull
  public final ListView leadersList;

  @NonNull
  public final TextView rankNum;

  @NonNull
  public final TextView title;

  private ActivityLeaderBoardsBinding(@NonNull FrameLayout rootView, @NonNull ImageView backward,
      @NonNull FlexboxLayout firstLayer, @NonNull FrameLayout fragmentLayer,
      @NonNull ListView leadersList, @NonNull TextView rankNum, @NonNull TextView title) {
    this.rootView = rootView;
    this.backward = backward;
    this.firstLayer = firstLayer;
    this.fragmentLayer = fragmentLayer;
    this.leadersList = leadersList;
    this.rankNum = rankNum;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaderBoardsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaderBoardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is the layout root rather than parent; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_leader_boards, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeaderBoardsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup overwrites id before the check, so after a break it names the first missing
    // view; with both leaders_list and title absent, only leaders_list is reported.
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

      id = R.id.fragmentLayer;
      FrameLayout fragmentLayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayer == null) {
        break missingId;
      }

      id = R.id.leaders_list;
      ListView leadersList = ViewBindings.findChildViewById(rootView, id);
      if (leadersList == null) {
        break missingId;
      }

      id = R.id.rank_num;
      TextView rankNum = ViewBindings.findChildViewById(rootView, id);
      if (rankNum == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the FrameLayout cast happens here, after
      // them, so a wrong root type throws ClassCastException rather than the missing-view error.
      return new ActivityLeaderBoardsBinding((FrameLayout) rootView, backward, firstLayer,
          fragmentLayer, leadersList, rankNum, title);
    }
    // getResourceName gives the full package:type/entry name of the missing id, so the message
    // does not show a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
