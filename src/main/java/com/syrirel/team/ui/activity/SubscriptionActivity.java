/*
 * Lists the license summaries stored in the local database, together with how many subscriptions
 * of each type the first organization holds, and opens a per-type screen when a row is tapped.
 * ReadLicenseSummaryTask reads the summaries off the UI thread, removes some license types, and
 * fills mNoOfSubscriptionsInEachLicenseSummary through the activity's helper methods. It then
 * hands the list to updateLicenseSummary, which passes the list and the map to
 * LicenseSummaryAdapter. The task runs again when a new Intent arrives and after a successful
 * assign-license result. Both of those set mIsChanged, so leaving through either back path then
 * returns RESULT_OK.
 */
package com.syrirel.team.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syrirel.data.PrefsManager;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.LicenseSummary;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.ui.adapter.LicenseSummaryAdapter;
import com.syrirel.team.util.LicenseUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class SubscriptionActivity extends BroadcastReceiverActivity {

    public static final String SUBSCRIPTION_LIST = "subscriptionlist";
    /**
     * Extra read in onNewIntent; its value is passed to the adapter as the newly purchased license
     * type id.
     */
    public static final String LICENSETYPEID="licensetypeid";
    /**
     * Of these request codes, onActivityResult acts only on REQUEST_CODE_ASSIGN_LICENSE.
     */
    private static final int REQUEST_CODE_ASSIGN_LICENSE = 101;
    private static final int REQUEST_CODE_SUBSCRIPTION_DETAILS = 102;
    private static final int REQUEST_CODE_INITIAL_PURCHASE = 103;
    private LicenseSummaryAdapter mLicenseSummaryAdapter;
    private ArrayList<LicenseSummary> mLicenseSummaryList = new ArrayList<>();
    /**
     * Maps a license type id to its subscription count. The adapter is given this same map
     * instance, and row taps look their counts up here.
     */
    private ArrayMap<String, Integer> mNoOfSubscriptionsInEachLicenseSummary = new ArrayMap<>();

    /**
     * Set once data on this screen may have changed; both back paths then report RESULT_OK.
     */
    private boolean mIsChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_subscription_layout);
        PrefsManager mPrefsManagerInstance = PrefsManager.getInstance(this);
        boolean isChinaBuild = mPrefsManagerInstance.getBoolean("China Build", false);

        LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);
        // Matches onBackPressed: with no change, no result is set before finishing.
        backButton.setOnClickListener((View v) -> {
            if (mIsChanged) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        });
        ListView subscriptionListView = (ListView) findViewById(R.id.subscription_listview);
        mLicenseSummaryAdapter = new LicenseSummaryAdapter(this, mLicenseSummaryList, mNoOfSubscriptionsInEachLicenseSummary);
        subscriptionListView.setAdapter(mLicenseSummaryAdapter);
        subscriptionListView.setOnItemClickListener((adapterView, view, position, id) -> licenseSummaryItem(position));
        // The list stays empty until the task's onPostExecute delivers data.
        new ReadLicenseSummaryTask(SubscriptionActivity.this).execute();
        LinearLayout additionalPurchaseView = (LinearLayout) findViewById(R.id.additional_purchase_view);
        if (isChinaBuild)
            additionalPurchaseView.setVisibility(View.GONE);
        else
            additionalPurchaseView.setVisibility(View.GONE);
    }

    /**
     * Finds the row's count by its license type id. Rows whose count is 0 ignore the tap.
     * Otherwise admins go to AssignLicenseActivity and other users go to
     * SubscriptionDetailsActivity. Example: a count of 3 for an admin opens the assign screen with
     * the "license_type_id" extra.
     */
    private void licenseSummaryItem(int position) {

        int noOfUsages = mNoOfSubscriptionsInEachLicenseSummary.get(mLicenseSummaryList.get(position).licenseTypeId);
        if (noOfUsages > 0) {

            if (LicenseUtil.getInstance().isCurrentUserAdmin(this)) {
                Intent startManageSubscriptionActivityIntent = new Intent(SubscriptionActivity.this, AssignLicenseActivity.class);
                startManageSubscriptionActivityIntent.putExtra("license_type_id", mLicenseSummaryList.get(position).licenseTypeId);
                startActivityForResult(startManageSubscriptionActivityIntent, REQUEST_CODE_ASSIGN_LICENSE);
            } else {
                Intent startSubscriptionDetailsActivityIntent = new Intent(SubscriptionActivity.this, SubscriptionDetailsActivity.class);
                startSubscriptionDetailsActivityIntent.putExtra(SubscriptionDetailsActivity.LICENSE_TYPE_ID, mLicenseSummaryList.get(position).licenseTypeId);
                startActivityForResult(startSubscriptionDetailsActivityIntent, REQUEST_CODE_SUBSCRIPTION_DETAILS);
            }
        }
    }

    /**
     * Runs when an Intent reaches this instance while it is already running. setIntent makes later
     * getIntent calls return the new Intent. The screen is then marked changed, the purchased type
     * is highlighted and the data is reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mIsChanged =true;
        mLicenseSummaryAdapter.setNewlyPurchasedLicenseTypeId(intent.getStringExtra(LICENSETYPEID));
        new ReadLicenseSummaryTask(SubscriptionActivity.this).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the assign screen triggers a reload; results from the
        // details screen are ignored.
        if (requestCode == REQUEST_CODE_ASSIGN_LICENSE && resultCode == RESULT_OK) {
            mIsChanged = true;
            new ReadLicenseSummaryTask(SubscriptionActivity.this).execute();
        }
    }

    @Override
    public void onBackPressed() {

        if (mIsChanged) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * These helpers let the static task change the map through its activity reference.
     */
    private void putNoOfSubscriptionsInEachLicenseSummary(String key, int value) {
        mNoOfSubscriptionsInEachLicenseSummary.put(key, value);
    }

    private void clearNoOfSubscriptionsInEachLicenseSummary() {
        mNoOfSubscriptionsInEachLicenseSummary.clear();
    }

    /**
     * Replaces the list, then hides the addition_info view as soon as it finds the license type
     * compared here with nonzero totalUsages. The loop stops at that first match. Finally the
     * adapter receives the list and the map and redraws.
     */
    private void updateLicenseSummary(ArrayList<LicenseSummary> licenseSummaryList) {
        mLicenseSummaryList = licenseSummaryList;
        for (LicenseSummary licenseSummary : mLicenseSummaryList) {
            if (licenseSummary.licenseTypeId.equals("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4") && licenseSummary.totalUsages != 0) {
                findViewById(R.id.addition_info).setVisibility(View.GONE);
                break;
            }
        }
        mLicenseSummaryAdapter.setLicenseSummaryList(mLicenseSummaryList);
        mLicenseSummaryAdapter.setNoOfSubscriptionsInEachLicenseSummary(mNoOfSubscriptionsInEachLicenseSummary);
        mLicenseSummaryAdapter.notifyDataSetChanged();
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a pending task does not keep
     * a closed activity reachable; each step checks that the activity still exists and is not
     * finishing.
     */
    private static class ReadLicenseSummaryTask extends AsyncTask<Void, Void, ArrayList<LicenseSummary>> {

        private WeakReference<SubscriptionActivity> mSubscriptionActivityWeakReference;

        ReadLicenseSummaryTask(SubscriptionActivity subscriptionActivity) {
            mSubscriptionActivityWeakReference = new WeakReference<>(subscriptionActivity);
        }

        @Override
        protected void onPreExecute() {
            SubscriptionActivity subscriptionActivity = mSubscriptionActivityWeakReference.get();
            if (subscriptionActivity != null && !subscriptionActivity.isFinishing()) {
                subscriptionActivity.startWaitDialog(R.string.loading);
            }

        }

        @Override
        protected ArrayList<LicenseSummary> doInBackground(Void... voids) {
            SubscriptionActivity subscriptionActivity = mSubscriptionActivityWeakReference.get();
            if (subscriptionActivity != null && !subscriptionActivity.isFinishing()) {
                // The map is cleared before it is refilled, so types that no longer appear lose
                // their old counts.
                SQLiteDatabase appDatabase = FlukeDatabaseHelper.getInstance(subscriptionActivity).openDatabase();
                ArrayList<LicenseSummary> summaries = LicenseSummary.readLicenseSummary(appDatabase);
                subscriptionActivity.clearNoOfSubscriptionsInEachLicenseSummary();

                // An explicit Iterator is used because rows are removed during the loop; removing
                // inside a for-each would throw ConcurrentModificationException.
                Iterator iterator = summaries.iterator();
                while (iterator.hasNext()) {
                    LicenseSummary licenseSummary = (LicenseSummary) iterator.next();

                    String licenseTypeId = licenseSummary.licenseTypeId;
                    // One license type is always dropped, and another is dropped only when its
                    // totalUsages is 0. Each kept summary gets a map entry: the number of
                    // subscriptions read for its type in the first organization.
                    if ("902225AF-974E-46E9-9386-F3F46D3D1A24".equals(licenseTypeId)||
                            ("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4".equals(licenseTypeId) && licenseSummary.totalUsages == 0) ){
                        iterator.remove();
                    } else {
                        subscriptionActivity.putNoOfSubscriptionsInEachLicenseSummary(licenseTypeId,
                                Subscription.readSubscriptionFromLicenseType(licenseSummary.licenseTypeId, appDatabase,
                                        subscriptionActivity.getFlukeApplication().getFirstOrganizationId()).size());
                    }
                }
                return summaries;
            }
            // A null result means the activity was gone; onPostExecute skips null.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<LicenseSummary> mLicenseSummaries) {
            SubscriptionActivity subscriptionActivity = mSubscriptionActivityWeakReference.get();
            // The wait dialog is dismissed only on this path, together with the list update.
            if (subscriptionActivity != null && !subscriptionActivity.isFinishing() && mLicenseSummaries != null) {
                subscriptionActivity.dismissWaitDialog();
                subscriptionActivity.updateLicenseSummary(mLicenseSummaries);
            }
        }
    }

}
