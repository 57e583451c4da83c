/*
 * Static helpers that turn the app's measurements, sessions, sensors, alarms, assets and user
 * accounts into property maps or JSON objects for the analytics manager, and send a few events
 * directly. Tool name, type and category all come from one lookup, getToolDetails, which matches a
 * device or model name against the manager's tool hierarchy list. The connect, measurement and
 * sensor-activation builders all use it. The setup-session builders share
 * buildSetUpSessionProperties for their common counts, and the view and end-session builders share
 * the alert-count mapping. The Rx helpers read the database or the notification service on the IO
 * scheduler, and initAssetAnalytics chains an asset-type lookup into the asset event. The class
 * holds no mutable state.
 */
package com.syrirel.util;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.syrirel.alarm.database.Alarm;
import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.analytics.AssetAnalyticsKt;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetType;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.helper.ToolHierarchy;
import com.syrirel.fccm.FlukeSensorItem;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.model.FCCMDiscreteNotification;
import com.syrirel.fccm.model.FCCMDiscreteNotificationResponse;
import com.syrirel.fccm.ui.NotificationMarkReadDeleteService;
import com.syrirel.fccm.ui.fc3560.DeviceSerial;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.util.LicenseUtil;
import com.dorvalia.util.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsUtils {

    /**
     * Public event and property names used by callers outside this class; the rest of the
     * constants are private keys that only the builders below write into maps.
     */
    public static final String BLE_GATT_ERROR = "Bluetooth Gatt Error";
    public static final String BLE_GATT_ERROR_CODE = "Bluetooth Gatt Error Code";
    public static final String COACH_MARK = "Coachmark";
    public static final String COMPLETE_PURCHASE = "Complete Purchase";
    public static final String SIGN_OUT = "Sign Out";
    public static final String TOOL_CONNECTED = "Tool Connected";

    // Constant string for people property
    private static final String CONNECTED_TOOL_TYPES = "Connected Tool Types";

    /**
     * Event name sent by sendConnectEvent; the tool details ride along as its properties.
     */
    private static final String CONNECT_EVENT = "Connect Tool";

    private static final String VIEW_ALARMS_ASSET = "Viewed Alarms for an Asset";
    private static final String SENSOR_TYPES = "Sensor Types";
    /**
     * Written as the Save Error value when a save produced no error, so the property is never
     * missing or empty on success.
     */
    private static final String NOTHING_COMMENT = "No";

    // Constants to avoid magic string
    private static final String TOOL_NAME = "Tool Name";
    private static final String TOOL_TYPE = "Tool Type";
    private static final String TOOL_CATEGORY = "Tool Category";
    private static final String MEASUREMENTS_SAVED = "Successfully Saved";
    private static final String SAVE_ERROR = "Save Error";
    private static final String ADDED_NOTES = "Added Notes";
    private static final String ADDED_VOICE_NOTE = "Added Voicenote";
    private static final String ADDED_WORKORDER = "Added Work Order";
    private static final String ADDED_ASSET = "Added Asset";
    private static final String SHARE_TYPE_DEFINITION = "Share Type";
    /**
     * Milliseconds per second; calculateSessionDurationInHours divides by it with integer
     * division, so sub-second remainders are dropped.
     */
    private static final int DATE_DIVIDER = 1000;
    /**
     * Seconds per hour; it turns the whole seconds from DATE_DIVIDER into fractional hours.
     */
    private static final int TOTAL_SEC_IN_HR = 3600;
    private static final String FAILURE_TYPE = "Failure Type";
    private static final String SUCCESS = "Success";
    private static final String TEAM_MEMBERS_EMAIL = "Team Member Emails";
    private static final String EVENT_LOGGING_SESSION_PROP = "Event Logging";
    private static final String GATEWAY_ERROR_NAMES = "Gateway Error Names";
    private static final String SENSOR_ERROR_NAMES = "Sensor Error Names";
    /**
     * Used only as the log tag when the asset-type lookup in initAssetAnalytics fails.
     */
    private static final String ASSET_EVENT_SCREEN = "AssetDetailsActivity";
    /**
     * Asset type sent when an asset has no asset type ID, so no database lookup is made.
     */
    private static final String UNKNOWN = "Unknown";
    /**
     * Serial numbers equal to this literal text are treated like a missing serial and sent as an
     * empty string.
     */
    private static final String NULL = "null";

    /**
     * The following keys hold people properties or per-event values set by sendConnectEvent and
     * the activation builders.
     */
    private static final String SERIAL_NUMBER = "Serial Number";
    private static final String FIRST_CONNECTED_TOOL = "First Connected Tool";
    private static final String LAST_CONNECTED_TOOL = "Last Connected Tool";
    private static final String CONNECTED_TOOLS = "Connected Tools";
    private static final String NUM_CONNECTED_TOOLS = "# of Connected Tools";

    /**
     * Keys for the session and alarm setup events; the error-count keys double as lookup keys into
     * the caller's per-session count maps.
     */
    private static final String ALARM_TYPE = "Alarm Type";
    private static final String NUM_ALARMS_CONFIGURED = "Number of Alarms configured";
    private static final String SESSION_SETUP_COMPLETE = "Session Setup Complete";
    private static final String GATEWAY_ERRORS = "Gateway Errors";
    private static final String SESSION_ALARM = "Session Alarm";
    private static final String ASSET_TYPES = "Asset Type";
    private static final String SENSOR_ALARM_ERRORS = "Sensor Errors";
    private static final String NUM_SENSORS = "Number of Sensors";
    private static final String ALARM_THRESHOLD_TYPE = "Alarm Threshold Type";

    // Alarm descriptions used for analytics
    private static final String ANALYTICS_ALARM_THERMAL_CENTER = "Thermal Image Center Point Temperature Alarm";
    private static final String ANALYTICS_ALARM_THERMAL_MAX = "Thermal Image Max Temperature Alarm";
    private static final String ANALYTICS_ALARM_THERMAL_MIN = "Thermal Image Min Temperature Alarm";
    private static final String ANALYTICS_ALARM_VIBRATION = "FOVS Vibration";

    // Constant strings for View Column names
    private static final String SCROLLED_GRAPH = "Scrolled Graph";
    private static final String ZOOMED_GRAPH = "Zoomed Graph";
    private static final String SESSION_DURATION = "Session Duration(Hrs)";
    private static final String SESSION_END_TYPE = "Session End Type";
    private static final String GATEWAY_DISCONNECTION_COUNT = "Gateway Disconnection Count";
    private static final String GATEWAY_RECONNECTION_COUNT = "Gateway Reconnection Count";
    private static final String SENSOR_DISCONNECTION_COUNT = "Sensor Disconnection Count";
    private static final String SENSOR_RECONNECTION_COUNT = "Sensor Reconnection Count";
    private static final String LOW_BATTERY_INDICATION_COUNT = "Low Battery Indication Count";
    private static final String ALARMS_MARKED_AS_READ = "Number of Alarms marked as read";
    private static final String DEVICE_RUNNING_ON_BATTERY_COUNT = "Device running on Battery Alert Count";
    private static final String DEVICE_BACK_ON_MAINS_COUNT = "Device back on Mains Alert Count";
    private static final String NUMBER_OF_ALARMS = "Number of Alarms";
    private static final String ADDED_SENSORS = "Added Sensors";
    private static final String ADD_SENSOR_ERRORS = "Add Sensor Errors";
    private static final String REMOVED_SENSORS = "Removed Sensors";
    private static final String REMOVE_SENSOR_ERRORS = "Remove Sensor Errors";
    private static final String CHANGED_TEMP_UNIT = "Changed Temperature Unit";
    private static final String CHANGED_VIBRATION_UNIT = "Changed Vibration Unit";
    private static final String REMOVE_SENSORS_ERROR_NAMES = "Remove Sensor Error Names";
    private static final String ADD_SENSOR_ERROR_NAMES = "Add Sensor Error Names";
    private static final String RECONFIGURING_WIFI_ERRORS = "Reconfiguring WiFi Error Count";
    private static final String RECONFIGURE_WIFI_ERROR_NAMES = "Reconfiguring WiFi Error Names";
    private static final String RECONFIGURED_WIFI = "Reconfigured WiFi";
    private static final String SESSION_SETUP_ERROR_ASSIGNING_ASSETS = "Error Assigning Assets";
    private static final String SESSION_SETUP_ERROR_CREATING_ALARMS = "Error Creating Alarms";
    private static final String SESSION_SETUP_ERROR_CONNECTING_FC = "Error Connecting to FC Cloud";

    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private AnalyticsUtils() { }

    /**
     * Sends the tool connection event and updates the connected tool people properties.
     */
    public static void sendConnectEvent(Activity activity, String deviceType) {
        // The event is skipped completely when there is no activity or it is finishing, because
        // the application object and the user's email are read from it.
        if (activity != null && !activity.isFinishing()) {
            FlukeApplication flukeApplication = (FlukeApplication) activity.getApplication();

            // Accounts whose email ends in one of the test suffixes send nothing at all: no event
            // and no people-property updates.
            String emailAddress = flukeApplication.getFirstUserEmailAddress();
            if (!isTestEmail(emailAddress)) {
                Map<String, Object> props = new HashMap<>();

                // set tool name, type and category
                Map<String, String> toolDetails = getToolDetails(deviceType);

                if (toolDetails.isEmpty()) {
                    // Each value is a one-element list, matching the list-valued tool properties
                    // that buildToolDetails produces for measurement events.
                    props.put(TOOL_NAME, Collections.singletonList("Not Supported"));
                    props.put(TOOL_TYPE, Collections.singletonList("Not Supported"));
                    props.put(TOOL_CATEGORY, Collections.singletonList("Not Supported"));
                } else {
                    props.put(TOOL_NAME, Collections.singletonList(toolDetails.get(TOOL_NAME)));
                    props.put(TOOL_TYPE, Collections.singletonList(toolDetails.get(TOOL_TYPE)));
                    props.put(TOOL_CATEGORY, Collections.singletonList(toolDetails.get(TOOL_CATEGORY)));
                }

                // update tracking event
                AnalyticsManager analyticsManager = FlukeApplication.getAnalyticsManager();
                analyticsManager.trackData(CONNECT_EVENT, props);

                // increment and update people properties
                analyticsManager.incrementProperty(NUM_CONNECTED_TOOLS);

                // Union adds the name and type to the user's list-valued properties without
                // creating duplicates, so reconnecting the same tool leaves these lists unchanged.
                analyticsManager.setPeoplePropertyUnion(CONNECTED_TOOLS, toolDetails.get(TOOL_NAME));
                analyticsManager.setPeoplePropertyUnion(CONNECTED_TOOL_TYPES, toolDetails.get(TOOL_TYPE));

                // The "once" setter keeps the first date ever written, while the plain setter
                // overwrites, so the two properties bracket the user's connection history.
                analyticsManager.setPeoplePropertyDateOnce(FIRST_CONNECTED_TOOL, CommonUtils.getCurrentDate());
                analyticsManager.setPeoplePropertyDate(LAST_CONNECTED_TOOL, CommonUtils.getCurrentDate());
            }
        }
    }

    /**
     * Check email is test email address or not
     * @param emailAddress user's email address
     * @return true is email address is test otherwise false
     */
    public static boolean isTestEmail(String emailAddress) {
        // Null or empty addresses count as real users. Otherwise the match is a case-sensitive
        // suffix check: an address ending in either fixed domain returns true regardless of what
        // precedes it.
        if (!TextUtils.isEmpty(emailAddress)) {
            return (emailAddress.endsWith("maker.example") || emailAddress.endsWith("yopmail.com"));
        } else {
            return false;
        }
    }

    /** Builds sensor activation properties containing the given sensor type. */
    public static Map<String, Object> buildSensorActivationProperties(String deviceType) {

        // The type is wrapped in a one-element list so the property is sent as a list, like the
        // other list-valued type properties in this class.
        Map<String, Object> properties = new HashMap<>();
        List<String> sensorType = new ArrayList<>();
        sensorType.add(deviceType);
        properties.put(SENSOR_TYPES, sensorType);

        return properties;
    }

    /** Builds super properties for identifying a single unique user with various common user attributes. */
    public static JSONObject buildSuperProperties(Context context, UserAccount userAccount, String sessionId) throws JSONException {

        // If context or account is null, the caller gets an empty JSON object, not null, so
        // registration code can always pass the result on.
        JSONObject userProperties = new JSONObject();

        if ((context != null) && (userAccount != null)) {

            // Keys starting with a dollar sign are the analytics service's reserved user fields;
            // the others are custom properties.
            userProperties.put("$email", userAccount.emailAddr);
            userProperties.put("$first_name", userAccount.firstName);
            userProperties.put("$last_name", userAccount.lastName);
            userProperties.put("User ID", userAccount.userAccountId);
            userProperties.put("IP Address", CommonUtils.getIpAddress(context));

            // Session ID property
            if (!TextUtils.isEmpty(sessionId)) {
                userProperties.put("Session ID", sessionId);
            }

            // Set product ID
            userProperties.put("Product ID", "FC Android");
            // License and subscription types come from the product details LicenseUtil derives
            // from the account's product ID; a missing entry is written as a null value.
            Map<String, String> productProperties = LicenseUtil.getUserProductDetails(userAccount.productId, context);
            userProperties.put("License Type", productProperties.get("License Type"));
            userProperties.put("Subscription Type", productProperties.get("Subscription Type"));

            // The browser fields are fixed to "NA" because the events come from a native app, not
            // a browser.
            userProperties.put("$browser", "NA");
            userProperties.put("$browser_version", "NA");
        }
        return userProperties;
    }

    /** Builds people properties for a single unique user with various common user attributes. */
    public static JSONObject buildPeopleProperties(Context context, UserAccount userAccount,
                                                     String productUpdatesOptIn) throws JSONException {
        // Same empty-object rule as buildSuperProperties. This set adds the product-updates opt-in
        // value but leaves out IP address, session ID and the browser fields.
        JSONObject userProperties = new JSONObject();

        if ((context != null) && (userAccount != null)) {
            userProperties.put("$email", userAccount.emailAddr);
            userProperties.put("$first_name", userAccount.firstName);
            userProperties.put("$last_name", userAccount.lastName);
            userProperties.put("User ID", userAccount.userAccountId);
            userProperties.put("Product Updates Opt-In", productUpdatesOptIn);
            Map<String, String> productProperties = LicenseUtil.getUserProductDetails(userAccount.productId, context);
            userProperties.put("License Type", productProperties.get("License Type"));
            userProperties.put("Subscription Type", productProperties.get("Subscription Type"));
            // Set product ID
            userProperties.put("Product ID", "FC Android");
        }
        return userProperties;
    }

    /**
     * Updates all tracking properties after Saving new measurement
     * @param savedMeasurement Newly created measurement
     * @param error Save Exception
     * @param props Fetched properties from measurement
     * @return updated properties
     */
    public static Map<String, Object> buildSaveMeasurementProperties(
            CompactMeasurementGroup savedMeasurement, Exception error, Map<String, Boolean> props) {

        Map<String, Object> properties = new HashMap<>();
        // Success is inferred purely from whether an exception was passed; the measurement itself
        // is not checked.
        boolean isSaved = (error == null);
        properties.put(MEASUREMENTS_SAVED, isSaved);
        // On failure the exception's toString, class name plus message, is sent as the error text.
        String errorMessage = (error != null) ? error.toString() : NOTHING_COMMENT;
        properties.put(SAVE_ERROR, errorMessage);
        // Caller flags such as the note, voice note, work order and asset flags from
        // buildBaseMeasProp go in first. Tool details go in last, so they would overwrite any
        // caller key with the same name.
        properties.putAll(props);
        // The single measurement is wrapped in a list so the shared tool-detail builder can be
        // reused. A null measurement is skipped inside it, which simply leaves out the tool keys.
        properties.putAll(buildToolDetails(Collections.singletonList(savedMeasurement)));
        return properties;
    }

    /**
     * Adds tool name, type and category of current measurement for tracking purpose
     * @param measurements savable measurements
     * @return Map with tool name, type and category of current measurement
     */
    private static Map<String, List<String>> buildToolDetails(List<CompactMeasurementGroup> measurements) {

        // Builds three parallel lists, one entry per non-null measurement header across all
        // measurements. Index i of each list describes the same header.
        Map<String, List<String>> props = new HashMap<>();

        List<String> toolName = new ArrayList<>();
        List<String> toolType = new ArrayList<>();
        List<String> toolCategory = new ArrayList<>();
        if (measurements != null) {
            String deviceType;
            Map<String, String> toolDetails;
            for (CompactMeasurementGroup measurement : measurements) {
                if (measurement != null) {
                    // A measurement holding several headers contributes several entries. For
                    // example, two headers for different tools give two-element name, type and
                    // category lists.
                    for (CompactMeasurementHeader header : measurement.measurementHeader) {
                        if (header != null) {
                            deviceType = header.deviceType;
                            // The header's device type is tried first; only if that finds no
                            // hierarchy match is the model name tried as a fallback.
                            toolDetails = getToolDetails(deviceType);
                            if (toolDetails.isEmpty()) {
                                deviceType = header.modelName;
                                toolDetails = getToolDetails(deviceType);
                            }
                            // Headers that match neither name still add an entry, "Not Supported"
                            // in all three lists, so the lists stay aligned and the count still
                            // reflects every header.
                            if (toolDetails.isEmpty()) {
                                toolName.add("Not Supported");
                                toolType.add("Not Supported");
                                toolCategory.add("Not Supported");
                            } else {
                                toolName.add(toolDetails.get(TOOL_NAME));
                                toolType.add(toolDetails.get(TOOL_TYPE));
                                toolCategory.add(toolDetails.get(TOOL_CATEGORY));
                            }
                        }
                    }
                }
            }
        }

        // Keys are added only for non-empty lists. Since the three lists always grow together, the
        // result has either all three keys or none; null input, no measurements or only null
        // headers give an empty map. triggerAssetAnalyticsEvent relies on that emptiness to choose
        // its event.
        if (!toolName.isEmpty()) {
            props.put(TOOL_NAME, toolName);
        }
        if (!toolType.isEmpty()) {
            props.put(TOOL_TYPE, toolType);
        }
        if (!toolCategory.isEmpty()) {
            props.put(TOOL_CATEGORY, toolCategory);
        }
        return props;
    }

    /**
     * Build common property map for notes, voiceNote, workorderNumber and asset
     * @param notes boolean value for added notes
     * @param voiceNote boolean value for added voice note
     * @param workOrderNumber boolean value for added work order number
     * @param asset boolean value for added asset
     * @return Map of populated measurement note
     */
    public static Map<String, Boolean> buildBaseMeasProp(
            boolean notes, boolean voiceNote, boolean workOrderNumber, boolean asset) {
        // Four fixed keys, always all present, so the saved and modified measurement events always
        // report each flag, even when false.
        Map<String, Boolean> baseMeasProp = new HashMap<>();
        baseMeasProp.put(ADDED_NOTES, notes);
        baseMeasProp.put(ADDED_VOICE_NOTE, voiceNote);
        baseMeasProp.put(ADDED_WORKORDER, workOrderNumber);
        baseMeasProp.put(ADDED_ASSET, asset);
        return baseMeasProp;
    }

    /**
     * Updates all tracking properties after Saving modified measurement
     * @param savedMeasurement Modified measurement
     * @param error Save Exception
     * @param isSaved whether the measurement was saved
     * @param props Fetched properties from measurement
     * @return updated properties
     */
    public static Map<String, Object> buildModifyMeasurementProperties(CompactMeasurementGroup savedMeasurement,
                                                                        Exception error, boolean isSaved,
                                                                        Map<String, Boolean> props) {

        Map<String, Object> properties = new HashMap<>();
        // Unlike buildSaveMeasurementProperties, success is taken from the caller's flag, not
        // inferred from the exception.
        properties.put(MEASUREMENTS_SAVED, isSaved);
        // Three outcomes: saved gives "No"; not saved with an exception gives its toString; not
        // saved without an exception gives an empty string.
        String errorMessage = isSaved ? NOTHING_COMMENT : ((error != null) ? error.toString() : "");
        properties.put(SAVE_ERROR, errorMessage);
        properties.putAll(props);
        properties.putAll(buildToolDetails(Collections.singletonList(savedMeasurement)));
        return properties;
    }

    /**
     * Share events carry the share type plus tool details for every header of every shared
     * measurement, so sharing several measurements produces multi-entry tool lists.
     */
    public static Map<String, Object> buildShareMeasurementProperties(List<CompactMeasurementGroup> data, String shareType) {

        Map<String, Object> properties = new HashMap<>();
        properties.put(SHARE_TYPE_DEFINITION, shareType);
        properties.putAll(buildToolDetails(data));
        return properties;
    }

    /**
     * Get tool details based on device or model name
     *
     * @param deviceModelName name of the device or model
     * @return map containing name, type and category of device passed
     */
    public static Map<String, String> getToolDetails(String deviceModelName) {
        // An empty map, never null, is returned when nothing matches, so callers can test isEmpty
        // without a null check.
        Map<String, String> properties = new HashMap<>();

        if (deviceModelName != null) {
            AnalyticsManager analyticsManager = FlukeApplication.getAnalyticsManager();
            // The hierarchy list is held by the analytics manager; if it has not been loaded yet
            // (null), every lookup returns an empty map.
            List<ToolHierarchy> toolHierarchyList = analyticsManager.getToolHierarchyList();

            if (toolHierarchyList != null) {
                // The first matching entry wins and the loop stops, so the order of the hierarchy
                // list decides between overlapping models.
                for (ToolHierarchy toolHierarchy : toolHierarchyList) {

                    // check if device is available in hierarchy list
                    if (StringUtils.containsIgnoreCase(deviceModelName.replaceAll("\\s", ""), toolHierarchy.getToolModel())) {

                        properties.put(TOOL_NAME, toolHierarchy.getToolName());
                        properties.put(TOOL_TYPE, toolHierarchy.getToolType());
                        properties.put(TOOL_CATEGORY, toolHierarchy.getToolCategory());
                        break;
                    }
                }
            }
        }
        return properties;
    }

    /**
     * Builds the properties for Sensor Activation related events.
     *
     * @param deviceModelName String containing the device's model.
     * @param deviceSerials List of device serials.
     * @param ownersList List of user details of a team.
     *
     * @return Map object containing all required properties.
     */
    public static Map<String, Object> buildSensorActivation2Properties(String deviceModelName, List<DeviceSerial> deviceSerials,
                                                                        List<UserAccount> ownersList) {
        // The tool details and the activation status are built separately and merged; their key
        // sets do not overlap, so neither overwrites the other.
        Map<String, Object> properties = new HashMap<>();

        properties.putAll(buildSensorToolDetails(deviceModelName));
        properties.putAll(buildSensorActivation2StatusProperties(deviceSerials, ownersList));

        return properties;
    }

    /**
     * Builds the tool detail properties for Sensor Activation related events.
     *
     * @param deviceModelName String containing the device's model.
     *
     * @return Map object containing tool details.
     */
    private static Map<String, Object> buildSensorToolDetails(String deviceModelName) {
        // set tool name, type and category
        Map<String, String> toolDetails = AnalyticsUtils.getToolDetails(deviceModelName);
        List<String> toolName = new ArrayList<>();
        List<String> toolType = new ArrayList<>();
        List<String> toolCategory = new ArrayList<>();
        // Same "Not Supported" fallback as sendConnectEvent, but here all three keys are always
        // written, each as a one-element list.
        if (toolDetails.isEmpty()) {
            toolName.add("Not Supported");
            toolType.add("Not Supported");
            toolCategory.add("Not Supported");
        } else {
            toolName.add(toolDetails.get(TOOL_NAME));
            toolType.add(toolDetails.get(TOOL_TYPE));
            toolCategory.add(toolDetails.get(TOOL_CATEGORY));
        }
        Map<String, Object> props = new HashMap<>();
        props.put(TOOL_NAME, toolName);
        props.put(TOOL_TYPE, toolType);
        props.put(TOOL_CATEGORY, toolCategory);
        return props;
    }

    /**
     * Builds the activation status properties for Sensor Activation related events.
     *
     * @param deviceSerials List of device serials.
     * @param ownersList List of user details of a team.
     *
     * @return Map object containing activation status.
     */
    private static Map<String, Object> buildSensorActivation2StatusProperties(List<DeviceSerial> deviceSerials,
                                                                              List<UserAccount> ownersList) {
        Map<String, Object> props = new HashMap<>();

        List<String> serialNumbers = new ArrayList<>();
        boolean isSuccess = true;
        List<String> failureType = new ArrayList<>();

        // One serial entry per device, in input order, whatever its state.
        for (DeviceSerial deviceSerial : deviceSerials) {
            serialNumbers.add(deviceSerial.serialNumber);

            // Only these two state strings count as failures; any other state, including null,
            // leaves the device counted as successful.
            boolean shouldAddFailureType = "DEVICE_LICENSE_INVALID".equals(deviceSerial.state)
                    || "DEVICE_LICENSE_ACTIVATED_ORG_DIFFERENT".equals(deviceSerial.state);

            // The failure messages are localized strings, so the application context is needed.
            // When it is null, the failing device is neither reported nor allowed to flip Success
            // to false.
            if (shouldAddFailureType && FlukeApplication.getAppContext() != null) {
                String message = "DEVICE_LICENSE_INVALID".equals(deviceSerial.state)
                        ? FlukeApplication.getAppContext().getString(R.string.activation_error_message_invalid_license)
                        : FlukeApplication.getAppContext().getString(R.string.activation_error_sensor_already_active);
                // One message per failing device. For example, three serials with one invalid
                // license give Success false and a one-element Failure Type list; with no failures
                // the list is sent empty.
                failureType.add(message);
                isSuccess = false;
            }
        }

        List<String> emailsList = new ArrayList<>();
        // Emails of every given team member are collected in list order, with no deduplication.
        for (UserAccount userAccount : ownersList) {
            emailsList.add(userAccount.emailAddr);
        }

        props.put(SERIAL_NUMBER, serialNumbers);
        props.put(SUCCESS, isSuccess);
        props.put(FAILURE_TYPE, failureType);
        props.put(TEAM_MEMBERS_EMAIL, emailsList);

        return props;
    }

    /**
     * Updates all tracking properties after session setup is complete
     *
     * @param sensorTypes list of sensor types
     * @param sessionId session Id
     * @param assetTypes assigned asset Type
     * @param noOfAlarmsConfigured Number of Session and Sensor alarms configured
     * @param eventLogging whether event logging is enabled
     * @param isSetupComplete session setup complete or not
     * @param sessionSetupProps Map containing gateway, sensor errors, error during assign asset, creating alarm, connecting FC
     * @return updated properties
     */
    public static Map<String, Object> buildSetUpPowerMonitorSessionProperties(List<String> sensorTypes, String sessionId,
                                                                               List<String> assetTypes,
                                                                               int noOfAlarmsConfigured,
                                                                               boolean eventLogging,
                                                                               boolean isSetupComplete,
                                                                               Map<String, Map<String, Integer>> sessionSetupProps) {

        // The shared setup properties come first; the event-logging flag is the only extra
        // property for this session kind.
        Map<String, Object> properties = buildSetUpSessionProperties(sensorTypes, sessionId, assetTypes,
                noOfAlarmsConfigured, isSetupComplete, sessionSetupProps);
        properties.put(EVENT_LOGGING_SESSION_PROP, eventLogging);
        return properties;
    }

    /**
     * Updates all tracking properties after session setup is complete
     *
     * @param sensorTypes list of sensor types
     * @param sessionId session Id
     * @param sensorItems FlukeSensorItem containing the AssetType and Sensor Alarms
     * @param isSetupComplete session setup complete or not
     * @param propertiesMap Map containing gateway, sensor errors, error during assign asset, creating alarm, connecting FC
     * @param errorNamesMapAll Map containing gateway and sensor error names
     * @return updated properties
     */
    public static Map<String, Object> buildSetUpVibrationSessionProperties(List<String> sensorTypes, String sessionId,
                                                                           List<FlukeSensorItem> sensorItems,
                                                                           boolean isSetupComplete,
                                                                           Map<String, Map<String, Integer>> propertiesMap,
                                                                           Map<String, Map<String, List<Object>>> errorNamesMapAll) {

        // Only consider Alarm list not session alarm
        Map<String, Object> properties = buildSetUpSessionProperties(sensorTypes, sessionId, getAssetTypes(sensorItems),
                getNoOfAlarmsConfigured(sensorItems), isSetupComplete, propertiesMap);

        // Error names are looked up per session ID; a session with no entry falls back to an empty
        // map, so both error-name properties become empty lists.
        Map<String, List<Object>> errorNamesMap = new HashMap<>();
        if (errorNamesMapAll.containsKey(sessionId)) {
            errorNamesMap = errorNamesMapAll.get(sessionId);
        }

        // add gateway failure reasons
        properties.put(GATEWAY_ERROR_NAMES, (errorNamesMap.get(GATEWAY_ERROR_NAMES) == null || errorNamesMap.get(GATEWAY_ERROR_NAMES).isEmpty())
                ? new ArrayList<>() : errorNamesMap.get(GATEWAY_ERROR_NAMES));

        // add sensor failure reasons
        properties.put(SENSOR_ERROR_NAMES, (errorNamesMap.get(SENSOR_ERROR_NAMES) == null || errorNamesMap.get(SENSOR_ERROR_NAMES).isEmpty())
                ? new ArrayList<>() : errorNamesMap.get(SENSOR_ERROR_NAMES));

        return properties;
    }

    /**
     * Updates all tracking properties after session setup is complete
     *
     * @param sensorTypes list of Sensor Types
     * @param sessionId session Id
     * @param assetTypes assigned asset Type
     * @param noOfAlarmsConfigured Number of Session and Sensor alarms configured
     * @param isSetupComplete session setup complete or not
     * @param propertiesMap Map containing gateway, sensor errors, error during assign asset, creating alarm, connecting FC
     * @return updated properties
     */
    private static Map<String, Object> buildSetUpSessionProperties(List<String> sensorTypes, String sessionId,
                                                                   List<String> assetTypes,
                                                                   int noOfAlarmsConfigured,
                                                                   boolean isSetupComplete,
                                                                   Map<String, Map<String, Integer>> propertiesMap) {

        Map<String, Object> properties = new HashMap<>();
        // The sensor count is the size of the sensor-type list, so callers must pass one entry per
        // sensor, for example via buildSensorTypes.
        properties.put(SENSOR_TYPES, sensorTypes);
        properties.put(NUM_SENSORS, sensorTypes.size());
        properties.put(ASSET_TYPES, assetTypes);
        properties.put(NUM_ALARMS_CONFIGURED, noOfAlarmsConfigured);
        properties.put(SESSION_SETUP_COMPLETE, isSetupComplete);

        // Error counts are kept per session ID in the caller's map. Without an entry for this
        // session, all five counts below default to 0.
        Map<String, Integer> props = new HashMap<>();
        if (propertiesMap.containsKey(sessionId)) {
            props = propertiesMap.get(sessionId);
        }

        // Each count is copied only when present, so a session that logged no gateway errors
        // reports 0, not a missing value.
        properties.put(GATEWAY_ERRORS, props.get(GATEWAY_ERRORS) != null ? props.get(GATEWAY_ERRORS) : 0);
        properties.put(SENSOR_ALARM_ERRORS, props.get(SENSOR_ALARM_ERRORS) != null ? props.get(SENSOR_ALARM_ERRORS) : 0);
        properties.put(SESSION_SETUP_ERROR_ASSIGNING_ASSETS, props.get(SESSION_SETUP_ERROR_ASSIGNING_ASSETS) != null
                ? props.get(SESSION_SETUP_ERROR_ASSIGNING_ASSETS) : 0);
        properties.put(SESSION_SETUP_ERROR_CREATING_ALARMS, props.get(SESSION_SETUP_ERROR_CREATING_ALARMS) != null
                ? props.get(SESSION_SETUP_ERROR_CREATING_ALARMS) : 0);
        properties.put(SESSION_SETUP_ERROR_CONNECTING_FC, props.get(SESSION_SETUP_ERROR_CONNECTING_FC) != null
                ? props.get(SESSION_SETUP_ERROR_CONNECTING_FC) : 0);

        return properties;
    }

    /**
     * Serializes the map to JSON text with Jackson. Null input gives an empty string, and a
     * serialization failure is recorded and also gives an empty string, so callers cannot tell the
     * two apart from the result.
     */
    public static String convert(Map<String, Object> map) {
        if (map != null) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                return objectMapper.writeValueAsString(map);
            } catch (JsonProcessingException e) {
                // Recording Exception
                FirebaseCrashlyticsUtil.recordException(e);

                return "";
            }
        }

        return "";
    }

    /**
     * Reverse of convert(Map): null or empty text, or text that fails to parse, gives null, not an
     * empty map. Callers must null-check the result.
     */
    public static Map<String, Object> convert(String json) {
        Map<String, Object> map = null;
        if (!TextUtils.isEmpty(json)) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                // The anonymous TypeReference subclass keeps the generic map type at runtime so
                // Jackson builds a String-keyed map. Nested JSON objects come back as nested maps.
                TypeReference<Map<String, Object>> mapTypeReference
                        = new TypeReference<Map<String, Object>>() {
                };
                map = objectMapper.readValue(json, mapTypeReference);
            } catch (IOException e) {
                // Recording Exception
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }

        return map;
    }

    /**
     * Maps each sensor's model text to a type label by substring: a model containing "3540" adds
     * "Power Monitor", one containing "3560" adds "Vibration". Other models are skipped, so the
     * list can be shorter than the sensor list. Null input gives an empty list.
     */
    private static List<String> getSensorTypes(List<Sensor> sensorList){
        List<String> sensorTypes = new ArrayList<>();
        if (sensorList == null) {
            return sensorTypes;
        }
        for (Sensor sensor : sensorList) {
            if(sensor.model.contains("3540")) {
                sensorTypes.add("Power Monitor");
            } else if (sensor.model.contains("3560")) {
                sensorTypes.add("Vibration");
            }
        }
        return sensorTypes;
    }

    /**
     * Copies the eight alert counters from the notification-count object into a map under the
     * analytics column names.
     */
    private static Map<String, Integer> buildSessionAlertsCount(FCCMDiscreteNotification counts){
        Map<String, Integer> notificationCount = new HashMap<>();
        notificationCount.put(GATEWAY_DISCONNECTION_COUNT, counts.getGatewayDisconnectionCount());
        notificationCount.put(GATEWAY_RECONNECTION_COUNT, counts.getGatewayReconnectionCount());
        notificationCount.put(SENSOR_DISCONNECTION_COUNT, counts.getSensorDisconnectionCount());
        notificationCount.put(SENSOR_RECONNECTION_COUNT, counts.getSensorReconnectionCount());
        notificationCount.put(LOW_BATTERY_INDICATION_COUNT, counts.getLowBatteryIndicationCount());
        notificationCount.put(DEVICE_RUNNING_ON_BATTERY_COUNT, counts.getDeviceRunningOnBatteryCount());
        notificationCount.put(DEVICE_BACK_ON_MAINS_COUNT, counts.getDeviceRunningOnMainsCount());
        notificationCount.put(ALARMS_MARKED_AS_READ, counts.getAlarmsMarkedAsReadCount());
       return notificationCount;
    }

    public static Map<String, Object> buildBaseViewSessionProps(Session currentSession, List<String> assetTypes,
                                                                FCCMDiscreteNotificationResponse notificationResponse) {

        // Adding the basic session properties
        Map<String, Object> properties = new HashMap<>();
        // Sensor types come from model names while the sensor count is the raw list size.
        // Unrecognized models therefore make the count larger than the type list.
        properties.put(SENSOR_TYPES, getSensorTypes(currentSession.sensors));
        properties.put(NUM_SENSORS, currentSession.sensors != null ? currentSession.sensors.size() : 0);
        // Duration is in hours rounded to two decimals; open sessions are measured up to the
        // current time.
        properties.put(SESSION_DURATION, calculateSessionDurationInHours(currentSession));
        properties.put(NUMBER_OF_ALARMS, currentSession.alarmsCount);
        properties.put(ASSET_TYPES, assetTypes);

        // Adding all the properties related to session alerts
        if(notificationResponse.getStatus().equals("OK")){
            properties.putAll(buildSessionAlertsCount(notificationResponse.getFCCMDetailNotificationCount()));
        }
        return properties;
    }

    public static Map<String, Object> buildEndSessionProps(Session currentSession, List<String> assetTypes,
                                                           FCCMDiscreteNotificationResponse notificationResponse) {

        // Adding the basic session properties
        Map<String, Object> properties = new HashMap<>();
        // Builds the same base as the view event, plus a fixed "Manual" end type.
        properties.put(SENSOR_TYPES, getSensorTypes(currentSession.sensors));
        properties.put(NUM_SENSORS, currentSession.sensors != null ? currentSession.sensors.size() : 0);
        properties.put(ASSET_TYPES, assetTypes);
        properties.put(SESSION_DURATION, calculateSessionDurationInHours(currentSession));
        properties.put(SESSION_END_TYPE, "Manual");

        // Add the properties related to Alerts for the Session
        if(notificationResponse.getStatus().equals("OK")){
            properties.putAll(buildSessionAlertsCount(notificationResponse.getFCCMDetailNotificationCount()));
        }

        // Removing the Properties Low Battery, Device Running on Battery Alert Count and Device
        // Back on Mains Alert Count
        properties.remove(LOW_BATTERY_INDICATION_COUNT);
        properties.remove(DEVICE_RUNNING_ON_BATTERY_COUNT);
        properties.remove(DEVICE_BACK_ON_MAINS_COUNT);

        // Adding Alarms Count
        properties.put(NUMBER_OF_ALARMS, currentSession.alarmsCount);

        return properties;
    }

    /**
     * Get Asset IDs from list of sensors
     *
     * @param sensors list
     * @return asset ids
     */
    public static String[] getAssetIds(List<Sensor> sensors) {
        // One asset ID per sensor, in sensor order, presized to the list size. The result feeds
        // the array-based asset-type lookup.
        List<String> assetIds = new ArrayList<>(sensors.size());
        for (Sensor sensor : sensors) {
            assetIds.add(sensor.assetId);
        }
        return assetIds.toArray(new String[0]);
    }

    /**
     * The RxJava Observable used to fetch list of asset type for list of asset ids
     * @param database SQLite database reference
     * @param assetIds list of asset IDs
     * @return Observable for list of asset Types
     */
    public static Observable<List<String>> getAssetTypeObservable(SQLiteDatabase database, String[] assetIds){
        // fromCallable defers the database query until subscription and runs it on the IO
        // scheduler. An exception thrown by the query reaches the subscriber as onError.
        return Observable.fromCallable(() -> AssetType.getAssetTypesFromAssetIds(database, assetIds))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The RxJava Single used to fetch an asset type using its ID
     * @param database SQLite database reference
     * @param assetTypeId asset type ID
     * @return Single emitting the asset type for the asset type ID, or a plain Object when none is found
     */
    public static Single<Object> getAssetTypeObservable(SQLiteDatabase database, String assetTypeId){
        // A Single cannot emit null, so a missing asset type is emitted as a bare Object
        // placeholder. Subscribers must type-check the value, as initAssetAnalytics does with
        // instanceof.
        return Single.create((SingleOnSubscribe<Object>) emitter -> {
                    Object assetType = AssetType.getFromDatabase(database, assetTypeId);
                    emitter.onSuccess(assetType != null ? assetType : new Object());
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * RxJava observable for fetch notification count for a particular session
     * @param context context used to get the notification service
     * @param sessionID session ID
     * @param flag request flag
     * @return Observable for the notification count response
     */
    public static Observable<FCCMDiscreteNotificationResponse> getFCCMDiscreteNotificationCountObservable(Context context, String sessionID, String flag){
        // Uses the shared notification service instance for the context and only moves the request
        // onto the IO scheduler. What the flag selects is decided by that service.
        return NotificationMarkReadDeleteService.getInstance(context).getMarkReadDeleteService()
                .getDetailNotifications(sessionID, flag).subscribeOn(Schedulers.io());
    }

    /**
     * RxJava observable for fetch team member's details for a particular org ID
     * @param database SQLite database reference
     * @param orgId organization ID
     * @return team member's details for org ID
     */
    public static Observable<ArrayList<UserAccount>> getTeamMemberEmailsObservable(SQLiteDatabase database, String orgId){
        // Reads the organization's user accounts when subscribed, on the IO scheduler. Callers can
        // pass the result as the owners list to buildSensorActivation2Properties.
        return Observable.fromCallable(()->UserAccount.readUserAccountsByOrgId(database, orgId))
                .subscribeOn(Schedulers.io());
    }

    public static Map<String, Object> buildViewVibrationSessionProps(Map<String, Map<String, Integer>> propertiesMap,
                                                                     Map<String, Map<String, List<Object>>> errorNamesMapAll,
                                                                     Map<String, Object> trackingPropMap) {

        Map<String, Object> properties = new HashMap<>();
        // The three interaction flags default to false when the screen never recorded them.
        properties.put(SCROLLED_GRAPH, trackingPropMap.get(SCROLLED_GRAPH) != null ? trackingPropMap.get(SCROLLED_GRAPH) : false);
        properties.put(ZOOMED_GRAPH, trackingPropMap.get(ZOOMED_GRAPH) != null ? trackingPropMap.get(ZOOMED_GRAPH) : false);
        properties.put(VIEW_ALARMS_ASSET, trackingPropMap.get(VIEW_ALARMS_ASSET) != null ? trackingPropMap.get(VIEW_ALARMS_ASSET) : false);

        Map<String, Integer> propertiesMapVibration = new HashMap<>();
        // The vibration counts are stored under one fixed model key in the caller's map, not per
        // session. Without that key every count below falls back to 0.
        if (propertiesMap.containsKey("FLUKE 3560")) {
            propertiesMapVibration = propertiesMap.get("FLUKE 3560");
        }
        properties.put(ADDED_SENSORS, propertiesMapVibration.get(ADDED_SENSORS) != null ? propertiesMapVibration.get(ADDED_SENSORS) : 0);
        properties.put(ADD_SENSOR_ERRORS, propertiesMapVibration.get(ADD_SENSOR_ERRORS) != null ? propertiesMapVibration.get(ADD_SENSOR_ERRORS) : 0);
        properties.put(REMOVED_SENSORS, propertiesMapVibration.get(REMOVED_SENSORS) != null ? propertiesMapVibration.get(REMOVED_SENSORS) : 0);
        properties.put(REMOVE_SENSOR_ERRORS, propertiesMapVibration.get(REMOVE_SENSOR_ERRORS) != null ? propertiesMapVibration.get(REMOVE_SENSOR_ERRORS) : 0);
        properties.put(RECONFIGURING_WIFI_ERRORS, propertiesMapVibration.get(RECONFIGURING_WIFI_ERRORS) != null ? propertiesMapVibration.get(RECONFIGURING_WIFI_ERRORS) : 0);
        // Reconfigured WiFi is reported as a boolean, not a count: a stored count of 2 gives true,
        // while 0 or a missing count gives false.
        properties.put(RECONFIGURED_WIFI, propertiesMapVibration.get(RECONFIGURED_WIFI) != null && propertiesMapVibration.get(RECONFIGURED_WIFI)>0);
        properties.put(CHANGED_TEMP_UNIT, propertiesMapVibration.get(CHANGED_TEMP_UNIT) != null ? propertiesMapVibration.get(CHANGED_TEMP_UNIT) : 0);
        properties.put(CHANGED_VIBRATION_UNIT, propertiesMapVibration.get(CHANGED_VIBRATION_UNIT) != null ? propertiesMapVibration.get(CHANGED_VIBRATION_UNIT) : 0);

        // Error names use the same fixed model key; each of the three lists below is always
        // present, empty when nothing was recorded.
        Map<String, List<Object>> errorNamesMapVibration = new HashMap<>();
        if (errorNamesMapAll.containsKey("FLUKE 3560")) {
            errorNamesMapVibration = errorNamesMapAll.get("FLUKE 3560");
        }

        // add sensor failure reasons
        properties.put(ADD_SENSOR_ERROR_NAMES, (errorNamesMapVibration.get(ADD_SENSOR_ERROR_NAMES) == null || errorNamesMapVibration.get(ADD_SENSOR_ERROR_NAMES).isEmpty())
                ? new ArrayList<>() : errorNamesMapVibration.get(ADD_SENSOR_ERROR_NAMES));

        // add remove sensor failure reasons
        properties.put(REMOVE_SENSORS_ERROR_NAMES, (errorNamesMapVibration.get(REMOVE_SENSORS_ERROR_NAMES) == null || errorNamesMapVibration.get(REMOVE_SENSORS_ERROR_NAMES).isEmpty())
                ? new ArrayList<>() : errorNamesMapVibration.get(REMOVE_SENSORS_ERROR_NAMES));

        // add reconfiguring wifi failure reasons
        properties.put(RECONFIGURE_WIFI_ERROR_NAMES, (errorNamesMapVibration.get(RECONFIGURE_WIFI_ERROR_NAMES) == null || errorNamesMapVibration.get(RECONFIGURE_WIFI_ERROR_NAMES).isEmpty())
                ? new ArrayList<>() : errorNamesMapVibration.get(RECONFIGURE_WIFI_ERROR_NAMES));

        return properties;
    }

    /**
     * Only the three graph and alarm-view flags are sent for this session kind, each defaulting to
     * false.
     */
    public static Map<String, Object> buildView3540SessionProps(Map<String, Object> trackingPropMap) {

        Map<String, Object> properties = new HashMap<>();
        properties.put(SCROLLED_GRAPH, trackingPropMap.get(SCROLLED_GRAPH) != null ? trackingPropMap.get(SCROLLED_GRAPH) : false);
        properties.put(ZOOMED_GRAPH, trackingPropMap.get(ZOOMED_GRAPH) != null ? trackingPropMap.get(ZOOMED_GRAPH) : false);
        properties.put(VIEW_ALARMS_ASSET, trackingPropMap.get(VIEW_ALARMS_ASSET) != null ? trackingPropMap.get(VIEW_ALARMS_ASSET) : false);

        return properties;
    }

    public static Map<String, Object> buildSetUpAlarmsProps(boolean isSessionAlarm, List<String> alarmType,
                                                            List<String> thresholdType, List<String> assetType) {

        Map<String, Object> properties = new HashMap<>();
        // Null and empty input lists are both replaced by a new empty list, so every list property
        // is always present.
        properties.put(AnalyticsUtils.ALARM_TYPE, alarmType == null || alarmType.isEmpty() ? new ArrayList<>() : alarmType);
        properties.put(AnalyticsUtils.ALARM_THRESHOLD_TYPE, thresholdType == null || thresholdType.isEmpty() ? new ArrayList<>() : thresholdType);
        properties.put(AnalyticsUtils.SESSION_ALARM, isSessionAlarm);
        properties.put(AnalyticsUtils.ASSET_TYPES, assetType == null || assetType.isEmpty() ? new ArrayList<>() : assetType);

        return properties;
    }

    private static float calculateSessionDurationInHours(Session currentSession){
        try{
            // An end time of 0 means the session is still running, so the current GMT time is used
            // instead.
            long endTime = currentSession.sessionEndTime==0?TimeUtil.getGMTTimeInMillis() : currentSession.sessionEndTime;
            // Milliseconds to whole seconds by integer division. For example, start 0 and end
            // 5,401,999 ms give 5,401 seconds.
            long sessionDuration = (endTime-currentSession.sessionStartTime)/DATE_DIVIDER;
            // 5,401 seconds / 3600 = 1.50027... hours, as a float.
            float sessionDurationHrs = (float)sessionDuration/ TOTAL_SEC_IN_HR;
            // The value is formatted to two decimals in US locale ("1.50"), then parsed back,
            // giving 1.5f. The US locale keeps the decimal point a dot, so the parse does not fail
            // on comma-decimal devices. 100 seconds gives "0.03", so 0.03f.
            sessionDurationHrs = NumberFormat.getNumberInstance(Locale.US)
                    .parse(String.format(Locale.US,"%.2f", sessionDurationHrs)).floatValue();
            return sessionDurationHrs;
        } catch (ParseException parseException){
            // Recording Exception
            FirebaseCrashlyticsUtil.recordException(parseException);
            // If the formatted text cannot be parsed, the failure is recorded and the duration is
            // reported as 0.
            return 0.00f;
        }
    }

    public static List<String> getAlarmTypes(List<Alarm> alarmList){
        List<String> alarmTypes = new ArrayList<>();
        String alarmDesc;
        for (Alarm alarm : alarmList) {
            // The alarm's own description is the default label; specific asset type IDs, compared
            // ignoring case, replace it with the fixed analytics descriptions below.
            alarmDesc = alarm.adminDesc;
            // Thermal image and vibration alarms are tracked with fixed descriptions
            if ("C694C702-252E-40DB-A1D4-6DCCA7654D70".equalsIgnoreCase(alarm.alarmAssetTypeId)) {
                alarmDesc = ANALYTICS_ALARM_THERMAL_CENTER;
            } else if ("3DDC3648-5E50-45C8-9EE5-BA03B8B298CD".equalsIgnoreCase(alarm.alarmAssetTypeId)) {
                alarmDesc = ANALYTICS_ALARM_THERMAL_MAX;
            } else if ("2B5D4043-5542-4779-B11D-BC4A4C6FA932".equalsIgnoreCase(alarm.alarmAssetTypeId)) {
                alarmDesc = ANALYTICS_ALARM_THERMAL_MIN;
            }
            // This check runs after the thermal ones and is not chained to them, so it overrides
            // any earlier label: an alarm whose type code is 5 is reported with the vibration
            // label whatever its asset type ID.
            if ("6734BB47-2408-4586-9DB0-068ABBD8FDB9".equalsIgnoreCase(alarm.alarmAssetTypeId)
                    || alarm.alarmType == 5) {
                alarmDesc = ANALYTICS_ALARM_VIBRATION;
            }
            // Alarms still without a description are left out, so the result can be shorter than
            // the alarm list; duplicates are kept.
            if (!TextUtils.isEmpty(alarmDesc)) {
                alarmTypes.add(alarmDesc);
            }
        }
        return alarmTypes;
    }

    /**
     * Calculates and returns number of sensor alarms
     * @param sensors List containing the sensor item as well as any sensor alarms created
     * @return Number of existing sensor alarms
     */
    public static int getNoOfAlarmsConfigured(List<FlukeSensorItem> sensors){
        int count = 0;

        // Sums the sizes of each sensor's alarm list, counting a null list as 0. For example,
        // lists of 2, null and 3 alarms give 5.
        for (FlukeSensorItem item : sensors) {
            count += item.getAlarm() != null ? item.getAlarm().size() : 0;
        }
        return count;
    }

    public static List<String> getAssetTypes(List<FlukeSensorItem> sensors){
        List<String> assetTypeArrayList = new ArrayList<>();
        // One entry per sensor item, in order, with no deduplication, so two sensors on the same
        // asset type give that type twice.
        for (FlukeSensorItem item : sensors) {
            assetTypeArrayList.add(item.getAssetType());
        }
        return assetTypeArrayList;
    }

    /**
     * Produces the label repeated size times; for example, 3 and "Vibration" give three
     * "Vibration" entries. Zero or negative sizes give an empty list. The setup builders count
     * sensors from the length of this list.
     */
    public static List<String> buildSensorTypes(int size, String sensorType){
        List<String> vibrationSensors = new ArrayList<>();
        for(int i=0; i<size; i++){
            vibrationSensors.add(sensorType);
        }
        return vibrationSensors;
    }

    public static void initAssetAnalytics(Asset asset, String event, CompactMeasurementGroup measurement,
                                   SQLiteDatabase database) {

        // A null asset sends nothing. An asset without a type ID skips the database and reports
        // the type as Unknown.
        if (asset != null) {

            if(asset.assetTypeId != null){
                // The lookup runs on the IO scheduler with no observeOn, so onSuccess, and the
                // event it fires, run on that background thread after this method has returned.
                getAssetTypeObservable(database, asset.assetTypeId)
                        .subscribe(new DisposableSingleObserver<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                // The placeholder Object emitted for a missing type fails the
                                // instanceof check, so the event is sent with an empty type
                                // description instead of Unknown.
                                AssetType assetType = o instanceof AssetType ? (AssetType) o : null;
                                String assetTypeDesc = assetType!=null?assetType.adminDesc:"";
                                triggerAssetAnalyticsEvent(event, asset.adminDesc, asset.assetId, asset.serialNum, assetTypeDesc, measurement);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a lookup failure no asset event is sent; the error is only
                                // logged and recorded.
                                Log.e(ASSET_EVENT_SCREEN,"Error while fetching Asset Type " + e.getLocalizedMessage());
                                // Recording Exception
                                FirebaseCrashlyticsUtil.recordException(e);
                            }
                        });
            } else {
                triggerAssetAnalyticsEvent(event, asset.adminDesc, asset.assetId, asset.serialNum, UNKNOWN, measurement);
            }
        }
    }

    private static void triggerAssetAnalyticsEvent(String event, String adminDesc, String assetId, String serialNo, String assetType, CompactMeasurementGroup measurement){
        // Null serials and the literal text "null" are both normalized to an empty string before
        // the event is sent.
        if (serialNo == null || serialNo.equals(NULL)) {
            serialNo = "";
        }

        // Tool details are built from the single measurement; a null measurement, or one whose
        // headers are all null, gives an empty map.
        Map<String, List<String>> props = AnalyticsUtils.buildToolDetails(Collections.singletonList(measurement));
        // The event kind depends on whether any tool details were found: none sends the basic
        // asset event; otherwise the measurement variant is sent with the tool name, type and
        // category lists attached.
        if(props==null || props.isEmpty()){
            AssetAnalyticsKt.basicAssetEvent(adminDesc, assetId, serialNo, assetType, event);
        } else {
            AssetAnalyticsKt.assetMeasurementEvent(adminDesc, assetId, serialNo, assetType, event, props);
        }
    }

}
