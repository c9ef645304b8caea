/*
 * Turns the activity_levels layout into one holder of typed view references. The inflate methods
 * build the view tree from that layout and pass its root to bind. bind finds each required child
 * by id and stores them all in final fields through the private constructor. The root must be a
 * FrameLayout because bind casts it, and mainLayout ends up as that same root object. Lookups run
 * in a fixed order and stop at the first missing view, which makes bind throw a
 * NullPointerException naming that id instead of returning a partly filled holder.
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
import androidx.viewpager2.widget.ViewPager2;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class ActivityLevelsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final TextView clientCodeTv;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final FrameLayout fragmentLayer;

  @NonNull
  public final FrameLayout frameTrans;

  @NonNull
  public final ImageView levelBack;

  @NonNull
  public final ImageView levelNext;

  @NonNull
  public final ImageView loadIv;

  @NonNull
  public final TextView logoutBtn;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final ViewPager2 pager2;

  @NonNull
  public final FrameLayout proceedLoader;

  @NonNull
  public final ImageView star;

  @NonNull
  public final TextView starsText;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout warningLayout;

  private ActivityLevelsBinding(@NonNull FrameLayout rootView, @NonNull ImageView backward,
      @NonNull TextView clientCodeTv, @NonNull FlexboxLayout firstLayer,
      @NonNull FrameLayout fragmentLayer, @NonNull FrameLayout frameTrans,
      @NonNull ImageView levelBack, @NonNull ImageView levelNext, @NonNull ImageView loadIv,
      @NonNull TextView logoutBtn, @NonNull FrameLayout mainLayout, @NonNull ViewPager2 pager2,
      @NonNull FrameLayout proceedLoader, @NonNull ImageView star, @NonNull TextView starsText,
      @NonNull TextView title, @NonNull FrameLayout warningLayout) {
    this.rootView = rootView;
    this.backward = backward;
    this.clientCodeTv = clientCodeTv;
    this.firstLayer = firstLayer;
    this.fragmentLayer = fragmentLayer;
    this.frameTrans = frameTrans;
    this.levelBack = levelBack;
    this.levelNext = levelNext;
    this.loadIv = loadIv;
    this.logoutBtn = logoutBtn;
    this.mainLayout = mainLayout;
    this.pager2 = pager2;
    this.proceedLoader = proceedLoader;
    this.star = star;
    this.starsText = starsText;
    this.title = title;
    this.warningLayout = warningLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLevelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLevelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When parent is given, it only supplies layout parameters for
    // the root, and the root is added by hand below, so the view returned is the layout's own root
    // rather than parent. With attachToParent true and a null parent, addView fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_levels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityLevelsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id tried, so a break out of this block leaves it naming the missing
    // view for the message below; every lookup shares that one exit.
    missingId: {
      // Lookups follow this fixed order, so when several views are missing only the first one
      // here, backward, is reported.
      id = R.id.backward;
      // The lookup is generic and the type is checked when assigning to the typed local, so a view
      // with this id but of another class throws ClassCastException rather than giving null.
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.client_code_tv;
      TextView clientCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (clientCodeTv == null) {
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

      id = R.id.frameTrans;
      FrameLayout frameTrans = ViewBindings.findChildViewById(rootView, id);
      if (frameTrans == null) {
        break missingId;
      }

      id = R.id.level_back;
      ImageView levelBack = ViewBindings.findChildViewById(rootView, id);
      if (levelBack == null) {
        break missingId;
      }

      id = R.id.level_next;
      ImageView levelNext = ViewBindings.findChildViewById(rootView, id);
      if (levelNext == null) {
        break missingId;
      }

      id = R.id.load_iv;
      ImageView loadIv = ViewBindings.findChildViewById(rootView, id);
      if (loadIv == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      TextView logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      // The root itself serves as mainLayout, so it needs no search or null check, because
      // searching by id only looks below the root. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.pager2;
      ViewPager2 pager2 = ViewBindings.findChildViewById(rootView, id);
      if (pager2 == null) {
        break missingId;
      }

      id = R.id.proceedLoader;
      FrameLayout proceedLoader = ViewBindings.findChildViewById(rootView, id);
      if (proceedLoader == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.starsText;
      TextView starsText = ViewBindings.findChildViewById(rootView, id);
      if (starsText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.warning_layout;
      FrameLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so no field of the holder is null.
      return new ActivityLevelsBinding((FrameLayout) rootView, backward, clientCodeTv, firstLayer,
          fragmentLayer, frameTrans, levelBack, levelNext, loadIv, logoutBtn, mainLayout, pager2,
          proceedLoader, star, starsText, title, warningLayout);
    }
    // Converts the failing id back into its full resource name for the message; getResourceName
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
