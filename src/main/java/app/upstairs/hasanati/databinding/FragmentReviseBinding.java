/*
 * Gives final, typed access to the fragment_revise view tree: a FrameLayout root and seven
 * children, one of them a RecyclerView. Build an instance with inflate, which creates the tree
 * from the layout, or with bind on an existing tree; both end in bind. bind fetches the children
 * one at a time in a fixed order and throws as soon as one is absent, so a half-filled binding
 * never exists.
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

public final class FragmentReviseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final RecyclerView lessonsRv;

  @NonNull
  public final FlexboxLayout noActivitiesLayout;

  @NonNull
  public final TextView noActivitiesTv;

  @NonNull
  public final TextView title;

  /**
   * Private, so an instance can only come from bind, which passes the views in declaration order
   * once all seven are known to be present.
   */
  private FragmentReviseBinding(@NonNull FrameLayout rootView, @NonNull ImageView backward,
      @NonNull FlexboxLayout firstLayer, @NonNull ImageView homeBtn,
      @NonNull RecyclerView lessonsRv, @NonNull FlexboxLayout noActivitiesLayout,
      @NonNull TextView noActivitiesTv, @NonNull TextView title) {
    this.rootView = rootView;
    this.backward = backward;
    this.firstLayer = firstLayer;
    this.homeBtn = homeBtn;
    this.lessonsRv = lessonsRv;
    this.noActivitiesLayout = noActivitiesLayout;
    this.noActivitiesTv = noActivitiesTv;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached, so the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root here. The flag is handled by the addView call instead,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_revise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviseBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it still names the view that failed, and the
    // lookups after that one are skipped.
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

      id = R.id.home_btn;
      ImageView homeBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.lessons_rv;
      RecyclerView lessonsRv = ViewBindings.findChildViewById(rootView, id);
      if (lessonsRv == null) {
        break missingId;
      }

      id = R.id.no_activities_layout;
      FlexboxLayout noActivitiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (noActivitiesLayout == null) {
        break missingId;
      }

      id = R.id.no_activities_tv;
      TextView noActivitiesTv = ViewBindings.findChildViewById(rootView, id);
      if (noActivitiesTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type fails this cast with a ClassCastException,
      // even though all seven children were found.
      return new FragmentReviseBinding((FrameLayout) rootView, backward, firstLayer, homeBtn,
          lessonsRv, noActivitiesLayout, noActivitiesTv, title);
    }
    // If lessons_rv were absent, the four lookups before it would succeed, id would equal
    // R.id.lessons_rv, and the NullPointerException message would carry that ID's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
