/*
 * Shows measurement groups whose capture mode is the insulation test. It has two parts: a detail
 * view and a summary row for the history list. `is` and `isSummary` test the capture mode UUID of
 * the first header or history entry. The populate methods fill voltage, current and resistance
 * from entries found by aggregation type. Fields whose entry is missing keep their layout text.
 * The detail view adds a button that opens `TestDetail155x` with the whole group. `mActivity` is
 * set by the constructor and replaced in `createDetailViewGroup`, and it is later read to choose
 * the summary layout.
 */
package com.syrirel.measurementdisplay;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.fluketools.database.MeasurementTest;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.TestDetail155x;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.TimeConversion;
import com.syrirel.views.SizingTextView;
import com.dorvalia.util.TimeUtil;

import java.text.SimpleDateFormat;

public class Display155x extends MeasurementDisplay {

    protected static final String TAG = DisplayPhoto.class.getSimpleName();
    protected Activity mActivity;
    protected SimpleDateFormat mDateFormat;

    public Display155x(Activity activity) {
        super();
        mActivity = activity;
        // The date pattern comes from a string resource, so it follows the app's locale resources.
        mDateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));
    }

    @Override
    public boolean is(CompactMeasurementGroup group) {
        // An empty header list is never an insulation test, and only the first header is checked.
        // The UUID comparison ignores case.
        if (!group.measurementHeader.isEmpty()) {
            CompactMeasurementHeader mh = group.measurementHeader.get(0);
            String captureModeId = mh.captureModeId;
            return (captureModeId != null && captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_INSULATION_TEST.getUUID()));
        }
        return false;
    }

    @Override
    public View createDetailViewGroup(Activity activity, CompactMeasurementGroup group) {
        // Replaces the stored activity, so later summary-layout choices use the most recent one.
        mActivity = activity;
        mDateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));
        // Inflated with no parent, so the root's layout params are not applied against a
        // container.
        return activity.getLayoutInflater().inflate(R.layout.data_review_155x_layout, null);
    }

    @Override
    public void populateDetailViewGroup(final View view, final CompactMeasurementGroup group) {

        SizingTextView date = (SizingTextView) view.findViewById(R.id.downloaded_date);
        SizingTextView testDuration = (SizingTextView) view.findViewById(R.id.test_duration);
        SizingTextView resistance = (SizingTextView) view.findViewById(R.id.resistance);
        SizingTextView testVoltage = (SizingTextView) view.findViewById(R.id.test_voltage);
        SizingTextView testCurrent = (SizingTextView) view.findViewById(R.id.test_current);
        SizingTextView deviceTitle = (SizingTextView) view.findViewById(R.id.device_title);
        SizingTextView testDetails = (SizingTextView) view.findViewById(R.id.test_details);

        MeasurementTest mt = group.measurementTests.get(0);
        // When the first test entry is null, the duration field keeps its layout text.
        if (mt != null) {
            testDuration.setText(TimeConversion.formatSeconds(mt.testDuration));
        }

        deviceTitle.setText(view.getContext().getString(R.string.device_name_155x));

        date.setText(TimeUtil.getDateStringWithTime(group.createdDate, date.getContext()));

        CompactMeasurementHeader voltageDetail = CompactMeasurementGroup.findHeaderByAggregationTypeId(
                group,
                FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_MEASURED_VOLTAGE);
        if (voltageDetail != null) {
            // Only the first detail of each header is shown, formatted with that header's
            // measurement type and capture mode.
            testVoltage.setText(voltageDetail.measurementDetail.get(0).toString(view.getContext(), voltageDetail.measTypeId, voltageDetail.captureModeId));
        }

        CompactMeasurementHeader currentDetail = CompactMeasurementGroup.findHeaderByAggregationTypeId(
                group,
                FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_CURRENT);
        if (currentDetail != null) {
            testCurrent.setText(currentDetail.measurementDetail.get(0).toString(view.getContext(), currentDetail.measTypeId, currentDetail.captureModeId));
        }

        CompactMeasurementHeader resistanceDetail = CompactMeasurementGroup.findHeaderByAggregationTypeId(
                group,
                FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_RESISTANCE);
        if (resistanceDetail != null) {
            resistance.setText(resistanceDetail.measurementDetail.get(0).toString(view.getContext(), resistanceDetail.measTypeId, resistanceDetail.captureModeId));
        }

        testDetails.setVisibility(View.VISIBLE);
        testDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent testResultDetailIntent = new Intent(view.getContext(), TestDetail155x.class);
                // The whole group travels as an intent extra to the detail screen.
                testResultDetailIntent.putExtra(TestDetail155x.EXTRA_MEASUREMENT_GROUP, group);
                view.getContext().startActivity(testResultDetailIntent);
            }
        });

    }

    // ############################################################################################################
    // Summary View
    // ############################################################################################################

    @Override
    public boolean isSummary(MeasurementHistoryGroup historyGroup) {
        // Only the first history entry decides whether the group is an insulation test.
        MeasurementHistory history = historyGroup.measurementHistoryList.get(0);
        return history.captureModeId != null && history.captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_INSULATION_TEST.getUUID());
    }

    @Override
    public View getSummaryView(LayoutInflater inflater) {
        // `&&` binds tighter than `||`, so the asset layout is used when (asset enabled and not
        // showing old history) or the theme is active. For example, asset enabled, old history on
        // and theme off give the plain `measurement_item_155x` layout.
        return inflater.inflate(FeatureToggleManager.getInstance(mActivity).isAssetEnabled() && !FeatureToggleManager.getInstance(mActivity).showOldHistory() || isMystiqueThemeActivated(mActivity) ? R.layout.asset_measurement_item_155x : R.layout.measurement_item_155x, null);
    }

    @Override
    public void populateSummary(View v, MeasurementHistoryGroup group) {
        SizingTextView testDuration = (SizingTextView) v.findViewById(R.id.test_duration);
        SizingTextView resistance = (SizingTextView) v.findViewById(R.id.resistance);
        SizingTextView testVoltage = (SizingTextView) v.findViewById(R.id.test_voltage);
        SizingTextView testCurrent = (SizingTextView) v.findViewById(R.id.test_current);
        SizingTextView deviceTitle = (SizingTextView) v.findViewById(R.id.device_title);

        // Each field's content description carries the group id.
        testDuration.setContentDescription(group.measGroupId);
        resistance.setContentDescription(group.measGroupId);
        testVoltage.setContentDescription(group.measGroupId);
        testCurrent.setContentDescription(group.measGroupId);
        deviceTitle.setContentDescription(group.measGroupId);

        // The summary row never shows the device title.
        deviceTitle.setVisibility(View.GONE);

        MeasurementHistory mh = group.findByAggregationTypeId(FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_MEASURED_VOLTAGE);
        if (mh != null) {
            testVoltage.setText(mh.measurementDetail.toString(v.getContext(), mh.measTypeId, mh.captureModeId));
            try {
                // A null or non-numeric duration string fails to parse and shows as zero seconds.
                // The duration is only filled when a measured-voltage entry exists.
                testDuration.setText(TimeConversion.formatSeconds(Long.parseLong(mh.testDuration)));
            } catch (Exception e) {
                testDuration.setText(TimeConversion.formatSeconds(0L));
            }
        }

        MeasurementHistory mi = group.findByAggregationTypeId(FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_CURRENT);
        if (mi != null) {
            testCurrent.setText(mi.measurementDetail.toString(v.getContext(), mi.measTypeId, mi.captureModeId));
        }

        MeasurementHistory mr = group.findByAggregationTypeId(FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_RESISTANCE);
        if (mr != null) {
            resistance.setText(mr.measurementDetail.toString(v.getContext(), mr.measTypeId, mr.captureModeId));
        }
    }

    @Override
    public boolean select(MeasurementHistoryGroup group, View v) {
        // An empty history list returns false.
        boolean anySelected = false;
        for (MeasurementHistory h : group.measurementHistoryList) {
            h.selected = !h.selected;
            // Each entry flips its own state, and the returned value is the new state of the last
            // entry. For example, entries unselected then selected become selected then
            // unselected, and the method returns false.
            anySelected = h.selected;
        }
        return anySelected;
    }

}
