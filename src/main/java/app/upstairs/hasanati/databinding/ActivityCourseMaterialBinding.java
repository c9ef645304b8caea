/*
 * Binds the course-material layout to typed fields: a materials list, a no-books placeholder, a
 * loader frame with its image, a fragment host frame, a title and a back image. inflate builds the
 * tree from activity_course_material and hands the root to bind. bind looks up eight ids in a
 * fixed order and, only if all are found, stores them with the root in a final holder. The first
 * id not found stops bind with a NullPointerException naming it, so the layout must keep all eight
 * ids and a FrameLayout root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Instances are immutable; to refer to views of another tree, call bind again on that tree's root.
 */
public final class ActivityCourseMaterialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final FrameLayout forgotLoader;

  @NonNull
  public final ImageView forgotPassLoadIv;

  @NonNull
  public final FrameLayout fragmentLayer;

  @NonNull
  public final RecyclerView materialsRv;

  @NonNull
  public final FlexboxLayout noBooksLayout;

  @NonNull
  public final TextView title;

  private ActivityCourseMaterialBinding(@NonNull FrameLayout rootView, @NonNull ImageView backward,
      @NonNull FlexboxLayout firstLayer, @NonNull FrameLayout forgotLoader,
      @NonNull ImageView forgotPassLoadIv, @NonNull FrameLayout fragmentLayer,
      @NonNull RecyclerView materialsRv, @NonNull FlexboxLayout noBooksLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backward = backward;
    this.firstLayer = firstLayer;
    this.forgotLoader = forgotLoader;
    this.forgotPassLoadIv = forgotPassLoadIv;
    this.fragmentLayer = fragmentLayer;
    this.materialsRv = materialsRv;
    this.noBooksLayout = noBooksLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching by hand lets bind run on the inflated root
    // itself. With true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_course_material, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseMaterialBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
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

      // Lookups run in this order, so when several ids are absent only the earliest is named. For
      // example, forgotLoader is reported before forgot_pass_load_iv.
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

      id = R.id.fragmentLayer;
      FrameLayout fragmentLayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayer == null) {
        break missingId;
      }

      id = R.id.materials_rv;
      RecyclerView materialsRv = ViewBindings.findChildViewById(rootView, id);
      if (materialsRv == null) {
        break missingId;
      }

      id = R.id.no_books_layout;
      FlexboxLayout noBooksLayout = ViewBindings.findChildViewById(rootView, id);
      if (noBooksLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; otherwise ClassCastException is thrown after all
      // lookups succeed.
      return new ActivityCourseMaterialBinding((FrameLayout) rootView, backward, firstLayer,
          forgotLoader, forgotPassLoadIv, fragmentLayer, materialsRv, noBooksLayout, title);
    }
    // getResourceName gives the full package:type/entry name. For a failed lookup, id is the last
    // value assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
