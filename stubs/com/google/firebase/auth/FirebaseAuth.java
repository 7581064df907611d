/*
 * Stand-in for Firebase Auth, a sign-in service that can't be had here. Anonymous sign-in
 * succeeds at once and sets the current user; there is no user before it.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        // The user is set before returning; Firebase sets it only after the async sign-in
        // succeeds.
        currentUser = new FirebaseUser();
        return Tasks.forResult(new AuthResult());
    }
}
