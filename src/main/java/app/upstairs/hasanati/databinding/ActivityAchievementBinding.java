/*
 * Binds the achievement screen layout, rooted at a FlexboxLayout, to a holder with typed fields.
 * These cover its back icon, ViewPager, SeekBar, star icon, the star-count and title texts, and
 * two container layouts. inflate builds the tree and passes it to bind, which looks up each view
 * by id in order and throws a NullPointerException naming the first id it cannot find.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class ActivityAchievementBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final FrameLayout frameTrans;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView star;

  @NonNull
  public final TextView starsText;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind after all eight child views have been found.
   */
  private ActivityAchievementBinding(@NonNull final FlexboxLayout rootView,
      @NonNull final ImageView back, @NonNull final FlexboxLayout firstLayer,
      @NonNull final FrameLayout frameTrans, @NonNull final ViewPager pager,
      @NonNull final SeekBar seekBar, @NonNull final ImageView star,
      @NonNull final TextView starsText, @NonNull final TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.firstLayer = firstLayer;
    this.frameTrans = frameTrans;
    this.pager = pager;
    this.seekBar = seekBar;
    this.star = star;
    this.starsText = starsText;
    this.title = title;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate with a null parent and no attaching; the root's layout_* attributes then have
   * no parent to produce params from.
   */
  @NonNull
  public static ActivityAchievementBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAchievementBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is always false here, so root stays the inflated layout; when attachToParent is true,
    // parent must be non-null because the view is added to it just below.
    final View root = inflater.inflate(R.layout.activity_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAchievementBinding bind(@NonNull final View rootView) {
    int id;
    // Each failed lookup breaks to the code after this block, and id keeps the value last
    // assigned, which is the missing view's id.
    missingId: {
      id = R.id.back;
      final ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.firstLayer;
      final FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.frameTrans;
      final FrameLayout frameTrans = ViewBindings.findChildViewById(rootView, id);
      if (frameTrans == null) {
        break missingId;
      }

      // findChildViewById searches below rootView, not rootView itself, so each of these ids must
      // belong to a descendant.
      id = R.id.pager;
      final ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.seekBar;
      final SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.star;
      final ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.starsText;
      final TextView starsText = ViewBindings.findChildViewById(rootView, id);
      if (starsText == null) {
        break missingId;
      }

      id = R.id.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to FlexboxLayout throws ClassCastException if bind receives a view of
      // another type.
      return new ActivityAchievementBinding((FlexboxLayout) rootView, back, firstLayer, frameTrans,
          pager, seekBar, star, starsText, title);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
