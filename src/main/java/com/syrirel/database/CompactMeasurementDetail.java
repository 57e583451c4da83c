/*
 * Stores one measurement capture as a compact database row: its own UUID, the UUID of its header,
 * a time offset and a byte array. That array holds an 8-byte bit-packed reading, a 24-byte record
 * of six 32-bit fields, or two file-name strings, depending on the capture mode. Constructors
 * build the array from Bluetooth notification bytes, logger records, typed-in strings, full
 * MeasurementDetail rows or captured files. convert turns it back into a MeasurementDetail by
 * adding captureTime to the header's captureDate, and the display getters decode the packed fields
 * by fixed bit offsets. File details hand their stored names to the S3 client for upload or
 * download, and the remaining methods move the object through SQLite, Parcel, a binary stream and
 * JSON, where each write method and its read method must keep the same field order.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;

import com.aws.cognito.AWSS3Client;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.application.FlukeApplication;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.util.BitmapUtils;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.DatabaseFields;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.BitUtils;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.StringUtil;
import com.dorvalia.util.UUIDUtils;
import com.dorvalia.util.XMLDictionaryTransformer;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * One captured reading or file under a measurement header. The class annotation adds a
 * measurementIndex int column that has no Java field, so only insertIntoDatabase and
 * updateInDatabase set it and only getFieldNames names it.
 */
@DatabaseFields("measurementIndex,int")
public class CompactMeasurementDetail
    extends ManagedObject {

    private static final String TAG = CompactMeasurementDetail.class.getSimpleName();

    /**
     * Row key. Most constructors give it a random UUID, while the no-argument, Cursor and Parcel
     * constructors leave it to the data source.
     */
    @PrimaryKey
    @FieldName("measDetailId")
    public UUID measDetailId;

    /**
     * Owning header. The constructors that build from device bytes, strings, byte arrays or files
     * leave it null, and writeContentValues then stores the zero UUID string in its place.
     */
    @ReferenceField("CompactMeasurementHeader.measHeaderId,MeasurementHistory.measHeaderId")
    @DBIndex
    @FieldName("measHeaderId")
    public UUID measHeaderId;

    /**
     * Offset from the header's captureDate, in the same unit as that date: convert adds it to the
     * date, and readArrayFromJson derives it as the difference of the two dates.
     */
    @FieldName("captureTime")
    public int captureTime;

    /**
     * For generic readings the 64 packed bits are read as follows: bits 0-20 value, 21-24 state,
     * 25-27 decimal places, 28-30 magnitude, 31 sign, 32-39 unit and 58-62 attribute. File details
     * store string slots here instead, and 155x and 805FC details use layouts decoded by those
     * classes.
     */
    @FieldName("captureData")
    public byte[] captureData;

    /**
     * Flags returned by compareCapture and combined by addition: 3 means value and metadata both
     * match, 2 means only the metadata matches, and 0 means the metadata differs.
     */
    private static final int SAME_VALUE = 1;
    private static final int SAME_METADATA = 2;

    /**
     * Six 32-bit fields at 4 bytes each give 24 bytes.
     */
    private static final int CAPTURE_BYTES_155X = 24;

    /**
     * Left empty for the database and JSON loaders, which fill the fields afterwards.
     */
    public CompactMeasurementDetail() {
    }

    public CompactMeasurementDetail(Cursor c)
        throws ManagedObjectTypeException {
        // Reads only the four field columns; measurementIndex is not read.
        readFromCursor(c);
    }

    public CompactMeasurementDetail(Parcel p) {
        // Must read in the same order that writeToParcel writes.
        readFromParcel(p);
    }

    /**
     * Rebuilds a compact row from a full MeasurementDetail. The header's captureModeId, compared
     * case-insensitively, picks the encoder: insulation test goes to the 155x class, vibration
     * meter to the 805FC class, and anything else to the generic packer here. captureTime stays 0;
     * readArrayFromJson sets it afterwards from the dates.
     */
    public CompactMeasurementDetail(CompactMeasurementHeader header, MeasurementDetail detail)
        throws IOException, ParserConfigurationException, SAXException {
        // UUID.fromString throws IllegalArgumentException on a malformed id string, so a bad id
        // aborts the whole construction.
        measDetailId = UUID.fromString(detail.measDetailId);
        measHeaderId = UUID.fromString(detail.measHeaderId);
        if (header.captureModeId.equalsIgnoreCase(
                FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_INSULATION_TEST.getUUID())) {
            captureData = CompactMeasurementDetail155x.captureDataFromMetaData(detail,
                    MeasurementMagnitude.getMeasurementMagnitudes(), detail.metaData);
        }
        else if (header.captureModeId.equalsIgnoreCase(
                FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())) {
            captureData = CompactMeasurementDetail805FC.captureDataFromMetaData(detail, detail.metaData);
        }
        else {
            // On the generic path the reading is packed first, then the file name and location are
            // written through setMeasFile and setMeasFileLocation. Each of those replaces
            // captureData with the array that StringUtil.setString returns.
            captureData = captureDataFromMetaData(detail, MeasurementMagnitude.getMeasurementMagnitudes(), detail.metaData);
            if (detail.measFile != null) {
                setMeasFile(detail.measFile);
            }
            if (detail.measFileLocation != null) {
                setMeasFileLocation(detail.measFileLocation);
            }
        }
    }


    /**
     * Builds a 24-byte 155x-style record in which each of the six values gets 32 bits, in the
     * order aggregation, status, value, magnitude, decimal places, unit. No header id or
     * captureTime is set.
     */
    public CompactMeasurementDetail(int aggregation,
                                    int status,
                                    int value,
                                    int magnitude,
                                    int decimalPlaces,
                                    int unit) {
        int[] values = new int[] {
            (aggregation),
            (status),
            (value),
            (magnitude),
            (decimalPlaces),
            (unit)
        };
        captureData = new byte[CAPTURE_BYTES_155X];
        // The widths add up to 192 bits, exactly the 24 bytes allocated above.
        BitUtils.putIntsLSB(captureData, new int[] {32, 32, 32, 32, 32, 32}, values);
        measDetailId = UUID.randomUUID();
    }

    public CompactMeasurementDetail(FlukeApplication flukeApp, IS2File thermalImagerFile) {
        setMeasFile(flukeApp.getFirstUserId() + File.separator + new File(thermalImagerFile.getLocalFileName()).getName());
        setMeasFileLocation(thermalImagerFile.getLocalFileName());
        captureTime = 0;
        measDetailId = UUID.randomUUID();
    }

    /**
     * Same naming as the imager constructor, with a camera file path given as a string.
     */
    public CompactMeasurementDetail(FlukeApplication flukeApp, String cameraFile) {
        setMeasFile(flukeApp.getFirstUserId() + File.separator +
                    new File(cameraFile).getName());
        setMeasFileLocation(cameraFile);
        captureTime = 0;
        measDetailId = UUID.randomUUID();
    }

    /**
     * Same naming again for a snapshot; the location is the file's absolute path.
     */
    public CompactMeasurementDetail(FlukeApplication flukeApp, File snapshotFile) {
        setMeasFile(flukeApp.getFirstUserId() + File.separator + snapshotFile.getName());
        setMeasFileLocation(snapshotFile.getAbsolutePath());
        captureTime = 0;
        measDetailId = UUID.randomUUID();
    }

    /**
     * Selects which half of a logger record the constructor below decodes; getLogDataDetails
     * builds one detail of each kind.
     */
    public static final int LOGGING_MIN_READING = 0;
    public static final int LOGGING_MAX_READING = 1;

    /**
     * Decodes the min or max reading from one logger record into an 8-byte packed reading. data
     * must hold at least 18 bytes. If minMax is neither constant, valueBytes stays null and
     * ByteBuffer.wrap throws NullPointerException.
     */
    public CompactMeasurementDetail(byte[] data, CompactMeasurementHeader measurementHeader, FlukeDevice.BLE_READING_UNIT readingUnit, int minMax) {
        measDetailId = UUID.randomUUID();
        measHeaderId = UUID.fromString(measurementHeader.measHeaderId);

        // Get reading attributes
        byte[] attributes;
        // The max reading takes its attribute byte from index 2 and the min reading from index 3.
        if (minMax == LOGGING_MAX_READING) {
            attributes = new byte[]{data[2]};
        } else {
            attributes = new byte[]{data[3]};
        }
        // The single attribute byte is split in this order into 2 bits of decimal places, 3 bits
        // of magnitude and 3 bits of status.
        int[] bitLengths = new int[] {
                2 // decimal places
                , 3 // magnitude
                , 3 // attribute
        };

        int[] attributesValues = new int[bitLengths.length]; // decimalPlaces, magnitude, state
        BitUtils.getIntsLSB(attributes, bitLengths, attributesValues);
        int decimalPlaces = attributesValues[0];
        int magnitude = attributesValues[1];
        boolean isNegative = false;
        int status;
        int rawStatus = attributesValues[2];
        // Raw status codes 0-3 map to normal, invalid, open thermocouple and over-range. Code 4 is
        // over-range with the sign forced negative. Codes 5-7 pass through unchanged as the stored
        // state value.
        switch (rawStatus) {
            case 0:
                status = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue();
                break;
            case 1:
                status = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID.getValue();
                break;
            case 2:
                status = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OPEN_TC.getValue();
                break;
            case 3:
                status = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OL_RANGE.getValue();
                break;
            case 4:
                isNegative = true;
                status = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OL_RANGE.getValue();
                break;
            default:
                status = rawStatus;
                break;
        }
        FlukeDevice.BLE_READING_MAGNITUDE magEnum = FlukeDevice.BLE_READING_MAGNITUDE.getEnum(magnitude);

        // Get reading value and timestamp
        byte[] valueBytes = null;
        // Max readings take their value from bytes 6-7 and whole seconds from bytes 10-13. Min
        // readings use bytes 8-9 and 14-17. The seconds are multiplied by 1000, so 90 becomes a
        // captureTime of 90000.
        if (minMax == LOGGING_MAX_READING) {
            valueBytes = new byte[] {data[6], data[7]};
            captureTime = 1000 * ByteBuffer.wrap(data, 10, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        }
        else if (minMax == LOGGING_MIN_READING) {
            valueBytes = new byte[] {data[8], data[9]};
            captureTime = 1000 * ByteBuffer.wrap(data, 14, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        }
        // The value is a signed 16-bit little-endian number. For example, bytes 0x38, 0xFF give
        // -200, which is stored as magnitude 200 with the sign bit set.
        short value = ByteBuffer.wrap(valueBytes).order(ByteOrder.LITTLE_ENDIAN).getShort();

        // The array follows the field order of the bit widths at the packing call, not the order
        // listed in the comment on attributesValues. The sign bit is 1 when the value is negative
        // or the raw status was 4.
        int[] values = new int[] {
                Math.abs(value) //value
                , status //state
                , decimalPlaces //decimalPlaces
                , magEnum.getValue() //magnitude
                , (value >= 0 && !isNegative ? 0 : 1) // sign
                , readingUnit.getValue() //unit
                , FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_NONE.getValue() //function
                , 0 //range
                , 0 //scale
                , FlukeDevice.BLE_READING_ATTRIB.BLE_READING_ATTRIB_NONE.getValue() // attributes
                , 1 // allow capture
        };

        captureData = new byte[8];
        // The widths add up to 64 bits and fill the 8 bytes exactly; their offsets match the ones
        // the getters below read.
        BitUtils.putIntsLSB(captureData, new int[] {21, 4, 3, 3, 1, 8, 8, 7, 3, 5, 1}, values);
    }

    /**
     * Builds a packed reading from a decimal string entered in the given unit. The unit's base
     * type and multiplier are looked up first, then the base type's key. Both loops keep the last
     * match. If the unit is not in the list, the base id stays null, equalsIgnoreCase(null) is
     * false, the key stays 0 and the multiplier stays 1.
     */
    public CompactMeasurementDetail(String value, UUID unit, List<MeasurementType> measurementTypeList, List<MeasurementMagnitude> measurementMagnitudeList) {
        double baseMultiplier = 1;
        int baseMeasTypeKey = 0;
        String baseMeasTypeUUID = null;

        captureTime = 0;
        measDetailId = UUID.randomUUID();

        for (MeasurementType mt : measurementTypeList) {
            if (mt.measTypeId.equalsIgnoreCase(unit.toString())) {
                baseMeasTypeUUID = mt.baseMeasTypeId;
                baseMultiplier = mt.baseMultiplier;
            }
        }

        for (MeasurementType mt : measurementTypeList) {
            if (mt.measTypeId.equalsIgnoreCase(baseMeasTypeUUID)) {
                baseMeasTypeKey = mt.baseMeasTypeKey;
            }
        }

        // The magnitude is chosen from the reciprocal of the base multiplier; with the default
        // multiplier of 1 the lookup gets 1.
        FlukeDevice.BLE_READING_MAGNITUDE magnitude = FlukeDevice.BLE_READING_MAGNITUDE.fromMagnitude(1 / baseMultiplier);

        // Decimal places are the number of characters after the first '.'. For example, "12.50"
        // gives 2, and a string without a point gives 0.
        int decimalPlaces = 0;
        int ichDecimal = value.indexOf('.');
        if (ichDecimal != -1) {
            decimalPlaces = value.length() - (ichDecimal + 1);
        }

        // Float.parseFloat throws NumberFormatException on non-numeric text. The scaled value is
        // the absolute rounded value times 10^decimalPlaces: "12.50" gives 1250, and "-0.5" gives
        // 5 with the sign flag 1.
        float rawValue = Float.parseFloat(value);
        int isNegative = ((rawValue < 0) ? 1 : 0);
        int scaledValue = (int) Math.abs(Math.round(rawValue * Math.pow(10,decimalPlaces)));

        int[] values = new int[] {
            scaledValue,
            FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue(),
            decimalPlaces,
            magnitude.getValue(),
            isNegative,
            baseMeasTypeKey,
            FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_NONE.getValue(),
            0,
            0,
            FlukeDevice.BLE_READING_ATTRIB.BLE_READING_ATTRIB_NONE.getValue(),
            1
        };

        captureData = new byte[8];
        // Packs with FlukeReading.BIT_WIDTHS into 8 bytes, which getValue and the other getters
        // then read by fixed bit offsets.
        BitUtils.putIntsLSB(captureData, FlukeReading.BIT_WIDTHS, values);
    }

    /**
     * Copies the bytes into a new array, so the caller may reuse its buffer afterwards. The offset
     * becomes captureTime, and no header id is set.
     */
    public CompactMeasurementDetail(byte[] measurementData, int timestampOffset) {
        int length = measurementData.length;
        captureData = new byte[length];
        for (int i = 0; i < length; i++) {
            captureData[i] = measurementData[i];
        }
        captureTime = timestampOffset;
        measDetailId = UUID.randomUUID();
    }

    /**
     * Each 1 Hz record is 16 bytes: an 8-byte timestamp followed by an 8-byte packed reading
     * starting at byte 8.
     */
    private static final int ONE_HZ_RECORD_LENGTH = 16; //bytes
    private static final int ONE_HZ_VALUE_OFFSET = 8; //bytes

    /**
     * Routes raw characteristic bytes by characteristic UUID, compared case-insensitively. One
     * UUID is parsed as 1 Hz records, another as a single 805FC detail, and any other UUID yields
     * an empty list.
     */
    public static List<CompactMeasurementDetail> fromRawData(String characteristicUUID, byte[] measurementData) {
        List<CompactMeasurementDetail> measurementDetailList;
        if (characteristicUUID.equalsIgnoreCase("B698290F-7562-11E2-B50D-00163E46F8FE")) {
            measurementDetailList = fromRawDataCNX(measurementData);
        }
        else if (characteristicUUID.equalsIgnoreCase("B698291B-7562-11E2-B50D-00163E46F8FE")) {
            measurementDetailList = fromRawData805FC(measurementData);
        }
        else {
            measurementDetailList = new ArrayList<>();
        }
        return measurementDetailList;
    }

    /**
     * The record count is the length divided by 16 and truncated, so 40 bytes give 2 records and
     * the last 8 bytes are ignored. Offsets are relative to the first nonzero timestamp:
     * timestamps 5000 and 6000 give offsets 0 and 1000, each cast to int.
     */
    private static List<CompactMeasurementDetail> fromRawDataCNX(byte[] measurementData) {
        long startTime = 0;
        int numMeasurements = measurementData.length / ONE_HZ_RECORD_LENGTH;
        List<CompactMeasurementDetail> detailList = new ArrayList<>(numMeasurements);
        for (int iMeasurement = 0; iMeasurement < numMeasurements; iMeasurement++) {
            int iMeasurementByte = iMeasurement * ONE_HZ_RECORD_LENGTH;
            long timestamp = BitUtils.bytesToLong(measurementData, iMeasurementByte);
            // A zero timestamp does not fix the start, so the next nonzero one becomes the
            // reference point.
            if (startTime == 0) {
                startTime = timestamp;
            }
            byte[] measurement = new byte[ONE_HZ_VALUE_OFFSET];
            for (int iByte = 0; iByte < ONE_HZ_VALUE_OFFSET; iByte++) {
                measurement[iByte] = measurementData[iMeasurementByte + iByte + ONE_HZ_VALUE_OFFSET];
            }
            int timestampOffset = (int) (timestamp - startTime);
            CompactMeasurementDetail detail = new CompactMeasurementDetail(measurement, timestampOffset);
            // Over-range records keep their state but have their 21 value bits overwritten with
            // 999. Normal and open-thermocouple records are kept as they are, and records in any
            // other state are dropped, so the list can be shorter than the record count.
            if (detail.isReadingStateOL()) {
                detail.setValue(999);
                detailList.add(detail);
            }
            else if (detail.isReadingStateNormal()) {
                detailList.add(detail);
            }
        }
        return detailList;
    }

    private static List<CompactMeasurementDetail> fromRawData805FC(byte[] measurementData) {
        // The whole buffer becomes one detail at offset 0; decoding its fields is left to the
        // 805FC class.
        CompactMeasurementDetail detail = new CompactMeasurementDetail(measurementData, 0);
        List<CompactMeasurementDetail> detailList = new ArrayList<>(1);
        detailList.add(detail);
        return detailList;
    }


    /**
     * Fills the dates and ids of the full detail, then picks a converter: 155x is checked first,
     * then 805FC, then the generic path. Both ids must be non-null here, because their toString
     * calls are unguarded.
     */
    public void convert(MeasurementDetail detail, CompactMeasurementHeader header) {
        detail.captureDate = header.captureDate + captureTime;
        detail.createdDate = detail.captureDate;
        detail.modifiedDate = detail.captureDate;
        detail.measHeaderId = measHeaderId.toString();
        detail.measDetailId = measDetailId.toString();
        if (CompactMeasurementDetail155x.is155X(header.captureModeId, this)) {
            CompactMeasurementDetail155x.convert(this, detail);
        }
        else if (CompactMeasurementDetail805FC.is805FC(header.captureModeId, this)) {
            CompactMeasurementDetail805FC.convert(this, detail);
        }
        else {
            convert(header, this, detail);
        }
    }

    /**
     * Generic conversion. For file measurement types it copies the two stored strings and clears
     * metaData; for any other type it decodes the packed reading through FlukeReading.
     */
    public static void convert(CompactMeasurementHeader compactHeader, CompactMeasurementDetail compactDetail, MeasurementDetail detail) {
        if (!compactDetail.isFile(compactHeader.measTypeId)) {
            FlukeReading reading = new FlukeReading(compactDetail.captureData, detail.captureDate);
            detail.measValue = reading.mValue;
            int state = BitUtils.getIntLSB(compactDetail.captureData, 21, 4);
            if (state == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue()) {
                // String.format uses the default locale, which can produce a comma decimal
                // separator, so commas are replaced to keep a dot. For any state other than normal
                // the display text is "0.0", while measValue is still taken from the reading.
                detail.measDisplayValue = compactDetail.valueToString(compactHeader.measTypeId, compactHeader.captureModeId ).replace(',','.');
            }
            else {
                detail.measDisplayValue = "0.0";
            }
            // Maps the reading's magnitude back to a stored magnitude row and keeps its id.
            MeasurementMagnitude magnitude = MeasurementMagnitude.fromReadingMagnitude(reading.mMagnitude, MeasurementMagnitude.getMeasurementMagnitudes());
            detail.magnitudeId = magnitude.measMagnitudeId;
            detail.metaData = createMetaDataXML(reading);
        }
        else {
            detail.measFile = compactDetail.getMeasFile();
            detail.measFileLocation = compactDetail.getMeasFileLocation();
            detail.metaData = null;
        }
    }

    /**
     * Writes eight keys. captureDataFromMetaData reads back state, unit, decimalPlaces, range and
     * attribute, but it takes the magnitude from magnitudeId instead, sets function to none, and
     * takes the sign from measValue.
     */
    public static String createMetaDataXML(FlukeReading reading) {
        HashMap<String, Object> metaTable = new HashMap<>();
        metaTable.put("state", reading.mState.getValue());
        metaTable.put("isNegative", reading.mSign);
        metaTable.put("magnitude", reading.mMagnitude.getValue());
        metaTable.put("decimalPlaces", reading.mDecimalPlaces);
        metaTable.put("unit", reading.mUnit.getValue());
        metaTable.put("range", reading.mRange);
        metaTable.put("attribute", reading.mAttrib.getValue());
        metaTable.put("function", reading.mFunction.getValue());
        return XMLDictionaryTransformer.toXML(metaTable);
    }

    /**
     * Returns the min reading first and the max reading second, both decoded from the same record.
     */
    public static CompactMeasurementDetail[] getLogDataDetails(byte[] data, CompactMeasurementHeader measurementHeader, FlukeDevice.BLE_READING_UNIT readingUnit) {
        CompactMeasurementDetail[] details = new CompactMeasurementDetail[] {
                new CompactMeasurementDetail(data, measurementHeader, readingUnit, LOGGING_MIN_READING),
                new CompactMeasurementDetail(data, measurementHeader, readingUnit, LOGGING_MAX_READING)
        };
        return details;
    }

    /**
     * Rebuilds an 8-byte packed reading from a full detail's metadata and measValue. It returns
     * null when the metadata is missing or cannot be parsed.
     */
    private static byte[] captureDataFromMetaData(MeasurementDetail measurementDetail,
                                                  List<MeasurementMagnitude> magList,
                                                  String metaData)
        throws IOException, ParserConfigurationException, SAXException {

        FlukeDevice.BLE_READING_STATE state;
        FlukeDevice.BLE_READING_UNIT unit;
        FlukeDevice.BLE_READING_MAGNITUDE magnitude;
        int decimalPlaces;
        double range;
        FlukeDevice.BLE_READING_ATTRIB attrib;
        FlukeDevice.BLE_READING_FUNC function;
        byte[] captureData;

        HashMap<String, String> hashMap = parseMetaData(metaData, measurementDetail.measDetailId);
        if (hashMap != null) {
            state = FlukeDevice.BLE_READING_STATE.getEnum(MeasurementDetail.getMetaMapInt(hashMap, "state"));
            unit = FlukeDevice.BLE_READING_UNIT.getEnum(MeasurementDetail.getMetaMapInt(hashMap, "unit"));
            String magnitudeId = measurementDetail.magnitudeId;
            // A missing magnitudeId falls back to the first entry of
            // MeasurementMagnitude.getMeasurementMagnitudes(), not of magList.
            if (magnitudeId == null) {
                magnitudeId = MeasurementMagnitude.getMeasurementMagnitudes().get(0).measMagnitudeId;
            }
            magnitude = MeasurementMagnitude.toReadingMagnitude(magnitudeId, magList);
            decimalPlaces = MeasurementDetail.getMetaMapInt(hashMap, "decimalPlaces");
            range = MeasurementDetail.getMetaMapDouble(hashMap, "range");
            attrib = FlukeDevice.BLE_READING_ATTRIB.getEnum(MeasurementDetail.getMetaMapInt(hashMap, "attribute"));
            function = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_NONE;

            // The sign is stored on its own, and the absolute value is scaled by 10^(decimalPlaces
            // - exponent). For example, with 1 decimal place and a magnitude whose exponent is -3,
            // a value of -0.0123 becomes round(0.0123 × 10^4) = 123 with the sign set.
            boolean sign = (measurementDetail.measValue < 0) ? true : false;

            // scaled value
            int scaledValue = (int) Math.round(Math.abs(measurementDetail.measValue) * Math.pow(10, decimalPlaces - magnitude.getExponent()) );
            int valueRange = 0;
            // The decade is the truncated log10 of the range minus the magnitude value; for
            // example, a range of 1000 with magnitude value 1 gives 3 - 1 = 2.
            int rangeDecade = (int) Math.log10(range) - magnitude.getValue();

            // Same eleven-field order as the other generic packers; the value-range field is
            // always 0 here.
            int[] values = new int[11];
            values[0] = scaledValue;
            values[1] = state.getValue();
            values[2] = decimalPlaces;
            values[3] = magnitude.getValue();
            values[4] = (sign) ? 1 : 0;
            values[5] = unit.getValue();
            values[6] = function.getValue();
            values[7] = valueRange;
            values[8] = rangeDecade;
            values[9] = attrib.getValue();
            values[10] = 1; // allow capture
            captureData = new byte[8];
            BitUtils.putIntsLSB(captureData, FlukeReading.BIT_WIDTHS, values);
        }
        else {
            captureData = null;
        }
        return captureData;
    }

    /**
     * Trims the text and removes the two-character text backslash-n (real newline characters are
     * left alone), then parses the XML dictionary. Null or empty input returns null. A parse
     * failure is logged together with the detail id and also returns null.
     */
    public static HashMap<String, String> parseMetaData(String metaData, String measDetailId) {
        if (metaData != null && !metaData.equals("")) {
            try {
                // trim surrounding whitespace
                metaData = metaData.trim();
                // remove escaped newline sequences
                metaData = metaData.replace("\\n", "");
                InputSource is = new InputSource(new StringReader(metaData));
                XMLDictionaryTransformer transformer = new XMLDictionaryTransformer();
                HashMap<String, String> hashMap = transformer.parse(is);
                return hashMap;
            }
            catch (Exception ex) {
                Log.e(TAG, "failed to parse metadata " + metaData + " from measurement detail " + measDetailId, ex);
            }
        }
        return null;
    }


    /**
     * Display text, chosen in this order: the 155x format, then a fixed device name from resources
     * for 805FC, then "file location" for file types, then "value units".
     */
    public String toString(Context context, String measTypeId, String captureModeId) {
        return CompactMeasurementDetail155x.is155X(captureModeId, this)
                ? CompactMeasurementDetail155x.toString(this)
                : (CompactMeasurementDetail805FC.is805FC(captureModeId, this)
                    ? context.getString(R.string.device_name_805)
                    : (isFile(measTypeId)
                        ? getMeasFile() + " " + getMeasFileLocation()
                        : toString(measTypeId, captureModeId, captureData)));
    }

    private static String toString(String measTypeId, String captureModeId, byte[] captureData) {
        // Returns "No Data" when there is no captureData, before any decoding.
        return (captureData != null) ? valueToString(measTypeId, captureModeId, captureData) + " " + unitsToString(captureModeId, captureData) : "No Data";
    }

    public String valueToString(String measTypeId, String captureModeId) {
        // Returns "No value" for missing data before checking the capture mode.
        return captureData != null
                ? (CompactMeasurementDetail155x.is155X(captureModeId, this)
                    ? CompactMeasurementDetail155x.valueToString(this)
                    : valueToString(measTypeId, captureModeId, captureData))
                : "No value";
    }

    /**
     * Reads the state from bits 21-24. A normal reading is formatted with its 0-7 decimal places,
     * so 2 places and 12.5 give "12.50"; any other state shows its label. With no data the result
     * is an empty string.
     */
    private static String valueToString(String measTypeId, String captureModeId, byte[] captureData) {
        String result;
        if (captureData != null) {
            int state = BitUtils.getIntLSB(captureData, 21, 4);
            if (state == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue()) {
                int decimalPlaces = BitUtils.getIntLSB(captureData, 25, 3);
                double measValue = getValue(captureData);
                String format = "%." + decimalPlaces + "f";
                result = String.format(format, measValue);
            } else {
                result = FlukeDevice.BLE_READING_STATE.getEnum(state).getLabel();
            }
        }
        else {
            result = "";
        }
        return result;
    }

    public double getValue() {
        return getValue(captureData);
    }

    /**
     * Decodes the 21-bit scaled value (at most 2097151), the 3-bit decimal places and the sign
     * bit. For example, scaled 12345 with 2 places and sign 1 gives -123.45. Missing data gives 0.
     */
    private static double getValue(byte[] captureData) {
        double result;
        if (captureData != null) {
            int scaledValue = BitUtils.getIntLSB(captureData, 0, 21);
            int decimalPlaces = BitUtils.getIntLSB(captureData, 25, 3);
            int sign = BitUtils.getIntLSB(captureData, 31, 1);
            double decimalScale = Math.pow(10, -decimalPlaces);
            result = (sign != 0) ? -decimalScale * scaledValue : scaledValue * decimalScale ;
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * Overwrites only bits 0-20, leaving state, sign and the other fields intact; captureData must
     * not be null.
     */
    public void setValue(int value){
        BitUtils.putIntLSB(captureData, 0, 21, value);
    }

    /**
     * Returns "No Units" for missing data; the 155x format is checked before the generic decoder.
     */
    public String unitsToString(String captureModeId) {
        return captureData != null
                ? (CompactMeasurementDetail155x.is155X(captureModeId, this)
                    ? CompactMeasurementDetail155x.unitsToString(this)
                    : unitsToString(captureModeId, captureData))
                : "No Units";
    }

    /**
     * Prefix label plus unit label, shown only for the normal and the two overload states and
     * empty otherwise. The null branch returns the unit NONE label, but the public wrapper returns
     * "No Units" before it is reached.
     */
    private static String unitsToString(String captureModeId, byte[] captureData){
        String result;
        if (captureData != null) {
            int state = BitUtils.getIntLSB(captureData, 21, 4);
            if ((state == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue()) ||
                    (state == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OL_RANGE.getValue()) ||
                    (state == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OL_A2D.getValue()) ) {
                int unitKey = BitUtils.getIntLSB(captureData, 32, 8);
                int magnitude = BitUtils.getIntLSB(captureData, 28, 3);
                result = FlukeDevice.BLE_READING_MAGNITUDE.getEnum(magnitude).getLabel() + FlukeDevice.BLE_READING_UNIT.getEnum(unitKey).getLabel();
            } else {
                result = "";
            }
        }
        else{
            result = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE.getLabel();
        }
        return result;
    }

    public FlukeDevice.BLE_READING_UNIT getReadingUnit() {
        FlukeDevice.BLE_READING_UNIT unit;
        if (captureData != null) {
            // The unit key sits in bits 32-39.
            int unitKey = BitUtils.getIntLSB(captureData, 32, 8);
            unit = FlukeDevice.BLE_READING_UNIT.getEnum(unitKey);
        }
        else {
            unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE;
        }
        return unit;
    }

    /**
     * Missing data is reported as NORMAL, so isReadingStateNormal is true for a detail without
     * captureData.
     */
    public FlukeDevice.BLE_READING_STATE getReadingState(){
        FlukeDevice.BLE_READING_STATE state;
        if (captureData != null) {
            int stateKey = BitUtils.getIntLSB(captureData, 21, 4);
            state = FlukeDevice.BLE_READING_STATE.getEnum(stateKey);
        } else {
            state = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL;
        }
        return state;
    }

    /**
     * Counts open thermocouple as normal, which is why fromRawDataCNX keeps those records.
     */
    public boolean isReadingStateNormal() {
        FlukeDevice.BLE_READING_STATE state = getReadingState();
        return state == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL || state == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OPEN_TC;
    }

    /**
     * Both over-range and A/D overload count as OL.
     */
    public boolean isReadingStateOL() {
        FlukeDevice.BLE_READING_STATE state = getReadingState();
        return state == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OL_RANGE || state == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OL_A2D;
    }

    public FlukeDevice.BLE_READING_ATTRIB getReadingAttrib() {
        FlukeDevice.BLE_READING_ATTRIB attrib;
        if (captureData != null) {
            // The attribute sits in bits 58-62.
            int attribKey = BitUtils.getIntLSB(captureData, 58, 5);
            attrib = FlukeDevice.BLE_READING_ATTRIB.getEnum(attribKey);
        } else {
            attrib = FlukeDevice.BLE_READING_ATTRIB.BLE_READING_ATTRIB_NONE;
        }
        return attrib;
    }

    /**
     * String slot indexes for the file name and its location inside captureData. The count of 2 is
     * passed with every write, so both slots are kept.
     */
    private static final int FILE_IDX = 0;
    private static final int FILE_IDX2 = 1;
    private static final int FILE_BYTE_LENGTH = 2;

    public String getMeasFile() {
        // Only meaningful for file details; on a packed reading it returns whatever StringUtil
        // finds at slot 0.
        return (captureData != null) ? StringUtil.getString(captureData, FILE_IDX) : null;
    }

    public void setMeasFile(String measFile) {
        captureData = StringUtil.setString(captureData, measFile, FILE_IDX, FILE_BYTE_LENGTH);
    }

    /**
     * Strips a leading "userId/", or else everything up to the first '/'. For example, "u1/a.jpg"
     * gives "a.jpg" for user "u1" and also for user "u2", while "a.jpg" is returned unchanged.
     */
    public String getMeasFileWithoutUserIdPrefix(String userId) {
        String measFile;
        if (captureData != null) {
            measFile = getMeasFile();
            if (measFile.startsWith(userId + File.separator)) {
                measFile = measFile.substring(userId.length() + File.separator.length());
            }
            else if (measFile.indexOf('/') != -1) {
                int ichAfterSlash = measFile.indexOf('/') + 1;
                measFile = measFile.substring(ichAfterSlash);
            }
        }
        else {
            measFile = null;
        }
        return measFile;
    }

    /**
     * An empty or missing location falls back to a DCIM-based name built from the stored file name
     * and is written back into captureData, so this getter can change the object.
     */
    public String getMeasFileLocation() {
        String location;
        if (captureData != null) {
            location = StringUtil.getString(captureData, FILE_IDX2);
            if (location == null || location.equals("")) {
                location = FileUtils.getFileNameFromDirectory(Environment.DIRECTORY_DCIM, FileUtils.getFileName(getMeasFile()));
                setMeasFileLocation(location);
            }
        }
        else {
            location = null;
        }
        return location;
    }


    public void setMeasFileLocation(String measFileLocation) {
        captureData = StringUtil.setString(captureData, measFileLocation, FILE_IDX2, FILE_BYTE_LENGTH);
    }

    /**
     * Starts a thumbnail download. The local target is the location plus ".thumb", and the remote
     * key is the file name after its first '/' plus ".thumb". The owner prefix is the text before
     * that slash, or the first user id when there is none. A missing local file gives a
     * lastModified of 0. The method returns the remote key, and results go to the two receiver
     * tags given to the client.
     */
    public String downloadThumbnail(FlukeApplication flukeApp, String receiverTag, String errorReceiverTag) {

        String thumbnailLocation = getMeasFileLocation() + ".thumb";
        File downloadFile = new File(thumbnailLocation);
        String awsTag = getMeasFileWithoutPrefix() + ".thumb";

        AWSS3Client awsClient = flukeApp.getS3Client();

        long modifiedDate = 0;
        if (downloadFile != null){
            modifiedDate = downloadFile.lastModified();
        }

        if (getMeasFile().contains("/")) {
            int indexSlash = getMeasFile().indexOf('/');
            String prefix = getMeasFile().substring(0, indexSlash);
            awsClient.downloadFile(flukeApp.getApplicationContext(), modifiedDate, prefix, downloadFile, awsTag,
                    receiverTag, errorReceiverTag);
        }
        else {
            awsClient.downloadFile(flukeApp.getApplicationContext(), modifiedDate, flukeApp.getFirstUserId(), downloadFile, awsTag,
                    receiverTag, errorReceiverTag);
        }

        return awsTag;
    }

    /**
     * When offline, it broadcasts receiverTag with the file, prefix and tag extras if the local
     * copy exists. Otherwise it broadcasts errorReceiverTag with the download_error text and the
     * same extras. When online, it asks the client to download, passing the local file's
     * modification time, or 0 if the file is absent.
     */
    public String downloadFile(FlukeApplication flukeApp, String receiverTag, String errorReceiverTag){
        String prefix = flukeApp.getFirstUserId();
        String awsTag = getMeasFileWithoutPrefix();

        if (getMeasFile().contains("/")){
            int indexSlash = getMeasFile().indexOf('/');
            prefix = getMeasFile().substring(0, indexSlash);
        }

        File downloadFile = new File(getMeasFileLocation());
        if (!FlukeApplication.isNetworkAvailable(flukeApp.getApplicationContext())) {
            if (downloadFile.exists()) {

                Intent intent = new Intent(receiverTag);
                intent.putExtra("file", getMeasFileLocation());
                intent.putExtra("prefix", prefix);
                intent.putExtra("tag", awsTag);
                flukeApp.getApplicationContext().sendBroadcast(intent);
            }
            else {
                Intent intent = new Intent(errorReceiverTag);
                String err = flukeApp.getApplicationContext().getResources().getString(R.string.download_error);
                intent.putExtra("error_message", err);
                intent.putExtra("file", getMeasFileLocation());
                intent.putExtra("prefix", prefix);
                intent.putExtra("tag", awsTag);
                flukeApp.getApplicationContext().sendBroadcast(intent);
            }
        }
        else {
            long modifiedDate = 0;
            if (downloadFile.exists()) {
                modifiedDate = downloadFile.lastModified();
            }
            AWSS3Client awsClient = flukeApp.getS3Client();
            awsClient.downloadFile(flukeApp.getApplicationContext(), modifiedDate, prefix, downloadFile, awsTag,
                    receiverTag, errorReceiverTag);
        }
        return awsTag;
    }

    /**
     * Runs on the caller's thread, unlike the other upload methods. The image thumbnail's result
     * is not checked, so for images the thumbnail upload is always attempted, while a video
     * thumbnail is uploaded only if it was created. Both thumbnails are 128 pixels wide.
     */
    public void uploadCameraData(FlukeApplication flukeApp, boolean isVideo, String receiverTag, String errorReceiverTag)
        throws IOException {
        AWSS3Client client = flukeApp.getS3Client();

        String cameraFile = getMeasFileLocation();
        Log.d(TAG, "uploading camera or video file: " + cameraFile);
        File thumbnailFile = new File(getMeasFileLocation() + ".thumb");

        // Decide how to create the thumbnail based on whether or not the file is a video file.
        boolean thumbnailSuccessfullyCreated = false;
        if (!isVideo) {
            BitmapUtils.createImageThumbnailFile(cameraFile, thumbnailFile, 128);
        }
        else {
            thumbnailSuccessfullyCreated = BitmapUtils.createVideoThumbnailFile(cameraFile, thumbnailFile, 128);
        }

        // The original is uploaded under the first user id before its thumbnail.
        client.uploadFile(flukeApp.getApplicationContext(), flukeApp.getFirstUserId(), new File(cameraFile), receiverTag, errorReceiverTag);
        if (!isVideo || thumbnailSuccessfullyCreated) {
            Log.d(TAG, "uploading camera or video thumbnail file: " + thumbnailFile);
            client.uploadFile(flukeApp.getApplicationContext(), flukeApp.getFirstUserId(), thumbnailFile, receiverTag, errorReceiverTag);
        }
    }

    /**
     * Uploads on a new background thread: first the imager file, then the thumbnail that IS2File
     * creates. Any exception is logged, and the outcome is reported only through the receiver
     * tags.
     */
    public void uploadImagerData(final FlukeApplication flukeApp, final IS2File imagerFile, final String receiverTag, final String errorReceiverTag) {
        Thread thread = new Thread() {
            
            public void run() {
                try {
                    AWSS3Client client = flukeApp.getS3Client();
                    File tiFile = new File(imagerFile.getLocalFileName());
                    File thumbnailFile = imagerFile.createThumbnail(flukeApp.getResources(), 128, ".thumb");
                    client.uploadFile(flukeApp, flukeApp.getFirstUserId(), tiFile, receiverTag, errorReceiverTag);
                    client.uploadFile(flukeApp, flukeApp.getFirstUserId(), thumbnailFile, receiverTag, errorReceiverTag);

                }
                catch (Exception ex) {
                    Log.e(TAG, "failed to upload imager data from file " + imagerFile.getFullPath(), ex);
                }
            }
        };
        thread.start();
    }

    /**
     * The thumbnail is written to the public DCIM directory as "<name>.thumb", not beside the
     * snapshot.
     */
    public void uploadSnapshotData(final FlukeApplication flukeApp, final File snapshotFile, final String receiverTag, final String errorReceiverTag){
        Thread thread = new Thread() {

            public void run() {
                try {
                    AWSS3Client client = flukeApp.getS3Client();
                    File thumbnailFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        snapshotFile.getName() + ".thumb");
                    BitmapUtils.createImageThumbnailFile(snapshotFile.getAbsolutePath(), thumbnailFile, 128);
                    client.uploadFile(flukeApp, flukeApp.getFirstUserId(), snapshotFile, receiverTag, errorReceiverTag);
                    client.uploadFile(flukeApp, flukeApp.getFirstUserId(), thumbnailFile, receiverTag, errorReceiverTag);
                }
                catch (Exception ex){
                    Log.e(TAG, "Failed to upload Snapshot" + snapshotFile.getAbsolutePath(), ex);
                }
            }
        };
        thread.start();
    }

    /**
     * Same as the imager upload, except that the thumbnail comes from createThumbnail, which
     * decodes the file through IS2File.
     */
    public void uploadMuseImage(final FlukeApplication flukeApp, final File snapshotFile, final String receiverTag,
        final String errorReceiverTag) {
        Thread thread = new Thread() {

            public void run() {
                try {
                    AWSS3Client client = flukeApp.getS3Client();
                    File thumbnailFile = createThumbnail(flukeApp.getResources(), snapshotFile.getAbsolutePath());
                    client.uploadFile(flukeApp, flukeApp.getFirstUserId(), snapshotFile, receiverTag, errorReceiverTag);
                    client.uploadFile(flukeApp, flukeApp.getFirstUserId(), thumbnailFile, receiverTag, errorReceiverTag);
                }
                catch (Exception ex){
                    Log.e(TAG, "Failed to upload Snapshot" + snapshotFile.getAbsolutePath(), ex);
                }
            }
        };
        thread.start();
    }

    /**
     * Same background upload for an imager file given as a path.
     */
    public void uploadImagerFiles(final FlukeApplication flukeApp, final String imagerFile, final String receiverTag, final String errorReceiverTag) {
        Thread thread = new Thread() {

            public void run() {
                try {
                    AWSS3Client client = flukeApp.getS3Client();
                    File tiFile = new File(imagerFile);
                    File thumbnailFile = createThumbnail(flukeApp.getResources(), imagerFile);
                    client.uploadFile(flukeApp, flukeApp.getFirstUserId(), tiFile, receiverTag, errorReceiverTag);
                    client.uploadFile(flukeApp, flukeApp.getFirstUserId(), thumbnailFile, receiverTag, errorReceiverTag);
                }
                catch (Exception ex) {
                    Log.e(TAG, "failed to upload imager file " + imagerFile, ex);
                }
            }
        };
        thread.start();
    }

    /**
     * Decodes the image and scales it to 128 pixels wide, keeping the aspect ratio: 640×480 gives
     * a scale of 0.2 and a height of 96. The PNG is written beside the source as "<path>.thumb";
     * PNG is lossless, so the quality value of 90 has no effect. The stream is closed in finally
     * even if compress throws.
     */
    private File createThumbnail(Resources resources, String imagerFile)
        throws Exception {
        Bitmap bmp = IS2File.decodeFromFile(resources, imagerFile);
        float scale = 128 / (float) bmp.getWidth();
        int thumbnailHeight = (int) (bmp.getHeight() * scale);
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bmp, 128, thumbnailHeight, false);
        FileOutputStream out = null;
        File thumbnailFile = new File(imagerFile + ".thumb");
        try {
            out = new FileOutputStream(thumbnailFile);
            thumbBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        }
        finally {
            if (out != null) {
                out.close();
            }
        }
        return thumbnailFile;
    }

    /**
     * Measurement types whose captureData holds file strings, matched by exact case-sensitive
     * comparison against six fixed ids; null gives false.
     */
    public boolean isFile(String measTypeId) {
        return (measTypeId != null && (
        measTypeId.equals("C70027CA-BC55-11E2-9678-15B654818C3B") ||
        measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B") ||
        measTypeId.equals("C70027E8-BC55-11E2-9678-15B654818C3B") ||
        measTypeId.equals("C70027PL-BC55-11E2-9678-15B654818C3B") ||
        measTypeId.equals("C70027PQ-BC55-11E2-9678-15B654818C3B") ||
        measTypeId.equals("C70027SM-BC55-11E2-9678-15B654818C3B") ));
    }

    /**
     * Reads a JSON array of full details, converting each START_OBJECT through the header
     * constructor. Tokens other than START_OBJECT and END_ARRAY are skipped, and reading stops at
     * the first END_ARRAY. Elements that fail to convert are logged and skipped, and the result is
     * sorted by captureTime.
     */
    protected static List<CompactMeasurementDetail> readArrayFromJson(JsonParser jParser, CompactMeasurementHeader header)
            throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<CompactMeasurementDetail> moList = new ArrayList<>();
        MeasurementDetail md = new MeasurementDetail();
    
        JsonToken jsonToken;
        while(true) {
            jsonToken = jParser.nextToken();      
            if ( jsonToken == JsonToken.START_OBJECT ) {
                // true tells readFromJson that this loop has already consumed START_OBJECT.
                md.readFromJson(jParser, true);
                if (md != null) {
                    try {
                        CompactMeasurementDetail mo = new CompactMeasurementDetail(header, md);
                        // The offset is the difference between the two capture dates, cast to int.
                        mo.captureTime = (int)(md.captureDate - header.captureDate);
                        moList.add(mo);
                    }
                    catch (Exception ex) {
                        Log.d(TAG, "failed to read compact measurement detail in header " + header.measHeaderId, ex);
                    }
                }
            }	
            if ( jsonToken == JsonToken.END_ARRAY) {
                break;
            }
       }

        if ( !moList.isEmpty() ) {
            CompactMeasurementDetail cmd = moList.get(0);
            // ByCaptureTime is an inner class and needs an enclosing instance, which the first
            // element supplies; Collections.sort is stable, so equal offsets keep their input
            // order.
            Collections.sort(moList, cmd.new ByCaptureTime());
        }

        return moList;
    }

    /**
     * Orders details by ascending captureTime, computed as a subtraction.
     */
    protected class ByCaptureTime implements Comparator<CompactMeasurementDetail> {

        public int compare(CompactMeasurementDetail lhs, CompactMeasurementDetail rhs) {
            return lhs.captureTime - rhs. captureTime;
        }
    }

    /**
     * With CONFLICT_REPLACE, a row that clashes on a unique key is replaced instead of making the
     * insert fail.
     */
    public void insertIntoDatabase(SQLiteDatabase db, int measurementIndex)
        throws IllegalAccessException, ManagedObjectTypeException {
        ContentValues cv = new ContentValues();
        cv.put("measurementIndex", measurementIndex);
        writeContentValues(cv);
        String tableName = getTableName();
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Matches the row by measDetailId as an escaped string literal. An update count of 0 is only
     * logged, not reported.
     */
    public void updateInDatabase(SQLiteDatabase db, int measurementIndex)
        throws IllegalAccessException, ManagedObjectTypeException {
        ContentValues cv = new ContentValues();
        cv.put("measurementIndex", measurementIndex);
        writeContentValues(cv);
        String tableName = getTableName();
        String whereClause = "measDetailId = " + StringUtil.escapeSQL(measDetailId.toString());
        int updateCount = db.update(tableName, cv, whereClause, null);
        Log.d(TAG, "update count where = " + whereClause + " count = " + updateCount);
    }

    /**
     * Compares the packed readings of two details, which must both have at least 8 bytes.
     * Identical bytes give 3, matching metadata with a different value gives 2, and any metadata
     * difference gives 0.
     */
    public int compareCapture(CompactMeasurementDetail that) {
        int result = SAME_VALUE + SAME_METADATA;

        boolean fAllSame = true;
        boolean fValueSame = true;
        // Stops at the first differing byte; bytes 0 and 1 hold only value bits, so a difference
        // there marks the value as different.
        for (int iByte = 0; iByte < 8; iByte++) {
            if ( captureData[iByte] != that.captureData[iByte] ) {
                fAllSame = false;
                if (iByte < 2 ) { // value is bit 0 21
                    fValueSame = false;
                }
                break;
            }
        }

        if (!fAllSame) {

            // When the first difference comes after byte 1, bits 0-4 of byte 2 (value bits 16-20)
            // decide whether the value matches.
            if (fValueSame) { // need to check 5 bits in last byte
                int valueBitsLastByte = 2;
                int valueBitsLeft = 5;
                fValueSame = BitUtils.sameBits(captureData[valueBitsLastByte], that.captureData[valueBitsLastByte], 0, valueBitsLeft);
            }

            // Metadata covers bits 21 to 63, 43 bits in all.
            boolean fMetaDataSame = BitUtils.sameBits(captureData, that.captureData, 21, 43);

            if (fMetaDataSame) {
                if (!fValueSame) {
                    result = SAME_METADATA;
                }
            }
            else { // !fMetaDataSame
                result = 0;
            }
        }

        return result;
    }

    /**
     * Text after the first '/', used as the remote key; a name without a slash is returned whole.
     */
    private String getMeasFileWithoutPrefix(){
        String measFile;
        if (captureData != null){
            measFile = getMeasFile();
            if (measFile.contains("/")){
                int indexAfterSlash = measFile.indexOf('/');
                measFile = measFile.substring(indexAfterSlash + 1);
            }
        }
        else{
            measFile = null;
        }
        return measFile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: time, data, detail id, header id; readFromParcel must read the same order.
        dest.writeInt(captureTime);
        dest.writeByteArray(captureData);
        UUIDUtils.writeToParcel(measDetailId, dest);
        UUIDUtils.writeToParcel(measHeaderId, dest);
    }

    public static final Parcelable.Creator<CompactMeasurementDetail> CREATOR = new Parcelable.Creator<CompactMeasurementDetail>() {

        public CompactMeasurementDetail createFromParcel(Parcel in) {
            return new CompactMeasurementDetail(in);
        }

        public CompactMeasurementDetail[] newArray(int size) {
            return new CompactMeasurementDetail[size];
        }

    };

    public static CompactMeasurementDetail getExtra(Intent intent, String name) {
        // Expects a Bundle under name with the detail stored as "data"; a missing bundle throws
        // NullPointerException.
        return (CompactMeasurementDetail) intent.getBundleExtra(name).getParcelable("data");
    }

    public static ArrayList<CompactMeasurementDetail> getListExtra(Intent intent, String name) {
        // Same, but with the list stored as "list".
        return intent.getBundleExtra(name).getParcelableArrayList("list");
    }

    public void readFromParcel(Parcel in) {
        captureTime = in.readInt();
        captureData = in.createByteArray();
        measDetailId = UUIDUtils.readFromParcel(in);
        measHeaderId = UUIDUtils.readFromParcel(in);
    }

    public static CompactMeasurementDetail staticReadFromBundle(Bundle b)
        throws IllegalAccessException {
        return (CompactMeasurementDetail) b.getParcelable("data");
    }

    public static List<CompactMeasurementDetail> readListFromBundle(Bundle b)
        throws IllegalAccessException {
        return (List<CompactMeasurementDetail>) b.getParcelableArrayList("list");
    }

    /**
     * Stream layout: 4 bytes captureTime, 4 bytes length, the data bytes, then 16 bytes for each
     * id with the low half first. The byte order comes from getByteBuffer. A length of 0 or less,
     * such as the -1 that writeToStream writes, reads back as null data.
     */
    public void readFromStream(InputStream is)
        throws Exception {
        ByteBuffer buf = getByteBuffer(4);
        System.arraycopy(readBytes(is, 4), 0, buf.array(), 0, 4);
        captureTime = buf.getInt();

        buf = getByteBuffer(4);
        System.arraycopy(readBytes(is, 4), 0, buf.array(), 0, 4);
        int length = buf.getInt();
        if (length > 0) {
            captureData = readBytes(is, length);
        }
        else {
            captureData = null;
        }

        buf = getByteBuffer(16);
        System.arraycopy(readBytes(is, 16), 0, buf.array(), 0, 16);
        long lsb = buf.getLong();
        long msb = buf.getLong();
        // An id is read as null unless both of its halves are nonzero.
        if ((lsb != 0) && (msb != 0)) {
            measDetailId = new UUID(msb, lsb);
        }
        else {
            measDetailId = null;
        }

        buf = getByteBuffer(16);
        System.arraycopy(readBytes(is, 16), 0, buf.array(), 0, 16);
        lsb = buf.getLong();
        msb = buf.getLong();
        if ((lsb != 0) && (msb != 0)) {
            measHeaderId = new UUID(msb, lsb);
        }
        else {
            measHeaderId = null;
        }
    }

    /**
     * Loops because read may return fewer bytes than asked. For example, 20000 bytes come in reads
     * of at most 8192. An early end of stream throws EOFException rather than returning a short
     * array.
     */
    private static byte[] readBytes(InputStream is, int length)
        throws IOException {
        byte[] chunk = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = length;
        while (remaining > 0) {
            int count = is.read(chunk, 0, Math.min(chunk.length, remaining));
            if (count < 0) {
                throw new EOFException("unexpected end of stream reading capture data");
            }
            out.write(chunk, 0, count);
            remaining -= count;
        }
        return out.toByteArray();
    }

    /**
     * Writes the layout that readFromStream expects; null data is written as length -1 with no
     * bytes, and a null id as 16 zero bytes.
     */
    public void writeToStream(OutputStream os)
        throws Exception {
        ByteBuffer buf = getByteBuffer(4);
        buf.putInt(captureTime);
        ManagedObject.writeBuffer(os, buf);

        if (captureData != null) {
            buf = getByteBuffer(4);
            buf.putInt(captureData.length);
            ManagedObject.writeBuffer(os, buf);

            os.write(captureData);
        }
        else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        if (measDetailId != null) {
            buf = getByteBuffer(16);
            buf.putLong(measDetailId.getLeastSignificantBits());
            buf.putLong(measDetailId.getMostSignificantBits());
            ManagedObject.writeBuffer(os, buf);
        }
        else {
            buf = getByteBuffer(16);
            buf.putLong(0);
            buf.putLong(0);
            ManagedObject.writeBuffer(os, buf);
        }

        if (measHeaderId != null) {
            buf = getByteBuffer(16);
            buf.putLong(measHeaderId.getLeastSignificantBits());
            buf.putLong(measHeaderId.getMostSignificantBits());
            ManagedObject.writeBuffer(os, buf);
        }
        else {
            buf = getByteBuffer(16);
            buf.putLong(0);
            buf.putLong(0);
            ManagedObject.writeBuffer(os, buf);
        }
    }

    /**
     * A null id is written as the zero UUID string, so neither id column is left null.
     */
    @Override
    public void writeContentValues(ContentValues values)
        throws IllegalAccessException, ManagedObjectTypeException {

        values.put("captureTime", captureTime);
        values.put("captureData", captureData);

        if (measDetailId == null) {
            values.put("measDetailId", (new UUID(0, 0)).toString());
        }
        else {
            values.put("measDetailId",measDetailId.toString());
        }
        if (measHeaderId == null) {
            values.put("measHeaderId", (new UUID(0, 0)).toString());
        }
        else {
            values.put("measHeaderId",measHeaderId.toString());
        }
    }
    
    /**
     * Loads only the first row under the header and returns false when there is none.
     */
    public boolean readFromDatabase(SQLiteDatabase db, CompactMeasurementHeader moParent, boolean returnDeleted)
        throws Exception {
        
        String tableName = getTableName();
        String[] columns = getFieldNames(false);
        
        String where  = "measHeaderId = ?";
        String[] params = new String[] {moParent.measHeaderId};
        
        Cursor cursor = db.query(tableName, columns, where, params, null, null, null, null);
        
        try {
            cursor.moveToFirst();
            if ( cursor.isAfterLast() ) {
                return false;
            }
            readFromCursor(cursor, db, returnDeleted);
        } finally {
            cursor.close();
        }
        return true;
    }
    
    /**
     * Same query, keyed by the history row's header id.
     */
    public boolean readFromDatabase(SQLiteDatabase db, MeasurementHistory moParent, boolean returnDeleted)
        throws Exception {
        
        String tableName = getTableName();
        String[] columns = getFieldNames(false);
        
        String where  = "measHeaderId = ?";
        String[] params = new String[] {moParent.measHeaderId};

        Cursor cursor = db.query(tableName, columns, where, params, null, null, null, null);
        
        try {
            cursor.moveToFirst();
            if ( cursor.isAfterLast() ) {
                return false;
            }
            readFromCursor(cursor, db, returnDeleted);
        } finally {
            cursor.close();
        }
        return true;
    }
    
    /**
     * A fresh instance is made after each row is added, so every list entry is a separate object.
     */
    protected static List<CompactMeasurementDetail> readListFromDatabase(SQLiteDatabase db, CompactMeasurementHeader moParent, boolean returnDeleted)
        throws Exception {
        
        List<CompactMeasurementDetail> moList = new ArrayList<CompactMeasurementDetail>();
        
        CompactMeasurementDetail mo = new CompactMeasurementDetail();
        
        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
        
        String where  = "measHeaderId = ?";
        String[] params = new String[] {moParent.measHeaderId};
        
        Cursor cursor = db.query(tableName, columns, where, params, null, null, null, null);
        
        try {
            cursor.moveToFirst();
            while ( !cursor.isAfterLast() ) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new CompactMeasurementDetail();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }
    
    protected static List<CompactMeasurementDetail> readListFromDatabase(SQLiteDatabase db, MeasurementHistory moParent, boolean returnDeleted)
        throws Exception {
        
        List<CompactMeasurementDetail> moList = new ArrayList<CompactMeasurementDetail>();
        
        CompactMeasurementDetail mo = new CompactMeasurementDetail();
        
        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
        
        String where  = "measHeaderId = ?";
        String[] params = new String[] {moParent.measHeaderId};
        
        Cursor cursor = db.query(tableName, columns, where, params, null, null, null, null);
        
        try {
            cursor.moveToFirst();
            while ( !cursor.isAfterLast() ) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new CompactMeasurementDetail();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }
    
    /**
     * where is raw SQL passed with no bound arguments; null selects every row.
     */
    public static List<CompactMeasurementDetail> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted)
        throws Exception {
        
        CompactMeasurementDetail mo = new CompactMeasurementDetail();
        List<CompactMeasurementDetail> moList = new ArrayList<CompactMeasurementDetail>();
        
        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
        
        Cursor cursor = db.query(tableName, columns, where, null, null, null, null, null);
        
        try {
            cursor.moveToFirst();
            while ( !cursor.isAfterLast() ) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new CompactMeasurementDetail();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }
    
    /**
     * True only when exactly one row was deleted; measDetailId must not be null.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db)
        throws IllegalAccessException, ManagedObjectTypeException {
        String tableName = getTableName();
        String where = "measDetailId = ?";
        String[] params = new String[] {measDetailId.toString()};
        int count = db.delete(tableName, where, params);
        return (count == 1);
    }

    /**
     * fDeep is ignored. measurementIndex is listed although no field holds it, and neither
     * readFromCursor reads it.
     */
    public String[] getFieldNames(boolean fDeep) {
        String[] fieldNames = new String[] {
                "captureTime",
                "captureData",
                "measDetailId",
                "measHeaderId",
                "measurementIndex"
        };
        return fieldNames;
    }

    /**
     * Fills the MO's fields from the supplied Cursor.
     *
     * @param c Cursor to initialize the field from.
     */
    public void readFromCursor(Cursor c)
        throws ManagedObjectTypeException {
        captureTime = c.getInt(c.getColumnIndex("captureTime"));
        captureData = c.getBlob(c.getColumnIndex("captureData"));
        measDetailId = UUID.fromString(c.getString(c.getColumnIndex("measDetailId")));
        measHeaderId = UUID.fromString(c.getString(c.getColumnIndex("measHeaderId")));
    }

    /**
     * Writes the MO as a JSON object.
     *
     * @param jw JsonWriter to write the JSON.
     */
    public void writeJson(JsonWriter jw)
        throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Fields equal to 0 or null are left out, and so are ids with a zero half. Base64.DEFAULT
        // wraps long output with line breaks, which Base64.decode in readFromJson accepts.
        jw.beginObject();
        if (captureTime != 0) {
            jw.name("captureTime");
            jw.value(captureTime);
        }
        if (captureData != null) {
            jw.name("captureData");
            jw.value(Base64.encodeToString(captureData, Base64.DEFAULT));
        }
        if (measDetailId != null && measDetailId.getLeastSignificantBits() != 0 &&
            measDetailId.getMostSignificantBits() != 0) {
            jw.name("measDetailId");
            jw.value(measDetailId.toString());
        }
        if (measHeaderId != null && measHeaderId.getLeastSignificantBits() != 0 &&
            measHeaderId.getMostSignificantBits() != 0) {
            jw.name("measHeaderId");
            jw.value(measHeaderId.toString());
        }
        jw.endObject();
    }

    /**
     * Fills the MO object's fields from JSON.
     *
     * @param jParser JsonParser to read in the JSON.
     * @param fStarted If true, the parser has already been queued up to
     *                 the next token. This happens if this method is
     *                 called by a parent method reading through an array of
     *                 objects.
     * @return Returns false if the first token is a null value.
     */
    public boolean readFromJson(JsonParser jParser, boolean fStarted)
        throws ParseException, ManagedObjectTypeException, IOException {
        boolean completed = false;

        JsonToken jsonToken;

        int objectDepth;
        // When fStarted is true the caller has already consumed START_OBJECT, so depth starts at
        // 1.
        if ( fStarted ) {
            objectDepth = 1;
        } else { 
            objectDepth = 0;
        }
        int arrayDepth = 0;

        boolean firstToken = true;
        for (;;) {
            jsonToken = jParser.nextToken();
            if ( firstToken && jsonToken == JsonToken.VALUE_NULL ) {
                return completed;
            }
            firstToken = false;
            
            // Only fields of the top-level object are read, by advancing to the value token;
            // nested objects and arrays are tracked by depth and skipped.
            if ( jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0 ) {
                String fieldName = jParser.getText();
                if ( fieldName.equals("captureTime") ) {
                    jsonToken = jParser.nextToken();
                    captureTime = jParser.getIntValue();
                    continue;
                }
                if ( fieldName.equals("captureData") ) {
                    jsonToken = jParser.nextToken();
                    captureData = Base64.decode(jParser.getText(), Base64.DEFAULT);
                    continue;
                }
                if ( fieldName.equals("measDetailId") ) {
                    jsonToken = jParser.nextToken();
                    measDetailId = UUID.fromString(jParser.getText());
                    continue;
                }
                if ( fieldName.equals("measHeaderId") ) {
                    jsonToken = jParser.nextToken();
                    measHeaderId = UUID.fromString(jParser.getText());
                    continue;
                }
                // Unknown fields are ignored.
            } else if ( jsonToken == JsonToken.START_OBJECT ) {
                objectDepth += 1;
            } else if ( jsonToken == JsonToken.END_OBJECT ) {
                objectDepth -= 1;
            } else if ( jsonToken == JsonToken.START_ARRAY ) {
                arrayDepth += 1;
            } else if ( jsonToken == JsonToken.END_ARRAY) {
                arrayDepth -= 1;
            }
            // Stops at the closing token that brings both depths back to 0.
            if ( (jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0 ) {
                break;
            }
        }
        completed = true;
        return completed;
    }

    /**
     * Fills the MO's fields from the supplied Cursor.
     *
     * @param c Cursor to initialize the field from.
     * @param db SQLiteDatabase to be used to read in
     *           related objects.
     * @param returnDeleted Whether deleted objects should be returned.
     */
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted)
        throws Exception {
        // Same column reads as the one-argument version; db and returnDeleted are not used.
        captureTime = c.getInt(c.getColumnIndex("captureTime"));
        captureData = c.getBlob(c.getColumnIndex("captureData"));
        measDetailId = UUID.fromString(c.getString(c.getColumnIndex("measDetailId")));
        measHeaderId = UUID.fromString(c.getString(c.getColumnIndex("measHeaderId")));
    }
}
