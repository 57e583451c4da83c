package com.apollographql.apollo.subscription;

import java.util.HashMap;
import java.util.Map;

/**
 * Connection parameters to be sent upon subscription transport initialization.
 */
public final class SubscriptionConnectionParams extends HashMap<String, Object> {
    public SubscriptionConnectionParams() {
    }

    /**
     * Copies the given entries, so later changes to the source map do not show up here.
     */
    public SubscriptionConnectionParams(Map<String, Object> map) {
        super(map);
    }
}
