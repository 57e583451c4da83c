package com.syrirel.util;

import android.content.Context;

import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.device.FlukeDevice;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.LoggingMeasurementDetail;
import com.syrirel.openaccess.TempUnit;

import java.util.Locale;

/**
 * Shows measurements in the user's preferred units: temperature types (Celsius or Fahrenheit)
 * are converted to the preferred temperature unit unless the local (as captured) unit is asked
 * for; every other type keeps its unit.
 */
public class MeasurementUtils {

    private MeasurementUtils() {
    }

    private static boolean isTemperatureType(String measTypeId) {
        return Constants.AlarmUnit.TEMP_C.equals(measTypeId) || Constants.AlarmUnit.TEMP_F.equals(measTypeId);
    }

    private static boolean isPreferredCelsius(Context context) {
        return TempUtils.getPreferredTempUnit(context) == TempUnit.Celsius;
    }

    /**
     * The measurement type to show: for a temperature type, the one of the preferred unit.
     */
    public static String getMeasUnitInUserPreferenceType(Context context, boolean isLocalUnitPreferred, String measTypeId) {
        if (isLocalUnitPreferred || !isTemperatureType(measTypeId)) {
            return measTypeId;
        }
        return isPreferredCelsius(context) ? Constants.AlarmUnit.TEMP_C : Constants.AlarmUnit.TEMP_F;
    }

    /**
     * The value converted to the preferred temperature unit, with one decimal in the locale; other
     * types, and text that is no number, are returned as they are.
     */
    public static String getMeasValueInUserPreferenceType(Context context, boolean isLocalUnitPreferred, String measTypeId, String value) {
        if (isLocalUnitPreferred || !isTemperatureType(measTypeId) || !StringUtil.isValidDecimalNumber(value)) {
            return value;
        }
        return TempUtils.getTempString(context, convert(context, Constants.AlarmUnit.TEMP_C.equals(measTypeId), value));
    }

    /**
     * As getMeasValueInUserPreferenceType, for a unit given as a measurement type or a degree
     * label ("°C", "°F"); the value is written with a decimal point.
     */
    public static String getMeasValueInUserPreferenceTypeForCSV(Context context, boolean isLocalUnitPreferred, String unit, String value) {
        boolean celsius = Constants.AlarmUnit.TEMP_C.equals(unit) || FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGC.getLabel().equals(unit);
        boolean fahrenheit = Constants.AlarmUnit.TEMP_F.equals(unit) || FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF.getLabel().equals(unit);
        if (isLocalUnitPreferred || !(celsius || fahrenheit) || !StringUtil.isValidDecimalNumber(value)) {
            return value;
        }
        return String.format(Locale.US, "%.1f", convert(context, celsius, value));
    }

    private static float convert(Context context, boolean fromCelsius, String value) {
        float temperature = Float.parseFloat(value.trim().replace(',', '.'));
        float celsius = fromCelsius ? temperature : TempUnit.Fahrenheit.tempValueToCelsius(temperature);
        return isPreferredCelsius(context) ? celsius : TempUnit.Fahrenheit.tempValueFromCelsius(celsius);
    }

    private static String preferredLabel(Context context) {
        return (isPreferredCelsius(context) ? FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGC
                : FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF).getLabel();
    }

    /**
     * The unit label of the reading, the preferred degree label for a temperature type.
     */
    public static String getUnitLabel(Context context, boolean isLocalUnitPreferred, String measTypeId,
                                      CompactMeasurementDetail detail, String captureModeId) {
        if (!isLocalUnitPreferred && isTemperatureType(measTypeId)) {
            return preferredLabel(context);
        }
        return detail.unitsToString(captureModeId);
    }

    public static String getUnitLabel(Context context, boolean isLocalUnitPreferred, String measTypeId,
                                      LoggingMeasurementDetail detail) {
        if (!isLocalUnitPreferred && isTemperatureType(measTypeId)) {
            return preferredLabel(context);
        }
        return detail.unitsToString();
    }

    /**
     * A compensation temperature ("68°F", "20°C", or a number taken as Celsius) in the preferred
     * unit: "20.0°C" or "68.0°F".
     */
    public static String getConvertedTemperatureCompensation(Context context, String temperatureCompensation) {
        if (temperatureCompensation == null) {
            return "";
        }
        boolean fahrenheit = temperatureCompensation.contains("F");
        String number = temperatureCompensation.replaceAll("[^0-9.,+-]", "");
        if (!StringUtil.isValidDecimalNumber(number)) {
            return temperatureCompensation;
        }
        return TempUtils.getTempString(context, convert(context, !fahrenheit, number)) + preferredLabel(context);
    }
}
