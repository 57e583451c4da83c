/*
 * Resolves, creates and deletes files in named subfolders of the app's external files directory,
 * and moves files left in an older shared-storage layout into those folders. Every path helper
 * goes through createFolder and getApplicationSpecificStorage, so setContext must run first or an
 * InvalidParameterException is thrown. The Context is held weakly in static state; once it is
 * collected the storage root is null, and java.io.File then treats each folder name as a relative
 * path. Folders are created on demand with mkdirs, so asking for a file also creates its parent
 * folder, but never the file itself.
 */
package com.dorvalia.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

@SuppressWarnings("ConstantConditions")
public class FileUtil {

    private static final String TAG = FileUtil.class.getSimpleName();

    public static final String METADATA_FILE = "tutorial_mapping.json";

    // Application Directories
    private static final String DIRECTORY_MEASUREMENTS = "measurements";
    /**
     * Subfolder names under the app's external files directory; renaming one leaves files already
     * stored under the old name where they are.
     */
    private static final String DIRECTORY_MEASUREMENTS_SHARE = "measurements_share";
    private static final String DIRECTORY_ASSET_SHARE = "asset_share";
    private static final String DIRECTORY_CAPTURE = "capture";
    private static final String DIRECTORY_EXPORT = "export";
    private static final String DIRECTORY_IMAGES = "images";
    /**
     * Public, unlike its neighbours, so code outside this class can pass it to deleteFilesFromDir
     * or getStreamingImagePath.
     */
    public static final String DIRECTORY_STREAMING_IMAGES = "live_stream";
    private static final String DIRECTORY_REPORTS = "reports";
    private static final String DIRECTORY_INSPECTION_REPORTS = "inspection_reports";
    private static final String DIRECTORY_FIRMWARE = "firmwares";
    private static final String DIRECTORY_SMART_VIEW = "smartview_images";
    private static final String DIRECTORY_LOGGING = "logging";
    private static final String DIRECTORY_SCREEN_CAPTURE = "screen_capture";
    private static final String DIRECTORY_APP_LOG = "app_log";
    private static final String DIRECTORY_TUTORIAL = "tutorial-android";
    /**
     * The %s takes a tutorial type, so "en" resolves to tutorial-android/en, joined with the
     * platform separator.
     */
    private static final String DIRECTORY_TUTORIAL_LOCAL = DIRECTORY_TUTORIAL + File.separator + "%s";
    private static final String DIRECTORY_VOICE_NOTES = "voice_notes";
    private static final String DIRECTORY_805_MEASUREMENTS = "805_measurements";

    // External Directories
    private static final String DEVICE_APP_DIR = "com.syrirel.deviceApp";
    /**
     * Names looked up by moveFilesOnUpgrade; MEASUREMENTS is checked as a separate folder from the
     * lowercase measurements folder inside the same parent.
     */
    private static final String MEASUREMENTS = "Measurements";
    private static final String MEASUREMENT_SHARE = "MeasurementShare";
    private static final String ASSET_SHARE = "AssetShare";
    private static final String SCREEN_CAPTURE = "ScreenCapture";
    /**
     * Looked up as a single entry at the storage root, not as a folder to drain.
     */
    private static final String ASSET_SHARE_DATA_FILE = "MeasurementHeaders";

    // Voice Notes
    private static final String EXTENSION_M4A = ".m4a";

    // Legacy files
    private static final String MEASUREMENT_GROUP_FILE = "MEASUREMENT_GROUP_FILE";
    /**
     * Legacy name fragments, matched with contains anywhere in a root file name during migration.
     */
    private static final String FILE_MEASUREMENT_GROUP = "FILE_MEASUREMENT_GROUP";
    private static final String EXTRA_MEASUREMENT_FILE = "EXTRA_MEASUREMENT_FILE";
    private static final String EXTENSION_LOGGING = ".logging";
    private static final String EXTENSION_CAPTURE = ".capture";

    // Authority files
    private static final String FILE_PROVIDER_AUTHORITY = "com.syrirel.deviceApp.fileprovider";

    // Date formatter
    private static final String DATE_FORMAT = "yyyyMMddHHmmss";

    /**
     * Weak, so this static field does not keep the Context alive; null until setContext runs,
     * which the storage and URI methods check before anything else.
     */
    private static WeakReference<Context> mContext;

    private FileUtil() {
        // no use
    }

    /**
     * Each call replaces the previously held context.
     */
    public static void setContext(Context context) {
        mContext = new WeakReference<>(context);
    }

    /**
     * Resolves filePath against the storage root without creating any folder; returns null when
     * the context has been collected or the storage root is unavailable.
     */
    public static File getApplicationStorageFile(@NonNull String filePath) {
        File applicationStorage = getApplicationSpecificStorage();
        if (applicationStorage != null) {
            return new File(applicationStorage, filePath);
        } else {
            return null;
        }
    }

    public static File getAssetShareFile(@NonNull String filename) {
        return getFileFromApplicationFolder(DIRECTORY_ASSET_SHARE, filename);
    }

    /**
     * Returns the folder whether or not mkdirs succeeded, so it may not exist.
     */
    public static File getAssetShareFolder() {
        return createFolder(DIRECTORY_ASSET_SHARE);
    }

    /**
     * Appends the capture extension, so "a" maps to capture/a.capture, the same path the migration
     * produces.
     */
    public static File getCaptureFile(@NonNull String filename) {
        return getFileFromApplicationFolder(DIRECTORY_CAPTURE, filename + EXTENSION_CAPTURE);
    }

    /**
     * Builds the same path as getCaptureFile; the result of delete is discarded, so a missing file
     * is ignored.
     */
    public static void deleteCaptureFile(@NonNull String filename) {
        File file = getFileFromApplicationFolder(DIRECTORY_CAPTURE, filename + EXTENSION_CAPTURE);
        file.delete();
    }

    /**
     * Appends .ser and passes DIRECTORY_EXPORT as the folder argument of the overload below.
     */
    public static File getExportFile(@NonNull String filename) {
        return getExportFile(DIRECTORY_EXPORT, filename + Extensions.EXPORT);
    }

    /**
     * Joins folder and filename with no separator into one name inside the export directory, so
     * folder only acts as a subfolder if it ends with a separator.
     */
    public static File getExportFile(@NonNull String folder, @NonNull String filename) {
        return getFileFromApplicationFolder(DIRECTORY_EXPORT, folder + filename);
    }

    public static Uri getFileUri(@NonNull String filePath) {
        return getFileUri(new File(filePath));
    }

    /**
     * Throws InvalidParameterException if setContext never ran and returns Uri.EMPTY when the
     * context has been collected; FileProvider itself throws IllegalArgumentException for a file
     * outside its configured paths.
     */
    public static Uri getFileUri(@NonNull File file) {
        Uri fileUri = Uri.EMPTY;
        if (mContext == null) {
            throw new InvalidParameterException("The context needs to be set prior to calling any method");
        }

        Context context = mContext.get();
        if (context != null) {
            fileUri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        }

        return fileUri;
    }

    public static File getImageFile(String filename) {
        return getFileFromApplicationFolder(DIRECTORY_IMAGES, filename);
    }

    /**
     * Names the image after the current local time to the second plus .jpeg, so two calls within
     * the same second return the same file.
     */
    public static File getImageFile() {
        String imageName = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date()) + ".jpeg";
        return getImageFile(imageName);
    }

    public static String getImagePath(@NonNull String filename) {
        return getFilePath(DIRECTORY_IMAGES, filename);
    }

    /**
     * Returns false if the file was absent or could not be deleted; building the path creates the
     * images folder as a side effect.
     */
    public static boolean deleteImageInPath(@NonNull String filename) {
        File file = new File(getFilePath(DIRECTORY_IMAGES, filename));

        return file.delete();
    }

    public static String getStreamingImagePath(@NonNull String filename) {
        return getFilePath(DIRECTORY_STREAMING_IMAGES, filename);
    }

    public static File getStreamingImageFile(String filename) {
        return getFileFromApplicationFolder(DIRECTORY_STREAMING_IMAGES, filename);
    }

    /**
     * Deletes only the direct entries of the named folder under the storage root; subfolders go
     * only if already empty, since File.delete does not recurse, and the folder itself is kept.
     */
    public static void deleteFilesFromDir(String imageDir) {
        File imagesFolder = new File(getApplicationSpecificStorage(), imageDir);
        if (imagesFolder.exists()) {
            for (String fileName : imagesFolder.list()) {
                File fileToDelete = new File(imagesFolder, fileName);
                fileToDelete.delete();
            }
            Log.d(TAG, "Live Streaming files deleted.");
        }
    }

    public static File getLoggingFile(String filename) {
        return getFileFromApplicationFolder(DIRECTORY_LOGGING, filename);
    }

    public static File getAppLogFile(@NonNull String filename) {
        return getFileFromApplicationFolder(DIRECTORY_APP_LOG, filename);
    }

    /**
     * Creates logging/<foldername>, including missing parents, and returns it.
     */
    public static File getLoggingFolder(@NonNull String foldername) {
        return createFolder(DIRECTORY_LOGGING, foldername);
    }

    public static File getMeasurementsFile(@NonNull String filename) {
        return getFileFromApplicationFolder(DIRECTORY_MEASUREMENTS, filename);
    }

    public static File getMeasurementsShareFile(@NonNull String filename) {
        return getFileFromApplicationFolder(DIRECTORY_MEASUREMENTS_SHARE, filename);
    }

    public static File getReportsFolder() {
        return createFolder(DIRECTORY_REPORTS);
    }

    public static File getInspectionReportsFolder() {
        return createFolder(DIRECTORY_INSPECTION_REPORTS);
    }

    public static File getFirmwareFolder() {
        return createFolder(DIRECTORY_FIRMWARE);
    }

    public static File getFirmwareFile(@NonNull String filename) {
        return getFileFromApplicationFolder(DIRECTORY_FIRMWARE, filename);
    }

    public static File getReportsFile(@NonNull String filename) {
        return getFileFromApplicationFolder(DIRECTORY_REPORTS, filename);
    }

    public static File getInspectionReportsFile(@NonNull String filename) {
        return getFileFromApplicationFolder(DIRECTORY_INSPECTION_REPORTS, filename);
    }

    /**
     * Appends .pdf, so "r" becomes reports/r.pdf.
     */
    public static File getPDFReportsFile(@NonNull String filename) {
        return getFileFromApplicationFolder(DIRECTORY_REPORTS, filename + Extensions.PDF);
    }

    public static File getScreenCaptureFile(@NonNull String filename) {
        return getFileFromApplicationFolder(DIRECTORY_SCREEN_CAPTURE, filename);
    }

    /**
     * Creates tutorial-android/<fileType> on demand and resolves fileName inside it.
     */
    public static File getTutorialsFile(@NonNull String fileType,
                                        @NonNull String fileName) {
        return getFileFromApplicationFolder(String.format(DIRECTORY_TUTORIAL_LOCAL, fileType), fileName);
    }

    public static File getVoiceNoteFile(@NonNull String filename) {
        return getFileFromApplicationFolder(DIRECTORY_VOICE_NOTES, filename);
    }

    /**
     * Single-level overload used by the public folder getters and by getFileFromApplicationFolder.
     */
    private static File createFolder(@NonNull String folder) {
        return createFolder(getApplicationSpecificStorage(), folder);
    }

    /**
     * Nests folder inside pathname, both under the storage root.
     */
    private static File createFolder(@NonNull String pathname, @NonNull String folder) {
        return createFolder(new File(getApplicationSpecificStorage(), pathname), folder);
    }

    /**
     * mkdirs creates any missing parents; its result is ignored, so the returned File can point to
     * a folder that could not be created.
     */
    private static File createFolder(@NonNull File path, @NonNull String folder) {
        File newFolder = new File(path, folder);

        if (!newFolder.exists()) {
            newFolder.mkdirs();
        }
        return newFolder;
    }

    /**
     * The canonical path resolves ".." segments and symbolic links; if that throws, the
     * IOException goes to the crash log and the absolute path is returned instead.
     */
    private static String getFilePath(@NonNull String folderName, @NonNull String filename) {
        File folder = createFolder(folderName);
        try {
            return new File(folder, filename).getCanonicalPath();
        } catch (IOException ioException) {
            FirebaseCrashlyticsUtil.recordException(ioException);
            return new File(folder, filename).getAbsolutePath();
        }
    }

    /**
     * Creates only the folder; the returned File may not exist yet.
     */
    private static File getFileFromApplicationFolder(@NonNull String folder,
                                                     @NonNull String filename) {
        File imagesFolder = createFolder(folder);
        return new File(imagesFolder, filename);
    }

    /**
     * getExternalFilesDir(null) gives the app-private root on external storage, which the platform
     * reports as null when that storage is unavailable. A collected context is logged to both the
     * crash log and logcat before null is returned.
     */
    private static File getApplicationSpecificStorage() {
        if (mContext == null) {
            throw new InvalidParameterException("The context needs to be set prior to calling any method");
        }

        Context context = mContext.get();
        if (context != null) {
            return context.getExternalFilesDir(null);
        } else {
            FirebaseCrashlyticsUtil.logMessage("5 " + TAG + " Unable to access application context");
            Log.w(TAG, "Unable to access application context");
            return null;
        }
    }

    /**
     * Resolves path against the root of shared external storage, where the older layout kept its
     * files.
     */
    private static File getFileFromExternalStorage(@NonNull String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * Moves legacy files in fixed steps: root files by name, the old app folder, tutorials, share
     * data, smart view and screen capture images, then DCIM pictures. Most moves use renameTo with
     * its result ignored, so a file that cannot be renamed stays put and a folder still holding it
     * survives its delete call.
     */
    public static void moveFilesOnUpgrade() {
        // Matches names holding a UUID in 8-4-4-4-12 hex form followed by at least one more
        // character, such as an extension; find lets it match anywhere in the name.
        Pattern pattern = Pattern.compile(".*[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}.+",
                Pattern.CASE_INSENSITIVE);

        // Moving root files
        File mainDirectory = Environment.getExternalStorageDirectory();
        // listFiles returns null when the root cannot be read, hence the null check below.
        File[] mainFiles = mainDirectory.listFiles();

        Log.d(TAG, "Moving root files");
        if (mainFiles != null && mainFiles.length > 0) {
            Log.i(TAG, String.valueOf(mainFiles.length));
            for (File file : mainFiles) {
                // Matching uses contains, not a suffix check, and the first branch wins.
                // Capture files keep their name, so a.capture lands as capture/a.capture.
                if (file.getName().contains(EXTENSION_CAPTURE)) {
                    // *.capture
                    file.renameTo(getFileFromApplicationFolder(DIRECTORY_CAPTURE, file.getName()));
                } else if (file.getName().contains(EXTENSION_LOGGING)) {
                    // *.logging
                    file.renameTo(getLoggingFile(file.getName()));
                } else if (file.getName().contains(MEASUREMENT_GROUP_FILE)
                        || file.getName().contains(FILE_MEASUREMENT_GROUP)
                        || file.getName().contains(EXTRA_MEASUREMENT_FILE)) {
                    // MEASUREMENT_GROUP_FILE*, FILE_MEASUREMENT_GROUP*, EXTRA_MEASUREMENT_FILE*
                    file.renameTo(getMeasurementsFile(file.getName()));
                } else if (file.getName().contains(EXTENSION_M4A)) {
                    // *.m4a
                    file.renameTo(getVoiceNoteFile(file.getName()));
                }
            }
        }

        // Moving com.syrirel.deviceApp
        File deviceAppDir = new File(mainDirectory, DEVICE_APP_DIR);
        // Both measurement subfolders are drained and deleted before the parent, so the parent's
        // own pass moves only what remains; a subfolder that could not be emptied is then renamed
        // whole into measurements.
        File deviceAppMeasurementsDir = new File(deviceAppDir, "measurements");
        if (deviceAppMeasurementsDir.exists()) {
            Log.d(TAG, "Moving device app measurement files");
            moveMeasurementFiles(deviceAppMeasurementsDir);
            deviceAppMeasurementsDir.delete();
        }

        File deviceAppMeasurementsBeforeDir = new File(deviceAppDir, MEASUREMENTS);
        if (deviceAppMeasurementsBeforeDir.exists()) {
            Log.d(TAG, "Moving device app/measurement measurement files");
            moveMeasurementFiles(deviceAppMeasurementsBeforeDir);
            deviceAppMeasurementsBeforeDir.delete();
        }

        if (deviceAppDir.exists()) {
            Log.d(TAG, "Moving measurement files");
            moveMeasurementFiles(deviceAppDir);
            deviceAppDir.delete();
        }

        // Moving Tutorials
        File tutorialDir = getFileFromExternalStorage(DIRECTORY_TUTORIAL);
        if (tutorialDir.exists()) {
            Log.d(TAG, "Moving tutorial files");
            if (tutorialDir.listFiles() != null) {
                // Only directories one level down are treated as tutorial types; every entry at
                // this level is then deleted, so a plain file here is removed without being moved,
                // and a type folder only if it was emptied.
                for (File langDir : tutorialDir.listFiles()) {
                    if (langDir.isDirectory()) {
                        for (File tutorialFile : langDir.listFiles()) {
                            try {
                                // getTutorialsFile creates the matching type folder in app storage
                                // before the rename.
                                tutorialFile.renameTo(getTutorialsFile(langDir.getName(), tutorialFile.getName()));
                            } catch (Exception exception) {
                                Log.e(TAG, "Error moving tutorials", exception);
                            }
                        }
                    }
                    langDir.delete();
                }
            }
            tutorialDir.delete();
        }

        // Moving measurements share
        File measurementShare = getFileFromExternalStorage(MEASUREMENT_SHARE);
        if (measurementShare.exists()) {
            Log.d(TAG, "Moving measurement share files");
            File[] shareFiles = measurementShare.listFiles();
            if (shareFiles != null && shareFiles.length > 0) {
                Log.i(TAG, String.valueOf(shareFiles.length));
                for (File file : shareFiles) {
                    file.renameTo(getMeasurementsShareFile(file.getName()));
                }
            }
            // Succeeds only if every file moved, since File.delete refuses a non-empty folder.
            measurementShare.delete();
        }

        // Moving asset share data
        File assetShareData = getFileFromExternalStorage(ASSET_SHARE_DATA_FILE);
        if (assetShareData.exists()) {
            Log.d(TAG, "Moving asset share files");
            // A single entry, moved under its own name into asset_share.
            assetShareData.renameTo(getAssetShareFile(assetShareData.getName()));
        }

        // Moving smart view images
        File smartViewDir = getFileFromExternalStorage(DIRECTORY_SMART_VIEW);
        if (smartViewDir.exists()) {
            Log.d(TAG, "Moving smart view files");
            // Smart view and screen capture images are flattened into the one images folder.
            moveImageFiles(smartViewDir);
            smartViewDir.delete();
        }

        // Moving asset share
        File assetShareDir = getFileFromExternalStorage(ASSET_SHARE);
        if (assetShareDir.exists()) {
            File[] assetShareFiles = assetShareDir.listFiles();
            if (assetShareFiles != null && assetShareFiles.length > 0) {
                Log.d(TAG, "Moving asset share files 2");
                for (File file : assetShareFiles) {
                    if (file != null) {
                        file.renameTo(getAssetShareFile(file.getName()));
                    }
                }
            }
            assetShareDir.delete();
        }

        // Moving Screen Captures
        File screenCapturesDir = getFileFromExternalStorage(SCREEN_CAPTURE);
        if (screenCapturesDir.exists()) {
            Log.d(TAG, "Moving screen capture files");
            moveImageFiles(screenCapturesDir);
            screenCapturesDir.delete();
        }

        // Moving pictures from DCIM
        File publicDCIMDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Only plain files directly in DCIM are considered; nested folders are skipped.
        if (publicDCIMDir.canRead()) {
            Log.d(TAG, "Moving DCIM files");
            File[] pictures = publicDCIMDir.listFiles();
            for (File picture : pictures) {
                if (picture.isFile()) {
                    // UUID-named files, then names containing uppercase IS2, SM_ or lowercase
                    // .thumb, are moved; other names containing lowercase png, jpg or jpeg or
                    // uppercase BMP are copied, leaving the original in DCIM. Matching is
                    // case-sensitive, so photo.jpg is copied while PHOTO.JPG matches no branch and
                    // stays untouched.
                    if (pattern.matcher(picture.getName()).find()) {
                        picture.renameTo(getImageFile(picture.getName()));
                    } else if (picture.getName().contains(Extensions.IS2)
                            || picture.getName().contains("SM_")
                            || picture.getName().contains(Extensions.THUMB.toLowerCase(Locale.ENGLISH))) {
                        picture.renameTo(getImageFile(picture.getName()));
                    } else if (picture.getName().contains(Extensions.PNG.toLowerCase(Locale.ENGLISH))
                            || picture.getName().contains(Extensions.JPG.toLowerCase(Locale.ENGLISH))
                            || picture.getName().contains(Extensions.JPEG.toLowerCase(Locale.ENGLISH))
                            || picture.getName().contains(Extensions.BMP)) {
                        try {
                            FileUtils.copy(picture, getImageFile(picture.getName()));
                        } catch (IOException ioException) {
                            // A failed copy is only logged, and the loop carries on with the next
                            // picture.
                            Log.e(TAG, "Error Copying files from DCIM");
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves each direct entry into images under its own name; the source folder is left for the
     * caller to delete.
     */
    private static void moveImageFiles(File imageDir) {
        if (imageDir.exists()) {
            File[] imageFiles = imageDir.listFiles();
            if (imageFiles != null && imageFiles.length > 0) {
                for (File imageFile : imageFiles) {
                    imageFile.renameTo(getImageFile(imageFile.getName()));
                }
            }
        }
    }

    /**
     * Same flattening as moveImageFiles, into the measurements folder.
     */
    private static void moveMeasurementFiles(File measurementDir) {
        if (measurementDir.exists()) {
            File[] measurementFiles = measurementDir.listFiles();
            if (measurementFiles != null && measurementFiles.length > 0) {
                for (File measFile : measurementFiles) {
                    measFile.renameTo(getMeasurementsFile(measFile.getName()));
                }
            }
        }
    }

    public static File get805MeasurementFile(@NonNull String measFileName) {
        return getFileFromApplicationFolder(DIRECTORY_805_MEASUREMENTS, measFileName);
    }

    /**
     * Clears the 805 folder through deleteFilesFromDir, which keeps the folder itself.
     */
    public static void delete805MeasurementFiles() {
        deleteFilesFromDir(DIRECTORY_805_MEASUREMENTS);
    }

    /**
     * Formats a file size.
     */
    public static String formatSize(double v) {
        String[] units = {"bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};
        int unitIndex = 0;
        // Divides by 1024 until the value drops below 1024, advancing one unit per step: 1536
        // becomes 1.5, giving "1.50 KB", and 1048576 gives "1.00 MB". Values under 1024, negatives
        // included, stay in bytes.
        while (unitIndex < 9 && !(v < 1024)) {
            v /= 1024;
            unitIndex++;
        }

        // Uses the default locale, so the decimal separator can be a comma.
        return String.format("%.2f", v) + " " + units[unitIndex];
    }

    /**
     * Returns null when the context is unset or collected or directory is empty, instead of
     * throwing like the storage helpers. mkdir creates one level only, so a nested name needs its
     * parent to exist; the result is only logged.
     */
    public static File getFolderFromCacheDir(String directory) {
        File folder = null;
        if (mContext != null && mContext.get() != null && !TextUtils.isEmpty(directory)) {
            folder = new File(mContext.get().getCacheDir(), directory);
            if (!folder.exists()) {
                boolean result = folder.mkdir();
                Log.i(TAG, "getFolderFromCacheDir: " + result);
            }
        }

        return folder;
    }

    private static boolean isValid(File file) {
        return file != null && file.exists();
    }

    /**
     * Returns 0 for a null or missing file, otherwise File.length.
     */
    public static long getSize(File file) {
        long size = 0;
        if (isValid(file)) {
            size = file.length();
        }
        return size;
    }

    /**
     * Name fragments: those with a leading dot are appended to file names, the others are matched
     * with contains during migration, some after lowercasing.
     */
    private abstract static class Extensions {
        private static final String BMP = "BMP";
        private static final String IS2 = "IS2";
        private static final String JPG = "JPG";
        private static final String JPEG = "JPEG";
        private static final String PNG = "PNG";
        private static final String EXPORT = ".ser";
        private static final String PDF = ".pdf";
        private static final String THUMB = ".thumb";
    }

}
