/*
 * Binds the views of the activity_puzzle layout to typed final fields. Both inflate methods feed
 * the inflated root into bind, which checks each required child id in turn and builds the binding
 * only if all are present. The FrameLayout root is reachable both through getRoot and as
 * mainLayout, and the binding keeps no other state.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class ActivityPuzzleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actTitle;

  @NonNull
  public final FlexboxLayout bottomLayer;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final FrameLayout fragmentLayer;

  @NonNull
  public final ImageView gridLayout;

  /**
   * Holds the view whose id is layout; the field keeps the name layout_2 while the constructor
   * parameter and the local in bind are called layout2.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final ConstraintLayout puzzleLayout;

  @NonNull
  public final Button redoBtn;

  @NonNull
  public final Button saveImage;

  @NonNull
  public final FrameLayout worksheetFragment;

  private ActivityPuzzleBinding(@NonNull FrameLayout rootView, @NonNull TextView actTitle,
      @NonNull FlexboxLayout bottomLayer, @NonNull ImageView close, @NonNull FlexboxLayout firstLayer,
      @NonNull FrameLayout fragmentLayer, @NonNull ImageView gridLayout,
      @NonNull RelativeLayout layout2, @NonNull FrameLayout mainLayout,
      @NonNull ConstraintLayout puzzleLayout, @NonNull Button redoBtn, @NonNull Button saveImage,
      @NonNull FrameLayout worksheetFragment) {
    this.rootView = rootView;
    this.actTitle = actTitle;
    this.bottomLayer = bottomLayer;
    this.close = close;
    this.firstLayer = firstLayer;
    this.fragmentLayer = fragmentLayer;
    this.gridLayout = gridLayout;
    // Stores the layout2 parameter under the layout_2 field name.
    this.layout_2 = layout2;
    this.mainLayout = mainLayout;
    this.puzzleLayout = puzzleLayout;
    this.redoBtn = redoBtn;
    this.saveImage = saveImage;
    this.worksheetFragment = worksheetFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the method returns the layout root itself; when a parent is
    // given, it supplies only layout params here.
    View root = inflater.inflate(R.layout.activity_puzzle, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPuzzleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and the first null result breaks out with id still set, so the
    // error names that view and no later one.
    missingId: {
      id = R.id.act_title;
      TextView actTitle = ViewBindings.findChildViewById(rootView, id);
      if (actTitle == null) {
        break missingId;
      }

      id = R.id.bottomLayer;
      FlexboxLayout bottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayer == null) {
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

      id = R.id.fragmentLayer;
      FrameLayout fragmentLayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayer == null) {
        break missingId;
      }

      id = R.id.grid_layout;
      ImageView gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      // The id searched is layout, and the result is stored in layout2.
      id = R.id.layout;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      // mainLayout is the root itself, taken by a cast with no lookup and no null check; a root of
      // another type throws ClassCastException.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.puzzle_layout;
      ConstraintLayout puzzleLayout = ViewBindings.findChildViewById(rootView, id);
      if (puzzleLayout == null) {
        break missingId;
      }

      id = R.id.redo_btn;
      Button redoBtn = ViewBindings.findChildViewById(rootView, id);
      if (redoBtn == null) {
        break missingId;
      }

      id = R.id.save_image;
      Button saveImage = ViewBindings.findChildViewById(rootView, id);
      if (saveImage == null) {
        break missingId;
      }

      id = R.id.worksheet_fragment;
      FrameLayout worksheetFragment = ViewBindings.findChildViewById(rootView, id);
      if (worksheetFragment == null) {
        break missingId;
      }

      // Reached only after all eleven child lookups have succeeded; the same rootView fills both
      // the private root and mainLayout.
      return new ActivityPuzzleBinding((FrameLayout) rootView, actTitle, bottomLayer, close,
          firstLayer, fragmentLayer, gridLayout, layout2, mainLayout, puzzleLayout, redoBtn,
          saveImage, worksheetFragment);
    }
    // id is the value left by the failed lookup, and getResourceName converts it to a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
