/* Stand-in for Firebase Auth's sign-in result (see FirebaseAuth): it carries nothing. */
package com.google.firebase.auth;

/**
 * Has no getUser here, unlike Firebase's AuthResult interface.
 */
public class AuthResult {
}
