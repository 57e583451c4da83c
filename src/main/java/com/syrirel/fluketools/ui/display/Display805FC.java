/*
 * Renders vibration-meter captures, meaning headers or history rows whose capture mode id matches
 * the vibration meter UUID ignoring case, as detail headers and summary rows, and opens a bearing
 * or overall-vibration detail screen when either tile is tapped. The detail path inflates one
 * layout per header, then fills each view by index and attaches click listeners. The summary path
 * fills bearing and vibration tiles, severity bars, temperature, machine category and RPM from one
 * measurement detail. The activity and the two tile fields are shared state: the last item
 * rendered writes them, and the click listener reads their ids to choose which screen to launch.
 */
package com.syrirel.fluketools.ui.display;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Severity;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC.FLKVibrationMachineCategory;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC.FLKVibrationSeverity;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC.FLKVibrationUnit;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.fluketools.ui.activity.Fluke805BearingMeasurementDetailActivity;
import com.syrirel.fluketools.ui.activity.Fluke805VibrationMeasurementDetailActivity;
import com.syrirel.util.FC805ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Display805FC extends MeasurementDisplay {

    protected static final String TAG = "Display805FC";

    /**
     * Set by the constructor and replaced by createDetailViewHeader. Used for strings, the Capture
     * intent extra and starting the detail activities.
     */
    protected Activity mActivity;

    /**
     * Overwritten by every populate call, so they hold the tiles of the last item rendered. The
     * click listener only reads their ids, which are resource ids shared by every inflated copy of
     * the layout.
     */
    private View mVibrationMeasurementLayout;
    private View mBearingMeasurementLayout;

    /**
     * Written and read only inside populateBearingAndOverallVibration.
     */
    private View machineCategoryLayout = null;
    private View rPMCategoryLayout = null;

    public Display805FC(Activity act) {
        mActivity = act;
    }

    @Override
    public boolean is(CompactMeasurementHeader header, List<CompactMeasurementHeader> others) {

        // A null capture mode id never matches, so such headers are left to other displays.
        String id = header.captureModeId;
        String testId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID();
        return id != null && id.equalsIgnoreCase(testId);
    }


    /* Header Data */
    @Override
    public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> list) {
        mActivity = activity;
        List<View> inflatedViews = new ArrayList<>(list.size());
        for (CompactMeasurementHeader header : list) {
            // The header's contents are not read here; only the number of headers matters.
            // Inflating with a null parent means the XML root's layout params are not applied
            // until the caller attaches the view.
            View heatLayout = activity.getLayoutInflater().inflate(R.layout.data_fluke_805fc_layout, null);
            inflatedViews.add(heatLayout);
        }
        // The returned views line up by index with the input headers, which
        // populateDetailViewHeader relies on.
        return inflatedViews;
    }


    @Override
    public void populateDetailViewHeader(List<View> data, List<CompactMeasurementHeader> list) {

        // Expects data and list to have the same size and order, as produced by
        // createDetailViewHeader.
        for (int i = 0; i < list.size(); i++) {
            CompactMeasurementHeader compactMeasurementHeader = list.get(i);
            // Only the first detail of each header feeds the click listeners; a header with an
            // empty detail list throws here.
            CompactMeasurementDetail measurementDetail = compactMeasurementHeader.measurementDetail.get(0);
            View currentView = data.get(i);
            // The hosting activity's Capture extra, defaulting to false, is passed through as the
            // util's recording flag.
            boolean isRecording = mActivity.getIntent().getBooleanExtra("Capture", false);
            FC805ViewUtil.populate805VibrationData((ViewGroup) currentView, compactMeasurementHeader, isRecording);

            mBearingMeasurementLayout = currentView.findViewById(R.id.bearing_measurement_layout);
            mVibrationMeasurementLayout = currentView.findViewById(R.id.vibration_measurement_layout);

            // Both tiles get a listener holding the same detail; onClick tells them apart by the
            // clicked view's id.
            mBearingMeasurementLayout.setOnClickListener(new MeasurementClickListener(measurementDetail));
            mVibrationMeasurementLayout.setOnClickListener(new MeasurementClickListener(measurementDetail));
        }
    }

    private void populateBearingAndOverallVibration(View rootView, CompactMeasurementDetail detail) {
        TextView bearingTypeTextView;
        boolean rpmSpeedLow;

        // rpmSpeedLow is true whenever the stored RPM is nonzero: 0 gives false and 1500 gives
        // true. It gates severity colouring below and chooses the RPM text.
        rpmSpeedLow = CompactMeasurementDetail805FC.getRPM(detail) == 0 ? false : true;
        FLKVibrationMachineCategory category = CompactMeasurementDetail805FC.getVibrationMachineCategory(detail);
        float bearingCondition = CompactMeasurementDetail805FC.getBearingCondition(detail);
        FLKVibrationUnit vibrationUnit = CompactMeasurementDetail805FC.getVibrationUnits(detail);

        TextView bearingDataTextView;
        TextView bearingUnitTextView;

        mBearingMeasurementLayout = rootView.findViewById(R.id.bearing_measurement_layout);
        bearingTypeTextView = mBearingMeasurementLayout.findViewById(R.id.measuring_data_type);
        bearingTypeTextView.setText(rootView.getContext().getString(R.string.bearing));

        bearingDataTextView = mBearingMeasurementLayout.findViewById(R.id.device_value);
        bearingUnitTextView = mBearingMeasurementLayout.findViewById(R.id.unit);

        TextView vibrationTypeTextView;
        TextView vibrationDataTextView;
        TextView vibrationUnitTextView;

        mVibrationMeasurementLayout = rootView.findViewById(R.id.vibration_measurement_layout);
        vibrationTypeTextView = mVibrationMeasurementLayout.findViewById(R.id.measuring_data_type);
        // The tile label is the overall-vibration string followed by the calculation type in
        // parentheses. That type is derived from the detail's vibration unit through its
        // aggregation type id.
        vibrationTypeTextView.setText(String.format("%s (%s)", rootView.getContext().getString(R.string.overall_vibration),
                CompactMeasurementDetail805FC.formattedCalculationTypeForAggregationTypeId(mActivity, aggregationTypeId(CompactMeasurementDetail805FC.getVibrationUnits(detail)))));
        vibrationDataTextView = mVibrationMeasurementLayout.findViewById(R.id.device_value);
        vibrationUnitTextView = mVibrationMeasurementLayout.findViewById(R.id.unit);

        // Entry 0 of the bearing list supplies the displayed value under key text and its unit
        // under key detailText.
        ArrayList<HashMap<String, String>> bearingConditionAndUnits = CompactMeasurementDetail805FC.bearingConditionCalculatedValueAndUnits(mActivity, detail);
        bearingDataTextView.setText(bearingConditionAndUnits.get(0).get("text"));
        bearingUnitTextView.setText(bearingConditionAndUnits.get(0).get("detailText"));

        List<?> overAllVibrationValueAndUnits = CompactMeasurementDetail805FC.overallVibrationCalculatedValueAndUnits(mActivity, detail);
        // The conversion list is indexed by the unit's index minus one, so a unit whose getIndex()
        // is 1 shows entry 0. The unit label comes separately from unitForVibrationUnit rather
        // than from the list.
        vibrationDataTextView.setText((CharSequence) ((HashMap<?, ?>) overAllVibrationValueAndUnits.get(vibrationUnit.getIndex() - 1)).get("text"));
        vibrationUnitTextView.setText(CompactMeasurementDetail805FC.unitForVibrationUnit(vibrationUnit).getLabel());

        // Severity bars are coloured only when rpmSpeedLow is false and the machine category is
        // known. Otherwise the bars keep the colours they already have.
        if (!rpmSpeedLow && category != FLKVibrationMachineCategory.FLKVibrationMachineCategoryUnknown) {
        // Bearing condition is rounded to the nearest integer before the colour lookup; for
        // example, 2.5 becomes 3 and 2.4 becomes 2.
        setBearingSeverityLevel(CompactMeasurementDetail805FC.getBearingSeverityLevelColor(mActivity, Math.round(bearingCondition)),
                    mBearingMeasurementLayout.findViewById(R.id.bearing_measurement_severity));
        // The vibration colour is looked up within the whole vibration tile, while the bearing
        // colour uses that tile's severity sub-view.
        setVibrationSeverityLevel(CompactMeasurementDetail805FC.getVibrationSeverityLevelColor(mActivity, CompactMeasurementDetail805FC.getVibrationSeverity(detail)),
                    mVibrationMeasurementLayout);
        }

        // Here the temperature section is refreshed with its flag fixed to false.
        FC805ViewUtil.updateTemperatureLayout(rootView, false, detail);

        machineCategoryLayout = rootView.findViewById(R.id.machine_type_view);
        TextView machineCategoryTextView = machineCategoryLayout.findViewById(R.id.tv_value);
        machineCategoryTextView.setText(mActivity.getString(category.getDescription()));
        // The machine category and RPM rows are shown read-only: not clickable and with their
        // arrows hidden.
        machineCategoryLayout.setClickable(false);
        machineCategoryLayout.findViewById(R.id.img_right_arrow).setVisibility(View.GONE);

        rPMCategoryLayout = rootView.findViewById(R.id.rpm_view);
        TextView rpmCategoryLabelTextView = rPMCategoryLayout.findViewById(R.id.tv_label);
        TextView rpmCategoryTextView = rPMCategoryLayout.findViewById(R.id.tv_value);
        rPMCategoryLayout.setClickable(false);
        rPMCategoryLayout.findViewById(R.id.img_right_arrow).setVisibility(View.GONE);
        rpmCategoryLabelTextView.setText(mActivity.getString(R.string.fc805_rpm_label));
        // The RPM text is chosen only from the boolean, not from the RPM value itself.
        rpmCategoryTextView.setText(CompactMeasurementDetail805FC.formattedRPM(mActivity, rpmSpeedLow));
    }

    /* Summary Data */
    @Override
    public boolean isSummary(MeasurementHistory data) {
        // Applies the same capture-mode test as is(), but to history rows.
        String id = data.captureModeId;
        String testId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID();
        return id != null && id.equalsIgnoreCase(testId);
    }

    @Override
    public View getSummaryView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.measurement_item_805, null);
    }

    @Override
    public void populateSummary(View summary, MeasurementHistory data) {

        CompactMeasurementDetail measurementDetail = data.measurementDetail;
        // These locals shadow the fields. populateBearingAndOverallVibration still overwrites the
        // fields with this summary's tiles.
        View mBearingMeasurementLayout, mVibrationMeasurementLayout;

        mBearingMeasurementLayout = summary.findViewById(R.id.bearing_measurement_layout);
        TextView bearingDataTextView = mBearingMeasurementLayout.findViewById(R.id.device_value);
        TextView bearingUnitTextView = mBearingMeasurementLayout.findViewById(R.id.unit);

        mVibrationMeasurementLayout = summary.findViewById(R.id.vibration_measurement_layout);
        TextView vibrationDataTextView = mVibrationMeasurementLayout.findViewById(R.id.device_value);
        TextView vibrationUnitTextView = mVibrationMeasurementLayout.findViewById(R.id.unit);

        // Each of the four value and unit views is tagged with the measurement group id as its
        // content description.
        bearingDataTextView.setContentDescription(data.measGroupId );
        bearingUnitTextView.setContentDescription(data.measGroupId );
        vibrationDataTextView.setContentDescription(data.measGroupId );
        vibrationUnitTextView.setContentDescription(data.measGroupId );

        populateBearingAndOverallVibration(summary, measurementDetail);

        TextView assetHierarchyDesc = summary.findViewById(R.id.equipment_name);
        // A null asset description falls back to the unassigned string; an empty string is shown
        // as it is.
        if (data.assetHierarchyDesc != null) {
            assetHierarchyDesc.setText(data.assetHierarchyDesc);
        } else {
            assetHierarchyDesc.setText(summary.getContext().getString(R.string.unassigned));
        }
    }

    private String aggregationTypeId(FLKVibrationUnit unit) {
        return CompactMeasurementDetail805FC.aggregationTypeIdForVibrationUnit(unit);
    }

    private void setBearingSeverityLevel(String colorData, View severityParentView) {
        // Colours exactly one of the four bar segments, chosen by the colour name, using the int
        // that Severity.getSeverityColor returns for that name. Any other name leaves every
        // segment unchanged.
        switch (colorData) {
            case "green":
                severityParentView.findViewById(R.id.severity_slight).setBackgroundColor(Severity.getSeverityColor(colorData));
                break;
            case "yellow":
                severityParentView.findViewById(R.id.severity_moderate).setBackgroundColor(Severity.getSeverityColor(colorData));
                break;
            case "orange":
                severityParentView.findViewById(R.id.severity_serious).setBackgroundColor(Severity.getSeverityColor(colorData));
                break;
            case "red":
                severityParentView.findViewById(R.id.severity_extreme).setBackgroundColor(Severity.getSeverityColor(colorData));
                break;
            default:
                break;
        }
    }

    private void setVibrationSeverityLevel(String vibrationSeverityValue, View mCurrentView) {
        // A null severity colour skips colouring entirely.
        if (vibrationSeverityValue != null) {
            switch (vibrationSeverityValue) {
                case "green":
                    mCurrentView.findViewById(R.id.severity_slight).setBackgroundColor(Severity.getSeverityColor(vibrationSeverityValue));
                    break;
                case "yellow":
                    mCurrentView.findViewById(R.id.severity_moderate).setBackgroundColor(Severity.getSeverityColor(vibrationSeverityValue));
                    break;
                case "orange":
                    mCurrentView.findViewById(R.id.severity_serious).setBackgroundColor(Severity.getSeverityColor(vibrationSeverityValue));
                    break;
                case "red":
                    mCurrentView.findViewById(R.id.severity_extreme).setBackgroundColor(Severity.getSeverityColor(vibrationSeverityValue));
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public boolean select(MeasurementHistoryGroup group, View currentView) {

        // Flips each history's selected flag on its own and returns the last one's new state. An
        // empty group returns false.
        boolean selected = false;
        for (MeasurementHistory header : group.measurementHistoryList) {
            header.selected = !header.selected;
            selected = header.selected;
        }
        return selected;
    }

    /**
     * Carries one detail so that a tap can rebuild the values needed for the chosen detail screen.
     */
    private class MeasurementClickListener implements View.OnClickListener {

        private CompactMeasurementDetail mMeasurementDetail;

        MeasurementClickListener(CompactMeasurementDetail measurementDetail) {
            mMeasurementDetail = measurementDetail;
        }

        @Override
        public void onClick(View currentView) {

            FLKVibrationUnit vibrationUnit = CompactMeasurementDetail805FC.getVibrationUnits(mMeasurementDetail);
            float bearingCondition = CompactMeasurementDetail805FC.getBearingCondition(mMeasurementDetail);
            FLKVibrationMachineCategory category = CompactMeasurementDetail805FC.getVibrationMachineCategory(mMeasurementDetail);
            // Uses the same rule as the summary: any nonzero RPM makes this true.
            boolean rpmSpeedLow = CompactMeasurementDetail805FC.getRPM(mMeasurementDetail) == 0 ? false : true;
            CompactMeasurementDetail805FC.getMaterialEmissivity(mMeasurementDetail);
            // Combines the level-one and level-two names into the single title sent to either
            // detail screen.
            String assetAndTestPointName = FC805ViewUtil.formattedAssetAndTestPointName(mActivity,CompactMeasurementDetail805FC.getNameLV1(mMeasurementDetail), CompactMeasurementDetail805FC.getNameLV2(mMeasurementDetail));

            // Severity is sent as null when the category is unknown or rpmSpeedLow is true,
            // matching the condition under which the summary leaves its bars uncoloured.
            FLKVibrationSeverity vibrationSeverity = category == FLKVibrationMachineCategory.FLKVibrationMachineCategoryUnknown || rpmSpeedLow ? null : CompactMeasurementDetail805FC.getVibrationSeverity(mMeasurementDetail);

            // Compares ids rather than view instances, so a tile from any list item matches,
            // because every inflated copy uses the same resource ids. A view that matches neither
            // id starts nothing.
            if (currentView.getId() == mBearingMeasurementLayout.getId()) {
                Intent intent = new Intent(mActivity.getBaseContext(), Fluke805BearingMeasurementDetailActivity.class);
                // Sends the whole bearing conversion list so the detail screen can show the value
                // in every unit.
                intent.putExtra(Fluke805BearingMeasurementDetailActivity.CONVERSION_LIST, CompactMeasurementDetail805FC.bearingConditionCalculatedValueAndUnits(mActivity, mMeasurementDetail));
                intent.putExtra(Fluke805BearingMeasurementDetailActivity.LOW_RPM, rpmSpeedLow);
                intent.putExtra(Fluke805BearingMeasurementDetailActivity.CATEGORY, category);
                intent.putExtra(Fluke805BearingMeasurementDetailActivity.BEARING_CONDITION, bearingCondition);
                intent.putExtra(Fluke805BearingMeasurementDetailActivity.MACHINE_NAME_AND_TEST_POINT_NAME, assetAndTestPointName);
                mActivity.startActivity(intent);

            } else if (currentView.getId() == mVibrationMeasurementLayout.getId()) {
                Intent intent = new Intent(mActivity.getBaseContext(), Fluke805VibrationMeasurementDetailActivity.class);
                // Sends the full overall-vibration conversion list together with the selected
                // unit, so the screen can pick the matching entry itself.
                intent.putExtra(Fluke805VibrationMeasurementDetailActivity.CONVERSION_LIST, CompactMeasurementDetail805FC.overallVibrationCalculatedValueAndUnits(mActivity, mMeasurementDetail));
                intent.putExtra(Fluke805VibrationMeasurementDetailActivity.LOW_RPM, rpmSpeedLow);
                intent.putExtra(Fluke805VibrationMeasurementDetailActivity.CATEGORY, category);
                intent.putExtra(Fluke805VibrationMeasurementDetailActivity.OVER_ALL_VIBRATION_UNIT, vibrationUnit);
                // May be null, by the rule applied above.
                intent.putExtra(Fluke805VibrationMeasurementDetailActivity.VIBRATION_SEVERITY, vibrationSeverity);
                intent.putExtra(Fluke805VibrationMeasurementDetailActivity.MACHINE_NAME_AND_TEST_POINT_NAME, assetAndTestPointName);
                mActivity.startActivity(intent);
            }
        }
    }
}
