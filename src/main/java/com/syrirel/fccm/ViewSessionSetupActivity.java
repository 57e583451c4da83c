/*
 * Shows a session's setup screen: the gateway name, plus a list of sensors with the alarms that
 * apply to each. onCreate reads the session from the intent bundle, then a background task reloads
 * the session row and queries alarms for each sensor from the local database. When the task
 * completes, it fills the activity's alarm map, builds the adapter and resizes the list. Returning
 * from an alarm edit reruns the task and sets a flag that keeps the scroll position instead of
 * scrolling to the top.
 */
package com.syrirel.fccm;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ActivityAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.ui.fc3560.ExtraGatewayAdapter;
import com.syrirel.fccm.ui.fc3560.FC3560ViewSessionSetupActivity;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewSessionSetupActivity extends BroadcastReceiverActivity {

    /**
     * Taken from the session; initView and the task read element 0, so they expect at least one
     * sensor.
     */
    public List<Sensor> mSensorList;
    public Session mSession;
    protected TextView mNoGatewayMsg;
    protected ExtraGatewayAdapter mGatewayListadapter;
    protected ListView mAlarmSensorListView;
    private ScrollView mSessionSetupScrollView;
    /**
     * Alarms keyed by sensor id, filled only when the background task completes.
     */
    private HashMap<String, List<Alarm>> mAlarmData;
    /**
     * Set after an alarm edit result and never cleared, so later reloads also keep the scroll
     * position.
     */
    private boolean mIsOnActivityResult;

    protected int mListItemHeight;
    protected static final int SENSOR_LIST_ITEM_HEIGHT = 350;

    protected AnalyticsManager mAnalyticsManager;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_view_session_setup);

        // Without a "session" bundle, nothing beyond the layout is set up.
        Bundle extras = getIntent().getBundleExtra("session");

        mAnalyticsManager = FlukeApplication.getAnalyticsManager();

        if (extras != null)  // check to see if bundle is null, null Bundles will caused your app to crash
        {
            try {
                // An unreadable session bundle is recorded and the screen closes.
                mSession = Session.staticReadFromBundle(extras);
            } catch (IllegalAccessException e) {
                FirebaseCrashlyticsUtil.recordException(e);
                finish();
                return;
            }

            mSensorList = mSession.sensors;

            mAlarmData = new HashMap<String, List<Alarm>>();

            new GetDataFromDataBase(this).execute();

            initView();
        }
    }

    public void initView() {
        View actionBar = findViewById(R.id.custom_actionbar);
        TextView title = (TextView) actionBar.findViewById(R.id.action_bar_title);
        title.setText(R.string.setup);
        actionBar.findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        actionBar.findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        actionBar.findViewById(R.id.action_bar_item_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView mGatewayHeaderName = (TextView) findViewById(R.id.gateway_name);
        mGatewayHeaderName.setText(mSession.gatewayDesc);
        mAlarmSensorListView = (ListView) findViewById(R.id.alarm_sensor_list);
        // Fix for expanding the listview
        ViewUtils.justifyListViewHeightBasedOnChildren(mAlarmSensorListView);

        mSessionSetupScrollView = (ScrollView) findViewById(R.id.session_setup_scroll_view);
        // The first sensor's model picks the headers: when it matches neither checked marker, the
        // tool name header is hidden only for an FC3550 model; when it matches either marker, both
        // headers get the asset-alarm and tool-name texts.
        if (!(mSensorList.get(0).model.contains("Fluke3540FC")) && !(mSensorList.get(0).model.contains("Fluke174"))) {
            if (mSensorList.get(0).model.contains("FC3550")) {
                findViewById(R.id.tool_name_header).setVisibility(View.GONE);
            }
        } else {
            // Update sensor_alarm_detail_listview texts
            ((TextView) findViewById(R.id.alarm_detail_header)).setText(R.string.asset_alarm_title);
            ((TextView) findViewById(R.id.tool_name_header)).setText(R.string.tool_name_text);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent are ignored, even for an alarm edit.
        if (data == null) {
            return;
        }
        // After an alarm edit, alarms are reloaded so the list shows the changes.
        if (requestCode == Constants.RequestCodes.EDIT_ALARM) {
            new GetDataFromDataBase(this).execute();
            mIsOnActivityResult = true;
        }
    }

    private HashMap<String, List<Alarm>> getAlarmData() {
        return mAlarmData;
    }

    private void setAlarmData(String sensorId, List<Alarm> alarms) {
        mAlarmData.put(sensorId, alarms);
    }

    private Session getSession() {
        return mSession;
    }

    protected void setSensorListAdapter() {
        // Rebuilds from mSession.sensors, which may now be the session the task reloaded; an end
        // time of 0 marks the session as active.
        mSensorList = mSession.sensors;
        SensorAlarmDetailAdapter sensorListAdapter = new SensorAlarmDetailAdapter(this, mSensorList, getAlarmData());
        if (mSession.sessionEndTime == 0) {
            sensorListAdapter.setSessionStatus(true);
        } else {
            sensorListAdapter.setSessionStatus(false);
        }
        mAlarmSensorListView.setAdapter(sensorListAdapter);
    }

    public void notifySensorList() {
        ((SensorAlarmDetailAdapter) mAlarmSensorListView.getAdapter()).notifyDataSetChanged();
        ViewUtils.justifyListViewHeightBasedOnChildren(mAlarmSensorListView);
    }

    /**
     * Each step gets the activity from mActivityRef and does nothing when it is gone. Results
     * collect in the task's own map and reach the activity only in onPostExecute.
     */
    public static class GetDataFromDataBase extends ActivityAsyncTask<Void, Void, Void> {

        private final HashMap<String, List<Alarm>> mLoadedAlarmData = new HashMap<String, List<Alarm>>();

        public GetDataFromDataBase(BroadcastReceiverActivity context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            ViewSessionSetupActivity activity = (ViewSessionSetupActivity) mActivityRef.get();
            if (activity != null) {
                activity.startWaitDialog(R.string.loading);
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            ArrayList<String> alarmInMemory;
            String selection;
            ViewSessionSetupActivity activity = (ViewSessionSetupActivity) mActivityRef.get();
            if (activity != null) {
                SQLiteDatabase database = FlukeDatabaseHelper.getInstance(activity)
                        .openDatabase();

                // The session id is escaped as an SQL literal before being joined into the
                // selection.
                selection = "sessionId =" + DatabaseUtils.sqlEscapeString(String.valueOf(activity.mSession.sessionId));
                try {
                    List<Session> sessions = Session.readListFromDatabase(database, selection, false);
                    if (sessions != null && !sessions.isEmpty()) {
                        // When a stored row matches, the activity's session is replaced by the
                        // database copy.
                        activity.mSession = Session.readListFromDatabase(database, selection, false).get(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Walks the activity's existing sensor list; a failure for one sensor is recorded
                // and the loop moves on to the next.
                for (Sensor sensor : activity.mSensorList) {
                    try {
                        alarmInMemory = new ArrayList<String>();
                        String alarmSelection;
                        // The gateway description must match exactly. assetIds is stored as a
                        // list of quoted ids ('a','b'), so the asset id is matched with its quotes.
                        if ("Fluke 3550 FC".equals(activity.getSession().gatewayDesc)) {
                            alarmSelection = "Alarm.assetIds LIKE ? AND alarmTypeId IS ?";
                            // E.g. asset id A1 gives the pattern "%'A1'%".
                            alarmInMemory.add("%'" + sensor.assetId + "'%");
                            // For this gateway only alarms of this alarm type are listed.
                            alarmInMemory.add("7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8");
                        } else {
                            alarmInMemory.add("%'" + sensor.assetId + "'%");
                            alarmSelection = "Alarm.assetIds LIKE ?";
                        }
                        // A repeated sensor id overwrites the earlier entry.
                        mLoadedAlarmData.put(sensor.sensorId, Alarm.readListFromDatabase(database, alarmSelection, false, alarmInMemory));
                    } catch (Exception e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                        e.printStackTrace();
                    }

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(boolean result, Void voidResult) {
            // Nothing is applied when the base class reports a false result.
            if (!result) return;
            ViewSessionSetupActivity activity = (ViewSessionSetupActivity) mActivityRef.get();
            if (activity != null) {
                activity.dismissWaitDialog();
                // putAll merges, so sensors loaded again get their entries replaced and the other
                // entries are kept.
                activity.getAlarmData().putAll(mLoadedAlarmData);
                activity.setSensorListAdapter();
                activity.notifySensorList();
                if ((activity.mSensorList.get(0).model.contains("Fluke3540FC")) || (activity.mSensorList.get(0).model.contains("Fluke174"))) {
                    // Fix for expanding the listview
                    ViewUtils.justifyListViewHeightBasedOnChildren(activity.mAlarmSensorListView);
                }
                // Scrolls to the top only on a load that is not the result of an edit.
                if (!activity.mIsOnActivityResult) {
                    activity.mSessionSetupScrollView.smoothScrollTo(0, 0);
                }
                // The subclass screen starts its device and sensor status polling only after the
                // list is shown.
                if (activity instanceof FC3560ViewSessionSetupActivity) {
                    ((FC3560ViewSessionSetupActivity) activity).pollDeviceJobAndSensorStatus();
                }
            }
        }
    }

}
