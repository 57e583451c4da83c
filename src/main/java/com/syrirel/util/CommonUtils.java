/*
 * Static helpers for an Android app, with no shared fields: every method works only on its
 * arguments, the Context and system services. Some helpers build on each other. getIpAddress runs
 * only after getNetworkInfo and isConnectedWifi report an active Wi-Fi link. compareVersions
 * splits its inputs with splitFirmwareVersionString, and isEqualOrHigherThanMSPV010015 relies on
 * it. getRemainingTime hands its estimate to formatEstimatedRemainingDownloadTime.
 * updateUserPreference writes each preference through the database helper's singleton and then
 * pushes the temperature unit into the global setting via updateGlobalSettingPref.
 */
package com.syrirel.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.LoginActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.exceptions.EnumNotFoundException;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserPreferences;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class CommonUtils {
    /**
     * Each constant pairs an identifier string with an English display name, and lookups go by the
     * identifier.
     */
    public enum AlarmType {
        VOLTAGE("1A421D24-17AD-4FC7-9F6D-55300ED34965", "Voltage"),
        CURRENT("8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C", "Current"),
        ACTIVE_POWER("E1B122AD-EB55-421A-85C3-403FBD57FCA1", "Active Power"),
        THD_V("64734C33-0D8A-4599-824B-84729DECF6F1", "THD - V"),
        THD_A("1BC21E3B-1A82-4D60-BDB1-E43592D7999B", "THD - A"),
        POWER_FACTOR("38DAF09E-17ED-45B9-9146-DEF434BF82B2", "Power Factor"),
        FREQUENCY("5A0BAE50-582B-4B2E-8338-C2A045D8D5F8", "Frequency"),
        TEMPERATURE("7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8", "Temperature"),
        VIBRATION("8317C61C-0BCB-45CE-92AC-C1778077DE76", "Vibration");

        private final String alarmType;
        private final String name;
        AlarmType(String type, String name) {
            alarmType = type;
            this.name = name;
        }

        public String value() {
            return name;
        }

        /**
         * Compares the id against each constant's identifier, ignoring case, and returns the first
         * match. An unknown or null id throws EnumNotFoundException instead of returning null.
         */
        public static AlarmType getValue(String id) {
            for (AlarmType v: values()) {
                if (v.alarmType.equalsIgnoreCase(id)) {
                    return v;
                }
            }

            throw new EnumNotFoundException(id);
        }

        /**
         * Unlike getValue, the switch matches the identifier exactly, with case, so a lower-case
         * id falls through to the empty string. A null id throws NullPointerException from the
         * string switch. The two THD entries return fixed text, while the others come from string
         * resources.
         */
        public static String getName(String id, Context context) {
            switch (id) {
                case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
                    return context.getString(R.string.voltage);
                case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
                    return context.getString(R.string.current);
                case "E1B122AD-EB55-421A-85C3-403FBD57FCA1":
                    return context.getString(R.string.fluke_173x_active_power);
                case "64734C33-0D8A-4599-824B-84729DECF6F1":
                    return "THD - V";
                case "1BC21E3B-1A82-4D60-BDB1-E43592D7999B":
                    return "THD - A";
                case "38DAF09E-17ED-45B9-9146-DEF434BF82B2":
                    return context.getString(R.string.fluke_173x_power_factor);
                case "5A0BAE50-582B-4B2E-8338-C2A045D8D5F8":
                    return context.getString(R.string.frequency);
                case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
                    return context.getString(R.string.temperature);
                case "8317C61C-0BCB-45CE-92AC-C1778077DE76":
                    return context.getString(R.string.vibration);
            }

            return "";
        }
    }

    /**
     * Hours are truncated, not rounded: end - start = 5,400,000 ms gives 1. If end is before
     * start, the result is negative.
     */
    public static int getTimeDifference(long start, long end) {
        return (int) TimeUnit.MILLISECONDS.toHours(end - start);
    }

    /**
     * Returns null when the connectivity service is unavailable or there is no active network, and
     * callers must handle both.
     */
    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    private static boolean isConnectedWifi(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Returns the empty string when not on Wi-Fi, when the Wi-Fi service is missing, or when any
     * exception occurs; exceptions are also sent to crash reporting.
     */
    public static String getIpAddress(Context context) {
        if (isConnectedWifi(context)) {
            try {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wm != null) {
                    String ip;
                    byte[] byteIP = BigInteger.valueOf(wm.getConnectionInfo().getIpAddress()).toByteArray();
                    ArrayUtils.reverse(byteIP);
                    ip = InetAddress.getByAddress(byteIP).getHostAddress();

                    return ip;
                }
            } catch (Exception exception){
                FirebaseCrashlyticsUtil.recordException(exception);
            }
        }
        return "";
    }

    public static String getCurrentDate() {
        // The time is rendered in UTC, but the pattern adds no zone suffix, so readers must assume
        // UTC themselves.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date());
    }

    public static String getStringFormat(float value) {
        // Always two decimals, with the default locale's separator, so 3.14159f may become "3,14"
        // in some locales.
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html){
        Spanned result;
        // The two-argument Html.fromHtml exists only from API 24. Older devices fall back to the
        // deprecated one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Returns null instead of throwing when no file exists at the path. The descriptor is
     * read-only, and the caller must close it.
     */
    public static ParcelFileDescriptor getSeekableFileDescriptor(String absolutePath) throws IOException {
        ParcelFileDescriptor fdFile = null;
        File file = new File(absolutePath);
        if (file.exists()) {
            fdFile = ParcelFileDescriptor.open(file,
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }
        return fdFile;
    }

    public static void relaunchApp(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK makes the login screen start in a fresh task, with no
        // old activities behind it.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        intent.addFlags(flags);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent;
        // FLAG_IMMUTABLE is available only from API 23, so older versions get FLAG_ONE_SHOT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPendingIntent = PendingIntent.getActivity(activity.getBaseContext(),
                    mPendingIntentId, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            mPendingIntent = PendingIntent.getActivity(activity.getBaseContext(),
                    mPendingIntentId, intent, PendingIntent.FLAG_ONE_SHOT);
        }
        AlarmManager mgr = (AlarmManager) activity.getBaseContext()
                .getSystemService(Context.ALARM_SERVICE);
        if (mgr != null) {
            // The alarm must be scheduled before System.exit below kills the process. It fires 100
            // ms later on the wall clock and starts the login activity in a new process. If the
            // alarm service is missing, the app just exits and does not restart.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        }
        activity.finishAffinity();
        System.exit(0);
    }

    /**
     * When sensors is null, only the model name is checked for the substring "3540". When sensors
     * is non-null, only sensor models are checked, so an empty list returns false even if the
     * model name contains "3540".
     */
    public static boolean is3540Session(Session session) {
        if (session.sensors == null) {
            return session.modelName != null && session.modelName.contains("3540");
        } else {
            for (Sensor sensor : session.sensors) {
                if ("FLUKE3540FC".equalsIgnoreCase(sensor.model)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps the flag to one of the two temperature units in the global setting; false always means
     * Celsius.
     */
    public static void updateGlobalSettingPref(Context context, boolean isFahrenheit){
        if (isFahrenheit) {
            TempUtils.setPreferredTempUnit(context, TempUnit.Fahrenheit);
        } else {
            TempUtils.setPreferredTempUnit(context, TempUnit.Celsius);
        }
    }

    /**
     * Requires userAccount.preferences to be non-null. The database comes from the helper's shared
     * instance and is not closed here.
     */
    public static void updateUserPreference(Context context, UserAccount userAccount) throws Exception{
        List<UserPreferences> preferenceList = userAccount.preferences;
        boolean isFahrenheit = false;
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(context).openDatabase();

        for (UserPreferences userPreferences : preferenceList) {
            // isFahrenheit keeps its last value across iterations, so preferences after the
            // temperature entry reapply the same unit.
            if ("TEMPERATURE_UNIT".equals(userPreferences.preferenceType)) {
                //isFahrenheit == false, means temperature is Celsius
                isFahrenheit = "C7001AE6-BC55-11E2-9678-15B654818C3B"
                        .equals(userPreferences.preferenceValue);
            }
            // Every preference is upserted, not just the temperature one, and the global unit is
            // rewritten on each iteration. The final global unit therefore follows the last
            // TEMPERATURE_UNIT entry in the list.
            userPreferences.insertOrUpdate(db, userAccount);
            updateGlobalSettingPref(context, isFahrenheit);
        }

        // With no stored preferences, a default temperature row is inserted for this account, and
        // the global unit is set to Celsius, since isFahrenheit is still false here.
        if (preferenceList.isEmpty()) {
            //if no pref for this user, create default one
            new UserPreferences(userAccount.userAccountId,
                    "TEMPERATURE_UNIT",
                    "C7001ABE-BC55-11E2-9678-15B654818C3B").insertIntoDatabase(db);
            updateGlobalSettingPref(context, isFahrenheit);
        }
    }

    /**
     * Returns a new array holding data followed by next. If data is null, next itself is returned
     * without copying. next must be non-null whenever data is non-null.
     */
    public static byte[] appendArrays(byte[] data, byte[] next) {
        if (data != null) {
            byte[] bytes = new byte[data.length + next.length];
            System.arraycopy(data, 0, bytes, 0, data.length);
            System.arraycopy(next, 0, bytes, data.length, next.length);
            return bytes;
        }
        return next;
    }

    public static long calculateEstimatedBytes(long start, long end, long bytesForOneSec) {
        // Milliseconds are truncated to whole seconds before multiplying: 2,500 ms at 100 bytes
        // per second gives 2 × 100 = 200.
        long secondsDiff = (end - start)/1000;
        return bytesForOneSec * secondsDiff;
    }

    public static String formatNumber(long number) {
        // Pads single-digit values to two characters for time displays: 7 becomes "07", and 12
        // stays "12".
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    public static int getDecimalPlaces(FlukeReading reading) {
        // With a magnitude set, the result is the magnitude's exponent minus the reading's decimal
        // places: an exponent of 3 and 1 decimal place give 2. Without a magnitude, the decimal
        // places are returned unchanged.
        if (reading.mMagnitude != FlukeDevice.BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_NONE) {
            return (reading.mMagnitude.getExponent() - reading.mDecimalPlaces);
        } else {
            return reading.mDecimalPlaces;
        }
    }

    /**
     * Returns true as soon as any header qualifies: more than one measurement detail, more than
     * one insulation series reading, or any logging detail. Null or empty input returns false, but
     * each group's measurementHeader must be non-null.
     */
    public static boolean isGraphData(List<CompactMeasurementGroup> items) {
        if (items != null) {
            for (CompactMeasurementGroup item : items) {
                for (CompactMeasurementHeader header : item.measurementHeader) {
                    if ((header.measurementDetail != null && header.measurementDetail.size() > 1) ||
                            (header.insulationMeasurementDetail != null && header.insulationMeasurementDetail.seriesReading != null &&
                                    header.insulationMeasurementDetail.seriesReading.size() > 1) ||
                            (header.loggingMeasurementDetail != null && !header.loggingMeasurementDetail.isEmpty())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static long writeToFile (Source source, File destination) {
        long bytesWritten = 0;
        try {
            // With a null source or destination nothing is written and 0 is returned. The source
            // is always closed when it is non-null, even when creating or writing the file fails.
            if ((source != null) && (destination != null)) {
                // createNewFile does nothing if the file already exists. Okio.sink then truncates
                // and overwrites it.
                destination.createNewFile();
                try {
                    BufferedSink sink = Okio.buffer(Okio.sink(destination));
                    try {
                        // The sink is closed before the source, and both closes are in finally
                        // blocks, so neither handle leaks when writeAll throws.
                        bytesWritten = sink.writeAll(source);
                    } finally {
                        sink.close();
                    }
                } finally {
                    source.close();
                }
            }
        } catch (IOException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return bytesWritten;
    }

    /**
     * Null or empty input gives an empty array, which compareVersions treats like "0".
     */
    private static String[] splitFirmwareVersionString(String firmwareVersionString){
        if (!TextUtils.isEmpty(firmwareVersionString)) {
            return firmwareVersionString.split("\\.");
        }
        return new String[0];
    }

    /**
     * Returns 1, -1 or 0 as str1 is higher than, lower than or equal to str2, comparing
     * dot-separated parts numerically from the left.
     */
    public static int compareVersions(String str1, String str2) {
        String[] vals1 = splitFirmwareVersionString(str1);
        String[] vals2 = splitFirmwareVersionString(str2);

        // Set both arrays to be the same length
        if (vals1.length != vals2.length) {
            if (vals1.length > vals2.length) {
                // Arrays.copyOf pads with nulls, and the loop reads a null part as 0, so "1.2" and
                // "1.2.0" compare equal.
                vals2 = Arrays.copyOf(vals2, vals1.length);
            } else {
                vals1 = Arrays.copyOf(vals1, vals2.length);
            }
        }

        for (int i = 0; i < vals2.length; i++) {
            int num1;
            int num2;

            // Non-digit characters are stripped before parsing, so "2a" counts as 2 and "01" as 1.
            // Comparing "01.00.15" with "1.0.9" reaches the third part and returns 1 because 15 >
            // 9. A digit run too long for an int makes parseInt throw NumberFormatException.
            String vals1Str = (vals1[i] == null) ? "" : vals1[i].replaceAll("[^0-9]", "");
            if (!TextUtils.isEmpty(vals1Str)) {
                num1 = Integer.parseInt(vals1Str);
            } else {
                num1 = 0;
            }
            String vals2Str = (vals2[i] == null) ? "" : vals2[i].replaceAll("[^0-9]", "");
            if (!TextUtils.isEmpty(vals2Str)) {
                num2 = Integer.parseInt(vals2Str);
            } else {
                num2 = 0;
            }

            if (num1 > num2) {
                return 1;
            } else if (num1 < num2) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * spentTimeInNanoSec is a System.nanoTime start stamp. Elapsed time is scaled by totalBytes /
     * bytesRead to project the total time, and the elapsed part is then subtracted. For example, 2
     * s elapsed with 500 of 2000 bytes read projects 8 s, which leaves 6. A bytesRead of 0 throws
     * ArithmeticException from the long division.
     */
    public static Long estimateRemainingDownloadTimeInSec(long spentTimeInNanoSec, long totalBytes, long bytesRead) {
        Long currentTimeNano = System.nanoTime() - spentTimeInNanoSec;
        Long expectedTime = currentTimeNano * totalBytes / bytesRead;
        Long remainingTime = expectedTime - currentTimeNano;

        // Integer division truncates the remaining nanoseconds to whole seconds.
        return (remainingTime / 1000000000);
    }

    public static String formatEstimatedRemainingDownloadTime(Context context, Long timeInSec) {
        // The total number of days in the timeInSec
        int days = (int) (TimeUnit.SECONDS.toDays(timeInSec));
        // The total number of hours in the timeInSec, including those of whole days
        long hours = TimeUnit.SECONDS.toHours(timeInSec);
        // The total number of minutes after subtracting the total number of hours in the timeInSec
        long minutes = TimeUnit.SECONDS.toMinutes(timeInSec) - (TimeUnit.SECONDS.toHours(timeInSec) * 60);
        // The total number of seconds after subtracting the total number of minutes in the timeInSec
        long seconds = TimeUnit.SECONDS.toSeconds(timeInSec) - (TimeUnit.SECONDS.toMinutes(timeInSec) * 60);

        String remainingTime;

        // Only two units are shown. 3725 s gives 1 hour and 2 minutes, and 125 s gives 2 minutes
        // and 5 seconds. Hours are not reduced by days, so 90,000 s shows 25 hours.
        if (hours > 0){
            remainingTime = hours + " " + context.getString(R.string.time_hr) + " " + minutes + " " + context.getString(R.string.time_min);
        } else if (minutes > 0) {
            remainingTime = minutes + " " + context.getString(R.string.time_min) + " " + seconds + " " + context.getString(R.string.time_sec);
        } else {
            remainingTime = seconds + " " + context.getString(R.string.time_sec);
        }
        return remainingTime;
    }

    /**
     * Null or empty input returns false. A version that differs only in leading zeros, such as
     * "1.0.15", also passes through compareVersions.
     */
    public static boolean isEqualOrHigherThanMSPV010015(String firmwareVersion){
        return !TextUtils.isEmpty(firmwareVersion)
                && (firmwareVersion.equals("01.00.15")
                || compareVersions(firmwareVersion, "01.00.15") >= 0);
    }

    /**
     * Matching is by case-sensitive prefix ending at a host boundary, so the scheme must match
     * exactly as listed. url must be non-null.
     */
    public static boolean isValidURL(String url) {
        final String FLUKE_URL = "http://www.syrirel.com";
        final String GOOGLE_CAPTIVE_PORTAL = "http://captive-portal-check.connect.syrirel.com";
        final String GOOGLE_DRIVE = "http://drive.google.com";
        final String GOOGLE_DOCS = "https://docs.google.com";
        final String[] validUrls = {
                GOOGLE_DRIVE,
                GOOGLE_CAPTIVE_PORTAL,
                GOOGLE_DOCS,
                FLUKE_URL
        };
        // Any entry may match, so the list order does not change the result.
        for (String validUrl : validUrls) {
            // The character after the listed prefix must be '/', '?' or '#', or the URL must end
            // right there. A URL that continues the host name past the prefix, for example with an
            // extra label after a dot, is rejected.
            if (url.startsWith(validUrl) && (url.length() == validUrl.length()
                    || "/?#".indexOf(url.charAt(validUrl.length())) >= 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the app's own manifest meta-data. Returns null for a null context or key, missing
     * meta-data, an absent key, or a failed package lookup, which is only logged.
     */
    public static String getMetaValue(Context context, String key) {
        if (context != null && key != null) {
            try {
                ApplicationInfo ai = context
                        .getPackageManager()
                        .getApplicationInfo(
                                context.getPackageName(),
                                PackageManager.GET_META_DATA);

                if (ai != null) {
                    Bundle aBundle = ai.metaData;
                    if (aBundle != null) {
                        return aBundle.getString(key);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                FirebaseCrashlyticsUtil.logMessage(e.getLocalizedMessage());
            }
        }

        return null;
    }

    /**
     * Returns true for a null or empty fileList. Otherwise each entry is converted to a string and
     * must appear in fileNamesInDB by exact, case-sensitive equality, which requires fileNamesInDB
     * to be non-null.
     */
    public static boolean isAllMuseImagesDownloaded(List<byte[]> fileList, List<String> fileNamesInDB) {
        if (fileList != null) {
            for (int position = 0; position < fileList.size(); position++) {
                if (!fileNamesInDB.contains(StringUtil
                        .convertBytetoString(fileList.get(position)))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Delegates to the private overload with the history record's model name, device type and
     * measurement type.
     */
    public static String getValidToolName(Context context, MeasurementHistory measurementHistory) {
        return getValidToolName(context, measurementHistory.modelName, measurementHistory.deviceType,
                measurementHistory.measTypeId);
    }

    /**
     * Delegates to the private overload with the same three fields taken from a measurement
     * header.
     */
    public static String getValidToolName(Context context, CompactMeasurementHeader measurementHeader) {
        return getValidToolName(context, measurementHeader.modelName, measurementHeader.deviceType,
                measurementHeader.measTypeId);
    }

    /**
     * Without a model name, the result is the camera label for the one listed measurement type and
     * the unknown-device label otherwise. If a device type is present, the result is a fixed name
     * when it contains "1664fc" (ignoring case), or else the device type itself. A non-empty model
     * name is returned unchanged, except for the two thermal-imager names.
     */
    private static String getValidToolName(Context context, String modelName, String deviceType,
                                           String measTypeId) {
        if (modelName == null || modelName.isEmpty()) {
            boolean hasDevice = deviceType != null && !deviceType.isEmpty();
            // Without model name and device type, show "Camera" for this measurement type
            if (!hasDevice) {
                if ("C70027CA-BC55-11E2-9678-15B654818C3B".equalsIgnoreCase(measTypeId)) {
                    return context.getString(R.string.camera);
                } else {
                    return context.getString(R.string.unknown_device);
                }
            } else if (StringUtils.containsIgnoreCase(deviceType, "1664fc")) {
                return "FLUKE 1664FC";
            } else {
                modelName = deviceType;
            }
        }
        // Overwrite the thermal imager model names with the device type
        else if (("Thermal Imager".equalsIgnoreCase(modelName) || "IR 3000 FC".equalsIgnoreCase(modelName)) &&
                deviceType != null && !deviceType.isEmpty()) {
            modelName = deviceType;
        }
        return modelName;
    }

    /**
     * True only when functionId equals the value of one of the five listed reading functions.
     */
    public static boolean isTestConfigurationIsL_PEOrL_N_OrN_PE(int functionId){
        return functionId == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC.getValue()
                || functionId == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION.getValue()
                || functionId == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_NO_TRIP.getValue()
                || functionId == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_TRIP.getValue()
                || functionId == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY.getValue();
    }

    /**
     * spentTimeInNano is a System.nanoTime start stamp, and the result is the empty string until
     * at least one byte has been read.
     */
    public static String getRemainingTime(Context context, long spentTimeInNano, int bytesRead, int totalBytes) {

        String remainingTime = "";

        try {
            if (bytesRead > 0) {
                // The elapsed time is kept in fractional seconds. For example, 3 s elapsed with
                // 300 of 1200 bytes read gives 100 B/s,
                // which leaves 9 s.
                float bps = bytesRead / ((System.nanoTime() - spentTimeInNano) / 1000000000f);
                // The cast truncates toward zero. A failure in the computation or formatting is
                // reported and gives the empty string.
                long remainingSeconds = (long) ((totalBytes - bytesRead) / bps);
                remainingTime = formatEstimatedRemainingDownloadTime(context, remainingSeconds);
            }
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }

        return remainingTime;
    }

    /**
     * A non-empty imagePath always wins, and its last path segment is used. Otherwise the name
     * comes from the measurement file, and a null detail gives the empty string.
     */
    public static String fileNameFromTag(CompactMeasurementDetail compactMeasurementDetail, String imagePath) {
        String fileName = "";
        if (compactMeasurementDetail == null) {
            return fileName;
        }

        String measFile = compactMeasurementDetail.getMeasFileWithoutPrefix();

        String tagFileName = null;
        // Only an upper- or all-lower-case IS2 extension qualifies; mixed case such as ".Is2" does
        // not. The text after the last '/' is kept, so "dir/sub/A.IS2" gives "A.IS2".
        if(!TextUtils.isEmpty(measFile) && (measFile.endsWith(".IS2") ||
                measFile.endsWith(".is2"))) {
            tagFileName = measFile.substring(measFile.lastIndexOf("/") + 1);
        }

        if(TextUtils.isEmpty(imagePath)) {
            if(!TextUtils.isEmpty(tagFileName)) {
                fileName = tagFileName;
            }
        } else {
            //Pull name from File
            fileName = new File(imagePath).getName();
        }
        return fileName;
    }
}
