// Stand-in for Firebase Auth's result of a sign-up or sign-in; the app reads nothing from it.
package com.google.firebase.auth;

/**
 * Empty here, unlike Firebase's AuthResult, which offers getUser().
 */
public class AuthResult {
}
