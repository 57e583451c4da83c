package com.syrirel.fluketools.database;
import com.syrirel.database.NetworkManagedObject;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * This is to store all measurement header related data.
 *
 */
public class CompactMeasurementHeader extends NetworkManagedObject {
    //region Primary Measurement Fields

    @PrimaryKey
    @FieldName("measHeaderId")
    public String measHeaderId;

    @FieldName("measTypeId")
    public String measTypeId;

    @FieldName("userAccountId")
    public String userAccountId;

    @DBIndex
    @FieldName("measTestId")
    public String measTestId;

    @FieldName("workOrderId")
    public String workOrderId;

    @FieldName("testPointId")
    public String testPointId;

    @FieldName("deviceId")
    public String deviceId;

    /**
     * Indexed, and declared as a reference to CompactMeasurementGroup.measGroupId. In the stream
     * it is a plain length-prefixed string after deviceId.
     */
    @DBIndex
    @ReferenceField("CompactMeasurementGroup.measGroupId")
    @FieldName("measGroupId")
    public String measGroupId;

    @FieldName("measVersion")
    public int measVersion;

    @FieldName("measurementDetail")
    public List<CompactMeasurementDetail> measurementDetail;

    @LocalOnly
    @FieldName("aggregationTypeId")
    public String aggregationTypeId;

    @FieldName("measFile")
    public String measFile;

    @FieldName("measFileName")
    public String measFileName;

    @FieldName("assetId")
    public String assetId;

    @FieldName("assetHierarchyDesc")
    public String assetHierarchyDesc;

    @FieldName("containerHierarchyDesc")
    public String containerHierarchyDesc;

    @FieldName("serialNum")
    @LocalOnly
    @ReferenceField("Asset.serialNum")
    public String serialNum;

    @FieldName("modelName")
    public String modelName;

    /**
     * Written as a raw 8-byte long with no null marker, so 0 is the default when unset.
     */
    @FieldName("captureDate")
    public long captureDate;

    @FieldName("phaseNum")
    public String phaseNum;

    @FieldName("captureModeId")
    public String captureModeId;

    /**
     * Written as a single byte, 1 for true and 0 for false.
     */
    @FieldName("isStoredDataGroup")
    public boolean isStoredDataGroup;
    //endregion

    @FieldName("deviceAddress")
    @LocalOnly
    public String deviceAddress;

    @FieldName("deviceType")
    public String deviceType;

    @FieldName("avroFilePath")
    public  String avroFilePath;

    @FieldName("hermesMeasurementDetail")
    public  HermesMeasurementDetail hermesMeasurementDetail;

    public List<LoggingMeasurementDetail> loggingMeasurementDetail;

    @FieldName("loggingMeasMetaDataDetails")
    public List<LoggingMeasMetaDataDetail> loggingMeasMetaDataDetails;

    /**
     * A stored count, not computed from any list in this class.
     */
    @FieldName("measurementDetailCount")
    public int measurementDetailCount;

    @FieldName("insulationMeasurementDetail")
    public InsulationMeasurementDetail insulationMeasurementDetail;

    /**
     * The Java name uses a lowercase "m", unlike the field name "powerMeasurementDetail". Code
     * that matches by field name and code that matches by Java name see different spellings.
     */
    @FieldName("powerMeasurementDetail")
    public List<PowerMeasurementDetail> powermeasurementDetail;

    @FieldName("hudsonMeasurementDetail")
    public List<HudsonMeasurementDetail> hudsonMeasurementDetail;

    @FieldName("loggingStopTime")
    public long loggingStopTime;

    @FieldName("loggingInterval")
    public int loggingInterval;

    //For BTLE
    @FieldName("bleThermalMeasurementDetail")
    public List<BLETIMeasurementDetail> bleTiMeasurementDetails;

    @FieldName("toolSerialNum")
    public String toolSerialNum;

    @FieldName("powerLoggerSessionMeasurementDetail")
    public List<PowerLoggerSessionMeasurementDetail> powerLoggerSessionMeasurementDetail;

    @FieldName("eeveeMeasurementDetail")
    public EeVeeMeasurementDetail eeveeMeasurementDetail;

    /**
     * Writes every field in one fixed order that is neither the declaration order nor
     * alphabetical, so the stream can only be read back by consuming fields in exactly this
     * sequence. Inserting, removing or moving a field shifts every field after it. Strings and
     * lists carry a 4-byte length or count, where -1 means null. Single nested objects carry a
     * 1-byte presence flag instead.
     */
    @Override
    public void writeToStream(OutputStream os) throws Exception {

        int length;
        byte[] valueString;
        ByteBuffer bufLength;
        // String encoding: a 4-byte length, then the bytes. The length counts bytes from
        // getBytes() in the platform default charset, not characters, so "abc" takes 4 + 3 = 7
        // bytes, while a 2-byte character in UTF-8 adds 2. A null string is just the 4-byte -1. An
        // empty string is a 0 length with no bytes after it, so null and empty stay distinct.
        if (measHeaderId != null) {
            valueString = measHeaderId.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }

        if (measTypeId != null) {
            valueString = measTypeId.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }

        if (userAccountId != null) {
            valueString = userAccountId.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }

        // captureDate is always written as a fixed 8 bytes with no null marker. It sits between
        // userAccountId and captureModeId, not in its declaration position.
        ByteBuffer bufLongValue = getByteBuffer(8);
        bufLongValue.putLong(captureDate);
        writeBuffer(os, bufLongValue);

        if (captureModeId != null) {
            valueString = captureModeId.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }

        if (measTestId != null) {
            valueString = measTestId.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }

        if (workOrderId != null) {
            valueString = workOrderId.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }

        if (testPointId != null) {
            valueString = testPointId.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }

        if (deviceId != null) {
            valueString = deviceId.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }

        if (measGroupId != null) {
            valueString = measGroupId.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }
        if (phaseNum != null) {
            valueString = phaseNum.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }
        // measVersion is always 4 bytes and has no null form, so 0 is written as an ordinary
        // value.
        ByteBuffer bufIntValue = getByteBuffer(4);
        bufIntValue.putInt(measVersion);
        writeBuffer(os, bufIntValue);

        // List encoding: a 4-byte count, then each element's own writeToStream output back to
        // back. A null list writes -1 and nothing else. An empty list writes 0, so readers can
        // tell the two apart. Elements carry no per-item length, so each element type must be able
        // to find its own end.
        if (measurementDetail != null) {
            bufIntValue = getByteBuffer(4);
            bufIntValue.putInt(measurementDetail.size());
            writeBuffer(os, bufIntValue);
            for (CompactMeasurementDetail obj : measurementDetail)
                obj.writeToStream(os);
        } else {
            bufIntValue = getByteBuffer(4);
            bufIntValue.putInt(-1);
            writeBuffer(os, bufIntValue);
        }

        // Written even though this field has no @FieldName, so it is part of the stream layout
        // regardless of the persistence annotations.
        if (loggingMeasurementDetail != null) {
            bufIntValue = getByteBuffer(4);
            bufIntValue.putInt(loggingMeasurementDetail.size());
            writeBuffer(os, bufIntValue);
            for (LoggingMeasurementDetail obj : loggingMeasurementDetail)
                obj.writeToStream(os);
        } else {
            bufIntValue = getByteBuffer(4);
            bufIntValue.putInt(-1);
            writeBuffer(os, bufIntValue);
        }


        if (loggingMeasMetaDataDetails != null) {
            bufIntValue = getByteBuffer(4);
            bufIntValue.putInt(loggingMeasMetaDataDetails.size());
            writeBuffer(os, bufIntValue);
            for (LoggingMeasMetaDataDetail obj : loggingMeasMetaDataDetails)
                obj.writeToStream(os);
        } else {
            bufIntValue = getByteBuffer(4);
            bufIntValue.putInt(-1);
            writeBuffer(os, bufIntValue);
        }
        // Written as stored, independent of measurementDetail.size() above. The two values are not
        // kept in sync here.
        bufIntValue = getByteBuffer(4);
        bufIntValue.putInt(measurementDetailCount);
        writeBuffer(os, bufIntValue);

        // A single nested object uses one presence byte, 1 or 0, rather than a 4-byte marker.
        // os.write(int) emits only the low 8 bits.
        if (insulationMeasurementDetail != null) {
            os.write(1);
            insulationMeasurementDetail.writeToStream(os);
        } else {
            os.write(0);
        }


        if (powermeasurementDetail != null) {
            bufIntValue = getByteBuffer(4);
            bufIntValue.putInt(powermeasurementDetail.size());
            writeBuffer(os, bufIntValue);
            for (PowerMeasurementDetail powerMeasure : powermeasurementDetail)
                powerMeasure.writeToStream(os);
        } else {
            bufIntValue = getByteBuffer(4);
            bufIntValue.putInt(-1);
            writeBuffer(os, bufIntValue);
        }

        if (hudsonMeasurementDetail != null) {
            bufIntValue = getByteBuffer(4);
            bufIntValue.putInt(hudsonMeasurementDetail.size());
            writeBuffer(os, bufIntValue);
            for (HudsonMeasurementDetail obj : hudsonMeasurementDetail)
                obj.writeToStream(os);
        } else {
            bufIntValue = getByteBuffer(4);
            bufIntValue.putInt(-1);
            writeBuffer(os, bufIntValue);
        }

        // The boolean takes one byte: 1 for true, 0 for false.
        os.write(isStoredDataGroup ? 1 : 0);
        if (deviceType != null) {
            valueString = deviceType.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }
        // The @LocalOnly mark on this field does not keep it out of this stream; it is always
        // written here.
        if (aggregationTypeId != null) {
            valueString = aggregationTypeId.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }

        // Also @LocalOnly, yet written in the same length-prefixed form as the other strings.
        if (deviceAddress != null) {
            valueString = deviceAddress.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }
        // createdDate, dirtyFlag, modifiedDate and objectStatusId are not declared in this class.
        // They are written in the middle of the layout, between deviceAddress and
        // powerLoggerSessionMeasurementDetail, not at the end.
        bufLongValue = getByteBuffer(8);
        bufLongValue.putLong(createdDate);
        writeBuffer(os, bufLongValue);

        bufIntValue = getByteBuffer(4);
        // dirtyFlag is written with putInt, so it takes 4 bytes.
        bufIntValue.putInt(dirtyFlag);
        writeBuffer(os, bufIntValue);

        bufLongValue = getByteBuffer(8);
        bufLongValue.putLong(modifiedDate);
        writeBuffer(os, bufLongValue);

        if (objectStatusId != null) {
            valueString = objectStatusId.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }

        if (powerLoggerSessionMeasurementDetail != null) {
            bufIntValue = getByteBuffer(4);
            bufIntValue.putInt(powerLoggerSessionMeasurementDetail.size());
            writeBuffer(os, bufIntValue);
            for (PowerLoggerSessionMeasurementDetail obj : powerLoggerSessionMeasurementDetail)
                obj.writeToStream(os);
        } else {
            bufIntValue = getByteBuffer(4);
            bufIntValue.putInt(-1);
            writeBuffer(os, bufIntValue);
        }

        if (bleTiMeasurementDetails != null) {
            bufIntValue = getByteBuffer(4);
            bufIntValue.putInt(bleTiMeasurementDetails.size());
            writeBuffer(os, bufIntValue);
            for (BLETIMeasurementDetail obj : bleTiMeasurementDetails)
                obj.writeToStream(os);
        } else {
            bufIntValue = getByteBuffer(4);
            bufIntValue.putInt(-1);
            writeBuffer(os, bufIntValue);
        }
        if (assetId != null) {
            valueString = assetId.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }
        if (modelName != null) {
            valueString = modelName.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }
        if (measFile != null) {
            valueString = measFile.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }
        if (assetHierarchyDesc != null) {
            valueString = assetHierarchyDesc.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }
        if (containerHierarchyDesc != null) {
            valueString = containerHierarchyDesc.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }
        // loggingStopTime (8 bytes) and loggingInterval (4 bytes) are always written, even for
        // measurements that carry no logging details.
        bufLongValue = getByteBuffer(8);
        bufLongValue.putLong(loggingStopTime);
        writeBuffer(os, bufLongValue);

        bufIntValue = getByteBuffer(4);
        bufIntValue.putInt(loggingInterval);
        writeBuffer(os, bufIntValue);

        if (eeveeMeasurementDetail != null) {
            os.write(1);
            eeveeMeasurementDetail.writeToStream(os);
        } else {
            os.write(0);
        }
        // serialNum is @LocalOnly and a reference field, but it is still written here.
        if (serialNum != null) {
            valueString = serialNum.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }
        if (measFileName != null) {
            valueString = measFileName.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }
        if (toolSerialNum != null) {
            valueString = toolSerialNum.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }
        if (hermesMeasurementDetail != null) {
            os.write(1);
            hermesMeasurementDetail.writeToStream(os);
        } else {
            os.write(0);
        }

        // avroFilePath is the last field. A null value still writes its -1 marker, so the stream
        // always ends with at least those 4 bytes.
        if (avroFilePath != null) {
            valueString = avroFilePath.getBytes();
            length = valueString.length;
            bufLength = getByteBuffer(4);
            bufLength.putInt(length);
            writeBuffer(os, bufLength);
            os.write(valueString);
        } else {
            bufLength = getByteBuffer(4);
            bufLength.putInt(-1);
            writeBuffer(os, bufLength);
        }
    }


}
