/*
 * Connects the leader_board_list_item layout, one row of a list, to typed fields. Inflate builds a
 * row and passes its FlexboxLayout root to bind, which finds three child views by ID. Bind takes
 * userBoard directly from the root. The returned object gives fixed references to the row's rank,
 * star image, star text, name text and its container.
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

public final class LeaderBoardListItemBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final TextView rankNum;

  @NonNull
  public final ImageView starHolder;

  @NonNull
  public final TextView starText;

  /**
   * Is the row's root, the same object as rootView. It is set by casting the root in bind, not by
   * an ID lookup.
   */
  @NonNull
  public final FlexboxLayout userBoard;

  @NonNull
  public final TextView userName;

  private LeaderBoardListItemBinding(@NonNull FlexboxLayout rootView, @NonNull TextView rankNum,
      @NonNull ImageView starHolder, @NonNull TextView starText,
      @NonNull FlexboxLayout userBoard, @NonNull TextView userName) {
    this.rootView = rootView;
    this.rankNum = rankNum;
    this.starHolder = starHolder;
    this.starText = starText;
    this.userBoard = userBoard;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderBoardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row. Rows meant for a list container are usually inflated with the
    // two-argument-plus-flag overload and a parent, so their layout params resolve.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderBoardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params; addView below attaches when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.leader_board_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderBoardListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each search means a break reports the first missing view in this order:
    // rank_num, then starHolder, then star_text, then user_name.
    missingId: {
      id = R.id.rank_num;
      TextView rankNum = ViewBindings.findChildViewById(rootView, id);
      if (rankNum == null) {
        break missingId;
      }

      id = R.id.starHolder;
      ImageView starHolder = ViewBindings.findChildViewById(rootView, id);
      if (starHolder == null) {
        break missingId;
      }

      id = R.id.star_text;
      TextView starText = ViewBindings.findChildViewById(rootView, id);
      if (starText == null) {
        break missingId;
      }

      // Casting the root sets no id, so a failure of user_name is still reported correctly. If the
      // root is not a FlexboxLayout, this throws a ClassCastException before user_name is
      // searched.
      FlexboxLayout userBoard = (FlexboxLayout) rootView;

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new LeaderBoardListItemBinding((FlexboxLayout) rootView, rankNum, starHolder,
          starText, userBoard, userName);
    }
    // Converts the last assigned ID into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
