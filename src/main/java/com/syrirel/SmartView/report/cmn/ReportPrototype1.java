package com.syrirel.SmartView.report.cmn;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrirel.SmartView.cmn.SmartViewDatabaseHelper;
import com.dorvalia.managedobject.Report;

import java.util.Date;

/**
 * Owns the single prototype report, whose company name, info and logo seed each new report in
 * CurrentReport1. Its id is kept under "PrototypeReportId" in the shared "reportPrefs" store.
 */
public class ReportPrototype1 {

	private static Report prototypeReport;
	private static SharedPreferences sharedPreferences;
	private static SmartViewDatabaseHelper databaseHelper;
	private static final String PROTOTYPE_REPORT_ID = "PrototypeReportId";
	private static final String PREFS_REPORT_SETTINGS 		= "reportPrefs";

	/**
	 * Private constructor, use getInstance() to obtain the prototype report.
	 */
	private ReportPrototype1(){

	}

	/**
    * The getInstance() method will attempt to retrieve the prototype Report based on the prefs. If none exists, this will
    * create one, update the prefs, and return the new or existing Report.
    *
    * @param context
    * @return prototypeReport - an object representing a Report object retrieved from persistence
    */
	public static Report getInstance(Context context) {

		sharedPreferences = getPrefs(context);
		databaseHelper = SmartViewDatabaseHelper.getInstance(context);

		// Null means no prototype exists yet. One is inserted and its id stored, so later calls
		// load it instead of creating another.
		String prototypeView = sharedPreferences.getString(PROTOTYPE_REPORT_ID, null);

		if(prototypeView == null) {
			prototypeReport = new Report();
			Date date = new Date();
			prototypeReport.createdDate = date.getTime();
			// isPrototype marks this report apart from ordinary reports, which CurrentReport1
			// creates with false.
			prototypeReport.isPrototype = true;

			//insert the prototype report
			databaseHelper.insertReport(prototypeReport);

			//update the shared preferences with the new prototype id
			sharedPreferences
			.edit()
			.putString(PROTOTYPE_REPORT_ID 		, prototypeReport.getId())
			.apply();
		} else {
			prototypeReport = databaseHelper.getReport(prototypeView);
		}

		return prototypeReport;

	}
	
   /**
    * The saveInstance method currently does not persist anything.
    *
    * @param prototypeReport
    */
	public void saveInstance(Report prototypeReport) {

	}

	/**
	 * Get the shared preferences holding the report settings
	 *
	 * @param context
	 * @return the report settings preferences
	 */
	private static SharedPreferences getPrefs(Context context){
		// Same store as CurrentReport1 uses, so both ids live side by side.
		return context.getApplicationContext().getSharedPreferences(PREFS_REPORT_SETTINGS, Context.MODE_PRIVATE);
	}

}
