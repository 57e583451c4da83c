/*
 * Static helpers for a sensor graph screen that turn tool-type strings and measurement-unit IDs
 * into BaseIOTGraph units, line colours and ID strings, and that derive time windows from a graph
 * duration. Window math runs from calculateStartAndEndTime through getCalculatedValue, which
 * centres a duration on the graph's x-axis centre point and accepts it only if it lies inside the
 * session. floatToLong and longToFloat convert between millisecond timestamps and hour-based float
 * x values. Reading values are scaled and labelled through formatValue, getPrefixLabel and the
 * Prefix enum. Chart entry lists are copied and stripped of placeholder points before
 * getMaxMinFromVisibleList picks the max, min and live entries.
 */
package com.syrirel.fccm.util;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.database.Session;
import com.github.mikephil.charting.data.Entry;
import com.dorvalia.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Final class of static members that keeps no state of its own between calls; the only outside
 * inputs are the arguments, the given context and the system clock.
 */
public final class HIGUtil {

    public static final int DEFAULT_COLOR = 0;
    public static final String MODEL_3560 = "3560";
    public static final String MODEL_3550 = "3550";
    public static final String MODEL_3540 = "3540";
    public static final String MODEL_3502 = "3502";
    /**
     * Durations are built by chaining, all in long milliseconds: one minute is 60,000, one hour
     * 3,600,000, one day 86,400,000 and one week 604,800,000.
     */
    public static final long MILLISECONDS_IN_ONE_SECONDS = 1000;
    public static final long MILLISECONDS_IN_SIXTY_SECONDS = MILLISECONDS_IN_ONE_SECONDS * 60;
    public static final long MILLISECONDS_IN_TEN_MINUTES = MILLISECONDS_IN_SIXTY_SECONDS * 10;
    public static final long MILLISECONDS_IN_ONE_HOUR = MILLISECONDS_IN_TEN_MINUTES * 6;
    public static final long MILLISECONDS_IN_EIGHT_HOUR = MILLISECONDS_IN_ONE_HOUR * 8;
    public static final long MILLISECONDS_IN_ONE_DAY = MILLISECONDS_IN_ONE_HOUR * 24;
    public static final long MILLISECONDS_IN_ONE_WEEK = MILLISECONDS_IN_ONE_DAY * 7;
    /**
     * A month is fixed at 30 days (2,592,000,000 ms) rather than a calendar month, so month
     * windows do not follow real month lengths.
     */
    public static final long MILLISECONDS_IN_ONE_MONTH = MILLISECONDS_IN_ONE_DAY * 30;
    /**
     * Three weeks come to 1,814,400,000 ms, well inside long range.
     */
    public static final long MILLISECONDS_IN_THREE_WEEK = MILLISECONDS_IN_ONE_WEEK * 3;
    public static final int HIGHLIGHTER_RED_COLOR = Color.rgb(255, 194, 14);
    private static final long MILLISECONDS_IN_SIX_SECONDS = MILLISECONDS_IN_SIXTY_SECONDS / 10;

    /**
     * Factor applied by getVelocityMmps.
     */
    private static final double VELOCITY_MMPS_VALUE = 25.4;
    /**
     * Selectors for getXAxisFormattedValue; any other int passed there yields an empty string.
     */
    public static final int TIME_FORMAT = 0;
    public static final int DATE_FORMAT = 1;
    public static final int YEAR_FORMAT = 2;

    /**
     * Turns an epoch-millisecond x-axis value into a label. Time and date styles are delegated to
     * TimeUtil, and only the date style receives the context; the year style formats locally.
     */
    public static String getXAxisFormattedValue(Context context, long time, int formatType) {
        String formatedValue = "";
        switch (formatType) {
            case HIGUtil.TIME_FORMAT:
                formatedValue = TimeUtil.getTimeString(time);
                break;
            case DATE_FORMAT:
                formatedValue = TimeUtil.getDateString(time, context);
                break;
            case YEAR_FORMAT:
                // A new formatter is built on each call, using the default locale and time zone,
                // so an instant close to New Year can print a different year depending on the
                // device's zone.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy", Locale.getDefault());
                formatedValue = formatter.format(time);
                break;
        }
        return formatedValue;
    }

    /**
     * Returns the instant one whole duration before (minus true) or after midTime, not half of it.
     * With midTime 10,000,000 and ONE_HOUR, minus gives 6,400,000 and plus gives 13,600,000.
     */
    public static long getFromToTime(final long midTime, BaseIOTGraph.GraphDuration duration, boolean minus) {
        long time = 0;
        long durationInMiliSeconds = 0;

        switch (duration) {
            case ONE_HOUR: {
                durationInMiliSeconds = MILLISECONDS_IN_ONE_HOUR;
                if (minus) {
                    time = midTime - durationInMiliSeconds;
                } else {
                    time = midTime + durationInMiliSeconds;
                }
            }
            break;
            case ONE_DAY: {
                durationInMiliSeconds = MILLISECONDS_IN_ONE_DAY;
                if (minus)
                    time = midTime - durationInMiliSeconds;
                else
                    time = midTime + durationInMiliSeconds;

            }
            break;
            case ONE_WEEK: {
                durationInMiliSeconds = MILLISECONDS_IN_ONE_WEEK;
                if (minus)
                    time = midTime - durationInMiliSeconds;
                else
                    time = midTime + durationInMiliSeconds;
            }
            break;
            case ONE_MONTH: {
                durationInMiliSeconds = MILLISECONDS_IN_ONE_MONTH;
                if (minus)
                    time = midTime - durationInMiliSeconds;
                else
                    time = midTime + durationInMiliSeconds;
            }
            break;
            case EIGHT_HOUR: {
                durationInMiliSeconds = MILLISECONDS_IN_EIGHT_HOUR;
                if (minus)
                    time = midTime - durationInMiliSeconds;
                else
                    time = midTime + durationInMiliSeconds;
            }
            break;
            case THREE_WEEK: {
                durationInMiliSeconds = MILLISECONDS_IN_THREE_WEEK;
                if (minus)
                    time = midTime - durationInMiliSeconds;
                else
                    time = midTime + durationInMiliSeconds;
            }
            break;
            // Durations without a case, such as ALL, leave time at 0, so the result is 0 rather
            // than midTime.
            default:
                break;
        }
        return time;
    }

    /**
     * Checks run in a fixed order and the first match wins. Model codes match as substrings, so
     * "XX 3520FC" gives AAC, while phase names such as "A" or "L12" must match exactly. A null
     * tooltype throws NullPointerException at the first contains call.
     */
    public static BaseIOTGraph.Unit getUnitType(String tooltype) {
        BaseIOTGraph.Unit unitTypeValue;
        if (tooltype.contains("3510FC")) {
            unitTypeValue = BaseIOTGraph.Unit.VAC;
        } else if (tooltype.contains("3511FC")) {
            unitTypeValue = BaseIOTGraph.Unit.VDC;
        } else if (tooltype.contains("3520FC")) {
            unitTypeValue = BaseIOTGraph.Unit.AAC;
        } else if (tooltype.contains("3521FC")) {
            unitTypeValue = BaseIOTGraph.Unit.ADC;
        } else if (tooltype.contains("3530FC")) {
            unitTypeValue = BaseIOTGraph.Unit.TEMP_F;
        } else if (tooltype.contains("3550")) {
            unitTypeValue = BaseIOTGraph.Unit.TEMP_F;
        } else if (tooltype.equals("A")) {
            // Exact-match phase names sit between the substring tests: 3550 is tested before them,
            // and 3540 and 3560 after them, so a string containing several codes takes the
            // earliest branch.
            unitTypeValue = BaseIOTGraph.Unit.A;
        } else if (tooltype.equals("B")) {
            unitTypeValue = BaseIOTGraph.Unit.B;
        } else if (tooltype.equals("C")) {
            unitTypeValue = BaseIOTGraph.Unit.C;
        } else if (tooltype.equals("AB")) {
            unitTypeValue = BaseIOTGraph.Unit.AB;
        } else if (tooltype.equals("BC")) {
            unitTypeValue = BaseIOTGraph.Unit.BC;
        } else if (tooltype.equals("CA")) {
            unitTypeValue = BaseIOTGraph.Unit.CA;
        } else if (tooltype.equals("L1")) {
            unitTypeValue = BaseIOTGraph.Unit.L1;
        } else if (tooltype.equals("L2")) {
            unitTypeValue = BaseIOTGraph.Unit.L2;
        } else if (tooltype.equals("L3")) {
            unitTypeValue = BaseIOTGraph.Unit.L3;
        } else if (tooltype.equals("L12")) {
            unitTypeValue = BaseIOTGraph.Unit.L12;
        } else if (tooltype.equals("L23")) {
            unitTypeValue = BaseIOTGraph.Unit.L23;
        } else if (tooltype.equals("L31")) {
            unitTypeValue = BaseIOTGraph.Unit.L31;
        } else if (tooltype.equals("Tot")) {
            unitTypeValue = BaseIOTGraph.Unit.TOT;
        } else if (tooltype.contains("3540")) {
            // Strings containing 3540 resolve to NONE here, just like an unknown unit would.
            unitTypeValue = BaseIOTGraph.Unit.NONE;
        } else if (tooltype.contains("3560")) {
            unitTypeValue = BaseIOTGraph.Unit.G;
        } else {
            // Anything unmatched goes to Unit.getValue, which decides the result for unknown text.
            unitTypeValue = BaseIOTGraph.Unit.getValue(tooltype);
        }

        return unitTypeValue;
    }

    /**
     * Narrower variant of getUnitType: only the five FC model substrings are recognised and
     * everything else stays NONE. 3530FC yields TEMP_UNIT_TYPE_F here, whereas getUnitType gives
     * TEMP_F.
     */
    public static BaseIOTGraph.Unit getType(String tooltype) {
        BaseIOTGraph.Unit unitTypeValue = BaseIOTGraph.Unit.NONE;
        if (tooltype.contains("3510FC")) {
            unitTypeValue = BaseIOTGraph.Unit.VAC;
        } else if (tooltype.contains("3511FC")) {
            unitTypeValue = BaseIOTGraph.Unit.VDC;
        } else if (tooltype.contains("3520FC")) {
            unitTypeValue = BaseIOTGraph.Unit.AAC;
        } else if (tooltype.contains("3521FC")) {
            unitTypeValue = BaseIOTGraph.Unit.ADC;
        } else if (tooltype.contains("3530FC")) {
            unitTypeValue = BaseIOTGraph.Unit.TEMP_UNIT_TYPE_F;
        }
        return unitTypeValue;
    }

    /**
     * Maps the five model substrings to measurement-unit ID strings. Each of these IDs round-trips
     * through getUnitFromMeasurementUnit to the same unit that getUnitType returns for that tool
     * type.
     */
    public static String getUnitId(String tooltype) {
        String unitId = null;
        if (tooltype.contains("3510FC"))
            unitId = "C7001B2D-BC55-11E2-9678-15B654818C3B";//VAC
        else if (tooltype.contains("3511FC"))
            unitId = "C7001B37-BC55-11E2-9678-15B654818C3B";//VDC
        else if (tooltype.contains("3520FC"))
            unitId = "C7001B41-BC55-11E2-9678-15B654818C3B";//AAC
        else if (tooltype.contains("3521FC"))
            unitId = "C7001BA4-BC55-11E2-9678-15B654818C3B";//ADC
        else if (tooltype.contains("3530FC"))
            unitId = "C7001AE6-BC55-11E2-9678-15B654818C3B";//Fahrenheit
        // Returns null, not an empty string, when no model code matches, so callers must check
        // before using the result.
        return unitId;
    }

    /**
     * 3510FC and 3511FC share one ID, and 3520FC and 3521FC share another. The last branch also
     * accepts the text FC3550. Unmatched input gives an empty string, unlike getUnitId, which
     * returns null.
     */
    public static String getAlarmType(String tooltype) {
        String alarm = "";
        if (tooltype.contains("3510FC"))
            alarm = "1A421D24-17AD-4FC7-9F6D-55300ED34965";//VAC
        else if (tooltype.contains("3511FC"))
            alarm = "1A421D24-17AD-4FC7-9F6D-55300ED34965";//VDC
        else if (tooltype.contains("3520FC"))
            alarm = "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C";//AAC
        else if (tooltype.contains("3521FC"))
            alarm = "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C";//ADC
        else if (tooltype.contains("3530FC") || tooltype.contains("FC3550"))
            alarm = "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8";//Fahrenheit
        return alarm;
    }

    /**
     * Reverse lookup from a measurement-unit ID to a graph unit; unknown IDs give NONE.
     */
    public static BaseIOTGraph.Unit getUnitFromMeasurementUnit(String measurementUnit) {
        BaseIOTGraph.Unit unitType;

        // Upper-casing makes the match case-insensitive, since every case label is upper case. For
        // null, String.valueOf yields the text "null", which lands in the default, so null returns
        // NONE instead of making the string switch throw.
        switch (String.valueOf(measurementUnit != null ? measurementUnit.toUpperCase() : measurementUnit)) {
            case "C7001AE6-BC55-11E2-9678-15B654818C3B": // °F Temperature
                unitType = BaseIOTGraph.Unit.TEMP_F;
                break;
            case "C7001ABE-BC55-11E2-9678-15B654818C3B": // °C Temperature
                unitType = BaseIOTGraph.Unit.TEMP_C;
                break;
            case "5F56C4CE-1044-11E3-B325-4EB9B35797F1":
                unitType = BaseIOTGraph.Unit.W;
                break;
            // Two distinct IDs both map to PERCENTAGE.
            case "5F56C564-1044-11E3-B325-4EB9B35797F2":
                unitType = BaseIOTGraph.Unit.PERCENTAGE;
                break;
            case "5F56C564-1044-11E3-B325-4EB9B35797F1":
                unitType = BaseIOTGraph.Unit.PERCENTAGE;
                break;
            case "C70025EB-BC55-11E2-9678-15B654818C3B":
                unitType = BaseIOTGraph.Unit.HZ;
                break;
            case "C7001B41-BC55-11E2-9678-15B654818C3B":
                unitType = BaseIOTGraph.Unit.AAC;
                break;
            case "C7001B2D-BC55-11E2-9678-15B654818C3B":
                unitType = BaseIOTGraph.Unit.VAC;
                break;
            case "C7001B37-BC55-11E2-9678-15B654818C3B":
                unitType = BaseIOTGraph.Unit.VDC;
                break;
            case "C7001BA4-BC55-11E2-9678-15B654818C3B":
                unitType = BaseIOTGraph.Unit.ADC;
                break;
            default:
                unitType = BaseIOTGraph.Unit.NONE;
                break;
        }
        return unitType;
    }

    /**
     * Knows only the two temperature IDs. It does no upper-casing, so a lower-case ID falls to
     * NONE. The Fahrenheit ID maps to TEMP_UNIT_TYPE_F rather than TEMP_F. String.valueOf turns
     * null into NONE, as in getUnitFromMeasurementUnit.
     */
    public static BaseIOTGraph.Unit getUnitFromMeasUnitId(String measUnitId) {
        BaseIOTGraph.Unit unitType;
        switch (String.valueOf(measUnitId)) {
            case "C7001AE6-BC55-11E2-9678-15B654818C3B": // °F Temperature
                unitType = BaseIOTGraph.Unit.TEMP_UNIT_TYPE_F;
                break;
            case "C7001ABE-BC55-11E2-9678-15B654818C3B": // °C Temperature
                unitType = BaseIOTGraph.Unit.TEMP_C;
                break;
            default:
                unitType = BaseIOTGraph.Unit.NONE;
                break;
        }
        return unitType;
    }

    /**
     * Returns {start, end} for the graph's current duration, centred on its x-axis centre point. A
     * centre of 0 skips the work and returns {0, 0}.
     */
    public static long[] calculateStartAndEndTime(BaseIOTGraph baselineGraph, Session session) {
        long time;
        BaseIOTGraph gridGraph = baselineGraph;
        long[] times = new long[2];
        long currentXAxisCenterPoint = gridGraph.getCurrentXAxisCenterPoint();
        if (currentXAxisCenterPoint != 0) {
            switch (gridGraph.getDuration()) {
                case ONE_HOUR: {
                    time = HIGUtil.MILLISECONDS_IN_ONE_HOUR;
                }
                break;
                case ONE_DAY: {
                    time = HIGUtil.MILLISECONDS_IN_ONE_DAY;
                }
                break;
                case ONE_WEEK: {
                    time = HIGUtil.MILLISECONDS_IN_ONE_WEEK;
                }
                break;
                case ONE_MONTH: {
                    time = HIGUtil.MILLISECONDS_IN_ONE_MONTH;
                }
                break;
                case EIGHT_HOUR: {
                    time = HIGUtil.MILLISECONDS_IN_EIGHT_HOUR;
                }
                break;
                case THREE_WEEK: {
                    time = HIGUtil.MILLISECONDS_IN_THREE_WEEK;
                }
                break;
                default: {
                    time = 0;
                }
            }
            // The duration length chosen above (0 for durations without a case) is handed on, and
            // the session bounds decide whether the window is kept.
            times = getCalculatedValue(gridGraph, time, session);
        }
        return times;
    }

    /**
     * On swap of gridGraph, it is calculating the x-axis center point of startTime and endTime on baseline graph.
     *
     * @param gridGraph    same object of base graph
     * @param time         timeinmilli with duration
     * @param gridSessions sessions with all details
     * @return new start and end time, or zeros if the window falls outside the session
     */
    private static long[] getCalculatedValue(BaseIOTGraph gridGraph, long time, Session gridSessions) {
        // Both slots start at 0, which is what comes back whenever the window is rejected.
        long[] dataValues = new long[2];
        final long sessionEnd;

        // An end time of 0 marks a session that is still running, so the current clock time bounds
        // it instead.
        sessionEnd = gridSessions.sessionEndTime == 0 ? Calendar.getInstance().getTimeInMillis() : gridSessions.sessionEndTime;//get current time

        // ALL has no fixed window and always returns {0, 0}, even though the session end was
        // already computed.
        if (gridGraph.getDuration() == BaseIOTGraph.GraphDuration.ALL) {
            return dataValues;
        }
        // The window spans half the duration on each side of the centre and is kept only if it
        // lies strictly inside the session. Example: centre 7,200,000 with ONE_HOUR gives
        // 5,400,000 to 9,000,000. That is accepted for a session from 5,000,000 to 10,000,000, but
        // rejected if the session starts exactly at 5,400,000.
        if ((gridGraph.getCurrentXAxisCenterPoint() - (time / 2)) > gridSessions.sessionStartTime &&
                (gridGraph.getCurrentXAxisCenterPoint() + (time / 2)) < sessionEnd) {
            dataValues[0] = gridGraph.getCurrentXAxisCenterPoint() - (time / 2);
            dataValues[1] = gridGraph.getCurrentXAxisCenterPoint() + (time / 2);
        }
        return dataValues;
    }

    /**
     * Exact, case-sensitive match against four strings: the two model codes, either bare or with
     * the prefix shown. Null or any other text gives false.
     */
    private static boolean isVoltageSensor(String sensorName) {
        return "3510FC".equals(sensorName)
                || "3511FC".equals(sensorName)
                || "FLUKE 3510FC".equals(sensorName)
                || "FLUKE 3511FC".equals(sensorName);
    }

    /**
     * Same exact four-string check for the other pair of model codes.
     */
    private static boolean isCurrentSensor(String sensorName) {
        return "3520FC".equals(sensorName)
                || "3521FC".equals(sensorName)
                || "FLUKE 3520FC".equals(sensorName)
                || "FLUKE 3521FC".equals(sensorName);
    }

    /**
     * True only when both names fall in the same group of isVoltageSensor or isCurrentSensor. One
     * name from each group, or any name outside both, gives false. Null arguments simply fail the
     * equals checks.
     */
    public static boolean isSameTypeSensor(String a, String b) {
        if ((HIGUtil.isVoltageSensor(a) && HIGUtil.isVoltageSensor(b))
                || (HIGUtil.isCurrentSensor(a) && HIGUtil.isCurrentSensor(b))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same duration-to-milliseconds mapping as calculateStartAndEndTime; for example, EIGHT_HOUR
     * gives 28,800,000.
     */
    public static long getTimeInMillis(BaseIOTGraph.GraphDuration duration) {
        long time;
        switch (duration) {
            case ONE_HOUR: {
                time = HIGUtil.MILLISECONDS_IN_ONE_HOUR;
            }
            break;
            case ONE_DAY: {
                time = HIGUtil.MILLISECONDS_IN_ONE_DAY;
            }
            break;
            case ONE_WEEK: {
                time = HIGUtil.MILLISECONDS_IN_ONE_WEEK;
            }
            break;
            case ONE_MONTH: {
                time = HIGUtil.MILLISECONDS_IN_ONE_MONTH;
            }
            break;
            case EIGHT_HOUR: {
                time = HIGUtil.MILLISECONDS_IN_EIGHT_HOUR;
            }
            break;
            case THREE_WEEK: {
                time = HIGUtil.MILLISECONDS_IN_THREE_WEEK;
            }
            break;
            // ALL and any other duration without a case give 0.
            default: {
                time = 0;
            }
        }
        return time;

    }

    public static boolean isFC3550Session(Session sessionTemp) {
        // True when modelName equals "ThermalImage" ignoring case, or contains the MODEL_3550 text
        // (a case-sensitive substring). A null modelName is guarded and gives false, but a null
        // session throws.
        return ("ThermalImage".equalsIgnoreCase(sessionTemp.modelName) || (sessionTemp.modelName != null && sessionTemp.modelName.contains(MODEL_3550))) ? true : false;
    }

    public static boolean isFC3560Session(Session sessionTemp) {
        // Same pattern, using "Vibration" or a modelName that contains the MODEL_3502 text.
        return ("Vibration".equalsIgnoreCase(sessionTemp.modelName) || (sessionTemp.modelName != null && sessionTemp.modelName.contains(MODEL_3502))) ? true : false;
    }

    public static int getLineColor(Context mContext, BaseIOTGraph.Unit mMeasurementUnit) {
        // Black is the fallback for every unit without a case below. A null unit makes the enum
        // switch throw NullPointerException.
        int color = ContextCompat.getColor(mContext, android.R.color.black);
        switch (mMeasurementUnit) {
            case ACTIVE_POWERA: {
                color = ContextCompat.getColor(mContext, R.color.active_power_a);
            }
            break;
            case NON_ACTIVE_POWERA: {
                color = ContextCompat.getColor(mContext, R.color.non_apparent_power_a);
            }
            break;
            case APPARENT_POWERA: {
                color = ContextCompat.getColor(mContext, R.color.apparent_power_a);
            }
            break;
            case ACTIVE_POWERB: {
                color = ContextCompat.getColor(mContext, R.color.active_power_b);
            }
            break;
            case NON_ACTIVE_POWERB: {
                color = ContextCompat.getColor(mContext, R.color.non_apparent_power_b);
            }
            break;
            case APPARENT_POWERB: {
                color = ContextCompat.getColor(mContext, R.color.apparent_power_b);
            }
            break;
            case ACTIVE_POWERC: {
                color = ContextCompat.getColor(mContext, R.color.active_power_c);
            }
            break;
            case NON_ACTIVE_POWERC: {
                color = ContextCompat.getColor(mContext, R.color.non_apparent_power_c);
            }
            break;
            case APPARENT_POWERC: {
                color = ContextCompat.getColor(mContext, R.color.apparent_power_c);
            }
            break;
            case ACTIVE_POWERTot: {
                color = ContextCompat.getColor(mContext, R.color.active_power_total);
            }
            break;
            case NON_ACTIVE_POWERTot: {
                color = ContextCompat.getColor(mContext, R.color.non_apparent_power_total);
            }
            break;
            case APPARENT_POWERTot: {
                color = ContextCompat.getColor(mContext, R.color.apparent_power_total);
            }
            break;
            case VAC:
            case VDC: {
                color = ContextCompat.getColor(mContext, R.color.voltage_label_color);
            }
            break;
            case AAC:
            case ADC: {
                color = ContextCompat.getColor(mContext, R.color.ampere_label_color);
            }
            break;
            // All three temperature units share one colour.
            case TEMP_C:
            case TEMP_F:
            case TEMP_UNIT_TYPE_F: {
                color = ContextCompat.getColor(mContext, R.color.temperature_label_color);
            }
            break;
            // Phase A and its L1, AB and L12 counterparts are set to black explicitly, which
            // matches the default.
            case A:
            case L1:
            case AB:
            case L12: {
                color = ContextCompat.getColor(mContext, android.R.color.black);
            }
            break;
            case B:
            case BC:
            case L2:
            case L23: {
                color = ContextCompat.getColor(mContext, R.color.red);
            }
            break;
            case C:
            case CA:
            case L3:
            case L31:
            // TEMP_UNIT_TYPE_C is grouped with the phase C colour, not with the other temperature
            // units.
            case TEMP_UNIT_TYPE_C: {
                color = ContextCompat.getColor(mContext, R.color.blue);
            }
            break;
            case TOT: {
                color = ContextCompat.getColor(mContext, R.color.dark_purple);
            }
            break;
            case G: {
                color = ContextCompat.getColor(mContext, R.color.nc_ti_sensor_color);
            }
            break;
        }
        return color;
    }

    /**
     * This Method is used to scale a value by the given power-of-ten prefix and format it.
     *
     * @param value     The value to be represented in the Single Value Tile
     * @param prefixVal The power-of-ten exponent the value is divided by
     * @param digits    The decimal places to display
     * @return The formatted value, or a reading state label for invalid or overload values
     */
    @SuppressWarnings("WeakerAccess")
    public static String formatValue(double value, int prefixVal, int digits) {

        double tmpValue = value;
        // The pattern is built at run time: digits 2 produces "%.2f".
        String formatStr = String.format("%%.%sf", digits);
        // Divides by 10 to the power of prefixVal, then narrows to float. Value 1500 with
        // prefixVal 3 becomes 1.5, and prefixVal -3 multiplies by 1000. The narrowing also turns
        // magnitudes beyond float range into infinity, which the checks below catch.
        tmpValue = (float) (tmpValue / Math.pow(10, prefixVal));

        // Exactly -1 after scaling is treated as the invalid marker, just like NaN, so value -1000
        // with prefixVal 3 also returns the invalid label.
        if ((Double.isNaN(tmpValue)) || (tmpValue == -1.0f)) {
            return FlukeGWSensorsDevice.ReadingState.INVALID.getLabel();
        } else if (Double.POSITIVE_INFINITY == tmpValue) {
            return BaseIOTGraph.ReadingState.OL.getLabel();
        } else if (Double.NEGATIVE_INFINITY == tmpValue) {
            return BaseIOTGraph.ReadingState.OLN.getLabel();
        } else {
            // String.format without a locale uses the default one, so the decimal separator may be
            // a comma; 1.5 with digits 1 gives "1.5" in an English locale.
            return String.format(formatStr, tmpValue);
        }
    }

    /**
     * Returns the SI symbol for a power-of-ten exponent, matching formatValue's prefixVal: 2500
     * with prefixVal 3 formats to 2.5 and is labelled "k", and -6 gives the micro sign.
     */
    public static String getPrefixLabel(int prefix) {
        String mPrefix = "";
        // BASE, UNKNOWN and any exponent not in the enum fall through with no case, leaving the
        // empty string.
        switch (Prefix.getEnum(prefix)) {
            case PICO:
                mPrefix = "p";
                break;
            case NANO:
                mPrefix = "n";
                break;
            case MICRO:
                mPrefix = "\u00B5";
                break;
            case MILLI:
                mPrefix = "m";
                break;
            case KILO:
                mPrefix = "k";
                break;
            case MEGA:
                mPrefix = "M";
                break;
            case GIGA:
                mPrefix = "G";
                break;
        }

        return mPrefix;
    }

    /**
     * Maps SI prefixes to their power-of-ten exponents; getEnum is the reverse lookup.
     */
    public enum Prefix {
        KILO(3), MEGA(6), GIGA(9),
        MILLI(-3), MICRO(-6), NANO(-9),
        PICO(-12),
        BASE(0),
        /**
         * UNKNOWN carries -1000, which getEnum also returns for unmatched input, so getEnum(-1000)
         * and getEnum(5) both give UNKNOWN.
         */
        UNKNOWN(-1000);

        private final int prefix;

        Prefix(int prefix) {
            this.prefix = prefix;
        }

        public int getValue() {
            return prefix;
        }

        /**
         * Linear scan over values(). The exponents are distinct, so at most one constant matches,
         * and 0 resolves to BASE.
         */
        public static Prefix getEnum(int val) {

            Prefix[] units = Prefix.values();
            for (Prefix unit : units) {
                if (unit.getValue() == val) {
                    return unit;
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * This Method is used to calculate the milli-equivalent time after conversion from float time
     * value, based on the offset and scale factor values.
     * <p>
     * This computation of millisecond time value would be used to update the graph drawing
     * co-ordinates on the X-axis
     *
     * @param time   The scaled time value of float data type
     * @param offset The offset value in milli-seconds
     * @param scale  The Scale Factor for conversion during graph rendering
     * @return The millisecond time value as a long data type, or 0 if scale is 0
     */
    public static long floatToLong(float time, long offset, int scale) {
        // The float time counts hours divided by scale, so milliseconds = offset + time *
        // 3,600,000 / scale. Example: time 1.5, scale 2 and offset 1,000 give a product of
        // 5,400,000; halved that is 2,700,000, so the result is 2,701,000.
        final long hourMillis = 3600000;
        final float scaleDividend = (time * hourMillis);

        // Handle the 'Divide by zero' Exception scenario
        if (0 == scale) {
            return 0;
        }
        // The cast binds before the division, so the float product is truncated to a whole long
        // and then integer-divided, dropping any remainder. A negative scale places the result
        // before offset for positive times.
        final long scaledOffsetMillis = (long) scaleDividend / scale;
        return offset + scaledOffsetMillis;
    }

    /**
     * This Method is used to calculate the scaled float time value from a long time
     * value in milli-seconds, based on the offset and scale factor values.
     * <p>
     * This is the inverse of {@link #floatToLong(float, long, int)}.
     *
     * @param time   The time value in milli-seconds of long data type
     * @param offset The offset value in milli-seconds
     * @param scale  The Scale Factor for conversion during graph rendering
     * @return The scaled time value as a float data type
     */
    public static float longToFloat(long time, long offset, int scale) {
        final long hourMillis = 3600000;

        final long offsetMillis = time - offset;

        // Inverse of floatToLong: (time - offset) in hours, multiplied by scale. Continuing the
        // example, (2,701,000 - 1,000) / 3,600,000 = 0.75, and times 2 gives 1.5. Times before
        // offset give negative x values, and scale 0 needs no guard because it just yields 0.
        return ((float) offsetMillis / hourMillis) * scale;
    }

    /**
     * This method is used to return the temperature unit measure which has to be used for this measurement.
     * As in our case temperature unit is either in C or F; anything else falls back to F.
     *
     * @param gwSessionTemperatureUnit measurement unit value in C or F
     * @return temperature unit measure
     */
    public static BaseIOTGraph.Unit getFormattedTempUnit(String gwSessionTemperatureUnit) {
        BaseIOTGraph.Unit fahrenheitUnit;
        // Only an exact, case-sensitive "C" selects Celsius, so "c" and null both end up as
        // TEMP_F.
        if ("C".equals(gwSessionTemperatureUnit)) {
            fahrenheitUnit = BaseIOTGraph.Unit.TEMP_C;
        } else if ("F".equals(gwSessionTemperatureUnit)) {
            fahrenheitUnit = BaseIOTGraph.Unit.TEMP_F;
        } else {
            fahrenheitUnit = BaseIOTGraph.Unit.TEMP_F;
        }
        return fahrenheitUnit;
    }

    /**
     * Compares xAxis ChartdataPoints that are visible on screen and updates the Y axis region of interest and live view.
     * Also the method removes the dummy data from the list to do the computation.
     *
     * @param sensorSplitDataset visible data points
     * @param mLiveDataEntries   live data points
     * @return points of max, min and live datapoint.
     */
    public static Entry[] getMaxMinFromVisibleList(List<Entry> sensorSplitDataset, List<Entry> mLiveDataEntries) {

        // Working on a copy leaves the caller's visible list untouched while placeholder entries
        // are removed.
        final List<Entry> sensorSplitDatasetCopy = new ArrayList<>(sensorSplitDataset);
        // INVALID entries are trimmed only from the two ends. Every INVALID_3560 entry is then
        // dropped wherever it sits. Interior INVALID entries stay and take part in the max and min
        // search.
        removeDummyDataPoints(sensorSplitDatasetCopy);
        removeDummyDataPointsFrom3560GraphData(sensorSplitDatasetCopy);

        // One empty Entry fills all three slots until it is replaced. With no visible data and no
        // live point, the caller gets the same placeholder object three times rather than nulls.
        final Entry dummyPoint = new Entry();
        final Entry max = dummyPoint;
        final Entry min = dummyPoint;
        final Entry live = dummyPoint;
        Entry[] points;
        points = new Entry[]{max, min, live};
        // Orders entries by Y alone; equal Y values compare as 0, so X plays no part in choosing
        // max or min.
        Comparator<Entry> yaxiscomparator = new Comparator<Entry>() {
            @Override
            public int compare(Entry entry1, Entry entry2) {
                int i = 0;
                if (entry1.getY() > entry2.getY()) {
                    i = 1;
                } else if (entry1.getY() < entry2.getY()) {
                    i = -1;
                }
                return i;
            }
        };
        // The live point is the last entry of the live list after the same cleaning, or null if
        // nothing remains.
        Entry livedatapoint = getLiveDataPoint(mLiveDataEntries);

        // Collections.max and min throw NoSuchElementException on an empty collection, so they run
        // only when cleaned data remains.
        if (!sensorSplitDatasetCopy.isEmpty()) {
            points[0] = (Entry) Collections.max(sensorSplitDatasetCopy, yaxiscomparator);
            points[1] = (Entry) Collections.min(sensorSplitDatasetCopy, yaxiscomparator);
        }
        if (livedatapoint != null) {
            points[2] = livedatapoint;
        }
        // All three slots are always non-null at this point because placeholders fill any gaps, so
        // this verbose log under the FC3560 tag always runs.
        if (points[1] != null && points[0] != null && points[2] != null) {
            Log.v("FC3560", "max :" + String.valueOf(points[0].getY() + ",min :" + points[1].getY() + "," + "live" + points[2].getY()));
        }
        return points;
    }

    /**
     * Method gives the live datapoint.
     *
     * @param liveEntries live entries
     * @return live datapoint.
     */
    public static Entry getLiveDataPoint(List<Entry> liveEntries) {
        // Copies before cleaning so the caller's live list is not modified; the last entry left
        // after both removal passes is returned.
        final List<Entry> entries = new ArrayList<>(liveEntries);
        removeDummyDataPoints(entries);
        removeDummyDataPointsFrom3560GraphData(entries);
        if (!(entries.isEmpty()))
            return (entries.get(entries.size() - 1) == null) ? null : entries.get(entries.size() - 1);
        else
            return null;
    }

    /**
     * The forward pass removes INVALID entries until it meets the first NORMAL or NORMAL_3540
     * entry, and then a backward pass from the end does the same. Entries in other states are
     * stepped over without being removed. Example: states [INVALID, OL, NORMAL, INVALID, NORMAL,
     * INVALID] become [OL, NORMAL, INVALID, NORMAL]. A list holding only INVALID entries becomes
     * empty.
     */
    public static void removeDummyDataPoints(List<Entry> entries) {

        boolean isDataFound = false;
        ListIterator<Entry> listIterator = entries.listIterator();
        while (listIterator.hasNext() && !isDataFound) {
            isDataFound = deleteEntry(listIterator, false);
        }
        isDataFound = false;
        // A new iterator starts at the current end, using the size left after the forward
        // removals.
        listIterator = entries.listIterator(entries.size());

        while (listIterator.hasPrevious() && !isDataFound) {
            isDataFound = deleteEntry(listIterator, true);
        }
    }

    public static boolean deleteEntry(ListIterator<Entry> listIterator, boolean isToPrevious) {
        // Moves one step in the chosen direction. Callers must check hasNext or hasPrevious first,
        // because next and previous throw once the iterator is exhausted.
        Entry next = (isToPrevious) ? (Entry) listIterator.previous() : (Entry) listIterator.next();
        // INVALID entries are removed through the iterator itself, which keeps the iteration
        // valid, and false keeps the pass going. NORMAL or NORMAL_3540 returns true to stop the
        // pass. Any other state returns false without removal.
        if (next.getReadingState() == BaseIOTGraph.ReadingState.INVALID.getValue()) {
            listIterator.remove();
        } else if (next.getReadingState() == BaseIOTGraph.ReadingState.NORMAL.getValue() || next.getReadingState() == BaseIOTGraph.ReadingState.NORMAL_3540.getValue()) {
            return true;
        }
        return false;
    }

    /**
     * Unlike removeDummyDataPoints, this scans the whole list and removes every INVALID_3560 entry
     * wherever it sits, using the iterator's remove so the loop does not hit a
     * concurrent-modification error.
     */
    public static void removeDummyDataPointsFrom3560GraphData(List<Entry> entries) {

        ListIterator listIterator = entries.listIterator();
        while (listIterator.hasNext()) {
            Entry next = (Entry) listIterator.next();
            if (next.getReadingState() == BaseIOTGraph.ReadingState.INVALID_3560.getValue()) {
                listIterator.remove();
            }
        }
    }

    /**
     * This is used to round up a float value parameter
     *
     * @param a float value to round up
     * @return float value
     */
    public static float roundUp(float a) {
        // Ceiling rounds toward positive infinity: 2.1 gives 3.0 and -2.1 gives -2.0.
        return (float) Math.ceil(a);
    }

    /**
     * This is used to round down a float value parameter
     *
     * @param a float value to round down
     * @return float value
     */
    public static float roundDown(float a) {
        // Floor rounds toward negative infinity: 2.9 gives 2.0 and -2.1 gives -3.0.
        return (float) Math.floor(a);
    }

    public static float getFahrenheitTemp(float temp) {
        // Celsius to Fahrenheit in float arithmetic: 100 gives 212, 0 gives 32 and -40 gives -40.
        return (temp * 9 / 5) + 32;
    }

    public static double getVelocityMmps(double value) {
        // Multiplies by VELOCITY_MMPS_VALUE: 2.0 gives 50.8.
        return value * VELOCITY_MMPS_VALUE;
    }
}
