/*
 * Shows the alarm setup of a session: the gateway name and, for each of the session's sensors, its
 * name, its asset and the alarm thresholds that apply to it. onCreate reads the Session from the
 * "session" bundle extra and starts GetDataFromDataBase. Off the main thread, that task looks up
 * each sensor's asset, climbs to its topmost parent asset and reads the alarms attached there into
 * mAlarData, keyed by sensor id. When the task finishes it attaches SensorAlarmDetailAdapter,
 * which formats each sensor's matching alarms into text.
 */
package com.syrirel.deviceApp;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.database.Alarm;
import com.syrirel.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.Sensor;
import com.syrirel.database.Session;
import com.syrirel.util.HIGUtil;

import java.util.HashMap;
import java.util.List;

public class ViewSessionSetupActivity extends BroadcastReceiverActivity {

	private List<Sensor> mSensorList;
	private ListView mAlarmSensorListView;
	private Context mContext;
	private Session mSession;
	/**
	 * The background task fills this map, keyed by sensorId, and it is read only after
	 * onPostExecute attaches the adapter. A sensor whose lookup failed has no entry.
	 */
	private HashMap<String, List<Alarm>> mAlarData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_view_session_setup);
		mContext = this;		

		Bundle b = getIntent().getBundleExtra("session");

		try {
			// Only an IllegalAccessException ends the activity here. The session's sensors list is
			// used right after.
			mSession = Session.staticReadFromBundle(b);
		} catch (IllegalAccessException ex) {
			Crashlytics.logException(ex);
			finish();
			return;
		}

		mSensorList = mSession.sensors;
		mAlarData = new HashMap<String, List<Alarm>>();
		// The task starts before initView, but its onPostExecute runs on the main thread only
		// after onCreate returns. By then initView has set mAlarmSensorListView and the gateway
		// title.
		new GetDataFromDataBase().execute();
		initView();
	}		

	private void initView() {
		View mActionBar = findViewById(R.id.custom_actionbar);
		((TextView) mActionBar.findViewById(R.id.action_bar_title)).setText(R.string.setup);
		mActionBar.findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
		mActionBar.findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
		mActionBar.findViewById(R.id.action_bar_item_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		((TextView) findViewById(R.id.gateway_name)).setText(mSession.gatewayDesc);
		mAlarmSensorListView = (ListView) findViewById(R.id.alarm_sensor_list);
	}

	private class GetDataFromDataBase extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			startWaitDialog(R.string.loading);
		}

		@Override
		protected Void doInBackground(Void... params) {
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();
			for (Sensor sensor : mSensorList) {
				try {
					Asset assetObj = Asset.getFromDatabase(db, sensor.assetId);
					String assetId;
					// Alarms are matched on Alarm.parentAssetId, so an asset with a parent is
					// replaced by its topmost parent's id. A root asset uses the sensor's own
					// assetId.
					if (assetObj.parentAssetId != null) {
						assetId = Asset.getTopMostParentAssetId(db, assetObj.assetId);
					} else {
						assetId = sensor.assetId;
					}
					// sqlEscapeString quotes and escapes the id before it is joined into the where
					// clause.
					String where = "Alarm.parentAssetId =" + DatabaseUtils.sqlEscapeString(String.valueOf(assetId));
					mAlarData.put(sensor.sensorId, Alarm.readListFromDatabase(db, where, false));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		/**
		 * Runs on the main thread, so it can close the dialog and bind the list once every sensor
		 * has been looked up.
		 */
		protected void onPostExecute(Void result) {
			dismissWaitDialog();
			SensorAlarmDetailAdapter mSensorAlarmDetailAdapter = new SensorAlarmDetailAdapter();
			mAlarmSensorListView.setAdapter(mSensorAlarmDetailAdapter);
		}
	}

	private class SensorAlarmDetailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mSensorList != null && !mSensorList.isEmpty() ? mSensorList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AlarmSensorHolder alarmSensorHolder;
			if (convertView == null) {
				alarmSensorHolder = new AlarmSensorHolder();
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.session_setup_item, parent, false);

				alarmSensorHolder.mSensorTitle = (TextView) convertView.findViewById(R.id.sensor_title);
				alarmSensorHolder.mAssetName = (TextView) convertView.findViewById(R.id.asset_name);
				alarmSensorHolder.mAlarmData = (TextView) convertView.findViewById(R.id.alarm_data);
				convertView.setTag(alarmSensorHolder);
			} else {
				alarmSensorHolder = (AlarmSensorHolder) convertView.getTag();

			}
			alarmSensorHolder.mSensorTitle.setText(mSensorList.get(position).adminDesc);
			alarmSensorHolder.mAssetName.setText(mSensorList.get(position).assetDesc);
			// A null result here means the sensor's lookup failed or was never stored; it is shown
			// as having no alarms.
			List<Alarm> alarms = mAlarData.get(mSensorList.get(position).sensorId);
			StringBuilder alarmString = new StringBuilder();
			// Only alarms whose measurement unit maps to the same unit as the sensor's model are
			// listed. If a sensor has alarms but none match, its text stays empty rather than
			// showing the no-alarms string.
			if (alarms != null && !alarms.isEmpty()) {
				for (Alarm alarm : alarms) {
					String unit = HIGUtil.getUnitType(mSensorList.get(position).model).value();
					if (HIGUtil.getUnitFromMeasurementUnit(alarm.measUnitId).value().equals(unit)) {
						// alarm types: 1 low, 2 between, 3 high, 4 outside range
						switch (alarm.alarmType) {
						case 1:
							alarmString.append(String.format("< %s", String.valueOf(alarm.low) + " " + unit));
							break;
						case 2:
							alarmString.append(String.format("%s - %s", String.valueOf(alarm.low), String.valueOf(alarm.high) + " " + unit));
							break;
						case 3:
							alarmString.append(String.format("> %s", String.valueOf(alarm.high) + " " + unit));
							break;
						case 4:
							alarmString.append(String.format("< %s > %s", String.valueOf(alarm.low), String.valueOf(alarm.high) + " " + unit));
							break;
						default:
							break;
						}
						// A newline follows every unit-matched alarm, including one of an unlisted
						// type, which then leaves a blank line.
						alarmString.append("\n");
					}
				}

			} else {
				alarmString.append(getString(R.string.no_alarms));
			}
			alarmSensorHolder.mAlarmData.setText(String.valueOf(alarmString));
			return convertView;
		}

	}
	/**
	 * Caches a row's three text views so recycled rows skip the view lookups.
	 */
	private static class AlarmSensorHolder {
		private TextView mSensorTitle;
		private TextView mAssetName;
		private TextView mAlarmData;
	}
}
