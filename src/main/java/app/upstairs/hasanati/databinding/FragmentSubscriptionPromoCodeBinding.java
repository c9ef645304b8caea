/*
 * Binds the fragment_subscription_promo_code layout, a FrameLayout root with ten required
 * descendants: Flexbox containers, text views, an image, a ProgressBar, an EditText and a button.
 * inflate creates the tree and bind resolves every id before the private constructor stores the
 * results. The binding is all-or-nothing: either every view is present and the object is returned,
 * or bind throws naming the first missing id.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class FragmentSubscriptionPromoCodeBinding implements ViewBinding {
  /**
   * Must be a FrameLayout at runtime, because bind casts the inflated root to that type only after
   * all ten lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout clientCodeSubscriptionLayout;

  @NonNull
  public final TextView clientCodeTv;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final FlexboxLayout haveClientCodeLayout;

  @NonNull
  public final ImageView planImage;

  @NonNull
  public final TextView planName;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText promoCode;

  @NonNull
  public final Button startPlanBtn;

  /**
   * Only bind calls this, after confirming each view exists, so every public field is non-null.
   */
  private FragmentSubscriptionPromoCodeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backward, @NonNull FlexboxLayout clientCodeSubscriptionLayout,
      @NonNull TextView clientCodeTv, @NonNull FlexboxLayout firstLayer,
      @NonNull FlexboxLayout haveClientCodeLayout, @NonNull ImageView planImage,
      @NonNull TextView planName, @NonNull ProgressBar progressBar, @NonNull EditText promoCode,
      @NonNull Button startPlanBtn) {
    this.rootView = rootView;
    this.backward = backward;
    this.clientCodeSubscriptionLayout = clientCodeSubscriptionLayout;
    this.clientCodeTv = clientCodeTv;
    this.firstLayer = firstLayer;
    this.haveClientCodeLayout = haveClientCodeLayout;
    this.planImage = planImage;
    this.planName = planName;
    this.progressBar = progressBar;
    this.promoCode = promoCode;
    this.startPlanBtn = startPlanBtn;
  }

  /**
   * Returns the stored root. The ten public views are its descendants, so detaching this root
   * detaches them all.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches afterwards if requested. Giving parent to the inflater only
   * shapes the root's layout params. With attachToParent true, parent may not be null.
   */
  @NonNull
  public static FragmentSubscriptionPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subscription_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup breaks out at the first null. For example, if progress_bar is absent, the seven
   * lookups before it succeed, id becomes R.id.progress_bar, and promo_code and start_plan_btn are
   * skipped. The exception then names progress_bar.
   */
  @NonNull
  public static FragmentSubscriptionPromoCodeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.client_code_subscription_layout;
      FlexboxLayout clientCodeSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (clientCodeSubscriptionLayout == null) {
        break missingId;
      }

      id = R.id.client_code_tv;
      TextView clientCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (clientCodeTv == null) {
        break missingId;
      }

      // The id looked up is first_layer, while the sibling bindings use firstLayer. The layout
      // must use this exact id even though the field name matches theirs.
      id = R.id.first_layer;
      FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.have_client_code_layout;
      FlexboxLayout haveClientCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (haveClientCodeLayout == null) {
        break missingId;
      }

      id = R.id.plan_image;
      ImageView planImage = ViewBindings.findChildViewById(rootView, id);
      if (planImage == null) {
        break missingId;
      }

      id = R.id.plan_name;
      TextView planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.promo_code;
      EditText promoCode = ViewBindings.findChildViewById(rootView, id);
      if (promoCode == null) {
        break missingId;
      }

      id = R.id.start_plan_btn;
      Button startPlanBtn = ViewBindings.findChildViewById(rootView, id);
      if (startPlanBtn == null) {
        break missingId;
      }

      return new FragmentSubscriptionPromoCodeBinding((FrameLayout) rootView, backward,
          clientCodeSubscriptionLayout, clientCodeTv, firstLayer, haveClientCodeLayout, planImage,
          planName, progressBar, promoCode, startPlanBtn);
    }
    // Only reached after a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
