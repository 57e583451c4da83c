/*
 * Fetches the license types from the server and shows a filtered subset for the user to pick from.
 * onCreate binds an initially empty list to LicenseTypeAdapter, shows a wait dialog and starts the
 * request. LicenseTypeReceiver handles both the success and the error action; on success,
 * updateLicenseTypeList keeps only two license type ids and refreshes the adapter. Tapping a row
 * whose id is not the first of those two opens PurchaseSubscriptionDetailsActivity for a result.
 */
package com.syrirel.team.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.PurchaseSubscriptionDetailsActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.database.LicenseType;
import com.syrirel.team.ui.adapter.LicenseTypeAdapter;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The purpose of this class is to allow the user to select an initial purchase type.
 */
public class InitialPurchaseActivity extends BroadcastReceiverActivity {
    public static final int SUBSCRIPTION_DETAILS_REQUEST_CODE = 1001; //Purchase Subscription Details Activity request
    /**
     * Both actions are built from the class name and handled by one receiver, which tells them
     * apart by intent.getAction().
     */
    @SuppressWarnings("WeakerAccess") protected static final String ACTION_LICENSE_TYPE = InitialPurchaseActivity.class.getName() + ".LICENSE_TYPE";
    @SuppressWarnings("WeakerAccess") protected static final String ACTION_LICENSE_TYPE_ERROR = InitialPurchaseActivity.class.getName() + ".LICENSE_TYPE_ERROR";
    /**
     * Starts empty so the adapter has a list before the reply arrives. updateLicenseTypeList
     * replaces it with a new list and hands that same list to the adapter, so click positions and
     * adapter rows stay in step.
     */
    private List<LicenseType> mLicenseTypeList;
    private LicenseTypeAdapter mLicenseTypeAdapter;

    public InitialPurchaseActivity() {
        mLicenseTypeList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_initial_purchase);
        ListView purchaseListView = findViewById(R.id.purchase_listview);
        // Receiver setup comes before the request sent a few lines below.
        registerReceivers();
        mLicenseTypeAdapter = new LicenseTypeAdapter(this.getContext(), mLicenseTypeList);
        purchaseListView.setAdapter(mLicenseTypeAdapter);
        // Only LicenseTypeReceiver dismisses this dialog, and only after its base check passes.
        startWaitDialog(R.string.updating_lic_info);
        purchaseAvailableLicenses();

        LinearLayout backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(v -> finish());

        purchaseListView.setOnItemClickListener((parent, view, position, id) -> licenseTypeListItem(position));
    }

    private void licenseTypeListItem(int position) {
        // Position indexes mLicenseTypeList, which matches the adapter rows after each update.
        // Rows with the first listed id are ignored, so among the filtered rows only the other id
        // opens the details screen.
        if (!mLicenseTypeList.isEmpty()) {
            if (!"B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE".equals(mLicenseTypeList.get(position).licenseTypeId)) {
                Bundle licenseTypeInfo = new Bundle();
                try {
                    // A failed write is recorded to Crashlytics and does not stop the launch
                    // below.
                    mLicenseTypeList.get(position).writeToBundle(licenseTypeInfo);
                } catch (IllegalAccessException ex) {
                    FirebaseCrashlyticsUtil.recordException(ex);
                }
                Intent purchaseSubscriptionDetailsActivityIntent = new Intent(getContext(), PurchaseSubscriptionDetailsActivity.class);
                // Forwards the is_from_assignlicense flag from this screen's own launch intent,
                // defaulting to false.
                purchaseSubscriptionDetailsActivityIntent.putExtra("is_from_assignlicense", getIntent().getBooleanExtra("is_from_assignlicense", false));
                startActivityForResult(purchaseSubscriptionDetailsActivityIntent, SUBSCRIPTION_DETAILS_REQUEST_CODE);
            }
        }
    }

    private void purchaseAvailableLicenses() {
        FlukeApplication fApp = (FlukeApplication) getApplication();
        NetworkServiceHelper helper = new NetworkServiceHelper(fApp);
        // The result and the error both come back as broadcasts on the two action names.
        helper.getLicenseTypeListRemote(this, ACTION_LICENSE_TYPE, ACTION_LICENSE_TYPE_ERROR);
    }

    private void registerReceivers() {
        addReceiverForRegistration(new LicenseTypeReceiver(), new String[]{ACTION_LICENSE_TYPE, ACTION_LICENSE_TYPE_ERROR});
    }

    private void updateLicenseTypeList(List<LicenseType> licenseTypeList) {
        // A null list leaves the current rows unchanged, while an empty list clears them.
        if (licenseTypeList != null) {
            Iterator<LicenseType> iterator = licenseTypeList.iterator();
            List<LicenseType> filteredLicenseTypeList = new ArrayList<>();
            LicenseType localLicenseType;

            // Only the two listed license types are kept.
            while (iterator.hasNext()) {
                localLicenseType = iterator.next();
                if (!"B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE".equals(localLicenseType.licenseTypeId)
                        && !"2CC701C3-0E55-45AD-BB1F-E20413DEB3C4".equals(localLicenseType.licenseTypeId)) {
                    continue;
                }

                // Kept types stay in server order. For example, a reply with three types, one with
                // each listed id and one other, leaves two rows.
                filteredLicenseTypeList.add(localLicenseType);
            }
            mLicenseTypeList = filteredLicenseTypeList;
            mLicenseTypeAdapter.setLicenseTypeList(mLicenseTypeList);
            mLicenseTypeAdapter.notifyDataSetChanged();
        }
    }

    private class LicenseTypeReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing runs, not even the dialog dismissal, unless the base class's
            // onMessageReceived returns true.
            if (super.onMessageReceived(context, intent)) {
                try {
                    InitialPurchaseActivity.this.dismissWaitDialog();
                    if (ACTION_LICENSE_TYPE.equals(intent.getAction())) {
                        // Reads the list from the data_bundle extra. Any exception while parsing
                        // or updating is recorded to Crashlytics.
                        List<LicenseType> licenseTypeList = LicenseType.readListFromBundle(intent.getBundleExtra("data_bundle"));
                        InitialPurchaseActivity.this.updateLicenseTypeList(licenseTypeList);
                    } else {
                        // The error action only shows a long toast, and the list keeps its
                        // previous rows.
                        Toast.makeText(InitialPurchaseActivity.this.getContext(), R.string.purchase_lic_info_failed, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    FirebaseCrashlyticsUtil.recordException(ex);
                }
            }
        }
    }
}
