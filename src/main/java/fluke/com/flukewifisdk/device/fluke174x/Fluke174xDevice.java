/*
 * Drives one networked measuring instrument over HTTP. Most operations look up a resource path
 * template in the device configuration JSON, fill in the protocol version, build a Fluke174xClient
 * for the configured ipAddress and send one asynchronous Retrofit request. Each reply becomes a
 * DeviceCallback result: a parsed object goes into a HashMap under a fixed string key, while a
 * RetrofitError or, in most calls, a null reply becomes a CallbackError. A JSONException while
 * reading ipAddress is only logged, so the caller's callback is never called. The object keeps
 * this state between calls: the instrument id, the feature and license arrays, a Wi-Fi station
 * record and an SSID retry budget.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import android.content.Context;

import fluke.com.flukewifisdk.FlukeInstrumentPresent;
import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xDevice;
import fluke.com.flukewifisdk.interfaces.CallbackError;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;
import fluke.com.flukewifisdk.interfaces.Fluke174xDeviceInterface;
import fluke.com.flukewifisdk.interfaces.FlukeConstants;
import fluke.com.flukewifisdk.interfaces.FlukeDeviceScanner;
import fluke.com.flukewifisdk.util.FlukeFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import rx.Observable;

/**
 * Device-generic behaviour comes from the FLKFluke173xDevice type hierarchy:
 * getDeviceConfiguration, getProtocolVersion, setDeviceName and streamToBuffer are used here but
 * not defined in this class. Every request method gets its client from
 * FlukeInstrumentPresent.clientFactoryFor174x, using the ipAddress it reads at that moment, so no
 * field of this class holds the address.
 */
public class Fluke174xDevice extends FLKFluke173xDevice implements Fluke174xDeviceInterface {

    /**
     * Tag passed to every printLog call in this class; because it is public, other classes can log
     * under the same tag.
     */
    public static final String TAG = "Fluke174xDevice";
    /**
     * Instrument identifier set by setInstrumentId. It keys the stored credentials in
     * saveFluke174xUserCredentials and isFluke174xAuthorized, and it fills the second placeholder
     * of the factory reset path. It is null until set, and String.format writes a null id as the
     * text null.
     */
    private String mInstrumentId;
    /**
     * Feature names handed in through setFeatureList and returned by getFeatureList. No method
     * here reads them for any other purpose, and the value is null until set.
     */
    private String[] mFeatureList;
    /**
     * License names, handled the same way as the feature list: stored by setLicenseList, returned
     * by getLicenseList, and null until set.
     */
    private String[] mLicenseList;

    /**
     * Working copy of the device's Wi-Fi station record, shared by the Wi-Fi methods. The
     * constructor starts it as a blank object. getWiFiList and updateWifiClientInterface replace
     * it with the record the device returned, and connectToWiFi fills in network and Wi-Fi
     * settings on whatever it holds before sending it back. Calling getWiFiList first therefore
     * makes connectToWiFi send the device's own record rather than a blank one.
     */
    private Fluke174xWifiStationClient mWifiStationClient;
    /**
     * Remaining SSID scan attempts. getWiFiList resets it to 3, and each getWiFiSSIDList call
     * takes one before sending its request. A scan therefore makes at most three requests when the
     * device keeps answering with a null list.
     */
    private int mCurrentSSIDRetryCount = 3;

    /**
     * Hands every argument unchanged to the FLKFluke173xDevice constructor and adds no checks of
     * its own before creating the Wi-Fi station record below.
     */
    public Fluke174xDevice(String deviceName, String deviceCode, String deviceSerialNo, String deviceTemperature, FlukeConstants.FlukeWIFIDeviceCategory deviceCategory,
                           String deviceIp, String deviceMacAddress, String deviceProtocol, String devicePort,
                           long device_timeout, FlukeDeviceScanner deviceScanner,
                           Context context, JSONObject deviceConfiguration) {
        super(deviceName, deviceCode, deviceSerialNo, deviceTemperature, deviceCategory, deviceIp, deviceMacAddress, deviceProtocol, devicePort, device_timeout, deviceScanner,
                context, deviceConfiguration);
        // Starting from a blank record means connectToWiFi has an object to fill even if
        // getWiFiList was never called. In that case the request carries the blank object's
        // defaults for every field connectToWiFi does not set.
        mWifiStationClient = new Fluke174xWifiStationClient();
    }

    /**
     * Static probe that needs no device object. It reads the deviceInfo resource path and the
     * ipAddress from the given JSON and returns the client's Observable for the device info
     * request. The path is used exactly as stored, without the String.format step that the
     * instance methods apply through getFormattedResourcePath, so any placeholder in it stays
     * unfilled.
     */
    public static Observable<Fluke174xDeviceInfo> isBlondelPresent(JSONObject deviceConfig) {
        String resourcePath = FlukeFileUtils.getResourcePathFromDeviceConfig(deviceConfig, "deviceInfo");
        try {
            // getString throws JSONException when ipAddress is absent. The catch logs it and
            // control falls through to the empty Observable, so subscribers see completion with no
            // item instead of an error signal.
            String routeIP = deviceConfig.getString("ipAddress");
            // The client is built for the address in the argument, because a static method has no
            // device configuration of its own to read.
            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            return client.getDevice(resourcePath);
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Error in isPresent", ex);
        }
        // Reached only after a JSONException. Observable.empty emits nothing and completes at
        // once, so a subscriber must handle completion without an item.
        return Observable.empty();
    }

    /**
     * Callback form of the probe. It builds the client from the JSON's ipAddress and calls the
     * getDevice overload that takes no path, so unlike isBlondelPresent it reads no deviceInfo
     * entry. The Fluke174xDeviceInfo or the RetrofitError goes straight to the caller's Retrofit
     * callback, without the HashMap wrapping used elsewhere in this class.
     */
    public static void isFluke174xDevice(JSONObject deviceConfig, Callback<Fluke174xDeviceInfo> callback) {
        try {
            //Call Device info API
            String routeIP = deviceConfig.getString("ipAddress");
            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getDevice(callback);
        } catch (JSONException ex) {
            // When ipAddress is missing, this log line is the only effect: the caller's Retrofit
            // callback is never called.
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in Authenticate", ex);
        }
    }

    /**
     * Checks a login by saving the credentials and then fetching the indicatorPath resource.
     * Success of that GET is reported as authentication success, with the indicators under
     * DeviceIndicators. The credentials are saved before the outcome is known and nothing here
     * removes them on failure, so a rejected attempt still leaves them stored. mInstrumentId is
     * used as it stands at call time.
     */
    @Override
    public void authenticateWithUserName(String username, String password, boolean rememberCredentials,
                                         DeviceCallback<Object> callback) {
        // This runs before the try block, so an exception from the path lookup or from
        // String.format goes to the caller instead of being logged the way the JSONException is.
        String indicatorsResourcePath = getFormattedResourcePath("indicatorPath");

        //Save the user credentials to use them for further api calls
        FlukeFileUtils.saveFluke174xUserCredentials(username, password, rememberCredentials, mInstrumentId);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            // The client is created after the credentials are stored, so anything that reads the
            // stored values while building or sending the request sees the new pair.
            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            // Only the parsed Fluke174xDeviceIndicators is used; the raw Response, with its status
            // and headers, is not passed on.
            client.getDeviceIndicators(indicatorsResourcePath,
                    new Callback<Fluke174xDeviceIndicators>() {
                        @Override
                        public void success(Fluke174xDeviceIndicators indicators, Response response) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Fluke174x - Authenticate Success", null);
                            // A null indicators object still counts as success here and goes into
                            // the map as a null value. Unlike most reads in this class, there is
                            // no null check that turns it into a failure.
                            if (callback != null) {
                                HashMap<Object, Object> indicatorsMap = new HashMap<>();
                                indicatorsMap.put("DeviceIndicators", indicators);
                                callback.success(indicatorsMap);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Retrofit delivers network errors, non-2xx HTTP replies and body
                            // conversion errors to this one handler as a RetrofitError. If the
                            // device answers a rejected login with a non-2xx status, a wrong
                            // password and an unreachable device both end here.
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Authenticate Failure, Error : " + error.getMessage(), null);
                            if (callback != null) {
                                // The CallbackError carries the message text and, through
                                // setError, the RetrofitError itself. A caller can therefore still
                                // reach error.getResponse() and its HTTP status when a response
                                // exists.
                                CallbackError callbackError = new CallbackError(error.getMessage());
                                callbackError.setError(error);
                                callback.failure(callbackError);
                            }
                        }
                    });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in Authenticate", ex);
        }
    }

    /**
     * Keeps the caller's array reference without copying it, so later changes to that array show
     * through getFeatureList.
     */
    public void setFeatureList(String[] featureList) {
        mFeatureList = featureList;
    }

    /**
     * Stores the array exactly as passed, with no copy, just like setFeatureList.
     */
    public void setLicenseList(String[] licenseList) {
        mLicenseList = licenseList;
    }

    /**
     * Call this before authenticateWithUserName, updateUserCredentials, isAuthorized or
     * doFactoryReset. Each of them reads mInstrumentId when it runs, not when the device object
     * was created.
     */
    public void setInstrumentId(String instrumentId) {
        mInstrumentId = instrumentId;
    }

    /**
     * Returns the stored array itself, so a caller that modifies it changes what later callers
     * see.
     */
    @Override
    public String[] getFeatureList() {
        return mFeatureList;
    }

    /**
     * Returns the stored license array itself, or null if setLicenseList was never called.
     */
    @Override
    public String[] getLicenseList() {
        return mLicenseList;
    }

    /**
     * Reads the name from FlukeFileUtils storage, not from a field of this object. In this class,
     * authenticateWithUserName and updateUserCredentials are the two places that store a user name
     * there.
     */
    @Override
    public String getCurrentUserName() {
        return FlukeFileUtils.getFluke174xUsername();
    }

    /**
     * Fetches the indicatorPath resource, the same one authenticateWithUserName uses, but stores
     * no credentials. The result is delivered under DeviceIndicators. As in authentication, a null
     * reply is passed on as a null map value rather than reported as a failure.
     */
    @Override
    public void getDeviceIndicators(DeviceCallback<Object> callback) {
        // The indicatorPath key is shared with authenticateWithUserName, so both methods hit the
        // same resource and produce maps with the same key.
        String indicatorsResourcePath = getFormattedResourcePath("indicatorPath");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getDeviceIndicators(indicatorsResourcePath,
                    new Callback<Fluke174xDeviceIndicators>() {
                        @Override
                        public void success(Fluke174xDeviceIndicators indicators, Response response) {
                            // String concatenation logs the indicators through toString, or as
                            // null when the reply parsed to nothing, so this line does not throw
                            // for a null reply.
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Indicators : " + indicators, null);
                            if (callback != null) {
                                HashMap<Object, Object> indicatorsMap = new HashMap<>();
                                indicatorsMap.put("DeviceIndicators", indicators);
                                callback.success(indicatorsMap);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "getDeviceIndicators, Error : " + error.getMessage(), null);
                            if (callback != null) {
                                CallbackError callbackError = new CallbackError(error.getMessage());
                                callbackError.setError(error);
                                callback.failure(callbackError);
                            }
                        }
                    });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getDeviceIndicators", ex);
        }
    }

    /**
     * Reads the configuration resource, the same path createConfiguration writes, and delivers the
     * parsed Fluke174xDeviceConfiguration under DeviceConfiguration. A null parse result becomes a
     * failure, so a success always carries a non-null object.
     */
    @Override
    public void getCurrentConfiguration(DeviceCallback<Object> callback) {
        String currentConfigResourcePath = getFormattedResourcePath("configuration");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getDeviceConfiguration(
                    currentConfigResourcePath,
                    new Callback<Fluke174xDeviceConfiguration>() {
                        @Override
                        public void success(
                                Fluke174xDeviceConfiguration deviceConfiguration,
                                Response response) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "GET device Configuration success", null);
                            if (callback != null) {
                                // A successful HTTP exchange can still parse to null, for instance
                                // when the body is the JSON literal null. That case is therefore
                                // checked separately from the Retrofit failure path.
                                if (deviceConfiguration != null) {
                                    HashMap<Object, Object> configuration = new HashMap<>();
                                    configuration.put("DeviceConfiguration" ,deviceConfiguration);
                                    callback.success(configuration);
                                } else {
                                    callback.failure(new CallbackError("Failed to get Device Configuration."));
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "GET device Configuration Failure, Error : " + error.getMessage(), null);
                            if (callback != null) {
                                CallbackError callbackError = new CallbackError(error.getMessage());
                                callbackError.setError(error);
                                callback.failure(callbackError);
                            }
                        }
                    });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getCurrentConfiguration", ex);
        }
    }

    /**
     * Writes a complete Fluke174xDeviceConfiguration to the configuration resource through the
     * client's putDeviceConfiguration. The configuration object from the reply is delivered under
     * DeviceConfiguration, the same key getCurrentConfiguration uses. A null argument ends the
     * call with a failure before any path lookup or request.
     */
    @Override
    public void createConfiguration(Fluke174xDeviceConfiguration deviceConfig, final DeviceCallback<Object> callback) {
        if (deviceConfig == null) {
            if (callback != null) {
                callback.failure(new CallbackError("Configuration can not be null. Please provide valid Config object"));
            }
            return;
        }

        String currentConfigResourcePath = getFormattedResourcePath("configuration");

        try {
            // The names here are the reverse of the other methods: deviceConfig is the instrument
            // settings being written, and deviceConfiguration is the JSON device description that
            // holds ipAddress.
            JSONObject deviceConfiguration = getDeviceConfiguration();
            String routeIP = deviceConfiguration.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.putDeviceConfiguration(
                    currentConfigResourcePath,
                    deviceConfig,
                    new Callback<Fluke174xDeviceConfiguration>() {
                        // The reply parameter is also named deviceConfiguration and shadows the
                        // outer JSON variable, so inside this callback that name means the parsed
                        // reply.
                        @Override
                        public void success(
                                Fluke174xDeviceConfiguration deviceConfiguration,
                                Response response) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Create Device Configuration Success", null);
                            if (callback != null) {
                                if (deviceConfiguration != null) {
                                    HashMap<Object, Object> configuration = new HashMap<>();
                                    configuration.put("DeviceConfiguration" ,deviceConfiguration);
                                    callback.success(configuration);
                                } else {
                                    callback.failure(new CallbackError("Failed to get Device Configuration."));
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Create Device Configuration Failure, Error : " + error.getMessage(), null);
                            if (callback != null) {
                                CallbackError callbackError = new CallbackError(error.getMessage());
                                callbackError.setError(error);
                                callback.failure(callbackError);
                            }
                        }
                    });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in createConfiguration", ex);
        }
    }

    /**
     * Reads the rtc resource into a Fluke174xDeviceRTC and delivers it under DeviceRTC; a null
     * parse result is reported as a failure. updateDeviceRTC writes the same resource and uses the
     * same key, so callers can handle both replies alike.
     */
    @Override
    public void getDeviceRTC(DeviceCallback<Object> callback) {
        String rtcPath = getFormattedResourcePath("rtc");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getDeviceRTC(rtcPath,
                    new Callback<Fluke174xDeviceRTC>() {
                        @Override
                        public void success(Fluke174xDeviceRTC deviceRTC, Response response) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "GET device RTC success", null);
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "RTC : " + deviceRTC, null);
                            if (callback != null) {
                                if (deviceRTC != null) {
                                    HashMap<Object, Object> rtc = new HashMap<>();
                                    rtc.put("DeviceRTC" ,deviceRTC);
                                    callback.success(rtc);
                                } else {
                                    callback.failure(new CallbackError("Failed to get Device RTC."));
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "GET device RTC Failure, Error : " + error.getMessage(), null);
                            if (callback != null) {
                                CallbackError callbackError = new CallbackError(error.getMessage());
                                callbackError.setError(error);
                                callback.failure(callbackError);
                            }
                        }
                    });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getDeviceRTC", ex);
        }
    }

    /**
     * Sets the device clock by building a Fluke174xDeviceRTC from two strings and sending it to
     * the rtc resource with the client's updateDeviceRTC. dateAndTime is copied in without parsing
     * or validation, so it must already be in a form the device accepts. The RTC object from the
     * reply comes back under DeviceRTC.
     */
    @Override
    public void updateDeviceRTC(String dateAndTime, String syncValue, DeviceCallback<Object> callback) {

        // Only null is replaced. For example, updateDeviceRTC(t, null, cb) sends the sync value
        // off, while an empty string or any other text is sent unchanged.
        if (syncValue == null) {
            syncValue = "off";
        }

        Fluke174xDeviceRTC deviceRTC = new Fluke174xDeviceRTC();
        deviceRTC.setTime(dateAndTime);
        deviceRTC.setSyncValue(syncValue);

        String rtcPath = getFormattedResourcePath("rtc");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateDeviceRTC(rtcPath, deviceRTC,
                    new Callback<Fluke174xDeviceRTC>() {
                        // The reply parameter deviceRTC shadows the request object built above, so
                        // the map receives what the device returned, not what was sent.
                        @Override
                        public void success(Fluke174xDeviceRTC deviceRTC, Response response) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update Device RTC success", null);
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Updated RTC : " + deviceRTC, null);
                            if (callback != null) {
                                if (deviceRTC != null) {
                                    HashMap<Object, Object> rtc = new HashMap<>();
                                    rtc.put("DeviceRTC" ,deviceRTC);
                                    callback.success(rtc);
                                } else {
                                    callback.failure(new CallbackError("Failed to get Device RTC."));
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update Device RTC Failure, Error : " + error.getMessage(), null);
                            if (callback != null) {
                                CallbackError callbackError = new CallbackError(error.getMessage());
                                callbackError.setError(error);
                                callback.failure(callbackError);
                            }
                        }
                    });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateDeviceRTC", ex);
        }
    }

    /**
     * Renames the device through the deviceName resource. The reply body is not parsed, since the
     * callback type is Response. Success is reported with a null map, so callers get a signal but
     * no data.
     */
    @Override
    public void updateDeviceName(final String deviceName, final DeviceCallback<Object> callback) {
        String deviceNamePath = getFormattedResourcePath("deviceName");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            // The name travels inside a Fluke174xDeviceName body object rather than as a bare
            // string. The parameter is final so that the callback below can read it.
            Fluke174xDeviceName deviceNameReq = new Fluke174xDeviceName(deviceName);

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateDeviceName(deviceNamePath, deviceNameReq,
                    new Callback<Response>() {
                        @Override
                        public void success(Response o, Response response) {
                            // The local name changes only after the device accepts the request, so
                            // on failure the name held by this object stays as it was.
                            setDeviceName(deviceName);
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update DeviceName Success", null);
                            if (callback != null) {
                                // Passes null instead of a map, so callers must not read from the
                                // success argument of this call.
                                callback.success(null);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update DeviceName Failure, Error : " + error.getMessage(), null);
                            if (callback != null) {
                                CallbackError callbackError = new CallbackError(error.getMessage());
                                callbackError.setError(error);
                                callback.failure(callbackError);
                            }

                        }
                    });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateDeviceName", ex);
        }
    }

    /**
     * Runs a three-stage chain. It reads the station record, makes sure its interface is active
     * (activating it through updateWifiClientInterface if not), and then scans for SSIDs with
     * getWiFiSSIDList. The SSID list arrives under wifiList, and each stage reports its own
     * failures straight to the caller's callback.
     */
    @Override
    public void getWiFiList(final DeviceCallback<Object> callback) {
        // Each getWiFiList call gets a fresh budget here, because getWiFiSSIDList only ever
        // decrements it. For example, after a scan that used all three attempts the count is 0.
        // Without this reset, the next scan would decrement it to -1 and give up after a single
        // null reply.
        mCurrentSSIDRetryCount = 3;
        //First call get wifi client to check whether interface is active or not
        getWifiStationClientRequest(false, new DeviceCallback<Object>() {
            @Override
            public void success(HashMap<Object, Object> hashMap) {
                if (hashMap != null && hashMap.containsKey("wifiStationClient")) {

                    // The device's record replaces the shared field, so a later connectToWiFi
                    // builds on it instead of on the blank object from the constructor.
                    mWifiStationClient = (Fluke174xWifiStationClient) hashMap.get("wifiStationClient");

                    if (mWifiStationClient.getIsInterfaceActive()) { //If wifi client interface is active, get SSID list
                        getWiFiSSIDList(callback);
                    } else {
                        //If interface is not active, update interface and again get SSID list
                        updateWifiClientInterface(mWifiStationClient, callback);
                    }
                }else {
                    if(callback != null) {
                        callback.failure(new CallbackError("Failed to get Wifi Station client."));
                    }
                }
            }

            @Override
            public void failure(CallbackError callbackError) {
                if (callback != null) {
                    callback.failure(callbackError);
                }
            }
        });
    }

    //Util method to get Wifi Station Client
    private void getWifiStationClientRequest(final boolean getEthernetDetails, final DeviceCallback<Object> callback) {
        // Shared GET for the Wi-Fi station and ethernet resources. The flag picks both the path
        // key (ethernet or wifiStationClient) and the result key (EthernetDetails or
        // wifiStationClient). The device answers with a list, but only its first element is used.
        // getWiFiList, getEthernetDetails and getWifiStationClient all go through here.
        String resourcePath;

        //Select Resource path based on request
        if (getEthernetDetails) {
            resourcePath = getFormattedResourcePath("ethernet");
        } else {
            resourcePath = getFormattedResourcePath("wifiStationClient");
        }
        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            // One client method serves both resources because both answer with a list of
            // Fluke174xWifiStationClient records; only the path differs.
            client.getWifiStationClient(resourcePath, new Callback<List<Fluke174xWifiStationClient>>() {
                @Override
                public void success(List<Fluke174xWifiStationClient> wifiStationClientList, Response response) {
                    if (callback != null) {
                        // All three conditions guard the get(0) below: a null list, an empty list
                        // or a null first record goes to failure. When a reply holds several
                        // records, only the first is delivered and the rest are dropped.
                        if (wifiStationClientList != null && !wifiStationClientList.isEmpty() && wifiStationClientList.get(0) != null) {
                            HashMap<Object, Object> response1 = new HashMap<>();

                            //Prepare response Object according to request
                            if(getEthernetDetails) {
                                response1.put("EthernetDetails", wifiStationClientList.get(0));
                            } else {
                                response1.put("wifiStationClient", wifiStationClientList.get(0));
                            }
                            callback.success(response1);
                        }else {
                            callback.failure(new CallbackError("Failed to get WifiStationClient/EthernetDetails. List is empty."));
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get request, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getWifiStationClientRequest", ex);
        }
    }

    //Util method to get Wifi SSID list
    private void getWiFiSSIDList(final DeviceCallback<Object> callback) {

        // The attempt is taken before the request, so the check below sees the count left after
        // this attempt. Trace from a fresh budget of 3: the first call leaves 2, a null reply
        // triggers a retry; the second leaves 1, another null reply, another retry; the third
        // leaves 0, and after a null reply 0 > 0 is false, so the call fails. That is three
        // requests in total.
        mCurrentSSIDRetryCount--;
        String wifiListResourcePath = getFormattedResourcePath("wifiList");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);

            // Every attempt, retries included, rebuilds the path and obtains a client afresh,
            // because a retry simply calls this method again.
            client.getWifiSSIDList(wifiListResourcePath, new Callback<List<Fluke174xWifiSSID>>() {
                @Override
                public void success(List<Fluke174xWifiSSID> wifiSSIDList, Response response) {
                    // Any non-null list, including an empty one, ends the scan with success under
                    // wifiList. Only a null list uses up a retry.
                    if (wifiSSIDList != null) {
                        HashMap<Object, Object> ssidList = new HashMap<>();
                        ssidList.put("wifiList", wifiSSIDList);
                        if (callback != null) {
                            callback.success(ssidList);
                        }
                        return; // Got SSID list. Return from here
                    }
                    
                    if (mCurrentSSIDRetryCount > 0) { //Retry while attempts remain
                        // The recursive call runs inside the Retrofit callback of the previous
                        // attempt, so attempts happen strictly one after another and never
                        // overlap.
                        getWiFiSSIDList(callback);
                    }else {
                        if(callback != null) {
                            callback.failure(new CallbackError("Failed to get Wifi SSID list."));
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Transport and HTTP errors are reported at once and are not retried; only the
                    // null-list case above retries.
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get Wifi SSID list, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getWiFiSSIDList", ex);
        }
    }

    //Util method to update Wifi Station Client interface
    private void updateWifiClientInterface(Fluke174xWifiStationClient wifiClient, final DeviceCallback<Object> callback) {
        // The argument becomes the shared record and is then edited in place. The object passed
        // in, the field and the PUT body are therefore all the same instance.
        mWifiStationClient = wifiClient;
        // The record is reduced to an activation request: the active flag is set, and the network
        // config, Wi-Fi client and MAC address are cleared to null before the PUT. Because
        // mWifiStationClient is the same object, those values are gone from it too, so
        // connectToWiFi has to set network and Wi-Fi values again, which it does.
        mWifiStationClient.setIsInterfaceActive(true);
        mWifiStationClient.setNetworkConfig(null);
        mWifiStationClient.setWifiClient(null);
        mWifiStationClient.setMacAddress(null);

        // This always targets the Wi-Fi station resource, never ethernet, so a successful reply
        // comes back under wifiStationClient.
        putWifiStationClientRequest(false, wifiClient, new DeviceCallback<Object>() {
            @Override
            public void success(HashMap<Object, Object> hashMap) {
                if (hashMap != null && hashMap.containsKey("wifiStationClient")) {

                    // Each round clears and resends the record the device returned last. Rounds
                    // continue until a reply shows the interface active or a request fails. Once
                    // the interface is active, the SSID scan runs with the budget that getWiFiList
                    // set.
                    Fluke174xWifiStationClient client = (Fluke174xWifiStationClient) hashMap.get("wifiStationClient");

                    if (client != null) {
                        if (client.getIsInterfaceActive()) { //If client interface is now active, get SSID list
                            getWiFiSSIDList(callback);
                        } else { //If interface is not active, update interface and again get SSID list
                            updateWifiClientInterface(client, callback);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.failure(new CallbackError("Failed to Update WifiClientInterface."));
                    }
                }
            }

            @Override
            public void failure(CallbackError callbackError) {
                if (callback != null) {
                    callback.failure(callbackError);
                }
            }
        });
    }

    //Util method to send Wifi Station client or Ethernet update request
    private void putWifiStationClientRequest(final boolean isEthernet, final Fluke174xWifiStationClient wifiStationClient, final DeviceCallback<Object> callback) {
        // The resource takes a list, so the single record is wrapped in a one-element list. The
        // reply is a list as well, and only its first element is passed back, under
        // EthernetDetails or wifiStationClient depending on isEthernet. Callers are activation
        // (updateWifiClientInterface), joining a network (connectToWiFi), enabling ethernet and
        // plain updates.
        List<Fluke174xWifiStationClient> wifiStationClientList = new ArrayList<>();
        wifiStationClientList.add(wifiStationClient);

        String resourcePath;

        //Select Resource path based on request
        if (isEthernet) {
            resourcePath = getFormattedResourcePath("ethernet");
        } else {
            resourcePath = getFormattedResourcePath("wifiStationClient");

        }
        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            // The reply parameter wifiStationClientList shadows the request list above, so the
            // checks below apply to what the device sent back.
            client.putWifiStationClient(resourcePath, wifiStationClientList, new Callback<List<Fluke174xWifiStationClient>>() {
                @Override
                public void success(List<Fluke174xWifiStationClient> wifiStationClientList, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update Success", null);
                    if (callback != null) {
                        // Unlike the GET helper, only null and empty are checked here. A list
                        // whose first element is null yields success with a null value under the
                        // key.
                        if (wifiStationClientList == null || wifiStationClientList.isEmpty()) {
                            callback.failure(new CallbackError("Failed to update WifiStationClient/EthernetDetails. List is empty."));
                            return;
                        }
                        HashMap<Object, Object> response1 = new HashMap<>();

                        //Prepare response according to request
                        if(isEthernet) {
                            response1.put("EthernetDetails", wifiStationClientList.get(0));
                        } else {
                            response1.put("wifiStationClient", wifiStationClientList.get(0));
                        }
                        callback.success(response1);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // The error body is read raw for the log only: its bytes are turned into a
                    // String with the platform default charset so the device's error text appears
                    // in the log. The callback still receives error.getMessage().
                    String message = null;
                    if (error != null && error.getResponse() != null) {
                        TypedByteArray byteArray = (TypedByteArray) error.getResponse().getBody();
                        message = new String(byteArray.getBytes());
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update WifiClientInterface Failure, Error JSON: " + message, null);
                    }
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }

                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in putWifiStationClientRequest", ex);
        }
    }

    /**
     * Joins a Wi-Fi network by filling the shared station record and sending it with
     * putWifiStationClientRequest. It sets DHCP on, protocol ipv4, the SSID copied from the chosen
     * Fluke174xWifiSSID, SSID scanning on, and the given security and password. Everything else
     * mWifiStationClient holds, such as the active flag set during getWiFiList, is sent along
     * unchanged.
     */
    @Override
    public void connectToWiFi(String password, String security, Fluke174xWifiSSID SSID, DeviceCallback<Object> callback) {

        Fluke174xWifiStationClient.NetworkConfig networkConfig = new Fluke174xWifiStationClient.NetworkConfig();
        networkConfig.setDHCP(true);
        networkConfig.setProtocol("ipv4");

        // The record is modified in place before the request, so these settings stay in
        // mWifiStationClient even if the device then rejects them.
        mWifiStationClient.setNetworkConfig(networkConfig);

        Fluke174xWifiStationClient.WifiClient wifiClient = new Fluke174xWifiStationClient.WifiClient();
        wifiClient.setSSID(SSID.getSSID());
        wifiClient.setScanSSID(true);
        // A null security becomes NONE. The password is sent as given, null included.
        if (security == null) {
            wifiClient.setSecurity("NONE");
        } else {
            wifiClient.setSecurity(security);
        }
        wifiClient.setPassword(password);

        mWifiStationClient.setWifiClient(wifiClient);

        // The shared record itself is sent, not a copy. On success, the device's first returned
        // record arrives under wifiStationClient, but mWifiStationClient is not replaced by it
        // here.
        putWifiStationClientRequest(false, mWifiStationClient, callback);

    }


    /**
     * Reads the session configuration from the createSession resource, the same path createSession
     * writes to, and delivers it under SessionConfiguration. A null parsed reply is reported as a
     * failure.
     */
    @Override
    public void getCurrentSessionConfiguration(final DeviceCallback<Object> callback) {
        String sessionResourcePath = getFormattedResourcePath("createSession");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);

            client.getCurrentSessionConfiguration(sessionResourcePath, new Callback<Fluke174xSessionConfiguration>() {
                @Override
                public void success(Fluke174xSessionConfiguration sessionConfiguration, Response response) {
                    if (sessionConfiguration != null) {
                        HashMap<Object, Object> sessionConfig = new HashMap<>();
                        sessionConfig.put("SessionConfiguration",sessionConfiguration);
                        callback.success(sessionConfig);
                    } else {
                        callback.failure(new CallbackError("Failed to get Session Configuration."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get SessionConfiguration Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in Get session configuration", ex);
        }
    }

    /**
     * Sends sessionConfig to the createSession resource through the client's createSession call.
     * The device's answer is delivered under SessionConfiguration, the key
     * getCurrentSessionConfiguration also uses, and a null answer becomes the failure Failed to
     * create a session.
     */
    @Override
    public void createSession(Fluke174xSessionConfiguration sessionConfig, final DeviceCallback<Object> callback) {
        String sessionResourcePath = getFormattedResourcePath("createSession");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);

            client.createSession(sessionResourcePath, sessionConfig, new Callback<Fluke174xSessionConfiguration>() {
                @Override
                public void success(Fluke174xSessionConfiguration sessionConfiguration, Response response) {
                    if (sessionConfiguration != null) {
                        HashMap<Object, Object> sessionConfig = new HashMap<>();
                        sessionConfig.put("SessionConfiguration",sessionConfiguration);
                        callback.success(sessionConfig);
                    } else {
                        callback.failure(new CallbackError("Failed to create a session"));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Create SessionConfiguration Failure, Error - " + error.getMessage(), null);

                    CallbackError callbackError = new CallbackError(error.getMessage());
                    callbackError.setError(error);
                    callback.failure(callbackError);
                }
            });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in Get session configuration", ex);
        }
    }

    /**
     * Fetches one session by id and delivers it under Session, together with the reply body length
     * under ContentLength. A null id fails immediately without any request, and a null parse
     * result is reported as Failed to get Session.
     */
    @Override
    public void getSession(String sessionId, final DeviceCallback<Object> callback) {

        // This check comes before any path work, so a null id never reaches String.format, which
        // would otherwise write it into the path as the text null.
        if (sessionId == null) {
            if (callback != null) {
                callback.failure(new CallbackError("SessionId is null. Provide valid sessionId."));
            }

            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "getSession : SessionId is null", null);
            return;
        }

        String sessionResourcePath = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "deleteSession");

        // The template is filled with protocol version first and session id second. For example, a
        // template /v%s/sessions/%s with version 1 and id 42 gives /v1/sessions/42.
        sessionResourcePath = String.format(sessionResourcePath, getProtocolVersion(), sessionId);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);

            client.getSession(sessionResourcePath, new Callback<Fluke174xSession>() {
                @Override
                public void success(Fluke174xSession session, Response response) {

                    if (session != null) {

                        HashMap<Object, Object> sessionMap = new HashMap<>();
                        sessionMap.put("Session", session);
                        // The body length comes from the Retrofit TypedInput, whose length()
                        // reports -1 when the length is unknown, so callers must allow for that
                        // value.
                        sessionMap.put("ContentLength",response.getBody().length());

                        callback.success(sessionMap);
                    } else {
                        callback.failure(new CallbackError("Failed to get Session."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get Session Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }

                }
            });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getSession", ex);
        }

    }

    /**
     * Posts to the startSession resource and delivers the parsed Fluke174xStartSessionResponse
     * under startSession. The path takes only the protocol version, so no session id is part of
     * this request.
     */
    @Override
    public void startSession(final Boolean session_active, final DeviceCallback<Object> callback) {

        String startSessionResourcePath = getFormattedResourcePath("startSession");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);

            // The body is an empty string, not null; the request carries no session settings.
            client.startSession(startSessionResourcePath, "", new Callback<Fluke174xStartSessionResponse>() {
                @Override
                public void success(Fluke174xStartSessionResponse startSessionResponse, Response response) {
                    if (startSessionResponse != null) {
                        HashMap<Object, Object> sessionResponse = new HashMap<>();
                        sessionResponse.put("startSession", startSessionResponse);
                        callback.success(sessionResponse);
                    } else {
                        callback.failure(new CallbackError("Failed to start session."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Start Session Failure, Error - " + error.getMessage(), null);

                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in startSession", ex);
        }

    }

    /**
     * Ends a session by id. A null id fails immediately; otherwise the endSession template is
     * filled with protocol version and then id, and an empty body is posted. The reply is parsed
     * as Fluke174xSessionStatus and delivered under endSession.
     */
    @Override
    public void endSession(String sessionId, DeviceCallback<Object> callback) {

        if (sessionId == null) {
            if (callback != null) {
                callback.failure(new CallbackError("SessionId is null. Provide valid sessionId."));
            }

            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "endSession : SessionId is null", null);
            return;
        }

        String endSessionResourcePath = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "endSession");

        // This uses the same two-argument formatting as getSession. A template with only one
        // placeholder would silently drop the id, because String.format ignores extra arguments.
        endSessionResourcePath = String.format(endSessionResourcePath, getProtocolVersion(), sessionId);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);

            // The reply type is Fluke174xSessionStatus, the same type isAnySessionActiveOnDevice
            // returns, so callers can read both with the same code.
            client.endSession(endSessionResourcePath, "", new Callback<Fluke174xSessionStatus>() {
                @Override
                public void success(Fluke174xSessionStatus endSessionStatus, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "End Session Success", null);
                    if (endSessionStatus != null) {
                        HashMap<Object, Object> endSession = new HashMap<>();
                        endSession.put("endSession", endSessionStatus);
                        callback.success(endSession);
                    } else {
                        callback.failure(new CallbackError("Failed to End Session."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "End Session Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in endSession", ex);
        }

    }

    /**
     * Deletes a session by id, with the same null check and two-argument path formatting as
     * endSession. The reply is taken as a String status and delivered under deleteSession; a null
     * status is reported as a failure.
     */
    @Override
    public void deleteSession(String sessionId, DeviceCallback<Object> callback) {

        if (sessionId == null) {
            if (callback != null) {
                callback.failure(new CallbackError("SessionId is null. Provide valid sessionId."));
            }

            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "DeleteSession : SessionId is null", null);
            return;
        }

        String deleteSessionResourcePath = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "deleteSession");

        deleteSessionResourcePath = String.format(deleteSessionResourcePath, getProtocolVersion(), sessionId);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);

            // The client's deleteSession takes no body. With String as the reply type, the status
            // text itself is delivered rather than a parsed object.
            client.deleteSession(deleteSessionResourcePath, new Callback<String>() {
                @Override
                public void success(String deleteSessionStatus, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "DELETE Session Success", null);
                    if (deleteSessionStatus != null) {
                        HashMap<Object, Object> deleteSession = new HashMap<>();
                        deleteSession.put("deleteSession", deleteSessionStatus);
                        callback.success(deleteSession);
                    } else {
                        callback.failure(new CallbackError("Failed to End Session."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "DELETE Session Failure, Error : " + error.getMessage(), null);

                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in deleteSession", ex);
        }
    }

    /**
     * Reads the activeSession resource and delivers the Fluke174xSessionStatus under
     * SessionDetail. The answer is not reduced to a boolean, so callers inspect the status object
     * themselves.
     */
    @Override
    public void isAnySessionActiveOnDevice(final DeviceCallback<Object> callback) {
        String sessionResourcePath = getFormattedResourcePath("activeSession");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);

            client.getActiveSessionDetail(sessionResourcePath,
                    new Callback<Fluke174xSessionStatus>() {
                        @Override
                        public void success(Fluke174xSessionStatus sessionStatus, Response response) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "GET Active Session detail success", null);
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Active Session Details : " + sessionStatus, null);
                            if (callback != null) {
                                if (sessionStatus != null) {
                                    HashMap<Object, Object> sessionDetailMap = new HashMap<>();
                                    sessionDetailMap.put("SessionDetail" ,sessionStatus);
                                    callback.success(sessionDetailMap);
                                } else {
                                    callback.failure(new CallbackError("Failed to get Active Session detail."));
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "GET Active Session detail Failure, Error : " + error.getMessage(), null);

                            if (callback != null) {
                                CallbackError callbackError = new CallbackError(error.getMessage());
                                callbackError.setError(error);
                                callback.failure(callbackError);
                            }
                        }
                    });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in isAnySessionActiveOnDevice", ex);
        }
    }

    /**
     * Changes the login stored on the device. A null username or password, or an old password that
     * fails the local check, ends the call without a request. On success the new pair is stored
     * locally with rememberCredentials set to false.
     */
    @Override
    public void updateUserCredentials(final String username, final String password, String oldPassword, final DeviceCallback<Object> callback) {

        // Only a non-null old password is checked, and the check is local, against
        // FlukeFileUtils.isValidPassword. Passing null skips verification entirely and goes
        // straight to the update.
        if(oldPassword != null && !FlukeFileUtils.isValidPassword(oldPassword)) {
            if(callback != null) {
                callback.failure(new CallbackError("Wrong Old Password"));
            }
            return;
        }

        // Both new values are required; the else branch at the end reports a null username or
        // password without sending anything.
        if (username != null && password != null) {
            String credentialsResourcePath = getFormattedResourcePath("credentials");

            // The body is the Base64 form of username:password, built from String.getBytes in the
            // platform default charset. For example, username ab and password cd give ab:cd, which
            // encodes to YWI6Y2Q=.
            byte[] credentials = Base64.encodeBase64((username + ":" + password).getBytes());

            // The encoded bytes are sent with the form content type. TypedByteArray adds no
            // further encoding, so the body on the wire is exactly the Base64 text.
            TypedByteArray bodyStream = new TypedByteArray("application/x-www-form-urlencoded", credentials);

            try {
                JSONObject deviceConfig = getDeviceConfiguration();
                String routeIP = deviceConfig.getString("ipAddress");

                Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);

                // The reply body is not parsed, because the callback type is Response; success
                // reaches the caller as success(null).
                client.updateCredentials(credentialsResourcePath, bodyStream, new Callback<Response>() {
                    @Override
                    public void success(Response o, Response response) {
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update Credentials Success", null);
                        // The pair is stored only after the device accepts the change.
                        // authenticateWithUserName, in contrast, stores first and sends
                        // afterwards.
                        FlukeFileUtils.saveFluke174xUserCredentials(username, password, false, mInstrumentId);

                        if (callback != null) {
                            callback.success(null);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update Credentials Failure, Error : " + error.getMessage(), null);

                        if (callback != null) {
                            CallbackError callbackError = new CallbackError(error.getMessage());
                            callbackError.setError(error);
                            callback.failure(callbackError);
                        }
                    }
                });
            } catch (JSONException ex) {
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateUserCredentials", ex);
            }
        } else {
            if (callback != null) {
                callback.failure(new CallbackError("Username/Password can not be null."));
            }
        }
    }

    /**
     * Reads the inputCorrection resource with an energy_flow query. Only the correction part of
     * the parsed Fluke174xDeviceInputs is returned, under inputCorrection.
     */
    @Override
    public void getInputCorrectionForEnergyFlow(String energyFlow, final DeviceCallback<Object> callback) {
        String inputResourcePath = getFormattedResourcePath("inputCorrection");

        // The query is added by plain concatenation, without URL encoding, and a null energyFlow
        // becomes the text null. For example, path /correction with energyFlow abc gives
        // /correction?energy_flow=abc.
        inputResourcePath = inputResourcePath + "?energy_flow=" + energyFlow;

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getInputs(inputResourcePath, new Callback<Fluke174xDeviceInputs>() {
                @Override
                public void success(Fluke174xDeviceInputs deviceInputs, Response response) {
                    if (deviceInputs != null) {
                        HashMap<Object,Object> inputCorrection = new HashMap<>();
                        // Only the correction part of the reply is kept. A reply without
                        // correction data still succeeds, with a null value under inputCorrection.
                        inputCorrection.put("inputCorrection",deviceInputs.getCorrection());
                        callback.success(inputCorrection);
                    } else {
                        callback.failure(new CallbackError("Failed to get InputCorrectionForEnergyFlow."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get InputCorrectionForEnergyFlow Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getInputCorrectionForEnergyFlow", ex);
        }
    }

    /**
     * Reads the inputMapping resource and returns only getMapping() of the reply, under
     * inputMapping. A non-null reply with no mapping still counts as success, with a null value.
     */
    @Override
    public void getInputMappings(final DeviceCallback<Object> callback) {
        String inputResourcePath = getFormattedResourcePath("inputMapping");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            // This is the same getInputs client call used by getInputs and by the ratio and probe
            // getters; each of them picks a different part of the returned Fluke174xDeviceInputs.
            client.getInputs(inputResourcePath, new Callback<Fluke174xDeviceInputs>() {
                @Override
                public void success(Fluke174xDeviceInputs deviceInputs, Response response) {
                    if (deviceInputs != null) {
                        HashMap<Object,Object> inputMapping = new HashMap<>();
                        inputMapping.put("inputMapping",deviceInputs.getMapping());
                        callback.success(inputMapping);
                    } else {
                        callback.failure(new CallbackError("Failed to get InputMappings."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get InputMappings Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getInputMappings", ex);
        }
    }

    /**
     * Builds a Fluke174xDeviceInputs that holds only a Mapping with the two phase arrays, and
     * sends it to the inputMapping resource with updateInputs. The arrays go into the request
     * object by reference. The mapping from the reply comes back under inputMapping, the key
     * getInputMappings uses.
     */
    @Override
    public void updateInputMapping(Integer[] voltagePhaseMap, Integer[] ampPhaseMap, final DeviceCallback<Object> callback) {
        String inputResourcePath = getFormattedResourcePath("inputMapping");

        Fluke174xDeviceInputs inputs = new Fluke174xDeviceInputs();
        Fluke174xDeviceInputs.Mapping mapping = new Fluke174xDeviceInputs.Mapping();
        mapping.setVoltagePhaseMap(voltagePhaseMap);
        mapping.setAmpPhaseMap(ampPhaseMap);

        inputs.setMapping(mapping);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            // What reaches the caller is the device's mapping from the reply, not the arrays that
            // were sent.
            client.updateInputs(inputResourcePath, inputs, new Callback<Fluke174xDeviceInputs>() {
                @Override
                public void success(Fluke174xDeviceInputs deviceInputs, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update InputMapping Success", null);

                    if (deviceInputs != null) {
                        HashMap<Object,Object> inputMapping = new HashMap<>();
                        inputMapping.put("inputMapping",deviceInputs.getMapping());
                        callback.success(inputMapping);
                    } else {
                        callback.failure(new CallbackError("Failed to update InputMapping."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update InputMapping Failure, Error : " + error.getMessage(), null);

                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateInputMapping", ex);
        }

    }

    /**
     * Fetches the full measurement resource and passes the whole Fluke174xDeviceMeasurement under
     * measurement. The topology, nominal, study-type and similar getters below read narrower
     * resources into the same type and keep a single part of it.
     */
    @Override
    public void getMeasurement(final DeviceCallback<Object> callback) {
        String measurementResourcePath = getFormattedResourcePath("measurement");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getMeasurement(measurementResourcePath, new Callback<Fluke174xDeviceMeasurement>() {

                @Override
                public void success(Fluke174xDeviceMeasurement deviceMeasurement, Response response) {
                    if (deviceMeasurement != null) {
                        HashMap<Object,Object> measurement = new HashMap<>();
                        measurement.put("measurement",deviceMeasurement);
                        callback.success(measurement);
                    } else {
                        callback.failure(new CallbackError("Failed to get Measurement."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get Measurement Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getMeasurement", ex);
        }
    }

    /**
     * Reads the topology resource into a Fluke174xDeviceMeasurement and keeps only its topology.
     * Among the measurement getters, only this one and getMeasurementMainsSignalling also fail
     * when that part itself is null; the others accept a null part.
     */
    @Override
    public void getCurrentTopology(final DeviceCallback<Object> callback) {
        String topologyResourcePath = getFormattedResourcePath("topology");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getMeasurement(topologyResourcePath, new Callback<Fluke174xDeviceMeasurement>() {

                @Override
                public void success(Fluke174xDeviceMeasurement deviceMeasurement, Response response) {
                    if (deviceMeasurement != null && deviceMeasurement.getTopology() != null) {
                        HashMap<Object,Object> topology = new HashMap<>();
                        topology.put("topology",deviceMeasurement.getTopology());
                        callback.success(topology);
                    } else {
                        callback.failure(new CallbackError("Failed to get CurrentTopology."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get CurrentTopology Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getCurrentTopology", ex);
        }
    }

    /**
     * Sends a measurement object to the topology resource with only the topology set, as a
     * Fluke174xStringOptionsValue carrying the given string. The device's topology from the reply
     * comes back under topology, and a reply without it is reported as a failure.
     */
    @Override
    public void updateTopology(String topology, final DeviceCallback<Object> callback) {
        String topologyResourcePath = getFormattedResourcePath("topology");

        // The fresh measurement object carries only the topology; every other part stays as a
        // newly constructed Fluke174xDeviceMeasurement leaves it.
        Fluke174xDeviceMeasurement deviceMeasurement = new Fluke174xDeviceMeasurement();
        Fluke174xStringOptionsValue topologyModel = new Fluke174xStringOptionsValue();
        topologyModel.setValue(topology);

        deviceMeasurement.setTopology(topologyModel);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateMeasurement(topologyResourcePath, deviceMeasurement,
                    new Callback<Fluke174xDeviceMeasurement>() {
                        // The reply parameter deviceMeasurement shadows the request object of the
                        // same name, so the map holds the device's answer.
                        @Override
                        public void success(Fluke174xDeviceMeasurement deviceMeasurement, Response response) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update Topology Success", null);

                            if (deviceMeasurement != null && deviceMeasurement.getTopology() != null) {
                                HashMap<Object, Object> topology = new HashMap<>();
                                topology.put("topology", deviceMeasurement.getTopology());
                                callback.success(topology);
                            } else {
                                callback.failure(new CallbackError("Failed to update Topology."));
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update Topology Failure, Error : " + error.getMessage(), null);

                            if (callback != null) {
                                CallbackError callbackError = new CallbackError(error.getMessage());
                                callbackError.setError(error);
                                callback.failure(callbackError);
                            }
                        }
                    });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateTopology", ex);
        }
    }

    /**
     * Reads the nominal_frequency resource into a Fluke174xDeviceMeasurement and keeps only
     * getNominalFrequency(). A reply without that part still succeeds, with a null value under
     * nominal_frequency.
     */
    @Override
    public void getNominalFrequency(final DeviceCallback<Object> callback) {
        String nominalFrequencyResourcePath = getFormattedResourcePath("nominal_frequency");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getMeasurement(nominalFrequencyResourcePath, new Callback<Fluke174xDeviceMeasurement>() {
                @Override
                public void success(Fluke174xDeviceMeasurement deviceMeasurement, Response response) {
                    if (deviceMeasurement != null) {
                        HashMap<Object,Object> nominalFrequency = new HashMap<>();
                        nominalFrequency.put("nominal_frequency",deviceMeasurement.getNominalFrequency());
                        callback.success(nominalFrequency);
                    } else {
                        callback.failure(new CallbackError("Failed to get NominalFrequency."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get NominalFrequency Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getNominalFrequency", ex);
        }
    }

    /**
     * Sends the frequency to the nominal_frequency resource, wrapped in a
     * Fluke174xIntegerOptionsValue inside an otherwise empty measurement object. The Long is
     * passed through as given, null included. The device's resulting value comes back under
     * nominal_frequency.
     */
    @Override
    public void updateNominalFrequency(Long frequency, final DeviceCallback<Object> callback) {
        String nominalFrequencyResourcePath = getFormattedResourcePath("nominal_frequency");
        Fluke174xDeviceMeasurement deviceMeasurement = new Fluke174xDeviceMeasurement();
        Fluke174xIntegerOptionsValue nominalFrequencyModel = new Fluke174xIntegerOptionsValue();
        nominalFrequencyModel.setValue(frequency);

        deviceMeasurement.setNominalFrequency(nominalFrequencyModel);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateMeasurement(nominalFrequencyResourcePath, deviceMeasurement, new Callback<Fluke174xDeviceMeasurement>() {
                @Override
                public void success(Fluke174xDeviceMeasurement deviceMeasurement, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update NominalFrequency Success", null);
                    if (deviceMeasurement != null) {
                        HashMap<Object,Object> nominalFrequency = new HashMap<>();
                        nominalFrequency.put("nominal_frequency",deviceMeasurement.getNominalFrequency());
                        callback.success(nominalFrequency);
                    } else {
                        callback.failure(new CallbackError("Failed to update NominalFrequency."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update NominalFrequency Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateNominalFrequency", ex);
        }
    }

    /**
     * Reads nominal_voltage and keeps only getNominalVoltage(). Unlike getCurrentTopology, a reply
     * that lacks that part is still a success.
     */
    @Override
    public void getNominalVoltage(final DeviceCallback<Object> callback) {
        String nominalVoltageResourcePath = getFormattedResourcePath("nominal_voltage");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getMeasurement(nominalVoltageResourcePath, new Callback<Fluke174xDeviceMeasurement>() {
                @Override
                public void success(Fluke174xDeviceMeasurement deviceMeasurement, Response response) {
                    if (deviceMeasurement != null) {
                        HashMap<Object,Object> nominalVoltage = new HashMap<>();
                        nominalVoltage.put("nominal_voltage",deviceMeasurement.getNominalVoltage());
                        callback.success(nominalVoltage);
                    } else {
                        callback.failure(new CallbackError("Failed to get NominalVoltage."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get NominalVoltage Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getNominalVoltage", ex);
        }
    }

    /**
     * Wraps the Float in a Fluke174xRangeValueModel, not the options-value type used for frequency
     * and lamp model, and sends it in an otherwise empty measurement to nominal_voltage. The value
     * from the reply comes back under nominal_voltage.
     */
    @Override
    public void updateNominalVoltage(Float nominalV, final DeviceCallback<Object> callback) {
        String nominalVoltageResourcePath = getFormattedResourcePath("nominal_voltage");
        Fluke174xDeviceMeasurement deviceMeasurement = new Fluke174xDeviceMeasurement();
        Fluke174xRangeValueModel nominalVoltage = new Fluke174xRangeValueModel();
        nominalVoltage.setValue(nominalV);

        deviceMeasurement.setNominalVoltage(nominalVoltage);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateMeasurement(nominalVoltageResourcePath, deviceMeasurement, new Callback<Fluke174xDeviceMeasurement>() {
                @Override
                public void success(Fluke174xDeviceMeasurement deviceMeasurement, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update NominalVoltage Success", null);
                    if (deviceMeasurement != null) {
                        HashMap<Object,Object> nominalVoltage = new HashMap<>();
                        nominalVoltage.put("nominal_voltage",deviceMeasurement.getNominalVoltage());
                        callback.success(nominalVoltage);
                    } else {
                        callback.failure(new CallbackError("Failed to update NominalVoltage."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update NominalVoltage Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateNominalVoltage", ex);
        }
    }

    /**
     * Reads the nominal voltage defaults, optionally narrowed by a topology query. The reply is
     * parsed as Fluke174xDeviceMeasurement.NominalVoltageDefaults and delivered whole under
     * nominal_voltage_defaults.
     */
    @Override
    public void getNominalVoltageDefaultsForTopology(String topology, final DeviceCallback<Object> callback) {
        String nominalVDefaultsPath = getFormattedResourcePath("nominal_voltage_defaults");

        // The query is added only for a non-empty topology, and the value is concatenated without
        // URL encoding. For example, path /defaults with topology abc gives
        // /defaults?topology=abc, while null or empty leaves /defaults unchanged.
        if (!(topology == null || topology.isEmpty())) {
            nominalVDefaultsPath = nominalVDefaultsPath + "?topology=" + topology;
        }

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getNominalVoltageDefaultsForTopology(nominalVDefaultsPath, new Callback<Fluke174xDeviceMeasurement.NominalVoltageDefaults>() {
                @Override
                public void success(Fluke174xDeviceMeasurement.NominalVoltageDefaults nominalVoltageDefaults, Response response) {
                    if (nominalVoltageDefaults != null) {
                        HashMap<Object,Object> nominalVoltagePath = new HashMap<>();
                        nominalVoltagePath.put("nominal_voltage_defaults",nominalVoltageDefaults);
                        callback.success(nominalVoltagePath);
                    } else {
                        callback.failure(new CallbackError("Failed to get NominalVoltageDefaultsForTopology."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get NominalVoltageDefaultsForTopology Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getNominalVoltageDefaultsForTopology", ex);
        }
    }

    /**
     * Reads study_type and keeps only getStudyType(), under study_type. A null reply fails; a
     * reply without that part succeeds with a null value.
     */
    @Override
    public void getCurrentStudyType(final DeviceCallback<Object> callback) {
        String studyTypeResourcePath = getFormattedResourcePath("study_type");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getMeasurement(studyTypeResourcePath, new Callback<Fluke174xDeviceMeasurement>() {
                @Override
                public void success(Fluke174xDeviceMeasurement deviceMeasurement, Response response) {
                    if (deviceMeasurement != null) {
                        HashMap<Object,Object> studyType = new HashMap<>();
                        studyType.put("study_type",deviceMeasurement.getStudyType());
                        callback.success(studyType);
                    } else {
                        callback.failure(new CallbackError("Failed to get CurrentStudyType."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get CurrentStudyType Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getCurrentStudyType", ex);
        }
    }

    /**
     * Sends the study type as a Fluke174xStringOptionsValue, the same wrapper updateTopology uses,
     * inside an otherwise empty measurement. The device's study type comes back under study_type,
     * the key getCurrentStudyType uses.
     */
    @Override
    public void updateStudyType(String studyType, final DeviceCallback<Object> callback) {
        String studyTypeResourcePath = getFormattedResourcePath("study_type");
        Fluke174xDeviceMeasurement deviceMeasurement = new Fluke174xDeviceMeasurement();
        Fluke174xStringOptionsValue studyTypeModel = new Fluke174xStringOptionsValue();
        studyTypeModel.setValue(studyType);

        deviceMeasurement.setStudyType(studyTypeModel);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateMeasurement(studyTypeResourcePath, deviceMeasurement, new Callback<Fluke174xDeviceMeasurement>() {
                @Override
                public void success(Fluke174xDeviceMeasurement deviceMeasurement, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update StudyType Success", null);

                    if (deviceMeasurement != null) {
                        HashMap<Object, Object> studyType = new HashMap<>();
                        studyType.put("study_type", deviceMeasurement.getStudyType());
                        callback.success(studyType);
                    } else {
                        callback.failure(new CallbackError("Failed to update StudyType."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update StudyType Failure, Error : " + error.getMessage(), null);

                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateStudyType", ex);
        }
    }

    /**
     * Reads flicker_lamp_model and keeps only getFlickerLampModel(), under flicker_lamp_model. A
     * non-null reply without that part still counts as success.
     */
    @Override
    public void getFlickerLampModel(final DeviceCallback<Object> callback) {
        String flickerLampModelResourcePath = getFormattedResourcePath("flicker_lamp_model");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getMeasurement(flickerLampModelResourcePath, new Callback<Fluke174xDeviceMeasurement>() {
                @Override
                public void success(Fluke174xDeviceMeasurement deviceMeasurement, Response response) {
                    if (deviceMeasurement != null) {
                        HashMap<Object,Object> flickerLampModel = new HashMap<>();
                        flickerLampModel.put("flicker_lamp_model",deviceMeasurement.getFlickerLampModel());
                        callback.success(flickerLampModel);
                    } else {
                        callback.failure(new CallbackError("Failed to get FlickerLampModel."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get FlickerLampModel Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getFlickerLampModel", ex);
        }
    }

    /**
     * The lamp model is a Long wrapped in Fluke174xIntegerOptionsValue, the same wrapper as the
     * nominal frequency. Only that part of the measurement object is set before the PUT to
     * flicker_lamp_model.
     */
    @Override
    public void updateFlickerLampModel(Long lampModel, final DeviceCallback<Object> callback) {
        String flickerLampModelResourcePath = getFormattedResourcePath("flicker_lamp_model");
        Fluke174xDeviceMeasurement deviceMeasurement = new Fluke174xDeviceMeasurement();
        Fluke174xIntegerOptionsValue flickerLampModel = new Fluke174xIntegerOptionsValue();
        flickerLampModel.setValue(lampModel);

        deviceMeasurement.setFlickerLampModel(flickerLampModel);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateMeasurement(flickerLampModelResourcePath, deviceMeasurement, new Callback<Fluke174xDeviceMeasurement>() {
                @Override
                public void success(Fluke174xDeviceMeasurement deviceMeasurement, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update FlickerLampModel Success", null);
                    if (deviceMeasurement != null) {
                        HashMap<Object,Object> flickerLampModel = new HashMap<>();
                        flickerLampModel.put("flicker_lamp_model",deviceMeasurement.getFlickerLampModel());
                        callback.success(flickerLampModel);
                    } else {
                        callback.failure(new CallbackError("Failed to update FlickerLampModel."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update FlickerLampModel Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateFlickerLampModel", ex);
        }
    }

    /**
     * Reads harmonics_grouping and keeps only getHarmonicsGrouping(), under harmonics_grouping.
     * The reply is parsed as the full measurement type, and its other parts are ignored.
     */
    @Override
    public void getHarmonicsGrouping(final DeviceCallback<Object> callback) {
        String harmonicsGroupingResourcePath = getFormattedResourcePath("harmonics_grouping");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getMeasurement(harmonicsGroupingResourcePath, new Callback<Fluke174xDeviceMeasurement>() {
                @Override
                public void success(Fluke174xDeviceMeasurement deviceMeasurement, Response response) {
                    if (deviceMeasurement != null) {
                        HashMap<Object,Object> harmonicsGrouping = new HashMap<>();
                        harmonicsGrouping.put("harmonics_grouping",deviceMeasurement.getHarmonicsGrouping());
                        callback.success(harmonicsGrouping);
                    } else {
                        callback.failure(new CallbackError("Failed to get HarmonicsGrouping."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get HarmonicsGrouping Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getHarmonicsGrouping", ex);
        }
    }

    /**
     * The grouping string goes into a Fluke174xStringOptionsValue. As with the other measurement
     * setters, the value from the reply, not the request, is returned under harmonics_grouping.
     */
    @Override
    public void updateHarmonicsGrouping(String harmonicsGrouping, final DeviceCallback<Object> callback) {
        String harmonicsGroupingResourcePath = getFormattedResourcePath("harmonics_grouping");
        Fluke174xDeviceMeasurement deviceMeasurement = new Fluke174xDeviceMeasurement();
        Fluke174xStringOptionsValue grouping = new Fluke174xStringOptionsValue();
        grouping.setValue(harmonicsGrouping);

        deviceMeasurement.setHarmonicsGrouping(grouping);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateMeasurement(harmonicsGroupingResourcePath, deviceMeasurement, new Callback<Fluke174xDeviceMeasurement>() {
                @Override
                public void success(Fluke174xDeviceMeasurement deviceMeasurement, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update HarmonicsGrouping Success", null);

                    if (deviceMeasurement != null) {
                        HashMap<Object, Object> harmonicsGrouping = new HashMap<>();
                        harmonicsGrouping.put("harmonics_grouping", deviceMeasurement.getHarmonicsGrouping());
                        callback.success(harmonicsGrouping);
                    } else {
                        callback.failure(new CallbackError("Failed to update HarmonicsGrouping."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update HarmonicsGrouping Failure, Error : " + error.getMessage(), null);

                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateHarmonicsGrouping", ex);
        }
    }

    /**
     * Reads the inputs resource with an energy_flow query. Unlike the narrower input getters, it
     * hands over the whole Fluke174xDeviceInputs under inputs.
     */
    @Override
    public void getInputs(String energyFlow, final DeviceCallback<Object> callback) {
        String inputResourcePath = getFormattedResourcePath("inputs");

        // The query is appended unconditionally, so a null energyFlow is sent as energy_flow=null.
        // getNominalVoltageDefaultsForTopology, by contrast, omits its query when the value is
        // empty.
        inputResourcePath = inputResourcePath + "?energy_flow=" + energyFlow;

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getInputs(inputResourcePath, new Callback<Fluke174xDeviceInputs>() {
                @Override
                public void success(Fluke174xDeviceInputs deviceInputs, Response response) {
                    if (deviceInputs != null) {
                        HashMap<Object,Object> inputs = new HashMap<>();
                        inputs.put("inputs",deviceInputs);
                        callback.success(inputs);
                    } else {
                        callback.failure(new CallbackError("Failed to get Device Inputs."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get Device Inputs Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getInputs", ex);
        }
    }

    /**
     * Reads voltage_ratio and keeps only getVoltageRatio(), under voltage_ratio.
     */
    @Override
    public void getVoltageRatio(final DeviceCallback<Object> callback) {
        String voltageRatioResourcePath = getFormattedResourcePath("voltage_ratio");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getInputs(voltageRatioResourcePath, new Callback<Fluke174xDeviceInputs>() {
                @Override
                public void success(Fluke174xDeviceInputs deviceInputs, Response response) {
                    if (deviceInputs != null) {
                        HashMap<Object,Object> voltageRatio = new HashMap<>();
                        voltageRatio.put("voltage_ratio",deviceInputs.getVoltageRatio());
                        callback.success(voltageRatio);
                    } else {
                        callback.failure(new CallbackError("Failed to get VoltageRatio."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get VoltageRatio Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getVoltageRatio", ex);
        }
    }

    /**
     * Wraps the Float array in a Fluke174xDeviceInputs.Ratio inside an otherwise empty inputs
     * object and sends it to voltage_ratio. The array is placed by reference. The ratio from the
     * reply returns under voltage_ratio.
     */
    @Override
    public void updateVoltageRatio(Float[] vRatio, final DeviceCallback<Object> callback) {
        String voltageRatioResourcePath = getFormattedResourcePath("voltage_ratio");
        Fluke174xDeviceInputs deviceInputs = new Fluke174xDeviceInputs();
        Fluke174xDeviceInputs.Ratio ratio = new Fluke174xDeviceInputs.Ratio();
        ratio.setValue(vRatio);

        deviceInputs.setVoltageRatio(ratio);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateInputs(voltageRatioResourcePath, deviceInputs, new Callback<Fluke174xDeviceInputs>() {
                @Override
                public void success(Fluke174xDeviceInputs deviceInputs, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update VoltageRatio Success", null);
                    if (deviceInputs != null) {
                        HashMap<Object,Object> voltageRatio = new HashMap<>();
                        voltageRatio.put("voltage_ratio",deviceInputs.getVoltageRatio());
                        callback.success(voltageRatio);
                    } else {
                        callback.failure(new CallbackError("Failed to update VoltageRatio."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update VoltageRatio Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateVoltageRatio", ex);
        }
    }

    /**
     * Reads amp_ratio and keeps only getAmpRatio(), under amp_ratio. Apart from the path, key and
     * getter, it is built the same way as getVoltageRatio.
     */
    @Override
    public void getAmpRatio(final DeviceCallback<Object> callback) {
        String ampRatioResourcePath = getFormattedResourcePath("amp_ratio");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getInputs(ampRatioResourcePath, new Callback<Fluke174xDeviceInputs>() {
                @Override
                public void success(Fluke174xDeviceInputs deviceInputs, Response response) {
                    if (deviceInputs != null) {
                        HashMap<Object,Object> ampRatio = new HashMap<>();
                        ampRatio.put("amp_ratio",deviceInputs.getAmpRatio());
                        callback.success(ampRatio);
                    } else {
                        callback.failure(new CallbackError("Failed to get AmpRatio."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get AmpRatio Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getAmpRatio", ex);
        }
    }

    /**
     * Built the same way as updateVoltageRatio but with setAmpRatio, and sent to amp_ratio. The
     * amp ratio from the reply returns under amp_ratio.
     */
    @Override
    public void updateAmpRatio(Float[] ampRatio, final DeviceCallback<Object> callback) {
        String ampRatioResourcePath = getFormattedResourcePath("amp_ratio");
        Fluke174xDeviceInputs deviceInputs = new Fluke174xDeviceInputs();
        Fluke174xDeviceInputs.Ratio apmRatio = new Fluke174xDeviceInputs.Ratio();
        apmRatio.setValue(ampRatio);

        deviceInputs.setAmpRatio(apmRatio);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateInputs(ampRatioResourcePath, deviceInputs, new Callback<Fluke174xDeviceInputs>() {
                @Override
                public void success(Fluke174xDeviceInputs deviceInputs, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update ApmRatio Success", null);
                    if (deviceInputs != null) {
                        HashMap<Object,Object> ampRatio = new HashMap<>();
                        ampRatio.put("amp_ratio",deviceInputs.getAmpRatio());
                        callback.success(ampRatio);
                    } else {
                        callback.failure(new CallbackError("Failed to update ApmRatio."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update ApmRatio Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateApmRatio", ex);
        }
    }

    /**
     * Reads amp_probes and keeps only getAmpProbes(), under amp_probes.
     */
    @Override
    public void getAmpProbes(final DeviceCallback<Object> callback) {
        String apmProbesResourcePath = getFormattedResourcePath("amp_probes");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getInputs(apmProbesResourcePath, new Callback<Fluke174xDeviceInputs>() {
                @Override
                public void success(Fluke174xDeviceInputs deviceInputs, Response response) {
                    if (deviceInputs != null) {
                        HashMap<Object,Object> apmProbes = new HashMap<>();
                        apmProbes.put("amp_probes",deviceInputs.getAmpProbes());
                        callback.success(apmProbes);
                    } else {
                        callback.failure(new CallbackError("Failed to get ApmProbes."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get ApmProbes Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getApmProbes", ex);
        }
    }

    @Override
    public void updateAmpProbes(String[] inputRange, final DeviceCallback<Object> callback) {
        String apmProbesResourcePath = getFormattedResourcePath("amp_probes");
        // Unlike the other input updates, the body is a dedicated AmpProbesUpdate that holds only
        // the input range array, not a Fluke174xDeviceInputs, and it goes out through the client's
        // updateAmpProbes call.
        Fluke174xDeviceInputs.AmpProbesUpdate ampProbesUpdate = new Fluke174xDeviceInputs.AmpProbesUpdate();
        ampProbesUpdate.setInputRange(inputRange);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            // The reply, however, is parsed as a full Fluke174xDeviceInputs, and only its amp
            // probes part is passed on, under amp_probes, the key getAmpProbes uses.
            client.updateAmpProbes(apmProbesResourcePath, ampProbesUpdate, new Callback<Fluke174xDeviceInputs>() {
                @Override
                public void success(Fluke174xDeviceInputs deviceInputs, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update ApmProbes Success", null);
                    if (deviceInputs != null) {
                        HashMap<Object,Object> apmProbes = new HashMap<>();
                        apmProbes.put("amp_probes",deviceInputs.getAmpProbes());
                        callback.success(apmProbes);
                    } else {
                        callback.failure(new CallbackError("Failed to update ApmProbes."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update ApmProbes Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateApmProbes", ex);
        }
    }

    /**
     * Reads amp_polarity and keeps only getAmpPolarity(), under amp_polarity.
     */
    @Override
    public void getAmpPolarity(final DeviceCallback<Object> callback) {
        String ampPolarityResourcePath = getFormattedResourcePath("amp_polarity");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getInputs(ampPolarityResourcePath, new Callback<Fluke174xDeviceInputs>() {
                @Override
                public void success(Fluke174xDeviceInputs deviceInputs, Response response) {
                    if (deviceInputs != null) {

                        HashMap<Object,Object> apmPolarity = new HashMap<>();
                        apmPolarity.put("amp_polarity", deviceInputs.getAmpPolarity());

                        callback.success(apmPolarity);
                    } else {
                        callback.failure(new CallbackError("Failed to get ApmPolarity."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get ApmPolarity Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getApmPolarity", ex);
        }
    }

    /**
     * Sends the Boolean array as the inverted flags of a Fluke174xDeviceInputs.AmpPolarity inside
     * an otherwise empty inputs object. The polarity from the reply returns under amp_polarity.
     */
    @Override
    public void updateAmpPolarity(Boolean[] invert, final DeviceCallback<Object> callback) {
        String ampPolarityResourcePath = getFormattedResourcePath("amp_polarity");
        Fluke174xDeviceInputs deviceInputs = new Fluke174xDeviceInputs();
        Fluke174xDeviceInputs.AmpPolarity apmPolarity = new Fluke174xDeviceInputs.AmpPolarity();
        apmPolarity.setInverted(invert);

        deviceInputs.setAmpPolarity(apmPolarity);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateInputs(ampPolarityResourcePath, deviceInputs, new Callback<Fluke174xDeviceInputs>() {
                @Override
                public void success(Fluke174xDeviceInputs deviceInputs, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update AmpPolarity Success", null);
                    if (deviceInputs != null) {
                        HashMap<Object,Object> ampPolarity = new HashMap<>();
                        ampPolarity.put("amp_polarity",deviceInputs.getAmpPolarity());
                        callback.success(ampPolarity);
                    } else {
                        callback.failure(new CallbackError("Failed to update AmpPolarity."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update AmpPolarity Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateAmpPolarity", ex);
        }
    }

    /**
     * Reads aux_probes and keeps only getAuxProbes(), under aux_probes.
     */
    @Override
    public void getAuxProbes(final DeviceCallback<Object> callback) {
        String auxProbesResourcePath = getFormattedResourcePath("aux_probes");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getInputs(auxProbesResourcePath, new Callback<Fluke174xDeviceInputs>() {
                @Override
                public void success(Fluke174xDeviceInputs deviceInputs, Response response) {
                    if (deviceInputs != null) {
                        HashMap<Object,Object> auxProbes = new HashMap<>();
                        auxProbes.put("aux_probes",deviceInputs.getAuxProbes());
                        callback.success(auxProbes);
                    } else {
                        callback.failure(new CallbackError("Failed to get AuxProbes."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get AuxProbes Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getAuxProbes", ex);
        }
    }

    /**
     * Unlike the other input setters, this sends the caller's Fluke174xDeviceInputs as it is, so
     * the caller decides which parts are present. Only the aux probes part of the reply is
     * returned, under aux_probes.
     */
    @Override
    public void updateAuxProbes(Fluke174xDeviceInputs deviceInput, final DeviceCallback<Object> callback) {
        String auxProbesResourcePath = getFormattedResourcePath("aux_probes");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateInputs(auxProbesResourcePath, deviceInput, new Callback<Fluke174xDeviceInputs>() {
                @Override
                public void success(Fluke174xDeviceInputs deviceInputs, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update AuxProbes Success", null);
                    if (deviceInputs != null) {
                        HashMap<Object,Object> auxProbes = new HashMap<>();
                        auxProbes.put("aux_probes",deviceInputs.getAuxProbes());
                        callback.success(auxProbes);
                    } else {
                        callback.failure(new CallbackError("Failed to update AuxProbes."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update AuxProbes Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateAuxProbes", ex);
        }
    }


    /**
     * Reads the events resource and delivers the whole Fluke174xDeviceEvents under events. The
     * event getters below read narrower resources into the same type.
     */
    @Override
    public void getDeviceEvents(final DeviceCallback<Object> callback) {
        String deviceEventsResourcePath = getFormattedResourcePath("events");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getEvents(deviceEventsResourcePath, new Callback<Fluke174xDeviceEvents>() {
                @Override
                public void success(Fluke174xDeviceEvents deviceEvents, Response response) {
                    if (deviceEvents != null) {
                        HashMap<Object,Object> events = new HashMap<>();
                        events.put("events",deviceEvents);
                        callback.success(events);
                    } else {
                        callback.failure(new CallbackError("Failed to get Device Events."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get Device Events Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getDeviceEvents", ex);
        }
    }

    /**
     * Reads sliding_reference into a Fluke174xDeviceEvents and keeps only getSlidingReference().
     * The result key is slidingReference in camel case, which differs from the path key.
     */
    @Override
    public void getSlidingReference(final DeviceCallback<Object> callback) {
        String slidingReferenceResourcePath = getFormattedResourcePath("sliding_reference");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getEvents(slidingReferenceResourcePath, new Callback<Fluke174xDeviceEvents>() {
                @Override
                public void success(Fluke174xDeviceEvents deviceEvents, Response response) {
                    if (deviceEvents != null) {
                        HashMap<Object,Object> slidingReference = new HashMap<>();
                        slidingReference.put("slidingReference",deviceEvents.getSlidingReference());
                        callback.success(slidingReference);
                    } else {
                        callback.failure(new CallbackError("Failed to get SlidingReference."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get SlidingReference Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getSlidingReference", ex);
        }
    }

    /**
     * Sends a Fluke174xDeviceEvents holding only a SlidingReference whose enabled flag is the
     * given Boolean, null included. The sliding reference from the reply returns under
     * slidingReference.
     */
    @Override
    public void updateSlidingReference(Boolean slidingReference, final DeviceCallback<Object> callback) {
        String slidingReferenceResourcePath = getFormattedResourcePath("sliding_reference");
        Fluke174xDeviceEvents deviceEvents = new Fluke174xDeviceEvents();
        Fluke174xDeviceEvents.SlidingReference slidingReferenceValue = new Fluke174xDeviceEvents.SlidingReference();
        slidingReferenceValue.setIsEnabled(slidingReference);

        deviceEvents.setSlidingReference(slidingReferenceValue);
        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateEvents(slidingReferenceResourcePath, deviceEvents, new Callback<Fluke174xDeviceEvents>() {
                @Override
                public void success(Fluke174xDeviceEvents deviceEvents, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update SlidingReference Success", null);
                    if (deviceEvents != null) {
                        HashMap<Object,Object> slidingReference = new HashMap<>();
                        slidingReference.put("slidingReference",deviceEvents.getSlidingReference());
                        callback.success(slidingReference);
                    } else {
                        callback.failure(new CallbackError("Failed to update SlidingReference."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update SlidingReference Failure, Error : " + error.getMessage(), null);

                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateSlidingReference", ex);
        }
    }

    /**
     * Reads dsi and keeps only getDsi(), under dsi.
     */
    @Override
    public void getDSIEvent(final DeviceCallback<Object> callback) {
        String dsiResourcePath = getFormattedResourcePath("dsi");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getEvents(dsiResourcePath, new Callback<Fluke174xDeviceEvents>() {
                @Override
                public void success(Fluke174xDeviceEvents deviceEvents, Response response) {
                    if (deviceEvents != null) {
                        HashMap<Object,Object> dsi = new HashMap<>();
                        dsi.put("dsi",deviceEvents.getDsi());
                        callback.success(dsi);
                    } else {
                        callback.failure(new CallbackError("Failed to get DSI."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get DSI Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getDsi", ex);
        }
    }

    /**
     * Sends the caller's whole Fluke174xDeviceEvents to the dsi resource without building or
     * trimming it here. Only the DSI part of the reply is returned.
     */
    @Override
    public void updateDSIEvent(Fluke174xDeviceEvents deviceEvent, final DeviceCallback<Object> callback) {
        String dsiResourcePath = getFormattedResourcePath("dsi");
        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateEvents(dsiResourcePath, deviceEvent, new Callback<Fluke174xDeviceEvents>() {
                @Override
                public void success(Fluke174xDeviceEvents deviceEvents, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update Dsi Success", null);
                    if (deviceEvents != null) {
                        HashMap<Object,Object> dsi = new HashMap<>();
                        dsi.put("dsi",deviceEvents.getDsi());
                        callback.success(dsi);
                    } else {
                        callback.failure(new CallbackError("Failed to update DSI."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update Dsi Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateDsi", ex);
        }

    }

    /**
     * Reads inrush_current and keeps only getInrushCurrent(), under inrush_current.
     */
    @Override
    public void getInrushCurrentEvent(final DeviceCallback<Object> callback) {
        String inrushCurrentResourcePath = getFormattedResourcePath("inrush_current");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getEvents(inrushCurrentResourcePath, new Callback<Fluke174xDeviceEvents>() {
                @Override
                public void success(Fluke174xDeviceEvents deviceEvents, Response response) {
                    if (deviceEvents != null) {
                        HashMap<Object,Object> inrushCurrent = new HashMap<>();
                        inrushCurrent.put("inrush_current",deviceEvents.getInrushCurrent());
                        callback.success(inrushCurrent);
                    } else {
                        callback.failure(new CallbackError("Failed to get InrushCurrentEvent."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get InrushCurrentEvent Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getInrushCurrentEvent", ex);
        }
    }

    /**
     * Like updateDSIEvent, this takes a complete events object from the caller and PUTs it to
     * inrush_current. The inrush part of the reply returns under inrush_current.
     */
    @Override
    public void updateInrushCurrentEvent(Fluke174xDeviceEvents inrushCurrentEvent, final DeviceCallback<Object> callback) {
        String inrushCurrentResourcePath = getFormattedResourcePath("inrush_current");
        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateEvents(inrushCurrentResourcePath, inrushCurrentEvent, new Callback<Fluke174xDeviceEvents>() {
                @Override
                public void success(Fluke174xDeviceEvents deviceEvents, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update InrushCurrentEvent Success", null);
                    if (deviceEvents != null) {
                        HashMap<Object,Object> inrushCurrent = new HashMap<>();
                        inrushCurrent.put("inrush_current",deviceEvents.getInrushCurrent());
                        callback.success(inrushCurrent);
                    } else {
                        callback.failure(new CallbackError("Failed to update InrushCurrentEvent."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update InrushCurrentEvent Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateInrushCurrentEvent", ex);
        }
    }

    /**
     * Reads rapid_voltage_change and keeps only getRapidVoltageChange(), under
     * rapid_voltage_change.
     */
    @Override
    public void getRapidVoltageChangeEvent(final DeviceCallback<Object> callback) {
        String rapidVoltageChangeResourcePath = getFormattedResourcePath("rapid_voltage_change");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getEvents(rapidVoltageChangeResourcePath, new Callback<Fluke174xDeviceEvents>() {
                @Override
                public void success(Fluke174xDeviceEvents deviceEvents, Response response) {
                    if (deviceEvents != null) {
                        HashMap<Object,Object> rapidVoltageChange = new HashMap<>();
                        rapidVoltageChange.put("rapid_voltage_change",deviceEvents.getRapidVoltageChange());
                        callback.success(rapidVoltageChange);
                    } else {
                        callback.failure(new CallbackError("Failed to get RapidVoltageChangeEvent."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get RapidVoltageChangeEvent Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getRapidVoltageChangeEvent", ex);
        }
    }

    /**
     * Sends the caller's events object to rapid_voltage_change and returns the matching part of
     * the reply under the same key the getter uses.
     */
    @Override
    public void updateRapidVoltageChangeEvent(Fluke174xDeviceEvents deviceEvent, final DeviceCallback<Object> callback) {
        String rapidVoltageChangeResourcePath = getFormattedResourcePath("rapid_voltage_change");
        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateEvents(rapidVoltageChangeResourcePath, deviceEvent, new Callback<Fluke174xDeviceEvents>() {
                @Override
                public void success(Fluke174xDeviceEvents deviceEvents, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update RapidVoltageChangeEvent Success", null);
                    if (deviceEvents != null) {
                        HashMap<Object,Object> rapidVoltageChange = new HashMap<>();
                        rapidVoltageChange.put("rapid_voltage_change",deviceEvents.getRapidVoltageChange());
                        callback.success(rapidVoltageChange);
                    } else {
                        callback.failure(new CallbackError("Failed to update RapidVoltageChangeEvent."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update RapidVoltageChangeEvent Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateRapidVoltageChangeEvent", ex);
        }
    }

    /**
     * Reads waveform_deviation and keeps only getWaveformDeviation(), under waveform_deviation.
     */
    @Override
    public void getWaveformDeviationEvent(final DeviceCallback<Object> callback) {
        String waveformDeviationResourcePath = getFormattedResourcePath("waveform_deviation");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getEvents(waveformDeviationResourcePath, new Callback<Fluke174xDeviceEvents>() {
                @Override
                public void success(Fluke174xDeviceEvents deviceEvents, Response response) {
                    if (deviceEvents != null) {
                        HashMap<Object,Object> waveformDeviation = new HashMap<>();
                        waveformDeviation.put("waveform_deviation",deviceEvents.getWaveformDeviation());
                        callback.success(waveformDeviation);
                    } else {
                        callback.failure(new CallbackError("Failed to get WaveformDeviationEvent."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get WaveformDeviationEvent Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getWaveformDeviationEvent", ex);
        }
    }

    /**
     * Sends the caller's events object to waveform_deviation. On a non-null reply the waveform
     * deviation part is returned, even when that part itself is null.
     */
    @Override
    public void updateWaveformDeviationEvent(Fluke174xDeviceEvents deviceEvent, final DeviceCallback<Object> callback) {
        String waveformDeviationResourcePath = getFormattedResourcePath("waveform_deviation");
        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateEvents(waveformDeviationResourcePath, deviceEvent, new Callback<Fluke174xDeviceEvents>() {
                @Override
                public void success(Fluke174xDeviceEvents deviceEvents, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update WaveformDeviationEvent Success", null);
                    if (deviceEvents != null) {
                        HashMap<Object,Object> waveformDeviation = new HashMap<>();
                        waveformDeviation.put("waveform_deviation",deviceEvents.getWaveformDeviation());
                        callback.success(waveformDeviation);
                    } else {
                        callback.failure(new CallbackError("Failed to update WaveformDeviationEvent."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update WaveformDeviationEvent Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateWaveformDeviationEvent", ex);
        }
    }

    /**
     * Answered locally from FlukeFileUtils for the current mInstrumentId, with no request to the
     * device. Before setInstrumentId has run, the lookup receives a null id.
     */
    @Override
    public boolean isAuthorized() {
        return FlukeFileUtils.isFluke174xAuthorized(mInstrumentId);
    }

    /**
     * Polls the heartBeat resource and delivers the parsed Fluke174xHeartBeat under Heartbeat. A
     * non-null lastTimeStamp adds a last_timestamp query.
     */
    @Override
    public void getHeartbeat(Long lastTimeStamp, final DeviceCallback<Object> callback) {
        String heartBeatResourcePath = getFormattedResourcePath("heartBeat");

        // For example, path /hb with lastTimeStamp 1500 gives /hb?last_timestamp=1500; a null
        // timestamp sends the bare path.
        if (lastTimeStamp != null) {
            heartBeatResourcePath = heartBeatResourcePath + "?last_timestamp=" + lastTimeStamp;
        }

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getHeartbeat(heartBeatResourcePath, new Callback<Fluke174xHeartBeat>() {
                @Override
                public void success(Fluke174xHeartBeat heartBeat, Response response) {
                    if (heartBeat != null) {
                        HashMap<Object, Object> heartBeatData = new HashMap<>();
                        heartBeatData.put("Heartbeat", heartBeat);
                        callback.success(heartBeatData);
                    } else {
                        callback.failure(new CallbackError("Failed to get HeartBeat data."));
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get HeartBeat data, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getHeartbeat", ex);
        }
    }

    /**
     * Each call hands the whole transfer to a new Fluke174xDownloader bound to this device.
     * Results and errors reach the callback from the downloader, not from code in this class.
     */
    @Override
    public void downloadSession(String sessionId, final String downloadPath, final DeviceCallback<Object> callback) {
        Fluke174xDownloader downloader = new Fluke174xDownloader(this);
        downloader.downloadSession(sessionId, null, callback);
    }

    /**
     * Reads measurement_mainsSignalling and keeps only getMainsSignalling(), under
     * MainsSignalling. Like getCurrentTopology, it also fails when that part is null.
     * getEventsMainsSignalling uses the same result key for a value of a different model class.
     */
    @Override
    public void getMeasurementMainsSignalling(final DeviceCallback<Object> callback) {
        String measMainSignallingResourcePath = getFormattedResourcePath("measurement_mainsSignalling");
        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getMeasurement(measMainSignallingResourcePath, new Callback<Fluke174xDeviceMeasurement>() {
                @Override
                public void success(Fluke174xDeviceMeasurement deviceMeasurement, Response response) {
                    if (deviceMeasurement != null && deviceMeasurement.getMainsSignalling() != null) {
                        HashMap<Object, Object> mainsSignalling = new HashMap<>();
                        mainsSignalling.put("MainsSignalling", deviceMeasurement.getMainsSignalling());
                        callback.success(mainsSignalling);
                    } else {
                        callback.failure(new CallbackError("Failed to get MainsSignalling."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get MainsSignalling Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getMeasurementMainsSignalling", ex);
        }
    }

    /**
     * Puts the caller's array of measurement MainsSignalling entries into an otherwise empty
     * measurement object and sends it to measurement_mainsSignalling. A reply without mains
     * signalling data is reported as a failure.
     */
    @Override
    public void updateMeasurementMainsSignalling(Fluke174xDeviceMeasurement.MainsSignalling[] mainsSignalling, final DeviceCallback<Object> callback) {
        String measMainSignallingResourcePath = getFormattedResourcePath("measurement_mainsSignalling");
        Fluke174xDeviceMeasurement deviceMeasurement = new Fluke174xDeviceMeasurement();
        deviceMeasurement.setMainsSignalling(mainsSignalling);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateMeasurement(measMainSignallingResourcePath, deviceMeasurement, new Callback<Fluke174xDeviceMeasurement>() {
                @Override
                public void success(Fluke174xDeviceMeasurement deviceMeasurement, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update MainsSignalling Success", null);
                    if (deviceMeasurement != null && deviceMeasurement.getMainsSignalling() != null) {
                        HashMap<Object, Object> mainsSignalling = new HashMap<>();
                        mainsSignalling.put("MainsSignalling", deviceMeasurement.getMainsSignalling());
                        callback.success(mainsSignalling);
                    } else {
                        callback.failure(new CallbackError("Failed to update MainsSignalling."));
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update MainsSignalling Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateMeasurementMainsSignalling", ex);
        }
    }

    /**
     * Reads events_mainsSignalling and keeps only the events model's getMainsSignalling(), under
     * MainsSignalling, the same key as the measurement variant. Unlike that variant, a null part
     * still counts as success here.
     */
    @Override
    public void getEventsMainsSignalling(final DeviceCallback<Object> callback) {
        String eventsMainsSignallingResourcePath = getFormattedResourcePath("events_mainsSignalling");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getEvents(eventsMainsSignallingResourcePath, new Callback<Fluke174xDeviceEvents>() {
                @Override
                public void success(Fluke174xDeviceEvents deviceEvents, Response response) {
                    if (deviceEvents != null) {
                        HashMap<Object,Object> mainsSignalling = new HashMap<>();
                        mainsSignalling.put("MainsSignalling", deviceEvents.getMainsSignalling());
                        callback.success(mainsSignalling);
                    } else {
                        callback.failure(new CallbackError("Failed to get MainsSignalling."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get MainsSignalling Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getEventsMainsSignalling", ex);
        }
    }

    /**
     * Wraps a single events MainsSignalling object, not an array as in the measurement variant, in
     * an otherwise empty Fluke174xDeviceEvents and sends it to events_mainsSignalling.
     */
    @Override
    public void updateEventsMainsSignalling(Fluke174xDeviceEvents.MainsSignalling mainsSignalling, final DeviceCallback<Object> callback) {
        String eventsMainsSignallingResourcePath = getFormattedResourcePath("events_mainsSignalling");
        Fluke174xDeviceEvents deviceEvents = new Fluke174xDeviceEvents();
        deviceEvents.setMainsSignalling(mainsSignalling);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.updateEvents(eventsMainsSignallingResourcePath, deviceEvents, new Callback<Fluke174xDeviceEvents>() {
                @Override
                public void success(Fluke174xDeviceEvents deviceEvents, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update MainsSignalling Success", null);
                    if (deviceEvents != null) {
                        HashMap<Object, Object> mainsSignalling = new HashMap<>();
                        mainsSignalling.put("MainsSignalling", deviceEvents.getMainsSignalling());
                        callback.success(mainsSignalling);
                    } else {
                        callback.failure(new CallbackError("Failed to update MainsSignalling."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update MainsSignalling Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateEventsMainsSignalling", ex);
        }
    }

    /**
     * Downloads the service_data resource as a raw Response and saves its body to the file that
     * FlukeFileUtils.getServiceDataFile returns for the name taken from the Content-Disposition
     * header. That file's absolute path is delivered under ServiceDataFilePath.
     */
    @Override
    public void getDeviceServiceData(final DeviceCallback<Object> callback) {
        String serviceDataResourcePath = getFormattedResourcePath("service_data");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getServiceData(serviceDataResourcePath, new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                    // All file work happens only when a callback is present; with a null callback,
                    // the body is never read.
                    if(callback != null) {
                        try {
                            // getFileName may return null, and that null is passed on to
                            // FlukeFileUtils.getServiceDataFile as it is.
                            String fileName = getFileName(response.getHeaders());

                            // The whole body is copied into memory first. The destination file is
                            // opened only after the stream has been read and closed.
                            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                            InputStream bodyStream = response.getBody().in();
                            streamToBuffer(bodyStream,buffer);
                            bodyStream.close();

                            File destinationFile = FlukeFileUtils.getServiceDataFile(fileName);

                            // FileOutputStream replaces the contents of an existing file with the
                            // same name rather than appending to it.
                            FileOutputStream destinationOutputStream = new FileOutputStream(destinationFile);

                            // writeTo copies the buffered bytes in one pass. The result map holds
                            // only the absolute path, not the data.
                            buffer.writeTo(destinationOutputStream);
                            destinationOutputStream.close();
                            buffer.close();

                            HashMap<Object,Object> serviceDataFilePath = new HashMap<>();
                            serviceDataFilePath.put("ServiceDataFilePath",destinationFile.getAbsolutePath());

                            callback.success(serviceDataFilePath);

                        }  catch (Exception e) {
                            // An exception from any step above, I/O errors included, is logged and
                            // reported with a fixed message. The original exception is not
                            // attached to the CallbackError.
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR,TAG,e.getMessage(),null);
                            callback.failure(new CallbackError("Failed to get ServiceData."));
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get MainsSignalling Failure, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getMeasurementMainsSignalling", ex);
        }
    }


    /**
     * Triggers a factory reset by posting an empty body to the factory_reset path, formatted with
     * the protocol version and mInstrumentId. The reply is not parsed, and success is reported as
     * success(null).
     */
    @Override
    public void doFactoryReset(final DeviceCallback<Object> callback) {
        // The path is looked up directly rather than through getFormattedResourcePath because this
        // template is filled with two arguments.
        String factoryResetResourcePath = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "factory_reset");
        // For example, a template /v%s/instruments/%s with version 2 and id abc gives
        // /v2/instruments/abc. With the id unset, the last segment reads null.
        factoryResetResourcePath = String.format(factoryResetResourcePath,getProtocolVersion(),mInstrumentId);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);

            client.factoryReset(factoryResetResourcePath, "", new Callback<Response>() {
                @Override
                public void success(Response o, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Factory Reset Success", null);
                    if(callback != null) {
                        callback.success(null);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Factory Reset Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in doFactoryReset", ex);
        }
    }

    /**
     * Derives a bare file name from the first Content-Disposition header for getDeviceServiceData.
     * It strips everything before the name, every quote and any directory part, and returns null
     * when no such header exists or when the name comes out empty, . or ..
     */
    private String getFileName(List<Header> headers) {

        // The first header whose name matches ends the search, whether or not its value yields a
        // usable name; later Content-Disposition headers are not examined.
        for (Header header : headers) {
            if(header.getName().equalsIgnoreCase("Content-Disposition")) { // field names are case-insensitive (RFC 7230)
                String hdr = header.getValue();
                // Keeps everything from the first double quote onward. For attachment;
                // filename="logs/svc.tgz" this leaves "logs/svc.tgz", quotes included.
                // Without a double quote, everything after the first equals sign is kept.
                int nameStart = hdr.indexOf('"');
                // If no quote is found, indexOf returns -1 and the fallback uses the position
                // after the first equals sign. If there is no equals sign either, -1 + 1 = 0 keeps
                // the whole value; for example, a bare value inline yields inline.
                if (nameStart < 0) {
                    nameStart = hdr.indexOf('=') + 1;
                }
                hdr = hdr.substring(nameStart);
                // Every double quote is removed, not only the enclosing pair, so quotes inside a
                // name disappear too.
                hdr = hdr.replace("\"","");
                // Keeps only what follows the last forward or backward slash, whichever comes
                // later. For example, dir\sub/report.zip has '/' at 7 and '\' at 3, so
                // substring(8) gives report.zip. A name with neither slash gives max(-1, -1) + 1 =
                // 0 and is kept whole.
                hdr = hdr.substring(Math.max(hdr.lastIndexOf('/'), hdr.lastIndexOf('\\')) + 1);
                // None of these three values names a file, so null is returned for them, just as
                // when no header matches. For example, a value ending in a slash, such as dir/,
                // leaves an empty string after the step above.
                if (hdr.isEmpty() || hdr.equals(".") || hdr.equals("..")) {
                    return null;
                }
                return hdr;
            }
        }
        // Reached only when no header is named Content-Disposition, in any case.
        return null;
    }

    /**
     * Reads cloud_config and delivers the parsed Fluke174xCloudConfig under CloudConfig. A null
     * parse result is reported as a failure.
     */
    @Override
    public void getCloudConfiguration(final DeviceCallback<Object> callback) {
        String cloudConfigResourcePath = getFormattedResourcePath("cloud_config");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getCloudConfig(cloudConfigResourcePath, new Callback<Fluke174xCloudConfig>() {
                @Override
                public void success(Fluke174xCloudConfig cloudConfig, Response response) {
                    if (callback != null) {
                        if (cloudConfig != null) {
                            HashMap<Object, Object> cloudConfigData = new HashMap<>();
                            cloudConfigData.put("CloudConfig", cloudConfig);
                            callback.success(cloudConfigData);
                        } else {
                            callback.failure(new CallbackError("Failed to get Cloud Configuration."));
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get Cloud Configuration, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getCloudConfiguration", ex);
        }
    }

    /**
     * Sends the caller's Fluke174xCloudConfig unchanged to cloud_config. The configuration from
     * the reply comes back under CloudConfig, the same key the getter uses.
     */
    @Override
    public void updateCloudConfiguration(Fluke174xCloudConfig cloudConfig, final DeviceCallback<Object> callback) {
        String cloudConfigResourcePath = getFormattedResourcePath("cloud_config");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            // The reply parameter cloudConfig shadows the method argument, so the map receives the
            // device's version, not the one that was sent.
            client.updateCloudConfig(cloudConfigResourcePath, cloudConfig, new Callback<Fluke174xCloudConfig>() {
                @Override
                public void success(Fluke174xCloudConfig cloudConfig, Response response) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Update CloudConfiguration Success", null);
                    if (cloudConfig != null) {
                        HashMap<Object, Object> cloudConfigData = new HashMap<>();
                        cloudConfigData.put("CloudConfig", cloudConfig);
                        callback.success(cloudConfigData);
                    } else {
                        callback.failure(new CallbackError("Failed to update CloudConfiguration."));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Update CloudConfiguration Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in updateCloudConfiguration", ex);
        }
    }

    /**
     * Reuses the station-client GET with the ethernet flag. The path key is ethernet, only the
     * first record of the returned list is kept, and the result key is EthernetDetails.
     */
    @Override
    public void getEthernetDetails(DeviceCallback<Object> callback) {
        getWifiStationClientRequest(true, callback);
    }

    /**
     * Marks the given record active and PUTs it to the ethernet resource; the device's first
     * returned record comes back under EthernetDetails. The caller's object is modified in place.
     * A null record returns immediately, and the callback is not called.
     */
    @Override
    public void enableEthernetDetails(Fluke174xWifiStationClient wifiStationEthernetClient, DeviceCallback<Object> callback) {
        if(wifiStationEthernetClient == null) {
            return;
        }
        wifiStationEthernetClient.setIsInterfaceActive(true);
        putWifiStationClientRequest(true, wifiStationEthernetClient, callback);
    }


    /**
     * Reads auxProbes_fcList and delivers the parsed Fluke174xAuxProbesFCList whole, under
     * AuxProbesFCList. A null parse result is reported as a failure.
     */
    @Override
    public void getAuxProbesFCList(final DeviceCallback<Object> callback) {
        String auxProbesFCListResourcePath = getFormattedResourcePath("auxProbes_fcList");

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getAuxProbesFCList(auxProbesFCListResourcePath, new Callback<Fluke174xAuxProbesFCList>() {
                @Override
                public void success(Fluke174xAuxProbesFCList auxProbesFCList, Response response) {
                    if (callback != null) {
                        if (auxProbesFCList != null) {
                            HashMap<Object, Object> auxProbesList = new HashMap<>();
                            auxProbesList.put("AuxProbesFCList", auxProbesFCList);
                            callback.success(auxProbesList);
                        } else {
                            callback.failure(new CallbackError("Failed to get AuxProbe FCList."));
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get AuxProbe FCList, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getAuxProbesFCList", ex);
        }
    }

    /**
     * Asks the device to change a session's upload state. The old and new states go in a
     * Fluke174xSessionUploadState body, and the session_upload path is formatted with the protocol
     * version and the session id. The reply is not parsed, so success(null) only signals that the
     * device accepted the request.
     */
    @Override
    public void uploadSessionToCloud(String oldSessionState, String newSessionState, String sessionId, DeviceCallback<Object> callback) {

        // Any single null argument fails the call before a request is built.
        if(oldSessionState == null || newSessionState == null || sessionId == null) {
            if(callback != null) {
                callback.failure(new CallbackError("Values Can't be null!"));
            }
            return;
        }

        Fluke174xSessionUploadState uploadState = new Fluke174xSessionUploadState();
        uploadState.setOldSessionState(oldSessionState);
        uploadState.setNewSessionState(newSessionState);

        String uploadSessionPath = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "session_upload");
        // For example, a template /v%s/sessions/%s/upload with version 1 and id 7 gives
        // /v1/sessions/7/upload.
        uploadSessionPath = String.format(uploadSessionPath, getProtocolVersion(),sessionId);

        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.uploadSession(uploadSessionPath, uploadState, new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Session Upload initiated.", null);
                    if (callback != null) {
                        callback.success(null);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Upload Session Failure, Error : " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });
        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in uploadSessionToCloud", ex);
        }
    }

    /**
     * Plain GET of the Wi-Fi station resource through the shared helper; the first record arrives
     * under wifiStationClient. Unlike getWiFiList, this does not update mWifiStationClient.
     */
    @Override
    public void getWifiStationClient(DeviceCallback<Object> callback) {
        getWifiStationClientRequest(false, callback);
    }

    /**
     * Sends the given record unchanged, as a one-element list, to the Wi-Fi station resource.
     * Unlike updateWifiClientInterface, nothing is cleared or set first, and mWifiStationClient is
     * left as it was.
     */
    @Override
    public void updateWifiStationClient(Fluke174xWifiStationClient wifiClient, DeviceCallback<Object> callback) {
        putWifiStationClientRequest(false, wifiClient, callback);
    }

    /**
     * Lists sessions from the sessionList resource and delivers the parsed list under sessionList.
     * An empty list counts as success; only a null parse result fails. The callback parameter uses
     * the raw DeviceCallback type.
     */
    @Override
    public void getDeviceFileList(final DeviceCallback callback) {
        String sessionListResourcePath = getFormattedResourcePath("sessionList");
        try {
            JSONObject deviceConfig = getDeviceConfiguration();
            String routeIP = deviceConfig.getString("ipAddress");

            Fluke174xClient client = FlukeInstrumentPresent.clientFactoryFor174x(routeIP, Fluke174xClient.class);
            client.getSessionList(sessionListResourcePath, new Callback<List<Fluke174xSession>>() {
                @Override
                public void success(List<Fluke174xSession> sessionList, Response response) {
                    if (callback != null) {
                        if (sessionList != null) {
                            HashMap<Object,Object> sessions = new HashMap<>();
                            sessions.put("sessionList",sessionList);
                            callback.success(sessions);
                        } else {
                            callback.failure(new CallbackError("Failed to get SessionList."));
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Get Session List, Error - " + error.getMessage(), null);
                    if (callback != null) {
                        CallbackError callbackError = new CallbackError(error.getMessage());
                        callbackError.setError(error);
                        callback.failure(callbackError);
                    }
                }
            });

        } catch (JSONException ex) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in getSessionList", ex);
        }
    }

    /**
     * Shared by most request methods: it looks up the template stored under pathKey and fills its
     * first placeholder with the protocol version. A template with two placeholders would make
     * String.format throw MissingFormatArgumentException here. getSession, endSession,
     * deleteSession, doFactoryReset and uploadSessionToCloud format their own two-argument
     * templates directly.
     */
    private String getFormattedResourcePath(String pathKey) {
        String resourcePath = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), pathKey);
        // String.format ignores extra arguments, so a template without a placeholder is returned
        // unchanged. For example, a template /api/v%s/indicators with version 1 gives
        // /api/v1/indicators.
        return String.format(resourcePath,getProtocolVersion());
    }

}
