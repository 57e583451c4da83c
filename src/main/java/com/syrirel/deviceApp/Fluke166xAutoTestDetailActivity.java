/*
 * Shows one step of a six-step auto test from a multifunction tester. The step's data comes either
 * from a live transient result or from a stored measurement detail passed in the launching intent.
 * onCreate reads the extras, and initView wires the buttons and renders the step through
 * setTestNameTextView, setConfigurationViews and setResultViews. The arrow buttons repeat that
 * same rendering sequence after moving mAutoTestNumber by one within 1 to 6. setConfigurationViews
 * stores mTestFunction and setResultViews then reads it, so the two must always run in that order.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.database.HudsonMeasurementDetail;
import com.syrirel.database.RecordLocationIdentifier;
import com.syrirel.database.TestConfiguration;
import com.syrirel.database.TestResultRecord;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTErrorStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecord;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecordsData;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestConfiguration;

import java.util.ArrayList;

/**
 * The activity is its own click listener: onClick dispatches on the view id for the back button,
 * both arrows and the view-more text, and each handler re-reads the current step from the fields
 * below.
 */
public class Fluke166xAutoTestDetailActivity extends Activity implements
        View.OnClickListener {
    /**
     * Intent extra keys read in onCreate; when EXTRA_HUDSON_DETAIL is present it takes precedence
     * and EXTRA_TRANSIENT_RESULT is not read at all.
     */
    public static final String EXTRA_TEST_NAME = "test_name";
    public static final String EXTRA_TRANSIENT_RESULT = "transient_result";
    public static final String EXTRA_IS_FROM_RCD_AUTO = "is_from_rcd_auto";
    public static final String EXTRA_AUTO_TEST_NUMBER = "auto_test_number";
    public static final String EXTRA_HUDSON_DETAIL = "hudson_detail";

    /**
     * Step numbers shown by the arrows; navigation and every switch in this class assume they stay
     * consecutive from 1 to 6, with NO_TRIP_LOOP_AUTO_TEST first and INSULATION_NPE_AUTO_TEST
     * last.
     */
    public static final int NO_TRIP_LOOP_AUTO_TEST = 1;
    public static final int RCD_TRIP_TIME_AUTO_TEST = 2;
    public static final int RCD_TRIP_CURRENT_AUTO_TEST = 3;
    public static final int INSULATION_LN_AUTO_TEST = 4;
    public static final int INSULATION_LPE_AUTO_TEST = 5;
    public static final int INSULATION_NPE_AUTO_TEST = 6;

    public static final int HALF_X_0_DEGREE_TEST = 1;
    public static final int HALF_X_180_DEGREE_TEST = 2;
    public static final int ONE_X_0_DEGREE_TEST = 3;
    public static final int ONE_X_180_DEGREE_TEST = 4;
    public static final int FIVE_X_0_DEGREE_TEST = 5;
    public static final int FIVE_X_180_DEGREE_TEST = 6;

    /**
     * Overwritten in onCreate by the test name extra; setTestNameTextView compares it to the auto
     * test string to decide whether the step number picks the title.
     */
    private String mTestName = "UNKNOWN";
    /**
     * Current step, expected to be in 1 to 6; after onCreate it is changed only by the arrow
     * handlers, one step per click.
     */
    private int mAutoTestNumber;

    /**
     * onCreate assigns only one of these two; rendering checks mLatestTransientResult first and
     * otherwise dereferences mHudsonDetail, so at least one of the two extras must be supplied.
     */
    private FlukeMFTResultsRecordsData mLatestTransientResult;
    private HudsonMeasurementDetail mHudsonDetail;
    /**
     * Shifts record indexing by one: true reads index mAutoTestNumber, false reads mAutoTestNumber
     * - 1, so step 3 uses record 3 or record 2 of the same list.
     */
    private boolean mIsFromRcdAutoScreen;
    /**
     * Written by setConfigurationViews and read by setResultViews to choose the result icons and
     * view-more text.
     */
    private FlukeDevice.BLE_READING_FUNC mTestFunction;
    /**
     * mVoltageText holds the step title; its text is also forwarded as test_name to the view-more
     * screen.
     */
    private TextView mVoltageText, mTestNumberTextView, mViewMoreTextLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A stored detail takes precedence; when it is present the transient result field stays
        // null, which the rendering methods rely on to pick the stored path.
        if (getIntent().hasExtra(EXTRA_HUDSON_DETAIL)) {
            mHudsonDetail = getIntent().getParcelableExtra(EXTRA_HUDSON_DETAIL);
        } else {
            mLatestTransientResult = getIntent().getParcelableExtra(
                    EXTRA_TRANSIENT_RESULT);
        }

        // Defaults to false when absent, which selects the mAutoTestNumber - 1 indexing.
        if (getIntent().hasExtra(EXTRA_IS_FROM_RCD_AUTO)) {
            mIsFromRcdAutoScreen = getIntent().getBooleanExtra(
                    EXTRA_IS_FROM_RCD_AUTO, false);
        }

        mTestName = getIntent().getStringExtra(EXTRA_TEST_NAME);
        // An absent step number becomes 0, outside the 1 to 6 range the rest of the class expects.
        mAutoTestNumber = getIntent().getIntExtra(EXTRA_AUTO_TEST_NUMBER, 0);

        // Remove Title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Content is set only after requestWindowFeature, because Android requires window features
        // to be requested before any content is added.
        setContentView(R.layout.hudson_auto_test_detail_layout);

        initView();

    }

    /**
     * Binds views and renders the starting step; the arrow at an end of the range is hidden so
     * step 1 offers only the right arrow and step 6 only the left one.
     */
    private void initView() {
        mVoltageText = (TextView) findViewById(R.id.test_name_text_view);

        if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST)
            this.findViewById(R.id.left_arrow_view).setVisibility(View.INVISIBLE);
        else
            if (mAutoTestNumber == INSULATION_NPE_AUTO_TEST)
                this.findViewById(R.id.right_arrow_view).setVisibility(View.INVISIBLE);

        // Sets the title and RCD icon; setResultViews, called later, resets that icon's
        // visibility, so its choice is the one that remains on screen.
        setTestNameTextView();
        ((TextView) findViewById(R.id.test_name_header)).setText(mTestName);

        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.left_arrow_view).setOnClickListener(this);
        findViewById(R.id.right_arrow_view).setOnClickListener(this);

        findViewById(R.id.device_primary_value).setVisibility(View.VISIBLE);
        findViewById(R.id.device_secondary_value)
                .setVisibility(View.VISIBLE);

        mTestNumberTextView = (TextView) findViewById(R.id.auto_test_number_text);

        // The resource string is a format pattern that receives the current step number.
        mTestNumberTextView.setText(String.format(
                getString(R.string.auto_test_number_text_value),
                mAutoTestNumber));

        mViewMoreTextLayout = (TextView) findViewById(R.id.view_more_text_layout);
        mViewMoreTextLayout.setOnClickListener(this);
        // Must run before setResultViews because it assigns mTestFunction, which the result icons
        // depend on.
        setConfigurationViews();
        setResultViews();
        // The loading indicator is hidden once the first step has been rendered.
        findViewById(R.id.loading).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.view_more_text_layout: {

                // Uses the same source precedence as rendering: the transient result when present,
                // otherwise the stored detail; with neither, the click starts nothing.
                if (mLatestTransientResult != null) {
                    Intent viewMoreIntent = new Intent(this,
                            Fluke166xViewMoreActivity.class);
                    // Both paths index by the RCD auto flag like the other views. The transient path
                    // passes the enum's value as test_function. The detail path passes the raw
                    // testMode together with group1.
                    viewMoreIntent.putExtra("test_function",
                            mLatestTransientResult.get(0)
                                    .get(mIsFromRcdAutoScreen ? mAutoTestNumber : mAutoTestNumber - 1)
                                    .getTestConfiguration().getTestMode().getValue());
                    viewMoreIntent.putExtra("result_record", mLatestTransientResult.get(0)
                            .get(mIsFromRcdAutoScreen ? mAutoTestNumber : mAutoTestNumber - 1));
                    // Title text of the current step as set by setTestNameTextView, so the next
                    // screen shows the same heading.
                    viewMoreIntent.putExtra("test_name", mVoltageText.getText());
                    startActivity(viewMoreIntent);
                } else if (mHudsonDetail != null) {
                    Intent viewMoreIntent = new Intent(this,
                            Fluke166xViewMoreActivity.class);
                    viewMoreIntent.putExtra("test_function",
                            mHudsonDetail.testResult.get(mIsFromRcdAutoScreen ? mAutoTestNumber : mAutoTestNumber - 1).testConfiguration.testMode);
                    viewMoreIntent.putExtra("group1_value",
                            mHudsonDetail.testResult.get(mIsFromRcdAutoScreen ? mAutoTestNumber : mAutoTestNumber - 1).testConfiguration.testModeSetup.group1);
                    // The readings list is cast because putParcelableArrayListExtra accepts only
                    // an ArrayList; a list of another type would throw ClassCastException here.
                    viewMoreIntent.putParcelableArrayListExtra("hudson_readings", (ArrayList<? extends Parcelable>) mHudsonDetail.testResult.get(mIsFromRcdAutoScreen ? mAutoTestNumber : mAutoTestNumber - 1).readings);
                    viewMoreIntent.putExtra("test_name", mVoltageText.getText());
                    startActivity(viewMoreIntent);
                }
            }
            break;

            // Steps back by one and re-renders with the same sequence as initView; the right arrow
            // is shown again because leaving step 6 makes it usable, and the left arrow is hidden
            // on reaching step 1. Example: from step 2 the number becomes 1 and the left arrow
            // disappears.
            case R.id.left_arrow_view:
                if (mAutoTestNumber > 1) {
                    findViewById(R.id.loading).setVisibility(View.VISIBLE);
                    mAutoTestNumber--;
                    findViewById(R.id.right_arrow_view).setVisibility(
                            View.VISIBLE);

                    if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST)
                        findViewById(R.id.left_arrow_view)
                                .setVisibility(View.INVISIBLE);

                    setTestNameTextView();

                    mTestNumberTextView.setText(String.format(
                            getString(R.string.auto_test_number_text_value),
                            mAutoTestNumber));
                    setConfigurationViews();
                    setResultViews();
                    findViewById(R.id.loading).setVisibility(View.GONE);
                }
                break;

            // Mirror of the left arrow: steps forward up to INSULATION_NPE_AUTO_TEST, re-shows the
            // left arrow, and hides the right arrow on arriving at step 6, e.g. from step 5.
            case R.id.right_arrow_view:
                if (mAutoTestNumber < INSULATION_NPE_AUTO_TEST) {
                    findViewById(R.id.loading).setVisibility(View.VISIBLE);
                    mAutoTestNumber++;
                    findViewById(R.id.left_arrow_view).setVisibility(View.VISIBLE);

                    if (mAutoTestNumber == INSULATION_NPE_AUTO_TEST)
                        findViewById(R.id.right_arrow_view).setVisibility(View.INVISIBLE);

                    setTestNameTextView();

                    mTestNumberTextView.setText(String.format(
                            getString(R.string.auto_test_number_text_value),
                            mAutoTestNumber));
                    setConfigurationViews();
                    setResultViews();
                    findViewById(R.id.loading).setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the title and the RCD icon visibility. Only when the test name equals the auto test
     * string does the step matter: 1 is the no-trip loop test, 2 tripping time, 3 tripping
     * current, and 4 to 6 insulation. Any other name always gets the tripping-time title with the
     * icon shown.
     */
    private void setTestNameTextView() {
        ImageView rcdIcon = (ImageView) findViewById(R.id.rcd_test_icon);
        if (mTestName.equals(getString(R.string.auto_test))) {
            if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
                mVoltageText.setText(getString(R.string.no_trip_loop_test));
                rcdIcon.setVisibility(View.GONE);

            } else if (mAutoTestNumber == RCD_TRIP_CURRENT_AUTO_TEST) {
                mVoltageText.setText(getString(R.string.rcd_tripping_current_test));
                rcdIcon.setVisibility(View.VISIBLE);

            } else if (mAutoTestNumber == RCD_TRIP_TIME_AUTO_TEST) {
                mVoltageText.setText(getString(R.string.rcd_tripping_time_test));
                rcdIcon.setVisibility(View.VISIBLE);

            } else {
                mVoltageText.setText(getString(R.string.insulation_test));
                rcdIcon.setVisibility(View.GONE);
            }
        } else {
            mVoltageText.setText(getString(R.string.rcd_tripping_time_test));
            rcdIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the configuration area for the current step from whichever source is present and sets
     * mTestFunction. From the RCD auto screen the function is forced to RCD time auto, so every
     * step uses rcdTimeTestSetup; otherwise the function comes from the record's test mode and the
     * step number selects the layout.
     */
    private void setConfigurationViews() {
        //Top Right section views

        FlukeMFTTestConfiguration mFlukeTestConfig = null;
        TestConfiguration mHudsonTestConfig = null;

        if (mLatestTransientResult != null) {
            if (mIsFromRcdAutoScreen) {
                mFlukeTestConfig = mLatestTransientResult.get(0)
                        .get(mAutoTestNumber).getTestConfiguration();
                mTestFunction = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO;
            } else {
                mFlukeTestConfig = mLatestTransientResult.get(0)
                        .get(mAutoTestNumber - 1).getTestConfiguration();
                mTestFunction = mFlukeTestConfig.getTestMode();
            }
        } else {
            if (mIsFromRcdAutoScreen) {
                // Stored details keep the test mode as an int; getEnum converts it in the branch
                // below so both sources compare against the same enum.
                mHudsonTestConfig = mHudsonDetail.testResult.get(mAutoTestNumber).testConfiguration;
                mTestFunction = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO;
            } else {
                mHudsonTestConfig = mHudsonDetail.testResult.get(mAutoTestNumber - 1).testConfiguration;
                mTestFunction = FlukeDevice.BLE_READING_FUNC.getEnum(mHudsonTestConfig.testMode);
            }
        }

        TextView mUlTextView = (TextView) findViewById(R.id.ul_voltage_view);
        // A UL setting of 0 on either source shows 25 V and any other value shows 50 V; the Html
        // markup renders the L as a small subscript.
        if ((mFlukeTestConfig != null && mFlukeTestConfig.getGlobalSetup().getULVoltageSetting() == 0)
                || (mHudsonTestConfig != null && mHudsonTestConfig.ulv == 0))
            mUlTextView.setText(Html.fromHtml(
                    "U<sub><small>L</small></sub>  = 25 V"));
        else
            mUlTextView.setText(Html.fromHtml(
                    "U<sub><small>L</small></sub>  = 50 V"));

        TextView mNPELTextView = (TextView) findViewById(R.id.l_n_text_view);
        // Group1 selects the conductor label through setLNTextView; the label is later hidden for
        // RCD layouts but still filled here.
        if (mFlukeTestConfig != null)
            setLNTextView(mFlukeTestConfig.getTestModeSetup().getGroup1(),
                    mNPELTextView);
        else
            setLNTextView(mHudsonTestConfig.testModeSetup.group1,
                    mNPELTextView);

        // The RCD time function is checked before the step number, so a forced RCD auto function
        // overrides the step-based layout below.
        if (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO) {
            rcdTimeTestSetup(mFlukeTestConfig, mHudsonTestConfig);
            mNPELTextView.setVisibility(View.GONE);
            mUlTextView.setVisibility(View.VISIBLE);
        } else {
            // When a record's function is not RCD time auto, the step number picks the layout; a
            // number outside 1 to 6 matches no case and leaves the views as the previous step set
            // them.
            switch (mAutoTestNumber) {
                case NO_TRIP_LOOP_AUTO_TEST:
                    mNPELTextView.setVisibility(View.VISIBLE);
                    mUlTextView.setVisibility(View.VISIBLE);
                    loopNoTripTestSetup(mFlukeTestConfig, mHudsonTestConfig);
                    break;
                case RCD_TRIP_TIME_AUTO_TEST:
                    mNPELTextView.setVisibility(View.GONE);
                    mUlTextView.setVisibility(View.VISIBLE);
                    rcdTimeTestSetup(mFlukeTestConfig, mHudsonTestConfig);
                    break;
                case RCD_TRIP_CURRENT_AUTO_TEST:
                    mNPELTextView.setVisibility(View.GONE);
                    mUlTextView.setVisibility(View.VISIBLE);
                    rcdCurrentTestSetup(mFlukeTestConfig, mHudsonTestConfig);
                    break;
                case INSULATION_LN_AUTO_TEST:
                case INSULATION_LPE_AUTO_TEST:
                case INSULATION_NPE_AUTO_TEST:
                    mNPELTextView.setVisibility(View.VISIBLE);
                    mUlTextView.setVisibility(View.GONE);
                    insulationTestSetup(mFlukeTestConfig, mHudsonTestConfig);
                    break;
            }
        }
    }

    /**
     * Renders the error rows, primary and secondary readings with icons, the view-more link and
     * the location and swap area. It takes the record at the same index as setConfigurationViews
     * and reads the mTestFunction that method stored, so it must run after it.
     */
    private void setResultViews() {

        /*Set Error status*/
        FlukeMFTResultsRecord mFlukeRecord = null;
        TestResultRecord mHudsonRecord = null;

        // Error rows appear only for transient results whose error status is not NONE; stored
        // details always hide them.
        if (mLatestTransientResult != null) {
            if (mIsFromRcdAutoScreen) {
                if (mLatestTransientResult.get(0).get(mAutoTestNumber)
                        .getErrorStatus().getErrorStatus() != FlukeMFTErrorStatus.MFTErrorStatus.NONE)
                    updateErrorStatusViews(mLatestTransientResult.get(0)
                            .get(mAutoTestNumber).getErrorStatus()
                            .getErrorStatus());
                else
                    setErrorStatusLayoutsVisibility(false, 0);
            } else {
                if (mLatestTransientResult.get(0)
                        .get(mAutoTestNumber - 1).getErrorStatus()
                        .getErrorStatus()
                        != FlukeMFTErrorStatus.MFTErrorStatus.NONE)
                    updateErrorStatusViews(mLatestTransientResult.get(0)
                            .get(mAutoTestNumber - 1).getErrorStatus()
                            .getErrorStatus());
                else
                    setErrorStatusLayoutsVisibility(false, 0);
            }
        } else {
            setErrorStatusLayoutsVisibility(false, 0);
        }

        //Set Primary and Secondary Result
        LinearLayout mDevicePrimaryValueLayout = (LinearLayout) findViewById(R.id.device_primary_value);
        ImageView mDevicePrimaryValueIcon = (ImageView) findViewById(R.id.primary_value_icon);
        TextView mDevicePrimaryValueText = (TextView) findViewById(R.id.primary_value);
        TextView mDevicePrimaryUnitText = (TextView) findViewById(R.id.primary_value_unit);

        LinearLayout mDeviceSecondaryValueLayout = (LinearLayout) findViewById(R.id.device_secondary_value);
        ImageView mDeviceSecondaryValueIcon = (ImageView) findViewById(R.id.secondary_value_icon);
        TextView mDeviceSecondaryValueText = (TextView) findViewById(R.id.secondary_value);
        TextView mDeviceSecondaryUnitText = (TextView) findViewById(R.id.secondary_value_unit);

        // Visibilities are reset on every call because navigation reuses the same views for each
        // step.
        mDevicePrimaryValueLayout.setVisibility(View.VISIBLE);
        mDeviceSecondaryValueLayout.setVisibility(View.VISIBLE);

        mDevicePrimaryValueIcon.setVisibility(View.VISIBLE);
        mDeviceSecondaryValueIcon.setVisibility(View.VISIBLE);

        int mViewMoreCount;

        if (mLatestTransientResult != null) {
            if (mIsFromRcdAutoScreen) {
                mFlukeRecord = mLatestTransientResult.get(0)
                        .get(mAutoTestNumber);
            } else {
                mFlukeRecord = mLatestTransientResult.get(0)
                        .get(mAutoTestNumber - 1);
            }
            // More than two readings means there are values beyond primary and secondary, which
            // enables the view-more link below; indexes 0 and 1 require at least two readings, and
            // fewer throw IndexOutOfBoundsException.
            mViewMoreCount = mFlukeRecord.getReadings().size();

            FlukeReading tempReading;
            // Transient readings are cast to FlukeReading to get formatted value and unit strings.
            tempReading = (FlukeReading) mFlukeRecord.getReadings().get(0);
            mDevicePrimaryValueText.setText(tempReading.valueToString());
            mDevicePrimaryUnitText.setText(tempReading.unitToString());
            tempReading = (FlukeReading) mFlukeRecord.getReadings().get(1);
            mDeviceSecondaryValueText.setText(tempReading.valueToString());
            mDeviceSecondaryUnitText.setText(tempReading.unitToString());

        } else {
            if (mIsFromRcdAutoScreen) {
                mHudsonRecord = mHudsonDetail.testResult.get(mAutoTestNumber);
            } else {
                mHudsonRecord = mHudsonDetail.testResult.get(mAutoTestNumber - 1);
            }

            // Stored readings are formatted by the view-more screen's shared helper so both
            // screens show them the same way.
            mViewMoreCount = mHudsonRecord.readings.size();

            //Primary
            Fluke166xViewMoreActivity.setViewsFromReading(mHudsonRecord.readings.get(0), mDevicePrimaryValueText, mDevicePrimaryUnitText);
            //Secondary
            Fluke166xViewMoreActivity.setViewsFromReading(mHudsonRecord.readings.get(1), mDeviceSecondaryValueText, mDeviceSecondaryUnitText);
        }

        // The link is hidden first and re-shown only by branches with extra readings; the
        // insulation steps never call it again, so they never show the link.
        setViewMoreLayoutVisibility(false);
        // Hidden here and re-shown only for RCD functions, overriding what setTestNameTextView
        // set.
        ImageView mRCDTestIcon = (ImageView) findViewById(R.id.rcd_test_icon);
        mRCDTestIcon.setVisibility(View.GONE);

        if (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO) {
            mRCDTestIcon.setVisibility(View.VISIBLE);

            mDevicePrimaryUnitText.setVisibility(View.VISIBLE);

            mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_delta_t);
            mDeviceSecondaryValueIcon
                    .setImageResource(R.drawable.hudson_uf);

            // Example: a record with 5 readings gives a count of 5, which is greater than 2, so
            // the link appears with the view-more text.
            if (mViewMoreCount > 2) {
                setViewMoreLayoutVisibility(true);
                mViewMoreTextLayout.setText(getString(R.string.view_more));
            } else
                setViewMoreLayoutVisibility(false);

        } else {
            switch (mAutoTestNumber) {
                case NO_TRIP_LOOP_AUTO_TEST:
                    mDevicePrimaryUnitText.setVisibility(View.VISIBLE);

                    // Group1 of 1 on either source selects the ZL and PEFC icons; any other value,
                    // including 0, selects ZI and PSC.
                    if ((mFlukeRecord != null && (mFlukeRecord.getTestConfiguration()
                            .getTestModeSetup().getGroup1()) == 1) ||
                            (mHudsonRecord != null && mHudsonRecord.testConfiguration.testModeSetup.group1 == 1)) {
                        mDevicePrimaryValueIcon
                                .setImageResource(R.drawable.hudson_zl);
                        mDeviceSecondaryValueIcon
                                .setImageResource(R.drawable.hudson_pefc);
                    } else {
                        mDevicePrimaryValueIcon
                                .setImageResource(R.drawable.hudson_zi);
                        mDeviceSecondaryValueIcon
                                .setImageResource(R.drawable.hudson_psc);
                    }

                    if (mViewMoreCount > 2) {
                        setViewMoreLayoutVisibility(true);
                        mViewMoreTextLayout
                                .setText(getString(R.string.view_all_no_trip_loop_test_results));
                    } else
                        setViewMoreLayoutVisibility(false);
                    break;

                case RCD_TRIP_TIME_AUTO_TEST:
                    mRCDTestIcon.setVisibility(View.VISIBLE);

                    mDevicePrimaryUnitText.setVisibility(View.VISIBLE);

                    mDevicePrimaryValueIcon
                            .setImageResource(R.drawable.hudson_delta_t);
                    mDeviceSecondaryValueIcon
                            .setImageResource(R.drawable.hudson_uf);

                    if (mViewMoreCount > 2) {
                        setViewMoreLayoutVisibility(true);
                        mViewMoreTextLayout.setText(getString(R.string.view_more));
                    } else
                        setViewMoreLayoutVisibility(false);
                    break;

                case RCD_TRIP_CURRENT_AUTO_TEST:
                    mRCDTestIcon.setVisibility(View.VISIBLE);

                    mDevicePrimaryUnitText.setVisibility(View.VISIBLE);

                    mDevicePrimaryValueIcon
                            .setImageResource(R.drawable.hudson_delta_i);
                    mDeviceSecondaryValueIcon
                            .setImageResource(R.drawable.hudson_uf);
                    if (mViewMoreCount > 2) {
                        setViewMoreLayoutVisibility(true);
                        mViewMoreTextLayout
                                .setText(getString(R.string.view_all_rcd_tripping_current_test));
                    } else
                        setViewMoreLayoutVisibility(false);
                    break;
                case INSULATION_LN_AUTO_TEST:
                case INSULATION_LPE_AUTO_TEST:
                case INSULATION_NPE_AUTO_TEST:
                    // Insulation steps change only the icons; the unit visibility and view-more
                    // link stay as set above.
                    mDevicePrimaryValueIcon
                            .setImageResource(R.drawable.hudson_riso);
                    mDeviceSecondaryValueIcon
                            .setImageResource(R.drawable.hudson_un);
                    break;
            }
        }

        // Location and swap indicators come only from stored details; mHudsonRecord is non-null
        // here because onCreate leaves the transient result null whenever a stored detail exists.
        boolean mIsLocationLayoutShown = false;
        if (mHudsonDetail != null) {
            if (mHudsonDetail.isSavedResult) {
                findViewById(R.id.location_layout).setVisibility(View.VISIBLE);
                mIsLocationLayoutShown = true;
                // %04d pads each location part to four digits, so a value of 7 is shown as 0007.
                RecordLocationIdentifier location = mHudsonRecord.recordLocationIdentifier;
                ((TextView)findViewById(R.id.location_a)).setText(String.format("%04d", location.locationA));
                ((TextView)findViewById(R.id.location_b)).setText(String.format("%04d", location.locationB));
                ((TextView)findViewById(R.id.location_c)).setText(String.format("%04d", location.locationC));
            } else
                findViewById(R.id.location_layout).setVisibility(View.GONE);

            findViewById(R.id.top_section_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.top_right_section).setVisibility(View.VISIBLE);
            // The line-neutral swap is checked first, so when both flags are set only the L-N
            // message appears.
            if (mHudsonRecord.additionalStatus.areLineNeutralSwapped) {
                findViewById(R.id.l_n_swapped_text_view).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.l_n_swapped_text_view)).setText(getString(R.string.l_n_swapped));
            } else if (mHudsonRecord.additionalStatus.areLinePeSwapped) {
                findViewById(R.id.l_n_swapped_text_view).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.l_n_swapped_text_view)).setText(getString(R.string.l_pe_swapped));
            } else {
                // The top-right section stays visible if the location layout was shown, even
                // without a swap message.
                findViewById(R.id.l_n_swapped_text_view).setVisibility(View.GONE);
                //Nothing to show in the top right section, hide it
                if (!mIsLocationLayoutShown) {
                    findViewById(R.id.top_section_divider).setVisibility(View.GONE);
                    findViewById(R.id.top_right_section).setVisibility(View.GONE);
                }
            }
        } else {
            // Transient results carry no location or swap data here, so the whole top-right
            // section is hidden.
            findViewById(R.id.top_section_divider).setVisibility(View.GONE);
            findViewById(R.id.top_right_section).setVisibility(View.GONE);
        }
    }

    /**
     * The null check lets this run before mViewMoreTextLayout is bound; the divider always follows
     * the link's visibility.
     */
    private void setViewMoreLayoutVisibility(boolean isVisible) {
        if (mViewMoreTextLayout != null) {
            if (isVisible) {
                findViewById(R.id.view_more_layout_divider).setVisibility(
                        View.VISIBLE);
                mViewMoreTextLayout.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.view_more_layout_divider).setVisibility(
                        View.GONE);
                mViewMoreTextLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the pretest and test-voltage fields and hides the RCD and loop fields. Group3 of 256
     * means pretest off and any other value pretest on. Group4 maps 0, 4096, 8192, 12288 and 16384
     * to 50, 100, 250, 500 and 1000 V; other values leave the text unchanged.
     */
    private void insulationTestSetup(FlukeMFTTestConfiguration mFlukeTestConfig, TestConfiguration mHudsonTestConfig) {

        findViewById(R.id.z_max_on_off_view).setVisibility(View.GONE);
        findViewById(R.id.x_multiplier_view).setVisibility(View.GONE);
        findViewById(R.id.degree_layout).setVisibility(View.GONE);
        findViewById(R.id.wave_signal_view).setVisibility(View.GONE);
        findViewById(R.id.m_amp_view).setVisibility(View.GONE);

        TextView mPreTextText = (TextView) findViewById(R.id.pretest_off_text_view);
        TextView mVoltageConfigTextView = (TextView) findViewById(R.id.voltage_value_text_view);
        mPreTextText.setVisibility(View.VISIBLE);
        mVoltageConfigTextView.setVisibility(View.VISIBLE);

        int mGroup3 = 0, mGroup4 = 0;
        // The transient configuration is preferred; otherwise the stored configuration is used and
        // must be non-null.
        if (mFlukeTestConfig != null) {
            mGroup3 = mFlukeTestConfig.getTestModeSetup().getGroup3();
            mGroup4 = mFlukeTestConfig.getTestModeSetup().getGroup4();
        } else {
            mGroup3 = mHudsonTestConfig.testModeSetup.group3;
            mGroup4 = mHudsonTestConfig.testModeSetup.group4;
        }

        if (mGroup3 == 256)
            mPreTextText.setText(getString(R.string.pretest_off));
        else
            mPreTextText.setText(getString(R.string.pretest_on));

        switch (mGroup4) {
            case 4096:
                mVoltageConfigTextView.setText("100 V");
                break;
            case 8192:
                mVoltageConfigTextView.setText("250 V");
                break;
            case 12288:
                mVoltageConfigTextView.setText("500 V");
                break;
            case 16384:
                mVoltageConfigTextView.setText("1000 V");
                break;
            case 0:
                mVoltageConfigTextView.setText("50 V");
                break;

        }
    }

    /**
     * Only the Zmax field is shown for the loop test; group3 of 0 means off and 256 means on,
     * while other values keep the previous text.
     */
    private void loopNoTripTestSetup(FlukeMFTTestConfiguration mFlukeTestConfig, TestConfiguration mHudsonTestConfig) {
        TextView zMaxOnOffTextView = (TextView) findViewById(R.id.z_max_on_off_view);
        zMaxOnOffTextView.setVisibility(View.VISIBLE);
        findViewById(R.id.x_multiplier_view).setVisibility(View.GONE);
        findViewById(R.id.degree_layout).setVisibility(View.GONE);
        findViewById(R.id.wave_signal_view).setVisibility(View.GONE);
        findViewById(R.id.m_amp_view).setVisibility(View.GONE);
        findViewById(R.id.pretest_off_text_view).setVisibility(View.GONE);
        findViewById(R.id.voltage_value_text_view).setVisibility(View.GONE);

        int mGroup3 = 0;
        if (mFlukeTestConfig != null) {
            mGroup3 = mFlukeTestConfig.getTestModeSetup().getGroup3();
        } else {
            mGroup3 = mHudsonTestConfig.testModeSetup.group3;
        }

        switch (mGroup3) {
            case 0:
                zMaxOnOffTextView.setText(getString(R.string.zmax_off));
                break;
            case 256:
                zMaxOnOffTextView.setText(getString(R.string.zmax_on));
                break;
        }
    }

    /**
     * Shows the multiplier with the RCD fields: group2 values 0, 16, 32 and 48 show x 1/2, x 1, x
     * 5 and auto, and other values keep the previous text; the shared RCD fields are filled last.
     */
    private void rcdTimeTestSetup(FlukeMFTTestConfiguration mFlukeTestConfig, TestConfiguration mHudsonTestConfig) {
        findViewById(R.id.z_max_on_off_view).setVisibility(View.GONE);
        findViewById(R.id.x_multiplier_view).setVisibility(View.VISIBLE);
        findViewById(R.id.degree_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.wave_signal_view).setVisibility(View.VISIBLE);
        findViewById(R.id.m_amp_view).setVisibility(View.VISIBLE);
        findViewById(R.id.pretest_off_text_view).setVisibility(View.GONE);
        findViewById(R.id.voltage_value_text_view).setVisibility(View.GONE);
        int mGroup2 = 0;
        if (mFlukeTestConfig != null)
            mGroup2 = mFlukeTestConfig.getTestModeSetup().getGroup2();
        else
            mGroup2 = mHudsonTestConfig.testModeSetup.group2;

        switch (mGroup2) {
            case 0:
                ((TextView) findViewById(R.id.x_multiplier_view)).setText("x 1/2");
                break;
            case 16:
                ((TextView) findViewById(R.id.x_multiplier_view)).setText("x 1");
                break;
            case 32:
                ((TextView) findViewById(R.id.x_multiplier_view)).setText("x 5");
                break;
            case 48:
                ((TextView) findViewById(R.id.x_multiplier_view)).setText(getString(R.string.auto));
                break;
        }
        setCommonViewsForRCDTests(mFlukeTestConfig, mHudsonTestConfig);
    }

    /**
     * Same field set as the tripping-time setup but with the multiplier hidden, since only the
     * shared RCD fields apply.
     */
    private void rcdCurrentTestSetup(FlukeMFTTestConfiguration mFlukeTestConfig, TestConfiguration mHudsonTestConfig) {
        findViewById(R.id.z_max_on_off_view).setVisibility(View.GONE);
        findViewById(R.id.x_multiplier_view).setVisibility(View.GONE);
        findViewById(R.id.degree_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.wave_signal_view).setVisibility(View.VISIBLE);
        findViewById(R.id.m_amp_view).setVisibility(View.VISIBLE);
        findViewById(R.id.pretest_off_text_view).setVisibility(View.GONE);
        findViewById(R.id.voltage_value_text_view).setVisibility(View.GONE);

        setCommonViewsForRCDTests(mFlukeTestConfig, mHudsonTestConfig);
    }

    /**
     * Fills the fields shared by both RCD tests: group1 sets the 0 or 180 degree label, group3
     * picks one of six waveform icons, and group4 sets the rated current. Unmatched values leave
     * the field as the previous step set it.
     */
    private void setCommonViewsForRCDTests(FlukeMFTTestConfiguration mFlukeTestConfig, TestConfiguration mHudsonTestConfig) {
        ImageView mWaveSignalVIew = (ImageView) findViewById(R.id.wave_signal_view);
        TextView mCurrentValueView = (TextView) findViewById(R.id.m_amp_view);

        int mGroup1 = 0, mGroup3 = 0, mGroup4 = 0;

        if (mFlukeTestConfig != null) {
            mGroup1 = mFlukeTestConfig.getTestModeSetup().getGroup1();
            mGroup3 = mFlukeTestConfig.getTestModeSetup().getGroup3();
            mGroup4 = mFlukeTestConfig.getTestModeSetup().getGroup4();
        } else {
            mGroup1 = mHudsonTestConfig.testModeSetup.group1;
            mGroup3 = mHudsonTestConfig.testModeSetup.group3;
            mGroup4 = mHudsonTestConfig.testModeSetup.group4;
        }

        switch (mGroup1) {
            case 0:
                ((TextView) findViewById(R.id.degree_layout)).setText(getString(R.string.degree_0));
                break;
            case 1:
                ((TextView) findViewById(R.id.degree_layout)).setText(getString(R.string.degree_180));
                break;
        }

        switch (mGroup3) {
            case 0:
                mWaveSignalVIew.setImageResource(R.drawable.hudson_f3_sign);
                break;

            case 256:
                mWaveSignalVIew.setImageResource(R.drawable.hudson_f3_sign2);
                break;

            case 1024:
                mWaveSignalVIew.setImageResource(R.drawable.hudson_f3_sign3);
                break;

            case 512:
                mWaveSignalVIew.setImageResource(R.drawable.hudson_f3_sign_s);
                break;

            case 768:
                mWaveSignalVIew.setImageResource(R.drawable.hudson_f3_sign2_s);
                break;

            case 1280:
                mWaveSignalVIew.setImageResource(R.drawable.hudson_f3_sign3_s);
                break;

        }

        // Group4 advances in steps of 4096: 0 is 10 mA, 12288 is 300 mA and 20480 is 1000 mA.
        switch (mGroup4) {

            case 0:
                mCurrentValueView.setText("10 mA");
                break;

            case 4096:
                mCurrentValueView.setText("30 mA");
                break;

            case 8192:
                mCurrentValueView.setText("100 mA");
                break;

            case 12288:
                mCurrentValueView.setText("300 mA");
                break;

            case 16384:
                mCurrentValueView.setText("500 mA");
                break;

            case 20480:
                mCurrentValueView.setText("1000 mA");
                break;

            // 24576 shows a user-set current, taken from group7 for transient configurations and
            // from userConfiguredValue for stored ones; for example 150 becomes 150 mA.
            case 24576:
                if (mFlukeTestConfig != null)
                    mCurrentValueView.setText(mFlukeTestConfig
                            .getTestModeSetup().getGroup7() + " mA");
                else if (mHudsonTestConfig != null)
                    mCurrentValueView.setText(mHudsonTestConfig.userConfiguredValue + " mA");
                break;

            default:
                break;
        }
    }

    /**
     * Shows a single error row with a generic reference line and a message chosen by status;
     * statuses not listed keep the row visible with whatever main text it already had.
     */
    private void updateErrorStatusViews(FlukeMFTErrorStatus.MFTErrorStatus error) {
        setErrorStatusLayoutsVisibility(true, 1);
        ((TextView) findViewById(R.id.error1_sub_text)).setText(getString(R.string.refer_manual_for_more_info));
        TextView errorMainText = (TextView) findViewById(R.id.error1_main_text);
        switch (error) {
            case SELF_TEST_FAILED:
                errorMainText.setText(getString(R.string.error1_self_test_failed));
                break;
            case OVER_TEMPERATURE:
                errorMainText.setText(getString(R.string.error2_over_temp));
                break;
            case FAULT_VOLTAGE:
                errorMainText.setText(getString(R.string.error4_fault_voltage));
                break;
            case EXCESSIVE_NOISE:
                errorMainText.setText(getString(R.string.error5_excessive_noise));
                break;
            case EXCESSIVE_PROBE_RESISTANCE:
                errorMainText.setText(getString(R.string.error6_probe_resistance));
                break;
            case DATA_MEMORY_ERROR:
                errorMainText.setText(getString(R.string.error9_data_memory));
                break;
            default:
                break;
        }
    }

    /**
     * Case 2 falls through to case 1, so a count of 2 shows both rows and dividers, a count of 1
     * shows only the first, and other counts show nothing new. Hiding always clears both rows and
     * both dividers.
     */
    private void setErrorStatusLayoutsVisibility(boolean isVisible, int errorCount) {
        if (isVisible) {
            switch (errorCount) {
                case 2:
                    findViewById(R.id.error2_row).setVisibility(View.VISIBLE);
                    findViewById(R.id.top_line_two_divider).setVisibility(View.VISIBLE);
                case 1:
                    findViewById(R.id.error1_row).setVisibility(View.VISIBLE);
                    findViewById(R.id.top_line_one_divider).setVisibility(View.VISIBLE);
                default:
                    break;
            }
        } else {
            findViewById(R.id.error1_row).setVisibility(View.GONE);
            findViewById(R.id.error2_row).setVisibility(View.GONE);
            findViewById(R.id.top_line_one_divider).setVisibility(View.GONE);
            findViewById(R.id.top_line_two_divider).setVisibility(View.GONE);
        }
    }

    /**
     * Group1 of 0, 1 and 2 selects the L-N, L-PE and N-PE labels; any other value keeps the
     * label's previous text.
     */
    private void setLNTextView(int group1, TextView lNTextView) {
        switch (group1) {
            case 0:
                lNTextView.setText(getString(R.string.l_n));
                break;
            case 1:
                lNTextView.setText(getString(R.string.l_pe));
                break;
            case 2:
                lNTextView.setText(getString(R.string.n_pe));
                break;
            default:
                break;
        }
    }
}
