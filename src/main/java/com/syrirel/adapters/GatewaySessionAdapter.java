/*
 * Lists gateway sessions, one row each, with the gateway name, memory label,
 * voltage/current/temperature sensor counts, start time, end time for stored sessions, and the
 * session's assets. setData stores the full list, gateway name and asset map, but rows come only
 * from mFilteredSessions, which the getFilter filter fills. The constraint "stored" keeps finished
 * event-logging sessions, and "active" keeps remote-monitoring and in-progress event-logging ones.
 * getView binds through the shared mItemHolder and count fields, so getSensorCount must run before
 * setSensorCountViews. Menu and download taps go to the required SessionItemClickListener.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSession;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSessionData;
import com.syrirel.deviceService.FlukeGWSensors.SessionSensorData;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Handles individual gateway session display in a list view
 */

public class GatewaySessionAdapter extends ArrayAdapter<FlukeGWSessionData> {

    /**
     * Receives row actions along with the tapped session. onMenuClick also gets the tapped menu
     * view.
     */
    public interface SessionItemClickListener {
        void onDownloadButtonPressed(FlukeGWSessionData sessionData);
        void onMenuClick(FlukeGWSessionData sessionData, View view);
    }

    private final SessionItemClickListener mClickListener;
    /**
     * Rows actually displayed. getItem, getCount and getView all read this list, and only the
     * filter's publishResults changes it.
     */
    private final List<FlukeGWSessionData> mFilteredSessions = new ArrayList<>();
    /**
     * Full session list from setData, read by the filter and by the two count methods.
     */
    private List<FlukeGWSessionData> mSessions = new ArrayList<>();
    /**
     * Holder of the row being bound. It is reassigned at the start of each getView and read by
     * setSensorCountViews.
     */
    private SessionItemHolder mItemHolder;
    private String mGatewayName;
    /**
     * For each session id, a map of asset name to container path, shown under the row.
     */
    private HashMap<UUID, HashMap<String, String>> mAssetDataForSession;
    /**
     * Counts for the row being bound. getSensorCount resets and refills them on each bind.
     */
    private int mVoltageSensorCount;
    private int mCurrentSensorCount;
    private int mTemperatureSensorCount;

    public GatewaySessionAdapter(Context context, SessionItemClickListener listener) {
        super(context, 0);
        // Fails at construction so the click handlers in getView never need a null check.
        if (listener == null) {
            throw new IllegalArgumentException("Download Button Click Listener must not be null");
        }
        mClickListener = listener;
    }

    /**
     * Only stores the references. The displayed rows change when the filter runs again, not here.
     */
    public void setData(List<FlukeGWSessionData> sessions, String gatewayName, HashMap<UUID, HashMap<String, String>> assetDataForSession) {
        mSessions = sessions;
        mGatewayName = gatewayName;
        mAssetDataForSession = assetDataForSession;
    }

    @Override
    public FlukeGWSessionData getItem(int position) {
        return mFilteredSessions.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // Looks up all child views once per inflated row and keeps them as the view's tag for
        // reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.active_monitoring_gateway_data,
                    viewGroup,
                    false);

            mItemHolder = new SessionItemHolder();
            mItemHolder.monitoringType = (TextView) convertView.findViewById(R.id.monitoring_label);
            mItemHolder.gatewayName = (TextView) convertView.findViewById(R.id.gateway_name);
            mItemHolder.gatewayMemoryAvailable = (TextView) convertView.findViewById(R.id.gateway_memory);
            mItemHolder.alarmsLayout = (LinearLayout) convertView.findViewById(R.id.layout_alarm);
            mItemHolder.voltageSensorCount = (TextView) convertView.findViewById(R.id.voltage_sensor_count);
            mItemHolder.currentSensorCount = (TextView) convertView.findViewById(R.id.current_sensor_count);
            mItemHolder.temperatureSensorCount = (TextView) convertView.findViewById(R.id.temperature_sensor_count);
            mItemHolder.startTime = (TextView) convertView.findViewById(R.id.started_time_and_name);
            mItemHolder.endTime = (TextView) convertView.findViewById(R.id.ended_time_and_name);
            mItemHolder.downloadButton = (Button) convertView.findViewById(R.id.download_button);
            mItemHolder.sessionMenuButton = (ImageView) convertView.findViewById(R.id.session_menu_button);
            mItemHolder.endTimeLayout = (LinearLayout) convertView.findViewById(R.id.layout_session_details_end);
            mItemHolder.assetContainerDetail = (LinearLayout) convertView.findViewById(R.id.container_details_layout);
            mItemHolder.currentDivider = convertView.findViewById(R.id.current_divider);
            mItemHolder.tempDivider = convertView.findViewById(R.id.temperature_divider);
            mItemHolder.assetCount = (TextView) convertView.findViewById(R.id.asset_count);

            convertView.setTag(mItemHolder);
        } else {
            mItemHolder = (SessionItemHolder) convertView.getTag();
        }


        // Reads from the filtered list, so positions agree with getCount.
        final FlukeGWSessionData sessionData = mFilteredSessions.get(position);

        // The alarm area is hidden for every row.
        mItemHolder.alarmsLayout.setVisibility(View.GONE);

        mItemHolder.sessionMenuButton.setVisibility(View.VISIBLE);
        // The menu button carries its row position as its tag, but the click handler passes the
        // captured session instead.
        mItemHolder.sessionMenuButton.setTag(position);

        mItemHolder.sessionMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickListener.onMenuClick(sessionData, view);
            }
        });

        final FlukeGWSession session = sessionData.getSession();

        // Stored sessions show their end time and hide the in-progress label. Other sessions show
        // a logging or monitoring label, chosen by session type, and hide the end time.
        if (isStoredSession(sessionData)) {
            mItemHolder.monitoringType.setVisibility(View.GONE);
            mItemHolder.endTimeLayout.setVisibility(View.VISIBLE);
            mItemHolder.endTime.setText(TimeUtil.getDateStringWithTime(session.getEndTime().getTime(), getContext()));
        } else {
            mItemHolder.monitoringType.setText(
                    session.getType() == FlukeGWSensorsDevice.SessionType.EVENT_LOGGING ?
                            R.string.logging_in_progress : R.string.monitoring_in_progress);
            mItemHolder.monitoringType.setVisibility(View.VISIBLE);
            mItemHolder.endTimeLayout.setVisibility(View.GONE);
        }

        mItemHolder.gatewayName.setText(mGatewayName);

        final List<SessionSensorData> sensors = sessionData.getSessionSensorList();

        mItemHolder.gatewayMemoryAvailable.setText(getContext().getString(R.string.label_memory_amount, sessionData.getSessionQueueSize()));

        // Must run before setSensorCountViews, which reads the counts this fills in.
        getSensorCount(sensors);
        setSensorCountViews();

        mItemHolder.startTime.setText(TimeUtil.getDateStringWithTime(session.getStartTime().getTime(), getContext()));

        mItemHolder.sessionMenuButton.setContentDescription(session.getId().toString());

        // Only stored sessions get a download button. The listener is set on each bind so it
        // refers to this row's session.
        if (canDownload(sessionData)) {
            mItemHolder.downloadButton.setVisibility(View.VISIBLE);
            mItemHolder.downloadButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    mClickListener.onDownloadButtonPressed(sessionData);
                }
            });
        } else {
            mItemHolder.downloadButton.setVisibility(View.GONE);
        }

        // Clears asset rows left from the previous bind before adding this session's. The asset
        // map needs an entry for the session id, because its size feeds the count label.
        mItemHolder.assetContainerDetail.removeAllViews();
        HashMap<String, String> filteredAsset = mAssetDataForSession.get(session.getId());
        mItemHolder.assetCount.setText(getContext().getString(R.string.asset_label_count, filteredAsset.size()));
        addContainerAssetDetail(mItemHolder.assetContainerDetail, filteredAsset);

        return convertView;
    }

    @Override
    public int getCount() {
        return mFilteredSessions.size();
    }

    /**
     * Counts over the whole session list from setData, not over the filtered rows.
     * getStoredSessionCount works the same way.
     */
    public int getActiveSessionCount()
    {
        int count = 0;
        for (FlukeGWSessionData sessionData : mSessions) {
            if (isActiveSession(sessionData))
                count++;
        }

        return count;
    }

    public int getStoredSessionCount()
    {
        int count = 0;
        for (FlukeGWSessionData sessionData : mSessions) {
            if (isStoredSession(sessionData))
                count++;
        }

        return count;
    }

    /**
     * Remote-monitoring sessions count as active in any state, and event-logging ones only while
     * in progress. A session whose type is neither of these is neither active nor stored, so
     * neither filter lists it.
     */
    private static boolean isActiveSession(FlukeGWSessionData sessionData)
    {
        FlukeGWSession session = sessionData.getSession();
        return session.getType() == FlukeGWSensorsDevice.SessionType.REMOTE_MONITORING ||
                (session.getType() == FlukeGWSensorsDevice.SessionType.EVENT_LOGGING &&
                        session.isInProgress());
    }

    private static boolean isStoredSession(FlukeGWSessionData sessionData)
    {
        FlukeGWSession session = sessionData.getSession();
        return session.getType() == FlukeGWSensorsDevice.SessionType.EVENT_LOGGING && !session.isInProgress();
    }

    private static boolean canDownload(FlukeGWSessionData sessionData)
    {
        return isStoredSession(sessionData);
    }

    /**
     * Resets the three counters, then tallies each sensor by its model's type. Because
     * getSensorType falls back to VOLTAGE, a model matching none of the listed names counts as
     * voltage.
     */
    private void getSensorCount(List<SessionSensorData> sensorData) {
        initializeAllSensorCount();
        for (SessionSensorData sensor : sensorData) {
            if (getSensorType(sensor.getSensorModel()) == SessionSensorData.SessionSensorType.VOLTAGE)
                mVoltageSensorCount++;
            else if (getSensorType(sensor.getSensorModel()) == SessionSensorData.SessionSensorType.CURRENT)
                mCurrentSensorCount++;
            else if (getSensorType(sensor.getSensorModel()) == SessionSensorData.SessionSensorType.TEMPERATURE)
                mTemperatureSensorCount++;
        }
    }

    private void initializeAllSensorCount() {
        mVoltageSensorCount = 0;
        mCurrentSensorCount = 0;
        mTemperatureSensorCount = 0;
    }

    /**
     * Checks whether each full model name contains the given string, in the order voltage,
     * current, temperature, and falls back to VOLTAGE when none does. Example: "3520FC" is found
     * inside "FLUKE 3520FC", giving CURRENT. "FLUKE 3530FC" gives TEMPERATURE.
     */
    public static SessionSensorData.SessionSensorType getSensorType(String sensor) {
        SessionSensorData.SessionSensorType sensorType = SessionSensorData.SessionSensorType.VOLTAGE;
        if ("FLUKE 3510FC".contains(sensor) || "FLUKE 3511FC".contains(sensor)) {
            sensorType = SessionSensorData.SessionSensorType.VOLTAGE;
        } else if ("FLUKE 3520FC".contains(sensor) || "FLUKE 3521FC".contains(sensor)) {
            sensorType = SessionSensorData.SessionSensorType.CURRENT;
        } else if ("FLUKE 3530FC".contains(sensor)) {
            sensorType = SessionSensorData.SessionSensorType.TEMPERATURE;
        }
        return sensorType;
    }

    /**
     * Adds one row per map entry, with the key as asset name and the value as container path, in
     * HashMap iteration order, which is unspecified. Each row is inflated without a parent, so its
     * XML root layout parameters are not applied, and addView gives it the container's defaults.
     */
    private void addContainerAssetDetail(LinearLayout container, HashMap<String, String> assets) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (Map.Entry<String, String> pair : assets.entrySet()) {
            LinearLayout assetContainerLayout = (LinearLayout) inflater.inflate(R.layout.active_monitoring_asset_container_detail, null);

            TextView containerPath = (TextView) assetContainerLayout.findViewById(R.id.container_path);
            TextView assetName = (TextView) assetContainerLayout.findViewById(R.id.asset_name);

            assetName.setText(String.valueOf(pair.getKey()));
            containerPath.setText(String.valueOf(pair.getValue()));

            container.addView(assetContainerLayout);
        }
    }

    /**
     * Hides all counts and dividers first, then shows each nonzero count. The current divider
     * appears only when both voltage and current are shown. The temperature divider appears when
     * temperature and at least one earlier count are shown. Example: voltage 2, current 0,
     * temperature 1 shows the voltage and temperature labels with only the temperature divider.
     */
    private void setSensorCountViews()
    {
        mItemHolder.voltageSensorCount.setVisibility(View.GONE);
        mItemHolder.currentSensorCount.setVisibility(View.GONE);
        mItemHolder.temperatureSensorCount.setVisibility(View.GONE);
        mItemHolder.currentDivider.setVisibility(View.GONE);
        mItemHolder.tempDivider.setVisibility(View.GONE);

        if (mVoltageSensorCount > 0) {
            mItemHolder.voltageSensorCount.setVisibility(View.VISIBLE);
            mItemHolder.voltageSensorCount.setText(getContext().getString(R.string.label_voltage_count, mVoltageSensorCount));

            if (mCurrentSensorCount > 0) mItemHolder.currentDivider.setVisibility(View.VISIBLE);
            if (mTemperatureSensorCount > 0) mItemHolder.tempDivider.setVisibility(View.VISIBLE);
        }

        if (mCurrentSensorCount > 0) {
            mItemHolder.currentSensorCount.setVisibility(View.VISIBLE);
            mItemHolder.currentSensorCount .setText(getContext().getString(R.string.label_current_count, mCurrentSensorCount));

            if (mTemperatureSensorCount > 0) mItemHolder.tempDivider.setVisibility(View.VISIBLE);
        }

        if (mTemperatureSensorCount > 0) {
            mItemHolder.temperatureSensorCount.setVisibility(View.VISIBLE);
            mItemHolder.temperatureSensorCount.setText(getContext().getString(R.string.label_temperature_count, mTemperatureSensorCount));
        }
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Filters mSessions by the constraint "stored" or "active". Any other constraint gives no
     * rows.
     */
    private Filter mFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            List<FlukeGWSessionData> tempList = new ArrayList<>();

            if ("stored".equals(constraint)) {
                for (FlukeGWSessionData sessionData : mSessions) {
                    if (isStoredSession(sessionData))
                        tempList.add(sessionData);
                }
            } else if ("active".equals(constraint)) {
                for (FlukeGWSessionData sessionData : mSessions) {
                    if (isActiveSession(sessionData))
                        tempList.add(sessionData);
                }
            }

            // An empty result leaves values null and count 0, which publishResults treats as no
            // rows.
            if (tempList.size() > 0) {
                filterResults.values = tempList;
                filterResults.count = tempList.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the visible rows. With no rows, the adapter reports the data as invalidated
            // rather than changed.
            mFilteredSessions.clear();
            if (results.values != null)
                mFilteredSessions.addAll((ArrayList<FlukeGWSessionData>)results.values);
            if (mFilteredSessions.size() > 0)
                notifyDataSetChanged();
            else
                notifyDataSetInvalidated();
        }
    };

    /**
     * Child views of one session row, kept as the row view's tag.
     */
    private static final class SessionItemHolder {
        TextView monitoringType,
                gatewayName,
                gatewayMemoryAvailable,
                assetCount,
                voltageSensorCount,
                currentSensorCount,
                temperatureSensorCount,
                startTime,
                endTime;
        LinearLayout alarmsLayout,
                endTimeLayout,
                assetContainerDetail;
        ImageView sessionMenuButton;
        Button downloadButton;
        View currentDivider;
        View tempDivider;
    }

}
