/*
 * Turns push-message data into notification text: the "localizedAlertKey" value is lowercased and
 * resolved by getResId to an R.string id through reflection, then that string is formatted with
 * the "callerName" value. When no field matches, the value itself is returned unchanged as the
 * text.
 */
package com.syrirel.fcm;

import android.content.Context;
import android.util.Log;

import com.syrirel.deviceApp.R;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AlertTextLocalizer {

    private static String TAG = AlertTextLocalizer.class.getSimpleName();
    public static String LIVE_SHARE_ALERT_TEXT_RESOURCE_ID_KEY = "localizedAlertKey";
    public static String LIVE_SHARE_CALLER_NAME_EXTRA_KEY = "callerName";

    public static String getLocalizedNotificationText(Context context, Map<String, String> messageData){
        // construct localized string
        Set<String> dataKeys = messageData.keySet();
        Iterator<String> it = dataKeys.iterator();
        // Only logs each data entry at debug level; the map is not changed.
        while (it.hasNext()) {
            String key = it.next();
            String value = messageData.get(key);
            Log.d(TAG, "in getLocalizedNotificationText, key: " + key + " value: "+ value);
        }
        // The value is lowercased so it can match an R.string field name. If the
        // "localizedAlertKey" entry is missing, no text is found and null is returned.
        String alertTextStringResourceName = messageData.get(LIVE_SHARE_ALERT_TEXT_RESOURCE_ID_KEY);
        int alertTextResourceId = alertTextStringResourceName == null ? -1
                : getResId(alertTextStringResourceName.toLowerCase(Locale.ROOT), R.string.class);
        // Reached when getResId fails; the original, not lowercased, value is returned.
        if (alertTextResourceId == -1) {
            return messageData.get(LIVE_SHARE_ALERT_TEXT_RESOURCE_ID_KEY);
        }
        String callerName = messageData.get(LIVE_SHARE_CALLER_NAME_EXTRA_KEY);
        Log.d(TAG, "in getLocalizedNotificationText, callerName: "+ callerName);
        String alertText = context.getString(alertTextResourceId);
        Log.d(TAG, "in getLocalizedNotificationText, alertText: "+ alertText);
        // The resource text is a format string, so "%s is calling" with callerName "Sam" gives
        // "Sam is calling"; a missing callerName prints as "null".
        String localizedAlertText = String.format(alertText, callerName);
        Log.d(TAG, "in getLocalizedNotificationText, localizedAlertText: " + localizedAlertText);
        return localizedAlertText;
    }

    /**
     * Any failure, such as no field named resName, is recorded to Crashlytics and gives -1.
     */
    public static int getResId(String resName, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(resName);
            // The object argument is ignored for a static field, so passing the field itself
            // works.
            return idField.getInt(idField);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
            return -1;
        }
    }
}
