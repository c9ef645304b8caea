/*
 * Wraps the fragment_course_description layout: a FrameLayout root with six required children
 * found by id, including a FlexboxLayout, a nested FrameLayout and two image views. Both inflate
 * overloads inflate the tree without attaching it, optionally add it to the parent, and then call
 * bind. bind either returns a fully populated, immutable binding or throws, naming the first
 * missing id.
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

public final class FragmentCourseDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout confirmPasswordLayout;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final FrameLayout forgotLoader;

  @NonNull
  public final ImageView forgotPassLoadIv;

  /**
   * Only bind constructs this, after all six lookups have returned non-null views of the declared
   * types.
   */
  private FragmentCourseDescriptionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backward, @NonNull FlexboxLayout confirmPasswordLayout,
      @NonNull TextView courseName, @NonNull TextView descriptionTv,
      @NonNull FrameLayout forgotLoader, @NonNull ImageView forgotPassLoadIv) {
    this.rootView = rootView;
    this.backward = backward;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.courseName = courseName;
    this.descriptionTv = descriptionTv;
    this.forgotLoader = forgotLoader;
    this.forgotPassLoadIv = forgotPassLoadIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root, which is what bind needs,
    // even when a parent is supplied.
    View root = inflater.inflate(R.layout.fragment_course_description, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null, because this call dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every lookup sets id first, so a break leaves id at the view that could not be found.
    missingId: {
      // Order matters for error reporting. With backward and forgot_pass_load_iv both missing, the
      // exception names backward.
      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      // This id is camel case, unlike most ids here, and has to match the layout exactly.
      id = R.id.confirmPasswordLayout;
      FlexboxLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.course_name;
      TextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.description_tv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.forgotLoader;
      FrameLayout forgotLoader = ViewBindings.findChildViewById(rootView, id);
      if (forgotLoader == null) {
        break missingId;
      }

      id = R.id.forgot_pass_load_iv;
      ImageView forgotPassLoadIv = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassLoadIv == null) {
        break missingId;
      }

      // Casting to FrameLayout requires the layout's root element to be a FrameLayout; otherwise a
      // ClassCastException occurs here.
      return new FragmentCourseDescriptionBinding((FrameLayout) rootView, backward,
          confirmPasswordLayout, courseName, descriptionTv, forgotLoader, forgotPassLoadIv);
    }
    // The resource name is used only to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
