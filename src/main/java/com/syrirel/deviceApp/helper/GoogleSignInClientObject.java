package com.syrirel.deviceApp.helper;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * The Google sign-in client shared by the login and settings screens (sign-in, sign-out and
 * revoking access), asking for the user's e-mail address.
 */
public class GoogleSignInClientObject {

    private GoogleSignInClientObject() {
    }

    public static GoogleSignInClient getInstance(Activity activity) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        return GoogleSignIn.getClient(activity, options);
    }
}
