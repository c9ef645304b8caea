/*
 * Binds the contact-us layout to typed fields for its texts, images and inner layouts. inflate
 * builds the tree from activity_contact_us and passes the root to bind. bind checks ten children
 * in a fixed order and wraps them, with the root, in a final holder. settingsLayout is not a child
 * but the root itself, so it and getRoot return the same FlexboxLayout. A tree missing any
 * looked-up id makes bind throw a NullPointerException naming the first one missing.
 */
package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

/**
 * The private constructor sets every field once, and bind is the only caller of that constructor.
 */
public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final TextView appNameTv;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final TextView emailSupportTv;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final ImageView fbImg;

  @NonNull
  public final FlexboxLayout firstLayer;

  /**
   * Refers to the root view, the same object that getRoot returns.
   */
  @NonNull
  public final FlexboxLayout settingsLayout;

  @NonNull
  public final TextView shortDescriptionTv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView websiteTv;

  @NonNull
  public final ImageView youtubeImg;

  private ActivityContactUsBinding(@NonNull FlexboxLayout rootView,
      @NonNull TextView appNameTv, @NonNull ImageView backward, @NonNull TextView emailSupportTv,
      @NonNull TextView emailTv, @NonNull ImageView fbImg, @NonNull FlexboxLayout firstLayer,
      @NonNull FlexboxLayout settingsLayout, @NonNull TextView shortDescriptionTv,
      @NonNull TextView title, @NonNull TextView websiteTv, @NonNull ImageView youtubeImg) {
    this.rootView = rootView;
    this.appNameTv = appNameTv;
    this.backward = backward;
    this.emailSupportTv = emailSupportTv;
    this.emailTv = emailTv;
    this.fbImg = fbImg;
    this.firstLayer = firstLayer;
    this.settingsLayout = settingsLayout;
    this.shortDescriptionTv = shortDescriptionTv;
    this.title = title;
    this.websiteTv = websiteTv;
    this.youtubeImg = youtubeImg;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params. The addView below
    // does the attaching, so a null parent with attachToParent true fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.app_name_tv;
      TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.email_support_tv;
      TextView emailSupportTv = ViewBindings.findChildViewById(rootView, id);
      if (emailSupportTv == null) {
        break missingId;
      }

      id = R.id.email_tv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.fb_img;
      ImageView fbImg = ViewBindings.findChildViewById(rootView, id);
      if (fbImg == null) {
        break missingId;
      }

      id = R.id.firstLayer;
      FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, so it can never be reported missing. If
      // the root is not a FlexboxLayout, this cast throws ClassCastException before the remaining
      // ids are checked.
      FlexboxLayout settingsLayout = (FlexboxLayout) rootView;

      id = R.id.short_description_tv;
      TextView shortDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (shortDescriptionTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.website_tv;
      TextView websiteTv = ViewBindings.findChildViewById(rootView, id);
      if (websiteTv == null) {
        break missingId;
      }

      id = R.id.youtube_img;
      ImageView youtubeImg = ViewBindings.findChildViewById(rootView, id);
      if (youtubeImg == null) {
        break missingId;
      }

      // This second cast of the same root matches settingsLayout, so both constructor arguments
      // are one object.
      return new ActivityContactUsBinding((FlexboxLayout) rootView, appNameTv, backward,
          emailSupportTv, emailTv, fbImg, firstLayer, settingsLayout, shortDescriptionTv, title,
          websiteTv, youtubeImg);
    }
    // id holds whichever lookup broke out. For example, if website_tv is missing after the eight
    // earlier lookups succeed, the message carries website_tv's resource name and not a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
