package com.syrirel.team.database;

import java.util.List;

/**
 * Result of assigning products to a user: each subscription with its new status.
 */
public class AssignProductsResponse {

    public List<AssignedSubscription> subscriptions;

    public static class AssignedSubscription {
        public String subscriptionId;
        public String status;
    }
}
