/*
 * Collects the limits, unit, phase and, when a feature toggle allows, severity for one asset
 * alarm, in add or edit mode, and sends the assembled Alarm to the next screen. onCreate reads the
 * intent extras, and initView shapes the form to the alarm type and range. Each onResume checks
 * the network and runs FetchDataFromNetwork, which loads units, phases and severities into the
 * shared lists and binds the spinners. Tapping Next validates the fields, then buildAlarmObject
 * copies the form into mAlarm and FetchAlarmUnit resolves the unit label before starting
 * AssetTestpointActivity or SelectUserActivity for a result. onActivityResult either stores the
 * selected asset ids and rebuilds, or passes the final result back to the caller and finishes.
 */
package com.syrirel.alarm.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.ui.AssetTestpointActivity;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectUserActivity;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.database.Severity;
import com.syrirel.fluketools.database.AllowablePhase;
import com.syrirel.fluketools.database.MeasurementUnit;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import rx.functions.Action1;

public class AlarmConfigActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    /**
     * Intent key for the range string read in add mode; getAlarmRangeType accepts "below_value",
     * "within_value", "above_value" and "out_range_value", and any other value counts as below.
     */
    protected static final String EXTRA_ALARM_RANGE_TYPE = "alarm_range_type";
    /**
     * mIsFromAsset picks the header, turns on the unit and phase setup and picks the next screen;
     * mIsEditAlarm decides whether mAlarm comes from the intent and which limit-order check
     * onClick applies.
     */
    private boolean mIsFromAsset, mIsEditAlarm;
    private Spinner mUnitSpinner;
    private Spinner mSeveritySpinner;
    /**
     * Seeded from the edited alarm, then changed by the unit spinner, by the defaults in
     * onPostExecute or by the "extra_unit" extra; buildAlarmObject copies it into
     * mAlarm.measUnitId.
     */
    private String mUnitId;
    /**
     * Used only to preselect and record the severity; the severity spinner listener writes it and
     * mAlarm.severityId together.
     */
    private String mSeverityId;
    private EditText mLowerLimitEd;
    private EditText mUpperLimitEd;
    /**
     * Created in onCreate, but in edit mode initView replaces it with the "extra_alarm" parcel, so
     * the edited alarm keeps the parentAssetId it arrived with; this object is what gets
     * forwarded.
     */
    private Alarm mAlarm;
    private Asset mAsset;
    /**
     * Alarm type identifier from "type_key" or the edited alarm; it is compared with fixed
     * upper-case identifiers, sometimes exactly and sometimes after toUpperCase, and must not be
     * null.
     */
    private String mAssetAlarmType;
    /**
     * Range string that drives setAlarmRangeUI and, through getAlarmRangeType, the stored
     * mAlarm.alarmType.
     */
    private String mAlarmRange;
    private Spinner mPhaseSpinner;
    /**
     * The three lists are replaced wholesale by FetchDataFromNetwork; the spinner listeners index
     * them by position, so each adapter must be built from the same list it reads.
     */
    private List<MeasurementUnit> mMeasurementUnitsList = new ArrayList<>();
    private List<AllowablePhase> mAllowablePhases = new ArrayList<>();
    private List<Severity> mSeverityList = new ArrayList<>();
    /**
     * Set from "extra_3540_session_setup"; together with mIsFromAsset it turns on the apply-alarm
     * and phase handling through is3540ApplyAlarmVisibility.
     */
    private boolean mIs3540Flow;
    private LinearLayout mApplyAlarmLayout;
    private String mPhaseId;
    private TextView mPhaseTextView;
    /**
     * Opened once in onCreate and read by both background tasks.
     */
    private SQLiteDatabase mDb;
    /**
     * Holds the last error dialog shown, so okButtonClickListener knows which one to dismiss.
     */
    private CustomDialogFragment mErrorDialog;

    private TextView mAlarmRangeTitle;
    private TextView mAlarmRangeDesc;

    // Optional sign, up to 5 integer digits and up to 3 decimals
    private static final Pattern pattern = Pattern.compile("^([-])?(\\d{0,5})([.]\\d{0,3})?$");


    /**
     * Builds the text the edit would produce (the kept prefix up to dstart, the new source, the
     * kept suffix from dend) and tests it against the pattern. Returning "" drops the change and
     * null keeps it: with "12.34" in the field, typing "5" gives "12.345" and is kept, and a
     * further "6" would give "12.3456" and is dropped. It holds no state, so one instance serves
     * both fields.
     */
    private static final InputFilter decimalFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (!pattern.matcher(dest.toString().substring(0, dstart) + source + dest.toString().substring(dend))
                    .matches()) {
                return "";
            }
            return null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alarm_config);
        mDb = FlukeDatabaseHelper.getInstance(this).openDatabase();
        mIsFromAsset = getIntent().getBooleanExtra("is_from_asset", false);

        mIsEditAlarm = getIntent().getBooleanExtra("edit_alarm", false);
        // A blank alarm for add mode; in edit mode initView swaps in the alarm from the intent.
        mAlarm = new Alarm();
        mAsset = getIntent().getParcelableExtra("current_asset");
        mIs3540Flow = getIntent().getBooleanExtra("extra_3540_session_setup", false);
        mAlarm.parentAssetId = mAsset.assetId;
        initView();
    }

    /**
     * Reads the remaining extras and configures the views; the order matters, because
     * getDescriptionArray needs mAssetAlarmType, mAlarmRange and the range text views, and the
     * filters must be installed before the edited limits are written.
     */
    private void initView() {

        TextView titleTv = (TextView) findViewById(R.id.action_bar_title);
        if (mIsEditAlarm) {
            mAlarm = getIntent().getParcelableExtra("extra_alarm");
            mAssetAlarmType = mAlarm.alarmAssetTypeId;
            // Maps the stored numeric type back to its range string so that edit and add share
            // setAlarmRangeUI and getAlarmRangeType, e.g. 4 becomes "out_range_value" and is saved
            // back as 4.
            mAlarmRange = getAlarmRange(mAlarm.alarmType);
            mUnitId = mAlarm.measUnitId;
            mSeverityId = mAlarm.severityId;
            titleTv.setText(R.string.edit_alarm);
        } else {
            mAssetAlarmType = getIntent().getStringExtra("type_key");
            mAlarmRange = getIntent().getStringExtra(EXTRA_ALARM_RANGE_TYPE);
            titleTv.setText(R.string.add_alarm);
        }
        if (mIsFromAsset) {
            findViewById(R.id.select_alarm_header).setVisibility(View.VISIBLE);
            findViewById(R.id.configure_alarm_header).setVisibility(View.GONE);

        } else {
            // Outside the asset flow the type is read again from "type_key", in edit mode as well,
            // and the title set above is replaced by one that names the alarm type.
            mAssetAlarmType = getIntent().getStringExtra("type_key");
            titleTv.setText(getString(R.string.fc3550_add_alarm_gw, CommonUtils.AlarmType.getName(mAssetAlarmType, getContext())));
            findViewById(R.id.select_alarm_header).setVisibility(View.GONE);
            findViewById(R.id.configure_alarm_header).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        TextView mNextTextView = (TextView) findViewById(R.id.action_bar_item_menu_text);
        mNextTextView.setText(R.string.next);
        mNextTextView.setVisibility(View.VISIBLE);
        // The Next text and the back arrow both go to onClick, which tells them apart by view id.
        mNextTextView.setOnClickListener(this);
        ImageView back = (ImageView) findViewById(R.id.action_bar_item_left);
        back.setOnClickListener(this);
        findViewById(R.id.right_arrow).setVisibility(View.GONE);
        mUnitSpinner = (Spinner) findViewById(R.id.alarm_unit_spinner);
        mSeveritySpinner = (Spinner) findViewById(R.id.severity_spinner);
        TextView desc = (TextView) findViewById(R.id.description);
        desc.setText(getString(R.string.select_alarm_limits));
        mAlarmRangeTitle = findViewById(R.id.alarm_range_title);
        mAlarmRangeDesc =  findViewById(R.id.alarm_range_description);
        // Can hide the lower or upper limit row; onClick later skips the blank check for a hidden
        // row.
        getDescriptionArray();
        mUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mMeasurementUnitsList, which onPostExecute used to build this
                // spinner's adapter.
                mUnitId = mMeasurementUnitsList.get(position).unitId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mLowerLimitEd = (EditText) findViewById(R.id.lower_limit_ed);
        mUpperLimitEd = (EditText) findViewById(R.id.upper_limit_ed);
        // Vibration limits cannot be negative
        if ("8317C61C-0BCB-45CE-92AC-C1778077DE76".equals(mAssetAlarmType.toUpperCase())) {
            mUpperLimitEd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            mLowerLimitEd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            mUpperLimitEd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            mLowerLimitEd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }

        // THD - V and THD - A limits are percentages
        if (mAssetAlarmType.equals("64734C33-0D8A-4599-824B-84729DECF6F1") || mAssetAlarmType.equals("1BC21E3B-1A82-4D60-BDB1-E43592D7999B")) {
            TextView thdTextView = (TextView) findViewById(R.id.upper_limit_hint);
            // The doubled percent sign yields a literal "%", giving a hint like "Upper Limit (%)".
            thdTextView.setText(String.format("%s (%%)", getString(R.string.upper_limit)));

        }

        // setFilters replaces any filters declared in the layout with the single decimal filter.
        mUpperLimitEd.setFilters(new InputFilter[]{decimalFilter});
        mLowerLimitEd.setFilters(new InputFilter[]{decimalFilter});

        if (mIsEditAlarm) {
            // "0.###" with US symbols always uses "." as the separator, which the filter pattern
            // needs whatever the device locale; 12.5 becomes "12.5", 3.0 becomes "3" and 0.12345
            // becomes "0.123". Because the filters are already set, this text is also checked by
            // decimalFilter.
            DecimalFormat df = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));
            mLowerLimitEd.setText(df.format(mAlarm.low));
            mUpperLimitEd.setText(df.format(mAlarm.high));
        }

        mPhaseTextView = (TextView) findViewById(R.id.phase);
        mPhaseSpinner = (Spinner) findViewById(R.id.phase_list_spinner);
        mPhaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the chosen phase for buildAlarmObject, which uses it only for the Active
                // Power and Power Factor types.
                mPhaseId = mAllowablePhases.get(position).phaseId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mApplyAlarmLayout = (LinearLayout) findViewById(R.id.apply_alarm_to);

        // The listed temperature, frequency and vibration types never show the apply-alarm
        // section, and it stays hidden unless mIsFromAsset or mIs3540Flow is set.
        if (is3540ApplyAlarmVisibility()) {
            // Temperature, Min/Max/Center Point Temperature, Frequency and Vibration
            String[] haidngAlarmConfigurationToto = new String[]{"7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8", "2B5D4043-5542-4779-B11D-BC4A4C6FA932", "3DDC3648-5E50-45C8-9EE5-BA03B8B298CD",
                    "C694C702-252E-40DB-A1D4-6DCCA7654D70", "5A0BAE50-582B-4B2E-8338-C2A045D8D5F8", "8317C61C-0BCB-45CE-92AC-C1778077DE76"};
            // Upper-casing lets identifiers in any case match the upper-case list.
            String currentType = mAssetAlarmType.toUpperCase();
            if (Arrays.asList(haidngAlarmConfigurationToto).contains(currentType)) {
                mApplyAlarmLayout.setVisibility(View.GONE);
            } else {
                mApplyAlarmLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mApplyAlarmLayout.setVisibility(View.GONE);
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.alarm_range_layout);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // setMargins takes pixels, so the top margin is 20 pixels rather than 20 dp, and the new
        // params replace those from the layout.
        param.setMargins(0, 20, 0, 0);
        layout.setLayoutParams(param);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isNetworkAvailable) {
                        // An AsyncTask can run once, so a new task is built for each check.
                        FetchDataFromNetwork fetchDataFromServerTask = new FetchDataFromNetwork(isNetworkAvailable);
                        fetchDataFromServerTask.execute();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        FirebaseCrashlyticsUtil.recordException(throwable);
                    }
                });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.action_bar_item_menu_text) {
            if (findViewById(R.id.lower_limit).getVisibility() == View.VISIBLE && TextUtils.isEmpty(mLowerLimitEd.getText())) {
                mLowerLimitEd.setError(getString(R.string.error_field_blank));
            } else if (findViewById(R.id.upper_limit).getVisibility() == View.VISIBLE && TextUtils.isEmpty(mUpperLimitEd.getText())) {
                mUpperLimitEd.setError(getString(R.string.error_field_blank));
            } else {
                // Text the filter allows but Java cannot parse, such as "-" or ".", throws
                // NumberFormatException and is treated as 0, as is a hidden, empty field.
                double uLimit = 0.0d, lLimit = 0.0d;
                if (!mUpperLimitEd.getText().toString().isEmpty()) {
                    try {
                        uLimit = Double.valueOf(mUpperLimitEd.getText().toString());
                    } catch (NumberFormatException e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                        uLimit = 0.0d;
                    }
                }
                if (!mLowerLimitEd.getText().toString().isEmpty()) {
                    try {
                        lLimit = Double.valueOf(mLowerLimitEd.getText().toString());
                    } catch (NumberFormatException e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                        lLimit = 0.0d;
                    }
                }
                // Power factor limits must lie between 0 and 1
                if (mAssetAlarmType.equals("38DAF09E-17ED-45B9-9146-DEF434BF82B2") && (uLimit > 1 || uLimit < 0 || lLimit > 1 || lLimit < 0)) {
                    mErrorDialog = new CustomDialogFragment(getString(R.string.asset_alarm_title),
                            getString(R.string.alarm_config_threshold_error), getString(R.string.ok).toUpperCase(),
                            CustomDialogFragment.DialogType.ERROR_INFO, okButtonClickListener, null);
                    mErrorDialog.show(getSupportFragmentManager(), "error_dialog");
                } else {
                    if (mIsEditAlarm) {
                        // In edit mode the order check covers only types 2 and 4 ("within_value"
                        // and "out_range_value"), which use both limits; in add mode it runs
                        // whenever both fields hold text. A lower limit of 10 with an upper limit
                        // of 5 shows the error and returns before anything is built.
                        if (mAlarm.alarmType == 4 || mAlarm.alarmType == 2) {
                            if (lLimit > uLimit) {
                                mErrorDialog = new CustomDialogFragment(getString(R.string.asset_alarm_title),
                                        getString(R.string.alarm_config_error_msg), getString(R.string.ok).toUpperCase(),
                                        CustomDialogFragment.DialogType.ERROR_INFO, okButtonClickListener, null);
                                mErrorDialog.show(getSupportFragmentManager(), "error_dialog");
                                return;
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(mUpperLimitEd.getText())
                                && !TextUtils.isEmpty(mLowerLimitEd.getText())) {

                            if (lLimit > uLimit) {
                                mErrorDialog = new CustomDialogFragment(getString(R.string.asset_alarm_title),
                                        getString(R.string.alarm_config_error_msg), getString(R.string.ok).toUpperCase(),
                                        CustomDialogFragment.DialogType.ERROR_INFO, okButtonClickListener, null);
                                mErrorDialog.show(getSupportFragmentManager(), "error_dialog");
                                return;
                            }
                        }
                    }
                    // Both paths end in buildAlarmObject; the next screen is chosen later in
                    // FetchAlarmUnit.onPostExecute from mIsFromAsset.
                    if (mIsFromAsset) {
                        launchSelectAssetListActivity(mAsset);
                    } else {
                        launchSelectUserActivity();
                    }
                }
            }
        } else if (id == R.id.action_bar_item_left) {
            finish();
        }
    }


    /**
     * Delegates to buildAlarmObject, which ends asynchronously by starting the next screen.
     */
    private void launchSelectAssetListActivity(Asset asset) {
        buildAlarmObject();
    }

    private void launchSelectUserActivity() {
        buildAlarmObject();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent == null) {
            return;
        }

        switch (requestCode) {
            case Constants.RequestCodes.SELECT_COMPONENTS:
                // The "asset_list" extra is expected here; its ids replace mAlarm.assetIds before
                // the alarm is rebuilt and sent on.
                List<Asset> list = intent.getParcelableArrayListExtra("asset_list");
                mAlarm.assetIds.clear();
                for (Asset asset : list) {
                    mAlarm.assetIds.add(asset.assetId);
                }
                launchSelectUserActivity();
                break;

            case Constants.RequestCodes.ASSET_ADD_ALARM:
            case Constants.RequestCodes.EDIT_ALARM:
            case Constants.RequestCodes.GW_ADD_ALARM:
            case Constants.RequestCodes.FC3540_ADD_ALARM:
                // A finished add or edit is passed back to the caller unchanged, so the result
                // travels back down the activity stack.
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }

    /**
     * Copies the form into mAlarm and then hands off to FetchAlarmUnit, which starts the next
     * screen once the unit label is known.
     */
    private void buildAlarmObject() {
        mAlarm.requestorId = getFlukeApplication().getFirstUserId();
        mAlarm.alarmAssetTypeId = mAssetAlarmType;
        // && binds tighter than ||, and is3540ApplyAlarmVisibility returns true whenever
        // mIsFromAsset is set, so this branch runs whenever mIsFromAsset or mIs3540Flow is set;
        // e.g. a Frequency alarm from an asset still gets a channel.
        if (!mAssetAlarmType.equals("5A0BAE50-582B-4B2E-8338-C2A045D8D5F8") && !mAssetAlarmType.equals("7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8") && mIsFromAsset || is3540ApplyAlarmVisibility()) {
            // Leaves exactly one channel at index 0, or none when no phases were loaded for the
            // types that take the first phase.
            mAlarm.channelId.clear();
            // Active power and power factor use the selected phase
            if (mAssetAlarmType.equals("E1B122AD-EB55-421A-85C3-403FBD57FCA1")
                    || mAssetAlarmType.equals("38DAF09E-17ED-45B9-9146-DEF434BF82B2")) {
                mAlarm.channelId.add(0, mPhaseId);
            } else {
                if (!mAllowablePhases.isEmpty()) {
                    // Other types take the first allowable phase, the same phase onPostExecute
                    // shows as fixed text.
                    mAlarm.channelId.add(0, mAllowablePhases.get(0).phaseId);
                }
            }
        }

        // Types that setAlarmDesc does not list keep the adminDesc already on mAlarm.
        setAlarmDesc();
        mAlarm.alarmType = getAlarmRangeType();
        // An empty or unparsable field leaves low or high at the value mAlarm already holds, e.g.
        // an edited alarm's old limit.
        EditText lowerLimit = (EditText) findViewById(R.id.lower_limit_ed);
        if (!TextUtils.isEmpty(lowerLimit.getText())) {
            try {
                mAlarm.low = Double.parseDouble(lowerLimit.getText().toString());
            } catch (NumberFormatException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
        EditText upperLimit = (EditText) findViewById(R.id.upper_limit_ed);
        if (!TextUtils.isEmpty(upperLimit.getText())) {
            try {
                mAlarm.high = Double.parseDouble(upperLimit.getText().toString());
            } catch (NumberFormatException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
        mAlarm.measUnitId = mUnitId;
        // Navigation waits for the label lookup, which runs off the UI thread.
        new FetchAlarmUnit().execute();
    }

    private void setAlarmDesc() {
        // A Java switch on a String matches exactly and throws NullPointerException on null, so a
        // lower-case identifier gets no label here.
        switch (mAssetAlarmType) {
            case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
                mAlarm.adminDesc = "Voltage";
                break;
            case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
                mAlarm.adminDesc = "Current";
                break;
            case "E1B122AD-EB55-421A-85C3-403FBD57FCA1":
                mAlarm.adminDesc = "Active Power";
                break;
            case "38DAF09E-17ED-45B9-9146-DEF434BF82B2":
                mAlarm.adminDesc = "Power Factor";
                break;
            case "5A0BAE50-582B-4B2E-8338-C2A045D8D5F8":
                mAlarm.adminDesc = "Frequency";
                break;
            case "8317C61C-0BCB-45CE-92AC-C1778077DE76":
                mAlarm.adminDesc = "Vibration";
                break;
            case "1BC21E3B-1A82-4D60-BDB1-E43592D7999B":
                mAlarm.adminDesc = "THD - A";
                break;
            case "64734C33-0D8A-4599-824B-84729DECF6F1":
                mAlarm.adminDesc = "THD - V";
                break;
            case "3DDC3648-5E50-45C8-9EE5-BA03B8B298CD":
                mAlarm.adminDesc = "Max Temperature";
                break;
            case "2B5D4043-5542-4779-B11D-BC4A4C6FA932":
                mAlarm.adminDesc = "Min Temperature";
                break;
            case "C694C702-252E-40DB-A1D4-6DCCA7654D70":
                mAlarm.adminDesc = "Center Point Temperature";
                break;
            case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
                mAlarm.adminDesc = "Temperature";
                break;

        }
    }


    private int getAlarmRangeType() {
        // Inverse of getAlarmRange; an unknown string falls through to 1 just like "below_value",
        // and a null mAlarmRange throws NullPointerException.
        switch (mAlarmRange) {
            case "below_value":
                return 1;
            case "within_value":
                return 2;
            case "above_value":
                return 3;
            case "out_range_value":
                return 4;

        }
        return 1;
    }

    private void getDescriptionArray() {
        // Types without a case keep both arrays empty, so setAlarmRangeUI is skipped: both limit
        // rows stay visible and the range title and description stay blank.
        String[] alarmRangeDescription = new String[0];
        String[] alarmRangeTitle = new String[0];
        switch (mAssetAlarmType.toUpperCase()) {
            case "8317C61C-0BCB-45CE-92AC-C1778077DE76":
                alarmRangeDescription = getResources().getStringArray(R.array.alarm_range_description_vibration);
                alarmRangeTitle = getResources().getStringArray(R.array.alarm_range_title_vibration);
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.vibration_alarms, mAsset.adminDesc));
                break;

            case "C694C702-252E-40DB-A1D4-6DCCA7654D70":
            case "2B5D4043-5542-4779-B11D-BC4A4C6FA932":
            case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
            case "3DDC3648-5E50-45C8-9EE5-BA03B8B298CD":
                alarmRangeDescription = getResources().getStringArray(R.array.alarm_range_description_temperature);
                alarmRangeTitle = getResources().getStringArray(R.array.alarm_range_title_temperature);
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.temperature_header_alarm, mAsset.adminDesc));
                break;

            case "1BC21E3B-1A82-4D60-BDB1-E43592D7999B":
                alarmRangeDescription = getResources().getStringArray(R.array.alarm_range_description_thd_a);
                alarmRangeTitle = getResources().getStringArray(R.array.alarm_range_title_thd_a);
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.thd_a_header_alarm, mAsset.adminDesc));
                break;

            case "64734C33-0D8A-4599-824B-84729DECF6F1":
                alarmRangeDescription = getResources().getStringArray(R.array.alarm_range_description_thd_v);
                alarmRangeTitle = getResources().getStringArray(R.array.alarm_range_title_thd_v);
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.thd_v_header_alarm, mAsset.adminDesc));
                break;

            case "38DAF09E-17ED-45B9-9146-DEF434BF82B2":
                alarmRangeDescription = getResources().getStringArray(R.array.alarm_range_description_power_factor);
                alarmRangeTitle = getResources().getStringArray(R.array.alarm_range_title_power_factor);
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.power_factor_header_alarm, mAsset.adminDesc));
                break;

            case "5A0BAE50-582B-4B2E-8338-C2A045D8D5F8":
                alarmRangeDescription = getResources().getStringArray(R.array.alarm_range_description_frequency);
                alarmRangeTitle = getResources().getStringArray(R.array.alarm_range_title_frequency);
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.frequency_header_alarm, mAsset.adminDesc));
                break;

            case "E1B122AD-EB55-421A-85C3-403FBD57FCA1":
                alarmRangeDescription = getResources().getStringArray(R.array.alarm_range_description_active_power);
                alarmRangeTitle = getResources().getStringArray(R.array.alarm_range_title_active_power);
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.active_power_header_alarm, mAsset.adminDesc));
                break;

            case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
                alarmRangeDescription = getResources().getStringArray(R.array.alarm_range_description_voltage);
                alarmRangeTitle = getResources().getStringArray(R.array.alarm_range_title_voltage);
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.voltage_header_alarm, mAsset.adminDesc));
                break;

            case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
                alarmRangeDescription = getResources().getStringArray(R.array.alarm_range_description_current);
                alarmRangeTitle = getResources().getStringArray(R.array.alarm_range_title_current);
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.current_header_alarm, mAsset.adminDesc));
                break;

        }

        if (alarmRangeDescription.length > 0) {
            setAlarmRangeUI(alarmRangeDescription, alarmRangeTitle);
        }
    }

    private void setAlarmRangeUI(String[] alarmRangeDescriptionList, String[] alarmRangeTitleList) {
        // The arrays are read by index as 0 above, 1 below, 2 within and 3 out of range, so each
        // needs at least four entries. item1, item2 and item3 are the below, within and above
        // bands; out of range highlights both outer bands.
        View item1 = findViewById(R.id.range_item1);
        View item2 = findViewById(R.id.range_item2);
        View item3 = findViewById(R.id.range_item3);
        String alarmDescription = "";
        String alarmTitle = "";
        switch (mAlarmRange) {
            case "out_range_value":
                alarmDescription = alarmRangeDescriptionList[3];
                alarmTitle = alarmRangeTitleList[3];
                item1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.alarm_count_label_color));
                item3.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.alarm_count_label_color));
                break;
            case "above_value":
                alarmDescription = alarmRangeDescriptionList[0];
                alarmTitle = alarmRangeTitleList[0];
                item3.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.alarm_count_label_color));
                // An above-only alarm needs no lower limit, so the row is hidden and onClick no
                // longer requires it; "below_value" hides the upper row the same way.
                findViewById(R.id.lower_limit).setVisibility(View.GONE);
                break;

            case "below_value":
                alarmDescription = alarmRangeDescriptionList[1];
                alarmTitle = alarmRangeTitleList[1];
                item1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.alarm_count_label_color));
                findViewById(R.id.upper_limit).setVisibility(View.GONE);
                break;

            case "within_value":
                alarmDescription = alarmRangeDescriptionList[2];
                alarmTitle = alarmRangeTitleList[2];
                item2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.alarm_count_label_color));
                break;
        }

        // An unknown range leaves both texts empty.
        mAlarmRangeTitle.setText(alarmTitle);
        mAlarmRangeDesc.setText(alarmDescription);
    }

    private boolean is3540ApplyAlarmVisibility() {
        // True exactly when mIsFromAsset or mIs3540Flow is set, since the last term already
        // requires mIs3540Flow.
        if (mIsFromAsset || mIs3540Flow || (mIs3540Flow && mIsEditAlarm)) {
            return true;
        }
        return false;
    }

    /**
     * Called from onPostExecute on every load while the toggle is on, so the adapter and listener
     * are rebuilt each resume.
     */
    private void populateSeverityList() {
        findViewById(R.id.severity_layout).setVisibility(View.VISIBLE);
        String[] severeArray = new String[mSeverityList.size()];
        // Without a match for mSeverityId the fifth entry is preselected; a match moves the
        // selection to its own index.
        int defaultSelection = 4;
        for (int i = 0; i < mSeverityList.size(); i++) {
            severeArray[i] = mSeverityList.get(i).adminDesc;
            if (mSeverityList.get(i).severityId.equals(mSeverityId)) {
                defaultSelection = i;
            }
        }
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.unit_spinner_item, severeArray);
        mSeveritySpinner.setAdapter(adapter);
        mSeveritySpinner.setSelection(defaultSelection);
        mSeveritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Besides an edited alarm that already carries one, this listener is the only
                // place a severity reaches mAlarm, since buildAlarmObject does not copy it.
                mSeverityId = mSeverityList.get(position).severityId;
                mAlarm.severityId = mSeverityId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private String getAlarmRange(int alarmType) {
        // Type 1 and any unknown number map to "below_value".
        switch (alarmType) {
            case 3:
                return "above_value";
            case 2:
                return "within_value";
            case 4:
                return "out_range_value";
            default:
                return "below_value";
        }
    }

    /**
     * Shared by all three error dialogs; it dismisses whichever one was shown last.
     */
    private final View.OnClickListener okButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            mErrorDialog.dismiss();
        }
    };

    /**
     * onPreExecute shows a wait dialog, doInBackground optionally asks the server and then reads
     * the lists from the database, and onPostExecute binds them on the UI thread and dismisses the
     * dialog.
     */
    private class FetchDataFromNetwork extends AsyncTask<String, String, String> {

        private boolean isNetworkAvailable;

        public FetchDataFromNetwork(boolean isNetworkAvailable) {
            this.isNetworkAvailable = isNetworkAvailable;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startWaitDialog(R.string.loading);
        }

        @Override
        protected String doInBackground(String... params) {

            if (isNetworkAvailable) {
                String token = getFlukeApplication().getLoginAPIResponse().token;
                Map<String, String> requestHeader = new HashMap<>();
                // Asks the server for text in the user's language and country.
                requestHeader.put("Accept-Language", getFlukeApplication().getLanguageWithCountry());
                // If the database reads below succeed, they replace both lists assigned here.
                mMeasurementUnitsList = MeasurementUnit.getMeasurementUnits(token, requestHeader, mDb);
                mAllowablePhases = AllowablePhase.getAllowablePhases(token, requestHeader, mDb);
            }
            // Center point, min and max temperature share the temperature units
            String[] requiredTypeId;
            // equalsIgnoreCase makes this check case-insensitive; a Max Temperature alarm, for
            // example, looks up units under the Temperature identifier.
            if ("C694C702-252E-40DB-A1D4-6DCCA7654D70".equalsIgnoreCase(mAssetAlarmType)
                    || "2B5D4043-5542-4779-B11D-BC4A4C6FA932".equalsIgnoreCase(mAssetAlarmType)
                    || "3DDC3648-5E50-45C8-9EE5-BA03B8B298CD".equalsIgnoreCase(mAssetAlarmType)) {
                requiredTypeId = new String[]{"7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8"};
            } else {
                requiredTypeId = new String[]{mAssetAlarmType};
            }
            try {
                // COLLATE NOCASE makes the type match case-insensitive, and the "1" clauses read
                // every phase and severity row. If one read throws, the lists already read keep
                // their new values and the rest keep their old ones.
                mMeasurementUnitsList = MeasurementUnit.readListFromDatabase(mDb, "alarmTypeId = ? COLLATE NOCASE", false, requiredTypeId);
                mAllowablePhases = AllowablePhase.readListFromDatabase(mDb, "1", false);
                mSeverityList = Severity.readListFromDatabase(mDb, "1", false);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissWaitDialog();
            String[] unitArray = new String[mMeasurementUnitsList.size()];
            // Without a matching mUnitId, the second unit is preselected when there is one, or the
            // first for vibration. This check is case-sensitive, unlike the one in initView.
            int defaultSelection = mMeasurementUnitsList.size() > 1 ? 1 : 0;
            if("8317C61C-0BCB-45CE-92AC-C1778077DE76".equals(mAssetAlarmType)) {
                defaultSelection = 0;
            }
            for (int i = 0; i < mMeasurementUnitsList.size(); i++) {
                unitArray[i] = mMeasurementUnitsList.get(i).adminDesc;
                if (mMeasurementUnitsList.get(i).unitId.equals(mUnitId)) {
                    defaultSelection = i;
                }
            }
            ArrayAdapter adapter = new ArrayAdapter<String>(AlarmConfigActivity.this, R.layout.unit_spinner_item, unitArray);
            mUnitSpinner.setAdapter(adapter);
            if (FeatureToggleManager.getInstance(AlarmConfigActivity.this).isOspreyMR2ReleaseEnabled()) {
                populateSeverityList();
            }
            // With && binding tighter, this runs whenever mIsFromAsset or mIs3540Flow is set. No
            // units hides the unit row, one unit is shown as fixed text, and several set mUnitId
            // to the second unit; none of these changes the spinner position picked above.
            if (mIsFromAsset && mUnitId == null || is3540ApplyAlarmVisibility()) {
                if (mMeasurementUnitsList.isEmpty()) {
                    findViewById(R.id.unit_layout).setVisibility(View.GONE);
                } else if (mMeasurementUnitsList.size() == 1) {
                    mUnitId = mMeasurementUnitsList.get(0).unitId;
                    mUnitSpinner.setVisibility(View.GONE);
                    TextView unitTex = (TextView) findViewById(R.id.alarm_unit_text);
                    unitTex.setVisibility(View.VISIBLE);
                    unitTex.setText(mMeasurementUnitsList.get(0).adminDesc);
                } else {
                    mUnitId = mMeasurementUnitsList.get(1).unitId;
                }
            }

            mUnitSpinner.setSelection(defaultSelection);

            // A non-empty "extra_unit" fixes the unit: a matching unit sets mUnitId and the label,
            // the spinner is hidden in either case, and without a match the text shows whatever
            // mAlarm.unitLabel already held.
            String uniId = getIntent().getStringExtra("extra_unit");
            if (!TextUtils.isEmpty(uniId)) {
                for (MeasurementUnit unit : mMeasurementUnitsList) {
                    if (unit.unitId.equals(uniId)) {
                        mUnitId = unit.unitId;
                        mAlarm.unitLabel = unit.adminDesc;
                        break;
                    }
                }
                mUnitSpinner.setVisibility(View.GONE);
                TextView unitTex = (TextView) findViewById(R.id.alarm_unit_text);
                unitTex.setVisibility(View.VISIBLE);
                unitTex.setText(mAlarm.unitLabel);
            }

            if (is3540ApplyAlarmVisibility()) {
                // Only Active Power and Power Factor offer a phase choice; other types show the
                // first phase as fixed text, which is the phase buildAlarmObject stores for them.
                if (mAssetAlarmType.equals("E1B122AD-EB55-421A-85C3-403FBD57FCA1") || mAssetAlarmType.equals("38DAF09E-17ED-45B9-9146-DEF434BF82B2")) {
                    mPhaseSpinner.setVisibility(View.VISIBLE);
                    mPhaseTextView.setVisibility(View.GONE);
                    if (!mAllowablePhases.isEmpty()) {
                        mPhaseId = mAllowablePhases.get(0).phaseId;
                        String[] phaseArray = new String[mAllowablePhases.size()];
                        int phaseSelection = 0;
                        for (int i = 0; i < mAllowablePhases.size(); i++) {
                            AllowablePhase allowablePhase = mAllowablePhases.get(i);
                            phaseArray[i] = allowablePhase.adminDesc;
                            // In edit mode the edited alarm must carry at least one channel id;
                            // the phase equal to its first one, ignoring case, is preselected, and
                            // otherwise the first phase stays selected.
                            if (mIsEditAlarm && allowablePhase.phaseId.equalsIgnoreCase(mAlarm.channelId.get(0))) {
                                mPhaseId = allowablePhase.phaseId;
                                phaseSelection = i;
                            }
                        }
                        ArrayAdapter phaseidadapter = new ArrayAdapter<String>(AlarmConfigActivity.this, R.layout.unit_spinner_item, phaseArray);
                        mPhaseSpinner.setAdapter(phaseidadapter);
                        mPhaseSpinner.setSelection(phaseSelection);
                    }
                } else {
                    mPhaseSpinner.setVisibility(View.GONE);
                    mPhaseTextView.setVisibility(View.VISIBLE);
                    if (!mAllowablePhases.isEmpty()) {
                        mPhaseTextView.setText(mAllowablePhases.get(0).adminDesc);
                    }
                }
            }
        }
    }


    /**
     * Resolves the display label of mAlarm.measUnitId off the UI thread, then starts the next
     * screen for a result.
     */
    private class FetchAlarmUnit extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // Reads every unit row into a map keyed by unit id; an unknown id gives a null
                // label, and on an exception the label keeps its previous value.
                Map<?, ?> measdescMap = MeasurementUnit.readMapFromDatabase(mDb, "1", false);
                mAlarm.unitLabel = (String) measdescMap.get(mAlarm.measUnitId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Intent intent = new Intent();
            // From an asset the alarm goes to AssetTestpointActivity with the asset under "asset";
            // otherwise it goes to SelectUserActivity under "current_asset".
            if (mIsFromAsset) {
                intent.setClass(AlarmConfigActivity.this, AssetTestpointActivity.class);
                intent.putExtra("asset", mAsset);
            } else {
                intent.setClass(AlarmConfigActivity.this, SelectUserActivity.class);
                intent.putExtra("current_asset", mAsset);
            }
            intent.putExtra("type_key", mAssetAlarmType);
            intent.putExtra("is_from_asset", mIsFromAsset);
            intent.putExtra("extra_alarm", mAlarm);
            intent.putExtra("edit_alarm", mIsEditAlarm);
            // putStringArrayListExtra needs an ArrayList of strings, so the ids are copied into
            // one.
            intent.putStringArrayListExtra("extra_alarm_list", new ArrayList<>(mAlarm.assetIds));
            // The caller's request code, or 0 if none was given, is used as the extra and as the
            // actual request code, so onActivityResult receives the same code that arrived here.
            int requestCode = getIntent().getIntExtra("request_code_key", 0);
            intent.putExtra("request_code_key", requestCode);
            startActivityForResult(intent, requestCode);
        }
    }
}
