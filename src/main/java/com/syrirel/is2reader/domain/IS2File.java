package com.syrirel.is2reader.domain;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.syrirel.SmartView.ui.IRDrawable;
import com.syrirel.openaccess.IRImage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Locale;

/**
 * The domain class that represents the file that could exist on the device locally or
 * remotely (downloaded).
 */
public abstract class IS2File implements Parcelable {
    /**
     * Suffixes decoded directly by BitmapFactory. Anything else is opened as an IR camera file.
     */
    private static final String EXTENSION_JPG = "jpg",
                                EXTENSION_JPEG = "jpeg",
                                EXTENSION_BMP = "bmp",
                                EXTENSION_THUMB = "thumb";

    /**
     * This is an abstract type; concrete files are rebuilt through their own subclass CREATOR.
     */
    public static final Parcelable.Creator<IS2File> CREATOR =
            new Parcelable.Creator<IS2File>() {
                public IS2File createFromParcel(Parcel parcel) {
                    return null;
                }

                public IS2File[] newArray(int size) {
                    return null;
                }
            };


    /**
     * Decodes bitmap from a file.
     * @param resources to get dimensions of smart view.
     * @param filename full path of filename.
     * @param isImage flag to get image or thumb.
     * @return a new Bitmap decoded from the filename.
     */
    public static Bitmap decodeFromFile(Resources resources, String filename, boolean isImage) {
        Bitmap result;
        Log.e("user", "Decoding filename:" + filename);
        // ENGLISH avoids locale-specific lower-casing such as the Turkish dotted I. There is no
        // dot in the check, so any name ending in these letters counts as a plain image.
        String nameLowered = filename.toLowerCase(Locale.ENGLISH);
        if (nameLowered.endsWith(EXTENSION_JPG) || nameLowered.endsWith(EXTENSION_JPEG) ||
            nameLowered.endsWith(EXTENSION_BMP) || nameLowered.endsWith(EXTENSION_THUMB)) {
            //if it is a plain image decode as is
            result = BitmapFactory.decodeFile(filename);
        } else {
            //otherwise decode from camera file
            IRImage irImage = new IRImage(new File(filename));
            // Thumbnail mode: picture-in-picture and markers are both switched off.
            if (!isImage) {
                irImage.setPipMode(false);
                irImage.setShowMarkers(false);
            }
            result = decodeFromIRImage(resources, irImage);
        }

        return result;
    }

    /**
     * Decodes bitmap from a file.
     * @param resources to get dimensions of smart view.
     * @param filename full path of filename.
     * @param isImage flag to get image or thumb.
     * @param shouldShowMarkers whether markers are drawn.
     * @return a new Bitmap decoded from the filename.
     */
    public static Bitmap decodeFromFile(Resources resources, String filename, boolean isImage, boolean shouldShowMarkers) {
        IRImage irImage = new IRImage(new File(filename));
        if (!isImage) {
            irImage.setPipMode(false);
        }
        irImage.setShowMarkers(shouldShowMarkers);
        return decodeFromIRImage(resources, irImage);
    }

    /**
     * Returns null when the drawable reports a zero or negative size, so callers must handle null.
     */
    private static Bitmap decodeFromIRImage(Resources resources, IRImage irImage) {
        Bitmap result = null;
        IRDrawable drawable = new IRDrawable(resources, irImage, false);
        if ((drawable.getIntrinsicWidth() > 0) &&
                (drawable.getIntrinsicHeight() > 0)) {
            // 4 bytes per pixel: a 320x240 image needs 307,200 bytes.
            Bitmap.Config bmpConfig = Bitmap.Config.ARGB_8888;
            result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bmpConfig);
            Canvas canvas = new Canvas(result);
            drawable.setBounds(0, 0, result.getWidth(), result.getHeight());
            drawable.draw(canvas);
        }
        return result;
    }

    public static IRImage getNCIRImage(Resources resources, String filename, boolean isImage) {
        IRImage irImage = new IRImage(new File(filename));
        // Same thumbnail settings as decodeFromFile. The IRImage is returned with these settings
        // applied.
        if (!isImage) {
            irImage.setPipMode(false);
            irImage.setShowMarkers(false);
        }
        IRDrawable drawable = new IRDrawable(resources, irImage, false);
        if ((drawable.getIntrinsicWidth() > 0) &&
                (drawable.getIntrinsicHeight() > 0)) {
            Bitmap.Config bmpConfig = Bitmap.Config.ARGB_8888;
            Bitmap result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bmpConfig);
            Canvas canvas = new Canvas(result);
            drawable.setBounds(0, 0, result.getWidth(), result.getHeight());
            drawable.draw(canvas);
        }
        return irImage;
    }

    /**
     * Decodes bitmap from a file for image.
     * @param resources to get dimensions of smart view.
     * @param filename full path of filename.
     * @return a new Bitmap decoded from the filename for image.
     */
    public static Bitmap decodeFromFile(Resources resources, String filename) {
        // Passes isImage false, so IR files decode without picture-in-picture and markers.
        return decodeFromFile(resources, filename,false);
    }

    @Override
    public String toString() {
        String filename;
        // GFile and RFile always format a non-empty full path, even from null parts, so they
        // always take the remote branch.
        if ((getFullPath() != null) && (!getFullPath().isEmpty())) {
            filename = String.format("IS2 remote file: %s", getFullPath());
        } else {
            filename = String.format("IS2 local file: %s", getLocalFileName());
        }
        return filename;
    }

    /**
     * Calculate local file name for downloaded file
     * @return local file name (full path)
     */
    public abstract String getLocalFileName();

    /** @return file attributes */
    public abstract int getAttributes();

    /** @return the date when the file has been created */
    public abstract Date getDate();

    /** @return path to the directory */
    public abstract String getDirectory();

    /** @return the name of the file */
    public abstract String getFilename();

    /** @return full path to the file */
    public abstract String getFullPath();

    /** @return the size of the file */
    public abstract int getSize();

    /** @return the copy of this file instance */
    public abstract IS2File copy();

    /**
     *  Convert file from the IRB to IS2 format
     */
    public abstract IS2File convert();

    /**
     * Decodes bitmap from a file into the thumbnail image
     * and saves it next to the local file with the given extension appended.
     * @param res to get dimensions of smart view.
     * @param thumbWidth width of the thumbnail image.
     * @param extension file extension.
     * @return File object created.
     */
    public File createThumbnail(Resources res, int thumbWidth, String extension) throws Exception {
        // Decodes the full image, with picture-in-picture and markers, from the already downloaded
        // local file. The thumbnail is written next to it.
        Bitmap bm = decodeFromFile(res, getLocalFileName(), true);
        return createThumbnail(bm, getLocalFileName(), thumbWidth, extension);
    }

    /**
     * Decodes bitmap from a file into the thumbnail image
     * and saves it next to the image file with the given extension appended.
     * @param res to get dimensions of smart view.
     * @param fileName full path to image file.
     * @param thumbWidth width of the thumbnail image.
     * @param extension file extension.
     * @return File object created.
     */
    public static File createThumbnailFromFile(Resources res, String fileName, int thumbWidth, String extension) throws Exception{
        Bitmap bm = decodeFromFile(res, fileName, true);
        return createThumbnail(bm, fileName, thumbWidth, extension);
    }

    /**
     * Save bitmap into the specified location. The original image will be scaled
     * accordingly to the thumbWidth value to the new bitmap object.
     * @param bm bitmap to save.
     * @param fileName root file name.
     * @param thumbWidth Thumbnail image max width. Height will be calculated accordingly.
     * @param extension file extension.
     * @return File object created.
     * @throws Exception if something went wrong during saving bitmap.
     */
    public static File createThumbnail(Bitmap bm, String fileName, int thumbWidth, String extension) throws Exception {
        // Keeps the aspect ratio: 640x480 with thumbWidth 160 gives scale 0.25 and height 120. The
        // height is truncated, and a null bitmap throws here.
        float scale = thumbWidth / (float) bm.getWidth();
        int newWidth = thumbWidth;
        int newHeight = (int) (bm.getHeight() * scale);

        // Scale the bitmap down.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);

        // Save the thumbnail
        File thumbImageFile = new File(fileName + extension);
        // The extension is appended directly, so the caller supplies any dot. A name ending in
        // "thumb" is later read back by BitmapFactory through the plain-image check.
        FileOutputStream thumbStream = null;
        try {
            thumbStream = new FileOutputStream(thumbImageFile);
            // PNG is lossless, so the quality value has no effect. An existing file with the same
            // name is overwritten.
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, thumbStream);
        } finally {
            // Closed even when compress throws. A failure to close propagates to the caller.
            if (thumbStream != null) {
                thumbStream.close();
            }
        }

        return thumbImageFile;
    }

    /**
     * Decodes bitmap from a file of this object for image.
     * @param resources to get dimensions of smart view.
     * @return a new Bitmap decoded from the filename for image.
     */
    public Bitmap decode(Resources resources) throws Exception {
        // Uses the isImage false path, so IR files decode without picture-in-picture and markers.
        return decodeFromFile(resources, getLocalFileName());
    }
}
