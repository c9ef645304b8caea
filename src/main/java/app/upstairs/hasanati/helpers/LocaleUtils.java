/*
 * Reads and applies the app language: getSelectedLanguageId reads the saved code through the
 * application singleton, and initialize changes the live locale before it stores the new code.
 */
package app.upstairs.hasanati.helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.upstairs.hasanati.utilities.MyApp;

import java.util.Locale;

/**
 * App language ("ar" or "en"), saved under "language" in the "preferences" file; Arabic until
 * another language is saved through initialize.
 */
public class LocaleUtils {
    private static final String LANGUAGE = "language";

    public static String getSelectedLanguageId() {
        // This reads the same preferences file as PrefManager, so the key sits next to the session
        // state.
        return MyApp.getInstance().getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE)
                .getString(LANGUAGE, "ar");
    }

    /**
     * Applies language-country to the process default Locale and to the context's resources, and
     * saves the language.
     */
    public static void initialize(Context context, String language, String country) {
        Locale locale = new Locale(language, country);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // A copy is edited so the current Configuration object is not changed in place before
        // updateConfiguration applies it.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        // Sets left-to-right or right-to-left layout to match the locale, so Arabic flips the
        // layouts.
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        context.getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(LANGUAGE, language).apply();
    }
}
