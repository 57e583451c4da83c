package com.syrirel.fluketools.database;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.exceptions.MeasurementDataException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.TimeUtil;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class CompactMeasurementHeader extends NetworkManagedObject {
   private static final String POWER_LOGGER_SESSION_BLOB_FILE = "powerLoggerSession";
   private static final String DELETE_MEASUREMENT_HEADER_TEMPLATE = "measurementheader/%s";
   private static final String POST_MEASUREMENT_HEADER = "measurementheader";
   private static final String PUT_MEASUREMENT_HEADER = "measurementheader";
   /**
    * Binds userAccountId, then createdDate, in that order. Groups whose dirtyFlag is 3 are left
    * out.
    */
   private static String HUDSON_MEASUREMENT_AVAILABILITY_QUERY = "select MeasurementGroup.measGroupId from MeasurementGroup inner join  MeasurementHeader on MeasurementGroup.measGroupId = MeasurementHeader.measGroupId inner join HudsonMeasurementDetail on MeasurementHeader.measHeaderId = HudsonMeasurementDetail.measHeaderId where MeasurementHeader.userAccountId=? AND HudsonMeasurementDetail.createdDate=? AND MeasurementGroup.dirtyFlag <> 3";

   public static final int VALUE_ARRAY_SIZE = 15;
   public static final int CAPTURE_DATA_OLD_SIZE = 8;
   public static final int NEW_LOGGING_MEASUREMENT_DETAILS = 1;
   public static final int LOGGING_MEASUREMENT_DETAIL_VERSION_2 = 2;

   public static final String PHASE_0 = "0";
   public static final String PHASE_1 = "1";
   public static final String PHASE_2 = "2";
   public static final String PHASE_3 = "3";

   private static final List<String> fileMeasTypeList = Arrays.asList(new String[]{"C70027CA-BC55-11E2-9678-15B654818C3B",
         "C70027DE-BC55-11E2-9678-15B654818C3B", "C70027E8-BC55-11E2-9678-15B654818C3B",
         "C70027PQ-BC55-11E2-9678-15B654818C3B", "C70027SM-BC55-11E2-9678-15B654818C3B"});

   @PrimaryKey
   @FieldName("measHeaderId")
   public String measHeaderId;
   @FieldName("measTypeId")
   public String measTypeId;
   @DBIndex
   @ReferenceField("CompactMeasurementGroup.measGroupId")
   @FieldName("measGroupId")
   public String measGroupId;
   @FieldName("assetId")
   public String assetId;
   public long captureTime;
   @FieldName("captureModeId")
   public String captureModeId;
   @FieldName("captureDate")
   public long captureDate;
   @FieldName("deviceId")
   public String deviceId;
   @FieldName("deviceType")
   public String deviceType;
   @LocalOnly
   @FieldName("deviceAddress")
   public String deviceAddress;
   @FieldName("measurementDetail")
   public List<CompactMeasurementDetail> measurementDetail;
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
   @FieldName("loggingInterval")
   public int loggingInterval;
   @FieldName("measurementDetailCount")
   public int measurementDetailCount;
   @FieldName("measFile")
   public String measFile;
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
   @DBIndex
   @FieldName("measTestId")
   public String measTestId;
   @FieldName("testPointId")
   public String testPointId;
   @FieldName("workOrderId")
   public String workOrderId;
   @FieldName("userAccountId")
   public String userAccountId;
   @FieldName("loggingStopTime")
   public long loggingStopTime;
   @FieldName("avroFilePath")
   public String avroFilePath;
   @LocalOnly
   @FieldName("aggregationTypeId")
   public String aggregationTypeId;
   @FieldName("measVersion")
   public int measVersion;
   @FieldName("phaseNum")
   public String phaseNum;
   @FieldName("isStoredDataGroup")
   public boolean isStoredDataGroup;
   @FieldName("toolSerialNum")
   public String toolSerialNum;
   @FieldName("containerHierarchyDesc")
   public String containerHierarchyDesc;
   @FieldName("assetHierarchyDesc")
   public String assetHierarchyDesc;
   public List<NewLoggingMeasurementDetail> newLoggingMeasurementDetail;
   public static final Parcelable.Creator<CompactMeasurementHeader> CREATOR = new Parcelable.Creator<CompactMeasurementHeader>() {
      @Override public CompactMeasurementHeader createFromParcel(Parcel source) { return new CompactMeasurementHeader(source); }
      @Override public CompactMeasurementHeader[] newArray(int size) { return new CompactMeasurementHeader[size]; }
   };

   /**
    * Creates a header with a new id, pending status and no aggregation.
    */
   public CompactMeasurementHeader() {
      this.measHeaderId = UUID.randomUUID().toString();
      this.applyWorkorderIdOnWorkOrderFlow();
      measurementDetail = new ArrayList<>();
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
      List<MeasurementType> measurementTypes = MeasurementType.getMeasurementTypes(app.getApplicationContext());
      Context context = app.getApplicationContext();

      this.captureDate = TimeUtil.getGMTTimeInMillis();
      this.captureModeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.fromReadingCharacteristic(measurementKeyString).getUUID();

      this.deviceId = deviceId;
      this.eeveeMeasurementDetail = thermalDetail;
      this.measHeaderId = measHeaderId;
      this.userAccountId = app.getFirstUserId();
      // With no thermal detail the unit stays NONE, and the type lookup must still succeed or
      // MeasurementDataException is thrown.
      FlukeDevice.BLE_READING_UNIT unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE;
      if (thermalDetail != null) {
         unit = thermalDetail.getReadingUnit();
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
      // The key string is stored as the capture mode id as given, without the
      // fromReadingCharacteristic lookup the other BLE constructors use.
      this.captureModeId = measurementKeyString;
      // createdDate takes the caller's capture time, not the current time.
      this.createdDate = capturedDate;
      this.deviceId = deviceId;
      this.measTypeId = measurementTypeId;
      this.measHeaderId = measHeaderId;
      initWithDetailList(app, null, null, powerMeasurementDetail, powerLoggerSessionMeasurementDetail,
              measurementKeyString);
      this.userAccountId = app.getFirstUserId();
      // These are assigned after initWithDetailList, so the passed lists are what the header ends
      // with.
      this.powermeasurementDetail = powerMeasurementDetail;
      this.powerLoggerSessionMeasurementDetail = powerLoggerSessionMeasurementDetail;
      this.deviceAddress = deviceAddress;
      this.deviceType = deviceType;
   }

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
      // This changes the caller's detail object, and compactMeasurementDetail must not be null.
      compactMeasurementDetail.measDetailId = UUID.randomUUID();
      initWithDetail(app, compactMeasurementDetail, insulationMeasurementDetail,
              FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_MANUAL.getUUID());
      this.captureDate = TimeUtil.getGMTTimeInMillis();
      this.deviceId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
      this.userAccountId = app.getFirstUserId();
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
      // Every detail gets a fresh id, replacing any id it had; the caller's objects are changed. A
      // null list throws NullPointerException.
      for (CompactMeasurementDetail compactMeasurementDetail : compactMeasurementDetails) {
         compactMeasurementDetail.measDetailId = UUID.randomUUID();
      }
      // deviceId holds the passed value only while initWithDetailList runs. After that call it is
      // replaced by the fixed id below.
      this.deviceId = deviceId;
      initWithDetailList(app, compactMeasurementDetails, insulationMeasurementDetail, null, null, measurementKeyString);
      this.captureDate = TimeUtil.getGMTTimeInMillis();
      this.deviceId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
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
      // As in the constructor above, the passed deviceId is visible only during
      // initWithDetailList.
      this.deviceId = deviceId;
      initWithDetailList(app, compactMeasurementDetails, insulationMeasurementDetail, null, null, measurementKeyString);
      // The capture date comes from the first detail, so an empty list throws
      // IndexOutOfBoundsException.
      this.captureDate = CompactMeasurementDetail805FC.getDate(compactMeasurementDetails.get(0)).getTime();
      this.deviceId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
      // Headers built from a unit list always start on phase 0.
      this.phaseNum = PHASE_0;
      this.userAccountId = app.getFirstUserId();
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
      // The capture mode UUID is resolved once here, and that UUID, not the raw key string, is
      // what initWithDetailList receives.
      String captureMode = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.fromReadingCharacteristic(measurementKeyString).getUUID();
      this.captureModeId = captureMode;
      this.deviceId = deviceId;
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
      this.captureDate = TimeUtil.getGMTTimeInMillis();
      // Created and capture dates share the same instant.
      this.createdDate = captureDate;
      this.captureModeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.fromReadingCharacteristic(measurementKeyString).getUUID();
      this.deviceId = deviceId;
      this.hermesMeasurementDetail = hermesMeasurementDetail;
      // This header always counts exactly one detail.
      this.measurementDetailCount = 1;
      this.measHeaderId = measHeaderId;
      this.userAccountId = app.getFirstUserId();
      // With no Hermes detail the unit stays NONE, and the type lookup must still succeed or
      // MeasurementDataException is thrown.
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
      measGroupId = null;
      measTypeId = getMeasurementType(typeList, unit).measTypeId;
      objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
      testPointId = null;
      workOrderId = null;
      assetId = null;

      // The log header is little-endian: bytes 4-5 hold the interval, 6-9 the start time, 10-13
      // the end time and 14-17 the total data size, so logHeaderData must be at least 18 bytes
      // long or wrap throws IndexOutOfBoundsException. Times are read as signed 32-bit seconds and
      // sign-extended when widened to long.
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
      // Logs the raw tool seconds next to the adjusted milliseconds, so any calibration shift can
      // be compared.
      Log.i("TimeStamp", "LSTool = " + loggingStartTime + " LSCal = " + createdDate + "LETool = " + loggingEndTime + " LECal = " + loggingStopTime);
      // Must follow the time calculation above, since createdDate is only set there. captureDate
      // and modifiedDate copy that adjusted start time, not the current time.
      captureDate = createdDate;

      // The interval is 16 bits from bytes 4-5, padded with two zero high bytes so it reads as
      // unsigned, e.g. 0x2C, 0x01 gives 300 and 0xFF, 0xFF gives 65535, never a negative value.
      byte[] intervalBuffer = new byte[4];
      intervalBuffer[0] = logHeaderData[4];
      intervalBuffer[1] = logHeaderData[5];
      intervalBuffer[2] = 0x00;
      intervalBuffer[3] = 0x00;
      modifiedDate = createdDate;
      measHeaderId = UUID.randomUUID().toString();
      this.applyWorkorderIdOnWorkOrderFlow();
      int totalDataSize = ByteBuffer.wrap(logHeaderData, 14, 4).order(
              ByteOrder.LITTLE_ENDIAN).getInt();
      // Integer division: each detail takes 18 bytes of data, and any remainder is dropped, e.g.
      // 180 gives 10 details and 190 also gives 10.
      measurementDetailCount = totalDataSize / 18;
      this.deviceId = deviceId;
      this.captureModeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID();
      this.userAccountId = app.getFirstUserId();
      this.aggregationTypeId = "94b0ecd2-a57f-11e3-a8c9-9e2af85eeb83";
      this.loggingInterval = ByteBuffer.wrap(intervalBuffer).order(
              ByteOrder.LITTLE_ENDIAN).getInt();
      this.aggregationTypeId = "6b3d0dcc-a57f-11e3-a8c9-9e2af85eeb83";
      this.deviceType = deviceType;
      // Headers built here are version 1, so isLogVersion2 is false for them unless measVersion is
      // changed later.
      measVersion = NEW_LOGGING_MEASUREMENT_DETAILS;
   }

   /**
    * True only when both the version is 2 and the data is logged data.
    */
   public boolean isLogVersion2() {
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
      // The tool and calibration times are in seconds, so the current time is scaled down to match
      // before it is compared.
      long curTime = TimeUtil.getGMTTimeInMillis() / 1000;

      if (toolLoggingStartTime < calLoggingStartTime) { // tool start time is earlier than the calibration start time
         // In both shifted branches curTime cancels out, so the result is the tool time plus
         // (calStop - calStart). Example: calStart 100, calStop 200, curTime 250, toolStart 50,
         // toolStop 150 gives shiftedCalStart 150, createdDate 150000 and loggingStopTime 250000.
         // Inputs are seconds and the results are milliseconds.
         if ((calLoggingStartTime > calLoggingStopTime) && (toolLoggingStartTime > curTime)) {
            // calibration start moved by the time passed since the calibration stop
            long shiftedCalStart = calLoggingStartTime + (curTime - calLoggingStopTime);
            createdDate = (curTime - (shiftedCalStart - toolLoggingStartTime)) * 1000;
            loggingStopTime = (curTime - (shiftedCalStart - toolLoggingStopTime)) * 1000;//GMT Timestamp
         } else if ((calLoggingStartTime < calLoggingStopTime) && (toolLoggingStartTime < curTime)) {
            long shiftedCalStart = calLoggingStartTime + (curTime - calLoggingStopTime);
            createdDate = (curTime - (shiftedCalStart - toolLoggingStartTime)) * 1000;
            loggingStopTime = (curTime - (shiftedCalStart - toolLoggingStopTime)) * 1000;//GMT Timestamp
         } else {
            // No usable calibration pair, or the tool time is already at or after the calibration
            // start: the tool's own times are used unchanged.
            createdDate = toolLoggingStartTime * 1000;//GMT Timestamp
            loggingStopTime = toolLoggingStopTime * 1000;//GMT Timestamp
         }
      } else {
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
      // Same rules as calculateLogStartEndTime, but curTime carries the time zone offset to match
      // the device's clock. Each result goes through getTimeWithoutTZOffset before it is scaled to
      // milliseconds. The 1000L literal keeps the multiply in long.
      long curTime = TimeUtil.getTimeWithTZOffset() / 1000;

      if (toolLoggingStartTime < calLoggingStartTime) { // tool start time is earlier than the calibration start time
         if ((calLoggingStartTime > calLoggingStopTime) && (toolLoggingStartTime > curTime)) {
            // calibration start moved by the time passed since the calibration stop
            long shiftedCalStart = calLoggingStartTime + (curTime - calLoggingStopTime);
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
      // Uses the same byte offsets as the logging constructor, so the two must change together.
      // The start and stop times are the raw tool seconds times 1000, which matches only the
      // fallback branch of calculateLogStartEndTime; no calibration shift is applied.
      byte[] intervalBuffer = new byte[4];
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
      selectedMeasurementHeader.measurementDetailCount = totalDataSize / 18;

      // Seconds to milliseconds, e.g. 1000 becomes 1000000. Both operands are long, so this does
      // not overflow int.
      selectedMeasurementHeader.createdDate = loggingStartTime * 1000;//GMT
      selectedMeasurementHeader.loggingStopTime = loggingEndTime * 1000;

      selectedMeasurementHeader.loggingInterval = ByteBuffer.wrap(intervalBuffer)
            .order(ByteOrder.LITTLE_ENDIAN).getInt();
   }
}
