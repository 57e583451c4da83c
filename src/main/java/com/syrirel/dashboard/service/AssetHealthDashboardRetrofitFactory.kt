/*
 * Builds Retrofit service proxies for the dashboard APIs. Each factory instance owns one
 * OkHttpClient whose request interceptor sets JSON content type, language, auth token and user
 * agent from the application object on every call, followed by a basic logging interceptor. The
 * two Retrofit builders differ only in base URL, main service or IoT service. Both deliver
 * callbacks on the main executor.
 */
package com.syrirel.dashboard.service

import android.content.Context
import androidx.core.content.ContextCompat
import com.syrirel.application.FlukeApplication
import com.syrirel.util.Constants
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class AssetHealthDashboardRetrofitFactory constructor(context: Context) {

    private val mContext: Context = context

    private val mRequestInterceptor =
            Interceptor { chain: Interceptor.Chain ->

                val request = chain.request()
                // Requires the application context to be a FlukeApplication, or the cast fails
                // when a request runs; token and language are read per request, so later changes
                // apply to later calls.
                val flukeApplication = mContext.applicationContext as FlukeApplication
                val requestBuilder = request.newBuilder().header("Content-Type",
                        "application/json")
                        .header("Accept-Language", flukeApplication.languageWithCountry)
                        .header("Authenticate", flukeApplication.loginAPIResponse.token)
                        .header("User-Agent", String.format("flukeconnect-android/%s", flukeApplication.appVersionCode))

                // header() replaces any existing value with the same name rather than adding a
                // second one.
                chain.proceed(requestBuilder.build())
            }

    private val okHttpClient: OkHttpClient

    init {
        // One-minute connect and read timeouts; the request interceptor is added first, so the
        // logging interceptor sees the request with its headers already set.
        okHttpClient = OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(mRequestInterceptor)
                .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build()
    }

    fun retrofit(): Retrofit {
        // The trailing "/" is needed because Retrofit rejects a base URL that does not end in a
        // slash, and the relative paths in DashboardUrl resolve against it.
        return Retrofit.Builder()
                .client(this.okHttpClient)
                // Callbacks on the main thread, as Retrofit's Android platform gives them: the factories set LiveData there.
                .callbackExecutor(ContextCompat.getMainExecutor(mContext))
                .baseUrl(Constants.Environment.getFlukeServiceUri() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    /**
     * Builds a new factory, and with it a new OkHttpClient, from the given context instead of
     * reusing this instance's client.
     */
    fun getDashboardRetrofitFactory(context: Context): DashboardUrl =
            AssetHealthDashboardRetrofitFactory(context).retrofit().create(DashboardUrl::class.java)

    private fun iotRetrofit(): Retrofit {
        return Retrofit.Builder()
                .client(this.okHttpClient)
                // Callbacks on the main thread, as Retrofit's Android platform gives them: the factories set LiveData there.
                .callbackExecutor(ContextCompat.getMainExecutor(mContext))
                .baseUrl(Constants.Environment.getFlukeIOTServiceUri() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    /**
     * Same as getDashboardRetrofitFactory, but the proxy targets the IoT service base URL.
     */
    fun getDashboardIOTRetrofitFactory(context: Context): DashboardUrl =
            AssetHealthDashboardRetrofitFactory(context).iotRetrofit().create(DashboardUrl::class.java)
}
