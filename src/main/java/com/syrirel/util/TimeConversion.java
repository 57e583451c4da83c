/*
 * Splits a count of seconds into years, days, hours, minutes and seconds, and turns such counts
 * into display strings. The long constructor and both static formatters use the same cascade:
 * divide by the largest unit, keep the remainder, then move to the next unit, with a year taken as
 * a flat 365 days. Instances only hold the five parts, and convertToSeconds sums them back.
 * niceDayFormatted works on epoch milliseconds instead, labeling a time as today, yesterday or a
 * full date.
 */
package com.syrirel.util;

import android.content.Context;

import com.syrirel.DeviceServiceApp;
import com.syrirel.graph.R;
import com.dorvalia.util.TimeUtil;

import java.util.Calendar;

public class TimeConversion {

    /**
     * 365 days of 86400 seconds each; leap days are not counted, so every conversion here treats a
     * year as exactly this long.
     */
    private static final int SECONDS_PER_YEAR = 31536000;
    public static final int SECONDS_PER_DAY = 86400;
    public static final int SECONDS_PER_HOUR = 3600;
    /**
     * One hour in milliseconds, 3,600,000.
     */
    public static final int MILLI_SECONDS_PER_HOUR = 1000 * 3600;
    public static final int SECONDS_PER_MINUTE = 60;

    /**
     * The five parts are stored as given; the setters and the five-argument constructor do not
     * normalize, so minutes above 59 or negative values stay as set.
     */
    private int mYears;
    private int mDays;
    private int mHours;
    private int mMinutes;
    private int mSeconds;

    public TimeConversion() {

    }

    public TimeConversion( final int years, final int days, final int hours, final int minutes, final int seconds ) {
        setYears( years );
        setDays( days );
        setHours( hours );
        setMinutes( minutes );
        setSeconds( seconds );
    }

    /**
     * Zero or negative input leaves every part at 0. Otherwise, for 90061 seconds: 0 years with
     * remainder 90061, then 1 day with remainder 3661, then 1 hour with remainder 61, then 1
     * minute and 1 second.
     */
    public TimeConversion( final long totalBatterySeconds ) {

        if ( totalBatterySeconds > 0 ) {
            // Years
            setYears( ( int ) Math.floor( totalBatterySeconds / SECONDS_PER_YEAR ) );
            long totalSeconds = totalBatterySeconds;
            totalSeconds %= SECONDS_PER_YEAR;
            // Get days
            setDays( ( int ) Math.floor( totalSeconds / SECONDS_PER_DAY ) );
            totalSeconds %= SECONDS_PER_DAY;
            // Get hours
            setHours( ( int ) Math.floor( totalSeconds / SECONDS_PER_HOUR ) );
            totalSeconds %= SECONDS_PER_HOUR;
            // Get minutes
            setMinutes( ( int ) Math.floor( totalSeconds / SECONDS_PER_MINUTE ) );
            // Get seconds
            setSeconds( ( ( int ) totalSeconds ) % SECONDS_PER_MINUTE );
        }
    }

    public int getYears() {
        return mYears;
    }

    public void setYears( final int years ) {
        mYears = years;
    }

    public int getDays() {
        return mDays;
    }

    public void setDays( final int days ) {
        mDays = days;
    }

    public int getHours() {
        return mHours;
    }

    public void setHours( final int hours ) {
        mHours = hours;
    }

    public int getMinutes() {
        return mMinutes;
    }

    public void setMinutes( final int minutes ) {
        mMinutes = minutes;
    }

    public int getSeconds() {
        return mSeconds;
    }

    public void setSeconds( final int seconds ) {
        mSeconds = seconds;
    }

    /**
     * Reads the parts of the argument, not of this instance, and weights each by its unit. For 0
     * years, 1 day, 1 hour, 1 minute and 1 second it returns 86400 + 3600 + 60 + 1 = 90061, the
     * value the long constructor would split back into those parts.
     */
    public long convertToSeconds( final TimeConversion duration ) {
        final long totalSeconds =
                ( ( duration.getYears() * SECONDS_PER_YEAR ) + ( duration.getDays() * SECONDS_PER_DAY ) +
                  ( duration.getHours() * SECONDS_PER_HOUR ) + ( duration.getMinutes() * SECONDS_PER_MINUTE ) + duration.getSeconds() );
        return totalSeconds;
    }

    /**
     * Builds a phrase listing only the nonzero units, each preceded by a space, so a non-empty
     * result starts with a space and zero or negative input yields an empty string. A count of
     * exactly 1 picks the singular resource and larger counts pick the plural one, so 3661 gives
     * one hour, one minute and one second with singular names and no days or years.
     */
    public static String readableFormat(final Context context, final long durationInSecond ) {
        final StringBuilder durationBuilder = new StringBuilder("");
        int year = 0;
        int days = 0;
        int hr = 0;
        int min = 0;
        int sec = 0;
        long totalDuration = durationInSecond;

        // Get year
        year = ( int ) Math.floor( totalDuration / SECONDS_PER_YEAR );
        if( year > 0) {
            durationBuilder.append( String.format(" %d %s" , year
                    , context.getString((year > 1) ? R.string.time_year : com.syrirel.deviceApp.R.string.year)));
        }
        totalDuration %= SECONDS_PER_YEAR;

        // get days;
        days = ( int ) Math.floor( totalDuration / SECONDS_PER_DAY );
        if( days > 0) {
            durationBuilder.append( String.format(" %d %s" , days
                    , context.getString((days > 1) ? com.syrirel.deviceApp.R.string.time_day : com.syrirel.deviceApp.R.string.day)));
        }
        totalDuration %= SECONDS_PER_DAY;

        // Get hr
        hr = ( int ) Math.floor(totalDuration / SECONDS_PER_HOUR);
        if( hr > 0) {
            durationBuilder.append(  String.format(" %d %s", hr
                    , context.getString((hr > 1) ? com.syrirel.deviceApp.R.string.time_hr : com.syrirel.deviceApp.R.string.hour)));
        }
        totalDuration %= SECONDS_PER_HOUR;

        // Get min
        min = ( int ) Math.floor(totalDuration / SECONDS_PER_MINUTE);
        if( min > 0) {
            durationBuilder.append( String.format(" %d %s", min
                    , context.getString((min > 1) ? com.syrirel.deviceApp.R.string.time_min : com.syrirel.deviceApp.R.string.minute)));
        }
        totalDuration %= SECONDS_PER_MINUTE;

        // Get sec
        sec = ( int ) totalDuration;
        if( sec > 0) {
            durationBuilder.append( String.format(" %d %s", sec
                    , context.getString((sec > 1) ? com.syrirel.deviceApp.R.string.time_sec : com.syrirel.deviceApp.R.string.second)));
        }
        return durationBuilder.toString();
    }

    /**
     * Produces a clock-style string. Years and days appear only when nonzero, each followed by the
     * trimmed colon resource, while hours, minutes and seconds always appear. So 90061 gives 1,
     * the colon text, then 01:01:01, and 0 gives 00:00:00. The context comes from
     * DeviceServiceApp.getAppContext rather than from a parameter.
     */
    public static String formatSeconds( final long durationInSecond ) {
        final StringBuilder durationBuilder = new StringBuilder("");
        int year = 0;
        int days = 0;
        int hours = 0;
        int min = 0;
        int sec = 0;
        long totalDuration = durationInSecond;

        // Get year
        year = ( int ) Math.floor( totalDuration / SECONDS_PER_YEAR );
        if( year > 0) {
            durationBuilder.append( year + DeviceServiceApp.getAppContext().getString(com.syrirel.deviceApp.R.string.colon).trim());
        }
        totalDuration %= SECONDS_PER_YEAR;

        // get days;
        days = ( int ) Math.floor( totalDuration / SECONDS_PER_DAY );
        if( days > 0) {
            durationBuilder.append( days + DeviceServiceApp.getAppContext().getString(com.syrirel.deviceApp.R.string.colon).trim());
        }
        totalDuration %= SECONDS_PER_DAY;

        // Get hr
        hours = ( int ) Math.floor(totalDuration / SECONDS_PER_HOUR);
        if( hours > 0) {
            // Hours are below 24 here, and minutes and seconds below 60 further down, so each of
            // these fields is exactly two digits.
            durationBuilder.append(  String.format("%02d:", hours));
        } else {
            durationBuilder.append( "00:" );
        }
        totalDuration %= SECONDS_PER_HOUR;

        // Get min
        min = ( int ) Math.floor(totalDuration / SECONDS_PER_MINUTE);
        if( min > 0) {
            durationBuilder.append( String.format("%02d:", min));
        } else {
            durationBuilder.append( "00:" );
        }
        totalDuration %= SECONDS_PER_MINUTE;

        // Get sec
        sec = ( int ) totalDuration;
        if( sec > 0) {
            durationBuilder.append( String.format("%02d", sec));
        } else {
            durationBuilder.append( "00");
        }
        return durationBuilder.toString();
    }

    /**
     * Compares the calendar year and day of year in the default time zone, first against now and
     * then against one day earlier. Subtracting a day through Calendar.add rolls back into the
     * previous year on January 1, so a time on December 31 still matches yesterday. Any other
     * time, past or future, is passed to TimeUtil.getDateString.
     */
    public static String niceDayFormatted(final Context context, final long timeInMillis) {
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(timeInMillis);

        Calendar now = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        if(msgTime.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                msgTime.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(com.syrirel.deviceApp.R.string.today);
        } else if(msgTime.get(Calendar.YEAR) ==  yesterday.get(Calendar.YEAR) &&
                msgTime.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(com.syrirel.deviceApp.R.string.yesterday);
        } else {
            return TimeUtil.getDateString(timeInMillis, context);
        }

    }

}
