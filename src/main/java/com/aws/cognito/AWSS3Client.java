package com.aws.cognito;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Tutorial;
import com.syrirel.deviceApp.R;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * AWS S3 Abstraction.
 */
public class AWSS3Client {

    /**
     * Keys for the upload error broadcast. broadcastError only fills EXTRA_FILE, EXTRA_PREFIX and
     * EXTRA_BUCKET.
     */
    public static final String EXTRA_ERROR_MESSAGE = "error_message";
    public static final String EXTRA_PREFIX = "prefix";
    public static final String EXTRA_FILE = "file";
    public static final String EXTRA_BUCKET = "bucket";
    public static final String EXTRA_TAG = "tag";

    private static final String TAG = AWSS3Client.class.getSimpleName();

    /**
     * Assigned on the loader thread started by the constructor. Every method calls
     * waitForMethodsToLoad before using it.
     */
    private AWSCognitoHelper mCognitoHelper;
    /**
     * Monitor that the loader thread notifies once the helper is built. waitForMethodsToLoad waits
     * on it.
     */
    private final Object mLockObject = new Object();
    /**
     * Lets callers skip the wait entirely once the helper exists.
     */
    private volatile boolean mMethodsLoaded = false;
    private FlukeApplication mFlukeApplication;


    /**
     * Creates the S3Client instance; the helper is loaded on a background thread.
     * @param flukeApp - Application object
     */
    public AWSS3Client(final FlukeApplication flukeApp) {
        mFlukeApplication = flukeApp;
        // The helper is built off the calling thread so the constructor returns at once. The build
        // time is logged in milliseconds.
        Runnable task = new Runnable() {
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();

                    mCognitoHelper = new AWSCognitoHelper(flukeApp.getApplicationContext(), Constants.Environment.getAWSBucket());
                    // The flag is set before notifying, so a caller that checks it after this
                    // point does not wait for a notification that has already been sent.
                    mMethodsLoaded = true;
                    synchronized (mLockObject) {
                        mLockObject.notifyAll();
                    }
                    // Get the end time
                    long stopTime = System.currentTimeMillis();

                    long elapsedTime = stopTime - startTime;
                    Log.d(TAG, "DEX load time = " + elapsedTime + " msec");

                } catch (Exception e) {
                    Log.e(TAG, "failed to load the AWSClient library via DEX loading", e);
                }
            }
        };
        Thread dexLoader = new Thread(task);

        // Start thread
        dexLoader.start();
    }

    /**
     * Creates the S3Client instance; the helper is loaded on a background thread.
     * @param flukeApp - Application object
     * @param bucket - Bucket Name
     */
    public AWSS3Client(final FlukeApplication flukeApp, final String bucket) {
        mFlukeApplication = flukeApp;
        // Same as the other constructor, except the bucket comes from the caller and a load
        // failure is also recorded to Crashlytics.
        Runnable task = new Runnable() {
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();

                    mCognitoHelper = new AWSCognitoHelper(flukeApp.getApplicationContext(), bucket);
                    mMethodsLoaded = true;
                    synchronized (mLockObject) {
                        mLockObject.notifyAll();
                    }
                    // Get the end time
                    long stopTime = System.currentTimeMillis();

                    long elapsedTime = stopTime - startTime;
                    Log.d(TAG, "DEX load time = " + elapsedTime + " msec");

                } catch (Exception e) {
                    Log.e(TAG, "failed to load the AWSClient library via DEX loading", e);
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        };
        Thread dexLoader = new Thread(task);

        // Start thread
        dexLoader.start();
    }



    /**
     * Upload file to S3.
     *
     * @param ctx
     *            - the activity context
     * @param prefix
     *            - the file prefix
     * @param file
     *            - the file you want to upload
     * @param tag
     *            - the tag to attach to the file
     * @param callbackService
     *             - Extra data to pass back.
     */
    public void uploadFile(Context ctx, String prefix, File file, String tag, String callbackService) {

        // Guest sessions never upload. They get the same local upload-error broadcast a failed
        // upload would, so listeners handle both the same way.
        if(mFlukeApplication.isGuestLogin()){
            broadcastError(ctx, Constants.Environment.getAWSBucket(), prefix, file.getAbsolutePath());
            return;
        }
        // A missing file is ignored: nothing is uploaded and no error is broadcast.
        if (file.exists()) {
            // The transfer service is started first, then the call blocks until the helper exists.
            startTransferService(ctx);
            waitForMethodsToLoad();
            mCognitoHelper.uploadFile(ctx, prefix, file, tag, callbackService);
        }
    }


    /**
     * Upload file to S3.
     *
     * @param ctx
     *            - the activity context
     * @param bucket
     *             - The bucket to where you want to upload the file
     * @param prefix
     *            - the file prefix
     * @param file
     *            - the file you want to upload
     * @param tag
     *            - the tag to attach to the file
     * @param callbackService
     *             - Extra data to pass back.
     */
    public void uploadFile(Context ctx,String bucket, String prefix, File file, String tag, String callbackService) {

        // Same guest and missing-file rules as the overload without a bucket.
        if(mFlukeApplication.isGuestLogin()){
            broadcastError(ctx, bucket, prefix, file.getAbsolutePath());
            return;
        }
        if (file.exists()) {
            startTransferService(ctx);
            waitForMethodsToLoad();
            mCognitoHelper.uploadFile(ctx, bucket, prefix, file, tag, callbackService);
        }
    }





    /**
     * Download a file from the bucket to a device.
     *
     * @param ctx
     *            - the activity context
     * @param overwriteFile
     *            - whether or not to overwrite the local copy.
     * @param filepath
     *            - the file to download
     * @param current
     *            - the local file location to download to
     * @param fileName
     *            - the unique file id of the device
     */
    public void downloadFile(Context ctx, boolean overwriteFile, String filepath, File current, String fileName, String receiverTag, String errorReceiverTag) {
        // Blocks the calling thread until the helper has been built.
        waitForMethodsToLoad();
        mCognitoHelper.downloadFile(ctx, overwriteFile, filepath, current, fileName, receiverTag, errorReceiverTag);
    }

    public void downloadFile(Context ctx, long modifiedSince, String filepath, File current, String fileName, String receiverTag, String errorReceiverTag) {
        waitForMethodsToLoad();
        mCognitoHelper.downloadFile(ctx, modifiedSince, filepath, current, fileName, receiverTag, errorReceiverTag);
    }

    public void downloadFile(Context ctx, long modifiedSince, String filepath, File current, String fileName, String receiverTag, String errorReceiverTag, String measHeaderId) {
        waitForMethodsToLoad();
        mCognitoHelper.downloadFile(ctx, modifiedSince, filepath, current, fileName, receiverTag, errorReceiverTag, measHeaderId);
    }

    public void downloadFile(Context ctx, boolean overwriteFile,String prefix, String bucket, File current, String fileName, String receiverTag, String errorReceiverTag) {
        waitForMethodsToLoad();
        mCognitoHelper.downloadFile(ctx, overwriteFile, prefix, bucket, current, fileName, receiverTag, errorReceiverTag);
    }
    /**
     * Downloads the metadata and all of the tutorials.
     *
     * @param ctx  - the activity context
     * @param lang - The language of the tutorials you want.
     */
    public void downloadTutorials(Context ctx, String lang, String receiverTag, String errorReceiverTag) {
        // The three public tutorial entry points share downloadTutorials. Metadata-only sets the
        // flag, and passing a tutorial skips parsing the mapping.
        downloadTutorials(ctx, false, null, receiverTag, errorReceiverTag, lang);
    }

    /**
     * Downloads only the metadata.
     *
     * @param ctx
     *            - the activity context
     * @param lang
     * 		      - The language of the tutorials you want.
     */
    public void downloadMetadata(Context ctx, String lang, String receiverTag, String errorReceiverTag) {
        downloadTutorials(ctx, true, null, receiverTag, errorReceiverTag, lang);
    }


    /**
     * Downloads only the single tutorial.
     *
     * @param ctx
     *            - the activity context
     * @param lang
     * 		      - The language of the tutorials you want.
     * @param tutorial
     * 			  - The tutorial you want to download.
     */
    public void downloadTutorial(Context ctx, String lang, Tutorial tutorial, String receiverTag, String errorReceiverTag) {
        downloadTutorials(ctx, false, tutorial, receiverTag, errorReceiverTag, lang);
    }

    /**
     * Start S3 Transfer service.
     *
     * @param ctx
     *            - Context of the caller
     */
    private void startTransferService(Context ctx) {
        // Checked first so repeated transfers do not start the service again.
        if (!Utilities.isServiceRunning(ctx, TransferService.class)) {
            Log.i(TAG, "AWS Transfer Service Started");
            startAWSTransferService(ctx);
        }
    }

    /**
     * AWS specific setup for file transfer service.
     *
     * @param ctx
     *            - Context of the caller
     */
    private void startAWSTransferService(Context ctx) {
        // Initialises the SDK's network-loss handler singleton before the service is started.
        TransferNetworkLossHandler.getInstance(ctx);
        Intent transferServiceIntent = new Intent(ctx, TransferService.class);
        // From Android O a service started this way must run in the foreground, which needs a
        // notification on a channel. Older versions use a plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager)
                    ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel chan = new NotificationChannel("com.syrirel.deviceApp.notification", "Connect Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel whose id already exists is harmless, so this runs on every start.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(chan);
            }


            Notification notification = new NotificationCompat.Builder(ctx, "com.syrirel.deviceApp.notification")
                    .setContentTitle(ctx.getString(R.string.connect))
                    .setContentText("Transfer Service started")
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true).build();


            // Extras the SDK's TransferService reads for its foreground notification: the
            // notification itself, its id, and whether to remove it when the service stops.
            transferServiceIntent.putExtra("notification", notification);
            transferServiceIntent.putExtra("ongoing-notification-id", 9999);
            transferServiceIntent.putExtra("remove-notification", true);
            ContextCompat.startForegroundService(ctx, transferServiceIntent);

        } else {
            ctx.startService(transferServiceIntent);
        }
    }

    /**
     * Wait for the s3 methods to be loaded only if not already loaded
     */
    private void waitForMethodsToLoad() {
        try {
            // Only waits while the helper is not yet built. After that, calls proceed without
            // taking the lock.
            if (!mMethodsLoaded) {
                synchronized (mLockObject) {
                    while (!mMethodsLoaded) {
                        mLockObject.wait();
                    }
                }
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait. It is recorded, not rethrown.
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Downloads tutorial_mapping.json for the language. Unless onlyMetaData is set, it then
     * downloads every listed file not already on disk. With a tutorial given, only that tutorial's
     * files are fetched. Any failure is recorded to Crashlytics and never reaches the caller.
     */
    private void downloadTutorials(Context ctx, boolean onlyMetaData, Tutorial tutorial, String receiverTag, String errorReceiverTag, String lang) {
        try {
            File metaFile = FileUtil.getTutorialsFile(lang, "tutorial_mapping.json");
            // Creates an empty local file if none exists. An existing one is left as is.
            metaFile.createNewFile();

            // Arguments in order: overwrite true, null for the prefix, the tutorial
            // bucket, the local file, and the key. For lang "en" the key is
            // "tutorial-android/en/tutorial_mapping.json".
            downloadFile(ctx, true, null, Constants.Environment.getAWSTutorialBucket(), metaFile, String.format("tutorial-android/%s/", lang) + "tutorial_mapping.json", receiverTag, errorReceiverTag);
            if (!onlyMetaData) {
                ArrayList<Tutorial> tutorials = null;


                FileInputStream fis = new FileInputStream(metaFile);
                try {
                    FileChannel fc = fis.getChannel();
                    // Maps the whole file read-only and decodes it with the platform default
                    // charset.
                    MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                    String metadata = Charset.defaultCharset().decode(bb).toString();

                    if (tutorial == null) {
                        // An empty mapping is an error only when all tutorials are wanted. A
                        // single tutorial uses its own file list.
                        if (metadata == null || metadata.isEmpty()) {
                            throw new IllegalStateException("Tutorial metadata file can not be null or empty.");
                        }

                        tutorials = Tutorial.getTutorialsFromJson(metadata, "aws", lang);
                    } else {
                        tutorials = new ArrayList<>(1);
                        tutorials.add(tutorial);
                    }
                } finally {
                    try { fis.close(); } catch (Exception ignore) {}
                }


                for (Tutorial tut : tutorials) {
                    for (String tfile : tut.getFiles()) {
                        File f = FileUtil.getTutorialsFile(lang, tfile);
                        // Files already on disk are skipped, so a later call fetches only what is
                        // still missing.
                        if (!f.exists()) {
                            downloadFile(ctx, true, null, Constants.Environment.getAWSTutorialBucket(), f, String.format("tutorial-android/%s/", lang) + tfile, receiverTag, errorReceiverTag);
                        }
                    }
                }
            }
        } catch (Throwable e){
            // Throwable is caught, so I/O, parse and state errors are only recorded.
            FirebaseCrashlyticsUtil.recordException(e);
        }

    }

    /**
     * Check if file available in the AWS
     *
     * @param ctx  - Context of the caller
     * @param bucket - the bucket
     * @param key - the file's key
     */
    public boolean isFileAvailableInAWS(Context ctx, String bucket, String key) {

        waitForMethodsToLoad();
        return mCognitoHelper.isFileAvailableInAWS(ctx, bucket, key);

    }


    /**
     * Broadcast an upload error for the given file.
     *
     * @param context
     * @param bucket the bucket
     * @param prefix the file prefix
     * @param fileName the file path
     */
    private void broadcastError(final Context context, final String bucket, final String prefix, final String fileName) {

        // Sent through LocalBroadcastManager, so only receivers in this process get it. It carries
        // no error message or tag.
        final Intent intent = new Intent(UploadFiles.ACTION_UPLOAD_ERROR);
        intent.putExtra(EXTRA_FILE, fileName);
        intent.putExtra(EXTRA_PREFIX, prefix);
        intent.putExtra(EXTRA_BUCKET, bucket);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
