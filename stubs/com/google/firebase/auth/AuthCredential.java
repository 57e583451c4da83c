// Stand-in for Firebase Authentication (not served here): a credential handed to
// FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class AuthCredential {
    private final String mProvider;

    AuthCredential(String provider) {
        mProvider = provider;
    }

    public String getProvider() {
        return mProvider;
    }
}
