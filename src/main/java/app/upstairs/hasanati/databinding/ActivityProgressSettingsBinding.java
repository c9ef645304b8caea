/*
 * Binds the views of the activity_progress_settings layout to typed final fields. The inflate
 * methods inflate the layout and hand the root to bind, and bind can also be called directly on a
 * root inflated elsewhere. bind looks up each required child by id in a fixed order, and it either
 * returns a fully populated binding or throws naming the first id it could not find. The root,
 * which must be a FrameLayout, is reachable only through getRoot; no public field points at it.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Every public field is final and set once in the constructor, so a binding never changes which
 * views it refers to.
 */
public final class ActivityProgressSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlexboxLayout adabProgress;

  @NonNull
  public final FlexboxLayout akidahProgress;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout ethicsProgress;

  @NonNull
  public final FlexboxLayout fiqahProgress;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final FrameLayout fragmentLayer;

  @NonNull
  public final ImageView loadIv;

  @NonNull
  public final ProgressBar loadingMapBar;

  @NonNull
  public final FrameLayout proceedLoader;

  @NonNull
  public final FlexboxLayout statsLayout;

  @NonNull
  public final FlexboxLayout tarajemProgress;

  @NonNull
  public final TextView title;

  /**
   * Private, so callers cannot build a binding with views that bind has not verified.
   */
  private ActivityProgressSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull FlexboxLayout adabProgress, @NonNull FlexboxLayout akidahProgress,
      @NonNull ImageView backward, @NonNull FlexboxLayout ethicsProgress,
      @NonNull FlexboxLayout fiqahProgress, @NonNull FlexboxLayout firstLayer,
      @NonNull FrameLayout fragmentLayer, @NonNull ImageView loadIv,
      @NonNull ProgressBar loadingMapBar, @NonNull FrameLayout proceedLoader,
      @NonNull FlexboxLayout statsLayout, @NonNull FlexboxLayout tarajemProgress,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.adabProgress = adabProgress;
    this.akidahProgress = akidahProgress;
    this.backward = backward;
    this.ethicsProgress = ethicsProgress;
    this.fiqahProgress = fiqahProgress;
    this.firstLayer = firstLayer;
    this.fragmentLayer = fragmentLayer;
    this.loadIv = loadIv;
    this.loadingMapBar = loadingMapBar;
    this.proceedLoader = proceedLoader;
    this.statsLayout = statsLayout;
    this.tarajemProgress = tarajemProgress;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgressSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against a container
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgressSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; this keeps the returned view equal to the layout root,
    // and the optional attach is done separately below.
    View root = inflater.inflate(R.layout.activity_progress_settings, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgressSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a null lookup result, break skips the constructor call and lands on the throw below, with
    // id left at the value of the failed lookup.
    missingId: {
      id = R.id.adab_progress;
      FlexboxLayout adabProgress = ViewBindings.findChildViewById(rootView, id);
      if (adabProgress == null) {
        break missingId;
      }

      id = R.id.akidah_progress;
      FlexboxLayout akidahProgress = ViewBindings.findChildViewById(rootView, id);
      if (akidahProgress == null) {
        break missingId;
      }

      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.ethics_progress;
      FlexboxLayout ethicsProgress = ViewBindings.findChildViewById(rootView, id);
      if (ethicsProgress == null) {
        break missingId;
      }

      id = R.id.fiqah_progress;
      FlexboxLayout fiqahProgress = ViewBindings.findChildViewById(rootView, id);
      if (fiqahProgress == null) {
        break missingId;
      }

      id = R.id.firstLayer;
      FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.fragmentLayer;
      FrameLayout fragmentLayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayer == null) {
        break missingId;
      }

      id = R.id.load_iv;
      ImageView loadIv = ViewBindings.findChildViewById(rootView, id);
      if (loadIv == null) {
        break missingId;
      }

      id = R.id.loading_map_bar;
      ProgressBar loadingMapBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingMapBar == null) {
        break missingId;
      }

      id = R.id.proceedLoader;
      FrameLayout proceedLoader = ViewBindings.findChildViewById(rootView, id);
      if (proceedLoader == null) {
        break missingId;
      }

      id = R.id.stats_layout;
      FlexboxLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = R.id.tarajem_progress;
      FlexboxLayout tarajemProgress = ViewBindings.findChildViewById(rootView, id);
      if (tarajemProgress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if the inflated root is not a FrameLayout;
      // the check happens only after all twelve child lookups have succeeded.
      return new ActivityProgressSettingsBinding((FrameLayout) rootView, adabProgress, akidahProgress,
          backward, ethicsProgress, fiqahProgress, firstLayer, fragmentLayer, loadIv,
          loadingMapBar, proceedLoader, statsLayout, tarajemProgress, title);
    }
    // Resolves the numeric id to its resource name so the message names the view, for example an
    // id/title entry when the title view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The whole binding fails on one missing view; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
