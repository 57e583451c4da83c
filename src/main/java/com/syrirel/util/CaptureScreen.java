package com.syrirel.util;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.dorvalia.util.FileUtil;
import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistory;

import java.io.File;

/**
 * Graph images of measurements: the graph view is saved as "<header id>.png" in the images
 * folder, with a thumbnail "<header id>_thumb.png" that is uploaded and named in measFile.
 */
public class CaptureScreen {

    private static final String THUMB_SUFFIX = "_thumb";

    private CaptureScreen() {
    }

    /**
     * Draws the view into the header's image files in the background (CaptureScreenTaskWorker).
     * For a 1587 FC capture only the graph image is written.
     */
    public static void createFile(CompactMeasurementHeader header, View view, FlukeApplication application, boolean is1587FC) {
        File thumbFile = FileUtil.getImageFile(header.measHeaderId + THUMB_SUFFIX + ".png");
        File pngFile = FileUtil.getImageFile(header.measHeaderId + ".png");
        CaptureScreenTaskWorker.start(application, view, thumbFile, pngFile, header, is1587FC);
    }

    /**
     * Shows the measurement's graph image: the local one when saved, else its uploaded
     * thumbnail, downloaded with a broadcast of action (or errorAction) when done; with neither,
     * the default series image.
     */
    public static void displayImage(FlukeApplication application, MeasurementHistory history, ImageView imageView,
                                    String action, String errorAction) {
        File pngFile = FileUtil.getImageFile(history.measHeaderId + ".png");
        if (pngFile != null && pngFile.exists()) {
            imageView.setTag(pngFile);
            imageView.setImageBitmap(BitmapFactory.decodeFile(pngFile.getAbsolutePath()));
            return;
        }
        imageView.setImageResource(R.drawable.series_measurement);
        if (history.measFile == null || application.getS3Client() == null) {
            return;
        }
        int slash = history.measFile.lastIndexOf('/');
        String prefix = slash < 0 ? "" : history.measFile.substring(0, slash);
        String name = history.measFile.substring(slash + 1) + ".png";
        File thumbFile = FileUtil.getImageFile(name);
        imageView.setTag(thumbFile);
        application.getS3Client().downloadFile(application, false, prefix, thumbFile, name, action, errorAction);
    }
}
