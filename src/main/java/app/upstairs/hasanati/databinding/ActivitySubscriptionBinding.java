package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

/**
 * A view binding class for the layout file activity_subscription.xml.
 */
public final class ActivitySubscriptionBinding implements ViewBinding {
  /**
   * Root and the three FrameLayout fields are distinct views; none of them is the root itself.
   */
  private final FrameLayout rootView;

  public final ImageView loadIv;

  public final FrameLayout proceedLoader;

  public final FrameLayout subscriptionLayout;

  public final FrameLayout warningLayout;

  private ActivitySubscriptionBinding(FrameLayout rootView, ImageView loadIv,
      FrameLayout proceedLoader, FrameLayout subscriptionLayout, FrameLayout warningLayout) {
    this.rootView = rootView;
    this.loadIv = loadIv;
    this.proceedLoader = proceedLoader;
    this.subscriptionLayout = subscriptionLayout;
    this.warningLayout = warningLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout file activity_subscription.xml and creates an instance of ActivitySubscriptionBinding for it.
   * 
   * @param inflater The LayoutInflater to be used
   * @return ActivitySubscriptionBinding for the layout file activity_subscription.xml.
   */
  public static ActivitySubscriptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout file activity_subscription.xml into the specified parent and creates an instance of ActivitySubscriptionBinding for it.
   * 
   * @param inflater The LayoutInflater to be used
   * @param parent The parent ViewGroup
   * @param attachToParent Whether the inflated layout is added to {@code parent}.
   * @return ActivitySubscriptionBinding for the layout file activity_subscription.xml.
   */
  public static ActivitySubscriptionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is always inflated detached; attachment, if requested, happens in the next step so
    // the binding always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      // Throws when parent is null and attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} of the layout activity_subscription.xml to the views contained within it and creates an instance of ActivitySubscriptionBinding for it.
   * 
   * @param rootView The layout file activity_subscription.xml
   * @return ActivitySubscriptionBinding for the layout file activity_subscription.xml
   */
  public static ActivitySubscriptionBinding bind(View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Breaking out of this block skips the constructor and falls through to the throw, with id
    // holding the missing view's resource id.
    missingId: {
      id = R.id.load_iv;
      ImageView loadIv = ViewBindings.findChildViewById(rootView, id);
      if (loadIv == null) {
        break missingId;
      }

      id = R.id.proceedLoader;
      FrameLayout proceedLoader = ViewBindings.findChildViewById(rootView, id);
      if (proceedLoader == null) {
        break missingId;
      }

      id = R.id.subscription_layout;
      FrameLayout subscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLayout == null) {
        break missingId;
      }

      id = R.id.warning_layout;
      FrameLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLayout == null) {
        break missingId;
      }

      // Every field passed here has been checked non-null above; the root cast assumes a
      // FrameLayout root.
      return new ActivitySubscriptionBinding((FrameLayout) rootView, loadIv, proceedLoader,
          subscriptionLayout, warningLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing view, for example a name
    // ending in id/warning_layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
