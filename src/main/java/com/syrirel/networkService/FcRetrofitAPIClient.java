package com.syrirel.networkService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FcRetrofitAPIClient {

    private FcRetrofitAPIClient() {
    }

    /**
     * Builds a Retrofit client for the given service address. Headers such as the token are
     * passed by each API method.
     */
    public static Retrofit getClient(String baseUrl) {
        OkHttpClient okClient = new OkHttpClient.Builder()
                .readTimeout(1, TimeUnit.MINUTES)
                .connectTimeout(1, TimeUnit.MINUTES)
                .build();
        // Retrofit requires a base URL ending in "/" so that relative paths resolve beneath it.
        // Callbacks run on the main thread, as Retrofit's Android platform runs them.
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(okClient)
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
