/*
 * Uploads and downloads files against S3 buckets through the AWS SDK's TransferUtility, and
 * reports each outcome as a broadcast Intent whose action is a receiver tag supplied by the
 * caller. The constructor builds two client/utility pairs on a background thread. Each task checks
 * mfInitializationCompleted and blocks on mWaitObject until the pairs exist. The public upload and
 * download methods hand work to an AsyncTask. Its doInBackground either returns an immediate
 * result or starts a transfer, and onPostExecute broadcasts only when no transfer started; a
 * started transfer reports through its TransferListener. Every lookup picks the US West pair or
 * the default pair by bucket and re-points both clients at the current server.
 */
package com.aws.cognito;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.RejectedExecutionException;

public class AWSCognitoHelper {
    protected final String TAG  = "AWSS3Client";

    /**
     * Connection and socket timeouts are in milliseconds, so each is 30 seconds. Together with
     * withMaxErrorRetry(1), they allow each request at most one retry.
     */
    private static final int CONNECTION_TIMEOUT = 30000;
    /**
     * Public so receivers can compare an error broadcast's EXTRA_ERROR_MESSAGE against it. A
     * download task sends it when the metadata check fails and there is no local copy to fall back
     * on.
     */
    public static final String FILE_NOT_EXISTS = "File Does Not Exists";
    /**
     * Sent as the error message when Utilities.isOnline reports no connection and the task has no
     * local file to report instead.
     */
    private static final String NETWORK_ERROR = "Network Error";
    private static final int SOCKET_TIMEOUT = 30000;

    /**
     * The default pair uses the region from Utilities.getAWSRegion, while the US West pair below
     * is fixed to US_WEST_2. All four stay null until the thread started in the constructor has
     * built them.
     */
    private AmazonS3Client mS3ClientDefault;
    private TransferUtility mTransferUtilityDefault;

    private AmazonS3Client mS3ClientUSWest;
    private TransferUtility mTransferUtilityUSWest;

    /**
     * Bucket used by the uploadFile and downloadFile overloads that take no bucket argument.
     */
    private String mBucket;
    private Context mContext;
    /**
     * Lock shared by the initialization thread and every caller of waitForInitialization;
     * mfInitializationCompleted is the condition they test under it.
     */
    private final Object mWaitObject = new Object();
    private boolean mfInitializationCompleted = false;

    private AWSCredentialsProvider credentialsProvider(Context context) {
        // Stand-in for the Cognito identity pool (a sign-in service that can't be had): fixed
        // anonymous credentials, with which the S3 client sends its requests unsigned.
        return new StaticCredentialsProvider(new AnonymousAWSCredentials());
    }

    /**
     * Runs on the thread started in the constructor. Both clients share one configuration,
     * credentials provider and endpoint and differ only in region, which is exactly what
     * isUSWestBucket chooses between.
     */
    private void getS3Client() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.withConnectionTimeout(CONNECTION_TIMEOUT);
        conf.withMaxErrorRetry(1);
        conf.withSocketTimeout(SOCKET_TIMEOUT);

        AWSCredentialsProvider credentialsProvider = credentialsProvider(mContext);
        // Both clients talk to the server of RuntimeEnvironment, path-style (/bucket/key).
        S3ClientOptions pathStyle = S3ClientOptions.builder().setPathStyleAccess(true).build();

        // Create an S3 client
        Region region = Region.getRegion(Utilities.getAWSRegion(mContext));
        mS3ClientDefault = new AmazonS3Client(credentialsProvider, region, conf);
        mS3ClientDefault.setEndpoint(Constants.Environment.getFlukeServer());
        mS3ClientDefault.setS3ClientOptions(pathStyle);

        // Create Transfer Utility
        mTransferUtilityDefault = TransferUtility.builder().s3Client(mS3ClientDefault).context(mContext).build();

        // Create an S3 client for US West Region access.
        mS3ClientUSWest = new AmazonS3Client(credentialsProvider, Region.getRegion(Regions.US_WEST_2), conf);
        mS3ClientUSWest.setEndpoint(Constants.Environment.getFlukeServer());
        mS3ClientUSWest.setS3ClientOptions(pathStyle);
        // Create Transfer Utility
        mTransferUtilityUSWest = TransferUtility.builder().s3Client(mS3ClientUSWest).context(mContext).build();

        // Set only after all four members are assigned. The runnable's notifyAll follows, and
        // waiters re-check this flag under mWaitObject before going on.
        mfInitializationCompleted = true;
    }

    /**
     * Returns before any client exists: the runnable builds them, then wakes any task already
     * blocked in waitForInitialization.
     */
    AWSCognitoHelper(Context context, String bucket) {
        mContext = context;
        mBucket = bucket;

        Runnable runNew = () -> {
            getS3Client();
            //Notify waiting threads
            synchronized (mWaitObject) {
                mWaitObject.notifyAll();
            }
        };

        // A plain thread, so if building a client throws, mfInitializationCompleted stays false
        // and tasks that wait keep waiting.
        new Thread(runNew).start();
    }

    /**
     * Blocks until the clients are built. An interruption is recorded, and the caller then
     * continues with whatever the client or utility lookup returns.
     */
    private void waitForInitialization() {
        try {
            synchronized (mWaitObject) {
                // The loop re-tests the flag after every wake-up. If initialization already
                // finished, the wait is skipped and the method returns at once.
                while (!mfInitializationCompleted) {
                    mWaitObject.wait();
                }
            }
        } catch (InterruptedException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Before initialization both fields are null, so this returns null; the tasks call it again
     * after waiting.
     */
    private TransferUtility getTransferUtility(String awsBucket, Context context) {
        pointAtServer();
        if (isUSWestBucket(awsBucket, context)) {
            return mTransferUtilityUSWest;
        } else {
            return mTransferUtilityDefault;
        }
    }

    /**
     * Same bucket routing as getTransferUtility, used for the metadata requests.
     */
    private AmazonS3Client getS3Client(String awsBucket, Context context) {
        pointAtServer();
        if (isUSWestBucket(awsBucket, context)) {
            return mS3ClientUSWest;
        } else {
            return mS3ClientDefault;
        }
    }

    /**
     * The server is read where the clients are used (syrirel.server may be set after they were made).
     */
    private void pointAtServer() {
        if (mS3ClientDefault != null) mS3ClientDefault.setEndpoint(Constants.Environment.getFlukeServer());
        if (mS3ClientUSWest != null) mS3ClientUSWest.setEndpoint(Constants.Environment.getFlukeServer());
    }

    /**
     * Only non-China builds ever route to US West. There, the getNightcrawlerAWSBucket or
     * getMystiqueAWSBucket bucket always does, and the getAWSBucket bucket only when
     * getEnvironmentId is 1 or 5. Example: in a China build every bucket maps to the default pair.
     */
    private boolean isUSWestBucket(String awsBucket, Context context) {
        if (!Utilities.isChinaBuild(context) &&
                (Constants.Environment.getNightcrawlerAWSBucket().equals(awsBucket)
                        || Constants.Environment.getMystiqueAWSBucket().equals(awsBucket)
                        || (Constants.Environment.getEnvironmentId() == 1 && Constants.Environment.getAWSBucket().equals(awsBucket))
                        || (Constants.Environment.getEnvironmentId() == 5 && Constants.Environment.getAWSBucket().equals(awsBucket)))) {
            return true;
        }

        return false;
    }

    /**
     * Uploads to the helper's own bucket. If the thread pool rejects the task, the exception is
     * recorded and no broadcast is sent, so receivers hear nothing for that file.
     */
    public void uploadFile(Context context, String prefix, File file, String recieverTag, String errorRecieverTag) {
        try {
            new S3PutObjectTask(context, mBucket, prefix, recieverTag, errorRecieverTag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file);
        } catch (RejectedExecutionException rex) {
            FirebaseCrashlyticsUtil.recordException(rex);
        }
    }

    /**
     * Same as the other uploadFile, but with an explicit bucket, which also decides the client
     * region.
     */
    public void uploadFile(Context context, String awsBucket, String prefix, File file, String recieverTag, String errorRecieverTag) {
        try {
            new S3PutObjectTask(context, awsBucket, prefix, recieverTag, errorRecieverTag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file);
        } catch (RejectedExecutionException rex) {
            FirebaseCrashlyticsUtil.recordException(rex);
        }
    }

    /**
     * A null file starts nothing and sends nothing. With downloadAlways false, an existing local
     * file is reported as success without contacting S3. modifiedSince is 0, so any object on the
     * server passes the age check.
     */
    public void downloadFile(Context context, boolean downloadAlways, String prefix, File file, String tag, String recieverTag, String errorRecieverTag) {
        if (file != null) {
            try {
                new S3GetObjectTask(context, downloadAlways, 0L, prefix, mBucket, file, tag, recieverTag, errorRecieverTag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file.getName());
            } catch (RejectedExecutionException rex) {
                FirebaseCrashlyticsUtil.recordException(rex);
            }
        }
    }

    /**
     * Forces downloadAlways true, so the local-file shortcut is skipped and the object's
     * last-modified time is compared with modifiedSince, in milliseconds since the epoch.
     */
    public void downloadFile(Context context, long modifiedSince, String prefix, File file, String tag, String recieverTag, String errorRecieverTag) {
        try {
            new S3GetObjectTask(context, true, modifiedSince, prefix, mBucket, file, tag, recieverTag, errorRecieverTag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file.getName());
        } catch (RejectedExecutionException rex) {
            FirebaseCrashlyticsUtil.recordException(rex);
        }
    }

    /**
     * Explicit-bucket variant of the downloadFile that takes downloadAlways; the bucket also picks
     * the client region.
     */
    public void downloadFile(Context context, boolean downloadAlways, String prefix, String awsBucket, File file, String tag, String recieverTag, String errorRecieverTag) {
        try {
            new S3GetObjectTask(context, downloadAlways, 0L, prefix, awsBucket, file, tag, recieverTag, errorRecieverTag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file.getName());
        } catch (RejectedExecutionException rex) {
            FirebaseCrashlyticsUtil.recordException(rex);
        }
    }

    /**
     * measHeaderId is appended only to the tag sent to receivers, not to the object key that is
     * requested.
     */
    public void downloadFile(Context context, long modifiedSince, String prefix, File file, String tag, String recieverTag, String errorRecieverTag, String measHeaderId) {
        try {
            new S3GetObjectTask(context, true, modifiedSince, prefix, mBucket, file, tag, recieverTag, errorRecieverTag, measHeaderId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file.getName());
        } catch (RejectedExecutionException rex) {
            FirebaseCrashlyticsUtil.recordException(rex);
        }
    }

    private TransferListener transferListenerGet(final S3GetTaskResult getResult, final String recieverTag, final String errorRecieverTag, String awsBucket) {
        // When an observer exists, the result is broadcast only on COMPLETED or onError. Other
        // states such as PAUSED or CANCELED send nothing. The listener goes in with the download:
        // a transfer that completes first is removed from the transfer database, and its end is
        // no longer seen by a listener set later.
        return new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only COMPLETED produces a broadcast, and it passes true because a transfer
                // actually ran.
                if (state.equals(TransferState.COMPLETED)) {
                    sendGetFileStatusBroadcast(getResult, recieverTag, errorRecieverTag, awsBucket, true);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

            }

            @Override
            public void onError(int id, Exception ex) {
                // The new result keeps prefix, file and tag but carries the exception message. The
                // S3GetTaskResult constructor turns a null message into the text
                // NullPointerException, so the error branch is taken whenever an error receiver is
                // set.
                sendGetFileStatusBroadcast(new S3GetTaskResult(ex.getMessage(), getResult.mPrefix, getResult.mFile, getResult.mTag), recieverTag, errorRecieverTag, awsBucket, false);
            }
        };
    }

    private TransferListener transferListenerPut(final S3PutTaskResult putResult, final String reiecverTag, final String errorRecieverTag, String awsBucket) {
        // Goes in with the upload, as transferListenerGet with a download.
        return new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (state.equals(TransferState.COMPLETED)) {
                    // Passes the same result object that doInBackground filled in, so EXTRA_TAG
                    // carries whatever mRes holds when completion arrives.
                    sendputFileStatusBroadcast(putResult, reiecverTag, errorRecieverTag, awsBucket);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

            }

            @Override
            public void onError(int id, Exception ex) {
                // The three-argument constructor leaves mRes null, so an error intent from here
                // never carries a tag.
                sendputFileStatusBroadcast(new S3PutTaskResult(ex.getMessage(), putResult.getPrefix(), putResult.getFile()), reiecverTag, errorRecieverTag, awsBucket);
            }
        };
    }

    /**
     * Extra keys for the broadcast intents. The public ones can be referenced outside this class,
     * the private ones only here.
     */
    private static final String EXTRA_TAG = "tag";
    private static final String EXTRA_ERROR_MESSAGE = "error_message";
    private static final String EXTRA_FILE = "file";
    public static final String EXTRA_PREFIX = "prefix";
    public static final String EXTRA_BUCKET = "bucket";
    public static final String EXTRA_FILE_DOWNLOADED_FROM_S3 = "downloadFromS3";


    /**
     * Download results go out through Context.sendBroadcast, whereas uploads use
     * LocalBroadcastManager, so receivers must register the matching way for each. An error intent
     * carries message, file, prefix, bucket and tag. A success intent carries file, prefix, tag
     * and the downloaded-from-S3 flag, but no bucket.
     */
    private void sendGetFileStatusBroadcast(S3GetTaskResult getResult,
                                            String recieverTag, String errorRecieverTag, String awsBucket, boolean isFileDownloadedFromS3) {
        if (getResult.getErrorMessage() != null && errorRecieverTag != null) {
            Log.d(TAG, "get error = " + getResult.getErrorMessage() +
                    " prefix = " + getResult.getPrefix() + " file = " + getResult.getFile().getAbsolutePath() + " tag = " + getResult.getTag());

            Intent intent = new Intent(errorRecieverTag);
            intent.putExtra(EXTRA_ERROR_MESSAGE, getResult.getErrorMessage());
            intent.putExtra(EXTRA_FILE, getResult.getFile().getAbsolutePath());
            intent.putExtra(EXTRA_PREFIX, getResult.getPrefix());
            intent.putExtra(EXTRA_BUCKET, awsBucket);
            intent.putExtra(EXTRA_TAG, getResult.getTag());
            mContext.sendBroadcast(intent);
        } else if (recieverTag != null) {
            // A failure without an error receiver comes here too: AssetImageActivity waits for
            // either result on its one receiver.
            // This only logs. The success broadcast is still sent when the file is missing.
            if (!getResult.getFile().exists()) {
                Log.d(TAG, "precisely, how did this happen?  we wrote " + getResult.getFile().getAbsolutePath() + " but it doesn't actually exist");
            }
            Log.d(TAG, "get success prefix = " + getResult.getPrefix() + " file = " + getResult.getFile().getAbsolutePath() + " tag = " + getResult.getTag());
            Intent intent = new Intent(recieverTag);
            intent.putExtra(EXTRA_FILE, getResult.getFile().getAbsolutePath());
            intent.putExtra(EXTRA_PREFIX, getResult.getPrefix());
            intent.putExtra(EXTRA_TAG, getResult.getTag());
            intent.putExtra(EXTRA_FILE_DOWNLOADED_FROM_S3, isFileDownloadedFromS3);
            mContext.sendBroadcast(intent);
        }
    }


    /**
     * Uses LocalBroadcastManager, so only receivers registered with it in this process see the
     * intent. Unlike downloads, the error is logged even without an error receiver, and a null tag
     * for either outcome simply drops the broadcast.
     */
    private void sendputFileStatusBroadcast(S3PutTaskResult putResult,
                                            String recieverTag, String errorRecieverTag, String awsBucket) {
        if (putResult.getErrorMessage() != null) {
            Log.d(TAG, "put error = " + putResult.getErrorMessage() +
                    " prefix = " + putResult.getPrefix() + " file = " + putResult.getFile().getAbsolutePath());
            if (errorRecieverTag != null) {
                Intent intent = new Intent(errorRecieverTag);
                intent.putExtra(EXTRA_ERROR_MESSAGE, putResult.getErrorMessage());
                intent.putExtra(EXTRA_FILE, putResult.getFile().getAbsolutePath());
                intent.putExtra(EXTRA_PREFIX, putResult.getPrefix());
                intent.putExtra(EXTRA_BUCKET, awsBucket);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                        intent);
            }
        } else {
            Log.d(TAG, "put success prefix = " + putResult.getPrefix() + " file = " + putResult.getFile().getAbsolutePath());
            if (recieverTag != null) {
                Intent intent = new Intent(recieverTag);
                intent.putExtra(EXTRA_FILE, putResult.getFile().getAbsolutePath());
                intent.putExtra(EXTRA_PREFIX, putResult.getPrefix());
                intent.putExtra(EXTRA_BUCKET, awsBucket);
                // EXTRA_TAG is added only when mRes is set, which never happens for results made
                // by the error constructor.
                if (putResult.getResult() != null) {
                    intent.putExtra(EXTRA_TAG, putResult.getResult());
                    Log.d(TAG, "put success tag = " + putResult.getResult());
                }
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                        intent);
            }
        }
    }

    /**
     * Carries one upload outcome, where a non-null mErrorMessage marks failure. mTag receives the
     * object key, and mRes is filled in only after the upload has started.
     */
    private static class S3PutTaskResult {
        private String mRes;
        private String mPrefix;
        private File mFile;
        private String mTag;
        private String mErrorMessage = null;

        S3PutTaskResult(String res, String prefix, File file, String tag) {
            mRes = res;
            mPrefix = prefix;
            mFile = file;
            mTag = tag;
        }

        S3PutTaskResult(String errorMessage, String prefix, File file) {
            mErrorMessage = errorMessage;
            mPrefix = prefix;
            mFile = file;
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }

        public String getResult() {
            return mRes;
        }

        public File getFile() {
            return mFile;
        }

        public String getPrefix() {
            return mPrefix;
        }

        public String getTag() {
            return mTag;
        }
    }

    /**
     * Runs the pre-upload checks on a pool thread and starts the transfer. mObserver tells
     * onPostExecute whether a transfer started. Its own mContext shadows the helper's, but
     * broadcasts still use the helper's context.
     */
    private final class S3PutObjectTask extends AsyncTask<File, Void, S3PutTaskResult> {
        private String mAWSPrefix;
        private String mAWSBucket;
        private Context mContext;
        private String mReceiverTag;
        private String mErrorReceiverTag;
        private TransferObserver mObserver;

        S3PutObjectTask(Context context, String awsBucket, String prefix, String reiecverTag, String errorRecieverTag) {
            mContext = context;
            mAWSBucket = awsBucket;
            mAWSPrefix = prefix;
            mReceiverTag = reiecverTag;
            mErrorReceiverTag = errorRecieverTag;
        }

        protected void onPreExecute() {
        }

        protected S3PutTaskResult doInBackground(File... files) {
            // May be null if initialization has not finished; it is fetched again after waiting.
            TransferUtility transferUtility = getTransferUtility(mAWSBucket, mContext);
            final File sourceFile = files[0];

            try {
                // The offline check comes before waiting for initialization, so an offline upload
                // reports NETWORK_ERROR without blocking.
                if (!Utilities.isOnline(mContext)) {
                    return new S3PutTaskResult(NETWORK_ERROR, mAWSPrefix, sourceFile);
                }
                String amazonFileName;
                // Builds the object key from the bare file name or prefix/name. Example: prefix
                // logs and file report.txt give logs/report.txt, since File.separator is a slash
                // on Android.
                if (TextUtils.isEmpty(mAWSPrefix)) {
                    amazonFileName = sourceFile.getName();
                } else {
                    amazonFileName = mAWSPrefix + File.separator + sourceFile.getName();
                }

                ObjectMetadata metadata = new ObjectMetadata();
                // Locale.ENGLISH keeps the lowercasing independent of the device locale. Only
                // names ending in .thumb, in any case, get a JPEG content type; other files go up
                // with empty metadata.
                String lowerCaseName = sourceFile.getName().toLowerCase(Locale.ENGLISH);
                if (lowerCaseName.endsWith(".thumb")) {
                    metadata.setContentType("image/jpeg");
                }

                if (!mfInitializationCompleted) {
                    waitForInitialization();
                    // the clients only exist once initialization has finished
                    transferUtility = getTransferUtility(mAWSBucket, mContext);
                }

                // mRes starts null and mTag holds the object key. The listener receives this same
                // object, so it has to exist before upload is called.
                S3PutTaskResult result = new S3PutTaskResult(null, mAWSPrefix, sourceFile, amazonFileName);
                if (transferUtility != null ) {
                    mObserver = transferUtility.upload(mAWSBucket, amazonFileName,
                            sourceFile, metadata, null, transferListenerPut(result, mReceiverTag, mErrorReceiverTag, mAWSBucket));
                }


                // Stores the observer's state name at the moment of the call, which the listener
                // later sends as EXTRA_TAG on success. Any exception is returned as an error
                // result, but a set mObserver still stops onPostExecute from broadcasting it.
                result.mRes = mObserver.getState().name();
                return result;
            } catch (Exception e) {
                return new S3PutTaskResult(e.getMessage(), mAWSPrefix, sourceFile);
            }
        }

        protected void onPostExecute(final S3PutTaskResult putResult) {
            // A started transfer reports through its listener.
            if (mObserver == null) {
                sendputFileStatusBroadcast(putResult, this.mReceiverTag, this.mErrorReceiverTag, mAWSBucket);
            }
        }
    }

    /**
     * Carries one download outcome. The three-argument constructor means success, while the
     * four-argument one always leaves mErrorMessage non-null.
     */
    private static class S3GetTaskResult {
        private String mPrefix;
        private File mFile;
        private String mTag;
        private String mErrorMessage = null;

        S3GetTaskResult(String prefix, File file, String tag) {
            mPrefix = prefix;
            mFile = file;
            mTag = tag;
        }

        S3GetTaskResult(String errorMessage, String prefix, File file, String tag) {
            mPrefix = prefix;
            if (errorMessage != null) {
                mErrorMessage = errorMessage;
            } else {
                mErrorMessage = "NullPointerException";
            }

            mFile = file;
            mTag = tag;
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }

        public File getFile() {
            return mFile;
        }

        public String getTag() {
            return mTag;
        }

        public String getPrefix() {
            return mPrefix;
        }
    }

    /**
     * Checks in order: local shortcut, offline fallback, server metadata, then download. Only the
     * last step starts a transfer and sets mObserver.
     */
    private class S3GetObjectTask extends AsyncTask<String, Void, S3GetTaskResult> {
        private final Context mContext;
        private final String mReceiverTag;
        private final String mErrorReceiverTag;
        private final File mFile;
        private final String mAWSPrefix;
        private final String mAWSBucket;
        private final String mTag;
        private final boolean mDownloadAlways;
        private long mModifiedSince;
        private TransferObserver mObserver = null;
        private boolean mIsFileDownloadedFromS3 = false;
        private String mMeasHeaderId;


        S3GetObjectTask(Context context, boolean downloadAlways, long modifiedSince, String prefix, String awsBucket, File file, String tag,
                        String recieverTag, String errorRecieverTag, String measHeaderId) {
            this(context, downloadAlways, modifiedSince, prefix, awsBucket, file, tag, recieverTag, errorRecieverTag);
            mMeasHeaderId = measHeaderId;
        }

        S3GetObjectTask(Context context, boolean downloadAlways, long modifiedSince, String prefix, String awsBucket, File file, String tag,
                        String recieverTag, String errorRecieverTag) {
            mContext = context;
            mReceiverTag = recieverTag;
            mErrorReceiverTag = errorRecieverTag;
            mFile = file;
            mAWSPrefix = prefix;
            mAWSBucket = awsBucket;
            mTag = tag;
            mDownloadAlways = downloadAlways;
            mModifiedSince = modifiedSince;
        }

        protected S3GetTaskResult doInBackground(String... params) {
            TransferUtility transferUtility = getTransferUtility(mAWSBucket, mContext);

            // Example: with mTag a.jpg and measHeaderId 42, receivers get the tag a.jpg42, while
            // the object key still uses a.jpg.
            String tag = mMeasHeaderId == null? mTag : mTag.concat(mMeasHeaderId);

            try {
                // With downloadAlways false, an existing file is reported as success before any
                // network or initialization check.
                if (!mDownloadAlways && mFile.exists()) {
                    return new S3GetTaskResult(mAWSPrefix, mFile, tag);
                }

                // When offline, even a stale local copy counts as success; only a missing file
                // produces NETWORK_ERROR.
                if (!Utilities.isOnline(mContext)) {
                    if(mFile.exists()) {
                        return new S3GetTaskResult(mAWSPrefix, mFile, tag);
                    } else {
                        return new S3GetTaskResult(NETWORK_ERROR, mAWSPrefix, mFile, tag);
                    }
                }

                if (!mfInitializationCompleted) {
                    waitForInitialization();
                    // the clients only exist once initialization has finished
                    transferUtility = getTransferUtility(mAWSBucket, mContext);
                }

                // valid is false when the object is older than mModifiedSince or the server
                // answers 403. Other S3 failures throw into the catch below.
                boolean valid;
                if (TextUtils.isEmpty(mAWSPrefix)) {
                    valid = isValidAWSFile(mContext, mAWSBucket, mTag, mModifiedSince);
                } else {
                    valid = isValidAWSFile(mContext, mAWSBucket, mAWSPrefix + File.separator + mTag, mModifiedSince);
                }

                // An object that is not new enough leaves the local copy in place, reported as
                // success with mIsFileDownloadedFromS3 still false, so receivers can tell no fresh
                // data arrived.
                if (!valid && mFile.exists()) {
                    return new S3GetTaskResult(mAWSPrefix, mFile, tag);
                }

                if (!valid) {
                    return new S3GetTaskResult(FILE_NOT_EXISTS, mAWSPrefix, mFile, tag);
                }

                // Creates any missing parent directories so the transfer has somewhere to write
                // the file.
                File destDir = mFile.getParentFile();
                if (destDir != null) {
                    destDir.mkdirs();
                }

                S3GetTaskResult result = new S3GetTaskResult(mAWSPrefix, mFile, tag);
                TransferListener listener = transferListenerGet(result, mReceiverTag, mErrorReceiverTag, mAWSBucket);
                if (TextUtils.isEmpty(mAWSPrefix)) {
                    // This flag reaches receivers only through onPostExecute, which broadcasts
                    // only after the catch below has cleared mObserver. A started transfer's
                    // listener passes its own value.
                    mIsFileDownloadedFromS3 = true;
                    mObserver = transferUtility.download(mAWSBucket, mTag, mFile, listener);
                } else {
                    mIsFileDownloadedFromS3 = true;
                    mObserver = transferUtility.download(mAWSBucket, mAWSPrefix + File.separator + mTag, mFile, listener);
                }

                return result;
            } catch (Exception e) {
                //This can be a case mObserver is not set
                mObserver = null;

                // Any exception, including an S3 error rethrown by the metadata check, falls back
                // to an existing local file as success. Only when there is none is the exception
                // message reported.
                if (mFile.exists()) {
                    return new S3GetTaskResult(mAWSPrefix, mFile, tag);
                }

                return new S3GetTaskResult(e.getMessage(), mAWSPrefix, mFile, tag);
            }
        }

        protected void onPostExecute(final S3GetTaskResult getResult) {
            // A started transfer reports through its listener.
            if (mObserver == null) {
                sendGetFileStatusBroadcast(getResult, mReceiverTag, mErrorReceiverTag, mAWSBucket, mIsFileDownloadedFromS3);
            }
        }
    }

    /**
     * Returns false when the object's last-modified time is strictly before modifiedSince.
     * Example: modifiedSince 0 is the epoch, so any object passes, and an equal time also passes
     * because before is strict. A 403 counts as not valid; other S3 errors propagate. Callers wait
     * for initialization first, since the client lookup returns null before that.
     */
    private boolean isValidAWSFile(Context context, String awsBucket, String tag, long modifiedSince) throws AmazonClientException {
        AmazonS3Client s3Client = getS3Client(awsBucket, context);

        try {
            ObjectMetadata metadata = s3Client.getObjectMetadata(awsBucket, tag);
            if (metadata.getLastModified().before(new Date(modifiedSince))) {
                return false;
            }
        } catch (AmazonS3Exception e) {
            if (e.getStatusCode() == 403) {
                return false;
            }

            throw(e);
        }

        return true;
    }

    /**
     * Blocks in waitForInitialization, so calling it on the main thread stalls that thread until
     * the clients exist. Returns false on 403 and rethrows any other S3 or client failure.
     */
    boolean isFileAvailableInAWS(Context context, String awsBucket, String tag) throws AmazonClientException {
        waitForInitialization();
        AmazonS3Client s3Client = getS3Client(awsBucket, context);

        try {            
            ObjectMetadata metadata = s3Client.getObjectMetadata(awsBucket, tag);
            return metadata != null;
        } catch(AmazonS3Exception e) {
            if (e.getStatusCode() == 403) {
                return false;            
            }

            throw(e);
        }
    }
};
