/*
 * Fills a measurement history detail layout from a stored measurement header, and renders the same
 * layouts off-screen as report images. historyDetailScreenUpdate reads the first detail and colors
 * a status badge. It then shows one of three sections: a single result goes to updateLiveDataView,
 * a multi-result RCD time auto run gets six tap targets, and other multi-result runs get an
 * auto-test list whose rows open detail screens through the nested listener. updateLiveDataView
 * fills value fields and mode-specific labels from one TestResultRecord, using setCurrentView and
 * setWaveSignalView for shared label mappings. All methods and listeners share the static
 * mActivity and mTestMode, so a later call overwrites the values that earlier listeners read at
 * click time.
 */
package com.syrirel.fluketools.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.HudsonMeasurementDetail;
import com.syrirel.fluketools.database.Readings;
import com.syrirel.fluketools.database.RecordLocationIdentifier;
import com.syrirel.fluketools.database.TestResultRecord;
import com.syrirel.fluketools.ui.activity.Fluke166xAutoTestDetailActivity;
import com.syrirel.fluketools.ui.activity.Fluke166xRCDAutoTestDetailActivity;
import com.syrirel.fluketools.ui.activity.Fluke166xViewMoreActivity;
import com.syrirel.fluketools.ui.views.HudsonViewMoreView;
import com.syrirel.inspection.database.InspectionAssociateMeasurement;
import com.syrirel.inspection.util.InspectionUtil;
import com.syrirel.integration.inspections.type.TestResultStatus;
import com.syrirel.util.BitmapUtils;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Fluke166xHistoryViewUpdate {

    /**
     * Assigned at the start of both public update methods. Click handlers read it when clicked,
     * not when they are created, so they always use the Activity from the most recent update call.
     */
    private static Activity mActivity;
    /**
     * The auto-test layout is chosen by the first detail's result count. With 7 or more results
     * the run counts as a full auto test, and the RCD auto row replaces the time and current rows.
     * With 2 to 6 results the normal rows are used.
     */
    public static final int AUTO_TEST_RESULT_SIZE = 6;
    /**
     * Holds the test mode of the result being shown. It drives the branch chain in
     * updateLiveDataView and is sent as the "test_function" extra by the view-more link.
     * updateLiveDataView only reassigns it when handed a record directly; otherwise it keeps the
     * value stored by historyDetailScreenUpdate.
     */
    private static int mTestMode;

    /**
     * Precondition: hudsonMeasurementDetail must hold at least one detail, and that detail must
     * hold at least one test result, or the get(0) calls below throw. Only the first detail is
     * ever displayed. isSavedData is used only on the single-result path, where it is passed on to
     * updateLiveDataView.
     */
    public static void historyDetailScreenUpdate(
            CompactMeasurementHeader measurementHeader,
            View view,
            Activity activity,
            boolean isSavedData) {

        // Stored statically so the auto-test listeners created below can start activities from it
        // later.
        mActivity = activity;

        // Remove waiting UI
        view.findViewById(R.id.loading).setVisibility(View.GONE);

        LinearLayout liveUpdateLayout = (LinearLayout) view.findViewById(R.id.live_update_layout);
        LinearLayout autoTestResultLayout = (LinearLayout) view.findViewById(R.id.auto_test_result_layout);
        LinearLayout rcdTimeAutoTestResultLayout = (LinearLayout) view.findViewById(R.id.rcd_time_auto_test_result_layout);

        TextView deviceNameView = (TextView) view.findViewById(R.id.device_name);
        // The device label is a fixed literal and is not read from the header.
        deviceNameView.setText("FLUKE 1664FC");
        TextView captureDateTimeView = (TextView) view.findViewById(R.id.capture_date_time);

        View voltageDropLayout;

        // Set Capture date/time.
        captureDateTimeView.setText(TimeUtil.getDateStringWithTime(measurementHeader.captureDate, activity));
        List<HudsonMeasurementDetail> details =  measurementHeader.hudsonMeasurementDetail;


        // Any further details in the list are ignored by this screen.
        HudsonMeasurementDetail detail = details.get(0);

        // The first result's mode decides whether a multi-result run is an RCD time auto sequence.
        // updateLiveDataView also reuses this value when it is called below without a live record.
        mTestMode = detail.testResult.get(0).testConfiguration.testMode;

        TestResultStatus testResultStatus;
        //Null check
        if(detail.inspectionAssociateMeasurement != null) {
            testResultStatus = detail.inspectionAssociateMeasurement.testResultStatus;

            if (testResultStatus != null && testResultStatus != TestResultStatus.$UNKNOWN) {
                TextView testResultStatusView = (TextView) view.findViewById(R.id.test_result_status);

                // The cast requires the layout to give this view a GradientDrawable background;
                // any other background type throws ClassCastException.
                GradientDrawable testResultIndicatorDrawable = (GradientDrawable) testResultStatusView.getBackground();

                // Gray is set first as the default, so a status other than the three checked below
                // still gets a defined color. PASS, INVESTIGATE and FAIL then override it.
                testResultIndicatorDrawable.setColor(ContextCompat.getColor(mActivity, R.color.color_4D4D4D));

                if (testResultStatus == TestResultStatus.PASS) {
                    testResultIndicatorDrawable.setColor(ContextCompat.getColor(mActivity, R.color.color_68BC35));
                } else if (testResultStatus == TestResultStatus.INVESTIGATE) {
                    testResultIndicatorDrawable.setColor(ContextCompat.getColor(mActivity, R.color.color_FF8000));
                } else if (testResultStatus == TestResultStatus.FAIL) {
                    testResultIndicatorDrawable.setColor(ContextCompat.getColor(mActivity, R.color.color_E35154));
                }

                // The enum constant name itself is the badge text, for example "PASS".
                testResultStatusView.setText(testResultStatus.name());
                testResultStatusView.setVisibility(View.VISIBLE);
            }

            // Calling equals on the literal tolerates a null configuration, which simply skips the
            // voltage-drop row.
            if ("VOLTAGE_DROP_ENABLED".equals(detail.inspectionAssociateMeasurement.configuration)) {
                try {
                    AppCompatTextView voltageDropValueTv = (AppCompatTextView) view.findViewById(R.id.drop_value);
                    AppCompatTextView voltageDropValueTvPercentage = (AppCompatTextView) view.findViewById(R.id.drop_value_percentage);

                    // A non-numeric or null configurationValue throws here. The catch then records
                    // the error and skips the visibility change, so the drop layout stays hidden.
                    double voltageDropValue = Double.valueOf(detail.inspectionAssociateMeasurement.configurationValue);

                    // Formatting uses the device locale, so 230.5 shows as "230.50 V", or with a
                    // comma separator in locales that use one.
                    voltageDropValueTv.setText(String.format(Locale.getDefault(), "%.2f V", voltageDropValue));

                    // The percentage text comes from InspectionUtil and gets " %" appended, for
                    // example a returned "4.5" shows as "4.5 %".
                    voltageDropValueTvPercentage.setText(InspectionUtil.Companion.getUpdateVoltageDropValuePercentage(voltageDropValue) + " %");

                    voltageDropLayout = view.findViewById(R.id.voltage_drop_layout);
                    voltageDropLayout.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    // The error is recorded and swallowed, so the rest of the screen is still
                    // filled in.
                    FirebaseCrashlyticsUtil.recordException(e);
                }

            }
        }

        // Exactly one result means live or fixed data; two or more mean an auto-test run. Zero
        // results never reach this point, because get(0) above would already have thrown.
        if (detail.testResult.size() == 1) {
            // This is Live data
            liveUpdateLayout.setVisibility(View.VISIBLE);
            autoTestResultLayout.setVisibility(View.GONE);
            rcdTimeAutoTestResultLayout.setVisibility(View.GONE);
            // The location block is shown when the header is a stored data group or the detail is
            // marked as a saved result.
            updateLiveDataView(view, detail, null, activity, measurementHeader.isStoredDataGroup || detail.isSavedResult, isSavedData);
            return;
        } else {
            // There are multiple test results
            if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO.getValue()) {
                // This is RCD time auto test
                liveUpdateLayout.setVisibility(View.GONE);
                autoTestResultLayout.setVisibility(View.GONE);
                rcdTimeAutoTestResultLayout.setVisibility(View.VISIBLE);
                View halfX0Degree = view.findViewById(R.id.half_x_0_degree_item);
                // Items are numbered 1 to 6 in this fixed order, and that number becomes
                // auto_test_number. Every item passes false, so a click opens the non-auto detail
                // activity; because the first result's mode is RCD time auto, that activity gets
                // the RCD-time-auto test name.
                halfX0Degree.setOnClickListener(new Fluke166xAutoTestDetailListener(1, detail, false));
                View halfX180Degree = view.findViewById(R.id.half_x_180_degree_item);
                halfX180Degree.setOnClickListener(new Fluke166xAutoTestDetailListener(2, detail, false));
                View oneX0Degree = view.findViewById(R.id.one_x_0_degree_item);
                oneX0Degree.setOnClickListener(new Fluke166xAutoTestDetailListener(3, detail, false));
                View oneX180Degree = view.findViewById(R.id.one_x_180_degree_item);
                oneX180Degree.setOnClickListener(new Fluke166xAutoTestDetailListener(4, detail, false));
                View fiveX0Degree = view.findViewById(R.id.five_x_0_degree_item);
                fiveX0Degree.setOnClickListener(new Fluke166xAutoTestDetailListener(5, detail, false));
                View fiveX180Degree = view.findViewById(R.id.five_x_180_degree_item);
                fiveX180Degree.setOnClickListener(new Fluke166xAutoTestDetailListener(6, detail, false));
                // Returning here skips the auto-test row setup below, which only applies to the
                // general auto-test layout.
                return;
            } else {
                liveUpdateLayout.setVisibility(View.GONE);
                autoTestResultLayout.setVisibility(View.VISIBLE);
                rcdTimeAutoTestResultLayout.setVisibility(View.GONE);
            }
        }

        // Becomes true only for a full auto test. Every row listener below receives the same
        // value.
        boolean isAutoModeInAutoTest = false;

        View rcdTimeTripTestView = view.findViewById(R.id.rcd_tripping_time_test_item);
        View rcdCurrentTripTestView = view.findViewById(R.id.rcd_tripping_current_test_item);
        View currentLoopTestView = view.findViewById(R.id.no_trip_loop_test_item);
        View rcdAutoTestView = view.findViewById(R.id.rcd_time_test_auto_item);
        View insulationLaToLiveView = view.findViewById(R.id.insulation_l_n_test_item);
        View insulationLaToPeView = view.findViewById(R.id.insulation_l_pe_test_item);
        View insulationNeutralToPeView = view.findViewById(R.id.insulation_n_pe_test_item);

        View rcdTimeDivider = view.findViewById(R.id.rcd_time_test_divider);
        View rcdCurrentDivider = view.findViewById(R.id.rcd_current_test_divider);
        View rcdAutoDivider = view.findViewById(R.id.rcd_time_auto_test_divider);

        // details.get(0) is the same detail held in detail.
        if (details.get(0).testResult.size() > AUTO_TEST_RESULT_SIZE) {
            // This is a Full Auto Test data
            // There are no RCD Time and RCD current trip tests

            isAutoModeInAutoTest = true;
            rcdTimeTripTestView.setVisibility(View.GONE);
            rcdTimeDivider.setVisibility(View.GONE);
            rcdCurrentTripTestView.setVisibility(View.GONE);
            rcdCurrentDivider.setVisibility(View.GONE);
            rcdAutoTestView.setVisibility(View.VISIBLE);
            rcdAutoDivider.setVisibility(View.VISIBLE);
        } else {
            //This is normal Auto Test data
            rcdTimeTripTestView.setVisibility(View.VISIBLE);
            rcdTimeDivider.setVisibility(View.VISIBLE);
            rcdCurrentTripTestView.setVisibility(View.VISIBLE);
            rcdCurrentDivider.setVisibility(View.VISIBLE);
            rcdAutoTestView.setVisibility(View.GONE);
            rcdAutoDivider.setVisibility(View.GONE);
        }

        // Row numbers are: loop 1, time 2, current 3, insulation 4 to 6. The RCD auto row reuses 2
        // because it takes the time row's place. In full auto mode the listener lowers numbers
        // above 3 by one, so the insulation rows send 3 to 5 and fill the slot of the hidden
        // current row.
        currentLoopTestView.setOnClickListener(new Fluke166xAutoTestDetailListener(1, detail, isAutoModeInAutoTest));
        rcdCurrentTripTestView.setOnClickListener(new Fluke166xAutoTestDetailListener(3, detail, isAutoModeInAutoTest));
        rcdTimeTripTestView.setOnClickListener(new Fluke166xAutoTestDetailListener(2, detail, isAutoModeInAutoTest));
        insulationLaToLiveView.setOnClickListener(new Fluke166xAutoTestDetailListener(4, detail, isAutoModeInAutoTest));
        insulationLaToPeView.setOnClickListener(new Fluke166xAutoTestDetailListener(5, detail, isAutoModeInAutoTest));
        insulationNeutralToPeView.setOnClickListener(new Fluke166xAutoTestDetailListener(6, detail, isAutoModeInAutoTest));
        rcdAutoTestView.setOnClickListener(new Fluke166xAutoTestDetailListener(2, detail, isAutoModeInAutoTest));
    }

    /**
     * Renders a single test result into the live section. With a null liveTestResultRecord it
     * shows the detail's first result and keeps the current mTestMode. With a record it shows that
     * record, forces the section visible and takes the mode from it; detail may then be null. When
     * hasLocationIdentifier is true, the record's recordLocationIdentifier must be non-null. When
     * a record is given or isSavedData is true, each value is merged into its unit text at the
     * end.
     */
    public static void updateLiveDataView(final View view, HudsonMeasurementDetail detail, TestResultRecord liveTestResultRecord,
                                          Activity activity, boolean hasLocationIdentifier,
                                          boolean isSavedData) {
        mActivity = activity;
        final TestResultRecord testResult;
        TextView testNameTextView;
        LinearLayout primaryValueLayout;
        ImageView primaryValueIcon;
        TextView primaryValueView;
        TextView primaryValueUnitView;
        LinearLayout secondaryValueLayout;
        ImageView secondaryValueIcon;
        TextView secondaryValueView;
        TextView secondaryValueUnitView;
        ImageView ohmPlusMinusView;
        TextView pretestOffTextView;
        TextView voltageValueTextView;
        TextView ulVoltageView;
        TextView lnTextView;
        TextView mAmpView;
        TextView zMaxOnOffView;
        TextView degreeView;
        TextView xMultiplierView;
        ImageView waveSignalView;
        TextView hudsonViewMoreLayout;

        // On this branch detail must be non-null and hold at least one result.
        if (liveTestResultRecord == null) {
            testResult = detail.testResult.get(0);
        } else {
            // Callers that pass a record directly have not set the section visibility, so it is
            // done here, including hiding the loading indicator.
            view.findViewById(R.id.live_update_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.auto_test_result_layout).setVisibility(View.GONE);
            view.findViewById(R.id.rcd_time_auto_test_result_layout).setVisibility(View.GONE);
            view.findViewById(R.id.loading).setVisibility(View.GONE);
            testResult = liveTestResultRecord;
            mTestMode = testResult.testConfiguration.testMode;
        }

        // The cast needs the stored list to really be an ArrayList, because
        // putParcelableArrayListExtra below takes that type; any other List implementation throws
        // ClassCastException.
        final ArrayList<Readings> readings = (ArrayList<Readings>) testResult.readings;

        ulVoltageView = (TextView) view.findViewById(R.id.ul_voltage_view);
        lnTextView = (TextView) view.findViewById(R.id.l_n_text_view);
        testNameTextView = (TextView) view.findViewById(R.id.test_name_text_view);
        hudsonViewMoreLayout = (TextView) view.findViewById(R.id.view_more_text_layout);
        primaryValueLayout = (LinearLayout) view.findViewById(R.id.device_primary_value);
        primaryValueIcon = (ImageView) view.findViewById(R.id.primary_value_icon);
        primaryValueView = (TextView) view.findViewById(R.id.primary_value);
        primaryValueUnitView = (TextView) view.findViewById(R.id.primary_value_unit);

        secondaryValueLayout = (LinearLayout) view.findViewById(R.id.device_secondary_value);
        secondaryValueIcon = (ImageView) view.findViewById(R.id.secondary_value_icon);
        secondaryValueView = (TextView) view.findViewById(R.id.secondary_value);
        secondaryValueUnitView = (TextView) view.findViewById(R.id.secondary_value_unit);

        ohmPlusMinusView = (ImageView) view.findViewById(R.id.ohm_plus_minus_view);
        pretestOffTextView = (TextView) view.findViewById(R.id.pretest_off_text_view);
        voltageValueTextView = (TextView) view.findViewById(R.id.voltage_value_text_view);
        mAmpView = (TextView) view.findViewById(R.id.m_amp_view);
        zMaxOnOffView = (TextView) view.findViewById(R.id.z_max_on_off_view);
        degreeView = (TextView) view.findViewById(R.id.degree_layout);
        xMultiplierView = (TextView) view.findViewById(R.id.x_multiplier_view);
        waveSignalView = (ImageView) view.findViewById(R.id.wave_signal_view);

        // Icons are made visible by default; the VAC branch hides them again.
        primaryValueLayout.setVisibility(View.VISIBLE);
        primaryValueIcon.setVisibility(View.VISIBLE);
        secondaryValueIcon.setVisibility(View.VISIBLE);

        // The first reading fills the primary value and unit. With no readings, both keep their
        // layout text.
        if (readings.size() > 0) {
            Fluke166xViewMoreActivity.setViewsFromReading(readings.get(0), primaryValueView, primaryValueUnitView);
        }

        // Primary and secondary fields show two readings at most. Three or more, for example 3,
        // reveal the view-more link; getAllSubHudsonMeasImagePaths uses the same more-than-two
        // threshold.
        if (testResult.readings.size() > 2) {
            view.findViewById(R.id.view_more_layout_divider).setVisibility(View.VISIBLE);
            hudsonViewMoreLayout.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.view_more_layout_divider).setVisibility(View.GONE);
            hudsonViewMoreLayout.setVisibility(View.GONE);
        }

        // Only ulv 0 gives 25 V; any other value, not only 1, shows 50 V.
        if (testResult.testConfiguration.ulv == 0) {
            ulVoltageView.setText(Html.fromHtml("U<sub><small>L</small></sub>  = 25 V"));
        } else {
            ulVoltageView.setText(Html.fromHtml("U<sub><small>L</small></sub>  = 50 V"));
        }

        //Show Location Identifier from Test Result
        final RecordLocationIdentifier locationIdentifier = testResult.recordLocationIdentifier;
        boolean isLocationIdentifierVisible = false;
        // Each location part is zero-padded to four digits, for example 7 shows as "0007".
        if (hasLocationIdentifier) {
            isLocationIdentifierVisible = true;
            view.findViewById(R.id.location_layout).setVisibility(View.VISIBLE);
            TextView aLocationTextView = (TextView) view.findViewById(R.id.location_a);
            aLocationTextView.setText(String.format("%04d", locationIdentifier.locationA));
            TextView bLocationTextView = (TextView) view.findViewById(R.id.location_b);
            bLocationTextView.setText(String.format("%04d", locationIdentifier.locationB));
            TextView cLocationTextView = (TextView) view.findViewById(R.id.location_c);
            cLocationTextView.setText(String.format("%04d", locationIdentifier.locationC));
        } else {
            view.findViewById(R.id.location_layout).setVisibility(View.GONE);
        }

        //update line neutral swap status to UI
        if (testResult.additionalStatus.areLineNeutralSwapped) {
            view.findViewById(R.id.l_n_swapped_text_view).setVisibility(View.VISIBLE);
            TextView lnSwappedTextView = (TextView) view.findViewById(R.id.l_n_swapped_text_view);
            lnSwappedTextView.setText(mActivity.getString(R.string.l_n_swapped));
        } else if (testResult.additionalStatus.areLinePeSwapped) {
            view.findViewById(R.id.l_n_swapped_text_view).setVisibility(View.VISIBLE);
            TextView lnSwappedTextView = (TextView) view.findViewById(R.id.l_n_swapped_text_view);
            lnSwappedTextView.setText(mActivity.getString(R.string.l_pe_swapped));
        } else if (!isLocationIdentifierVisible) {
            view.findViewById(R.id.top_section_divider).setVisibility(View.GONE);
            view.findViewById(R.id.top_right_section).setVisibility(View.GONE);
        }

        // Set true only for group1 0. The two loop branches below use it to choose between their
        // icon pairs. Values 1, 2 and -1 only change the label, and any other value leaves the
        // label text unchanged.
        boolean isL_PEOrL_N_OrN_PE = false;
        if (CommonUtils.isTestConfigurationIsL_PEOrL_N_OrN_PE(mTestMode)) {
            lnTextView.setVisibility(View.VISIBLE);
            int group1 = testResult.testConfiguration.testModeSetup.group1;
            switch (group1) {
                case 0:
                    isL_PEOrL_N_OrN_PE = true;
                    lnTextView.setText(mActivity.getString(R.string.l_n));
                    break;

                case 1:
                    lnTextView.setText(mActivity.getString(R.string.l_pe));
                    break;

                case 2:
                    lnTextView.setText(mActivity.getString(R.string.n_pe));
                    break;
                case -1:
                    lnTextView.setText(mActivity.getString(R.string.l_l));
                    break;
            }

        }

        // Reads mTestMode and mActivity at click time, so a later update call changes what this
        // link sends. It passes the readings as a parcelable list, the group1 value and the title
        // currently shown.
        hudsonViewMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, Fluke166xViewMoreActivity.class);
                intent.putExtra("test_function", mTestMode);
                intent.putExtra("group1_value", testResult.testConfiguration.testModeSetup.group1);
                intent.putParcelableArrayListExtra("hudson_readings", readings);
                intent.putExtra("test_name", testNameTextView.getText());
                mActivity.startActivity(intent);
            }
        });


        // Each branch sets the title, icons and mode-specific labels. A mode not matched here
        // keeps only the defaults set above.
        if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC.getValue()) {
            // Handle VAC test
            testNameTextView.setText(mActivity.getString(R.string.voltage));
            secondaryValueLayout.setVisibility(View.VISIBLE);
            primaryValueIcon.setVisibility(View.GONE);
            secondaryValueIcon.setVisibility(View.GONE);
            if (readings.size() > 1) {
                Fluke166xViewMoreActivity.setViewsFromReading(readings.get(1), secondaryValueView, secondaryValueUnitView);
            }
            // The fixed "Hz" replaces whatever unit setViewsFromReading wrote for the second
            // reading.
            secondaryValueUnitView.setText("Hz");

        } else if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION.getValue()) {
            // Handle Insulation Test
            // Handle Insulation test info
            testNameTextView.setText(mActivity.getString(R.string.insulation_test));
            pretestOffTextView.setVisibility(View.VISIBLE);
            voltageValueTextView.setVisibility(View.VISIBLE);
            primaryValueIcon.setImageResource(R.drawable.hudson_riso);
            secondaryValueIcon.setImageResource(R.drawable.hudson_un);
            secondaryValueLayout.setVisibility(View.VISIBLE);
            if (readings.size() > 1) {
                Fluke166xViewMoreActivity.setViewsFromReading(readings.get(1), secondaryValueView, secondaryValueUnitView);
            }

            // group3 0 shows the pretest-on label and 256 the pretest-off label; other values
            // leave the layout text.
            switch (testResult.testConfiguration.testModeSetup.group3) {
                case 0:
                    pretestOffTextView.setText(mActivity.getString(R.string.pretest_on));
                    break;

                case 256:
                    pretestOffTextView.setText(mActivity.getString(R.string.pretest_off));
                    break;
            }
            // group4 steps by 4096: 0 is 50 V, 4096 is 100 V, 8192 is 250 V, 12288 is 500 V and
            // 16384 is 1000 V. Unlisted values leave the layout text.
            switch (testResult.testConfiguration.testModeSetup.group4) {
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

        } else if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY.getValue()) {
            // Handle Continuity test
            testNameTextView.setText(mActivity.getString(R.string.continuity_test));
            ImageView continuityTestUnitIcon = (ImageView) view.findViewById(R.id.continuity_test_unit_icon);
            ohmPlusMinusView.setVisibility(View.VISIBLE);
            continuityTestUnitIcon.setVisibility(View.VISIBLE);

            // The same group3 mapping is applied to both this view and the unit icon below, so the
            // two always show the same drawable.
            switch (testResult.testConfiguration.testModeSetup.group3) {
                case 0:
                    ohmPlusMinusView.setImageResource(R.drawable.hudson_ohm_plus);
                    break;
                case 256:
                    ohmPlusMinusView.setImageResource(R.drawable.hudson_ohm_minus);
                    break;
                case 512:
                    ohmPlusMinusView.setImageResource(R.drawable.hudson_ohm_plus_minus);
                    break;
            }

            switch (testResult.testConfiguration.testModeSetup.group3) {
                case 0:
                    continuityTestUnitIcon.setImageResource(R.drawable.hudson_ohm_plus);
                    break;
                case 256:
                    continuityTestUnitIcon.setImageResource(R.drawable.hudson_ohm_minus);
                    break;
                case 512:
                    continuityTestUnitIcon.setImageResource(R.drawable.hudson_ohm_plus_minus);
                    break;
            }

            // isAlternate is true here, so group4 4096 reads "250 mA" rather than the "30 mA" the
            // RCD tests get.
            setCurrentView(testResult.testConfiguration.testModeSetup.group4, mAmpView, true, testResult.testConfiguration.userConfiguredValue);
            // The unit text is hidden for continuity. In merged mode the final block shows it
            // again, carrying the value text.
            primaryValueUnitView.setVisibility(View.GONE);

            primaryValueIcon.setImageResource(R.drawable.hudson_rlo);
        } else if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_NO_TRIP.getValue()) {
            // Handle Current Loop Test
            testNameTextView.setText(mActivity.getString(R.string.no_trip_loop_test));

            zMaxOnOffView.setVisibility(View.VISIBLE);
            ulVoltageView.setVisibility(View.VISIBLE);

            // group3 0 shows the Zmax-off label and 256 the Zmax-on label.
            switch (testResult.testConfiguration.testModeSetup.group3) {
                case 0:
                    zMaxOnOffView.setText(mActivity.getString(R.string.zmax_off));
                    break;
                case 256:
                    zMaxOnOffView.setText(mActivity.getString(R.string.zmax_on));
                    break;
            }

            secondaryValueLayout.setVisibility(View.VISIBLE);
            if (readings.size() > 1) {
                Fluke166xViewMoreActivity.setViewsFromReading(readings.get(1), secondaryValueView, secondaryValueUnitView);
            }

            // group1 0 selects the zi/psc icons; every other setup, including L-PE and N-PE,
            // selects zl/pefc.
            if (isL_PEOrL_N_OrN_PE) {
                primaryValueIcon.setImageResource(R.drawable.hudson_zi);
                secondaryValueIcon.setImageResource(R.drawable.hudson_psc);
            } else {
                primaryValueIcon.setImageResource(R.drawable.hudson_zl);
                secondaryValueIcon.setImageResource(R.drawable.hudson_pefc);
            }

        } else if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_TRIP.getValue()) {
            // Handle High Current Loop Test
            testNameTextView.setText(mActivity.getString(R.string.high_current_loop_test));
            secondaryValueLayout.setVisibility(View.VISIBLE);
            TextView mOhmView = (TextView) view.findViewById(R.id.m_ohm_view);
            mOhmView.setVisibility(View.VISIBLE);
            ulVoltageView.setVisibility(View.VISIBLE);
            // group4 0 shows the bare ohm sign and 4096 adds the milli prefix; other values leave
            // the layout text.
            switch (testResult.testConfiguration.testModeSetup.group4) {
                case 0:
                    mOhmView.setText("\u03A9");
                    break;

                case 4096:
                    mOhmView.setText("m\u03A9");
                    break;
            }
            zMaxOnOffView.setVisibility(View.VISIBLE);
            switch (testResult.testConfiguration.testModeSetup.group3) {
                case 0:
                    zMaxOnOffView.setText(mActivity.getString(R.string.zmax_off));
                    break;
                case 256:
                    zMaxOnOffView.setText(mActivity.getString(R.string.zmax_on));
                    break;
            }
            if (readings.size() > 1) {
                Fluke166xViewMoreActivity.setViewsFromReading(readings.get(1), secondaryValueView, secondaryValueUnitView);
            }
            if (isL_PEOrL_N_OrN_PE) {
                primaryValueIcon.setImageResource(R.drawable.hudson_zi);
                secondaryValueIcon.setImageResource(R.drawable.hudson_psc);
            } else {
                primaryValueIcon.setImageResource(R.drawable.hudson_zl);
                secondaryValueIcon.setImageResource(R.drawable.hudson_pefc);
            }
        } else if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME.getValue() ||
                mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO.getValue()) {
            // Handle RCD Tripping Time Test
            testNameTextView.setText(mActivity.getString(R.string.rcd_tripping_time_test));
            degreeView.setVisibility(View.VISIBLE);
            xMultiplierView.setVisibility(View.VISIBLE);
            waveSignalView.setVisibility(View.VISIBLE);
            ulVoltageView.setVisibility(View.VISIBLE);

            // group2 0 shows x 1/2, 16 shows x 1 and 32 shows x 5; other values leave the layout
            // text.
            switch (testResult.testConfiguration.testModeSetup.group2) {
                case 0:
                    xMultiplierView.setText("x 1/2");
                    break;
                case 16:
                    xMultiplierView.setText("x 1");
                    break;
                case 32:
                    xMultiplierView.setText("x 5");
                    break;
            }

            // group1 0 shows the 0-degree label and 1 the 180-degree label.
            switch (testResult.testConfiguration.testModeSetup.group1) {
                case 0:
                    degreeView.setText(mActivity.getString(R.string.degree_0));
                    break;
                case 1:
                    degreeView.setText(mActivity.getString(R.string.degree_180));
                    break;
            }

            setWaveSignalView(testResult.testConfiguration.testModeSetup.group3, waveSignalView);

            mAmpView = (TextView) view.findViewById(R.id.m_amp_view);
            // isAlternate is false, so group4 4096 reads "30 mA".
            setCurrentView(testResult.testConfiguration.testModeSetup.group4, mAmpView, false, testResult.testConfiguration.userConfiguredValue);

            View rcdTestIcon = view.findViewById(R.id.rcd_test_icon);
            rcdTestIcon.setVisibility(View.VISIBLE);

            secondaryValueLayout.setVisibility(View.VISIBLE);
            if (readings.size() > 1) {
                Fluke166xViewMoreActivity.setViewsFromReading(readings.get(1), secondaryValueView, secondaryValueUnitView);
            }
            primaryValueIcon.setImageResource(R.drawable.hudson_delta_t);
            secondaryValueIcon.setImageResource(R.drawable.hudson_uf);
        } else if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_RAMP.getValue()) {
            // Handle RCD Tripping Current tests
            testNameTextView.setText(mActivity.getString(R.string.rcd_tripping_current_test));

            degreeView.setVisibility(View.VISIBLE);
            waveSignalView.setVisibility(View.VISIBLE);
            ulVoltageView.setVisibility(View.VISIBLE);

            // The current ramp test shows phase angle and waveform but no multiplier, unlike the
            // time test.
            switch (testResult.testConfiguration.testModeSetup.group1) {
                case 0:
                    degreeView.setText(mActivity.getString(R.string.degree_0));
                    break;
                case 1:
                    degreeView.setText(mActivity.getString(R.string.degree_180));
                    break;
            }

            setWaveSignalView(testResult.testConfiguration.testModeSetup.group3, waveSignalView);
            mAmpView = (TextView) view.findViewById(R.id.m_amp_view);
            setCurrentView(testResult.testConfiguration.testModeSetup.group4, mAmpView, false, testResult.testConfiguration.userConfiguredValue);

            View rcdTestIcon = view.findViewById(R.id.rcd_test_icon);
            rcdTestIcon.setVisibility(View.VISIBLE);

            secondaryValueLayout.setVisibility(View.VISIBLE);
            if (readings.size() > 1) {
                Fluke166xViewMoreActivity.setViewsFromReading(readings.get(1), secondaryValueView, secondaryValueUnitView);
            }

            primaryValueIcon.setImageResource(R.drawable.hudson_delta_i);
            secondaryValueIcon.setImageResource(R.drawable.hudson_uf);

        } else if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION.getValue()) {
            // Handle Phase Rotation Test
            testNameTextView.setText(mActivity.getString(R.string.phase_sequence_test));
            primaryValueIcon.setImageResource(R.drawable.hudson_rotation);
        } else if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_EARTH_RESISTANCE.getValue()) {
            // Handle Earth Ground Test
            testNameTextView.setText(mActivity.getString(R.string.earth_ground_test));
            primaryValueIcon.setImageResource(R.drawable.hudson_re);
        }

        // Value views become INVISIBLE, which keeps their space, and get 0.3 weight. Each value is
        // prefixed to its unit text with three spaces, for example "0.45" and "MΩ" become "0.45
        // MΩ". Continuity copies only the value, because its unit view was hidden, and leaves the
        // secondary field alone.
        if(liveTestResultRecord != null || isSavedData) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
            primaryValueView.setLayoutParams(params);
            primaryValueView.setVisibility(View.INVISIBLE);
            if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY.getValue()) {
                primaryValueUnitView.setText(primaryValueView.getText());
                primaryValueUnitView.setVisibility(View.VISIBLE);
            } else {
                primaryValueUnitView.setText(primaryValueView.getText() + "   " + primaryValueUnitView.getText());
                secondaryValueUnitView.setText(secondaryValueView.getText() + "   " + secondaryValueUnitView.getText());
                secondaryValueView.setLayoutParams(params);
                secondaryValueView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Maps group4, in steps of 4096, to a current label: 0 is 10 mA, 4096 is 250 or 30 mA, 8192 is
     * 100, 12288 is 300, 16384 is 500 and 20480 is 1000 mA. 24576 uses the user value, for example
     * 75 gives "75 mA". Any other value leaves the view visible with its existing text.
     */
    private static void setCurrentView(
            int group4Value,
            TextView view,
            boolean isAlternate,
            int userConfiguredValue) {
        view.setVisibility(View.VISIBLE);

        switch (group4Value) {
            case 0:
                view.setText("10 mA");
                break;
            case 4096:
                if (isAlternate) {
                    view.setText("250 mA");
                } else {
                    view.setText("30 mA");
                }
                break;
            case 8192:
                view.setText("100 mA");
                break;
            case 12288:
                view.setText("300 mA");
                break;
            case 16384:
                view.setText("500 mA");
                break;
            case 20480:
                view.setText("1000 mA");
                break;
            case 24576:
                view.setText(userConfiguredValue + " mA");
                break;
        }
    }

    /**
     * Maps group3 values 0 to 1280, in steps of 256, to six waveform drawables. An unlisted value
     * leaves the current image.
     */
    private static void setWaveSignalView(int value, ImageView waveSignalView) {
        switch (value) {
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
        }
    }

    /**
     * One instance per auto-test row. It keeps the row number, the detail and the full-auto flag,
     * and opens the matching detail activity using the shared static mActivity.
     */
    private static class Fluke166xAutoTestDetailListener implements View.OnClickListener {

        private int mTestNumber;
        private HudsonMeasurementDetail mDetail;
        private boolean mIsAutoModeInAutoTest;

        private Fluke166xAutoTestDetailListener(
                int testNumber,
                HudsonMeasurementDetail detail,
                boolean isAutoModeInAutoTest) {
            this.mTestNumber = testNumber;
            this.mDetail = detail;
            this.mIsAutoModeInAutoTest = isAutoModeInAutoTest;
        }

        @Override
        public void onClick(View view) {
            // Full auto runs open the RCD auto detail activity. Numbers 1 to 3 pass unchanged,
            // while 4, 5 and 6 become 3, 4 and 5.
            if (mIsAutoModeInAutoTest) {
                Intent intent = new Intent(mActivity, Fluke166xRCDAutoTestDetailActivity.class);
                intent.putExtra("hudson_detail", mDetail);
                // Test numbers above 3 are shifted down by one in auto mode
                if (mTestNumber > 3) {
                    intent.putExtra("auto_test_number", (mTestNumber - 1));
                } else {
                    intent.putExtra("auto_test_number", mTestNumber);
                }
                mActivity.startActivity(intent);
            } else {
                // Other runs pass the row number unchanged. The title depends on the first
                // result's mode.
                Intent intent = new Intent(mActivity, Fluke166xAutoTestDetailActivity.class);
                intent.putExtra("auto_test_number", mTestNumber);
                intent.putExtra("hudson_detail", mDetail);
                if (mDetail.testResult.get(0).testConfiguration.testMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO.getValue()) {
                    intent.putExtra("test_name", mActivity.getString(R.string.rcd_tripping_time_test_auto));
                } else {
                    intent.putExtra("test_name", mActivity.getString(R.string.auto_test));
                }
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * Returns null unless the header holds exactly one detail. Otherwise it inflates a detached
     * history layout, gives it fixed 1200x1900 bounds so it has a size without a window, and fills
     * it like the on-screen screen. As a side effect this overwrites the shared mActivity and
     * mTestMode.
     */
    public static ViewGroup getHudsonRootViewForReport(
            Activity activity,
            CompactMeasurementHeader headerDetail,
            boolean isSavedData) {
        ViewGroup rootView = null;
        if (headerDetail.hudsonMeasurementDetail == null ||
                headerDetail.hudsonMeasurementDetail.size() != 1) {
            // Only single hudson detail is supported.
            return null;
        } else {

            rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.hudson_history_detail_layout, null);
            rootView.layout(0, 0, 1200, 1900);

            TextView deviceNameView = (TextView) rootView.findViewById(R.id.device_name);
            deviceNameView.setText("FLUKE 1664FC");
            TextView captureDateTimeView = (TextView) rootView.findViewById(R.id.capture_date_time);

            // Set Capture date/time.
            captureDateTimeView.setText(TimeUtil.getDateStringWithTime(headerDetail.captureDate, activity));

            // historyDetailScreenUpdate writes the device name and date again and picks the
            // section, which needs a non-empty first result list.
            Fluke166xHistoryViewUpdate.historyDetailScreenUpdate(headerDetail, rootView, activity, isSavedData);
        }
        return rootView;
    }

    /**
     * Returns an empty list unless there is exactly one detail with at least one result. A single
     * result with more than two readings yields one view-more image. A single result with fewer
     * readings yields nothing. In a multi-result run each result yields one image, or two suffixed
     * _1 and _2 when it has more than two readings. For example, three results where one has four
     * readings give four paths, in result order.
     */
    public static List<String> getAllSubHudsonMeasImagePaths(
            Activity activity,
            CompactMeasurementHeader headerDetail,
            boolean isSavedData) {
        List<String> subHudsonMeasImagePaths = new ArrayList<>();
        if (headerDetail.hudsonMeasurementDetail != null &&
                headerDetail.hudsonMeasurementDetail.size() == 1) {
            // Only single hudson detail is supported.

            List<TestResultRecord> testResults = headerDetail.hudsonMeasurementDetail.get(0).testResult;
            if (testResults == null || testResults.isEmpty()) {
                return subHudsonMeasImagePaths;
            }

            if (testResults.size() == 1 &&
                    testResults.get(0).readings != null &&
                    testResults.get(0).readings.size() > 2) {
                // Live fixed mode, save view more page
                TestResultRecord testResult = headerDetail.hudsonMeasurementDetail.get(0).testResult.get(0);
                // The file name is built from the result's record ID, so rendering the same result
                // again uses the same name.
                String imagePath = BitmapUtils.saveBitmap(ViewUtils.getViewBitmap(initSubViewInViewMore(activity, testResult)), "hudson_" + testResult.testResultRecordID);
                subHudsonMeasImagePaths.add(imagePath);
            }

            if (testResults.size() > 1) {
                // Autotest, save all test result images
                for (TestResultRecord testResult : testResults) {
                    // Same more-than-two threshold that shows the view-more link on screen.
                    if (testResult.readings.size() > 2) {
                        // Treat auto mode view more as separate image
                        // Save normal HudsonView view save
                        String imagePath = BitmapUtils.saveBitmap(ViewUtils.getViewBitmap(initSubView(activity, headerDetail, testResult, isSavedData)), "hudson_" + testResult.testResultRecordID + "_1");
                        subHudsonMeasImagePaths.add(imagePath);
                        // Save view more view save
                        String imagePath2nd = BitmapUtils.saveBitmap(ViewUtils.getViewBitmap(initSubViewInViewMore(activity, testResult)), "hudson_" + testResult.testResultRecordID + "_2");
                        subHudsonMeasImagePaths.add(imagePath2nd);
                    } else {
                        // Single hudson view save
                        String imagePath = BitmapUtils.saveBitmap(ViewUtils.getViewBitmap(initSubView(activity, headerDetail, testResult, isSavedData)), "hudson_" + testResult.testResultRecordID);
                        subHudsonMeasImagePaths.add(imagePath);
                    }
                }
            }
        }
        return subHudsonMeasImagePaths;
    }

    /**
     * Renders one result's readings into a detached view-more layout with fixed 1200x1900 bounds.
     * The local mTestMode hides the static field, so this method leaves shared state unchanged.
     */
    private static ViewGroup initSubViewInViewMore(Activity activity, TestResultRecord testResult) {
        List<Readings> readings = testResult.readings;
        ViewGroup rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.hudson_capture_view_more_layout, null);
        rootView.layout(0, 0, 1200, 1900);


        HudsonViewMoreView subView =
                (HudsonViewMoreView) rootView.findViewById(R.id.hudson_view_more);

        int mTestMode = testResult.testConfiguration.testMode;
        subView.update(null, HudsonMeasurementDetail.getHudsonTestFunction(activity, mTestMode, false), readings, testResult.testConfiguration.testModeSetup.group1);
        return rootView;
    }

    /**
     * Renders one result as a detached live view. Passing the record makes updateLiveDataView set
     * section visibility and the static mTestMode itself, and means the value and unit merge
     * always applies. A null detail works because that branch never reads it. The location flag
     * comes from the header and its first detail.
     */
    private static ViewGroup initSubView(
            Activity activity,
            CompactMeasurementHeader headerDetail,
            TestResultRecord testResult,
            boolean isSavedData) {
        ViewGroup rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.hudson_history_detail_layout, null);
        rootView.layout(0, 0, 1200, 1900);

        TextView deviceNameView = (TextView) rootView.findViewById(R.id.device_name);
        deviceNameView.setText("FLUKE 1664FC");
        TextView captureDateTimeView = (TextView) rootView.findViewById(R.id.capture_date_time);

        // Set Capture date/time.
        captureDateTimeView.setText(TimeUtil.getDateStringWithTime(headerDetail.captureDate, activity));

        Fluke166xHistoryViewUpdate.updateLiveDataView(rootView, null,
                testResult,
                activity,
                headerDetail.isStoredDataGroup || headerDetail.hudsonMeasurementDetail.get(0).isSavedResult,
                isSavedData);
        return rootView;
    }
}
