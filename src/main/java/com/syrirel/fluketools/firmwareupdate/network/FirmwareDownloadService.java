/*
 * Builds Retrofit interfaces for fetching firmware metadata and streaming firmware files, over
 * OkHttp clients with one-minute timeouts and basic logging. One shared instance is kept. The
 * no-argument path parses XML from a fixed host for the IR3000 endpoints, while the base-URL path
 * parses JSON for the service endpoints. Callers get the instance, then call getDownloadService
 * for each download, passing a listener when they want byte progress. That call swaps the client
 * on the shared Retrofit builder before building the interface.
 */
package com.syrirel.fluketools.firmwareupdate.network;

import com.syrirel.fluketools.firmwareupdate.FirmwareList;
import com.syrirel.fluketools.firmwareupdate.model.FirmwareInfo;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public class FirmwareDownloadService {

    private static final String IR3000_FIRMWARE_REMOTE_BASE_PATH = "https://assets.vendor.example/";

    public static final String IR3000_FIRMWARE_FILES_FOLDER = "IR3000 Firmware";

    public static final String IR3000_FIRMWARE_INFO_FILENAME = "eeveeIR3000_fw_version.xml";

    private static final String IR3000_FIRMWARE_REMOTE_FOLDER_PATH =
            "/SmartView/TUpdates/Eevee/IR3000/";

    private static FirmwareDownloadService mFirmwareDownloadService;

    private Retrofit.Builder mRetrofitBuilder;

    private OkHttpClient.Builder mOkHttpClientBuilder;



    public interface DownloadFirmware {

        /**
         * A path starting with a slash replaces any path in the base URL, so these requests go to
         * that folder at the host root. The file name is percent-encoded, so a space becomes %20.
         */
        @GET("/SmartView/TUpdates/Eevee/IR3000/{file_name}")
        Observable<FirmwareInfo> getIR3000FirmwareInfo(@Path("file_name") String fileName);

        @Streaming
        @GET (IR3000_FIRMWARE_REMOTE_FOLDER_PATH + "{file_name}")
        Observable<retrofit2.Response<ResponseBody>> downloadIR3000FirmwareFile(@Path("file_name") String fileName);

        /**
         * Without a leading slash this path resolves under the base URL's own path. The JSON
         * result suits the instance made with a base URL, whose converter is Gson.
         */
        @GET ("fluke-service/v2/fluke.json/firmware/metadata")
        Observable<FirmwareList> getFirmwareInfo(@Header("Authenticate") String authToken,
                                                 @Header("XT-UserAgent") String userAgent,
                                                 @Query("modelName") String modelName,
                                                 @Query("firmwareFileType") String firmwareFileType);

        @Streaming
        @GET ("fluke-service/v2/fluke.json/download/firmware/{file_name}")
        Observable<retrofit2.Response<ResponseBody>> downloadFirmware(@Header("Authenticate") String authToken,
                                                            @Header("XT-UserAgent") String userAgent, @Path("file_name") String fileName);

    }

    /**
     * The first call of either overload creates the instance and fixes its converter and base URL.
     * Later calls of both overloads return that same instance, and a baseUrl passed then is not
     * used.
     */
    public static FirmwareDownloadService getInstance() {
        if(mFirmwareDownloadService == null){
            mFirmwareDownloadService = new FirmwareDownloadService();
        }
        return mFirmwareDownloadService;
    }

    public static FirmwareDownloadService getInstance(String baseUrl) {
        if(mFirmwareDownloadService == null){
            mFirmwareDownloadService = new FirmwareDownloadService(baseUrl);
        }
        return mFirmwareDownloadService;
    }

    private FirmwareDownloadService() {
        mOkHttpClientBuilder = buildOkHttpClient();
        mRetrofitBuilder = buildRetrofit(mOkHttpClientBuilder);
    }

    public FirmwareDownloadService(String baseUrl) {
        mOkHttpClientBuilder = buildOkHttpClient();
        mRetrofitBuilder = buildRetrofit(mOkHttpClientBuilder, baseUrl);
    }

    /**
     * Each call with a non-null listener adds its interceptor to a copy of the builder, so a client
     * reports progress to the listener it was made for only.
     */
    public DownloadFirmware getDownloadService(ProgressResponseBody.OnFileDownloadProgressListener listener) {
        if (listener != null) {
            mRetrofitBuilder.client(mOkHttpClientBuilder.build().newBuilder().addInterceptor(new ResponseInterceptor((listener))).build());
        } else {
            mRetrofitBuilder.client(mOkHttpClientBuilder.build());
        }
        // With a null listener, a client of the builder made at construction is used, with logging only.
        return mRetrofitBuilder.build().create(DownloadFirmware.class);
    }

    private OkHttpClient.Builder buildOkHttpClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // connectTimeout bounds opening the connection. readTimeout bounds each wait for data
        // rather than the whole transfer, so a large download continues for as long as bytes keep
        // arriving.
        builder.connectTimeout(1, TimeUnit.MINUTES);
        builder.readTimeout(1, TimeUnit.MINUTES);
        // logging capability
        builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));
        return builder;
    }

    private Retrofit.Builder buildRetrofit(OkHttpClient.Builder okHttpClientBuilder) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // getDownloadService sets a client again before each build.
        builder.client(okHttpClientBuilder.build());
        // The system property syrirel.firmware points the firmware host elsewhere (a test's server).
        builder.baseUrl(System.getProperty("syrirel.firmware", IR3000_FIRMWARE_REMOTE_BASE_PATH));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // XML converter, matching the Simple XML annotations on FirmwareInfo and its children.
        builder.addConverterFactory(SimpleXmlConverterFactory.create());
        return builder;
    }

    private Retrofit.Builder buildRetrofit(OkHttpClient.Builder okHttpClientBuilder, String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(okHttpClientBuilder.build());
        builder.baseUrl(baseUrl);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Gson converter for JSON responses such as FirmwareList.
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder;
    }

    /**
     * Swaps the response body for a ProgressResponseBody, so progress is reported while the caller
     * reads the body, not when the headers arrive. It runs after the logging interceptor added in
     * buildOkHttpClient.
     */
    private static final class ResponseInterceptor implements Interceptor {

        private ProgressResponseBody.OnFileDownloadProgressListener mOnFileDownloadProgressListener;

        ResponseInterceptor(ProgressResponseBody.OnFileDownloadProgressListener onFileDownloadProgressListener) {
            mOnFileDownloadProgressListener = onFileDownloadProgressListener;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            if (mOnFileDownloadProgressListener == null) {
                return chain.proceed(chain.request());
            }
            final Response response = chain.proceed(chain.request());
            return response.newBuilder().body(new ProgressResponseBody(response, mOnFileDownloadProgressListener)).build();
        }
    }
}
