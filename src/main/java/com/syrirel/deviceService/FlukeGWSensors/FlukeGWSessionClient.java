/*
 * Starts and ends gateway sessions through the v4 REST endpoints. Each public method asks
 * getClient for the Retrofit service, which reuses the cached RestClient unless none exists yet or
 * the gateway address has changed. It then issues the request on the io scheduler and maps the
 * reply to the one field the caller needs: the new session id or the end time.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import android.content.Context;

import com.syrirel.deviceService.FlukeGWSensors.Sensor.AssetSensors;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSession;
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
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Organization-scoped session endpoints of the gateway (session API v4). A gateway without them
 * answers 404, and the callers then use FlukeGWSessionClientV3.
 */
class FlukeGWSessionClient {

    /**
     * 20 seconds in milliseconds, 20000, which fits in an int; it is passed to RestClient as the
     * read timeout.
     */
    private static final int STANDARD_READ_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(20);

    interface RestAPISession {
        @POST("/session/v4/organization/{organization_id}/new")
        Single<SessionIdResponse> postNewSession(@Path("organization_id") UUID organizationId,
                                                 @Query("type") String sessionType,
                                                 @Query("end_time") Long endTime,
                                                 @Body AssetSensors assetSensors);

        @POST("/session/v4/id/{id}/end")
        Single<SessionEndResponse> postEndSession(@Path("id") UUID sessionId);
    }

    private final Context mContext;
    /**
     * Only getClient writes this field, and it holds the client for the last gateway seen.
     */
    private RestClient<RestAPISession> mClient;

    FlukeGWSessionClient(final Context context) {
        mContext = context;
    }

    public Single<UUID> startSession(final UUID organizationId,
                                     final FlukeGWSession.SessionType sessionType,
                                     final Long timePeriod,
                                     final AssetSensors assetSensors) {
        if (organizationId == null || sessionType == null) {
            throw new InvalidParameterException("Organization id and session type must not be null");
        }

        // getClient runs when startSession is called, so the gateway is resolved then, not at
        // subscription.
        return getClient().postNewSession(organizationId, sessionType.toString(), timePeriod, assetSensors)
                .subscribeOn(Schedulers.io())
                .map(new Function<SessionIdResponse, UUID>() {
                    @Override
                    public UUID apply(SessionIdResponse response) throws Exception {
                        return response.getSessionId();
                    }
                });
    }

    public Single<Long> endSession(final UUID sessionId) {
        return getClient().postEndSession(sessionId).subscribeOn(Schedulers.io())
                .map(new Function<SessionEndResponse, Long>() {
                    @Override
                    public Long apply(SessionEndResponse response) throws Exception {
                        return response.getEndTime();
                    }
                });
    }

    private RestAPISession getClient() {
        final InetSocketAddress gateway = NetworkUtils.getGateway(mContext);

        // The null test comes first so that mClient.getGateway is never called on a missing
        // client.
        if (mClient == null || NetworkUtils.gatewayChanged(gateway, mClient.getGateway())) {
            mClient = new RestClient<>(RestAPISession.class, mContext, gateway, STANDARD_READ_TIMEOUT);
        }

        return mClient.getApiService();
    }
}
