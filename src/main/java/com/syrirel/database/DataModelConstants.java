/*
 * Holds the string keys and fixed identifier values that other code uses to read and write named
 * fields, gathered as public static final constants under short section comments. There are no
 * methods, no mutable state and no call order: callers reference a field directly and get its
 * literal back. Many values appear under more than one constant name, and many near-matches differ
 * only in letter case, underscores or spelling. Because String comparison is exact, the value
 * decides which stored or sent key is matched, not the constant's name.
 */
package com.syrirel.database;

/**
 * Declares no constructor and no methods, so the compiler adds a public no-argument constructor.
 * An instance still carries nothing, because every field is static. Each field is final and
 * initialized from a string literal, which makes it a compile-time constant: javac copies the
 * literal into every class that reads it. A value changed here therefore reaches a caller only
 * when that caller is recompiled too.
 */
public class DataModelConstants {

    // Key Columns
    public static final String kColKeyId = "id";
    /**
     * kColKeyName, kColKeyToolName and kColKeyOrganizationName all hold "name". Equal literals are
     * interned, so the three even compare equal with ==. Any map or JSON object keyed by them sees
     * one entry: writing a tool name and then an organization name under these keys into the same
     * object leaves only the later value.
     */
    public static final String kColKeyName = "name";
    /**
     * Because its value equals kColKeyName, the two cannot both be case labels in one switch on a
     * String. The compiler rejects two case constants with the same value, even when they come
     * from differently named fields.
     */
    public static final String kColKeyToolName = "name";
    public static final String kColKeyModel = "model";
    public static final String kColKeyDescription = "description";
    /**
     * "createdDate" is also the value of KEY_CREATED_DATE, kColKeySubscriptionCreatedDate,
     * kColKeyCCCreatedDate and kColKeyInviteCreatedDate. Likewise, "modifiedDate" is shared by
     * five constants, starting with the next line. Switching from one of these names to another
     * changes nothing at runtime; the prefixed names only show a reader which record is meant.
     */
    public static final String kColKeyCreatedDate = "createdDate";
    public static final String kColKeyModifiedDate = "modifiedDate";
    public static final String kColKeyImageFile = "imageFile";
    public static final String kColKeyPackageName = "packageName";
    public static final String kColKeyVersion = "version";
    /**
     * kColKeyUserAccountToken holds the same "token" value. kColKeyDeviceToken,
     * kColKeyPurchaseToken and kColKeyAuthorizeToken hold different strings, so a field stored
     * under one of those is not found through this key.
     */
    public static final String kColKeyToken = "token";
    public static final String kColKeyDeviceToken = "deviceToken";
    public static final String kColKeyAvroFilePath = "avroFilePath";
    public static final String kColKeyMD5Hash = "md5Hash";
    /**
     * "objectStatus" and the "objectStatusId" of the next line are separate keys.
     * kColKeyStatusObject and kColKeyOrganizationStatusId hold "objectStatusId" as well, so three
     * names give one key, while this one stays distinct.
     */
    public static final String kColKeyObjectStatus = "objectStatus";
    public static final String kColKeyObjectStatusId = "objectStatusId";
    public static final String kColKeyStatusObject = "objectStatusId";
    /**
     * Five constants hold exactly "status": this one, kColKeyPowerStatus, STATUS,
     * kColKeyPurchaseResponseStatus and kColKeyInviteResponseStatus. kColKeySessionStatus
     * ("sessionStatus"), kColKeyMachineLearningStatus and KEY_RAMP_STATUS are longer, different
     * keys.
     */
    public static final String kColKeyStatus = "status";
    public static final String kColKeyUnit = "unit";
    public static final String kColKeyUnits = "units";
    public static final String kColKeyMultiplier = "multiplier";
    /**
     * kColKeyValuePrefix holds the same "prefix". Two other keys look alike but do not match each
     * other: kColKeyPrefixPrecision is "prefixPrecision", while kColKeyPrefixedPrecision is
     * "prefixed_precision".
     */
    public static final String kColKeyPrefix = "prefix";
    public static final String kColKeyToolList = "toolList";
    /**
     * From here on, the block mixes snake_case values such as "voltage_ratio" and "amp_ratio" with
     * camelCase ones. A constant's own naming style says nothing about its value's style, so each
     * value must be copied exactly as written.
     */
    public static final String kColKeyVoltageRatio = "voltage_ratio";
    public static final String kColKeyAmpRatio = "amp_ratio";
    /**
     * "nominalFrequency" is distinct from kColKeyMeasNominalFreq ("nominal_frequency") and
     * kColKeyMeasFrequency ("frequency"). Data written under one of these three keys is not read
     * back through either of the others.
     */
    public static final String kColKeyNominalFrequency = "nominalFrequency";
    public static final String kColKeyLocationA = "locationA";
    public static final String kColKeyLocationB = "locationB";
    public static final String kColKeyLocationC = "locationC";
    public static final String kColKeyStandard = "standard";
    /**
     * "nominalVoltage" and kColKeyMeasNominalVoltage's "nominal_voltage" differ only in separator
     * and case, yet they are two separate keys. kColKeyNominalValue ("nominalValue") is a third,
     * unrelated one.
     */
    public static final String kColKeyNominalVoltage = "nominalVoltage";
    public static final String kColKeyRVC = "rapid_voltage_change";
    public static final String kColKeyRamp = "ramp";
    public static final String kColKeyDipLimit = "limit_percentage_dip";
    public static final String kColKeySwellLimit = "limit_percentage_swell";
    public static final String kColKeyInterruptLimit = "limit_percentage_interruption";
    /**
     * The underscore form "battery_level" differs from kColKeyBatteryLevelNC's "batteryLevel". A
     * lookup with one spelling does not find a value stored under the other.
     */
    public static final String kColKeyBatteryLevel = "battery_level";
    public static final String kColKeyAmpProbes = "amp_probes";
    public static final String kColKeyAuxProbes = "aux_probes";
    public static final String kColKeyCountry = "country";
    /**
     * "fw_version" is one of three separate version keys, alongside KEY_FW_VERSION ("fwVersion")
     * and kColKeyFirmwareVersion ("firmwareVersion"). kColKeyPQFormatVersion,
     * kColKeyProtocolVersion and kColKeyMeasVersion are further, unrelated keys.
     */
    public static final String kColKeyPQFWVersion = "fw_version";
    public static final String kColKeyPQFormatVersion = "format_version";
    /**
     * "serial" stands alone. The other serial-number keys all hold different strings: "serialNum"
     * (kColKeySerialNum and kColKeyDeviceSerialNum), "serialNumber", "toolSerialNum",
     * "instrumentSerialNumber", "instrumentSerialNo" and "deviceSerials". Choosing a serial key
     * therefore has to follow the exact field name in the data.
     */
    public static final String kColKeyPQSerial = "serial";
    /**
     * "start_time" and "end_time" are separate from the session keys further down, such as
     * "sessionStartTime", "sessionStartTimestamp" and "sessionEndTimestamp", and from
     * kColKeyPQTimeStamp's "timestamp".
     */
    public static final String kColKeyPQSessionStartTime = "start_time";
    public static final String kColKeyPQSessionEndTime = "end_time";
    public static final String kColKeyPQTimeStamp = "timestamp";
    public static final String kColKeyMeasNominalFreq = "nominal_frequency";
    public static final String kColKeyMeasNominalVoltage = "nominal_voltage";
    /**
     * kColKeyMainsSignal in the power logger block holds this same "mains_signalling" value.
     * kColKeyStore3sMainsSignalling is a different, longer key.
     */
    public static final String kColKeyMeasMainsSignal = "mains_signalling";
    /**
     * "pq_interval" differs from kColKeyAlignToPQInterval ("align_to_pq_interval"),
     * kColKeyLoggingInterval ("loggingInterval") and kColKeyAveragingInterval
     * ("averaging_interval"). All four are separate keys.
     */
    public static final String kColKeyPQInterval = "pq_interval";
    /**
     * "time_zone" and kColKeyTimezone's "timeZone" are two distinct keys that differ only by the
     * underscore and capital Z. kColKeyRequestTimeZone ("requesterTimeZone") is a third.
     */
    public static final String kColKeyTimeZone = "time_zone";
    public static final String kColKeyPQLicenceList = "license_list";
    /**
     * kColKeyStudy_Type also holds "study_type". kColKeyStudyType ("studyType"),
     * kColKeySessionStudyType and kColKeyStudyTypeName are each different, and kColKeyTopology
     * likewise shares "topology" with the next line.
     */
    public static final String kColKeyConfigStudyType = "study_type";
    public static final String kColKeyConfigTopology = "topology";
    /**
     * "measMagnitudeKey" differs from kColKeyMeasMagnitudeId ("measMagnitudeId") and
     * kColKeyDetailMeasMagnitudeId ("measurementMagnitudeId"). All three keys can sit side by side
     * in one object without overwriting each other.
     */
    public static final String kColKeyMeasMagnitudeKey = "measMagnitudeKey";
    public static final String kColKeyPowerSource = "powerSource";
    public static final String kColKeyOperationMode = "operationMode";
    public static final String kColKeyJobRole = "jobRole";
    public static final String kColKeySessionDescr = "descr";
    /**
     * Four constants hold "duration": this one, kColKeyMachineLearningDuration,
     * kColKeySessionDuration and KEY_DURATION. kColKeyTestDuration ("testDuration") and
     * kColKeyEnergyDuration ("energy_duration") are separate.
     */
    public static final String kColKeyDuration = "duration";
    public static final String kColKeyMachineLearningDuration = "duration";
    /**
     * The value is "windowSize". No other constant in the class holds it, so this is the constant
     * to use wherever that key is read or written, whatever the name suggests.
     */
    public static final String kColKeyMachineRunTime = "windowSize";
    public static final String kColKeyMachineLearningStatus = "machineLearningStatus";
    public static final String kColKeySamplingRate = "samplingRate";
    public static final String kColKeyStatusLog = "statuslog";
    public static final String kColKeyPriorityId = "priorityId";
    public static final String kColKeyPriority = "priority";
    public static final String kColKeyAnnotMeasFile = "annotMeasFile";
    public static final String kColKeyThumbnail = "thumbnail";
    public static final String kColKeyGraphFilePath = "graphFilePath";
    public static final String kColKeyGraphMinValue = "graphMinValue";
    public static final String kColKeyGraphMaxValue = "graphMaxValue";
    public static final String kColKeyAnalysisGraph = "analysisGraph";
    /**
     * kColKeyLiveValue holds the same "value". Nearby plural-looking names do not follow it:
     * kColKeyReadingValues holds "values" and kColKeyValues holds "meas_values", so the three
     * value keys stay distinct.
     */
    public static final String kColKeyValue = "value";
    public static final String kColKeyPhaseNum = "phaseNum";
    public static final String kColKeyPhaseColor = "phaseColor";
    public static final String kColKeyEntryDate = "entryDate";
    public static final String kColKeyAssetNum = "assetNum";
    public static final String kColKeyReadingValues = "values";
    public static final String kColKeyActiveUsers = "activeUsers";
    public static final String kColKeyCount = "count";
    public static final String kColKeySessionName = "sessionName";
    public static final String kColKeyUserId = "userId";
    public static final String kColKeyAvgIsNegative = "avgIsNegative";
    public static final String kColKeyPrefixedPrecision = "prefixed_precision";
    public static final String kColKeyPrice = "price";
    /**
     * "fromDate" and "toDate" differ from kColKeyMeasFromDate ("measFromDate") and
     * kColKeyMeasToDate ("measToDate"), and from the availability pair
     * "availStartDate"/"availEndDate".
     */
    public static final String kColKeyfromDate = "fromDate";
    public static final String kColKeytoDate = "toDate";
    public static final String kColKeyXCoordinate ="XCoordinate";
    public static final String kColKeyYCoordinate ="YCoordinate";
    /**
     * "limit_percentage" is a separate key from the three event-specific ones above, which add a
     * suffix ("_dip", "_swell", "_interruption"), and from "limit_amps" on the next line.
     */
    public static final String kColKeyLimitPercentage = "limit_percentage";
    public static final String kColKeyLimitAmps =  "limit_amps";
    public static final String kColKeySummary = "summary";
    public static final String kColKeyShowSummary = "showSummary";
    public static final String kColKeyShowComments = "showComments";
    public static final String kColKeyShowTOC = "showTOC";
    // Power logger
    public static final String kColKeyRpm = "rpm";
    public static final String kColKeyAxis = "axis";
    public static final String kColKeyIsSearched = "isSearched";
    /**
     * kColKeySortOrder and kColKeySortOrderId hold the same "sortOrder". Although this name ends
     * in Id, all three refer to one key.
     */
    public static final String kColKeyRptMeasSortOrder = "sortOrder";
    public static final String kColKeyAutoTest = "autoTest";
    public static final String kColKeyCircBuffer = "circular_buffer";
    public static final String kColKeyDemandInterval = "demand_interval";
    public static final String kColKeyEnergyDuration = "energy_duration";
    public static final String kColKeyHarmonicGrouping = "harmonics_grouping";
    /**
     * "loggingInterval" is in camelCase, while the keys around it in this block use underscores
     * ("demand_interval", "energy_duration" and others). Each must be matched as written.
     */
    public static final String kColKeyLoggingInterval = "loggingInterval";
    public static final String kColKeyMainsSignal = "mains_signalling";
    /**
     * "store_3s_harmonics" and the next line's "store_3s_mains_signalling" are separate from
     * "harmonics_grouping" and "mains_signalling". Matching is on the whole string, not on shared
     * fragments.
     */
    public static final String kColKeyStore3sHarmonics = "store_3s_harmonics";
    public static final String kColKeyStore3sMainsSignalling = "store_3s_mains_signalling";
    public static final String kColKeyAlignToPQInterval = "align_to_pq_interval";




    public static final String kColKeyReadings = "readings";
    public static final String kColKeyLastScreenshot = "last_screenshot";

    public static final String kColKeyUserAccountEmailAddr = "emailAddr";
    /**
     * "pword" and kColKeyPassword's "password" are two different keys. Data stored under one is
     * not returned by a lookup with the other.
     */
    public static final String kColKeyUserAccountPword = "pword";
    public static final String kColKeyUserAccountFullName = "fullName";
    /**
     * "userName" differs from "fullName", which this block and kColKeyFullName both hold.
     * "firstName" and "lastName" further down are separate again.
     */
    public static final String kColKeyUserAccountUserName = "userName";
    public static final String kColKeyUserAccountPhoneNum = "phoneNum";
    /**
     * The same "token" value as kColKeyToken above, so the two names are interchangeable at
     * runtime.
     */
    public static final String kColKeyUserAccountToken = "token";
    /**
     * kColKeyCountryId holds the same "countryId". kColKeyBillCountryId ("billCountryId") is a
     * separate key.
     */
    public static final String kColKeyUserAccountCountryId = "countryId";
    /**
     * KEY_ZIP_CODE holds the same "zipCode". kColKeyBillZipPostal ("billZipPostal") is separate.
     */
    public static final String kColKeyUserAccountzipCode = "zipCode";
    /**
     * kColKeyRoleId holds the same "roleId". kColKeyRoleKey ("roleKey") and kColKeyRoles ("roles")
     * differ.
     */
    public static final String kColKeyUserAccountRoleId = "roleId";
    /**
     * "userAccountId" is distinct from kColKeyUserId ("userId"), kColKeyCurrentUserId,
     * kColKeyDeviceUserId and kColKeyInviteeId. Each of these names a different field.
     */
    public static final String kColKeyUserAccountId = "userAccountId";
    public static final String kColKeyUserAccountEmailOk = "emailOk";
    public static final String kColKeyUserAccountJobRoleId = "jobRoleId";
    /**
     * kColKeyCompanyName holds the same "companyName", so either constant addresses the same key.
     */
    public static final String kColKeyUserAccountcompanyName = "companyName";
    public static final String kColKeyUserAccountfirstName = "firstName";
    public static final String kColKeyUserAccountlastName = "lastName";
    // PQ Prefix
    public static final String kColKeyValuePrefix = "prefix";

    //Camera
    public static final String kPowerLoggerImageMode ="PowerLoggerImageMode";
    //TIMuseImager
    public static final String kTIMuseMode ="279FC";
    // Image
    public static final String kColKeyFirmwareVersion = "firmwareVersion";
    /**
     * The value is "temperatureUnit", not a bare temperature key. kColKeyTemperatureCompensation
     * holds "temperatureCompensation", a different key.
     */
    public static final String kColKeyTemperature = "temperatureUnit";
    public static final String kColKeyTimezone = "timeZone";
    /**
     * "captureTime", "captureDate" and "captureData" differ only in their last letters, so a
     * one-letter slip picks another key. kColKeyLiveCaptureTime holds "capturedTime", which is
     * separate again.
     */
    public static final String kColKeyCaptureTime = "captureTime";
    public static final String kColKeyCaptureDate = "captureDate";
    public static final String kColKeyCaptureData = "captureData";
    /**
     * "sessionId" differs from kColKeySessionUUID ("sessionUUID") and from kColKeySession
     * ("session"). kColKeySessionConfig also holds "session".
     */
    public static final String kColKeySessionId = "sessionId";
    /**
     * "typed_values" differs from kColKeyTypedValueId, whose value is "powerLoggerTypedValueId".
     */
    public static final String kColKeyTypedValues = "typed_values";
    public static final String kColKeyPageSizeNum = "pageSizeNum";
    /**
     * "recordLocationID" and kColKeyRecordLocationIdentifier's "recordLocationIdentifier" are
     * separate keys.
     */
    public static final String kColKeyRecordLocationID = "recordLocationID";
    public static final String kColKeySession = "session";
    /**
     * "containerlist" is all lower case. It is distinct from "containerData", "containerId",
     * "container" and "containerHierarchyDesc".
     */
    public static final String kColKeyContainer = "containerlist";
    /**
     * kColKeyDeviceSerialNum holds the same "serialNum", so both constants address one key.
     */
    public static final String kColKeySerialNum = "serialNum";
    public static final String kColKeyLowPassFilter = "lowPassFilter";

    //Sensing hardware
    public static final String kColKeySensors = "sensors";
    public static final String kColKeyIconName = "iconName";
    public static final String kColKeyBackgroundName = "backgroundName";
    public static final String kColKeySelectedPage = "selectedPage";
    public static final String kColKeyContainerData = "containerData";
    /**
     * KEY_STATE holds the same "state". kColKeySession_State ("session_state"),
     * kColKeyReadingState and the min/max/avg state keys differ.
     */
    public static final String kColKeyState = "state";


    //Activation codes constants
    public static final String KEY_ACTIVATION_CODE = "activationCode";
    public static final String KEY_ACTIVATION_PRODUCT_DTO = "dto";
    public static final String KEY_RESPONSE_CODE = "responseCode";

    //Activation Gateway list constants
    public static final String KEY_GATEWAY_LIST= "gatewayList";
    /**
     * "title" and "sid" are short, general key strings. Any object that mixes gateway entries with
     * other data would share these keys with every other field of the same name.
     */
    public static final String KEY_GATEWAY_TITLE= "title";
    public static final String KEY_GATEWAY_SID= "sid";

    //DAR Transform result constants
    public static final String KEY_PI_RESULT = "piResult";
    public static final String KEY_DAR_RESULT = "darResult";

    // SensorSet related
    public static final String kColKeySensorMetaData = "sensorMetaData";
    public static final String kColKeySessionConfig = "session";
    public static final String kColKeyBleThermalMeasurementDetail = "bleThermalMeasurementDetail";
    /**
     * Fixed identifier strings compared as text. INSULATION_TESTER_155X_DEVICE_ID holds exactly
     * the same string as kCNXDeviceId, so both names match the same stored id. Their letters are
     * upper case, so String.equals returns false against a lower-case copy, while equalsIgnoreCase
     * would match.
     */
    public static final String kCNXDeviceId = "25F1A35E-B98F-11E2-9678-15B654818C3B";
    public static final String kThermalImageDeviceId = "25F1A372-B98F-11E2-9678-15B654818C3B";
    public static final String kNoDeviceId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
    /**
     * These mode values are plain words rather than identifiers. kPowerLoggerSessionMode holds
     * "PowerLoggerLogSessionType", which differs from kPowerLoggerLiveReading's
     * "PowerLoggerLiveReadingMode".
     */
    public static final String kPowerLoggerLiveReading = "PowerLoggerLiveReadingMode";
    public static final String kPowerLoggerSessionMode = "PowerLoggerLogSessionType";
    public static final String kScopeMeterSnapshot = "ScopeMeter";

    public static final String ASSET_TYPE_ID_OTHER = "27A8E0E3-9AAF-4425-8E7F-E9DC8FB0AB75";
    /**
     * "PowerQualityAnalyzer" is unrelated to kMeasTypeIdPowerQualityAnalyzer, which holds an
     * identifier string instead. The two are not interchangeable.
     */
    public static final String POWER_QUALITY_ANALYZER = "PowerQualityAnalyzer";

    // Reported user device
    public static final String kColKeyUser = "user";
    public static final String kColKeyDevice = "device";

    // Tool session
    public static final String kColKeySessions = "sessions";
    public static final String kColKeyToolId = "toolId";
    public static final String kColKeySessionType = "sessionType";
    public static final String kColKeySessionTool = "sessionTool";
    public static final String kColKeyToolSerialNumber = "toolSerialNum";
    public static final String kColKeySessionStudyType = "sessionStudyType";
    public static final String kColKeySessionTopology = "sessionTopology";
    /**
     * The start/end pairs match by value, not by name. "sessionStartTime" (here and in
     * kColKeyLoggingSessionStartTime) pairs with the "sessionEndTime" of sessionEndTime and
     * kColKeyLoggingSessionEndTime. "sessionStartTimestamp" (kColSessionStartTime) pairs with the
     * "sessionEndTimestamp" of kColKeySessionEndTime on the next line.
     */
    public static final String kColKeySessionStartTime = "sessionStartTime";
    public static final String kColKeySessionEndTime = "sessionEndTimestamp";
    public static final String kColKeySessionSizeBytes = "sessionSizeBytes";
    public static final String kColKeySessionFileLocation = "sessionFileLocation";
    public static final String kColSessionStartTime = "sessionStartTimestamp";
    public static final String sessionEndTime ="sessionEndTime";
    public static final String kColKeySessionDuration = "duration";
    public static final String kColKeySessionDescription = "sessionDescription";
    public static final String kColKeySessionUUID = "sessionUUID";
    public static final String kColKeySession_State = "session_state";
    /**
     * "instrumentUUID" differs from kColKeyInstrumentUUID's "instrument_uuid", and from
     * kColKeyInstrumentId ("instrumentId").
     */
    public static final String kColKeySessionInstrumentUUID = "instrumentUUID";

    // Instrument
    public static final String kColKeyInstrumentId = "instrumentId";
    public static final String kColKeyInstrumentName = "instrumentName";
    public static final String kColKeyInstrumentSerialNumber = "instrumentSerialNumber";
    public static final String kColKeyInstrumentType = "instrumentType";

    // Insulation tester 155x
    public static final String kColKeyEeveeMeasurementDetail = "eeveeMeasurementDetail";

    public static final String kColKeyPowerMeasDetailId = "powerMeasDetailId";
    /**
     * Three separate keys: "eeveeMeasDetailId", KEY_EEVEE_MEAS_DETAIL ("eeveeMeasDetail") and
     * kColKeyEeveeMeasurementDetail ("eeveeMeasurementDetail").
     */
    public static final String KEY_EEVEE_MEAS_DETAIL_ID = "eeveeMeasDetailId";
    /**
     * "powerMeasurementDetail" and "powerMeasurementIndex" differ from the session variants
     * "powerLoggerSessionMeasurementDetail" and "powerLoggerSessionMeasurementIndex" further down.
     */
    public static final String kColKeyPowerMeasurementDetail = "powerMeasurementDetail";
    public static final String kColKeyPowerMeasurementIndex = "powerMeasurementIndex";

    /**
     * KEY_PRIMARY_MEAS_DETAIL_ID holds the same value as this constant, and
     * KEY_SECONDARY_MEAS_DETAIL_ID equals the next line's. KEY_SERIES_MEAS_DETAIL_ID and
     * kColKeySeriesMeasDetailId also share "seriesMeasDetailId".
     */
    public static final String kColKeyPrimaryMeasDetailId = "primaryMeasDetailId";
    public static final String kColKeySecondaryMeasDetailId = "secondaryMeasDetailId";
    public static final String KEY_TERTIARY_MEAS_DETAIL_ID = "tertiaryMeasDetailId";

    /**
     * Both naming styles give the same values. KEY_EEVEE_PRIMARY_READING is also "primaryReading",
     * KEY_EEVEE_SECONDARY_READING is "secondaryReading" and KEY_SERIES_READING is "seriesReading".
     * The EEVEE prefix adds nothing to the key itself.
     */
    public static final String kColKeyPrimaryReading = "primaryReading";
    public static final String kColKeySecondaryReading = "secondaryReading";
    public static final String KEY_EEVEE_TERTIARY_READING = "tertiaryReading";
    public static final String kColKeySeriesReading = "seriesReading";

    /**
     * "rampStatus" is separate from kColKeyRamp's "ramp".
     */
    public static final String KEY_RAMP_STATUS = "rampStatus";

    /**
     * The values carry the eevee prefix ("eeveeTestRange" and so on). They never match the
     * insulation trio, which holds "insulationTestRange", "insulationTestFunction" and
     * "insulationTestState".
     */
    public static final String KEY_EEVEE_TEST_RANGE = "eeveeTestRange";
    public static final String KEY_EEVEE_TEST_FUNCTION = "eeveeTestFunction";
    public static final String KEY_EEVEE_TEST_STATE = "eeveeTestState";

    // Message publisher
    public static final String kColKeyRecipientList = "recipients";
    // FOVS
    public static final String kColKeyFOVSEnabled = "fovsEnabled";
    public static final String kColKeyIsStoredDataGroup ="isStoredDataGroup" ;
    // WorkOrder related keys
    public static final String kColKeyWOAsset = "woAssets";
    public static final String kColKeyWOTitle = "woTitle";
    /**
     * "woId" and the "woid" of kColKeyWOId two lines down differ only in the case of one letter.
     * Java's equals and HashMap treat them as two keys, so a value put under one is not found with
     * the other.
     */
    public static final String kColKeyWOIdNotification = "woId";
    /**
     * "workOrderNotificationId" differs from kColKeyWorkOrderId's "workOrderId" and from
     * kColKeyNotificationId's "notificationId".
     */
    public static final String kColKeyWONotificationId = "workOrderNotificationId";
    public static final String kColKeyWOId = "woid";
    /**
     * kColKeyWorkOrderNum also holds "woNum". kColKeyWorkOrderNumber holds "workOrderNum", a
     * separate key.
     */
    public static final String kColKeyWONum = "woNum";
    /**
     * kColKeyResistanceUnitId holds the same "unitId", so both names read and write one key.
     */
    public static final String kColKeyUnitId  = "unitId";
    public static final String kColKeyCCType = "ccType";
    // Tool environment
    public static final String kColKeyTemperatureCompensation = "temperatureCompensation";
    public static final String kColKeyBeaconPolicyId = "beaconPolicyId";
    public static final String kColKeyFileAccessId = "fileAccessId";
    public static final String kColKeyFilePath ="filePath";
    public static final String kColKeyFileLastAccess ="fileLastAccess";
    public static final String kColKeyFileFormat ="fileFormat";
    public static final String kColKeyIsSavedResult ="isSavedResult";
    public static final String kColKeyFileSize ="fileSize";
    public static final String kColKeyFileType = "fileType";
    public static final String kColKeyGpsLat = "gpsLat";
    public static final String kColKeyGpsLong = "gpsLong";
    public static final String kColKeyDeviceSerialNum = "serialNum";
    /**
     * "modelNum" differs from kColKeyModel ("model") and kColKeyModelName ("modelName").
     */
    public static final String kColKeyDeviceModelNum = "modelNum";
    /**
     * The value is "uuId", mixed case as written. It matches neither a lower-case "uuid" nor
     * kColKeyInstrumentUUID's "instrument_uuid".
     */
    public static final String kColKeyDeviceUuid = "uuId";
    public static final String kColKeyDeviceInfo = "deviceInfo";


    // Asset-hierarchy API
    public static final String kColKeyAddlInfo = "addlInfo";
    public static final String kColKeyIsModified = "isModified";

    public static final String kColKeyContainerId = "containerId";
    public static final String kColKeyContainerPut = "container";

    public static final String kColKeyMeasTypeId = "measTypeId";

    // Session type
    public static final String kColKeyCaptureModeId = "captureModeId";

    // Tools API
    public static final String KEY_SERIAL_NUMBER = "serialNumber";

    public static final String kColKeyAvailStartDate = "availStartDate";
    public static final String kColKeyAvailEndDate = "availEndDate";

    // Reports API
    public static final String kColKeyReport = "report";
    public static final String kColKeyReportTypeId = "reportTypeId";
    public static final String kColKeyTestNum = "testNum";
    public static final String kColKeyDeviceId = "deviceId";
    /**
     * "trend_interval" is distinct from kColKeyTrendPeriod's "trendPeriod".
     */
    public static final String kColKeySessionTrendInt = "trend_interval";
    public static final String kColKeyDeviceUserId = "deviceUserId";
    public static final String kColKeyOptions = "options";
    public static final String kColKeySubUnits = "subUnits";
    public static final String kColKeySubTotal = "subTotal";
    public static final String kColKeyReportMeasurements = "reportMeasurements";
    public static final String kColKeyMeasTestId = "measTestId";
    public static final String kColKeyReportMeasId = "reportMeasId";
    /**
     * The value is "measurementDetailCount". kColKeyMeasurementHeaderCount, kColKeyTextNotesCount
     * and kColKeyVoiceNotesCount are sibling count keys with their own values.
     */
    public static final String kColKeyMeasDetailCount = "measurementDetailCount";

    // Users
    public static final String kColKeyRoles = "roles";
    public static final String kColKeyRoleId = "roleId";
    public static final String kColKeyRoleKey = "roleKey";
    public static final String kColKeyCurrentUserId = "currentUserId";
    public static final String kColKeyPendingInvites = "pendingInvites";
    public static final String kColKeyOrganization = "organization";

    // Organization add
    public static final String kColKeyOrgId = "orgId";
    public static final String kColKeyOrgDesc = "orgDesc";

    // Forget password
    public static final String kColKeyIsEmailVerified = "isEmailVerified";
    public static final String kColKeyAuthorizeToken = "authorizationToken";

    // Work orders
    public static final String kColKeyWorkOrderId = "workOrderId";

    // Categories
    public static final String kColKeyCategoryId = "categoryId";

    // Feature access
    public static final String kColKeyFeatureId = "featureId";
    /**
     * kColKeyFeaturesList also holds "features". kColKeyFeatureName holds the singular "feature",
     * which is a different key.
     */
    public static final String kColKeyFeatures = "features";
    public static final String kColKeyFeaturesList = "features";
    public static final String kColKeyIsFeatureVisible = "isVisible";

    // Subscriptions
    public static final String kColKeySubscriptions = "subscriptions";
    public static final String kColKeyDeviceSubscriptions = "deviceSubscriptions";
    public static final String kColKeyObjectId = "objectId";

    // Payment
    public static final String kColKeyLicenseTypeId = "licenseTypeId";
    public static final String KEY_PRIMARY_MEAS_DETAIL_ID = "primaryMeasDetailId";

    //Hermes
    public static final String kColKeyHermesEarthGroundEnabled = "earthGroundEnabled";

    //SimulCal
    public static final String kColKeyBaseMeasTypeId = "baseMeasTypeId";
    public static final String kColKeyBaseMeasTypeKey = "baseMeasTypeKey";
    public static final String kColKeyBaseMultiplier = "baseMultiplier";
    public static final String kColKeyMinState = "minState";
    public static final String kColKeyMinMagnitudeId = "minMagnitudeId";
    public static final String kColKeyAvgMagnitudeId = "avgMagnitudeId";
    public static final String kColKeyMinMeasValue = "minMeasValue";
    /**
     * All three display-value keys have the form "<min|max|avg>MeasDisplayValue", even where the
     * constant name leaves out Meas (kColKeyMaxDisplayValue). kColKeyMinDisplayValue holds the
     * same "minMeasDisplayValue" as this line.
     */
    public static final String kColKeyMinMeasDisplayValue = "minMeasDisplayValue";
    public static final String kColKeyMaxMeasValue = "maxMeasValue";
    public static final String kColKeyMaxDisplayValue = "maxMeasDisplayValue";
    public static final String kColKeyAvgMeasValue = "avgMeasValue";
    public static final String kColKeyAvgMeasDisplayValue = "avgMeasDisplayValue";
    /**
     * The value is "isForceEndEligible". It differs from kColKeyIsForceEnded's "isForceEnded", so
     * the two flags are stored separately.
     */
    public static final String kColKeyForceEndEnable = "isForceEndEligible";
    public static final String kColKeyStartRequestorId = "startRequestorId";
    public static final String KEY_COUNTRY_NAME = "countryName";
    public static final String  kColKeyCompanyInfo = "companyInfo";
    public static final String  kColKeyWorkOrders = "workOrders";


    public static final String kColKeyMaxState = "maxState";
    public static final String kColKeyAvgState = "avgState";

    /**
     * kColKeySymbol holds the same "symbol", so both constants address one key.
     */
    public static final String kColKeyPowerSymbol = "symbol";

    //IMR/FC3540
    public static final String kColKeyTimeLimit = "timeLimit";

    /**
     * "fc3540Payload" differs from kColKeyPayload's "payload".
     */
    public static final String kColKeyFc3540Payload = "fc3540Payload";
    public static final String kColKeyWorkOrder = "workOrder";
    /**
     * "textNotes" and "voiceNotes" are plural keys. The singular "textNote" and "voiceNote", and
     * the "...Count" keys, are separate.
     */
    public static final String kColKeyTextNotes = "textNotes";
    public static final String kColKeyVoiceNotes = "voiceNotes";
    public static final String kColKeyThermalImage = "thermalImage";
    // Source system
    public static final String kColKeyTopologyName = "topologyName";
    /**
     * "toolConfig" differs from "toolConfigId" and "toolConfigs".
     */
    public static final String kColKeyToolConfig = "toolConfig";

    //Meter List Response
    public static final String kColKeyMobileDevices = "mobileDevices";
    public static final String kColKeyInstrumentSerialNo = "instrumentSerialNo";

    public static final String kColKeyPowerStatus = "status";

    // Demo Mode
    public static final String kColKeySensorTypeUnits = "sensorTypeUnit";

    public static final String kColKeyFlickerLamp = "flicker_lamp_model";
    /**
     * kColKetMetaDataNotification holds the same "metadata". kColKeyMetaData holds "metaData",
     * which differs only by one capital letter and so is a different key under exact comparison.
     */
    public static final String kColKeyMetaDataPQ = "metadata";

    public static final String STATUS = "status";
    public static final String kColKeyAssetTypeId = "assetTypeId";

    /**
     * "testMode", "testConfiguration" and "testModeSetup" differ from the ...ID forms
     * ("testModeSetupID", "testConfigurationID"). Each of those ends in capital ID.
     */
    public static final String kColKeyTestMode = "testMode";
    public static final String kColKeyTestConfiguration = "testConfiguration";
    public static final String kColKeyTestModeSetup = "testModeSetup";

    public static final String KEY_DEVICE_SERIALS = "deviceSerials";
    public static final String KEY_CREATED_DATE = "createdDate";
    public static final String KEY_EEVEE_MEAS_DETAIL = "eeveeMeasDetail";
    public static final String KEY_EEVEE_PRIMARY_READING = "primaryReading";
    public static final String KEY_MODIFIED_DATE = "modifiedDate";
    /**
     * "isSynced" and "isRead" are separate flags. kColKeyAlreadyReadUsers ("alreadyReadUsers") is
     * a list key, not a variant of isRead.
     */
    public static final String kColKeyIsSynced = "isSynced";
    public static final String kColKeyIsRead = "isRead";

    public static final String KEY_EEVEE_CAP_READING = "capacitanceReading";
    public static final String kColKeyMeasDetailId = "measDetailId";


    public static final String kColKeyReportId = "reportId";

    /**
     * The custom-text keys ("headerCustom", "leftFootCustom", "rightFootCustom",
     * "coverFooterCustom") are separate from the type-id keys ("headerTypeId", "leftFootTypeId",
     * "rightFootTypeId", "coverFooterTypeId").
     */
    public static final String kColKeyHeaderCustom = "headerCustom";
    public static final String kColKeyLeftFootCustom = "leftFootCustom";
    public static final String kColKeyRightFootCustom = "rightFootCustom";
    public static final String kColKeySensorId = "sensorId";

    public static final String kColKeyAreLineNeutralSwapped = "areLineNeutralSwapped";
    public static final String kColKeyAreLinePeSwapped = "areLinePeSwapped";

    public static final String kColKeyStudyType = "studyType";

    /**
     * The same string as kCNXDeviceId. Equal literals are interned, so the two fields compare
     * equal even with ==.
     */
    public static final String INSULATION_TESTER_155X_DEVICE_ID = "25F1A35E-B98F-11E2-9678-15B654818C3B";

    //Messaging
    public static final String kColKeyMobileDevice = "mobileDevice";
    public static final String kColKeyMobileDeviceId = "mobileDeviceId";
    public static final String kColKeyDevicePlatformId = "devicePlatformId";
    public static final String kColKeyDeviceType = "deviceType";
    public static final String kColKeyDeviceAddress = "deviceAddress";

    //Notifications
    public static final String kColKeyNotificationList = "notification";
    public static final String kColKeyNotificationType = "notificationType";

    // Subscription
    public static final String
            kColKeySubscription = "subscription";
    public static final String
            kColKeySubscriptionId = "subscriptionId";
    /**
     * Subscription creation and modification use the shared "createdDate" and "modifiedDate"
     * values. An object holding both a subscription and another record at the same level would
     * have one slot for each.
     */
    public static final String
            kColKeySubscriptionCreatedDate = "createdDate";
    public static final String
            kColKeySubscriptionModifiedDate = "modifiedDate";
    public static final String
            kColKeySubscriptionExpirationDate = "expirationDate";
    public static final String
            kColKeySubscriptionQuantity = "quantity";
    /**
     * kColKeyPurchaseDate holds the same "purchaseDate" value.
     */
    public static final String
            kColKeySubscriptionPurchaseDate = "purchaseDate";
    public static final String
            kColKeySubscriptionComment = "comment";


    // Purchase response
    public static final String kColKeyPurchaseToken = "purchaseToken";
    public static final String kColKeyPurchaseMethodId = "purchaseMethodId";
    public static final String kColKeyPurchaseId = "purchaseId";
    public static final String kColKeyPurchaseDate = "purchaseDate";
    public static final String kColKeyPurchase = "purchase";
    public static final String kColKeyPurchaseResponseStatus = "status";
    public static final String kColKeyCLoudActive ="cloud_active";

    /**
     * kColKeyWorkOrderLongDesc also holds "longDesc". kColKeyLicenseAdminDesc,
     * kColKeyFeatureAdminDesc and kColKeyAdminDesc all hold "adminDesc".
     */
    public static final String kColKeyLicenseTypeLongDesc = "longDesc";
    public static final String kColKeyLicenseAdminDesc = "adminDesc";
    public static final String kColKeyFeatureAdminDesc = "adminDesc";

    public static final String kColKeyAppleReceipt = "appleReceipt";

    // Inspector info
    public static final String kColKeyCompanyLogoFile = "companyLogoFile";
    public static final String kColKeyCompanyName = "companyName";
    public static final String KEY_COMPANY_ADDRESS_LINE_1 = "companyAddrLine1";
    public static final String KEY_COMPANY_ADDRESS_LINE_2 = "companyAddrLine2";
    /**
     * The billing keys use the bill prefix ("billCity", "billStateProv", and so on). They do not
     * match the plain "city" of KEY_CITY or the "zipCode" of KEY_ZIP_CODE.
     */
    public static final String kColKeyBillCity = "billCity";
    public static final String kColKeyBillStateProv = "billStateProv";
    public static final String kColKeyBillZipPostal = "billZipPostal";
    public static final String kColKeyBillCountryId = "billCountryId";

    public static final String kColKeyTestPointNum = "testPointNum";

    public static final String kColKeyInsulationMeasurementDetail = "insulationMeasurementDetail";
    public static final String kColKeyInsulationMeasDetailId = "insulationMeasDetailId";
    public static final String kColKeyInsulationTestRange = "insulationTestRange";
    public static final String kColKeyInsulationTestFunction = "insulationTestFunction";
    public static final String kColKeyInsulationTestState = "insulationTestState";

    public static final String kColKeyRcdTripped = "rcdTripped";
    public static final String kColKeyRcdOk = "rcdOk";
    public static final String kColKeyRcdTripLevelTooLow = "rcdTripLevelTooLow";
    public static final String kColKeyRcdTripLevelTooHigh = "rcdTripLevelTooHigh";
    public static final String kColKeyRcdTripTimeTooShort = "rcdTripTimeTooShort";
    public static final String kColKeyRcdTripTimeTooLong = "rcdTripTimeTooLong";
    public static final String kColKeyRcdFaultVoltageTooHigh = "rcdFaultVoltageTooHigh";

    public static final String kColKeyHermesPhaseToPhaseDetail = "phaseToPhaseDetail";
    /**
     * The phase-to-phase values are lower case ("l1l2", "l2l3", "l3l1"), while the
     * phase-to-neutral values below are "phaseL1N" and so on. A lookup has to use the exact form.
     */
    public static final String kColKeyHermesPhaseL1L2 = "l1l2";
    public static final String kColKeyHermesPhaseL2L3 = "l2l3";
    public static final String kColKeyHermesPhaseL3L1 = "l3l1";

    public static final String kColKeyHermesModeAttributePhase = "modeAttributePhase";
    public static final String kColKeyHermesModeAttributeFunc = "modeAttributeFunc";
    public static final String kColKeyHermesModeAttributeRotation = "modeAttributeRotation";
    public static final String kColKeyHermesModeAttributePq = "modeAttributePQ";

    public static final String kColKeyHudsonMeasurementDetail = "hudsonMeasurementDetail";
    public static final String kColKeyHermesPhaseL1N = "phaseL1N";
    public static final String kColKeyHermesPhaseL2N = "phaseL2N";
    public static final String kColKeyHermesPhaseL3N = "phaseL3N";
    public static final String kColKeyHermesMeasDetail = "hermesMeasurementDetail";
    public static final String kColKeyHermesMeasDetailId = "hermesMeasDetailId";





//    Machine Category
    public static final String kColKeyMachineCategory = "machineCategory";
    public static final String kColKeyMachineCategoryId = "machineCategoryId";
    public static final String kColKeyMachineSubCategoryId = "machineSubCategoryId";


    public static final String kColKeyPowerSessionMeasurementIndex = "powerLoggerSessionMeasurementIndex";
    public static final String kColKeyPowerSessionMeasurementDetail = "powerLoggerSessionMeasurementDetail";
    /**
     * The values in this group all begin with "powerLogger", though most names do not.
     * kColKeyStatusId gives "powerLoggerStatusId" and kColKeyValueId gives "powerLoggerValueId".
     * This line's value is "powerLoggerSessionDetailId", without Meas.
     */
    public static final String kColKeyPowerSessionMeasDetailId = "powerLoggerSessionDetailId";
    public static final String kColKeyStatusId = "powerLoggerStatusId";
    public static final String kColKeyTypedValueId = "powerLoggerTypedValueId";
    public static final String kColKeyValueId = "powerLoggerValueId";

    /**
     * "capMeasDetailId" differs from KEY_EEVEE_CAP_READING's "capacitanceReading" and from the
     * general "measDetailId".
     */
    public static final String KEY_CAP_MEAS_DETAIL_ID = "capMeasDetailId";
    public static final String KEY_CITY = "city";
    public static final String KEY_COMPANY_ADDRESS = "companyAddr";
    public static final String KEY_CUSTOMER_ID = "customerId";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_EEVEE_SECONDARY_READING = "secondaryReading";
    public static final String KEY_ENDED_BY = "endedBy";
    public static final String KEY_FW_UPDATE_DATE = "fwUpdateDate";
    public static final String KEY_FW_UPDATE_STATUS = "fwUpdateStatus";
    public static final String KEY_FW_VERSION = "fwVersion";
    public static final String KEY_GATEWAY_ID = "gwId";
    public static final String KEY_HUMIDITY = "humidity";
    /**
     * kColKeyMeasHeaderId holds the same "measHeaderId" value.
     */
    public static final String KEY_MEAS_HEADER_ID = "measHeaderId";
    public static final String KEY_PRODUCT = "product";
    public static final String KEY_SECONDARY_MEAS_DETAIL_ID = "secondaryMeasDetailId";
    public static final String KEY_SERIES_MEAS_DETAIL_ID = "seriesMeasDetailId";
    public static final String KEY_SERIES_READING = "seriesReading";
    public static final String KEY_STATE = "state";
    public static final String KEY_TAG_NAME = "tagName";
    public static final String KEY_TEMPERATURE_COMPENSATION = "temparatureCompansation";
    public static final String KEY_TIME_LIMIT = "timeLimit";
    public static final String KEY_ZIP_CODE = "zipCode";
    /**
     * Fixed status identifiers compared as text. Their letters are upper case, so String.equals
     * fails against a lower-case copy of the same identifier.
     */
    public static final String OBJECT_STATUS_ACTIVE = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
    public static final String OBJECT_STATUS_DELETED = "5BBB9CA2-BC4F-11E2-9678-15B654818C3B";
    public static final String OBJECT_STATUS_INACTIVE = "5BBB9C8E-BC4F-11E2-9678-15B654818C3B";
    public static final String kColKetMetaDataNotification = "metadata";
    public static final String kColKeyAPIKey = "apiKey";
    public static final String kColKeyAPIProvider = "apiProvider";
    public static final String kColKeyActualImageLocation = "actualImageLocation";
    public static final String kColKeyAdditionalStatus = "additionalStatus";
    public static final String kColKeyAdditionalStatusID = "additionalStatusID";
    public static final String kColKeyAdminDesc = "adminDesc";
    /**
     * The value is "alarmTypeId". It differs from kColKeyAlarmType ("alarmType"),
     * kColKeyAlarmTypes and kColKeyAssetTypeId ("assetTypeId").
     */
    public static final String kColKeyAlarmAssetTypeId = "alarmTypeId";
    public static final String kColKeyAlarmConfiguration = "alarm_configuration";
    public static final String kColKeyAlarmEnable = "alarmEnabled";
    public static final String kColKeyAlarmId = "alarmId";
    public static final String kColKeyAlarmIds = "alarmIds";
    public static final String kColKeyAlarmInfo = "alarmInfo";
    public static final String kColKeyAlarmTriggered = "alarmTriggered";
    public static final String kColKeyAlarmType = "alarmType";
    public static final String kColKeyAlarmTypes = "alarmTypes";
    public static final String kColKeyAlarms = "alarms";
    public static final String kColKeyAlarmsCount = "alarmsCount";
    public static final String kColKeyAlertBody = "alertBody";
    public static final String kColKeyAlertDesc = "alertDesc";
    public static final String kColKeyAlertTitle = "alertTitle";
    public static final String kColKeyAlertTriggered = "alertTriggered";
    public static final String kColKeyAlertType = "alertType";
    public static final String kColKeyAlertsCount = "alertsCount";
    public static final String kColKeyAlreadyReadUsers = "alreadyReadUsers";
    public static final String kColKeyAppleTransactionId = "appleTransactionId";
    public static final String kColKeyAsset = "asset";
    public static final String kColKeyAssetDesc = "assetDesc";
    /**
     * kColKeyAssetPath holds the same "assetHierarchyDesc". In the same way,
     * kColKeyContainerHierarchyDesc and kColKeyContainerPath share "containerHierarchyDesc".
     */
    public static final String kColKeyAssetHierarchyDesc = "assetHierarchyDesc";
    public static final String kColKeyAssetId = "assetId";
    public static final String kColKeyAssetIds = "assetIds";
    public static final String kColKeyAssetPath = "assetHierarchyDesc";
    /**
     * kColKeySeverity holds the same "severity". kColKeyAssetSeverityId, kColKeySeverityId and
     * kColKeyEquipSeverityId each hold a different id key.
     */
    public static final String kColKeyAssetSeverity = "severity";
    public static final String kColKeyAssetSeverityId = "assetSeverityId";
    public static final String kColKeyAssetType = "assetType";
    public static final String kColKeyAuxChannel = "aux_channel";
    public static final String kColKeyAuxGain = "gain";
    public static final String kColKeyAuxOffset = "offset";
    /**
     * "type", "gain" and "offset" are short general words. Inside any object that also carries
     * other fields with those names, they share one slot each.
     */
    public static final String kColKeyAuxType = "type";
    public static final String kColKeyAveragingInterval = "averaging_interval";
    public static final String kColKeyAvgDecimalPlaces = "avgDecimalPlaces";
    public static final String kColKeyAvgFunction = "avgFunction";
    public static final String kColKeyBarCode = "barcode";
    public static final String kColKeyBatchNumber = "batchNumber";
    /**
     * "batteryLevel" and kColKeyBatteryLevel's "battery_level" are separate keys.
     */
    public static final String kColKeyBatteryLevelNC = "batteryLevel";
    public static final String kColKeyBillAddr1 = "billAddr1";
    public static final String kColKeyBillAddr2 = "billAddr2";
    /**
     * The value is "billCountyDistrict". Matching uses this exact string, whatever the constant's
     * name.
     */
    public static final String kColKeyBillCountryDistrict = "billCountyDistrict";
    public static final String kColKeyBucket = "bucket";
    public static final String kColKeyBundleTypeId = "bundleTypeId";
    public static final String kColKeyCCCreatedDate = "createdDate";
    public static final String kColKeyCCModifiedDate = "modifiedDate";
    public static final String kColKeyCategories = "categories";
    public static final String kColKeyCellTitle = "cellTitle";
    public static final String kColKeyChannel = "channel";
    public static final String kColKeyChannelId = "channelId";
    public static final String kColKeyChannelType = "channelType";
    public static final String kColKeyChannels = "channels";
    public static final String kColKeyCompositeView = "compositeView";
    public static final String kColKeyCompositeViewId = "compositeViewId";
    public static final String kColKeyConfigDesc = "configDesc";
    public static final String kColKeyConfigId = "configId";
    public static final String kColKeyConfigName = "configName";
    public static final String kColKeyConfigType = "configType";
    public static final String kColKeyConfigurations = "configurations";
    public static final String kColKeyContainerHierarchyDesc = "containerHierarchyDesc";
    public static final String kColKeyContainerPath = "containerHierarchyDesc";
    public static final String kColKeyContinentCode = "continentCode";
    /**
     * kEY_COUNTRY_CALLING_CODE holds the same "countryCallingCode", and kEY_PHONE_NUMBER shares
     * "phoneNum" with kColKeyUserAccountPhoneNum.
     */
    public static final String kColKeyCountryCallingCode = "countryCallingCode";
    public static final String kColKeyCountryCode = "countryCode";
    public static final String kColKeyCountryId = "countryId";
    public static final String kColKeyCoverFooterCustom = "coverFooterCustom";
    public static final String kColKeyCoverFooterTypeId = "coverFooterTypeId";
    public static final String kColKeyCoverSubtitle = "coverSubtitle";
    public static final String kColKeyCoverTitle = "coverTitle";
    public static final String kColKeyCreatedBy = "createdBy";
    public static final String kColKeyCreditCard = "creditCard";
    public static final String kColKeyCreditCardId = "creditCardId";
    /**
     * kColKeyPurchaseCurrencyCode holds the same "currencyCode".
     */
    public static final String kColKeyCurrencyCode = "currencyCode";
    public static final String kColKeyDSI = "dsi";
    public static final String kColKeyData = "data";
    public static final String kColKeyDataType = "dataType";
    public static final String kColKeyDataTypeChannels = "dataTypeChannels";
    public static final String kColKeyDecimalPlaces = "decimalPlaces";
    public static final String kColKeyDefaultCompositeViewId = "defaultCompositeViewId";
    public static final String kColKeyDefaultFlag = "defaultFlag";
    public static final String kColKeyDemandPeriod = "demandPeriod";
    /**
     * The value is "measurementMagnitudeId". It differs from kColKeyMeasMagnitudeId
     * ("measMagnitudeId") and from kColKeyMeasurementMagnitude ("measurementMagnitude").
     */
    public static final String kColKeyDetailMeasMagnitudeId = "measurementMagnitudeId";
    public static final String kColKeyDirtyFlag = "dirtyFlag";
    public static final String kColKeyEmail = "email";
    public static final String kColKeyEnableReportComp = "enableReportComp";
    public static final String kColKeyEnabled = "enabled";
    public static final String kColKeyEndRequestorId = "endRequestorId";
    public static final String kColKeyEquipSeverityId = "equipSeverityId";
    public static final String kColKeyEquipment = "equipment";
    /**
     * "equipmentSeverityColor" differs from kColKeySeverityColor's "severityColor".
     */
    public static final String kColKeyEquipmentColorName = "equipmentSeverityColor";
    public static final String kColKeyEquipmentDesc = "equipmentDesc";
    public static final String kColKeyEquipmentId = "equipmentId";
    /**
     * The value is "equipmentimage", with a lower-case i. It has to be matched in exactly that
     * case.
     */
    public static final String kColKeyEquipmentImage = "equipmentimage";
    public static final String kColKeyEquipmentModifiedDate = "equipmentModifiedDate";
    public static final String kColKeyEquipmentName = "equipmentName";
    public static final String kColKeyEquipmentSeverityDesc = "equipmentSeverityDesc";
    public static final String kColKeyEquipmentSeverityId = "equipmentSeverityId";
    public static final String kColKeyEquipmentType = "equipmentType";
    public static final String kColKeyEquipmentTypeDesc = "equipmentTypeDesc";
    public static final String kColKeyEquipmentTypeId = "equipmentTypeId";
    public static final String kColKeyEventType = "eventType";
    public static final String kColKeyEvents = "events";
    /**
     * The value is "excludeAssetIds", not an "excluded..." form. Only this string is matched.
     */
    public static final String kColKeyExcludedAssetIds = "excludeAssetIds";
    public static final String kColKeyExpireMonth = "expireMonth";
    public static final String kColKeyExpiredYear = "expiredYear";
    public static final String kColKeyExpiresOn = "expiresOn";
    public static final String kColKeyFeatureName = "feature";
    public static final String kColKeyFileUploadedToS3 = "fileUploadedToS3";
    public static final String kColKeyFilename = "filename";
    public static final String kColKeyFullName = "fullName";
    public static final String kColKeyGatewayDesc = "gatewayDesc";
    public static final String kColKeyGatewayId = "gatewayId";
    public static final String kColKeyGoogleTransactionId = "googleTransactionId";
    public static final String kColKeyGroup1 = "group1";
    public static final String kColKeyGroup2 = "group2";
    public static final String kColKeyGroup3 = "group3";
    public static final String kColKeyGroup4 = "group4";
    public static final String kColKeyHeaderTypeId = "headerTypeId";
    public static final String kColKeyHeight = "height";
    public static final String kColKeyHigh = "high";
    public static final String kColKeyHoursActual = "hoursActual";
    /**
     * The value "hysteresis" is held by no other constant in the class.
     */
    public static final String kColKeyHysterisys = "hysteresis";
    public static final String kColKeyImageHeight = "imageHeight";
    public static final String kColKeyImageWidth = "imageWidth";
    public static final String kColKeyInputRange = "input_range";
    public static final String kColKeyInputs = "inputs";
    public static final String kColKeyInrushCurrent = "inrush_current";
    public static final String kColKeyInstrumentUUID = "instrument_uuid";
    public static final String kColKeyIntegrationPoint = "integrationPoint";
    public static final String kColKeyIntegrationPoints = "integrationPoints";
    public static final String kColKeyInvitationDate = "invitationDate";
    public static final String kColKeyInvite = "invite";
    public static final String kColKeyInviteCreatedDate = "createdDate";
    public static final String kColKeyInviteCustomMessage = "inviteCustomMessage";
    public static final String kColKeyInviteId = "inviteId";
    public static final String kColKeyInviteModifiedDate = "modifiedDate";
    /**
     * "requesterId" and kColKeyRequestorId's "requestorId" differ in one vowel, so they are two
     * separate keys.
     */
    public static final String kColKeyInviteRequesterId = "requesterId";
    public static final String kColKeyInviteResponseStatus = "status";
    public static final String kColKeyInviteStatusId = "inviteStatusId";
    public static final String kColKeyInviteeEmail = "inviteeEmail";
    public static final String kColKeyInviteeId = "inviteeId";
    public static final String kColKeyIsAdminNotified = "isAdminNotified";
    public static final String kColKeyIsAlarmEnabled = "isAlarmEnabled";
    public static final String kColKeyIsAutoTest = "isAutoTest";
    public static final String kColKeyIsForceEnded = "isForceEnded";
    public static final String kColKeyIsReadOnlyUser = "isReadOnlyUser";
    public static final String kColKeyIsRequestorNotified = "isRequestorNotified";
    public static final String kColKeyLastModified = "lastModified";
    public static final String kColKeyLeftFootTypeId = "leftFootTypeId";
    public static final String kColKeyLicenseRequestId = "licenseRequestId";
    /**
     * The value is "capturedTime". It differs from kColKeyCaptureTime's "captureTime".
     */
    public static final String kColKeyLiveCaptureTime = "capturedTime";
    public static final String kColKeyLiveValue = "value";
    public static final String kColKeyLoggingMeasMetaDataDetails = "loggingMeasMetaDataDetails";
    public static final String kColKeyLoggingMeasMetaDataId = "loggingMeasMetaDataId";
    /**
     * These share "sessionEndTime" and "sessionStartTime" with sessionEndTime and
     * kColKeySessionStartTime above. "loggingStopTime" is a separate key.
     */
    public static final String kColKeyLoggingSessionEndTime = "sessionEndTime";
    public static final String kColKeyLoggingSessionStartTime = "sessionStartTime";
    public static final String kColKeyLoggingStopTime = "loggingStopTime";
    public static final String kColKeyLow = "low";
    public static final String kColKeyMagnitude = "magnitude";
    public static final String kColKeyMaxDecimalPlaces = "maxDecimalPlaces";
    public static final String kColKeyMaxFunction = "maxFunction";
    public static final String kColKeyMaxIsNegative = "maxIsNegative";
    public static final String kColKeyMeasAggregrationTypeId = "aggregationTypeId";
    public static final String kColKeyMeasCategoryId = "measCategoryId";
    /**
     * The value is "measurement". It differs from kColKeyMeasurementDetail,
     * kColKeyMeasurementHeader and the other "measurement..." keys.
     */
    public static final String kColKeyMeasConfig = "measurement";
    public static final String kColKeyMeasDetailFile = "measurementDetailFile";
    public static final String kColKeyMeasDetailThumbnail = "measurementDetailThumbnail";
    public static final String kColKeyMeasDisplayValue = "measDisplayValue";
    public static final String kColKeyMeasFile = "measFile";
    public static final String kColKeyMeasFileLocation = "measFileLocation";
    public static final String kColKeyMeasFileName = "measFileName";
    public static final String kColKeyMeasFrequency = "frequency";
    public static final String kColKeyMeasFromDate = "measFromDate";
    public static final String kColKeyMeasGroupId = "measGroupId";
    public static final String kColKeyMeasHeaderId = "measHeaderId";
    public static final String kColKeyMeasMagnitudeId = "measMagnitudeId";
    public static final String kColKeyMeasToDate = "measToDate";
    public static final String kColKeyMeasUnitId = "measUnitId";
    public static final String kColKeyMeasValue = "measValue";
    public static final String kColKeyMeasVersion = "measVersion";
    public static final String kColKeyMeasurementDetail = "measurementDetail";
    public static final String kColKeyMeasurementGroup = "measurementGroup";
    public static final String kColKeyMeasurementHeader = "measurementHeader";
    public static final String kColKeyMeasurementHeaderCount = "measurementHeaderCount";
    public static final String kColKeyMeasurementHistoryList = "measurementHistoryList";
    public static final String kColKeyMeasurementIndex = "measurementIndex";
    public static final String kColKeyMeasurementMagnitude = "measurementMagnitude";
    public static final String kColKeyMeasurementTable = "measurementTable";
    public static final String kColKeyMeasurementTests = "measurementTests";
    public static final String kColKeyMeasurementType = "measurementType";
    public static final String kColKeyMeasurementUnit = "measurementUnit";
    public static final String kColKeyMemoryNode = "memoryNode";
    public static final String kColKeyMemoryNodeID = "memoryNodeID";
    public static final String kColKeyMemoryNodes = "memoryNodes";
    public static final String kColKeyMetaData = "metaData";
    public static final String kColKeyMinCaptureDate = "minCaptureDate";
    public static final String kColKeyMinDecimalPlaces = "minDecimalPlaces";
    public static final String kColKeyMinDisplayValue = "minMeasDisplayValue";
    public static final String kColKeyMinFunction = "minFunction";
    public static final String kColKeyMinIsNegative = "minIsNegative";
    public static final String kColKeyModelName = "modelName";
    public static final String kColKeyModifiedBy = "modifiedBy";
    public static final String kColKeyNegativeOl = "negativeOl";
    public static final String kColKeyNewRole = "userNewRole";
    public static final String kColKeyNominalValue = "nominalValue";
    public static final String kColKeyNote = "note";
    /**
     * kColKeyTextTitle holds the same "textTitle".
     */
    public static final String kColKeyNoteTitle = "textTitle";
    public static final String kColKeyNotificationId = "notificationId";
    public static final String kColKeyNotifiers = "notifiers";
    public static final String kColKeyNum = "num";
    public static final String kColKeyObjectType = "objectType";
    /**
     * The value is "user", the same as kColKeyUser. A user entry and an organization account list
     * cannot both sit at one level of the same object.
     */
    public static final String kColKeyOrganizationAccountList = "user";
    public static final String kColKeyOrganizationId = "organizationId";
    public static final String kColKeyOrganizationName = "name";
    public static final String kColKeyOrganizationStatusId = "objectStatusId";
    public static final String kColKeyParentAssetId = "parentAssetId";
    /**
     * The value is the general "parentId". It differs from "parentAssetId" and
     * "parentContainerId".
     */
    public static final String kColKeyParentCategoryId = "parentId";
    public static final String kColKeyParentContainerId = "parentContainerId";
    public static final String kColKeyPassword = "password";
    public static final String kColKeyPayload = "payload";
    public static final String kColKeyPaymentProcessor = "paymentProcessor";
    public static final String kColKeyPdfDataFile = "pdfDataFile";
    public static final String kColKeyPhaseId = "phaseId";
    public static final String kColKeyPhases = "phases";
    public static final String kColKeyPositiveOl = "positiveOl";
    public static final String kColKeyPreferenceId = "preferenceId";
    public static final String kColKeyPreferenceType = "preferenceType";
    public static final String kColKeyPreferenceValue = "preferenceValue";
    public static final String kColKeyPreferences = "preferences";
    public static final String kColKeyPrefixPrecision = "prefixPrecision";
    public static final String kColKeyProductId = "productId";
    /**
     * "productprice", "productpricelist" and "productlist" are all lower case. They differ from
     * the camelCase "productPriceId" and "productId".
     */
    public static final String kColKeyProductPrice = "productprice";
    public static final String kColKeyProductPricelist = "productpricelist";
    public static final String kColKeyProductlist = "productlist";
    public static final String kColKeyProjectId = "projectId";
    public static final String kColKeyProtocolVersion = "protocol_version";
    public static final String kColKeyPurchaseCurrencyCode = "currencyCode";
    public static final String kColKeyReadingIndex = "readingIndex";
    public static final String kColKeyReadingState = "readingState";
    public static final String kColKeyReadingUnitId = "readingUnitId";
    /**
     * The value is "recordLocationIdentifier". It differs from kColKeyRecordLocationID's
     * "recordLocationID".
     */
    public static final String kColKeyRecordLocationIdentifier = "recordLocationIdentifier";
    public static final String kColKeyRegistrationCode = "registrationCode";
    public static final String kColKeyRelease = "release";
    public static final String kColKeyReportCompSettings = "reportCompSettings";
    public static final String kColKeyReportCompTypeId = "reportCompTypeId";
    public static final String kColKeyReportComponentId = "reportComponentId";
    public static final String kColKeyReportComponents = "reportComponents";
    public static final String kColKeyReportContainerId = "reportContainerId";
    public static final String kColKeyReportDetailOptions = "detailOpts";
    public static final String kColKeyReportLink = "reportLink";
    public static final String kColKeyReportType = "reportType";
    public static final String kColKeyRequestTimeZone = "requesterTimeZone";
    public static final String kColKeyRequestorId = "requestorId";
    public static final String kColKeyResistanceBaseValue = "baseValue";
    public static final String kColKeyResistanceUnitId = "unitId";
    public static final String kColKeyResults = "results";
    public static final String kColKeyRightFootTypeId = "rightFootTypeId";
    public static final String kColKeyRootAssetId = "rootAssetId";
    public static final String kColKeyRotation = "rotation";
    public static final String kColKeySample = "sample";
    public static final String kColKeySavedResult = "savedResult";
    /**
     * KEY_SERIES_MEAS_DETAIL_ID holds the same "seriesMeasDetailId".
     */
    public static final String kColKeySeriesMeasDetailId = "seriesMeasDetailId";
    public static final String kColKeySessionMeasDetail = "sessionMeasurementDetail";
    public static final String kColKeySessionStatus = "sessionStatus";
    public static final String kColKeySeverity = "severity";
    public static final String kColKeySeverityColor = "severityColor";
    public static final String kColKeySeverityEntryDate = "entryDate";
    public static final String kColKeySeverityId = "severityId";
    public static final String kColKeyShowCover = "showCover";
    /**
     * The value "sliding_reference" is held by kColKeySlidingRef, while kColKeySlidingReference on
     * the next line holds "slidingRef". When choosing one, go by the value being matched, not by
     * the name's length.
     */
    public static final String kColKeySlidingRef = "sliding_reference";
    public static final String kColKeySlidingReference = "slidingRef";
    public static final String kColKeySortOrder = "sortOrder";
    public static final String kColKeySortOrderId = "sortOrder";
    public static final String kColKeyStudyTypeName = "studyTypeName";
    public static final String kColKeyStudy_Type = "study_type";
    public static final String kColKeySubAssets = "subAssets";
    public static final String kColKeySubCategories = "subCategories";
    /**
     * "subscriptionlist" is lower case. It differs from kColKeySubscriptions ("subscriptions") and
     * kColKeySubscription ("subscription").
     */
    public static final String kColKeySubscriptionList = "subscriptionlist";
    public static final String kColKeySupportedPQ = "supported";
    public static final String kColKeySymbol = "symbol";
    public static final String kColKeyTax = "tax";
    public static final String kColKeyTeamMemberUserIds = "teamMemberUserIds";
    public static final String kColKeyTestConfigurationID = "testConfigurationID";
    public static final String kColKeyTestDesc = "testDesc";
    public static final String kColKeyTestDuration = "testDuration";
    public static final String kColKeyTestEndReason = "testEndReason";
    public static final String kColKeyTestModeSetupID = "testModeSetupID";
    /**
     * The value is "testpoint", all lower case. It differs from "testPointId", "testPointDesc" and
     * "testPointNum".
     */
    public static final String kColKeyTestPoint = "testpoint";
    public static final String kColKeyTestPointDesc = "testPointDesc";
    public static final String kColKeyTestPointId = "testPointId";
    public static final String kColKeyTestResult = "testResult";
    public static final String kColKeyTestResultRecordID = "testResultRecordID";
    public static final String kColKeyTextNote = "textNote";
    public static final String kColKeyTextNoteId = "textNoteId";
    public static final String kColKeyTextNotesCount = "textNotesCount";
    public static final String kColKeyTextTitle = "textTitle";
    public static final String kColKeyTime = "time";
    public static final String kColKeyToolConfigId = "toolConfigId";
    public static final String kColKeyToolConfigs = "toolConfigs";
    public static final String kColKeyTools = "tools";
    public static final String kColKeyTopology = "topology";
    public static final String kColKeyTotalDetails = "totalDetails";
    public static final String kColKeyTotalPrice = "totalPrice";
    /**
     * The value is "totalUsages", in the plural.
     */
    public static final String kColKeyTotalUsage = "totalUsages";
    public static final String kColKeyTrendPeriod = "trendPeriod";
    public static final String kColKeyTriggeredDate = "triggeredDate";
    public static final String kColKeyTriggeredValue = "triggeredValue";
    public static final String kColKeyUlv = "ulv";
    public static final String kColKeyUpgradeType = "upgradeType";
    public static final String kColKeyUserConfiguredValue = "userConfiguredValue";
    /**
     * The value is "meas_values", while kColKeyReadingValues holds "values". Despite the similar
     * names, they are separate keys.
     */
    public static final String kColKeyValues = "meas_values";
    public static final String kColKeyVibrationUnit = "vibrationUnit";
    public static final String kColKeyVibrationUnitId = "vibrationUnitId";
    public static final String kColKeyViewMarker = "viewMarker";
    public static final String kColKeyViewMarkerId = "viewMarkerId";
    public static final String kColKeyViewMarkers = "viewMarkers";
    public static final String kColKeyViewVisualLight = "viewVisualLight";
    public static final String kColKeyVoiceNote = "voiceNote";
    public static final String kColKeyVoiceNoteFile = "voiceNoteFile";
    public static final String kColKeyVoiceNoteId = "voiceNoteId";
    public static final String kColKeyVoiceNoteName = "voiceNoteName";
    public static final String kColKeyVoiceNotesCount = "voiceNotesCount";
    /**
     * The work-order asset values do not repeat the WO prefix: "assetFlagId", "assetFlags" and
     * "workOrderAssetId". kColKeyWOAsset holds "woAssets".
     */
    public static final String kColKeyWOAssetFlagId = "assetFlagId";
    public static final String kColKeyWOAssetFlags = "assetFlags";
    public static final String kColKeyWOAssetId = "workOrderAssetId";
    public static final String kColKeyWaveFormDev = "waveform_deviation";
    public static final String kColKeyWidth = "width";
    public static final String kColKeyWorkOrderAssigneeId = "assigneeId";
    public static final String kColKeyWorkOrderDate = "woDate";
    public static final String kColKeyWorkOrderDesc = "woDesc";
    public static final String kColKeyWorkOrderLongDesc = "longDesc";
    public static final String kColKeyWorkOrderNum = "woNum";
    /**
     * "workOrderNum" differs from the "woNum" of the line above. Both may appear in one object as
     * separate fields.
     */
    public static final String kColKeyWorkOrderNumber = "workOrderNum";
    public static final String kColKeyWorkOrderPriorityId = "workOrderPriorityId";
    public static final String kColKeyWorkOrderSplit = "woSplit";
    public static final String kColKeyWorkOrderSplitId = "workOrderSplitId";
    public static final String kColKeyWorkOrderStatus = "workOrderStatus";
    public static final String kColKeyWorkOrderStatus2Id = "workOrderStatus2Id";
    public static final String kColKeyWorkOrderStatusCount = "workOrderStatusCount";
    public static final String kColKeyWorkOrderStatusId = "workOrderStatusId";
    public static final String kColKeyWorkOrderStatusLogId = "workOrderStatusLogId";
    /**
     * The value is "summaryDesc". It differs from kColKeySummary's "summary".
     */
    public static final String kColKeyWorkOrderSummaryDesc = "summaryDesc";
    public static final String kColKeyWorkOrderTitle = "workOrderTitle";
    public static final String kColKeyWorkOrderType = "workOrderType";
    public static final String kColKeyWorkOrderTypeId = "workOrderTypeId";
    public static final String kColKeyactualEndDate = "actualEndDate";
    public static final String kColKeyactualStartDate = "actualStartDate";
    public static final String kColKeyhoursEstimate = "hoursEstimate";
    public static final String kColKeylast4Digits = "last4Digits";
    public static final String kColKeylicenseTier = "licenseTier";
    public static final String kColKeylicenseTypelist = "licensetypelist";
    public static final String kColKeyproductPriceId = "productPriceId";
    public static final String kColKeyschedEndDate = "schedEndDate";
    public static final String kColKeyschedStartDate = "schedStartDate";
    public static final String kColKeytargetEndDate = "targetEndDate";
    /**
     * The value is "woTargetEndDate". It differs from kColKeytargetEndDate's "targetEndDate".
     */
    public static final String kColKeytargetEndDateMetaData = "woTargetEndDate";
    public static final String kEY_COUNTRY_CALLING_CODE = "countryCallingCode";
    public static final String kEY_PHONE_NUMBER = "phoneNum";
    /**
     * "imageMd5" differs from kColKeyMD5Hash's "md5Hash".
     */
    public static final String kImageMd5 = "imageMd5";
    /**
     * Identifier strings compared as text. This first one uses lower-case letters and the rest use
     * upper case. A String.equals check must therefore use each value in its own case, or use
     * equalsIgnoreCase where case should not matter.
     */
    public static final String kMeasTypeIdAcousticImager = "f9217d90-010e-4120-a898-a0af3a87348d";
    public static final String kMeasTypeIdCameraImage = "C70027CA-BC55-11E2-9678-15B654818C3B";
    public static final String kMeasTypeIdCameraMovie = "C70027E8-BC55-11E2-9678-15B654818C3B";
    public static final String kMeasTypeIdPowerLogger = "C70027PL-BC55-11E2-9678-15B654818C3B";
    public static final String kMeasTypeIdPowerQualityAnalyzer = "C70027PQ-BC55-11E2-9678-15B654818C3B";
    public static final String kMeasTypeIdScopeMeter = "C70027SM-BC55-11E2-9678-15B654818C3B";
    public static final String kMeasTypeIdThermalImage = "C70027DE-BC55-11E2-9678-15B654818C3B";
    /**
     * The aggregation identifiers mix cases. kMeasurementAggregrationAverage and
     * kMeasurementAggregrationDiscrete use lower-case letters, and the other four use upper case,
     * so an exact comparison has to keep each one's case.
     */
    public static final String kMeasurementAggregrationAverage = "94b0ecd2-a57f-11e3-a8c9-9e2af85eeb83";
    public static final String kMeasurementAggregrationCalPeak = "722D396E-4283-4DC1-8089-DD3C29146EF4";
    public static final String kMeasurementAggregrationCalPeakToPeak = "8CFB147E-4373-434A-8BBC-6F6E107619D1";
    public static final String kMeasurementAggregrationDiscrete = "6b3d0dcc-a57f-11e3-a8c9-9e2af85eeb83";
    public static final String kMeasurementAggregrationPeak = "FB63FB49-099A-4E58-965C-E6F677791EAE";
    public static final String kMeasurementAggregrationRMS = "F0916882-8B71-46AD-97EF-B467F6FF6A25";

}
