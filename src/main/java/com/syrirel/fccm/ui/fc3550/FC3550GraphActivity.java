/*
 * Shows the graph screen for a thermal-image sensor session. The action bar gets a fixed title,
 * plus an options menu unless the account is read-only. The header shows the temperature-sensor
 * count and any asset details passed in the intent. The session's sensor list is then regrouped by
 * asset in place, and one chart is built from whichever sensor ends up first. The chart object is
 * kept so that a successful thermal-image edit result can update the last plotted image and upload
 * the edited file.
 */
package com.syrirel.fccm.ui.fc3550;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.BaseGraphActivity;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.FC3550Graph;
import com.syrirel.fccm.IOTGraphOptionMenuListener;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.model.DataPoint;
import com.syrirel.fccm.model.SensorData;
import com.syrirel.fccm.ui.GatewaySessionAdapter;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.ViewUtils;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class FC3550GraphActivity extends BaseGraphActivity implements View.OnClickListener {

    /**
     * Fixed text written into the action-bar title view in onCreate.
     */
    private final static String TITLE_FLUKE3550 = "FLUKE3550";
    /**
     * Created only when the session has at least one sensor and stays null otherwise, which
     * onActivityResult checks before using it.
     */
    private FC3550Graph mFC3550Graph;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSessionView();
        TextView title = mActionBar.findViewById(R.id.action_bar_title);
        title.setText(TITLE_FLUKE3550);
        mMoreAction.setImageResource(R.drawable.options_white);
        // Read-only accounts get a dimmed options button, and no click listener is attached to it
        // here.
        if (getFlukeApplication().isReadOnlyAccount()) {
            mMoreAction.setAlpha(0.5f);
        } else {
            // The option menu is tied to the first sensor's asset before any regrouping, or to no
            // asset when the session has no sensor.
            IOTGraphOptionMenuListener iotGraphOptionMenuListener = new IOTGraphOptionMenuListener(FC3550GraphActivity.this, mSession, mSession.sensors.isEmpty() ? null : mSession.sensors.get(0).assetId, IOTGraphOptionMenuListener.PopUpMenuTypes.OPTION_SESSION_SETUP_ACTIVITY, null);
            // When opened from the active-session list, the listener is switched to the _END
            // option set instead of the plain setup one.
            if (mIsActiveSessionList) {
                iotGraphOptionMenuListener.setOptionMenu(IOTGraphOptionMenuListener.PopUpMenuTypes.OPTION_SESSION_SETUP_ACTIVITY_END);
            }
            mMoreAction.setOnClickListener(iotGraphOptionMenuListener);
        }
        // Counts only sensors whose type reads TEMPERATURE; when that count is zero the label's
        // visibility and text are left as the layout has them.
        updateSensorCount();
        // Asset details arrive as a serialized map, and when the extra is absent the asset count
        // and container details are skipped. The label shows the map's size, so three entries give
        // a count of 3.
        HashMap<String, String> assetHashMap = (HashMap<String, String>) getIntent().getSerializableExtra("asset_details");
        if (assetHashMap != null) {
            TextView textView = findViewById(R.id.asset_count);
            textView.setText(String.format(getResources().getString(R.string.asset_label_count), assetHashMap.size()));
            addContainerAssetDetail(findViewById(R.id.container_details_layout), assetHashMap);
        }
        // Regrouping is skipped for a null or empty list, and it must run before
        // addGraphsIntoList, which charts whatever sensor is first after the reorder.
        if(mSession.sensors != null && !mSession.sensors.isEmpty()){
            groupSensorsByTestPoint(mSession.sensors);
        }
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        registerNetworkBroadcast();
        addGraphsIntoList();
    }

    @Override
    public void onClick(View v) {
        // Only the action-bar back item is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.action_bar_item_left:
                finish();
                break;
        }
    }

    private void updateSensorCount() {
        int count;
        count = getSensorCountAndType(mSession.sensors);
        if (count > 0) {
            TextView countText = findViewById(R.id.temperature_sensor_count);
            countText.setVisibility(View.VISIBLE);
            ViewUtils.setActiveSessionSensorText(this, countText, mSession, count);
        }
    }

    /**
     * Walks every sensor and compares the string form of its type from GatewaySessionAdapter with
     * TEMPERATURE. An empty list yields 0, and two temperature sensors plus one other sensor yield
     * 2.
     */
    private int getSensorCountAndType(List<Sensor> sensors) {
        int count = 0;
        for (Sensor sensor : sensors) {
            if (GatewaySessionAdapter.getSensorType(sensor.model).toString().equals("TEMPERATURE")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds at most one chart, fed by the first sensor of the list. With no sensors nothing is
     * added to graph_display_layout and mFC3550Graph stays null.
     */
    private void addGraphsIntoList() {
        ViewGroup leftLayout = findViewById(R.id.graph_display_layout);
        LinearLayout graphRootLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.high_chart_graph_layout, null);
        LineChart lineChart = graphRootLayout.findViewById(R.id.hig_chart);
        if (mSession.sensors != null && mSession.sensors.size() > 0) {
            Sensor sensor = mSession.sensors.get(0);
            SensorData sensorData = new SensorData();
            sensorData.assetId = sensor.assetId;
            sensorData.sensorId = sensor.sensorId;
            sensorData.model = sensor.model;
            // The data type is fixed to thermal images, and both unit fields come from the
            // session's measurement unit rather than from the sensor.
            sensorData.dataType = "THERMAL_IMAGE";
            sensorData.sensorAssetDesc = sensor.assetHierarchyDesc;
            sensorData.containerDesc = sensor.containerHierarchyDesc;
            sensorData.units = HIGUtil.getUnitFromMeasUnitId(mSession.measurementUnit).value();
            sensorData.sensorTypeUnit = sensorData.units;
            sensorData.rotation = sensor.rotation;
            // A session without an end time is still running, so show only the last hour
            BaseIOTGraph.GraphDuration graphDuration = mSession.sessionEndTime == 0L ? BaseIOTGraph.GraphDuration.ONE_HOUR : BaseIOTGraph.GraphDuration.ALL;
            mFC3550Graph = new FC3550Graph(lineChart, graphRootLayout, FC3550GraphActivity.this, HIGUtil.getUnitType(sensor.model), sensor.assetId, sensorData, mSession, graphDuration);
            leftLayout.addView(mFC3550Graph.createGraphView(false, mGraphList, false, null));
        }
    }

    /**
     * Reorders the given list in place so that sensors sharing an assetId sit next to each other,
     * keeping their relative order inside each group. Group order follows HashMap iteration, not
     * first appearance, so A1, B1, A2 may become A1, A2, B1 or B1, A1, A2. Sensors with a null
     * assetId form one group, since HashMap accepts a null key.
     */
    private void groupSensorsByTestPoint(List<Sensor> sensorList) {
        HashMap<String, List<Sensor>> map = new HashMap<>();
        List<Sensor> assetSensorList;
        for (Sensor sensor : sensorList) {
            if (map.containsKey(sensor.assetId)) {
                List<Sensor> sensors = map.get(sensor.assetId);
                sensors.add(sensor);
            } else {
                assetSensorList = new ArrayList<>();
                assetSensorList.add(sensor);
                map.put(sensor.assetId, assetSensorList);
            }
        }
        // The list is cleared only after every sensor has been copied into the map, so no sensor
        // is lost while it is rebuilt.
        sensorList.clear();
        Set<String> keys = map.keySet();
        for(String key: keys){
            sensorList.addAll(map.get(key));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful thermal-image edit is handled; other request codes or a cancelled
        // result leave the graph untouched.
        if (requestCode == Constants.RequestCodes.EDIT_THERMAL_IMAGE && resultCode == RESULT_OK) {
            String targetFile = data.getStringExtra("targetFile");
            if (mFC3550Graph != null) {
                DataPoint dataPoint = mFC3550Graph.getLastDataPoint();
                if (dataPoint != null) {
                    // Opened from the active-session list, the chart is not refreshed locally, but
                    // the edited file is still uploaded against the last data point.
                    if (!mIsActiveSessionList) {
                        mFC3550Graph.updateLastImage(dataPoint, false, false);
                    }
                    FC3550Util.uploadNCThermalImage(this, targetFile, dataPoint, Constants.Environment.getNightcrawlerAWSBucket());
                }
            }
        }
    }
}
