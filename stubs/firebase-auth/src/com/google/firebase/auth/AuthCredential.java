// Stand-in for firebase-auth, which no registry serves.
package com.google.firebase.auth;

/**
 * Provider credential passed to FirebaseAuth.signInWithCredential.
 */
public class AuthCredential {
    private final String provider;
    private final String accessToken;

    AuthCredential(String provider, String accessToken) {
        this.provider = provider;
        this.accessToken = accessToken;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * Unlike firebase-auth, where AuthCredential is abstract, this stub exposes the access token.
     */
    public String getAccessToken() {
        return accessToken;
    }
}
