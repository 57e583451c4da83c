/*
 * Declares the gateway's configuration REST calls for Retrofit: gateway info, name and id, Wi-Fi
 * station and Ethernet settings, cloud status and captive portal login. Reads return a Single with
 * the parsed body. Writes return a Completable, which with the RxJava2 call adapter completes on a
 * 2xx reply and otherwise errors with HttpException.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWAllowLoginResponse;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWCaptivePortalStatus;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWCloudStatus;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWEthernetConfig;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWInfoData;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWNameData;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWSSID;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWWiFiStationConfig;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.GatewayIdResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit interface for the gateway configuration endpoints (the RxJava form of the gw-config
 * calls in FlukeGWSensorsClient).
 */
interface RestAPIConfig {

    @GET("/gw-config/v1/gateway/info")
    Single<FlukeGWInfoData> getGatewayInfo();

    /**
     * Sent as a form field, name=<value>, not as JSON.
     */
    @FormUrlEncoded
    @POST("/gw-config/v1/gateway/name")
    Completable postGatewayName(@Field("name") String gatewayName);

    @GET("/gw-config/v1/gateway/name")
    Single<FlukeGWNameData> getGatewayName();

    @GET("/gw-config/v1/gateway/id")
    Single<GatewayIdResponse> getGatewayId();

    /**
     * Returns a plain ArrayList, which FlukeGWSSIDList.Builder.list can wrap.
     */
    @GET("/gw-config/v1/network/wifi-station-client/ssid_list")
    Single<ArrayList<FlukeGWSSID>> getSSIDList();

    /**
     * The station config comes back as an array, while the matching POST sends a single object.
     */
    @GET("/gw-config/v1/network/wifi-station-client")
    Single<FlukeGWWiFiStationConfig[]> getWiFiStationClient();

    @POST("/gw-config/v1/network/wifi-station-client")
    Completable postWiFiStationConfig(@Body FlukeGWWiFiStationConfig configuration);

    /**
     * {name} picks the Ethernet interface, and the reply is an array, as with the Wi-Fi station
     * GET.
     */
    @GET("/gw-config/v1/network/ethernet/{name}")
    Single<FlukeGWEthernetConfig[]> getEthernetConnection(@Path("name") String name);

    /**
     * Takes the same {name} as the GET and sends the configuration as a JSON body through Gson.
     */
    @POST("/gw-config/v1/network/ethernet/{name}")
    Completable postEthernetConfiguration(@Path("name") String name, @Body FlukeGWEthernetConfig configuration);

    @GET("/gw-config/v1/cloud/status")
    Single<FlukeGWCloudStatus> getCloudStatus();

    @GET("/gw-config/v1/network/captive-portal/status")
    Single<FlukeGWCaptivePortalStatus> getCaptivePortalStatus();

    @GET("/gw-config/v1/network/captive-portal/allow-login")
    Single<FlukeGWAllowLoginResponse> getCaptivePortalAllowLogin();

    /**
     * Retrofit writes the boolean into the form body as enabled=true or enabled=false.
     */
    @FormUrlEncoded
    @POST("/gw-config/v1/network/captive-portal/allow-login")
    Completable postCaptivePortalAllowLogin(@Field("enabled") boolean allowLogin);
}
