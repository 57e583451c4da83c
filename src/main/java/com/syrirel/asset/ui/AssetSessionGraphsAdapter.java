/*
 * Lists graph sensors for an asset, and each row is drawn by BaseIOTGraph from a session built out
 * of that sensor's fields. addSensor appends sensors one at a time and clearAll removes them all,
 * and both tell the list to redraw. The graph activity is taken from the listener once, in the
 * constructor, and is handed to every row together with the active-session flag. getView inflates
 * a row and caches its views in a ViewHolder, stored as a tag keyed by the layout id. It then lets
 * getSessionGraphView fill the row and return the view to show.
 */
package com.syrirel.asset.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.BaseGraphActivity;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.GraphSensorDTO;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.ui.fc3540.FC3540DataTilesView;

import java.util.ArrayList;
import java.util.List;

public class AssetSessionGraphsAdapter extends BaseAdapter {

    private Context mContext;
    private List<GraphSensorDTO> mGraphSensors;
    /**
     * Fetched once at construction, so later changes to what the listener returns are not seen.
     */
    private final BaseGraphActivity mGraphActivity;
    /**
     * Passed unchanged to the graph view of every row.
     */
    private final boolean mIsActiveSession;

    public AssetSessionGraphsAdapter(Context context, GetBaseGraphActivityListener listener, boolean isActiveSession) {
        mContext = context;
        // Starts empty; rows exist only after addSensor has been called.
        mGraphSensors = new ArrayList<>();
        mGraphActivity = listener.getBaseGraphActivity();
        mIsActiveSession = isActiveSession;
    }

    public void addSensor(GraphSensorDTO sensor) {
        mGraphSensors.add(sensor);
        // Makes the list call getView again so that the new sensor appears.
        notifyDataSetChanged();
    }

    public void clearAll() {
        mGraphSensors.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGraphSensors.size();
    }

    @Override
    public GraphSensorDTO getItem(int i) {
        return mGraphSensors.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so the same sensor can get a different id after clearAll and a
        // refill in another order.
        return i;
    }

    /**
     * Implemented by the owner to supply the graph activity that every row needs.
     */
    public interface GetBaseGraphActivityListener {
        BaseGraphActivity getBaseGraphActivity();
    }

    /**
     * Public because it is handed to BaseIOTGraph.getSessionGraphView along with the row.
     */
    public static class ViewHolder {
        //Asset And status bar
        public LinearLayout assetLayout;

        //Live data Layout
        public View liveReadingLayout;
        public View spinnerDivider;

        //Test Point unit
        public View testPointUnit;
        public View testPointChannelLayout;

        public View studyTypeSpinnerDivider;
        public View dataTilesDivider;
        public View thermalImageLayout;
        public View multiGraphDivider;
        public View studyTypeSpinner;
        public View unitTypeSpinner;

        //Data tiles (LIVE, MIN, MAX)
        public FC3540DataTilesView tilesView;

        //Data Tiles
        //Live
        public TextView liveValue;
        public TextView liveUnit;

        //Max
        public TextView maxValue;
        public TextView maxUnit;

        //Min
        public TextView minValue;
        public TextView minUnit;

        //Alarm
        public ListView alarmAlertListView;

        //MIN & MAX Time
        public TextView minTime;
        public TextView maxTime;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // A fresh holder is made on every call; it is kept only for a new row, and a recycled row
        // replaces it with its cached holder.
        AssetSessionGraphsAdapter.ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout parameters of the XML root are not applied
            // at inflation.
            convertView = layoutInflater.inflate(R.layout.high_chart_graph_layout, null);

            viewHolder.assetLayout = convertView.findViewById(R.id.layout_asset_location);
            viewHolder.liveReadingLayout = convertView.findViewById(R.id.live_reading_layout);
            viewHolder.spinnerDivider = convertView.findViewById(R.id.spinner_divider);
            viewHolder.testPointUnit = convertView.findViewById(R.id.test_point_unit);
            viewHolder.testPointChannelLayout = convertView.findViewById(R.id.test_point_channel_layout);
            viewHolder.studyTypeSpinnerDivider = convertView.findViewById(R.id.study_type_spinner_divider);
            viewHolder.dataTilesDivider = convertView.findViewById(R.id.data_tiles_divider);
            viewHolder.thermalImageLayout = convertView.findViewById(R.id.thermal_image_layout);

            // Graph Divider
            viewHolder.multiGraphDivider = convertView.findViewById(R.id.multi_graph_divider);
            viewHolder.studyTypeSpinner = convertView.findViewById(R.id.study_type_spinner_layout);
            viewHolder.unitTypeSpinner = convertView.findViewById(R.id.unit_type_spinner_layout);

            //Live, Min, Max Tiles
            viewHolder.tilesView = convertView.findViewById(R.id.channel_data_tiles_vew);
            viewHolder.liveValue = convertView.findViewById(R.id.value_live);
            viewHolder.liveUnit = convertView.findViewById(R.id.unit_live);
            viewHolder.maxValue = convertView.findViewById(R.id.value_max);
            viewHolder.maxUnit = convertView.findViewById(R.id.unit_max);
            viewHolder.minValue = convertView.findViewById(R.id.value_min);
            viewHolder.minUnit = convertView.findViewById(R.id.unit_min);

            //Alarms
            viewHolder.alarmAlertListView = convertView.findViewById(R.id.alarm_alert_list);

            //MIN and MAX time
            viewHolder.minTime = convertView.findViewById(R.id.min_time);
            viewHolder.maxTime = convertView.findViewById(R.id.max_time);

            // Stored under the layout resource id as key rather than as the plain tag, which
            // leaves the plain tag free for other uses.
            convertView.setTag(R.layout.high_chart_graph_layout, viewHolder);
        } else {
            viewHolder = (AssetSessionGraphsAdapter.ViewHolder) convertView.getTag(R.layout.high_chart_graph_layout);
        }
        //Use GraphSensor to create a Session object
        GraphSensorDTO graphSensor = mGraphSensors.get(position);
        // Only the id, start time, end time and type are copied; other Session fields keep their
        // defaults.
        Session session = new Session();
        session.sessionId = graphSensor.mSessionId;
        session.sessionStartTime = graphSensor.mSessionStartTime;
        session.sessionEndTime = graphSensor.mSessionEndTime;
        session.sessionType = graphSensor.mSessionType;

        // The returned view replaces convertView, so the list shows whatever getSessionGraphView
        // gives back; the cast needs the inflated root to be a LinearLayout.
        convertView = BaseIOTGraph.getSessionGraphView(graphSensor,
                (LinearLayout) convertView,
                session,
                mGraphActivity,
                mIsActiveSession,
                viewHolder);
        return convertView;
    }
}
