/*
 * Wraps the activity_login layout in a holder of five typed child views plus its FrameLayout root.
 * inflate builds the tree and hands it to bind, which checks each child by id and throws a
 * NullPointerException naming the first one absent.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentLayer;

  @NonNull
  public final ImageView loadIv;

  @NonNull
  public final FrameLayout loginLayout;

  @NonNull
  public final FrameLayout proceedLoader;

  @NonNull
  public final FrameLayout warningLayout;

  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentLayer,
      @NonNull ImageView loadIv, @NonNull FrameLayout loginLayout,
      @NonNull FrameLayout proceedLoader, @NonNull FrameLayout warningLayout) {
    this.rootView = rootView;
    this.fragmentLayer = fragmentLayer;
    this.loadIv = loadIv;
    this.loginLayout = loginLayout;
    this.proceedLoader = proceedLoader;
    this.warningLayout = warningLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned root is always the layout root;
    // attaching happens by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was not found.
    missingId: {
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

      id = R.id.login_layout;
      FrameLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.proceedLoader;
      FrameLayout proceedLoader = ViewBindings.findChildViewById(rootView, id);
      if (proceedLoader == null) {
        break missingId;
      }

      id = R.id.warning_layout;
      FrameLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLayout == null) {
        break missingId;
      }

      // Unlike the levels and matching layouts, the root here is bound only as rootView; the cast
      // fails with ClassCastException if the layout root is not a FrameLayout.
      return new ActivityLoginBinding((FrameLayout) rootView, fragmentLayer, loadIv, loginLayout,
          proceedLoader, warningLayout);
    }
    // If id has no resource name, this call throws Resources.NotFoundException, and that exception
    // is thrown instead of the one below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
