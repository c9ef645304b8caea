/*
 * Binds the activity_matching layout: inflate builds the tree and bind collects eight children by
 * id, plus the root, into final fields. Three layer containers must be FlexboxLayout and the
 * fourth a LinearLayout, since the typed lookups enforce those classes. A missing child makes bind
 * throw a NullPointerException naming it. The root must be a FrameLayout, and it also serves as
 * mainLayout.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class ActivityMatchingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowNext;

  @NonNull
  public final FrameLayout btnNext;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final LinearLayout fourthLayer;

  @NonNull
  public final FrameLayout fragmentLayer;

  /**
   * Same object as rootView; bind takes it from the root instead of searching for it.
   */
  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final FlexboxLayout secondLayer;

  @NonNull
  public final FlexboxLayout thirdLayer;

  private ActivityMatchingBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowNext,
      @NonNull FrameLayout btnNext, @NonNull ImageView close, @NonNull FlexboxLayout firstLayer,
      @NonNull LinearLayout fourthLayer, @NonNull FrameLayout fragmentLayer,
      @NonNull FrameLayout mainLayout, @NonNull FlexboxLayout secondLayer,
      @NonNull FlexboxLayout thirdLayer) {
    this.rootView = rootView;
    this.arrowNext = arrowNext;
    this.btnNext = btnNext;
    this.close = close;
    this.firstLayer = firstLayer;
    this.fourthLayer = fourthLayer;
    this.fragmentLayer = fragmentLayer;
    this.mainLayout = mainLayout;
    this.secondLayer = secondLayer;
    this.thirdLayer = thirdLayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned root is the layout's own; when
    // attachToParent is true the root is added below and parent must not be null.
    View root = inflater.inflate(R.layout.activity_matching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block gives all eight checks one failure exit, with id left naming the view
    // that was not found.
    missingId: {
      id = R.id.arrow_next;
      ImageView arrowNext = ViewBindings.findChildViewById(rootView, id);
      if (arrowNext == null) {
        break missingId;
      }

      id = R.id.btn_next;
      FrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.firstLayer;
      // Assigning to a FlexboxLayout local checks the class, so a differently typed view with this
      // id throws ClassCastException.
      FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.fourthLayer;
      LinearLayout fourthLayer = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayer == null) {
        break missingId;
      }

      id = R.id.fragmentLayer;
      FrameLayout fragmentLayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayer == null) {
        break missingId;
      }

      // Searches by id only look below the root, so the root is used directly for mainLayout; this
      // cast throws ClassCastException if it is not a FrameLayout.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.secondLayer;
      FlexboxLayout secondLayer = ViewBindings.findChildViewById(rootView, id);
      if (secondLayer == null) {
        break missingId;
      }

      id = R.id.thirdLayer;
      FlexboxLayout thirdLayer = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayer == null) {
        break missingId;
      }

      return new ActivityMatchingBinding((FrameLayout) rootView, arrowNext, btnNext, close,
          firstLayer, fourthLayer, fragmentLayer, mainLayout, secondLayer, thirdLayer);
    }
    // Builds the message from the failing id's resource name; an id with no name throws
    // Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
