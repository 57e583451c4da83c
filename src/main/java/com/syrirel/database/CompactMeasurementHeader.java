package com.syrirel.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.application.FlukeApplication;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.exceptions.MeasurementDataException;
import com.syrirel.networkService.NetworkUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.TimeConversion;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.BitUtils;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.StringUtil;
import com.dorvalia.util.TimeUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CompactMeasurementHeader extends NetworkManagedObject
{

    /**
     * Relative path for the header update call; networkPut joins it to the service base URI. It is
     * the same path as POST_MEASUREMENT_HEADER, so only the HTTP verb tells the two calls apart.
     */
    private static final String PUT_MEASUREMENT_HEADER = "measurementheader";

    private static final String POST_MEASUREMENT_HEADER = "measurementheader";

    /**
     * Format template for networkDelete; the %s is filled with measHeaderId, so an id abc gives
     * the path measurementheader/abc before the service base URI is prepended.
     */
    private static final String DELETE_MEASUREMENT_HEADER_TEMPLATE = "measurementheader/%s";

    /**
     * Format names for export callers. writeLoggingData compares its format argument with the
     * literal "html", which equals FORMAT_HTML, and treats any other value as the plain quoted,
     * newline-ended layout.
     */
    public static final String FORMAT_CSV = "csv";

    public static final String FORMAT_HTML = "html";

    /**
     * Phase numbers are kept as strings in phaseNum. PHASE_0 is set by the detail-list-with-type
     * and 1664fc constructors; isThreePhase accepts only PHASE_1 to PHASE_3, while isMeasurement
     * tests the literal "0" in its three-phase and logging checks.
     */
    public static final String PHASE_0 = "0";

    public static final String PHASE_1 = "1";

    public static final String PHASE_2 = "2";

    public static final String PHASE_3 = "3";

    /**
     * Android creator that rebuilds headers from a Parcel, including those fetched by getExtra,
     * getListExtra and the bundle readers; it delegates to the Parcel constructor, which calls
     * readFromParcel.
     */
    public static final Parcelable.Creator<CompactMeasurementHeader> CREATOR = new Parcelable.Creator<CompactMeasurementHeader>()
    {
        @Override
        public CompactMeasurementHeader createFromParcel(
                Parcel in )
        {
            return new CompactMeasurementHeader( in );
        }

        @Override
        public CompactMeasurementHeader[] newArray(
                int size )
        {
            return new CompactMeasurementHeader[ size ];
        }
    };

    /** The measurement header id. */
    @PrimaryKey
    @FieldName( "measHeaderId" )
    public String measHeaderId;

    /** The meassaurement type. */
    @FieldName( "measTypeId" )
    public String measTypeId;

    /** The user account id. User account that created this UUID. . */
    @FieldName( "userAccountId" )
    public String userAccountId;

    /**
     * If this header in part of a measurement group, this is the capture date
     * of the group. The capture date of each measurement detail is the header
     * capture date + the relative capture time of that detail.
     */
    @FieldName( "captureDate" )
    public long captureDate;

    /**
     * Compact measurement capture mode. Capture mode is the mechanism employed
     * by the device to create this measurement.
     */
    @FieldName( "captureModeId" )
    public String captureModeId;

    /**
     * This is only used if this header is a child of a MeasurementTest. It is
     * the key of the parent test.
     */
    @DBIndex
    @FieldName( "measTestId" )
    public String measTestId;

    /**
     * Work order id of this measurement. (May be null if this measurement was
     * taken unassociated with a work order).
     */
    @FieldName( "workOrderId" )
    public String workOrderId;

    /**
     * Test point id of this measurement. (May be null if this measurement was
     * taken unassociated with a test point).
     */
    @FieldName( "testPointId" )
    public String testPointId;

    /** Device that captured the data. */
    @FieldName( "deviceId" )
    public String deviceId;

    /**
     * Key of the owning CompactMeasurementGroup. It is indexed because readFromDatabase and
     * readListFromDatabase select headers by it, and update, create and delete load that group by
     * this id so they can update it afterwards.
     */
    @FieldName( "measGroupId" )
    @ReferenceField( "CompactMeasurementGroup.measGroupId" )
    @DBIndex
    public String measGroupId;

    /** Phase number of this measurement. may be null. */
    @FieldName( "phaseNum" )
    public String phaseNum;

    /**
     * List of measurements that will be embedded in this Measurement header as
     * part of a sync'd group - typically a one-to-many relationship. This list
     * will be sent over to server. Should be non null for all regular
     * measurements.
     */
    @FieldName( "measurementDetail" )
    public List<CompactMeasurementDetail> measurementDetail;

    /**
     * Measurement detail for an insublation test result. Should be non-null
     * only if this measurement header represents an insulation test result.
     * This is a one-to_one relationship.
     */
    @FieldName( "insulationMeasurementDetail" )
    public InsulationMeasurementDetail insulationMeasurementDetail;

    /**
     * This is to mirror measurementDetail above as powermeasurementDetail- this
     * will hold the PowerMeasurementDetail objects
     */
    @FieldName( "powerMeasurementDetail" )
    public List<PowerMeasurementDetail> powermeasurementDetail;

    /**
     * Details filled by the 1664fc constructor, which places its single detail here.
     * readFromCursor loads these rows only when deviceType is "1664fc" and no other detail kind
     * was found.
     */
    @FieldName( "hudsonMeasurementDetail" )
    public List<HudsonMeasurementDetail> hudsonMeasurementDetail;

    /**
     * Power logger session details. They are persisted to a blob file named measHeaderId plus
     * POWER_LOGGER_SESSION_BLOB_FILE, not as header columns, and only the first element also gets
     * a database row.
     */
    @FieldName( "powerLoggerSessionMeasurementDetail" )
    public List<PowerLoggerSessionMeasurementDetail> powerLoggerSessionMeasurementDetail;

    /**
     * Thermal imager details. The Java name differs from the JSON name
     * bleThermalMeasurementDetail, which is what writeJson emits and readFromJson matches;
     * readFromCursor loads them from their own table only for deviceType "279FC".
     */
    @FieldName( "bleThermalMeasurementDetail" )
    public List<BLETIMeasurementDetail> bleTiMeasurementDetails;

    /**
     * Number of details. initWithDetailList derives it from the first non-empty detail source, the
     * logging payload constructor derives it from the payload, and the 1664fc and TI constructors
     * set it to 1 or 0. It is stored as a column and written to JSON only when non-zero.
     */
    @FieldName( "measurementDetailCount" )
    public int measurementDetailCount;

    /**
     * Model or mode string that steers behaviour: readFromCursor branches on "279FC" and "1664fc",
     * getMeasurementText on "PowerLoggerImageMode", "1664fc" and any value containing "1587", and
     * isFile and isMeasurement on the power logger mode names.
     */
    @FieldName( "deviceType" )
    public String deviceType;

    /**
     * This indicates that these measurements are stored on the meter itself,
     * and are not to be immediately downloaded or syncd up to server.
     */
    @FieldName( "isStoredDataGroup" )
    public boolean isStoredDataGroup;

    /**
     * Interval read from payload bytes 4 and 5 by the logging payload constructor. It is local
     * only and is not carried by writeToStream, writeToParcel, writeJson or the cursor readers, so
     * it exists only on the instance built from the payload.
     */
    @LocalOnly
    public int loggingHeaderInterval;

    /**
     * This field is local only, does not sync up to server. This is intended to
     * record how this measurement was aggregated during the capture, or
     * importation from file. Can be used to determine if this measurement can
     * be further aggregated with other measurements.
     */
    @FieldName( "aggregationTypeId" )
    @LocalOnly
    public String aggregationTypeId;

    /**
     * Local-only device address, taken from the deviceTIAddress, bdaddress or macAddress
     * constructor argument. It is kept in the database, the stream and the Parcel but is never
     * written to JSON.
     */
    @LocalOnly
    @FieldName( "deviceAddress" )
    public String deviceAddress;

    /**
     * Optional asset key. It is the last field in both the stream and the Parcel layouts, and
     * readFromStream treats only a length of -1 as null for it, so an empty asset id comes back as
     * an empty string.
     */
    @FieldName( "assetId" )
    public String assetId;

    /**
     * Offset that getMagnitude passes to BitUtils.getIntLSB when it reads the magnitude out of a
     * detail's captureData.
     */
    private static final int OFFSET_MAGNITUDE = 96;

    /**
     * Suffix added to measHeaderId to name the power logger session blob file, so that file sits
     * beside the plain and "power" files of the same header.
     */
    private static final String POWER_LOGGER_SESSION_BLOB_FILE = "powerLoggerSession";

    /**
     * Blank header used by the list readers and readArrayFromJson before they overwrite its
     * fields. It starts with a random id, an empty compact detail list, the current GMT time as
     * createdDate and fixed status and aggregation ids, and any field a later reader leaves
     * untouched keeps these values.
     */
    public CompactMeasurementHeader()
    {
        this.measHeaderId = UUID.randomUUID()
                .toString();
        this.measurementDetail = new ArrayList<CompactMeasurementDetail>();
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        this.aggregationTypeId = "6b3d0dcc-a57f-11e3-a8c9-9e2af85eeb83";
    }

    /**
     * Create an CompactMeasurementHeader with a measurement type and device.
     */
    public CompactMeasurementHeader(
            FlukeApplication flukeApp,
            CompactMeasurementDetail detail,
            InsulationMeasurementDetail insulation,
            String captureModeId,
            String measTypeId,
            String deviceUUID )
    {
        // initWithDetail runs first because it overwrites createdDate, captureDate, the detail
        // count and the status and aggregation ids. The type, device and user set afterwards are
        // fields it does not otherwise fill, apart from userAccountId, which gets the same value
        // again.
        initWithDetail( flukeApp, detail, insulation, captureModeId );
        this.measTypeId = measTypeId;
        this.deviceId = deviceUUID;
        this.userAccountId = flukeApp.getFirstUserId();
    }

    /**
     * Create an CompactMeasurementHeader.
     * deviceType and measurementType available in here as well
     */
    public CompactMeasurementHeader(
            FlukeApplication flukeApp,
            CompactMeasurementDetail detail,
            InsulationMeasurementDetail insulation,
            String captureModeId,
            String measTypeId,
            String deviceUUID,
            String deviceType )
    {
        // Same order as the constructor above, with the device type stored after initialisation.
        initWithDetail( flukeApp, detail, insulation, captureModeId );
        this.measTypeId = measTypeId;
        this.deviceId = deviceUUID;
        this.userAccountId = flukeApp.getFirstUserId();
        this.deviceType = deviceType;
    }

    /**
     * Create an CompactMeasurementHeader with a device address.
     * deviceType and measurementType available in here as well
     */
    public CompactMeasurementHeader(
            FlukeApplication flukeApp,
            CompactMeasurementDetail detail,
            InsulationMeasurementDetail insulation,
            String captureModeId,
            String measTypeId,
            String deviceUUID,
            String deviceType,
            String deviceTIAddress )
    {
        // As above, and also records deviceTIAddress as deviceAddress.
        initWithDetail( flukeApp, detail, insulation, captureModeId );
        this.measTypeId = measTypeId;
        this.deviceId = deviceUUID;
        this.userAccountId = flukeApp.getFirstUserId();
        this.deviceType = deviceType;
        this.deviceAddress = deviceTIAddress;
    }

    /**
     * Create an CompactMeasurementHeader for power logger only
     * deviceType and measurementType available in here as well
     */
    public CompactMeasurementHeader(
            FlukeApplication flukeApp,
            String deviceId,
            String deviceType,
            String measTypeId,
            List<PowerMeasurementDetail> powerMeasurementDetail,
            List<PowerLoggerSessionMeasurementDetail> powerLoggerSessionMeasurementDetail,
            String bdaddress,
            long modifiedTimeStamp,
            String captureModeId,
            String headerId )
            throws MeasurementDataException,
            IllegalAccessException
    {
        // captureModeId, deviceId, measTypeId and measHeaderId are set before initWithDetailList
        // so the caller's headerId is kept, because that method only makes a new id when
        // measHeaderId is null. No compact details are passed here, so headerId is never parsed as
        // a UUID. The detail count becomes the power list size if that list is non-empty,
        // otherwise the session list size.
        this.captureModeId = captureModeId;
        this.createdDate = modifiedTimeStamp;
        this.deviceId = deviceId;
        this.measTypeId = measTypeId;
        this.measHeaderId = headerId;
        initWithDetailList( flukeApp,
                null,
                null,
                powerMeasurementDetail,
                powerLoggerSessionMeasurementDetail,
                captureModeId );
        // initWithDetailList stamped createdDate with the current time, so the caller's
        // modifiedTimeStamp is put back here; captureDate stays at the time of construction.
        this.createdDate = modifiedTimeStamp;
        this.userAccountId = flukeApp.getFirstUserId();
        // The lists are stored by reference, so later changes the caller makes to them show up on
        // this header.
        this.powermeasurementDetail = powerMeasurementDetail;
        this.powerLoggerSessionMeasurementDetail = powerLoggerSessionMeasurementDetail;
        this.deviceAddress = bdaddress;
        this.deviceType = deviceType;
    }

    /**
     * Create an CompactMeasurementHeader
     */
    public CompactMeasurementHeader(
            FlukeApplication flukeApp,
            CompactMeasurementDetail detail,
            InsulationMeasurementDetail insulation,
            String captureModeId )
    {
        // Only what initWithDetail sets is filled; measTypeId, deviceId and deviceType stay null.
        initWithDetail( flukeApp, detail, insulation, captureModeId );
    }

    /**
     * Construct a header measurement object from a legacy measurement detail.
     *
     * @param measurementTypeList
     */
    public CompactMeasurementHeader(
            FlukeApplication flukeApp,
            List<MeasurementType> measurementTypeList,
            CompactMeasurementDetail detail,
            InsulationMeasurementDetail insulation,
            String msn )
            throws MeasurementDataException
    {
        // The detail gets a fresh id before initialisation, which then sets the detail's
        // measHeaderId to this header's id.
        detail.measDetailId = UUID.randomUUID();
        initWithDetail( flukeApp,
                detail,
                insulation,
                FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_MANUAL.getUUID() );
        // captureDate is restamped after initWithDetail, and the device id is a fixed value rather
        // than an argument.
        this.captureDate = TimeUtil.getGMTTimeInMillis();
        this.deviceId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
        this.userAccountId = flukeApp.getFirstUserId();
        // The type is found by matching the detail's reading unit against measurementTypeList.
        // When no type matches, construction ends in MeasurementDataException carrying the
        // bad_measurement_type text and the unit name.
        FlukeDevice.BLE_READING_UNIT readingUnit = detail.getReadingUnit();
        MeasurementType measType = MeasurementType.getMeasurementType( measurementTypeList,
                readingUnit );
        if( measType == null ) {
            throw new MeasurementDataException( flukeApp.getApplicationContext().getResources()
                    .getString( R.string.bad_measurement_type ),
                    readingUnit.toString() );
        }
        this.measTypeId = measType.measTypeId;
        // The msn argument ends up in deviceType, not in deviceId.
        this.deviceType = msn;
    }

    /**
     * Construct a measurement header for Live reading from the DMM
     *
     * @param deviceUUID
     * @param measurementList
     * @param insulationMeasurementDetail
     */
    public CompactMeasurementHeader(
            FlukeApplication flukeApp,
            String deviceUUID,
            String captureModeId,
            List<CompactMeasurementDetail> measurementList,
            InsulationMeasurementDetail insulationMeasurementDetail )
    {
        // Every detail is given a new id before initWithDetailList links it to this header, so ids
        // already on the details are replaced.
        for( CompactMeasurementDetail measurementDetail : measurementList ) {
            measurementDetail.measDetailId = UUID.randomUUID();
        }
        this.deviceId = deviceUUID;
        this.initWithDetailList( flukeApp,
                measurementList, insulationMeasurementDetail, null, null, captureModeId );
        this.captureDate = TimeUtil.getGMTTimeInMillis();
        this.deviceId = deviceUUID;
        this.userAccountId = flukeApp.getFirstUserId();
    }

    /**
     * Construct a measurement header from a measurement detail list, dated by
     * the first detail.
     */
    public CompactMeasurementHeader(
            FlukeApplication flukeApp,
            String deviceUUID,
            String captureModeId,
            List<CompactMeasurementDetail> measurementList,
            InsulationMeasurementDetail insulationMeasurementDetail,
            List<MeasurementType> measurementTypeList,
            FlukeDevice.BLE_READING_UNIT readingUnit )
            throws MeasurementDataException
    {
        // As in the live-reading constructor, each detail is re-identified before it is linked to
        // this header.
        for( CompactMeasurementDetail measurementDetail : measurementList ) {
            measurementDetail.measDetailId = UUID.randomUUID();
        }
        this.deviceId = deviceUUID;
        this.initWithDetailList( flukeApp,
                measurementList, insulationMeasurementDetail, null, null, captureModeId );
        // captureDate is taken from the first detail through
        // CompactMeasurementDetail805FC.getDate, so measurementList must hold at least one detail.
        this.captureDate = CompactMeasurementDetail805FC.getDate( measurementList.get( 0 ) )
                .getTime();
        this.deviceId = deviceUUID;
        // These headers are marked phase 0, and their type is looked up from the readingUnit
        // argument rather than from the details; an unmatched unit throws
        // MeasurementDataException.
        this.phaseNum = PHASE_0;
        this.userAccountId = flukeApp.getFirstUserId();
        MeasurementType measType = MeasurementType.getMeasurementType( measurementTypeList,
                readingUnit );
        if( measType == null ) {
            throw new MeasurementDataException( flukeApp.getApplicationContext().getResources()
                    .getString( R.string.bad_measurement_type ),
                    readingUnit.toString() );
        }
        this.measTypeId = measType.measTypeId;
    }

    /**
     * Construct a measurement header from a BLE measurement characteristic
     */
    public CompactMeasurementHeader(
            FlukeApplication flukeApp,
            String deviceUUID,
            String readingCharacteristic,
            List<MeasurementType> measurementTypeList,
            List<CompactMeasurementDetail> measurementDetailList,
            InsulationMeasurementDetail insulationDetail,
            String macAddress,
            String deviceModelNumber,
            String headerId )
            throws MeasurementDataException,
            IllegalAccessException
    {
        // The capture mode comes from the reading characteristic string and is set before
        // initWithDetailList, which receives the same id and keeps it. headerId is set first so it
        // survives initialisation; if compact details are present it must be a valid UUID string,
        // because each detail's measHeaderId is parsed from it.
        Context context = flukeApp.getApplicationContext();
        FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE captureMode = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE
                .fromReadingCharacteristic( readingCharacteristic );
        this.captureModeId = captureMode.getUUID();
        this.deviceId = deviceUUID;
        this.measHeaderId = headerId;
        initWithDetailList( flukeApp,
                measurementDetailList,
                insulationDetail,
                null,
                null,
                captureModeId );
        this.userAccountId = flukeApp.getFirstUserId();
        // The unit for the type lookup comes from the first compact detail; with no compact
        // details it comes from the insulation detail, and with neither it stays
        // BLE_READING_UNIT_NONE, which still has to match a type or the constructor throws.
        FlukeDevice.BLE_READING_UNIT readingUnit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE;
        if( measurementDetailList == null || measurementDetailList.size() == 0 ) {
            if( insulationDetail != null ) {
                readingUnit = insulationDetail.getReadingUnit();
            }
        }
        else {
            CompactMeasurementDetail detail = measurementDetailList.get( 0 );
            readingUnit = detail.getReadingUnit();
        }
        MeasurementType measType = MeasurementType.getMeasurementType( measurementTypeList,
                readingUnit );
        if( measType == null ) {
            throw new MeasurementDataException( context.getResources()
                    .getString( R.string.bad_measurement_type ),
                    readingUnit.toString() );
        }
        this.measTypeId = measType.measTypeId;
        this.deviceAddress = macAddress;
        this.deviceType = deviceModelNumber;
    }

    /**
     * Construct a measurement header from a logging payload type
     */
    public CompactMeasurementHeader(
            FlukeApplication flukeApp,
            byte[] loggingPayload,
            FlukeDevice.BLE_READING_UNIT bleMeasTypeId,
            Device device,
            long originalresettime,
            long resetTimestamp,
            long receivedtime,
            String msn )
    {
        // The type is matched by the private getMeasurementType on baseMeasTypeKey against the
        // list from MeasurementType.getMeasurementTypes(), and its measTypeId is read straight
        // from the match.
        List<MeasurementType> measurementTypes = MeasurementType.getMeasurementTypes();
        this.measGroupId = null;
        this.measTypeId = getMeasurementType( measurementTypes, bleMeasTypeId ).measTypeId;
        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        this.testPointId = null;
        this.workOrderId = null;
        this.assetId = null;
        // The cut-off is parsed with the app's date_year_month_day format; if parsing fails the
        // exception is only logged and year1980 stays 0.
        SimpleDateFormat sf = new SimpleDateFormat( flukeApp.getApplicationContext().getString(
                R.string.date_year_month_day ) );
        long year1980 = 0L;
        try {
            year1980 = sf.parse( "01/01/1980" ).getTime();
        }
        catch( ParseException e ) {
            Log.d( ManagedObject.class.getSimpleName(), Log.getStackTraceString( e ) );
        }
        // Bytes 6 to 9 of the payload hold a little-endian signed int of seconds; for example
        // bytes 10 0E 00 00 give 3600.
        long seconds = ByteBuffer.wrap( loggingPayload, 6, 4 ).order( ByteOrder.LITTLE_ENDIAN )
                .getInt();
        // Device time before 1980 is relative to the device reset time
        if( seconds * 1000 < year1980 ) {
            // Both reset values are added in seconds before the times-1000 scaling: with seconds
            // 3600, resetTimestamp 1000000 and originalresettime 400000 the result is (1000000 -
            // 400000 + 3600) * 1000 = 603600000 ms.
            this.createdDate = ( resetTimestamp - originalresettime + seconds ) * 1000;
        }
        else {
            this.createdDate = seconds * 1000;
        }
        // captureDate and modifiedDate are set equal to the derived createdDate, so all three
        // carry the device time.
        this.captureDate = this.createdDate;
        this.modifiedDate = this.createdDate;
        this.measHeaderId = UUID.randomUUID()
                .toString();
        // The little-endian int at bytes 14 to 17 is divided by 18 with integer division, so 180
        // gives 10 and 190 also gives 10.
        this.measurementDetailCount = ByteBuffer.wrap( loggingPayload, 14, 4 )
                .order( ByteOrder.LITTLE_ENDIAN )
                .getInt()
                / 18;
        this.deviceId = device.deviceId;
        FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE captureMode = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING;
        this.captureModeId = captureMode.getUUID();
        this.userAccountId = flukeApp.getFirstUserId();
        UUID measAggregationType = UUID.fromString( "94b0ecd2-a57f-11e3-a8c9-9e2af85eeb83" );
        this.aggregationTypeId = measAggregationType.toString();
        // Only bytes 4 and 5 are used, padded with two zero bytes, so the little-endian int is an
        // unsigned 16-bit value from 0 to 65535; bytes 2C 01 give 300.
        int intervalBytes = ByteBuffer.wrap( new byte[] { loggingPayload[ 4 ],
                loggingPayload[ 5 ],
                0, 0 } )
                .order( ByteOrder.LITTLE_ENDIAN )
                .getInt();
        this.loggingHeaderInterval = intervalBytes;
        // aggregationTypeId is assigned twice in this constructor; the value left on the header is
        // this second id.
        measAggregationType = UUID.fromString( "6b3d0dcc-a57f-11e3-a8c9-9e2af85eeb83" );
        this.aggregationTypeId = measAggregationType.toString();
        this.deviceType = msn;
    }

    /**
     * Construct a measurement header from 1664fc
     *
     * @param hudsonMeasurementDetail
     * @param deviceTIAddress
     * @param bleMeasTypeId
     * @param isStoredDataGroup
     * @throws MeasurementDataException
     * @throws IllegalAccessException
     */
    public CompactMeasurementHeader(
            FlukeApplication flukeApp,
            HudsonMeasurementDetail hudsonMeasurementDetail,
            String deviceTIAddress,
            FlukeDevice.BLE_READING_UNIT bleMeasTypeId,
            boolean isStoredDataGroup )
            throws MeasurementDataException,
            IllegalAccessException
    {
        // The header takes its id from the detail so the two stay linked, and the detail becomes
        // the single entry of hudsonMeasurementDetail while every other detail source is set to
        // null.
        Context context = flukeApp.getApplicationContext();
        this.deviceId = "25F1A35E-B98F-11E2-9678-15B654818C3B";
        this.measHeaderId = hudsonMeasurementDetail.measHeaderId;
        this.hudsonMeasurementDetail = new ArrayList<HudsonMeasurementDetail>();
        this.hudsonMeasurementDetail.add( hudsonMeasurementDetail );
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.userAccountId = flukeApp.getFirstUserId();
        this.measurementDetail = null;
        this.insulationMeasurementDetail = null;
        this.powermeasurementDetail = null;
        this.powerLoggerSessionMeasurementDetail = null;
        // The count is fixed at 1 to match the single detail.
        this.measurementDetailCount = 1;
        this.phaseNum = PHASE_0;
        this.isStoredDataGroup = isStoredDataGroup;
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.captureDate = TimeUtil.getGMTTimeInMillis();
        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        this.aggregationTypeId = "6b3d0dcc-a57f-11e3-a8c9-9e2af85eeb83";
        // Capture mode is always standard here. The type is looked up from bleMeasTypeId in the
        // list loaded with the app context, and no match throws MeasurementDataException.
        this.captureModeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD
                .getUUID();
        this.userAccountId = flukeApp.getFirstUserId();
        List<MeasurementType> measurementTypeList = MeasurementType.getMeasurementTypes( flukeApp
                .getApplicationContext() );
        MeasurementType measType = MeasurementType.getMeasurementType( measurementTypeList,
                bleMeasTypeId );
        if( measType == null ) {
            throw new MeasurementDataException( context.getResources()
                    .getString( R.string.bad_measurement_type ),
                    bleMeasTypeId.toString() );
        }
        this.measTypeId = measType.measTypeId;
        this.deviceAddress = deviceTIAddress;
        this.deviceType = "1664fc";
    }

    /**
     * constructor for TI BLE TI Measurement Detail
     */
    public CompactMeasurementHeader(
            FlukeApplication flukeApp,
            BLETIMeasurementDetail tiMeasurementDetail,
            String captureModeId,
            String mtypeId,
            String deviceTIAddress )
    {
        // A newly built instance has no id yet, so this branch always runs and gives the header a
        // random id, which is then copied onto the TI detail.
        if( measHeaderId == null ) {
            measHeaderId = UUID.randomUUID()
                    .toString();
        }
        this.userAccountId = flukeApp.getFirstUserId();
        // The count is 1 when a detail is passed and 0 otherwise.
        this.measurementDetailCount = 0;
        if( tiMeasurementDetail != null ) {
            this.measurementDetailCount = 1;
        }
        tiMeasurementDetail.measHeaderId = measHeaderId;
        this.measurementDetail = null;
        this.insulationMeasurementDetail = null;
        this.hudsonMeasurementDetail = null;
        this.powermeasurementDetail = null;
        // The device id and the "279FC" device type are fixed; readFromCursor uses that device
        // type to reload these details from the TI table.
        this.deviceId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
        this.deviceAddress = deviceTIAddress;
        this.measTypeId = mtypeId;
        this.deviceType = "279FC";
        tiMeasurementDetail.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        // The TI detail gets the same fixed status id as the header and becomes the only entry of
        // bleTiMeasurementDetails.
        this.bleTiMeasurementDetails = new ArrayList<BLETIMeasurementDetail>();
        this.bleTiMeasurementDetails.add( tiMeasurementDetail );
        this.captureModeId = captureModeId;
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.captureDate = TimeUtil.getGMTTimeInMillis();
        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        // TODO: what should be default val for aggregationTypeId?
        this.aggregationTypeId = "6b3d0dcc-a57f-11e3-a8c9-9e2af85eeb83";
    }

    /**
     * Initialize a measurement header with a measurement detail list.
     */
    public void initWithDetailList(
            FlukeApplication flukeApp,
            List<CompactMeasurementDetail> detailList,
            InsulationMeasurementDetail insulation,
            List<PowerMeasurementDetail> powerDetailList,
            List<PowerLoggerSessionMeasurementDetail> powerLoggerSessionMeasurementDetail,
            String captureModeId )
    {
        // An id already on the header is kept; constructors that must reuse a caller's id set
        // measHeaderId before calling here.
        if( this.measHeaderId == null ) {
            this.measHeaderId = UUID.randomUUID()
                    .toString();
        }
        // createdDate is written here and again below with the current GMT time; callers that need
        // another creation time restore it after this call, as the power logger constructor does.
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.userAccountId = flukeApp.getFirstUserId();
        this.measurementDetail = detailList;
        this.insulationMeasurementDetail = insulation;
        this.powermeasurementDetail = powerDetailList;
        this.powerLoggerSessionMeasurementDetail = powerLoggerSessionMeasurementDetail;
        // The count follows the first non-empty source in this order: compact details (their
        // size), an insulation detail (1), power details (their size), power logger session
        // details (their size), otherwise 0. For example 3 compact details plus an insulation
        // detail give 3.
        this.measurementDetailCount = 0;
        if( detailList != null && !detailList.isEmpty() ) {
            for( CompactMeasurementDetail measDetail : detailList ) {
                // Each compact detail is linked back by parsing the header id, so measHeaderId
                // must be a UUID string here or UUID.fromString throws IllegalArgumentException.
                measDetail.measHeaderId = UUID.fromString( this.measHeaderId );
            }
            this.measurementDetailCount = detailList.size();
        }
        else if( this.insulationMeasurementDetail != null ) {
            this.measurementDetailCount = 1;
        }
        else if( this.powermeasurementDetail != null && !this.powermeasurementDetail.isEmpty() ) {
            this.measurementDetailCount = powerDetailList.size();
        }
        else if( powerLoggerSessionMeasurementDetail != null
                && !powerLoggerSessionMeasurementDetail.isEmpty() ) {
            this.measurementDetailCount = powerLoggerSessionMeasurementDetail.size();
        }
        // The capture mode is taken from the argument even when the caller already set it, and
        // captureDate becomes the current time; code after the call may overwrite either.
        this.captureModeId = captureModeId;
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.captureDate = TimeUtil.getGMTTimeInMillis();
        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        // TODO: what should be default val for aggregationTypeId?
        this.aggregationTypeId = "6b3d0dcc-a57f-11e3-a8c9-9e2af85eeb83";
        // Headers built through here are not stored data groups; only the 1664fc constructor and
        // the deserialisers set isStoredDataGroup to true.
        this.isStoredDataGroup = false;
    }

    /**
     * Initialize a measurement header from a measurement detail.
     */
    public void initWithDetail(
            FlukeApplication flukeApp,
            CompactMeasurementDetail detail,
            InsulationMeasurementDetail insulation,
            String captureModeId )
    {
        // A null detail becomes a null list, so initWithDetailList skips the compact branch and
        // counts the insulation detail if there is one.
        List<CompactMeasurementDetail> detailList = null;
        if( detail != null ) {
            detailList = new ArrayList<CompactMeasurementDetail>( 1 );
            detailList.add( detail );
        }
        initWithDetailList( flukeApp, detailList, insulation, null, null, captureModeId );
    }

    /**
     * Reads a 32-bit value out of the detail's captureData through BitUtils.getIntLSB at
     * OFFSET_MAGNITUDE and maps it to the magnitude enum with getEnum.
     */
    public static FlukeDevice.BLE_READING_MAGNITUDE getMagnitude( CompactMeasurementDetail me )
    {
        int iLSB = BitUtils.getIntLSB( me.captureData, OFFSET_MAGNITUDE, 32 );
        return FlukeDevice.BLE_READING_MAGNITUDE.getEnum( iLSB );
    }

    /**
     * Fills only the header columns; no child rows or blob files are read, so every detail list
     * stays null.
     */
    public CompactMeasurementHeader(
            Cursor c )
            throws ManagedObjectTypeException,
            IllegalAccessException
    {
        readFromCursor( c );
    }

    /**
     * Construct an object from a database cursor. This includes all child
     * objects.
     *
     * @param c
     * @param db
     */
    public CompactMeasurementHeader(
            Cursor c,
            SQLiteDatabase db )
            throws Exception
    {
        readFromCursor( c, db );
    }

    /**
     * Rebuilds a header written by writeToParcel; CREATOR calls this.
     */
    public CompactMeasurementHeader(
            Parcel in )
    {
        readFromParcel( in );
    }

    /**
     * This method allows exporting measurements to a CSV file. It will write
     * out a line consisting of a time/date followed by a value and unit
     *
     * @param writer
     * @param dateFormat
     * @param context
     * @throws IOException
     */
    public void writeToCSV(
            Writer writer,
            DateFormat dateFormat,
            Context context )
            throws IOException
    {
        final String DQUOTE = "\"";
        final String EOL = "\n";
        final String TAB = "\t";

        // detail list
        for( CompactMeasurementDetail detail : measurementDetail ) {
            // Each detail time is relative to the header, so captureDate 1000000 plus captureTime
            // 2500 gives a line dated 1002500 ms.
            Date dt = new Date( captureDate + detail.captureTime );
            String strDate = TimeUtil.getDateStringWithTime( dt.getTime(), context );
            String line = null;
            // captureModeId must be non-null here. Vibration-meter headers pick, by the detail's
            // vibration unit index, one entry of the computed value-and-unit list and quote its
            // "text", then add the unit label and the detail's name; every other mode writes the
            // quoted value and the unit text.
            if( captureModeId
                    .equals( FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER
                            .getUUID() ) ) {
                CompactMeasurementDetail805FC.FLKVibrationUnit index = CompactMeasurementDetail805FC
                        .getVibrationUnits( detail );
                String val = CompactMeasurementDetail805FC
                        .overallVibrationCalculatedValueAndUnits(
                                context,
                                detail )
                        .get( index.getIndex() )
                        .get( "text" ); // get the text value
                String label = CompactMeasurementDetail805FC.unitForVibrationUnit( index )
                        .getLabel();
                String measCodeText = CompactMeasurementDetail805FC.getNameLV1( detail );
                line = strDate + TAB + DQUOTE + val + DQUOTE + TAB + label + TAB + measCodeText
                        + EOL;
            }
            else {
                line = strDate + TAB + DQUOTE + detail.valueToString( this.measTypeId, captureModeId )
                        + DQUOTE + TAB
                        + detail.unitsToString( captureModeId ) + EOL;
            }
            // Fields are tab-separated with quoted values, and each line ends with a newline.
            writer.write( line );
        }
    }

    /**
     * Writes the compact details two per line, each as value, tab, capture time formatted from
     * whole seconds. For format "html" lines end in <br/> and values are unquoted; any other
     * format uses a newline and double quotes. captureTime is divided by 1000 with integer
     * division, so 65999 ms is formatted as 65 seconds.
     */
    public void writeLoggingData(
            Writer writer,
            DateFormat dateFormat,
            String format )
            throws IOException
    {
        final String EOL = "<br/>";
        final String DQUOTE = "\"";
        final String TAB = "\t";
        int count = 0;
        String line = "";
        // detail list
        String lineEnding = "\n";
        String quote = DQUOTE;
        if( format.equals( "html" ) ) {
            lineEnding = EOL;
            quote = "";
        }
        for( CompactMeasurementDetail detail : measurementDetail ) {
            if( count == 0 ) {
                // A line is written after its second detail; with an odd count the last detail
                // is written alone after the loop.
                line = ( quote
                        + detail.valueToString( this.measTypeId, captureModeId ) + quote + TAB
                        + TimeConversion.formatSeconds( detail.captureTime / 1000 ) + TAB );
                count++;
            }
            else if( count == 1 ) {
                line += quote + detail.valueToString( this.measTypeId, captureModeId ) + quote + TAB
                        + TimeConversion.formatSeconds( detail.captureTime / 1000 ) + lineEnding;

                writer.write( line );
                line = "";
                count = 0;
            }
        }
        if( count == 1 ) {
            writer.write( line + lineEnding );
        }
    }

    /**
     * Write measurement out in an HTML-friendly format.
     *
     * @param context Context with which to access resources.
     * @param writer Writer to which to append output.
     * @param dateFormat java Date format to format dates.
     */
    public void writeToHTML(
            Context context,
            Writer writer,
            DateFormat dateFormat )
            throws IOException
    {

        // detail list
        for( CompactMeasurementDetail detail : measurementDetail ) {
            // The date comes from the supplied DateFormat applied to captureDate plus the detail's
            // relative captureTime, and each detail becomes one <br>-wrapped line followed by a
            // newline.
            Date dt = new Date( captureDate + detail.captureTime );
            String strDate = dateFormat.format( dt );
            String line = "<br>" + strDate + " " + detail.toString( context, measTypeId, captureModeId ) + "</br>"
                    + "\n";
            writer.write( line );
        }
    }

    /**
     * Utility method to remove empty details from measurement headers.
     *
     * @param headerList
     * @return
     */
    public static List<CompactMeasurementHeader> filterOutEmptyDetails(
            List<CompactMeasurementHeader> headerList )
    {
        // Rebuild header list, retaining only those with measurement details.
        List<CompactMeasurementHeader> output = new ArrayList<CompactMeasurementHeader>( headerList
                .size() );
        // A header is kept if any of its detail sources, hudson details included, holds data.
        for( CompactMeasurementHeader header : headerList ) {
            // An insulation detail keeps a header just by being non-null, while each list must
            // also be non-empty. Kept headers stay in input order, and the same objects are placed
            // in the new list.
            if( header.measurementDetail != null && !header.measurementDetail.isEmpty() ) {
                output.add( header );
            }
            else if( header.insulationMeasurementDetail != null ) {
                output.add( header );
            }
            else if( header.powermeasurementDetail != null && !header.powermeasurementDetail.isEmpty() ) {
                output.add( header );
            }
            else if( header.powerLoggerSessionMeasurementDetail != null
                    && !header.powerLoggerSessionMeasurementDetail.isEmpty() ) {
                output.add( header );
            }
            else if( header.bleTiMeasurementDetails != null && !header.bleTiMeasurementDetails.isEmpty() ) {
                output.add( header );
            }
            else if( header.hudsonMeasurementDetail != null && !header.hudsonMeasurementDetail.isEmpty() ) {
                output.add( header );
            }
        }
        return output;
    }

    /**
     * Read all measurements returned by a SQL query
     *
     * @param db db
     * @param where SQL query
     * @return list of measurements
     * @throws Exception on fail
     */
    public static List<CompactMeasurementHeader> readTestPointMeasurements(
            SQLiteDatabase db,
            String where )
            throws Exception
    {

        // Get the test point measurements
        List<CompactMeasurementHeader> measurements = new ArrayList<CompactMeasurementHeader>();
        // The query string runs as given with no bound arguments, and each row also loads its
        // details. The cursor is closed once the rows are read.
        Cursor c = db.rawQuery( where, null );
        try {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // does not run and an empty list comes back.
            c.moveToFirst();
            while( !c.isAfterLast() ) {
                // Each row is read by the (Cursor, SQLiteDatabase) constructor, so the query must
                // return every header column readFromCursor reads, and the blob files and child
                // rows of each header are loaded too.
                CompactMeasurementHeader measHeader = new CompactMeasurementHeader( c, db );
                measurements.add( measHeader );
                c.moveToNext();
            }
        }
        finally {
            c.close();
        }

        return measurements;
    }

    /**
     * this function formats the output for the MeasurementDetail listAdapter
     *
     * @param context
     * @return
     */
    public String getMeasurementText(
            Context context )
    {
        // The first matching case wins: the image, thermal image and video type ids give fixed
        // labels; then the first compact detail's text unless deviceType is
        // "PowerLoggerImageMode"; then a "1587" insulation reading; then a "1664fc" hudson
        // reading; finally labels for three more type ids or no_measurement_data. measTypeId must
        // be non-null because equalsIgnoreCase is called on it first.
        String text;
        Resources res = context.getResources();
        if( measTypeId.equalsIgnoreCase( "C70027CA-BC55-11E2-9678-15B654818C3B" ) ) {
            text = res.getString( R.string.camera_image );
        }
        else if( measTypeId.equalsIgnoreCase( "C70027DE-BC55-11E2-9678-15B654818C3B" ) ) {
            text = res.getString( R.string.thermal_image );
        }
        else if( measTypeId.equalsIgnoreCase( "C70027E8-BC55-11E2-9678-15B654818C3B" ) ) {
            text = res.getString( R.string.video );
        }
        else if( measurementDetail != null
                && !measurementDetail.isEmpty()
                && ( this.deviceType == null || !this.deviceType.equalsIgnoreCase( "PowerLoggerImageMode" ) ) ) {
            CompactMeasurementDetail detail = measurementDetail.get( 0 );
            text = detail.toString( context, measTypeId, captureModeId );
        }
        else if( insulationMeasurementDetail != null && this.deviceType != null
                && this.deviceType.contains( "1587" ) ) {
            // The insulation text is built from the primary reading: its metaData is turned back
            // into capture bytes using the known magnitudes, and a reading object over those bytes
            // supplies value and unit. If that conversion throws, the exception is logged and an
            // empty byte array is used.
            MeasurementDetail mi = insulationMeasurementDetail.primaryReading;
            byte[] data = new byte[ 0 ];
            try {
                data = InsulationMeasurementDetail.captureDataFromMetaData(mi, MeasurementMagnitude
                        .getMeasurementMagnitudes(), mi.metaData);
            }
            catch( Exception e ) {
                Crashlytics.logException( e );
                e.printStackTrace();
            }
            FlukeReading rawReading = new FlukeReading( data, TimeUtil.getGMTTimeInMillis() );
            String primaryRawVal = rawReading.valueToString();
            StringBuffer sb = new StringBuffer();
            // A null value becomes the invalid_data text; the unit is appended after a space only
            // when it is present.
            if( primaryRawVal != null ) {
                sb.append( primaryRawVal );
            }
            else {
                sb.append( res.getString( R.string.invalid_data ) );
            }
            String rawValUnitsString = rawReading.unitToString();
            if( rawValUnitsString != null ) {
                sb.append( " " + rawValUnitsString );
            }
            text = sb.toString();
        }
        else if( hudsonMeasurementDetail != null
                && !hudsonMeasurementDetail.isEmpty()
                && ( this.deviceType != null && this.deviceType.equals( "1664fc" ) ) ) {
            // Only the first reading of the first test result of the first hudson detail is shown;
            // with no test results the text is invalid_data.
            if( hudsonMeasurementDetail.get( 0 ).testResult != null
                    && !hudsonMeasurementDetail.get( 0 ).testResult.isEmpty() ) {

                FlukeReading data = null;

                try {
                    byte[] reading = HudsonMeasurementDetail.captureDataFromMetaData(hudsonMeasurementDetail
                            .get(0).testResult.get(0).readings.get(0), MeasurementMagnitude.getMeasurementMagnitudes());
                    data = new FlukeReading( reading, TimeUtil.getGMTTimeInMillis() );
                }
                catch( Exception e ) {
                    Crashlytics.logException( e );
                    e.printStackTrace();
                }
                StringBuffer sb = new StringBuffer();
                if( data != null ) {
                    String primaryRawVal = data.valueToString();
                    if( primaryRawVal != null ) {
                        // A value equal to the missing-phase state label is shown as "---". The
                        // unit is appended unless it is null or the literal "none", and if the
                        // reading could not be built the text is empty.
                        if( primaryRawVal.equals( FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_MISSING_PHASE
                                .getLabel() ) ) {
                            sb.append( "---" );
                        }
                        else {
                            sb.append( primaryRawVal );
                        }
                    }
                    else {
                        sb.append( res.getString( R.string.invalid_data ) );
                    }
                    String rawValUnitsString = data.unitToString();
                    if( rawValUnitsString != null && !rawValUnitsString.equals( "none" ) ) {
                        sb.append( " " + rawValUnitsString );
                    }
                }
                text = sb.toString();
            }
            else {
                text = res.getString( R.string.invalid_data );
            }
        }
        else {
            // No detail gave a text, so fixed labels for the power logger, power quality and scope
            // type ids are used, or no_measurement_data for any other type.
            if( measTypeId.equalsIgnoreCase( "C70027PL-BC55-11E2-9678-15B654818C3B" ) ) {
                text = res.getString( R.string.power_logger );
            }
            else if( measTypeId.equalsIgnoreCase( "C70027PQ-BC55-11E2-9678-15B654818C3B" ) ) {
                text = res.getString( R.string.power_quality_analyzer );
            }
            else if( measTypeId.equalsIgnoreCase( "C70027SM-BC55-11E2-9678-15B654818C3B" ) ) {
                text = res.getString( R.string.scope_meter );
            }
            else {
                text = res.getString( R.string.no_measurement_data );
            }
        }

        return text;
    }

    /**
     * this is a utility function that will pass back a mapping of measurement
     * headers by the unit. In this context, unit is the literal unit (Volts,
     * Amps, Watts) and not affected by phase angle.
     *
     * @param headers the List of measurement headers to process
     * @return Map<String, List<CompactMeasurementHeader>> representing the
     *         measurements grouped by the unit
     */
    public static Map<String, List<CompactMeasurementHeader>> getHeadersGroupByUnit(
            List<CompactMeasurementHeader> headers )
    {
        // Groups non-file headers by the unit text of their first compact detail, so each such
        // header needs at least one compact detail. Within a unit the input order is kept, while
        // the Hashtable gives no order between units. For example headers in V, A, V give {V: [h1,
        // h3], A: [h2]}.
        Map<String, List<CompactMeasurementHeader>> headersGroupByUnit = new Hashtable<String, List<CompactMeasurementHeader>>();
        for( CompactMeasurementHeader header : headers ) {
            if( !header.isFile() ) {
                String units = header.measurementDetail.get( 0 )
                        .unitsToString( header.captureModeId );
                List<CompactMeasurementHeader> unitHeaders;
                if( headersGroupByUnit.containsKey( units ) ) {
                    unitHeaders = headersGroupByUnit.get( units );
                    unitHeaders.add( header );
                    headersGroupByUnit.put( units, unitHeaders );
                }
                else {
                    unitHeaders = new ArrayList<CompactMeasurementHeader>();
                    unitHeaders.add( header );
                    headersGroupByUnit.put( units, unitHeaders );
                }
            }
        }
        return headersGroupByUnit;
    }

    /**
     * Extract vector measurements from a list of measurements
     *
     * @param headers List of measurement headers
     * @return List of measurement headers that contain vector measurements
     */
    public static List<CompactMeasurementHeader> getVectorHeaders(
            List<CompactMeasurementHeader> headers )
    {
        // A header qualifies with more than one compact detail, an insulation detail, or any
        // non-empty power, power logger session or TI list; hudson details are not checked. A
        // header with one power detail or an insulation detail may also be returned by
        // getScalarHeaders.
        List<CompactMeasurementHeader> list = new ArrayList<CompactMeasurementHeader>();
        for( CompactMeasurementHeader measurements : headers ) {
            if( ( measurements.measurementDetail != null && measurements.measurementDetail.size() > 1 )
                    || ( measurements.insulationMeasurementDetail != null && measurements.insulationMeasurementDetail != null ) ) {
                list.add( measurements );
            }
            else if( measurements.powermeasurementDetail != null
                    && !measurements.powermeasurementDetail.isEmpty() ) {
                list.add( measurements );
            }
            else if( measurements.powerLoggerSessionMeasurementDetail != null
                    && !measurements.powerLoggerSessionMeasurementDetail.isEmpty() ) {
                list.add( measurements );
            }
            else if( measurements.bleTiMeasurementDetails != null
                    && !measurements.bleTiMeasurementDetails.isEmpty() ) {
                list.add( measurements );
            }

        }
        return list;
    }

    /**
     * Extract scalar measurements from a list of measurements
     *
     * @param headers List of measurement headers
     * @return List of measurement headers that contain only one measurement
     *         detail
     */
    public static List<CompactMeasurementHeader> getScalarHeaders(
            List<CompactMeasurementHeader> headers )
    {
        // A header qualifies when it has exactly one compact, power, power logger session or TI
        // detail, or an insulation detail; the lists are tested in that order and the first true
        // test adds it once.
        List<CompactMeasurementHeader> list = new ArrayList<CompactMeasurementHeader>();
        for( CompactMeasurementHeader measurements : headers ) {
            if( ( measurements.measurementDetail != null && measurements.measurementDetail.size() == 1 )
                    || ( measurements.insulationMeasurementDetail != null )
                    || ( measurements.powermeasurementDetail != null && measurements.powermeasurementDetail.size() == 1 )
                    || ( measurements.powerLoggerSessionMeasurementDetail != null && measurements.powerLoggerSessionMeasurementDetail
                            .size() == 1 )
                    || ( measurements.bleTiMeasurementDetails != null && measurements.bleTiMeasurementDetails.size() == 1 ) ) {
                list.add( measurements );
            }
        }
        return list;
    }

    @Override
    public void writeJson(
            JsonWriter jw )
            throws IllegalAccessException,
            IOException,
            ManagedObjectTypeException
    {
        // Only set fields are emitted: zero dates and counts, null strings and a false
        // isStoredDataGroup are left out, and measTestId or phaseNum holding the text "null" is
        // skipped. aggregationTypeId, deviceAddress and dirtyFlag are not written.
        jw.beginObject();
        if( this.captureDate != 0 ) {
            jw.name( "captureDate" );
            jw.value( this.captureDate );
        }
        if( this.createdDate != 0 ) {
            jw.name( "createdDate" );
            jw.value( this.createdDate );
        }
        if( this.deviceId != null ) {
            jw.name( "deviceId" );
            jw.value( this.deviceId );
        }
        if( this.measGroupId != null ) {
            jw.name( "measGroupId" );
            jw.value( this.measGroupId );
        }
        if( this.measHeaderId != null ) {
            jw.name( "measHeaderId" );
            jw.value( this.measHeaderId );
        }
        if( this.measTypeId != null ) {
            jw.name( "measTypeId" );
            jw.value( this.measTypeId );
        }
        if( this.measTestId != null && !this.measTestId.equals( "null" ) ) {
            jw.name( "measTestId" );
            jw.value( this.measTestId );
        }
        if( this.modifiedDate != 0 ) {
            jw.name( "modifiedDate" );
            jw.value( this.modifiedDate );
        }
        if( this.testPointId != null ) {
            jw.name( "testPointId" );
            jw.value( this.testPointId );
        }
        if( this.objectStatusId != null ) {
            jw.name( "objectStatusId" );
            jw.value( this.objectStatusId );
        }
        if( this.userAccountId != null ) {
            jw.name( "userAccountId" );
            jw.value( this.userAccountId );
        }
        if( this.workOrderId != null ) {
            jw.name( "workOrderId" );
            jw.value( this.workOrderId );
        }
        if( this.phaseNum != null && !this.phaseNum.equals( "null" ) ) {
            jw.name( "phaseNum" );
            jw.value( this.phaseNum );
        }
        if( this.captureModeId != null ) {
            jw.name( "captureModeId" );
            jw.value( this.captureModeId );
        }
        if( this.measurementDetail != null && !this.measurementDetail.isEmpty() ) {
            jw.name( "measurementDetail" );
            jw.beginArray();
            // One MeasurementDetail is reused for every element: convert fills it from the compact
            // detail and this header, and it is written before the next element overwrites it.
            MeasurementDetail mDetail = new MeasurementDetail();
            for( CompactMeasurementDetail moElement : measurementDetail ) {
                moElement.convert( mDetail, this );
                mDetail.writeJson( jw );
            }
            jw.endArray();
        }
        // The other detail arrays are written only when measurementDetail is null, so a header
        // holding an empty compact list, as the default constructor leaves it, writes none of
        // them.
        if( this.measurementDetail == null && this.powermeasurementDetail != null
                && !this.powermeasurementDetail.isEmpty() ) {
            jw.name( "powerMeasurementDetail" );
            jw.beginArray();
            for( PowerMeasurementDetail moElement : powermeasurementDetail ) {
                moElement.writeJson( jw );
            }
            jw.endArray();
        }
        if( this.measurementDetail == null && this.hudsonMeasurementDetail != null
                && !this.hudsonMeasurementDetail.isEmpty() ) {
            jw.name( "hudsonMeasurementDetail" );
            jw.beginArray();
            for( HudsonMeasurementDetail moElement : hudsonMeasurementDetail ) {
                moElement.writeJson( jw );
            }
            jw.endArray();
        }
        if( this.isStoredDataGroup != false ) {
            jw.name( "isStoredDataGroup" );
            jw.value( this.isStoredDataGroup );
        }
        if( this.measurementDetailCount != 0 ) {
            jw.name( "measurementDetailCount" );
            jw.value( this.measurementDetailCount );
        }
        if( this.deviceType != null ) {
            jw.name( "deviceType" );
            jw.value( this.deviceType );
        }

        // The insulation detail is emitted only when no compact, power or power logger session
        // list exists, and the session list only when the compact and power lists are null.
        if( this.measurementDetail == null
                && this.powermeasurementDetail == null
                && this.powerLoggerSessionMeasurementDetail == null
                && this.insulationMeasurementDetail != null ) {
            jw.name( "insulationMeasurementDetail" );
            this.insulationMeasurementDetail.writeJson( jw );
        }
        if( this.measurementDetail == null
                && this.powermeasurementDetail == null
                && this.powerLoggerSessionMeasurementDetail != null
                && !this.powerLoggerSessionMeasurementDetail.isEmpty() ) {
            jw.name( "powerLoggerSessionMeasurementDetail" );
            jw.beginArray();
            for( PowerLoggerSessionMeasurementDetail moElement : powerLoggerSessionMeasurementDetail ) {
                moElement.writeJson( jw );
            }
            jw.endArray();
        }
        if( this.measurementDetail == null
                && this.bleTiMeasurementDetails != null
                && !this.bleTiMeasurementDetails.isEmpty() ) {
            jw.name( "bleThermalMeasurementDetail" );
            jw.beginArray();
            for( BLETIMeasurementDetail moElement : bleTiMeasurementDetails ) {
                moElement.writeJson( jw );
            }
            jw.endArray();
        }
        if( this.assetId != null ) {
            jw.name( "assetId" );
            jw.value( this.assetId );
        }
        jw.endObject();
    }

    @Override
    public boolean readFromJson(
            JsonParser jParser,
            boolean fStarted )
            throws ParseException,
            ManagedObjectTypeException,
            IOException
    {
        JsonToken jToken;
        // When fStarted is true the caller has already consumed the opening START_OBJECT, so the
        // depth starts at 1; otherwise the first token read is that brace and raises it to 1. Only
        // field names at object depth 1 and array depth 0 are header fields, and nested content is
        // skipped by depth counting.
        int nObjectDepth = fStarted ? 1 : 0;
        int nArrayDepth = 0;

        boolean fFirstToken = true;

        do {
            /* Advance to the next token. */
            jToken = jParser.nextToken();
            // A JSON null in place of the object returns false and leaves the header unchanged.
            if( fFirstToken && jToken == JsonToken.VALUE_NULL ) {
                return false;
            }
            fFirstToken = false;
            /* Process based on the token type. */
            if( jToken == JsonToken.FIELD_NAME && nObjectDepth == 1 && nArrayDepth == 0 ) {
                String field = jParser.getText();
                if( field.equals( "captureDate" ) ) {
                    // For scalar fields the parser is advanced once to the value token before the
                    // value is read.
                    jToken = jParser.nextToken();
                    this.captureDate = jParser.getLongValue();
                }
                else if( field.equals( "createdDate" ) ) {
                    jToken = jParser.nextToken();
                    this.createdDate = jParser.getLongValue();
                }
                else if( field.equals( "deviceId" ) ) {
                    jToken = jParser.nextToken();
                    this.deviceId = jParser.getText();
                }
                else if( field.equals( "measGroupId" ) ) {
                    jToken = jParser.nextToken();
                    this.measGroupId = jParser.getText();
                }
                else if( field.equals( "measHeaderId" ) ) {
                    jToken = jParser.nextToken();
                    this.measHeaderId = jParser.getText();
                }
                else if( field.equals( "measTestId" ) ) {
                    jToken = jParser.nextToken();
                    this.measTestId = jParser.getText();
                    // getText on a JSON null value yields the text "null", which is turned into a
                    // Java null here and for phaseNum.
                    if( this.measTestId.equals( "null" ) ) {
                        this.measTestId = null;
                    }
                }
                else if( field.equals( "measTypeId" ) ) {
                    jToken = jParser.nextToken();
                    this.measTypeId = jParser.getText();
                }
                else if( field.equals( "modifiedDate" ) ) {
                    jToken = jParser.nextToken();
                    this.modifiedDate = jParser.getLongValue();
                }
                else if( field.equals( "testPointId" ) ) {
                    jToken = jParser.nextToken();
                    this.testPointId = jParser.getText();
                }
                else if( field.equals( "objectStatusId" ) ) {
                    jToken = jParser.nextToken();
                    this.objectStatusId = jParser.getText();
                }
                else if( field.equals( "userAccountId" ) ) {
                    jToken = jParser.nextToken();
                    this.userAccountId = jParser.getText();
                }
                else if( field.equals( "workOrderId" ) ) {
                    jToken = jParser.nextToken();
                    this.workOrderId = jParser.getText();
                }
                else if( field.equals( "phaseNum" ) ) {
                    jToken = jParser.nextToken();
                    this.phaseNum = jParser.getText();
                    if( this.phaseNum.equals( "null" ) ) {
                        this.phaseNum = null;
                    }
                }
                else if( field.equals( "captureModeId" ) ) {
                    jToken = jParser.nextToken();
                    this.captureModeId = jParser.getText();
                }
                else if( field.equals( "aggregationTypeId" ) ) {
                    jToken = jParser.nextToken();
                    this.aggregationTypeId = jParser.getText();
                }
                else if( field.equals( "measurementDetail" ) ) {
                    // Array fields are handed to the child class's readArrayFromJson while the
                    // parser is still on the field name; the compact reader also receives this
                    // header.
                    this.measurementDetail = CompactMeasurementDetail.readArrayFromJson(
                            jParser,
                            this );
                }
                else if( field.equals( "powerMeasurementDetail" ) ) {
                    this.powermeasurementDetail = PowerMeasurementDetail.readArrayFromJson( jParser );
                }
                else if( field.equals( "hudsonMeasurementDetail" ) ) {
                    this.hudsonMeasurementDetail = HudsonMeasurementDetail
                            .readArrayFromJson( jParser );
                }
                else if( field.equals( "isStoredDataGroup" ) ) {
                    jToken = jParser.nextToken();
                    // isStoredDataGroup is true only when the value text is "true"; any other
                    // text, including a JSON null, gives false.
                    String val = jParser.getText();
                    if( val != null && val.equals( "true" ) ) {
                        this.isStoredDataGroup = true;
                    }
                    else {
                        this.isStoredDataGroup = false;
                    }
                }
                else if( field.equals( "measurementDetailCount" ) ) {
                    jToken = jParser.nextToken();
                    this.measurementDetailCount = jParser.getIntValue();
                }
                else if( field.equals( "dirtyFlag" ) ) {
                    jToken = jParser.nextToken();
                    this.dirtyFlag = jParser.getIntValue();
                }
                else if( field.equals( "deviceType" ) ) {
                    jToken = jParser.nextToken();
                    this.deviceType = jParser.getText();
                }
                else if( field.equals( "insulationMeasurementDetail" ) ) {
                    // The insulation detail is kept only when its reader returns true; otherwise
                    // the field is set to null.
                    InsulationMeasurementDetail insulationDetail = new InsulationMeasurementDetail();
                    if( insulationDetail.readFromJson( jParser, false ) ) {
                        this.insulationMeasurementDetail = insulationDetail;
                    }
                    else {
                        this.insulationMeasurementDetail = null;
                    }
                }
                else if( field.equals( "powerLoggerSessionMeasurementDetail" ) ) {
                    this.powerLoggerSessionMeasurementDetail = PowerLoggerSessionMeasurementDetail
                            .readArrayFromJson( jParser );
                }
                else if( field.equals( "bleThermalMeasurementDetail" ) ) {
                    this.bleTiMeasurementDetails = BLETIMeasurementDetail.readArrayFromJson( jParser );
                }
                else if( field.equals( "assetId" ) ) {
                    jToken = jParser.nextToken();
                    this.assetId = jParser.getText();
                }
            }
            else if( jToken == JsonToken.START_OBJECT ) {
                nObjectDepth++;
            }
            else if( jToken == JsonToken.END_OBJECT ) {
                nObjectDepth--;
            }
            else if( jToken == JsonToken.START_ARRAY ) {
                nArrayDepth++;
            }
            else if( jToken == JsonToken.END_ARRAY ) {
                nArrayDepth--;
            }

        }
        // The loop ends on an END_OBJECT or END_ARRAY once both depths are back at 0. With
        // fStarted true, an unknown field {"x":{}} raises the depth to 2 and back to 1, and the
        // header's own closing brace brings it to 0 and ends the loop.
        while( jToken != JsonToken.END_OBJECT && jToken != JsonToken.END_ARRAY ||
                nObjectDepth != 0 || nArrayDepth != 0 );
        return true;
    }

    /**
     * Nothing is cleared; the detail lists stay as they are.
     */
    @Override
    public void clearChildObjects()
    {
    }

    /**
     * Write values to output stream. This includes optional collections.
     *
     * @param os The output stream to which to write the values.
     * @exception Exception An exception occurred (typically an I/O error).
     */
    @Override
    public void writeToStream(
            OutputStream os )
            throws Exception
    {

        // Strings are written as a 4-byte length followed by getBytes() output in the platform
        // default charset, with length -1 for null; lists as a 4-byte count and then each element,
        // -1 for null. An empty string or list is written with 0, which readFromStream turns back
        // into null except for assetId.
        ByteBuffer bb;

        /* Write measHeaderId to the stream. */
        if( this.measHeaderId != null ) {
            byte[] b = this.measHeaderId.getBytes();
            int len = b.length;
            bb = getByteBuffer( 4 );
            bb.putInt( len );
            writeBuffer( os, bb );
            os.write( b );
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }

        /* Write measTypeId to the stream. */
        if( this.measTypeId != null ) {
            byte[] b = this.measTypeId.getBytes();
            int len = b.length;
            bb = getByteBuffer( 4 );
            bb.putInt( len );
            writeBuffer( os, bb );
            os.write( b );
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }

        /* Write userAccountId to the stream. */
        if( this.userAccountId != null ) {
            byte[] b = this.userAccountId.getBytes();
            int len = b.length;
            bb = getByteBuffer( 4 );
            bb.putInt( len );
            writeBuffer( os, bb );
            os.write( b );
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }

        /* Write captureDate to the stream. */
        bb = getByteBuffer( 8 );
        bb.putLong( this.captureDate );
        writeBuffer( os, bb );

        /* Write captureModeId to the stream. */
        if( this.captureModeId != null ) {
            byte[] b = this.captureModeId.getBytes();
            int len = b.length;
            bb = getByteBuffer( 4 );
            bb.putInt( len );
            writeBuffer( os, bb );
            os.write( b );
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }

        /* Write measTestId to the stream. */
        if( this.measTestId != null ) {
            byte[] b = this.measTestId.getBytes();
            int len = b.length;
            bb = getByteBuffer( 4 );
            bb.putInt( len );
            writeBuffer( os, bb );
            os.write( b );
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }

        /* Write workOrderId to the stream. */
        if( this.workOrderId != null ) {
            byte[] b = this.workOrderId.getBytes();
            int len = b.length;
            bb = getByteBuffer( 4 );
            bb.putInt( len );
            writeBuffer( os, bb );
            os.write( b );
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }

        /* Write testPointId to the stream. */
        if( this.testPointId != null ) {
            byte[] b = this.testPointId.getBytes();
            int len = b.length;
            bb = getByteBuffer( 4 );
            bb.putInt( len );
            writeBuffer( os, bb );
            os.write( b );
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }

        /* Write deviceId to the stream. */
        if( this.deviceId != null ) {
            byte[] b = this.deviceId.getBytes();
            int len = b.length;
            bb = getByteBuffer( 4 );
            bb.putInt( len );
            writeBuffer( os, bb );
            os.write( b );
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }

        /* Write measGroupId to the stream. */
        if( this.measGroupId != null ) {
            byte[] b = this.measGroupId.getBytes();
            int len = b.length;
            bb = getByteBuffer( 4 );
            bb.putInt( len );
            writeBuffer( os, bb );
            os.write( b );
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }

        /* Write phaseNum to the stream. */
        if( this.phaseNum != null ) {
            byte[] b = this.phaseNum.getBytes();
            int len = b.length;
            bb = getByteBuffer( 4 );
            bb.putInt( len );
            writeBuffer( os, bb );
            os.write( b );
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }

        /* Write measurementDetail to the stream. */
        if( this.measurementDetail != null ) {
            // Every compact detail is written in full into the stream, unlike insertIntoDatabase,
            // which keeps the list in a blob file.
            bb = getByteBuffer( 4 );
            bb.putInt( this.measurementDetail.size() );
            writeBuffer( os, bb );
            for( CompactMeasurementDetail moElement : this.measurementDetail ) {
                moElement.writeToStream( os );
            }
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }

        /* Write measurementDetailCount to the stream. */
        bb = getByteBuffer( 4 );
        bb.putInt( this.measurementDetailCount );
        writeBuffer( os, bb );

        /* Write insulationMeasurementDetail to the stream. */

        if( this.insulationMeasurementDetail != null ) {
            // A single marker byte, 1 or 0, tells readFromStream whether an insulation detail
            // follows.
            os.write( 1 );
            this.insulationMeasurementDetail.writeToStream( os );
        }
        else {
            os.write( 0 );
        }

        /* Write powerMeasurementDetail to the stream. */
        if( this.powermeasurementDetail != null ) {
            bb = getByteBuffer( 4 );
            bb.putInt( this.powermeasurementDetail.size() );
            writeBuffer( os, bb );
            for( PowerMeasurementDetail moElement : this.powermeasurementDetail ) {
                moElement.writeToStream( os );
            }
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }

        /* Write hudsonMeasurementDetail to the stream. */
        if( this.hudsonMeasurementDetail != null ) {
            bb = getByteBuffer( 4 );
            bb.putInt( this.hudsonMeasurementDetail.size() );
            writeBuffer( os, bb );
            for( HudsonMeasurementDetail moElement : this.hudsonMeasurementDetail ) {
                moElement.writeToStream( os );
            }
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }

        /* Write isStoredDataGroup to the stream. */
        os.write( this.isStoredDataGroup ? (byte)1 : (byte)0 );
        /* Write deviceType to the stream. */
        if( this.deviceType != null ) {
            byte[] b = this.deviceType.getBytes();
            int len = b.length;
            bb = getByteBuffer( 4 );
            bb.putInt( len );
            writeBuffer( os, bb );
            os.write( b );
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }

        /* Write aggregartionTypeId to the stream. */
        if( this.aggregationTypeId != null ) {
            byte[] b = this.aggregationTypeId.getBytes();
            int len = b.length;
            bb = getByteBuffer( 4 );
            bb.putInt( len );
            writeBuffer( os, bb );
            os.write( b );
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }

        /* Write deviceAddress to the stream. */
        if( this.deviceAddress != null ) {
            byte[] b = this.deviceAddress.getBytes();
            int len = b.length;
            bb = getByteBuffer( 4 );
            bb.putInt( len );
            writeBuffer( os, bb );
            os.write( b );
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }
        /* Write createdDate to the stream. */
        bb = getByteBuffer( 8 );
        bb.putLong( this.createdDate );
        writeBuffer( os, bb );

        /* Write dirtyFlag to the stream. */
        bb = getByteBuffer( 4 );
        bb.putInt( this.dirtyFlag );
        writeBuffer( os, bb );

        /* Write modifiedDate to the stream. */
        bb = getByteBuffer( 8 );
        bb.putLong( this.modifiedDate );
        writeBuffer( os, bb );

        /* Write objectStatusId to the stream. */
        if( this.objectStatusId != null ) {
            byte[] b = this.objectStatusId.getBytes();
            int len = b.length;
            bb = getByteBuffer( 4 );
            bb.putInt( len );
            writeBuffer( os, bb );
            os.write( b );
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }

        /* Write powerLoggerSessionMeasurementDetail to the stream. */
        if( this.powerLoggerSessionMeasurementDetail != null ) {
            bb = getByteBuffer( 4 );
            bb.putInt( this.powerLoggerSessionMeasurementDetail.size() );
            writeBuffer( os, bb );
            for( PowerLoggerSessionMeasurementDetail moElement : this.powerLoggerSessionMeasurementDetail ) {
                moElement.writeToStream( os );
            }
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }
        /* Write bleThermalMeasurementDetail to the stream. */
        if( this.bleTiMeasurementDetails != null ) {
            bb = getByteBuffer( 4 );
            bb.putInt( this.bleTiMeasurementDetails.size() );
            writeBuffer( os, bb );
            for( BLETIMeasurementDetail moElement : this.bleTiMeasurementDetails ) {
                moElement.writeToStream( os );
            }
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }
        /* Write assetId to the stream. */
        if( this.assetId != null ) {
            byte[] b = this.assetId.getBytes();
            int len = b.length;
            bb = getByteBuffer( 4 );
            bb.putInt( len );
            writeBuffer( os, bb );
            os.write( b );
        }
        else {
            bb = getByteBuffer( 4 );
            bb.putInt( -1 );
            writeBuffer( os, bb );
        }
    }

    /**
     * Delete this header, its details and detail blob files from the database.
     *
     * @param db
     * @throws IllegalAccessException
     * @throws ManagedObjectTypeException
     */
    @Override
    public boolean deleteFromDatabase(
            SQLiteDatabase db )
            throws IllegalAccessException,
            ManagedObjectTypeException
    {

        // The header row is deleted first and the children afterwards whether or not a row
        // matched; the return value reports only the header delete, true when exactly one row was
        // removed.
        String tableName = getTableName();
        String where = "measHeaderId = ?";
        String idstr = this.measHeaderId;
        String[] whereArgs = new String[] { idstr };
        int rowsChanged = db.delete( tableName, where, whereArgs );

        // Each detail kind is handled by the exact class of its first element, so subclasses do
        // not enter the base-class branches. For plain compact details only the first entry's row
        // is deleted, followed by the blob file, while a CompactMeasurementDetail155x list is
        // deleted element by element; the file delete result is not checked.
        if( measurementDetail != null && !measurementDetail.isEmpty() ) {
            // go through different types and cast them accordingly
            if( measurementDetail.get( 0 )
                    .getClass()
                    .equals( CompactMeasurementDetail.class ) ) {
                measurementDetail.get( 0 )
                        .deleteFromDatabase( db );
                File deleteFile = FileUtils.getFileFromExternalStorage("com.syrirel.deviceApp/measurements" + File.pathSeparator + measHeaderId);
                deleteFile.delete();
            }
            else if( measurementDetail.get( 0 )
                    .getClass()
                    .equals( CompactMeasurementDetail155x.class ) ) {
                ManagedObject.deleteListFromDatabase( db, measurementDetail );
            }
        }
        if( insulationMeasurementDetail != null
                && insulationMeasurementDetail.getClass()
                        .equals( InsulationMeasurementDetail.class ) ) {
            insulationMeasurementDetail.deleteFromDatabase( db );
        }
        // Power and power logger session details follow the same pattern, each removing its own
        // suffixed blob file; hudson and TI details delete only the first element's row.
        if( powermeasurementDetail != null && !powermeasurementDetail.isEmpty() ) {
            // go through different types and cast them accordingly
            if( powermeasurementDetail.get( 0 )
                    .getClass()
                    .equals( PowerMeasurementDetail.class ) ) {
                powermeasurementDetail.get( 0 )
                        .deleteFromDatabase( db );
                File deleteFile = FileUtils.getFileFromExternalStorage("com.syrirel.deviceApp/measurements" + File.pathSeparator + measHeaderId + "power");
                deleteFile.delete();
            }
        }
        if( hudsonMeasurementDetail != null && !hudsonMeasurementDetail.isEmpty() ) {
            // go through different types and cast them accordingly
            if( hudsonMeasurementDetail.get( 0 )
                    .getClass()
                    .equals( HudsonMeasurementDetail.class ) ) {
                hudsonMeasurementDetail.get( 0 )
                        .deleteFromDatabase( db );

            }
        }
        if( powerLoggerSessionMeasurementDetail != null && !powerLoggerSessionMeasurementDetail.isEmpty() ) {
            // go through different types and cast them accordingly
            if( powerLoggerSessionMeasurementDetail.get( 0 )
                    .getClass()
                    .equals( PowerLoggerSessionMeasurementDetail.class ) ) {
                powerLoggerSessionMeasurementDetail.get( 0 )
                        .deleteFromDatabase( db );
                File deleteFile = FileUtils.getFileFromExternalStorage("com.syrirel.deviceApp/measurements" + File.pathSeparator + measHeaderId + POWER_LOGGER_SESSION_BLOB_FILE);
                deleteFile.delete();
            }
        }
        if( bleTiMeasurementDetails != null && !bleTiMeasurementDetails.isEmpty() ) {
            // go through different types and cast them accordingly
            if( bleTiMeasurementDetails.get( 0 )
                    .getClass()
                    .equals( BLETIMeasurementDetail.class ) ) {
                bleTiMeasurementDetails.get( 0 ).deleteFromDatabase( db );
            }
        }
        return rowsChanged == 1;
    }

    public boolean readFromDatabase(
            SQLiteDatabase db,
            CompactMeasurementGroup parent,
            boolean fIncludeDeleted )
            throws Exception
    {
        // Loads the first header of the parent group. Rows with dirtyFlag 3 are left out unless
        // fIncludeDeleted is true; it returns false when no row matches, otherwise it fills this
        // header and its children from the first row only.
        String tableName = getTableName();
        String[] fields = getFieldNames( false );
        String selection;
        if( !fIncludeDeleted ) {
            selection = "measGroupId = ? AND dirtyFlag <> 3";
        }
        else {
            selection = "measGroupId = ?";
        }
        String[] selectionArgs = { parent.measGroupId };
        Cursor c = db.query( tableName, fields, selection, selectionArgs, null, null, null, null );
        try {
            c.moveToFirst();
            if( c.isAfterLast() ) {
                return false;
            }
            readFromCursor( c, db, fIncludeDeleted );
        }
        finally {
            c.close();
        }
        return true;
    }

    /**
     * Return an list of objects from the database.
     *
     * @param db SQLiteDatabase database.
     * @param parent Parent object.
     * @param fIncludeDeleted true if deleted objects should be included in
     *            list, false otherwise.
     * @return List of objects of the specified class in the database.
     * @throws Exception on database or read failure
     */
    protected static List<CompactMeasurementHeader> readListFromDatabase(
            SQLiteDatabase db,
            CompactMeasurementGroup parent,
            boolean fIncludeDeleted )
            throws Exception
    {

        List<CompactMeasurementHeader> list = new ArrayList<CompactMeasurementHeader>();

        // The blank header supplies the table and column names and is then filled from the first
        // row. A new instance is made after each row because the list holds references, and
        // reusing one object would make every entry show the last row.
        CompactMeasurementHeader mo = new CompactMeasurementHeader();
        String tableName = mo.getTableName();
        String[] fields = mo.getFieldNames( false );
        String selection = "measGroupId = ?";
        if( !fIncludeDeleted ) {
            selection += " AND dirtyFlag <> 3";
        }
        String[] selectionArgs = { parent.measGroupId };
        Cursor c = db.query( tableName, fields, selection, selectionArgs, null, null, null, null );
        try {
            c.moveToFirst();

            /* Iterate over the records and convert to objects. */
            while( !c.isAfterLast() ) {
                mo.readFromCursor( c, db, fIncludeDeleted );
                list.add( mo );
                mo = new CompactMeasurementHeader();
                c.moveToNext();
            }
        }
        finally {
            c.close();
        }
        return list;
    }

    /**
     * selection is raw SQL with no bound arguments, and when deleted rows are excluded " AND
     * dirtyFlag <> 3" is appended, so it must be a complete condition: "testPointId = 'x'" becomes
     * "testPointId = 'x' AND dirtyFlag <> 3".
     */
    public static List<CompactMeasurementHeader> readListFromDatabase(
            SQLiteDatabase db,
            String selection,
            boolean fIncludeDeleted )
            throws Exception
    {

        /* Read front the DB. */
        CompactMeasurementHeader mo = new CompactMeasurementHeader();
        List<CompactMeasurementHeader> list = new ArrayList<CompactMeasurementHeader>();
        String tableName = mo.getTableName();
        String[] fields = mo.getFieldNames( false );
        String groupByClause = null;
        String orderByClause = null;
        if( !fIncludeDeleted ) {
            selection += " AND dirtyFlag <> 3";
        }
        Cursor c = db.query( tableName, fields, selection, null, groupByClause, groupByClause,
                orderByClause, groupByClause );

        /* Iterate over the records and convert to objects. */
        try {
            c.moveToFirst();
            while( !c.isAfterLast() ) {
                mo.readFromCursor( c, db, fIncludeDeleted );
                list.add( mo );
                mo = new CompactMeasurementHeader();
                c.moveToNext();
            }
        }
        finally {
            c.close();
        }

        /* Return array of MetaData objects. */
        return list;
    }

    /**
     * Insert object into database.
     */
    @Override
    public void insertIntoDatabase(
            SQLiteDatabase db )
            throws Exception
    {
        // Header columns are captured into values before the children are written, and the header
        // row is inserted last with CONFLICT_REPLACE, so an existing row with the same key is
        // replaced rather than rejected.
        ContentValues values = new ContentValues();
        writeContentValues( values );
        if( measurementDetail != null && !measurementDetail.isEmpty() ) {
            // For a plain compact list the whole list goes to the blob file and only the first
            // entry is inserted as a row at index 0; subclass lists are skipped here. Power and
            // power logger session lists follow the same file-plus-first-row pattern keyed by
            // measHeaderId.
            if( measurementDetail.get( 0 )
                    .getClass()
                    .equals( CompactMeasurementDetail.class ) ) {
                insertDetailBlob( measHeaderId );
                CompactMeasurementDetail entry = measurementDetail.get( 0 );
                entry.insertIntoDatabase( db, 0 );
            }
        }
        if( insulationMeasurementDetail != null
                && insulationMeasurementDetail.getClass()
                        .equals( InsulationMeasurementDetail.class ) ) {
            insulationMeasurementDetail.insertIntoDatabase( db );
        }

        if( powermeasurementDetail != null && !powermeasurementDetail.isEmpty() ) {
            if( powermeasurementDetail.get( 0 )
                    .getClass()
                    .equals( PowerMeasurementDetail.class ) ) {
                insertPowerDetailBlob( measHeaderId );
                powermeasurementDetail.get( 0 )
                        .insertIntoDatabase( db, 0, measHeaderId );
            }
        }
        if( hudsonMeasurementDetail != null && !hudsonMeasurementDetail.isEmpty() ) {
            if( hudsonMeasurementDetail.get( 0 )
                    .getClass()
                    .equals( HudsonMeasurementDetail.class ) ) {
                hudsonMeasurementDetail.get( 0 )
                        .insertIntoDatabase( db );
            }
        }
        if( powerLoggerSessionMeasurementDetail != null && !powerLoggerSessionMeasurementDetail.isEmpty() ) {
            if( powerLoggerSessionMeasurementDetail.get( 0 )
                    .getClass()
                    .equals( PowerLoggerSessionMeasurementDetail.class ) ) {
                insertPowerLoggerSessionDetailBlob( measHeaderId );
                powerLoggerSessionMeasurementDetail.get( 0 )
                        .insertIntoDatabase( db, 0, measHeaderId );
            }
        }
        if( bleTiMeasurementDetails != null && !bleTiMeasurementDetails.isEmpty() ) {
            if( bleTiMeasurementDetails.get( 0 )
                    .getClass()
                    .equals( BLETIMeasurementDetail.class ) ) {
                bleTiMeasurementDetails.get( 0 ).insertIntoDatabase( db );
            }
        }
        String tableName = getTableName();
        db.insertWithOnConflict( tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE );
    }

    /**
     * Write the measurement detail list to its blob file.
     */
    public void insertDetailBlob(
            String measHeaderId )
            throws Exception
    {

        /* Get the detail file. */
        FileUtils.createDirectoryIfNotExist("com.syrirel.deviceApp/measurements");
        // The directory is created first, and the file is named by the header id under the
        // measurements directory; opening it with FileOutputStream replaces any earlier content.
        File file = FileUtils.getFileFromExternalStorage("com.syrirel.deviceApp/measurements" + File.pathSeparator + measHeaderId);

        /* Write the temp file. */
        BufferedOutputStream bos = null;
        try {
            FileOutputStream fos;
            try {
                fos = new FileOutputStream( file );
            }
            catch( IOException ioex ) {
                // Failures while opening or writing are rethrown as ManagedObjectTypeException
                // carrying only the original message.
                throw new ManagedObjectTypeException( ioex.getMessage() );
            }
            try {
                bos = new BufferedOutputStream( fos );
                ManagedObject.writeListToStream( bos, measurementDetail );
            }
            catch( IOException ioex ) {
                throw new ManagedObjectTypeException( ioex.getMessage() );
            }
        }
        finally {
            // Closing the buffered stream flushes it and closes the file; exceptions from close
            // are ignored here.
            if( bos != null ) {
                try {
                    bos.close();
                }
                catch( IOException e ) {
                } // ignore
            }
        }
    }

    public void insertPowerDetailBlob(
            String measHeaderId )
            throws Exception
    {

        /* Get the detail file. */
        FileUtils.createDirectoryIfNotExist("com.syrirel.deviceApp/measurements");
        // Same layout as insertDetailBlob, with the "power" suffix on the file name, holding the
        // power detail list.
        File file = FileUtils.getFileFromExternalStorage("com.syrirel.deviceApp/measurements" + File.pathSeparator + measHeaderId + "power");
        /* Write the temp file. */
        BufferedOutputStream bos = null;
        try {
            FileOutputStream fos;
            try {
                fos = new FileOutputStream( file );
            }
            catch( IOException ioex ) {
                throw new ManagedObjectTypeException( ioex.getMessage() );
            }
            try {
                bos = new BufferedOutputStream( fos );
                ManagedObject.writeListToStream( bos, powermeasurementDetail );
            }
            catch( IOException ioex ) {
                throw new ManagedObjectTypeException( ioex.getMessage() );
            }
        }
        finally {
            if( bos != null ) {
                try {
                    bos.close();
                }
                catch( IOException e ) {
                } // ignore
            }
        }
    }

    public void insertPowerLoggerSessionDetailBlob(
            String measHeaderId )
            throws Exception
    {

        /* Get the detail file. */
        FileUtils.createDirectoryIfNotExist("com.syrirel.deviceApp/measurements");
        // Same as insertDetailBlob but for the session list; a close failure is logged to
        // Crashlytics and logcat instead of being ignored.
        File file = FileUtils.getFileFromExternalStorage("com.syrirel.deviceApp/measurements" + File.pathSeparator + measHeaderId + POWER_LOGGER_SESSION_BLOB_FILE);

        /* Write the temp file. */
        BufferedOutputStream bos = null;
        try {
            FileOutputStream fos;
            try {
                fos = new FileOutputStream( file );
            }
            catch( IOException ioex ) {
                throw new ManagedObjectTypeException( ioex.getMessage() );
            }
            try {
                bos = new BufferedOutputStream( fos );
                ManagedObject.writeListToStream( bos, powerLoggerSessionMeasurementDetail );
            }
            catch( IOException ioex ) {
                throw new ManagedObjectTypeException( ioex.getMessage() );
            }
        }
        finally {
            if( bos != null ) {
                try {
                    bos.close();
                }
                catch( IOException ioex ) {
                    Crashlytics.logException( ioex );
                    Log.e( ManagedObject.class.getSimpleName(), ioex.getMessage() );
                }
            }
        }
    }

    public List<CompactMeasurementDetail> readDetailBlob(
            String measHeaderId )
            throws Exception
    {

        /* Get the detail file. */
        File file = FileUtils.getFileFromExternalStorage("com.syrirel.deviceApp/measurements" + File.pathSeparator + measHeaderId);
        // A missing file returns null, which readFromCursor stores as the compact list.
        if( !file.exists() ) {
            return null;
        }
        // read the file
        BufferedInputStream bis = null;
        try {
            FileInputStream fis = new FileInputStream( file );
            bis = new BufferedInputStream( fis );
            // The whole list is read back as plain CompactMeasurementDetail objects.
            return CompactMeasurementDetail.readListFromStream( bis, CompactMeasurementDetail.class );
        }
        finally {
            if( bis != null ) {
                try {
                    bis.close();
                }
                catch( IOException ioex ) {
                    // ignore
                }
            }
        }
    }

    public List<PowerMeasurementDetail> readPowerDetailBlob(
            String measHeaderId )
            throws Exception
    {

        /* Get the detail file. */
        File file = FileUtils.getFileFromExternalStorage("com.syrirel.deviceApp/measurements" + File.pathSeparator + measHeaderId + "power");
        // Same pattern for the "power" file; a missing file gives a null power list.
        if( !file.exists() ) {
            return null;
        }
        // read the file
        BufferedInputStream bis = null;
        try {
            FileInputStream fis = new FileInputStream( file );
            bis = new BufferedInputStream( fis );
            return PowerMeasurementDetail.readListFromStream( bis, PowerMeasurementDetail.class );
        }
        finally {
            if( bis != null ) {
                try {
                    bis.close();
                }
                catch( IOException ioex ) {
                    // ignore
                }
            }
        }
    }

    public List<PowerLoggerSessionMeasurementDetail> readPowerLoggerSessionDetailBlob(
            String measHeaderId )
            throws Exception
    {

        /* Get the detail file. */
        File file = FileUtils.getFileFromExternalStorage("com.syrirel.deviceApp/measurements" + File.pathSeparator + measHeaderId + POWER_LOGGER_SESSION_BLOB_FILE);
        // Same pattern for the session file; close failures are logged rather than ignored.
        if( !file.exists() ) {
            return null;
        }
        // read the file
        BufferedInputStream bis = null;
        try {
            FileInputStream fis = new FileInputStream( file );
            bis = new BufferedInputStream( fis );
            return PowerLoggerSessionMeasurementDetail.readListFromStream(
                    bis,
                    PowerLoggerSessionMeasurementDetail.class );
        }
        finally {
            if( bis != null ) {
                try {
                    bis.close();
                }
                catch( IOException ioex ) {
                    Crashlytics.logException( ioex );
                    Log.e( ManagedObject.class.getSimpleName(), ioex.getMessage() );
                }
            }
        }
    }


    public boolean hasDetailBlob()
    {
        // Returns false with no compact details, and true when the first detail reports itself as
        // a file for this capture mode even without a blob file; otherwise it is true only if the
        // blob file exists.
        if( measurementDetail == null || measurementDetail.isEmpty() ) {
            return false;
        }
        CompactMeasurementDetail detail = measurementDetail.get( 0 );
        if( detail.isFile( captureModeId ) ) {
            return true;
        }
        File file = FileUtils.getFileFromExternalStorage("com.syrirel.deviceApp/measurements" + File.pathSeparator + measHeaderId);
        return file.exists();

    }

    public boolean hasPowerDetailBlob()
    {
        // Works like hasDetailBlob, but the first power detail's file test also takes deviceType,
        // and the "power" file name is checked.
        if( powermeasurementDetail == null || powermeasurementDetail.isEmpty() ) {
            return false;
        }
        PowerMeasurementDetail detail = powermeasurementDetail.get( 0 );
        if( detail.isFile( captureModeId, deviceType ) ) {
            return true;
        }
        File file = FileUtils.getFileFromExternalStorage("com.syrirel.deviceApp/measurements" + File.pathSeparator + measHeaderId + "power");
        return file.exists();

    }

    /**
     * Update object and its details in database.
     * 
     * @param db SQLiteDatabase database to update.
     * @param fInsertIfNotExist true if object should be inserted if it doesn't
     *            exist.
     * @exception Exception thrown if the update or blob write fails.
     */
    public void updateInDatabase(
            SQLiteDatabase db,
            boolean fInsertIfNotExist )
            throws Exception
    {
        /* Write values to the content values. */
        ContentValues values = new ContentValues();
        writeContentValues( values );

        /* Update the database record. */
        String tableName = getTableName();
        String where = "measHeaderId = ?";
        String idstr = this.measHeaderId;
        String[] whereArgs = { idstr };
        // The update affects only an existing row. When no row matched and fInsertIfNotExist is
        // true, the header row is inserted instead.
        int rowsChanged = db.update( tableName, values, where, whereArgs );
        if( rowsChanged == 0 && fInsertIfNotExist ) {
            db.insert( tableName, null, values );
        }

        // Unlike insertIntoDatabase, the header row is written before the children. Each child
        // kind is matched by the exact class of its first element; for compact, power and power
        // logger session lists only the first element's row is updated, and then the whole list is
        // rewritten to its blob file.
        if( measurementDetail != null && !measurementDetail.isEmpty() ) {
            // go through different types and cast them accordingly
            if( measurementDetail.get( 0 )
                    .getClass()
                    .equals( CompactMeasurementDetail.class ) ) {
                CompactMeasurementDetail entry = measurementDetail.get( 0 );
                entry.updateInDatabase( db, 0 );
                insertDetailBlob( measHeaderId );
            }
        }

        if( powermeasurementDetail != null && !powermeasurementDetail.isEmpty() ) {
            if( powermeasurementDetail.get( 0 )
                    .getClass()
                    .equals( PowerMeasurementDetail.class ) ) {
                powermeasurementDetail.get( 0 )
                        .updateInDatabase( db, 0 );
                insertPowerDetailBlob( measHeaderId );
            }
        }
        if( hudsonMeasurementDetail != null && !hudsonMeasurementDetail.isEmpty() ) {
            if( hudsonMeasurementDetail.get( 0 )
                    .getClass()
                    .equals( HudsonMeasurementDetail.class ) ) {
                hudsonMeasurementDetail.get( 0 )
                        .updateInDatabase( db, true, true );
            }
        }
        if( insulationMeasurementDetail != null
                && insulationMeasurementDetail.getClass()
                        .equals( InsulationMeasurementDetail.class ) ) {
            insulationMeasurementDetail.updateInDatabase( db, true, true );
        }
        if( powerLoggerSessionMeasurementDetail != null && !powerLoggerSessionMeasurementDetail.isEmpty() ) {

            if( powerLoggerSessionMeasurementDetail.get( 0 )
                    .getClass()
                    .equals( PowerLoggerSessionMeasurementDetail.class ) ) {
                powerLoggerSessionMeasurementDetail.get( 0 )
                        .updateInDatabase( db, 0 );
                insertPowerLoggerSessionDetailBlob( measHeaderId );
            }
        }
        if( bleTiMeasurementDetails != null && !bleTiMeasurementDetails.isEmpty() ) {
            if( bleTiMeasurementDetails.get( 0 )
                    .getClass()
                    .equals( BLETIMeasurementDetail.class ) ) {
                bleTiMeasurementDetails.get( 0 ).updateInDatabase( db, true, true );
            }
        }
    }

    /**
     * Read an object and its child details from a database cursor.
     */
    @Override
    public void readFromCursor(
            Cursor c,
            SQLiteDatabase db,
            boolean fIncludeDeleted )
            throws Exception
    {
        // Every column read here must be in the cursor; getFieldNames(false) lists them, and
        // getFromDatabase selects all columns.
        this.measHeaderId = c.getString( c.getColumnIndex( "measHeaderId" ) );
        this.measTypeId = c.getString( c.getColumnIndex( "measTypeId" ) );
        this.userAccountId = c.getString( c.getColumnIndex( "userAccountId" ) );
        this.captureDate = c.getLong( c.getColumnIndex( "captureDate" ) );
        this.captureModeId = c.getString( c.getColumnIndex( "captureModeId" ) );
        this.measTestId = c.getString( c.getColumnIndex( "measTestId" ) );
        this.workOrderId = c.getString( c.getColumnIndex( "workOrderId" ) );
        this.testPointId = c.getString( c.getColumnIndex( "testPointId" ) );
        this.deviceId = c.getString( c.getColumnIndex( "deviceId" ) );
        this.measGroupId = c.getString( c.getColumnIndex( "measGroupId" ) );
        this.phaseNum = c.getString( c.getColumnIndex( "phaseNum" ) );
        this.deviceType = c.getString( c.getColumnIndex( "deviceType" ) );
        // The three blob files are read before the branch tests below because those tests depend
        // on which lists they produced.
        this.measurementDetail = readDetailBlob( this.measHeaderId );
        this.powermeasurementDetail = readPowerDetailBlob( this.measHeaderId );
        this.powerLoggerSessionMeasurementDetail = readPowerLoggerSessionDetailBlob( this.measHeaderId );
        this.measurementDetailCount = c.getInt( c.getColumnIndex( "measurementDetailCount" ) );
        // TI details are read from their own table only for deviceType "279FC" with no compact
        // details; otherwise the list is null.
        if( this.deviceType != null && this.deviceType.equals( "279FC" )
                && ( this.measurementDetail == null || this.measurementDetail.isEmpty() ) ) {
            this.bleTiMeasurementDetails = BLETIMeasurementDetail.readListFromDatabase( db,
                    this.measHeaderId, false );
        }
        else {
            this.bleTiMeasurementDetails = null;
        }
        // Headers without any other details are insulation test results
        if( this.deviceType != null && !this.deviceType.equals( "1664fc" )
                && ( this.measurementDetail == null || this.measurementDetail.isEmpty() )
                && ( this.powermeasurementDetail == null || this.powermeasurementDetail.isEmpty() )
                && ( this.powerLoggerSessionMeasurementDetail == null
                        || this.powerLoggerSessionMeasurementDetail.isEmpty() )
                && ( this.bleTiMeasurementDetails == null || this.bleTiMeasurementDetails.isEmpty() ) ) {
            // This branch needs a non-null deviceType other than "1664fc", so a header with a null
            // deviceType and no blob files gets neither insulation nor hudson details, while one
            // with deviceType containing "1587" and no files reads its insulation detail here.
            this.insulationMeasurementDetail = new InsulationMeasurementDetail();
            this.insulationMeasurementDetail.readFromDatabase( db, this, fIncludeDeleted );
        }
        else {
            this.insulationMeasurementDetail = null;
        }
        if( this.deviceType != null && this.deviceType.equals( "1664fc" )
                && ( this.measurementDetail == null || this.measurementDetail.isEmpty() )
                && ( this.powermeasurementDetail == null || this.powermeasurementDetail.isEmpty() )
                && this.insulationMeasurementDetail == null
                && ( this.powerLoggerSessionMeasurementDetail == null
                        || this.powerLoggerSessionMeasurementDetail.isEmpty() )
                && ( this.bleTiMeasurementDetails == null || this.bleTiMeasurementDetails.isEmpty() ) ) {
            // Hudson rows load only for "1664fc" when every other source is empty; insulation is
            // never loaded for that device type, so the insulation null test always holds here.
            this.hudsonMeasurementDetail = HudsonMeasurementDetail.readListFromDatabase( db,
                    this.measHeaderId, false );
        }
        else {
            this.hudsonMeasurementDetail = null;
        }
        // The flag is stored as an integer column, with 1 meaning true.
        this.isStoredDataGroup = c.getInt( c.getColumnIndex( "isStoredDataGroup" ) ) == 1;
        this.aggregationTypeId = c.getString( c.getColumnIndex( "aggregationTypeId" ) );
        this.deviceAddress = c.getString( c.getColumnIndex( "deviceAddress" ) );
        this.createdDate = c.getLong( c.getColumnIndex( "createdDate" ) );
        this.dirtyFlag = c.getInt( c.getColumnIndex( "dirtyFlag" ) );
        this.modifiedDate = c.getLong( c.getColumnIndex( "modifiedDate" ) );
        this.objectStatusId = c.getString( c.getColumnIndex( "objectStatusId" ) );
        this.assetId = c.getString( c.getColumnIndex( "assetId" ) );
    }

    @Override
    public void writeToParcel(
            Parcel dest,
            int flags )
    {
        // Fields are written in a fixed order that readFromParcel follows exactly: lists go
        // through writeList, a null list through writeValue(null), and the insulation detail
        // follows an int marker. Any new field has to be added at the same position in both
        // methods.
        dest.writeString( this.measHeaderId );
        dest.writeString( this.measTypeId );
        dest.writeString( this.userAccountId );
        dest.writeLong( this.captureDate );
        dest.writeString( this.captureModeId );
        dest.writeString( this.measTestId );
        dest.writeString( this.workOrderId );
        dest.writeString( this.testPointId );
        dest.writeString( this.deviceId );
        dest.writeString( this.measGroupId );
        dest.writeString( this.phaseNum );
        if( this.measurementDetail != null ) {
            dest.writeList( this.measurementDetail );
        }
        else {
            dest.writeValue( null );
        }
        dest.writeInt( this.measurementDetailCount );
        if( this.insulationMeasurementDetail != null ) {
            // A presence marker, 1 or 0, precedes the insulation detail so readFromParcel knows
            // whether insulation data follows.
            dest.writeInt( 1 );
            this.insulationMeasurementDetail.writeToParcel( dest, flags );
        }
        else {
            dest.writeInt( 0 );
        }
        if( this.powermeasurementDetail != null ) {
            dest.writeList( this.powermeasurementDetail );
        }
        else {
            dest.writeValue( null );
        }
        if( this.hudsonMeasurementDetail != null ) {
            dest.writeList( this.hudsonMeasurementDetail );
        }
        else {
            dest.writeValue( null );
        }
        if( this.powerLoggerSessionMeasurementDetail != null ) {
            dest.writeList( this.powerLoggerSessionMeasurementDetail );
        }
        else {
            dest.writeValue( null );
        }
        dest.writeInt( this.isStoredDataGroup ? 1 : 0 );
        dest.writeString( this.deviceType );
        dest.writeString( this.aggregationTypeId );
        dest.writeString( this.deviceAddress );
        if( this.bleTiMeasurementDetails != null ) {
            dest.writeList( this.bleTiMeasurementDetails );
        }
        else {
            dest.writeValue( null );
        }
        dest.writeLong( this.createdDate );
        dest.writeInt( this.dirtyFlag );
        dest.writeLong( this.modifiedDate );
        dest.writeString( this.objectStatusId );
        dest.writeString( this.assetId );
    }

    /**
     * The intent must carry a Bundle under name, with the header stored in it under the key
     * "data"; getListExtra reads the key "list" instead.
     */
    public static CompactMeasurementHeader getExtra(
            Intent intent,
            String name )
    {
        return (CompactMeasurementHeader)intent.getBundleExtra( name ).getParcelable( "data" );
    }

    /**
     * Returns the header list stored under "list" in the named Bundle, which must be present.
     */
    public static ArrayList<CompactMeasurementHeader> getListExtra(
            Intent intent,
            String name )
    {
        return intent.getBundleExtra( name ).getParcelableArrayList( "list" );
    }

    @Override
    public void readFromParcel(
            Parcel in )
    {
        // Reads in writeToParcel's order; readArrayList is given each detail class's loader so the
        // parcelled elements can be rebuilt.
        this.measHeaderId = in.readString();
        this.measTypeId = in.readString();
        this.userAccountId = in.readString();
        this.captureDate = in.readLong();
        this.captureModeId = in.readString();
        this.measTestId = in.readString();
        this.workOrderId = in.readString();
        this.testPointId = in.readString();
        this.deviceId = in.readString();
        this.measGroupId = in.readString();
        this.phaseNum = in.readString();
        this.measurementDetail = in.readArrayList( CompactMeasurementDetail.class.getClassLoader() );
        this.measurementDetailCount = in.readInt();
        // A presence marker of 1 means an insulation detail follows; 0 means there is none.
        if( in.readInt() == 1 ) {
            this.insulationMeasurementDetail = new InsulationMeasurementDetail();
            this.insulationMeasurementDetail.readFromParcel( in );
        }
        else {
            this.insulationMeasurementDetail = null;
        }
        this.powermeasurementDetail = in.readArrayList( PowerMeasurementDetail.class.getClassLoader() );
        this.hudsonMeasurementDetail = in.readArrayList( HudsonMeasurementDetail.class.getClassLoader() );
        this.powerLoggerSessionMeasurementDetail = in.readArrayList( PowerLoggerSessionMeasurementDetail.class
                .getClassLoader() );
        this.isStoredDataGroup = in.readInt() == 1;
        this.deviceType = in.readString();
        this.aggregationTypeId = in.readString();
        this.deviceAddress = in.readString();
        this.bleTiMeasurementDetails = in.readArrayList( BLETIMeasurementDetail.class.getClassLoader() );
        this.createdDate = in.readLong();
        this.dirtyFlag = in.readInt();
        this.modifiedDate = in.readLong();
        this.objectStatusId = in.readString();
        this.assetId = in.readString();
    }

    /**
     * Reads a header stored in a Bundle under "data", the same key getExtra uses.
     */
    public static CompactMeasurementHeader staticReadFromBundle(
            Bundle b )
            throws IllegalAccessException
    {
        return (CompactMeasurementHeader)b.getParcelable( "data" );
    }

    /**
     * Reads the header list stored under "list".
     */
    public static List<CompactMeasurementHeader> readListFromBundle(
            Bundle b )
            throws IllegalAccessException
    {
        return b.getParcelableArrayList( "list" );
    }

    /**
     * Return the field names.
     */
    @Override
    public String[] getFieldNames(
            boolean fIncludeChildObjects )
    {
        // With fIncludeChildObjects false the names are the header table columns, used as the
        // query projection by the readers and matching what the cursor readers read; true adds the
        // child collection names under their JSON names, such as powerMeasurementDetail and
        // bleThermalMeasurementDetail.
        String[] names;
        if( fIncludeChildObjects ) {
            names = new String[] { "measHeaderId",
                    "measTypeId",
                    "userAccountId",
                    "captureDate",
                    "captureModeId",
                    "measTestId",
                    "workOrderId",
                    "testPointId",
                    "deviceId",
                    "measGroupId",
                    "phaseNum",
                    "measurementDetailCount",
                    "deviceType",
                    "aggregationTypeId",
                    "deviceAddress",
                    "isStoredDataGroup",
                    "createdDate",
                    "dirtyFlag",
                    "modifiedDate",
                    "objectStatusId",
                    "measurementDetail",
                    "insulationMeasurementDetail",
                    "powerMeasurementDetail",
                    "hudsonMeasurementDetail",
                    "powerLoggerSessionMeasurementDetail",
                    "bleThermalMeasurementDetail",
                    "assetId" };
        }
        else {
            names = new String[] { "measHeaderId",
                    "measTypeId",
                    "userAccountId",
                    "captureDate",
                    "captureModeId",
                    "measTestId",
                    "workOrderId",
                    "testPointId",
                    "deviceId",
                    "measGroupId",
                    "phaseNum",
                    "measurementDetailCount",
                    "deviceType",
                    "aggregationTypeId",
                    "deviceAddress",
                    "isStoredDataGroup",
                    "createdDate",
                    "dirtyFlag",
                    "modifiedDate",
                    "objectStatusId",
                    "assetId" };
        }
        return names;
    }

    /**
     * Read an object from a database cursor.
     * 
     * @param c Database cursor.
     * @exception ManagedObjectTypeException if not a valid cursor position, or
     *                if the field type is not supported.
     */
    @Override
    public void readFromCursor(
            Cursor c )
            throws ManagedObjectTypeException
    {

        // Only header columns are read; the detail lists keep their current values, so on an
        // instance built from a cursor they stay null.
        this.measHeaderId = c.getString( c.getColumnIndex( "measHeaderId" ) );
        this.measTypeId = c.getString( c.getColumnIndex( "measTypeId" ) );
        this.userAccountId = c.getString( c.getColumnIndex( "userAccountId" ) );
        this.captureDate = c.getLong( c.getColumnIndex( "captureDate" ) );
        this.captureModeId = c.getString( c.getColumnIndex( "captureModeId" ) );
        this.measTestId = c.getString( c.getColumnIndex( "measTestId" ) );
        this.workOrderId = c.getString( c.getColumnIndex( "workOrderId" ) );
        this.testPointId = c.getString( c.getColumnIndex( "testPointId" ) );
        this.deviceId = c.getString( c.getColumnIndex( "deviceId" ) );
        this.measGroupId = c.getString( c.getColumnIndex( "measGroupId" ) );
        this.phaseNum = c.getString( c.getColumnIndex( "phaseNum" ) );
        this.measurementDetailCount = c.getInt( c.getColumnIndex( "measurementDetailCount" ) );
        this.deviceType = c.getString( c.getColumnIndex( "deviceType" ) );
        this.aggregationTypeId = c.getString( c.getColumnIndex( "aggregationTypeId" ) );
        this.deviceAddress = c.getString( c.getColumnIndex( "deviceAddress" ) );
        this.isStoredDataGroup = c.getInt( c.getColumnIndex( "isStoredDataGroup" ) ) == 1;
        this.createdDate = c.getLong( c.getColumnIndex( "createdDate" ) );
        this.dirtyFlag = c.getInt( c.getColumnIndex( "dirtyFlag" ) );
        this.modifiedDate = c.getLong( c.getColumnIndex( "modifiedDate" ) );
        this.objectStatusId = c.getString( c.getColumnIndex( "objectStatusId" ) );
        this.assetId = c.getString( c.getColumnIndex( "assetId" ) );
    }

    /**
     * Read an object from an input stream. Optional objects are delimited by a
     * count value, and assumed to be ManagedObject types. If that is not the
     * case, then the object will need to override this method.
     *
     * @param is The input stream from which to read the values.
     * @exception Exception An exception occurred (typically an I/O error).
     */
    @Override
    public void readFromStream(
            InputStream is )
            throws Exception
    {

        // Mirrors writeToStream field for field. For strings a length of 0 or -1 gives null, and
        // for lists a count of 0 or -1 gives null, so an empty list written as 0 comes back as
        // null; the insulation detail follows only when its marker byte is positive.
        ByteBuffer bb;

        /* Read measHeaderId from the stream. */
        bb = getByteBuffer( 4 );
        // Each value is read into the array behind a fresh buffer from getByteBuffer and decoded
        // with that buffer's getInt or getLong, so its byte order must match the buffer
        // writeToStream used.
        is.read( bb.array(), 0, 4 );
        int len = bb.getInt();
        if( len > 0 ) {
            byte[] b = new byte[ len ];
            is.read( b );
            this.measHeaderId = new String( b );
        }
        else {
            this.measHeaderId = null;
        }

        /* Read measTypeId from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            byte[] b = new byte[ len ];
            is.read( b );
            this.measTypeId = new String( b );
        }
        else {
            this.measTypeId = null;
        }

        /* Read userAccountId from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            byte[] b = new byte[ len ];
            is.read( b );
            this.userAccountId = new String( b );
        }
        else {
            this.userAccountId = null;
        }

        /* Read captureDate from the stream. */
        bb = getByteBuffer( 8 );
        is.read( bb.array(), 0, 8 );
        this.captureDate = bb.getLong();

        /* Read captureModeId from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            byte[] b = new byte[ len ];
            is.read( b );
            this.captureModeId = new String( b );
        }
        else {
            this.captureModeId = null;
        }

        /* Read measTestId from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            byte[] b = new byte[ len ];
            is.read( b );
            this.measTestId = new String( b );
        }
        else {
            this.measTestId = null;
        }

        /* Read workOrderId from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            byte[] b = new byte[ len ];
            is.read( b );
            this.workOrderId = new String( b );
        }
        else {
            this.workOrderId = null;
        }

        /* Read testPointId from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            byte[] b = new byte[ len ];
            is.read( b );
            this.testPointId = new String( b );
        }
        else {
            this.testPointId = null;
        }

        /* Read deviceId from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            byte[] b = new byte[ len ];
            is.read( b );
            this.deviceId = new String( b );
        }
        else {
            this.deviceId = null;
        }

        /* Read measGroupId from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            byte[] b = new byte[ len ];
            is.read( b );
            this.measGroupId = new String( b );
        }
        else {
            this.measGroupId = null;
        }

        /* Read phaseNum from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            byte[] b = new byte[ len ];
            is.read( b );
            this.phaseNum = new String( b );
        }
        else {
            this.phaseNum = null;
        }

        /* Read measurementDetail from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            this.measurementDetail = new ArrayList<CompactMeasurementDetail>( len );
            for( int i = 0; i < len; i++ ) {
                // Elements are rebuilt as plain CompactMeasurementDetail objects whatever class
                // wrote them.
                CompactMeasurementDetail moElement = new CompactMeasurementDetail();
                moElement.readFromStream( is );
                this.measurementDetail.add( moElement );
            }
        }
        else {
            this.measurementDetail = null;
        }

        /* Read measurementDetailCount from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        this.measurementDetailCount = bb.getInt();

        /* Read insulationMeasurementDetail from the stream. */
        byte index = (byte)is.read();
        // Any positive marker byte means an insulation detail follows.
        if( index > 0 ) {
            this.insulationMeasurementDetail = new InsulationMeasurementDetail();
            this.insulationMeasurementDetail.readFromStream( is );
        }
        else {
            this.insulationMeasurementDetail = null;
        }

        /* Read powerMeasurementDetail from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            this.powermeasurementDetail = new ArrayList<PowerMeasurementDetail>( len );
            for( int i = 0; i < len; i++ ) {
                PowerMeasurementDetail moElement = new PowerMeasurementDetail();
                moElement.readFromStream( is );
                this.powermeasurementDetail.add( moElement );
            }
        }
        else {
            this.powermeasurementDetail = null;
        }

        /* Read hudsonMeasurementDetail from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            this.hudsonMeasurementDetail = new ArrayList<HudsonMeasurementDetail>( len );
            for( int i = 0; i < len; i++ ) {
                HudsonMeasurementDetail moElement = new HudsonMeasurementDetail();
                moElement.readFromStream( is );
                this.hudsonMeasurementDetail.add( moElement );
            }
        }
        else {
            this.hudsonMeasurementDetail = null;
        }

        /* Read isStoredDataGroup from the stream. */
        index = (byte)is.read();
        this.isStoredDataGroup = ( index != 0 );
        /* Read deviceType from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            byte[] b = new byte[ len ];
            is.read( b );
            this.deviceType = new String( b );
        }
        else {
            this.deviceType = null;
        }

        /* Read aggregationTypeId from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            byte[] b = new byte[ len ];
            is.read( b );
            this.aggregationTypeId = new String( b );
        }
        else {
            this.aggregationTypeId = null;
        }

        /* Read deviceAddress from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            byte[] b = new byte[ len ];
            is.read( b );
            this.deviceAddress = new String( b );
        }
        else {
            this.deviceAddress = null;
        }
        /* Read createdDate from the stream. */
        bb = getByteBuffer( 8 );
        is.read( bb.array(), 0, 8 );
        this.createdDate = bb.getLong();

        /* Read dirtyFlag from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        this.dirtyFlag = bb.getInt();

        /* Read modifiedDate from the stream. */
        bb = getByteBuffer( 8 );
        is.read( bb.array(), 0, 8 );
        this.modifiedDate = bb.getLong();

        /* Read objectStatusId from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            byte[] b = new byte[ len ];
            is.read( b );
            this.objectStatusId = new String( b );
        }
        else {
            this.objectStatusId = null;
        }

        /* Read powerLoggerSessionMeasurementDetail from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            this.powerLoggerSessionMeasurementDetail = new ArrayList<PowerLoggerSessionMeasurementDetail>(
                    len );
            for( int i = 0; i < len; i++ ) {
                PowerLoggerSessionMeasurementDetail moElement = new PowerLoggerSessionMeasurementDetail();
                moElement.readFromStream( is );
                this.powerLoggerSessionMeasurementDetail.add( moElement );
            }
        }
        else {
            this.powerLoggerSessionMeasurementDetail = null;
        }

        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        if( len > 0 ) {
            this.bleTiMeasurementDetails = new ArrayList<BLETIMeasurementDetail>( len );
            for( int i = 0; i < len; i++ ) {
                BLETIMeasurementDetail moElement = new BLETIMeasurementDetail();
                moElement.readFromStream( is );
                this.bleTiMeasurementDetails.add( moElement );
            }
        }
        else {
            this.bleTiMeasurementDetails = null;
        }

        /* Read assetId from the stream. */
        bb = getByteBuffer( 4 );
        is.read( bb.array(), 0, 4 );
        len = bb.getInt();
        // assetId is checked against -1 only, unlike the fields above, so a length of 0 gives an
        // empty string.
        if( len != -1 ) {
            byte[] b = new byte[ len ];
            is.read( b );
            this.assetId = new String( b );
        }
        else {
            this.assetId = null;
        }
    }

    public static List<CompactMeasurementHeader> readArrayFromJson(
            JsonParser jParser )
            throws ManagedObjectTypeException,
            JsonParseException,
            IOException,
            ParseException
    {
        // Collects one header per object until END_ARRAY or a JSON null. Each header starts from
        // the default constructor, so fields missing from the JSON keep its values, such as the
        // empty compact list and the default ids.
        List<CompactMeasurementHeader> list = new ArrayList<CompactMeasurementHeader>();
        JsonToken jToken;
        do {
            jToken = jParser.nextToken();
            if( jToken == JsonToken.START_OBJECT ) {
                CompactMeasurementHeader mo = new CompactMeasurementHeader();
                // fStarted is true because this loop has already consumed the START_OBJECT.
                mo.readFromJson( jParser, true );
                list.add( mo );
            }
        }
        while( jToken != JsonToken.VALUE_NULL && jToken != JsonToken.END_ARRAY );
        return list;
    }

    public static CompactMeasurementHeader getFromDatabase(
            SQLiteDatabase db,
            String measHeaderId )
            throws Exception
    {

        // Returns null when no row has the id; otherwise the header and its children are built
        // from the first matching row with all columns. The dirtyFlag is not checked.
        CompactMeasurementHeader mo = null;
        String tableName = ManagedObject.getTableName( CompactMeasurementHeader.class );
        String selection = "measHeaderId = ?";
        String[] selectionArgs = new String[] { measHeaderId };
        String limit = null;
        Cursor c = db.query( tableName, null, selection, selectionArgs, limit, limit, limit, limit );
        try {
            c.moveToFirst();
            if( c.isAfterLast() ) {
                return mo;
            }
            mo = new CompactMeasurementHeader( c, db );
        }
        finally {
            c.close();
        }
        return mo;
    }

    /**
     * Return true if an object of the same GUID as this one exists in the
     * database, false otherwise.
     *
     * @param db SQLiteDatabase database.
     * @return true if an object having this GUID exists in the database, false
     *         otherwise.
     */
    @Override
    public boolean existsInDatabase(
            SQLiteDatabase db )
    {
        // Any row with this id counts, whatever its dirtyFlag.
        String tableName = getTableName();
        String selection = "measHeaderId = ?";
        String[] selectionArgs = { this.measHeaderId };
        Cursor c = db
                .query( tableName, null, selection, selectionArgs, null, null, null, null );
        boolean fExists;
        try {
            c.moveToFirst();
            fExists = !c.isAfterLast();
        }
        finally {
            c.close();
        }
        return fExists;
    }

    @Override
    public boolean hasSameId(
            NetworkManagedObject nmo )
    {
        // Only another CompactMeasurementHeader can match, compared by measHeaderId string
        // equality.
        if( nmo instanceof CompactMeasurementHeader ) {
            CompactMeasurementHeader otherHeader = (CompactMeasurementHeader)nmo;
            return otherHeader.measHeaderId.equals( this.measHeaderId );
        }
        return false;
    }

    /**
     * Nothing is removed; the header keeps all its detail lists.
     */
    @Override
    public void removeInactiveChildren()
    {
    }

    /**
     * Returns an empty list, so generic child handling sees no children even when detail lists are
     * loaded.
     */
    @Override
    public List<List<NetworkManagedObject>> getChildObjects()
    {
        List<List<NetworkManagedObject>> returnList = new ArrayList<List<NetworkManagedObject>>();
        return returnList;
    }

    /**
     * After the base update, the parent group named by measGroupId is loaded and updated as well,
     * so changing a header also rewrites its group record.
     */
    @Override
    public void update(
            SQLiteDatabase db )
            throws Exception
    {
        super.update( db );
        CompactMeasurementGroup parentGroup = CompactMeasurementGroup.getFromDatabase(
                db,
                this.measGroupId );
        parentGroup.update( db );
    }

    /**
     * Same parent group update as update, after the base create.
     */
    @Override
    public void create(
            SQLiteDatabase db )
            throws Exception
    {
        super.create( db );
        CompactMeasurementGroup parentGroup = CompactMeasurementGroup.getFromDatabase(
                db,
                this.measGroupId );
        parentGroup.update( db );
    }

    /**
     * Same parent group update, after the base delete.
     */
    @Override
    public void delete(
            SQLiteDatabase db )
            throws Exception
    {
        super.delete( db );
        CompactMeasurementGroup parentGroup = CompactMeasurementGroup.getFromDatabase(
                db,
                this.measGroupId );
        parentGroup.update( db );
    }

    @Override
    public CompactMeasurementHeader networkPut(
            String authToken,
            Map<String, String> additionalHeaders,
            SQLiteDatabase db )
            throws Exception
    {
        // The URL is the service base URI joined with the header path. NetworkUtil sends this
        // header and fills the response object created by reflection, and the header inside that
        // response is returned, which is a different instance from this one.
        String address = NetworkUtil.getFullUrl( Constants.Environment.getFlukeServiceUri(),
                PUT_MEASUREMENT_HEADER );
        MeasurementHeaderAPIResponse response = MeasurementHeaderAPIResponse.class.newInstance();
        NetworkUtil.networkPut( this, address, authToken, additionalHeaders, response );
        return response.measurementHeader;
    }

    @Override
    public CompactMeasurementHeader networkPost(
            String authToken,
            Map<String, String> additionalHeaders,
            SQLiteDatabase db )
            throws Exception
    {
        // Same flow as networkPut, sent with POST on the same path.
        String address = NetworkUtil.getFullUrl( Constants.Environment.getFlukeServiceUri(),
                POST_MEASUREMENT_HEADER );
        MeasurementHeaderAPIResponse response = MeasurementHeaderAPIResponse.class.newInstance();
        NetworkUtil.networkPost( this, address, authToken, additionalHeaders, response );
        return response.measurementHeader;
    }

    @Override
    public APIResponse networkDelete(
            String authToken,
            Map<String, String> additionalHttpHeaders )
            throws Exception
    {
        // The id is placed in the path, and the whole response object is returned for the caller
        // to inspect.
        String address = String.format(
                DELETE_MEASUREMENT_HEADER_TEMPLATE,
                this.measHeaderId );

        String url = NetworkUtil.getFullUrl( Constants.Environment.getFlukeServiceUri(), address );
        APIResponse response = APIResponse.class.newInstance();

        NetworkUtil.networkDelete( url, authToken, additionalHttpHeaders, response );

        return response;
    }

    // Initialize a supported file measurement type list
    private static final List<String> fileMeasTypeList = Arrays.asList(
            "C70027CA-BC55-11E2-9678-15B654818C3B",
            "C70027DE-BC55-11E2-9678-15B654818C3B",
            "C70027E8-BC55-11E2-9678-15B654818C3B",
            "C70027PQ-BC55-11E2-9678-15B654818C3B",
            "C70027SM-BC55-11E2-9678-15B654818C3B" );

    /**
     * The result is: not a file type and (the capture mode counts as a measurement, or three-phase
     * mode with phase "0", or a logging-style header). captureModeId must be non-null. Example:
     * standard mode with phaseNum null and a type outside fileMeasTypeList gives isLogging true
     * and so true; the same header with an image type id gives false.
     */
    public boolean isMeasurement()
    {
        boolean is3Ph;
        boolean isLogging;
        String CAPTURE_MODE_LOGGING = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING
                .getUUID();
        String CAPTURE_MODE_3PH = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_3PHASE
                .getUUID();

        if( this.captureModeId.equalsIgnoreCase( CAPTURE_MODE_3PH ) ) {
            is3Ph = this.phaseNum != null && this.phaseNum.equals( "0" );
        }
        else {
            is3Ph = false;
        }
        // Logging mode needs phase "0"; standard and manual modes pass with phase "0", and
        // standard mode also passes with no phase at all.
        if( this.captureModeId.equalsIgnoreCase( CAPTURE_MODE_LOGGING ) ) {
            isLogging = this.phaseNum != null && this.phaseNum.equals( "0" );
        }
        else if( this.captureModeId
                .equalsIgnoreCase( FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD
                        .getUUID() )
                || this.captureModeId
                        .equalsIgnoreCase( FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_MANUAL
                                .getUUID() ) ) {
            isLogging = ( this.phaseNum != null && this.phaseNum.equals( "0" ) )
                    || ( this.captureModeId
                            .equalsIgnoreCase( FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD
                                    .getUUID() )
                            && this.phaseNum == null );
        }
        else {
            isLogging = false;
        }
        boolean isLogorThreePh;
        // File measurement types (images, video etc.) are not measurements
        if( this.measTypeId != null
                && ( fileMeasTypeList.contains( this.measTypeId ) || ( this.deviceType != null && this.deviceType
                        .equals( "PowerLoggerImageMode" ) ) ) ) {
            isLogorThreePh = false;
        }
        else {
            isLogorThreePh = true;
        }

        return isLogorThreePh
                && ( FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.isMeasurement( this.captureModeId )
                        || is3Ph || isLogging ) ? true : false;
    }

    /**
     * True only for a type in fileMeasTypeList when deviceType is null or is neither
     * PowerLoggerLiveReadingMode nor PowerLoggerLogSessionType, ignoring case; && binds tighter
     * than ||, so the two negations form one alternative.
     */
    public boolean isFile()
    {
        return this.measTypeId != null
                && ( this.deviceType == null ||
                !this.deviceType.equalsIgnoreCase( "PowerLoggerLiveReadingMode" ) &&
                !this.deviceType.equalsIgnoreCase( "PowerLoggerLogSessionType" ) )
                && fileMeasTypeList.contains( this.measTypeId );
    }

    /**
     * True for the three-phase capture mode with phaseNum "1", "2" or "3"; phase "0" and null are
     * excluded, and the null checks keep the method from throwing.
     */
    public boolean isThreePhase()
    {
        return ( this.captureModeId != null && this.captureModeId
                .equalsIgnoreCase( FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_3PHASE
                        .getUUID()
                        .toString() ) )
                && ( this.phaseNum != null && ( this.phaseNum
                        .equals( PHASE_1 )
                        || this.phaseNum.equals( PHASE_2 ) || this.phaseNum
                        .equals( PHASE_3 ) ) );
    }

    /**
     * True as soon as any header holds more than one compact, power, power logger session or TI
     * detail, or any insulation detail; an empty list gives false.
     */
    public static boolean hasRecordings( List<CompactMeasurementHeader> headers )
    {
        for( CompactMeasurementHeader header : headers ) {
            if( ( header.measurementDetail != null && header.measurementDetail.size() > 1 )
                    || header.insulationMeasurementDetail != null
                    || ( header.powermeasurementDetail != null && header.powermeasurementDetail
                            .size() > 1 )
                    || ( header.powerLoggerSessionMeasurementDetail != null && header.powerLoggerSessionMeasurementDetail
                            .size() > 1 )
                    || ( header.bleTiMeasurementDetails != null && header.bleTiMeasurementDetails
                            .size() > 1 ) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parse a 155X TR line into a CompactMeasurementGroup holding the
     * measurement test and one header per measured value.
     *
     * @param app
     * @param tokens String tokens in the TR line.
     * @param lineNumZeroBased zero based line number of the test.
     * @return CompactMeasurementGroup containing the test and its calculations.
     */
    public static CompactMeasurementGroup parse155XLine(
            FlukeApplication app,
            String[] tokens,
            int lineNumZeroBased )
    {
        // Create the measurement test.
        MeasurementTest measTest = new MeasurementTest();
        // Token layout: 1 description; 2 time limit, 3 duration, 5 end reason and 6 ramp flag as
        // hex digits with 0 passed as fallback; 4 test voltage; 7/8 measured voltage status and
        // value; then status and value pairs 9/10 current, 11/12 resistance, 13/14 capacitance,
        // 15/16 PI and 17/18 DAR. The array needs at least 19 tokens.
        measTest.testDesc = tokens[ 1 ].trim();
        measTest.timeLimit = StringUtil.parseIntDefault(
                StringUtil.getDigits( tokens[ 2 ].trim() ),
                16, 0 );
        measTest.testDuration = StringUtil.parseIntDefault(
                StringUtil.getDigits( tokens[ 3 ].trim() ),
                16, 0 );
        measTest.testEndReason = StringUtil.parseIntDefault(
                StringUtil.getDigits( tokens[ 5 ].trim() ),
                16, 0 );
        // Any non-zero ramp value counts as true.
        measTest.ramp = StringUtil.parseIntDefault(
                StringUtil.getDigits( tokens[ 6 ].trim() ),
                16, 0 ) != 0;
        measTest.testNum = lineNumZeroBased + 1;
        measTest.createdDate = TimeUtil.getGMTTimeInMillis();

        // Create the test group with the measurement test.
        CompactMeasurementGroup group = new CompactMeasurementGroup();
        group.createdDate = TimeUtil.getGMTTimeInMillis();
        group.measurementTests.add( measTest );

        // Create the measurement headers
        CompactMeasurementHeader header;
        // The test voltage has no status token, so status 1 is passed directly and its value is
        // parsed as hex; the measured voltage parses both status and value in radix 10.
        header = CompactMeasurementHeader.parseNumber(
                app,
                FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_TEST_VOLTAGE,
                1, tokens[ 4 ], 16, FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_VDC );
        // Each header is added to the group and then linked to the test through measTestId, in
        // that order for all seven headers.
        group.addHeader( header );
        header.measTestId = measTest.measTestId;

        header = CompactMeasurementHeader
                .parseNumber(
                        app,
                        FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_MEASURED_VOLTAGE,
                        tokens[ 7 ], tokens[ 8 ], 10, FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_VDC );
        group.addHeader( header );
        header.measTestId = measTest.measTestId;

        header = CompactMeasurementHeader
                .parseDecimalUnitsMagnitude(
                        app,
                        FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_CURRENT,
                        tokens[ 9 ], tokens[ 10 ], FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_ADC );
        group.addHeader( header );
        header.measTestId = measTest.measTestId;

        header = CompactMeasurementHeader
                .parseDecimalUnitsMagnitude(
                        app,
                        FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_RESISTANCE,
                        tokens[ 11 ], tokens[ 12 ], FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_OHMS );
        group.addHeader( header );
        header.measTestId = measTest.measTestId;

        header = CompactMeasurementHeader
                .parseDecimalUnitsMagnitude(
                        app,
                        FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_CAPACITANCE,
                        tokens[ 13 ], tokens[ 14 ], FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_FARADS );
        group.addHeader( header );
        header.measTestId = measTest.measTestId;

        header = CompactMeasurementHeader
                .parseDecimalUnitsMagnitude(
                        app,
                        FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_PI,
                        tokens[ 15 ], tokens[ 16 ], FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE );
        group.addHeader( header );
        header.measTestId = measTest.measTestId;

        header = CompactMeasurementHeader
                .parseDecimalUnitsMagnitude(
                        app,
                        FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_DAR,
                        tokens[ 17 ], tokens[ 18 ], FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE );
        group.addHeader( header );
        header.measTestId = measTest.measTestId;

        return group;
    }

    /**
     * Parse integer decimal units magnitude, i.e. in the form nnnmu, where nnn
     * is an integer, u is the unit, and m is the magnitude (of the unit). This
     * in addition is preceded (in a separate string) by a byte integer status
     * value in hexadecimal format.
     *
     * @param app
     * @param aggregationType
     * @param statusText
     * @param valueText
     * @param defaultReadingUnit
     * @return
     */
    private static CompactMeasurementHeader parseDecimalUnitsMagnitude(
            FlukeApplication app,
            FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE aggregationType,
            String statusText,
            String valueText,
            FlukeDevice.BLE_READING_UNIT defaultReadingUnit )
    {
        // The status text is parsed as hexadecimal digits with 0 passed as fallback, and the int
        // overload builds the header.
        statusText = statusText.trim();
        valueText = valueText.trim();

        int status = StringUtil.parseIntDefault(
                StringUtil.getDigits( statusText.trim() ),
                16, 0 );
        return parseDecimalUnitsMagnitude( app, aggregationType, status, valueText, defaultReadingUnit );
    }

    /**
     * Parse integer decimal units magnitude, i.e. in the form nnnmu, where nnn
     * is an integer, u is the unit, and m is the magnitude (of the unit). The
     * status value is already parsed.
     *
     * @param app
     * @param aggregationType
     * @param status
     * @param valueText
     * @param defaultReadingUnit
     * @return
     */
    protected static CompactMeasurementHeader parseDecimalUnitsMagnitude(
            FlukeApplication app,
            FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE aggregationType,
            int status,
            String valueText,
            FlukeDevice.BLE_READING_UNIT defaultReadingUnit )
    {
        // Decimal places and digits both come from the whole text, and its last one or two
        // characters give unit and magnitude. Tracing "1500MO": 'O' is a letter, so the unit is
        // getUnit('O', default), and the 'M' before it is a letter, so the magnitude is
        // getMagnitude('M', NONE). With no trailing letter the default unit and no magnitude are
        // kept.
        int decimalPlaces = StringUtil.getDecimalPlaces( valueText );

        int value = StringUtil.parseIntDefault(
                StringUtil.getDigits( valueText.trim() ),
                10, 0 );

        FlukeDevice.BLE_READING_UNIT readingUnit = defaultReadingUnit;
        FlukeDevice.BLE_READING_MAGNITUDE magnitude = FlukeDevice.BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_NONE;

        if( !valueText.isEmpty() ) {
            char szUnitLabel = valueText
                    .charAt( valueText.length() - 1 );

            if( Character.isLetter( szUnitLabel ) ) {
                readingUnit = FlukeDevice.BLE_READING_UNIT
                        .getUnit( szUnitLabel, defaultReadingUnit );

                char szMagtitudeLabel = valueText
                        .charAt( valueText.length() - 2 );
                if( Character.isLetter( szMagtitudeLabel ) ) {
                    magnitude = FlukeDevice.BLE_READING_MAGNITUDE.getMagnitude( szMagtitudeLabel,
                            FlukeDevice.BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_NONE );
                }
            }
        }

        /* Create the detail with data. */
        CompactMeasurementDetail measDetail = new CompactMeasurementDetail(
                aggregationType.getValue(), status, value, magnitude.getValue(),
                decimalPlaces, readingUnit.getValue() );
        // Every parsed value becomes an insulation-test header with a fixed type id, and the fixed
        // value named msn is passed as the device id.
        String captureModeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_INSULATION_TEST
                .getUUID().toString();
        String measTypeId = "C7001B22-BC55-11E2-9678-15B654818C3B";
        String msn = "25F1A35E-B98F-11E2-9678-15B654818C3B";
        CompactMeasurementHeader hdr = new CompactMeasurementHeader( app,
                measDetail, null, captureModeId, measTypeId, msn );
        return hdr;
    }

    /**
     * Parse simple number, i.e. in the form nnn, where nnn is an integer. This
     * in addition is preceded (in a separate string) by a byte integer status
     * value in the given radix.
     *
     * @param app
     * @param aggregationType
     * @param statusText
     * @param valueText
     * @param radix
     * @param defaultReadingUnit
     * @return
     */
    protected static CompactMeasurementHeader parseNumber(
            FlukeApplication app,
            FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE aggregationType,
            String statusText,
            String valueText,
            int radix,
            FlukeDevice.BLE_READING_UNIT defaultReadingUnit )
    {
        // The status is parsed in the same radix as the value.
        statusText = statusText.trim();
        valueText = valueText.trim();

        int status = StringUtil.parseIntDefault(
                StringUtil.getDigits( statusText.trim() ),
                radix, 0 );
        return parseNumber( app, aggregationType, status, valueText, radix, defaultReadingUnit );
    }

    /**
     * Parse simple number, i.e. in the form nnn, where nnn is an integer in
     * the given radix. The status value is already parsed.
     *
     * @param app
     * @param aggregationType
     * @param status
     * @param valueText
     * @param radix
     * @param unit
     * @return
     */
    protected static CompactMeasurementHeader parseNumber(
            FlukeApplication app,
            FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE aggregationType,
            int status,
            String valueText,
            int radix,
            FlukeDevice.BLE_READING_UNIT unit )
    {
        // Value digits are taken with getHexDigits for any radix and then parsed in radix, with no
        // decimal places or magnitude; digits "1F4" give 500 in radix 16.
        int decimalPlaces = 0;
        int value = StringUtil.parseIntDefault(
                StringUtil.getHexDigits( valueText.trim() ),
                radix, 0 );

        FlukeDevice.BLE_READING_MAGNITUDE magnitude = FlukeDevice.BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_NONE;

        /* Create the detail with data. */
        CompactMeasurementDetail measDetail = new CompactMeasurementDetail(
                aggregationType.getValue(), status, value, magnitude.getValue(),
                decimalPlaces, unit.getValue() );
        String captureModeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_INSULATION_TEST
                .getUUID().toString();
        String measTypeId = "C7001B22-BC55-11E2-9678-15B654818C3B";
        String msn = "25F1A35E-B98F-11E2-9678-15B654818C3B";
        CompactMeasurementHeader hdr = new CompactMeasurementHeader( app,
                measDetail, null, captureModeId, measTypeId, msn );
        // userAccountId is assigned again after the constructor, with the same value the
        // constructor already set.
        hdr.userAccountId = app.getFirstUserId();
        return hdr;
    }

    /**
     * Returns the first type whose baseMeasTypeKey equals the unit's value, or null when none
     * match.
     */
    private static MeasurementType getMeasurementType( List<MeasurementType> measTypeList,
            FlukeDevice.BLE_READING_UNIT bleMeasTypeId )
    {
        MeasurementType measType = null;
        for( MeasurementType mt : measTypeList ) {
            if( mt.baseMeasTypeKey == bleMeasTypeId.getValue() ) {
                measType = mt;
                break;
            }
        }
        return measType;
    }

    /**
     * Split measurements into a list of lists based on measurement type.
     *
     * @param headers
     * @return
     */
    public static List<List<CompactMeasurementHeader>> splitMeasurementsByUnits(
            List<CompactMeasurementHeader> headers )
    {
        // Bins keep first-seen order: each header is compared with the first header of every bin
        // and added where the units match, otherwise it starts a new bin. Units V, A, V give [[h1,
        // h3], [h2]]. Every header needs a non-empty compact list for sameUnits.
        List<List<CompactMeasurementHeader>> headerbinsByType = new ArrayList<List<CompactMeasurementHeader>>();
        for( CompactMeasurementHeader header : headers ) {
            boolean fMatchFound = false;
            for( List<CompactMeasurementHeader> headerBin : headerbinsByType ) {
                if( !headerBin.isEmpty() && sameUnits( header, headerBin.get( 0 ) ) ) {
                    headerBin.add( header );
                    fMatchFound = true;
                }
            }
            if( !fMatchFound ) {
                List<CompactMeasurementHeader> newHeaderBin = new ArrayList<CompactMeasurementHeader>();
                newHeaderBin.add( header );
                headerbinsByType.add( newHeaderBin );
            }
        }
        return headerbinsByType;
    }

    /**
     * Split measurements into a list of lists based on measurement phase.
     *
     * @param headers
     * @return
     */
    public static List<List<CompactMeasurementHeader>> splitMeasurementsByPhase(
            List<CompactMeasurementHeader> headers )
    {
        // Same binning by the phaseNum string. Each incoming header needs a non-null phaseNum,
        // while a bin led by a null phase never matches. Phases "1", "2", "1" give [[h1, h3],
        // [h2]].
        List<List<CompactMeasurementHeader>> headerbinsByPhase = new ArrayList<List<CompactMeasurementHeader>>();
        for( CompactMeasurementHeader header : headers ) {
            boolean fMatchFound = false;
            for( List<CompactMeasurementHeader> headerBin : headerbinsByPhase ) {
                if( !headerBin.isEmpty() ) {
                    if( header.phaseNum.equals( headerBin.get( 0 ).phaseNum ) ) {
                        headerBin.add( header );
                        fMatchFound = true;
                    }
                }
            }
            if( !fMatchFound ) {
                List<CompactMeasurementHeader> newHeaderBin = new ArrayList<CompactMeasurementHeader>();
                newHeaderBin.add( header );
                headerbinsByPhase.add( newHeaderBin );
            }
        }
        return headerbinsByPhase;
    }

    /**
     * Returns true if these two measurements have the same units
     *
     * @param header1
     * @param header2
     * @return
     */
    private static boolean sameUnits(
            CompactMeasurementHeader header1,
            CompactMeasurementHeader header2 )
    {
        // Compares the unit text of each header's first compact detail, both formatted with
        // header1's capture mode.
        CompactMeasurementDetail detail1 = header1.measurementDetail.get( 0 );
        CompactMeasurementDetail detail2 = header2.measurementDetail.get( 0 );
        return detail1.unitsToString( header1.captureModeId ).equals(
                detail2.unitsToString( header1.captureModeId ) );
    }
}
