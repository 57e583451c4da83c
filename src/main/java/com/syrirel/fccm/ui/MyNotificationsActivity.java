/*
 * Shows the signed-in user's notifications through the base list activity and, on creation, asks
 * the network service for the first user's account details. The request names two broadcast tags,
 * and registerReceivers adds one receiver for each. A successful broadcast updates the
 * application's login-user record with the returned UserAccount; an error broadcast only logs a
 * message.
 */
package com.syrirel.fccm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.syrirel.deviceApp.R;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.FirebaseCrashlyticsUtil;

public class MyNotificationsActivity extends BaseNotificationsListActivity {
    /**
     * Both tags are built from the base class name, not this class's; the same strings go to the
     * request and to the receiver filters, so they must stay paired.
     */
    protected static final String USER_INFO_RECEIVER_TAG = BaseNotificationsListActivity.class.getName() + ".USER_INFO";
    protected static final String USER_INFO_ERROR_RECEIVER_TAG = BaseNotificationsListActivity.class.getName() + ".USER_INFO_ERROR";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so it and the view setup
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setUserNotificationsView();
        super.onCreate(savedInstanceState);

        // Without an application object the user-info request is skipped entirely and neither
        // receiver fires.
        if(getFlukeApplication() != null) {
            String userId = getFlukeApplication().getFirstUserId();
            NetworkServiceHelper networkServiceHelper = new NetworkServiceHelper(getApplication());
            networkServiceHelper.getUserInfoFromUserId(this, userId, USER_INFO_RECEIVER_TAG, USER_INFO_ERROR_RECEIVER_TAG);
        }
    }

    @Override
    protected void registerReceivers() {
        super.registerReceivers();
        addReceiverForRegistration(new UserInfoReceiver(), new IntentFilter(USER_INFO_RECEIVER_TAG));
        addReceiverForRegistration(new UserInfoErrorReceiver(), new IntentFilter(USER_INFO_ERROR_RECEIVER_TAG));
    }

    private class UserInfoReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the base receiver's onMessageReceived accepts the broadcast; a null
            // account is ignored and any exception goes to crash reporting instead of the user.
            if (super.onMessageReceived(context, intent)) {
                try {
                    UserAccount teamMember = UserAccount.getExtra(intent, "data_bundle");
                    if (teamMember != null) {
                        MyNotificationsActivity.this.getFlukeApplication().updateLoginUserInfo(teamMember);
                    }
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
    }

    private class UserInfoErrorReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                // Failure is logged only; nothing is shown on screen.
                String errorMsg = MyNotificationsActivity.this.getString(R.string.team_receivers_error_info_text);
                Log.e(TAG, errorMsg);
            }
        }
    }
}
