/*
 * Builds one Retrofit service for a gateway REST interface over plain HTTP. The constructor sets
 * up an OkHttp client with a fixed connect timeout and the given read timeout, points Retrofit at
 * the gateway host and port, and adds Gson parsing and RxJava2 return types. After that, the
 * service, gateway and timeout are only read.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import android.content.Context;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for one of the gateway's REST APIs (RestAPIConfig, RestAPISensor...), bound to
 * the gateway address and read timeout it was built with. The clients rebuild it when either
 * changes.
 */
class RestClient<T> {
    private static final String DEFAULT_SCHEME = "http";
    /**
     * 20000 ms for every instance; only the read timeout varies.
     */
    private static final long CONNECT_TIMEOUT = TimeUnit.SECONDS.toMillis(20);

    private final T mService;
    private final InetSocketAddress mGateway;
    private final long mReadTimeout;

    RestClient(final Class<T> api, final Context context, final InetSocketAddress gateway, final long readTimeout) {
        mGateway = gateway;
        mReadTimeout = readTimeout;

        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();

        mService = new Retrofit.Builder()
                .baseUrl(new HttpUrl.Builder().scheme(DEFAULT_SCHEME).host(gateway.getHostString())
                        .port(gateway.getPort()).build())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(api);
    }

    T getApiService() {
        return mService;
    }

    InetSocketAddress getGateway() {
        return mGateway;
    }

    long getReadTimeout() {
        return mReadTimeout;
    }
}
