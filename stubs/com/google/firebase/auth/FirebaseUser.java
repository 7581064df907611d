/* Stand-in for Firebase Auth's signed-in user (see FirebaseAuth): it carries nothing. */
package com.google.firebase.auth;

/**
 * Has no uid or profile data here, unlike Firebase's user.
 */
public class FirebaseUser {
}
