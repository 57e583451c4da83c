/*
 * Reads and rewrites a zip-based thermal image container. read() opens the archive into _zipIn and
 * fills the shared IRImage in a fixed order: fixed calibration values, camera info from
 * CameraInfo.json, the frame from IRImageInfo.json and IR.data, a fixed centerpoint marker, then
 * comments and title from ImageProperties.json. save() unpacks every entry into a sibling folder,
 * rewrites IRImageInfo.json with the current palette scheme, re-serializes CameraInfo.json, rezips
 * the folder over the file and deletes the folder. Both paths parse JSON through getJsonFromEntry,
 * which reads from _zipIn, so save depends on read having opened the archive first.
 */
package com.syrirel.openaccess.file;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.syrirel.openaccess.CameraFamily;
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

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MuseFile extends OpenAccessFile {
  private static final String TAG = "OpenAccess.MuseFile";

  public MuseFile(File file, IRImage image) {
    this(file, image, false);
  }

  /**
   * Marks the image as Muse family with fusion support, though readMainFrame later sets fusion
   * support back to false when the file is read; the super-resolution flag is only stored here.
   */
  public MuseFile(File file, IRImage image, boolean generateSuperResolution) {
    super(file, image);

    _generateSuperResolution = generateSuperResolution;
    _image.setCameraFamily(CameraFamily.Muse);
    _image.setSupportsFusion(true);
  }

  /**
   * Accepts a file only when it opens as a zip holding both the IR pixel data entry and the IR
   * image info entry; a non-zip file or any other failure yields false instead of an exception.
   */
  public static boolean canOpen(File file) {
    try (ZipFile zipfile = new ZipFile(file)) {
      ZipEntry irData = zipfile.getEntry(__irImageDataLocation);
      ZipEntry irDataInfo = zipfile.getEntry(__imageInfoBufferLocation);
      return (irData != null && irDataInfo != null);
    } catch (ZipException e) {
      Log.e(TAG, "File is not a zip file: " + file.getName());
      return false;
    } catch (Exception e) {
      Log.e(TAG, "Unable to open file. ", e);
      return false;
    }
  }

  /**
   * Opened by read() and left open afterwards, because getJsonFromEntry reads every entry through
   * it, including during save.
   */
  private ZipFile _zipIn;
  private boolean _generateSuperResolution;
  /**
   * The stream of the entry currently being extracted: getOutputStream sets it and
   * closeFileHandlers closes and clears it, so at most one extracted file is open at a time.
   */
  private OutputStream outputStream;

  /**
   * Paths of entries inside the archive, relative to its root; saveInternal compares entry names
   * against them case-insensitively.
   */
  public static final String __centerpointBufferLocation = "Markers/Standard/Centerpoint.gpbenc";
  public static final String __centerboxBufferLocation = "Markers/Standard/Centerbox.gpbenc";
  public static final String __hotpointBufferLocation = "Markers/Standard/Hotpoint.gpbenc";
  public static final String __coldpointBufferLocation = "Markers/Standard/Coldpoint.gpbenc";

  public static final String __calibrationDataBufferLocation = "CalibrationData.gpbenc";
  public static final String __cameraInfoBufferLocation = "CameraInfo.json";
  public static final String __vlImageInfoBufferLocation = "Images/Main/VLImageInfo.gpbenc";
  public static final String __imageInfoBufferLocation = "Images/Main/IRImageInfo.json";
  public static final String __imagePropertiesJsonLocation = "ImageProperties.json";
  public static final String __irImageDataLocation = "Images/Main/IR.data";
  public static final String __privatePropertiesXmlLocation = "PrivateProperties.xml";


  @Override
  public void convert() {
    //We actually don't need to do anything here for the Muse
  }

  @Override
  public void save() {
    if (_isBlocked) {
      _shouldSaveAgain = true;
      return; //Don't save if it is blocked. We'll get it the next time through.
    }

    blockFileWrite();

    try {
      saveInternal();
    } finally {
      // Runs in finally so an exception from saveInternal still clears the block.
      unblockFileWrite();
    }
  }

  private void saveInternal() {
    OutputStream out = null;
    InputStream in = null;
    String newPath = getFile().getAbsolutePath();

    // Converts the file name into the temporary folder name used for unzipping
    if (newPath.contains(".IS2")) {
      newPath = newPath.replace(".IS2", "");
    } else {
      // Only the last path component loses its dots, e.g. /data/a.b.zip gives the folder
      // /data/abzip, while the .IS2 branch above turns /data/img.IS2 into /data/img.
      int nameStart = newPath.lastIndexOf(File.separator) + 1;
      newPath = newPath.substring(0, nameStart) + newPath.substring(nameStart).replace(".", "");
    }

    // Set to false on any read, write or JSON failure, so a partly extracted folder is never
    // zipped over the original file.
    boolean shouldRezip = true;
    // The file is reopened here only to enumerate entries and stream their bytes; JSON entries are
    // still parsed through _zipIn, so if read() never ran, mainCameraInfo is null and
    // CameraInfo.json is copied unchanged.
    try (ZipFile source = new ZipFile(this.getFile())) {
      //Read and parse the camera info file.
      JSONObject mainCameraInfo = getJsonFromEntry(source.getEntry(__cameraInfoBufferLocation));

      try {
        Enumeration zipFileEntries = source.entries();

        while (zipFileEntries.hasMoreElements()) {
          ZipEntry fileHeader = ((ZipEntry) zipFileEntries.nextElement());

          if (fileHeader != null) {
            // Each entry lands at the same relative path under the temporary folder; directory
            // entries only create folders.
            String currentFile = newPath + System.getProperty("file.separator") + fileHeader.getName();
            File currentFileHeader = new File(currentFile);
            if (fileHeader.isDirectory()) {
              currentFileHeader.mkdirs();
            } else {
              in = null;
              // An entry whose path escapes the folder raises a ZipException, which the
              // IOException handler below turns into shouldRezip being false.
              out = getOutputStream(newPath, fileHeader.getName()); // getFile entry's outputstream

              String fileName = fileHeader.getName();
              Log.v(TAG, fileName);

              byte[] jsonBytes = null;
              if (fileName.equalsIgnoreCase(__imageInfoBufferLocation)) {
                // IRImageInfo.json, rewritten with the current palette
                jsonBytes = buildJsonEntry(fileHeader);
              }
              if (fileName.equalsIgnoreCase(__cameraInfoBufferLocation) && mainCameraInfo != null) {
                // CameraInfo.json, re-serialized
                jsonBytes = mainCameraInfo.toString().getBytes("utf-8");
              }

              // jsonBytes stays null for ordinary entries and also when buildJsonEntry could not
              // encode, in which case the original bytes are copied.
              if (jsonBytes != null) {
                // Writes the rebuilt JSON
                out.write(jsonBytes);
              } else {
                // Copies any other entry unchanged
                in = source.getInputStream(fileHeader);

                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                  out.write(buffer, 0, len);
                }
              }

              // Closes this entry's stream (out is the same object as the outputStream field)
              // before the next one is opened.
              closeFileHandlers(in);

              System.out.println("Done extracting: " + fileHeader.getName());
            }
          } else {
            System.err.println("fileheader is null. Shouldn't be here");
          }
        }
      } catch (IOException e) {
        Log.e(TAG, "Error writing zip file. ", e);
        FirebaseCrashlyticsUtil.recordException(e);
        shouldRezip = false;
      } catch (JSONException e1) {
        e1.printStackTrace();
        FirebaseCrashlyticsUtil.recordException(e1);
        shouldRezip = false;
      }
    } catch (IOException e) {
      Log.e(TAG, "Error opening zip file for writing.", e);
      FirebaseCrashlyticsUtil.recordException(e);
      shouldRezip = false;
    }

    // Close inputstream after finishing
    try {
      // Closes any stream still open when the loop stopped on an exception in the middle of an
      // entry.
      closeFileHandlers(in);
      if (shouldRezip) {
        replaceWithZipOf(newPath);
      }
    } catch (Exception localIOException) {
      // Failures while closing or zipping are ignored; the folder is still removed below.
    } finally {
      // Deletes the folder after finishing
      File tempZippedDir = new File(newPath);
      deleteDirectory(tempZippedDir);
    }
  }

  // Deletes the folder in the device after finishing
  public void deleteDirectory(File path) {
    // Deletes children depth-first before the folder itself, because File.delete fails on a
    // non-empty directory; a missing path does nothing.
    if (path.exists()) {
      if (path.isDirectory()) {
        File[] files = path.listFiles();
        for (int i = 0; i < files.length; i++) {
          if (files[i].isDirectory()) {
            deleteDirectory(files[i]);
          } else {
            files[i].delete();
          }
        }
      }
      path.delete();
    }
  }

  /**
   * Closes the shared outputStream field rather than a passed-in stream, then the given input; a
   * null input is skipped.
   */
  private void closeFileHandlers(InputStream in) throws IOException {
    if (outputStream != null) {
      outputStream.close();
      outputStream = null;
    }
    if (in != null) {
      in.close();
    }
  }

  private OutputStream getOutputStream(String newPath, String fileName)
          throws ZipException, FileNotFoundException {
    File innerFile = new File(newPath, fileName);
    boolean outsideTarget = false;

    // Canonical paths resolve .. segments and symlinks first: with root /data/img, entry
    // ../evil.txt becomes /data/evil.txt, which lacks the /data/img/ prefix and is rejected; the
    // appended separator also rejects a sibling such as /data/img2.
    try {
      String canonicalPath = innerFile.getCanonicalPath();
      String canonicalRoot = new File(newPath).getCanonicalPath();
      outsideTarget = !canonicalPath.startsWith(canonicalRoot + File.separator);
    } catch (IOException of) {
      of.printStackTrace();
    }

    // Reject entries that would be extracted outside the target folder
    if (outsideTarget) {
      throw new ZipException("Invalid Directory");
    }

    // Parent folders are created on demand, since a zip archive need not contain entries for its
    // directories.
    File f = innerFile.getParentFile();
    if (!f.exists()) {
      f.mkdirs();
    }

    // Stored in the field as well, so closeFileHandlers can close it later.
    outputStream = new FileOutputStream(innerFile);
    return outputStream;
  }

  /**
   * Copies the marker's visibility and, unless markerOnly, its id, name and per-marker EBT values,
   * with image EBT switched off. If the builder still has no id, a random UUID string is set, so
   * the returned builder always carries a non-empty id.
   */
  private GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder buildMarkerCharacteristics(GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder builder, Marker marker, boolean markerOnly) {
    builder = builder.setMarkerEnabledFlag(marker.getVisible());

    if (!markerOnly) {
      builder = builder.setUniqueIDString(marker.getId());
      builder = builder.setMarkerName(marker.getRawName());
      builder = builder.setMarkerBackgroundTempC(marker.getEbt().backgroundTemp);
      builder = builder.setMarkerEmissivity(marker.getEbt().emissivity);
      builder = builder.setMarkerTransmission(marker.getEbt().transmissionCorrection);
      builder = builder.setMarkerEnabledFlag(marker.getVisible());
      builder = builder.setUseImageEBT(false);
    }

    String id = builder.getUniqueIDString();

    if (id == null || id.length() == 0) {
      UUID uuid = UUID.randomUUID();
      id = uuid.toString();
      builder = builder.setUniqueIDString(id);
    }

    return builder;
  }

  /**
   * Fills calibration info with fixed values instead of file data: calibration span 0 to 350,
   * display span 0 to 100, and one inverse curve with coefficients 0, 1, 0 over 0 to 255. Each
   * call appends another curve.
   */
  private void readCalibrationData() throws IOException {
    CalibrationInfo cal = _image.getCalibrationInfo();

    cal.setCalibrationRangeMinTemp(0.0f);
    cal.setCalibrationRangeMaxTemp(350.0f);

    cal.setDisplayRangeMinTemp(0.0f);
    cal.setDisplayRangeMaxTemp(100.0f);

    UInverseCurve uInverseCurve = new UInverseCurve();

    uInverseCurve.startTemp = 0.0f;
    uInverseCurve.endTemp = 255.0f;

    uInverseCurve.u0 = 0.0f;
    uInverseCurve.u1 = 1.0f;
    uInverseCurve.u2 = 0.0f;

    cal.uInverseCurves.add(uInverseCurve);
  }

  /**
   * Leaves the image's camera info untouched when CameraInfo.json is absent. Serial number and
   * model come from the objects in the devinfo array, a later object overriding an earlier one;
   * all other fields are fixed.
   */
  private void readCameraInfo() throws IOException, ZipException {
    CameraInfo cameraInfo = new CameraInfo();
    ZipEntry cameraInfoEntry = _zipIn.getEntry(__cameraInfoBufferLocation);

    if (cameraInfoEntry == null)
      return;

    JSONObject obj = getJsonFromEntry(cameraInfoEntry);

    try {
      // A missing devinfo key throws JSONException, which is only printed, so the fixed values
      // below are still applied.
      JSONArray arr = obj == null ? new JSONArray() : obj.getJSONArray("devinfo");
      for (int i = 0; i < arr.length(); i++) {
        JSONObject o = arr.getJSONObject(i);
        if (o != null && o.has("Serial #"))
          cameraInfo.serialNumber = o.getString("Serial #");
        if (o != null && o.has("Model"))
          cameraInfo.modelName = o.getString("Model");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    try {
      if (obj != null && obj.has("cameraFamily"))
        cameraInfo.cameraFamily = CameraFamily.Muse;

      // Fixed values; the file does not provide them.
      cameraInfo.irSensorSize = new Size(77, 102);
      cameraInfo.vlSensorSize = new Size(240, 320);

      cameraInfo.companyName = "Fluke";

      int major, minor, revision;
      major = minor = revision = 0;

      cameraInfo.ocaSoftwareVersion = String.format("%d.%d.%d", major, minor, revision);
      cameraInfo.dspSoftwareVersion = String.format("%d.%d.%d", major, minor, revision);

      GeminiIS2.CALIBRATION_DATE.Builder calDate = GeminiIS2.CALIBRATION_DATE.newBuilder();
      calDate.setCalibrationDay(1);
      calDate.setCalibrationYear4Digits(2000);
      calDate.setCalibrationMonth(1);

      Calendar tempCal = new GregorianCalendar();
      tempCal.set(2000, 1, 1);
      cameraInfo.calibrationDate = tempCal.getTime();

      cameraInfo.cameraScreenSize = new Size(640, 480);

      cameraInfo.lensType = LensType.Unknown;
      cameraInfo.addOnLensType = LensType.Unknown;
      // The family ends up Muse whether or not the JSON has a cameraFamily key.
      cameraInfo.cameraFamily = CameraFamily.Muse;

      _image.setCameraInfo(cameraInfo);
    } catch (Exception e) {
      // On failure the camera info is left unset.
    }
  }

  /**
   * Sets the fixed display state first, so it applies even when IRImageInfo.json is missing and no
   * frame is added. Otherwise it takes width, height, palette index and center temperature from
   * that JSON and decodes IR.data into one Frame.
   */
  private void readMainFrame() throws IOException, ZipException {
    _image.setShowMarkers(true);
    _image.setSupportsFusion(false);

    Date date = new Date();
    Calendar datecal = Calendar.getInstance();
    datecal.set(2015, 1, 1);
    date.setTime(datecal.getTimeInMillis());
    _image.setDateTaken(date);

    _image.setPipMode(false);
    _image.setPipModeEnabled(false);
    _image.setBlendingLevel(0);
    _image.setTempUnits(TempUnit.Celsius);
    RegionStatistics stats = new RegionStatistics();

    // The statistics hold one fixed reading of 100.0 at pixel 0,0, not values measured from the
    // data.
    stats.addTemp(100.0f, 0, 0);
    _image.setStats(stats);

    Frame f = new Frame();
    f.scaleFactor = 200;
    ZipEntry imageInfoEntry = _zipIn.getEntry(__imageInfoBufferLocation);
    CameraInfo cameraInfo = new CameraInfo();

    if (imageInfoEntry == null)
      return;

    // If the JSON cannot be parsed, obj is null, obj.has throws, and the catch below leaves width,
    // height and palette at 0, producing an empty frame.
    JSONObject obj = getJsonFromEntry(imageInfoEntry);
    int height = 0;
    int width = 0;
    int palette = 0;
    try {
      if (obj.has("height"))
        height = Integer.parseInt(obj.getString("height"));

      if (obj.has("width"))
        width = Integer.parseInt(obj.getString("width"));

      if (obj.has("palette"))
        palette = Integer.parseInt(obj.getString("palette"));

      if (obj.has("CenterpointTempC")) {
        Float temp = Float.parseFloat(obj.getString("CenterpointTempC"));
        _image.setCenterPointTemp(temp);
      }

    } catch (Exception e) {
      e.printStackTrace();
      FirebaseCrashlyticsUtil.recordException(e);
    }

    // Computed in long so overflow is caught before allocation: 30000 x 30000 x 4 gives
    // 3,600,000,000, above Integer.MAX_VALUE, so an IOException aborts read() before any frame is
    // added.
    long byteCount = (long) width * (long) height * 4L;
    if (width < 0 || height < 0 || byteCount > Integer.MAX_VALUE) {
      throw new IOException("Invalid image dimensions: " + width + "x" + height);
    }

    _image.setImageSize(new Size(width, height));
    // The rectangle is 1.5 times the image size, truncated: 102 x 77 gives 153 x 115.
    _image.setRelativeRect(new Rect(0, 0, (int) (1.5 * width), (int) (1.5 * height)));

    readDefaultPalette(palette);

    // The long check above keeps this int product within range.
    int size = (width * height * 4);
    byte[] b = new byte[size];
    ZipEntry irDataEntry = _zipIn.getEntry(__irImageDataLocation);

    // Without IR.data the buffer stays all zero, giving a frame of zero values.
    if (irDataEntry != null) {

      BufferedInputStream in = new BufferedInputStream(_zipIn.getInputStream(irDataEntry));
      in.read(b);
      in.close();
    }

    int rawEnergy[][] = new int[width][height];
    int counter = 0;

    // Only the first width*height bytes feed rawEnergy, one unsigned byte per pixel in row order,
    // stored as [x][y]; with width 102, pixel x=3, y=1 reads byte 1*102+3 = 105.
    for (int y = 0; y < height; y++)
      for (int x = 0; x < width; x++) {
        rawEnergy[x][y] = b[counter] & 0x0ff;
        ++counter;
      }

    // Raw bytes widened to unsigned ints
    superResolutionBytes = new int[width * height * 4];

    // All width*height*4 bytes pass through unsignedToBytes, and the frame's bytearray shares this
    // same array.
    for (int i = 0; i < width * height * 4; ++i) {
      superResolutionBytes[i] = this.unsignedToBytes(b[i]);
    }

    f.rawEnergy = rawEnergy;
    f.bytearray = superResolutionBytes;
    f.pipSize = new Size(0, 0);

    _image.getFrames().add(f);
  }

  /**
   * Replaced on each readMainFrame and handed to the new frame as its bytearray.
   */
  private int superResolutionBytes[];

  /**
   * Builds a palette from the image's calibration info with boundaries 0 to 255, zero alarm
   * temperatures, no saturation and a red isotherm. The index picks a scheme by ordinal, but 0,
   * negative or out-of-range values fall back to PhantomThviron; with five schemes, 3 selects
   * values()[3] while 5 falls back.
   */
  private void readDefaultPalette(int palette) throws IOException {
    Palette p = new Palette(_image.getCalibrationInfo(), _image);
    p.setMode(PaletteMode.Normal);
    p.setIsothermColor(Color.RED);
    _image.setPalette(p);

    p.setUltraContrastMode(false);
    p.setHighBoundaryTemp(255.0f);
    p.setLowBoundaryTemp(0);

    p.setHighAlarmTemp(0.0f);
    p.setLowAlarmTemp(0.0f);

    p.setMode(PaletteMode.Normal);

    if (palette <= 0 || palette >= PaletteScheme.values().length) {
      p.setScheme(PaletteScheme.PhantomThviron);
    } else {
      p.setScheme(PaletteScheme.values()[palette]);
    }

    p.setSaturationMode(SaturationMode.None);
    p.setIsothermColor(Color.RED);
  }

  @Override
  public void read() {
    try {
      // Closing an earlier archive first lets read() run again; the new one stays open afterwards
      // because save parses JSON through it.
      if (_zipIn != null) _zipIn.close();
      _zipIn = new ZipFile(this.getFile());
      // Calibration comes before readMainFrame because readDefaultPalette builds the palette from
      // it; an exception in any step skips all later ones, so invalid dimensions leave markers and
      // properties unread.
      this.readCalibrationData();
      this.readCameraInfo();
      this.readMainFrame();
      this.readMarkers();
      this.readImagePropertiesJson();
    } catch (ZipException e) {
      Log.e(TAG, "ZipException", e);
      FirebaseCrashlyticsUtil.recordException(e);
    } catch (IOException e) {
      Log.e(TAG, "IOException", e);
      FirebaseCrashlyticsUtil.recordException(e);
    }
  }

  private void readMarkers() throws IOException {

    // The centerpoint marker is always created visible at fixed coordinates 52,36; no marker data
    // is read from the archive.
    PointMarker centerpoint = new PointMarker(_image, true, MarkerType.Centerpoint);
    centerpoint.setName("Marker name");
    centerpoint.setVisible(true);
    centerpoint.setPointCoordinates(new Point(52, 36));
    _image.setCenterpointMarker(centerpoint);
  }

  /**
   * Returns null when the entry or _zipIn is missing or when neither decoding parses. The entry is
   * looked up in _zipIn whichever archive it came from, and it is reopened for the UTF-16 attempt
   * because the first stream was consumed; IOUtils.copy without a charset decodes with the
   * platform default.
   */
  private JSONObject getJsonFromEntry(ZipEntry entry) throws ZipException {
    JSONObject obj = null;
    if (entry == null || _zipIn == null) return null;
    try {
      StringWriter sw = new StringWriter();
      try (BufferedInputStream in = new BufferedInputStream(_zipIn.getInputStream(entry))) {
        IOUtils.copy(in, sw);
      }
      obj = new JSONObject(sw.toString());
      return obj;
    } catch (IOException | JSONException e) { // Problem reading as UTF-8. Try UTF-16
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(_zipIn.getInputStream(entry),
                StandardCharsets.UTF_16))) { // Read as UTF-16
        obj = new JSONObject(IOUtils.toString(reader)); // Attempt to parse as JSON
        return obj;
      } catch (IOException | JSONException e1) { // can't parse, exit.
        Log.e(TAG, "Failed to find image properties", e);
        return null;
      }
    }
  }

  /**
   * Copies the comments and title keys to the image when present; a missing key leaves that value
   * as it was, and a JSON error is only logged.
   */
  private void readImagePropertiesJson() throws ZipException {
    ZipEntry imageInfoEntry = _zipIn.getEntry(__imagePropertiesJsonLocation);

    if (imageInfoEntry == null)
      return;

    JSONObject obj = getJsonFromEntry(imageInfoEntry);

    if (obj == null) return;

    try {
      if (obj.has("IRPROP_THERMAL_IMAGE_COMMENTS")) {
        _image.setComments(obj.getString("IRPROP_THERMAL_IMAGE_COMMENTS"));
      }

      if (obj.has("IRPROP_THERMAL_IMAGE_TITLE")) {
        _image.setImageHeader(obj.getString("IRPROP_THERMAL_IMAGE_TITLE"));
      }

    } catch (JSONException e) {
      Log.e(TAG, "Failed to read image properties.", e);
    }
  }

  /**
   * Starts from the existing IRImageInfo.json, or an empty object if it cannot be read, so its
   * other keys survive; only palette is replaced, with the current scheme's ordinal as a number.
   * Returns null if UTF-8 encoding fails, and saveInternal then copies the original entry.
   */
  private byte[] buildJsonEntry(ZipEntry imageInfoEntry)
          throws JSONException, ZipException {

    JSONObject obj;
    if (imageInfoEntry != null)
      obj = getJsonFromEntry(imageInfoEntry);
    else
      obj = null;

    if (obj == null)
      obj = new JSONObject();

    int position = _image.getPalette().getScheme().ordinal();
    obj.put("palette", position);

    byte[] jsonString = null;
    try {
      jsonString = obj.toString().getBytes("utf-8");
    } catch (UnsupportedEncodingException e) {
      Log.e(TAG, "Failed to convert json to utf-8", e);
    }
    return jsonString;
  }
}
