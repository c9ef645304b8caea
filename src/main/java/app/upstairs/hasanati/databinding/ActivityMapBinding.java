/*
 * Binds the activity_map layout, whose children include the app's own DrawTextView and MapView
 * classes alongside standard widgets, to one holder of final fields. inflate creates the tree from
 * the layout resource and passes its root to bind. bind searches for each of fourteen children by
 * id in a set order and stops at the first one not found, throwing a NullPointerException that
 * names it. A returned holder therefore has every field set.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.ui.views.DrawTextView;
import app.upstairs.hasanati.ui.views.MapView;

public final class ActivityMapBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the interface's View return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentLayer;

  @NonNull
  public final ImageView lessonBack;

  @NonNull
  public final ImageView lessonNext;

  @NonNull
  public final ImageView lessonPlay;

  @NonNull
  public final DrawTextView lessonScore;

  @NonNull
  public final ImageView lessonStar;

  @NonNull
  public final TextView lessonTitle;

  @NonNull
  public final DrawTextView locationTitle;

  @NonNull
  public final MapView map;

  @NonNull
  public final ImageView optionBtn;

  @NonNull
  public final FrameLayout shader;

  @NonNull
  public final DrawTextView starsReached;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final FrameLayout titleBox;

  private ActivityMapBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentLayer,
      @NonNull ImageView lessonBack, @NonNull ImageView lessonNext, @NonNull ImageView lessonPlay,
      @NonNull DrawTextView lessonScore, @NonNull ImageView lessonStar,
      @NonNull TextView lessonTitle, @NonNull DrawTextView locationTitle, @NonNull MapView map,
      @NonNull ImageView optionBtn, @NonNull FrameLayout shader,
      @NonNull DrawTextView starsReached, @NonNull LinearLayout startLayout,
      @NonNull FrameLayout titleBox) {
    this.rootView = rootView;
    this.fragmentLayer = fragmentLayer;
    this.lessonBack = lessonBack;
    this.lessonNext = lessonNext;
    this.lessonPlay = lessonPlay;
    this.lessonScore = lessonScore;
    this.lessonStar = lessonStar;
    this.lessonTitle = lessonTitle;
    this.locationTitle = locationTitle;
    this.map = map;
    this.optionBtn = optionBtn;
    this.shader = shader;
    this.starsReached = starsReached;
    this.startLayout = startLayout;
    this.titleBox = titleBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller adds getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters to the inflated root, which is attached by hand below;
    // attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id searched, so each break leaves it naming the view that was missing;
    // there is one exit for all fourteen checks.
    missingId: {
      id = R.id.fragmentLayer;
      FrameLayout fragmentLayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayer == null) {
        break missingId;
      }

      id = R.id.lesson_back;
      ImageView lessonBack = ViewBindings.findChildViewById(rootView, id);
      if (lessonBack == null) {
        break missingId;
      }

      id = R.id.lesson_next;
      ImageView lessonNext = ViewBindings.findChildViewById(rootView, id);
      if (lessonNext == null) {
        break missingId;
      }

      id = R.id.lesson_play;
      ImageView lessonPlay = ViewBindings.findChildViewById(rootView, id);
      if (lessonPlay == null) {
        break missingId;
      }

      id = R.id.lesson_score;
      // DrawTextView is matched by id and then by class on assignment, so a view with this id of
      // another class throws ClassCastException, not the missing-view error.
      DrawTextView lessonScore = ViewBindings.findChildViewById(rootView, id);
      if (lessonScore == null) {
        break missingId;
      }

      id = R.id.lesson_star;
      ImageView lessonStar = ViewBindings.findChildViewById(rootView, id);
      if (lessonStar == null) {
        break missingId;
      }

      id = R.id.lesson_title;
      TextView lessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonTitle == null) {
        break missingId;
      }

      id = R.id.locationTitle;
      DrawTextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.map;
      // MapView is located like any other child; the search covers views below the root, not the
      // root itself.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.option_btn;
      ImageView optionBtn = ViewBindings.findChildViewById(rootView, id);
      if (optionBtn == null) {
        break missingId;
      }

      id = R.id.shader;
      FrameLayout shader = ViewBindings.findChildViewById(rootView, id);
      if (shader == null) {
        break missingId;
      }

      id = R.id.stars_reached;
      DrawTextView starsReached = ViewBindings.findChildViewById(rootView, id);
      if (starsReached == null) {
        break missingId;
      }

      id = R.id.startLayout;
      LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.title_box;
      FrameLayout titleBox = ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      // rootView is cast here, so a layout whose root is not a FrameLayout fails with
      // ClassCastException only after every child was found.
      return new ActivityMapBinding((FrameLayout) rootView, fragmentLayer, lessonBack, lessonNext,
          lessonPlay, lessonScore, lessonStar, lessonTitle, locationTitle, map, optionBtn, shader,
          starsReached, startLayout, titleBox);
    }
    // Maps the numeric id back to its resource name for the message; an id without a name throws
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
