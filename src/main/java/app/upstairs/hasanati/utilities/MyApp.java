/*
 * Application subclass that stores itself in a static field on start, turns on Crashlytics
 * collection and configures the Purchases SDK. It then offers helpers for network checks, locale
 * setup and seeding the server date. getInstance and getContext read the field that onCreate sets,
 * so onCreate must have run before they are relied on.
 */
package app.upstairs.hasanati.utilities;

import android.app.Application;
import android.content.Context;

import app.upstairs.hasanati.data.remote.ConnectivityHelper;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.helpers.SecureDateHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyApp extends Application {

    private static MyApp singleton;
    PrefManager prefManager;

    /**
     * Checks connectivity using the object from getInstance, so the answer depends on onCreate
     * having already stored the running application.
     */
    public static boolean hasNetwork() {
        return ConnectivityHelper.networkAvailable(getInstance());
    }

    @Override
    public void onCreate() {

        super.onCreate();
        singleton = this;
        prefManager = new PrefManager(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // Start the SDK here:
        Purchases.configure(new PurchasesConfiguration.Builder(this, "REVENUECAT_API_KEY").build());
    }

    public void initAppLanguage(Context context) {
        // Arabic ("ar") is paired with country "SA"; every other language id, for example "en", is
        // paired with "US".
        String countryCode = LocaleUtils.getSelectedLanguageId().equals("ar") ? "SA" : "US";
        LocaleUtils.initialize(context, LocaleUtils.getSelectedLanguageId(), countryCode);
    }

    public void getTrueDate() {
        Date myDate = null;
        SimpleDateFormat formatter = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        try {
            // The pattern expects a day name, day, month name, year, time and zone, read in
            // English; if parsing fails, myDate stays null and null is what initServerDate
            // receives.
            myDate = formatter.parse(prefManager.getLastServerDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SecureDateHelper.getInstance().initServerDate(myDate);
    }

    public Context getContext() {
        return singleton;
    }

    public static MyApp getInstance() {

        if (singleton == null)
            singleton = new MyApp();

        return singleton;
    }
}
