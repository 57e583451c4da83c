/*
 * Runs an in-app purchase screen that lists store products with prices, confirms a chosen product,
 * runs the billing purchase and consume steps, and then reports the purchase to the server.
 * Control moves in a chain of callbacks. onResume asks the web service for a ProductPrice.
 * ProductReceiver stores that price and starts IabHelper setup, whose success triggers an
 * inventory query that fills mProductPriceList for the ListView adapter. A click stores a random
 * payload and launches the purchase flow. The finished purchase is checked against that payload,
 * consumed, turned into Purchase and Subscription records, sent to the server, and then followed
 * by a subscription refresh that opens SubscriptionActivity.
 */
package com.syrirel.deviceApp;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.crashlytics.android.Crashlytics;
import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.team.database.Product;
import com.syrirel.team.database.ProductPrice;
import com.syrirel.team.database.Purchase;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.ui.activity.SubscriptionActivity;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.util.IabHelper;
import com.util.IabResult;
import com.util.Inventory;
import com.util.SkuDetails;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;

/**
 * Acts as the setup listener for its own IabHelper and as the click listener for every row's
 * purchase button, so one onClick method serves every row.
 */
public class PurchaseSubscriptionDetailsActivity extends BroadcastReceiverActivity implements IabHelper.OnIabSetupFinishedListener, View.OnClickListener {
    private static final String TAG = "IabHelper";
    private static final String ASSET_6_MONTH_SKU_ID = "assets_single_6month";
    private static final String FAQ_URL = "http://support.example/support";
    private static final String TEST_SKU_ID = "fc_test_one_dollar_purchase";
    private static final String TEST_PRODUCT_PRICE = "1 $";
    public static final String PRODUCT_ID = "product_id";
    public static final String SUBSCRIPION_NAME = "subscription_name";
    public static final String SUBSCRIPTION_DETAIL = "subscription_detail";
    private static final String ACTION_PRODUCT_RECIEVER_ERROR = PurchaseSubscriptionDetailsActivity.class.getName() + ".PRODUCT_RECIEVER";
    private static final String ACTION_PRODUCT_RECIEVER = PurchaseSubscriptionDetailsActivity.class.getName() + ".PRODUCT_RECIEVER_ERROR";
    /**
     * Alphabet for RandomString, filled in onCreate with the digits 0 to 9 and then the letters a
     * to z, 36 characters in all; it is static, so every instance of the activity shares it.
     */
    private static final char[] symbols = new char[36];
    /**
     * Broadcast action names used as the success and error callbacks for network requests; each is
     * matched to a receiver in registerReceivers.
     */
    protected static final String ACTION_USER_LICENSE = PurchaseSubscriptionDetailsActivity.class.getName() + ".USER_LICENSE";
    protected static final String ACTION_USER_LICENSE_ERROR = PurchaseSubscriptionDetailsActivity.class.getName() + ".USER_LICENSE_ERROR";
    protected static final String ACTION_UPDATE_PURCHASE = PurchaseSubscriptionDetailsActivity.class.getName() + ".UPDATE_PURCHASE";
    protected static final String ACTION_UPDATE_PURCHASE_ERROR = PurchaseSubscriptionDetailsActivity.class.getName() + ".UPDATE_PURCHASE_ERROR";

    private TextView mSubscriptionName;
    private IabHelper billingHelper;
    private Purchase mPurchase;
    private TextView mFAQTextView;
    private Context mContext;

    /**
     * Payload generated for the latest purchase click; verifyDeveloperPayload compares the payload
     * returned with the purchase against this value.
     */
    private String storePlayload;
    private String mProductID;
    /**
     * True when the launching intent has no product id extra, meaning a new purchase rather than a
     * renewal; it picks the button label in the adapter and the confirmation dialog.
     */
    private boolean isPurchase;
    private String mProductIdForRenew;
    private ListView mProductListView;
    private ProductListAdapter mProductAdapter;
    private AnalyticsManager mAnalyticsManager;
    /**
     * Set after the first billing-unavailable result so the add-account prompt appears at most
     * once per activity instance.
     */
    private boolean mCheckedGmailAccount;
    private String mClickedProductId;
    private String mClickedProductName;
    /**
     * Maps each store SKU to its server product id in insertion order, six-month asset first and
     * test SKU second; skuList and the inventory loop both depend on that order.
     */
    private LinkedHashMap<String, String> mSkuIdMap = new LinkedHashMap<String, String>(2) {{
        put(ASSET_6_MONTH_SKU_ID, "2E9A769B-0D87-4C93-9326-CE1DC87516B2");
        put(TEST_SKU_ID, "2E9A769B-0D87-4C93-9326-CE1DC87522F4");
    }};
    /**
     * Built from the map keys in the same order, so index 0 is the asset SKU and index 1 the test
     * SKU.
     */
    List<String> skuList = new ArrayList<String>(mSkuIdMap.keySet());
    /**
     * SKU details shown in the list; it is filled only by the inventory listener and cleared in
     * getPriceData before a new fetch.
     */
    private List<SkuDetails> mProductPriceList = new ArrayList<SkuDetails>(mSkuIdMap.size());
    private final int REQUEST_CODE_PURCHASE_FLOW = 10001;
    /**
     * Price and currency from the web service; while it is null, onResume keeps trying to fetch
     * it, and both display and purchase amounts read from it.
     */
    private ProductPrice mProductPrice;
    private String mEndUserLicenseAgreementLink;
    private String mPremiumServiceAgreementLink;
    private String mPrivacyPolicyLink;


    /**
     * Builds the agreement text first, wires the views, decides purchase or renewal mode from the
     * extras, registers the network receivers and fills the random-string alphabet, and only then
     * looks up the analytics manager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_purchase_details);
        buildAgreementMessage();
        mContext = this;
        mSubscriptionName = (TextView) findViewById(R.id.subscription_name);
        LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);
        mProductListView = (ListView) findViewById(R.id.product_detail_list);
        mProductAdapter = new ProductListAdapter();
        mProductListView.setAdapter(mProductAdapter);
        // A missing extras bundle and a bundle without PRODUCT_ID both mean purchase mode;
        // otherwise the given id is kept as the renewal product.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.get(PRODUCT_ID) == null) {
                isPurchase = true;
            } else {
                mProductIdForRenew = extras.getString(PRODUCT_ID);
            }
        } else {
            isPurchase = true;
        }

        // Receivers are added before any network request can start, because the price request is
        // made later, from onResume.
        registerReceivers();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mFAQTextView = (TextView) findViewById(R.id.faq_link);
        mFAQTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mAnalyticsManager.trackEvent("FAQ Link Opened");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(FAQ_URL));
                startActivity(myIntent);

            }
        });
        // Index 0 to 9 map to characters 0 to 9; for index 10 to 35 the code adds idx minus 10 to
        // a, so 10 becomes a and 35 becomes z.
        for (int idx = 0; idx < 10; ++idx) {
            symbols[idx] = (char) ('0' + idx);
        }
        for (int idx = 10; idx < 36; ++idx) {
            symbols[idx] = (char) ('a' + idx - 10);
        }
        // The FAQ click handler above uses mAnalyticsManager, which only works because a click
        // cannot arrive before this assignment finishes onCreate.
        mAnalyticsManager = ((FlukeApplication) getApplication()).getAnalyticsManager();
        mAnalyticsManager.trackEvent("Purchase Opened");
    }

    /**
     * On successful setup, queries the store for the SKUs in skuList. A billing-unavailable result
     * instead asks the user to add a Google account and closes the wait dialog. Other failures
     * take no action here.
     */
    @Override
    public void onIabSetupFinished(IabResult result) {

        // Is setup done?
        if (result.isSuccess()) {
            try {
                billingHelper.queryInventoryAsync(skuList, mGotInventoryListener);
            } catch (IllegalStateException e) {
                Log.e(TAG, "Helper is not setup.");
            }
        } else {
            /**
             * check the result not successful because user not login google account
             * google authenticate this user
             */
            if (result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE) {
                // ask to add a google account only once
                if (!mCheckedGmailAccount) {
                    // OnAccountAddComplete receives the outcome of this prompt.
                    AccountManager accountManager = AccountManager.get(getApplicationContext());
                    accountManager.addAccount("com.google", null, null, null, this, new OnAccountAddComplete(), null);
                }
                // Set even when the prompt was skipped, so later billing-unavailable results never
                // prompt again.
                mCheckedGmailAccount = true;
                /**
                 * no failure is reported here, the user gets the chance
                 * to add a google account; just close the wait dialog
                 */
                dismissWaitDialog();
            }
        }
    }

    /**
     * Fetching waits until mProductPrice is known, so returning to the screen after a failed fetch
     * tries again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mProductPrice == null) {
            getPriceData();
        }
    }

    /**
     * Starts the price-then-billing chain: it empties the list, shows the wait dialog and requests
     * the price; ProductReceiver continues the chain when the answer comes back.
     */
    private void getPriceData() {
        // A non-null helper means setup already ran, so the list and price are not fetched a
        // second time.
        if (billingHelper == null) {
            mProductPriceList.clear();
            mProductAdapter.notifyDataSetChanged();
            DialogFragment newFragment = new ProgressDialogFragment(mContext, R.string.loading);
            newFragment.show(getSupportFragmentManager(), "wait_dialog");
            getProductPriceFromWebSerive();
        }
    }

    /**
     * Called from ProductReceiver once a price exists, so the inventory query and later purchases
     * always run with mProductPrice set; this activity is passed as the setup listener.
     */
    private void initBillingHelper() {
        billingHelper = new IabHelper(this, getBundle());
        billingHelper.startSetup(this);
        mAnalyticsManager = ((FlukeApplication) getApplication()).getAnalyticsManager();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Disposes the helper and nulls it so store callbacks that arrive later hit their null checks
     * and do nothing.
     */
    @Override
    protected void onDestroy() {
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Linear search of the displayed SKU details by SKU string; returns null when the SKU is not
     * in the list.
     */
    private SkuDetails getSKU(String skuID) {
        SkuDetails sku_detail = null;
        Iterator<SkuDetails> itr = mProductPriceList.iterator();

        while (itr.hasNext()) {
            SkuDetails sku = itr.next();
            if (sku.getSku().equals(skuID)) {
                sku_detail = sku;
                break;
            }
        }

        return sku_detail;
    }

    /**
     * Returns the server product id for a store SKU, or null when the SKU is not a key of
     * mSkuIdMap.
     */
    private String getProductId(String skuId) {
        for (Map.Entry<String, String> entry : mSkuIdMap.entrySet()) {
            if (entry.getKey().equals(skuId)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Reverse lookup, returning the first SKU whose mapped product id equals the argument, or
     * null.
     */
    private String getSkuId(String productId) {
        for (Map.Entry<String, String> entry : mSkuIdMap.entrySet()) {
            if (entry.getValue().equals(productId)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Fills mProductPriceList from the inventory result: the asset SKU is always added, and the
     * test SKU only when the test-purchase toggle is on.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            Log.v(TAG, "QueryInventoryFinishedListener result " + result.isSuccess());

            /**
             * dismiss the wait dialog whatever the result is
             */
            dismissWaitDialog();

            // The dialog has already been dismissed above, so a failed query or a disposed helper
            // leaves an empty list on screen with no spinner.
            if (billingHelper == null || result.isFailure()) return;

            // Walks skuList in map order, so the list ends up as the asset followed optionally by
            // the test SKU; onClick relies on matching indexes between the two lists.
            int noOfSkuIDs = mSkuIdMap.size();
            for (int counter = 0; counter < noOfSkuIDs; counter++) {

                // With the toggle on, both SKUs are added and the list has two rows; with it off,
                // only the asset row appears at index 0.
                if (FeatureToggleManager.getInstance(PurchaseSubscriptionDetailsActivity.this).isTestPurchaseEnable()
                        && skuList.get(counter).equals(TEST_SKU_ID)) {
                    mProductPriceList.add(inventory.getSkuDetails(skuList.get(counter)));
                }

                if (skuList.get(counter).equals(ASSET_6_MONTH_SKU_ID)) {
                    mProductPriceList.add(inventory.getSkuDetails(skuList.get(counter)));
                }
            }

            // notify the UI about changes in data
            mProductAdapter.notifyDataSetChanged();

        }
    };


    /**
     * Hands purchase-flow results to the helper, which calls mPurchaseFinishedListener. When
     * billingHelper is null, the result is dropped and the superclass is not called either.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != billingHelper) {
            // A cancelled result is tracked before the helper handles it, so the cancel event is
            // recorded even if the helper ignores the request code.
            if (resultCode == Activity.RESULT_CANCELED) {
                mAnalyticsManager.trackEvent("Purchase Cancelled");
            }
             // handleActivityResult returns false for request codes it does not own, and only
             // those reach the superclass.
             if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                Log.v(TAG, "onActivityResult handled by IABUtil.");
            }
        }
    }

    /**
     * Links each action constant to its receiver; the success and error actions are passed as a
     * pair to the network calls below.
     */
    private void registerReceivers() {


        addReceiverForRegistration(new UsersLicenseReceiver(), ACTION_USER_LICENSE);
        addReceiverForRegistration(new UsersLicenseErrorReceiver(), ACTION_USER_LICENSE_ERROR);
        addReceiverForRegistration(new UpdatePurchasedItemReceiver(), ACTION_UPDATE_PURCHASE);
        addReceiverForRegistration(new UpdatePurchasedItemErrorReceiver(), ACTION_UPDATE_PURCHASE_ERROR);
        addReceiverForRegistration(new ProductReceiver(), ACTION_PRODUCT_RECIEVER);
        addReceiverForRegistration(new ProductReceiverError(), ACTION_PRODUCT_RECIEVER_ERROR);
    }

    /**
     * Asks the server for the organization's subscription list; the result arrives as
     * ACTION_USER_LICENSE or ACTION_USER_LICENSE_ERROR.
     */
    private void updateSubscriptionData() {

        FlukeApplication flukeApp = (FlukeApplication) getApplication();

        NetworkServiceHelper ns = new NetworkServiceHelper(flukeApp);

        // Uses the first user of the login response; an empty user list would throw here.
        String organizationId = flukeApp.getLoginAPIResponse().user.get(0).organizationId;

        Log.v(TAG, "fetch updated data from server");

        ns.getOrganizationSubscriptionListRemote(this, organizationId, false, true, ACTION_USER_LICENSE, ACTION_USER_LICENSE_ERROR);
    }

    /**
     * Final step after a purchase: refreshes local license data and opens SubscriptionActivity for
     * the purchased product's license type.
     */
    private class UsersLicenseReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // Work runs only when the base receiver reports the message as valid; any
                // exception in it is logged to Crashlytics instead of crashing.
                if (super.onMessageReceived(context, intent)) {

                    dismissWaitDialog();
                    // Summary update and license-type lookup share one writable database handle.
                    SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mContext).getWritableDatabase();
                    Subscription.upDateLicenseSummary(db);
                    Intent iSubscriptionActivity = new Intent(mContext, SubscriptionActivity.class);
                    // mProductID was set by the consume listener, so this shows the license type
                    // of the most recently consumed product.
                    iSubscriptionActivity.putExtra(SubscriptionActivity.LICENSETYPEID, Product.getLicenseTypeId(db, mProductID));
                    startActivity(iSubscriptionActivity);

                }
            } catch (Exception ex) {
                Crashlytics.logException(ex);
            }
        }
    }

    /**
     * Ends the refresh without opening SubscriptionActivity; only the dialog is closed and the
     * error is logged.
     */
    private class UsersLicenseErrorReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissWaitDialog();
            Log.e(TAG, " UsersLicenseErrorReceiver Couldn't fetch the updated data from Server");
        }
    }

    /**
     * Even when the server rejects the purchase upload, the subscription list is refreshed so the
     * screen still reflects the server's current data.
     */
    private class UpdatePurchasedItemErrorReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, " UpdatePurchasedItemErrorReceiver failed to update data in Server");
            /**
             * fetch the updated data from server
             */
            updateSubscriptionData();
        }
    }

    /**
     * After a successful upload, the refresh makes UsersLicenseReceiver open SubscriptionActivity
     * with the new license.
     */
    private class UpdatePurchasedItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            /**
             * fetch the updated data from server
             */
           updateSubscriptionData();
        }
    }

    /**
     * Verifies the payload of a finished purchase and starts consuming the purchased item.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

        // A failed purchase is only tracked. A successful one is consumed only when its payload
        // matches storePlayload, and it is consumed once for each entry of skuList equal to its
        // SKU.
        @Override
        public void onIabPurchaseFinished(IabResult result, com.util.Purchase info) {
            if (null != billingHelper) {
                if (result.isFailure()) {
                    mAnalyticsManager.trackEvent("Purchase Failed");
                } else {

                    // Stops consumption of any purchase that did not come from the latest click on
                    // this screen, because that click set storePlayload.
                    if (verifyDeveloperPayload(info)) {
                        int noOfSku = mSkuIdMap.size();
                        for (int count = 0; count < noOfSku; count++) {
                            // The SKUs in skuList are unique, so at most one iteration calls
                            // consumeAsync.
                            if (info.getSku().equals(skuList.get(count))) {
                                Log.v(TAG, "Purchase is done. Starting Consumption.");
                                /**
                                 * conditions for consuming the purchased item:
                                 * billingHelper != null
                                 * verifyDeveloperPayload(info)
                                 * info.getSku() is one of the known SKUs
                                 */
                                billingHelper.consumeAsync(info, mConsumeFinishedListener);
                            }
                        }
                    }
                }
            }
        }
    };


    /**
     * Its called after purchase for consume the purchased item in market
     * item and update usenser license on client and server
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Builds one Purchase holding a single Subscription from the consumed store purchase, and
        // uploads it unless the SKU is the test one. Both records share one generated purchase id,
        // organization, purchase time, price and currency.
        @Override
        public void onConsumeFinished(com.util.Purchase purchase, IabResult result) {

            // Called from onPurchaseFinished
            /**
             * Note: we will update data at backend only in case of success
             */
            if (null != billingHelper) {

                if (result.isSuccess()) {

                    FlukeApplication flukeApp = (FlukeApplication) getApplication();

                    // Kept in a field because UsersLicenseReceiver later uses it to find the
                    // license type.
                    mProductID = getProductId(purchase.getSku());

                    mPurchase = new Purchase();

                    // Title and SKU are read from the displayed details, so the purchased SKU must
                    // still be in mProductPriceList.
                    SkuDetails sku = getSKU(purchase.getSku());

                    String purchase_id = UUID.randomUUID().toString();

                    String organization_id = flukeApp.getLoginAPIResponse().user.get(0).organizationId;

                    // Price and currency come from the web-service ProductPrice, not from the
                    // store's SKU details, so the test SKU is also recorded at that price.
                    String currencyCode = mProductPrice.currencyCode;

                    // The price text is parsed as a double, for example "49.99" becomes 49.99;
                    // text that is not numeric throws NumberFormatException.
                    double price = Double.parseDouble(mProductPrice.price);

                    mPurchase.purchaseId = purchase_id;

                    mPurchase.organizationId = organization_id;

                    /**
                     * for android this id is : 72BC9ED3-8D1F-45F1-93AB-431CC7A4FF4A
                     */

                    mPurchase.purchaseMethodId = "72BC9ED3-8D1F-45F1-93AB-431CC7A4FF4A";

                    // The store's purchase time serves as the purchase date of both the Purchase
                    // and its Subscription.
                    mPurchase.purchaseDate = purchase.getPurchaseTime();

                    mPurchase.subTotal = price;

                    Subscription subs = new Subscription();

                    subs.subscriptionId = UUID.randomUUID().toString();

                    subs.organizationId = organization_id;

                    subs.purchaseDate = purchase.getPurchaseTime();

                    subs.productId = mProductID;

                    subs.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";

                    subs.purchaseId = purchase_id;

                    subs.description = sku.getTitle();

                    subs.quantity = 1;

                    subs.price = price;

                    subs.currencyCode = currencyCode;

                    subs.purchaseMethodId = "72BC9ED3-8D1F-45F1-93AB-431CC7A4FF4A";

                    List<Subscription> listSubs = new ArrayList<Subscription>(1);

                    listSubs.add(subs);

                    mPurchase.subscriptions = listSubs;

                    mPurchase.googleTransactionId = purchase.getOrderId();

                    mPurchase.packageName = getPackageName();

                    mPurchase.productId = mProductID;

                    mPurchase.purchaseToken = purchase.getToken();

                    mPurchase.currencyCode = currencyCode;

                    // For the test SKU, the server is never told, so no upload receiver fires and
                    // no subscription refresh follows; only the analytics event is recorded.
                    if (! sku.getSku().equals(TEST_SKU_ID)) {
                        updatePurchaseItemIntoServer();
                    }
                    mAnalyticsManager.trackEvent("Purchase Completed");
                }
            }
        }
    };

    /**
     * Shows the wait dialog and sends mPurchase to the server, answered by ACTION_UPDATE_PURCHASE
     * or its error action. If putPurchase throws IllegalAccessException, it is only logged and the
     * dialog stays up.
     */
    private void updatePurchaseItemIntoServer() {
        FlukeApplication flukeApp = (FlukeApplication) getApplication();

        DialogFragment newFragment = new ProgressDialogFragment(mContext, R.string.loading);

        newFragment.show(getSupportFragmentManager(), "wait_dialog");

        NetworkServiceHelper ns = new NetworkServiceHelper(flukeApp);

        try {
            Log.v(TAG, "add purchased item in web server mPurchase");
            ns.putPurchase(this, mPurchase, ACTION_UPDATE_PURCHASE, ACTION_UPDATE_PURCHASE_ERROR);
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }
    }

    /**
     * True only when the payload returned with the purchase equals the one stored at click time.
     */
    boolean verifyDeveloperPayload(com.util.Purchase purchase) {
        String payload = purchase.getDeveloperPayload();

        return payload.equals(storePlayload);
    }

    /**
     * Handles a row's purchase button: it makes a fresh 36-character payload, shows a confirmation
     * with the title and price, and launches the purchase flow on confirm.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.purchase:
                // A new payload is made and stored on every click, even if the dialog is
                // cancelled, so only the most recently confirmed flow can pass verification.
                RandomString randomString = new RandomString(36);
                final String payload = randomString.nextString();
                storePlayload = payload;
                // Label follows the mode: Purchase for new purchases, Renew when a product id was
                // passed in.
                final int purchaseButtonTextId = isPurchase ? R.string.purchase : R.string.renew_button;
                // The tag holds the row position set in getView, for example the Integer 1 becomes
                // "1" and then 1.
                final int index = Integer.parseInt(view.getTag().toString());
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                SkuDetails sku = mProductPriceList.get(index);
                // The display price comes from mProductPrice, and the test SKU overrides it with
                // its fixed label.
                String price = getDisplayPrice();
                if (sku.getSku().equals(TEST_SKU_ID)) {
                    price = TEST_PRODUCT_PRICE;
                }
                alertDialog.setTitle(R.string.confirm_purchase).setMessage(String.format(getString(R.string.confirm_purchase_msg, sku.getTitle(), price)))
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(purchaseButtonTextId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Reads the row again at confirm time by the same index; the purchase flow
                        // then takes the SKU from skuList at that index, which names the same SKU
                        // because both lists follow map order.
                        SkuDetails details = mProductPriceList.get(index);
                        mClickedProductId = details.getSku();
                        mClickedProductName = details.getTitle();
                        // The payload captured for this click goes with the purchase and comes
                        // back for verifyDeveloperPayload.
                        billingHelper.launchPurchaseFlow(PurchaseSubscriptionDetailsActivity.this, skuList.get(index), REQUEST_CODE_PURCHASE_FLOW,
                                mPurchaseFinishedListener, payload);
                    }
                }).show();
                break;
        }
    }

    /**
     * Joins five Base64-decoded fragments from AT in a fixed order into the single key string that
     * the IabHelper constructor takes; changing the order changes the string.
     */
    private String getBundle() {
        return new String(Base64.decodeBase64(AT._pk.getBytes()))
                + new String(Base64.decodeBase64(AT._pp.getBytes()))
                + new String(Base64.decodeBase64(AT._ps.getBytes()))
                + new String(Base64.decodeBase64(AT._et.getBytes()))
                + new String(Base64.decodeBase64(AT._sk.getBytes()));
    }

    /**
     * Opens WebViewActivity with the document URL and the language code under the docurl and
     * countrycode extras.
     */
    private void launchWebView(String url, String countryCode) {
        Intent launchWebView = new Intent(this, WebViewActivity.class);
        launchWebView.putExtra("docurl", url);
        launchWebView.putExtra("countrycode", countryCode);
        startActivity(launchWebView);
    }

    /**
     * Makes the agreement sentence with three tappable phrases, each opening its document for the
     * user's language, and shows it only to admins whose country maps to a language.
     */
    private void buildAgreementMessage() {

        String countryId = ((FlukeApplication) getApplication()).getFirstUserCountryId();
        final String language = LicenseUtil.getInstance().getLanguageCode(countryId);

        // Each link is base URL, language, then document slug, for example base/en/eula when the
        // language code is en.
        String url = Constants.Environment.getFlukeConnectUrl();
        mEndUserLicenseAgreementLink = url + "/" + language + "/" + "eula";
        mPremiumServiceAgreementLink = url + "/" + language + "/" + "premium-services-agreement";
        mPrivacyPolicyLink = url + "/" + language + "/" + "privacy-policy";
        String purchaseMsg = getString(R.string.purchase_agreement_msg);
        final String eula = getString(R.string.end_user_license_agreement);
        String and = getString(R.string.and);
        final String premiumService = getString(R.string.premium_service_agreement);
        String acknowledge = getString(R.string.acknowledge_our);
        final String privacyPolicy = getString(R.string.privacy_policy);
        // Pieces are joined with single spaces; the span positions below are found by searching
        // this joined string.
        String finalMessage = purchaseMsg + " " + eula + " " + and + " " + premiumService + " " + and + " " + acknowledge + " " + privacyPolicy;
        SpannableString styledString = new SpannableString(finalMessage);


        ClickableSpan eulaSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                launchWebView(mEndUserLicenseAgreementLink, language);
            }
        };

        ClickableSpan premiumLinkSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                launchWebView(mPremiumServiceAgreementLink, language);
            }
        };

        ClickableSpan privacyLinkSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                launchWebView(mPrivacyPolicyLink, language);
            }
        };

        // Each span covers the first place its phrase appears in the message, so a phrase that
        // also occurs earlier, such as inside purchaseMsg, would be linked there instead.
        styledString.setSpan(eulaSpan, finalMessage.indexOf(eula), finalMessage.indexOf(eula) + eula.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledString.setSpan(premiumLinkSpan, finalMessage.indexOf(premiumService), finalMessage.indexOf(premiumService) + premiumService.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledString.setSpan(privacyLinkSpan, finalMessage.indexOf(privacyPolicy), finalMessage.indexOf(privacyPolicy) + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView agreement = (TextView) findViewById(R.id.agreement);

        // A null language would give links with null in the path, so the text is hidden then, as
        // it is for non-admins.
        if (language != null && LicenseUtil.getInstance().isCurrentUserAdmin(this)) {
            agreement.setVisibility(View.VISIBLE);
        } else {
            agreement.setVisibility(View.GONE);
        }
        agreement.setText(styledString);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Requests the price for one fixed product and the first user's country; ProductReceiver or
     * ProductReceiverError handles the answer.
     */
    private void getProductPriceFromWebSerive() {

        FlukeApplication flukeApp = (FlukeApplication) getApplication();

        NetworkServiceHelper ns = new NetworkServiceHelper(flukeApp);

        // This product id is the same value mSkuIdMap gives for the six-month asset SKU, so the
        // price shown belongs to that product.
        ns.getProductPrice(this, "2E9A769B-0D87-4C93-9326-CE1DC87516B2", flukeApp.getLoginAPIResponse().user.get(0).countryId, ACTION_PRODUCT_RECIEVER, ACTION_PRODUCT_RECIEVER_ERROR);

    }

    /**
     * Puts the symbol for the price's currency code in front of the price, formatted for the
     * device locale; for USD and 1234.5 under a US locale the result is $1,234.5.
     */
    private String getDisplayPrice() {
        HashMap<String, String> currencySymbols = new HashMap<String, String>();
        currencySymbols.put("GBP", "\uFFE1");
        currencySymbols.put("CAD", "C$");
        currencySymbols.put("USD", "$");
        currencySymbols.put("EUR", "\u20AC");
        currencySymbols.put("INR", "Rs.");

        // The map is rebuilt on each call; the parse fails with NumberFormatException if the price
        // text is not numeric.
        return currencySymbols.get(mProductPrice.currencyCode) + DecimalFormat.getInstance(Locale.getDefault()).format(Double.parseDouble(mProductPrice.price));
    }


    /**
     * Keeps the price from the data bundle and only then starts billing setup, so setup never runs
     * without a price; if reading fails, setup is not started.
     */
    private class ProductReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle dataBundle = intent.getBundleExtra("data_bundle");

            try {
                // Replacing mProductPrice means onResume no longer fetches; initBillingHelper
                // makes a new helper each time this receiver fires.
                mProductPrice = ProductPrice.staticReadFromBundle(dataBundle);
                initBillingHelper();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Closes the wait dialog and shows a network error toast; mProductPrice stays null, so the
     * next onResume tries again.
     */
    private class ProductReceiverError extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            dismissWaitDialog();
            Toast.makeText(PurchaseSubscriptionDetailsActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called when the add-account prompt ends; getResult throws when the user cancels or the
     * authenticator fails, and each case shows the same login-failed toast.
     */
    private class OnAccountAddComplete implements AccountManagerCallback<Bundle> {

        @Override
        public void run(AccountManagerFuture<Bundle> accountManagerFuture) {

            try {
                // On success, asks for prices again; getPriceData only refetches when
                // billingHelper is null.
                accountManagerFuture.getResult();
                getPriceData();
            } catch (OperationCanceledException e) {
                Toast.makeText(PurchaseSubscriptionDetailsActivity.this, getString(R.string.account_login_failed), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } catch (IOException e) {
                Toast.makeText(PurchaseSubscriptionDetailsActivity.this, getString(R.string.account_login_failed), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } catch (AuthenticatorException e) {
                Toast.makeText(PurchaseSubscriptionDetailsActivity.this, getString(R.string.account_login_failed), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the five Base64 fragments that getBundle decodes and joins.
     */
    interface AT {
        String _pk = "TUlJQklqQU5CZ2txaGtpRzl3MEJBUUVGQUFPQ0FROEFNSUlCQ2dLQ0FRRUFsOVUyU2JlUzBxVGpRU2hXLzUwUVdaMzlGT3RYNXIv";
        String _pp = "YkVwcE9scURVS0lkNWxUMUZMMFZjU2paKzBKcEhFSHBRQ1dGRjlxVTlhNXRwVnEwVWhLelFDNi8yMWpvM2toYjkzdkJ1cENPc3FKUjVySU5o";
        String _ps = "Q3VnVDR1ZzJQRm91OGpaVGVCSXU2V2dKZFBjallrdGR4dXhBWENScEhqbERKclJMRWRqVUhJTkg3RFllQVVla2lwWHNnNEwzVk9OdTUvSDIzS2pQdQ==";
        String _et = "T1RIUUQyYmFvSFVCb2hXSTQyVHpQRTMya2NJZjVtOFQzR2tGVzQraDJWRTloTFkyZisxMDJtL2lXSHFmMHVUR3doM3RRQVg4R0hLeHYxNkkwalFlZ3hFMg==";
        String _sk = "TG81cDdtSmdtVm4rNlNsT3RXR1F3Z0lJOXpvK0tiMnF3czhuMkdGY2p6WTFaa3YvYXBlY29VZ3l3SURBUUFC";
    }

    /**
     * Makes random strings of a fixed length from the shared symbols alphabet using SecureRandom.
     */
    private class RandomString {

        private final char[] buf;

        private final Random random = new SecureRandom();

        /**
         * Lengths below 1 are rejected; onClick always asks for 36.
         */
        public RandomString(int length) {
            if (length < 1)

                throw new IllegalArgumentException("length < 1: " + length);

            buf = new char[length];

        }

        /**
         * Each character is picked uniformly from the 36 symbols; the buffer is refilled on every
         * call and copied into the returned String.
         */
        public String nextString() {
            for (int idx = 0; idx < buf.length; ++idx)
                buf[idx] = symbols[random.nextInt(symbols.length)];

            return new String(buf);
        }
    }

    /**
     * Shows one row per entry of mProductPriceList, giving each the title, the price text and a
     * purchase button that reports its position through its tag.
     */
    private class ProductListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mProductPriceList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the SkuDetails, since onClick reads rows
            // from mProductPriceList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled row views through the ViewHolder in the view tag, and rebinds label,
         * listener, tag, title and price on every call.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder = null;
            // Button visibility is set only when a row is first inflated, and only admins get it
            // made visible; recycled rows keep whatever they had.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.available_product_list_for_purchase, viewGroup, false);
                holder = new ViewHolder();
                holder.product_name = (TextView) view.findViewById(R.id.product_detail);
                holder.price = (TextView) view.findViewById(R.id.product_price);
                holder.purchaseButton = (Button) view.findViewById(R.id.purchase);
                if (LicenseUtil.getInstance().isCurrentUserAdmin(PurchaseSubscriptionDetailsActivity.this)) {
                    holder.purchaseButton.setVisibility(View.VISIBLE);
                }
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Only renewal mode changes the label; purchase mode keeps the layout's text.
            if (!isPurchase) {
                holder.purchaseButton.setText(getString(R.string.renew_button));
            }
            // The tag is reset on each bind, so a recycled button reports its current position and
            // not the old one.
            holder.purchaseButton.setOnClickListener(PurchaseSubscriptionDetailsActivity.this);
            holder.purchaseButton.setTag(i);
            SkuDetails sku = mProductPriceList.get(i);
            holder.product_name.setText(sku.getTitle());

                // The test SKU shows its fixed one-dollar label and every other SKU shows
                // mProductPrice, each followed by the excluding-tax note.
                if (mProductPriceList.get(i).getSku().equals(TEST_SKU_ID)) {
                    holder.price.setText(String.format("%s %s", TEST_PRODUCT_PRICE, getString(R.string.excluding_tax)));
                } else {
                    holder.price.setText(String.format("%s %s", getDisplayPrice(), getString(R.string.excluding_tax)));
                }

            return view;
        }

        private class ViewHolder {
            private TextView product_name;
            private TextView price;
            private Button purchaseButton;
        }
    }
}
