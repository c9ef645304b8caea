/*
 * Binds the fragment_earth_animation layout. inflate produces the view tree, and bind resolves
 * four required children by ID, failing at the first one not found. fragmentLayer needs no lookup:
 * it is the same FrameLayout object as the root, so it and getRoot() return one view and a change
 * made through either one shows in both. The finished holder exposes two ImageViews, a TextView
 * and two FrameLayout references besides the root.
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

public final class FragmentEarthAnimationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView blueCircle;

  @NonNull
  public final ImageView earthIv;

  @NonNull
  public final FrameLayout fragmentLayer;

  @NonNull
  public final FrameLayout frameTrans;

  @NonNull
  public final TextView number;

  private FragmentEarthAnimationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView blueCircle, @NonNull ImageView earthIv,
      @NonNull FrameLayout fragmentLayer, @NonNull FrameLayout frameTrans,
      @NonNull TextView number) {
    this.rootView = rootView;
    this.blueCircle = blueCircle;
    this.earthIv = earthIv;
    this.fragmentLayer = fragmentLayer;
    this.frameTrans = frameTrans;
    this.number = number;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEarthAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarthAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is sized from parent's layout params but attached only when attachToParent is true,
    // which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_earth_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEarthAnimationBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID in id, so a failed lookup leaves the missing view's ID there
    // for the message below.
    int id;
    missingId: {
      id = R.id.blueCircle;
      ImageView blueCircle = ViewBindings.findChildViewById(rootView, id);
      if (blueCircle == null) {
        break missingId;
      }

      id = R.id.earth_iv;
      ImageView earthIv = ViewBindings.findChildViewById(rootView, id);
      if (earthIv == null) {
        break missingId;
      }

      // The root view itself is the fragment layer.
      FrameLayout fragmentLayer = (FrameLayout) rootView;

      // Because fragmentLayer is taken from the root without a lookup, it can never be the cause
      // of a missing-view error; only blueCircle, earth_iv, frameTrans and number can be.
      id = R.id.frameTrans;
      FrameLayout frameTrans = ViewBindings.findChildViewById(rootView, id);
      if (frameTrans == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // The root is cast twice, once above for fragmentLayer and once here for the holder's own
      // root, so both fields refer to one object; a non-FrameLayout root fails at the first cast.
      return new FragmentEarthAnimationBinding((FrameLayout) rootView, blueCircle, earthIv,
          fragmentLayer, frameTrans, number);
    }
    // For example, if the layout lacks frameTrans, the checks for blueCircle and earth_iv pass and
    // id then holds R.id.frameTrans, which getResourceName turns into its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
