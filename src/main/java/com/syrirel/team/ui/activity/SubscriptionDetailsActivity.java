/*
 * Shows one subscription's name, description, used and available license counts and expiration
 * date, for the license type id given in the starting Intent. For admins it also wires actions to
 * manage licenses or renew. onCreate looks up the views in initUI and reads the extras in
 * getIntentData, then fills the text per license type through setSubscriptionDescription and
 * updateLicenseTypeInfo. It then branches on LicenseUtil's admin check. When ManageLicenseActivity
 * returns RESULT_OK, the subscription is read again from the result Bundle and mIsChanged is set.
 * sendResult then returns the license type id with RESULT_OK.
 */
package com.syrirel.team.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.PurchaseSubscriptionDetailsActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.TimeUtil;

public class SubscriptionDetailsActivity extends Activity {

    private static final String FAQ_URL = "http://help.example/support";
    /**
     * Intent values
     */
    public static final String SUBSCRIPTION_DETAIL = "subscription_detail";
    /**
     * When true, the starting Intent asks for info only and non_info_layout is hidden.
     */
    public static final String REQUEST_ONLY_INFO = "only_subscription_info";
    public static final String LICENSE_TYPE_ID = "license_type_id";
    public static final String PRODUCT_ID = "product_id";
    /**
     * Int extra shown as a number in front of the subscription_detail text.
     */
    public static final String LICENSE_TOTAL_COUNT = "license_total_count";
    /**
     * Activity result codes
     */
    public static final int REQUEST_INITIAL_SETUP = 1001;
    /**
     * The only request code onActivityResult acts on.
     */
    public static final int REQUEST_CODE_MANAGE_LICENSE_ACTIVITY = 1002;
    private Subscription subscription;
    private LicenseUtil mLicenseUtilInstance;
    private boolean mIsChanged;
    /**
     * Replaced in getIntentData by the LICENSE_TYPE_ID extra; it holds the empty string only until
     * then.
     */
    private String mLicenseTypeId = "";
    private TextView mSubscriptionDesc;
    private TextView mAvailableLicenseTextView;
    private LinearLayout mPurchaseView;
    private TextView mSubscriptionDetail;
    private String mProductId;
    private TextView mSubscriptionName;
    private LinearLayout mManageLicenseLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_subscription_details);

        // View lookup must come first, and getIntentData must come before every step below that
        // reads subscription or mLicenseTypeId.
        initUI();
        getIntentData();
        TextView purchaseText = (TextView) findViewById(R.id.purchaseText);
        mLicenseUtilInstance = LicenseUtil.getInstance();
        // Example: an extra of 5 produces "5" followed by the subscription_detail string; a
        // missing extra gives 0. updateLicenseTypeInfo later replaces this text for one license
        // type.
        int maxLicenseCount = getIntent().getIntExtra(LICENSE_TOTAL_COUNT, 0);
        mSubscriptionDetail.setText(maxLicenseCount + getString(R.string.subscription_detail));
        setSubscriptionDescription();
        // mPurchaseView must be assigned before updateNonAdminInfo runs, because that method hides
        // it.
        mPurchaseView = (LinearLayout) findViewById(R.id.additional_purchase_view);
        mPurchaseView.setVisibility(View.GONE);
        TextView purchaseDateText = (TextView) findViewById(R.id.expiration_date);
        LinearLayout nonInfoLayout = (LinearLayout) findViewById(R.id.non_info_layout);

        if (getIntent().getBooleanExtra(REQUEST_ONLY_INFO, false)) {
            nonInfoLayout.setVisibility(View.GONE);
        } else
            nonInfoLayout.setVisibility(View.VISIBLE);

        // Runs after setSubscriptionDescription, so for license types both methods handle, the
        // text set here is what is shown.
        updateLicenseTypeInfo();

        // Non-admins get an info message with admin controls hidden; admins get handling per
        // license type below.
        if (!mLicenseUtilInstance.isCurrentUserAdmin(this)) {
            updateNonAdminInfo();
        } else {
            // For this license type, with a subscription present, the button reads "renew" and the
            // counts and expiration date are filled in. A tap opens the in-app purchase details
            // only when both the product id and the purchase method id equal the values compared;
            // any other subscription gets the web purchase dialog.
            if (subscription != null && mLicenseTypeId != null && mLicenseTypeId.equals("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4")) {
                setAvailableLicenseCount();
                purchaseText.setText(getString(R.string.renew));
                purchaseText.setOnClickListener((View v) -> {
                    if ("2E9A769B-0D87-4C93-9326-CE1DC87516B2".equals(subscription.productId) &&
                            "72BC9ED3-8D1F-45F1-93AB-431CC7A4FF4A".equals(subscription.purchaseMethodId)) {
                        startPurchaseSubscriptionDetailsActivity();
                    } else {
                        purchaseAlertDialog();
                    }
                });
                purchaseDateText.setText(TimeUtil.getDateString(subscription.expirationDate, this));
            } else if (mLicenseTypeId != null && mLicenseTypeId.equals("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE")) {
                // For this license type, both the manage entry and the purchase text are hidden.
                mManageLicenseLayout.setVisibility(View.GONE);
                purchaseText.setVisibility(View.GONE);
                purchaseText.setOnClickListener((View v) -> startActivity(new Intent(SubscriptionDetailsActivity.this, InitialPurchaseActivity.class)));
            } else if ("cf08d3ca-d1f8-4e98-8090-9bda435b60e3".equals(mLicenseTypeId)){
                setAvailableLicenseCount();
                purchaseDateText.setText(TimeUtil.getDateString(subscription.expirationDate, this));
            }
            // Set for every admin branch; the result of the screen it opens is handled in
            // onActivityResult.
            mManageLicenseLayout.setOnClickListener((View v) -> startManageLicenseActivity());
        }
    }

    /**
     * Sets the name for two license types and the description for two license types; a
     * subscription is required only for the first name case.
     */
    private void setSubscriptionDescription() {
        if (subscription != null && mLicenseTypeId.equals("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4")) {
            String subscriptionName = getString(R.string.assets);
            mSubscriptionName.setText(subscriptionName);
        } else if (mLicenseTypeId.equals("cf08d3ca-d1f8-4e98-8090-9bda435b60e3")) {
            mSubscriptionName.setText(R.string.condition_monitoring);
        }
        if (mLicenseTypeId != null) {
            if (mLicenseTypeId.equals("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE")) {
                mSubscriptionDesc.setText(R.string.tier1_subscription_description);
            } else if (mLicenseTypeId.equals("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4")) {
                mSubscriptionDesc.setText(R.string.tier2_subscription_description);
            }
        }
    }

    private void initUI() {
        mSubscriptionDesc = (TextView) findViewById(R.id.description);
        mAvailableLicenseTextView = (TextView) findViewById(R.id.available_license);
        mManageLicenseLayout = (LinearLayout) findViewById(R.id.manageLicenseLayout);
        mSubscriptionDetail = (TextView) findViewById(R.id.subscription_detail);
        mSubscriptionName = (TextView) findViewById(R.id.subscription_name);

        TextView faqLink = (TextView) findViewById(R.id.faq_link);
        faqLink.setOnClickListener((view) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FAQ_URL));
            startActivity(intent);
        });
        LinearLayout backButton = findViewById(R.id.back_button);
        // The back button and the system back key both go through sendResult.
        backButton.setOnClickListener((view) -> sendResult());
    }

    private void getIntentData() {
        // getParcelableExtra gives null when the caller passed no subscription.
        subscription = getIntent().getParcelableExtra(SUBSCRIPTION_DETAIL);
        mLicenseTypeId = getIntent().getStringExtra(LICENSE_TYPE_ID);
        mProductId = getIntent().getStringExtra(PRODUCT_ID);
    }


    /**
     * "Yes" opens the subscriptions info page under the configured environment base URL in a
     * viewer app; "No" only closes the dialog.
     */
    private void purchaseAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SubscriptionDetailsActivity.this);
        builder.setTitle(R.string.title_activity_initial_purchase)
                .setMessage(R.string.redirect_to_web_purchase)
                .setPositiveButton(getString(R.string.yes), (DialogInterface dialog, int which) -> {
                    Uri subscriptionPurchaseUri = Uri.parse(Constants.Environment.getFlukeConnectUrl() + "/en/team/subscriptions/info");
                    startActivity(new Intent(Intent.ACTION_VIEW, subscriptionPurchaseUri));
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.no), (DialogInterface dialog, int which) -> dialog.dismiss())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * License type ids other than these three cases leave the views as they were.
     */
    private void updateLicenseTypeInfo() {
        switch (mLicenseTypeId) {
            case "B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE":
                mSubscriptionDesc.setText(R.string.tier1_subscription_description);
                mSubscriptionName.setText(R.string.measurement_license);
                mSubscriptionDetail.setText(R.string.base_subscription);
                break;
            case "2CC701C3-0E55-45AD-BB1F-E20413DEB3C4":
                mSubscriptionDesc.setText(R.string.tier2_subscription_description);
                mSubscriptionName.setText(R.string.assets);
                break;
            case "cf08d3ca-d1f8-4e98-8090-9bda435b60e3":
                mSubscriptionDesc.setText(R.string.mystique_subscription_description);
                break;
        }
    }

    /**
     * Copies the subscription into a Bundle for ManageLicenseActivity and also passes its id on
     * its own. If writeToBundle throws IllegalAccessException, the error is recorded and the
     * activity still starts with whatever the Bundle holds.
     */
    private void startManageLicenseActivity() {
        Intent startLicenseActivityIntent = new Intent(SubscriptionDetailsActivity.this, ManageLicenseActivity.class);
        Bundle subscriptionBundle = new Bundle();
        try {
            subscription.writeToBundle(subscriptionBundle);
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        startLicenseActivityIntent.putExtra(SUBSCRIPTION_DETAIL, subscriptionBundle);
        startLicenseActivityIntent.putExtra("subscription_id", subscription.subscriptionId);
        startActivityForResult(startLicenseActivityIntent, REQUEST_CODE_MANAGE_LICENSE_ACTIVITY);
    }

    private void startPurchaseSubscriptionDetailsActivity() {
        Intent startPurchaseSubscriptionDetailsIntent = new Intent(SubscriptionDetailsActivity.this, PurchaseSubscriptionDetailsActivity.class);
        Bundle subscriptionBundle = new Bundle();
        try {
            subscription.writeToBundle(subscriptionBundle);
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }

        // Results under REQUEST_INITIAL_SETUP are not acted on in onActivityResult.
        startActivityForResult(startPurchaseSubscriptionDetailsIntent, REQUEST_INITIAL_SETUP);
    }

    /**
     * Hides every admin-only part: manage entry, expiration date, purchase view and the license
     * detail line.
     */
    private void updateNonAdminInfo() {
        TextView infoNonAdmin = (TextView) findViewById(R.id.info_non_admin);
        infoNonAdmin.setVisibility(View.VISIBLE);
        infoNonAdmin.setText(R.string.info_non_admin);
        mManageLicenseLayout.setVisibility(View.GONE);
        LinearLayout expirationDateLayout = (LinearLayout) findViewById(R.id.expiration);
        expirationDateLayout.setVisibility(View.GONE);
        mPurchaseView.setVisibility(View.GONE);
        mSubscriptionDetail.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the updated subscription back from the SUBSCRIPTION_DETAIL bundle and refreshes
        // the counts. If the read fails, it is recorded and the old counts stay, but mIsChanged is
        // still set.
        if (requestCode == REQUEST_CODE_MANAGE_LICENSE_ACTIVITY && resultCode == RESULT_OK) {
            mIsChanged = true;
            Bundle bundle = data.getBundleExtra(SUBSCRIPTION_DETAIL);
            try {
                subscription = Subscription.staticReadFromBundle(bundle);
                setAvailableLicenseCount();
            } catch (IllegalAccessException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        sendResult();
    }

    /**
     * RESULT_OK with the license type id is set only after a successful manage result; otherwise
     * no result is set before finishing.
     */
    private void sendResult() {
        if (mIsChanged) {
            Intent intent = new Intent();
            intent.putExtra(LICENSE_TYPE_ID, mLicenseTypeId);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Used is active users plus pending invites, and available is the total minus used. Example: 3
     * active, 1 pending and a total of 10 give used 4 and available 6. Both are passed as strings
     * into the used_license_info format.
     */
    private void setAvailableLicenseCount() {
        int usedLicense = subscription.activeUsers + subscription.pendingInvites;
        int available = subscription.totalUsages - usedLicense;
        String licenseCount = String.format(getString(R.string.used_license_info), String.valueOf(usedLicense), String.valueOf(available));
        mAvailableLicenseTextView.setText(licenseCount);
    }
}
