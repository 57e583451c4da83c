package com.syrirel.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dorvalia.util.FileUtil;
import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.ui.EditCoverPageFragment;
import com.syrirel.reports.ui.ReportSettingsFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Company logos of reports, and of the report settings' prototype: picking, saving and loading
 * them. Decoding and rotation are those of SmartView's ImageHelperUtils.
 */
public class ImageHelperUtils {

    public static final int TAKE_PHOTO = 1;
    public static final int GET_FROM_GALLERY = 2;
    /**
     * Request code of the camera permission; the fragments start the camera once it is granted.
     */
    public static final int CAMERA_PERMISSION_REQUEST = 0;
    private static final String PROTOTYPE_LOGO = "repSettingsLogo";
    private static final int WIDTH_RATIO = 500;
    private static final int HEIGHT_RATIO = 500;

    private ImageHelperUtils() {
    }

    private static String logoName(Report report) {
        return "cmp_logo_" + report.reportId + ".jpg";
    }

    public static File getImageFile(Report report) {
        return FileUtil.getImageFile(logoName(report));
    }

    /**
     * Saves the logo under the report's logo file name and records that name in the report.
     */
    public static void persistImage(Context context, Report report, Bitmap bitmap) {
        if (writeJpeg(bitmap, getImageFile(report))) {
            report.companyLogoFile = logoName(report);
        }
    }

    public static Bitmap getImage(Report report) {
        return decode(getImageFile(report));
    }

    public static void persistPrototypeImage(Context context, String name, Bitmap bitmap) {
        writeJpeg(bitmap, FileUtil.getImageFile(name + ".jpg"));
    }

    public static Bitmap getPrototypeImage(String name) {
        return decode(FileUtil.getImageFile(name + ".jpg"));
    }

    /**
     * Deletes the report's logo, or the report settings' logo when report is null.
     */
    public static void deleteImage(Context context, Report report) {
        File image;
        if (report == null) {
            image = FileUtil.getImageFile(PROTOTYPE_LOGO + ".jpg");
        } else {
            image = getImageFile(report);
            report.companyLogoFile = null;
        }
        if (image != null) {
            image.delete();
        }
    }

    public static Bitmap getRotatedImage(File imageFile) throws Exception {
        return com.syrirel.SmartView.utils.ImageHelperUtils.getRotatedImage(imageFile);
    }

    public static Bitmap decodeSampledBitmapFromUri(Uri uri, int width, int height, ContentResolver contentResolver) {
        return com.syrirel.SmartView.utils.ImageHelperUtils.decodeSampledBitmapFromUri(uri, width, height, contentResolver);
    }

    /**
     * The camera writes the photo to temp.jpg; the result comes to the fragment with TAKE_PHOTO.
     */
    public static void startCameraPreview(Fragment fragment) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getFileUri(FileUtil.getImageFile("temp.jpg")));
        fragment.startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * Offers camera, gallery and, with showDelete, removing the logo shown. Results arrive in the
     * fragment's onActivityResult (TAKE_PHOTO, GET_FROM_GALLERY); without the camera permission it
     * is asked first, with request code CAMERA_PERMISSION_REQUEST.
     */
    public static void selectImage(final Fragment fragment, final boolean showDelete) {
        final View dialogView = fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_image_picker, null);
        final DialogInterface dialog = new AlertDialog.Builder(fragment.getActivity()).setView(dialogView).show();
        dialogView.findViewById(R.id.layout_take_photo).setOnClickListener(v -> {
            dialog.dismiss();
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                startCameraPreview(fragment);
            } else {
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
            }
        });
        dialogView.findViewById(R.id.layout_choose_photo).setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            fragment.startActivityForResult(intent, GET_FROM_GALLERY);
        });
        dialogView.findViewById(R.id.layout_cancel).setOnClickListener(v -> dialog.dismiss());
        View delete = dialogView.findViewById(R.id.layout_delete_photo);
        delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        if (showDelete) {
            delete.setOnClickListener(v -> {
                dialog.dismiss();
                // The settings screen edits the prototype logo, the cover page editor the report being
                // edited (kept without its logo); the others the current report's.
                Report report = fragment instanceof ReportSettingsFragment ? null
                        : fragment instanceof EditCoverPageFragment ? CurrentReport.getInstance(fragment.getActivity())
                        : ((FlukeApplication) fragment.getActivity().getApplication()).getReport();
                deleteImage(fragment.getActivity(), report);
                if (fragment instanceof EditCoverPageFragment) {
                    CurrentReport.saveInstance(fragment.getActivity(), report);
                }
                View root = fragment.getView();
                if (root != null) {
                    ImageView logo = root.findViewById(R.id.img_company_logo);
                    if (logo != null) {
                        logo.setImageDrawable(null);
                    }
                    View noLogo = root.findViewById(R.id.txt_company_logo);
                    if (noLogo != null) {
                        noLogo.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private static Bitmap decode(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return com.syrirel.SmartView.utils.ImageHelperUtils.decodeSampledBitmap(file.getAbsolutePath(), WIDTH_RATIO, HEIGHT_RATIO);
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        if (file == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            FirebaseCrashlyticsUtil.recordException(e);
            return false;
        }
    }
}
