/*
 * Keeps process-wide static state for the SDK and offers helpers built on it: a switchable logger,
 * the application context, remembered instrument credentials, the list of current files, and
 * category folders under the app's external files directory. The path helpers find their folder
 * through the stored context and create it on demand, so setContext must run before any of them.
 * The JSON helpers read device configuration objects: model feature flags, resource path strings,
 * and a map from IP address to configuration, built from a bundled raw resource plus an optional
 * extra JSON array. JSON failures are logged, not thrown, so callers get partial or default
 * results.
 */
package fluke.com.flukewifisdk.util;

import android.content.Context;
import android.util.Log;

import fluke.com.flukewifisdk.R;
import fluke.com.flukewifisdk.interfaces.FLKFileInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlukeFileUtils {

    private static final String TAG = FlukeFileUtils.class.getSimpleName();

    public static final int LOG_TYPE_ERROR = 0;
    public static final int LOG_TYPE_DEBUG = 1;
    /**
     * Defaults to false, so printLog is silent until enableLog(true) is called.
     */
    private static boolean mIsLogEnabled;

    /**
     * Base64 text of "username:password" set by the save method below; it is null until that runs,
     * which makes getAuthToken return null and isValidPassword return false.
     */
    private static String mFC174xDeviceAuthCode;
    private static String mUsername = null;
    private static String mInstrumentId = null;
    private static boolean mIsRememberUser = false;
    private static Context mContext;

    private static final String DIRECTORY_IMAGES = "images";
    private static final String DIRECTORY_MEASUREMENTS = "measurements";
    private static final String DIRECTORY_SERVICE_DATA = "serviceData";

    /**
     * Holds the caller's list reference as given; setCurrentFiles does not copy it, so later
     * changes to that list show through getCurrentFiles.
     */
    private static List<FLKFileInterface> mCurrentFiles;

    FlukeFileUtils() {
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    public static void enableLog(boolean enable) {
        FlukeFileUtils.mIsLogEnabled = enable;
    }

    public static boolean isLogEnabled() {
        return mIsLogEnabled;
    }

    /**
     * Does nothing while logging is disabled; LOG_TYPE_ERROR goes to Log.e, and LOG_TYPE_DEBUG or
     * any other type value goes to Log.d. The TAG parameter shadows the class constant, so the
     * caller's tag is used.
     */
    public static void printLog(int type, String TAG, String message, Throwable exception) {
        if (isLogEnabled()) {
            switch (type) {
                case LOG_TYPE_ERROR:
                    if (exception == null) {
                        Log.e(TAG, message);
                    } else {
                        Log.e(TAG, message, exception);
                    }
                    break;
                case LOG_TYPE_DEBUG:
                default:
                    if (exception == null) {
                        Log.d(TAG, message);
                    } else {
                        Log.d(TAG, message, exception);
                    }
                    break;
            }
        }
    }

    /**
     * Throws rather than returning null, so callers need not check the result but must call
     * setContext first.
     */
    public static Context getAppContext() {
        if (mContext != null) return mContext;
        else
            throw new IllegalStateException("The Application hasn't been created yet.");
    }

    /***
     * FC174x implementation - to save userName & password
     ***/
    public static void saveFluke174xUserCredentials(String userName, String password, boolean rememberMe, String instrumentId) {
        // Overwrites all previous credentials; nothing is merged. With userName "admin" and
        // password "pw" the encoded text is Base64 of "admin:pw", and getBytes and new String both
        // use the platform default charset.
        mIsRememberUser = rememberMe;
        mUsername = userName;
        mInstrumentId = instrumentId;
        byte[] encodedBytes = Base64.encodeBase64((mUsername + ":" + password).getBytes());
        mFC174xDeviceAuthCode = new String(encodedBytes);

        printLog(LOG_TYPE_DEBUG, TAG, "Auth - Encoded String saved", null);
    }

    public static String getAuthToken() {
        return mFC174xDeviceAuthCode;
    }

    /**
     * True only when the same instrument is asked about, the remember flag was set, and a username
     * was saved; a null instrumentId throws NullPointerException.
     */
    public static boolean isFluke174xAuthorized(String instrumentId) {
        return instrumentId.equals(mInstrumentId) && mIsRememberUser && getFluke174xUsername() != null;
    }

    public static String getFluke174xUsername() {
        return mUsername;
    }

    public static boolean isValidPassword(String enteredPassword) {
        boolean match = false;
        if (mFC174xDeviceAuthCode != null) {
            byte[] decodedBytes = Base64.decodeBase64(mFC174xDeviceAuthCode.getBytes());
            String decodedAuthStr = new String(decodedBytes);
            // Takes everything after the first colon, so for decoded "admin:pw" the extracted
            // password is "pw", and a password that itself holds colons is kept whole.
            String extractedPwd = decodedAuthStr.substring(decodedAuthStr.indexOf(":") + 1);
            if (enteredPassword.equals(extractedPwd)) {
                match = true;
            }
        }
        return match;
    }

    public static List<FLKFileInterface> getCurrentFiles() {
        return mCurrentFiles;
    }

    public static void setCurrentFiles(List<FLKFileInterface> currentFiles) {
        FlukeFileUtils.mCurrentFiles = currentFiles;
    }

    /**
     * Each path getter calls createFolder, so asking for a file path also creates its category
     * folder as a side effect.
     */
    public static File getImageFile(String fileName) {
        return getFileFromApplicationFolder(DIRECTORY_IMAGES, fileName);
    }

    public static String getImagePath(String fileName) {
        return getFilePath(DIRECTORY_IMAGES, fileName);
    }

    public static File getMeasurementsFile(String fileName) {
        return getFileFromApplicationFolder(DIRECTORY_MEASUREMENTS, fileName);
    }

    public static File getServiceDataFile(String fileName) {
        return getFileFromApplicationFolder(DIRECTORY_SERVICE_DATA, fileName);
    }

    private static File createFolder(String folderName) {
        File storageLocation = getApplicationSpecificStorage();
        return createFolder(storageLocation, folderName);
    }

    /**
     * Returns the folder File whether or not it already existed; the mkdirs result is not checked.
     */
    private static File createFolder(File storageLocation, String folderName) {
        File folder = new File(storageLocation, folderName);

        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    private static String getFilePath(String folderName, String fileName) {
        File folder = createFolder(folderName);
        File file = new File(folder, fileName);

        return file.getAbsolutePath();
    }

    private static File getFileFromApplicationFolder(String folderName, String fileName) {
        File folder = createFolder(folderName);

        return new File(folder, fileName);
    }

    /**
     * Uses the app-specific external files directory from the stored context; with no context it
     * throws InvalidParameterException instead of falling back to another location.
     */
    private static File getApplicationSpecificStorage() {
        File storageLocation = null;

        // Return the external directory if available.
        if (mContext != null) {
            storageLocation = mContext.getExternalFilesDir(null);
        } else {
            printLog(LOG_TYPE_DEBUG, TAG, "Unable to access application context", null);
            throw new InvalidParameterException("The context needs to be set prior to calling any method");
        }

        return storageLocation;
    }

    /***
     * @param deviceConfig  - Json Object which contains the particular device details
     * @param modelToSearch - Specific Key that is used to search the matching device
     * @return - returns Features Available for the Model
     ***/
    public static Map<String, Integer> getModelDetailFromConfig(JSONObject deviceConfig, String modelToSearch) {
        // A null model gives null, while no match or a config without a matching name gives an
        // empty map, so callers must handle both.
        if (modelToSearch == null)
            return null;

        Map<String, Integer> featuresAvailableHashMap = new HashMap<>();

        try {
            if (deviceConfig != null) {
                JSONArray deviceModels = deviceConfig.getJSONArray("models");
                if (deviceModels != null) {

                    for (int i = 0; i < deviceModels.length(); i++) {

                        JSONObject eachModel = deviceModels.getJSONObject(i);

                        // Names match case-insensitively; if several models share a name, the last
                        // one's three flags win because put overwrites them.
                        if (eachModel.getString("name").equalsIgnoreCase(modelToSearch)) {
                            printLog(LOG_TYPE_DEBUG, "Model Detail -->", eachModel.toString(), null);
                            int remoteControlAvailability = eachModel.getInt("remoteControlAvailable");
                            int liveViewAvailability = eachModel.getInt("liveViewAvailable");
                            int supportSDCard = eachModel.getInt("canSupportSDCard");

                            featuresAvailableHashMap.put("remoteControlAvailable", remoteControlAvailability);
                            featuresAvailableHashMap.put("liveViewAvailable", liveViewAvailability);
                            featuresAvailableHashMap.put("canSupportSDCard", supportSDCard);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error mid-scan, such as a matching model without one of the three keys,
            // leaves whatever was put so far in the returned map.
            printLog(LOG_TYPE_ERROR, TAG, e.getMessage(), e);
        }

        return featuresAvailableHashMap;
    }

    /***
     * @param deviceConfig - Json Object which contains the particular device details
     * @param key          - Specific Key that is used to search the matching details
     * @return (String)    - based on api key provided it returns specific API string which is later used to
     * make respective HTTP request
     ***/
    public static String getResourcePathFromDeviceConfig(JSONObject deviceConfig, String key) {
        // Stays empty when the config is null or when "resourcePaths" or the key is missing, so an
        // empty string means "no path" to callers.
        String result = "";
        try {
            if (deviceConfig != null) {
                JSONObject resourcePaths = deviceConfig.getJSONObject("resourcePaths");
                result = resourcePaths.getString(key);
            }
        } catch (JSONException e) {
            printLog(LOG_TYPE_ERROR, TAG, e.getMessage(), e);
        }
        return result;
    }

    /***
     * @param context               - Application Context
     * @param configurationHashMap  - hashmap that need be populated with the device config information
     * @param truncatedIpAddressStr - optional extra JSON array of device configs, added after the raw file entries
     ***/
    public static void readConfigurationFileToHashMap(Context context, Map<String, JSONObject> configurationHashMap, String truncatedIpAddressStr) {
        JSONObject jsonObject = null;
        try {
            // Raw-resource entries go in first, keyed by their "ipAddress" value; a JSON error
            // here also skips the extra array below.
            JSONArray fileObject = new JSONArray(readJSONFromRawFile(context));
            for (int i = 0; i < fileObject.length(); i++) {
                jsonObject = fileObject.getJSONObject(i);
                configurationHashMap.put(jsonObject.getString("ipAddress"), jsonObject);
            }

            // Entries from the extra array are put after the raw ones, so an IP address present in
            // both ends up mapped to the extra array's object.
            if (truncatedIpAddressStr != null) {
                fileObject = new JSONArray(truncatedIpAddressStr);
                for (int i = 0; i < fileObject.length(); i++) {
                    jsonObject = fileObject.getJSONObject(i);
                    configurationHashMap.put(jsonObject.getString("ipAddress"), jsonObject);
                }
            }
        } catch (JSONException e) {
            printLog(LOG_TYPE_ERROR, TAG, e.getMessage(), e);
        }
    }

    /**
     * Returns null when reading fails; the text is decoded as UTF-8.
     */
    private static String readJSONFromRawFile(Context context) {
        String readJSONFile = null;
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.cameraipconfig);
            // Sizes the buffer from available() and reads once, relying on a raw resource
            // reporting its full length.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            readJSONFile = new String(buffer, "UTF-8");
        } catch (IOException e) {
            printLog(LOG_TYPE_ERROR, TAG, e.getMessage(), e);
        }

        return readJSONFile;
    }
}
