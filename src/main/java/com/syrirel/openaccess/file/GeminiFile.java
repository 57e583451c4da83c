/*
 * Reads and writes IS2 thermal image files. Each file is a zip archive holding protocol buffer
 * entries, raw IR data, JPEG visible light frames, JSON and XML. read() opens the archive into
 * _zipIn and fills the shared IRImage in a fixed order: calibration, camera info, wireless
 * devices, main frame, markers, then properties and annotations. Each later step relies on values
 * the earlier ones stored on the image. save() extracts every entry into a sibling working
 * directory, rewrites the entries the image can change and adds entries that did not exist. It
 * then zips the directory back over the file and deletes the directory; saving uses
 * _privateProperties and _zipIn, so read() must have run first.
 */
package com.syrirel.openaccess.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.Compass;
import com.syrirel.openaccess.DisplayOrientation;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.LensType;
import com.syrirel.openaccess.Line;
import com.syrirel.openaccess.PaletteMode;
import com.syrirel.openaccess.PaletteScheme;
import com.syrirel.openaccess.SaturationMode;
import com.syrirel.openaccess.Size;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.openaccess.buffers.GeminiIS2;
import com.syrirel.openaccess.info.CalibrationInfo;
import com.syrirel.openaccess.info.CameraInfo;
import com.syrirel.openaccess.info.Ebt;
import com.syrirel.openaccess.info.Frame;
import com.syrirel.openaccess.info.IS2Annotations;
import com.syrirel.openaccess.info.Palette;
import com.syrirel.openaccess.info.UInverseCurve;
import com.syrirel.openaccess.info.WirelessDevice;
import com.syrirel.openaccess.marker.EllipseMarker;
import com.syrirel.openaccess.marker.LineMarker;
import com.syrirel.openaccess.marker.Marker;
import com.syrirel.openaccess.marker.MarkerType;
import com.syrirel.openaccess.marker.PointMarker;
import com.syrirel.openaccess.marker.RectMarker;
import com.syrirel.openaccess.utilities.MultipleIRFramesCorrelator;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class GeminiFile extends OpenAccessFile
{
  private static final String TAG = "OpenAccess.GeminiFile";

  /**
   * Annotation categories parsed from the annotation XML. readImageAnnotationXml replaces this
   * list on every call.
   */
  private List<IS2Annotations> _is2Annotations;
  /**
   * Key/value pairs from the private properties XML. readPrivatePropertiesXml creates the map, and
   * buildPrivatePropertiesXmlEntry stores the presentation settings in it and writes the whole map
   * back out.
   */
  private Map<String, String> _privateProperties;

  // File components
  // Calibration data
  public static final String __calibrationDataBufferLocation = "CalibrationData.gpbenc";

  // Camera info
  public static final String __cameraInfoBufferLocation = "CameraInfo.gpbenc";

  // Main frame
  public static final String __irImageDataLocation = "Images/Main/IR.data";
  /**
   * Optional super resolution IR data: little-endian 16-bit samples at twice the width and twice
   * the height of the main IR data, with no extra row.
   */
  public static final String __irImageDataSuperResolutionLocation = "Images/Main/IRx2.data";
  private byte[] IrH;

  /**
   * Raw frames from which MultipleIRFramesCorrelator can generate super resolution data when the
   * file holds no IRx2 entry.
   */
  public static final String __irImageDataSuperResolutionFramesLocation = "Images/Main/IRFrames.data";

  /**
   * Only the presence of this entry matters. saveInternal creates it empty after markers were
   * doubled, and upgradeMarkersIfNeeded skips the doubling when it finds it.
   */
  public static final String __markersUpgradeFlagLocation = "Images/Main/SuperResUpdatesComplete";

  public static final String __imageInfoBufferLocation = "Images/Main/IRImageInfo.gpbenc";
  public static final String __imagePropertiesJsonLocation = "ImageProperties.json";
  public static final String __vlImageInfoBufferLocation = "Images/Main/VLImageInfo.gpbenc";

  public static final String __fwcsInfoBufferLocation = "Images/Main/FWCS.gpbenc";

  /**
   * User marker entries sit under this prefix, then a type directory, then '<id>.gpbenc'. Reading
   * and saving both choose the marker type by which of the four directory names the path contains.
   */
  public static final String USER_DEF_MARKER_DIR = "Markers/UserDefined/";

  public static final String POINT_DIR_NAME = "Points";
  public static final String RECT_DIR_NAME = "Rectangles";
  public static final String LINE_DIR_NAME = "Lines";
  public static final String ELLIPSE_DIR_NAME = "Ellipses";

  public static final String __privatePropertiesXmlLocation = "PrivateProperties.xml";
  public static final String __imageAnnotationsLocation = "Annotations/ImageAnnotations.xml";

  // Markers
  public static final String __centerpointBufferLocation = "Markers/Standard/Centerpoint.gpbenc";
  public static final String __hotpointBufferLocation = "Markers/Standard/Hotpoint.gpbenc";
  public static final String __coldpointBufferLocation = "Markers/Standard/Coldpoint.gpbenc";
  public static final String __centerboxBufferLocation = "Markers/Standard/Centerbox.gpbenc";

  /**
   * Archive opened by read() and left open. The readers all use it, and saveInternal copies the
   * extraFileToSave entries from it while reading everything else through its own second handle.
   */
  protected ZipFile _zipIn;

  /**
   * IR bytes at super resolution, either read from the IRx2 entry or generated from the raw
   * frames. While this is set, upgradeMarkersIfNeeded may double the marker coordinates.
   */
  protected byte[] superResolutionBytes;
  /**
   * True only when the super resolution bytes were generated rather than read, which makes
   * saveInternal write a new IRx2 entry.
   */
  protected boolean didGenerateSuperResolution;

  // Optional file save components
  public File _originalFile = null;
  /**
   * The one destination file being written during a save. getOutputStream closes the previous
   * stream before opening the next, so at most one is open at a time.
   */
  protected OutputStream outputStream;
  protected String[] extraFileToSave; // the names of any file entries that will just be copied

  private int _tempAlgorithmHandle = 0;

  /**
   * When true, readMainFrame generates super resolution data if the file holds raw frames but no
   * stored IRx2 data.
   */
  private boolean generateSuperResolution = false;

  /**
   * Set when markers were doubled for super resolution. The next save then writes the upgrade flag
   * entry, so reopening the file does not double them again.
   */
  private boolean didUpgradeMarkers;

  /**
   * Marks the image as Gemini family with fusion support up front. readMainFrame may later turn
   * fusion off for Jenoptik files, and readCameraInfo stores the family read from the file in the
   * camera info.
   */
  public GeminiFile(File file, IRImage image, boolean superResolution)
  {
    super(file, image);
    this.generateSuperResolution = superResolution;
    image.setCameraFamily(CameraFamily.Gemini);
    image.setSupportsFusion(true);
  }

  public GeminiFile(File file, IRImage image)
  {
    this(file, image, false);
  }

  /**
   * Accepts a file when the zip holds either raw IR data or a source IRB entry, together with the
   * image info buffer. Any IOException, including a file that is not a zip at all, gives false.
   */
  public static boolean canOpen(File file)
  {
    boolean result = false;

    try
    {
      ZipFile zipFile = new ZipFile(file);

      ZipEntry locationData = zipFile.getEntry(__irImageDataLocation);
      ZipEntry irbEntry = zipFile.getEntry("Images/Main/SourceFile.IRB");

      ZipEntry imageInfo = zipFile.getEntry(__imageInfoBufferLocation);

      if ((locationData != null || irbEntry != null) && imageInfo != null)
      {
        result = true;
      }
      zipFile.close();
    }
    catch(IOException e)
    {
      Log.e(TAG, "Unable to open file. ", e);
    }

    return result;
  }

  @Override
  public void read()
  {
    try
    {
      // Closing the previous archive first lets read() be called again without keeping an old
      // handle open.
      if (_zipIn != null) _zipIn.close();
      _zipIn = new ZipFile(getFile());

      // The order below is required. readMainFrame needs the camera family and software version
      // from readCameraInfo and the calibration info used by the palette. readMarkers needs the
      // image size, raw energy and super resolution bytes that readMainFrame leaves behind.
      readCalibrationData();

      readCameraInfo();

      readFWCSInfo();

      readMainFrame();

      readMarkers();

      readImagePropertiesJson();
      // Besides reading, this creates _privateProperties, which saving needs even when the file
      // has no private properties entry.
      readPrivatePropertiesXml();
      readImageAnnotationXml();
    }
    catch(Exception e)
    {
      // Any failure stops the remaining steps and is only logged, so the image can be left partly
      // filled.
      Log.e(TAG, "ZipException", e);
    }
  }

  @Override
  public void convert()
  {

  }

  @Override
  public void save()
  {
    // While writes are blocked, the request is only recorded in _shouldSaveAgain. Otherwise the
    // save runs between blockFileWrite and unblockFileWrite.
    if(_isBlocked)
    {
      _shouldSaveAgain = true;
    }
    else
    {
      blockFileWrite();
      saveInternal();
      unblockFileWrite();
    }
  }

  /**
   * Rebuilds the archive in three stages. Each entry is extracted into a working directory, with
   * new bytes for the entries the image can change. Entries that did not exist are then added, and
   * the directory is zipped over the original file. Errors are logged, and the finally block
   * removes the working directory in every case.
   */
  protected void saveInternal()
  {
    InputStream inputStream = null;
    ZipFile zipIn = null;
    // These record whether the original held the JSON and XML property entries, so each is created
    // after the loop only when it was missing.
    boolean addedJson = false;
    boolean addedXml = false;

    // The working directory sits next to the file and is named after it without its extension. For
    // example, '/data/img.IS2' becomes '/data/img'. A name without '.IS2', such as 'img.is2',
    // loses every dot and gives 'imgis2'.
    String outputDirectory = getFile().getAbsolutePath();

    if (outputDirectory.contains(".IS2"))  // Don't remove the period here, or else it removes the characters "IS2" from the filename
    {
      outputDirectory = outputDirectory.replace(".IS2", "");
    }
    else
    {
      int nameStart = outputDirectory.lastIndexOf(File.separator) + 1;
      outputDirectory = outputDirectory.substring(0, nameStart) + outputDirectory.substring(nameStart).replace(".", "");
    }

    try
    {
      zipIn = new ZipFile(getFile());
      // IDs of user markers already rewritten from existing entries. Markers not in this list are
      // written as new entries after the loop.
      List<String> writtenMarkers = new ArrayList<>();
      GeminiIS2.CALIBRATION_DATA_VGPB calibrationData = getCalibrationDataBuffer(zipIn); // read once before the entries are copied

      Enumeration entries = zipIn.entries();
      while(entries.hasMoreElements())
      {
        byte[] buffer;

        ZipEntry entry = (ZipEntry) entries.nextElement();

        // resolveEntryFile rejects entry names that would land outside the working directory,
        // which ends the save with a ZipException.
        File file = resolveEntryFile(outputDirectory, entry.getName());

        if (entry.isDirectory())
        {
          file.mkdirs();
          continue;
        }
        else
        {
          // Opening the stream creates the destination file before its contents are known. Every
          // branch below then either writes into it or, for a removed marker, closes and deletes
          // it.
          getOutputStream(outputDirectory, entry.getName());
          if (entry.getName().equalsIgnoreCase(__imageInfoBufferLocation))
          {
            // Rebuilt from the original entry combined with the image's current settings.
            buffer = buildInfoEntry(zipIn, entry);
          }
          else if (entry.getName().equalsIgnoreCase(__imagePropertiesJsonLocation))
          {
            buffer = buildJsonEntry(entry);
            addedJson = true;
          }
          else if (entry.getName().equalsIgnoreCase(__privatePropertiesXmlLocation))
          {
            buffer = buildPrivatePropertiesXmlEntry();
            addedXml = true;
          }
          else if (entry.getName().equalsIgnoreCase(__centerboxBufferLocation))
          {
            // A standard marker the image no longer has leaves buffer null, so the original entry
            // is copied unchanged.
            if(_image.getCenterboxMarker() != null)
              buffer = buildStandardRectMarkerEntry(zipIn, entry, _image.getCenterboxMarker());
            else
              buffer = null;
          }
          else if (entry.getName().equalsIgnoreCase(__centerpointBufferLocation))
          {
            if(_image.getCenterpointMarker() != null)
              buffer = buildStandardPointMarkerEntry(zipIn, entry, _image.getCenterpointMarker());
            else
              buffer = null;
          }
          else if (entry.getName().equalsIgnoreCase(__hotpointBufferLocation))
          {
            if(_image.getHotpointMarker() != null)
              buffer = buildStandardPointMarkerEntry(zipIn, entry, _image.getHotpointMarker());
            else
              buffer = null;
          }
          else if (entry.getName().equalsIgnoreCase(__coldpointBufferLocation))
          {
            if(_image.getColdpointMarker() != null)
              buffer = buildStandardPointMarkerEntry(zipIn, entry, _image.getColdpointMarker());
            else
              buffer = null;
          }
          else if (entry.getName().equalsIgnoreCase(__calibrationDataBufferLocation))
          {
            // Uses the message parsed before the loop instead of reading this entry again.
            buffer = buildCalibrationEntry(calibrationData);
          }
          // We know exactly what marker we're on if it was included in the original file.
          else if (entry.getName().contains(USER_DEF_MARKER_DIR))
          {
            String name = entry.getName();
            if (name.contains(POINT_DIR_NAME) || name.contains(RECT_DIR_NAME) || name.contains(LINE_DIR_NAME) || name.contains(ELLIPSE_DIR_NAME))
            {
              // The ID is the file name without its extension, e.g.
              // 'Markers/UserDefined/Points/abc.gpbenc' gives 'abc'. This matches the ID
              // configureMarker assigns when the stored buffer holds none.
              String id = name.substring(name.lastIndexOf(System.getProperty("file.separator")) + 1, name.lastIndexOf("."));
              Log.v(TAG, "Id: " + id);

              Marker marker = null;
              for (Marker userMarker : _image.getUserMarkers())
              {
                if (userMarker.getId().equals(id))
                {
                  marker = userMarker;
                  break;
                }
              }

              // The marker was removed from the image, so drop its file
              if (marker == null)
              {
                // The stream opened above must be closed before the file it just created can be
                // deleted.
                closeFileHandlers(null);
                resolveEntryFile(outputDirectory, name).delete();
                continue;
              }

              // Recorded so the loop after the entries does not write this marker a second time.
              writtenMarkers.add(marker.getId());

              // EllipseMarker must be tested before RectMarker. getEllipseMarker returns an
              // EllipseMarker typed as RectMarker, so every ellipse would also pass the RectMarker
              // test.
              if (marker instanceof EllipseMarker)
              {
                buffer = buildUserEllipseMarkerEntry(zipIn, entry, (EllipseMarker) marker);
              }
              else if (marker instanceof RectMarker)
              {
                buffer = buildUserRectMarkerEntry(zipIn, entry, (RectMarker) marker);
              }
              else if (marker instanceof PointMarker)
              {
                buffer = buildUserPointMarkerEntry(zipIn, entry, (PointMarker) marker);
              }
              else if (marker instanceof LineMarker)
              {
                buffer = buildUserLineMarkerEntry(zipIn, entry, (LineMarker) marker);
              }
              else
              {
                buffer = null;
              }
            } // if the entry is a certain type of marker (e.g., point, rect)
            else
            {
              buffer = null;
            }
          } // if the entry is a user defined marker
          else
          {
            buffer = null;
          }

          // If the buffer does not have anything in it, no changes were made. So just copy the original entry instead of writing the buffer.
          if (buffer == null)
          {
            // Unchanged entries are streamed into the destination in 1 KB chunks.
            inputStream = zipIn.getInputStream(entry);

            // Write the file to the OutputStream.
            byte[] buffer1 = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer1)) != -1)
            {
              outputStream.write(buffer1, 0, read);
            }
          }
          else
          {
            outputStream.write(buffer);
          }

          // Closes this entry's destination and source before the next entry opens its own.
          closeFileHandlers(inputStream);

          System.out.println("Done extracting: " + entry.getName());
        }
      }

      // Only generated data is written here. Data read from an IRx2 entry was already copied along
      // with the other entries.
      if(didGenerateSuperResolution && superResolutionBytes != null)
      {
        ByteBuffer buffer = ByteBuffer.wrap(this.superResolutionBytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        byte[] outputBytes = new byte[superResolutionBytes.length];
        buffer.get(outputBytes);
        // The bytes are written out in the same order they were read or generated.
        getOutputStream(outputDirectory, __irImageDataSuperResolutionLocation);
        outputStream.write(outputBytes);
      }

      if (didUpgradeMarkers)
      {
        // The stream is opened and never written, which leaves an empty flag file that
        // upgradeMarkersIfNeeded detects on the next read.
        getOutputStream(outputDirectory, __markersUpgradeFlagLocation);
      }

      // Add any user defined markers that were not in the original file
      for(Marker marker : _image.getUserMarkers())
      {
        if (writtenMarkers.contains(marker.getId())) continue;

        byte[] buffer = null;
        String type = null;

        if (marker instanceof EllipseMarker)
        {
          type = ELLIPSE_DIR_NAME;
          buffer = buildUserEllipseMarkerEntry(zipIn, null, (EllipseMarker) marker);
        }
        else if (marker instanceof RectMarker)
        {
          type = RECT_DIR_NAME;
          buffer = buildUserRectMarkerEntry(zipIn, null, (RectMarker) marker);
        }
        else if (marker instanceof PointMarker)
        {
          type = POINT_DIR_NAME;
          buffer = buildUserPointMarkerEntry(zipIn, null, (PointMarker) marker);
        }
        else if (marker instanceof LineMarker)
        {
          type = LINE_DIR_NAME;
          buffer = buildUserLineMarkerEntry(zipIn, null, (LineMarker) marker);
        }

        // buffer stays null only for a marker of none of the four known types, which is then not
        // written.
        if(buffer != null)
        {
          // New marker files follow the layout readMarkers scans for: the type directory, the
          // marker ID and the .gpbenc extension.
          getOutputStream(outputDirectory, USER_DEF_MARKER_DIR + type + System.getProperty("file.separator") + marker.getId() + ".gpbenc");
          outputStream.write(buffer);
        }
      }

      // When the original had no properties JSON, one is built from scratch. buildJsonEntry
      // returns null only if the UTF-8 conversion fails.
      if(!addedJson)
      {
        byte[] buffer = buildJsonEntry(null);
        if(buffer != null)
        {
          getOutputStream(outputDirectory, __imagePropertiesJsonLocation);
          outputStream.write(buffer);
        }
      }

      // The private properties file is written even when the original lacked it, because it
      // carries the presentation settings.
      if(!addedXml)
      {
        byte[] buffer = buildPrivatePropertiesXmlEntry();
        getOutputStream(outputDirectory, __privatePropertiesXmlLocation);
        outputStream.write(buffer);
      }

      if(extraFileToSave != null)
      {
        for(String fileName : extraFileToSave)
        {
          // These entries come from _zipIn, the archive opened by read(). Because getOutputStream
          // truncates, they replace any file of the same name written earlier in this save.
          ZipEntry entry = _zipIn.getEntry(fileName);
          getOutputStream(outputDirectory, entry.getName());
          byte[] content = IOUtils.toByteArray(_zipIn.getInputStream(entry));
          outputStream.write(content);
        }
      }

      // Replace the original file with the zipped output directory
      replaceWithZipOf(outputDirectory);
      // The working directory is deleted here and again in finally; the second call finds nothing
      // when the first succeeded.
      closeFileHandlers(inputStream);
      deleteDirectory(new File(outputDirectory));
    }
    catch(FileNotFoundException fnfe)
    {
      Log.e(TAG, "FileNotFoundException while writing the file :" + fnfe);
    }
    catch(ZipException ze)
    {
      Log.e(TAG, "ZipException while writing the file :" + ze);
    }
    catch(IOException ioe)
    {
      Log.e(TAG, "IOException while writing the file :" + ioe);
    }
    catch(Exception e)
    {
      Log.e(TAG, "Error while writing the file :", e);
    }
    finally
    {
      try
      {
        // Runs after success and failure alike, so the second zip handle, any open streams and the
        // working directory do not remain.
        closeFileHandlers(inputStream);
        if (zipIn != null)
          zipIn.close();
        deleteDirectory(new File(outputDirectory));

      } catch (Exception e) {
        e.printStackTrace();

      }
    }

  }

  /**
   * Creates any missing parent directories and closes the stream from the previous call. It then
   * opens a new FileOutputStream, which creates the target or truncates an existing one.
   */
  protected void getOutputStream(String fileLocation, String fileName) throws ZipException, FileNotFoundException
  {

    String outputDirectory = fileLocation;

    File outputFile = resolveEntryFile(outputDirectory, fileName);

    File fileParent = outputFile.getParentFile();

    if (!fileParent.exists())
    {
      fileParent.mkdirs();
    }

    if (this.outputStream != null)
    {
      try
      {
        this.outputStream.close();
      }
      catch (IOException e)
      {
        Log.e(TAG, "Unable to close output stream", e);
      }
    }

    this.outputStream = new FileOutputStream(outputFile);
  }

  /**
   * Canonical paths resolve '..' segments and links in the entry name before the check. A target
   * passes only if it equals the base or lies below 'base + separator'. That second rule also
   * rejects a sibling such as '/data/img2' for the base '/data/img'.
   */
  private static File resolveEntryFile(String baseDirectory, String entryName) throws ZipException
  {
    File base = new File(baseDirectory);
    File target = new File(base, entryName);
    String basePath;
    String targetPath;

    try
    {
      basePath = base.getCanonicalPath();
      targetPath = target.getCanonicalPath();
    }
    catch (IOException e)
    {
      throw new ZipException("Unable to resolve entry: " + entryName);
    }

    if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator))
    {
      throw new ZipException("Entry is outside of the target directory: " + entryName);
    }

    return target;
  }

  /**
   * Deletes depth first, because File.delete removes only empty directories. Failures to delete
   * are ignored.
   */
  public void deleteDirectory(File dir) {
    if (dir.exists())
    {
      if (dir.isDirectory())
      {
        File[] children = dir.listFiles();
        for (int i = 0; i < children.length; i++)
        {
          if (children[i].isDirectory())
          {
            deleteDirectory(children[i]);
          }
          else
          {
            children[i].delete();
          }
        }
      }
      dir.delete();
    }
  }

  /**
   * outputStream is cleared after closing, so a later getOutputStream or closeFileHandlers call
   * does not close it again.
   */
  protected void closeFileHandlers(InputStream inputStream) throws IOException
  {
    if(this.outputStream != null)
    {
      this.outputStream.close();
      this.outputStream = null;
    }

    if(inputStream != null)
    {
      inputStream.close();
    }
  }

  /**
   * Starts from the entry's existing info message. Only the palette, presentation flags, air
   * temperature, humidity and EBT values the image can change are overwritten; all other fields
   * keep their stored values.
   */
  private byte[] buildInfoEntry(ZipFile zipIn, ZipEntry originalEntry) throws IOException, ZipException
  {
    GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB info = GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB
        .parseFrom(getInputStream(zipIn, originalEntry, __imageInfoBufferLocation));

    Palette palette = _image.getPalette();

    GeminiIS2.IR_PALETTE_DATA_VGPB.Builder irPalette = GeminiIS2.IR_PALETTE_DATA_VGPB.newBuilder(info.getIrPaletteSetup());
    GeminiIS2.THERMAL_IMAGE_BASIC_PRESENTATION_FLAGS_VGPB.Builder basicPresentationFlags = GeminiIS2.THERMAL_IMAGE_BASIC_PRESENTATION_FLAGS_VGPB.newBuilder(info.getBasicPresentationFlags());
    GeminiIS2.AIR_TEMPERATURE_ADJUSTMENT.Builder airTempAd = GeminiIS2.AIR_TEMPERATURE_ADJUSTMENT.newBuilder(info.getAirTemperatureAdjustment());
    GeminiIS2.HUMIDITY_ADJUSTMENT.Builder humidityAd = GeminiIS2.HUMIDITY_ADJUSTMENT.newBuilder(info.getHumidityAdjustment());

    GeminiIS2.IsothermColorChoice choice;
    int isothermUserRGB = 0;

    // Black, white and red map to their named choices. Any other colour is stored as custom
    // together with its ARGB value, the reverse of the mapping in readPalette.
    switch (palette.getIsothermColor())
    {
      case Color.BLACK:
        choice = GeminiIS2.IsothermColorChoice.ICC_BLACK;
        break;
      case Color.WHITE:
        choice = GeminiIS2.IsothermColorChoice.ICC_WHITE;
        break;
      case Color.RED:
        choice = GeminiIS2.IsothermColorChoice.ICC_RED;
        break;
      default:
        choice = GeminiIS2.IsothermColorChoice.ICC_CUSTOM;
        isothermUserRGB = palette.getIsothermColor();
    }

    irPalette.setTempAlarmRangeMinTempC(palette.getLowAlarmTemp());
    irPalette.setTempAlarmRangeMaxTempC(palette.getHighAlarmTemp());

    irPalette.setPaletteRangeMinTempC(palette.getLowBoundaryTemp());
    irPalette.setPaletteRangeMaxTempC(palette.getHighBoundaryTemp());

    // The local enum values are converted by their numeric value. forNumber returns null for a
    // number the proto enum does not define.
    irPalette.setTempAlarmMode(GeminiIS2.TEMP_ALARM_MODE.forNumber(palette.getMode().value));
    irPalette.setPaletteScheme(GeminiIS2.PaletteSchemes.forNumber(palette.getScheme().value));
    irPalette.setPaletteSaturationColorsChoice(GeminiIS2.PaletteSaturationColorChoice.forNumber(palette.getSaturationMode().value));
    irPalette.setIsothermColorChoice(choice);
    irPalette.setIsothermColorRGB(isothermUserRGB);

    // If we have PiP data lets set the mode.
    int pipMode = -1; // -1 means we don't have any PiP modes
    if(_image.getPipModeEnabled())
    {
      pipMode = _image.getPipMode() ? 1 : 0;  // we are in IR mode if the value is 1, other wise 0 means we're in fusion mode
    }
    // Stores -1 when PiP is not enabled, matching readMainFrame, which treats any value above -1
    // as enabled.
    basicPresentationFlags.setPipMode(pipMode);
    basicPresentationFlags.setIrAlphaLevel(_image.getBlendingLevel());
    basicPresentationFlags.setPresentationTempUnits(GeminiIS2.TEMP_UNIT.forNumber(_image.getTempUnits().value));
    basicPresentationFlags.setShowRadiometricAnnotations(_image.getShowMarkers());

    airTempAd.setAirTemperatureAdjustment(_image.getAirTemperature());
    humidityAd.setHumidityAdjustment(_image.getHumidityAdjustment());


    // The captured EBT fields receive the image's current EBT, so edits made after reading replace
    // the values the camera recorded.
    info = GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB.newBuilder(info)
        .setCapturedBackgroundTempC(_image.getCurrentEbt().backgroundTemp)
        .setCapturedEmissivity(_image.getCurrentEbt().emissivity)
        .setCapturedTransmissionFactor(_image.getCurrentEbt().transmissionCorrection)
        .setBasicPresentationFlags(basicPresentationFlags)
        .setIrPaletteSetup(irPalette)
        .setHumidityAdjustment(humidityAd)
        .setAirTemperatureAdjustment(airTempAd)
        .build();

    return info.toByteArray();
  }

  /**
   * With keepOriginalImageEbt true (the standard markers), only the enabled flag changes and the
   * stored name, ID and EBT stay. With false, the marker's ID, name and own EBT are written and
   * useImageEBT is cleared. In both cases an empty ID is replaced by a random UUID.
   */
  private GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder buildMarkerCharacteristics(GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder c, Marker m, boolean keepOriginalImageEbt)
  {
    GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder ch = c.setMarkerEnabledFlag(m.getVisible());

    if(!keepOriginalImageEbt) // Can't set the name for Standard markers
    {
      ch.setUniqueIDString(m.getId())
          .setMarkerName(m.getRawName())
          .setMarkerBackgroundTempC(m.getEbt().backgroundTemp)
          .setMarkerEmissivity(m.getEbt().emissivity)
          .setMarkerTransmission(m.getEbt().transmissionCorrection)
          .setMarkerEnabledFlag(m.getVisible())
          .setUseImageEBT(false);
    }

    if(ch.getUniqueIDString() == null || ch.getUniqueIDString().length() == 0)
      ch.setUniqueIDString(UUID.randomUUID().toString());

    return ch;
  }

  /**
   * Standard markers are stored as bare point messages, without the wrapper used by user markers.
   * The original is parsed so that only visibility and position change.
   */
  private byte[] buildStandardPointMarkerEntry(ZipFile zipIn, ZipEntry originalEntry, PointMarker m) throws IOException, ZipException
  {
    // Read the original
    GeminiIS2.USER_DEFINED_MARKER_POINT markerPoint = GeminiIS2.USER_DEFINED_MARKER_POINT.parseFrom(getInputStream(zipIn, originalEntry, originalEntry.getName()));

    GeminiIS2.USER_DEFINED_MARKER_POINT.Builder markerPointBuider = GeminiIS2.USER_DEFINED_MARKER_POINT.newBuilder(markerPoint);
    GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder charBuilder = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder(markerPoint.getCharacteristics());

    charBuilder = buildMarkerCharacteristics(charBuilder, m, true);

    // Add what we've changed
    markerPointBuider.setMarkerPixelIndex(GeminiIS2.PointStructure.newBuilder().setX(m.getPointCoordinates().x).setY(m.getPointCoordinates().y).build());
    markerPointBuider.setCharacteristics(charBuilder.build());
    return markerPointBuider.build().toByteArray();
  }

  /**
   * Same approach as the standard point marker. Left and top become the upper-left corner, and
   * right and bottom become the lower-right corner.
   */
  private byte[] buildStandardRectMarkerEntry(ZipFile zipIn, ZipEntry originalEntry, RectMarker m) throws IOException, ZipException
  {
    // Read the original
    GeminiIS2.USER_DEFINED_MARKER_RECTANGLE markerRectangle = GeminiIS2.USER_DEFINED_MARKER_RECTANGLE.parseFrom(getInputStream(zipIn, originalEntry, originalEntry.getName()));

    GeminiIS2.USER_DEFINED_MARKER_RECTANGLE.Builder markerRectangleBuilder = GeminiIS2.USER_DEFINED_MARKER_RECTANGLE.newBuilder(markerRectangle);
    GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder commonCharacteristicsBuilder = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder(markerRectangle.getCharacteristics());

    commonCharacteristicsBuilder = buildMarkerCharacteristics(commonCharacteristicsBuilder, m, true);

    GeminiIS2.PointStructure upperLeft = GeminiIS2.PointStructure.newBuilder().setX(m.getRectCoordinates().left).setY(m.getRectCoordinates().top).build();
    GeminiIS2.PointStructure lowerRight = GeminiIS2.PointStructure.newBuilder().setX(m.getRectCoordinates().right).setY(m.getRectCoordinates().bottom).build();

    GeminiIS2.MARKER_COMMON_CHARACTERISTICS characteristics = commonCharacteristicsBuilder.build();
    GeminiIS2.USER_DEFINED_MARKER_RECTANGLE rectangle = markerRectangleBuilder
        .setCharacteristics(characteristics)
        .setMarkerPixelIndexUL(upperLeft)
        .setMarkerPixelIndexLR(lowerRight)
        .build();
    return rectangle.toByteArray();
  }

  /**
   * With an existing entry, the stored wrapper is the starting point. With none, for a marker
   * added since reading, every message starts empty. An entry that fails to parse as a wrapper is
   * reread as a bare point message. The result is always written inside a wrapper.
   */
  private byte[] buildUserPointMarkerEntry(ZipFile zipIn, ZipEntry originalEntry, PointMarker m) throws IOException, ZipException
  {
    GeminiIS2.USER_DEFINED_MARKER_WRAPPER.Builder markerWrapperBuilder;
    GeminiIS2.USER_DEFINED_MARKER_POINT.Builder markerPointBuilder;
    GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder charBuilder;

    try
    {
      if (originalEntry != null)
      {
        markerWrapperBuilder = GeminiIS2.USER_DEFINED_MARKER_WRAPPER.newBuilder(GeminiIS2.USER_DEFINED_MARKER_WRAPPER.parseFrom(getInputStream(zipIn, originalEntry, originalEntry.getName())));
        markerPointBuilder = GeminiIS2.USER_DEFINED_MARKER_POINT.newBuilder(markerWrapperBuilder.getMarkerPoint());
        charBuilder = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder(markerPointBuilder.getCharacteristics());
      }
      else
      {
        markerWrapperBuilder = GeminiIS2.USER_DEFINED_MARKER_WRAPPER.newBuilder();
        markerPointBuilder = GeminiIS2.USER_DEFINED_MARKER_POINT.newBuilder();
        charBuilder = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder();
      }
    }
    catch (Exception e)
    {
      // Fall back to reading the marker stored without a wrapper
      markerWrapperBuilder = GeminiIS2.USER_DEFINED_MARKER_WRAPPER.newBuilder();
      markerPointBuilder = GeminiIS2.USER_DEFINED_MARKER_POINT.newBuilder(GeminiIS2.USER_DEFINED_MARKER_POINT.parseFrom(getInputStream(zipIn, originalEntry, originalEntry.getName())));
      charBuilder = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder(markerPointBuilder.getCharacteristics());
    }

    // Passing false makes the marker's own ID, name and EBT replace the stored ones.
    charBuilder = buildMarkerCharacteristics(charBuilder, m, false);

    // Add what we've changed
    GeminiIS2.PointStructure point = GeminiIS2.PointStructure.newBuilder().setX(m.getPointCoordinates().x).setY(m.getPointCoordinates().y).build();

    GeminiIS2.MARKER_COMMON_CHARACTERISTICS characteristics = charBuilder.build();
    markerPointBuilder.setCharacteristics(characteristics)
        .setMarkerPixelIndex(point);
    markerWrapperBuilder.setMarkerPoint(markerPointBuilder.build());

    GeminiIS2.USER_DEFINED_MARKER_WRAPPER userDefinedMarkerWrapper = markerWrapperBuilder.build();
    return userDefinedMarkerWrapper.toByteArray();
  }

  /**
   * Follows the same flow as buildUserPointMarkerEntry, but stores the rectangle's two corners in
   * the wrapper's rectangle field.
   */
  private byte[] buildUserRectMarkerEntry(ZipFile zipIn, ZipEntry originalEntry, RectMarker m) throws IOException, ZipException
  {
    GeminiIS2.USER_DEFINED_MARKER_WRAPPER.Builder markerWrapperBuilder;
    GeminiIS2.USER_DEFINED_MARKER_RECTANGLE.Builder markerRectangleBuilder;
    GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder charBuilder;

    // Read the original
    try
    {
      if (originalEntry != null)  // Does the original file contain this marker?
      {
        markerWrapperBuilder = GeminiIS2.USER_DEFINED_MARKER_WRAPPER.newBuilder(GeminiIS2.USER_DEFINED_MARKER_WRAPPER.parseFrom(getInputStream(zipIn, originalEntry, originalEntry.getName())));
        markerRectangleBuilder = GeminiIS2.USER_DEFINED_MARKER_RECTANGLE.newBuilder(markerWrapperBuilder.getMarkerRectangle());
        charBuilder = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder(markerRectangleBuilder.getCharacteristics());

      }
      else
      {
        markerWrapperBuilder = GeminiIS2.USER_DEFINED_MARKER_WRAPPER.newBuilder();
        markerRectangleBuilder = GeminiIS2.USER_DEFINED_MARKER_RECTANGLE.newBuilder();
        charBuilder = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder();
      }
    }
    catch (Exception e)
    {
      // Fall back to reading the marker stored without a wrapper
      markerWrapperBuilder = GeminiIS2.USER_DEFINED_MARKER_WRAPPER.newBuilder();
      markerRectangleBuilder = GeminiIS2.USER_DEFINED_MARKER_RECTANGLE.newBuilder(GeminiIS2.USER_DEFINED_MARKER_RECTANGLE.parseFrom(getInputStream(zipIn, originalEntry, originalEntry.getName())));
      charBuilder = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder(markerRectangleBuilder.getCharacteristics());
    }

    charBuilder = buildMarkerCharacteristics(charBuilder, m, false);

    // Add what we've changed
    GeminiIS2.PointStructure upperLeft = GeminiIS2.PointStructure.newBuilder().setX(m.getRectCoordinates().left).setY(m.getRectCoordinates().top).build();
    GeminiIS2.PointStructure lowerRight = GeminiIS2.PointStructure.newBuilder().setX(m.getRectCoordinates().right).setY(m.getRectCoordinates().bottom).build();

    markerRectangleBuilder.setCharacteristics(charBuilder.build())
       .setMarkerPixelIndexUL(upperLeft)
       .setMarkerPixelIndexLR(lowerRight);

    markerWrapperBuilder.setMarkerRectangle(markerRectangleBuilder.build());

    byte[] buffer = markerWrapperBuilder.build().toByteArray();

    return buffer;
  }

  /**
   * Follows the same flow as buildUserPointMarkerEntry, but stores the line's start and end points
   * in the wrapper's line field.
   */
  private byte[] buildUserLineMarkerEntry(ZipFile zipIn, ZipEntry originalEntry, LineMarker m) throws IOException, ZipException
  {
    GeminiIS2.USER_DEFINED_MARKER_WRAPPER.Builder markerWrapperBuilder;
    GeminiIS2.USER_DEFINED_MARKER_POINT_LINE.Builder markerLineBuilder;
    GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder charBuilder;

    // Read the original
    try
    {
      if (originalEntry != null)
      {
        markerWrapperBuilder = GeminiIS2.USER_DEFINED_MARKER_WRAPPER.newBuilder(GeminiIS2.USER_DEFINED_MARKER_WRAPPER.parseFrom(getInputStream(zipIn, originalEntry, originalEntry.getName())));
        markerLineBuilder = GeminiIS2.USER_DEFINED_MARKER_POINT_LINE.newBuilder(markerWrapperBuilder.getMarkerLine());
        charBuilder = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder(markerLineBuilder.getCharacteristics());
      }
      else
      {
        markerWrapperBuilder = GeminiIS2.USER_DEFINED_MARKER_WRAPPER.newBuilder();
        markerLineBuilder = GeminiIS2.USER_DEFINED_MARKER_POINT_LINE.newBuilder();
        charBuilder = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder();
      }
    }
    catch (Exception e)
    {
      // Fall back to reading the marker stored without a wrapper
      markerWrapperBuilder = GeminiIS2.USER_DEFINED_MARKER_WRAPPER.newBuilder();
      markerLineBuilder = GeminiIS2.USER_DEFINED_MARKER_POINT_LINE.newBuilder(GeminiIS2.USER_DEFINED_MARKER_POINT_LINE.parseFrom(getInputStream(zipIn, originalEntry, originalEntry.getName())));
      charBuilder = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder(markerLineBuilder.getCharacteristics());
    }

    charBuilder = buildMarkerCharacteristics(charBuilder, m, false);

    GeminiIS2.PointStructure startPoint = GeminiIS2.PointStructure.newBuilder().setX(m.getLineCoordinates().start.x).setY(m.getLineCoordinates().start.y).build();
    GeminiIS2.PointStructure endPoint = GeminiIS2.PointStructure.newBuilder().setX(m.getLineCoordinates().end.x).setY(m.getLineCoordinates().end.y).build();

    GeminiIS2.MARKER_COMMON_CHARACTERISTICS characteristics = charBuilder.build();
    GeminiIS2.USER_DEFINED_MARKER_POINT_LINE line = markerLineBuilder
        .setCharacteristics(characteristics)
        .setMarkerPixelIndexStart(startPoint)
        .setMarkerPixelIndexFinish(endPoint)
        .build();
    markerWrapperBuilder.setMarkerLine(line);

    GeminiIS2.USER_DEFINED_MARKER_WRAPPER markerWrapper = markerWrapperBuilder.build();
    byte[] buffer = markerWrapper.toByteArray();

    return buffer;
  }

  /**
   * Follows the same flow as buildUserRectMarkerEntry. The ellipse is stored by its bounding
   * rectangle, but under the wrapper's ellipse field.
   */
  private byte[] buildUserEllipseMarkerEntry(ZipFile zipIn, ZipEntry originalEntry, EllipseMarker m) throws IOException, ZipException
  {
    GeminiIS2.USER_DEFINED_MARKER_WRAPPER.Builder markerWrapperBuilder;
    GeminiIS2.USER_DEFINED_MARKER_POINT_ELLIPSE.Builder markerEllipseBuilder;
    GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder charBuilder;

    // Read the original
    try
    {
      if (originalEntry != null)
      {
        markerWrapperBuilder = GeminiIS2.USER_DEFINED_MARKER_WRAPPER.newBuilder(GeminiIS2.USER_DEFINED_MARKER_WRAPPER.parseFrom(getInputStream(zipIn, originalEntry, originalEntry.getName())));
        markerEllipseBuilder = GeminiIS2.USER_DEFINED_MARKER_POINT_ELLIPSE.newBuilder(markerWrapperBuilder.getMarkerEllipse());
        charBuilder = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder(markerEllipseBuilder.getCharacteristics());
      }
      else
      {
        markerWrapperBuilder = GeminiIS2.USER_DEFINED_MARKER_WRAPPER.newBuilder();
        markerEllipseBuilder = GeminiIS2.USER_DEFINED_MARKER_POINT_ELLIPSE.newBuilder();
        charBuilder = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder();
      }
    }
    catch (Exception e)
    {
      // Fall back to reading the marker stored without a wrapper
      markerWrapperBuilder = GeminiIS2.USER_DEFINED_MARKER_WRAPPER.newBuilder();
      markerEllipseBuilder = GeminiIS2.USER_DEFINED_MARKER_POINT_ELLIPSE.newBuilder(GeminiIS2.USER_DEFINED_MARKER_POINT_ELLIPSE.parseFrom(getInputStream(zipIn, originalEntry, originalEntry.getName())));
      charBuilder = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder(markerEllipseBuilder.getCharacteristics());
    }

    charBuilder = buildMarkerCharacteristics(charBuilder, m, false);

    GeminiIS2.PointStructure upperLeft = GeminiIS2.PointStructure.newBuilder().setX(m.getRectCoordinates().left).setY(m.getRectCoordinates().top).build();
    GeminiIS2.PointStructure lowerRight = GeminiIS2.PointStructure.newBuilder().setX(m.getRectCoordinates().right).setY(m.getRectCoordinates().bottom).build();

    markerEllipseBuilder.setCharacteristics(charBuilder.build())
       .setMarkerPixelIndexUL(upperLeft)
       .setMarkerPixelIndexLR(lowerRight);

    markerWrapperBuilder.setMarkerEllipse(markerEllipseBuilder.build());

    byte[] buffer = markerWrapperBuilder.build().toByteArray();

    return buffer;
  }

  /**
   * read() ignores the returned message; saving parses the buffer again through
   * getCalibrationDataBuffer.
   */
  protected GeminiIS2.CALIBRATION_DATA_VGPB readCalibrationData() throws IOException, ZipException
  {
    GeminiIS2.CALIBRATION_DATA_VGPB calData = GeminiIS2.CALIBRATION_DATA_VGPB
        .parseFrom(getInputStream(_zipIn, __calibrationDataBufferLocation));

    // Only the first temperature range is used
    GeminiIS2.CALIBRATION_RANGE_INFO_VGPB rangeInfo = calData.getCalRangesInfoList().get(0);
    // The background range is given the same limits as the calibration range.
    CalibrationInfo calibrationInfo = _image.getCalibrationInfo();

    calibrationInfo.setCalibrationRangeMinTemp(rangeInfo.getCalRangeMinTempC());
    calibrationInfo.setCalibrationRangeMaxTemp(rangeInfo.getCalRangeMaxTempC());

    calibrationInfo.setBackgroundMinTemp(rangeInfo.getCalRangeMinTempC());
    calibrationInfo.setBackgroundMaxTemp(rangeInfo.getCalRangeMaxTempC());

    calibrationInfo.setDisplayRangeMinTemp(rangeInfo.getMinDisplayableTempC());
    calibrationInfo.setDisplayRangeMaxTemp(rangeInfo.getMaxDisplayableTempC());

    // One UInverseCurve is appended per stored curve, in file order, to the list held by the
    // image's CalibrationInfo.
    for (GeminiIS2.GEMINI_UINVERSE_CURVE_DESCRIPTOR_VGPB curve : rangeInfo.getGeminiUInverseCurvesList())
    {
      UInverseCurve newCurve = new UInverseCurve();

      newCurve.startTemp = curve.getStartTempC();
      newCurve.endTemp = curve.getEndTempC();

      newCurve.u0 = curve.getU0();
      newCurve.u1 = curve.getU1();
      newCurve.u2 = curve.getU2();

      calibrationInfo.uInverseCurves.add(newCurve);
    }

    return calData;
  }

  private void readFWCSInfo() throws IOException, ZipException
  {
    // The wireless device entry is optional. Record i is paired with device info i, and the loop
    // runs numDevices times, so both lists must hold at least that many items.
    if (_zipIn.getEntry(__fwcsInfoBufferLocation) != null)
    {
      GeminiIS2.WIRELESS_FWCS_HEADER_VGPB fwcsData = GeminiIS2.WIRELESS_FWCS_HEADER_VGPB
      .parseFrom(getInputStream(_zipIn, __fwcsInfoBufferLocation));

      int numDevices = fwcsData.getNumDevices();
      for (int i = 0; i < numDevices; i++)
      {
        GeminiIS2.WIRELESS_FWCS_DEVICE_DATA_RECORD fwcsDataRecord = fwcsData.getDataRecordArrayList().get(i);

        GeminiIS2.WIRELESS_FWCS_DEVICE_INFO_VGPB fwcsDeviceInfo = fwcsData.getDeviceInfoArrayList().get(i);

        WirelessDevice wirelessDevice = new WirelessDevice(fwcsDeviceInfo.getDeviceNumber());

        wirelessDevice.setDeviceInfo(fwcsDeviceInfo.getDeviceInfo());
        wirelessDevice.setUserString(fwcsDeviceInfo.getDeviceUserString());
        // Each device receives the single measurement from its paired record.
        wirelessDevice.addMeasurement(fwcsDataRecord.getMeasurement());

        _image.addWirelessDevice(wirelessDevice);
      }
    }
  }

  protected void readCameraInfo() throws IOException
  {
    GeminiIS2.THERMAL_IMAGER_INFO_DATA_GPB camInfoBuffer = GeminiIS2.THERMAL_IMAGER_INFO_DATA_GPB
        .parseFrom(getInputStream(_zipIn, __cameraInfoBufferLocation));
    CameraInfo cameraInfo = new CameraInfo();

    cameraInfo.irSensorSize = new Size(camInfoBuffer.getIrSensorWidth(), camInfoBuffer.getIrSensorHeight());
    cameraInfo.vlSensorSize = new Size(camInfoBuffer.getVlSensorWidth(), camInfoBuffer.getVlSensorHeight());

    cameraInfo.companyName = camInfoBuffer.getCompanyName32Chars();

    cameraInfo.serialNumber = camInfoBuffer.getCameraSerialNumber32Chars();

    // The model is the part of the serial number before the first '-', e.g. 'ABC-1234' gives
    // 'ABC'. A serial without '-' is used whole.
    if (cameraInfo.serialNumber.contains("-"))
    {

      cameraInfo.modelName = cameraInfo.serialNumber.substring(0,
          cameraInfo.serialNumber.indexOf("-"));

    }
    else
    {

      cameraInfo.modelName = cameraInfo.serialNumber;
    }

    GeminiIS2.VERSION_DATA_VGPB versionInfo = camInfoBuffer.getSoftwareVersion();
    // Both version fields get the same 'major.mid.min' text, which
    // getControlImageForSingleFrameREXFamily later splits on the dots.
    cameraInfo.dspSoftwareVersion = cameraInfo.ocaSoftwareVersion = String.format(Locale.getDefault(), "%d.%d.%d",
        versionInfo.getVersionMajor(), versionInfo.getVersionMid(), versionInfo.getVersionMin());

    // not all files opened by the gemini will be of a gemini camera family
    if (camInfoBuffer.getCameraFamily() != null)
    {
      // Mapped by ordinal, so CameraFamily must list its values in the same order as the buffer's
      // enum.
      cameraInfo.cameraFamily = CameraFamily.values()[camInfoBuffer.getCameraFamily().ordinal()];
    }
    else
    {
      cameraInfo.cameraFamily = CameraFamily.Gemini;
    }

    GeminiIS2.CALIBRATION_DATE calDate = camInfoBuffer.getCameraCalibrationDate();
    // The calendar starts at the current moment, and only year, month and day are replaced, so the
    // time of day is that of reading. The buffer's months are 1-based and Calendar's are 0-based,
    // hence the minus one.
    Calendar cal = new GregorianCalendar();
    cal.set(calDate.getCalibrationYear4Digits(), calDate.getCalibrationMonth() - 1, calDate.getCalibrationDay());
    cameraInfo.calibrationDate = cal.getTime();
    cameraInfo.calibrationRun = calDate.getCalibrationRun();

    // Screen size and lens types are fixed here. readMainFrame may fill in the lens description
    // from the visible light window width.
    cameraInfo.cameraScreenSize = new Size(640, 480);
    cameraInfo.lensType = LensType.Unknown;
    cameraInfo.addOnLensType = LensType.Unknown;

    _image.setCameraInfo(cameraInfo);
  }

  protected void readMainFrame() throws IOException, ZipException
  {
    GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB imageInfoData = GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB
        .parseFrom(getInputStream(_zipIn, __imageInfoBufferLocation));
    GeminiIS2.THERMAL_IMAGE_BASIC_PRESENTATION_FLAGS_VGPB basicPresentFlags = imageInfoData
        .getBasicPresentationFlags();

    // Jenoptik files whose PiP mode is negative, which this method treats as PiP disabled, lose
    // fusion support.
    if (_image.getCameraInfo().cameraFamily == CameraFamily.Jenoptik
        && basicPresentFlags.getPipMode() < 0)
    {
      _image.setSupportsFusion(false);
    }

    GeminiIS2.AIR_TEMPERATURE_ADJUSTMENT airTempAd = imageInfoData.getAirTemperatureAdjustment();

    if (airTempAd.hasAirTemperatureAdjustment())
    {
      _image.setAirTemperature(airTempAd.getAirTemperatureAdjustment());
    }

    GeminiIS2.HUMIDITY_ADJUSTMENT humidityAdj = imageInfoData.getHumidityAdjustment();

    if (humidityAdj.hasHumidityAdjustment())
    {
      _image.setHumidityAdjustment(humidityAdj.getHumidityAdjustment());
      float dewPointVal = _image.getDewPointValue(humidityAdj.getHumidityAdjustment(), airTempAd.getAirTemperatureAdjustment());
      _image.setDewPointValue(dewPointVal);

    }

    _image.setShowMarkers(basicPresentFlags.getShowRadiometricAnnotations());

    Date date = dateFromBufferDate(imageInfoData.getImageDateTime());

    _image.setDateTaken(date);

    _image.setPipMode(basicPresentFlags.getPipMode() > 0); // greater than 0 = IR mode, anything else = Blended
    // Only -1 or lower disables PiP. 0 means enabled in blended mode, which is why buildInfoEntry
    // writes -1, 0 or 1.
    _image.setPipModeEnabled(basicPresentFlags.getPipMode() > -1);
    // An alpha level of -1 is read as fully opaque, 255.
    _image.setBlendingLevel(basicPresentFlags.getIrAlphaLevel() == -1 ? 255 : basicPresentFlags.getIrAlphaLevel());

    _image.setTempUnits(TempUnit.forValue(basicPresentFlags.getPresentationTempUnits().getNumber()));

    if (imageInfoData.getCompassReading() != null
        && imageInfoData.getCompassReading().getCompassValid() == 1)
    {
      // The text has two decimals, a degree sign, then the label from Compass.name, e.g. '87.50°:
      // ' followed by that label.
      _image.setCompassBearing(String.format(Locale.getDefault(),
          "%.2f\u00B0: %s",
          imageInfoData.getCompassReading().getCompassBearing(),
          Compass.name(imageInfoData.getCompassReading().getCompassBearing())));
    }

    Ebt ebt = new Ebt(imageInfoData.getCapturedEmissivity(),
        imageInfoData.getCapturedBackgroundTempC(),
        imageInfoData.getCapturedTransmissionFactor());
    // The same values serve as both the current and the original EBT. The frame later gets a new
    // Ebt built from them.
    _image.setCurrentEbt(ebt, false);
    _image.setOriginalEbt(ebt);

    Frame mainFrame = new Frame();

    mainFrame.scaleFactor = imageInfoData.getIrScaleFactor();

    int imageWidth = imageInfoData.getIrDataWidth();
    int imageHeight = imageInfoData.getIrDataHeight();
    // Only Rex files report the exact IR data height; the others count one extra row
    if(_image.getCameraInfo().cameraFamily == CameraFamily.Rex)
       imageHeight = imageInfoData.getIrDataHeight();
    else
      imageHeight = imageInfoData.getIrDataHeight() - 1;

    // For example, a non-Rex file reporting 241 rows with width 320 gives a 320 x 240 image,
    // matching the single row that readIRData skips.
    _image.setImageSize(new Size(imageWidth, imageHeight));

    // readPalette builds its Palette from the calibration info filled by readCalibrationData.
    readPalette(imageInfoData.getIrPaletteSetup());

    // The size set above is the plain IR size; useSuperResolutionData may double it afterwards.
    readIRData(imageWidth, imageHeight, mainFrame);

    // Stored super resolution data replaces the original IR data
    ZipEntry superResEntry = _zipIn.getEntry(__irImageDataSuperResolutionLocation);

    if (superResEntry != null)
    {
      BufferedInputStream irStream = new BufferedInputStream(_zipIn.getInputStream(superResEntry));
      // Twice the width and twice the height, at two bytes per sample. For example, 320 x 240
      // gives 640 x 480 samples and 614,400 bytes.
      byte[] irBuffer = new byte[imageWidth * 2 * imageHeight * 2 * 2];

      this.superResolutionBytes = irBuffer;

      irStream.read(irBuffer);
      useSuperResolutionData(mainFrame, imageWidth, imageHeight, irBuffer);
      irStream.close();
    }

    ZipEntry rawSuperResFrames = _zipIn.getEntry(__irImageDataSuperResolutionFramesLocation);

    // Generation needs all three conditions: raw frames present, no stored IRx2 entry, and the
    // constructor flag set.
    if (rawSuperResFrames != null && superResEntry == null && this.generateSuperResolution)
    {
      // There is no super resolution data, but there are the raw frames we can generate it with.

      int compressedFramesLength = (int)rawSuperResFrames.getSize();
      byte[] framesFile = new byte[compressedFramesLength];
      // Read in the IRFrames data.
      BufferedInputStream irFramesStream = new BufferedInputStream(_zipIn.getInputStream(rawSuperResFrames));
      int bytesRead = irFramesStream.read(framesFile);

      if (bytesRead != compressedFramesLength)
      {
        // We didn't read the entire thing...
        byte[] temp = Arrays.copyOf(framesFile, bytesRead);
        framesFile = temp;
      }
      irFramesStream.close();

      // A null result leaves the IR data as read from IR.data, and nothing is marked as generated.
      framesFile = MultipleIRFramesCorrelator.thisClassIsJustAMethodInDisguise(framesFile, imageInfoData);
      if (framesFile != null)
      {
        this.superResolutionBytes = framesFile;
        this.didGenerateSuperResolution = true;

        useSuperResolutionData(mainFrame, imageWidth, imageHeight, framesFile);
      }
    }

    GeminiIS2.VL_IMAGE_METADATA_VGPB vlImageInfo = GeminiIS2.VL_IMAGE_METADATA_VGPB
            .parseFrom(getInputStream(_zipIn, __vlImageInfoBufferLocation));

    Bitmap image = null;
    // Picks the JPEG under images/main whose eight-hex-digit name starts with the largest width.
    // Names encode width then height as encodedFileName builds them, so '0a200798' stands for 2592
    // x 1944.
    Enumeration<? extends ZipEntry> e = _zipIn.entries();
    ZipEntry mainFrameEntry = null;
    String encodedFileName = "";
    String mainFrameName = "";
    int lastEntry = 0;
    while (e.hasMoreElements())
    {
      ZipEntry entry = e.nextElement();
      String entryName = entry.getName().toLowerCase(Locale.ENGLISH);
      if (entryName.startsWith("images/main") && entryName.endsWith(".jpg"))
      {
        encodedFileName = entryName.substring(entryName.lastIndexOf(System.getProperty("file.separator")) + 1, entryName.lastIndexOf("."));
        if(encodedFileName.length() != 8) // Only names holding width and height as 4 hex digits each are used
          continue;

        String wString = encodedFileName.substring(0, 4);
        String hString = encodedFileName.substring(4, 8);
        // Only the width decides. Ties keep the first entry found, and the height digits are not
        // used here.
        int jpegIndex = Integer.parseInt(wString, 16);

        if(jpegIndex > lastEntry)
        {
          lastEntry = jpegIndex;
          mainFrameEntry = entry;
          mainFrameName = encodedFileName;
        }
      }
    }
    // Rex files need their visible light window corrected
    if(_image.getCameraInfo().cameraFamily == CameraFamily.Rex)
    {
      // mainFrameName is the chosen JPEG's name without extension, e.g. '028001e0'. The method
      // compares it with names built by encodedFileName.
      vlImageInfo = getControlImageForSingleFrameREXFamily(mainFrameName, vlImageInfo, imageInfoData.getIrDataWidth());
    }

    int fsWindowX = vlImageInfo.getFsModeFOVWindowX();
    int fsWindowY = vlImageInfo.getFsModeFOVWindowY();
    int fsWindowWidth = vlImageInfo.getFsModeFOVWindowWidth();
    int fsWindowHeight = vlImageInfo.getFsModeFOVWindowHeight();

    // Widths from 300 to 700 leave the lens description as it was.
    if( fsWindowWidth < 300)
    {
      this._image.getCameraInfo().lensDescription = "FLK-LENS/TELE2";
    }
    else if( fsWindowWidth > 700)
    {
      this._image.getCameraInfo().lensDescription = "FLK-LENS/WIDE2";
    }

    int pipWindowX = vlImageInfo.getPipModeFOVWindowX();
    int pipWindowY = vlImageInfo.getPipModeFOVWindowY();
    int pipWindowWidth = vlImageInfo.getPipModeFOVWindowWidth();
    int pipWindowHeight = vlImageInfo.getPipModeFOVWindowHeight();

    if(!_image.getPipModeEnabled() || pipWindowWidth < 1 || pipWindowHeight < 1)
    {
      // Without a usable PiP window, use the full screen window
      _image.setPipMode(false);

      pipWindowX = fsWindowX;
      pipWindowY = fsWindowY;
      pipWindowWidth = fsWindowWidth;
      pipWindowHeight = fsWindowHeight;
    }

    // The full screen window is expressed relative to the PiP window. For example, full screen
    // (34, 38, 532 x 400) inside PiP (0, 0, 640 x 480) gives the rect (34, 38, 566, 438). Its
    // right and bottom values are edges, not sizes.
    int pipRelativeX = fsWindowX - pipWindowX;
    int pipRelativeY = fsWindowY - pipWindowY;

    int pipRelativeW = pipRelativeX + fsWindowWidth;
    int pipRelativeH = pipRelativeY + fsWindowHeight;

    _image.setFullSize(new Size(pipWindowWidth, pipWindowHeight));
    _image.setRelativeRect(new Rect(pipRelativeX, pipRelativeY, pipRelativeW, pipRelativeH));

    if(mainFrameEntry != null)
    {
      byte[] frameBuffer = IOUtils.toByteArray(_zipIn.getInputStream(mainFrameEntry));

      image = BitmapFactory.decodeByteArray(frameBuffer, 0, frameBuffer.length);
      // Negative PiP origins are clamped to 0 for the crop. The Rex PiP derivation can produce
      // them.
      Bitmap pipCroppedImage = Bitmap.createBitmap(image, pipWindowX < 0 ? 0 : pipWindowX, pipWindowY < 0 ? 0 : pipWindowY, pipWindowWidth, pipWindowHeight);
      mainFrame.setImage(pipCroppedImage);
    }

    // pipSize holds the full screen window size, while the image's full size holds the PiP window
    // size.
    mainFrame.pipSize = new Size(fsWindowWidth, fsWindowHeight);
    mainFrame.setEbt(new Ebt(ebt));
    _image.getFrames().add(mainFrame);
  }

  /**
   * Reads IR.data as little-endian unsigned 16-bit samples into rawEnergy, indexed [x][y]. Without
   * the entry, e.g. a file holding only the IRB source, rawEnergy is left as it was.
   */
  protected void readIRData(int imageWidth, int imageHeight, Frame mainFrame) throws ZipException, IOException
  {
    ZipEntry irDataEntry = _zipIn.getEntry(__irImageDataLocation);

    if (irDataEntry != null)
    {
      // Raw format input.
      BufferedInputStream irStream = new BufferedInputStream(_zipIn.getInputStream(irDataEntry));

      // One row of 2 * width bytes is skipped, then width * height samples are read. For example,
      // 320 x 240 skips 640 bytes and reads 153,600.
      byte[] irBuffer = new byte[imageWidth * 2 * imageHeight];

      int[][] rawIR = new int[imageWidth][imageHeight];

      irStream.skip(2 * imageWidth); // skip extra row at top of IR file
      irStream.read(irBuffer);

      ByteBuffer irByteBuffer = ByteBuffer.wrap(irBuffer);

      irByteBuffer.order(ByteOrder.LITTLE_ENDIAN);

      // Rows are stored one after another, so x is the fastest-varying index in the file.
      for (int y = 0; y < imageHeight; y++)
      {
        for (int x = 0; x < imageWidth; x++)
        {
          rawIR[x][y] = Unsigned.getUnsignedShort(irByteBuffer);
        }
      }

      mainFrame.rawEnergy = rawIR;
    }
  }

  /**
   * Uses the same sample layout as readIRData but at double size, with no skipped row. It replaces
   * rawEnergy and sets the frame and image sizes to the doubled size, which the bounds checks in
   * readMarkers then use.
   */
  private void useSuperResolutionData(Frame mainFrame, int imageWidth, int imageHeight, byte[] irBuffer) throws IOException
  {
    // The super resolution IR data takes precedence over the original IR data and doubles the image size.
    int superResWidth = imageWidth * 2;
    int superResHeight = imageHeight * 2;

    int[][] rawIR = new int[superResWidth][superResHeight];

    ByteBuffer irByteBuffer = ByteBuffer.wrap(irBuffer);

    irByteBuffer.order(ByteOrder.LITTLE_ENDIAN);

    for (int y = 0; y < superResHeight; y++)
    {
      for (int x = 0; x < superResWidth; x++)
      {
        rawIR[x][y] = Unsigned.getUnsignedShort(irByteBuffer);
      }
    }

    Size imageSize = new Size(superResWidth, superResHeight);

    mainFrame.rawEnergy = rawIR;
    mainFrame.dataSize = imageSize;

    _image.setImageSize(imageSize);
  }

  protected void readPalette(GeminiIS2.IR_PALETTE_DATA_VGPB paletteData) throws IOException
  {
    CalibrationInfo calInfo = _image.getCalibrationInfo();
    // A new Palette is built on every call and set on the image before its fields are filled.
    Palette palette = new Palette(calInfo, _image);
    _image.setPalette(palette);

    boolean ultraSet = paletteData.getUltraContrastMode() == GeminiIS2.PaletteModeType.ULTRA_CONTRAST ? true : false;

    palette.setUltraContrastMode(ultraSet);
    palette.setHighBoundaryTemp(paletteData.getPaletteRangeMaxTempC());
    palette.setLowBoundaryTemp(paletteData.getPaletteRangeMinTempC());
    palette.setHighAlarmTemp(paletteData.getTempAlarmRangeMaxTempC());
    palette.setLowAlarmTemp(paletteData.getTempAlarmRangeMinTempC());
    // Mapped by position, so PaletteMode, PaletteScheme and SaturationMode must list their values
    // in the proto's numeric order.
    palette.setMode(PaletteMode.values()[paletteData.getTempAlarmMode().getNumber()]);
    palette.setScheme(PaletteScheme.values()[paletteData.getPaletteScheme().getNumber()]);
    palette.setSaturationMode(SaturationMode.values()[paletteData.getPaletteSaturationColorsChoice() == null ? 0
        : paletteData.getPaletteSaturationColorsChoice().ordinal()]);

    int color = 0;

    // We're dealing with a null here, so code defensively here.
    if (paletteData.getIsothermColorChoice() == null)
    {
      color = Color.BLACK;
    }
    else
    {
      switch (paletteData.getIsothermColorChoice())
      {
        case ICC_RED:
          color = Color.RED;
          break;

        case ICC_WHITE:
          color = Color.WHITE;
          break;

        case ICC_CUSTOM:
          // A custom choice whose RGB is -1 leaves color at 0.
          if (paletteData.getIsothermColorRGB() != -1)
          {
            color = paletteData.getIsothermColorRGB();
          }
          break;

        default:
          color = Color.BLACK;
          break;
      }
    }

    palette.setIsothermColor(color);
  }

  protected void readMarkers() throws IOException, ZipException
  {
    // The standard markers are bare point and rectangle messages, read with isStandard true.
    PointMarker marker = getPointMarker(_zipIn, __centerpointBufferLocation, true, MarkerType.Centerpoint);

    if(marker != null)
      _image.setCenterpointMarker(marker);

    marker = getPointMarker(_zipIn, __coldpointBufferLocation, true, MarkerType.Coldestpoint);

    if(marker != null)
      _image.setColdpointMarker(marker);

    marker = getPointMarker(_zipIn, __hotpointBufferLocation, true, MarkerType.Hottestpoint);

    if(marker != null)
      _image.setHotpointMarker(marker);

    // A stored hot or cold point outside the image, e.g. x = -1, makes findHotAndCold recompute
    // both from the raw data. That data is already at the doubled size when super resolution data
    // was loaded.
    boolean hotOutOfBounds = _image.getHotpointMarker().getPointCoordinates().x < 0 ||
        _image.getHotpointMarker().getPointCoordinates().y < 0 ||
        _image.getHotpointMarker().getPointCoordinates().x > _image.getImageSize().width ||
        _image.getHotpointMarker().getPointCoordinates().y > _image.getImageSize().height;

    boolean coldOutOfBounds = _image.getColdpointMarker().getPointCoordinates().x < 0 ||
        _image.getColdpointMarker().getPointCoordinates().y < 0 ||
        _image.getColdpointMarker().getPointCoordinates().x > _image.getImageSize().width ||
        _image.getColdpointMarker().getPointCoordinates().y > _image.getImageSize().height;

    if (hotOutOfBounds || coldOutOfBounds)
    {
      findHotAndCold();
    }

    if(_zipIn.getEntry(__centerboxBufferLocation) != null)
      _image.setCenterboxMarker((RectMarker) getRectMarker(_zipIn, __centerboxBufferLocation, true, MarkerType.Centerbox));
    else
    {
      Log.v(TAG, "Centerbox not present in image.");
    }

    // User markers are found by scanning every entry under the user marker prefix whose name ends
    // in gpbenc.
    Enumeration entries = _zipIn.entries();

    while (entries.hasMoreElements())
    {
      ZipEntry entry = (ZipEntry) entries.nextElement();

      try
      {
        String path = entry.getName();
        if(path.startsWith(USER_DEF_MARKER_DIR) && path.endsWith("gpbenc"))
        {
          Marker result = null;

          try {

            // Each file is first read as a wrapper. Any exception while doing so falls back to
            // parsing the bare message of the type named by the path.
            GeminiIS2.USER_DEFINED_MARKER_WRAPPER wrapper = GeminiIS2.USER_DEFINED_MARKER_WRAPPER.parseFrom(getInputStream(_zipIn, path));

            if (path.contains(POINT_DIR_NAME))
            {
              result = getPointMarker(path, wrapper.getMarkerPoint(), false, MarkerType.Point);
            }
            else if (path.contains(RECT_DIR_NAME))
            {
              result = getRectMarker(path, wrapper.getMarkerRectangle(), false, MarkerType.Rectangle);
            }
            else if (path.contains(LINE_DIR_NAME))
            {
              result = getLineMarker(path, wrapper.getMarkerLine(), false, MarkerType.Line);
            }
            else if (path.contains(ELLIPSE_DIR_NAME))
            {
              result = getEllipseMarker(path, wrapper.getMarkerEllipse(), false, MarkerType.Ellipse);
            }

          } catch (Exception e) {

            if (path.contains(POINT_DIR_NAME))
            {
              result = getPointMarker(
                  path,
                  GeminiIS2.USER_DEFINED_MARKER_POINT.parseFrom(getInputStream(_zipIn, path)), false, MarkerType.Point);
            }
            else if (path.contains(RECT_DIR_NAME))
            {
              result = getRectMarker(
                  path,
                  GeminiIS2.USER_DEFINED_MARKER_RECTANGLE.parseFrom(getInputStream(_zipIn, path)),
                  false, MarkerType.Rectangle);
            }
            else if (path.contains(LINE_DIR_NAME))
            {
              result = getLineMarker(
                  path,
                  GeminiIS2.USER_DEFINED_MARKER_POINT_LINE.parseFrom(getInputStream(_zipIn, path)),
                  false, MarkerType.Line);
            }
            else if (path.contains(ELLIPSE_DIR_NAME))
            {
              result = getEllipseMarker(
                  path,
                  GeminiIS2.USER_DEFINED_MARKER_POINT_ELLIPSE.parseFrom(getInputStream(_zipIn, path)),
                  false, MarkerType.Ellipse);
            }

          }

          // A path naming none of the four type directories leaves result null, and the marker is
          // only logged.
          if(result != null)
          {
            _image.getUserMarkers().add(result);
          }
          else
          {
            Log.e(TAG, "Marker was null: " + path);
          }
        }
      }
      catch(Exception e)
      {
        // A failure in one marker entry is logged, and the scan continues with the next entry.
        Log.e(TAG, "Unable to read marker: " + entry.getName(), e);
      }
    }

    // Runs after all markers are read, so both user and standard markers are considered.
    upgradeMarkersIfNeeded(coldOutOfBounds, hotOutOfBounds);
  }

  private void upgradeMarkersIfNeeded(boolean coldOutOfBounds, boolean hotOutOfBounds) throws ZipException
  {
    // Markers are scaled up once when super resolution data is used and the file has no upgrade flag.
    boolean doneUpgrading = _zipIn.getEntry(__markersUpgradeFlagLocation) != null;
    if (superResolutionBytes != null && !doneUpgrading)
    {
      for(Marker marker : _image.getUserMarkers())
      {
        marker.doubleResolution();
      }

      // The standard markers are doubled as well, except a hot or cold point that findHotAndCold
      // recomputed. Those points were found on raw data that readMainFrame had already loaded at
      // the doubled size.
      for(Marker marker : _image.getStandardMarkers())
      {
        if ((marker.getType().equals(MarkerType.Hottestpoint) && hotOutOfBounds)
            || (marker.getType().equals(MarkerType.Coldestpoint) && coldOutOfBounds))
        {
          continue; // if the markers were out of bounds we should not change them
        }
        marker.doubleResolution();
      }

      // Tells saveInternal to write the flag entry.
      this.didUpgradeMarkers = true;
    }
  }

  /**
   * Returns null when the entry cannot be read or its text is not a JSON object; callers treat
   * null as having no properties.
   */
  protected JSONObject getJsonFromEntry(ZipEntry entry) throws ZipException
  {
    String jsonString = "";
    JSONObject json;

    try
    {
      BufferedInputStream jsonStream = new BufferedInputStream(_zipIn.getInputStream(entry));

      StringWriter writer = new StringWriter();

      IOUtils.copy(jsonStream, writer);
      jsonStream.close();

      jsonString = writer.toString();
    }
    catch(IOException e)
    {
      Log.e(TAG, "Failed to find image properties", e);
      return null;
    }

    try
    {
      json = new JSONObject(jsonString);
    }
    catch(JSONException e)
    {
      return null;
    }

    return json;
  }

  protected void readImagePropertiesJson() throws ZipException
  {
    ZipEntry entry = _zipIn.getEntry(__imagePropertiesJsonLocation);

    if (entry == null)
    {
      return;
    }

    JSONObject json = getJsonFromEntry(entry);

    if(json == null) return;

    try
    {
      // Only the comments and title keys are read. Other keys stay in the file and survive a save,
      // because buildJsonEntry starts from the original object.
      if(json.has("IRPROP_THERMAL_IMAGE_COMMENTS"))
        _image.setComments(json.getString("IRPROP_THERMAL_IMAGE_COMMENTS"));

      if(json.has("IRPROP_THERMAL_IMAGE_TITLE"))
        _image.setImageHeader(json.getString("IRPROP_THERMAL_IMAGE_TITLE"));
    }
    catch(JSONException e)
    {
      Log.e(TAG, "Failed to read image properties.", e);
    }
  }

  /**
   * A missing or unreadable original gives a new empty object. Empty or null comments and title
   * are not written, so any value the original held for them stays.
   */
  private byte[] buildJsonEntry(ZipEntry originalEntry) throws ZipException
  {
    JSONObject json = null;

    if (originalEntry != null)
    {
      json = getJsonFromEntry(originalEntry);  // Read the original json entry
    }

    if (json == null)
    {
      json = new JSONObject();
    }

    try
    {
      if(_image.getComments() != null && _image.getComments().length() > 0)
      {
        json.put("IRPROP_THERMAL_IMAGE_COMMENTS", _image.getComments());
      }

      if(_image.getImageHeader() != null && _image.getImageHeader().length() > 0)
      {
        json.put("IRPROP_THERMAL_IMAGE_TITLE", _image.getImageHeader());
      }
    }
    catch(JSONException e)
    {
      Log.e(TAG, "Failed to write json properties", e);
    }

    byte[] buffer = null;
    try
    {
      buffer = json.toString().getBytes("utf-8");
    }
    catch (UnsupportedEncodingException e)
    {
      Log.e(TAG, "Failed to convert json to utf-8", e);
    }

    return buffer;
  }

  /**
   * Returns the entry text, or null when reading fails.
   */
  private String getXmlStringFromEntry(ZipEntry entry) throws ZipException
  {
    String xmlString = "";

    try
    {
      BufferedInputStream xmlStream = new BufferedInputStream(_zipIn.getInputStream(entry));

      StringWriter writer = new StringWriter();

      IOUtils.copy(xmlStream, writer);
      xmlStream.close();

      xmlString = writer.toString();

      return xmlString;
    }
    catch(IOException e)
    {
      Log.e(TAG, "Failed to find Xml properties", e);
      return null;
    }
  }

  /**
   * Stores the current presentation settings as JSON under the fixed key that
   * readPrivatePropertiesXml looks for, then rebuilds the whole file from _privateProperties. The
   * key/value layout is the one that method's regex parses, and HashMap iteration decides the node
   * order.
   */
  protected byte[] buildPrivatePropertiesXmlEntry()
  {
    StringWriter writer = new StringWriter();

    JSONObject presentationSettings = new JSONObject(_image.getPresentationSettings());

    _privateProperties.put("fa74c14d-1763-41d7-b0f8-f38b015cf398", presentationSettings.toString());

    writer.append(String.format("<%s>\n", "PrivateProperties"));

    for(String key : _privateProperties.keySet())
    {
      writer.append(String.format("\t<%s>\n", "PropertyNode"));
      writer.append(String.format("\t\t<%s>%s</%s>\n", "PropertyKeyNode", key, "PropertyKeyNode"));
      writer.append(String.format("\t\t<%s>%s</%s>\n", "PropertyValueNode", _privateProperties.get(key), "PropertyValueNode"));
      writer.append(String.format("\t</%s>\n", "PropertyNode"));
    }

    writer.append(String.format("</%s>\n", "PrivateProperties"));
    String newXml = writer.toString();
    Log.v(TAG, "Writing XML:\n" + newXml);
    return newXml.getBytes();
  }

  protected void readImageAnnotationXml() throws ZipException
  {
    ZipEntry entry = _zipIn.getEntry(__imageAnnotationsLocation);
    // The early returns below leave the image's annotations untouched. Only a finished or failed
    // parse reaches setIs2Annotations.
    _is2Annotations = new ArrayList<>();
    if (entry == null)
    {
      return;
    }

    String xml = getXmlStringFromEntry(entry);

    if(xml == null)
    {
      Log.d(TAG, "No XML found");
      return;
    }

    Log.v(TAG, "XML:\n" + xml);

    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    // Keep the parser from resolving external entities
    try
    {
      dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch (ParserConfigurationException e)
    {
      // Parsing goes ahead even when a feature cannot be turned off.
      Log.w(TAG, "XML parser does not support disabling external entities");
    }
    DocumentBuilder dBuilder;
    try
    {

      dBuilder = dbFactory.newDocumentBuilder();
      // The string is reencoded as UTF-8 bytes for the parser.
      Document doc = dBuilder.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));

      doc.getDocumentElement().normalize();

      // Each anncat element becomes one IS2Annotations. Its name and type come from the first and
      // second attributes as the DOM lists them, and its values are the texts of its 'it'
      // descendants.
      NodeList nodeList = doc.getElementsByTagName("anncat");

      for (int temp = 0; temp < nodeList.getLength(); temp++) {

        IS2Annotations tAnnotation = new IS2Annotations();
        Node nNode = nodeList.item(temp);

        if (nNode.getNodeType() == Node.ELEMENT_NODE) {

          Element eElement = (Element) nNode;
          NamedNodeMap pp = eElement.getAttributes();
          tAnnotation.setName(pp.item(0).getTextContent());
          tAnnotation.setType(pp.item(1).getTextContent());

          NodeList nl = eElement.getElementsByTagName("it");

          for (int p = 0; p < nl.getLength(); p++){
            Node hnd = nl.item(p);
            if (nNode.getNodeType() == Node.ELEMENT_NODE) {
              Element axElement = (Element) hnd;
              tAnnotation.addValue(axElement.getTextContent());
            }
          }

        }

        _is2Annotations.add(tAnnotation);
      }

    } catch (ParserConfigurationException | IOException | SAXException e) {
      Log.e(TAG, e.getMessage());
    }
    getImage().setIs2Annotations(_is2Annotations);
  }

  protected void readPrivatePropertiesXml() throws ZipException
  {
    ZipEntry entry = _zipIn.getEntry(__privatePropertiesXmlLocation);
    // Created before the early returns, so saving always finds a map.
    _privateProperties = new HashMap<>();

    if (entry == null)
    {
      return;
    }

    String xml = getXmlStringFromEntry(entry);

    if(xml == null)
    {
      Log.d(TAG, "No XML found");
      return;
    }

    Log.v(TAG, "XML:\n" + xml);

    // Non-greedy matching pairs each key with the next value node after it, across line breaks
    // because of DOTALL. When a key repeats, the last value is kept.
    Pattern regex = Pattern.compile("<PropertyKeyNode>(.+?)</PropertyKeyNode>.+?<PropertyValueNode>(.+?)</PropertyValueNode>", Pattern.DOTALL);

    Matcher matcher = regex.matcher(xml);

    while (matcher.find())
    {
      String key = matcher.group(1);
      String value = matcher.group(2);
      _privateProperties.put(key, value);
    }

    // This key holds the presentation settings JSON written by buildPrivatePropertiesXmlEntry.
    if(_privateProperties.containsKey("fa74c14d-1763-41d7-b0f8-f38b015cf398"))
    {
      String presentationSettingsString = _privateProperties.get("fa74c14d-1763-41d7-b0f8-f38b015cf398");
      _image.setPresentationSettingsJson(presentationSettingsString);

      try
      {
        JSONObject presentationSettings = new JSONObject(presentationSettingsString);
        if(presentationSettings.has("RotationAngle"))
        {
          // Only 90, 180 and 270 map to rotations, and any other angle gives Zero. A missing
          // RotationAngle leaves the orientation as it was.
          int angle = presentationSettings.getInt("RotationAngle");
          switch(angle)
          {
            case 90:
              _image.setDisplayOrientation(DisplayOrientation.Clockwise_90);
              break;
            case 180:
              _image.setDisplayOrientation(DisplayOrientation.Clockwise_180);
              break;
            case 270:
              _image.setDisplayOrientation(DisplayOrientation.Clockwise_270);
              break;
            default:
              _image.setDisplayOrientation(DisplayOrientation.Zero);
          }
        }
      }
      catch(JSONException e)
      {
        Log.e(TAG, "Error parsing presentation settings", e);
      }
    }
  }

  protected BufferedInputStream getInputStream(ZipFile zipIn, String entryPath) throws IOException, ZipException
  {
    return getInputStream(zipIn, null, entryPath);
  }

  /**
   * An explicit entry is used as given; otherwise the entry is looked up by path. A missing entry
   * gives null with a verbose log.
   */
  private BufferedInputStream getInputStream(ZipFile zipIn, ZipEntry entry, String entryPath) throws IOException, ZipException
  {
    BufferedInputStream result;

    if(entry == null)
    {
      entry = zipIn.getEntry(entryPath);
    }

    if(entry == null)
    {
      Log.v(TAG, String.format("Entry %s was requested, but not present.", entryPath));

      return null;
    }

    InputStream inputStream = zipIn.getInputStream(entry);

    result = new BufferedInputStream(inputStream);

    return result;
  }

  /**
   * A NullPointerException while building the marker is printed, and the method returns null.
   */
  private PointMarker getPointMarker(String path, GeminiIS2.USER_DEFINED_MARKER_POINT marker, boolean isStandard, MarkerType type)
  {
    try {

      int x, y;

      PointMarker result = new PointMarker(_image, isStandard, type);

      configureMarker(path, result, marker.getCharacteristics());

      x = marker.getMarkerPixelIndex().getX();
      y = marker.getMarkerPixelIndex().getY();

      Point point = new Point(x, y);

      result.setPointCoordinates(point);

      return result;
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
    return null;
  }

  private PointMarker getPointMarker(ZipFile zipIn, String entryPath, boolean isStandard, MarkerType type) throws IOException, ZipException
  {
    GeminiIS2.USER_DEFINED_MARKER_POINT marker = GeminiIS2.USER_DEFINED_MARKER_POINT
        .parseFrom(getInputStream(zipIn, entryPath));
    return getPointMarker(entryPath, marker, isStandard, type);
  }

  private LineMarker getLineMarker(String path, GeminiIS2.USER_DEFINED_MARKER_POINT_LINE marker, boolean isStandard, MarkerType type) throws IOException
  {
    LineMarker result = new LineMarker(_image, isStandard, type);

    configureMarker(path, result, marker.getCharacteristics());

    GeminiIS2.PointStructure pointStructureStart = marker.getMarkerPixelIndexStart();
    GeminiIS2.PointStructure pointStructureEnd =  marker.getMarkerPixelIndexFinish();

    Point start = new Point(pointStructureStart.getX(), pointStructureStart.getY());
    Point end = new Point(pointStructureEnd.getX(), pointStructureEnd.getY());

    Line line = new Line(start, end);

    result.setLineCoordinates(line);

    return result;
  }

  /**
   * Reads a marker defined by an upper left and a lower right corner.
   */
  private RectMarker getRectMarker(String path, GeminiIS2.USER_DEFINED_MARKER_RECTANGLE marker, boolean isStandard, MarkerType type) throws IOException
  {
    RectMarker result = new RectMarker(_image, isStandard, type);

    configureMarker(path, result, marker.getCharacteristics());

    GeminiIS2.PointStructure upperLeft = marker.getMarkerPixelIndexUL();
    GeminiIS2.PointStructure lowerRight = marker.getMarkerPixelIndexLR();

    Rect rect = new Rect(upperLeft.getX(), upperLeft.getY(), lowerRight.getX(), lowerRight.getY());

    result.setRectCoordinates(rect);

    return result;
  }

  /**
   * A NullPointerException while parsing or building is printed, and the method returns null
   * instead of throwing.
   */
  private RectMarker getRectMarker(ZipFile zipIn, String entryPath, boolean isStandard, MarkerType type) throws IOException, ZipException
  {
    try {
      GeminiIS2.USER_DEFINED_MARKER_RECTANGLE marker = GeminiIS2.USER_DEFINED_MARKER_RECTANGLE
              .parseFrom(getInputStream(zipIn, entryPath));
      return getRectMarker(entryPath, marker, isStandard, type);
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns an EllipseMarker typed as RectMarker, which is why callers must test for EllipseMarker
   * first.
   */
  private RectMarker getEllipseMarker(String path, GeminiIS2.USER_DEFINED_MARKER_POINT_ELLIPSE marker, boolean isStandard, MarkerType type) throws IOException
  {
    EllipseMarker result = new EllipseMarker(_image, isStandard, type);

    configureMarker(path, result, marker.getCharacteristics());

    GeminiIS2.PointStructure upperLeft = marker.getMarkerPixelIndexUL();
    GeminiIS2.PointStructure lowerRight = marker.getMarkerPixelIndexLR();

    Rect rect = new Rect(upperLeft.getX(), upperLeft.getY(), lowerRight.getX(), lowerRight.getY());

    result.setRectCoordinates(rect);

    return result;
  }

  /**
   * An empty stored ID falls back to the file name without extension, the same ID saveInternal
   * derives when it matches entries. With useImageEBT the marker takes the image's current EBT;
   * otherwise it gets its own stored values.
   */
  private void configureMarker(String path, Marker m, GeminiIS2.MARKER_COMMON_CHARACTERISTICS c)
  {
    m.setName(c.getMarkerName());
    m.setVisible(c.getMarkerEnabledFlag());

    if(c.getUniqueIDString().isEmpty())
    {
      String defaultName = path.substring(path.lastIndexOf(System.getProperty("file.separator")) + 1, path.lastIndexOf("."));
      m.setId(defaultName);
    }
    else
    {
      m.setId(c.getUniqueIDString());
    }

    m.setEbt(c.getUseImageEBT() ? _image.getCurrentEbt() : new Ebt(c.getMarkerEmissivity(), c.getMarkerBackgroundTempC(), c.getMarkerTransmission()));
  }

  /**
   * Scans rawEnergy for the smallest and largest values and moves the cold and hot markers there.
   * On ties, the first position found in x-then-y order wins.
   */
  private void findHotAndCold()
  {
    Frame mainFrame = _image.getFirstFrame();

    int[][] rawValues = mainFrame.rawEnergy;

    int maxValue = Integer.MIN_VALUE;
    int minValue = Integer.MAX_VALUE;
    int maxX = 0, minX = 0, maxY = 0, minY = 0;

    for(int x = 0; x < rawValues.length; x++)
    {
      for(int y = 1; y < rawValues[0].length; y++)
      {
        int currentRawVal = rawValues[x][y];

        if(currentRawVal < minValue)
        {
          minValue = currentRawVal;
          minX = x;
          minY = y;
        }

        if(currentRawVal > maxValue)
        {
          maxValue = currentRawVal;
          maxX = x;
          maxY = y;
        }
      }
    }

    _image.getColdpointMarker().setPointCoordinates(new Point(minX, minY));
    _image.getHotpointMarker().setPointCoordinates(new Point(maxX, maxY));
  }

  /**
   * Splits the milliseconds since midnight into hours, minutes and seconds and drops the remaining
   * milliseconds. For example, 45,296,789 ms gives 12:34:56. The date is set in the default time
   * zone, with the month converted from 1-based.
   */
  protected static Date dateFromBufferDate(GeminiIS2.THERMAL_IMAGE_DATE_TIME time)
  {
    Integer imageDateTimeHours = time.getMillisecondsSinceStartOfTheDay() /60/60/1000;
    Integer imageDateTimeMinutes = (time.getMillisecondsSinceStartOfTheDay() - imageDateTimeHours * 1000 * 60 * 60) / 60 / 1000;
    Integer imageDateSeconds = (time.getMillisecondsSinceStartOfTheDay() - imageDateTimeHours * 1000 * 60 * 60 - imageDateTimeMinutes * 1000 * 60) / 1000;

    Calendar calendar = new GregorianCalendar();
    calendar.set(time.getYear4Digits(), time.getMonth() - 1, time.getDay());
    calendar.set(Calendar.MILLISECOND, 0);
    calendar.set(Calendar.HOUR_OF_DAY, imageDateTimeHours);
    calendar.set(Calendar.MINUTE, imageDateTimeMinutes);
    calendar.set(Calendar.SECOND, imageDateSeconds);

    return calendar.getTime();
  }

  public int getTempAlgorithmHandle()
  {
    return _tempAlgorithmHandle;
  }

  /**
   * Reads from the handle passed in, the archive saveInternal is copying, rather than from _zipIn.
   */
  private GeminiIS2.CALIBRATION_DATA_VGPB getCalibrationDataBuffer(ZipFile zipIn) throws IOException, ZipException
  {
    InputStream calibrationDataZipIn = zipIn.getInputStream(zipIn.getEntry(__calibrationDataBufferLocation));

    GeminiIS2.CALIBRATION_DATA_VGPB calibrationDataVgpb = GeminiIS2.CALIBRATION_DATA_VGPB
        .parseFrom(new BufferedInputStream(calibrationDataZipIn));

    return calibrationDataVgpb;
  }

  /**
   * Only the displayable range of the first calibration range is updated from the image; every
   * other field and range is kept as stored.
   */
  private byte[] buildCalibrationEntry(GeminiIS2.CALIBRATION_DATA_VGPB calibrationData) throws IOException, ZipException
  {
    GeminiIS2.CALIBRATION_DATA_VGPB.Builder calDataBuilder = GeminiIS2.CALIBRATION_DATA_VGPB.newBuilder(calibrationData);
    GeminiIS2.CALIBRATION_RANGE_INFO_VGPB.Builder calRangeBuilder = GeminiIS2.CALIBRATION_RANGE_INFO_VGPB.newBuilder(calibrationData.getCalRangesInfoList().get(0));
    CalibrationInfo calibrationInfo = _image.getCalibrationInfo();

    calRangeBuilder.setMinDisplayableTempC(calibrationInfo.getDisplayRangeMinTemp());
    calRangeBuilder.setMaxDisplayableTempC(calibrationInfo.getDisplayRangeMaxTemp());

    calDataBuilder.setCalRangesInfo(0, calRangeBuilder.build());

    return calDataBuilder.build().toByteArray();
  }

  /**
   * Corrects a Rex file's visible light metadata based on the chosen JPEG name, the IR data width
   * and the software version. It then fills a full screen window left at its defaults and a
   * missing PiP window. A new message is returned.
   */
  private GeminiIS2.VL_IMAGE_METADATA_VGPB getControlImageForSingleFrameREXFamily(String entryName, GeminiIS2.VL_IMAGE_METADATA_VGPB vl_image_metadata_VGPB, int irDataCSharpWidth)
  {
    // Needs ocaSoftwareVersion from readCameraInfo. 'major' is its first part and 'minor' its
    // second, e.g. '1.3.0' gives 1 and 3.
    String[] ver = _image.getCameraInfo().ocaSoftwareVersion.split("\\.");
    int major = Integer.parseInt(ver[0]);
    int minor = Integer.parseInt(ver[1]);

    GeminiIS2.VL_IMAGE_METADATA_VGPB.Builder vLBuilder = GeminiIS2.VL_IMAGE_METADATA_VGPB.newBuilder(vl_image_metadata_VGPB);

    // A 640 x 480 JPEG, '028001e0', sets every image and data size to 640 x 480.
    if (encodedFileName(640, 480).equalsIgnoreCase(entryName))
    {
      vLBuilder.setFovImageWidth(640);
      vLBuilder.setFovImageHeight(480);
      vLBuilder.setVlDataWidth(640);
      vLBuilder.setVlDataHeight(480);

      // Replace a full screen window left at its default values
      if (0 == vLBuilder.getFsModeFOVWindowX()
          && 0 == vLBuilder.getFsModeFOVWindowY()
          && 320 == vLBuilder.getFsModeFOVWindowWidth()
          && 240 == vLBuilder.getFsModeFOVWindowHeight())
      {

        vLBuilder.setFsModeFOVWindowX(34);
        vLBuilder.setFsModeFOVWindowY(38);
        vLBuilder.setFsModeFOVWindowWidth(532);
        vLBuilder.setFsModeFOVWindowHeight(400);
      }
    }
    else if (encodedFileName(vLBuilder.getFovImageWidth(), vLBuilder.getFovImageHeight()).equalsIgnoreCase(entryName))
    {
      if (640 == vLBuilder.getVlDataWidth()
          && 480 == vLBuilder.getVlDataHeight()
          && 320 == vLBuilder.getFovImageWidth()
          && 240 == vLBuilder.getFovImageHeight())
      {

        vLBuilder.setVlDataWidth(320);
        vLBuilder.setVlDataHeight(240);
        vLBuilder.setFsModeFOVWindowWidth((vLBuilder.getFsModeFOVWindowWidth() / 2));
        vLBuilder.setFsModeFOVWindowHeight((vLBuilder.getFsModeFOVWindowHeight() / 2));
        vLBuilder.setFsModeFOVWindowX((vLBuilder.getFsModeFOVWindowX() / 2));
        vLBuilder.setFsModeFOVWindowY((vLBuilder.getFsModeFOVWindowY() / 2));
      }
    }
    else if (encodedFileName(2592, 1944).equalsIgnoreCase(entryName))
    {
      // A 2592 x 1944 JPEG is scaled according to the IR data width; widths other than 256 and 384
      // leave the window unchanged.
      vLBuilder.setVlDataWidth(2592);
      vLBuilder.setVlDataHeight(1944);

      switch(irDataCSharpWidth)
      {
        case 256:
          // Scale the window up to the visible light image size
          if (vLBuilder.getFsModeFOVWindowWidth() <= 648
              && vLBuilder.getFsModeFOVWindowWidth() * 4 < 2592)
          {
            // Widths above 300 are treated as relative to 1280 x 960, and smaller ones as relative
            // to 640 x 480. For example, 600 becomes 600 / 1280 * 2592 = 1215, and 266 becomes
            // 1077 after truncation.
            if (vLBuilder.getFsModeFOVWindowWidth() > 300)
            {
              vLBuilder.setFsModeFOVWindowWidth((int) (vLBuilder.getFsModeFOVWindowWidth()
                  / 1280.0 * vLBuilder.getVlDataWidth()));
              vLBuilder.setFsModeFOVWindowHeight((int) (vLBuilder.getFsModeFOVWindowHeight()
                  / 960.0 * vLBuilder.getVlDataHeight()));
              vLBuilder.setFsModeFOVWindowX((int) (vLBuilder.getFsModeFOVWindowX()
                  / 1280.0 * vLBuilder.getVlDataWidth()));
              vLBuilder.setFsModeFOVWindowY((int) (vLBuilder.getFsModeFOVWindowY()
                  / 960.0 * vLBuilder.getVlDataHeight()));
            }
            else
            {

              vLBuilder.setFsModeFOVWindowWidth((int) (vLBuilder.getFsModeFOVWindowWidth()
                  / 640.0 * vLBuilder.getVlDataWidth()));
              vLBuilder.setFsModeFOVWindowHeight((int) (vLBuilder.getFsModeFOVWindowHeight()
                  / 480.0 * vLBuilder.getVlDataHeight()));
              vLBuilder.setFsModeFOVWindowX((int) (vLBuilder.getFsModeFOVWindowX()
                  / 640.0 * vLBuilder.getVlDataWidth()));
              vLBuilder.setFsModeFOVWindowY((int) (vLBuilder.getFsModeFOVWindowY()
                  / 480.0 * vLBuilder.getVlDataHeight()));

            }
          }

          break;

        case 384:

          // Versions with major above 1 or minor above 2, e.g. 1.3 or 2.0, use the new scaling;
          // 1.2 and below use the older one.
          if (major > 1 || minor > 2)
          {
            // new logic

            if (vLBuilder.getFsModeFOVWindowWidth() * 2 < vLBuilder.getVlDataWidth())
            {
              // we go from 320x240 -> 4 times bigger -> 1280x960
              vLBuilder.setFsModeFOVWindowWidth(vLBuilder
                  .getFsModeFOVWindowWidth() * 4);
              vLBuilder.setFsModeFOVWindowHeight(vLBuilder
                  .getFsModeFOVWindowHeight() * 4);
              vLBuilder.setFsModeFOVWindowX(vLBuilder
                  .getFsModeFOVWindowX() * 4);
              vLBuilder.setFsModeFOVWindowY(vLBuilder
                  .getFsModeFOVWindowY() * 4);
            }
          }
          else
          {
            // the older logic

            if (vLBuilder
                .getFsModeFOVWindowWidth() < vLBuilder
                .getVlDataWidth() / 2)
            {

              // double the window and center it
              vLBuilder.setFsModeFOVWindowWidth(vLBuilder
                  .getFsModeFOVWindowWidth() * 2);
              vLBuilder.setFsModeFOVWindowHeight(vLBuilder
                  .getFsModeFOVWindowHeight() * 2);
              // The older logic doubles the size and recentres the window. For example, a 532 wide
              // window becomes 1064, with X = (2592 - 1064) / 2 = 764.
              vLBuilder.setFsModeFOVWindowX((vLBuilder.getVlDataWidth() - vLBuilder
                  .getFsModeFOVWindowWidth())
                  / 2);
              vLBuilder.setFsModeFOVWindowY((vLBuilder.getVlDataHeight() - vLBuilder
                  .getFsModeFOVWindowHeight() )
                  / 2);
            }
          }
          break;

        default:
          break;
      }
    }
    else if (encodedFileName(1280, 960).equalsIgnoreCase(entryName))
    {
      // For 256 wide IR data, windows narrower than 300 are doubled. For 384 wide IR data with
      // newer software, windows narrower than 640 are doubled.
      vLBuilder.setVlDataWidth(1280);
      vLBuilder.setVlDataHeight(960);

      switch (irDataCSharpWidth)
      {
        case 256:
          if (vLBuilder.getFsModeFOVWindowWidth() <= 320
              && vLBuilder.getFsModeFOVWindowWidth() < 300)
          {
            vLBuilder.setFsModeFOVWindowWidth(vLBuilder.getFsModeFOVWindowWidth() * 2);
            vLBuilder.setFsModeFOVWindowHeight(vLBuilder.getFsModeFOVWindowHeight() * 2);
            vLBuilder.setFsModeFOVWindowX(vLBuilder.getFsModeFOVWindowX() * 2);
            vLBuilder.setFsModeFOVWindowY(vLBuilder.getFsModeFOVWindowY() * 2);
          }
          break;

        case 384:

          if (major > 1 || minor > 2)
          {
            // This is the new logic.
            if (vLBuilder.getFsModeFOVWindowWidth() * 2 < vLBuilder.getVlDataWidth())
              {
                vLBuilder.setFsModeFOVWindowWidth(vLBuilder.getFsModeFOVWindowWidth() * 2);
                vLBuilder.setFsModeFOVWindowHeight(vLBuilder.getFsModeFOVWindowHeight() * 2);
                vLBuilder.setFsModeFOVWindowX(vLBuilder.getFsModeFOVWindowX() * 2);
                vLBuilder.setFsModeFOVWindowY(vLBuilder.getFsModeFOVWindowY() * 2);
              }
          }
          break;

        default:
          break;
      }
    }

    // Replace a full screen window still left at its default values

    if (0 == vLBuilder.getFsModeFOVWindowX()
        && 0 == vLBuilder.getFsModeFOVWindowY()
        && 320 == vLBuilder.getFsModeFOVWindowWidth()
        && 240 == vLBuilder.getFsModeFOVWindowHeight())
    {
      // The replacement is half of the 640 x 480 replacement set earlier: 17, 19, 266 x 200
      // against 34, 38, 532 x 400.
      vLBuilder.setFsModeFOVWindowX(17);
      vLBuilder.setFsModeFOVWindowY(19);
      vLBuilder.setFsModeFOVWindowWidth(266);
      vLBuilder.setFsModeFOVWindowHeight(200);
    }

    // Without a PiP area, derive the PiP window from the full screen window
    if (vLBuilder.getPipModeAreaHeight() < 0)
    {
      // Integer maths, evaluated left to right. A 266 x 200 window with a 640 x 480 field of view
      // gives 354 and 266, so the deltas are 88 and 66. The PiP window is then 354 x 266 at (-27,
      // -14), which readMainFrame clamps to 0 when cropping.
      int xDelta = vLBuilder.getFsModeFOVWindowWidth() * vLBuilder.getFovImageWidth() / 480 - vLBuilder.getFsModeFOVWindowWidth();
      int yDelta = vLBuilder.getFsModeFOVWindowHeight() * vLBuilder.getFovImageHeight() / 360 - vLBuilder.getFsModeFOVWindowHeight();

      vLBuilder.setPipModeFOVWindowWidth(vLBuilder.getFsModeFOVWindowWidth() + xDelta);
      vLBuilder.setPipModeFOVWindowHeight(vLBuilder.getFsModeFOVWindowHeight() + yDelta);
      vLBuilder.setPipModeFOVWindowX(vLBuilder.getFsModeFOVWindowX() - xDelta / 2);
      vLBuilder.setPipModeFOVWindowY(vLBuilder.getFsModeFOVWindowY() - yDelta / 2);
      // Setting a non-negative area height means a second pass over this message would not derive
      // the PiP window again.
      vLBuilder.setPipModeAreaWidth(480);
      vLBuilder.setPipModeAreaHeight(360);
    }

    return vLBuilder.build();
  }

  /**
   * Builds lowercase hex width and height, each left-padded to four digits, e.g. 640 x 480 gives
   * '028001e0' and 1280 x 960 gives '050003c0'.
   */
  private String encodedFileName(int width, int height) {
    String result;

    result = Integer.toString(width, 16);
    result = padString(result, "0", 4);
    result += padString(Integer.toString(height, 16), "0", 4);

    return result;
  }

  /**
   * Prepends padChar until the string reaches length; a source already that long or longer is
   * returned unchanged.
   */
  public static String padString(String source, String padChar, int length)
  {
    StringBuilder paddedString = new StringBuilder(source);

    while (paddedString.length() < length)
    {
      paddedString.insert(0, padChar);
    }

    return paddedString.toString();
  }
}
