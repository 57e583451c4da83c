/*
 * Wraps one opened thermal image file and exposes its metadata, markers, palette, emissivity
 * settings and rendered bitmaps. The constructor opens the file with this object as delegate and
 * reads it. It then builds a chain of engines: an energy source over the file, an
 * energy-to-temperature table, a temperature source on both, and a color engine on all of them
 * plus the palette. Changes to emissivity, background temperature or transmission recompute region
 * statistics from per-pixel temperatures, optionally widen the display range, and discard the
 * cached bitmap so that the next getImage call renders it again. Most setters raise a dirty flag
 * that callers read with hasImageChanged and clear with acknowlegeImageChanges, while saveLowLevel
 * writes the file under a lock shared by every instance.
 */
package com.syrirel.openaccess;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.syrirel.openaccess.engine.ColorEngine;
import com.syrirel.openaccess.engine.EnergyToTempTable;
import com.syrirel.openaccess.engine.ImageEnergySource;
import com.syrirel.openaccess.engine.ImageTempSource;
import com.syrirel.openaccess.file.MuseFile;
import com.syrirel.openaccess.file.NightcrawlerFile;
import com.syrirel.openaccess.file.OpenAccessFile;
import com.syrirel.openaccess.info.CalibrationInfo;
import com.syrirel.openaccess.info.CameraInfo;
import com.syrirel.openaccess.info.Ebt;
import com.syrirel.openaccess.info.Frame;
import com.syrirel.openaccess.info.IS2Annotations;
import com.syrirel.openaccess.info.Palette;
import com.syrirel.openaccess.info.PaletteDefinition;
import com.syrirel.openaccess.info.PaletteDelegate;
import com.syrirel.openaccess.info.WirelessDevice;
import com.syrirel.openaccess.marker.EllipseMarker;
import com.syrirel.openaccess.marker.LineMarker;
import com.syrirel.openaccess.marker.Marker;
import com.syrirel.openaccess.marker.MarkerType;
import com.syrirel.openaccess.marker.PointMarker;
import com.syrirel.openaccess.marker.RectMarker;
import com.syrirel.openaccess.marker.RegionStatistics;
import com.valvatec.pocketmeasure.caltemp.SDKCalTemperatureUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IRImage implements PaletteDelegate {
    public static final String TAG = "OpenAccess.IRImage";
    private RegionStatistics _stats;
    private float _centerPointTemp;
    /**
     * Default air temperature, returned by getAirTemperature until setAirTemperature replaces it;
     * getDewPointValue takes its temperature as an argument and does not read this field.
     */
    private double _airTemperature = 20.0d;
    /**
     * Kept as a fraction of one, so 0.2 means 20%, the scale on which the Math.log term in
     * getDewPointValue expects humidity.
     */
    private double humidityAdjustment = 0.2f; // set default humidity adjustment to 20%
    /**
     * NaN marks that no dew point exists; hasDewPoint tests for it, and setDewPointValue never
     * writes NaN back, so once a value is set it stays a number.
     */
    private float _dewPoint = Float.NaN; // no dew point until one is set
    private CalibrationInfo _calibrationInfo;
    private CameraInfo _cameraInfo;
    private CameraFamily _cameraFamily;
    private Ebt _currentEbt;
    private Ebt _originalEbt;
    private TempUnit _tempUnits;
    private boolean _pipMode;
    private Bitmap _controlImage;
    private RectMarker _centerboxMarker;
    private PointMarker _centerpointMarker;
    private PointMarker _coldpointMarker;
    private PointMarker _hotpointMarker;
    private Palette _palette;
    /**
     * Built once in the constructor from the camera family, the first frame's scale factor and the
     * calibration info; it stays null when the file could not be opened.
     */
    EnergyToTempTable _energyToTempTable;
    private List<Marker> _standardMarkers = new ArrayList<Marker>();
    private List<Marker> _userMarkers = new ArrayList<Marker>();
    private List<Frame> _frames = new ArrayList<Frame>();
    private List<WirelessDevice> _devices = new ArrayList<WirelessDevice>();
    private Size _imageSize;
    private Size _fullSize;
    private String _userAnnotationsConverted;
    private String _userAnnotations;
    String _comments;
    private String _referenceImages;
    private Date _dateTaken;
    private String _presentationSettingsJson;
    private String _imageHeader;
    private String _graphConfiguration;
    private boolean _supportsFusion;
    private DisplayOrientation _displayOrientation;
    private String _compassBearing;
    private int _blendingLevel;
    private boolean _pipModeEnabled;
    private Rect _vlSubwindowRect;
    private Rect _relativeRect;
    private Bitmap _vlImage;
    private Bitmap _irImage;
    /**
     * Cached rendering from getImage; null means it must be rebuilt, and resetImage clears it
     * whenever the palette or Ebt settings change.
     */
    private Bitmap _image;
    /**
     * Set only at the end of the constructor; until then adjustForEbtUpdate, calculateStatistics
     * and maximizeDisplayRange return early, and paletteChanged does not flag a change.
     */
    private boolean _initialized = false;
    /**
     * Raised by notifyChanges, cleared by acknowlegeImageChanges and by the constructor's last
     * step.
     */
    private boolean _imageHasChanged = false;

    private List<IS2Annotations> _IS2Annotations = new ArrayList<IS2Annotations>();

    private String _assetSLNum;

    /**
     * Returned to callers by getPresentationSettings, which first overwrites its RotationAngle
     * entry.
     */
    Map<String, String> _presentationSettings = new HashMap<String, String>();


    ImageEnergySource _energySource;
    ColorEngine _colorEngine;
    private ImageTempSource _tempSource;
    private Boolean _showMarkers;
    /**
     * Static, so saves from all IRImage instances are serialized, not just saves on the same
     * object.
     */
    private static final Object saveLock = new Object();

    /**
     * Open an image from a specified file
     * @param sourceFile the image file
     */
    public IRImage(File sourceFile) {
        this(sourceFile, false);
    }

    /**
     * After read() returns, the engines are built from _cameraFamily, the first frame's scale
     * factor, _calibrationInfo and _palette, so reading must leave at least one frame or
     * getFirstFrame() is null here. When open returns null, no engines are built and getSensorTemp
     * later answers 0.
     */
    public IRImage(File sourceFile, boolean isCompareImage) {
        OpenAccessFile file= OpenAccessFile.open(sourceFile, this, isCompareImage);
        _file = file;
        if(_file != null) {
            _file.read();
            _energySource = new ImageEnergySource(this, _file);
            _energyToTempTable = new EnergyToTempTable(_cameraFamily, getFirstFrame().scaleFactor, _calibrationInfo, _file);
            _tempSource = new ImageTempSource(_energySource, _energyToTempTable, _calibrationInfo);
            _colorEngine = new ColorEngine(_energySource, _energyToTempTable, _tempSource, _palette, _file);
        }

        // Marking the image initialized first lets adjustForEbtUpdate compute statistics from the
        // new temperature source; that step flags a change through setStats, so the flag is
        // cleared afterwards to start the image unmodified.
        _initialized = true;
        adjustForEbtUpdate(false);
        _imageHasChanged = false;
    }

    /**
     * Checks if the OpenAccess library can open a specified file
     * @param file the image file to check
     * @return true if this is OK
     */
    public static Boolean canOpen(File file) {
        return OpenAccessFile.canOpen(file);
    }

    public boolean hasImageChanged() {
        return _imageHasChanged;
    }

    public void acknowlegeImageChanges() {
        _imageHasChanged = false;
    }


    private void notifyChanges() {
        _imageHasChanged = true;
    }

    public void forceSetChanged(){
        notifyChanges();
    }

    /**
     * Holds both the instance monitor and the class-wide saveLock; with no file open it does
     * nothing.
     */
    public synchronized void saveLowLevel() {

        synchronized (IRImage.saveLock) {
             if(_file!= null)
            _file.save();
        }
    }
    
    /**
     * Converts the underlying image file
     */
    public void convert() {
        // Requires an open file: unlike the name and path getters, this does not check _file for
        // null.
        _file.convert();
    }


        /**
         * Null when no file was opened.
         */
        public ImageTempSource getTempSource(){
            return _tempSource;
        }


    public String getName()
    {
        if( _file == null)
            return null;
        return _file.getName();
    }

    public String getPath()
    {
        if( _file == null)
            return null;
        return _file.getPath();
    }

    /**
     * Returns the concrete file class, which lets callers tell formats apart the way getImage does
     * with MuseFile and NightcrawlerFile.
     */
    public Class<?> getFileType()
    {
        if( _file == null)
            return null;
        return _file.getClass();
    }



    /** Notification from Palette that the selected Palette type or boundary values have changed
     *
     * Tell colorEngine to reset itself and the image.
     */

    @Override
    public void paletteChanged(){
        // The color engine is null when no file was opened, so in that case only the cached bitmap
        // is dropped.
        if(_colorEngine != null) {
            _colorEngine.reset();
        }
        resetImage();
        // A palette change made after the file was read is a change to save.
        if (_initialized) {
            notifyChanges();
        }
    }

    /**
     * The map is shared and mutated: each call stores the current orientation's angle as text
     * under RotationAngle, using DisplayOrientation.Zero when none is set.
     */
    public Map<String, String> getPresentationSettings() {
        Integer angle = getDisplayOrientation().angle;
        _presentationSettings.put("RotationAngle", angle.toString());
        return _presentationSettings;
    }

    public boolean isInitialized() {
        return _initialized;
    }

    public Date getDateTaken() {
        return _dateTaken;
    }

    public void setDateTaken(Date value) {
        _dateTaken = value;
        notifyChanges();
    }

    public String getUserAnnotationsConverted() {
        return _userAnnotationsConverted;
    }

    public void setUserAnnotationsConverted(String value) {
        _userAnnotationsConverted = value;
        notifyChanges();
    }


    public String getUserAnnotations() {
        return _userAnnotations;
    }

    public void setUserAnnotations(String value) {
        _userAnnotations = value;
        notifyChanges();
    }

    public String getReferenceImages() {
        return _referenceImages;
    }

    public void setReferenceImages(String value) {
        _referenceImages = value;
        notifyChanges();
    }

    public String getPresentationSettingsJson() {
        return _presentationSettingsJson;
    }

    public void setPresentationSettingsJson(String value) {
        _presentationSettingsJson = value;
        notifyChanges();
    }

    public String getImageHeader() {
        return _imageHeader;
    }

    public void setImageHeader(String value) {
        _imageHeader = value;
        notifyChanges();
    }

    public String getGraphConfiguration() {
        return _graphConfiguration;
    }

    public void setGraphConfiguration(String value) {
        _graphConfiguration = value;
        notifyChanges();
    }

    public String getComments() {
        return _comments;
    }

    public void setComments(String value) {
        _comments = value;
        notifyChanges();
    }

    /**
     * A missing orientation is replaced by Zero and kept, so this getter never returns null.
     */
    public DisplayOrientation getDisplayOrientation() {
        if(_displayOrientation == null)
            _displayOrientation = DisplayOrientation.Zero;
        return _displayOrientation;
    }

    public void setDisplayOrientation(DisplayOrientation value) {
        _displayOrientation = value;
        notifyChanges();
    }

    public boolean getSupportsFusion() {
        return _supportsFusion;
    }

    public void setSupportsFusion(boolean value) {
        _supportsFusion = value;
        notifyChanges();
    }

    public String getCompassBearing() {
        return _compassBearing;
    }

    public void setCompassBearing(String value) {
        _compassBearing = value;
        notifyChanges();
    }

    public List<Frame> getFrames() {
        return _frames;
    }

    /**
     * Filled only by a call that finds the list empty, in the order centerpoint, centerbox,
     * hotpoint, coldpoint, with null markers skipped. Once filled, later marker setter calls do
     * not change it; if all four are null, the list stays empty and is rebuilt on the next call.
     */
    public List<Marker> getStandardMarkers() {
        if (_standardMarkers.isEmpty()) {
            PointMarker centerpoint = getCenterpointMarker();
            if (centerpoint != null) {
                _standardMarkers.add(centerpoint);
            }
            RectMarker centerbox = getCenterboxMarker();
            if (centerbox != null) {
                _standardMarkers.add(centerbox);
            }
            PointMarker hotpoint = getHotpointMarker();
            if (hotpoint != null) {
                _standardMarkers.add(hotpoint);
            }
            PointMarker coldpoint = getColdpointMarker();
            if (coldpoint != null) {
                _standardMarkers.add(coldpoint);
            }
        }
        return _standardMarkers;
    }

    public List<Marker> getUserMarkers() {
        return _userMarkers;
    }

    /**
     * Each add method creates a non-standard marker of the matching type bound to this image,
     * appends it to the user markers and flags a change.
     */
    public RectMarker addRectMarker() {
        RectMarker marker = new RectMarker(this, false, MarkerType.Rectangle);
        _userMarkers.add(marker);
        notifyChanges();
        return marker;
    }

    public LineMarker addLineMarker() {
        LineMarker marker = new LineMarker(this , false, MarkerType.Line);
        _userMarkers.add(marker);
        notifyChanges();
        return marker;
    }

    public PointMarker addPointMarker() {
        PointMarker marker = new PointMarker(this, false, MarkerType.Point);
        _userMarkers.add(marker);
        notifyChanges();
        return marker;
    }

    public EllipseMarker addEllipseMarker() {
        EllipseMarker marker = new EllipseMarker(this, false, MarkerType.Ellipse);
        _userMarkers.add(marker);
        notifyChanges();
        return marker;
    }


    public void addMarker(Marker m) {
        _userMarkers.add(m);
        notifyChanges();
    }

    public List<WirelessDevice> getDevices() {
        return _devices;
    }

    /**
     * Unlike most mutators, this does not flag a change.
     */
    public void addWirelessDevice(WirelessDevice value) {
        _devices.add(value);
    }

    public Float getTransmissionCorrection() {
        return getCurrentEbt().transmissionCorrection;
    }
    /**
     * Each Ebt field setter edits the current Ebt in place and recomputes statistics, widening the
     * display range when asked. It then calls paletteChanged so the color engine and cached bitmap
     * are rebuilt.
     */
    public void setTransmissionCorrection(Float transmissionCorrection, boolean bUpdateDisplayRange) {
        getCurrentEbt().transmissionCorrection = transmissionCorrection;
        adjustForEbtUpdate(bUpdateDisplayRange);
        paletteChanged();
    }

    public Float getBackgroundTemp() {
        return getCurrentEbt().backgroundTemp;
    }

    public void setBackgroundTemp(Float backgroundTemp, boolean bUpdateDisplayRange) {
        getCurrentEbt().backgroundTemp = backgroundTemp;
        adjustForEbtUpdate(bUpdateDisplayRange);
        paletteChanged();
    }

    public Float getEmissivity() {
        return getCurrentEbt().emissivity;
    }

    public void setEmissivity(Float emissivity, boolean bUpdateDisplayRange) {
        getCurrentEbt().emissivity = emissivity;
        adjustForEbtUpdate(bUpdateDisplayRange);
        paletteChanged();
    }

    /**
     * Created lazily with all three values at zero, so callers always get an object they can edit
     * in place.
     */
    public Ebt getCurrentEbt() {
        if (_currentEbt == null) {
            _currentEbt = new Ebt(0.0f, 0.0f, 0.0f);
        }
        return _currentEbt;
    }

    /**
     * Replaces the whole Ebt object; the extra notifyChanges flags the change even before
     * initialization, when paletteChanged would not.
     */
    public void setCurrentEbt(Ebt value, boolean bUpdateDisplayRange) {
        _currentEbt = value;
        adjustForEbtUpdate(bUpdateDisplayRange);
        paletteChanged();
        notifyChanges();
    }

    public Ebt getOriginalEbt() {
        return _originalEbt;
    }

    public void setOriginalEbt(Ebt value) {
        _originalEbt = value;
        notifyChanges();
    }

    public RegionStatistics getStats() {
        return _stats;
    }

    public void setStats(RegionStatistics value) {
        _stats = value;
        notifyChanges();
    }

    /**
     * Reports Unknown when no family is set, so callers never receive null.
     */
    public CameraFamily getCameraFamily() {
        return _cameraFamily == null ? CameraFamily.Unknown : _cameraFamily;
    }

    public void setCameraFamily(CameraFamily value) {
        _cameraFamily = value;
        notifyChanges();
    }

    /**
     * Falls back to the first frame's image when no control image was set, and to null when there
     * are no frames.
     */
    public Bitmap getControlImage() {
        if (_controlImage != null) {
            return _controlImage;
        } else if (getFirstFrame() != null) {
            return getFirstFrame().getImage();
        } else {
            return null;
        }
    }

    public void setVLImage(Bitmap bm)
    {
        _vlImage = bm;
    }

    public Bitmap getVLImage()
    {
        return _vlImage;
    }

    public void setIRImage(Bitmap bm)
    {
        _irImage = bm;
    }

    public Bitmap getIRImage()
    {
        return _irImage;
    }

    public void setControlImage(Bitmap value) {
        _controlImage = value;
        notifyChanges();
    }



    /**
     * Renders frame 0 once and caches it until resetImage. The usual path maps the energy grid
     * through the color engine's map. On failure the exception is logged and null is returned,
     * leaving the cache empty so the next call tries again.
     */
    public Bitmap getImage() {
        if (_image == null) {
            try {

                int[][] energyValues = _energySource.getEnergyValues(0);
                int[][] colorValues = _colorEngine.getColorMap().mapEnergyGrid(energyValues);

                // Muse and Nightcrawler files carry byte energy values that are mapped straight through the palette
                if (_file instanceof MuseFile || _file instanceof NightcrawlerFile) {
                    // Works on a copy of frame 0's byte energy values and scales each one to 0..1
                    // by dividing by 255 before the palette lookup; for example, 128 becomes about
                    // 0.502. The flat array is then laid out by buildBitmap(int[]) using the image
                    // size.
                    int[] colorvalues = new int[_energySource.getbyteEnergyValue(0).length];
                    System.arraycopy(_energySource.getbyteEnergyValue(0), 0, colorvalues, 0, _energySource.getbyteEnergyValue(0).length);
                    PaletteDefinition pd = PaletteDefinition.palette(_palette.getScheme());
                    for (int i = 0; i < colorvalues.length; i++) {
                        colorvalues[i] = pd.getColor(((float) colorvalues[i] / 255.0f));
                    }
                    _image = buildBitmap(colorvalues);
                } else {
                    _image = buildBitmap(colorValues);
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception on getImage", e);
            }
        }
        return _image;
    }

    private synchronized int[] getColorTable(PaletteScheme schemeId) {
        return PaletteDefinition.palette(schemeId).lookupTable(255);
    }

    /*
     * Looks up a color in the table, interpolating towards the next entry, and inverts it
     * when negatimized.
     */
    public int getColorFromTable(int[] colorTable, int index, boolean bNegatimized) {

        // Both neighbours are clamped into 0..length-1, so an index past either end reads the edge
        // entry; with a 256-entry table and index 300, both become 255. After clamping, indexLo
        // never exceeds indexHi.
        int maxIndex = colorTable.length - 1;
        int indexLo = (int) Math.floor(index);
        int indexHi = indexLo + 1;
        if (indexLo < 0) indexLo = 0;
        if (indexLo > maxIndex) indexLo = maxIndex;
        if (indexHi < 0) indexHi = 0;
        if (indexHi > maxIndex) indexHi = maxIndex;
        float r = Color.getRed(colorTable[indexLo]);
        float g = Color.getGreen(colorTable[indexLo]);
        float b = Color.getBlue(colorTable[indexLo]);
        if (indexLo <= indexHi) {
            float r2 = Color.getRed(colorTable[indexHi]);
            float g2 = Color.getGreen(colorTable[indexHi]);
            float b2 = Color.getBlue(colorTable[indexHi]);
            float interpolation = index - indexLo;
            r += (r2 - r) * interpolation;
            g += (g2 - g) * interpolation;
            b += (b2 - b) * interpolation;
        }
        // Negatimizing subtracts each channel from 255, so red 200 becomes 55.
        if (bNegatimized)
            return Color.makeColor(255.0f - r, 255.0f - g, 255.0f - b);
        else
            return Color.makeColor(r, g, b);
    }

    /**
     * Get a thumbnail out of this image file
     * @param width Width of the thumbnail
     * @param height Height of the thumbnail
     * @return Thumbnail image
     */
     public Bitmap getThumbnail(int width, int height) {
         // The whole image is scaled to width by height.
         return Bitmap.createScaledBitmap( getImage(), width, height, true);
     }

    public Rect getRelativeRect() {
        return _relativeRect;
    }

    public void setRelativeRect(Rect rect) {
        _relativeRect = rect;
        notifyChanges();
    }

    public Rect getSubWindowRect() {
        return _vlSubwindowRect;
    }

    /**
     * Unlike setRelativeRect, this does not flag a change.
     */
    public void setSubWindowRect(Rect rect) {
        _vlSubwindowRect = rect;
    }


    public Size getImageSize() {
        return _imageSize;
    }

    public void setImageSize(Size value) {
        _imageSize = value;
        notifyChanges();
    }

    public Size getFullSize() {
        return _fullSize;
    }

    public void setFullSize(Size value) {
        _fullSize = value;
        notifyChanges();
    }

    public boolean getPipMode() {
        return _pipMode;
    }

    public void setPipMode(boolean value) {
        _pipMode = value;
        notifyChanges();
    }

    public TempUnit getTempUnits() {
        return _tempUnits;
    }

    public void setTempUnits(TempUnit value) {
        _tempUnits = value;
        notifyChanges();
    }

    /**
     * Reports 255 whenever fusion is unsupported, whatever level is stored.
     */
    public int getBlendingLevel() {
        if (!getSupportsFusion()) {
            return 255;
        }
        else {
            return _blendingLevel;
        }
    }

    public void setBlendingLevel(int blendingLevel) {
        _blendingLevel = blendingLevel;
        notifyChanges();
    }

    public boolean getPipModeEnabled() {
        return _pipModeEnabled;
    }

    public void setPipModeEnabled(boolean pipModeEnabled) {
        _pipModeEnabled = pipModeEnabled;
        notifyChanges();
    }

    /**
     * Creates a default CalibrationInfo on first use; getScaleImage(int, int) reads
     * _calibrationInfo directly and so needs it set beforehand.
     */
    public CalibrationInfo getCalibrationInfo() {
        if (_calibrationInfo == null) {
            _calibrationInfo = new CalibrationInfo();
        }
        return _calibrationInfo;
    }

    public Palette getPalette() {
        return _palette;
    }

    public void setPalette(Palette value) {
        _palette = value;
        notifyChanges();
    }

    public CameraInfo getCameraInfo() {
        return _cameraInfo;
    }

    public void setCameraInfo(CameraInfo value) {
        _cameraInfo = value;
        notifyChanges();
    }

    /**
     * A setting that was never made reads as false.
     */
    public Boolean getShowMarkers() {
        if (_showMarkers != null) {
            return _showMarkers;
        }
        else {
            return false;
        }
    }

    /**
     * Returns true only when the value was replaced and a change flagged; an equal value returns
     * false and leaves the dirty flag alone.
     */
    public boolean setShowMarkers(Boolean value) {
        if (value == _showMarkers) {
            return false;
        }
        _showMarkers = value;
        notifyChanges();
        return true;
    }

    public RectMarker getCenterboxMarker() {
        return _centerboxMarker;
    }

    public void setCenterboxMarker(RectMarker value) {
        _centerboxMarker = value;
        notifyChanges();
    }

    public PointMarker getCenterpointMarker() {
        return _centerpointMarker;
    }

    public void setCenterpointMarker(PointMarker value) {
        _centerpointMarker = value;
        notifyChanges();
    }

    public PointMarker getColdpointMarker() {
        return _coldpointMarker;
    }

    public void setColdpointMarker(PointMarker value) {
        _coldpointMarker = value;
        notifyChanges();
    }

    public PointMarker getHotpointMarker() {
        return _hotpointMarker;
    }

    public void setHotpointMarker(PointMarker value) {
        _hotpointMarker = value;
        notifyChanges();
    }

    /**
     * Null when there are no frames; the constructor and getControlImage depend on this result.
     */
    public Frame getFirstFrame() {
        return _frames == null || _frames.size() == 0 ? null : _frames.get(0);
    }

    /**
     * Only drops the cache; the next getImage call does the rendering work.
     */
    public void resetImage()
    {
        _image = null;
        notifyChanges();
    }


    /**
     * Maps row y of an h-row scale to a temperature with the top row hottest: t = range·(1 − y/h)
     * + minTemp. With range 40, minTemp 10 and h 100, row 0 gives 50, row 50 gives 30 and row 99
     * gives 10.4. Temperatures beyond the palette boundaries take its saturation colors, and a
     * mapped color of 0 is replaced by bkgColor.
     */
    private int colorFromY(float range, float minTemp, int h, int y, int bkgColor) {
        float t = range * (1f - ((float) y / (float) h)) + minTemp;
        if (t > _palette.getHighBoundaryTemp()) {
                return _palette.getHighSaturationColor();
        } else if (t < _palette.getLowBoundaryTemp()) {
                return _palette.getLowSaturationColor();
        } else {
        int pixel = _colorEngine.getColorMap().mapTemp(t);
        if(pixel == 0) {
            pixel = bkgColor;
        }
        return pixel;
    }
    }

    /**
     * Builds a one-pixel-wide scale only when h is positive and w is below minRange, treating w as
     * the bottom temperature and minRange − w as the span; w 10 and minRange 50 give a span of 40.
     * Otherwise it returns null.
     */
    public Bitmap getScaleImage(int h, int w, int minRange, int bkgColor) {
        if ((h > 0) && (w < minRange)) {
            int range = minRange - w;
            int[] colorMap = new int[h];
            for (int i = 0; i < h; i++) {
                int color = colorFromY(range, w, h, i, bkgColor);
                colorMap[i] = color;
            }
            return Bitmap.createBitmap(colorMap, 1, h, Bitmap.Config.ARGB_8888);
    }
        return null;
    }

    /**
     * Create the temperature scale as an image to be displayed over the thermal image.
     * @param h Height of the scale
     * @param bkgColor Default background color if computed color is 0;
     * @return Temperature scale bitmap
     * @throws OutOfMemoryError
     */
    public Bitmap getScaleImage(int h, int bkgColor) throws OutOfMemoryError {
        // Non-positive heights yield null rather than an empty bitmap.
        if (h <= 0) {
            return null;
        }
        // The scale spans the calibration display range, so it follows maximizeDisplayRange; the
        // palette boundaries only decide where the saturation colors begin.
        float maxRange = _calibrationInfo.getDisplayRangeMaxTemp();
        float minRange = _calibrationInfo.getDisplayRangeMinTemp();
        float range = maxRange - minRange;
            int[] colorMap = new int [h];

            for (int i = 0; i < h; i++) {
                int color = colorFromY(range, minRange, h, i, bkgColor);
                colorMap [i] = color;
            }
            return Bitmap.createBitmap(colorMap, 1, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Returns 0 when no temperature source exists, and calculateStatistics records that value like
     * any other reading.
     */
    public float getSensorTemp(int frame, int x, int y) {
        if (_tempSource == null) {
            return 0;
        }
        return _tempSource.tempValue(frame, new Point(x, y));
    }

    public float getSensorTemp(int x, int y) {
        return getSensorTemp(0, x, y);
    }


    /**
     * Widens the display range from the current statistics, then sets the palette boundaries to
     * the measured extremes inside that padded range.
     */
    public void autoscale() {
        maximizeDisplayRange();
        RegionStatistics stats = getStats();
        getPalette().setHighBoundaryTemp(stats.getMaxTemp());
        getPalette().setLowBoundaryTemp(stats.getMinTemp());
    }

    /**
     * Pads the measured range by 10% on each side: min 20 and max 30 give a range of 10, so the
     * display range becomes 19 to 31. It uses the statistics from calculateStatistics and does
     * nothing before initialization.
     */
    public void maximizeDisplayRange() {
        if (!_initialized) return;
        RegionStatistics stats = getStats();
        float maxTemp = stats.getMaxTemp();
        float minTemp = stats.getMinTemp();
        float range = maxTemp - minTemp;
        float mult = .10f;
        range *= mult;
        getCalibrationInfo().setDisplayRangeMaxTemp(maxTemp + range);
        getCalibrationInfo().setDisplayRangeMinTemp(minTemp - range);
    }

    /**
     * The grid is indexed [x][y] with the outer array running across the width, so it is
     * transposed into the row-major order Bitmap expects; with a width of 4, pixel (1, 2) lands at
     * index 9. An empty grid fails on indices[0].
     */
    private Bitmap buildBitmap(int[][] indices) {
        int iWidth = indices.length;
        int iHeight = indices[0].length;
        int[] buffer = new int[iWidth * iHeight];
        for (int y = 0; y < iHeight; y++) {
            for (int x = 0; x < iWidth; x++) {
                int pixel = indices[x][y];
                buffer[x + y * iWidth] = pixel;

            }
        }
        return Bitmap.createBitmap(buffer, iWidth, iHeight, Bitmap.Config.ARGB_8888);
    }
    /**
     * The array must hold at least width × height colors in row-major order.
     */
    private Bitmap buildBitmap(int[] indices) {
        return Bitmap.createBitmap(indices, getImageSize().width, getImageSize().height, Bitmap.Config.ARGB_8888);
    }
    /**
     * Visits every pixel of the image size, so its cost grows with width × height, and it runs on
     * every Ebt change. With no image size, the statistics stay empty; setStats then flags a
     * change either way.
     */
    private void calculateStatistics() {
        if (!_initialized) {
            return;
        }
        RegionStatistics stats = new RegionStatistics();
        if (getImageSize() != null) {
            for (int x = 0; x < getImageSize().width; x++) {
                for (int y = 0; y < getImageSize().height; y++) {
                    float temp = getSensorTemp(x, y);
                    stats.addTemp(temp, x, y);
                }
            }
        }
        setStats(stats);
    }

    /**
     * Statistics are always refreshed; the display range is widened only when the caller asks, so
     * passing false keeps the current range.
     */
    private void adjustForEbtUpdate(boolean bUpdateDisplayRange) {
        if (!_initialized) return;
        calculateStatistics();
        if (bUpdateDisplayRange) {
            maximizeDisplayRange();
        }
    }

    /**
     * Orders markers as centerpoint, centerbox, hottest point and coldest point, then any other
     * standard markers in list order, then user markers. Each of the four fixed types has one
     * slot, so a second standard marker of the same type replaces the first.
     */
    public List<Marker> getAllMarkers() {
        List<Marker> answer = new ArrayList<Marker>();
        List<Marker> markers = getStandardMarkers();
        Marker topstd[] =  new Marker[4];
        List<Marker> midstd = new ArrayList<Marker>();

        try {
            for (Marker marker : markers) {
                MarkerType type = marker.getType();
                switch (type) {
                    case Centerpoint:
                        topstd[0] = marker;
                        break;
                    case Centerbox:
                        topstd[1] = marker;
                        break;
                    case Hottestpoint:
                        topstd[2] = marker;
                        break;
                    case Coldestpoint:
                        topstd[3] = marker;
                        break;
                    default:
                        midstd.add(marker);
                        break;
                }
            }
        } catch (ArrayIndexOutOfBoundsException ae)
        {
            Log.e(TAG, ae.getMessage() );
        }

        for (Marker mstd: topstd) {
            if(mstd != null)
                answer.add(mstd);
        }
        answer.addAll(midstd);
        answer.addAll(getUserMarkers());
        return answer;
    }

    /**
     * Falls back to Celsius when no unit is set.
     */
    public TempUnit getTempUnitsSafe() {
        return getTempUnits() != null ? getTempUnits() : TempUnit.Celsius;
    }

    /** Sets the center point temperature, which Muse and Nightcrawler images report instead of a center point marker */
   public void setCenterPointTemp(float temperature)
    {
        _centerPointTemp = temperature;
    }

    private float getCenterPointTemp() {
        return _centerPointTemp;
    }

       /**
        * Muse and Nightcrawler images use the value given to setCenterPointTemp; other families
        * take the average of the first Centerpoint marker, or 0 when there is none.
        */
       public float getCenterPointTemperature() {

            if (getCameraFamily() == CameraFamily.Muse || getCameraFamily() == CameraFamily.Nightcrawler)
                return getCenterPointTemp();

           float temperature = 0;
           List<Marker> markers = getAllMarkers();
           for (Marker marker: markers) {
               if (marker.getType() == MarkerType.Centerpoint) {
                   temperature = marker.getStatistics().getAverageTemp();
                   break;
               }
           }
           return temperature;
       }
    
    /**
     * Returns 0 when no hotpoint marker is set, and getMinTemperature does the same for the
     * coldpoint, so a missing marker reads like a 0° reading.
     */
    public float getMaxTemperature()
    {
        PointMarker hotPointMarker = getHotpointMarker();
        return hotPointMarker != null ? hotPointMarker.getTemperature() : 0;
    }
    public float getMinTemperature()
    {
        PointMarker coldPointMarker = getColdpointMarker();
        return coldPointMarker != null ? coldPointMarker.getTemperature() : 0;
    }

    /**
     * Replaces the list reference; unlike most setters, it does not flag a change.
     */
    public void setIs2Annotations(List<IS2Annotations> IS2Annotations) {
        _IS2Annotations = IS2Annotations;
    }

    /**
     * get the extracted Spot Meters annotations
     * @return list of i.s. 2 Spot meter annotation diagnostics
     */
    public List<IS2Annotations> getIS2Annotations() {
        return _IS2Annotations;
    }

    public String getAssetSLNo() {
        return _assetSLNum;
    }

    public void setAssetSLNo(String value) {
        _assetSLNum = value;
        notifyChanges();
    }

    /**
     * get the dew point value
     * @return the dew point, NaN if none has been set
     */
    public double getDewPoint() {
        return _dewPoint;
    }

    /**
     * The air temperature and humidity setters do not flag a change, and neither updates the
     * stored dew point.
     */
    public void setAirTemperature(double airTemp){
        _airTemperature = airTemp;
    }

    public void setHumidityAdjustment(double airHumidity){
        humidityAdjustment = airHumidity;
    }

    public double getHumidityAdjustment() {
        return humidityAdjustment;
    }

    public double getAirTemperature() {
        return _airTemperature;
    }

    /**
     * calculate the dew point value
     * @return the dew point for the given humidity and air temperature
     */
    public float getDewPointValue(double humidity, double airTemp) {

        // Magnus-form constants for degrees Celsius: alpha = ln(humidity) + a·T/(b+T), and the dew
        // point is b·alpha/(a − alpha), with humidity as a fraction. At humidity 0.5 and 20 °C,
        // alpha ≈ −0.693 + 1.339 = 0.646, giving about 9.3 °C. A humidity of 0 makes the log −∞
        // and the result NaN.
        final double a = 17.62d;
        final double b = 243.12d;

        final double alpha = Math.log(humidity) + ((a * airTemp) / (b + airTemp));
        final double beta  = (b * alpha) / (a - alpha);
        return (float) beta;
    }

    /**
     * NaN results, such as those from zero or negative humidity, are ignored, so the previous dew
     * point stays.
     */
    public void setDewPointValue(float dew) {
        if(!Double.isNaN(dew)) {
            _dewPoint = dew;
        }
    }

    public boolean hasDewPoint() {
        return !Float.isNaN(_dewPoint);
    }

    /**
     * Delegates to a static utility, so the call is not tied to this instance's file.
     */
    public void closeRexFile() {
        SDKCalTemperatureUtils.closeIs2File();
    }

    /**
     * Package-visible and assigned in the constructor; it is null when OpenAccessFile.open returns
     * null, which getName, getPath, getFileType and saveLowLevel check for.
     */
    OpenAccessFile  _file;

}
