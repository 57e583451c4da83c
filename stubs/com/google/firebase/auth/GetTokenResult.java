// Stand-in for Firebase Authentication (not served here): the result of FirebaseUser.getIdToken.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String mToken;

    public GetTokenResult(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
