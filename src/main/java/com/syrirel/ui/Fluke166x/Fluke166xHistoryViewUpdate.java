/*
 * Fills a stored-measurement detail screen from a CompactMeasurementHeader, using only its first
 * HudsonMeasurementDetail. historyDetailScreenUpdate chooses one of three layouts from the number
 * of test results and the first result's test mode. A single result is drawn inline by
 * updateLiveDataView, which fills readings, configuration labels and location. Multi-result sets
 * instead get one click listener per row, and each listener opens a per-test detail activity. The
 * static fields mActivity and mTestMode are shared by every call and every listener, so a listener
 * reads whatever values the most recent call left there. historyDetailScreenUpdate must set
 * mTestMode before it calls updateLiveDataView with a null result.
 */
package com.syrirel.ui.Fluke166x;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.HudsonMeasurementDetail;
import com.syrirel.database.Readings;
import com.syrirel.database.RecordLocationIdentifier;
import com.syrirel.database.TestResultRecord;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.Fluke166xAutoTestDetailActivity;
import com.syrirel.deviceApp.Fluke166xRCDAutoTestDetailActivity;
import com.syrirel.deviceApp.Fluke166xViewMoreActivity;
import com.syrirel.deviceApp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The type Fluke 1664 history view update.
 */
public class Fluke166xHistoryViewUpdate {

    /**
     * Overwritten by each public call and read later when any listener fires, so clicks start
     * activities from the activity passed in the most recent call.
     */
    private static Activity mActivity;
    /**
     * Result-count threshold: a detail with more than six results is treated as an auto test that
     * ran in auto mode, which switches to the combined RCD-time row.
     */
    private static final int AUTO_TEST_RESULT_SIZE = 6;

    /**
     * Test mode of the record being shown; updateLiveDataView only refreshes it when given an
     * explicit result, and otherwise relies on historyDetailScreenUpdate having set it.
     */
    private static int mTestMode;

    /**
     * History detail screen update.
     *
     * @param header         the measurement header
     * @param view           the view
     * @param activity       the activity
     * @param fromViewReport if it's from the view report
     */
    public static void historyDetailScreenUpdate(CompactMeasurementHeader header, View view, Activity activity,
                                                 boolean fromViewReport) {

        // Stored statically because the listeners built below have no other reference to the
        // activity.
        mActivity = activity;
        // The pattern comes from a string resource, so the capture-date format follows the app's
        // resources and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));
        view.findViewById(R.id.loading).setVisibility(View.GONE);
        LinearLayout liveUpdateLayout = (LinearLayout) view.findViewById(R.id.live_update_layout);
        LinearLayout autoTestLayout = (LinearLayout) view.findViewById(R.id.auto_test_result_layout);
        LinearLayout rcdTimeAutoTestLayout = (LinearLayout) view.findViewById(R.id.rcd_time_auto_test_result_layout);

        ((TextView) view.findViewById(R.id.device_name)).setText("FLUKE 1664FC");
        ((TextView) view.findViewById(R.id.capture_date_time)).setText(dateFormat.format(header.captureDate));

        // Only the first detail is ever shown; get(0) throws if the header has no details, and the
        // same holds for an empty testResult list on the next line.
        HudsonMeasurementDetail detail = header.hudsonMeasurementDetail.get(0);
        // The first result's mode decides the layout branch and is also stored for
        // updateLiveDataView and the view-more listener.
        mTestMode = detail.testResult.get(0).testConfiguration.testMode;
        // Exactly one result means a single test, shown with the live-data layout; the other two
        // result layouts are hidden so only one layout is visible.
        if (detail.testResult.size() == 1) {
            liveUpdateLayout.setVisibility(View.VISIBLE);
            autoTestLayout.setVisibility(View.GONE);
            rcdTimeAutoTestLayout.setVisibility(View.GONE);
            // Passing a null result makes updateLiveDataView use the first record, keep the
            // mTestMode just set, and leave layout visibility as set here; data counts as stored
            // when the header is a stored group or the detail is a saved result.
            updateLiveDataView(view, detail, null, activity,
                    (header.isStoredDataGroup || detail.isSavedResult), fromViewReport);
        } else if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO.getValue()) {
            // RCD-time auto mode uses its own six-row layout, one row per multiplier and phase
            // combination.
            liveUpdateLayout.setVisibility(View.GONE);
            autoTestLayout.setVisibility(View.GONE);
            rcdTimeAutoTestLayout.setVisibility(View.VISIBLE);
            // Rows are numbered 1 to 6 in the order half, one and five times, each at 0 then 180
            // degrees, and the flag is false, so the plain auto-test detail activity receives
            // these numbers unchanged.
            view.findViewById(R.id.half_x_0_degree_item)
                    .setOnClickListener(new Fluke166xAutoTestDetailListener(1, detail, false));
            view.findViewById(R.id.half_x_180_degree_item)
                    .setOnClickListener(new Fluke166xAutoTestDetailListener(2, detail, false));
            view.findViewById(R.id.one_x_0_degree_item)
                    .setOnClickListener(new Fluke166xAutoTestDetailListener(3, detail, false));
            view.findViewById(R.id.one_x_180_degree_item)
                    .setOnClickListener(new Fluke166xAutoTestDetailListener(4, detail, false));
            view.findViewById(R.id.five_x_0_degree_item)
                    .setOnClickListener(new Fluke166xAutoTestDetailListener(5, detail, false));
            view.findViewById(R.id.five_x_180_degree_item)
                    .setOnClickListener(new Fluke166xAutoTestDetailListener(6, detail, false));
        } else {
            // Any other multi-result set is a general auto test.
            liveUpdateLayout.setVisibility(View.GONE);
            autoTestLayout.setVisibility(View.VISIBLE);
            rcdTimeAutoTestLayout.setVisibility(View.GONE);
            boolean isAutoModeInAutoTest = false;
            // Above six results the combined RCD-time-auto row replaces the separate tripping-time
            // and tripping-current rows; at six or fewer the reverse is shown.
            if (detail.testResult.size() > AUTO_TEST_RESULT_SIZE) {
                isAutoModeInAutoTest = true;
                view.findViewById(R.id.rcd_time_test_auto_item).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rcd_time_auto_test_divider).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rcd_tripping_time_test_item).setVisibility(View.GONE);
                view.findViewById(R.id.rcd_time_test_divider).setVisibility(View.GONE);
                view.findViewById(R.id.rcd_tripping_current_test_item).setVisibility(View.GONE);
                view.findViewById(R.id.rcd_current_test_divider).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.rcd_time_test_auto_item).setVisibility(View.GONE);
                view.findViewById(R.id.rcd_time_auto_test_divider).setVisibility(View.GONE);
                view.findViewById(R.id.rcd_tripping_time_test_item).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rcd_time_test_divider).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rcd_tripping_current_test_item).setVisibility(View.VISIBLE);
                view.findViewById(R.id.rcd_current_test_divider).setVisibility(View.VISIBLE);
            }
            // Numbering is no-trip loop 1, tripping time 2, tripping current 3, insulation L-N 4,
            // L-PE 5, N-PE 6; the combined auto row below also uses 2, because it takes the
            // tripping-time slot.
            view.findViewById(R.id.no_trip_loop_test_item)
                    .setOnClickListener(new Fluke166xAutoTestDetailListener(1, detail, isAutoModeInAutoTest));
            view.findViewById(R.id.rcd_tripping_current_test_item)
                    .setOnClickListener(new Fluke166xAutoTestDetailListener(3, detail, isAutoModeInAutoTest));
            view.findViewById(R.id.rcd_tripping_time_test_item)
                    .setOnClickListener(new Fluke166xAutoTestDetailListener(2, detail, isAutoModeInAutoTest));
            view.findViewById(R.id.insulation_l_n_test_item)
                    .setOnClickListener(new Fluke166xAutoTestDetailListener(4, detail, isAutoModeInAutoTest));
            view.findViewById(R.id.insulation_l_pe_test_item)
                    .setOnClickListener(new Fluke166xAutoTestDetailListener(5, detail, isAutoModeInAutoTest));
            view.findViewById(R.id.insulation_n_pe_test_item)
                    .setOnClickListener(new Fluke166xAutoTestDetailListener(6, detail, isAutoModeInAutoTest));
            // The tripping-current row is hidden in auto mode, so only numbers 1, 2, 4, 5 and 6
            // are clickable there, and the listener compacts them.
            view.findViewById(R.id.rcd_time_test_auto_item)
                    .setOnClickListener(new Fluke166xAutoTestDetailListener(2, detail, isAutoModeInAutoTest));
        }
    }

    /**
     * Click handler for one auto-test row; it carries the row number, the detail to show and
     * whether the auto-mode numbering applies.
     */
    private static class Fluke166xAutoTestDetailListener implements View.OnClickListener {
        private int mTestNumber;
        private HudsonMeasurementDetail mDetail;
        private boolean mIsAutoModeInAutoTest;

        private Fluke166xAutoTestDetailListener(int testNumber, HudsonMeasurementDetail detail,
                                                boolean isAutoDetail) {
            mTestNumber = testNumber;
            mDetail = detail;
            mIsAutoModeInAutoTest = isAutoDetail;
        }

        @Override
        public void onClick(View view) {
            // In auto mode the RCD auto-test detail activity is used, and its numbering has no
            // separate tripping-current slot.
            if (mIsAutoModeInAutoTest) {
                Intent autoTestDetailIntent = new Intent(mActivity, Fluke166xRCDAutoTestDetailActivity.class);
                autoTestDetailIntent.putExtra("hudson_detail", mDetail);
                // Numbers above 3 shift down by one: insulation L-N 4 becomes 3 and N-PE 6 becomes
                // 5, while 1 and 2 pass through unchanged.
                if (mTestNumber > 3) {
                    autoTestDetailIntent.putExtra("auto_test_number", mTestNumber - 1);
                } else {
                    autoTestDetailIntent.putExtra("auto_test_number", mTestNumber);
                }
                mActivity.startActivity(autoTestDetailIntent);
            } else {
                // Outside auto mode the row number is passed as is, and the whole detail travels
                // in the intent so the target activity can pick its result.
                Intent autoTestDetailIntent = new Intent(mActivity, Fluke166xAutoTestDetailActivity.class);
                autoTestDetailIntent.putExtra("auto_test_number", mTestNumber);
                autoTestDetailIntent.putExtra("hudson_detail", mDetail);
                // The screen title depends on the first result's mode: the RCD-time-auto title for
                // that layout, otherwise the generic auto-test title.
                if (mDetail.testResult.get(0).testConfiguration.testMode ==
                        FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO.getValue()) {
                    autoTestDetailIntent.putExtra("test_name", mActivity.getString(R.string.rcd_tripping_time_test_auto));
                } else {
                    autoTestDetailIntent.putExtra("test_name", mActivity.getString(R.string.auto_test));
                }
                mActivity.startActivity(autoTestDetailIntent);
            }

        }
    }

    /**
     * Update live data view.
     *
     * @param view           the view
     * @param detail         the hudson detail
     * @param result         the result
     * @param activity       the activity
     * @param isStoredData   the is stored data
     * @param fromViewReport the from view report
     */
    public static void updateLiveDataView(View view, HudsonMeasurementDetail detail, TestResultRecord result,
                                          Activity activity, boolean isStoredData, boolean fromViewReport) {

        // Re-stored here because this method is also called directly with an explicit result, not
        // only from historyDetailScreenUpdate.
        mActivity = activity;
        TestResultRecord record;
        // With no result the first record is used and the caller has already set visibility and
        // mTestMode; with an explicit result this method forces the live layout, hides the others
        // and the loading view, and takes the mode from that record.
        if (result == null) {
            record = detail.testResult.get(0);
        } else {
            record = result;
            view.findViewById(R.id.live_update_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.auto_test_result_layout).setVisibility(View.GONE);
            view.findViewById(R.id.rcd_time_auto_test_result_layout).setVisibility(View.GONE);
            view.findViewById(R.id.loading).setVisibility(View.GONE);
            mTestMode = record.testConfiguration.testMode;
        }

        // The cast succeeds only if the record's list is an ArrayList at run time; the concrete
        // type is needed for putParcelableArrayListExtra in the view-more listener.
        final ArrayList<Readings> readings = (ArrayList<Readings>) record.readings;

        TextView mULTextView = (TextView) view.findViewById(R.id.ul_voltage_view);
        TextView mLNTextView = (TextView) view.findViewById(R.id.l_n_text_view);
        final TextView testNameText = (TextView) view.findViewById(R.id.test_name_text_view);
        TextView viewMoreLayout = (TextView) view.findViewById(R.id.view_more_text_layout);
        LinearLayout devicePrimaryValueLayout = (LinearLayout) view.findViewById(R.id.device_primary_value);
        ImageView devicePrimaryValueIcon = (ImageView) view.findViewById(R.id.primary_value_icon);
        TextView devicePrimaryValueText = (TextView) view.findViewById(R.id.primary_value);
        TextView devicePrimaryUnitText = (TextView) view.findViewById(R.id.primary_value_unit);
        LinearLayout deviceSecondaryValueLayout = (LinearLayout) view.findViewById(R.id.device_secondary_value);
        ImageView deviceSecondaryValueIcon = (ImageView) view.findViewById(R.id.secondary_value_icon);
        TextView deviceSecondaryValueText = (TextView) view.findViewById(R.id.secondary_value);
        TextView deviceSecondaryUnitText = (TextView) view.findViewById(R.id.secondary_value_unit);

        ImageView continuityTestIcon = (ImageView) view.findViewById(R.id.continuity_test_unit_icon);

        TextView zmaxTextView = (TextView) view.findViewById(R.id.z_max_on_off_view);
        TextView degreeTextView = (TextView) view.findViewById(R.id.degree_layout);
        TextView xMultiplierTextView = (TextView) view.findViewById(R.id.x_multiplier_view);
        ImageView waveSignalView = (ImageView) view.findViewById(R.id.wave_signal_view);

        // All three are made visible first; mode branches below hide or re-icon them as needed.
        devicePrimaryValueLayout.setVisibility(View.VISIBLE);
        devicePrimaryValueIcon.setVisibility(View.VISIBLE);
        deviceSecondaryValueIcon.setVisibility(View.VISIBLE);
        // The primary value always comes from reading 0, so an empty readings list throws here.
        Fluke166xViewMoreActivity.setViewsFromReading(readings.get(0), devicePrimaryValueText, devicePrimaryUnitText);
        // The first two readings are shown inline as primary and secondary, so "view more" appears
        // only when a third or later reading exists; with two or fewer readings it is hidden.
        if (record.readings.size() > 2) {
            view.findViewById(R.id.view_more_layout_divider).setVisibility(View.VISIBLE);
            viewMoreLayout.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.view_more_layout_divider).setVisibility(View.GONE);
            viewMoreLayout.setVisibility(View.GONE);
        }

        // ulv 0 shows 25 V, and any other value shows 50 V.
        if (record.testConfiguration.ulv == 0) {
            mULTextView.setText(Html.fromHtml("U<sub><small>L</small></sub>  = 25 V"));
        } else {
            mULTextView.setText(Html.fromHtml("U<sub><small>L</small></sub>  = 50 V"));
        }

        RecordLocationIdentifier identifier = record.recordLocationIdentifier;
        boolean isLocationLayoutShown = false;
        //only display the location for stored data
        if (isStoredData) {
            view.findViewById(R.id.location_layout).setVisibility(View.VISIBLE);
            isLocationLayoutShown = true;
            ((TextView) view.findViewById(R.id.location_a)).setText(String.format("%04d", identifier.locationA));
            ((TextView) view.findViewById(R.id.location_b)).setText(String.format("%04d", identifier.locationB));
            ((TextView) view.findViewById(R.id.location_c)).setText(String.format("%04d", identifier.locationC));
        } else {
            view.findViewById(R.id.location_layout).setVisibility(View.GONE);
        }

        // Line-neutral swap takes precedence: if both flags are set, only the L-N notice is shown.
        if (record.additionalStatus.areLineNeutralSwapped) {
            view.findViewById(R.id.l_n_swapped_text_view).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.l_n_swapped_text_view)).setText(mActivity.getString(R.string.l_n_swapped));
        } else if (record.additionalStatus.areLinePeSwapped) {
            view.findViewById(R.id.l_n_swapped_text_view).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.l_n_swapped_text_view)).setText(mActivity.getString(R.string.l_pe_swapped));
        } else {
            // The top-right section and its divider are hidden only when neither a location nor a
            // swap notice needs them.
            if (!isLocationLayoutShown) {
                view.findViewById(R.id.top_section_divider).setVisibility(View.GONE);
                view.findViewById(R.id.top_right_section).setVisibility(View.GONE);
            }
        }

        boolean isLNView = false;
        // Only these five modes show a line-pair label; the RCD, phase-rotation and earth modes
        // leave it untouched.
        if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC.getValue() ||
                mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION.getValue() ||
                mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_NO_TRIP.getValue() ||
                mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_TRIP.getValue() ||
                mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY.getValue()) {

            mLNTextView.setVisibility(View.VISIBLE);
            // group1 0 gives L-N and sets isLNView, which later selects the Zi and PSC icons for
            // loop tests; 1 gives L-PE and 2 gives N-PE; any other value keeps the label text that
            // is already there.
            switch (record.testConfiguration.testModeSetup.group1) {
                case 0x00:
                    mLNTextView.setText(mActivity.getString(R.string.l_n));
                    isLNView = true;
                    break;
                case 0x01:
                    mLNTextView.setText(mActivity.getString(R.string.l_pe));
                    break;
                case 0x02:
                    mLNTextView.setText(mActivity.getString(R.string.n_pe));
                    break;
                default:
            }
        }

        // Final copies so the anonymous listener can capture them; readings and testNameText are
        // already final.
        final boolean finalIsLNView = isLNView;
        final TestResultRecord record1 = record;
        viewMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The test mode sent is read from the static field when the click happens, so it
                // reflects the last record drawn, not necessarily this one.
                if (readings != null) {
                    Intent viewMoreIntent = new Intent(mActivity, Fluke166xViewMoreActivity.class);
                    viewMoreIntent.putExtra("test_function", mTestMode);
                    viewMoreIntent.putExtra("group1_value", record1.testConfiguration.testModeSetup.group1);
                    viewMoreIntent.putParcelableArrayListExtra("hudson_readings", readings);
                    // The test name is read from the view when clicked, so it is whatever title
                    // the mode branch below set.
                    viewMoreIntent.putExtra("test_name", testNameText.getText());
                    mActivity.startActivity(viewMoreIntent);
                }
            }
        });

        // Voltage uses no icons; the second reading is shown as frequency, and its unit is forced
        // to "Hz" after setViewsFromReading has set it.
        if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC.getValue()) {
            testNameText.setText(mActivity.getString(R.string.voltage));

            deviceSecondaryValueLayout.setVisibility(View.VISIBLE);
            devicePrimaryValueIcon.setVisibility(View.GONE);
            deviceSecondaryValueIcon.setVisibility(View.GONE);
            Fluke166xViewMoreActivity.setViewsFromReading(readings.get(1), deviceSecondaryValueText, deviceSecondaryUnitText);
            deviceSecondaryUnitText.setText("Hz");
        } else if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION.getValue()) {
            TextView pretestTextView = (TextView) view.findViewById(R.id.pretest_off_text_view);
            TextView voltageConfigTextView = (TextView) view.findViewById(R.id.voltage_value_text_view);
            testNameText.setText(mActivity.getString(R.string.insulation_test));
            pretestTextView.setVisibility(View.VISIBLE);
            voltageConfigTextView.setVisibility(View.VISIBLE);
            devicePrimaryValueIcon.setImageResource(R.drawable.hudson_riso);
            deviceSecondaryValueIcon.setImageResource(R.drawable.hudson_un);
            deviceSecondaryValueLayout.setVisibility(View.VISIBLE);
            Fluke166xViewMoreActivity.setViewsFromReading(readings.get(1),
                    deviceSecondaryValueText, deviceSecondaryUnitText);
            // group3 0 means pretest on and 0x100 means pretest off; other values leave the label
            // text unchanged.
            switch (record.testConfiguration.testModeSetup.group3) {
                case 0x00:
                    pretestTextView.setText(mActivity.getString(R.string.pretest_on));
                    break;
                case 0x100:
                    pretestTextView.setText(mActivity.getString(R.string.pretest_off));
                    break;
                default:
            }
            // group4 steps of 0x1000 pick the voltage, from 0x0000 for 50 V up to 0x4000 for 1000
            // V; unknown values leave the text unchanged.
            switch (record.testConfiguration.testModeSetup.group4) {
                case 0x0000:
                    voltageConfigTextView.setText("50 V");
                    break;
                case 0x1000:
                    voltageConfigTextView.setText("100 V");
                    break;
                case 0x2000:
                    voltageConfigTextView.setText("250 V");
                    break;
                case 0x3000:
                    voltageConfigTextView.setText("500 V");
                    break;
                case 0x4000:
                    voltageConfigTextView.setText("1000 V");
                    break;
                default:
                    break;
            }
        } else if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY.getValue()) {
            testNameText.setText(mActivity.getString(R.string.continuity_test));
            ImageView polarityImageView = (ImageView) view.findViewById(R.id.ohm_plus_minus_view);
            TextView currentView = (TextView) view.findViewById(R.id.m_amp_view);
            polarityImageView.setVisibility(View.VISIBLE);
            continuityTestIcon.setVisibility(View.VISIBLE);

            // group3 picks the polarity image, and the same drawable goes to both the polarity
            // view and the continuity icon so they always match.
            switch (record.testConfiguration.testModeSetup.group3) {
                case 0x0000:
                    polarityImageView.setImageResource(R.drawable.hudson_ohm_plus);
                    continuityTestIcon.setImageResource(R.drawable.hudson_ohm_plus);
                    break;
                case 0x0100:
                    polarityImageView.setImageResource(R.drawable.hudson_ohm_minus);
                    continuityTestIcon.setImageResource(R.drawable.hudson_ohm_minus);
                    break;
                case 0x0200:
                    polarityImageView.setImageResource(R.drawable.hudson_ohm_plus_minus);
                    continuityTestIcon.setImageResource(R.drawable.hudson_ohm_plus_minus);
                    break;
                default:
            }

            // The continuity flag makes code 0x1000 read 250 mA instead of the 30 mA used by the
            // RCD tests.
            setCurrentView(record.testConfiguration.testModeSetup.group4, currentView, true,
                    record.testConfiguration.userConfiguredValue);

            // The primary unit is hidden for continuity; the merge step at the end of this method
            // reuses that unit field to show the value instead.
            devicePrimaryUnitText.setVisibility(View.GONE);
            devicePrimaryValueIcon.setImageResource(R.drawable.hudson_rlo);
        } else if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_NO_TRIP.getValue()) {
            // The no-trip loop shows the Zmax state, a second reading and icons chosen by the line
            // pair.
            testNameText.setText(mActivity.getString(R.string.no_trip_loop_test));
            zmaxTextView.setVisibility(View.VISIBLE);
            mULTextView.setVisibility(View.VISIBLE);
            // group3 0 means Zmax off and 0x0100 means Zmax on.
            switch (record.testConfiguration.testModeSetup.group3) {
                case 0x0000:
                    zmaxTextView.setText(mActivity.getString(R.string.zmax_off));
                    break;
                case 0x0100:
                    zmaxTextView.setText(mActivity.getString(R.string.zmax_on));
                    break;
                default:
            }
            deviceSecondaryValueLayout.setVisibility(View.VISIBLE);
            Fluke166xViewMoreActivity.setViewsFromReading(readings.get(1), deviceSecondaryValueText,
                    deviceSecondaryUnitText);
            // L-N selects the Zi and PSC icons; L-PE, N-PE or an unrecognised group1 value selects
            // Zl and PEFC.
            if (finalIsLNView) {
                devicePrimaryValueIcon.setImageResource(R.drawable.hudson_zi);
                deviceSecondaryValueIcon.setImageResource(R.drawable.hudson_psc);
            } else {
                devicePrimaryValueIcon.setImageResource(R.drawable.hudson_zl);
                deviceSecondaryValueIcon.setImageResource(R.drawable.hudson_pefc);
            }
        } else if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_TRIP.getValue()) {
            testNameText.setText(mActivity.getString(R.string.high_current_loop_test));

            deviceSecondaryValueLayout.setVisibility(View.VISIBLE);
            TextView ohmView = (TextView) view.findViewById(R.id.m_ohm_view);
            ohmView.setVisibility(View.VISIBLE);
            mULTextView.setVisibility(View.VISIBLE);
            // group4 chooses the resolution label: 0 shows ohms and 0x1000 shows milliohms; other
            // values leave the label as it is.
            switch (record.testConfiguration.testModeSetup.group4) {
                case 0x0000:
                    ohmView.setText("\u03a9");
                    break;
                case 0x1000:
                    ohmView.setText("m\u03a9");
                    break;
                default:
            }

            zmaxTextView.setVisibility(View.VISIBLE);
            switch (record.testConfiguration.testModeSetup.group3) {
                case 0x0000:
                    zmaxTextView.setText(mActivity.getString(R.string.zmax_off));
                    break;
                case 0x0100:
                    zmaxTextView.setText(mActivity.getString(R.string.zmax_on));
                    break;
                default:
            }

            Fluke166xViewMoreActivity.setViewsFromReading(readings.get(1), deviceSecondaryValueText,
                    deviceSecondaryUnitText);

            if (finalIsLNView) {
                devicePrimaryValueIcon.setImageResource(R.drawable.hudson_zi);
                deviceSecondaryValueIcon.setImageResource(R.drawable.hudson_psc);
            } else {
                devicePrimaryValueIcon.setImageResource(R.drawable.hudson_zl);
                deviceSecondaryValueIcon.setImageResource(R.drawable.hudson_pefc);
            }
        } else if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME.getValue() ||
                mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO.getValue()) {

            testNameText.setText(mActivity.getString(R.string.rcd_tripping_time_test));
            degreeTextView.setVisibility(View.VISIBLE);
            xMultiplierTextView.setVisibility(View.VISIBLE);
            waveSignalView.setVisibility(View.VISIBLE);
            mULTextView.setVisibility(View.VISIBLE);
            // group2 encodes the current multiplier: 0 means half, 0x0010 means one and 0x0020
            // means five times.
            switch (record.testConfiguration.testModeSetup.group2) {
                case 0x0000:
                    xMultiplierTextView.setText("x 1/2");
                    break;
                case 0x0010:
                    xMultiplierTextView.setText("x 1");
                    break;
                case 0x0020:
                    xMultiplierTextView.setText("x 5");
                    break;
                default:
            }
            // group1 gives the phase angle here rather than a line pair: 0 means 0 degrees and 1
            // means 180 degrees.
            switch (record.testConfiguration.testModeSetup.group1) {
                case 0x00:
                    degreeTextView.setText(mActivity.getString(R.string.degree_0));
                    break;
                case 0x01:
                    degreeTextView.setText(mActivity.getString(R.string.degree_180));
                    break;
                default:
            }

            setWaveSignalView(record.testConfiguration.testModeSetup.group3, waveSignalView);

            // Passing false means code 0x1000 reads 30 mA.
            setCurrentView(record.testConfiguration.testModeSetup.group4,
                    (TextView) view.findViewById(R.id.m_amp_view), false,
                    record.testConfiguration.userConfiguredValue);
            view.findViewById(R.id.rcd_test_icon).setVisibility(View.VISIBLE);

            deviceSecondaryValueLayout.setVisibility(View.VISIBLE);
            Fluke166xViewMoreActivity.setViewsFromReading(readings.get(1), deviceSecondaryValueText,
                    deviceSecondaryUnitText);
            devicePrimaryValueIcon.setImageResource(R.drawable.hudson_delta_t);
            deviceSecondaryValueIcon.setImageResource(R.drawable.hudson_uf);

        } else if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_RAMP.getValue()) {
            // The ramp test mirrors the timed RCD display but has no multiplier, because it
            // measures the tripping current.
            testNameText.setText(mActivity.getString(R.string.rcd_tripping_current_test));

            degreeTextView.setVisibility(View.VISIBLE);
            waveSignalView.setVisibility(View.VISIBLE);
            mULTextView.setVisibility(View.VISIBLE);

            switch (record.testConfiguration.testModeSetup.group1) {
                case 0x00:
                    degreeTextView.setText(mActivity.getString(R.string.degree_0));
                    break;
                case 0x01:
                    degreeTextView.setText(mActivity.getString(R.string.degree_180));
                    break;
                default:
            }

            setWaveSignalView(record.testConfiguration.testModeSetup.group3, waveSignalView);

            setCurrentView(record.testConfiguration.testModeSetup.group4,
                    (TextView) view.findViewById(R.id.m_amp_view), false,
                    record.testConfiguration.userConfiguredValue);
            view.findViewById(R.id.rcd_test_icon).setVisibility(View.VISIBLE);

            deviceSecondaryValueLayout.setVisibility(View.VISIBLE);
            Fluke166xViewMoreActivity.setViewsFromReading(readings.get(1), deviceSecondaryValueText,
                    deviceSecondaryUnitText);
            devicePrimaryValueIcon.setImageResource(R.drawable.hudson_delta_i);
            deviceSecondaryValueIcon.setImageResource(R.drawable.hudson_uf);

        } else if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION.getValue()) {
            // Phase sequence and earth-ground tests show only the primary reading; the secondary
            // layout stays hidden from its XML default.
            testNameText.setText(mActivity.getString(R.string.phase_sequence_test));
            devicePrimaryValueIcon.setImageResource(R.drawable.hudson_rotation);
        } else if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_EARTH_RESISTANCE.getValue()) {
            testNameText.setText(mActivity.getString(R.string.earth_ground_test));
            devicePrimaryValueIcon.setImageResource(R.drawable.hudson_re);

        }

        // An explicit record or the report view merges each value into its unit text, for example
        // "0.45" and "Ω" become "0.45   Ω"; the value view becomes invisible but keeps a 0.3
        // layout weight, so it still reserves width.
        if (result != null || fromViewReport) {
            // Width 0 with a weight lets the parent LinearLayout share the space by weight instead
            // of by content width.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, Float.parseFloat("0.3"));
            devicePrimaryValueText.setLayoutParams(param);
            devicePrimaryValueText.setVisibility(View.INVISIBLE);
            // Continuity hid its unit field earlier, so the value alone is copied into it and that
            // field is made visible.
            if (mTestMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY.getValue()) {
                devicePrimaryUnitText.setText(devicePrimaryValueText.getText());
                devicePrimaryUnitText.setVisibility(View.VISIBLE);
            } else {

                devicePrimaryUnitText.setText(devicePrimaryValueText.getText() + "   " + devicePrimaryUnitText.getText());

                // The secondary merge runs for every mode except continuity, including modes whose
                // secondary layout is not shown.
                deviceSecondaryUnitText.setText(deviceSecondaryValueText.getText() + "   " + deviceSecondaryUnitText.getText());
                deviceSecondaryValueText.setLayoutParams(param);
                deviceSecondaryValueText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Writes the test-current label and always makes the view visible, even when group4 matches no
     * case and the previous text stays; group7 receives the record's user-configured value.
     */
    private static void setCurrentView(int group4, TextView currentView, boolean isContinuityTest,
                                       int group7) {
        currentView.setVisibility(View.VISIBLE);

        switch (group4) {
            case 0x0000:
                currentView.setText("10 mA");
                break;
            // The same code means 250 mA for continuity and 30 mA for the RCD tests.
            case 0x1000:
                if (isContinuityTest) {
                    currentView.setText("250 mA");
                } else {
                    currentView.setText("30 mA");
                }
                break;
            case 0x2000:
                currentView.setText("100 mA");
                break;
            case 0x3000:
                currentView.setText("300 mA");
                break;
            case 0x4000:
                currentView.setText("500 mA");
                break;
            case 0x5000:
                currentView.setText("1000 mA");
                break;
            // 0x6000 is the user-defined current; for example, a configured value of 150 shows
            // "150 mA".
            case 0x6000:
                currentView.setText(group7 + " mA");
                break;
            default:

        }
    }

    /**
     * Maps group3 codes 0x0000 to 0x0500, in steps of 0x0100, to one of six waveform drawables;
     * any other code leaves the image unchanged.
     */
    private static void setWaveSignalView(int waveSignal, ImageView signalView) {
        switch (waveSignal) {
            case 0x0000:
                signalView.setImageResource(R.drawable.hudson_f3_sign);
                break;
            case 0x0100:
                signalView.setImageResource(R.drawable.hudson_f3_sign2);
                break;
            case 0x0200:
                signalView.setImageResource(R.drawable.hudson_f3_sign_s);
                break;
            case 0x0300:
                signalView.setImageResource(R.drawable.hudson_f3_sign2_s);
                break;
            case 0x0400:
                signalView.setImageResource(R.drawable.hudson_f3_sign3);
                break;
            case 0x0500:
                signalView.setImageResource(R.drawable.hudson_f3_sign3_s);
                break;
            default:
        }
    }
}
