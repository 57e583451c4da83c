/*
 * Shows a list of monitoring sessions, either active or completed depending on a boolean intent
 * extra, and opens the session detail screen when a row is tapped. GetDataFromDataBase does the
 * loading. Its background step reads the sessions, the name of each starting user, their sensors
 * and their asset and container paths, and posts the three result collections to the UI thread;
 * the list adapter is then rebuilt. On each resume a sync is requested if none is running, and a
 * local broadcast receiver waits for the sessions-sync-finished action to mark the sync done and
 * reload. SessionListAdapter reads mSessionList, mUserNames and mAssetDataForSession by the same
 * position or session id, so they are replaced together.
 */
package com.syrirel.deviceApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.GatewaySessionAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Asset;
import com.syrirel.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.Sensor;
import com.syrirel.database.Session;
import com.syrirel.database.UserAccount;
import com.google.common.base.Joiner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HistorySessionsListActivity extends BroadcastReceiverActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView mSessionListView;
	private Context mContext;
	/**
	 * Per session id, a map from each asset's joined parent-asset path to its joined container
	 * path; built in getSessionList and read by the adapter and by onItemClick.
	 */
	private HashMap<String, HashMap<String, String>> mAssetDataForSession;
	private List<Session> mSessionList;
	/**
	 * True for running sessions, false for completed ones; it switches the title, the row contents
	 * and the flag passed to ActiveMonitoringActivity.
	 */
	private boolean mIsActiveSessionList = false;
	/**
	 * User name of each session's starting requestor, at the same index as its session in
	 * mSessionList.
	 */
	private List<String> mUserNames;

	public static final String EXTRA_IS_ACTIVE_SESSION_LIST = "extra_is_active_session_list";

	private SessionsSyncFinishedReceiver mSyncFinished;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_active_monitoring_layout);

		// A missing extra gives false, so the screen then lists completed sessions.
		mIsActiveSessionList = getIntent().getBooleanExtra(EXTRA_IS_ACTIVE_SESSION_LIST, false);

		mContext = this;

		init();

		startWaitDialog(R.string.loading);

		// The user may cancel the wait dialog; nothing here stops the load task or the receiver
		// when that happens.
		mProgressDialog.setCancelable(true);

		// The dialog stays up after this load unless the sync-finished flag is set by the time it
		// completes.
		new GetDataFromDataBase().execute();
	}

	/**
	 * This method will initialize the view components of the session list screen.
	 */
	private void init() {

		TextView titleText = (TextView) findViewById(R.id.action_bar_title);
		
		if (mIsActiveSessionList) {
			titleText.setText(R.string.active_monitoring_title);	
		} else {
			titleText.setText(R.string.completed_sessions_title);
		}

		// The right-hand action bar menu is not used on this screen.
		findViewById(R.id.action_bar_right_menu_layout).setVisibility(View.GONE);

		// Back button
		findViewById(R.id.action_bar_item_left).setOnClickListener(this);

		mSessionListView = (ListView) findViewById(R.id.active_sessions_list);
		mSessionListView.setOnItemClickListener(this);
		mSessionListView.setEmptyView(findViewById(R.id.empty_session_list_text));

		// Hidden at start so the empty-list text does not show while the first load runs; once an
		// adapter is set, ListView switches the empty view itself.
		findViewById(R.id.empty_session_list_text).setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When a sync is already running, the flag is left as it is and no new request is made;
		// that sync's finish broadcast still reaches the receiver registered below if it arrives
		// while the screen is resumed.
		if (!getFlukeApplication().isSyncInProgress()) {
			getFlukeApplication().setSessionsSyncFinished(false);
			getFlukeApplication().requestSync();
		}
		// A new receiver is registered on every resume and unregistered in onPause, so
		// registrations are balanced per resumed period.
		registerReceivers();
	}

	/**
	 * This method will register the receivers
	 */
	private void registerReceivers() {
		mSyncFinished = new SessionsSyncFinishedReceiver();
		mSyncFinished.register(this.getContext());
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.action_bar_item_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Loads the sessions, their starting user names and the asset/container paths of their sensors from the Database.
	 * 
	 * @param db - {@link SQLiteDatabase} to get the session data
	 */
	private void getSessionList(SQLiteDatabase db) {

		try {			
			// Sessions are filtered by the application's first organization id and by active or
			// completed state.
			final List<Session> sessionList = Session.getSessionsFromDatabase(db, ((FlukeApplication) getApplication()).getFirstOrganizationId(),
					mIsActiveSessionList);
			final HashMap<String, HashMap<String, String>> assetDataForSession = new HashMap<String, HashMap<String, String>>();
			final List<String> userNames = new ArrayList<String>();
			// userNames is filled index for index with sessionList. The adapter reads both with
			// the same position, so the two lists must stay the same length and order.
			for (int index = 0; index < sessionList.size(); index++) {
				Session session = sessionList.get(index);
				userNames.add(UserAccount.getUserName(db, session.startRequestorId));
				// Cleared before refilling so the list holds exactly what the database returns for
				// this session.
				session.sensors.clear();
				session.sensors.addAll(Sensor.readListFromDatabase(db, session, false));
				// Keys are asset ids, so several sensors on one asset give a single entry.
				HashMap<String, String> filteredSensor = getFilteredAssetList(session.sensors, db);

				HashMap<String, String> assetData = new HashMap<String, String>();
				Set<?> set1 = filteredSensor.entrySet();

				for (Object object : set1) {
					Map.Entry pair = (Map.Entry) object;
					// The key is the asset id; the value, the joined asset path, becomes the key
					// in assetData, so two assets with equal paths keep only the last container
					// path written.
					String containerId = Asset.getValidContainerId(db, pair.getKey().toString());
					List<String> containers = Container.getParentContainerList(db, containerId);

					// An asset with no parent containers is listed under the ungrouped-assets
					// label instead of with an empty path.
					if (containers.isEmpty()) {
						containers.add(mContext.getString(R.string.ungrouped_assets));
					}

					if (containers != null && containers.size() > 0) {
						// The order is reversed before joining: a returned list [A, B, C] becomes
						// "C > B > A".
						Collections.reverse(containers);
						assetData.put(String.valueOf(pair.getValue()), Joiner.on(" > ").join(containers));
					}
				}
				assetDataForSession.put(session.sessionId, assetData);
			}
			// The adapter reads the fields on the UI thread, so they are replaced there, all three
			// together, once this load is complete.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mSessionList = sessionList;
					mAssetDataForSession = assetDataForSession;
					mUserNames = userNames;
				}
			});
		} catch (Exception e) {
			// Any failure is only logged. The fields keep the previous load.
			Crashlytics.logException(e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intentActiveMonitoring = new Intent(mContext, ActiveMonitoringActivity.class);

		Bundle bundle = new Bundle();
		Session session;
		session = mSessionList.get(position);
		try {
			// If writeToBundle throws, the exception is logged and the activity still starts with
			// whatever the bundle holds by then.
			session.writeToBundle(bundle);
		} catch (IllegalAccessException e) {
			Crashlytics.logException(e);
		}
		intentActiveMonitoring.putExtra("session", bundle);
		// The start time and user name are taken from the tapped row's text rather than computed
		// again.
		intentActiveMonitoring.putExtra("started_by", ((TextView) view.findViewById(R.id.started_time_and_name)).getText());
		// Passes this session's map from asset path to container path.
		intentActiveMonitoring.putExtra("asset_details", mAssetDataForSession.get(mSessionList.get(position).sessionId));
		intentActiveMonitoring.putExtra(ActiveMonitoringActivity.EXTRA_IS_ACTIVE_SESSION_LIST, mIsActiveSessionList);

		mContext.startActivity(intentActiveMonitoring);
	}

	/**
	 * Maps the {@link Sensor} list to the asset paths based on the argument
	 * 
	 * @param sensors - {@link List} of the {@link Sensor} to be filtered
	 * @param db - {@link SQLiteDatabase} to access to the Database
	 * @return a map from the asset id to its parent asset path
	 */
	private HashMap<String, String> getFilteredAssetList(List<Sensor> sensors, SQLiteDatabase db) {

		// Sized to the sensor count, which is the most entries the map can get.
		HashMap<String, String> filteredAsset = new HashMap<String, String>(sensors.size());
		for (Sensor sensor : sensors) {

			List<String> assetDesc = Asset.getParentAssetList(db, sensor.assetId);
			if (assetDesc != null && !assetDesc.isEmpty()) {
				// Reversed so the joined path reads in the opposite order to the list returned by
				// Asset.getParentAssetList.
				Collections.reverse(assetDesc);
			}
			// A later sensor on the same asset replaces the earlier entry with the same path.
			filteredAsset.put(sensor.assetId, Joiner.on(" > ").join(assetDesc));
		}
		return filteredAsset;
	}

	/**
	 * This method will be called to update Session list in the UI
	 */
	private void upDateSessionList() {
		// A new adapter is set on each load instead of notifying the old one, so the whole list is
		// drawn again from the fields as they now stand.
		SessionListAdapter mSessionListAdapter = new SessionListAdapter();
		mSessionListView.setVisibility(View.VISIBLE);
		mSessionListView.setAdapter(mSessionListAdapter);
	}

	private class GetDataFromDataBase extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread; getSessionList posts its results to the UI thread itself,
			// before this task's onPostExecute is queued.
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();
			getSessionList(db);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Only a load that finishes after the sync-finished flag is set dismisses the dialog;
			// the list is refreshed either way.
			if (getFlukeApplication().getSessionsSyncFinished()) {
				mProgressDialog.dismiss();
			}
			upDateSessionList();
		}
	}

	private class SessionsSyncFinishedReceiver extends BroadcastReceiver {

		public void register(Context context) {
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
			// Registered with LocalBroadcastManager, so only broadcasts sent through it inside
			// this process arrive.
			IntentFilter filter = new IntentFilter("fluke.syncadapter.action.SESSIONS_SYNC_FINISHED");
			lbm.registerReceiver(SessionsSyncFinishedReceiver.this, filter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("fluke.syncadapter.action.SESSIONS_SYNC_FINISHED")) {
				// The flag is set before the reload starts so that the reload's onPostExecute
				// dismisses the dialog.
				getFlukeApplication().setSessionsSyncFinished(true);
				new GetDataFromDataBase().execute();
			}
		}
	}

	@Override
	protected void onPause() {
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
		// Pairs with registerReceivers in onResume; each resume creates a new receiver, and that
		// instance is the one removed here.
		lbm.unregisterReceiver(mSyncFinished);
		super.onPause();
	}

	private final class SessionListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mSessionList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids; onItemClick also uses the position to index mSessionList.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Session sessionObj = mSessionList.get(position);

			GatewayDataHolder holder = null;

			// Rows are recycled: a new row is inflated and its child views cached in a
			// GatewayDataHolder tag; otherwise the cached holder is reused.
			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.active_monitoring_gateway_data, parent, false);

				holder = new GatewayDataHolder();

				holder.mMonitoringType = (TextView) convertView.findViewById(R.id.monitoring_label);
				holder.mGatewayName = (TextView) convertView.findViewById(R.id.gateway_name);

				holder.mAlarmCount = (TextView) convertView.findViewById(R.id.alarm_count);
				holder.mAlertCount = (TextView) convertView.findViewById(R.id.alert_count);

				holder.mVoltageSensorCount = (TextView) convertView.findViewById(R.id.voltage_sensor_count);
				holder.mCurrentSensorCount = (TextView) convertView.findViewById(R.id.current_sensor_count);
				holder.mTemperatureSensorCount = (TextView) convertView.findViewById(R.id.temperature_sensor_count);

				holder.mStartTimeAndName = (TextView) convertView.findViewById(R.id.started_time_and_name);
				holder.mAssetContainerDetail = (LinearLayout) convertView.findViewById(R.id.container_details_layout);
				holder.mAssetCount = (TextView) convertView.findViewById(R.id.asset_count);

				// Completed sessions
				holder.mEndTimeLayout = (LinearLayout) convertView.findViewById(R.id.layout_session_details_end);
				holder.mEndTime = (TextView) convertView.findViewById(R.id.ended_time_and_name);

				// This will be for user names sub header.
				holder.mCompletedSessionListSubHeader = (LinearLayout) convertView.findViewById(R.id.completed_session_list_subheader);
				holder.mSubHeaderDate = (TextView) convertView.findViewById(R.id.sub_header_date);
				holder.mSubHeaderUserName = (TextView) convertView.findViewById(R.id.sub_header_username);

				// Divider between sensor count
				holder.currentDivider = convertView.findViewById(R.id.current_divider);
				holder.tempDivider = convertView.findViewById(R.id.temperature_divider);

				convertView.setTag(holder);
			} else {
				holder = (GatewayDataHolder) convertView.getTag();
			}

			holder.mGatewayName.setContentDescription(sessionObj.sessionId);

			// The pattern comes from a string resource and the formatter uses the default locale;
			// a new one is built for each row.
			SimpleDateFormat sDateFormat = new SimpleDateFormat(mContext.getString(R.string.date_year_month_day_hour_minute));

			// Active rows show the in-progress label; completed rows show a date and user
			// sub-header and an end-time line instead.
			if (mIsActiveSessionList) {
				holder.mMonitoringType.setText(R.string.monitoring_in_progress);
				holder.mMonitoringType.setVisibility(View.VISIBLE);
				holder.mEndTimeLayout.setVisibility(View.GONE);

				holder.mCompletedSessionListSubHeader.setVisibility(View.GONE);

			} else {
				String userName = mUserNames.get(position);

				holder.mCompletedSessionListSubHeader.setVisibility(View.VISIBLE);
				holder.mSubHeaderDate.setText(sDateFormat.format(sessionObj.sessionStartTime));
				holder.mSubHeaderUserName.setText(userName);
				holder.mMonitoringType.setVisibility(View.GONE);

				String endTime = sDateFormat.format(sessionObj.sessionEndTime) + " | " + userName;
				holder.mEndTime.setText(endTime);

				holder.mEndTimeLayout.setVisibility(View.VISIBLE);
			}

			holder.mGatewayName.setText(sessionObj.gatewayDesc);
			holder.mAlarmCount.setText(String.valueOf(sessionObj.alarmsCount));
			holder.mAlertCount.setText(String.valueOf(sessionObj.alertsCount));

			// Every count and divider is hidden first because a recycled row keeps the visibility
			// it had for its previous session.
			holder.mVoltageSensorCount.setVisibility(View.GONE);
			holder.mCurrentSensorCount.setVisibility(View.GONE);
			holder.mTemperatureSensorCount.setVisibility(View.GONE);

			holder.currentDivider.setVisibility(View.GONE);
			holder.tempDivider.setVisibility(View.GONE);

			int voltageSensorCount = getSensorCountAndType(sessionObj.sensors, "VOLTAGE");
			int currentSensorCount = getSensorCountAndType(sessionObj.sensors, "CURRENT");
			int tempSensorCount = getSensorCountAndType(sessionObj.sensors, "TEMPERATURE");

			// currentDivider shows only when voltage and current sensors are both present;
			// tempDivider shows when temperature and either other type are. Example: voltage 0,
			// current 2, temperature 1 shows the current and temperature counts with only
			// tempDivider.
			if (voltageSensorCount > 0) {
				holder.mVoltageSensorCount.setVisibility(View.VISIBLE);
				holder.mVoltageSensorCount.setText(getString(R.string.voltage_sensor_count, voltageSensorCount));

				if (currentSensorCount > 0) {
					holder.currentDivider.setVisibility(View.VISIBLE);
				}
				if (tempSensorCount > 0) {
					holder.tempDivider.setVisibility(View.VISIBLE);
				}
			}

			if (currentSensorCount > 0) {
				holder.mCurrentSensorCount.setVisibility(View.VISIBLE);
				holder.mCurrentSensorCount.setText(getString(R.string.current_sensor_count, currentSensorCount));
				if (tempSensorCount > 0) {
					holder.tempDivider.setVisibility(View.VISIBLE);
				}
			}

			if (tempSensorCount > 0) {
				holder.mTemperatureSensorCount.setVisibility(View.VISIBLE);
				holder.mTemperatureSensorCount.setText(getString(R.string.temperature_sensor_count, tempSensorCount));
			}

			String startTime = sDateFormat.format(sessionObj.sessionStartTime) + " | " + mUserNames.get(position);
			holder.mStartTimeAndName.setText(startTime);

			// Asset rows left from a recycled view's previous session are removed before this
			// session's rows are added.
			holder.mAssetContainerDetail.removeAllViews();

			HashMap<String, String> filteredAsset = mAssetDataForSession.get(sessionObj.sessionId);
			// Counts the distinct asset-path entries, not the sensors.
			holder.mAssetCount.setText(getString(R.string.asset_label_count, filteredAsset.size()));

			addContainerAssetDetail(holder.mAssetContainerDetail, filteredAsset);

			return convertView;
		}



		/**
		 * Inflates one row per entry, with the asset path in the name field and the container path
		 * in the path field; HashMap iteration order decides the row order.
		 */
		private void addContainerAssetDetail(LinearLayout assetContainerDetail, HashMap<String, String> sensorData) {
			Iterator<?> it = sensorData.entrySet().iterator();
			while (it.hasNext()) {
				@SuppressWarnings("unchecked")
				Map.Entry<String, String> pair = (Map.Entry<String, String>) it.next();

				LinearLayout graphLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.active_monitoring_asset_container_detail,
						null);
				TextView containerPath = (TextView) graphLayout.findViewById(R.id.container_path);
				TextView assetName = (TextView) graphLayout.findViewById(R.id.asset_name);
				assetName.setText(pair.getKey().toString());
				containerPath.setText(pair.getValue().toString());
				assetContainerDetail.addView(graphLayout);
			}
		}

		/**
		 * Counts the sensors whose model maps, through GatewaySessionAdapter.getSensorType, to a
		 * value whose string form equals type; an empty list gives 0.
		 */
		private int getSensorCountAndType(List<Sensor> sensors, String type) {
			int count = 0;
			for (Sensor sensor : sensors) {
				if (GatewaySessionAdapter.getSensorType(sensor.model).toString().equals(type)) {
					count++;
				}
			}
			return count;
		}
	}

	/**
	 * Caches the child views of a row so getView does not look them up again when the row is
	 * recycled.
	 */
	private final static class GatewayDataHolder {
		private TextView mMonitoringType;
		private TextView mGatewayName;

		private TextView mAlarmCount;
		private TextView mAlertCount;
		private TextView mStartTimeAndName;
		private LinearLayout mAssetContainerDetail;
		private TextView mAssetCount;

		private LinearLayout mEndTimeLayout;
		private TextView mEndTime;

		private TextView mVoltageSensorCount;
		private TextView mCurrentSensorCount;
		private TextView mTemperatureSensorCount;

		private LinearLayout mCompletedSessionListSubHeader;
		private TextView mSubHeaderDate;
		private TextView mSubHeaderUserName;

		private View currentDivider;
		private View tempDivider;
	}

}
