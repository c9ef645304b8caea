/*
 * Connects the plan_subscribe_item layout to typed fields. Inflate builds the tree and passes the
 * root to bind, which takes itemLayout as the root itself and looks up two text views by ID. The
 * resulting object exposes the container, the offer text and the plan text as fixed references.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class PlanSubscribeItemBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  /**
   * Is the root FlexboxLayout, the same object as rootView and the one returned by getRoot.
   */
  @NonNull
  public final FlexboxLayout itemLayout;

  @NonNull
  public final TextView offerTv;

  @NonNull
  public final TextView planText;

  private PlanSubscribeItemBinding(@NonNull FlexboxLayout rootView,
      @NonNull FlexboxLayout itemLayout, @NonNull TextView offerTv, @NonNull TextView planText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.offerTv = offerTv;
    this.planText = planText;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanSubscribeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanSubscribeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so only addView below attaches the root; a true flag needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.plan_subscribe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanSubscribeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast comes before id is assigned at all. Java accepts that because no break can occur
      // until id has been set by the offer_tv lookup below.
      FlexboxLayout itemLayout = (FlexboxLayout) rootView;

      id = R.id.offer_tv;
      TextView offerTv = ViewBindings.findChildViewById(rootView, id);
      if (offerTv == null) {
        break missingId;
      }

      id = R.id.plan_text;
      TextView planText = ViewBindings.findChildViewById(rootView, id);
      if (planText == null) {
        break missingId;
      }

      // This line is reached only when both text views were found. The root appears twice, as
      // rootView and as itemLayout.
      return new PlanSubscribeItemBinding((FlexboxLayout) rootView, itemLayout, offerTv, planText);
    }
    // Names the missing view, offer_tv or plan_text, by its resource name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
