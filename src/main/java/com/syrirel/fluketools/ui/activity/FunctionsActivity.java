/*
 * Lets the user pick a test voltage, test function and time limit for a connected insulation
 * tester, send them to the tool and return the outcome to the calling activity. The caller passes
 * the device, the tool's current settings and the temperature-compensation and humidity text
 * through makeIntent. Once the bound FlukeDeviceService connects, the screen either applies those
 * settings or asks the tool for its configuration first. Pressing Done runs a fixed chain of
 * remote commands: voltage (only if changed), then function, then time limit. Each failed step is
 * recorded in mFailedCommands and the chain carries on. prepareIntent then reports the tool's old
 * value for every failed setting and the chosen value for the rest.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.exceptions.MeasurementDataException;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.EeVeeMeasurementDetail;
import com.syrirel.fluketools.helper.Fluke155xRemoteController;
import com.syrirel.fluketools.helper.FlukeEeVeeHelper;
import com.syrirel.fluketools.ui.adapter.EeVeeFunctionsAdapter;
import com.syrirel.fluketools.ui.views.EeVeeTempCompHumidityView;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One instance handles clicks, focus changes and spinner selections for all its own views, telling
 * them apart by view id, so any new view that registers it needs its own id branch.
 */
public class FunctionsActivity extends BroadcastReceiverActivity implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemSelectedListener {
    /**
     * These keys are used both for the extras read in onCreate and for the result intent built by
     * prepareIntent, so the caller reads its results back under the same names.
     */
    public static final String HUMIDITY = "Humidity";
    public static final String TEMPERATURE_COMPENSATION = "Temperature Compensation";
    public static final String TOOL_MODEL_NAME = "Tool Model Name";
    public static final String TOOL_TEST_VOLTAGE = "Tool Test Voltage";
    public static final String TOOL_TEST_FUNCTION = "Tool Test Function";
    public static final String TOOL_TIME_LIMIT = "Tool Time Limit";
    public static final int REQUEST_CODE_FOR_FUNCTIONS = 100;
    /**
     * Only this model name adds 10000 V to the preset voltages; every other model stops at 5000 V.
     */
    private static final String TOOL_10K_MODEL_NAME = "1555";
    /**
     * Custom voltage input is validated only after typing pauses for this long.
     */
    private static final int BOUNCE_TIME_LIMIT_IN_MILLIS = 300;

    /**
     * Lower bounds of the time-limit lists per test function; each list runs from its bound up to
     * TIME_LIMIT_CAP inclusive, so PI offers 11 entries, DAR 20 and Spot or Ramp 21.
     */
    private static final int MIN_TIME_LIMIT_FOR_PI = 10;
    private static final int MIN_TIME_LIMIT_FOR_DAR_DAR_CN = 1;
    private static final int MIN_TIME_LIMIT_FOR_SPOT_RAMP = 0;
    private static final int TIME_LIMIT_CAP = 20;
    private DisposableObserver mSetTimeLimitObserver;
    private DisposableObserver mSetTestVoltageObserver;
    private DisposableObserver mGetConfigurationObserver;
    private DisposableObserver mDisconnectObserver;
    private DisposableObserver mSetTestFunctionObserver;
    private Spinner mTimeLimitSpinner;
    private Spinner mTestFunctionSpinner;
    private Spinner mTestVoltageSpinner;
    private EditText mCustomTestVoltageEditText;
    private EeVeeFunctionsAdapter mTimeLimitAdapter;
    /**
     * The time-limit adapter holds this same list object, so updateTimeLimits refills it in place
     * and then notifies the adapter instead of replacing it.
     */
    private List<EeVeeFunctionsAdapter.EeVeeFunction> mTimeLimits = new ArrayList<>();
    private List<EeVeeFunctionsAdapter.EeVeeFunction> mTestVoltageList = new ArrayList<>();
    private List<EeVeeFunctionsAdapter.EeVeeFunction> mTestFunctionsList = new ArrayList<>();
    private EeVeeTempCompHumidityView mEeVeeTempCompHumidityView;
    private DeviceInfo mDeviceInfo;
    private DeviceServiceConnection mDeviceServiceConnection;
    private IFlukeDeviceCommand mService;
    private static final int DEFAULT_TEST_FUNCTION_SELECTION_ITEM_POSITION = 0;
    /**
     * Position 1 of the voltage list is the first real preset, 250 V; position 0 is the
     * custom-entry slot.
     */
    private static final int DEFAULT_TEST_VOLTAGE_SELECTION_ITEM_POSITION = 1;
    /**
     * The three tool values use -1 to mean unknown; onServiceConnected queries the tool unless all
     * three are known.
     */
    private int mToolSelectedTestVoltageRange = -1;
    private int mToolSelectedTestFunction = -1;
    private int mToolSelectedTimeLimit = -1;
    private Fluke155xRemoteController mFluke155xRemoteController;
    private TextView mVoltageUnitTextView;
    /**
     * Commands that failed during the current Done run; cleared when each run starts and read by
     * prepareIntent to fall back to the tool's old values.
     */
    private List<Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE> mFailedCommands = new ArrayList<>();
    private CustomDialogFragment mInformUserPopup;
    /**
     * Index 0 is the placeholder for custom entry, index 1 is the minimum allowed voltage and the
     * last index is the maximum, which is how the range checks read it.
     */
    private Integer[] mTestVoltages;
    /**
     * Created on the first non-empty custom voltage text and reused for every later keystroke.
     */
    private PublishSubject<String> subject;
    private String mModelName;

    /**
     * Both time limit and voltage are passed as plain ints; -1 for any of the three tool values
     * makes the screen read the configuration from the tool instead.
     */
    public static Intent makeIntent(Context context, DeviceInfo deviceInfo, String
            TEMPE_COMP_VALUE, String HUMIDITY_VALUE, int toolSelectedTestVoltage, int toolSelectedTestFunction, int toolSelectedTimeLimit, String modelName) {
        Intent intent = new Intent(context, FunctionsActivity.class);
        intent.putExtra("CurrentDevice", deviceInfo);
        intent.putExtra(TOOL_TEST_VOLTAGE, toolSelectedTestVoltage);
        intent.putExtra(TOOL_TEST_FUNCTION, toolSelectedTestFunction);
        intent.putExtra(TOOL_TIME_LIMIT, toolSelectedTimeLimit);
        intent.putExtra(TEMPERATURE_COMPENSATION, TEMPE_COMP_VALUE);
        intent.putExtra(HUMIDITY, HUMIDITY_VALUE);
        intent.putExtra(TOOL_MODEL_NAME, modelName);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_functions);
        // The device arrives as a Parcelable under a literal key that makeIntent also uses, so
        // both must stay in step.
        mDeviceInfo = getIntent().getParcelableExtra("CurrentDevice");
        mToolSelectedTestVoltageRange = getIntent().getIntExtra(TOOL_TEST_VOLTAGE, -1);
        mToolSelectedTestFunction = getIntent().getIntExtra(TOOL_TEST_FUNCTION, -1);
        mToolSelectedTimeLimit = getIntent().getIntExtra(TOOL_TIME_LIMIT, -1);
        mModelName = getIntent().getStringExtra(TOOL_MODEL_NAME);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Without a device the screen closes at once; prepareIntent(false) reads no views, so it
        // works even though initUI never runs, and mDeviceServiceConnection stays null so
        // onDestroy skips unbinding.
        if (mDeviceInfo == null) {
            closeFunctions(prepareIntent(false));
        } else {
            // The voltage table must exist before initUI, which builds the spinner entries and
            // range checks from it.
            if (TOOL_10K_MODEL_NAME.equals(mModelName)) {
                mTestVoltages = new Integer[]{
                        0,
                        250,
                        500,
                        1000,
                        2500,
                        5000,
                        10000
                };
            } else {
                mTestVoltages = new Integer[]{
                        0,
                        250,
                        500,
                        1000,
                        2500,
                        5000
                };
            }
            // initUI runs before the service is bound so the spinners and lists exist when
            // onServiceConnected applies the tool's settings to them.
            initUI();
            initService();
        }
    }

    /**
     * Builds the three spinners and the custom voltage field; the test function spinner gets its
     * selection listener only later, from updateInitialConfiguration or from handleError, so the
     * initial selection cannot reset the time limit.
     */
    private void initUI() {
        findViewById(R.id.test_voltage_layout).setOnClickListener(this);
        mVoltageUnitTextView = findViewById(R.id.voltage_unit);
        mCustomTestVoltageEditText = findViewById(R.id.custom_test_voltage_editText);
        mCustomTestVoltageEditText.setOnFocusChangeListener(this);
        mCustomTestVoltageEditText.addTextChangedListener(new EditTextTextWatcher(mCustomTestVoltageEditText));
        mTestVoltageSpinner = findViewById(R.id.test_voltage_spinner);
        mTestFunctionSpinner = findViewById(R.id.test_function_spinner);
        mTimeLimitSpinner = findViewById(R.id.time_limit_spinner);
        mEeVeeTempCompHumidityView = findViewById(R.id.eevee_temp_comp_humidity);
        mEeVeeTempCompHumidityView.updateViews(getIntent().getStringExtra(TEMPERATURE_COMPENSATION),
                getIntent().getStringExtra(HUMIDITY),
                new EeVeeTempCompHumidityView.TempCompHumidityEditDoneListener() {
                    @Override
                    public void tempCompEditDone(String tempCompValue) {
                    }

                    @Override
                    public void humidityEditDone(String humidityValue) {
                    }
                }
        );
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.done_button).setOnClickListener(this);
        // Every entry in mTestVoltages becomes a spinner row, including the leading 0 that stands
        // for custom entry.
        for (int temp : mTestVoltages) {
            EeVeeFunctionsAdapter.EeVeeFunction voltage = new EeVeeFunctionsAdapter.EeVeeFunction(temp, "TestVoltage");
            mTestVoltageList.add(voltage);
        }

        // Test function rows follow the enum's declared order, and elsewhere a spinner position is
        // used as the function's value (getEnum(position), setSelection(function)), so enum order
        // and values must line up.
        for (FlukeDevice.BLE_1555_TEST_FUNCTION testFunction : FlukeDevice.BLE_1555_TEST_FUNCTION.values()) {
            EeVeeFunctionsAdapter.EeVeeFunction function = new EeVeeFunctionsAdapter.EeVeeFunction(testFunction.getValue(), "TestFunction");
            mTestFunctionsList.add(function);
        }
        EeVeeFunctionsAdapter adapterTestVoltage = new EeVeeFunctionsAdapter(this, mTestVoltageList);
        adapterTestVoltage.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        mTestVoltageSpinner.setAdapter(adapterTestVoltage);
        // The voltage listener is attached after this call, but Spinner reports selections on a
        // later layout pass, so the row for 250 V still reaches onItemSelected and hides the
        // custom field.
        mTestVoltageSpinner.setSelection(DEFAULT_TEST_VOLTAGE_SELECTION_ITEM_POSITION, true);
        mTestVoltageSpinner.setOnItemSelectedListener(this);
        EeVeeFunctionsAdapter adapterTestFunction = new EeVeeFunctionsAdapter(this, mTestFunctionsList);
        adapterTestFunction.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mTestFunctionSpinner.setAdapter(adapterTestFunction);
        // Starts empty; updateTimeLimits fills it for the first test function so the time-limit
        // spinner is never empty before the tool answers.
        mTimeLimitAdapter = new EeVeeFunctionsAdapter(this, mTimeLimits);
        mTimeLimitAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mTimeLimitSpinner.setAdapter(mTimeLimitAdapter);
        updateTimeLimits(DEFAULT_TEST_FUNCTION_SELECTION_ITEM_POSITION);
    }

    /**
     * Debounced range check for the custom voltage field: only the last text typed within 300 ms
     * is checked, so typing 2, 25, 250 quickly checks just 250.
     */
    private void validateTestVoltages(String voltage) {
        if (subject == null) {
            subject = PublishSubject.create();
            // debounce drops keystrokes that arrive within the window, and switchMap replaces any
            // earlier check with the newest value.
            subject.debounce(BOUNCE_TIME_LIMIT_IN_MILLIS, TimeUnit.MILLISECONDS)
                    .switchMap(search -> {
                                int customVoltage = Integer.parseInt(search);
                                // Valid means between index 1 and the last preset inclusive, for
                                // example 250 to 5000 for most models; 600 passes and 6000 fails.
                                return Observable.just(customVoltage >= mTestVoltages[1] && customVoltage <= mTestVoltages[mTestVoltages.length - 1]);
                            }
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean isValid) {
                            if (isValid) {
                                mCustomTestVoltageEditText.setError(null);
                            } else {
                                // The error text is formatted with the maximum voltage, so a
                                // non-1555 tool shows 5000 and a 1555 shows 10000.
                                mCustomTestVoltageEditText.setError(String.format(getString(R.string.min_max_test_voltage_error), mTestVoltages[mTestVoltages.length - 1]));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            FirebaseCrashlyticsUtil.recordException(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
        // Every non-empty text change, including the first, goes into the debounced stream.
        subject.onNext(voltage);
    }

    private class EditTextTextWatcher implements TextWatcher {

        private EditText mEditText;

        EditTextTextWatcher(EditText EditText) {
            mEditText = EditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Checks the id so the watcher only validates the custom voltage field; empty text
            // clears the error directly rather than going through the stream.
            if (mEditText.getId() == R.id.custom_test_voltage_editText) {
                if (!TextUtils.isEmpty(editable)) {
                    validateTestVoltages(editable.toString());
                } else {
                    mCustomTestVoltageEditText.setError(null);
                }
            }

        }
    }


    /**
     * BIND_AUTO_CREATE starts the service if needed; the matching unbind happens in
     * unRegisterResources when the activity is destroyed.
     */
    protected void initService() {
        mDeviceServiceConnection = new DeviceServiceConnection();
        Intent deviceServiceIntent = new Intent(this, FlukeDeviceService.class);
        bindService(deviceServiceIntent, mDeviceServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Accepts null so unRegisterResources can dispose observers whose commands never ran.
     */
    private void dispose(DisposableObserver observer) {
        if (observer != null) {
            observer.dispose();
        }
    }

    /**
     * Every remote call waits for this connection, because the remote controller is only created
     * in onServiceConnected.
     */
    private class DeviceServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mService = IFlukeDeviceCommand.Stub.asInterface(service);
            // The controller wraps the AIDL interface and the device; all of the set and get
            // commands below go through this one instance.
            mFluke155xRemoteController = new Fluke155xRemoteController(FunctionsActivity.this, mService, mDeviceInfo);
            notifyDisconnections();
            // When the caller already supplied all three tool values, they are shown directly;
            // otherwise the tool is queried behind a non-cancelable wait dialog.
            if (mToolSelectedTestVoltageRange != -1 && mToolSelectedTestFunction != -1 && mToolSelectedTimeLimit != -1) {
                updateInitialConfiguration();
            } else {
                showWaitDialog(R.string.getting_initial_configuration);
                getInitialConfiguration();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            dismissWaitDialog();
            mService = null;
        }

        private void getInitialConfiguration() {
            // The state value only triggers the call; because flatMap runs again on each
            // resubscription, retry(3) re-sends the request, giving up to four attempts of up to
            // 30 s each before onError.
            mGetConfigurationObserver = Observable.just(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_GET_RESULTS_OR_CONFIGURATION)
                    .flatMap(eeVeeSteps -> mFluke155xRemoteController.getResultsOrConfiguration())
                    .timeout(30L, TimeUnit.SECONDS)
                    .retry(3L)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<String>() {
                        @Override
                        public void onNext(String configuration) {
                            dismissWaitDialog();
                            // The dialog is dismissed before parsing so an error dialog from
                            // handleError can replace it.
                            parseInitialConfiguration(configuration);
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_GET_RESULTS_OR_CONFIGURATION);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        private void notifyDisconnections() {
            // Any emission or error from the disconnect stream ends the screen with an error-only
            // result rather than the chosen settings.
            mDisconnectObserver = mFluke155xRemoteController.notifyToolDisconnections()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean respond) {
                            informErrorToUser(getString(R.string.test_has_been_terminated), getString(R.string.interference_on_test_circuit), true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            informErrorToUser(getString(R.string.test_has_been_terminated), getString(R.string.interference_on_test_circuit), true);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        private void parseInitialConfiguration(String result) {
            try {
                // A parse exception or a result without the first header's detail is treated the
                // same as a failed query.
                CompactMeasurementGroup data = FlukeEeVeeHelper.parseRCResultsOrConfigurationData(result, mDeviceInfo, getFlukeApplication(), mModelName);
                if (data != null && data.measurementHeader != null && data.measurementHeader.get(0) != null && data.measurementHeader.get(0).eeveeMeasurementDetail != null) {
                    EeVeeMeasurementDetail eeVeeMeasurementDetail = data.measurementHeader.get(0).eeveeMeasurementDetail;
                    // An empty field leaves that value at -1, so updateInitialConfiguration skips
                    // applying it and keeps the default selection.
                    mToolSelectedTestFunction = !TextUtils.isEmpty(eeVeeMeasurementDetail.eeveeTestFunction) ? FlukeEeVeeHelper.convertStringDecimalDigitsToInt(eeVeeMeasurementDetail.eeveeTestFunction) : -1;
                    mToolSelectedTestVoltageRange = !TextUtils.isEmpty(eeVeeMeasurementDetail.eeveeTestRange) ? FlukeEeVeeHelper.convertStringDecimalDigitsToInt(eeVeeMeasurementDetail.eeveeTestRange) : -1;
                    // The tool's time limit is in seconds and the spinner in minutes; TimeUnit
                    // truncates, so 600 s gives 10 and 90 s gives 1.
                    mToolSelectedTimeLimit = !TextUtils.isEmpty(eeVeeMeasurementDetail.timeLimit) ? (int) TimeUnit.SECONDS.toMinutes(FlukeEeVeeHelper.convertStringDecimalDigitsToInt(eeVeeMeasurementDetail.timeLimit)) : -1;
                    updateInitialConfiguration();
                } else {
                    handleError(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_GET_RESULTS_OR_CONFIGURATION);
                }
            } catch (MeasurementDataException | IllegalAccessException e) {
                FirebaseCrashlyticsUtil.recordException(e);
                handleError(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_GET_RESULTS_OR_CONFIGURATION);
            }
        }

        /**
         * Applies whichever of the three tool values are known; voltage first, then function, then
         * time limit, because the time-limit list depends on the selected function.
         */
        private void updateInitialConfiguration() {
            if (mToolSelectedTestVoltageRange != -1) {
                setToolSelectedTestVoltageRange();
            }

            if (mToolSelectedTestFunction != -1) {
                mTestFunctionSpinner.setSelection(mToolSelectedTestFunction, true);
            }
            // Uses the tool's function when known so the time-limit list matches it even before
            // the spinner reports its new selection.
            updateTimeLimits(mToolSelectedTestFunction != -1 ? mToolSelectedTestFunction : mTestFunctionSpinner.getSelectedItemPosition());
            // Time limits are matched by value, not position, since list positions shift with each
            // function's minimum; a value outside the list leaves the current selection.
            if (mToolSelectedTimeLimit != -1) {
                for (int i = 0; i < mTimeLimits.size(); i++) {
                    if (mTimeLimits.get(i).getData() == mToolSelectedTimeLimit) {
                        mTimeLimitSpinner.setSelection(i, true);
                        break;
                    }
                }
            }
            // Listen for function changes only after the initial selection has been applied
            mTestFunctionSpinner.post(() -> mTestFunctionSpinner.setOnItemSelectedListener(FunctionsActivity.this));
        }

        private void setToolSelectedTestVoltageRange() {
            // A preset value selects its row; any other value, such as 750, goes into the custom
            // field with position 0 selected, which makes onItemSelected show that field.
            if (Arrays.asList(mTestVoltages).contains(mToolSelectedTestVoltageRange)) {
                for (int i = 0; i < mTestVoltageList.size(); i++) {
                    if (mTestVoltageList.get(i).getData() == mToolSelectedTestVoltageRange) {
                        mTestVoltageSpinner.setSelection(i, true);
                        break;
                    }
                }
            } else {
                mCustomTestVoltageEditText.setText(String.valueOf(mToolSelectedTestVoltageRange));
                mTestVoltageSpinner.setSelection(0, true);
            }
        }
    }

    /**
     * Rebuilds the time-limit list for a function position; a position that getEnum does not map
     * leaves the list empty.
     */
    private void updateTimeLimits(int selectedItemPosition) {
        mTimeLimits.clear();
        FlukeDevice.BLE_1555_TEST_FUNCTION testFunction = FlukeDevice.BLE_1555_TEST_FUNCTION.getEnum(selectedItemPosition);
        if (testFunction != null) {
            switch (testFunction) {
                case BLE_1555_READING_FUNCTION_SPOT:
                case BLE_1555_READING_FUNCTION_RAMP:
                    mTimeLimits.addAll(getTimeLimitList(MIN_TIME_LIMIT_FOR_SPOT_RAMP));
                    break;
                case BLE_1555_READING_FUNCTION_PI:
                    mTimeLimits.addAll(getTimeLimitList(MIN_TIME_LIMIT_FOR_PI));
                    break;
                case BLE_1555_READING_FUNCTION_DAR:
                case BLE_1555_READING_FUNCTION_DAR_CHINA:
                    mTimeLimits.addAll(getTimeLimitList(MIN_TIME_LIMIT_FOR_DAR_DAR_CN));
                    break;
            }
        }
        // The adapter is notified in every case, including when the list was emptied.
        mTimeLimitAdapter.notifyDataSetChanged();
    }

    private List<EeVeeFunctionsAdapter.EeVeeFunction> getTimeLimitList(int minTimeLimitValue) {
        List<EeVeeFunctionsAdapter.EeVeeFunction> functions = new ArrayList<>();
        // Both bounds are inclusive, so a minimum of 10 yields 10 through 20.
        for (int i = minTimeLimitValue; i <= TIME_LIMIT_CAP; i++)
            functions.add(new EeVeeFunctionsAdapter.EeVeeFunction(i, "TimeLimit"));
        return functions;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterResources();
    }

    @Override
    public void onBackPressed() {
        // Back returns the tool's values unchanged, as no Done run has recorded failures.
        closeFunctions(prepareIntent(false));
    }

    public void closeFunctions(Intent intent) {
        // RESULT_OK is set on every exit, including back and errors; the caller tells them apart
        // only by the extras.
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    private void unRegisterResources() {
        dismissWaitDialog();
        // The connection is null when onCreate closed early for a missing device, and then no bind
        // took place.
        if (mDeviceServiceConnection != null) {
            unbindService(mDeviceServiceConnection);
        }
        dispose(mSetTimeLimitObserver);
        dispose(mSetTestVoltageObserver);
        dispose(mGetConfigurationObserver);
        dispose(mSetTestFunctionObserver);
        dispose(mDisconnectObserver);
        if (mFluke155xRemoteController != null) {
            // The controller exists only if the service connected.
            mFluke155xRemoteController.destroy();
        }
    }

    private void startConfiguringOptions() {
        // Failures from an earlier Done run are cleared so they do not affect this run's result.
        mFailedCommands.clear();
        int voltageValue = getUserSelectedVoltage();
        // An empty custom field gives 0, which fails this check the same as an out-of-range value
        // and only shows the error without sending anything.
        if (voltageValue >= mTestVoltages[1] && voltageValue <= mTestVoltages[mTestVoltages.length - 1]) {
            // The voltage command is skipped when the value matches the tool's current one; the
            // function and time-limit commands are always sent.
            if (mToolSelectedTestVoltageRange != voltageValue) {
                showWaitDialog(R.string.setting_initial_configuration);
                setTestVoltage(voltageValue);
            } else {
                showWaitDialog(R.string.setting_initial_configuration);
                setFunctionOrTimeLimit();
            }
        } else {
            mCustomTestVoltageEditText.setError(String.format(getString(R.string.min_max_test_voltage_error), mTestVoltages[mTestVoltages.length - 1]));
        }
    }

    /**
     * Entry point for the second step of the chain; both a successful and a failed voltage step
     * continue here.
     */
    private void setFunctionOrTimeLimit() {
        setTestFunction(mTestFunctionSpinner.getSelectedItemPosition());
    }

    private void showErrorIfAnyAfterDoneAndClose() {
        // With no failures the result is returned straight away; otherwise the user must confirm a
        // dialog, which still returns the chosen values except those that failed.
        if (mFailedCommands.isEmpty()) {
            closeFunctions(prepareIntent(true));
        } else {
            // Skips the dialog when the activity is already going away, since a fragment dialog
            // cannot be shown then.
            if (!isDestroyed() && !isFinishing()) {
                dismissWaitDialog();
                dismiss(mInformUserPopup);
                mInformUserPopup = new CustomDialogFragment(getString(R.string.error_title), getString(R.string.failed_to_set_test_configuration),
                        getString(R.string.ok), null, CustomDialogFragment.DialogType.SINGLE_BUTTON, view -> {
                    dismiss(mInformUserPopup);
                    closeFunctions(prepareIntent(true));
                }, null, false);
                mInformUserPopup.show(getSupportFragmentManager(), "info_dialog");
            }
        }
    }

    /**
     * mProgressDialog comes from the base activity; making it non-cancelable keeps the user from
     * leaving mid-command.
     */
    private void showWaitDialog(int stringId) {
        startWaitDialog(stringId);
        if (mProgressDialog != null) {
            mProgressDialog.setCancelable(false);
        }
    }

    /**
     * Position 0 reads the custom field, where empty text gives 0; any other position returns that
     * preset's value, such as 1000 for position 3.
     */
    private int getUserSelectedVoltage() {
        int customVoltage = 0;
        if (mTestVoltageSpinner.getSelectedItemPosition() == 0) {
            String editText = mCustomTestVoltageEditText.getText().toString();
            if (!TextUtils.isEmpty(editText)) {
                customVoltage = Integer.parseInt(editText);
            }
        } else {
            customVoltage = mTestVoltageList.get(mTestVoltageSpinner.getSelectedItemPosition()).getData();
        }
        return customVoltage;
    }

    private void setTestVoltage(int testVoltage) {
        mSetTestVoltageObserver = Observable.just(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_SET_TEST_VOLTAGE)
                .flatMap(eeVeeSteps -> mFluke155xRemoteController.setTestVoltage(testVoltage))
                .timeout(30L, TimeUnit.SECONDS)
                .retry(3L)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean respond) {
                        setFunctionOrTimeLimit();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_SET_TEST_VOLTAGE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike the other commands this chain has no retry, so one timeout or error goes straight to
     * handleError, which still proceeds to the time limit.
     */
    private void setTestFunction(int testFunction) {
        mSetTestFunctionObserver = Observable.just(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_SET_TEST_FUNCTION)
                .flatMap(eeVeeSteps -> mFluke155xRemoteController.setTestFunction(testFunction))
                .timeout(30L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean respond) {
                        // The time limit value is read from the spinner only now, after the
                        // function command answers.
                        setTimeLimit(mTimeLimits.get(mTimeLimitSpinner.getSelectedItemPosition()).getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_SET_TEST_FUNCTION);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setTimeLimit(int timeLimit) {
        mSetTimeLimitObserver = Observable.just(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_SET_TIME_LIMIT)
                .flatMap(eeVeeSteps -> mFluke155xRemoteController.setTimeLimit(timeLimit))
                .timeout(30L, TimeUnit.SECONDS)
                .retry(3L)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean respond) {
                        // The time limit is the last step, so its success ends the chain.
                        showErrorIfAnyAfterDoneAndClose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_SET_TIME_LIMIT);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * With errorOnly the result carries only the error flag; otherwise it carries the tool's
     * unchanged settings from prepareIntent(false).
     */
    private void informErrorToUser(String title, String description, boolean errorOnly) {
        if (!isDestroyed() && !isFinishing()) {
            dismissWaitDialog();
            dismiss(mInformUserPopup);
            mInformUserPopup = new CustomDialogFragment(title, description,
                    getString(R.string.ok), null, CustomDialogFragment.DialogType.SINGLE_BUTTON, view -> {
                dismiss(mInformUserPopup);
                Intent intent;
                if (errorOnly) {
                    intent = new Intent();
                    intent.putExtra(DeviceService.ACTION_ERROR, true);
                } else {
                    intent = prepareIntent(false);
                }
                closeFunctions(intent);
            }, null, false);
            mInformUserPopup.show(getSupportFragmentManager(), "info_dialog");
        }
    }

    private void dismiss(CustomDialogFragment dialogFragment) {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_button) {
            closeFunctions(prepareIntent(false));
        } else if (id == R.id.done_button) {
            startConfiguringOptions();
        } else if (id == R.id.test_voltage_layout) {
            // Tapping the whole voltage row opens the spinner's dropdown, which lets the user
            // leave custom mode even while the spinner itself is invisible.
            mTestVoltageSpinner.performClick();
        }
    }

    /**
     * Focus gained by requestFocus in onItemSelected also opens the keyboard, since the window
     * starts with it hidden.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view.getId() == R.id.custom_test_voltage_editText && hasFocus) {
            ViewUtils.showKeyboard(this);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        if (adapterView.getId() == R.id.test_function_spinner) {
            updateTimeLimits(position);
            // The old index may not exist in the new list, for example index 15 from Spot (21
            // entries) after switching to PI (11 entries), so the first entry is selected.
            mTimeLimitSpinner.setSelection(0, true);
        } else if (adapterView.getId() == R.id.test_voltage_spinner) {
            if (position == 0) {
                mCustomTestVoltageEditText.setVisibility(View.VISIBLE);
                mVoltageUnitTextView.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the spinner's space in the layout while the
                // custom field is shown.
                mTestVoltageSpinner.setVisibility(View.INVISIBLE);
                mCustomTestVoltageEditText.requestFocus();
            } else {
                mCustomTestVoltageEditText.setVisibility(View.GONE);
                mVoltageUnitTextView.setVisibility(View.GONE);
                mTestVoltageSpinner.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * For set commands each failure is recorded and the chain moves to the next step, so one
     * failure never stops the remaining commands.
     */
    private void handleError(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE currentState) {
        switch (currentState) {
            case STATE_GET_RESULTS_OR_CONFIGURATION:
                // A failed query means updateInitialConfiguration never ran, so the function
                // listener has to be attached here.
                mTestFunctionSpinner.setOnItemSelectedListener(this);
                informErrorToUser(getString(R.string.error_title), getString(R.string.initial_configuration_failed), false);
                break;
            case STATE_SET_TEST_VOLTAGE:
                mFailedCommands.add(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_SET_TEST_VOLTAGE);
                setFunctionOrTimeLimit();
                break;
            case STATE_SET_TEST_FUNCTION:
                mFailedCommands.add(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_SET_TEST_FUNCTION);
                setTimeLimit(mTimeLimits.get(mTimeLimitSpinner.getSelectedItemPosition()).getData());
                break;
            case STATE_SET_TIME_LIMIT:
                mFailedCommands.add(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_SET_TIME_LIMIT);
                showErrorIfAnyAfterDoneAndClose();
                break;
            default:
                break;
        }
    }

    /**
     * Done results carry the chosen values; back and error results carry the tool's known values,
     * which may be -1 if they were never learned.
     */
    private Intent prepareIntent(boolean isDone) {
        Intent intent = new Intent();
        if (isDone) {
            intent.putExtra(TEMPERATURE_COMPENSATION, mEeVeeTempCompHumidityView.getTempCompValue());
            intent.putExtra(HUMIDITY, mEeVeeTempCompHumidityView.getHumidity());
        }

        // A failed command reports the tool's previous value for that setting, because the tool
        // did not accept the new one.
        if (mFailedCommands.contains(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_SET_TEST_VOLTAGE)) {
            intent.putExtra(TOOL_TEST_VOLTAGE, mToolSelectedTestVoltageRange);
        } else {
            intent.putExtra(TOOL_TEST_VOLTAGE, isDone ? getUserSelectedVoltage() : mToolSelectedTestVoltageRange);
        }

        if (mFailedCommands.contains(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_SET_TEST_FUNCTION)) {
            intent.putExtra(TOOL_TEST_FUNCTION, mToolSelectedTestFunction);
        } else {
            // The function is taken from the list entry's value rather than the spinner position,
            // although updateTimeLimits treats the two as the same.
            intent.putExtra(TOOL_TEST_FUNCTION, isDone ? mTestFunctionsList.get(mTestFunctionSpinner.getSelectedItemPosition()).getData() : mToolSelectedTestFunction);
        }

        if (mFailedCommands.contains(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_SET_TIME_LIMIT)) {
            intent.putExtra(TOOL_TIME_LIMIT, mToolSelectedTimeLimit);
        } else {
            intent.putExtra(TOOL_TIME_LIMIT, isDone ? mTimeLimits.get(mTimeLimitSpinner.getSelectedItemPosition()).getData() : mToolSelectedTimeLimit);
        }
        return intent;

    }
}
