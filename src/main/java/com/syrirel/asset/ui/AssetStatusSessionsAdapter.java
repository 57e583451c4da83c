/*
 * Lists active monitoring sessions, one row per session, with gateway name, sensor counts by type,
 * start time and the starting user's initials. getView first resets a possibly recycled row to a
 * baseline: in-progress label shown, end time, sub-header, alarm, alert and count views hidden,
 * arrow shown. It then shows only the counts and dividers for sensor types present. Sensor types
 * come from GatewaySessionAdapter.getSensorType on each model. A session with any FLUKE3540FC
 * sensor hides the voltage count and sensor label. A tap opens one of three graph activities
 * chosen by session kind.
 */
package com.syrirel.asset.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.FlukeGWSensors.Session.SessionSensorData;
import com.syrirel.fccm.BaseGraphActivity;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.ui.GatewaySessionAdapter;
import com.syrirel.fccm.ui.fc3501.VATGGraphActivity;
import com.syrirel.fccm.ui.fc3540.FC3540GraphActivity;
import com.syrirel.fccm.ui.fc3550.FC3550GraphActivity;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.TimeUtil;

import java.util.HashMap;
import java.util.List;

public class AssetStatusSessionsAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<Session> mSessionList;
	/**
	 * Asset details for each session, keyed by sessionId; the whole inner map is handed to the
	 * graph activity on a tap.
	 */
	private final HashMap<String, HashMap<String, String>> mAssetDataForSession;
	/**
	 * Maps a requestor id to display initials; an unknown id gives null, which string
	 * concatenation prints as "null".
	 */
	private final  HashMap<String, String> mUserAccountNames;
	
	public AssetStatusSessionsAdapter(Context mContext,
			HashMap<String, HashMap<String, String>> mAssetDataForSession,
			List<Session> mSessionList,HashMap<String, String> mUserAccountNames) {
		this.mContext = mContext;
		this.mAssetDataForSession = mAssetDataForSession;
		this.mSessionList = mSessionList;
		this.mUserAccountNames = mUserAccountNames;
	}

	/**
	 * The number of sessions in the list
	 */
	@Override
	public int getCount() {
		return mSessionList.size();
	}

	@Override
	public Session getItem(int index) {
		return mSessionList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SessionHolder holder;
		// A new row is inflated and all its views are looked up once; a recycled row reuses the
		// SessionHolder saved in its tag.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.active_monitoring_gateway_data, parent, false);
			holder = new SessionHolder();
			holder.monitoringType = (TextView)convertView.findViewById(R.id.monitoring_label);
			holder.gatewayName = (TextView)convertView.findViewById(R.id.gateway_name);
			holder.alarmCount = (TextView)convertView.findViewById(R.id.alarm_count);
			holder.alertCount = (TextView)convertView.findViewById(R.id.alert_count);
			holder.voltageSensorCountView = (TextView)convertView.findViewById(R.id.voltage_sensor_count);
			holder.currentSensorCountView = (TextView)convertView.findViewById(R.id.current_sensor_count);
			holder.temperatureSensorCount = (TextView)convertView.findViewById(R.id.temperature_sensor_count);
			holder.startTimeAndName = (TextView)convertView.findViewById(R.id.started_time_and_name);
			holder.endTimeLayout = (LinearLayout)convertView.findViewById(R.id.layout_session_details_end);
			holder.completedSessionListSubHeader = (LinearLayout)convertView.findViewById(R.id.completed_session_list_subheader);
			holder.currentDivider = convertView.findViewById(R.id.current_divider);
			holder.tempDivider = convertView.findViewById(R.id.temperature_divider);
			holder.alarmIcon = (ImageView)convertView.findViewById(R.id.alarm_icon);
			holder.alertIcon = (ImageView)convertView.findViewById(R.id.alert_icon);
			holder.sensorLabel = (TextView)convertView.findViewById(R.id.sensor_label);
			holder.voltageDivider1 = convertView.findViewById(R.id.divider_1);
			holder.voltageDivider2 = convertView.findViewById(R.id.divider_2);
			holder.assetCountLayout = convertView.findViewById(R.id.asset_count_layout);
			holder.arrowIcon = convertView.findViewById(R.id.arrow_icon);
			convertView.setTag(holder);
		} else {
			holder = (SessionHolder) convertView.getTag();
		}
		
		final Session sessionObj = getItem(position);

		// Every view is reset before binding because a recycled row can still carry the visibility
		// left by a previous session.
		holder.monitoringType.setText(R.string.monitoring_in_progress);
		holder.monitoringType.setVisibility(View.VISIBLE);
		holder.endTimeLayout.setVisibility(View.GONE);
		holder.completedSessionListSubHeader.setVisibility(View.GONE);
		holder.gatewayName.setText(sessionObj.gatewayDesc);
		holder.alarmIcon.setVisibility(View.GONE);
		holder.alarmCount.setVisibility(View.GONE);
		holder.alertIcon.setVisibility(View.GONE);
		holder.alertCount.setVisibility(View.GONE);
		holder.voltageSensorCountView.setVisibility(View.GONE);
		holder.currentSensorCountView.setVisibility(View.GONE);
		holder.temperatureSensorCount.setVisibility(View.GONE);
		holder.currentDivider.setVisibility(View.GONE);
		holder.tempDivider.setVisibility(View.GONE);
		holder.assetCountLayout.setVisibility(View.GONE);
		holder.arrowIcon.setVisibility(View.VISIBLE);
		
		// Each count walks the whole sensor list once per type; a sensor whose type is none of
		// these three adds to no count.
		int voltageCount = getSensorCountAndType(sessionObj.sensors, SessionSensorData.SessionSensorType.VOLTAGE);
		int currentCount = getSensorCountAndType(sessionObj.sensors, SessionSensorData.SessionSensorType.CURRENT);
		int temperatureCount = getSensorCountAndType(sessionObj.sensors, SessionSensorData.SessionSensorType.TEMPERATURE);

		// For a non-3540 session with voltage 2, current 0 and temperature 3, the voltage and
		// temperature counts show with tempDivider visible and currentDivider hidden, and the
		// current block below is skipped.
		if (voltageCount > 0 && !is3540Session(sessionObj.sensors)) {
			holder.voltageSensorCountView.setVisibility(View.VISIBLE);
			holder.voltageSensorCountView.setText(mContext.getString(R.string.label_voltage_count, voltageCount));
			if (currentCount > 0)
				holder.currentDivider.setVisibility(View.VISIBLE);
			if (temperatureCount > 0)
				holder.tempDivider.setVisibility(View.VISIBLE);
		}

		// For a 3540 session the voltage block above is skipped even when voltageCount is
		// positive, so the current count can lead the row.
		if (currentCount > 0) {
			holder.currentSensorCountView.setVisibility(View.VISIBLE);
			holder.currentSensorCountView.setText(mContext.getString(R.string.label_current_count, currentCount));
			if (temperatureCount > 0)
				holder.tempDivider.setVisibility(View.VISIBLE);
		}
		if (temperatureCount > 0) {
			holder.temperatureSensorCount.setVisibility(View.VISIBLE);
			ViewUtils.setActiveSessionSensorText(mContext, holder.temperatureSensorCount, sessionObj, temperatureCount);
		}
		
		if (is3540Session(sessionObj.sensors)) {
			holder.sensorLabel.setVisibility(View.GONE);
			holder.voltageDivider1.setVisibility(View.GONE);
		} else {
			holder.sensorLabel.setVisibility(View.VISIBLE);
			holder.voltageDivider1.setVisibility(View.VISIBLE);
			holder.voltageDivider2.setVisibility(View.VISIBLE);
		}
		// The start line is the formatted start time, " | ", then the initials looked up from the
		// requestor id.
		String startInitials = mUserAccountNames.get(sessionObj.startRequestorId);
		String strtTimeAndName = TimeUtil.getDateStringWithTime(sessionObj.sessionStartTime, mContext) + " | " + startInitials ;
		holder.startTimeAndName.setText(strtTimeAndName);
		// The listener is set again on every bind so it captures this binding's sessionObj and
		// position, replacing any listener from the row's previous session.
		convertView.setOnClickListener(new View.OnClickListener() {
			// Launch the gateway session data details
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The order of checks matters: a 3540 session wins before the FC3550 check, and
				// VATGGraphActivity is the fallback.
				if (is3540Session(sessionObj.sensors)){
					intent.setClass(mContext, FC3540GraphActivity.class);
				} else if(HIGUtil.isFC3550Session(sessionObj)){
					intent.setClass(mContext, FC3550GraphActivity.class);
				} else {
					intent.setClass(mContext, VATGGraphActivity.class);					
				}
				intent.putExtra("session", sessionObj);
				// Start and end texts are read back from the clicked row's text views at tap time.
				// This adapter never sets ended_time_and_name, so that extra carries whatever text
				// the layout holds.
				intent.putExtra("started_by", ((TextView)v.findViewById(R.id.started_time_and_name)).getText());
				intent.putExtra("ended_by", ((TextView)v.findViewById(R.id.ended_time_and_name)).getText());
				// mSessionList.get(position) is the same session as sessionObj, so the lookup uses
				// that session's id.
				intent.putExtra("asset_details", mAssetDataForSession.get(mSessionList.get(position).sessionId));
				intent.putExtra(BaseGraphActivity.EXTRA_IS_ACTIVE_SESSION_LIST, true);
				mContext.startActivity(intent);
			}

		});

		return convertView;
	}
	
	/**
	 * Counts the sensors whose model maps to the given type. equals is called on the mapped type,
	 * so a null result from getSensorType would throw.
	 */
	private int getSensorCountAndType(List<Sensor> sensors, SessionSensorData.SessionSensorType type) {
		int sensorCount = 0;
		for(Sensor sensor : sensors) {
			SessionSensorData.SessionSensorType sensorType = GatewaySessionAdapter.getSensorType(sensor.model);	
			if(sensorType.equals(type)) {
				sensorCount++;
			}
		}
		return sensorCount;
	}

	/**
	 * Returns true at the first sensor whose model is FLUKE3540FC, ignoring case; an empty list
	 * gives false.
	 */
	private boolean is3540Session(List<Sensor > sensors){
		for(Sensor sensor : sensors) {
			if (sensor.model.equalsIgnoreCase("FLUKE3540FC")) {
				return true;
			}
		}
		return false;
	}

	private static final class SessionHolder {
		TextView monitoringType;
		TextView gatewayName;
		TextView alarmCount;
		TextView alertCount;
		TextView voltageSensorCountView;
		TextView currentSensorCountView;
		TextView temperatureSensorCount;
		TextView startTimeAndName;
		LinearLayout endTimeLayout;
		LinearLayout completedSessionListSubHeader;
		View currentDivider;
		View tempDivider;
		ImageView alarmIcon;
		ImageView alertIcon;
		TextView sensorLabel;
		View voltageDivider1;
		View voltageDivider2;
		View assetCountLayout;
		View arrowIcon;
	}
}
