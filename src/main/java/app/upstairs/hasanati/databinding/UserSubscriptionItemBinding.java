/*
 * Binds the user_subscription_item layout. Its FlexboxLayout root contains an expandable
 * LinearLayout, the plan name and price, start and expire dates, an image and an inner
 * FlexboxLayout. inflate builds the tree and passes it to bind, which resolves seven children by
 * ID and builds the binding through the private constructor. subscriptionsLayout is the root
 * itself, not a searched child, so it and getRoot() are the same view.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class UserSubscriptionItemBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final LinearLayout expandableLayout;

  @NonNull
  public final TextView expireDate;

  @NonNull
  public final TextView planName;

  @NonNull
  public final TextView planPrice;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final ImageView subscribionIv;

  /**
   * Found by ID below the root, so this is a different view from the root that subscriptionsLayout
   * refers to.
   */
  @NonNull
  public final FlexboxLayout subscriptionItem;

  @NonNull
  public final FlexboxLayout subscriptionsLayout;

  private UserSubscriptionItemBinding(@NonNull FlexboxLayout rootView,
      @NonNull LinearLayout expandableLayout, @NonNull TextView expireDate,
      @NonNull TextView planName, @NonNull TextView planPrice, @NonNull TextView startDate,
      @NonNull ImageView subscribionIv, @NonNull FlexboxLayout subscriptionItem,
      @NonNull FlexboxLayout subscriptionsLayout) {
    this.rootView = rootView;
    this.expandableLayout = expandableLayout;
    this.expireDate = expireDate;
    this.planName = planName;
    this.planPrice = planPrice;
    this.startDate = startDate;
    this.subscribionIv = subscribionIv;
    this.subscriptionItem = subscriptionItem;
    this.subscriptionsLayout = subscriptionsLayout;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root. The addView call below
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.user_subscription_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSubscriptionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and each sets id first. A break leaves id on the first ID not
    // found: if only start_date and subscribion_iv are absent, start_date is reported because it
    // is searched first.
    missingId: {
      id = R.id.expandable_layout;
      LinearLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.expire_date;
      TextView expireDate = ViewBindings.findChildViewById(rootView, id);
      if (expireDate == null) {
        break missingId;
      }

      id = R.id.plan_name;
      TextView planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.plan_price;
      TextView planPrice = ViewBindings.findChildViewById(rootView, id);
      if (planPrice == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.subscribion_iv;
      ImageView subscribionIv = ViewBindings.findChildViewById(rootView, id);
      if (subscribionIv == null) {
        break missingId;
      }

      id = R.id.subscription_item;
      FlexboxLayout subscriptionItem = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItem == null) {
        break missingId;
      }

      // No lookup for this field: it is the root cast again. A root that is not a FlexboxLayout
      // throws ClassCastException here.
      FlexboxLayout subscriptionsLayout = (FlexboxLayout) rootView;

      return new UserSubscriptionItemBinding((FlexboxLayout) rootView, expandableLayout, expireDate,
          planName, planPrice, startDate, subscribionIv, subscriptionItem, subscriptionsLayout);
    }
    // getResourceName turns the failing ID into its name, so the NullPointerException says which
    // required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
