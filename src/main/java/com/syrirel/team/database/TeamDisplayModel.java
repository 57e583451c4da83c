package com.syrirel.team.database;

import java.util.List;

/**
 * A team member as shown in the team lists: the account, its subscriptions and whether it is the
 * signed-in user.
 */
public class TeamDisplayModel {

    private UserAccount userAccount;
    private List<Subscription> subscriptionList;
    private boolean currentUser;

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    public List<Subscription> getSubscriptionList() {
        return subscriptionList;
    }

    public void setSubscriptionList(List<Subscription> subscriptionList) {
        this.subscriptionList = subscriptionList;
    }

    public boolean isCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(boolean currentUser) {
        this.currentUser = currentUser;
    }
}
