/*
 * Integer ids for bindable property and variable names, one per name, numbered from 0 upward with
 * no gaps. The names follow the plain character-code order of their spelling, so uppercase letters
 * sort before lowercase and digits before both. Bindings and observables pass these ids instead of
 * strings when they signal or look up a change. Because they are static final ints, their values
 * are copied into any code that uses them at compile time.
 */
package androidx.databinding.library.baseAdapters;

public class BR {
    /**
     * Id 0 is the value androidx data binding uses to mean that every property changed, rather
     * than one named property.
     */
    public static final int _all = 0;
    /**
     * Real names start at 1. Inserting a new name in order shifts every later id. For example, a
     * name placed between adapter and assetDashboardModel would take 2 and push
     * assetDashboardModel to 3, so code compiled against the old values must be rebuilt.
     */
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
     * cPCArea sits before channelColor because uppercase P compares lower than lowercase h, not
     * because of dictionary order.
     */
    public static final int cPCArea = 11;
    public static final int channelColor = 12;
    public static final int channelModel = 13;
    public static final int channelName = 14;
    public static final int circuitDesc = 15;
    public static final int circuitFuse = 16;
    public static final int circuitLine = 17;
    public static final int circuitLocation = 18;
    public static final int circuitRCD = 19;
    public static final int circuitType = 20;
    public static final int commissionedGwsCount = 21;
    public static final int commissionedSensorsCount = 22;
    public static final int configuration = 23;
    public static final int currentMappingStatus = 24;
    public static final int currentReadingEnable = 25;
    public static final int currentRotatingStatus = 26;
    public static final int currentValue = 27;
    public static final int dashboardModel = 28;
    public static final int data = 29;
    public static final int delta = 30;
    public static final int desc = 31;
    public static final int deviceInfo = 32;
    public static final int deviceViewModel = 33;
    public static final int disable = 34;
    /**
     * Each error flag and its ErrorString partner get separate ids, so a change to one can be
     * signalled without touching the other. The same pairing recurs for gateway, IP address,
     * primary and secondary DNS, and subnet mask.
     */
    public static final int domainError = 35;
    public static final int domainErrorString = 36;
    public static final int drawable = 37;
    /**
     * Digits sort before letters, which puts fc3561AssetDetail, at 38, ahead of fccmUser, at 39.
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
    public static final int inspectionModel = 49;
    public static final int inspectionType = 50;
    public static final int installedGwsCount = 51;
    public static final int installedSensorsCount = 52;
    public static final int inviteModel = 53;
    public static final int ipAddressError = 54;
    public static final int ipAddressErrorString = 55;
    public static final int isAssigned = 56;
    public static final int isExpired = 57;
    public static final int isHeader = 58;
    public static final int isLoadStudy = 59;
    public static final int isMultiSelection = 60;
    public static final int isTestResultSelected = 61;
    /**
     * itemClickListener, listener, menuClickListener and backClickListener are all distinct ids,
     * so notifying one leaves bindings on the others untouched.
     */
    public static final int itemClickListener = 62;
    public static final int labelModel = 63;
    public static final int licenseAvailable = 64;
    public static final int licenseRequest = 65;
    public static final int listener = 66;
    public static final int liveArea = 67;
    public static final int loadFlow = 68;
    public static final int loggerAuthentication = 69;
    public static final int manageLicense = 70;
    public static final int maxDisconnection = 71;
    public static final int maxPermittedZs = 72;
    public static final int menuClickListener = 73;
    public static final int menuIcon = 74;
    public static final int menuText = 75;
    public static final int menuTextClickListener = 76;
    public static final int menuTextVisible = 77;
    public static final int menuVisible = 78;
    public static final int model = 79;
    public static final int modelName = 80;
    public static final int monitoredAsset = 81;
    public static final int monitoredAssetDetail = 82;
    public static final int monitoredAssetListViewModel = 83;
    public static final int monitoredAssetViewModel = 84;
    public static final int noActiveConditionMonitoring = 85;
    public static final int noAssetTextVisibility = 86;
    public static final int numOfPointsServed = 87;
    public static final int offset = 88;
    public static final int overcurrentBSEn = 89;
    public static final int password = 90;
    public static final int percentage = 91;
    public static final int photoNotesDTO = 92;
    public static final int powerReadingEnable = 93;
    public static final int powerValue = 94;
    public static final int primaryDNSError = 95;
    public static final int primaryDNSErrorString = 96;
    public static final int progressBarVisibility = 97;
    public static final int rating = 98;
    public static final int recentActivity = 99;
    public static final int recentAlarm = 100;
    public static final int referenceMethod = 101;
    public static final int referenceNum = 102;
    public static final int remember = 103;
    public static final int searchHandler = 104;
    public static final int searchResultCount = 105;
    public static final int searchResultText = 106;
    public static final int searchResultVisibility = 107;
    public static final int searchString = 108;
    public static final int searchText = 109;
    /**
     * searchedResultVisibility follows searchText because uppercase T sorts before lowercase e.
     * This confirms the ordering is by character code, so a new name must be placed by that rule
     * to keep the sequence intact.
     */
    public static final int searchedResultVisibility = 110;
    public static final int secondaryDNSError = 111;
    public static final int secondaryDNSErrorString = 112;
    public static final int selectedAuxName = 113;
    public static final int selectedAuxPosition = 114;
    public static final int selectedConfigurationId = 115;
    public static final int serialNumber = 116;
    public static final int severity = 117;
    public static final int shortCircuitCapacity = 118;
    public static final int showSearchResultCount = 119;
    public static final int startTime = 120;
    public static final int studyType = 121;
    public static final int subnetMaskError = 122;
    public static final int subnetMaskErrorString = 123;
    public static final int subscription = 124;
    public static final int teamDisplayModel = 125;
    public static final int teamMemberModel = 126;
    public static final int textNotesDTO = 127;
    public static final int title = 128;
    public static final int toolBarModel = 129;
    public static final int topology = 130;
    public static final int triggerValue = 131;
    public static final int typeEvent = 132;
    public static final int typeOfWiring = 133;
    public static final int typeOverCurrent = 134;
    public static final int unit = 135;
    public static final int unpairedSensorCount = 136;
    /**
     * userAccount, userName, useraccount and username differ only in case and are four distinct
     * ids, 137 to 140. A binding has to use the exact spelling its layout declares, or it will
     * listen on the wrong id.
     */
    public static final int userAccount = 137;
    public static final int userName = 138;
    public static final int useraccount = 139;
    public static final int username = 140;
    /**
     * vieModel stands as its own name with id 141. It comes before view because uppercase M sorts
     * before lowercase w.
     */
    public static final int vieModel = 141;
    public static final int view = 142;
    /**
     * viewModel and viewmodel are likewise separate ids, 143 and 144, and a change signalled on
     * one does not reach bindings on the other.
     */
    public static final int viewModel = 143;
    public static final int viewmodel = 144;
    public static final int visible = 145;
    public static final int voltValue = 146;
    public static final int voltageHide = 147;
    public static final int voltageMappingStatus = 148;
    public static final int voltageRotatingStatus = 149;
    public static final int wocConstants = 150;
    /**
     * wocHomeScreen is the last name, so ids run from 0 to 151, which is 152 in all.
     */
    public static final int wocHomeScreen = 151;
}
