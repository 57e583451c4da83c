/*
 * Decodes image files and byte arrays into bitmaps whose longest side is cut down toward a size
 * limit, and resolves a media content URI to the file path held in its DATA column. Both decoders
 * first make a bounds-only pass to read the dimensions, derive an integer sample factor from them,
 * then decode again with that factor. The file decoder also reads the EXIF orientation before
 * decoding and applies the resulting matrix to the decoded bitmap, while the byte-array decoder
 * applies no rotation.
 */
package com.syrirel.SmartView.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageFileHandler {

    /**
     * Default longest-side target, in pixels, used by the one-argument decodeFile.
     */
    private static final int MAX_IMAGE_SIZE = 800;

    //Utility for converting a URI to a file
    public static File convertImageUriToFile(Uri imageUri, Activity activity)
            throws NullPointerException {
        String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.ImageColumns.ORIENTATION};
        Cursor cursor = activity.managedQuery(imageUri, proj, // Which columns to return
                null, // WHERE clause; which rows to return (all rows)
                null, // WHERE clause selection arguments (none)
                null); // Order-by clause (default order)
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no DATA column.
        int file_ColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read, so a URI matching no rows gives null rather than a File.
        if (cursor.moveToFirst()) {
            return new File(cursor.getString(file_ColumnIndex));
        }
        return null;
    }

    //Decode File to Bitmap
    public static Bitmap decodeFile(File f) throws FileNotFoundException {
        return decodeFile(f, MAX_IMAGE_SIZE);
    }

    public static Bitmap decodeFile(File f, int size)
            throws FileNotFoundException {

        //Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;

        // The matrix is built before any decoding; an unreadable EXIF block or an unlisted
        // orientation leaves it as identity, so the final createBitmap only copies.
        Matrix rotationMatrix = getRotationMatrix(f);

        BitmapFactory.decodeFile(f.getAbsolutePath(), o);

        Log.d("replayit",
                String.format("Image is %d by %d pixels", o.outWidth, o.outHeight));

        int scale = 1;

        int largestSide = Math.max(o.outHeight, o.outWidth);
        // Grows the factor until the longest side divided by it is at most size: for a 3000-pixel
        // side and size 800, 3000, 1500 and 1000 exceed 800 but 750 does not, so scale ends at 4.
        // If the bounds pass failed, both sides are -1 and scale stays 1.
        while (size < (largestSide / scale)) {
            scale++;
        }

        Log.d("smartwebgallery", String.format("Decoding scaled down by a factor of %d ",
                scale));

        //Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // BitmapFactory may round a factor that is not a power of two down, so a scale of 3 can
        // still decode at half size.
        o2.inSampleSize = scale;

        FileInputStream in = new FileInputStream(f);
        Bitmap b;
        try {
            b = BitmapFactory.decodeStream(in, null, o2);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A null bitmap means the file could not be decoded and is returned as is; otherwise the
        // rotation or mirror is applied with filtering.
        if (b != null) {
            b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), rotationMatrix, true);
        }
        return b;
    }

    /**
     * Same sizing as decodeFile, but over the bytes from offset for length bytes; it returns null
     * when they don't decode and reads no orientation, so the bitmap is never rotated.
     */
    public static Bitmap decodeByteArray(byte[] data, int offset, int length, int size) {
        //Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(data, offset, length, o);

        Log.d("smartwebgallery",
                String.format("Image is %d by %d pixels", o.outWidth, o.outHeight));

        int scale = 1;

        int largestSide = Math.max(o.outHeight, o.outWidth);
        while (size < (largestSide / scale)) {
            scale++;
        }

        Log.d("smartwebgallery", String.format("Decoding scaled down by a factor of %d ",
                scale));

        //Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeByteArray(data, offset, length, o2);
    }

    //Get rotate matrix from file based on image orientation
    private static Matrix getRotationMatrix(File f) {
        Matrix matrix = new Matrix();
        ExifInterface exif;
        try {
            exif = new ExifInterface(f.getAbsolutePath());
            int orient = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orient) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return matrix;
    }
}
