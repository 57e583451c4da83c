// Stand-in for the in-app billing helper's purchase record (the store's billing helper is not
// served here). The unpaid stand-in store makes none; only a test hands one to
// IabHelper.setStoreForTest, and the purchase flow stamps it with the caller's developer payload.
package com.util;

public class Purchase {
    private final String mSku;
    private final String mOrderId;
    private final String mToken;
    private final long mPurchaseTime;
    private String mDeveloperPayload;

    public Purchase(String sku, String orderId, String token, long purchaseTime) {
        mSku = sku;
        mOrderId = orderId;
        mToken = token;
        mPurchaseTime = purchaseTime;
    }

    Purchase withDeveloperPayload(String developerPayload) {
        Purchase purchase = new Purchase(mSku, mOrderId, mToken, mPurchaseTime);
        purchase.mDeveloperPayload = developerPayload;
        return purchase;
    }

    public String getSku() {
        return mSku;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getToken() {
        return mToken;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
