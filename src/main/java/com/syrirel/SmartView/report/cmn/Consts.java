/*
 * Holds shared keys and labels for report settings. CURRENT_REPORT_ID is the key under which the
 * current report's id is stored in the "reportPrefs" preferences file. PREFERENCES and
 * PREFS_REPORT_SETTINGS both name that file. The FOOTER_ constants give three slot names (cover,
 * left, right) and five footer labels, one of them "None".
 */
package com.syrirel.SmartView.report.cmn;

public class Consts {
	public static final String PREFERENCES 				  	= "reportPrefs";

	public static final String CURRENT_REPORT_ID 			= "currentReportId";
	public static final String CURRENT_EDITED_REPORT 		= "currentEditedReport";
	public static final String CURRENT_NOTE_ID 				= "currentNoteId";     
	public static final String PREFS_REPORT_SETTINGS 		= "reportPrefs";

	public static final String FOOTER_COVER                      = "coverFooter";
	public static final String FOOTER_LEFT                       = "leftFooter";
	public static final String FOOTER_RIGHT                      = "rightFooter";
	public static final String FOOTER_NONE                       = "None";
	public static final String FOOTER_CREATED_BY                 = "Created By";
	public static final String FOOTER_CREATION_DATE              = "Creation Date";
	public static final String FOOTER_PAGE_NUMBER                = "Page Number";
	public static final String FOOTER_PAGE_NUMBER_TOTAL_PAGES    = "Page Number/Total Pages";

    public static final String LOAD_REPORT_MEASUREMENTS_BY_REPORTID = "Load Report Measurements By Report ID";


}
