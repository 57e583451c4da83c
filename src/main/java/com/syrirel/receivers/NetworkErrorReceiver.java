package com.syrirel.receivers;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.util.Constants;

/**
 * This receiver receives network related error intents.  Connection errors we don't care about
 * for now, and so they should be filtered out by the sender.
 */
public class NetworkErrorReceiver extends NetworkRequestReceiver {

    protected FragmentActivity mActivity;

    protected int mDialogTitleResId;

    public NetworkErrorReceiver(FragmentActivity activity, int dialogTitleResId) {
        mActivity = activity;

        mDialogTitleResId = dialogTitleResId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Handles only intents matched to an outstanding request under the "remote" topic.
        if (super.onMessageReceived(context, intent, "remote")) {
            // extract error information
            String errorMessage = intent
                    .getStringExtra("error_message");

            // A missing error_code reads as 0, which is not in the list below and so is shown.
            int errorCode = intent
                    .getIntExtra("error_code", 0);

            // these error codes are not shown to the user
            if (errorCode != Constants.ErrorCodes.ERROR_HOST_NOT_FOUND
                    && errorCode != Constants.ErrorCodes.ERROR_NETWORK_NOT_AVAILABLE
                    && errorCode != Constants.ErrorCodes.ERROR_TIMEOUT
                    && errorCode != Constants.ErrorCodes.ERROR_DIRTY) {
                // show() commits a fragment transaction, which throws IllegalStateException if the
                // activity has already saved its state.
                new AlertDialogFragment(mDialogTitleResId, errorMessage).show(mActivity.getSupportFragmentManager(), "error_dialog");
            }
        }
    }
}
