/*
 * Static helpers that turn epoch milliseconds, calendar fields and second counts into display
 * strings, and parse the fixed 'T'-separated GMT/UTC timestamp patterns back into epoch
 * milliseconds or dates. Every method builds its own SimpleDateFormat or DateFormat per call, so
 * no formatter state is shared between calls or threads. Several display methods treat a value
 * whose year in the default zone is 1970 as seconds and scale it to milliseconds first. The Z
 * patterns match Z literally, so the zone set on each formatter decides how the clock fields are
 * read.
 */
package com.dorvalia.util;

import android.content.Context;

import com.dorvalia.common.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class TimeUtil {
    /**
     * T and Z are quoted, so Z is plain text and carries no offset; parsing and formatting depend
     * on the zone set on the SimpleDateFormat.
     */
    public static final String YYYY_MM_DD_T_HH_MM_SS_Z_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final String YYYY_MM_DD_T_HH_MM_SS_SSS_Z_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String YYYY_MM_DD_T_HH_MM_SS_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String YYYY_MM_DD_T_HH_MM_FORMAT = "yyyy-MM-dd'T'HH:mm";
    private static final String TIMEZONE_UTC = "UTC";
    private static final String TIMEZONE_GMT = "GMT";
    private static final String HH_MM_SS_DATE_FORMAT = "HH:mm:ss";
    private static final String HH_MM_AA_MM_DD_YYYY = "HH:mm aa MM/dd/yyyy";
    /**
     * Marker for the seconds-versus-milliseconds check: a seconds count read as milliseconds lands
     * in early 1970, e.g. 1,700,000,000 ms is about 19.7 days after the epoch.
     */
    public static final int YEAR_1970 = 1970;

    private TimeUtil() {
    }

    /**
     * Calendar.getTimeInMillis is epoch milliseconds whatever zone the Calendar uses, so this
     * equals the current system time; the GMT zone only affects calendar fields.
     */
    public static long getGMTTimeInMillis() {
        return Calendar.getInstance(TimeZone.getTimeZone(TIMEZONE_GMT)).getTimeInMillis();
    }

    /**
     * context is not read; style and locale are the DateFormat.getDateInstance defaults.
     */
    public static String getDateString(long timeMillis, Context context) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        // A 1970 year means the value is taken as seconds, so 1,700,000,000 becomes
        // 1,700,000,000,000 ms before formatting.
        if (cal.get(Calendar.YEAR) == YEAR_1970)
            timeMillis *= 1000;
        return DateFormat.getDateInstance().format(timeMillis);
    }

    /**
     * Same seconds check as getDateString, then MEDIUM date style in the default locale.
     */
    public static String getDateStringMedium(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        if (cal.get(Calendar.YEAR) == YEAR_1970)
            timeMillis *= 1000;
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(timeMillis);
    }

    /**
     * Date and time both in SHORT style; no 1970 scaling is applied here, so the input must
     * already be milliseconds.
     */
    public static String getDateTimeStringMedium(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(timeMillis);
    }

    /**
     * HH:mm:ss in the default zone after the same 1970 seconds check.
     */
    public static String getTimeString(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        if (cal.get(Calendar.YEAR) == YEAR_1970)
            timeMillis *= 1000;
        return getFormatter().format(timeMillis);
    }

    /**
     * Joined by one space; each half applies the 1970 check on its own to the same value, so both
     * agree on seconds versus milliseconds.
     */
    public static String getDateStringWithTime(long timeMillis, Context context) {
        return String.format("%s %s", getDateString(timeMillis, context), getTimeString(timeMillis));
    }

    public static String getDateWithTimeForXLS(long timeMillis, Context context) {
        // Removes every comma from the combined text, e.g. one that a medium-style date puts
        // between day and year.
        return getDateStringWithTime(timeMillis, context).replaceAll(",", "");
    }

    /**
     * Clock time of millis in the default zone, with no 1970 scaling.
     */
    public static String format(long millis) {
        return getFormatter().format(millis);
    }

    /**
     * duration is in seconds.
     */
    public static String timeDurationFormatter(int duration){
        // The clock pattern wraps at a day, so from 86,400 seconds up the hours are computed
        // arithmetically and left uncapped.
        if (duration >= 24 * 60 * 60) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    duration / 3600, duration / 60 % 60, duration % 60);
        }
        SimpleDateFormat dateFormat = getFormatter();
        dateFormat.setTimeZone(TimeZone.getTimeZone(TIMEZONE_UTC));
        // Formatting in UTC keeps the zone offset out, so the clock fields read as the duration.
        // 3725 seconds gives 01:02:05. A day or more is formatted above, so 90000 seconds gives
        // 25:00:00.
        return dateFormat.format(new Date(duration*1000L));
    }

    /**
     * A new instance per call because SimpleDateFormat is mutable and not thread-safe, and
     * timeDurationFormatter changes its zone.
     */
    private static SimpleDateFormat getFormatter(){
        return new SimpleDateFormat(HH_MM_SS_DATE_FORMAT, Locale.getDefault());
    }

    /**
     * dateTime is epoch milliseconds; fields are rendered in UTC, not the device zone.
     */
    public static String getFormattedDateTime(String dateFormat, long dateTime){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(TIMEZONE_UTC));
        return simpleDateFormat.format(new Date(dateTime));
    }

    public static String getFormattedDate(String format, int year, int month, int day) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        // month is zero-based as in Calendar, so 0 is January; hour, minute, second and
        // millisecond stay those of the current time.
        cal.set(year, month, day);
        return formatter.format(new Date(cal.getTimeInMillis()));
    }

    public static String getFormattedTime(String format, int year, int month, int day,
                                          int hour, int minute, int second) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        // MILLISECOND is not set, so it keeps the current instant's value; month is zero-based.
        cal.set(year, month, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        return formatter.format(new Date(cal.getTimeInMillis()));
    }

    public static String getFormattedTime(String format, int hour, int minute) {
        // Today's date in the default zone with the given hour and minute; seconds come from the
        // current time.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(new Date(cal.getTimeInMillis()));
    }

    public static String timeTicks(String timeTicks) {
        String durationString = "";
        try {
            // The string is a whole number of seconds; 3725 splits into 1 hour, 2 minutes and 5
            // seconds, giving 01:02:05, and hours are not wrapped at 24.
            long timeInMills = Long.parseLong(timeTicks);
            timeInMills *= 1000L;
            final long hours = TimeUnit.MILLISECONDS.toHours(timeInMills);
            timeInMills -= TimeUnit.HOURS.toMillis(hours);
            final long minutes = TimeUnit.MILLISECONDS.toMinutes(timeInMills);
            timeInMills -= TimeUnit.MINUTES.toMillis(minutes);
            final long seconds = TimeUnit.MILLISECONDS.toSeconds(timeInMills);
            durationString = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        } catch (NumberFormatException e) {
            // Non-numeric or null input is recorded and yields the empty string.
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return durationString;
    }

    public static double calculateTemperatureCompensationFactor(
            double currentBatteryTemperature) {
        // factor halves for every 10 degrees below 40
        double baseTemperature = 40.00;
        // Above 40 the exponent is negative and the factor grows: 30 degrees gives 0.5, 40 gives
        // 1, 50 gives 2.
        double powerExponent = (baseTemperature - currentBatteryTemperature) / 10.00;
        double batteryTemperatureCompensationFactor = Math.pow(0.50, powerExponent);
        return batteryTemperatureCompensationFactor;
    }

    public static String convertGMTLocalTimeZone(String usageTime) throws ParseException {
        // Parses as GMT, then switches the same formatter to the default zone and reformats, so
        // the output uses the same pattern, literal Z included, with local clock fields.
        SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD_T_HH_MM_SS_Z_FORMAT);
        sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_GMT));
        Date date = sdf.parse(usageTime);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date);
    }

    public static long getTimeInMillis(String usageTime) throws ParseException {
        // Reads the string as GMT clock time and returns epoch milliseconds; text not matching the
        // pattern throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD_T_HH_MM_SS_Z_FORMAT);
        sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_GMT));
        Date date = sdf.parse(usageTime);
        sdf.setTimeZone(TimeZone.getDefault());
        return date.getTime();
    }

    public static String getCurrentDateForAssetHealthStatus() {
        // Current time as a 12-hour clock with AM/PM marker, then month/day/year, in the default
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa MM/dd/yyyy", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        Date mydate = new Date(Calendar.getInstance().getTimeInMillis());
        return sdf.format(mydate);
    }

    public static String getDateForAssetHealthTrend(String trendDate) throws ParseException {
        // Parses as GMT and prints MM/dd/yyyy in the default zone, so near midnight the printed
        // day can differ from the day in the string.
        SimpleDateFormat formatter = new SimpleDateFormat(YYYY_MM_DD_T_HH_MM_SS_Z_FORMAT);
        formatter.setTimeZone(TimeZone.getTimeZone(TIMEZONE_GMT));
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(formatter.parse(trendDate));
    }

    public static String getDateFormatForAssetHealthTrendAPI(Date date) {
        // UTC and GMT share a zero offset, so this output parses back through the GMT parsers in
        // this class.
        SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD_T_HH_MM_SS_Z_FORMAT);
        sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_UTC));
        return sdf.format(date);
    }

    //this method common used across the app for ago time calculation.
    public static String getTimeDifference(Context context, long startDate, long endDate) {
        // diff is milliseconds; each TimeUnit conversion truncates toward zero.
        long diff = endDate - startDate;
        String time;
        // Worked: 90 minutes gives hours 1 and 1hrs; 45 seconds gives 0 hours, 0 minutes and
        // 45sec; 24 hours up to just under 25 still reads 24hrs; 25 hours, or a negative gap of an
        // hour or more, shows startDate formatted in UTC.
        int hours = (int) TimeUnit.MILLISECONDS.toHours(diff);
        // Check if date is less than 24 hours
        if (hours > 0 && hours <= 24) {
            //return ago time as hours when < 24 hrs older than current date
            time = context.getString(R.string.time_ago, hours + "hrs");
        } else {
            if (hours == 0) {
                int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
                if (minutes > 0) {
                    time = context.getString(R.string.time_ago, minutes + "min");
                } else {
                    int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(diff);
                    time = context.getString(R.string.time_ago, seconds + "sec");
                }
            } else {
                // Greater than 24 hrs so return the date in format
                time = getFormattedDateTime(HH_MM_AA_MM_DD_YYYY, startDate);
            }
        }

        return time;
    }
    public static long fromISO(String date) throws ParseException {
        // The seconds pattern is tried first and the minute pattern is the fallback, both read as
        // GMT; a string failing both throws the second ParseException.
        SimpleDateFormat dateFormat = new SimpleDateFormat(YYYY_MM_DD_T_HH_MM_SS_FORMAT);
        dateFormat.setTimeZone(TimeZone.getTimeZone(TIMEZONE_GMT));
        Date d;
        try {
            d = dateFormat.parse(date);
        } catch (ParseException pe) {
            dateFormat.applyPattern(YYYY_MM_DD_T_HH_MM_FORMAT);
            dateFormat.setTimeZone(TimeZone.getTimeZone(TIMEZONE_GMT));
            d = dateFormat.parse(date);
        }
        return d.getTime();
    }

    public static LocalDateTime toISO(long value) {
        // Formats in GMT and parses that text back, so the LocalDateTime holds UTC clock fields
        // with milliseconds dropped.
        SimpleDateFormat formatter = new SimpleDateFormat(TimeUtil.YYYY_MM_DD_T_HH_MM_SS_FORMAT);
        formatter.setTimeZone(TimeZone.getTimeZone(TIMEZONE_GMT));
        Date date = new Date();
        date.setTime(value);
        return LocalDateTime.parse(formatter.format(date));
    }

    public static String getCurrentDateForFileAccess() {
        Date date = new Date();
        String fileAccessFormat = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat(fileAccessFormat);
        // Today's date in the default zone and locale as yyyy-MM-dd.
        return simpleDateFormat.format(date);
    }

    public static String get30DaysBeforeDate() {
        Calendar cal = Calendar.getInstance();
        // Steps back 30 calendar days, rolling across month and year boundaries.
        cal.add(Calendar.DAY_OF_YEAR, -30);
        String fileAccessFormat = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat(fileAccessFormat);
        return simpleDateFormat.format(cal.getTime());
    }

    public static long getTimeWithTZOffset() {
        TimeZone tz = TimeZone.getDefault();
        long timeMs = System.currentTimeMillis();
        // Adds the default zone's offset at this instant, daylight saving included, so the value
        // reads as local clock time when formatted in UTC.
        return timeMs + tz.getOffset(timeMs);
    }

    // Takes seconds (the callers pass getTimeWithTZOffset() / 1000 and the tool's times in
    // seconds), so the offset is removed in seconds.
    public static long getTimeWithoutTZOffset(long timeWithOffset){
        TimeZone tz = TimeZone.getDefault();
        // Integer division turns the millisecond offset into seconds, e.g. 3,600,000 ms for UTC+1
        // removes 3600.
        return (timeWithOffset - (tz.getOffset(System.currentTimeMillis()) / 1000));
    }
}
