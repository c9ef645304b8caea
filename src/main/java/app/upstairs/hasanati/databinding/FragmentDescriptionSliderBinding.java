/*
 * Binds the fragment_description_slider layout: inflate builds the view tree and hands its root to
 * bind. bind resolves five required children (two ImageViews, two FlexboxLayouts and a TextView)
 * and stores them with the FrameLayout root. Lookups run in a fixed order and stop at the first
 * miss. The exception then names that one ID and does not check the rest, so fixing one missing
 * view can reveal the next. After construction, callers read the final public fields directly, and
 * getRoot supplies the view to place in a container.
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

public final class FragmentDescriptionSliderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FlexboxLayout bottomLayer;

  @NonNull
  public final FlexboxLayout descriptionLayer;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final ImageView yakoutImg;

  /**
   * Views are assigned by position: backBtn and yakoutImg are both ImageViews, and bottomLayer and
   * descriptionLayer are both FlexboxLayouts, so swapping either pair in a call would compile but
   * bind the wrong views.
   */
  private FragmentDescriptionSliderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backBtn, @NonNull FlexboxLayout bottomLayer,
      @NonNull FlexboxLayout descriptionLayer, @NonNull TextView descriptionTv,
      @NonNull ImageView yakoutImg) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bottomLayer = bottomLayer;
    this.descriptionLayer = descriptionLayer;
    this.descriptionTv = descriptionTv;
    this.yakoutImg = yakoutImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDescriptionSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDescriptionSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false sizes the root from the parent's layout
    // params without adding it; the addView below does the adding, and it requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_description_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDescriptionSliderBinding bind(@NonNull View rootView) {
    // id always holds the most recently requested ID; after a break it names the view that was not
    // found.
    int id;
    missingId: {
      // The ImageView type is enforced only by the assignment, so if back_btn resolves to a
      // different widget class in this layout, a ClassCastException is raised instead of the
      // missing-view message.
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottomLayer;
      FlexboxLayout bottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayer == null) {
        break missingId;
      }

      id = R.id.description_layer;
      FlexboxLayout descriptionLayer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayer == null) {
        break missingId;
      }

      id = R.id.description_tv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.yakout_img;
      ImageView yakoutImg = ViewBindings.findChildViewById(rootView, id);
      if (yakoutImg == null) {
        break missingId;
      }

      // The lookups above succeed only if every child exists, so the constructor always receives
      // five non-null views here.
      return new FragmentDescriptionSliderBinding((FrameLayout) rootView, backBtn, bottomLayer,
          descriptionLayer, descriptionTv, yakoutImg);
    }
    // This path is reached only by a break, with id set to the failed lookup; for example, a
    // layout lacking description_tv reports that ID after the first three lookups have passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
