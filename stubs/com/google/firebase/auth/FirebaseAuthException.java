// Stand-in for Firebase Authentication (not served here): the error that the stand-in's failed
// sign-in tasks carry.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    public FirebaseAuthException(String message) {
        super(message);
    }
}
