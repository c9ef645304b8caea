// Stand-in for firebase-auth, which no registry serves.
package com.google.firebase.auth;

/**
 * A signed-in account, as handed over by FirebaseAuth.getCurrentUser().
 */
public class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final String email;

    /**
     * Real FirebaseUser is abstract; this stub lets tests construct one.
     */
    public FirebaseUser(String uid, String displayName, String email) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
