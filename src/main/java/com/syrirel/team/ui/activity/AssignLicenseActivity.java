/*
 * Lists the organization's subscriptions so a team member's licenses can be viewed or changed, in
 * one of two modes picked by whether a license type id arrives in the intent. With a type id, a
 * flat sortable list of that type's subscriptions is read from the local database, and tapping a
 * row opens its detail screen; a changed detail triggers a reload. Without one, subscriptions are
 * grouped by product in an expandable list, and Save compares the initial and modified selections,
 * builds an assign/revoke request and sends it through the network helper. The outcome comes back
 * as a broadcast to one of two receivers; on success, a background task updates local usage counts
 * and returns the member's resulting subscriptions as the activity result. mSubscriptionList is
 * filled by ReadSubscriptionsTask and read by the flat-list adapter, by sorting, by row clicks and
 * by UpdateSubscriptionsTask.
 */
package com.syrirel.team.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.database.AssignSpecificLicense;
import com.syrirel.team.database.AssignSpecificLicenseApiResponse;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.ui.adapter.AssignSubscriptionsAdapter;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;
import com.dorvalia.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Activity for assigning Licenses to user
 */
public class AssignLicenseActivity extends BroadcastReceiverActivity implements View.OnClickListener {
    public static final String LICENSE_TYPE_ID = "license_type_id";
    public static final String USER_ID = "user_account_id";
    public static final String IS_FROM_ASSIGNLICENSE = "is_from_assignlicense";

    /**
     * Key for the member's current subscriptions in the incoming intent, and also for the list
     * that sendResults returns to the caller.
     */
    public static final String SUBSCRIPTIONS = "subscriptions";
    /**
     * Request code for the detail screen; an OK result with data marks the screen changed and
     * reloads the list.
     */
    public static final int REQUEST_CODE_SUBSCRIPTION_DETAIL = 101;
    /**
     * These three values must match the "sort_options" extra returned by the sort screen and the
     * saved preference read in buildAdapter, which defaults to 2.
     */
    private static final int SORT_LICENSE_SUBSCRIPTION_TYPE = 0;
    private static final int SORT_LICENSE_EXPIRATION_DATE = 1;
    private static final int SORT_LICENSE_NUMBER = 2;

    /**
     * Both action names are prefixed with the class name, passed to the network helper with each
     * request, and matched by the receivers added in registerReceivers.
     */
    private final static String ACTION_ASSIGN_LICENSE = AssignLicenseActivity.class.getName() + ".ACTION_ASSIGN_LICENSE";
    private final static String ACTION_ASSIGN_LICENSE_ERROR = AssignLicenseActivity.class.getName() + ".ACTION_ASSIGN_LICENSE_ERROR";
    protected static final String USER_NAME = "user_name";
    private ExpandableListView mSubscriptionGroupListView;
    private ListView mSubscriptionListView;
    private String mUserId;
    private String mLicenseTypeId;
    private LicenseAdapter mSubscriptionAdapter;
    private Context mContext;
    private TextView mTitleTextView;
    /**
     * Member's subscriptions from the intent; they seed the grouped adapter's initial selection,
     * are returned untouched when Save finds no change, and supply the "held before" ids in
     * UpdateSubscriptionsTask.
     */
    private ArrayList<Subscription> mUserSubscriptions;
    /**
     * Set only when the detail screen reports a change; back and the back button then finish with
     * RESULT_OK.
     */
    private boolean mIsChanged;
    /**
     * Stays null until the first ReadSubscriptionsTask completes; buildAdapter replaces it on
     * every reload.
     */
    private ArrayList<Subscription> mSubscriptionList = null;
    /**
     * Group headers in the order first met, rebuilt by getGroupedSubscriptions on each grouped
     * load.
     */
    private List<String> mSubscriptionGroups;
    /**
     * Index of the group currently expanded; buildAdapter sets it to the adapter's initial group,
     * which may be -1.
     */
    private int mLastSelectedGroup;
    private int mCheckedPosition = -1;
    /**
     * True only when a license type id was supplied, which selects the flat-list mode with no Save
     * button.
     */
    private boolean isFromSubscriptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean isForChinaBuild =
                PrefsManager.getInstance(getContext()).getBoolean("China Build", false);
        setContentView(R.layout.activity_assign_license);
        mSubscriptionListView = (ListView) findViewById(R.id.licenseList);
        mSubscriptionGroupListView = (ExpandableListView) findViewById(R.id.grouplicenseList);
        LinearLayout addPurchaseLayout = (LinearLayout) findViewById(R.id.additional_purchase_view);
        LinearLayout sortLayout = (LinearLayout) findViewById(R.id.sort_layout);
        mTitleTextView = (TextView) findViewById(R.id.save_text);
        mContext = this;
        mLicenseTypeId = getIntent().getStringExtra(LICENSE_TYPE_ID);
        mUserId = getIntent().getStringExtra(USER_ID);
        mUserSubscriptions = getIntent().getParcelableArrayListExtra(SUBSCRIPTIONS);
        // The wait dialog appears at once from onPreExecute, but onPostExecute runs on the main
        // thread after onCreate returns, so the mode flag below is set before buildAdapter reads
        // it.
        new ReadSubscriptionsTask(this).execute(mLicenseTypeId);

        ImageButton sortLicenseButton = (ImageButton) findViewById(R.id.sortLicenseB);
        sortLicenseButton.setOnClickListener(this);

        if(mLicenseTypeId != null) {
            isFromSubscriptions = true;
            addPurchaseLayout.setVisibility(View.GONE);
            sortLayout.setVisibility(View.GONE);
            // Only two type ids get a specific title; any other keeps the layout's default text.
            setTitleBasedOnLicenseType(mLicenseTypeId);

            mSubscriptionListView.setOnItemClickListener((parent, item, position, id) ->
                subscriptionItemClick(position));

            mSubscriptionGroupListView.setVisibility(View.GONE);
            mSubscriptionListView.setVisibility(View.VISIBLE);

        } else {
            addPurchaseLayout.setVisibility(View.VISIBLE);

            // The purchase row is hidden when no language code exists for the first user's
            // country.
            String countryId = ((FlukeApplication) getApplication()).getFirstUserCountryId();
            String langCode = LicenseUtil.getInstance().getLanguageCode(countryId);
            if (langCode == null) {
                addPurchaseLayout.setVisibility(View.GONE);
            }

            addPurchaseLayout.setOnClickListener(this);
            sortLicenseButton.setVisibility(View.GONE);
            mSubscriptionGroupListView.setVisibility(View.VISIBLE);
            mSubscriptionListView.setVisibility(View.GONE);
            mSubscriptionGroupListView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
            // Returning true consumes header taps, so groups expand and collapse only through code
            // here and in buildAdapter.
            mSubscriptionGroupListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
            // Only one group stays expanded at a time
            mSubscriptionGroupListView.setOnGroupExpandListener(groupPosition -> {
                if (mLastSelectedGroup != groupPosition) {
                    mSubscriptionGroupListView.collapseGroup(mLastSelectedGroup);
                    mLastSelectedGroup = groupPosition;
                }
            });

        }
        // This preference hides the purchase row in both modes, overriding the visibility set
        // above.
        if (isForChinaBuild) {
            addPurchaseLayout.setVisibility(View.GONE);
        }
        Button saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        // In flat mode, changes go through the detail screen, so Save is hidden.
        if (isFromSubscriptions) {
            saveButton.setVisibility(View.GONE);
        }
        ((LinearLayout) findViewById(R.id.back_button)).setOnClickListener(this);

        // Both result receivers are handed to the base class here, before Save can send a request.
        registerReceivers();
    }

    private void subscriptionItemClick(int position) {
        if(isFromSubscriptions) {
            startSubscriptionActivity(position);
        }
    }

    /**
     * Collects subscription ids in list order; UpdateSubscriptionsTask uses it to learn which
     * licenses the member already held.
     */
    private ArrayList<String> getSubScriptionIds(List<Subscription> subscription) {
        ArrayList<String> ids = new ArrayList<>();
        for (Subscription subscription1 : subscription) {
            ids.add(subscription1.subscriptionId);
        }
        return ids;
    }

    /**
     * Position indexes mSubscriptionList directly, which is also the order the flat adapter shows,
     * because sorting reorders that same list in place.
     */
    private void startSubscriptionActivity(int position) {

        Intent intent = new Intent(this, SubscriptionDetailsActivity.class);
        intent.putExtra("subscription_detail", mSubscriptionList.get(position));
        intent.putExtra("license_type_id", mLicenseTypeId);
        intent.putExtra("product_id", mSubscriptionList.get(position).productId);
        intent.putExtra("license_total_count", mSubscriptionList.get(position).totalUsages);
        intent.putExtra("only_subscription_info", false);
        startActivityForResult(intent, REQUEST_CODE_SUBSCRIPTION_DETAIL);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                // Mirrors onBackPressed so both ways out report a change from the detail screen.
                if (mIsChanged) {
                    setResult(RESULT_OK);
                }
                finish();
                break;

            case R.id.save:
                // Reached only in grouped mode, because Save is hidden in flat mode, so the
                // expandable list's adapter is an AssignSubscriptionsAdapter.
                AssignSubscriptionsAdapter adapter = (AssignSubscriptionsAdapter) mSubscriptionGroupListView.getExpandableListAdapter();
                List<String> subScriptionIdsModified = adapter.getModifiedSubscriptionIds();
                // An empty selection is refused with a dialog and nothing is sent.
                if (subScriptionIdsModified.isEmpty()) {
                    new AlertDialog.Builder(mContext)
                            .setTitle(R.string.assign_license)
                            .setMessage(R.string.no_license_selected)
                            .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                    return;
                }
                List<String> subScriptionIdsInitial = adapter.getInitialeSubscriptionIds();
                // List.equals compares order as well as contents; on a match, the original
                // subscriptions are returned with no network call.
                if (subScriptionIdsInitial.equals(subScriptionIdsModified)) {
                    sendResults(mUserSubscriptions);
                    return;
                }
                // The wait dialog shown here is closed by the error receiver or by
                // UpdateSubscriptionsTask after the success broadcast.
                AssignSpecificLicenseApiResponse apiResponse = formatAssignedLicenses(subScriptionIdsInitial, subScriptionIdsModified);
                assignNewLicense(apiResponse, mUserId);
                startWaitDialog(R.string.please_wait);
                break;

            case R.id.additional_purchase_view:
                Intent intent = new Intent(mContext, InitialPurchaseActivity.class);
                intent.putExtra(IS_FROM_ASSIGNLICENSE, true);
                startActivity(intent);
                break;
            case R.id.sortLicenseB:
                intent = new Intent(mContext, SortLicenseListActivity.class);
                startActivityForResult(intent, Constants.RequestCodes.SORT_LICENSE);
                break;
            default:
                break;

        }
    }


    /**
     * Every modified id goes into the request with one status constant; initial ids no longer
     * selected follow with the other. Example: initial [A, B] and modified [B, C] give B and C
     * with the first constant, then A with the second. List.removeAll empties matching entries
     * from the initial list passed in, in place.
     */
    private AssignSpecificLicenseApiResponse formatAssignedLicenses(List<String> initialScriptionIds,
                                                                    List<String> modifiedrScriptionIds) {
        AssignSpecificLicenseApiResponse response = new AssignSpecificLicenseApiResponse();
        response.subscriptions = new ArrayList<>();
        AssignSpecificLicense assignSpecificLicense = null;
        for (String subscriptionid : modifiedrScriptionIds) {
            assignSpecificLicense = new AssignSpecificLicense(subscriptionid, "5BBB9C16-BC4F-11E2-9678-15B654818C3B");
            response.subscriptions.add(assignSpecificLicense);
        }

        // Ids that were assigned before but are no longer selected get revoked
        initialScriptionIds.removeAll(modifiedrScriptionIds);
        for (String subscriptionid : initialScriptionIds) {
            assignSpecificLicense = new AssignSpecificLicense(subscriptionid, "5BBB9C8E-BC4F-11E2-9678-15B654818C3B");
            response.subscriptions.add(assignSpecificLicense);
        }
        return response;
    }

    /**
     * One receiver per outcome action, so success and error arrive at different handlers.
     */
    private void registerReceivers() {
        NetworkRequestReceiver networkRequestReceiver = new AssignNewLicenseReceiver();
        addReceiverForRegistration(networkRequestReceiver, ACTION_ASSIGN_LICENSE);
        networkRequestReceiver = new AssignNewLicenseReceiverError();
        addReceiverForRegistration(networkRequestReceiver, ACTION_ASSIGN_LICENSE_ERROR);
    }

    private void setTitleBasedOnLicenseType(String licenseTypeId) {
        if(licenseTypeId.equals("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE")) {
            mTitleTextView.setText(getString(R.string.tier1_title));
        } else if(licenseTypeId.equals("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4")) {
            mTitleTextView.setText(getString(R.string.tier2_title));
        }
    }

    /**
     * Method to assign licence to selected team member.
     */
    private void assignNewLicense(AssignSpecificLicenseApiResponse response, String userId) {

        // The request carries both action names, and the result arrives as a broadcast on one of
        // them. An IllegalAccessException from the helper is only recorded for crash reporting.
        FlukeApplication flukeApplication = ((FlukeApplication) this.getApplication());
        NetworkServiceHelper networkServiceHelper;
        networkServiceHelper = new NetworkServiceHelper(flukeApplication);
        try {
            networkServiceHelper.assignSubscriptions(this, userId, response,
                    ACTION_ASSIGN_LICENSE, ACTION_ASSIGN_LICENSE_ERROR);
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    //Re-sorts the list after the sort screen returns; reloads the subscriptions after the detail screen reports a change
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SORT_LICENSE is the request code used when the sort screen is started.
        if (requestCode == Constants.RequestCodes.SORT_LICENSE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // A missing extra yields -1, which matches no sort option, so the order stays
                    // the same but the list is still refreshed.
                    int sortOptions = data.getIntExtra("sort_options", -1);
                    sortLicenseInformation(sortOptions);
                }
            }
        } else if (requestCode == REQUEST_CODE_SUBSCRIPTION_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    mIsChanged = true;
                    new ReadSubscriptionsTask(this).execute(mLicenseTypeId);
                }
            }
        }
    }

    /**
     * Sorts mSubscriptionList in place, so any list position read later follows the new order.
     */
    private void sortLicenseInformation(int sortOptions) {
        if(sortOptions == SORT_LICENSE_SUBSCRIPTION_TYPE) {
            // Plain String comparison, so it is case-sensitive and ascending by description.
            Collections.sort(mSubscriptionList, (sub1, sub2) ->
                    sub1.description.compareTo(sub2.description));
        } else if(sortOptions == SORT_LICENSE_EXPIRATION_DATE) {
            // Ascending by expiration, with the earliest date first.
            Collections.sort(mSubscriptionList, (sub1, sub2) -> {
                Date date1 = new Date(sub1.expirationDate);
                Date date2 = new Date(sub2.expirationDate);
                return date1.compareTo(date2);
            });
        } else if(sortOptions == SORT_LICENSE_NUMBER) {
            // Descending by free seats, total minus active. Example: 10 total and 4 active gives 6
            // free, and 5 total with 1 active gives 4 free, so the first comes before the second.
            Collections.sort(mSubscriptionList, (sub1, sub2) ->
                    (sub2.totalUsages - sub2.activeUsers) - (sub1.totalUsages - sub1.activeUsers));
        }
        // The flat adapter exists only after buildAdapter has run in flat mode.
        if (mSubscriptionAdapter != null)
            mSubscriptionAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismissWaitDialog(String dialogFragmentTypeToDismiss) {
        if (getFragmentManager() != null) {
            ProgressDialogFragment fragment = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(dialogFragmentTypeToDismiss);
            if (fragment != null) {
                fragment.dismiss();
            }
        }
    }

    @Override
    public void startWaitDialog(int message) {
        // Shown under the "wait_dialog" tag, which is what the tag lookup in dismissWaitDialog
        // searches for.
        new ProgressDialogFragment(this, message).show(getSupportFragmentManager(), "wait_dialog");
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK here carries no data, only the signal that a detail screen changed something.
        if (mIsChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    private class AssignNewLicenseReceiverError extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
                    // On failure, the user sees an error dialog, the checked position is reset,
                    // the flat list is redrawn if present, and the wait dialog from Save is
                    // closed; the activity stays open.
                    new AlertDialog.Builder(mContext)
                            .setTitle(R.string.assign_license)
                            .setMessage(R.string.license_error)
                            .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
            mCheckedPosition = -1;
            if (mSubscriptionAdapter != null) {
                mSubscriptionAdapter.notifyDataSetChanged();
            }
            dismissWaitDialog();
        }
    }

    private class AssignNewLicenseReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The response is rebuilt from the "data_bundle" extra, and each entry pairs a
            // subscription id with the status the server gave it.
            Bundle data = intent.getBundleExtra("data_bundle");
            AssignSpecificLicenseApiResponse response = (AssignSpecificLicenseApiResponse) AssignSpecificLicenseApiResponse.staticReadFromBundle(data);
            List<AssignSpecificLicense> assignedLicenses = response.subscriptions;
            // Database updates run off the main thread; the task then closes the wait dialog and
            // finishes the activity.
            UpdateSubscriptionsTask updateSubscriptionsTask = new UpdateSubscriptionsTask(AssignLicenseActivity.this, assignedLicenses);
            updateSubscriptionsTask.execute();
        }
    }

    /**
     * Finishes with RESULT_OK and the given list under SUBSCRIPTIONS.
     */
    private void sendResults(ArrayList<Subscription> userSubscriptions) {
        Intent resultIntent = new Intent();
        resultIntent.putParcelableArrayListExtra(SUBSCRIPTIONS, userSubscriptions);
        setResult(RESULT_OK, resultIntent);
        finish();
    }


    /**
     * Holds the activity only weakly, so a finished or collected activity causes the task to skip
     * both its work and its result.
     */
    private static class UpdateSubscriptionsTask extends AsyncTask<String, Void, Void> {
        private WeakReference<AssignLicenseActivity> mAssignLicenseActivityWeakReference;
        private List<AssignSpecificLicense> mAssignedLicenses;
        /**
         * Subscriptions the member ends up holding, built in doInBackground and returned through
         * sendResults.
         */
        private ArrayList<Subscription> mUserSubscriptions;

        UpdateSubscriptionsTask(AssignLicenseActivity assignLicenseActivity,
                                List<AssignSpecificLicense> assignedLicenses) {
            mAssignLicenseActivityWeakReference = new WeakReference<>(assignLicenseActivity);
            mAssignedLicenses = assignedLicenses;
            mUserSubscriptions = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(String... params) {
            AssignLicenseActivity assignLicenseActivity = mAssignLicenseActivityWeakReference.get();
            if (assignLicenseActivity != null && !assignLicenseActivity.isFinishing()) {
                FlukeDatabaseHelper dbHelper = FlukeDatabaseHelper.getInstance(assignLicenseActivity);
                SQLiteDatabase db = dbHelper.openDatabase();
                // Ids the member held before Save, taken from the intent's list.
                List<String> origSubcriptionIds = assignLicenseActivity.getSubScriptionIds(assignLicenseActivity.mUserSubscriptions);
                for (AssignSpecificLicense assignedSubscription : mAssignedLicenses) {
                    Subscription subscription = Subscription.readSubscriptionFromSubscriptionID(db, assignedSubscription.mSubscriptionId);
                    // The subscription's row holds no name; the licence list read on opening has its product's name.
                    for (Subscription listed : assignLicenseActivity.mSubscriptionList) {
                        if (listed.subscriptionId.equals(subscription.subscriptionId)) {
                            subscription.description = listed.description;
                        }
                    }
                    // A held license with status REVOKED lowers the stored usage count and leaves
                    // the result. A new license with status OK raises it and joins the result.
                    // Every other combination, such as a held license that stays assigned, joins
                    // the result with only its in-memory count raised. Example: initial [A, B] and
                    // modified [B, C], answered A REVOKED, B OK and C OK, leaves B and C in the
                    // result, with stored counts changed only for A and C.
                    boolean isOriginalLicense = origSubcriptionIds.contains(assignedSubscription.mSubscriptionId);
                    if (isOriginalLicense && "REVOKED".equalsIgnoreCase(assignedSubscription.status)) {
                        LicenseUtil.updateActiveUsersInSubscriptionAndLicenseSummary(assignLicenseActivity, subscription, false);
                    } else if (!isOriginalLicense && "OK".equalsIgnoreCase(assignedSubscription.status)) {
                        LicenseUtil.updateActiveUsersInSubscriptionAndLicenseSummary(assignLicenseActivity, subscription, true);
                        // This raises the count on the object placed in the result, in addition to
                        // the stored update above.
                        subscription.activeUsers++;
                        mUserSubscriptions.add(subscription);
                    } else {
                        subscription.activeUsers++;
                        mUserSubscriptions.add(subscription);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            AssignLicenseActivity assignLicenseActivity = mAssignLicenseActivityWeakReference.get();
            if (assignLicenseActivity != null && !assignLicenseActivity.isFinishing()) {
                // Closes the wait dialog opened on Save, then returns the result and finishes.
                assignLicenseActivity.dismissWaitDialog();
                assignLicenseActivity.sendResults(mUserSubscriptions);
            }
        }
    }

    /**
     * Loads subscriptions from the local database for the organization of the first user, either
     * for one license type or for all types.
     */
    private static class ReadSubscriptionsTask extends AsyncTask<String, Void, List<Subscription>> {
        private WeakReference<AssignLicenseActivity> mAssignLicenseActivityWeakReference;

        ReadSubscriptionsTask(AssignLicenseActivity assignLicenseActivity) {
            mAssignLicenseActivityWeakReference = new WeakReference<>(assignLicenseActivity);
        }

        @Override
        protected void onPreExecute() {
            AssignLicenseActivity assignLicenseActivity = mAssignLicenseActivityWeakReference.get();
            if (assignLicenseActivity != null && !assignLicenseActivity.isFinishing()) {
                // Each load, including reloads after a detail change, shows a loading dialog that
                // onPostExecute dismisses.
                assignLicenseActivity.startWaitDialog(R.string.loading);
            }
        }

        @Override
        protected List<Subscription> doInBackground(String... params) {
            AssignLicenseActivity assignLicenseActivity = mAssignLicenseActivityWeakReference.get();
            // An empty list is returned when the activity is gone, and onPostExecute then skips
            // it.
            ArrayList<Subscription> subscriptions = new ArrayList<>();
            if (assignLicenseActivity != null && !assignLicenseActivity.isFinishing()) {
                FlukeDatabaseHelper dbHelper = FlukeDatabaseHelper.getInstance(assignLicenseActivity);
                SQLiteDatabase db = dbHelper.openDatabase();
                // A null type id means grouped mode, so all of the organization's subscriptions
                // are read.
                String licenseTypeID = params[0];
                if (licenseTypeID != null) {
                    subscriptions = Subscription.readSubscriptionFromLicenseType(licenseTypeID, db,
                            assignLicenseActivity.getFlukeApplication().getFirstOrganizationId());
                } else {
                    subscriptions = Subscription.readSubscriptions(assignLicenseActivity.getFlukeApplication().getFirstOrganizationId(), db, false);
                }

            }
            return subscriptions;
        }

        @Override
        protected void onPostExecute(List<Subscription> subscriptions) {
            AssignLicenseActivity assignLicenseActivity = mAssignLicenseActivityWeakReference.get();
            if (assignLicenseActivity != null && !assignLicenseActivity.isFinishing()) {
                assignLicenseActivity.dismissWaitDialog();
                assignLicenseActivity.buildAdapter(subscriptions);
            }
        }
    }

    private void buildAdapter(List<Subscription> subscriptions) {
        if (subscriptions != null) {

            // The cast holds because doInBackground always returns an ArrayList.
            mSubscriptionList = (ArrayList<Subscription>) subscriptions;
            // With no subscriptions, the flat list and its divider are hidden and a message is
            // shown instead.
            if (mSubscriptionList.isEmpty()) {
                mSubscriptionListView.setVisibility(View.GONE);
                findViewById(R.id.list_below_line).setVisibility(View.GONE);
                TextView noSubscriptionsTextView = (TextView) findViewById(R.id.no_subscription_text);
                noSubscriptionsTextView.setVisibility(View.VISIBLE);
            } else {
                int expandedGroupPosition = -1;

                if(isFromSubscriptions) {
                    // A new adapter is made on each load, then the saved sort option is applied;
                    // with no saved option, the default 2 sorts by free seats.
                    mSubscriptionAdapter = new LicenseAdapter(this);
                    mSubscriptionListView.setAdapter(mSubscriptionAdapter);

                    int sortOption = PrefsManager.getInstance(this).getInt("assignLicenseSortOption", 2);
                    sortLicenseInformation(sortOption);
                } else {
                    Multimap<String, Subscription> multimap = getGroupedSubscriptions(subscriptions);
                    AssignSubscriptionsAdapter adapter = new AssignSubscriptionsAdapter(this, mSubscriptionGroups, multimap, mUserSubscriptions);
                    mSubscriptionGroupListView.setAdapter(adapter);
                    // The adapter picks which group to open first, where -1 means none; recording
                    // it lets the expand listener collapse it when another group opens.
                    expandedGroupPosition = adapter.initialPositionExpand();
                    mLastSelectedGroup = expandedGroupPosition;
                    if (expandedGroupPosition >= 0) {
                        mSubscriptionGroupListView.expandGroup(expandedGroupPosition);
                    }
                }
            }
        }
    }


    /**
     * Maps each product id to one of three group labels with an exact, case-sensitive string
     * match; subscriptions with any other product id are left out. LinkedListMultimap keeps
     * insertion order, so rows within a group keep the loaded order. Example: products in the
     * order measurement, asset, asset give groups [measurement, asset], with two rows under asset.
     */
    private Multimap<String, Subscription> getGroupedSubscriptions(List<Subscription> subscriptions) {

        Multimap<String, Subscription> multimap = LinkedListMultimap.create();
        mSubscriptionGroups = new ArrayList<>();
        String key;
        for (Subscription subscription : subscriptions) {
            key = null;
            switch (subscription.productId) {
                case "7AE2C906-FF65-4341-9731-ED6A045AF0E9":
                case "C63FA8B8-AD85-40D5-B39C-4D51D0AD0813":
                case "16ECE06B-06A9-4D16-AD56-BDBE23587911":
                case "A9DAAF19-2BDC-4CD7-B6F7-98627149988E":
                case "2E9A769B-0D87-4C93-9326-CE1DC87516B2":
                case "14831503-4AE8-41CF-924F-12627CEE49E0":
                case "E4FC6FB9-C438-4588-9CA3-B6E64BDF06D5":
                    key = getString(R.string.asset);
                    multimap.put(key, subscription);
                    break;
                case "355773a7-edcf-4887-a79e-731c0e179ad1":
                case "9a0a6b89-8fb1-4351-b633-c4f703fc2e56":
                case "99341615-91e6-4e15-826a-7a7047a7fa82":
                case "185ca536-80e5-477f-af64-4a8da05074f7":
                case "4381d1b6-13cf-4bc7-88d5-b775cefd127c":
                case "20ed36da-fc0e-4a66-9fd2-c84870f0ff58":
                    key = getString(R.string.condition_monitoring);
                    multimap.put(key, subscription);
                    break;
                case "358603F4-DC47-4C76-AC30-42B3EFA883CB":
                    key = getString(R.string.measurement);
                    multimap.put(key, subscription);
                    break;
                default:
                    key = null;
                    break;
            }
            if (key != null && !mSubscriptionGroups.contains(key)) {
                mSubscriptionGroups.add(key);
            }
        }

        return multimap;
    }

    /**
     * Caches a row's views in the row tag, so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        TextView licenseName;
        TextView licenseInfo;
        TextView expiryDate;
        ImageView infoButton;
        ImageView selectionCheck;
        ImageView arrowButton;
        TextView serialNum;
    }

    /**
     * Reads mSubscriptionList directly, so an in-place sort followed by notifyDataSetChanged
     * reorders the rows.
     */
    public class LicenseAdapter extends BaseAdapter {

        private final Context context;

        LicenseAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mSubscriptionList.size();
        }

        @Override
        public Object getItem(int position) {
            return mSubscriptionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View rowView = null;
            ViewHolder viewHolder;

            Subscription subscription = mSubscriptionList.get(position);

            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                rowView = inflater.inflate(R.layout.assign_license_item, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.licenseName = (TextView) rowView.findViewById(R.id.license_name);
                viewHolder.licenseInfo = (TextView) rowView.findViewById(R.id.license_info);
                viewHolder.expiryDate = (TextView) rowView.findViewById(R.id.expiryDate);
                viewHolder.infoButton = (ImageView) rowView.findViewById(R.id.license_info_button);
                viewHolder.selectionCheck = (ImageView) rowView.findViewById(R.id.selectionCheck);
                viewHolder.arrowButton = (ImageView) rowView.findViewById(R.id.item_right_arrow);
                viewHolder.serialNum = (TextView) rowView.findViewById(R.id.serial_no);
                rowView.setTag(viewHolder);
            } else {
                rowView = view;
                viewHolder = (ViewHolder) rowView.getTag();
            }

            // Flat rows never show a check mark; the arrow signals that a tap opens details.
            viewHolder.selectionCheck.setVisibility(View.GONE);
            viewHolder.arrowButton.setVisibility(View.VISIBLE);
            viewHolder.licenseName.setText(subscription.description);

            // One product shows a no-expiry text with no date. Date visibility is set on both
            // branches because recycled rows keep whatever state they last had.
            if ("358603F4-DC47-4C76-AC30-42B3EFA883CB".equals(subscription.productId)) {
                viewHolder.licenseInfo.setText(R.string.does_not_expire);
                viewHolder.expiryDate.setVisibility(View.GONE);
            } else {
                String availableLicenses = LicenseUtil.getInstance().getAvailableLicenseInfoForSubscription(context, subscription);
                viewHolder.licenseInfo.setText(availableLicenses);
                String date = TimeUtil.getDateString(subscription.expirationDate, mContext);
                viewHolder.expiryDate.setVisibility(View.VISIBLE);
                viewHolder.expiryDate.setText(getString(R.string.expiration) + " " + date);
            }

            viewHolder.infoButton.setVisibility(View.GONE);
            // The serial number row appears only when the subscription has a device with a serial;
            // otherwise it is hidden, so a recycled row doesn't keep a stale value.
            if (subscription.device != null && subscription.device.serialNum != null) {
                viewHolder.serialNum.setVisibility(View.VISIBLE);
                viewHolder.serialNum.setText(String.format(mContext.getString(R.string.serial_name_pq),subscription.device.serialNum));
            } else {
                viewHolder.serialNum.setVisibility(View.GONE);
            }
            return rowView;
        }
    }

}
