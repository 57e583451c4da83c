/*
 * Reacts to an auth error broadcast. When the error_code extra equals the unauthorized code, it
 * opens LoginActivity with extras marking that it came from an auth error. Any other code is only
 * logged.
 */
package com.syrirel.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syrirel.deviceApp.LoginActivity;
import com.syrirel.util.Constants;

public class AuthErrorReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(AuthErrorReceiver.class.getSimpleName(), "AuthErrorReceiver: onReceive");

        // extract error information
        String errorMessage = intent
            .getStringExtra("error_message");

        int errorCode = intent
            .getIntExtra("error_code", 0);
        Log.d(AuthErrorReceiver.class.getSimpleName(), "AuthErrorReceiver: errorCode: " + errorCode);
        // if its 401 redirect to login activity
        if (errorCode == Constants.ErrorCodes.ERROR_UNAUTHORIZED) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            loginIntent.putExtra("just_die", true);
            loginIntent.putExtra("isFromAuthError", true);
            // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start an activity from it.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
        }
    }
}
