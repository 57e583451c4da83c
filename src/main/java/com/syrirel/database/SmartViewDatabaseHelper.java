/*
 * Gives callers one shared object for report storage by passing every call on to the database
 * interface taken from ReportsDatabaseHelper. getInstance must run first, since it stores that
 * interface in a static field that the instance methods and the static rawQuery all read. The
 * helper itself builds no queries and applies no rules, so results, nulls and failures are exactly
 * those of the interface. The report preferences are loaded once, when the first instance is
 * built.
 */
package com.syrirel.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.dorvalia.managedobject.TextNoteTemp;

import java.io.File;
import java.util.List;

public class SmartViewDatabaseHelper {
	private static String LOCAL_DB = "smart_view_db";
	/**
	 * Static and reassigned on every getInstance call, even when the singleton already exists, so
	 * every caller shares whichever interface the latest call fetched.
	 */
	private static SVLibraryDBInterface dbInterface;
	private static SmartViewDatabaseHelper instance;
	private static long maxReportId;
	private static SharedPreferences preferences;

	private static final String PREFS_REPORT_SETTINGS = "reportPrefs"; 

	private static void initFields() {

	}

	/**
	 * Builds the singleton lazily on the first call; later calls only refresh dbInterface. There
	 * is no synchronisation, so two threads calling for the first time at once could each build an
	 * instance.
	 */
	public static SmartViewDatabaseHelper getInstance(Context context) {
		dbInterface = ReportsDatabaseHelper.getInstance(context);
		if (instance == null) {
			instance = new SmartViewDatabaseHelper();
			preferences = getPrefs(context);
			initFields();
		}
		return instance;
	}

	private static SharedPreferences getPrefs(Context context) {
		// Uses the application context so the returned preferences do not hold a reference to a
		// short-lived context such as an Activity.
		context = context.getApplicationContext();     		
		return context.getSharedPreferences(PREFS_REPORT_SETTINGS,Context.MODE_PRIVATE);
	}

	public void insertReport(Report report) {
		dbInterface.insertReport(report);
	}

	public void insertReports(List<Report> reportsList) {
		dbInterface.insertReports (reportsList);
	}

	public Report getReport(String reportId){
		return dbInterface.readReport(reportId);
	}

	public List<Report> retrieveReports(String resourcePath, String orderingColumn,
			String textChunk) {
		return dbInterface.readReports(resourcePath, orderingColumn, textChunk);
	}

	public void updateReport(Report report){
		dbInterface.updateReport(report);
	}

	public void deleteReport(Report report) {
		dbInterface.deleteReport(report);
	}

	public void deleteReportInDb (Report report) {
		dbInterface.deleteReportInDb(report);
	}

	public void deleteListReport(List<Report> reportList){
		dbInterface.deleteListReport (reportList);
	}



	public void deleteListReportMeasurements(List<ReportMeasurement> reportMeasList){
		dbInterface.deleteListReportMeasGroups (reportMeasList);
	}

	public String getFooterByName(String footerType) {
		return dbInterface.readFooterByName(footerType);

	}

	/**
	 * Finds a measurement group by group id within one report; the overload below takes a File
	 * instead of the group id.
	 */
	public ReportMeasurement getReportMeasGroup(String measGroupId, String reportId) {
		return dbInterface.readReportMeasGroup (measGroupId, reportId);
	}

	public void insertReportMeasurementGroup(ReportMeasurement measGroupMO) {
		dbInterface.insertReportMeasGroup(measGroupMO);		
	}

	/**
	 * Uses only the report's reportId field, so a null report throws a NullPointerException here,
	 * before the interface is reached.
	 */
	public List<ReportMeasurement> retrieveReportMeasurements (Report report){
		return dbInterface.readReportMeasGroups (report.reportId);
	}

	public ReportComponent getReportComponent(Report report, String cmpType){
		return dbInterface.readReportComponent (report,cmpType);
	}

	public void insertTextNote (String noteId, String noteTitle, Report report){
		dbInterface.insertTextNote (noteId,noteTitle,report);
	}

	public void insertTextNote (TextNote textMO){
		dbInterface.insertTextNote (textMO);
	}

	/**
	 * Returns TextNote objects for a report, while the overload taking a table name returns
	 * TextNoteTemp objects.
	 */
	public List<TextNote> retrieveTextNotes (Report report){
		return dbInterface.readTextNotes (report);
	}

	public void deleteTextNote (Report report, String tableName){
		dbInterface.deleteTextNote (report, tableName);
	}

	public void deleteTextNote (TextNote textMO){
		dbInterface.deleteTextNote (textMO);
	}

	public void updateReportMeasurement (ReportMeasurement reportMeasurementGroup) {
		dbInterface.updateReportMeasGroup(reportMeasurementGroup);
	}

	public void deleteReportMeasurent (ReportMeasurement reportMeasGroup){
		dbInterface.deleteReportMeasurement(reportMeasGroup);
	}

	public List<TextNoteTemp> retrieveTextNotes (String tableName){
		return dbInterface.readTextNotes(tableName);
	}

	public ReportMeasurement getReportMeasGroup(File report, String reportId) {
		return dbInterface.readReportMeasGroup (report, reportId);
	}

	public void updateReportComponent(ReportComponent repComp,
			boolean checkBoxChecked) {
		dbInterface.updateReportComponent (repComp,checkBoxChecked);
	}

	public void updateReportComponent(ReportComponent repComp) {
		dbInterface.updateReportComponent(repComp);
	}

	public void updateReportComponentSetting(
			ReportComponent repComp, String type,
			boolean isChecked) {
		dbInterface.updateReportComponentSetting (repComp,type,isChecked);
	}

	public boolean getReportComponentSetting(ReportComponent repComp,
			String settingName) {
		return dbInterface.readReportComponentSetting(repComp,settingName);
	}

	public List<ReportComponent> retrieveReportComponents(Report report) {
		return dbInterface.readReportComponents(report);


	}

	public ReportComponent getReportComponent(String reportComponentType) {
		return dbInterface.readReportComponent (reportComponentType);

	}

	/**
	 * Static, so it can run without an instance, but dbInterface stays null until getInstance has
	 * been called at least once, and calling this earlier throws a NullPointerException.
	 */
	public static Cursor rawQuery(String sql) {
		return dbInterface.rawQuery (sql);
	}

	private final String PROTOTYPE_REPORT_ID = "PrototypeReportId";

	public String getLoggedInUser() {
		return dbInterface.readLoggedInUser();
	}

	public void updateTextNote(TextNote textMO) {
		dbInterface.updateTextNote (textMO);
	}

	public CompactMeasurementGroup getCompactMeasGroup(String compactMeasGroup) {
		return dbInterface.getCompactMeasGroup(compactMeasGroup);
	}

	public UserAccount getUser(String user) {
		return dbInterface.readUserAccount (user);
	}

	public void updateInDatabaseReportMeasurement(ReportMeasurement reportMeasurement) {
		dbInterface.updateInDatabaseReportMeasurement (reportMeasurement);
	}

	public CompactMeasurementGroup retrieveMeasGroup(String measGroupId) {
		return dbInterface.readMeasGroup (measGroupId);
	}

	public TextNote getTextNote(String textNoteId) {
		return dbInterface.readTextNote (textNoteId);
	}

	public boolean checkIfReportExists(Report report) {
		return dbInterface.checkIfReportExists (report);
	}

	public void insertReportComponent(ReportComponent repComp) {
		dbInterface.insertReportComponent (repComp);
	}

	public boolean checkIfReportMeasurementExists(ReportMeasurement reportMeasurement) {
		return dbInterface.checkIfReportMeasurementExists (reportMeasurement);

	}

	public boolean checkIfTextNoteExists(TextNote textNote) {
		return dbInterface.checkIfTextNoteExists(textNote);


	}
}
