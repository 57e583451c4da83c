/*
 * Lets the user switch an account passed in through the launching intent between the standard and
 * admin user types, then posts the change over the network and hands the outcome back to the
 * caller. onCreate reads the account and its current type label from the intent bundle, fills a
 * two-row list that marks the current type, and queues two broadcast receivers. Tapping a row
 * shows a wait dialog, sets the account's role id and posts it with both action strings. The
 * receiver that gets the broadcast sets the activity result and finishes. The selected account and
 * label are static, so every instance of this activity shares them.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.UserAccount;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;

public class LicenseUserTypeListActivity extends BroadcastReceiverActivity {

    /**
     * postUserAccount is given this action for success and UserUpdateReceiver is registered under
     * it, so the two must stay the same string.
     */
    protected static final String ACTION_UPDATE_USER = LicenseUserTypeListActivity.class.getName() + ".UserInfo";
    protected static final String ERROR_RECEIVER_TAG = LicenseUserTypeListActivity.class.getName() + ".ERROR";
    public static final String EXTRA_SELECTED_USER_ACCOUNT = "user_account";
    private String mUserTypeDetail;
    /**
     * Static, so it outlives the activity instance; onCreate sets it, and both the click handler
     * and UserUpdateReceiver read it.
     */
    private static UserAccount mUserAccount;
    private static String mUserType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry this bundle; without it b is null and the next line
        // throws.
        Bundle b = getIntent().getBundleExtra(EXTRA_SELECTED_USER_ACCOUNT);
        // getView compares this with the localized labels, so it must equal one label's exact text
        // for that row's icon to show.
        mUserTypeDetail = b.getString("type");
        try {
            // A failure here is only logged, and mUserAccount keeps whatever it held before.
            mUserAccount = UserAccount.staticReadFromBundle(b);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.activity_user_type_list);

        // Positions follow this order, 0 standard and 1 admin, and getView rebuilds the same array
        // in the same order.
        final String[] types = {getString(R.string.user_standard), getString(R.string.user_admin)};

        final ListView typeList = (ListView) this.findViewById(R.id.user_types_list);
        typeList.setAdapter(new UsersAdapter(this, types));
        // Receivers are queued before the click listener is attached, so a post cannot happen
        // before they exist.
        registerReceivers();
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startWaitDialog(R.string.changing_user_type_message);
                mUserType = types[position];
                // role id of the admin role, otherwise of the standard user role
                if (mUserType.equalsIgnoreCase(getString(R.string.user_admin))) {
                    mUserAccount.roleId = "66dd3a48-5185-11e3-9430-fbcf1b1a2e9a";
                } else {
                    mUserAccount.roleId = "B5C42396-BC53-11E2-9678-15B654818C3B";
                }
                NetworkServiceHelper ns = new NetworkServiceHelper((FlukeApplication) getApplication());
                try {
                    // The reply arrives later as a broadcast on one of the two action strings.
                    ns.postUserAccount(LicenseUserTypeListActivity.this, mUserAccount, ACTION_UPDATE_USER, ERROR_RECEIVER_TAG);
                } catch (IllegalAccessException e) {
                	Crashlytics.logException(e);
                }


            }
        });

        LinearLayout backButton = (LinearLayout) this.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void registerReceivers() {
        addReceiverForRegistration(new UserUpdateReceiver(), ACTION_UPDATE_USER);
        addReceiverForRegistration(new LicenseUserTypeListActivity.ErrorReceiver(), ERROR_RECEIVER_TAG);
    }

    private class ErrorReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing happens unless the base class accepts the message.
            if (super.onMessageReceived(context, intent)) {
                String message = intent.getStringExtra("error_message");
                // A missing code reads as 0.
                int statusCode = intent.getIntExtra("error_code", 0);
                switch (statusCode) {
                    case 401:
                }
                Intent i = new Intent();
                i.putExtra("error_message", message);
                // Errors also return RESULT_OK, so the caller tells them apart by the
                // error_message extra rather than by the result code.
                LicenseUserTypeListActivity.this.setResult(Activity.RESULT_OK, i);
                finish();
            }
        }
    }

    private class UserUpdateReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                dismissWaitDialog();

                try {
                    Bundle b = intent.getBundleExtra("data_bundle");
                    try {
                        Intent i = new Intent();
                        i.putExtra("response", b);
                        // Holds the tapped label, for example the admin label when position 1 was
                        // chosen.
                        i.putExtra("type", mUserType);
                        i.putExtra(EXTRA_SELECTED_USER_ACCOUNT, mUserAccount);
                        LicenseUserTypeListActivity.this.setResult(Activity.RESULT_OK, i);
                        finish();
                    } catch (Exception ex) {
                        Crashlytics.logException(ex);
                    }
                } catch (Exception ex) {
                    Crashlytics.logException(ex);
                }
            }
        }
    }

    public class UsersAdapter extends ArrayAdapter<String> {

        public UsersAdapter(Context context, String[] users) {
            super(context, 0, users);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Labels are rebuilt on every call and indexed by position, matching the array from
            // onCreate.
            final String[] types = {getString(R.string.user_standard), getString(R.string.user_admin)};
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.license_user_type, parent, false);
            }
            TextView text = (TextView) convertView.findViewById(R.id.user_type);
            ImageView icon = (ImageView) convertView.findViewById(R.id.imageView);
            // A recycled view may still show the icon from another row, so it is hidden before the
            // check.
            icon.setVisibility(View.INVISIBLE);
            text.setText(types[position]);
            // Unlike the click handler, this match is case-sensitive.
            if (mUserTypeDetail.equals(types[position])) {
                icon.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

    }

}
