/*
 * Maps a zip package holding raw IR bytes, a visible-light JPEG and JSON settings into an IRImage,
 * and writes edited settings back into that package. read() opens the archive into _zipIn and then
 * fills calibration ranges, camera info, the main frame and a centre-point marker, in that order.
 * save() extracts every entry into a sibling folder, replaces the image-info JSON, the camera JSON
 * and the IR thumbnail, then re-zips the folder in place of the original. _zipIn is shared state:
 * getJsonFromEntry always reads through it, so save relies on an earlier read() having opened the
 * archive. The outputStream field likewise links getOutputStream, the extraction loop and
 * closeFileHandlers.
 */
package com.syrirel.openaccess.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.Color;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.LensType;
import com.syrirel.openaccess.PaletteMode;
import com.syrirel.openaccess.PaletteScheme;
import com.syrirel.openaccess.SaturationMode;
import com.syrirel.openaccess.Size;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.openaccess.buffers.GeminiIS2;
import com.syrirel.openaccess.info.CalibrationInfo;
import com.syrirel.openaccess.info.CameraInfo;
import com.syrirel.openaccess.info.Frame;
import com.syrirel.openaccess.info.Palette;
import com.syrirel.openaccess.info.UInverseCurve;
import com.syrirel.openaccess.marker.Marker;
import com.syrirel.openaccess.marker.MarkerType;
import com.syrirel.openaccess.marker.PointMarker;
import com.syrirel.openaccess.marker.RegionStatistics;
import com.syrirel.openaccess.utilities.FirebaseCrashlyticsUtil;
import com.syrirel.openaccess.utilities.ZipDirectory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Open Access Nightcrawler File
 */
public class NightcrawlerFile extends OpenAccessFile {
    private static final String TAG = NightcrawlerFile.class.getName();

    /**
     * Archive entry names. canOpen requires the IR data, image info and VL JPEG entries, and
     * saveInternal rewrites the camera info, image info and thumbnail entries.
     */
    private static final String __cameraInfoBufferLocation = "CameraInfo.json";
    private static final String __imageInfoBufferLocation = "Images/Main/IRImageInfo.json";
    private static final String __irImageDataLocation = "Images/Main/IR.data";
    private static final String __vlImageDataLocation = "Images/Main/VL.jpg";
    private static final String __thumbnailImageDataLocation = "Thumbnails/IR.jpg";
    private static final String __measurementDataLocation = "measurement_data.json";

    /**
     * Archive opened by read() and left open for later reads. getJsonFromEntry uses it even while
     * saving, when a separate ZipFile on the same path is also open.
     */
    private ZipFile _zipIn;

    /**
     * Fixed sensor and screen sizes copied into CameraInfo whatever the archive holds.
     */
    private final int IR_SENSOR_WIDTH = 102;
    private final int IR_SENSOR_HEIGHT = 77;
    private final int VL_SENSOR_WIDTH = 640;
    private final int VL_SENSOR_HEIGHT = 480;
    private final String COMPANY_NAME = "Fluke";

    /**
     * Destination of the entry currently being extracted. getOutputStream opens it, the extraction
     * loop writes to it, and closeFileHandlers closes and clears it.
     */
    private OutputStream outputStream;

    /**
     * Every byte of the IR data widened to an int by readMainFrame, and shared with the main frame
     * as its bytearray.
     */
    private int[] mSuperResolutionBytes;
    private boolean mGenerateSuperResolution;

    public NightcrawlerFile(File fileLocation, IRImage image) {
        // Super-resolution generation is off by default.
        this(fileLocation, image, false);
    }

    public NightcrawlerFile(File fileLocation, IRImage image, boolean generateSuperResolution) {
        super(fileLocation, image);

        // Only stored here; the reading and saving code below does not consult it.
        mGenerateSuperResolution = generateSuperResolution;

        // The image is tagged as this family and as fusion-capable before any read, so these flags
        // hold even if read() fails.
        image.setCameraFamily(CameraFamily.Nightcrawler);
        image.setSupportsFusion(true);
    }

    /**
     * Determines if a OA file can be opened with this OpenAccessFile Implementation.
     * @param file
     *     the desired file
     * @return true if the file can be read by this implementation.
     */
    public static boolean canOpen(File file) {
        // Opens the archive only to probe for entries. It accepts a file only when the IR data,
        // image info and VL JPEG entries are all present, and it ignores the camera info and
        // thumbnail entries.
        boolean toReturn = false;
        try {
            ZipFile zFile = new ZipFile(file);

            ZipEntry irData = zFile.getEntry(__irImageDataLocation);
            ZipEntry imageInfo = zFile.getEntry(__imageInfoBufferLocation);
            ZipEntry vlThumbnail = zFile.getEntry(__vlImageDataLocation);

            if (irData == null || imageInfo == null || vlThumbnail == null) {
                toReturn = false;
            } else {
                toReturn = true;
            }
            zFile.close();

        } catch (ZipException ex) {
            // A non-zip file is also reported to crash logging; any other failure is only logged.
            // Both return false.
            Log.e(TAG, "File is not a zip file: " + file.getName());
            FirebaseCrashlyticsUtil.recordException(ex);
            return false;
        } catch (Exception ex) {
            Log.e(TAG, "Unable to open file. ", ex);
            return false;
        }

        return toReturn;
    }

    /**
     * Converts this file to the Open Access Format.
     */
    @Override
    public void convert() {

    }

    /**
     * Reads an Open Access file from disk and converts it into an IRImage.
     */
    @Override
    public void read() {
        try {
            // Closes a handle left from an earlier read so that repeated reads do not pile up open
            // archives.
            if (_zipIn != null) _zipIn.close();
            _zipIn = new ZipFile(getFile());

            // Calibration info is filled before the main frame because readDefaultPalette builds
            // its Palette from that calibration info.
            readCalibrationData();

            readCameraInfo();

            readMainFrame();

            readMarkers();
        } catch (ZipException e) {
            // A failure stops the sequence at that step, so the image keeps whatever earlier steps
            // already set.
            Log.e(TAG, "ZipException", e);
            FirebaseCrashlyticsUtil.recordException(e);
        } catch (IOException e) {
            Log.e(TAG, "IOException", e);
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Saves an IRImage to disk.
     */
    @Override
    public void save() {
        // If another write holds the block, this request is only recorded and the method returns
        // without saving.
        if (_isBlocked) {
            _shouldSaveAgain = true;
            return;
        }
        blockFileWrite();
        try {
            // The finally releases the block even when saveInternal throws an unchecked exception.
            saveInternal();
        } finally {
            unblockFileWrite();
        }
    }

    /**
     * A save extracts every entry into a folder named basename and replaces three entries on the
     * way. If nothing failed, it deletes the original, zips the folder and then deletes the folder,
     * unless zipping failed after the original was deleted.
     */
    private void saveInternal() {
        String basename = getFile().getAbsolutePath();
        // "/sdcard/IMG.IS2" becomes "/sdcard/IMG". Otherwise every dot in the file name is
        // removed, so "/sdcard/IMG.zip" becomes "/sdcard/IMGzip".
        if (basename.contains(".IS2")) {
            basename = basename.replace(".IS2", "");
        } else {
            int nameStart = basename.lastIndexOf(File.separator) + 1;
            basename = basename.substring(0, nameStart) + basename.substring(nameStart).replace(".", "");
        }

        // Both flags decide the cleanup in the final finally: failed stops the delete-and-zip
        // step, and originalDeleted tells whether the extracted folder is the only copy left.
        boolean failed = false;
        boolean originalDeleted = false;

        InputStream zipStream = null;
        ZipFile oldFile = null;

        try {
            oldFile = new ZipFile(getFile());
            ZipEntry camera = oldFile.getEntry(__cameraInfoBufferLocation);
            // Parsed once before the loop through _zipIn. It stays null if the entry is missing or
            // fails to parse, and then the camera entry is copied byte for byte.
            JSONArray cameraJsonArray = camera != null ? getJsonFromEntry(camera) : null;

            try {
                Enumeration<?> _zipFiles = oldFile.entries();

                while (_zipFiles.hasMoreElements()) {
                    ZipEntry fileHeader = (ZipEntry) _zipFiles.nextElement();

                    if (fileHeader != null) {
                        // The entry name may contain folders, for example "Images/Main/IR.data"
                        // under basename. getOutputStream checks that the path stays inside
                        // basename.
                        String outFilePath = basename + System.getProperty("file.separator") + fileHeader.getName();
                        File outFile = new File(outFilePath);
                        // Directory entries only create folders and open no stream.
                        if (fileHeader.isDirectory()) {
                            outFile.mkdirs();
                            continue;
                        }

                        // Null means the original bytes are copied; a non-null value replaces the
                        // entry's content.
                        byte[] customData = null;
                        getOutputStream(basename, fileHeader.getName());

                        String lastEntryName = fileHeader.getName();
                        Log.v(TAG, lastEntryName);

                        if (lastEntryName.equalsIgnoreCase(__imageInfoBufferLocation)) {
                            // The image-info JSON gets the current palette and blending level. If
                            // buildJsonEntry returns null, the old entry is copied unchanged.
                            customData = buildJsonEntry(fileHeader);
                        }

                        if (lastEntryName.equalsIgnoreCase(__cameraInfoBufferLocation) && cameraJsonArray != null) {
                            // Re-serialises the parsed camera JSON, so the values are kept but the
                            // original text layout may change.
                            customData = cameraJsonArray.toString().getBytes("utf-8");
                        }

                        // The thumbnail entry is overwritten with the current IR bitmap encoded as
                        // PNG. PNG is lossless, so the quality argument of 100 has no effect, and
                        // a null bitmap leaves the old thumbnail in place.
                        if (lastEntryName.equalsIgnoreCase(__thumbnailImageDataLocation)) {
                            Bitmap thumbnail = _image.getIRImage();
                            if (thumbnail != null) {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                thumbnail.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                customData = stream.toByteArray();
                            }
                        }

                        if (customData == null) {
                            // Streams the untouched entry across in 1024-byte chunks until read
                            // returns -1.
                            zipStream = oldFile.getInputStream(fileHeader);
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = zipStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                            }
                        } else {
                            outputStream.write(customData);
                        }
                        // Closing after each entry flushes the file and clears outputStream before
                        // the next getOutputStream call.
                        closeFileHandlers(zipStream);
                        System.out.println("Done extracting: " + fileHeader.getName());
                    } else {
                        System.err.println("fileheader is null. Shouldn't be here");
                    }
                }
            } catch (IOException e) {
                // This also catches the ZipException from getOutputStream's path check, because
                // ZipException is an IOException. Extraction then stops and the original archive
                // is kept.
                Log.e(TAG, "Error writing zip file. ", e);
                FirebaseCrashlyticsUtil.recordException(e);
                failed = true;
            } catch (JSONException e) {
                e.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(e);
                failed = true;
            }
        } catch (ZipException e1) {
            Log.e(TAG, "Error opening zip file for writing.", e1);
            FirebaseCrashlyticsUtil.recordException(e1);
            failed = true;
        } catch (IOException e) {
            Log.e(TAG, "Error opening zip file for writing.", e);
            FirebaseCrashlyticsUtil.recordException(e);
            failed = true;
        } finally {
            try {
                closeFileHandlers(zipStream);
                if (oldFile != null) {
                    oldFile.close();
                }
                // The original is deleted and the folder zipped only when extraction fully
                // succeeded. A failed save leaves the original archive untouched.
                if (!failed) {
                    originalDeleted = getFile().delete();
                    ZipDirectory makeZip = new ZipDirectory();
                    makeZip.zip(basename);
                }
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "Error closing the file headers or zipping the folder.", e);
                FirebaseCrashlyticsUtil.recordException(e);
                failed = true;
            } finally {
                // The extracted folder is kept only when zipping throws after the original was
                // deleted, so the image data still exists on disk.
                if (!failed || !originalDeleted) {
                    File extractedOaFolder = new File(basename);
                    deleteDirectory(extractedOaFolder);
                }
            }
        }
    }

    /**
     * Deletes depth-first: the contents of each subfolder go before the folder itself, because a
     * directory that still holds files cannot be deleted. A missing folder is a no-op.
     */
    public void deleteDirectory(File folder) {
        if (folder.exists()) {
            if (folder.isDirectory()) {
                File[] files = folder.listFiles();
                for (int n = 0; n < files.length; n++) {
                    if (files[n].isDirectory()) {
                        deleteDirectory(files[n]);
                    } else {
                        files[n].delete();
                    }
                }
            }
            folder.delete();
        }
    }

    private void closeFileHandlers(InputStream zipStream) throws IOException {
        // outputStream is set to null after closing, so a second call, as in saveInternal's
        // finally, does not close it again.
        if (outputStream != null) {
            outputStream.close();
            outputStream = null;
        }
        if (zipStream != null) {
            zipStream.close();
        }
    }

    /**
     * Opens outputStream on the destination file for one entry, creating parent folders as needed.
     * It throws ZipException when the entry would leave the extraction folder.
     */
    private void getOutputStream(String fileDestination, String fileName) throws ZipException, FileNotFoundException {
        File destFile = new File(fileDestination, fileName);

        // Refuse entries that would be written outside the extraction folder
        try {
            String canonicalDestination = new File(fileDestination).getCanonicalPath();
            String canonicalPath = destFile.getCanonicalPath();
            // Both paths are canonical, so "../x" and symlinks are resolved first. Appending the
            // separator means "/sdcard/IMG2/a" does not pass as inside "/sdcard/IMG".
            if (!canonicalPath.startsWith(canonicalDestination + File.separator)) {
                throw new SecurityException("Invalid Directory");
            }
        } catch (IOException | SecurityException e) {
            FirebaseCrashlyticsUtil.recordException(e);
            // A failure to canonicalise is treated the same as an escaping path.
            throw new ZipException("Invalid Directory");
        }

        File parentFile = destFile.getParentFile();

        // Nested entries such as "Images/Main/VL.jpg" need their folders created before the stream
        // opens.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        outputStream = new FileOutputStream(destFile);
    }

    /**
     * A root marker gets only its enabled flag. Any other marker also gets its id, name,
     * emissivity, background temperature and transmission, with image EBT switched off.
     */
    private GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder buildMarkerCharacteristics(GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder builder, Marker marker, boolean isRoot) {
        builder = builder.setMarkerEnabledFlag(marker.getVisible());

        if (!isRoot) {
            builder = builder.setUniqueIDString(marker.getId())
                .setMarkerName(marker.getRawName())
                .setMarkerBackgroundTempC(marker.getEbt().backgroundTemp)
                .setMarkerEmissivity(marker.getEbt().emissivity)
                .setMarkerTransmission(marker.getEbt().transmissionCorrection)
                .setMarkerEnabledFlag(marker.getVisible())
                .setUseImageEBT(false);
        }

        // Whenever no id is set, an empty or missing one is replaced by a random UUID, so every
        // built marker carries a non-empty id.
        if (builder.getUniqueIDString() == null || builder.getUniqueIDString().length() == 0) {
            builder = builder.setUniqueIDString(UUID.randomUUID().toString());
        }

        return builder;
    }

    /**
     * Fills fixed ranges and a single curve instead of reading calibration from the archive:
     * calibration 0–350, display 0–100, and the curve spanning 0–255.
     */
    private void readCalibrationData() throws IOException {
        CalibrationInfo info = _image.getCalibrationInfo();

        // Program the initial Calibration Range
        info.setCalibrationRangeMinTemp(0);
        info.setCalibrationRangeMaxTemp(350);

        // Program the Display Range
        info.setDisplayRangeMinTemp(0);
        info.setDisplayRangeMaxTemp(100);

        // Setup the calibration
        UInverseCurve curve = new UInverseCurve();
        curve.startTemp = 0f;
        curve.endTemp = 255f;
        curve.u0 = 0;
        curve.u1 = 1f;
        curve.u2 = 0;

        info.uInverseCurves.add(curve);
    }

    /**
     * Leaves the image's camera info unset when the entry is missing or unparseable. If the first
     * array element or its "devInfo" object is missing, the JSONException is caught and no camera
     * info is stored either.
     */
    private void readCameraInfo() throws IOException, ZipException {
        ZipEntry camera = _zipIn.getEntry(__cameraInfoBufferLocation);
        if (camera == null) {
            return;
        }
        CameraInfo cameraInfo = new CameraInfo();
        JSONArray cameraJsonArray = getJsonFromEntry(camera);
        if (cameraJsonArray == null) {
            return;
        }
        try {
            JSONObject cameraSettings = cameraJsonArray.getJSONObject(0);

            if (cameraSettings != null) {
                JSONObject devInfo = cameraSettings.getJSONObject("devInfo");
                if (devInfo != null) {
                    // The key includes a trailing space and is matched exactly as written.
                    if(devInfo.has("Serial ")) {
                        String serial = devInfo.getString("Serial ");
                        cameraInfo.serialNumber = serial;
                    }

                    if(devInfo.has("Model")) {
                        String modelName = devInfo.getString("Model");
                        cameraInfo.modelName = modelName;
                    }

                    // Once "FusionParameters" is present, all five of its fields are required, and
                    // a missing one aborts the whole camera info. The sub-window rect takes the
                    // start and stop values as left, top, right and bottom.
                    if (devInfo.has("FusionParameters")) {
                        JSONObject fusionParameters = devInfo.getJSONObject("FusionParameters");

                        cameraInfo.vlFusionXStart = fusionParameters.getInt("VLFusionXStart");
                        cameraInfo.vlFusionXStop = fusionParameters.getInt("VLFusionXStop");
                        cameraInfo.vlFusionYStart = fusionParameters.getInt("VLFusionYStart");
                        cameraInfo.vlFusionYStop = fusionParameters.getInt("VLFusionYStop");
                        cameraInfo.vlIRTilt = (float) fusionParameters.getDouble("VLIRTilt");

                        // TODO: Set more fusion params from this
                        _image.setSubWindowRect(new Rect(cameraInfo.vlFusionXStart,
                                                         cameraInfo.vlFusionYStart,
                                                         cameraInfo.vlFusionXStop,
                                                         cameraInfo.vlFusionYStop));
                    }
                }

                // The family is set again unconditionally below, so this check does not change the
                // result.
                if (cameraSettings.has("cameraFamily")) {
                    cameraInfo.cameraFamily = CameraFamily.Nightcrawler;
                }
                
                cameraInfo.irSensorSize = new Size(IR_SENSOR_WIDTH, IR_SENSOR_HEIGHT);
                cameraInfo.vlSensorSize = new Size(VL_SENSOR_WIDTH, VL_SENSOR_HEIGHT);
                cameraInfo.companyName = COMPANY_NAME;

                // Both software versions become "0.0.0".
                cameraInfo.ocaSoftwareVersion = String.format("%d.%d.%d", 0, 0, 0);

                cameraInfo.dspSoftwareVersion = cameraInfo.ocaSoftwareVersion;

                GeminiIS2.CALIBRATION_DATE.Builder calibrationDate = GeminiIS2.CALIBRATION_DATE.newBuilder();
                calibrationDate.setCalibrationDay(1);
                calibrationDate.setCalibrationYear4Digits(2000);
                calibrationDate.setCalibrationMonth(1);
                // set(year, month, day) keeps the current time-of-day fields, so the stored
                // calibration date carries the time at which the file was read.
                Calendar cal = new GregorianCalendar();
                cal.set(2000, Calendar.JANUARY, 1);
                cameraInfo.calibrationDate = cal.getTime();

                cameraInfo.cameraScreenSize = new Size(VL_SENSOR_WIDTH, VL_SENSOR_HEIGHT);

                cameraInfo.lensType = LensType.Unknown;
                cameraInfo.addOnLensType = LensType.Unknown;
                cameraInfo.cameraFamily = CameraFamily.Nightcrawler;
                _image.setCameraInfo(cameraInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Applies fixed display defaults, then sizes the frame from the image-info JSON, unpacks the
     * IR bytes and decodes the VL JPEG. The frame is added only if the image-info entry exists.
     */
    private void readMainFrame() throws IOException, ZipException {
        int width = 0;
        int height = 0;
        int palette = 0;

        _image.setShowMarkers(true);
        _image.setSupportsFusion(true);

        // The date taken is the time of reading, not a value from the archive.
        Date now = new Date();
        now.setTime(Calendar.getInstance().getTimeInMillis());
        _image.setDateTaken(now);

        _image.setPipMode(false);
        _image.setPipModeEnabled(false);

        _image.setBlendingLevel(255);

        _image.setTempUnits(TempUnit.Celsius);

        RegionStatistics stats = new RegionStatistics();
        // The stats start with one 100-degree sample at pixel (0, 0).
        stats.addTemp(100f, 0, 0);
        _image.setStats(stats);

        Frame main = new Frame();
        main.scaleFactor = 200;

        ZipEntry imageInfo = _zipIn.getEntry(__imageInfoBufferLocation);
        // The defaults above are already applied, but without the image-info entry no frame is
        // added.
        if (imageInfo == null) {
            return;
        }
        JSONObject imageProperties;

        try {
            JSONArray jsonArray = getJsonFromEntry(imageInfo);
            // Settings come from the first array element, and numbers are parsed from their string
            // form.
            imageProperties = jsonArray.getJSONObject(0);
            if (imageProperties != null) {
                if (imageProperties.has("height")) {
                    height = Integer.parseInt(imageProperties.getString("height"));
                }

                if (imageProperties.has("width")) {
                    width = Integer.parseInt(imageProperties.getString("width"));
                }

                if (imageProperties.has("palette")) {
                    palette = Integer.parseInt(imageProperties.getString("palette"));
                }

                if (imageProperties.has("blendingLevel")) {
                    _image.setBlendingLevel(Integer.parseInt(imageProperties.getString("blendingLevel")));
                }

                if (imageProperties.has("CenterPointTempC")) {
                    Float centerPoint = Float.parseFloat(imageProperties.getString("CenterPointTempC"));
                    _image.setCenterPointTemp(centerPoint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }

        // This bounds the buffer allocated below. For example, 102x77 needs 31416 bytes, while
        // 30000x30000 would need 3.6 billion, which exceeds the int limit, so it is rejected.
        if (width < 0 || height < 0 || (long) width * height * 4 > Integer.MAX_VALUE) {
            throw new IOException("Invalid image size: " + width + "x" + height);
        }

        _image.setImageSize(new Size(width, height));
        _image.setRelativeRect(new Rect(0, 0, width, height));

        readDefaultPalette(palette);

        // The buffer holds four bytes per pixel, but only the first width*height bytes feed
        // rawEnergy.
        byte readData[] = new byte[width * height * 4];

        ZipEntry irEntry = _zipIn.getEntry(__irImageDataLocation);

        // Without IR data the buffer stays all zeros. A single read call fills as much as the
        // stream returns at once.
        if (irEntry != null) {
            BufferedInputStream irStream = new BufferedInputStream(_zipIn.getInputStream(irEntry));
            irStream.read(readData);
            irStream.close();
        }

        // Bytes are row-major but the array is indexed [x][y]. With width 102, byte 103 lands at
        // x=1, y=1.
        int[][] extractedValues = new int[width][height];

        int index = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                extractedValues[x][y] = readData[index] & 0xff;
                index++;
            }
        }

        // Every byte of the buffer, not just the first width*height, is widened for the
        // super-resolution data.
        mSuperResolutionBytes = new int[readData.length];
        for (int i = 0; i < readData.length; i++) {
            mSuperResolutionBytes[i] = unsignedToBytes(readData[i]);
        }

        ZipEntry vlEntry = _zipIn.getEntry(__vlImageDataLocation);
        if (vlEntry != null) {
            InputStream vlStream = _zipIn.getInputStream(vlEntry);
            byte[] vlImageData = org.apache.commons.io.IOUtils.toByteArray(vlStream);
            vlStream.close();
            // decodeByteArray returns null for undecodable data, which leaves the frame with a
            // null image.
            Bitmap image = BitmapFactory.decodeByteArray(vlImageData, 0, vlImageData.length);
            main.setImage(image);
        }

        main.rawEnergy = extractedValues;
        main.bytearray = mSuperResolutionBytes;
        main.pipSize = new Size(0, 0);

        _image.getFrames().add(main);
    }

    /**
     * The centre-point marker has fixed coordinates (51, 36) and a fixed name, rather than values
     * read from the archive.
     */
    private void readMarkers() throws IOException {
        PointMarker centerPoint = new PointMarker(_image, true, MarkerType.Centerpoint);
        centerPoint.setName("Marker name");
        centerPoint.setVisible(true);
        centerPoint.setPointCoordinates(new Point(51, 36));
        _image.setCenterpointMarker(centerPoint);
    }

    /**
     * Builds a fresh palette tied to the image's calibration info, installs it on the image, then
     * configures it. It uses fixed 0–255 boundaries and no alarms.
     */
    private void readDefaultPalette(int palette) throws IOException {
        Palette iPalette = new Palette(_image.getCalibrationInfo(), _image);

        iPalette.setMode(PaletteMode.Normal);
        iPalette.setIsothermColor(Color.Red);
        _image.setPalette(iPalette);

        // IPalette settings
        iPalette.setUltraContrastMode(false);
        iPalette.setHighBoundaryTemp(255);
        iPalette.setLowBoundaryTemp(0);

        iPalette.setHighAlarmTemp(0);
        iPalette.setLowAlarmTemp(0);
        iPalette.setMode(PaletteMode.Normal);
        // Index 0 and out-of-range values both fall back to Ironbow, so 3 selects values()[3]
        // while 0 or 99 gives Ironbow. buildJsonEntry writes the scheme ordinal back, so the
        // choice survives a save.
        if (palette <= 0 || palette >= PaletteScheme.values().length) {
            iPalette.setScheme(PaletteScheme.Ironbow);
        } else {
            iPalette.setScheme(PaletteScheme.values()[palette]);
        }

        iPalette.setSaturationMode(SaturationMode.None);
        iPalette.setIsothermColor(Color.Red);
    }

    /**
     * Returns the entry parsed as a JSON array, or null on a read or parse failure. Callers treat
     * null as an absent entry.
     */
    private JSONArray getJsonFromEntry(ZipEntry entry) throws ZipException {
        JSONArray jsonArray = null;
        String jsonData;
        try {
            // The entry is looked up through _zipIn, so _zipIn must already be open.
            BufferedInputStream irStream = new BufferedInputStream(_zipIn.getInputStream(entry));
            StringWriter writer = new StringWriter();
            org.apache.commons.io.IOUtils.copy(irStream, writer);
            irStream.close();
            jsonData = writer.toString();
        } catch (IOException e) {
            Log.e(TAG, "Failed to find image properties", e);
            return null;
        }
        try {
            jsonArray = new JSONArray(jsonData);
        } catch (JSONException e) {
            return null;
        }
        return jsonArray;
    }

    /**
     * Adds the current palette ordinal and blending level to the existing image-info JSON and
     * returns the result as UTF-8 bytes. readMainFrame reads both values back.
     */
    private byte[] buildJsonEntry(ZipEntry entry) throws JSONException, ZipException {
        JSONArray jsonDataArray = null;
        JSONObject imageInfo = null;

        if (entry != null) {
            jsonDataArray = getJsonFromEntry(entry);
            if (jsonDataArray != null) {
                // An empty array makes getJSONObject(0) throw, which propagates to saveInternal
                // and aborts the save.
                imageInfo = jsonDataArray.getJSONObject(0);
            }
        }

        // If the entry could not be read or parsed, a new one-element array is built so the two
        // settings are still written.
        if (jsonDataArray == null) {
            jsonDataArray = new JSONArray();
            imageInfo = new JSONObject();
            jsonDataArray.put(0, imageInfo);
        }

        // save palette type
        imageInfo.put("palette", _image.getPalette().getScheme().ordinal()); //$NON-NLS-1$

        // save blending level
        imageInfo.put("blendingLevel", _image.getBlendingLevel()); //$NON-NLS-1$

        // A null return makes saveInternal copy the original image-info entry unchanged.
        try {
            return jsonDataArray.toString().getBytes("utf-8"); //$NON-NLS-1$
        } catch (UnsupportedEncodingException ex) {
            Log.e(TAG, "Failed to convert json to utf-8", ex);
            return null;
        }
    }
}
