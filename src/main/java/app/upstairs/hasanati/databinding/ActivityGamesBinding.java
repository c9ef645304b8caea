/*
 * Gives typed, ready-to-use references to the views of the activity_games layout, so callers do
 * not look up ids themselves. Either inflate method builds the layout and passes its root to bind,
 * or a caller can hand bind a tree it already inflated. bind finds nine child views by id in a
 * fixed order and builds the object only when all nine exist; otherwise it throws. The fields are
 * final and never change after construction.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.ui.views.CustomViewPager;

import com.google.android.flexbox.FlexboxLayout;

public final class ActivityGamesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final FrameLayout fragmentLayer;

  @NonNull
  public final ImageView gameBack;

  @NonNull
  public final ImageView gameNext;

  @NonNull
  public final ImageView gamePlay;

  @NonNull
  public final TextView gameTitle;

  /**
   * Typed as the app's CustomViewPager, so the view with id pager must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final TextView title;

  private ActivityGamesBinding(@NonNull FrameLayout rootView, @NonNull ImageView backward,
      @NonNull FlexboxLayout firstLayer, @NonNull FrameLayout fragmentLayer,
      @NonNull ImageView gameBack, @NonNull ImageView gameNext, @NonNull ImageView gamePlay,
      @NonNull TextView gameTitle, @NonNull CustomViewPager pager, @NonNull TextView title) {
    this.rootView = rootView;
    this.backward = backward;
    this.firstLayer = firstLayer;
    this.fragmentLayer = fragmentLayer;
    this.gameBack = gameBack;
    this.gameNext = gameNext;
    this.gamePlay = gamePlay;
    this.gameTitle = gameTitle;
    this.pager = pager;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGamesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from;
    // callers that will add the root to a known ViewGroup should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root and not the
    // parent; parent only supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_games, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGamesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups stop at the first failure; if both game_back and pager are absent, id still holds
    // R.id.game_back at the break, so only that id is reported.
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

      id = R.id.game_back;
      ImageView gameBack = ViewBindings.findChildViewById(rootView, id);
      if (gameBack == null) {
        break missingId;
      }

      id = R.id.game_next;
      ImageView gameNext = ViewBindings.findChildViewById(rootView, id);
      if (gameNext == null) {
        break missingId;
      }

      id = R.id.game_play;
      ImageView gamePlay = ViewBindings.findChildViewById(rootView, id);
      if (gamePlay == null) {
        break missingId;
      }

      id = R.id.game_title;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, so every @NonNull field is filled.
      return new ActivityGamesBinding((FrameLayout) rootView, backward, firstLayer, fragmentLayer,
          gameBack, gameNext, gamePlay, gameTitle, pager, title);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing layout id instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
