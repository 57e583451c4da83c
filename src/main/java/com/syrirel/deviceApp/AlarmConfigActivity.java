/*
 * Collects the limits and measurement unit for one alarm of a given range type, then hands the
 * completed Alarm to the next setup screen. onCreate reads the asset and the flow flags from the
 * intent, and initView lays out the headers, range highlight and limit fields from mAssetAlarmType
 * and mAlarmRange. Each onResume runs FetchDataFromNetwork to reload the unit list and fill the
 * spinner. Next validates the limits, and buildAlarmObject fills mAlarm. FetchAlarmUnit then looks
 * up the unit label off the UI thread and starts the following screen for a result, which
 * onActivityResult either passes back or uses to add asset ids.
 */
package com.syrirel.deviceApp;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Alarm;
import com.syrirel.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.database.MeasurementUnit;
import com.syrirel.deviceApp.fragments.AssetDialogFragment;
import com.syrirel.deviceApp.util.GatewayUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity displays Add Alarm page with different alarm range types. User can
 * select alarm range and configure limits for that type.
 *
 */
public class AlarmConfigActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    /**
     * Intent extra - alarm range type from previous screen.
     */
    protected static final String EXTRA_ALARM_RANGE_TYPE = "alarm_range_type";

    /**
     * Allows an optional leading minus, up to five integer digits and an optional dot with up to
     * three decimals, so "-12345.678" matches but "123456" does not. Because each part may be
     * empty, "", "-", "." and "-." also match, and Double.valueOf rejects those later in onClick.
     */
    private static final Pattern pattern = Pattern.compile("^([-])?(\\d{0,5})([.]\\d{0,3})?$");

    /**
     * Builds the text the edit would produce by putting source in place of dest's dstart..dend
     * range, then tests it whole. For example, with dest "12.34", typing "5" at the end gives
     * "12.345", which is kept, and a further "6" gives "12.3456", which is dropped.
     */
    private static final InputFilter decimalFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Add the new string in
            Matcher matcher = pattern.matcher(dest.toString().substring(0, dstart) + source + dest.toString().substring(dend));

            // Returning an empty string cancels the insertion, while returning null below accepts
            // the source text unchanged.
            if (!matcher.matches()) {
                return "";
            }
            return null;
        }
    };

    /**
     * Holds one of "below_value", "within_value", "above_value" or "out_range_value"; it selects
     * which limit fields are shown and the numeric type stored in the alarm.
     */
    private String mAlarmRange;
    /**
     * Selected unit id, which may come from the edited alarm, the spinner, the asset-flow default
     * or an "extra_unit" label match, whichever runs last.
     */
    private String mUnitId;
    /**
     * Alarm type id; it selects the description arrays, the header text, adminDesc and the
     * database filter for units.
     */
    private String mAssetAlarmType;
    private TextView mAlarmRangeTitle;
    private TextView mAlarmRangeDesc;

    private Spinner mUnitSpinner;
    /**
     * Replaced by FetchDataFromNetwork; spinner positions index straight into this list because
     * the adapter is built from it in the same order.
     */
    private List<MeasurementUnit> mMeasurementUnitsList = new ArrayList<MeasurementUnit>();
    private boolean mIsFromAsset;

    private EditText mLowerLimitEd;

    private Asset mAsset;
    // Alarm Object used through out alarm setup screens.
    private Alarm mAlarm;

    private EditText mUpperLimitEd;

    private boolean mIsEditAlarm;

    private AssetDialogFragment mErrorDialog;

    /**
     * Dismisses whichever error dialog was last stored in mErrorDialog by onClick.
     */
    private final View.OnClickListener okButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mErrorDialog.dismiss();
        }
    };

    /**
     * Requires a non-null "current_asset" extra because its id is read at once. In edit mode
     * initView replaces this fresh Alarm with the one from the intent, so the parent id then comes
     * from that alarm.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alarm_config);

        mIsFromAsset = getIntent().getBooleanExtra("is_from_asset", false);
        mIsEditAlarm = getIntent().getBooleanExtra("edit_alarm", false);
        mAlarm = new Alarm();
        mAsset = getIntent().getParcelableExtra("current_asset");
        mAlarm.parentAssetId = mAsset.assetId;
        initView();
    }

    /**
     * Resolves the type and range first because getDescriptionArray depends on both. It also hides
     * limit fields, and onClick relies on that visibility to decide which limits are required.
     */
    private void initView() {
        final TextView titleText = findViewById(R.id.action_bar_title);

        // When editing, take alarm type, range and unit from the existing alarm.
        if (mIsEditAlarm) {
            final Intent intent = getIntent();
            mAlarm = intent.getParcelableExtra("extra_alarm");
            mAssetAlarmType = mAlarm.alarmAssetTypeId;
            // Converts the stored numeric type back to the range key, so setAlarmRangeUI and
            // getAlarmRangeType work the same way for new and edited alarms.
            mAlarmRange = getAlarmRange(mAlarm.alarmType);
            mUnitId = mAlarm.measUnitId;
            titleText.setText(R.string.edit_alarm);
        } else {
            mAssetAlarmType = getIntent().getStringExtra("type_key");
            mAlarmRange = getIntent().getStringExtra(EXTRA_ALARM_RANGE_TYPE);
            titleText.setText(R.string.add_alarm);
        }

        // If from Asset flow show select alarm header else show normal header.
        if (mIsFromAsset) {
            findViewById(R.id.select_alarm_header).setVisibility(View.VISIBLE);
            findViewById(R.id.configure_alarm_header).setVisibility(View.GONE);
        } else {
            titleText.setText(R.string.session_setup_title);
            findViewById(R.id.select_alarm_header).setVisibility(View.GONE);
            findViewById(R.id.configure_alarm_header).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);

        final TextView nextButton = findViewById(R.id.action_bar_item_menu_text);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(this);

        final ImageView backButton = findViewById(R.id.action_bar_item_left);
        backButton.setOnClickListener(this);
        findViewById(R.id.right_arrow).setVisibility(View.GONE);

        mUnitSpinner = findViewById(R.id.alarm_unit_spinner);
        ((TextView) findViewById(R.id.description)).setText(getString(R.string.select_alarm_limits));

        mAlarmRangeTitle = findViewById(R.id.alarm_range_title);
        mAlarmRangeDesc = findViewById(R.id.alarm_range_description);
        // Must run after the two range TextViews are found, because setAlarmRangeUI writes into
        // them.
        getDescriptionArray();
        mUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps into mMeasurementUnitsList because onPostExecute builds the
                // adapter from that list in order.
                mUnitId = mMeasurementUnitsList.get(position).unitId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mLowerLimitEd = findViewById(R.id.lower_limit_ed);
        mUpperLimitEd = findViewById(R.id.upper_limit_ed);
        // The same filter on both fields keeps typed limits within the pattern's digit counts.
        mUpperLimitEd.setFilters(new InputFilter[] { decimalFilter });
        mLowerLimitEd.setFilters(new InputFilter[] { decimalFilter });

        if (mIsEditAlarm) {
            // US symbols force a dot separator, and "0.###" keeps at most three decimals, so the
            // text fits the filter. For example, 12.5 becomes "12.5" and 3.14159 becomes "3.142".
            DecimalFormat decimalFormat = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));
            mLowerLimitEd.setText(decimalFormat.format(mAlarm.low));
            mUpperLimitEd.setText(decimalFormat.format(mAlarm.high));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task is created on every resume, because an AsyncTask instance can only be
        // executed once; this also reloads units after returning from a later screen.
        FetchDataFromNetwork fetchDataFromNetwork = new FetchDataFromNetwork();
        fetchDataFromNetwork.execute();
    }

    /**
     * Inverse of getAlarmRangeType: 1 below, 2 within, 3 above and 4 out of range, with any other
     * value treated as below.
     */
    private String getAlarmRange(int rangeType) {
        String range;
        switch (rangeType) {
            case 1:
                range = "below_value";
                break;
            case 2:
                range = "within_value";
                break;
            case 3:
                range = "above_value";
                break;
            case 4:
                range = "out_range_value";
                break;

            default:
                range = "below_value";
                break;
        }
        return range;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_item_left:
                finish();
                break;
            case R.id.action_bar_item_menu_text:
                // Only a field that setAlarmRangeUI left visible is required; for "above_value"
                // the lower field is gone, so only the upper one is checked.
                if ((findViewById(R.id.lower_limit).getVisibility() == View.VISIBLE) && (TextUtils.isEmpty(mLowerLimitEd.getText()))) {
                    mLowerLimitEd.setError(getString(R.string.error_field_blank));
                } else if ((findViewById(R.id.upper_limit).getVisibility() == View.VISIBLE) && (TextUtils.isEmpty(mUpperLimitEd.getText()))) {
                    mUpperLimitEd.setError(getString(R.string.error_field_blank));
                } else {

                    // A hidden or blank field stays 0.0 here. Text such as "-" or "." passes the
                    // filter but fails parsing, and the field is then marked with an error.
                    double upperRangeVal = 0.0;
                    double lowerRangeval = 0.0;

                    if (!mUpperLimitEd.getText().toString().isEmpty()) {
                        try {
                            upperRangeVal = Double.valueOf(mUpperLimitEd.getText().toString());
                        } catch (NumberFormatException e) {
                            mUpperLimitEd.setError(getString(R.string.error_field_blank));
                            return;
                        }
                    }
                    if (!mLowerLimitEd.getText().toString().isEmpty()) {
                        try {
                            lowerRangeval = Double.valueOf(mLowerLimitEd.getText().toString());
                        } catch (NumberFormatException e) {
                            mLowerLimitEd.setError(getString(R.string.error_field_blank));
                            return;
                        }
                    }

                    // Both branches end in buildAlarmObject unless lower exceeds upper. Edit mode
                    // checks the order only for types 2 and 4, while add mode checks it whenever
                    // both fields hold text. For example, lower 10 and upper 5 show the error
                    // dialog and build nothing.
                    if (mIsEditAlarm) {
                        // Out of range (4) and within range (2) need lower <= upper.
                        if (mAlarm.alarmType == 4 || mAlarm.alarmType == 2) {
                            if (lowerRangeval > upperRangeVal) {
                                mErrorDialog = new AssetDialogFragment(getString(R.string.asset_alarm_title), getString(R.string.alarm_config_error_msg), getString(R.string.ok)
                                        .toUpperCase(), AssetDialogFragment.DialogType.ERROR_INFO, okButtonClickListener, null);
                                mErrorDialog.show(getFragmentManager(), "error_dialog");
                            } else
                                if (mIsFromAsset) {
                                    launchSelectAssetListActivity(mAsset);
                                } else {
                                    launchSelectUserActivity();
                                }

                        } else {
                            if (mIsFromAsset) {
                                launchSelectAssetListActivity(mAsset);
                            } else {
                                launchSelectUserActivity();
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(mUpperLimitEd.getText()) && !TextUtils.isEmpty(mLowerLimitEd.getText())) {
                            if (lowerRangeval > upperRangeVal) {
                                mErrorDialog = new AssetDialogFragment(getString(R.string.asset_alarm_title), getString(R.string.alarm_config_error_msg), getString(R.string.ok)
                                        .toUpperCase(), AssetDialogFragment.DialogType.ERROR_INFO, okButtonClickListener, null);
                                mErrorDialog.show(getFragmentManager(), "error_dialog");
                            } else
                                if (mIsFromAsset) {
                                    launchSelectAssetListActivity(mAsset);
                                } else {
                                    launchSelectUserActivity();
                                }

                        } else {
                            if (mIsFromAsset) {
                                launchSelectAssetListActivity(mAsset);
                            } else {
                                launchSelectUserActivity();
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Both launch helpers only build the alarm; the next screen is chosen later from mIsFromAsset
     * in FetchAlarmUnit.
     */
    private void launchSelectAssetListActivity(Asset asset) {
        buildAlarmObject();
    }

    private void launchSelectUserActivity() {
        buildAlarmObject();
    }

    /**
     * Results without data are ignored. Codes 1078, 1080 and 1081 pass the data back and close
     * this screen, while 1079 takes the chosen assets and builds the alarm again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 1078:
                case 1080:
                case 1081:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case 1079:
                    // Selected assets are added to the alarm before moving on.
                    final List<Asset> assetList = data.getParcelableArrayListExtra("asset_list");
                    // Clearing first makes the returned list replace any earlier selection instead
                    // of adding to it.
                    mAlarm.assetIds.clear();
                    for (Asset asset : assetList) {
                        mAlarm.assetIds.add(asset.assetId);
                    }
                    launchSelectUserActivity();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Complete Alarm object by setting reference id of the requestor, type,
     * range, limits and unit.
     */
    private void buildAlarmObject() {
        // Limits are parsed again from the fields. An empty field leaves low or high as it was,
        // which in edit mode means the existing alarm's value.
        mAlarm.requestorId = getFlukeApplication().getFirstUserId();
        mAlarm.alarmAssetTypeId = mAssetAlarmType;
        setAlarmDesc();
        mAlarm.alarmType = getAlarmRangeType();
        EditText editText = findViewById(R.id.lower_limit_ed);
        if (!TextUtils.isEmpty(editText.getText())) {
            mAlarm.low = Double.parseDouble(editText.getText().toString());
        }
        editText = findViewById(R.id.upper_limit_ed);
        if (!TextUtils.isEmpty(editText.getText())) {
            mAlarm.high = Double.parseDouble(editText.getText().toString());
        }
        // Must be set before FetchAlarmUnit starts, because its background step looks up the label
        // by this id.
        mAlarm.measUnitId = mUnitId;

        // Fetch the unit label from the database, then launch the next screen.
        new FetchAlarmUnit().execute();

    }

    /**
     * Sets the alarm description.
     */
    private void setAlarmDesc() {
        // A type outside the three listed ids leaves adminDesc unchanged. mAssetAlarmType must not
        // be null, since a switch on a null String throws NullPointerException.
        switch (mAssetAlarmType) {
            case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
                mAlarm.adminDesc = "Voltage";
                break;
            case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
                mAlarm.adminDesc = "Current";
                break;
            case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
                mAlarm.adminDesc = "Temperature";
                break;
            default:
                break;
        }
    }

    /**
     * Gets the alarm range type.
     *
     * @return the alarm range type
     */
    private int getAlarmRangeType() {
        // Maps the range key to the stored number. For example, "out_range_value" gives 4, and
        // "below_value" or any unknown key gives 1.
        int alarmRangeType;

        switch (mAlarmRange) {
            case "within_value":
                alarmRangeType = 2;
                break;
            case "above_value":
                alarmRangeType = 3;
                break;
            case "out_range_value":
                alarmRangeType = 4;
                break;
            case "below_value":
            default:
                alarmRangeType = 1;
                break;
        }
        return alarmRangeType;
    }

    /**
     * The three known type ids load their own title and description arrays and set the header from
     * the asset's description; any other id leaves both arrays empty.
     */
    private void getDescriptionArray() {
        String[] descArray = {};
        String[] rangeTitle = {};

        switch (mAssetAlarmType) {
            case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
                descArray = getResources().getStringArray(R.array.alarm_range_description_voltage);
                rangeTitle = getResources().getStringArray(R.array.alarm_range_title_voltage);
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.voltage_header_alarm, mAsset.adminDesc));
                break;
            case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
                descArray = getResources().getStringArray(R.array.alarm_range_description_current);
                rangeTitle = getResources().getStringArray(R.array.alarm_range_title_current);
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.current_header_alarm, mAsset.adminDesc));
                break;
            case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
                descArray = getResources().getStringArray(R.array.alarm_range_description_temperature);
                rangeTitle = getResources().getStringArray(R.array.alarm_range_title_temperature);
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.temperature_header_alarm, mAsset.adminDesc));
                break;
            default:
                break;
        }
        setAlarmRangeUI(descArray, rangeTitle);
    }

    /**
     * The arrays are indexed by range: 0 above, 1 below, 2 within and 3 out of range. The
     * highlight uses item1 for below, item2 for within, item3 for above, and both outer items for
     * out of range. Hiding the lower field for above and the upper field for below is what onClick
     * checks.
     */
    private void setAlarmRangeUI(String[] descArray, String[] rangeTitle) {
        String description = "";
        String title = "";
        View item1 = findViewById(R.id.range_item1);
        View item2 = findViewById(R.id.range_item2);
        View item3 = findViewById(R.id.range_item3);

        switch (mAlarmRange) {
            case "above_value":
                description = descArray[0];
                title = rangeTitle[0];
                item3.setBackgroundColor(getResources().getColor(R.color.asset_alarm_header_color));
                findViewById(R.id.lower_limit).setVisibility(View.GONE);
                break;
            case "below_value":
                description = descArray[1];
                title = rangeTitle[1];
                item1.setBackgroundColor(getResources().getColor(R.color.asset_alarm_header_color));
                findViewById(R.id.upper_limit).setVisibility(View.GONE);
                break;
            case "within_value":
                description = descArray[2];
                title = rangeTitle[2];
                item2.setBackgroundColor(getResources().getColor(R.color.asset_alarm_header_color));
                break;
            case "out_range_value":
                description = descArray[3];
                title = rangeTitle[3];
                item1.setBackgroundColor(getResources().getColor(R.color.asset_alarm_header_color));
                item3.setBackgroundColor(getResources().getColor(R.color.asset_alarm_header_color));
                break;
            default:
                break;
        }
        mAlarmRangeTitle.setText(title);
        mAlarmRangeDesc.setText(description);
    }

    /**
     * Shows a wait dialog, refreshes units in the background and then fills the spinner on the UI
     * thread.
     */
    private class FetchDataFromNetwork extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startWaitDialog(R.string.loading);
        }

        @Override
        protected String doInBackground(String... params) {
            SQLiteDatabase sqLiteDatabase = FlukeDatabaseHelper.getInstance(AlarmConfigActivity.this).getReadableDatabase();

            // The server request runs only when a network is available and the device is not on
            // the gateway's Wi-Fi. It sends the login token and an Accept-Language header.
            if (FlukeApplication.isNetworkAvailable(AlarmConfigActivity.this)) {
                if (!GatewayUtil.isGatewayWifiConnected(AlarmConfigActivity.this)) {
                    LoginAPIResponse loginAPIResponse = getFlukeApplication().getLoginAPIResponse();
                    String token = loginAPIResponse.token;
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept-Language", getFlukeApplication().getLanguageWithCountry());
                    mMeasurementUnitsList = MeasurementUnit.getMeasurementUnits(token, headers, sqLiteDatabase);
                }
            }

            // sqlEscapeString quotes the id, so the value is compared as a SQL string literal.
            String whereClause = ("alarmTypeId = " + DatabaseUtils.sqlEscapeString(mAssetAlarmType));

            try {
                // The database read runs in every case and replaces any list set above. If it
                // throws, the list keeps its earlier value and the error is logged to Crashlytics.
                mMeasurementUnitsList = MeasurementUnit.readListFromDatabase(sqLiteDatabase, whereClause, false);
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissWaitDialog();

            String[] measUnitList = new String[mMeasurementUnitsList.size()];

            // If no unit matches mUnitId, the second entry (index 1) is selected, or the first
            // when there is only one. In the asset flow with no unit chosen, that entry also
            // supplies mUnitId.
            int selectedIndex = mMeasurementUnitsList.size() > 1 ? 1 : 0;

            // A unit whose id equals mUnitId overrides the default index; if several match, the
            // last one wins.
            for (int i = 0; i < mMeasurementUnitsList.size(); i++) {
                measUnitList[i] = mMeasurementUnitsList.get(i).adminDesc;
                if (mMeasurementUnitsList.get(i).unitId.equals(mUnitId)) {
                    selectedIndex = i;
                }
            }

            ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(AlarmConfigActivity.this, R.layout.unit_spinner_item, measUnitList);
            mUnitSpinner.setAdapter(unitAdapter);

            // Gives 1 for two or more units, 0 for one unit and -1 for none. Only the asset flow
            // with no unit yet uses it, and it also copies that unit's id into mUnitId; otherwise
            // the matched or default selectedIndex is used.
            int index = Math.min(1, mMeasurementUnitsList.size() - 1);
            if (mIsFromAsset && mUnitId == null && index >= 0) {
                mUnitId = mMeasurementUnitsList.get(index).unitId;
            } else {
                index = selectedIndex;
            }
            mUnitSpinner.setSelection(index);

            // A fixed unit label from the caller sets mUnitId by matching adminDesc, and the
            // spinner is swapped for a plain label. When nothing matches, mUnitId stays as it was.
            final String measUnit = getIntent().getStringExtra("extra_unit");
            if (measUnit != null && !TextUtils.isEmpty(measUnit)) {

                for (MeasurementUnit unit : mMeasurementUnitsList) {
                    if (unit.adminDesc.equals(measUnit)) {
                        mUnitId = unit.unitId;
                        break;
                    }
                }
                mUnitSpinner.setVisibility(View.GONE);
                TextView txtView = findViewById(R.id.alarm_unit_text);
                txtView.setVisibility(View.VISIBLE);
                txtView.setText(measUnit);
            }

        }
    }

    /**
     * Async task to fetch meas unit label and add it into Alarm object.
     *
     */
    private class FetchAlarmUnit extends AsyncTask {
        /**
         * Runs on the UI thread after the label lookup, so mAlarm is complete before it is put
         * into the intent.
         */
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Launch the test point screen (asset flow) or the select user screen.
            final Intent intent = new Intent();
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
            // putStringArrayListExtra needs an ArrayList, so the asset ids are copied into one.
            intent.putStringArrayListExtra("extra_alarm_list", new ArrayList<>(mAlarm.assetIds));
            // Passes the caller's request code on and reuses it for this launch, so
            // onActivityResult receives the same code; a missing extra gives 0.
            int requestCode = getIntent().getIntExtra("request_code_key", 0);
            intent.putExtra("request_code_key", requestCode);
            startActivityForResult(intent, requestCode);
        }

        /**
         * Reads the map of unit ids to labels and stores the label for measUnitId. If the read
         * throws, unitLabel is left unset and the next screen is still started.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            SQLiteDatabase mDbReader = FlukeDatabaseHelper.getInstance(AlarmConfigActivity.this).getReadableDatabase();
            try {
                Map<String, String> unitList = MeasurementUnit.readMapFromDatabase(mDbReader, "1", false);
                mAlarm.unitLabel = unitList.get(mAlarm.measUnitId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
