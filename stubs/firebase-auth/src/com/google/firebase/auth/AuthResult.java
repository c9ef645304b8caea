// Stand-in for firebase-auth, which no registry serves.
package com.google.firebase.auth;

/**
 * Result of a successful sign-in.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
