/*
 * Extends the gateway add-alarm screen for a vibration sensor passed in as "extra_sensor",
 * offering temperature and vibration alarm buttons for the current asset. FetchAssetDetailTask
 * loads the saved alarms in the background and builds the adapter. Save is disabled during setup
 * and enabled once the loaded list has alarms. Choosing a machine category or deleting a FOVS
 * alarm first updates the sensor on the server through IOTRestClient; onSuccess and onError then
 * branch on the request tag to write the sensor to the database or roll its state back. Save sends
 * the alarms on to FC3560VibrationSensorListActivity, while back returns the sensor as the result.
 */
package com.syrirel.fccm.ui.fc3560;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.alarm.ui.ConfigAlarmAdapter;
import com.syrirel.alarm.ui.SelectAlarmRangeActivity;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.model.IOTRestClient;
import com.syrirel.fccm.ui.fc3501.GWAddAlarmActivity;
import com.syrirel.fluketools.database.MachineSubCategory;
import com.syrirel.fluketools.database.MeasurementUnit;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class FC3560AddAlarmActivity extends GWAddAlarmActivity implements IOTRestClient.FC3560SensorUpdateReceiver,
        ConfigAlarmAdapter.DeleteFOVSAlarmListener {

    private static final String EDIT_SENSOR_TAG = "edit_sensor";
    private ConfigAlarmAdapter mAlarmAdapter;
    private Sensor mSensor;
    private MachineSubCategory mSelectedMachineSubCategory;
    /**
     * mResultCode and mResultData hold the machine-category result until the server and database
     * updates succeed; the result is then replayed to the base class.
     */
    private int mResultCode;
    private Intent mResultData;
    /**
     * The alarm whose FOVS deletion is waiting on the server response; it is removed from the list
     * only on success.
     */
    private Alarm mFOVSAlarm;
    private static final String DELETE_FOVS_ALARM_TAG = "DELETE_FOVS_ALARM_TAG";

    /**
     * Reuses the caller's own intent, so every extra it already carries travels along, and the
     * caller's intent is changed in place. A machine category is added only when it is not the
     * default selection.
     */
    public static void launchActivity(Activity activity, MachineSubCategory machineCategory, Alarm alarm) {
        Intent intent = activity.getIntent();
        intent.setClass(activity, FC3560AddAlarmActivity.class);
        if (alarm != null) {
            intent.putExtra("extra_alarm", alarm);
        }
        if (machineCategory != null && !machineCategory.isDefaultSelection(activity))
            intent.putExtra("extra_machine_category", machineCategory);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        RelativeLayout vibrationAlarmLayout = findViewById(R.id.add_vibration_alarm);
        vibrationAlarmLayout.setVisibility(View.VISIBLE);
        vibrationAlarmLayout.setOnClickListener(this);
        // Can be null when the launching intent has no sensor; onActivityResult and
        // onDeleteFOVSAlarm then skip their sensor work.
        mSensor = getIntent().getParcelableExtra("extra_sensor");
    }

    @Override
    protected void fetchAssetDetail() {
        // Skipped while mIsOnResult is true. onActivityResult sets it after a category choice, and
        // onPostExecute clears it.
        if (!mIsOnResult) {
            new FetchAssetDetailTask().execute();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the action-bar exits, back returns the possibly updated sensor as "extra_sensor"
        // with RESULT_OK.
        syncAlarmData();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("extra_sensor", mSensor);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void setAddAlarmButtonText() {
        TextView addTemperatureAlarmText = findViewById(R.id.add_alarm_text);
        TextView addVibrationAlarmText = findViewById(R.id.add_vibration_alarm_text);
        addTemperatureAlarmText.setText(getString(R.string.fc3550_add_alarm_gw, getString(R.string.temperature)));
        addVibrationAlarmText.setText(getString(R.string.fc3550_add_alarm_gw, getString(R.string.vibration)));
        mSaveB.setText(R.string.save_and_continue);
        mSaveB.setBackground(getResources().getDrawable(R.drawable.session_setup_button_selector));
        disableContinueButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a category chosen with RESULT_OK while a sensor is present is handled. The result
        // must carry "machine_category" and "extra_alarm", since both are dereferenced directly.
        if (requestCode == Constants.RequestCodes.SELECT_MACHINE_CATEGORY && resultCode == Activity.RESULT_OK && mSensor != null) {
            mSelectedMachineSubCategory = data.getParcelableExtra("machine_category");
            mSensor.sensorMetaData.machineCategoryId = mSelectedMachineSubCategory.categoryId;
            Alarm alarm = data.getParcelableExtra("extra_alarm");
            // The alarm is stamped with the sensor's session id and put back into data, which is
            // kept for replay after the update.
            alarm.sessionId = mSensor.sessionId;
            data.putExtra("extra_alarm", alarm);
            mResultCode = resultCode;
            mResultData = data;
            mIsOnResult = true;

            // A deviceJobStatus holding the literal text "null" is turned into a real null before
            // the sensor is sent.
            if ("null".equals(mSensor.sensorMetaData.deviceJobStatus))
                mSensor.sensorMetaData.deviceJobStatus = null;
            updateSensor();
        }
    }

    /**
     * The response arrives in onSuccess or onError with EDIT_SENSOR_TAG, and the wait dialog
     * started here is dismissed along those paths.
     */
    private void updateSensor() {
        startWaitDialog(R.string.please_wait);
        IOTRestClient restClient = new IOTRestClient(this, this, Constants.Environment.getFlukeIOTServiceUri());
        if (mSensor != null)
            restClient.updateSensors(mSensor, EDIT_SENSOR_TAG);
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        Intent intent;
        switch (v.getId()) {
            // Both action-bar exits finish with RESULT_OK and an empty intent, so no sensor is
            // returned, unlike onBackPressed.
            case R.id.action_bar_item_left:
                syncAlarmData();
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                break;
            // Both add buttons open SelectAlarmRangeActivity for the current asset with the
            // GW_ADD_ALARM request code. They differ only in the alarm type id passed as
            // "type_key".
            case R.id.add_alarm:
                intent = new Intent(this, SelectAlarmRangeActivity.class);
                intent.putExtra("request_code_key", Constants.RequestCodes.GW_ADD_ALARM);
                intent.putExtra("type_key", "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8");
                intent.putExtra("current_asset", mCurrentAsset);
                startActivityForResult(intent, Constants.RequestCodes.GW_ADD_ALARM);
                break;
            case R.id.add_vibration_alarm:
                intent = new Intent(this, SelectAlarmRangeActivity.class);
                intent.putExtra("request_code_key", Constants.RequestCodes.GW_ADD_ALARM);
                intent.putExtra("type_key", "8317C61C-0BCB-45CE-92AC-C1778077DE76");
                intent.putExtra("current_asset", mCurrentAsset);
                startActivityForResult(intent, Constants.RequestCodes.GW_ADD_ALARM);
                break;
            case R.id.action_bar_item_menu_text:
                syncAlarmData();
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                break;
            // Sends the same intent back to the sensor list with reorder and clear-top flags to
            // carry alarm_list. Any alarm passed in at launch is appended first.
            case R.id.saveB:
                syncAlarmData();
                if (getIntent().getParcelableExtra("extra_alarm") != null) {
                    mSavedAlarmList.add((Alarm) getIntent().getParcelableExtra("extra_alarm"));
                }
                // The launch intent itself is changed and resent, so every launch extra goes along
                // with "alarm_list". setFlags replaces any flags the reused intent had before
                // CLEAR_TOP is added.
                Intent newIntent = getIntent();
                newIntent.setClass(this, FC3560VibrationSensorListActivity.class);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newIntent.putParcelableArrayListExtra("alarm_list", new ArrayList<>(mSavedAlarmList));
                startActivity(newIntent);
                break;
        }
    }

    @Override
    public void onAlarmListUpdate(List<Alarm> alarmList) {
        // Only an empty list disables Save; a null list or a non-empty one leaves the button as it
        // is.
        if (alarmList != null && alarmList.isEmpty()) {
            disableContinueButton();
        }
    }

    @Override
    protected void enableContinueButton() {
        mSaveB.setEnabled(true);
    }

    private void disableContinueButton() {
        mSaveB.setEnabled(false);
    }

    @Override
    public void onSuccess(APIResponse result, String tag) {
        // Responses are told apart by tag. The FOVS delete path removes the alarm and saves the
        // sensor, and any other tag, here EDIT_SENSOR_TAG, goes to the background database update
        // for the category.
        if (tag.equals(DELETE_FOVS_ALARM_TAG)) {
            if (mFOVSAlarm != null)
                mSavedAlarmList.remove(mFOVSAlarm);

            ((BaseAdapter) mAlarmListView.getAdapter()).notifyDataSetChanged();
            new ManagedObjectAsyncTask<>(this, null, mFOVSAlarm,
                    "dialog", R.string.please_wait, 2).execute();

            // The sensor, now with fovsEnabled false, is written synchronously here, not through
            // the background Single used for the category path.
            updateSensorInDatabase();
            dismissWaitDialog();
        } else {
            updateMachineCategoryInDatabase();
        }
    }

    @Override
    public void onError(Response errorResponse, String tag) {
        dismissWaitDialog();
        if (tag.equals(DELETE_FOVS_ALARM_TAG)) {
            // onDeleteFOVSAlarm cleared fovsEnabled before sending, so a failed delete restores
            // it; the alarm stays in the list.
            mSensor.sensorMetaData.fovsEnabled = true;
            Toast.makeText(this, getString(R.string.fovs_delete_fail), Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(this, getString(R.string.fovs_update_fail), Toast.LENGTH_SHORT).show();
    }

    private void updateMachineCategoryInDatabase() {
        // Writes the sensor on an io thread and handles the result on the main thread. The
        // category is applied only when the write returned true and the adapter exists, and an
        // error is only recorded.
        Single.fromCallable(this::updateSensorInDatabase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean && mAlarmAdapter != null) {
                            updateMachineCategoryOnSuccess();
                        }
                        dismissWaitDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                });
    }

    /**
     * Returns false, after reporting the exception, when the write fails; the Single above relies
     * on this boolean rather than on an error signal.
     */
    private boolean updateSensorInDatabase() {
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).openDatabase();
        try {
            mSensor.updateInDatabase(db, true, true);
            return true;
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
            return false;
        }
    }

    /**
     * Makes the chosen category current in the adapter, then replays the saved result through the
     * base class under EDIT_ALARM instead of SELECT_MACHINE_CATEGORY.
     */
    private void updateMachineCategoryOnSuccess() {
        mMachineSubCategory = mSelectedMachineSubCategory;
        mAlarmAdapter.setMachineCategory(mMachineSubCategory);
        mAlarmAdapter.notifyDataSetChanged();
        super.onActivityResult(Constants.RequestCodes.EDIT_ALARM, mResultCode, mResultData);
    }

    private class FetchAssetDetailTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(FC3560AddAlarmActivity.this).openDatabase();

            try {
                mMeasUnitMap = MeasurementUnit.readMapFromDatabase(db, "1", false);
                Alarm.getPathList(db, mCreatedAlarmList);
                // The asset id is escaped and matched with its quotes in assetIds, a list of quoted ids ('a','b').
                String whereClause = "Alarm.assetIds LIKE " +
                        DatabaseUtils.sqlEscapeString("%'" + mCurrentAsset.assetId + "'%") +
                        " AND (alarmTypeId = '7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8'" +
                        " OR alarmTypeId = '8317C61C-0BCB-45CE-92AC-C1778077DE76'COLLATE NOCASE)";
                mSavedAlarmList = Alarm.readListFromDatabase(db, whereClause, false, null);

                // A FOVS alarm is added only when the sensor has FOVS enabled, its category id is
                // neither null nor the text "null", and the feature toggle is on.
                if (mSensor != null && mSensor.sensorMetaData.fovsEnabled &&
                        mSensor.sensorMetaData.machineCategoryId != null &&
                        !mSensor.sensorMetaData.machineCategoryId.equals("null") &&
                        FeatureToggleManager.getInstance(FC3560AddAlarmActivity.this).isOspreyMR2ReleaseEnabled()) {

                    String subCategoryWhereClause = "categoryId = " +
                            DatabaseUtils.sqlEscapeString(mSensor.sensorMetaData.machineCategoryId);

                    List<MachineSubCategory> subCategories = MachineSubCategory
                            .readListFromDatabase(db, subCategoryWhereClause, false);

                    if (subCategories != null && !subCategories.isEmpty()) {
                        // This search uses the sensor's asset id rather than mCurrentAsset and
                        // matches any alarm whose adminDesc contains FOVS. Only the first match
                        // and the first sub-category found are used.
                        List<Alarm> fovsAlarms = Alarm
                                .readListFromDatabase(db, "Alarm.assetIds LIKE " +
                                                DatabaseUtils.sqlEscapeString("%'" + mSensor.assetId + "'%") +
                                                " AND Alarm.adminDesc LIKE '%FOVS%'",
                                        false, null);

                        if (fovsAlarms != null && !fovsAlarms.isEmpty()) {
                            mSavedAlarmList.add(fovsAlarms.get(0));
                            mMachineSubCategory = subCategories.get(0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            mIsOnResult = false;
            mAlarmAdapter = new ConfigAlarmAdapter(FC3560AddAlarmActivity.this, mSavedAlarmList, mMeasUnitMap, mCurrentAsset
                    , false, false);
            mAlarmAdapter.setAlarmListUpdateListener(FC3560AddAlarmActivity.this);
            mAlarmAdapter.setMachineCategory(mMachineSubCategory);
            mAlarmListView.setAdapter(mAlarmAdapter);
            if (!mSavedAlarmList.isEmpty()) {
                enableContinueButton();
            }
        }
    }

    /**
     * fovsEnabled is cleared before the request so the server receives the sensor without FOVS,
     * and onError sets it back. Nothing happens when there is no sensor.
     */
    @Override
    public void onDeleteFOVSAlarm(Alarm alarm) {
        if (mSensor != null) {
            mFOVSAlarm = alarm;
            mSensor.sensorMetaData.fovsEnabled = false;
            startWaitDialog(R.string.please_wait);
            IOTRestClient client = new IOTRestClient(FC3560AddAlarmActivity.this,
                    FC3560AddAlarmActivity.this, Constants.Environment.getFlukeIOTServiceUri());
            client.updateSensors(mSensor, DELETE_FOVS_ALARM_TAG);
        }
    }
}
