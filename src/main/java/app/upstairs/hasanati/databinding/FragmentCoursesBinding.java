/*
 * Binds the fragment_courses layout, whose root is a FlexboxLayout, to four typed children: an
 * image view, a RecyclerView, a nested FlexboxLayout and a text view. The inflate overloads create
 * the tree and pass it to bind. bind looks up each id and constructs the binding only when all
 * four are found, and it throws otherwise.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentCoursesBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final RecyclerView coursesRv;

  /**
   * A nested FlexboxLayout found by id below the root; it is not the rootView object.
   */
  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final TextView title;

  private FragmentCoursesBinding(@NonNull FlexboxLayout rootView, @NonNull ImageView backward,
      @NonNull RecyclerView coursesRv, @NonNull FlexboxLayout firstLayer, @NonNull TextView title) {
    this.rootView = rootView;
    this.backward = backward;
    this.coursesRv = coursesRv;
    this.firstLayer = firstLayer;
    this.title = title;
  }

  /**
   * Narrows ViewBinding's View return type to FlexboxLayout, matching the root stored by bind.
   */
  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the call return the layout root. A supplied parent
    // still provides the root's layout params.
    View root = inflater.inflate(R.layout.fragment_courses, parent, false);
    if (attachToParent) {
      // parent must be non-null here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoursesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A miss breaks out with id holding the failing view's id; with backward and title both
    // missing, backward is reported.
    missingId: {
      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.courses_rv;
      // The lookup is generic; a view under courses_rv that is not a RecyclerView throws
      // ClassCastException at this assignment.
      RecyclerView coursesRv = ViewBindings.findChildViewById(rootView, id);
      if (coursesRv == null) {
        break missingId;
      }

      id = R.id.firstLayer;
      FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This root is cast to FlexboxLayout, not FrameLayout, so the layout's top element must be a
      // FlexboxLayout.
      return new FragmentCoursesBinding((FlexboxLayout) rootView, backward, coursesRv, firstLayer,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
