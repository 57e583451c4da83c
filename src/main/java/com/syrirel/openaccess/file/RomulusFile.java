/*
 * Reads and writes a segmented radiometric image file. The header and a table of segment types and
 * sizes are parsed first. Each segment's bytes are then copied and handed by type to a reader that
 * fills the shared IRImage. The hot, cold, centre and legacy markers are built last from state
 * those readers left in fields. Every read helper advances one shared ByteBuffer cursor, so each
 * reader depends on readSegments placing the cursor at its segment's start. Saving rebuilds the
 * marker and text segments, patches edited values into the retained palette, thermal,
 * visible-light and image-info bytes, writes header, table and data in segment-list order, and
 * swaps the file in through a temporary file.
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
import com.syrirel.openaccess.info.WirelessDevice;
import com.syrirel.openaccess.marker.LineMarker;
import com.syrirel.openaccess.marker.Marker;
import com.syrirel.openaccess.marker.MarkerType;
import com.syrirel.openaccess.marker.PointMarker;
import com.syrirel.openaccess.marker.RectMarker;
import com.syrirel.openaccess.utilities.FirebaseCrashlyticsUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse state is kept between read() and save(): save() reuses the header and the segment
 * descriptors (with their copied bytes) that read() left behind, so read() must run first.
 */
public class RomulusFile extends OpenAccessFile {

    private final static String TI95 = "ti95";
    private final static String TI100 = "ti100";
    /**
     * Image-info segments are parsed by readImageInfo or patched by writeImageInfo only when they
     * are exactly this long; segments of any other length are still written back unchanged.
     */
    static final int size_infoSegment = 332;
    /**
     * Palette segment lengths. readPalette consumes the first 96 bytes of either form, and
     * writePalette patches only the 116-byte form.
     */
    private final static int size_palette_v2 = 96;
    private final static int size_palette_v3 = 116;
    /**
     * Header lengths of the visible-light segment for structure versions 2, 3 and 5. Each equals
     * the bytes readVLData consumes before the JPEG, and the JPEG length is the block size minus
     * this value.
     */
    private final static int size_vl_data_v2 = 56;
    private final static int size_vl_data_v3 = 60;
    private final static int size_vl_data_v5 = 68;
    private final static int size_t_data_v2 = 38460;

    public final static String TAG = "OpenAccess.RomulusFile";

    /**
     * Parsed file header; it supplies the input buffer and is reused by writeHeader for the magic
     * number, version, byte order and signatures.
     */
    private RomulusHeader _header;
    /**
     * Counts the text segments kept during the last prepareTextSegmentsForWriting, not all
     * segments; a count of zero drops the private-properties segment.
     */
    private int _segmentCount;
    /**
     * Segment order here is the file layout: the table of contents and the data are both written
     * in this order, back to back.
     */
    private List<SegmentDescriptor> _segments = new ArrayList<>();
    /**
     * Shared read cursor over the whole file. It is set to null when the table of contents is
     * invalid, which stops read().
     */
    private ByteBuffer _inBuffer;
    /**
     * Allocated by writeHeader at the exact output size, then filled by writeTableOfContents and
     * writeSegments in that order.
     */
    private ByteBuffer _outBuffer;

    /**
     * Descriptors of the text segments by key, remembered so saving can update, drop or add them;
     * a non-null descriptor also decides whether buildPrivatePropertiesXml lists that value.
     */
    private SegmentDescriptor _imageHeaderSegment;
    private SegmentDescriptor _infoSegment;
    private SegmentDescriptor _userAnnotationsSegment;
    private SegmentDescriptor _userAnnotationsConvertedSegment;
    private SegmentDescriptor _privatePropertiesSegment;
    private SegmentDescriptor _commentSegment;
    private SegmentDescriptor _referenceImagesSegment;
    private SegmentDescriptor _graphConfigurationSegment;
    private SegmentDescriptor _presentationSettingsSegment;

    /**
     * Row-major pixel indices from the image-info segment. pointFromIndex turns them into points
     * using the IR image width.
     */
    private int _centerpointPixelIndex;
    private int _centerboxPixelIndexUL;
    private int _centerboxPixelIndexLR;
    /**
     * Absolute buffer position of the legacy marker count, 52 bytes into the image-info segment;
     * configureStandardMarkers seeks here.
     */
    private int _markersLocation;
    /**
     * Filled by readTempData in the rotated pixel coordinates it stores in the frame.
     */
    private Point _coldPoint;
    private Point _hotPoint;
    /**
     * Visibility bits decoded from the display-flags word by readImageInfo and applied to the
     * standard markers in configureStandardMarkers.
     */
    private boolean _showColdPoint;
    private boolean _showHotPoint;
    private boolean _showCenterpoint;
    private boolean _showCenterbox;
    /**
     * Protobuf marker segment (type 0x43). prepareMarkersForWriting creates and appends it when
     * the file had none.
     */
    SegmentDescriptor _markerSegment;

    /**
     * Bit positions inside the image-info display-flags word. The blending level occupies bits 0
     * to 7, and the temperature unit takes three bits starting at flag_presentationTempUnits.
     */
    private final static int flag_irAlphaLevel = 0;
    private final static int flag_languageCode = 8;
    private final static int flag_pipMode = 14;
    private final static int flag_showColdPoint = 15;
    private final static int flag_showHotPoint = 16;
    private final static int flag_showCenterPoint = 17;
    private final static int flag_showCenterBox = 18;
    private final static int flag_showRadiometricAnnotations = 19;
    private final static int flag_presentationTempUnits = 20;
    private final static int flag_dateFormat = 24;
    private final static int flag_timeFormat = 25;
    private final static int flag_compassMode = 26;
    private final static int flag_displayMode = 27;
    private final static int flag_useCenterBoxMinMax = 23;

    /**
     * Bit masks in the palette's alarm mode word; getPaletteMode tests the enabled, min, max and
     * inside masks.
     */
    private static final int IRTempAlarmFlag_Disabled = 0;
    private static final int IRTempAlarmFlag_Enabled = 1;
    private static final int IRTempAlarmFlag_RangeInverted = 2;
    private static final int IRTempAlarmFlag_RangeMinEnabled = 4;
    private static final int IRTempAlarmFlag_RangeMaxEnabled = 8;
    private static final int IRTempAlarmFlag_UseLowTempColor = 16;
    private static final int IRTempAlarmFlag_UseHighTempColor = 32;
    private static final int IRTempAlarmFlag_RangeInside = 64;

    /**
     * Values of the palette's isotherm colour-choice field; readPalette maps them to Android
     * colours and treats unknown values as black.
     */
    private static final int IRIsothermColorChoice_Red = 0;
    private static final int IRIsothermColorChoice_Black = 1;
    private static final int IRIsothermColorChoice_White = 2;
    private static final int IRIsothermColorChoice_Custom = 3;

    /**
     * Marker type codes as they stand after MarkerSkeleton.read adds one to the stored value, so
     * stored 0, 1 and 2 become point, line and rectangle.
     */
    public static final int MARKER_TYPE_POINT = 1;
    public static final int MARKER_TYPE_LINE = 2;
    public static final int MARKER_TYPE_RECTANGLE = 3;

    /**
     * Legacy markers whose type is none of the three known codes. They are kept so writeImageInfo
     * can write them back into the image-info segment.
     */
    private ArrayList<MarkerSkeleton> mysteryMarkers = new ArrayList<>();

    /**
     * Tags the image with the Romulus family before any segment is read; readCameraInfo records
     * its own family value only in the CameraInfo.
     */
    public RomulusFile(File file, IRImage image) {
        super(file, image);
        _image.setCameraFamily(CameraFamily.Romulus);
    }

    @Override
    public void convert() {
    }

    /**
     * The table of contents must be read first because it fills the segment list and the shared
     * buffer. When it fails the buffer is null and nothing else runs.
     */
    @Override
    public void read() {
        readTableOfContents();
        if (_inBuffer == null) {
            return;
        }
        readSegments();
        // This runs after every segment because it needs the image width, the hot and cold points,
        // the visibility flags and the marker location set by the segment readers.
        this.configureStandardMarkers();
    }

    /**
     * The read helpers below all take bytes at the shared cursor, in the buffer's byte order, and
     * advance it by the width they read.
     */
    private int readInt() {
        return _inBuffer.getInt();
    }

    private byte readByte() {
        return _inBuffer.get();
    }

    private long readLong(){
        return _inBuffer.getLong();
    }

    /**
     * Moves the cursor without reading; the skipped bytes stay in the segment copy and are written
     * back on save.
     */
    private void skipBytes(int skipBytes) {
        _inBuffer.position(_inBuffer.position() + skipBytes);
    }

    /**
     * Unsigned 32-bit values are widened to long, so a stored 0xFFFFFFFF reads as 4294967295
     * rather than -1.
     */
    private long readUnsignedInt() {
        return Unsigned.getUnsignedInt(_inBuffer);
    }

    private int readUnsignedShort() {
        return Unsigned.getUnsignedShort(_inBuffer);
    }

    /**
     * Reads charCount UTF-16 code units (two bytes each) in the file's byte order. trim() removes
     * trailing NUL padding as well as spaces, because both are at or below the space character.
     */
    private String readUnicodeString(int charCount) {
        byte[] bb = new byte[charCount * 2];
        _inBuffer.get(bb, 0, bb.length);
        ByteBuffer buffer = ByteBuffer.wrap(bb).order(_inBuffer.order());
        return buffer.asCharBuffer().toString().trim();
    }

    /**
     * Pads with spaces or truncates to exactly charCount characters, then encodes UTF-16 without a
     * byte-order mark in the output buffer's order. For example, "Box" with charCount 32 becomes
     * 64 bytes.
     */
    private static void putUnicodeString(ByteBuffer output, int charCount, String s) {
        while (s.length() < charCount) {
            s += " ";
        }
        if (s.length() > charCount) {
            s = s.substring(0, charCount);
        }
        byte[] bb = s.getBytes(Charset.forName(output.order() == ByteOrder.LITTLE_ENDIAN ? "UTF-16LE" : "UTF-16BE"));
        output.put(bb);
    }

    /**
     * Decodes a fixed-size ASCII field and cuts it at the first NUL or non-ASCII character. For
     * bytes "T1", 0, … the result is "T1"; with no terminator the whole field is returned. It
     * returns null only when the charset lookup throws.
     */
    private String readAsciiString(byte[] bytes) {
        try {
            String s = new String(bytes, "US-ASCII");

            int terminator = -1;
            for (int i = 0; i < s.length(); i++) {
                Character c = s.charAt(i);
                // US-ASCII decoding turns bytes at or above 0x80 into the replacement character,
                // which is above 0x80, so such bytes also end the string.
                if (c == 0 || c > 0x80) {
                    terminator = i;
                    break;
                }
            }
            if (terminator < 0) {
                return s;
            }
            return s.substring(0, terminator);

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Could not get bytes", e);
        }
        return null;
    }

    /**
     * Table entries are pairs of unsigned type and size. Segment data follows the table back to
     * back in table order, so each segment's offset is the running sum of the sizes before it.
     */
    private void readTableOfContents() {
        try {
            _header = new RomulusHeader(getFile());
            _inBuffer = _header.getBuffer();
            // The header leaves the cursor at the start of the table, so the first segment begins
            // right after the table.
            long offset = _inBuffer.position() + _header.getSegmentTableSize();
            long dataSize = 0;
            for (int i = 0; i < _header.getSegmentCount(); i++) {
                long type = readUnsignedInt();
                long size = readUnsignedInt();
                // A zero type with a nonzero size means the table is corrupt; the whole read is
                // abandoned.
                if (type == 0 && size != 0) {
                    throw new IOException("Unexpected segment header");
                }
                // Padding entries move the data offset forward but create no descriptor, so
                // padding is dropped when the file is saved.
                if (type == 65535) {
                    long nextOffset = offset + size;
                    if (nextOffset <= 0 || nextOffset < offset) {
                        throw new IOException("Invalid padding segment");
                    }
                    offset = nextOffset;
                }
                // Zero-size entries are ignored entirely and do not move the offset.
                if (size != 0 && type != 65535) {
                    SegmentDescriptor sd = new SegmentDescriptor(type, offset, size);
                    dataSize += size;
                    if (dataSize <= 0) {
                        throw new IOException("Data size overflow");
                    }
                    long nextOffset = offset + size;
                    if (nextOffset <= 0 || nextOffset < offset) {
                        throw new IOException("Next segment overflow");
                    }
                    // The bounds check lets readSegments copy every retained segment without
                    // running past the buffer's limit.
                    if (nextOffset > _inBuffer.limit()) {
                        throw new IOException("Segment exceeds file size");
                    }
                    _segments.add(sd);
                    offset = nextOffset;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Unable to read file", e);
            // A null buffer is the failure signal that read() tests; the partly filled segment
            // list is left as it is.
            _inBuffer = null;
        }
    }

    /**
     * Dispatches each retained segment to its reader by type. Types with no case here, including
     * 0x22 to a no-op, are still kept and written back from their copied bytes.
     */
    private void readSegments() {
        for (SegmentDescriptor segment : _segments) {
            // The full segment bytes are copied into the descriptor first; the protobuf marker
            // reader and all save-time patching work on this copy.
            int startingPos = (int)segment.getOffset();
            _inBuffer.position(startingPos);
            byte[] bb = new byte[(int)segment.getSize()];
            _inBuffer.get(bb);
            segment.setData(bb);
            // The cursor is rewound after the copy because each reader parses from the segment's
            // start.
            _inBuffer.position(startingPos);

            switch ((int)segment.getType()) {
                case 0x01:
                case 0x03:
                    readCameraInfo(segment);
                    break;
                case 0x43:
                    readUserMarkers(segment);
                    break;
                case 0x42:	// Image Info
                    readImageInfo(segment);
                    break;
                case 0x18:	// Visible Light Data
                    readVLData(segment);
                    break;
                case 0x19:	// Palette
                    readPalette(segment);
                    break;
                case 0x30:	// Thermal data
                    readTempData(segment);
                    break;
                case 0x51:	// Strings data
                    readTextData(segment);
                    break;
                case 0x55:	// calibration
                    readCalibration(segment);
                    break;
                case 0x22:	// thumbnail
                    readThumbnail(segment);
                    break;
                case 0x60:	// FWCS files
                    readFwcs(segment);
                    break;
            }
        }
    }

    /**
     * Recognises three layouts purely by segment length: 328, 372 and 380 bytes. Each branch
     * consumes exactly its segment length, and only the family, the two sensor sizes and three of
     * the four name strings are kept.
     */
    @SuppressWarnings("ConstantConditions")
    private void readCameraInfo(SegmentDescriptor segment) {
        String companyName;
        String modelName;
        String serialNumber;
        long rawCamera = 0;
        long irSensorWidth = 0;
        long irSensorHeight = 0;
        long vlSensorWidth = 0;
        long vlSensorHeight = 0;

        // In this layout the family field is read as unsigned: 72 bytes of numeric fields come
        // before four 32-character strings (256 bytes), giving 328.
        if (segment.getSize() == 328) {
            readUnsignedInt();
            readUnsignedInt();
            rawCamera = readUnsignedInt();
            readUnsignedInt();
            readUnsignedInt();
            irSensorWidth = readUnsignedInt();
            irSensorHeight = readUnsignedInt();
            vlSensorWidth = readUnsignedInt();
            vlSensorHeight = readUnsignedInt();
            readInt();
            readInt();
            skipBytes(3);
            readByte();
            readByte();
            readByte();
            readUnsignedShort();
            readUnsignedInt();
            readByte();
            readUnsignedShort();
            readByte();
            readUnsignedInt();
            readByte();
            readUnsignedShort();
            readByte();
            readUnsignedShort();
            readByte();
            readByte();
            companyName = readUnicodeString(32);
            modelName = readUnicodeString(32);
            serialNumber = readUnicodeString(32);
            readUnicodeString(32);
        } else if (segment.getSize() == 372) {
            readUnsignedInt();
            readUnsignedInt();
            // Here the family field is read as signed, so a negative value falls back to Romulus
            // in the range check below.
            rawCamera = readInt();
            readUnsignedInt();
            readUnsignedInt();
            irSensorWidth = readUnsignedInt();
            irSensorHeight = readUnsignedInt();
            vlSensorWidth = readUnsignedInt();
            vlSensorHeight = readUnsignedInt();
            readInt();
            readUnsignedInt();
            skipBytes(3);
            readByte();
            readByte();
            readByte();
            readUnsignedShort();
            readUnsignedInt();
            readByte();
            readUnsignedShort();
            readByte();
            readUnsignedInt();
            readByte();
            readUnsignedShort();
            readByte();
            readUnsignedInt();
            readUnsignedInt();
            readUnsignedInt();
            readUnsignedInt();
            readUnsignedInt();
            readUnsignedInt();
            readUnsignedInt();
            readUnsignedInt();
            readUnsignedInt();
            readUnsignedInt();
            readUnsignedInt();
            readInt();
            companyName = readUnicodeString(32);
            modelName = readUnicodeString(32);
            serialNumber = readUnicodeString(32);
            readUnicodeString(32);
        } else if (segment.getSize() == 380) {
            // This layout has 64-bit fields in place of the byte and short fields, and eight
            // trailing bytes after the strings, for 380 bytes in total.
            readUnsignedInt();
            readUnsignedInt();
            rawCamera = readInt();
            readUnsignedInt();
            readUnsignedInt();
            irSensorWidth = readUnsignedInt();
            irSensorHeight = readUnsignedInt();
            vlSensorWidth = readUnsignedInt();
            vlSensorHeight = readUnsignedInt();
            readInt();
            readUnsignedInt();
            readLong();
            readLong();
            readLong();
            readInt();
            readInt();
            readInt();
            readInt();
            readUnsignedInt();
            readUnsignedInt();
            readUnsignedInt();
            readUnsignedInt();
            readUnsignedInt();
            readUnsignedInt();
            readUnsignedInt();
            readInt();
            companyName = readUnicodeString(32);
            modelName = readUnicodeString(32);
            serialNumber = readUnicodeString(32);
            readUnicodeString(32);
            readUnsignedInt();
            readUnsignedInt();
        } else {
            // Any other length leaves the sizes at zero and the family index at zero, so the image
            // size becomes 0 by 0.
            companyName = "";
            modelName = "";
            serialNumber = "";
        }

        CameraInfo cameraInfo = new CameraInfo();
        cameraInfo.irSensorSize = new Size((int)irSensorWidth, (int)irSensorHeight);
        cameraInfo.vlSensorSize = new Size((int)vlSensorWidth, (int)vlSensorHeight);
        CameraFamily[] families = CameraFamily.values();
        // The stored family is used as an index into CameraFamily's declaration order; anything
        // outside that range gives Romulus.
        cameraInfo.cameraFamily = (rawCamera >= 0 && rawCamera < families.length)
                ? families[(int)rawCamera] : CameraFamily.Romulus;
        cameraInfo.companyName = companyName;
        cameraInfo.modelName = modelName;
        cameraInfo.serialNumber = serialNumber;

        String modelString = modelName.trim().toLowerCase(Locale.ENGLISH);
        // The model prefix is matched after trimming and English lower-casing, so "TI95-X"
        // matches. These models disable PiP, and every other model enables both PiP and fusion.
        if (modelString.startsWith(TI100) || modelString.startsWith(TI95)) {
            _image.setPipModeEnabled(false);
        }
        else {
            _image.setPipModeEnabled(true);
            _image.setSupportsFusion(true);
        }

        _image.setCameraInfo(cameraInfo);
        _image.setImageSize(cameraInfo.irSensorSize);
        // Without fusion the visible-light rectangle and full size are set to the whole IR frame.
        // readVLData may still override them if a visible-light segment follows.
        if (!_image.getSupportsFusion()) {
            _image.setRelativeRect(new Rect(0, 0, _image.getImageSize().width, _image.getImageSize().height));
            _image.setFullSize(_image.getImageSize());
        }
    }

    /**
     * Only 568- and 544-byte layouts are parsed. Any other length stores zero for all six
     * temperatures.
     */
    private void readCalibration(SegmentDescriptor segment) {
        float bgrdTmin = 0.0f;
        float bgrdTmax = 0.0f;
        float calRangeMin = 0.0f;
        float calRangeMax = 0.0f;
        float dispRangeMin = 0.0f;
        float dispRangeMax = 0.0f;

        if (segment.getSize() == 568){
            // skip the leading fields
            _inBuffer.position(_inBuffer.position() + 12 + 8 + 8 + 4);
            dispRangeMin = _inBuffer.getFloat();
            dispRangeMax = _inBuffer.getFloat();
            calRangeMin = _inBuffer.getFloat();
            calRangeMax = _inBuffer.getFloat();
            // this layout has no background range, use the calibration range
            bgrdTmin = calRangeMin;
            bgrdTmax = calRangeMax;
        }
        else if (segment.getSize() == 544){
            // skip the leading fields
            _inBuffer.position(_inBuffer.position() + 8 + 8 + 8 + 4);
            dispRangeMin = _inBuffer.getFloat();
            dispRangeMax = _inBuffer.getFloat();
            bgrdTmin = _inBuffer.getFloat();
            bgrdTmax = _inBuffer.getFloat();
            _inBuffer.getFloat();
            _inBuffer.getFloat();
            calRangeMin = _inBuffer.getFloat();
            calRangeMax = _inBuffer.getFloat();
        }

        // The values are written into the image's existing CalibrationInfo, so a palette built
        // later sees them through the same object.
        CalibrationInfo calInfo = _image.getCalibrationInfo();
        calInfo.setCalibrationRangeMinTemp(calRangeMin);
        calInfo.setCalibrationRangeMaxTemp(calRangeMax);
        calInfo.setBackgroundMinTemp(bgrdTmin);
        calInfo.setBackgroundMaxTemp(bgrdTmax);
        calInfo.setDisplayRangeMinTemp(dispRangeMin);
        calInfo.setDisplayRangeMaxTemp(dispRangeMax);
    }

    /**
     * Parses the fixed 332-byte image-info layout: capture time, the display-flags word,
     * centre-point and centre-box pixel indices, and the position of the legacy marker list. Other
     * lengths are ignored, leaving the marker location at zero.
     */
    @SuppressWarnings("ConstantConditions")
    private void readImageInfo(SegmentDescriptor segment) {
        if (segment.getSize() != size_infoSegment) {
            return;
        }

        _infoSegment = segment;

        // Skips four 32-bit fields (16 bytes). The time of day then starts at offset 16 and the
        // flags word at offset 24, which writeImageInfo patches.
        _inBuffer.position(_inBuffer.position() + 4 * Integer.SIZE / Byte.SIZE);
        long secondsSinceMidnight = readUnsignedInt();
        byte day = readByte();
        byte month = readByte();
        int year = readUnsignedShort();
        // Seconds since midnight are converted to milliseconds, so 3600 becomes 3,600,000 ms, that
        // is 01:00 on the stored day.
        _image.setDateTaken(getDateTime(year, month, day, secondsSinceMidnight * 1000L));

        // Example: a flags value of 0x00108040 gives blending level 0x40 (64), shows the cold
        // point (bit 15), and gives temperature unit 1 (bits 20–22).
        long displayFlags = readUnsignedInt();
        _showColdPoint = RomulusFile.getBitFlag(displayFlags, flag_showColdPoint);
        _showHotPoint = RomulusFile.getBitFlag(displayFlags, flag_showHotPoint);
        _showCenterpoint = RomulusFile.getBitFlag(displayFlags, flag_showCenterPoint);
        _showCenterbox = RomulusFile.getBitFlag(displayFlags, flag_showCenterBox);
        _image.setBlendingLevel((int) (displayFlags & 0xff));
        _image.setShowMarkers(RomulusFile.getBitFlag(displayFlags, flag_showRadiometricAnnotations));
        _image.setPipMode(RomulusFile.getBitFlag(displayFlags, flag_pipMode));

        // The three bits starting at bit 20 are masked after the shift, so unrelated higher bits
        // cannot change the unit.
        int tempUnitsValue = (int)(displayFlags >> flag_presentationTempUnits) & 0x07;
        _image.setTempUnits(TempUnit.forValue(tempUnitsValue));

        _centerpointPixelIndex = readInt();
        readInt();
        readInt();
        _centerboxPixelIndexUL = readInt();
        _centerboxPixelIndexLR = readInt();
        // One 32-bit field after the centre-box index is skipped; the marker count is read from
        // the next position.
        _markersLocation = _inBuffer.position() + Integer.SIZE / Byte.SIZE;
    }

    /**
     * Reads the first 96 bytes at fixed offsets: scheme at 20, saturation at 28, boundaries at 32
     * and 36, ultra-contrast at 48, mode flags at 56, alarm temperatures at 60 and 64, isotherm
     * flag at 76, colour choice at 80, custom colour at 84. writePalette writes to the same
     * offsets.
     */
    private void readPalette(SegmentDescriptor segment) {
        ByteBuffer input = _inBuffer;

        readUnsignedInt();
        readUnsignedInt();
        readUnsignedInt();
        input.getFloat();
        input.getFloat();
        int paletteScheme = readInt();
        readInt();
        int saturationIndex = readInt();
        float lowBoundaryTemp = input.getFloat();
        float highBoundaryTemp = input.getFloat();
        readUnsignedInt();
        readUnsignedInt();
        long ultraContrast = readUnsignedInt();
        readUnsignedInt();
        long modeFlags = readUnsignedInt();
        float lowAlarmTemp = input.getFloat();
        float highAlarmTemp = input.getFloat();
        readUnsignedInt();
        readUnsignedInt();
        long isothermEnabled = readUnsignedInt();
        int isothermColorChoice = readInt();
        int customIsothermColor = readInt();
        input.getFloat();
        input.getFloat();

        // The isotherm flag takes precedence over the alarm bits; see getPaletteMode.
        PaletteMode mode = getPaletteMode(modeFlags, isothermEnabled != 0);
        Palette palette = new Palette(_image.getCalibrationInfo(), _image);
        PaletteScheme[] schemes = PaletteScheme.values();
        if (paletteScheme >= 0 && paletteScheme < schemes.length) {
            palette.setScheme(schemes[paletteScheme]);
        }
        SaturationMode[] saturationModes = SaturationMode.values();
        // A stored saturation value of 153 stands for ordinal 4. writePalette maps it back, and
        // other out-of-range values leave the palette's default.
        if (saturationIndex == 153) {
            saturationIndex = 4;
        }
        if (saturationIndex >= 0 && saturationIndex < saturationModes.length) {
            palette.setSaturationMode(saturationModes[saturationIndex]);
        }
        palette.setUltraContrastMode(ultraContrast != 0);
        palette.setLowAlarmTemp(lowAlarmTemp);
        palette.setHighAlarmTemp(highAlarmTemp);
        palette.setLowBoundaryTemp(lowBoundaryTemp);
        palette.setHighBoundaryTemp(highBoundaryTemp);
        palette.setMode(mode);

        int color;
        // Red, white and custom are matched explicitly. Black and any unknown choice fall to the
        // default black.
        switch (isothermColorChoice) {
            case IRIsothermColorChoice_Red:
                color = Color.RED;
                break;
            case IRIsothermColorChoice_White:
                color = Color.WHITE;
                break;
            case IRIsothermColorChoice_Custom:
                color = customIsothermColor;
                break;
            default:
                color = Color.BLACK;
                break;
        }
        palette.setIsothermColor(color);
        _image.setPalette(palette);
    }

    /**
     * The header is fifteen 32-bit fields (60 bytes): width, height, scale factor, calibration
     * temperature, emissivity at 36, transmission correction at 40, background at 44, and the
     * compass fields. 16-bit signed samples follow.
     */
    private void readTempData(SegmentDescriptor segment) {
        ByteBuffer inBuffer = _inBuffer;

        readUnsignedInt();
        readUnsignedInt();
        readUnsignedInt();
        int width    = (int)readUnsignedInt();  // 3
        int height   = (int)readUnsignedInt();  // 4
        readInt();              // 5
        readUnsignedInt();      // 6
        long scaleFactor = readUnsignedInt();
        float calTemp = inBuffer.getFloat();
        float emissivity = inBuffer.getFloat();
        float ebtInCorrection = inBuffer.getFloat();
        float backgroundTemp = inBuffer.getFloat();
        long isCompassEnabled = readUnsignedInt();
        float cameraBearing = inBuffer.getFloat();
        float cameraElevation = inBuffer.getFloat();

        // Bytes left in this segment after the header. The product is computed as long so a huge
        // width times height cannot overflow before the comparison.
        long available = segment.getOffset() + segment.getSize() - inBuffer.position();
        if (width <= 0 || height <= 0 || (long) width * height * 2 > available) {
            Log.e(TAG, "Invalid thermal data dimensions");
            return;
        }

        // Samples fill down a column first: with width 3 and height 2, samples 0 and 1 land in
        // rows 0 and 1 of column 0, and samples 2 and 3 in column 1. getShort sign-extends, so
        // values range from -32768 to 32767.
        int[][] rawEnergy = new int[height][width];

        int rowCount = 0;
        int colCount = 0;
        int total = height * width;

        for (int i = 0; i < total; i++) {
            rawEnergy[rowCount++][colCount] = inBuffer.getShort();
            if (!(rowCount < height)) {
                rowCount = 0;
                colCount += 1;
            }
            if (!(colCount < width)) {
                colCount = 0;
            }
        }

        // The rotated array is indexed [width - 1 - x][y], which mirrors x. For width 3, the value
        // at rawEnergy[1][0] ends up at rawEnergyRotated[2][1].
        int[][] rawEnergyRotated = new int[width][height];
        int currentValue;

        int hotx = 0;
        int hoty = 0;
        int highValue = Integer.MIN_VALUE;
        int cldx = 0;
        int cldy = 0;
        int lowValue = Integer.MAX_VALUE;

        for(int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                currentValue = rawEnergy[y][x];
                int xOffset = width - 1 - x;
                rawEnergyRotated[xOffset][y] = currentValue;
                // Strict comparisons keep the first extreme met in scan order (row by row, left to
                // right) when several pixels tie. The MIN and MAX starting values make the first
                // pixel set both points.
                if (currentValue > highValue) {
                    hotx = xOffset;
                    hoty = y;
                    highValue = currentValue;
                }
                if (currentValue < lowValue) {
                    cldx = xOffset;
                    cldy = y;
                    lowValue = currentValue;
                }
            }
        }
        _coldPoint = new Point(cldx, cldy);
        _hotPoint = new Point(hotx, hoty);

        // Only one frame is produced, as index 0, and it is appended to the image's frame list.
        Frame frame = new Frame();
        frame.index = 0;
        frame.dataSize = new Size(width, height);

        frame.scaleFactor = (int) scaleFactor;
        frame.fpaTemp = calTemp;
        frame.rawEnergy = rawEnergyRotated;

        _image.getFrames().add(frame);

        // set EBT
        Ebt currentEbt = new Ebt(emissivity, backgroundTemp, ebtInCorrection);
        _image.setCurrentEbt(currentEbt, false);
        // The frame receives a separate Ebt built from the image's, so later edits to the image
        // EBT through the image are not applied to the frame's.
        frame.setEbt(new Ebt(currentEbt));

        // The bearing string is only set when the compass field is exactly 1. String.format uses
        // the default locale, so the decimal separator can be a comma.
        if (isCompassEnabled == 1) {
            String compassAngle = String.format("%.2f\u00B0: %s",
                    (float) cameraBearing,
                    Compass.name((float) cameraBearing));
            _image.setCompassBearing(compassAngle);
        }
    }

    /**
     * Parses the visible-light header, whose length depends on the structure version, and computes
     * where the IR image sits inside the visible image. It then decodes the JPEG that follows the
     * header.
     */
    private void readVLData(SegmentDescriptor segment) {
        ByteBuffer input = _inBuffer;

        int actualSize;
        long structureVersionNumber = readUnsignedInt();  // 0

        // Versions other than 2 and 5 are treated as version 3.
        switch ((int)structureVersionNumber) {
            case 2:
                actualSize = size_vl_data_v2;
                break;
            case 5:
                actualSize = size_vl_data_v5;
                break;
            default:
                actualSize = size_vl_data_v3;
                break;
        }
        long jpegBlockSize = readUnsignedInt();  // 1
        readUnsignedInt();  // 2
        long fullWidth = readUnsignedInt();  // 3
        long fullHeight = readUnsignedInt(); // 4
        readInt();  // 5

        // Version 2 lacks field 6, which is why its header is four bytes shorter and why
        // writeVLData shifts its offsets by 0 instead of 4.
        if (structureVersionNumber != 2) {
            readUnsignedInt();         // 6, not present in version 2
        }
        int XOffset = readInt();   // 7
        int YOffset = readInt();   // 8
        readInt();							// 9
        readInt();							// 10
        readInt();							// 11
        readInt();							// 12
        int croppedVLWidth = -1;
        int croppedVLHeight = -1;
        int pipWidth = -1;
        int pipHeight = -1;
        int pipPosX = -1;
        int pipPosY = -1;

        // Version 5 stores the PiP size and position in fields 13–16; the older versions store the
        // cropped visible size in fields 13–14.
        if (structureVersionNumber == 5) {
            pipWidth   = readInt(); // 13
            pipHeight  = readInt(); // 14
            pipPosX    = readInt(); // 15
            pipPosY    = readInt(); // 16
        }
        else {
            croppedVLWidth = readInt();  // 13
            croppedVLHeight = readInt();  // 14
        }

        Rect relativeRect;
        int numberOfCameraPixels = _image.getCameraInfo().irSensorSize.width;
        // For 80-pixel-wide IR sensors whose PiP x and y positions are equal, the rectangle is a
        // square of the smaller PiP side, and only half the Y offset is used.
        if (structureVersionNumber == 5 && numberOfCameraPixels == 80 && pipPosY == pipPosX) {
            int intOffsetY = (int) fullHeight - pipHeight - YOffset / 2;
            int squareWidth = Math.min(pipWidth, pipHeight);
            relativeRect = new Rect(XOffset, intOffsetY, XOffset + squareWidth, intOffsetY + squareWidth);
        } else if (structureVersionNumber == 5 && numberOfCameraPixels == 60) {
            // 60-pixel-wide sensors also switch PiP off here, overriding readCameraInfo.
            int rectOffsetY = (int) fullHeight - YOffset - pipHeight;
            relativeRect = new Rect(XOffset, rectOffsetY, XOffset + pipWidth, rectOffsetY + pipHeight);
            _image.setPipModeEnabled(false);
        } else if (structureVersionNumber == 5) {
            int rectOffsetY = (int) fullHeight - YOffset - pipHeight;
            relativeRect = new Rect(XOffset, rectOffsetY, XOffset + pipWidth, rectOffsetY + pipHeight);
        } else {
            // The stored Y offset counts from the bottom edge. With full height 480, Y offset 100
            // and cropped height 240, top is 140 and bottom is 380; writeVLData inverts this.
            int crotRectOffsetY = (int) fullHeight - YOffset - croppedVLHeight;
            relativeRect = new Rect(XOffset, crotRectOffsetY, XOffset + croppedVLWidth, crotRectOffsetY + croppedVLHeight);
        }

        Size fullSize = new Size((int) fullWidth, (int) fullHeight);
        // JPEG length is the block size minus the header just read. A version 3 block of 10060
        // bytes leaves a 10000-byte JPEG, and the length is checked against the bytes left in the
        // segment.
        long relativeJpegSizeLong = jpegBlockSize - actualSize;
        long availableBytes = segment.getOffset() + segment.getSize() - input.position();
        if (relativeJpegSizeLong < 0 || relativeJpegSizeLong > availableBytes) {
            Log.e(TAG, "Invalid visible light data size");
            return;
        }
        int relativeJpegSize = (int) relativeJpegSizeLong;

        byte bb[] = new byte[relativeJpegSize];
        input.get(bb);
        // BitmapFactory returns null when the bytes are not a decodable image; that null is passed
        // on as the control image.
        Bitmap jpegImage = BitmapFactory.decodeByteArray(bb, 0, bb.length);

        _image.setControlImage(jpegImage);
        _image.setRelativeRect(relativeRect);
        _image.setFullSize(fullSize);
    }

    /**
     * A text segment holds a key and a value, each prefixed by an unsigned 16-bit character count
     * and stored as UTF-16 in the file's byte order. Key and value are also stored on the
     * descriptor for later rewriting.
     */
    private void readTextData(SegmentDescriptor segment) {
        int keyLength = readUnsignedShort();  // 0
        String key = readUnicodeString(keyLength);
        segment.setKey(key);

        int valueLength = readUnsignedShort();  // 1
        String value = readUnicodeString(valueLength);
        segment.setValue(value);

        // Known keys are copied into the image and their descriptors remembered. Segments with
        // other keys stay in the list and are written back unchanged.
        if (key.equals("PrivateProperties.xml")) {
            _privatePropertiesSegment = segment;
        } else if (key.equals("PresentationSettings")) {
            _image.setPresentationSettingsJson(value);
            _presentationSettingsSegment = segment;

            try {
                // Only the rotation angle is taken from the presentation JSON. A parse failure is
                // logged, while the raw text has already been stored on the image.
                JSONObject locDataObject = new JSONObject(value);
                if(locDataObject.has("RotationAngle")) {
                    int angle = locDataObject.getInt("RotationAngle");
                    _image.setDisplayOrientation(DisplayOrientation.forAngle(angle));
                }
            } catch (JSONException e) {
                Log.e(TAG, "Unable to parse JSON", e);
            }
        } else if (key.equals("ReferenceImages")) {
            _image.setReferenceImages(value);
            _referenceImagesSegment = segment;
        } else if (key.equals("Comments")) {
            _image.setComments(value);
            _commentSegment = segment;
        } else if (key.equals("ImageHeader")) {
            _image.setImageHeader(value);
            _imageHeaderSegment = segment;
        } else if (key.equals("UserAnnotations")) {
            // Only the descriptor is remembered for this key; the value is not copied into the
            // image here.
            _userAnnotationsSegment = segment;
        } else if (key.equals("UserAnnotations_Converted")) {
            _image.setUserAnnotationsConverted(value);
            _userAnnotationsConvertedSegment = segment;
        } else if (key.equals("GraphConfiguration")) {
            _image.setGraphConfiguration(value);
            _graphConfigurationSegment = segment;
        }
    }

    /**
     * Layout: type, version, a 20-byte identifier, the device and measurement counts, then one
     * 192-byte record per device and one 32-byte record per measurement.
     */
    private void readFwcs(SegmentDescriptor segment) {
        ByteBuffer inBuffer = _inBuffer;

        long dataType = readUnsignedInt();  // 0
        long fwcsVersion = readUnsignedInt();  // 1
        byte rfid[] = new byte[20]; inBuffer.get(rfid);

        long deviceCount = readUnsignedInt();
        long markerCount = readUnsignedInt();

        Map<Integer, WirelessDevice> map = new HashMap<>();

        // Each device record is an ID, two 92-byte ASCII fields and an ignored 32-bit field. A
        // repeated ID replaces the earlier device in the map.
        for (int i = 0; i < deviceCount; i++) {
            int deviceID = (int)readUnsignedInt();

            byte info[] = new byte[92]; inBuffer.get(info);
            byte usr[] = new byte[92]; inBuffer.get(usr);
            readUnsignedInt(); //ignore

            WirelessDevice device = new WirelessDevice(deviceID);
            device.setDeviceInfo(readAsciiString(info));
            device.setUserString(readAsciiString(usr));
            map.put(deviceID, device);
        }

        // Each measurement is attached to the device with the matching ID; measurements naming an
        // unknown ID are read and dropped.
        for (int i = 0; i < markerCount; i++) {
            int deviceid = (int)readUnsignedInt();
            readUnsignedInt(); // ignore
            readInt();      // ignore
            byte marker[] = new byte[20];
            inBuffer.get(marker);

            WirelessDevice device = map.get(deviceid);
            if (device != null) {
                device.addMeasurement(readAsciiString(marker));
            }
        }
    }

    /**
     * Copies the name, the EBT (emissivity, background temperature, transmission) and the
     * visibility flag from a protobuf marker onto a marker object.
     */
    private void readCommon(Marker marker, GeminiIS2.MARKER_COMMON_CHARACTERISTICSOrBuilder unpackedMarker) {

        Ebt ebt = new Ebt(unpackedMarker.getMarkerEmissivity(),
                unpackedMarker.getMarkerBackgroundTempC(),
                unpackedMarker.getMarkerTransmission());

        marker.setName(unpackedMarker.getMarkerName());
        marker.setEbt(ebt);
        marker.setVisible(unpackedMarker.getMarkerEnabledFlag());
    }

    /**
     * Decodes the protobuf marker collection from the segment's copied bytes, not from the shared
     * cursor, and rebuilds the image's user markers from it.
     */
    private void readUserMarkers(SegmentDescriptor segment) {
        _markerSegment = segment;
        // The list is cleared before parsing, so a parse failure leaves the image with no protobuf
        // markers. Legacy markers added later by configureStandardMarkers are unaffected.
        _image.getUserMarkers().clear();

        GeminiIS2.RECORDING_MARKER_COLLECTION collection;

        try {
            collection = GeminiIS2.RECORDING_MARKER_COLLECTION.parseFrom(segment.getData());
        } catch (Exception e) {
            Log.e(TAG, "Unable to process user markers", e);
            return;
        }

        if (collection.getUserDefinedMarkersList() == null) {
            // no markers
            return;
        }

        for(GeminiIS2.USER_DEFINED_MARKER_WRAPPER wrapper : collection.getUserDefinedMarkersList()) {

            // A wrapper is read as a line, else a rectangle, else a point. A wrapper carrying none
            // of the three adds nothing.
            if(wrapper.hasMarkerLine()) {
                GeminiIS2.USER_DEFINED_MARKER_POINT_LINE unpackedLineMarker = wrapper.getMarkerLine();
                LineMarker marker = _image.addLineMarker();
                readCommon(marker, unpackedLineMarker.getCharacteristics());

                GeminiIS2.PointStructure markerIndexStart = unpackedLineMarker.getMarkerPixelIndexStart();
                GeminiIS2.PointStructure markerIndexFinish = unpackedLineMarker.getMarkerPixelIndexFinish();

                Line line = new Line(new Point(markerIndexStart.getX(), markerIndexStart.getY()),
                                     new Point(markerIndexFinish.getX(), markerIndexFinish.getY()));
                marker.setLineCoordinates(line);
            }
            else if(wrapper.hasMarkerRectangle()) {
                GeminiIS2.USER_DEFINED_MARKER_RECTANGLE unpackedRectangleMarker = wrapper.getMarkerRectangle();
                RectMarker marker = _image.addRectMarker();
                readCommon(marker, unpackedRectangleMarker.getCharacteristics());

                GeminiIS2.PointStructure markerIndexUL = unpackedRectangleMarker.getMarkerPixelIndexUL();
                GeminiIS2.PointStructure markerIndexLR = unpackedRectangleMarker.getMarkerPixelIndexLR();

                // The upper-left and lower-right points become left, top, right and bottom, the
                // same order writeRectMarker uses when saving.
                Rect rect = new Rect(markerIndexUL.getX(), markerIndexUL.getY(), markerIndexLR.getX(), markerIndexLR.getY());
                marker.setRectCoordinates(rect);
            }
            else if(wrapper.hasMarkerPoint()) {
                GeminiIS2.USER_DEFINED_MARKER_POINT unpackedPointMarker = wrapper.getMarkerPoint();
                PointMarker marker = _image.addPointMarker();
                readCommon(marker, unpackedPointMarker.getCharacteristics());

                GeminiIS2.PointStructure markerPixelIndex = unpackedPointMarker.getMarkerPixelIndex();

                Point point = new Point(markerPixelIndex.getX(), markerPixelIndex.getY());
                marker.setPointCoordinates(point);
            }

        }

    }

    /**
     * Builds the cold, hot, centre-point and centre-box markers from fields set during reading,
     * then reads the legacy marker list stored inside the image-info segment.
     */
    private void configureStandardMarkers() {
        PointMarker coldpointMarker = new PointMarker(_image, true, MarkerType.Coldestpoint);
        coldpointMarker.setPointCoordinates(_coldPoint);
        coldpointMarker.setVisible(_showColdPoint);
        coldpointMarker.setName("Coldpoint");
        _image.setColdpointMarker(coldpointMarker);

        PointMarker hotpointMarker = new PointMarker(_image, true, MarkerType.Hottestpoint);
        hotpointMarker.setPointCoordinates(_hotPoint);
        hotpointMarker.setVisible(_showHotPoint);
        hotpointMarker.setName("Hotpoint");
        _image.setHotpointMarker(hotpointMarker);

        // Centerpoint configuration.
        int width = _image.getImageSize().width;
        PointMarker centerpointMarker = new PointMarker(_image, true, MarkerType.Centerpoint);
        centerpointMarker.setVisible(_showCenterpoint);
        centerpointMarker.setName("Centerpoint");
        _image.setCenterpointMarker(centerpointMarker);
        // The pixel index is split using the IR image width set by readCameraInfo; a width of zero
        // would make the integer division throw.
        centerpointMarker.setPointCoordinates(pointFromIndex(_centerpointPixelIndex, width));


        // CenterBox configuration.
        RectMarker centerboxMarker = new RectMarker(_image, true, MarkerType.Centerbox);
        centerboxMarker.setName("Centerbox");
        centerboxMarker.setVisible(_showCenterbox);
        _image.setCenterboxMarker(centerboxMarker);
        // The centre box is the rectangle between the points decoded from its upper-left and
        // lower-right indices.
        Rect rectCoords = rectFromPoints(
                pointFromIndex(_centerboxPixelIndexUL, width),
                pointFromIndex(_centerboxPixelIndexLR, width));
        centerboxMarker.setRectCoordinates(rectCoords);

        // User Markers
        _inBuffer.position(_markersLocation);

        // The cursor is moved to the position recorded by readImageInfo. Each legacy marker that
        // follows is a 92-byte record: 64 bytes of name plus seven 4-byte fields.
        long markerCount = readUnsignedInt();
        for (int i = 0; i < markerCount; i++) {
            // Each read advances the shared cursor, so the records must be consumed in order.
            MarkerSkeleton skeleton = new MarkerSkeleton().read();

            Marker marker = null;
            if (skeleton.type == MARKER_TYPE_RECTANGLE) {
                RectMarker rm = _image.addRectMarker();
                rectCoords = rectFromPoints(
                        pointFromIndex(skeleton.indexUL, width),
                        pointFromIndex(skeleton.indexLR, width));
                rm.setRectCoordinates(rectCoords);
                marker = rm;
            } else if (skeleton.type == MARKER_TYPE_LINE) {
                LineMarker l = _image.addLineMarker();

                Point p0 = pointFromIndex(skeleton.indexUL, width);
                Point p1 = pointFromIndex(skeleton.indexLR, width);
                l.setLineCoordinates(new Line(p0, p1));
                marker = l;
            } else if (skeleton.type == MARKER_TYPE_POINT) {
                PointMarker pm = _image.addPointMarker();
                pm.setPointCoordinates(pointFromIndex(skeleton.indexUL, width));
                marker = pm;
            }

            // Recognised markers take their name, EBT and visibility from the record; any nonzero
            // enabled value counts as visible.
            if (marker != null) {
                marker.setName(skeleton.name);
                Ebt ebt = new Ebt(skeleton.emissivity, skeleton.backgroundTemp, skeleton.transmission);
                marker.setEbt(ebt);
                marker.setVisible(skeleton.enabled != 0);
            } else {
                // put this guy in the list of things we don't understand
                mysteryMarkers.add(skeleton);
            }
        }
    }

    /**
     * One legacy marker record from the image-info segment. read and writeTo use the same field
     * order and widths, so a record read here can be written back byte for byte.
     */
    private class MarkerSkeleton {

        String name;
        long enabled;
        long type;
        int indexUL;
        int indexLR;
        float emissivity;
        float backgroundTemp;
        float transmission;

        MarkerSkeleton read() {
            name = readUnicodeString(32);
            enabled = readUnsignedInt();
            type = readUnsignedInt();
            // The stored type is zero-based. Adding one aligns it with the MARKER_TYPE constants,
            // and writeTo subtracts it again.
            type += 1;
            indexUL = readInt();
            indexLR = readInt();
            emissivity = _inBuffer.getFloat();
            backgroundTemp = _inBuffer.getFloat();
            transmission = _inBuffer.getFloat();
            return this;
        }

        /**
         * Mirrors read(): the name is padded or truncated to 32 characters, and the type is
         * written back in its zero-based form.
         */
        void writeTo(ByteBuffer buffer) {
            RomulusFile.putUnicodeString(buffer, 32, name);
            Unsigned.putUnsignedInt(buffer, enabled);
            Unsigned.putUnsignedInt(buffer, type - 1);
            buffer.putInt(indexUL);
            buffer.putInt(indexLR);
            buffer.putFloat(emissivity);
            buffer.putFloat(backgroundTemp);
            buffer.putFloat(transmission);
        }
    }

    /**
     * A save requested while another save is in progress does not run; it only records that a
     * further save is wanted. The finally block releases the write block even when saving throws.
     */
    @Override
    public void save() {
        if (_isBlocked) {
            _shouldSaveAgain = true;
        } else {
            blockFileWrite();
            try {
                saveInternal();
            } finally {
                unblockFileWrite();
            }
        }
    }

    /**
     * The marker and text segments are rebuilt first because they add, remove or resize segments,
     * and the header size and table of contents depend on the final list. The buffer is then
     * written to a temporary file that replaces the original.
     */
    private void saveInternal() {
        prepareMarkersForWriting();
        prepareTextSegmentsForWriting();
        writeHeader();
        writeTableOfContents();
        writeSegments();
        File tmpFile = null;
        try {
            // The temporary file is created in the same directory, with the original name prefixed
            // by a dot, so the later rename stays within one directory.
            tmpFile = File.createTempFile("." + _file.getName(), null, _file.getParentFile());

            // The observer is registered and started before any bytes are written to the temporary
            // file.
            SimpleFileObserver observer = new SimpleFileObserver(tmpFile);
            fileObservers.add(observer);
            observer.startWatching();
        } catch (IOException e) {
            Log.e(TAG, "Unable to create temp file for saving", e);
            return;
        }
        // A channel write may write fewer bytes than remain, so it is repeated until the buffer is
        // drained.
        try (FileChannel fc = new FileOutputStream(tmpFile, false).getChannel()) {
            _outBuffer.position(0);
            while (_outBuffer.hasRemaining()) {
                fc.write(_outBuffer);
            }
            fc.close();
        } catch (FileNotFoundException e) {
            // On a write failure the temporary file is deleted and the original file is left
            // untouched.
            FirebaseCrashlyticsUtil.recordException(e);
            tmpFile.delete();
            return;
        } catch (IOException e) {
            FirebaseCrashlyticsUtil.recordException(e);
            tmpFile.delete();
            return;
        }

        // If the original cannot be deleted, or the rename fails, this object switches to the
        // temporary file so later reads and saves see the data just written.
        if (!_file.delete()) {
            Log.d(TAG, "File not deleted");
            _file = tmpFile;
        } else if (tmpFile.renameTo(getFile())) {
            Log.d(TAG, "File renamed");
        } else {
            Log.d(TAG, "File not renamed");
            _file = tmpFile;
        }
    }

    private void writeBytes(byte[] bb) {
        _outBuffer.put(bb);
    }

    private void writeUnsignedShort(int value) {
        Unsigned.putUnsignedShort(_outBuffer, value);
    }

    private void writeUnsignedInt(long value) {
        Unsigned.putUnsignedInt(_outBuffer, value);
    }

    /**
     * Encodes the four standard markers and every point, line and rectangle user marker into one
     * protobuf collection, and stores the bytes as the marker segment's data.
     */
    private void prepareMarkersForWriting() {
        GeminiIS2.RECORDING_MARKER_COLLECTION.Builder markerCollection = GeminiIS2.RECORDING_MARKER_COLLECTION.newBuilder();
        markerCollection
                .setColdPoint(writePointMarker(_image.getColdpointMarker()))
                .setCenterBox(writeRectMarker(_image.getCenterboxMarker()))
                .setHotPoint(writePointMarker(_image.getHotpointMarker()))
                .setCenterPoint(writePointMarker(_image.getCenterpointMarker()));

        // User markers of any other type are skipped and are not saved in this segment.
        for(Marker marker : _image.getUserMarkers()) {
            GeminiIS2.USER_DEFINED_MARKER_WRAPPER.Builder markerWrapper = GeminiIS2.USER_DEFINED_MARKER_WRAPPER.newBuilder();

            if (marker.getType() == MarkerType.Point) {
                PointMarker p = (PointMarker) marker;
                markerWrapper.setMarkerPoint(writePointMarker(p));
            } else if (marker.getType() == MarkerType.Line) {
                LineMarker l = (LineMarker) marker;
                markerWrapper.setMarkerLine(writeLineMarker(l));
            } else if (marker.getType() == MarkerType.Rectangle) {
                RectMarker r = (RectMarker) marker;
                markerWrapper.setMarkerRectangle(writeRectMarker(r));
            } else {
                continue;
            }
            markerCollection.addUserDefinedMarkers(markerWrapper.build());
        }

        GeminiIS2.RECORDING_MARKER_COLLECTION unpackedCollection = markerCollection.build();

        byte[] markerBytes = unpackedCollection.toByteArray();

        // A file without a marker segment gets one appended at the end of the list, so it is
        // written after all existing segments.
        if (_markerSegment == null) {
            _markerSegment = new SegmentDescriptor(0x43);
            _segments.add(_markerSegment);
        }
        _markerSegment.setData(markerBytes);
    }

    /**
     * A fresh random unique ID is generated on every save. useImageEBT is the inverse of the
     * marker's considerEbt, and a missing or empty name is only logged.
     */
    private GeminiIS2.MARKER_COMMON_CHARACTERISTICS writeMarkerCharacteristics(Marker marker) {
        if((marker.getRawName() == null) || marker.getRawName().length() == 0) {
            Log.d(TAG, "No name set");
        }
        GeminiIS2.MARKER_COMMON_CHARACTERISTICS unpackedCharacteristics = GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder()
                .setMarkerName(marker.getRawName())
                .setUniqueIDString(UUID.randomUUID().toString())
                .setMarkerEnabledFlag(marker.getVisible())
                .setUseImageEBT(!marker.getConsiderEbt())
                .setMarkerTempCMin(marker.getStatistics().getMinTemp())
                .setMarkerTempCMax(marker.getStatistics().getMaxTemp())
                .setMarkerTempCAverage(marker.getStatistics().getAverageTemp())
                .setMarkerEmissivity(marker.getEbt().emissivity)
                .setMarkerBackgroundTempC(marker.getEbt().backgroundTemp)
                .build();

        return unpackedCharacteristics;
    }

    /**
     * Stores the point's x and y as the marker's pixel position.
     */
    private GeminiIS2.USER_DEFINED_MARKER_POINT writePointMarker(PointMarker marker) {
        GeminiIS2.USER_DEFINED_MARKER_POINT.Builder unpackedPoint = GeminiIS2.USER_DEFINED_MARKER_POINT.newBuilder();

        unpackedPoint.setCharacteristics(writeMarkerCharacteristics(marker));

        GeminiIS2.PointStructure unpackedPointCoords = GeminiIS2.PointStructure.newBuilder()
                .setX(marker.getPointCoordinates().x)
                .setY(marker.getPointCoordinates().y)
                .build();

        unpackedPoint.setMarkerPixelIndex(unpackedPointCoords);

        return unpackedPoint.build();
    }

    /**
     * Stores the line's start and end points as the marker's start and finish positions.
     */
    private GeminiIS2.USER_DEFINED_MARKER_POINT_LINE writeLineMarker(LineMarker marker) {
        GeminiIS2.USER_DEFINED_MARKER_POINT_LINE.Builder unpackedLine = GeminiIS2.USER_DEFINED_MARKER_POINT_LINE.newBuilder();

        unpackedLine.setCharacteristics(writeMarkerCharacteristics(marker));

        GeminiIS2.PointStructure unpackedLineStart = GeminiIS2.PointStructure.newBuilder()
                .setX(marker.getLineCoordinates().start.x)
                .setY(marker.getLineCoordinates().start.y)
                .build();

        GeminiIS2.PointStructure unpackedLineEnd = GeminiIS2.PointStructure.newBuilder()
                .setX(marker.getLineCoordinates().end.x)
                .setY(marker.getLineCoordinates().end.y)
                .build();

        unpackedLine.setMarkerPixelIndexStart(unpackedLineStart);
        unpackedLine.setMarkerPixelIndexFinish(unpackedLineEnd);

        return unpackedLine.build();
    }

    /**
     * Stores left and top as the upper-left point and right and bottom as the lower-right point,
     * matching readUserMarkers.
     */
    private GeminiIS2.USER_DEFINED_MARKER_RECTANGLE writeRectMarker(RectMarker marker) {
        GeminiIS2.USER_DEFINED_MARKER_RECTANGLE.Builder unpackedRect = GeminiIS2.USER_DEFINED_MARKER_RECTANGLE.newBuilder();

        unpackedRect.setCharacteristics(writeMarkerCharacteristics(marker));

        GeminiIS2.PointStructure unpackedRectUL = GeminiIS2.PointStructure.newBuilder()
                .setX(marker.getRectCoordinates().left)
                .setY(marker.getRectCoordinates().top)
                .build();

        GeminiIS2.PointStructure unpackedRectLR = GeminiIS2.PointStructure.newBuilder()
                .setX(marker.getRectCoordinates().right)
                .setY(marker.getRectCoordinates().bottom)
                .build();

        unpackedRect.setMarkerPixelIndexUL(unpackedRectUL);
        unpackedRect.setMarkerPixelIndexLR(unpackedRectLR);

        return unpackedRect.build();
    }

    /**
     * Keeps the text segment list in step with one image value. An empty or null value removes the
     * segment and returns null. Otherwise the existing segment is reused, or a new 0x51 segment is
     * appended, and its key and value are re-encoded little-endian.
     */
    private SegmentDescriptor checkTextSegment(SegmentDescriptor sd, String value, String key) {
        if (value == null || value.length() == 0) {
            if (sd != null) {
                _segments.remove(sd);
            }
            sd = null;
        }
        else {
            // Counts each kept text segment so the caller can decide whether private properties
            // are needed.
            _segmentCount += 1;
            if (sd == null) {
                sd = new SegmentDescriptor(0x51);
                _segments.add(sd);
            }
            sd.updateKey(key, value, ByteOrder.LITTLE_ENDIAN);
        }
        return sd;
    }

    /**
     * Refreshes every known text segment from the image, then adds, updates or removes the
     * private-properties segment. It exists exactly when at least one of these text values is
     * non-empty.
     */
    private void prepareTextSegmentsForWriting() {

        _segmentCount = 0;

        // Forcefully update PresentationSettings
        JSONObject locData = new JSONObject(_image.getPresentationSettings());
        // The presentation settings JSON is rebuilt from the image's current settings before it is
        // written, so the segment reflects any edits made since reading.
        _image.setPresentationSettingsJson(locData.toString());

        _commentSegment = checkTextSegment(_commentSegment, _image.getComments(), "Comments");
        _graphConfigurationSegment = checkTextSegment(_graphConfigurationSegment, _image.getGraphConfiguration(), "GraphConfiguration");
        _imageHeaderSegment = checkTextSegment(_imageHeaderSegment, _image.getImageHeader(), "ImageHeader");
        _presentationSettingsSegment = checkTextSegment(_presentationSettingsSegment, _image.getPresentationSettingsJson(), "PresentationSettings");
        _referenceImagesSegment = checkTextSegment(_referenceImagesSegment, _image.getReferenceImages(), "ReferenceImages");
        _userAnnotationsSegment = checkTextSegment(_userAnnotationsSegment, _image.getUserAnnotations(), "UserAnnotations");
        _userAnnotationsConvertedSegment = checkTextSegment(_userAnnotationsConvertedSegment, _image.getUserAnnotationsConverted(), "UserAnnotations_Converted");

        // These calls must follow the checkTextSegment calls above, because both the count and the
        // remembered descriptors come from them.
        boolean newPrivateProperties = (_segmentCount > 0) & (_privatePropertiesSegment == null);

        if (newPrivateProperties) {
            _privatePropertiesSegment = new SegmentDescriptor(0x51);
            _segments.add(_privatePropertiesSegment);
        }
        if (_segmentCount == 0 && _privatePropertiesSegment != null) {
            _segments.remove(_privatePropertiesSegment);
            _privatePropertiesSegment = null;
        }
        if (_privatePropertiesSegment != null) {
            _privatePropertiesSegment.updateKey("PrivateProperties.xml", buildPrivatePropertiesXml(), ByteOrder.LITTLE_ENDIAN);
        }
    }

    /**
     * Accumulates the XML for one buildPrivatePropertiesXml call; it is replaced at the start of
     * each call.
     */
    StringBuilder _xmlBuilder;

    /**
     * Appends one key/value node. Ampersands are escaped first so the entities added afterwards
     * are not escaped twice: "a<b & c" becomes "a&lt;b &amp; c". A null value is formatted as the
     * text "null".
     */
    private void addXmlProperty(String guid, String value) {
        String USVAL_PROP_NODE = "PropertyNode";
        String USVAL_PROP_NODE_KEY = "PropertyKeyNode";
        String USVAL_PROP_NODE_VALUE = "PropertyValueNode";
        // escape markup characters so the value cannot alter the XML structure
        String escapedValue = value == null ? null
                : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        _xmlBuilder.append(String.format("<%s><%s>%s</%s><%s>%s</%s></%s>", USVAL_PROP_NODE, USVAL_PROP_NODE_KEY, guid, USVAL_PROP_NODE_KEY, USVAL_PROP_NODE_VALUE, escapedValue, USVAL_PROP_NODE_VALUE, USVAL_PROP_NODE));
    }

    /**
     * Lists one property node for each of five text values whose segment was kept, each under a
     * fixed GUID key. User annotations are not listed.
     */
    private String buildPrivatePropertiesXml() {
        _xmlBuilder = new StringBuilder();
        _xmlBuilder.append(String.format("<%s>", "PrivateProperties"));

        if (_commentSegment != null)
            addXmlProperty("a1a8f6e9-7f79-4463-85e7-e957a19662f8", _image.getComments());

        if (_graphConfigurationSegment != null)
            addXmlProperty("0a7a7980-2b57-4d91-82d2-584eb2a8bd0f", _image.getGraphConfiguration());

        if (_imageHeaderSegment != null)
            addXmlProperty("4f0a615d-d113-460f-8f0f-15e86ad808b9", _image.getImageHeader());

        if (_presentationSettingsSegment != null)
            addXmlProperty("fa74c14d-1763-41d7-b0f8-f38b015cf398", _image.getPresentationSettingsJson());

        if (_referenceImagesSegment != null)
            addXmlProperty("c3847fa3-8a36-4e24-bf4f-ac4f70a0f1ac", _image.getReferenceImages());

        return _xmlBuilder.toString();
    }

    /**
     * The exact output size is 44 header bytes, plus 8 table bytes per segment, plus every
     * segment's size. The two signature arrays must therefore fill the 32 header bytes beyond the
     * 12 bytes of numeric fields.
     */
    private void writeHeader() {
        int fileSize = 44;
        for (SegmentDescriptor sd : _segments) {
            fileSize += 8 + sd.getSize();
        }
        _outBuffer = ByteBuffer.allocate(fileSize);
        _outBuffer.order(ByteOrder.BIG_ENDIAN);
        // The magic number is always written big-endian; the byte order switches to the original
        // file's order only after it.
        writeUnsignedShort(_header.getMagicNumber());
        _outBuffer.order(_header.getLittleEndian() ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        writeUnsignedShort(_header.getFileVersion());
        writeUnsignedInt(CameraFamily.Romulus.value);
        writeUnsignedInt(_segments.size());
        writeBytes(_header.getIs2FileSignature());
        writeBytes(_header.getIrImageSignature());
    }

    /**
     * One type and size pair per segment, in list order, with no padding entries, so the data is
     * laid out back to back in the same order.
     */
    private void writeTableOfContents() {
        for (SegmentDescriptor sd : _segments) {
            writeUnsignedInt(sd.getType());
            writeUnsignedInt(sd.getSize());
        }
    }

    /**
     * Patches edited values into the copied bytes of the four segment types below, then appends
     * every segment's bytes in list order. The other types, including text and marker segments,
     * are appended as stored and reach the default branch, which only logs.
     */
    private void writeSegments() {
        for (SegmentDescriptor sd : _segments) {
            switch ((int) sd.getType()) {
                case 0x18:
                    writeVLData(sd);
                    break;
                case 0x19:
                    writePalette(sd);
                    break;
                case 0x30:
                    writeTempData(sd);
                    break;
                case 0x42:
                    writeImageInfo(sd);
                    break;
                default:
                    Log.d(TAG, "Unexpected Romulus segment type");
            }
            // Each patch method wraps the same byte array held by the descriptor, so its changes
            // are present in the data written here.
            _outBuffer.put(sd.getData());
        }
    }

    /**
     * Only 332-byte image-info segments are patched: the display-flags word at offset 24, and the
     * legacy marker list at offset 52. All other bytes keep their read values.
     */
    private void writeImageInfo(SegmentDescriptor sd) {
        if (sd.getSize() != size_infoSegment) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(sd.getData());
        buffer.order(_outBuffer.order());

        // Six 32-bit fields give offset 24, the same flags word readImageInfo decoded.
        int offset = 6 * Integer.SIZE / Byte.SIZE;
        long flags = Unsigned.getUnsignedInt(buffer, offset);
        // Only the low byte is replaced. A blending level of 200 sets it to 0xC8, and the upper 24
        // bits are kept.
        flags = flags & 0xFFFFFF00L;		// clear out the previous blending level
        flags = flags | (long)(_image.getBlendingLevel() & 0xFF);	// set the new flags into the area

        // add temperature units to the flags
        flags = flags & ~(0x07L << flag_presentationTempUnits);
        // The three unit bits are cleared before the new value is shifted in, so a unit of 1 sets
        // only bit 20.
        flags = flags | ((long)(_image.getTempUnits().value) << flag_presentationTempUnits);

        // The visibility bits come from the image's current markers, not from the values read, so
        // edits made in the app are saved.
        flags = setBitFlag(flags, flag_showColdPoint, _image.getColdpointMarker().getVisible());
        flags = setBitFlag(flags, flag_showHotPoint, _image.getHotpointMarker().getVisible());
        flags = setBitFlag(flags, flag_showCenterPoint, _image.getCenterpointMarker().getVisible());
        flags = setBitFlag(flags, flag_showCenterBox, _image.getCenterboxMarker().getVisible());
        flags = setBitFlag(flags, flag_pipMode, _image.getPipMode());
        flags = setBitFlag(flags, flag_showRadiometricAnnotations, _image.getShowMarkers());
        Unsigned.putUnsignedInt(buffer, offset, flags);

        // write our list of mystery markers
        buffer.position(52);
        // Only the unrecognised legacy markers are written back here. Recognised ones became user
        // markers and are saved through the protobuf marker segment.
        Unsigned.putUnsignedInt(buffer, mysteryMarkers.size());
        for(MarkerSkeleton skeleton : mysteryMarkers) {
            skeleton.writeTo(buffer);
        }
    }

    /**
     * Patches the 116-byte palette in place, at the offsets readPalette uses. Fields it does not
     * touch keep their read values.
     */
    private void writePalette(SegmentDescriptor sd) {
        if (sd.getSize() != size_palette_v3) {
            return;
        }

        ByteBuffer buffer = ByteBuffer.wrap(sd.getData());
        buffer.order(_outBuffer.order());

        Palette palette = _image.getPalette();

        buffer.putInt(20, palette.getScheme().ordinal());
        int saturationIndex = palette.getSaturationMode().ordinal();
        // Saturation ordinal 4 is stored as 153, the inverse of the mapping in readPalette.
        if (saturationIndex == 4) {
            saturationIndex = 153;
        }
        buffer.putInt(28, saturationIndex);
        buffer.putInt(48, palette.getUltraContrastMode() ? 1 : 0);
        buffer.putFloat(60, palette.getLowAlarmTemp());
        buffer.putFloat(64, palette.getHighAlarmTemp());
        buffer.putFloat(36, palette.getHighBoundaryTemp());
        buffer.putFloat(32, palette.getLowBoundaryTemp());

        // Isotherm mode sets only the isotherm flag, and each alarm mode sets the enabled bit plus
        // its range bits. ColorAlarmInside writes enabled, inside, min and max, which
        // getPaletteMode reads back as inside because that bit is tested first.
        long isotherm = 0;
        long colorAlarm = AlarmFlag.Disabled.value;
        switch (palette.getMode()) {
            case Isotherm:
                isotherm = 1;
                break;
            case ColorAlarmAbove:
                colorAlarm = AlarmFlag.Enabled.value | AlarmFlag.RangeMaxEnabled.value;
                break;
            case ColorAlarmBelow:
                colorAlarm = AlarmFlag.Enabled.value | AlarmFlag.RangeMinEnabled.value;
                break;
            case ColorAlarmInside:
                colorAlarm = AlarmFlag.Enabled.value | AlarmFlag.RangeInside.value | AlarmFlag.RangeMaxEnabled.value | AlarmFlag.RangeMinEnabled.value;
                break;
            case ColorAlarmOutside:
                colorAlarm = AlarmFlag.Enabled.value | AlarmFlag.RangeMaxEnabled.value | AlarmFlag.RangeMinEnabled.value;
                break;
        }

        Unsigned.putUnsignedInt(buffer, 76, isotherm);
        Unsigned.putUnsignedInt(buffer, 56, colorAlarm);

        // Any colour other than pure red, white or black is saved as a custom choice.
        IsothermColorChoice colorChoice = IsothermColorChoice.Custom;
        switch (palette.getIsothermColor()) {
            case Color.RED:
                colorChoice = IsothermColorChoice.Red;
                break;
            case Color.WHITE:
                colorChoice = IsothermColorChoice.White;
                break;
            case Color.BLACK:
                colorChoice = IsothermColorChoice.Black;
                break;
        }

        buffer.putInt(80, colorChoice.value);
        // The raw colour is written at offset 84 for every choice, not only for custom.
        Unsigned.putUnsignedInt(buffer, 84, palette.getIsothermColor());
    }

    /**
     * Overwrites emissivity at 36, transmission correction at 40 and background temperature at 44,
     * matching where readTempData took them from.
     */
    private void writeTempData(SegmentDescriptor sd) {
        ByteBuffer buffer = ByteBuffer.wrap(sd.getData());
        buffer.order(_outBuffer.order());

        buffer.putFloat(36, _image.getCurrentEbt().emissivity);
        buffer.putFloat(40, _image.getCurrentEbt().transmissionCorrection);
        buffer.putFloat(44, _image.getCurrentEbt().backgroundTemp);
    }

    /**
     * Writes the image's relative rectangle back as the stored X and Y offsets, converting the top
     * edge back to a distance from the bottom.
     */
    private void writeVLData(SegmentDescriptor sd) {

        // Version 2 lacks field 6, so its offset fields sit four bytes earlier than in the other
        // versions.
        int delta = (ByteBuffer.wrap(sd.getData()).order(_outBuffer.order()).getInt(0) == 2) ? 0 : 4;

        ByteBuffer buffer = ByteBuffer.wrap(sd.getData());
        buffer.order(_outBuffer.order());

        int offsetXNew  = _image.getRelativeRect().left;
        // Offset 16 is the full height, and field 14 is the cropped height (or the PiP height in
        // version 5). With height 480, cropped height 240 and top 140, the stored offset becomes
        // 100, the inverse of readVLData.
        int offsetYNew  = buffer.getInt(16) - buffer.getInt(24 + delta + 28) - _image.getRelativeRect().top;

        buffer.putInt(24 + delta, offsetXNew);
        buffer.putInt(24 + delta + 4, offsetYNew);
    }

    /**
     * Reports whether the header parses and is valid. Any exception while opening or parsing
     * counts as not openable.
     */
    public static boolean canOpen(File file) {
        // check for is2 signature;
        boolean canOpen = false;
        try {
            RomulusHeader header = new RomulusHeader(file);
            canOpen = header.isValid();
        }
        catch (Exception e){
            Log.e(TAG, "Unable to open romulus header", e);
        }
        return canOpen;
    }

    /**
     * The stored month is one-based while Calendar months are zero-based, hence the minus one. The
     * date is built in the default time zone.
     */
    private static Date getDateTime(int year, int month, int day, long timeOfDayInMillis) {
        Calendar date = new GregorianCalendar();
        date.clear();
        date.set(year, month - 1, day);
        date.add(Calendar.MILLISECOND, (int) timeOfDayInMillis);
        return date.getTime();
    }

    /**
     * Splits a row-major index: index 250 with width 80 gives y 3 and x 10.
     */
    private static Point pointFromIndex(int index, int width) {
        int y = index / width;
        int x = index - (y * width);
        return new Point(x, y);
    }

    /**
     * Uses the first point as left and top and the second as right and bottom, without reordering
     * them.
     */
    private static Rect rectFromPoints(Point p0, Point p1) {
        return new Rect(p0.x, p0.y, p1.x, p1.y);
    }

    /**
     * Stores a value at a row-major position: offset is y times width plus x.
     */
    private static void setValue(int value, int[] array, int width, int x, int y) {
        int offset = (y * width) + x;
        array[offset] = value;

    }

    /**
     * The isotherm flag wins over every alarm bit. Among alarm modes, inside is checked before
     * min-and-max, then max, then min, so flags 1|4|8 (13) give ColorAlarmOutside. An enabled
     * alarm with no range bits falls through to Normal.
     */
    private static PaletteMode getPaletteMode(long rawMode, boolean isothermEnabled) {

        boolean alarmEnabled = (rawMode & IRTempAlarmFlag_Enabled) != 0;
        boolean rangeMin = (rawMode & IRTempAlarmFlag_RangeMinEnabled) != 0;
        boolean rangeMax = (rawMode & IRTempAlarmFlag_RangeMaxEnabled) != 0;
        boolean rangeInsideMinMax = (rawMode & IRTempAlarmFlag_RangeInside) != 0;

        if (isothermEnabled) {
            return PaletteMode.Isotherm;
        }
        if (alarmEnabled) {
            if (rangeInsideMinMax) {
                return PaletteMode.ColorAlarmInside;
            }
            else if (rangeMin & rangeMax) {
                return PaletteMode.ColorAlarmOutside;
            }
            else if (rangeMax) {
                return PaletteMode.ColorAlarmAbove;
            }
            else if (rangeMin) {
                return PaletteMode.ColorAlarmBelow;
            }
        }
        return PaletteMode.Normal;
    }

    /**
     * Returns the masked bit itself rather than a boolean: with flag 4 and flags 0x10, the result
     * is 0x10.
     */
    private static long getBit(long flags, int flag) {
        return flags & (1 << flag);
    }

    /**
     * Tests one bit: bit 15 of 0x8000 is set.
     */
    private static boolean getBitFlag(long flags, int bitIndex) {
        return (flags & (1 << bitIndex)) != 0;
    }

    /**
     * Sets or clears one bit and leaves all others as they were: setting bit 15 on 0 gives 0x8000.
     */
    private static long setBitFlag(long flags, int bit, boolean isActive) {
        if (isActive) {
            return flags | (1 << bit);
        }
        else
            return flags & ~(1 << bit);
    }

    /**
     * Thumbnail segments stay in the segment list and are written back from their copied bytes.
     */
    private void readThumbnail(SegmentDescriptor sd) { /* intentionally empty */ }
}
