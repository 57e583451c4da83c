// Stand-in for Firebase Authentication (firebase-auth is not served here): only the members this
// app calls. No sign-in service can be reached, so it answers as for a signed-out user: there is no
// current user and every sign-in task fails.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser mCurrentUser;

    protected FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new FirebaseAuthException(
                "No sign-in service is available for " + credential.getProvider()));
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return Tasks.forException(new FirebaseAuthException(
                "No sign-in service is available for " + provider.getProviderId() + " " + provider.getScopes()));
    }

    public void signOut() {
        mCurrentUser = null;
    }
}
