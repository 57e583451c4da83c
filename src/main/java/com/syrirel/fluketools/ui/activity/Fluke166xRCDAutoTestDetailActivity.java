/*
 * Displays one step of a five-step auto test: its configuration, two readings, error status and
 * record location, all taken from either a saved measurement detail or a transient results record
 * passed in the launching intent. onCreate reads the data and step number, wires the click
 * listeners and calls initView. For step 2, initView shows a six-cell RCD trip-time grid; for the
 * other steps it fills the single-result layout through setTestNameTextView, setConfigurationViews
 * and setResultViews. The arrow buttons change mAutoTestNumber and rerun initView over the same
 * views, so a value written for one step stays on screen unless the next step overwrites or hides
 * it. Tapping a grid cell or the "view more" row opens another activity with the chosen data.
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
 * This activity shows the detail for auto test number 1, 3, 4, 5, which are no trip loop, insulation test LN, LPE, NPE
 */
public class Fluke166xRCDAutoTestDetailActivity extends Activity implements View.OnClickListener {

    // auto test position
    public static final int NO_TRIP_LOOP_AUTO_TEST = 1;
    /**
     * Steps 1 to 5 are the range the arrows move through; step 2 has no single result and shows
     * the trip-time grid instead.
     */
    public static final int RCD_AUTO_TIME_AUTO_TEST = 2;
    public static final int INSULATION_LN_AUTO_TEST = 3;
    public static final int INSULATION_LPE_AUTO_TEST = 4;
    public static final int INSULATION_NPE_AUTO_TEST = 5;

    // extras
    public static final String EXTRA_HUDSON_DETAIL = "hudson_detail";
    public static final String EXTRA_TRANSIENT_RESULT = "transient_result";
    /**
     * Read with a default of 0 in onCreate, and also passed on to the sub-test screen with the
     * chosen grid cell number.
     */
    public static final String EXTRA_AUTO_TEST_NUMBER = "auto_test_number";

    /**
     * Current step, changed in place by the arrow buttons; steps 1, 3, 4 and 5 map to results-list
     * indices 0, 7, 8 and 9 in the setters below.
     */
    private int mAutoTestNumber;

    // test results
    private HudsonMeasurementDetail mHudsonDetail;
    /**
     * onCreate sets at most one of mHudsonDetail and this field, and the display and click code
     * picks its data source by testing which one is non-null, checking this field first.
     */
    private FlukeMFTResultsRecordsData mLatestTransientResult;

    /**
     * Holds the test-name view despite its name; its text is also forwarded as "test_name" to the
     * view-more screen.
     */
    private TextView mVoltageText;
    private TextView mTestNumberTextView;
    private TextView mViewMoreTextLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved detail wins when both extras are present; otherwise the transient record is
        // read, and it stays null if that extra is missing too.
        if (getIntent().hasExtra(EXTRA_HUDSON_DETAIL)) {
            mHudsonDetail = getIntent().getParcelableExtra(EXTRA_HUDSON_DETAIL);
        } else {
            mLatestTransientResult = getIntent().getParcelableExtra(EXTRA_TRANSIENT_RESULT);
        }
        mAutoTestNumber = getIntent().getIntExtra(EXTRA_AUTO_TEST_NUMBER, 0);

        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hudson_auto_test_detail_layout);

        mVoltageText = (TextView) findViewById(R.id.test_name_text_view);

        // Hide the arrow that would move past the first or last step; onClick keeps both arrows in
        // line as the number changes.
        if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
            findViewById(R.id.left_arrow_view).setVisibility(View.INVISIBLE);
        } else if (mAutoTestNumber == INSULATION_NPE_AUTO_TEST) {
            findViewById(R.id.right_arrow_view).setVisibility(View.INVISIBLE);
        }

        TextView testNameHeader = (TextView) findViewById(R.id.test_name_header);
        testNameHeader.setText(getString(R.string.auto_test));

        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.left_arrow_view).setOnClickListener(this);
        findViewById(R.id.right_arrow_view).setOnClickListener(this);

        mTestNumberTextView = (TextView) findViewById(R.id.auto_test_number_text);
        // The format string receives the step number, e.g. 3 for the LN insulation step.
        mTestNumberTextView.setText(String.format(getString(R.string.rcd_auto_test_number_text_value), mAutoTestNumber));

        mViewMoreTextLayout = (TextView) findViewById(R.id.view_more_text_layout);
        mViewMoreTextLayout.setOnClickListener(this);

        findViewById(R.id.rcd_test_icon).setVisibility(View.GONE);
        findViewById(R.id.loading).setVisibility(View.GONE);

        // Each grid cell opens its own sub-test, numbered 1 to 6 in the order of the half, one and
        // five multiplier cells, with the 0 degree cell before the 180 degree cell.
        findViewById(R.id.half_x_0_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(1));
        findViewById(R.id.half_x_180_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(2));
        findViewById(R.id.one_x_0_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(3));
        findViewById(R.id.one_x_180_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(4));
        findViewById(R.id.five_x_0_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(5));
        findViewById(R.id.five_x_180_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(6));

        initView();
    }

    private void initView() {
        // Step 2 only swaps to the grid layout and skips the three setters, so nothing in the
        // single-result layout is refreshed for it.
        if (mAutoTestNumber == RCD_AUTO_TIME_AUTO_TEST) {
            findViewById(R.id.auto_test_detail_layout).setVisibility(View.GONE);
            findViewById(R.id.rcd_auto_test_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.auto_test_detail_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.rcd_auto_test_layout).setVisibility(View.GONE);
            findViewById(R.id.device_primary_value).setVisibility(View.VISIBLE);
            findViewById(R.id.device_secondary_value).setVisibility(View.VISIBLE);

            setTestNameTextView();
            setConfigurationViews();
            setResultViews();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.left_arrow_view:
                // Stepping passes through every number from 1 to 5, including step 2; showing the
                // opposite arrow undoes a hide that was made at the other end of the range.
                if (mAutoTestNumber > NO_TRIP_LOOP_AUTO_TEST) {
                    mAutoTestNumber--;
                    findViewById(R.id.right_arrow_view).setVisibility(View.VISIBLE);
                    if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
                        findViewById(R.id.left_arrow_view).setVisibility(View.INVISIBLE);
                    }
                    mTestNumberTextView.setText(String.format(getString(R.string.rcd_auto_test_number_text_value), mAutoTestNumber));
                    // The new step is redrawn in place over the same views rather than in a new
                    // activity, so the back button still finishes this screen in one press.
                    initView();
                }
                break;
            case R.id.right_arrow_view:
                if (mAutoTestNumber < INSULATION_NPE_AUTO_TEST) {
                    mAutoTestNumber++;
                    findViewById(R.id.left_arrow_view).setVisibility(View.VISIBLE);
                    if (mAutoTestNumber == INSULATION_NPE_AUTO_TEST) {
                        findViewById(R.id.right_arrow_view).setVisibility(View.INVISIBLE);
                    }
                    mTestNumberTextView.setText(String.format(getString(R.string.rcd_auto_test_number_text_value), mAutoTestNumber));
                    initView();
                }
                break;
            case R.id.view_more_text_layout:
                // The view-more row is only made visible for step 1 (see setResultViews), where
                // mAutoTestNumber - 1 is index 0, the same record the screen displays.
                if (mLatestTransientResult != null) {
                    Intent intent = new Intent(this, Fluke166xViewMoreActivity.class);
                    // The transient path sends the whole record together with its test-mode value.
                    intent.putExtra("test_function", mLatestTransientResult.get(0).get(mAutoTestNumber - 1).getTestConfiguration().getTestMode().getValue());
                    intent.putExtra("result_record", mLatestTransientResult.get(0).get(mAutoTestNumber - 1));
                    intent.putExtra("test_name", mVoltageText.getText());
                    startActivity(intent);
                } else if (mHudsonDetail != null) {
                    Intent intent = new Intent(this, Fluke166xViewMoreActivity.class);
                    // Instead of a whole record, the saved path sends the test mode, group1 and
                    // the readings list; the cast requires that list to be an ArrayList at
                    // runtime, otherwise it throws ClassCastException.
                    intent.putExtra("test_function", mHudsonDetail.testResult.get(mAutoTestNumber - 1).testConfiguration.testMode);
                    intent.putExtra("group1_value", mHudsonDetail.testResult.get(mAutoTestNumber - 1).testConfiguration.testModeSetup.group1);
                    intent.putParcelableArrayListExtra("hudson_readings", (ArrayList) mHudsonDetail.testResult.get(mAutoTestNumber - 1).readings);
                    intent.putExtra("test_name", mVoltageText.getText());
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * Steps 3 to 5 share one name; setLNTextView shows whether the step is LN, LPE or NPE, taking
     * that from group1.
     */
    private void setTestNameTextView() {
        if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
            mVoltageText.setText(getString(R.string.no_trip_loop_test));
        } else {
            mVoltageText.setText(getString(R.string.insulation_test));
        }

    }

    /**
     * Only one of the two configuration locals is filled, matching whichever data source onCreate
     * received; the helpers called below take both and read the non-null one.
     */
    private void setConfigurationViews() {
        FlukeMFTTestConfiguration configuration = null;
        TestConfiguration hudsonConfiguration = null;
        if (mLatestTransientResult != null) {
            if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
                configuration = mLatestTransientResult.get(0).get(0).getTestConfiguration();
            } else {
                // Steps 3, 4 and 5 read results-list entries 7, 8 and 9.
                configuration = mLatestTransientResult.get(0).get(mAutoTestNumber + 4).getTestConfiguration();
            }
        } else {
            if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
                hudsonConfiguration = mHudsonDetail.testResult.get(0).testConfiguration;
            } else {
                hudsonConfiguration = mHudsonDetail.testResult.get(mAutoTestNumber + 4).testConfiguration;
            }
        }

        TextView uLVoltageView = (TextView) findViewById(R.id.ul_voltage_view);
        // A UL setting of 0 from either source shows 25 V; any other value, e.g. 1, shows 50 V.
        if ((configuration != null && configuration.getGlobalSetup().getULVoltageSetting() == 0) || (hudsonConfiguration != null && hudsonConfiguration.ulv == 0)) {
            uLVoltageView.setText(Html.fromHtml("U<sub><small>L</small></sub>  = 25 V"));
        } else {
            uLVoltageView.setText(Html.fromHtml("U<sub><small>L</small></sub>  = 50 V"));
        }
        TextView lNTextView = (TextView) findViewById(R.id.l_n_text_view);

        if (configuration != null) {
            setLNTextView(configuration.getTestModeSetup().getGroup1(), lNTextView);
        } else {
            // group1 selects the conductor-pair label; an unlisted value leaves the previous
            // step's label in place.
            setLNTextView(hudsonConfiguration.testModeSetup.group1, lNTextView);
        }

        // Each branch also hides the configuration views it does not use, so moving between steps
        // with the arrows clears views the previous step showed.
        switch (mAutoTestNumber) {
            case NO_TRIP_LOOP_AUTO_TEST:
                lNTextView.setVisibility(View.VISIBLE);
                uLVoltageView.setVisibility(View.VISIBLE);
                loopNoTripTestSetup(configuration, hudsonConfiguration);
                break;
            case INSULATION_LN_AUTO_TEST:
            case INSULATION_LPE_AUTO_TEST:
            case INSULATION_NPE_AUTO_TEST:
                lNTextView.setVisibility(View.VISIBLE);
                uLVoltageView.setVisibility(View.GONE);
                insulationTestSetup(configuration, hudsonConfiguration);
                break;
        }
    }

    private void setResultViews() {
        // set error status
        if (mLatestTransientResult != null) {
            if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
                // Error rows are only filled from transient results; a saved detail always hides
                // them in the else branch below.
                if (mLatestTransientResult.get(0).get(0).getErrorStatus().getErrorStatus() != FlukeMFTErrorStatus.MFTErrorStatus.NONE) {
                    updateErrorStatusViews(mLatestTransientResult.get(0).get(0).getErrorStatus().getErrorStatus());
                } else {
                    // The position argument is ignored when hiding.
                    setErrorStatusLayoutsVisibility(false, 0);
                }
            } else {
                if (mLatestTransientResult.get(0).get(mAutoTestNumber + 4).getErrorStatus().getErrorStatus() != FlukeMFTErrorStatus.MFTErrorStatus.NONE) {
                    updateErrorStatusViews(mLatestTransientResult.get(0).get(mAutoTestNumber + 4).getErrorStatus().getErrorStatus());
                } else {
                    setErrorStatusLayoutsVisibility(false, 0);
                }
            }

        } else {
            setErrorStatusLayoutsVisibility(false, 0);
        }

        LinearLayout primaryValueLayout = (LinearLayout) findViewById(R.id.device_primary_value);
        ImageView primaryImageView = (ImageView) findViewById(R.id.primary_value_icon);
        TextView primaryReadingView = (TextView) findViewById(R.id.primary_value);
        TextView primaryUnitView = (TextView) findViewById(R.id.primary_value_unit);

        LinearLayout secondaryValueLayout = (LinearLayout) findViewById(R.id.device_secondary_value);
        ImageView secondaryImageView = (ImageView) findViewById(R.id.secondary_value_icon);
        TextView secondaryReadingView = (TextView) findViewById(R.id.secondary_value);
        TextView secondaryUnitView = (TextView) findViewById(R.id.secondary_value_unit);

        primaryValueLayout.setVisibility(View.VISIBLE);
        secondaryValueLayout.setVisibility(View.VISIBLE);
        primaryImageView.setVisibility(View.VISIBLE);
        secondaryImageView.setVisibility(View.VISIBLE);

        FlukeMFTResultsRecord resultRecord = null;
        TestResultRecord resultRecord2 = null;
        int numOfReadings = 0;
        // set readings
        if (mLatestTransientResult != null) {
            if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
                resultRecord = mLatestTransientResult.get(0).get(0);
            } else {
                resultRecord = mLatestTransientResult.get(0).get(mAutoTestNumber + 4);
            }

            // The chosen source must carry at least two readings, because index 0 fills the
            // primary row and index 1 the secondary row; numOfReadings decides below whether "view
            // more" is offered.
            numOfReadings = resultRecord.getReadings().size();
            FlukeReading reading = resultRecord.getReadings().get(0);
            primaryReadingView.setText(reading.valueToString());
            primaryUnitView.setText(reading.unitToString());
            reading = resultRecord.getReadings().get(1);
            secondaryReadingView.setText(reading.valueToString());
            secondaryUnitView.setText(reading.unitToString());

        } else {
            if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
                resultRecord2 = mHudsonDetail.testResult.get(0);
            } else {
                resultRecord2 = mHudsonDetail.testResult.get(mAutoTestNumber + 4);
            }

            numOfReadings = resultRecord2.readings.size();
            // Saved readings are formatted through a static helper of Fluke166xViewMoreActivity
            // rather than the FlukeReading string methods used in the transient branch.
            Fluke166xViewMoreActivity.setViewsFromReading(resultRecord2.readings.get(0), primaryReadingView, primaryUnitView);
            Fluke166xViewMoreActivity.setViewsFromReading(resultRecord2.readings.get(1), secondaryReadingView, secondaryUnitView);

        }

        // Hidden first, so every step except step 1 with more than two readings ends with it
        // hidden; the insulation cases never turn it on.
        setViewMoreLayoutVisibility(false);
        switch (mAutoTestNumber) {
            case NO_TRIP_LOOP_AUTO_TEST:
                primaryUnitView.setVisibility(View.VISIBLE);
                // group1 equal to 1 picks the ZL and PEFC icons; any other value, such as 0, picks
                // ZI and PSC.
                if ((resultRecord != null && resultRecord.getTestConfiguration().getTestModeSetup().getGroup1() == 1) || (resultRecord2 != null && resultRecord2.testConfiguration.testModeSetup.group1 == 1)) { // zl and pefc
                    primaryImageView.setImageResource(R.drawable.hudson_zl);
                    secondaryImageView.setImageResource(R.drawable.hudson_pefc);
                } else { // zi and psc
                    primaryImageView.setImageResource(R.drawable.hudson_zi);
                    secondaryImageView.setImageResource(R.drawable.hudson_psc);
                }

                // The screen shows two readings, so a third one or more, e.g. numOfReadings of 3,
                // enables the link to the full list.
                if (numOfReadings > 2) {
                    setViewMoreLayoutVisibility(true);
                    mViewMoreTextLayout.setText(getString(R.string.view_all_no_trip_loop_test_results));
                } else {
                    setViewMoreLayoutVisibility(false);
                }
                break;
            case INSULATION_LN_AUTO_TEST:
            case INSULATION_LPE_AUTO_TEST:
            case INSULATION_NPE_AUTO_TEST:
                primaryImageView.setImageResource(R.drawable.hudson_riso);
                secondaryImageView.setImageResource(R.drawable.hudson_un);
                break;
        }

        boolean locationVisible = false;
        // The top-right section only appears for saved details and holds the location and a swap
        // warning; resultRecord2 is non-null here because onCreate leaves the transient field null
        // when a saved detail is given.
        if (mHudsonDetail != null) {
            findViewById(R.id.top_section_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.top_right_section).setVisibility(View.VISIBLE);
            findViewById(R.id.l_n_swapped_text_view).setVisibility(View.GONE);
            // set location info
            if (mHudsonDetail.isSavedResult) {
                findViewById(R.id.location_layout).setVisibility(View.VISIBLE);
                RecordLocationIdentifier recordLocationIdentifier = null;
                recordLocationIdentifier = resultRecord2.recordLocationIdentifier;
                TextView valueTextview = (TextView) findViewById(R.id.location_a);
                // Each location part is zero-padded to four digits, e.g. 7 becomes "0007".
                valueTextview.setText(String.format("%04d", recordLocationIdentifier.locationA));
                valueTextview = (TextView) findViewById(R.id.location_b);
                valueTextview.setText(String.format("%04d", recordLocationIdentifier.locationB));
                valueTextview = (TextView) findViewById(R.id.location_c);
                valueTextview.setText(String.format("%04d", recordLocationIdentifier.locationC));
                locationVisible = true;
            } else {
                findViewById(R.id.location_layout).setVisibility(View.GONE);
            }

            // A line-neutral swap takes priority over a line-PE swap when both flags are set,
            // because one text view shows only one warning.
            if (resultRecord2.additionalStatus.areLineNeutralSwapped) {
                findViewById(R.id.l_n_swapped_text_view).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.l_n_swapped_text_view)).setText(getString(R.string.l_n_swapped));
            } else if (resultRecord2.additionalStatus.areLinePeSwapped) {
                findViewById(R.id.l_n_swapped_text_view).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.l_n_swapped_text_view)).setText(getString(R.string.l_pe_swapped));
            } else {
                // With no warning and no location the section would be empty, so it and its
                // divider are hidden.
                if (!locationVisible) {
                    findViewById(R.id.top_section_divider).setVisibility(View.GONE);
                    findViewById(R.id.top_right_section).setVisibility(View.GONE);
                }
            }
        } else {
            findViewById(R.id.top_section_divider).setVisibility(View.GONE);
            findViewById(R.id.top_right_section).setVisibility(View.GONE);
        }
    }

    /**
     * Show/hide view more layout
     */
    private void setViewMoreLayoutVisibility(boolean toggleOn) {
        if (mViewMoreTextLayout != null) {
            if (toggleOn) {
                // The divider is toggled together with the text row so no lone separator line
                // remains when the row is hidden.
                findViewById(R.id.view_more_layout_divider).setVisibility(View.VISIBLE);
                mViewMoreTextLayout.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.view_more_layout_divider).setVisibility(View.GONE);
                mViewMoreTextLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Insulation steps read group3 as the pretest flag and group4 as the test voltage code, and
     * hide the RCD and loop views.
     */
    private void insulationTestSetup(FlukeMFTTestConfiguration configuration, TestConfiguration hudsonConfiguration) {
        findViewById(R.id.z_max_on_off_view).setVisibility(View.GONE);
        findViewById(R.id.x_multiplier_view).setVisibility(View.GONE);
        findViewById(R.id.degree_layout).setVisibility(View.GONE);
        findViewById(R.id.wave_signal_view).setVisibility(View.GONE);
        findViewById(R.id.m_amp_view).setVisibility(View.GONE);

        TextView preTestView = (TextView) findViewById(R.id.pretest_off_text_view);
        TextView voltageRiso = (TextView) findViewById(R.id.voltage_value_text_view);
        preTestView.setVisibility(View.VISIBLE);
        voltageRiso.setVisibility(View.VISIBLE);
        int preTestOnOffValue = 0;
        int voltageRisoValue = 0;
        if (configuration != null) {
            preTestOnOffValue = configuration.getTestModeSetup().getGroup3();
            voltageRisoValue = configuration.getTestModeSetup().getGroup4();
        } else {
            preTestOnOffValue = hudsonConfiguration.testModeSetup.group3;
            voltageRisoValue = hudsonConfiguration.testModeSetup.group4;
        }
        // Only 256 means off; any other group3 value, including 0, shows pretest on.
        if (preTestOnOffValue == 256) {
            preTestView.setText(getString(R.string.pretest_off));
        } else {
            preTestView.setText(getString(R.string.pretest_on));
        }

        // Voltage codes step by 4096: 0, 4096, 8192, 12288 and 16384 show 50, 100, 250, 500 and
        // 1000 V; any other code leaves the previous text in place.
        switch (voltageRisoValue) {
            case 0:
                voltageRiso.setText("50 V");
                break;
            case 4096:
                voltageRiso.setText("100 V");
                break;
            case 8192:
                voltageRiso.setText("250 V");
                break;
            case 12288:
                voltageRiso.setText("500 V");
                break;
            case 16384:
                voltageRiso.setText("1000 V");
                break;
        }
    }

    /**
     * The loop step reads group3 as the Zmax setting: 0 shows off and 256 shows on, while any
     * other value leaves the text unchanged.
     */
    private void loopNoTripTestSetup(FlukeMFTTestConfiguration configuration, TestConfiguration hudsonConfiguration) {
        TextView zMaxView = (TextView) findViewById(R.id.z_max_on_off_view);
        zMaxView.setVisibility(View.VISIBLE);
        findViewById(R.id.x_multiplier_view).setVisibility(View.GONE);
        findViewById(R.id.degree_layout).setVisibility(View.GONE);
        findViewById(R.id.wave_signal_view).setVisibility(View.GONE);
        findViewById(R.id.m_amp_view).setVisibility(View.GONE);
        findViewById(R.id.pretest_off_text_view).setVisibility(View.GONE);
        findViewById(R.id.voltage_value_text_view).setVisibility(View.GONE);

        int result = 0;
        if (configuration != null) {
            result = configuration.getTestModeSetup().getGroup3();
        } else {
            result = hudsonConfiguration.testModeSetup.group3;
        }
        switch (result) {
            case 0:
                zMaxView.setText(getString(R.string.zmax_off));
                break;
            case 256:
                zMaxView.setText(getString(R.string.zmax_on));
                break;
        }
    }


    private void updateErrorStatusViews(FlukeMFTErrorStatus.MFTErrorStatus errorStatus) {
        // Only the first error row is used, with position 1; the sub text is the same for every
        // status.
        setErrorStatusLayoutsVisibility(true, 1);
        TextView subErrorStatusText = (TextView) findViewById(R.id.error1_sub_text);
        subErrorStatusText.setText(getString(R.string.refer_manual_for_more_info));

        TextView errorStatusText = (TextView) findViewById(R.id.error1_main_text);

        // A status without a case here leaves whatever main text an earlier error wrote.
        switch (errorStatus) {
            case SELF_TEST_FAILED:
                errorStatusText.setText(getString(R.string.error1_self_test_failed));
                break;
            case OVER_TEMPERATURE:
                errorStatusText.setText(getString(R.string.error2_over_temp));
                break;
            case FAULT_VOLTAGE:
                errorStatusText.setText(getString(R.string.error4_fault_voltage));
                break;
            case EXCESSIVE_NOISE:
                errorStatusText.setText(getString(R.string.error5_excessive_noise));
                break;
            case EXCESSIVE_PROBE_RESISTANCE:
                errorStatusText.setText(getString(R.string.error6_probe_resistance));
                break;
            case DATA_MEMORY_ERROR:
                errorStatusText.setText(getString(R.string.error9_data_memory));
                break;
            default:
                break;
        }
    }

    /**
     * Show/hide all error status layouts
     */
    private void setErrorStatusLayoutsVisibility(boolean setVisible, int position) {
        if (setVisible) {
            // Case 2 falls through into case 1 without a break, so position 2 shows both rows and
            // dividers while position 1 shows only the first; showing never hides the second row.
            switch (position) {
                case 2: // the second line on error status
                    findViewById(R.id.error2_row).setVisibility(View.VISIBLE);
                    findViewById(R.id.top_line_two_divider).setVisibility(View.VISIBLE);
                case 1:
                    findViewById(R.id.error1_row).setVisibility(View.VISIBLE);
                    findViewById(R.id.top_line_one_divider).setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding clears both rows and both dividers whatever position was passed.
            findViewById(R.id.error1_row).setVisibility(View.GONE);
            findViewById(R.id.error2_row).setVisibility(View.GONE);
            findViewById(R.id.top_line_one_divider).setVisibility(View.GONE);
            findViewById(R.id.top_line_two_divider).setVisibility(View.GONE);
        }
    }

    /**
     * Maps group1 values -1, 0, 1 and 2 to the L-L, L-N, L-PE and N-PE labels; any other value
     * leaves the text as it was.
     */
    private void setLNTextView(int group1Value, TextView view) {
        switch (group1Value) {
            case -1:
                view.setText(getString(R.string.l_l));
                break;
            case 0:
                view.setText(getString(R.string.l_n));
                break;
            case 1:
                view.setText(getString(R.string.l_pe));
                break;
            case 2:
                view.setText(getString(R.string.n_pe));
                break;
        }

    }

    /**
     * Opens the sub-test screen for one grid cell and passes on the same data source this activity
     * received, under the same extra keys.
     */
    private class Fluke166xAutoTestDetailListener implements View.OnClickListener {

        int testNumber;

        private Fluke166xAutoTestDetailListener(int testNumber) {
            this.testNumber = testNumber;
        }

        @Override
        public void onClick(View v) {
            // With neither data source present, the tap does nothing.
            if (mLatestTransientResult != null || mHudsonDetail != null) {
                Intent intent = new Intent(Fluke166xRCDAutoTestDetailActivity.this, Fluke166xAutoTestDetailActivity.class);
                intent.putExtra(EXTRA_AUTO_TEST_NUMBER, testNumber);

                if (mLatestTransientResult != null) {
                    intent.putExtra(EXTRA_TRANSIENT_RESULT, mLatestTransientResult);
                } else {
                    intent.putExtra(EXTRA_HUDSON_DETAIL, mHudsonDetail);
                }

                // The test name is the same RCD auto tripping-time string for every cell, and
                // is_from_rcd_auto is always true from this listener.
                intent.putExtra("test_name", getString(R.string.rcd_tripping_time_test_auto));
                intent.putExtra("is_from_rcd_auto", true);
                startActivity(intent);
            }

        }
    }

}
