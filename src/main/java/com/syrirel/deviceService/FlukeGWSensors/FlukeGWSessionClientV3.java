/*
 * Talks to the gateway's v3 session endpoints: listing sessions, reading a session's data and
 * config, and starting and ending sessions without an organization id. Every method resolves the
 * Retrofit service through getClient at call time and moves the request onto the io scheduler.
 * Three of them map the reply: monitorSession attaches the requested session, startSession keeps
 * the id and endSession keeps the end time.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import android.content.Context;

import com.syrirel.deviceService.FlukeGWSensors.Sensor.AssetSensors;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSession;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSessionConfig;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSessionData;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSessions;
import com.syrirel.deviceService.FlukeGWSensors.Session.SessionEndResponse;
import com.syrirel.deviceService.FlukeGWSensors.Session.SessionIdResponse;
import com.syrirel.util.NetworkUtils;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.InetSocketAddress;
import java.security.InvalidParameterException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Session endpoints of gateways that have no organization-scoped sessions (session API v3). The
 * session utilities fall back to it when the gateway answers FlukeGWSessionClient with 404.
 */
class FlukeGWSessionClientV3 {

    /**
     * 20000 ms read timeout, handed to every RestClient this class builds.
     */
    private static final int STANDARD_READ_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(20);

    /**
     * Paths are fixed to v3, and each {id} is filled from the UUID's string form.
     */
    interface RestAPISessionV3 {
        @GET("/session/v3/session_list")
        Single<FlukeGWSessions> getSessions();

        @GET("/session/v3/id/{id}/monitor")
        Single<FlukeGWSessionData> monitorSession(@Path("id") UUID sessionId);

        @GET("/session/v3/id/{id}/config")
        Single<FlukeGWSessionConfig> getSessionConfig(@Path("id") UUID sessionId);

        @POST("/session/v3/new")
        Single<SessionIdResponse> postNewSession(@Query("type") String sessionType,
                                                 @Query("end_time") Long endTime,
                                                 @Body AssetSensors assetSensors);

        @POST("/session/v3/id/{id}/end")
        Single<SessionEndResponse> postEndSession(@Path("id") UUID sessionId);
    }

    private final Context mContext;
    /**
     * Cached client, replaced by getClient when absent or when the gateway address changes.
     */
    private RestClient<RestAPISessionV3> mClient;

    FlukeGWSessionClientV3(final Context context) {
        mContext = context;
    }

    public Single<FlukeGWSessions> getSessions() {
        return getClient().getSessions().subscribeOn(Schedulers.io());
    }

    /**
     * Rejects a null session synchronously, since its id is needed to build the path.
     */
    public Single<FlukeGWSessionData> monitorSession(final FlukeGWSession session) {
        if (session == null) {
            throw new InvalidParameterException("Session must not be null");
        }

        return getClient().monitorSession(session.getId()).subscribeOn(Schedulers.io())
                .map(new Function<FlukeGWSessionData, FlukeGWSessionData>() {
                    @Override
                    public FlukeGWSessionData apply(FlukeGWSessionData sessionData) throws Exception {
                        // The reply holds the readings only; the session they belong to is the one asked for.
                        sessionData.setSession(session);
                        return sessionData;
                    }
                });
    }

    /**
     * Passes the reply through unmapped; sessionId goes straight into the path.
     */
    public Single<FlukeGWSessionConfig> getSessionConfig(final UUID sessionId) {
        return getClient().getSessionConfig(sessionId).subscribeOn(Schedulers.io());
    }

    public Single<UUID> startSession(final FlukeGWSession.SessionType sessionType,
                                     final Long timePeriod,
                                     final AssetSensors assetSensors) {
        if (sessionType == null) {
            throw new InvalidParameterException("Session type must not be null");
        }

        return getClient().postNewSession(sessionType.toString(), timePeriod, assetSensors)
                .subscribeOn(Schedulers.io())
                .map(new Function<SessionIdResponse, UUID>() {
                    @Override
                    public UUID apply(SessionIdResponse response) throws Exception {
                        return response.getSessionId();
                    }
                });
    }

    /**
     * Maps the end reply to its end time only and discards the rest of SessionEndResponse.
     */
    public Single<Long> endSession(final UUID sessionId) {
        return getClient().postEndSession(sessionId).subscribeOn(Schedulers.io())
                .map(new Function<SessionEndResponse, Long>() {
                    @Override
                    public Long apply(SessionEndResponse response) throws Exception {
                        return response.getEndTime();
                    }
                });
    }

    /**
     * Reads the current gateway each time. When NetworkUtils.gatewayChanged reports a new address,
     * it builds a new RestClient with the same read timeout and drops the old one.
     */
    private RestAPISessionV3 getClient() {
        final InetSocketAddress gateway = NetworkUtils.getGateway(mContext);

        if (mClient == null || NetworkUtils.gatewayChanged(gateway, mClient.getGateway())) {
            mClient = new RestClient<>(RestAPISessionV3.class, mContext, gateway, STANDARD_READ_TIMEOUT);
        }

        return mClient.getApiService();
    }
}
