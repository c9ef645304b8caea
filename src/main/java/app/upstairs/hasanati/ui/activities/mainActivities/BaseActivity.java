/*
 * Base for the app's screens. It applies the saved language before super.onCreate, so the views
 * inflated afterwards use it. Two helpers report whether Arabic is selected and whether the build
 * is debuggable.
 */
package app.upstairs.hasanati.ui.activities.mainActivities;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.utilities.MyApp;

/**
 * Common base of the app's screens: applies the saved language before the screen is built.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApp.getInstance().initAppLanguage(this);
        super.onCreate(savedInstanceState);
    }

    public boolean isArabic() {
        return LocaleUtils.getSelectedLanguageId().equals("ar");
    }

    public boolean isDebug() {
        // Reads the debuggable flag from the application info, so it follows how the package was
        // built.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
