/*
 * Binds the views of the activity_mission layout to typed final fields, so callers reach them
 * without looking each one up again. A caller either inflates the layout through one of the two
 * inflate methods or passes an already inflated root to bind. Both routes end in bind, which finds
 * every required child by id and throws if any is absent. The root must be a FrameLayout. It is
 * returned by getRoot and also stored as mainLayout, and once built the object holds only these
 * fixed references.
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

import com.google.android.flexbox.FlexboxLayout;

/**
 * Instances are created only inside bind, after every lookup has succeeded, so none of the public
 * view fields is ever null.
 */
public final class ActivityMissionBinding implements ViewBinding {
  /**
   * The inflated layout's root, kept private and handed out through getRoot; the same object is
   * also published as mainLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final FlexboxLayout clickMap;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FlexboxLayout firstLayer;

  /**
   * Holds the view with id first_layer, which is a different id from the firstLayer field's id;
   * the suffix keeps the two field names apart.
   */
  @NonNull
  public final FlexboxLayout firstLayer1;

  @NonNull
  public final ImageView firstPt;

  @NonNull
  public final FrameLayout fragmentLayer;

  @NonNull
  public final ImageView goalArrow;

  @NonNull
  public final ImageView goalIv;

  @NonNull
  public final FlexboxLayout goalMission;

  @NonNull
  public final ImageView goalPt;

  @NonNull
  public final TextView goalTv;

  @NonNull
  public final FrameLayout inMapFrame;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final FlexboxLayout map;

  @NonNull
  public final ImageView missionDone;

  @NonNull
  public final ImageView missionImage;

  @NonNull
  public final TextView missionText;

  @NonNull
  public final ImageView secondPt;

  @NonNull
  public final ImageView stateImage;

  /**
   * Private, so a binding can only come from bind, which passes views it has already found and
   * checked.
   */
  private ActivityMissionBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrow,
      @NonNull FlexboxLayout clickMap, @NonNull ImageView close, @NonNull FlexboxLayout firstLayer,
      @NonNull FlexboxLayout firstLayer1, @NonNull ImageView firstPt,
      @NonNull FrameLayout fragmentLayer, @NonNull ImageView goalArrow, @NonNull ImageView goalIv,
      @NonNull FlexboxLayout goalMission, @NonNull ImageView goalPt, @NonNull TextView goalTv,
      @NonNull FrameLayout inMapFrame, @NonNull FrameLayout mainLayout, @NonNull FlexboxLayout map,
      @NonNull ImageView missionDone, @NonNull ImageView missionImage,
      @NonNull TextView missionText, @NonNull ImageView secondPt, @NonNull ImageView stateImage) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.clickMap = clickMap;
    this.close = close;
    this.firstLayer = firstLayer;
    this.firstLayer1 = firstLayer1;
    this.firstPt = firstPt;
    this.fragmentLayer = fragmentLayer;
    this.goalArrow = goalArrow;
    this.goalIv = goalIv;
    this.goalMission = goalMission;
    this.goalPt = goalPt;
    this.goalTv = goalTv;
    this.inMapFrame = inMapFrame;
    this.mainLayout = mainLayout;
    this.map = map;
    this.missionDone = missionDone;
    this.missionImage = missionImage;
    this.missionText = missionText;
    this.secondPt = secondPt;
    this.stateImage = stateImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not
    // attached; the caller must place getRoot into a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params and the returned view is the layout's own root rather than the parent; any
    // attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_mission, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before searching and breaks out of this labeled block on a
    // null result, so the code after the block reports the first missing view in lookup order. The
    // search covers rootView's descendants, not rootView itself.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.click_map;
      FlexboxLayout clickMap = ViewBindings.findChildViewById(rootView, id);
      if (clickMap == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.firstLayer;
      FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.first_layer;
      FlexboxLayout firstLayer1 = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer1 == null) {
        break missingId;
      }

      id = R.id.first_pt;
      ImageView firstPt = ViewBindings.findChildViewById(rootView, id);
      if (firstPt == null) {
        break missingId;
      }

      id = R.id.fragmentLayer;
      FrameLayout fragmentLayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayer == null) {
        break missingId;
      }

      id = R.id.goal_arrow;
      ImageView goalArrow = ViewBindings.findChildViewById(rootView, id);
      if (goalArrow == null) {
        break missingId;
      }

      id = R.id.goal_iv;
      ImageView goalIv = ViewBindings.findChildViewById(rootView, id);
      if (goalIv == null) {
        break missingId;
      }

      id = R.id.goal_mission;
      FlexboxLayout goalMission = ViewBindings.findChildViewById(rootView, id);
      if (goalMission == null) {
        break missingId;
      }

      id = R.id.goal_pt;
      ImageView goalPt = ViewBindings.findChildViewById(rootView, id);
      if (goalPt == null) {
        break missingId;
      }

      id = R.id.goal_tv;
      TextView goalTv = ViewBindings.findChildViewById(rootView, id);
      if (goalTv == null) {
        break missingId;
      }

      id = R.id.in_map_frame;
      FrameLayout inMapFrame = ViewBindings.findChildViewById(rootView, id);
      if (inMapFrame == null) {
        break missingId;
      }

      // The root itself becomes mainLayout; it is cast rather than searched for, so it needs no
      // null check, and a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.map;
      FlexboxLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mission_done;
      ImageView missionDone = ViewBindings.findChildViewById(rootView, id);
      if (missionDone == null) {
        break missingId;
      }

      id = R.id.mission_image;
      ImageView missionImage = ViewBindings.findChildViewById(rootView, id);
      if (missionImage == null) {
        break missingId;
      }

      id = R.id.mission_text;
      TextView missionText = ViewBindings.findChildViewById(rootView, id);
      if (missionText == null) {
        break missingId;
      }

      id = R.id.second_pt;
      ImageView secondPt = ViewBindings.findChildViewById(rootView, id);
      if (secondPt == null) {
        break missingId;
      }

      id = R.id.state_image;
      ImageView stateImage = ViewBindings.findChildViewById(rootView, id);
      if (stateImage == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; rootView is passed twice, once as the
      // private root and once as mainLayout.
      return new ActivityMissionBinding((FrameLayout) rootView, arrow, clickMap, close, firstLayer,
          firstLayer1, firstPt, fragmentLayer, goalArrow, goalIv, goalMission, goalPt, goalTv,
          inMapFrame, mainLayout, map, missionDone, missionImage, missionText, secondPt,
          stateImage);
    }
    // id still holds the id of the lookup that failed, and getResourceName turns it into a
    // package:type/name string, for example app.upstairs.hasanati:id/arrow when the arrow view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout mismatch surfaces here at binding time as a NullPointerException naming the id,
    // instead of later at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
