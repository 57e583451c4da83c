/*
 * Lists the users who will be notified for an alarm passed in the launching intent. onCreate
 * copies the alarm's team member ids, and each onResume starts FetchUserAccountTask. That task
 * reads the first organization's accounts from the database off the main thread and keeps listed
 * members, admins when admins are notified, and the requester when the requester is notified. When
 * it finishes, the results replace mUserList, the views and adapter are built, and the list is
 * redrawn with the current user first.
 */
package com.syrirel.deviceApp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.adapters.UserAdapter;
import com.syrirel.alarm.database.Alarm;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.team.database.UserAccount;

import java.util.ArrayList;
import java.util.Collections;

public class ShowUserListActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    private ArrayList<UserAccount> mUserList;
    private ArrayList<String> mUserIdList;
    private UserAdapter mUserAdapter;
    private Alarm mAlarm;

    public ShowUserListActivity() {
        mUserList = new ArrayList<>();
        mUserIdList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.show_notification_user);
        mAlarm = getIntent().getParcelableExtra("extra_alarm");
        // Copied into a new list, so the filter's contains checks run against this activity's own
        // list.
        mUserIdList = new ArrayList<>(mAlarm.teamMemberUserIds);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the list reflect the database each time the screen
        // returns to the foreground.
        new FetchUserAccountTask().execute();
    }

    private void initView() {
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.action_bar_item_menu_text)).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        TextView titleTextView = (TextView) findViewById(R.id.action_bar_title);
        titleTextView.setText(getString(R.string.notification_list));
        ListView userListView = (ListView) findViewById(R.id.user_list_view);
        mUserAdapter = new UserAdapter(this, mUserList, false);
        userListView.setAdapter(mUserAdapter);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.action_bar_item_left) {
            onBackPressed();
        }
    }

    private class FetchUserAccountTask extends AsyncTask<Void, Void, Void> {
        /**
         * Filled on the background thread and handed to mUserList only in onPostExecute, on the
         * main thread.
         */
        private final ArrayList<UserAccount> mLoadedUsers = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            startWaitDialog(R.string.loading);
        }

        @Override
        protected Void doInBackground(Void... params) {
            ArrayList<UserAccount> userAccountArrayList = UserAccount.readUserAccountsByOrgId(
                    FlukeDatabaseHelper.getInstance(ShowUserListActivity.this).openDatabase(),
                    ((FlukeApplication)getApplicationContext()).getFirstOrganizationId());
            int userIndex = -1;
            for (UserAccount userAccount : userAccountArrayList) {
                // An account counts as admin when its roleId matches either of two fixed role ids,
                // ignoring case.
                boolean isAdmin = false;
                if (userAccount.roleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a")
                        || userAccount.roleId.equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B")) {
                    isAdmin = true;
                }
                boolean isRequester = userAccount.userAccountId.equals(mAlarm.requestorId);
                // A user is kept if any one condition holds, and is added only once even when
                // several hold.
                if (mUserIdList.contains(userAccount.userAccountId)
                        || (isAdmin && mAlarm.isAdminNotified)
                        || (isRequester && mAlarm.isRequestorNotified)) {
                    mLoadedUsers.add(userAccount);
                }
                // We will always display the user first
                if (userAccount.userAccountId.equals(getFlukeApplication().getFirstUserId())) {
                    // indexOf gives -1 when the current user did not pass the filter, and the swap
                    // below is then skipped.
                    userIndex = mLoadedUsers.indexOf(userAccount);
                }
            }
            if (userIndex != -1) {
                // This swaps rather than moves, so the user at index 0 takes the current user's
                // old place; for example, [A, B, Me] becomes [Me, B, A].
                Collections.swap(mLoadedUsers, userIndex, 0);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // Skips all UI work when the activity is finishing, since its views and wait dialog
            // are being torn down.
            if (!isFinishing()) {
                dismissWaitDialog();
                mUserList.clear();
                mUserList.addAll(mLoadedUsers);
                // initView creates a new adapter each time the task finishes, which happens after
                // every resume.
                initView();
                mUserAdapter.setData(mUserList);
                mUserAdapter.notifyDataSetChanged();
            }
        }
    }
}
