/*
 * Wraps the fragment_subscription_plans layout, a FrameLayout holding a ViewPager2 and three other
 * required views, in one typed object. inflate produces the tree, and bind checks that all four
 * ids resolve before building the binding, throwing at the first that does not.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.upstairs.hasanati.R;

public final class FragmentSubscriptionPlansBinding implements ViewBinding {
  /**
   * A FrameLayout here, unlike the Flexbox roots of the sibling bindings. bind's cast requires the
   * inflated root to match.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final Button promoCodeBtn;

  @NonNull
  public final TextView termsOfRefundTv;

  private FragmentSubscriptionPlansBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backward, @NonNull ViewPager2 pager, @NonNull Button promoCodeBtn,
      @NonNull TextView termsOfRefundTv) {
    this.rootView = rootView;
    this.backward = backward;
    this.pager = pager;
    this.promoCodeBtn = promoCodeBtn;
    this.termsOfRefundTv = termsOfRefundTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is decided here, not by the inflater. parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static FragmentSubscriptionPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subscription_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The four lookups run in a fixed order. For example, if pager is missing, only backward has
   * been found, id equals R.id.pager, and promo_code_btn and terms_of_refund_tv are never checked.
   */
  @NonNull
  public static FragmentSubscriptionPlansBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.promo_code_btn;
      Button promoCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeBtn == null) {
        break missingId;
      }

      id = R.id.terms_of_refund_tv;
      TextView termsOfRefundTv = ViewBindings.findChildViewById(rootView, id);
      if (termsOfRefundTv == null) {
        break missingId;
      }

      return new FragmentSubscriptionPlansBinding((FrameLayout) rootView, backward, pager,
          promoCodeBtn, termsOfRefundTv);
    }
    // Converts the failing id to its resource name so the exception text points at the layout
    // entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
