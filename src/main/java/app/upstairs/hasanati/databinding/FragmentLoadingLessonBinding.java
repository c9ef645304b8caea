/*
 * Gives typed access to the loading lesson layout, a FlexboxLayout root with two text views and an
 * image view. inflate builds the layout and hands its root to bind, which resolves each child by
 * ID and throws naming the first one it cannot find.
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

public final class FragmentLoadingLessonBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final TextView lessonOrder;

  @NonNull
  public final TextView lessonTitle;

  @NonNull
  public final ImageView starAnim;

  /**
   * Reached only from bind once all three lookups have returned non-null views.
   */
  private FragmentLoadingLessonBinding(@NonNull FlexboxLayout rootView,
      @NonNull TextView lessonOrder, @NonNull TextView lessonTitle, @NonNull ImageView starAnim) {
    this.rootView = rootView;
    this.lessonOrder = lessonOrder;
    this.lessonTitle = lessonTitle;
    this.starAnim = starAnim;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters; attaching is left to
    // the check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_loading_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingLessonBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.lesson_order;
      TextView lessonOrder = ViewBindings.findChildViewById(rootView, id);
      if (lessonOrder == null) {
        break missingId;
      }

      id = R.id.lesson_title;
      TextView lessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonTitle == null) {
        break missingId;
      }

      id = R.id.star_anim;
      ImageView starAnim = ViewBindings.findChildViewById(rootView, id);
      if (starAnim == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FlexboxLayout; any other root type throws
      // ClassCastException here.
      return new FragmentLoadingLessonBinding((FlexboxLayout) rootView, lessonOrder, lessonTitle,
          starAnim);
    }
    // Example: if lesson_order and lesson_title are found but star_anim is not, id is still
    // star_anim's ID and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
