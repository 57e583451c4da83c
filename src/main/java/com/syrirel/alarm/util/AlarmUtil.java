/*
 * Turns an alarm-type key and a numeric range type into localized display text.
 * getAlarmDescription picks a range-title string array for each type. getAlarmTitle joins a
 * per-type alarm name with a suffix from one shared range array. Both upper-case the key before
 * matching, so keys compare case-insensitively, and both return an empty string for a null, empty
 * or unmatched key. The helpers share one mapping from range type to array index (3→0, 1→1, 2→2,
 * 4→3), and any other range type yields an empty string, so every string array read here needs at
 * least four entries.
 */
package com.syrirel.alarm.util;

import android.content.Context;
import android.text.TextUtils;

import com.syrirel.deviceApp.R;

/**
 * Only static methods and no state, so callers need nothing but a Context to resolve the
 * resources.
 */
public class AlarmUtil {
    /**
     * Returns the range-specific description for one alarm type, sending most keys to a helper
     * that indexes its own string array by range type. For example, a key routed to
     * getTemperatureTitle with rangeType 2 returns entry 2 of the temperature range-title array.
     */
    public static String getAlarmDescription(int rangeType, String alarmType, Context context) {
        if (TextUtils.isEmpty(alarmType)) {
            return "";
        }
        switch (alarmType.toUpperCase()) {
            case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
                return getTemperatureTitle(rangeType, context);

            case "8317C61C-0BCB-45CE-92AC-C1778077DE76":
                return getVibrationTitle(rangeType, context);

            case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
                return getCurrentTitle(rangeType, context);

            case "38DAF09E-17ED-45B9-9146-DEF434BF82B2":
                return getPowerFactorTitle(rangeType, context);

            // This key and the next two ignore rangeType and always return entry 0 of their array,
            // so they still get text for a range type the helpers would reject.
            case "64734C33-0D8A-4599-824B-84729DECF6F1":
                return context.getResources().getStringArray(R.array.alarm_range_title_thd_v)[0];

            case "1BC21E3B-1A82-4D60-BDB1-E43592D7999B":
                return context.getResources().getStringArray(R.array.alarm_range_title_thd_a)[0];

            case "5A0BAE50-582B-4B2E-8338-C2A045D8D5F8":
                return getFrequencyTitle(rangeType, context);

            case "E1B122AD-EB55-421A-85C3-403FBD57FCA1":
                return context.getResources().getStringArray(R.array.alarm_range_title_active_power)[0];

            case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
                return getVoltageTitle(rangeType, context);

            case "2B5D4043-5542-4779-B11D-BC4A4C6FA932":
                return getMinTemperatureTitle(rangeType, context);

            case "3DDC3648-5E50-45C8-9EE5-BA03B8B298CD":
                return getMaxTemperatureTitle(rangeType, context);

            case "C694C702-252E-40DB-A1D4-6DCCA7654D70":
                return getCenterPtTemperatureTitle(rangeType, context);
            // A key that matches no case gives an empty string rather than an exception.
            default:
                return "";
        }
    }

    /**
     * Builds a title from the alarm-type name followed by a range suffix from the shared
     * alarm_ranges array, so only the leading name differs per key. An unknown range type makes
     * the whole title empty, name included, because getAlarmTitleWithRange returns an empty string
     * in its default branch.
     */
    public static String getAlarmTitle(int rangeType, String alarmType, Context context) {
        if (TextUtils.isEmpty(alarmType)) {
            return "";
        }
        switch (alarmType.toUpperCase()) {
            case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
                return getAlarmTitleWithRange(rangeType, context,context.getString(R.string.temperature_alarm));

            case "8317C61C-0BCB-45CE-92AC-C1778077DE76":
                return getAlarmTitleWithRange(rangeType, context,context.getString(R.string.vibration_alarm));

            case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
                return getAlarmTitleWithRange(rangeType, context,context.getString(R.string.current_alarm));

            case "38DAF09E-17ED-45B9-9146-DEF434BF82B2":
                return getAlarmTitleWithRange(rangeType, context,context.getString(R.string.power_factor_alarm));

            // Passes the fixed range 3 instead of rangeType, which selects suffix entry 0 and
            // matches the fixed entry 0 used for this key in getAlarmDescription; the other two
            // keys that pass 3 do the same.
            case "64734C33-0D8A-4599-824B-84729DECF6F1":
                return getAlarmTitleWithRange(3, context,context.getString(R.string.thdv_alarm));

            case "1BC21E3B-1A82-4D60-BDB1-E43592D7999B":
                return getAlarmTitleWithRange(3, context,context.getString(R.string.thda_alarm));

            case "5A0BAE50-582B-4B2E-8338-C2A045D8D5F8":
                return getAlarmTitleWithRange(rangeType, context,context.getString(R.string.frequency_alarm));

            case "E1B122AD-EB55-421A-85C3-403FBD57FCA1":
                return getAlarmTitleWithRange(3, context,context.getString(R.string.active_power_alarm));

            case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
                return getAlarmTitleWithRange(rangeType, context,context.getString(R.string.voltage_alarm));

            case "2B5D4043-5542-4779-B11D-BC4A4C6FA932":
                return getAlarmTitleWithRange(rangeType, context,context.getString(R.string.min_temperature_alarm));

            case "3DDC3648-5E50-45C8-9EE5-BA03B8B298CD":
                return getAlarmTitleWithRange(rangeType, context,context.getString(R.string.max_temperature_alarm));

            case "C694C702-252E-40DB-A1D4-6DCCA7654D70":
                return getAlarmTitleWithRange(rangeType, context,context.getString(R.string.center_point_temperature_alarm));
            default:
                return "";
        }
    }

    /**
     * Range 3 maps to index 0 and 1, 2, 4 to indexes 1 to 3, so range 3 must come first in the
     * resource array. Any other value, including 0 or a negative number, returns an empty string.
     * The array is fetched from resources on every call and is not cached.
     */
    private static String getTemperatureTitle(int rangeType, Context context) {
        String[] alarmTempRangeTitles = context.getResources().getStringArray(R.array.alarm_range_title_temperature);
        switch (rangeType) {
            case 3:
                return alarmTempRangeTitles[0];

            case 1:
                return alarmTempRangeTitles[1];

            case 2:
                return alarmTempRangeTitles[2];

            case 4:
                return alarmTempRangeTitles[3];

            default:
                return "";
        }
    }

    /**
     * Same range-to-index mapping as getTemperatureTitle, applied to the current range-title
     * array; keep all helpers in step if the mapping changes.
     */
    private static String getCurrentTitle(int rangeType, Context context) {
        String[] alarmCurrentRangeTitles = context.getResources().getStringArray(R.array.alarm_range_title_current);
        switch (rangeType) {
            case 3:
                return alarmCurrentRangeTitles[0];

            case 1:
                return alarmCurrentRangeTitles[1];

            case 2:
                return alarmCurrentRangeTitles[2];

            case 4:
                return alarmCurrentRangeTitles[3];

            default:
                return "";
        }
    }

    /**
     * Same mapping, over the voltage range-title array; range 3 reads entry 0.
     */
    private static String getVoltageTitle(int rangeType, Context context) {
        String[] alarmVoltageRangeTitles = context.getResources().getStringArray(R.array.alarm_range_title_voltage);
        switch (rangeType) {
            case 3:
                return alarmVoltageRangeTitles[0];

            case 1:
                return alarmVoltageRangeTitles[1];

            case 2:
                return alarmVoltageRangeTitles[2];

            case 4:
                return alarmVoltageRangeTitles[3];

            default:
                return "";
        }
    }

    /**
     * Same mapping, over the frequency range-title array; an unmatched range gives an empty
     * string.
     */
    private static String getFrequencyTitle(int rangeType, Context context) {
        String[] alarmFreqRangeTitles = context.getResources().getStringArray(R.array.alarm_range_title_frequency);
        switch (rangeType) {
            case 3:
                return alarmFreqRangeTitles[0];

            case 1:
                return alarmFreqRangeTitles[1];

            case 2:
                return alarmFreqRangeTitles[2];

            case 4:
                return alarmFreqRangeTitles[3];

            default:
                return "";
        }
    }

    /**
     * Same mapping, over the power-factor range-title array, which also needs four entries.
     */
    private static String getPowerFactorTitle(int rangeType, Context context) {
        String[] alarmPowerFactorRangeTitles = context.getResources().getStringArray(R.array.alarm_range_title_power_factor);
        switch (rangeType) {
            case 3:
                return alarmPowerFactorRangeTitles[0];

            case 1:
                return alarmPowerFactorRangeTitles[1];

            case 2:
                return alarmPowerFactorRangeTitles[2];

            case 4:
                return alarmPowerFactorRangeTitles[3];

            default:
                return "";
        }
    }

    /**
     * Same mapping, over the minimum-temperature range-title array.
     */
    private static String getMinTemperatureTitle(int rangeType, Context context) {
        String[] alarmMinTemperatureRangeTitles = context.getResources().getStringArray(R.array.alarm_range_title_min_temperature);
        switch (rangeType) {
            case 3:
                return alarmMinTemperatureRangeTitles[0];

            case 1:
                return alarmMinTemperatureRangeTitles[1];

            case 2:
                return alarmMinTemperatureRangeTitles[2];

            case 4:
                return alarmMinTemperatureRangeTitles[3];

            default:
                return "";
        }
    }

    /**
     * Same mapping, over the maximum-temperature range-title array.
     */
    private static String getMaxTemperatureTitle(int rangeType, Context context) {
        String[] alarmMaxTemperatureRangeTitles = context.getResources().getStringArray(R.array.alarm_range_title_max_temperature);
        switch (rangeType) {
            case 3:
                return alarmMaxTemperatureRangeTitles[0];

            case 1:
                return alarmMaxTemperatureRangeTitles[1];

            case 2:
                return alarmMaxTemperatureRangeTitles[2];

            case 4:
                return alarmMaxTemperatureRangeTitles[3];

            default:
                return "";
        }
    }

    /**
     * Same mapping, over the center-point temperature range-title array.
     */
    private static String getCenterPtTemperatureTitle(int rangeType, Context context) {
        String[] alarmCenterPTtemperatureRangeTitles = context.getResources().getStringArray(R.array.alarm_range_title_center_pt_temperature);
        switch (rangeType) {
            case 3:
                return alarmCenterPTtemperatureRangeTitles[0];

            case 1:
                return alarmCenterPTtemperatureRangeTitles[1];

            case 2:
                return alarmCenterPTtemperatureRangeTitles[2];

            case 4:
                return alarmCenterPTtemperatureRangeTitles[3];

            default:
                return "";
        }
    }

    /**
     * Same mapping, over the vibration range-title array.
     */
    private static String getVibrationTitle(int rangeType, Context context) {
        String[] alarmVibrationRangeTitles = context.getResources().getStringArray(R.array.alarm_range_title_vibration);
        switch (rangeType) {
            case 3:
                return alarmVibrationRangeTitles[0];

            case 1:
                return alarmVibrationRangeTitles[1];

            case 2:
                return alarmVibrationRangeTitles[2];

            case 4:
                return alarmVibrationRangeTitles[3];

            default:
                return "";
        }
    }

    /**
     * Joins title and suffix with no separator, so any spacing must be in the resource strings.
     * For example, rangeType 4 gives title + alarm_ranges[3]. The default branch drops the title
     * as well and returns an empty string.
     */
    private static String getAlarmTitleWithRange(int rangeType, Context context, String title) {
        String[] alarmRangeTitles = context.getResources().getStringArray(R.array.alarm_ranges);
        switch (rangeType) {
            case 3:
                return (title + alarmRangeTitles[0]);

            case 1:
                return (title + alarmRangeTitles[1]);

            case 2:
                return (title + alarmRangeTitles[2]);

            case 4:
                return (title + alarmRangeTitles[3]);

            default:
                return "";
        }
    }
}
