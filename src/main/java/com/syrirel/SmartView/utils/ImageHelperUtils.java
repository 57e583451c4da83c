/*
 * Stores, reloads and deletes a report's company logo as a JPEG named from the report's id, and
 * offers decoding helpers that sample images down to target bounds or to a pixel budget.
 * persistImage and deletePrototypeImage both update the report record through a database helper
 * that they store in a shared static field on every call, and getImage reads back the same file
 * name. selectImage shows a picker dialog whose camera and gallery choices start activities on the
 * given fragment with the TAKE_PHOTO and GET_FROM_GALLERY request codes, so the fragment's result
 * handler has to tell them apart by those codes.
 */
package com.syrirel.SmartView.utils;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.syrirel.SmartView.cmn.SmartViewDatabaseHelper;
import com.syrirel.SmartView.report.cmn.ReportPrototype1;
import com.syrirel.SmartView.ui.R;
import com.syrirel.openaccess.utilities.FirebaseCrashlyticsUtil;
import com.dorvalia.managedobject.Report;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class ImageHelperUtils {

	/**
	 * Target bounds that getImage passes to the power-of-two sampler in calculateInSampleSize.
	 */
	private static final int HEIGHT_RATIO = 500;
	private static final int WIDTH_RATIO = 500;
    /**
     * Request codes for the camera and gallery activities started by selectImage.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int GET_FROM_GALLERY = 2;
	private static SmartViewDatabaseHelper databaseHelper;

	public static void persistImage(final Context context, final Report report, final Bitmap bitmap) {
		databaseHelper = SmartViewDatabaseHelper.getInstance(context);
		// The logo file name depends only on the report id, so id 42 gives cmp_logo_42.jpg, and
		// getImage and deletePrototypeImage rebuild the same name.
		final String picName = "cmp_logo_" + report.getId() + ".jpg";
		FileOutputStream fos = null;
		File image = FileUtil.getImageFile(picName);

		try {
			fos = new FileOutputStream(image);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			// The first write is closed so that getRotatedImage below can read the complete JPEG
			// and its EXIF data from disk.
			fos.close();

			// Any exception it throws lands in the generic catch below, which returns before the
			// report is updated.
			getRotatedImage(image);

			// Reopening truncates the file, and the same bitmap is written again at quality 100.
			fos = new FileOutputStream(image);

			//write the bytes in file
			if(!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
				return;
			}
			fos.flush();
			fos.close();
		} catch(IOException e) {
			return;
		} catch(Exception e) {
			e.printStackTrace();
			return;
		} finally {
			// This covers the early returns; on the normal path the stream is already closed, and
			// closing a FileOutputStream a second time has no effect.
			if(fos != null) {
				try {
					fos.close();
				} catch(IOException e) {}
			}
		}

		// The logo name is set and the report saved only when the file write succeeded.
		report.setCompanyLogo(picName);
		databaseHelper.updateReport(report);
	}

	public static void deletePrototypeImage(final Context context, final Report report) {
		databaseHelper = SmartViewDatabaseHelper.getInstance(context);
		final String picName = "cmp_logo_" + report.getId() + ".jpg";
		// The record is cleared and saved before the file is removed, so the report stops naming
		// the logo even if deletion fails; a null from getImageFile skips the deletion.
		report.setCompanyLogo(null);
		databaseHelper.updateReport(report);

		File image = FileUtil.getImageFile(picName);
		if(image != null) {
			image.delete();
		}
	}

	public static Bitmap getImage(final Report report) {
		String picName = "cmp_logo_" + report.getId() + ".jpg";
		// Decodes with a power-of-two sample factor for 500 by 500 bounds; the result is null if
		// no logo file can be decoded.
		return decodeSampledBitmap(FileUtil.getImagePath(picName), WIDTH_RATIO, HEIGHT_RATIO);
	}

	public static Bitmap decodeSampledBitmap(final String imagePath, final int width, final int height) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass fills outWidth and outHeight without allocating
		// pixels and returns null; the flag is cleared below, or the second pass would also return
		// no bitmap.
		BitmapFactory.decodeFile(imagePath, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, width, height);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imagePath, options);
	}

	public static Bitmap decodeSampledBitmapFromUri(final Uri uri, final int width, final int height, final ContentResolver contentResolver) {
		try {
			InputStream is = null;
			Bitmap bitmap = null;

			is = contentResolver.openInputStream(uri);
			BitmapFactory.Options dbo = new BitmapFactory.Options();
			dbo.inJustDecodeBounds = true;

			BitmapFactory.decodeStream(is, null, dbo);
			is.close();

			int maxPixels = 1200000; //Max pixels of the decoded picture
			int sampleSize = 1;

			//Determine how much to scale down the image
			while(dbo.outWidth * dbo.outHeight * (1.0 / Math.pow(sampleSize, 2)) > maxPixels) {
				sampleSize++;
			}

			is = contentResolver.openInputStream(uri);

			if(sampleSize > 1) {
				//step back one to decode an image above the max pixel size, then scale it down to it
				sampleSize -= 1;
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = sampleSize;

				bitmap = BitmapFactory.decodeStream(is, null, options);

				int bitmapHeight = bitmap.getHeight();
				int bitmapWidth = bitmap.getWidth();
				// Scales to the pixel budget while keeping the aspect ratio, since the height is
				// sqrt(budget * h / w); a 4:3 bitmap gets sqrt(900,000), about 948.7, and a width
				// of about 1264.9, giving 1264 by 948.
				double newBitmapHeight = Math.sqrt(maxPixels / ((double)bitmapWidth / bitmapHeight));
				int newBitmapWidth = (int)(newBitmapHeight / bitmapHeight * bitmapWidth);
				Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newBitmapWidth, (int)newBitmapHeight, true);

				//Recycle the old Bitmap to prevent memory leak
				bitmap.recycle();
				bitmap = newBitmap;
				System.gc();
			} else {
				// Images already within the budget decode at full size.
				bitmap = BitmapFactory.decodeStream(is);
			}
			is.close();
			return bitmap;

		} catch (IOException e) {
			return null;
		}
	}

	public static int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image no larger than the request on both sides keeps a factor of 1.
		if(height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				// For 4000 by 3000 and a 500 by 500 request, halves of 1500 and 2000 over 1 and
				// then 2 stay above 500, so the factor doubles to 4; at 4, 375 is not above 500,
				// so 4 is returned and the image decodes at about 1000 by 750.
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/* Checks if external storage is available for read and write */
	public static boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		if(Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	public static void selectImage(final Fragment fragment, final boolean showDelete) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		final View dialogView = fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_image_picker, null);
		builder.setView(dialogView);
		// Each option dismisses this dialog before it acts.
		final DialogInterface dialog = builder.show();
		dialogView.findViewById(R.id.layout_take_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera write the full photo to temp.jpg in the image
				// directory instead of returning it in the result intent; the fragment gets the
				// result under TAKE_PHOTO.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getFileUri(FileUtil.getImageFile("temp.jpg")));
				fragment.startActivityForResult(intent, TAKE_PHOTO);
			}
		});
		dialogView.findViewById(R.id.layout_choose_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// Picks from external image media; the chosen item's URI comes back to the
				// fragment under GET_FROM_GALLERY.
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				fragment.startActivityForResult(intent, GET_FROM_GALLERY);
			}
		});
		dialogView.findViewById(R.id.layout_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The delete row is shown and wired only when the caller asks for it.
		if(showDelete) {
			dialogView.findViewById(R.id.layout_delete_photo).setVisibility(View.VISIBLE);
			dialogView.findViewById(R.id.layout_delete_photo).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					final ImageView imageView = (ImageView)fragment.getActivity().findViewById(R.id.img_company_logo);
					// Deletes the logo of the report from ReportPrototype1.getInstance, then shows
					// the placeholder text view and clears the logo image view.
					deletePrototypeImage(fragment.getActivity(), ReportPrototype1.getInstance(fragment.getActivity()));
					fragment.getActivity().findViewById(R.id.txt_company_logo).setVisibility(View.VISIBLE);
					imageView.setImageDrawable(null);
				}
			});
		}
	}

	/**
	 * Returns null for a null file; otherwise it decodes the whole file, and the 1.0 scale factor
	 * keeps the original dimensions, so only a non-identity EXIF matrix changes the result by
	 * rotating or mirroring it.
	 */
	public static Bitmap getRotatedImage(File imgFile) throws Exception {
		if(imgFile == null)
			return null;

		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgFile.getAbsolutePath(), bmOptions);
		int photoWidth = bmOptions.outWidth;
		int photoHeight = bmOptions.outHeight;

		Matrix matrix = getRotationMatrix(imgFile);
		boolean imageRotate = !matrix.isIdentity();

		// Determine how much to scale down the image
		float scaleFactor = 1.0f;

		Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

		int newWidth = (int) (photoWidth*scaleFactor);
		int newHeight = (int) (photoHeight*scaleFactor);
		bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

		if(imageRotate){
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, newWidth, newHeight, matrix, true);
		}
		return bitmap;
	}

	// Gets the appropriate rotation matrix based on current orientation.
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


	/**
	 * Get a res file id (drawable, string, etc...) from the resource name and the R.Drawable class or any of the R classes.
	 * @param res_filename - Name of the res file in the project.
	 * @param resClass - Resource class. Ex. R.drawable.class
	 * @return resourceFileId
	 */
	public static int getResId(final String res_filename, Class<?> resClass) {
		try {
			final Field field = resClass.getDeclaredField(res_filename);
			// The field is static, so the object passed to getInt is ignored and the value is read
			// from the class itself.
			return field.getInt(field);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			FirebaseCrashlyticsUtil.recordException(e);
			// -1 marks a name that is not a declared field of resClass; the exception is recorded
			// through the crash-reporting utility.
			return -1;
		}
	}
}
