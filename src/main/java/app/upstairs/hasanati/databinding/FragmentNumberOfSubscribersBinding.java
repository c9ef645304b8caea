/*
 * Gives typed access to the number of subscribers layout, a FrameLayout root holding a
 * RecyclerView, a ViewPager2 with a TabLayout, two image views, a frame layout and a text view.
 * inflate builds the layout and passes its root to bind, which looks up seven children by ID in
 * order, throws naming the first one missing, and exposes the root a second time as mainLayout.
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
import androidx.viewpager2.widget.ViewPager2;

import app.upstairs.hasanati.R;

import com.google.android.material.tabs.TabLayout;

public final class FragmentNumberOfSubscribersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView availablePlansRv;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final ImageView mainBg;

  /**
   * Same view as rootView rather than a child found by ID.
   */
  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final FrameLayout plansLayout;

  @NonNull
  public final ViewPager2 sliderViewPager;

  @NonNull
  public final TextView startNowTv;

  @NonNull
  public final TabLayout tabIndicator;

  /**
   * Called only from bind after all seven lookups succeed, with rootView and mainLayout as the
   * same object.
   */
  private FragmentNumberOfSubscribersBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView availablePlansRv, @NonNull ImageView backward,
      @NonNull ImageView mainBg, @NonNull FrameLayout mainLayout,
      @NonNull FrameLayout plansLayout, @NonNull ViewPager2 sliderViewPager,
      @NonNull TextView startNowTv, @NonNull TabLayout tabIndicator) {
    this.rootView = rootView;
    this.availablePlansRv = availablePlansRv;
    this.backward = backward;
    this.mainBg = mainBg;
    this.mainLayout = mainLayout;
    this.plansLayout = plansLayout;
    this.sliderViewPager = sliderViewPager;
    this.startNowTv = startNowTv;
    this.tabIndicator = tabIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNumberOfSubscribersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNumberOfSubscribersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters suited to parent without
    // attaching it; attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_number_of_subscribers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNumberOfSubscribersBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.available_plans_rv;
      RecyclerView availablePlansRv = ViewBindings.findChildViewById(rootView, id);
      if (availablePlansRv == null) {
        break missingId;
      }

      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.main_bg;
      ImageView mainBg = ViewBindings.findChildViewById(rootView, id);
      if (mainBg == null) {
        break missingId;
      }

      // The root is used directly, so no null check applies; the cast runs after main_bg is found
      // and throws ClassCastException for a root that is not a FrameLayout.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.plans_layout;
      FrameLayout plansLayout = ViewBindings.findChildViewById(rootView, id);
      if (plansLayout == null) {
        break missingId;
      }

      id = R.id.slider_view_pager;
      ViewPager2 sliderViewPager = ViewBindings.findChildViewById(rootView, id);
      if (sliderViewPager == null) {
        break missingId;
      }

      // Lookups stop at the first missing view, so tab_indicator is never searched if startNowTv
      // fails.
      id = R.id.startNowTv;
      TextView startNowTv = ViewBindings.findChildViewById(rootView, id);
      if (startNowTv == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      TabLayout tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      // Both the first argument and mainLayout carry the root, so getRoot() and mainLayout return
      // the same view.
      return new FragmentNumberOfSubscribersBinding((FrameLayout) rootView, availablePlansRv,
          backward, mainBg, mainLayout, plansLayout, sliderViewPager, startNowTv, tabIndicator);
    }
    // Example: if only tab_indicator is missing, id still holds its ID after six successful
    // lookups, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
