/*
 * Shows one FC3560 sensor's installation details and polls its signal and job status through the
 * inherited scan-data code while the screen is in front. It reports back to the screen that opened
 * it through launchActivity. Each exit path here (mark as installed, back, or a sensor removed in
 * the fix-connection screen) sets RESULT_OK and carries any gateway the fix-connection screen
 * returned. The caller reads extra_sensor_position and extra_sensor_removed from the result to
 * update or drop the sensor at that position.
 */
package com.syrirel.fccm.fc3560.viewmodels;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bratavio.sdk.cloud.domain.Beacon;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.database.Gateway;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.fc3560.activities.FC3560SensorInstallationDetailsActivity;
import com.syrirel.util.Constants;

public class FC3560SensorInstallationDetailsViewModel extends FC3560SensorScanDataViewModel {

    public static final String TAG = "FC3560SensorInstallationDetailsViewModel";

    /**
     * Gateway returned by the fix-connection screen; null until one comes back, and only then
     * added to this screen's results.
     */
    private Gateway mExtraGateway;

    public FC3560SensorInstallationDetailsViewModel(BindingActivity activity) {
        // Sensor and beacon come from the extras launchActivity puts; the only-one-sensor flag
        // goes to the parent as false, and its extra is read again only when opening the
        // fix-connection screen.
        super(activity, (Sensor) activity.getIntent().getParcelableExtra("extra_sensor"),
                (Beacon) activity.getIntent().getParcelableExtra("extra_cloud_beacon"),
        false, activity.getIntent().getBooleanExtra("extra_is_mark_as_installed", false));
        // Switches the inherited signal-strength images to the details-screen variant.
        setIsSensorInstallationDetails(true);
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getActivity().getString(R.string.sensor_installation_details), false,
                view -> onBackKeyPress(), null);
    }

    /**
     *  Mark sensor as installation completed and setResult as RESULT_OK
     * @param view
     */
    public void onMarkAsInstalledButtonClick(View view) {
        Intent intent = new Intent();
        // Returns the list position this screen was opened with, so the caller marks the sensor at
        // that index installed; the position is 0 if the extra is missing.
        intent.putExtra("extra_sensor_position", getActivity().getIntent().getIntExtra("extra_sensor_position", 0));
        if (mExtraGateway != null) {
            intent.putExtra("EXTRA_FC3560_GATEWAY", mExtraGateway);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Navigates to fix sensor connection screen with same intent extras passed to this page.
     * @param view
     */
    public void onFixConnectionButtonClick(View view) {
        // Reuses the extras this screen was opened with; the fix-connection result comes back in
        // onActivityResult under FC3560_FIX_CONNECTION.
        FC3560FixSensorConnectionViewModel.launchActivity(getActivity(), (Beacon) getActivity().getIntent().getParcelableExtra("extra_cloud_beacon"),
                (Sensor) getActivity().getIntent().getParcelableExtra("extra_sensor"),
                getActivity().getIntent().getBooleanExtra("extra_is_only_one_sensor", false));
    }

    /**
     * Navigate to instruction screen for applying epoxy application over sensor
     * @param view
     */
    public void onEpoxyApplicationButtonClick(View view) {
        FC3560EpoxyInstructionsViewModel.launchActivity(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling runs only while the screen is resumed; onPause stops it.
        startDataScanningTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopDataScanningTimer();
    }

    public static void launchActivity(Activity activity, Beacon beacon, Sensor sensor, int sensorPos,
                                      boolean isOnlyOneSensor, boolean isMarkAsInstalled) {
        Intent intent = new Intent(activity, FC3560SensorInstallationDetailsActivity.class);
        intent.putExtra("extra_cloud_beacon", beacon);
        intent.putExtra("extra_sensor", sensor);
        intent.putExtra("extra_sensor_position", sensorPos);
        intent.putExtra("extra_is_only_one_sensor", isOnlyOneSensor);
        intent.putExtra("extra_is_mark_as_installed", isMarkAsInstalled);
        activity.startActivityForResult(intent, Constants.RequestCodes.SENSOR_INSTALLATION_DETAILS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCodes.FC3560_FIX_CONNECTION) {
                // A sensor removed in the fix-connection screen is forwarded: this screen closes
                // with the removal flag and its position, so the caller can drop that list entry.
                if(data.getBooleanExtra("extra_sensor_removed", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_sensor_removed", true);
                    if (mExtraGateway != null) {
                        intent.putExtra("EXTRA_FC3560_GATEWAY", mExtraGateway);
                    }
                    intent.putExtra("extra_sensor_position", getExtras().getInt("extra_sensor_position"));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                // The gateway is kept so that later results from this screen carry it.
                if (data.hasExtra("EXTRA_FC3560_GATEWAY")) {
                    mExtraGateway = data.getParcelableExtra("EXTRA_FC3560_GATEWAY");
                }
            }
        }
    }

    @Override
    public boolean onBackKeyPress() {
        // Back also ends with RESULT_OK but without a position, so the caller only picks up the
        // gateway.
        Intent intent = new Intent();
        if (mExtraGateway != null) {
            intent.putExtra("EXTRA_FC3560_GATEWAY", mExtraGateway);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
        return super.onBackKeyPress();
    }
}
