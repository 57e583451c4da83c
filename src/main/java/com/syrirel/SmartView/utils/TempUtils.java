/*
 * Formats, converts and parses temperatures, and keeps the user's preferred unit as an int in the
 * default shared preferences, falling back to Fahrenheit when none is saved.
 * getTempStringInPreferredUnits reads that preference, converts the value into the preferred unit
 * through Celsius, then formats it with that unit's string resource. The string parsers share one
 * NumberFormat built from the default locale. They return 0 for null or unparsable input and
 * record parse failures with Crashlytics.
 */
package com.syrirel.SmartView.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.syrirel.SmartView.ui.R;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.openaccess.utilities.FirebaseCrashlyticsUtil;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class TempUtils
{
    private static final String KEY_TEMPERATURE_UNIT          = "temperatureUnit";
    private static final TempUnit DEFAULT_TEMP_UNIT = TempUnit.Fahrenheit;

    /**
     * Built once at class load from the default locale, so parsing follows that locale's decimal
     * separator; under a comma-decimal locale, "21,5" parses as 21.5.
     */
    private static NumberFormat df = NumberFormat.getNumberInstance(Locale.getDefault());


    public static String getTempStringInPreferredUnits(Context context, float temp,  TempUnit currentTempUnit)
    {
        TempUnit prefUnit  = getPreferredTempUnit(context);
        // Going through Celsius lets any pair of units convert: 68 in Fahrenheit becomes 20
        // Celsius, and then 20 again for a Celsius preference.
        float    prefTemp  = prefUnit.tempValueFromCelsius(currentTempUnit.tempValueToCelsius(temp));

        return getTempString(context, prefTemp, prefUnit);
    }

    public static String getTempString(Context context, float temp, TempUnit tempUnit)
    {
        // Any unit other than Celsius gets the Fahrenheit string.
        if (tempUnit == TempUnit.Celsius) {
            return context.getString(R.string.degrees_celsius, temp);
        }

        else {
            return context.getString(R.string.degrees_fahrenheit, temp);
        }
    }

    public static String getUnitString(Context context, TempUnit tempUnit)
    {
        if (tempUnit == TempUnit.Celsius) {
            return context.getString(R.string.degrees_sign_celsius);
        }

        else {
            return context.getString(R.string.degrees_sign_fahrenheit);
        }
    }

    public static String getTempString(Context context, float temp)
    {
        Resources res = context.getResources();

        // Formats with one decimal in the configuration locale, so 21.46 becomes "21.5" or "21,5"
        // depending on that locale.
        return String.format(res.getConfiguration().locale, "%.1f", temp);
    }

    public static TempUnit getPreferredTempUnit(Context context)
    {
        SharedPreferences prefs  = PreferenceManager.getDefaultSharedPreferences(context);
        int               defVal = DEFAULT_TEMP_UNIT.value;

        // The unit is stored as its int value, and a missing key yields Fahrenheit's value.
        TempUnit temperatureUnit = TempUnit.forValue(prefs.getInt(KEY_TEMPERATURE_UNIT, defVal));

        return temperatureUnit;
    }

    public static void setPreferredTempUnit(Context context, TempUnit temperatureUnit)
    {
        SharedPreferences prefs  = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_TEMPERATURE_UNIT, temperatureUnit.value);
        // apply updates the in-memory preferences at once and writes to disk later, so a following
        // getPreferredTempUnit already sees the new unit.
        editor.apply();
    }

    public static float getTempInFloat(String tempStr)
    {
        if (tempStr == null) {
            return 0.0f;
        }

        float temp;

        try {
            Number tNum = df.parse(tempStr);
            temp = tNum.floatValue();
        }
        catch (ParseException pe) {
            FirebaseCrashlyticsUtil.recordException(pe);
            temp = 0;
        }

        return temp;
    }

    public static float getTempInCelcius(String tempStr)
    {
        if (tempStr == null) {
            return 0.0f;
        }

        float temp;

        try {
            Number tNum = df.parse(tempStr);
            temp = tNum.floatValue();
        }
        catch (ParseException pe) {
            FirebaseCrashlyticsUtil.recordException(pe);
            return 0.0f;
        }

        // Treats the parsed value as Fahrenheit: "212" gives (212 - 32) * 5/9 = 100.
        return (temp - 32.0f) * (5.0f / 9.0f);
    }

    public static float getTempInFahrenheit(String tempStr)
    {
        if (tempStr == null) {
            return 0.0f;
        }

        float temp;

        try {
            Number tNum = df.parse(tempStr);
            temp = tNum.floatValue();
        }
        catch (ParseException pe) {
            FirebaseCrashlyticsUtil.recordException(pe);
            return 0.0f;
        }

        // Treats the parsed value as Celsius: "100" gives 100 * 9/5 + 32 = 212.
        return (temp * (9.0f / 5.0f)) + 32.0f;
    }
}
