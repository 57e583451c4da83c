/*
 * Guides the user to connect the phone to an FC 3540 power monitor's WiFi network before opening
 * its stored sessions. Next either opens Stored3540SessionsActivity when the current SSID already
 * matches, or switches the same views to a step that sends the user to the system WiFi settings.
 * Returning from settings rechecks the SSID behind a wait dialog that cannot be cancelled.
 * Returning from the sessions list resets to the first step if the phone is still connected. On
 * each resume it asks for fine location permission on API 23 to 30 until the user denies it.
 */
package com.syrirel.fluketools.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.ui.fc3540.Stored3540SessionsActivity;
import com.syrirel.util.PermissionUtils;

public class PowerMonitorDownloadInstructions extends BroadcastReceiverActivity {
    /**
     * These request codes let onActivityResult tell a return from WiFi settings apart from a
     * return from the sessions list.
     */
    private static final int REQUEST_CODE_SETTINGS_WIFI = 9000;
    private static final int REQUEST_CODE_STORED_SESSIONS = 9001;
    private TextView mScreenHeader;
    private TextView mStopLoggingSubHeader;
    private ImageView mStopLoggingImage;
    private TextView mLocalLoggingSubHeader;
    private ImageView mLocalLoggingImage;
    private TextView mOpenSettingDesc;
    private Button mNext;
    /**
     * StateOne shows the stop-logging instructions and StateTwo shows the open-settings
     * instructions. onBackPressed and onActivityResult can move back to StateOne.
     */
    private InstructionState mInstructionState = InstructionState.StateOne;
    /**
     * flag set whether user denied the requested permission
     */
    private boolean mIsLocationPermissionDenied;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fc_3540_download_info);
        initTopBar();
        initViews();
    }

    private void initTopBar() {
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        final TextView title = findViewById(R.id.action_bar_title);
        title.setText(getString(R.string.download_session));
        // The left action bar item goes through onBackPressed, so it steps back from StateTwo just
        // like the system back key.
        findViewById(R.id.action_bar_item_left).setOnClickListener(view -> onBackPressed());
    }

    private void initViews() {
        mScreenHeader = findViewById(R.id.screen_header);
        mStopLoggingSubHeader = findViewById(R.id.stop_logging_sub_header);
        mStopLoggingImage = findViewById(R.id.stop_logging_image);
        mLocalLoggingSubHeader = findViewById(R.id.local_logging_sub_header);
        mLocalLoggingImage = findViewById(R.id.local_logging_image);
        mOpenSettingDesc = findViewById(R.id.open_setting_desc);
        mNext = findViewById(R.id.next);
        mNext.setOnClickListener(view -> launchNextScreen());
    }

    /**
     * Function to launch other screen according to instruction state
     */
    private void launchNextScreen() {
        // In StateOne the SSID check decides: not connected moves to the settings step, and
        // connected goes straight to the sessions list. In StateTwo the button opens WiFi
        // settings, and onActivityResult handles the return.
        if (mInstructionState == InstructionState.StateOne && !is3540WiFiConnected(this)) {
            mInstructionState = InstructionState.StateTwo;
            instructionOpenSettings();
        } else if (mInstructionState == InstructionState.StateOne && is3540WiFiConnected(this)) {
            processConnect(true);
        } else {
            final Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            startActivityForResult(intent, REQUEST_CODE_SETTINGS_WIFI);
        }
    }

    /**
     * Show instruction stop logging screen
     */
    private void instructionStopLogging() {
        // Restores the first-step texts and images on the shared views when leaving StateTwo.
        mScreenHeader.setText(R.string.power_monitor_download_log_header);
        mStopLoggingSubHeader.setText(R.string.stop_logging_desc);
        mStopLoggingImage.setImageResource(R.drawable.stop_logging_3540);
        mLocalLoggingSubHeader.setText(R.string.local_logging_desc);
        mLocalLoggingImage.setImageResource(R.drawable.local_logging_highlighted_3540);
        mOpenSettingDesc.setVisibility(View.GONE);
        mNext.setText(R.string.continue_text);
    }

    /**
     * Show instruction open settings screen
     */
    private void instructionOpenSettings() {
        // Reuses the first step's views with the settings instructions, and shows the extra
        // settings description.
        mScreenHeader.setText(R.string.connect_to_power_monitor);
        mStopLoggingSubHeader.setText(R.string.go_to_wifi_setting);
        mStopLoggingImage.setImageResource(R.drawable.phone_wifi_setting);
        mLocalLoggingSubHeader.setText(R.string.choose_power_minotor_network);
        mLocalLoggingImage.setImageResource(R.drawable.local_logging_3540_ssid_highlighted);
        mOpenSettingDesc.setVisibility(View.VISIBLE);
        mNext.setText(R.string.open_phone_settings);
    }

    @Override
    public void onBackPressed() {
        // Back from StateTwo returns to the first step instead of closing the screen.
        if (mInstructionState == InstructionState.StateTwo) {
            mInstructionState = InstructionState.StateOne;
            instructionStopLogging();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SETTINGS_WIFI) {
            // Any return from settings, whatever the result code, shows the wait dialog before the
            // SSID check. processConnect dismisses it at the end, whether or not the SSID matched.
            startWaitDialog(R.string.verifying_power_monitor_gateway_connection);
            mProgressDialog.setCancelable(false);
            processConnect(is3540WiFiConnected(this));
        } else if (requestCode == REQUEST_CODE_STORED_SESSIONS) {
            // After the sessions list, the first step is shown again only while the phone is still
            // on the monitor's network; otherwise the current step stays.
            if (is3540WiFiConnected(this)) {
                mInstructionState = InstructionState.StateOne;
                instructionStopLogging();
            }
        }
    }

    /**
     * return true when the connected WiFi is 3540
     */
    public static boolean is3540WiFiConnected(Context context) {
        // Matches when the current SSID contains FLUKE3540FC. Android may return the name in
        // quotes, and contains still matches then.
        final WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getSSID().contains("FLUKE3540FC");
    }

    /**
     * notify user about the 3540 WiFi connection status
     */
    private void processConnect(boolean isConnected) {
        // When connected, the sessions list opens for a result. Otherwise only a toast is shown
        // and the current step stays.
        if (isConnected) {
            final Intent intent = new Intent();
            intent.setClass(PowerMonitorDownloadInstructions.this, Stored3540SessionsActivity.class);
            startActivityForResult(intent, REQUEST_CODE_STORED_SESSIONS);
        } else {
            Toast.makeText(PowerMonitorDownloadInstructions.this, R.string.fc3540_wifi_not_connected, Toast.LENGTH_SHORT).show();
        }

        // The null check covers the call from launchNextScreen, where no wait dialog may have been
        // started.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial is remembered so that onResume stops asking. The settings hint appears only
        // once the system no longer allows a rationale.
        if (requestCode == PermissionUtils.REQUEST_CODE_SOME_FEATURES_PERMISSIONS) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                //when user denied the permission
                mIsLocationPermissionDenied = true;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // User declined the permission.
                    CustomDialogFragment.showAcceptPermissionDialog(this, getString(R.string.permission),
                            getString(R.string.accept_permission_from_settings, getString(R.string.equipment_location)), "accept_permission_dialog", true);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag stops the permission dialog from coming back on every resume after a denial.
        if (!mIsLocationPermissionDenied) {
            checkLocationRequest();
        }
    }

    /**
     * check whether location permission is enabled on Android M and above, below Android S
     */
    private void checkLocationRequest() {
        PermissionUtils permissionUtils = new PermissionUtils(getSupportFragmentManager().findFragmentById(R.id.main_frame), this);
        // The version check limits the request to API 23 through 30. On other versions no dialog
        // is shown, even without the permission.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) && !permissionUtils.isAppHasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            CustomDialogFragment.showPermissionDialog(this, getString(R.string.location_permission_dialog_title),
                    getString(R.string.location_permission_msg), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, "permission_dialog", permissionUtils);
        }
    }

    private enum InstructionState {
        StateOne,
        StateTwo
    }
}
