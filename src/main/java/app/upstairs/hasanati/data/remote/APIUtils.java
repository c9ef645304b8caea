/*
 * Holds the base URL, read once from the hasanati.base_url system property with a fallback, and
 * hands out APIService proxies built on RetrofitClient's shared instance.
 */
package app.upstairs.hasanati.data.remote;

import android.content.Context;

public class APIUtils {
    public static final String Base_URL = System.getProperty("hasanati.base_url", "https://api.example/");
    private APIUtils() {
    }
    public static APIService getAPIService(Context context) {
        return RetrofitClient.getClient(context, Base_URL).create(APIService.class);
    }
}
