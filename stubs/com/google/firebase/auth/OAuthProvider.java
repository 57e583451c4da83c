// Stand-in for Firebase Authentication (not served here): an OAuth provider (such as "apple.com")
// and the scopes asked of it, built through OAuthProvider.newBuilder.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.List;

public class OAuthProvider {
    private final String mProviderId;
    private final List<String> mScopes;

    private OAuthProvider(String providerId, List<String> scopes) {
        mProviderId = providerId;
        mScopes = scopes;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public String getProviderId() {
        return mProviderId;
    }

    public List<String> getScopes() {
        return mScopes;
    }

    public static class Builder {
        private final String mProviderId;
        private List<String> mScopes = new ArrayList<>();

        Builder(String providerId) {
            mProviderId = providerId;
        }

        public Builder setScopes(List<String> scopes) {
            mScopes = new ArrayList<>(scopes);
            return this;
        }

        public OAuthProvider build() {
            return new OAuthProvider(mProviderId, mScopes);
        }
    }
}
