/*
 * Activity that shows a session's graph. After base setup it wires the overflow menu, which is
 * dimmed and left without a listener for read-only accounts. It fills asset details from the
 * launching intent, hides views this screen does not use, and builds an FC3540Graph into the graph
 * container. onCreate starts timing the "View Session" event. Leaving through the action bar's
 * left item or the system back button sends that event, clears the analytics props and finishes.
 * The activity relies on inherited state: mSession, mMoreAction, mIsActiveSessionList, mGraphList
 * and mAnalyticsManager.
 */
package com.syrirel.fccm.ui.fc3540;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.BaseGraphActivity;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.FC3540Graph;
import com.syrirel.fccm.IOTGraphOptionMenuListener;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.model.SensorData;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.util.AnalyticsUtils;
import com.github.mikephil.charting.charts.LineChart;

import java.util.HashMap;

 // Shows the graph of a 3540 session
public class FC3540GraphActivity extends BaseGraphActivity
        implements View.OnClickListener {

    private FC3540Graph mFC3540Graph;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSessionView();
        // Disable the option menu for read only accounts
        Sensor sensor = mSession.sensors.get(0);
        String assetId = sensor.assetId;
        if(getFlukeApplication().isReadOnlyAccount()) {
            // For read-only accounts the button is only dimmed; no click listener is attached.
            mMoreAction.setAlpha(0.5F);

        }  else {
            IOTGraphOptionMenuListener iotMenuListener = new IOTGraphOptionMenuListener(this, mSession,
                    assetId, IOTGraphOptionMenuListener.PopUpMenuTypes.OPTION_SESSION_SETUP_ACTIVITY, null);
            // In the active-session list, the menu type is switched to the one named for end,
            // force end and alarm options.
            if (mIsActiveSessionList) {
                iotMenuListener.setOptionMenu(IOTGraphOptionMenuListener.PopUpMenuTypes.OPTION_SESSION_SETUP_ACTIVITY_END_FORCE_END_ALARM);
            }
            mMoreAction.setOnClickListener(iotMenuListener);
        }
        // Raw map from the "asset_details" extra. Here only its size is used for the count text,
        // and the map is passed on to addContainerAssetDetail.
        HashMap assetDetails =
                (HashMap) getIntent().getSerializableExtra("asset_details");
        if(assetDetails != null) {
            TextView assetCount = (TextView)findViewById(R.id.asset_count);
            assetCount.setText(String.format(getResources().getString
                    (R.string.asset_label_count), assetDetails.size()));
            LinearLayout containerLayout = (LinearLayout)findViewById(R.id.container_details_layout);
            addContainerAssetDetail(containerLayout,assetDetails);
        }
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.monitoring_data).setVisibility(View.VISIBLE);
        LinearLayout graphLinearLayout = (LinearLayout)findViewById(R.id.graph_display_layout);
        // Register Network broadcast receiver
        registerNetworkBroadcast();
        updateViewVisibility3540();
        // Create Sensor Data
        SensorData sensorData = new SensorData();
        sensorData.assetId = assetId;
        sensorData.sensorAssetDesc = sensor.assetHierarchyDesc;
        sensorData.containerDesc = sensor.containerHierarchyDesc;
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout
                .high_chart_graph_layout, null);
        LineChart chart = (LineChart) layout.findViewById(R.id.hig_chart);
        // A session whose end time is 0L gets a one-hour window, and any other session shows ALL.
        BaseIOTGraph.GraphDuration graphDuration = (mSession.sessionEndTime == 0L) ? BaseIOTGraph.GraphDuration.ONE_HOUR : BaseIOTGraph.GraphDuration.ALL;
        BaseIOTGraph.Unit unitType = HIGUtil.getUnitType("FC3540");
        mFC3540Graph =  new FC3540Graph(chart, layout, this,unitType, assetId, sensorData, mSession,graphDuration);
        // Create graph and add it to the view
        View view = mFC3540Graph.createGraphView(false, mGraphList, false, null);
        graphLinearLayout.addView(view);
        initAnalyticsManager();
    }

     /**
      * Init the analytics manager
      */
     private void initAnalyticsManager() {
         mAnalyticsManager.clearFCCMProps();
         // Starts timing under the same "View Session" name that sendViewSessionEvent later sends.
         mAnalyticsManager.timeEvent("View Session");
     }

    public FC3540Graph getFC3540Graph(){
        return mFC3540Graph;
    }

    @Override
    public void onClick(View view) {
        // Only the action bar's left item is handled; it behaves the same as onBackPressed.
        if (view.getId() == R.id.action_bar_item_left) {
            sendViewSessionEvent();
            finish();
        }
    }
    // To update the view visibility based on IOT 3540
    private void updateViewVisibility3540() {
        findViewById(R.id.voltage_sensor_count).setVisibility(View.GONE);
        findViewById(R.id.sensor_label).setVisibility(View.GONE);
        findViewById(R.id.divider_1).setVisibility(View.GONE);
        findViewById(R.id.asset_count_layout).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        sendViewSessionEvent();
        finish();
    }

    /**
     * Sends the event built from the base props and then clears the props. Both exit paths call
     * this before finish.
     */
    private void sendViewSessionEvent() {
        mAnalyticsManager.sendViewSessionEvent("View Session", mSession,
                AnalyticsUtils.buildView3540SessionProps(getBaseFCCMMixPanelProps()));
        mAnalyticsManager.clearFCCMProps();
    }
}
