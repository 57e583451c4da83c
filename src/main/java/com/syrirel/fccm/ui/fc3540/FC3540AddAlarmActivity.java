/*
 * Lists the alarms of one asset during FC3540 session setup and lets the user add or edit them
 * before saving. On a resume that does not follow a result, FetchAssetDetailTask reads the
 * measurement unit map and the asset's matching alarms from the database into the displayed list.
 * Alarms coming back from the alarm type and edit screens arrive in onActivityResult and are kept
 * in memory: new ones go into the created and displayed lists, and edited stored ones go into the
 * edited list. The save or done button runs AsyncOperation, which inserts created alarms and
 * updates edited ones off the main thread, then either finishes or opens asset selection with the
 * displayed list.
 */
package com.syrirel.fccm.ui.fc3540;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.alarm.ui.ConfigAlarmAdapter;
import com.syrirel.alarm.ui.SelectAlarmTypeActivity;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.MeasurementUnit;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FC3540AddAlarmActivity extends BroadcastReceiverActivity implements View.OnClickListener {
    /**
     * Intent extra flag: when true, the screen edits alarms from active monitoring, with a Done
     * action in place of the setup steps and save button.
     */
    public static final String FROM_ACTIVE_MONITORING = "from_active_monitoring";
    /**
     * Alarms added on this screen that still need inserting; an entry whose insert fails is
     * removed from it.
     */
    private List<Alarm> mCreatedAlarmList = new ArrayList<Alarm>();
    /**
     * Alarms shown in the list and handed to the asset selection screen; each database fetch
     * replaces it wholesale.
     */
    private List<Alarm> mSavedAlarmList = new ArrayList<Alarm>();
    /**
     * Stored alarms edited on this screen, written back by saveEditedAlarm.
     */
    private List<Alarm> mEditedAlarmList = new ArrayList<Alarm>();
    private Asset mCurrentAsset;
    private Asset mParentAsset;
    private Map<String, String> mMeasUnitMap;
    /**
     * Set by onActivityResult, which runs before the following onResume, so that resume skips the
     * fetch that would replace the in-memory lists; only the fetch's onPostExecute clears it.
     */
    private boolean mIsOnResult;
    private ListView mAlarmListView;
    private TextView mSaveB;
    /**
     * True when launched for a 174x session setup, which hides the step indicator and skips the
     * error counter in saveCreatedAlarm.
     */
    private boolean mIs174xSetup;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_item_left:
                finish();
                break;
            case R.id.action_bar_item_menu_text:
                // Done in active monitoring mode: pending changes are saved, then the screen
                // finishes.
                new AsyncOperation().execute(AsyncAction.EDIT_ALARM_HIG);
                break;
            case R.id.add_alarm:
                Intent alarmIntent = new Intent(this, SelectAlarmTypeActivity.class);
                // The same key is put again below, and the later value, FC3540_ADD_ALARM, is the
                // one the intent carries.
                alarmIntent.putExtra("request_code_key", getIntent().getIntExtra("request_code_key", 0));
                alarmIntent.putExtra("is_from_asset", false);
                alarmIntent.putExtra("extra_3540_session_setup", true);
                alarmIntent.putExtra("current_asset", (Asset) getIntent().getParcelableExtra("current_asset"));
                alarmIntent.putExtra("request_code_key", Constants.RequestCodes.FC3540_ADD_ALARM);
                startActivityForResult(alarmIntent, Constants.RequestCodes.FC3540_ADD_ALARM);
                break;
            case R.id.save_continue_btn:
                new AsyncOperation().execute(AsyncAction.LAUNCH_3540_SETUP);
                break;
        }
    }

    private enum AsyncAction {
        EDIT_ALARM_HIG,
        LAUNCH_3540_SETUP
    }

    /**
     * Shows a wait dialog, writes pending created and edited alarms in the background, then
     * carries out the requested action on the main thread.
     */
    private class AsyncOperation extends AsyncTask<AsyncAction, Void, AsyncAction> {

        @Override
        protected void onPreExecute() {
            startWaitDialog(R.string.loading);
        }

        @Override
        protected AsyncAction doInBackground(AsyncAction... actions) {
            saveCreatedAlarm();
            saveEditedAlarm();
            // Only the first action is used; returning it lets onPostExecute choose the next step.
            return actions[0];
        }

        @Override
        protected void onPostExecute(AsyncAction action) {
            switch (action) {
                case EDIT_ALARM_HIG:
                    finish();
                    break;
                case LAUNCH_3540_SETUP:
                    Intent assetSelectIntent = new Intent(FC3540AddAlarmActivity.this, FC3540SelectAssetActivity.class);
                    assetSelectIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Copied into an ArrayList because this extra requires that type, and the
                    // field may hold another List.
                    assetSelectIntent.putParcelableArrayListExtra("alarm_list", new ArrayList<Alarm>(mSavedAlarmList));
                    assetSelectIntent.putExtra("extra_parent_asset", mParentAsset);
                    assetSelectIntent.putExtra("current_asset", mCurrentAsset);
                    startActivity(assetSelectIntent);
                    break;
            }
            dismissWaitDialog();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data changes nothing.
        if (data == null)
            return;


        if (requestCode == Constants.RequestCodes.EDIT_ALARM) {
            Alarm editedAlarm = data.getParcelableExtra("extra_alarm");
            // An edited alarm that was added on this screen replaces its entry, so the later
            // insert uses the new values; the entry moves to the end of the list.
            for (Alarm a : mCreatedAlarmList) {
                if (a.alarmId.equals(editedAlarm.alarmId)) {
                    // Removing while iterating works only because the loop breaks right after;
                    // continuing would throw ConcurrentModificationException.
                    mCreatedAlarmList.remove(a);
                    mCreatedAlarmList.add(editedAlarm);
                    break;
                }
            }
            // An edited alarm already in the displayed list is also queued in the edited list for
            // a database update.
            for (Alarm a : mSavedAlarmList) {
                if (a.alarmId.equals(editedAlarm.alarmId)) {
                    mSavedAlarmList.remove(a);
                    mSavedAlarmList.add(editedAlarm);
                    mEditedAlarmList.add(editedAlarm);
                    break;
                }
            }
            // A fresh adapter is set so the list shows the changed contents.
            ConfigAlarmAdapter adapter = new ConfigAlarmAdapter(this, mSavedAlarmList, mMeasUnitMap, mCurrentAsset, false, false);
            adapter.set3540Setup(true);
            mAlarmListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            mIsOnResult = true;
        } else if (requestCode == Constants.RequestCodes.FC3540_ADD_ALARM) {
            Alarm a = data.getParcelableExtra("extra_alarm");
            // With no parent asset, the alarm's parent is the current asset itself; either way,
            // the current asset is added to its asset ids.
            if(mParentAsset == null){
                a.parentAssetId = mCurrentAsset.assetId;
            }
                else
                a.parentAssetId = mParentAsset.assetId;

            a.assetIds.add(mCurrentAsset.assetId);

            mCreatedAlarmList.add(a);
            mSavedAlarmList.add(a);
            ConfigAlarmAdapter adapter = new ConfigAlarmAdapter(this, mSavedAlarmList, mMeasUnitMap, mCurrentAsset, false, false);
            adapter.set3540Setup(true);
            mAlarmListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            Toast.makeText(this, R.string.alarm_added, Toast.LENGTH_SHORT).show();
            mIsOnResult = true;
            // Once an alarm has been added, the button reads save and continue, matching the fetch
            // path.
            mSaveB.setText(R.string.save_and_continue);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fc3540_add_alarm);
        // Intent values are read before initView because the active monitoring branch shows the
        // current asset's name.
        initializeFromIntent();
        initView();
    }

    private void initializeFromIntent() {
        mIs174xSetup = getIntent().getBooleanExtra("extra_174x_session_setup", false);
        mParentAsset = getIntent().getParcelableExtra("extra_parent_asset");
        mCurrentAsset = getIntent().getParcelableExtra("current_asset");
    }

    private void initView() {
        if (mIs174xSetup) {
            findViewById(R.id.fc3540_setup_step_layout).setVisibility(View.GONE);
        }
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.add_alarm)).setOnClickListener(this);
        mSaveB = (TextView) findViewById(R.id.save_continue_btn);
        mSaveB.setOnClickListener(this);

        mAlarmListView = (ListView) findViewById(R.id.alarm_list_view);

        TextView title = (TextView) findViewById(R.id.action_bar_title);
        title.setText(getString(R.string.session_setup_title));
        TextView menuTxtB = (TextView) findViewById(R.id.action_bar_item_menu_text);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);

        TextView assetName = (TextView) findViewById(R.id.assign_asset_text);

        final LinearLayout layout = (LinearLayout) findViewById(R.id.fc3540_setup_step_layout);
        // Active monitoring mode hides the setup steps and save button and uses the Done text
        // action instead.
        if (getIntent().getBooleanExtra(FROM_ACTIVE_MONITORING, false)) {
            mSaveB.setVisibility(View.GONE);
            menuTxtB.setText(R.string.done);
            menuTxtB.setOnClickListener(this);
            layout.setVisibility(View.GONE);
            assetName.setText(getString(R.string.alarms_asset_name, mCurrentAsset.adminDesc));
            assetName.setTypeface(Typeface.DEFAULT_BOLD);
            assetName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            menuTxtB.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsOnResult) {
            new FetchAssetDetailTask().execute();
        }

    }

    private class FetchAssetDetailTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(FC3540AddAlarmActivity.this).openDatabase();

            try {
                // Any exception here is logged and recorded, leaving the lists as they were, and
                // onPostExecute still rebinds them.
                mMeasUnitMap = MeasurementUnit.readMapFromDatabase(db, "1", false);
                Alarm.getPathList(db, mCreatedAlarmList);
                // Alarms of the current asset with the supported alarm types, excluding two measurement units
                String where = "Alarm.assetIds LIKE '%''" + String.valueOf(mCurrentAsset.assetId).replace("'", "''") + "''%' " +
                        "AND alarmTypeId IN ('" +
                        "E1B122AD-EB55-421A-85C3-403FBD57FCA1','" +
                        "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C','" +
                        "64734C33-0D8A-4599-824B-84729DECF6F1','" +
                        "5A0BAE50-582B-4B2E-8338-C2A045D8D5F8','" +
                        "38DAF09E-17ED-45B9-9146-DEF434BF82B2','" +
                        "1BC21E3B-1A82-4D60-BDB1-E43592D7999B','" +
                        "1A421D24-17AD-4FC7-9F6D-55300ED34965','" +
                        "') AND (measUnitId NOT IN ('" +
                        "C7001BA4-BC55-11E2-9678-15B654818C3B','" +
                        "C7001B37-BC55-11E2-9678-15B654818C3B') OR " +
                        "measUnitId IS NULL)";
                // The where clause matches assetIds text that contains the asset id wrapped in
                // single quotes; quotes inside the id are doubled so the SQL literal stays intact.
                mSavedAlarmList = Alarm.readListFromDatabase(db, where, false, null);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            mIsOnResult = false;
            ConfigAlarmAdapter adapter = new ConfigAlarmAdapter(FC3540AddAlarmActivity.this, mSavedAlarmList, mMeasUnitMap, mCurrentAsset, false, false);
            adapter.set3540Setup(true);
            mAlarmListView.setAdapter(adapter);

            // An empty result leaves the button text set by the layout.
            if (!mSavedAlarmList.isEmpty()) {
                mSaveB.setText(R.string.save_and_continue);
            }
        }
    }


    private void saveCreatedAlarm() {
        // The iterator lets an alarm whose insert fails be dropped, so the analytics report gets
        // only the inserted alarms.
        if (!mCreatedAlarmList.isEmpty()) {
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(FC3540AddAlarmActivity.this).openDatabase();
            Iterator<Alarm> listIt = mCreatedAlarmList.iterator();
            while (listIt.hasNext()) {
                Alarm a = listIt.next();
                try {
                    a.create(db);
                } catch (Exception e) {
                    listIt.remove();
                    FirebaseCrashlyticsUtil.recordException(e);
                    // The error counter is bumped only in the FC3540 setup flow, not in 174x setup
                    // or active monitoring.
                    if (!mIs174xSetup && !getIntent().getBooleanExtra(FROM_ACTIVE_MONITORING, false)) {
                        FlukeApplication
                                .getAnalyticsManager()
                                .incrementFCCMPropCount("Fluke3540FC",
                                        "Error Creating Alarms");
                    }
                }
            }
            FlukeApplication.getAnalyticsManager().sendSetUpAlarms(true, mCreatedAlarmList);

        }
    }

    private void saveEditedAlarm() {
        // All updates share one try, so the first failure skips the remaining alarms.
        if (!mEditedAlarmList.isEmpty()) {
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(FC3540AddAlarmActivity.this).openDatabase();
            try {
                for (Alarm a : mEditedAlarmList) {
                    a.update(db);
                }
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }

        }
    }
}
