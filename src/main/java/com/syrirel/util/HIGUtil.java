/*
 * Static helpers that turn a graph duration into an axis label format or a time-window shift, and
 * that map device model strings or measurement-unit identifier strings to a graph unit and an
 * alarm-type identifier string. Every method is stateless and returns a fallback (null, 0, NONE or
 * an empty string) for inputs it does not recognize.
 */
package com.syrirel.util;

import com.syrirel.ui.HighChartGraph;

import java.text.DateFormat;
import java.util.Date;

public final class HIGUtil {

    private static final long MILLISECONDS_IN_ONE_HOUR = 3600000;
    private static final long MILLISECONDS_IN_ONE_DAY = 86400000;
    private static final long MILLISECONDS_IN_ONE_WEEK = 604800000;
    /**
     * A month is taken as exactly 30 days; the L suffix is needed because this value is larger
     * than the int range.
     */
    private static final long MILLISECONDS_IN_ONE_MONTH = 2592000000L;
    private static final long MILLISECONDS_IN_SIX_SECONDS = 6000;

    /**
     * Hour and day graphs get the default-locale time format, and week, month and all graphs get
     * the default-locale date format; LIVE and any other value fall to default and return null.
     */
    public static String getXAxisFormattedValue(long timeStamp, HighChartGraph.GraphDuration graphDuration) {
        String formattedValue = null;

        switch (graphDuration) {
            case ONE_HOUR:
            case ONE_DAY:
                DateFormat timeFormatInstance = DateFormat.getTimeInstance();
                formattedValue = timeFormatInstance.format(new Date(timeStamp));
                break;
            case ONE_WEEK:
            case ONE_MONTH:
            case ALL:
                DateFormat dateFormatInstance = DateFormat.getDateInstance();
                formattedValue = dateFormatInstance.format(new Date(timeStamp));
                break;
            default:
                break;
        }

        return formattedValue;
    }

    /**
     * Shifts fromTime by one window of the given duration: flag true subtracts, false adds. For
     * example fromTime 10,000,000 with ONE_HOUR and flag true gives 6,400,000. ALL and any other
     * unlisted value return 0, not fromTime.
     */
    public static long getFromToTime(long fromTime, HighChartGraph.GraphDuration graphDuration, boolean flag) {
        long returnedMillis = 0;

        switch (graphDuration) {
            case ONE_HOUR:
                if(flag) {
                    returnedMillis = fromTime - MILLISECONDS_IN_ONE_HOUR;
                } else {
                    returnedMillis = fromTime + MILLISECONDS_IN_ONE_HOUR;
                }

                break;
            case ONE_DAY:
                if(flag) {
                    returnedMillis = fromTime - MILLISECONDS_IN_ONE_DAY;
                } else {
                    returnedMillis = fromTime + MILLISECONDS_IN_ONE_DAY;
                }

                break;
            case ONE_WEEK:
                if(flag) {
                    returnedMillis = fromTime - MILLISECONDS_IN_ONE_WEEK;
                } else {
                    returnedMillis = fromTime + MILLISECONDS_IN_ONE_WEEK;
                }

                break;
            case ONE_MONTH:
                if(flag) {
                    returnedMillis = fromTime - MILLISECONDS_IN_ONE_MONTH;
                } else {
                    returnedMillis = fromTime + MILLISECONDS_IN_ONE_MONTH;
                }

                break;
            case LIVE:
                if(flag) {
                    returnedMillis = fromTime - MILLISECONDS_IN_SIX_SECONDS;
                } else {
                    returnedMillis = fromTime + MILLISECONDS_IN_SIX_SECONDS;
                }

                break;
            default:
                break;
        }

        return returnedMillis;
    }

    /**
     * Each test asks whether the literal model string contains modelNumber, not the reverse, so a
     * partial value such as "351" or an empty string matches the first branch and yields VAC,
     * while a null modelNumber makes contains throw NullPointerException. Strings matching no
     * branch give NONE.
     */
    public static HighChartGraph.Unit getUnitType(String modelNumber) {
        HighChartGraph.Unit unit = HighChartGraph.Unit.NONE;

        if ("FLUKE 3510FC".contains(modelNumber) || "3510FC".contains(modelNumber)) {
            unit = HighChartGraph.Unit.VAC;
        } else if ("FLUKE 3511FC".contains(modelNumber) || "3511FC".contains(modelNumber)) {
            unit = HighChartGraph.Unit.VDC;
        } else if ("FLUKE 3520FC".contains(modelNumber) || "3520FC".contains(modelNumber)) {
            unit = HighChartGraph.Unit.AAC;
        } else if ("FLUKE 3521FC".contains(modelNumber) || "3521FC".contains(modelNumber)) {
            unit = HighChartGraph.Unit.ADC;
        } else if ("FLUKE 3530FC".contains(modelNumber) || "3530FC".contains(modelNumber)) {
            unit = HighChartGraph.Unit.TEMP_F;
        }

        return unit;
    }

    /**
     * Uses the same reversed containment test as getUnitType, with models grouped in pairs that
     * share one alarm-type identifier; unmatched input returns an empty string, not null.
     */
    public static String getAlarmType(String modelNumber) {
        String alarmType = "";

        if ("FLUKE 3510FC".contains(modelNumber) || "FLUKE 3511FC".contains(modelNumber)
                || "3510FC".contains(modelNumber) || "3511FC".contains(modelNumber)) {
            alarmType = "1A421D24-17AD-4FC7-9F6D-55300ED34965";
        } else if ("FLUKE 3520FC".contains(modelNumber) || "FLUKE 3521FC".contains(modelNumber)
                || "3520FC".contains(modelNumber) || "3521FC".contains(modelNumber)) {
            alarmType = "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C";
        } else if ("FLUKE 3530FC".contains(modelNumber) || "3530FC".contains(modelNumber)) {
            alarmType = "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8";
        }

        return alarmType;
    }

    public static HighChartGraph.Unit getUnitFromMeasurementUnit(String measurementUnit) {
        HighChartGraph.Unit unit = HighChartGraph.Unit.NONE;

        // String.valueOf turns a null argument into the text "null", which matches no case, so
        // null yields NONE instead of the switch throwing.
        String measUnitId = String.valueOf(measurementUnit);

        switch (measUnitId) {
            case "C7001B2D-BC55-11E2-9678-15B654818C3B":
                unit = HighChartGraph.Unit.VAC;
                break;
            case "C7001B37-BC55-11E2-9678-15B654818C3B":
                unit = HighChartGraph.Unit.VDC;
                break;
            case "C7001B41-BC55-11E2-9678-15B654818C3B":
                unit = HighChartGraph.Unit.AAC;
                break;
            case "C7001BA4-BC55-11E2-9678-15B654818C3B":
                unit = HighChartGraph.Unit.ADC;
                break;
            case "C7001AE6-BC55-11E2-9678-15B654818C3B":
                unit = HighChartGraph.Unit.TEMP_F;
                break;
            case "C7001ABE-BC55-11E2-9678-15B654818C3B":
                unit = HighChartGraph.Unit.TEMP_C;
                break;
        }

        return unit;
    }

}
