/*
 * Displays measurements taken in the vibration-meter capture mode in two places: detail rows and
 * history summary items. For detail rows, createDetailViewHeader inflates one row per header, and
 * populateDetailViewHeader fills each row from the header's first detail and attaches click
 * listeners to the bearing and overall-vibration areas. A click gathers converted values, the RPM
 * flag, the machine category, emissivity, severity and an equipment/test-point label read from the
 * database, then starts the matching detail activity. For history, getSummaryView picks a layout
 * from feature toggles and theme, and populateSummary fills values, severity bars and the
 * equipment label. The fields header, bearingMeasurementLayout and vibrationMeasurementLayout are
 * shared by population and the listeners, so they hold whatever was populated last.
 */
package com.syrirel.measurementdisplay;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementDetail805FC;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.Equipment;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.MeasurementHistory;
import com.syrirel.database.MeasurementHistoryGroup;
import com.syrirel.database.Severity;
import com.syrirel.database.TestPoint;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.Fluke805BearingMeasurementDetailActivity;
import com.syrirel.deviceApp.Fluke805VibrationMeasurementDetailActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.util.FC805ViewUtil;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.views.SizingTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * FlukeConnect measurement display implementation
 */
public class Display805FC extends MeasurementDisplay {

    /**
     * Log tag used by printMeasurement for its debug output.
     */
    protected static final String TAG = Display805FC.class.getSimpleName();

    /**
     * Source of strings, feature toggles, the database context and the context for starting
     * activities; createDetailViewHeader replaces it with the caller's activity.
     */
    protected Activity mActivity = null;
    protected SimpleDateFormat mDateFormat;

    /**
     * Must be set before a MeasurementClickListener is built, because the listener's constructor
     * reads its testPointId; populateDetailViewHeader assigns it first in each pass.
     */
    private CompactMeasurementHeader header;
    /**
     * Reassigned for every populated row and every summary; onClick compares the clicked view's id
     * against these two views' ids.
     */
    private View bearingMeasurementLayout = null;
    private View vibrationMeasurementLayout = null;

    /**
     * Constructor
     */
    public Display805FC(Activity activity) {
        mActivity = activity;
        mDateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));
    }

    /*
     * MeasurementDisplay overrides...
     */

    /**
     * See parent class.
     */
    @Override
    public boolean is(CompactMeasurementHeader firstHeader, List<CompactMeasurementHeader> args) {
        // Only the first header is tested; the list argument is ignored. A null captureModeId
        // gives false instead of throwing, and the UUID comparison ignores case.
        if (firstHeader.captureModeId != null &&
                firstHeader.captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())) {
            return true;
        }

        return false;
    }

    /**
     * See parent class.
     */
    @Override
    public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> headers) {
        // Rebinding here makes later string lookups, database access and startActivity calls go
        // through the activity that asked for the views.
        mActivity = activity;
        mDateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));

        // One row per header in the same order, so populateDetailViewHeader can pair rows and
        // headers by index; an empty header list gives an empty result.
        List<View> headerViews = new ArrayList<View>(headers.size());
        for (CompactMeasurementHeader header : headers) {
            // Inflating with a null parent means the root's layout_* attributes are not applied
            // until the view is added to a container.
            View headerView = activity.getLayoutInflater().inflate(R.layout.data_fluke_805fc_layout, null);
            headerViews.add(headerView);
        }
        return headerViews;
    }

    /**
     * See parent class.
     */
    @Override
    public void populateDetailViewHeader(List<View> headerViews, List<CompactMeasurementHeader> headers) {
        // Needs headerViews to hold at least headers.size() entries, as produced by
        // createDetailViewHeader for the same list.
        for (int i = 0; i < headers.size(); i++) {
            // Stored in a field; the row's click listeners copy its test point id.
            header = headers.get(i);

            //Should always be only one detail in the list for 805FC anyways.
            CompactMeasurementDetail detail = header.measurementDetail.get(0);

            View row = headerViews.get(i);
            printMeasurement(detail);
            // FC805ViewUtil fills the row's displayed values from the header; the lines below only
            // wire up clicks.
            FC805ViewUtil.populate805VibrationData((ViewGroup) row, header);


            // After the loop these fields refer to the last row's views, but onClick compares only
            // ids, which are the same resource ids in every row.
            bearingMeasurementLayout = row.findViewById(R.id.bearing_measurement_layout);
            vibrationMeasurementLayout = row.findViewById(R.id.vibration_measurement_layout);

            // Each area gets its own listener, but both copy the same detail and the current
            // header's test point id, so either click opens data for this row.
            bearingMeasurementLayout.setOnClickListener(new MeasurementClickListener(detail));
            vibrationMeasurementLayout.setOnClickListener(new MeasurementClickListener(detail));
        }
    }

    /**
     * Fills the bearing and overall-vibration blocks of a summary view: title, value and unit for
     * each, then, when allowed, one highlighted bar per severity strip.
     */
    private void populateBearingAndOverallVibration(View v, CompactMeasurementDetail detail) {

        // Any nonzero RPM value sets the flag, so RPM 0 gives false and any other value, for
        // example 1200, gives true.
        boolean isLowRPM = false;
        if (CompactMeasurementDetail805FC.getRPM(detail) != 0) {
            isLowRPM = true;
        }

        CompactMeasurementDetail805FC.FLKVibrationMachineCategory vibrationMachineCategory = CompactMeasurementDetail805FC.getVibrationMachineCategory(detail);
        float bearingCondition = CompactMeasurementDetail805FC.getBearingCondition(detail);
        CompactMeasurementDetail805FC.FLKVibrationUnit units = CompactMeasurementDetail805FC.getVibrationUnits(detail);

        // Overwrites the shared layout field with the summary view's area; the resource id is
        // unchanged, so the id checks in onClick still work.
        bearingMeasurementLayout = v.findViewById(R.id.bearing_measurement_layout);
        SizingTextView bearingTitle = (SizingTextView) bearingMeasurementLayout.findViewById(R.id.measuring_data_type);
        bearingTitle.setText(v.getContext().getString(R.string.bearing));
        SizingTextView bearingRMS = (SizingTextView) bearingMeasurementLayout.findViewById(R.id.device_value);
        SizingTextView bearingRmsUnit = (SizingTextView) bearingMeasurementLayout.findViewById(R.id.unit);

        vibrationMeasurementLayout = v.findViewById(R.id.vibration_measurement_layout);
        SizingTextView vibrationTitle = (SizingTextView) vibrationMeasurementLayout.findViewById(R.id.measuring_data_type);
        // The title appends the calculation type derived from the vibration unit's aggregation
        // type id, shown as "<overall vibration> (<type>)".
        vibrationTitle.setText(v.getContext().getString(R.string.overall_vibration) + " (" +
                CompactMeasurementDetail805FC.formattedCalculationTypeForAggregationTypeId(mActivity, aggregationTypeId(CompactMeasurementDetail805FC.getVibrationUnits(detail))) + ")");
        SizingTextView vibrationRMS = (SizingTextView) vibrationMeasurementLayout.findViewById(R.id.device_value);
        SizingTextView vibrationRMSUnit = (SizingTextView) vibrationMeasurementLayout.findViewById(R.id.unit);

        //Bearing value
        ArrayList<HashMap<String, String>> conversions = CompactMeasurementDetail805FC.bearingConditionCalculatedValueAndUnits(mActivity, detail);
        // The bearing block always shows the first conversion entry, using its "text" map value as
        // the number and "detailText" as the unit.
        bearingRMS.setText(conversions.get(0).get("text"));
        bearingRmsUnit.setText(conversions.get(0).get("detailText"));

        //Overall vibration value
        conversions = CompactMeasurementDetail805FC.overallVibrationCalculatedValueAndUnits(mActivity, detail);
        // Unit indexes are treated as 1-based positions in the conversion list: a unit whose
        // getIndex() is 1 shows entry 0, index 2 shows entry 1. The unit label comes from
        // unitForVibrationUnit, not from the map.
        vibrationRMS.setText(conversions.get(units.getIndex() - 1).get("text"));
        vibrationRMSUnit.setText(CompactMeasurementDetail805FC.unitForVibrationUnit(units).getLabel());


        //Severity levels are shown only when the RPM flag is not set and the machine category is known
        if (!isLowRPM && vibrationMachineCategory != CompactMeasurementDetail805FC.FLKVibrationMachineCategory.FLKVibrationMachineCategoryUnknown) {
            // The float bearing condition is rounded to the nearest int before the color lookup,
            // so 2.4 gives 2 and 2.5 gives 3.
            String bearingConditionLevel = CompactMeasurementDetail805FC.getBearingSeverityLevelColor(mActivity, Math.round(bearingCondition));
            // Only the one bar that matches the color is painted; the other three bars keep their
            // layout colors.
            setBearingSeverityLevel(bearingConditionLevel, v.findViewById(R.id.bearing_measurement_severity));

            String vibrationSeverityLevel = CompactMeasurementDetail805FC.getVibrationSeverityLevelColor(mActivity, CompactMeasurementDetail805FC.getVibrationSeverity(detail));
            setVibrationSeverityLevel(vibrationSeverityLevel, v.findViewById(R.id.vibration_measurement_severity));
        }
    }

    /**
     * See parent class.
     */
    @Override
    public boolean isSummary(MeasurementHistory mh) {
        // Same capture-mode test as is(), applied to a history record; a null captureModeId gives
        // false.
        if (mh.captureModeId != null &&
                mh.captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())) {
            return true;
        }

        return false;
    }

    /**
     * See parent class.
     */
    @Override
    public View getSummaryView(LayoutInflater inflater) {
        // && binds tighter than ||, so the asset layout is chosen when assets are enabled and old
        // history is off, or whenever the theme check is true, whatever the toggles say.
        return inflater.inflate(FeatureToggleManager.getInstance(mActivity).isAssetEnabled() &&
                !FeatureToggleManager.getInstance(mActivity).showOldHistory() ||
                isMystiqueThemeActivated(mActivity) ?
                R.layout.asset_fluke805_history_list_item_layout : R.layout.fluke805_history_list_item_layout, null);
    }

    /**
     * See parent class.
     */
    @Override
    public void populateSummary(View summaryView, MeasurementHistory mh) {
        // A history record holds a single detail, so no list indexing is needed here.
        CompactMeasurementDetail detail = mh.measurementDetail;
        SizingTextView deviceTitle = (SizingTextView) summaryView.findViewById(R.id.device_title);

        View bearingLayout = summaryView.findViewById(R.id.bearing_measurement_layout);
        SizingTextView bearingRMS = (SizingTextView) bearingLayout.findViewById(R.id.device_value);
        SizingTextView bearingUnit = (SizingTextView) bearingLayout.findViewById(R.id.unit);
        bearingLayout.findViewById(R.id.details_arrow).setVisibility(View.GONE);

        View vibrationLayout = summaryView.findViewById(R.id.vibration_measurement_layout);
        SizingTextView vibrationRMS = (SizingTextView) vibrationLayout.findViewById(R.id.device_value);
        SizingTextView vibrationUnit = (SizingTextView) vibrationLayout.findViewById(R.id.unit);
        vibrationLayout.findViewById(R.id.details_arrow).setVisibility(View.GONE);

        bearingRMS.setContentDescription(mh.measGroupId);
        bearingUnit.setContentDescription(mh.measGroupId);
        vibrationRMS.setContentDescription(mh.measGroupId);
        vibrationUnit.setContentDescription(mh.measGroupId);
        deviceTitle.setContentDescription(mh.measGroupId);

        deviceTitle.setText(summaryView.getContext().getString(R.string.device_name_805));
        // Also resets the shared layout fields to this summary view's areas.
        populateBearingAndOverallVibration(summaryView, detail);

        SizingTextView equipmentName = (SizingTextView) summaryView.findViewById(R.id.equipment_name);

        String equipmentNameText;

        // Label priority: the asset name when assets are enabled and it is non-null; otherwise
        // equipment name plus test point description when both are set, for example "Pump" and
        // "Inlet" give "Pump Inlet"; otherwise the not-assigned string.
        if (FeatureToggleManager.getInstance(mActivity).isAssetEnabled() && mh.assetName != null) {
            equipmentNameText = mh.assetName;
            equipmentName.setText(equipmentNameText);
        } else if (mh.testPointDesc != null && mh.equipmentName != null) {
            equipmentNameText = mh.equipmentName + " " + mh.testPointDesc;
            equipmentName.setText(equipmentNameText);
        } else {
            equipmentName.setText(summaryView.getContext().getString(R.string.not_assigned));
        }

    }

    /**
     * Builds the label passed to the detail activities. A null test point id gives the unassigned
     * string; otherwise both names are read from the database and joined, for example "Pump" and
     * "Inlet" give "Pump: Inlet". With no test point name, the equipment name is returned alone,
     * possibly null.
     */
    private String formattedEquipmentName(CompactMeasurementDetail detail, String testPointId) {
        String equipmentName = null;
        if (testPointId == null) {
            equipmentName = mActivity.getString(R.string.unassigned);
        } else {
            // Called on every click, so each click opens a readable database through the shared
            // helper and runs two test point lookups.
            FlukeDatabaseHelper mDatabaseHelper = FlukeDatabaseHelper.getInstance(mActivity.getApplicationContext());
            SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
            equipmentName = getEquipmentNameFromTestPointId(db, testPointId);
            String tpName = getTestPointNameFromId(db, testPointId);
            // any assigned equipment with an Admin Desc ("name") that ends with "(A)" is not a valid name
            boolean bInvalidEquipment = ((equipmentName != null) && (tpName != null) && equipmentName.endsWith("(A)") && tpName.endsWith("(A)"));

            // Dropping both names makes the method return null, for example for "Pump (A)" with
            // "Inlet (A)"; one name ending in "(A)" alone does not trigger this.
            if (bInvalidEquipment) {
                equipmentName = null;
                tpName = null;
            }

            if (tpName != null) {
                equipmentName = String.format("%s: %s", equipmentName, tpName);
            }
        }
        return equipmentName;
    }

    /**
     * Delegates to the detail class to map a vibration unit to the aggregation type id used for
     * the title's calculation label.
     */
    private String aggregationTypeId(CompactMeasurementDetail805FC.FLKVibrationUnit flkVibrationUnit) {
        return CompactMeasurementDetail805FC.aggregationTypeIdForVibrationUnit(flkVibrationUnit);
    }


    /**
     * Matches the level against the localized color names from resources and paints only the
     * matching strip bar; an unmatched string changes nothing. The level must be non-null because
     * equals is called on it.
     */
    public void setBearingSeverityLevel(String bearingConditionLevel, View view) {
        if (bearingConditionLevel.equals(mActivity.getString(R.string.green))) {
            view.findViewById(R.id.severity_slight).setBackgroundColor(Severity.getSeverityColor(bearingConditionLevel));
        } else if (bearingConditionLevel.equals(mActivity.getString(R.string.yellow))) {
            view.findViewById(R.id.severity_moderate).setBackgroundColor(Severity.getSeverityColor(bearingConditionLevel));
        } else if (bearingConditionLevel.equals(mActivity.getString(R.string.orange))) {
            view.findViewById(R.id.severity_serious).setBackgroundColor(Severity.getSeverityColor(bearingConditionLevel));
        } else if (bearingConditionLevel.equals(mActivity.getString(R.string.red))) {
            view.findViewById(R.id.severity_extreme).setBackgroundColor(Severity.getSeverityColor(bearingConditionLevel));
        }
    }

    /**
     * Same mapping as the bearing version, but a null level, which the detail class may return, is
     * accepted and leaves the strip unchanged.
     */
    public void setVibrationSeverityLevel(String vibrationSeverityLevel, View view) {
        if (vibrationSeverityLevel != null) {
            if (vibrationSeverityLevel.equals(mActivity.getString(R.string.green))) {
                view.findViewById(R.id.severity_slight).setBackgroundColor(Severity.getSeverityColor(vibrationSeverityLevel));
            } else if (vibrationSeverityLevel.equals(mActivity.getString(R.string.yellow))) {
                view.findViewById(R.id.severity_moderate).setBackgroundColor(Severity.getSeverityColor(vibrationSeverityLevel));
            } else if (vibrationSeverityLevel.equals(mActivity.getString(R.string.orange))) {
                view.findViewById(R.id.severity_serious).setBackgroundColor(Severity.getSeverityColor(vibrationSeverityLevel));
            } else if (vibrationSeverityLevel.equals(mActivity.getString(R.string.red))) {
                view.findViewById(R.id.severity_extreme).setBackgroundColor(Severity.getSeverityColor(vibrationSeverityLevel));
            }
        }
    }

    /**
     * See parent class.
     */
    @Override
    public boolean select(MeasurementHistoryGroup mhg, View v) {
        // toggles every measurement and returns the new state of the last one
        boolean r = false;
        // An empty measurement list leaves r false, so false is returned.
        for (MeasurementHistory mh : mhg.measurementHistoryList) {
            mh.selected = !mh.selected;
            r = mh.selected;
        }
        return r;
    }

    /**
     * Any exception during the lookup, including a missing row surfacing as an exception, is
     * printed and swallowed, so null means either a failed lookup or a null admin description.
     */
    public static String getTestPointNameFromId(SQLiteDatabase db, String testPointId) {
        String tpName = null;
        try {
            TestPoint tp = TestPoint.getFromDatabase(db, testPointId);
            tpName = tp.adminDesc;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tpName;
    }

    /**
     * Two chained lookups, test point then its equipment; a failure in either is printed and gives
     * null.
     */
    public static String getEquipmentNameFromTestPointId(SQLiteDatabase db, String testPointId) {

        String eqName = null;
        try {
            TestPoint tp = TestPoint.getFromDatabase(db, testPointId);
            Equipment eq = Equipment.getFromDatabase(db, tp.equipmentId);
            eqName = eq.adminDesc;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return eqName;
    }


    /**
     * Utility method for debugging
     *
     */
    private void printMeasurement(CompactMeasurementDetail detail) {


        // Logs every decoded field and then each raw capture element, one line apiece, at debug
        // level.
        Log.d(TAG, "record size = " + detail.captureData.length);
        Log.d(TAG, "name equipment = " + CompactMeasurementDetail805FC.getNameLV1(detail));
        Log.d(TAG, "name test point = " + CompactMeasurementDetail805FC.getNameLV2(detail));

        Log.d(TAG, "RPM = " + CompactMeasurementDetail805FC.getRPM(detail));
        Log.d(TAG, "machine category = " + CompactMeasurementDetail805FC.getVibrationMachineCategory(detail).getDescription());
        Log.d(TAG, "date = " + CompactMeasurementDetail805FC.getDate(detail));
        Log.d(TAG, "acceleration peak = " + CompactMeasurementDetail805FC.getAccelerationPeak(detail));
        Log.d(TAG, "accelerationRMS = " + CompactMeasurementDetail805FC.getAccelerationRms(detail));
        Log.d(TAG, "velocity RMS = " + CompactMeasurementDetail805FC.getVelocityRms(detail));
        Log.d(TAG, "displacement RMS = " + CompactMeasurementDetail805FC.getDisplacementRms(detail));
        Log.d(TAG, "HF Acceleration Peak = " + CompactMeasurementDetail805FC.getHFAccelerationPeak(detail));
        Log.d(TAG, "HF Acceleration RMS = " + CompactMeasurementDetail805FC.getHFAccelerationRMS(detail));
        Log.d(TAG, "temperature = " + CompactMeasurementDetail805FC.getTemperature(detail));
        Log.d(TAG, "temperature unit = " + CompactMeasurementDetail805FC.getTemperatureUnits(detail));
        Log.d(TAG, "sensor sensitivity = " + CompactMeasurementDetail805FC.getSensorSensitivity(detail));
        Log.d(TAG, "bearing condition = " + CompactMeasurementDetail805FC.getBearingCondition(detail));
        Log.d(TAG, "material emissivity = " + CompactMeasurementDetail805FC.getMaterialEmissivity(detail));
        Log.d(TAG, "vibration severity = " + CompactMeasurementDetail805FC.getVibrationSeverity(detail));
        Log.d(TAG, "vibration units = " + CompactMeasurementDetail805FC.getVibrationUnits(detail));

        Log.d(TAG, "overall vibration = " + CompactMeasurementDetail805FC.overallVibrationForUnit(detail));
        Log.d(TAG, "overall vibration unit = " + CompactMeasurementDetail805FC.getVibrationUnits(detail));

        for (int i = 0; i < detail.captureData.length; i++) {
            Log.d(TAG, "captureData[" + i + "] = " + detail.captureData[i]);
        }
    }

    /**
     * Used for both the bearing and vibration views of a row. The detail and test point id are
     * captured per row, but the layouts it compares against come from the shared fields, which
     * hold whatever was last populated.
     */
    private class MeasurementClickListener implements View.OnClickListener {

        /**
         * Detail and test point id are kept per listener, so reassigning the header field for
         * later rows does not change what this listener opens.
         */
        private CompactMeasurementDetail mMeasurementDetail;
        private String mTestPointId;

        public MeasurementClickListener(CompactMeasurementDetail detail) {
            this.mMeasurementDetail = detail;
            this.mTestPointId = header.testPointId;
        }


        @Override
        public void onClick(View v) {
            // All values are decoded again from the detail on each click, not cached from
            // population.
            CompactMeasurementDetail805FC.FLKVibrationUnit units = CompactMeasurementDetail805FC.getVibrationUnits(mMeasurementDetail);
            float bearingCondition = CompactMeasurementDetail805FC.getBearingCondition(mMeasurementDetail);
            CompactMeasurementDetail805FC.FLKVibrationMachineCategory vibrationMachineCategory = CompactMeasurementDetail805FC.getVibrationMachineCategory(mMeasurementDetail);
            boolean isLowRPM = false;
            if (CompactMeasurementDetail805FC.getRPM(mMeasurementDetail) != 0) {
                isLowRPM = true;
            }
            CompactMeasurementDetail805FC.FLKVibrationMaterialEmissivity emissivity = CompactMeasurementDetail805FC.getMaterialEmissivity(mMeasurementDetail);
            // Stays null unless the machine category is known and the RPM flag is clear, so the
            // vibration activity then receives a null severity extra.
            CompactMeasurementDetail805FC.FLKVibrationSeverity vibrationSeverityLevel = null;
            // Uses the test point id of the header this row was populated from.
            String machineNameAndTestPointName = formattedEquipmentName(mMeasurementDetail, mTestPointId);

            if (vibrationMachineCategory != CompactMeasurementDetail805FC.FLKVibrationMachineCategory.FLKVibrationMachineCategoryUnknown
                    && !isLowRPM) {
                vibrationSeverityLevel = CompactMeasurementDetail805FC.getVibrationSeverity(mMeasurementDetail);
            }

            // Both areas share one listener type, so the clicked view's id decides the target: the
            // bearing layout's id opens the bearing activity, the vibration layout's id opens the
            // vibration activity, and any other id starts nothing.
            if (v.getId() == bearingMeasurementLayout.getId()) {
                // The conversion list is an ArrayList of HashMap and the category and emissivity
                // are enums, so these extras are passed as Serializable values.
                Intent intent = new Intent(mActivity.getBaseContext(), Fluke805BearingMeasurementDetailActivity.class);
                intent.putExtra(Fluke805BearingMeasurementDetailActivity.CONVERSION_LIST, CompactMeasurementDetail805FC.bearingConditionCalculatedValueAndUnits(mActivity, mMeasurementDetail));
                intent.putExtra(Fluke805BearingMeasurementDetailActivity.LOW_RPM, isLowRPM);
                intent.putExtra(Fluke805BearingMeasurementDetailActivity.CATEGORY, vibrationMachineCategory);
                intent.putExtra(Fluke805BearingMeasurementDetailActivity.EMISSIVITY, emissivity);
                intent.putExtra(Fluke805BearingMeasurementDetailActivity.BEARING_CONDITION, bearingCondition);
                intent.putExtra(Fluke805BearingMeasurementDetailActivity.MACHINE_NAME_AND_TEST_POINT_NAME, machineNameAndTestPointName);
                mActivity.startActivity(intent);
            } else if (v.getId() == vibrationMeasurementLayout.getId()) {
                // Unlike the bearing branch, this passes the overall vibration unit and the
                // severity level instead of the bearing condition.
                Intent intent = new Intent(mActivity.getBaseContext(), Fluke805VibrationMeasurementDetailActivity.class);
                intent.putExtra(Fluke805VibrationMeasurementDetailActivity.CONVERSION_LIST, CompactMeasurementDetail805FC.overallVibrationCalculatedValueAndUnits(mActivity, mMeasurementDetail));
                intent.putExtra(Fluke805VibrationMeasurementDetailActivity.LOW_RPM, isLowRPM);
                intent.putExtra(Fluke805VibrationMeasurementDetailActivity.CATEGORY, vibrationMachineCategory);
                intent.putExtra(Fluke805VibrationMeasurementDetailActivity.EMISSIVITY, emissivity);
                intent.putExtra(Fluke805VibrationMeasurementDetailActivity.OVER_ALL_VIBRATION_UNIT, units);
                intent.putExtra(Fluke805VibrationMeasurementDetailActivity.VIBRATION_SEVERITY, vibrationSeverityLevel);
                intent.putExtra(Fluke805VibrationMeasurementDetailActivity.MACHINE_NAME_AND_TEST_POINT_NAME, machineNameAndTestPointName);
                mActivity.startActivity(intent);
            }
        }
    }
}
