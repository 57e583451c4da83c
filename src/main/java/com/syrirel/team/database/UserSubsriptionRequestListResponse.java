/*
 * A list of licence requests with a count that setUserSubscriptionRequests keeps equal to its
 * size.
 */
package com.syrirel.team.database;

import java.util.List;

/**
 * The licence requests of an organisation or of one of its users.
 */
public class UserSubsriptionRequestListResponse {

    private List<UserSubscriptionRequest> userSubscriptionRequests;
    private int count;

    public List<UserSubscriptionRequest> getUserSubscriptionRequests() {
        return userSubscriptionRequests;
    }

    public void setUserSubscriptionRequests(List<UserSubscriptionRequest> userSubscriptionRequests) {
        this.userSubscriptionRequests = userSubscriptionRequests;
        // Count is refreshed only here; a null list is stored but then throws, leaving count
        // unchanged.
        this.count = userSubscriptionRequests.size();
    }

    public int getCount() {
        return count;
    }
}
