package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

/**
 * A view binding class for the layout file activity_true_or_false.xml.
 */
public final class ActivityTrueOrFalseBinding implements ViewBinding {
  /**
   * The root is also exposed as mainLayout, so both fields point at one FrameLayout.
   */
  private final FrameLayout rootView;

  public final ImageView arrowNext;

  public final FrameLayout btnNext;

  public final ImageView close;

  public final FrameLayout falseFrame;

  public final ImageView falseSign;

  public final FlexboxLayout firstLayer;

  public final LinearLayout fourthLayer;

  public final FrameLayout fragmentLayer;

  public final LinearLayout linearLayout;

  public final FrameLayout mainLayout;

  public final ImageView questionImage;

  public final FlexboxLayout thirdLayer;

  public final TextView tofQuestionTv;

  public final FrameLayout trueFrame;

  public final ImageView trueSign;

  /**
   * Sixteen views in, all non-null when built through bind; the constructor itself checks nothing.
   */
  private ActivityTrueOrFalseBinding(FrameLayout rootView, ImageView arrowNext,
      FrameLayout btnNext, ImageView close, FrameLayout falseFrame, ImageView falseSign,
      FlexboxLayout firstLayer, LinearLayout fourthLayer, FrameLayout fragmentLayer,
      LinearLayout linearLayout, FrameLayout mainLayout, ImageView questionImage,
      FlexboxLayout thirdLayer, TextView tofQuestionTv, FrameLayout trueFrame, ImageView trueSign) {
    this.rootView = rootView;
    this.arrowNext = arrowNext;
    this.btnNext = btnNext;
    this.close = close;
    this.falseFrame = falseFrame;
    this.falseSign = falseSign;
    this.firstLayer = firstLayer;
    this.fourthLayer = fourthLayer;
    this.fragmentLayer = fragmentLayer;
    this.linearLayout = linearLayout;
    this.mainLayout = mainLayout;
    this.questionImage = questionImage;
    this.thirdLayer = thirdLayer;
    this.tofQuestionTv = tofQuestionTv;
    this.trueFrame = trueFrame;
    this.trueSign = trueSign;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout file activity_true_or_false.xml and creates an instance of ActivityTrueOrFalseBinding for it.
   * 
   * @param inflater The LayoutInflater to be used
   * @return ActivityTrueOrFalseBinding for the layout file activity_true_or_false.xml.
   */
  public static ActivityTrueOrFalseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout file activity_true_or_false.xml into the specified parent and creates an instance of ActivityTrueOrFalseBinding for it.
   * 
   * @param inflater The LayoutInflater to be used
   * @param parent The parent ViewGroup
   * @param attachToParent Whether the inflated layout is added to {@code parent}.
   * @return ActivityTrueOrFalseBinding for the layout file activity_true_or_false.xml.
   */
  public static ActivityTrueOrFalseBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so the returned root is always this layout's root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_true_or_false, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} of the layout activity_true_or_false.xml to the views contained within it and creates an instance of ActivityTrueOrFalseBinding for it.
   * 
   * @param rootView The layout file activity_true_or_false.xml
   * @return ActivityTrueOrFalseBinding for the layout file activity_true_or_false.xml
   */
  public static ActivityTrueOrFalseBinding bind(View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Fourteen lookups run in this order; the first one that returns null stops the rest and is
    // the one reported.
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

      id = R.id.false_frame;
      FrameLayout falseFrame = ViewBindings.findChildViewById(rootView, id);
      if (falseFrame == null) {
        break missingId;
      }

      // Ids here mix camelCase and snake_case; each string must match the layout's id exactly for
      // the lookup to succeed.
      id = R.id.falseSign;
      ImageView falseSign = ViewBindings.findChildViewById(rootView, id);
      if (falseSign == null) {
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

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root is not looked up by id because it is mainLayout itself; a non-FrameLayout root
      // throws ClassCastException here before later lookups run.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.question_image;
      ImageView questionImage = ViewBindings.findChildViewById(rootView, id);
      if (questionImage == null) {
        break missingId;
      }

      id = R.id.thirdLayer;
      FlexboxLayout thirdLayer = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayer == null) {
        break missingId;
      }

      id = R.id.tof_question_tv;
      TextView tofQuestionTv = ViewBindings.findChildViewById(rootView, id);
      if (tofQuestionTv == null) {
        break missingId;
      }

      id = R.id.true_frame;
      FrameLayout trueFrame = ViewBindings.findChildViewById(rootView, id);
      if (trueFrame == null) {
        break missingId;
      }

      id = R.id.trueSign;
      ImageView trueSign = ViewBindings.findChildViewById(rootView, id);
      if (trueSign == null) {
        break missingId;
      }

      // mainLayout and the first argument are the same object, passed twice to fill both fields.
      return new ActivityTrueOrFalseBinding((FrameLayout) rootView, arrowNext, btnNext, close,
          falseFrame, falseSign, firstLayer, fourthLayer, fragmentLayer, linearLayout, mainLayout,
          questionImage, thirdLayer, tofQuestionTv, trueFrame, trueSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view; others further down the list go unreported until that
    // one is fixed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
