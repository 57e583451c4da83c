/*
 * Manages measurement thumbnails, which are stored as files named after the measurement file
 * location with ".thumb" appended. It can test whether a thumbnail is current, decode one into a
 * Bitmap, or queue a ThumbnailService job to fetch it. For a MeasurementHistory, measurementDetail
 * takes precedence over bleTiMeasurementDetails when both are present.
 */
package com.syrirel.thumbnails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.io.File;

public class ThumbnailImageFetcher {

    /**
     * These two tags travel in the job intent as the receiver and error tags that ThumbnailService
     * hands on with the download.
     */
    public static final String ACTION_DOWNLOAD_THUMBNAIL = "ACTION_DOWNLOAD_THUMBNAIL";
    public static final String ACTION_DOWNLOAD_THUMBNAIL_ERROR = "ACTION_DOWNLOAD_THUMBNAIL_ERROR";
    /**
     * JobIntentService requires the same job id on every enqueue for a given service class.
     */
    private static final int SERVICE_JOB_ID = 1002;

    public static boolean doesThumbnailExist(MeasurementHistory measurementHistory) {
        File thumb = null;
        if (measurementHistory.measurementDetail != null) {
            thumb = new File(measurementHistory.measurementDetail.getMeasFileLocation() + ".thumb");
        } else if (measurementHistory.bleTiMeasurementDetails != null) {
            thumb = new File(measurementHistory.bleTiMeasurementDetails.getMeasFileLocation() + ".thumb");
        }

        // A thumbnail older than the history's modifiedDate counts as stale and is deleted, and
        // this returns true only if the delete fails. A newer file returns true. With equal
        // timestamps neither branch holds, so it returns false and the file is kept. With no
        // detail at all the result is false.
        if (thumb != null && thumb.exists() && thumb.lastModified() < measurementHistory.modifiedDate) {
            return !thumb.delete();
        } else return thumb != null && thumb.exists() && thumb.lastModified() > measurementHistory.modifiedDate;
    }

    /**
     * Returns null when there is no detail or no file. BitmapFactory.decodeFile also returns null
     * for a file it cannot decode.
     */
    public static Bitmap getThumbnail(MeasurementHistory measurementHistory) {
        File thumb = null;
        if (measurementHistory.measurementDetail != null) {
            thumb = new File(measurementHistory.measurementDetail.getMeasFileLocation() + ".thumb");
        } else if (measurementHistory.bleTiMeasurementDetails != null) {
            thumb = new File(measurementHistory.bleTiMeasurementDetails.getMeasFileLocation() + ".thumb");
        }
        if (thumb != null && thumb.exists()) {
            return BitmapFactory.decodeFile(thumb.getAbsolutePath());
        }
        return null;
    }

    public static Bitmap getThumbnail(CompactMeasurementDetail cmd) {
        File thumb = null;
        if (cmd != null) {
            thumb = new File(cmd.getMeasFileLocation() + ".thumb");
        }
        if (thumb != null && thumb.exists()) {
            return BitmapFactory.decodeFile(thumb.getAbsolutePath());
        }
        return null;
    }

    /**
     * If neither detail is set, the job is still queued without EXTRA_DETAIL, and the service then
     * returns at once. If putExtra throws IllegalAccessException, the error is recorded and
     * nothing is queued.
     */
    public static void fetchThumbnail(Context context, MeasurementHistory measurementHistory) {
        Intent intent = new Intent(context, ThumbnailService.class);
        intent.setAction(Intent.ACTION_RUN);
        try {
            if (measurementHistory.measurementDetail != null) {
                measurementHistory.measurementDetail.putExtra(intent, ThumbnailService.EXTRA_DETAIL);
            } else if (measurementHistory.bleTiMeasurementDetails != null) {
                measurementHistory.bleTiMeasurementDetails.putExtra(intent, ThumbnailService.EXTRA_DETAIL);
            }
            intent.putExtra(ThumbnailService.EXTRA_RECEIVER_TAG, ACTION_DOWNLOAD_THUMBNAIL);
            intent.putExtra(ThumbnailService.EXTRA_ERROR_TAG, ACTION_DOWNLOAD_THUMBNAIL_ERROR);
            ThumbnailService.enqueueWork(context, ThumbnailService.class, SERVICE_JOB_ID, intent);
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }
}
