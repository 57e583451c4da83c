/*
 * Shared helpers for WOC screens, kept in a companion object so they are called without an
 * instance. They track the default network through one stored callback that forwards availability
 * to a listener, and return to the landing activity. They also turn a device's asset hierarchy and
 * its JSON connection data into display strings and signal icons, and build an Apollo GraphQL
 * client whose subscription handshake carries a bearer token. The connectivity fields are shared
 * state: each register call replaces the previous callback, and unregister removes whatever was
 * last registered. The strings getSignalStatus returns are the keys getSignalStrengthIcon maps to
 * drawables.
 */
package com.syrirel.woc.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.cache.normalized.lru.EvictionPolicy
import com.apollographql.apollo.cache.normalized.lru.LruNormalizedCacheFactory
import com.apollographql.apollo.subscription.SubscriptionConnectionParams
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport
import com.syrirel.deviceApp.FragmentSwitcherActivity
import com.syrirel.deviceApp.R
import com.syrirel.integration.wocDevices.InstalledDevicesSubscription
import com.syrirel.util.NetworkUtils
import com.syrirel.woc.model.SensorConnection
import com.google.gson.Gson
import com.vonage.webrtc.ContextUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.io.IOException
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class WOCUtils {
    companion object{
        /**
         * Kept between calls so that the same manager which registered the callback is the one
         * that unregisters it.
         */
        private var connectivityManager: ConnectivityManager? = null
        /**
         * The single callback currently in use; null before any registration and after
         * unRegisterInternetConnectivityListener.
         */
        var networkCallback: ConnectivityManager.NetworkCallback? = null

        /**
         * On API levels below N nothing is registered with the system, but the callback is still
         * created and stored.
         */
        fun registerInternetConnectivityListener(activity: Activity, internetConnectivityListener: InternetConnectivityListener){
            // Only one InternetConnectivityListener can be alive at a time, so unregister the existing one
            if(networkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                connectivityManager!!.unregisterNetworkCallback(networkCallback!!)
            }
            connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Assigned whatever the API level, so networkCallback is non-null after every call to
            // this method.
            networkCallback = NetworkCallback(internetConnectivityListener)
            if(connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                connectivityManager!!.registerDefaultNetworkCallback(networkCallback!!)
            }
        }

        /**
         * With nothing registered this only clears the field; connectivityManager itself is left
         * set.
         */
        fun unRegisterInternetConnectivityListener(){
            if(connectivityManager != null && networkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                connectivityManager!!.unregisterNetworkCallback(networkCallback!!)
            }
            networkCallback = null
        }

        /**
         * Switch to Landing Screen
         */

        fun goToHomeScreen(activity: Activity) {

            val intent = Intent();
            intent.setClass(activity,FragmentSwitcherActivity::class.java)
            // If FragmentSwitcherActivity is already in the task, the activities above it are
            // finished and it is brought forward instead of a new copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent)

        }

        fun getAssetFullPath(deviceAssetHierarchy: InstalledDevicesSubscription.DeviceAssetHierarchy?): String {
            if(deviceAssetHierarchy == null){
                return ""
            }
            // Each element is read as a string map keyed by "name", and for components also by
            // "arrangement".
            var assetHierarchy: ArrayList<LinkedHashMap<String, String>>? =
                if (deviceAssetHierarchy.locations_hierarchy() != null) deviceAssetHierarchy
                    .locations_hierarchy() as ArrayList<LinkedHashMap<String, String>> else null
            val componentHierarchy: ArrayList<LinkedHashMap<String, String>>? =
                if (deviceAssetHierarchy.components_hierarchy() != null) deviceAssetHierarchy
                    .components_hierarchy() as ArrayList<LinkedHashMap<String, String>> else null
            var assetPath = ""
            if (assetHierarchy != null && !assetHierarchy.isEmpty()) {
                for (assetLocation in assetHierarchy) {
                    // Every location ends with the separator, so the asset name that follows
                    // attaches directly.
                    assetPath += assetLocation["name"] + " > "
                }
            }
            assetPath += deviceAssetHierarchy.asset_name()
            if (componentHierarchy != null && !componentHierarchy.isEmpty()) {
                // Only the first component is shown; its arrangement is lowercased and then
                // capitalised, so "SERIES" becomes "Series".
                assetPath += " > " + componentHierarchy[0]
                    .get("arrangement")!!.toLowerCase().capitalize() + " Component : " + componentHierarchy[0]["name"]
            }
            // The test point is always last, so with no locations or components the result is just
            // "Motor > TP1".
            assetPath += " > " + deviceAssetHierarchy.test_point_name()
            return assetPath
        }

        /**
         * With the check off, the stored strength is returned whatever the status. With it on,
         * status must equal "Connected" exactly, because ignoreCase is false. Example:
         * {"status":"Offline","strength":{"signalStrength":"Good"}} gives "Disconnected" with the
         * check and "Good" without it. A missing strength gives "".
         */
        fun getSignalStatus(connectionString: Any?, isStatusCheckRequired: Boolean): String {
            if(connectionString == null){
                return ""
            }
            val gson =
                Gson()
            // The input is stringified and parsed as JSON; properties absent from the JSON stay
            // null after Gson maps it.
            val connectionData = gson.fromJson(
                connectionString.toString(),
                SensorConnection::class.java
            )
            var signalStrengthStatus = ""
            if (!isStatusCheckRequired || (connectionData.status != null && connectionData.status
                    .equals("Connected", false))
            ) {
                if (connectionData.strength != null && connectionData.strength
                        .signalStrength != null
                ) {
                    signalStrengthStatus = connectionData.strength.signalStrength!!
                }
            } else {
                signalStrengthStatus = "Disconnected"
            }
            return signalStrengthStatus
        }

        /**
         * Reads the gateway serial from the same strength object that getSignalStatus uses;
         * returns "" for null input or an absent serial.
         */
        fun getGatewayInfoFromConnection(connectionString: Any?): String {
            if(connectionString == null){
                return ""
            }
            val gson =
                Gson()
            val connectionData = gson.fromJson(
                connectionString.toString(),
                SensorConnection::class.java
            )
            var gatwayInfo = ""
            if (connectionData.strength != null && connectionData.strength
                    .gatewaySerial != null
            ) {
                gatwayInfo = connectionData.strength.gatewaySerial!!
            }
            return gatwayInfo
        }

        /**
         * Matching is exact and case-sensitive. "Disconnected" is the value getSignalStatus
         * produces for a failed status check, and any other string, including "", falls through to
         * the unavailable icon.
         */
        fun getSignalStrengthIcon(context: Context, strengthValue: String): Drawable? {
            when (strengthValue) {
                "Excellent" -> {
                    return context.getDrawable(R.drawable.full_signal)
                }
                "Good" -> {
                    return context.getDrawable(R.drawable.line_signal_3)
                }
                "Insufficient" -> {
                    return context.getDrawable(R.drawable.connection_strength_insufficient_small)
                }
                "Poor" -> {
                    return context.getDrawable(R.drawable.connection_strength_poor)
                }
                "Disconnected" -> {
                    return context.getDrawable(R.drawable.ic_alert_grey)
                }
            }
            return context.getDrawable(R.drawable.connection_strength_unavailable)
        }

        /**
         * Queries go to the HTTP endpoint and subscriptions to the WebSocket endpoint. Both use
         * OkHttp clients built from the same builder, so they share the timeout and the
         * interceptor.
         */
        fun getApolloClientForSubscription(token: String):ApolloClient{

            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

            val okHttpClientBuilder = OkHttpClient.Builder()
            okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS)

            // Passes each request on unchanged; only the response code is inspected.
            okHttpClientBuilder.addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val newRequest =
                        chain.request().newBuilder()
                            .build()
                    val proceed: Response
                    proceed = chain.proceed(newRequest)
                    // On HTTP 401 a local broadcast tells in-app receivers that the user is
                    // unauthorized, and the response is still returned to Apollo.
                    if (proceed.code == 401) {
                        val intent = Intent("fluke.syncadapter.action.SYNC_FAILED_UNAUTHORIZED_USER")
                        // The interceptor has no Context of its own, so the application context
                        // comes from ContextUtils; local broadcasts stay inside the process.
                        val mgr: LocalBroadcastManager = ContextUtils
                            .getApplicationContext()
                            .let { LocalBroadcastManager.getInstance(it) }
                        mgr.sendBroadcast(intent)
                    }
                    return proceed
                }
            })
            val connectionParams: MutableMap<String, Any> =
                HashMap()
            val headers: MutableMap<String, String> =
                HashMap()
            // The token travels only in the subscription connection params, as a "headers" map
            // whose entry reads "Bearer <token>".
            headers[NetworkUtils.AUTHORIZATION] =
                String.format("Bearer %s", token)

            connectionParams["headers"] = headers

            // 10 * 1024 * 1024 = 10,485,760 bytes; beyond that the LRU cache evicts the least
            // recently used records.
            val evictionPolicy = EvictionPolicy.builder()
                .maxSizeBytes(10 * 1024 * 1024).build()

            val cacheFactory = LruNormalizedCacheFactory(evictionPolicy)

            return ApolloClient.builder()
                .serverUrl(WOCConstants.Endpoints.GRAPHQL_WOC_DEVICES_API_DEV)
                .subscriptionTransportFactory(
                    WebSocketSubscriptionTransport.Factory(
                        WOCConstants.Endpoints.GRAPHQL_WOC_DEVICES_API_DEV_SUBSCRIPTION,
                        okHttpClientBuilder.build()
                    )
                )
                .okHttpClient(okHttpClientBuilder.build())
                .normalizedCache(cacheFactory)
                .subscriptionConnectionParams(SubscriptionConnectionParams(connectionParams))
                .build()


        }



        /**
         * Passing null clears the process binding, so sockets follow the default network again;
         * below Q this does nothing.
         */
        fun unBindGatewayHotspotNetwork(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.bindProcessToNetwork(null)
            }
        }

        /**
         * Binds every socket in the process to the first network, in allNetworks order, that
         * reports Wi-Fi transport. If none does, the current binding is left as it was.
         * unBindGatewayHotspotNetwork undoes this.
         */
        fun bindProcessToNetwork(context: Context) {
            var targetNetwork: Network? = null
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val networks = connectivityManager.allNetworks
                for (network in networks) {
                    val caps =
                        connectivityManager.getNetworkCapabilities(network)
                    // Capabilities can be null for a network that has just gone away; comparing
                    // with true treats that case as no match.
                    if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                        targetNetwork = network
                        break
                    }
                }
                if (targetNetwork != null) {
                    connectivityManager.bindProcessToNetwork(targetNetwork)
                }
            }
        }

        /**
         * Interface for Connectivity callback
         */
        interface InternetConnectivityListener {
            /**
             * Invoked from onAvailable on the ConnectivityManager callback thread, which is not
             * necessarily the main thread.
             */
            fun onInternetConnected()
        }

        class NetworkCallback(private val internetConnectivityListener: InternetConnectivityListener) : ConnectivityManager.NetworkCallback() {
            /**
             * Fires whenever a default network becomes available, including straight after
             * registration if one already exists; network loss is not reported to the listener.
             */
            override fun onAvailable(network: Network) {
                internetConnectivityListener.onInternetConnected()
            }
        }
    }
}
