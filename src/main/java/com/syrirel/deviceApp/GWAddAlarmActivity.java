/*
 * Lists the alarms of one type for the current asset, lets the user add alarms through
 * SelectAlarmRangeActivity, and writes the new ones to the database before moving on. Each
 * onResume runs FetchAssetDetailTask, which reloads the unit map and the stored alarms and
 * rebuilds the list adapter, unless a result has already been handled. Each picked alarm goes into
 * both mCreatedAlarmList, the pending writes, and mSavedAlarmList, the displayed list. Save or
 * Done runs AsyncOperation, which writes the pending alarms on a worker thread and then either
 * forwards the displayed list to GWSetupStepTwoActivity or finishes.
 */
package com.syrirel.deviceApp;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.ConfigAlarmAdapter;
import com.syrirel.database.Alarm;
import com.syrirel.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.MeasurementUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GWAddAlarmActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    /**
     * When this extra is true, the Save button is hidden and the action-bar text shows Done, which
     * saves and then finishes instead of continuing setup.
     */
    public static final String FROM_ACTIVE_MONITORING = "from_active_monitoring";
    /**
     * Carried through AsyncOperation unchanged, so onPostExecute knows what to do once saving has
     * succeeded.
     */
    private enum AsyncAction {
        EDIT_ALARM_HIG,
        LAUNCH_GATEWAY_SETUP
    }

    /**
     * Alarms picked on this screen that are not yet written; the list is cleared only after every
     * create succeeds.
     */
    private List<Alarm> mCreatedAlarmList = new ArrayList<>();
    /**
     * Backs the list view and is sent on to the next step; each fetch replaces it, and each newly
     * picked alarm is appended.
     */
    private List<Alarm> mSavedAlarmList = new ArrayList<>();
    /**
     * Stays null until the first fetch completes; it is handed to each adapter.
     */
    private Map<String, String> mMeasUnitMap;
    private ListView mAlarmListView;
    private TextView mSaveB;
    private Asset mCurrentAsset;
    private String mAlarmType;
    private boolean mIsOnResult;
    private Asset mParentAsset;
    /**
     * Written on the worker thread in saveCreatedAlarm and read in onPostExecute, after
     * doInBackground has returned.
     */
    private boolean mSaveFailed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gw_add_alarm);
        // Must run before initView, which reads mCurrentAsset.adminDesc for the title and
        // mAlarmType for the button label.
        initializeFromIntent();
        initView();
    }

    private void initializeFromIntent(){
        mParentAsset = getIntent().getParcelableExtra("extra_parent_asset");
        mCurrentAsset = getIntent().getParcelableExtra("current_asset");
        // A missing type_key leaves this null, and the string switch in setAddAlarmButtonText then
        // throws NullPointerException.
        mAlarmType = getIntent().getStringExtra("type_key");
    }

    private void initView() {
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);

        RelativeLayout addAlarmLayout = (RelativeLayout) findViewById(R.id.add_alarm);
        addAlarmLayout.setOnClickListener(this);

        mSaveB = (TextView) findViewById(R.id.saveB);
        mSaveB.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.alarms_asset_name, mCurrentAsset.adminDesc));
        TextView descriptionT = (TextView) findViewById(R.id.description);
        descriptionT.setText(getString(R.string.session_setup_alarm));
        TextView actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        actionBarTitle.setText(getString(R.string.session_setup_title));
        mAlarmListView = (ListView) findViewById(R.id.alarm_list_view);
        setAddAlarmButtonText();
        TextView doneTextView = (TextView) findViewById(R.id.action_bar_item_menu_text);
        if (getIntent().getBooleanExtra(FROM_ACTIVE_MONITORING, false)) {
            mSaveB.setVisibility(View.GONE);
            doneTextView.setText(R.string.done);
            doneTextView.setOnClickListener(this);
        } else {
            doneTextView.setVisibility(View.GONE);
        }
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
    }

    private void setAddAlarmButtonText() {
        TextView addAlarmText = (TextView) findViewById(R.id.add_alarm_text);
        String[] alarmTypeArray = getResources().getStringArray(R.array.alarm_type_array);
        // Each known type id picks an entry of alarm_type_array for the label; any other id hides
        // the label.
        switch (mAlarmType) {
            case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
                addAlarmText.setText(getString(R.string.add_alarm_gw, alarmTypeArray[1]));
                break;
            case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
                addAlarmText.setText(getString(R.string.add_alarm_gw, alarmTypeArray[2]));
                break;
            case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
                addAlarmText.setText(getString(R.string.add_alarm_gw, alarmTypeArray[0]));
                break;
            default:
                addAlarmText.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Runs on the AsyncOperation worker thread. The first failing create ends the loop, so later
     * alarms stay unwritten, the exception is logged and mSaveFailed is set.
     */
    private void saveCreatedAlarm() {
        mSaveFailed = false;
        if (!mCreatedAlarmList.isEmpty()) {
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getWritableDatabase();
            try {
                for (Alarm alarm : mCreatedAlarmList) {
                    alarm.create(db);
                }
                // On failure this is skipped, so the list still holds every alarm, including any
                // that were written before the failing create.
                mCreatedAlarmList.clear();
            } catch (Exception e) {
                mSaveFailed = true;
                Crashlytics.logException(e);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.saveB:
                // Save saves the pending alarms and then opens the next setup step.
                new AsyncOperation().execute(AsyncAction.LAUNCH_GATEWAY_SETUP);
                break;
            case R.id.add_alarm: {
                Intent intent = new Intent(this, SelectAlarmRangeActivity.class);
                // A later put of the same key replaces this value, so the picker always receives
                // 1081.
                intent.putExtra("request_code_key", getIntent().getIntExtra("request_code_key", 0));
                intent.putExtra("type_key", mAlarmType);
                String unitId = getIntent().getStringExtra("extra_unit");
                if (unitId != null) {
                    intent.putExtra("extra_unit", unitId);
                }
                intent.putExtra("is_from_asset", false);
                Asset asset = getIntent().getParcelableExtra("current_asset");
                intent.putExtra("current_asset", asset);
                intent.putExtra("request_code_key", 1081);
                // The chosen alarm comes back in onActivityResult under request code 1081.
                startActivityForResult(intent, 1081);
                break;
            }
            case R.id.action_bar_item_left:
                finish();
                break;
            case R.id.action_bar_item_menu_text:
                // Done saves the pending alarms and then only finishes.
                new AsyncOperation().execute(AsyncAction.EDIT_ALARM_HIG);
                break;
            default:
                break;
        }
    }

    private class AsyncOperation extends AsyncTask<AsyncAction, Void, AsyncAction> {
        @Override
        protected void onPreExecute() {
            startWaitDialog(R.string.loading);
        }

        @Override protected AsyncAction doInBackground(AsyncAction... params) {
            saveCreatedAlarm();
            // Only the first action is used; it is passed unchanged to onPostExecute.
            return params[0];
        }

        @Override protected void onPostExecute(AsyncAction asyncAction) {
            // On failure the screen stays open with the pending list intact, so pressing the
            // button again retries.
            if (mSaveFailed) {
                dismissWaitDialog();
                Toast.makeText(GWAddAlarmActivity.this, "Alarms could not be saved", Toast.LENGTH_LONG).show();
                return;
            }
            switch (asyncAction) {
                case EDIT_ALARM_HIG:
                    finish();
                    break;
                case LAUNCH_GATEWAY_SETUP:
                    final Intent returnResultIntent = new Intent(GWAddAlarmActivity.this, GWSetupStepTwoActivity.class);
                    returnResultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // A copy is made because putParcelableArrayListExtra takes an ArrayList, while
                    // the field is declared as a List.
                    returnResultIntent.putParcelableArrayListExtra("alarm_list", new ArrayList<>(mSavedAlarmList));
                    returnResultIntent.putExtra("extra_parent_asset", mParentAsset);
                    returnResultIntent.putExtra("current_asset", mCurrentAsset);
                    startActivity(returnResultIntent);
                    break;
            }
            // Also reached after finish, so the dialog is closed in both branches.
            dismissWaitDialog();
        }
    }

    /**
     * Reads the unit map, passes the pending alarms to Alarm.getPathList, and loads the stored
     * alarms for this asset and type. An exception is logged, and onPostExecute still rebuilds the
     * list from whatever the fields hold.
     */
    private class FetchAssetDetailTask extends AsyncTask {
        @Override protected Object doInBackground(Object[] objects) {
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(GWAddAlarmActivity.this).getReadableDatabase();
            try {
                mMeasUnitMap = MeasurementUnit.readMapFromDatabase(db, "1", false);
                Alarm.getPathList(db, mCreatedAlarmList);
                // Quotes are doubled so the values cannot break out of the SQL string literals
                String assetId = String.valueOf(mCurrentAsset.assetId).replace("'", "''");
                String alarmType = String.valueOf(mAlarmType).replace("'", "''");
                // assetIds is stored as a list of quoted ids ('a','b'), so the id is matched with
                // its quotes: assetId 12 does not match a stored '112'.
                String clause = "Alarm.assetIds" + " LIKE '%''" + assetId + "''%' AND " + "alarmTypeId" + " = " + "'" + alarmType + "'";
                // Replaces the displayed list with what is stored, so any alarm shown but not yet
                // written drops out of view, although it stays in mCreatedAlarmList.
                mSavedAlarmList = Alarm.readListFromDatabase(db, clause, false);
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
            return null;
        }

        @Override protected void onPostExecute(Object o) {
            // This flag is cleared only here, so once a result has been handled, later resumes
            // skip the fetch until a fetch runs again.
            mIsOnResult = false;
            ConfigAlarmAdapter alarmAdapter = new ConfigAlarmAdapter(GWAddAlarmActivity.this, mSavedAlarmList, mMeasUnitMap, mCurrentAsset, false, false);
            mAlarmListView.setAdapter(alarmAdapter);
            // With no stored alarms, the button keeps the text from the layout.
            if (!mSavedAlarmList.isEmpty()) {
                mSaveB.setText(R.string.save_and_continue);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result, for example when the picker is closed without data, is ignored;
        // resultCode is never checked.
        if (data != null) {
            switch (requestCode) {
                // The edited alarm replaces the entry with the same alarmId in each list and moves
                // to the end. The loop breaks right after removing, so the iteration never
                // continues over the changed list.
                case 1080:
                    Alarm editedAlarm = data.getParcelableExtra("extra_alarm");
                    for (Alarm createdAlarm : mCreatedAlarmList) {
                        if (createdAlarm.alarmId.equals(editedAlarm.alarmId)) {
                            mCreatedAlarmList.remove(createdAlarm);
                            mCreatedAlarmList.add(editedAlarm);
                            break;
                        }
                    }
                    for (Alarm savedAlarm : mSavedAlarmList) {
                        if (savedAlarm.alarmId.equals(editedAlarm.alarmId)) {
                            mSavedAlarmList.remove(savedAlarm);
                            mSavedAlarmList.add(editedAlarm);
                            break;
                        }
                    }
                    ConfigAlarmAdapter adapter = new ConfigAlarmAdapter(this, mSavedAlarmList, mMeasUnitMap, mCurrentAsset, false, false);
                    mAlarmListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // onResume runs after this callback, and the flag stops it from reloading the
                    // list and dropping the change.
                    mIsOnResult = true;
                    break;
                case 1081: {
                    Alarm alarm = data.getParcelableExtra("extra_alarm");
                    // With no parent asset given, the current asset serves as the parent. For
                    // example, parent 5 and current 12 give parentAssetId 5, while no parent and
                    // current 12 give 12.
                    if (mParentAsset == null) {
                        alarm.parentAssetId = mCurrentAsset.assetId;
                    } else {
                        alarm.parentAssetId = mParentAsset.assetId;
                    }
                    // Adds the asset id that the fetch clause matches within assetIds, so once
                    // written the alarm is found again for this asset.
                    alarm.assetIds.add(mCurrentAsset.assetId);
                    mCreatedAlarmList.add(alarm);
                    mSavedAlarmList.add(alarm);
                    ConfigAlarmAdapter alarmAdapter = new ConfigAlarmAdapter(this, mSavedAlarmList, mMeasUnitMap, mCurrentAsset, false, false);
                    mAlarmListView.setAdapter(alarmAdapter);
                    alarmAdapter.notifyDataSetChanged();
                    Toast.makeText(this, R.string.alarm_added, Toast.LENGTH_SHORT).show();
                    mIsOnResult = true;
                    mSaveB.setText(R.string.save_and_continue);
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped right after a handled result, so pending alarms are not replaced by the stored
        // list.
        if (!mIsOnResult) {
            new FetchAssetDetailTask().execute();
        }
    }
}
