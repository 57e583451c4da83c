/*
 * Holds a fixed table of integer keys, one per bindable property name, as the Android data binding
 * library uses them to say which property of a bound object changed. Every value is a compile-time
 * constant, so it is inlined into any class that reads it. Keys run without gaps from 0 to 156 in
 * the plain character-code order of the names, which is why capitalised and lower-case spellings
 * of the same word sit apart.
 */
package com.syrirel.deviceApp;

/**
 * Has only static int constants and no behaviour. Code passes a key from here so a layout re-reads
 * only the expressions that depend on that one property.
 */
public class BR {
  /**
   * Key 0 is the data binding library's "every property changed" value, so notifying with it
   * refreshes all expressions bound to the object rather than one.
   */
  public static final int _all = 0;
  public static final int adapter = 1;
  public static final int assetDashboardModel = 2;
  public static final int assetHealthStatus = 3;
  public static final int assetId = 4;
  public static final int assetPath = 5;
  public static final int assetSeverity = 6;
  public static final int assetSeverityTypeViewModel = 7;
  public static final int assetStatus = 8;
  public static final int auxNumber = 9;
  public static final int backClickListener = 10;
  /**
   * Order is by character code, not dictionary order: upper-case 'P' (0x50) sorts before
   * lower-case 'h' (0x68), so cPCArea gets 11 ahead of channelColor at 12.
   */
  public static final int cPCArea = 11;
  public static final int channelColor = 12;
  public static final int channelModel = 13;
  public static final int channelName = 14;
  public static final int checkListObj = 15;
  public static final int circuitDesc = 16;
  public static final int circuitFuse = 17;
  public static final int circuitLine = 18;
  public static final int circuitLocation = 19;
  public static final int circuitRCD = 20;
  public static final int circuitType = 21;
  public static final int commissionedGwsCount = 22;
  public static final int commissionedSensorsCount = 23;
  public static final int configuration = 24;
  public static final int currentMappingStatus = 25;
  public static final int currentReadingEnable = 26;
  public static final int currentRotatingStatus = 27;
  public static final int currentValue = 28;
  public static final int dashboardModel = 29;
  public static final int data = 30;
  /**
   * Each field error key sits next to its matching String key only because the names share a
   * prefix under this sort, for example domainError 35 and domainErrorString 36. The table itself
   * does not pair them.
   */
  public static final int delta = 31;
  public static final int desc = 32;
  public static final int deviceInfo = 33;
  public static final int disable = 34;
  public static final int domainError = 35;
  public static final int domainErrorString = 36;
  public static final int drawable = 37;
  /**
   * Digits sort before letters, so fc3561AssetDetail ('3', 0x33) takes 38 before fccmUser ('c') at
   * 39.
   */
  public static final int fc3561AssetDetail = 38;
  public static final int fccmUser = 39;
  public static final int filteredAssetList = 40;
  public static final int filteredGatewayList = 41;
  public static final int gain = 42;
  public static final int gatewayError = 43;
  public static final int gatewayErrorString = 44;
  public static final int gatewaysCount = 45;
  public static final int homeScreenViewModel = 46;
  public static final int image = 47;
  public static final int inspectionDTO = 48;
  public static final int inspectionExportReport = 49;
  public static final int inspectionExportReportURL = 50;
  public static final int inspectionModel = 51;
  public static final int inspectionType = 52;
  public static final int installedGwsCount = 53;
  public static final int installedSensorsCount = 54;
  public static final int inviteModel = 55;
  public static final int ipAddressError = 56;
  public static final int ipAddressErrorString = 57;
  public static final int isAssigned = 58;
  public static final int isExpired = 59;
  public static final int isFunctionalTestSelected = 60;
  public static final int isHeader = 61;
  public static final int isLoadStudy = 62;
  public static final int isMultiSelection = 63;
  public static final int isTestResultSelected = 64;
  public static final int itemClickListener = 65;
  public static final int labelModel = 66;
  public static final int licenseAvailable = 67;
  public static final int licenseRequest = 68;
  public static final int listener = 69;
  public static final int liveArea = 70;
  public static final int loadFlow = 71;
  public static final int loggerAuthentication = 72;
  public static final int manageLicense = 73;
  public static final int maxDisconnection = 74;
  public static final int maxPermittedZs = 75;
  public static final int menuClickListener = 76;
  public static final int menuIcon = 77;
  public static final int menuText = 78;
  public static final int menuTextClickListener = 79;
  public static final int menuTextVisible = 80;
  public static final int menuVisible = 81;
  public static final int model = 82;
  public static final int modelName = 83;
  public static final int monitoredAsset = 84;
  public static final int monitoredAssetDetail = 85;
  public static final int monitoredAssetListViewModel = 86;
  public static final int monitoredAssetViewModel = 87;
  public static final int noActiveConditionMonitoring = 88;
  public static final int noAssetTextVisibility = 89;
  public static final int numOfPointsServed = 90;
  public static final int offset = 91;
  public static final int overcurrentBSEn = 92;
  public static final int password = 93;
  public static final int percentage = 94;
  public static final int photoNotesDTO = 95;
  public static final int position = 96;
  public static final int powerReadingEnable = 97;
  public static final int powerValue = 98;
  public static final int primaryDNSError = 99;
  public static final int primaryDNSErrorString = 100;
  /**
   * Names that differ only in ordering still get separate keys. progressBarVisibility,
   * searchResultVisibility and searchedResultVisibility are three distinct properties here.
   */
  public static final int progressBarVisibility = 101;
  public static final int rating = 102;
  public static final int recentActivity = 103;
  public static final int recentAlarm = 104;
  public static final int referenceMethod = 105;
  public static final int referenceNum = 106;
  public static final int remember = 107;
  public static final int searchHandler = 108;
  public static final int searchResultCount = 109;
  public static final int searchResultText = 110;
  public static final int searchResultVisibility = 111;
  public static final int searchString = 112;
  public static final int searchText = 113;
  public static final int searchedResultVisibility = 114;
  public static final int secondaryDNSError = 115;
  public static final int secondaryDNSErrorString = 116;
  public static final int selectedAuxName = 117;
  public static final int selectedAuxPosition = 118;
  public static final int selectedConfigurationId = 119;
  public static final int serialNumber = 120;
  public static final int severity = 121;
  public static final int shortCircuitCapacity = 122;
  public static final int showSearchResultCount = 123;
  public static final int startTime = 124;
  public static final int studyType = 125;
  public static final int subnetMaskError = 126;
  public static final int subnetMaskErrorString = 127;
  public static final int subscription = 128;
  public static final int teamDisplayModel = 129;
  public static final int teamMemberModel = 130;
  public static final int textNotesDTO = 131;
  public static final int title = 132;
  public static final int toolBarModel = 133;
  public static final int topology = 134;
  public static final int triggerValue = 135;
  public static final int typeEvent = 136;
  public static final int typeOfWiring = 137;
  public static final int typeOverCurrent = 138;
  public static final int unit = 139;
  public static final int unpairedSensorCount = 140;
  /**
   * userAccount (141) and useraccount (143) are different keys because Java names are
   * case-sensitive. Notifying one does not refresh bindings written against the other, and the
   * same holds for userName/username.
   */
  public static final int userAccount = 141;
  public static final int userName = 142;
  /**
   * The sort puts 'N' and 'a' between the two spellings, so userName lands at 142 between
   * userAccount and useraccount.
   */
  public static final int useraccount = 143;
  public static final int username = 144;
  /**
   * vieModel is a key in its own right, separate from viewModel (147) and viewmodel (148). A
   * layout bound to one of these three names is refreshed only by its own key.
   */
  public static final int vieModel = 145;
  public static final int view = 146;
  /**
   * viewModel gets 147 and viewmodel gets 148 because 'M' (0x4D) sorts before 'm' (0x6D). Any
   * binding that uses both spellings must be notified under both keys.
   */
  public static final int viewModel = 147;
  public static final int viewmodel = 148;
  public static final int visible = 149;
  public static final int visualInspection = 150;
  public static final int voltValue = 151;
  public static final int voltageHide = 152;
  public static final int voltageMappingStatus = 153;
  public static final int voltageRotatingStatus = 154;
  public static final int wocConstants = 155;
  /**
   * wocHomeScreen is the last key, so valid property keys in this table span 0 through 156.
   */
  public static final int wocHomeScreen = 156;
}
