/*
 * Binds the privacy-policy layout, with a loader frame, its image and a WebView, to typed fields.
 * The inflate overloads build the tree and call bind. bind checks the three children in order and
 * either returns a complete holder or throws, naming the first missing ID.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

public final class FragmentPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout forgotLoader;

  @NonNull
  public final ImageView forgotPassLoadIv;

  @NonNull
  public final WebView privacyWebView;

  private FragmentPrivacyPolicyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout forgotLoader, @NonNull ImageView forgotPassLoadIv,
      @NonNull WebView privacyWebView) {
    this.rootView = rootView;
    this.forgotLoader = forgotLoader;
    this.forgotPassLoadIv = forgotPassLoadIv;
    this.privacyWebView = privacyWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation rather than by the inflater, so bind gets the
    // layout root; a null parent with attachToParent set to true throws.
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is assigned before its lookup, so a missing privacy_web_view breaks out with id set
    // to R.id.privacy_web_view and the two earlier views are discarded.
    missingId: {
      id = R.id.forgotLoader;
      FrameLayout forgotLoader = ViewBindings.findChildViewById(rootView, id);
      if (forgotLoader == null) {
        break missingId;
      }

      id = R.id.forgot_pass_load_iv;
      ImageView forgotPassLoadIv = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassLoadIv == null) {
        break missingId;
      }

      id = R.id.privacy_web_view;
      WebView privacyWebView = ViewBindings.findChildViewById(rootView, id);
      if (privacyWebView == null) {
        break missingId;
      }

      // Requires the top view to be a FrameLayout; any other root fails this cast with a
      // ClassCastException.
      return new FragmentPrivacyPolicyBinding((FrameLayout) rootView, forgotLoader, forgotPassLoadIv,
          privacyWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
