package com.syrirel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorvalia.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding images at a size, EXIF rotation, thumbnails and saving bitmaps to files.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Saves the bitmap as PNG under the images folder as name.png and returns its path.
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        String path = FileUtil.getImagePath(name + ".png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return path;
    }

    /**
     * Writes the bitmap as JPEG to the file and returns the file's shareable uri.
     */
    public static Uri getJpegFromBitmap(Context context, File file, Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return FileUtil.getFileUri(file);
    }

    /**
     * The bitmap turned upright as the file's EXIF orientation says.
     */
    public static Bitmap rotateBitmapFromExifData(File imageFile, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return null;
        }
        int orientation = new ExifInterface(imageFile.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The image's width (x) and height (y) in pixels, read without decoding it.
     */
    public static Point getBitmapSize(File imageFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        return new Point(options.outWidth, options.outHeight);
    }

    /**
     * The image scaled to the width, keeping its aspect.
     */
    public static Bitmap getBitmapSized(File imageFile, int width) {
        Point size = getBitmapSize(imageFile);
        if (size.x <= 0) {
            return null;
        }
        return getBitmapSized(imageFile, width, Math.max(1, size.y * width / size.x));
    }

    /**
     * The image scaled to the height, keeping its aspect.
     */
    public static Bitmap getBitmapSizedHeight(File imageFile, int height) {
        Point size = getBitmapSize(imageFile);
        if (size.y <= 0) {
            return null;
        }
        return getBitmapSized(imageFile, Math.max(1, size.x * height / size.y), height);
    }

    /**
     * The image scaled to exactly width by height; it is decoded at the smallest power-of-two
     * reduction that still covers that size.
     */
    public static Bitmap getBitmapSized(File imageFile, int width, int height) {
        Point size = getBitmapSize(imageFile);
        if (size.x <= 0 || size.y <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (size.x / (options.inSampleSize * 2) >= width && size.y / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        return decoded == null ? null : Bitmap.createScaledBitmap(decoded, width, height, true);
    }

    /**
     * Writes a JPEG thumbnail, at most size pixels on its longer side, of the image.
     */
    public static void createImageThumbnailFile(String imagePath, File thumbnailFile, int size) throws IOException {
        File imageFile = new File(imagePath);
        Point imageSize = getBitmapSize(imageFile);
        if (imageSize.x <= 0 || imageSize.y <= 0) {
            throw new IOException("Cannot decode " + imagePath);
        }
        float scale = Math.min(1f, (float) size / Math.max(imageSize.x, imageSize.y));
        Bitmap thumbnail = getBitmapSized(imageFile, Math.max(1, Math.round(imageSize.x * scale)),
                Math.max(1, Math.round(imageSize.y * scale)));
        thumbnail = rotateBitmapFromExifData(imageFile, thumbnail);
        try (FileOutputStream out = new FileOutputStream(thumbnailFile)) {
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Writes a JPEG thumbnail of the video's first frame; false when none could be made.
     */
    public static boolean createVideoThumbnailFile(String videoPath, File thumbnailFile, int size) {
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (frame == null) {
            return false;
        }
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(frame, size, size);
        try (FileOutputStream out = new FileOutputStream(thumbnailFile)) {
            return thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
