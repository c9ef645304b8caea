package app.upstairs.hasanati.data.remote;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class ServiceAuthenticator implements Authenticator {


    /**
     * Always returns null, so OkHttp makes no new attempt and the 401 response reaches the caller
     * as is.
     */
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        int responseCode = response.code();
        if (responseCode == 401) {
            synchronized (this) {
                return null;
            }
        }
        return null;
    }
}
