/*
 * Reads and writes 805FC vibration records held as byte arrays in
 * CompactMeasurementDetail.captureData, in an older 92-byte layout and a newer 144-byte one; each
 * record getter calls isNewMeasurementDetail805 to pick its offset from the array length. Values
 * come out through little-endian helpers for floats, shorts, unsigned ints and zero-terminated
 * names, and overallVibrationForUnit scales the raw readings by sensor sensitivity into any of
 * fourteen display units. Companion methods turn units into labels, aggregation ids and display
 * maps, copy downloaded test results into the newer layout, and wrap a record as base64 XML
 * metadata that captureDataFromMetaData decodes again. All members are static and share no mutable
 * state.
 */
package com.syrirel.fluketools.database;

import android.content.Context;
import android.util.Base64;

import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeDevice.BLE_READING_UNIT;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.activity.SelectMachineRPMActivity;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.FC805ViewUtil;
import com.syrirel.util.StringUtil;
import com.google.common.primitives.UnsignedBytes;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.util.XMLDictionaryTransformer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * This class defines a 805FC Vibration measurement.
 */
public class CompactMeasurementDetail805FC
{
    /**
     * Older layout, RECORD_SIZE_OLD bytes: equipment name at 0–15, test point name at 16–31,
     * machine category at 32, RPM flag at 33, nine 4-byte floats from 36 to 71, date at 72–85,
     * then emissivity, severity scale, vibration unit and temperature unit at 88–91.
     */
    private static final int NAME_LV1_SIZE_OLD = 16;
    private static final int NAME_LV2_OFFSET_OLD = 16;
    private static final int NAME_LV2_SIZE_OLD = 16;

    /**
     * These offsets, together with the firmware, serial and YEAR_OFFSET group, index a raw byte
     * array passed in directly rather than a CompactMeasurementDetail record: there the date
     * shorts fill 16–29, followed by date format at 30, time format at 31, language at 32, a
     * 4-byte backlight value at 33–36 and three unit bytes at 37–39.
     */
    private static final int DATE_FORMAT_OFFSET = 30;
    private static final int TIME_FORMAT_OFFSET = 31;
    /**
     * Newer layout, RECORD_SIZE bytes: the equipment name takes 0–30 and the test point name
     * 31–81. The category and RPM bytes move by 50 compared with the older layout (82 versus 32),
     * but the fields from acceleration peak on move by only 48, because the two bytes after the
     * older RPM flag are gone.
     */
    private static final int NAME_LV1_SIZE = 31;
    private static final int NAME_LV2_OFFSET = NAME_LV1_SIZE;
    private static final int NAME_LV2_SIZE = 51;

    /**
     * Byte offsets of the seven little-endian shorts inside a 14-byte record date, relative to
     * DATE_OFFSET or DATE_OFFSET_OLD; getDate adds them to the base of the layout in use.
     */
    private static final int YEAR_OFFSET_FROM_DATE = 0;
    private static final int MONTH_OFFSET_FROM_DATE = 2;
    private static final int DAY_OFFSET_FROM_DATE = 4;
    private static final int HOUR_OFFSET_FROM_DATE = 6;
    private static final int MINUTE_OFFSET_FROM_DATE = 8;
    private static final int SECOND_OFFSET_FROM_DATE = 10;
    private static final int MSEC_OFFSET_FROM_DATE = 12;
    private static final int DATE_OFFSET_OLD = 72;
    private static final int DATE_SIZE = 14;

    /**
     * Absolute offsets of the same seven shorts in the buffer read by getDataForDate: 16, 18, 20,
     * 22, 24, 26 and 28, each two bytes wide.
     */
    private static final int YEAR_OFFSET = 16;
    private static final int MONTH_OFFSET = YEAR_OFFSET + 2;
    private static final int DAY_OFFSET = MONTH_OFFSET + 2;
    private static final int HOUR_OFFSET = DAY_OFFSET + 2;
    private static final int MINUTE_OFFSET = HOUR_OFFSET + 2;
    private static final int SECOND_OFFSET = MINUTE_OFFSET + 2;
    private static final int MSEC_OFFSET = SECOND_OFFSET + 2;

    /**
     * Newer-layout date block spans 120–133, directly after the sensor sensitivity float at
     * 116–119.
     */
    private static final int DATE_OFFSET = 120;

    /**
     * One-byte RPM flag; copyDownloadDataToCaptureData writes 0 or 1 into it.
     */
    private static final int RPM_OFFSET_OLD = 33;
    private static final int RPM_OFFSET = 83;

    private static final int TEMPERATURE_UNIT_OFFSET = 37;
    private static final int MATERIAL_EMISSIVITY_TYPE_OFFSET = TEMPERATURE_UNIT_OFFSET + 1;
    private static final int OVERALL_VIBRATION_OFFSET = MATERIAL_EMISSIVITY_TYPE_OFFSET + 1;

    private static final int RPM_SIZE = 1;

    /**
     * The nine floats form a chain of 4-byte steps: acceleration peak, acceleration RMS, velocity
     * RMS, displacement RMS, bearing condition, HF acceleration peak, HF acceleration RMS,
     * temperature and sensor sensitivity, at 36, 40 … 68 in the older layout and 84, 88 … 116 in
     * the newer one. Changing one base offset moves every float after it.
     */
    private static final int ACCELERATION_PEAK_OFFSET_OLD = 36;
    private static final int ACCELERATION_PEAK_OFFSET = 84;
    private static final int ACCELERATION_PEAK_SIZE = 4;

    private static final int ACCELERATION_RMS_OFFSET_OLD = ACCELERATION_PEAK_OFFSET_OLD + 4;
    private static final int ACCELERATION_RMS_OFFSET = ACCELERATION_PEAK_OFFSET + 4;
    private static final int ACCELERATION_RMS_SIZE = 4;

    private static final int VELOCITY_RMS_OFFSET_OLD = ACCELERATION_RMS_OFFSET_OLD + 4;
    private static final int VELOCITY_RMS_OFFSET = ACCELERATION_RMS_OFFSET + 4;
    private static final int VELOCITY_RMS_SIZE = 4;

    private static final int DISPLACEMENT_RMS_OFFSET_OLD = VELOCITY_RMS_OFFSET_OLD + 4;
    private static final int DISPLACEMENT_RMS_OFFSET = VELOCITY_RMS_OFFSET + 4;
    private static final int DISPLACEMENT_RMS_SIZE = 4;

    private static final int BEARING_CONDITION_OFFSET_OLD = DISPLACEMENT_RMS_OFFSET_OLD + 4;
    private static final int BEARING_CONDITION_OFFSET = DISPLACEMENT_RMS_OFFSET + 4;
    private static final int BEARING_CONDITION_SIZE = 4;

    private static final int HF_ACCELERATION_PEAK_OFFSET_OLD = BEARING_CONDITION_OFFSET_OLD + 4;
    private static final int HF_ACCELERATION_PEAK_OFFSET = BEARING_CONDITION_OFFSET + 4;
    private static final int HF_ACCELERATION_PEAK_SIZE = 4;

    private static final int HF_ACCELERATION_RMS_OFFSET_OLD = HF_ACCELERATION_PEAK_OFFSET_OLD + 4;
    private static final int HF_ACCELERATION_RMS_OFFSET = HF_ACCELERATION_PEAK_OFFSET + 4;
    private static final int HF_ACCELERATION_RMS_SIZE = 4;

    private static final int TEMPERATURE_OFFSET_OLD = HF_ACCELERATION_RMS_OFFSET_OLD + 4;
    private static final int TEMPERATURE_OFFSET = HF_ACCELERATION_RMS_OFFSET + 4;
    private static final int TEMPERATURE_SIZE = 4;

    private static final int SENSOR_SENSITIVITY_OFFSET_OLD = TEMPERATURE_OFFSET_OLD + 4;
    private static final int SENSOR_SENSITIVITY_OFFSET = TEMPERATURE_OFFSET + 4;
    private static final int SENSOR_SENSITIVITY_SIZE = 4;

    /**
     * After the date and two bytes at 86–87 (134–135 in the newer layout) come four single-byte
     * fields: emissivity, severity scale, vibration unit and temperature unit, at 88–91 or
     * 136–139.
     */
    private static final int MATERIAL_EMISSIVITY_OFFSET_OLD = 88;
    private static final int MATERIAL_EMISSIVITY_OFFSET = 136;
    private static final int MATERIAL_EMISSIVITY_SIZE = 1;

    private static final int SEVERITY_SCALE_OFFSET_OLD = MATERIAL_EMISSIVITY_OFFSET_OLD + MATERIAL_EMISSIVITY_SIZE;
    private static final int SEVERITY_SCALE_OFFSET = MATERIAL_EMISSIVITY_OFFSET + 1;
    private static final int SEVERITY_SCALE_SIZE = 1;

    private static final int SEVERITY_VIBRATION_UNIT_OFFSET_OLD = SEVERITY_SCALE_OFFSET_OLD + SEVERITY_SCALE_SIZE;
    private static final int SEVERITY_VIBRATION_UNIT_OFFSET = SEVERITY_SCALE_OFFSET + 1;
    private static final int SEVERITY_VIBRATION_UNIT_SIZE = 1;

    private static final int SEVERITY_TEMPERATURE_UNIT_OFFSET_OLD = SEVERITY_VIBRATION_UNIT_OFFSET_OLD + SEVERITY_VIBRATION_UNIT_SIZE;
    private static final int SEVERITY_TEMPERATURE_UNIT_OFFSET = SEVERITY_VIBRATION_UNIT_OFFSET + 1;

    private static final int TERMINATION_OFFSET_OLD = 86;
    private static final int TERMINATION_OFFSET = 134;
    private static final int TERMINATION_SIZE = 2;
    private static final int TERMINATION_SIZE_OLD = 2;

    /**
     * Firmware text occupies bytes 10–15 of the array given to getFV; the serial takes bytes 0–8
     * of the array given to getSerialName.
     */
    private static final int FIRMWARE_SIZE = 6;
    private static final int FIRMWARE_OFFSET = 10;

    private static final int DEVICE_SERIAL_N0_SIZE = 9;

    private static final int LANGUALGE_OFFSET = 32;

    private static final int PADDING_AFTER_RPM = 2;

    /**
     * Machine category byte, decoded by FLKVibrationMachineCategory.getEnum;
     * copyDownloadDataToCaptureData writes only the newer offset.
     */
    private static final int VIBRATION_MACHINE_CATEGORY_OFFSET_OLD = 32;
    private static final int VIBRATION_MACHINE_CATEGORY_OFFSET = 82;
    private static final int VIBRATION_MACHINE_CATEGORY_SIZE = 1;

    /**
     * Value stored under the "type" key of the metadata XML built by createMetaDataXML.
     */
    private static final String DEVICE_NAME_FLUKE_805FC = "Fluke805FC";

    /**
     * Offsets inside a downloaded test result, the source side of copyDownloadDataToCaptureData:
     * the same nine floats packed from 0 to 35, the 14-byte date at 36–49, then emissivity,
     * severity scale, measurement unit and temperature unit bytes at 50–53, so a source must hold
     * at least 54 bytes.
     */
    public static final int FC_805_WO_TEST_RESULT_VELOCITY_RMS_OFFSET = 8;
    public static final int FC_805_WO_TEST_RESULT_DISPLACEMENT_RMS_OFFSET = 12;
    public static final int FC_805_WO_TEST_RESULT_BEARING_CONDITION_OFFSET = 16;
    public static final int FC_805_WO_TEST_RESULT_HF_ACCELERATION_PEAK_OFFSET = 20;
    public static final int FC_805_WO_TEST_RESULT_HF_ACCELERATION_RMS_OFFSET = 24;
    public static final int FC_805_WO_TEST_RESULT_TEMPERATURE_OFFSET = 28;
    public static final int FC_805_WO_TEST_RESULT_SENSOR_SENSITIVITY_OFFSET = 32;
    public static final int FC_805_WO_TEST_RESULT_SENSOR_DATE_OFFSET = 36;

    public static final int FC_805_WO_TEST_RESULT_MATERIAL_EMISSIVITY_OFFSET = 50;
    public static final int FC_805_WO_TEST_RESULT_SEVERITY_SCALE_OFFSET = 51;
    public static final int FC_805_WO_TEST_RESULT_MEASUREMENT_UNITS_OFFSET = 52;
    public static final int FC_805_WO_TEST_RESULT_TEMPERATURE_UNITS_OFFSET = 53;

    public static final int FC_805_WO_TEST_RESULT_ACCELERATION_PEAK_OFFSET = 0;
    public static final int FC_805_WO_TEST_RESULT_ACCELERATION_RMS_OFFSET = 4;

    /**
     * isNewMeasurementDetail805 treats any length above 92 as the newer layout, while is805FC
     * accepts only exactly 144 or exactly 92; removeExtraBytes805Measurement acts only on arrays
     * longer than 144.
     */
    public static final int RECORD_SIZE = 144;

    public static final int RECORD_SIZE_OLD = 92;

    public static final int RECORD_SIZE_WO_V2 = 164;


    /**
     * Divisor in getBackLightTimeOut that turns a millisecond count into whole minutes.
     */
    private static final long MILLIS_PER_MIN = 60 * 1000L;

    /**
     * Keys of every map returned by bearingConditionCalculatedValueAndUnits and
     * overallVibrationCalculatedValueAndUnits: the formatted number and its unit label.
     */
    public static final String kFLKVibrationRecordValueKey = "text";
    public static final String kFLKVibrationRecordUnitKey = "detailText";

    /**
     * Conversion factors for overallVibrationForUnit: standard gravity in m/s² per g, inches per
     * metre, mils per inch, and millimetres and micrometres per metre.
     */
    private static final float G_MPS2 = 9.8067f;
    private static final float IN_PER_METER = 39.37008f;
    private static final float MILS_PER_IN = 1000.0f;
    private static final float MM_PER_METER = 1000.0f;
    private static final float UM_PER_METER = 1000000.0f;

    /**
     * Byte offsets meant for getStatus; 140 is the first byte after the newer layout's temperature
     * unit byte at 139.
     */
    public static final int FC_805_WO_STATUS_CODE_OFFSET = 140;
    public static final int FC_805_WO_STATUS_CODE_OFFSET_V2 = 160;

    /**
     * Bytes 0–8 decoded with the platform default charset; unlike getStringAtOffset it does not
     * stop at a zero byte, so padding zeros stay in the result. Arrays shorter than 9 bytes give
     * an empty string.
     */
    public static String getSerialName(byte[] bData)
    {
        return bData.length >= 9 ? new String(bData, 0, DEVICE_SERIAL_N0_SIZE) : "";
    }

    /**
     * Six bytes from 10 to 15 as text; the array needs at least 16 bytes, otherwise the result is
     * an empty string.
     */
    public static String getFV(byte[] bData) {
        return bData.length >= FIRMWARE_OFFSET + FIRMWARE_SIZE ? new String(bData, FIRMWARE_OFFSET, FIRMWARE_SIZE) : "";
    }

    /**
     * Hex text of the single byte at offset, produced by StringUtil.byteArrayToHexString; offset
     * is not range-checked, so it must lie inside captureData.
     */
    public static String getStatus(byte[] captureData, int offset)
    {
        return StringUtil.byteArrayToHexString(new byte[]{captureData[offset]});
    }

    /**
     * Picks one little-endian signed short from the date block by key. Keys match exactly and
     * case-sensitively, so any other key, such as "minute", returns 0. For example, bytes 0C 00 at
     * HOUR_OFFSET (22) give 12 for "hour".
     */
    public static short getDataForDate(byte[] captureData, String compactId)
    {
        switch (compactId)
        {
            case "hour":
                return getShortAtOffset(captureData, HOUR_OFFSET);

            case "min":
                return getShortAtOffset(captureData, MINUTE_OFFSET);

            case "second":
                return getShortAtOffset(captureData, SECOND_OFFSET);

            case "msec":
                return getShortAtOffset(captureData, MSEC_OFFSET);

            case "day":
                return getShortAtOffset(captureData, DAY_OFFSET);

            case "month":
                return getShortAtOffset(captureData, MONTH_OFFSET);

            case "year":
                return getShortAtOffset(captureData, YEAR_OFFSET);

            default:
                return 0;
        }
    }

    /**
     * Each of these readers returns one byte as an unsigned decimal string, so 0xFF becomes "255"
     * rather than "-1".
     */
    public static String getDateFormat(byte[] captureData)
    {
        return UnsignedBytes.toString(captureData[DATE_FORMAT_OFFSET]);
    }

    public static String getTimeFormat(byte[] captureData) {return UnsignedBytes.toString(captureData[TIME_FORMAT_OFFSET]);}

    public static String getCurrentLanguage(byte[] captureData) { return UnsignedBytes.toString(captureData[LANGUALGE_OFFSET]);}

    private static final int BACKLIGHT_OFFSET = LANGUALGE_OFFSET + 1;

    /**
     * Reads bytes 33–36 as an unsigned little-endian int and divides by 60000 with integer
     * division. Bytes 90 5F 01 00 give 90000, which becomes 1, so partial minutes are dropped.
     */
    public static long getBackLightTimeOut(byte[] captureData) {return getULongAtOffset(captureData, BACKLIGHT_OFFSET) / MILLIS_PER_MIN;}

    public static String getTemperatureUnit(byte[] captureData) {return UnsignedBytes.toString(captureData[TEMPERATURE_UNIT_OFFSET]);}

    public static String getMaterialEmissivity(byte[] captureData) {return UnsignedBytes.toString(captureData[MATERIAL_EMISSIVITY_TYPE_OFFSET]);}

    public static String getOverAllVibrationUnit(byte[] captureData) {return UnsignedBytes.toString(captureData[OVERALL_VIBRATION_OFFSET]);}

    /**
     * Layout switch used by every record getter: any length above 92 selects the newer offsets,
     * including 164-byte arrays. captureData must be non-null here.
     */
    public static boolean isNewMeasurementDetail805(CompactMeasurementDetail measurementDetail)
    {
        return measurementDetail.captureData.length > RECORD_SIZE_OLD;
    }

    /**
     * Equipment name: a span of 31 bytes from 0 in the newer layout, 16 in the older; the result
     * ends at the first zero byte within that span.
     */
    public static String getNameLV1(CompactMeasurementDetail measurementDetail) {
        int size = isNewMeasurementDetail805(measurementDetail) ? NAME_LV1_SIZE : NAME_LV1_SIZE_OLD;
        return getStringAtOffset(measurementDetail.captureData, 0, size);
    }

    /**
     * Test point name: 51 bytes from 31 in the newer layout, 16 bytes from 16 in the older, cut at
     * the first zero byte.
     */
    public static String getNameLV2(CompactMeasurementDetail measurementDetail) {
        int offset = isNewMeasurementDetail805(measurementDetail) ? NAME_LV2_OFFSET : NAME_LV2_OFFSET_OLD;
        int size = isNewMeasurementDetail805(measurementDetail) ? NAME_LV2_SIZE : NAME_LV2_SIZE_OLD;
        return getStringAtOffset(measurementDetail.captureData, offset, size);
    }

    /**
     * The byte is sign-extended before lookup, so values above 127 arrive negative and, like any
     * index outside 1–38, map to FLKVibrationMachineCategoryUnknown.
     */
    public static CompactMeasurementDetail805FC.FLKVibrationMachineCategory getVibrationMachineCategory(CompactMeasurementDetail measurementDetail)
    {
        int offset = isNewMeasurementDetail805(measurementDetail) ? VIBRATION_MACHINE_CATEGORY_OFFSET : VIBRATION_MACHINE_CATEGORY_OFFSET_OLD;
        return FLKVibrationMachineCategory.getEnum(measurementDetail.captureData[offset]);
    }

    /**
     * Returns the raw signed byte, not a speed; copyDownloadDataToCaptureData stores 0 or 1 here,
     * which FLKVibrationRPM.getEnum maps to below and above 600.
     */
    public static int getRPM(CompactMeasurementDetail measurementDetail) {
        int offset = isNewMeasurementDetail805(measurementDetail) ? RPM_OFFSET : RPM_OFFSET_OLD;
        return measurementDetail.captureData[offset];
    }

    /**
     * This getter and the float getters after it read 4 little-endian bytes at the layout's
     * offset. Acceleration, velocity and displacement come back raw and are divided by sensor
     * sensitivity only inside overallVibrationForUnit.
     */
    public static float getAccelerationPeak(CompactMeasurementDetail measurementDetail) {
        int offset = isNewMeasurementDetail805(measurementDetail) ? ACCELERATION_PEAK_OFFSET : ACCELERATION_PEAK_OFFSET_OLD;
        return getFloatAtOffset(measurementDetail.captureData, offset);
    }

    public static float getAccelerationRms(CompactMeasurementDetail measurementDetail) {
        int offset = isNewMeasurementDetail805(measurementDetail) ? ACCELERATION_RMS_OFFSET : ACCELERATION_RMS_OFFSET_OLD;
        return getFloatAtOffset(measurementDetail.captureData, offset);
    }

    public static float getVelocityRms(CompactMeasurementDetail measurementDetail) {
        int offset = isNewMeasurementDetail805(measurementDetail) ? VELOCITY_RMS_OFFSET : VELOCITY_RMS_OFFSET_OLD;
        return getFloatAtOffset(measurementDetail.captureData, offset);
    }

    public static float getDisplacementRms(CompactMeasurementDetail measurementDetail) {
        int offset = isNewMeasurementDetail805(measurementDetail) ? DISPLACEMENT_RMS_OFFSET : DISPLACEMENT_RMS_OFFSET_OLD;
        return getFloatAtOffset(measurementDetail.captureData, offset);
    }

    public static float getHFAccelerationPeak(CompactMeasurementDetail measurementDetail) {
        int offset = isNewMeasurementDetail805(measurementDetail) ? HF_ACCELERATION_PEAK_OFFSET : HF_ACCELERATION_PEAK_OFFSET_OLD;
        return getFloatAtOffset(measurementDetail.captureData, offset);
    }

    public static float getHFAccelerationRMS(CompactMeasurementDetail measurementDetail) {
        int offset = isNewMeasurementDetail805(measurementDetail) ? HF_ACCELERATION_RMS_OFFSET : HF_ACCELERATION_RMS_OFFSET_OLD;
        return getFloatAtOffset(measurementDetail.captureData, offset);
    }

    /**
     * Temperature is returned as stored; its unit is a separate byte read by getTemperatureUnits.
     */
    public static float getTemperature(CompactMeasurementDetail measurementDetail) {
        int offset = isNewMeasurementDetail805(measurementDetail) ? TEMPERATURE_OFFSET : TEMPERATURE_OFFSET_OLD;
        return getFloatAtOffset(measurementDetail.captureData, offset);
    }

    /**
     * Divisor in every overall vibration conversion; a zero here turns those results into infinity
     * or NaN rather than an exception, as float division does.
     */
    public static float getSensorSensitivity(CompactMeasurementDetail measurementDetail) {
        int offset = isNewMeasurementDetail805(measurementDetail) ? SENSOR_SENSITIVITY_OFFSET : SENSOR_SENSITIVITY_OFFSET_OLD;
        return getFloatAtOffset(measurementDetail.captureData, offset);
    }

    /**
     * bearingConditionCalculatedValueAndUnits rounds this value to a whole number.
     */
    public static float getBearingCondition(CompactMeasurementDetail measurementDetail) {
        int offset = isNewMeasurementDetail805(measurementDetail) ? BEARING_CONDITION_OFFSET : BEARING_CONDITION_OFFSET_OLD;
        return getFloatAtOffset(measurementDetail.captureData, offset);
    }

    public static float getNumberBytes(CompactMeasurementDetail measurementDetail)
    {
        return getFloatAtOffset(measurementDetail.captureData, 0);
    }

    /**
     * The block holds year, month, day, hour, minute, second and millisecond as consecutive
     * little-endian shorts, at 120–133 in the newer layout or 72–85 in the older one.
     */
    public static Date getDate(CompactMeasurementDetail measurementDetail) {

        int offset = isNewMeasurementDetail805(measurementDetail) ? DATE_OFFSET : DATE_OFFSET_OLD;

        short year = getShortAtOffset(measurementDetail.captureData, offset + YEAR_OFFSET_FROM_DATE);
        short month = getShortAtOffset(measurementDetail.captureData, offset + MONTH_OFFSET_FROM_DATE);
        short day = getShortAtOffset(measurementDetail.captureData, offset + DAY_OFFSET_FROM_DATE);
        short hour = getShortAtOffset(measurementDetail.captureData, offset + HOUR_OFFSET_FROM_DATE);
        short minute = getShortAtOffset(measurementDetail.captureData, offset + MINUTE_OFFSET_FROM_DATE);
        short second = getShortAtOffset(measurementDetail.captureData, offset + SECOND_OFFSET_FROM_DATE);
        short msec = getShortAtOffset(measurementDetail.captureData, offset + MSEC_OFFSET_FROM_DATE);
        GregorianCalendar cal = new GregorianCalendar();
        // The month is stored 1-based while Calendar months are 0-based. The calendar is lenient
        // and uses the default time zone, so out-of-range fields roll over; month 13 becomes
        // January of the next year. set() leaves MILLISECOND untouched, so it is set from the
        // stored value afterwards.
        cal.set((int) year, month - 1, day, hour, minute, second);
        cal.set(GregorianCalendar.MILLISECOND, msec);
        return cal.getTime();
    }

    /**
     * Unmatched bytes, like index 6, give FLKVibrationMaterialEmissivityNone, which
     * formattedMaterialEmissivity turns into null.
     */
    public static FLKVibrationMaterialEmissivity getMaterialEmissivity(CompactMeasurementDetail measurementDetail)
    {
        int offset = isNewMeasurementDetail805(measurementDetail) ? MATERIAL_EMISSIVITY_OFFSET : MATERIAL_EMISSIVITY_OFFSET_OLD;
        return FLKVibrationMaterialEmissivity.getEnum(measurementDetail.captureData[offset]);
    }

    /**
     * Index 1–4 maps to a severity; any other value gives FLKVibrationSeverityNA, for which
     * getVibrationSeverityLevelColor returns null.
     */
    public static FLKVibrationSeverity getVibrationSeverity(CompactMeasurementDetail measurementDetail)
    {
        int offset = isNewMeasurementDetail805(measurementDetail) ? SEVERITY_SCALE_OFFSET : SEVERITY_SCALE_OFFSET_OLD;
        return FLKVibrationSeverity.getEnum(measurementDetail.captureData[offset]);
    }

    public static FLKVibrationUnit getVibrationUnits(CompactMeasurementDetail measurementDetail) {
        // A record too short to hold the unit byte of its layout gets unit index 1 (acceleration
        // peak in g).
        int offset = isNewMeasurementDetail805(measurementDetail) ? SEVERITY_VIBRATION_UNIT_OFFSET : SEVERITY_VIBRATION_UNIT_OFFSET_OLD;
        // Stored values outside 1–14 map to FLKVibrationUnitEnd, which overallVibrationForUnit
        // turns into 0 and aggregationTypeIdForVibrationUnit into null.
        if (measurementDetail.captureData.length > offset)
        {
            return FLKVibrationUnit.getEnum(measurementDetail.captureData[offset]);
        }
        else
        {
            return FLKVibrationUnit.getEnum(1);
        }
    }

    /**
     * 0 is Fahrenheit, 1 Celsius, anything else FLKVibrationTemperatureUnitUnknown. Unlike
     * getVibrationUnits there is no length check, so the record must reach byte 139 or 91.
     */
    public static FLKVibrationTemperatureUnit getTemperatureUnits(CompactMeasurementDetail measurementDetail) {
        int offset = isNewMeasurementDetail805(measurementDetail) ? SEVERITY_TEMPERATURE_UNIT_OFFSET : SEVERITY_TEMPERATURE_UNIT_OFFSET_OLD;
        return FLKVibrationTemperatureUnit.getEnum(measurementDetail.captureData[offset]);
    }





    /**
     * Uses the unit stored in the record itself, so the result matches what convert stores as
     * measValue.
     */
    public static float overallVibrationForUnit(CompactMeasurementDetail measurementDetail)
    {
        return overallVibrationForUnit(measurementDetail, getVibrationUnits(measurementDetail));

    }

    /**
     * Every case first divides a raw reading by sensor sensitivity. Acceleration cases give g
     * directly or multiply by G_MPS2; calculated peak is RMS times √2. Velocity and displacement
     * are multiplied by G_MPS2 to reach metres per second or metres before scaling to inches,
     * millimetres, mils or micrometres; peak-to-peak adds a factor of 2√2. Example with
     * sensitivity 0.1: acceleration RMS 0.5 gives 5 g, 49.03 m/s² or 7.07 g calculated peak;
     * velocity RMS 0.001 gives 0.098 m/s, so 98.07 mm/s or 3.861 in/s.
     */
    public static float overallVibrationForUnit(CompactMeasurementDetail measurementDetail, FLKVibrationUnit unit)
    {
        // All five raw floats are read up front whatever the unit, so the record must hold every
        // one of them.
        float accelerationPeak = getAccelerationPeak(measurementDetail);
        float accelerationRms = getAccelerationRms(measurementDetail);
        float velocityRms = getVelocityRms(measurementDetail);
        float sensorSensitivity = getSensorSensitivity(measurementDetail);
        float displacementRms = getDisplacementRms(measurementDetail);

        float result;

        // FLKVibrationUnitEnd, the only constant without a case, falls to the default and yields
        // 0.
        switch(unit)
        {
            case FLKVibrationUnit_ACCLRN_PEAK_IN_G:
            {
                result= accelerationPeak/ sensorSensitivity;
            } break;

            case FLKVibrationUnit_ACCLRN_RMS_IN_G:
            {
                result= accelerationRms/ sensorSensitivity;
            } break;

            case FLKVibrationUnit_ACCLRN_CAL_PEAK_IN_G:
            {
                result= accelerationRms / sensorSensitivity * (float) Math.sqrt(2);
            } break;

            case FLKVibrationUnit_ACCLRN_PEAK_IN_MPS2:
            {
                result= accelerationPeak / sensorSensitivity * G_MPS2;
            } break;

            case FLKVibrationUnit_ACCLRN_RMS_IN_MPS2:
            {
                result= accelerationRms / sensorSensitivity * G_MPS2;
            } break;

            case FLKVibrationUnit_ACCLRN_CAL_PEAK_IN_MPS2:
            {
                result= accelerationRms / sensorSensitivity * (float) Math.sqrt(2) * G_MPS2;
            } break;

            case FLKVibrationUnit_VELOCITY_RMS_IN_IPS:
            {
                result= velocityRms * G_MPS2 / sensorSensitivity * IN_PER_METER;
            } break;

            case FLKVibrationUnit_VELOCITY_CAL_PEAK_IN_IPS:
            {
                result= velocityRms * G_MPS2 / sensorSensitivity * IN_PER_METER * (float) Math.sqrt(2);
            } break;

            case FLKVibrationUnit_VELOCITY_RMS_IN_MMPS:
            {
                result= velocityRms * G_MPS2 / sensorSensitivity * MM_PER_METER;
            } break;

            case FLKVibrationUnit_VELOCITY_CAL_PEAK_IN_MMPS:
            {
                result= velocityRms * G_MPS2 / sensorSensitivity * MM_PER_METER * (float) Math.sqrt(2);
            } break;

            case FLKVibrationUnit_DISPLACEMENT_RMS_IN_MILS:
            {
                result= displacementRms * G_MPS2 / sensorSensitivity * IN_PER_METER * MILS_PER_IN;
            } break;

            case FLKVibrationUnit_DISPLACEMENT_CAL_PK_PK_IN_MILS:
            {
                result= displacementRms * G_MPS2 / sensorSensitivity * IN_PER_METER * MILS_PER_IN * (float) Math.sqrt(2) * 2;
            } break;

            case FLKVibrationUnit_DISPLACEMENT_RMS_IN_MICRON:
            {
                result= displacementRms * G_MPS2 / sensorSensitivity * UM_PER_METER;
            } break;

            case FLKVibrationUnit_DISPLACEMENT_CAL_PK_PK_IN_MICRON:
            {
                result= displacementRms * G_MPS2 / sensorSensitivity * UM_PER_METER * (float) Math.sqrt(2) * 2;
            } break;

            default: result= 0;
        }

        return result;
    }

    /**
     * Builds five value/unit maps in fixed order: bearing condition, HF peak in g, HF RMS in g, HF
     * peak in m/s², HF RMS in m/s². The HF readings are used as stored, without division by sensor
     * sensitivity; the m/s² values are the g values times G_MPS2, so 0.2 g gives 1.96134 m/s².
     */
    public static ArrayList<HashMap<String,String>> bearingConditionCalculatedValueAndUnits(Context context, CompactMeasurementDetail measurementDetail)
    {

    	float accelerationPeakG = getHFAccelerationPeak(measurementDetail);
    	float accelerationRMSG = getHFAccelerationRMS(measurementDetail);

    	float accelerationPeakMsS2 = G_MPS2 * getHFAccelerationPeak(measurementDetail);
    	float accelerationRMSMsS2 = G_MPS2 * getHFAccelerationRMS(measurementDetail);

    	String gString = BLE_READING_UNIT.BLE_READING_UNIT_ACCELERATION_G.getLabel();
    	String mpsString = BLE_READING_UNIT.BLE_READING_UNIT_ACCELERATION_MPS2.getLabel();

        // These two aggregation ids are the ones formattedCalculationTypeForAggregationTypeId maps
        // to the unit_pk and unit_rms strings, so the labels match those used for overall
        // vibration.
        String peakString = formattedCalculationTypeForAggregationTypeId(context, "FB63FB49-099A-4E58-965C-E6F677791EAE");
        String rmsString = formattedCalculationTypeForAggregationTypeId(context, "F0916882-8B71-46AD-97EF-B467F6FF6A25");

    	ArrayList<HashMap<String, String>> retArray = new ArrayList<>();

        // Bearing condition
    	HashMap<String,String> cfHash = new HashMap<>();
    	// Math.round on a float rounds halves up, so 7.5 becomes "8" and -2.5 becomes "-2".
    	cfHash.put(kFLKVibrationRecordValueKey, Integer.toString(Math.round(getBearingCondition(measurementDetail)))  );
    	cfHash.put(kFLKVibrationRecordUnitKey, BLE_READING_UNIT.BLE_READING_UNIT_CREST_FACTOR.getLabel());
    	retArray.add(cfHash);

        // G peak
    	HashMap<String,String> peakGHash = new HashMap<>();
    	peakGHash.put(kFLKVibrationRecordValueKey, CommonUtils.getStringFormat(accelerationPeakG));
    	peakGHash.put(kFLKVibrationRecordUnitKey, gString + " " + peakString);
    	retArray.add(peakGHash);

        // G rms
    	HashMap<String,String> rmsGHash = new HashMap<>();
    	rmsGHash.put(kFLKVibrationRecordValueKey, CommonUtils.getStringFormat(accelerationRMSG));
    	rmsGHash.put(kFLKVibrationRecordUnitKey, gString + " " + rmsString);
    	retArray.add(rmsGHash);

        // m/s^2  peak
    	HashMap<String,String> peakMsHash = new HashMap<>();
    	peakMsHash.put(kFLKVibrationRecordValueKey, CommonUtils.getStringFormat(accelerationPeakMsS2));
    	peakMsHash.put(kFLKVibrationRecordUnitKey, mpsString + " " + peakString);
    	retArray.add(peakMsHash);

        // m/s^2 rms
    	HashMap<String,String> rmsMsHash = new HashMap<>();
    	rmsMsHash.put(kFLKVibrationRecordValueKey, CommonUtils.getStringFormat(accelerationRMSMsS2));
    	rmsMsHash.put(kFLKVibrationRecordUnitKey, mpsString + " " + rmsString);
    	retArray.add(rmsMsHash);

    	return retArray;
    }
    
    /**
     * Produces one map per FLKVibrationUnit in declaration order, skipping the end marker, so
     * fourteen entries from acceleration peak in g to displacement peak-to-peak in micrometres.
     * Each entry reuses overallVibrationForUnit on the same record, so the entries differ only by
     * unit, not by reading.
     */
    public static ArrayList<HashMap<String,String>> overallVibrationCalculatedValueAndUnits(Context context, CompactMeasurementDetail measurementDetail)
    {

     	ArrayList<HashMap<String, String>> retArray = new ArrayList<>();

     	for (FLKVibrationUnit unit : FLKVibrationUnit.values())
    	{
    		// Skipping the end marker also keeps a null aggregation id out of
    		// formattedCalculationTypeForAggregationTypeId, whose String switch would throw on
    		// null.
    		if (unit != FLKVibrationUnit.FLKVibrationUnitEnd)
    		{
                // Builds the pattern "%.4f"; String.format uses the default locale, so the decimal
                // separator may be a comma, and 49.0335 prints as "49.0335".
                String valueString = String.format("%." +
                        Integer.toString(decimalPlacesForOverallVibration()) + "f",
                        CompactMeasurementDetail805FC.overallVibrationForUnit(measurementDetail, unit));
                // The label is the physical unit name, a space, and the pk, rms, cal pk or cal
                // pk-pk string reached through the unit's aggregation id.
                String unitString = CompactMeasurementDetail805FC.unitForVibrationUnit(unit).getLabel() + " " +
                        CompactMeasurementDetail805FC.formattedCalculationTypeForAggregationTypeId(context, CompactMeasurementDetail805FC.aggregationTypeIdForVibrationUnit(unit));

                HashMap<String,String> calHash = new HashMap<>();
                calHash.put(kFLKVibrationRecordValueKey, valueString);
                calHash.put(kFLKVibrationRecordUnitKey, unitString);
    	    	retArray.add(calHash);
    		}
    	}

    	return retArray;
    }

    /**
     * Maps the four aggregation ids produced by aggregationTypeIdForVibrationUnit to localized
     * suffix strings. Any other id yields null, and a null id throws NullPointerException because
     * switching on a String calls its hashCode.
     */
    public static String formattedCalculationTypeForAggregationTypeId(Context context, String aggregationTypeId)
    {
    	String retString = null;
    	switch(aggregationTypeId) {

            case "FB63FB49-099A-4E58-965C-E6F677791EAE":
            {
                retString = context.getResources().getString(R.string.unit_pk);
            } break;

            case "F0916882-8B71-46AD-97EF-B467F6FF6A25":
            {
                retString = context.getResources().getString(R.string.unit_rms);
            } break;

            case "722D396E-4283-4DC1-8089-DD3C29146EF4":
            {
                retString = context.getResources().getString(R.string.unit_cal_pk);
            } break;

            case "8CFB147E-4373-434A-8BBC-6F6E107619D1":
            {
                retString = context.getResources().getString(R.string.unit_cal_pk_pk);
            } break;

        }

        return retString;
    }

    /**
     * Groups each display unit by how overallVibrationForUnit computes it: direct peak, RMS, RMS
     * times √2, or RMS times 2√2. convert stores the result as aggregationTypeId.
     * FLKVibrationUnitEnd has no case and returns null.
     */
    public static String aggregationTypeIdForVibrationUnit(CompactMeasurementDetail805FC.FLKVibrationUnit unit)
    {
    	String retString = null;
    	switch (unit)
    	{
            case FLKVibrationUnit_ACCLRN_PEAK_IN_G:
            case FLKVibrationUnit_ACCLRN_PEAK_IN_MPS2:
            {
                retString = "FB63FB49-099A-4E58-965C-E6F677791EAE";
            } break;

            case FLKVibrationUnit_ACCLRN_RMS_IN_G:
            case FLKVibrationUnit_ACCLRN_RMS_IN_MPS2:
            case FLKVibrationUnit_VELOCITY_RMS_IN_IPS:
            case FLKVibrationUnit_VELOCITY_RMS_IN_MMPS:
            case FLKVibrationUnit_DISPLACEMENT_RMS_IN_MILS:
            case FLKVibrationUnit_DISPLACEMENT_RMS_IN_MICRON:
            {
                retString = "F0916882-8B71-46AD-97EF-B467F6FF6A25";
            } break;

            case FLKVibrationUnit_ACCLRN_CAL_PEAK_IN_G:
            case FLKVibrationUnit_ACCLRN_CAL_PEAK_IN_MPS2:
            case FLKVibrationUnit_VELOCITY_CAL_PEAK_IN_IPS:
            case FLKVibrationUnit_VELOCITY_CAL_PEAK_IN_MMPS:
            {
                retString = "722D396E-4283-4DC1-8089-DD3C29146EF4";
            } break;

            case FLKVibrationUnit_DISPLACEMENT_CAL_PK_PK_IN_MILS:
            case FLKVibrationUnit_DISPLACEMENT_CAL_PK_PK_IN_MICRON:
            {
                retString = "8CFB147E-4373-434A-8BBC-6F6E107619D1";
            } break;
        }

    	return retString;
    }

    /**
     * Maps each display unit to its physical unit regardless of aggregation; FLKVibrationUnitEnd
     * falls through to BLE_READING_UNIT_NONE.
     */
    public static BLE_READING_UNIT unitForVibrationUnit(CompactMeasurementDetail805FC.FLKVibrationUnit unit)
    {
    	BLE_READING_UNIT retUnit = BLE_READING_UNIT.BLE_READING_UNIT_NONE;

    	switch (unit)
    	{
            case FLKVibrationUnit_ACCLRN_PEAK_IN_G:
            case FLKVibrationUnit_ACCLRN_RMS_IN_G:
            case FLKVibrationUnit_ACCLRN_CAL_PEAK_IN_G:
            {
                retUnit = BLE_READING_UNIT.BLE_READING_UNIT_ACCELERATION_G;
            } break;

            case FLKVibrationUnit_ACCLRN_PEAK_IN_MPS2:
            case FLKVibrationUnit_ACCLRN_RMS_IN_MPS2:
            case FLKVibrationUnit_ACCLRN_CAL_PEAK_IN_MPS2:
            {
                retUnit = BLE_READING_UNIT.BLE_READING_UNIT_ACCELERATION_MPS2;
            } break;

            case FLKVibrationUnit_VELOCITY_RMS_IN_IPS:
            case FLKVibrationUnit_VELOCITY_CAL_PEAK_IN_IPS:
            {
                retUnit = BLE_READING_UNIT.BLE_READING_UNIT_VELOCITY_IPS;
            } break;

            case FLKVibrationUnit_VELOCITY_RMS_IN_MMPS:
            case FLKVibrationUnit_VELOCITY_CAL_PEAK_IN_MMPS:
            {
                retUnit = BLE_READING_UNIT.BLE_READING_UNIT_VELOCITY_MMPS;
            } break;

            case FLKVibrationUnit_DISPLACEMENT_RMS_IN_MILS:
            case FLKVibrationUnit_DISPLACEMENT_CAL_PK_PK_IN_MILS:
            {
                retUnit = BLE_READING_UNIT.BLE_READING_UNIT_DISPLACEMENT_MILS;
            } break;

                case FLKVibrationUnit_DISPLACEMENT_RMS_IN_MICRON:
                case FLKVibrationUnit_DISPLACEMENT_CAL_PK_PK_IN_MICRON:
                {
                    retUnit = BLE_READING_UNIT.BLE_READING_UNIT_DISPLACEMENT_MICRON;
                } break;
            }

        return retUnit;
    }

    /**
     * Pairs each material with a fixed emissivity value and returns the localized name followed by
     * " (e = …)", with the value formatted by CommonUtils.getStringFormat.
     * FLKVibrationMaterialEmissivityNone reaches the default and gives null.
     */
    public static String formattedMaterialEmissivity(Context context, FLKVibrationMaterialEmissivity emissivity)
    {
    	String retString = null;
    	String materialString;
    	double value;

    	switch (emissivity)
    	{
            case FLKVibrationMaterialEmissivityAluminum:
            {
                materialString = context.getResources().getString(R.string.aluminum);
                value = 0.30;
            } break;

            case FLKVibrationMaterialEmissivitySteel:
            {
                materialString = context.getResources().getString(R.string.steel);
                value = 0.80;
            } break;

            case FLKVibrationMaterialEmissivityIron:
            {
                materialString = context.getResources().getString(R.string.iron);
                value = 0.70;
            } break;

            case FLKVibrationMaterialEmissivityPaint:
            {
                materialString = context.getResources().getString(R.string.paint);
                value = 0.93;
            } break;

            case FLKVibrationMaterialEmissivityWood:
            {
                materialString = context.getResources().getString(R.string.wood);
                value = 0.94;
            } break;

            case FLKVibrationMaterialEmissivityConcrete:
            {
                materialString = context.getResources().getString(R.string.concrete);
                value = 0.95;
            } break;

            default:
            {
                materialString = null;
                value = 0;
            } break;
        }

        // materialString is null only after the default branch, so this test makes unmatched
        // materials return null instead of a partial string.
        if (materialString != null)
        {
            retString = materialString + " (e = " + CommonUtils.getStringFormat((float) value) + ")";
        }
    	return retString;
    }

    /**
     * Returns the localized below-600 text when isLess is true and the above-600 text otherwise.
     */
    public static String formattedRPM(Context context, boolean isLess)
    {
    	String retString;

    	if(isLess)
        {
            retString = context.getResources().getString(R.string.rpm_less_than_600);
        }
    	else
        {
            retString = context.getResources().getString(R.string.rpm_greater_than_600);
        }
    	
    	return retString;
    }
    
    /**
     * Severities 1–4 give green, yellow, orange and red; FLKVibrationSeverityNA gives null, so
     * callers must handle a missing color.
     */
    public static String getVibrationSeverityLevelColor(Context context, FLKVibrationSeverity severity)
    {
    	String retString;

    	switch(severity)
    	{
            case FLKVibrationSeverityGood:
            {
                retString = "green";
            } break;

            case FLKVibrationSeveritySatisfactory:
            {
                retString = "yellow";
            } break;

            case FLKVibrationSeverityUnsatisfactory:
            {
                retString = "orange";
            } break;

            case FLKVibrationSeverityUnacceptable:
            {
                retString = "red";
            } break;

            default:
            {
                retString = null;
            } break;
        }
        
        return retString;
    }

    /**
     * Fills a MeasurementDetail from a record using the record's own vibration unit: the overall
     * value and its Float.toString text (49.0335 becomes "49.0335", while very small values such
     * as 0.0005 print as "5.0E-4"), a magnitude id, base64 XML metadata and the unit's aggregation
     * id. The overall value is computed twice from the same bytes and gives the same float.
     */
    public static void convert(CompactMeasurementDetail measurementDetail, MeasurementDetail retVal ) {
        retVal.measValue = overallVibrationForUnit(measurementDetail);
        retVal.measDisplayValue = Float.toString(CompactMeasurementDetail805FC.overallVibrationForUnit(measurementDetail));
        // Index 3 takes the fourth entry of the list MeasurementMagnitude returns, so that list
        // must have at least four entries.
        retVal.magnitudeId = MeasurementMagnitude.getMeasurementMagnitudes().get(3).measMagnitudeId;
        retVal.metaData = createMetaDataXML(measurementDetail);
        retVal.aggregationTypeId = aggregationTypeIdForVibrationUnit(CompactMeasurementDetail805FC.getVibrationUnits(measurementDetail));
    };

    /**
     * Wraps the whole record as base64 without line breaks under "readingData", with a fixed type,
     * decimal places (2), normal reading state and version "1.0"; captureDataFromMetaData reads
     * that key back.
     */
    protected static String createMetaDataXML(CompactMeasurementDetail measurementDetail) {
        HashMap<String, Object> dict = new HashMap<>();

        dict.put("type", DEVICE_NAME_FLUKE_805FC);
        dict.put("decimalPlaces", CompactMeasurementDetail805FC.decimalPlaces());
        dict.put("state", FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue());
        dict.put("version", "1.0");
        dict.put("readingData", Base64.encodeToString(measurementDetail.captureData, Base64.NO_WRAP));

        return XMLDictionaryTransformer.toXML(dict);
    }


    /**
     * Reverses createMetaDataXML: parses the XML into a map and base64-decodes the "readingData"
     * entry into the original record bytes.
     */
    public static byte[] captureDataFromMetaData(MeasurementDetail measurementDetail, String metaData ) throws IOException, ParserConfigurationException, SAXException {

        HashMap<String,String> dict = ManagedObject.parseMetaData(metaData);
        String readingDateStringEncoded = dict.get("readingData");

        return Base64.decode(readingDateStringEncoded, Base64.DEFAULT);
    }

    /**
     * True only when captureData is exactly 144 bytes (for lengths above 92) or exactly 92 bytes;
     * a 164-byte array, for example, returns false.
     */
    public static boolean is805FC(String type, CompactMeasurementDetail measurementDetail)
    {
        int size = isNewMeasurementDetail805(measurementDetail) ? RECORD_SIZE : RECORD_SIZE_OLD;

        return ( measurementDetail.captureData != null && measurementDetail.captureData.length == size);
    }

    /**
     * Copies four bytes starting at offset and decodes them as a little-endian IEEE float; bytes
     * 00 00 80 3F give 1.0. offset + 4 must stay within the array, or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private static float getFloatAtOffset(byte[] captureData, int offset)
    {
        byte[] dest = new byte[4];
        int index = 0;

        while (index < 4)
        {
            dest[index] = captureData[offset];
            index++;
            offset++;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(dest);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        return byteBuffer.getFloat();
    }

    /**
     * Little-endian signed 16-bit value; 0C 00 gives 12 and FF FF gives -1.
     */
    private static short getShortAtOffset(byte[] captureData, int offset)
    {
        byte[] dest = new byte[2];
        int index = 0;

        while (index < 2)
        {
            dest[index] = captureData[offset];
            index++;
            offset++;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(dest);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        return byteBuffer.getShort(0);
    }

    /**
     * Little-endian 32-bit value widened to long and masked, so FF FF FF FF yields 4294967295
     * rather than -1.
     */
    private static long getULongAtOffset(byte[] captureData, int offset)
    {
        byte[] dest = new byte[4];
        int index = 0;

        while (index < 4)
        {
            dest[index] = captureData[offset];
            index++;
            offset++;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(dest);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        return ((long)byteBuffer.getInt() & 0xffffffffL);
    }

    /**
     * Reads the first two bytes as an unsigned little-endian count; FF FF gives 65535. The array
     * needs at least two bytes, or ByteBuffer throws BufferUnderflowException.
     */
    public static int getTestResultCount(byte[] data)
    {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return byteBuffer.getShort() & 0x0000FFFF;
    }

    /**
     * Copies exactly length bytes and cuts the string at the first zero byte among them, decoding
     * with the default charset; bytes after that zero are ignored. The span must contain a zero
     * byte, otherwise the end index stays -1 and the String constructor throws
     * StringIndexOutOfBoundsException.
     */
    private static String getStringAtOffset(byte[] captureData, int offset, int length)
    {
        byte[] value = new byte[length];
        int terminatingByteIndex = -1;

        for(int i = 0; i < length; i++)
        {
            value[i] = captureData[offset + i];
            // Only the first zero sets the end index; later zeros are copied but do not move it.
            if(captureData[offset + i] == 0x00 && terminatingByteIndex == -1)
            {
                terminatingByteIndex = i;
            }
        }

        return new String(value, 0, terminatingByteIndex);
    }

    // Returns the vibration unit used by most of the headers' first details.
    public static FLKVibrationUnit getFC805VibrationUnit(List<CompactMeasurementHeader> headers)
    {
        // Counts how many headers carry each unit in their first detail; headers with a null or
        // empty detail list are counted under a null key, so null can come out as the winner.
        Map<FLKVibrationUnit, Integer> unitCounts = new HashMap<>();

        for (CompactMeasurementHeader header : headers)
        {
            FLKVibrationUnit unit;
            if (header.measurementDetail != null && !header.measurementDetail.isEmpty())
            {
                unit = getVibrationUnits(header.measurementDetail.get(0));
            }
            else
            {
                unit = null;
            }

            if (unitCounts.containsKey(unit))
            {
                unitCounts.put(unit, unitCounts.get(unit) + 1);
            }
            else
            {
                unitCounts.put(unit, 1);
            }
        }

        // The comparator never returns 0, so on a tie Collections.max keeps the entry it met first
        // in HashMap iteration order, not the unit of the first header. An empty header list
        // leaves the map empty and Collections.max throws NoSuchElementException.
        return Collections.max(unitCounts.entrySet(), new Comparator<Map.Entry<FLKVibrationUnit, Integer>>()
        {
            @Override
            public int compare(Map.Entry<FLKVibrationUnit, Integer> first, Map.Entry<FLKVibrationUnit, Integer> second)
            {
                return first.getValue().intValue() > second.getValue().intValue() ? 1 : -1;
            }
        }).getKey();
    }


    /**
     * Machine categories keyed by the index byte stored in a record, each with a description
     * string resource and a group string resource. Index 38 is the fallback that getEnum returns
     * for any byte without a match.
     */
    public enum FLKVibrationMachineCategory {
        FLKVibrationMachineCategoryUnknown (38, R.string.unassigned, R.string.unknown),
        LKVibrationMachineCategoryAxialFlowFan (1, R.string.mc1, R.string.fans),
        FLKVibrationMachineCategoryBeltDrive (2, R.string.mc2, R.string.cooling_tower_drives),
        FLKVibrationMachineCategoryBeltFan600 (3, R.string.mc3, R.string.fans),
        FLKVibrationMachineCategoryBeltFan1800 (4, R.string.mc4, R.string.fans),
        FLKVibrationMachineCategoryBoilerFeedPump (5, R.string.mc5, R.string.pumps),
        FLKVibrationMachineCategoryCentrifugalAirAxial (6, R.string.mc6, R.string.compressors),
        FLKVibrationMachineCategoryCentrifugalAirRadial (7, R.string.mc7, R.string.compressors),
        FLKVibrationMachineCategoryCentrifugalAirCompressor (8, R.string.mc8, R.string.compressors),
        FLKVibrationMachineCategoryCentrifugalChillers (9, R.string.mc9, R.string.compressors),
        FLKVibrationMachineCategoryDirectDriveMotor (10, R.string.mc10, R.string.cooling_tower_drives),
        FLKVibrationMachineCategoryDirectDriveFan (11, R.string.mc11, R.string.fans),
        FLKVibrationMachineCategoryForcedDraftFan (12, R.string.mc12, R.string.fans),
        FLKVibrationMachineCategoryGearboxInput (13, R.string.mc13, R.string.machine_tools),
        FLKVibrationMachineCategoryGearboxOutput (14, R.string.mc14, R.string.machine_tools),
        FLKVibrationMachineCategoryDoubleSuction (15, R.string.mc15, R.string.pumps),
        FLKVibrationMachineCategorySingleSuction (16, R.string.mc16, R.string.pumps),
        FLKVibrationMachineCategoryInducedDraftFan (17, R.string.mc17, R.string.fans),
        FLKVibrationMachineCategoryLongHollowDriveShaft (18, R.string.mc18, R.string.blowers),
        FLKVibrationMachineCategoryMachineToolMotor (19, R.string.mc19, R.string.machine_tools),
        FLKVibrationMachineCategoryMultiStageBlower (20, R.string.mc20, R.string.blowers),
        FLKVibrationMachineCategoryGearPump (21, R.string.mc21, R.string.pumps),
        FLKVibrationMachineCategoryPistonPump (22, R.string.mc22, R.string.pumps),
        FLKVibrationMachineCategoryHermeticMotor (23, R.string.mc23, R.string.compressors),
        FLKVibrationMachineCategoryOpenMotor (24, R.string.mc24, R.string.compressors),
        FLKVibrationMachineCategoryReciprocatingAirCompressor (25, R.string.mc25, R.string.compressors),
        FLKVibrationMachineCategoryRotaryLobeBlower (26, R.string.mc26, R.string.compressors),
        FLKVibrationMachineCategoryRotaryScrewAirCompressor (27, R.string.mc27, R.string.compressors),
        FLKVibrationMachineCategoryShaftMountedIntegralFan (28, R.string.mc28, R.string.fans),
        FLKVibrationMachineCategorySingleStageGearbox (29, R.string.mc29, R.string.generic_gearboxes),
        FLKVibrationMachineCategorySpindleCriticalFinishing (30, R.string.mc30, R.string.machine_tools),
        FLKVibrationMachineCategorySpindleMachineFinishing (31, R.string.mc31, R.string.machine_tools),
        FLKVibrationMachineCategorySpindleRoughingOperation (32, R.string.mc32, R.string.machine_tools),
        FLKVibrationMachineCategoryVacuumBlower (33, R.string.mc33, R.string.fans),
        FLKVibrationMachineCategoryVerticalPump5 (34, R.string.mc34, R.string.pumps),
        FLKVibrationMachineCategoryVerticalPump8 (35, R.string.mc35, R.string.pumps),
        FLKVibrationMachineCategoryVerticalPump12 (36, R.string.mc36, R.string.pumps),
        FLKVibrationMachineCategoryVerticalPump20 (37, R.string.mc37, R.string.pumps);

        private int mIndex;
        private int mDescription;
        private int mCategory;

        private FLKVibrationMachineCategory(int index, int description, int category)
        {
            mIndex = index;
            mDescription = description;
            mCategory = category;
        };

        public int getIndex()
        {
            return mIndex;
        }

        public int getDescription() {return mDescription;}

        public int getCategory() {return mCategory;}

        /**
         * Linear search over every constant; the first match wins, and no match leaves
         * FLKVibrationMachineCategoryUnknown.
         */
        public static FLKVibrationMachineCategory getEnum(int index)
        {
            FLKVibrationMachineCategory result = FLKVibrationMachineCategoryUnknown;

            for(FLKVibrationMachineCategory type : FLKVibrationMachineCategory.values())
            {
                if(type.getIndex() == index)
                {
                    result = type;
                    break;
                }
            }

            return result;
        }
    }

    /**
     * Meaning of the RPM flag byte: 1 is above 600 and 0 below; getEnum falls back to
     * FLKVibrationRPMGREATER600 for any other value.
     */
    public enum FLKVibrationRPM {
        FLKVibrationRPMGREATER600 (1, "RPM > 600"),
        FLKVibrationRPMLESS600 (0, "RPM < 600");

        private int mIndex;
        private String mValue;

        private FLKVibrationRPM(int index, String value)
        {
            mIndex = index;
            mValue = value;
        };

        public int getIndex()
        {
            return mIndex;
        }

        public String getValue() {return mValue;}

        public static FLKVibrationRPM getEnum(int index)
        {
            FLKVibrationRPM result = FLKVibrationRPMGREATER600;

            for(FLKVibrationRPM type : FLKVibrationRPM.values())
            {
                if(type.getIndex() == index)
                {
                    result = type;
                    break;
                }
            }

            return result;
        }
    }

    /**
     * Material index as stored in the record; formattedMaterialEmissivity attaches the numeric
     * emissivity for indexes 0–5.
     */
    public enum FLKVibrationMaterialEmissivity
    {
        FLKVibrationMaterialEmissivityAluminum(0),
        FLKVibrationMaterialEmissivitySteel(1),
        FLKVibrationMaterialEmissivityIron(2),
        FLKVibrationMaterialEmissivityPaint(3),
        FLKVibrationMaterialEmissivityWood(4),
        FLKVibrationMaterialEmissivityConcrete(5),
        FLKVibrationMaterialEmissivityNone(6);

        private int mIndex;

        private FLKVibrationMaterialEmissivity(int index)
        {
            mIndex = index;
        };

        /**
         * Unknown indexes give FLKVibrationMaterialEmissivityNone, the same constant as index 6.
         */
        public static FLKVibrationMaterialEmissivity getEnum(int index)
        {
            FLKVibrationMaterialEmissivity result = FLKVibrationMaterialEmissivityNone;

            for(FLKVibrationMaterialEmissivity type : FLKVibrationMaterialEmissivity.values())
            {
                if(type.getIndex() == index)
                {
                    result = type;
                    break;
                }
            }

            return result;
        }

        public int getIndex()
        {
            return mIndex;
        }
    }

    /**
     * Severity scale byte; 0 and every unmatched value both mean FLKVibrationSeverityNA.
     */
    public enum FLKVibrationSeverity
    {
        FLKVibrationSeverityNA(0),
        FLKVibrationSeverityGood(1),
        FLKVibrationSeveritySatisfactory(2),
        FLKVibrationSeverityUnsatisfactory(3),
        FLKVibrationSeverityUnacceptable(4);

        private int mIndex;

        private FLKVibrationSeverity(int index)
        {
            mIndex = index;
        }

        public static FLKVibrationSeverity getEnum(int index)
        {
            FLKVibrationSeverity result = FLKVibrationSeverityNA;

            for(FLKVibrationSeverity type : FLKVibrationSeverity.values())
            {
                if(type.getIndex() == index)
                {
                    result = type;
                    break;
                }
            }

            return result;
        }

        public int getIndex()
        {
            return mIndex;
        }
    }

    /**
     * Overall vibration display units as stored in the record's unit byte; indexes 1–14 are real
     * units and FLKVibrationUnitEnd (15) marks the end. overallVibrationCalculatedValueAndUnits
     * walks values() in this declaration order, so reordering the constants changes the order of
     * its output.
     */
    public enum FLKVibrationUnit {
        FLKVibrationUnit_ACCLRN_PEAK_IN_G(1),
        FLKVibrationUnit_ACCLRN_CAL_PEAK_IN_G(2),
        FLKVibrationUnit_ACCLRN_RMS_IN_G(3),
        FLKVibrationUnit_ACCLRN_PEAK_IN_MPS2(4),
        FLKVibrationUnit_ACCLRN_CAL_PEAK_IN_MPS2(5),
        FLKVibrationUnit_ACCLRN_RMS_IN_MPS2(6),
        FLKVibrationUnit_VELOCITY_CAL_PEAK_IN_IPS(7),
        FLKVibrationUnit_VELOCITY_RMS_IN_IPS(8),
        FLKVibrationUnit_VELOCITY_CAL_PEAK_IN_MMPS(9),
        FLKVibrationUnit_VELOCITY_RMS_IN_MMPS(10),
        FLKVibrationUnit_DISPLACEMENT_RMS_IN_MILS(11),
        FLKVibrationUnit_DISPLACEMENT_RMS_IN_MICRON(12),
        FLKVibrationUnit_DISPLACEMENT_CAL_PK_PK_IN_MILS(13),
        FLKVibrationUnit_DISPLACEMENT_CAL_PK_PK_IN_MICRON(14),
        FLKVibrationUnitEnd(15);

        private int mIndex;

        private FLKVibrationUnit(int index)
        {
            mIndex = index;
        }

        /**
         * Any index outside 1–14 returns FLKVibrationUnitEnd, as does 15 itself.
         */
        public static FLKVibrationUnit getEnum(int index)
        {
            FLKVibrationUnit result = FLKVibrationUnitEnd;

            for(FLKVibrationUnit type : FLKVibrationUnit.values())
            {
                if(type.getIndex() == index)
                {
                    result = type;
                    break;
                }
            }

            return result;
        }

        public int getIndex()
        {
            return mIndex;
        }
    }

    /**
     * Temperature unit byte: 0 Fahrenheit, 1 Celsius; 2 and any unmatched value give Unknown.
     */
    public enum FLKVibrationTemperatureUnit {
        FLKVibrationTemperatureUnitFahrenheit(0),
        FLKVibrationTemperatureUnitCelsius(1),
        FLKVibrationTemperatureUnitUnknown(2);

        private int mIndex;

        private FLKVibrationTemperatureUnit(int index)
        {
            mIndex = index;
        }

        public static FLKVibrationTemperatureUnit getEnum(int index)
        {
            FLKVibrationTemperatureUnit result = FLKVibrationTemperatureUnitUnknown;

            for(FLKVibrationTemperatureUnit type : FLKVibrationTemperatureUnit.values())
            {
                if(type.getIndex() == index)
                {
                    result = type;
                    break;
                }
            }

            return result;
        }

        public int getIndex()
        {
            return mIndex;
        }
    }

    /**
     * Concatenates every decoded field into one string with no separators, so each label runs
     * straight into the previous value. Because it calls each getter, the record must be long
     * enough for its layout, and both name fields need a zero byte.
     */
    public static String toString(CompactMeasurementDetail measurementDetail) {

                return new StringBuffer()
                        .append("record size = " + measurementDetail.captureData.length)
                        .append("name equipment = " + getNameLV1(measurementDetail))
                        .append("name test point = " + getNameLV2(measurementDetail))
                        .append("RPM = " + getRPM(measurementDetail))
                        .append("machine category = " + getVibrationMachineCategory(measurementDetail).getDescription())
                        .append("date = " + getDate(measurementDetail))
                        .append("acceleration peak = " + getAccelerationPeak(measurementDetail))
                        .append("accelerationRMS = " + getAccelerationRms(measurementDetail))
                        .append("velocity RMS = " + getVelocityRms(measurementDetail))
                        .append("displacement RMS = " + getDisplacementRms(measurementDetail))
                        .append("HF Acceleration Peak = " + getHFAccelerationPeak(measurementDetail))
                        .append("HF Acceleration RMS = " + getHFAccelerationRMS(measurementDetail))
                        .append("temperature = " + getTemperature(measurementDetail))
                        .append("temperature unit = " + getTemperatureUnits(measurementDetail))
                        .append("sensor sensitivity = " + getSensorSensitivity(measurementDetail))
                        .append("bearing condition = " + getBearingCondition(measurementDetail))
                        .append("material emissivity = " + getMaterialEmissivity(measurementDetail))
                        .append("vibration severity = " + getVibrationSeverity(measurementDetail))
                        .append("vibration units = " + getVibrationUnits(measurementDetail))
                        .append("overall vibration = " + overallVibrationForUnit(measurementDetail))
                        .append("overall vibration unit = " + getVibrationUnits(measurementDetail)).toString();

    }

    // Copies a downloaded test result into the measurement record layout.
    public static byte[] copyDownloadDataToCaptureData(int machineCategory, int rpmPosition, byte[] captureData, byte[] downloadData)
    {
        // The target offsets are always those of the newer layout, so captureData must be at least
        // 140 bytes. Names, the two bytes at 134–135 and anything beyond 139 keep their old
        // values, and the machine category is cut to its low byte.
        captureData[VIBRATION_MACHINE_CATEGORY_OFFSET] = (byte) machineCategory;

        // The default RPM position stores 0, which FLKVibrationRPM reads as below 600; every other
        // position stores 1, read as above 600.
        if (rpmPosition == SelectMachineRPMActivity.DEFAULT_RPM_POSITION)
        {
            captureData[RPM_OFFSET] = 0;
        }
        else
        {
            captureData[RPM_OFFSET] = 1;
        }

        // Each copy moves one field from the packed test-result layout to its record slot. Order
        // is kept, so source bytes 0–35 go to 84–119, the date at 36–49 goes to 120–133, and the
        // unit bytes at 50–53 go to 136–139.
        System.arraycopy(downloadData, FC_805_WO_TEST_RESULT_ACCELERATION_PEAK_OFFSET, captureData, ACCELERATION_PEAK_OFFSET, ACCELERATION_PEAK_SIZE);
        System.arraycopy(downloadData, FC_805_WO_TEST_RESULT_ACCELERATION_RMS_OFFSET, captureData, ACCELERATION_RMS_OFFSET, ACCELERATION_RMS_SIZE);
        System.arraycopy(downloadData, FC_805_WO_TEST_RESULT_VELOCITY_RMS_OFFSET, captureData, VELOCITY_RMS_OFFSET, VELOCITY_RMS_SIZE);
        System.arraycopy(downloadData, FC_805_WO_TEST_RESULT_DISPLACEMENT_RMS_OFFSET, captureData, DISPLACEMENT_RMS_OFFSET, DISPLACEMENT_RMS_SIZE);
        System.arraycopy(downloadData, FC_805_WO_TEST_RESULT_BEARING_CONDITION_OFFSET, captureData, BEARING_CONDITION_OFFSET, BEARING_CONDITION_SIZE);
        System.arraycopy(downloadData, FC_805_WO_TEST_RESULT_HF_ACCELERATION_PEAK_OFFSET, captureData, HF_ACCELERATION_PEAK_OFFSET, HF_ACCELERATION_PEAK_SIZE);
        System.arraycopy(downloadData, FC_805_WO_TEST_RESULT_HF_ACCELERATION_RMS_OFFSET, captureData, HF_ACCELERATION_RMS_OFFSET, HF_ACCELERATION_RMS_SIZE);
        System.arraycopy(downloadData, FC_805_WO_TEST_RESULT_TEMPERATURE_OFFSET, captureData, TEMPERATURE_OFFSET, TEMPERATURE_SIZE);
        System.arraycopy(downloadData, FC_805_WO_TEST_RESULT_SENSOR_SENSITIVITY_OFFSET, captureData, SENSOR_SENSITIVITY_OFFSET, SENSOR_SENSITIVITY_SIZE);
        System.arraycopy(downloadData, FC_805_WO_TEST_RESULT_SENSOR_DATE_OFFSET, captureData, DATE_OFFSET, DATE_SIZE);
        System.arraycopy(downloadData, FC_805_WO_TEST_RESULT_MATERIAL_EMISSIVITY_OFFSET, captureData, MATERIAL_EMISSIVITY_OFFSET, MATERIAL_EMISSIVITY_SIZE);
        System.arraycopy(downloadData, FC_805_WO_TEST_RESULT_SEVERITY_SCALE_OFFSET, captureData, SEVERITY_SCALE_OFFSET, SEVERITY_SCALE_SIZE);
        System.arraycopy(downloadData, FC_805_WO_TEST_RESULT_MEASUREMENT_UNITS_OFFSET, captureData, SEVERITY_VIBRATION_UNIT_OFFSET, SEVERITY_VIBRATION_UNIT_SIZE);
        System.arraycopy(downloadData, FC_805_WO_TEST_RESULT_TEMPERATURE_UNITS_OFFSET, captureData, SEVERITY_TEMPERATURE_UNIT_OFFSET, 1);

        // Returns the same array it was given, now changed in place.
        return captureData;
    }

    /**
     * Arrays longer than 144 bytes are passed to FC805ViewUtil.removeBytes with the record size
     * and the test point name span; arrays of 144 bytes or fewer are returned unchanged as the
     * same object.
     */
    public static byte[] removeExtraBytes805Measurement(byte[] captureData)
    {
        return captureData.length > RECORD_SIZE ? FC805ViewUtil.removeBytes(captureData, RECORD_SIZE, NAME_LV2_OFFSET, NAME_LV2_SIZE) : captureData;
    }

    /**
     * Decimal places written into the metadata XML by createMetaDataXML.
     */
    public static int decimalPlaces()
    {
        return 2;
    }

    /**
     * Digits after the point in overallVibrationCalculatedValueAndUnits, which give the "%.4f"
     * pattern.
     */
    private static int decimalPlacesForOverallVibration()
    {
        return 4;
    }

    /**
     * Thresholds are inclusive: up to 5 is green, 6–10 yellow, 11–15 orange, and above 15 red, so
     * 10 is yellow and 16 is red. Negative levels fall into green.
     */
    public static String getBearingSeverityLevelColor(Context context, int level)
    {
        if (level <= 5)
        {
            return "green";
        }
        if (level <= 10)
        {
            return "yellow";
        }
        if (level <= 15)
        {
            return "orange";
        }
        return "red";
    }
}
