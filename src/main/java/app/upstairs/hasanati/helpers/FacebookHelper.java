/*
 * Signs a user in to Firebase with a Facebook account. connectToFb creates a CallbackManager,
 * starts the Facebook login asking for the public_profile and email permissions, and registers a
 * callback. The host must forward its onActivityResult calls here so the result reaches that
 * callback. On success the Facebook access token becomes a Firebase credential used to sign in,
 * and the outcome goes to the OnFbSignInListener as a FirebaseUser or an error string.
 */
package app.upstairs.hasanati.helpers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Arrays;
import java.util.Collection;

public class FacebookHelper {
    private final Activity activity;
    private final OnFbSignInListener fbSignInListener;
    /**
     * Null until connectToFb runs. onActivityResult drops results while it is null, so connectToFb
     * must be called before the login result returns.
     */
    private CallbackManager callbackManager;
    private final Collection<String> permissions = Arrays.asList(
            "public_profile", "email"
    );

    public FacebookHelper(Activity activity, OnFbSignInListener fbSignInListener) {
        this.activity = activity;
        this.fbSignInListener = fbSignInListener;
    }

    public void connectToFb() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager loginManager = LoginManager.getInstance();
        // With a null activity no login screen is started, yet the callback below is still
        // registered.
        if (activity != null)
            loginManager.logInWithReadPermissions(activity, permissions);
        // Registering after the login has started still catches the result, because the result
        // reaches this callback only when onActivityResult passes it to callbackManager.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A null result is ignored, so the listener gets neither success nor error in that
                // case.
                if (loginResult != null)
                    handleFacebookAccessToken(loginResult.getAccessToken());

            }

            @Override
            public void onCancel() {
                fbSignInListener.OnFbError("User cancelled.");
            }

            @Override
            public void onError(FacebookException error) {
                // An authorization failure while a token is still cached logs that token out, so
                // the next connectToFb starts logged out. The message is reported in every error
                // case.
                if (error instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
                fbSignInListener.OnFbError(error.getMessage());
            }
        });
    }

    private void handleFacebookAccessToken(AccessToken token) {

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        // The listener is tied to the activity, so Tasks removes it when the activity stops and no
        // outcome then reaches fbSignInListener.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, pass the signed-in user to the listener
                            Log.d("ContentValues", "signInWithCredential:success");
                            // Read only after a successful sign-in, so it is the user who just
                            // signed in.
                            FirebaseUser user = mAuth.getCurrentUser();
                            fbSignInListener.OnFbSuccess(user);
                        } else {
                            // If sign in fails, report the error to the listener.
                            Log.w("ContentValues", "signInWithCredential:failure", task.getException());
                            fbSignInListener.OnFbError("signInWithCredential:failed");
                        }
                    }
                });
    }

    /**
     * OnFbSuccess receives the Firebase user. OnFbError receives "User cancelled.", the Facebook
     * exception message, or a fixed Firebase failure text.
     */
    public interface OnFbSignInListener {
        void OnFbSuccess(FirebaseUser firebaseUser);

        void OnFbError(String error);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

}
