/*
 * Binds the fragment_description layout to typed view references. inflate turns the layout
 * resource into a view tree and passes its root to bind. bind looks up three required child views
 * by ID and wraps them, together with the FrameLayout root, in one holder whose fields are final.
 * Callers either inflate fresh or call bind on a view tree inflated elsewhere. In both cases a
 * missing child stops construction with an exception naming its ID, so every field is non-null
 * once an instance exists.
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

public final class FragmentDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout confirmPasswordLayout;

  @NonNull
  public final TextView descriptionTv;

  private FragmentDescriptionBinding(@NonNull FrameLayout rootView, @NonNull ImageView backward,
      @NonNull FlexboxLayout confirmPasswordLayout, @NonNull TextView descriptionTv) {
    this.rootView = rootView;
    this.backward = backward;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.descriptionTv = descriptionTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container and leaves it detached; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are computed against it. attachToRoot stays
    // false so that attaching happens below only when asked; with attachToParent true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDescriptionBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a lookup fails and the labeled block is left,
    // id still holds the ID of the first missing view, and the message reports that ID.
    int id;
    missingId: {
      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLayout;
      FlexboxLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.description_tv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type raises
      // ClassCastException here rather than a missing-view error.
      return new FragmentDescriptionBinding((FrameLayout) rootView, backward,
          confirmPasswordLayout, descriptionTv);
    }
    // getResourceName gives the full package:type/entry name, which makes the failing layout entry
    // easy to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
