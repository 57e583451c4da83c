/*
 * Provides gateway-related UI helpers: one disconnects the current Wi-Fi network and two show
 * single-button dialogs. The organization-conflict dialog is shown from a static method and kept
 * in a static field so its button can dismiss it. The upgrade dialog is shown through a
 * short-lived instance that holds the activity. Both dialogs expect a FragmentActivity so they can
 * be shown through its support fragment manager.
 */
package com.syrirel.fccm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;

public class GatewayUtil {
    private static final String TAG = GatewayUtil.class.getSimpleName();
    private final FragmentActivity mActivity;
    private static CustomDialogFragment mSessionErrorDialog;

    /**
     * Disables the currently connected network and then disconnects; the returned value comes only
     * from disconnect().
     */
    public static boolean disconnectWiFi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        int networkId = connectionInfo.getNetworkId();
        wifiManager.disableNetwork(networkId);
        return wifiManager.disconnect();
    }

    public static void showDifferentOrganizationErrorModal(final Context context) {
        // Stored in a static field because the click listener, created in the same expression,
        // needs a reference to dismiss it; each call replaces the previous dialog.
        mSessionErrorDialog = new CustomDialogFragment(context.getString(R.string.lbl_monitoring_in_progress),
                context.getString(R.string.session_already_active),
                context.getString(R.string.ok), "", CustomDialogFragment.DialogType.ERROR_INFO,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSessionErrorDialog.dismiss();
                        // Pressing OK returns to FragmentSwitcherActivity, clearing any activities
                        // above it if it is already in the stack, and finishes the current one, so
                        // the context must be an Activity.
                        Intent intent = new Intent(context, FragmentSwitcherActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                }, null, false);
        mSessionErrorDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "gateway_session_error_dialog");
    }

    /**
     * The constructor is private, so instances exist only inside displayUpgradeAvailableMessage.
     */
    private GatewayUtil(FragmentActivity activity) {
        Log.d(TAG, "Created");
        mActivity = activity;
    }

    public static void displayUpgradeAvailableMessage(FragmentActivity activity, final OkObserver observer) {
        GatewayUtil util = new GatewayUtil(activity);
        util.displayUpgradeAvailableDialog(observer);
    }

    private void displayUpgradeAvailableDialog(final OkObserver observer) {
        // A one-element array lets the listener refer to the dialog it is being passed into.
        final CustomDialogFragment[] dialog = new CustomDialogFragment[1];
        dialog[0] = new CustomDialogFragment(mActivity.getString(R.string.title_new_version_available),
                mActivity.getString(R.string.upgrade_available),
                mActivity.getString(R.string.ok), "",
                CustomDialogFragment.DialogType.ERROR_INFO,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The observer is notified before the dialog is dismissed.
                        observer.onOkPressed();
                        dialog[0].dismiss();
                    }
                }, null, false);
        dialog[0].show(mActivity.getSupportFragmentManager(), "gateway_upgrade_dialog");
    }

    public interface OkObserver {
        void onOkPressed();
    }
}
