/*
 * Fills the on-screen views for a Fluke 805 vibration reading and provides byte and firmware
 * helpers for talking to that device. populate805VibrationData is the main entry: it takes the
 * first detail of a saved header and then fills, in turn, the bearing and overall vibration rows,
 * the temperature row and the machine details. Every value is read through the static getters of
 * CompactMeasurementDetail805FC and written into child views found by id, so each layout passed in
 * must contain those ids. The other helpers are standalone: they draw the series graph, compare
 * firmware version digits against fixed thresholds, join or cut byte arrays, and send the
 * next-packet command.
 */
package com.syrirel.util;

import static com.syrirel.fluketools.database.CompactMeasurementDetail805FC.aggregationTypeIdForVibrationUnit;
import static com.syrirel.fluketools.database.CompactMeasurementDetail805FC.bearingConditionCalculatedValueAndUnits;
import static com.syrirel.fluketools.database.CompactMeasurementDetail805FC.getMaterialEmissivity;
import static com.syrirel.fluketools.database.CompactMeasurementDetail805FC.getNameLV1;
import static com.syrirel.fluketools.database.CompactMeasurementDetail805FC.getNameLV2;
import static com.syrirel.fluketools.database.CompactMeasurementDetail805FC.getRPM;
import static com.syrirel.fluketools.database.CompactMeasurementDetail805FC.getTemperature;
import static com.syrirel.fluketools.database.CompactMeasurementDetail805FC.getTemperatureUnits;
import static com.syrirel.fluketools.database.CompactMeasurementDetail805FC.getVibrationMachineCategory;
import static com.syrirel.fluketools.database.CompactMeasurementDetail805FC.getVibrationSeverity;
import static com.syrirel.fluketools.database.CompactMeasurementDetail805FC.getVibrationSeverityLevelColor;
import static com.syrirel.fluketools.database.CompactMeasurementDetail805FC.getVibrationUnits;
import static com.syrirel.fluketools.database.CompactMeasurementDetail805FC.overallVibrationCalculatedValueAndUnits;
import static com.syrirel.fluketools.database.CompactMeasurementDetail805FC.unitForVibrationUnit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrirel.DeviceServiceApp;
import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.asset.database.Asset;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.flukeDevices.Fluke805Device;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Severity;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC.FLKVibrationMachineCategory;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC.FLKVibrationMaterialEmissivity;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC.FLKVibrationTemperatureUnit;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC.FLKVibrationUnit;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.FC805AnalysisGraph;
import com.syrirel.fluketools.ui.adapter.CaptureMeasurementAdapter.CaptureMeasurementHolder;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.views.SizingTextView;
import com.dorvalia.util.TimeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All members are static and the class keeps no state of its own, so each call depends only on its
 * arguments and the resources and preferences it reads.
 */
public class FC805ViewUtil {


    public static final int MAX_WO_ASSETS_805 = 30;
    /**
     * Firmware thresholds are compared against the number formed from the digits of the device's
     * firmware string, not against the string itself.
     */
    private static final double WO_ENABLED_FIRMWARE_V1 = 30000;
    private static final double WO_ENABLED_FIRMWARE_V2 = 30004;

    /**
     * Fills the bearing row and the overall vibration row of layout, then colours their severity
     * indicators only when the detail's RPM is 0 and its machine category is known.
     */
    public static void populateBearingAndOverallVibration(View layout, CompactMeasurementDetail detail) {
        boolean bearingMeasurementErrorCode = false;
        int rpm = CompactMeasurementDetail805FC.getRPM(detail);
        // Any nonzero RPM sets this flag, which later turns off both severity indicators.
        if (rpm != 0) {
            bearingMeasurementErrorCode = true;
        }

        FLKVibrationMachineCategory machineCategory = CompactMeasurementDetail805FC.getVibrationMachineCategory(detail);
        float bearingConditionValue = CompactMeasurementDetail805FC.getBearingCondition(detail);
        FLKVibrationUnit vibrationUnit = CompactMeasurementDetail805FC.getVibrationUnits(detail);
        View bearingMeasurementView = layout.findViewById(R.id.bearing_measurement_layout);
        SizingTextView bearingLabel = bearingMeasurementView.findViewById(R.id.measuring_data_type);
        bearingLabel.setText(layout.getContext().getString(R.string.bearing));

        TextView bearingData = bearingMeasurementView.findViewById(R.id.device_value);
        SizingTextView bearingUnit = bearingMeasurementView.findViewById(R.id.unit);

        View vibrationMeasurementView = layout.findViewById(R.id.vibration_measurement_layout);
        SizingTextView vibrationLabel = vibrationMeasurementView.findViewById(R.id.measuring_data_type);
        FLKVibrationUnit unit = getVibrationUnits(detail);
        // The label adds the calculation type for the detail's vibration unit in brackets after
        // the overall vibration title.
        vibrationLabel.setText(layout.getContext().getString(R.string.overall_vibration) + " (" + CompactMeasurementDetail805FC.formattedCalculationTypeForAggregationTypeId(vibrationLabel.getContext(), aggregationTypeId(unit)) + ")");
        TextView vibrationData = vibrationMeasurementView.findViewById(R.id.device_value);
        SizingTextView vibrationLevelUnit = vibrationMeasurementView.findViewById(R.id.unit);

        Context context = vibrationLabel.getContext();
        ArrayList<HashMap<String, String>> bearingCondition = bearingConditionCalculatedValueAndUnits(context, detail);
        // Only the first map of the list is shown: its "text" entry fills the value and its
        // "detailText" entry fills the unit.
        bearingData.setText(bearingCondition.get(0).get("text"));
        bearingUnit.setText(bearingCondition.get(0).get("detailText"));

        ArrayList<HashMap<String, String>> calculatedOverallVibrationGraphData = overallVibrationCalculatedValueAndUnits(context, detail);
        int vibrationUnitValue = vibrationUnit.getIndex();
        // The result list is read with a one-based index taken from the unit, so a unit with index
        // 1 reads element 0; an index of 0 or one past the list's end would throw.
        vibrationData.setText(calculatedOverallVibrationGraphData.get(vibrationUnitValue - 1).get("text"));
        vibrationLevelUnit.setText(unitForVibrationUnit(vibrationUnit).getLabel());
        if (!bearingMeasurementErrorCode && machineCategory != FLKVibrationMachineCategory.FLKVibrationMachineCategoryUnknown) {
            // The bearing value is rounded before its colour is looked up, so 2.5 becomes 3 and
            // 2.4 becomes 2.
            setBearingSeverityLevel(CompactMeasurementDetail805FC.getBearingSeverityLevelColor(context, Math.round(bearingConditionValue)), bearingMeasurementView.findViewById(R.id.bearing_measurement_severity));
            String severityColor = getVibrationSeverityLevelColor(context, getVibrationSeverity(detail));
            setVibrationSeverityLevel(severityColor, vibrationMeasurementView.findViewById(R.id.bearing_measurement_severity));
        }
    }

    /**
     * Colours the one indicator view that matches the colour name: green, yellow, orange or red
     * map to slight, moderate, serious and extreme. The other indicators are not reset, and any
     * other string changes nothing.
     */
    public static void setBearingSeverityLevel(String bearingCondition, View viewGroup) {
        View view;
        switch (bearingCondition) {
            case "green":
                view = viewGroup.findViewById(R.id.severity_slight);
                view.setBackgroundColor(Severity.getSeverityColor(bearingCondition));
                break;
            case "orange":
                view = viewGroup.findViewById(R.id.severity_serious);
                view.setBackgroundColor(Severity.getSeverityColor(bearingCondition));
                break;
            case "red":
                view = viewGroup.findViewById(R.id.severity_extreme);
                view.setBackgroundColor(Severity.getSeverityColor(bearingCondition));
                break;
            case "yellow":
                view = viewGroup.findViewById(R.id.severity_moderate);
                view.setBackgroundColor(Severity.getSeverityColor(bearingCondition));
                break;
            default:
                break;
        }
    }

    /**
     * Same mapping as setBearingSeverityLevel, except that a null colour is skipped here instead
     * of reaching the switch.
     */
    public static void setVibrationSeverityLevel(String vibrationCondition, View viewGroup) {
        View view;
        if (vibrationCondition != null) {
            switch (vibrationCondition) {
                case "green":
                    view = viewGroup.findViewById(R.id.severity_slight);
                    view.setBackgroundColor(Severity.getSeverityColor(vibrationCondition));
                    break;
                case "orange":
                    view = viewGroup.findViewById(R.id.severity_serious);
                    view.setBackgroundColor(Severity.getSeverityColor(vibrationCondition));
                    break;
                case "red":
                    view = viewGroup.findViewById(R.id.severity_extreme);
                    view.setBackgroundColor(Severity.getSeverityColor(vibrationCondition));
                    break;
                case "yellow":
                    view = viewGroup.findViewById(R.id.severity_moderate);
                    view.setBackgroundColor(Severity.getSeverityColor(vibrationCondition));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only passes the unit on to the detail class, so the vibration label and other callers share
     * one mapping from unit to aggregation id.
     */
    private static String aggregationTypeId(FLKVibrationUnit vibrationUnits) {
        return aggregationTypeIdForVibrationUnit(vibrationUnits);
    }

    /**
     * Reads only element 0 of savedHeader.measurementDetail, so the header needs at least one
     * detail. The rows are filled in a set order: title and capture date, bearing and vibration,
     * temperature, then machine type and RPM.
     */
    public static void populate805VibrationData(ViewGroup viewGroup, CompactMeasurementHeader savedHeader, boolean isLocalUnitPreferred) {
        CompactMeasurementDetail detail = savedHeader.measurementDetail.get(0);

        ((TextView) viewGroup.findViewById(R.id.device_title)).setText(viewGroup.getContext().getString(R.string.device_name_805));
        TextView downloadedDate = viewGroup.findViewById(R.id.downloaded_date);
        downloadedDate.setText(TimeUtil.getDateStringWithTime(savedHeader.captureDate, downloadedDate.getContext()));

        populateBearingAndOverallVibration(viewGroup, detail);

        updateTemperatureLayout(viewGroup, isLocalUnitPreferred, detail);

        // Repeats the RPM test from populateBearingAndOverallVibration, because
        // populateMachineDetails needs the same flag to format its RPM text.
        boolean bearingMeasurementErrorCode = false;
        int rpm = getRPM(detail);
        if (rpm != 0) {
            bearingMeasurementErrorCode = true;
        }

        FLKVibrationMaterialEmissivity emissivity = getMaterialEmissivity(detail);
        FLKVibrationMachineCategory category = getVibrationMachineCategory(detail);
        String assetAndTestPointName = formattedAssetAndTestPointName(viewGroup.getContext(), getNameLV1(detail), getNameLV2(detail));
        populateMachineDetails(viewGroup, emissivity, category, bearingMeasurementErrorCode, assetAndTestPointName);
    }

    /**
     * Picks a display unit and converts the value if needed. When the local unit is preferred, the
     * unit recorded in the detail decides; otherwise the unit id returned from the user preference
     * lookup decides. Either way the value is shown as raw Celsius or is passed through
     * TempUtils.getTempInFahrenheit.
     */
    public static void updateTemperatureLayout(View layout, boolean isLocalUnitPreferred, CompactMeasurementDetail detail) {
        FlukeDevice.BLE_READING_UNIT units;
        float temperature;
        if (isLocalUnitPreferred) {
            FLKVibrationTemperatureUnit temperatureUnit = getTemperatureUnits(detail);
            if (temperatureUnit == FLKVibrationTemperatureUnit.FLKVibrationTemperatureUnitCelsius) {
                temperature = getTemperature(detail);
                units = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGC;
            } else {
                // A device unit that is not Celsius takes this branch, so any other enum value is
                // also shown as Fahrenheit.
                temperature = TempUtils.getTempInFahrenheit(String.valueOf(getTemperature(detail)));
                units = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF;
            }
        } else {
            FLKVibrationTemperatureUnit temperatureUnit = getTemperatureUnits(detail);
            String baseMeasurementUnitId;
            if (temperatureUnit == FLKVibrationTemperatureUnit.FLKVibrationTemperatureUnitCelsius) {
                // The preference lookup starts from a base unit id chosen by the detail's unit;
                // the id it returns is what sets the displayed unit below.
                baseMeasurementUnitId = MeasurementUtils.getMeasUnitInUserPreferenceType(layout.getContext(), false, "C7001ABE-BC55-11E2-9678-15B654818C3B");
            } else {
                baseMeasurementUnitId = MeasurementUtils.getMeasUnitInUserPreferenceType(layout.getContext(), isLocalUnitPreferred, "C7001AE6-BC55-11E2-9678-15B654818C3B");
            }

            // A returned id equal to the first constant keeps the raw reading labelled DEGC. Any
            // other id, including the second constant, converts the reading and labels it DEGF.
            if (baseMeasurementUnitId.equals("C7001ABE-BC55-11E2-9678-15B654818C3B")) {
                temperature = getTemperature(detail);
                units = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGC;
            } else {
                temperature = TempUtils.getTempInFahrenheit(String.valueOf(getTemperature(detail)));
                units = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF;
            }
        }
        View temperatureMeasurementView = layout.findViewById(R.id.temperature_measurement_layout);
        TextView temperatureLabel = temperatureMeasurementView.findViewById(R.id.measuring_data_type);
        temperatureLabel.setText(layout.getContext().getString(R.string.temperature));
        TextView temperatureData = temperatureMeasurementView.findViewById(R.id.device_value);
        SizingTextView temperatureUnit = temperatureMeasurementView.findViewById(R.id.unit);
        // The temperature row reuses the measurement row layout, so its severity indicator is
        // hidden here; it is never coloured for temperature.
        View bearingIcon = temperatureMeasurementView.findViewById(R.id.bearing_measurement_severity);
        bearingIcon.setVisibility(View.GONE);

        // The number pattern comes from a string resource, so rounding and decimal places can
        // differ between locales or resource sets.
        DecimalFormat twoDForm = new DecimalFormat(layout.getContext().getString(R.string.fluke805_temperature_decimal_format));
        temperatureData.setText(twoDForm.format(temperature));
        temperatureUnit.setText(units.getLabel());
    }

    /**
     * Fills the machine type and RPM rows as read-only lines: both are made non-clickable and
     * their arrows hidden. The assetAndTestPointString argument is not read in the body.
     */
    public static void populateMachineDetails(View layout, FLKVibrationMaterialEmissivity emissivity, FLKVibrationMachineCategory category, boolean bearingMeasurementErrorCode, String assetAndTestPointString) {
        Context context = layout.getContext();

        View assetView = layout.findViewById(R.id.machine_type_view);
        TextView tvLabel = assetView.findViewById(R.id.tv_label);
        TextView tvValue = assetView.findViewById(R.id.tv_value);
        assetView.setClickable(false);
        assetView.findViewById(R.id.img_right_arrow).setVisibility(View.GONE);
        tvLabel.setText(layout.getContext().getString(R.string.machine_type));
        tvValue.setText(context.getString(category.getDescription()));

        View rpmView = layout.findViewById(R.id.rpm_view);
        TextView tvLabelRpm = rpmView.findViewById(R.id.tv_label);
        TextView tvValueRpm = rpmView.findViewById(R.id.tv_value);
        rpmView.setClickable(false);
        rpmView.findViewById(R.id.img_right_arrow).setVisibility(View.GONE);
        tvLabelRpm.setText(layout.getContext().getString(R.string.fc805_rpm_label));
        // The RPM text is chosen by the helper from the flag alone (set when the detail's RPM is
        // nonzero), not from the RPM number.
        tvValueRpm.setText(CompactMeasurementDetail805FC.formattedRPM(context, bearingMeasurementErrorCode));
    }

    /**
     * A null asset name gives the "unassigned" string even when a test point is given. A null test
     * point returns the asset name unchanged. When both are set, for example "Pump" and "Motor",
     * the result is "Pump", the colon string and "Motor" joined in that order.
     */
    public static String formattedAssetAndTestPointName(Context context, String assetName, String testPointName) {
        if (assetName == null) {
            return context.getString(R.string.unassigned);
        } else if (testPointName != null) {
            assetName = String.format("%s" + context.getString(R.string.colon) + "%s", assetName, testPointName);
        }
        return assetName;
    }

    /**
     * Builds the same asset-and-test-point text from the database, using only the first sub-asset.
     * It returns null if the asset's description is null, or if an exception is thrown before that
     * description is read.
     */
    public static String getAssetAndTestPointNameFromAssetId(SQLiteDatabase db, String assetId) {
        String assetAndTestPointName = null;
        try {
            Asset asset = Asset.getFromDatabase(db, assetId);
            assetAndTestPointName = asset.adminDesc;

            List<Asset> subAssets = asset.subAssets;
            // With no sub-assets, or a first sub-asset with no description, the result is the
            // asset description alone.
            if (!subAssets.isEmpty()) {
                String subAssetName = subAssets.get(0).adminDesc;
                if (subAssetName != null) {
                    assetAndTestPointName = String.format("%s" + DeviceServiceApp.getAppContext().getString(R.string.colon) + "%s", assetAndTestPointName, subAssetName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assetAndTestPointName;
    }


    /**
     * Swaps the holder from its generic graph to the 805 layout, labels both axes with their
     * units, and then hands the whole series to a new FC805AnalysisGraph. The vibration unit is
     * derived from the series itself, while the temperature unit comes from the user's preference.
     */
    public static void drawFC805AnalysisGraph(Context context, List<CompactMeasurementHeader> seriesMeasurements, CaptureMeasurementHolder holder) {
        holder.graphView.setVisibility(View.GONE);
        holder.unitsText.setVisibility(View.GONE);
        holder.fc805GraphViewLayout.setVisibility(View.VISIBLE);
        FLKVibrationUnit vibrationUnit = CompactMeasurementDetail805FC.getFC805VibrationUnit(seriesMeasurements);
        // Celsius is the default, and only a Fahrenheit preference changes it, so any other
        // preference value is labelled as Celsius.
        FlukeDevice.BLE_READING_UNIT unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGC;
        TempUnit preferredTempUnit = TempUtils.getPreferredTempUnit(context);
        if (preferredTempUnit.value == TempUnit.Fahrenheit.value) {
            unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF;
        }
        holder.vibrationUnitText.setText(getFormattedUnitText(context.getString(R.string.overall_vibration), unitForVibrationUnit(vibrationUnit).getLabel()));
        holder.tempUnitText.setText(getFormattedUnitText(context.getString(R.string.temperature), unit.getLabel()));

        FC805AnalysisGraph analysisGraph = new FC805AnalysisGraph(context);
        analysisGraph.setFC805DataSet(holder.fc805GraphView, seriesMeasurements, vibrationUnit);
    }

    /**
     * Joins title and unit label with a spaced dash, for example "Temperature" and "°F" give
     * "Temperature - °F".
     */
    private static String getFormattedUnitText(String text, String label) {
        return String.valueOf(new StringBuilder(text).append(" - ").append(label));
    }

    /**
     * Returns false for a null device or a null firmware string. Otherwise the digits are parsed
     * as a double, so a version whose digits form 30000 passes and 29999 fails.
     */
    public static boolean workOrderEnabledFirmwareVersion(Fluke805Device device) {
        if (device == null || device.getFirmwareversion805() == null) {
            return false;
        }

        return Double.valueOf(com.dorvalia.util.StringUtil.getDigits(device.getFirmwareversion805())) >= WO_ENABLED_FIRMWARE_V1;
    }

    /**
     * Requires the first threshold to pass before checking the higher one, so any version accepted
     * here is also accepted by workOrderEnabledFirmwareVersion.
     */
    public static boolean workOrderEnabledFirmwareVersion_2(Fluke805Device device) {
        if (workOrderEnabledFirmwareVersion(device)) {
            // This check is inclusive like the first: a version of exactly 30004 passes both.
            return Double.valueOf(com.dorvalia.util.StringUtil.getDigits(device.getFirmwareversion805())) >= WO_ENABLED_FIRMWARE_V2;
        }
        return false;
    }

    /**
     * Returns a new array with firstArray's bytes followed by secondArray's, for example [1,2] and
     * [3] give [1,2,3]. A null firstArray returns secondArray itself, with no copy made.
     */
    public static byte[] appendArrays(byte[] firstArray, byte[] secondArray) {
        if (firstArray != null) {
            byte[] destination = new byte[firstArray.length + secondArray.length];
            System.arraycopy(firstArray, 0, destination, 0, firstArray.length);
            System.arraycopy(secondArray, 0, destination, firstArray.length, secondArray.length);
            secondArray = destination;
        }
        return secondArray;
    }

    /**
     * Parses hexString as base 16 and adds num, returning a plain int rather than a hex string:
     * "0A" with 1 gives 11. Input that is not valid hex throws NumberFormatException.
     */
    public static int incrementHex(String hexString, int num) {
        int decimal = Integer.parseInt(hexString, 16);
        decimal += num;
        return decimal;
    }


    /**
     * Formats command "000B" through the device's DC1 command formatter, converts the hex text to
     * bytes, and writes them to the device's debug service. A RemoteException from the device is
     * printed and not passed on.
     */
    public static void getNextPacketCMD(Fluke805Device mFluke805Device) {
        try {
            String commandString = mFluke805Device.formatDC1CommandForIGDebugService("000B");
            byte[] command = StringUtil.hexStringToByteArray(commandString);

            mFluke805Device.writeBytesToIGDebugService(command);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies every byte outside the half-open range [start, end) into a new array of newSize.
     * newSize must be at least bytes.length minus the number of removed indices, or the copy
     * overflows; a larger size leaves trailing zeros. Example: six bytes with start 1, end 3 and
     * newSize 4 keep indices 0, 3, 4 and 5.
     */
    public static byte[] removeBytes(byte[] bytes, int newSize, int start, int end) {

        byte[] mArray = new byte[newSize];
        int n = 0;
        for (int i = 0; i < bytes.length; i++) {
            if ((i >= start) && (i < end)) {
                continue;
            }
            mArray[n] = bytes[i];
            n++;
        }
        return mArray;
    }
}
