/*
 * Shows one monitoring session as a header of session facts plus one line chart per sensor, each
 * chart fed by network requests whose replies come back as broadcasts. The session arrives as a
 * bundle in the launching intent. onCreate builds the header, starts database lookups for paths,
 * then creates a chart per sensor and asks for its last hour of readings. Replies are routed by
 * receiver tag to handlers that find the chart by asset id plus data type, then append live data,
 * prepend earlier data, or scan for alarms and alerts. For completed sessions the session end time
 * replaces the current time and no live data is requested.
 */
package com.syrirel.deviceApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.crashlytics.android.Crashlytics;
import com.syrirel.alarm.ui.AlarmAlertDetailsAdapter;
import com.syrirel.fccm.ui.GatewaySessionAdapter;
import com.syrirel.fccm.model.ActiveMonitorSessionData;
import com.syrirel.alarm.database.Alarm;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.Container;
import com.syrirel.fccm.model.DataPoint;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.model.SensorData;
import com.syrirel.fccm.database.Session;
import com.syrirel.team.database.UserAccount;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.fccm.ActiveMonitorAlarmAlertData;
import com.syrirel.ui.HighChartGraph;
import com.syrirel.fccm.util.HIGUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.google.common.base.Joiner;
import com.dorvalia.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class ActiveMonitoringActivity extends BroadcastReceiverActivity implements View.OnClickListener,
		HighChartGraph.RequestForNewData {

	private static final String TAG = ActiveMonitoringActivity.class.getName();
	/**
	 * Intent extra keys for the session bundle, the map of asset names to container paths, and the
	 * text naming who started the session.
	 */
	public static final String SESSION = "session";
	public static final String ASSET_DETAILS = "asset_details";
	public static final String STARTED_BY = "started_by";
	/**
	 * Passed as the device type in every data request this activity makes.
	 */
	public static final String VAT_SENSORS = "fc3000";
	/**
	 * Static, so one connectivity service reference and one banner view are shared across
	 * instances; they are set in registerNetworkBroadCast and onCreate.
	 */
	private static ConnectivityManager mConnManager;
	private static RelativeLayout mNoInternetLayout;
	/**
	 * Charts keyed by asset id concatenated with data type, e.g. asset "a7" and type "VOLTAGE"
	 * give "a7VOLTAGE"; two sensors with the same pair share one key, and the later put replaces
	 * the earlier chart.
	 */
	private HashMap<String, HighChartGraph> mGraphList;
	private NetworkBroadcastReceiver mNetworkBroadcastReceiver;
	private Context mContext;
	private ViewGroup mDeviceLayout;
	/**
	 * Running header totals, raised by the alert scan in AsyncOperation and lowered by a chart's
	 * own counts when that chart changes range.
	 */
	private int mAlarmCount;
	private int mAlertCount;
	private TextView mAlarmCountTextView;
	private TextView mAlertCountTextView;

	/**
	 * When true the session is live: every time window ends now, live readings are polled and the
	 * no-connection banner may appear.
	 */
	public static final String EXTRA_IS_ACTIVE_SESSION_LIST = ActiveMonitoringActivity.class.getName() +
			"extra_is_active_session_list";
	private boolean mIsActiveSessionList;

	/**
	 * Reply tags handed to the network helper; each is registered in registerReceivers with the
	 * receiver of matching name.
	 */
	private final String LIVE_DATA_POINT_FOR_SENSOR_RECEIVER_TAG = ActiveMonitoringActivity.class.getName() +
			".LIVE_SENSOR_DATA";

	private final String LIVE_DATA_POINT_FOR_SENSOR_ERROR_RECEIVER_TAG = ActiveMonitoringActivity.class.getName() +
			".LIVE_SENSOR_DATA_ERROR";

	private final String DATA_POINT_FOR_SENSOR_RECEIVER_TAG = ActiveMonitoringActivity.class.getName() +
			".SENSOR_DATA";

	private final String DATA_POINT_FOR_SENSOR_ERROR_RECEIVER_TAG = ActiveMonitoringActivity.class.getName() +
			".SENSOR_DATA_ERROR";

	private final String HISTORICAL_DATA_POINT_FOR_SENSOR_RECEIVER_TAG = ActiveMonitoringActivity.class.getName() +
			".SENSOR_HISTORICAL_DATA";

	private final String HISTORICAL_DATA_POINT_FOR_SENSOR_ERROR_RECEIVER_TAG = ActiveMonitoringActivity.class.getName() +
			".SENSOR_HISTORICAL_DATA_ERROR";

	private Session mSession;

	/**
	 * Selects which lookup AsyncOperation performs; doInBackground returns the same value so
	 * onPostExecute knows which result to publish.
	 */
	private enum AsyncDBAction {
		FETCH_CONTAINER_LIST,
		FETCH_ASSET_LIST,
		GET_ASSET_OBJECT,
		GET_ALERT_LIST
	}


	/**
	 * Opens the session menu. The setup entry passes the whole session as a bundle, while the
	 * activity entry passes only its id. If writing the bundle fails, the error is logged to the
	 * crash reporter and nothing is launched.
	 */
	private View.OnClickListener mMoreActionListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			final Context context = new ContextThemeWrapper(mContext, R.style.AssetPopupMenuStyle3);
			final PopupMenu popup = new PopupMenu(context, view);
			popup.getMenuInflater().inflate(R.menu.menu_active_monitoring_actions, popup.getMenu());
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					switch (item.getItemId()) {
						case R.id.menu_item_view_session_setup:
							Intent viewSessionSetupIntent = new Intent();
							Bundle bundle = new Bundle();

							try {
								mSession.writeToBundle(bundle);
								viewSessionSetupIntent.setClass(ActiveMonitoringActivity.this,
										ViewSessionSetupActivity.class);
								viewSessionSetupIntent.putExtra(SESSION, bundle);
								startActivity(viewSessionSetupIntent);
							} catch (IllegalAccessException ex) {
								Crashlytics.logException(ex);
							}
							break;
						case R.id.menu_item_view_session_activity:
							Intent intent = new Intent();
							intent.setClass(ActiveMonitoringActivity.this, ViewSessionsListActivity.class);
							intent.putExtra(SESSION, mSession.sessionId);
							startActivity(intent);
					}
					return true;
				}
			});
			popup.show();
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_active_monitor_layout);
		mContext = this;
		mGraphList = new HashMap<>();
		// Every later step reads mSession, so the session bundle is expected in the intent.
		Bundle b = getIntent().getBundleExtra(ActiveMonitoringActivity.SESSION);

		try {
			mSession = Session.staticReadFromBundle(b);
		} catch (IllegalAccessException e) {
			Crashlytics.logException(e);
		}

		// Defaults to false, so a missing extra is treated as a completed session.
		mIsActiveSessionList = getIntent().getBooleanExtra(EXTRA_IS_ACTIVE_SESSION_LIST, false);


		//Alarm and alert counts
		mAlarmCountTextView = (TextView) findViewById(R.id.alarm_count);
		mAlertCountTextView = (TextView) findViewById(R.id.alert_count);

		// no internet connection layout
		mNoInternetLayout = (RelativeLayout) findViewById(R.id.connection_lostLayout);
		View view = mNoInternetLayout.findViewById(R.id.close_icon);
		view.setOnClickListener(this);

		//Show custom action bar
		final View mActionBar = (View) findViewById(R.id.custom_actionbar);
		TextView title = (TextView) mActionBar.findViewById(R.id.action_bar_title);
		title.setText(mSession.gatewayDesc);
		mActionBar.findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
		View more = (View) mActionBar.findViewById(R.id.action_bar_item_menu_icon);
		more.setVisibility(View.VISIBLE);

		more.setOnClickListener(mMoreActionListener);
		SimpleDateFormat sDateFormat = new SimpleDateFormat(mContext.getString(R.string.date_year_month_day_hour_minute));

		SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();
		// Active sessions show the in-progress label. Completed ones instead show who started the
		// session and when, with the user name read from the local database, and hide the label.
		if (mIsActiveSessionList) {
			TextView streaming = (TextView) findViewById(R.id.monitoring_label);
			streaming.setText(R.string.monitoring_in_progress);
		} else {
			String userName = UserAccount.getUserName(db, mSession.startRequestorId);
			TextView userNameName = (TextView) findViewById(R.id.sub_header_username);
			View view1 = findViewById(R.id.completed_session_list_subheader);
			view1.setVisibility(View.VISIBLE);
			TextView sessionStartTime = (TextView) findViewById(R.id.sub_header_date);
			sessionStartTime.setText(sDateFormat.format(mSession.sessionStartTime));
			userNameName.setText(userName);
			TextView streaming = (TextView) findViewById(R.id.monitoring_label);
			streaming.setVisibility(View.GONE);
		}

		TextView streaming = (TextView) findViewById(R.id.monitoring_label);
		streaming.setText(R.string.monitoring_in_progress);


		TextView gateWayNameTextView = (TextView) findViewById(R.id.gateway_name);
		gateWayNameTextView.setText(mSession.gatewayDesc);
		TextView alarmCountTextView = (TextView) findViewById(R.id.alarm_count);
		alarmCountTextView.setText(String.valueOf(mSession.alarmsCount));

		TextView alertCountTextView = (TextView) findViewById(R.id.alert_count);
		alertCountTextView.setText(String.valueOf(mSession.alertsCount));

		//Session details
		Bundle data = getIntent().getExtras();
		updateSensorCount();

		TextView startedBy = (TextView) findViewById(R.id.started_time_and_name);
		startedBy.setText(data.getString(STARTED_BY));
		// Maps asset name to container path, one row per entry; the count label shows the map's
		// size.
		HashMap<String, String> filteredAsset = (HashMap<String, String>) getIntent().getSerializableExtra(ActiveMonitoringActivity.ASSET_DETAILS);
		TextView assetCount = (TextView) findViewById(R.id.asset_count);
		assetCount.setText(getString(R.string.asset_label_count, filteredAsset.size()));
		LinearLayout assetContainerDetail = (LinearLayout) findViewById(R.id.container_details_layout);
		addContainerAssetDetail(assetContainerDetail, filteredAsset);
		View view2 = findViewById(R.id.layout_session_details_end);
		view2.setVisibility(View.GONE);
		//test points
		if (mSession.sensors != null && !mSession.sensors.isEmpty()) {
			new AsyncOperation(mSession.sensors.get(0).assetId).execute(AsyncDBAction.FETCH_CONTAINER_LIST);
			TextView portPointName = (TextView) findViewById(R.id.active_monitor_asset_name);
			AsyncOperation asyncDBOperation = new AsyncOperation(mSession.sensors.get(0).assetId);
			try {
				asyncDBOperation.execute(AsyncDBAction.FETCH_ASSET_LIST).get();
			} catch (InterruptedException | ExecutionException e) {
				e.printStackTrace();
			}
			portPointName.setText(asyncDBOperation.getPath());
		}

		View backButton = findViewById(R.id.action_bar_item_left);
		backButton.setOnClickListener(this);

		mDeviceLayout = (LinearLayout) findViewById(R.id.graph_display_layout);

		// Receivers are set up before addGraphsIntoList issues the first data requests whose
		// replies they handle.
		registerReceivers();
		registerNetworkBroadCast();
		addGraphsIntoList();
	}

	/**
	 * Shows a count label for each sensor kind that has at least one sensor, and a divider before
	 * current or temperature when an earlier kind is shown. For 2 voltage, 0 current and 1
	 * temperature sensor, the voltage label, temperature divider and temperature label show, and
	 * the current ones stay hidden.
	 */
	private void updateSensorCount() {
		View currentDivider = findViewById(R.id.current_divider);
		View tempDivider = findViewById(R.id.temperature_divider);
		int voltageSensorCount = getSensorCountAndType(mSession.sensors, "VOLTAGE");
		int currentSensorCount = getSensorCountAndType(mSession.sensors, "CURRENT");
		int tempSensorCount = getSensorCountAndType(mSession.sensors, "TEMPERATURE");
		if (voltageSensorCount > 0) {
			TextView voltageCountTextView = (TextView) findViewById(R.id.voltage_sensor_count);
			voltageCountTextView.setVisibility(View.VISIBLE);
			voltageCountTextView.setText(getString(R.string.voltage_sensor_count, voltageSensorCount));
			if (currentSensorCount > 0) {
				currentDivider.setVisibility(View.VISIBLE);
			}
			if (tempSensorCount > 0) {
				tempDivider.setVisibility(View.VISIBLE);
			}
		}

		if (currentSensorCount > 0) {
			TextView CurrentCountTextView = (TextView) findViewById(R.id.current_sensor_count);
			CurrentCountTextView.setVisibility(View.VISIBLE);
			CurrentCountTextView.setText(getString(R.string.current_sensor_count, currentSensorCount));
			if (tempSensorCount > 0) {
				tempDivider.setVisibility(View.VISIBLE);
			}
		}

		if (tempSensorCount > 0) {
			TextView tempCountTextView = (TextView) findViewById(R.id.temperature_sensor_count);
			tempCountTextView.setVisibility(View.VISIBLE);
			tempCountTextView.setText(getString(R.string.temperature_sensor_count, tempSensorCount));
		}
	}

	/**
	 * Counts sensors whose model maps, through the adapter's type lookup, to a type whose string
	 * form equals the given name; an empty list gives 0.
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

	/**
	 * Wires one chart's five range tabs to a shared tab listener and stores the chart's line
	 * colour as each tab's tag, so the listener can redraw the underline. The one-hour tab starts
	 * highlighted, matching the first request made in addGraphsIntoList.
	 */
	private void initView(ViewGroup view, HighChartGraph hig) {

		RelativeLayout mOneHourGraph = (RelativeLayout) view.findViewById(R.id.one_hour_graph);
		setTabStyle(mOneHourGraph, false, hig.getLineColor());

		RelativeLayout mOneDayGraph = (RelativeLayout) view.findViewById(R.id.one_day_graph);
		RelativeLayout mOneWeekGraph = (RelativeLayout) view.findViewById(R.id.one_week_graph);
		RelativeLayout mOneMonthGraph = (RelativeLayout) view.findViewById(R.id.one_month_graph);
		RelativeLayout mAllGraph = (RelativeLayout) view.findViewById(R.id.all_graph);

		// Each chart card has its own menu icon, bound to that chart's asset.
		ImageView menuIcon = (ImageView) view.findViewById(R.id.action_bar_item_menu_icon);
		menuIcon.setOnClickListener(new SensorMenuClickListener(hig));

		GraphTabClickListener mGraphTabClickListener = new GraphTabClickListener(hig);

		mOneHourGraph.setOnClickListener(mGraphTabClickListener);
		mOneHourGraph.setTag(hig.getLineColor());
		mOneDayGraph.setOnClickListener(mGraphTabClickListener);
		mOneDayGraph.setTag(hig.getLineColor());
		mOneWeekGraph.setOnClickListener(mGraphTabClickListener);
		mOneWeekGraph.setTag(hig.getLineColor());
		mOneMonthGraph.setOnClickListener(mGraphTabClickListener);
		mOneMonthGraph.setTag(hig.getLineColor());
		mAllGraph.setOnClickListener(mGraphTabClickListener);
		mAllGraph.setTag(hig.getLineColor());
	}

	/**
	 * Inflates a chart card for one sensor, registers this activity as the chart's data source,
	 * and stores the chart under its key before any reply can look it up. The test point name
	 * comes from a blocking asset path lookup on the calling thread.
	 */
	public void createLayout(SensorData sensor) {
		LinearLayout graphLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.high_chart_graph_layout, null);
		LineChart mChart = (LineChart) graphLayout.findViewById(R.id.hig_chart);
		HighChartGraph hig = new HighChartGraph(mChart, graphLayout, this, HIGUtil.getUnitType(sensor.model),
				sensor.assetId, sensor);
		hig.registerRequestForNewData(this);
		mGraphList.put(sensor.assetId + sensor.dataType, hig);

		TextView testPointName = (TextView) graphLayout.findViewById(R.id.test_point_name);
		ToggleButton hideShowAlarmData = (ToggleButton) graphLayout.findViewById(R.id.hide_show_layout);
		ListView alertAlarmDetailList = (ListView) graphLayout.findViewById(R.id.alarm_alert_list);
		alertAlarmDetailList.setOnItemClickListener(null);
		// Asks the parent not to intercept touches so the list can scroll inside the page;
		// returning false leaves normal list handling in place.
		alertAlarmDetailList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		// The toggle shows or hides this chart's alarm and alert list.
		hideShowAlarmData.setOnCheckedChangeListener(new DisplayAlarmAlertDetails(hig, alertAlarmDetailList));
		AsyncOperation asyncDBOperation = new AsyncOperation(sensor.assetId);
		try {
			asyncDBOperation.execute(AsyncDBAction.FETCH_ASSET_LIST).get();
		} catch (InterruptedException | ExecutionException e1) {
			Crashlytics.logException(e1);
		}
		testPointName.setText(asyncDBOperation.getPath());
		TextView unitLiveTextView = (TextView) graphLayout.findViewById(R.id.unit_live);
		unitLiveTextView.setTextColor(hig.getLineColor());
		hig.getUnit().value();
		initView(graphLayout, hig);
		mDeviceLayout.addView(graphLayout);
	}

	/**
	 * Builds a SensorData for each session sensor and creates its chart, then requests one hour of
	 * readings ending now for live sessions or at session end for completed ones.
	 */
	private void addGraphsIntoList() {
		for (Sensor sensor : mSession.sensors) {
			SensorData sensorData = new SensorData();
			sensorData.assetId = sensor.assetId;
			sensorData.sensorId = sensor.sensorId;
			sensorData.model = sensor.model;
			sensorData.dataType = GatewaySessionAdapter.getSensorType(sensorData.model).toString();
			sensorData.sensorAssetDesc = sensor.assetDesc;

			long gmtTimeInMillis;
			if (mIsActiveSessionList) {
				gmtTimeInMillis = TimeUtil.getGMTTimeInMillis();
			} else {
				gmtTimeInMillis = mSession.sessionEndTime;
			}

			// Called with historical set to true, so the returned value is used as the window
			// start and gmtTimeInMillis as its end.
			long fromTime = HIGUtil.getFromToTime(gmtTimeInMillis, HighChartGraph.GraphDuration.ONE_HOUR, true);
			createLayout(sensorData);

			getDataForSensor(sensorData.assetId, mSession.sessionId, VAT_SENSORS,
					sensorData.dataType, HighChartGraph.GraphDuration.ONE_HOUR.toString(),
					fromTime, gmtTimeInMillis, false);
		}
	}


	private void registerNetworkBroadCast() {
		mNetworkBroadcastReceiver = new NetworkBroadcastReceiver();
		registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		mConnManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * On each connectivity change, scans all networks for a connected mobile or Wi-Fi link; each
	 * flag ends with the state of the last network of its type in the list. Only a live session
	 * with neither link shows the banner and hides the in-progress label. Otherwise the banner
	 * hides and a live session's label returns.
	 */
	private class NetworkBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			boolean hasWifi = false;
			boolean hasMobile = false;
			NetworkInfo[] infos = mConnManager.getAllNetworkInfo();
			for (NetworkInfo info : infos) {
				if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					if (info.isConnected() != hasMobile) {
						hasMobile = info.isConnected();
					}
					Log.d(TAG, info.getTypeName() + " is " + info.isConnected());

				} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					if (info.isConnected() != hasWifi) {
						hasWifi = info.isConnected();
					}
					Log.d(TAG, info.getTypeName() + " is " + info.isConnected());
				}
			}

			if (!hasMobile && !hasWifi && mIsActiveSessionList) {
				Log.e(TAG, "No Internet Connection");
				mNoInternetLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.monitoring_label).setVisibility(View.GONE);
			} else {
				mNoInternetLayout.setVisibility(View.GONE);
				if (mIsActiveSessionList) {
					findViewById(R.id.monitoring_label).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Hands each reply receiver to the base activity under its tag; the error receivers do nothing
	 * with their broadcasts.
	 */
	private void registerReceivers() {

		addReceiverForRegistration(new LiveDataPointForSensorReceiver(), LIVE_DATA_POINT_FOR_SENSOR_RECEIVER_TAG);

		addReceiverForRegistration(new LiveDataPointForSensorErrorReceiver(),
				LIVE_DATA_POINT_FOR_SENSOR_ERROR_RECEIVER_TAG);

		addReceiverForRegistration(new DataPointForSensorReceiver(), DATA_POINT_FOR_SENSOR_RECEIVER_TAG);

		addReceiverForRegistration(new DataPointForSensorErrorReceiver(), DATA_POINT_FOR_SENSOR_ERROR_RECEIVER_TAG);

		addReceiverForRegistration(new HistoricalDataPointForSensorReceiver(),
				HISTORICAL_DATA_POINT_FOR_SENSOR_RECEIVER_TAG);

		addReceiverForRegistration(new HistoricalDataPointForSensorErrorReceiver(),
				HISTORICAL_DATA_POINT_FOR_SENSOR_ERROR_RECEIVER_TAG);

	}

	/**
	 * Adds one row per map entry, with the value as container path and the key as asset name, in
	 * the map's iteration order, which HashMap does not fix.
	 */
	private void addContainerAssetDetail(LinearLayout containerDetailLayout, HashMap<String, String> sensorData) {
		for (Map.Entry pair : sensorData.entrySet()) {
			LinearLayout graphLayout = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.active_monitoring_asset_container_detail, null);
			TextView containerPath = (TextView) graphLayout.findViewById(R.id.container_path);
			TextView assetName = (TextView) graphLayout.findViewById(R.id.asset_name);
			containerPath.setText(pair.getValue().toString());
			assetName.setText(pair.getKey().toString());
			containerDetailLayout.addView(graphLayout);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_bar_item_left:
				finish();
			case R.id.close_icon:
				mNoInternetLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Switches one chart to another time range. It highlights the tapped tab and removes the
	 * chart's alarm and alert counts from the header totals. It then clears the chart's data and
	 * list, and requests the new window ending now or at session end.
	 */
	private class GraphTabClickListener implements View.OnClickListener {
		private HighChartGraph mHigChart;

		public GraphTabClickListener(HighChartGraph mHigChart) {
			this.mHigChart = mHigChart;
		}

		@Override
		public void onClick(View v) {
			resetTabStyle((View) v.getParent());
			// The tag holds the line colour set in initView and is read back through its string
			// form, e.g. a tag of -16776961 parses to the same int.
			setTabStyle((ViewGroup) v, false, Integer.parseInt(String.valueOf(v.getTag())));
			mAlarmCount -= mHigChart.getAlarmCount();
			mAlertCount -= mHigChart.getAlertCount();
			mHigChart.resetGraphValues();
			mHigChart.getAlarmAlertList().clear();
			mAlarmCountTextView.setText(String.valueOf(mAlarmCount));
			mAlertCountTextView.setText(String.valueOf(mAlertCount));

			// The duration is checked before it is replaced, so a running task is cancelled only
			// when leaving the one-hour view.
			if (mHigChart.getDuration() == HighChartGraph.GraphDuration.ONE_HOUR) {
				mHigChart.cancelRunningTask();
			}
			mHigChart.setGraphDuration(getGraphDuration(v));

			long gmtTimeInMillis;
			if (mIsActiveSessionList) {
				gmtTimeInMillis = TimeUtil.getGMTTimeInMillis();
			} else {
				gmtTimeInMillis = mSession.sessionEndTime;
			}
			long fromTime = HIGUtil.getFromToTime(gmtTimeInMillis, mHigChart.getDuration(), true);
			getDataForSensor(mHigChart.getAssetId(), mSession.sessionId, VAT_SENSORS,
					mHigChart.getSensorData().dataType, mHigChart.getDuration().toString(),
					fromTime, gmtTimeInMillis, false);

		}
	}


	/**
	 * When toggled on, shows the chart's alarm and alert list through a fresh adapter over the
	 * chart's own list, so later additions appear after notifyDataSetChanged; when toggled off,
	 * hides it.
	 */
	private class DisplayAlarmAlertDetails implements CompoundButton.OnCheckedChangeListener {

		private HighChartGraph mHigChart;
		private ListView mListView;

		public DisplayAlarmAlertDetails(HighChartGraph mHigChart, ListView mListView) {
			this.mHigChart = mHigChart;
			this.mListView = mListView;
		}

		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {

			if (isChecked) {
				mListView.setVisibility(View.VISIBLE);
				AlarmAlertDetailsAdapter adapter = new AlarmAlertDetailsAdapter(mHigChart.getAlarmAlertList(),
						mContext);
				mListView.setAdapter(adapter);
			} else {
				mListView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Opens the per-chart menu; any choice looks up the chart's asset and then its parent, each
	 * lookup blocking on the calling thread. If the asset lookup fails, the error is logged and
	 * nothing opens; a null parent is passed as is.
	 */
	private class SensorMenuClickListener implements View.OnClickListener {

		private HighChartGraph mHigChart;

		public SensorMenuClickListener(HighChartGraph mHigChart) {
			this.mHigChart = mHigChart;
		}

		@Override
		public void onClick(View view) {
			final Context context = new ContextThemeWrapper(mContext, R.style.AssetPopupMenuStyle3);
			final PopupMenu popup = new PopupMenu(context, view);
			popup.getMenuInflater().inflate(R.menu.menu_active_monitoring_sensor_actions, popup.getMenu());
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					Asset mCurrentAsset = null;
					Asset mParentAsset = null;
					try {
						AsyncOperation currentAsset = new AsyncOperation(mHigChart.getAssetId());
						currentAsset.execute(AsyncDBAction.GET_ASSET_OBJECT).get();
						mCurrentAsset = currentAsset.getAsset();
						AsyncOperation currentAsset1 = new AsyncOperation(mCurrentAsset.parentAssetId);
						currentAsset1.execute(AsyncDBAction.GET_ASSET_OBJECT).get();
						mParentAsset = currentAsset1.getAsset();
					} catch (Exception e) {
						Crashlytics.logException(e);
					}
					if (mCurrentAsset != null) {
						Intent editOrAddAlarm = new Intent();
						editOrAddAlarm.setClass(ActiveMonitoringActivity.this, GWAddAlarmActivity.class);
						editOrAddAlarm.putExtra("current_asset", mCurrentAsset);
						editOrAddAlarm.putExtra("extra_parent_asset", mParentAsset);
						// The alarm type sent to the alarm screen is derived from the sensor
						// model.
						String alarmType = HIGUtil.getAlarmType(mHigChart.getSensorData().model);
						editOrAddAlarm.putExtra("type_key", alarmType);
						editOrAddAlarm.putExtra("from_active_monitoring", true);
						startActivity(editOrAddAlarm);
					}
					return true;
				}
			});
			popup.show();
		}
	}


	/**
	 * Restyles one tab whose first child is its label and whose second child is its underline.
	 * Selected (reset false) means bold black text and an underline in the given colour. Reset
	 * means normal secondary-colour text and the divider colour, with color ignored.
	 */
	private void setTabStyle(ViewGroup layout, boolean reset, int color) {

		int textColor;
		if (!reset) {
			textColor = ContextCompat.getColor(this, R.color.black);
		} else {
			textColor = ContextCompat.getColor(this, R.color.section_secondary_text_color);
		}

		int style;
		if (reset) {
			style = Typeface.NORMAL;
		} else {
			style = Typeface.BOLD;
		}

		TextView selectedText = (TextView) layout.getChildAt(0);
		selectedText.setTextColor(textColor);
		selectedText.setTypeface(null, style);

		int i;
		if (!reset) {
			i = color;
		} else {
			i = ContextCompat.getColor(this, R.color.asset_section_bottom_divider_color);
		}
		View floor = layout.getChildAt(1);
		floor.setBackgroundColor(i);
	}


	/**
	 * Sets all five tabs under the given parent to the unselected style; 0 is passed as colour
	 * because reset ignores it.
	 */
	private void resetTabStyle(View parent) {
		final ViewGroup layout = (RelativeLayout) parent.findViewById(R.id.one_hour_graph);
		setTabStyle(layout, true, 0);
		final ViewGroup layoutDay = (RelativeLayout) parent.findViewById(R.id.one_day_graph);
		setTabStyle(layoutDay, true, 0);
		final ViewGroup layoutWeek = (RelativeLayout) parent.findViewById(R.id.one_week_graph);
		setTabStyle(layoutWeek, true, 0);
		final ViewGroup layoutMonth = (RelativeLayout) parent.findViewById(R.id.one_month_graph);
		setTabStyle(layoutMonth, true, 0);
		final ViewGroup layoutAll = (RelativeLayout) parent.findViewById(R.id.all_graph);
		setTabStyle(layoutAll, true, 0);
	}

	/**
	 * Maps a tab id to its range; an unknown id falls back to one hour.
	 */
	private HighChartGraph.GraphDuration getGraphDuration(View v) {
		HighChartGraph.GraphDuration graphDuration = HighChartGraph.GraphDuration.ONE_HOUR;
		switch (v.getId()) {

			case R.id.one_hour_graph:
				graphDuration = HighChartGraph.GraphDuration.ONE_HOUR;
				break;

			case R.id.one_day_graph:
				graphDuration = HighChartGraph.GraphDuration.ONE_DAY;
				break;

			case R.id.one_week_graph:
				graphDuration = HighChartGraph.GraphDuration.ONE_WEEK;
				break;

			case R.id.one_month_graph:
				graphDuration = HighChartGraph.GraphDuration.ONE_MONTH;
				break;

			case R.id.all_graph:
				graphDuration = HighChartGraph.GraphDuration.ALL;
				break;
		}
		return graphDuration;
	}

	/**
	 * Requests live readings starting at from; replies go to the live tags.
	 */
	private void getLiveDataForSensor(
			String assetId,
			String sessionId,
			String deviceType,
			String dataType,
			long from) {
		NetworkServiceHelper nsh = new NetworkServiceHelper(getFlukeApplication());
		try {
			nsh.getLiveReadingsForSensor(
					this,
					assetId,
					sessionId,
					deviceType,
					dataType,
					from,
					LIVE_DATA_POINT_FOR_SENSOR_RECEIVER_TAG,
					LIVE_DATA_POINT_FOR_SENSOR_ERROR_RECEIVER_TAG
			);
		} catch (IllegalAccessException e) {
			Crashlytics.logException(e);
		}
	}

	/**
	 * Requests readings for one sensor and window. Historical requests reply to the historical tag
	 * and are prepended to the chart; other requests reply to the plain tag and are appended. Both
	 * kinds share one error tag.
	 */
	private void getDataForSensor(
			final String assetId,
			String sessionId,
			String deviceType,
			String dataType,
			String frequency,
			long from,
			long to,
			boolean isHistorical) {
		NetworkServiceHelper nsh = new NetworkServiceHelper(getFlukeApplication());
		try {
			nsh.getDataPointsForSensor(
					this,
					assetId,
					sessionId,
					deviceType,
					dataType,
					frequency,
					from,
					to,
					isHistorical ? HISTORICAL_DATA_POINT_FOR_SENSOR_RECEIVER_TAG : DATA_POINT_FOR_SENSOR_RECEIVER_TAG,
					DATA_POINT_FOR_SENSOR_ERROR_RECEIVER_TAG);
		} catch (IllegalAccessException e) {
			Crashlytics.logException(e);
		}
	}

	/**
	 * Called by a chart for more live data; completed sessions ignore it, so their charts stay
	 * fixed.
	 */
	@Override
	public void fetchLiveDataForSensor(String assetId, SensorData sensorData, long time) {
		if (mIsActiveSessionList) {
			getLiveDataForSensor(assetId, mSession.sessionId, VAT_SENSORS, sensorData.dataType, time);
		}
	}

	/**
	 * Called by a chart for an adjacent window. Historical requests end at time and start at the
	 * computed value; other requests start at time and end at the computed value. The range name
	 * is sent as the frequency.
	 */
	@Override
	public void fetchDataForSensor(String assetId, SensorData sensorData, HighChartGraph.GraphDuration
			graphDuration, long time, boolean historical) {
		long calculatedTime = HIGUtil.getFromToTime(time, graphDuration, historical);
		long fromTime;
		long toTime;
		if (historical) {
			fromTime = calculatedTime;
			toTime = time;
		} else {
			fromTime = time;
			toTime = calculatedTime;
		}
		getDataForSensor(assetId, mSession.sessionId, VAT_SENSORS, sensorData.dataType, graphDuration.toString(),
				fromTime, toTime, historical);
	}

	/**
	 * Takes the first payload of the first session entry and skips it if its values are empty; any
	 * error, such as an empty list, is logged.
	 */
	private class LiveDataPointForSensorReceiver extends NetworkRequestReceiver {

		@Override
		public void onReceive(Context mContext, Intent intent) {
			Bundle b = intent.getBundleExtra("data_bundle");
			try {
				List<ActiveMonitorSessionData> activeStreamData =
						ActiveMonitorSessionData.readListFromBundle(b);
				SensorData sData = activeStreamData.get(0).payload.get(0);
				String assetId = activeStreamData.get(0).assetId;
				if (!sData.values.isEmpty()) {
					updateNewData(sData, assetId);
				}

			} catch (Exception ex) {
				Crashlytics.logException(ex);
				Log.e(TAG, ex.getMessage());
			}
		}
	}

	private class LiveDataPointForSensorErrorReceiver extends NetworkRequestReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

		}
	}

	/**
	 * Handled like live replies, so a range reply either starts an empty chart or is appended.
	 */
	private class DataPointForSensorReceiver extends NetworkRequestReceiver {
		@Override
		public void onReceive(Context mContext, Intent intent) {
			Bundle b = intent.getBundleExtra("data_bundle");
			try {
				List<ActiveMonitorSessionData> activeStreamData =
						ActiveMonitorSessionData.readListFromBundle(b);
				SensorData sData = activeStreamData.get(0).payload.get(0);
				String assetId = activeStreamData.get(0).assetId;
				if (!sData.values.isEmpty()) {
					updateNewData(sData, assetId);
				}
			} catch (Exception ex) {
				Crashlytics.logException(ex);
				Log.e(TAG, ex.getMessage());
			}
		}
	}

	private static class DataPointForSensorErrorReceiver extends NetworkRequestReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	/**
	 * Uses the same parsing as the other data receivers but prepends the values to the chart
	 * instead of appending them.
	 */
	private class HistoricalDataPointForSensorReceiver extends NetworkRequestReceiver {

		@Override
		public void onReceive(Context mContext, Intent intent) {
			Bundle b = intent.getBundleExtra("data_bundle");
			try {
				List<ActiveMonitorSessionData> activeStreamData =
						ActiveMonitorSessionData.readListFromBundle(b);
				SensorData sData = activeStreamData.get(0).payload.get(0);
				String assetId = activeStreamData.get(0).assetId;
				if (!sData.values.isEmpty()) {
					updateHistoricalData(sData, assetId);
				}
			} catch (Exception ex) {
				Crashlytics.logException(ex);
				Log.e(TAG, ex.getMessage());
			}

		}
	}

	private static class HistoricalDataPointForSensorErrorReceiver extends NetworkRequestReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	/**
	 * Looks up the chart by asset id plus data type and applies any unit change. It then starts a
	 * background alarm and alert scan, and either fills an empty chart or appends live readings
	 * within its current range.
	 */
	private void updateNewData(SensorData sensorData, String assetId) {
		HighChartGraph hig = mGraphList.get(assetId + sensorData.dataType);
		//check for the unit changes
		hig.updateUnits(sensorData.units);
		new AsyncOperation(sensorData, assetId).execute(AsyncDBAction.GET_ALERT_LIST);

		// A chart with no x values yet takes the data as its first set.
		if (hig.getChart().getXValCount() == 0) {
			hig.updateDataSetEnd(sensorData.values);
		} else {
			hig.addLiveReadings(sensorData.values, hig.getDuration());
		}
	}

	/**
	 * Adds earlier readings to the front of the chart.
	 */
	private void updateHistoricalData(SensorData sensorData, String assetId) {
		HighChartGraph hig = mGraphList.get(assetId + sensorData.dataType);
		hig.updateDataSetFront(sensorData.values);
	}

	/**
	 * Unregisters the connectivity receiver and cancels each chart's running task before the
	 * activity is torn down.
	 */
	@Override
	public void onDestroy() {
		unregisterReceiver(mNetworkBroadcastReceiver);
		for (HighChartGraph highChart : mGraphList.values()) {
			highChart.cancelRunningTask();
		}
		super.onDestroy();
	}

	/**
	 * Runs one database lookup off the main thread. Callers that need the result at once call
	 * get() and then read getPath or getAsset; the alert scan instead publishes its result through
	 * onPostExecute. Each instance is executed once, as an AsyncTask cannot run twice.
	 */
	private class AsyncOperation extends AsyncTask<AsyncDBAction, Void, AsyncDBAction> {

		private SensorData mSensorData;
		/**
		 * Stays empty until FETCH_ASSET_LIST or FETCH_CONTAINER_LIST runs; the container lookup
		 * may set it to null.
		 */
		private String mPath = "";
		private String mAssetId;
		private Asset mAsset;

		private AsyncOperation(SensorData sensorData, String assetId) {
			mSensorData = sensorData;
			mAssetId = assetId;
		}

		private AsyncOperation(String id) {
			mAssetId = id;
		}

		private String getPath() {
			return mPath;
		}

		private Asset getAsset() {
			return mAsset;
		}

		private List<ActiveMonitorAlarmAlertData> alarmAlertList;

		@Override
		protected AsyncDBAction doInBackground(AsyncDBAction... params) {
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();

			switch (params[0]) {
				case FETCH_ASSET_LIST:
					mPath = getAssetFullPath(mAssetId, db);
					break;
				case FETCH_CONTAINER_LIST:
					mPath = getContainerFullPath(mAssetId, db);
					break;
				case GET_ASSET_OBJECT:
					mAsset = getAssetFromDb(mAssetId, db);
					break;
				case GET_ALERT_LIST:
					// The scan raises the shared totals and the chart's counts from this
					// background thread; the new totals are shown in onPostExecute.
					HighChartGraph hig = mGraphList.get(mAssetId + mSensorData.dataType);
					alarmAlertList = getAlertsFromDb(mSensorData, db, hig);
					break;
			}
			return params[0];
		}

		@Override
		protected void onPostExecute(AsyncDBAction params) {
			// An empty or null container path shows the ungrouped label instead.
			if (params == AsyncDBAction.FETCH_CONTAINER_LIST) {
				TextView containerPath = (TextView) findViewById(R.id.active_monitor_container_path);
				if (TextUtils.isEmpty(mPath)) {
					containerPath.setText(mContext.getString(R.string.ungrouped_assets));
				} else {
					containerPath.setText(mPath);
				}
			} else if (params == AsyncDBAction.GET_ALERT_LIST) {
				mAlarmCountTextView.setText(String.valueOf(mAlarmCount));
				mAlertCountTextView.setText(String.valueOf(mAlertCount));
				HighChartGraph hig = mGraphList.get(mAssetId + mSensorData.dataType);
				hig.getAlarmAlertList().addAll(alarmAlertList);
				ListView itemListView = (ListView) hig.getView().findViewById(R.id.alarm_alert_list);
				AlarmAlertDetailsAdapter adaptor = (AlarmAlertDetailsAdapter) itemListView.getAdapter();
				if (adaptor != null) {
					adaptor.notifyDataSetChanged();
				}
			}
		}

	}

	/**
	 * Reverses the list returned by getParentAssetList and joins it with " > ": a returned list
	 * [A, B, C] becomes "C > B > A", and an empty list becomes an empty string.
	 */
	public static String getAssetFullPath(String assetId, SQLiteDatabase db) {
		List<String> assetDesc = Asset.getParentAssetList(db, assetId);
		if (assetDesc != null && !assetDesc.isEmpty()) {
			Collections.reverse(assetDesc);
		}
		return Joiner.on(" > ").join(assetDesc);
	}

	/**
	 * Applies the same reverse and join to the container chain of the asset's valid container;
	 * returns null when the session has no sensors or no containers are found.
	 */
	private String getContainerFullPath(String Id, SQLiteDatabase db) {
		String containerPath = null;
		if (!mSession.sensors.isEmpty()) {
			String containerId = Asset.getValidContainerId(db, Id);
			List<String> containers = Container.getParentContainerList(db, containerId);
			if (containers != null && !containers.isEmpty()) {
				Collections.reverse(containers);

				containerPath = Joiner.on(" > ").join(containers);
			}
		}
		return containerPath;
	}

	/**
	 * Returns null when the read throws, after printing the stack trace.
	 */
	private Asset getAssetFromDb(String assetId, SQLiteDatabase db) {
		Asset asset = null;
		try {
			asset = Asset.getFromDatabase(db, assetId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return asset;
	}


	/**
	 * Turns flagged points into list entries. A point flagged as an alert counts as an alert even
	 * if it is also flagged as an alarm, and unflagged points add nothing.
	 */
	private List<ActiveMonitorAlarmAlertData> getAlertsFromDb(SensorData sensorData, SQLiteDatabase db,
															  HighChartGraph hig) {
		List<ActiveMonitorAlarmAlertData> alarmAlertList = new ArrayList<>();
		for (DataPoint data : sensorData.values) {
			ActiveMonitorAlarmAlertData alarmAlertData = new ActiveMonitorAlarmAlertData();
			if (data.alertTriggered) {
				mAlertCount++;

				alarmAlertData.setTitle(data.alertTitle);
				alarmAlertData.setDescription(data.alertBody);
				alarmAlertData.setTimeStamp(data.captureTime);
				alarmAlertData.setIsAlarm(false);
				alarmAlertList.add(alarmAlertData);
				//Update HIG
				hig.setAlertCount(hig.getAlertCount() + 1);
			} else if (data.alarmTriggered) {
				mAlarmCount++;

				hig.setAlarmCount(hig.getAlarmCount() + 1);
				String unit = hig.getUnit().value();
				// Value and unit are joined with no space, e.g. a value printing as 230 with unit
				// V gives "230V".
				alarmAlertData.setTriggeredValue(data.value + unit);
				alarmAlertData.setTimeStamp(data.captureTime);
				alarmAlertData.setIsAlarm(true);
				// The id is quoted by sqlEscapeString, and the first matching row is used.
				String where = "Alarm.alarmId =" + DatabaseUtils.sqlEscapeString(String.valueOf(data.alarmId));
				Alarm alarm;
				try {
					alarm = (Alarm) Alarm.readListFromDatabase(db, where, false).get(0);
					// Title by alarm type, where low and high print as 10 and 20 and the unit is
					// V: 1 gives "< 10 V", 2 gives "10 - 20 V", 3 gives "> 20 V" and 4 gives "< 10
					// > 20 V". Other types leave the title unset.
					switch (alarm.alarmType) {
						case 1:
							alarmAlertData.setTitle(String.format("< %s",
									String.valueOf(alarm.low) + " " + unit));
							break;
						case 2:
							alarmAlertData.setTitle(String.format("%s - %s",
									String.valueOf(alarm.low),
									String.valueOf(alarm.high) + " " + unit));
							break;
						case 3:
							alarmAlertData.setTitle(String.format("> %s",
									String.valueOf(alarm.high) + " " + unit));
							break;
						case 4:
							alarmAlertData.setTitle(String.format("< %s > %s",
									String.valueOf(alarm.low),
									String.valueOf(alarm.high) + " " + unit));
							break;
					}
				} catch (Exception ex) {
					Crashlytics.logException(ex);
				}
				alarmAlertList.add(alarmAlertData);
			}
		}
		return alarmAlertList;
	}


}
