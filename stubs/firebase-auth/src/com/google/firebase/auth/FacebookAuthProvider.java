// Stand-in for firebase-auth, which no registry serves.
package com.google.firebase.auth;

/**
 * Turns a Facebook access token into a credential for FirebaseAuth.
 */
public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(PROVIDER_ID, accessToken);
    }
}
