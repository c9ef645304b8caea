/*
 * Gives typed references to the views of the activity_language layout, whose root is a
 * FlexboxLayout and not a FrameLayout. The inflate methods build the layout and pass its root to
 * bind, which also works on a tree inflated elsewhere. bind finds four child views by id, takes
 * the root itself as mainLayout, and builds the object only when all four exist, throwing at the
 * first missing one otherwise.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final Button arabicBtn;

  @NonNull
  public final ImageView arrowNext;

  /**
   * Typed FrameLayout, so the view with id btn_next must be a FrameLayout or subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final FrameLayout btnNext;

  @NonNull
  public final Button englishBtn;

  /**
   * Same object as the root: bind casts rootView instead of looking up a child.
   */
  @NonNull
  public final FlexboxLayout mainLayout;

  private ActivityLanguageBinding(@NonNull FlexboxLayout rootView, @NonNull Button arabicBtn,
      @NonNull ImageView arrowNext, @NonNull FrameLayout btnNext, @NonNull Button englishBtn,
      @NonNull FlexboxLayout mainLayout) {
    this.rootView = rootView;
    this.arabicBtn = arabicBtn;
    this.arrowNext = arrowNext;
    this.btnNext = btnNext;
    this.englishBtn = englishBtn;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is the layout's root, not parent; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups stop at the first null; if arrow_next and english_btn are both absent, only
    // arrow_next is reported.
    missingId: {
      id = R.id.arabic_btn;
      Button arabicBtn = ViewBindings.findChildViewById(rootView, id);
      if (arabicBtn == null) {
        break missingId;
      }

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

      id = R.id.english_btn;
      Button englishBtn = ViewBindings.findChildViewById(rootView, id);
      if (englishBtn == null) {
        break missingId;
      }

      FlexboxLayout mainLayout = (FlexboxLayout) rootView;

      return new ActivityLanguageBinding((FlexboxLayout) rootView, arabicBtn, arrowNext, btnNext,
          englishBtn, mainLayout);
    }
    // Converts the failed id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
