/*
 * Wraps the IOTUrl REST interface in asynchronous calls and hands each reply to a listener
 * interface declared here. A constructor builds one IOTUrl client over an OkHttp client that
 * watches every reply for HTTP 401, and optionally takes a token from the application's stored
 * login response. Cloud requests send that stored token, while most gateway and tenant requests
 * take their authorization as an argument or send none. Replies reach listeners either through
 * receiver fields, which are set by constructors or by a few methods and read only when the reply
 * arrives, or through a listener passed with each call. The tag or state string given with a
 * request comes back unchanged with its reply, so one listener can tell concurrent requests apart.
 */
package com.syrirel.fccm.model;

import android.app.Activity;
import android.content.Intent;
import android.util.JsonWriter;
import android.util.Log;

import com.bratavio.sdk.cloud.HistoryController;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.viewmodels.AssetSeverityEnum;
import com.syrirel.asset.viewmodels.MonitoredAssetDetailViewModel;
import com.syrirel.database.APIResponse;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.database.LoginAuthUser;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.DialogActivity;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.fragments.FragmentViewModel;
import com.syrirel.fccm.BaseGraphActivity;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.database.AssetDashBoardListAPIResponse;
import com.syrirel.fccm.database.AssetDashBoardSeverity;
import com.syrirel.fccm.database.AssetSessionsResponse;
import com.syrirel.fccm.database.Gateway;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.database.UserDevices;
import com.syrirel.fccm.ui.fc3560.BeaconPolicy;
import com.syrirel.networkService.NetworkService;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.woc.model.ADPLoginAPIResponse;
import com.syrirel.woc.model.ADPLoginCredentials;
import com.syrirel.woc.model.ADPTenantsListResponse;
import com.syrirel.woc.model.WOCAPIResponse;
import com.syrirel.woc.model.WOCAssetConfig;
import com.syrirel.woc.model.WOCDeviceInstallationType;
import com.syrirel.woc.model.WOCGatewayCommissioningStatus;
import com.syrirel.woc.model.WOCGatewayInfo;
import com.syrirel.woc.model.WOCGatewayWifiConfig;
import com.syrirel.woc.model.WOCNotifySupportModel;
import com.syrirel.woc.model.WOCSavedWifiNetworkResponse;
import com.syrirel.woc.model.WOCTenant;
import com.syrirel.woc.model.WOCWifiNetworkModel;
import com.syrirel.woc.model.WOCWifiNetworks;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;

import retrofit2.Call;

/*
  This class serves as a mediator to access IOTUrl methods
  For asynchronous calls as well as sending the results to the UI
 */
public class IOTRestClient {
    /**
     * Login-flow tag values; each string equals its constant's name, so a tag seen in a callback
     * or log maps straight back to the constant.
     */
    public static final String LOGIN_REQUEST_TAG                            = "LOGIN_REQUEST_TAG";
    public static final String LOGIN_TENANT_LIST_REQUEST_TAG                = "LOGIN_TENANT_LIST_REQUEST_TAG";
    public static final String LOGIN_AUTH_DATA_REQUEST_TAG                  = "LOGIN_AUTH_DATA_REQUEST_TAG";

    /**
     * Default gateway base URL, returned by wocGatewayBaseUrl when its system property is not set.
     */
    public static final String WOC_GATEWAY_BASE_URL                         = "http://192.168.201.1:5000";

    /**
     * The WOC gateway's base URL: the system property "syrirel.woc.gateway" when it is set (for example
     * http://127.0.0.1:8085), else WOC_GATEWAY_BASE_URL. Read on each call, where the gateway is reached.
     */
    public static String wocGatewayBaseUrl() {
        return System.getProperty("syrirel.woc.gateway", WOC_GATEWAY_BASE_URL);
    }
    /**
     * Prefix for Authorization header values in the HTTP Bearer scheme; the trailing space
     * separates the scheme word from the token, so the token is appended directly without adding a
     * separator.
     */
    public static final String WOC_TOKEN_INITIAL                            = "Bearer ";

    /**
     * Tag values for gateway, sensor and Wi-Fi requests. As with the login tags, each value equals
     * its constant name, so all of them are distinct strings.
     */
    public static final String WOC_SENSOR_ASSIGNMENT_REQUEST_TAG            = "WOC_SENSOR_ASSIGNMENT_REQUEST_TAG";
    public static final String WOC_SENSOR_UNASSIGNMENT_REQUEST_TAG          = "WOC_SENSOR_UNASSIGNMENT_REQUEST_TAG";
    public static final String WOC_DEVICE_PAIR_SENSOR_TAG                   = "WOC_DEVICE_PAIR_SENSOR_TAG";
    public static final String WOC_DEVICE_UNPAIR_SENSOR_TAG                 = "WOC_DEVICE_UNPAIR_SENSOR_TAG";
    public static final String WOC_GATEWAY_INFO_REQUEST_TAG                 = "WOC_GATEWAY_INFO_REQUEST_TAG";
    public static final String WOC_GATEWAY_COMMISSIONING_STATUS_REQUEST_TAG = "WOC_GATEWAY_COMMISSIONING_STATUS_REQUEST_TAG";
    public static final String WOC_GATEWAY_LAN_CONFIG_REQUEST_TAG           = "WOC_GATEWAY_LAN_CONFIG_REQUEST_TAG";
    public static final String WOC_GATEWAY_WIFI_CONFIG_REQUEST_TAG          = "WOC_GATEWAY_WIFI_CONFIG_REQUEST_TAG";
    public static final String WOC_DEVICE_INSTALLATION_REQUEST_TAG          = "WOC_DEVICE_INSTALLATION_REQUEST_TAG";
    public static final String WOC_ASSET_CONFIG_REQUEST_TAG                 = "WOC_ASSET_CONFIG_REQUEST_TAG";
    public static final String WOC_SAVE_WIFI_NETWORK_REQUEST_TAG            = "WOC_SAVE_WIFI_NETWORK_REQUEST_TAG";
    public static final String WOC_GET_SAVED_WIFI_NETWORK_REQUEST_TAG       = "WOC_GET_SAVED_WIFI_NETWORK_REQUEST_TAG";
    public static final String WOC_DELETE_WIFI_NETWORK_REQUEST_TAG          = "WOC_DELETE_WIFI_NETWORK_REQUEST_TAG";
    public static final String WOC_DEVICE_NOTIFY_SUPPORT_REQUEST_TAG        = "WOC_DEVICE_NOTIFY_SUPPORT_REQUEST_TAG";


    /**
     * Set only by buildClient; every request method dereferences it, so an instance made with the
     * no-argument constructor fails on its first request until buildClient has run.
     */
    IOTUrl mClient;
    /**
     * Token from the application's login response, sent as the first argument of the cloud
     * requests; it stays null for instances built with only a URL.
     */
    String mToken;
    /**
     * Receiver fields shared by all requests on this instance. Each callback reads its field when
     * the reply arrives, so replacing a receiver after a request is sent also redirects that
     * request's reply.
     */
    private ResponseReceiver                      mResponseReceiver                 = null;
    private FC3560ResponseReceiver                mFC3560ResponseReceiver           = null;
    private FC3560SensorOpsReceiver               mFC3560SensorResponseReceiver     = null;
    private FC3560UpdateFirmwareReceiver          mFC3560UpdateFirmwareReceiver     = null;
    private FC3560SensorUpdateReceiver            mFC3560SensorUpdateReceiver       = null;

    /**
     * Leaves mClient and mToken unset; buildClient is package-private and must run before any
     * request is made.
     */
    public IOTRestClient() {}

    /**
     * Builds the client without a token, for requests that take their authorization as an argument
     * or need none.
     */
    public IOTRestClient(String url) {
        buildClient(url);
    }

    public IOTRestClient(String token, String url) {
        mToken = token;
        buildClient(url);
    }

    /**
     * The token is read from the application's login response when the instance is built, so a
     * later login does not update an existing instance. If the graph also implements
     * FC3560ResponseReceiver, the same object receives the FC3560 history and policy replies.
     */
    public IOTRestClient(BaseGraphActivity activity, BaseIOTGraph response, String url) {
        this(((FlukeApplication)activity.getApplication()).getLoginAPIResponse().token, url);
        mResponseReceiver = response;

        if(response instanceof FC3560ResponseReceiver) {
            mFC3560ResponseReceiver = (FC3560ResponseReceiver)response;
        }
    }

    /**
     * The cast throws ClassCastException unless the activity implements FC3560SensorOpsReceiver,
     * which deleteSensor, addSensors and the gateway methods need.
     */
    public IOTRestClient(BroadcastReceiverActivity activity, String url) {
        this(((FlukeApplication)activity.getApplication()).getLoginAPIResponse().token, url);
        mFC3560SensorResponseReceiver = (FC3560SensorOpsReceiver)activity;
    }

    /**
     * Sets only the update receiver, so this instance suits updateSensors; other receiver-based
     * methods would find their fields null.
     */
    public IOTRestClient(BroadcastReceiverActivity activity, FC3560SensorUpdateReceiver receiver, String url) {
        this(((FlukeApplication)activity.getApplication()).getLoginAPIResponse().token, url);
        mFC3560SensorUpdateReceiver = receiver;
    }


    /**
     * The sensor-ops receiver is set only when the view model implements FC3560SensorOpsReceiver;
     * otherwise it stays null and the sensor and gateway methods cannot deliver their replies.
     */
    public IOTRestClient(ActivityViewModel viewModel, String url) {
        this(((FlukeApplication)viewModel.getActivity().getApplication()).getLoginAPIResponse().token, url);

        if(viewModel instanceof FC3560SensorOpsReceiver) {
            mFC3560SensorResponseReceiver = (FC3560SensorOpsReceiver)viewModel;
        }
    }

    /**
     * Sets no receiver; methods used from a fragment view model, such as
     * getAssetSeverityDashBoardData, take their listener as an argument.
     */
    public IOTRestClient(FragmentViewModel viewModel, String url) {
        this(((FlukeApplication)viewModel.getActivity().getApplication()).getLoginAPIResponse().token, url);
    }

    /**
     * Builds the IOTUrl proxy for one endpoint. The interceptor sees every reply before conversion
     * and returns it unchanged, so the 401 screen is shown in addition to normal error handling.
     */
    void buildClient(String url) {
        final OkHttpClient okClient = new OkHttpClient();
        okClient.interceptors().add(chain -> {
            Response response = chain.proceed(chain.request());

            // if we have an unauthorized code we show the dialog screen
            if (response.code() == 401) {
                // The application context is used because the interceptor has no Activity;
                // starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, without which Android throws at startActivity.
                Intent detailIntent = new Intent(FlukeApplication.getAppContext(), DialogActivity.class);
                detailIntent.putExtra("showDialog", false);
                detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FlukeApplication.getAppContext().startActivity(detailIntent);
            }
            return response;
        });
        // Both limits are 60 seconds per request; a slow gateway or history query that exceeds
        // either one reaches the callback's failure path as a RetrofitError.
        okClient.setReadTimeout(60, TimeUnit.SECONDS);
        okClient.setConnectTimeout(60, TimeUnit.SECONDS);

        // The adapter is built without a converter, so Retrofit 1 falls back to its default Gson
        // converter for both request models and typed replies.
        final RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url)
                .setClient(new OkClient(okClient))
                .build();
        mClient = restAdapter.create(IOTUrl.class);
    }

    /**
     * Asks for historic sensor data; tagID and sensorID are not sent but held by the callback and
     * returned with the stream. Unlike the other graph requests, this one checks mResponseReceiver
     * for null, so it can run on an instance that has no graph receiver.
     */
    public void getSensorData(String sessionID, String assetID, String sensorType, String dataType,
                              String gmtDatetimeYear,
                              long startTime,
                              long endTime,
                              long timeInterval,
                              long lastDataTime,
                              String freqOrder,
                              final String tagID,
                              final String sensorID) {
        mClient.getSensorData(mToken, sessionID, assetID, sensorType, dataType, gmtDatetimeYear,startTime,
                endTime,timeInterval,lastDataTime,freqOrder, new Callback<ActiveMonitorStream>() {
                    @Override
                    public void success(ActiveMonitorStream stream, retrofit.client.Response response) {
                        Log.i(IOTRestClient.class.getName(), response.getUrl());
                        if (mResponseReceiver != null) {
                            mResponseReceiver.onSuccess(stream, tagID, sensorID);
                        }
                    }

                @Override
                    public void failure(RetrofitError error) {
                        Log.e(IOTRestClient.class.getName(), error.getMessage() + " " + error.getUrl());
                        if (mResponseReceiver != null) {
                            mResponseReceiver.onError(error.getResponse());
                        }
                    }

        });
    }

    /**
     * Fetches live sensor data and passes the result to mResponseReceiver without a null check, so
     * the instance must have been built with the graph constructor. Retrofit 1 routes only 2xx
     * replies to success; any other status reaches onError, with a null response when no reply was
     * received.
     */
    public void getSensorLiveData(String sessionID, String assetID, String sensorType, String measurementType,
                                  long startTime,
                                  long endTime,
                                  long limitCount,
                                  String gmtDatetimeYear,
                                  final String tagID,
                                  final String sensorID) {
        mClient.getSensorLiveData(mToken, sessionID, assetID, sensorType, measurementType, startTime, endTime, limitCount, gmtDatetimeYear, new Callback<ActiveMonitorStream>() {

            @Override
            public void success(ActiveMonitorStream stream, retrofit.client.Response response) {
                Log.i(IOTRestClient.class.getName(), response.getUrl());
                mResponseReceiver.onSuccess(stream, tagID, sensorID);
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                mResponseReceiver.onError(retrofitResponse);
            }
        });
    }

    /**
     * Fetches topology data. The transducer category is passed before the data type, an order that
     * differs from this method's own parameters and must match IOTUrl. The reply goes to the
     * FC3540ActiveMonitorStream overload of ResponseReceiver.onSuccess.
     */
    public void getTopologyData(String sessionID, String assetID, String dataType,
                                long startTime,
                                long endTime,
                                String gmtDatetimeYear,
                                long skipCount,
                                long limitCount,
                                final String tagID,
                                final String sensorID,
                                final String transducerCategory) {

        mClient.getTopologyData(mToken, sessionID, assetID, transducerCategory, dataType, startTime,
                endTime,gmtDatetimeYear,skipCount,limitCount, new Callback<FC3540ActiveMonitorStream>() {
                    @Override
                    public void success(FC3540ActiveMonitorStream stream, retrofit.client.Response response) {
                        Log.i(IOTRestClient.class.getName(), response.getUrl());
                        mResponseReceiver.onSuccess(stream, tagID, sensorID);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(IOTRestClient.class.getName(), error.getMessage() + " " + error.getUrl());
                        mResponseReceiver.onError(error.getResponse());
                    }
        });
    }

    /**
     * Same argument order and receiver as getTopologyData, but with no result limit; the stream
     * goes to the FC3540 overload of onSuccess.
     */
    public void getLiveData(String sessionID, String assetID, String dataType,
                            long startTime,
                            long endTime,
                            String gmtDatetimeYear,
                            long skipCount,
                            final String tagID,
                            final String sensorID,
                            final String transducerCategory) {
        mClient.getLiveData(mToken, sessionID, assetID, transducerCategory, dataType, startTime, endTime, gmtDatetimeYear, skipCount, new Callback<FC3540ActiveMonitorStream>() {

            @Override
            public void success(FC3540ActiveMonitorStream stream, retrofit.client.Response response) {
                Log.i(IOTRestClient.class.getName(), response.getUrl());
                mResponseReceiver.onSuccess(stream, tagID, sensorID);
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                mResponseReceiver.onError(retrofitResponse);
            }
        });
    }

    /**
     * Fetches minimum and maximum values. It uses the same reordering as getTopologyData, with
     * limit passed last, and delivers the stream to the FC3540 overload of onSuccess.
     */
    public void getMinMaxData(String sessionID, String assetID, String dataType,
                                long startTime,
                                long endTime,
                                String gmtDatetimeYear,
                                long skipCount,
                                long limit,
                                final String tagID,
                                final String sensorID,
                                final String transducerCategory) {

        mClient.getMinMaxData(mToken, sessionID, assetID, transducerCategory, dataType, startTime, endTime, gmtDatetimeYear, skipCount, limit, new Callback<FC3540ActiveMonitorStream>() {

            @Override
            public void success(FC3540ActiveMonitorStream stream, retrofit.client.Response response) {
                Log.i(IOTRestClient.class.getName(), response.getUrl());
                mResponseReceiver.onSuccess(stream, tagID, sensorID);
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                mResponseReceiver.onError(retrofitResponse);
            }
        });
    }

    // FC3560
    public void get3560SensorData(final String customerId,
                                  final String deviceId,
                                  final String sessionName,
                                  final String sensorName,
                                  final String endTime,
                                  final String startTime,
                                  final String interval,
                                  final String callStateName,
                                  final String functionalLocation,
                                  final String zoneName) {
        // IOTUrl takes functionalLocation and zoneName before interval, which differs from this
        // method's parameter order; the reply is a list of raw values delivered with
        // callStateName. mFC3560ResponseReceiver must be set, which only the graph constructor
        // does.
        mClient.get3560SensorData(customerId, deviceId, sessionName, sensorName, endTime, startTime, functionalLocation, zoneName, interval, new Callback<List<HistoryController.RawValue>>() {
            @Override
            public void success(List<HistoryController.RawValue> values, retrofit.client.Response response) {
                Log.d("FC3560", "success - URL: " + response.getUrl());
                Log.d("FC3560", callStateName + " - success - DataPoint count : " + values.size());
                mFC3560ResponseReceiver.onSuccess(values, callStateName);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("FC3560", "failure - URL: " + error.getUrl());
                retrofit.client.Response retrofitResponse = error.getResponse();

                mFC3560ResponseReceiver.onError(retrofitResponse, callStateName);
            }
        });
    }
    /**
     * Overload without location and zone. It returns aggregate values instead of raw ones, and
     * passes sensorID through to the three-argument onSuccess so the receiver knows which sensor
     * the aggregates belong to.
     */
    public void get3560SensorData(final String customerId,
                                  final String deviceId,
                                  final String sessionName,
                                  final String sensorName,
                                  final String endTime,
                                  final String startTime,
                                  final String interval,
                                  final String callStateName,
                                  final String sensorID) {
        mClient.get3560SensorData(customerId, deviceId, sessionName, sensorName, endTime, startTime, interval, new Callback<List<HistoryController.AggregateValue>>() {
            @Override
            public void success(List<HistoryController.AggregateValue> values, retrofit.client.Response response) {
                Log.d("FC3560", "success - URL: " + response.getUrl());
                Log.d("FC3560", callStateName + " - success - DataPoint count : " + values.size());
                mFC3560ResponseReceiver.onSuccess(values, callStateName, sensorID);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("FC3560", "failure - URL: " + error.getUrl());
                retrofit.client.Response retrofitResponse = error.getResponse();
                mFC3560ResponseReceiver.onError(retrofitResponse, callStateName);
            }
        });
    }

    /**
     * A successful policy list goes to the FC3560 receiver's onPolicyReceived, tagged with
     * callStateName.
     */
    public void getBeaconPolicy(final String customerId,
                                final String sessionName,
                                final String fieldId,
                                final String callStateName) {
        mClient.getBeaconPolicy(customerId, sessionName, fieldId, new Callback<List<BeaconPolicy>>() {
            @Override
            public void success(List<BeaconPolicy> policies, retrofit.client.Response response) {
                Log.d("FC3560", "success - " + response.getStatus());
                Log.d("FC3560", response.getBody().toString());
                mFC3560ResponseReceiver.onPolicyReceived(policies, callStateName);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("FC3560", "failure - URL: " + error.getUrl());
                retrofit.client.Response retrofitResponse = error.getResponse();

                mResponseReceiver.onError(retrofitResponse);
            }
        });
    }

    /**
     * The Sensor object is kept by the callback and handed back with the reply, so the receiver
     * can tell which sensor the delete refers to. Only sessionId and sensorId are sent.
     */
    public void deleteSensor(final Sensor sensor, final String state) {
        mClient.deleteSensor(mToken, sensor.sessionId, sensor.sensorId, new Callback<APIResponse>() {
            @Override
            public void success(APIResponse apiResponse, retrofit.client.Response response) {
                mFC3560SensorResponseReceiver.onSensorDeleted(apiResponse, state, sensor);
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                mFC3560SensorResponseReceiver.onError(retrofitResponse, state);
            }
        });
    }

    /**
     * Uses a Retrofit 2 Call, so onResponse fires for every HTTP reply, 4xx and 5xx included, and
     * the receiver must check the raw response's status. Transport failures pass a null response
     * to onError.
     */
    public void deleteGateway(final Gateway gateway, final String state, final String organizationId, final String requesterId) {
        JsonObject requestBody = getRequestBody(gateway, organizationId, requesterId);
        // The content type is sent explicitly because the body is a prebuilt JsonObject tree from
        // getRequestBody.
        mClient.deleteGateway(mToken, "application/json", requestBody).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                mFC3560SensorResponseReceiver.onGatewayDeleted(response, state, gateway);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable error) {
                mFC3560SensorResponseReceiver.onError(null, state);
            }
        });
    }

    /**
     * Same flow as deleteGateway. getRequestBody receives two nulls, so the body carries only
     * sessionId and a one-element gatewayList.
     */
    public void addGateway(final Gateway gateway, final String state) {
        JsonObject requestBody = getRequestBody(gateway, null, null);
        mClient.addGateway(mToken, "application/json", requestBody).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                mFC3560SensorResponseReceiver.onGatewayAdded(response, state, gateway);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable error) {
                mFC3560SensorResponseReceiver.onError(null, state);
            }
        });
    }

    /**
     * Serializes the whole session with its own writeJson into a string, then parses that string
     * into a Gson JsonObject for the request body.
     */
    public void addSensors(final Session session, final String state) {
        StringWriter stringWriter = new StringWriter();
        JsonWriter writer = new JsonWriter(stringWriter);
        JsonObject json = null;
        try {
            session.writeJson(writer);

            String jsonString = stringWriter.toString();
            json = new Gson().fromJson(jsonString, JsonObject.class);
        }catch (IllegalAccessException | ManagedObjectTypeException | IOException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.logMessage(e.getMessage());
        }

        mClient.addSensors(mToken, "application/json", json, new Callback<APIResponse>() {
            @Override
            public void success(APIResponse apiResponse, retrofit.client.Response response) {
                // The Session is handed back so the receiver can match the reply to the sensors it
                // submitted.
                mFC3560SensorResponseReceiver.onSensorsAdded(apiResponse, state, session);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.v("ViewSessionSetup", error.getUrl());
                retrofit.client.Response retrofitResponse = error.getResponse();
                mFC3560SensorResponseReceiver.onError(retrofitResponse, state);
            }
        });
    }

    /**
     * Sends one sensor as a one-element JSON array on its session's path. The reply goes to
     * mFC3560SensorUpdateReceiver, which the update-receiver constructor or updateUserDevices must
     * have set.
     */
    public void updateSensors(Sensor sensor, final String state) {
        StringWriter stringWriter = new StringWriter();
        JsonWriter writer = new JsonWriter(stringWriter);
        JsonObject json = null;
        try {
            sensor.writeJson(writer);

            String jsonString = stringWriter.toString();
            json = new Gson().fromJson(jsonString, JsonObject.class);
        }catch (IllegalAccessException | ManagedObjectTypeException | IOException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.logMessage(e.getMessage());
        }

        // Gson's JsonArray.add stores JsonNull for a null element, so a failed serialization sends
        // [null] instead of throwing here.
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(json);

        mClient.updateSensors(mToken, "application/json", sensor.sessionId, jsonArray, new Callback<APIResponse>() {

            @Override
            public void success(APIResponse apiResponse, retrofit.client.Response response) {
                mFC3560SensorUpdateReceiver.onSuccess(apiResponse, state);
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                mFC3560SensorUpdateReceiver.onError(retrofitResponse, state);
            }
        });
    }

    /**
     * Stores the activity as the firmware receiver before sending the request, because the
     * callback reads the field when the reply arrives. The cast throws ClassCastException if the
     * activity does not implement FC3560UpdateFirmwareReceiver.
     */
    public void getLatestFirmwareVersion(final String state, Activity activity) {
        mFC3560UpdateFirmwareReceiver = (FC3560UpdateFirmwareReceiver)activity;
        callGetFirmwareVersionAPI(state);
    }

    /**
     * View-model variant of the same sequence: set the receiver, then request the latest firmware
     * version.
     */
    public void getLatestFirmwareVersion(final String state,
                                         ActivityViewModel activityViewModel) {
        mFC3560UpdateFirmwareReceiver = (FC3560UpdateFirmwareReceiver) activityViewModel;
        callGetFirmwareVersionAPI(state);
    }

    /**
     * Shared body of both getLatestFirmwareVersion overloads; it sends only the stored token and
     * returns state with the reply.
     */
    private void callGetFirmwareVersionAPI(String state) {
        mClient.getLatestFC3561SensorFWVersion(mToken, new Callback<FC3560LatestFirmwareResponse>() {

            @Override
            public void success(FC3560LatestFirmwareResponse firmwareResponse, retrofit.client.Response response) {
                mFC3560UpdateFirmwareReceiver.onLatestFirmwareResponse(firmwareResponse, state);
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                mFC3560UpdateFirmwareReceiver.onError(retrofitResponse, state);
                Log.e(IOTRestClient.class.getName(), error.getMessage());
            }
        });
    }

    /**
     * This replaces any FC3560SensorUpdateReceiver set by a constructor, so later updateSensors
     * results also go to this activity. The Gson round trip turns the list into the JsonArray the
     * endpoint takes. On failure the error is logged and passed to onError.
     */
    public void updateUserDevices(final String state, Activity activity, List<UserDevices> userDevices) {
        // The cast throws ClassCastException unless the activity implements
        // FC3560SensorUpdateReceiver.
        mFC3560SensorUpdateReceiver = (FC3560SensorUpdateReceiver)activity;
        Gson gson = new Gson();

        // Gson leaves out null fields by default, so a device whose field is null is sent without
        // that key rather than with a JSON null.
        JsonArray jsonArray = gson.fromJson(gson.toJson(userDevices), JsonArray.class);
        mClient.updateUserDevice(mToken, "application/json", jsonArray, new Callback<APIResponse>() {
            @Override
            public void success(APIResponse apiResponse, retrofit.client.Response response) {
                mFC3560SensorUpdateReceiver.onSuccess(apiResponse, state);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(IOTRestClient.class.getName(), error.getMessage());
                mFC3560SensorUpdateReceiver.onError(error.getResponse(), state);
            }
        });
    }

    /**
     * Like getLatestFirmwareVersion, this replaces the stored firmware receiver. On failure the
     * error is logged and passed to the receiver's onError.
     */
    public void updateSensorFirmware(final String state, UpdateFirmwareRequestBody body,
                                              Activity activity) {
        // The cast requires the activity to implement FC3560UpdateFirmwareReceiver; the new
        // receiver also gets any pending firmware-version reply.
        mFC3560UpdateFirmwareReceiver = (FC3560UpdateFirmwareReceiver)activity;
        Gson gson = new Gson();
        // Gson round trip that turns the request model into the JsonObject tree IOTUrl takes; null
        // fields are dropped by default.
        JsonObject json = gson.fromJson(gson.toJson(body), JsonObject.class);

        mClient.updateSensorFirmWare(mToken, "application/json", json,
                new Callback<APIResponse>() {
                    @Override
                    public void success(APIResponse apiResponse, retrofit.client.Response response) {
                        mFC3560UpdateFirmwareReceiver.onUpdateSensorFirmware(apiResponse, state);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(IOTRestClient.class.getName(), error.getMessage());
                        mFC3560UpdateFirmwareReceiver.onError(error.getResponse(), state);
                    }
                });
    }

    /**
     * The cast throws ClassCastException unless the view model implements
     * AssetSeverityDashBoardReceiver. The user agent from NetworkService is sent with the token.
     */
    public void getAssetSeverityDashBoardData(final FragmentViewModel fragmentViewModel,
                                              final String tagId) {
        final AssetSeverityDashBoardReceiver assetSeverityDashBoardReceiver = (AssetSeverityDashBoardReceiver) fragmentViewModel;

        String userAgent = NetworkService.getUserAgent();

        mClient.getAssetSeverityDashBoard(mToken, "application/json", userAgent,
                new Callback<AssetDashBoardListAPIResponse>() {
                    @Override
                    public void success(AssetDashBoardListAPIResponse responseObj, retrofit.client.Response response) {
                        // Before the reply is forwarded, each entry's severity id is mapped
                        // through AssetSeverityEnum to a name localized with the fragment's
                        // activity, and stored as its admin description. For example, an entry
                        // whose id maps to a known severity gets that severity's localized name.
                        ArrayList<AssetDashBoardSeverity> severityList = responseObj.getValues();
                        // A reply with no values list skips the mapping and is still forwarded
                        // unchanged.
                        if (responseObj.getValues() != null) {
                            for (int i = 0; i < responseObj.getValues().size(); i++) {

                                String assetSeverityDesc = AssetSeverityEnum.getSeverityName(AssetSeverityEnum.getAssetSeverity(severityList.get(i)
                                        .getSeverityId()).getSeverityId(), fragmentViewModel.getActivity());

                                severityList.get(i).setAdminDesc(assetSeverityDesc);
                            }
                        }

                        assetSeverityDashBoardReceiver.onAssetSeverityResponseReceiver(responseObj, tagId);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.v("IOTRestClient", error.getMessage());
                        assetSeverityDashBoardReceiver.onError(error.getResponse(), tagId);
                    }
                });


    }

    /**
     * Sends the asset id with three fixed flags. The success path casts the view model to
     * MonitoredAssetDetailViewModel, so only that type can use this method.
     */
    public void fetchAssetSessions(final ActivityViewModel activityViewModel,
                                   final String state,
                                   String assetUid) {

        mClient.fetchAssetSessions(mToken, assetUid, true, true, false, new Callback<AssetSessionsResponse>() {
            @Override
            public void success(AssetSessionsResponse sessionsResponse, retrofit.client.Response response) {
                ((MonitoredAssetDetailViewModel)activityViewModel).onAssetSessionsReceived(sessionsResponse, state);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.v("IOTRestClient", error.getMessage());
            }
        });
    }

    /**
     * Listener for the graph requests. The first onSuccess overload receives the stream from
     * getSensorData and getSensorLiveData; the second receives the topology, live and min-max
     * streams. The third argument carries the sensorID given to the request.
     */
    public interface ResponseReceiver {
        void onSuccess(ActiveMonitorStream responseBody, final String tagID, final String sensorType);

        void onSuccess(FC3540ActiveMonitorStream responseBody, final String tagID, final String sensorType);

        /**
         * Receives Retrofit 1's raw error response, which is null when the failure happened before
         * any HTTP reply, such as a timeout.
         */
        void onError(retrofit.client.Response error);
    }

    /**
     * Listener for FC3560 history and policy requests: raw values come from the ten-argument
     * get3560SensorData, aggregate values and a sensor id from the nine-argument one, and policies
     * from getBeaconPolicy.
     */
    public interface FC3560ResponseReceiver {
        void onSuccess(List<HistoryController.RawValue> response, final String callStateName);

        void onSuccess(List<HistoryController.AggregateValue> response, final String callStateName, final String sensorID);

        void onPolicyReceived(List<BeaconPolicy> policies, final String callStateName);

        void onError(retrofit.client.Response retrofitResponse, final String callStateName);
    }

    /**
     * Listener for sensor and gateway changes. The gateway callbacks receive a Retrofit 2 response
     * of any status, and the others a parsed APIResponse; onError may receive null.
     */
    public interface FC3560SensorOpsReceiver {
        void onSensorDeleted(final APIResponse response, final String state, final Sensor sensor);
        void onGatewayDeleted(final retrofit2.Response<Void> response, final String state, final Gateway gateway);
        void onGatewayAdded(final retrofit2.Response<Void> response, final String state, final Gateway gateway);
        void onSensorsAdded(final APIResponse response, final String state, final Session session);

        void onError(retrofit.client.Response retrofitResponse, final String state);
    }

    /**
     * Listener used by both updateSensors and updateUserDevices; the tag is the state string
     * passed to the request.
     */
    public interface FC3560SensorUpdateReceiver {
        void onSuccess(final APIResponse body, final String tag);

        void onError(final retrofit.client.Response retrofitResponse, final String tag);
    }

    /**
     * Listener for firmware requests: onLatestFirmwareResponse answers getLatestFirmwareVersion
     * and onUpdateSensorFirmware answers updateSensorFirmware, while both share onError.
     */
    public interface FC3560UpdateFirmwareReceiver {
        void onUpdateSensorFirmware(final APIResponse response, final String state);

        void onLatestFirmwareResponse(final FC3560LatestFirmwareResponse response,
                                      final String state);

        void onError(final retrofit.client.Response error, final String state);
    }

    /**
     * onError also receives the token id and provider from the sign-in attempt, so the listener
     * knows which login failed without keeping the request.
     */
    public interface OAuthAPIResponseReceiver {
        void onSuccess(final LoginAPIResponse response, final String callStateName);

        void onError(final String tokenId, String provider, final retrofit.client.Response response, final String callStateName);
    }

    /**
     * Listener for gateway and tenant requests. Several methods call onSuccess with null because
     * they discard the reply body, and several call onError with null, so the listener must handle
     * null in both.
     */
    public interface WOCAPIResponseReceiver {
        void onSuccess(final WOCAPIResponse response, final String callStateName);

        void onError(final retrofit.client.Response response, final String callStateName);
    }

    /**
     * Listener for getAssetSeverityDashBoardData; each entry in the list already carries its
     * localized admin description.
     */
    public interface AssetSeverityDashBoardReceiver {
        void onAssetSeverityResponseReceiver(final AssetDashBoardListAPIResponse response,
                                             final String tagId);

        void onError(final retrofit.client.Response retrofitResponse, final String tag);
    }

    public interface AssetSessionsReceiver {
        void onAssetSessionsReceived(final AssetSessionsResponse response, final String state);
        void onError(final retrofit.client.Response retrofitResponse, final String state);
    }

    /**
     * Listener for assignDevicesTenant; both callbacks receive Retrofit 1's raw response with the
     * request tag.
     */
    public interface CommissionAPIReceiver {
        void onSuccess(retrofit.client.Response response, String requestTag);
        void onError(retrofit.client.Response response, String requestTag);
    }

    /**
     * Sends no token; the parsed gateway info is passed to onSuccess with callStateName.
     */
    public void getWOCGatewayInfo(final WOCAPIResponseReceiver wocapiResponseReceiver,
                                  final String callStateName) {
        mClient.getWOCGatewayInfo(new Callback<WOCGatewayInfo>() {
            @Override
            public void success(WOCGatewayInfo gatewayInfo, retrofit.client.Response response) {
                wocapiResponseReceiver.onSuccess(gatewayInfo, callStateName);
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                wocapiResponseReceiver.onError(retrofitResponse, callStateName);
            }
        });
    }

    /**
     * onDownload receives any HTTP reply, so the listener must check its status before reading the
     * body; onError has no arguments and signals only a transport failure.
     */
    public interface WOCAPIDownloadFileReceiver {
        void onDownload(final retrofit2.Response<ResponseBody> response);
        void onError();
    }
    /**
     * Uses a Retrofit 2 Call with no token; the ResponseBody is passed on unread, so reading and
     * closing the body falls to the listener.
     */
    public void downloadGatewayLogs(final WOCAPIDownloadFileReceiver wocapiResponseReceiver) {
        mClient.downloadFile().enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                wocapiResponseReceiver.onDownload(response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable error) {
                wocapiResponseReceiver.onError();
            }
        });
    }

    /**
     * Same pattern as getWOCGatewayInfo, but passes the commissioning status to onSuccess.
     */
    public void getWOCGatewayCommissioningStatus(final WOCAPIResponseReceiver wocapiResponseReceiver,
                                                 final String callStateName) {
        mClient.getWOCGatewayCommissioningStatus(new Callback<WOCGatewayCommissioningStatus>() {
            @Override
            public void success(WOCGatewayCommissioningStatus status, retrofit.client.Response response) {
                wocapiResponseReceiver.onSuccess(status, callStateName);
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                wocapiResponseReceiver.onError(retrofitResponse, callStateName);
            }
        });
    }

    /**
     * The credentials are converted to a JsonObject by a Gson round trip, and the parsed login
     * response is passed to onSuccess.
     */
    public void postADPLogin(ADPLoginCredentials credentials, final WOCAPIResponseReceiver wocapiResponseReceiver, final String callStateName) {
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(gson.toJson(credentials), JsonObject.class);
        mClient.postADPLogin(json, new Callback<ADPLoginAPIResponse>() {
            @Override
            public void success(ADPLoginAPIResponse loginResponse, retrofit.client.Response response) {
                    wocapiResponseReceiver.onSuccess(loginResponse, callStateName);
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                wocapiResponseReceiver.onError(retrofitResponse, callStateName);
            }
        });
    }

    /**
     * authCode and url are passed straight to IOTUrl; the parsed tenant list goes to onSuccess.
     */
    public void getTenantsList(String authCode, String url, final WOCAPIResponseReceiver wocapiResponseReceiver, final String callStateName) {
        mClient.getTenantsList(authCode, url, new Callback<ADPTenantsListResponse>() {
            @Override
            public void success(ADPTenantsListResponse tenantsResponse, retrofit.client.Response response) {
                wocapiResponseReceiver.onSuccess(tenantsResponse, callStateName);
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                wocapiResponseReceiver.onError(retrofitResponse, callStateName);
            }
        });
    }

    /**
     * The single UserAccount reply is wrapped in a one-element list inside an ADPLoginAPIResponse,
     * so the listener receives the same response type as postADPLogin.
     */
    public void getAuthData(String projectCode, String projectKey, String provider, final WOCAPIResponseReceiver wocapiResponseReceiver, final String callStateName) {
        mClient.getAuthData(projectCode, projectKey, provider, new Callback<UserAccount>() {
            @Override
            public void success(UserAccount userAccount, retrofit.client.Response response) {
                ArrayList<UserAccount> userAccountList = new ArrayList<>();
                userAccountList.add(userAccount);
                wocapiResponseReceiver.onSuccess(new ADPLoginAPIResponse(0, userAccountList), callStateName);
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                wocapiResponseReceiver.onError(retrofitResponse, callStateName);
            }
        });
    }

    /**
     * On failure, the token id and provider are read from the user object held by the callback and
     * passed to onError with the raw response.
     */
    public void postOAuthLogin(LoginAuthUser user, OAuthAPIResponseReceiver oauthapiResponseReceiver, String requestTag) {
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(gson.toJson(user), JsonObject.class);
        mClient.postOAuthLogin(json, new Callback<LoginAPIResponse>() {
            @Override
            public void success(LoginAPIResponse loginResponse, retrofit.client.Response response) {
                oauthapiResponseReceiver.onSuccess(loginResponse, requestTag);
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                oauthapiResponseReceiver.onError(user.getAuthUser().getTokenId(), user.getAuthUser().getProvider(), retrofitResponse, requestTag);
            }
        });
    }

    /**
     * The returned device list is ignored. A failure is logged and passed to the receiver's
     * onError.
     */
    public void assignDevicesTenant(String url, AssignDevicesToTenant assignDevicesToTenant, final CommissionAPIReceiver commissionAPIReceiver) {
        mClient.assignDevicesToTenant(url, assignDevicesToTenant, new Callback<List<String>>() {
            @Override
            public void success(List<String> devices, retrofit.client.Response response) {
                commissionAPIReceiver.onSuccess(response, "success");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.v("IOTRestClient", error.getMessage());
                commissionAPIReceiver.onError(error.getResponse(), "success");
            }
        });
    }

    /**
     * Only status 200 counts as success. Retrofit 1 calls success for any 2xx status, so, for
     * example, a 204 reply reaches onError with a null response.
     */
    public void postWOCGatewayWifiConfig(WOCGatewayWifiConfig wifiConfig,
                                         final WOCAPIResponseReceiver wocapiResponseReceiver,
                                         final String callStateName) {
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(gson.toJson(wifiConfig), JsonObject.class);
        mClient.postWOCGatewayWifiConfig(json, new Callback<WOCAPIResponse>() {
            @Override
            public void success(WOCAPIResponse apiResponse, retrofit.client.Response response) {
                if (response.getStatus() == 200) {
                    wocapiResponseReceiver.onSuccess(apiResponse, callStateName);
                } else {
                    wocapiResponseReceiver.onError(null, callStateName);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                wocapiResponseReceiver.onError(retrofitResponse, callStateName);
            }
        });
    }

    public interface AssignTestPointReceiver {
        void onSuccess(retrofit.client.Response response, String requestTag);
        void onError(retrofit.client.Response response, String requestTag);
    }

    /**
     * Uses the caller's authorization rather than mToken, and returns the raw response so the
     * listener can read its status.
     */
    public void assignDeviceTestPoint(String authorization, final String tenantId, String devEui, AssignTestPointReceiver assignTestPointReceiver, String requestTag) {
        mClient.assignDeviceTestPoint(authorization, tenantId, devEui, "", new Callback<APIResponse>() {
            @Override
            public void success(APIResponse apiResponse, retrofit.client.Response response) {
                assignTestPointReceiver.onSuccess(response, requestTag);
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                assignTestPointReceiver.onError(retrofitResponse, requestTag);
            }
        });
    }

    /**
     * Retrofit 1 hands the raw response through unconverted, so any body the service answers with
     * is not parsed.
     */
    public void unAssignDeviceTestPoint(String authorization,
                                        final String tenantId,
                                        String devEui,
                                        AssignTestPointReceiver assignTestPointReceiver,
                                        String requestTag) {
        // The explicit content type goes with the tenant and device identifiers; both outcomes
        // hand the raw response to the listener.
        mClient.unAssignDeviceTestpoint(authorization, "application/json", tenantId, devEui,
                new Callback<retrofit.client.Response>() {
            @Override
            public void success(retrofit.client.Response body, retrofit.client.Response response) {
                assignTestPointReceiver.onSuccess(response, requestTag);
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                assignTestPointReceiver.onError(retrofitResponse, requestTag);
            }
        });
    }

    /**
     * The tenant is sent as a JsonObject by a Gson round trip. The string reply is discarded, so
     * onSuccess receives null, while onError receives the raw response.
     */
    public void postAssignDevice(String authorization, WOCTenant tenant, final String devEUI, final WOCAPIResponseReceiver wocapiResponseReceiver, final String requestTag) {
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(gson.toJson(tenant), JsonObject.class);
        mClient.postAssignDevice(authorization, "application/json", json, devEUI, new Callback<String>() {
            @Override
            public void success(String body, retrofit.client.Response response) {
                wocapiResponseReceiver.onSuccess(null, requestTag);
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                wocapiResponseReceiver.onError(retrofitResponse, requestTag);
            }
        });
    }

    /**
     * Unlike postAssignDevice, a failure passes null to onError, so the listener cannot see the
     * HTTP status.
     */
    public void postAssetConfig(String authorization, WOCAssetConfig config, final WOCAPIResponseReceiver wocapiResponseReceiver, final String requestTag) {
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(gson.toJson(config), JsonObject.class);
        mClient.postAssetConfig(authorization, json, new Callback<String>() {
            @Override
            public void success(String body, retrofit.client.Response response) {
                wocapiResponseReceiver.onSuccess(null, requestTag);
            }

            @Override
            public void failure(RetrofitError error) {
                wocapiResponseReceiver.onError(null, requestTag);
            }
        });
    }

    /**
     * The installation type is sent as a JsonObject for the device identified by devEUI. Both
     * outcomes pass null, and only the callback chosen tells them apart.
     */
    public void postInstallSensor(String authorization, String devEUI, WOCDeviceInstallationType type, final WOCAPIResponseReceiver wocapiResponseReceiver, final String requestTag) {
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(gson.toJson(type), JsonObject.class);
        mClient.postSensorInstallationType(authorization, devEUI, json, new Callback<String>() {
            @Override
            public void success(String body, retrofit.client.Response response) {
                wocapiResponseReceiver.onSuccess(null, requestTag);
            }

            @Override
            public void failure(RetrofitError error) {
                wocapiResponseReceiver.onError(null, requestTag);
            }
        });
    }

    /**
     * The unpair model is passed as is and converted by the adapter's Gson converter; the parsed
     * WOCAPIResponse goes to onSuccess.
     */
    public void unPairSensor(String authorization, SensorUnpairModel sensorUnPairModel, final WOCAPIResponseReceiver wocapiResponseReceiver, final String requestTag) {
        mClient.unpairSensor(authorization, sensorUnPairModel, new Callback<WOCAPIResponse>() {
            @Override
            public void success(WOCAPIResponse apiResponse, retrofit.client.Response response) {
                wocapiResponseReceiver.onSuccess(apiResponse, requestTag);
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                wocapiResponseReceiver.onError(retrofitResponse, requestTag);
            }
        });
    }

    /**
     * Mirror of unPairSensor for pairing, with the same converter and the same listener flow.
     */
    public void pairSensor(String authorization, SensorPairModel sensorPairModel, final WOCAPIResponseReceiver wOCAPIResponseReceiver, final String requestTag) {
        mClient.pairSensor(authorization, sensorPairModel, new Callback<WOCAPIResponse>() {
            @Override
            public void success(WOCAPIResponse apiResponse, retrofit.client.Response response) {
                wOCAPIResponseReceiver.onSuccess(apiResponse, requestTag);
            }

            @Override
            public void failure(RetrofitError error) {
                retrofit.client.Response retrofitResponse = error.getResponse();
                wOCAPIResponseReceiver.onError(retrofitResponse, requestTag);
            }
        });
    }

    /**
     * Adds a network on the given gateway; the string reply is discarded, and both outcomes pass
     * null with the tag.
     */
    public void postWifiNetwork(String authorization, String gateway, WOCWifiNetworkModel wifiNetworkModel, final WOCAPIResponseReceiver wocapiResponseReceiver, final String requestTag) {
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(gson.toJson(wifiNetworkModel), JsonObject.class);
        mClient.postWifiNetwork(authorization, gateway, json, new Callback<String>() {
            @Override
            public void success(String body, retrofit.client.Response response) {
                wocapiResponseReceiver.onSuccess(null, requestTag);
            }

            @Override
            public void failure(RetrofitError error) {
                wocapiResponseReceiver.onError(null, requestTag);
            }
        });
    }

    /**
     * Same as postWifiNetwork, but also identifies the saved network with userEui.
     */
    public void putWifiNetwork(String authorization, String gateway, String userEui, WOCWifiNetworkModel wifiNetworkModel, final WOCAPIResponseReceiver wocapiResponseReceiver, final String requestTag) {
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(gson.toJson(wifiNetworkModel), JsonObject.class);
        mClient.putWifiNetwork(authorization, gateway, userEui, json, new Callback<String>() {
            @Override
            public void success(String body, retrofit.client.Response response) {
                wocapiResponseReceiver.onSuccess(null, requestTag);
            }

            @Override
            public void failure(RetrofitError error) {
                wocapiResponseReceiver.onError(null, requestTag);
            }
        });
    }

    /**
     * Retrofit 2 calls onResponse for every HTTP reply, including 4xx and 5xx, so this method
     * reports only successful statuses through onSuccess(null, requestTag). Error statuses and
     * transport failures reach onError.
     */
    public void deleteWifiNetwork(String authorization, String gateway, WOCWifiNetworks wifiNetworkModelList, final WOCAPIResponseReceiver wocapiResponseReceiver, final String requestTag) {
        // The network list is sent as a JsonObject by a Gson round trip, and the content type is
        // set explicitly.
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(gson.toJson(wifiNetworkModelList), JsonObject.class);
        mClient.deleteWifiNetwork(authorization, "application/json", gateway, json).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                if (response.isSuccessful()) {
                    wocapiResponseReceiver.onSuccess(null, requestTag);
                } else {
                    wocapiResponseReceiver.onError(null, requestTag);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable error) {
                wocapiResponseReceiver.onError(null, requestTag);
            }
        });
    }

    /**
     * The parsed saved-network list goes to onSuccess; a failure passes null to onError.
     */
    public void getSavedWifiNetworkList(String authorization, String gateway, final WOCAPIResponseReceiver wocapiResponseReceiver, final String requestTag) {
        mClient.getSavedWifiNetworkList(authorization, gateway, new Callback<WOCSavedWifiNetworkResponse>() {
            @Override
            public void success(WOCSavedWifiNetworkResponse networksResponse, retrofit.client.Response response) {
                wocapiResponseReceiver.onSuccess(networksResponse, requestTag);
            }

            @Override
            public void failure(RetrofitError error) {
                wocapiResponseReceiver.onError(null, requestTag);
            }
        });
    }

    /**
     * The APIResponse reply is not passed on; onSuccess receives null.
     */
    public void notifySupportTeam(String authorization, WOCNotifySupportModel notifySupportModel, final WOCAPIResponseReceiver wocapiResponseReceiver, final String requestTag) {
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(gson.toJson(notifySupportModel), JsonObject.class);
        mClient.notifySupportTeam(authorization, json, new Callback<APIResponse>() {
            @Override
            public void success(APIResponse apiResponse, retrofit.client.Response response) {
                wocapiResponseReceiver.onSuccess(null, requestTag);
            }

            @Override
            public void failure(RetrofitError error) {
                wocapiResponseReceiver.onError(null, requestTag);
            }
        });
    }

    /**
     * Builds the gateway request body: sessionId, then organizationId and requesterId only when
     * they are not null, then gatewayList holding the serialized gateway. For example,
     * addGateway's two nulls produce {"sessionId":…,"gatewayList":[…]}.
     */
    private JsonObject getRequestBody(Gateway gateway, String organizationId,
                                      String requesterId) {
        StringWriter stringWriter = new StringWriter();
        JsonWriter writer = new JsonWriter(stringWriter);
        JsonObject json = null;
        try {
            gateway.writeJson(writer);

            String jsonString = stringWriter.toString();
            json = new Gson().fromJson(jsonString, JsonObject.class);
        } catch (IllegalAccessException | ManagedObjectTypeException | IOException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.logMessage(e.getMessage());
        }

        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("sessionId", gateway.sessionId);
        if (null != organizationId) {
            requestBody.addProperty("organizationId", organizationId);
        }

        if (null != requesterId) {
            requestBody.addProperty("requesterId", requesterId);
        }

        JsonArray gatewayListJsonArray = new JsonArray();
        gatewayListJsonArray.add(json);

        requestBody.add("gatewayList", gatewayListJsonArray);
        return requestBody;
    }
}
