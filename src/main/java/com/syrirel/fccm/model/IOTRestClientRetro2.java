package com.syrirel.fccm.model;

import com.syrirel.deviceApp.BroadcastReceiverActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IOTRestClientRetro2 extends IOTRestClient {

    public IOTRestClientRetro2(String baseUrl) {
        super(baseUrl);
    }

    public IOTRestClientRetro2(BroadcastReceiverActivity context, String baseUrl) {
        super(context, baseUrl);
    }

    /**
     * This builds the client with Retrofit 2 and OkHttp 3 instead of the parent's setup, and
     * stores it in mClient.
     */
    @Override
    void buildClient(String baseUrl) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // At BODY level, OkHttp logs the headers and the full request and response bodies of every
        // call.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Both timeouts are 60 s, above OkHttp's 10 s default.
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.addInterceptor(interceptor);
        mClient = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl + "/")
                .build()
                .create(IOTUrl.class);
    }

}
