/*
 * Lets a user see one subscription's license counts, assign its license to organization members
 * and take it back. A background task loads the organization's users and a second subscription
 * read by a fixed license type id. It then splits the users into a searchable suggestion list of
 * users not on this subscription and a list of members who hold it. Confirming a dialog on a row
 * sends an assign request through NetworkServiceHelper; a revoke is an assign to that second
 * subscription. The success broadcast starts a task that updates usage counts, rereads users and
 * the subscription, and refreshes the screen, and on leaving the refreshed subscription is
 * returned as the result only if an assignment succeeded.
 */
package com.syrirel.team.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The activity is both the UI and the owner of all list state. The inner adapters, filter and
 * receivers read and replace its fields directly, while the static tasks reach it only through a
 * weak reference.
 */
public class ManageLicenseActivity extends BroadcastReceiverActivity {
    public static final String SUBSCRIPTION_TYPE_ID = "subscription_id";
    /**
     * Extra key used in both directions: onCreate reads the incoming subscription bundle under it,
     * and sendResults writes the updated subscription back under the same key.
     */
    public static final String SUBSCRIPTION_DETAIL = "subscription_detail";
    /**
     * Both action strings are prefixed with this class's name, which keeps them distinct from
     * other screens. They are handed to NetworkServiceHelper as the success and error broadcasts,
     * and the receivers added in registerReceiver listen for them.
     */
    private static final String ACTION_ASSIGN_LICENSE = ManageLicenseActivity.class.getName() + ".ACTION_ASSIGN_LICENSE";
    private static final String ACTION_ASSIGN_LICENSE_ERROR = ManageLicenseActivity.class.getName() + ".ACTION_ASSIGN_LICENSE_ERROR";
    /**
     * Three views of the organization's users: mAllOrgUsersList is the full set read from the
     * database, and updateSuggestionAndSubscribedUsers rebuilds the other two from it. The
     * suggestion adapter is built on this same list object, so refilling it in place changes the
     * adapter's original list too.
     */
    private List<UserAccount> mSuggestionUsersList = new ArrayList<>();
    private List<UserAccount> mSubscribedUsersList = new ArrayList<>();
    private List<UserAccount> mAllOrgUsersList = new ArrayList<>();
    private SuggestionListAdapter mSuggestionAdapter;
    private EditText editTxt;
    private TeamMembersAdapter mTeamMemberAdapter;
    private Context mContext;
    private Subscription mSubscription;
    private TextView used;
    private TextView available;
    /**
     * Set only after a successful assignment broadcast; sendResults uses it to decide whether to
     * return a result.
     */
    private boolean mNeedToRefreshList;
    /**
     * Subscription id the chosen user held before the request. It is captured when the dialog is
     * confirmed and passed to UpdateSubscriptionsTask so that subscription's counts can be
     * adjusted.
     */
    private String mPreviousAssignedUserSubscriptionId;
    /**
     * True when the last confirmed dialog was a revoke; it picks the branch in
     * processAssignNewLicense and UpdateSubscriptionsTask.
     */
    private boolean mIsRevoked;
    /**
     * Result of reading subscriptions by a fixed license type id; only its first entry is used, as
     * the target of a revoke.
     */
    private ArrayList<Subscription> mMeasurementSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.manage_license_activity);

        ListView assignLicenseList = findViewById(R.id.assigned_license_list);

        ImageView clearBtn = findViewById(R.id.clear);

        ListView listView = findViewById(R.id.listView);

        editTxt = findViewById(R.id.type_memeber_edittest);

        available = findViewById(R.id.assign_license_available);
        used = findViewById(R.id.assign_license_used);

        // Receivers are handed to the base class before any request can be sent, so the broadcast
        // answering an assignment has a listener.
        registerReceiver();

        mContext = this;

        // The subscription arrives as a nested bundle under SUBSCRIPTION_DETAIL and is rebuilt by
        // Subscription.staticReadFromBundle.
        Bundle extras = getIntent().getBundleExtra(SUBSCRIPTION_DETAIL);

        try {
            mSubscription = Subscription.staticReadFromBundle(extras);
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }

        mTeamMemberAdapter = new TeamMembersAdapter();
        assignLicenseList.setAdapter(mTeamMemberAdapter);

        LinearLayout backBtn = findViewById(R.id.back_button);
        backBtn.setOnClickListener(v -> sendResults());

        mSuggestionAdapter = new SuggestionListAdapter(mSuggestionUsersList, this);
        listView.setAdapter(mSuggestionAdapter);

        // Update available licenses UI
        int usedLicense = (mSubscription.activeUsers + mSubscription.pendingInvites);
        // Used counts active users plus pending invites, and available is what remains of
        // totalUsages. For example, 3 active, 1 pending and 10 total show 4 used and 6 available;
        // the value goes negative if usage exceeds the total.
        int availableLicenses = mSubscription.totalUsages - usedLicense;

        available.setText(String.format(getString(R.string.avaialable), String.valueOf(availableLicenses)));
        used.setText(String.format(getString(R.string.used), String.valueOf(usedLicense)));

        // Every edit restores the adapter's full list and refilters it, so each query is matched
        // against all suggestions rather than against the previous narrowed result.
        editTxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Show the clear button only while there is text, then refilter the suggestions
                if (editTxt.getText().toString().length() > 0) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.GONE);
                }
                listView.setVisibility(View.VISIBLE);
                // The clear listener is reattached on every edit. Clearing the text fires this
                // watcher again with an empty query.
                clearBtn.setOnClickListener(v -> {
                    editTxt.setText("");
                    clearBtn.setVisibility(View.GONE);
                });
                mSuggestionAdapter.resetData();
                mSuggestionAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listView.setVisibility(View.VISIBLE);
            }
        });

        // Loading happens off the main thread, and the lists stay empty until its onPostExecute
        // fills them.
        ReadOrganizationUsersTask readOrganizationUsersTask = new ReadOrganizationUsersTask(this);
        readOrganizationUsersTask.execute();
    }

    /**
     * Builds the confirmation dialog for both actions: needRevoke is true when called from a row
     * of the members list and false when called from a suggestion row.
     */
    private void showNoticeDialog(UserAccount user, boolean needRevoke) {
        String message;
        String title;
        if (needRevoke) {
            title = getString(R.string.revoke_license);
            message = getString(R.string.revoke_license_dialog_msg);
        } else {
            title = getString(R.string.assign_license);
            // A user whose license type id equals this fixed id gets a different message resource.
            // Any other id, or a null one, gets the standard confirmation naming the
            // subscription's trimmed description and the user.
            if (user.licenseTypeId != null && user.licenseTypeId.equals("902225AF-974E-46E9-9386-F3F46D3D1A24")) {
                message = getString(R.string.gf_license_alert, user.fullName);
            } else {
                message = getString(R.string.assign_license_confirmation, mSubscription.description.trim(), user.fullName);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {

            // The flag and the previous subscription id are stored before the request because the
            // result arrives later through a broadcast. processAssignNewLicense and
            // UpdateSubscriptionsTask read them at that point.
            setRevoked(needRevoke);

            mPreviousAssignedUserSubscriptionId = user.subscriptionId;

            if (needRevoke) {
                // If no such subscription was loaded, the revoke sends nothing and the dialog just
                // closes.
                Subscription measurement = getMeasurementSubscription();
                if (measurement != null) {

                    // Revoking moves the user to the measurement subscription
                    assignNewLicense(measurement.subscriptionId, user.userAccountId);
                }
            } else {
                assignNewLicense(mSubscription.subscriptionId, user.userAccountId);
            }

            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Shows the wait dialog, then asks NetworkServiceHelper to send the request with this
     * activity's two action strings. Completion is handled by the receivers, which close the wait
     * dialog through UpdateSubscriptionsTask or processAssignNewLicenseError. An
     * IllegalAccessException from the helper is recorded to Crashlytics.
     */
    private void assignNewLicense(String subscriptionId, String userAccountId) {
        startWaitDialog(R.string.loading);

        FlukeApplication flukeApplication = (FlukeApplication) getApplication();
        NetworkServiceHelper serviceHelper = new NetworkServiceHelper(flukeApplication);

        try {
            serviceHelper.assignNewLicense(this, subscriptionId, userAccountId, ACTION_ASSIGN_LICENSE, ACTION_ASSIGN_LICENSE_ERROR);
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private void registerReceiver() {
        addReceiverForRegistration(new AssignNewLicenseReceiver(), ACTION_ASSIGN_LICENSE);
        addReceiverForRegistration(new AssignNewLicenseReceiverError(), ACTION_ASSIGN_LICENSE_ERROR);
    }

    /**
     * Replaces the full user list with the accounts read for the application's first organization
     * id. Both background tasks call it from doInBackground, so it runs off the main thread.
     */
    private void readOrganizationUsersFromDatabase(SQLiteDatabase database) {
        mAllOrgUsersList.clear();

        FlukeApplication flukeApplication = (FlukeApplication) getApplicationContext();
        String orgId = flukeApplication.getFirstOrganizationId();

        List<UserAccount> orgUsers = UserAccount.readUserAccounts(database, orgId);
        mAllOrgUsersList.addAll(orgUsers);
    }

    /**
     * Splits mAllOrgUsersList by this subscription's id, compared ignoring case: users holding it
     * go to the members list and all others go to the suggestions. Both lists are cleared first,
     * so calling it again after a reload leaves no duplicates.
     */
    private void updateSuggestionAndSubscribedUsers() {
        // Suggested Users
        mSuggestionUsersList.clear();
        mSubscribedUsersList.clear();
        mSuggestionUsersList.addAll(mAllOrgUsersList);
        mSubscribedUsersList.addAll(mAllOrgUsersList);

        // Used by first list (All users who are not assigned this license type)
        for (Iterator<UserAccount> iterator = mSuggestionUsersList.iterator(); iterator.hasNext(); ) {
            UserAccount userAccount = iterator.next();
            // Ids are compared ignoring case; a user holding no subscription (null) is suggested.
            if (mSubscription.subscriptionId.equalsIgnoreCase(userAccount.subscriptionId)) {
                iterator.remove();
            }
        }

        // Used by second list (All Users who are already assigned this license)
        for (Iterator<UserAccount> iterator = mSubscribedUsersList.iterator(); iterator.hasNext(); ) {
            UserAccount userAccount = iterator.next();
            if (!mSubscription.subscriptionId.equalsIgnoreCase(userAccount.subscriptionId)) {
                iterator.remove();
            }
        }

        // The suggestion adapter sees the change because its original list is this same list
        // object.
        mSuggestionAdapter.notifyDataSetChanged();
        mTeamMemberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        sendResults();
    }

    /**
     * Without a change the activity finishes with no result set, so the caller gets the default
     * canceled result and keeps its own data.
     */
    private void sendResults() {
        if (mNeedToRefreshList) {
            Intent returnIntent = new Intent();
            Bundle bundle = new Bundle();
            try {
                // mSubscription may have been replaced by the reread copy in
                // updateAvailableLicenses, so the caller receives the current counts.
                mSubscription.writeToBundle(bundle);
            } catch (IllegalAccessException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
            returnIntent.putExtra(SUBSCRIPTION_DETAIL, bundle);
            setResult(Activity.RESULT_OK, returnIntent);
        }
        finish();
    }

    // Custom list adapter
    private class SuggestionListAdapter extends ArrayAdapter<UserAccount> implements Filterable {

        private List<UserAccount> mSuggestionList;
        private Context mContext;
        private Filter mSuggestionFilter;
        /**
         * Published for an empty or null query, so a cleared field shows no suggestions.
         */
        private List<UserAccount> emptyList = new ArrayList<UserAccount>();
        private List<UserAccount> mOriginalSuggestionList;

        SuggestionListAdapter(List<UserAccount> contacts, Context context) {
            super(context, R.layout.assigned_license_list_view_item, contacts);

            this.mSuggestionList = contacts;
            this.mContext = context;
            this.mOriginalSuggestionList = contacts;
        }

        @Override
        public int getCount() {
            return mSuggestionList != null ? mSuggestionList.size() : 0;
        }

        @Override
        public UserAccount getItem(int position) {
            return mSuggestionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mSuggestionList.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when convertView is null. Its views
            // are cached in a SuggestionListHolder tag so later binds skip findViewById.
            View rowView = convertView;
            SuggestionListHolder holder;

            if (rowView == null) {
                rowView = LayoutInflater.from(mContext).inflate(R.layout.assigned_license_list_view_item, parent, false);

                TextView nameTxt = rowView.findViewById(R.id.name_text);
                TextView contactTxt = rowView.findViewById(R.id.email);
                TextView actionTxt = rowView.findViewById(R.id.operation_type);

                holder = new SuggestionListHolder();
                holder.name = nameTxt;
                holder.email = contactTxt;
                holder.action = actionTxt;

                rowView.setTag(holder);
            } else {
                holder = (SuggestionListHolder) rowView.getTag();
            }

            UserAccount user = mSuggestionList.get(position);

            holder.name.setText(user.fullName);
            holder.email.setText(user.emailAddr);

            holder.action.setText(getString(R.string.assign_license));
            holder.action.setTextColor(ContextCompat.getColor(mContext, R.color.assign_license_text_color));
            // The click listener is set on every bind because a recycled row may now show a
            // different user.
            rowView.setOnClickListener(v -> {

                // Only allow a license to be assigned while the subscription has this status and is not expired
                if ("5BBB9C16-BC4F-11E2-9678-15B654818C3B".equals(mSubscription.objectStatusId) &&
                        System.currentTimeMillis() < mSubscription.expirationDate) {

                    showNoticeDialog(user, false);
                } else {
                    // Otherwise an info dialog is shown and no request is sent; the subscription
                    // description fills two slots of the message.
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment(
                            R.string.subscription_expiration_title,
                            getString(R.string.subscription_expired_renew_msg, mSubscription.description,
                                    mSubscription.description));

                    alertDialogFragment.show(getSupportFragmentManager(), "info_dialog");
                }
            });

            return rowView;
        }

        /**
         * Points the adapter back at the original list. Callers follow it with a filter call so
         * the query is applied to the full list.
         */
        public void resetData() {
            this.mSuggestionList = mOriginalSuggestionList;
        }

        @Override
        public Filter getFilter() {
            // Created once and reused on every later call.
            if (mSuggestionFilter == null) {
                mSuggestionFilter = new SuggestionFilter();
            }
            return mSuggestionFilter;
        }

        private class SuggestionFilter extends Filter {

            /**
             * Runs on the Filter's worker thread. A non-empty query keeps users whose name or
             * email contains it, ignoring case, and orders them with sortResults; any other query
             * yields the empty list.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();

                if (constraint != null && constraint.length() != 0) {
                    List<UserAccount> contacts = new ArrayList<>();

                    for (UserAccount user : mSuggestionList) {

                        if (user.fullName.toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                user.emailAddr.toLowerCase().contains(constraint.toString().toLowerCase())) {

                            contacts.add(user);
                        }
                    }
                    ManageLicenseActivity activity = ManageLicenseActivity.this;
                    // sortResults removes entries from the list it is given. contacts is a fresh
                    // list built above, so the adapter's lists are unaffected.
                    List<UserAccount> sorted = activity.sortResults(contacts, constraint.toString());
                    result.values = sorted;
                    result.count = sorted.size();
                } else {
                    result.values = emptyList;
                    result.count = emptyList.size();
                }
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread and only swaps the reference, leaving
                // mOriginalSuggestionList intact for resetData.
                mSuggestionList = (List<UserAccount>) results.values;
                SuggestionListAdapter.this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts users whose name or email starts with the query first, then the remaining matches, each
     * group sorted by fullName with the case-sensitive compareTo. For query "an" and matches
     * Brian, andy and Ann, the prefix group sorts to Ann, andy and Brian is appended, giving Ann,
     * andy, Brian. A null or empty input returns an empty list.
     */
    private List<UserAccount> sortResults(List<UserAccount> mSuggestionList, String s) {
        List<UserAccount> temp = new ArrayList<>();

        if (mSuggestionList != null && !mSuggestionList.isEmpty()) {
            for (Iterator<UserAccount> iterator = mSuggestionList.iterator(); iterator.hasNext(); ) {
                UserAccount account = iterator.next();

                if (account.fullName.toLowerCase().startsWith(s.toLowerCase())
                        || account.emailAddr.toLowerCase().startsWith(s.toLowerCase())) {

                    temp.add(account);
                    // Removing through the iterator moves prefix matches out of the input list, so
                    // the later sort and append hold only the remaining matches.
                    iterator.remove();
                }
            }

            // Sorting alphabetically
            Collections.sort(temp, (lhs, rhs) -> lhs.fullName.compareTo(rhs.fullName));

            Collections.sort(mSuggestionList, (lhs, rhs) -> lhs.fullName.compareTo(rhs.fullName));

            temp.addAll(mSuggestionList);
        }

        return temp;
    }

    private Subscription getSubscription() {
        return mSubscription;
    }

    private boolean isRevoked() {
        return mIsRevoked;
    }

    private void setRevoked(boolean isRevoked) {
        mIsRevoked = isRevoked;
    }

    /**
     * Returns the first loaded entry, or null when the read returned nothing or has not run yet.
     */
    private Subscription getMeasurementSubscription() {
        return mMeasurementSubscription != null && !mMeasurementSubscription.isEmpty() ? mMeasurementSubscription.get(0) : null;
    }

    /**
     * Reads subscriptions of a fixed license type id for the first organization.
     * ReadOrganizationUsersTask calls it on its worker thread.
     */
    private void setMeasurementSubscription(SQLiteDatabase db) {
        mMeasurementSubscription = Subscription.readSubscriptionFromLicenseType("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE", db,
                getFlukeApplication().getFirstOrganizationId());
    }

    /**
     * Runs after a successful assignment. It adjusts stored usage counts for the subscriptions
     * involved, rereads the users, and returns this subscription reread from the database.
     * params[0] is the user's previous subscription id and is read only when the action was not a
     * revoke.
     */
    private static class UpdateSubscriptionsTask extends AsyncTask<String, Void, Subscription> {
        private WeakReference<ManageLicenseActivity> mManageLicenseActivityWeakReference;

        UpdateSubscriptionsTask(ManageLicenseActivity manageLicenseActivity) {
            mManageLicenseActivityWeakReference = new WeakReference<>(manageLicenseActivity);
        }

        @Override
        protected Subscription doInBackground(String... params) {
            // The weak reference lets a finished activity be collected. If the activity is gone or
            // finishing, nothing is written and null is returned.
            ManageLicenseActivity activity = mManageLicenseActivityWeakReference.get();

            if (activity != null && !activity.isFinishing()) {
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(activity).openDatabase();

                // The flag passed to LicenseUtil is true for the subscription the user moved into
                // and false for the one the user left. On a revoke these are the one from
                // getMeasurementSubscription and this one; on an assign they are this one and the
                // previous one.
                if (activity.isRevoked()) {
                    Subscription measurementSubscription = activity.getMeasurementSubscription();
                    if (measurementSubscription != null) {
                        LicenseUtil.updateActiveUsersInSubscriptionAndLicenseSummary(activity, measurementSubscription, true);
                    }

                    LicenseUtil.updateActiveUsersInSubscriptionAndLicenseSummary(activity, activity.getSubscription(), false);
                } else {
                    LicenseUtil.updateActiveUsersInSubscriptionAndLicenseSummary(activity, activity.getSubscription(), true);

                    Subscription previousSubscriptionAssigned = Subscription.readSubscriptionFromSubscriptionID(db, params[0]);

                    LicenseUtil.updateActiveUsersInSubscriptionAndLicenseSummary(activity, previousSubscriptionAssigned, false);
                }

                // Users are reread so the next split reflects the new assignment.
                activity.readOrganizationUsersFromDatabase(db);

                return Subscription.readSubscriptionFromSubscriptionID(db, activity.getSubscription().subscriptionId);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Subscription subscription) {
            ManageLicenseActivity activity = mManageLicenseActivityWeakReference.get();

            // A null subscription means the activity was gone during the background work or the
            // read found nothing; in either case the UI is left untouched.
            if (activity == null || activity.isFinishing() || subscription == null) {
                return;
            }

            activity.dismissWaitDialog();
            // Applies the new counts and rebuilds both lists.
            activity.updateAvailableLicenses(subscription);

        }
    }

    /**
     * Handles the success broadcast, ignoring it once the activity is finishing or destroyed.
     */
    private class AssignNewLicenseReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing() && !isDestroyed()) {
                processAssignNewLicense();
            }
        }
    }

    /**
     * Handles the error broadcast by showing the failure dialog.
     */
    private class AssignNewLicenseReceiverError extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            processAssignNewLicenseError();
        }
    }

    /**
     * Lists the members holding this subscription straight from mSubscribedUsersList, so a
     * notifyDataSetChanged call after updateSuggestionAndSubscribedUsers is all it needs. Item ids
     * are positions.
     */
    private class TeamMembersAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mSubscribedUsersList.size();
        }

        @Override
        public Object getItem(int position) {
            return mSubscribedUsersList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position,
                            View convertView,
                            ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.assigned_license_list_view_item, parent, false);

                holder = new ViewHolder();
                holder.name = convertView.findViewById(R.id.name_text);
                holder.email = convertView.findViewById(R.id.email);
                holder.operation_type = convertView.findViewById(R.id.operation_type);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.name.setText(mSubscribedUsersList.get(position).fullName);
            holder.email.setText(mSubscribedUsersList.get(position).emailAddr);
            // The listener is rebound on every call because recycled rows move between positions.
            // Tapping a row opens the revoke confirmation for that member.
            convertView.setOnClickListener(v -> showNoticeDialog(mSubscribedUsersList.get(position), true));

            return convertView;
        }

        private class ViewHolder {
            private TextView name;
            private TextView email;
            private TextView operation_type;
        }
    }

    /**
     * Initial load: shows the wait dialog on the main thread and reads the organization's users
     * and the getMeasurementSubscription source in the background. It then splits the lists and
     * dismisses the dialog back on the main thread. Each step checks that the weakly held activity
     * still exists and is not finishing.
     */
    private static class ReadOrganizationUsersTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<ManageLicenseActivity> mManageLicenseActivityWeakReference;
        
        ReadOrganizationUsersTask(ManageLicenseActivity manageLicenseActivity) {
            mManageLicenseActivityWeakReference = new WeakReference<>(manageLicenseActivity);
        }

        @Override
        protected void onPreExecute() {
            ManageLicenseActivity activity = mManageLicenseActivityWeakReference.get();

            if (activity != null && !activity.isFinishing()) {
                activity.startWaitDialog(R.string.loading);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            ManageLicenseActivity activity = mManageLicenseActivityWeakReference.get();

            if (activity != null && !activity.isFinishing()) {
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(activity).openDatabase();

                activity.readOrganizationUsersFromDatabase(db);

                activity.setMeasurementSubscription(db);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            ManageLicenseActivity activity = mManageLicenseActivityWeakReference.get();

            if (activity != null && !activity.isFinishing()) {
                activity.updateSuggestionAndSubscribedUsers();

                activity.dismissWaitDialog();
            }
        }
    }

    /**
     * Replaces the held subscription with the reread copy, recomputes the counts as onCreate does,
     * and rebuilds both lists.
     */
    private void updateAvailableLicenses(Subscription subscription) {
        mSubscription = subscription;

        // Update available licenses UI
        int usedLicense = (mSubscription.activeUsers + mSubscription.pendingInvites);
        int availableLicenses = mSubscription.totalUsages - usedLicense;

        available.setText(String.format(getString(R.string.avaialable), String.valueOf(availableLicenses)));
        used.setText(String.format(getString(R.string.used), String.valueOf(usedLicense)));

        // Update the Suggestion list
        mSuggestionAdapter.resetData();
        mSuggestionAdapter.getFilter().filter(editTxt.getText().toString());

        updateSuggestionAndSubscribedUsers();

        // Clearing the field fires the text watcher, which restores the full list and filters with
        // an empty query. That filter publishes the empty list, so no suggestions show until the
        // user types again.
        editTxt.setText("");
    }

    /**
     * Marks the screen as changed for sendResults, then starts UpdateSubscriptionsTask. Only an
     * assignment passes the previous subscription id, which the task reads as params[0].
     */
    private void processAssignNewLicense() {
        mNeedToRefreshList = true;

        UpdateSubscriptionsTask updateSubscriptionsTask = new UpdateSubscriptionsTask(this);
        if (mIsRevoked) {
            updateSubscriptionsTask.execute();
        } else {
            updateSubscriptionsTask.execute(mPreviousAssignedUserSubscriptionId);
        }
    }

    /**
     * Caches a suggestion row's text views in its tag.
     */
    private class SuggestionListHolder {
        public TextView name;
        public TextView email;
        public TextView action;
    }

    /**
     * Shows the failure alert and closes the wait dialog started by assignNewLicense; no lists or
     * counts change.
     */
    private void processAssignNewLicenseError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.assign_license);
        builder.setMessage(R.string.assign_license_failed)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.dismiss())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

        dismissWaitDialog();
    }
}
