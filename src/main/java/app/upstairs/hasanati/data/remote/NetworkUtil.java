/*
 * Logs an unsuccessful Retrofit response's HTTP status message under the okhttp.OkHttpClient tag
 * and returns the same message to the caller.
 */
package app.upstairs.hasanati.data.remote;

import android.util.Log;

import androidx.annotation.NonNull;

import retrofit2.Response;

public class NetworkUtil {
    public static String onServerResponseError(@NonNull Response response){
        Log.e("okhttp.OkHttpClient", "onServerResponseError: " + response.message());
        return response.message();
    }
}
