/*
 * Turns comma-separated result lines read from a 1555 device into measurement tests, readings,
 * headers and groups, sends BLE notification and write requests through the device command
 * interface, and formats stored EeVee measurements for CSV or XLS export and on-screen reports.
 * The parse entry points split the text into lines, keep only lines with the expected token count,
 * trim them to 22 fields and pass them to one of two near-identical builders. Each builder calls
 * parseEeVeeReadings once per value/state field pair. The export path writes a fixed header row,
 * then one row per header, through getFlukeReadingFromDetail, the format helpers and asset and
 * work order lookups on the app database. Every member is static and the only shared state is a
 * set of constants, so calls need no set-up order.
 */
package com.syrirel.fluketools.helper;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.exceptions.MeasurementDataException;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.EeVeeMeasurementDetail;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.fluketools.database.MeasurementTest;
import com.syrirel.fluketools.ui.capture.Capture1555;
import com.syrirel.fluketools.ui.display.Display1555;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.MeasurementUtils;
import com.syrirel.workorder.database.WorkOrder;
import com.dorvalia.util.StringUtil;
import com.dorvalia.util.TimeUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Holds only static helpers; the private constructor stops instances from being made.
 */
public class FlukeEeVeeHelper
{
    /**
     * Matches a CRLF pair, or a single CR or LF.
     */
    private static final String SPLIT_BY_LINES = "\r\n|[\r\n]";

    /**
     * Joins a value and its unit with one space for each export cell that shows both.
     */
    private static final String FORMAT = "%s %s";

    /**
     * Token count the first log line must have: one leading field plus the 22 fields the builders
     * read.
     */
    private static final int LOG_DATA_COUNT = 23;

    /**
     * Minimum token count of an RC line; its first two tokens are dropped, which leaves the 22
     * fields the builders index.
     */
    private static final int RC_TOKENS_SIZE = 24;

    /**
     * Row separator for the export text; it is written as LF only, whatever separator the parsed
     * input used.
     */
    private static final String NEW_LINE = "\n";


    private FlukeEeVeeHelper()
    {
    }


    /**
     * Builds one group per valid log line among the first logCount lines of data. data must hold
     * at least logCount lines, because lines are read by index. Lines with the wrong token count
     * are skipped but still use up an index, so logCount counts lines, not records. The checked
     * exceptions come from the builder chain.
     */
    public static List<CompactMeasurementGroup> parse155File(final DeviceInfo deviceInfo, final FlukeApplication application, final String data, final int logCount, final String modelName) throws MeasurementDataException, IllegalAccessException {
        // A CRLF pair is matched as one separator, so it leaves no empty element between lines.
        final String[] dataLines = data.split(SPLIT_BY_LINES);
        final List<CompactMeasurementGroup> emGroups = new ArrayList<>();
        // Only the first line carries the extra leading field; every later line must already have
        // exactly the 22 fields the builder reads.
        for (int index = 0; index < logCount; index++) {
            String[] elements = dataLines[index].split(",");
            if (index == 0) {
                // Anything other than exactly 23 tokens on the first line is skipped rather than
                // trimmed.
                if (elements.length != LOG_DATA_COUNT) continue;
                // Drops the leading field so that the first line lines up with the 22-field layout
                // of the later lines.
                elements = Arrays.copyOfRange(elements, 1, elements.length);
            } else {
                // Exactly 22 is required; a line with 21 or 23 tokens produces no group.
                if (elements.length != 22) continue;
            }

            // Each accepted line becomes its own group holding one header and one test.
            emGroups.add(parse1555LogData(deviceInfo, application, elements, modelName));
        }

        return emGroups;
    }

    /**
     * Maps a 22-field record to a group holding one test and one header built from the given
     * device info. The field layout is: 0 test function, 1 test number, 2 description, 3 time
     * limit, 4 duration, 5 test voltage, 6 end reason, 7 ramp flag, then state/value pairs at 8–9,
     * 10–11, 12–13, 14–15, 16–17, 18–19 and 20–21. It creates the same header as
     * parse1555MeasurementHeader, except that it passes an empty series list and wraps the header
     * in a new group.
     */
    private static CompactMeasurementGroup parse1555LogData(final DeviceInfo info, final FlukeApplication application, final String[] data, final String modelName) throws MeasurementDataException, IllegalAccessException {
        // One timestamp is taken here and shared by the test, the group and every reading, so all
        // of them carry the same creation time.
        final long gmtTimeInMillis = TimeUtil.getGMTTimeInMillis();
        final String testfunction = data[0].trim();
        final MeasurementTest measTest = new MeasurementTest();
        // Fields 1, 3, 4 and 6 are read as hexadecimal, while the ramp flag and the test function
        // are read as decimal.
        measTest.testNum = convertStringHexDigitsToInt(data[1].trim());
        measTest.testDesc = data[2].trim();
        measTest.timeLimit = convertStringHexDigitsToInt(data[3].trim());
        measTest.testDuration = convertStringHexDigitsToInt(data[4].trim());
        measTest.testEndReason = convertStringHexDigitsToInt(data[6].trim());
        // Any ramp value that parses to a non-zero decimal number means ramp on; text with no
        // digits falls back to 0, which means off.
        measTest.ramp = (0 != convertStringDecimalDigitsToInt(data[7].trim()));
        measTest.createdDate = gmtTimeInMillis;
        final CompactMeasurementGroup eemMeasGroup = new CompactMeasurementGroup();
        eemMeasGroup.createdDate = gmtTimeInMillis;
        eemMeasGroup.measurementTests.add(measTest);
        // The group is assigned to the application's first organization.
        eemMeasGroup.organizationId = application.getFirstOrganizationId();
        // The test voltage field has no state field of its own, so the normal state's EeVee value
        // is turned into text here and parsed back as the state.
        final FlukeReading testVoltage = parseEeVeeReadings(String.valueOf(FlukeDevice.BLE_1555_READING_STATE.BLE_READING_STATE_NORMAL.getEeVeeStateValue()), data[5].trim(), FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_VAC, FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_TEST_VOLTAGE, gmtTimeInMillis);
        // Resistance comes from the pair at 12–13, not from the first pair at 8–9, which holds the
        // measured-voltage reading.
        final FlukeReading compResistance = parseEeVeeReadings(data[12].trim(), data[13].trim(), FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_OHMS, FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_RESISTANCE, gmtTimeInMillis);
        final FlukeReading primaryResistance = parseEeVeeReadings(data[8].trim(), data[9].trim(), FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_VDC, FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_MEASURED_VOLTAGE, gmtTimeInMillis);
        final FlukeReading secondaryResistance = parseEeVeeReadings(data[10].trim(), data[11].trim(), FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_ADC, FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_CURRENT, gmtTimeInMillis);
        final FlukeReading prevFtyNineAndSixTyRdgs = parseEeVeeReadings(data[14].trim(), data[15].trim(), FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_FARADS, FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_CAPACITANCE, gmtTimeInMillis);
        // PI and DAR pairs go through the decimal parsing branch of parseEeVeeReadings and are
        // unitless.
        final FlukeReading tertiaryReadingThirty = parseEeVeeReadings(data[16].trim(), data[17].trim(), FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE, FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_PI, gmtTimeInMillis);
        final FlukeReading thirdReadingTwo = parseEeVeeReadings(data[18].trim(), data[19].trim(), FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE, FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_DAR, gmtTimeInMillis);
        // Both DAR pairs are always parsed, although only one of them reaches the detail.
        final FlukeReading dar180Sec = parseEeVeeReadings(data[20].trim(), data[21].trim(), FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE, FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_DAR, gmtTimeInMillis);
        // The second DAR reading is only used for test function 4
        FlukeReading measureddar180Sec = thirdReadingTwo;
        // The test function is compared as a decimal number, so "4" and " 04" both select the pair
        // at fields 20–21.
        if (convertStringDecimalDigitsToInt(testfunction) == 4) measureddar180Sec = dar180Sec;

        // Fixed header type and logging buffer identifiers; the logging buffer value matches the
        // characteristic used in requestLoggingBufferCharacteristicNotification.
        final String headerTypeUuid = "25F1A35E-B98F-11E2-9678-15B654818C3B";
        final String loggingBufferUuid = "B6982919-7562-11E2-B50D-00163E46F8FE";
        // A new random id links the detail and its header.
        final String measDetailId = UUID.randomUUID().toString();

        // The device address is used as the header's device serial.
        final String deviceSerial = info.getDeviceAddress();
        final String eeveeToolModelName = info.getModelNumber();
        // By default the model name comes from the device name and the device type from the model
        // number. A non-empty modelName argument replaces both; for example, a modelName of "X"
        // gives modelName "X" and deviceType "X".
        String modelNameToBeCreated = info.getDeviceName();
        String deviceType = eeveeToolModelName;
        if (!TextUtils.isEmpty(modelName)) {
            modelNameToBeCreated = modelName;
            deviceType = modelName;
        }

        // The detail receives the readings in constructor order; measureddar180Sec is whichever
        // DAR pair the test function selected.
        final EeVeeMeasurementDetail eevee = new EeVeeMeasurementDetail(
                measTest,
                testVoltage,
                compResistance,
                primaryResistance,
                secondaryResistance,
                prevFtyNineAndSixTyRdgs,
                tertiaryReadingThirty,
                measureddar180Sec,
                measDetailId,
                new ArrayList());
        // The raw, trimmed test function text is kept as it was received rather than as the parsed
        // number.
        eevee.eeveeTestFunction = testfunction;
        // The header takes the same deviceType that is assigned again below, and the same
        // measDetailId as the detail.
        final CompactMeasurementHeader emHeader = new CompactMeasurementHeader(
                application,
                headerTypeUuid,
                loggingBufferUuid,
                eevee,
                deviceSerial,
                deviceType,
                measDetailId);
        emHeader.modelName = modelNameToBeCreated;
        emHeader.deviceType = deviceType;
        // Each header built here always holds exactly one detail.
        emHeader.measurementDetailCount = 1;
        eemMeasGroup.addHeader(emHeader);

        return eemMeasGroup;
    }

    /**
     * Produces the same header as parse1555LogData, but takes the device info, the model override
     * and the series readings from the capture screen and returns the header on its own, without a
     * group. The capture must hold at least one device info, because the first entry is read.
     */
    private static CompactMeasurementHeader parse1555MeasurementHeader(final Capture1555 mCapture1555, final FlukeApplication application, final String[] data) throws MeasurementDataException, IllegalAccessException {
        final long gmtTimeInMillis = TimeUtil.getGMTTimeInMillis();
        final String testfunction = data[0].trim();
        final MeasurementTest measTest = new MeasurementTest();
        measTest.testNum = convertStringHexDigitsToInt(data[1].trim());
        measTest.testDesc = data[2].trim();
        measTest.timeLimit = convertStringHexDigitsToInt(data[3].trim());
        measTest.testDuration = convertStringHexDigitsToInt(data[4].trim());
        measTest.testEndReason = convertStringHexDigitsToInt(data[6].trim());
        measTest.ramp = (0 != convertStringDecimalDigitsToInt(data[7].trim()));
        measTest.createdDate = gmtTimeInMillis;
        final FlukeReading testVoltage = parseEeVeeReadings(String.valueOf(FlukeDevice.BLE_1555_READING_STATE.BLE_READING_STATE_NORMAL.getEeVeeStateValue()), data[5].trim(), FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_VAC, FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_TEST_VOLTAGE, gmtTimeInMillis);
        final FlukeReading compResistance = parseEeVeeReadings(data[12].trim(), data[13].trim(), FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_OHMS, FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_RESISTANCE, gmtTimeInMillis);
        final FlukeReading primaryResistance = parseEeVeeReadings(data[8].trim(), data[9].trim(), FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_VDC, FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_MEASURED_VOLTAGE, gmtTimeInMillis);
        final FlukeReading secondaryResistance = parseEeVeeReadings(data[10].trim(), data[11].trim(), FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_ADC, FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_CURRENT, gmtTimeInMillis);
        final FlukeReading prevFtyNineAndSixTyRdgs = parseEeVeeReadings(data[14].trim(), data[15].trim(), FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_FARADS, FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_CAPACITANCE, gmtTimeInMillis);
        final FlukeReading tertiaryReadingThirty = parseEeVeeReadings(data[16].trim(), data[17].trim(), FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE, FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_PI, gmtTimeInMillis);
        final FlukeReading thirdReadingTwo = parseEeVeeReadings(data[18].trim(), data[19].trim(), FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE, FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_DAR, gmtTimeInMillis);
        final FlukeReading dar180Sec = parseEeVeeReadings(data[20].trim(), data[21].trim(), FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE, FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_DAR, gmtTimeInMillis);
        // The second DAR reading is only used for test function 4
        FlukeReading measureddar180Sec = thirdReadingTwo;
        if (convertStringDecimalDigitsToInt(testfunction) == 4) measureddar180Sec = dar180Sec;

        final String headerTypeUuid = "25F1A35E-B98F-11E2-9678-15B654818C3B";
        final String loggingBufferUuid = "B6982919-7562-11E2-B50D-00163E46F8FE";
        final String measDetailId = UUID.randomUUID().toString();

        // Only the first device info in the capture's list is used.
        final DeviceInfo info = mCapture1555.getDeviceInfoList().get(0);
        // The capture's EeVee tool model name acts like the modelName argument of
        // parse1555LogData: when it is non-empty, it overrides both the model name and the device
        // type.
        final String modelName = mCapture1555.getEeVeeToolModelName();
        final String deviceSerial = info.getDeviceAddress();
        final String eeveeToolModelName = info.getModelNumber();
        String modelNameToBeCreated = info.getDeviceName();
        String deviceType = eeveeToolModelName;
        if (!TextUtils.isEmpty(modelName)) {
            modelNameToBeCreated = modelName;
            deviceType = modelName;
        }

        // Unlike the log path, this detail gets the capture's series readings as its last
        // argument.
        final EeVeeMeasurementDetail eevee = new EeVeeMeasurementDetail(
                measTest,
                testVoltage,
                compResistance,
                primaryResistance,
                secondaryResistance,
                prevFtyNineAndSixTyRdgs,
                tertiaryReadingThirty,
                measureddar180Sec,
                measDetailId,
                mCapture1555.getSeriesReading());
        eevee.eeveeTestFunction = testfunction;
        final CompactMeasurementHeader emHeader = new CompactMeasurementHeader(
                application,
                headerTypeUuid,
                loggingBufferUuid,
                eevee,
                deviceSerial,
                deviceType,
                measDetailId);
        emHeader.modelName = modelNameToBeCreated;
        emHeader.deviceType = deviceType;
        emHeader.measurementDetailCount = 1;
        // No group is created here; the caller decides where the header goes.
        return emHeader;
    }

    /**
     * Parses one state/value text pair into a reading; the parsing rules depend on readingType.
     * Test voltage reads its state in decimal and its value in hex. PI and DAR read the state in
     * hex and the value as a plain double, and force zero decimal places. Resistance, measured
     * voltage, current and capacitance read the state in hex and the value as decimal digits, and
     * may take a trailing unit letter and a magnitude letter. Types outside these groups keep
     * value 0 and state 0.
     */
    static FlukeReading parseEeVeeReadings(String sState, String sValue, final FlukeDevice.BLE_READING_UNIT inUnit, final FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE readingType, long timeStamp) {
        // Defaults used when readingType matches no branch below.
        double dValue = 0;
        int state = 0;
        // The decimal place count is taken from the raw text before any branch runs, and the
        // branches then scale the parsed digits by it.
        int mMagnitudeExponent = StringUtil.getDecimalPlaces(sValue);
        FlukeDevice.BLE_READING_MAGNITUDE mMagnitude = FlukeDevice.BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_NONE;
        FlukeDevice.BLE_READING_UNIT mUnit = inUnit;
        if (FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_TEST_VOLTAGE == readingType) {
            // The test voltage state arrives as decimal text built by the caller, so it is parsed
            // in base 10 here.
            state = convertStringDecimalDigitsToInt(sState);
            // The voltage value is read as hex; for example, "1F4" gives 500.
            dValue = convertStringHexDigitsToInt(sValue);
        } else if (isReadingPiOrDar(readingType)) {
            state = convertStringHexDigitsToInt(sState);
            // An empty PI or DAR value stays 0 instead of making parseDouble throw.
            if (!sValue.isEmpty()) dValue = Double.parseDouble(sValue);
            // parseDouble already keeps the fraction, so no decimal scaling is applied; the
            // multiplier then depends only on the magnitude exponent.
            mMagnitudeExponent = 0;
        } else if (isReadingPrimaryOrSecondaryOrTertiaryOrCapacitance(readingType)) {
            state = convertStringHexDigitsToInt(sState);
            // The digits are parsed in base 10, and getMultiplier later puts the decimal point
            // back.
            dValue = convertStringDecimalDigitsToInt(sValue);
        }
        // Only the resistance, voltage, current and capacitance group may carry a unit suffix; PI,
        // DAR and test voltage keep the unit passed in.
        if (!sValue.isEmpty() && isReadingPrimaryOrSecondaryOrTertiaryOrCapacitance(readingType)) {
            // A trailing letter picks the unit, with inUnit as the fallback; a value ending in a
            // digit keeps inUnit and magnitude NONE.
            final char unitChar = sValue.charAt(sValue.length() - 1);
            if (Character.isLetter(unitChar)) {
                mUnit = FlukeDevice.BLE_READING_UNIT.getUnit(unitChar, mUnit);
                // The length check keeps getMagnitude from reading before the start of a
                // one-character value.
                if (sValue.length() > 1) mMagnitude = getMagnitude(sValue);
            }
        }

        final FlukeReading reading = new FlukeReading();
        // Both hex and decimal states are mapped through the 1555 state enum.
        reading.mState = FlukeDevice.BLE_1555_READING_STATE.getEnum(state);
        reading.mDecimalPlaces = mMagnitudeExponent;
        reading.mMagnitude = mMagnitude;
        reading.mUnit = mUnit;
        // Scales the integer digits back to the real value; for example, with 2 decimal places and
        // a magnitude exponent of 3, the multiplier is 10^(3−2) = 10.
        reading.mValue = dValue * getMultiplier(mMagnitude, mMagnitudeExponent);
        // Called by its full name because the imported StringUtil is a different class; the sign
        // is detected from the raw text.
        reading.mSign = com.syrirel.util.StringUtil.isNegative(sValue);
        reading.mTimestamp = timeStamp;
        reading.mAttrib = FlukeDevice.BLE_READING_ATTRIB.BLE_READING_ATTRIB_NONE;
        reading.mFunction = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_NONE;
        reading.mRangeDecade = FlukeDevice.BLE_READING_ATTRIB_RNG_DECADE.BLE_READING_ATTRIB_RNG_DECADE_NONE;
        return reading;
    }

    /**
     * Reads the character just before the unit letter as the magnitude letter. A non-letter there,
     * such as a digit, gives NONE. The caller makes sure the value has at least two characters.
     */
    private static FlukeDevice.BLE_READING_MAGNITUDE getMagnitude(String value) {
        final char unitChar = value.charAt(value.length() - 2);
        if (Character.isLetter(unitChar)) {
            return FlukeDevice.BLE_READING_MAGNITUDE.getMagnitude(unitChar, FlukeDevice.BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_NONE);
        }
        return FlukeDevice.BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_NONE;
    }

    /**
     * Returns 10 raised to (magnitude exponent − decimal places). With NONE's exponent and 0
     * decimal places, the result reduces to 10 to the power of NONE's exponent.
     */
    private static double getMultiplier(FlukeDevice.BLE_READING_MAGNITUDE magnitude, int exponent) {
        return Math.pow(10, magnitude.getExponent() - exponent);
    }

    /**
     * Trims the text, keeps the hex digits that StringUtil extracts and parses them in base 16,
     * passing 0 as the default to parseIntDefault.
     */
    static int convertStringHexDigitsToInt(String strDigits) {
        return StringUtil.parseIntDefault(StringUtil.getHexDigits(strDigits.trim()), 16, 0);
    }

    /**
     * Same as the hex variant, but keeps decimal digits and parses them in base 10 with 0 as the
     * default.
     */
    public static int convertStringDecimalDigitsToInt(String strDigits) {
        return StringUtil.parseIntDefault(StringUtil.getDigits(strDigits.trim()), 10, 0);
    }

    /**
     * True for the four aggregation types whose value field may carry unit and magnitude letters.
     */
    static boolean isReadingPrimaryOrSecondaryOrTertiaryOrCapacitance(final FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE type) {
        final FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE[] typeList = new FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE[]{
                FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_RESISTANCE,
                FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_MEASURED_VOLTAGE,
                FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_CURRENT,
                FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_CAPACITANCE,
        };
        // The array is rebuilt on every call; lookup is a linear scan over its four entries.
        final List<FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE> list = Arrays.asList(typeList);
        return list.contains(type);
    }

    /**
     * True only for PI and DAR, the unitless ratio readings that are parsed as doubles.
     */
    static boolean isReadingPiOrDar(final FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE type) {
        return FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_PI == type ||
                FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_DAR == type;
    }

    /**
     * Turns on notifications for the adapter characteristic of the service. A null command
     * interface or address returns without a call, and any exception from the remote call is
     * reported to Crashlytics and not passed to the caller.
     */
    public static void requestAdapterControlPointNotification(IFlukeDeviceCommand mFlukeDevCommand, String deviceAddress) {
        if (null == mFlukeDevCommand) return;
        if (null == deviceAddress) return;
        try {
            // Uses the same service and characteristic as writeAdapterLoggingControlCommand;
            // 15000L is passed as the token and true as the enable flag.
            mFlukeDevCommand.setCharacteristicNotification(deviceAddress, "B6981805-7562-11E2-B50D-00163E46F8FE", "B6982918-7562-11E2-B50D-00163E46F8FE", 15000L, true);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Writes the command bytes unchanged to the same adapter characteristic that
     * requestAdapterControlPointNotification subscribes to. Null inputs are ignored, and any
     * exception is reported and not passed to the caller.
     */
    public static void writeAdapterLoggingControlCommand(IFlukeDeviceCommand mFlukeDevCommand, String deviceAddress, byte[] command) {
        if (null == mFlukeDevCommand) return;
        if (null == deviceAddress) return;
        try {
            mFlukeDevCommand.writeCharacteristicByteArray(deviceAddress, "B6981805-7562-11E2-B50D-00163E46F8FE", "B6982918-7562-11E2-B50D-00163E46F8FE", command);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Sets or clears notifications on the logging buffer characteristic, depending on toSet. The
     * caller's token is passed through. Only RemoteException is caught here, so a runtime
     * exception from the call reaches the caller.
     */
    public static void requestLoggingBufferCharacteristicNotification(IFlukeDeviceCommand mFlukeDevCommand, String deviceAddress, long tokenVal, boolean toSet) {
        if (null == mFlukeDevCommand) return;
        if (null == deviceAddress) return;
        try {
            mFlukeDevCommand.setCharacteristicNotification(deviceAddress, "B6981805-7562-11E2-B50D-00163E46F8FE", "B6982919-7562-11E2-B50D-00163E46F8FE", tokenVal, toSet);
        } catch (RemoteException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Builds the EeVee section of an export: a blank line, the section title, the column header
     * row and then one row per header. Headers without an EeVee detail are skipped, so an empty or
     * detail-free list gives only the title and the header row. The delimiter is supplied by the
     * caller, so one routine serves both CSV and XLS output.
     */
    public static String generateCSVORXLSDataForScalarEeVee(final Context context, final List<CompactMeasurementHeader> emHeaders, final String columnDelimiter) {
        final StringBuilder builder = new StringBuilder();
        // The leading newline separates this section from any text the caller puts before it.
        builder.append(NEW_LINE);
        builder.append(context.getString(R.string.eevee_measurements));
        builder.append(NEW_LINE);
        builder.append(getEeVeeHeaderForSharing(context, columnDelimiter));
        builder.append(NEW_LINE);
        for (final CompactMeasurementHeader header : emHeaders) {
            if (header.eeveeMeasurementDetail == null) continue;
            // Each row is finished with NEW_LINE, so the output always ends with a line break when
            // at least one row is written.
            buildEeVeeScalarData(context, header, builder, columnDelimiter).append(NEW_LINE);
        }

        return builder.toString();
    }

    /**
     * Writes the 19 column titles. Their order must match the cell order in buildEeVeeScalarData;
     * reordering one without the other shifts every value under the wrong title.
     */
    private static String getEeVeeHeaderForSharing(Context context, String columnDelimiter) {
        final StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.time_stamp)).append(columnDelimiter);
        builder.append(context.getString(R.string.test_tag)).append(columnDelimiter);
        builder.append(context.getString(R.string.ohms)).append(columnDelimiter);
        builder.append(context.getString(R.string.v_dc)).append(columnDelimiter);
        builder.append(context.getString(R.string.a_dc)).append(columnDelimiter);
        builder.append(context.getString(R.string.test_duration)).append(columnDelimiter);
        builder.append(context.getString(R.string.resistance)).append(columnDelimiter);
        builder.append(context.getString(R.string.temperature)).append(columnDelimiter);
        builder.append(context.getString(R.string.humidity)).append(columnDelimiter);
        builder.append(context.getString(R.string.capacitance)).append(columnDelimiter);
        builder.append(context.getString(R.string.pi)).append(columnDelimiter);
        builder.append(context.getString(R.string.dar)).append(columnDelimiter);
        builder.append(context.getString(R.string.voltage)).append(columnDelimiter);
        builder.append(context.getString(R.string.ramp)).append(columnDelimiter);
        builder.append(context.getString(R.string.time_limit)).append(columnDelimiter);
        builder.append(context.getString(R.string.test_ended)).append(columnDelimiter);
        builder.append(context.getString(R.string.model_name)).append(columnDelimiter);
        builder.append(context.getString(R.string.asset)).append(columnDelimiter);
        // The last column has no trailing delimiter, and neither does the last cell of each data
        // row.
        builder.append(context.getString(R.string.work_order));

        return builder.toString();
    }

    /**
     * Appends one data row of 19 cells to builder and returns the same builder so the caller can
     * chain the newline. Readings are decoded again from each stored detail's metadata; a reading
     * that cannot be decoded shows as the invalid label with an empty unit. It opens the app
     * database for the asset and work order lookups.
     */
    private static StringBuilder buildEeVeeScalarData(Context context, CompactMeasurementHeader header, StringBuilder builder, String columnDelimiter) {
        EeVeeMeasurementDetail eevee = header.eeveeMeasurementDetail;
        builder.append(TimeUtil.getDateStringWithTime(header.captureDate, context)).append(columnDelimiter);
        builder.append(formatEeVeeTagName(header.eeveeMeasurementDetail.tagName)).append(columnDelimiter);
        // Under the Ohms, V DC and A DC titles, the primary, secondary and tertiary readings are
        // written after conversion to the user's preferred type.
        final FlukeReading snglRsltReading = getFlukeReadingFromDetail(header.eeveeMeasurementDetail.primaryReading);
        final FlukeReading snglVoltageReading = getFlukeReadingFromDetail(header.eeveeMeasurementDetail.secondaryReading);
        final FlukeReading tertiaryReading = getFlukeReadingFromDetail(header.eeveeMeasurementDetail.tertiaryReading);
        final FlukeReading capacitanceReading = getFlukeReadingFromDetail(header.eeveeMeasurementDetail.capacitanceReading);
        builder.append(String.format(FORMAT, MeasurementUtils.getMeasValueInUserPreferenceTypeForCSV(context, false, formatEeVeeUnit(context, snglRsltReading), formatEeVeeValue(context, snglRsltReading, false)), formatEeVeeUnit(context, snglRsltReading))).append(columnDelimiter);
        builder.append(String.format(FORMAT, MeasurementUtils.getMeasValueInUserPreferenceTypeForCSV(context, false, formatEeVeeUnit(context, snglVoltageReading), formatEeVeeValue(context, snglVoltageReading, false)), formatEeVeeUnit(context, snglVoltageReading))).append(columnDelimiter);
        builder.append(String.format(FORMAT, MeasurementUtils.getMeasValueInUserPreferenceTypeForCSV(context, false, formatEeVeeUnit(context, tertiaryReading), formatEeVeeValue(context, tertiaryReading, false)), formatEeVeeUnit(context, tertiaryReading))).append(columnDelimiter);
        // A null duration becomes "0", and both that and a stored "0" leave the duration cell
        // empty.
        final String formatEeVeeTestDuration = formatEeVeeTestDuration(header.eeveeMeasurementDetail.duration);
        builder.append(("0".equals(formatEeVeeTestDuration) ? "" : TimeUtil.timeTicks(formatEeVeeTestDuration))).append(columnDelimiter);
        // The Resistance column repeats the primary reading, but without the preference conversion
        // used in the Ohms column.
        builder.append(String.format(FORMAT, formatEeVeeValue(context, snglRsltReading, false), formatEeVeeUnit(context, snglRsltReading))).append(columnDelimiter);
        // A missing compensation temperature, or the literal text "null", shows as "----". A
        // converted value that comes back empty or "null" shows as the not available label
        // instead.
        if (eevee.temperatureCompensation != null && !eevee.temperatureCompensation.equals("null") && !eevee.temperatureCompensation.equals("")) {
            builder.append(formatEeVeePiOrDar(context, MeasurementUtils.getConvertedTemperatureCompensation(context, eevee.temperatureCompensation))).append(columnDelimiter);
        } else {
            builder.append("----").append(columnDelimiter);
        }
        final String sHumidity = formatEeVeeHumidity(eevee.humidity);
        // An empty, "null" or "0" humidity is written as "0 % RH" rather than as a blank cell.
        builder.append(String.format(FORMAT, sHumidity.isEmpty() ? "0" : sHumidity, "% RH")).append(columnDelimiter);
        builder.append(String.format(FORMAT, formatEeVeeValue(context, capacitanceReading, false), formatEeVeeUnit(context, capacitanceReading))).append(columnDelimiter);
        builder.append(formatEeVeePiOrDar(context, header.eeveeMeasurementDetail.piResult)).append(columnDelimiter);
        builder.append(formatEeVeePiOrDar(context, header.eeveeMeasurementDetail.darResult)).append(columnDelimiter);
        // The voltage column takes the stored test range and labels it with the VAC unit.
        builder.append(String.format(FORMAT, MeasurementUtils.getMeasValueInUserPreferenceTypeForCSV(context, false, FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_VAC.getLabel(), header.eeveeMeasurementDetail.eeveeTestRange), FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_VAC.getLabel())).append(columnDelimiter);
        builder.append(formatEeVeeRampStatus(context, header.eeveeMeasurementDetail.rampStatus)).append(columnDelimiter);
        builder.append(formatEeVeeTimeLimit(context, header.eeveeMeasurementDetail.timeLimit)).append(columnDelimiter);
        builder.append(formatEeVeeTestEnded(header.eeveeMeasurementDetail.endedBy)).append(columnDelimiter);
        // The model column writes deviceType as it is; a null value is appended as the text
        // "null".
        builder.append(header.deviceType).append(columnDelimiter);
        // The same database handle serves both the asset lookup and the work order lookup for this
        // row.
        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(context).openDatabase();
        builder.append(formatAsset(context, database, header.assetId)).append(columnDelimiter);
        builder.append(formatWorkOrder(database, header.workOrderId));
        return builder;
    }

    /**
     * Returns "container path > asset path" for an asset that exists. A missing container path
     * becomes the ungrouped assets label, and a missing asset path becomes empty. An empty id, an
     * unknown asset or any exception gives "", with the exception reported.
     */
    public static String formatAsset(Context context, SQLiteDatabase database, String assetId) {
        String asset = "";
        try {
            if (!TextUtils.isEmpty(assetId) && (null != Asset.getFromDatabase(database, assetId))) {
                String containerFullPath = Asset.getContainerFullPath(assetId, database);
                // For example, an asset with no container gives "<ungrouped label> > <asset
                // path>".
                if (null == containerFullPath) containerFullPath = context.getString(R.string.ungrouped_assets);
                String assetPath = Asset.getAssetFullPath(assetId, database);
                if (null == assetPath) assetPath = "";
                asset = containerFullPath + " > " + assetPath;
            }
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return asset;
    }

    /**
     * Returns "summary (number)" for a non-empty id and "" for an empty one, or when an exception
     * is reported. An id that is not found still gives " ()", because both parts default to empty
     * strings.
     */
    public static String formatWorkOrder(SQLiteDatabase database, String workOrderId) {
        String workOrder = "";
        try {
            if (!TextUtils.isEmpty(workOrderId)) {
                String woSummaryDesc = "";
                String woNum = "";
                WorkOrder workOrderObj = WorkOrder.getFromDatabase(database, workOrderId);
                if (null != workOrderObj) {
                    if (workOrderObj.summaryDesc != null) woSummaryDesc = workOrderObj.summaryDesc;
                    if (workOrderObj.woNum != null) woNum = workOrderObj.woNum;
                }
                workOrder = woSummaryDesc + " (" + woNum + ")";
            }
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return workOrder;
    }

    /**
     * Rebuilds a reading from the detail's stored metadata, timestamped with the current time. Any
     * failure, including a null detail, is reported and gives null, which formatEeVeeValue and
     * formatEeVeeUnit both handle.
     */
    public static FlukeReading getFlukeReadingFromDetail(final MeasurementDetail detail) {
        FlukeReading flukeReading = null;
        try {
            byte[] data = EeVeeMeasurementDetail.captureDataFromMetaData(detail, MeasurementMagnitude.getMeasurementMagnitudes(), detail.metaData);
            flukeReading = new FlukeReading(data, TimeUtil.getGMTTimeInMillis());
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return flukeReading;
    }

    /**
     * Treats both null and the literal text "null" as no tag and returns "".
     */
    public static String formatEeVeeTagName(final String tagName) {
        if (!TextUtils.isEmpty(tagName) && !"null".equals(tagName)) {
            return tagName;
        }
        return "";
    }

    /**
     * Returns the reading's display text. A null reading shows the invalid state label. Null text
     * from valueToString gives the invalid data string. For ADC readings that are not invalid, and
     * only when isApproximationRequired is set, a "~" marker is added.
     */
    public static String formatEeVeeValue(final Context context, final FlukeReading reading, final boolean isApproximationRequired) {
        String snglRsltValue = "";
        if (null != reading) {
            snglRsltValue = reading.valueToString();
        } else {
            snglRsltValue = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID.getLabel();
        }
        if (snglRsltValue == null) {
            return context.getString(R.string.invalid_data);
        } else if (addApproximation(reading, isApproximationRequired)) {
            return formatApproximationValue(snglRsltValue);
        } else {
            return snglRsltValue;
        }
    }

    /**
     * All four conditions must hold; the export always passes false, so exported values never get
     * the marker.
     */
    private static boolean addApproximation(final FlukeReading reading, final boolean isApproximationRequired) {
        return null != reading && FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_ADC.equals(reading.mUnit) && isApproximationRequired &&
                !FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID.equals(reading.mState);
    }

    /**
     * Replaces the first kind of bound sign found with "~", so "<0.5" becomes "~0.5" and ">20"
     * becomes "~20"; text with neither sign is prefixed, so "1.2" becomes "~1.2".
     */
    public static String formatApproximationValue(final String snglRsltValue) {
        if (snglRsltValue.contains("<")) {
            return snglRsltValue.replace("<", "~");
        } else if (snglRsltValue.contains(">")) {
            return snglRsltValue.replace(">", "~");
        }
        return "~" + snglRsltValue;
    }

    /**
     * Returns the reading's unit text, or "" when the reading or its unit text is null, or when
     * the unit equals the localized none label in any letter case.
     */
    public static String formatEeVeeUnit(final Context context, final FlukeReading reading) {
        String snglRsltUnit = "";
        if (null != reading) snglRsltUnit = reading.unitToString();

        if (snglRsltUnit == null || context.getString(R.string.none).equalsIgnoreCase(snglRsltUnit)) {
            return "";
        } else {
            return snglRsltUnit;
        }
    }

    /**
     * Used for PI, DAR and temperature cells; null, empty or the literal "null" become the not
     * available label, and anything else is passed through as it is.
     */
    public static String formatEeVeePiOrDar(final Context context, final String piOrDarResult) {
        if (TextUtils.isEmpty(piOrDarResult) || "null".equals(piOrDarResult)) {
            return context.getString(R.string.not_available);
        } else {
            return piOrDarResult;
        }
    }

    /**
     * Only the exact text "1" means on; null, "0", "true" or any other text shows as off.
     */
    public static String formatEeVeeRampStatus(final Context context, final String rampStatus) {
        if ("1".equals(rampStatus)) {
            return context.getString(R.string.on);
        } else {
            return context.getString(R.string.off);
        }
    }

    /**
     * Missing or "null" values give not available, "0" means no limit and shows off, and any other
     * value is formatted as a tick duration.
     */
    public static String formatEeVeeTimeLimit(final Context context, final String timeLimit) {
        if (TextUtils.isEmpty(timeLimit) || "null".equals(timeLimit)) {
            return context.getString(R.string.not_available);
        } else if ("0".equals(timeLimit)) {
            return context.getString(R.string.off);
        } else {
            return TimeUtil.timeTicks(timeLimit);
        }
    }

    /**
     * Maps a decimal end-reason code to its label. A missing value gives the not available label,
     * and non-numeric text is reported and gives "".
     */
    public static String formatEeVeeTestEnded(final String endedBy) {
        if (TextUtils.isEmpty(endedBy) || "null".equals(endedBy)) {
            return FlukeDevice.BLE_READING_TEST_END.BLE_READING_NOT_AVAILABLE.getLabel();
        } else {
            try {
                return FlukeDevice.BLE_READING_TEST_END.getEnum(Integer.parseInt(endedBy)).getLabel();
            } catch (NumberFormatException e) {
                FirebaseCrashlyticsUtil.recordException(e);
                return "";
            }
        }
    }

    /**
     * A test starts on a move from PENDING or COMPLETE into PROGRESS; a null previous state never
     * counts as a start.
     */
    public static boolean isNewTestStarted(final FlukeDevice.BLE_READING_TEST_STATE currentState, final FlukeDevice.BLE_READING_TEST_STATE previousState) {
        final FlukeDevice.BLE_READING_TEST_STATE[] testStateList = new FlukeDevice.BLE_READING_TEST_STATE[]{
                FlukeDevice.BLE_READING_TEST_STATE.BLE_READING_TEST_STATE_PENDING,
                FlukeDevice.BLE_READING_TEST_STATE.BLE_READING_TEST_STATE_COMPLETE,
        };
        return (previousState != null) && Arrays.asList(testStateList).contains(previousState) && (currentState == FlukeDevice.BLE_READING_TEST_STATE.BLE_READING_TEST_STATE_PROGRESS);
    }

    /**
     * A test ends on a move from PROGRESS into COMPLETE or PENDING, which is the mirror of
     * isNewTestStarted; PROGRESS to PROGRESS is neither.
     */
    public static boolean isTestEnded(final FlukeDevice.BLE_READING_TEST_STATE currentState, final FlukeDevice.BLE_READING_TEST_STATE previousState) {
        final FlukeDevice.BLE_READING_TEST_STATE[] testStateList = new FlukeDevice.BLE_READING_TEST_STATE[]{
                FlukeDevice.BLE_READING_TEST_STATE.BLE_READING_TEST_STATE_COMPLETE,
                FlukeDevice.BLE_READING_TEST_STATE.BLE_READING_TEST_STATE_PENDING,
        };
        return (previousState != null) && (previousState == FlukeDevice.BLE_READING_TEST_STATE.BLE_READING_TEST_STATE_PROGRESS) && Arrays.asList(testStateList).contains(currentState);
    }

    /**
     * Scans the lines in order and builds a group from the first line with at least 24 tokens,
     * after dropping its first two tokens. Empty data, or no qualifying line, gives null. Tokens
     * beyond the 22 fields are ignored, and later lines are never read.
     */
    public static CompactMeasurementGroup parseRCResultsOrConfigurationData(String data, final DeviceInfo deviceInfo, final FlukeApplication application, final String modelName) throws MeasurementDataException, IllegalAccessException {
        if (!TextUtils.isEmpty(data)) {
            final String[] dataLines = data.split(SPLIT_BY_LINES);
            for (final String line : dataLines) {
                String[] elements = line.split(",");
                // With exactly 24 tokens, removing two leaves the 22 fields the builder indexes.
                if (elements.length >= RC_TOKENS_SIZE) return parse1555LogData(deviceInfo, application, Arrays.copyOfRange(elements, 2, elements.length), modelName);
            }
        }
        return null;
    }

    /**
     * Same line selection as parseRCResultsOrConfigurationData, but it returns a bare header built
     * from the capture screen's device, model and series data. It returns null when no line has
     * enough tokens.
     */
    public static CompactMeasurementHeader parseRCMeasurementData(String data, final Capture1555 mCapture1555, final FlukeApplication application) throws MeasurementDataException, IllegalAccessException {
        if (!TextUtils.isEmpty(data)) {
            final String[] dataLines = data.split(SPLIT_BY_LINES);
            for (final String line : dataLines) {
                String[] elements = line.split(",");
                if (elements.length >= RC_TOKENS_SIZE) return parse1555MeasurementHeader(mCapture1555, application, Arrays.copyOfRange(elements, 2, elements.length));
            }
        }
        return null;
    }

    /**
     * A detail with no time limit, or the literal "null", is treated as capture data; eevee must
     * not be null.
     */
    public static boolean isCaptureData(final EeVeeMeasurementDetail eevee) {
        return TextUtils.isEmpty(eevee.timeLimit) || eevee.timeLimit.equals("null");
    }

    /**
     * Formats a Celsius text value for display with at most two decimals in the default locale,
     * converting it to Fahrenheit when that is the preferred unit. Empty, "null" and the exact
     * text "0" give "", but "0.0" is still formatted.
     */
    public static String formatEeVeeTempComp(final Context context, final String temperatureValue) {
        if (TextUtils.isEmpty(temperatureValue) || temperatureValue.equalsIgnoreCase("null") || temperatureValue.equalsIgnoreCase("0")) {
            return "";
        } else {
            final DecimalFormat decimalNumberFormat = getDecimalNumberFormat();
            // "##.##" shows at most two fraction digits, so 21.456 is shown as 21.46 under the
            // default rounding mode.
            decimalNumberFormat.applyPattern("##.##");
            final TempUnit preferredTempUnit = TempUtils.getPreferredTempUnit(context);
            if (TempUnit.Fahrenheit == preferredTempUnit) {
                return decimalNumberFormat.format(TempUtils.getTempInFahrenheit(temperatureValue));
            } else {
                // parseFloat always expects a dot as the decimal separator, while the output uses
                // the default locale's separator.
                return decimalNumberFormat.format(Float.parseFloat(temperatureValue));
            }
        }
    }

    /**
     * Reverses formatEeVeeTempComp. Fahrenheit input is converted to Celsius. Otherwise the text
     * is parsed with the default locale, so "21,5" in a comma locale becomes "21.5".
     * String.valueOf always writes a dot. A parse failure is reported and gives "".
     */
    public static String parseEeVeeTempCompToCelsius(final Context context, final String temperatureValue) {
        if (TextUtils.isEmpty(temperatureValue) || temperatureValue.equalsIgnoreCase("null") || temperatureValue.equalsIgnoreCase("0")) {
            return "";
        } else {
            final TempUnit preferredTempUnit = TempUtils.getPreferredTempUnit(context);
            if (TempUnit.Fahrenheit == preferredTempUnit) {
                return String.valueOf(TempUtils.getTempInCelcius(temperatureValue));
            } else {
                try {
                    return String.valueOf(getDecimalNumberFormat().parse(temperatureValue).floatValue());
                } catch (ParseException e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                    return "";
                }
            }
        }
    }

    /**
     * Formats a dot-decimal humidity text with at most two decimals in the default locale; empty,
     * "null" and the exact text "0" give "".
     */
    public static String formatEeVeeHumidity(final String humidityValue) {
        if (TextUtils.isEmpty(humidityValue) || humidityValue.equalsIgnoreCase("null") || humidityValue.equalsIgnoreCase("0")) {
            return "";
        } else {
            final DecimalFormat decimalNumberFormat = getDecimalNumberFormat();
            decimalNumberFormat.applyPattern("##.##");
            return decimalNumberFormat.format(Float.parseFloat(humidityValue));
        }
    }

    /**
     * Reads humidity text written in the default locale back into dot-decimal form; a parse
     * failure is reported and gives "".
     */
    public static String parseEeVeeHumidity(final String humidityValue) {
        if (TextUtils.isEmpty(humidityValue) || humidityValue.equalsIgnoreCase("null") || humidityValue.equalsIgnoreCase("0")) {
            return "";
        } else {
            try {
                return String.valueOf(getDecimalNumberFormat().parse(humidityValue).floatValue());
            } catch (ParseException e) {
                FirebaseCrashlyticsUtil.recordException(e);
                return "";
            }
        }
    }

    /**
     * Returns a new formatter on each call, so the applyPattern calls made by callers do not
     * affect other callers.
     */
    private static DecimalFormat getDecimalNumberFormat() {
        return (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
    }

    /**
     * Returns the primary reading corrected by the detail's temperature compensation, as text with
     * at most two decimals. It gives "" when the reading cannot be decoded, and "0" when no
     * compensation is set or when a zero compensation meets a normal reading. A reading that is
     * not normal returns its own text uncorrected. The compensation must be plain numeric text;
     * unlike getCompensationResistance, unit suffixes are not removed here.
     */
    public static String getEeVeeCompensationResistance(final EeVeeMeasurementDetail eeveeMD) {
        final FlukeReading result = getFlukeReadingFromDetail(eeveeMD.primaryReading);
        if (result != null) {
            final double doubleRead = result.getValue();
            final String selectedTemperatureCompensation = eeveeMD.getTemperatureCompensation();
            if (TextUtils.isEmpty(selectedTemperatureCompensation) || selectedTemperatureCompensation.equals("null")) {
                return "0";
            } else if ((Double.parseDouble("0") == Double.parseDouble(selectedTemperatureCompensation)) && FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.equals(result.mState)) {
                return "0";
            } else {
                if (FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.equals(result.mState)) {
                    // The correction factor comes from TimeUtil for the numeric compensation
                    // temperature and multiplies the raw reading value.
                    final double adjustedResistance = doubleRead * TimeUtil.calculateTemperatureCompensationFactor(Double.parseDouble(selectedTemperatureCompensation));
                    final DecimalFormat decimalNumberFormat = getDecimalNumberFormat();
                    decimalNumberFormat.applyPattern("##.##");
                    return decimalNumberFormat.format(adjustedResistance);
                } else {
                    // Over-range or other non-normal readings keep their own text, such as a bound
                    // sign, instead of a computed number.
                    return result.valueToString();
                }
            }
        } else {
            // An undecodable reading gives an empty string, not "0", so callers can tell the two
            // apart.
            return "";
        }
    }

    /**
     * Returns the detail's reading multiplied by a temperature factor, or 0 when the reading
     * cannot be decoded, the temperature is empty, "null" or "0", or the reading state is not
     * normal. Temperature text that contains the F or C unit value goes through
     * getCompensatedTemperature; plain numbers use the TimeUtil factor.
     */
    public static float getCompensationResistance(final MeasurementDetail detail, final String compensationTemperature) {
        final FlukeReading result = getFlukeReadingFromDetail(detail);
        if (result != null) {
            final double doubleRead = result.getValue();
            if (!TextUtils.isEmpty(compensationTemperature) && !compensationTemperature.equals("null") && (!"0".equals(compensationTemperature)) && FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.equals(result.mState)) {
                // For example, "20°C" gives 0.5^((40−20)/10) = 0.25, so a reading of 100 becomes
                // 25.
                final double compensationFactor = compensationTemperature.contains(BaseIOTGraph.Unit.TEMP_UNIT_TYPE_F.value()) || compensationTemperature.contains(BaseIOTGraph.Unit.TEMP_UNIT_TYPE_C.value()) ? getCompensatedTemperature(compensationTemperature) : TimeUtil.calculateTemperatureCompensationFactor(Double.parseDouble(compensationTemperature));
                final double adjustedResistance = doubleRead * compensationFactor;
                return (float) adjustedResistance;
            } else {
                return 0.0F;
            }
        } else {
            return 0.0F;
        }
    }

    /**
     * Converts live readings into stored details for one header; null entries are skipped, so the
     * result may be shorter than the input. Each detail gets a fresh random id, and its capture,
     * created and modified dates are all set to the reading's own timestamp.
     */
    public static List<MeasurementDetail> getReadingMeasDetails(final List<FlukeReading> results, final String measHeaderId) {
        List<MeasurementDetail> readingMeasDetails = new ArrayList<>();
        for (final FlukeReading reading : results) {
            if (null == reading) continue;
            final MeasurementDetail detail = new MeasurementDetail();
            detail.captureDate = reading.mTimestamp;
            detail.createdDate = detail.captureDate;
            detail.modifiedDate = detail.captureDate;
            detail.measHeaderId = measHeaderId;
            detail.measDetailId = UUID.randomUUID().toString();
            // measValue stores the raw mValue, while the display value is built from getValue();
            // the two are taken from different sources.
            detail.measValue = reading.mValue;
            detail.measDisplayValue = reading.getValue() + "";
            // The magnitude id is found by matching the reading's magnitude against the full
            // magnitude list.
            detail.magnitudeId = MeasurementMagnitude.fromReadingMagnitude(reading.mMagnitude, MeasurementMagnitude.getMeasurementMagnitudes()).measMagnitudeId;
            // The reading is serialized into metadata, which getFlukeReadingFromDetail decodes
            // again when the detail is exported.
            detail.metaData = EeVeeMeasurementDetail.createMetaDataXML(reading);
            detail.unit = reading.mUnit.getValue();
            readingMeasDetails.add(detail);
        }
        return readingMeasDetails;
    }
    
    /**
     * Fills the report view's device, date and test type fields and hands the detail to
     * Display1555 for the result rows. The view must contain the measurement_device,
     * measurement_date and eevee_test_type ids, and emHeader must carry an EeVee detail.
     */
    public static void createReport(Activity activity, CompactMeasurementHeader emHeader, View view){
        final EeVeeMeasurementDetail emDetail = emHeader.eeveeMeasurementDetail;

        TextView deviceName = (TextView) view.findViewById(R.id.measurement_device);
        TextView testDate = (TextView) view.findViewById(R.id.measurement_date);

        String deviceNameString = emHeader.deviceType;
        // The device label is the device type, then the model name, then the unknown device label,
        // whichever is first non-null.
        if (null == deviceNameString) deviceNameString = (emHeader.modelName != null) ? emHeader.modelName : activity.getString(R.string.unknown_device);
        deviceName.setText(deviceNameString);

        String testDateString = TimeUtil.getDateStringWithTime(emHeader.captureDate, activity);
        testDate.setText(testDateString);
        TextView testType = (TextView) view.findViewById(R.id.eevee_test_type);
        testType.setText(activity.getString(R.string.test_results));
        final Display1555 display1555 = new Display1555(activity);
        display1555.populateTestResultsData(view, emDetail);
    }

    /**
     * Turns a temperature text with a °F or °C suffix into a compensation factor of 0.5^((40 − °C)
     * / 10), which halves for every 10 °C below 40. Fahrenheit input is first converted with (F −
     * 32) / 1.8, so 68°F gives 20 °C and a factor of 0.25.
     */
    public static double getCompensatedTemperature(final String temperatureUnit) {
        final double doubleTemperature = temperatureUnit.contains(
                BaseIOTGraph.Unit.TEMP_UNIT_TYPE_F.value()) ?
                (Double.parseDouble(temperatureUnit.replace("°F", "")) - 32) / 1.8 :
                (Double.valueOf(temperatureUnit.replace("°C", "")));
        // At exactly 40 °C the exponent is 0 and the factor is 1; at 50 °C it is 0.5^−1 = 2.
        final double baseTemperature = 40.0f;
        final double C24 = (baseTemperature - doubleTemperature) / 10.0f;
        return Math.pow(0.5f, C24);
    }
    
    /**
     * Maps a null duration to "0", which buildEeVeeScalarData writes as an empty cell; any other
     * text, including "", is returned as it is.
     */
    public static String formatEeVeeTestDuration(String testDuration) {
        if (testDuration == null) return "0";
        return testDuration;
    }
}
