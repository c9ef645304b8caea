/*
 * Binds the activity_mcq layout: inflate builds the tree from that resource and bind collects ten
 * children by id, plus the FrameLayout root, into final fields. The layers share id names with the
 * matching layout, but secondLayer must be a LinearLayout here, not a FlexboxLayout, because each
 * binding fixes its own classes. bind stops at the first child it cannot find and throws a
 * NullPointerException naming it.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class ActivityMcqBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowNext;

  @NonNull
  public final FrameLayout btnNext;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final LinearLayout fourthLayer;

  @NonNull
  public final FrameLayout fragmentLayer;

  /**
   * Same object as rootView; taken from the root rather than searched for.
   */
  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final FlexboxLayout mcqLayout;

  @NonNull
  public final TextView mcqQuestionTv;

  /**
   * A LinearLayout here, while the matching layout's secondLayer is a FlexboxLayout, so code
   * shared between the two cannot treat the field as one type.
   */
  @NonNull
  public final LinearLayout secondLayer;

  @NonNull
  public final FlexboxLayout thirdLayer;

  private ActivityMcqBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowNext,
      @NonNull FrameLayout btnNext, @NonNull ImageView close, @NonNull FlexboxLayout firstLayer,
      @NonNull LinearLayout fourthLayer, @NonNull FrameLayout fragmentLayer,
      @NonNull FrameLayout mainLayout, @NonNull FlexboxLayout mcqLayout,
      @NonNull TextView mcqQuestionTv, @NonNull LinearLayout secondLayer,
      @NonNull FlexboxLayout thirdLayer) {
    this.rootView = rootView;
    this.arrowNext = arrowNext;
    this.btnNext = btnNext;
    this.close = close;
    this.firstLayer = firstLayer;
    this.fourthLayer = fourthLayer;
    this.fragmentLayer = fragmentLayer;
    this.mainLayout = mainLayout;
    this.mcqLayout = mcqLayout;
    this.mcqQuestionTv = mcqQuestionTv;
    this.secondLayer = secondLayer;
    this.thirdLayer = thirdLayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMcqBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMcqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added to parent below only when asked, which then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_mcq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMcqBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds whichever id was searched last, so a break leaves it naming the missing view for
    // the message after this block.
    missingId: {
      id = R.id.arrow_next;
      ImageView arrowNext = ViewBindings.findChildViewById(rootView, id);
      if (arrowNext == null) {
        break missingId;
      }

      id = R.id.btn_next;
      FrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.firstLayer;
      FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.fourthLayer;
      LinearLayout fourthLayer = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayer == null) {
        break missingId;
      }

      id = R.id.fragmentLayer;
      FrameLayout fragmentLayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayer == null) {
        break missingId;
      }

      // The root is its own mainLayout because id searches only look below it; the cast throws
      // ClassCastException for a root that is not a FrameLayout.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.mcq_layout;
      FlexboxLayout mcqLayout = ViewBindings.findChildViewById(rootView, id);
      if (mcqLayout == null) {
        break missingId;
      }

      id = R.id.mcq_question_tv;
      TextView mcqQuestionTv = ViewBindings.findChildViewById(rootView, id);
      if (mcqQuestionTv == null) {
        break missingId;
      }

      id = R.id.secondLayer;
      LinearLayout secondLayer = ViewBindings.findChildViewById(rootView, id);
      if (secondLayer == null) {
        break missingId;
      }

      id = R.id.thirdLayer;
      FlexboxLayout thirdLayer = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayer == null) {
        break missingId;
      }

      // Reached only if all ten lookups succeeded, so the holder has no null field.
      return new ActivityMcqBinding((FrameLayout) rootView, arrowNext, btnNext, close, firstLayer,
          fourthLayer, fragmentLayer, mainLayout, mcqLayout, mcqQuestionTv, secondLayer, thirdLayer);
    }
    // Turns the failing id into its resource name; an unnamed id throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
