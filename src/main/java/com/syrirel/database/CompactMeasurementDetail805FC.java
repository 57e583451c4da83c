/*
 * Decodes the fixed 92-byte capture record of a vibration reading, converts its values into
 * display units, and stores it as measurement metadata. Field offsets are chained constants, so
 * each field starts where the previous one ends, and every getter reads the record's captureData
 * array through little-endian helpers. One-byte codes become enum constants by a linear lookup on
 * their stored index, with a fallback constant when nothing matches. overallVibrationForUnit
 * combines the raw readings with sensor sensitivity and unit factors, and the list builders pair
 * those numbers with unit labels and calculation-type strings from Android resources. convert
 * fills a MeasurementDetail, keeping the raw bytes as Base64 inside XML metadata, and
 * captureDataFromMetaData recovers those bytes from that XML.
 */
package com.syrirel.database;

import android.content.Context;
import android.util.Base64;

import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.dorvalia.util.XMLDictionaryTransformer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * CompactMeasurementDetail805FC
 * <p/>
 * Fluke805FC Model
 */
public class CompactMeasurementDetail805FC
{
    /**
     * Static Defintions
     */
    private static final String TAG = CompactMeasurementDetail805FC.class.getSimpleName();

    private static final String DEVICE_NAME_FLUKE_805FC = "Fluke805FC";

    /**
     * Map keys shared by both list builders: the formatted number goes under
     * kFLKVibrationRecordValueKey and the unit plus calculation label under
     * kFLKVibrationRecordUnitKey.
     */
    public static final String kFLKVibrationRecordUnitKey = "detailText";
    public static final String kFLKVibrationRecordValueKey = "text";

    /**
     * Record layout in bytes: names 0-15 and 16-31, category 32, RPM 33, two pad bytes, nine
     * 4-byte floats from 36 to 71, a 14-byte date at 72, two bytes at 86, then four one-byte codes
     * at 88-91.
     */
    private static final int NAME_LV1_OFFSET = 0;
    private static final int NAME_LV1_SIZE = 16;

    /**
     * Each offset is the previous offset plus its size, so resizing any field shifts every later
     * field and RECORD_SIZE with it.
     */
    private static final int NAME_LV2_OFFSET = NAME_LV1_OFFSET + NAME_LV1_SIZE;
    private static final int NAME_LV2_SIZE = 16;

    private static final int VIBRATION_MACHINE_CATEGORY_OFFSET = NAME_LV2_OFFSET + NAME_LV2_SIZE;
    private static final int VIBRATION_MACHINE_CATEGORY_SIZE = 1;

    private static final int RPM_OFFSET = VIBRATION_MACHINE_CATEGORY_OFFSET + VIBRATION_MACHINE_CATEGORY_SIZE;
    private static final int RPM_SIZE = 1;

    /**
     * These two bytes place the first float at offset 36 instead of 34; removing them would
     * misread every float and every later field.
     */
    private static final int PADDING_AFTER_RPM = 2;

    /**
     * Acceleration peak sits at 36-39, acceleration RMS at 40-43, velocity RMS at 44-47 and
     * displacement RMS at 48-51.
     */
    private static final int ACCELERATION_PEAK_OFFSET = RPM_OFFSET + RPM_SIZE + PADDING_AFTER_RPM;
    private static final int ACCELERATION_PEAK_SIZE = 4;

    private static final int ACCELERATION_RMS_OFFSET = ACCELERATION_PEAK_OFFSET + ACCELERATION_PEAK_SIZE;
    private static final int ACCELERATION_RMS_SIZE = 4;

    private static final int VELOCITY_RMS_OFFSET = ACCELERATION_RMS_OFFSET + ACCELERATION_RMS_SIZE;
    private static final int VELOCITY_RMS_SIZE = 4;

    private static final int DISPLACEMENT_RMS_OFFSET = VELOCITY_RMS_OFFSET + VELOCITY_RMS_SIZE;
    private static final int DISPLACEMENT_RMS_SIZE = 4;

    /**
     * Bearing condition occupies 52-55, ahead of the high-frequency acceleration peak at 56-59 and
     * RMS at 60-63.
     */
    private static final int BEARING_CONDITION_OFFSET = DISPLACEMENT_RMS_OFFSET + DISPLACEMENT_RMS_SIZE;
    private static final int BEARING_CONDITION_SIZE = 4;

    private static final int HF_ACCELERATION_PEAK_OFFSET = BEARING_CONDITION_OFFSET + BEARING_CONDITION_SIZE;
    private static final int HF_ACCELERATION_PEAK_SIZE = 4;

    private static final int HF_ACCELERATION_RMS_OFFSET = HF_ACCELERATION_PEAK_OFFSET + HF_ACCELERATION_PEAK_SIZE;
    private static final int HF_ACCELERATION_RMS_SIZE = 4;

    /**
     * Temperature is at 64-67 and sensor sensitivity at 68-71; the sensitivity value divides most
     * results in overallVibrationForUnit.
     */
    private static final int TEMPERATURE_OFFSET = HF_ACCELERATION_RMS_OFFSET + HF_ACCELERATION_RMS_SIZE;
    private static final int TEMPERATURE_SIZE = 4;

    private static final int SENSOR_SENSITIVITY_OFFSET = TEMPERATURE_OFFSET + TEMPERATURE_SIZE;
    private static final int SENSOR_SENSITIVITY_SIZE = 4;

    /**
     * The date block runs from 72 to 85 and holds seven little-endian shorts: year, month, day,
     * hour, minute, second and milliseconds.
     */
    private static final int DATE_OFFSET = SENSOR_SENSITIVITY_OFFSET + SENSOR_SENSITIVITY_SIZE;
    private static final int DATE_SIZE = 14;

    /**
     * These offsets are relative to DATE_OFFSET, so the month is read at 72 + 2 = 74 and the
     * milliseconds at 72 + 12 = 84.
     */
    private static final int YEAR_OFFSET_FROM_DATE = 0;
    private static final int MONTH_OFFSET_FROM_DATE = 2;
    private static final int DAY_OFFSET_FROM_DATE = 4;
    private static final int HOUR_OFFSET_FROM_DATE = 6;
    private static final int MINUTE_OFFSET_FROM_DATE = 8;
    private static final int SECOND_OFFSET_FROM_DATE = 10;
    private static final int MSEC_OFFSET_FROM_DATE = 12;

    /**
     * The two bytes at 86-87 are not decoded by any getter here, but they keep the emissivity code
     * at 88.
     */
    private static final int TERMINATION_OFFSET = DATE_OFFSET + DATE_SIZE;
    private static final int TERMINATION_SIZE = 2;

    private static final int MATERIAL_EMISSIVITY_OFFSET = TERMINATION_OFFSET + TERMINATION_SIZE;
    private static final int MATERIAL_EMISSIVITY_SIZE = 1;

    /**
     * The severity code is at 89, the vibration unit code at 90 and the temperature unit code at
     * 91.
     */
    private static final int SEVERITY_SCALE_OFFSET = MATERIAL_EMISSIVITY_OFFSET + MATERIAL_EMISSIVITY_SIZE;
    private static final int SEVERITY_SCALE_SIZE = 1;

    private static final int SEVERITY_VIBRATION_UNIT_OFFSET = SEVERITY_SCALE_OFFSET + SEVERITY_SCALE_SIZE;
    private static final int SEVERITY_VIBRATION_UNIT_SIZE = 1;

    private static final int SEVERITY_TEMPERATURE_UNIT_OFFSET = SEVERITY_VIBRATION_UNIT_OFFSET + SEVERITY_VIBRATION_UNIT_SIZE;
    private static final int SEVERITY_TEMPERATURE_UNIT_SIZE = 1;

    /**
     * Works out to 91 + 1 = 92, the same length that is805FC tests for.
     */
    public static final int RECORD_SIZE = SEVERITY_TEMPERATURE_UNIT_OFFSET + SEVERITY_TEMPERATURE_UNIT_SIZE;


    /**
     * Constants for Machine Category.
     */
    public enum FLKVibrationMachineCategory
    {
        /**
         * Each constant holds the byte code stored at offset 32, a short label and a longer
         * prefixed label. Codes are not in declaration order (4 precedes 3, and 6 follows 9), so
         * lookups must match getIndex() and never ordinal().
         */
        LKVibrationMachineCategoryAxialFlowFan(1,"Axial Flow Fan","Machine Category: Axial Flow Fan"),
        FLKVibrationMachineCategoryBeltDrive(2,"Belt Drive (Motor & Fan)","Machine Category: Belt Drive (Motor & Fan)"),
        FLKVibrationMachineCategoryBeltFan600(4,"Belt-Driven Fans 600-1799 RPM","Machine Category: Belt-Driven Fans 600-1799 RPM"),
        FLKVibrationMachineCategoryBeltFan1800(3,"Belt-Driven Fans 1800-3600 RPM","Machine Category: Belt-Driven Fans 1800-3600 RPM"),
        FLKVibrationMachineCategoryBoilerFeedPump(5,"Boiler Feed Pump","Machine Category: Boiler Feed Pump"),
        FLKVibrationMachineCategoryCentrifugalAirAxial(7,"Centrif Air Comp - Int Gear (Axial)","Machine Category: Centrifugal Air Compression - Internal Gear (Axial)"),
        FLKVibrationMachineCategoryCentrifugalAirRadial(8,"Centrif Air Comp - Int Gear (Radial)","Machine Category: Centrifugal Air Compression - Internal Gear (Radial)"),
        FLKVibrationMachineCategoryCentrifugalAirCompressor(9,"Centrif Air Compressor","Machine Category: Centrifugal Air Compressor"),
        FLKVibrationMachineCategoryCentrifugalChillers(6,"Centrifugal Chillers","Machine Category: Centrifugal Chillers"),
        FLKVibrationMachineCategoryDirectDriveMotor(10,"Direct Drive (Motor & Fan)","Machine Category: Direct Drive (Motor & Fan)"),
        FLKVibrationMachineCategoryDirectDriveFan(11,"Direct Drive Fans","Machine Category: Direct Drive Fans"),
        FLKVibrationMachineCategoryForcedDraftFan(12,"Forced Draft Fans - Fim brgs","Machine Category: Forced Draft Fans - Film Bridges"),
        FLKVibrationMachineCategoryGearboxInput(13,"Gearbox Input","Machine Category: Gearbox Input"),
        FLKVibrationMachineCategoryGearboxOutput(14,"Gearbox Output","Machine Category: Gearbox Output"),
        FLKVibrationMachineCategoryDoubleSuction(15,"Horiz Centrif Double Suction","Machine Category: Horizontal Centrifugal Double Suction"),
        FLKVibrationMachineCategorySingleSuction(16,"Horiz Centrif Single Suction","Machine Category: Horizontal Centrifugal Single Suction"),
        FLKVibrationMachineCategoryInducedDraftFan(17,"Induced Draft Fans - Film brgs","Machine Category: Induced Draft Fans - Film Bridges"),
        FLKVibrationMachineCategoryLongHollowDriveShaft(18,"Long, Hollow Drive Shaft (Motor)","Machine Category: Long, Hollow Drive Shaft (Motor)"),
        FLKVibrationMachineCategoryMachineToolMotor(19,"Machine Tool Motor","Machine Category: Machine Tool Motor"),
        FLKVibrationMachineCategoryMultiStageBlower(20,"Multi-Stage Centrif Blower","Machine Category: Multi-Stage Centrifugal Blower"),
        FLKVibrationMachineCategoryGearPump(21,"Pos Disp Gear Pump","Machine Category: Positive Displacement Gear Pump"),
        FLKVibrationMachineCategoryPistonPump(22,"Pos Disp Piston Pump","Machine Category: Positive Displacement Piston Pump"),
        FLKVibrationMachineCategoryHermeticMotor(23,"Recip Chillers (Hermetic Motor)","Machine Category: Reciprocating Chillers (Hermetic Motor)"),
        FLKVibrationMachineCategoryOpenMotor(24,"Recip Chillers (Open Motor)","Machine Category: Reciprocating Chillers (Open Motor)"),
        FLKVibrationMachineCategoryReciprocatingAirCompressor(25,"Reciprocating Air Compressors","Machine Category: Reciprocating Air Compressors"),
        FLKVibrationMachineCategoryRotaryLobeBlower(26,"Rotary Lobe Blower","Machine Category: Rotary Lobe Blower"),
        FLKVibrationMachineCategoryRotaryScrewAirCompressor(27,"Rotary Screw Air Compressors","Machine Category: Rotary Screw Air Compressors"),
        FLKVibrationMachineCategoryShaftMountedIntegralFan(28,"Shaft Mounted Integral Fan","Machine Category: Shaft Mounted Integral Fan"),
        FLKVibrationMachineCategorySingleStageGearbox(29,"Single Stage Gearbox","Machine Category: Single Stage Gearbox"),
        FLKVibrationMachineCategorySpindleCriticalFinishing(30,"Spindle-Critical Finishing","Machine Category: Spindle-Critical Finishing"),
        FLKVibrationMachineCategorySpindleMachineFinishing(31,"Spindle-Machine Finishing","Machine Category: Spindle-Machine Finishing"),
        FLKVibrationMachineCategorySpindleRoughingOperation(32,"Spindle-Roughing Operation","Machine Category: Spindle-Roughing Operation"),
        FLKVibrationMachineCategoryVacuumBlower(33,"Vacuum Blowers (Belt or Direct)","Machine Category: Vacuum Blowers (Belt or Direct)"),
        FLKVibrationMachineCategoryVerticalPump5(34,"Vertical Pumps (0\'-5\' Height)","Machine Category: Vertical Pumps (0\'-5\' Height)"),
        FLKVibrationMachineCategoryVerticalPump8(35,"Vertical Pumps (5\'-8\' Height)","Machine Category: Vertical Pumps (5\'-8\' Height)"),
        FLKVibrationMachineCategoryVerticalPump12(36,"Vertical Pumps (8\'-12\' Height)","Machine Category: Vertical Pumps (8\'-12\' Height)"),
        FLKVibrationMachineCategoryVerticalPump20(37,"Vertical Pumps (12\'-20\' Height)","Machine Category: Vertical Pumps (12\'-20\' Height)"),

        /**
         * Code 38 is also what getEnum returns for any code that matches no constant, so an
         * unmatched byte and a stored 38 give the same result.
         */
        FLKVibrationMachineCategoryUnknown(38,"Unknown","Unknown");

        private int mIndex;
        private String mDescription;
        private String mCategory;

        /**
         * Runs once for each constant when the enum is first loaded; the three fields are never
         * reassigned afterwards.
         */
        FLKVibrationMachineCategory(int index, String description, String category)
        {
            mIndex = index;
            mDescription = description;
            mCategory = category;
        }

        public int getIndex()
        {
            return mIndex;
        }

        public String getDescription() { return mDescription; }

        public String getCategory() { return mCategory; }

        /**
         * Linear scan over values(). Callers pass a signed byte widened to int, so a stored 0, and
         * any byte of 128 or more (negative after widening), falls through to Unknown.
         */
        public static FLKVibrationMachineCategory getEnum(int index)
        {
            // values() returns a new array on each call, so every lookup allocates; the set has
            // only 38 entries, which keeps the scan short.
            FLKVibrationMachineCategory[] categories = FLKVibrationMachineCategory.values();
            int count = categories.length;

            for (int i = 0; i< count; i++)
            {
                FLKVibrationMachineCategory category = categories[i];
                if (category.getIndex() == index)
                {
                    return category;
                }
            }

            return FLKVibrationMachineCategoryUnknown;
        }
    }

    /**
     * FLKVibrationMaterialEmissivity
     */
    public enum FLKVibrationMaterialEmissivity
    {
        // 0.3 emissivity
        FLKVibrationMaterialEmissivityAluminum(0),

        // 0.8 emissivity
        FLKVibrationMaterialEmissivitySteel(0x1),

        // 0.7 emissivity
        FLKVibrationMaterialEmissivityIron(0x2),

        // 0.93 emissivity
        FLKVibrationMaterialEmissivityPaint(0x3),

        // 0.94 emissivity
        FLKVibrationMaterialEmissivityWood(0x4),

        // 0.95 emissivity
        FLKVibrationMaterialEmissivityConcrete(0x5),

        /**
         * Code 6, and any code that matches nothing (7 and above or negative), resolve to None.
         * formattedMaterialEmissivity returns null for it.
         */
        FLKVibrationMaterialEmissivityNone(0x6);

        private int mIndex;

        FLKVibrationMaterialEmissivity(int index)
        {
            mIndex = index;
        }

        /**
         * Same scan as the other lookups, keyed on the code read from offset 88; for example a
         * stored 0x2 yields Iron.
         */
        public static FLKVibrationMaterialEmissivity getEnum(int index)
        {
            FLKVibrationMaterialEmissivity[] materialEmissivityEnums = FLKVibrationMaterialEmissivity.values();
            int count = materialEmissivityEnums.length;

            for (int i = 0; i< count; i++)
            {
                FLKVibrationMaterialEmissivity materialEmissivityEnum = materialEmissivityEnums[i];
                if (materialEmissivityEnum.getIndex() == index)
                {
                    return materialEmissivityEnum;
                }
            }

            return FLKVibrationMaterialEmissivityNone;
        }

        public int getIndex()
        {
            return mIndex;
        }
    }

    /**
     * FLKVibrationSeverity
     */
    public enum FLKVibrationSeverity
    {
        /**
         * Code 0 is both a stored value and the fallback for unmatched codes;
         * getVibrationSeverityLevelColor returns null for it.
         */
        FLKVibrationSeverityNA(0),
        FLKVibrationSeverityGood(0x1),
        FLKVibrationSeveritySatisfactory(0x2),
        FLKVibrationSeverityUnsatisfactory(0x3),
        FLKVibrationSeverityUnacceptable(0x4);

        private int mIndex;

        FLKVibrationSeverity(int index)
        {
            mIndex = index;
        }

        /**
         * Maps the byte at offset 89; codes 1 to 4 give Good through Unacceptable, and any other
         * code gives NA.
         */
        public static FLKVibrationSeverity getEnum(int index)
        {
            FLKVibrationSeverity[] severity = FLKVibrationSeverity.values();
            int count = severity.length;

            for (int i = 0; i< count; i++)
            {
                FLKVibrationSeverity severityEnum = severity[i];
                if (severityEnum.getIndex() == index)
                {
                    return severityEnum;
                }
            }

            return FLKVibrationSeverityNA;
        }

        public int getIndex()
        {
            return mIndex;
        }
    }

    /**
     * FLKVibrationTemperatureUnit
     */
    public enum FLKVibrationTemperatureUnit
    {
        /**
         * Stored at offset 91; a code of 2 and any unmatched code both resolve to Unknown.
         */
        FLKVibrationTemperatureUnitFahrenheit(0),
        FLKVibrationTemperatureUnitCelsius(0x1),
        FLKVibrationTemperatureUnitUnknown(0x2);

        private int mIndex;

        FLKVibrationTemperatureUnit(int index)
        {
            mIndex = index;
        }

        /**
         * Linear match on the stored index with Unknown as the fallback; for example a stored 1
         * yields Celsius.
         */
        public static FLKVibrationTemperatureUnit getEnum(int index)
        {
            FLKVibrationTemperatureUnit[] temperatureUnits = FLKVibrationTemperatureUnit.values();
            int count = temperatureUnits.length;

            for (int i = 0; i< count; i++)
            {
                FLKVibrationTemperatureUnit temperatureUnit = temperatureUnits[i];
                if (temperatureUnit.getIndex() == index)
                {
                    return temperatureUnit;
                }
            }

            return FLKVibrationTemperatureUnitUnknown;
        }

        public int getIndex()
        {
            return mIndex;
        }
    }

    /**
     * FLKVibrationBearingUnit
     */
    public enum FLKVibrationBearingUnit
    {
        FLKVibrationBearingUnit_CF(0),                              // Crest Factor
        FLKVibrationBearingUnit_ACCLRN_PEAK_IN_G(0x1),              // Acceleration Peak in g
        FLKVibrationBearingUnit_ACCLRN_RMS_IN_G(0x2),               // Acceleration RMS in g
        FLKVibrationBearingUnit_ACCLRN_PEAK_IN_MPS2(0x3),           // Acceleration Peak in m/s^2
        FLKVibrationBearingUnit_ACCLRN_RMS_IN_MPS2(0x4),            // Acceleration RMS in m/s^2
        /**
         * Count (5) is what getEnum returns when no code in 0 to 4 matches.
         */
        FLKVibrationBearingUnitCount(0x5);

        private int mIndex;

        /**
         * The same index-matching scan as the other enums; here the fallback is the Count
         * constant.
         */
        public static FLKVibrationBearingUnit getEnum(int index)
        {
            FLKVibrationBearingUnit[] units = FLKVibrationBearingUnit.values();
            int count = units.length;

            for (int i = 0; i< count; i++)
            {
                FLKVibrationBearingUnit unit = units[i];
                if (unit.getIndex() == index)
                {
                    return unit;
                }
            }

            return FLKVibrationBearingUnitCount;
        }

        FLKVibrationBearingUnit(int index)
        {
            mIndex = index;
        }

        public int getIndex()
        {
            return mIndex;
        }
    }

    /**
     * FLKVibrationUnit
     */
    public enum FLKVibrationUnit
    {
        /**
         * Codes start at 1, so a stored 0 resolves to End through getEnum. End is skipped by
         * overallVibrationCalculatedValueAndUnits and gives 0 from overallVibrationForUnit.
         */
        FLKVibrationUnit_ACCLRN_PEAK_IN_G(0x01),
        FLKVibrationUnit_ACCLRN_CAL_PEAK_IN_G(0x02),
        FLKVibrationUnit_ACCLRN_RMS_IN_G(0x03),
        FLKVibrationUnit_ACCLRN_PEAK_IN_MPS2(0x04),
        FLKVibrationUnit_ACCLRN_CAL_PEAK_IN_MPS2(0x05),
        FLKVibrationUnit_ACCLRN_RMS_IN_MPS2(0x06),
        FLKVibrationUnit_VELOCITY_CAL_PEAK_IN_IPS(0x07),
        FLKVibrationUnit_VELOCITY_RMS_IN_IPS(0x08),
        FLKVibrationUnit_VELOCITY_CAL_PEAK_IN_MMPS(0x09),
        FLKVibrationUnit_VELOCITY_RMS_IN_MMPS(0x0A),
        FLKVibrationUnit_DISPLACEMENT_RMS_IN_MILS(0x0B),
        FLKVibrationUnit_DISPLACEMENT_RMS_IN_MICRON(0x0C),
        FLKVibrationUnit_DISPLACEMENT_CAL_PK_PK_IN_MILS(0x0D),
        FLKVibrationUnit_DISPLACEMENT_CAL_PK_PK_IN_MICRON(0x0E),
        /**
         * End (0x0F) serves as both the fallback and the sentinel that callers test for; the
         * mapping switches send it to their default branches.
         */
        FLKVibrationUnitEnd(0x0F);

        private int mIndex;

        FLKVibrationUnit(int index)
        {
            mIndex = index;
        }

        /**
         * Maps the unit byte at offset 90; for example 0x0A gives VELOCITY_RMS_IN_MMPS and 0x20
         * gives End.
         */
        public static FLKVibrationUnit getEnum(int index)
        {
            FLKVibrationUnit[] units = FLKVibrationUnit.values();
            int count = units.length;

            for (int i = 0; i< count; i++)
            {
                FLKVibrationUnit unit = units[i];
                if (unit.getIndex() == index)
                {
                    return unit;
                }
            }

            return FLKVibrationUnitEnd;
        }

        public int getIndex()
        {
            return mIndex;
        }
    }

    /**
     * Static Methods
     */
    public static String getNameLV1(CompactMeasurementDetail measurementDetail)
    {
        // Reads bytes 0-15; the text stops at the first zero byte, or uses all 16 bytes when none
        // is present.
        return getStringAtOffset(measurementDetail.captureData, NAME_LV1_OFFSET, NAME_LV1_SIZE);
    }

    public static String getNameLV2(CompactMeasurementDetail measurementDetail)
    {
        // Reads bytes 16-31 under the same zero-termination rule as the first name.
        return getStringAtOffset(measurementDetail.captureData, NAME_LV2_OFFSET, NAME_LV2_SIZE);
    }

    public static FLKVibrationMachineCategory getVibrationMachineCategory(CompactMeasurementDetail measurementDetail)
    {
        // The byte at offset 32 is sign-extended when passed to getEnum, so values of 128 and
        // above become negative and map to Unknown.
        byte catByte = measurementDetail.captureData[VIBRATION_MACHINE_CATEGORY_OFFSET];

        return FLKVibrationMachineCategory.getEnum(catByte);
    }

    public static int getRPM(CompactMeasurementDetail measurementDetail)
    {
        // Returns the single byte at offset 33 widened to int with its sign, so bytes 0x80 to 0xFF
        // come back as -128 to -1.
        return measurementDetail.captureData[RPM_OFFSET];
    }

    public static float getAccelerationPeak(CompactMeasurementDetail measurementDetail)
    {
        // Decodes bytes 36-39 as a little-endian IEEE float; for example 00 00 80 3F gives 1.0.
        return getFloatAtOffset(measurementDetail.captureData, ACCELERATION_PEAK_OFFSET);
    }

    public static float getAccelerationRms(CompactMeasurementDetail measurementDetail)
    {
        // Bytes 40-43; this RMS value also feeds the calculated-peak cases in
        // overallVibrationForUnit.
        return getFloatAtOffset(measurementDetail.captureData, ACCELERATION_RMS_OFFSET);
    }

    public static float getVelocityRms(CompactMeasurementDetail measurementDetail)
    {
        // Bytes 44-47, read as a little-endian float.
        return getFloatAtOffset(measurementDetail.captureData, VELOCITY_RMS_OFFSET);
    }

    public static float getDisplacementRms(CompactMeasurementDetail measurementDetail)
    {
        // Bytes 48-51, read as a little-endian float.
        return getFloatAtOffset(measurementDetail.captureData, DISPLACEMENT_RMS_OFFSET);
    }

    public static float getHFAccelerationPeak(CompactMeasurementDetail measurementDetail)
    {
        // Bytes 56-59; bearingConditionCalculatedValueAndUnits shows it both as is and multiplied
        // by G_MPS2.
        return getFloatAtOffset(measurementDetail.captureData, HF_ACCELERATION_PEAK_OFFSET);
    }

    public static float getHFAccelerationRMS(CompactMeasurementDetail measurementDetail)
    {
        // Bytes 60-63, read as a little-endian float.
        return getFloatAtOffset(measurementDetail.captureData, HF_ACCELERATION_RMS_OFFSET);
    }

    public static float getTemperature(CompactMeasurementDetail measurementDetail)
    {
        // Bytes 64-67; the unit code at offset 91 says how to read it, and it is not converted
        // here.
        return getFloatAtOffset(measurementDetail.captureData, TEMPERATURE_OFFSET);
    }

    public static float getSensorSensitivity(CompactMeasurementDetail measurementDetail)
    {
        // Bytes 68-71; a value of 0 makes the divisions in overallVibrationForUnit give infinity
        // or NaN under float rules.
        return getFloatAtOffset(measurementDetail.captureData, SENSOR_SENSITIVITY_OFFSET);
    }

    public static float getBearingCondition(CompactMeasurementDetail measurementDetail)
    {
        // Bytes 52-55; the bearing list rounds this float to a whole number.
        return getFloatAtOffset(measurementDetail.captureData, BEARING_CONDITION_OFFSET);
    }

    public static Date getDate(CompactMeasurementDetail measurementDetail)
    {
        // Note: the milliseconds field is read and applied to the date.
        short year = getShortAtOffset(measurementDetail.captureData, DATE_OFFSET + YEAR_OFFSET_FROM_DATE);
        // Each part is a 2-byte little-endian short read at 72 plus its relative offset.
        short month = getShortAtOffset(measurementDetail.captureData, DATE_OFFSET + MONTH_OFFSET_FROM_DATE);
        short day = getShortAtOffset(measurementDetail.captureData, DATE_OFFSET + DAY_OFFSET_FROM_DATE);
        short hour = getShortAtOffset(measurementDetail.captureData, DATE_OFFSET + HOUR_OFFSET_FROM_DATE);
        short minute = getShortAtOffset(measurementDetail.captureData, DATE_OFFSET + MINUTE_OFFSET_FROM_DATE);
        short second = getShortAtOffset(measurementDetail.captureData, DATE_OFFSET + SECOND_OFFSET_FROM_DATE);
        short msec = getShortAtOffset(measurementDetail.captureData, DATE_OFFSET + MSEC_OFFSET_FROM_DATE);

        // A new calendar starts from the current time in the default time zone. set() with six
        // fields does not touch MILLISECOND, so it is set from the stored value afterwards.
        GregorianCalendar cal = new GregorianCalendar();
        // The stored month counts from 1, while Calendar months count from 0, so a stored 1
        // becomes Calendar.JANUARY. Out-of-range parts roll over, because the calendar is lenient
        // by default.
        cal.set(year, month - 1, day, hour, minute, second);
        cal.set(GregorianCalendar.MILLISECOND, msec);
        return cal.getTime();
    }

    public static FLKVibrationMaterialEmissivity getMaterialEmissivity(CompactMeasurementDetail measurementDetail)
    {
        // Reads the one-byte code at offset 88.
        byte emissivity = measurementDetail.captureData[MATERIAL_EMISSIVITY_OFFSET];
        return FLKVibrationMaterialEmissivity.getEnum(emissivity);
    }

    public static FLKVibrationSeverity getVibrationSeverity(CompactMeasurementDetail measurementDetail)
    {
        // Reads the one-byte code at offset 89.
        byte severity = measurementDetail.captureData[SEVERITY_SCALE_OFFSET];
        return FLKVibrationSeverity.getEnum(severity);
    }

    public static FLKVibrationUnit getVibrationUnits(CompactMeasurementDetail measurementDetail)
    {
        // Reads the one-byte code at offset 90; this code picks the conversion used by convert and
        // by the one-argument overallVibrationForUnit.
        byte vibrationUnit = measurementDetail.captureData[SEVERITY_VIBRATION_UNIT_OFFSET];
        return FLKVibrationUnit.getEnum(vibrationUnit);
    }

    public static FLKVibrationTemperatureUnit getTemperatureUnits(CompactMeasurementDetail measurementDetail)
    {
        // Reads the one-byte code at offset 91.
        byte temperatureUnit = measurementDetail.captureData[SEVERITY_TEMPERATURE_UNIT_OFFSET];
        return FLKVibrationTemperatureUnit.getEnum(temperatureUnit);
    }

    public static float overallVibrationForUnit(CompactMeasurementDetail measurementDetail)
    {
        // Uses the unit the record itself declares; an unknown code becomes End and the result is
        // 0.
        FLKVibrationUnit vibrationUnit = getVibrationUnits(measurementDetail);
        return overallVibrationForUnit(measurementDetail, vibrationUnit);
    }


    public static float overallVibrationForUnit(CompactMeasurementDetail measurementDetail, FLKVibrationUnit vibrationUnit)
    {
        // All five floats are decoded up front whatever the unit, so each call reads 20 bytes even
        // though one formula uses only two values.
        float value;

        float acclrnPeak = CompactMeasurementDetail805FC.getAccelerationPeak(measurementDetail);
        float acclrnRMS = CompactMeasurementDetail805FC.getAccelerationRms(measurementDetail);
        float velocityRMS = CompactMeasurementDetail805FC.getVelocityRms(measurementDetail);
        float sensorSensitivity = CompactMeasurementDetail805FC.getSensorSensitivity(measurementDetail);
        float displacementRMS = CompactMeasurementDetail805FC.getDisplacementRms(measurementDetail);

        // Every case divides by the sensitivity. A zero sensitivity yields infinity or NaN rather
        // than an exception, because float division does not throw.
        switch (vibrationUnit) {

            case FLKVibrationUnit_ACCLRN_PEAK_IN_G:
                // Example: a peak of 3.0 with a sensitivity of 1.5 gives 2.0 g.
                value = acclrnPeak / sensorSensitivity;
                break;

            case FLKVibrationUnit_ACCLRN_RMS_IN_G:
                value = acclrnRMS / sensorSensitivity;
                break;

            case FLKVibrationUnit_ACCLRN_PEAK_IN_MPS2:
                // The same g value scaled by G_MPS2; 2.0 g becomes 19.6134 m/s².
                value = acclrnPeak / sensorSensitivity * G_MPS2;
                break;

            case FLKVibrationUnit_ACCLRN_RMS_IN_MPS2:
                value = acclrnRMS / sensorSensitivity * G_MPS2;
                break;

            case FLKVibrationUnit_VELOCITY_RMS_IN_IPS:
                // Example: a velocity of 0.01 with a sensitivity of 1.0 gives 0.01 × 9.8067 ×
                // 39.37008 ≈ 3.861 in/s.
                value = velocityRMS * G_MPS2 / sensorSensitivity * IN_PER_METER;
                break;

            case FLKVibrationUnit_VELOCITY_RMS_IN_MMPS:
                // Uses the same product as the inch case but scaled by 1000; 0.01 gives about
                // 98.07 mm/s.
                value = (velocityRMS * G_MPS2) / sensorSensitivity * MM_PER_METER;
                break;

            case FLKVibrationUnit_DISPLACEMENT_RMS_IN_MILS:
                // Example: a displacement of 0.0001 with a sensitivity of 1.0 gives 0.0001 ×
                // 9.8067 × 39.37008 × 1000 ≈ 38.61 mils.
                value = (displacementRMS * G_MPS2) / sensorSensitivity * IN_PER_METER * MILS_PER_IN;
                break;

            case FLKVibrationUnit_DISPLACEMENT_RMS_IN_MICRON:
                value = (displacementRMS * G_MPS2) / sensorSensitivity * UM_PER_METER;
                break;

            case FLKVibrationUnit_ACCLRN_CAL_PEAK_IN_G:
                // The calculated peak is the RMS value times √2; an RMS of 2.0 g with a
                // sensitivity of 1.0 gives about 2.828 g.
                value = (acclrnRMS / sensorSensitivity) * (float)Math.sqrt(2);
                break;

            case FLKVibrationUnit_ACCLRN_CAL_PEAK_IN_MPS2:
                value = ((acclrnRMS / sensorSensitivity) * (float)Math.sqrt(2)) * G_MPS2;
                break;

            case FLKVibrationUnit_VELOCITY_CAL_PEAK_IN_IPS:
                // Takes the RMS velocity in in/s and multiplies it by √2; 3.861 in/s becomes about
                // 5.460 in/s.
                value = ((velocityRMS * G_MPS2) / sensorSensitivity * IN_PER_METER) * (float)Math.sqrt(2);
                break;

            case FLKVibrationUnit_VELOCITY_CAL_PEAK_IN_MMPS:
                value = ((velocityRMS * G_MPS2) / sensorSensitivity * MM_PER_METER) * (float)Math.sqrt(2);
                break;

            case FLKVibrationUnit_DISPLACEMENT_CAL_PK_PK_IN_MILS:
                // Peak-to-peak is RMS × √2 × 2; the 38.61 mils RMS example becomes about 109.2
                // mils.
                value = ((displacementRMS * G_MPS2) / sensorSensitivity * IN_PER_METER * MILS_PER_IN) * (float)Math.sqrt(2) * 2.0f;
                break;

            case FLKVibrationUnit_DISPLACEMENT_CAL_PK_PK_IN_MICRON:
                value = ((displacementRMS * G_MPS2) / sensorSensitivity * UM_PER_METER) * (float)Math.sqrt(2) * 2.0f;
                break;

            default:
                // Reached only for End, since every other constant has its own case.
                value = 0;
                break;
        }

        return  value;
    }

    public static ArrayList<HashMap<String,String>> bearingConditionCalculatedValueAndUnits(Context context, CompactMeasurementDetail measurementDetail)
    {
        // The HF peak is read here and again for the metric value; both reads decode the same four
        // bytes at 56.
        float value = CompactMeasurementDetail805FC.getHFAccelerationPeak(measurementDetail);
        float valueRMS = CompactMeasurementDetail805FC.getHFAccelerationRMS(measurementDetail);
        float value_metric = CompactMeasurementDetail805FC.getHFAccelerationPeak(measurementDetail) * G_MPS2;
        float valueRMS_metric = CompactMeasurementDetail805FC.getHFAccelerationRMS(measurementDetail) * G_MPS2;
        String unitString = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_ACCELERATION_G.getLabel();
        String unitString_metric = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_ACCELERATION_MPS2.getLabel();
        // These two ids resolve to the unit_pk and unit_rms resource strings in
        // formattedCalculationTypeForAggregationTypeId.
        String calcString = formattedCalculationTypeForAggregationTypeId(context,"FB63FB49-099A-4E58-965C-E6F677791EAE");
        String calcStringRMS = formattedCalculationTypeForAggregationTypeId(context,"F0916882-8B71-46AD-97EF-B467F6FF6A25");
        ArrayList<HashMap<String,String>> valuesAndUnits = new ArrayList<HashMap<String,String>>();

        // bearing condition values
        HashMap<String,String> bearingConditionValueAndUnit = new HashMap<String,String>();
        // Math.round on a float returns an int rounded half up, so 7.5 shows as "8" and 7.4 as
        // "7"; the label is the crest-factor unit.
        bearingConditionValueAndUnit.put(CompactMeasurementDetail805FC.kFLKVibrationRecordValueKey, Integer.toString(Math.round(getBearingCondition(measurementDetail))));
        bearingConditionValueAndUnit.put(CompactMeasurementDetail805FC.kFLKVibrationRecordUnitKey, FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_CREST_FACTOR.getLabel());
        valuesAndUnits.add(bearingConditionValueAndUnit);

        // Acceleration Values
        HashMap<String,String> vibrationRecordPeakAccelerationValueAndUnit = new HashMap<String,String>();
        // String.format with no locale uses the default locale, so some locales show a decimal
        // comma, such as "2,00".
        vibrationRecordPeakAccelerationValueAndUnit.put(CompactMeasurementDetail805FC.kFLKVibrationRecordValueKey, String.format("%.2f",value));
        vibrationRecordPeakAccelerationValueAndUnit.put(CompactMeasurementDetail805FC.kFLKVibrationRecordUnitKey, unitString + " " + calcString);
        valuesAndUnits.add(vibrationRecordPeakAccelerationValueAndUnit);

        HashMap<String,String> vibrationRecordAccelerationValueAndUnit = new HashMap<String,String>();
        vibrationRecordAccelerationValueAndUnit.put(CompactMeasurementDetail805FC.kFLKVibrationRecordValueKey, String.format("%.2f",valueRMS));
        vibrationRecordAccelerationValueAndUnit.put(CompactMeasurementDetail805FC.kFLKVibrationRecordUnitKey, unitString + " " + calcStringRMS);
        valuesAndUnits.add(vibrationRecordAccelerationValueAndUnit);

        HashMap<String,String> peakAccelerationValueAndUnit = new HashMap<String,String>();
        peakAccelerationValueAndUnit.put(CompactMeasurementDetail805FC.kFLKVibrationRecordValueKey, String.format("%.2f",value_metric));
        peakAccelerationValueAndUnit.put(CompactMeasurementDetail805FC.kFLKVibrationRecordUnitKey, unitString_metric + " " + calcString);
        valuesAndUnits.add(peakAccelerationValueAndUnit);

        HashMap<String,String> accelerationValueAndUnit = new HashMap<String,String>();
        accelerationValueAndUnit.put(CompactMeasurementDetail805FC.kFLKVibrationRecordValueKey, String.format("%.2f",valueRMS_metric));
        accelerationValueAndUnit.put(CompactMeasurementDetail805FC.kFLKVibrationRecordUnitKey, unitString_metric + " " + calcStringRMS);
        valuesAndUnits.add(accelerationValueAndUnit);

        // The order is fixed: crest factor, HF peak and HF RMS in g, then HF peak and HF RMS in
        // m/s².
        return valuesAndUnits;
    }

    public static ArrayList<HashMap<String,String>> overallVibrationCalculatedValueAndUnits(Context context, CompactMeasurementDetail measurementDetail)
    {
        ArrayList<HashMap<String,String>> valuesAndUnits = new ArrayList<HashMap<String,String>>();

        // Walks the constants in declaration order, so the 14 entries run from peak in g to
        // calculated peak-to-peak in microns.
        for (CompactMeasurementDetail805FC.FLKVibrationUnit vibrationUnit : CompactMeasurementDetail805FC.FLKVibrationUnit.values())
        {
            // Skipping End keeps a null aggregation id from reaching
            // formattedCalculationTypeForAggregationTypeId, where equals would be called on null.
            if(vibrationUnit != CompactMeasurementDetail805FC.FLKVibrationUnit.FLKVibrationUnitEnd)
            {
                // decimalPlaces() returns 2, so the pattern built here is "%.2f"; the number
                // follows the default locale.
                String value = String.format("%." + CompactMeasurementDetail805FC.decimalPlaces() + "f",CompactMeasurementDetail805FC.overallVibrationForUnit(measurementDetail, vibrationUnit));
                String unitString = CompactMeasurementDetail805FC.unitForVibrationUnit(vibrationUnit).getLabel();
                // The unit's aggregation id is turned into its localized calculation label, such
                // as the pk or rms resource string.
                String calcString = CompactMeasurementDetail805FC.formattedCalculationTypeForAggregationTypeId(context,CompactMeasurementDetail805FC.aggregationTypeIdForVibrationUnit(vibrationUnit));
                String value_unit = unitString + " " + calcString;

                HashMap<String,String> overallVibrationValueAndUnit = new HashMap<>();
                overallVibrationValueAndUnit.put(CompactMeasurementDetail805FC.kFLKVibrationRecordValueKey,value);
                overallVibrationValueAndUnit.put(CompactMeasurementDetail805FC.kFLKVibrationRecordUnitKey,value_unit);
                valuesAndUnits.add(overallVibrationValueAndUnit);
            }
        }
        return valuesAndUnits;
    }

    public static String formattedCalculationTypeForAggregationTypeId(Context context, String aggregationTypeId)
    {
        // Exact, case-sensitive matches against the four ids that
        // aggregationTypeIdForVibrationUnit produces; a null argument throws NullPointerException
        // from equals.
        if(aggregationTypeId.equals("FB63FB49-099A-4E58-965C-E6F677791EAE"))
        {
            return context.getResources().getString(R.string.unit_pk);
        }
        else if(aggregationTypeId.equals("722D396E-4283-4DC1-8089-DD3C29146EF4"))
        {
            return context.getResources().getString(R.string.unit_cal_pk);
        }
        else if(aggregationTypeId.equals("F0916882-8B71-46AD-97EF-B467F6FF6A25"))
        {
            return context.getResources().getString(R.string.unit_rms);
        }
        else if(aggregationTypeId.equals("8CFB147E-4373-434A-8BBC-6F6E107619D1"))
        {
            return context.getResources().getString(R.string.unit_cal_pk_pk);
        }
        else
        {
            // Any other id gives null, which string concatenation in the callers would print as
            // "null".
            return null;
        }
    }

    public static String aggregationTypeIdForVibrationUnit(CompactMeasurementDetail805FC.FLKVibrationUnit unit)
    {
        // Stays null for End, the only constant without a case; convert passes that null on to
        // dest.aggregationTypeId.
        String aggregationTypeId = null;
        switch(unit)
        {
            case FLKVibrationUnit_ACCLRN_PEAK_IN_G:
            case FLKVibrationUnit_ACCLRN_PEAK_IN_MPS2:
                // Plain peak units share one id; this is the id that
                // formattedCalculationTypeForAggregationTypeId maps to unit_pk.
                aggregationTypeId = "FB63FB49-099A-4E58-965C-E6F677791EAE";
                break;

            case FLKVibrationUnit_ACCLRN_RMS_IN_G:
            case FLKVibrationUnit_ACCLRN_RMS_IN_MPS2:
            case FLKVibrationUnit_VELOCITY_RMS_IN_IPS:
            case FLKVibrationUnit_VELOCITY_RMS_IN_MMPS:
            case FLKVibrationUnit_DISPLACEMENT_RMS_IN_MICRON:
            case FLKVibrationUnit_DISPLACEMENT_RMS_IN_MILS:
                // All six RMS units, whether acceleration, velocity or displacement, share the id
                // that maps to unit_rms.
                aggregationTypeId = "F0916882-8B71-46AD-97EF-B467F6FF6A25";
                break;

            case FLKVibrationUnit_ACCLRN_CAL_PEAK_IN_G:
            case FLKVibrationUnit_ACCLRN_CAL_PEAK_IN_MPS2:
            case FLKVibrationUnit_VELOCITY_CAL_PEAK_IN_IPS:
            case FLKVibrationUnit_VELOCITY_CAL_PEAK_IN_MMPS:
                // The calculated-peak units map to unit_cal_pk, and the peak-to-peak units below
                // map to unit_cal_pk_pk.
                aggregationTypeId = "722D396E-4283-4DC1-8089-DD3C29146EF4";
                break;

            case FLKVibrationUnit_DISPLACEMENT_CAL_PK_PK_IN_MILS:
            case FLKVibrationUnit_DISPLACEMENT_CAL_PK_PK_IN_MICRON:
                aggregationTypeId = "8CFB147E-4373-434A-8BBC-6F6E107619D1";
                break;

            default:
                break;
        }

        return  aggregationTypeId;
    }

    public static FlukeDevice.BLE_READING_UNIT unitForVibrationUnit(CompactMeasurementDetail805FC.FLKVibrationUnit vibrationUnit)
    {
        // End keeps BLE_READING_UNIT_NONE, because the default branch leaves this initial value in
        // place.
        FlukeDevice.BLE_READING_UNIT unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE;

        switch (vibrationUnit)
        {
            // Units are grouped by physical quantity and measuring system, so peak, RMS and
            // calculated peak in g all share one label.
            case FLKVibrationUnit_ACCLRN_PEAK_IN_G:
            case FLKVibrationUnit_ACCLRN_RMS_IN_G:
            case FLKVibrationUnit_ACCLRN_CAL_PEAK_IN_G:
                unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_ACCELERATION_G;
                break;

            case FLKVibrationUnit_ACCLRN_PEAK_IN_MPS2:
            case FLKVibrationUnit_ACCLRN_RMS_IN_MPS2:
            case FLKVibrationUnit_ACCLRN_CAL_PEAK_IN_MPS2:
                unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_ACCELERATION_MPS2;
                break;

            case FLKVibrationUnit_VELOCITY_RMS_IN_IPS:
            case FLKVibrationUnit_VELOCITY_CAL_PEAK_IN_IPS:
                unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_VELOCITY_IPS;
                break;

            case FLKVibrationUnit_VELOCITY_RMS_IN_MMPS:
            case FLKVibrationUnit_VELOCITY_CAL_PEAK_IN_MMPS:
                unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_VELOCITY_MMPS;
                break;

            case FLKVibrationUnit_DISPLACEMENT_RMS_IN_MICRON:
            case FLKVibrationUnit_DISPLACEMENT_CAL_PK_PK_IN_MICRON:
                unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DISPLACEMENT_MICRON;
                break;

            case FLKVibrationUnit_DISPLACEMENT_RMS_IN_MILS:
            case FLKVibrationUnit_DISPLACEMENT_CAL_PK_PK_IN_MILS:
                unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DISPLACEMENT_MILS;
                break;

            default:
                break;
        }

        return unit;
    }

    public static String formattedMaterialEmissivity(Context context, CompactMeasurementDetail805FC.FLKVibrationMaterialEmissivity materialEmissivity)
    {
        // Stays null for None, so callers receive null rather than an empty label.
        String retString = null;
        String materialString = null;
        double materialValue = 0;

        switch(materialEmissivity)
        {
            case FLKVibrationMaterialEmissivityAluminum:
                materialString = context.getResources().getString(R.string.aluminum);
                // The numeric emissivity comes from this switch and not from the enum code; for
                // example code 0 shows 0.3.
                materialValue = 0.3;
                break;

            case FLKVibrationMaterialEmissivitySteel:
                materialString = context.getResources().getString(R.string.steel);
                materialValue = 0.8;
                break;

            case FLKVibrationMaterialEmissivityIron:
                materialString = context.getResources().getString(R.string.iron);
                materialValue = 0.7;
                break;

            case FLKVibrationMaterialEmissivityPaint:
                materialString = context.getResources().getString(R.string.paint);
                materialValue = 0.93;
                break;

            case FLKVibrationMaterialEmissivityWood:
                materialString = context.getResources().getString(R.string.wood);
                materialValue = 0.94;
                break;

            case FLKVibrationMaterialEmissivityConcrete:
                materialString = context.getResources().getString(R.string.concrete);
                materialValue = 0.95;
                break;

            case FLKVibrationMaterialEmissivityNone:
            default:
                break;
        }

        // Output has the form "<material> (e = 0.80)", with two decimals in the default locale.
        if(materialString != null)
        {
            String valueString = String.format("%.2f",materialValue);
            retString = materialString + " (e = " + valueString + ")";
        }

        return retString;
    }

    public static String formattedRPM(Context context,boolean isLessThanSixHundredRPM)
    {
        // Picks one of two resource strings from the flag alone; no RPM value is read here.
        String rpmString = null;
        if (isLessThanSixHundredRPM)
        {
            rpmString = context.getResources().getString(R.string.rpm_less_than_600);
        }
        else
        {
            rpmString = context.getResources().getString(R.string.rpm_greater_than_600);
        }

        return rpmString;
    }

    public static String getBearingSeverityLevelColor(Context context, int bearingCondition)
    {
        // Thresholds are inclusive: 0 to 5 is green, 6 to 10 yellow, 11 to 15 orange, and anything
        // above 15 red. For example 12 gives orange, and negative values give green.
        if (bearingCondition <= 5)
        {
            return context.getString(R.string.green);
        }
        else if (bearingCondition <= 10)
        {
            return context.getString(R.string.yellow);
        }
        else if (bearingCondition <= 15)
        {
            return context.getString(R.string.orange);
        }
        else
        {
            return context.getString(R.string.red);
        }
    }

    public static String getVibrationSeverityLevelColor(Context context, CompactMeasurementDetail805FC.FLKVibrationSeverity vibrationSeverity)
    {
        String retString = null;
        // Returns null for NA, so callers must handle a missing color.
        switch (vibrationSeverity)
        {
            case FLKVibrationSeverityGood:
                retString = context.getString(R.string.green);
                break;
            case FLKVibrationSeveritySatisfactory:
                retString = context.getString(R.string.yellow);
                break;
            case FLKVibrationSeverityUnsatisfactory:
                retString = context.getString(R.string.orange);
                break;
            case FLKVibrationSeverityUnacceptable:
                retString = context.getString(R.string.red);
                break;
            case FLKVibrationSeverityNA:
            default:
                break;
        }

        return retString;

    }

    /**
     * Calculations
     */
    private static final float IN_PER_METER = 39.37008f;
    /**
     * Scale factors for the conversions: IN_PER_METER is 1 / 0.0254 m, and the other three are
     * exact metric and imperial powers of ten.
     */
    private static final float MILS_PER_IN = 1000.0f;
    private static final float MM_PER_METER = 1000.0f;
    private static final float UM_PER_METER = 1000000.0f;
    /**
     * Standard gravity to four decimals; it turns g-based readings into m/s² throughout the
     * conversions.
     */
    private static final float G_MPS2 = ((float)9.8067);

    /**
     * The 2 returned here sets both the "%.2f" pattern and the decimalPlaces entry written into
     * the metadata.
     */
    public static int decimalPlaces()
    {
        return 2;
    }

    /**
     * Public Static Methods
     */
    public static void convert(CompactMeasurementDetail orig, MeasurementDetail dest)
    {
        // Both fields use the unit code stored at offset 90; the value is computed twice, from the
        // same bytes.
        dest.measValue = overallVibrationForUnit(orig);
        // Float.toString keeps full float precision, such as "2.828427", unlike the two-decimal
        // lists.
        dest.measDisplayValue = Float.toString(overallVibrationForUnit(orig));
        // Takes the fourth entry of the magnitude list; a list with fewer than four entries throws
        // IndexOutOfBoundsException.
        dest.magnitudeId = MeasurementMagnitude.getMeasurementMagnitudes().get(3).measMagnitudeId;
        dest.metaData = createMetaDataXML(orig);
        // Null when the stored unit code resolves to End.
        dest.aggregationTypeId = aggregationTypeIdForVibrationUnit(getVibrationUnits(orig));
    }


    /**
     * XML Parsing Methods
     */
    protected static String createMetaDataXML(CompactMeasurementDetail compactDetail)
    {
        // Builds the dictionary that XMLDictionaryTransformer serializes; the keys it holds are
        // type, decimalPlaces, state, version and readingData.
        HashMap topHashMap = new HashMap<String, Object>();
        topHashMap.put("type", "Fluke805FC");
        topHashMap.put("decimalPlaces", decimalPlaces());
        topHashMap.put("state", FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue());
        topHashMap.put("version", "1.0");

        // NO_WRAP produces a single line with no line breaks, so the whole 92-byte record fits one
        // XML value as 124 Base64 characters.
        String captureDataString = Base64.encodeToString(compactDetail.captureData, Base64.NO_WRAP);

        topHashMap.put("readingData", captureDataString);

        return XMLDictionaryTransformer.toXML(topHashMap);
    }

    public static byte[] captureDataFromMetaData(MeasurementDetail measurementDetail, String metaData) throws IOException, ParserConfigurationException, SAXException
    {
        // Parses the XML written by createMetaDataXML; the record id is passed in along with the
        // text.
        HashMap metaDataParsed = CompactMeasurementDetail.parseMetaData(metaData, measurementDetail.measDetailId);

        String captureDataString = (String) metaDataParsed.get("readingData");

        // Flag 0 is Base64.DEFAULT, which decodes the single-line NO_WRAP output back to the
        // original bytes.
        byte [] captureData = Base64.decode(captureDataString,0);

        return captureData;
    }

    /**
     * CaptureMode Support
     */
    public static boolean is805FC(String deviceSKU, CompactMeasurementDetail compactMeasurementDetail)
    {
        // 92 equals RECORD_SIZE, so only a record of exactly this length is accepted; a null array
        // returns false instead of throwing.
        return (compactMeasurementDetail.captureData != null && compactMeasurementDetail.captureData.length == 92);
    }


    /**
     * Private Methods
     */
    private static float getFloatAtOffset(byte [] data, int offset)
    {
        // Copies four bytes so that the buffer's position 0 is the field start; an offset within
        // three bytes of the end throws ArrayIndexOutOfBoundsException.
        byte [] b = new byte[4];

        for(int i = 0; i < b.length; i++)
        {
            b[i] = data[offset + i];
        }

        ByteBuffer wrapped = ByteBuffer.wrap(b); // ByteBuffer defaults to big-endian
        // The order must be set before the read; with the default big-endian order, 00 00 80 3F
        // would not give 1.0.
        wrapped.order(ByteOrder.LITTLE_ENDIAN);
        float ret = wrapped.getFloat();

        return ret;
    }

    private static int getIntAtOffset(byte [] data, int offset)
    {
        byte [] b = new byte[4];

        for(int i = 0; i < b.length; i++)
        {
            b[i] = data[offset + i];
        }

        ByteBuffer wrapped = ByteBuffer.wrap(b); // ByteBuffer defaults to big-endian
        wrapped.order(ByteOrder.LITTLE_ENDIAN);
        int ret = wrapped.getInt(0);

        return ret;
    }

    private static short getShortAtOffset(byte [] data, int offset)
    {
        // Two-byte version of the float helper, used only for the date parts.
        byte [] b = new byte[2];

        for(int i = 0; i < b.length; i++)
        {
            b[i] = data[offset + i];
        }

        ByteBuffer wrapped = ByteBuffer.wrap(b); // ByteBuffer defaults to big-endian
        wrapped.order(ByteOrder.LITTLE_ENDIAN);
        // Little-endian: bytes 0C 00 give 12, and bytes 00 01 give 256.
        short ret = wrapped.getShort(0);

        return ret;
    }

    private static String getStringAtOffset(byte [] data, int offset, int size)
    {
        byte [] b = new byte[size];

        // Holds the index of the first zero byte; -1 means none has been seen yet.
        int foundNullOffset = -1;
        for(int i = 0; i < b.length; i++)
        {
            b[i] = data[i + offset];
            // The second condition keeps only the first zero byte, so a name like "AB\0C" cuts to
            // "AB".
            if (data[i + offset] == '\0' && foundNullOffset == -1)
            {
                foundNullOffset = i;
            }
        }

        // A name that fills the whole field has no terminator
        if (foundNullOffset == -1)
        {
            // A full 16-byte name has no zero byte, so all 16 bytes are kept.
            foundNullOffset = size;
        }

        // Decodes with the platform default charset; for example "PUMP" followed by zero bytes
        // becomes "PUMP".
        String string = new String(b, 0, foundNullOffset);

        return string;
    }


    public static String toString(CompactMeasurementDetail compactDetail)
    {
        // Appends each label and value directly after the previous one, running every getter and
        // the overall-vibration conversion once.
        StringBuffer buffer = new StringBuffer();

        buffer.append("record size = " + compactDetail.captureData.length);
        buffer.append("name equipment = " + getNameLV1(compactDetail));
        buffer.append("name test point = " + getNameLV2(compactDetail));
        buffer.append("RPM = " + getRPM(compactDetail));
        buffer.append("machine category = " + getVibrationMachineCategory(compactDetail).getDescription());
        // Prints Date.toString(), which shows the value in the default time zone.
        buffer.append("date = " + getDate(compactDetail));
        buffer.append("acceleration peak = " + getAccelerationPeak(compactDetail));
        buffer.append("accelerationRMS = " + getAccelerationRms(compactDetail));
        buffer.append("velocity RMS = " + getVelocityRms(compactDetail));
        buffer.append("displacement RMS = " + getDisplacementRms(compactDetail));
        buffer.append("HF Acceleration Peak = " + getHFAccelerationPeak(compactDetail));
        buffer.append("HF Acceleration RMS = " + getHFAccelerationRMS(compactDetail));
        buffer.append("temperature = " + getTemperature(compactDetail));
        buffer.append("temperature unit = " + getTemperatureUnits(compactDetail));
        buffer.append("sensor sensitivity = " + getSensorSensitivity(compactDetail));
        buffer.append("bearing condition = " + getBearingCondition(compactDetail));
        buffer.append("material emissivity = " + getMaterialEmissivity(compactDetail));
        buffer.append("vibration severity = " + getVibrationSeverity(compactDetail));
        buffer.append("vibration units = " + getVibrationUnits(compactDetail));
        // Uses the record's own unit code, so an unknown code prints 0.0 here.
        buffer.append("overall vibration = " + overallVibrationForUnit(compactDetail));
        buffer.append("overall vibration unit = " + getVibrationUnits(compactDetail));

        return buffer.toString();
    }
}
