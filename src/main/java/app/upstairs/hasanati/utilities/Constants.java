/*
 * Fixed values shared across the app; the tests also use the client id to request an app token.
 */
package app.upstairs.hasanati.utilities;

public class Constants {
    /**
     * OAuth client id of the app (client_credentials grant).
     */
    public static final int APP_CLIENT_ID = 2;
    /**
     * Payment provider name of Google Play payment profiles.
     */
    public static final String GOOGLE = "google";
}
