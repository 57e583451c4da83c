/*
 * Runs the fix-connection screen for one sensor, using the scanning behaviour inherited from
 * FC3560SensorScanDataViewModel and a beacon passed in the launch intent. The data-scanning timer
 * runs only between onResume and onPause. The user can add another gateway, and the most recently
 * added one is remembered and returned to the caller. The user can also delete the sensor after
 * confirming: the server delete runs through IOTRestClient, its callback removes the local row,
 * and the screen closes with a removal flag. Both back and delete finish with RESULT_OK.
 */
package com.syrirel.fccm.fc3560.viewmodels;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.bratavio.sdk.cloud.domain.Beacon;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.database.Gateway;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.fc3560.activities.FC3560FixSensorConnectionActivity;
import com.syrirel.fccm.model.IOTRestClient;
import com.syrirel.fccm.ui.fc3560.FC3560PlugGatewayActivity;
import com.syrirel.util.Constants;
import com.dorvalia.exceptions.ManagedObjectTypeException;

import java.util.ArrayList;

import retrofit.client.Response;

public class FC3560FixSensorConnectionViewModel extends FC3560SensorScanDataViewModel implements IOTRestClient.FC3560SensorOpsReceiver {

    /**
     * Read from the "extra_sensor" launch extra. It supplies the session id for adding a gateway,
     * the name shown in the delete prompt, and the object deleted.
     */
    private Sensor mSensor;
    /**
     * Kept in a field so that both button lambdas can dismiss the same dialog instance.
     */
    CustomDialogFragment mCustomDialog;
    /**
     * Holds only the last gateway reported by onActivityResult. A second added gateway replaces
     * the first.
     */
    private Gateway mExtraGateway;

    public FC3560FixSensorConnectionViewModel(BindingActivity activity) {
        super(activity, null, (Beacon) activity.getIntent().getParcelableExtra("extra_cloud_beacon"), false, true);
        mSensor = getActivity().getIntent().getParcelableExtra("extra_sensor");
    }

    /**
     * The toolbar back button goes through onBackKeyPress, so it returns the same result as the
     * hardware back key.
     */
    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getActivity().getString(R.string.fix_connection), false, view -> onBackKeyPress(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so that scanning stops whenever the screen is not in the foreground.
        startDataScanningTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopDataScanningTimer();
    }

    public void onAddAnotherGatewayButtonClick(View view) {
        ArrayList <String> arrayList = new ArrayList<>();
        arrayList.add("");
        // Passes a one-element list holding an empty string together with the sensor's session id.
        // The added gateway is expected back in onActivityResult.
        FC3560PlugGatewayActivity.launchActivityForResult(getActivity(), arrayList, mSensor.sessionId);
    }

    public void onRemoveSensorButtonClick(View view) {

        // When the launcher marked this as the only sensor, deletion is refused with an error
        // dialog and no request is sent.
        if (getActivity().getIntent().getBooleanExtra("extra_is_only_one_sensor", false)) {
            CustomDialogFragment.showErrorDialog(getContext(),getContext().getString(R.string.delete_sensor),
                    getContext().getString(R.string.atleast_one_sensor_required_msg),"error");
            return;
        }
        mCustomDialog = new CustomDialogFragment(getActivity().getString(R.string.delete_sensor),
                getActivity().getString(R.string.delete_sensor_confirmation, mSensor.adminDesc),
                getActivity().getString(R.string.delete).toUpperCase(),
                getActivity().getString(R.string.cancel).toUpperCase(),
                CustomDialogFragment.DialogType.INFO_UNDONE,
                v -> {
                    mCustomDialog.dismiss();
                    startWaitDialog(R.string.deleting, false);
                    // The delete request is tagged "delete_sensor". Success arrives in
                    // onSensorDeleted and failure in onError.
                    new IOTRestClient(this, Constants.Environment.getFlukeIOTServiceUri()).deleteSensor(mSensor, "delete_sensor");
                },
                v -> {
                    mCustomDialog.dismiss();
                }, true);

        mCustomDialog.show(getActivity().getSupportFragmentManager(), "delete_sensor");
    }

    /**
     * isOnlyOneSensor decides whether onRemoveSensorButtonClick may delete. The caller receives
     * its result under FC3560_FIX_CONNECTION.
     */
    public static void launchActivity(Activity activity, Beacon beaconId, Sensor sensor, boolean isOnlyOneSensor) {
        Intent intent = new Intent(activity, FC3560FixSensorConnectionActivity.class);
        intent.putExtra("extra_cloud_beacon", beaconId);
        intent.putExtra("extra_sensor", sensor);
        intent.putExtra("extra_is_only_one_sensor", isOnlyOneSensor);
        activity.startActivityForResult(intent, Constants.RequestCodes.FC3560_FIX_CONNECTION);
    }

    @Override
    public void onGatewayAdded(retrofit2.Response<Void> response, String tag, Gateway gateway) {

    }

    @Override
    public void onSensorDeleted(APIResponse response, String tag, Sensor extra) {
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();
        try {
            extra.deleteFromDatabase(db);
        } catch (IllegalAccessException | ManagedObjectTypeException e) {
            e.printStackTrace();
        }
        dismissWaitDialog();
        Intent resultIntent = new Intent();
        // Tells the caller the sensor is gone, and also passes along any gateway added during this
        // visit.
        resultIntent.putExtra("extra_sensor_removed", true);
        if (mExtraGateway != null) {
            resultIntent.putExtra("EXTRA_FC3560_GATEWAY", mExtraGateway);
        }
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onGatewayDeleted(retrofit2.Response<Void> response, String tag, Gateway extra) {

    }

    @Override
    public void onError(Response response, String tag) {
        dismissWaitDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCodes.FC3560_ADD_ANOTHER_GATEWAY) {
                if (intent.hasExtra("EXTRA_FC3560_GATEWAY")) {
                    Toast.makeText(getContext(), getActivity().getString(R.string.gateway_added_success_message), Toast.LENGTH_SHORT).show();
                    mExtraGateway = intent.getParcelableExtra("EXTRA_FC3560_GATEWAY");
                }
            }
        }
    }


    @Override
    public boolean onBackKeyPress() {
        Intent intent = new Intent();
        if (mExtraGateway != null) {
            intent.putExtra("EXTRA_FC3560_GATEWAY", mExtraGateway);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
        return super.onBackKeyPress();
    }

    @Override
    public void onSensorsAdded(APIResponse response, String tag, Session session) {

    }


}
