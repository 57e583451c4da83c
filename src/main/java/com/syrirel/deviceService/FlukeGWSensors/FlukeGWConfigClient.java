package com.syrirel.deviceService.FlukeGWSensors;

import android.content.Context;
import android.text.TextUtils;

import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWAllowLoginResponse;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWCaptivePortalStatus;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWCloudStatus;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWEthernetConfig;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWInfoData;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWNameData;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWSSID;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWSSIDList;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWWiFiStationConfig;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.GatewayIdResponse;
import com.syrirel.util.NetworkUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.InetSocketAddress;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * FlukeGWConfigClient is used to get and post the Configuration data between the gateway and the tablet.
 */
class FlukeGWConfigClient {
    private final static String TAG = FlukeGWConfigClient.class.getSimpleName();

    private RestClient mClient;
    private final Context mContext;

    /**
     * 20 s, that is 20000 ms. This is the read timeout for every call except the
     * network-configuration updates.
     */
    private final static int STANDARD_READ_TIMEOUT = (int)TimeUnit.SECONDS.toMillis(20);
    /**
     * 150 s, that is 150000 ms. Used only when posting ethernet or WiFi station settings.
     */
    private final static int NETWORK_CONFIGURATION_TIMEOUT = (int)TimeUnit.SECONDS.toMillis(150);


    /**
     * Returns a gateway configuration client
     * @param context Application context
     */
    FlukeGWConfigClient(final Context context){
        mContext = context;
    }


    /**
     * Asynchronously gets the gateway attributes
     * @return Returns an single containing the gateway attributes
     */
    public Single<FlukeGWInfoData> getGatewayInfo(){
        // Built on every call but returned only when no REST client could be made. Network
        // failures arrive through the returned Single instead.
        Single<FlukeGWInfoData> fail = Single.error(new Throwable("Unable to create Retrofit client"));

        RestAPIConfig client = getClient();

        return client != null
                ? client.getGatewayInfo().subscribeOn(Schedulers.io())
                : fail;

    }


    /**
     * Asynchronously renames the gateway
     * @param newGatewayName The new gateway name
     * @return The response to the Completable's onCompleted method
     */
    public Completable renameGateway(String newGatewayName) {
        // Null and "" are both rejected by throwing at call time, not through the returned
        // Completable.
        if (TextUtils.isEmpty(newGatewayName)) {
            throw new InvalidParameterException("Gateway name cannot be null or empty");
        }
        Completable fail = Completable.error(new Throwable("Unable to create Retrofit client"));

        RestAPIConfig client = getClient();

        return client != null ? client.postGatewayName(newGatewayName).subscribeOn(Schedulers.io())
                : fail;
    }


    /**
     * Asynchronously gets the gateway connection status
     * @return Returns true if a connection can be successfully made to the gateway, false otherwise
     */
    public Single<Boolean> isConnected() {

        Single<Boolean> fail = Single.error(new Throwable("Unable to create Retrofit client"));

        RestAPIConfig client = getClient();

        // Any successful gateway-id reply means true. Any request error, including a timeout,
        // becomes false. Only a missing client produces an error.
        return client != null
                ? client.getGatewayId().subscribeOn(Schedulers.io())
                    .flatMap(new Function<GatewayIdResponse, SingleSource<Boolean>>() {
                        @Override
                        public SingleSource<Boolean> apply(GatewayIdResponse response) throws Exception {
                            return Single.just(true);
                        }
                    }).onErrorReturnItem(false)
                : fail;
    }


    /**
     * Asynchronously gets the ethernet connection configuration from the gateway
     * @param ethernetType The network interface to query
     * @return Returns an single containing the network interface's configuration
     */
    public Single<FlukeGWEthernetConfig> getEthernetConnection(FlukeGWEthernetConfig.EthernetType ethernetType){

        RestAPIConfig client = getClient();

        // String.valueOf turns the enum into its name for the request path. The gateway answers
        // with an array, and only its first element is used.
        if(client != null)
            return client.getEthernetConnection(String.valueOf(ethernetType)).subscribeOn(Schedulers.io())
                    .flatMap(new Function<FlukeGWEthernetConfig[], SingleSource<? extends FlukeGWEthernetConfig>>() {
                        @Override
                        public SingleSource<? extends FlukeGWEthernetConfig> apply(FlukeGWEthernetConfig[] response) throws Exception {
                            // An empty array throws an ArrayIndexOutOfBoundsException here, which
                            // RxJava delivers through onError. Extra elements are dropped.
                            return Single.just(response[0]);
                        }
                    });

        else
            return Single.error(new Throwable("Unable to create Retrofit client"));
    }


    /**
     * Asynchronously gets the gateway name
     * @return Returns the gateway's name
     */
    public Single<String> getGatewayName(){
        Single<String> fail = Single.error(new Throwable("Unable to create Retrofit client"));

        RestAPIConfig client = getClient();

        // A null name is turned into an error. An RxJava 2 Single cannot emit null, so mapping it
        // through would fail with a NullPointerException instead.
        return client != null ? client.getGatewayName().subscribeOn(Schedulers.io())
                .flatMap(new Function<FlukeGWNameData, SingleSource<? extends FlukeGWNameData>>() {
                    @Override
                    public SingleSource<? extends FlukeGWNameData> apply(FlukeGWNameData response) throws Exception {
                        if(response.getGatewayName() != null)
                            return Single.just(response);
                        else
                            return Single.error(new Throwable("Gateway name is null"));
                    }
                })
                .map(new Function<FlukeGWNameData, String>() {
                    @Override
                    public String apply(FlukeGWNameData result) throws Exception {
                        return result.getGatewayName();
                    }
                })
                : fail;
    }


    /**
     * Asynchronously gets the SSID list
     * @return Returns the SSIDs detected by the gateway and the signal strength if available
     */
    public Single<FlukeGWSSIDList> getSSIDList(){

        Single<FlukeGWSSIDList> fail = Single.error(new Throwable("Unable to create Retrofit client"));

        RestAPIConfig client = getClient();

        return client != null
                ? client.getSSIDList().subscribeOn(Schedulers.io())
                        .flatMap(new Function<ArrayList<FlukeGWSSID>, SingleSource<? extends FlukeGWSSIDList>>() {
                            @Override
                            public SingleSource<? extends FlukeGWSSIDList> apply(ArrayList<FlukeGWSSID> flukeGWSSIDs) throws Exception {
                                // Wraps the raw SSID array list in an FlukeGWSSIDList so callers
                                // get the gateway's list as one value.
                                return Single.just(new FlukeGWSSIDList.Builder()
                                        .list(flukeGWSSIDs)
                                        .build());
                            }
                        })
                : fail;
    }


    /**
     * Asynchronously gets the current WiFi Station client configuration from the gateway
     * @return Returns the WiFi Station client configuration
     */
    public Single<FlukeGWWiFiStationConfig> getWiFiStationClientConfiguration() {

        RestAPIConfig client = getClient();

        if(client != null)
            return client.getWiFiStationClient().subscribeOn(Schedulers.io())
                    .flatMap(new Function<FlukeGWWiFiStationConfig[], SingleSource<? extends FlukeGWWiFiStationConfig>>() {
                        @Override
                        public SingleSource<? extends FlukeGWWiFiStationConfig> apply(FlukeGWWiFiStationConfig[] flukeGWWiFiStationConfigs) throws Exception {
                            // Same as the ethernet query: the first configuration is used, and an
                            // empty array surfaces as an error.
                            return Single.just(flukeGWWiFiStationConfigs[0]);
                        }
                    });
        else
            return Single.error(new Throwable("Unable to create Retrofit client"));
    }


    /**
     * Asynchronously updates the gateway ethernet configuration
     * @param ethernetType The network interface to change
     * @param ethernetConfig The new configuration
     * @return The response to the Completable's onCompleted method
     */
    public Completable updateEthernetConfiguration(FlukeGWEthernetConfig.EthernetType ethernetType, FlukeGWEthernetConfig ethernetConfig) {
        Completable fail = Completable.error(new Throwable("Unable to create Retrofit client"));

        // Uses the 150 s timeout. Because getClient rebuilds the cached client whenever the
        // timeout differs, the next standard call rebuilds it again.
        RestAPIConfig client = getClient(NETWORK_CONFIGURATION_TIMEOUT);

        return client != null ? client.postEthernetConfiguration(String.valueOf(ethernetType), ethernetConfig)
                .subscribeOn(Schedulers.io())
                : fail;
    }


    /**
     * Asynchronously updates the gateway WiFi Station client configuration
     * @param configuration The new configuration
     * @return The response to the Completable's onCompleted method
     */
    public Completable updateWiFiStationConfig(FlukeGWWiFiStationConfig configuration){
        Completable fail = Completable.error(new Throwable("Unable to create Retrofit client"));

        RestAPIConfig client = getClient(NETWORK_CONFIGURATION_TIMEOUT);

        return client != null ? client.postWiFiStationConfig(configuration).subscribeOn(Schedulers.io())
                : fail;

    }

    /**
     * Asynchronously gets the cloud connection status
     * @return Returns the connection status of the gateway to the cloud service
     */
    public Single<FlukeGWCloudStatus> getCloudStatus(){

        Single<FlukeGWCloudStatus> fail = Single.error(new Throwable("Unable to create Retrofit client"));

        RestAPIConfig client = getClient();

        return client != null ? client.getCloudStatus().subscribeOn(Schedulers.io())
                : fail;
    }

    public Single<FlukeGWCaptivePortalStatus> getCaptivePortalStatus() {
        Single<FlukeGWCaptivePortalStatus> fail = Single.error(new Throwable("Unable to create Retrofit client"));

        RestAPIConfig client = getClient();

        return client != null ? client.getCaptivePortalStatus().subscribeOn(Schedulers.io())
                : fail;
    }

    public Single<Boolean> getCaptivePortalAllowLogin() {
        Single<Boolean> fail = Single.error(new Throwable("Unable to create Retrofit client"));

        RestAPIConfig client = getClient();

        return client != null
                ? client.getCaptivePortalAllowLogin().subscribeOn(Schedulers.io())
                .flatMap(new Function<FlukeGWAllowLoginResponse, SingleSource<? extends Boolean>>() {
                    @Override
                    public SingleSource<? extends Boolean> apply(FlukeGWAllowLoginResponse response) throws Exception {
                        return Single.just(response.getEnabled());
                    }
                })
                : fail;
    }


    public Completable updateCaptivePortalAllowLogin(boolean allowLogin) {
        Completable fail = Completable.error(new Throwable("Unable to create Retrofit client"));

        // Uses the standard 20 s timeout.
        RestAPIConfig client = getClient();

        return client != null ? client.postCaptivePortalAllowLogin(allowLogin)
                .subscribeOn(Schedulers.io())
                : fail;
    }


    /**
     * Synchronously gets the RESTful client for getting configuration
     * @return a configuration RESTful client
     */
    protected RestAPIConfig getClient() {
        // Every call shares the 20 s read timeout.
        return getClient(STANDARD_READ_TIMEOUT);
    }

    /**
     * Returns the cached client only if it targets the current gateway with the same read timeout.
     * Otherwise it replaces the cache, so alternating timeouts create a new client each time.
     */
    protected RestAPIConfig getClient(final long readTimeout) {
        // Looked up on every call, so a change of network or gateway address is picked up before
        // the next request.
        InetSocketAddress gateway = NetworkUtils.getGateway(mContext);

        if ((mClient == null) || NetworkUtils.gatewayChanged(gateway, mClient.getGateway()) || readTimeout != mClient.getReadTimeout()) {
            mClient = new RestClient<>(RestAPIConfig.class, mContext, gateway, readTimeout);
        }

        return (RestAPIConfig) mClient.getApiService();
    }
}
