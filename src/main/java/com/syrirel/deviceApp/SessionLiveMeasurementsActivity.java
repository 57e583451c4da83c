/*
 * Shows live sensor readings for one session, grouped into one list row per asset with that
 * asset's container path. onCreate reads the session and a mode flag from the intent, builds the
 * per-asset data and binds the list. onResume starts polling every session sensor through the
 * gateway device and writes each reading into the sensor view whose tag equals the reading's
 * sensor id; onPause stops the polling. The mode flag picks MAC ids or sensor ids for both polling
 * and view tags, and it also sets the title, the home button, the options menu and how far back
 * navigation unwinds. From the menu the user can view the session setup or end the session, which
 * posts to the gateway, records the end locally and closes the task.
 */
package com.syrirel.deviceApp;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.database.Asset;
import com.syrirel.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.Sensor;
import com.syrirel.database.Session;
import com.syrirel.database.UserAccount;
import com.syrirel.deviceApp.fragments.AssetDialogFragment;
import com.syrirel.deviceApp.util.GatewayUtil;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.deviceService.FlukeGWSensors.FlukeSensorReadingData;
import com.google.common.base.Joiner;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SessionLiveMeasurementsActivity extends BroadcastReceiverActivity implements View.OnClickListener {
    private static final String TAG = SessionLiveMeasurementsActivity.class.getSimpleName();
    private ListView mAssetSensorsListView;
    /**
     * Read from "extra_is_from_session_setup", defaulting to false; it must agree between polling
     * and tagging or readings never find their views.
     */
    private boolean mIsFromGatewayScreen;
    /**
     * Created in onResume and unsubscribed in onPause, so polling runs only while the screen is in
     * the foreground.
     */
    private Subscription mSensorReadingObserver;
    private FlukeGWSensorsDevice mGatewayDevice;
    private Session mSession;
    private SQLiteDatabase mDb;
    /**
     * One map per distinct asset, each holding a single entry from asset description to container
     * path; the adapter's row count is this list's size.
     */
    private List<HashMap<String, String>> mAssetDataForSession;
    private Context mContext;
    /**
     * Replaced each time End Session is picked, and held here so the confirm listener can dismiss
     * it.
     */
    private AssetDialogFragment endSessionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_session_live_measurements_layout);
        mContext = this;
        mDb = FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();
        mIsFromGatewayScreen = getIntent().getBooleanExtra("extra_is_from_session_setup", false);
        // The session extra is required, because init(), onResume() and the asset lookup read its
        // fields without a null check.
        mSession = getIntent().getParcelableExtra("extra_session");
        mGatewayDevice = new FlukeGWSensorsDevice(this);
        // Must run before the adapter is set, since it assigns mAssetSensorsListView.
        init();
        // The list must exist before getAssetDataOfSession fills it; the adapter is created
        // afterwards, so its first count already includes every asset.
        mAssetDataForSession = new ArrayList<>();
        getAssetDataOfSession();
        AssetSensorsListAdapter mAssetSensorsListAdapter = new AssetSensorsListAdapter();
        mAssetSensorsListView.setAdapter(mAssetSensorsListAdapter);
    }

    @Override
    public void onBackPressed() {

        // finishAffinity also closes the activities below this one in the task, so when reached
        // from gateway setup, back leaves that whole flow instead of returning into it.
        if (mIsFromGatewayScreen)
            finishAffinity();
        else
            finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_item_left:

                if (mIsFromGatewayScreen)
                    finishAffinity();
                else
                    finish();

                break;

            case R.id.goto_home_screen_button:
                // Drops the gateway Wi-Fi link before closing the task, so leaving for home also
                // disconnects.
                GatewayUtil.disconnectWiFi(getContext());
                finishAffinity();
                break;
        }
    }

    private void init() {
        TextView titleText = (TextView) findViewById(R.id.action_bar_title);
        // Gateway-screen mode shows the gateway description as the title and offers the home
        // button and the options menu; otherwise the title is generic and the menu icon is hidden.
        if (mIsFromGatewayScreen) {
            titleText.setText(mSession.gatewayDesc);
            findViewById(R.id.goto_home_screen_button).setVisibility(View.VISIBLE);
            findViewById(R.id.goto_home_screen_button).setOnClickListener(this);
            findViewById(R.id.action_bar_item_menu_icon).setOnClickListener(mOptionMenuListener);
        } else {
            titleText.setText(R.string.live_measurements);
            findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        }
        setStartTimeView();
        TextView monitoringLabelTv = (TextView) findViewById(R.id.monitoring_label);
        // Type 1 shows the monitoring label and type 2 the logging label; any other value keeps
        // the layout's own text.
        if (mSession.sessionType == 1)
            monitoringLabelTv.setText(R.string.monitoring_in_progress);
        else if (mSession.sessionType == 2)
            monitoringLabelTv.setText(R.string.logging_in_progress);

        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        mAssetSensorsListView = (ListView) findViewById(R.id.asset_sensors_listview);
        // Exposes the session id as the label's content description.
        monitoringLabelTv.setContentDescription(mSession.sessionId);

    }

    @Override
    protected void onPause() {
        // Without this, polls would keep arriving and writing into views after the screen leaves
        // the foreground.
        if (mSensorReadingObserver != null)
            mSensorReadingObserver.unsubscribe();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each session sensor becomes its own polling stream, merged by flatMap; an error from any
        // stream reaches the error handler below, which logs it, and the whole subscription ends
        // until the next onResume.
        mSensorReadingObserver = Observable.from(mSession.sensors)
                .retry(3)
                .flatMap(new Func1<Sensor, Observable<FlukeSensorReadingData>>() {
                    @Override
                    public Observable<FlukeSensorReadingData> call(final Sensor sensor) {
                        Observable<FlukeSensorReadingData> observable;
                        if (mIsFromGatewayScreen) {
                            Log.d(TAG, "Polling for sensor: " + sensor.sensorMacId);
                            // The id passed here must be the same value addSensorDetail stores as
                            // the view tag, or getSensorView cannot match the reading.
                            observable = mGatewayDevice.pollSensorReading(2000, sensor.sensorMacId);
                        } else {
                            Log.d(TAG, "Polling for sensor: " + sensor.sensorId);
                            observable = mGatewayDevice.pollSensorReading(2000, sensor.sensorId);
                        }
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FlukeSensorReadingData>() {
                    @Override
                    public void call(final FlukeSensorReadingData reading) {
                        Log.d(TAG, "Sensor Reading: " + reading);
                        // Null readings are skipped, leaving the last shown value in place.
                        if (reading != null)
                            updateSensorReading(reading);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "Error while getting sensor reading", throwable);
                    }
                });
    }

    private void setStartTimeView() {
        String userName = UserAccount.getUserName(mDb, mSession.startRequestorId);

        // Produces text of the form "<formatted start date and time> | <user name>", with the name
        // looked up from the start requestor id.
        String startTime = TimeUtil.getDateStringWithTime(mSession.sessionStartTime, this) + " | " + userName;
        ((TextView) findViewById(R.id.started_time_and_name)).setText(startTime);
    }

    private void updateSensorReading(final FlukeSensorReadingData reading) {
        // Only rows currently on screen are list children, so a reading for a scrolled-off asset
        // finds no view and is dropped; a later poll fills it in once the row is visible.
        final View v = getSensorView(reading);

        if (v != null) {
            final TextView readingView = (TextView) v.findViewById(R.id.sensor_reading_value);
            final TextView unitView = (TextView) v.findViewById(R.id.sensor_reading_unit);
            final String value = reading.getValue();
            // An empty or null value leaves both the previous value and the previous unit
            // unchanged.
            if (!TextUtils.isEmpty(value)) {
                readingView.setText(FlukeSensorReadingData.formatSensorValue(value));
                unitView.setText(reading.getUnit());
            }
        }
    }

    @Nullable
    private View getSensorView(final FlukeSensorReadingData reading) {
        // The break leaves only the inner loop, so scanning goes on through later rows and the
        // last matching view is returned if a tag appears twice.
        View view = null;
        // child indexes are relative to the first visible row
        for (int i = 0; i < mAssetSensorsListView.getChildCount(); i++) {
            final LinearLayout listItemView = (LinearLayout) mAssetSensorsListView.getChildAt(i);
            final LinearLayout sensorsLayout = (LinearLayout) listItemView.findViewById(R.id.sensors_reading_list_layout);

            for (int j = 0; j < sensorsLayout.getChildCount(); j++) {
                final View listItemViewParent = sensorsLayout.getChildAt(j);
                String tag = null;
                if (listItemViewParent != null) {
                    // Tags are the String ids set in addSensorDetail, and they are compared with
                    // reading.getSensorId().
                    tag = (String) listItemViewParent.getTag();
                }
                if (tag != null && tag.equals(reading.getSensorId())) {
                    view = listItemViewParent;
                    break;
                }
            }
        }
        return view;
    }

    private HashMap<String, String> getFilteredAssetList(List<Sensor> sensorsList) {
        // Keyed by asset id, so sensors on the same asset collapse into one entry, and the last
        // sensor's description wins. For example, sensors on assets A, A and B give two entries.
        // HashMap order is unspecified, so rows need not follow sensor order.
        HashMap<String, String> filteredAsset = new HashMap<>(sensorsList.size());
        for (Sensor sensor : sensorsList) {
            filteredAsset.put(sensor.assetId, sensor.assetDesc);
        }
        return filteredAsset;
    }

    private void getAssetDataOfSession() {
        HashMap<String, String> filteredSensor = getFilteredAssetList(mSession.sensors);
        for (Map.Entry<String, String> pair : filteredSensor.entrySet()) {
            HashMap<String, String> assetData = new HashMap<>();
            // The list returned for the container is reversed before joining, so [X, Y, Z] is
            // shown as "Z > Y > X".
            String containerId = Asset.getContainerId(String.valueOf(pair.getKey()), mDb);
            List<String> containers = Container.getParentContainerList(mDb, containerId);
            // An asset with no containers gets the single "ungrouped assets" text as its path;
            // this relies on the returned list being mutable.
            if (containers.isEmpty())
                containers.add(mContext.getString(R.string.ungrouped_assets));
            if (containers != null && containers.size() > 0) {
                Collections.reverse(containers);
                // The key is the asset description, not its id; addSensorDetail later matches
                // sensors on that same description.
                assetData.put(String.valueOf(pair.getValue()), Joiner.on(" > ").join(containers));
            }
            mAssetDataForSession.add(assetData);
        }
    }

    private View.OnClickListener endSessionConfirm = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog closes and a wait dialog covers the network call. On success the end is
            // recorded locally and the task closes; on failure the wait dialog is removed, a toast
            // is shown and the screen stays open.
            endSessionDialog.dismiss();
            startWaitDialog(R.string.loading);
            mGatewayDevice.postEndSession(UUID.fromString(mSession.sessionId))
                    .retry(3)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Toast.makeText(SessionLiveMeasurementsActivity.this, R.string.session_ended_successfully, Toast.LENGTH_SHORT).show();
                            Session.endSession(mSession.sessionId, getFlukeApplication());
                            Log.d(TAG, "Ending session : " + mSession.sessionId);
                            dismissWaitDialog();
                            finishAffinity();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissWaitDialog();
                            Toast.makeText(SessionLiveMeasurementsActivity.this, R.string.session_end_failed, Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "Error while ending session", throwable);
                        }
                    });

        }
    };

    private View.OnClickListener mOptionMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The theme wrapper styles the popup, and the span colours the whole End Session title
            // red.
            Context wrapper = new ContextThemeWrapper(mContext, R.style.AssetPopupMenuStyle3);
            PopupMenu popup = new PopupMenu(wrapper, v);
            popup.getMenuInflater().inflate(R.menu.menu_session_live_actions, popup.getMenu());
            MenuItem endSession = popup.getMenu().findItem(R.id.menu_item_end_session);
            SpannableString s = new SpannableString(getString(R.string.menu_end_session));
            s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);
            endSession.setTitle(s);

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_item_view_session_setup:
                            Intent viewSessionSetupIntent = new Intent();
                            Bundle bundle = new Bundle();
                            try {
                                // writeToBundle can throw IllegalAccessException; in that case the
                                // exception is logged to Crashlytics and no screen opens.
                                mSession.writeToBundle(bundle);
                                viewSessionSetupIntent.setClass(SessionLiveMeasurementsActivity.this, ViewSessionSetupActivity.class);
                                viewSessionSetupIntent.putExtra("session", bundle);
                                startActivity(viewSessionSetupIntent);
                            } catch (IllegalAccessException e) {
                                Crashlytics.logException(e);
                            }
                            break;
                        case R.id.menu_item_end_session:
                            // The confirm button is wired to endSessionConfirm, which performs the
                            // actual end-session call.
                            endSessionDialog = new AssetDialogFragment(getString(R.string.menu_end_session),
                                    getString(R.string.end_session_dialog_msg),
                                    getString(R.string.menu_end_session),
                                    AssetDialogFragment.DialogType.INFO,
                                    endSessionConfirm, null);
                            endSessionDialog.show(getFragmentManager(), "end_session_dialog");
                            break;
                    }
                    // Every item click is reported as handled.
                    return true;
                }
            });
            popup.show();

        }
    };

    /**
     * Builds one row per entry of mAssetDataForSession; getItem returns null, so row data is read
     * straight from that list by position.
     */
    private final class AssetSensorsListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAssetDataForSession.size();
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
            // Uses the holder pattern to reuse inflated rows; because a recycled row still holds
            // the previous asset's views, each bind hides the warning and clears the sensor views
            // first.
            HashMap<String, String> assetData = mAssetDataForSession.get(position);
            AssetSensorDataHolder holder;

            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.asset_sensor_list_item_layout, parent, false);
                holder = new AssetSensorDataHolder();
                holder.mContainerPath = (TextView) convertView.findViewById(R.id.container_path);
                holder.mAssetName = (TextView) convertView.findViewById(R.id.asset_name);
                holder.mWarningText = (TextView) convertView.findViewById(R.id.warning_text);
                holder.mAssetSensorContainerDetail = (LinearLayout) convertView.findViewById(R.id.sensors_reading_list_layout);
                convertView.setTag(holder);
            } else {
                holder = (AssetSensorDataHolder) convertView.getTag();
            }
            holder.mWarningText.setVisibility(View.GONE);
            holder.mAssetSensorContainerDetail.removeAllViews();
            // key is the asset name, value is the container path
            for (Map.Entry<String, String> entry : assetData.entrySet()) {
                String assetName = entry.getKey();
                holder.mAssetName.setText(assetName);
                holder.mContainerPath.setText(entry.getValue());
                addSensorDetail(holder.mAssetSensorContainerDetail, assetName);
            }

            return convertView;
        }

        /**
         * Adds one reading view for every session sensor whose asset description equals the row's
         * asset name, in session sensor order.
         */
        private void addSensorDetail(LinearLayout assetContainerDetail, String assetName) {
            for (Sensor sensor : mSession.sensors) {
                if (sensor.assetDesc.equals(assetName)) {
                    LinearLayout sensorReadingLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.asset_sensor_list_item_sensor_reading_layout, null);
                    LinearLayout sensorItemLayout = (LinearLayout) sensorReadingLayout.findViewById(R.id.sensor_reading_layout_parent);
                    TextView containerPathText = (TextView) sensorItemLayout.findViewById(R.id.text1);
                    // The first text shows the sensor's admin description, and the second text is
                    // hidden.
                    containerPathText.setText(sensor.adminDesc);
                    TextView sensorSerialText = (TextView) sensorItemLayout.findViewById(R.id.text2);
                    sensorSerialText.setVisibility(View.GONE);
                    // The tag must be the same id that onResume polls with, so getSensorView can
                    // find this view.
                    if (mIsFromGatewayScreen)
                        sensorItemLayout.setTag(sensor.sensorMacId);
                    else
                        sensorItemLayout.setTag(sensor.sensorId);
                    assetContainerDetail.addView(sensorReadingLayout);
                }
            }
        }
    }

    /**
     * Holds one row's views so a recycled row skips the findViewById lookups.
     */
    private static final class AssetSensorDataHolder {
        private TextView mContainerPath;
        private TextView mAssetName;
        private TextView mWarningText;
        private LinearLayout mAssetSensorContainerDetail;
    }

}
