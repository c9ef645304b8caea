/*
 * Connects the fragment_warning layout, a FrameLayout root holding many sub-panels, to typed
 * fields. Inflate builds the view tree and hands its root to bind. Bind takes mainLayout straight
 * from the root and finds the other twenty-five views by child lookup, in a fixed order. Seven of
 * those views are FlexboxLayout panels, four are buttons, and the rest are text, image and frame
 * views. All references are fixed at construction, and a layout missing any required ID fails in
 * bind with the ID's resource name.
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

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentWarningBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final FlexboxLayout birthWarning;

  @NonNull
  public final FlexboxLayout connectionWarning;

  @NonNull
  public final FlexboxLayout emailTakenLayout;

  @NonNull
  public final FlexboxLayout exitWarning;

  @NonNull
  public final FrameLayout falseFrame;

  @NonNull
  public final FrameLayout falseResetFrame;

  @NonNull
  public final ImageView falseResetSign;

  @NonNull
  public final ImageView falseSign;

  /**
   * Is the root view itself rather than a child. Because bind obtains it by casting, its absence
   * can never trigger the missing-ID error.
   */
  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final TextView minus;

  @NonNull
  public final TextView plus;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final FlexboxLayout resetWarning;

  @NonNull
  public final Button retryConnectBtn;

  @NonNull
  public final Button retryEmailBtn;

  @NonNull
  public final Button retrySearchBtn;

  @NonNull
  public final FlexboxLayout searchingWarning;

  @NonNull
  public final FrameLayout trueFrame;

  @NonNull
  public final FrameLayout trueResetFrame;

  @NonNull
  public final ImageView trueResetSign;

  @NonNull
  public final ImageView trueSign;

  @NonNull
  public final Button updateBirthDateBtn;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView warningTv;

  @NonNull
  public final FlexboxLayout wrongWarning;

  /**
   * Takes rootView and mainLayout as separate parameters. The only caller, bind, passes the same
   * view for both, so the two fields always refer to one object.
   */
  private FragmentWarningBinding(@NonNull FrameLayout rootView, @NonNull TextView age,
      @NonNull FlexboxLayout birthWarning, @NonNull FlexboxLayout connectionWarning,
      @NonNull FlexboxLayout emailTakenLayout, @NonNull FlexboxLayout exitWarning,
      @NonNull FrameLayout falseFrame, @NonNull FrameLayout falseResetFrame,
      @NonNull ImageView falseResetSign, @NonNull ImageView falseSign,
      @NonNull FrameLayout mainLayout, @NonNull TextView minus, @NonNull TextView plus,
      @NonNull TextView questionTv, @NonNull FlexboxLayout resetWarning,
      @NonNull Button retryConnectBtn, @NonNull Button retryEmailBtn, @NonNull Button retrySearchBtn,
      @NonNull FlexboxLayout searchingWarning, @NonNull FrameLayout trueFrame,
      @NonNull FrameLayout trueResetFrame, @NonNull ImageView trueResetSign,
      @NonNull ImageView trueSign, @NonNull Button updateBirthDateBtn, @NonNull TextView userName,
      @NonNull TextView warningTv, @NonNull FlexboxLayout wrongWarning) {
    this.rootView = rootView;
    this.age = age;
    this.birthWarning = birthWarning;
    this.connectionWarning = connectionWarning;
    this.emailTakenLayout = emailTakenLayout;
    this.exitWarning = exitWarning;
    this.falseFrame = falseFrame;
    this.falseResetFrame = falseResetFrame;
    this.falseResetSign = falseResetSign;
    this.falseSign = falseSign;
    this.mainLayout = mainLayout;
    this.minus = minus;
    this.plus = plus;
    this.questionTv = questionTv;
    this.resetWarning = resetWarning;
    this.retryConnectBtn = retryConnectBtn;
    this.retryEmailBtn = retryEmailBtn;
    this.retrySearchBtn = retrySearchBtn;
    this.searchingWarning = searchingWarning;
    this.trueFrame = trueFrame;
    this.trueResetFrame = trueResetFrame;
    this.trueResetSign = trueResetSign;
    this.trueSign = trueSign;
    this.updateBirthDateBtn = updateBirthDateBtn;
    this.userName = userName;
    this.warningTv = warningTv;
    this.wrongWarning = wrongWarning;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root FrameLayout, which is also reachable as mainLayout.
    return rootView;
  }

  @NonNull
  public static FragmentWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the XML root's layout_ attributes stay unresolved until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, leaving the attach to addView below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWarningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each search sets id before running, and any null result jumps past the return to the error
    // lines below. The reported ID is the first missing one in this sequence; for example, a
    // layout without both age and wrongWarning reports age.
    missingId: {
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      // Field names are camelCase forms of the XML IDs whatever the ID's own style. Both
      // birthWarning and email_taken_layout map this way, so an ID renamed in XML renames its
      // field too.
      id = R.id.birthWarning;
      FlexboxLayout birthWarning = ViewBindings.findChildViewById(rootView, id);
      if (birthWarning == null) {
        break missingId;
      }

      id = R.id.connectionWarning;
      FlexboxLayout connectionWarning = ViewBindings.findChildViewById(rootView, id);
      if (connectionWarning == null) {
        break missingId;
      }

      id = R.id.email_taken_layout;
      FlexboxLayout emailTakenLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTakenLayout == null) {
        break missingId;
      }

      id = R.id.exitWarning;
      FlexboxLayout exitWarning = ViewBindings.findChildViewById(rootView, id);
      if (exitWarning == null) {
        break missingId;
      }

      id = R.id.false_frame;
      FrameLayout falseFrame = ViewBindings.findChildViewById(rootView, id);
      if (falseFrame == null) {
        break missingId;
      }

      id = R.id.false_reset_frame;
      FrameLayout falseResetFrame = ViewBindings.findChildViewById(rootView, id);
      if (falseResetFrame == null) {
        break missingId;
      }

      id = R.id.false_reset_sign;
      ImageView falseResetSign = ViewBindings.findChildViewById(rootView, id);
      if (falseResetSign == null) {
        break missingId;
      }

      id = R.id.falseSign;
      ImageView falseSign = ViewBindings.findChildViewById(rootView, id);
      if (falseSign == null) {
        break missingId;
      }

      // No ID is searched here, so id still holds falseSign's value. That is harmless, because a
      // cast cannot break out of the block. A root that is not a FrameLayout throws a
      // ClassCastException here instead of the missing-view message.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.minus;
      TextView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.plus;
      TextView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.question_tv;
      TextView questionTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.reset_warning;
      FlexboxLayout resetWarning = ViewBindings.findChildViewById(rootView, id);
      if (resetWarning == null) {
        break missingId;
      }

      // The four buttons, retry_connect_btn, retry_email_btn, retry_search_btn and
      // update_birth_date_btn, are each looked up and required like any other view. Their click
      // handling lives in whatever code holds this binding.
      id = R.id.retry_connect_btn;
      Button retryConnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryConnectBtn == null) {
        break missingId;
      }

      id = R.id.retry_email_btn;
      Button retryEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryEmailBtn == null) {
        break missingId;
      }

      id = R.id.retry_search_btn;
      Button retrySearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (retrySearchBtn == null) {
        break missingId;
      }

      id = R.id.searchingWarning;
      FlexboxLayout searchingWarning = ViewBindings.findChildViewById(rootView, id);
      if (searchingWarning == null) {
        break missingId;
      }

      id = R.id.true_frame;
      FrameLayout trueFrame = ViewBindings.findChildViewById(rootView, id);
      if (trueFrame == null) {
        break missingId;
      }

      id = R.id.true_reset_frame;
      FrameLayout trueResetFrame = ViewBindings.findChildViewById(rootView, id);
      if (trueResetFrame == null) {
        break missingId;
      }

      id = R.id.true_reset_sign;
      ImageView trueResetSign = ViewBindings.findChildViewById(rootView, id);
      if (trueResetSign == null) {
        break missingId;
      }

      id = R.id.trueSign;
      ImageView trueSign = ViewBindings.findChildViewById(rootView, id);
      if (trueSign == null) {
        break missingId;
      }

      id = R.id.update_birth_date_btn;
      Button updateBirthDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBirthDateBtn == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.warning_tv;
      TextView warningTv = ViewBindings.findChildViewById(rootView, id);
      if (warningTv == null) {
        break missingId;
      }

      id = R.id.wrongWarning;
      FlexboxLayout wrongWarning = ViewBindings.findChildViewById(rootView, id);
      if (wrongWarning == null) {
        break missingId;
      }

      // This point is reached only when all twenty-five lookups succeeded. The root goes in twice,
      // once as rootView and once as the already cast mainLayout.
      return new FragmentWarningBinding((FrameLayout) rootView, age, birthWarning,
          connectionWarning, emailTakenLayout, exitWarning, falseFrame, falseResetFrame,
          falseResetSign, falseSign, mainLayout, minus, plus, questionTv, resetWarning,
          retryConnectBtn, retryEmailBtn, retrySearchBtn, searchingWarning, trueFrame,
          trueResetFrame, trueResetSign, trueSign, updateBirthDateBtn, userName, warningTv,
          wrongWarning);
    }
    // Resolves the ID left by the failing step to its resource name, so the message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
