/*
 * Connects the progress_list_item layout to typed fields. Inflate builds the tree and hands its
 * FrameLayout root to bind. Bind finds the lesson_title text and the list_item FlexboxLayout
 * inside it. Unlike the other item layouts, the FlexboxLayout here is a child found by ID, not the
 * root.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class ProgressListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView lessonTitle;

  /**
   * Is a FlexboxLayout nested under the FrameLayout root, found by ID. It is a separate view from
   * rootView.
   */
  @NonNull
  public final FlexboxLayout listItem;

  private ProgressListItemBinding(@NonNull FrameLayout rootView, @NonNull TextView lessonTitle,
      @NonNull FlexboxLayout listItem) {
    this.rootView = rootView;
    this.lessonTitle = lessonTitle;
    this.listItem = listItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, leaving addView to attach; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.progress_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order decides the reported ID: lesson_title is checked before list_item, so a layout
    // missing both reports lesson_title.
    missingId: {
      id = R.id.lesson_title;
      TextView lessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonTitle == null) {
        break missingId;
      }

      id = R.id.list_item;
      FlexboxLayout listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      // Casts the root to FrameLayout here, after both lookups, so a wrong root type surfaces as a
      // ClassCastException.
      return new ProgressListItemBinding((FrameLayout) rootView, lessonTitle, listItem);
    }
    // Turns the ID of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
