/*
 * Binds a list of sensor items to row views, filling in each row's name, reading, battery, asset
 * path and alarm tiles, and sends row taps to asset-selection, sensor-settings or
 * alarm-configuration screens. Callers set the mode flags (3550 setup, sensor configuration,
 * overview, model number) through setters before rows are drawn. getView reads those flags on
 * every bind, but the row layout is chosen only when a view is first inflated. The bulk setters
 * change every item's data and then call notifyDataSetChanged so the list rebinds. The asset and
 * alarm click paths store the tapped row in the public mSelectedPosition before starting another
 * activity.
 */
package com.syrirel.fccm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bratavio.sdk.cloud.domain.Beacon;
import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.alarm.database.Alarm;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.ui.AssetAssignOverviewActivity;
import com.syrirel.asset.ui.AssetListActivity;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.flukeDevices.Fluke355xDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensorData;
import com.syrirel.fccm.ui.fc3501.GWSetupStepTwoActivity;
import com.syrirel.fccm.ui.fc3550.FC3550SensorSettingsActivity;
import com.syrirel.fccm.ui.fc3550.FC3550Step3Activity;
import com.syrirel.fccm.ui.fc3560.FC3560AlarmConfigActivity;
import com.syrirel.fccm.ui.fc3560.FC3560SelectVibrationAlarmTypesActivity;
import com.syrirel.fccm.ui.fc3560.FC3560Util;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SensorDetailAdapter extends BaseAdapter {
    private static final String TAG = SensorDetailAdapter.class.getSimpleName();
    /**
     * Set only when the context given to the constructor implements SensorLEDClickListener; when
     * it is null, tapping a row's action bar does nothing.
     */
    private final SensorLEDClickListener mSensorLEDListener;
    /**
     * Passed to TextView.setTextSize(float), which Android reads as scaled pixels, so 3550-setup
     * asset and alarm text is 14sp.
     */
    private final int FC_3550_ASSET_PATH_TEXT_SIZE = 14;
    /**
     * Serves two roles: it is the raw pixel margin of the 3560 alarm tile, and minus 2 it gives
     * that tile's 14sp text size.
     */
    private final static int FC_3560_ALARM_MARGIN = 16;

    protected final Context mContext;
    protected final boolean mIsStartRMSessionScreen;
    protected List<FlukeSensorItem> mSensorList;
    /**
     * Maps the enum battery level to an icon for rows outside 3550 and 3560 mode. It is filled
     * once in the static block below, with LOW mapped to the red icon and every other level to a
     * gray fill icon.
     */
    private static final HashMap<FlukeSensorData.BatteryLevel, Integer> mBatteryLevel = new HashMap<>();
    /**
     * Starts empty, so is3560Model is false and the plain row layout is used until setModelNumber
     * is called.
     */
    protected String mModelNumber = "";

    private boolean mIsFrom3550Setup;
    private boolean mIsFromSensorConfiguration;
    /**
     * Battery-source codes compared with FlukeSensorData.getBatterySource(). Zero is also the
     * floor for a valid battery level, so a level or source of 0 makes setBatteryLevel leave the
     * battery views as they are.
     */
    public static final int FC3550_INVALID_BATTERY = 0;
    private static final int FC3550_ONLYBATTERY = 1;
    private static final int FC3550_ONLYPOWER = 2;
    private static final int FC3550_POWERBATTERY = 3;
    private String mDeviceId;
    private boolean mIsShowOverview;
    /**
     * Held in milliseconds and divided by 60000 for display, so 300000 shows as 5 minutes.
     */
    private long mSampleRateValue;
    private boolean mIsSaveEnergyModeEnabled;
    private Map<String, String> mMeasUnit;
    /**
     * Row index of the last asset or alarm tap, written by startAssetListActivity and
     * VibrationAlarmClickListener before they launch another screen.
     */
    public int mSelectedPosition;
    private Fluke355xDevice mFluke355xDevice;
    private String m3550CPTemp;
    private String mReadingUnitId;
    /**
     * Receives the tapped row's sensor data together with that row's action-bar view.
     */
    public interface SensorLEDClickListener {
        void sensorLEDClicked(FlukeSensorData sensorData, View actionBar);
    }

    static {
        mBatteryLevel.put(FlukeSensorData.BatteryLevel.LOW, R.drawable.batterylow_red);
        mBatteryLevel.put(FlukeSensorData.BatteryLevel.QUARTER, R.drawable.battery1qtr_darkgray);
        mBatteryLevel.put(FlukeSensorData.BatteryLevel.HALF, R.drawable.batteryhalffull_darkgray);
        mBatteryLevel.put(FlukeSensorData.BatteryLevel.THREE_QUARTER, R.drawable.battery3qtr_darkgray);
        mBatteryLevel.put(FlukeSensorData.BatteryLevel.FULL, R.drawable.batteryfull_darkgray);
    }

    public void setModelNumber(String model) {
        this.mModelNumber = model;
    }

    /**
     * Rows go through the LED listener only if the context itself implements
     * SensorLEDClickListener. The list starts empty and not null, so getCount is 0 until setData
     * is called.
     */
    public SensorDetailAdapter(Context context, boolean isStartRMSessionScreen) {
        this.mContext = context;
        if (context instanceof SensorLEDClickListener) {
            mSensorLEDListener = (SensorLEDClickListener) context;
        } else {
            mSensorLEDListener = null;
        }
        this.mSensorList = new ArrayList<>();
        this.mIsStartRMSessionScreen = isStartRMSessionScreen;
        mIsFrom3550Setup = false;
    }

    /**
     * Keeps the caller's list reference as given. A null list is tolerated by getCount and
     * getItem, and the adapter then shows no rows.
     */
    public void setData(List<FlukeSensorItem> sensorList) {
        this.mSensorList = sensorList;
        this.notifyDataSetChanged();
    }

    /**
     * Matches on sensor ID and updates only the first matching item. If nothing matches, the list
     * is unchanged but still rebinds.
     */
    public void setSensorData(FlukeSensorData sensorData) {
        for (FlukeSensorItem item : mSensorList) {
            if (item.getSensorData().getSensorId().equals(sensorData.getSensorId())) {
                item.setSensorReading(sensorData);
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Writes one shared collect time into every item. In 3550 setup, each row then shows it after
     * the collected-at label.
     */
    public void setTime(String time) {
        for (FlukeSensorItem item : mSensorList) {
            FlukeSensorData data = item.getSensorData();
            data.setCollectTime(time);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Gives every item the same reading and unit, which suits the single-sensor 3550 setup rows.
     */
    public void setSensorReading(float reading, String unit) {
        for (FlukeSensorItem item : mSensorList) {
            FlukeSensorData data = item.getSensorData();
            data.setReadingUnit(unit);
            data.setSensorReading(reading);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Sets one numeric battery level on every item. setBatteryLevel uses it only in 3550 or 3560
     * mode and only when it is above 0.
     */
    public void setSensorBatteryLevel(int batteryLevel) {
        for (FlukeSensorItem item : mSensorList) {
            item.getSensorData().setBatteryLevel(batteryLevel);
        }
        this.notifyDataSetChanged();
    }

    public void setBatterySource(int batterySource) {
        for (FlukeSensorItem item : mSensorList) {
            item.getSensorData().setBatterySource(batterySource);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Set this before the list first inflates rows: the layout is chosen only on inflation, and
     * recycled rows keep the layout they were built with.
     */
    public void setIsFrom3550Setup(boolean isFrom3550Setup) {
        this.mIsFrom3550Setup = isFrom3550Setup;
    }

    public void setIsFromSensorConfiguration(boolean isFromSensorConfiguration) {
        this.mIsFromSensorConfiguration = isFromSensorConfiguration;
    }

    public void setIsShowOverview(boolean isShowOverview) {
        this.mIsShowOverview = isShowOverview;
    }

    public void setSampleRateValue(long value){this.mSampleRateValue = value;}

    public void setIsSaveEnergyModeEnabled(boolean isSaveEnergyModeEnabled) {
        this.mIsSaveEnergyModeEnabled = isSaveEnergyModeEnabled;
    }

    public void setReadingUnitId(String ReadingUnitId) {
        this.mReadingUnitId = ReadingUnitId;
    }

    /**
     * Returns 0 for a null list, which lets setData(null) empty the view safely.
     */
    public int getCount() {
        return mSensorList != null ? mSensorList.size() : 0;
    }

    public FlukeSensorItem getItem(int position) {
        return mSensorList != null ? mSensorList.get(position) : null;
    }

    /**
     * Every row reports ID 0, so the list must not rely on stable IDs here.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Uses the view-holder pattern. The holder is stored under the R.id.sensor_holder key because
     * setSensorDataAndAssetPath puts the sensor ID in the row's plain tag, which would otherwise
     * overwrite the holder.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        SensorDetailHolder holder;
        View rowView = convertView;
        if (rowView == null) {
            holder = new SensorDetailHolder();
            // Only the 3550-item layout supplies tempCollectTime; with the other layout that
            // holder field stays null. 3560 rows share this layout, so updateReading can write the
            // collect time.
            if (mIsFrom3550Setup || is3560Model(mModelNumber)) {
                rowView = LayoutInflater.from(mContext).inflate(R.layout.sensor_detail_item_3550, parent, false);
                holder.tempCollectTime = (TextView) rowView.findViewById(R.id.temp_collect_time);
            } else {
                rowView = LayoutInflater.from(mContext).inflate(R.layout.sensor_detail_item_layout, parent, false);
            }
            setBaseHolder(holder, rowView);
            rowView.setTag(R.id.sensor_holder, holder);
        } else {
            holder = (SensorDetailHolder) rowView.getTag(R.id.sensor_holder);
        }
        // The arrows are hidden on the RM session screen and shown everywhere else. Recycled rows
        // may carry either state, so both branches set visibility.
        if (mIsStartRMSessionScreen) {
            rowView.findViewById(R.id.right_arrow_1).setVisibility(View.GONE);
            rowView.findViewById(R.id.right_arrow_2).setVisibility(View.GONE);
        } else {
            rowView.findViewById(R.id.right_arrow_1).setVisibility(View.VISIBLE);
            rowView.findViewById(R.id.right_arrow_2).setVisibility(View.VISIBLE);
        }
        // In 3550 setup the assign-asset row is reused as a sensor-settings row showing the sample
        // rate. For example, 600000 ms is shown as 10 through the sample_rate_minutes string.
        if (mIsFrom3550Setup) {
            holder.sensorLed.setVisibility(View.GONE);
            holder.assignAssetValue.setTextSize(FC_3550_ASSET_PATH_TEXT_SIZE);
            holder.assetPathText.setTextSize(FC_3550_ASSET_PATH_TEXT_SIZE);
            holder.assetPathText.setTextColor(ContextCompat.getColor(mContext, R.color.session_button_text_color));
            holder.assignAssetLabel.setVisibility(View.VISIBLE);
            holder.assetPathLayout.setVisibility(View.VISIBLE);
            holder.assignAssetLabel.setText(R.string.sensor_settings);
            long sampleRateMinutes = mSampleRateValue / 60000L;
            holder.assignAssetValue.setText(String.format(Locale.getDefault(), mContext.getString(R.string.sample_rate_minutes), String.valueOf(sampleRateMinutes)));
            // Sensor configuration mode hides the battery block. setBatteryLevel still writes into
            // the hidden views.
            if (mIsFromSensorConfiguration) {
                holder.sensorBatteryLayout.setVisibility(View.GONE);
            }
        } else {
            holder.assignAssetLabel.setVisibility(View.GONE);
        }
        // Data and asset path are bound before alarms, because setupAlarms clears and rebuilds the
        // alarm area from scratch.
        setSensorDataAndAssetPath(position, rowView, holder);
        setupAlarms(position, holder, parent);
        return rowView;
    }

    /**
     * With an empty list nothing is bound. Otherwise the row's plain tag becomes the sensor ID,
     * and name, reading, battery, LED bar and asset path are filled in that order.
     */
    protected void setSensorDataAndAssetPath(int position, View view, SensorDetailHolder holder) {
        if (mSensorList != null && !mSensorList.isEmpty()) {
            final FlukeSensorItem sensorItem = mSensorList.get(position);
            final FlukeSensorData sensor = sensorItem.getSensorData();
            view.setTag(sensor.getSensorId());
            setSensorData(holder, sensor, sensorItem.getBeacon());
            setupLEDActionBar(holder, sensor);
            setupAssetPath(position, holder, sensor);
        }
    }

    /**
     * Looks up the views both row layouts share. Holder fields not named here (besides
     * tempCollectTime) are never assigned by this adapter and stay null.
     */
    void setBaseHolder(SensorDetailHolder holder, View view) {
        holder.itemActionBar = view.findViewById(R.id.sensor_item_action_bar);
        holder.sensorName = view.findViewById(R.id.sensor_name);
        holder.sensorBattery = view.findViewById(R.id.sensor_battery);
        holder.sensorBatteryPercent = view.findViewById(R.id.sensor_battery_percent);
        holder.sensorReading = view.findViewById(R.id.sensor_reading_value);
        holder.sensorUnit = view.findViewById(R.id.sensor_reading_unit);
        holder.assignAssetLabel = view.findViewById(R.id.assign_asset_label);
        holder.assignAssetValue = view.findViewById(R.id.assign_asset);
        holder.sensorLed = view.findViewById(R.id.sensor_led);
        holder.assignAsset = view.findViewById(R.id.assign_asset_layout);
        holder.assetPathLayout = view.findViewById(R.id.asset_path_layout);
        holder.assetPathText = view.findViewById(R.id.asset_path_text);
        holder.alarmParentLayout = view.findViewById(R.id.alarm_parent_layout);
        holder.alarmLabel = view.findViewById(R.id.alarm_label);
        holder.sensorBatteryLayout = view.findViewById(R.id.sensor_battery_layout);
        holder.sensorReadingLayout = view.findViewById(R.id.sensor_reading_layout);
        holder.sensorSettingArrow = view.findViewById(R.id.right_arrow_1);
    }

    /**
     * Removes previous alarm tiles first, since a recycled row still holds the children from its
     * last bind. 3560 rows get one summary tile instead of one tile per alarm.
     */
    void setupAlarms(int position, SensorDetailHolder holder, ViewGroup parent) {
        if (mSensorList != null && !mSensorList.isEmpty()) {
            int order = 0;
            holder.alarmLabel.setVisibility(View.GONE);
            holder.alarmParentLayout.removeAllViews();

            if(is3560Model(mModelNumber)){
                setupFC3560Layout(position, holder, parent);
                return;
            }

            List<Alarm> alarmList = mSensorList.get(position).getAlarm();
            for (Alarm alarm : alarmList) {
                // A 1-based counter, so with 3 alarms the third tile is the last and loses its
                // divider in 3550 setup.
                order++;
                LinearLayout alarmLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.gw_alarm_layout, parent, false);
                if (mIsFrom3550Setup) {
                    TextView alarmValue = alarmLayout.findViewById(R.id.alarm_value);
                    alarmValue.setTextSize(FC_3550_ASSET_PATH_TEXT_SIZE);
                    if (order == mSensorList.get(position).getAlarm().size()) {
                        alarmLayout.findViewById(R.id.divider).setVisibility(View.GONE);
                    }
                }
                holder.alarmParentLayout.addView(alarmLayout);
                setAlarmData(alarm, alarmLayout);
            }
            // The alarm label shows only in 3550 setup and only when at least one alarm tile was
            // added.
            if (mIsFrom3550Setup && holder.alarmParentLayout.getChildCount() > 0) {
                holder.alarmLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a single summary tile, and only for rows with an assigned asset. With the feature
     * toggle on, each alarm category adds one line at most however many alarms share it: alarms
     * Vibration, Temperature, Vibration give two lines, vibration then temperature. Any other
     * adminDesc adds nothing, and the tile is still added even if its text is empty. With the
     * toggle off the tile always shows the fixed FOVS text.
     */
    private void setupFC3560Layout(int position, SensorDetailHolder holder, ViewGroup parent){
        if (mSensorList.get(position).getAssetId() != null) {
            holder.alarmLabel.setVisibility(View.VISIBLE);
            StringBuilder tileInfo = new StringBuilder();

            if (FeatureToggleManager.getInstance(mContext).isNocturneRelease5Enabled()) {
                boolean fovs = false;
                boolean vibration = false;
                boolean temperature = false;

                for (Alarm alarm: mSensorList.get(position).getAlarm()) {
                    switch (alarm.adminDesc) {
                        case "Temperature":
                            if (!temperature) {
                                if (!tileInfo.toString().isEmpty()) {
                                    tileInfo.append("\n");
                                }
                                tileInfo.append(mContext.getString(R.string.custom_temperature_alarm_active));
                                temperature = true;
                            }
                            break;
                        case "Vibration":
                            if (!vibration) {
                                if (!tileInfo.toString().isEmpty()) {
                                    tileInfo.append("\n");
                                }
                                tileInfo.append(mContext.getString(R.string.custom_vibration_alarm_active));
                                vibration = true;
                            }
                            break;
                        case "FOVS":
                            if (!fovs) {
                                if (!tileInfo.toString().isEmpty()) {
                                    tileInfo.append("\n");
                                }
                                tileInfo.append(mContext.getString(R.string.vibration_fovs_alarms_active));
                                fovs = true;
                            }
                            break;
                    }
                }
            } else {
                tileInfo.append(mContext.getString(R.string.vibration_fovs_alarms_active));
            }

            addVibrationAlarmTile(holder, parent, tileInfo.toString());

            VibrationAlarmClickListener vibrationAlarmClickListener = new VibrationAlarmClickListener(
                    position,
                    mSensorList.get(position),
                    holder
            );
            // The listener sits on the whole alarm area, not on the tile, so a tap anywhere in it
            // opens the alarm screens.
            holder.alarmParentLayout.setOnClickListener(vibrationAlarmClickListener);
        }
    }

    /**
     * Inflates the same alarm layout used for ordinary alarms, then shows its arrow and hides its
     * divider. It applies a 16-pixel left and bottom margin, and with the toggle on the left
     * margin becomes 11dp and the alarm icon and title are shown.
     */
    private void addVibrationAlarmTile(SensorDetailHolder holder, ViewGroup parent, String tileInfo) {
        LinearLayout alarmLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.gw_alarm_layout, parent, false);
        LinearLayout alarmItemLayout = alarmLayout.findViewById(R.id.alarm_item_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) alarmItemLayout.getLayoutParams();
        params.setMargins(FC_3560_ALARM_MARGIN, 0, 0, FC_3560_ALARM_MARGIN);

        alarmLayout.setLayoutParams(params);
        alarmLayout.findViewById(R.id.right_arrow).setVisibility(View.VISIBLE);
        holder.alarmParentLayout.addView(alarmLayout);

        TextView alarmValue = alarmLayout.findViewById(R.id.alarm_value);
        alarmValue.setText(tileInfo);
        // Sets the size explicitly in scaled pixels: 16 - 2 gives 14sp.
        alarmValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, FC_3560_ALARM_MARGIN - 2);
        alarmValue = alarmLayout.findViewById(R.id.alarm_value);
        alarmValue.setText(tileInfo);
        alarmLayout.findViewById(R.id.divider).setVisibility(View.GONE);

        if(FeatureToggleManager.getInstance(mContext).isNocturneRelease5Enabled()) {
            params.setMargins(ViewUtils.convertToPx(mContext, 11), 0, 0, FC_3560_ALARM_MARGIN);
            alarmLayout.findViewById(R.id.alarm_icon).setVisibility(View.VISIBLE);
            holder.alarmLabel.setText(mContext.getString(R.string.asset_alarm_title));
        }

    }

    /**
     * Click listeners are attached only for the two setup activities or a 3560 sensor. That test
     * uses the sensor's own model, while the label change below uses the adapter's model number.
     * Both click targets carry the row's item as their tag.
     */
    void setupAssetPath(int position, SensorDetailHolder holder, FlukeSensorData sensor) {
        AddAssetListener assetListener = new AddAssetListener(position, sensor, holder);
        if (mContext instanceof GWSetupStepTwoActivity || mContext instanceof FC3550Step3Activity || is3560Model(sensor.getSensorModel())) {
            holder.assignAsset.setClickable(true);
            holder.assignAsset.setOnClickListener(assetListener);
            holder.assetPathLayout.setOnClickListener(assetListener);
        }
        holder.assignAsset.setTag(getItem(position));
        holder.assetPathLayout.setTag(getItem(position));
        // With an asset assigned, the path replaces the assign row. In 3550 setup the assign row
        // stays visible because it then acts as the sensor-settings row.
        if (mSensorList.get(position).getAssetId() != null) {
            if (!mIsFrom3550Setup) {
                holder.assignAsset.setVisibility(View.GONE);
            }
            holder.assetPathLayout.setVisibility(View.VISIBLE);
            holder.assetPathText.setText(mSensorList.get(position).getAssetFullPath());
        } else {
            if (is3560Model(mModelNumber)) {
                holder.assignAssetLabel.setText(R.string.asset_testpoint);
                holder.assignAssetValue.setText(R.string.assign_asset_test_points);
            }
            holder.assignAsset.setVisibility(View.VISIBLE);
            holder.assetPathLayout.setVisibility(View.GONE);
        }
        holder.assignAsset.setContentDescription(sensor.getSensorName());
    }

    /**
     * Records the row, then adds the shared extras and starts the asset list for a result. The
     * extras and the screen depend on the host activity or, failing both, a 3560 sensor. In the
     * 3560 branch the overview flag keeps all extras but changes the target to
     * AssetAssignOverviewActivity. That branch casts the context to Activity, so it must be one.
     */
    private void startAssetListActivity(int position, FlukeSensorData sensor) {
        Intent intent = new Intent(mContext, AssetListActivity.class);
        this.mSelectedPosition = position;
        intent.putExtra("extra_sensor_name", sensor.getSensorName());
        intent.putExtra("extra_sensor_id", sensor.getSensorId());
        intent.putExtra("type_key", HIGUtil.getAlarmType(sensor.getSensorModel()));
        if (mContext instanceof GWSetupStepTwoActivity) {
            intent.putExtra("extra_is_from_session_setup", true);
            intent.putExtra("extra_unit", HIGUtil.getUnitId(sensor.getSensorModel()));
            ((GWSetupStepTwoActivity) mContext).startActivityForResult(intent, Constants.RequestCodes.GW_SELECT_ASSET);
        } else if (mContext instanceof FC3550Step3Activity) {
            intent.putExtra("extra_3550_unit", HIGUtil.getUnitId(sensor.getSensorModel()));
            intent.putExtra("extra_setup_config", mIsFromSensorConfiguration);
            ((FC3550Step3Activity) mContext).intentOfAssetListActivity(intent);
            ((FC3550Step3Activity) mContext).startActivityForResult(intent, Constants.RequestCodes.GW_SELECT_ASSET);
        } else if (is3560Model(sensor.getSensorModel())) {
            FlukeSensorItem item = mSensorList.get(position);
            intent.putExtra("extra_model", sensor.getSensorModel());
            intent.putExtra("fc3560_sensor_config_item", item.getFC3560SensorConfigItem());
            if (mIsShowOverview) {
                intent.setClass(mContext, AssetAssignOverviewActivity.class);
            }
            if( FeatureToggleManager.getInstance(mContext).isNocturneRelease5Enabled() ) {
                // putParcelableArrayListExtra needs an ArrayList, so the item's alarm list is
                // copied into one.
                intent.putParcelableArrayListExtra("alarm_list", new ArrayList<>(item.getAlarm()));
            }
            ((Activity) mContext).startActivityForResult(intent, Constants.RequestCodes.GW_SELECT_ASSET);
        }
    }

    /**
     * The click handler uses the sensor and holder captured at bind time, so the listener is
     * replaced on every rebind of a recycled row.
     */
    void setupLEDActionBar(SensorDetailHolder holder, FlukeSensorData sensor) {
        holder.sensorLed.setTag(sensor.getSensorId());
        holder.itemActionBar.setTag(sensor.getSensorId());
        holder.itemActionBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mSensorLEDListener != null) {
                    mSensorLEDListener.sensorLEDClicked(sensor, holder.itemActionBar);
                }
            }
        });
    }

    void setSensorData(SensorDetailHolder holder, FlukeSensorData sensor, Beacon beacon) {
        holder.sensorName.setText(sensor.getSensorName());
        setReadingValue(holder, sensor, beacon);
        setBatteryLevel(holder, sensor);
    }

    /**
     * 3550 and 3560 rows use a numeric percentage and a source code. Both must be above 0 before
     * the icon and text are set, with no blinking; a level of 45 shows through the percent string
     * with "45". Other rows map the enum level through the static icon table and show its
     * getValue().
     */
    private void setBatteryLevel(SensorDetailHolder holder, FlukeSensorData sensor) {
        if (mIsFrom3550Setup || is3560Model(mModelNumber)) {
            int batteryLevel = sensor.getBatteryLevel();
            int batterySource = sensor.getBatterySource();

            if (batterySource > FC3550_INVALID_BATTERY && batteryLevel > FC3550_INVALID_BATTERY) {
                holder.sensorBattery.setVisibility(View.VISIBLE);
                holder.sensorBatteryPercent.setVisibility(View.VISIBLE);
                setBatteryLevelIcon(holder.sensorBattery, holder.sensorBatteryPercent, batteryLevel,
                        batterySource, false);
                holder.sensorBatteryPercent.setText(mContext.getString(R.string.percent, String.valueOf(batteryLevel)));
            }
        } else {
            FlukeSensorData.BatteryLevel batteryLevel = sensor.getSensorBattery();
            if (batteryLevel != null) {
                holder.sensorBattery.setImageResource((mBatteryLevel.get(batteryLevel)));
                holder.sensorBatteryPercent.setText(mContext.getString(R.string.percent, String.valueOf(batteryLevel.getValue())));
            }
        }
    }

    /**
     * A 3550 reading of exactly 0f counts as no reading yet. Sensor configuration then hides the
     * reading and time, and other modes show "----". A 3560 row reads the beacon: without stats it
     * shows 0 with three decimals in the configured locale (for example "0.000"), clears the
     * battery text and hides the icon.
     */
    private void setReadingValue(SensorDetailHolder holder, FlukeSensorData sensor, Beacon beacon) {
        if (mIsFrom3550Setup) {
            holder.sensorReadingLayout.setVisibility(View.VISIBLE);
            holder.tempCollectTime.setVisibility(View.VISIBLE);
            if (sensor.getCollectTime() != null) {
                String value = String.format("%s %s", mContext.getString(R.string.collected_at), sensor.getCollectTime());
                holder.tempCollectTime.setText(value);
            }
            if (sensor.getSensorReading() != 0f) {
                holder.sensorReading.setText(TempUtils.getTempString(mContext, sensor.getSensorReading()));
            } else if (mIsFromSensorConfiguration) {
                holder.sensorReadingLayout.setVisibility(View.GONE);
                holder.tempCollectTime.setVisibility(View.GONE);
            } else {
                String defaultTemp = "----";
                holder.sensorReading.setText(defaultTemp);
            }
            holder.sensorUnit.setText(sensor.getReadingUnit());
        } else if (is3560Model(mModelNumber)) {
            if (beacon.getStats() != null) {
                updateReading(holder, beacon);
            } else {
                holder.sensorReading.setText(String.format(mContext.getResources().getConfiguration().locale, "%.3f", 0.0));
                holder.sensorBatteryPercent.setText("");
                holder.sensorBattery.setVisibility(View.GONE);
            }

            holder.sensorUnit.setText(mContext.getString(R.string.vibration_unit));

            // Runs before setBatteryLevel in setSensorData, so the level derived from the beacon,
            // or from 0f without scan data, is what the battery code reads next. The source is
            // forced to battery-only (1).
            sensor.setBatteryLevel((int) FC3560Util.getBatteryLevelBeacon(beacon.getScanData() != null ? beacon.getScanData().getBattery() : 0f));
            sensor.setBatterySource(FC3550_ONLYBATTERY);
        } else {
            holder.sensorReading.setText(sensor.formattedValue(mContext));
            holder.sensorUnit.setText(sensor.getUnit());
        }
    }

    /**
     * Shows the beacon's update time and its RMS X value rounded to three decimals, so 0.12345
     * shows as 0.123. It writes to tempCollectTime, which only the 3550-item layout supplies.
     */
    private void updateReading(SensorDetailHolder holder, Beacon beacon) {
        String value = String.format("%s %s", mContext.getString(R.string.collected_at), TimeUtil.getDateStringWithTime(beacon.getStats().getDateUpdated(), mContext));
        holder.tempCollectTime.setText(value);
        holder.sensorReading.setText(String.format(mContext.getResources().getConfiguration().locale, "%.3f", Double.valueOf(beacon.getStats().getRmsX())));
    }

    /**
     * Public and static so other screens can set a battery icon. Source 2 or 3 always shows the
     * charging icon, and source 2 also hides the percent text. Otherwise the level ranges are
     * inclusive and the first match wins, so boundaries fall to the lower bucket: 6 is empty, 10
     * is red and blinking, 15 is red and still, 40 is quarter. Levels below 0 or above 100 leave
     * the icon unchanged.
     */
    public static void setBatteryLevelIcon(ImageView image, TextView batteryLevelText, int batteryLevel, int batterySource, boolean startAnimation) {
        final boolean isPowerModeOn = batterySource == FC3550_ONLYPOWER || batterySource == FC3550_POWERBATTERY;
        // Stops any earlier blink first, since only levels 0 to 10 restart it, and a reused image
        // would otherwise keep blinking.
        image.clearAnimation();

        if (isPowerModeOn) {
            if (batterySource == FC3550_ONLYPOWER) {
                batteryLevelText.setVisibility(View.GONE);
            }
            image.setImageResource(R.drawable.battery_charging_darkgray);
        } else  if (isBetween(batteryLevel, 0, 6)) {
            image.setImageResource(R.drawable.battery_nc_empty);
            if (startAnimation) {
                startBatteryIconAnimation(image);
            }
        } else if (isBetween(batteryLevel, 6, 10)) {
            image.setImageResource(R.drawable.batterylow_red);
            if (startAnimation) {
                startBatteryIconAnimation(image);
            }
        } else if (isBetween(batteryLevel, 10, 15)) {
            image.setImageResource(R.drawable.batterylow_red);
        } else if (isBetween(batteryLevel, 15, 40)) {
            image.setImageResource(R.drawable.battery1qtr_darkgray);
        } else if (isBetween(batteryLevel, 40, 60)) {
            image.setImageResource(R.drawable.batteryhalffull_darkgray);
        } else if (isBetween(batteryLevel, 60, 80)) {
            image.setImageResource(R.drawable.battery3qtr_darkgray);
        } else if (isBetween(batteryLevel, 80, 100)) {
            image.setImageResource(R.drawable.batteryfull_darkgray);
        }
    }

    /**
     * Fades from opaque to transparent over 500 ms and then reverses, repeating forever, so one
     * full blink takes one second.
     */
    private static void startBatteryIconAnimation(ImageView image) {
        Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        image.startAnimation(alphaAnimation);
    }

    /**
     * Both ends are inclusive, which is why neighbouring ranges above share endpoints and earlier
     * branches take the ties.
     */
    private static boolean isBetween(final int num, final int min, final int max) {
        return min <= num && num <= max;
    }

    /**
     * Formats the alarm text by alarmType: 3 uses high, 1 uses low, 4 and 2 use both. For example,
     * type 2 with low and high printing as 10 and 80 and unit C gives "10 - 80 C". The unit is
     * looked up by measUnitId, and a missing key prints as "null" through string concatenation.
     * Any other type leaves the inflated text unchanged.
     */
    private void setAlarmData(Alarm alarm, LinearLayout alarmLayout) {
        TextView alarmTxt = alarmLayout.findViewById(R.id.alarm_value);
        switch (alarm.alarmType) {
            case 3:
                alarmTxt.setText(String.format("> %s", String.valueOf(alarm.high) + " " + mMeasUnit.get(alarm.measUnitId)));
                break;
            case 1:
                alarmTxt.setText(String.format("< %s", String.valueOf(alarm.low) + " " + mMeasUnit.get(alarm.measUnitId)));
                break;
            case 4:
                alarmTxt.setText(String.format("< %s > %s", String.valueOf(alarm.low), String.valueOf(alarm.high) + " " + mMeasUnit.get(alarm.measUnitId)));
                break;
            case 2:
                alarmTxt.setText(String.format("%s - %s", String.valueOf(alarm.low), String.valueOf(alarm.high) + " " + mMeasUnit.get(alarm.measUnitId)));
                break;
        }
    }

    /**
     * Rebinds so alarm tiles already on screen pick up the new unit names.
     */
    public void setMeasUnit(Map<String, String> measUnitMap) {
        this.mMeasUnit = measUnitMap;
        this.notifyDataSetChanged();
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setFC355xDevice(Fluke355xDevice fluke355xDevice) {
        this.mFluke355xDevice = fluke355xDevice;
    }

    /**
     * Stored as text through String.valueOf, so 21.5f becomes "21.5" and is passed on as the
     * cp-temp extra.
     */
    public void set3550CPTemp(float cpTemp) {
        this.m3550CPTemp = String.valueOf(cpTemp);
    }

    /**
     * An exact, case-sensitive match against one fixed model string. A null model gives false
     * because equals is called on the literal.
     */
    private boolean is3560Model(String model){
        return "FLUKE 3560".equals(model);
    }

    /**
     * Holds the position, sensor and holder from the bind that created it. In 3550 setup, tapping
     * the assign row, which is relabelled as sensor settings, opens the settings screen with the
     * adapter's stored setup values; any other tapped view opens the asset list. The settings path
     * needs the context to be FC3550Step3Activity.
     */
    private final class AddAssetListener implements View.OnClickListener {
        private final int mPosition;
        private final FlukeSensorData mSensorData;
        private final SensorDetailHolder mHolder;

        AddAssetListener(int position, FlukeSensorData sensor, SensorDetailHolder holder) {
            mPosition = position;
            mSensorData = sensor;
            mHolder = holder;
        }

        @Override
        public void onClick(View v) {
            if (mIsFrom3550Setup) {
                if (v.equals(mHolder.assignAsset)) {
                    Intent intent = new Intent(mContext, FC3550SensorSettingsActivity.class);
                    intent.putExtra("extra_final_setup", true);
                    intent.putExtra("extra_sample_rate", mSampleRateValue);
                    intent.putExtra("extra_save_energy_mode", mIsSaveEnergyModeEnabled);
                    intent.putExtra("extra_3550_unit", mReadingUnitId);
                    intent.putExtra("extra_setup_config", mIsFromSensorConfiguration);
                    intent.putExtra("extra_mqtt_uuid", mDeviceId);
                    intent.putExtra("extra_cp_temp", m3550CPTemp);
                    intent.putExtra("device_info", mFluke355xDevice);
                    ((FC3550Step3Activity) mContext).startActivityForResult(intent, FC3550Step3Activity.REQUEST_SENSOR_SETTINGS);
                } else {
                    startAssetListActivity(mPosition, mSensorData);
                }
            } else {
                startAssetListActivity(mPosition, mSensorData);
            }
        }
    }

    /**
     * With the toggle on, it opens alarm-type selection, loading the parent and current assets
     * from the database. If any step throws, the stack trace is printed and the activity still
     * starts with whatever extras were added before the failure. With the toggle off, it opens
     * alarm configuration with IDs, path and the first alarm. Both start without a result.
     */
    private final class VibrationAlarmClickListener implements View.OnClickListener {
        private final int mPosition;
        private final FlukeSensorItem mSensorData;
        private final SensorDetailHolder mHolder;

        VibrationAlarmClickListener(int position, FlukeSensorItem sensor, SensorDetailHolder holder) {
            mPosition = position;
            mSensorData = sensor;
            mHolder = holder;
        }

        @Override
        public void onClick(View v) {
            mSelectedPosition = mPosition;
            Intent intent = new Intent();

            if(FeatureToggleManager.getInstance(mContext).isNocturneRelease5Enabled()) {
                intent.setClass(mContext, FC3560SelectVibrationAlarmTypesActivity.class);
                try {
                    intent.putExtra(
                        "extra_parent_asset",
                        Asset.getFromDatabase(FlukeDatabaseHelper.getInstance(mContext).openDatabase(), mSensorData.getParentAssetId())
                    );
                    intent.putExtra(
                        "current_asset",
                        Asset.getFromDatabase(FlukeDatabaseHelper.getInstance(mContext).openDatabase(), mSensorData.getAssetId().toString())
                    );
                    // mSelectedPosition was just set to mPosition above, so this reads the same
                    // row this listener was built for.
                    intent.putExtra("fc3560_sensor_config_item", mSensorList.get(mSelectedPosition).getFC3560SensorConfigItem());
                    intent.putParcelableArrayListExtra("alarm_list", new ArrayList<>(mSensorData.getAlarm()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                intent.setClass(mContext, FC3560AlarmConfigActivity.class);
                intent.putExtra("extra_parent_asset", mSensorData.getParentAssetId());
                intent.putExtra("extra_asset_id", mSensorData.getAssetId().toString());
                intent.putExtra("extra_asset_name", mSensorData.getAssetPath());
                // The Parcelable cast picks the putExtra overload for a value that is null when
                // the item has no alarms.
                intent.putExtra("extra_alarm", (Parcelable) (mSensorData.getAlarm().isEmpty() ? null : mSensorData.getAlarm().get(0)));
                intent.putExtra("beacon_meta_data", mSensorList.get(mSelectedPosition).getBeaconMetaData());
                intent.putExtra("fc3560_sensor_config_item", mSensorList.get(mSelectedPosition).getFC3560SensorConfigItem());
            }
            mContext.startActivity(intent);
        }
    }

    /**
     * Caches a row's views so they are looked up only once per inflated row. This adapter fills
     * only the fields set in setBaseHolder, plus tempCollectTime, and the rest remain null here.
     */
    public class SensorDetailHolder {
        TextView sensorName;
        TextView sensorReading;
        TextView sensorUnit;
        TextView sensorBatteryPercent;
        TextView assetPathText;
        TextView assignAssetValue;
        TextView assignAssetLabel;
        TextView alarmLabel;
        TextView removeSensor;
        TextView retryProvisioning;
        TextView sensorStatusText;
        ImageView sensorBattery;
        ImageView sensorLed;
        ImageView installIndicationImage;
        ProgressBar deviceJobProgressBar;
        ProgressBar initializingLoader;
        TextView tempCollectTime;

        RelativeLayout assetPathLayout;
        RelativeLayout assignAsset;
        RelativeLayout itemActionBar;
        LinearLayout alarmParentLayout;
        RelativeLayout sensorStatusLayout;
        RelativeLayout sensorBatteryLayout;
        LinearLayout sensorReadingLayout;
        ImageView sensorSettingArrow;
        TextView showAssetDetailText;
        LinearLayout showAssetDetail;
        ImageView showAssetDetailArrow;
        TextView poorConnectionText;
        View divider1;
        ImageView signalStrengthImage;
        TextView signalStrengthText;
        LinearLayout sensorSignalStrengthLayout;
        LinearLayout retryRemoveLayout;
        View divider2;
        View divider3;
        TextView installIndicationText;
    }
}
