/*
 * Binds the app settings screen layout, rooted at a FrameLayout, to a holder with typed fields.
 * These cover its back icon, language Spinner, sound and vibration switches, the privacy, reset
 * and terms buttons, the title text and two containers. inflate builds the tree and passes it to
 * bind, which resolves the ids one by one and throws a NullPointerException naming the first
 * missing one; otherwise every field is non-null.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

public final class ActivityAppSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final FlexboxLayout firstLayer;

  @NonNull
  public final Spinner languageSp;

  @NonNull
  public final Button privacyBtn;

  @NonNull
  public final Button resetBtn;

  @NonNull
  public final FrameLayout settingsLayout;

  @NonNull
  public final SwitchCompat soundSw;

  @NonNull
  public final Button termOfUse;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchCompat vibrationSw;

  /**
   * Private; bind is its only caller, and only after all ten child views have been found.
   */
  private ActivityAppSettingsBinding(@NonNull final FrameLayout rootView,
      @NonNull final ImageView backward, @NonNull final FlexboxLayout firstLayer,
      @NonNull final Spinner languageSp, @NonNull final Button privacyBtn,
      @NonNull final Button resetBtn, @NonNull final FrameLayout settingsLayout,
      @NonNull final SwitchCompat soundSw, @NonNull final Button termOfUse,
      @NonNull final TextView title, @NonNull final SwitchCompat vibrationSw) {
    this.rootView = rootView;
    this.backward = backward;
    this.firstLayer = firstLayer;
    this.languageSp = languageSp;
    this.privacyBtn = privacyBtn;
    this.resetBtn = resetBtn;
    this.settingsLayout = settingsLayout;
    this.soundSw = soundSw;
    this.termOfUse = termOfUse;
    this.title = title;
    this.vibrationSw = vibrationSw;
  }

  /**
   * Returns the root already typed as FrameLayout instead of a plain View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent and without attaching.
   */
  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so root is the layout itself
    // rather than parent. Parent only supplies layout params here and receives the view just
    // below, which requires it to be non-null in that case.
    final View root = inflater.inflate(R.layout.activity_app_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSettingsBinding bind(@NonNull final View rootView) {
    // id is updated before each lookup so the error after the labelled block names the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.backward;
      final ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.firstLayer;
      final FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = R.id.language_sp;
      final Spinner languageSp = ViewBindings.findChildViewById(rootView, id);
      if (languageSp == null) {
        break missingId;
      }

      id = R.id.privacy_btn;
      final Button privacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyBtn == null) {
        break missingId;
      }

      id = R.id.reset_btn;
      final Button resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      final FrameLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      // The found view is cast to SwitchCompat at this assignment, so the layout must hold that
      // class or a subclass under this id, not the platform Switch.
      id = R.id.sound_sw;
      final SwitchCompat soundSw = ViewBindings.findChildViewById(rootView, id);
      if (soundSw == null) {
        break missingId;
      }

      id = R.id.term_of_use;
      final Button termOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termOfUse == null) {
        break missingId;
      }

      id = R.id.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vibration_sw;
      final SwitchCompat vibrationSw = ViewBindings.findChildViewById(rootView, id);
      if (vibrationSw == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind given a view of another class throws
      // ClassCastException.
      return new ActivityAppSettingsBinding((FrameLayout) rootView, backward, firstLayer,
          languageSp, privacyBtn, resetBtn, settingsLayout, soundSw, termOfUse, title,
          vibrationSw);
    }
    // getResourceName gives the id's full name, in package:type/entry form, for the error message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
