/*
 * Turns the data of a share-live push message into display text. It reads a string resource name
 * from the `localizedAlertKey` entry, finds that name's id in `R.string` by reflection, and fills
 * the caller name into the resolved text with `String.format`. Callers pass either an `Intent`,
 * whose extras are first copied into a string map, or the map itself.
 */
package com.syrirel.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.syrirel.deviceApp.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AlertTextLocalizer {
    private static String TAG = "Share Live Urban Airship " + AlertTextLocalizer.class.getSimpleName();

    public static String LIVE_SHARE_CALLER_NAME_EXTRA_KEY = "callerName";
    public static String LIVE_SHARE_ALERT_TEXT_RESOURCE_ID_KEY = "localizedAlertKey";

    public static String getLocalizedNotificationText(Context context, Intent intent){
        return getLocalizedNotificationText(context, getIntentExtrasStringMap(intent));
    }

    public static String getLocalizedNotificationText(Context context, Map<String, String> extrasMap){
        for(String key : extrasMap.keySet()) {
            Log.d(TAG, "in getLocalizedNotificationText, key: " + key + " value: " + extrasMap.get(key));
        }

        // The localizedAlertKey entry is lower-cased before lookup, so any casing in the message
        // matches a field of R.string. Without the entry no text is found and null is returned.
        String alertTextStringResourceName = extrasMap.get(LIVE_SHARE_ALERT_TEXT_RESOURCE_ID_KEY);
        // A missing entry skips the reflection lookup and goes straight to the -1 case.
        int alertTextResourceId = alertTextStringResourceName == null ? -1
                : getResId(alertTextStringResourceName.toLowerCase(Locale.ROOT), R.string.class);
        if (alertTextResourceId == -1) {
            // When the name matches no resource, the raw entry value is returned instead, so the
            // caller shows the unlocalized key or null.
            return extrasMap.get(LIVE_SHARE_ALERT_TEXT_RESOURCE_ID_KEY);
        }
        String callerName = extrasMap.get(LIVE_SHARE_CALLER_NAME_EXTRA_KEY);
        Log.d(TAG, "in getLocalizedNotificationText, callerName: " + callerName);
        String alertText = context.getString(alertTextResourceId);
        Log.d(TAG, "in getLocalizedNotificationText, alertText: " + alertText);
        // The caller name fills the format specifiers of the resource text. For example, "%s is
        // sharing live" with callerName "Technician 1" gives "Technician 1 is sharing live". A
        // null caller name prints as "null".
        String localizedAlertText = String.format(alertText, callerName);
        Log.d(TAG, "in getLocalizedNotificationText, localizedAlertText: " + localizedAlertText);

        return localizedAlertText;
    }

    // Looks up a resource id by field name via reflection; -1 if not found
    private static int getResId(String variableName, Class<?> resClass) {
        int resourceId = -1;
        try {
            Field idField = resClass.getDeclaredField(variableName);
            // For a static field such as those in `R.string`, `getInt` ignores its object
            // argument.
            resourceId = idField.getInt(idField);
        }
        catch (Exception e) {
            // Any failure, such as a missing field or denied access, is logged, and -1 is
            // returned.
            Crashlytics.logException(e);
        }
        return resourceId;
    }

    private static Map<String, String> getIntentExtrasStringMap(Intent intent) {
        HashMap<String, String> map = new HashMap<String, String>();

        // Only values stored as strings survive the copy; `Bundle.getString` yields null for an
        // extra of any other type.
        Set<String> keys = intent.getExtras().keySet();

        for(String key: keys) {
            map.put(key, intent.getExtras().getString(key));
        }
        return map;
    }

}
