/*
 * Holds typed references to the view tree of the fragment_review layout: its FrameLayout root and
 * seven child views, all final. inflate builds the tree and passes it to bind, and bind can also
 * be called on a tree that already exists. bind looks up each child by ID in a fixed order and
 * creates the object only when every lookup succeeds; otherwise it throws, naming the first ID it
 * could not find.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentReviewBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot; bind supplies it by casting the view it was given
   * to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final EditText contentEt;

  /**
   * Holds the view with ID R.id.layout, which arrives as the constructor parameter layout.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final FlexboxLayout pinLayer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RatingBar starsLayout;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each field stays
   * non-null for the life of the object.
   */
  private FragmentReviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView backward,
      @NonNull Button confirmBtn, @NonNull EditText contentEt, @NonNull LinearLayout layout,
      @NonNull FlexboxLayout pinLayer, @NonNull ProgressBar progressBar,
      @NonNull RatingBar starsLayout) {
    this.rootView = rootView;
    this.backward = backward;
    this.confirmBtn = confirmBtn;
    this.contentEt = contentEt;
    this.layout_2 = layout;
    this.pinLayer = pinLayer;
    this.progressBar = progressBar;
    this.starsLayout = starsLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can give the root layout params from it, but attaching
    // is left to addView below. When attachToParent is true the parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID it did not
    // find. A full success returns from inside the block, so the code after it runs only when a
    // view is missing.
    missingId: {
      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.content_et;
      EditText contentEt = ViewBindings.findChildViewById(rootView, id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.pinLayer;
      FlexboxLayout pinLayer = ViewBindings.findChildViewById(rootView, id);
      if (pinLayer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.starsLayout;
      RatingBar starsLayout = ViewBindings.findChildViewById(rootView, id);
      if (starsLayout == null) {
        break missingId;
      }

      return new FragmentReviewBinding((FrameLayout) rootView, backward, confirmBtn, contentEt,
          layout, pinLayer, progressBar, starsLayout);
    }
    // For example, if backward is found but confirm_btn is not, id is R.id.confirm_btn here, and
    // the message ends with a resource name of the form package:id/confirm_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
