/*
 * Wraps the option screen's inflated layout and exposes its six image buttons and its root flexbox
 * as typed final fields. Callers get an instance in one of two ways: inflate builds the layout and
 * passes it to bind, or bind is called on a view that is already inflated. bind resolves every
 * child before it calls the constructor. A finished instance therefore never holds a null view; if
 * a child is absent, bind fails instead, naming the first missing id.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentOptionBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ImageView detailsBtn;

  @NonNull
  public final ImageView gamesBtn;

  @NonNull
  public final ImageView globeBtn;

  @NonNull
  public final ImageView lockBtn;

  /**
   * Holds the same object as rootView, because bind fills both from the single root view.
   */
  @NonNull
  public final FlexboxLayout optionsMainLayout;

  @NonNull
  public final ImageView reviseBtn;

  @NonNull
  public final ImageView starBtn;

  private FragmentOptionBinding(@NonNull FlexboxLayout rootView, @NonNull ImageView detailsBtn,
      @NonNull ImageView gamesBtn, @NonNull ImageView globeBtn, @NonNull ImageView lockBtn,
      @NonNull FlexboxLayout optionsMainLayout, @NonNull ImageView reviseBtn,
      @NonNull ImageView starBtn) {
    this.rootView = rootView;
    this.detailsBtn = detailsBtn;
    this.gamesBtn = gamesBtn;
    this.globeBtn = globeBtn;
    this.lockBtn = lockBtn;
    this.optionsMainLayout = optionsMainLayout;
    this.reviseBtn = reviseBtn;
    this.starBtn = starBtn;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters are not resolved against any container
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent set to false, so a given parent only
    // supplies layout parameters. Attaching is done separately under the flag, which means parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores id before its lookup, so when a lookup returns null and breaks out, id
    // still names the missing view. Because the lookups run in this order, if both details_btn and
    // star_btn are absent, details_btn is the one reported.
    missingId: {
      id = R.id.details_btn;
      ImageView detailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailsBtn == null) {
        break missingId;
      }

      id = R.id.games_btn;
      ImageView gamesBtn = ViewBindings.findChildViewById(rootView, id);
      if (gamesBtn == null) {
        break missingId;
      }

      id = R.id.globe_btn;
      ImageView globeBtn = ViewBindings.findChildViewById(rootView, id);
      if (globeBtn == null) {
        break missingId;
      }

      id = R.id.lock_btn;
      ImageView lockBtn = ViewBindings.findChildViewById(rootView, id);
      if (lockBtn == null) {
        break missingId;
      }

      // The root itself serves as this layout, so it is taken by a cast rather than by a lookup. A
      // root of any other type throws ClassCastException here.
      FlexboxLayout optionsMainLayout = (FlexboxLayout) rootView;

      id = R.id.revise_btn;
      ImageView reviseBtn = ViewBindings.findChildViewById(rootView, id);
      if (reviseBtn == null) {
        break missingId;
      }

      id = R.id.star_btn;
      ImageView starBtn = ViewBindings.findChildViewById(rootView, id);
      if (starBtn == null) {
        break missingId;
      }

      return new FragmentOptionBinding((FlexboxLayout) rootView, detailsBtn, gamesBtn, globeBtn,
          lockBtn, optionsMainLayout, reviseBtn, starBtn);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
