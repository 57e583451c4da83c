/*
 * Builds the Retrofit service for IOTUrl on top of OkHttp, with logged request lines, 60-second
 * read and connect timeouts, Gson conversion and callbacks on the main thread. When a progress
 * listener is given, each response body is wrapped so that every read reports its running byte
 * count to that listener.
 */
package com.syrirel.fccm.model;

import com.syrirel.deviceApp.BroadcastReceiverActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IOTRestClientRetro2 extends IOTRestClient {

    /** Told of each read of a response body: bytes read so far, the body's length, and whether it has ended. */
    public interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }

    /**
     * Stays null unless the listener constructor is used; while null, buildClient adds no progress
     * interceptor.
     */
    private ProgressListener mProgressListener;

    public IOTRestClientRetro2(String baseUrl) {
        super(baseUrl);
    }

    public IOTRestClientRetro2(BroadcastReceiverActivity context, String baseUrl) {
        super(context, baseUrl);
    }

    public IOTRestClientRetro2(String baseUrl, ProgressListener progressListener) {
        super(baseUrl);
        mProgressListener = progressListener;
        // Fields are set only after the superclass constructor returns, so buildClient is called
        // here, once the listener is stored, for the progress interceptor to be added.
        buildClient(baseUrl);
    }

    @Override
    void buildClient(String baseUrl) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // At BASIC level, OkHttp logs only the request and response lines of every call, without
        // headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.addInterceptor(interceptor);
        if (mProgressListener != null) {
            builder.addNetworkInterceptor(chain -> {
                okhttp3.Response response = chain.proceed(chain.request());
                ResponseBody body = response.body();
                ForwardingSource counting = new ForwardingSource(body.source()) {
                    long mRead = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws java.io.IOException {
                        long read = super.read(sink, byteCount);
                        // At end of stream read returns -1, which is not added to the count; for
                        // example, reads of 8192, then 100, then -1 report 8192, 8292 and 8292,
                        // with done true only on the last.
                        mRead += read == -1 ? 0 : read;
                        mProgressListener.update(mRead, body.contentLength(), read == -1);
                        return read;
                    }
                };
                // The new body keeps the original type and length but reads through the counting
                // source, so progress is reported as the caller consumes the body.
                return response.newBuilder()
                        .body(ResponseBody.create(Okio.buffer(counting), body.contentType(), body.contentLength()))
                        .build();
            });
        }
        // A slash is appended to the base URL because Retrofit requires it to end with one.
        mClient = new Retrofit.Builder()
                .client(builder.build())
                // Callbacks on the main thread, as Retrofit's Android platform gives them: the screens update their views there.
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl + "/")
                .build()
                .create(IOTUrl.class);
    }

}
