// Stand-in for Firebase Authentication (not served here): a user's provider entry, with the member
// the app reads.
package com.google.firebase.auth;

public interface UserInfo {
    String getProviderId();
}
