/*
 * Shows the graphs of one session loaded by the base graph screen. The options menu is enabled
 * unless the account is read-only, and the screen shows counts per sensor type and the asset and
 * container details passed in the intent. Sensors are then reordered so those on the same asset
 * are adjacent, and one line chart is inflated per sensor, with a test-point header on the first
 * chart of each asset.
 */
package com.syrirel.fccm.ui.fc3501;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.BaseGraphActivity;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.IOTGraphOptionMenuListener;
import com.syrirel.fccm.VATGGraph;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.model.SensorData;
import com.syrirel.fccm.ui.GatewaySessionAdapter;
import com.syrirel.fccm.util.HIGUtil;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VATGGraphActivity extends BaseGraphActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSessionView();

        // For read-only accounts the button is only dimmed and gets no listener, so tapping it
        // does nothing. Active session lists get the menu variant with end and force-end actions.
        if (getFlukeApplication().isReadOnlyAccount())
            mMoreAction.setAlpha(0.5f);
        else {
            IOTGraphOptionMenuListener.PopUpMenuTypes selectedMenu = mIsActiveSessionList ? IOTGraphOptionMenuListener.PopUpMenuTypes.OPTION_SESSION_SETUP_ACTIVITY_END_FORCE_END :
                    IOTGraphOptionMenuListener.PopUpMenuTypes.OPTION_SESSION_SETUP_ACTIVITY;
            mMoreAction.setOnClickListener(new IOTGraphOptionMenuListener(this, mSession, null, selectedMenu, null));
        }

        updateSensorCount();
        // The count label shows the number of entries in the "asset_details" map; the detail rows
        // are skipped when the extra is absent.
        HashMap assetDetails = (HashMap) getIntent().getSerializableExtra("asset_details");
        if (assetDetails != null) {
            TextView assetCountView = findViewById(R.id.asset_count);
            assetCountView.setText(String.format(getResources().getString(R.string.asset_label_count), assetDetails.size()));
            addContainerAssetDetail((LinearLayout) findViewById(R.id.container_details_layout), assetDetails);
        }

        // Grouping must run before addGraphsIntoList, which decides headers by comparing
        // neighbouring sensors' asset IDs; the type counts above do not depend on order.
        if (mSession.sensors != null && !mSession.sensors.isEmpty())
            groupSensorsByTestPoint(mSession.sensors);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        registerNetworkBroadcast();
        addGraphsIntoList();
    }

    /**
     * Dividers are made visible only between shown counts: the current divider when voltage and
     * current both exist, the temperature divider when temperature exists with voltage or current.
     * Example: voltage 0, current 2, temperature 1 shows the current and temperature counts plus
     * the temperature divider only.
     */
    private void updateSensorCount() {
        View currentDivider = findViewById(R.id.current_divider);
        View tempDivider = findViewById(R.id.temperature_divider);

        int voltageCount = getSensorCountAndType(mSession.sensors, "VOLTAGE");
        int currentCount = getSensorCountAndType(mSession.sensors, "CURRENT");
        int tempCount = getSensorCountAndType(mSession.sensors, "TEMPERATURE");

        TextView voltageSensorCountTxtView = findViewById(R.id.voltage_sensor_count);
        if (voltageCount > 0) {
            voltageSensorCountTxtView.setVisibility(View.VISIBLE);
            voltageSensorCountTxtView.setText(getString(R.string.label_voltage_count, voltageCount));
            if (currentCount > 0)
                currentDivider.setVisibility(View.VISIBLE);
            if (tempCount > 0)
                tempDivider.setVisibility(View.VISIBLE);
        }

        if (currentCount > 0) {
            TextView currentSensorCountTxtView = findViewById(R.id.current_sensor_count);
            currentSensorCountTxtView.setVisibility(View.VISIBLE);
            currentSensorCountTxtView.setText(getString(R.string.label_current_count, currentCount));
            if (tempCount > 0)
                tempDivider.setVisibility(View.VISIBLE);
        }

        if (tempCount > 0) {
            TextView tempSensorCountTxtView = findViewById(R.id.temperature_sensor_count);
            tempSensorCountTxtView.setVisibility(View.VISIBLE);
            tempSensorCountTxtView.setText(getString(R.string.label_temperature_count, tempCount));
        }
    }

    /**
     * Matches the adapter's sensor type name exactly against the given string, so types other than
     * the three queried are never counted.
     */
    private int getSensorCountAndType(List<Sensor> sensorList, final String type) {
        int sensorCount = 0;
        for (Sensor sensor : sensorList) {
            if (GatewaySessionAdapter.getSensorType(sensor.model).toString().equals(type))
                sensorCount += 1;
        }
        return sensorCount;
    }

    private void addGraphsIntoList() {
        LinearLayout graphDisplaLayout = findViewById(R.id.graph_display_layout);
        for (int j = 0; j < mSession.sensors.size(); j++) {
            LinearLayout chartViewLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.high_chart_graph_layout, null);
            LineChart higchart = chartViewLayout.findViewById(R.id.hig_chart);

            Sensor sensor = mSession.sensors.get(j);
            SensorData data = new SensorData();
            data.assetId = sensor.assetId;
            data.sensorId = sensor.sensorId;
            data.model = sensor.model;
            data.dataType = GatewaySessionAdapter.getSensorType(data.model).toString();
            data.sensorAssetDesc = sensor.assetHierarchyDesc;
            data.containerDesc = sensor.containerHierarchyDesc;
            data.units = HIGUtil.getUnitType(sensor.model).value();
            data.sensorTypeUnit = HIGUtil.getType(sensor.model).value();
            // An end time of 0 selects a one-hour window; any other value plots the full duration.
            BaseIOTGraph.GraphDuration graphDuration = mSession.sessionEndTime == 0 ? BaseIOTGraph.GraphDuration.ONE_HOUR : BaseIOTGraph.GraphDuration.ALL;
            VATGGraph mVATGGraph = new VATGGraph(higchart, chartViewLayout, this,
                    HIGUtil.getUnitType(sensor.model), sensor.assetId, data, mSession, graphDuration);
            boolean isAddTestPoint;
            // A header is added for the first sensor and whenever the asset ID changes from the
            // previous sensor. For assets [A, A, B] this gives true, false, true.
            if (j == 0) {
                isAddTestPoint = true;
            } else isAddTestPoint = (j > 0 && !mSession.sensors.get(j - 1).assetId.equals(sensor.assetId));
            View chartView = mVATGGraph.createGraphView(false, mGraphList, isAddTestPoint, null);
            graphDisplaLayout.addView(chartView);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_item_left:
                finish();
                break;
        }
    }

    /**
     * Rewrites the given list in place. Sensors keep their relative order within an asset, but
     * groups follow HashMap iteration order, so [A1, B1, A2] may become A1, A2, B1 or B1, A1, A2.
     */
    private void groupSensorsByTestPoint(List<Sensor> sensorList) {
        HashMap<String, List<Sensor>> groups = new HashMap<>();

        for (Sensor sensor : sensorList) {
            if (groups.containsKey(sensor.assetId))
                groups.get(sensor.assetId).add(sensor);
            else {
                List<Sensor> listofSensorForGroup = new ArrayList<>();
                listofSensorForGroup.add(sensor);
                groups.put(sensor.assetId, listofSensorForGroup);
            }
        }

        // Remove all from Original list
        sensorList.clear();
        for (String key : groups.keySet())
            sensorList.addAll(groups.get(key));

    }

}
