/*
 * Binds the fill-in-the-blank layout: an answers FlexboxLayout, a next-button frame with its arrow
 * image, a close image and several nested layouts. inflate builds the tree from
 * activity_fill_in_the_blank and hands the root to bind. bind looks up eight children in order and
 * takes mainLayout from the root itself. The holder is immutable, and a tree missing any looked-up
 * id fails with a NullPointerException that names the first one missing.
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

public final class ActivityFillInTheBlankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlexboxLayout answersLayout;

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
   * Same view as getRoot's; it is set from the root, not from a child.
   */
  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final LinearLayout thirdLayer;

  private ActivityFillInTheBlankBinding(@NonNull FrameLayout rootView,
      @NonNull FlexboxLayout answersLayout, @NonNull ImageView arrowNext,
      @NonNull FrameLayout btnNext, @NonNull ImageView close, @NonNull FlexboxLayout firstLayer,
      @NonNull LinearLayout fourthLayer, @NonNull FrameLayout fragmentLayer,
      @NonNull FrameLayout mainLayout, @NonNull LinearLayout thirdLayer) {
    this.rootView = rootView;
    this.answersLayout = answersLayout;
    this.arrowNext = arrowNext;
    this.btnNext = btnNext;
    this.close = close;
    this.firstLayer = firstLayer;
    this.fourthLayer = fourthLayer;
    this.fragmentLayer = fragmentLayer;
    this.mainLayout = mainLayout;
    this.thirdLayer = thirdLayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFillInTheBlankBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument call with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFillInTheBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's root; a parent given here only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_fill_in_the_blank, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFillInTheBlankBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.answers_layout;
      FlexboxLayout answersLayout = ViewBindings.findChildViewById(rootView, id);
      if (answersLayout == null) {
        break missingId;
      }

      id = R.id.arrow_next;
      ImageView arrowNext = ViewBindings.findChildViewById(rootView, id);
      if (arrowNext == null) {
        break missingId;
      }

      // btnNext is typed as a FrameLayout; a view with this id of another class fails the implicit
      // cast with ClassCastException.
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

      // A non-FrameLayout root throws ClassCastException at this cast, so thirdLayer is then never
      // checked.
      FrameLayout mainLayout = (FrameLayout) rootView;

      // thirdLayer is checked after fourthLayer, so if both are missing only fourthLayer is
      // reported.
      id = R.id.thirdLayer;
      LinearLayout thirdLayer = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayer == null) {
        break missingId;
      }

      // mainLayout and the first argument are the same root object.
      return new ActivityFillInTheBlankBinding((FrameLayout) rootView, answersLayout, arrowNext,
          btnNext, close, firstLayer, fourthLayer, fragmentLayer, mainLayout, thirdLayer);
    }
    // Only a break reaches this point, with id left at the failed lookup. For example, a missing
    // arrow_next reports arrow_next even if later ids are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
