package app.upstairs.hasanati.data.remote;

import android.content.Context;
import android.content.Intent;

import app.upstairs.hasanati.helpers.PrefManager;
import app.upstairs.hasanati.ui.activities.mainActivities.ChooseAccountActivity;
import app.upstairs.hasanati.ui.activities.mainActivities.LoginActivity;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ServiceInterceptor implements Interceptor {
    private Context context;
    private PrefManager prefManager;
    public ServiceInterceptor(Context context) {
        this.context = context;
        prefManager = new PrefManager(context);
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request newRequest = request.newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .build();
        // Every request must carry an "Authentication" header, or requireNonNull throws. Values
        // other than APP or USER add no Authorization header.
        switch (Objects.requireNonNull(newRequest.header("Authentication"))) {
            case "APP":
                String appToken = prefManager.getAppToken();
                // An empty stored token leaves the request without Authorization.
                if (!appToken.isEmpty()) {
                    newRequest = newRequest.newBuilder().header("Authorization", "Bearer " + appToken).build();
                }
                break;
            case "USER":
                String userToken;
                // When multiple accounts are enabled, the default account's token is used instead
                // of the single user token.
                if (prefManager.isMultipleAccountsEnabled()) {
                    userToken = prefManager.getUserDefaultToken();
                } else {
                    userToken = prefManager.getUserToken();
                }

                if (!userToken.isEmpty()) {
                    newRequest = newRequest.newBuilder().header("Authorization", "Bearer " + userToken).build();
                }
                break;
        }

        Response response;
        response = chain.proceed(newRequest);

        if (response.code() == 401) {
            /* Unauthorized */
            String authentication = newRequest.header("Authentication");
            // A 401 on an APP-authenticated request never logs the user out. Only other
            // Authentication values do.
            if (authentication != null && !authentication.equals("APP")) {
                redirectToLogin();
            }
        } else if (response.code() == 200) {
            // Remember the server's date from the last successful response.
            String serverDate = response.header("date");
            // OkHttp returns null for a missing "date" header, so null may be saved here.
            prefManager.saveLastServerData(serverDate);
        }

        return response;
    }

    private void redirectToLogin() {
        prefManager.logout();

        // A null saved-user list is treated the same as an empty one, which sends the user to
        // login.
        boolean hasSavedUsers = false;
        if (prefManager.getSavedAppUsers() != null) {
            hasSavedUsers = !prefManager.getSavedAppUsers().isEmpty();
        }
        Intent intent;
        if (hasSavedUsers) {
            intent = new Intent(context, ChooseAccountActivity.class);
        } else {
            intent = new Intent(context, LoginActivity.class);
        }
        // NEW_TASK is required to start an activity from a non-Activity context. CLEAR_TASK drops
        // the existing back stack, so screens from the logged-out session cannot be returned to.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
