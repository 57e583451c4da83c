/*
 * Configuration screen for a networked thermal sensor: the user picks a measurement unit, sampling
 * rate, save-energy mode, image rotation and visible-light view while a live image feed is shown.
 * On resume it checks the network, posts a start-streaming command and requests units, and the
 * results come back as broadcasts handled by RequestReceiver. A successful start begins a timer
 * that downloads a small index file every two seconds. That file names the latest IR and
 * visible-light images plus a center-point temperature; both images are then downloaded and the
 * one matching the toggle is decoded in DecodeThermalImageTask. Units are loaded into the spinner
 * from the local database by FetchDataFromDatabase, and leaving via save or back stops streaming.
 */
package com.syrirel.fccm.ui.fc3550;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.ui.AssetListActivity;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.flukeDevices.Fluke355xDevice;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.fluketools.database.MeasurementUnit;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.TimeUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.io.FilenameUtils;

import rx.functions.Action1;

public class FC3550SensorSettingsActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    private final String TAG = FC3550SensorSettingsActivity.class.getSimpleName();

    /**
     * Broadcast actions come in success/error pairs built from the class name; each pair is handed
     * to a network or download helper, and all ten are registered in registerReceiver.
     */
    private static final String ACTION_MEASUREMENT_UNIT_RECEIVER =
        FC3550SensorSettingsActivity.class.getName() + ".MEASUREMENT_UNIT";
    private static final String ACTION_MEASUREMENT_UNIT_RECEIVER_ERROR =
        FC3550SensorSettingsActivity.class.getName() + ".MEASUREMENT_UNIT.ERROR";

    private static final String ACTION_START_LIVE_STREAMING_RECEIVER =
        FC3550SensorSettingsActivity.class.getName() + ".START_LIVE_STREAMING";
    private static final String ACTION_START_LIVE_STREAMING_ERROR_RECEIVER =
        FC3550SensorSettingsActivity.class.getName() + ".START_LIVE_STREAMING.ERROR";

    private static final String ACTION_LIVE_STREAMING_CURRENT_FILE =
        FC3550SensorSettingsActivity.class.getName() + ".ACTION_LIVE_STREAMING_FILE";
    private static final String ACTION_LIVE_STREAMING_CURRENT_FILE_ERROR =
        FC3550SensorSettingsActivity.class.getName() + ".ACTION_LIVE_STREAMING_FILE_ERROR";

    private static final String ACTION_LIVE_STREAMING_VL_FILE =
        FC3550SensorSettingsActivity.class.getName() + ".ACTION_LIVE_STREAMING_VL_FILE";
    private static final String ACTION_LIVE_STREAMING_VL_FILE_ERROR =
        FC3550SensorSettingsActivity.class.getName() + ".ACTION_LIVE_STREAMING_VL_FILE_ERROR";

    private static final String ACTION_LIVE_STREAMING_IR_FILE =
        FC3550SensorSettingsActivity.class.getName() + ".ACTION_LIVE_STREAMING_IR_FILE";
    private static final String ACTION_LIVE_STREAMING_IR_FILE_ERROR =
        FC3550SensorSettingsActivity.class.getName() + ".ACTION_LIVE_STREAMING_IR_FILE_ERROR";

    /**
     * Appended to the device id to form the remote folder, e.g. id "abc" gives "abc/live_stream".
     */
    private static final String LIVE_STREAMING_PREFIX = "/live_stream";

    /**
     * Index file polled each cycle; its first three lines give the IR image name, the
     * visible-light image name and the center-point temperature.
     */
    private static final String LIVE_STREAMING_CURRENT_FILE = "current.txt";

    public static final String EXTRA_SAMPLE_RATE_VALUE = "extra_sample_rate";
    public static final String EXTRA_FROM_FINAL_SETUP = "extra_final_setup";

    /**
     * Minute counts: 720 is twelve hours and 1440 is twenty-four hours; 1440 is matched against
     * the minute value from getProgressValue.
     */
    public static final int MINUTES_PER_HOUR = 60;
    public static final int TWELVE_HOUR = 720;
    public static final int TWENTY_FOUR_HOUR = 1440;

    /**
     * Period in milliseconds between index downloads in pollLiveStreamingFiles; the first download
     * runs with no delay.
     */
    private static final long POLL_FREQUENCY = 2000;

    private static final int SEEK_BAR_START_POSITION = 0;
    private static final int MAX_ROTATION_VALUE = 360;
    private static final int SAMPLING_PROGRESS_STEPS = 5;
    /**
     * Seek bar progress runs 0 to 50 because the max is set from
     * DEFAULT_ENERGY_SAMPLING_RATE_PROGRESS; normal mode snaps to multiples of 10, save-energy
     * mode only to 0 or 50.
     */
    private static final int DEFAULT_SAMPLING_RATE_PROGRESS = 10;
    private static final int SAMPLING_PROGRESS_STEP_SIZE = 10;
    private static final int DEFAULT_ENERGY_SAMPLING_RATE_PROGRESS = 50;
    private static final int SAVE_ENERGY_SAMPLING_PROGRESS_STEP_SIZE = 50;
    private static final int LIVE_STREAM_IMAGE_ROTATION_ANGLE = 90;

    /**
     * Replaced wholesale by FetchDataFromDatabase and indexed by spinner position, so the adapter
     * rows and this list must stay in the same order.
     */
    private List<MeasurementUnit> mMeasurementUnitsList = new ArrayList<>();

    private Spinner mUnitSpinner;
    private SwitchCompat mViewVLToggle, mSaveEnergyToggle;

    /**
     * Set by the spinner listener and by handleAlarmTypeData; read when formatting the temperature
     * and when saving.
     */
    private String mUnitId;
    /**
     * Image names read from the latest index file, used only to start the next downloads.
     */
    private String mVLImageFile;
    private String mIRImageFile;
    /**
     * Paths of the last successfully decoded visible-light and IR frames, so the view toggle can
     * redraw the other mode at once without waiting for a download.
     */
    private String mCurrentVLFile;
    private String mCurrentIRFile;
    /**
     * Temperature text from the third index line; null until an index file has been read.
     */
    private String mCPTempValue;
    /**
     * Stepped through 0, 90, 180 and 270 by the rotate button and passed on as a save extra.
     */
    private int mRotation;

    private TextView mLiveStreamingErrorTv;
    /**
     * Non-null only while polling; onPause cancels and clears it.
     */
    private Timer mTimer;
    private ImageView mLiveStreamingImageView;
    private ProgressBar mLiveStreamingProgress;
    private ImageView mRotateSetting;
    private RelativeLayout mTIStreamingLayout;
    private LinearLayout mCPTempLayout;
    private String mDeviceId;
    /**
     * Computed by setSamplingRate from the bar position and the save-energy flag, and sent on
     * save.
     */
    private long mSamplingRate;
    private boolean mIsFomSensorConfiguration;
    /**
     * When true, save returns a result to the caller instead of opening the asset list.
     */
    private boolean mIsFromFinalSensorSetup;
    private Fluke355xDevice mFC355xDevice;

    /**
     * Launch extras are read before initView, because initView hides the stream views in
     * configuration mode and restores the saved save-energy and sampling settings from the intent;
     * receivers are registered before any request can broadcast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fc3550_sensor_settings);
        mIsFromFinalSensorSetup = getIntent().getBooleanExtra(EXTRA_FROM_FINAL_SETUP, false);
        mIsFomSensorConfiguration = getIntent().getBooleanExtra("extra_setup_config", false);
        mDeviceId = getIntent().getStringExtra("extra_mqtt_uuid");
        mFC355xDevice = getIntent().getParcelableExtra("device_info");
        registerReceiver();
        initView();
        setListeners();
    }

    /**
     * Streaming restarts each time the screen returns, since onPause stops the poll timer; the
     * wait dialog is dismissed when FetchDataFromDatabase finishes loading units.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startWaitDialog(R.string.loading);
        startLiveStreaming();
    }

    @Override
    protected void onPause() {
        // Stops polling so no downloads run while hidden; the next onResume posts a new start
        // command, and a successful response creates a fresh timer.
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
        }
        super.onPause();
    }

    /**
     * To handle click events
     *
     * @param view View
     */
    @Override
    public void onClick(View view) {
        // Save stops streaming first, then either opens the asset list with the chosen settings
        // or, when launched from final setup, returns them as a result and finishes.
        int id = view.getId();
        if (id == R.id.action_bar_item_left) {
            onBackPressed();
        } else if (id == R.id.save_continue_btn) {
            endLiveStreaming();
            if (!mIsFromFinalSensorSetup) {
                boolean isVisibleLight = mViewVLToggle.isChecked();
                Intent intent = new Intent(this, AssetListActivity.class);
                intent.putExtra("extra_is_ble_tool", true);
                intent.putExtra("type_key", "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8");
                intent.putExtra("extra_3550_unit", mUnitId);
                intent.putExtra("extra_visual_light", isVisibleLight);
                intent.putExtra("extra_sampling_rate", mSamplingRate);
                intent.putExtra("extra_rotation", mRotation);
                intent.putExtra("extra_save_energy_mode", mSaveEnergyToggle.isChecked());
                intent.putExtra("device_info", mFC355xDevice);
                intent.putExtra("extra_mqtt_uuid", mDeviceId);
                intent.putExtra("extra_setup_config", isFromSensorConfiguration());
                intent.putExtra("extra_sensor_name", getIntent().getStringExtra("extra_sensor_name"));
                // The temperature and its collection time are attached only once an index file has
                // supplied a reading.
                if (mCPTempValue != null) {
                    intent.putExtra("EXTRA_SENSOR_READING", mCPTempValue);
                    intent.putExtra("EXTRA_CP_TEMP_COLLECT_TIME", TimeUtil.getTimeString(Calendar.getInstance().getTimeInMillis()));
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("extra_sampling_rate", mSamplingRate);
                intent.putExtra("extra_rotation", mRotation);
                intent.putExtra("extra_3550_unit", mUnitId);
                intent.putExtra("extra_setup_config", isFromSensorConfiguration());
                intent.putExtra("extra_save_energy_mode", mSaveEnergyToggle.isChecked());
                if (mCPTempValue != null) {
                    intent.putExtra("EXTRA_SENSOR_READING", mCPTempValue);
                    intent.putExtra("EXTRA_CP_TEMP_COLLECT_TIME", TimeUtil.getTimeString(Calendar.getInstance().getTimeInMillis()));
                } else {
                    // Without a new reading, the temperature the caller passed in is sent back
                    // unchanged.
                    intent.putExtra("EXTRA_SENSOR_READING", getIntent().getStringExtra("extra_cp_temp"));
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == R.id.rotate_image_btn) {
            // Rotation applies only while an image is shown; it adds 90 to the view's current
            // rotation and wraps at 360, e.g. 270 + 90 = 360 becomes 0.
            if (mLiveStreamingImageView.getDrawable() != null) {
                mRotation = (int) mLiveStreamingImageView.getRotation() + LIVE_STREAM_IMAGE_ROTATION_ANGLE;
                if (mRotation >= MAX_ROTATION_VALUE) {
                    mRotation = 0;
                }
                mLiveStreamingImageView.setRotation(mRotation);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Streaming is stopped on both the device and the network side after the default back
        // handling runs.
        super.onBackPressed();
        endLiveStreaming();
    }

    /**
     * To start Streaming mode of FC3550 Via Network
     */
    private void startLiveStreaming() {
        // With a connection, the start command is posted and units are requested from the server.
        // Without one, the error text is shown and units come from the local database. On an
        // error, units also come from the local database.
        com.syrirel.application.FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers())
            .subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean isNetworkAvailable) {
                    if (isNetworkAvailable) {
                        Log.i(TAG, "Start Live Streaming.");
                        postLiveStreamingRequest("5BBB9C16-BC4F-11E2-9678-15B654818C3B");
                        getMeasurementUnits();
                    } else {
                        mLiveStreamingErrorTv.setVisibility(View.VISIBLE);
                        mLiveStreamingProgress.setVisibility(View.INVISIBLE);
                        new FC3550SensorSettingsActivity.FetchDataFromDatabase().execute();
                    }
                }
            },
            new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    new FC3550SensorSettingsActivity.FetchDataFromDatabase().execute();
                    FirebaseCrashlyticsUtil.recordException(throwable);
                }
            });
    }

    /**
     * To stop Streaming mode of FC3550
     */
    private void endLiveStreaming() {
        try {
            // The device stop and the network end command are independent; a RemoteException from
            // the device is logged and the network command is still posted.
            if (mFC355xDevice != null) {
                mFC355xDevice.stopLiveStreaming();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Failed to stop Live Streaming");
            FirebaseCrashlyticsUtil.recordException(e);
            e.printStackTrace();
        }
        com.syrirel.application.FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers())
            .subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean isNetworkAvailable) {
                    // The end command is posted whatever the availability flag says.
                    postLiveStreamingRequest("5BBB9C8E-BC4F-11E2-9678-15B654818C3B");
                    Log.i(TAG, "End Live Streaming.");
                }
            },
            new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.e(TAG, "Error thrown while ending Live Streaming");
                    FirebaseCrashlyticsUtil.recordException(throwable);
                }
            });
    }

    /**
     * To send start or end Live streaming request via Network
     *
     * @param commandCode Live Streaming start or end command code
     */

    private void postLiveStreamingRequest(String commandCode) {
        try {
            LiveStreamingDTO liveStreamingDTO = new LiveStreamingDTO(mDeviceId, commandCode);
            NetworkServiceHelper networkServiceHelper = new NetworkServiceHelper(getApplication());
            // Only the start command registers result actions, so only it can trigger polling or
            // an error message; the end command passes null actions and no result is awaited.
            if ("5BBB9C16-BC4F-11E2-9678-15B654818C3B".equals(commandCode)) {
                networkServiceHelper.postLiveStreamingRequest(this, liveStreamingDTO,
                    ACTION_START_LIVE_STREAMING_RECEIVER, ACTION_START_LIVE_STREAMING_ERROR_RECEIVER);
            } else {
                networkServiceHelper.postLiveStreamingRequest(this, liveStreamingDTO, null, null);
            }
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Error posting Live Streaming request.");
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * To register a receiver
     */
    private void registerReceiver() {
        // Every result action goes to one RequestReceiver, which dispatches on the action name.
        String[] manifestActions = {
            ACTION_MEASUREMENT_UNIT_RECEIVER,
            ACTION_MEASUREMENT_UNIT_RECEIVER_ERROR,
            ACTION_START_LIVE_STREAMING_RECEIVER,
            ACTION_START_LIVE_STREAMING_ERROR_RECEIVER,
            ACTION_LIVE_STREAMING_CURRENT_FILE,
            ACTION_LIVE_STREAMING_CURRENT_FILE_ERROR,
            ACTION_LIVE_STREAMING_VL_FILE,
            ACTION_LIVE_STREAMING_VL_FILE_ERROR,
            ACTION_LIVE_STREAMING_IR_FILE,
            ACTION_LIVE_STREAMING_IR_FILE_ERROR
        };

        addReceiverForRegistration(new FC3550SensorSettingsActivity.RequestReceiver(), manifestActions);
    }

    /**
     * To check if device is being configured
     *
     * @return true, if configuring a device
     */
    private boolean isFromSensorConfiguration() {
        return mIsFomSensorConfiguration;
    }

    /**
     * To handle Download error and Network errors
     */
    private void showLiveStreamingErrorMessage() {
        // Shows the error text rather than the spinner, and hides the image and the temperature
        // until a new frame is decoded.
        mLiveStreamingErrorTv.setVisibility(View.VISIBLE);
        mLiveStreamingProgress.setVisibility(View.INVISIBLE);
        mLiveStreamingImageView.setVisibility(View.INVISIBLE);
        mCPTempLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * To Initialize streaming image place holder
     */
    private void showLiveStreamImage() {
        // Undoes showLiveStreamingErrorMessage for the image and spinner, but leaves the
        // temperature layout to the decode task.
        mLiveStreamingErrorTv.setVisibility(View.INVISIBLE);
        mLiveStreamingProgress.setVisibility(View.INVISIBLE);
        mLiveStreamingImageView.setVisibility(View.VISIBLE);
        mLiveStreamingImageView.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.black));
    }

    /**
     * To fetch mMeasurementUnits
     */
    private void getMeasurementUnits() {
        // The outcome arrives as a broadcast, and RequestReceiver reloads units from the database
        // on both success and error.
        FlukeApplication application = (FlukeApplication) getApplication();
        NetworkServiceHelper networkServiceHelper = new NetworkServiceHelper(application);
        networkServiceHelper.fetchMeasurementUnits(this, ACTION_MEASUREMENT_UNIT_RECEIVER,
            ACTION_MEASUREMENT_UNIT_RECEIVER_ERROR);

    }

    /**
     * To initialize views.
     */
    private void initView() {
        TextView title = findViewById(R.id.action_bar_title);
        title.setText(R.string.sensor_setup);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);

        mTIStreamingLayout = findViewById(R.id.thermal_image_stream_layout);
        mRotateSetting = findViewById(R.id.rotate_image_btn);
        mViewVLToggle = findViewById(R.id.visual_light_toggle);
        // In configuration mode the image area, rotate button and view toggle stay hidden until
        // the first frame decodes in DecodeThermalImageTask.
        if (isFromSensorConfiguration()) {
            mTIStreamingLayout.setVisibility(View.GONE);
            mRotateSetting.setVisibility(View.GONE);
            mViewVLToggle.setVisibility(View.GONE);
        }
        mUnitSpinner = findViewById(R.id.alarm_unit_spinner);
        // The position maps straight into mMeasurementUnitsList, which matches the adapter order
        // set in handleAlarmTypeData.
        mUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mUnitId = mMeasurementUnitsList.get(position).unitId;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        SeekBar samplingRate = findViewById(R.id.sampling_rate_seekbar);
        // Both calls run before the change listener is attached, so they do not recompute
        // mSamplingRate; the max of 50 caps every later setProgress.
        samplingRate.incrementProgressBy(DEFAULT_SAMPLING_RATE_PROGRESS);
        samplingRate.setMax(DEFAULT_ENERGY_SAMPLING_RATE_PROGRESS);

        samplingRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                // In save-energy mode the threshold is 25, so 30 gives 50 and 20 gives 0.
                // Otherwise integer division drops the remainder before multiplying back, so 37
                // gives 30 and 49 gives 40.
                if (mSaveEnergyToggle != null && mSaveEnergyToggle.isChecked()) {
                    // Save energy mode only allows the two end positions
                    progressValue = progressValue > 25 ?
                        DEFAULT_ENERGY_SAMPLING_RATE_PROGRESS : SEEK_BAR_START_POSITION;
                } else {
                    progressValue = SAMPLING_PROGRESS_STEP_SIZE *
                        (Math.round(progressValue / SAMPLING_PROGRESS_STEP_SIZE));
                }
                // Setting progress inside the listener re-enters it once with the snapped value,
                // which snaps to itself, so no further change fires.
                seekBar.setProgress(progressValue);
                mSamplingRate = FC3550Util.setSamplingRate(progressValue,
                    mSaveEnergyToggle.isChecked());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mSaveEnergyToggle = findViewById(R.id.save_energy_toggle);
        mSaveEnergyToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching mode resets the bar: save-energy uses 50-step keys, starts at 50 and
                // shows its own label layout; normal mode uses 10-step keys and starts at 10.
                int incrementBy;
                int progress;
                if (isChecked) {
                    incrementBy = SAVE_ENERGY_SAMPLING_PROGRESS_STEP_SIZE;
                    progress = DEFAULT_ENERGY_SAMPLING_RATE_PROGRESS;
                    findViewById(R.id.sampling_rate_value_layout).setVisibility(View.GONE);
                    findViewById(R.id.save_energy_sampling_layout).setVisibility(View.VISIBLE);
                } else {
                    incrementBy = SAMPLING_PROGRESS_STEP_SIZE;
                    progress = SEEK_BAR_START_POSITION + SAMPLING_PROGRESS_STEP_SIZE;
                    findViewById(R.id.sampling_rate_value_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.save_energy_sampling_layout).setVisibility(View.GONE);
                }
                samplingRate.setKeyProgressIncrement(incrementBy);
                // setProgress also fires the seek bar listener, which snaps and recomputes the
                // rate; the next line sets the same rate directly from the chosen progress.
                samplingRate.setProgress(progress);
                mSamplingRate = FC3550Util.setSamplingRate(progress,
                    mSaveEnergyToggle.isChecked());
            }
        });
        // setChecked fires the toggle listener only when it changes the state; if it does, the bar
        // moves to 50 before setSampleRate sets the position from the saved rate.
        boolean isSaveEnergyMode = getIntent().getBooleanExtra("extra_save_energy_mode", false);
        mSaveEnergyToggle.setChecked(isSaveEnergyMode);
        long savedSamplingRate = getIntent().getLongExtra(EXTRA_SAMPLE_RATE_VALUE, 0L);
        setSampleRate(savedSamplingRate, samplingRate, isSaveEnergyMode);
        mViewVLToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The error helper hides the image and temperature, then the spinner replaces the
                // error text while the last stored frame of the chosen mode is decoded; if that
                // yields no image, the spinner stays until a later download decodes.
                showLiveStreamingErrorMessage();
                mLiveStreamingErrorTv.setVisibility(View.INVISIBLE);
                mLiveStreamingProgress.setVisibility(View.VISIBLE);
                if (isChecked) {
                    FC3550SensorSettingsActivity.DecodeThermalImageTask decodeThermalImageTask = new FC3550SensorSettingsActivity.DecodeThermalImageTask(mCurrentVLFile, false);
                    decodeThermalImageTask.execute();
                } else {
                    FC3550SensorSettingsActivity.DecodeThermalImageTask decodeThermalImageTask = new FC3550SensorSettingsActivity.DecodeThermalImageTask(mCurrentIRFile, true);
                    decodeThermalImageTask.execute();
                }
            }
        });
        mLiveStreamingImageView = findViewById(R.id.thermal_imager_stream);
        mLiveStreamingProgress = findViewById(R.id.download_spinner);
        mLiveStreamingErrorTv = findViewById(R.id.download_error_text);
        mCPTempLayout = findViewById(R.id.center_point_temp_layout);
    }

    /**
     * Maps a saved rate in milliseconds back to a bar position: getProgressValue gives whole
     * minutes, 1440 becomes 40, and the bar is set to that plus 10. So 15 minutes (mapped to 20)
     * sets 30, 24 hours sets 50, and 60 minutes sets 70, which the max clamps to 50. A value of 1
     * minute, or 720 minutes in save-energy mode, puts the bar at 0.
     */
    private void setSampleRate(long savedSamplingRate, SeekBar samplingRate, boolean isSaveEnergyMode) {
        int progress;
        if (savedSamplingRate > 0) {
            int sampleRate = getProgressValue(savedSamplingRate);
            if (sampleRate != 1 && (!isSaveEnergyMode || (savedSamplingRate != 43200000L))) {
                progress = sampleRate == TWENTY_FOUR_HOUR ? 40 : sampleRate;
                samplingRate.setProgress(
                    SEEK_BAR_START_POSITION + (progress) + SAMPLING_PROGRESS_STEP_SIZE);
            } else {
                progress = sampleRate;
                samplingRate.setProgress(SEEK_BAR_START_POSITION);
            }
            // setProgress above already fired the listener, so the rate is recomputed here and
            // this value wins. For example, 15 minutes gives progress 20 and the rate for 30, 60
            // minutes exceeds 50 and uses the rate for 50, and 1 minute uses the rate for 0.
            if (progress != 1 && savedSamplingRate != TWELVE_HOUR
                && savedSamplingRate != 43200000L) {
                this.mSamplingRate = progress > DEFAULT_ENERGY_SAMPLING_RATE_PROGRESS ?
                    FC3550Util.setSamplingRate(DEFAULT_ENERGY_SAMPLING_RATE_PROGRESS, mSaveEnergyToggle.isChecked()) :
                    FC3550Util.setSamplingRate(progress + DEFAULT_SAMPLING_RATE_PROGRESS, mSaveEnergyToggle.isChecked());
            } else {
                this.mSamplingRate = FC3550Util.setSamplingRate(SEEK_BAR_START_POSITION, mSaveEnergyToggle.isChecked());
            }
        } else {
            // Without a saved rate, the bar starts at 10 and the rate matches it.
            samplingRate.setProgress(SEEK_BAR_START_POSITION + DEFAULT_SAMPLING_RATE_PROGRESS);
            this.mSamplingRate = FC3550Util.setSamplingRate(DEFAULT_SAMPLING_RATE_PROGRESS,
                mSaveEnergyToggle.isChecked());
        }
    }

    /**
     * Converts milliseconds to whole minutes with truncation and shifts only 15 to 20: 900000 ms
     * returns 20, 1800000 returns 30.
     */
    private int getProgressValue(long sampleRate) {
        long seconds = sampleRate / 1000;
        long minute = seconds / 60;
        if (minute == 15) {
            minute = minute + 5;
        }
        return (int) minute;
    }

    /**
     * To set view OnClick listeners
     */
    private void setListeners() {
        findViewById(R.id.save_continue_btn).setOnClickListener(this);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.rotate_image_btn).setOnClickListener(this);
    }

    /**
     * To poll current.txt file after every POLL_FREQUENCY milliseconds from S3 Bucket
     */
    private void pollLiveStreamingFiles() {
        // Runs on the timer's own thread every POLL_FREQUENCY ms; each run downloads the index
        // file from the remote bucket and reports through the CURRENT_FILE actions, so results
        // arrive in RequestReceiver.
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                FC3550Util.downloadFile(getFlukeApplication(), true, Constants.Environment.getNightcrawlerAWSBucket(),
                    mDeviceId + LIVE_STREAMING_PREFIX, LIVE_STREAMING_CURRENT_FILE,
                    ACTION_LIVE_STREAMING_CURRENT_FILE,
                    ACTION_LIVE_STREAMING_CURRENT_FILE_ERROR, true);
            }
        }, 0, POLL_FREQUENCY);
    }

    /**
     * To handle data for measurement units via put extra
     */
    private void handleAlarmTypeData() {
        // Fills the spinner with unit descriptions in list order and picks the selection. size
        // starts at 1 and becomes the index of the current mUnitId. position starts at 1 and
        // becomes the index of the unit passed in the intent, which also replaces mUnitId; it
        // stays 1 if no match is found.
        int size = 1;
        String[] measurementUnits = new String[mMeasurementUnitsList.size()];
        int position = size;
        String unitOptionsUnitId = getIntent().getStringExtra("extra_3550_unit");

        for (int i = 0; i < mMeasurementUnitsList.size(); i++) {
            measurementUnits[i] = mMeasurementUnitsList.get(i).adminDesc;
            if (mMeasurementUnitsList.get(i).unitId.equals(mUnitId)) {
                size = i;
            }
            if (unitOptionsUnitId != null && mMeasurementUnitsList.get(i).unitId.equals(unitOptionsUnitId)) {
                mUnitId = unitOptionsUnitId;
                position = i;
            }
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
            R.layout.unit_spinner_item, measurementUnits);
        mUnitSpinner.setAdapter(arrayAdapter);

        // A passed unit selects its position. With no passed unit and no current unit, a
        // single-entry list hides the spinner and shows its text, while a longer list takes the
        // second entry, e.g. three units select index 1. With a current unit, its own index is
        // kept.
        if (unitOptionsUnitId == null) {
            if (mUnitId == null) {
                if (!mMeasurementUnitsList.isEmpty() && mMeasurementUnitsList.size() == 1) {
                    mUnitId = mMeasurementUnitsList.get(0).unitId;
                    mUnitSpinner.setVisibility(View.GONE);
                    TextView unit = findViewById(R.id.alarm_unit_text);
                    unit.setVisibility(View.VISIBLE);
                    unit.setText(mMeasurementUnitsList.get(0).adminDesc);
                } else if (!mMeasurementUnitsList.isEmpty()) {
                    mUnitId = mMeasurementUnitsList.get(1).unitId;
                }
                size = position;
            }
        } else {
            size = position;
        }
        mUnitSpinner.setSelection(size);
    }

    /**
     * To receive broadcasts for measurement units and Live Streaming requests
     */
    private class RequestReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unit results reload from the database, a started stream begins polling, and a
            // downloaded index triggers both image downloads. A downloaded image is decoded only
            // if it matches the toggle, and any start or download error shows the error text.
            String action = intent.getAction();
            if (action.equals(ACTION_MEASUREMENT_UNIT_RECEIVER) ||
                action.equals(ACTION_MEASUREMENT_UNIT_RECEIVER_ERROR)) {
                FC3550SensorSettingsActivity.FetchDataFromDatabase inBackgroundTask =
                    new FC3550SensorSettingsActivity.FetchDataFromDatabase();
                inBackgroundTask.execute();
            } else if (action.equals(ACTION_START_LIVE_STREAMING_RECEIVER)) {
                Log.i(TAG, "Live Streaming request successful");
                pollLiveStreamingFiles();
            } else if (action.equals(ACTION_START_LIVE_STREAMING_ERROR_RECEIVER)) {
                showLiveStreamingErrorMessage();
                Log.e(TAG, "Error received for posting Live Streaming request");
            } else if (action.equals(ACTION_LIVE_STREAMING_CURRENT_FILE) ||
                action.equals(ACTION_LIVE_STREAMING_VL_FILE) || action.equals(ACTION_LIVE_STREAMING_IR_FILE)) {
                String filePath = intent.getStringExtra("file");
                // The helper's path is cut to its base name and resolved by
                // FileUtil.getStreamingImageFile; nothing happens if that file is missing.
                File file = FileUtil.getStreamingImageFile(FilenameUtils.getName(filePath));
                if (file.exists()) {
                    if (action.equals(ACTION_LIVE_STREAMING_CURRENT_FILE)) {
                        // Line order is fixed as IR name, visible-light name, then temperature;
                        // readLine gives null for any line past the end.
                        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                            mIRImageFile = br.readLine();
                            mVLImageFile = br.readLine();
                            mCPTempValue = br.readLine();
                        } catch (IOException e) {
                            showLiveStreamingErrorMessage();
                            FirebaseCrashlyticsUtil.recordException(e);
                        }
                        // Both images are fetched on each index read regardless of the toggle;
                        // only the one matching it is decoded when it arrives.
                        FC3550Util.downloadFile(getFlukeApplication(), false, Constants.Environment.getNightcrawlerAWSBucket(),
                            mDeviceId + LIVE_STREAMING_PREFIX, mVLImageFile,
                            ACTION_LIVE_STREAMING_VL_FILE,
                            ACTION_LIVE_STREAMING_VL_FILE_ERROR, true);
                        FC3550Util.downloadFile(getFlukeApplication(), false, Constants.Environment.getNightcrawlerAWSBucket(),
                            mDeviceId + LIVE_STREAMING_PREFIX, mIRImageFile,
                            ACTION_LIVE_STREAMING_IR_FILE,
                            ACTION_LIVE_STREAMING_IR_FILE_ERROR, true);
                    } else if (action.equals(ACTION_LIVE_STREAMING_IR_FILE)) {
                        // IR frames are displayed when the toggle is off, visible-light frames
                        // when it is on.
                        if (!mViewVLToggle.isChecked()) {
                            DecodeThermalImageTask decodeThermalImageTask =
                                new FC3550SensorSettingsActivity.DecodeThermalImageTask(filePath, true);
                            decodeThermalImageTask.execute();
                        }
                    } else if (action.equals(ACTION_LIVE_STREAMING_VL_FILE)) {
                        if (mViewVLToggle.isChecked()) {
                            DecodeThermalImageTask decodeThermalImageTask =
                                new FC3550SensorSettingsActivity.DecodeThermalImageTask(filePath, false);
                            decodeThermalImageTask.execute();
                        }
                    }
                }
            } else if (action.equals(ACTION_LIVE_STREAMING_CURRENT_FILE_ERROR)
                || action.equals(ACTION_LIVE_STREAMING_IR_FILE_ERROR)
                || action.equals(ACTION_LIVE_STREAMING_VL_FILE_ERROR)) {
                showLiveStreamingErrorMessage();
            }
        }
    }

    /**
     * Reads units filtered by a fixed alarm type id off the main thread; on a read error the
     * exception is recorded and the previous list is kept.
     */
    private class FetchDataFromDatabase extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {

            SQLiteDatabase database = FlukeDatabaseHelper.getInstance(FC3550SensorSettingsActivity.this)
                .openDatabase();

            String[] alarmTypeArray = new String[]{"7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8"};

            try {
                String selection = "alarmTypeId = ?";
                mMeasurementUnitsList = MeasurementUnit.readListFromDatabase(database, selection, false,
                    alarmTypeArray);
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A finishing activity skips view updates; otherwise the loading dialog from onResume
            // closes and the spinner is rebuilt.
            if (!isFinishing()) {
                dismissWaitDialog();
                handleAlarmTypeData();
            }
        }
    }

    /**
     * Decodes one image file to a bitmap in the background and shows it on the main thread;
     * mIsIRImage records which stored path to update.
     */
    private class DecodeThermalImageTask extends AsyncTask<String, Void, Void> {
        private Bitmap result;
        private String mImageFile;
        private boolean mIsIRImage;

        DecodeThermalImageTask(String image, boolean isIRImage) {
            this.mImageFile = image;
            this.mIsIRImage = isIRImage;
        }

        @Override
        protected Void doInBackground(String... str) {
            try {
                // A failed decode is recorded and leaves result null, so onPostExecute changes
                // nothing.
                result = IS2File.decodeFromFile(getResources(), mImageFile, true);
            } catch (Exception ex) {
                FirebaseCrashlyticsUtil.recordException(ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            if (result != null) {
                // The first decoded frame reveals the image controls that initView hides in
                // configuration mode.
                if (mTIStreamingLayout.getVisibility() == View.GONE) {
                    mTIStreamingLayout.setVisibility(View.VISIBLE);
                    mRotateSetting.setVisibility(View.VISIBLE);
                    mViewVLToggle.setVisibility(View.VISIBLE);
                }
                // Only paths that decoded are stored, so the view toggle redraws a frame that
                // worked before, or gets null if none has.
                if (mIsIRImage) {
                    mCurrentIRFile = mImageFile;
                } else {
                    mCurrentVLFile = mImageFile;
                }
                showLiveStreamImage();
                mLiveStreamingImageView.setImageBitmap(result);
                // The temperature shows whenever a reading exists. One specific unit id converts
                // it to Fahrenheit with HIGUtil; any other unit shows it as Celsius. Both use up
                // to two decimals, so 21.5 prints as "21.5" followed by the degree sign.
                if (mCPTempValue != null) {
                    mCPTempLayout.setVisibility(View.VISIBLE);
                    // Set Center point temperature based on unit id
                    TextView centerPointTemp = findViewById(R.id.centerPointTemp);
                    if (mUnitId != null && mUnitId.equals("C7001AE6-BC55-11E2-9678-15B654818C3B")) {
                        float fahrenheitTemp = HIGUtil.getFahrenheitTemp(Float.valueOf(mCPTempValue));
                        centerPointTemp.setText(new DecimalFormat("##.##").format(fahrenheitTemp)
                            .concat(" ").concat(getString(R.string.degrees_sign_fahrenheit)));
                    } else {
                        centerPointTemp.setText(new DecimalFormat("##.##").format(Float.valueOf(mCPTempValue))
                            .concat(" ").concat(getString(R.string.degrees_sign_celsius)));
                    }

                }
            }
        }
    }
}
