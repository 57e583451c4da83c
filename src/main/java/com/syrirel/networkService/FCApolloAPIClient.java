/*
 * Builds a new Apollo GraphQL client on every call, backed by its own OkHttp client. That OkHttp
 * client has 10 second connect and read timeouts. An interceptor adds auth, tenant and JSON
 * headers to every request, and on an HTTP 401 response it broadcasts a sync-failure action inside
 * the app.
 */
package com.syrirel.networkService;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.fetcher.ApolloResponseFetchers;
import com.syrirel.application.FlukeApplication;
import com.syrirel.util.HttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FCApolloAPIClient {

    private FCApolloAPIClient() {
    }

    /**
     * useBearerType must not be null, because the interceptor unboxes it on every request;
     * tenantId may be null to leave out the Tenant-Id header.
     */
    public static ApolloClient getApolloClient(String requestingUrl, final String authToken, final Boolean useBearerType, final String tenantId) {
        OkHttpClient.Builder okHttp = new OkHttpClient.Builder();
        okHttp.readTimeout(10L, TimeUnit.SECONDS);
        okHttp.connectTimeout(10L, TimeUnit.SECONDS);

        // Custom interceptor to add authorization, tenant and content type headers to each request.
        okHttp.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder newRequest = request.newBuilder();
            // Bearer mode sends the token as "Authorization: Bearer <token>"; otherwise the raw
            // token goes in an Authenticate header.
            if(useBearerType) {
                newRequest.header(HttpUtils.AUTHORIZATION, String.format("Bearer %s", authToken));
            } else {
                newRequest.header("Authenticate", authToken);
            }
            if(tenantId != null) {
                newRequest.header("Tenant-Id", tenantId);
            }
            newRequest.header("Content-Type", "application/json");

            //Broadcast an unauthorized-user sync failure on HTTP 401
            final Response response = chain.proceed(newRequest.build());
            // The broadcast is sent in addition to returning the response, so the 401 still
            // reaches Apollo and the caller.
            if (response.code() == HttpUtils.REST_NOT_AUTHORIZED) {
                Intent loggedInUserNotFound = new
                        Intent("fluke.syncadapter.action.SYNC_FAILED_UNAUTHORIZED_USER");
                LocalBroadcastManager.getInstance(
                        FlukeApplication.getAppContext())
                        .sendBroadcast(loggedInUserNotFound);
            }
            return response;
        });

        OkHttpClient okClient = okHttp.build();

        return ApolloClient.builder()
                .serverUrl(requestingUrl)
                .defaultResponseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
                .okHttpClient(okClient)
                .build();
    }
}
