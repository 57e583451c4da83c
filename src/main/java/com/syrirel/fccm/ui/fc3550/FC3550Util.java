package com.syrirel.fccm.ui.fc3550;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.syrirel.application.FlukeApplication;
import com.syrirel.fccm.BaseGraphActivity;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.model.DataPoint;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Helper/Utility class for FC3550 activity classes.
 */
public class FC3550Util {

    private static final String ACTION_UPLOAD_THERMAL_IMAGE = FC3550Util.class.getName() + ".ACTION_UPLOAD_THERMAL_IMAGE";
    private static final String ACTION_UPLOAD_THERMAL_IMAGE_ERROR = FC3550Util.class.getName() + ".ACTION_UPLOAD_THERMAL_IMAGE_ERROR";

    public static void downloadThermalImage(String file, boolean bypassExisting, String awsBucket, BaseGraphActivity activity, String successMessage, String errorMessage) {
        if (file != null) {
            String prefix = null;
            // Splits off the remote directory. For example, "a/b/c.is2" gives the prefix "a/b". A
            // bare name leaves the prefix null.
            int lastPos = file.lastIndexOf(File.separatorChar);
            if (lastPos != -1) {
                prefix = file.substring(0, lastPos);
            }
            downloadFile(activity.getFlukeApplication(), bypassExisting, awsBucket, prefix, file, successMessage, errorMessage, false);
        }
    }

    /**
     * Downloads the file from AWS.
     *
     * @param flukeApp       FlukeApplication
     * @param fBypassExisting
     * @param awsBucket
     * @param prefix         Directory on AWS to search in.
     * @param fileName       Name of file on AWS.
     * @param successMessage Success BroadCast message.
     * @param errorMessage   error BroadCast message.
     */
    public static void downloadFile(final FlukeApplication flukeApp, final boolean fBypassExisting, final String awsBucket, final String prefix, String fileName, final String successMessage,
                                    final String errorMessage, boolean streaming) {
        // Only the last path segment is used, both as the broadcast tag and to name the local
        // file.
        final String awsTag = FileUtils.getFileName(fileName);
        final File downloadFile = getDownloadFile(streaming, awsTag);

        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return false;
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isNetworkAvailable) {
                        if (isNetworkAvailable) {
                            flukeApp.getS3Client().downloadFile(flukeApp.getApplicationContext(), fBypassExisting, prefix, awsBucket, downloadFile, FileUtils.getFileName(fileName), successMessage, errorMessage);

                        } else {
                            // When offline, the result comes from the local cache. Success is
                            // broadcast only if the file was downloaded earlier; otherwise the
                            // error action is broadcast.
                            try {
                                if (downloadFile.exists()) {
                                    sendSuccessBroadcastMessage(successMessage, flukeApp, downloadFile.getCanonicalPath(), prefix, awsTag);
                                } else {
                                    sendErrorBroadcastMessage(errorMessage, flukeApp, downloadFile.getCanonicalPath(), prefix, awsTag);
                                }
                            } catch (IOException ioe) {
                                FirebaseCrashlyticsUtil.recordException(ioe);
                            }
                        }
                    }
                });
    }

    private static void sendSuccessBroadcastMessage(String what, FlukeApplication flukeApplication, String filePath, String prefix, String fileName) {
        Intent intent = new Intent(what);
        intent.putExtra("file", filePath);
        intent.putExtra("prefix", prefix);
        intent.putExtra("tag", fileName);
        flukeApplication.getApplicationContext().sendBroadcast(intent);
    }

    private static void sendErrorBroadcastMessage(String what, FlukeApplication flukeApplication, String filePath, String prefix, String fileName) {
        Intent intent = new Intent(what);
        // Receivers get the same localized error text whatever the cause.
        intent.putExtra("error_message", flukeApplication.getApplicationContext().getResources().getString(com.syrirel.deviceApp.R.string.download_error));
        intent.putExtra("file", filePath);
        intent.putExtra("prefix", prefix);
        intent.putExtra("tag", fileName);

        flukeApplication.getApplicationContext().sendBroadcast(intent);
    }

    public static File getDownloadFile(boolean streaming, String fileName) {
        String path;

        if(streaming) {
            path = FileUtil.getStreamingImagePath(FileUtils.getFileName(fileName));
        } else {
            path = FileUtil.getImagePath(FileUtils.getFileName(fileName));
        }

        return new File(path);
    }

    /**
     * Filters out points that contain alerts OR have the state of "Open".
     * @param dataPoints DataPoints to filter
     * @return DataPoints without the DataPoints that have alerts or are open.
     */
    public static List<DataPoint> removeAlertsFromDataPoints(List<DataPoint> dataPoints) {
        List<DataPoint> tmpDataPoints = new ArrayList<>();

        for (DataPoint tmpDataPoint : dataPoints) {
            // Keeps a point only if it has no alert and its state is not OPEN, compared
            // case-insensitively. A null state is kept. Returns a new list and leaves the input
            // unchanged.
            if (tmpDataPoint.alertTriggered == false && (!BaseIOTGraph.ReadingState.OPEN.getLabel().equalsIgnoreCase(tmpDataPoint.state))) {
                tmpDataPoints.add(tmpDataPoint);
            }
        }
        return tmpDataPoints;
    }

    /**
     * Does nothing when measDetailFile is null. The upload prefix is the directory part of
     * measDetailFile, not of the local file, so the remote folder follows the data point. With no
     * separator, the prefix is null.
     */
    public static void uploadThermalImage(File file, String awsBucket, String measDetailFile, BaseGraphActivity activity, String successMessage, String errorMessage) {
        if (measDetailFile != null) {
            String prefix = null;
            int lastPos = measDetailFile.lastIndexOf(File.separatorChar);
            if (lastPos != -1) {
                prefix = measDetailFile.substring(0, lastPos);
            }

            activity.getFlukeApplication().getS3Client().uploadFile(activity, awsBucket, prefix, file, successMessage, errorMessage);
        }
    }

    /**
     * Uploads the thermal image and a thumbnail for the thermal image.
     * @param activity Activity that needs to be notified that the upload finished.
     * @param thermalImageFile File that has the thermal image.
     * @param dataPoint DataPoint associated with the thermal image.
     */
    public static void uploadNCThermalImage(BaseGraphActivity activity, String thermalImageFile, DataPoint dataPoint, String awsBucket) {
        File file = new File(thermalImageFile);

        String successMessage = ACTION_UPLOAD_THERMAL_IMAGE;;
        String errorMessage = ACTION_UPLOAD_THERMAL_IMAGE_ERROR;

        //Upload the thermal image to aws
        uploadThermalImage(file, awsBucket, dataPoint.measDetailFile, activity, successMessage, errorMessage);

        //Upload a thumbnail for the thermal image
        try {
            // The thumbnail path replaces every case-sensitive "IS2" in the whole path, not just
            // the extension, and also a trailing ".is2" extension of any case. The thumbnail upload
            // starts only after the main upload has been requested. A failure here is recorded and
            // does not undo the main upload.
            File thumbnail = createThumbnail(activity, thermalImageFile, new File(thermalImageFile.replace("IS2", "jpg").replaceAll("(?i)\\.is2$", ".jpg")));
            // Both uploads broadcast the same two actions, so a receiver sees two results per call
            // and cannot tell them apart by action.
            uploadThermalImage(thumbnail, awsBucket, dataPoint.measDetailThumbnail, activity, successMessage, errorMessage);
        } catch (Exception fnfe) {
            FirebaseCrashlyticsUtil.recordException(fnfe);
        }
    }

    /**
     * Returns a small thumbnail size of the passed in image
     * @param thermalImage File path to the thermal image
     * @param thumbnailFile File that will have the thumbnail written to
     */
    private static File createThumbnail(Context context, String thermalImage, File thumbnailFile) throws Exception {
        FileOutputStream fos = null;

        //Get a bitmap of the image
        Bitmap bm = IS2File.decodeFromFile(context.getResources(), thermalImage, true, false);

        //Scale the image
        int thumbWidth = 380;
        // Keeps the aspect ratio at a fixed width of 380. For example, 640x480 gives a scale of
        // 0.59375 and a height of 285. Narrower images are scaled up.
        float scaleAmount = (float)thumbWidth / bm.getWidth();
        int thumbHeight = (int)(scaleAmount * bm.getHeight());
        bm = Bitmap.createScaledBitmap(bm, thumbWidth, thumbHeight, false);

        //Write the image to the thumbnail file
        try {
            fos = new FileOutputStream(thumbnailFile);
            // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } finally {
            if (fos != null) {
                fos.close();
            }
        }

         return thumbnailFile;
    }

    /**
     *
     * @param samplingRate sampling rate as read from the instrument
     * @return long milliseconds
     */
    public static long setSamplingRate(int samplingRate, boolean isDaily) {

        switch (samplingRate) {
            case 0:
                // For code 0, daily mode gives 43,200,000 ms (12 hours), and otherwise 60,000 ms
                // (1 minute).
                if (isDaily) {
                    return AlarmManager.INTERVAL_DAY / 2;
                } else {
                    return AlarmManager.INTERVAL_HOUR / 60;
                }
            case 20: // 10 Minutes
                return AlarmManager.INTERVAL_HOUR / 6;
            case 30: // 15 minutes
                return AlarmManager.INTERVAL_HOUR / 4;
            case 25: // 30 minutes
            case 40: // 30 minutes
                return AlarmManager.INTERVAL_HALF_HOUR;
            case 50: // 1 hour
                // For code 50, daily mode gives a full day instead of an hour.
                if (isDaily) {
                    return AlarmManager.INTERVAL_DAY;
                } else {
                    return AlarmManager.INTERVAL_HOUR;
                }
            // Any unlisted code, including negative ones, falls back to 5 minutes.
            default: // 5 minutes
                return AlarmManager.INTERVAL_HOUR / 12;
        }
    }
}
