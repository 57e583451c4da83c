/*
 * Builds Retrofit clients for a notification backend. The calls mark one or many notifications
 * read, delete one or many, and fetch notification counts for a session and email. One shared
 * instance holds a Retrofit builder whose OkHttp client adds JSON, language and token headers to
 * each request, read from the application context stored by getInstance. Callers get the instance
 * with getInstance, call getMarkReadDeleteService, and subscribe to the returned Observables.
 */
package com.syrirel.fccm.ui;

import android.content.Context;

import com.syrirel.application.FlukeApplication;
import com.syrirel.fccm.model.FCCMDiscreteNotificationResponse;
import com.syrirel.util.Constants;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class NotificationMarkReadDeleteService {

    private static final String POST_NOTIFICATION = "user/{user_account_id}/notification/{notification_id}?app_vers=1&app_platform=android";
    private static final String DELETE_NOTIFICATION = "user/{user_account_id}/notifications/{notification_id}?app_vers=1&app_platform=android";
    private static final String BULK_MARK_READ_NOTIFICATION = "notifications/bulkRead";
    private static final String BULK_DELETE_NOTIFICATION = "notifications/bulkDelete";
    private static final String FCCM_DETAIL_NOTIFICATION_COUNT = "session/{sessionId}/email/{emailId}/notification/counts";

    private Retrofit.Builder mRetrofitBuilder;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static NotificationMarkReadDeleteService mNotificationMarkReadDeleteService;
    /**
     * Read by the interceptor on every request, so getInstance must have run before any call goes
     * out.
     */
    private static Context mContext;

    private NotificationMarkReadDeleteService() {
        // The interceptor field is initialised before this constructor body runs, so it is already
        // set when the client adds it.
        mRetrofitBuilder = buildRetrofit(buildOkHttpClient());
    }

    public static NotificationMarkReadDeleteService getInstance(Context context) {
        if (null == mNotificationMarkReadDeleteService) {
            mNotificationMarkReadDeleteService = new NotificationMarkReadDeleteService();
        }
        // Assigned even when the instance already exists, so requests use the application context
        // of whichever context was passed most recently.
        mContext = context.getApplicationContext();
        return mNotificationMarkReadDeleteService;
    }

    /**
     * Runs for every request; the token is read from the current login response each time, so a
     * newer token is used without rebuilding the client.
     */
    private final Interceptor mRequestInterceptor = chain -> {
        Request original = chain.request();

        // Request customization: add request headers
        FlukeApplication application = (FlukeApplication) mContext.getApplicationContext();
        String token = application.getLoginAPIResponse().token;

        Request.Builder requestBuilder = original.newBuilder()
                .header("Content-Type", "application/json")
                .header("Accept-Language", application.getLanguageWithCountry())
                .header("Authenticate", token);

        Request request = requestBuilder.build();
        return chain.proceed(request);
    };

    private Retrofit.Builder buildRetrofit(OkHttpClient.Builder clientBuilder) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(clientBuilder.build());
        // Retrofit resolves relative endpoint paths against the base URL only when the base URL
        // ends in a slash, hence the appended "/".
        builder.baseUrl(Constants.Environment.getFlukeIOTServiceUri() + "/");
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());

        return builder;
    }

    private OkHttpClient.Builder buildOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(1, TimeUnit.MINUTES);
        builder.readTimeout(1, TimeUnit.MINUTES);
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees the request after these headers are set.
        builder.addInterceptor(mRequestInterceptor);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies, so the token
        // header is not written to the log.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logging);

        return builder;
    }

    public NotificationMarkReadDelete getMarkReadDeleteService() {
        // Builds a new Retrofit instance from the stored builder on each call, then creates the
        // interface proxy from it.
        return mRetrofitBuilder.build().create(NotificationMarkReadDelete.class);
    }

    public interface NotificationMarkReadDelete {
        /**
         * Wrapping the result in Response makes non-2xx replies arrive as normal emissions
         * carrying the status code, rather than as errors.
         */
        @POST(POST_NOTIFICATION)
        Observable<Response<ResponseBody>> postNotification(@Path("user_account_id") String userAccountId,
                                                            @Path("notification_id") String notificationId);

        @DELETE(DELETE_NOTIFICATION)
        Observable<Response<ResponseBody>> deleteNotification(@Path("user_account_id") String userAccountId,
                                                 @Path("notification_id") String notificationId);

        @POST(BULK_MARK_READ_NOTIFICATION)
        Observable<Response<ResponseBody>> bulkMarkReadNotification(@Body NotificationBulkRequestBody bulkRequestBody);

        @HTTP(method = "DELETE", path = BULK_DELETE_NOTIFICATION, hasBody = true)
        Observable<Response<ResponseBody>> bulkDeleteNotification(@Body NotificationBulkRequestBody bulkRequestBody);

        /**
         * Unlike the other calls, this one returns the parsed body directly, so a non-2xx reply
         * surfaces through onError.
         */
        @GET(FCCM_DETAIL_NOTIFICATION_COUNT)
        Observable<FCCMDiscreteNotificationResponse> getDetailNotifications(@Path("sessionId") String sessionId,
                                                                 @Path("emailId") String emailId);
    }

}
