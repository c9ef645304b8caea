/*
 * Inflates the fragment_bundle_plan_description layout, or wraps a view that is already inflated,
 * and exposes its root FrameLayout along with five child views as final typed fields. Both inflate
 * overloads lead into bind, which looks up each child by id and hands the complete set to the
 * private constructor. Every instance therefore holds non-null references. A layout that lacks any
 * of these ids makes bind throw instead of returning a partly filled binding.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

public final class FragmentBundlePlanDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final TextView bundleDescription;

  @NonNull
  public final ImageView bundleIv;

  @NonNull
  public final TextView bundleTitle;

  @NonNull
  public final Button subscribeBtn;

  private FragmentBundlePlanDescriptionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backward, @NonNull TextView bundleDescription, @NonNull ImageView bundleIv,
      @NonNull TextView bundleTitle, @NonNull Button subscribeBtn) {
    this.rootView = rootView;
    this.backward = backward;
    this.bundleDescription = bundleDescription;
    this.bundleIv = bundleIv;
    this.bundleTitle = bundleTitle;
    this.subscribeBtn = subscribeBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBundlePlanDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and stays detached, so the caller must
    // place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBundlePlanDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attaching is
    // always left false and is done by hand below, so inflate returns the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_bundle_plan_description, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBundlePlanDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Ids are checked in field order, so when several are absent the error names the earliest
      // one. For example, backward is reported before subscribe_btn.
      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.bundle_description;
      TextView bundleDescription = ViewBindings.findChildViewById(rootView, id);
      if (bundleDescription == null) {
        break missingId;
      }

      id = R.id.bundle_iv;
      ImageView bundleIv = ViewBindings.findChildViewById(rootView, id);
      if (bundleIv == null) {
        break missingId;
      }

      id = R.id.bundle_title;
      TextView bundleTitle = ViewBindings.findChildViewById(rootView, id);
      if (bundleTitle == null) {
        break missingId;
      }

      id = R.id.subscribe_btn;
      Button subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new FragmentBundlePlanDescriptionBinding((FrameLayout) rootView, backward,
          bundleDescription, bundleIv, bundleTitle, subscribeBtn);
    }
    // Converts the numeric id into its resource name so the exception message names the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
