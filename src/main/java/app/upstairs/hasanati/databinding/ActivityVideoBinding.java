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
 * A view binding class for the layout file activity_video.xml.
 */
public final class ActivityVideoBinding implements ViewBinding {
  /**
   * Fields mirror the story binding: a FrameLayout root holding instructions, rotateScreen and
   * videoPlayer.
   */
  private final FrameLayout rootView;

  public final FlexboxLayout instructions;

  public final ImageView rotateScreen;

  public final PlayerView videoPlayer;

  private ActivityVideoBinding(FrameLayout rootView, FlexboxLayout instructions,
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
   * Inflates the layout file activity_video.xml and creates an instance of ActivityVideoBinding for it.
   * 
   * @param inflater The LayoutInflater to be used
   * @return ActivityVideoBinding for the layout file activity_video.xml.
   */
  public static ActivityVideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout file activity_video.xml into the specified parent and creates an instance of ActivityVideoBinding for it.
   * 
   * @param inflater The LayoutInflater to be used
   * @param parent The parent ViewGroup
   * @param attachToParent Whether the inflated layout is added to {@code parent}.
   * @return ActivityVideoBinding for the layout file activity_video.xml.
   */
  public static ActivityVideoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and attached afterwards, so the root passed to bind is always
    // this layout's own root.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} of the layout activity_video.xml to the views contained within it and creates an instance of ActivityVideoBinding for it.
   * 
   * @param rootView The layout file activity_video.xml
   * @return ActivityVideoBinding for the layout file activity_video.xml
   */
  public static ActivityVideoBinding bind(View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Lookups run in field order; the id left in place on a break is the one named in the
    // exception.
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

      // The FrameLayout cast assumes that root type; any other root type throws ClassCastException
      // instead of the missing-view message.
      return new ActivityVideoBinding((FrameLayout) rootView, instructions, rotateScreen,
          videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
