package com.bratavio.sdk.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shared client of the cloud API (BluzoneService). It sends the API key (setBZId) and the
 * signed-in user's auth token on every request. The server is the base URL given to
 * overrideBaseUrl, unless the system property SERVER_PROPERTY names another one.
 */
public class BluzoneClient {

    public static final String SERVER_PROPERTY = "bluzone.server";
    private static final String DEFAULT_BASE_URL = "https://bluzone.io/";
    private static final String HEADER_BZ_ID = "X-BZ-Id";
    private static final String HEADER_AUTH_TOKEN = "X-BZ-AuthToken";
    private static final String PREFERENCES = "bluzone_client";
    private static final String CLIENT_ID = "client_id";

    private static BluzoneClient sInstance;

    private String mBaseUrl = DEFAULT_BASE_URL;
    private String mBZId;
    private String mAuthToken;
    private BluzoneService mService;

    public static synchronized BluzoneClient getInstance() {
        if (sInstance == null) {
            sInstance = new BluzoneClient();
        }
        return sInstance;
    }

    private BluzoneClient() {
    }

    public synchronized void overrideBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        mService = null;
    }

    synchronized BluzoneService getBluzoneService() {
        if (mService == null) {
            String baseUrl = System.getProperty(SERVER_PROPERTY, mBaseUrl);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request.Builder request = chain.request().newBuilder();
                            if (mBZId != null) {
                                request.header(HEADER_BZ_ID, mBZId);
                            }
                            if (mAuthToken != null) {
                                request.header(HEADER_AUTH_TOKEN, mAuthToken);
                            }
                            return chain.proceed(request.build());
                        }
                    })
                    .build();
            mService = new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                    .client(client)
                    // callbacks on the main thread, as Retrofit's Android platform runs them
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(BluzoneService.class);
        }
        return mService;
    }

    void setBZId(String bzId) {
        mBZId = bzId;
    }

    void setAuthToken(String authToken) {
        mAuthToken = authToken;
    }

    /**
     * This installation's id, made once and kept in the app's preferences.
     */
    String getClientId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String clientId = preferences.getString(CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            preferences.edit().putString(CLIENT_ID, clientId).apply();
        }
        return clientId;
    }

    /**
     * Turns a request object into query parameters: each of its JSON fields becomes one
     * parameter, objects and arrays as their JSON text.
     */
    static class QueryObjectConverter {
        private final Gson mGson;

        QueryObjectConverter(Gson gson) {
            mGson = gson;
        }

        Map<String, String> convert(Object value) {
            Map<String, String> map = new HashMap<>();
            JsonObject object = mGson.toJsonTree(value).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement element = entry.getValue();
                map.put(entry.getKey(), element.isJsonPrimitive() ? element.getAsString() : element.toString());
            }
            return map;
        }
    }
}
