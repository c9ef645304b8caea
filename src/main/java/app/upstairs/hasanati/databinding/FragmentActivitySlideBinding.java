/*
 * Binds the views of the fragment_activity_slide layout, whose root is a FlexboxLayout from the
 * Flexbox library. inflate builds the tree and passes its root to bind. bind finds an image, a
 * nested FlexboxLayout and a title by id, then stores them in final public fields.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentActivitySlideBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ImageView imageClick;

  /**
   * A second FlexboxLayout inside the root, separate from rootView.
   */
  @NonNull
  public final FlexboxLayout starHolder;

  @NonNull
  public final TextView title;

  private FragmentActivitySlideBinding(@NonNull FlexboxLayout rootView,
      @NonNull ImageView imageClick, @NonNull FlexboxLayout starHolder, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageClick = imageClick;
    this.starHolder = starHolder;
    this.title = title;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivitySlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivitySlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, and then only when
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.fragment_activity_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivitySlideBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // Three lookups in order (imageClick, starHolder, title); the first missing one stops the
      // search and names itself in the error.
      id = R.id.imageClick;
      ImageView imageClick = ViewBindings.findChildViewById(rootView, id);
      if (imageClick == null) {
        break missingId;
      }

      id = R.id.starHolder;
      FlexboxLayout starHolder = ViewBindings.findChildViewById(rootView, id);
      if (starHolder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FlexboxLayout.
      return new FragmentActivitySlideBinding((FlexboxLayout) rootView, imageClick, starHolder,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
