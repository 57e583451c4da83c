/*
 * Shows one FC174x session as a graph together with its configuration and description details.
 * onCreate reads the shared mSession and its first sensor, fills the detail text views, sets up
 * the options menu unless the account is read-only, then builds an FC3540Graph and appends its
 * view to the graph area. onClick handles the two clickable views: the action-bar back button
 * finishes the screen, and the export button calls launchExportData, which passes the session's
 * id, asset and time range to FC174xExportSessionDataActivity. The keep-screen-on flag set in
 * onCreate is cleared in onBackPressed.
 */
package com.syrirel.fccm.fc174x.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.BaseGraphActivity;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.FC3540Graph;
import com.syrirel.fccm.IOTGraphOptionMenuListener;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;
import com.syrirel.fccm.model.SensorData;
import com.syrirel.fccm.util.HIGUtil;
import com.github.mikephil.charting.charts.LineChart;

import java.util.HashMap;

public class FC174xGraphActivity extends BaseGraphActivity implements View.OnClickListener{

    /**
     * Set only in onCreate and returned by getFC3540Graph, so it is null before onCreate runs.
     */
    private FC3540Graph mFC3540Graph;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Force the phone to stay on while this activity is in foreground
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSessionView();
        // Uses the first sensor only; an empty sensors list throws IndexOutOfBoundsException here.
        // Its assetId feeds the menu, the graph and the export extras.
        Sensor sensor = mSession.sensors.get(0);
        String assetID = sensor.assetId;
        // Read-only accounts get the button dimmed to half opacity and no click listener, so the
        // menu never opens for them.
        if (getFlukeApplication().isReadOnlyAccount()) {
            mMoreAction.setAlpha(0.5f);
        } else {
            IOTGraphOptionMenuListener iotGraphOptionMenuListener = new IOTGraphOptionMenuListener(this, mSession, assetID, IOTGraphOptionMenuListener.PopUpMenuTypes.OPTION_SESSION_SETUP_ACTIVITY, null);
            // Sessions opened from the active list switch to the menu variant with end, force-end
            // and alarm options.
            if(mIsActiveSessionList){
                iotGraphOptionMenuListener.setOptionMenu(IOTGraphOptionMenuListener.PopUpMenuTypes.OPTION_SESSION_SETUP_ACTIVITY_END_FORCE_END_ALARM);
            }
            mMoreAction.setOnClickListener(iotGraphOptionMenuListener);
        }

        // This extra is optional; without it the asset count and details stay unfilled. For a map
        // of 3 entries, the count string is formatted with 3.
        HashMap<String, String> mAssetDetails = (HashMap<String, String>) getIntent().getSerializableExtra("asset_details");
        if(mAssetDetails != null) {
            TextView assetCount = findViewById(R.id.asset_count);
            assetCount.setText(String.format(getResources().getString(R.string.asset_label_count), mAssetDetails.size()));

            // Displays asset details
            LinearLayout container = findViewById(R.id.container_details_layout);
            addContainerAssetDetail(container, mAssetDetails);
        }
        TextView loggerName = findViewById(R.id.config_details).findViewById(R.id.logger_name);
        loggerName.setText(String.format(getString(R.string.logger_name),mSession.sensors.get(0).adminDesc));
        TextView configName = findViewById(R.id.config_details).findViewById(R.id.temp_name);
        configName.setText(getString(R.string.configuration_name) + " : " +  mSession.configName);
        TextView studyLabel = findViewById(R.id.config_details).findViewById(R.id.studyType_label);
        // studyType and topology are parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException before the screen appears.
        studyLabel.setText(Fc174xImageConfigurationDiagram.StudyTypes.getEnum(Integer.valueOf(mSession.studyType)).getValue());
        TextView topologyLabel = findViewById(R.id.config_details).findViewById(R.id.topology_label);
        topologyLabel.setText(Fc174xImageConfigurationDiagram.Topology.getEnumTopology(Integer.valueOf(mSession.topology)).getValue());
        TextView sessionDesc = findViewById(R.id.layout_desc_session).findViewById(R.id.session_desc_text);
        sessionDesc.setText(mSession.adminDesc);
        // getExtras returns null when the intent carries no extras, which would fail at the
        // getString call; a missing started_by key shows null.
        Bundle bdls = getIntent().getExtras();
        TextView startedBy = findViewById(R.id.layout_desc_session).findViewById(R.id.desc_value);
        startedBy.setText(bdls.getString("started_by"));
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.monitoring_data).setVisibility(View.VISIBLE);

        LinearLayout graphDisplayLayout = findViewById(R.id.graph_display_layout);
        findViewById(R.id.config_details).setVisibility(View.VISIBLE);
        findViewById(R.id.divider_5).setVisibility(View.VISIBLE);
        findViewById(R.id.divider_6).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_desc_session).setVisibility(View.VISIBLE);
        findViewById(R.id.divider_7).setVisibility(View.VISIBLE);
        findViewById(R.id.exportData).setVisibility(View.VISIBLE);
        findViewById(R.id.export_Data).setOnClickListener(this);
        registerNetworkBroadcast();
        // Runs after the visibility calls above, so these four views end up hidden.
        updateViewVisibility3540();

        SensorData sensorData = new SensorData();
        sensorData.assetId = assetID;
        sensorData.sensorAssetDesc = sensor.assetHierarchyDesc;
        sensorData.containerDesc = sensor.containerHierarchyDesc;
        LinearLayout childGraph = (LinearLayout) getLayoutInflater().inflate(R.layout.high_chart_graph_layout, null);
        LineChart graph = childGraph.findViewById(R.id.hig_chart);
        // An end time of 0 selects the ONE_HOUR window and, below, the processing banner; any
        // other end time shows ALL.
        BaseIOTGraph.GraphDuration iotGraphDuration = (mSession.sessionEndTime == 0)?BaseIOTGraph.GraphDuration.ONE_HOUR:BaseIOTGraph.GraphDuration.ALL;
        // The unit type is looked up with the FC3540 key, so this screen plots with that model's
        // units.
        mFC3540Graph = new FC3540Graph(graph, childGraph, this, HIGUtil.getUnitType("FC3540"), assetID, sensorData, mSession, iotGraphDuration);

        ViewGroup graph1 = mFC3540Graph.createGraphView(false, mGraphList, false,null);
        if(mSession.sessionEndTime == 0) {
            mFC3540Graph.enableProcessingBanner();
        }
        // Appended last, after every detail view has been filled and made visible.
        graphDisplayLayout.addView(graph1);
    }

    public FC3540Graph getFC3540Graph() {
        return mFC3540Graph;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.action_bar_item_left) {
            finish();
        } else if (v.getId() == R.id.export_Data) {
            launchExportData();
        }
    }

    /**
     * Hides views of the 3540 layout that this screen does not use
     */
    private void updateViewVisibility3540() {
        findViewById(R.id.voltage_sensor_count).setVisibility(View.GONE);
        findViewById(R.id.sensor_label).setVisibility(View.GONE);
        findViewById(R.id.divider_1).setVisibility(View.GONE);
        findViewById(R.id.asset_count_layout).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Clears the flag set in onCreate before leaving.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        finish();
    }

    /**
     * The receiving screen reads these four keys, so renaming one here must be matched there; the
     * times are passed exactly as stored on mSession.
     */
    public void launchExportData(){
        Intent exportScreen = new Intent();
        exportScreen.setClass(getContext(),FC174xExportSessionDataActivity.class);
        exportScreen.putExtra("session_ID", mSession.sessionId);
        exportScreen.putExtra("asset_ID", mSession.sensors.get(0).assetId);
        exportScreen.putExtra("start_time",mSession.sessionStartTime);
        exportScreen.putExtra("end_time",mSession.sessionEndTime);
        startActivity(exportScreen);
    }
}
