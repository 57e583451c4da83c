/*
 * Mutable payload for a renewal purchase, holding a renew mode, billing and company address ids, a
 * single user detail and a list of product and quantity lines. Callers set the scalar fields, call
 * addUserDetail once and addSubDetails once per product line. Quantities are stored as strings.
 */
package com.syrirel.team.ui.viewmodel;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRenewalModel {

    private String renewMode;
    private String billingAddressId;
    private String companyAddressId;
    private UserDetail user;
    /**
     * Starts empty rather than null, so addSubDetails can append at once.
     */
    private List<SubscriptionsDetail> subscriptions = new ArrayList<>();

    public String getRenewMode() {
        return renewMode;
    }

    public void setRenewMode(String renewMode) {
        this.renewMode = renewMode;
    }

    public String getBillingAddressId() {
        return billingAddressId;
    }

    public void setBillingAddressId(String billingAddressId) {
        this.billingAddressId = billingAddressId;
    }

    public String getCompanyAddressId() {
        return companyAddressId;
    }

    public void setCompanyAddressId(String companyAddressId) {
        this.companyAddressId = companyAddressId;
    }



    /**
     * Always appends, with no merging: two calls for the same product produce two separate lines.
     */
    public void addSubDetails(final String productId, final String units){
        SubscriptionsDetail subscriptionsDetail = new SubscriptionsDetail();
        subscriptionsDetail.productId = productId;
        subscriptionsDetail.quantity = units;
        subscriptions.add(subscriptionsDetail);
    }

    /**
     * Replaces any earlier user detail instead of adding a second one.
     */
    public void addUserDetail(final String phoneNumber, final String uid){
        user = new UserDetail();
        user.phoneNum = phoneNumber;
        user.userAccountId = uid;
    }

    public static class UserDetail {

        private String phoneNum;
        private String userAccountId;

        public String getUserAccountId() {
            return userAccountId;
        }

        public void setUserAccountId(String userAccountId) {
            this.userAccountId = userAccountId;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }
    }

    /**
     * The stored field is named quantity, but its accessors present it as units.
     */
    public static class SubscriptionsDetail {

        private String productId;
        private String quantity;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getUnits() {
            return quantity;
        }

        public void setUnits(String units) {
            this.quantity = units;
        }
    }

}
