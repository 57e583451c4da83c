/*
 * Shows the alarms of one alarm type for the current asset, lets the user add alarms through a
 * range picker screen or take back edited ones, and writes them to the database before leaving.
 * Three lists share the state: mSavedAlarmList backs the ListView, mCreatedAlarmList holds alarms
 * added here and not yet written, and mEditedAlarmList holds stored alarms changed here. onResume
 * reloads mSavedAlarmList from the database unless a child result has just changed it, which
 * mIsOnResult records. Every exit runs AsyncOperation, which first creates and updates the pending
 * alarms in the background, then either requests a sync and finishes or opens the next setup step
 * with the saved list.
 */
package com.syrirel.fccm.ui.fc3501;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.alarm.ui.ConfigAlarmAdapter;
import com.syrirel.alarm.ui.SelectAlarmRangeActivity;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.FC3550Graph;
import com.syrirel.fccm.ui.fc3550.FC3550Step3Activity;
import com.syrirel.fccm.ui.fc3560.FC3560AddAlarmActivity;
import com.syrirel.fluketools.database.MachineSubCategory;
import com.syrirel.fluketools.database.MeasurementUnit;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This is the activity that has the add alarm button and the setup alarm lists
 */
public class GWAddAlarmActivity extends BroadcastReceiverActivity implements View.OnClickListener, ConfigAlarmAdapter.OnAlarmListUpdateListener {

  /**
   * Intent boolean extra; when true the Save button is hidden and the action bar text becomes a
   * Done button that syncs the alarms.
   */
  public static final String FROM_ACTIVE_MONITORING = "from_active_monitoring";

  protected TextView mSaveB;

  protected ListView mAlarmListView;

  /**
   * Current working asset
   */
  protected Asset mCurrentAsset;
  protected Asset mParentAsset;

  protected MachineSubCategory mMachineSubCategory;

  /**
   * Filled by FetchAssetDetailTask and passed to every adapter built here; it stays null until
   * that task has run.
   */
  protected Map<String, String> mMeasUnitMap;



  /**
   * Each alarm added here is also put in mSavedAlarmList so it shows in the list; saveCreatedAlarm
   * empties this list once the alarms are written.
   */
  protected List<Alarm> mCreatedAlarmList = new ArrayList<>();
  /**
   * Whole list is replaced by FetchAssetDetailTask with the database rows for this asset and type;
   * createAlarm and edit results change it in place.
   */
  protected List<Alarm> mSavedAlarmList = new ArrayList<>();
  /**
   * Stored alarms changed through an edit result; these are written with update rather than
   * create.
   */
  private List<Alarm> mEditedAlarmList = new ArrayList<>();

  /**
   * If we just added or edited an alarm and came back to this activity, set this to true so that
   * onResume doesn't reload the alarm list from the DB.
   */
  protected boolean mIsOnResult;

  /**
   * Read from the type_key extra; it picks the add button label and filters the database query. It
   * must be non-null, because a switch on a null String throws a NullPointerException.
   */
  private String mAlarmType;
  /**
   * Read from the extra_is_ble_tool extra; it picks the description text, the label for the first
   * alarm type and which screen Save opens.
   */
  private boolean mIs3550Setup;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_gw_add_alarm);
    initializeFromIntent();
    initView();

  }

  /**
   * Must run before initView, which reads mCurrentAsset and mAlarmType.
   */
  private void initializeFromIntent() {
    mParentAsset = getIntent().getParcelableExtra("extra_parent_asset");
    mCurrentAsset = getIntent().getParcelableExtra("current_asset");
    mAlarmType = getIntent().getStringExtra("type_key");
    mIs3550Setup = getIntent().getBooleanExtra("extra_is_ble_tool", false);
  }

  protected void initView() {
    findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);

    findViewById(R.id.action_bar_item_left).setOnClickListener(this);
    ((RelativeLayout) findViewById(R.id.add_alarm)).setOnClickListener(this);
    mSaveB = (TextView) findViewById(R.id.saveB);
    mSaveB.setOnClickListener(this);

    // asset name
    TextView nameTextView = (TextView) findViewById(androidx.media.R.id.title);
    // mCurrentAsset must have been passed as the current_asset extra, or this line throws.
    nameTextView.setText(getString(R.string.alarms_asset_name, mCurrentAsset.adminDesc));

    TextView descTextView = (TextView) findViewById(R.id.description);
    if (mIs3550Setup) {
      descTextView.setText(getString(R.string.fc3550_session_setup_alarm));
    } else {
      descTextView.setText(getString(R.string.session_setup_alarm));
    }

    TextView titleView = (TextView) findViewById(R.id.action_bar_title);
    String title = getString(R.string.setup_alarms_title);
    titleView.setText(title);

    mAlarmListView = (ListView) findViewById(R.id.alarm_list_view);

    setAddAlarmButtonText();

    TextView tvNext = (TextView) findViewById(R.id.action_bar_item_menu_text);
    // if this is in the active monitoring, don't show the save button, instead,
    // show the done button
    if (getIntent().getBooleanExtra(FROM_ACTIVE_MONITORING, false)) {
      mSaveB.setVisibility(View.GONE);
      tvNext.setText(R.string.done);
      tvNext.setOnClickListener(this);
    } else {
      tvNext.setVisibility(View.GONE);
    }

    findViewById(R.id.action_bar_item_left).setOnClickListener(this);
  }

  protected void setAddAlarmButtonText() {
    TextView addAlarmText = (TextView) findViewById(R.id.add_alarm_text);
    String[] alarmTypes = getResources().getStringArray(R.array.alarm_type_array);
    // Only three type ids get a label, each using the alarm_type_array entry at index 0, 1 or 2;
    // for example the second id shows alarmTypes[1]. Only the first id uses different wording when
    // mIs3550Setup is set, and any other id hides the text.
    switch (mAlarmType) {
      case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
        if (mIs3550Setup) {
          addAlarmText.setText(getString(R.string.fc3550_add_alarm_gw, alarmTypes[0]));
        } else {
          addAlarmText.setText(getString(R.string.add_alarm_gw, alarmTypes[0]));
        }
        break;
      case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
        addAlarmText.setText(getString(R.string.add_alarm_gw, alarmTypes[1]));
        break;
      case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
        addAlarmText.setText(getString(R.string.add_alarm_gw, alarmTypes[2]));
        break;
      default:
        addAlarmText.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Writes the newly created alarms to the DB; alarms that fail to save are dropped from the list.
   */
  private void saveCreatedAlarm() {
    // Does nothing when no alarms were added, so no database is opened.
    if (!mCreatedAlarmList.isEmpty()) {
      SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).openDatabase();
      Iterator<Alarm> iterator = mCreatedAlarmList.iterator();
      while (iterator.hasNext()) {
        Alarm alarm = iterator.next();
        try {
          alarm.create(db);
        } catch (Exception e) {
          // Removing through the iterator avoids a ConcurrentModificationException and leaves only
          // the alarms that were written for the analytics call.
          iterator.remove();
          FirebaseCrashlyticsUtil.recordException(e);
        }
      }
      // Analytics are sent only when the running activity is that subclass.
      if (this instanceof FC3560AddAlarmActivity){
        FlukeApplication.getAnalyticsManager().sendSetUpAlarms(true, mCreatedAlarmList);
      }
      // A new empty list means a later save will not create these alarms again; mSavedAlarmList
      // still holds them.
      mCreatedAlarmList = new ArrayList<>();
    }
  }

  private void saveEditedAlarm() {
    if (!mEditedAlarmList.isEmpty()) {
      SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).openDatabase();
      // One try wraps the whole loop, so an exception ends the loop at that alarm; the list is
      // cleared either way.
      try {
        for (Alarm alarm : mEditedAlarmList) {
          alarm.update(db);
        }
      } catch (Exception e) {
        FirebaseCrashlyticsUtil.recordException(e);
      }
      mEditedAlarmList.clear();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.action_bar_item_left:
        syncAlarmData();
        finish();
        break;

      case R.id.saveB:
        if (mIs3550Setup) {
          new AsyncOperation().execute(AsyncAction.LAUNCH_FC3550_SETUP);
        } else {
          new AsyncOperation().execute(AsyncAction.LAUNCH_GATEWAY_SETUP);
        }
        break;

      case R.id.add_alarm:
        Intent addAlarm = new Intent(this, SelectAlarmRangeActivity.class);
        // This request code is replaced below, so the picker always gets GW_ADD_ALARM.
        addAlarm.putExtra("request_code_key", getIntent().getIntExtra("request_code_key", 0));
        addAlarm.putExtra("type_key", mAlarmType);
        // add this so to get the measurement unit in a consistent way
        String currentUnit = getIntent().getStringExtra("extra_unit");
        // The unit is forwarded only when the caller supplied one.
        if (currentUnit != null) {
          addAlarm.putExtra("extra_unit", currentUnit);
        }
        addAlarm.putExtra("is_from_asset", false);
        Asset asset = getIntent().getParcelableExtra("current_asset");
        addAlarm.putExtra("current_asset", asset);
        addAlarm.putExtra("request_code_key", Constants.RequestCodes.GW_ADD_ALARM);
        startActivityForResult(addAlarm, Constants.RequestCodes.GW_ADD_ALARM);
        break;

      case R.id.action_bar_item_menu_text:
        syncAlarmData();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A child that returns no data changes nothing, so mIsOnResult keeps its value and the
    // following onResume may reload the list.
    if (data == null) {
      return;
    }
    // The edited alarm is matched by alarmId and moved to the end of each list that holds it. A
    // match in mCreatedAlarmList means the new values are what later gets created; a match in
    // mSavedAlarmList also queues it for an update.
    if (requestCode == Constants.RequestCodes.EDIT_ALARM) {
      // if edit an alarm, change it back to the items in alarmlist
      Alarm newAlarm = data.getParcelableExtra("extra_alarm");
      // replace the old one
      // first replace the created
      for (Alarm newCreatedAlarm : mCreatedAlarmList) {
        // replace the old alarm with the new one
        if (newCreatedAlarm.alarmId.equals(newAlarm.alarmId)) {
          // The break right after remove stops the for-each iterator from moving on over the
          // changed list.
          mCreatedAlarmList.remove(newCreatedAlarm);
          mCreatedAlarmList.add(newAlarm);
          break;
        }
      }
      for (Alarm newSavedAlarm : mSavedAlarmList) {
        if (newSavedAlarm.alarmId.equals(newAlarm.alarmId)) {
          mSavedAlarmList.remove(newSavedAlarm);
          mSavedAlarmList.add(newAlarm);
          mEditedAlarmList.add(newAlarm);
          break;
        }
      }
      // A fresh adapter is built over the changed list. mIsOnResult is set so the onResume that
      // follows this result does not reload the list from the database and drop these changes.
      ConfigAlarmAdapter adapter = new ConfigAlarmAdapter(this, mSavedAlarmList,
              mMeasUnitMap, mCurrentAsset, false, false);
      adapter.setAlarmListUpdateListener(this);
      adapter.setMachineCategory(mMachineSubCategory);
      mAlarmListView.setAdapter(adapter);
      adapter.notifyDataSetChanged();
      mIsOnResult = true;
    } else if (requestCode == Constants.RequestCodes.GW_ADD_ALARM) {
      // get alarm created from intent
      Alarm alarm = data.getParcelableExtra("extra_alarm");
      createAlarm(alarm);
      Toast.makeText(this, R.string.alarm_added, Toast.LENGTH_SHORT).show();
      enableContinueButton();
    }
  }

  protected void createAlarm(Alarm alarm) {
    // When no parent asset was passed, the current asset acts as the parent.
    if (mParentAsset == null) {
      alarm.parentAssetId = mCurrentAsset.assetId;
    } else {
      alarm.parentAssetId = mParentAsset.assetId;
    }
    // Adding the current asset's id to assetIds is what lets the LIKE query in
    // FetchAssetDetailTask find this alarm once it is stored.
    alarm.assetIds.add(mCurrentAsset.assetId);
    mCreatedAlarmList.add(alarm);
    mSavedAlarmList.add(alarm);
    ConfigAlarmAdapter adapter = new ConfigAlarmAdapter(this, mSavedAlarmList,
            mMeasUnitMap, mCurrentAsset, false, false);
    adapter.setAlarmListUpdateListener(this);
    adapter.setMachineCategory(mMachineSubCategory);
    mAlarmListView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    mIsOnResult = true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    fetchAssetDetail();
  }

  protected void fetchAssetDetail() {
    // reload the alarm list unless we just came back with an added or edited alarm
    if (!mIsOnResult) {
      new FetchAssetDetailTask().execute();
    }
  }

  @Override
  public void onAlarmListUpdate(List<Alarm> alarms) {
    // Only an empty list changes the label, to Skip; a non-empty list leaves it as it is.
    if (alarms != null && alarms.isEmpty()) {
      mSaveB.setText(R.string.skip_allcaps);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    syncAlarmData();
  }

  /**
   * Save all created alarms to the DB if there's any, and edit alarms if there's any
   */
  protected void syncAlarmData() {
    // This action saves, requests a sync and then finishes the activity.
    new AsyncOperation().execute(AsyncAction.EDIT_ALARM_HIG);
  }

  protected void enableContinueButton() {
    mSaveB.setText(R.string.save_and_continue);
  }

  /**
   * Runs on a background thread. It loads the unit map and the display paths for the created
   * alarms, then replaces mSavedAlarmList with the stored alarms of this asset and type. On an
   * exception, the fields not yet assigned keep their previous values.
   */
  private class FetchAssetDetailTask extends AsyncTask<Object, Void, Object> {
    @Override
    protected Object doInBackground(final Object[] params) {
      SQLiteDatabase db = FlukeDatabaseHelper.getInstance(GWAddAlarmActivity.this).openDatabase();
      try {
        mMeasUnitMap = MeasurementUnit.readMapFromDatabase(db, "1",
                false);
        // get all created alarms' display name
        Alarm.getPathList(db, mCreatedAlarmList);

        ArrayList<String> argList = new ArrayList<>();
        // assetIds is stored as a list of quoted ids ('a','b'): the id is matched with its quotes.
        argList.add("%'" + mCurrentAsset.assetId + "'%");
        argList.add(mAlarmType);
        mSavedAlarmList = Alarm.readListFromDatabase(db, "Alarm.assetIds LIKE ? AND alarmTypeId = ?", false,
                argList);
      } catch (Exception e) {
        e.printStackTrace();
        FirebaseCrashlyticsUtil.recordException(e);
      }

      return null;
    }

    @Override
    protected void onPostExecute(Object result) {
      // Reset so the next onResume loads from the database again.
      mIsOnResult = false;

      ConfigAlarmAdapter adapter = new ConfigAlarmAdapter(GWAddAlarmActivity.this,
              mSavedAlarmList, mMeasUnitMap, mCurrentAsset, false, false);
      adapter.setAlarmListUpdateListener(GWAddAlarmActivity.this);
      adapter.setMachineCategory(mMachineSubCategory);
      mAlarmListView.setAdapter(adapter);
      // Any stored alarm switches the label to Save and Continue.
      if (!mSavedAlarmList.isEmpty()) {
        mSaveB.setText(R.string.save_and_continue);
      }
    }
  }

  /**
   * Chooses what AsyncOperation does after the alarms are saved.
   */
  private enum AsyncAction {
    EDIT_ALARM_HIG, LAUNCH_GATEWAY_SETUP, LAUNCH_FC3550_SETUP
  }

  private class AsyncOperation extends AsyncTask<AsyncAction, Void, AsyncAction> {

    /**
     * Runs on the UI thread before the background saves start; the wait dialog is dismissed at the
     * end of onPostExecute.
     */
    @Override
    protected void onPreExecute() {
      // pop an waiting dialog
      startWaitDialog(R.string.loading);
    }

    @Override
    protected AsyncAction doInBackground(final AsyncAction... params) {
      // Created alarms are written before edited ones, both off the UI thread.
      saveCreatedAlarm();
      saveEditedAlarm();
      // Each execute call here passes exactly one action.
      return params[0];
    }

    @Override
    protected void onPostExecute(AsyncAction action) {

      switch (action) {
        case EDIT_ALARM_HIG:
          getFlukeApplication().requestSync();
          finish();
          break;
        case LAUNCH_GATEWAY_SETUP:
          // move on to gateway setup
          Intent intent = new Intent(GWAddAlarmActivity.this, GWSetupStepTwoActivity.class);
          // CLEAR_TOP means that if the step screen is already in the task, it is brought forward
          // and the activities above it are closed.
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          // Copied because putParcelableArrayListExtra needs an ArrayList and the field is
          // declared as a List.
          ArrayList<Alarm> a = new ArrayList<>(mSavedAlarmList);
          intent.putParcelableArrayListExtra("alarm_list", a);
          intent.putExtra("extra_parent_asset", mParentAsset);
          intent.putExtra("current_asset", mCurrentAsset);
          intent.putExtra("extra_sensor_name",
                  getIntent().getStringExtra("extra_sensor_name"));
          startActivity(intent);
          break;
        case LAUNCH_FC3550_SETUP:
          // go back to fc3550 set up, third step
          Intent fc3550Intent = new Intent(GWAddAlarmActivity.this, FC3550Step3Activity.class);
          fc3550Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          ArrayList<Alarm> b = new ArrayList<>(mSavedAlarmList);
          fc3550Intent.putParcelableArrayListExtra("alarm_list", b);
          fc3550Intent.putExtra("extra_parent_asset", mParentAsset);
          fc3550Intent.putExtra("current_asset", mCurrentAsset);
          fc3550Intent.putExtra("extra_sensor_name",
                  getIntent().getStringExtra("extra_sensor_name"));
          // pass all data passed in to this page
          boolean lightMode = getIntent().getBooleanExtra("extra_visual_light", false);
          long samplingRate = getIntent().getLongExtra("extra_sampling_rate", 0);
          int rotation = getIntent().getIntExtra("extra_rotation", 0);
          boolean enableSavingEnergyMode = getIntent()
                  .getBooleanExtra("extra_save_energy_mode", false);
          String lightUnitStr = getIntent().getStringExtra("extra_3550_unit");
          fc3550Intent.putExtra("extra_visual_light", lightMode);
          fc3550Intent.putExtra("extra_sampling_rate", samplingRate);
          fc3550Intent.putExtra("extra_rotation", rotation);
          fc3550Intent.putExtra("extra_save_energy_mode", enableSavingEnergyMode);
          fc3550Intent.putExtra("extra_3550_unit", lightUnitStr);
          fc3550Intent.putExtra("device_info",
                  (Parcelable) getIntent().getParcelableExtra("device_info"));
          fc3550Intent.putExtra("extra_mqtt_uuid",
                  getIntent().getStringExtra("extra_mqtt_uuid"));
          // Copies further setup data from this activity's intent into the new one.
          FC3550Graph.set3550DataToIntent(fc3550Intent, getIntent());

          startActivity(fc3550Intent);
          break;
      }
      // The dialog is closed after navigation starts; the two setup paths do not finish this
      // activity.
      dismissWaitDialog();
    }
  }

}
