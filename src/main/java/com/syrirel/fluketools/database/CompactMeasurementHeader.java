/*
 * Holds one measurement header: the capture metadata for a reading or log session, plus whichever
 * detail payload the source device produced, such as compact readings, insulation, power, logging,
 * thermal or device-specific details. Constructors fill it from live device readings, a raw log
 * header or a manual entry. readFromCursor, readFromJson, readFromParcel and readFromStream
 * rebuild it, and writeJson, writeToParcel, writeToStream and insertIntoDatabase store or send it.
 * measVersion, captureModeId, deviceType and measTypeId together decide which detail lists are
 * read, written and stored. Some lists also live in blob files keyed by measHeaderId, and database
 * create, update and delete refresh the parent CompactMeasurementGroup afterwards.
 */
package com.syrirel.fluketools.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.util.Log;
import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.exceptions.MeasurementDataException;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.util.Constants;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.MeasurementUtils;
import com.syrirel.util.NetworkUtil;
import com.syrirel.util.StringUtil;
import com.syrirel.util.TimeConversion;
import com.syrirel.workorder.model.WorkOrderAssetTransferItem;
import com.syrirel.workorder.util.WorkOrderUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.BitUtils;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.TimeUtil;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.apache.commons.lang3.StringUtils;

/**
 * Extends NetworkManagedObject, which supplies the createdDate, modifiedDate, dirtyFlag and
 * objectStatusId fields used throughout, as well as getTableName, create, update and delete. The
 * overrides below add detail handling around those base operations.
 */
public class CompactMeasurementHeader extends NetworkManagedObject {
   private static final String POWER_LOGGER_SESSION_BLOB_FILE = "powerLoggerSession";
   private static final String DELETE_MEASUREMENT_HEADER_TEMPLATE = "measurementheader/%s";
   private static final String POST_MEASUREMENT_HEADER = "measurementheader";
   private static final String PUT_MEASUREMENT_HEADER = "measurementheader";
   /**
    * Joins MeasurementGroup to MeasurementHeader to HudsonMeasurementDetail. It returns the group
    * ids whose header userAccountId equals the first bound value and whose Hudson detail
    * createdDate equals the second, and it skips groups whose dirtyFlag is 3.
    * checkMeasurementAvailability only tests whether any row comes back.
    */
   private static String HUDSON_MEASUREMENT_AVAILABILITY_QUERY = "select MeasurementGroup.measGroupId from MeasurementGroup inner join  MeasurementHeader on MeasurementGroup.measGroupId = MeasurementHeader.measGroupId inner join HudsonMeasurementDetail on MeasurementHeader.measHeaderId = HudsonMeasurementDetail.measHeaderId where MeasurementHeader.userAccountId=? AND HudsonMeasurementDetail.createdDate=? AND MeasurementGroup.dirtyFlag <> 3";

   /**
    * Matches the 15-slot arrays that isAVGExist and fetchAvgFromDetail unpack captureData into.
    */
   public static final int VALUE_ARRAY_SIZE = 15;
   /**
    * Matches the 8-byte threshold that writeLoggingData and isAVGExist test. Only captureData
    * longer than this is unpacked for the average fields at indexes 11 to 13.
    */
   public static final int CAPTURE_DATA_OLD_SIZE = 8;
   /**
    * measVersion value that the raw-log-header constructor assigns. When measVersion is 1, the
    * JSON, database, stream and delete paths use loggingMeasurementDetail instead of the compact
    * measurementDetail list.
    */
   public static final int NEW_LOGGING_MEASUREMENT_DETAILS = 1;
   /**
    * measVersion value that isLogVersion2 checks together with the logging capture mode. Such
    * headers carry loggingMeasMetaDataDetails and an avroFilePath instead of per-reading details.
    */
   public static final int LOGGING_MEASUREMENT_DETAIL_VERSION_2 = 2;

   /**
    * Phase texts. isThreePhase accepts only 1 to 3. The 805FC list constructor assigns PHASE_0,
    * and isMeasurement accepts 0 for the logging, standard, manual and insulation capture modes.
    */
   public static final String PHASE_0 = "0";
   public static final String PHASE_1 = "1";
   public static final String PHASE_2 = "2";
   public static final String PHASE_3 = "3";

   /**
    * The five measTypeIds that isFile reports as files and that make isMeasurement return false.
    * getHeadersGroupByUnit skips headers whose type is in this list.
    */
   private static final List<String> fileMeasTypeList = Arrays.asList(new String[]{"C70027CA-BC55-11E2-9678-15B654818C3B",
         "C70027DE-BC55-11E2-9678-15B654818C3B", "C70027E8-BC55-11E2-9678-15B654818C3B",
         "C70027PQ-BC55-11E2-9678-15B654818C3B", "C70027SM-BC55-11E2-9678-15B654818C3B"});

   /**
    * Primary key, and also the base name of the detail blob files. insertDetailBlob,
    * readDetailBlob and deleteFromDatabase use it alone, with a power suffix, or with a
    * powerLoggerSession suffix. initWithDetailList parses it with UUID.fromString for each compact
    * detail, so there it must be a UUID string.
    */
   @PrimaryKey
   @FieldName("measHeaderId")
   public String measHeaderId;
   @FieldName("measTypeId")
   public String measTypeId;
   /**
    * Parent group id. create, update and delete reload that group and call its update after
    * changing this header, but only when the id is non-null. Headers built from a raw log header
    * start with it null.
    */
   @DBIndex
   @ReferenceField("CompactMeasurementGroup.measGroupId")
   @FieldName("measGroupId")
   public String measGroupId;
   @FieldName("assetId")
   public String assetId;
   public long captureTime;
   @FieldName("captureModeId")
   public String captureModeId;
   /**
    * Milliseconds. getCaptureDate and writeLoggingData add each compact detail's captureTime to it
    * to get that reading's own time. updateCaptureDate rescales values that still fall in 1970.
    */
   @FieldName("captureDate")
   public long captureDate;
   @FieldName("deviceId")
   public String deviceId;
   @FieldName("deviceType")
   public String deviceType;
   /**
    * Local-only and left out of writeJson. The Hudson constructor stores its deviceId argument
    * here, and the thermal-imager constructor stores the fixed device id here.
    */
   @LocalOnly
   @FieldName("deviceAddress")
   public String deviceAddress;
   /**
    * Compact readings. filterOutEmptyDetails and getScalarHeaders pair a non-null list with
    * measurementDetailCount == 1 rather than checking its size. Most other checks treat null and
    * empty alike.
    */
   @FieldName("measurementDetail")
   public List<CompactMeasurementDetail> measurementDetail;
   /**
    * Filled instead of measurementDetail when measVersion is 1, whether read from JSON, the
    * database or the stream. writeJson emits it under the measurementDetail key.
    */
   public List<LoggingMeasurementDetail> loggingMeasurementDetail;
   @FieldName("powerMeasurementDetail")
   public List<PowerMeasurementDetail> powermeasurementDetail;
   @FieldName("powerLoggerSessionMeasurementDetail")
   public List<PowerLoggerSessionMeasurementDetail> powerLoggerSessionMeasurementDetail;
   @FieldName("insulationMeasurementDetail")
   public InsulationMeasurementDetail insulationMeasurementDetail;
   @FieldName("eeveeMeasurementDetail")
   public EeVeeMeasurementDetail eeveeMeasurementDetail;
   @FieldName("bleThermalMeasurementDetail")
   public List<BLETIMeasurementDetail> bleTiMeasurementDetails;
   @FieldName("hudsonMeasurementDetail")
   public List<HudsonMeasurementDetail> hudsonMeasurementDetail;
   @FieldName("hermesMeasurementDetail")
   public HermesMeasurementDetail hermesMeasurementDetail;
   /**
    * Sample interval read from bytes 4 and 5 of a raw log header, so it ranges from 0 to 65535.
    * writeJson sends it only when nonzero.
    */
   @FieldName("loggingInterval")
   public int loggingInterval;
   /**
    * Reading count, stored apart from the lists. initWithDetailList derives it from the first
    * non-empty source, and the log constructor derives it from the header's data size. The readers
    * copy it as stored, so it can differ from measurementDetail.size().
    */
   @FieldName("measurementDetailCount")
   public int measurementDetailCount;
   @FieldName("measFile")
   public String measFile;
   /**
    * Local-only copy of the referenced asset's serial. writeJson still sends it when it is
    * non-null.
    */
   @ReferenceField("Asset.serialNum")
   @FieldName("serialNum")
   @LocalOnly
   public String serialNum;
   @FieldName("modelName")
   public String modelName;
   @FieldName("loggingMeasMetaDataDetails")
   public List<LoggingMeasMetaDataDetail> loggingMeasMetaDataDetails;
   @FieldName("measFileName")
   public String measFileName;
   /**
    * Indexed. readFromJson turns the literal text "null" into a real null, and writeJson skips
    * that text.
    */
   @DBIndex
   @FieldName("measTestId")
   public String measTestId;
   @FieldName("testPointId")
   public String testPointId;
   @FieldName("workOrderId")
   public String workOrderId;
   @FieldName("userAccountId")
   public String userAccountId;
   /**
    * Milliseconds, set by the logging constructor from the raw header's end time. createdDate
    * holds the matching start time.
    */
   @FieldName("loggingStopTime")
   public long loggingStopTime;
   /**
    * Path of the log data file for version-2 logs. deleteFromDatabase removes that file, and
    * writeJson sends the path only when measVersion is 2.
    */
   @FieldName("avroFilePath")
   public String avroFilePath;
   /**
    * Local-only and never written by writeJson, although readFromJson accepts it.
    */
   @LocalOnly
   @FieldName("aggregationTypeId")
   public String aggregationTypeId;
   /**
    * Selects the detail format. Most paths treat 2 as a version-2 log only together with the
    * logging capture mode (isLogVersion2), while readFromStream checks the number alone. 1 means
    * logging details; anything else means compact readings.
    */
   @FieldName("measVersion")
   public int measVersion;
   /**
    * Phase as text. isThreePhase and isMeasurement read it, and splitMeasurementsByPhase needs it
    * to be non-null.
    */
   @FieldName("phaseNum")
   public String phaseNum;
   /**
    * writeJson sends it only when true. readFromJson sets true only for the exact text "true".
    */
   @FieldName("isStoredDataGroup")
   public boolean isStoredDataGroup;
   @FieldName("toolSerialNum")
   public String toolSerialNum;
   @FieldName("containerHierarchyDesc")
   public String containerHierarchyDesc;
   @FieldName("assetHierarchyDesc")
   public String assetHierarchyDesc;
   public List<NewLoggingMeasurementDetail> newLoggingMeasurementDetail;
   /**
    * Rebuilds a header through the Parcel constructor, which calls readFromParcel. The read order
    * there must therefore stay in step with writeToParcel.
    */
   public static final Parcelable.Creator<CompactMeasurementHeader> CREATOR = new Parcelable.Creator<CompactMeasurementHeader>() {
      @Override public CompactMeasurementHeader createFromParcel(Parcel source) { return new CompactMeasurementHeader(source); }
      @Override public CompactMeasurementHeader[] newArray(int size) { return new CompactMeasurementHeader[size]; }
   };

   /**
    * Creates a header with a new id, pending status and no aggregation.
    */
   public CompactMeasurementHeader() {
      // Random id. The other constructors do not chain to this one, so each assigns its id itself
      // or through initWithDetailList.
      this.measHeaderId = UUID.randomUUID().toString();
      // Runs after the id is set, and may fill workOrderId and assetId from an active work-order
      // asset transfer.
      this.applyWorkorderIdOnWorkOrderFlow();
      // Only the compact list is made non-null here; the other detail lists stay null, which the
      // writers treat as absent.
      measurementDetail = new ArrayList<>();
      // Only createdDate is set, so captureDate stays 0 and writeJson omits it.
      this.createdDate = TimeUtil.getGMTTimeInMillis();
      this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
      this.aggregationTypeId = "6b3d0dcc-a57f-11e3-a8c9-9e2af85eeb83";
   }

   /**
    * Constructor for an EeVee measurement.
    *
    * @param app
    * @param deviceId
    * @param measurementKeyString
    * @param thermalDetail
    * @param deviceAddress
    * @param deviceType
    * @param measHeaderId
    * @throws com.syrirel.exceptions.MeasurementDataException
    */
   public CompactMeasurementHeader(FlukeApplication app, String deviceId,
                                   String measurementKeyString,
                                   EeVeeMeasurementDetail thermalDetail, String deviceAddress,
                                   String deviceType, String measHeaderId)
         throws MeasurementDataException, IllegalAccessException {
      // The type list is loaded so that the thermal detail's reading unit can be mapped to a
      // measTypeId below.
      List<MeasurementType> measurementTypes = MeasurementType.getMeasurementTypes(app.getApplicationContext());
      Context context = app.getApplicationContext();

      // This constructor does not call initWithDetailList. As a result, objectStatusId,
      // aggregationTypeId, createdDate and measurementDetailCount are not set here, and no
      // work-order data is applied.
      this.captureDate = TimeUtil.getGMTTimeInMillis();
      // The result of fromReadingCharacteristic is dereferenced directly, so measurementKeyString
      // must map to a known capture mode.
      this.captureModeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.fromReadingCharacteristic(measurementKeyString).getUUID();

      this.deviceId = deviceId;
      this.eeveeMeasurementDetail = thermalDetail;
      this.measHeaderId = measHeaderId;
      this.userAccountId = app.getFirstUserId();
      // Without a thermal detail the unit stays NONE, so the lookup below only succeeds if some
      // measurement type is keyed to NONE. Otherwise the constructor throws.
      FlukeDevice.BLE_READING_UNIT unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE;
      if (thermalDetail != null) {
         unit = thermalDetail.getReadingUnit();
      }
      // Returns the first type whose key matches the unit. A null result aborts construction with
      // MeasurementDataException carrying the unit's name.
      MeasurementType measurementType = MeasurementType.getMeasurementType(measurementTypes, unit);
      if (measurementType == null) {
         throw new MeasurementDataException(context.getResources().getString(R.string.bad_measurement_type), unit.toString());
      }

      this.measTypeId = measurementType.measTypeId;
      this.deviceAddress = deviceAddress;
      this.deviceType = deviceType;
   }

   /**
    * @param app
    * @param compactMeasurementDetail
    * @param insulationMeasurementDetail
    * @param measurementKeyString
    * @param measTypeId
    * @param deviceId
    */
   public CompactMeasurementHeader(FlukeApplication app, CompactMeasurementDetail compactMeasurementDetail,
                                   InsulationMeasurementDetail insulationMeasurementDetail,
                                   String measurementKeyString, String measTypeId, String deviceId) {
      // initWithDetail runs first because it sets the capture fields, the count and a fresh id.
      // The arguments assigned afterwards therefore are not overwritten by it.
      initWithDetail(app, compactMeasurementDetail, insulationMeasurementDetail, measurementKeyString);
      this.measTypeId = measTypeId;
      this.deviceId = deviceId;
      this.userAccountId = app.getFirstUserId();
   }

   /**
    * @param app
    * @param compactMeasurementDetail
    * @param insulationMeasurementDetail
    * @param measurementKeyString
    * @param measTypeId
    * @param deviceId
    * @param deviceType
    */
   public CompactMeasurementHeader(FlukeApplication app, CompactMeasurementDetail compactMeasurementDetail,
                                   InsulationMeasurementDetail insulationMeasurementDetail,
                                   String measurementKeyString, String measTypeId, String deviceId, String deviceType) {
      // Same order as the constructor above, except that deviceType is also applied after
      // initialization.
      initWithDetail(app, compactMeasurementDetail, insulationMeasurementDetail, measurementKeyString);
      this.measTypeId = measTypeId;
      this.deviceId = deviceId;
      this.userAccountId = app.getFirstUserId();
      this.deviceType = deviceType;
   }

   /**
    * @param application
    * @param compactMeasurementDetail
    * @param insulationMeasurementDetail
    * @param measurementKeyString
    * @param measTypeId
    * @param deviceId
    * @param deviceType
    * @param deviceAddr
    */
   public CompactMeasurementHeader(FlukeApplication application, CompactMeasurementDetail compactMeasurementDetail,
                                   InsulationMeasurementDetail insulationMeasurementDetail,
                                   String measurementKeyString, String measTypeId,
                                   String deviceId, String deviceType, String deviceAddr) {
      // Same order as the constructors above, except that deviceType and deviceAddress are applied
      // after initialization.
      initWithDetail(application, compactMeasurementDetail, insulationMeasurementDetail, measurementKeyString);
      this.measTypeId = measTypeId;
      this.deviceId = deviceId;
      this.userAccountId = application.getFirstUserId();
      this.deviceType = deviceType;
      this.deviceAddress = deviceAddr;
   }

   /**
    * Constructor for power logging.
    *
    * @param app
    * @param deviceId
    * @param deviceType
    * @param measurementTypeId
    * @param powerMeasurementDetail
    * @param powerLoggerSessionMeasurementDetail
    * @param deviceAddress
    * @param capturedDate
    * @param measurementKeyString
    * @param measHeaderId
    */
   public CompactMeasurementHeader(FlukeApplication app, String deviceId, String deviceType, String measurementTypeId,
                                   List<PowerMeasurementDetail> powerMeasurementDetail,
                                   List<PowerLoggerSessionMeasurementDetail> powerLoggerSessionMeasurementDetail,
                                   String deviceAddress, long capturedDate, String measurementKeyString, String measHeaderId)
           throws MeasurementDataException, IllegalAccessException {
      // These fields are set before initWithDetailList so that it keeps this measHeaderId, because
      // it generates an id only when none is set.
      this.captureModeId = measurementKeyString;
      this.createdDate = capturedDate;
      this.deviceId = deviceId;
      this.measTypeId = measurementTypeId;
      this.measHeaderId = measHeaderId;
      // The count becomes the power list size, or the session list size when the power list is
      // null or empty. captureModeId is set again to the same key.
      initWithDetailList(app, null, null, powerMeasurementDetail, powerLoggerSessionMeasurementDetail,
              measurementKeyString);
      // initWithDetailList resets createdDate to the current time, so the captured date is applied
      // again here. captureDate, however, keeps the construction time.
      this.createdDate = capturedDate;
      this.userAccountId = app.getFirstUserId();
      this.powermeasurementDetail = powerMeasurementDetail;
      this.powerLoggerSessionMeasurementDetail = powerLoggerSessionMeasurementDetail;
      this.deviceAddress = deviceAddress;
      this.deviceType = deviceType;
   }

   /**
    * Only initWithDetail runs, so measTypeId, deviceId and deviceType are not set by this
    * constructor.
    */
   public CompactMeasurementHeader(FlukeApplication app, CompactMeasurementDetail compactMeasurementDetail,
                                   InsulationMeasurementDetail insulationMeasurementDetail,
                                   String measurementKeyString) {
      initWithDetail(app, compactMeasurementDetail, insulationMeasurementDetail, measurementKeyString);
   }

   /**
    * Constructor for a manually captured single detail.
    */
   public CompactMeasurementHeader(FlukeApplication app, List<MeasurementType> measurementTypes,
                                   CompactMeasurementDetail compactMeasurementDetail,
                                   InsulationMeasurementDetail insulationMeasurementDetail, String deviceType)
           throws MeasurementDataException {
      // The detail gets a new id before it is wrapped. initWithDetailList then stamps it with this
      // header's generated measHeaderId.
      compactMeasurementDetail.measDetailId = UUID.randomUUID();
      initWithDetail(app, compactMeasurementDetail, insulationMeasurementDetail,
              FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_MANUAL.getUUID());
      this.captureDate = TimeUtil.getGMTTimeInMillis();
      // Manual entries use a fixed device id, the same one the thermal-imager constructor assigns.
      this.deviceId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
      this.userAccountId = app.getFirstUserId();
      // The type id comes from the detail's own reading unit, not from a caller argument.
      FlukeDevice.BLE_READING_UNIT unit = compactMeasurementDetail.getReadingUnit();
      MeasurementType measurementType = MeasurementType.getMeasurementType(measurementTypes, unit);
      if (measurementType == null) {
         throw new MeasurementDataException(app.getApplicationContext().getResources()
                 .getString(R.string.bad_measurement_type), unit.toString());
      }
      this.measTypeId = measurementType.measTypeId;
      this.deviceType = deviceType;
   }

   public CompactMeasurementHeader(FlukeApplication app, String deviceId, String measurementKeyString,
                                   List<CompactMeasurementDetail> compactMeasurementDetails,
                                   InsulationMeasurementDetail insulationMeasurementDetail) {
      // Every detail gets a new id before initWithDetailList links it to this header.
      // measurementKeyString is stored as captureModeId unchanged, and measTypeId is not set.
      for (CompactMeasurementDetail compactMeasurementDetail : compactMeasurementDetails) {
         compactMeasurementDetail.measDetailId = UUID.randomUUID();
      }
      this.deviceId = deviceId;
      initWithDetailList(app, compactMeasurementDetails, insulationMeasurementDetail, null, null, measurementKeyString);
      this.captureDate = TimeUtil.getGMTTimeInMillis();
      this.userAccountId = app.getFirstUserId();
   }

   public CompactMeasurementHeader(FlukeApplication app, String deviceId, String measurementKeyString,
                                   List<CompactMeasurementDetail> compactMeasurementDetails,
                                   InsulationMeasurementDetail insulationMeasurementDetail,
                                   List<MeasurementType> measurementTypes, FlukeDevice.BLE_READING_UNIT unit)
           throws MeasurementDataException {
      for (CompactMeasurementDetail compactMeasurementDetail : compactMeasurementDetails) {
         compactMeasurementDetail.measDetailId = UUID.randomUUID();
      }
      this.deviceId = deviceId;
      initWithDetailList(app, compactMeasurementDetails, insulationMeasurementDetail, null, null, measurementKeyString);
      // The capture date comes from the first detail's own date. It is set after
      // initWithDetailList, which would otherwise replace it with the current time. An empty list
      // fails here with IndexOutOfBoundsException.
      this.captureDate = CompactMeasurementDetail805FC.getDate(compactMeasurementDetails.get(0)).getTime();
      this.phaseNum = PHASE_0;
      this.userAccountId = app.getFirstUserId();
      // Unlike the constructor above, the unit is passed in by the caller rather than read from a
      // detail.
      MeasurementType measurementType = MeasurementType.getMeasurementType(measurementTypes, unit);
      if (measurementType == null) {
         throw new MeasurementDataException(app.getApplicationContext().getResources()
                 .getString(R.string.bad_measurement_type), unit.toString());
      }
      this.measTypeId = measurementType.measTypeId;
   }

   public CompactMeasurementHeader(FlukeApplication app, String deviceId, String measurementKeyString,
                                   List<MeasurementType> measurementTypes,
                                   List<CompactMeasurementDetail> compactMeasurementDetails,
                                   InsulationMeasurementDetail insulationMeasurementDetail, String deviceAddress,
                                   String deviceType, String measHeaderId)
           throws MeasurementDataException, IllegalAccessException {
      Context context = app.getApplicationContext();
      // The characteristic key is converted once to a capture mode UUID, which is passed to
      // initWithDetailList, so captureModeId ends up as that UUID.
      String captureMode = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.fromReadingCharacteristic(measurementKeyString).getUUID();
      this.captureModeId = captureMode;
      this.deviceId = deviceId;
      // Set before initWithDetailList so that the supplied id is kept and stamped on every compact
      // detail.
      this.measHeaderId = measHeaderId;
      initWithDetailList(app, compactMeasurementDetails, insulationMeasurementDetail, null, null, captureMode);
      this.userAccountId = app.getFirstUserId();
      // the reading unit comes from the first detail, else from the insulation detail
      FlukeDevice.BLE_READING_UNIT unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE;
      if (compactMeasurementDetails != null && compactMeasurementDetails.size() != 0) {
         unit = compactMeasurementDetails.get(0).getReadingUnit();
      } else if (insulationMeasurementDetail != null) {
         unit = insulationMeasurementDetail.getReadingUnit();
      }
      MeasurementType measurementType = MeasurementType.getMeasurementType(measurementTypes, unit);
      if (measurementType == null) {
         throw new MeasurementDataException(context.getResources().getString(R.string.bad_measurement_type), unit.toString());
      }
      this.measTypeId = measurementType.measTypeId;
      this.deviceAddress = deviceAddress;
      this.deviceType = deviceType;
   }

   /**
    * Constructor for a Hermes measurement.
    */
   public CompactMeasurementHeader(FlukeApplication app, String deviceId, String measurementKeyString,
                                   HermesMeasurementDetail hermesMeasurementDetail, String deviceAddress,
                                   String deviceType, String measHeaderId)
           throws MeasurementDataException, IllegalAccessException {
      List<MeasurementType> measurementTypes = MeasurementType.getMeasurementTypes(app.getApplicationContext());
      Context context = app.getApplicationContext();
      // This constructor builds the header without initWithDetailList. createdDate equals
      // captureDate, and the count is fixed at 1 even when the detail is null. No aggregation id
      // or work-order data is applied.
      this.captureDate = TimeUtil.getGMTTimeInMillis();
      this.createdDate = captureDate;
      this.captureModeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.fromReadingCharacteristic(measurementKeyString).getUUID();
      this.deviceId = deviceId;
      this.hermesMeasurementDetail = hermesMeasurementDetail;
      this.measurementDetailCount = 1;
      this.measHeaderId = measHeaderId;
      this.userAccountId = app.getFirstUserId();
      FlukeDevice.BLE_READING_UNIT unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE;
      if (hermesMeasurementDetail != null) {
         unit = hermesMeasurementDetail.getReadingUnit();
      }
      MeasurementType measurementType = MeasurementType.getMeasurementType(measurementTypes, unit);
      if (measurementType == null) {
         throw new MeasurementDataException(context.getResources().getString(R.string.bad_measurement_type), unit.toString());
      }
      this.measTypeId = measurementType.measTypeId;
      this.deviceAddress = deviceAddress;
      this.deviceType = deviceType;
      this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
   }

   public CompactMeasurementHeader(FlukeApplication app, byte[] logHeaderData, FlukeDevice.BLE_READING_UNIT unit,
                                   String deviceId, long startTime, long endTime, String deviceType) {
      List<MeasurementType> typeList = MeasurementType.getMeasurementTypes();
      // The log header starts without a group, test point, work order or asset.
      // applyWorkorderIdOnWorkOrderFlow, called further down, can still fill workOrderId and
      // assetId, because it runs after these assignments.
      measGroupId = null;
      // Uses this class's private getMeasurementType, whose result is dereferenced directly, so
      // the unit must match a known type.
      measTypeId = getMeasurementType(typeList, unit).measTypeId;
      objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
      testPointId = null;
      workOrderId = null;
      assetId = null;

      // Bytes 6 to 9 hold the start and bytes 10 to 13 the end, as little-endian ints in seconds.
      // getInt is signed, so the values are sign-extended into the longs.
      long loggingStartTime =
              ByteBuffer.wrap(logHeaderData, 6, 4).order(
                      ByteOrder.LITTLE_ENDIAN).getInt();
      long loggingEndTime =
              ByteBuffer.wrap(logHeaderData, 10, 4).order(
                      ByteOrder.LITTLE_ENDIAN).getInt();

      // 283FC devices report times with a time zone offset
      if (deviceType.contains("283FC"))
         calculateLogStartEndTimeForVoltron(loggingStartTime,loggingEndTime,startTime,endTime);
      else
         calculateLogStartEndTime(loggingStartTime,loggingEndTime,startTime,endTime);
      // Logs the raw tool times next to the computed createdDate and loggingStopTime so they can
      // be compared.
      Log.i("TimeStamp", "LSTool = " + loggingStartTime + " LSCal = " + createdDate + "LETool = " + loggingEndTime + " LECal = " + loggingStopTime);
      // captureDate follows the computed start, so both are in milliseconds.
      captureDate = createdDate;

      // Bytes 4 and 5 form a 16-bit little-endian interval. Zeroing the two high bytes makes
      // getInt return it unsigned; for example, 0x2C then 0x01 gives 300.
      byte[] intervalBuffer = new byte[4];
      intervalBuffer[0] = logHeaderData[4];
      intervalBuffer[1] = logHeaderData[5];
      intervalBuffer[2] = 0x00;
      intervalBuffer[3] = 0x00;
      modifiedDate = createdDate;
      // No detail list is attached here, so measurementDetail stays null and only the count below
      // describes the readings.
      measHeaderId = UUID.randomUUID().toString();
      this.applyWorkorderIdOnWorkOrderFlow();
      // Bytes 14 to 17 give the total data size. Integer division by 18 drops any remainder; for
      // example, 365 gives 20 readings.
      int totalDataSize = ByteBuffer.wrap(logHeaderData, 14, 4).order(
              ByteOrder.LITTLE_ENDIAN).getInt();
      measurementDetailCount = totalDataSize / 18;
      this.deviceId = deviceId;
      this.captureModeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID();
      this.userAccountId = app.getFirstUserId();
      this.aggregationTypeId = "94b0ecd2-a57f-11e3-a8c9-9e2af85eeb83";
      this.loggingInterval = ByteBuffer.wrap(intervalBuffer).order(
              ByteOrder.LITTLE_ENDIAN).getInt();
      this.aggregationTypeId = "6b3d0dcc-a57f-11e3-a8c9-9e2af85eeb83";
      this.deviceType = deviceType;
      // Marks the header as a version-1 log, so the JSON, database and stream code route readings
      // through loggingMeasurementDetail.
      measVersion = NEW_LOGGING_MEASUREMENT_DETAILS;
   }

   public boolean isLogVersion2() {
      // Needs both measVersion 2 and the logging capture mode. isLoggedMeasurementData calls
      // equalsIgnoreCase on captureModeId, so captureModeId must be non-null whenever this is
      // evaluated.
      return measVersion == LOGGING_MEASUREMENT_DETAIL_VERSION_2 && isLoggedMeasurementData();
   }

   /**
    * Calculate log start, end time.
    * @param toolLoggingStartTime
    * @param toolLoggingStopTime
    * @param calLoggingStartTime
    * @param calLoggingStopTime
    */
   private void calculateLogStartEndTime(long toolLoggingStartTime,long toolLoggingStopTime,long calLoggingStartTime,long calLoggingStopTime) {
      // All inputs and curTime are in seconds; the results are stored in milliseconds.
      long curTime = TimeUtil.getGMTTimeInMillis() / 1000;

      if (toolLoggingStartTime < calLoggingStartTime) { // tool start time is earlier than the calibration start time
         // The adjustment applies when the calibration window is reversed and the tool start lies
         // in the future, or when the window is in order and the tool start lies in the past.
         // Every other combination uses the tool times unchanged.
         if ((calLoggingStartTime > calLoggingStopTime) && (toolLoggingStartTime > curTime)) {
            // calibration start moved by the time passed since the calibration stop
            long shiftedCalStart = calLoggingStartTime + (curTime - calLoggingStopTime);
            // curTime cancels out, so the result is (toolStart + calStop - calStart) * 1000. For
            // example, calStart 1000, calStop 2000 and toolStart 500 give 1,500,000 whatever
            // curTime is; curTime only chooses the branch.
            createdDate = (curTime - (shiftedCalStart - toolLoggingStartTime)) * 1000;
            loggingStopTime = (curTime - (shiftedCalStart - toolLoggingStopTime)) * 1000;//GMT Timestamp
         } else if ((calLoggingStartTime < calLoggingStopTime) && (toolLoggingStartTime < curTime)) {
            long shiftedCalStart = calLoggingStartTime + (curTime - calLoggingStopTime);
            createdDate = (curTime - (shiftedCalStart - toolLoggingStartTime)) * 1000;
            loggingStopTime = (curTime - (shiftedCalStart - toolLoggingStopTime)) * 1000;//GMT Timestamp
         } else {
            createdDate = toolLoggingStartTime * 1000;//GMT Timestamp
            loggingStopTime = toolLoggingStopTime * 1000;//GMT Timestamp
         }
      } else {
         // A tool start at or after the calibration start is used as is.
         createdDate = toolLoggingStartTime * 1000;//GMT Timestamp
         loggingStopTime = toolLoggingStopTime * 1000;//GMT Timestamp
      }
   }

   /**
    * Calculate log start, end time for Voltron
    * @param toolLoggingStartTime
    * @param toolLoggingStopTime
    * @param calLoggingStartTime
    * @param calLoggingStopTime
    */
   private void calculateLogStartEndTimeForVoltron(long toolLoggingStartTime,long toolLoggingStopTime,long calLoggingStartTime,long calLoggingStopTime) {
      // curTime is taken with the time zone offset so that the comparisons below use the same
      // basis as the device times. Each result is passed through getTimeWithoutTZOffset before it
      // is scaled to milliseconds.
      long curTime = TimeUtil.getTimeWithTZOffset() / 1000;

      if (toolLoggingStartTime < calLoggingStartTime) { // tool start time is earlier than the calibration start time
         if ((calLoggingStartTime > calLoggingStopTime) && (toolLoggingStartTime > curTime)) {
            // calibration start moved by the time passed since the calibration stop
            long shiftedCalStart = calLoggingStartTime + (curTime - calLoggingStopTime);
            // As in calculateLogStartEndTime, curTime cancels, so the offset removal receives
            // toolStart + calStop - calStart.
            createdDate = TimeUtil.getTimeWithoutTZOffset(curTime - (shiftedCalStart - toolLoggingStartTime)) * 1000L;
            loggingStopTime = TimeUtil.getTimeWithoutTZOffset(curTime - (shiftedCalStart - toolLoggingStopTime)) * 1000L;
         } else if ((calLoggingStartTime < calLoggingStopTime) && (toolLoggingStartTime < curTime)) {
            long shiftedCalStart = calLoggingStartTime + (curTime - calLoggingStopTime);
            createdDate = TimeUtil.getTimeWithoutTZOffset(curTime - (shiftedCalStart - toolLoggingStartTime)) * 1000L;
            loggingStopTime = TimeUtil.getTimeWithoutTZOffset(curTime - (shiftedCalStart - toolLoggingStopTime)) * 1000L;
         } else {
            createdDate = TimeUtil.getTimeWithoutTZOffset(toolLoggingStartTime) * 1000L;//GMT Timestamp
            loggingStopTime = TimeUtil.getTimeWithoutTZOffset(toolLoggingStopTime) * 1000L;//GMT Timestamp
         }
      } else {
         createdDate = TimeUtil.getTimeWithoutTZOffset(toolLoggingStartTime) * 1000L;//GMT Timestamp
         loggingStopTime = TimeUtil.getTimeWithoutTZOffset(toolLoggingStopTime) * 1000L;//GMT Timestamp
      }
   }
   /**
    * Sets the detail count, log start and stop time and logging interval from the header of a log
    * session, as the logging constructor reads them, so that this code can be unit tested.
    *
    * @param logHeaderData: byte array representing the header of a log session.
    * @param selectedMeasurementHeader: The CompactMeasurementHeader object to set a couple of instance variables.
    */
   public static void setHeaderValuesForUnitTest(byte[] logHeaderData, CompactMeasurementHeader selectedMeasurementHeader) {
      byte[] intervalBuffer = new byte[4];
      // Uses the same byte offsets as the logging constructor, but scales the start and end
      // directly without the calibration adjustment. It does not touch captureDate, the ids or the
      // capture mode.
      long loggingStartTime = ByteBuffer.wrap(logHeaderData, 6, 4)
            .order(ByteOrder.LITTLE_ENDIAN).getInt();
      long loggingEndTime = ByteBuffer.wrap(logHeaderData, 10, 4)
            .order(ByteOrder.LITTLE_ENDIAN).getInt();
      intervalBuffer[0] = logHeaderData[4];
      intervalBuffer[1] = logHeaderData[5];
      intervalBuffer[2] = 0x00;
      intervalBuffer[3] = 0x00;

      int totalDataSize = ByteBuffer.wrap(logHeaderData, 14, 4)
            .order(ByteOrder.LITTLE_ENDIAN).getInt();
      // For example, a data size of 36 gives 2 readings.
      selectedMeasurementHeader.measurementDetailCount = totalDataSize / 18;

      selectedMeasurementHeader.createdDate = loggingStartTime * 1000;//GMT
      selectedMeasurementHeader.loggingStopTime = loggingEndTime * 1000;

      selectedMeasurementHeader.loggingInterval = ByteBuffer.wrap(intervalBuffer)
            .order(ByteOrder.LITTLE_ENDIAN).getInt();
   }

    public CompactMeasurementHeader(FlukeApplication app, HudsonMeasurementDetail hudsonDetail, String deviceId, FlukeDevice.BLE_READING_UNIT readingType, boolean isStoredDataGroup) throws MeasurementDataException, IllegalAccessException {
        super();
        Context context = app.getApplicationContext();

        //Hudson Device ID
        this.deviceId = "25F1A35E-B98F-11E2-9678-15B654818C3B";
        // The header takes its id from the Hudson detail, so the detail and the header share the
        // same measHeaderId.
        this.measHeaderId = hudsonDetail.measHeaderId;
        this.hudsonMeasurementDetail = new ArrayList<HudsonMeasurementDetail>();
        this.hudsonMeasurementDetail.add(hudsonDetail);

        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.userAccountId = app.getFirstUserId();
        this.measurementDetail = null;
        this.insulationMeasurementDetail = null;
        this.powermeasurementDetail = null;
        this.powerLoggerSessionMeasurementDetail = null;
        this.measurementDetailCount = 1;
        this.phaseNum = "0";
        this.isStoredDataGroup = isStoredDataGroup;
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        // captureDate is the Hudson detail's createdDate. updateCaptureDate then multiplies it by
        // 1000 if it still falls in 1970.
        this.captureDate = hudsonDetail.createdDate;
        updateCaptureDate();

        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        this.aggregationTypeId = "6b3d0dcc-a57f-11e3-a8c9-9e2af85eeb83";
        this.captureModeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();
        this.userAccountId =  app.getFirstUserId();
        List<MeasurementType> availMeasTypes = MeasurementType.getMeasurementTypes(app.getApplicationContext());
        MeasurementType measType = MeasurementType.getMeasurementType(availMeasTypes, readingType);

        if ( measType == null ) {
            throw new MeasurementDataException(context.getResources().getString(R.string.bad_measurement_type), readingType.toString());
        }

        this.measTypeId = measType.measTypeId;
        // The deviceId argument is stored as the address, while deviceId itself holds the fixed id
        // set above.
        this.deviceAddress = deviceId;
        // readFromCursor matches this lower-case type case-insensitively to decide whether to load
        // Hudson details.
        this.deviceType = "1664fc";

        this.eeveeMeasurementDetail = null;
    }

    public CompactMeasurementHeader(final FlukeApplication app, final BLETIMeasurementDetail detail, String captureMode, String measType) {
        super();
        if ( this.measHeaderId == null )
            this.measHeaderId = UUID.randomUUID().toString();

        applyWorkorderIdOnWorkOrderFlow();

        this.userAccountId = app.getFirstUserId();
        this.measurementDetailCount = 0;
        if(null != detail) {
            this.measurementDetailCount = 1;
        }

        this.deviceId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
        // The detail takes this header's id as a String, and its objectStatusId is set to the same
        // value the header uses.
        detail.measHeaderId = this.measHeaderId;
        this.measurementDetail = null;
        this.insulationMeasurementDetail = null;
        this.hudsonMeasurementDetail = null;
        this.powermeasurementDetail = null;
        // The address is the same fixed id as deviceId.
        this.deviceAddress = this.deviceId;
        this.measTypeId = measType;
        // readFromCursor checks for 279FC to load thermal details from their table when no compact
        // readings exist.
        this.deviceType = "279FC";
        detail.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        this.bleTiMeasurementDetails = new ArrayList<BLETIMeasurementDetail>();
        this.bleTiMeasurementDetails.add(detail);

        this.captureModeId = captureMode;
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.captureDate = TimeUtil.getGMTTimeInMillis();
        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        this.aggregationTypeId  = "6b3d0dcc-a57f-11e3-a8c9-9e2af85eeb83";
        this.eeveeMeasurementDetail = null;
    }

    public void initWithDetailList(final FlukeApplication app,
                                   final List<CompactMeasurementDetail> detailList,
                                   final InsulationMeasurementDetail insulationDetail,
                                   final List<PowerMeasurementDetail> powerDetailList,
                                   final List<PowerLoggerSessionMeasurementDetail> loggerDetailList,
                                   String captureMode) {
        // Keeps an id set before the call, which constructors that take a measHeaderId rely on;
        // otherwise it generates one.
        if ( this.measHeaderId == null )
            this.measHeaderId = UUID.randomUUID().toString();

        // Runs for every header built through here, so an active work-order transfer fills
        // workOrderId and possibly assetId.
        applyWorkorderIdOnWorkOrderFlow();

        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.userAccountId = app.getFirstUserId();

        // The lists are stored as given, not copied, so later changes to the caller's lists show
        // up in this header.
        this.measurementDetail = detailList;
        this.insulationMeasurementDetail = insulationDetail;
        this.powermeasurementDetail = powerDetailList;
        this.powerLoggerSessionMeasurementDetail = loggerDetailList;

        // The count is taken from the first of these that applies: the compact list size, then 1
        // for an insulation detail, then the power list size, then the session list size. All
        // empty leaves 0; for example, 3 compact details plus an insulation detail gives 3.
        this.measurementDetailCount = 0;
        if(null != detailList && !detailList.isEmpty()) {
            for(CompactMeasurementDetail detail : detailList) {
                // UUID.fromString throws IllegalArgumentException if measHeaderId is not a UUID
                // string.
                detail.measHeaderId = UUID.fromString(this.measHeaderId);
            }

            this.measurementDetailCount = detailList.size();
        }
        else if(null != this.insulationMeasurementDetail) {
            this.measurementDetailCount = 1;
        }
        else if (null != this.powermeasurementDetail && !this.powermeasurementDetail.isEmpty()) {
    		this.measurementDetailCount = powerDetailList.size();
    	}
        else if (null != loggerDetailList && !loggerDetailList.isEmpty()) {
        	this.measurementDetailCount = loggerDetailList.size();
        }
        this.captureModeId = captureMode;
        // createdDate and captureDate are overwritten with the current time. Constructors that
        // need other values assign them after this call.
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.captureDate = TimeUtil.getGMTTimeInMillis();
        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        this.aggregationTypeId  = "6b3d0dcc-a57f-11e3-a8c9-9e2af85eeb83";
        // isStoredDataGroup is reset to false for every header initialized here.
        this.isStoredDataGroup = false;
    }

    public void initWithDetail(FlukeApplication app, CompactMeasurementDetail detail, InsulationMeasurementDetail insulationDetail, String captureMode) {
    	// A null detail yields a null list, so the count then falls through to the insulation
    	// detail, if there is one.
    	ArrayList<CompactMeasurementDetail> detailArray = null;
    	
    	if(null != detail) {
			detailArray = new ArrayList<CompactMeasurementDetail>(1);
			detailArray.add(detail);
		}
        initWithDetailList(app, detailArray, insulationDetail, null, null, captureMode);
    }
    
    public CompactMeasurementHeader(final Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException{
        // Reads only the scalar columns; no detail lists or blob files are loaded.
        readFromCursor(cursor);
    }

    public CompactMeasurementHeader(final Cursor cursor, final SQLiteDatabase database) throws Exception{
    	// Takes the database as well; getMeasurementDetailCount and getFromDatabase use this
    	// constructor when they need the detail lists.
    	readFromCursor(cursor, database);
    }

	public CompactMeasurementHeader(final Parcel parcel) {
		readFromParcel(parcel);
	}

    /*
     * Writes each measurement detail as CSV rows
     */
    public void writeToCSVorXLS(final Writer fileWriter, final Context context, final boolean includeHeaders) throws IOException {
        String dateStr, calcVal;

        // measurementDetail must be non-null. Each detail yields either a vibration block or one
        // data row.
        for ( CompactMeasurementDetail measurement:measurementDetail) {

            dateStr = getCaptureDate(context, measurement);

            if(captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID()))
            {
                // The overall vibration values come as a list, and the unit's 1-based index picks
                // the entry; for example, index 2 reads element 1.
                final CompactMeasurementDetail805FC.FLKVibrationUnit vibrationUnit = CompactMeasurementDetail805FC.getVibrationUnits(measurement);
                final ArrayList<HashMap<String, String>> aryHashOverallVibrationData = CompactMeasurementDetail805FC.overallVibrationCalculatedValueAndUnits(context, measurement);

                float tempValue;
                FlukeDevice.BLE_READING_UNIT bleReadingUnit;
                // When the user-preferred unit id equals the first fixed id, the stored
                // temperature is used as is. Otherwise it is converted to Fahrenheit from its
                // string form.
                if(getTemperatureUnit(context, measurement).equals("C7001ABE-BC55-11E2-9678-15B654818C3B")) {
                    tempValue  = CompactMeasurementDetail805FC.getTemperature(measurement);
                    bleReadingUnit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGC;
                }
                else {
                    tempValue  = TempUtils.getTempInFahrenheit(String.valueOf(CompactMeasurementDetail805FC.getTemperature(measurement)));
                    bleReadingUnit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF;
                }
                // May be null, in which case the asset line is left out.
                final String assetName = Asset.getAssetName(assetId, context);

                StringBuilder strBuilder = new StringBuilder();
                // Each line holds label, value and unit separated by commas. The bearing line
                // calls bearingConditionCalculatedValueAndUnits twice, once for its text and once
                // for its detail text.
                strBuilder.append(context.getString(R.string.overall_vibration)).append(",").append(aryHashOverallVibrationData.get(vibrationUnit.getIndex() - 1).get("text")).append(",").append(CompactMeasurementDetail805FC.unitForVibrationUnit(vibrationUnit).getLabel()).append("\n");
                strBuilder.append(context.getString(R.string.bearing)).append(",").append(CompactMeasurementDetail805FC.bearingConditionCalculatedValueAndUnits(context, measurement).get(0).get("text")).append(",").append(CompactMeasurementDetail805FC.bearingConditionCalculatedValueAndUnits(context, measurement).get(0).get("detailText")).append("\n");
                strBuilder.append(context.getString(R.string.temperature)).append(",").append(tempValue).append(",").append(bleReadingUnit.getLabel()).append("\n");
                strBuilder.append(context.getString(R.string.emissivity)).append(",").append(CompactMeasurementDetail805FC.formattedMaterialEmissivity(context, CompactMeasurementDetail805FC.getMaterialEmissivity(measurement))).append("\n");
                // Removes the category label followed by the colon string from the category text,
                // so the second column holds only the category value.
                strBuilder.append(context.getString(R.string.machine_category)).append(",").append(context.getString(CompactMeasurementDetail805FC.getVibrationMachineCategory(measurement).getCategory()).replace(context.getString(R.string.machine_category) + context.getString(R.string.colon), "")).append("\n");
                // The RPM line is built by formattedRPM, which is only told whether a nonzero RPM
                // exists.
                strBuilder.append(CompactMeasurementDetail805FC.formattedRPM(context, CompactMeasurementDetail805FC.getRPM(measurement) != 0)).append("\n");
                strBuilder.append(context.getString(R.string.capture_date)).append(",").append(dateStr);
                if (assetName != null) {
                    strBuilder.append("\n");
                    strBuilder.append(context.getString(R.string.asset_name_title)).append(",").append(assetName);
                }
                fileWriter.write(strBuilder.toString());
            }
            else {
                // Every other capture mode writes one date,value,unit row per reading.
                calcVal = writeCnxData(context, ",", measurement, dateStr);
                fileWriter.write(calcVal);
            }
        }
    }

    private String getTemperatureUnit(final Context context, final CompactMeasurementDetail measurement) {
        // Passes one of two fixed unit ids, chosen by whether the detail reports Celsius, and
        // returns that id after the user-preference mapping. writeToCSVorXLS compares the result
        // against the first id.
        if (CompactMeasurementDetail805FC.getTemperatureUnits(measurement) == CompactMeasurementDetail805FC.FLKVibrationTemperatureUnit.FLKVibrationTemperatureUnitCelsius) {
            return MeasurementUtils.getMeasUnitInUserPreferenceType(context, false, "C7001ABE-BC55-11E2-9678-15B654818C3B");
        }
        return MeasurementUtils.getMeasUnitInUserPreferenceType(context, false, "C7001AE6-BC55-11E2-9678-15B654818C3B");
    }

    private String getCaptureDate(final Context context, final CompactMeasurementDetail measurement) {
        // A reading's time is the header captureDate plus the detail's captureTime offset; for
        // example, 60,000 + 5,000 gives 65,000 ms.
        long tick = captureDate + measurement.captureTime;
        Date date = new Date(tick);
        return TimeUtil.getDateStringWithTime(date.getTime(), context);
    }

    private String writeCnxData(final Context context, final String  separator, final CompactMeasurementDetail measurement, final String dateStr) {
        StringBuilder strBuilder = new StringBuilder();

        // These two measTypeIds get user-preference conversion and a unit label from
        // MeasurementUtils. Every other type prints the raw value and unitsToString.
        if( measTypeId.equals("C7001ABE-BC55-11E2-9678-15B654818C3B") ||
                measTypeId.equals("C7001AE6-BC55-11E2-9678-15B654818C3B") )
        {

            String calcVal = measurement.valueToString(measTypeId, captureModeId);

            // Only normal readings are converted; other states keep the text that valueToString
            // produced.
            if(measurement.isReadingStateNormal())
                calcVal = MeasurementUtils.getMeasValueInUserPreferenceType(context, false, measTypeId, calcVal);

            // The value is quoted so that a comma inside it does not split the field, and the row
            // ends with a newline.
            strBuilder.append(dateStr).append(separator).append("\"").append(calcVal).append("\"").append(separator);
            final String unit = MeasurementUtils.getUnitLabel(context, false, measTypeId, measurement, captureModeId);
            strBuilder.append(unit).append("\n");
        }
        else{
            strBuilder.append(dateStr).append(separator).append("\"").append(measurement.valueToString(measTypeId, captureModeId)).append("\"").append(separator).append(measurement.unitsToString(captureModeId)).append("\n");
        }

        return strBuilder.toString();
    }

    public void writeLoggingData(final Writer fileWriter, final Context context, long samplePeriod, final String separator) throws IOException{

    	String calcVal;
    	StringBuilder strBuilder = new StringBuilder();
    	// tick is the start of the current pair's sample window. It begins at captureDate and
    	// advances by samplePeriod seconds for each pair.
    	long tick = captureDate;
    	// Readings are consumed in pairs. State 0 opens a row with the first reading, and state 1
    	// completes and writes it with the second. With an odd count, the last reading stays in
    	// strBuilder and is not written.
    	int state = 0, rowIdx = 0;
    	boolean isAverage = false;
    	
		for (CompactMeasurementDetail measurement : measurementDetail)
		{
			if(state == 0)
			{
				// rowIdx counts pairs, starting at 1.
				state = 1; rowIdx += 1;
				calcVal =  measurement.valueToString(measTypeId, captureModeId);
				
				if (measurement.isReadingStateNormal()) {
		            calcVal = MeasurementUtils.getMeasValueInUserPreferenceType(context, false, measTypeId, calcVal);
		        }
	  
				// The row so far holds the index, window start, formatted period, first reading's
				// time and first value.
				strBuilder.append(rowIdx).append(separator).append(TimeUtil.getDateStringWithTime(tick, context)).append(separator).append(TimeConversion.formatSeconds(samplePeriod)).append(separator).append(TimeUtil.getDateStringWithTime(new Date(captureDate + measurement.captureTime).getTime(), context)).append(separator).append("\"").append(calcVal).append("\"").append(separator);
				// Remembered so that the second half of the row knows whether the average column
				// was already written.
				isAverage = isAVGExist(measurement);
				if(measurement.captureData.length > 8 && isAverage){
					strBuilder.append("\"").append(fetchAvgFromDetail(measurement)).append("\"").append(separator);
				}				
			}
			else if(state == 1){
				// Sets the window end for this row, which is also the start of the next. For
				// example, captureDate 0 and samplePeriod 60 give rows from 0 to 60,000 and from
				// 60,000 to 120,000.
				tick += samplePeriod * 1000L;
				String avg = "0";
				if(measurement.captureData.length > 8){
					boolean averageExists = isAVGExist(measurement);
					// (isAverage || averageExists) && !isAverage reduces to averageExists &&
					// !isAverage, so the second reading's average is used only when the first had
					// none.
					if((isAverage || averageExists) && !isAverage){
						avg = fetchAvgFromDetail(measurement);
					}
				}
				// When the first reading had no average and the second has captureData longer than
				// 8 bytes, an average column is still written, holding 0 if the second has no
				// average either.
				if(measurement.captureData.length > 8 && !isAverage){
					strBuilder.append("\"").append(avg).append("\"").append(separator);
				}
				state = 0;
				calcVal = measurement.valueToString(measTypeId, captureModeId);
				
				if (measurement.isReadingStateNormal()) {
		            calcVal = MeasurementUtils.getMeasValueInUserPreferenceType(context, false, measTypeId, calcVal);
		        }

				// Completes the row with the second reading's time, its value and the window end,
				// then writes the row and clears the builder for the next pair.
				strBuilder.append(TimeUtil.getDateStringWithTime(new Date(captureDate + measurement.captureTime).getTime(), context)).append(separator).append("\"").append(calcVal).append("\"").append(separator).append(TimeUtil.getDateStringWithTime(tick, context)).append("\n");
				fileWriter.write(strBuilder.toString());
				strBuilder.setLength(0);
			}
		}
	}
	
    public static boolean isAVGExist(CompactMeasurementDetail measurementDetail) {
    	
    	boolean isAverage = false;
    	
    	// Captures of 8 bytes or fewer carry no average fields, so the result is false.
    	if(measurementDetail.captureData.length > 8) {
    		
    		int[] iaFields = new int[15];
			// Unpacks captureData into 15 fields using CompactMeasurementDetail's per-field bit
			// widths.
			BitUtils.getIntsLSB(measurementDetail.captureData, CompactMeasurementDetail.CAPTURE_DATA_BIT_WIDTHS, iaFields);
			
			// Fields 11 and 12 are the average's digits and decimal adjustment, as
			// fetchAvgFromDetail reads them; either being nonzero counts as an average.
			if(iaFields[11] != 0 || iaFields[12] != 0)
				isAverage = true;
		}
    	return isAverage;
    }
    
    private String fetchAvgFromDetail(CompactMeasurementDetail measurementDetail) {
		
    	String avg;
    	int[] iaFields = new int[15];
		BitUtils.getIntsLSB(measurementDetail.captureData, CompactMeasurementDetail.CAPTURE_DATA_BIT_WIDTHS, iaFields);
		
		// Field 14 is the reading state. Only the normal state yields a number; any other state
		// returns its label.
		int readingState = iaFields[14];
		
		if (readingState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue())
		{
			double floatVal = iaFields[11];
			int decAdjust = iaFields[12];
			boolean isNegative = (0 != iaFields[13]);
			
			// value = field11 × 10^(-field12), negated when field13 is nonzero, and printed with
			// field12 decimals. For example, 12345, 2 and 1 give "-123.45".
			double scaleFactor  = Math.pow(10.0d, (double)(-1 * decAdjust));
			
			if (isNegative) { scaleFactor = -scaleFactor; }
			
			floatVal *= scaleFactor;

			avg = String.format("%." + decAdjust + "f",floatVal);
		}
		else{
			avg = FlukeDevice.BLE_READING_STATE.getEnum(readingState).getLabel();
		}	
		
		return avg;
	}
	
    public static List<CompactMeasurementHeader> filterOutEmptyDetails(List<CompactMeasurementHeader>  rawHeaders, final Context appContext) {
        
        // Returns a new list and leaves the input list's order and size unchanged, but vibration
        // headers in it may have measTypeId rewritten.
        List<CompactMeasurementHeader> headers = new ArrayList<CompactMeasurementHeader>(rawHeaders.size());

        String vibrationMeasHeaderMeasType = null;
        
        // Vibration meter headers are grouped together: the measTypeId of the first one
        //   overwrites the measTypeId of all the others.
        for ( CompactMeasurementHeader header : rawHeaders) {

            // Single compact readings are recognised by measurementDetailCount, not by list size,
            // and the first matching branch adds the header.
            if ( header.measurementDetail != null && header.measurementDetailCount == 1 ) {

                if (header.captureModeId != null && header.captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())) {
                    if (vibrationMeasHeaderMeasType == null)
                        vibrationMeasHeaderMeasType = header.measTypeId;
                    else {
                        header.measTypeId = vibrationMeasHeaderMeasType;
                    }
                }
                headers.add(header);
            }
            else if ( header.insulationMeasurementDetail != null ) {
                headers.add(header);
            }
            else if ( header.bleTiMeasurementDetails != null && !header.bleTiMeasurementDetails.isEmpty() ) {
                headers.add(header);
            }
            else if ( header.hermesMeasurementDetail != null ) {
                headers.add(header);
            }

            // This test is outside the else-if chain and runs for every header. A header that
            // already matched above and also has an eevee detail is therefore added a second time.
            if (FeatureToggleManager.getInstance(appContext).isCompensationGraphEnabled() && header.eeveeMeasurementDetail != null)
                headers.add(header);
        }
        
        return headers;
    }

    /*
     * Get measurement header and detail objects for the test point
     *
     * @param  database
     * @param  testpointGUIDSql
     * @return testpointMeasurementHeadetList
     */
    public static List<CompactMeasurementHeader> readTestPointMeasurements(final SQLiteDatabase database, final String testpointGUIDSql) throws Exception{
        CompactMeasurementHeader measurementHeader;
        final List<CompactMeasurementHeader> testpointMeasurementHeadetList = new ArrayList<CompactMeasurementHeader>();

        measurementHeader = new CompactMeasurementHeader();
        // testpointGUIDSql is inserted after IN as literal SQL, so it must be a parenthesized
        // list. Newest captures come first.
        Cursor measurementHeaderCursor = database.query("MeasurementHeader", measurementHeader.getFieldNames(true), "assetId IN " + testpointGUIDSql, null, null, null, "captureDate DESC", null);
        try {
            for(measurementHeaderCursor.moveToFirst(); !measurementHeaderCursor.isAfterLast() ; measurementHeaderCursor.moveToNext()) {
                // Each row fills the current header, which is then kept in the list, so a new
                // header is made for the next row. Reusing one object would leave every entry
                // pointing to the same header.
                measurementHeader.readFromCursor(measurementHeaderCursor, database);
                testpointMeasurementHeadetList.add(measurementHeader);
                measurementHeader = new CompactMeasurementHeader();
            }
        } finally {
            // Closed also when a row fails to load.
            measurementHeaderCursor.close();
        }

        return testpointMeasurementHeadetList;
    }

	
	public static Map<String,List<CompactMeasurementHeader>> getHeadersGroupByUnit(List<CompactMeasurementHeader> headers)
	{
		
		// Hashtable does not return groups in insertion order and rejects null keys.
		Map<String,List<CompactMeasurementHeader>> unitsMap = new Hashtable<String,List<CompactMeasurementHeader>>();
		
		
		for (CompactMeasurementHeader header : headers)
		{
			// File-type headers are skipped. Headers without compact readings are also dropped by
			// the check below.
			if (header.isFile())
			{
				continue;
			}
			
			if ((header.measurementDetail != null)&&(!header.measurementDetail.isEmpty()))
			{
				// The grouping key is the first reading's unit text under the header's capture
				// mode.
				String units = header.measurementDetail.get(0).unitsToString(header.captureModeId);
				
				if (unitsMap.containsKey(units))
				{
					List<CompactMeasurementHeader> myHeaders = unitsMap.get(units);
				
					myHeaders.add(header);
				
					unitsMap.put(units, myHeaders);
				}
				else
				{
					List<CompactMeasurementHeader> myHeaders = new ArrayList<CompactMeasurementHeader>();
					
					myHeaders.add(header);
				
					unitsMap.put(units, myHeaders);
				}
			}
		}
		
		return unitsMap;
	}

	//returns only the "Vector" headers (those with more than one measurementDetail)
	public static List<CompactMeasurementHeader> getVectorHeaders(
			List<CompactMeasurementHeader> measHeaders) {
		List<CompactMeasurementHeader> measHeadersOut = new ArrayList<CompactMeasurementHeader>();
		
		for (CompactMeasurementHeader header : measHeaders)
		{
			if (header.measurementDetail != null)
			{
				// Counts the list itself, whereas getScalarHeaders uses measurementDetailCount for
				// compact readings. A header can therefore appear in both results or in neither.
				if (header.measurementDetail.size() > 1)
				{
					measHeadersOut.add(header);
				}
			}
		}
		
		return measHeadersOut;
	}
	
	public static List<CompactMeasurementHeader> getScalarHeaders(
			List<CompactMeasurementHeader> measHeaders) {
		List<CompactMeasurementHeader> measHeadersOut = new ArrayList<CompactMeasurementHeader>();
		
		for (CompactMeasurementHeader header : measHeaders)
		{
			// A header counts as scalar if it has a Hermes detail, one compact reading by count,
			// an insulation detail, or exactly one thermal detail.
			if(header.hermesMeasurementDetail != null || 
					(header.measurementDetail != null && header.measurementDetailCount == 1) || 
					header.insulationMeasurementDetail != null || (header.bleTiMeasurementDetails != null && header.bleTiMeasurementDetails.size() == 1))
			{
				measHeadersOut.add(header); 
			}
		}
		
		return measHeadersOut;
	}
	
	// Writes the header; compact details are converted to MeasurementDetail before writing
	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		writer.beginObject();
		// Zero dates and null strings are left out. testPointId and assetId are always written, as
		// JSON null when unset.
		if (captureDate != 0)
		{
			writer.name("captureDate");
			writer.value(captureDate);
		}
		
		if (createdDate != 0)
		{
			writer.name("createdDate");
			writer.value(createdDate);
		}
		
		if (deviceId != null)
		{
			writer.name("deviceId");
			writer.value(deviceId);
		}
		
		if (measGroupId != null)
		{
			writer.name("measGroupId");
			writer.value(measGroupId);
		}
		
		if (measHeaderId != null)
		{
			writer.name("measHeaderId");
			writer.value(measHeaderId);
		}
		
		if (measTypeId != null)
		{
			writer.name("measTypeId");
			writer.value(measTypeId);
		}
				
		// The text "null" is treated as missing, in line with readFromJson's conversion.
		if (measTestId != null && !measTestId.equals("null"))
		{
			writer.name("measTestId");
			writer.value(measTestId);
		}
		
		if (modifiedDate != 0)
		{
			writer.name("modifiedDate");
			writer.value(modifiedDate);
		}
		
		writer.name("testPointId");
		writer.value(testPointId);
		
		if (objectStatusId != null)
		{
			writer.name("objectStatusId");
			writer.value(objectStatusId);
		}
		
		if (userAccountId != null)
		{
			writer.name("userAccountId");
			writer.value(userAccountId);
		}
		
		if (workOrderId != null)
		{
			writer.name("workOrderId");
			writer.value(workOrderId);
		}
		
		if (phaseNum != null && !phaseNum.equals("null"))
		{
			writer.name("phaseNum");
			writer.value(phaseNum);
		}
		
		if (captureModeId != null)
		{
			writer.name("captureModeId");
			writer.value(captureModeId);
		}
		
		// Exactly one reading format is written: version-2 metadata, version-1 logging details
		// under the measurementDetail key, or converted compact readings.
		if (isLogVersion2())
		{
			if (loggingMeasMetaDataDetails != null && !loggingMeasMetaDataDetails.isEmpty())
			{
				writer.name("loggingMeasMetaDataDetails");
				writer.beginArray();
				for (LoggingMeasMetaDataDetail pms : loggingMeasMetaDataDetails)
				{
					pms.writeJson(writer);
				}
				writer.endArray();
			}
		}
		else if (measVersion == 1)
		{
			if (loggingMeasurementDetail != null && !loggingMeasurementDetail.isEmpty())
			{
				writer.name("measurementDetail");
				writer.beginArray();
				for (LoggingMeasurementDetail msd : loggingMeasurementDetail)
				{
					msd.writeJson(writer);
				}
				writer.endArray();
			}
		}
		else if (measurementDetail != null && !measurementDetail.isEmpty())
		{
			writer.name("measurementDetail");
			writer.beginArray();
			
			// a single MeasurementDetail is reused for every conversion
			MeasurementDetail md = new MeasurementDetail();
			
			for (CompactMeasurementDetail cmd : measurementDetail)
			{
				// Each detail is written right after its conversion, before the next convert call
				// reuses md.
				cmd.convert(md, this);
				
				md.writeJson(writer);
			}
			writer.endArray();
		}
		
		// Power details are written only when the compact and logging lists are both null. A
		// non-null but empty compact list also blocks them, even though nothing is written for it.
		if (measurementDetail == null && loggingMeasurementDetail == null && powermeasurementDetail != null && !powermeasurementDetail.isEmpty())
		{
			writer.name("powerMeasurementDetail");
			writer.beginArray();
			for (PowerMeasurementDetail pms : powermeasurementDetail)
			{
				pms.writeJson(writer);
			}
			writer.endArray();
		}
		
		if (measurementDetail == null && loggingMeasurementDetail == null && hudsonMeasurementDetail != null && !hudsonMeasurementDetail.isEmpty())
		{
			writer.name("hudsonMeasurementDetail");
			writer.beginArray();
			for (HudsonMeasurementDetail hudsonMeasurementDetail : hudsonMeasurementDetail)
			{
				hudsonMeasurementDetail.writeJson(writer);
			}
			writer.endArray();
		}
                
			
		if (isStoredDataGroup)
		{
			writer.name("isStoredDataGroup");
			writer.value(isStoredDataGroup);
		}
		
		if (measurementDetailCount != 0)
		{
			writer.name("measurementDetailCount");
			writer.value(measurementDetailCount);
		}
		
		if (deviceType != null)
		{
			writer.name("deviceType");
			writer.value(deviceType);
		}


		// Eevee and insulation exclude each other: each is written only when the other is null and
		// the compact, power, session and logging lists are null as well.
		if (measurementDetail==null && powermeasurementDetail == null && powerLoggerSessionMeasurementDetail == null  &&
				loggingMeasurementDetail == null && eeveeMeasurementDetail != null && insulationMeasurementDetail == null)
		{
			writer.name("eeveeMeasurementDetail");
			eeveeMeasurementDetail.writeJson(writer);
		}
		
		if (measurementDetail==null && powermeasurementDetail == null && powerLoggerSessionMeasurementDetail == null  &&
				loggingMeasurementDetail == null && eeveeMeasurementDetail == null && insulationMeasurementDetail != null)
		{
			writer.name("insulationMeasurementDetail");
			insulationMeasurementDetail.writeJson(writer);
		}
		
		// The session list is written only when it is non-empty and the compact, power, logging
		// and eevee details are all null.
		if (measurementDetail==null && powermeasurementDetail == null && loggingMeasurementDetail == null  && eeveeMeasurementDetail == null && powerLoggerSessionMeasurementDetail != null)
		{
			if (!powerLoggerSessionMeasurementDetail.isEmpty())
			{
				writer.name("powerLoggerSessionMeasurementDetail");
				writer.beginArray();
				for (PowerLoggerSessionMeasurementDetail pms : powerLoggerSessionMeasurementDetail)
				{
					pms.writeJson(writer);
				}
				writer.endArray();
			}
		}
		
		// Thermal details are written when non-empty and the compact, eevee and logging details
		// are all null.
		if (measurementDetail == null && eeveeMeasurementDetail == null && loggingMeasurementDetail == null && bleTiMeasurementDetails != null && !bleTiMeasurementDetails.isEmpty())
		{
			writer.name("bleThermalMeasurementDetail");
			writer.beginArray();

			for (BLETIMeasurementDetail bleTiMeasurementDetail : bleTiMeasurementDetails)
			{
				bleTiMeasurementDetail.writeJson(writer);
			}
			writer.endArray();
			
		}
		
		writer.name("assetId");
		writer.value(assetId);
		
		if (modelName != null)
		{
			writer.name("modelName");
			writer.value(modelName);
		}
		
		if (measFile != null)
		{
			writer.name("measFile");
			writer.value(measFile);
		}
		
		if (measVersion != 0)
		{
			writer.name("measVersion");
			writer.value(measVersion);
		}
		
		if (assetHierarchyDesc != null)
		{
			writer.name("assetHierarchyDesc");
			writer.value(assetHierarchyDesc);
		}

		if (containerHierarchyDesc != null)
		{
			writer.name("containerHierarchyDesc");
			writer.value(containerHierarchyDesc);
		}
		
		if (loggingStopTime != 0)
		{
			writer.name("loggingStopTime");
			writer.value(loggingStopTime);
		}
		
		if (loggingInterval != 0)
		{
			writer.name("loggingInterval");
			writer.value(loggingInterval);
		}
		
		if (serialNum != null)
		{
			writer.name("serialNum");
			writer.value(serialNum);
		}

		if (measFileName != null)
		{
			writer.name("measFileName");
			writer.value(measFileName);
		}
		
		if (toolSerialNum != null)
		{
			writer.name("toolSerialNum");
			writer.value(toolSerialNum);
		}

		// The Hermes detail only needs measurementDetail to be null.
		if(measurementDetail == null && hermesMeasurementDetail != null)
		{
			writer.name("hermesMeasurementDetail");
			hermesMeasurementDetail.writeJson(writer);
		}

		// avroFilePath is sent whenever measVersion is 2, even without the logging capture mode.
		if (measVersion == 2 && avroFilePath != null)
		{
			writer.name("avroFilePath");
			writer.value(avroFilePath);
		}
		writer.endObject();
	}

	
	@Override
	public boolean readFromJson(JsonParser parser, boolean isTopLevel) throws ParseException,
			ManagedObjectTypeException, IOException {
		// Only the very first token may be a JSON null; in that case false is returned and no
		// field is set.
		boolean first = true;
        
        // at top level the parser is already inside the header object
        int currentObjectDepth = isTopLevel ? 1 : 0; 
        // A nested read starts at depth 0 and reaches 1 on the object's own START_OBJECT.
        int currentArrayDepth = 0; 
		
		while(true)
		{
			JsonToken nextToken = parser.nextToken();
			
			// handle null values
			if (first && nextToken == JsonToken.VALUE_NULL)
			{
				return false;
			}
			
		    // Only field names directly inside the header object are handled. An unlisted name
		    // falls through: its scalar value is read and ignored on the next pass, and an object
		    // or array value is passed over through the depth counters.
		    if ((nextToken == JsonToken.FIELD_NAME)&&(currentObjectDepth == 1)&&(currentArrayDepth == 0))
			{

		    	// Scalar cases step to the value token and read it. Detail cases hand the parser
		    	// to the detail reader, and the tokens that reader consumes are never seen by the
		    	// depth counters here.
		    	switch(parser.getText())
		    	{
		    		case "measHeaderId":
		    			nextToken = parser.nextToken();
		    			
		    			measHeaderId = parser.getText();
		    			break;
				            case "assetId":
				                nextToken = parser.nextToken();
				                
				                assetId = parser.getText();
				                break;
				            case "modelName":
				                nextToken = parser.nextToken();
				                
				                modelName = parser.getText();
				                break;
				            case "measGroupId":
				                nextToken = parser.nextToken();
				                
				                measGroupId = parser.getText();
				                break;
				            case "measTypeId":
				    			nextToken = parser.nextToken();
				    			
				    			measTypeId = parser.getText();
				    			break;
				            case "workOrderId":
				                nextToken = parser.nextToken();
				                
				                workOrderId = parser.getText();
				                break;
				                	 
				            case "testPointId":
				            	 nextToken = parser.nextToken();
				            	 
				            	 testPointId = parser.getText();
				            	 break;
				     
				     
				            case "hudsonMeasurementDetail":
								hudsonMeasurementDetail = HudsonMeasurementDetail.readArrayFromJson(parser);
								break;
								
							case "powerMeasurementDetail":
								powermeasurementDetail = PowerMeasurementDetail.readArrayFromJson(parser);
								break;	
							
							case "powerLoggerSessionMeasurementDetail":
								powerLoggerSessionMeasurementDetail = PowerLoggerSessionMeasurementDetail.readArrayFromJson(parser);
								break;	
								
							case "loggingMeasMetaDataDetails":
								LoggingMeasMetaDataDetail lmmdd = new LoggingMeasMetaDataDetail();
								loggingMeasMetaDataDetails = lmmdd.readArrayFromJson(parser);
								break;	
								
							case "bleThermalMeasurementDetail":
								bleTiMeasurementDetails = BLETIMeasurementDetail.readArrayFromJson(parser);
								break;	
									    				            
				            case "captureDate":
				                nextToken = parser.nextToken();
				                
				                captureDate = parser.getLongValue();
				                
				                // A captureDate that still falls in 1970 is multiplied by 1000 as
				                // soon as it arrives.
				                updateCaptureDate();
				                break;
				                
				            case "captureTime":
				            	nextToken = parser.nextToken();
				            	captureTime = parser.getLongValue();
				            	break;
				            case "captureModeId":
				            	nextToken = parser.nextToken();
				            	captureModeId = parser.getText();
				            	break;
				            case "measTestId":
				                nextToken = parser.nextToken();
				                
				                measTestId = parser.getText();
				                // The text "null" becomes a real null, the same value writeJson
				                // leaves out.
				                if(measTestId.equals("null")) {
				                	measTestId = null;
				                }
				                break;
				            case "measFile":
				                nextToken = parser.nextToken();
				                
				                measFile = parser.getText();
				                break;
				                                    
				    case "measurementDetail":
				    					// Relies on measVersion having been read already. If
				    					// measVersion appears later in the JSON, the readings are
				    					// parsed as compact details.
				    					if (measVersion == 1) {
				    						loggingMeasurementDetail = LoggingMeasurementDetail.readLoggingArrayFromJson(parser);
				    					} else {
				    						measurementDetail = CompactMeasurementDetail.readArrayFromJson(parser, this);
				    					}
				                    	break;
				      
				
				        case "phaseNum":
				                nextToken = parser.nextToken();
				                
				                phaseNum = parser.getText();

				                if(phaseNum.equals("null")) {
				                	  phaseNum = null;
					                }
					                
				                break;
				            	        
				            case "createdDate":
				                nextToken = parser.nextToken();
				                
				                createdDate = parser.getLongValue();
				                break;
				                
				            case "modifiedDate":
				                nextToken = parser.nextToken();
				                
				                modifiedDate = parser.getLongValue();
				                break; 
				                
				            case "dirtyFlag":
				            	nextToken = parser.nextToken();
				            	dirtyFlag = parser.getIntValue();
				            	break;
				                
				            case "deviceId":
				                nextToken = parser.nextToken();
				                
				                deviceId = parser.getText();
				                break;
				                
				            case "objectStatusId":
				                nextToken = parser.nextToken();
				                
				                objectStatusId = parser.getText();
				                break;
				                
				            case "userAccountId":
				                nextToken = parser.nextToken();
				                
				                userAccountId = parser.getText();
				                break;
				                
				            case "isStoredDataGroup":
				            	nextToken = parser.nextToken();
				            	// Any text other than "true", including the text of a JSON null,
				            	// gives false.
				            	String isStored = parser.getText();
				            	if (isStored != null && isStored.equals("true"))
				            	{
				            		isStoredDataGroup = true;
				            	}
				            	else
				            	{
				            		isStoredDataGroup = false;
				            	}
				            	break;
				            	
				            case "measVersion":
				            	nextToken = parser.nextToken();
				            	measVersion = parser.getIntValue();
				            	break;	
				            	
				            case "loggingStopTime":
				            	nextToken = parser.nextToken();
				            	loggingStopTime = parser.getLongValue();
				            	break;	
				            	
				            case "loggingInterval":
				            	nextToken = parser.nextToken();
				            	loggingInterval = parser.getIntValue();
				            	break;		
				            	
				            case "measurementDetailCount":
				            	nextToken = parser.nextToken();
				            	measurementDetailCount = parser.getIntValue();
				            	break;	
				            case "assetHierarchyDesc":
				            	nextToken = parser.nextToken();
				            	assetHierarchyDesc = parser.getText();
				            	break;	 
				            	
				            case "containerHierarchyDesc":
				            	nextToken = parser.nextToken();
				            	containerHierarchyDesc = parser.getText();
				            	break;	
				            	
				            case "deviceType":
				            	nextToken = parser.nextToken();
				            	deviceType = parser.getText();
				            	break;		
				            
				            case "eeveeMeasurementDetail":
				            		eeveeMeasurementDetail = new EeVeeMeasurementDetail();
				            		
				            		boolean successfulRead = eeveeMeasurementDetail.readFromJson(parser,false);
				            		// A false result leaves the field null, so a failed or null
				            		// eevee read does not keep an empty object.
				            		if (successfulRead == false)
				            		{
				            			eeveeMeasurementDetail = null;
				            		}
				            		break;
				            		
				            case "insulationMeasurementDetail":
		            		insulationMeasurementDetail = new InsulationMeasurementDetail();
		            		
		            		successfulRead = insulationMeasurementDetail.readFromJson(parser,false);
		            		if (successfulRead == false)
		            		{
		            			insulationMeasurementDetail = null;
		            		}
		            		break;
		            		
				            case "hermesMeasurementDetail":
					            		hermesMeasurementDetail = new HermesMeasurementDetail();
					            		
					            		successfulRead = hermesMeasurementDetail.readFromJson(parser,false);
					            		if (successfulRead == false)
					            		{
					            			hermesMeasurementDetail = null;
					            		}
					            		break;	
				            case "toolSerialNum":
				            	nextToken = parser.nextToken();
				            	toolSerialNum = parser.getText();
				            	 break;
				            case "measFileName":
				            	nextToken = parser.nextToken();
				            	measFileName = parser.getText();
				            		break;
				            case "avroFilePath":
				            	nextToken = parser.nextToken();
				            	avroFilePath = parser.getText();
				            			break;
				            case "aggregationTypeId":
				            	nextToken = parser.nextToken();
				            	aggregationTypeId = parser.getText();
				            				break;             
		    	}
			}
			else if (nextToken == JsonToken.START_OBJECT)
            {
                currentObjectDepth += 1;
            }
            else if (nextToken == JsonToken.END_OBJECT)
            {
                currentObjectDepth -= 1;
            }
            else if (nextToken == JsonToken.START_ARRAY)
            {
                currentArrayDepth += 1;
            }
            else if (nextToken == JsonToken.END_ARRAY)
            {
                currentArrayDepth -= 1;
            } 

			// The loop stops once a closing token brings both depths to 0. For example, at top
			// level {"a":1} ends at its END_OBJECT, which moves the object depth from 1 to 0.
			if ((nextToken == JsonToken.END_OBJECT || nextToken == JsonToken.END_ARRAY)&&(currentObjectDepth == 0)&&(currentArrayDepth == 0))
			{
				break;
			}
			
			first = false;
		}
		
			     
		return true;
	}

    @Override
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception
    {

        ContentValues values = new ContentValues();
        // The content values are captured before the children are written, and the header row
        // itself is inserted last.
        writeContentValues(values);

        if(isLogVersion2())
        {
            if(loggingMeasMetaDataDetails != null && !loggingMeasMetaDataDetails.isEmpty())
            {
                // The exact-class check means that a subclass instance at index 0 skips these
                // inserts.
                if(loggingMeasMetaDataDetails.get(0).getClass().equals(LoggingMeasMetaDataDetail.class))
                {
                    for(LoggingMeasMetaDataDetail loggingMeasMetaDataDetail : loggingMeasMetaDataDetails)
                    {
                        loggingMeasMetaDataDetail.insertIntoDatabase(database);
                    }
                }
            }
        }
        else
        {
            if(measVersion == 1)
            {
                if(loggingMeasurementDetail != null && !loggingMeasurementDetail.isEmpty())
                {
                    if(loggingMeasurementDetail.get(0).getClass().equals(LoggingMeasurementDetail.class))
                    {
                        for(LoggingMeasurementDetail loggingMeasurementDetail : loggingMeasurementDetail)
                        {
                            loggingMeasurementDetail.insertIntoDatabase(database);
                        }
                    }
                }
            }
            else
            {
                if(measurementDetail != null && !measurementDetail.isEmpty())
                {
                    if(measurementDetail.get(0).getClass().equals(CompactMeasurementDetail.class))
                    {
                        // The whole reading list goes to the blob file; only the first reading is
                        // inserted as a row, with index 0.
                        insertDetailBlob(measHeaderId);
                        measurementDetail.get(0).insertIntoDatabase(database, 0);
                    }
                }
            }
        }

        if(insulationMeasurementDetail != null && insulationMeasurementDetail.getClass().equals(
                InsulationMeasurementDetail.class))
        {
            insulationMeasurementDetail.insertIntoDatabase(database);
        }

        if(powermeasurementDetail != null && !powermeasurementDetail.isEmpty())
        {
            if(powermeasurementDetail.get(0).getClass().equals(PowerMeasurementDetail.class))
            {
                // Same pattern as the compact readings: the full list goes to the power blob file
                // and the first entry becomes a row.
                insertPowerDetailBlob(measHeaderId);
                powermeasurementDetail.get(0).insertIntoDatabase(database, 0, measHeaderId);
            }
        }

        if(hudsonMeasurementDetail != null && !hudsonMeasurementDetail.isEmpty())
        {
            if(hudsonMeasurementDetail.get(0).getClass().equals(HudsonMeasurementDetail.class))
            {
                // Only the first Hudson detail is inserted.
                hudsonMeasurementDetail.get(0).insertIntoDatabase(database);
            }
        }

        if(powerLoggerSessionMeasurementDetail != null && !powerLoggerSessionMeasurementDetail.isEmpty())
        {
            if(powerLoggerSessionMeasurementDetail.get(0).getClass().equals(PowerLoggerSessionMeasurementDetail.class))
            {
                insertPowerLoggerSessionDetailBlob(measHeaderId);
                powerLoggerSessionMeasurementDetail.get(0).insertIntoDatabase(database, 0, measHeaderId);
            }
        }

        if(bleTiMeasurementDetails != null && !bleTiMeasurementDetails.isEmpty())
        {
            if(bleTiMeasurementDetails.get(0).getClass().equals(BLETIMeasurementDetail.class))
            {
                bleTiMeasurementDetails.get(0).insertIntoDatabase(database);
            }
        }

        if(eeveeMeasurementDetail != null && eeveeMeasurementDetail.getClass().equals(EeVeeMeasurementDetail.class))
        {
            eeveeMeasurementDetail.insertIntoDatabase(database);
        }
        if(hermesMeasurementDetail != null && hermesMeasurementDetail.getClass().equals(HermesMeasurementDetail.class))
        {
            hermesMeasurementDetail.insertIntoDatabase(database, measHeaderId);
        }

        // CONFLICT_REPLACE replaces an existing row with the same key, so inserting the same
        // header again overwrites it.
        database.insertWithOnConflict(getTableName(), null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertDetailBlob(String primaryKey) throws Exception
    {
        BufferedOutputStream bos = null;
        // The file is named by the key alone, and FileOutputStream truncates any existing file.
        File file = FileUtil.getMeasurementsFile(primaryKey);
        try
        {
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            ManagedObject.writeListToStream(bos, measurementDetail);
        }
        catch(IOException e)
        {
            // IO failures surface as ManagedObjectTypeException carrying the same message.
            throw new ManagedObjectTypeException(e.getMessage());
        }
        finally
        {
            // Close errors are ignored. If the stream could not be opened, bos is null and nothing
            // is closed.
            if(bos != null)
            {
                try
                {
                    bos.close();
                }
                catch(IOException e)
                {
                }
            }
        }
    }

    public void insertPowerDetailBlob(String primaryKey) throws Exception
    {
        BufferedOutputStream bos = null;
        // The "power" suffix pairs this file with readPowerDetailBlob and the removal in
        // deleteFromDatabase.
        File file = FileUtil.getMeasurementsFile(primaryKey + "power");
        try
        {
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            ManagedObject.writeListToStream(bos, powermeasurementDetail);
        }
        catch(IOException e)
        {
            throw new ManagedObjectTypeException(e.getMessage());
        }
        finally
        {
            if(bos != null)
            {
                try
                {
                    bos.close();
                }
                catch(IOException e)
                {
                }
            }
        }
    }

    public void insertPowerLoggerSessionDetailBlob(String primaryKey) throws Exception
    {
        BufferedOutputStream bos = null;
        // This suffix pairs the file with readPowerLoggerSessionDetailBlob and the removal in
        // deleteFromDatabase.
        File file = FileUtil.getMeasurementsFile(primaryKey + "powerLoggerSession");
        try
        {
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            ManagedObject.writeListToStream(bos, powerLoggerSessionMeasurementDetail);
        }
        catch(IOException e)
        {
            throw new ManagedObjectTypeException(e.getMessage());
        }
        finally
        {
            if(bos != null)
            {
                try
                {
                    bos.close();
                }
                catch(IOException e)
                {
                }
            }
        }
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException,
                                                                      ManagedObjectTypeException
    {
        // The header row is deleted first. Children and blob files are then removed whether or not
        // a row was found.
        int value = database.delete(getTableName(), "measHeaderId = ?", new String[] {
                measHeaderId
        });

        if(isLogVersion2())
        {
            // Version-2 logs also remove their data file when it exists.
            File loggingFile = FileUtil.getLoggingFile(avroFilePath);

            if(loggingFile != null && loggingFile.exists())
            {
                loggingFile.delete();
            }
            if(loggingMeasMetaDataDetails != null && !loggingMeasMetaDataDetails.isEmpty())
            {
                if(loggingMeasMetaDataDetails.get(0).getClass().equals(LoggingMeasMetaDataDetail.class))
                {
                    for(LoggingMeasMetaDataDetail loggingMeasMetaDataDetail : loggingMeasMetaDataDetails)
                    {
                        loggingMeasMetaDataDetail.deleteFromDatabase(database);
                    }
                }
            }
        }
        else
        {
            if(measVersion == 1)
            {
                if(loggingMeasurementDetail != null && !loggingMeasurementDetail.isEmpty())
                {
                    if(loggingMeasurementDetail.get(0).getClass().equals(LoggingMeasurementDetail.class))
                    {
                        for(LoggingMeasurementDetail loggingMeasurementDetail : loggingMeasurementDetail)
                        {
                            loggingMeasurementDetail.deleteFromDatabase(database);
                        }
                    }
                }
                // Version-1 logs remove both the logging details and the metadata.
                if(loggingMeasMetaDataDetails != null && !loggingMeasMetaDataDetails.isEmpty())
                {
                    if(loggingMeasMetaDataDetails.get(0).getClass().equals(LoggingMeasMetaDataDetail.class))
                    {
                        for(LoggingMeasMetaDataDetail loggingMeasMetaDataDetail : loggingMeasMetaDataDetails)
                        {
                            loggingMeasMetaDataDetail.deleteFromDatabase(database);
                        }
                    }
                }
            }
            else
            {
                if(measurementDetail != null && !measurementDetail.isEmpty())
                {
                    if(measurementDetail.get(0).getClass().equals(CompactMeasurementDetail.class))
                    {
                        measurementDetail.get(0).deleteFromDatabase(database);
                        // The blob file is removed only when the first reading is exactly
                        // CompactMeasurementDetail, the same condition insertIntoDatabase uses.
                        FileUtil.getMeasurementsFile(measHeaderId).delete();
                    }
                }
            }
        }

        if(insulationMeasurementDetail != null && insulationMeasurementDetail.getClass().equals(
                InsulationMeasurementDetail.class))
        {
            insulationMeasurementDetail.deleteFromDatabase(database);
        }

        if(powermeasurementDetail != null && !powermeasurementDetail.isEmpty())
        {
            if(powermeasurementDetail.get(0).getClass().equals(PowerMeasurementDetail.class))
            {
                powermeasurementDetail.get(0).deleteFromDatabase(database);
                FileUtil.getMeasurementsFile(measHeaderId + "power").delete();
            }
        }

        if(hudsonMeasurementDetail != null && !hudsonMeasurementDetail.isEmpty())
        {
            if(hudsonMeasurementDetail.get(0).getClass().equals(HudsonMeasurementDetail.class))
            {
                hudsonMeasurementDetail.get(0).deleteFromDatabase(database);
            }
        }

        if(powerLoggerSessionMeasurementDetail != null && !powerLoggerSessionMeasurementDetail.isEmpty())
        {
            if(powerLoggerSessionMeasurementDetail.get(0).getClass().equals(PowerLoggerSessionMeasurementDetail.class))
            {
                powerLoggerSessionMeasurementDetail.get(0).deleteFromDatabase(database);
                FileUtil.getMeasurementsFile(measHeaderId + "powerLoggerSession").delete();
            }
        }

        if(bleTiMeasurementDetails != null && !bleTiMeasurementDetails.isEmpty())
        {
            if(bleTiMeasurementDetails.get(0).getClass().equals(BLETIMeasurementDetail.class))
            {
                bleTiMeasurementDetails.get(0).deleteFromDatabase(database);
            }
        }

        if(eeveeMeasurementDetail != null && eeveeMeasurementDetail.getClass().equals(EeVeeMeasurementDetail.class))
        {
            eeveeMeasurementDetail.deleteFromDatabase(database);
        }

        if(hermesMeasurementDetail != null && hermesMeasurementDetail.getClass().equals(HermesMeasurementDetail.class))
        {
            hermesMeasurementDetail.deleteFromDatabase(database, measHeaderId);
        }



        // Returns true only when exactly one header row was deleted.
        return value == 1;
    }

    public List<CompactMeasurementDetail> readDetailBlob(String primaryKey) throws Exception
    {

        BufferedInputStream bis = null;
        File file = FileUtil.getMeasurementsFile(primaryKey);
        // A missing file gives null, not an empty list; readFromCursor stores that null as
        // measurementDetail.
        if(!file.exists())
        {
            return null;
        }
        try
        {
            FileInputStream fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            // Raw cast: the element type comes from readListFromStream with the class passed in.
            return (List) CompactMeasurementDetail.readListFromStream(bis, CompactMeasurementDetail.class);
        }
        finally
        {
            if(bis != null)
            {
                try
                {
                    bis.close();
                }
                catch(IOException e)
                {
                }
            }
        }
    }

    public List<PowerMeasurementDetail> readPowerDetailBlob(String primaryKey) throws Exception
    {
        BufferedInputStream bis = null;
        File file = FileUtil.getMeasurementsFile(primaryKey + "power");

        if(!file.exists())
        {
            return null;
        }

        try
        {
            FileInputStream fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            return (List) PowerMeasurementDetail.readListFromStream(bis, PowerMeasurementDetail.class);
        }
        finally
        {
            if(bis != null)
            {
                try
                {
                    bis.close();
                }
                catch(IOException e)
                {
                }
            }
        }
    }

    public List<PowerLoggerSessionMeasurementDetail> readPowerLoggerSessionDetailBlob(String primaryKey) throws Exception
    {
        BufferedInputStream bis = null;
        File file = FileUtil.getMeasurementsFile(primaryKey + "powerLoggerSession");

        if(!file.exists())
        {
            return null;
        }

        try
        {
            FileInputStream fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            return (List) PowerLoggerSessionMeasurementDetail.readListFromStream(bis,
                    PowerLoggerSessionMeasurementDetail.class);
        }
        finally
        {
            if(bis != null)
            {
                try
                {
                    bis.close();
                }
                catch(IOException e)
                {
                }
            }
        }
    }

    public boolean isThreePhase() {
        // True only for the 3-phase capture mode with phase 1, 2 or 3; phase 0 or a null phase
        // gives false.
        return (captureModeId != null && captureModeId
                .equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_3PHASE.getUUID())
                && phaseNum != null && (phaseNum.equals("1") || phaseNum.equals("2") || phaseNum
                .equals("3")));
    }

    public void updateInDatabase(SQLiteDatabase db, boolean deleteDependents) throws Exception {
        ContentValues contentValues = new ContentValues();
        writeContentValues(contentValues);
        // Only updates: if no row has this id, nothing is inserted.
        db.update(getTableName(), contentValues,
                "measHeaderId = ?", new String[]{this.measHeaderId});

        if (isLogVersion2()) {
            if (loggingMeasMetaDataDetails != null && !loggingMeasMetaDataDetails.isEmpty() && loggingMeasMetaDataDetails.get(0).getClass().equals(LoggingMeasMetaDataDetail.class))
                for (LoggingMeasMetaDataDetail loggingMeasMetaDataDetail : loggingMeasMetaDataDetails) {
                    loggingMeasMetaDataDetail.updateInDatabase(db, deleteDependents);
                }
        } else if (measVersion == 1) {
            if (loggingMeasurementDetail != null && !loggingMeasurementDetail.isEmpty() && loggingMeasurementDetail.get(0).getClass().equals(LoggingMeasurementDetail.class))
                for (LoggingMeasurementDetail loggingMeasDetail : loggingMeasurementDetail) {
                    loggingMeasDetail.updateInDatabase(db, deleteDependents);
                }
            if (loggingMeasMetaDataDetails != null && !loggingMeasMetaDataDetails.isEmpty() && loggingMeasMetaDataDetails.get(0).getClass().equals(LoggingMeasMetaDataDetail.class))
                for (LoggingMeasMetaDataDetail loggingMeasMetaDataDetail : loggingMeasMetaDataDetails) {
                    loggingMeasMetaDataDetail.updateInDatabase(db, deleteDependents);
                }
        } else {
            // The first compact reading is updated as a row, and then the whole list rewrites the
            // blob file.
            if (measurementDetail != null && !measurementDetail.isEmpty() && measurementDetail.get(0).getClass().equals(CompactMeasurementDetail.class)) {
                measurementDetail.get(0).updateInDatabase(db, 0);
                insertDetailBlob(this.measHeaderId);
            }
        }

        if (powermeasurementDetail != null && !powermeasurementDetail.isEmpty() && powermeasurementDetail.get(0).getClass().equals(PowerMeasurementDetail.class)) {
            powermeasurementDetail.get(0).updateInDatabase(db, 0);
            insertPowerDetailBlob(this.measHeaderId);
        }
        // The Hudson, insulation, thermal, eevee and Hermes updates below pass true for both flags
        // regardless of deleteDependents.
        if (hudsonMeasurementDetail != null && !hudsonMeasurementDetail.isEmpty() && hudsonMeasurementDetail.get(0).getClass().equals(HudsonMeasurementDetail.class))
            hudsonMeasurementDetail.get(0).updateInDatabase(db, true, true);

        if (insulationMeasurementDetail != null && insulationMeasurementDetail.getClass().equals(InsulationMeasurementDetail.class))
            insulationMeasurementDetail.updateInDatabase(db, true, true);

        if (powerLoggerSessionMeasurementDetail != null &&
                !powerLoggerSessionMeasurementDetail.isEmpty() && powerLoggerSessionMeasurementDetail.get(0).getClass().equals(PowerLoggerSessionMeasurementDetail.class)) {
            powerLoggerSessionMeasurementDetail.get(0).updateInDatabase(db, 0);
            insertPowerLoggerSessionDetailBlob(this.measHeaderId);
        }

        if (bleTiMeasurementDetails != null && !bleTiMeasurementDetails.isEmpty() && bleTiMeasurementDetails.get(0).getClass().equals(BLETIMeasurementDetail.class))
            bleTiMeasurementDetails.get(0).updateInDatabase(db, true, true);

        if (eeveeMeasurementDetail != null && eeveeMeasurementDetail.getClass().equals(EeVeeMeasurementDetail.class))
            eeveeMeasurementDetail.updateInDatabase(db, true, true);

        if (hermesMeasurementDetail != null && hermesMeasurementDetail.getClass().equals(HermesMeasurementDetail.class))
            hermesMeasurementDetail.updateInDatabase(db, true, true);
    }

    public boolean isMeasurement() {
        boolean phaseValid = false;
        boolean captureValid = false;
        boolean fileValid = false;
        boolean phaseValidStandard = false;
        boolean phaseValidInsulation = false;

        // captureModeId must be non-null. 3-phase headers pass with any non-empty phase other than
        // 0.
        if (captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_3PHASE.getUUID())
                && !TextUtils.isEmpty(phaseNum) && !"0".equals(phaseNum))
            phaseValid = true;

        // Logging, standard and manual headers pass with phase 0, and standard headers also pass
        // with no phase.
        if ((captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID())
                && phaseNum != null && phaseNum.equals("0")))
            phaseValidStandard = true;
        else if ((captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID())
                || captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_MANUAL.getUUID())) && phaseNum != null && phaseNum.equals("0"))
            phaseValidStandard = true;
        else if (captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID()) && phaseNum == null)
            phaseValidStandard = true;

        if (captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_INSULATION_TEST.getUUID()) && phaseNum != null && phaseNum.equals("0"))
            phaseValidInsulation = true;

        // A header without a measurement type is not treated as a file
        if (measTypeId != null) {
            // A file type, or the power logger image device type (compared case-sensitively),
            // makes the header a non-measurement whatever its capture mode.
            if (!fileMeasTypeList.contains(measTypeId)
                    && (deviceType == null || !deviceType.equals("PowerLoggerImageMode")))
                fileValid = true;
        } else {
            fileValid = true;
        }

        // Otherwise, either a capture mode that MEASUREMENT_HEADER_CAPTURE_MODE.isMeasurement
        // accepts or any phase rule above is enough. For example, standard mode with a null phase
        // and a non-file type gives true.
        if (fileValid)
            captureValid = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.isMeasurement(captureModeId) || phaseValid || phaseValidStandard || phaseValidInsulation;

        return captureValid;
    }

    public boolean isFile() {
        // A header is a file only when measTypeId is in fileMeasTypeList and deviceType is null or
        // neither power logger type (case-insensitive). A file type with a live-reading deviceType
        // is not a file here, and isMeasurement does not count it as a measurement either.
        if (measTypeId != null && (deviceType == null ||
                (!deviceType.equalsIgnoreCase("PowerLoggerLiveReadingMode") &&
                        !deviceType.equalsIgnoreCase("PowerLoggerLogSessionType")))) {
            if (fileMeasTypeList.contains(measTypeId))
                return true;
            else
                return false;
        }
        return false;
    }

    public static boolean hasRecordings(List<CompactMeasurementHeader> mHeaderList) {
        for (CompactMeasurementHeader mHeader : mHeaderList) {
            // Returns true at the first header with more than one entry in any of the four lists;
            // an empty input gives false.
            if ((mHeader.measurementDetail != null && mHeader.measurementDetail.size() > 1)
                    || (mHeader.powermeasurementDetail != null && mHeader.powermeasurementDetail.size() > 1)
                    || (mHeader.powerLoggerSessionMeasurementDetail != null && mHeader.powerLoggerSessionMeasurementDetail.size() >1)
                    || (mHeader.bleTiMeasurementDetails != null && mHeader.bleTiMeasurementDetails.size() >1))
                return true;
        }
        return false;
    }

    private static MeasurementType getMeasurementType(List<MeasurementType> measureTypes, FlukeDevice.BLE_READING_UNIT bleUnit) {
        for (MeasurementType measurementType : measureTypes) {
            // Returns the first type whose baseMeasTypeKey equals the unit's value, or null when
            // none matches.
            if (measurementType.baseMeasTypeKey == bleUnit.getValue())
                return measurementType;
        }
        return null;
    }

    public static List<List<CompactMeasurementHeader>> splitMeasurementsByUnits(List<CompactMeasurementHeader> mHeaderList) {
        List<List<CompactMeasurementHeader>> splitMList = new ArrayList<>();
        for (CompactMeasurementHeader mHeader : mHeaderList) {
            boolean found = false;
            // Each group is compared by its first member. The inner loop does not stop on a match,
            // so a header that matches several groups joins each of them.
            for (List<CompactMeasurementHeader> subList : splitMList) {
                if (subList.isEmpty())
                    continue;
                if (sameUnits(mHeader, subList.get(0))) {
                    subList.add(mHeader);
                    found = true;
                }
            }
            if (!found) {
                List<CompactMeasurementHeader> subList = new ArrayList<>();
                subList.add(mHeader);
                splitMList.add(subList);
            }
        }
        return splitMList;
    }

    public static List<List<CompactMeasurementHeader>> splitMeasurementsByPhase(List<CompactMeasurementHeader> mHeaderList) {
        List<List<CompactMeasurementHeader>> splitMList = new ArrayList<>();
        for (CompactMeasurementHeader mHeader : mHeaderList) {
            boolean found = false;
            for (List<CompactMeasurementHeader> subList : splitMList) {
                if (subList.isEmpty())
                    continue;
                // mHeader.phaseNum must be non-null; the phase texts are compared exactly.
                if (mHeader.phaseNum.equals(subList.get(0).phaseNum)) {
                    subList.add(mHeader);
                    found = true;
                }
            }
            if (!found) {
                List<CompactMeasurementHeader> subList = new ArrayList<>();
                subList.add(mHeader);
                splitMList.add(subList);
            }
        }
        return splitMList;
    }

    private static boolean sameUnits(CompactMeasurementHeader h1, CompactMeasurementHeader h2) {
        CompactMeasurementDetail d1 = h1.measurementDetail.get(0);
        CompactMeasurementDetail d2 = h2.measurementDetail.get(0);
        // Both unit texts are formatted with h1's capture mode, and both headers need at least one
        // compact reading.
        return d1.unitsToString(h1.captureModeId).equals(d2.unitsToString(h1.captureModeId));
    }

    @Override
    public List<List<NetworkManagedObject>> getChildObjects() {
        // Returns a new empty list on each call, so the sync layer sees no child objects for a
        // header.
        List<List<NetworkManagedObject>> childObjects = new ArrayList<>();
        return childObjects;
    }

    @Override
    public CompactMeasurementHeader networkPost(String accessToken, Map<String, String> addedHeaders, SQLiteDatabase db) throws Exception {
        // Posts to the microservice base URI, while networkPut and networkDelete use the general
        // service URI.
        String microMHeaderApi = NetworkUtil.getFullUrl(Constants.Environment.getFlukeMicroServiceUri(), "measurementheader");
        // NetworkUtil fills this response, and its measurementHeader field is returned as the
        // result.
        MeasurementHeaderAPIResponse apiResponse = MeasurementHeaderAPIResponse.class.newInstance();
        NetworkUtil.networkPost(this, microMHeaderApi, accessToken, addedHeaders, apiResponse);
        return apiResponse.measurementHeader;
    }

    @Override
    public CompactMeasurementHeader networkPut(String accessToken, Map<String, String> addedHeaders, SQLiteDatabase db) throws Exception {
        String measurementHeaderAPI = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), "measurementheader");
        MeasurementHeaderAPIResponse apiResponse = MeasurementHeaderAPIResponse.class.newInstance();
        NetworkUtil.networkPut(this, measurementHeaderAPI, accessToken, addedHeaders, apiResponse);
        return apiResponse.measurementHeader;
    }

    @Override
    public APIResponse networkDelete(String accessToken, Map<String, String> addedHeaders) throws Exception {
        // The resource path is "measurementheader/" followed by this header's id.
        String microMeasGroupApi = String.format("measurementheader/%s", measHeaderId);
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), microMeasGroupApi);
        APIResponse apiResponse = APIResponse.class.newInstance();
        NetworkUtil.networkDelete(url, accessToken, addedHeaders, apiResponse);
        return apiResponse;
    }

    @Override
    public void create(SQLiteDatabase db) throws Exception {
        super.create(db);
        // After the base create, the parent group is reloaded and updated; update and delete below
        // do the same.
        if (measGroupId != null)
            CompactMeasurementGroup.getFromDatabase(db, measGroupId).update(db);
    }

    @Override
    public void update(SQLiteDatabase db) throws Exception {
        super.update(db);
        if (measGroupId != null)
            CompactMeasurementGroup.getFromDatabase(db, measGroupId).update(db);
    }

    @Override
    public void delete(SQLiteDatabase db) throws Exception {
        super.delete(db);
        if (measGroupId != null)
            CompactMeasurementGroup.getFromDatabase(db, measGroupId).update(db);
    }

    // region DB Reading/Writing
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean loadReferences) throws Exception {
        // Field order matters: measTypeId, captureModeId, deviceType and measVersion must be set
        // before the detail branches below read them.
        measHeaderId = c.getString(c.getColumnIndex("measHeaderId"));
        measTypeId = c.getString(c.getColumnIndex("measTypeId"));
        userAccountId = c.getString(c.getColumnIndex("userAccountId"));

        captureDate = c.getLong(c.getColumnIndex("captureDate"));
        captureModeId = c.getString(c.getColumnIndex("captureModeId"));
        measTestId = c.getString(c.getColumnIndex("measTestId"));
        workOrderId = c.getString(c.getColumnIndex("workOrderId"));
        testPointId = c.getString(c.getColumnIndex("testPointId"));
        deviceId = c.getString(c.getColumnIndex("deviceId"));
        measGroupId = c.getString(c.getColumnIndex("measGroupId"));
        phaseNum = c.getString(c.getColumnIndex("phaseNum"));
        deviceType = c.getString(c.getColumnIndex("deviceType"));
        measVersion = c.getInt(c.getColumnIndex("measVersion"));
        // Version-2 logs load their metadata from the database and read avroFilePath with
        // getColumnIndexOrThrow.
        if (isLogVersion2()) {
            loggingMeasMetaDataDetails = new LoggingMeasMetaDataDetail().readListFromDatabase(db, this, false);
            avroFilePath = c.getString(c.getColumnIndexOrThrow("avroFilePath"));
        } else if (measVersion == 1) {
            loggingMeasurementDetail = LoggingMeasurementDetail.readListFromDatabase(db, this, false);
            measurementDetail = null;
        } else {
            // measTypeId must be non-null here. This one type loads its readings from the
            // database; every other type reads them from the blob file.
            if (measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B")) {  // Check for TI
                measurementDetail = CompactMeasurementDetail.readListFromDatabase(db, measHeaderId, false);
            } else {
                measurementDetail = readDetailBlob(measHeaderId);
                loggingMeasurementDetail = null;
            }
        }

        // The power and session blobs are read for every header, and a missing file gives null.
        powermeasurementDetail = readPowerDetailBlob(measHeaderId);
        powerLoggerSessionMeasurementDetail = readPowerLoggerSessionDetailBlob(measHeaderId);

        measurementDetailCount = c.getInt(c.getColumnIndex("measurementDetailCount"));

        // 279FC headers without compact readings load their thermal details from the database.
        if (deviceType != null && deviceType.contains("279FC")) {
            if (measurementDetail == null || measurementDetail.isEmpty()) {
                bleTiMeasurementDetails = BLETIMeasurementDetail.readListFromDatabase(db, measHeaderId, false);
                measurementDetail = null;
            } else
                bleTiMeasurementDetails = null;
        } else {
            bleTiMeasurementDetails = null;
        }
        // Insulation is loaded only as a fallback: deviceType must be set and must not be 1664fc,
        // eevee or Hermes, and no other detail kind may be loaded. eeveeMeasurementDetail and
        // newLoggingMeasurementDetail are tested before this method sets them, so the values they
        // held before the call count.
        if ((deviceType != null && !StringUtils.containsIgnoreCase(deviceType, "1664fc")) && !DeviceInfo.isEeVeeDeviceType(deviceType) && !isHermesFamily() && ((loggingMeasurementDetail == null || loggingMeasurementDetail.isEmpty()) && (newLoggingMeasurementDetail == null || newLoggingMeasurementDetail.isEmpty())
                && (measurementDetail == null || measurementDetail.isEmpty()) &&
                (powermeasurementDetail == null || powermeasurementDetail.isEmpty()) &&
                (powerLoggerSessionMeasurementDetail == null || powerLoggerSessionMeasurementDetail.isEmpty()) &&
                (bleTiMeasurementDetails == null || bleTiMeasurementDetails.isEmpty())) &&
                eeveeMeasurementDetail == null &&
                loggingMeasMetaDataDetails == null) {
            insulationMeasurementDetail = new InsulationMeasurementDetail();
            insulationMeasurementDetail.readFromDatabase(db, this, loadReferences);
        } else {
            insulationMeasurementDetail = null;
        }
        // containsIgnoreCase returns false for a null deviceType, so Hudson details load only for
        // 1664fc types when nothing else was loaded.
        if (StringUtils.containsIgnoreCase(deviceType, "1664fc") && !DeviceInfo.isEeVeeDeviceType(deviceType) && !isHermesFamily() && ((measurementDetail == null || measurementDetail.isEmpty()) &&
                (powermeasurementDetail == null || powermeasurementDetail.isEmpty()) &&
                (insulationMeasurementDetail == null) &&
                (powerLoggerSessionMeasurementDetail == null || powerLoggerSessionMeasurementDetail.isEmpty()) && (bleTiMeasurementDetails == null || bleTiMeasurementDetails.isEmpty())) && eeveeMeasurementDetail == null) {
            hudsonMeasurementDetail = HudsonMeasurementDetail.readListFromDatabase(db, measHeaderId, measGroupId, false);
        } else
            hudsonMeasurementDetail = null;
        // Eevee details are the last fallback, for eevee device types with every other detail kind
        // empty.
        if (DeviceInfo.isEeVeeDeviceType(deviceType) && ((measurementDetail == null || measurementDetail.isEmpty()) && (powermeasurementDetail == null || powermeasurementDetail.isEmpty()) && (insulationMeasurementDetail == null) && (powerLoggerSessionMeasurementDetail == null || powerLoggerSessionMeasurementDetail.isEmpty()) && (bleTiMeasurementDetails == null || bleTiMeasurementDetails.isEmpty()) && hudsonMeasurementDetail == null)) {
            eeveeMeasurementDetail = new EeVeeMeasurementDetail();
            eeveeMeasurementDetail.readFromDatabase(db, this, loadReferences);
        } else
            eeveeMeasurementDetail = null;

        isStoredDataGroup = c.getInt(c.getColumnIndex("isStoredDataGroup")) == 1;
        aggregationTypeId = c.getString(c.getColumnIndex("aggregationTypeId"));
        deviceAddress = c.getString(c.getColumnIndex("deviceAddress"));

        // Fields from the base classes
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));

        assetId = c.getString(c.getColumnIndex("assetId"));
        modelName = c.getString(c.getColumnIndex("modelName"));
        measFile = c.getString(c.getColumnIndex("measFile"));
        assetHierarchyDesc = c.getString(c.getColumnIndex("assetHierarchyDesc"));
        containerHierarchyDesc = c.getString(c.getColumnIndex("containerHierarchyDesc"));

        loggingStopTime = c.getLong(c.getColumnIndex("loggingStopTime"));
        loggingInterval = c.getInt(c.getColumnIndex("loggingInterval"));

        serialNum = c.getString(c.getColumnIndex("serialNum"));
        measFileName = c.getString(c.getColumnIndex("measFileName"));
        toolSerialNum = c.getString(c.getColumnIndex("toolSerialNum"));

        // Hermes details load for Hermes-family types unless measVersion is 2.
        if (measVersion != 2 && isHermesFamily()) {
            hermesMeasurementDetail = new HermesMeasurementDetail();
            hermesMeasurementDetail.readFromDatabase(db, this, loadReferences);
        } else
            hermesMeasurementDetail = null;
    }

    public boolean isHermesFamily() {
        // Case-sensitive substring test on four model codes. 283FC also switches the logging
        // constructor to the time-zone-aware calculation.
        return deviceType != null && (deviceType.contains("377FC") || deviceType.contains("378FC") || deviceType.contains("393FC") || deviceType.contains("283FC"));
    }

    public static int getMeasurementDetailCount(SQLiteDatabase db, String measHeaderId) {
        // Defaults to 1, which is also returned when loading fails or no compact list is loaded.
        int count = 1;
        String query = "select * from MeasurementHeader where MeasurementHeader.measHeaderId=?";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(measHeaderId)});
        if (c != null) {
            c.moveToFirst();
            try {
                // Loads the full header only to count its compact readings.
                CompactMeasurementHeader measurementHeader = new CompactMeasurementHeader(c, db);
                if (measurementHeader.measurementDetail != null)
                    count = measurementHeader.measurementDetail.size();
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
                e.printStackTrace();
            }
            c.close();
        }
        return count;
    }

    public static ArrayList<CompactMeasurementHeader> getHeadersFromDatabase(SQLiteDatabase db, String query, String[] args, boolean loadReferences) {

        // A new header is created per row, because each filled one is kept in the list.
        CompactMeasurementHeader header = new CompactMeasurementHeader();

        ArrayList<CompactMeasurementHeader> headers = new ArrayList<CompactMeasurementHeader>();

        Cursor cursor = db.rawQuery(query, args);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                header.readFromCursor(cursor, db, loadReferences);
                headers.add(header);
                header = new CompactMeasurementHeader();
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            // An exception ends the loop: the headers read so far are returned, and the cursor is
            // still closed.
            ex.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return headers;
    }

    public static ArrayList<CompactMeasurementHeader> readMeasurementHeaders(Context context, ArrayList<String> ids) {
        String idList = DBUtils.createInExpr(ids);


        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(context).openDatabase();
        // The IN list from DBUtils is concatenated into the SQL, no arguments are bound, and
        // loadReferences is false.
        String query = "select * from MeasurementHeader where measGroupId in " + idList;

        // Get the Headers
        ArrayList<CompactMeasurementHeader> headers = CompactMeasurementHeader.getHeadersFromDatabase(db, query, null, false);
        return headers;
    }

    public static List<CompactMeasurementHeader> readTIMeasurementHeaders(Context context, ArrayList<String> ids) {
        String idList = DBUtils.createInExpr(ids);
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(context).openDatabase();
        // Same as readMeasurementHeaders, but limited to the measTypeId that readFromCursor treats
        // as TI.
        String query = "select * from MeasurementHeader where measGroupId in " + idList + " AND measTypeId = 'C70027DE-BC55-11E2-9678-15B654818C3B'";
        return CompactMeasurementHeader.getHeadersFromDatabase(db, query, null, false);
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // hermesMeasurementDetail, loggingMeasurementDetail and captureTime are not part of the
        // parcel.
        out.writeString(measHeaderId);
        out.writeString(measTypeId);
        out.writeString(userAccountId);

        out.writeLong(captureDate);
        out.writeString(captureModeId);
        out.writeString(measTestId);
        out.writeString(workOrderId);
        out.writeString(testPointId);
        out.writeString(deviceId);
        out.writeString(measGroupId);
        out.writeString(phaseNum);
        // measVersion goes before the detail list, because the reader needs it to pick the branch.
        out.writeInt(measVersion);
        // isLogVersion2 depends on captureModeId, which is written earlier, so the reader can
        // evaluate the same test before reading the list.
        if (isLogVersion2()) {
            if (loggingMeasMetaDataDetails != null)
                out.writeList(loggingMeasMetaDataDetails);
            else
                out.writeValue(null);
            // For version-2 logs avroFilePath is written here and again at the end, and
            // readFromParcel reads it both times.
            out.writeString(avroFilePath);
        } else {
            if (measurementDetail != null)
                out.writeList(measurementDetail);
            else
                out.writeValue(null);
        }
        out.writeInt(measurementDetailCount);
        // A presence marker, 1 or 0, tells the reader whether an insulation detail follows.
        if (insulationMeasurementDetail != null) {
            out.writeInt(1);
            insulationMeasurementDetail.writeToParcel(out, flag);
        } else
            out.writeInt(0);

        // A null list is written with writeValue(null), and readFromParcel reads each list back
        // with readArrayList.
        if (powermeasurementDetail != null)
            out.writeList(powermeasurementDetail);
        else
            out.writeValue(null);

        if (hudsonMeasurementDetail != null)
            out.writeList(hudsonMeasurementDetail);
        else
            out.writeValue(null);

        if (powerLoggerSessionMeasurementDetail != null)
            out.writeList(powerLoggerSessionMeasurementDetail);
        else
            out.writeValue(null);

        out.writeInt(isStoredDataGroup ? 1 : 0);

        out.writeString(deviceType);

        out.writeString(aggregationTypeId);
        out.writeString(deviceAddress);

        if (bleTiMeasurementDetails != null)
            out.writeList(bleTiMeasurementDetails);
        else
            out.writeValue(null);

        // Fields from the base classes
        out.writeLong(createdDate);
        out.writeInt(dirtyFlag);
        out.writeLong(modifiedDate);
        out.writeString(objectStatusId);

        out.writeString(assetId);
        out.writeString(modelName);
        out.writeString(measFile);

        out.writeString(assetHierarchyDesc);
        out.writeString(containerHierarchyDesc);

        out.writeLong(loggingStopTime);
        out.writeInt(loggingInterval);
        // A presence marker, 1 or 0, tells the reader whether an eevee detail follows.
        if (eeveeMeasurementDetail != null) {
            out.writeInt(1);
            eeveeMeasurementDetail.writeToParcel(out, flag);
        } else
            out.writeInt(0);
        out.writeString(serialNum);
        out.writeString(measFileName);
        out.writeString(toolSerialNum);
        out.writeString(avroFilePath);
    }

    public static CompactMeasurementHeader getExtra(Intent intent, String key) {
        // The intent must hold a Bundle under key with the header under "data"; a missing bundle
        // throws NullPointerException.
        Bundle b = intent.getBundleExtra(key);
        return (CompactMeasurementHeader) b.getParcelable("data");
    }

    public static ArrayList<CompactMeasurementHeader> getListExtra(Intent intent, String key) {
        Bundle b = intent.getBundleExtra(key);
        return b.getParcelableArrayList("list");
    }

	@Override
	public void readFromParcel(Parcel in) 
	{
		measHeaderId = in.readString();
		measTypeId = in.readString(); 
		userAccountId = in.readString();
		captureDate = in.readLong();
		captureModeId = in.readString();
		measTestId = in.readString();
		workOrderId = in.readString();
		testPointId = in.readString();
		deviceId = in.readString();
		measGroupId = in.readString();
		phaseNum = in.readString();
		measVersion = in.readInt();
		// Which detail list is read depends on measVersion, so measVersion must be read before
		// this branch. The order below is the order writeToParcel writes.
		if(isLogVersion2())
		{
			loggingMeasMetaDataDetails = in.readArrayList(LoggingMeasMetaDataDetail.class.getClassLoader());
			avroFilePath = in.readString();
		}
		else 
		{
			measurementDetail = in.readArrayList(CompactMeasurementDetail.class.getClassLoader());
		}
		
		measurementDetailCount = in.readInt();
				
		// A presence marker of 1 means an insulation detail follows; 0 means there is none.
		if(in.readInt() == 1)
		{
			insulationMeasurementDetail  = new InsulationMeasurementDetail();
			insulationMeasurementDetail.readFromParcel(in);	
		}
		else
		{
			insulationMeasurementDetail = null;
		}
		
		// Reads the lists back in the order writeToParcel writes them: power, Hudson, then
		// session.
		powermeasurementDetail = in.readArrayList(PowerMeasurementDetail.class.getClassLoader());
		hudsonMeasurementDetail = in.readArrayList(HudsonMeasurementDetail.class.getClassLoader());
		powerLoggerSessionMeasurementDetail = in.readArrayList(PowerLoggerSessionMeasurementDetail.class.getClassLoader());
		int temp = in.readInt(); 
		isStoredDataGroup = (temp == 1);
		
		deviceType = in.readString();
		aggregationTypeId = in.readString();
		deviceAddress = in.readString();

		bleTiMeasurementDetails = in.readArrayList(BLETIMeasurementDetail.class.getClassLoader());

		createdDate = in.readLong();
		dirtyFlag = in.readInt();
		modifiedDate = in.readLong();
		objectStatusId = in.readString();

		assetId = in.readString();
		modelName = in.readString();
		measFile = in.readString();

        assetHierarchyDesc = in.readString();
        containerHierarchyDesc = in.readString();
		loggingStopTime = in.readLong();
		loggingInterval = in.readInt();
		
		// A presence marker of 1 means an eevee detail follows; 0 means there is none.
		if(in.readInt() == 1)
		{
			eeveeMeasurementDetail = new EeVeeMeasurementDetail();
			eeveeMeasurementDetail.readFromParcel(in);
		}
		else
		{
			eeveeMeasurementDetail = null;
		}
		
		serialNum = in.readString();
		
		measFileName = in.readString(); 
		toolSerialNum = in.readString();
		avroFilePath = in.readString();
	}	
	
	public static CompactMeasurementHeader staticReadFromBundle(Bundle in) throws IllegalAccessException
	{
		// Uses the same "data" key as getExtra; readListFromBundle uses "list", like getListExtra.
		return (CompactMeasurementHeader) in.getParcelable("data");
	}
	
	public static List<CompactMeasurementHeader> readListFromBundle(Bundle in) throws IllegalAccessException
	{
		return in.getParcelableArrayList("list");
	}

	private static String readString(InputStream in, int nBytes) throws IOException
	{
		// Reads exactly nBytes. A negative length throws IOException, and an early end of stream
		// throws EOFException.
		if( nBytes < 0 )
			throw new IOException("Invalid string length: " + nBytes);
		// The initial capacity is capped at 8192, so a large length value does not allocate up
		// front; the buffer grows only as bytes actually arrive.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(nBytes, 8192));
		byte[] chunk = new byte[8192];
		int remaining = nBytes;
		while( remaining > 0 )
		{
			int n = in.read( chunk, 0, Math.min(chunk.length, remaining) );
			if( n < 0 )
				throw new EOFException();
			out.write( chunk, 0, n );
			remaining -= n;
		}
		// Decoded with the platform default charset, the same one getBytes() uses in
		// writeToStream.
		return new String( out.toByteArray() );
	}

	@Override
	public void readFromStream(InputStream in) throws Exception 
	{
		ByteBuffer buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		// Each string is a 4-byte length followed by its bytes, decoded by readString. For these
		// early fields a length of 0 or less gives null.
		int nBytes = buffer.getInt();

		// measHeaderId
		if( nBytes > 0 )
		{
			measHeaderId = readString( in, nBytes );
		}
		else
			measHeaderId = null;

		// measTypeId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes > 0 )
		{
			measTypeId = readString( in, nBytes );
		}
		else
			measTypeId = null;

		//userAccountId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes =buffer.getInt();
		if( nBytes > 0 )
		{
			userAccountId = readString( in, nBytes );
		}
		else
			userAccountId = null;

		//captureDate
		buffer = getByteBuffer( 8 );
		in.read( buffer.array(), 0, 8 );
		captureDate = buffer.getLong();

		//captureModeId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes > 0 )
		{
			captureModeId = readString( in, nBytes );
		}
		else
			captureModeId = null;

		//measTestId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes > 0 )
		{
			measTestId = readString( in, nBytes );
		}
		else
			measTestId = null; 

		//workOrderId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes > 0 )
		{
			workOrderId = readString( in, nBytes );
		}
		else
			workOrderId = null;

		//testPointId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes > 0 )
		{
			testPointId = readString( in, nBytes );
		}
		else
			testPointId = null;

		//deviceId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes > 0 )
		{
			deviceId = readString( in, nBytes );
		}
		else
			deviceId = null;

		//measGroupId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes > 0 )
		{
			measGroupId = readString( in, nBytes );
		}
		else
			measGroupId = null;

		//phaseNum
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes > 0 )
		{
			phaseNum = readString( in, nBytes );
		}
		else
			phaseNum = null;

		//measVersion
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		measVersion = buffer.getInt();

		//measurementDetail
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		// A single reading count follows measVersion, which picks the element type: 2 for
		// metadata, 1 for logging details, and anything else for compact readings.
		int size = buffer.getInt();

		if( size > 0 )
		{
			if (measVersion == 2)// Log version 2
			{
				loggingMeasMetaDataDetails = new ArrayList<LoggingMeasMetaDataDetail>();
				for (int i=0; i<size; i++)
				{
					LoggingMeasMetaDataDetail detail = new LoggingMeasMetaDataDetail();
					detail.readFromStream( in );
					loggingMeasMetaDataDetails.add(detail);
				}
			}
			else if (measVersion == 1)// Log version 1
			{
				loggingMeasurementDetail = new ArrayList<LoggingMeasurementDetail>();
				for(int i=0;i<size;i++)
				{
					LoggingMeasurementDetail detail = new LoggingMeasurementDetail();
					detail.readFromStream( in );
					loggingMeasurementDetail.add( detail );
				}
			}
			else    // Log version 0 
			{
				measurementDetail = new ArrayList<CompactMeasurementDetail>();
				for( int i = 0; i < size; ++i )
				{
					CompactMeasurementDetail detail = new CompactMeasurementDetail();
					detail.readFromStream( in );
					measurementDetail.add( detail );
				}
			}
		}
		else
		{
			// A count of 0 or less clears the compact and logging lists but leaves
			// loggingMeasMetaDataDetails as it was.
			measurementDetail = null;
			loggingMeasurementDetail = null;
		}

		//measurementDetailCount
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		measurementDetailCount = buffer.getInt();

		//insulationMeasurementDetail
		byte temp = (byte)in.read();
		// A positive presence byte means an insulation detail follows. End of stream reads as -1
		// and counts as absent.
		if( temp > 0 ) {
			insulationMeasurementDetail = new InsulationMeasurementDetail();
			insulationMeasurementDetail.readFromStream( in );
		}
		else
			insulationMeasurementDetail = null;

		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		size = buffer.getInt();

		//powermeasurementDetail
		if( size > 0 )
		{
			powermeasurementDetail = new ArrayList<PowerMeasurementDetail>();
			for( int i = 0; i < size; ++i )
			{
				PowerMeasurementDetail detail = new PowerMeasurementDetail();
				detail.readFromStream( in );
				powermeasurementDetail.add( detail );
			}
		}
		else
			powermeasurementDetail = null;

		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		size = buffer.getInt();

		//hudsonMeasurementDetail
		if( size > 0 )
		{
			hudsonMeasurementDetail = new ArrayList<HudsonMeasurementDetail>();
			for( int i = 0; i < size; ++i )
			{
				HudsonMeasurementDetail detail = new HudsonMeasurementDetail();
				detail.readFromStream( in );
				hudsonMeasurementDetail.add( detail );
			}
		}
		else
			hudsonMeasurementDetail = null;

		//isStoredDataGroup
		temp = (byte)in.read();				
		// Any nonzero byte means true.
		isStoredDataGroup = ( temp == 0?false:true );

		//deviceType
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes =buffer.getInt();

		if( nBytes > 0 )
		{
			deviceType = readString( in, nBytes );
		}
		else
			deviceType = null;

		//aggregationTypeId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes =buffer.getInt();
		if( nBytes > 0 )
		{
			aggregationTypeId = readString( in, nBytes );
		}
		else
			aggregationTypeId = null;

		//deviceAddress
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes =buffer.getInt();
		if( nBytes > 0 )
		{
			deviceAddress = readString( in, nBytes );
		}
		else
			deviceAddress = null;

		// createdDate
		buffer = getByteBuffer( 8 );
		in.read( buffer.array(), 0, 8 );
		createdDate = buffer.getLong();

		// dirtyFlag
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		dirtyFlag = buffer.getInt();

		// modifiedDate
		buffer = getByteBuffer( 8 );
		in.read( buffer.array(), 0, 8 );
		modifiedDate = buffer.getLong();

		// objectStatusId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes =buffer.getInt();
		if( nBytes > 0 )
		{
			objectStatusId = readString( in, nBytes );
		}
		else
			objectStatusId = null;

		// powerLoggerSessionMeasurementDetail
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		size = buffer.getInt();
		if( size > 0 )
		{
			powerLoggerSessionMeasurementDetail = new ArrayList<PowerLoggerSessionMeasurementDetail>();
			for( int i = 0; i < size; ++i )
			{
				PowerLoggerSessionMeasurementDetail detail = new PowerLoggerSessionMeasurementDetail();
				detail.readFromStream( in );
				powerLoggerSessionMeasurementDetail.add( detail );
			}
		}
		else
			powerLoggerSessionMeasurementDetail = null;

		// BLE
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		size = buffer.getInt();
		if( size > 0 )
		{
			bleTiMeasurementDetails = new ArrayList<BLETIMeasurementDetail>();
			for (int i = 0; i < size; i++) 
			{
				BLETIMeasurementDetail thisDetail = new BLETIMeasurementDetail();
				thisDetail.readFromStream( in );
				bleTiMeasurementDetails.add(thisDetail);
			}
		}
		else
			bleTiMeasurementDetails = null;

		// assetId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		// From assetId onward only -1 means null, so a length of 0 gives an empty string.
		if ( nBytes != -1 )
		{
			assetId = readString( in, nBytes );
		}
		else
			assetId = null;	

		// modelName
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if ( nBytes != -1 )
		{
			modelName = readString( in, nBytes );
		}
		else
			modelName = null;	

		// measFile
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes != -1 )
		{
			measFile = readString( in, nBytes );
		}
		else
			measFile = null;

		// assetHierarchyDesc
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if ( nBytes != -1 )
		{
			assetHierarchyDesc = readString( in, nBytes );
		}
		else
			assetHierarchyDesc = null;	

		// containerHierarchyDesc
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if ( nBytes != -1 )
		{
			containerHierarchyDesc = readString( in, nBytes );
		}
		else
			containerHierarchyDesc = null;	

		// loggingStopTime
		buffer = getByteBuffer( 8 );
		in.read( buffer.array(), 0, 8 );
		loggingStopTime = buffer.getLong();

		// loggingInterval
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		loggingInterval = buffer.getInt();

		//eeveeMeasurementDetail
		temp = (byte)in.read(); 
		if( temp > 0 ) {
			eeveeMeasurementDetail = new EeVeeMeasurementDetail();
			eeveeMeasurementDetail.readFromStream(in);
		} else {
			eeveeMeasurementDetail = null;
		}
		
		// serialNum
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if ( nBytes != -1 )
		{
			serialNum = readString( in, nBytes );
		}
		else
			serialNum = null;	
		
		// MeasFileName
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes != -1 )
		{
			measFileName = readString( in, nBytes );
		}
		else
			measFileName = null;
		
		
		// toolSerialNum
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if ( nBytes != -1 )
		{
			toolSerialNum = readString( in, nBytes );
		}
		else
			toolSerialNum = null;	
		
		// hermesMeasurementDetail
		temp = (byte)in.read();
		if ( temp > 0 )
		{
			hermesMeasurementDetail = new HermesMeasurementDetail();
			hermesMeasurementDetail.readFromStream(in);
		}
		else {
			hermesMeasurementDetail = null;
		}
		
		//avroFilePath
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes =buffer.getInt();

		// avroFilePath goes back to the earlier rule: a length of 0 or less gives null.
		if( nBytes > 0 )
		{
			avroFilePath = readString( in, nBytes );
		}
		else
			avroFilePath = null;
		
	}

    @Override
    public void writeToStream(OutputStream os) throws Exception {

        // Strings are written as a 4-byte length plus their getBytes() bytes, or as -1 for null.
        // Longs take 8 bytes and ints 4, while presence markers and the stored flag take 1 byte.
        int length;
        byte[] valueString;
        ByteBuffer bufLength;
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
        ByteBuffer bufIntValue = getByteBuffer(4);
        bufIntValue.putInt(measVersion);
        writeBuffer(os, bufIntValue);

        // All three reading lists are written in turn, each as a count followed by its entries, or
        // as -1 when null.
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
        bufIntValue = getByteBuffer(4);
        bufIntValue.putInt(measurementDetailCount);
        writeBuffer(os, bufIntValue);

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

        // One byte: 1 for true, 0 for false.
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
        bufLongValue = getByteBuffer(8);
        bufLongValue.putLong(createdDate);
        writeBuffer(os, bufLongValue);

        bufIntValue = getByteBuffer(4);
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

    public boolean readFromDatabase(SQLiteDatabase database, CompactMeasurementGroup measGroup, boolean readDirtyExternalIDOnly)
            throws Exception {
        // When readDirtyExternalIDOnly is false, rows with dirtyFlag 3 are excluded. The same flag
        // is passed to readFromCursor as loadReferences.
        Cursor result = database.query(getTableName(), getFieldNames(false), readDirtyExternalIDOnly ? "measGroupId = ?" :
                        "measGroupId = ? AND dirtyFlag <> 3",
                new String[] { measGroup.measGroupId }, null, null, null, null);
        try {
            result.moveToFirst();

            // With no row the result is false and this header keeps its earlier values; otherwise
            // only the first row is read.
            if (result.isAfterLast()) {
                return false;
            }

            readFromCursor(result, database, readDirtyExternalIDOnly);

        } finally {
            result.close();
        }
        return true;
    }

    protected static List<CompactMeasurementHeader> readListFromDatabase(SQLiteDatabase database, CompactMeasurementGroup measGroup,
            boolean readDirtyExternalIDOnly)
            throws Exception {
        List<CompactMeasurementHeader> result = new ArrayList<>();
        CompactMeasurementHeader headerObj = new CompactMeasurementHeader();
        // Uses the same filter rule as readFromDatabase, but reads every matching row.
        Cursor cursor = database.query(headerObj.getTableName(), headerObj.getFieldNames(false),
                readDirtyExternalIDOnly ? "measGroupId = ?" :
                        "measGroupId = ? AND dirtyFlag <> 3",
                new String[] { measGroup.measGroupId }, null, null, null, null);
        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                // A new header is created per row, since each filled one is added to the result.
                headerObj.readFromCursor(cursor, database, readDirtyExternalIDOnly);
                result.add(headerObj);
                headerObj = new CompactMeasurementHeader();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public static List<CompactMeasurementHeader> readListFromDatabase(SQLiteDatabase database, String whereClause, boolean readDirtyExternalIDOnly)
            throws Exception {
        CompactMeasurementHeader headerObj = new CompactMeasurementHeader();
        List<CompactMeasurementHeader> result = new ArrayList<>();

        // When readDirtyExternalIDOnly is false, " AND dirtyFlag <> 3" is appended. AND binds
        // tighter than OR, so a clause with a top-level OR needs parentheses for the filter to
        // cover all of it.
        Cursor cursor = database.query(headerObj.getTableName(), headerObj.getFieldNames(false),
                readDirtyExternalIDOnly ? whereClause :
                        whereClause + " AND dirtyFlag <> 3",
                null, null, null, null, null);
        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                headerObj.readFromCursor(cursor, database, readDirtyExternalIDOnly);
                result.add(headerObj);
                headerObj = new CompactMeasurementHeader();
                cursor.moveToNext();

            }
        } finally {
            cursor.close();
        }
        return result;
    }


    @Override public String[] getFieldNames(boolean includeDetail) {
        // includeDetail adds the detail column names between objectStatusId and assetId.
        // readFromDatabase and both readListFromDatabase methods query with the short list, while
        // readTestPointMeasurements uses the long one.
        if (includeDetail) {
            return new String[] { "measHeaderId", "measTypeId", "userAccountId", "captureDate", "captureModeId", "measTestId", "workOrderId",
                    "testPointId", "deviceId", "measGroupId", "phaseNum", "measurementDetailCount", "deviceType", "aggregationTypeId",
                    "deviceAddress", "isStoredDataGroup",
                    "createdDate", "dirtyFlag", "modifiedDate",
                    "objectStatusId", "measurementDetail", "insulationMeasurementDetail", "powerMeasurementDetail",
                    "hudsonMeasurementDetail", "powerLoggerSessionMeasurementDetail", "bleThermalMeasurementDetail", "assetId",
                    "modelName", "measFile", "measVersion", "assetHierarchyDesc", "containerHierarchyDesc", "loggingStopTime",
                    "loggingInterval", "eeveeMeasurementDetail","serialNum", "measFileName", "toolSerialNum", "hermesMeasurementDetail",
                    "loggingMeasMetaDataDetails", "avroFilePath"};
        } else {
            return new String[] { "measHeaderId", "measTypeId", "userAccountId", "captureDate", "captureModeId", "measTestId", "workOrderId",
                    "testPointId", "deviceId", "measGroupId", "phaseNum", "measurementDetailCount", "deviceType", "aggregationTypeId",
                    "deviceAddress", "isStoredDataGroup", "createdDate", "dirtyFlag", "modifiedDate",
                    "objectStatusId", "assetId", "modelName", "measFile", "measVersion", "assetHierarchyDesc", "containerHierarchyDesc",
                    "loggingStopTime", "loggingInterval", "serialNum", "measFileName", "toolSerialNum", "loggingMeasMetaDataDetails", "avroFilePath"};
        }
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        // Reads scalar columns only; every detail list and detail object keeps the value it had
        // before.
        measHeaderId = cursor.getString(cursor.getColumnIndex("measHeaderId"));
        measTypeId = cursor.getString(cursor.getColumnIndex("measTypeId"));
        userAccountId = cursor.getString(cursor.getColumnIndex("userAccountId"));
        captureDate = cursor.getLong(cursor.getColumnIndex("captureDate"));
        captureModeId = cursor.getString(cursor.getColumnIndex("captureModeId"));
        measTestId = cursor.getString(cursor.getColumnIndex("measTestId"));
        workOrderId = cursor.getString(cursor.getColumnIndex("workOrderId"));
        testPointId = cursor.getString(cursor.getColumnIndex("testPointId"));
        deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        measGroupId = cursor.getString(cursor.getColumnIndex("measGroupId"));
        phaseNum = cursor.getString(cursor.getColumnIndex("phaseNum"));
        measurementDetailCount = cursor.getInt(cursor.getColumnIndex("measurementDetailCount"));
        deviceType = cursor.getString(cursor.getColumnIndex("deviceType"));
        aggregationTypeId = cursor.getString(cursor.getColumnIndex("aggregationTypeId"));
        deviceAddress = cursor.getString(cursor.getColumnIndex("deviceAddress"));
        isStoredDataGroup = cursor.getInt(cursor.getColumnIndex("isStoredDataGroup")) == 1;
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        assetId = cursor.getString(cursor.getColumnIndex("assetId"));
        modelName = cursor.getString(cursor.getColumnIndex("modelName"));
        measFile = cursor.getString(cursor.getColumnIndex("measFile"));
        measVersion = cursor.getInt(cursor.getColumnIndex("measVersion"));
        assetHierarchyDesc = cursor.getString(cursor.getColumnIndex("assetHierarchyDesc"));
        containerHierarchyDesc = cursor.getString(cursor.getColumnIndex("containerHierarchyDesc"));
        loggingStopTime = cursor.getLong(cursor.getColumnIndex("loggingStopTime"));
        loggingInterval = cursor.getInt(cursor.getColumnIndex("loggingInterval"));
        serialNum = cursor.getString(cursor.getColumnIndex("serialNum"));
        measFileName = cursor.getString(cursor.getColumnIndex("measFileName"));
        toolSerialNum = cursor.getString(cursor.getColumnIndex("toolSerialNum"));
        // getColumnIndexOrThrow makes a missing avroFilePath column fail here with
        // IllegalArgumentException, whereas the other columns use getColumnIndex.
        avroFilePath = cursor.getString(cursor.getColumnIndexOrThrow("avroFilePath"));
    }

    public static List<CompactMeasurementHeader> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException,
            ParseException {
        List<CompactMeasurementHeader> results = new ArrayList<>();
        JsonToken jsonToken;

        // Reads tokens until the array ends or a JSON null appears. Each START_OBJECT starts a
        // header whose readFromJson is told the object is already open.
        do {
            jsonToken = parser.nextToken();

            if (jsonToken == JsonToken.START_OBJECT) {
                CompactMeasurementHeader result = new CompactMeasurementHeader();
                result.readFromJson(parser, true);
                results.add(result);

            }
        } while (jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);

        return results;
    }

    public static CompactMeasurementHeader getFromDatabase(SQLiteDatabase database, String guid) throws Exception {

        // Selects all columns and builds the full header from the first matching row, or returns
        // null when there is none. The cursor is closed in finally, even after the return.
        Cursor result = database.query(getTableName(CompactMeasurementHeader.class), null, "measHeaderId = ?",
                new String[] { guid }, null, null, null, null);

        try {
            result.moveToFirst();

            if (result.isAfterLast()) {
                return null;
            }

            return new CompactMeasurementHeader(result, database);

        } finally {
            result.close();
        }
    }

    @Override public boolean existsInDatabase(SQLiteDatabase database) {
        Cursor result;
        boolean exists = false;
        boolean foundGUID = false;
        // True when at least one row has this measHeaderId.
        result = database.query(getTableName(), null, "measHeaderId = ?",
                new String[] { measHeaderId }, null, null, null, null);
        try {
            result.moveToFirst();
            foundGUID = !result.isAfterLast();
        } finally {
            result.close();
        }
        exists = foundGUID;

        return exists;
    }

    @Override public boolean hasSameId(NetworkManagedObject managedObject) {
        // Only another CompactMeasurementHeader with an equal id matches. This header's id may be
        // null, but the other header's id must not be.
        return managedObject != null && managedObject instanceof CompactMeasurementHeader && ((CompactMeasurementHeader) managedObject).measHeaderId
                .equals(this.measHeaderId);

    }


    /**
     * Nothing to clear, since getChildObjects reports no children.
     */
    @Override public void clearChildObjects() {

    }

    @Override public void removeInactiveChildren() {

    }

    private void applyWorkorderIdOnWorkOrderFlow(){
        // When a work-order asset transfer is active, its work order id always replaces
        // workOrderId, and its asset id replaces assetId only when it is non-empty.
        WorkOrderAssetTransferItem item = WorkOrderUtil.getInstance().getWorkOrderAsset();
        if (item != null) {
            workOrderId = item.getWoId();
            if(!TextUtils.isEmpty(item.getAssetId())){
                assetId = item.getAssetId();
            }
        }
    }

    /**
     * can be used to check if measurement has logged data.
     * @return True if measurement header has logged data
     */
    public boolean isLoggedMeasurementData() {
        // captureModeId must be non-null, and the comparison ignores case.
        return captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID());
    }

    public static ManagedObject getAndSetCPTemp(ManagedObject managedObject, Object is2Object) {
        // For a compact detail, is2Object must be an IS2File; for a thermal detail it must be a
        // File. Any other managedObject returns null.
        if (managedObject instanceof CompactMeasurementDetail) {
            CompactMeasurementDetail measurementDetail = (CompactMeasurementDetail)managedObject;
            IS2File is2File = (IS2File)is2Object;
            IRImage irImage = new IRImage(new java.io.File(is2File.getLocalFileName()));
            // The image's center-point temperature goes through HIGUtil.getFahrenheitTemp. The
            // value, display text and Fahrenheit metadata are set on the same detail object, which
            // is returned.
            float _thermalValue = HIGUtil.getFahrenheitTemp(irImage.getCenterPointTemperature());
            measurementDetail.measDisplayValue = StringUtil.convertFloatToString(_thermalValue);
            measurementDetail.measValue = _thermalValue;
            measurementDetail.metaData = CompactMeasurementDetail.createMetaDataXML(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF);
            return measurementDetail;
        } else if (managedObject instanceof BLETIMeasurementDetail) {
            BLETIMeasurementDetail measurementDetail = (BLETIMeasurementDetail)managedObject;
            File emissivityFile = (File)is2Object;
            IRImage irImage = new IRImage(emissivityFile);
            float _thermalValue = HIGUtil.getFahrenheitTemp(irImage.getCenterPointTemperature());
            measurementDetail.measDisplayValue = StringUtil.convertFloatToString(_thermalValue);
            measurementDetail.measValue = _thermalValue;
            measurementDetail.metaData = CompactMeasurementDetail.createMetaDataXML(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF);
            return measurementDetail;
        }
        return null;
    }

    public static void updateDetailWithMinMax(IRImage irImage, String measFileLocation, Context context, CompactMeasurementHeader header, boolean forClosestSpot) {
        // Only the first compact reading is updated, and only when its file location equals
        // measFileLocation.
        if (header.measurementDetail == null || header.measurementDetail.isEmpty()) {
            return;
        }

        CompactMeasurementDetail detail = header.measurementDetail.get(0);

        if (detail == null || detail.getMeasFileLocation() == null) {
            return;
        }

        if (measFileLocation != null && detail.getMeasFileLocation().equals(measFileLocation)) {
            // The image temperatures go through tempValueFromCelsius, so the stored min, max and
            // center values are in Fahrenheit.
            float maxTemp = TempUnit.Fahrenheit.tempValueFromCelsius(irImage.getMaxTemperature());
            float minTemp = TempUnit.Fahrenheit.tempValueFromCelsius(irImage.getMinTemperature());

            if (forClosestSpot && (detail.minMeasValue != 0 || detail.maxMeasValue != 0)) {
                // when this is used by closest spot logic then we do not have to set min max if they are previously set
                return;
            }

            detail.minMeasValue = minTemp;
            detail.maxMeasValue = maxTemp;
            // Display values are rounded to one decimal place.
            detail.maxDisplayValue = String.valueOf(StringUtil.convertToDecimal(maxTemp, 1));
            detail.minDisplayValue = String.valueOf(StringUtil.convertToDecimal(minTemp, 1));
            detail.measValue = TempUnit.Fahrenheit.tempValueFromCelsius(irImage.getCenterPointTemperature());
            detail.measDisplayValue = String.valueOf(StringUtil.convertToDecimal((float) detail.measValue, 1));
            detail.metaData = CompactMeasurementDetail.createMetaDataXML(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF);

            try {
                FlukeDatabaseHelper helper = FlukeDatabaseHelper.getInstance(context);
                SQLiteDatabase db = helper.getWritableDatabase();
                // update also refreshes the parent group. A failure is recorded, and the in-memory
                // changes to the detail remain.
                header.update(db);
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    /**
     * Runs the measurement availability query for the given measTestId and capture time.
     * @param database database
     * @param measTestId measurement test id
     * @param captureDate measurement capture time
     * @return true if the query returns at least one row, else false
     */
    public static boolean checkMeasurementAvailability(
            SQLiteDatabase database, String measTestId, long captureDate) {
        boolean hasMeasurements = false;
        // Binds measTestId and then captureDate, as decimal text, to the query's two placeholders
        // in order.
        Cursor query = database.rawQuery(HUDSON_MEASUREMENT_AVAILABILITY_QUERY,
                new String[] {measTestId, String.valueOf(captureDate)});
        if (query != null) {
            query.moveToFirst();
            try {
                // Any row gives true; an exception is recorded and leaves the result false.
                hasMeasurements = query.getCount() > 0;
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
                e.printStackTrace();
            }

            query.close();
        }
        return hasMeasurements;
    }

    /*
     * A captureDate that falls in 1970 is treated as seconds and converted to milliseconds;
     * captureDate is only changed when the result no longer falls in 1970.
     */
    private void updateCaptureDate() {
        long captureDateInMillis = captureDate;
        // Calendar uses the default time zone, so the 1970 test is made in local time.
        Calendar _cal = Calendar.getInstance();
        _cal.setTimeInMillis(captureDateInMillis);
        // For example, 100,000,000 falls in 1970, and multiplied by 1000 it lies about 3.2 years
        // past the epoch, so the new value is stored. A value of 0 stays 0, because 0 × 1000 still
        // falls in 1970.
        if (_cal.get(Calendar.YEAR) == 1970) {
            captureDateInMillis = captureDateInMillis * 1000;
        }

        _cal.setTimeInMillis(captureDateInMillis);

        if (_cal.get(Calendar.YEAR) != 1970) {
            captureDate = captureDateInMillis;
        }
    }
}
