/*
 * Binds the views of the revise_list_item layout to typed fields, so callers reach the lesson
 * image, the two titles and the FlexboxLayout list without doing their own lookups. Either inflate
 * overload turns the layout into a view tree and hands it to bind. bind finds each child by ID and
 * builds the instance through the private constructor. bind can also wrap a tree that was inflated
 * elsewhere.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class ReviseListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView lessonImage;

  @NonNull
  public final TextView lessonTitle;

  @NonNull
  public final TextView locationTitle;

  @NonNull
  public final FlexboxLayout reviseList;

  private ReviseListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView lessonImage,
      @NonNull TextView lessonTitle, @NonNull TextView locationTitle,
      @NonNull FlexboxLayout reviseList) {
    this.rootView = rootView;
    this.lessonImage = lessonImage;
    this.lessonTitle = lessonTitle;
    this.locationTitle = locationTitle;
    this.reviseList = reviseList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so the layout's own root comes back rather than the
    // parent. Attaching is then done by hand, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.revise_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviseListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // holding the first required ID that was not found. When several views are absent, the lookup
    // order decides which name is reported.
    missingId: {
      id = R.id.lesson_image;
      ImageView lessonImage = ViewBindings.findChildViewById(rootView, id);
      if (lessonImage == null) {
        break missingId;
      }

      id = R.id.lesson_title;
      TextView lessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonTitle == null) {
        break missingId;
      }

      id = R.id.location_title;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.revise_list;
      FlexboxLayout reviseList = ViewBindings.findChildViewById(rootView, id);
      if (reviseList == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException even when all four children exist.
      return new ReviseListItemBinding((FrameLayout) rootView, lessonImage, lessonTitle,
          locationTitle, reviseList);
    }
    // Turns the numeric ID into its resource name, such as app.upstairs.hasanati:id/lesson_title,
    // so the exception names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
