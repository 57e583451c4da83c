// Stand-in for Firebase Authentication (not served here): the signed-in user type that the app
// reads. The stand-in FirebaseAuth never signs anyone in, so no instance is made.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.List;

public abstract class FirebaseUser {
    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract List<? extends UserInfo> getProviderData();

    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);
}
