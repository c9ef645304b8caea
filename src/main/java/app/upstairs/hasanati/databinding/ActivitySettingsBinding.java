package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

/**
 * A view binding class for the layout file activity_settings.xml.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The root is itself the settingsLayout view, so both fields refer to one FlexboxLayout.
   */
  private final FlexboxLayout rootView;

  public final Button account;

  public final Button appSettings;

  public final ImageView backward;

  public final Button contactUs;

  public final FlexboxLayout firstLayer;

  public final Button logoutBtn;

  public final Button progress;

  public final FlexboxLayout settingsLayout;

  public final Button shareApp;

  public final TextView title;

  public final Button writeReview;

  private ActivitySettingsBinding(FlexboxLayout rootView, Button account, Button appSettings,
      ImageView backward, Button contactUs, FlexboxLayout firstLayer, Button logoutBtn,
      Button progress, FlexboxLayout settingsLayout, Button shareApp, TextView title,
      Button writeReview) {
    this.rootView = rootView;
    this.account = account;
    this.appSettings = appSettings;
    this.backward = backward;
    this.contactUs = contactUs;
    this.firstLayer = firstLayer;
    this.logoutBtn = logoutBtn;
    this.progress = progress;
    this.settingsLayout = settingsLayout;
    this.shareApp = shareApp;
    this.title = title;
    this.writeReview = writeReview;
  }

  @Override
  public FlexboxLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout file activity_settings.xml and creates an instance of ActivitySettingsBinding for it.
   * 
   * @param inflater The LayoutInflater to be used
   * @return ActivitySettingsBinding for the layout file activity_settings.xml.
   */
  public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout file activity_settings.xml into the specified parent and creates an instance of ActivitySettingsBinding for it.
   * 
   * @param inflater The LayoutInflater to be used
   * @param parent The parent ViewGroup
   * @param attachToParent Whether the inflated layout is added to {@code parent}.
   * @return ActivitySettingsBinding for the layout file activity_settings.xml.
   */
  public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches directly; parent only supplies layout params, and the view is added
    // afterwards when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, so callers passing true must supply a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} of the layout activity_settings.xml to the views contained within it and creates an instance of ActivitySettingsBinding for it.
   * 
   * @param rootView The layout file activity_settings.xml
   * @return ActivitySettingsBinding for the layout file activity_settings.xml
   */
  public static ActivitySettingsBinding bind(View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Views are looked up in this order, so when several are missing the error names the first one
    // checked.
    missingId: {
      id = R.id.account;
      Button account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.appSettings;
      Button appSettings = ViewBindings.findChildViewById(rootView, id);
      if (appSettings == null) {
        break missingId;
      }

      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.contactUs;
      Button contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.firstLayer;
      FlexboxLayout firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      // The resource id uses the snake_case name while the field is camelCase; renaming the id in
      // the layout changes only this line.
      id = R.id.logout_btn;
      Button logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.progress;
      Button progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root has no lookup because it is the settingsLayout view; a layout whose root is not a
      // FlexboxLayout fails here with ClassCastException rather than the missing-view error.
      FlexboxLayout settingsLayout = (FlexboxLayout) rootView;

      id = R.id.shareApp;
      Button shareApp = ViewBindings.findChildViewById(rootView, id);
      if (shareApp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.writeReview;
      Button writeReview = ViewBindings.findChildViewById(rootView, id);
      if (writeReview == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((FlexboxLayout) rootView, account, appSettings, backward,
          contactUs, firstLayer, logoutBtn, progress, settingsLayout, shareApp, title, writeReview);
    }
    // getResourceName throws if the id has no resource entry, which cannot happen for the R.id
    // constants used above.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing child ends here, so a successful bind guarantees every public field is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
