/*
 * Models a measurement group, a set of measurement headers with voice notes, text notes and tests,
 * and moves it between meter logging bytes, SQLite, parcels, a binary stream, JSON and a REST
 * service. Logged data from a meter arrives as 18-byte blocks, a header block followed by its
 * detail blocks. The two static parsers turn each complete header and detail run into its own
 * single-header group, and the newer parser also writes per-reading graph files and range
 * metadata. Database methods write the group's scalar columns and then cascade to each child list,
 * while the full read paths rebuild the children from their own tables through the group. Equality
 * and hashing follow the first detail's measurement file when there is one, otherwise the group
 * id.
 */
package com.syrirel.fluketools.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.util.Pair;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.device.FlukeDevice;
import com.syrirel.upload.UploadMeasurementDetails;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.TimeUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;

public class CompactMeasurementGroup extends NetworkManagedObject {
    /**
     * Byte 0 of a block with this value marks a logging header; the parsers accept it only while
     * they are waiting for a new header.
     */
    private static final int LOGGING_HEADER_TAG = 0x01;
    /**
     * Byte-0 value of a detail block; under a dual header it carries the secondary reading with
     * reading index 1, otherwise the primary one with index 0.
     */
    private static final int LOGGING_DETAIL_TAG = 0x20;
    /**
     * Byte-0 value of a detail block that always maps to the primary unit and reading index 0,
     * even under a dual header.
     */
    private static final int LOGGING_DUAL_READING_DETAIL_TAG = 0x40;
    /**
     * Relative path used by networkPut; unlike the POST and DELETE templates below it does not
     * contain the group id.
     */
    private static final String PUT_MEASUREMENT_GROUP = "measurementgroup?details=false";
    /**
     * Both templates take measGroupId through String.format, so a group with id abc posts to and
     * deletes from measurementgroup/abc.
     */
    private static final String POST_MEASUREMENT_GROUP_TEMPLATE = "measurementgroup/%s";
    private static final String DELETE_MEASUREMENT_GROUP_TEMPLATE = "measurementgroup/%s";
    /**
     * Number of phased headers that make a three-phase set; collectThreePhaseHeaders stops growing
     * its list at this size and both three-phase checks compare against it.
     */
    private static final int THREE_PHASE_MEASUREMENT_HEADER_COUNT = 3;
    /**
     * Rebuilds groups from a Parcel through the Parcel constructor, which reads the fields back in
     * the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<CompactMeasurementGroup> CREATOR = new Parcelable.Creator<CompactMeasurementGroup>() {
        @Override
        public CompactMeasurementGroup createFromParcel(Parcel source) {
            return new CompactMeasurementGroup(source);
        }

        @Override
        public CompactMeasurementGroup[] newArray(int size) {
            return new CompactMeasurementGroup[size];
        }
    };
    /**
     * Primary key and the row selector for every update, delete and lookup in this class; the
     * constructors that create a group give it a random UUID string.
     */
    @PrimaryKey()
    @FieldName("measGroupId")
    public String measGroupId;
    /**
     * Headers of the group; the constructors, addHeader and the readers set it,
     * filterHeadersByTestPoint may replace it, and networkPost sets it to null.
     */
    @FieldName("measurementHeader")
    public List<CompactMeasurementHeader> measurementHeader;
    /**
     * Stored count kept beside the list; the list constructor and addHeader set it from the list
     * size, and isThreePhaseGroup reads this field rather than the list.
     */
    @FieldName("measurementHeaderCount")
    public int measurementHeaderCount;
    @FieldName("voiceNotes")
    public List<VoiceNote> voiceNotes;
    /**
     * Like the other count fields, stored and transferred on its own rather than derived from its
     * list.
     */
    @FieldName("voiceNotesCount")
    public int voiceNotesCount;
    @FieldName("textNotes")
    public List<TextNote> textNotes;
    @FieldName("textNotesCount")
    public int textNotesCount;
    /**
     * Tests are saved, loaded, parcelled, streamed and written as JSON with the group, but
     * getChildObjects, clearChildObjects, clearDirtyFlag and removeInactiveChildren leave them
     * out.
     */
    @FieldName("measurementTests")
    public List<MeasurementTest> measurementTests;
    @FieldName("equipmentId")
    public String equipmentId;
    @FieldName("organizationId")
    public String organizationId;
    /**
     * The list constructor copies this flag from its headers, and the last header wins: flags
     * false, false, true give true.
     */
    @FieldName("isStoredDataGroup")
    public boolean isStoredDataGroup;

    /**
     * Wraps already-built headers in a new group: the given list itself becomes measurementHeader,
     * each header is stamped with the new random group id, and notes and tests start empty.
     */
    public CompactMeasurementGroup(List<CompactMeasurementHeader> measurementHeaderSecond) {
        this.measurementHeader = measurementHeaderSecond;
        measurementHeaderCount = measurementHeaderSecond.size();
        voiceNotes = new ArrayList<>();
        textNotes = new ArrayList<>();
        measurementTests = new ArrayList<>();
        measGroupId = UUID.randomUUID().toString();
        createdDate = TimeUtil.getGMTTimeInMillis();
        for (CompactMeasurementHeader header : measurementHeaderSecond) {
            header.measGroupId = measGroupId;
            isStoredDataGroup = header.isStoredDataGroup;
        }
    }

    /**
     * Creates an empty group with a fresh id and creation time, with modifiedDate starting equal
     * to createdDate; counts are zero and lists empty, so the child loops and writers never meet a
     * null list here.
     */
    public CompactMeasurementGroup() {
        super();
        createdDate = TimeUtil.getGMTTimeInMillis();
        measGroupId = UUID.randomUUID().toString();
        modifiedDate = createdDate;
        measurementHeader = new ArrayList<>();
        measurementHeaderCount = 0;
        voiceNotes = new ArrayList<>();
        voiceNotesCount = 0;
        textNotes = new ArrayList<>();
        textNotesCount = 0;
        measurementTests = new ArrayList<>();
    }

    /**
     * Loads only the scalar columns of the cursor's current row; this constructor does not create
     * the child lists, so they remain null.
     */
    public CompactMeasurementGroup(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    /**
     * Loads the current row and also queries the header, note and test tables for this group's
     * children, passing includeDeleted as readFromCursor's overload decides.
     */
    public CompactMeasurementGroup(Cursor reportGroupCursor, SQLiteDatabase db) throws Exception {
        readFromCursor(reportGroupCursor, db);
    }

    public CompactMeasurementGroup(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Walks blockCount 18-byte blocks in order and builds one single-header group per complete
     * logging record: a header block sets the units, the dual flag and the expected detail count,
     * then that many detail blocks become LoggingMeasurementDetails. A record whose details run
     * out before blockCount is reached is not added. Example: blocks header(count 2), detail,
     * detail, header(count 1) with blockCount 4 return one group, the last header being left open.
     */
    public static ArrayList<CompactMeasurementGroup> parseLoggingData(FlukeApplication flukeApp, byte[] bytes, int blockCount, Device device, long captureStart, long captureEnd, String modelName) {
        ArrayList<LoggingMeasurementDetail> loggingMeasurementDetails = new ArrayList<>();
        // Defaults used before the first header; every header block replaces both units.
        FlukeDevice.BLE_READING_UNIT measurementUnit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_AAC;
        FlukeDevice.BLE_READING_UNIT unitSecondary = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE;
        ArrayList<CompactMeasurementGroup> measurementGroups = new ArrayList<>();
        // True while a header block is expected; it turns false after a detail that is not the
        // record's last and back to true once a record closes, so a record with count 1 never sets
        // it false.
        boolean newHeader = true;
        boolean dual = false;
        CompactMeasurementHeader compactMeasurementHeader = null;
        // 1-based position of the next detail within the current record, reset to 1 by each header
        // block.
        int currentDetail = 1;
        int readingIndex;
        FlukeDevice.BLE_READING_UNIT detailUnit;
        for (int i = 1; i <= blockCount; i++) {
            // read the next 18 bytes and read that as a block.
            byte[] currentBlock = getBlock(bytes, i);
            // A header tag is honoured only while newHeader is true; arriving mid-record it falls
            // through to the final else and ends the parse with null.
            if (newHeader && currentBlock != null && ((int) currentBlock[0]) == LOGGING_HEADER_TAG) {
                measurementUnit = getUnit(currentBlock);
                unitSecondary = getSecondaryUnit(currentBlock);
                // A non-zero byte 3 marks a dual-reading record, which makes plain detail blocks
                // use the secondary unit.
                dual = (((int) currentBlock[3]) != 0);

                // The header is built from the block; its measurementDetailCount bounds how many
                // detail blocks may follow.
                compactMeasurementHeader = new CompactMeasurementHeader(flukeApp, currentBlock, measurementUnit, device.deviceId, captureStart, captureEnd, device.modelNum);
                compactMeasurementHeader.modelName = modelName;
                // clear out the cached logging measurement details list
                if (!loggingMeasurementDetails.isEmpty()) {
                    loggingMeasurementDetails = new ArrayList<>();
                }
                currentDetail = 1;
            } else if (currentBlock != null && (((int) currentBlock[0]) == LOGGING_DETAIL_TAG || ((int) currentBlock[0]) == LOGGING_DUAL_READING_DETAIL_TAG)) {
                // Single readings and combined dual-reading blocks use the primary unit.
                if (!dual || ((int) currentBlock[0]) == LOGGING_DUAL_READING_DETAIL_TAG) {
                    detailUnit = measurementUnit;
                    readingIndex = 0;
                } else {
                    // Only a LOGGING_DETAIL_TAG block under a dual header reaches this branch, so
                    // it is stored as the second reading.
                    detailUnit = unitSecondary;
                    readingIndex = 1;
                }
                // A detail with no open header, or past the header's measurementDetailCount, makes
                // the whole parse fail; a header count of 0 therefore rejects its first detail.
                if (compactMeasurementHeader != null && currentDetail <= compactMeasurementHeader.measurementDetailCount) {
                    LoggingMeasurementDetail loggingMeasurementDetail = new LoggingMeasurementDetail(currentBlock, compactMeasurementHeader, detailUnit);
                    loggingMeasurementDetail.readingIndex = String.valueOf(readingIndex);
                    loggingMeasurementDetails.add(loggingMeasurementDetail);

                    // Until the count is reached the record stays open; on the last detail the
                    // collected list is attached and the count is reset to the list size, which at
                    // this point equals the count.
                    if (currentDetail < compactMeasurementHeader.measurementDetailCount) {
                        newHeader = false;
                    } else {
                        compactMeasurementHeader.loggingMeasurementDetail = loggingMeasurementDetails;
                        compactMeasurementHeader.measurementDetailCount = compactMeasurementHeader.loggingMeasurementDetail.size();

                        ArrayList<CompactMeasurementHeader> listMeasurementHeader = new ArrayList<>();
                        // With phaseNum null, isThreePhasePower and collectThreePhaseHeaders skip
                        // this header.
                        compactMeasurementHeader.phaseNum = null;
                        listMeasurementHeader.add(compactMeasurementHeader);
                        // Each finished record becomes its own group through the list constructor,
                        // which stamps the header with the new group id; each group takes the
                        // app's first organization id.
                        CompactMeasurementGroup measurementGroup = new CompactMeasurementGroup(listMeasurementHeader);
                        measurementGroup.organizationId = flukeApp.getFirstOrganizationId();
                        measurementGroups.add(measurementGroup);

                        // Reset
                        newHeader = true;
                        compactMeasurementHeader = null;
                    }
                    // Also incremented after a close, but the next header block resets it to 1
                    // before it is compared again.
                    currentDetail++;
                } else {
                    // Returning here discards the groups already finished as well.
                    return (null);
                }
            } else {
                // A missing block, an unknown tag or a header arriving mid-record lands here and
                // discards everything parsed so far, including finished groups.
                return (null);
            }
        }
        return (measurementGroups);
    }

    /**
     * Same block walk and failure rules as parseLoggingData, but details are
     * NewLoggingMeasurementDetails and each closed record also produces graph data: readings are
     * split by reading index into a primary and a secondary JSON array of [seconds, value] points,
     * a min/max range and the largest magnitude exponent are tracked per side, and each non-empty
     * side is written to its own file. A LoggingMeasMetaDataDetail is attached for each file
     * written, and file errors propagate as IOException.
     */
    public static ArrayList<CompactMeasurementGroup> parseLoggingDataIntoJsonAndAvro(FlukeApplication flukeApp, byte[] bytes,
                                                                                     int blockCount, String deviceModelNum, String deviceId,
                                                                                     long captureStart, long captureEnd, String deviceName) throws IOException {
        // Point text for the primary and secondary side; both are reset at each header and emptied
        // again by updateOLValue, so the same buffers are reused across records.
        StringBuffer firstBuffer = new StringBuffer();
        StringBuffer secondBuffer = new StringBuffer();
        ArrayList<NewLoggingMeasurementDetail> measurementDetailAvro = new ArrayList<>();
        FlukeDevice.BLE_READING_UNIT bleReadingUnit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_AAC;
        FlukeDevice.BLE_READING_UNIT block2BleReadingUnit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE;
        ArrayList<CompactMeasurementGroup> measurementGroups = new ArrayList<>();
        boolean newHeader = true;
        boolean dual = false;
        CompactMeasurementHeader measurementHeader = null;
        String loggingTag = "";
        String loggingTag2 = "";
        // Per-side value range; NaN means no reading in a "0" state has been seen yet for the
        // current record.
        double max = Double.NaN, min = Double.NaN, max2 = Double.NaN, min2 = Double.NaN;
        int currentDetail = 1;
        // Largest magnitude exponent seen on each side; starting at Integer.MIN_VALUE lets the
        // first reading's exponent win.
        int magnitude = Integer.MIN_VALUE;
        LoggingMeasMetaDataDetail primaryMeta = null;
        LoggingMeasMetaDataDetail secondaryMeta = null;
        int magnitude2 = Integer.MIN_VALUE;
        int readingIndex;
        FlukeDevice.BLE_READING_UNIT detailUnit;
        for (int i = 1; i <= blockCount; i++) {
            // read the next 18 bytes and read that as a block.
            byte[] currentBlock = getBlock(bytes, i);
            if (newHeader && currentBlock != null && currentBlock[0] == LOGGING_HEADER_TAG) {
                bleReadingUnit = getUnit(currentBlock);
                block2BleReadingUnit = getSecondaryUnit(currentBlock);
                dual = (currentBlock[3] != (byte) 0);
                measurementHeader = new CompactMeasurementHeader(flukeApp, currentBlock, bleReadingUnit, deviceId, captureStart, captureEnd, deviceModelNum);
                primaryMeta = new LoggingMeasMetaDataDetail();
                secondaryMeta = new LoggingMeasMetaDataDetail();
                measurementHeader.modelName = deviceName;
                firstBuffer.setLength(0);
                secondBuffer.setLength(0);
                // The leading padding and "[" open the array; with no points added the closed
                // array stays short enough that addDataToFile writes nothing for that side.
                firstBuffer.append("           [");
                secondBuffer.append("           [");
                // Both metadata objects get the header id and their side's unit and reading index
                // up front; graph fields are filled in only when a file is written.
                primaryMeta.unit = bleReadingUnit.getValue();
                primaryMeta.readingIndex = 0;
                primaryMeta.measHeaderId = measurementHeader.measHeaderId;
                secondaryMeta.unit = block2BleReadingUnit.getValue();
                secondaryMeta.readingIndex = 1;
                secondaryMeta.measHeaderId = measurementHeader.measHeaderId;
                // clear out the cached logging measurement details list
                if (!measurementDetailAvro.isEmpty()) {
                    measurementDetailAvro = new ArrayList<>();
                }
                loggingTag = "";
                loggingTag2 = "";
                min = Double.NaN;
                max = Double.NaN;
                max2 = Double.NaN;
                min2 = Double.NaN;
                magnitude = Integer.MIN_VALUE;
                magnitude2 = Integer.MIN_VALUE;
                currentDetail = 1;
            } else if (currentBlock != null &&
                    (currentBlock[0] == LOGGING_DETAIL_TAG || currentBlock[0] == LOGGING_DUAL_READING_DETAIL_TAG)) {
                // Single readings and combined dual-reading blocks use the primary unit.
                if (!dual || currentBlock[0] == LOGGING_DUAL_READING_DETAIL_TAG) {
                    detailUnit = bleReadingUnit;
                    readingIndex = 0;
                } else {
                    detailUnit = block2BleReadingUnit;
                    readingIndex = 1;
                }
                if (measurementHeader != null && currentDetail <= measurementHeader.measurementDetailCount) {
                    NewLoggingMeasurementDetail loggingMeasurementDetail = new NewLoggingMeasurementDetail(currentBlock, measurementHeader, detailUnit);
                    loggingMeasurementDetail.readingIndex = String.valueOf(readingIndex);

                    measurementDetailAvro.add(loggingMeasurementDetail);
                    // Primary side: loggingTag is empty before the first point and ",\n" after it,
                    // so points are comma separated without a leading comma.
                    if (readingIndex == 0) {
                        firstBuffer.append(loggingTag);
                        // The range is seeded from the first reading whose max or min state is
                        // "0", so the Math.min and Math.max in addLoggingDataToBuffer never start
                        // from NaN.
                        if (Double.isNaN(min) && (loggingMeasurementDetail.maxState.equals("0") || loggingMeasurementDetail.minState.equals("0"))) {
                            min = Double.parseDouble(loggingMeasurementDetail.measValue);
                            max = Double.parseDouble(loggingMeasurementDetail.measValue);
                        }
                        Pair<Double, Double> maxMin = addLoggingDataToBuffer(firstBuffer, loggingMeasurementDetail, measurementHeader.captureDate, min, max, primaryMeta);
                        min = maxMin.first;
                        max = maxMin.second;
                        // An empty exponent counts as 0; for example exponents "-3" and "2" give
                        // max(-3, 2) = 2, which replaces the stored magnitude only if larger.
                        int tempMax = !loggingMeasurementDetail.maxMagnitudeExponent.isEmpty() ? Integer.parseInt(loggingMeasurementDetail.maxMagnitudeExponent) : 0;
                        int tempMin = !loggingMeasurementDetail.minMagnitudeExponent.isEmpty() ? Integer.parseInt(loggingMeasurementDetail.minMagnitudeExponent) : 0;
                        magnitude = Math.max(magnitude, Math.max(tempMin, tempMax));
                        loggingTag = ",\n";

                    } else {
                        // Secondary side, the same steps against its own buffer, separator, range
                        // and magnitude.
                        secondBuffer.append(loggingTag2);
                        if (Double.isNaN(min2) && (loggingMeasurementDetail.maxState.equals("0") || loggingMeasurementDetail.minState.equals("0"))) {
                            min2 = Double.parseDouble(loggingMeasurementDetail.measValue);
                            max2 = Double.parseDouble(loggingMeasurementDetail.measValue);
                        }
                        Pair<Double, Double> maxMin = addLoggingDataToBuffer(secondBuffer, loggingMeasurementDetail, measurementHeader.captureDate, min2, max2, secondaryMeta);
                        min2 = maxMin.first;
                        max2 = maxMin.second;
                        int tempMax = !loggingMeasurementDetail.maxMagnitudeExponent.isEmpty() ? Integer.parseInt(loggingMeasurementDetail.maxMagnitudeExponent) : 0;
                        int tempMin = !loggingMeasurementDetail.minMagnitudeExponent.isEmpty() ? Integer.parseInt(loggingMeasurementDetail.minMagnitudeExponent) : 0;

                        magnitude2 = Math.max(magnitude2, Math.max(tempMin, tempMax));
                        loggingTag2 = ",\n";
                    }

                    // The record closes on its last detail; a side that received no points writes
                    // no file and gets no metadata entry.
                    if (currentDetail < measurementHeader.measurementDetailCount) {
                        newHeader = false;
                    } else {
                        measurementHeader.loggingMeasMetaDataDetails = new ArrayList<>();
                        firstBuffer.append("]");
                        secondBuffer.append("]");
                        // updateOLValue turns the POS and NEG placeholders into numbers just
                        // beyond the range and empties the source buffer; the returned buffer is
                        // the text that gets written.
                        GraphData graphData = updateOLValue(firstBuffer, max, min);
                        GraphData graphData2 = updateOLValue(secondBuffer, max2, min2);
                        // Names follow measHeaderId plus _primary.json or _secondary.json,
                        // prefixed with the first user id and a separator when one exists, for
                        // example u1/h9_primary.json.
                        String fileName = measurementHeader.measHeaderId + "_primary.json";
                        String userAccountId = flukeApp.getFirstUserId();
                        if (!TextUtils.isEmpty(userAccountId))
                            fileName = userAccountId + File.separator + fileName;
                        // Metadata stores the padded graph range from updateOLValue rather than
                        // the raw min and max.
                        boolean isFileCreated = addDataToFile(fileName, graphData.buffer);
                        if (isFileCreated) {
                            primaryMeta.graphMaxValue = (float) graphData.graphMax;
                            primaryMeta.graphMinValue = (float) graphData.graphMin;
                            primaryMeta.magnitude = magnitude;
                            primaryMeta.graphFilePath = fileName;
                            measurementHeader.loggingMeasMetaDataDetails.add(primaryMeta);
                        }
                        String fileName2 = measurementHeader.measHeaderId + "_secondary.json";
                        if (!TextUtils.isEmpty(userAccountId))
                            fileName2 = userAccountId + File.separator + fileName2;
                        boolean fileName2Created = addDataToFile(fileName2, graphData2.buffer);
                        if (fileName2Created) {
                            secondaryMeta.graphMaxValue = (float) graphData2.graphMax;
                            secondaryMeta.graphMinValue = (float) graphData2.graphMin;
                            secondaryMeta.magnitude = magnitude2;
                            secondaryMeta.graphFilePath = fileName2;
                            measurementHeader.loggingMeasMetaDataDetails.add(secondaryMeta);
                        }

                        measurementHeader.newLoggingMeasurementDetail = measurementDetailAvro;
                        measurementHeader.measurementDetailCount = measurementHeader.newLoggingMeasurementDetail.size();
                        // networkPut sends version 0x01 headers through loggingMeasurementDetail
                        // and every other version, including this one, through measurementDetail.
                        measurementHeader.measVersion = 0x02;

                        ArrayList<CompactMeasurementHeader> listMeasurementHeader = new ArrayList<>();
                        measurementHeader.phaseNum = null;
                        listMeasurementHeader.add(measurementHeader);
                        CompactMeasurementGroup measurementGroup = new CompactMeasurementGroup(listMeasurementHeader);
                        measurementGroup.organizationId = flukeApp.getFirstOrganizationId();
                        measurementGroups.add(measurementGroup);

                        // Reset
                        newHeader = true;
                        // Clearing the header and metadata makes a stray detail before the next
                        // header fail the parse, and each new header creates fresh metadata
                        // objects.
                        measurementHeader = null;
                        primaryMeta = null;
                        secondaryMeta = null;
                    }
                    currentDetail++;
                } else {
                    return (null);
                }
            } else {
                return (null);
            }
        }
        return (measurementGroups);
    }

    /**
     * Appends two points for one detail, a max point and a min point, each as [seconds since the
     * header capture date, value], and returns the updated pair with min first. The range widens
     * only when maxState is "0", using both measValue and minMeasValue. When isMinOccurredFirst
     * reports true the two points swap so they stay in time order. Example: header at 1,000,000,
     * max 1.5 at 1,003,000, min 0.2 at 1,001,000, min first gives "[1,0.2],\n[3,1.5]".
     */
    private static Pair<Double, Double> addLoggingDataToBuffer(StringBuffer firstBuffer, NewLoggingMeasurementDetail loggingMeasurementDetail, long captureDate, double min, double max, LoggingMeasMetaDataDetail primaryMeta) {
        // Integer division drops the remainder: a difference of 2,999 gives 2.
        long dateCaptured = (Long.parseLong(loggingMeasurementDetail.captureDate) - captureDate) / 1000;
        long minCaptured = (Long.parseLong(loggingMeasurementDetail.minCaptureDate) - captureDate) / 1000;
        // getValue gives the number as text, a POS or NEG placeholder for an overload, or null,
        // which StringBuffer appends as the text null.
        String maxMeasVal = getValue(Double.parseDouble(loggingMeasurementDetail.measValue), Integer.parseInt(loggingMeasurementDetail.maxState), primaryMeta);
        String minMeasVal = getValue(Double.parseDouble(loggingMeasurementDetail.minMeasValue), Integer.parseInt(loggingMeasurementDetail.minState), primaryMeta);
        if (loggingMeasurementDetail.maxState.equals("0")) {
            min = Math.min(min, Math.min(Double.parseDouble(loggingMeasurementDetail.measValue), Double.parseDouble(loggingMeasurementDetail.minMeasValue)));
            max = Math.max(max, Math.max(Double.parseDouble(loggingMeasurementDetail.measValue), Double.parseDouble(loggingMeasurementDetail.minMeasValue)));
        }
        if (loggingMeasurementDetail.isMinOccurredFirst()) {
            String temp = maxMeasVal;
            maxMeasVal = minMeasVal;
            minMeasVal = temp;
            long tempCaptured = dateCaptured;
            dateCaptured = minCaptured;
            minCaptured = tempCaptured;
        }
        firstBuffer.append("[")
                .append(dateCaptured)
                .append(",")
                .append(maxMeasVal)
                .append("],\n")
                .append("[")
                .append(minCaptured)
                .append(",")
                .append(minMeasVal)
                .append("]");
        return new Pair<>(min, max);
    }

    /**
     * Writes the buffer to the logging file named by fileName, creating missing parent folders,
     * and empties the buffer afterwards; returns false without touching disk when the text is 14
     * characters or fewer, which covers an array with no points. Both write branches replace any
     * existing file content, and write errors propagate.
     */
    private static boolean addDataToFile(String fileName, StringBuffer buffer) throws IOException {
        if (buffer.length() > 14) {
            File loggingFile = FileUtil.getLoggingFile(fileName);
            String loggingFilePath = loggingFile.getAbsolutePath();
            File parentFile = loggingFile.getParentFile();
            if (parentFile != null) {
                if (!parentFile.exists()) parentFile.mkdirs();
            }
            // API 26 and above write through java.nio Files in UTF-8; older devices use a
            // FileWriter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                try (BufferedWriter writer = Files.newBufferedWriter(Paths.get(loggingFilePath), StandardCharsets.UTF_8)) {
                    writer.write(buffer.toString());
                }
            else
                try (FileWriter fileWriter = new FileWriter(loggingFilePath);
                     BufferedWriter writer = new BufferedWriter(fileWriter)) {
                    writer.write(buffer.toString());
                }
            buffer.delete(0, buffer.length());
            return true;
        }
        return false;
    }

    /**
     * Maps a reading to its point text by state: a normal state gives String.valueOf, an overload
     * gives POS for values at or above zero and NEG below, setting the matching flag on the
     * metadata, and any other state gives null. Example: overload state with -0.5 yields NEG and
     * sets negativeOl.
     */
    private static String getValue(double max, int state, LoggingMeasMetaDataDetail primaryMeta) {
        String meas;
        if (state == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue()) {
            meas = String.valueOf(max);
        } else if (state == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_OL_RANGE.getValue()) {
            if (max < 0) {
                meas = "NEG";
                primaryMeta.negativeOl = true;
            } else {
                meas = "POS";
                primaryMeta.positiveOl = true;
            }
        } else {
            meas = null;
        }
        return meas;
    }

    /**
     * Picks a padding step for a flat range: below 1 it is 0.1, otherwise the largest power of ten
     * not above max. Examples: 0 gives 0.1, 5 gives 1, and 350 gives 100, since the loop sets 10
     * at i=1, 100 at i=2 and stops when 1000 exceeds 350.
     */
    private static double getThresholdValue(int max) {
        int thresh = 1;
        if (max < 1)
            return 0.1;
        else {
            for (int i = 1; max >= Math.pow(10, i); i++)
                thresh = (int) Math.pow(10, i);
        }
        return thresh;
    }

    /**
     * Pads the range and substitutes overload placeholders: the step is a fifth of the span, or
     * getThresholdValue of the truncated value when max equals min, or 1 when there is no range or
     * both ends are zero. Every POS becomes max plus the step and every NEG min minus the step, so
     * overload points land just outside the recorded range. Example: min 2 and max 12 give step 2
     * and a graph range of 0.0 to 14.0. The input buffer is emptied; the returned GraphData holds
     * the new text and the padded bounds.
     */
    private static GraphData updateOLValue(StringBuffer firstBuffer, double max, double min) {
        GraphData graphDataObject = new GraphData();
        double thresh;
        // A NaN max means no range was recorded; max and min are seeded together, so min is NaN
        // too and both are replaced below.
        if (!Double.isNaN(max) && (max != 0 || min != 0)) {
            // Equal ends, for example 7 and 7, take the power-of-ten step 1 and give a range of
            // 6.0 to 8.0.
            if (max == min)
                thresh = getThresholdValue((int) max);
            else
                thresh = (max - min) / 5.0;
        } else {
            max = 0;
            min = 0;
            thresh = 1;
        }
        max += thresh;
        String positive = String.valueOf(max);
        min -= thresh;
        String negative = String.valueOf(min);
        System.out.println(positive + " & " + negative);
        Map<String, String> replacements = Collections.unmodifiableMap(new HashMap<String, String>() {
            {
                put("POS", positive);
                put("NEG", negative);
            }
        });
        // Only POS or NEG can match, so the map lookup inside the loop always finds a replacement.
        Matcher m = Pattern.compile("POS|NEG").matcher(firstBuffer);
        StringBuffer output = new StringBuffer();
        while (m.find())
            m.appendReplacement(output, Objects.requireNonNull(replacements.get(m.group(0))));
        m.appendTail(output);
        firstBuffer.delete(0, firstBuffer.length());

        graphDataObject.buffer = output;
        graphDataObject.graphMax = max;
        graphDataObject.graphMin = min;
        return graphDataObject;
    }

    /**
     * Byte 1 of a header block holds the primary unit code.
     */
    private static FlukeDevice.BLE_READING_UNIT getUnit(byte[] currentBlock) {
        return (FlukeDevice.BLE_READING_UNIT.getEnum(currentBlock[1]));
    }

    /**
     * Byte 2 of a header block holds the secondary unit code.
     */
    private static FlukeDevice.BLE_READING_UNIT getSecondaryUnit(byte[] currentBlock) {
        return (FlukeDevice.BLE_READING_UNIT.getEnum(currentBlock[2]));
    }

    /**
     * Copies the 18-byte block at a 1-based number, or returns null when the array is null, the
     * number is below 1 or the block would run past the end. Example: block 2 spans indexes 18 to
     * 35, so a 30-byte array gives null.
     */
    private static byte[] getBlock(byte[] bytes, int blockNumber) {
        byte[] block = new byte[18];
        int startingIndex = (blockNumber - 1) * 18;
        int endingIndex = blockNumber * 18 - 1; // inclusive end index of the block
        if (bytes == null || blockNumber < 1 || startingIndex < 0 || endingIndex >= bytes.length) {
            return (null);
        }
        int index = 0;
        while (startingIndex <= endingIndex) {
            block[index] = bytes[startingIndex];
            index++;
            startingIndex++;
        }
        return (block);
    }

    /**
     * Greedily builds a set of up to three headers with distinct phases, starting from header:
     * each pass adds the candidate nearest in capture time to the starting header whose phase is
     * set and not yet in the set, and stops early when none qualifies. Example: start phase 1 at
     * t=100 with phase 2 at t=90 and t=130 and phase 3 at t=105 adds phase 3 first, 5 away, then
     * phase 2 at t=90, 10 away.
     */
    public static List<CompactMeasurementHeader> collectThreePhaseHeaders(CompactMeasurementHeader header,
                                                                          List<CompactMeasurementHeader> possibleHeaders) {
        ArrayList<CompactMeasurementHeader> headers = new ArrayList<>();
        headers.add(header);
        // The labelled break leaves the outer loop when a pass finds nothing; without it the size
        // would never change and the loop would not end.
        loop:
        while (headers.size() != THREE_PHASE_MEASUREMENT_HEADER_COUNT) {
            // Find the header with the closest capture date that has a different phasing than the
            // headers already put in the list.
            long bestTimeDiff = -1;
            CompactMeasurementHeader bestMatchingHeader = null;
            for (CompactMeasurementHeader possibleHeader : possibleHeaders) {
                // A null phase and the text "null" both count as no phase; the starting header
                // itself may be among the candidates and is then skipped as a duplicate phase.
                if (possibleHeader.phaseNum == null || possibleHeader.phaseNum.equals("null")) {
                    continue;
                }
                boolean foundDuplicateHeader = false;
                for (CompactMeasurementHeader listedHeader : headers) {
                    if (listedHeader.phaseNum.equals(possibleHeader.phaseNum)) {
                        foundDuplicateHeader = true;
                    }
                }
                if (!foundDuplicateHeader) {
                    long timeDiff = Math.abs(possibleHeader.captureDate - header.captureDate);
                    // Strict less-than keeps the earliest candidate in list order on equal
                    // distances; distances are always measured from the starting header, not from
                    // headers added later.
                    if (bestTimeDiff == -1 || timeDiff < bestTimeDiff) {
                        bestMatchingHeader = possibleHeader;
                        bestTimeDiff = timeDiff;
                    }
                }
            }
            if (bestMatchingHeader == null) {
                break loop;
            }
            headers.add(bestMatchingHeader);
        }
        return headers;
    }

    /**
     * Counts headers with a real phase; exactly three gives true, so two or four phased headers
     * both give false.
     */
    public boolean isThreePhasePower() {
        int phaseCount = 0;
        for (CompactMeasurementHeader header : measurementHeader) {
            if (header.phaseNum == null || header.phaseNum.equals("null")) {
                continue;
            }
            phaseCount++;
        }
        return phaseCount == THREE_PHASE_MEASUREMENT_HEADER_COUNT;
    }

    /**
     * Keeps the stored count equal to the list size and links the header to this group's id.
     */
    public void addHeader(CompactMeasurementHeader header) {
        measurementHeader.add(header);
        measurementHeaderCount = measurementHeader.size();
        header.measGroupId = measGroupId;
    }

    /**
     * Sets the same user id on each current header; headers added later keep their own value.
     */
    public void setUserId(String userAccountId) {
        for (CompactMeasurementHeader header : measurementHeader) {
            header.userAccountId = userAccountId;
        }
    }

    /**
     * Returns the first header, across groups in list order, whose deviceAddress equals the given
     * one; a null list or no match gives null.
     */
    public static CompactMeasurementHeader getHeaderFromDeviceAddress(List<CompactMeasurementGroup> compactMeasurementGroupList, String deviceAddress) {
        if (compactMeasurementGroupList != null) {
            for (CompactMeasurementGroup compactMeasurementGroup : compactMeasurementGroupList) {
                for (CompactMeasurementHeader header : compactMeasurementGroup.measurementHeader) {
                    if (header.deviceAddress != null && header.deviceAddress.equals(deviceAddress)) {
                        return header;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The lists are cleared in place, so any other holder of the same list objects, such as the
     * caller of the list constructor, sees them empty too.
     */
    @Override
    public void clearChildObjects() {
        measurementHeader.clear();
        textNotes.clear();
        voiceNotes.clear();
    }

    /**
     * Clears this group's flag through the superclass, then each header, text note and voice note,
     * skipping null lists.
     */
    @Override
    public void clearDirtyFlag(SQLiteDatabase db) throws Exception {
        super.clearDirtyFlag(db);
        if (measurementHeader != null) {
            for (CompactMeasurementHeader header : measurementHeader) {
                header.clearDirtyFlag(db);
            }
        }
        if (textNotes != null) {
            for (TextNote textNote : textNotes) {
                textNote.clearDirtyFlag(db);
            }
        }
        if (voiceNotes != null) {
            for (VoiceNote voiceNote : voiceNotes) {
                voiceNote.clearDirtyFlag(db);
            }
        }
    }

    /**
     * The result always has three entries in this order, headers, text notes, voice notes, even
     * when some of them are empty.
     */
    @Override
    public List<List<NetworkManagedObject>> getChildObjects() {
        List<List<NetworkManagedObject>> children = new ArrayList<>();

        List<NetworkManagedObject> headers = new ArrayList<>();
        List<NetworkManagedObject> notes = new ArrayList<>();
        List<NetworkManagedObject> voices = new ArrayList<>();

        headers.addAll(measurementHeader);
        children.add(headers);

        notes.addAll(textNotes);
        children.add(notes);

        voices.addAll(voiceNotes);
        children.add(voices);

        return children;
    }

    /**
     * Sends a DELETE for measurementgroup/<measGroupId> under the service base URL, passing a
     * fresh APIResponse to NetworkUtil and returning that object.
     */
    @Override
    public APIResponse networkDelete(String accessToken, Map<String, String> headers) throws Exception {
        String api = String.format(DELETE_MEASUREMENT_GROUP_TEMPLATE, measGroupId);
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeMicroServiceUri(), api);
        APIResponse response = APIResponse.class.newInstance();
        NetworkUtil.networkDelete(url, accessToken, headers, response);
        return (response);
    }


    /**
     * Posts this group to measurementgroup/<measGroupId> after setting measurementHeader to null,
     * so this instance holds no headers during and after the post; writeJson, for example, then
     * omits them. Returns the group carried by the response.
     */
    @Override
    public CompactMeasurementGroup networkPost(String accessToken, Map<String, String> headers, SQLiteDatabase db) throws Exception {
        String api = String.format(POST_MEASUREMENT_GROUP_TEMPLATE, measGroupId);
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeMicroServiceUri(), api);
        MeasurementGroupAPIResponse response = MeasurementGroupAPIResponse.class.newInstance();
        measurementHeader = null;
        NetworkUtil.networkPost(this, url, accessToken, headers, response);

        return (response.measurementGroup);
    }

    /**
     * Sends the group to the fixed PUT path, but only when it has headers; otherwise no request is
     * made. Only the first header is examined: when it holds logged data, its details are moved
     * out of the header, leaving an empty list, and uploaded separately before the group. After
     * the group is sent, the LogUploadMapping rows for that header are deleted.
     */
    @Override
    public CompactMeasurementGroup networkPut(String accessToken, Map<String, String> headers, SQLiteDatabase database) throws Exception {
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeMicroServiceUri(), PUT_MEASUREMENT_GROUP);
        MeasurementGroupAPIResponse response = MeasurementGroupAPIResponse.class.newInstance();
        if (!measurementHeader.isEmpty()) {
            CompactMeasurementHeader compactMeasurementHeader = measurementHeader.get(0);
            if (compactMeasurementHeader.isLoggedMeasurementData()) {
                // Upload the measurement details before uploading the group itself.
                if (compactMeasurementHeader.measVersion == 0x01) {
                    // The list is taken before the field is replaced, so the upload still receives
                    // every detail while the header sent with the group holds none.
                    List<LoggingMeasurementDetail> loggingMeasurementDetailList = compactMeasurementHeader.loggingMeasurementDetail;
                    compactMeasurementHeader.loggingMeasurementDetail = new ArrayList<>();
                    uploadDetailsToServer(database, null, accessToken, headers,
                            compactMeasurementHeader, loggingMeasurementDetailList);
                } else {
                    List<CompactMeasurementDetail> compactMeasurementDetailList = compactMeasurementHeader.measurementDetail;
                    compactMeasurementHeader.measurementDetail = new ArrayList<>();
                    uploadDetailsToServer(database, compactMeasurementDetailList, accessToken, headers,
                            compactMeasurementHeader, null);
                }
            }

            NetworkUtil.networkPut(this, url, accessToken, headers, response);
            if (measurementHeader.get(0).isLoggedMeasurementData()) {
                // The header id is placed inside quotes in the condition text rather than passed
                // as a query argument.
                String condition = "measurementHeader = '" + measurementHeader.get(0).measHeaderId + "'";
                ManagedObject.deleteListFromDatabase(database, LogUploadMapping.readListFromDatabase(database, condition, false));
            }
        }
        return (response.measurementGroup);
    }

    /**
     * Drops every header, text note and voice note whose objectStatusId differs, ignoring case,
     * from the fixed status id; the index steps back after each removal so the element that
     * shifted into that slot is checked too.
     */
    @Override
    public void removeInactiveChildren() {
        for (int i = 0; i < measurementHeader.size(); i++) {
            if (!measurementHeader.get(i).objectStatusId.equalsIgnoreCase("5BBB9C16-BC4F-11E2-9678-15B654818C3B")) {
                measurementHeader.remove(i);
                i--;
            }
        }
        for (int i = 0; i < textNotes.size(); i++) {
            if (!textNotes.get(i).objectStatusId.equalsIgnoreCase("5BBB9C16-BC4F-11E2-9678-15B654818C3B")) {
                textNotes.remove(i);
                i--;
            }
        }
        for (int i = 0; i < voiceNotes.size(); i++) {
            if (!voiceNotes.get(i).objectStatusId.equalsIgnoreCase("5BBB9C16-BC4F-11E2-9678-15B654818C3B")) {
                voiceNotes.remove(i);
                i--;
            }
        }
    }

    /**
     * Orders headers newest first: the comparator compares the second header's captureDate with
     * the first's, so dates 5, 9, 7 become 9, 7, 5.
     */
    public void sortHeadersByDate() {
        Collections.sort(measurementHeader, new HeaderCaptureDateComparator());
    }

    /**
     * Keeps, in order, the groups with at least one header on testPointId and replaces each kept
     * group's header list with only those headers; the kept groups are changed in place, and a
     * null header testPointId never matches.
     */
    public static List<CompactMeasurementGroup> filterHeadersByTestPoint(List<CompactMeasurementGroup> groups, String testPointId) {
        // Remove any headers that belong to a different point.
        List<CompactMeasurementGroup> filteredGroups = new ArrayList<>(groups.size());
        for (CompactMeasurementGroup group : groups) {
            List<CompactMeasurementHeader> filteredHeaders = new ArrayList<>(group.measurementHeader.size());
            for (CompactMeasurementHeader header : group.measurementHeader) {
                if (header.testPointId != null && header.testPointId.equals(testPointId)) {
                    filteredHeaders.add(header);
                }
            }
            if (!filteredHeaders.isEmpty()) {
                group.measurementHeader = filteredHeaders;
                filteredGroups.add(group);
            }
        }
        return filteredGroups;
    }

    /**
     * Returns null-terminated name lists; the shorter one names the scalar columns that
     * readListFromDatabase queries, and the longer one adds the four child list names.
     */
    @Override
    public String[] getFieldNames(boolean includeChildren) {

        String[] names;

        if (includeChildren) {

            String nameList[] = {
                    "measGroupId"
                    , "measurementHeaderCount"
                    , "voiceNotesCount"
                    , "textNotesCount"
                    , "equipmentId"
                    , "organizationId"
                    , "isStoredDataGroup"
                    , "createdDate"
                    , "dirtyFlag"
                    , "modifiedDate"
                    , "objectStatusId"
                    , "measurementHeader"
                    , "voiceNotes"
                    , "textNotes"
                    , "measurementTests"
                    , null
            };

            names = nameList;
        } else {
            String[] nameList = {
                    "measGroupId"
                    , "measurementHeaderCount"
                    , "voiceNotesCount"
                    , "textNotesCount"
                    , "equipmentId"
                    , "organizationId"
                    , "isStoredDataGroup"
                    , "createdDate"
                    , "dirtyFlag"
                    , "modifiedDate"
                    , "objectStatusId"
                    , null
            };
            names = nameList;
        }
        return (names);
    }


    /**
     * Uses the stored measurementHeaderCount, so it is true only when that count is 3 and every
     * header in the list reports isThreePhase.
     */
    public boolean isThreePhaseGroup() {
        boolean isThreePhaseGroup = false;
        if (measurementHeaderCount == THREE_PHASE_MEASUREMENT_HEADER_COUNT) {
            isThreePhaseGroup = true;
            for (CompactMeasurementHeader header : measurementHeader) {
                if (!header.isThreePhase()) {
                    isThreePhaseGroup = false;
                    break;
                }
            }
        }
        return isThreePhaseGroup;
    }

    /**
     * Orders headers by phaseNum parsed as an integer, ascending; each header needs a numeric
     * phaseNum, since Integer.valueOf throws for anything else.
     */
    public void sortThreePhaseHeaderList() {
        Collections.sort(measurementHeader, new Comparator<CompactMeasurementHeader>() {
            @Override
            public int compare(CompactMeasurementHeader object1, CompactMeasurementHeader object2) {
                return Integer.valueOf(object1.phaseNum).compareTo(Integer.valueOf(object2.phaseNum));
            }
        });
    }

    /**
     * Field order here must match readFromParcel exactly; a null list is written as a null value,
     * which readArrayList reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(measGroupId);
        if (measurementHeader != null) {
            dest.writeList(measurementHeader);
        } else {
            dest.writeValue(null);
        }
        dest.writeInt(measurementHeaderCount);
        if (voiceNotes != null) {
            dest.writeList(voiceNotes);
        } else {
            dest.writeValue(null);
        }
        dest.writeInt(voiceNotesCount);
        if (textNotes != null) {
            dest.writeList(textNotes);
        } else {
            dest.writeValue(null);
        }
        dest.writeInt(textNotesCount);
        if (measurementTests != null) {
            dest.writeList(measurementTests);
        } else {
            dest.writeValue(null);
        }
        dest.writeString(equipmentId);
        dest.writeString(organizationId);
        // The boolean travels as 1 or 0, and readFromParcel treats only 1 as true.
        dest.writeInt(isStoredDataGroup ? 1 : 0);
        dest.writeLong(createdDate);
        dest.writeInt(dirtyFlag);
        dest.writeLong(modifiedDate);
        dest.writeString(objectStatusId);
    }

    /**
     * Expects a Bundle extra under name holding the group under the key "data".
     */
    public static CompactMeasurementGroup getExtra(Intent i, String name) {
        Bundle bundle = i.getBundleExtra(name);
        CompactMeasurementGroup group = bundle.getParcelable("data");
        return (group);
    }

    /**
     * Expects a Bundle extra under name holding the list under the key "list".
     */
    public static ArrayList<CompactMeasurementGroup> getListExtra(Intent i, String name) {
        Bundle bundle = i.getBundleExtra(name);
        ArrayList<CompactMeasurementGroup> groups = bundle.getParcelableArrayList("list");
        return (groups);
    }

    @Override
    public void readFromParcel(Parcel source) {
        measGroupId = source.readString();
        measurementHeader = source.readArrayList(CompactMeasurementHeader.class.getClassLoader());
        measurementHeaderCount = source.readInt();
        voiceNotes = source.readArrayList(VoiceNote.class.getClassLoader());
        voiceNotesCount = source.readInt();
        textNotes = source.readArrayList(TextNote.class.getClassLoader());
        textNotesCount = source.readInt();
        measurementTests = source.readArrayList(MeasurementTest.class.getClassLoader());
        equipmentId = source.readString();
        organizationId = source.readString();
        isStoredDataGroup = source.readInt() == 1;
        createdDate = source.readLong();
        dirtyFlag = source.readInt();
        modifiedDate = source.readLong();
        objectStatusId = source.readString();
    }

    /**
     * Reads the group under the key "data", the same key getExtra uses.
     */
    public static CompactMeasurementGroup staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        CompactMeasurementGroup group = bundle.getParcelable("data");
        return (group);
    }

    /**
     * Reads the list under the key "list", the same key getListExtra uses.
     */
    public static List<CompactMeasurementGroup> readListFromBundle(Bundle bundle) throws IllegalAccessException {

        List<CompactMeasurementGroup> groups = bundle.getParcelableArrayList("list");
        return (groups);
    }

    /**
     * Reads the binary layout that writeToStream produces, in the same field order: strings as a
     * 4-byte length then the bytes, with -1 for null; child lists as a 4-byte count, or -1 for
     * null, followed by each child's own stream form; counts and dirtyFlag as 4 bytes, dates as 8
     * and the stored flag as one byte. Example: a 36-character id is read as the length 36
     * followed by 36 bytes. Byte order is whatever getByteBuffer sets.
     */
    @Override
    public void readFromStream(InputStream inputStream) throws Exception {
        ByteBuffer byteBuffer = getByteBuffer(4);
        inputStream.read(byteBuffer.array(), 0, 4);
        int listSize = byteBuffer.getInt();
        if (listSize != -1) {
            byte[] bufferBytes = new byte[listSize];
            inputStream.read(bufferBytes);
            measGroupId = new String(bufferBytes);
        } else {
            measGroupId = null;
        }
        byteBuffer = getByteBuffer(4);
        inputStream.read(byteBuffer.array(), 0, 4);
        listSize = byteBuffer.getInt();
        if (listSize != -1) {
            measurementHeader = new ArrayList<>(listSize);
            for (int i = 0; i < listSize; i++) {
                CompactMeasurementHeader object = new CompactMeasurementHeader();
                object.readFromStream(inputStream);
                measurementHeader.add(object);
            }
        } else {
            measurementHeader = null;
        }
        byteBuffer = getByteBuffer(4);
        inputStream.read(byteBuffer.array(), 0, 4);
        listSize = byteBuffer.getInt();
        // The stored header count is taken as written, not from the length of the list just read.
        measurementHeaderCount = listSize;
        byteBuffer = getByteBuffer(4);
        inputStream.read(byteBuffer.array(), 0, 4);
        listSize = byteBuffer.getInt();
        if (listSize != -1) {
            voiceNotes = new ArrayList<>(listSize);
            for (int i = 0; i < listSize; i++) {
                VoiceNote object = new VoiceNote();
                object.readFromStream(inputStream);
                voiceNotes.add(object);
            }
        } else {
            voiceNotes = null;
        }
        byteBuffer = getByteBuffer(4);
        inputStream.read(byteBuffer.array(), 0, 4);
        listSize = byteBuffer.getInt();
        voiceNotesCount = listSize;
        byteBuffer = getByteBuffer(4);
        inputStream.read(byteBuffer.array(), 0, 4);
        listSize = byteBuffer.getInt();
        if (listSize != -1) {
            textNotes = new ArrayList<>(listSize);
            for (int i = 0; i < listSize; i++) {
                TextNote object = new TextNote();
                object.readFromStream(inputStream);
                textNotes.add(object);
            }
        } else {
            textNotes = null;
        }
        byteBuffer = getByteBuffer(4);
        inputStream.read(byteBuffer.array(), 0, 4);
        listSize = byteBuffer.getInt();
        textNotesCount = listSize;
        // measurementTests has no separate count field after its list, unlike the other three
        // lists.
        byteBuffer = getByteBuffer(4);
        inputStream.read(byteBuffer.array(), 0, 4);
        listSize = byteBuffer.getInt();
        if (listSize != -1) {
            measurementTests = new ArrayList<>(listSize);
            for (int i = 0; i < listSize; i++) {
                MeasurementTest object = new MeasurementTest();
                object.readFromStream(inputStream);
                measurementTests.add(object);
            }
        } else {
            measurementTests = null;
        }
        byteBuffer = getByteBuffer(4);
        inputStream.read(byteBuffer.array(), 0, 4);
        listSize = byteBuffer.getInt();
        if (listSize != -1) {
            byte[] bufferBytes = new byte[listSize];
            inputStream.read(bufferBytes);
            equipmentId = new String(bufferBytes);
        } else {
            equipmentId = null;
        }
        byteBuffer = getByteBuffer(4);
        inputStream.read(byteBuffer.array(), 0, 4);
        listSize = byteBuffer.getInt();
        if (listSize != -1) {
            byte[] bufferBytes = new byte[listSize];
            inputStream.read(bufferBytes);
            organizationId = new String(bufferBytes);
        } else {
            organizationId = null;
        }
        // Any non-zero byte reads as true.
        isStoredDataGroup = inputStream.read() != 0;
        byteBuffer = getByteBuffer(8);
        inputStream.read(byteBuffer.array(), 0, 8);
        createdDate = byteBuffer.getLong();
        byteBuffer = getByteBuffer(4);
        inputStream.read(byteBuffer.array(), 0, 4);
        dirtyFlag = byteBuffer.getInt();
        byteBuffer = getByteBuffer(8);
        inputStream.read(byteBuffer.array(), 0, 8);
        modifiedDate = byteBuffer.getLong();
        byteBuffer = getByteBuffer(4);
        inputStream.read(byteBuffer.array(), 0, 4);
        listSize = byteBuffer.getInt();
        if (listSize != -1) {
            byte[] bufferBytes = new byte[listSize];
            inputStream.read(bufferBytes);
            objectStatusId = new String(bufferBytes);
        } else {
            objectStatusId = null;
        }
    }

    /**
     * Writes the layout readFromStream expects; a field added or moved here must change there in
     * the same place.
     */
    @Override
    public void writeToStream(OutputStream outputStream) throws Exception {
        if (measGroupId != null) {
            // getBytes uses the platform default charset, and readFromStream decodes the same way,
            // so the length prefix counts bytes, not characters.
            byte[] chars = measGroupId.getBytes();
            int size = chars.length;
            ByteBuffer byteBuffer = getByteBuffer(4);
            byteBuffer.putInt(size);
            writeBuffer(outputStream, byteBuffer);
            outputStream.write(chars);
        } else {
            ByteBuffer byteBuffer = getByteBuffer(4);
            byteBuffer.putInt(-1);
            ManagedObject.writeBuffer(outputStream, byteBuffer);
        }
        if (measurementHeader != null) {
            ByteBuffer byteBuffer = getByteBuffer(4);
            byteBuffer.putInt(measurementHeader.size());
            ManagedObject.writeBuffer(outputStream, byteBuffer);
            for (CompactMeasurementHeader object : measurementHeader) {
                object.writeToStream(outputStream);
            }
        } else {
            ByteBuffer byteBuffer = getByteBuffer(4);
            byteBuffer.putInt(-1);
            ManagedObject.writeBuffer(outputStream, byteBuffer);
        }
        // The header count is written whether or not the list is null.
        ByteBuffer byteBuffer = getByteBuffer(4);
        byteBuffer.putInt(measurementHeaderCount);
        ManagedObject.writeBuffer(outputStream, byteBuffer);
        if (voiceNotes != null) {
            byteBuffer = getByteBuffer(4);
            byteBuffer.putInt(voiceNotes.size());
            ManagedObject.writeBuffer(outputStream, byteBuffer);
            for (VoiceNote object : voiceNotes) {
                object.writeToStream(outputStream);
            }
        } else {
            ByteBuffer byteBuffer0 = getByteBuffer(4);
            byteBuffer0.putInt(-1);
            ManagedObject.writeBuffer(outputStream, byteBuffer0);
        }
        byteBuffer = getByteBuffer(4);
        byteBuffer.putInt(voiceNotesCount);
        ManagedObject.writeBuffer(outputStream, byteBuffer);
        if (textNotes != null) {
            byteBuffer = getByteBuffer(4);
            byteBuffer.putInt(textNotes.size());
            ManagedObject.writeBuffer(outputStream, byteBuffer);
            for (TextNote object : textNotes) {
                object.writeToStream(outputStream);
            }
        } else {
            ByteBuffer byteBuffer0 = getByteBuffer(4);
            byteBuffer0.putInt(-1);
            ManagedObject.writeBuffer(outputStream, byteBuffer0);
        }
        byteBuffer = getByteBuffer(4);
        byteBuffer.putInt(textNotesCount);
        ManagedObject.writeBuffer(outputStream, byteBuffer);
        if (measurementTests != null) {
            byteBuffer = getByteBuffer(4);
            byteBuffer.putInt(measurementTests.size());
            ManagedObject.writeBuffer(outputStream, byteBuffer);
            for (MeasurementTest object : measurementTests) {
                object.writeToStream(outputStream);
            }
        } else {
            ByteBuffer byteBuffer0 = getByteBuffer(4);
            byteBuffer0.putInt(-1);
            ManagedObject.writeBuffer(outputStream, byteBuffer0);
        }
        if (equipmentId != null) {
            byte[] chars = equipmentId.getBytes();
            int size = chars.length;
            ByteBuffer byteBuffer0 = getByteBuffer(4);
            byteBuffer0.putInt(size);
            writeBuffer(outputStream, byteBuffer0);
            outputStream.write(chars);
        } else {
            ByteBuffer byteBuffer0 = getByteBuffer(4);
            byteBuffer0.putInt(-1);
            ManagedObject.writeBuffer(outputStream, byteBuffer0);
        }
        if (organizationId != null) {
            byte[] chars = organizationId.getBytes();
            int size = chars.length;
            ByteBuffer byteBuffer0 = getByteBuffer(4);
            byteBuffer0.putInt(size);
            writeBuffer(outputStream, byteBuffer0);
            outputStream.write(chars);
        } else {
            ByteBuffer byteBuffer0 = getByteBuffer(4);
            byteBuffer0.putInt(-1);
            ManagedObject.writeBuffer(outputStream, byteBuffer0);
        }
        // Stored as a single byte, 1 or 0.
        int b = isStoredDataGroup ? 1 : 0;
        outputStream.write(b);
        byteBuffer = getByteBuffer(8);
        byteBuffer.putLong(createdDate);
        ManagedObject.writeBuffer(outputStream, byteBuffer);
        byteBuffer = getByteBuffer(4);
        byteBuffer.putInt(dirtyFlag);
        ManagedObject.writeBuffer(outputStream, byteBuffer);
        byteBuffer = getByteBuffer(8);
        byteBuffer.putLong(modifiedDate);
        ManagedObject.writeBuffer(outputStream, byteBuffer);
        if (objectStatusId != null) {
            byte[] chars = objectStatusId.getBytes();
            int size = chars.length;
            ByteBuffer byteBuffer0 = getByteBuffer(4);
            byteBuffer0.putInt(size);
            writeBuffer(outputStream, byteBuffer0);
            outputStream.write(chars);
        } else {
            ByteBuffer byteBuffer0 = getByteBuffer(4);
            byteBuffer0.putInt(-1);
            ManagedObject.writeBuffer(outputStream, byteBuffer0);
        }
    }

    /**
     * Puts only the scalar columns; child objects are stored through their own insert and update
     * calls.
     */
    @Override
    public void writeContentValues(ContentValues contentValues) throws IllegalAccessException, ManagedObjectTypeException {
        contentValues.put("measGroupId", measGroupId);
        contentValues.put("measurementHeaderCount", measurementHeaderCount);
        contentValues.put("voiceNotesCount", voiceNotesCount);
        contentValues.put("textNotesCount", textNotesCount);
        contentValues.put("equipmentId", equipmentId);
        contentValues.put("organizationId", organizationId);
        contentValues.put("isStoredDataGroup", isStoredDataGroup);
        contentValues.put("createdDate", createdDate);
        contentValues.put("dirtyFlag", dirtyFlag);
        contentValues.put("modifiedDate", modifiedDate);
        contentValues.put("objectStatusId", objectStatusId);
    }

    /**
     * Inserts the group row, replacing a conflicting one, then inserts every header, voice note,
     * text note and test, skipping null lists.
     */
    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        db.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        if (measurementHeader != null) {
            for (CompactMeasurementHeader object : measurementHeader) {
                object.insertIntoDatabase(db);
            }
        }
        if (voiceNotes != null) {
            for (VoiceNote object : voiceNotes) {
                object.insertIntoDatabase(db);
            }
        }
        if (textNotes != null) {
            for (TextNote object : textNotes) {
                object.insertIntoDatabase(db);
            }
        }
        if (measurementTests != null) {
            for (MeasurementTest object : measurementTests) {
                object.insertIntoDatabase(db);
            }
        }
    }

    /**
     * Updates the row matched by measGroupId; if none matched and insertIfNotThere is set, the
     * group is inserted with all its children. When updateChildren is true the children are then
     * updated with the same insertIfNotThere, so after an insert they are written a second time.
     */
    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotThere, boolean updateChildren) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        int updateCount = db.update(getTableName(), cv, "measGroupId = ?", new String[]{measGroupId});
        if ((updateCount == 0) && insertIfNotThere) {
            insertIntoDatabase(db);
        }
        if (updateChildren) {
            if (measurementHeader != null) {
                for (CompactMeasurementHeader object : measurementHeader) {
                    object.updateInDatabase(db, insertIfNotThere, true);
                }
            }
            if (voiceNotes != null) {
                for (VoiceNote object : voiceNotes) {
                    object.updateInDatabase(db, insertIfNotThere, true);
                }
            }
            if (textNotes != null) {
                for (TextNote object : textNotes) {
                    object.updateInDatabase(db, insertIfNotThere, true);
                }
            }
            if (measurementTests != null) {
                for (MeasurementTest object : measurementTests) {
                    object.updateInDatabase(db, insertIfNotThere, true);
                }
            }
        }
    }

    /**
     * Runs condition against the group table, appending " AND dirtyFlag <> 3" unless
     * includeDeleted is set, and loads each row with its children; condition must be a non-empty
     * SQL expression for the appended clause to parse. A fresh object is created after each row,
     * so the list entries are distinct instances.
     */
    public static List<CompactMeasurementGroup> readListFromDatabase(SQLiteDatabase db, String condition, boolean includeDeleted) throws Exception {
        CompactMeasurementGroup object = new CompactMeasurementGroup();
        List<CompactMeasurementGroup> list = new ArrayList<>();
        String modifiedQuery = !includeDeleted ? condition + " AND dirtyFlag <> 3" : condition;
        Cursor cursor = db.query(object.getTableName(), object.getFieldNames(false), modifiedQuery, null, null, null, null, null);
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                object.readFromCursor(cursor, db, includeDeleted);
                list.add(object);
                object = new CompactMeasurementGroup();
            }
        } finally {
            // The cursor is closed even when a child read throws.
            cursor.close();
        }
        return list;
    }

    /**
     * Runs a caller-supplied SQL statement with its arguments; unlike readListFromDatabase no
     * dirtyFlag clause is added to the group query, and includeDeleted only reaches the child
     * readers.
     */
    public static List<CompactMeasurementGroup> selectListFromDatabase(SQLiteDatabase db, String selectQuery, String[] selectionArgs, boolean includeDeleted) throws Exception {
        CompactMeasurementGroup object = new CompactMeasurementGroup();
        List<CompactMeasurementGroup> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                object.readFromCursor(cursor, db, includeDeleted);
                list.add(object);
                object = new CompactMeasurementGroup();
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Deletes the group row and then each child's row; the result reports only whether exactly one
     * group row was removed, whatever happened to the children.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        int deleteCount = db.delete(getTableName(), "measGroupId = ?", new String[]{measGroupId});
        boolean deleted = deleteCount == 1;
        if (measurementHeader != null) {
            for (CompactMeasurementHeader child : measurementHeader) {
                child.deleteFromDatabase(db);
            }
        }
        if (voiceNotes != null) {
            for (VoiceNote child : voiceNotes) {
                child.deleteFromDatabase(db);
            }
        }
        if (textNotes != null) {
            for (TextNote child : textNotes) {
                child.deleteFromDatabase(db);
            }
        }
        if (measurementTests != null) {
            for (MeasurementTest child : measurementTests) {
                child.deleteFromDatabase(db);
            }
        }
        return deleted;
    }

    /**
     * Column indexes are looked up by name, so the cursor may order its columns freely but must
     * include all eleven read here.
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        measGroupId = cursor.getString(cursor.getColumnIndex("measGroupId"));
        measurementHeaderCount = cursor.getInt(cursor.getColumnIndex("measurementHeaderCount"));
        voiceNotesCount = cursor.getInt(cursor.getColumnIndex("voiceNotesCount"));
        textNotesCount = cursor.getInt(cursor.getColumnIndex("textNotesCount"));
        equipmentId = cursor.getString(cursor.getColumnIndex("equipmentId"));
        organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));
        isStoredDataGroup = (cursor.getInt(cursor.getColumnIndex("isStoredDataGroup")) == 1);
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    /**
     * Writes one JSON object, leaving out null strings, null or empty lists, zero counts and dates
     * and a false isStoredDataGroup; dirtyFlag is not written, although readFromJson accepts it.
     */
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();
        if (measGroupId != null) {
            writer.name("measGroupId");
            writer.value(measGroupId);
        }

        if (measurementHeader != null && !measurementHeader.isEmpty()) {
            writer.name("measurementHeader");
            writer.beginArray();
            for (CompactMeasurementHeader child : measurementHeader) {
                child.writeJson(writer);
            }
            writer.endArray();
        }
        if (measurementHeaderCount != 0) {
            writer.name("measurementHeaderCount");
            writer.value(measurementHeaderCount);
        }

        if (voiceNotes != null && !voiceNotes.isEmpty()) {
            writer.name("voiceNotes");
            writer.beginArray();
            for (VoiceNote child : voiceNotes) {
                child.writeJson(writer);
            }
            writer.endArray();
        }
        if (voiceNotesCount != 0) {
            writer.name("voiceNotesCount");
            writer.value(voiceNotesCount);
        }

        if (textNotes != null && !textNotes.isEmpty()) {
            writer.name("textNotes");
            writer.beginArray();
            for (TextNote child : textNotes) {
                child.writeJson(writer);
            }
            writer.endArray();
        }
        if (textNotesCount != 0) {
            writer.name("textNotesCount");
            writer.value(textNotesCount);
        }

        if (measurementTests != null && !measurementTests.isEmpty()) {
            writer.name("measurementTests");
            writer.beginArray();
            for (MeasurementTest child : measurementTests) {
                child.writeJson(writer);
            }
            writer.endArray();
        }
        if (equipmentId != null) {
            writer.name("equipmentId");
            writer.value(equipmentId);
        }
        if (organizationId != null) {
            writer.name("organizationId");
            writer.value(organizationId);
        }
        if (isStoredDataGroup) {
            writer.name("isStoredDataGroup");
            writer.value(isStoredDataGroup);
        }
        if (createdDate != 0) {
            writer.name("createdDate");
            writer.value(createdDate);
        }

        if (modifiedDate != 0) {
            writer.name("modifiedDate");
            writer.value(modifiedDate);
        }
        if (objectStatusId != null) {
            writer.name("objectStatusId");
            writer.value(objectStatusId);
        }

        writer.endObject();
    }

    /**
     * Reads one group object by tracking nesting: fields are taken only at object depth 1 and
     * array depth 0, so names inside unknown nested objects are skipped, while the child
     * readArrayFromJson calls consume their whole arrays. insideObject true means the caller has
     * already consumed START_OBJECT. Returns false when the first token is a null value and true
     * when the depth falls back to zero, as when the group's closing END_OBJECT is read.
     */
    @Override
    public boolean readFromJson(JsonParser parser, boolean insideObject) throws ParseException, ManagedObjectTypeException, IOException {
        int jsonObjectCount = insideObject ? 1 : 0;
        int jsonArrayCount = 0;
        boolean firstTime = true;
        while (true) {
            JsonToken token = parser.nextToken();
            if (firstTime && token == JsonToken.VALUE_NULL) {
                return false;
            } else if (token == JsonToken.FIELD_NAME && jsonObjectCount == 1 && jsonArrayCount == 0) {
                switch (parser.getText()) {
                    case "measGroupId":
                        // The value token is advanced to before getText, so the field receives the
                        // value rather than the field name.
                        token = parser.nextToken();
                        measGroupId = parser.getText();
                        break;
                    case "measurementHeader":
                        measurementHeader = CompactMeasurementHeader.readArrayFromJson(parser);
                        break;
                    case "measurementHeaderCount":
                        token = parser.nextToken();
                        measurementHeaderCount = parser.getIntValue();
                        break;
                    case "voiceNotes":
                        voiceNotes = VoiceNote.readArrayFromJson(parser);
                        break;
                    case "voiceNotesCount":
                        token = parser.nextToken();
                        voiceNotesCount = parser.getIntValue();
                        break;
                    case "textNotes":
                        textNotes = TextNote.readArrayFromJson(parser);
                        break;
                    case "textNotesCount":
                        token = parser.nextToken();
                        textNotesCount = parser.getIntValue();
                        break;
                    case "measurementTests":
                        measurementTests = MeasurementTest.readArrayFromJson(parser);
                        break;
                    case "equipmentId":
                        token = parser.nextToken();
                        equipmentId = parser.getText();
                        break;
                    case "organizationId":
                        token = parser.nextToken();
                        organizationId = parser.getText();
                        break;
                    case "isStoredDataGroup":
                        token = parser.nextToken();
                        isStoredDataGroup = parser.getBooleanValue();
                        break;
                    case "createdDate":
                        token = parser.nextToken();
                        createdDate = parser.getLongValue();
                        break;
                    case "modifiedDate":
                        token = parser.nextToken();
                        modifiedDate = parser.getLongValue();
                        break;
                    case "dirtyFlag":
                        token = parser.nextToken();
                        dirtyFlag = parser.getIntValue();
                        break;
                    case "objectStatusId":
                        token = parser.nextToken();
                        objectStatusId = parser.getText();
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) {
                jsonObjectCount++;
            } else if (token == JsonToken.END_OBJECT) {
                jsonObjectCount--;
            } else if (token == JsonToken.START_ARRAY) {
                jsonArrayCount++;
            } else if (token == JsonToken.END_ARRAY) {
                jsonArrayCount--;
            }
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && jsonObjectCount == 0 && jsonArrayCount == 0) {
                return true;
            }
            firstTime = false;
        }
    }

    /**
     * Reads group objects until the array ends or a null value appears, which yields an empty
     * list; each START_OBJECT hands off to readFromJson with insideObject true, and any other
     * token, such as START_ARRAY, just continues the loop.
     */
    public static List<CompactMeasurementGroup> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException {
        List<CompactMeasurementGroup> list = new ArrayList<>();
        JsonToken token;
        do {
            token = parser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                CompactMeasurementGroup object = new CompactMeasurementGroup();
                object.readFromJson(parser, true);
                list.add(object);
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
        return list;
    }


    /**
     * Reads the row and loads the children from their own tables, passing includeDeleted to each
     * child reader; measGroupId is assigned first, so the group handed to each child reader
     * already carries its id.
     */
    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean includeDeleted) throws Exception {
        measGroupId = cursor.getString(cursor.getColumnIndex("measGroupId"));
        measurementHeader = CompactMeasurementHeader.readListFromDatabase(db, this, includeDeleted);
        measurementHeaderCount = cursor.getInt(cursor.getColumnIndex("measurementHeaderCount"));
        voiceNotes = VoiceNote.readListFromDatabase(db, this, includeDeleted);
        voiceNotesCount = cursor.getInt(cursor.getColumnIndex("voiceNotesCount"));
        textNotes = TextNote.readListFromDatabase(db, this, includeDeleted);
        textNotesCount = cursor.getInt(cursor.getColumnIndex("textNotesCount"));
        measurementTests = MeasurementTest.readListFromDatabase(db, this, includeDeleted);
        equipmentId = cursor.getString(cursor.getColumnIndex("equipmentId"));
        organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));
        isStoredDataGroup = (cursor.getInt(cursor.getColumnIndex("isStoredDataGroup")) == 1);
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    /**
     * Returns null when no row has the id; otherwise builds the group, children included, before
     * the cursor is closed.
     */
    public static CompactMeasurementGroup getFromDatabase(SQLiteDatabase db, String id) throws Exception {
        String condition = "measGroupId = ?";
        String[] conditionValues = {id};
        Cursor cursor = db.query(getTableName(CompactMeasurementGroup.class), null, condition, conditionValues, null, null, null, null);
        try {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                return null;
            }
            return new CompactMeasurementGroup(cursor, db);
        } finally {
            cursor.close();
        }
    }

    /**
     * True when any row has this group's id; the cursor is closed in every case.
     */
    @Override
    public boolean existsInDatabase(SQLiteDatabase db) {
        boolean exists;
        String condition = "measGroupId = ?";
        String[] conditionValues = {measGroupId};
        Cursor cursor = db.query(getTableName(), null, condition, conditionValues, null, null, null, null);
        try {
            cursor.moveToFirst();
            exists = !cursor.isAfterLast();
        } finally {
            cursor.close();
        }
        return exists;
    }

    /**
     * Compares only measGroupId; null or any object that is not a group gives false.
     */
    @Override
    public boolean hasSameId(NetworkManagedObject object) {
        if (object == null || !(object instanceof CompactMeasurementGroup)) {
            return false;
        }
        return (((CompactMeasurementGroup) object).measGroupId.equals(measGroupId));
    }

    /**
     * Delegates to UploadMeasurementDetails; networkPut passes exactly one of the two detail lists
     * and null for the other.
     */
    private boolean uploadDetailsToServer(SQLiteDatabase db,
                                          List<CompactMeasurementDetail> compactMeasurementDetailList,
                                          String accessToken, Map<String, String> headers,
                                          CompactMeasurementHeader compactMeasurementHeader,
                                          List<LoggingMeasurementDetail> loggingMeasurementDetailList) throws Exception {
        UploadMeasurementDetails uploadMeasurementDetails = new UploadMeasurementDetails();
        return uploadMeasurementDetails.uploadLoggingDataToServer(db, compactMeasurementDetailList,
                accessToken, headers, compactMeasurementHeader, loggingMeasurementDetailList);
    }

    /**
     * Compares the stored row with this instance: a group that is not stored gives false; a stored
     * dirtyFlag other than the None ordinal gives true; otherwise the result is true only when the
     * stored modifiedDate is later than this object's. Any exception is logged and gives false.
     * Example: this object at 1000 and a stored row at 2000 with flag None give true.
     */
    public boolean isModifiedLocally(SQLiteDatabase db) {
        try {
            if (!existsInDatabase(db)) {
                return false;
            }
            long groupModifiedDate = getModifiedDate();
            long localModifiedDate = 0L;
            String localDirtyFlag = null;
            String sql = "Select dirtyFlag,modifiedDate from MeasurementGroup where measGroupId = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{measGroupId});

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            // dirtyFlag is read as text and compared with the None ordinal's
                            // decimal string; if several rows match, the last row's values are
                            // kept.
                            localDirtyFlag = cursor.getString(0);
                            localModifiedDate = cursor.getLong(1);
                            cursor.moveToNext();
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            // Compare this group's modified date with the stored one.
            if (Integer.toString(NetworkManagedObject.DirtyFlag.None.ordinal()).equalsIgnoreCase(localDirtyFlag)) {
                return groupModifiedDate < localModifiedDate;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return false;
    }

    /**
     * True when the stored dirtyFlag is anything but the None ordinal; no matching row gives
     * false, and try-with-resources closes the cursor.
     */
    private boolean isMeasurementDirty(SQLiteDatabase db) {
        String sql = "SELECT dirtyFlag FROM MeasurementGroup WHERE measGroupId = ?";
        try (Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(measGroupId)})) {
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                int dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
                return dirtyFlag != NetworkManagedObject.DirtyFlag.None.ordinal();
            }
            return false;

        }
    }

    /**
     * @return emits true when a sync is in progress, this group is dirty and the network is available
     */
    public Observable<Boolean> isMeasurementsSyncing(SQLiteDatabase db, FlukeApplication flukeApp) {
        // The work runs at each subscription on the subscribing thread, including the database
        // query and the blocking network check; it emits exactly one value and then completes.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean isDirty = isMeasurementDirty(db);
                // Check for the internet connectivity
                boolean connected = FlukeApplication.isNetworkAvailableBlocking();
                subscriber.onNext(flukeApp.isSyncInProgress() && isDirty && connected);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Result of updateOLValue: the substituted point text and the padded graph bounds written to
     * the metadata.
     */
    private static class GraphData {
        StringBuffer buffer;
        double graphMax;
        double graphMin;
    }

    /**
     * Long.compare orders the dates without the overflow that subtracting two long values could
     * cause.
     */
    private class HeaderCaptureDateComparator implements Comparator<CompactMeasurementHeader> {
        @Override
        public int compare(CompactMeasurementHeader objectOne, CompactMeasurementHeader objectTwo) {
            return Long.compare(objectTwo.captureDate, objectOne.captureDate);
        }
    }

    /**
     * Hashes the first header's first detail's measurement file when present, otherwise
     * measGroupId; a group with no headers hashes the id alone.
     */
    @Override
    public int hashCode() {
        CompactMeasurementDetail measurementDetail = null;
        if ((measurementHeader != null && !measurementHeader.isEmpty())) {
            List<CompactMeasurementDetail> compactMeasurementDetails = measurementHeader.get(0).measurementDetail;
            if (compactMeasurementDetails != null && !compactMeasurementDetails.isEmpty())
                measurementDetail = compactMeasurementDetails.get(0);
            if (measurementDetail != null && measurementDetail.getMeasFile() != null)
                return Objects.hash(measurementDetail.getMeasFile());
            else
                return Objects.hash(measGroupId);
        } else {
            return (Objects.hashCode(measGroupId));
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Only the other group's first header is checked for the vibration-meter mode; when either
        // side lacks a first detail or its file, the ids decide, and objects that are not groups
        // give false.
        if (obj instanceof CompactMeasurementGroup) {
            CompactMeasurementGroup measurementGroup = (CompactMeasurementGroup) obj;

            // Vibration meter groups are compared by measGroupId; others by the first detail's file.
            CompactMeasurementDetail measurementDetail_1 = null;
            CompactMeasurementDetail measurementDetail_2 = null;

            // Get the first measurementDetail of the other group
            if (!measurementGroup.measurementHeader.isEmpty()) {
                CompactMeasurementHeader header = measurementGroup.measurementHeader.get(0);
                if (FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID().equalsIgnoreCase(header.captureModeId)) {
                    return measGroupId.equals(measurementGroup.measGroupId);
                }
                if (header.measurementDetail != null && !header.measurementDetail.isEmpty()) {
                    measurementDetail_1 = header.measurementDetail.get(0);
                }
            }
            if (!measurementHeader.isEmpty()) {
                CompactMeasurementHeader header = measurementHeader.get(0);
                if (header.measurementDetail != null && !header.measurementDetail.isEmpty()) {
                    measurementDetail_2 = header.measurementDetail.get(0);
                }
            }
            if (measurementDetail_1 != null && measurementDetail_1.getMeasFile() != null
                    && measurementDetail_2 != null && measurementDetail_2.getMeasFile() != null) {
                return measurementDetail_1.getMeasFile().equals(measurementDetail_2.getMeasFile());
            } else {
                return measGroupId.equals(measurementGroup.measGroupId);
            }
        }
        return false;
    }
}
