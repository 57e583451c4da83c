/*
 * Stores one measurement sample in one of two forms: a packed bit record of reading fields, or,
 * for file-based measurement types, a stored file name and location. It converts between that
 * compact form and the fuller MeasurementDetail. Readings come in as raw device record blocks,
 * logging rows split into a max and a min detail, a typed value string, XML metadata of a
 * MeasurementDetail, or JSON. They go out through convert, display strings, the database, a
 * Parcel, a byte stream and JSON. The fixed bit offsets read throughout this class are the running
 * sums of CAPTURE_DATA_BIT_WIDTHS, so changing a width moves every later field for all readers and
 * writers. captureTime is an offset added to the owning header's captureDate, and file details
 * move their file and a thumbnail through the application's S3 client.
 */
package com.syrirel.fluketools.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;

import com.aws.cognito.AWSS3Client;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.application.FlukeApplication;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.util.BitmapUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.MeasurementUtils;
import com.syrirel.util.StringUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.DatabaseFields;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.BitUtils;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.UUIDUtils;
import com.dorvalia.util.XMLDictionaryTransformer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import rx.functions.Action1;

/**
 * Declares the extra measurementIndex int column. insertIntoDatabase and updateInDatabase fill it
 * and getFieldNames lists it, but no field of this class holds it.
 */
@DatabaseFields("measurementIndex,int")
public class CompactMeasurementDetail extends ManagedObject
{
    /**
     * Indices into CAPTURE_DATA_BIT_WIDTHS and into the values arrays for the average fields that
     * follow the first 64 bits of a 16-byte record. By the widths, the scaled value starts at bit
     * 64, decimal places at 85, sign at 88 and status at 89.
     */
    static final int AVG_DECIMAL_PLACES = 12;
    static final int AVG_SCALED_VALUE = 11;
    static final int AVG_SIGN = 13;
    static final int AVG_STATUS = 14;
    /**
     * Serves both as the stride of one record in a raw record block (8 time bytes plus 8 capture
     * bytes) and as the length of a full capture record with average fields. The 93 bits the
     * widths add up to fit in its 128.
     */
    static final int CAPTURE_DATA_SIZE = 16;
    /**
     * Mode selectors for the logging-row constructor: 1 builds the max detail including average
     * fields, 0 builds the min detail without them.
     */
    public static final int LOGGING_MAX_READING = 1;
    public static final int LOGGING_MIN_READING = 0;

    private static final int CAPTURE_BYTES_155X = 24;
    private static final int AVG_START = 4;
    private static final int AVG_END = 5;
    private static final int MAX_START = 6;
    private static final int MAX_END = 7;
    private static final int MIN_START = 8;
    private static final int MIN_END = 9;
    private static final long TIME_24HR_MILLISECONDS = 1000*60*60*24;
    private static final String TAG = "CompactMeasurementDetail";
    private static final int SAME_VALUE = (1 << 0);
    private static final int SAME_METADATA = (1 << 1);

    /* Measurement detail field descriptions */
    @FieldName("captureTime")
    public int		captureTime;	    // offset from the header capture date
    /**
     * For reading types this holds the packed reading bits, 8 or 16 bytes long. For file types it
     * holds two encoded strings, file name and location, instead.
     */
    @FieldName("captureData")
    public byte     captureData[];
    /**
     * Primary key. updateInDatabase and deleteFromDatabase match rows on it, and the parcel, the
     * stream and JSON all carry it.
     */
    @PrimaryKey
    @FieldName("measDetailId")
    public UUID measDetailId;

    /**
     * Indexed link to the owning header; every readFromDatabase and readListFromDatabase selects
     * rows on this column.
     */
    @DBIndex
    @FieldName("measHeaderId")
    @ReferenceField("CompactMeasurementHeader.measHeaderId,MeasurementHistory.measHeaderId")
    public UUID measHeaderId;

    /**
     * The local-only fields below are written to and read from database columns but are not
     * carried by the Parcel, the byte stream or JSON. The constructors and convert copy them only
     * for the one measurement type id tested there.
     */
    @LocalOnly
    @FieldName("measValue")	// !serialized!
    /*optional*/
    public double measValue;
    @LocalOnly
    @FieldName("measDisplayValue")	// !serialized!
    /*optional*/
    public String measDisplayValue;
    @LocalOnly
    @FieldName("metaData")			// !serialized!
    /*optional*/
    public String metaData;
    @LocalOnly
    @FieldName("minMeasDisplayValue")	// !serialized!
    /*optional*/
    public String minDisplayValue;
    @LocalOnly
    @FieldName("maxMeasDisplayValue")	// !serialized!
    /*optional*/
    public String maxDisplayValue;
    @LocalOnly
    @FieldName("maxMeasValue")		// !serialized!
    /*optional*/
    public float maxMeasValue;
    @LocalOnly
    @FieldName("minMeasValue")		// !serialized!
    /*optional*/
    public float minMeasValue;

    /**
     * Widths of the fifteen packed fields. Their running sums give the offsets read directly
     * elsewhere: scaled value 0, state 21, decimal places 25, magnitude 28, sign 31, unit 32,
     * function 40, index 7 at 48 (never set here, so zero), range 55, attribute 58, flag 63, then
     * the four average fields from bit 64 to bit 92.
     */
    static final int[] CAPTURE_DATA_BIT_WIDTHS =
            new int[]
                    {
                            21,
                            4,
                            3,
                            3,
                            1,
                            8,
                            8,
                            7,
                            3,
                            5,
                            1,
                            21,
                            3,
                            1,
                            4
                    };

    /**
     * Empty instance for readFromCursor, readFromStream or readFromJson to fill; no id is
     * generated.
     */
    public CompactMeasurementDetail()
    {
    }

    public CompactMeasurementDetail(Cursor cursor)
        throws ManagedObjectTypeException
    {
        // Fills every column field from the cursor's current row, which the caller must have
        // positioned already.
        this.readFromCursor(cursor);
    }

    public CompactMeasurementDetail(Parcel parcel)
    {
        // Restores the four parceled fields in the order writeToParcel wrote them.
        this.readFromParcel(parcel);
    }

    public CompactMeasurementDetail(CompactMeasurementHeader header, MeasurementDetail detail)
            throws IOException, ParserConfigurationException, SAXException {
        // captureTime is left at zero here for the caller to set as an offset from the header, as
        // readArrayFromJson does. UUID.fromString throws if either id string is null or malformed.
        this.measDetailId = UUID.fromString(detail.measDetailId);
        this.measHeaderId = UUID.fromString(detail.measHeaderId);
        // Vibration-meter captures use the 805FC packer and skip the file-field and local-only
        // copies below.
        if (header.captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID()))
        {
            this.captureData = CompactMeasurementDetail805FC.captureDataFromMetaData(detail, detail.metaData);
        }
        else
        {
            List<MeasurementMagnitude> measurementMagnitudes = MeasurementMagnitude.getMeasurementMagnitudes();
            // Rebuilds a 16-byte record from the metadata XML plus measValue and magnitudeId;
            // captureDataFromMetaData yields null when the XML does not parse into a map.
            this.captureData = captureDataFromMetaData(detail, measurementMagnitudes, detail.metaData);
            if (detail.measFile != null && !detail.measFile.isEmpty())
            {
                // The name and location go through the setters after packing; each setter passes
                // the current captureData to StringUtil.setString and replaces it with the result.
                this.setMeasFile(detail.measFile);
            }
            if (detail.measFileLocation != null)
            {
                this.setMeasFileLocation(detail.measFileLocation);
            }
            // Only this measurement type carries the display and min/max fields over, matching the
            // same test in the static convert.
            if (header.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B"))
            {
                this.measValue = detail.measValue;
                this.measDisplayValue = detail.measDisplayValue;
                this.metaData = detail.metaData;
                this.minDisplayValue = detail.minDisplayValue;
                this.maxDisplayValue = detail.maxDisplayValue;
                this.maxMeasValue = detail.maxMeasValue;
                this.minMeasValue = detail.minMeasValue;
            }
        }
    }

    public CompactMeasurementDetail(FlukeApplication app, IS2File imagerFile) {
        // The stored name is the file's base name under the first user id, and the location is the
        // full local path. measHeaderId stays null until the caller sets it.
        String filename = formatMeasFilePath(app, new File(imagerFile.getLocalFileName()).getName());
        this.setMeasFile(filename);
        this.setMeasFileLocation(imagerFile.getLocalFileName());
        this.captureTime = 0;
        this.measDetailId = UUID.randomUUID();
    }

    /**
     * Prefixes the name with the first user id and a separator, or returns the name bare when the
     * id is null or empty. For example, id "u1" and name "a.is2" give "u1/a.is2", since the
     * separator on Android is a slash.
     */
    private String formatMeasFilePath(FlukeApplication app, String filename) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(app.getFirstUserId())) {
            builder.append(app.getFirstUserId() + File.separator);
        }
        builder.append(filename);
        return builder.toString();
    }

    public CompactMeasurementDetail(FlukeApplication app, String filePath) {
        // Same layout as the imager-file constructor, taking the location from a path string.
        String fileName = new File(filePath).getName();
        String filename = formatMeasFilePath(app, fileName);
        this.setMeasFile(filename);
        this.setMeasFileLocation(filePath);
        this.captureTime = 0;
        this.measDetailId = UUID.randomUUID();
    }

    public CompactMeasurementDetail(FlukeApplication app, File imagerFile) {
        // Same layout again, with the location taken from the file's absolute path.
        String fileName = formatMeasFilePath(app, imagerFile.getName());
        this.setMeasFile(fileName);
        this.setMeasFileLocation(imagerFile.getAbsolutePath());
        this.captureTime = 0;
        this.measDetailId = UUID.randomUUID();
    }

    /**
     * Decodes one logging row into a 16-byte record. Max mode uses status byte 2, value bytes 6-7,
     * time bytes 10-13 and the average in bytes 4-5. Min mode uses status byte 3, value bytes 8-9
     * and time bytes 14-17, so the row must hold at least 18 bytes. Any other mode leaves valueBuf
     * null, and ByteBuffer.wrap then throws.
     */
    public CompactMeasurementDetail(byte[] c155xRowData, CompactMeasurementHeader measHeader, FlukeDevice.BLE_READING_UNIT readingUnit, int realTimeOrLoggingMode) {
        this.measDetailId = UUID.randomUUID();
        this.measHeaderId = UUID.fromString(measHeader.measHeaderId);
        // Replaced and read only in max mode; in min mode this zero buffer is never used.
        byte[] read1Buf = new byte[8];
        int avgValue, avgDecPlaces, sign, state, dpMidpoint;
        FlukeDevice.BLE_READING_MAGNITUDE magnitude;
        boolean isOL;

        byte[] statusBuf;
        if(realTimeOrLoggingMode == LOGGING_MAX_READING) {
            statusBuf = new byte[]{c155xRowData[2]};
        }
        else {
            statusBuf = new byte[]{c155xRowData[3]};
        }

        // Splits the status byte into 2-bit decimal places, 3-bit magnitude and 3-bit status
        // fields, as the uses of values[0], values[1] and values[2] below show.
        int widths[] = {2, 3, 3};
        int values[] = new int[widths.length];
        BitUtils.getIntsLSB(statusBuf, widths, values);
        dpMidpoint = values[0];

        // Status codes 3 and 4 both map to the over-range state, but only 4 sets isOL, which later
        // forces the sign bit to 1. For example, a status field of 4 gives the over-range state
        // with isOL true.
        switch(values[2]) {
            case 0:
                state = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue();
                isOL = false;
                break;
            case 1:
                state = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID.getValue();
                isOL = false;
                break;
            case 2:
                state = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OPEN_TC.getValue();
                isOL = false;
                break;
            case 3:
                state = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OL_RANGE.getValue();
                isOL = false;
                break;
            case 4:
                state = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OL_RANGE.getValue();
                isOL = true;
                break;
            default:
                // unknown status codes are kept as they are
                state = values[2];
                isOL = false;
                break;
        }

        magnitude = FlukeDevice.BLE_READING_MAGNITUDE.getEnum(values[1]);

        byte[] valueBuf = null;
        // Each mode reads its own value and time bytes; both two-byte values are signed
        // little-endian shorts.
        if(realTimeOrLoggingMode == LOGGING_MAX_READING) {
            // maxRawData[6-7] maxScaledValue's lsb(least significant bit) comes first, so the bytes is little-endian
            byte[] maxRawData = new byte[2];
            maxRawData[0] = c155xRowData[6];
            maxRawData[1] = c155xRowData[7];
            valueBuf = maxRawData;
            byte[] maxCaptureTime = new byte[4];
            for (int i = 0; i < maxCaptureTime.length; i++) {
                maxCaptureTime[i] = c155xRowData[10+i];
            }
            ByteBuffer byteBuffer = ByteBuffer.wrap(maxCaptureTime).order(ByteOrder.LITTLE_ENDIAN);
            // The four little-endian time bytes are read as a count and multiplied by 1000. For
            // example, bytes 3C 00 00 00 give 60, stored as captureTime 60000.
            this.captureTime = byteBuffer.getInt() * 1000;

            byte[] avgData = new byte[2];
            for (int i = 0; i < avgData.length; i++) {
                avgData[i] = c155xRowData[4 + i];
            }
            // parseAvgData replaces this.captureData with an 8-byte average reading and returns
            // that same array. The 16-byte captureData assigned further down must come after this
            // call, or this call would overwrite it.
            read1Buf = this.parseAvgData(avgData, state, values, isOL);
        }
        else if (realTimeOrLoggingMode == LOGGING_MIN_READING) {
            // minRawData[8-9] minScaledValue's lsb(least significant bit) comes first, so the bytes is little-endian
            byte[] minRawData = new byte[2];
            minRawData[0] = c155xRowData[8];
            minRawData[1] = c155xRowData[9];
            valueBuf = minRawData;

            byte[] minCaptureTime = new byte[4];
            for (int i = 0; i < minCaptureTime.length; i++)
            {
                minCaptureTime[i] = c155xRowData[14+i];
            }

            ByteBuffer byteBuffer = ByteBuffer.wrap(minCaptureTime).order(ByteOrder.LITTLE_ENDIAN);
            this.captureTime = byteBuffer.getInt() * 1000;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(valueBuf).order(ByteOrder.LITTLE_ENDIAN);
        // getShort sign-extends, so the raw value ranges from -32768 to 32767. For example, bytes
        // 9C FF give -100, which becomes scaled value 100 with the sign bit set.
        int scaledValue = byteBuffer.getShort();
        // A fresh array sized for all fifteen packed fields; index 7 is never assigned here and
        // stays zero.
        values = new int[CAPTURE_DATA_BIT_WIDTHS.length];
        values[0] = Math.abs(scaledValue); // scaled value
        values[1] = state; // state
        values[2] = dpMidpoint; // decimal places
        values[3] = magnitude.getValue(); // magnitude
        // Over-range readings set the sign bit even when the value itself is not negative.
        values[4] = (scaledValue < 0 || isOL) ? 1 : 0; // sign
        values[5] = readingUnit.getValue(); // dependent on measurement
        values[6] = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_NONE.getValue(); // function
        values[8] = 0; // range, ignored
        values[9] = FlukeDevice.BLE_READING_ATTRIB.BLE_READING_ATTRIB_NONE.getValue(); // attribute
        values[10] = 1; // always "true" for rowData from 155x CNX

        this.captureData = new byte[16];
        if(realTimeOrLoggingMode == LOGGING_MAX_READING) {
            // Reads the average's scaled value, decimal places and sign back out of the 8-byte
            // buffer at bit offsets 0, 25 and 31, then stores them with the row's state in the
            // average slots.
            avgValue = BitUtils.getIntLSB(read1Buf, 0, CompactMeasurementDetail.CAPTURE_DATA_BIT_WIDTHS[0]);//21
            avgDecPlaces = BitUtils.getIntLSB(read1Buf, 25, CompactMeasurementDetail.CAPTURE_DATA_BIT_WIDTHS[2]);//3
            sign = BitUtils.getIntLSB(read1Buf, 31, CompactMeasurementDetail.CAPTURE_DATA_BIT_WIDTHS[4]);//1
            values[CompactMeasurementDetail.AVG_SCALED_VALUE] = avgValue;
            values[CompactMeasurementDetail.AVG_DECIMAL_PLACES] = avgDecPlaces;
            values[CompactMeasurementDetail.AVG_SIGN] = sign;
            values[CompactMeasurementDetail.AVG_STATUS] = state;
        }
        // Packs all fifteen fields into the 16 bytes; in min mode the four average slots remain
        // zero.
        BitUtils.putIntsLSB(this.captureData, CompactMeasurementDetail.CAPTURE_DATA_BIT_WIDTHS, values);
    }

    /**
     * Builds an 8-byte reading from a typed value string. The selected type's base type and
     * multiplier choose the unit key and the magnitude, and the count of digits after the dot
     * becomes the decimal places.
     */
    public CompactMeasurementDetail(String autoRangeValue, UUID selectedMeasType, List<MeasurementType> measTypes, List<MeasurementMagnitude> measurementMagnitudes)
    {
        this.captureTime = 0;
        this.measDetailId = UUID.randomUUID();
        String baseMeasureTypeId = null;
        double multiplier = 1.0;

        // When several entries match, the last one wins. When none match, baseMeasureTypeId stays
        // null, no base type matches it below, and k stays 0 with multiplier 1.0.
        for (MeasurementType type : measTypes)
        {
            if (type.measTypeId.equalsIgnoreCase(selectedMeasType.toString()))
            {
                baseMeasureTypeId = type.baseMeasTypeId;
                multiplier = type.baseMultiplier;
            }
        }

        int k = 0;
        for (MeasurementType otherType : measTypes)
        {
            if (otherType.measTypeId.equalsIgnoreCase(baseMeasureTypeId))
            {
                k = otherType.baseMeasTypeKey;
            }
        }

        // The magnitude is looked up by the reciprocal of the multiplier, so a multiplier of 0.001
        // asks for a magnitude of 1000.
        FlukeDevice.BLE_READING_MAGNITUDE m = FlukeDevice.BLE_READING_MAGNITUDE.fromMagnitude(1.0 / multiplier);
        int dotIndex = autoRangeValue.indexOf('.');
        int decPlaces = 0;
        if (dotIndex != -1)
        {
            // Decimal places are the characters after the dot: "12.50" has length 5 and dot index
            // 2, giving 2, while a string with no dot gives 0.
            decPlaces = (autoRangeValue.length() - 1) - dotIndex;
        }
        float valueFF = Float.parseFloat(autoRangeValue);
        int sign = 0;
        if (valueFF < 0) { sign = 1;}

        // Example: "-12.50" gives decPlaces 2, valueFF -12.5, a rounded scaled product of -1250
        // whose absolute value 1250 is stored, and sign 1.
        int[] values =
                new int[]
                        {
                                (int) Math.abs(Math.round(valueFF * Math.pow(10, decPlaces))),
                                FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue(),
                                decPlaces,
                                m.getValue(),
                                sign,
                                k,
                                FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_NONE.getValue(),
                                0,// reserved
                                0,
                                FlukeDevice.BLE_READING_ATTRIB.BLE_READING_ATTRIB_NONE.getValue(),
                                1 // dmmOnly flag - this is a measurement from our device.
                        };

        // Only eight bytes, so convert's length test treats this reading as having no average
        // fields.
        this.captureData = new byte[8];
        BitUtils.putIntsLSB(this.captureData,
                FlukeReading.BIT_WIDTHS,
                values);
    }

    public CompactMeasurementDetail(byte[] captureData, int captureTime)
    {
        // Copies the bytes one by one, so later changes to the caller's array do not reach this
        // detail; a null array throws. A new random id is assigned, and measHeaderId stays null.
        int num = captureData.length;
        this.captureData = new byte[num];
        for (int i = 0; i < num; i++)
        {
            this.captureData[i] = captureData[i];
        }
        this.captureTime = captureTime;
        this.measDetailId = UUID.randomUUID();
    }

    public static List<CompactMeasurementDetail> fromRawData(String capModeId, byte[] rawData)
    {
        // Dispatches on the capture mode id. One id parses fixed 16-byte records, another wraps
        // the whole block as a single detail, and any other id gives an empty list; this form
        // equals the three-argument one with recentOnly false.
        if (capModeId.equalsIgnoreCase("B698290F-7562-11E2-B50D-00163E46F8FE"))
        {
            return fromRawDataCNX(rawData, false);
        }
        else if (capModeId.equalsIgnoreCase("B698291B-7562-11E2-B50D-00163E46F8FE"))
        {
            return fromRawData805FC(rawData);
        }
        return new ArrayList<>();
    }

    public static List<CompactMeasurementDetail> fromRawData(String capModeId, byte[] rawData, boolean recentOnly)
    {
        // recentOnly only affects the record-parsing path.
        if (capModeId.equalsIgnoreCase("B698290F-7562-11E2-B50D-00163E46F8FE"))
        {
            return fromRawDataCNX(rawData, recentOnly);
        }
        else if (capModeId.equalsIgnoreCase("B698291B-7562-11E2-B50D-00163E46F8FE"))
        {
            return fromRawData805FC(rawData);
        }
        return new ArrayList<>();
    }

    private static List<CompactMeasurementDetail> fromRawDataCNX(byte[] rawData, boolean recentOnly)
    {
        // Each 16-byte record holds an 8-byte time followed by 8 capture bytes; trailing bytes
        // short of a full record are ignored.
        int numCaptures = rawData.length / CompactMeasurementDetail.CAPTURE_DATA_SIZE;
        List<CompactMeasurementDetail> measurementDetails = new ArrayList<>(numCaptures);
        long baseTime = 0;
        for (int i = 0; i < numCaptures; i++)
        {
            long time = BitUtils.bytesToLong(rawData, i * CompactMeasurementDetail.CAPTURE_DATA_SIZE);
            // The first nonzero time becomes the base, so each captureTime is an offset from it.
            // For example, times 5000 and 5600 give offsets 0 and 600, and a leading record with
            // time 0 keeps offset 0.
            if (baseTime == 0)
            {
                baseTime = time;
            }
            byte[] cData = new byte[8];
            for (int k = 0; k < cData.length; k++)
            {
                cData[k] = rawData[i * CompactMeasurementDetail.CAPTURE_DATA_SIZE + k + 8];
            }
            // The long difference is cast to int, keeping only its low 32 bits.
            int captureTime = (int) (time - baseTime);
            CompactMeasurementDetail detail = new CompactMeasurementDetail(cData, captureTime);
            // With recentOnly, records whose offset exceeds 601200 in either direction are
            // dropped.
            if(recentOnly && Math.abs(captureTime) > 601200L)
            {
                // this measurement is too old, skip it.
            }
            else if (detail.isReadingStateOL())
            {
                // Over-range records are kept with 999 written into the 21-bit scaled-value field.
                // Records in any state other than over-range, normal or open-TC are dropped.
                detail.setValue(999);
                measurementDetails.add(detail);
            }
            else if (detail.isReadingStateNormal() || detail.isReadingStateOpenTC())
            {
                measurementDetails.add(detail);
            }
        }
        return measurementDetails;
    }

    private static List<CompactMeasurementDetail> fromRawData805FC(byte[] rawData)
    {
        // The whole block, of any length, becomes the capture data of a single detail at offset 0.
        CompactMeasurementDetail detail = new CompactMeasurementDetail(rawData, 0);
        List<CompactMeasurementDetail> measurementDetails = new ArrayList<>(1);
        measurementDetails.add(detail);
        return measurementDetails;
    }

    public void convert(MeasurementDetail measDetail, CompactMeasurementHeader measHeader)
    {
        // The absolute capture date is the header date plus this offset, and it also becomes the
        // created and modified dates. For example, header date 1000000 and captureTime 2500 give
        // 1002500.
        measDetail.captureDate = measHeader.captureDate + (long) this.captureTime;
        measDetail.createdDate = measDetail.captureDate;
        measDetail.modifiedDate = measDetail.captureDate;
        measDetail.measHeaderId = this.measHeaderId.toString();
        measDetail.measDetailId = this.measDetailId.toString();
        // 805FC records decode through their own converter; all others go through the static
        // convert below.
        if (CompactMeasurementDetail805FC.is805FC(measHeader.captureModeId, this))
        {
            CompactMeasurementDetail805FC.convert(this, measDetail);
        }
        else
        {
            CompactMeasurementDetail.convert(measHeader, this, measDetail);
        }
    }

    public static void convert(CompactMeasurementHeader measHeader, CompactMeasurementDetail detail, MeasurementDetail measDetail)
    {
        // File types copy name and location out of captureData. Reading types decode the bits into
        // a FlukeReading, a display string and metadata XML.
        if (!detail.isFile(measHeader.measTypeId))
        {
            FlukeReading reading = new FlukeReading(detail.captureData, measDetail.captureDate);
            measDetail.measValue = reading.mValue;
            // The 4-bit state field at bit 21 decides the display: only a normal reading is
            // formatted, and any other state shows "0.0".
            if (BitUtils.getIntLSB(detail.captureData, 21, 4) == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue())
            {
                // Commas become dots because String.format follows the default locale, which may
                // use a comma as decimal separator.
                measDetail.measDisplayValue = detail.valueToString(measHeader.measTypeId, measHeader.captureModeId).replace(',', '.');
            }
            else
            {
                measDetail.measDisplayValue = "0.0";
            }
            measDetail.magnitudeId = MeasurementMagnitude.fromReadingMagnitude(reading.mMagnitude, MeasurementMagnitude.getMeasurementMagnitudes()).measMagnitudeId;
            // Only 16-byte records carry average fields; 8-byte records skip this block and leave
            // the reading's average fields as FlukeReading set them.
            if (detail.captureData.length > 8)
            {
                int[] values = new int[CAPTURE_DATA_BIT_WIDTHS.length];
                BitUtils.getIntsLSB(detail.captureData, CAPTURE_DATA_BIT_WIDTHS, values);
                int scaledValue = values[AVG_SCALED_VALUE];
                int decPlaces = values[AVG_DECIMAL_PLACES];
                int sign = values[AVG_SIGN];
                int status = values[AVG_STATUS];
                // The average is scaled by 10^(exponent − decimal places) and negated when its
                // sign bit is 1. With exponent 3, 2 decimal places and scaled value 150 this gives
                // 150 × 10 = 1500; captureDataFromMetaData applies the inverse factor.
                double dotMidpoint = reading.mMagnitude.getExponent() - decPlaces;
                double value = scaledValue * Math.pow(10, dotMidpoint);

                reading.mAvgScaledValue = (sign == 0) ? value : -value;
                reading.mAvgDecimalPlaces = decPlaces;
                reading.mAvgSign = sign == 1;
                reading.mAvgStatus = status;
            }
            measDetail.metaData = createMetaDataXML(reading);
        }
        else
        {
            measDetail.measFile = detail.getMeasFile();
            measDetail.measFileLocation = detail.getMeasFileLocation();
            // Local-only display fields are copied back only for this type, mirroring the packing
            // constructor.
            if (measHeader.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B"))
            {
                measDetail.metaData = detail.metaData;
                measDetail.measValue = detail.measValue;
                measDetail.measDisplayValue = detail.measDisplayValue;
                measDetail.minDisplayValue = detail.minDisplayValue;
                measDetail.maxDisplayValue = detail.maxDisplayValue;
                measDetail.minMeasValue = detail.minMeasValue;
                measDetail.maxMeasValue = detail.maxMeasValue;
            }
        }
    }

    public static String createMetaDataXML(FlukeReading reading)
    {
        HashMap<String, Object> map = new HashMap<>();

        // Keys hold the reading's numeric field values, and attribute is left out when null. The
        // four average keys appear only when the average scaled value, decimal places or status is
        // nonzero.
        map.put("state", reading.mState.getValue());
        map.put("isNegative", reading.mSign);
        map.put("magnitude", reading.mMagnitude.getValue());
        map.put("decimalPlaces", reading.mDecimalPlaces);
        map.put("unit", reading.mUnit.getValue());
        map.put("range", reading.mRange);
        if (reading.mAttrib != null)
        {
            map.put("attribute", reading.mAttrib.getValue());
        }
        map.put("function", reading.mFunction.getValue());

        if (reading.mAvgScaledValue != 0 || reading.mAvgDecimalPlaces != 0 || reading.mAvgStatus != 0)
        {
            map.put("averageScaledValue", reading.mAvgScaledValue);
            map.put("averageDecimalPlaces", reading.mAvgDecimalPlaces);
            map.put("averageSign", reading.mAvgSign);
            map.put("averageStatus", reading.mAvgStatus);
        }

        return XMLDictionaryTransformer.toXML(map);
    }

    public static String createMetaDataXML(FlukeDevice.BLE_READING_UNIT unit)
    {
        // Stores the unit enum object itself under "unit", not its numeric value as the reading
        // overload does.
        HashMap<String, Object> map = new HashMap<>();
        map.put("unit", unit);
        return XMLDictionaryTransformer.toXML(map);
    }

    public static CompactMeasurementDetail[] getLogDataDetails(byte[] data, CompactMeasurementHeader header, FlukeDevice.BLE_READING_UNIT unit)
    {
        // Decodes the same row twice: index 0 holds the max detail with average fields, index 1
        // the min detail. Each gets its own random id and the header's id.
        CompactMeasurementDetail maxDetail = new CompactMeasurementDetail(data, header, unit, CompactMeasurementDetail.LOGGING_MAX_READING);
        CompactMeasurementDetail minDetail = new CompactMeasurementDetail(data, header, unit, CompactMeasurementDetail.LOGGING_MIN_READING);
        CompactMeasurementDetail[] details = new CompactMeasurementDetail[2];
        details[0] = maxDetail;
        details[1] = minDetail;
        return details;
    }

    /**
     * Returns the byte[] for the captureData field in the object.
     *
     * @return The byte[] for the captureData field in the object.
     */
    private static byte[] captureDataFromMetaData(MeasurementDetail detail, List<MeasurementMagnitude> measurementMagnitudes, String metaXML)
    {
        byte returnData[] = null;
        // Returns null when the XML does not parse into a map, which leaves the constructor's
        // captureData null.
        HashMap<String, String> map = CompactMeasurementDetail.parseMetaData(metaXML);
        if (map != null)
        {
            FlukeDevice.BLE_READING_STATE readingState = FlukeDevice.BLE_READING_STATE.getEnum(MeasurementDetail.getMetaMapInt(map, "state"));
            FlukeDevice.BLE_READING_UNIT unit = FlukeDevice.BLE_READING_UNIT.getEnum(MeasurementDetail.getMetaMapInt(map, "unit"));
            String magnitudeId = detail.magnitudeId;
            // A missing magnitude id falls back to the first entry of a freshly fetched magnitude
            // list, while the lookup below uses the list passed in.
            if (magnitudeId == null) {
                magnitudeId = MeasurementMagnitude.getMeasurementMagnitudes().get(0).measMagnitudeId;
            }
            FlukeDevice.BLE_READING_MAGNITUDE magnitude = MeasurementMagnitude.toReadingMagnitude(magnitudeId, measurementMagnitudes);
            int decimalPlaces = MeasurementDetail.getMetaMapInt(map, "decimalPlaces");
            double range = MeasurementDetail.getMetaMapDouble(map, "range");
            FlukeDevice.BLE_READING_ATTRIB attrib = FlukeDevice.BLE_READING_ATTRIB.getEnum(MeasurementDetail.getMetaMapInt(map, "attribute"));
            FlukeDevice.BLE_READING_FUNC function = FlukeDevice.BLE_READING_FUNC.getEnum(MeasurementDetail.getMetaMapInt(map, "function"));
            int sign = 0;
            if (detail.measValue < 0) { sign = 1; }

            int values[];

            // Scales the absolute value by 10^(decimal places − exponent), so getValue, which only
            // divides by 10^decimal places, returns the value in units of the magnitude. For
            // example, measValue 1500, exponent 3 and 2 decimal places give dotMidpoint −1 and
            // scaled value 150, which getValue reads as 1.50.
            double dotMidpoint = decimalPlaces - magnitude.getExponent();
            int scaledValue = (int) Math.round(Math.abs(detail.measValue) * Math.pow(10, dotMidpoint));
            // The range field stores the whole part of log10(range) minus the magnitude's enum
            // value; for example, range 100 gives 2 minus that value.
            int activeRange = (int) Math.log10(range) - magnitude.getValue();

            values = new int[CAPTURE_DATA_BIT_WIDTHS.length];
            values[0] = scaledValue; // scaled value
            values[1] = readingState.getValue(); // state
            values[2] = decimalPlaces; // decimal places
            values[3] = magnitude.getValue(); // magnitude
            values[4] = sign; // sign
            values[5] = unit.getValue(); // unit
            values[6] = function.getValue(); // function
            values[8] = activeRange; // range
            values[9] = attrib.getValue(); // attribute
            values[10] = 1; // always "true" for CNX

            // Average fields come from the same keys createMetaDataXML writes, and the scaled
            // average uses the inverse of convert's 10^(exponent − decimals) factor.
            double dAvgScaledValue = MeasurementDetail.getMetaMapDouble(map, "averageScaledValue");
            int avgDecPlaces = MeasurementDetail.getMetaMapInt(map, "averageDecimalPlaces");
            int iAvgSign = 0;
            if (MeasurementDetail.getMetaMapBoolean(map, "averageSign")) { iAvgSign = 1; }
            int iAvgStatus = MeasurementDetail.getMetaMapInt(map, "averageStatus");
            values[AVG_DECIMAL_PLACES] = avgDecPlaces;
            values[AVG_SIGN] = iAvgSign;
            values[AVG_STATUS] = iAvgStatus;
            values[AVG_SCALED_VALUE] = (int) Math.round(Math.abs(dAvgScaledValue) * Math.pow(10, values[AVG_DECIMAL_PLACES] - magnitude.getExponent()));


            // Always 16 bytes, so a detail packed from metadata carries average fields even when
            // they are all zero.
            returnData = new byte[CAPTURE_DATA_SIZE];
            BitUtils.putIntsLSB(returnData,
                    CAPTURE_DATA_BIT_WIDTHS,
                    values);
        }
        return returnData;
    }

    public String toString(Context context, String measTypeId, String captureModeId)
    {
        // Chooses the display text: the device name string for 805FC records, name and location
        // for file types, and otherwise the formatted value and units.
        if (CompactMeasurementDetail805FC.is805FC(captureModeId, this))
        {
            return context.getString(R.string.device_name_805);
        }
        else if(isFile(measTypeId)) {
            return this.getMeasFile() + " " + this.getMeasFileLocation();
        }
        else
        {
            return toString(context, measTypeId, captureModeId, this.captureData);
        }
    }

    private static String toString(Context context, String measTypeId, String captureModeId, byte captureData[])
    {
        // Returns "No Data" for null bytes. Decimal value strings are converted to the user's
        // preferred unit, and the unit label follows the same preference.
        if (captureData != null)
        {
            String valueString = CompactMeasurementDetail.valueToString(measTypeId, captureModeId, captureData);
            if (StringUtil.isDecimalString(valueString)) {
                valueString = MeasurementUtils.getMeasValueInUserPreferenceType(context, false, measTypeId, valueString);
            }
            String units = MeasurementUtils.getMeasUnitInUserPreferenceType(context, false, measTypeId);
            // Two preference unit ids are replaced by resource strings; any other id falls back to
            // the label decoded from the capture bits.
            if(units.equals("C7001ABE-BC55-11E2-9678-15B654818C3B")){
                units = context.getString(R.string.degrees_c);
            } else if (units.equals("C7001AE6-BC55-11E2-9678-15B654818C3B")){
                units = context.getString(R.string.degrees_f);
            } else
                units = CompactMeasurementDetail.unitsToString(captureModeId, captureData);

            return valueString + " " + units;
        }
        else
        {
            return "No Data";
        }
    }

    public String valueToString(String measTypeId, String captureModeId)
    {
        // Returns "No value" when there are no capture bytes.
        String valueString = "No value";
        if (this.captureData != null)
        {
            valueString = CompactMeasurementDetail.valueToString(measTypeId, captureModeId, this.captureData);
        }
        return valueString;
    }

    private static String valueToString(String measTypeId, String captureModeId, byte captureData[])
    {
        String valueString = "";
        if (captureData != null)
        {
            // Normal readings print with as many decimals as the 3-bit field at bit 25 holds; for
            // example, scaled value 12345 with 2 decimals prints "123.45". Other states print the
            // state's label.
            int state = BitUtils.getIntLSB(captureData, 21, 4);
            if (state == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue())
            {
                int dpMidpoint = BitUtils.getIntLSB(captureData, 25, 3);
                double readingValue = CompactMeasurementDetail.getValue(captureData);
                valueString = String.format("%." + dpMidpoint + "f", readingValue);
                valueString = valueString.replaceAll(",", ".");
            }
            else
            {
                valueString = FlukeDevice.BLE_READING_STATE.getEnum(state).getLabel();
            }
        }
        return valueString;
    }


    public double getValue()
    {
        return CompactMeasurementDetail.getValue(this.captureData);
    }

    private static double getValue(byte cData[])
    {
        // Computes scaled value (bits 0-20) × 10^−decimals (bits 25-27), negated when the sign bit
        // 31 is set; the magnitude is not applied. For example, 12345 with 2 decimals and sign 1
        // gives −123.45, and null bytes give 0.
        double value = 0;
        if (cData != null)
        {
            int scaledValue = BitUtils.getIntLSB(cData, 0, 21);
            int decimalPlaces = BitUtils.getIntLSB(cData, 25, 3);
            int sign = BitUtils.getIntLSB(cData, 31, 1);
            double dotMidpoint = -decimalPlaces;
            value = scaledValue * Math.pow(10, dotMidpoint);
            if (sign != 0)
            {
                value *= -1;
            }
        }
        return value;
    }

    public void setValue(int value)
    {
        // Writes only the 21-bit scaled-value field and leaves decimals, sign and state as they
        // are, so 999 with 1 decimal place reads back as 99.9.
        BitUtils.putIntLSB(this.captureData, 0, 21, value);
    }

    public String unitsToString(String captureModeId)
    {
        String unitsString = "No Units";
        if (this.captureData != null)
        {
            unitsString = CompactMeasurementDetail.unitsToString(captureModeId, this.captureData);
        }
        return unitsString;
    }

    private static String unitsToString(String captureModeId, byte[] captureData)
    {
        // Null bytes give the NONE unit label; states other than normal, over-range and A2D
        // over-range give an empty string.
        String units = "";
        String magString = "";
        String mainString = "";
        if (captureData != null)
        {
            int state = BitUtils.getIntLSB(captureData, 21, 4);
            if (state == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue() || state == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OL_RANGE.getValue() || state == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OL_A2D.getValue())
            {
                int unitId = BitUtils.getIntLSB(captureData, 32, 8);
                int magnitudeId = BitUtils.getIntLSB(captureData, 28, 3);
                int functionId = BitUtils.getIntLSB(captureData, 40, 8);
                // In manual mode, or for any unit other than Hz, the label is magnitude plus unit.
                // A Hz reading in any other mode pairs the magnitude with the function label from
                // bits 40-47 instead.
                if (Objects.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_MANUAL.getUUID(), captureModeId) || !FlukeDevice.BLE_READING_UNIT.getEnum(unitId).equals(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_HZ))
                {
                    magString = FlukeDevice.BLE_READING_MAGNITUDE.getEnum(magnitudeId).getLabel();
                    mainString = FlukeDevice.BLE_READING_UNIT.getEnum(unitId).getLabel();
                }
                else
                {
                    magString = FlukeDevice.BLE_READING_MAGNITUDE.getEnum(magnitudeId).getLabel();
                    mainString = FlukeDevice.BLE_READING_FUNC.getEnum(functionId).getLabel();
                }
                units = magString + mainString;
            }
        }
        else
        {
            units = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE.getLabel();
        }
        return units;
    }


    public FlukeDevice.BLE_READING_MAGNITUDE getMagnitude()
    {
        // Reads the 3-bit magnitude field at bit 28.
        int magnitude = BitUtils.getIntLSB(this.captureData, 28, 3);
        return FlukeDevice.BLE_READING_MAGNITUDE.getEnum(magnitude);
    }

    public FlukeDevice.BLE_READING_UNIT getReadingUnit()
    {
        FlukeDevice.BLE_READING_UNIT unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE;
        if (this.captureData != null)
        {
            int unitId = BitUtils.getIntLSB(this.captureData, 32, 8);
            unit = FlukeDevice.BLE_READING_UNIT.getEnum(unitId);
        }
        return unit;
    }

    public FlukeDevice.BLE_READING_STATE getReadingState()
    {
        // Null capture bytes report the normal state, so isReadingStateNormal is true for a detail
        // with no data.
        FlukeDevice.BLE_READING_STATE readingState = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL;
        if (this.captureData != null)
        {
            int value = BitUtils.getIntLSB(this.captureData, 21, 4);
            readingState = FlukeDevice.BLE_READING_STATE.getEnum(value);
        }
        return readingState;
    }

    public boolean isReadingStateNormal()
    {
        return this.getReadingState() == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL;
    }

    public boolean isReadingStateOpenTC()
    {
        return this.getReadingState() == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OPEN_TC;
    }

    public boolean isReadingStateOL()
    {
        // Both over-range states count, matching the OL branch in fromRawDataCNX.
        FlukeDevice.BLE_READING_STATE readingState = this.getReadingState();
        return readingState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OL_RANGE || readingState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OL_A2D;
    }

    public FlukeDevice.BLE_READING_ATTRIB getReadingAttrib()
    {
        FlukeDevice.BLE_READING_ATTRIB readingAttrib = FlukeDevice.BLE_READING_ATTRIB.BLE_READING_ATTRIB_NONE;
        if (this.captureData != null)
        {
            // Reads the 5-bit attribute field at bit 58, the tenth width; null bytes give NONE.
            int value = BitUtils.getIntLSB(this.captureData, 58, 5);
            readingAttrib = FlukeDevice.BLE_READING_ATTRIB.getEnum(value);
        }
        return readingAttrib;
    }

    public String getMeasFile()
    {
        // For file types captureData holds strings, not reading bits: slot 0 is the file name and
        // slot 1 the location. Null bytes give null.
        String file = null;
        if (captureData != null)
        {
            file = com.dorvalia.util.StringUtil.getString(captureData, 0);
        }
        return file;
    }

    public void setMeasFile(String filename) {

        try {

            // Stores the name in slot 0 of two. On any exception the failure is logged to
            // Crashlytics, and captureData keeps its previous bytes because the assignment never
            // runs.
            this.captureData = com.dorvalia.util.StringUtil.setString(this.captureData, filename, 0, 2);
        } catch (Exception e) {

            FirebaseCrashlyticsUtil.logMessage("File Name - " + filename);
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Strips a leading "userId/" when present, else everything up to the first slash. For example,
     * "u1/a.is2" gives "a.is2" for userId "u1" directly, and for userId "u2" through the slash
     * branch.
     */
    public String getMeasFileWithoutUserIdPrefix(String userId) {
        String file = null;
        if (captureData != null) {
            file = getMeasFile();

            if(file.startsWith(userId + File.separator))
                file = file.substring(userId.length() + File.separator.length());
            else if(file.indexOf('/') != -1)
                file = file.substring(file.indexOf('/') + 1);
        }
        return file;
    }

    public String getMeasFileLocation()
    {
        String fileLoc = null;
        if (captureData != null)
        {
            // When slot 1 is null, empty or "/b", the location is rebuilt from the file name
            // through FileUtil.getImagePath and written back. This means the getter itself can
            // change captureData.
            fileLoc = com.dorvalia.util.StringUtil.getString(captureData, 1);
            if (fileLoc == null || fileLoc.equals("") || fileLoc.equals("/b"))
            {
                // fall back to the image path for the stored file name
                fileLoc = FileUtil.getImagePath(FileUtils.getFileName(this.getMeasFile()));
                this.setMeasFileLocation(fileLoc);
            }
        }
        return fileLoc;
    }

    public void setMeasFileLocation(String file) {

        try {

            // Only ArrayIndexOutOfBoundsException is caught and logged along with the current
            // bytes; other exceptions reach the caller.
            this.captureData = com.dorvalia.util.StringUtil.setString(this.captureData, file, 1, 2);
        } catch (ArrayIndexOutOfBoundsException e) {

            FirebaseCrashlyticsUtil.logMessage(file + "bytes: " + Arrays.toString(this.captureData));
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    public static String downloadThumbnail(FlukeApplication app, String measFile, String file, String tag, String receiverTag, String errorReceiverTag) {
        // The S3 key is the tag plus ".thumb". The owner id is the part of measFile before the
        // first slash, or the first user id when there is no slash. The method returns the key.
        String awsTag = tag + ".thumb";
        String filePath = file + ".thumb";
        File localFile = new File(filePath);

        AWSS3Client s3Client = app.getS3Client();
        // File.lastModified gives 0 when the local thumbnail does not exist yet.
        long lastModified = localFile.lastModified();

        if (measFile.contains("/")) {
            int end = measFile.indexOf('/');
            String userId = measFile.substring(0, end);
            s3Client.downloadFile(app.getApplicationContext(), lastModified, userId, localFile, awsTag, receiverTag, errorReceiverTag);
        }
        else {
            s3Client.downloadFile(app.getApplicationContext(), lastModified, app.getFirstUserId(), localFile, awsTag, receiverTag, errorReceiverTag);
        }
        return awsTag;
    }

    public String downloadFile(FlukeApplication app, String receiverTag, String errorReceiverTag) {
        //AWS S3 bucket file path
        String measFile = this.getMeasFileWithoutPrefix();

        File localFile = new File(this.getMeasFileLocation());

        boolean hasPrefix = this.isMeasFileHavePrefix();
        String filePrefix = null;
        if (hasPrefix)
        {
            if(this.getMeasFile().contains("/")) {
                int end = this.getMeasFile().indexOf('/');
                filePrefix = this.getMeasFile().substring(0, end);
            }else
                filePrefix = app.getFirstUserId();
        }
        // A final copy so the anonymous Action1 below can capture it.
        String prefix = filePrefix;

        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isAvailable) {
                        if (isAvailable) {
                            // A missing local file passes 0 as its modification time.
                            long lastModified = 0;
                            if (localFile.exists()) {
                                lastModified = localFile.lastModified();
                            }
                            app.getS3Client().downloadFile(app.getApplicationContext(), lastModified, prefix, localFile, measFile, receiverTag, errorReceiverTag, measHeaderId.toString());
                        } else {
                            // When offline, an existing local copy is reported as success and a
                            // missing one as a download error. Both broadcasts carry the location,
                            // the prefix and a tag made of the key plus the header id.
                            if (localFile.exists())
                            {
                                Intent broadcastIntent = new Intent(receiverTag);
                                broadcastIntent.putExtra("file", CompactMeasurementDetail.this.getMeasFileLocation());
                                broadcastIntent.putExtra("prefix", prefix);
                                broadcastIntent.putExtra("tag", measFile + CompactMeasurementDetail.this.measHeaderId.toString());
                                app.getApplicationContext().sendBroadcast(broadcastIntent);
                            }
                            else
                            {
                                Intent broadcastIntent = new Intent(errorReceiverTag);
                                broadcastIntent.putExtra("error_message", app.getApplicationContext().getResources().getString(R.string.download_error));
                                broadcastIntent.putExtra("file", CompactMeasurementDetail.this.getMeasFileLocation());
                                broadcastIntent.putExtra("prefix", prefix);
                                broadcastIntent.putExtra("tag", measFile + CompactMeasurementDetail.this.measHeaderId.toString());
                                app.getApplicationContext().sendBroadcast(broadcastIntent);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the network check are only recorded; no broadcast is sent.
                        FirebaseCrashlyticsUtil.recordException(throwable);
                    }
                });
        return measFile;
    }

    public void uploadCameraData(FlukeApplication app, boolean isVideo, String receiverTag, String errorReceiverTag) throws IOException {
        // Uploads a camera image or video plus a 128-pixel ".thumb" file beside it under the first
        // user id. An image thumbnail is uploaded whatever its creation returned, a video
        // thumbnail only when createVideoThumbnailFile reported success.
        AWSS3Client s3Client = app.getS3Client();
        String fileLocation = this.getMeasFileLocation();

        Log.d(TAG, "uploading camera or video file: " + fileLocation);
        File thumbFile = new File(this.getMeasFileLocation() + ".thumb");
        boolean hasThumbnail = false;
        if (!isVideo) {
            BitmapUtils.createImageThumbnailFile(fileLocation, thumbFile, 128);
        } else {
            hasThumbnail = BitmapUtils.createVideoThumbnailFile(fileLocation, thumbFile, 128);
        }
        File localFile = new File(fileLocation);
        s3Client.uploadFile(app.getApplicationContext(), app.getFirstUserId(), localFile, receiverTag, errorReceiverTag);

        if (!isVideo || hasThumbnail ) {
            Log.d(TAG, "uploading camera or video thumbnail file: " + thumbFile);
            s3Client.uploadFile(app.getApplicationContext(), app.getFirstUserId(), thumbFile, receiverTag, errorReceiverTag);
        }
    }

    public void uploadImagerData(final FlukeApplication app, final IS2File imager, final String tag, final String errorTag)
    {
        // Runs thumbnail creation (380 pixels) and both uploads on a new thread. Failures are only
        // logged, not reported through tag or errorTag here.
        Thread t = new Thread()
        {
            @Override
            public void run()
            {
                try {
                    File thumbnailImage = imager.createThumbnail(app.getResources(), 380, ".thumb");
                    CompactMeasurementDetail.this.uploadFile(app, new File(imager.getLocalFileName()), thumbnailImage, tag, errorTag);
                } catch (Exception e) {
                    Log.e(TAG, "failed to upload imager data from file " + imager.getFullPath(), e);
                }
            }
        };
        // start() runs the body on a new thread, so this call returns at once.
        t.start();
    }

    public void uploadSnapshotData(final FlukeApplication app, final File snapshot, final String tag, final String errorTag) {
        // Same pattern for a snapshot, with a 128-pixel thumbnail at the path
        // FileUtil.getImageFile gives.
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    File thumbnailImage = FileUtil.getImageFile(snapshot.getName() + ".thumb");
                    BitmapUtils.createImageThumbnailFile(snapshot.getAbsolutePath(), thumbnailImage,  128);
                    CompactMeasurementDetail.this.uploadFile(app, snapshot, thumbnailImage, tag, errorTag);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to upload Snapshot" + snapshot.getAbsolutePath(), e);
                }
            }
        };

        // start() runs the body on a new thread, not on the calling one.
        t.start();
    }

    public void uploadImagerFiles(final FlukeApplication app, final String filePath, final String tag, final String errorTag)
    {
        // Same pattern for an imager file path, with the thumbnail made by createThumbnail.
        Thread t = new Thread()
        {
            @Override
            public void run()
            {
                try {
                    File thumbnailImage = CompactMeasurementDetail.this.createThumbnail(app.getResources(), filePath);
                    File file = new File(filePath);
                    CompactMeasurementDetail.this.uploadFile(app, file, thumbnailImage, tag, errorTag);
                } catch (Exception e) {
                    Log.e(TAG, "failed to upload imager file " + filePath, e);
                }
            }
        };
        // start() runs the body on a new thread, not on the calling one.
        t.start();
    }

    public void uploadFile(FlukeApplication app, File imager, File thumbnailImage, String tag, String errorTag)
    {
        // Uploads the file, then its thumbnail, under the id from the stored name's prefix, or
        // under the first user id when there is no slash. Names containing "sampleData" are not
        // uploaded; the three helpers above call this from their own threads.
        AWSS3Client s3Client = app.getS3Client();
        String userId = app.getFirstUserId();

        String measFile = this.getMeasFile();
        if (measFile.contains("sampleData")) {
            return;
        }

        if (measFile.contains("/")) {
            int end = measFile.indexOf('/');
            userId = measFile.substring(0,end);
        }

        s3Client.uploadFile(app, userId, imager, tag, errorTag);
        s3Client.uploadFile(app, userId, thumbnailImage, tag, errorTag);
    }

    private File createThumbnail(Resources resources, String filePath) throws Exception {
        final int THUMBNAIL_SIZE = 380;
        Bitmap image = IS2File.decodeFromFile(resources, filePath, true);
        // Scales the decoded image to 380 pixels wide and keeps its aspect ratio: for example, a
        // 640×480 image gives ratio 0.59375 and height 285.
        float ratio = ((float)THUMBNAIL_SIZE) / (float)image.getWidth();
        Bitmap thumbnail = Bitmap.createScaledBitmap(image,  THUMBNAIL_SIZE, (int)((float)image.getHeight() * ratio), false);
        File thumbnailImage = new File(filePath + ".thumb");
        FileOutputStream out = null;

        // The PNG goes to filePath plus ".thumb", and the stream is closed in finally even if
        // compress throws.
        try {
            out = new FileOutputStream(thumbnailImage);
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return thumbnailImage;
    }

    public boolean isFile(String measTypeId)
    {
        // A null id is never a file type. The six listed ids mark detail types whose captureData
        // holds a file name and location instead of reading bits.
        return measTypeId != null && (measTypeId.equals("C70027CA-BC55-11E2-9678-15B654818C3B") ||
                measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B") ||
                measTypeId.equals("C70027E8-BC55-11E2-9678-15B654818C3B") ||
                measTypeId.equals("C70027PL-BC55-11E2-9678-15B654818C3B") ||
                measTypeId.equals("C70027PQ-BC55-11E2-9678-15B654818C3B") ||
                measTypeId.equals("C70027SM-BC55-11E2-9678-15B654818C3B"));
    }

    protected static List<CompactMeasurementDetail> readArrayFromJson(JsonParser parser, CompactMeasurementHeader header)
            throws ManagedObjectTypeException, IOException, ParseException
    {
        // Converts each array element through the packing constructor; an element that fails is
        // logged and skipped, and the result is sorted by captureTime.
        List<CompactMeasurementDetail> mDetails = new ArrayList<>();
        // One MeasurementDetail instance is reused and read into for every element of the array.
        MeasurementDetail collapseDetail = new MeasurementDetail();
        JsonToken token;
        do {

            token = parser.nextToken();

            if (token == JsonToken.START_OBJECT) {
                collapseDetail.readFromJson(parser, true);
                try {
                    CompactMeasurementDetail compactDetail = new CompactMeasurementDetail(header, collapseDetail);
                    // The offset is taken from the header's captureDate, or from its captureTime
                    // when that date is 0; the long difference is cast to int.
                    if (header.captureDate == 0) {
                        compactDetail.captureTime = (int) (collapseDetail.captureDate - header.captureTime);
                    } else if (header.captureDate != 0) {
                        compactDetail.captureTime = (int) (collapseDetail.captureDate - header.captureDate);
                    }
                    mDetails.add(compactDetail);
                }
                catch (Exception e) {
                    Log.d(TAG, "failed to read compact measurement detail in header " + header.measHeaderId, e);
                }
            }
        }
        while (token != JsonToken.END_ARRAY);
        if (!mDetails.isEmpty()) {
            CompactMeasurementDetail measurementDetail = mDetails.get(0);
            // ByCaptureTime is an inner class, so an existing detail is needed to create it; the
            // first element serves.
            Comparator<CompactMeasurementDetail> comparator = measurementDetail.new ByCaptureTime();
            Collections.sort(mDetails, comparator);
        }
        return mDetails;
    }

    /**
     * Orders details by ascending captureTime, using the difference of the two offsets.
     */
    protected class ByCaptureTime implements Comparator<CompactMeasurementDetail> {
        @Override
        public int compare(CompactMeasurementDetail lhs, CompactMeasurementDetail rhs) {
            return lhs.captureTime - rhs.captureTime;
        }
    }

    public void insertIntoDatabase(SQLiteDatabase db, int index)
            throws IllegalAccessException, ManagedObjectTypeException
    {
        ContentValues values = new ContentValues();
        values.put("measurementIndex", index);
        this.writeContentValues(values);
        // CONFLICT_REPLACE removes any row that clashes on a unique or primary key constraint
        // before inserting this one, instead of failing.
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateInDatabase(SQLiteDatabase db, int index)
            throws IllegalAccessException, ManagedObjectTypeException
    {
        ContentValues values = new ContentValues();
        values.put("measurementIndex", index);
        this.writeContentValues(values);

        String table = this.getTableName();
        // The row is matched by measDetailId through an escaped literal. The update count is
        // logged, and zero matches change nothing.
        String whereClause = "measDetailId = " + com.dorvalia.util.StringUtil.escapeSQL(this.measDetailId.toString());

        int count = db.update(table, values, whereClause, null);
        Log.d(TAG, "update count where = " + whereClause+ " count = " + count);
    }

    /**
     * Drops everything up to and including the first slash, so "u1/a.is2" becomes "a.is2". Names
     * without a slash come back whole, and null bytes give null.
     */
    public String getMeasFileWithoutPrefix() {
        String file = null;
        if (captureData != null) {
            file = getMeasFile();
            if (file.contains("/")) {
                int start = file.indexOf('/');
                file = file.substring(start + 1);
            }

        }
        return file;
    }

    private boolean isMeasFileHavePrefix() {
        return captureData != null && this.getMeasFile().contains("/");
    }

    /**
     * Builds an 8-byte reading for the average from two little-endian signed bytes, taking decimal
     * places and magnitude from statusBuf[0] and statusBuf[1]; the unit is fixed at 0. As a side
     * effect this.captureData becomes that array, which is also the return value.
     */
    private byte[] parseAvgData(byte[] avgData, int state, int[] statusBuf, boolean isOL) {
        int decPlaces;
        int avgValue;
        byte[] avgBuf = null;
        FlukeDevice.BLE_READING_MAGNITUDE magnitude;
        int[] values;
        ByteBuffer avgDataByteButter = ByteBuffer.wrap(avgData).order(ByteOrder.LITTLE_ENDIAN);


        avgValue = avgDataByteButter.getShort();
        values = new int[11];
        decPlaces = statusBuf[0];
        magnitude = FlukeDevice.BLE_READING_MAGNITUDE.getEnum(statusBuf[1]);
        values[0] = Math.abs(avgValue); // scaled value
        values[1] = state; // state
        values[2] = decPlaces; // decimal places
        values[3] = magnitude.getValue(); // magnitude
        values[4] = (avgValue < 0 || isOL) ? 1 : 0; // sign
        values[5] = 0; // unit
        values[6] = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_NONE.getValue(); // function
        values[8] = 0; // range, ignored
        values[9] = FlukeDevice.BLE_READING_ATTRIB.BLE_READING_ATTRIB_NONE.getValue(); // attribute
        values[10] = 1; // always "true" for CNX

        this.captureData = new byte[8];
        BitUtils.putIntsLSB(this.captureData,
                FlukeReading.BIT_WIDTHS,
                values);

        avgBuf = this.captureData;
        return avgBuf;
    }

    /**
     * Used by Bundle.getParcelable and getParcelableArrayList in the helpers below.
     */
    public static final Parcelable.Creator<CompactMeasurementDetail> CREATOR = new Parcelable.Creator<CompactMeasurementDetail>() {
        @Override
        public CompactMeasurementDetail createFromParcel(Parcel in) {
            return new CompactMeasurementDetail(in);
        }

        @Override
        public CompactMeasurementDetail[] newArray(int size) {
            return new CompactMeasurementDetail[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes captureTime, captureData, measDetailId and measHeaderId in that order;
        // readFromParcel must read the same order, and the local-only fields are not carried.
        dest.writeInt(this.captureTime);
        dest.writeByteArray(this.captureData);
        UUIDUtils.writeToParcel(this.measDetailId, dest);
        UUIDUtils.writeToParcel(this.measHeaderId, dest);
    }

    public static CompactMeasurementDetail getExtra(Intent intent, String tag) {
        // The detail sits in a Bundle extra named by tag, under the key "data"; when the bundle is
        // missing, getBundleExtra returns null and the lookup throws.
        Bundle bundle = intent.getBundleExtra(tag);
        return bundle.getParcelable("data");
    }


    public static ArrayList<CompactMeasurementDetail> getListExtra(Intent intent, String tag) {
        // The list form uses the key "list" in the same bundle layout.
        Bundle bundle = intent.getBundleExtra(tag);
        return bundle.getParcelableArrayList("list");
    }


    @Override
    public void readFromParcel(Parcel source) {
        this.captureTime = source.readInt();
        this.captureData = source.createByteArray();
        this.measDetailId = UUIDUtils.readFromParcel(source);
        this.measHeaderId = UUIDUtils.readFromParcel(source);
    }

    public static CompactMeasurementDetail staticReadFromBundle(Bundle bundle)
            throws IllegalAccessException
    {
        // Uses the same "data" key as getExtra.
        return bundle.getParcelable("data");
    }

    public static List<CompactMeasurementDetail> readListFromBundle(Bundle bundle)
            throws IllegalAccessException
    {
        // Uses the same "list" key as getListExtra.
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromStream(InputStream instream)
            throws Exception
    {
        // readFully waits for every byte, so a stream that returns fewer bytes per read stays in
        // step.
        DataInputStream in = new DataInputStream(instream);
        // Reads the layout writeToStream writes: a 4-byte captureTime, a 4-byte length, that many
        // capture bytes, then each id as 16 bytes with the least significant half first.
        ByteBuffer buffer = this.getByteBuffer(4);
        in.readFully(buffer.array(), 0, 4);
        int temp = buffer.getInt();

        this.captureTime = temp;
        buffer = this.getByteBuffer(4);
        in.readFully(buffer.array(), 0, 4);
        temp = buffer.getInt();

        // A length of 0 or less, including the −1 written for null, restores null capture data.
        if (temp > 0)
        {
            this.captureData = new byte[temp];
            in.readFully(this.captureData);
        }
        else
        {
            this.captureData = null;
        }

        buffer = this.getByteBuffer(16);
        in.readFully(buffer.array(), 0, 16);

        long longLeast = buffer.getLong();
        long longMost = buffer.getLong();
        // An id is restored only when both halves are nonzero; otherwise it becomes null, matching
        // the zero halves writeToStream writes for a null id.
        if (longLeast != 0 && longMost != 0)
        {
            this.measDetailId = new UUID(longMost, longLeast);
        }
        else
        {
            this.measDetailId = null;
        }

        buffer = this.getByteBuffer(16);
        in.readFully(buffer.array(), 0, 16);

        longLeast = buffer.getLong();
        longMost = buffer.getLong();
        if (longLeast != 0 && longMost != 0)
        {
            this.measHeaderId = new UUID(longMost, longLeast);
        }
        else
        {
            this.measHeaderId = null;
        }
    }

    @Override
    public void writeToStream(OutputStream outstream)
            throws Exception
    {
        // Both directions build their buffers with getByteBuffer, so the byte order of every field
        // matches between writer and reader.
        ByteBuffer buffer = this.getByteBuffer(4);
        buffer.putInt(this.captureTime);
        ManagedObject.writeBuffer(outstream, buffer);

        if (this.captureData != null)
        {
            buffer = this.getByteBuffer(4);
            buffer.putInt(this.captureData.length);
            ManagedObject.writeBuffer(outstream, buffer);
            outstream.write(this.captureData);
        }
        else
        {
            buffer = this.getByteBuffer(4);
            // −1 marks null capture data; readFromStream treats any length of 0 or less as null.
            buffer.putInt(-1);
            ManagedObject.writeBuffer(outstream, buffer);
        }

        if (this.measDetailId != null)
        {
            buffer = this.getByteBuffer(16);
            buffer.putLong(this.measDetailId.getLeastSignificantBits());
            buffer.putLong(this.measDetailId.getMostSignificantBits());
            ManagedObject.writeBuffer(outstream, buffer);
        }
        else
        {
            buffer = this.getByteBuffer(16);
            buffer.putLong(0);
            buffer.putLong(0);
            ManagedObject.writeBuffer(outstream, buffer);
        }

        if (this.measHeaderId != null)
        {
            buffer = this.getByteBuffer(16);
            buffer.putLong(this.measHeaderId.getLeastSignificantBits());
            buffer.putLong(this.measHeaderId.getMostSignificantBits());
            ManagedObject.writeBuffer(outstream, buffer);
        }
        else
        {
            buffer = this.getByteBuffer(16);
            buffer.putLong(0);
            buffer.putLong(0);
            ManagedObject.writeBuffer(outstream, buffer);
        }
    }

    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        // Fills every column except measurementIndex, which the callers add. Null ids are replaced
        // by a UUID with both halves zero, so the id columns never get null.
        values.put("captureTime", this.captureTime);
        values.put("captureData", this.captureData);
        if (this.measDetailId == null)
        {
            values.put("measDetailId", new UUID(0,0).toString());
        }
        else
        {
            values.put("measDetailId", this.measDetailId.toString());
        }

        if (this.measHeaderId == null)
        {
            values.put("measHeaderId", new UUID(0,0).toString());
        }
        else
        {
            values.put("measHeaderId", this.measHeaderId.toString());
        }

        values.put("measValue", this.measValue);
        values.put("measDisplayValue", this.measDisplayValue);
        values.put("metaData", this.metaData);
        values.put("maxMeasDisplayValue", this.maxDisplayValue);
        values.put("minMeasDisplayValue", this.minDisplayValue);
        values.put("minMeasValue", this.minMeasValue);
        values.put("maxMeasValue", this.maxMeasValue);
    }

    public boolean readFromDatabase(SQLiteDatabase db, CompactMeasurementHeader measHeader, boolean readDisplayFields)
            throws Exception
    {

        // Loads only the first row with the header's id, returning false when there is none; the
        // cursor is closed either way.
        String table = getTableName();
        String orderBy = "";
        String selection = "measHeaderId = ?";
        String[] args = new String[] { measHeader.measHeaderId };
        String[] columns = this.getFieldNames(false);
        Cursor cursor = db.query(table, columns, selection, args, null, null, orderBy, null);

        try
        {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) return false;
            this.readFromCursor(cursor, db, readDisplayFields);
        }
        finally
        {
            cursor.close();
        }
        return true;
    }

    public boolean readFromDatabase(SQLiteDatabase db, MeasurementHistory measHeader, boolean readDisplayFields)
            throws Exception
    {

        // Same single-row load, keyed by a history header's id.
        String table = getTableName();
        String orderBy = "";
        String selection = "measHeaderId = ?";
        String[] args = new String[] { measHeader.measHeaderId };
        String[] columns = this.getFieldNames(false);
        Cursor cursor = db.query(table, columns, selection, args, null, null, orderBy, null);

        try
        {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) return false;
            this.readFromCursor(cursor, db, readDisplayFields);
        }
        finally
        {
            cursor.close();
        }
        return true;
    }

    protected static List<CompactMeasurementDetail> readListFromDatabase(SQLiteDatabase db, CompactMeasurementHeader measHeader, boolean readDisplayFields)
            throws Exception
    {
        List<CompactMeasurementDetail> measDetails = new ArrayList<>();
        // A fresh object is created after each row because the list keeps references; reusing one
        // would make every entry hold the last row.
        CompactMeasurementDetail measDetail = new CompactMeasurementDetail();

        String table = measDetail.getTableName();
        String orderBy = "";
        String selection = "measHeaderId = ?";
        String[] args = new String[] { measHeader.measHeaderId };
        String[] columns = measDetail.getFieldNames(false);
        Cursor cursor = db.query(table, columns, selection, args, null, null, orderBy, null);

        try
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                measDetail.readFromCursor(cursor, db, readDisplayFields);
                measDetails.add(measDetail);
                measDetail = new CompactMeasurementDetail();
                cursor.moveToNext();
            }
        }
        finally
        {
            cursor.close();
        }
        return measDetails;
    }

    protected static List<CompactMeasurementDetail> readListFromDatabase(SQLiteDatabase db, MeasurementHistory measHeader, boolean readDisplayFields)
            throws Exception
    {
        List<CompactMeasurementDetail> measDetails = new ArrayList<>();
        // Same per-row loop, keyed by a history header's id.
        CompactMeasurementDetail measDetail = new CompactMeasurementDetail();

        String table = measDetail.getTableName();
        String orderBy = "";
        String selection = "measHeaderId = ?";
        String[] args = new String[] { measHeader.measHeaderId };
        String[] columns = measDetail.getFieldNames(false);
        Cursor cursor = db.query(table, columns, selection, args, null, null, orderBy, null);

        try
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                measDetail.readFromCursor(cursor, db, readDisplayFields);
                measDetails.add(measDetail);
                measDetail = new CompactMeasurementDetail();
                cursor.moveToNext();
            }
        }
        finally
        {
            cursor.close();
        }
        return measDetails;
    }


    public static List<CompactMeasurementDetail> readListFromDatabase(SQLiteDatabase db, String measHeaderId, boolean readDisplayFields)
            throws Exception
    {
        // Same per-row loop, keyed by a raw header id string.
        CompactMeasurementDetail measDetail = new CompactMeasurementDetail();
        List<CompactMeasurementDetail> measDetailsList = new ArrayList<>();

        String table = measDetail.getTableName();
        String orderBy = "";
        String selection = "measHeaderId = ?";
        String[] args = new String[] { measHeaderId };
        String[] columns = measDetail.getFieldNames(false);
        Cursor cursor = db.query(table, columns, selection, args, null, null, orderBy, null);

        try
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                measDetail.readFromCursor(cursor, db, readDisplayFields);
                measDetailsList.add(measDetail);
                measDetail = new CompactMeasurementDetail();
                cursor.moveToNext();
            }
        }
        finally
        {
            cursor.close();
        }
        return measDetailsList;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db)
            throws IllegalAccessException, ManagedObjectTypeException
    {
        // Returns true only when exactly one row was deleted; a null measDetailId throws before
        // the query runs.
        String selection = "measDetailId = ?";
        String[] selectionArgs = { this.measDetailId.toString() };
        int result = db.delete(this.getTableName(),
                selection,
                selectionArgs);
        return (result == 1);
    }


    @Override
    public String[] getFieldNames(boolean includeAll) {
        // The full column list including measurementIndex is returned whatever includeAll is, and
        // the queries above use it as their projection.
        return new String[]{"captureTime", "captureData", "measDetailId", "measHeaderId","measurementIndex", "measValue", "measDisplayValue", "metaData", "maxMeasDisplayValue", "minMeasDisplayValue","maxMeasValue", "minMeasValue",};
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        // Reads columns by name, so the cursor must include every column from getFieldNames;
        // UUID.fromString throws when an id column is null.
        this.captureTime = cursor.getInt(cursor.getColumnIndex("captureTime"));
        this.captureData = cursor.getBlob(cursor.getColumnIndex("captureData"));
        this.measDetailId = UUID.fromString(cursor.getString(cursor.getColumnIndex("measDetailId")));
        this.measHeaderId = UUID.fromString(cursor.getString(cursor.getColumnIndex("measHeaderId")));
        this.measValue = cursor.getDouble(cursor.getColumnIndex("measValue"));
        this.measDisplayValue = cursor.getString(cursor.getColumnIndex("measDisplayValue"));
        this.metaData = cursor.getString(cursor.getColumnIndex("metaData"));
        this.maxDisplayValue = cursor.getString(cursor.getColumnIndex("maxMeasDisplayValue"));
        this.minDisplayValue = cursor.getString(cursor.getColumnIndex("minMeasDisplayValue"));
        this.minMeasValue = cursor.getFloat(cursor.getColumnIndex("minMeasValue"));
        this.maxMeasValue = cursor.getFloat(cursor.getColumnIndex("maxMeasValue"));
    }

    @Override
    public void writeJson(JsonWriter writer)
            throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        // Writes only non-default values: captureTime when nonzero, captureData as Base64, and
        // each id only when both halves are nonzero. Local-only fields are not written.
        writer.beginObject();
        if (this.captureTime != 0)
        {
            writer.name("captureTime");
            writer.value(this.captureTime);
        }
        if (this.captureData != null)
        {
            writer.name("captureData");
            writer.value(Base64.encodeToString(this.captureData, Base64.DEFAULT));
        }
        if (this.measDetailId != null && (this.measDetailId.getLeastSignificantBits() != 0 && this.measDetailId.getMostSignificantBits() != 0))
        {
            writer.name("measDetailId");
            writer.value(this.measDetailId.toString());
        }
        if (this.measHeaderId != null && (this.measHeaderId.getLeastSignificantBits() != 0 && this.measHeaderId.getMostSignificantBits() != 0))
        {
            writer.name("measHeaderId");
            writer.value(this.measHeaderId.toString());
        }
        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jp, boolean parsingContainer)
            throws ParseException, ManagedObjectTypeException, IOException {
        boolean result = false;

        JsonToken token;

        boolean first = true;

        // Walks tokens while tracking object and array depth and handles field names only at the
        // top object level, so nested values are skipped. With parsingContainer the caller has
        // already consumed the opening brace, so depth starts at 1.
        int nestingObjectDepth = parsingContainer ? 1 : 0;
        int nestingArrayDepth = 0;

        do {
            token = jp.nextToken();
            // A null as the very first token means no object: the method returns false without
            // touching the fields.
            if (first && token == JsonToken.VALUE_NULL)
            {
                return result;
            }
            else if ((token == JsonToken.FIELD_NAME) && (nestingObjectDepth == 1) && (nestingArrayDepth == 0))
            {
                String fieldName = jp.getText();
                // Unknown field names fall through, and their value token is read on the next pass
                // as an ordinary token.
                switch (fieldName) {
                    case "captureTime":
                        token = jp.nextToken();
                        this.captureTime = jp.getIntValue();
                        break;
                    case "captureData":
                        token = jp.nextToken();
                        this.captureData = Base64.decode(jp.getText(), Base64.DEFAULT);
                        break;
                    case "measDetailId":
                        token = jp.nextToken();
                        this.measDetailId = UUID.fromString(jp.getText());
                        break;
                    case "measHeaderId":
                        token = jp.nextToken();
                        this.measHeaderId = UUID.fromString(jp.getText());
                        break;
                }
            }
            else if (token == JsonToken.START_OBJECT)
            {
                nestingObjectDepth++;
            }
            else if (token == JsonToken.END_OBJECT)
            {
                nestingObjectDepth--;
            }
            else if (token == JsonToken.START_ARRAY)
            {
                nestingArrayDepth++;
            }
            else if (token == JsonToken.END_ARRAY)
            {
                nestingArrayDepth--;
            }
            // Stops when a closing token brings both depths to zero. For example, when not parsing
            // a container, START_OBJECT makes depth 1, "captureTime" and its value are read, and
            // END_OBJECT returns depth to 0, so the loop ends and true is returned.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && nestingObjectDepth == 0 && nestingArrayDepth == 0)
            {
                break;
            }
            first = false;
        } while (true);

        result = true;
        return result;
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean readDisplayFields) throws Exception {
        // Reads the same columns as the single-argument overload; db and readDisplayFields do not
        // change what is read.
        this.captureTime = cursor.getInt(cursor.getColumnIndex("captureTime"));
        this.captureData = cursor.getBlob(cursor.getColumnIndex("captureData"));
        this.measDetailId = UUID.fromString(cursor.getString(cursor.getColumnIndex("measDetailId")));
        this.measHeaderId = UUID.fromString(cursor.getString(cursor.getColumnIndex("measHeaderId")));
        this.measValue = cursor.getDouble(cursor.getColumnIndex("measValue"));
        this.measDisplayValue = cursor.getString(cursor.getColumnIndex("measDisplayValue"));
        this.metaData = cursor.getString(cursor.getColumnIndex("metaData"));
        this.maxDisplayValue = cursor.getString(cursor.getColumnIndex("maxMeasDisplayValue"));
        this.minDisplayValue = cursor.getString(cursor.getColumnIndex("minMeasDisplayValue"));
        this.minMeasValue = cursor.getFloat(cursor.getColumnIndex("minMeasValue"));
        this.maxMeasValue = cursor.getFloat(cursor.getColumnIndex("maxMeasValue"));
    }
}
