/*
 * Shows one step of a six-step auto test sequence, taking its configuration and measured results
 * either from a stored HudsonMeasurementDetail or from a live transient results record passed in
 * the launching Intent. onCreate reads the extras, and initView wires the buttons and draws the
 * step named by mAutoTestNumber. Each redraw runs setTestNameTextView, setConfigurationViews and
 * setResultViews in that order, because setConfigurationViews stores mTestFunction and
 * setResultViews reads it to choose icons. The arrows move mAutoTestNumber between 1 and 6 and
 * redraw the same views in place, so every setup method sets the visibility of each view it owns.
 * The view-more row opens Fluke166xViewMoreActivity with the current step's record.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.database.TestConfiguration;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.Fluke166x.FlukeMFTErrorStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecord;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecordsData;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestConfiguration;
import com.syrirel.fluketools.database.HudsonMeasurementDetail;
import com.syrirel.fluketools.database.RecordLocationIdentifier;
import com.syrirel.fluketools.database.TestResultRecord;

import java.util.ArrayList;

/**
 * Activity to display the details of an auto test.
 */
public class Fluke166xAutoTestDetailActivity extends Activity implements View.OnClickListener {
    /**
     * Intent extra keys read in onCreate; the view-more screen started from onClick is given its
     * own literal keys instead.
     */
    public static final String EXTRA_AUTO_TEST_NUMBER = "auto_test_number";
    public static final String EXTRA_HUDSON_DETAIL = "hudson_detail";
    public static final String EXTRA_TRANSIENT_RESULT = "transient_result";
    public static final String EXTRA_TEST_NAME = "test_name";
    public static final String EXTRA_IS_FROM_RCD_AUTO = "is_from_rcd_auto";
    /**
     * Step numbers 1 to 6 of the auto sequence, in arrow navigation order; they also pick the
     * results record, as number minus one, or as the number itself when launched from the RCD auto
     * screen.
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
     * Header title taken from the launching Intent; setTestNameTextView compares it to the
     * auto_test string to decide whether the step name follows the step number.
     */
    private String mTestName = "UNKNOWN";
    /**
     * Stored measurement source; when it is set, mLatestTransientResult stays null because
     * onCreate reads only one of the two extras.
     */
    private HudsonMeasurementDetail mHudsonDetail;
    /**
     * Live result source; every read takes get(0) first and then the record for the current step.
     */
    private FlukeMFTResultsRecordsData mLatestTransientResult;
    /**
     * When true, the step number is used directly as the record index instead of number minus one,
     * and mTestFunction is forced to RCD trip time auto.
     */
    private boolean mIsFromRcdAutoScreen;
    private TextView mViewMoreTextLayout;
    private TextView mVoltageText;
    /**
     * Written by setConfigurationViews and read by setResultViews, so the configuration must be
     * drawn before the results for each step.
     */
    private FlukeDevice.BLE_READING_FUNC mTestFunction;
    /**
     * Current step, kept between 1 and 6 by the arrow handlers in onClick.
     */
    private int mAutoTestNumber;
    private TextView mTestNumberTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored detail takes precedence; the transient result is read only when no stored
        // detail extra is present.
        if (getIntent().hasExtra(EXTRA_HUDSON_DETAIL)) {
            mHudsonDetail = getIntent().getParcelableExtra(EXTRA_HUDSON_DETAIL);
        } else {
            mLatestTransientResult = getIntent().getParcelableExtra(EXTRA_TRANSIENT_RESULT);
        }
        // Left false unless the extra is present, so the normal number minus one indexing applies
        // by default.
        if (getIntent().hasExtra(EXTRA_IS_FROM_RCD_AUTO)) {
            mIsFromRcdAutoScreen = getIntent().getBooleanExtra(EXTRA_IS_FROM_RCD_AUTO, false);
        }
        mTestName = getIntent().getStringExtra(EXTRA_TEST_NAME);
        mAutoTestNumber = getIntent().getIntExtra(EXTRA_AUTO_TEST_NUMBER, 0);
        // Hide default action bar of activity
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hudson_auto_test_detail_layout);
        initView();

    }

    private void initView() {
        // Despite its name, this view holds the step name, and its current text is what the
        // view-more screen receives as the test name.
        mVoltageText = findViewById(R.id.test_name_text_view);
        // The arrow pointing past either end of the range is hidden at start, e.g. opening on step
        // 1 hides the left arrow and opening on step 6 hides the right one.
        if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
            findViewById(R.id.left_arrow_view).setVisibility(View.INVISIBLE);
        } else if (mAutoTestNumber == INSULATION_NPE_AUTO_TEST) {
            findViewById(R.id.right_arrow_view).setVisibility(View.INVISIBLE);
        }

        setTestNameTextView();
        ((TextView) findViewById(R.id.test_name_header)).setText(mTestName);
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.left_arrow_view).setOnClickListener(this);
        findViewById(R.id.right_arrow_view).setOnClickListener(this);
        findViewById(R.id.device_primary_value).setVisibility(View.VISIBLE);
        findViewById(R.id.device_secondary_value).setVisibility(View.VISIBLE);
        mTestNumberTextView = findViewById(R.id.auto_test_number_text);
        // The step number is inserted into the auto_test_number_text_value format string, e.g.
        // step 3 fills its integer placeholder with 3.
        mTestNumberTextView.setText(String.format(getString(R.string.auto_test_number_text_value), mAutoTestNumber));
        mViewMoreTextLayout = findViewById(R.id.view_more_text_layout);
        mViewMoreTextLayout.setOnClickListener(this);
        // Must run before setResultViews because it sets mTestFunction, which the result icons
        // depend on.
        setConfigurationViews();

        setResultViews();
        // The loading indicator is hidden only after both configuration and results are drawn.
        findViewById(R.id.loading).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.left_arrow_view:
                // The guard keeps the step at 1 or above; moving left always re-enables the right
                // arrow, and reaching step 1 hides the left arrow.
                if (mAutoTestNumber > 1) {
                    findViewById(R.id.loading).setVisibility(View.VISIBLE);
                    --mAutoTestNumber;
                    findViewById(R.id.right_arrow_view).setVisibility(View.VISIBLE);
                    if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
                        findViewById(R.id.left_arrow_view).setVisibility(View.INVISIBLE);
                    }
                    // Same redraw order as initView: name, number label, configuration, then
                    // results.
                    setTestNameTextView();
                    mTestNumberTextView.setText(String.format(getString(R.string.auto_test_number_text_value), mAutoTestNumber));
                    setConfigurationViews();
                    setResultViews();
                    findViewById(R.id.loading).setVisibility(View.GONE);
                }
                break;
            case R.id.right_arrow_view:
                // Mirror of the left arrow with the upper bound of 6; reaching step 6 hides the
                // right arrow.
                if (mAutoTestNumber < INSULATION_NPE_AUTO_TEST) {
                    findViewById(R.id.loading).setVisibility(View.VISIBLE);
                    ++mAutoTestNumber;
                    findViewById(R.id.left_arrow_view).setVisibility(View.VISIBLE);
                    if (mAutoTestNumber == INSULATION_NPE_AUTO_TEST) {
                        findViewById(R.id.right_arrow_view).setVisibility(View.INVISIBLE);
                    }
                    setTestNameTextView();
                    mTestNumberTextView.setText(String.format(getString(R.string.auto_test_number_text_value), mAutoTestNumber));
                    setConfigurationViews();
                    setResultViews();
                    findViewById(R.id.loading).setVisibility(View.GONE);
                }

                break;
            case R.id.view_more_text_layout:
                // The transient source is checked first; the record index matches the step being
                // shown, e.g. step 4 from the normal screen reads record 3.
                if (mLatestTransientResult != null) {
                    Intent intent = new Intent(this, Fluke166xViewMoreActivity.class);
                    // Passes the record's test mode value, the whole record, and the step name
                    // currently shown in mVoltageText.
                    intent.putExtra("test_function", mLatestTransientResult.get(0).get(mIsFromRcdAutoScreen ? mAutoTestNumber : mAutoTestNumber - 1).getTestConfiguration().getTestMode().getValue());
                    intent.putExtra("result_record", mLatestTransientResult.get(0).get(mIsFromRcdAutoScreen ? mAutoTestNumber : mAutoTestNumber - 1));
                    intent.putExtra("test_name", mVoltageText.getText());
                    startActivity(intent);
                } else if (mHudsonDetail != null) {
                    Intent intent = new Intent(this, Fluke166xViewMoreActivity.class);
                    // For stored results, passes the raw test mode, the group1 setup value and the
                    // readings list of the current step's record.
                    intent.putExtra("test_function", mHudsonDetail.testResult.get(mIsFromRcdAutoScreen ? mAutoTestNumber : mAutoTestNumber - 1).testConfiguration.testMode);
                    intent.putExtra("group1_value", mHudsonDetail.testResult.get(mIsFromRcdAutoScreen ? mAutoTestNumber : mAutoTestNumber - 1).testConfiguration.testModeSetup.group1);
                    // putParcelableArrayListExtra takes an ArrayList, so the readings list must be
                    // an ArrayList instance at runtime for this cast to succeed.
                    intent.putParcelableArrayListExtra("hudson_readings", (ArrayList) mHudsonDetail.testResult.get(mIsFromRcdAutoScreen ? mAutoTestNumber : mAutoTestNumber - 1).readings);
                    intent.putExtra("test_name", mVoltageText.getText());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Method to set the name of the test.
     */
    private void setTestNameTextView() {
        // Visibility set here is overwritten by setResultViews, which resets and re-shows the RCD
        // icon after this method in every redraw.
        ImageView rcdTestIcon = findViewById(R.id.rcd_test_icon);
        // Only when the header equals the auto_test string does the name follow the step; with any
        // other header the RCD tripping time name is always shown.
        if (mTestName.equals(getString(R.string.auto_test))) {

            if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
                mVoltageText.setText(getString(R.string.no_trip_loop_test));
                rcdTestIcon.setVisibility(View.GONE);
            } else if (mAutoTestNumber == RCD_TRIP_CURRENT_AUTO_TEST) {
                mVoltageText.setText(getString(R.string.rcd_tripping_current_test));
                rcdTestIcon.setVisibility(View.VISIBLE);

            } else if (mAutoTestNumber == RCD_TRIP_TIME_AUTO_TEST) {
                mVoltageText.setText(getString(R.string.rcd_tripping_time_test));
                rcdTestIcon.setVisibility(View.VISIBLE);
            } else {
                // Steps 4, 5 and 6 all fall through to the shared insulation name.
                mVoltageText.setText(getString(R.string.insulation_test));
                rcdTestIcon.setVisibility(View.GONE);
            }
        } else {
            mVoltageText.setText(getString(R.string.rcd_tripping_time_test));
            rcdTestIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method to set configuration settings and visibility of buttons.
     */
    private void setConfigurationViews() {
        // Exactly one of these becomes non-null, matching the source passed in; the setup methods
        // below test the transient one first and otherwise read the stored one.
        FlukeMFTTestConfiguration ltTransientConfiguration = null;
        TestConfiguration hudsonTestConfiguration = null;
        if (mLatestTransientResult != null) {
            // From the RCD auto screen the step number is the index and the function is forced to
            // RCD trip time auto, whatever the record's own mode.
            if (mIsFromRcdAutoScreen) {
                ltTransientConfiguration = mLatestTransientResult.get(0).get(mAutoTestNumber).getTestConfiguration();
                mTestFunction = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO;
            } else {
                ltTransientConfiguration = mLatestTransientResult.get(0).get(mAutoTestNumber - 1).getTestConfiguration();
                // Otherwise the function comes from the record's own test mode, e.g. step 2 reads
                // record 1 and uses that record's mode.
                mTestFunction = ltTransientConfiguration.getTestMode();
            }
        } else {
            if (mIsFromRcdAutoScreen) {
                hudsonTestConfiguration = mHudsonDetail.testResult.get(mAutoTestNumber).testConfiguration;
                mTestFunction = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO;
            } else {
                hudsonTestConfiguration = mHudsonDetail.testResult.get(mAutoTestNumber - 1).testConfiguration;
                // Stored configurations hold the mode as a raw value, converted here through
                // getEnum.
                mTestFunction = FlukeDevice.BLE_READING_FUNC.getEnum(hudsonTestConfiguration.testMode);
            }
        }
        TextView ulVoltageView = findViewById(R.id.ul_voltage_view);
        // Since && binds tighter than ||, each side tests only its own source; a UL setting of 0
        // shows 25 V, and any other value shows 50 V.
        if (ltTransientConfiguration != null && ltTransientConfiguration.getGlobalSetup().getULVoltageSetting() == 0 ||
                hudsonTestConfiguration != null && hudsonTestConfiguration.ulv == 0) {
            ulVoltageView.setText(Html.fromHtml("U<sub><small>L</small></sub>  = 25 V"));
        } else {
            ulVoltageView.setText(Html.fromHtml("U<sub><small>L</small></sub>  = 50 V"));
        }
        TextView lnTextView = findViewById(R.id.l_n_text_view);
        if (ltTransientConfiguration != null) {
            // The line label is filled for every step but stays visible only for the loop and
            // insulation steps below.
            setLNTextView(ltTransientConfiguration.getTestModeSetup().getGroup1(), lnTextView);
        } else {
            setLNTextView(hudsonTestConfiguration.testModeSetup.group1, lnTextView);

        }
        // RCD trip time auto overrides the step number, so every step launched from the RCD auto
        // screen gets the trip time layout.
        if (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO) {
            rcdTimeTestSetup(ltTransientConfiguration, hudsonTestConfiguration);
            lnTextView.setVisibility(View.GONE);
            ulVoltageView.setVisibility(View.VISIBLE);
        } else {

            // Each branch sets the visibility of both lnTextView and ulVoltageView, because the
            // views keep their state when the arrows change steps.
            switch (mAutoTestNumber) {
                case NO_TRIP_LOOP_AUTO_TEST:
                    lnTextView.setVisibility(View.VISIBLE);
                    ulVoltageView.setVisibility(View.VISIBLE);
                    loopNoTripTestSetup(ltTransientConfiguration, hudsonTestConfiguration);
                    break;
                case RCD_TRIP_TIME_AUTO_TEST:
                    lnTextView.setVisibility(View.GONE);
                    ulVoltageView.setVisibility(View.VISIBLE);
                    rcdTimeTestSetup(ltTransientConfiguration, hudsonTestConfiguration);
                    break;
                case RCD_TRIP_CURRENT_AUTO_TEST:
                    lnTextView.setVisibility(View.GONE);
                    ulVoltageView.setVisibility(View.VISIBLE);
                    rcdCurrentTestSetup(ltTransientConfiguration, hudsonTestConfiguration);
                    break;
                case INSULATION_LN_AUTO_TEST:
                case INSULATION_LPE_AUTO_TEST:
                case INSULATION_NPE_AUTO_TEST:
                    lnTextView.setVisibility(View.VISIBLE);
                    ulVoltageView.setVisibility(View.GONE);
                    insulationTestSetup(ltTransientConfiguration, hudsonTestConfiguration);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Method to set the results of the test.
     */
    private void setResultViews() {
        // Only transient records carry an error status here; stored results always hide the error
        // rows.
        FlukeMFTResultsRecord ltTransientRecord = null;
        TestResultRecord hudsonTestRecord = null;
        if (mLatestTransientResult != null) {
            if (mIsFromRcdAutoScreen) {
                // Any status other than NONE shows the first error row with a message for that
                // status; NONE hides all error rows.
                if (mLatestTransientResult.get(0).get(mAutoTestNumber).getErrorStatus().getErrorStatus() != FlukeMFTErrorStatus.MFTErrorStatus.NONE) {
                    updateErrorStatusViews(mLatestTransientResult.get(0).get(mAutoTestNumber).getErrorStatus().getErrorStatus());
                } else {
                    setErrorStatusLayoutsVisibility(false, 0);
                }
            } else if (mLatestTransientResult.get(0).get(mAutoTestNumber - 1).getErrorStatus().getErrorStatus() != FlukeMFTErrorStatus.MFTErrorStatus.NONE) {
                updateErrorStatusViews(mLatestTransientResult.get(0).get(mAutoTestNumber - 1).getErrorStatus().getErrorStatus());
            } else {
                setErrorStatusLayoutsVisibility(false, 0);
            }
        } else {
            setErrorStatusLayoutsVisibility(false, 0);
        }
        LinearLayout primaryValueLayout = findViewById(R.id.device_primary_value);
        ImageView primaryValueIcon = findViewById(R.id.primary_value_icon);
        TextView primaryValue = findViewById(R.id.primary_value);
        TextView primaryValueUnit = findViewById(R.id.primary_value_unit);
        LinearLayout secondaryValueLayout = findViewById(R.id.device_secondary_value);
        ImageView secondaryValueIcon = findViewById(R.id.secondary_value_icon);
        TextView secondaryValue = findViewById(R.id.secondary_value);
        TextView secondaryValueUnit = findViewById(R.id.secondary_value_unit);
        // Value rows and their icons are made visible again on every redraw, since the arrows
        // reuse the same views across steps.
        primaryValueLayout.setVisibility(View.VISIBLE);
        secondaryValueLayout.setVisibility(View.VISIBLE);
        primaryValueIcon.setVisibility(View.VISIBLE);
        secondaryValueIcon.setVisibility(View.VISIBLE);
        // The number of readings decides whether the view-more row appears: it shows only when
        // there are more than two.
        int numReadings = 0;
        if (mLatestTransientResult != null) {
            if (mIsFromRcdAutoScreen) {
                ltTransientRecord = mLatestTransientResult.get(0).get(mAutoTestNumber);
            } else {
                ltTransientRecord = mLatestTransientResult.get(0).get(mAutoTestNumber - 1);
            }
            numReadings = ltTransientRecord.getReadings().size();
            // The first two readings fill the primary and secondary rows, so the record must hold
            // at least two readings or get(1) throws.
            FlukeReading firstReading = ltTransientRecord.getReadings().get(0);
            primaryValue.setText(firstReading.valueToString());
            primaryValueUnit.setText(firstReading.unitToString());
            FlukeReading secondReading = ltTransientRecord.getReadings().get(1);
            secondaryValue.setText(secondReading.valueToString());
            secondaryValueUnit.setText(secondReading.unitToString());
        } else {
            if (mIsFromRcdAutoScreen) {
                hudsonTestRecord = mHudsonDetail.testResult.get(mAutoTestNumber);
            } else {
                hudsonTestRecord = mHudsonDetail.testResult.get(mAutoTestNumber - 1);
            }
            numReadings = hudsonTestRecord.readings.size();
            // Stored readings are formatted by the view-more screen's static helper, so both
            // screens show them the same way.
            Fluke166xViewMoreActivity.setViewsFromReading(hudsonTestRecord.readings.get(0), primaryValue, primaryValueUnit);
            Fluke166xViewMoreActivity.setViewsFromReading(hudsonTestRecord.readings.get(1), secondaryValue, secondaryValueUnit);
        }
        // Hidden first and re-shown only by the branches below that find extra readings;
        // insulation steps never show it.
        setViewMoreLayoutVisibility(false);
        ImageView rcdTestIcon = findViewById(R.id.rcd_test_icon);
        // The RCD icon is reset here and shown only in RCD branches, which overrides what
        // setTestNameTextView chose.
        rcdTestIcon.setVisibility(View.GONE);
        // Same override as in setConfigurationViews: RCD trip time auto ignores the step number
        // when choosing icons.
        if (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO) {
            rcdTestIcon.setVisibility(View.VISIBLE);
            primaryValueUnit.setVisibility(View.VISIBLE);
            primaryValueIcon.setImageResource(R.drawable.hudson_delta_t);
            secondaryValueIcon.setImageResource(R.drawable.hudson_uf);
            // For example, 3 readings show the view-more row with the view_more label, while
            // exactly 2 keep it hidden.
            if (numReadings > 2) {
                setViewMoreLayoutVisibility(true);
                mViewMoreTextLayout.setText(getString(R.string.view_more));
            } else {
                setViewMoreLayoutVisibility(false);
            }
        } else {
            switch (mAutoTestNumber) {
                case NO_TRIP_LOOP_AUTO_TEST:
                    primaryValueUnit.setVisibility(View.VISIBLE);
                    // group1 equal to 1 on the record's own configuration selects the zl and pefc
                    // icons; any other value selects zi and psc.
                    if ((ltTransientRecord != null && ltTransientRecord.getTestConfiguration().getTestModeSetup().getGroup1() == 1) ||
                            hudsonTestRecord != null && hudsonTestRecord.testConfiguration.testModeSetup.group1 == 1) {
                        primaryValueIcon.setImageResource(R.drawable.hudson_zl);
                        secondaryValueIcon.setImageResource(R.drawable.hudson_pefc);
                    } else {
                        primaryValueIcon.setImageResource(R.drawable.hudson_zi);
                        secondaryValueIcon.setImageResource(R.drawable.hudson_psc);
                    }
                    if (numReadings > 2) {
                        setViewMoreLayoutVisibility(true);
                        mViewMoreTextLayout.setText(getString(R.string.view_all_no_trip_loop_test_results));
                    } else {
                        setViewMoreLayoutVisibility(false);
                    }
                    break;
                case RCD_TRIP_TIME_AUTO_TEST:
                    rcdTestIcon.setVisibility(View.VISIBLE);
                    primaryValueUnit.setVisibility(View.VISIBLE);
                    primaryValueIcon.setImageResource(R.drawable.hudson_delta_t);
                    secondaryValueIcon.setImageResource(R.drawable.hudson_uf);
                    if (numReadings > 2) {
                        setViewMoreLayoutVisibility(true);
                        mViewMoreTextLayout.setText(getString(R.string.view_more));
                    } else {
                        setViewMoreLayoutVisibility(false);
                    }
                    break;
                case RCD_TRIP_CURRENT_AUTO_TEST:
                    rcdTestIcon.setVisibility(View.VISIBLE);
                    primaryValueUnit.setVisibility(View.VISIBLE);
                    primaryValueIcon.setImageResource(R.drawable.hudson_delta_i);
                    secondaryValueIcon.setImageResource(R.drawable.hudson_uf);
                    if (numReadings > 2) {
                        setViewMoreLayoutVisibility(true);
                        mViewMoreTextLayout.setText(getString(R.string.view_all_rcd_tripping_current_test));
                    } else {
                        setViewMoreLayoutVisibility(false);
                    }
                    break;
                case INSULATION_LN_AUTO_TEST:
                case INSULATION_LPE_AUTO_TEST:
                case INSULATION_NPE_AUTO_TEST:
                    // Insulation steps set only the icons and leave the unit visibility and the
                    // view-more row as set above.
                    primaryValueIcon.setImageResource(R.drawable.hudson_riso);
                    secondaryValueIcon.setImageResource(R.drawable.hudson_un);
                    break;
                default:
                    break;
            }
        }
        // Location and swap details exist only for stored results; on this path hudsonTestRecord
        // is set, because mLatestTransientResult is null whenever mHudsonDetail is.
        if (mHudsonDetail != null) {
            boolean locationIdVisible = false;
            // Saved results show the three location fields zero-padded to four digits, e.g. 7
            // becomes "0007".
            if (mHudsonDetail.isSavedResult) {
                findViewById(R.id.location_layout).setVisibility(View.VISIBLE);
                locationIdVisible = true;
                RecordLocationIdentifier recordLocationIdentifier = hudsonTestRecord.recordLocationIdentifier;
                ((TextView) findViewById(R.id.location_a)).setText(String.format("%04d", recordLocationIdentifier.locationA));
                ((TextView) findViewById(R.id.location_b)).setText(String.format("%04d", recordLocationIdentifier.locationB));
                ((TextView) findViewById(R.id.location_c)).setText(String.format("%04d", recordLocationIdentifier.locationC));
            } else {
                findViewById(R.id.location_layout).setVisibility(View.GONE);
            }

            // The top right section is shown first and hidden again below only when neither a
            // location nor a swap message is shown.
            findViewById(R.id.top_section_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.top_right_section).setVisibility(View.VISIBLE);
            // The L-N swap flag is tested before the L-PE flag, so when both are set only the L-N
            // message appears.
            if (hudsonTestRecord.additionalStatus.areLineNeutralSwapped) {
                findViewById(R.id.l_n_swapped_text_view).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.l_n_swapped_text_view)).setText(getString(R.string.l_n_swapped));
            } else if (hudsonTestRecord.additionalStatus.areLinePeSwapped) {
                findViewById(R.id.l_n_swapped_text_view).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.l_n_swapped_text_view)).setText(getString(R.string.l_pe_swapped));
            } else {
                findViewById(R.id.l_n_swapped_text_view).setVisibility(View.GONE);
                // With no swap message, the section stays visible only if the location fields were
                // shown above.
                if (!locationIdVisible) {
                    findViewById(R.id.top_section_divider).setVisibility(View.GONE);
                    findViewById(R.id.top_right_section).setVisibility(View.GONE);
                }
            }

        } else {
            findViewById(R.id.top_section_divider).setVisibility(View.GONE);
            findViewById(R.id.top_right_section).setVisibility(View.GONE);
        }

    }

    private void setViewMoreLayoutVisibility(boolean visible) {
        // The divider and the row are toggled together; the null check skips both if initView has
        // not yet assigned the row.
        if (mViewMoreTextLayout != null) {
            if (visible) {
                findViewById(R.id.view_more_layout_divider).setVisibility(View.VISIBLE);
                mViewMoreTextLayout.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.view_more_layout_divider).setVisibility(View.GONE);
                mViewMoreTextLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Method to show the Insulation test function related icons and texts.
     */
    private void insulationTestSetup(FlukeMFTTestConfiguration ltTransientConfiguration, TestConfiguration hudsonTestConfiguration) {
        // Hides the loop and RCD setting views and shows the pretest and test voltage views, which
        // only insulation steps use.
        findViewById(R.id.z_max_on_off_view).setVisibility(View.GONE);
        findViewById(R.id.x_multiplier_view).setVisibility(View.GONE);
        findViewById(R.id.degree_layout).setVisibility(View.GONE);
        findViewById(R.id.wave_signal_view).setVisibility(View.GONE);
        findViewById(R.id.m_amp_view).setVisibility(View.GONE);
        TextView pretestOffTextView = findViewById(R.id.pretest_off_text_view);
        TextView voltageValueTextView = findViewById(R.id.voltage_value_text_view);
        pretestOffTextView.setVisibility(View.VISIBLE);
        voltageValueTextView.setVisibility(View.VISIBLE);
        int group3;
        int group4;
        if (ltTransientConfiguration != null) {
            group3 = ltTransientConfiguration.getTestModeSetup().getGroup3();
            group4 = ltTransientConfiguration.getTestModeSetup().getGroup4();
        } else {
            group3 = hudsonTestConfiguration.testModeSetup.group3;
            group4 = hudsonTestConfiguration.testModeSetup.group4;
        }
        // group3 equal to exactly 256 shows pretest off; any other value shows pretest on.
        if (group3 == 256) {
            pretestOffTextView.setText(getString(R.string.pretest_off));
        } else {
            pretestOffTextView.setText(getString(R.string.pretest_on));
        }
        // group4 values 0, 4096, 8192, 12288 and 16384 map to five test voltages; there is no
        // default, so an unlisted value leaves the text from an earlier step.
        switch (group4) {
            case 0:
                voltageValueTextView.setText("50 V");
                break;
            case 4096:
                voltageValueTextView.setText("100 V");
                break;
            case 8192:
                voltageValueTextView.setText("250 V");
                break;
            case 12288:
                voltageValueTextView.setText("500 V");
                break;
            case 16384:
                voltageValueTextView.setText("1000 V");
                break;

        }
    }

    /**
     * Method to show the Loop no trip test function related views
     */
    private void loopNoTripTestSetup(FlukeMFTTestConfiguration ltTransientConfiguration, TestConfiguration hudsonTestConfiguration) {
        // Shows only the Zmax view among the setting views, hiding every RCD and insulation
        // setting view.
        TextView zMaxOnOffView = findViewById(R.id.z_max_on_off_view);
        zMaxOnOffView.setVisibility(View.VISIBLE);
        findViewById(R.id.x_multiplier_view).setVisibility(View.GONE);
        findViewById(R.id.degree_layout).setVisibility(View.GONE);
        findViewById(R.id.wave_signal_view).setVisibility(View.GONE);
        findViewById(R.id.m_amp_view).setVisibility(View.GONE);
        findViewById(R.id.pretest_off_text_view).setVisibility(View.GONE);
        findViewById(R.id.voltage_value_text_view).setVisibility(View.GONE);
        int group3;
        if (ltTransientConfiguration != null) {
            group3 = ltTransientConfiguration.getTestModeSetup().getGroup3();
        } else {
            group3 = hudsonTestConfiguration.testModeSetup.group3;
        }
        // Only 0 and 256 are handled; any other group3 value keeps whatever text the view already
        // had.
        if (group3 == 0) {
            zMaxOnOffView.setText(getString(R.string.zmax_off));
        } else if (group3 == 256) {
            zMaxOnOffView.setText(getString(R.string.zmax_on));
        }
    }

    /**
     * Method to show the RCD Tripping time test function related icons and texts.
     */
    private void rcdTimeTestSetup(FlukeMFTTestConfiguration ltTransientConfiguration, TestConfiguration hudsonTestConfiguration) {
        // Trip time is the only setup that shows the multiplier view alongside the shared RCD
        // views.
        findViewById(R.id.z_max_on_off_view).setVisibility(View.GONE);
        findViewById(R.id.x_multiplier_view).setVisibility(View.VISIBLE);
        findViewById(R.id.degree_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.wave_signal_view).setVisibility(View.VISIBLE);
        findViewById(R.id.m_amp_view).setVisibility(View.VISIBLE);
        findViewById(R.id.pretest_off_text_view).setVisibility(View.GONE);
        findViewById(R.id.voltage_value_text_view).setVisibility(View.GONE);
        int group2;
        if (ltTransientConfiguration != null) {
            group2 = ltTransientConfiguration.getTestModeSetup().getGroup2();
        } else {
            group2 = hudsonTestConfiguration.testModeSetup.group2;
        }
        // group2 steps of 16 choose the multiplier, e.g. 16 shows "x 1" and 48 shows the auto
        // string; other values leave the text unchanged.
        switch (group2) {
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
            default:
                break;

        }
        // Degree, waveform and current are filled by the shared helper after this method has set
        // their visibility.
        setCommonViewsForRCDTests(ltTransientConfiguration, hudsonTestConfiguration);
    }

    /**
     * Method to show the RCD tripping current test function related views
     */
    private void rcdCurrentTestSetup(FlukeMFTTestConfiguration ltTransientConfiguration, TestConfiguration hudsonTestConfiguration) {
        // Same visibility as the trip time setup, except the multiplier view is hidden.
        findViewById(R.id.z_max_on_off_view).setVisibility(View.GONE);
        findViewById(R.id.x_multiplier_view).setVisibility(View.GONE);
        findViewById(R.id.degree_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.wave_signal_view).setVisibility(View.VISIBLE);
        findViewById(R.id.m_amp_view).setVisibility(View.VISIBLE);
        findViewById(R.id.pretest_off_text_view).setVisibility(View.GONE);
        findViewById(R.id.voltage_value_text_view).setVisibility(View.GONE);
        setCommonViewsForRCDTests(ltTransientConfiguration, hudsonTestConfiguration);
    }

    /**
     * Method to show the common views related to RCD Tests
     */
    private void setCommonViewsForRCDTests(FlukeMFTTestConfiguration ltTransientConfiguration, TestConfiguration hudsonTestConfiguration) {
        ImageView waveSignalView = findViewById(R.id.wave_signal_view);
        TextView mAmpView = findViewById(R.id.m_amp_view);
        int group1;
        int group3;
        int group4;
        // The transient configuration is preferred, as in the other setup methods; the stored one
        // is read only when it is null.
        if (ltTransientConfiguration != null) {
            group1 = ltTransientConfiguration.getTestModeSetup().getGroup1();
            group3 = ltTransientConfiguration.getTestModeSetup().getGroup3();
            group4 = ltTransientConfiguration.getTestModeSetup().getGroup4();
        } else {
            group1 = hudsonTestConfiguration.testModeSetup.group1;
            group3 = hudsonTestConfiguration.testModeSetup.group3;
            group4 = hudsonTestConfiguration.testModeSetup.group4;
        }
        // group1 0 shows the 0 degree label and 1 the 180 degree label; degree_layout must be a
        // TextView for this cast.
        switch (group1) {
            case 0:
                ((TextView) findViewById(R.id.degree_layout)).setText(getString(R.string.degree_0));
                break;
            case 1:
                ((TextView) findViewById(R.id.degree_layout)).setText(getString(R.string.degree_180));
                break;
            default:
                break;
        }

        // group3 multiples of 256 from 0 to 1280 each select one waveform drawable; unlisted
        // values keep the previous image.
        switch (group3) {
            case 0:
                waveSignalView.setImageResource(R.drawable.hudson_f3_sign);
                break;
            case 256:
                waveSignalView.setImageResource(R.drawable.hudson_f3_sign2);
                break;
            case 512:
                waveSignalView.setImageResource(R.drawable.hudson_f3_sign_s);
                break;
            case 768:
                waveSignalView.setImageResource(R.drawable.hudson_f3_sign2_s);
                break;
            case 1024:
                waveSignalView.setImageResource(R.drawable.hudson_f3_sign3);
                break;
            case 1280:
                waveSignalView.setImageResource(R.drawable.hudson_f3_sign3_s);
                break;
            default:
                break;
        }

        // group4 multiples of 4096 up to 20480 map to fixed currents from 10 mA to 1000 mA.
        switch (group4) {
            case 0:
                mAmpView.setText("10 mA");
                break;
            case 4096:
                mAmpView.setText("30 mA");
                break;
            case 8192:
                mAmpView.setText("100 mA");
                break;
            case 12288:
                mAmpView.setText("300 mA");
                break;
            case 16384:
                mAmpView.setText("500 mA");
                break;
            case 20480:
                mAmpView.setText("1000 mA");
                break;
            // 24576 shows a user-set current instead, from group7 for transient results or
            // userConfiguredValue for stored ones, e.g. 40 becomes "40 mA".
            case 24576:
                if (ltTransientConfiguration != null) {
                    mAmpView.setText(ltTransientConfiguration.getTestModeSetup().getGroup7() + " mA");
                } else if (hudsonTestConfiguration != null) {
                    mAmpView.setText(hudsonTestConfiguration.userConfiguredValue + " mA");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Method to update the error status views for showing the errors if present.
     */
    private void updateErrorStatusViews(FlukeMFTErrorStatus.MFTErrorStatus errorStatus) {
        // Always fills error row one with the fixed manual reference sub text; error row two is
        // never filled by this method.
        setErrorStatusLayoutsVisibility(true, 1);
        ((TextView) findViewById(R.id.error1_sub_text)).setText(getString(R.string.refer_manual_for_more_info));
        TextView error1MainText = findViewById(R.id.error1_main_text);
        // Statuses without a case keep whatever main text row one already held.
        switch (errorStatus) {
            case SELF_TEST_FAILED:
                error1MainText.setText(getString(R.string.error1_self_test_failed));
                break;
            case OVER_TEMPERATURE:
                error1MainText.setText(getString(R.string.error2_over_temp));
                break;
            case FAULT_VOLTAGE:
                error1MainText.setText(getString(R.string.error4_fault_voltage));
                break;
            case EXCESSIVE_NOISE:
                error1MainText.setText(getString(R.string.error5_excessive_noise));
                break;
            case EXCESSIVE_PROBE_RESISTANCE:
                error1MainText.setText(getString(R.string.error6_probe_resistance));
                break;
            case DATA_MEMORY_ERROR:
                error1MainText.setText(getString(R.string.error9_data_memory));
                break;
            default:
                break;
        }
    }

    private void setErrorStatusLayoutsVisibility(boolean visible, int view) {
        // With visible true, view 1 shows row one and its divider, view 2 shows both rows and
        // dividers, and 0 or other values change nothing; with false, both rows and dividers are
        // hidden whatever view is.
        if (visible) {
            switch (view) {
                case 0:
                    break;
                case 1:
                    findViewById(R.id.error1_row).setVisibility(View.VISIBLE);
                    findViewById(R.id.top_line_one_divider).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    findViewById(R.id.error2_row).setVisibility(View.VISIBLE);
                    findViewById(R.id.top_line_two_divider).setVisibility(View.VISIBLE);
                    findViewById(R.id.error1_row).setVisibility(View.VISIBLE);
                    findViewById(R.id.top_line_one_divider).setVisibility(View.VISIBLE);
                    break;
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

    private void setLNTextView(int groupValue, TextView lnTextView) {
        // Values -1 to 2 select the L-L, L-N, L-PE and N-PE labels; any other value leaves the
        // text unchanged.
        switch (groupValue) {
            case -1:
                lnTextView.setText(getString(R.string.l_l));
                break;
            case 0:
                lnTextView.setText(getString(R.string.l_n));
                break;
            case 1:
                lnTextView.setText(getString(R.string.l_pe));
                break;
            case 2:
                lnTextView.setText(getString(R.string.n_pe));
                break;
            default:
                break;
        }
    }
}
