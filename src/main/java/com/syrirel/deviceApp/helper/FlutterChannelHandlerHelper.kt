package com.syrirel.deviceApp.helper

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import com.syrirel.application.FlukeApplication
import com.syrirel.data.PrefsManager
import com.syrirel.deviceApp.FlutterChannelHandlerActivity
import com.syrirel.deviceApp.FragmentSwitcherActivity
import com.syrirel.deviceApp.LoginActivity
import com.syrirel.deviceApp.R
import com.syrirel.util.HttpUtils

/**
 * A helper class for handling maintenance, and onboarding process for FlutterChannelHandlerActivity
 */
object FlutterChannelHandlerHelper {

    /**
     * Reset new user onboarding completion status in prefs, this will allow app to get back to newly installed state
     * (To show Onboarding Screens to user)
     * @param activity the current FlutterChannelHandlerActivity
     */
    fun updateOnboardingPreferences(
        activity: FlutterChannelHandlerActivity) {
        val prefs = PrefsManager.getInstance(activity)
        // The flag is reset only when it was already stored, so a key that was never written stays
        // absent instead of being created as false.
        if (prefs.contains("app_launch_new_user_onboarding")) {
            prefs.put("app_launch_new_user_onboarding", false)
        }
    }

    /**
     * Reset feature completion status in prefs, this will allow app to get it back to newly installed state
     * (To show new feature popups for user)
     * @param activity the current FlutterChannelHandlerActivity
     */
    fun updateNewFeaturesPreferences(activity: FlutterChannelHandlerActivity) {
        val prefs = PrefsManager.getInstance(activity)
        // As with onboarding, only an existing key is reset, so a missing key is not added.
        if (prefs.contains("new_features_api_request_complete")) {
            prefs.put("new_features_api_request_complete", false)
        }
    }

    /**
     * Helper method for unregistering mobile device
     */
    fun unRegisterMobileDevice(
        application: FlukeApplication,
        activity: FlutterChannelHandlerActivity) {
        val loginAPIResponse = application.loginAPIResponse
        // A null login response skips the server unregister and goes straight to the local WOC
        // sign-out.
        if(loginAPIResponse != null) {
            // When offline, the unregister is not queued or retried. The user only sees a toast
            // and stays signed in.
            if (HttpUtils.isOnline(activity)) {
                FragmentSwitcherActivity.AsyncTaskUnregisterMobileDevice(
                    activity, loginAPIResponse, false
                ).execute()
            } else {
                activity.showToast(
                    activity.resources.getString(R.string.no_network_message))
            }
        }else {
            signOutWOCUser(activity)
        }
    }

    /**
     * Helper method to clear saved sign-in data for WOC user and return to the login screen
     */
    private fun signOutWOCUser(activity: FlutterChannelHandlerActivity) {
        // The token and WOC account keys live in a separate "authentication_token" file, so both
        // it and PrefsManager must be cleared.
        val prefs: SharedPreferences = activity.getSharedPreferences("authentication_token", Context.MODE_PRIVATE)

        val mContext = activity
        val preferences = PrefsManager.getInstance(mContext)

        // Clear saved data from preferences
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.remove("authentication_token")
        editor.remove("WOC_USER_ACCOUNT_INFO")
        editor.remove("ADP_MULTI_TENANT_ACCOUNT_LIST")
        // apply() writes to disk in the background, but the in-memory values are removed at once,
        // so the login screen started below reads them as gone.
        editor.apply()
        preferences.remove("IS_WOC_USER_SELECTED")
        preferences.remove("WOC_SELECTED_ORG")

        val loginActivityIntent = Intent(mContext, LoginActivity::class.java)
        // CLEAR_TOP removes any activities above an existing LoginActivity, and finish() closes
        // this one, so Back cannot return to the signed-in screen.
        loginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(loginActivityIntent)
        activity.finish()
    }

}
