package com.syrirel.SmartView.report.cmn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.syrirel.SmartView.cmn.SmartViewDatabaseHelper;
import com.syrirel.SmartView.utils.ImageHelperUtils;
import com.dorvalia.managedobject.Report;
import com.dorvalia.managedobject.ReportComponent;
import com.dorvalia.managedobject.ReportMeasurement;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static holder for the current report. Only the report's id is kept, under
 * Consts.CURRENT_REPORT_ID in the shared "reportPrefs" preferences. Each lookup reloads the report
 * from the database by that id.
 */
public abstract class CurrentReport1 {

	private static final String PREFS_REPORT_SETTINGS 		= "reportPrefs";
	private static final String PREFS_LAST_INSTANCE 		= "lastInstance";
	private static final String SAVED_STATE_REPORT 			= "ReportSavedAsString";	

	private static SharedPreferences sharedPreferences;
	private static Report data;
	private static SmartViewDatabaseHelper databaseHelper;
	

	/**
	 * The getInstance() method will attempt to retrieve the Report based on the prefs. If none exists, this will
	 * create one from the prototype report, update the prefs, and return the new or existing Report.
	 * 
	 * @param myContext
	 * @return report - an object representing a Report object retrieved from persistence
	 */
	
	public static Report getInstance(Context myContext) {

		Report report;
		// Fetched on every call, even when a current report exists, so the first call also creates
		// and stores the prototype report.
		Report reportPrototype = ReportPrototype1.getInstance(myContext);

		sharedPreferences = getPrefs(myContext);
		databaseHelper = SmartViewDatabaseHelper.getInstance(myContext);
		// Null means no current report has been recorded yet. A stored id goes straight to
		// getReport.
		String currentView = sharedPreferences.getString(Consts.CURRENT_REPORT_ID, null);

		if(currentView != null) {
			report = databaseHelper.getReport(currentView);

		} else {
			//set values from reportPrototype for this report
			report = new Report();
			
			Date date = new Date();
			// A new report starts with identical created and modified timestamps.
			report.createdDate = date.getTime();
			report.modifiedDate = date.getTime();
			// Only non-null company values are copied from the prototype. Otherwise the new report
			// keeps its own defaults.
			if(reportPrototype.getCompanyName() != null) {
				report.setCompanyName(reportPrototype.getCompanyName());
			}
			if(reportPrototype.getCompanyInfo() != null) {
				report.setCompanyInfo(reportPrototype.getCompanyInfo());
			}
			report.showComments = true;
			report.showCover = true;
			report.showSummary = true;
			report.showTOC = true;
			report.isPrototype = false;

			//insert the report object
			databaseHelper.insertReport(report);

			//check to see if there's a company logo in the prototype
			if(reportPrototype.getCompanyLogo() != null) {
				// Runs after the insert, against the newly inserted report.
				ImageHelperUtils.persistImage(myContext, report, ImageHelperUtils.getImage(reportPrototype));
			}

			// The id is recorded only after the insert, so the next call loads this report instead
			// of creating another.
			sharedPreferences
			.edit()
			.putString(Consts.CURRENT_REPORT_ID,
					report.getId()).apply();
		}
		return report;

	}
	
	/**
	 * Drops the cached report data and returns the current report.
	 */
	public static Report clearPreviousReport(Context context){

		// getInstance does not read data, so the returned report is still the one whose id is in
		// the preferences.
		data = null;

		return CurrentReport1.getInstance(context);
	}
	
	
	/**
	 * The saveInstanceState() method currently does not store anything.
	 * 
	 * @param myContext
	 * @param savedInstanceState
	 */
	
	public static void saveInstanceState(Context myContext, Bundle savedInstanceState) {

	}
	
	/**
	 * Builds a JSON object from the report's fields, measurements and components. databaseHelper
	 * is only assigned in getInstance, so that must have run first. Note that showComments is
	 * written under the key "showShowComments".
	 */
	public void preserveReportSnapshot(Report report) {
		JSONObject jsonobj = new JSONObject();

		try {
			jsonobj.put("reportId", report.reportId);
			jsonobj.put("reportTypeId", report.reportTypeId);
			jsonobj.put("organizationId", report.organizationId);
			jsonobj.put("objectStatusId", report.objectStatusId);
			jsonobj.put("adminDesc", report.adminDesc);
			jsonobj.put("showCover", report.showCover);
			jsonobj.put("coverTitle", report.coverTitle);
			jsonobj.put("coverSubtitle", report.coverSubtitle);
			jsonobj.put("coverFooterTypeId", report.coverFooterTypeId);
			jsonobj.put("coverFooterCustom", report.coverFooterCustom);
			jsonobj.put("showTOC", report.showTOC); 
			jsonobj.put("showSummary", report.showSummary); 
			jsonobj.put("showShowComments", report.showComments);
			jsonobj.put("leftFootTypeId", report.leftFootTypeId);
			jsonobj.put("leftFootCustom", report.leftFootCustom);
			jsonobj.put("rightFootTypeId", report.rightFootTypeId);
			jsonobj.put("rightFootCustom", report.rightFootCustom);
			jsonobj.put("headerTypeId", report.headerTypeId);
			jsonobj.put("headerCustom", report.headerCustom);
			jsonobj.put("companyName", report.companyName);
			jsonobj.put("companyInfo", report.companyInfo);
			jsonobj.put("companyLogoFile", report.companyLogoFile);
			jsonobj.put("addlInfo", report.addlInfo);
			jsonobj.put("pageSizeNum", report.pageSizeNum);
			jsonobj.put("pdfDataFile", report.pdfDataFile); 
			jsonobj.put("createdBy", report.createdBy);
			jsonobj.put("createdDate", report.createdDate);
			jsonobj.put("modifiedDate", report.modifiedDate);

			//get and put report measurements
			List<ReportMeasurement> reportMeasurementList = databaseHelper.retrieveReportMeasurements(report);

			JSONArray arrRepMeas = new JSONArray();
			for(ReportMeasurement reportMeasurement : reportMeasurementList) {
				JSONObject measObj = new JSONObject();
				measObj.put("repMeasId", reportMeasurement.repMeasId);
				measObj.put("repMeasFile", reportMeasurement.repMeasFile);
				measObj.put("reportId", reportMeasurement.reportId);
				measObj.put("measGroupId", reportMeasurement.measGroupId);
				measObj.put("measGroupEquipment", reportMeasurement.measGroupEquipment);
				measObj.put("measGroupWorkOrder", reportMeasurement.measGroupWorkOrder);

				arrRepMeas.put(measObj);
			}
			jsonobj.put("reportMeasurements", arrRepMeas);
			
			//get and put report components
			List<ReportComponent> reportComponentList = databaseHelper.retrieveReportComponents(report);
			JSONArray arrRepComps = new JSONArray();
			for(ReportComponent reportComponent: reportComponentList) {
				JSONObject comprepObj = new JSONObject();
				comprepObj.put("reportComponentId", reportComponent.reportComponentId);
				comprepObj.put("reportId", reportComponent.reportId);
				comprepObj.put("reportCompTypeId", reportComponent.reportCompTypeId);
				comprepObj.put("enableReportComp", reportComponent.enableReportComp);
				comprepObj.put("reportCompSetting", reportComponent.reportCompSetting);
				
				arrRepComps.put(comprepObj);
			}
			jsonobj.put("reportComponents", arrRepComps);

		} catch (JSONException e) {
			// On a JSON error the trace is printed and the method returns without throwing.
			e.printStackTrace();
		}
	}
	
	private static void copySettingsFromLastInstance(Context context){

		getPrefs(context).getString(PREFS_LAST_INSTANCE, "{}");

		data = null;

	}
	
	/**
	 * 
	 * this method returns the cached report data, reading the saved state from the bundle if there is none.
	 * 
	 * @param myContext
	 * @param savedInstanceState
	 * @return a report object
	 */
	
	public static Report getSavedInstance(Context myContext, Bundle savedInstanceState) {
		if (data == null) {
			savedInstanceState.getString(SAVED_STATE_REPORT);
		}
		// data is only ever set to null in this class, so callers must handle a null result.
		return data;
	}

	/**
	 * Set current report's id in preferences
	 * @param report report object
	 * @param context context
	 */
	public static void setCurrentReport(Report report, Context context) {
		// Also refreshes the static sharedPreferences field used by getInstance.
		sharedPreferences = getPrefs(context);
		// apply() writes to disk asynchronously, but the in-memory preferences change at once, so
		// a following getInstance already sees the new id.
		sharedPreferences.edit()
		.putString(Consts.CURRENT_REPORT_ID, report.getId())
		.apply();
	}

	
	public static void saveToDefaults(Context context) {

		getPrefs(context);
	}


	private static SharedPreferences getPrefs(Context context){
		// Resolved through the application context, so every caller gets the same "reportPrefs"
		// store whichever Context it passes.
		return context.getApplicationContext().getSharedPreferences(PREFS_REPORT_SETTINGS, Context.MODE_PRIVATE); 
	}

	
}
