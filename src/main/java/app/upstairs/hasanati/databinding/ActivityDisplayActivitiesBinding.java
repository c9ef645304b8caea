/*
 * Binds the activity-display layout to typed fields: two DrawTextView labels, a ViewPager, a home
 * image and several layout frames. inflate builds the tree from activity_display_activities and
 * forwards its root to bind. bind resolves eight ids one after another and builds the holder only
 * when all of them resolve. Keeping the views in final fields lets callers reach them without
 * further lookups, and a layout lacking an id fails fast in bind with that id's name.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.ui.views.DrawTextView;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Created only by bind; getRoot returns the FrameLayout that bind was given.
 */
public final class ActivityDisplayActivitiesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final FrameLayout fragmentLayer;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final FlexboxLayout mainLayout;

  @NonNull
  public final DrawTextView numStarts;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final FrameLayout reportLayer;

  @NonNull
  public final DrawTextView trackTitle;

  private ActivityDisplayActivitiesBinding(@NonNull FrameLayout rootView,
      @NonNull FlexboxLayout firstLayer, @NonNull FrameLayout fragmentLayer,
      @NonNull ImageView homeBtn, @NonNull FlexboxLayout mainLayout,
      @NonNull DrawTextView numStarts, @NonNull ViewPager pager, @NonNull FrameLayout reportLayer,
      @NonNull DrawTextView trackTitle) {
    this.rootView = rootView;
    this.firstLayer = firstLayer;
    this.fragmentLayer = fragmentLayer;
    this.homeBtn = homeBtn;
    this.mainLayout = mainLayout;
    this.numStarts = numStarts;
    this.pager = pager;
    this.reportLayer = reportLayer;
    this.trackTitle = trackTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisplayActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the caller must add the returned
    // root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisplayActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that the view returned is the layout's own root, which bind
    // expects, rather than the parent.
    View root = inflater.inflate(R.layout.activity_display_activities, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: addView on null throws a NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisplayActivitiesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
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

      id = R.id.homeBtn;
      ImageView homeBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      FlexboxLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.numStarts;
      // The lookup's result type is taken from the local variable. A view with this id of another
      // class fails with ClassCastException, not with the missing-id error.
      DrawTextView numStarts = ViewBindings.findChildViewById(rootView, id);
      if (numStarts == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.reportLayer;
      FrameLayout reportLayer = ViewBindings.findChildViewById(rootView, id);
      if (reportLayer == null) {
        break missingId;
      }

      id = R.id.trackTitle;
      DrawTextView trackTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after every lookup
      // has passed.
      return new ActivityDisplayActivitiesBinding((FrameLayout) rootView, firstLayer, fragmentLayer,
          homeBtn, mainLayout, numStarts, pager, reportLayer, trackTitle);
    }
    // For example, a layout missing only reportLayer passes the first six lookups, breaks with id
    // set to R.id.reportLayer, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
