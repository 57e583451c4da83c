/*
 * Binds each Session in a list to a recycled row that shows one of two headers, then alarm and
 * alert counts, sensor counts by type, an optional battery readout, the start time and one row per
 * asset. Active sessions get a status banner; completed sessions get a sub-header with the end
 * time and requester. getView caches child views in a GatewayDataHolder stored as the row's tag.
 * It then calls activeSessionListUpdate, alarmInfoUpdate and sensorInfoUpdate, resetting
 * visibility first because recycled rows keep earlier settings. Selection is a SparseArray from
 * position to session id, and remove hands deleted sessions to DeleteSessionsTask.
 */
package com.syrirel.fccm.ui;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.asyncTasks.DeleteSessionsTask;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.HistorySessionsListActivity;
import com.syrirel.fccm.SensorDetailAdapter;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.TimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fest.util.Collections;

public class HistorySessionListAdapter extends BaseAdapter {
    /**
     * Keyed by session id; each inner map pairs an asset name (its key) with a container path (its
     * value), which is how addContainerAssetDetail renders them.
     */
    private Map<String, HashMap<String, String>> mAssetDataForSession;
    /**
     * Maps requester ids (startRequestorId, endRequestorId) to display names; an unknown id gives
     * a null name, which the row code treats like an empty one when building text.
     */
    private Map<String, String> mUserNames;
    /**
     * Stored as passed, not copied, so remove changes the caller's list in place and getCount and
     * getView reflect it on the next refresh.
     */
    public List<Session> mSessionList;
    private HistorySessionsListActivity mContext;
    /**
     * Used only to pass to Alarm.isAlarmSet together with a session's sensors while binding alarm
     * info.
     */
    private final SQLiteDatabase database;
    /**
     * Keyed by adapter position with the session id as the value. getView and clearSelection
     * tolerate null, but toggleSelection and selectView use it directly, so it must be non-null
     * before any toggle.
     */
    public SparseArray mSelectedItemsIds;
    /**
     * Fixed at construction; chooses the active layout (banner, battery readout) or the completed
     * layout (sub-header, end time) for every row.
     */
    private boolean mIsActiveSessionList;

    public HistorySessionListAdapter(final HistorySessionsListActivity context, final SQLiteDatabase database,
                                     SparseArray selectedItemsIdparam,
                                     final List<Session> sessionList,
                                     boolean isActiveSessionList,
                                     Map<String, HashMap<String, String>> assetDataForSession,
                                     final Map<String, String> userNames) {
        this.database = database;
        mSelectedItemsIds = selectedItemsIdparam;
        mContext = context;
        mSessionList = sessionList;
        mIsActiveSessionList = isActiveSessionList;
        mAssetDataForSession = assetDataForSession;
        mUserNames = userNames;
    }

    @Override
    public int getCount() {
        return mSessionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSessionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, not session ids; selection is likewise keyed by position.
        return position;
    }

    /**
     * Holds the child views of one inflated row so a recycled row skips findViewById; getView
     * stores it as the row's tag and reads it back on reuse.
     */
    static final class GatewayDataHolder {
        private TextView monitoringType;
        private TextView gatewayName;
        private TextView alarmCount;
        private TextView alertCount;
        private TextView voltageSensorCount;
        private TextView currentSensorCount;
        private TextView temperatureSensorCount;
        private TextView startTimeAndName;
        private LinearLayout assetContainerDetail;
        private TextView assetCount;
        private LinearLayout endTimeLayout;
        private TextView endTime;
        private LinearLayout completedSessionListSubHeader;
        private TextView subHeaderDate;
        private TextView subHeaderUserName;
        private View currentDivider;
        private View tempDivider;
        private TextView sensorLabel;
        private ImageView alarmIcon;
        private ImageView alertIcon;
        private View selectLayout;
        private View voltageDivider1;
        private View voltageDivider2;
        private ImageView batteryIcon;
        private TextView batteryPercentage;
        private LinearLayout batteryLayout;
    }


    /**
     * Binding order matters: every visibility that depends on the session is set on each call,
     * because a recycled convertView still shows whatever the previous position set. Alarm info,
     * sensor counts, battery, start line, assets and selection overlay follow the header in that
     * order.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View sessionListItem = convertView;
        GatewayDataHolder holder;
        final Session session = mSessionList.get(position);
        // Only a new row is inflated and searched for children; a recycled convertView already
        // carries its holder as the tag.
        if (sessionListItem == null) {
            // attachToRoot is false because the list adds the row itself; parent is passed only so
            // the row's layout params are resolved.
            sessionListItem = LayoutInflater.from(mContext).inflate(R.layout.active_monitoring_gateway_data,
                    parent, false);
            holder = new GatewayDataHolder();
            holder.monitoringType = (TextView) sessionListItem.findViewById(R.id.monitoring_label);
            holder.gatewayName = (TextView) sessionListItem.findViewById(R.id.gateway_name);
            holder.alarmCount = (TextView) sessionListItem.findViewById(R.id.alarm_count);
            holder.alertCount = (TextView) sessionListItem.findViewById(R.id.alert_count);
            holder.voltageSensorCount = (TextView) sessionListItem.findViewById(R.id.voltage_sensor_count);
            holder.currentSensorCount = (TextView) sessionListItem.findViewById(R.id.current_sensor_count);
            holder.temperatureSensorCount = (TextView) sessionListItem.findViewById(R.id.temperature_sensor_count);
            holder.startTimeAndName = (TextView) sessionListItem.findViewById(R.id.started_time_and_name);
            holder.assetContainerDetail = (LinearLayout) sessionListItem.findViewById(R.id.container_details_layout);
            holder.assetCount = (TextView) sessionListItem.findViewById(R.id.asset_count);
            holder.endTimeLayout = (LinearLayout) sessionListItem.findViewById(R.id.layout_session_details_end);
            holder.endTime = (TextView) sessionListItem.findViewById(R.id.ended_time_and_name);
            holder.completedSessionListSubHeader = (LinearLayout) sessionListItem
                .findViewById(R.id.completed_session_list_subheader);
            holder.subHeaderDate = (TextView) sessionListItem.findViewById(R.id.sub_header_date);
            holder.subHeaderUserName = (TextView) sessionListItem.findViewById(R.id.sub_header_username);
            holder.currentDivider = sessionListItem.findViewById(R.id.current_divider);
            holder.tempDivider = sessionListItem.findViewById(R.id.temperature_divider);
            holder.sensorLabel = (TextView) sessionListItem.findViewById(R.id.sensor_label);
            holder.voltageDivider1 = sessionListItem.findViewById(R.id.divider_1);
            holder.voltageDivider2 = sessionListItem.findViewById(R.id.divider_2);
            holder.alarmIcon = (ImageView) sessionListItem.findViewById(R.id.alarm_icon);
            holder.alertIcon = (ImageView) sessionListItem.findViewById(R.id.alert_icon);
            holder.selectLayout = sessionListItem.findViewById(R.id.select_layout);
            holder.batteryIcon = (ImageView) sessionListItem.findViewById(R.id.sensor_battery_icon);
            holder.batteryPercentage = (TextView) sessionListItem.findViewById(R.id.sensor_battery_value);
            holder.batteryLayout = (LinearLayout) sessionListItem.findViewById(R.id.sensor_battery_layout);
            sessionListItem.setTag(holder);
        } else {
            holder = (GatewayDataHolder) sessionListItem.getTag();
        }

        // The content description carries the session id rather than the visible gateway name, so
        // a row can be identified by session.
        holder.gatewayName.setContentDescription(session.sessionId);
        if(mIsActiveSessionList) {
            activeSessionListUpdate(holder, session);
        } else {
            // Either lookup can be null when the requester id has no entry in mUserNames.
            final String startRequesterName = mUserNames.get(session.startRequestorId);
            final String endRequesterName = mUserNames.get(session.endRequestorId);

            holder.completedSessionListSubHeader.setVisibility(View.VISIBLE);
            holder.subHeaderDate.setText(
                    TimeUtil.getDateStringWithTime(session.sessionEndTime, mContext));
            holder.subHeaderUserName.setText(startRequesterName);
            holder.monitoringType.setVisibility(View.GONE);
            String endTimeAndName = TimeUtil.getDateStringWithTime(session.sessionEndTime, mContext);
            // The end line appends the end requester's name, falling back to the starter's, but
            // only when a start name exists. E.g. start "S", end "E" gives "<end time> | E"; start
            // "S", end null gives "<end time> | S"; empty start gives just "<end time>".
            if(!TextUtils.isEmpty(startRequesterName)){
                String requesterName = TextUtils.isEmpty(endRequesterName) ? startRequesterName :
                        endRequesterName;
                endTimeAndName += " | " + requesterName;
            }
           holder.endTime.setText(endTimeAndName);
           holder.endTimeLayout.setVisibility(View.VISIBLE);
        }

        holder.gatewayName.setText(session.gatewayDesc);
        alarmInfoUpdate(holder, session);

        // Every count label and divider is hidden first; sensorInfoUpdate turns on only those with
        // a nonzero count, so recycled rows never keep counts from another session.
        holder.voltageSensorCount.setVisibility(View.GONE);
        holder.currentSensorCount.setVisibility(View.GONE);
        holder.temperatureSensorCount.setVisibility(View.GONE);
        holder.currentDivider.setVisibility(View.GONE);
        holder.tempDivider.setVisibility(View.GONE);

        sensorInfoUpdate(holder, session);

        // Sessions for which is3540Session or is174xSession is true lose the sensor label and
        // first divider; sensorInfoUpdate has already applied the same rule, so this leaves the
        // result unchanged.
        if(CommonUtils.is3540Session(session) || FC174xViewUtils.is174xSession(session)) {
            holder.sensorLabel.setVisibility(View.GONE);
            holder.voltageDivider1.setVisibility(View.GONE);
        } else {
            holder.sensorLabel.setVisibility(View.VISIBLE);
            holder.voltageDivider1.setVisibility(View.VISIBLE);
            holder.voltageDivider2.setVisibility(View.VISIBLE);
        }

        // The battery readout appears only for an active list, an isFC3550Session session and a
        // first sensor with nonzero powerSource; only sensor 0 is consulted. Every other case
        // hides it so a recycled row shows no stale level.
        if(!(Collections.isNullOrEmpty(session.sensors))) {
            Sensor sensor = session.sensors.get(0);
            if (mIsActiveSessionList && HIGUtil.isFC3550Session(session) && sensor.powerSource != 0) {
                session3550Update(holder, session, sensor); } else {
                holder.batteryLayout.setVisibility(View.GONE);
            }
        } else {
            holder.batteryLayout.setVisibility(View.GONE);
        }
        final String requesterName = mUserNames.get(session.startRequestorId);
        String sessionStartTime = TimeUtil.getDateStringWithTime(session.sessionStartTime, mContext);
        // Unlike the end line, the separator is always appended, so with no known requester the
        // text reads "<start time> | ".
        sessionStartTime += " | " + (TextUtils.isEmpty(requesterName) ? "" : requesterName);
        holder.startTimeAndName.setText(sessionStartTime);
        // Asset rows are added fresh on each bind, so the previous session's rows must be removed
        // first or they would pile up.
        holder.assetContainerDetail.removeAllViews();
        // A missing entry or an empty map leaves the count blank and adds no asset rows.
        HashMap<String, String> assetDataInfo = mAssetDataForSession.get(session.sessionId);
        if((assetDataInfo != null) && (!assetDataInfo.isEmpty())) {
            // The count is the number of map entries, i.e. distinct asset names for this session.
            holder.assetCount.setText(mContext.getString(R.string.asset_label_count, assetDataInfo.size()));
            addContainerAssetDetail(holder.assetContainerDetail, assetDataInfo);
        } else {
            holder.assetCount.setText("");
        }

        // The selection overlay shows only when this position has an entry in the selection array.
        if((mSelectedItemsIds != null) && (mSelectedItemsIds.get(position) != null)) {
            holder.selectLayout.setVisibility(View.VISIBLE);
        } else {
            holder.selectLayout.setVisibility(View.GONE);
        }

        return  sessionListItem;
    }

    /**
     * Shows the battery layout and decides whether to print a percentage: yes when batteryLevel is
     * above 6, or at 6 or below when the status contains "progress" in any case. E.g. level 4 with
     * status "In Progress" prints 4 via R.string.percent; level 4 with a null status sets no text
     * here. setBatteryLevelIcon gets the same flag along with level and powerSource.
     */
    private void session3550Update(GatewayDataHolder holder, Session session, Sensor sensor) {
        holder.batteryLayout.setVisibility(View.VISIBLE);
        boolean showPercentage = false;
        if (sensor.batteryLevel > 6) {
            showPercentage = true;
        } else if (sensor.batteryLevel <= 6 && session.sessionStatus != null && session.sessionStatus.toLowerCase().contains("progress")) {
            showPercentage = true;
        }
        if (showPercentage) { holder.batteryPercentage.setText(mContext.getString(R.string.percent, String.valueOf(sensor.batteryLevel))); }
        SensorDetailAdapter.setBatteryLevelIcon(holder.batteryIcon, holder.batteryPercentage, sensor.batteryLevel, sensor.powerSource, showPercentage);
    }

    /**
     * Counts sensors of each type and shows one label per nonzero type: voltage (worded as
     * vibration for isFC3560Session), current, then temperature. A divider precedes a label only
     * when an earlier label is shown; e.g. voltage 2, current 0, temperature 1 shows the voltage
     * label, tempDivider and the temperature label. It relies on getView having hidden all of
     * these first, and also sets the sensor label, dividers and battery readout under the same
     * conditions getView checks afterwards.
     */
    private void sensorInfoUpdate(GatewayDataHolder holder, Session session) {
        int voltageSensorCount = getSensorCountAndType(session.sensors, "VOLTAGE");
        int currentSensorCount = getSensorCountAndType(session.sensors, "CURRENT");
        int temperatureSensorCount = getSensorCountAndType(session.sensors, "TEMPERATURE");
        // The voltage label is skipped for is3540Session and is174xSession sessions, so their
        // voltage sensors also add no divider before current or temperature.
        if(voltageSensorCount > 0
                && !CommonUtils.is3540Session(session)
                && !FC174xViewUtils.is174xSession(session)) {

            holder.voltageSensorCount.setVisibility(View.VISIBLE);

            String typeVoltage = HIGUtil.isFC3560Session(session) ?
                    mContext.getString(R.string.vibration_sensor_count, voltageSensorCount) :
                    mContext.getString(R.string.label_voltage_count, voltageSensorCount);

            holder.voltageSensorCount.setText(typeVoltage);

            // The voltage branch shows the dividers for whichever later labels exist; tempDivider
            // can be set again by the current branch below with the same result.
            if(currentSensorCount > 0) {
                holder.currentDivider.setVisibility(View.VISIBLE);
            } if(temperatureSensorCount > 0) {
                holder.tempDivider.setVisibility(View.VISIBLE);
            }
        } if(currentSensorCount > 0) {
            // Each type is tested with its own if, not else-if, so any combination of the three
            // labels can show.
            holder.currentSensorCount.setVisibility(View.VISIBLE);
            holder.currentSensorCount.setText(mContext.getString(R.string.label_current_count, currentSensorCount));
            if(temperatureSensorCount > 0) {
                holder.tempDivider.setVisibility(View.VISIBLE);
            }
        } if(temperatureSensorCount > 0) {
            holder.temperatureSensorCount.setVisibility(View.VISIBLE);
            // Temperature wording is left to ViewUtils, which also receives the session and count.
            ViewUtils.setActiveSessionSensorText(mContext, holder.temperatureSensorCount, session, temperatureSensorCount);
        }

        if(CommonUtils.is3540Session(session) || FC174xViewUtils.is174xSession(session)) {
            holder.sensorLabel.setVisibility(View.GONE);
            holder.voltageDivider1.setVisibility(View.GONE);
        } else {
            holder.sensorLabel.setVisibility(View.VISIBLE);
            holder.voltageDivider1.setVisibility(View.VISIBLE);
            holder.voltageDivider2.setVisibility(View.VISIBLE);
        }

        // Same active, isFC3550Session and powerSource test as getView; there is no hiding branch
        // here because getView handles that case after this returns.
        if(!(Collections.isNullOrEmpty(session.sensors))) {
            Sensor sensor = session.sensors.get(0);
            if (mIsActiveSessionList && HIGUtil.isFC3550Session(session) && sensor.powerSource != 0) {
                holder.batteryLayout.setVisibility(View.VISIBLE);
                boolean showPercentage = false;
                if (sensor.batteryLevel > 6) {
                    showPercentage = true;
                } else if (sensor.batteryLevel <= 6 && session.sessionStatus != null && session.sessionStatus.toLowerCase().contains("progress")) {
                    showPercentage = true;
                }
                if (showPercentage) { holder.batteryPercentage.setText(mContext.getString(R.string.percent, String.valueOf(sensor.batteryLevel))); }
                SensorDetailAdapter.setBatteryLevelIcon(holder.batteryIcon, holder.batteryPercentage, sensor.batteryLevel, sensor.powerSource, showPercentage);
            }
        }
    }

    /**
     * Shows a green in-progress banner, hides the end-time layout and sub-header, and hides the
     * banner entirely for model "Vibration". A non-null status without "progress" (any case)
     * switches the text to a connection-lost message, the gateway variant for "Vibration", and the
     * background to red. A null status keeps the in-progress banner.
     */
    private void activeSessionListUpdate(GatewayDataHolder holder, Session session) {
        holder.monitoringType.setText(R.string.monitoring_in_progress);
        holder.monitoringType.setBackgroundResource(R.color.green_bar);
        // Made visible before the model check below, which may hide it again for "Vibration".
        holder.monitoringType.setVisibility(View.VISIBLE);
        holder.endTimeLayout.setVisibility(View.GONE);
        holder.completedSessionListSubHeader.setVisibility(View.GONE);
        if ("Vibration".equals(session.modelName)){
            holder.monitoringType.setVisibility(View.GONE);
        } else {
            holder.monitoringType.setVisibility(View.VISIBLE);
        }
        if(session.sessionStatus != null &&
                !session.sessionStatus.toLowerCase().contains("progress")) {
            if ("Vibration".equals(session.modelName)){
                holder.monitoringType.setText(R.string.gateway_connection_lost);
            } else {
                holder.monitoringType.setText(R.string.connection_lost);}
            holder.monitoringType.setBackgroundResource(R.color.alarm_count_red);
        }
    }

    /**
     * Alarms have three states: a positive count shows the red icon with the count; zero with
     * Alarm.isAlarmSet true or isFC3560Session shows a gray icon with "0"; otherwise icon and
     * count are hidden. Alerts are decided separately and show only for a positive count.
     */
    private void alarmInfoUpdate(GatewayDataHolder holder, Session session) {
        if(session.alarmsCount > 0) {
            holder.alarmIcon.setVisibility(View.VISIBLE);
            holder.alarmCount.setVisibility(View.VISIBLE);
            holder.alarmCount.setText(String.valueOf(session.alarmsCount));
            holder.alarmIcon.setImageResource(R.drawable.alarm_red_icon);
            holder.alarmCount.setTextColor(ContextCompat.getColor(mContext, R.color.alarm_count_label_color));
        } else if(Alarm.isAlarmSet(database, session.sensors) || HIGUtil.isFC3560Session(session)) {
            // Reached only when alarmsCount is zero or negative, so Alarm.isAlarmSet is called
            // with the database on each bind of such a row.
            holder.alarmIcon.setVisibility(View.VISIBLE);
            holder.alarmCount.setVisibility(View.VISIBLE);
            holder.alarmCount.setText(String.valueOf(0));
            holder.alarmIcon.setImageResource(R.drawable.alarm_darkgray);
            holder.alarmCount.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
        } else {
            holder.alarmIcon.setVisibility(View.GONE);
            holder.alarmCount.setVisibility(View.GONE);
        } if(session.alertsCount > 0) {
            // Alert views show only with a positive count; zero or negative hides both icon and
            // count.
            holder.alertIcon.setVisibility(View.VISIBLE);
            holder.alertCount.setVisibility(View.VISIBLE);
            holder.alertCount.setText(String.valueOf(session.alertsCount));
        } else {
            holder.alertIcon.setVisibility(View.GONE);
            holder.alertCount.setVisibility(View.GONE);
        }
    }

    /**
     * Flips selection for one position: an existing entry is removed, otherwise sessionId is
     * stored. The sessionId argument matters only when selecting.
     */
    public void toggleSelection(int position, String sessionId) {
        if(mSelectedItemsIds.get(position) != null) {
            selectView(position, null);
        } else {
            selectView(position, sessionId);
        }
    }

    /**
     * A null sessionId means deselect. notifyDataSetChanged rebinds the visible rows so the
     * selection overlay follows the array.
     */
    private void selectView(int position, String sessionId) {
        if(sessionId != null) {
            mSelectedItemsIds.put(position, sessionId);
        } else {
            mSelectedItemsIds.delete(position);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live array, so changes by the caller show up in getView on the next refresh.
     */
    public SparseArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Tolerates a null array, but still refreshes so any visible overlays disappear.
     */
    public void clearSelection() {
        if(mSelectedItemsIds != null) {
            mSelectedItemsIds.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Removes each session from the list using equals (first match only), then starts
     * DeleteSessionsTask with the same sessions and this adapter; the list is not refreshed here.
     */
    public void remove(List<Session> selectedDeleteSessionList) {
        for (Session session :
                selectedDeleteSessionList) {
            mSessionList.remove(session);
        }
        new DeleteSessionsTask(mContext, this).execute(selectedDeleteSessionList);
    }

    /**
     * Inflates one row per map entry, with the asset name from the key and the container path from
     * the value. Rows are created on every bind, and since the map is a HashMap their order is not
     * guaranteed.
     */
    private void addContainerAssetDetail(LinearLayout assetContainerDetail,
                                         HashMap<String, String> assetDataInfo) {
        LinearLayout containerDetailTemplate = null;
        TextView containerPathTextView = null;
        TextView assetNameTextView = null;

        for(Map.Entry assetInfo: assetDataInfo.entrySet()) {
            // Inflated without attaching so addView below can append it to the container exactly
            // once.
            containerDetailTemplate = (LinearLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.active_monitoring_asset_container_detail,
                            assetContainerDetail, false);

            containerPathTextView = (TextView) containerDetailTemplate
                    .findViewById(R.id.container_path);
            assetNameTextView = (TextView) containerDetailTemplate
                    .findViewById(R.id.asset_name);

            assetNameTextView.setText(assetInfo.getKey().toString());
            containerPathTextView.setText(assetInfo.getValue().toString());
            assetContainerDetail.addView(containerDetailTemplate);
        }
    }


    /**
     * Counts sensors whose getSensorType(model) string equals type exactly and case-sensitively,
     * e.g. "VOLTAGE". The list is iterated directly, so sensors must be non-null.
     */
    private int getSensorCountAndType(List<Sensor> sensors, String type) {
        int totalSensors = 0;

        for(Sensor sensor: sensors) {
            if(GatewaySessionAdapter.getSensorType(sensor.model).toString().equals(type)) {
                totalSensors++;
            }
        } return totalSensors;
    }
}
