/*
 * Runs one graph-screen database lookup on a background thread, picked by the AsyncDBAction passed
 * to execute, and hands the result back on the UI thread. Path and asset lookups leave their
 * result in mPath or mAsset, which the caller reads through getPath and getAsset. Container paths
 * are also pushed to the graph through updateContainerList. The alert-list action walks each
 * phase's data points and turns triggered alerts and alarms into ActiveMonitorAlarmAlertData,
 * building alarm titles from mAlarmData. It then hands the per-phase map to the receiver set with
 * registerAlarmAlertReceiver. The activity is held weakly, and both phases stop early once it is
 * gone.
 */
package com.syrirel.asyncTasks;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fccm.ActiveMonitorAlarmAlertData;
import com.syrirel.fccm.BaseGraphActivity;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.FC3540Graph;
import com.syrirel.fccm.IOTGraphViews;
import com.syrirel.fccm.model.DataPoint;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraphDataAsyncTask extends AsyncTask<BaseGraphActivity.AsyncDBAction,Void,BaseGraphActivity.AsyncDBAction> {

    private String mAssetId;
    /**
     * Starts as "" so getPath returns a string until a path fetch has run.
     */
    private String mPath = "";
    private Asset mAsset;
    private BaseIOTGraph mBaseIOTGraph;
    /**
     * Filled in GET_ALERT_LIST with one list per phase key, and created only by the map-taking
     * constructor.
     */
    private HashMap<String, List<ActiveMonitorAlarmAlertData>> mAlarmAlertList;
    /**
     * Keyed by alarm id and looked up by formAlarmTitle to build alarm display titles.
     */
    private HashMap<String, IOTGraphViews.AlarmData> mAlarmData;
    /**
     * Maps a phase name to that phase's data points, the input of GET_ALERT_LIST.
     */
    private HashMap<String,List<DataPoint>> mDAtaPointMap;
    private AlarmListReceiver mReceiver;
    private static final String EMPTY_STRING = "";
    /**
     * Held weakly so a running task does not keep a finished activity in memory.
     */
    private final WeakReference<Activity> mActivityRef;

    /**
     * For path and asset lookups. A null assetId is rejected at once.
     */
    public GraphDataAsyncTask(Activity activity, String assetId) {
        mActivityRef = new WeakReference<Activity>(activity);
        if(assetId == null)
            throw new IllegalArgumentException();
        mAssetId = assetId;
    }

    /**
     * Only this constructor sets the data point map, the alarm data and the alert-list map, so
     * GET_ALERT_LIST needs it. It does not check assetId.
     */
    public GraphDataAsyncTask(Activity activity , HashMap<String, List<DataPoint>> dataPointMap,
                              HashMap<String, IOTGraphViews.AlarmData> alarmData,String assetId, BaseIOTGraph graph){
        mDAtaPointMap = dataPointMap;
        mAssetId = assetId;
        mActivityRef = new WeakReference<Activity>(activity);
        mBaseIOTGraph = graph;
        mAlarmAlertList = new HashMap<>();
        mAlarmData = alarmData;
    }

    /**
     * Like the first constructor, but it also keeps the graph that FETCH_CONTAINER_LIST results
     * are pushed to.
     */
    public GraphDataAsyncTask(BaseGraphActivity activity, String assetId, BaseIOTGraph graph) {
        mActivityRef = new WeakReference<Activity>(activity);
        if(assetId == null)
            throw new IllegalArgumentException();
        mAssetId = assetId;
        mBaseIOTGraph = graph;
    }

    public String getPath() {
        return mPath;
    }

    public Asset getAsset() {
        return mAsset;
    }

    @Override
    protected BaseGraphActivity.AsyncDBAction doInBackground(BaseGraphActivity.AsyncDBAction... action) {

        // If the activity is gone, null is returned and onPostExecute then returns early too.
        Activity activity = mActivityRef.get();
        if (activity == null) {
            return null;
        }

        SQLiteDatabase sqliteDatabase = FlukeDatabaseHelper.getInstance(activity).openDatabase();
        String assetId = null;
        // Only the first action passed to execute is handled.
        switch (action[0]) {
            case FETCH_ASSET_LIST:
                if (mAssetId != null)
                    mPath = Asset.getAssetFullPath(mAssetId, sqliteDatabase);
                break;
            case FETCH_CONTAINER_LIST:
                if (mAssetId != null)
                    mPath = Container.getContainerFullPath(mAssetId, sqliteDatabase);
                break;
            case GET_ROOT_ASSET:
                try {

                    if(mAssetId != null) {
                        // Tries the top-most parent first. If there is none, the asset itself is
                        // loaded at the else branch.
                        assetId = Asset.getTopMostParentAssetId(sqliteDatabase,mAssetId);
                        if (assetId != null) {
                            mAsset = Asset.getFromDatabase(sqliteDatabase, assetId);
                        }
                        else {
                            mAsset = Asset.getFromDatabase(sqliteDatabase,mAssetId);
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e);
                }

                break;

            case GET_ASSET_OBJECT:
                try {
                    mAsset = Asset.getFromDatabase(sqliteDatabase, mAssetId);
                }
                catch (Exception e){
                    e.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e);
                }
                break;

            case GET_ALERT_LIST:
                // Each phase gets its own list, and an existing key is overwritten by a later put.
                for (Map.Entry<String, List<DataPoint>> entry : mDAtaPointMap.entrySet()) {
                    mAlarmAlertList.put(entry.getKey(), addAlarmAlertIntoList(entry.getKey(), entry.getValue(),
                            mBaseIOTGraph));
                }
                break;
            default :
                break;
        }
        // The action is passed on so onPostExecute knows which result to deliver.
        return action[0];
    }

    @Override
    protected void onPostExecute(BaseGraphActivity.AsyncDBAction action) {
        Activity activity = mActivityRef.get();
        if (activity == null) {
            return;
        }

        // Only these two actions notify anyone. Asset and asset-path results must be read through
        // the getters.
        if (action == BaseGraphActivity.AsyncDBAction.FETCH_CONTAINER_LIST && mBaseIOTGraph != null) {
            mBaseIOTGraph.updateContainerList(action, mPath);
        }
        else if(action == BaseGraphActivity.AsyncDBAction.GET_ALERT_LIST){
            // The receiver must be registered before the task finishes.
            mReceiver.onAlarmAlertReceived(mAlarmAlertList);
        }
    }

    public interface AlarmListReceiver {
        void onAlarmAlertReceived(HashMap<String, List<ActiveMonitorAlarmAlertData>> alarmAlertList);
    }

    public void registerAlarmAlertReceiver(AlarmListReceiver alarmReceiver) {
        mReceiver = alarmReceiver;
    }

    /**
     * Builds the alert and alarm entries for one phase. A null point list or null graph gives an
     * empty list.
     */
    private List<ActiveMonitorAlarmAlertData> addAlarmAlertIntoList(final String phaseName, final List<DataPoint> list,
                                                                    final BaseIOTGraph baseIOTGraph) {

        List<ActiveMonitorAlarmAlertData> listAlarmAlertData = new ArrayList<>();
        if (list == null || baseIOTGraph == null)
            return listAlarmAlertData;
        // The phase name is attached only for FC3540 graphs.
        final boolean isFC3540Graph = baseIOTGraph instanceof FC3540Graph;
        for (DataPoint dataPoint : list) {
            // An alert takes precedence, so a point with both flags yields only an alert entry.
            if (dataPoint.alertTriggered) {
                listAlarmAlertData.add(createAlertObject(dataPoint));
            }
            else if (dataPoint.alarmTriggered) {
                // When a point has an id list, each id gives its own entry and the single alarmId
                // is ignored. The phase name is set only on this path.
                if (dataPoint.alarmIds != null) {
                    for (String alarmId : dataPoint.alarmIds) {
                        ActiveMonitorAlarmAlertData alertData = createAlarmData(dataPoint,
                                baseIOTGraph, formAlarmTitle(alarmId));
                        if (isFC3540Graph) {
                            alertData.setPhaseName(phaseName);
                        }
                        listAlarmAlertData.add(alertData);
                    }

                } else if (dataPoint.alarmId != null) {
                    // Entries from the single-id path carry no phase name, even on an FC3540
                    // graph.
                    listAlarmAlertData.add(createAlarmData(dataPoint, baseIOTGraph,formAlarmTitle(dataPoint.alarmId)));
                }

            }
        }
        return listAlarmAlertData;
    }
    /**
     * The triggered value joins the formatted value and unit with no separator. For example, "230"
     * and "V" give "230V".
     */
    private ActiveMonitorAlarmAlertData createAlarmData(DataPoint dataPoint, BaseIOTGraph baseIOTGraph,String alarmTitile) {
        ActiveMonitorAlarmAlertData data = new ActiveMonitorAlarmAlertData();
        data.setReadingState(dataPoint.readingState);
        data.setTriggeredValue(baseIOTGraph.getFormattedValue(dataPoint) +
                baseIOTGraph.getFormattedUnit(dataPoint.prefix));
        data.setTimeStamp(dataPoint.capturedTime);
        data.setIsAlarm(true);
        data.setTitle(alarmTitile);
        return data;
    }

    /**
     * Alert entries take their title and body from the point and carry no triggered value or
     * reading state.
     */
    private ActiveMonitorAlarmAlertData createAlertObject(DataPoint dataPoint) {
        ActiveMonitorAlarmAlertData data = new ActiveMonitorAlarmAlertData();
        data.setTitle(dataPoint.alertTitle);
        data.setDescription(dataPoint.alertBody);
        data.setTimeStamp(dataPoint.capturedTime);
        data.setIsAlarm(false);
        return data;
    }

    /**
     * Forms the display title of the alarm with the given alarm ID.
     * Alarm types: 1 below value, 2 within range, 3 above value, 4 out of range.
     * @return the alarm display title
     */
    private String formAlarmTitle(String alarmId) {

        // A null id becomes the key "null". An id with no alarm data gives an empty title.
        IOTGraphViews.AlarmData alarmData = mAlarmData.get(String.valueOf(alarmId));
        Activity activity = mActivityRef.get();

        if(alarmData == null)
            return EMPTY_STRING;

        String unitStr = "";
        String title = "";
        // Fahrenheit and Celsius unit codes become their display units, and other units pass
        // through. A null unit leaves unitStr as "".
        if (alarmData.unit != null) {

            if (BaseIOTGraph.Unit.TEMP_UNIT_TYPE_F.value().equals(alarmData.unit)) {
                unitStr = BaseIOTGraph.Unit.TEMP_F.value();

            }
            else if (BaseIOTGraph.Unit.TEMP_UNIT_TYPE_C.value().equals(alarmData.unit)) {
                unitStr = BaseIOTGraph.Unit.TEMP_C.value();
            }
            else{
                unitStr = alarmData.unit;
            }
        }

        // Non-temperature units, a null unit among them, use the plain formatters. Temperature
        // units use the formatters that also take the activity.
        if (!BaseIOTGraph.Unit.TEMP_UNIT_TYPE_F.value().equals(alarmData.unit) &&
                !BaseIOTGraph.Unit.TEMP_UNIT_TYPE_C.value().equals(alarmData.unit)) {

            switch (alarmData.alarmType) {

                case Constants.AlarmRangeTypesValues.BELOW:
                    title = Alarm.formatBelowValueAlarm(alarmData.lowValue, unitStr);
                    break;
                case Constants.AlarmRangeTypesValues.WITHIN:
                    title = Alarm.formatWithinRangeAlarm(alarmData.lowValue, alarmData.highValue, unitStr);
                    break;
                case Constants.AlarmRangeTypesValues.ABOVE:
                    title = Alarm.formatAboveRangeAlarm(alarmData.highValue, unitStr);
                    break;
                case Constants.AlarmRangeTypesValues.OUT_RANGE:
                    title = Alarm.formatOutOfRangeAlarm(alarmData.lowValue, alarmData.highValue, unitStr);
                    break;
                // An unknown alarm type leaves the title as "".
                default:
                    break;
            }
        }
        else {

            switch (alarmData.alarmType) {

                case Constants.AlarmRangeTypesValues.BELOW:
                    title = Alarm.formatTempBelowValueAlarm(activity, alarmData.lowValue, unitStr);
                    break;
                case Constants.AlarmRangeTypesValues.WITHIN:
                    title = Alarm.formatTempWithinRangeAlarm(activity, alarmData.lowValue, alarmData.highValue, unitStr);
                    break;
                case Constants.AlarmRangeTypesValues.ABOVE:
                    title = Alarm.formatTempAboveRangeAlarm(activity, alarmData.highValue, unitStr);
                    break;
                case Constants.AlarmRangeTypesValues.OUT_RANGE:
                    title = Alarm.formatTempOutOfRangeAlarm(activity, alarmData.lowValue, alarmData.highValue, unitStr);
                    break;
                default:
                    break;
            }
        }
        return title;
    }

}
