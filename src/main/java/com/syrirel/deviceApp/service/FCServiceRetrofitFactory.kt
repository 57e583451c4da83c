package com.syrirel.deviceApp.service

import android.content.Context

import com.syrirel.application.FlukeApplication
import com.syrirel.util.Constants

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class FCServiceRetrofitFactory(private val mContext: Context) {
    private val mRequestInterceptor: Interceptor
    private val okHttpClient: OkHttpClient

    init {
        // Headers are read from the application on every request, so a new token or language
        // applies to later calls without rebuilding the client.
        mRequestInterceptor = Interceptor { chain ->
            // Pull out the request that was originally created by our application
            var request = chain.request()
            // Get copy of FlukeApplication reference

            val flukeApplication = mContext.applicationContext as FlukeApplication
            // Build new request adding content type, language, token and user agent headers
            request = request.newBuilder()
                .header("Content-Type", "application/json")
                .header("Accept-Language", flukeApplication.languageWithCountry)
                .header(
                    "Authenticate",
                    flukeApplication.loginAPIResponse.token
                )
                .header(
                    "User-Agent",
                    String.format("flukeconnect-android/%s", flukeApplication.appVersionCode)
                )
                .build()

            // Proceed with request
            chain.proceed(request)
        }

        // Connect and read each time out after one minute. BASIC logging records only request and
        // response lines, not headers or bodies.
        okHttpClient = OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(
            1,
            TimeUnit.MINUTES
        )
            .addInterceptor(mRequestInterceptor)
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .build()
    }

    // Builds the Retrofit object for the FC service
    fun retrofit(): Retrofit {
        // Retrofit requires a base URL ending in "/" so that relative paths such as
        // "user/{user_id}" resolve beneath it. Callbacks run on the main thread, as Retrofit's
        // Android platform runs them.
        return Retrofit.Builder().client(okHttpClient).baseUrl(
            Constants.Environment.getFlukeServiceUri() + "/"
        )
            .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
    }

    /**
     * Each call builds a fresh factory, and with it a new OkHttpClient and Retrofit instance.
     */
    fun getFCServiceRetrofitFactory(context: Context): FCServiceURL {
        return FCServiceRetrofitFactory(context).retrofit().create(
            FCServiceURL::class.java)
    }
}
