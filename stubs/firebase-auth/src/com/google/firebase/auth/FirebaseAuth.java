// Stand-in for firebase-auth, which no registry serves.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Signs nobody in by itself: signInWithCredential fails unless a test has set the account with
 * setNextSignInUser, which is then used once.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;
    private static FirebaseUser nextSignInUser;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Test hook: the account the next signInWithCredential signs in; null makes it fail again. */
    public static synchronized void setNextSignInUser(FirebaseUser user) {
        nextSignInUser = user;
    }

    /**
     * Unlike firebase-auth, which checks the credential with Firebase and completes the task
     * later, this stub ignores the credential and returns a task that is already finished.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user;
        synchronized (FirebaseAuth.class) {
            user = nextSignInUser;
            nextSignInUser = null;
        }
        if (user == null) {
            return Tasks.forException(new IllegalStateException(
                    "Firebase sign-in is unavailable: firebase-auth is not part of this build"));
        }
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
