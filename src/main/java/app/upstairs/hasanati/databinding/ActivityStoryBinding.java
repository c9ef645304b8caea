package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

/**
 * A view binding class for the layout file activity_story.xml.
 */
public final class ActivityStoryBinding implements ViewBinding {
  /**
   * Every child field below is non-null once construction succeeds, since bind rejects a missing
   * view.
   */
  private final FrameLayout rootView;

  public final FlexboxLayout instructions;

  public final ImageView rotateScreen;

  public final PlayerView videoPlayer;

  private ActivityStoryBinding(FrameLayout rootView, FlexboxLayout instructions,
      ImageView rotateScreen, PlayerView videoPlayer) {
    this.rootView = rootView;
    this.instructions = instructions;
    this.rotateScreen = rotateScreen;
    this.videoPlayer = videoPlayer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout file activity_story.xml and creates an instance of ActivityStoryBinding for it.
   * 
   * @param inflater The LayoutInflater to be used
   * @return ActivityStoryBinding for the layout file activity_story.xml.
   */
  public static ActivityStoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout file activity_story.xml into the specified parent and creates an instance of ActivityStoryBinding for it.
   * 
   * @param inflater The LayoutInflater to be used
   * @param parent The parent ViewGroup
   * @param attachToParent Whether the inflated layout is added to {@code parent}.
   * @return ActivityStoryBinding for the layout file activity_story.xml.
   */
  public static ActivityStoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false and adding manually keeps the parent's layout params without letting inflate
    // return the parent instead of the new root.
    View root = inflater.inflate(R.layout.activity_story, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} of the layout activity_story.xml to the views contained within it and creates an instance of ActivityStoryBinding for it.
   * 
   * @param rootView The layout file activity_story.xml
   * @return ActivityStoryBinding for the layout file activity_story.xml
   */
  public static ActivityStoryBinding bind(View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // The first id whose lookup returns null is left in id and reported below; lookup order
    // decides which is named.
    missingId: {
      id = R.id.instructions;
      FlexboxLayout instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.rotate_screen;
      ImageView rotateScreen = ViewBindings.findChildViewById(rootView, id);
      if (rotateScreen == null) {
        break missingId;
      }

      id = R.id.video_player;
      PlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; another root type throws
      // ClassCastException, not the missing-view error.
      return new ActivityStoryBinding((FrameLayout) rootView, instructions, rotateScreen,
          videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
