/*
 * Converts a thermal image file into a zip-packaged bundle, keeping the source bytes as one entry
 * and adding generated metadata, pixel data, images, markers and properties. read() decodes fixed
 * byte offsets in irHeader and VISH into fields, then fills the shared IRImage with calibration
 * info, camera info, a palette, the standard markers and markers taken from mDefinitions. save()
 * reads those same fields and image objects back out through the GeminiIS2 protocol-buffer
 * builders and writes each result as a zip entry into a temp file, which is then renamed over the
 * converted file. read() must run before save(), because the save-time builders unbox the size
 * fields and use _imgTime; convert() calls read() first when _imgTime is still null.
 */
package com.syrirel.openaccess.file;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.Color;
import com.syrirel.openaccess.IRImage;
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
import com.syrirel.openaccess.info.Palette;
import com.syrirel.openaccess.info.PhantomDefinitions;
import com.syrirel.openaccess.marker.LineMarker;
import com.syrirel.openaccess.marker.Marker;
import com.syrirel.openaccess.marker.MarkerType;
import com.syrirel.openaccess.marker.PhantomMarker;
import com.syrirel.openaccess.marker.PointMarker;
import com.syrirel.openaccess.marker.RectMarker;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses inherited state that is not declared here: _file, _image, _isBlocked, _shouldSaveAgain and
 * fileObservers, plus getDir() and blockFileWrite().
 */
public class PhantomFile extends OpenAccessFile {
	/*
	 * Indexes into irHeader
	 */
	private final static int ABSO_CONST_INDEX = 52;
	/**
	 * Byte offsets into irHeader. Multi-byte values at these offsets are little-endian and are
	 * decoded by the static read helpers at the end of the class. Each *_LENGTH constant is the
	 * byte width of the fixed-size text field at the matching offset.
	 */
	public final static int AMB_TEMP_INDEX = 48;
	private final static int CALIB_VER_INDEX = 1296;
	private final static int CALIB_VER_LENGTH = 4;
	private final static int CAMERA_NAME_INDEX = 1184;
	private final static int CAMERA_NAME_LENGTH = 22;
	public final static int EMISSIVITY_INDEX = 40;
	private final static int HFOV_INDEX = 1288;
	private final static int IMAGE_COMMENT_INDEX = 1324;
	private final static int IMAGE_COMMENT_LENGTH = 80;
	public final static int IMG_WIDTH_INDEX = 34;
	public final static int IMG_HEIGHT_INDEX = 36;
	private final static int IMG_TIME_INDEX = 1312;
	private final static int LAMBDA_INDEX = 64;
	private final static int LENS_NAME_INDEX = 1208;
	private final static int LENS_NAME_LENGTH = 32;
	private final static int LENS_SN_INDEX = 1272;
	private final static int LENS_SN_LENGTH = 16;
	private final static int LENS_SPEC_INDEX = 1240;
	private final static int LENS_SPEC_LENGTH = 32;
	private final static int LEVEL_INDEX = 1304;
	private final static int MICROSCAN_INDEX = 1301;
	private final static int PALETTE_INDEX = 1412;
	private final static int PATH_TEMP_INDEX = 56;
	private final static int SMOOTH_INDEX = 1300;
	private final static int SPAN_INDEX = 1308;
	public final static int TAUP_INDEX = 60;
	private final static int TMAX_INDEX = 1180;
	private final static int TMIN_INDEX = 1176;
	private final static int VFOV_INDEX = 1292;
	private final static int ZOOM_HOR_INDEX = 1404;
	private final static int ZOOM_VERT_INDEX = 1408;
	/*
	 * Indexes into VISH
	 */
	private final static int VIS_WIDTH_INDEX = 12;
	/**
	 * VISH holds four-byte little-endian values at offsets 12 and 16, and readCalibrationInfo
	 * reads them as the visible image width and height.
	 */
	private final static int VIS_HEIGHT_INDEX = 16;
	
	/**
	 * The header temperatures (level, span, tmin, tmax, ambient) are treated as Kelvin. They pass
	 * through toCelsius before reaching the image or any protobuf message.
	 */
	private static final float KELVIN_TO_ABS_ZERO = 273.15f;
	
	/*
	 * Takes temp (Kelvin) and returns value in Celsius.
	 */
	public static float toCelsius(float temp) {
		// Example: 293.15 K returns 20.0 °C.
		return temp - KELVIN_TO_ABS_ZERO;
	}
	
	/*
	 * Takes temp (Celsius) and returns value in Kelvin.
	 */
	public static float toKelvin(float temp) {
		return temp + KELVIN_TO_ABS_ZERO;
	}
	
	private static final String TAG = "OpenAccess.JenoptikFile";
	/**
	 * Matches the path of the first zip entry that save() writes, which holds the unmodified
	 * source file bytes.
	 */
	public static final String __originalSourceFileName = "Images/Main/SourceFile.IRB";

	/**
	 * Both buffers are indexed directly, with no bounds checks. irHeader must hold at least 1413
	 * bytes, because the single palette byte sits at offset 1412. VISH must hold at least 20
	 * bytes, because the height field at offset 16 is four bytes wide.
	 */
	private byte[] VISH;
	private byte[] irHeader;

	private int tempAlgorithmHandle=0;

	/**
	 * Only Phantom_CreateImageInfo reads this field, and nothing here sets it to true. As a result
	 * the PIP mode written is -1.
	 */
	private Boolean mPipModeEnabled = false;
	/**
	 * These are boxed and stay null until readCalibrationInfo runs. The save-time builders unbox
	 * them, so calling save() before read() throws a NullPointerException.
	 */
	private Integer _imgWidth;
	private Integer _imgHeight;
	private Integer _visWidth;
	private Integer _visHeight;
	/**
	 * Besides holding the capture time, this field lets convert() tell whether read() has already
	 * run: it is null until then.
	 */
	private Calendar _imgTime;
	/**
	 * These defaults apply only until readCalibrationInfo overwrites them from irHeader.
	 */
	private float _emissivity = 1.0f;
	private float _ambTemp = 20.0f;
	private float _tauP = 1.0f;
	private float _tmin = 0.0f;
	private float _tmax = 600.0f;
	/**
	 * The palette center and width in Kelvin. The displayed range is level ± span/2.
	 * Phantom_CreateCalData widens this to ± 0.6·span for the displayable limits.
	 */
	private float _level;
	private float _span;
	private Point _hotPoint;
	private Point _coldPoint;
	/**
	 * Source of the user markers and the bitmap scale. It must be non-null when read() reaches
	 * readPhantomMarkers.
	 */
	private PhantomDefinitions mDefinitions;

	/**
	 * These four fields travel together: the app-side enum and the matching protobuf enum.
	 * Phantom_CreateImageInfo overwrites them from the header palette byte at save time.
	 */
	private PaletteScheme _paletteScheme = PaletteScheme.Grayscale;
	private GeminiIS2.PaletteSchemes _paletteSchemes = GeminiIS2.PaletteSchemes.PALSCHEME_GRAYSCALE;
	private SaturationMode _saturationMode = SaturationMode.None;
	private GeminiIS2.PaletteSaturationColorChoice _saturationColorChoice = GeminiIS2.PaletteSaturationColorChoice.PSCC_OFF;

	/**
	 * These values are used both to render the thumbnail and to declare the thumbnail size in the
	 * camera info entry, so the two stay consistent.
	 */
	private static final int THUMB_WIDTH = 160;
	private static final int THUMB_HEIGHT = 120;

	
	private File file;
	private IRImage image;


	/**
	 * Keeps its own references to file and parent alongside the ones passed to the superclass.
	 * createPalette uses the image field, while most other methods use _image.
	 */
	public PhantomFile(File file, IRImage parent) {
		super(file, parent);
		this.file = file;
		this.image = parent;
		if(parent != null){
			// A null parent is tolerated here. However, read() and save() dereference _image, so a
			// null parent is only safe if neither is called.
			parent.setCameraFamily(CameraFamily.Jenoptik);
		}
	}


	/**
	 * The order of calls matters. readCalibrationInfo fills _level, _span and the calibration info
	 * that createPalette uses. createStandardMarkers needs the image size. readPhantomMarkers
	 * appends to the user marker list, so calling read() twice adds the markers twice.
	 */
	@Override
	public void read(){
		_image.setPipModeEnabled(false);
		_image.setPipMode(false);
		_image.setSupportsFusion(true);
		_image.setTempUnits(TempUnit.Celsius);
		_image.setShowMarkers(false);
		readCalibrationInfo();
		createPalette();
		createStandardMarkers();
		readPhantomMarkers();
	}
	
	
	/**
	 * Replaces only the first case-insensitive ".IRB" with ".IS2". For example, "scan.irb" becomes
	 * "scan.IS2".
	 */
	private String getConvertedName() {
		return _file.getName().replaceFirst("(?i)\\.IRB", ".IS2");
	}
	
	/**
	 * The output sits in getDir() under the converted name, and getDir() is joined to it with a
	 * literal slash.
	 */
	public File getConvertedFile() {
		return new File(getDir() + "/" + getConvertedName());
	}
	
	/**
	 * While writes are blocked, the call only records that another save is wanted and returns.
	 * Otherwise it blocks further writes and builds the whole zip in a temp file. On any
	 * IOException it logs and returns, leaving the converted file untouched.
	 */
	@Override
	public void save() {
		if(_isBlocked){
			_shouldSaveAgain = true;
			return;
		}
		else{
			blockFileWrite();
		}
		
		// We are going to write the file in a temp location, and
		// then rename it when we are finished.	
		File temp_file;
		ZipOutputStream ddout;
		BufferedOutputStream fout;
		File converted_file;
		
		try{
			// The temp file is created in the same directory as the source and with a leading-dot
			// name. This keeps the final renameTo within one directory rather than moving across
			// filesystems.
			temp_file = File.createTempFile("." + _file.getName(), null, _file.getParentFile());
			temp_file.createNewFile();
			fout = new BufferedOutputStream(new FileOutputStream(temp_file));
			converted_file = getConvertedFile();
			// The temp file is watched and the observer is kept in the inherited list, so the
			// superclass can react to the write.
			SimpleFileObserver fileObserver = new SimpleFileObserver(temp_file);
			fileObservers.add(fileObserver);
			fileObserver.startWatching();
		}
		catch(IOException e){
			Log.e(TAG, "Unable to create temp file for saving", e);
			return;
		}
		
		// Entries are written one after another. Each putNextEntry closes the previous entry, so
		// each builder's bytes must be complete before the next call.
		ddout = new ZipOutputStream(fout);
		try{
			ddout.putNextEntry(new ZipEntry("Images/Main/SourceFile.IRB"));
			// The original file is copied into the zip byte for byte, so the source data is kept
			// inside the output.
			ddout.write(Phantom_ReadExistingFile(_file));

			ddout.putNextEntry(new ZipEntry("CameraInfo.gpbenc"));
			ddout.write(Phantom_CreateCameraInfo());

			ddout.putNextEntry(new ZipEntry("Images/Main/IRImageInfo.gpbenc"));
			ddout.write(Phantom_CreateImageInfo());

			ddout.putNextEntry(new ZipEntry("CalibrationData.gpbenc"));
			ddout.write(Phantom_CreateCalData());

			// The thumbnail entry is named from its size as two four-digit uppercase hex numbers.
			// A 160×120 thumbnail gives "Thumbnails/00A00078.jpg".
			Bitmap thumbnail = Phantom_CreateThumbnail();
			String thumbWidth = String.format("%04X", thumbnail.getWidth());
			String thumbHeight = String.format("%04X", thumbnail.getHeight());
			ddout.putNextEntry(new ZipEntry("Thumbnails/" + thumbWidth + thumbHeight + ".jpg"));
			thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, ddout);

			ddout.putNextEntry(new ZipEntry("Images/Main/IR.data"));
			ddout.write(Phantom_CreatePData());

			ddout.putNextEntry(new ZipEntry("Images/Main/VLImageInfo.gpbenc"));
			ddout.write(Phantom_CreateVLImageMetaData());


			// The same naming applies to the main image. For example, _imgWidth 320 and _imgHeight
			// 240 give "Images/Main/014000F0.jpg".
			String imageWidth = String.format("%04X", _imgWidth);
			String imageHeight = String.format("%04X", _imgHeight);
			ddout.putNextEntry(new ZipEntry("Images/Main/" + imageWidth + imageHeight + ".jpg"));
			_image.getControlImage().compress(Bitmap.CompressFormat.JPEG, 100, ddout);

			Phantom_WriteStandardMarkers(ddout);

			// The standard markers are always written. User markers are written only when the
			// image has a list, which can be empty.
			if(_image.getUserMarkers() != null)
				Phantom_WriteCustomMarkers(ddout);

			ddout.putNextEntry(new ZipEntry("ImageProperties.json"));
			ddout.write(buildJsonEntry());

			ddout.putNextEntry(new ZipEntry("PrivateProperties.xml"));
			ddout.write(buildXmlEntry());
			
			// Closing writes the zip central directory, and the entry is only a valid archive
			// after that. The closeQuietly in finally also closes the stream on the error path.
			ddout.close();
		} catch (IOException e) {
			Log.e(TAG, "Unable to write temp file for saving.", e);
			return;
		} finally {
			IOUtils.closeQuietly(ddout);
		}
		
		// Any earlier conversion output is removed first, so the rename moves the finished temp
		// file onto a free name.
		converted_file.delete();

		temp_file.renameTo(converted_file);
		Log.d(TAG, "Converted to: " + converted_file.getPath());
	}
	

	/**
	 * When metadata is not in memory yet, shown by a null _imgTime, this calls read() first, so
	 * save() has populated fields to serialize.
	 */
	@Override
	public void convert() {
		if(_imgTime == null) // Build metadata if the image is not yet loaded in memory
			read();
		save();
	}

	/**
	 * Loads the whole source file into memory, so memory use grows with the file size.
	 */
	private byte[] Phantom_ReadExistingFile(File source) throws IOException {
		return FileUtils.readFileToByteArray(source);
	}
	
	/**
	 * The calibration date is taken from the device clock at save time, not from the file. The
	 * sensor sizes and model name come from the CameraInfo that readCalibrationInfo stored on the
	 * image.
	 */
	private byte[] Phantom_CreateCameraInfo() {
		Calendar c = Calendar.getInstance(Locale.US);
		CameraInfo cinfo = _image.getCameraInfo();

		GeminiIS2.THERMAL_IMAGER_INFO_DATA_GPB.Builder ii = GeminiIS2.THERMAL_IMAGER_INFO_DATA_GPB.newBuilder()
				.setCameraCalibrationDate(
						GeminiIS2.CALIBRATION_DATE.newBuilder()
						.setCalibrationYear4Digits(c.get(Calendar.YEAR))
						.setCalibrationMonth(c.get(Calendar.MONTH))
						.setCalibrationDay(c.get(Calendar.DAY_OF_MONTH))
						.setCalibrationRun(1)
						.build() // CALIBRATION_DATE
						)
						.setCameraCapabilityFlags(0x0)					
						.setEndUserPresentationWidth(cinfo.irSensorSize.width) 		// End user presentation size width of IR/Visual data
						.setEndUserPresentationHeight(cinfo.irSensorSize.height)		// End user presentation size height of IR/Visual data
						.setThermalImagerEndianness(GeminiIS2.ENCODING_ENDIANNESS.T_ENCODING_LITTLE_ENDIAN)
						.setThermalImagerThumbnailWidth(THUMB_WIDTH)		// Thumbnails always stored at this width
						.setThermalImagerThumbnailHeight(THUMB_HEIGHT)		// Thumbnails always stored at this height
						.setThermalImagerThumbnailFormat(GeminiIS2.THUMBNAIL_DATA_FORMAT.THUMBNAIL_DATA_FORMAT_JPEG)
						.setCameraFamily(GeminiIS2.TI_FAMILY.TI_FAMILY_PHANTOM)
						.setCameraModelNumber(0)
						.setCenterPointPixelIndex(-1)
						.setCompanyName32Chars("Examplecorp")
						.setCameraSerialNumber32Chars(cinfo.modelName) // Device model
						.setIrEngineSerialNumber32Chars("")
						.setIrSensorHeight(cinfo.irSensorSize.height)
						.setIrSensorWidth(cinfo.irSensorSize.width)
						.setCameraAudioCapability(
								GeminiIS2.AUDIO_CAPABILITY_DATA_VGPB.newBuilder()
								.setMaxInCameraAudioDurationSecs(25)
								.setAudioDataFormat(GeminiIS2.AUDIO_DATA_FORMAT.AUDIO_DATA_FORMAT_16KHZ_16BIT_PCM)
								.build() // AUDIO_CAPABILITY_DATA_VGPB
								)
								.setMaximumCenterBoxHeight(384)
								.setMaximumCenterBoxWidth(512)
								.setMinimumCenterBoxHeight(10)
								.setMinimumCenterBoxWidth(10)
								.setNumCenterPointPixels(-1)
								.setSoftwareVersion(
										GeminiIS2.VERSION_DATA_VGPB.newBuilder().setVersionMajor(1).setVersionMid(0).setVersionMin(0).build() // VERSION_DATA_VGPB
										)
										.setVlSensorHeight(cinfo.vlSensorSize.height)
										.setVlSensorWidth(cinfo.vlSensorSize.width);


		return ii.build().toByteArray();
	}

	private byte[] Phantom_CreateImageInfo() {
		// The header palette byte is offset by 0x10 to line up with PhantomPalettes values. For
		// example, byte 2 becomes 18, which is PhantomThviron. Any result above the last enum
		// value (27) falls back to PhantomThvvario.
		int paletteIdFromJs = readUnsignedChar(irHeader, PALETTE_INDEX) + 0x10;
		PhantomPalettes phantomPaletteEnum = 
			!(paletteIdFromJs < 0) && !(paletteIdFromJs > PhantomPalettes.values()[PhantomPalettes.values().length - 1].value) ?
				PhantomPalettes.fromInt(paletteIdFromJs) : PhantomPalettes.PhantomThvvario;

		// Set our application wide palette and palette scheme accordingly.
		switch (phantomPaletteEnum) {
		case PhantomThvvario:
			_paletteScheme = PaletteScheme.PhantomThvvario;
			_paletteSchemes = GeminiIS2.PaletteSchemes.PALSCHEME_PHANTOM_VVARIO;
			break;
		case PhantomThvbw:
			_paletteScheme = PaletteScheme.PhantomThvbw;
			_paletteSchemes = GeminiIS2.PaletteSchemes.PALSCHEME_PHANTOM_VBW;
			break;
		case PhantomThviron:
			_paletteScheme = PaletteScheme.PhantomThviron;
			_paletteSchemes = GeminiIS2.PaletteSchemes.PALSCHEME_PHANTOM_VIRON;
			break;
		case PhantomThvblred:
			_paletteScheme = PaletteScheme.PhantomThvblred;
			_paletteSchemes = GeminiIS2.PaletteSchemes.PALSCHEME_PHANTOM_BLRED;
			break;
		// This is the only case that also sets the saturation fields. It uses the black-and-white
		// scheme plus red/blue saturation. Every other case leaves the saturation fields as they
		// were.
		case PhantomThvbwredblue:
			_paletteScheme = PaletteScheme.PhantomThvbw;
			_paletteSchemes = GeminiIS2.PaletteSchemes.PALSCHEME_PHANTOM_VBW;
			_saturationColorChoice = GeminiIS2.PaletteSaturationColorChoice.PSCC_REDBLUE;
			_saturationMode = SaturationMode.RedBlue;
			break;
		case PhantomThvrainb:
			_paletteScheme = PaletteScheme.PhantomThvrainb;
			_paletteSchemes = GeminiIS2.PaletteSchemes.PALSCHEME_PHANTOM_RAINBOW;
			break;
		case PhantomStuf10:
			_paletteScheme = PaletteScheme.PhantomStuf10;
			_paletteSchemes = GeminiIS2.PaletteSchemes.PALSCHEME_PHANTOM_STUF10;
			break;
		case PhantomThvbkred:
			_paletteScheme = PaletteScheme.PhantomThvbkred;
			_paletteSchemes = GeminiIS2.PaletteSchemes.PALSCHEME_PHANTOM_BKRED;
			break;
		case PhantomThvfire:
			_paletteScheme = PaletteScheme.PhantomThvfire;
			_paletteSchemes = GeminiIS2.PaletteSchemes.PALSCHEME_PHANTOM_FIRE;
			break;
		case PhantomThvmenthol:
			_paletteScheme = PaletteScheme.PhantomThvmenthol;
			_paletteSchemes = GeminiIS2.PaletteSchemes.PALSCHEME_PHANTOM_MENTHOL;
			break;
		case PhantomThvsepia:
			_paletteScheme = PaletteScheme.PhantomThvsepia;
			_paletteSchemes = GeminiIS2.PaletteSchemes.PALSCHEME_PHANTOM_SEPIA;
			break;
		case PhantomThvswvario:
			_paletteScheme = PaletteScheme.PhantomThvswvario;
			_paletteSchemes = GeminiIS2.PaletteSchemes.PALSCHEME_PHANTOM_SWVARIO;
			break;
		
		default:
			_paletteScheme = PaletteScheme.PhantomThvvario;
			_paletteSchemes = GeminiIS2.PaletteSchemes.PALSCHEME_PHANTOM_VVARIO;
			break;
		};

		// Red, black and white map to fixed choices, with icRGB left at 0. Any other color is
		// written as ICC_CUSTOM, and its raw int is used as the RGB value. createPalette sets red,
		// so a freshly read file yields ICC_RED.
		Palette palette = _image.getPalette();
		GeminiIS2.IsothermColorChoice ic;
		int icRGB = 0;

		// Detects correct isotherm color choice
		switch (palette.getIsothermColor()) {
		case Color.Red:
			ic = GeminiIS2.IsothermColorChoice.ICC_RED;
			break;
		case Color.Black:
			ic = GeminiIS2.IsothermColorChoice.ICC_BLACK;
			break;
		case Color.White:
			ic = GeminiIS2.IsothermColorChoice.ICC_WHITE;
			break;
		default:
			ic = GeminiIS2.IsothermColorChoice.ICC_CUSTOM;
			icRGB = palette.getIsothermColor();
		}


		// Milliseconds elapsed since the start of the image's day.
		Calendar dayStart = (Calendar)_imgTime.clone();
		dayStart.set(Calendar.HOUR_OF_DAY, 0);
		dayStart.set(Calendar.MINUTE, 0);
		dayStart.set(Calendar.SECOND, 0);
		dayStart.set(Calendar.MILLISECOND, 0);
		// The clone is truncated to midnight and subtracted from the capture time. For example,
		// 14:30:05.250 gives 52205250 ms.
		int msOfDay = (int) (_imgTime.getTimeInMillis() - dayStart.getTimeInMillis());
		
		// The palette range is level ± span/2, converted to Celsius. For example, level 300 K and
		// span 20 K give a range of 16.85 °C to 36.85 °C.
		GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB.Builder thermal_image = GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB.newBuilder()
				.setFrameIndex(0)
				.setCalRangeIndex(0)
				.setImageDateTime(
						GeminiIS2.THERMAL_IMAGE_DATE_TIME.newBuilder()
						.setYear4Digits(_imgTime.get(Calendar.YEAR))
						.setMonth(_imgTime.get(Calendar.MONTH) + 1) // Months indexed from 1 here, from 0 in Calendar
						.setDay(_imgTime.get(Calendar.DAY_OF_MONTH))
						.setMillisecondsSinceStartOfTheDay(msOfDay)
						.build() // THERMAL_IMAGE_DATE_TIME
						)
						.setIrDataWidth(_imgWidth)
						.setIrDataHeight(_imgHeight)
						.setNumHeaderRows(0)
						.setNumFooterRows(0)
						.setIrDataFormat(GeminiIS2.IR_DATA_FORMAT.IR_DATA_FORMAT_TOP_DOWN_PDATA_U16)
						.setIrScaleFactor(100).setCapturedEmissivity(_emissivity)
						.setCapturedBackgroundTempC(toCelsius(_ambTemp))
						.setCapturedTransmissionFactor(_tauP)
						.setBasicPresentationFlags(
								GeminiIS2.THERMAL_IMAGE_BASIC_PRESENTATION_FLAGS_VGPB.newBuilder()
									.setIrAlphaLevel(255) // Presume uniform alpha blending.
									.setLanguageCode(0)
									.setPipMode(mPipModeEnabled ? 1 : -0x1)
									.setShowCompass(false)
									.setShowRadiometricAnnotations(true)
									.setPresentationTempUnits(GeminiIS2.TEMP_UNIT.CELSIUS)
									.build() // THERMAL_IMAGE_BASIC_PRESENTATION_FLAGS_VGPB
									)
									.setIrPaletteSetup(
											(GeminiIS2.IR_PALETTE_DATA_VGPB) GeminiIS2.IR_PALETTE_DATA_VGPB.newBuilder()
											.setPaletteSize(256)
											.setPaletteScheme(_paletteSchemes)
											.setPaletteScaleMode(GeminiIS2.PaletteScaleMode.PSM_FIX_BOTH)
											.setPaletteSaturationColorsChoice(_saturationColorChoice)
											.setUltraContrastMode(GeminiIS2.PaletteModeType.LINEAR)
											.setPaletteRangeMinTempC(toCelsius(_level - (_span * .5f)))
											.setPaletteRangeMaxTempC(toCelsius(_level + (_span * .5f)))
											.setTempAlarmMode(GeminiIS2.TEMP_ALARM_MODE.TEMP_ALARM_DISABLED)
											.setTempAlarmRangeMinTempC(0.0f)
											.setTempAlarmRangeMaxTempC(0.0f)
											.setIsothermColorChoice(ic)
											.setIsothermColorRGB(icRGB).build() // IR_PALETTE_DATA_VGPB
											);

		// The builder chain must set every value before build(). Protobuf builders copy the
		// values, so later changes to the fields do not affect the returned bytes.
		return thermal_image.build().toByteArray();
	}

	/**
	 * Like the camera info, the calibration date is the current device date. Only the displayable
	 * limits depend on the file.
	 */
	private byte[] Phantom_CreateCalData() {

		Calendar c = Calendar.getInstance(Locale.US);

		GeminiIS2.CALIBRATION_DATA_VGPB.Builder cd = GeminiIS2.CALIBRATION_DATA_VGPB.newBuilder()
				.setCameraCalibrationDate(
						GeminiIS2.CALIBRATION_DATE.newBuilder()
						.setCalibrationYear4Digits(c.get(Calendar.YEAR))
						.setCalibrationMonth(c.get(Calendar.MONTH))
						.setCalibrationDay(c.get(Calendar.DAY_OF_MONTH))
						.setCalibrationRun(1)
						.build() // CALIBRATION_DATE
						)
						.setCameraCalibrationMethod(GeminiIS2.TI_CALIBRATION_METHOD.TI_CAL_METHOD_GEMINI_20130306);


		// Only a single calibration range (index 0) is written, with hardcoded information.
		GeminiIS2.CALIBRATION_RANGE_INFO_VGPB.Builder cr = GeminiIS2.CALIBRATION_RANGE_INFO_VGPB.newBuilder();
		// The displayable limits are level ± 0.6·span. Level 300 K and span 20 K give 14.85 °C to
		// 38.85 °C, slightly wider than the palette range written to the image info.
		cr.setCalRangeIndex(0)
		.setMaxCalRangeIndex(0)
		.setCalRangeMinTempC(-50.0f)
		.setCalRangeMaxTempC(600.0f)
		.setMinDisplayableTempC(toCelsius(_level - (0.6f * _span)))
		.setMaxDisplayableTempC(toCelsius(_level + (0.6f * _span)))
		.setMinManualPaletteSpanDegreesC(.01f) // Hard-coded value.
		.setMinAutoPaletteSpanDegreesC(1.f); // Hard-coded value.
		// Both curve descriptors span 0 to 600 °C and have all coefficients set to zero. They are
		// identical and are added to the single range as a list of two.
		GeminiIS2.GEMINI_UINVERSE_CURVE_DESCRIPTOR_VGPB gucv1 = GeminiIS2.GEMINI_UINVERSE_CURVE_DESCRIPTOR_VGPB.newBuilder()
				.setStartTempC(0.0f)
				.setEndTempC(600.f)
				.setU0(0.f)
				.setU1(0.f)
				.setU2(0.f)
				.build(); // GEMINI_UINVERSE_CURVE_DESCRIPTOR_VGPB
		GeminiIS2.GEMINI_UINVERSE_CURVE_DESCRIPTOR_VGPB gucv2 = GeminiIS2.GEMINI_UINVERSE_CURVE_DESCRIPTOR_VGPB.newBuilder()
				.setStartTempC(0.0f)
				.setEndTempC(600.f)
				.setU0(0.f)
				.setU1(0.f)
				.setU2(0.f)
				.build(); // GEMINI_UINVERSE_CURVE_DESCRIPTOR_VGPB
		List<GeminiIS2.GEMINI_UINVERSE_CURVE_DESCRIPTOR_VGPB> gucList = new ArrayList<GeminiIS2.GEMINI_UINVERSE_CURVE_DESCRIPTOR_VGPB>();
		gucList.add(gucv1);
		gucList.add(gucv2);
		cr.addAllGeminiUInverseCurves(gucList);

		List<GeminiIS2.CALIBRATION_RANGE_INFO_VGPB> cal_ranges = new ArrayList<GeminiIS2.CALIBRATION_RANGE_INFO_VGPB>();
		cal_ranges.add(cr.build());

		cd.addAllCalRangesInfo(cal_ranges);

		return cd.build().toByteArray();
	}
	
	/**
	 * Serializes a point marker as its pixel coordinates plus the shared characteristics. Each
	 * call gets a fresh characteristics builder.
	 */
	private byte[] buildStandardPointMarkerEntry(PointMarker pm) throws IOException  {
		GeminiIS2.USER_DEFINED_MARKER_POINT.Builder ms = GeminiIS2.USER_DEFINED_MARKER_POINT.newBuilder();
		GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder cc = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder();
		
		GeminiIS2.PointStructure ps = GeminiIS2.PointStructure.newBuilder()
				 .setX(pm.getPointCoordinates().x)
				 .setY(pm.getPointCoordinates().y)
				 .build();
		
		GeminiIS2.USER_DEFINED_MARKER_POINT udmp = ms.setMarkerPixelIndex(ps)
				.setCharacteristics(buildMarkerCharacteristics(cc, pm).build())
				.build();
		
		return udmp.toByteArray();
	}
	
	/**
	 * A line marker is stored as start and finish pixel structures taken from its Line
	 * coordinates, plus the shared characteristics.
	 */
	private byte[] buildStandardLineMarkerEntry(LineMarker lm) throws IOException  {
		GeminiIS2.USER_DEFINED_MARKER_POINT_LINE.Builder ms = GeminiIS2.USER_DEFINED_MARKER_POINT_LINE.newBuilder();
		GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder cc = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder();
		cc = buildMarkerCharacteristics(cc, lm);
		
		GeminiIS2.PointStructure scs = GeminiIS2.PointStructure.newBuilder()
				 .setX(lm.getLineCoordinates().start.x)
				 .setY(lm.getLineCoordinates().start.y)
				 .build();
		
		GeminiIS2.PointStructure fcs = GeminiIS2.PointStructure.newBuilder()
				 .setX(lm.getLineCoordinates().end.x)
				 .setY(lm.getLineCoordinates().end.y)
				 .build();
		
		GeminiIS2.USER_DEFINED_MARKER_POINT_LINE udml = ms
				.setCharacteristics(cc.build())
				.setMarkerPixelIndexStart(scs)
				.setMarkerPixelIndexFinish(fcs)
				.build();
		
		return udml.toByteArray();
	}
	
	/**
	 * The rectangle's left/top become the upper-left structure and its right/bottom become the
	 * lower-right structure.
	 */
	private byte[] buildStandardRectMarkerEntry(RectMarker rm) throws IOException  {
		GeminiIS2.USER_DEFINED_MARKER_RECTANGLE.Builder ms = GeminiIS2.USER_DEFINED_MARKER_RECTANGLE.newBuilder();
		GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder cc = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder();
		
		cc = buildMarkerCharacteristics(cc, rm);
		
		GeminiIS2.PointStructure scs = GeminiIS2.PointStructure.newBuilder()
				 .setX(rm.getRectCoordinates().left)
				 .setY(rm.getRectCoordinates().top)
				 .build();
		
		GeminiIS2.PointStructure fcs = GeminiIS2.PointStructure.newBuilder()
				 .setX(rm.getRectCoordinates().right)
				 .setY(rm.getRectCoordinates().bottom)
				 .build();
		
		GeminiIS2.USER_DEFINED_MARKER_RECTANGLE udmr = ms
				.setCharacteristics(cc.build())
				.setMarkerPixelIndexUL(scs)
				.setMarkerPixelIndexLR(fcs)
				.build();
		
		return udmr.toByteArray();
	}
	
	/**
	 * Copies visibility, name and the marker's own Ebt values, and sets UseImageEBT to false so
	 * readers apply the per-marker values. Callers always pass a new builder. Protobuf string
	 * getters return an empty string when unset, so a new random unique ID is generated on every
	 * save.
	 */
	private GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder buildMarkerCharacteristics(GeminiIS2.MARKER_COMMON_CHARACTERISTICS.Builder cc, Marker marker) {
		cc = cc
				.setMarkerEnabledFlag(marker.getVisible())
				.setMarkerName(marker.getRawName())
				.setMarkerBackgroundTempC(marker.getEbt().backgroundTemp)
				.setMarkerEmissivity(marker.getEbt().emissivity)
				.setMarkerTransmission(marker.getEbt().transmissionCorrection)
				.setMarkerEnabledFlag(marker.getVisible())
				.setUseImageEBT(false);
		
		if(cc.getUniqueIDString() == null || cc.getUniqueIDString().length() == 0) {
			cc = cc.setUniqueIDString(UUID.randomUUID().toString());
		}
		
		return cc;
	}

	private byte[] Phantom_CreateFWCSData() {
		GeminiIS2.WIRELESS_FWCS_HEADER_VGPB.Builder header = GeminiIS2.WIRELESS_FWCS_HEADER_VGPB.newBuilder();
		header.setNumDevices(1);
		header.setNumRecords(1);
		header.setFwcsVersion("radio string");
		header.addDeviceInfoArray(GeminiIS2.WIRELESS_FWCS_DEVICE_INFO_VGPB.newBuilder()
								.setDeviceDisplaySaveMode(GeminiIS2.FWCS_WDeviceItemMode.W_DISPLAY_AND_SAVE)
								.setDeviceInfo("device info string")
								.setDeviceNumber(0)
								.setDeviceUserString("device user string")
								.build()	// WIRELESS_FWCS_DEVICE_INFO_VGPB
								);
		header.addDataRecordArray(
								GeminiIS2.WIRELESS_FWCS_DEVICE_DATA_RECORD.newBuilder()
				                .setDeviceNumber(0)
				                .setFrameIndex(0)
				                .setMeasurement("empty")
				                .setRecordOffsetMs(0)
				                .build() // WIRELESS_FWCS_DEVICE_DATA_RECORD
				                );

		return header.build().toByteArray();
	}

	// Writes standard markers (centerpoint, centerbox, hotpoint, coldpoint)
	// to the output file
	private void Phantom_WriteStandardMarkers(ZipOutputStream out) throws IOException {
		byte[] buff;
		
		// These four getters must return markers, which createStandardMarkers sets during read().
		// Each marker goes to a fixed path under Markers/Standard.
		buff = buildStandardPointMarkerEntry(_image.getCenterpointMarker());
		out.putNextEntry(new ZipEntry("Markers/Standard/Centerpoint.gpbenc"));
		out.write(buff);

		buff = buildStandardRectMarkerEntry(_image.getCenterboxMarker());
		out.putNextEntry(new ZipEntry("Markers/Standard/Centerbox.gpbenc"));
		out.write(buff);
		
		buff = buildStandardPointMarkerEntry(_image.getHotpointMarker());
		out.putNextEntry(new ZipEntry("Markers/Standard/Hotpoint.gpbenc"));
		out.write(buff);
		
		buff = buildStandardPointMarkerEntry(_image.getColdpointMarker());
		out.putNextEntry(new ZipEntry("Markers/Standard/Coldpoint.gpbenc"));
		out.write(buff);
	}

	private void Phantom_WriteCustomMarkers(ZipOutputStream out) throws IOException {
		byte [] buff;
		
		// Each user marker gets its own entry named by its id under a folder per shape. Markers of
		// any other type fall through the switch and are not written. Two markers with the same id
		// would produce duplicate zip entry names.
		for(Marker marker : _image.getUserMarkers()) {
			Log.d(TAG, "Writing Marker " + marker.getId() + " name "+ marker.getRawName() + " type " + marker.getType().name());

			switch(marker.getType()) {
			case Point:
				buff = buildStandardPointMarkerEntry((PointMarker) marker);
				out.putNextEntry(new ZipEntry("Markers/UserDefined/Points/" + marker.getId() + ".gpbenc"));
				out.write(buff);
				break;
			case Line:
				buff = buildStandardLineMarkerEntry((LineMarker) marker);
				out.putNextEntry(new ZipEntry("Markers/UserDefined/Lines/" + marker.getId() + ".gpbenc"));
				out.write(buff);
				break;
			case Rectangle:
				buff = buildStandardRectMarkerEntry((RectMarker) marker);
				out.putNextEntry(new ZipEntry("Markers/UserDefined/Rectangles/" + marker.getId() + ".gpbenc"));
				out.write(buff);
				break;
			}
		}
	}

	private byte[] Phantom_CreatePData() {
		// Two bytes per pixel. For example, 320×240 pixels need 153600 bytes.
		ByteBuffer bb = ByteBuffer.allocate(_imgWidth * _imgHeight * 2);
		
		bb.order(ByteOrder.LITTLE_ENDIAN);
		// rawEnergy is indexed [x][y]. With y in the outer loop, the values come out row by row
		// from the top, which matches the declared TOP_DOWN U16 format and the little-endian byte
		// order set above.
		Frame f = _image.getFirstFrame();
		for(int y = 0; y < _imgHeight; y++)
			for(int x = 0; x < _imgWidth; x++)
				Unsigned.putUnsignedShort(bb, f.rawEnergy[x][y]);

		return bb.array();
	}
	
	/**
	 * The image renders the thumbnail at the fixed size that the camera info declares.
	 */
	private Bitmap Phantom_CreateThumbnail() {
		return _image.getThumbnail(THUMB_WIDTH, THUMB_HEIGHT);
	}

	private byte[] Phantom_CreateVLImageMetaData() {
		// Visible sizes and scale values are queried but not used
		_visWidth.intValue();
		mDefinitions.getBmp_scale_x();
		_visHeight.intValue();
		mDefinitions.getBmp_scale_y();

		// The full-screen FOV window covers the whole visible image, starting at 0,0. The PIP
		// window and area fields are all -1, consistent with PIP being off.
		GeminiIS2.VL_IMAGE_METADATA_VGPB.Builder vl_metadata = GeminiIS2.VL_IMAGE_METADATA_VGPB.newBuilder()
				.setVlDataWidth(_visWidth)					// VL Data at original size
				.setVlDataHeight(_visHeight)
				.setFovImageWidth(_imgWidth)
				.setFovImageHeight(_imgHeight)
				.setFovDataRequired(1)
				.setVlDataFormat(GeminiIS2.VL_DATA_FORMAT.VL_DATA_FORMAT_JPEG)
				.setFovDataFormat(GeminiIS2.VL_DATA_FORMAT.VL_DATA_FORMAT_JPEG)
				.setVlOrientation(GeminiIS2.DATA_ORIENT.DATA_ORIENT_NO_CHANGE)
				.setFsModeFOVWindowX(0)
				.setFsModeFOVWindowY(0)
				.setPipModeFOVWindowX(-1)
				.setPipModeFOVWindowY(-1)
				.setPipModeAreaWidth(-1)
				.setPipModeAreaHeight(-1)
				.setPipModeFOVWindowWidth(-1)
				.setPipModeFOVWindowHeight(-1)
				.setFsModeFOVWindowWidth(_visWidth)
				.setFsModeFOVWindowHeight(_visHeight);

		return vl_metadata.build().toByteArray();
	}

    /**
     * Builds a small XML document with one PropertyNode per map entry, using tabs and newlines.
     */
    private byte[] buildXmlEntry() {
        Map<String, String> properties = new HashMap<String, String>();
        
        StringWriter stringWrite = new StringWriter();

        // The map holds one property. Its key is a fixed GUID string, and its value is the image's
        // presentation settings serialized as JSON text.
        properties.put("fa74c14d-1763-41d7-b0f8-f38b015cf398", new JSONObject(_image.getPresentationSettings()).toString());
        
        stringWrite.append(String.format("<%s>\n", "PrivateProperties"));

        for (String propertyKey : properties.keySet()) {
        	stringWrite.append(String.format("\t<%s>\n", "PropertyNode"));
        	stringWrite.append(String.format("\t\t<%s>%s</%s>\n", "PropertyKeyNode", propertyKey, "PropertyKeyNode"));
        	stringWrite.append(String.format("\t\t<%s>%s</%s>\n", "PropertyValueNode", properties.get(propertyKey), "PropertyValueNode"));
        	stringWrite.append(String.format("\t</%s>\n", "PropertyNode"));
        }

        stringWrite.append(String.format("</%s>\n", "PrivateProperties"));
        
        Log.v(TAG, "Writing XML:\n" + stringWrite.toString());
        
        // getBytes() without an argument uses the platform default charset. The JSON entry, by
        // contrast, is encoded as UTF-8 explicitly.
        return stringWrite.toString().getBytes();
	}

    /**
     * Only non-empty comments and titles are added. An image with neither produces "{}".
     */
    private byte[] buildJsonEntry() {
        JSONObject props = new JSONObject();

        try {
        	if(_image.getComments() != null && _image.getComments().length() > 0) {
        		props.put("IRPROP_THERMAL_IMAGE_COMMENTS", _image.getComments());
        	}
        	
        	if(_image.getImageHeader() != null && _image.getImageHeader().length() > 0) {
        		props.put("IRPROP_THERMAL_IMAGE_TITLE", _image.getImageHeader());
        	}
        } catch (JSONException e) {
            Log.e(TAG, "Failed to write json properties", e);
        }
        
        try {
			return props.toString().getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "Failed to convert json to utf-8", e);
		}
        
        return null;
	}
	// ----------------------------------------------------------------------------------
	// -------------------------------  heavy lifting ------------\/-\/-\/----------------
	// ----------------------------------------------------------------------------------
	/* Reads the calibration and camera info from the IR and visible headers and
	 * populates the image's calibration info, comments and camera info.
	 */
	private void readCalibrationInfo() {

		// Read but not used
		readFloat(irHeader, ABSO_CONST_INDEX);
		readFloat(irHeader, PATH_TEMP_INDEX);
		readFloat(irHeader, LAMBDA_INDEX);
		
		// The minimum and maximum header temperatures become the calibration range, after Kelvin
		// to Celsius conversion.
		_tmin = readFloat(irHeader, TMIN_INDEX);
		_tmax = readFloat(irHeader, TMAX_INDEX);
		readFloat(irHeader, HFOV_INDEX);
		readFloat(irHeader, VFOV_INDEX);
		readUnsignedChar(irHeader, SMOOTH_INDEX);
		readUnsignedChar(irHeader, MICROSCAN_INDEX);
		_level = readFloat(irHeader, LEVEL_INDEX);
		_span = readFloat(irHeader, SPAN_INDEX);
		// The capture time is stored as an eight-byte date value that readVCDateTime decodes.
		_imgTime = readVCDateTime(irHeader, IMG_TIME_INDEX);
		readFloat(irHeader, ZOOM_HOR_INDEX);
		readFloat(irHeader, ZOOM_VERT_INDEX);
		_emissivity = readFloat(irHeader, EMISSIVITY_INDEX);
		_ambTemp = readFloat(irHeader, AMB_TEMP_INDEX);
		_tauP = readFloat(irHeader, TAUP_INDEX);
		// Text fields are fixed-width and decoded with the default charset. trim() removes leading
		// and trailing characters up to U+0020, which strips NUL padding as well as spaces.
		String cameraName = new String(irHeader, CAMERA_NAME_INDEX, CAMERA_NAME_LENGTH).trim();
		String lensName = new String(irHeader, LENS_NAME_INDEX, LENS_NAME_LENGTH).trim();
		new String(irHeader, LENS_SPEC_INDEX, LENS_SPEC_LENGTH);
		String lensSerialNumber = new String(irHeader, LENS_SN_INDEX, LENS_SN_LENGTH).trim();
		new String(irHeader, CALIB_VER_INDEX, CALIB_VER_LENGTH);
		String imageComment = new String(irHeader, IMAGE_COMMENT_INDEX, IMAGE_COMMENT_LENGTH).trim();
		
		_image.setComments(imageComment);
		
		CalibrationInfo ci = _image.getCalibrationInfo();
		ci.setCalibrationRangeMinTemp(toCelsius(_tmin));
		ci.setCalibrationRangeMaxTemp(toCelsius(_tmax));
		// There is one ambient value in the header, so the background minimum and maximum are set
		// to the same temperature.
		ci.setBackgroundMinTemp(toCelsius(_ambTemp));
		ci.setBackgroundMaxTemp(toCelsius(_ambTemp));
		// The display range matches the palette range used elsewhere: level ± span/2, in Celsius.
		ci.setDisplayRangeMinTemp(toCelsius(_level - (0.5f * _span)));
		ci.setDisplayRangeMaxTemp(toCelsius(_level + (0.5f * _span)));
		
		// The width and height are two-byte little-endian values. Bytes 0x40 0x01 read as 320.
		_imgWidth = readUnsignedShort(irHeader, IMG_WIDTH_INDEX);
		_imgHeight = readUnsignedShort(irHeader, IMG_HEIGHT_INDEX);
		// The visible sizes come from VISH, not irHeader. Together with the IR sizes, they feed
		// both CameraInfo and the later VL metadata entry.
		_visWidth = readUnsignedLong(VISH, VIS_WIDTH_INDEX);
		_visHeight = readUnsignedLong(VISH, VIS_HEIGHT_INDEX);
		
		CameraInfo cinfo = new CameraInfo();
		cinfo.irSensorSize = new Size(_imgWidth, _imgHeight);
		cinfo.vlSensorSize = new Size(_visWidth, _visHeight);
		cinfo.cameraFamily = CameraFamily.Jenoptik;
		cinfo.companyName = "Examplecorp";
		cinfo.modelName = cameraName;
		cinfo.lensDescription = lensName;
		cinfo.lensSerialNumber = lensSerialNumber;
		
		_image.setCameraInfo(cinfo);
	}
	
	/**
	 * Converts each definition marker by its numeric shape code (2, 3 or 4). Any other shape
	 * yields null and is skipped. The image's user marker list must already exist.
	 */
	private void readPhantomMarkers() {
		List<PhantomMarker> pMarkers = mDefinitions.getMarkers();
		
		for(PhantomMarker pm : pMarkers) {
			Marker m = null;
			switch(pm.getShape()) {
			case 2: // point
				m = getPointMarker(pm);
				break;
			case 3: // line
				m = getLineMarker(pm);
				break;
			case 4: // rectangle
				m = getRectMarker(pm);
				break;
			}
			
			if(m != null) {
				_image.getUserMarkers().add(m);
			}
		}
	}
	
	/**
	 * Emissivity comes from the definition marker, while background temperature and transmission
	 * come from the image's current Ebt. Only the first point is used, so an empty point list
	 * throws.
	 */
	private PointMarker getPointMarker(PhantomMarker pm) {
		PointMarker m = new PointMarker(_image, false, MarkerType.Point);
		List<Point> points = pm.getPoints();
		Ebt ebt = _image.getCurrentEbt();
		
		// Populate generic marker fields
		m.setName(pm.getCaption());
		m.setVisible(pm.isVisibleLabel());
		m.setId(UUID.randomUUID().toString());
		m.setEbt(new Ebt(pm.getEmissivity(), ebt.backgroundTemp, ebt.transmissionCorrection));
		
		// Populate point points
		m.setPointCoordinates(points.get(0));

		return m;
	}
	
	/**
	 * A line needs at least two points: the first is the start and the second is the end. A fresh
	 * random id is assigned on every read.
	 */
	private LineMarker getLineMarker(PhantomMarker pm) {
		LineMarker m = new LineMarker(_image, false, MarkerType.Line);
		List<Point> points = pm.getPoints();
		Ebt ebt = _image.getCurrentEbt();
		
		// Populate generic marker fields
		m.setName(pm.getCaption());
		m.setVisible(pm.isVisibleLabel());
		m.setId(UUID.randomUUID().toString());
		m.setEbt(new Ebt(pm.getEmissivity(), ebt.backgroundTemp, ebt.transmissionCorrection));
		
		// Populate line points
		m.setLineCoordinates(new Line(points.get(0), points.get(1)));

		return m;
	}
	
	/**
	 * The first point becomes left/top and the second becomes right/bottom. The values are passed
	 * to Rect unchanged, with no reordering if the points are swapped.
	 */
	private RectMarker getRectMarker(PhantomMarker pm) {
		RectMarker m = new RectMarker(_image, false, MarkerType.Rectangle);
		List<Point> points = pm.getPoints();
		Ebt ebt = _image.getCurrentEbt();
		
		// Populate generic marker fields
		m.setName(pm.getCaption());
		m.setVisible(pm.isVisibleLabel());
		m.setId(UUID.randomUUID().toString());
		m.setEbt(new Ebt(pm.getEmissivity(), ebt.backgroundTemp, ebt.transmissionCorrection));
		
		// Populate rectangle points
		m.setRectCoordinates(new Rect(
				points.get(0).x,
				points.get(0).y,
				points.get(1).x,
				points.get(1).y
				));

		return m;
	}
	
	/**
	 * Builds the palette from the calibration info that readCalibrationInfo just filled, so it
	 * must run after that method.
	 */
	private void createPalette() {
		Palette p = new Palette(_image.getCalibrationInfo(), _image);
		
		p.setScheme(_paletteScheme);
		p.setSaturationMode(_saturationMode);
		p.setUltraContrastMode(false);
		// The alarm and boundary temperatures are both set to the display range, level ± span/2,
		// converted to Celsius.
		p.setLowAlarmTemp(toCelsius(_level - (0.5f * _span)));
		p.setHighAlarmTemp(toCelsius(_level + (0.5f * _span)));
		p.setLowBoundaryTemp(toCelsius(_level - (0.5f * _span)));
		p.setHighBoundaryTemp(toCelsius(_level + (0.5f * _span)));
		p.setMode(PaletteMode.Normal);
		
		// Red here maps to ICC_RED when Phantom_CreateImageInfo writes the isotherm color.
		p.setIsothermColor(Color.Red);
		
		image.setPalette(p);
	}
	
	/**
	 * Creates the four standard markers. All are hidden, and each is registered on the image so
	 * that save() can write them.
	 */
	private void createStandardMarkers() {
		PointMarker coldpoint = new PointMarker(_image, true, MarkerType.Coldestpoint);
		coldpoint.setPointCoordinates(_coldPoint);
		coldpoint.setVisible(false);
		coldpoint.setName("Coldpoint");
		_image.setColdpointMarker(coldpoint);
		
		PointMarker hotpoint = new PointMarker(_image, true, MarkerType.Hottestpoint);
		hotpoint.setPointCoordinates(_hotPoint);
		hotpoint.setVisible(false);
		hotpoint.setName("Hotpoint");
		_image.setHotpointMarker(hotpoint);
		
		// Uses the image's reported size. For example, 320×240 puts the center point at (160,120)
		// and the center box from (80,60) to (240,180).
		int irWidth = _image.getImageSize().width;
		int irHeight = _image.getImageSize().height;
		
		PointMarker centerpoint = new PointMarker(_image, true, MarkerType.Centerpoint);
		centerpoint.setPointCoordinates(new Point(irWidth / 2, irHeight / 2));
		centerpoint.setVisible(false);
		centerpoint.setName("Centerpoint");
		_image.setCenterpointMarker(centerpoint);
		
		RectMarker centerbox = new RectMarker(_image, true, MarkerType.Centerbox);
		centerbox.setVisible(false);
		centerbox.setName("Centerbox");
		_image.setCenterboxMarker(centerbox);
		// The box runs from one quarter to three quarters of each dimension, using integer
		// division.
		Point topLeft = topLeftPointFromDimens(irWidth, irHeight);
		Point bottomRight = bottomRightPointFromDimens(irWidth, irHeight);
		centerbox.setRectCoordinates(new Rect(
				topLeft.x,
				topLeft.y, 
				bottomRight.x, 
				bottomRight.y));
	}
	
	public int getTempAlgorithmHandle() {
		return tempAlgorithmHandle;
	}

	// ------------------------------------------------------------------------------------------
	// ----------------------------------- reading binary file ---------------------------------
	// ------------------------------------------------------------------------------------------

	// reads a little-endian float from the binary header
	public static float readFloat(byte[] b, int index) {
		// The four bytes are assembled least significant first and then reinterpreted as an IEEE
		// float. Bytes 00 00 80 3F give 0x3F800000, which is 1.0f.
		int i = 0;
		i |= (b[index + 0] & 0xff);
		i |= (b[index + 1] & 0xff) << 8;
		i |= (b[index + 2] & 0xff) << 16;
		i |= (b[index + 3] & 0xff) << 24;
		return Float.intBitsToFloat(i);
	}

	// reads an unsigned little-endian 16-bit value from the binary header
	public static int readUnsignedShort(byte[] b, int index) {
		// The 0xff masks stop sign extension, so the result is always between 0 and 65535.
		int i = 0;
		i |= (b[index + 0] & 0xff);
		i |= (b[index + 1] & 0xff) << 8;
		return i;
	}

	/**
	 * Masking gives a value between 0 and 255 rather than a signed byte value.
	 */
	public static int readUnsignedChar(byte[] b, int index) {
		return (b[index] & 0xff);
	}

	// reads a little-endian 32-bit value from the binary header
	public static int readUnsignedLong(byte[] bb, int index) {
		// The result is a Java int, so a top byte of 0x80 or more yields a negative number.
		int i = 0;
		i |= (bb[index + 0] & 0xff);
		i |= (bb[index + 1] & 0xff) << 8;
		i |= (bb[index + 2] & 0xff) << 16;
		i |= (bb[index + 3] & 0xff) << 24;
		return i;
	}

	/**
	 * The whole part of the double is a day count added to the base date. The fractional part is
	 * the time of day, rounded to milliseconds and then truncated to whole seconds.
	 */
	public static Calendar readVCDateTime(byte[] b, int index){
		// Little-endian double: whole days since the base date, fraction is the time of day
		ByteBuffer bb = ByteBuffer.wrap(b, index, 8);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		Double val = bb.getDouble();
		// For example, val 2.75: the fraction 0.75 is 64800000 ms, which is 64800 s, giving hour
		// 18, minute 0 and second 0. The floor, 2, is added as days.
		long secOfDay = Math.round(((val) - Math.floor(val)) * 86400000d) / 1000;
		Double hour = (double) (secOfDay / 3600);
		Double minute = (double) (secOfDay / 60 % 60);
		Double second = (double) (secOfDay % 60);
		
		Calendar cal = Calendar.getInstance(Locale.US);
		// Calendar months are zero-based, so 11 is the last month of the year.
		cal.set(1899, 11, 30, 0, 0, 0); // This is Visual C base date
		// set() leaves the millisecond field alone, so without this line the current time's
		// milliseconds from getInstance would leak into the result.
		cal.set(Calendar.MILLISECOND, 0);
		cal.add(Calendar.DAY_OF_MONTH, (int)Math.floor(val));
		cal.add(Calendar.HOUR, (int)Math.floor(hour));
		cal.add(Calendar.MINUTE, (int)Math.floor(minute));
		cal.add(Calendar.SECOND, (int)Math.floor(second));
		
		return cal;
	}
	
	/**
	 * This is the inverse of readFloat: it writes the float's bits least significant byte first
	 * into four bytes starting at index.
	 */
	public static void writeFloat(byte[] b, int index, float value) {
		int intVal = Float.floatToIntBits(value);
		
		b[index++] = (byte) (intVal);
		b[index++] = (byte) (intVal >>> 8);
		b[index++] = (byte) (intVal >>> 16);
		b[index++] = (byte) (intVal >>> 24);
	}
	
	/**
	 * Top-left corner of the center box, at one quarter of each dimension.
	 */
	private static Point topLeftPointFromDimens(int width, int height) {
		return new Point(width / 4, height / 4);
	}
	
	/**
	 * The multiplication happens before the division. Width 322 gives 966/4 = 241.
	 */
	private static Point bottomRightPointFromDimens(int width, int height) {
		return new Point(3 * width / 4, 3 * height / 4);
	}
	
	public PhantomDefinitions getmDefinitions() {
		return mDefinitions;
	}

	/**
	 * Each palette is paired with the header palette byte plus 0x10, giving the contiguous values
	 * 16 to 27. Phantom_CreateImageInfo's range check relies on the last constant having the
	 * largest value.
	 */
	private enum PhantomPalettes {  
	    PhantomThvvario(16),
	    PhantomThvbw(17),
	    PhantomThviron(18),
	    PhantomThvblred(19),
	    PhantomThvbwredblue(20),
	    PhantomThvrainb(21),
	    PhantomStuf10(22),
	    PhantomThvbkred(23),
	    PhantomThvfire(24),
	    PhantomThvmenthol(25),
	    PhantomThvsepia(26),
	    PhantomThvswvario(27);

	    private final int value;
	    private static final Map<Integer, PhantomPalettes> intToTypeMap = new HashMap<Integer, PhantomPalettes>();
	    
	    PhantomPalettes(int value) {
	        this.value = value;
	    }

	    static {
	        // The map is filled in a static block because enum constants are built before the
	        // static map field is initialized, so the constructor cannot add itself to the map.
	        for (PhantomPalettes type : PhantomPalettes.values()) {
	            intToTypeMap.put(type.value, type);
	        }
	    }

	    /**
	     * Any value without a matching constant returns PhantomThvvario instead of null.
	     */
	    public static PhantomPalettes fromInt(int i) {
	        PhantomPalettes type = intToTypeMap.get(Integer.valueOf(i));
	        if (type == null) 
	            return PhantomThvvario;
	        return type;
	    } 
	}
	
}
