/*
 * Talks to a 3540 instrument at the Wi-Fi gateway through an FC3540Client and turns Retrofit
 * callbacks into RxJava Observables for device info, session lists, session details and
 * configuration. Fetching a session's details starts a chained download of its log, one hour per
 * request, with each reply gzipped into its own numbered file. Progress and failure go out as
 * local broadcasts, and completion goes to the DownloadCompleteListener. Every call on one
 * instance shares the cached client, which is rebuilt when the gateway changes, and the retry
 * counter.
 */
package com.syrirel.deviceService.Fluke3540;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.deviceService.Fluke173x.Fluke173xDeviceData;
import com.syrirel.util.DeviceServiceFirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkUtils;
import com.dorvalia.util.FileUtils;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

import rx.Observable;
import rx.subjects.PublishSubject;

public class FC3540Device {
    public static final int MAXIMUM_RETRIES = 3;
    private static final String TAG = FC3540Device.class.getSimpleName();
    /**
     * Base64 text that the interceptor places after Basic in the Authorization header.
     */
    private static final String FC3540_API_AUTHENTICATION = "YWRtaW46YWRtaW4=";
    /**
     * Start and reset value of mRetryCount; from a full count, a failing window is requested again
     * up to this many times.
     */
    private static final int MAX_RETRY_COUNT = 3;

    // Broadcast receiver notification sent to the UI
    private static final String ACTION_DELETE_FAILED_RECEIVER = "fluke.download.action.DELETE_FAILED";
    private static final String ACTION_DELETE_COMPLETE_RECEIVER = "fluke.download.action.DELETE_COMPLETED";
    private static final String ACTION_DOWNLOAD_FAILED_RECEIVER = "fluke.download.action.DOWNLOAD_FAILED";
    private static final String ACTION_DOWNLOAD_COMPLETE_RECEIVER = "fluke.download.action.DOWNLOAD_COMPLETED";
    private static final String ACTION_DOWNLOAD_PROGRESS_RECEIVER = "fluke.download.action.DOWNLOAD_PROGRESS";

    /**
     * Extra keys on the broadcasts: SESSION_ID names the session, and FILE_PROGRESS holds the
     * number of the file just written.
     */
    private static final String SESSION_ID = "sessionId";
    private static final String FILE_PROGRESS = "file_progress";
    private static final String TOT_FILES = "filesTotal";
    private static final String TOPOLOGY_TYPE = "topologyType";
    /**
     * Runs on every request of every RestClient, adding Basic authorization and asking for JSON.
     */
    private static final RequestInterceptor mRequestInterceptor = new RequestInterceptor() {

        @Override
        public void intercept(RequestFacade requestFacade) {
            requestFacade.addHeader("Authorization", "Basic " + FC3540_API_AUTHENTICATION);
            requestFacade.addHeader("Accept", "application/json");
        }
    };
    private DownloadCompleteListener listener;
    /**
     * Gateway that the cached mClient was built for; null until getClient first runs.
     */
    private InetSocketAddress mGateway = null;
    private FC3540Client mClient;
    private final Context mContext;
    /**
     * Shared by all downloads on this instance and reset after giving up or after a successful
     * response.
     */
    private int mRetryCount = MAX_RETRY_COUNT;

    /**
     * Keeping the application context stops a long-lived instance from holding on to an Activity.
     */
    public FC3540Device(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The listener is the only channel through which a completed log download is reported.
     */
    public FC3540Device(Context context, DownloadCompleteListener localListener) {
        mContext = context.getApplicationContext();
        listener = localListener;
    }

    /**
     * Parameters arrive as asset then team, but the client takes team then asset; Retrofit binds
     * fields by position, so this call does the reordering.
     */
    public Observable<Void> updateConfiguration(String protocolVersion, String assetId, String assetName, String teamId, String teamName) {
        // PublishSubject keeps no past events, so a subscriber must attach before the Retrofit
        // callback fires; the callback arrives after this method returns.
        PublishSubject<Void> publisher = PublishSubject.create();

        FC3540Client client = getClient();
        if (client != null) {
            client.updateConfiguration(protocolVersion, teamId, teamName, assetId, assetName, new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                    Log.v(TAG, "Response" + response.getStatus());
                    // Only 202 counts as success here; any other status, even another 2xx, becomes
                    // an error carrying the reason phrase.
                    if (response.getStatus() == 202) {
                        publisher.onNext(null);
                        publisher.onCompleted();
                    } else {
                        Log.v(TAG, response.getReason());
                        publisher.onError(new Throwable(response.getReason()));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    publisher.onError(error);
                }
            });
        }
        return publisher.asObservable();
    }

    /**
     * Get 3540 instrument details
     *
     * @return an Observable that will be used to publish or propagate an error
     */
    public Observable<Fluke173xDeviceData> getDeviceInfo() {
        final PublishSubject<Fluke173xDeviceData> publisher = PublishSubject.create();

        getClient().getDevice(new Callback<Fluke173xDeviceData>() {
            @Override
            public void success(Fluke173xDeviceData fluke3540DeviceData, Response response) {
                if (response.getStatus() == 200) {
                    publisher.onNext(fluke3540DeviceData);
                    publisher.onCompleted();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                publisher.onError(error);
            }
        });

        return publisher.asObservable();
    }

    // save the gateway and make a new client if different or if we never made one
    private FC3540Client getClient() {
        InetSocketAddress gateway = NetworkUtils.getGateway(mContext);
        // NetworkUtils.gatewayChanged decides whether the address differs; the new gateway is
        // stored first, so the next call compares against the address this client uses.
        if (mClient == null || NetworkUtils.gatewayChanged(gateway, mGateway)) {
            mGateway = gateway;

            // when the gateway changes, toss the old client and make another one
            RestClient restClient = new RestClient(mGateway);
            mClient = restClient.getApiService();
        }
        return mClient;
    }

    /**
     * Get a list of sessions (Fluke3540SessionListData)  for 3540
     *
     * @return an Observable that will be used to publish or propagate an error
     */
    public Observable<Fluke3540SessionListData> getSessions(String protocolVersion) {
        // Emits the list once and then completes; a 200 with a null body and any other status both
        // end in onError.
        final PublishSubject<Fluke3540SessionListData> publisher = PublishSubject.create();

        FC3540Client client = getClient();
        if (client != null) {
            client.getSessionList(protocolVersion, new Callback<Fluke3540SessionListData>() {
                @Override
                public void success(Fluke3540SessionListData fluke3540SessionListData, Response response) {
                    if (response.getStatus() == 200) {
                        if (fluke3540SessionListData != null) {
                            publisher.onNext(fluke3540SessionListData);
                            publisher.onCompleted();
                        } else {
                            publisher.onError(new Throwable("empty body"));
                        }
                    } else {
                        publisher.onError(new Throwable(response.getReason()));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    publisher.onError(error);
                }
            });
        }
        return publisher.asObservable();
    }

    /**
     * The returned Observable completes with the details before the log download begins; the
     * outcome of the download is reported only through broadcasts and the listener.
     */
    public Observable<Fluke3540SessionListData> getSessionDetails(final String protocolVersion, final Fluke3540SessionData currentSession) {
        final PublishSubject<Fluke3540SessionListData> publisher = PublishSubject.create();

        FC3540Client client = getClient();
        if (client != null) {
            client.getSessionDetail(protocolVersion, currentSession.getSessionUUID().toString(), new Callback<Fluke3540SessionListData>() {
                @Override
                public void success(Fluke3540SessionListData fluke3540SessionListData, Response response) {
                    if (response.getStatus() == 200) {
                        if (fluke3540SessionListData != null) {

                            // The topology comes from this reply and the time range from the
                            // session entry passed in; completing first means the subscriber
                            // already has the details if starting the download throws.
                            publisher.onNext(fluke3540SessionListData);
                            publisher.onCompleted();

                            // fetch the session logs
                            downLoadLogFrom3540(protocolVersion, currentSession.getSessionUUID().toString(), currentSession.getStartDateTime(), currentSession.getEndDateTime(),
                                    fluke3540SessionListData.getSessionDetail().getSessionTopology());

                        } else {
                            publisher.onError(new Throwable("empty body"));
                        }
                    } else {
                        publisher.onError(new Throwable(response.getReason()));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    publisher.onError(error);
                }
            });
        }
        return publisher.asObservable();
    }

    /**
     * Returns true without sending a request when the start is after the end; otherwise it starts
     * the first window and returns false at once, before any data arrives. For example, start 0
     * and end 5,400,000 give a first window from 0 to 3,600,000, written as file 1, while end
     * 1,800,000 clamps the window's end to 1,800,000.
     */
    public boolean downLoadLogFrom3540(String protocolVersion, String sessionUUID, long startDatetime, long endDateTime, String topology) {

        final long actualStartTime = startDatetime;
        long timeTo =startDatetime + 3600000L;
        // When start equals end the clamp is skipped, so the single window runs a full hour past
        // the end.
        if (timeTo > endDateTime && startDatetime <endDateTime)
            timeTo = endDateTime;

        // fromTime holds the end of the first window and is sent as time_to.
        final long fromTime = timeTo;

        if (actualStartTime <= endDateTime) {
            FC3540Client mClient = getClient();

            //Start the download for the time range of actualStartTime to onehourafter
             mClient.getSessionLogData(protocolVersion, sessionUUID, actualStartTime + "", fromTime + "",
                    new LogCallback3540(protocolVersion, sessionUUID, actualStartTime, fromTime, 1, endDateTime, topology));
            return false;
        }

        return true;
    }


    /**
     * Creates a folder named after the session under the app's external files directory and
     * returns its file Uri; mkdirs reports nothing, so an existing folder is simply reused.
     */
    private Uri getOutputFolder(final String sessionId) {
        File outFolder = new File(mContext.getExternalFilesDir(null) + "/" + sessionId);
        outFolder.mkdirs();
        return Uri.fromFile(outFolder);
    }

    /**
     * Write the session log response body gzipped into the output folder.
     *
     * @throws IOException
     */
    private void writeSessionLogToFile(Response response, Uri outputFolder, String sessionId, int fileCount) throws IOException {
        InputStream inputStream = null;
        GZIPOutputStream zipOutputStream = null;
        try {
            // Files are named sessionId_N.gz, and FileOutputStream truncates, so a second write
            // with the same suffix replaces the earlier file.
            File outputFile = new File(outputFolder.getPath(),
                    sessionId + "_" + fileCount + ".gz");
            FileOutputStream outputFileStream = new FileOutputStream(outputFile);
            BufferedOutputStream bufferedFileStream = new BufferedOutputStream(outputFileStream);
            zipOutputStream = new GZIPOutputStream(bufferedFileStream);
            // With no body, or a body that is not JSON, nothing is copied, but closing the gzip
            // stream still leaves a valid, empty gzip file.
            if (response.getBody() != null && response.getBody().mimeType().contains("application/json")) {
                inputStream = response.getBody().in();
                // Copies in 4,096-byte chunks until read returns -1, compressing as it goes, so
                // the whole log never sits in memory.
                byte[] zipBuffer = new byte[4096];
                while (true) {
                    int len = inputStream.read(zipBuffer, 0, zipBuffer.length);
                    if (len == -1) break; // reached EOF
                    zipOutputStream.write(zipBuffer, 0, len);
                }
            }
        } finally {
            Log.i(TAG, "Completed writing into file");
            if (inputStream != null) inputStream.close();
            // Closing the gzip stream writes its trailer and closes the buffered and file streams
            // beneath it.
            if (zipOutputStream != null)
                zipOutputStream.close();
        }
    }

    /**
     * The result comes back only as a local broadcast carrying the session id: DELETE_COMPLETED on
     * status 200, DELETE_FAILED when Retrofit reports a transport or HTTP error.
     */
    public void deleteLogFrom3540(String protocolVersion, String sessionId) {
        FC3540Client mClient = getClient();
        mClient.deleteSession(protocolVersion, sessionId, new DeleteCallback3540(sessionId));
    }


    private class DeleteCallback3540 implements Callback<Response> {
        String sessionId;

        DeleteCallback3540(String sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public void success(Response response, Response response2) {
            if (response.getStatus() == 200) {
                sendDeleteBroadCast(sessionId, ACTION_DELETE_COMPLETE_RECEIVER);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            sendDeleteBroadCast(sessionId, ACTION_DELETE_FAILED_RECEIVER);
        }
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered within this app process.
     */
    private void sendDeleteBroadCast(String sessionId, String action) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
        Intent uploadIntent = new Intent(action);
        uploadIntent.putExtra(SESSION_ID, sessionId);
        broadcastManager.sendBroadcast(uploadIntent);
    }


    /**
     * Handles the reply for one time window, writes that window to a file, then requests the next
     * window with a new instance, so each callback object owns exactly one window.
     */
    private class LogCallback3540 implements Callback<Response> {
        private String protocolVersion;
        private String sessionId;
        /**
         * Window bounds in milliseconds, sent as text to time_from and time_to.
         */
        private long incrementalTimeFrom;
        private long incrementalTimeTo;
        /**
         * Number of the file this window is written to; it starts at 1 and equals the count of
         * files once the last window is done.
         */
        private int fileSuffix;
        private long endTime;
        private String topology;

        public LogCallback3540(String protocolVersion, String sessionId, long incrementalTimeFrom, long incrementalTimeTo, int fileSuffix, long endTime, String topologyType) {
            this.protocolVersion = protocolVersion;
            this.sessionId = sessionId;
            this.incrementalTimeFrom = incrementalTimeFrom;
            this.incrementalTimeTo = incrementalTimeTo;
            this.fileSuffix = fileSuffix;
            this.endTime = endTime;
            topology = topologyType;

        }

        @Override
        public void success(Response response, Response response2) {
            if (response.getStatus() == 200) {
                Log.i(TAG, "Response got from tool");
                // A success refills the shared retry budget, so only consecutive failures use it
                // up.
                mRetryCount = MAX_RETRY_COUNT;
                Uri outputFolder = FileUtils.getOutputFolder(mContext, sessionId);
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
                try {
                    writeSessionLogToFile(response, outputFolder, sessionId, fileSuffix);


                    // Get next hour data if requested session size is greater than hour data
                    incrementalTimeFrom += 3600000L;
                    // The next window starts an hour after this window's start, not at its end;
                    // with start 0 and end 5,400,000, the second window runs from 3,600,000 to
                    // 7,200,000, is clamped to end at 5,400,000, and is then shifted to start at
                    // 3,601,000 below.
                    incrementalTimeTo = incrementalTimeFrom + 3600000L;

                    if (incrementalTimeTo > endTime && incrementalTimeFrom < endTime)
                        incrementalTimeTo = endTime;

                    // Reaching or passing endTime ends the run; in the example, after the second
                    // window the start becomes 7,201,000, which is not below 5,400,000, so the
                    // listener receives suffix 2.
                    if (incrementalTimeFrom < endTime) {
                        Intent uploadIntent = new Intent(ACTION_DOWNLOAD_PROGRESS_RECEIVER);
                        // Progress reports the number of the file just written, before the suffix
                        // moves on.
                        uploadIntent.putExtra(FILE_PROGRESS, fileSuffix);
                        broadcastManager.sendBroadcast(uploadIntent);

                        fileSuffix++;
                        // The 1,000 ms shift carries into every later window, so window k starts
                        // at the session start plus (k - 1) times 3,601,000.
                        incrementalTimeFrom = incrementalTimeFrom + 1000; // time got overlap with previous query
                        Log.i("from to", incrementalTimeFrom + " " + incrementalTimeTo);


                        //Start the download for the time range of actualStartTime to onehourafter
                        getClient().getSessionLogData(protocolVersion, sessionId, incrementalTimeFrom + "", incrementalTimeTo + "",
                                new LogCallback3540(protocolVersion, sessionId, incrementalTimeFrom, incrementalTimeTo, fileSuffix, endTime, topology));

                    } else {
                        Log.i(TAG, "Log file download completed");
                        // Throws if the one-argument constructor was used; the catch below records
                        // it and reports the download as failed.
                        listener.onDownloadComplete(sessionId, fileSuffix, topology);
                    }
                } catch (Exception ex) {
                    // Any exception from writing the file or from the listener ends the run here
                    // with DOWNLOAD_FAILED, and no further window is requested.
                    Intent failedIntent = new Intent(ACTION_DOWNLOAD_FAILED_RECEIVER);
                    failedIntent.putExtra(SESSION_ID, sessionId);
                    broadcastManager.sendBroadcast(failedIntent);
                    Log.e(TAG, ex.getMessage());
                    DeviceServiceFirebaseCrashlyticsUtil.recordException(ex);
                }
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // Every download on this instance shares this counter; from a full count of 3, the
            // first three failures retry (leaving 2, 1, then 0), and the fourth drops it to -1,
            // gives up and refills it.
            mRetryCount--;

            if (mRetryCount < 0) {
                mRetryCount = MAX_RETRY_COUNT;
                Log.i(TAG, "Failed to download, alert user");
                DeviceServiceFirebaseCrashlyticsUtil.recordException(error);
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
                // The UI hears of a failure only once the budget is spent; earlier failures leave
                // nothing but a log line.
                Intent uploadIntent = new Intent(ACTION_DOWNLOAD_FAILED_RECEIVER);
                uploadIntent.putExtra(SESSION_ID, sessionId);
                broadcastManager.sendBroadcast(uploadIntent);
            } else {
                // A retry requests this same window again, keeping its file suffix.
                getClient().getSessionLogData(protocolVersion, sessionId, incrementalTimeFrom + "", incrementalTimeTo + "",
                        new LogCallback3540(protocolVersion, sessionId, incrementalTimeFrom, incrementalTimeTo, fileSuffix, endTime, topology));
                Log.i(TAG, "Retry Download");
            }
        }
    }

    /**
     * Builds one Retrofit proxy for a given gateway; getClient makes a new one only when the
     * gateway changes.
     */
    private static class RestClient {
        private static final String DEFAULT_SCHEME = "http";
        private final FC3540Client mService;

        public RestClient(InetSocketAddress gateway) {

            RestAdapter.Builder builder = new RestAdapter.Builder();
            OkHttpClient mOKHttpClient = new OkHttpClient();
            // Reads and connects each wait up to 60 seconds before the request ends in the
            // callback's failure path.
            mOKHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
            mOKHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);

            // The endpoint is http with the gateway's host string and port; getHostString avoids a
            // reverse DNS lookup, and the interceptor adds its headers to every request.
            builder.setRequestInterceptor(mRequestInterceptor)
                    .setClient(new OkClient(mOKHttpClient))
                    .setEndpoint(new HttpUrl.Builder().scheme(DEFAULT_SCHEME).host(gateway.getHostString()).port(gateway.getPort()).build().toString())
                    .setErrorHandler(new ErrorHandler() {
                        @Override
                        public Throwable handleError(RetrofitError cause) {

                            // Returns the RetrofitError unchanged, so callers see Retrofit's own
                            // error type.
                            return cause;
                        }
                    }).build();

            mService = builder.build().create(FC3540Client.class);

        }

        public FC3540Client getApiService() {
            return mService;
        }
    }
}
