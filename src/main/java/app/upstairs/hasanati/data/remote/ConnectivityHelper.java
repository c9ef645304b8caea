/*
 * Answers two device questions from system services: whether the active network is connected or
 * connecting, and the ISO alpha-3 code of the mobile network's country. A missing system service
 * counts as no network, or as no country code.
 */
package app.upstairs.hasanati.data.remote;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class ConnectivityHelper {

    public static boolean networkAvailable(Context context) {
        ConnectivityManager connectivityManager =  (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
        }

        return isConnected;
    }

    public static String getCountryISO3(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)) ;

        String iso = null;
        if (telephonyManager != null) {
            iso = telephonyManager.getNetworkCountryIso();
        }

        // Locale's constructor throws NullPointerException on a null country, so a missing value
        // is replaced first.
        if (iso == null) {
            iso = "";
        }

        // Locale upper-cases the two-letter code, so "us" yields "USA"; a code with no alpha-3
        // mapping makes getISO3Country throw MissingResourceException.
        return new Locale("", iso).getISO3Country();
    }

}
