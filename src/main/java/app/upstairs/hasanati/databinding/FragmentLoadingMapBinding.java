/*
 * Gives typed access to the loading map layout, a FlexboxLayout root holding a progress bar, a
 * text view and an image view. bind resolves the three children by ID in order and throws on the
 * first missing one; inflate builds the layout and delegates to bind.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentLoadingMapBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ProgressBar loadingMapBar;

  @NonNull
  public final TextView percText;

  @NonNull
  public final ImageView yakoutRunning;

  /**
   * Called only from bind, after each lookup has produced a non-null view.
   */
  private FragmentLoadingMapBinding(@NonNull FlexboxLayout rootView,
      @NonNull ProgressBar loadingMapBar, @NonNull TextView percText,
      @NonNull ImageView yakoutRunning) {
    this.rootView = rootView;
    this.loadingMapBar = loadingMapBar;
    this.percText = percText;
    this.yakoutRunning = yakoutRunning;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false while still passing parent gives the root layout
    // parameters suited to parent; the attach follows only on request, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_loading_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingMapBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.loading_map_bar;
      // Lookups run in a fixed order, so when several children are missing the error reports
      // loading_map_bar before percText or yakout_running.
      ProgressBar loadingMapBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingMapBar == null) {
        break missingId;
      }

      id = R.id.percText;
      TextView percText = ViewBindings.findChildViewById(rootView, id);
      if (percText == null) {
        break missingId;
      }

      id = R.id.yakout_running;
      ImageView yakoutRunning = ViewBindings.findChildViewById(rootView, id);
      if (yakoutRunning == null) {
        break missingId;
      }

      return new FragmentLoadingMapBinding((FlexboxLayout) rootView, loadingMapBar, percText,
          yakoutRunning);
    }
    // id holds the ID from the last assignment before the break, which is the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
