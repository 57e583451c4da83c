/*
 * Groups the report feature's fixed values: preference and extra keys, key and column names, sort,
 * filter and page-size codes, opaque footer-type identifiers, display labels, and one SQL query
 * built by concatenating two private join fragments. Several constants share the same string, so a
 * comparison by value cannot tell them apart.
 */
package com.dorvalia.util;

/**
 * @description Constant values that are used throughout the application.
 *
 */
public class Constants {

	/**
	 * Equality checks made with String.equals are case-sensitive, so "ok" would not match this
	 * value.
	 */
	public static final String STATUS_OK	= "OK";
	/**
	 * A bare name with no path separator, so it names a relative entry, not a full path.
	 */
	public static final String REPORTS_DIR = "reports";

	/**
	 * The key's text is snake_case, unlike its camelCase neighbours, so a retyped camelCase
	 * literal would not match it.
	 */
	public static final String HIDE_REPORTS_PROGRESS 			= "hide_reports_progress_view_on_open";

	/**
	 * REPORTS_ORDER_BY and REPORTS_WHERE are plain key strings and hold no SQL clause text
	 * themselves.
	 */
	public static final String REPORTS_ORDER_BY 				= "reportsOrderBy";
	public static final String REPORTS_WHERE 					= "reportsWhere";

	// for extras
	public static final String REPORT_SORT_BY						= "reportSortBy";
	/**
	 * REPORT_FILTER_BY's value differs from EXTRA_FILTER's, as REPORT_SORT_BY's does from
	 * EXTRA_SORT's, so each pair names two separate keys.
	 */
	public static final String REPORT_FILTER_BY						= "reportFilterBy";
	/**
	 * EXTRA_SORT and EXTRA_FILTER use upper-case values with a REPORTS_ prefix, unlike every other
	 * key here.
	 */
	public static final String EXTRA_SORT							= "REPORTS_EXTRA_SORT";
	public static final String EXTRA_FILTER							= "REPORTS_EXTRA_FILTER";

	public static final String CURRENT_REPORT_PDF_PATH			= "reportPdfPath";

	/**
	 * Each join fragment ends with a space so the concatenation in REPORTS_DEFAULT_SELECT keeps
	 * SQL keywords apart.
	 */
	private static final String REPORT_JOIN_TEXT_NOTE = "LEFT JOIN TextNote ON REPORT.ReportId = TextNote.objectId ";
	/**
	 * The OR matches the account of either the modifier or the creator, so a report whose two
	 * differ joins to both accounts.
	 */
	private static final String REPORT_JOIN_USER_ACCOUNT = "LEFT JOIN UserAccount ON REPORT.modifiedBy = UserAccount.userAccountId OR REPORT.CreatedBy = UserAccount.userAccountId ";
	/**
	 * DISTINCT folds the repeated rows that come from one row per joined TextNote, but a report
	 * with a different creator and modifier still returns two rows, one per fullName. The WHERE
	 * drops reports whose dirtyFlag is 3 or NULL, and it repeats the join's account test, so
	 * reports with no matching account drop out.
	 */
	public static final String REPORTS_DEFAULT_SELECT = "SELECT DISTINCT Report.reportId, UserAccount.fullName FROM Report " +
			REPORT_JOIN_TEXT_NOTE +
			REPORT_JOIN_USER_ACCOUNT +
			" WHERE Report.dirtyFlag <> 3 AND (Report.modifiedBy = UserAccount.userAccountId OR Report.createdBy = userAccount.userAccountId)";
	public static final String FRAGMENT_TO_OPEN 					= "fragmentToOpen";


	//report tables
	public static final String kColRepTextNote         = "reportTextNotes";
	/**
	 * Like kColRepTextNote and kColRepMeasurement, this value is a plural camelCase name beginning
	 * with report.
	 */
	public static final String kColRepComponent        = "reportComponents";

	public static final String kColKeyFooterFormat     = "footerFormat";

	//table - report
	public static final String kColKeyRepId 				= "reportId";
	public static final String kColKeyRepOrgId				= "organizationId";
	public static final String kColKeyRepModifiedDate 		= "modifiedDate";

	//table - Measurement
	public static final String kColRepMeasurement      = "reportMeasurements";

	// Page sizes
	public static final int repPageSizeUsLetter				= 0;
	/**
	 * Page sizes are int codes, 0 for US Letter and 1 for A4, unlike the string page-size keys
	 * further down.
	 */
	public static final int repPageSizeA4					= 1;

	public static final String measDetailsDate = "captureDate";
	public static final String measDetailsValue = "value";
	public static final String measDetailsUnits = "units";
	public static final String measDetailsEquipment = "equipment";

	/**
	 * Filter codes are 2 and 3 and sort codes are 0 and 1, so the two sets never overlap; no
	 * filter code 0 or 1 is defined here.
	 */
	public static final int FILTER_MY_REPORTS = 3;
	public static final int FILTER_ALL = 2;
	public static final int SORT_DATE = 0;
	public static final int SORT_CREATED_BY = 1;

	// repCompSetting Names
    public static final String repCmpTypeBasicInfo              = "Basic Info";
	/**
	 * These type names contain spaces and capitals, so they match only exact display-style text.
	 */
	public static final String repCmpTypeImageInfo              = "Image Info";
	public static final String repCmpTypeImageOptions           = "Image Options";
    public static final String repCmpTypeMarkerInfo             = "Marker Info";


	//New Config settings constants for Traditional Report
	public static final String repCmpShowBasicInfo = "showBasicInfo";
	/**
	 * showBasicInfo, showWorkOrder, showEquipment, showCalibrationRange and showCompass equal the
	 * kColKeyRepShow* values of the same names, so either constant finds the same key.
	 */
	public static final String repCmpShowWorkOrder = "showWorkOrder";
	public static final String repCmpShowEquipment = "showEquipment";
	public static final String repCmpShowCalibrationRange = "showCalibrationRange";
	public static final String repCmpShowCompass = "showCompass";

	/**
	 * repCmpShowIRPhotoNotes is showIRPhotoNotes while kColKeyRepShowPhotoNotes is showPhotoNotes,
	 * so these are different keys.
	 */
	public static final String repCmpShowIRPhotoNotes = "showIRPhotoNotes";
	public static final String repCmpShowIRFusionVisibleImage = "showIRFusionVisibleImage";

	//New Config settings constants for Image Info
	public static final String repCmpShowImageInfo = "showImageInfo";
	/**
	 * The serial-number keys here end in SerialNumber, whereas kColKeyRepShowCameraSerial and
	 * kColKeyRepShowLensSerial end in Serial, so the pairs do not match.
	 */
	public static final String repCmpShowCameraSerialNumber = "showCameraSerialNumber";
	/**
	 * showCameraManufacturer differs from kColKeyRepShowManufacturer's showManufacturer.
	 */
	public static final String repCmpShowCameraManufacturer = "showCameraManufacturer";
	public static final String repCmpShowCameraModel = "showCameraModel";
	public static final String repCmpShowLensSerialNumber = "showLensSerialNumber";
	public static final String repCmpShowLensDescription = "showLensDescription";
	public static final String repCmpShowImageTime = "showImageTime";
	public static final String repCmpShowImageRange = "showImageRange";



	//New Config settings constants for Image Options
	public static final String repCmpShowAirTemperature = "showAirTemperature";
	/**
	 * The temperature keys here spell out Temperature, while kColKeyRepShowAverageTemp and
	 * kColKeyRepShowBackgroundTemp use Temp, giving different strings; showTransmission,
	 * showEmissivity and showPalette do match their kColKeyRepShow* counterparts.
	 */
	public static final String repCmpShowAverageTemperature = "showAverageTemperature";
	public static final String repCmpShowBackgroundTemperature = "showBackgroundTemperature";
	public static final String repCmpShowDewPoint = "showDewPoint";
	public static final String repCmpShowEmissivity = "showEmissivity";
	public static final String repCmpShowHumidity = "showHumidity";
	public static final String repCmpShowTransmission = "showTransmission";
	public static final String repCmpShowPalette = "showPalette";
	public static final String repCmpShowImageOptions = "showImageOptions";

	//New Config settings constants for Marker Info
	public static final String repCmpShowMarkerInfo = "showMarkerInfo";
	/**
	 * Every marker key in this group has the same value as its kColKeyRepShowMarker* counterpart
	 * further down.
	 */
	public static final String repCmpShowMarkerMinTemp = "showMarkerMinTemp";
	public static final String repCmpShowMarkerAverageTemp = "showMarkerAverageTemp";
	public static final String repCmpShowMarkerMaxTemp = "showMarkerMaxTemp";
	public static final String repCmpShowMarkerStandardDeviation = "showMarkerStandardDeviation";
	public static final String repCmpShowMarkerBackgroundTemp = "showMarkerBackgroundTemp";
	public static final String repCmpShowMarkerEmissivity = "showMarkerEmissivity";

    //repFooterType vals
    public static final String repFooterTypeNone                 = "5E3FB8CD-3238-44DE-8F98-C67C421B8A56";
    /**
     * Footer types are fixed GUID-format strings rather than numbers, so they must be compared
     * whole; String.equals is case-sensitive, so a lower-case form of one would not match.
     */
    public static final String repFooterTypePageNumber           = "58952648-0ED2-4DEB-BBAA-879BEB080E42";
    public static final String repFooterTypePageNumberTotalPages = "8EF5D2CF-6B22-4DBC-B8A0-4265DCC93714";
    public static final String repFooterTypeCreatedBy            = "C98767FD-0A2E-45D4-A0B4-AAEFD50401DF";
    public static final String repFooterTypeCreationDate         = "BECF7321-51FB-4E78-AE1D-3E6D55F1FF64";
    public static final String repFooterTypeCustom               = "9A0FA5D9-10FE-4B8F-8A49-B7A314990A76";

      //pageSizeValues
     public static final String kColKeyPageSizeId = "pageSizeId";

	//tabe - reportType
	public static final String kColKeyRepTypeId 			= "reportTypeId";
	/**
	 * kColKeyRepTypeId, kColKeyRepTypeRepTypeId and kColKeyRepCompRepTypeId all hold the same
	 * reportTypeId string.
	 */
	public static final String kColKeyRepTypeRepTypeId		= "reportTypeId";
	/**
	 * adminDesc is also the value of kColKeyRepAdminDesc and kColKeyRepCompAdminDesc, so the
	 * string alone cannot tell these three constants apart.
	 */
	public static final String kColKeyRepTypeAdminDesc 		= "adminDesc";

	//Table - Report Header, Footer, and Page Size
	public static final String kColKeyRepHeaderId 		= "headerTypeId";

	public static final String kColKeyPageSizeName 		= "pageSizeName";
	public static final String kColKeyPageSizeWidth 	= "pageSizeWidth";
	public static final String kColKeyPageSizeHeight 	= "pageSizeHeight";
	public static final String kColKeyPageSizeUnits 	= "pageSizeUnits";

	public static final String kColKeyFooterId 			= "footerId";
	public static final String kColKeyFooterName 		= "footerName";

	/**
	 * The left and right footer keys end in FootTypeId, unlike the coverFooterTypeId value of
	 * kColKeyRepCoverFooterId.
	 */
	public static final String kColKeyRepLeftFooterId 			= "leftFootTypeId";
	public static final String kColKeyRepRightFooterId 			= "rightFootTypeId";


	/**
	 * This holds pageSizeNum, not the pageSizeId held by kColKeyPageSizeId, so the two keys differ
	 * despite their names.
	 */
	public static final String kColKeyRepPageSizeId 		= "pageSizeNum";


	//Table - reportMeas
	public static final String kColKeyRepMeasGroupId			= "reportMeasId";
	/**
	 * kColKeyRepMeasGroupId holds reportMeasId, while measGroupId belongs to
	 * kColKeyRepMeasGroupMeasGroupId; the reportId value here equals kColKeyRepId.
	 */
	public static final String kColKeyRepMeasGroupReportId		= "reportId";
	public static final String kColKeyRepMeasGroupMeasGroupId	= "measGroupId";
	public static final String kColKeyRepMeasGroups				= "measGroups";
	/**
	 * objectStatusId is shared with kColKeyRepCompObjStatusId.
	 */
	public static final String kColKeyRepObjStatusId			= "objectStatusId";

	//Table - reportComponentType
	public static final String kColKeyRepCompTypeId 			= "reportCompTypeId";
	/**
	 * Both reportComponentType constants hold reportCompTypeId, so either one reads the same key.
	 */
	public static final String kColKeyRepCompTypeRepCompTypeId	= "reportCompTypeId";

	//Table - report (Cont)
	public static final String kColKeyRepPdfFileData 		= "pdfDataFile";
	public static final String kColKeyRepAdminDesc 			= "adminDesc";

	public static final String kColKeyRepCoverTitle 		= "coverTitle";
	public static final String kColKeyRepCoverSubtitle 		= "coverSubtitle";
	public static final String kColKeyRepCustomHeader 		= "customHeader";
	public static final String kColKeyRepCustomLeftFooter 	= "customLeftFooter";
	public static final String kColKeyRepCustomRightFooter 	= "customRightFooter";

	public static final String kColKeyRepCustomCoverHeader	= "customCoverHeader";
	public static final String kColKeyRepCustomCoverFooter 	= "customCoverFooter";

	public static final String kColKeyRepShowCover 			= "showCover";
	/**
	 * The table-of-contents key uses the short form showTOC.
	 */
	public static final String kColKeyRepShowTableOfContents = "showTOC";

	public static final String kColKeyRepCoverHeaderId 		= "coverHeaderId";
	public static final String kColKeyRepCoverFooterId 		= "coverFooterTypeId";
	public static final String kColKeyRepIsPrototype 		= "isPrototype";

	public static final String kColKeyRepCompEnable 		= "enableReportComp";

	public static final String kColKeyRepCompAdminDesc 		= "adminDesc";

	//Table - ReportInfo
	public static final String kColKeyRepCompanyLogo 		= "companyLogoFile";
	public static final String kColKeyRepCompanyName 		= "companyName";
	public static final String kColKeyRepCompanyInfo 		= "companyInfo";
	public static final String kColKeyRepAdditionalInfo 	= "additionalInfo";

	//Table - ReportSummary
	public static final String kColKeyRepSumDescription 	= "reportSummaryDescription";
	/**
	 * The summary id and title carry the reportSummary prefix, while the link back to a report
	 * uses the plain reportId shared with kColKeyRepId.
	 */
	public static final String kColKeyRepSumId 				= "reportSummaryId";
	public static final String kColKeyRepSumReportId 		= "reportId";

	public static final String kColKeyRepSumTitle 			= "reportSummaryTitle";

	//Table - reportMeas (already defined in the top) kColKeyRepMeasGroupId
	public static final String kColKeyRepMeasFile 			= "measFile";
	public static final String kColKeyRepMeasEquipment 		= "measEquipment";
	public static final String kColKeyRepMeasWorkOrder		= "measWorkOrder";

	//Table - reportComponent
	public static final String kColKeyRepCompRepId 			= "reportId";
	public static final String kColKeyRepCompRepTypeId 		= "reportTypeId";
	public static final String kColKeyRepCompObjStatusId 	= "objectStatusId";
	public static final String kColKeyRepCompSetting 		= "reportCompSetting";
	public static final String kColKeyRepCompRepCompId 		= "reportComponentId";

	public static final String kColKeyRepModifiedBy 		= "modifiedBy";
	public static final String kColKeyRepCreatedBy 			= "createdBy";
	/**
	 * kColKeyRepCreatedDate and kColKeyRepCreatedOn hold different strings, createdDate and
	 * createdOn, so they name separate keys.
	 */
	public static final String kColKeyRepCreatedDate 		= "createdDate";
	public static final String kColKeyRepCreatedOn 			= "createdOn";

	public static final String kColKeyRepShowBasicInfo 			= "showBasicInfo";
	public static final String kColKeyRepShowManufacturer 		= "showManufacturer";
	public static final String kColKeyRepShowTransmission 		= "showTransmission";
	public static final String kColKeyRepShowEquipment 			= "showEquipment";
	public static final String kColKeyRepShowWorkOrder 			= "showWorkOrder";
	public static final String kColKeyRepShowCalibrationRange 	= "showCalibrationRange";
	public static final String kColKeyRepShowPhotoNotes 		= "showPhotoNotes";
	/**
	 * showVisibleLightImage differs from the showIRFusionVisibleImage value of
	 * repCmpShowIRFusionVisibleImage.
	 */
	public static final String kColKeyRepShowVisibleLightImage 	= "showVisibleLightImage";
	public static final String kColKeyRepShowComments 			= "showShowComments";
	public static final String kColKeyRepShowSummary 				= "showSummary";

	/**
	 * showImageInfo, showCameraModel, showLensDescription, showImageTime and showImageRange equal
	 * the repCmpShow* values of the same names.
	 */
	public static final String kColKeyRepShowImageInfo 			= "showImageInfo";
	public static final String kColKeyRepShowCameraModel 		= "showCameraModel";
	public static final String kColKeyRepShowCameraSerial 		= "showCameraSerial";
	public static final String kColKeyRepShowLensDescription 	= "showLensDescription";
	public static final String kColKeyRepShowLensSerial 			= "showLensSerial";
	public static final String kColKeyRepShowImageTime 			= "showImageTime";
	public static final String kColKeyRepShowImageRange 			= "showImageRange";
	public static final String kColKeyRepShowCompass 			= "showCompass";

	public static final String kColKeyRepShowAverageTemp 		= "showAverageTemp";
	public static final String kColKeyRepShowBackgroundTemp 		= "showBackgroundTemp";
	public static final String kColKeyRepShowEmissivity 			= "showEmissivity";
	public static final String kColKeyRepShowPalette 			= "showPalette";

	public static final String kColKeyRepShowMarkerInfo 				= "showMarkerInfo";
	public static final String kColKeyRepShowMarkerAverageTemp 		= "showMarkerAverageTemp";
	public static final String kColKeyRepShowMarkerBackgroundTemp 	= "showMarkerBackgroundTemp";
	public static final String kColKeyRepShowMarkerEmissivity 		= "showMarkerEmissivity";

	public static final String kColKeyRepShowMarkerMinTemp 				= "showMarkerMinTemp";
	public static final String kColKeyRepShowMarkerMaxTemp 				= "showMarkerMaxTemp";
	public static final String kColKeyRepShowMarkerStandardDeviation 	= "showMarkerStandardDeviation";

	public static final String repSettingsCmpName 			= "repSettingsCmpName";
	public static final String repSettingsCmpInfo 			= "repSettingsCmpInfo";
	/**
	 * The value is repSettingsLogo, without the Cmp that its siblings' values keep.
	 */
	public static final String repSettingsCmpLogo 			= "repSettingsLogo";

    public static final String repObjectType = "report";

    /**
     * These labels are display text with spaces and capitals, not keys.
     */
    public static final String repCmpDescCalibrationRange = "Calibration Range";
    public static final String repCmpDescEmissivity = "Emissivity";
    public static final String repCmpDescTransmission = "Transmission";
    public static final String repCmpDescAvgTemp = "Average Temperature";
    public static final String repCmpDescBackgroundTemp = "Background Temperature";
	public static final String repCmpDescCompass = "Compass";
	public static final String repCmpDescCameraManufacturer = "Camera Manufacturer";
	public static final String repCmpDescCameraModel = "Camera Model";
	public static final String repCmpDescCameraSerialNumber = "Camera Serial Number";
	public static final String repCmpDescLensDescription = "Lens Description";
	public static final String repCmpDescLensSerialNumber = "Lens Serial Number";
	public static final String repCmpDescImageTime = "Image Time";
	public static final String repCmpDescImageRange = "Image Range";
	/**
	 * The marker labels for average temperature, emissivity and background temperature repeat the
	 * image labels exactly, so a label alone cannot tell a marker value from an image value.
	 */
	public static final String repCmpDescMarkerAvgTemp = "Average Temperature";
	public static final String repCmpDescMarkerMinTemp = "Minimum Temperature";
	public static final String repCmpDescMarkerMaxTemp = "Maximum Temperature";
	public static final String repCmpDescMarkerEmissivity = "Emissivity";
	public static final String repCmpDescMarkerBackgroundTemp = "Background Temperature";
	public static final String repCmpDescMarkerStDev = "Standard Deviation";




}
