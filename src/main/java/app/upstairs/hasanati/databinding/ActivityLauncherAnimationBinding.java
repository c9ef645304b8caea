/*
 * Gives typed references to the three child views of the activity_launcher_animation layout,
 * including a media3 PlayerView. The inflate methods build the layout and pass its root to bind,
 * which finds each child by id in order and throws at the first missing one rather than returning
 * a partial object. The root must be a FrameLayout.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

public final class ActivityLauncherAnimationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView appNameTv;

  /**
   * The view with id intro_player must be a media3 PlayerView or a subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final PlayerView introPlayer;

  @NonNull
  public final FrameLayout maintenanceLayout;

  private ActivityLauncherAnimationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView appNameTv, @NonNull PlayerView introPlayer,
      @NonNull FrameLayout maintenanceLayout) {
    this.rootView = rootView;
    this.appNameTv = appNameTv;
    this.introPlayer = introPlayer;
    this.maintenanceLayout = maintenanceLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root; parent is used only to
    // build layout params.
    View root = inflater.inflate(R.layout.activity_launcher_animation, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherAnimationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checked in order app_name_tv, intro_player, maintenanceLayout; if the last two are both
    // absent, id holds R.id.intro_player at the break and only that is reported.
    missingId: {
      id = R.id.app_name_tv;
      TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.intro_player;
      PlayerView introPlayer = ViewBindings.findChildViewById(rootView, id);
      if (introPlayer == null) {
        break missingId;
      }

      id = R.id.maintenanceLayout;
      FrameLayout maintenanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceLayout == null) {
        break missingId;
      }

      // The cast runs only after all three lookups pass; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ActivityLauncherAnimationBinding((FrameLayout) rootView, appNameTv, introPlayer,
          maintenanceLayout);
    }
    // The id left by the failed lookup is turned into its full resource name so the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
