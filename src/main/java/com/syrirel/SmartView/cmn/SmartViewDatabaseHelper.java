package com.syrirel.SmartView.cmn;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.syrirel.SmartView.report.SVLibraryDBInterface;
import com.dorvalia.managedobject.Report;
import com.dorvalia.managedobject.ReportComponent;
import com.dorvalia.managedobject.ReportFooter;
import com.dorvalia.managedobject.ReportMeasurement;
import com.dorvalia.managedobject.ReportType;
import com.dorvalia.managedobject.TextNoteTemp;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Wrapper class for {@link SVLibraryDBInterface} objects, which are actually SQLite databases.
 * Exposes the methods for the UI to interact with reports.
 */
public class SmartViewDatabaseHelper {
	
	/**
	 * The report settings preferences file is named "reportPrefs"; getPrefs below uses the same
	 * literal, and ReportsListAdapter opens the same file.
	 */
	private static String LOCAL_DB = "smart_view_db";
	private static SharedPreferences preferences;//common reports settings
	private static final String PREFS_REPORT_SETTINGS = "reportPrefs";
	private static long maxReportId;
	private final String PROTOTYPE_REPORT_ID = "PrototypeReportId";
	
	/**
	 * Every instance method delegates here. It must be set through the two-argument getInstance
	 * before any report call, or the call throws NullPointerException.
	 */
	private static SVLibraryDBInterface dbInterface;
	/**
	 * Created on the first getInstance call and shared by all callers afterwards.
	 */
	private static SmartViewDatabaseHelper instance;
	
	public SmartViewDatabaseHelper(){	
	}
	
	/**
	 * Only the first call builds the instance and stores preferences. Later calls ignore the
	 * context and return the same object.
	 */
	public static SmartViewDatabaseHelper getInstance(Context context){
		if (SmartViewDatabaseHelper.instance == null) {
			SmartViewDatabaseHelper.instance = new SmartViewDatabaseHelper();
			preferences = getPrefs(context);
			SmartViewDatabaseHelper.initFields();
		}
		return SmartViewDatabaseHelper.instance;
	}
	/**
	 * Replaces the shared dbInterface on every call, even when the instance already exists, so the
	 * latest helper passed is used by all holders. The cast throws ClassCastException unless the
	 * helper implements SVLibraryDBInterface.
	 */
	public static SmartViewDatabaseHelper getInstance(Context context, SQLiteOpenHelper dbInterface){
		SmartViewDatabaseHelper.dbInterface = (SVLibraryDBInterface) dbInterface;
		return getInstance(context);
	}
	private static void initFields(){

	}
	
	/**
	 * Convenience method to retrieve the application's shared preferences
	 * for configuring reports
	 * @param context Need to specify a context (can be app context)
	 */
	private static SharedPreferences getPrefs(Context context){
		// Uses the application context, so the static preferences field never keeps an Activity
		// alive.
		return context.getApplicationContext().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
	}

	
	/* Report */
	public void insertReport(Report report){
		dbInterface.insertReport(report);
	}
	
	public Report getReport(String reportId){
		return dbInterface.readReport(reportId);
	}
	
	/**
	 * Retrieve reports matching the parameter
	 * @param stringParam
	 */
	public List<Report> retrieveReports(String stringParam){
		// The filter string is passed through unchanged. The dbInterface implementation decides
		// how it matches.
		return dbInterface.readReports(stringParam);
	}
	
	public void updateReport(Report report){
		dbInterface.updateReport(report);
	}

	public void deleteReport(Report report){
		dbInterface.deleteReport(report);
	}
	
	public void deleteListReport(List<Report> report){
		dbInterface.deleteListReport(report);
	}
	/**
	 * Delete given list of ReportMeasurements
	 * @param measurements List
	 */
	public void deleteListReportMeasurements(List<ReportMeasurement> measurements){
		// Measurements and measurement groups are the same ReportMeasurement type, so this maps to
		// the group-list delete.
		dbInterface.deleteListReportMeasGroups(measurements);
	}
	
	/* Report Page Size */
	
	private static void initPageSizes(Context context){
		dbInterface.initPageSizes(context);
	}
	
	/* Report Footer Type */
	
	private static void initFooterTypes(Context context){
		dbInterface.initFooterTypes(context);
	}
	
	private static List<ReportFooter> retrieveReportFooterTypes(){
		return dbInterface.readReportFooters();
	}
	public ReportFooter getFooterById(String id){
		return dbInterface.readFooterById(id);
	}
	public ReportFooter getFooterByName(String name){
		return dbInterface.readFooterByName(name);
	}

	/* Report Measurement Group */
	/**
	 * Retrieve a {@link ReportMeasurement} by path and point ID
	 * @param pathToFile
	 * @param pointId
	 */
	public ReportMeasurement getReportMeasGroup(String pathToFile, String pointId){
		return dbInterface.readReportMeasGroup(pathToFile, pointId);
	}
	/**
	 * Retrieve a {@link ReportMeasurement} by its ID
	 * @param id
	 */
	public ReportMeasurement getReportMeasGroup(String id){
		return dbInterface.readReportMeasGroup(id);
	}
	/**
	 * Insert a {@link ReportMeasurement} into the DB
	 * @param reportMeasGroup
	 */
	public void insertReportMeasurementGroup(ReportMeasurement reportMeasGroup){
		dbInterface.insertReportMeasGroup(reportMeasGroup);
	}
	public List<ReportMeasurement> retrieveReportMeasurements(Report report){
		// Looks up by report.getId(), so report must not be null.
		return dbInterface.readReportMeasGroups(report.getId());
	}

	/* Report Type */
	
	public ReportType getReportType(Report report){
		// Keyed by the report's type ID, not the report's own ID.
		return dbInterface.readReportType(report.getReportTypeId());
	}
	
	/* Report Component */
	
	public ReportComponent getReportComponent(Report report, String reportTypeComponentId){
		return dbInterface.readReportComponent(report, reportTypeComponentId);
	}
	public ReportComponent getReportComponent(String componentId) {
		return dbInterface.readReportComponent(componentId);
	}
	
	public void updateReportComponentSetting(ReportComponent repComponent, String settingName, boolean value){
		dbInterface.updateReportComponentSetting(repComponent, settingName, value);
	}
	public boolean getReportComponentSetting(ReportComponent repComponent, String settingName){
		return dbInterface.readReportComponentSetting(repComponent, settingName);
	}
	
	public List<ReportComponent> retrieveReportComponents(Report report){
		return dbInterface.readReportComponents(report);
	}
	public void initReportComponents(Context context, Report report){
		dbInterface.initReportComponents(context, report);
	}

	/* Report Text Note */
	
	/**
	 * Wrapper method that saves a text note on {@link Report} report under the given
	 * key
	 * 
	 * @param key of pair, can query by it
	 * @param text Text notes content (value of pair)
	 * @param report The {@link Report} with which to associate it
	 */
	public void insertTextNote(String key, String text, Report report){
		dbInterface.insertTextNote(key, text, report);
	}
	/**
	 * Retrieve all text notes associated with a {@link Report}
	 * @param report The {@link Report} to which the notes are attached
	 * @return Map of text note keys to the text notes' content
	 */
	public Map<String, String> retrieveTextNotes(Report report){
		return dbInterface.readTextNotes(report);
	}
	public void deleteTextNote(Report report, String key) {
		dbInterface.deleteTextNote(report, key);
	}
	public void updateReportMeasurement(ReportMeasurement measurement){
		dbInterface.updateReportMeasGroup(measurement);
	}
	/**
	 * Unlike deleteListReportMeasurements, this removes only the single measurement given.
	 */
	public void deleteReportMeasurent(ReportMeasurement measurement) {
		dbInterface.deleteReportMeasurement(measurement);
	}
	
	/**
	 * Retrieve all text notes by reportId
	 */
	public List<TextNoteTemp> retrieveTextNotes(String reportId) {
		// This overload returns TextNoteTemp rows for a report ID. retrieveTextNotes(Report)
		// returns a key-to-text map instead.
		return dbInterface.readTextNotes(reportId);
	}
	/**
	 * Get report measurement by file and key
	 */
	public ReportMeasurement getReportMeasGroup(File measFile, String key) {
		return dbInterface.readReportMeasGroup(measFile, key);
	}
	/**
	 * Update report component's include flag
	 * @param reportComponent ReportComponent
	 * @param include whether or not it is included in the report
	 */
	public void updateReportComponent(ReportComponent reportComponent, boolean include){
		dbInterface.updateReportComponent(reportComponent, include);
	}
	public void updateReportComponent(ReportComponent component) {
		dbInterface.updateReportComponent(component);
	}
	
	/* Misc. */
	
	public static Cursor rawQuery(String query){
		// Static, so it can be called without an instance, but dbInterface must already be set.
		// The caller owns the returned Cursor and must close it.
		return dbInterface.rawQuery(query);
	}
	
	public String getLoggedInUser(){
		return dbInterface.readLoggedInUser();
	}

}
