// Stand-in for the in-app billing helper (an app-store billing service: not served here and not
// rebuilt). It answers as a store where nothing is for sale and nothing was bought: setup
// succeeds, the inventory query fails with ITEM_UNAVAILABLE, a purchase flow ends cancelled and
// nothing can be consumed. The key string it is built with is ignored. Only a test's own call to
// setStoreForTest makes it list products or complete a purchase.
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private static Inventory sTestInventory;
    private static Purchase sTestPurchase;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mSetupDone;
    private boolean mDisposed;
    private Purchase mPendingPurchase;

    /** Test hook: the store lists inventory and a purchase flow yields purchase (null: unpaid). */
    public static void setStoreForTest(Inventory inventory, Purchase purchase) {
        sTestInventory = inventory;
        sTestPurchase = purchase;
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * A second call just reports success again, with no billing service bound. The sample billing
     * helper instead throws IllegalStateException when setup is already done.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        mSetupDone = true;
        post(() -> listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")));
    }

    public void queryInventoryAsync(List<String> moreSkus, final QueryInventoryFinishedListener listener) {
        checkSetupDone();
        final Inventory inventory = sTestInventory;
        post(() -> {
            if (inventory == null) {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE,
                        "No products are listed."), new Inventory());
            } else {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refreshed."), inventory);
            }
        });
    }

    /**
     * No activity is started and requestCode is ignored, so the outcome reaches the listener from
     * a posted runnable. Nothing refuses a second async operation while one is pending, which the
     * sample helper does with an exception.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData) {
        checkSetupDone();
        final Purchase purchase = sTestPurchase != null && sTestPurchase.getSku().equals(sku)
                ? sTestPurchase.withDeveloperPayload(extraData) : null;
        mPendingPurchase = purchase;
        post(() -> {
            if (purchase == null) {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not completed."), null);
            } else {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            }
        });
    }

    /**
     * Always false here. The sample helper returns true for its own purchase flow's request code
     * and finishes that flow from the result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        checkSetupDone();
        final boolean owned = purchase != null && purchase == mPendingPurchase;
        if (owned) {
            mPendingPurchase = null;
        }
        post(() -> listener.onConsumeFinished(purchase, owned
                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume.")
                : new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, "Item not owned.")));
    }

    public void dispose() {
        mSetupDone = false;
        mDisposed = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    private void checkNotDisposed() {
        if (mDisposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    private void checkSetupDone() {
        checkNotDisposed();
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up.");
        }
    }
}
