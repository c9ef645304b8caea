/*
 * Gives typed references to the views of the activity_guess layout, so callers do not look up ids
 * themselves. The inflate methods build the layout and pass its root to bind, which can also be
 * called on a tree inflated elsewhere. bind resolves seventeen child views by id in a fixed order,
 * takes the root itself as mainLayout, and builds the object only if every lookup succeeds; the
 * first missing view makes it throw instead. After construction the fields never change, and the
 * root must be a FrameLayout for the casts in bind to succeed.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class ActivityGuessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText answerEt;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final ImageView backgroudIv;

  @NonNull
  public final FlexboxLayout bottomLayer;

  /**
   * Typed FrameLayout, so the view with id btn_next must be a FrameLayout or a subclass; a Button
   * or other class there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final FrameLayout btnNext;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final ImageView forGuessing;

  @NonNull
  public final FlexboxLayout fourthLayer;

  @NonNull
  public final FrameLayout fragmentLayer;

  @NonNull
  public final FlexboxLayout keypad;

  /**
   * Not looked up as a child: bind assigns the root view itself here, so changing this field's
   * type means changing the cast in bind as well.
   */
  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final FlexboxLayout secondLayer;

  @NonNull
  public final ImageView submit;

  @NonNull
  public final FlexboxLayout thirdLayer;

  @NonNull
  public final Button writeBtn;

  /**
   * Private, so instances come only from bind, which supplies each argument after checking it is
   * non-null.
   */
  private ActivityGuessBinding(@NonNull FrameLayout rootView, @NonNull EditText answerEt,
      @NonNull ImageView arrowIv, @NonNull ImageView backgroudIv,
      @NonNull FlexboxLayout bottomLayer, @NonNull FrameLayout btnNext,
      @NonNull ImageView clearImage, @NonNull ImageView close, @NonNull FlexboxLayout firstLayer,
      @NonNull ImageView forGuessing, @NonNull FlexboxLayout fourthLayer,
      @NonNull FrameLayout fragmentLayer, @NonNull FlexboxLayout keypad,
      @NonNull FrameLayout mainLayout, @NonNull TextView questionText,
      @NonNull FlexboxLayout secondLayer, @NonNull ImageView submit,
      @NonNull FlexboxLayout thirdLayer, @NonNull Button writeBtn) {
    this.rootView = rootView;
    this.answerEt = answerEt;
    this.arrowIv = arrowIv;
    this.backgroudIv = backgroudIv;
    this.bottomLayer = bottomLayer;
    this.btnNext = btnNext;
    this.clearImage = clearImage;
    this.close = close;
    this.firstLayer = firstLayer;
    this.forGuessing = forGuessing;
    this.fourthLayer = fourthLayer;
    this.fragmentLayer = fragmentLayer;
    this.keypad = keypad;
    this.mainLayout = mainLayout;
    this.questionText = questionText;
    this.secondLayer = secondLayer;
    this.submit = submit;
    this.thirdLayer = thirdLayer;
    this.writeBtn = writeBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container; use the
    // three-argument form when the root will be placed in a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, which would then return parent instead of the
    // layout root; parent is used only for layout params.
    View root = inflater.inflate(R.layout.activity_guess, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true reaches this call and throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are checked in the order listed; if clear_image and writeBtn are both absent, id still
    // holds R.id.clear_image when the block is left, so the exception reports only that one.
    missingId: {
      id = R.id.answer_et;
      EditText answerEt = ViewBindings.findChildViewById(rootView, id);
      if (answerEt == null) {
        break missingId;
      }

      id = R.id.arrow_iv;
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.backgroud_iv;
      ImageView backgroudIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroudIv == null) {
        break missingId;
      }

      id = R.id.bottomLayer;
      FlexboxLayout bottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayer == null) {
        break missingId;
      }

      id = R.id.btn_next;
      FrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.clear_image;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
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

      id = R.id.forGuessing;
      ImageView forGuessing = ViewBindings.findChildViewById(rootView, id);
      if (forGuessing == null) {
        break missingId;
      }

      id = R.id.fourthLayer;
      FlexboxLayout fourthLayer = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayer == null) {
        break missingId;
      }

      id = R.id.fragmentLayer;
      FrameLayout fragmentLayer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayer == null) {
        break missingId;
      }

      id = R.id.keypad;
      FlexboxLayout keypad = ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      // The cast needs no lookup and cannot return null, so it sits between the keypad and
      // questionText checks without a break; a non-FrameLayout root throws ClassCastException
      // here, after the first twelve lookups have passed.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.questionText;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.secondLayer;
      FlexboxLayout secondLayer = ViewBindings.findChildViewById(rootView, id);
      if (secondLayer == null) {
        break missingId;
      }

      id = R.id.submit;
      ImageView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.thirdLayer;
      FlexboxLayout thirdLayer = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayer == null) {
        break missingId;
      }

      id = R.id.writeBtn;
      Button writeBtn = ViewBindings.findChildViewById(rootView, id);
      if (writeBtn == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded, so each @NonNull field is set; rootView
      // and mainLayout are the same view.
      return new ActivityGuessBinding((FrameLayout) rootView, answerEt, arrowIv, backgroudIv,
          bottomLayer, btnNext, clearImage, close, firstLayer, forGuessing, fourthLayer,
          fragmentLayer, keypad, mainLayout, questionText, secondLayer, submit, thirdLayer,
          writeBtn);
    }
    // getResourceName gives the full package:type/entry name for the id left by the failed lookup,
    // making the message point at a layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
