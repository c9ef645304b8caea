/*
 * Binds the progress screen's layout, whose root is a FlexboxLayout, exposing back and home
 * images, an inner flex layer, a progress bar inside a frame, a ListView and a title. Either
 * inflate overload builds the tree and passes it to bind. bind resolves all seven children in a
 * fixed order and throws, naming the first missing ID. Because every field is checked before
 * construction, callers can use any field without null checks.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentProgressBinding implements ViewBinding {
  /**
   * Typed as FlexboxLayout, unlike the other screens' FrameLayout roots, because bind casts the
   * root to that class.
   */
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final ListView progressList;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller and supplies all eight non-null views.
   */
  private FragmentProgressBinding(@NonNull FlexboxLayout rootView, @NonNull ImageView backward,
      @NonNull FlexboxLayout firstLayer, @NonNull ImageView homeBtn,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressLayout,
      @NonNull ListView progressList, @NonNull TextView title) {
    this.rootView = rootView;
    this.backward = backward;
    this.firstLayer = firstLayer;
    this.homeBtn = homeBtn;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.progressList = progressList;
    this.title = title;
  }

  /**
   * Returns the FlexboxLayout type directly, so callers need no cast to use flexbox-specific
   * methods on the root.
   */
  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added with addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Unlike the FrameLayout screens, the root is not stored in any named field, so all seven
    // lookups are children. The first null jumps out with id naming that child.
    missingId: {
      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.firstLayer;
      FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.home_btn;
      ImageView homeBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress_list;
      ListView progressList = ViewBindings.findChildViewById(rootView, id);
      if (progressList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; a root that is not a FlexboxLayout fails
      // this cast with a ClassCastException.
      return new FragmentProgressBinding((FlexboxLayout) rootView, backward, firstLayer, homeBtn,
          progressBar, progressLayout, progressList, title);
    }
    // For example, if progress_list is absent, id equals R.id.progress_list, and the thrown
    // message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
