/*
 * Opens and versions the app's local SQLite database, registers table names with their model
 * classes for the ManagedObject layer, moves an older file forward through a chain of per-version
 * migrations, and serves report, text note and measurement lookups for SVLibraryDBInterface. One
 * instance comes from getInstance. openDatabase and closeDatabase share one writable connection by
 * reference count, while onOpen stores the connection in the static mDb that every interface
 * method reads and writes through, so those methods need the database to have been opened first.
 * Many migrations check the current column list before adding a column, so a rerun does not fail;
 * others drop and recreate tables, zero sync times in shared preferences, or start background
 * tasks. The version 1 to 2 task reports its progress and result through broadcast intents and two
 * static flags. A separate static lock is offered through tryLock, isLocked and releaseLock.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.alarm.database.AlarmType;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetFlagDTO;
import com.syrirel.asset.database.AssetImage;
import com.syrirel.asset.database.AssetSeverity;
import com.syrirel.asset.database.AssetType;
import com.syrirel.asset.database.Container;
import com.syrirel.device.FlukeDevice;
import com.syrirel.fccm.database.Gateway;
import com.syrirel.fccm.database.Notification;
import com.syrirel.fccm.database.NotificationMetaData;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.SensorMetaData;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.database.SessionStatus;
import com.syrirel.fccm.database.SessionTextNote;
import com.syrirel.fccm.database.Severity;
import com.syrirel.fccm.fc174x.database.FC174xAmpProbes;
import com.syrirel.fccm.fc174x.database.FC174xAmpRatio;
import com.syrirel.fccm.fc174x.database.FC174xAuxOffset;
import com.syrirel.fccm.fc174x.database.FC174xAuxProbe;
import com.syrirel.fccm.fc174x.database.FC174xAuxProbeGain;
import com.syrirel.fccm.fc174x.database.FC174xAuxType;
import com.syrirel.fccm.fc174x.database.FC174xCircularBuffer;
import com.syrirel.fccm.fc174x.database.FC174xCloudActive;
import com.syrirel.fccm.fc174x.database.FC174xConfigInputs;
import com.syrirel.fccm.fc174x.database.FC174xDSIEvent;
import com.syrirel.fccm.fc174x.database.FC174xDeviceConfigEvents;
import com.syrirel.fccm.fc174x.database.FC174xDeviceConfigTemplate;
import com.syrirel.fccm.fc174x.database.FC174xFlickerLampModel;
import com.syrirel.fccm.fc174x.database.FC174xHarmonicGroupingModel;
import com.syrirel.fccm.fc174x.database.FC174xInrushCurrentEvent;
import com.syrirel.fccm.fc174x.database.FC174xMainsSignalling;
import com.syrirel.fccm.fc174x.database.FC174xMeasConfig;
import com.syrirel.fccm.fc174x.database.FC174xMeasMainsSignalling;
import com.syrirel.fccm.fc174x.database.FC174xMetaData;
import com.syrirel.fccm.fc174x.database.FC174xNominalFrequency;
import com.syrirel.fccm.fc174x.database.FC174xNominalVoltage;
import com.syrirel.fccm.fc174x.database.FC174xRapidVoltageChange;
import com.syrirel.fccm.fc174x.database.FC174xSessionConfig;
import com.syrirel.fccm.fc174x.database.FC174xSessionDemandInterval;
import com.syrirel.fccm.fc174x.database.FC174xSessionDescr;
import com.syrirel.fccm.fc174x.database.FC174xSessionPQInterval;
import com.syrirel.fccm.fc174x.database.FC174xSessionTrendInterval;
import com.syrirel.fccm.fc174x.database.FC174xSlidingRef;
import com.syrirel.fccm.fc174x.database.FC174xStore3sHarmonics;
import com.syrirel.fccm.fc174x.database.FC174xStore3sMainsSignal;
import com.syrirel.fccm.fc174x.database.FC174xStudyType;
import com.syrirel.fccm.fc174x.database.FC174xTopology;
import com.syrirel.fccm.fc174x.database.FC174xVoltageRatio;
import com.syrirel.fccm.fc174x.database.FC174xWaveformDev;
import com.syrirel.fccm.fc174x.database.Fc174xAuxChannel;
import com.syrirel.fccm.fc174x.database.Fc174xInputRange;
import com.syrirel.fccm.ui.fc3550.Configuration;
import com.syrirel.fccm.ui.fc3560.VibrationSubUnit;
import com.syrirel.fccm.ui.fc3560.VibrationUnit;
import com.syrirel.fluketools.database.AdditionalStatus;
import com.syrirel.fluketools.database.AllowablePhase;
import com.syrirel.fluketools.database.BLETIMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.Device;
import com.syrirel.fluketools.database.EeVeeMeasurementDetail;
import com.syrirel.fluketools.database.FileAccessRecord;
import com.syrirel.fluketools.database.Fluke173xStatus;
import com.syrirel.fluketools.database.Fluke173xTypedValues;
import com.syrirel.fluketools.database.Fluke173xValue;
import com.syrirel.fluketools.database.HermesMeasurementDetail;
import com.syrirel.fluketools.database.HudsonMeasurementDetail;
import com.syrirel.fluketools.database.InsulationMeasurementDetail;
import com.syrirel.fluketools.database.LogUploadMapping;
import com.syrirel.fluketools.database.LoggingMeasMetaDataDetail;
import com.syrirel.fluketools.database.LoggingMeasurementDetail;
import com.syrirel.fluketools.database.MachineCategory;
import com.syrirel.fluketools.database.MachineSubCategory;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.fluketools.database.MeasurementTest;
import com.syrirel.fluketools.database.MeasurementType;
import com.syrirel.fluketools.database.MeasurementUnit;
import com.syrirel.fluketools.database.MemoryNode;
import com.syrirel.fluketools.database.PowerLoggerSessionMeasurementDetail;
import com.syrirel.fluketools.database.PowerMeasurementDetail;
import com.syrirel.fluketools.database.Readings;
import com.syrirel.fluketools.database.RecordLocationIdentifier;
import com.syrirel.fluketools.database.TestPoint;
import com.syrirel.fluketools.database.TestResultRecord;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.fluketools.database.ToolConfig;
import com.syrirel.fluketools.database.Tools;
import com.syrirel.fluketools.database.ViewMarker;
import com.syrirel.fluketools.database.VoiceNote;
import com.syrirel.inspection.database.Circuit;
import com.syrirel.inspection.database.CircuitCharacteristics;
import com.syrirel.inspection.database.DistributionBoard;
import com.syrirel.inspection.database.Inspection;
import com.syrirel.inspection.database.InspectionAssociateMeasurement;
import com.syrirel.inspection.database.InspectionTestPoint;
import com.syrirel.inspection.database.PhotoNotes;
import com.syrirel.inspection.database.TextNotes;
import com.syrirel.inspection.database.VisualInspection;
import com.syrirel.inspection.database.VisualInspectionStatus;
import com.syrirel.networkService.SyncAdapter;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportComponent;
import com.syrirel.reports.database.ReportComponentType;
import com.syrirel.reports.database.ReportContainer;
import com.syrirel.reports.database.ReportDetailOptions;
import com.syrirel.reports.database.ReportMeasurement;
import com.syrirel.team.database.Country;
import com.syrirel.team.database.Invite;
import com.syrirel.team.database.LicenseSummary;
import com.syrirel.team.database.LicenseType;
import com.syrirel.team.database.LicensedToolSerial;
import com.syrirel.team.database.Organization;
import com.syrirel.team.database.Product;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.database.SubscriptionListAPIResponse;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserPreferences;
import com.syrirel.team.database.UserRole;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.workorder.database.Priority;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.database.WorkOrderAssets;
import com.syrirel.workorder.database.WorkOrderNotificationData;
import com.syrirel.workorder.database.WorkOrderSplit;
import com.syrirel.workorder.database.WorkOrderStatus;
import com.syrirel.workorder.database.WorkOrderStatusTypes;
import com.syrirel.workorder.database.WorkOrderType;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.ReportComponents;
import com.dorvalia.managedobject.TextNoteTemp;
import com.dorvalia.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

@SuppressWarnings({"WeakerAccess", "UnusedParameters", "unused"})
public class FlukeDatabaseHelper extends SQLiteOpenHelper implements SVLibraryDBInterface {
    // Action strings for the broadcasts sent by the version 1 to 2 background upgrade. Each is the
    // fully qualified class name plus a suffix, e.g. the start action ends in
    // ".FlukeDatabaseHelper.START_UPGRADE". Receivers of ACTION_UPGRADE_PROGRESS read EXTRA_COUNT
    // and EXTRA_INDEX from each intent, while the start, complete and failed intents carry no
    // extras.
    public static final String ACTION_START_UPGRADE = FlukeDatabaseHelper.class.getName() + ".START_UPGRADE";
    public static final String ACTION_UPGRADE_COMPLETE = FlukeDatabaseHelper.class.getName() + ".UPGRADE_COMPLETE";
    public static final String ACTION_UPGRADE_FAILED = FlukeDatabaseHelper.class.getName() + ".UPGRADE_FAILED";
    public static final String ACTION_UPGRADE_PROGRESS = FlukeDatabaseHelper.class.getName() + ".UPGRADE_PROGRESS";
    // Extras on each progress broadcast. The count is the number of measurement headers being
    // converted and the index is the zero-based position of the header just handled, so with 4
    // headers the indexes run 0 to 3 while the count stays 4 on every intent.
    public static final String EXTRA_COUNT = "extra_count";
    public static final String EXTRA_INDEX = "extra_index";

    private static final String TAG = FlukeDatabaseHelper.class.getSimpleName();
    // Schema version handed to SQLiteOpenHelper. When the stored file has a lower version,
    // onUpgrade receives this value as newVersion, and the last guarded step there moves 92 to 93.
    // Raising it changes the schema only once onUpgrade has a guard and a step method for the new
    // number.
    private static final int DATABASE_VERSION = 93;
    // File name SQLiteOpenHelper opens in the app's database directory; it is the same for every
    // instance, so all instances share one file.
    public static final String DATABASE_NAME = "fluke.db";

    // Static, so the context from the most recent constructor call is shared by every instance and
    // by static helpers such as convertDetailBlobs, which sends its progress broadcasts through
    // it. It is also cast to FlukeApplication wherever the logged-in user or the first
    // organization is needed, which requires the application context to be that class.
    private static Context mContext;

    // Singleton set lazily by getInstance. openDatabase calls getWritableDatabase on this field
    // rather than on the current object, so getInstance has to have run before openDatabase is
    // used.
    private static FlukeDatabaseHelper sInstance = null;
    // Connection shared by openDatabase and closeDatabase. It is fetched again whenever the open
    // count returns to one or while the field is still null.
    private SQLiteDatabase mDataBase;
    // Number of openDatabase calls not yet matched by closeDatabase. It is atomic, although both
    // methods are also synchronized on the instance.
    private AtomicInteger mOpenCounter = new AtomicInteger();
    // Process-wide lock with no tie to the connection count. In this class only the tryLock,
    // isLocked and releaseLock wrappers touch it.
    private static ReentrantLock sLock = new ReentrantLock();

    // Connection captured in onOpen and used by every SVLibraryDBInterface method below. It stays
    // null until the database has been opened once, so those methods need a prior openDatabase or
    // getWritableDatabase call.
    private static SQLiteDatabase mDb;

    // Progress flags of the version 1 to 2 background upgrade. Both are false before it starts;
    // initiated is true while it runs; both are true after success; both are reset to false after
    // failure.
    private static boolean sHasBackgroundUpgradeInitiated;
    private static boolean sHasBackgroundUpgradeCompleted;

    static {
        // Registers table names with their model classes at class load, before any instance
        // exists. Several keys map to a class with another name, e.g. "MeasurementGroup" to
        // CompactMeasurementGroup and "SubscriptionList" to SubscriptionListAPIResponse.
        // "InsulationReadingMeasurementDetail" is mapped to MeasurementDetail here, while the
        // "MeasurementDetail" key is registered only by the constructor.
        ManagedObject.addTableName("Device", Device.class);
        ManagedObject.addTableName("Invite", Invite.class);
        ManagedObject.addTableName("MeasurementGroup", CompactMeasurementGroup.class);
        ManagedObject.addTableName("MeasurementHeader", CompactMeasurementHeader.class);
        ManagedObject.addTableName("MeasurementTest", MeasurementTest.class);
        ManagedObject.addTableName("MeasurementMagnitude", MeasurementMagnitude.class);
        ManagedObject.addTableName("MeasurementType", MeasurementType.class);
        ManagedObject.addTableName("MobileDevice", MobileDevice.class);
        ManagedObject.addTableName("Organization", Organization.class);
        ManagedObject.addTableName("ObjectStatus", ObjectStatus.class);
        ManagedObject.addTableName("Report", Report.class);
        ManagedObject.addTableName("ReportComponent", ReportComponent.class);
        ManagedObject.addTableName("ReportMeasurement", ReportMeasurement.class);
        ManagedObject.addTableName("Severity", Severity.class);
        ManagedObject.addTableName("TestPoint", TestPoint.class);
        ManagedObject.addTableName("UserAccount", UserAccount.class);
        ManagedObject.addTableName("VoiceNote", VoiceNote.class);
        ManagedObject.addTableName("ViewMarker", ViewMarker.class);
        ManagedObject.addTableName("WorkOrder", WorkOrder.class);
        ManagedObject.addTableName("WorkOrderType", WorkOrderType.class);
        ManagedObject.addTableName("UploadFile", UploadFile.class);
        ManagedObject.addTableName("TextNote", TextNote.class);
        ManagedObject.addTableName("UserRole", UserRole.class);
        ManagedObject.addTableName("Feature", Feature.class);
        ManagedObject.addTableName("Subscription", Subscription.class);
        ManagedObject.addTableName("LicenseSummary", LicenseSummary.class);
        ManagedObject.addTableName("SubscriptionList", SubscriptionListAPIResponse.class);
        ManagedObject.addTableName("Product", Product.class);
        ManagedObject.addTableName("LicenseType", LicenseType.class);
        ManagedObject.addTableName("InsulationMeasurementDetail", InsulationMeasurementDetail.class);
        ManagedObject.addTableName("InsulationReadingMeasurementDetail", MeasurementDetail.class);
        ManagedObject.addTableName("PowerMeasurementDetail", PowerMeasurementDetail.class);
        ManagedObject.addTableName("Fluke173xStatus", Fluke173xStatus.class);
        ManagedObject.addTableName("Fluke173xTypedValues", Fluke173xTypedValues.class);
        ManagedObject.addTableName("Fluke173xValue", Fluke173xValue.class);
        ManagedObject.addTableName("WorkOrderStatus", WorkOrderStatus.class);
        ManagedObject.addTableName("HudsonMeasurementDetail", HudsonMeasurementDetail.class);
        ManagedObject.addTableName("TestResultRecord", TestResultRecord.class);
        ManagedObject.addTableName("TestConfiguration", TestConfiguration.class);
        ManagedObject.addTableName("Readings", Readings.class);
        ManagedObject.addTableName("AdditionalStatus", AdditionalStatus.class);
        ManagedObject.addTableName("MemoryNode", MemoryNode.class);
        ManagedObject.addTableName("RecordLocationIdentifier", RecordLocationIdentifier.class);
        ManagedObject.addTableName("TestModeSetUp", TestModeSetUp.class);
        ManagedObject.addTableName("PowerLoggerSessionMeasurementDetail", PowerLoggerSessionMeasurementDetail.class);
        ManagedObject.addTableName("BleTIMeasurementDetail", BLETIMeasurementDetail.class);
        ManagedObject.addTableName("Container", Container.class);
        ManagedObject.addTableName("Asset", Asset.class);
        ManagedObject.addTableName("AssetSeverity", AssetSeverity.class);
        ManagedObject.addTableName("AssetImage", AssetImage.class);
        ManagedObject.addTableName("AssetType", AssetType.class);
        ManagedObject.addTableName("SessionTextNote", SessionTextNote.class);
        ManagedObject.addTableName("Sensor", Sensor.class);
        ManagedObject.addTableName("Alarm", Alarm.class);
        ManagedObject.addTableName("Session", Session.class);
        ManagedObject.addTableName("AlarmType", AlarmType.class);
        ManagedObject.addTableName("MeasurementUnit", MeasurementUnit.class);
        ManagedObject.addTableName("Notification", Notification.class);
        ManagedObject.addTableName("SessionStatus", SessionStatus.class);
        ManagedObject.addTableName("AllowablePhase", AllowablePhase.class);
        ManagedObject.addTableName("Priority", Priority.class);
        ManagedObject.addTableName("WorkOrderStatusTypes", WorkOrderStatusTypes.class);
        ManagedObject.addTableName("WorkOrderSplit", WorkOrderSplit.class);
        ManagedObject.addTableName("AssetFlagDTO", AssetFlagDTO.class);
        ManagedObject.addTableName("WorkOrderAssets", WorkOrderAssets.class);
        ManagedObject.addTableName("WorkOrderNotificationData", WorkOrderNotificationData.class);
        ManagedObject.addTableName("LoggingMeasurementDetail", LoggingMeasurementDetail.class);
        ManagedObject.addTableName("UserPreferences", UserPreferences.class);
        ManagedObject.addTableName("ReportContainer", ReportContainer.class);
        ManagedObject.addTableName("ReportDetailOptions", ReportDetailOptions.class);
        ManagedObject.addTableName("MachineCategory", MachineCategory.class);
        ManagedObject.addTableName("MachineSubCategory", MachineSubCategory.class);
        ManagedObject.addTableName("VibrationUnit", VibrationUnit.class);
        ManagedObject.addTableName("VibrationSubUnit", VibrationSubUnit.class);
        ManagedObject.addTableName("Configuration", Configuration.class);
        ManagedObject.addTableName("Tools", Tools.class);
        ManagedObject.addTableName("ToolConfig", ToolConfig.class);
        ManagedObject.addTableName("EeVeeMeasurementDetail", EeVeeMeasurementDetail.class);
        ManagedObject.addTableName("SensorMetaData", SensorMetaData.class);
        ManagedObject.addTableName("Gateway", Gateway.class);
        ManagedObject.addTableName("Country", Country.class);
        ManagedObject.addTableName("FileAccessRecord", FileAccessRecord.class);
        ManagedObject.addTableName("LoggingMeasMetaDataDetail", LoggingMeasMetaDataDetail.class);
        ManagedObject.addTableName("FC174xAmpProbes", FC174xAmpProbes.class);
        ManagedObject.addTableName("FC174xAmpRatio", FC174xAmpRatio.class);
        ManagedObject.addTableName("Fc174xAuxChannel", Fc174xAuxChannel.class);
        ManagedObject.addTableName("FC174xAuxOffset", FC174xAuxOffset.class);
        ManagedObject.addTableName("FC174xAuxProbe", FC174xAuxProbe.class);
        ManagedObject.addTableName("FC174xAuxProbeGain", FC174xAuxProbeGain.class);
        ManagedObject.addTableName("FC174xAuxType", FC174xAuxType.class);
        ManagedObject.addTableName("FC174xConfigInputs", FC174xConfigInputs.class);
        ManagedObject.addTableName("FC174xDeviceConfigEvents", FC174xDeviceConfigEvents.class);
        ManagedObject.addTableName("FC174xDeviceConfigTemplate", FC174xDeviceConfigTemplate.class);
        ManagedObject.addTableName("FC174xDSIEvent", FC174xDSIEvent.class);
        ManagedObject.addTableName("FC174xFlickerLampModel", FC174xFlickerLampModel.class);
        ManagedObject.addTableName("FC174xHarmonicGroupingModel", FC174xHarmonicGroupingModel.class);
        ManagedObject.addTableName("Fc174xInputRange", Fc174xInputRange.class);
        ManagedObject.addTableName("FC174xInrushCurrentEvent", FC174xInrushCurrentEvent.class);
        ManagedObject.addTableName("FC174xMainsSignalling", FC174xMainsSignalling.class);
        ManagedObject.addTableName("FC174xMeasConfig", FC174xMeasConfig.class);
        ManagedObject.addTableName("FC174xMeasMainsSignalling", FC174xMeasMainsSignalling.class);
        ManagedObject.addTableName("FC174xMetaData", FC174xMetaData.class);
        ManagedObject.addTableName("FC174xNominalFrequency", FC174xNominalFrequency.class);
        ManagedObject.addTableName("FC174xNominalVoltage", FC174xNominalVoltage.class);
        ManagedObject.addTableName("FC174xRapidVoltageChange", FC174xRapidVoltageChange.class);
        ManagedObject.addTableName("FC174xSessionConfig", FC174xSessionConfig.class);
        ManagedObject.addTableName("FC174xSlidingRef", FC174xSlidingRef.class);
        ManagedObject.addTableName("FC174xStudyType", FC174xStudyType.class);
        ManagedObject.addTableName("FC174xTopology", FC174xTopology.class);
        ManagedObject.addTableName("FC174xVoltageRatio", FC174xVoltageRatio.class);
        ManagedObject.addTableName("FC174xWaveformDev", FC174xWaveformDev.class);
        ManagedObject.addTableName("FC174xSessionDescr", FC174xSessionDescr.class);
        ManagedObject.addTableName("FC174xSessionPQInterval", FC174xSessionPQInterval.class);
        ManagedObject.addTableName("FC174xStore3sHarmonics", FC174xStore3sHarmonics.class);
        ManagedObject.addTableName("FC174xStore3sMainsSignal", FC174xStore3sMainsSignal.class);
        ManagedObject.addTableName("FC174xCircularBuffer", FC174xCircularBuffer.class);
        ManagedObject.addTableName("FC174xCloudActive", FC174xCloudActive.class);
        ManagedObject.addTableName("FC174xSessionDemandInterval", FC174xSessionDemandInterval.class);
        ManagedObject.addTableName("FC174xSessionTrendInterval", FC174xSessionTrendInterval.class);
        ManagedObject.addTableName("LicensedToolSerial", LicensedToolSerial.class);
        ManagedObject.addTableName("AssetSerialNumber", AssetSerialNumber.class);
        ManagedObject.addTableName("HermesMeasurementDetail", HermesMeasurementDetail.class);
        ManagedObject.addTableName("NotificationMetaData", NotificationMetaData.class);
        ManagedObject.addTableName("Inspection", Inspection.class);
        ManagedObject.addTableName("DistributionBoard", DistributionBoard.class);
        ManagedObject.addTableName("Circuit", Circuit.class);
        ManagedObject.addTableName("CircuitCharacteristics", CircuitCharacteristics.class);
        ManagedObject.addTableName("InspectionTestPoint", InspectionTestPoint.class);
        ManagedObject.addTableName("TextNotes", TextNotes.class);
        ManagedObject.addTableName("PhotoNotes", PhotoNotes.class);
        ManagedObject.addTableName("AssociateMeasurement", InspectionAssociateMeasurement.class);
        ManagedObject.addTableName("VisualInspection", VisualInspection.class);
        ManagedObject.addTableName("VisualInspectionStatus", VisualInspectionStatus.class);
    }

    public static boolean isBackgroundUpgrading() {
        return sHasBackgroundUpgradeInitiated;
    }
    public static boolean isBackgroundUpgradeComplete() {
        return sHasBackgroundUpgradeCompleted;
    }

    // Sets up the open helper with the fixed file name and version, stores the context in the
    // shared static field, hands it to FileUtil, and registers the table names again. Its list
    // also holds "MeasurementDetail", "ReportComponentType" and "LogUploadMapping", which the
    // static block does not register, so those three are registered only once an instance has been
    // built. Nothing is opened here: SQLiteOpenHelper waits until getWritableDatabase is called.
    public FlukeDatabaseHelper(Context context) {
        // Initialize SQLiteOpenHelper
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
        // FileUtil gets the context here, before any migration that needs it. The version 1 to 2
        // and 30 to 31 steps call FileUtil to locate or move files.
        FileUtil.setContext(context);

        // Added Table's name
        ManagedObject.addTableName("Device", Device.class);
        ManagedObject.addTableName("Invite", Invite.class);
        // The "MeasurementDetail" table is tied to CompactMeasurementDetail, the same class
        // convertDetailBlobs fills from MeasurementDetail rows.
        ManagedObject.addTableName("MeasurementDetail", CompactMeasurementDetail.class);
        ManagedObject.addTableName("MeasurementGroup", CompactMeasurementGroup.class);
        ManagedObject.addTableName("MeasurementHeader", CompactMeasurementHeader.class);
        ManagedObject.addTableName("MeasurementTest", MeasurementTest.class);
        ManagedObject.addTableName("MeasurementMagnitude", MeasurementMagnitude.class);
        ManagedObject.addTableName("MeasurementType", MeasurementType.class);
        ManagedObject.addTableName("MobileDevice", MobileDevice.class);
        ManagedObject.addTableName("Organization", Organization.class);
        ManagedObject.addTableName("ObjectStatus", ObjectStatus.class);
        ManagedObject.addTableName("Severity", Severity.class);
        ManagedObject.addTableName("TestPoint", TestPoint.class);
        ManagedObject.addTableName("UserAccount", UserAccount.class);
        ManagedObject.addTableName("VoiceNote", VoiceNote.class);
        ManagedObject.addTableName("ViewMarker", ViewMarker.class);
        ManagedObject.addTableName("WorkOrder", WorkOrder.class);
        ManagedObject.addTableName("WorkOrderType", WorkOrderType.class);
        ManagedObject.addTableName("UploadFile", UploadFile.class);
        ManagedObject.addTableName("TextNote", TextNote.class);
        ManagedObject.addTableName("UserRole", UserRole.class);
        ManagedObject.addTableName("Report", Report.class);
        ManagedObject.addTableName("ReportMeasurement", ReportMeasurement.class);
        ManagedObject.addTableName("ReportComponent", ReportComponent.class);
        // ReportComponentType is registered only here, not in the static block.
        ManagedObject.addTableName("ReportComponentType", ReportComponentType.class);
        ManagedObject.addTableName("Feature", Feature.class);
        ManagedObject.addTableName("Subscription", Subscription.class);
        ManagedObject.addTableName("LicenseSummary", LicenseSummary.class);
        ManagedObject.addTableName("SubscriptionList", SubscriptionListAPIResponse.class);
        ManagedObject.addTableName("Product", Product.class);
        ManagedObject.addTableName("LicenseType", LicenseType.class);
        ManagedObject.addTableName("InsulationMeasurementDetail", InsulationMeasurementDetail.class);
        ManagedObject.addTableName("InsulationReadingMeasurementDetail", MeasurementDetail.class);
        ManagedObject.addTableName("PowerMeasurementDetail", PowerMeasurementDetail.class);
        ManagedObject.addTableName("Fluke173xStatus", Fluke173xStatus.class);
        ManagedObject.addTableName("Fluke173xTypedValues", Fluke173xTypedValues.class);
        ManagedObject.addTableName("Fluke173xValue", Fluke173xValue.class);
        ManagedObject.addTableName("WorkOrderStatus", WorkOrderStatus.class);
        ManagedObject.addTableName("HudsonMeasurementDetail", HudsonMeasurementDetail.class);
        ManagedObject.addTableName("TestResultRecord", TestResultRecord.class);
        ManagedObject.addTableName("TestConfiguration", TestConfiguration.class);
        ManagedObject.addTableName("Readings", Readings.class);
        ManagedObject.addTableName("AdditionalStatus", AdditionalStatus.class);
        ManagedObject.addTableName("MemoryNode", MemoryNode.class);
        ManagedObject.addTableName("RecordLocationIdentifier", RecordLocationIdentifier.class);
        ManagedObject.addTableName("TestModeSetUp", TestModeSetUp.class);
        ManagedObject.addTableName("PowerLoggerSessionMeasurementDetail", PowerLoggerSessionMeasurementDetail.class);
        ManagedObject.addTableName("BleTIMeasurementDetail", BLETIMeasurementDetail.class);
        ManagedObject.addTableName("Container", Container.class);
        ManagedObject.addTableName("Asset", Asset.class);
        ManagedObject.addTableName("AssetSeverity", AssetSeverity.class);
        ManagedObject.addTableName("AssetImage", AssetImage.class);
        ManagedObject.addTableName("AssetType", AssetType.class);
        ManagedObject.addTableName("SessionTextNote", SessionTextNote.class);
        ManagedObject.addTableName("Sensor", Sensor.class);
        ManagedObject.addTableName("Alarm", Alarm.class);
        ManagedObject.addTableName("Session", Session.class);
        ManagedObject.addTableName("AlarmType", AlarmType.class);
        ManagedObject.addTableName("MeasurementUnit", MeasurementUnit.class);
        ManagedObject.addTableName("Notification", Notification.class);
        ManagedObject.addTableName("SessionStatus", SessionStatus.class);
        ManagedObject.addTableName("AllowablePhase", AllowablePhase.class);
        ManagedObject.addTableName("Priority", Priority.class);
        ManagedObject.addTableName("WorkOrderStatusTypes", WorkOrderStatusTypes.class);
        ManagedObject.addTableName("WorkOrderSplit", WorkOrderSplit.class);
        ManagedObject.addTableName("AssetFlagDTO", AssetFlagDTO.class);
        ManagedObject.addTableName("WorkOrderAssets", WorkOrderAssets.class);
        ManagedObject.addTableName("WorkOrderNotificationData", WorkOrderNotificationData.class);
        // LogUploadMapping, created by the version 33 to 34 step, is also registered only in the
        // constructor.
        ManagedObject.addTableName("LogUploadMapping", LogUploadMapping.class);
        ManagedObject.addTableName("LoggingMeasurementDetail", LoggingMeasurementDetail.class);
        ManagedObject.addTableName("UserPreferences", UserPreferences.class);
        ManagedObject.addTableName("ReportContainer", ReportContainer.class);
        ManagedObject.addTableName("ReportDetailOptions", ReportDetailOptions.class);
        ManagedObject.addTableName("MachineCategory", MachineCategory.class);
        ManagedObject.addTableName("MachineSubCategory", MachineSubCategory.class);
        ManagedObject.addTableName("VibrationUnit", VibrationUnit.class);
        ManagedObject.addTableName("VibrationSubUnit", VibrationSubUnit.class);
        ManagedObject.addTableName("Configuration", Configuration.class);
        ManagedObject.addTableName("Tools", Tools.class);
        ManagedObject.addTableName("ToolConfig", ToolConfig.class);
        ManagedObject.addTableName("EeVeeMeasurementDetail", EeVeeMeasurementDetail.class);
        ManagedObject.addTableName("SensorMetaData", SensorMetaData.class);
        ManagedObject.addTableName("Gateway", Gateway.class);
        ManagedObject.addTableName("Country", Country.class);

        ManagedObject.addTableName("FileAccessRecord", FileAccessRecord.class);
        ManagedObject.addTableName("LoggingMeasMetaDataDetail", LoggingMeasMetaDataDetail.class);
        ManagedObject.addTableName("FC174xAmpProbes",FC174xAmpProbes.class);
        ManagedObject.addTableName("FC174xAmpRatio",FC174xAmpRatio.class);
        ManagedObject.addTableName("Fc174xAuxChannel",Fc174xAuxChannel.class);
        ManagedObject.addTableName("FC174xAuxOffset",FC174xAuxOffset.class);
        ManagedObject.addTableName("FC174xAuxProbe",FC174xAuxProbe.class);
        ManagedObject.addTableName("FC174xAuxProbeGain",FC174xAuxProbeGain.class);
        ManagedObject.addTableName("FC174xAuxType",FC174xAuxType.class);
        ManagedObject.addTableName("FC174xConfigInputs",FC174xConfigInputs.class);
        ManagedObject.addTableName("FC174xDeviceConfigEvents",FC174xDeviceConfigEvents.class);
        ManagedObject.addTableName("FC174xDeviceConfigTemplate",FC174xDeviceConfigTemplate.class);
        ManagedObject.addTableName("FC174xDSIEvent" ,FC174xDSIEvent.class);
        ManagedObject.addTableName("FC174xFlickerLampModel" ,FC174xFlickerLampModel.class);
        ManagedObject.addTableName("FC174xHarmonicGroupingModel" ,FC174xHarmonicGroupingModel.class);
        ManagedObject.addTableName("Fc174xInputRange",Fc174xInputRange.class);
        ManagedObject.addTableName("FC174xInrushCurrentEvent",FC174xInrushCurrentEvent.class);
        ManagedObject.addTableName("FC174xMainsSignalling",FC174xMainsSignalling.class);
        ManagedObject.addTableName("FC174xMeasConfig",FC174xMeasConfig.class);
        ManagedObject.addTableName("FC174xMeasMainsSignalling",FC174xMeasMainsSignalling.class);
        ManagedObject.addTableName("FC174xMetaData",FC174xMetaData.class);
        ManagedObject.addTableName("FC174xNominalFrequency",FC174xNominalFrequency.class);
        ManagedObject.addTableName("FC174xNominalVoltage",FC174xNominalVoltage.class);
        ManagedObject.addTableName("FC174xRapidVoltageChange",FC174xRapidVoltageChange.class);
        ManagedObject.addTableName("FC174xSessionConfig",FC174xSessionConfig.class);
        ManagedObject.addTableName("FC174xSlidingRef" ,FC174xSlidingRef.class);
        ManagedObject.addTableName("FC174xStudyType",FC174xStudyType.class);
        ManagedObject.addTableName("FC174xTopology",FC174xTopology.class);
        ManagedObject.addTableName("FC174xVoltageRatio",FC174xVoltageRatio.class);
        ManagedObject.addTableName("FC174xWaveformDev",FC174xWaveformDev.class);
        ManagedObject.addTableName("FC174xSessionDescr" ,FC174xSessionDescr.class);
        ManagedObject.addTableName("FC174xSessionPQInterval",FC174xSessionPQInterval.class);
        ManagedObject.addTableName("FC174xStore3sHarmonics",FC174xStore3sHarmonics.class);
        ManagedObject.addTableName("FC174xStore3sMainsSignal",FC174xStore3sMainsSignal.class);
        ManagedObject.addTableName("FC174xCircularBuffer",FC174xCircularBuffer.class);
        ManagedObject.addTableName("FC174xCloudActive",FC174xCloudActive.class);
        ManagedObject.addTableName("FC174xSessionDemandInterval" ,FC174xSessionDemandInterval.class);
        ManagedObject.addTableName("FC174xSessionTrendInterval",FC174xSessionTrendInterval.class);
        ManagedObject.addTableName("LicensedToolSerial",LicensedToolSerial.class);
        ManagedObject.addTableName("AssetSerialNumber",AssetSerialNumber.class);

        ManagedObject.addTableName("HermesMeasurementDetail" ,HermesMeasurementDetail.class);
        ManagedObject.addTableName("NotificationMetaData" ,NotificationMetaData.class);

        //inspection
        ManagedObject.addTableName("Inspection", Inspection.class);
        ManagedObject.addTableName("DistributionBoard", DistributionBoard.class);
        ManagedObject.addTableName("Circuit", Circuit.class);
        ManagedObject.addTableName("CircuitCharacteristics", CircuitCharacteristics.class);
        ManagedObject.addTableName("InspectionTestPoint", InspectionTestPoint.class);
        ManagedObject.addTableName("TextNotes", TextNotes.class);
        ManagedObject.addTableName("PhotoNotes", PhotoNotes.class);
        ManagedObject.addTableName("AssociateMeasurement", InspectionAssociateMeasurement.class);
        ManagedObject.addTableName("VisualInspection", VisualInspection.class);
        ManagedObject.addTableName("VisualInspectionStatus", VisualInspectionStatus.class);


    }
    // Reports whether any thread holds the static lock, not whether the calling thread does.
    public static synchronized boolean isLocked() {
        return sLock.isLocked();
    }
    // Does not block: it returns false at once if another thread holds the lock. A true result
    // must be paired with releaseLock on the same thread. The lock is reentrant, so each
    // successful call from one thread needs its own release.
    public static synchronized boolean tryLock() {
        return sLock.tryLock();
    }
    // Builds the single helper on the first call. Later calls ignore their context argument and
    // return the same instance. Synchronizing on the class keeps two threads calling at once from
    // each building one.
    public static synchronized FlukeDatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FlukeDatabaseHelper(context);
        }

        return sInstance;
    }

    // Reference-counted open. The first caller, or any caller while no connection is stored, gets
    // a fresh getWritableDatabase result, and later callers share it. Example: three calls raise
    // the count to 3 and all get the same object, so three closeDatabase calls are needed before
    // it closes.
    public synchronized SQLiteDatabase openDatabase() {
        if(mOpenCounter.incrementAndGet() == 1 || mDataBase == null) {
            // Opening new database
            mDataBase = sInstance.getWritableDatabase();
        }

        return mDataBase;
    }

    // Closes the shared connection only when the last open is released. With a count of 2, the
    // first call leaves it open and the second closes it. Each call must match an earlier
    // openDatabase.
    public synchronized void closeDatabase() {
        if(mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            mDataBase.close();
        }
    }

    // ReentrantLock.unlock throws IllegalMonitorStateException when the calling thread does not
    // hold the lock, so this may only follow a true tryLock on the same thread.
    public static synchronized void releaseLock() {
        sLock.unlock();
    }

    /**
     * called when the database is opened.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        // Every interface method below runs on this stored connection, so it must be set before
        // any of them is called. It is replaced each time the helper opens the file.
        mDb = db;
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * called only once for the database. Used to call ManagedObject onCreate
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            // SQLiteOpenHelper calls this once for a new file, and ManagedObject gets the new
            // database for schema creation. The table names registered by the static block and the
            // constructor are already in place, because an instance must exist before any open.
            // The exception is recorded rather than rethrown, so the helper still stamps the new
            // file with DATABASE_VERSION.
            ManagedObject.onCreate(sqLiteDatabase);
        } catch (ManagedObjectTypeException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }

    }

    // Runs every step whose start version is at least oldVersion and below newVersion, in
    // ascending order, so later steps can rely on what earlier ones created. Example: oldVersion
    // 90 and newVersion 93 run 90_91, 91_92 and 92_93. An exception that escapes a step aborts the
    // whole chain, because SQLiteOpenHelper runs onUpgrade in one transaction and sets the new
    // version only after it returns.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Uses == because 1 is the lowest version. This step only schedules a background task and
        // returns, so the steps after it run without waiting for that task.
        if(oldVersion == 1 && newVersion > 1) upgradeVersion_1_2(db);
        if(oldVersion <= 2 && newVersion > 2) upgradeVersion_2_3(db);
        if(oldVersion <= 3 && newVersion > 3) upgradeVersion_3_4(db);
        if(oldVersion <= 4 && newVersion > 4) upgradeVersion_4_5(db);
        if(oldVersion <= 5 && newVersion > 5) upgradeVersion_5_6(db);
        if(oldVersion <= 6 && newVersion > 6) upgradeVersion_6_7(db);
        if(oldVersion <= 7 && newVersion > 7) upgradeVersion_7_8(db);
        if(oldVersion <= 8 && newVersion > 8) upgradeVersion_8_9(db);
        if(oldVersion <= 9 && newVersion > 9) upgradeVersion_9_10(db);
        if(oldVersion <= 10 && newVersion > 10) upgradeVersion_10_11(db);

        if(oldVersion <= 11 && newVersion > 11) upgradeVersion_11_12(db);
        if(oldVersion <= 12 && newVersion > 12) upgradeVersion_12_13(db);
        if(oldVersion <= 13 && newVersion > 13) upgradeVersion_13_14(db);
        if(oldVersion <= 14 && newVersion > 14) upgradeVersion_14_15(db);
        if(oldVersion <= 15 && newVersion > 15) upgradeVersion_15_16(db);

        if(oldVersion <= 16 && newVersion > 16) upgradeVersion_16_17(db);
        if(oldVersion <= 17 && newVersion > 17) upgradeVersion_17_18(db);
        if(oldVersion <= 18 && newVersion > 18) upgradeVersion_18_19(db);
        if(oldVersion <= 19 && newVersion > 19) upgradeVersion_19_20(db);

        if(oldVersion <= 20 && newVersion > 20) upgradeVersion_20_21(db);
        if(oldVersion <= 21 && newVersion > 21) upgradeVersion_21_22(db);
        if(oldVersion <= 22 && newVersion > 22) upgradeVersion_22_23(db);

        if(oldVersion <= 23 && newVersion > 23) upgradeVersion_23_24(db);
        if(oldVersion <= 24 && newVersion > 24) upgradeVersion_24_25(db);
        if(oldVersion <= 25 && newVersion > 25) upgradeVersion_25_26(db);
        if(oldVersion <= 26 && newVersion > 26) upgradeVersion_26_27(db);
        if(oldVersion <= 27 && newVersion > 27) upgradeVersion_27_28(db);
        if(oldVersion <= 28 && newVersion > 28) upgradeVersion_28_29(db);
        if(oldVersion <= 29 && newVersion > 29) upgradeVersion_29_30(db);
        if(oldVersion <= 30 && newVersion > 30) upgradeVersion_30_31(db);

        if(oldVersion <= 31 && newVersion > 31) upgradeVersion_31_32(db);
        if(oldVersion <= 32 && newVersion > 32) upgradeVersion_32_33(db);
        if(oldVersion <= 33 && newVersion > 33) upgradeVersion_33_34(db);

        if(oldVersion <= 34 && newVersion > 34) upgradeVersion_34_35(db);
        if(oldVersion <= 35 && newVersion > 35) upgradeVersion_35_36(db);
        if(oldVersion <= 36 && newVersion > 36) upgradeVersion_36_37(db);
        if(oldVersion <= 37 && newVersion > 37) upgradeVersion_37_38(db);
        if(oldVersion <= 38 && newVersion > 38) upgradeVersion_38_39(db);
        if(oldVersion <= 39 && newVersion > 39) upgradeVersion_39_40(db);

        if(oldVersion <= 40 && newVersion > 40) upgradeVersion_40_41(db);
        if(oldVersion <= 41 && newVersion > 41) upgradeVersion_41_42(db);

        if(oldVersion <= 42 && newVersion > 42) upgradeVersion_42_43(db);
        if(oldVersion <= 43 && newVersion > 43) upgradeVersion_43_44(db);
        if(oldVersion <= 44 && newVersion > 44) upgradeVersion_44_45(db);
        if(oldVersion <= 45 && newVersion > 45) upgradeVersion_45_46(db);
        if(oldVersion <= 46 && newVersion > 46) upgradeVersion_46_47(db);

        if(oldVersion <= 47 && newVersion > 47) upgradeVersion_47_48(db);
        if(oldVersion <= 48 && newVersion > 48) upgradeVersion_48_49(db);
        if(oldVersion <= 49 && newVersion > 49) upgradeVersion_49_50(db);
        if(oldVersion <= 50 && newVersion > 50) upgradeVersion_50_51(db);
        if(oldVersion <= 51 && newVersion > 51) upgradeVersion_51_52(db);
        if(oldVersion <= 52 && newVersion > 52) upgradeVersion_52_53(db);
        if(oldVersion <= 53 && newVersion > 53) upgradeVersion_53_54(db);
        if(oldVersion <= 54 && newVersion > 54) upgradeVersion_54_55(db);


        if(oldVersion <= 55 && newVersion > 55) upgradeVersion_55_56(db);

        if(oldVersion <= 56 && newVersion > 56) upgradeVersion_56_57(db);

        if(oldVersion <= 57 && newVersion > 57) upgradeVersion_57_58(db);

        if(oldVersion <= 58 && newVersion > 58) upgradeVersion_58_59(db);
        if(oldVersion <= 59 && newVersion > 59) upgradeVersion_59_60(db);
        if(oldVersion <= 60 && newVersion > 60) upgradeVersion_60_61(db);
        if(oldVersion <= 61 && newVersion > 61) upgradeVersion_61_62(db);
        if(oldVersion <= 62 && newVersion > 62) upgradeVersion_62_63(db);
        // Version 64 is followed by a second call of the 61_62 machine category reset, so a file
        // at version 61 or lower runs that reset twice. Deleting from tables that are already
        // empty changes nothing the second time, and the sync time is zeroed again.
        if(oldVersion <= 63 && newVersion > 63) upgradeVersion_63_64(db);
        // version 64 to 65 repeats the machine category reset of 61 to 62
        if(oldVersion <= 64 && newVersion > 64) upgradeVersion_61_62(db);
        if(oldVersion <= 65 && newVersion > 65) upgradeVersion_65_66(db);
        if(oldVersion <= 66 && newVersion > 66) upgradeVersion_66_67(db);
        if(oldVersion <= 67 && newVersion > 67) upgradeVersion_67_68(db);
        if(oldVersion <= 68 && newVersion > 68) upgradeVersion_68_69(db);
        if(oldVersion <= 69 && newVersion > 69) upgradeVersion_69_70(db);
        if(oldVersion <= 70 && newVersion > 70) upgradeVersion_70_71(db);
        if(oldVersion <= 71 && newVersion > 71) upgradeVersion_71_72(db);
        if(oldVersion <= 72 && newVersion > 72) upgradeVersion_72_73(db);
        if(oldVersion <= 73 && newVersion > 73) upgradeVersion_73_74(db);
        if(oldVersion <= 74 && newVersion > 74) upgradeVersion_74_75(db);
        if(oldVersion <= 75 && newVersion > 75) upgradeVersion_75_76(db);
        if(oldVersion <= 76 && newVersion > 76) upgradeVersion_76_77(db);
        if(oldVersion <= 77 && newVersion > 77) upgradeVersion_77_78(db);
        if(oldVersion <= 78 && newVersion > 78) upgradeVersion_78_79(db);
        if(oldVersion <= 79 && newVersion > 79) upgradeVersion_79_80(db);
        if(oldVersion <= 80 && newVersion > 80) upgradeVersion_80_81(db);
        if(oldVersion <= 81 && newVersion > 81) upgradeVersion_81_82(db);
        if(oldVersion <= 82 && newVersion > 82) upgradeVersion_82_83(db);

        if(oldVersion <= 83 && newVersion > 83) upgradeVersion_83_84(db);
        if(oldVersion <= 84 && newVersion > 84) upgradeVersion_84_85(db);
        if(oldVersion <= 85 && newVersion > 85) upgradeVersion_85_86(db);
        if(oldVersion <= 86 && newVersion > 86) upgradeVersion_86_87(db);
        if(oldVersion <= 87 && newVersion > 87) upgradeVersion_87_88(db);
        if(oldVersion <= 88 && newVersion > 88) upgradeVersion_88_89(db);
        if(oldVersion <= 89 && newVersion > 89) upgradeVersion_89_90(db);
        if(oldVersion <= 90 && newVersion > 90) upgradeVersion_90_91(db);
        if(oldVersion <= 91 && newVersion > 91) upgradeVersion_91_92(db);

        // 92_93 is the last guarded step and matches DATABASE_VERSION, so the guard for a new
        // version goes after this line.
        if(oldVersion <= 92 && newVersion > 92) upgradeVersion_92_93(db);
    }

    // upgrade 51 to 52 - Add columns createdBy, modifiedBy, assetIds to the Report table
    private void upgradeVersion_51_52(SQLiteDatabase db) {
        // The cursor over the whole table is opened only for its column names. getColumnIndex
        // returns -1 for a missing column even when the table has no rows, so the step can run
        // again without a duplicate-column error.
        Cursor cursor = db.query("Report", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("createdBy") == -1) {
                String sql = "ALTER TABLE Report ADD column createdBy TYPE string";
                db.execSQL(sql);
            }
        }
        // All three checks read the same cursor, whose column list was taken before any of the
        // ALTERs. That works because each check names a different column.
        if (cursor != null) {
            if (cursor.getColumnIndex("modifiedBy") == -1) {
                String sql = "ALTER TABLE Report ADD column modifiedBy TYPE string";
                db.execSQL(sql);
            }
        }
        if (cursor != null) {
            if (cursor.getColumnIndex("assetIds") == -1) {
                String sql = "ALTER TABLE Report ADD column assetIds TYPE string";
                db.execSQL(sql);
            }
            cursor.close();
        }
        // The two report tables are created in separate try blocks, so a failure on the first is
        // logged and does not stop the second.
        try {
            ManagedObject.onCreate(db, "ReportContainer", ReportContainer.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the report container table.", e);
        }
        try {
            ManagedObject.onCreate(db, "ReportDetailOptions", ReportDetailOptions.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the report detail options table.", e);
        }
    }

    // Raw AsyncTask whose only job is FileUtil.moveFilesOnUpgrade on a background thread. It
    // returns no result and reports nothing back to the helper or to broadcast receivers.
    private class UpgradeTo29AsyncTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            FileUtil.moveFilesOnUpgrade();
            return null;
        }
    }

    // upgrade 30 to 31 - moves the stored files to their new location
    private void upgradeVersion_30_31(SQLiteDatabase db) {
        // The move is only started here and the step returns at once, so onUpgrade and the version
        // bump finish before the files are moved.
        Log.v(TAG, "upgrading from version 30 to version 31");
        // trigger the UpgradeTo29AsyncTask class to do the upgrade work.

        new UpgradeTo29AsyncTask().execute();
    }

    // upgrade 29 to 30 - add columns studyType, topology and more to the session table
    private void upgradeVersion_29_30(SQLiteDatabase db) {
        // The try/finally closes the cursor whichever branches run, including when an ALTER
        // throws.
        Cursor cursor = db.query("Session", null, null, null, null, null, null);
        try {
            if (cursor != null) {
                // Only topology is checked. studyType is added alongside it and is assumed to be
                // missing whenever topology is.
                if (cursor.getColumnIndex("topology") == -1) {
                    String sql = "ALTER TABLE Session ADD column topology TYPE string";
                    db.execSQL(sql);
                    sql = "ALTER TABLE Session ADD column studyType TYPE string";
                    db.execSQL(sql);
                }
            }
            if (cursor != null) {
                // In the same way, measurementUnit alone decides for the whole group: if it
                // exists, viewVisualLight, samplingRate and modelName are taken to exist too.
                if (cursor.getColumnIndex("measurementUnit") == -1) {
                    String sql = "ALTER TABLE Session ADD column measurementUnit TYPE string";
                    db.execSQL(sql);
                    sql = "ALTER TABLE Session ADD column viewVisualLight TYPE integer";
                    db.execSQL(sql);
                    sql = "ALTER TABLE Session ADD column samplingRate TYPE string";
                    db.execSQL(sql);
                    sql = "ALTER TABLE Session ADD column modelName TYPE string";
                    db.execSQL(sql);
                }
            }
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // upgrade 28 to 29 - add bucket column to the UploadFile table
    private void upgradeVersion_28_29(SQLiteDatabase db) {
        // db.query throws SQLiteException if UploadFile does not exist, and nothing here catches
        // it, so this step needs the table to be present.
        Cursor cursor = db.query("UploadFile", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("bucket") == -1) {
                String sql = "ALTER TABLE UploadFile ADD column bucket TYPE string";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    // upgrade 27 to 28 - add a decimalPlaces column to the Notification table
    private void upgradeVersion_27_28(SQLiteDatabase db) {
        // As above, the step needs the Notification table to exist, since it was created in the 20
        // to 21 step that runs earlier.
        Cursor cursor = db.query("Notification", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("decimalPlaces") == -1) {
                String sql = "ALTER TABLE Notification ADD column decimalPlaces TYPE string";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    // sql for version 2 to 3 upgrade
    private void upgradeVersion_2_3(SQLiteDatabase db) {
        // add dirtyFlag and organization columns to EquipmentImage
        db.execSQL("ALTER TABLE EquipmentImage ADD COLUMN dirtyFlag TYPE integer");
        // No column is checked before these ALTERs, so this step needs the version 2 schema;
        // running it on a file that already has the columns would fail with a duplicate-column
        // error.
        db.execSQL("ALTER TABLE EquipmentImage ADD COLUMN organizationId TYPE string");
        // The application object supplies the login state. Only when a login response is held does
        // every EquipmentImage row get the first organization's id; otherwise the new column stays
        // null.
        FlukeApplication flukeApplication = (FlukeApplication) mContext.getApplicationContext();
        if (flukeApplication.getLoginAPIResponse() != null) {
            String orgId = flukeApplication.getFirstOrganizationId();
            ContentValues values = new ContentValues();
            values.put("organizationId", orgId);
            // A null where clause updates every row of the table.
            db.update("EquipmentImage", values, null, null);
        }

        // change all null values to STANDARD
        db.execSQL("UPDATE MeasurementHeader SET captureModeId = ? WHERE captureModeId IS null",
                new String[]{FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID()});

        // add dirtyFlag to EquipmentSeverity
        db.execSQL("ALTER TABLE EquipmentSeverity ADD column dirtyFlag TYPE integer");
        // Each call adds objectStatusId to one table and fills every existing row with the same
        // fixed id.
        addObjectStatusIdColumn(db, "EquipmentSeverity");
        addObjectStatusIdColumn(db, "TestPoint");
        addObjectStatusIdColumn(db, "ViewMarker");
        db.execSQL("ALTER TABLE ViewMarker ADD COLUMN dirtyFlag TYPE integer");
        // CREATE INDEX without IF NOT EXISTS fails if an index of that name is already there,
        // which is another reason this step can only run once.
        db.execSQL("CREATE INDEX EquipmentImage_dirtyFlag_index on EquipmentImage(dirtyFlag)");
        db.execSQL("CREATE INDEX ViewMarker_dirtyFlag_index on ViewMarker(dirtyFlag)");

        // fix testpoint numbers
        fixTestPointNumbers(db);
    }

    // sql for version 3 to 4 upgrade
    private void upgradeVersion_3_4(SQLiteDatabase db) {
        // add org and equipment columns to measurement group and id column to text note
        addObjectStatusIdColumn(db, "MeasurementGroup");
        // Like the addObjectStatusIdColumn call above, these ALTERs have no existence check and
        // need the version 3 columns to be absent.
        db.execSQL("ALTER TABLE MeasurementGroup ADD column equipmentId TYPE string");
        db.execSQL("ALTER TABLE MeasurementGroup ADD column organizationId TYPE string");

        addObjectStatusIdColumn(db, "TextNote");
        db.execSQL("ALTER TABLE TextNote ADD column dirtyFlag TYPE integer");

        // One ContentValues that sets dirtyFlag to 0 is reused for TextNote and VoiceNote, so
        // every existing note in both tables starts with flag 0 instead of null.
        ContentValues values = new ContentValues();
        values.put("dirtyFlag", 0);
        db.update("TextNote", values, null, null);

        addObjectStatusIdColumn(db, "VoiceNote");
        db.execSQL("ALTER TABLE VoiceNote ADD column modifiedDate TYPE integer");
        db.execSQL("ALTER TABLE VoiceNote ADD column dirtyFlag TYPE integer");
        db.update("VoiceNote", values, null, null);

        // Both indexes cover the dirtyFlag columns added just above, so they must come after the
        // ALTERs.
        db.execSQL("CREATE INDEX TextNote_dirtyFlag_index on TextNote(dirtyFlag)");
        db.execSQL("CREATE INDEX VoiceNote_dirtyFlag_index on VoiceNote(dirtyFlag)");
    }

    // version 4 to 5
    private void upgradeVersion_4_5(SQLiteDatabase db) {
        // Each report table has its own try, so a failure is logged and the next table is still
        // attempted.
        try {
            ManagedObject.onCreate(db, "Report", Report.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the report table.", e);
        }
        try {
            ManagedObject.onCreate(db, "ReportComponent", ReportComponent.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the report component table.", e);
        }
        try {
            ManagedObject.onCreate(db, "ReportMeasurement", ReportMeasurement.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the report measurement table.", e);
        }
    }

    // version 5 to 6
    private void upgradeVersion_5_6(SQLiteDatabase db) {
        // These UserAccount ALTERs are not checked first; the step needs both columns to be
        // absent.
        String sql = "ALTER TABLE UserAccount ADD COLUMN countryId TYPE string";
        db.execSQL(sql);
        sql="ALTER TABLE UserAccount ADD COLUMN phoneNum TYPE string";
        db.execSQL(sql);
    }

    // version 6 to 7
    private void upgradeVersion_6_7(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE TextNote ADD COLUMN textTitle TYPE string");
    }

    // version 7 to 8
    private void upgradeVersion_7_8(SQLiteDatabase db) {
        // The three columns come first, then the four new tables are created one by one, with each
        // failure only logged.
        db.execSQL("ALTER TABLE UserAccount ADD COLUMN subscriptionId TYPE string");
        db.execSQL("ALTER TABLE UserAccount ADD COLUMN features TYPE TEXT");
        db.execSQL("ALTER TABLE Invite ADD COLUMN subscriptionId TYPE string");
        try {
            ManagedObject.onCreate(db, "Feature", Feature.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Feature table.", e);
        }
        try {
            ManagedObject.onCreate(db, "Subscription", Subscription.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Subscription table.", e);
        }
        try {
            ManagedObject.onCreate(db, "LicenseSummary", LicenseSummary.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the LicenseSummary table.", e);
        }
        try {
            ManagedObject.onCreate(db, "SubscriptionList", SubscriptionListAPIResponse.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the SubscriptionList table.", e);
        }
    }

    // version 8 to 9 - license type columns, recreates Organization, LicenseType and Product
    private void upgradeVersion_8_9(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE UserAccount ADD COLUMN licenseTypeId TYPE string");
        db.execSQL("ALTER TABLE Invite ADD COLUMN licenseTypeId TYPE string");

        // Unlike the two ALTERs above, activeUsers is added only when LicenseSummary lacks it.
        Cursor cursor = db.query("LicenseSummary", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("activeUsers") == -1) {
                String sql = "ALTER TABLE LicenseSummary ADD COLUMN activeUsers TYPE integer";
                db.execSQL(sql);
                cursor.close();
            }
        }

        // DROP without IF EXISTS needs Organization to exist, while the other two drops accept a
        // missing table. All three are then rebuilt empty from the current classes, so their
        // earlier rows are discarded.
        db.execSQL("DROP TABLE Organization");
        db.execSQL("DROP TABLE IF EXISTS LicenseType");
        db.execSQL("DROP TABLE IF EXISTS Product");
        try {
            ManagedObject.onCreate(db, "LicenseType", LicenseType.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the LicenseType table.", e);
        }
        try {
            ManagedObject.onCreate(db, "Product", Product.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Product table.", e);
        }
        try {
            ManagedObject.onCreate(db, "Organization", Organization.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Organization table.", e);
        }
    }

    // version 9 to 10
    private void upgradeVersion_9_10(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE Invite ADD COLUMN inviteCustomMessage TYPE string");
    }

    // version 10 to 11 - insulation measurement tables
    private void upgradeVersion_10_11(SQLiteDatabase db) {
        // The insulation reading table is created from the MeasurementDetail class, matching its
        // registration in the static block.
        try {
            ManagedObject.onCreate(db, "InsulationMeasurementDetail", InsulationMeasurementDetail.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the InsulationMeasurementDetail table.", e);
        }
        try {
            ManagedObject.onCreate(db, "InsulationReadingMeasurementDetail", MeasurementDetail.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the InsulationReadingMeasurementDetail table.", e);
        }
        // Adds a TEXT column to MeasurementHeader for the new detail kind, a pattern the power,
        // Hudson, power logger, BLE thermal imager, EeVee and Hermes steps repeat. Neither ALTER
        // is checked first.
        db.execSQL("ALTER TABLE MeasurementHeader ADD COLUMN insulationMeasurementDetail TYPE TEXT");
        db.execSQL("ALTER TABLE MeasurementHeader ADD COLUMN deviceType TYPE string");
    }

    // version 11 to 12 - power measurement tables
    private void upgradeVersion_11_12(SQLiteDatabase db) {
        try {
            ManagedObject.onCreate(db, "Fluke173xStatus", Fluke173xStatus.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Fluke173xStatus table.", e);
        }
        try {
            ManagedObject.onCreate(db, "Fluke173xValue", Fluke173xValue.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Fluke173xValue table.", e);
        }
        try {
            ManagedObject.onCreate(db, "Fluke173xTypedValues", Fluke173xTypedValues.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Fluke173xTypedValues table.", e);
        }
        try {
            ManagedObject.onCreate(db, "PowerMeasurementDetail", PowerMeasurementDetail.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Power Measurement table.", e);
        }
        // Unchecked, like the other MeasurementHeader detail columns added in the early steps.
        db.execSQL("ALTER TABLE MeasurementHeader ADD COLUMN powerMeasurementDetail TYPE TEXT");
    }

    // version 12 to 13 - recreates the work order tables
    private void upgradeVersion_12_13(SQLiteDatabase db) {
        // Dropping first discards all existing work orders and statuses; onCreate then rebuilds
        // both tables from the current classes.
        db.execSQL("DROP TABLE IF EXISTS WorkOrder");
        try {
            ManagedObject.onCreate(db, "WorkOrder", WorkOrder.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the WorkOrder table.", e);
        }
        db.execSQL("DROP TABLE IF EXISTS WorkOrderStatus");
        try {
            ManagedObject.onCreate(db, "WorkOrderStatus", WorkOrderStatus.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the WorkOrderStatus table.", e);
        }
    }

    // version 13 to 14 - Hudson measurement tables
    private void upgradeVersion_13_14(SQLiteDatabase db) {
        // Eight tables, each in its own try, are created before the MeasurementHeader column is
        // added. A failed table is logged and the ALTER at the end still runs.
        try {
            ManagedObject.onCreate(db, "TestModeSetUp", TestModeSetUp.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the TestModeSetUp table.", e);
        }
        try {
            ManagedObject.onCreate(db, "RecordLocationIdentifier", RecordLocationIdentifier.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the RecordLocationIdentifier table.", e);
        }
        try {
            ManagedObject.onCreate(db, "MemoryNode", MemoryNode.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the MemoryNode table.", e);
        }
        try {
            ManagedObject.onCreate(db, "AdditionalStatus", AdditionalStatus.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the AdditionalStatus table.", e);
        }
        try {
            ManagedObject.onCreate(db, "Readings", Readings.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Readings table.", e);
        }
        try {
            ManagedObject.onCreate(db, "TestConfiguration", TestConfiguration.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the TestConfiguration table.", e);
        }
        try {
            ManagedObject.onCreate(db, "TestResultRecord", TestResultRecord.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the TestResultRecord table.", e);
        }
        try {
            ManagedObject.onCreate(db, "HudsonMeasurementDetail", HudsonMeasurementDetail.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the HudsonMeasurementDetail table.", e);
        }
        db.execSQL("ALTER TABLE MeasurementHeader ADD COLUMN hudsonMeasurementDetail TYPE TEXT");
    }

    // version 14 to 15
    private void upgradeVersion_14_15(SQLiteDatabase db) {
        // The energy_duration column is added only when PowerMeasurementDetail lacks it, so this
        // step can safely run more than once.
        Cursor cursor = db.query("PowerMeasurementDetail", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("energy_duration") == -1) {
                String sql = "ALTER TABLE PowerMeasurementDetail ADD COLUMN energy_duration TYPE integer";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    // version 15 to 16 - stored data group flags and md5 hashes
    private void upgradeVersion_15_16(SQLiteDatabase db) {
        // The two isStoredDataGroup ALTERs are unchecked, while the md5Hash columns below are
        // checked per table, each with its own cursor.
        db.execSQL("ALTER TABLE MeasurementGroup ADD COLUMN isStoredDataGroup TYPE integer");
        db.execSQL("ALTER TABLE MeasurementHeader ADD COLUMN isStoredDataGroup TYPE integer");

        Cursor cursor = db.query("MeasurementDetail", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("md5Hash") == -1) {
                String sql = "ALTER TABLE MeasurementDetail ADD COLUMN md5Hash TYPE string";
                db.execSQL(sql);
                cursor.close();
            }
        }

        Cursor insulationCursor = db.query("InsulationReadingMeasurementDetail", null, null, null, null, null, null);
        if (insulationCursor != null) {
            if (insulationCursor.getColumnIndex("md5Hash") == -1) {
                String sql = "ALTER TABLE InsulationReadingMeasurementDetail ADD COLUMN md5Hash TYPE string";
                db.execSQL(sql);
                insulationCursor.close();
            }
        }
    }

    // version 16 to 17 - power logger session table
    private void upgradeVersion_16_17(SQLiteDatabase db) {
        // protocol_version is checked, but the MeasurementHeader column at the end of this step is
        // not.
        Cursor cursor = db.query("PowerMeasurementDetail", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("protocol_version") == -1) {
                String sql = "ALTER TABLE PowerMeasurementDetail ADD COLUMN protocol_version TYPE string";
                db.execSQL(sql);
                cursor.close();
            }
        }
        try {
            ManagedObject.onCreate(db, "PowerLoggerSessionMeasurementDetail", PowerLoggerSessionMeasurementDetail.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Power Measurement Session table.", e);
        }
        db.execSQL("ALTER TABLE MeasurementHeader ADD COLUMN powerLoggerSessionMeasurementDetail TYPE TEXT");
    }

    // version 17 to 18 - BLE thermal imager table
    private void upgradeVersion_17_18(SQLiteDatabase db) {
        // The new table is created in its own try; the header column after it is added even if
        // creation failed.
        try {
            ManagedObject.onCreate(db, "BleTIMeasurementDetail", BLETIMeasurementDetail.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the BLE TI Measurementtable.", e);
        }
        db.execSQL("ALTER TABLE MeasurementHeader ADD COLUMN bleThermalMeasurementDetail TYPE TEXT");
    }

    // version 18 to 19 - asset tables
    private void upgradeVersion_18_19(SQLiteDatabase db) {
        // Five asset tables, each in its own try, so one failure does not stop the others.
        try {
            ManagedObject.onCreate(db, "Container", Container.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Container table.", e);
        }
        try {
            ManagedObject.onCreate(db, "Asset", Asset.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Asset table.", e);
        }
        try {
            ManagedObject.onCreate(db, "AssetImage", AssetImage.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the AssetImage table.", e);
        }
        try {
            ManagedObject.onCreate(db, "AssetSeverity", AssetSeverity.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the AssetSeverity table.", e);
        }
        try {
            ManagedObject.onCreate(db, "AssetType", AssetType.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the AssetType table.", e);
        }
    }

    // version 19 to 20
    private void upgradeVersion_19_20(SQLiteDatabase db) {
        // assetId goes on both group and header without a check, so this step needs both columns
        // to be absent.
        db.execSQL("ALTER TABLE MeasurementGroup ADD column assetId TYPE string");
        db.execSQL("ALTER TABLE MeasurementHeader ADD column assetId TYPE string");
    }

    // version 20 to 21 - session, sensor, alarm and notification tables
    private void upgradeVersion_20_21(SQLiteDatabase db) {
        // The six session-related tables each have their own try block; Notification is handled
        // separately below.
        try {
            ManagedObject.onCreate(db, "SessionTextNote", SessionTextNote.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the SessionTextNote table.", e);
        }
        try {
            ManagedObject.onCreate(db, "Sensor", Sensor.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Sensor table.", e);
        }
        try {
            ManagedObject.onCreate(db, "Alarm", Alarm.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Alarm table.", e);
        }
        try {
            ManagedObject.onCreate(db, "Session", Session.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Session table.", e);
        }
        try {
            ManagedObject.onCreate(db, "AlarmType", AlarmType.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the AlarmType table.", e);
        }
        try {
            ManagedObject.onCreate(db, "MeasurementUnit", MeasurementUnit.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the MeasurementUnit table.", e);
        }
        // Asset gains alarms only when it lacks it, then Notification is created. Both share this
        // try, which catches only ManagedObjectTypeException.
        try {
            Cursor cursor = db.query("Asset", null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.getColumnIndex("alarms") == -1) {
                    String sql = "ALTER TABLE Asset ADD COLUMN alarms TYPE TEXT";
                    db.execSQL(sql);
                }
            }
            ManagedObject.onCreate(db, "Notification", Notification.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Notification table.", e);
        }
    }

    // version 21 to 22
    private void upgradeVersion_21_22(SQLiteDatabase db) {
        // Two separate checks on one cursor whose column list was taken before either ALTER.
        Cursor cursor = db.query("SessionTextNote", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("userId") == -1) {
                String sql = "ALTER TABLE SessionTextNote ADD column userId TYPE string";
                db.execSQL(sql);
            }
        }
        if (cursor != null) {
            if (cursor.getColumnIndex("dirtyFlag") == -1) {
                String sql = "ALTER TABLE SessionTextNote ADD column dirtyFlag TYPE integer";
                db.execSQL(sql);
            }
        }
    }

    // version 22 to 23
    private void upgradeVersion_22_23(SQLiteDatabase db) {
        // A single table creation; the failure is only logged.
        try {
            ManagedObject.onCreate(db, "SessionStatus", SessionStatus.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the SessionStatus table.", e);
        }
    }

    // version 23 to 24 - alarm columns in Notification, name columns in UserAccount
    private void upgradeVersion_23_24(SQLiteDatabase db) {
        // alarmTypeId alone decides whether all five Notification columns are added: if it is
        // present, none are.
        Cursor cursor = db.query("Notification", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("alarmTypeId") == -1) {
                String sql = "ALTER TABLE Notification ADD column alarmTypeId TYPE string";
                db.execSQL(sql);
                sql = "ALTER TABLE Notification ADD column alarmType TYPE string";
                db.execSQL(sql);
                sql = "ALTER TABLE Notification ADD column low TYPE string";
                db.execSQL(sql);
                sql = "ALTER TABLE Notification ADD column high TYPE string";
                db.execSQL(sql);
                sql = "ALTER TABLE Notification ADD column measUnitId TYPE string";
                db.execSQL(sql);
                cursor.close();
            }
        }

        // Likewise firstName alone decides whether all four name and company columns are added.
        Cursor userCursor = db.query("UserAccount", null, null, null, null, null, null);
        if (userCursor != null) {
            if (userCursor.getColumnIndex("firstName") == -1) {
                String sql = "ALTER TABLE UserAccount ADD column firstName TYPE string";
                db.execSQL(sql);
                sql = "ALTER TABLE UserAccount ADD column lastName TYPE string";
                db.execSQL(sql);
                sql = "ALTER TABLE UserAccount ADD column zipCode TYPE string";
                db.execSQL(sql);
                sql = "ALTER TABLE UserAccount ADD column companyName TYPE string";
                db.execSQL(sql);
            }
            userCursor.close();
        }
    }

    // version 24 to 25
    private void upgradeVersion_24_25(SQLiteDatabase db) {
        // AllowablePhase is created first; a failure is logged and the Notification column is
        // still checked.
        try {
            ManagedObject.onCreate(db, "AllowablePhase", AllowablePhase.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the AllowablePhase table.", e);
        }

        Cursor cursor = db.query("Notification", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("readingState") == -1) {
                String sql = "ALTER TABLE Notification ADD column readingState TYPE string";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    // version 25 to 26
    private void upgradeVersion_25_26(SQLiteDatabase db) {
        // channelType is added only when Notification lacks it.
        Cursor cursor = db.query("Notification", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("channelType") == -1) {
                String sql = "ALTER TABLE Notification ADD column channelType TYPE string";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    // version 26 to 27
    private void upgradeVersion_26_27(SQLiteDatabase db) {
        // productId is added only when UserAccount lacks it.
        Cursor cursor = db.query("UserAccount", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("productId") == -1) {
                String sql = "ALTER TABLE UserAccount ADD column productId TYPE string";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }


    // Creates six work-order-related tables, adds note and work order columns, then three single
    // columns through alterTable.
    private void upgradeVersion_31_32(SQLiteDatabase db) {
        // All six tables share one try, so if one fails, the ones after it are not attempted; the
        // failure is logged with one message for the group.
        try {
            ManagedObject.onCreate(db, "Priority", Priority.class);
            ManagedObject.onCreate(db, "WorkOrderStatusTypes", WorkOrderStatusTypes.class);
            ManagedObject.onCreate(db, "WorkOrderSplit", WorkOrderSplit.class);
            ManagedObject.onCreate(db, "AssetFlagDTO", AssetFlagDTO.class);
            ManagedObject.onCreate(db, "WorkOrderAssets", WorkOrderAssets.class);
            ManagedObject.onCreate(db, "WorkOrderNotificationData", WorkOrderNotificationData.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the workorder dependency table.", e);
        }

        // TextNote's createdBy alone decides whether eleven ALTERs run across TextNote, VoiceNote
        // and WorkOrder, so if TextNote already has it, none of the others are added.
        Cursor cursor = db.query("TextNote", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("createdBy") == -1) {
                String sql = "ALTER TABLE TextNote ADD column createdBy TYPE string";
                db.execSQL(sql);
                sql = "ALTER TABLE TextNote ADD column entryDate TYPE integer";
                db.execSQL(sql);

                sql = "ALTER TABLE VoiceNote ADD column createdBy TYPE string";
                db.execSQL(sql);
                sql = "ALTER TABLE VoiceNote ADD column entryDate TYPE integer";
                db.execSQL(sql);

                sql = "ALTER TABLE WorkOrder ADD column modifiedBy TYPE string";
                db.execSQL(sql);

                sql = "ALTER TABLE WorkOrder ADD column voiceNote TYPE TEXT";
                db.execSQL(sql);

                sql = "ALTER TABLE WorkOrder ADD column sample TYPE integer";
                db.execSQL(sql);

                sql = "ALTER TABLE WorkOrder ADD column textNote TYPE TEXT";
                db.execSQL(sql);

                sql = "ALTER TABLE WorkOrder ADD column woSplit TYPE TEXT";
                db.execSQL(sql);

                sql = "ALTER TABLE WorkOrder ADD column workOrderStatus2Id TYPE string";
                db.execSQL(sql);

                sql = "ALTER TABLE WorkOrder ADD column woAssets TYPE TEXT";
                db.execSQL(sql);
            }
        }

        // alterTable checks each of these columns on its own, unlike the block above, which
        // depends on a single column.
        alterTable("Session", "operationMode", "TEXT", db);
        alterTable("SessionStatus", "modelName", "TEXT", db);
        alterTable("Notification", "workOrder", "TEXT", db);
    }

    // adds the modelName column to MeasurementHeader
    private void upgradeVersion_32_33(SQLiteDatabase db) {

        // modelName is added only when MeasurementHeader lacks it.
        Cursor cursor = db.query("MeasurementHeader", null, null, null, null, null, null);
        if (cursor!=null) {
            if (cursor.getColumnIndex("modelName") == -1) {
                String sql = "ALTER TABLE MeasurementHeader ADD column modelName TYPE string";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    // Zeroes the container sync time for the first organization, creates LogUploadMapping, then
    // adds measFile to MeasurementHeader.
    private void upgradeVersion_33_34(SQLiteDatabase db) {
        try {
            FlukeApplication application = (FlukeApplication)mContext.getApplicationContext();
            String organizationId = application.getFirstOrganizationId();
            SharedPreferences syncPref = mContext.getSharedPreferences(SyncAdapter.SYNC_PREFERENCES_STORE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = syncPref.edit();
            long milli = 0;
            // The key is built per organization, e.g. organization id "abc" gives
            // "lastContainerSync_abc"; String.format writes a null id as "null", giving
            // "lastContainerSync_null".
            editor.putLong(String.format("lastContainerSync_%s", organizationId), milli);
            // apply saves in the background and reports no failure. The preference change sits in
            // the same try as the table creation but happens before it, so it is kept even if the
            // creation fails.
            editor.apply();
            ManagedObject.onCreate(db, "LogUploadMapping", LogUploadMapping.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the LogUploadMapping table.", e);
        }


        Cursor cursor = db.query("MeasurementHeader", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("measFile") == -1) {
                String sql = "ALTER TABLE MeasurementHeader ADD column measFile TYPE string";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    /**
     * version 34 to 35
     *
     * @param db
     */
    private void upgradeVersion_34_35(SQLiteDatabase db) {

        // measValue alone decides whether the three MeasurementDetail columns are added.
        Cursor cursor = db.query("MeasurementDetail", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("measValue") == -1) {
                String sql = "ALTER TABLE MeasurementDetail ADD COLUMN measValue TYPE real";
                db.execSQL(sql);

                sql = "ALTER TABLE MeasurementDetail ADD COLUMN measDisplayValue TYPE string";
                db.execSQL(sql);

                sql = "ALTER TABLE MeasurementDetail ADD COLUMN metaData TYPE string";
                db.execSQL(sql);

                cursor.close();
            }
        }

        // The variable is reused for a fresh query on the BLE thermal imager table, which has its
        // own single-column check.
        cursor = db.query("BleTIMeasurementDetail", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("measDisplayValue") == -1) {
                String sql = "ALTER TABLE BleTIMeasurementDetail ADD COLUMN measDisplayValue TYPE string";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    /**
     * version 35 to 36
     *
     * @param db
     */
    private void upgradeVersion_35_36(SQLiteDatabase db) {

        // LoggingMeasurementDetail is created in its own try, so the header column below is
        // checked even if creation failed.
        try {
            ManagedObject.onCreate(db, "LoggingMeasurementDetail", LoggingMeasurementDetail.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the LoggingMeasurementDetail table.", e);
        }


        Cursor cursor = db.query("MeasurementHeader", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("measVersion") == -1) {
                String sql = "ALTER TABLE MeasurementHeader ADD column measVersion TYPE integer";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    /**
     * version 36 to 37
     *
     * @param db
     */
    private void upgradeVersion_36_37(SQLiteDatabase db) {
        // isSearched is added only when Asset lacks it.
        Cursor cursor = db.query("Asset", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("isSearched") == -1) {
                String sql = "ALTER TABLE Asset ADD column isSearched TYPE integer";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    /**
     * version 37 to 38
     *
     * @param db
     */
    private void upgradeVersion_37_38(SQLiteDatabase db) {
        // Eight hierarchy description columns across four tables, each checked on its own by
        // alterTable.
        alterTable("MeasurementHeader", "assetHierarchyDesc", "TEXT", db);
        alterTable("MeasurementHeader", "containerHierarchyDesc", "TEXT", db);

        alterTable("Sensor", "assetHierarchyDesc", "TEXT", db);
        alterTable("Sensor", "containerHierarchyDesc", "TEXT", db);

        alterTable("WorkOrderAssets", "assetHierarchyDesc", "TEXT", db);
        alterTable("WorkOrderAssets", "containerHierarchyDesc", "TEXT", db);

        alterTable("Notification", "assetHierarchyDesc", "TEXT", db);
        alterTable("Notification", "containerHierarchyDesc", "TEXT", db);

    }

    /**
     * version 38 to 39
     *
     * @param db
     */
    private void upgradeVersion_38_39(SQLiteDatabase db) {

        // isEmailVerified is added only when UserAccount lacks it.
        Cursor cursor = db.query("UserAccount", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("isEmailVerified") == -1) {
                String sql = "ALTER TABLE UserAccount ADD column isEmailVerified TYPE string";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    /**
     * version 39 to 40
     *
     * @param db
     */
    private void upgradeVersion_39_40(SQLiteDatabase db) {
        // Removes the four Equipment tables with their data; IF EXISTS lets the step pass when any
        // of them is already gone. When the chain starts low, the 1 to 2 and 2 to 3 steps that
        // used these tables have run earlier.
        db.execSQL("DROP TABLE IF EXISTS Equipment");
        db.execSQL("DROP TABLE IF EXISTS EquipmentImage");
        db.execSQL("DROP TABLE IF EXISTS EquipmentType");
        db.execSQL("DROP TABLE IF EXISTS EquipmentSeverity");
    }

    /**
     * version 40 to 41
     *
     * @param db
     */
    private void upgradeVersion_40_41(SQLiteDatabase db) {
        // isReadOnlyUser is added only when UserAccount lacks it.
        Cursor cursor = db.query("UserAccount", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("isReadOnlyUser") == -1) {
                String sql = "ALTER TABLE UserAccount ADD column isReadOnlyUser TYPE integer";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    /**
     * version 41 to 42 add columns
     *
     * @param db
     */
    private void upgradeVersion_41_42(SQLiteDatabase db) {
        // loggingStopTime alone decides whether loggingInterval is added too.
        Cursor cursor = db.query("MeasurementHeader", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("loggingStopTime") == -1) {
                String sql = "ALTER TABLE MeasurementHeader ADD column loggingStopTime TYPE integer";
                db.execSQL(sql);
                sql = "ALTER TABLE MeasurementHeader ADD column loggingInterval TYPE integer";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    /**
     * version 42 to 43 recreate the UserRole table
     *
     * @param db
     */
    private void upgradeVersion_42_43(SQLiteDatabase db) {
        // The drop runs first; if onCreate then fails, the file is left without a UserRole table,
        // and the exception is only printed.
        try {
            db.execSQL("DROP TABLE IF EXISTS UserRole");
            ManagedObject.onCreate(db, "UserRole", UserRole.class);
        } catch (ManagedObjectTypeException e) {
            e.printStackTrace();
        }
    }

    /**
     * version 43 to 44 add columns
     *
     * @param db
     */
    private void upgradeVersion_43_44(SQLiteDatabase db) {
        Cursor cursor = db.query("MeasurementDetail", null, null, null, null, null, null);
        if (cursor != null) {
            // Only minMeasDisplayValue is checked, but four columns are added, including two
            // real-valued ones.
            if (cursor.getColumnIndex("minMeasDisplayValue") == -1) {
                String sql = "ALTER TABLE MeasurementDetail ADD COLUMN maxMeasDisplayValue TYPE string";
                db.execSQL(sql);
                sql = "ALTER TABLE MeasurementDetail ADD COLUMN minMeasDisplayValue TYPE string";
                db.execSQL(sql);
                sql = "ALTER TABLE MeasurementDetail ADD COLUMN maxMeasValue TYPE real";
                db.execSQL(sql);
                sql = "ALTER TABLE MeasurementDetail ADD COLUMN minMeasValue TYPE real";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    /*
     *
     * version 44 to 45 add userpreference table, and readingUnitId column in Notification table
     * */
    private void upgradeVersion_44_45(SQLiteDatabase db) {
        // The preferences table is created first; a failure is only printed and the two column
        // checks below still run.
        try {
            ManagedObject.onCreate(db, "UserPreferences", UserPreferences.class);
        } catch (ManagedObjectTypeException e) {
            e.printStackTrace();
        }

        // Two cursors are opened: this one on UserAccount for preferences, and a second on
        // Notification for readingUnitId.
        Cursor cursor = db.query("UserAccount", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("preferences") == -1) {
                String sql = "ALTER TABLE UserAccount ADD column preferences TYPE TEXT";
                db.execSQL(sql);
                cursor.close();
            }
        }
        Cursor cursor_notify = db.query("Notification", null, null, null, null, null, null);
        if (cursor_notify != null) {
            if (cursor_notify.getColumnIndex("readingUnitId") == -1) {
                String sql = "ALTER TABLE Notification ADD column readingUnitId TYPE string";
                db.execSQL(sql);
                cursor_notify.close();
            }
        }
    }


    //Vibration changes version 45 to 46

    private void upgradeVersion_45_46(SQLiteDatabase db) {
        // The sensorId column and the four machine and vibration tables share one try. A failed
        // table creation skips those after it and is sent to Crashlytics.
        try {
            Cursor cursor_notify = db.query("Notification", null, null, null, null, null, null);
            if (cursor_notify != null) {
                if (cursor_notify.getColumnIndex("sensorId") == -1) {
                    String sql = "ALTER TABLE Notification ADD column sensorId TYPE string";
                    db.execSQL(sql);
                    cursor_notify.close();
                }
            }

            // MachineCategory and MachineSubCategory created here are the tables the 53 to 54 and
            // 61 to 62 steps later empty.
            ManagedObject.onCreate(db, "MachineCategory", MachineCategory.class);
            ManagedObject.onCreate(db, "MachineSubCategory", MachineSubCategory.class);
            ManagedObject.onCreate(db, "VibrationUnit", VibrationUnit.class);
            ManagedObject.onCreate(db, "VibrationSubUnit", VibrationSubUnit.class);

        } catch (ManagedObjectTypeException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }


    /**
     * version 46 to 47 - add new column into notification table for category
     *
     * @param db
     */
    private void upgradeVersion_46_47(SQLiteDatabase db) {
        // categoryId is added only when Notification lacks it.
        Cursor cursor_notify = db.query("Notification", null, null, null, null, null, null);
        if (cursor_notify != null) {
            if (cursor_notify.getColumnIndex("categoryId") == -1) {
                String sql = "ALTER TABLE Notification ADD column categoryId TYPE string";
                db.execSQL(sql);
                cursor_notify.close();
            }
        }
    }

    /**
     * version 47 to 48
     * creates the Configuration table
     *
     * @param db
     */
    private void upgradeVersion_47_48(SQLiteDatabase db) {
        // Configuration is created in its own try, then four Sensor columns are checked one at a
        // time.
        try {
            ManagedObject.onCreate(db, "Configuration", Configuration.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Configuration table.", e);
        }

        // All four checks read this cursor's column list from before the ALTERs, so each decides
        // only for its own column.
        Cursor cursor = db.query("Sensor", null, null, null, null, null, null);

        if (cursor != null) {
            if (cursor.getColumnIndex("rotation") == -1) {
                String sql = "ALTER TABLE Sensor ADD column rotation TYPE integer";
                db.execSQL(sql);
                cursor.close();
            }
        }

        if (cursor != null) {
            if (cursor.getColumnIndex("instrumentId") == -1) {
                String s1 = "ALTER TABLE Sensor ADD column instrumentId TYPE TEXT";
                db.execSQL(s1);
                cursor.close();
            }
        }
        if (cursor != null) {
            if (cursor.getColumnIndex("batteryLevel") == -1) {
                String s1 = "ALTER TABLE Sensor ADD column batteryLevel TYPE integer";
                db.execSQL(s1);
                cursor.close();
            }
        }

        if (cursor != null) {
            if (cursor.getColumnIndex("powerSource") == -1) {
                String s1 = "ALTER TABLE Sensor ADD column powerSource TYPE integer";
                db.execSQL(s1);
                cursor.close();
            }
        }
    }

    /**
     * version 48 to 49
     * adds the sessionStatus column to Session and resets the session sync time
     *
     * @param db
     */
    private void upgradeVersion_48_49(SQLiteDatabase db) {

        // sessionStatus is added only when Session lacks it; the sync reset below runs in either
        // case.
        Cursor cursor = db.query("Session", null, null, null, null, null, null);

        if (cursor != null) {
            if (cursor.getColumnIndex("sessionStatus") == -1) {
                String sql = "ALTER TABLE Session ADD column sessionStatus TYPE TEXT";
                db.execSQL(sql);
                cursor.close();
            }
        }

        /** force a full session sync from the server */
        FlukeApplication application = (FlukeApplication) mContext.getApplicationContext();

        // The zeroed session sync time is stored under a per-organization key, e.g.
        // "lastSessionSync_abc" for organization abc.
        String organizationId = application.getFirstOrganizationId();
        SharedPreferences syncPref = mContext.getSharedPreferences(SyncAdapter.SYNC_PREFERENCES_STORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = syncPref.edit();
        long milli = 0;
        editor.putLong(String.format("lastSessionSync_%s", organizationId), milli);
        editor.apply();
    }


    /**
     * version 49 to 50
     * adds the isForceEnded column to SessionStatus
     *
     * @param db
     */
    private void upgradeVersion_49_50(SQLiteDatabase db) {

        // isForceEnded is added only when SessionStatus lacks it.
        Cursor cursor = db.query("SessionStatus", null, null, null, null, null, null);

        if (cursor != null) {
            if (cursor.getColumnIndex("isForceEnded") == -1) {
                String sql = "ALTER TABLE SessionStatus ADD column isForceEnded TYPE TEXT";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    /**
     * Version 50 to 51
     * Adds the duration, windowSize and isAlarmEnabled columns to the Alarm table.
     * @param db
     */
    private void upgradeVersion_50_51(SQLiteDatabase db) {
        Cursor cursor = db.query("Alarm", null, null, null, null, null, null);
        if (cursor != null) {
            // windowSize alone decides whether duration and isAlarmEnabled are added too.
            if (cursor.getColumnIndex("windowSize") == -1) {
                String sql = "ALTER TABLE Alarm ADD column duration TYPE TEXT";
                db.execSQL(sql);
                sql = "ALTER TABLE Alarm ADD column windowSize TYPE integer";
                db.execSQL(sql);
                sql = "ALTER TABLE Alarm ADD column isAlarmEnabled TYPE integer";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    //Add Device Configuration changes
    private void upgradeVersion_52_53(SQLiteDatabase db) {

        // Tools, then ToolConfig, then the Asset toolConfigs column. If Tools creation fails,
        // neither ToolConfig nor the column follows.
        try {
            ManagedObject.onCreate(db, "Tools", Tools.class);
            ManagedObject.onCreate(db, "ToolConfig", ToolConfig.class);

            Cursor cursor = db.query("Asset", null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.getColumnIndex("toolConfigs") == -1) {
                    String sql = "ALTER TABLE Asset ADD COLUMN toolConfigs TYPE TEXT";
                    db.execSQL(sql);
                    cursor.close();
                }
            }
        }catch (ManagedObjectTypeException e) {
                Log.e(TAG, "Failed to create the table.", e);
        }
    }


    //Add timeZone column
    private void upgradeVersion_53_54(SQLiteDatabase db) {
        //add column in Report table
        Cursor cursor = db.query("Report", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("timeZone") == -1) {
                String sql = "ALTER TABLE Report ADD column timeZone TYPE string";
                db.execSQL(sql);
                cursor.close();
            }
        }

        // Deletes every machine category and subcategory row but keeps both tables; the 61 to 62
        // step does the same and also zeroes their sync time.
        db.execSQL("DELETE FROM MachineCategory");
        db.execSQL("DELETE FROM MachineSubCategory");
    }


    /*
    * New database changes for machine learning
    * */
    private void upgradeVersion_54_55(SQLiteDatabase db) {
        Cursor cursor = db.query("Sensor", null, null, null, null, null, null);
        if (cursor != null) {
            // beaconPolicyId alone decides whether the three machine learning columns are added.
            if (cursor.getColumnIndex("beaconPolicyId") == -1) {
                String sql = "ALTER TABLE Sensor ADD COLUMN beaconPolicyId TYPE TEXT";
                db.execSQL(sql);

                sql = "ALTER TABLE Sensor ADD COLUMN machineLearningStatus TYPE TEXT";
                db.execSQL(sql);

                sql = "ALTER TABLE Sensor ADD COLUMN duration TYPE INTEGER";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    /*
     * Add one column in product table
     * */
    private void upgradeVersion_55_56(SQLiteDatabase db) {
        // adminDesc is added only when Product lacks it.
        Cursor cursor = db.query("Product", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("adminDesc") == -1) {
                String sql = "ALTER TABLE Product ADD COLUMN adminDesc TYPE TEXT";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }


    /*
     * Add the eeveeMeasurementDetail column and create the EeVeeMeasurementDetail table
     * */
    private void upgradeVersion_56_57(SQLiteDatabase db) {
        // The header column and the EeVee table are handled separately, so a failed table creation
        // leaves the column in place.
        Cursor cursor = db.query("MeasurementHeader", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("eeveeMeasurementDetail") == -1) {
                String sql = "ALTER TABLE MeasurementHeader ADD COLUMN eeveeMeasurementDetail TYPE TEXT";
                db.execSQL(sql);
                cursor.close();
            }
        }

        try {
            ManagedObject.onCreate(db, "EeVeeMeasurementDetail", EeVeeMeasurementDetail.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the table.", e);
        }
    }

    /*
   * Add new database for sensor meta data
   * */
    private void upgradeVersion_57_58(SQLiteDatabase db) {
        // A failure is both logged and sent to Crashlytics.
        try {
            ManagedObject.onCreate(db, "SensorMetaData", SensorMetaData.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the table.", e);
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }


    private void upgradeVersion_58_59(SQLiteDatabase db) {
        // isForceEndEligible is added only when Session lacks it.
        Cursor cursor = db.query("Session", null, null, null, null, null, null);

        if (cursor != null) {
            if (cursor.getColumnIndex("isForceEndEligible") == -1) {
                String sql = "ALTER TABLE Session ADD column isForceEndEligible TYPE integer";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }


    private void upgradeVersion_59_60(SQLiteDatabase db) {
        Cursor cursor = db.query("SensorMetaData", null, null, null, null, null, null);

        if (cursor != null) {
            // Both columns are added only when both are absent; a table that holds just one of
            // them is left unchanged.
            if (cursor.getColumnIndex("machineCategoryId") == -1 && cursor.getColumnIndex("vibrationUnit") == -1) {
                String sql = "ALTER TABLE SensorMetaData ADD COLUMN machineCategoryId TYPE TEXT";
                db.execSQL(sql);

                sql = "ALTER TABLE SensorMetaData ADD COLUMN vibrationUnit TYPE TEXT";
                db.execSQL(sql);
            }
        }
    }


    // upgrade from version 62 to 63 - adds unitId and baseValue columns to ToolConfig
    private void upgradeVersion_62_63(SQLiteDatabase db) {
        // Each ToolConfig column is checked separately against the same cursor, which is closed
        // after both checks.
        Cursor cursor = db.query("ToolConfig", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("unitId") == -1) {
                String sql = "ALTER TABLE ToolConfig ADD column unitId TYPE TEXT";
                db.execSQL(sql);
            }
            if (cursor.getColumnIndex("baseValue") == -1) {
                String sql = "ALTER TABLE ToolConfig ADD column baseValue TYPE real";
                db.execSQL(sql);
            }
            cursor.close();
        }
    }


    // upgrade from version 63 to 64 - implements new fc174x tables
    private void upgradeVersion_63_64(SQLiteDatabase db) {
        // All 37 table creations share one try, so the first failure skips the remaining tables,
        // the Session columns and the Notification columns. It is then logged and recorded.
        try {
            ManagedObject.onCreate(db, "FC174xAmpProbes", FC174xAmpProbes.class);
            ManagedObject.onCreate(db, "FC174xAmpRatio", FC174xAmpRatio.class);
            ManagedObject.onCreate(db, "Fc174xAuxChannel", Fc174xAuxChannel.class);
            ManagedObject.onCreate(db, "FC174xAuxOffset", FC174xAuxOffset.class);
            ManagedObject.onCreate(db, "FC174xAuxProbe", FC174xAuxProbe.class);
            ManagedObject.onCreate(db, "FC174xAuxProbeGain", FC174xAuxProbeGain.class);
            ManagedObject.onCreate(db, "FC174xAuxType", FC174xAuxType.class);
            ManagedObject.onCreate(db, "FC174xConfigInputs", FC174xConfigInputs.class);
            ManagedObject.onCreate(db, "FC174xDeviceConfigEvents", FC174xDeviceConfigEvents.class);
            ManagedObject.onCreate(db, "FC174xDeviceConfigTemplate", FC174xDeviceConfigTemplate.class);
            ManagedObject.onCreate(db, "FC174xDSIEvent", FC174xDSIEvent.class);
            ManagedObject.onCreate(db, "FC174xFlickerLampModel", FC174xFlickerLampModel.class);
            ManagedObject.onCreate(db, "FC174xHarmonicGroupingModel", FC174xHarmonicGroupingModel.class);
            ManagedObject.onCreate(db, "Fc174xInputRange", Fc174xInputRange.class);
            ManagedObject.onCreate(db, "FC174xInrushCurrentEvent", FC174xInrushCurrentEvent.class);
            ManagedObject.onCreate(db, "FC174xMainsSignalling", FC174xMainsSignalling.class);
            ManagedObject.onCreate(db, "FC174xMeasConfig", FC174xMeasConfig.class);
            ManagedObject.onCreate(db, "FC174xMeasMainsSignalling", FC174xMeasMainsSignalling.class);
            ManagedObject.onCreate(db, "FC174xMetaData", FC174xMetaData.class);
            ManagedObject.onCreate(db, "FC174xNominalFrequency", FC174xNominalFrequency.class);
            ManagedObject.onCreate(db, "FC174xNominalVoltage", FC174xNominalVoltage.class);
            ManagedObject.onCreate(db, "FC174xRapidVoltageChange", FC174xRapidVoltageChange.class);
            ManagedObject.onCreate(db, "FC174xSessionConfig", FC174xSessionConfig.class);
            ManagedObject.onCreate(db, "FC174xSlidingRef", FC174xSlidingRef.class);
            ManagedObject.onCreate(db, "FC174xStudyType", FC174xStudyType.class);
            ManagedObject.onCreate(db, "FC174xTopology", FC174xTopology.class);
            ManagedObject.onCreate(db, "FC174xVoltageRatio", FC174xVoltageRatio.class);
            ManagedObject.onCreate(db, "FC174xWaveformDev", FC174xWaveformDev.class);
            ManagedObject.onCreate(db, "FC174xSessionDescr", FC174xSessionDescr.class);
            ManagedObject.onCreate(db, "FC174xSessionPQInterval", FC174xSessionPQInterval.class);
            ManagedObject.onCreate(db, "FC174xStore3sHarmonics", FC174xStore3sHarmonics.class);
            ManagedObject.onCreate(db, "FC174xStore3sMainsSignal", FC174xStore3sMainsSignal.class);
            ManagedObject.onCreate(db, "FC174xCircularBuffer", FC174xCircularBuffer.class);
            ManagedObject.onCreate(db, "FC174xCloudActive", FC174xCloudActive.class);
            ManagedObject.onCreate(db, "FC174xSessionDemandInterval" ,FC174xSessionDemandInterval.class);
            ManagedObject.onCreate(db, "FC174xSessionTrendInterval", FC174xSessionTrendInterval.class);
            ManagedObject.onCreate(db, "LicensedToolSerial" ,LicensedToolSerial.class);

            // configId alone decides whether configName is added too.
            Cursor cursor = db.query("Session", null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.getColumnIndex("configId") == -1) {
                    String sql = "ALTER TABLE Session ADD column configId TYPE TEXT";
                    db.execSQL(sql);

                    sql = "ALTER TABLE Session ADD column configName TYPE TEXT";
                    db.execSQL(sql);

                    cursor.close();
                }
            }

            // Four Notification columns, each checked on its own by alterTable, with the type
            // names written in lowercase.
            alterTable("Notification", "eventType", "string", db);
            alterTable("Notification", "nominalValue", "string", db);
            alterTable("Notification", "limit_percentage", "string", db);
            alterTable("Notification", "slidingRef", "integer", db);

        } catch ( ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the tables.", e);
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private void upgradeVersion_60_61(SQLiteDatabase db) {
        // Two separate checks on one cursor, which is closed after both.
        Cursor cursor = db.query("EeVeeMeasurementDetail", null, null, null, null, null, null);

        if (cursor != null) {
            if (cursor.getColumnIndex("temparatureCompansation") == -1) {
                String sql = "ALTER TABLE EeVeeMeasurementDetail ADD column temparatureCompansation TYPE TEXT";
                db.execSQL(sql);
            }
            if(cursor.getColumnIndex("humidity") == -1){
                String sql = "ALTER TABLE EeVeeMeasurementDetail ADD column humidity TYPE TEXT";
                db.execSQL(sql);
            }
            cursor.close();
        }
    }

    // deletes the existing machine ids and subids from db and resets their sync time
    private void upgradeVersion_61_62(SQLiteDatabase db) {
        // Empties both machine tables but keeps their structure.
        db.execSQL("DELETE FROM MachineCategory");
        db.execSQL("DELETE FROM MachineSubCategory");

        SharedPreferences syncPref = mContext.getSharedPreferences(SyncAdapter.SYNC_PREFERENCES_STORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = syncPref.edit();
        long milli = 0;
        // String.format with no arguments returns the text unchanged, so the key is the plain
        // "lastMachineCategory", not a per-organization key like the session and container ones.
        editor.putLong(String.format("lastMachineCategory"), milli);
        editor.apply();
    }


    // upgrade from version 65 to 66 - creates the Gateway table and adds gatewayList to Session
    private void upgradeVersion_65_66(SQLiteDatabase db) {
        // SQLiteException is caught along with ManagedObjectTypeException, so a failure to create
        // Gateway is printed and the step goes on to the Session column.
        try {
            ManagedObject.onCreate(db, "Gateway", Gateway.class);
        } catch (ManagedObjectTypeException | SQLiteException e) {
            e.printStackTrace();
        }

        // try-with-resources closes the cursor whether or not the column is added; this query
        // overload takes an extra limit argument, passed as null.
        try (Cursor cursor = db.query("Session", null, null, null, null, null, null, null)) {
            if (cursor != null) {
                if (cursor.getColumnIndex("gatewayList") == -1) {
                    String sql = "ALTER TABLE Session ADD column gatewayList TYPE TEXT";
                    db.execSQL(sql);
                }
            }
        }
    }

    // upgrade from version 66 to 67 - recreates Gateway, creates Country, adds deviceUserId to MobileDevice
    private void upgradeVersion_66_67(SQLiteDatabase db) {

        // Gateway, created one step earlier, is dropped and rebuilt together with the new Country
        // table, so gateway rows stored at version 66 are discarded.
        db.execSQL("DROP TABLE IF EXISTS Gateway");

        try {
            ManagedObject.onCreate(db, "Gateway", Gateway.class);
            ManagedObject.onCreate(db, "Country",Country.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the Gateway table.", e);
        }


        // deviceUserId is added only when MobileDevice lacks it.
        Cursor cursor = db.query("MobileDevice", null, null,null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("deviceUserId") == -1) {
                String sql = "ALTER TABLE MobileDevice ADD column deviceUserId TYPE TEXT";
                db.execSQL(sql);
            }
            cursor.close();
        }

    }


    //Add serialNum columns to Asset and MeasurementHeader
    private void upgradeVersion_67_68(SQLiteDatabase db) {

        Cursor cursor = db.query("Asset", null, null,null, null, null, null);
        if (cursor != null) {
            // Asset's serialNum alone decides whether MeasurementHeader also gets a serialNum
            // column.
            if (cursor.getColumnIndex("serialNum") == -1) {
                String sql = "ALTER TABLE Asset ADD column serialNum TYPE TEXT";
                db.execSQL(sql);
                String sql1 = "ALTER TABLE MeasurementHeader ADD column serialNum TYPE TEXT";
                db.execSQL(sql1);
            }
            cursor.close();
        }
    }

    //Add measFileName column to MeasurementHeader
    private void upgradeVersion_68_69(SQLiteDatabase db) {

        Cursor cursor = db.query("MeasurementHeader", null, null,null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("measFileName") == -1) {
                String sql = "ALTER TABLE MeasurementHeader ADD column measFileName TYPE TEXT";
                db.execSQL(sql);
            }
            cursor.close();
        }
    }

    // Three columns on two tables, each checked by alterTable.
    private void upgradeVersion_69_70(SQLiteDatabase db) {
        alterTable("Session", "fwUpdateDate", "TEXT", db);
        alterTable("SensorMetaData", "fwVersion", "TEXT", db);
        alterTable("SensorMetaData", "fwUpdateStatus", "TEXT", db);
    }

    private void upgradeVersion_70_71(SQLiteDatabase db) {

        // severityId is added only when Alarm lacks it; the cursor is closed on both paths.
        Cursor cursor = db.query("Alarm", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("severityId") == -1) {
                String sql = "ALTER TABLE Alarm ADD column severityId TYPE TEXT";
                db.execSQL(sql);
            }
            cursor.close();
        }
    }

    private void upgradeVersion_71_72(SQLiteDatabase db) {

        // toolSerialNum is added only when MeasurementHeader lacks it.
        Cursor cursor = db.query("MeasurementHeader", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("toolSerialNum") == -1) {
                String sql = "ALTER TABLE MeasurementHeader ADD column toolSerialNum TYPE TEXT";
                db.execSQL(sql);
            }
            cursor.close();
        }
    }

    /**
     * Recreates LicensedToolSerial and adds deviceSubscriptions to UserAccount
     *
     * @param db
     */
    private void upgradeVersion_72_73(SQLiteDatabase db) {
        // DROP without IF EXISTS needs LicensedToolSerial to exist, as created in the 63 to 64
        // step. It is rebuilt from the current class at the end of this step, after the
        // UserAccount column is added.
        db.execSQL("DROP TABLE LicensedToolSerial");

        Cursor cursor = db.query("UserAccount", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("deviceSubscriptions") == -1) {
                String sql = "ALTER TABLE UserAccount ADD column deviceSubscriptions TYPE TEXT";
                db.execSQL(sql);
            }
            cursor.close();
        }

        // A failure to rebuild is only printed, which leaves the file without the table.
        try {
            ManagedObject.onCreate(db, "LicensedToolSerial", LicensedToolSerial.class);
        } catch (ManagedObjectTypeException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds severityId to Notification
     *
     * @param db
     */
    private void upgradeVersion_73_74(SQLiteDatabase db) {
        // severityId is added only when Notification lacks it.
        Cursor cursor = db.query("Notification", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("severityId") == -1) {
                String sql = "ALTER TABLE Notification ADD column severityId TYPE TEXT";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    // As in the 65 to 66 step, SQLiteException is caught as well.
    private void upgradeVersion_74_75(SQLiteDatabase db) {
        try {
            ManagedObject.onCreate(db, "AssetSerialNumber",AssetSerialNumber.class);
        } catch (ManagedObjectTypeException | SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds comment to Subscription
     *
     * @param db
     */
    private void upgradeVersion_75_76(SQLiteDatabase db) {
        // comment is added only when Subscription lacks it.
        Cursor cursor = db.query("Subscription", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("comment") == -1) {
                String sql = "ALTER TABLE Subscription ADD column comment TYPE TEXT";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }


    // Support For Hermes
    private void upgradeVersion_76_77(SQLiteDatabase db) {
        // The header column comes before the Hermes table is created; the two do not depend on
        // each other.
        Cursor cursor = db.query("MeasurementHeader", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("hermesMeasurementDetail") == -1) {
                String sql = "ALTER TABLE MeasurementHeader ADD COLUMN hermesMeasurementDetail TYPE TEXT";
                db.execSQL(sql);
                cursor.close();
            }
        }

        try {
            ManagedObject.onCreate(db, "HermesMeasurementDetail" , HermesMeasurementDetail.class);
        } catch(ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the table.", e);
        }
    }

    // Support For Hermes
    private void upgradeVersion_77_78(SQLiteDatabase db) {
        // phaseToPhaseDetail is added to the table created by the previous step.
        Cursor cursor = db.query("HermesMeasurementDetail", null, null, null, null, null, null);
        if(cursor != null) {
            if(cursor.getColumnIndex("phaseToPhaseDetail") == -1) {
                String sql = "ALTER TABLE HermesMeasurementDetail ADD COLUMN phaseToPhaseDetail TYPE TEXT";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    /**
     * Adds unit columns to the measurement detail tables
     *
     * @param db
     */
    private void upgradeVersion_78_79(SQLiteDatabase db) {
        // MeasurementDetail's unit column alone decides whether the insulation reading table gets
        // the same column.
        Cursor cursor = db.query("MeasurementDetail", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("unit") == -1) {
                String sql = "ALTER TABLE MeasurementDetail ADD COLUMN unit TYPE INTEGER";
                db.execSQL(sql);
                sql = "ALTER TABLE InsulationReadingMeasurementDetail ADD COLUMN unit TYPE INTEGER";
                db.execSQL(sql);

                cursor.close();
            }
        }
    }

    // Two Notification columns, each checked by alterTable.
    private void upgradeVersion_79_80(SQLiteDatabase db) {
        alterTable("Notification", "metadata", "TEXT", db);
        alterTable("Notification", "notificationType", "TEXT", db);
    }

    private void upgradeVersion_80_81(SQLiteDatabase db) {
        alterTable("SensorMetaData", "fovsEnabled", "INTEGER", db);
    }

    // maxState goes on both detail tables, each checked on its own.
    private void upgradeVersion_81_82(SQLiteDatabase db) {
        alterTable("MeasurementDetail", "maxState", "INTEGER", db);
        alterTable("InsulationReadingMeasurementDetail", "maxState", "INTEGER", db);
    }

    /**
     * Electrical inspection tables
     *
     * @param db
     */
    private void upgradeVersion_82_83(SQLiteDatabase db) {
        // Six inspection tables share one try; a failure skips the rest and is logged and
        // recorded.
        try {
            ManagedObject.onCreate(db,"Inspection", Inspection.class);
            ManagedObject.onCreate(db,"DistributionBoard", DistributionBoard.class);
            ManagedObject.onCreate(db,"Circuit", Circuit.class);
            ManagedObject.onCreate(db,"CircuitCharacteristics", CircuitCharacteristics.class);
            ManagedObject.onCreate(db,"InspectionTestPoint", InspectionTestPoint.class);
            ManagedObject.onCreate(db,"TextNotes", TextNotes.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the table.", e);
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }
    /**
     * Electrical inspection photo notes table
     *
     * @param db
     */
    private void upgradeVersion_83_84(SQLiteDatabase db) {
        // PhotoNotes is created in its own step after the other inspection tables.
        try {
            ManagedObject.onCreate(db,"PhotoNotes", PhotoNotes.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the table.", e);
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }
    /**
     * Adds readingIndex columns to the measurement detail tables
     *
     * @param db
     */
    private void upgradeVersion_84_85(SQLiteDatabase db) {
        // readingIndex goes on three detail tables, each checked on its own.
        alterTable("MeasurementDetail", "readingIndex", "TEXT", db);
        alterTable("InsulationReadingMeasurementDetail", "readingIndex", "TEXT", db);
        alterTable("LoggingMeasurementDetail", "readingIndex", "TEXT", db);
    }
    /**
     * Electrical inspection associate measurement table
     *
     * @param db
     */
    private void upgradeVersion_85_86(SQLiteDatabase db) {
        // The AssociateMeasurement table name is mapped to the InspectionAssociateMeasurement
        // class.
        try {
            ManagedObject.onCreate(db,"AssociateMeasurement", InspectionAssociateMeasurement.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the table.", e);
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Adds sortOrder columns to Circuit and InspectionTestPoint
     *
     * @param db
     */
    private void upgradeVersion_86_87(SQLiteDatabase db) {
        // sortOrder is declared FLOAT, which SQLite gives REAL affinity.
        alterTable("Circuit", "sortOrder", "FLOAT", db);
        alterTable("InspectionTestPoint", "sortOrder", "FLOAT", db);
    }

    /**
     * Adds objectId and objectType columns to InspectionTestPoint
     *
     * @param db
     */
    private void upgradeVersion_87_88(SQLiteDatabase db) {
        // select * through rawQuery yields the same column names as db.query with no column list,
        // so the -1 check works the same way; objectId alone decides whether objectType is added
        // too.
        Cursor cursor = db.rawQuery("select * from InspectionTestPoint", null);
        if (cursor != null) {
            if (cursor.getColumnIndex("objectId") == -1) {
                String sql = "ALTER TABLE InspectionTestPoint ADD COLUMN objectId TYPE TEXT";
                db.execSQL(sql);
                sql = "ALTER TABLE InspectionTestPoint ADD COLUMN objectType TYPE TEXT";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    /**
     * Adds testResultStatus column to AssociateMeasurement
     *
     * @param db
     */
    private void upgradeVersion_88_89(SQLiteDatabase db) {

        // testResultStatus is added only when AssociateMeasurement lacks it.
        Cursor cursor = db.rawQuery("select * from AssociateMeasurement", null);
        if (cursor != null) {
            if (cursor.getColumnIndex("testResultStatus") == -1) {
                String sql = "ALTER TABLE AssociateMeasurement ADD COLUMN testResultStatus TYPE TEXT";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    /**
     * Add VisualInspection tables
     *
     * @param db
     */
    private void upgradeVersion_89_90(SQLiteDatabase db) {
        try {
            ManagedObject.onCreate(db, "VisualInspection", VisualInspection.class);
            ManagedObject.onCreate(db, "VisualInspectionStatus", VisualInspectionStatus.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the table.", e);
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Add configuration values in AssociateMeasurement tables
     *
     * @param db
     */
    private void upgradeVersion_90_91(SQLiteDatabase db) {
        // configurationValue is added only when AssociateMeasurement lacks it.
        Cursor cursor = db.rawQuery("select * from AssociateMeasurement", null);
        if (cursor != null) {
            if (cursor.getColumnIndex("configurationValue") == -1) {
                String sql = "ALTER TABLE AssociateMeasurement ADD COLUMN configurationValue TYPE TEXT";
                db.execSQL(sql);
                cursor.close();
            }
        }
    }

    /**
     * Adds hideIndex column to VisualInspection
     *
     * @param db
     */
    private void upgradeVersion_91_92(SQLiteDatabase db) {

        // INT as the type name gives the column INTEGER affinity.
        alterTable("VisualInspection", "hideIndex", "INT", db);
    }


    /**
     * logging updates for avro file support
     *
     * @param db
     */
    private void upgradeVersion_92_93(SQLiteDatabase db) {
        // Three parts: FileAccessRecord, two MeasurementHeader columns that depend on
        // loggingMeasMetaDataDetails, and LoggingMeasMetaDataDetail. The two tables have separate
        // try blocks, and only a failure of the first is sent to Crashlytics.
        try {
            ManagedObject.onCreate(db, "FileAccessRecord", FileAccessRecord.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the table.", e);
            FirebaseCrashlyticsUtil.recordException(e);
        }
        // loggingMeasMetaDataDetails alone decides whether avroFilePath is added too.
        Cursor cursor = db.query("MeasurementHeader", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex("loggingMeasMetaDataDetails") == -1) {
                String sql = "ALTER TABLE MeasurementHeader ADD COLUMN loggingMeasMetaDataDetails TYPE TEXT";
                db.execSQL(sql);
                sql = "ALTER TABLE MeasurementHeader ADD COLUMN avroFilePath TYPE TEXT";
                db.execSQL(sql);
                cursor.close();
            }
        }

        try {
            ManagedObject.onCreate(db, "LoggingMeasMetaDataDetail", LoggingMeasMetaDataDetail.class);
        } catch (ManagedObjectTypeException e) {
            Log.e(TAG, "Failed to create the table.", e);
        }
    }

    // sql for version 1 to 2
    private void upgradeVersion_1_2(SQLiteDatabase db) {
        // Schedules the work on a background AsyncTask and returns; onUpgrade's transaction and
        // the version bump do not wait for it.
        new UpgradeAsyncTask1_2(db).execute();
    }

    /**
     * A background task to do the version 1 to 2 upgrade work.
     */
    private class UpgradeAsyncTask1_2 extends AsyncTask<Void, Void, Boolean> {
        /**
         * The connection passed from onUpgrade, used later on the worker thread.
         */
        private SQLiteDatabase mDB;

        public UpgradeAsyncTask1_2(SQLiteDatabase db) {
            mDB = db;
        }

        /**
         * Runs on the UI thread before doInBackground. The start broadcast goes out through the
         * static context, and the initiated flag is set so isBackgroundUpgrading reports true
         * while the work runs.
         */
        @Override
        protected void onPreExecute() {
            mContext.sendBroadcast(new Intent(ACTION_START_UPGRADE));
            sHasBackgroundUpgradeInitiated = true;
        }

        /**
         * Returns true only if every statement ran and the transaction was marked successful; a
         * closed or null connection returns false before any work.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            boolean success = true;
            // If the connection was closed before the task got to run, the upgrade reports failure
            // without touching the schema.
            if ((mDB == null) || (!mDB.isOpen())) {
                success = false;
                return success;
            }

            // Everything below runs in one transaction, so any Throwable leaves the schema as it
            // was: endTransaction in the finally rolls back unless setTransactionSuccessful was
            // reached.
            try {
                mDB.beginTransaction();

                // measurement header new columns
                mDB.execSQL("ALTER TABLE MeasurementHeader ADD COLUMN aggregationTypeId TEXT");
                // Every existing header gets this aggregation type label, since the UPDATE has no
                // where clause.
                String uuid = FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_TYPE_DISCRETE.getLabel();
                mDB.execSQL("UPDATE MeasurementHeader SET aggregationTypeId = ?", new Object[]{uuid});
                mDB.execSQL("ALTER TABLE MeasurementHeader ADD COLUMN deviceAddress TEXT");
                mDB.execSQL("ALTER TABLE MeasurementHeader ADD COLUMN phaseNum TEXT");
                mDB.execSQL("ALTER TABLE MeasurementHeader ADD COLUMN measTestId TEXT");

                // measurement test table
                try {
                    // The inner catch stops a table creation failure from reaching the outer
                    // catch, so the transaction goes on without MeasurementTest.
                    ManagedObject.onCreate(mDB, "MeasurementTest", MeasurementTest.class);
                } catch (ManagedObjectTypeException e) {
                    Log.e(TAG, "failed to create the measurement test table", e);
                }

                // test point modified date
                mDB.execSQL("ALTER TABLE TestPoint ADD COLUMN modifiedDate INTEGER");
                // Existing test points get their creation date as their modified date.
                mDB.execSQL("UPDATE TestPoint set modifiedDate = createdDate");

                // get rid of old workOrderDetail table
                mDB.execSQL("DROP TABLE workOrderDetail");

                // These CREATE INDEX statements have no IF NOT EXISTS, so an index that already
                // has the same name fails the whole transaction.
                mDB.execSQL("CREATE INDEX Equipment_adminDesc_index on Equipment(adminDesc)");
                mDB.execSQL("CREATE INDEX MeasurementDetail_measHeaderId_index on MeasurementDetail(measHeaderId)");
                mDB.execSQL("CREATE INDEX MeasurementGroup_dirtyFlag_index on MeasurementGroup(dirtyFlag)");
                mDB.execSQL("CREATE INDEX MeasurementHeader_dirtyFlag_index on MeasurementHeader(dirtyFlag)");
                mDB.execSQL("CREATE INDEX TextNote_objectId_index on TextNote(objectId)");
                mDB.execSQL("CREATE INDEX VoiceNote_objectId_index on VoiceNote(objectId)");

                // Writes one file per header inside the same transaction; convertDetailBlobs
                // handles per-header failures itself, so they do not roll back the schema changes.
                convertDetailBlobs(mDB);

                mDB.setTransactionSuccessful();
            } catch (Throwable exception) {
                success = false;
                // Any Throwable, including errors, is recorded, and the result becomes false so
                // onPostExecute sends the failed broadcast.
                FirebaseCrashlyticsUtil.recordException(exception);
            } finally {
                // endTransaction is called only on an open connection that is still in a
                // transaction, which covers both a full run and a failure part-way through.
                if ((mDB != null) && (mDB.isOpen())) {
                    if (mDB.inTransaction()) {
                        mDB.endTransaction();
                    }
                }
            }

            return success;
        }

        /**
         * Runs on the UI thread with the result of doInBackground. Success sets the completed
         * flag; failure clears both flags, so isBackgroundUpgrading becomes false again. A
         * broadcast is sent in both cases.
         */
        @Override
        protected void onPostExecute(Boolean success) {
            Intent intent;
            if (success) {
                intent = new Intent(ACTION_UPGRADE_COMPLETE);
                sHasBackgroundUpgradeCompleted = true;
            } else {
                intent = new Intent(ACTION_UPGRADE_FAILED);
                sHasBackgroundUpgradeInitiated = false;
                sHasBackgroundUpgradeCompleted = false;
            }
            mContext.sendBroadcast(intent);
        }
    }

    // loop through all meas headers and read the measurement details associated with it.
    // Then save them to a file on the phone.
    private static void convertDetailBlobs(SQLiteDatabase db) {
        // All headers are read through one cursor; an empty table means no iterations and no
        // progress broadcasts.
        String queryString = "select measHeaderId from MeasurementHeader";
        Cursor cursor = db.rawQuery(queryString, null);
        // The count is fixed before the loop and sent unchanged with every progress broadcast.
        int cursorCount = cursor.getCount();
        cursor.moveToFirst();
        int index = 0;
        while (!cursor.isAfterLast()) {
            String measHeaderId = cursor.getString(cursor.getColumnIndex("measHeaderId"));

            // Each header's details come from a separate query bound by its id.
            Cursor detailCursor = db.query("MeasurementDetail", null, "measHeaderId = ?", new String[]{measHeaderId}, null, null, null);
            try {
                List<CompactMeasurementDetail> detailList = readDetailListFromCursor(detailCursor);
                // The MeasurementDetail rows are only read; they stay in the table and a copy goes
                // to the header's file.
                saveDetailBlob(measHeaderId, detailList);
            } catch (Exception e) {
                // A failure for one header, such as a malformed id in readFromCursor or a file
                // error, is logged and the loop moves on, so the conversion can finish with some
                // files not written.
                Log.e(TAG, "failed to save detail blob", e);
            }

            // Sent after each header whether or not its file was written; the third header, for
            // example, sends index 2.
            Intent intent = new Intent(ACTION_UPGRADE_PROGRESS);
            intent.putExtra(EXTRA_COUNT, cursorCount);
            intent.putExtra(EXTRA_INDEX, index++);
            mContext.sendBroadcast(intent);

            // Closed after the broadcast, once the list has been built or the attempt has failed.
            detailCursor.close();

            cursor.moveToNext();
        }
        cursor.close();
    }

    // Copies four columns of the current row into the given detail object. It reads only the row
    // at the cursor's position and does not move the cursor.
    private static void readFromCursor(Cursor cursor, CompactMeasurementDetail measurementDetail) throws ManagedObjectTypeException {
        // captureTime
        int columnIndex = cursor.getColumnIndex("captureTime");
        // Cursor.getInt returns the stored value as a 32-bit int.
        measurementDetail.captureTime = cursor.getInt(columnIndex);

        // capture data
        columnIndex = cursor.getColumnIndex("captureData");
        measurementDetail.captureData = cursor.getBlob(columnIndex);

        // meas detail id
        columnIndex = cursor.getColumnIndex("measDetailId");
        // UUID.fromString throws IllegalArgumentException for text that is not a UUID, and a null
        // column makes it throw too; either ends the list for that header.
        measurementDetail.measDetailId = UUID.fromString(cursor.getString(columnIndex));

        // meas header id
        columnIndex = cursor.getColumnIndex("measHeaderId");
        measurementDetail.measHeaderId = UUID.fromString(cursor.getString(columnIndex));
    }

    // convert the cursor to a List<CompactMeasurementDetail>
    private static List<CompactMeasurementDetail> readDetailListFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        // Walks the cursor from its first row. On an empty cursor, moveToFirst leaves it after the
        // last row, so the loop does not run and the list is empty.
        List<CompactMeasurementDetail> headerList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            CompactMeasurementDetail measurementDetail = new CompactMeasurementDetail();
            readFromCursor(cursor, measurementDetail);
            headerList.add(measurementDetail);

            cursor.moveToNext();
        }
        return headerList;
    }

    // Writes the detail list to the header's measurements file through
    // ManagedObject.writeListToStream; FileOutputStream truncates an existing file first. Any
    // failure while opening or writing is rethrown as ManagedObjectTypeException with only the
    // original message.
    private static void saveDetailBlob(String measHeaderId, List<CompactMeasurementDetail> measurementDetailList)
            throws IllegalAccessException, ManagedObjectTypeException {
        OutputStream fout = null;
        OutputStream bufferedOutputStream = null;
        // FileUtil picks the file from the header id, so each header keeps its own file.
        File measurementsFile = FileUtil.getMeasurementsFile(measHeaderId);
        Log.d(TAG, "saving " + measurementDetailList.size() + " measurements to " + measurementsFile.getAbsolutePath());
        try {
            fout = new FileOutputStream(measurementsFile);
            bufferedOutputStream = new BufferedOutputStream(fout);
            ManagedObject.writeListToStream(bufferedOutputStream, measurementDetailList);
        } catch (Exception e) {
            // The cause is not attached; only its message travels to the caller.
            throw new ManagedObjectTypeException(e.getMessage());
        } finally {
            try {
                // The buffer is flushed before the file stream closes because only the underlying
                // stream is closed here. Without the flush, bytes still in the buffer would not
                // reach the file.
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.flush();
                }
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "failed to close stream for " + measurementsFile.getAbsolutePath(), e);
            }
        }
    }




    //-----------------------------------------
    //SVLibrary interface
    //-----------------------------------------

    @Override
    public void insertReport(Report report) {
        // Sets createdBy to the first user account in the login response and inserts the report. A
        // missing login response throws before create is reached, and that or any insert failure
        // is swallowed, so the caller gets no sign that the report was not stored.
        try {
            FlukeApplication application = (FlukeApplication)mContext.getApplicationContext();
            String user = application.getLoginAPIResponse().user.get(0).userAccountId;
            report.createdBy = user;
            report.create(mDb);
        } catch (IllegalAccessException e) {
        } catch (ManagedObjectTypeException mote) {
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Passes the whole list to ManagedObject in one call; failures are only printed.
    @Override
    public void insertReports(List<Report> reportList) {
        try {
            ManagedObject.updateListInDatabase(mDb, reportList, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Returns a Report with the requested id on every path. If the read fails, the other fields
    // stay at their initial values; a missing row is not reported as null.
    @Override
    public Report readReport(String id) {
        Report report = new Report();
        report.reportId = id;
        try {
            report.readFromDatabase(mDb, false);
        } catch (Exception e) {
        }

        return report;
    }


    // Builds one SQL text and parameter array, runs them, and reads each returned report id
    // through readReport, which costs one more query per row. Rows whose dirtyFlag is 3 are left
    // out, and only reports joined to their creator's or modifier's account are kept.
    @Override
    public List<Report> readReports(String equipId, String sortCol, String searchText) {
        String select = null;
        List<String> paramList = new ArrayList<>();
        // With no equipId, results are limited to the first user's organization, bound as the
        // first parameter. Otherwise equipId is appended as SQL text after AND, so it must be a
        // complete condition, and it adds no parameter.
        if (equipId == null) {
            // get the logged in user's organization
            FlukeApplication application = (FlukeApplication) mContext.getApplicationContext();
            paramList.add(application.getLoginAPIResponse().user.get(0).organizationId);

            // TextNote is joined so the search can match note titles and text, and UserAccount so
            // it can match the full name.
            select = "SELECT DISTINCT Report.reportId, UserAccount.fullName " +
                    "FROM Report LEFT JOIN TextNote ON REPORT.ReportId = TextNote.objectId LEFT JOIN UserAccount ON REPORT.modifiedBy = UserAccount.userAccountId OR REPORT.CreatedBy = UserAccount.userAccountId " +
                    " WHERE Report.dirtyFlag <> 3 AND (Report.modifiedBy = UserAccount.userAccountId OR Report.createdBy = userAccount.userAccountId) AND Report.organizationId = ? ";

        } else {
            // create the select string
            select = "SELECT DISTINCT Report.reportId, UserAccount.fullName " +
                    "FROM Report LEFT JOIN TextNote ON REPORT.ReportId = TextNote.objectId LEFT JOIN UserAccount ON REPORT.modifiedBy = UserAccount.userAccountId OR REPORT.CreatedBy = UserAccount.userAccountId " +
                    " WHERE Report.dirtyFlag <> 3 AND (Report.modifiedBy = UserAccount.userAccountId OR Report.createdBy = userAccount.userAccountId) AND " + equipId;
        }

        // constructReportsSearch appends 13 placeholders, and the 13 values below fill them in
        // order: ten patterns for the nine columns and the 'basic report' phrase, then the basic
        // type id, one pattern for the 'thermal image report' phrase, then the thermal type id.
        // Example: "Bas" binds "%bas%", which matches 'basic report', so every basic report is
        // returned along with any column matches.
        if (searchText != null) {
            select += constructReportsSearch();
            searchText = searchText.toLowerCase();

            paramList.add("%" + searchText + "%");
            paramList.add("%" + searchText + "%");
            paramList.add("%" + searchText + "%");
            paramList.add("%" + searchText + "%");
            paramList.add("%" + searchText + "%");
            paramList.add("%" + searchText + "%");
            paramList.add("%" + searchText + "%");
            paramList.add("%" + searchText + "%");
            paramList.add("%" + searchText + "%");
            paramList.add("%" + searchText + "%");
            paramList.add(Report.ReportType.BasicId.getValue());
            paramList.add("%" + searchText + "%");
            paramList.add(Report.ReportType.ThermalId.getValue());
        }

        // sortCol is appended as SQL text, so it must be a valid ORDER BY expression; without it,
        // the most recently modified reports come first.
        if (sortCol != null) {
            select += " ORDER BY ";
            select += sortCol;
        } else {
            select += " ORDER BY Report.modifiedDate DESC";
        }

        String[] params = new String[paramList.size()];
        params = paramList.toArray(params);

        // The query needs mDb set by onOpen; the cursor is closed after the loop.
        Cursor cursor = mDb.rawQuery(select, params);
        List<Report> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(readReport(cursor.getString(cursor.getColumnIndex("reportId"))));
        }
        cursor.close();
        return list;
    }

    // Same pattern as readReport: the account is returned with the requested id even if the read
    // fails.
    @Override
    public UserAccount readUserAccount(String userAccountId) {
        UserAccount userAccount = new UserAccount();
        userAccount.userAccountId = userAccountId;
        try {
            userAccount.readFromDatabase(mDb, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return userAccount;
    }



    // The two flags are passed straight to ManagedObject.updateInDatabase; failures are printed.
    @Override
    public void updateInDatabaseReportMeasurement(ReportMeasurement reportMeasurement) {
        try {
            reportMeasurement.updateInDatabase(mDb, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    // Returns the group with the requested id even if the read fails; getCompactMeasGroup below
    // does the same.
    @Override
    public CompactMeasurementGroup readMeasGroup(String measGroupId) {
        CompactMeasurementGroup group = new CompactMeasurementGroup();
        group.measGroupId = measGroupId;
        try {
            group.readFromDatabase(mDb, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return group;
    }



    // Calls deleteFromDatabase, while deleteReport below calls delete; both only print or drop
    // errors.
    @Override
    public void deleteReportInDb(Report report) {
        try {
            report.deleteFromDatabase(mDb);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ManagedObjectTypeException e) {
            e.printStackTrace();
        }
    }



    // Update failures are swallowed, and IllegalAccessException and ManagedObjectTypeException
    // leave no trace at all.
    @Override
    public void updateReport(Report report) {
        try {
            report.update(mDb);
        } catch (IllegalAccessException e) {
        } catch (ManagedObjectTypeException mote) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void deleteReport(Report report) {
        try {
            report.delete(mDb);
        } catch (IllegalAccessException e) {
        } catch (ManagedObjectTypeException mote) {
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    // Deletes the whole list in one ManagedObject call; only the two checked exceptions are caught
    // and logged.
    @Override
    public void deleteListReport(List<Report> list) {
        try {
            ManagedObject.deleteListFromDatabase(mDb, list);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Failed to delete the report list.", e);
        } catch (ManagedObjectTypeException mote) {
            Log.e(TAG, "Failed to delete the report list.", mote);
        }
    }




    // Exceptions other than IllegalAccessException are also sent to Crashlytics.
    @Override
    public void insertReportComponent(ReportComponent reportComponent) {
        try {
            reportComponent.create(mDb);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
            ex.printStackTrace();
        }

    }



    // Returns true when at least one row has the measurement's id. A failed read leaves the list
    // empty and gives false.
    @Override
    public boolean checkIfReportMeasurementExists(ReportMeasurement reportMeasurement) {
        List<ReportMeasurement> list = new ArrayList<>();
        // The id is quoted after its single quotes are doubled; a null id becomes the literal
        // 'null'.
        String whereClause = "reportMeasId = '" + escapeSqlLiteral(reportMeasurement.reportMeasId) + "'";
        try {
            list = (List<ReportMeasurement>) ReportMeasurement.readListFromDatabase(mDb, ReportMeasurement.class, whereClause, false);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
            ex.printStackTrace();
        }
        return (list.size() !=0);
    }


    // Same as the check above, but for text notes by textNoteId.
    @Override
    public boolean checkIfTextNoteExists(TextNote textNote) {
        List<TextNote> list = new ArrayList<>();
        String whereClause = "textNoteId = '" + escapeSqlLiteral(textNote.textNoteId) + "'";
        try {
            list = (List<TextNote>) ManagedObject.readListFromDatabase(mDb, TextNote.class, whereClause, false);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
            ex.printStackTrace();
        }
        return (list.size() == 0) ? false : true;
    }

    // An empty or null account id returns an empty list without any query.
    @Override
    public List<Feature> readFeatureTable(String userAccountId) {
        List<Feature> list = new ArrayList<>();
        if (!TextUtils.isEmpty(userAccountId)) {
            try {
                String whereClause = "userAccountId = '" + escapeSqlLiteral(userAccountId) +"'";
                list = (List<Feature>) Feature.readListFromDatabase(mDb, Feature.class, whereClause, false);
            } catch (Exception ex) {
                FirebaseCrashlyticsUtil.recordException(ex);
                ex.printStackTrace();
            }
        }
        return list;
    }


    // Read failures are dropped silently and give an empty list.
    @Override
    public List<ReportComponent> readReportComponents(Report report) {
        List<ReportComponent> list = new ArrayList<>();
        String whereClause = "reportId = '" + escapeSqlLiteral(report.reportId) + "'";
        try {
            list = (List<ReportComponent>) ReportComponentType.readListFromDatabase(mDb, ReportComponent.class, whereClause, false);
        } catch (Exception e) {
        }

        return list;
    }


    // TextNote.newTextNote builds the note for the report; it is then given the title and stored
    // with create.
    @Override
    public void insertTextNote(String title, String text, Report report) {
        TextNote textNote;
        try {
            textNote = TextNote.newTextNote(report, text);
            textNote.textTitle = title;
            textNote.create(mDb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Stores an already built note through insertIntoDatabase rather than create.
    @Override
    public void insertTextNote(TextNote textNote) {
        try {
            textNote.insertIntoDatabase(mDb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Returns the notes attached to the report, most recently modified first, leaving out rows
    // whose dirtyFlag is 3. Each id is then read again through readTextNote.
    @Override
    public List<TextNote> readTextNotes(Report report) {
        Map<String, Object> myMap = new HashMap<>();
        List<TextNote> list = new ArrayList<>();

        // create the select string
        String select = " WHERE objectType = 'report' AND objectId = ? AND dirtyFlag <> 3";
        select = "SELECT textNoteId FROM TextNote" + select;
        select += " ORDER BY modifiedDate DESC";

        // create the param array
        String[] params = new String[]{String.valueOf(report.reportId)};

        Cursor cursor = mDb.rawQuery(select, params);
        while (cursor.moveToNext()) {
            list.add(readTextNote(cursor.getString(cursor.getColumnIndex("textNoteId"))));
        }
        cursor.close();

        return list;
    }


    // Returns the note with the requested id even if the read fails; the failure is printed.
    @Override
    public TextNote readTextNote(String textNoteId) {
        TextNote textNote = new TextNote();
        textNote.textNoteId = textNoteId;
        try {
            textNote.readFromDatabase(mDb, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textNote;
    }


    // True when at least one row has the report's id; a failed read gives false.
    @Override
    public boolean checkIfReportExists(Report report) {
        List<Report> list = new ArrayList<>();
        String whereClause = "reportId = '" + escapeSqlLiteral(report.reportId) + "'";
        try {
            list = (List<Report>) Report.readListFromDatabase(mDb, Report.class, whereClause, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (list.size() == 0) ? false : true;
    }


    // Deletes every note on the report with exactly this title, so notes sharing a title go
    // together. A null title ends up as 'null' in the query.
    @Override
    public void deleteTextNote(Report report, String title) {
        // escape single quotes so the title stays a string literal
        String escapedTitle = title == null ? null : title.replace("'", "''");
        // The report id is escaped by escapeSqlLiteral and the title by the equivalent replace
        // above.
        String whereClause = "objectType = 'report' AND objectId = '" + escapeSqlLiteral(report.reportId) + "' AND textTitle = '" + escapedTitle + "'";
        try {
            List<TextNote> list = (List<TextNote>) TextNote.readListFromDatabase(mDb, TextNote.class, whereClause, false);
            for (TextNote textNote: list) {
                textNote.delete(mDb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void deleteReportMeasurement(ReportMeasurement reportMeasurement) {
        try {
            reportMeasurement.delete(mDb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Unlike readTextNotes(Report), this matches any objectType and has no dirtyFlag filter. Each
    // note is reduced to its creation date, modification date and text.
    @Override
    public List<TextNoteTemp> readTextNotes(String objectId) {
        List<TextNoteTemp> list = new ArrayList<>();
        String whereClause = "objectId = '" + escapeSqlLiteral(objectId) + "'";
        List<TextNote> readList = new ArrayList<>();
        try {
            readList = (List<TextNote>) TextNote.readListFromDatabase(mDb, TextNote.class, whereClause, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (TextNote textNote : readList) {
            TextNoteTemp textNoteTemp = new TextNoteTemp(textNote.createdDate, textNote.modifiedDate, textNote.textNote);
            list.add(textNoteTemp);
        }
        return list;
    }


    // Reads report measurements by file path and report id and returns the first. With no match,
    // list.get(0) throws IndexOutOfBoundsException, which is not caught here, so a match must
    // exist.
    @Override
    public ReportMeasurement readReportMeasGroup(File file, String reportId) {
        List<ReportMeasurement> list = new ArrayList<>();
        String whereClause = "measFile = '" + escapeSqlLiteral(file.toString()) + "' AND reportId = '" + escapeSqlLiteral(reportId) + "'";
        try {
            list = (List<ReportMeasurement>) ManagedObject.readListFromDatabase(mDb, ReportMeasurement.class, whereClause, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list.get(0);
    }


    // The flag is set on the object before it is stored, so the object keeps the new value even if
    // the update fails.
    @Override
    public void updateReportComponent(ReportComponent reportComponent, boolean enableReportComp) {
        try {
            reportComponent.enableReportComp = enableReportComp;
            reportComponent.update(mDb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    // reportCompSettings is a string of '0' and '1' characters. The component type picks which
    // ReportComponents helper maps the name to a position, and that character is set. Example:
    // "1011", position 1, enabled gives "1111".
    @Override
    public void updateReportComponentSetting(ReportComponent reportComponent, String  componentName, boolean enableDisable) {
        // Both basic info types use the BasicInfoReportComponent positions. A type that matches
        // none of the five leaves the settings unchanged, but the component is still written back.
        if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.BasicInfoId.getValue())) {
            int place = ReportComponents.BasicInfoReportComponent.getReportComponentPlace(componentName);
            // setCharAt throws StringIndexOutOfBoundsException for a position outside the string,
            // and that happens before the try, so it reaches the caller.
            StringBuilder sb = new StringBuilder(reportComponent.reportCompSettings);
            if (enableDisable) {
                sb.setCharAt(place, '1');
            } else {
                sb.setCharAt(place, '0');
            }
            reportComponent.reportCompSettings = sb.toString();
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.BasicInfoTiId.getValue())) {
            int place = ReportComponents.BasicInfoReportComponent.getReportComponentPlace(componentName);
            StringBuilder sb = new StringBuilder(reportComponent.reportCompSettings);
            if (enableDisable) {
                sb.setCharAt(place, '1');
            } else {
                sb.setCharAt(place, '0');
            }
            reportComponent.reportCompSettings = sb.toString();
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.ImageInfoId.getValue())) {
            int place = ReportComponents.ImageInfoReportComponent.getReportComponentPlace(componentName);
            StringBuilder sb = new StringBuilder(reportComponent.reportCompSettings);
            if (enableDisable) {
                sb.setCharAt(place, '1');
            } else {
                sb.setCharAt(place, '0');
            }
            reportComponent.reportCompSettings = sb.toString();
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.MarkerInfoId.getValue())) {
            int place = ReportComponents.MarkerInfoReportComponent.getReportComponentPlace(componentName);
            StringBuilder sb = new StringBuilder(reportComponent.reportCompSettings);
            if (enableDisable) {
                sb.setCharAt(place, '1');
            } else {
                sb.setCharAt(place, '0');
            }
            reportComponent.reportCompSettings = sb.toString();
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.OptionsId.getValue())) {
            int place = ReportComponents.ImageOptionsReportComponent.getReportComponentPlace(componentName);
            StringBuilder sb = new StringBuilder(reportComponent.reportCompSettings);
            if (enableDisable) {
                sb.setCharAt(place, '1');
            } else {
                sb.setCharAt(place, '0');
            }
            reportComponent.reportCompSettings = sb.toString();
        }
        try {
            reportComponent.update(mDb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Returns the measurement with the requested id even if the read fails; the exception is
    // dropped.
    @Override
    public ReportMeasurement readReportMeasGroup(String id) {
        ReportMeasurement reportMeasurement = new ReportMeasurement();
        reportMeasurement.reportMeasId = id;
        try {
            reportMeasurement.readFromDatabase(mDb, false);
        } catch (Exception e) {
        }

        return reportMeasurement;
    }



    // Same pattern for a component by id.
    @Override
    public ReportComponent readReportComponent(String id) {
        ReportComponent reportComponent = new ReportComponent();
        reportComponent.reportComponentId = id;
        try {
            reportComponent.readFromDatabase(mDb, false);
        } catch (Exception e) {
        }

        return reportComponent;
    }


    @Override
    public void updateReportComponent(ReportComponent reportComponent) {
        try {
            reportComponent.update(mDb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Runs the query with no bound arguments. The caller owns the returned cursor and must close
    // it.
    @Override
    public Cursor rawQuery(String query) {
        String[] params = new String[0];
        return mDb.rawQuery(query, params);
    }


    // Returns the id of the first user in the login response. Nothing is caught here, so a missing
    // response or an empty user list throws to the caller.
    @Override
    public String readLoggedInUser() {
        FlukeApplication application = (FlukeApplication)mContext.getApplicationContext();
        String userAccountId = application.getLoginAPIResponse().user.get(0).userAccountId;

        return userAccountId;
    }


    @Override
    public void deleteTextNote(TextNote textNote) {
        try {
            textNote.delete(mDb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updateTextNote(TextNote textNote) {
        try {
            textNote.update(mDb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public CompactMeasurementGroup getCompactMeasGroup(String measGroupId) {
        CompactMeasurementGroup group = new CompactMeasurementGroup();
        group.measGroupId = measGroupId;
        try {
            group.readFromDatabase(mDb, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return group;
    }


    // Reads the character at the position that the type's helper gives; any character other than
    // '0' counts as enabled. Example: "1011" at position 1 gives false. An unrecognized type reads
    // position 0.
    @Override
    public boolean readReportComponentSetting(ReportComponent reportComponent, String  componentName) {
        int place = 0;
        if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.BasicInfoId.getValue())) {
            place = ReportComponents.BasicInfoReportComponent.getReportComponentPlace(componentName);
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.BasicInfoTiId.getValue())) {
            place = ReportComponents.BasicInfoReportComponent.getReportComponentPlace(componentName);
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.ImageInfoId.getValue())) {
            place = ReportComponents.ImageInfoReportComponent.getReportComponentPlace(componentName);
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.MarkerInfoId.getValue())) {
            place = ReportComponents.MarkerInfoReportComponent.getReportComponentPlace(componentName);
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.OptionsId.getValue())) {
            place = ReportComponents.ImageOptionsReportComponent.getReportComponentPlace(componentName);
        }
        return (!(reportComponent.reportCompSettings.charAt(place) == '0'));
    }



    // Maps a footer type id to its display name. An id that matches none gives the empty string,
    // and a null id throws on equals.
    @Override
    public String readFooterByName(String footerId) {
        String name = "";
        if (footerId.equals(Report.ReportFooterType.NoneId.getValue())) {
            name = "None";
        } else if (footerId.equals(Report.ReportFooterType.CreatedById.getValue())) {
            name = "Created By";
        } else if (footerId.equals(Report.ReportFooterType.CreationDateId.getValue())) {
            name = "Creation Date";
        } else if (footerId.equals(Report.ReportFooterType.PageNumberId.getValue())) {
            name = "Page Number";
        } else if (footerId.equals(Report.ReportFooterType.PageNumberDetailedId.getValue())) {
            name = "Page Number/Total Pages";
        } else if (footerId.equals(Report.ReportFooterType.PageNumberDetailedId.getValue())) {
            name = "Page Number/Total Pages";
        }
        return name;
    }



    // Both checked exceptions are swallowed silently; anything else is printed.
    @Override
    public void insertReportMeasGroup(ReportMeasurement reportMeasurement) {
        try {
            reportMeasurement.create(mDb);
        } catch (IllegalAccessException e) {
        } catch (ManagedObjectTypeException mote) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    // Returns one measurement per measurement group, in creation order, leaving out rows whose
    // dirtyFlag is 3.
    @Override
    public List<ReportMeasurement> readReportMeasGroups(String reportId) {
        // Sort by creation date. This keeps the measurement groups in index order for report display.
        String orderBy = " ORDER BY createdDate";

        String whereClause = " WHERE reportId = ? AND dirtyFlag <> 3";

        String queryString = "SELECT DISTINCT reportMeasId, measGroupId FROM ReportMeasurement" + whereClause;

        // add the order by string
        queryString = queryString + orderBy;

        List<ReportMeasurement> list = new ArrayList<>();
        List<Object> measGroupIds = new ArrayList<>();
        // The report id is bound as the single parameter.
        Cursor cursor = mDb.rawQuery(queryString, new String[]{String.valueOf(reportId)});
        while (cursor.moveToNext()) {
            ReportMeasurement reportMeasurement = readReportMeasGroup(cursor.getString(cursor.getColumnIndex("reportMeasId")));
            // Only the first measurement seen for each group is kept; e.g. rows (m1, g1), (m2,
            // g1), (m3, g2) give [m1, m3]. The id list is searched linearly for every row.
            if (!measGroupIds.contains(reportMeasurement.measGroupId)) {
                measGroupIds.add(reportMeasurement.measGroupId);
                list.add(reportMeasurement);
            }
        }
        cursor.close();
        return list;
    }


    // Deletes the whole list in one ManagedObject call; both checked exceptions are printed.
    @Override
    public void deleteListReportMeasGroups(List<ReportMeasurement> reportMeasurements) {
        try {
            ManagedObject.deleteListFromDatabase(mDb, reportMeasurements);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ManagedObjectTypeException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updateReportMeasGroup(ReportMeasurement reportMeasurement) {
        try {
            reportMeasurement.update(mDb);
        } catch (IllegalAccessException e) {
        } catch (ManagedObjectTypeException mote) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Returns the report's first component of the given type; with none, list.get(0) throws
    // IndexOutOfBoundsException to the caller.
    @Override
    public ReportComponent readReportComponent(Report report, String reportCompTypeId) {
        List<ReportComponent> list = new ArrayList<>();
        String whereClause = "reportId = '" + escapeSqlLiteral(report.reportId) + "' AND reportCompTypeId = '" + escapeSqlLiteral(reportCompTypeId) + "'";
        try {
            list = (List<ReportComponent>) ReportComponent.readListFromDatabase(mDb, ReportComponent.class, whereClause, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list.get(0);
    }


    // Same as the file-based lookup, but matched by measurement group and report; a match must
    // exist.
    @Override
    public ReportMeasurement readReportMeasGroup(String measGroupId, String reportId) {
        List<ReportMeasurement> list = new ArrayList<>();
        String whereClause = "measGroupId = '" + escapeSqlLiteral(measGroupId) + "' AND reportId = '" + escapeSqlLiteral(reportId) + "'";
        try {
            list = (List<ReportMeasurement>) ManagedObject.readListFromDatabase(mDb, ReportMeasurement.class, whereClause, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list.get(0);
    }




    //-----------------------------------------
    // End SVLibrary interface
    //-----------------------------------------


    // renumbers the test points of each equipment starting from 1
    private static void fixTestPointNumbers(SQLiteDatabase db) {
        // ref num increment needs to start over if equip changes

        String query = "select testPointId, testPointNum, equipmentId  from TestPoint order by equipmentId";
        // Sorting by equipmentId puts each equipment's test points together, which the single pass
        // below relies on. The order within one equipment follows whatever order SQLite returns.
        Cursor testPointCursor = db.rawQuery(query, null);
        try {
            testPointCursor.moveToFirst();
            // The starting value differs from real ids, so the first row resets the counter. A
            // null equipmentId also differs from it, and TextUtils.equals treats two nulls as
            // equal, so test points without equipment are numbered as one group.
            String currentId = "this is a string that will never appear as an equipmentId";
            int nextRefNum = 1;
            while (!testPointCursor.isAfterLast()) {

                String testPointId = testPointCursor.getString(0);
                testPointCursor.getString(1);
                String equipId = testPointCursor.getString(2);

                if (!TextUtils.equals(equipId, currentId)) {
                    currentId = equipId;
                    nextRefNum = 1;
                }

                ContentValues contentValues = new ContentValues();
                // Example: equipment ids A, A, B get the numbers 1, 2, 1.
                contentValues.put("testPointNum", nextRefNum++);
                // Every renumbered row is marked with dirtyFlag 2.
                contentValues.put("dirtyFlag", 2);
                db.update("TestPoint", contentValues, "testPointId = ?", new String[]{testPointId});

                testPointCursor.moveToNext();
            }
        } finally {
            testPointCursor.close();
        }
    }

    // Adds the text column to the given table and fills every existing row with one fixed status
    // id; the ALTER has no existence check.
    private static void addObjectStatusIdColumn(SQLiteDatabase db, String table) {
        // add the objectStatusId column and set it on all rows
        String sql = String.format("ALTER TABLE %s ADD column %s TYPE text", table, "objectStatusId");
        db.execSQL(sql);

        ContentValues values = new ContentValues();
        values.put("objectStatusId", "5BBB9C16-BC4F-11E2-9678-15B654818C3B");
        db.update(table, values, null, null);
    }

    // adds the column with the given type if the table doesn't have it yet
    private void alterTable(String table, String column, String type, SQLiteDatabase db) {
        // Queries the whole table only to read its column names; a table with no rows still
        // reports them.
        Cursor cursor = db.query(table, null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getColumnIndex(column) == -1) {
                // TYPE becomes part of the declared type name, and SQLite takes affinity from the
                // whole name, so "TYPE TEXT" gives TEXT and "TYPE integer" gives INTEGER affinity.
                // Table and column go into the SQL as given.
                String sql = "ALTER TABLE " + table + " ADD column " + column + " TYPE " + type;
                db.execSQL(sql);
            }
            cursor.close();
        }
    }

    // doubles single quotes so the value stays inside a quoted string literal
    private static String escapeSqlLiteral(Object value) {
        // Example: O'Brien becomes O''Brien. String.valueOf turns null into the text "null".
        return String.valueOf(value).replace("'", "''");
    }

    // Builds the search clause for readReports with 13 placeholders, opening with " AND (" and
    // closing after the last group, so it has to be appended before ORDER BY.
    private String constructReportsSearch() {
        StringBuilder sb = new StringBuilder(256);
        sb.append(" AND (");

        // Report Table
        sb.append("Report.coverTitle LIKE ? ");
        sb.append("OR Report.coverSubtitle LIKE ? ");
        sb.append("OR Report.companyName LIKE ? ");
        sb.append("OR Report.companyInfo LIKE ? ");
        sb.append("OR Report.addlInfo LIKE ? ");
        sb.append("OR Report.createdBy LIKE ? ");

        // TextNote Table
        sb.append("OR TextNote.textTitle LIKE ? ");
        sb.append("OR TextNote.textNote LIKE ? ");

        // User Account table
        sb.append("OR UserAccount.fullName LIKE ? ");

        // These two groups compare the search with a fixed phrase and, when it matches, select
        // reports of that type; each needs a pattern and then a type id in the parameters.
        sb.append("OR ('basic report' LIKE ? AND Report.reportTypeId = ?) ");
        sb.append("OR ('thermal image report' LIKE ? AND Report.reportTypeId = ?) )");

        return sb.toString();
    }

}
