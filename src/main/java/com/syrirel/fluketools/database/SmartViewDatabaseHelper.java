package com.syrirel.fluketools.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.syrirel.database.SVLibraryDBInterface;
import com.syrirel.deviceApp.R;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportComponent;
import com.syrirel.reports.database.ReportMeasurement;
import com.syrirel.reports.database.ReportsDatabaseHelper;
import com.syrirel.team.database.UserAccount;
import com.dorvalia.managedobject.TextNoteTemp;

import java.util.List;

/**
 * Helper class for the database
 * Class using designed to implement some abastracted queries
 *
 */
public class SmartViewDatabaseHelper {

	//database interface
    private static SVLibraryDBInterface dbInterface = null;
    //prefs file name for report settings
    private static final String PREFS_REPORT_SETTINGS = "reportPrefs";
    //report prefs
    private static SharedPreferences preferences;
    
    /**
     * One shared instance. The class keeps no per-instance state, since every field is static.
     */
    private static SmartViewDatabaseHelper instance = null;
    
    /**
     * dbInterface is replaced on every call, even after the singleton exists, so all callers share
     * the interface from the most recent context. preferences and initFields are set up only on
     * the first call.
     */
    public static  SmartViewDatabaseHelper getInstance(Context context)
    {
    	dbInterface = ReportsDatabaseHelper.getInstance(context);
    	if (instance == null)
    	{
    		instance= new SmartViewDatabaseHelper();
    		preferences = getPrefs(context);
    		initFields();
    		
    	}
    	return instance;
    }
    
    private static void initFields()
    {
    	
    }

    private static SharedPreferences getPrefs(Context context)
    {
    	// The application context keeps the preferences from holding on to an Activity. Mode 0 is
    	// MODE_PRIVATE.
    	return context.getApplicationContext().getSharedPreferences(PREFS_REPORT_SETTINGS, Context.MODE_PRIVATE);
    }

    /**
     * Inserts report into Db
     */
    public void insertReport(Report report)
    {
    	// This method and those below forward straight to the static dbInterface with no checks of
    	// their own. What happens on null or missing data is up to that interface.
    	dbInterface.insertReport(report);
    }
    
    /**
     * Read report according to its ID
     */
    public Report getReport(String reportId)
    {
    	return dbInterface.readReport(reportId);
    }
    
    /**
     * Retrieve reports accoding to search criteria
     */
    public List<Report> retrieveReports(String sort, String searchKey, String autoFlag)
    {
    	return dbInterface.readReports(sort, searchKey, autoFlag);
    }
    
    /**
     * Update Report
     */
    public void updateReport(Report report)
    {
    	dbInterface.updateReport(report);
    }
    
    /**
     * Delete Report
     */
    public void deleteReport(Report report)
    {
    	dbInterface.deleteReport(report);
    }
    
    /**
     * Get footer by name
     */
    public String getFooterByName(String id)
    {
    	return dbInterface.readFooterByName(id);
    }
    
    
    /**
     * Gets footer name according to its type
     */
    public String getFooterNameFromType(Context context, String id)
    {
    	// A type with no case here returns an empty string. A null type makes the switch throw
    	// NullPointerException.
    	Report.ReportFooterType type = Report.ReportFooterType.getEnum(id);
    	switch (type) 
    	{
			case NoneId:
				return context.getString(R.string.none);
			case CreatedById:
				return context.getString(R.string.created_by);
			case CreationDateId:
				return context.getString(R.string.creation_date);
			case PageNumberId:
				return context.getString(R.string.page_number);
			case PageNumberDetailedId:
				return context.getString(R.string.page_number_total_pages);
    	}
    	return "";
    }
    
    /**
     * Get measurement group 
     */
    public ReportMeasurement getReportMeasGroup(String groupId, String reportId)
    {
    	
    	return dbInterface.readReportMeasGroup(groupId, reportId);
    }

    /**
     * Insert report measurement group into DB
     */
    public void insertReportMeasurementGroup(ReportMeasurement reportMeasurement)
    {
    	dbInterface.insertReportMeasGroup(reportMeasurement);
    }

    
    /**
     * Retrieve report measurements according to report scpecified
     */
    public List<ReportMeasurement> retrieveReportMeasurements(Report report)
    {
    	// report must not be null, because its reportId is read here.
    	return dbInterface.readReportMeasGroups(report.reportId);
    }
    
    
    /**
     * Returns specified component for specified report
     */
    public ReportComponent getReportComponent(Report report, String compId)
    {
    	return dbInterface.readReportComponent(report, compId);
    }
    
    /**
     * Insters text note
     */
    public void insertTextNote(TextNote textNote)
    {
    	dbInterface.insertTextNote(textNote);
    }
    
    /**
     * Retrieves text notes for specified report
     */
    public List<TextNote> retrieveTextNotes(Report report)
    {
    	return dbInterface.readTextNotes(report);
    }
    
    /**
     * Delete text note
     */
    public void deleteTextNote(TextNote textNote)
    {
    	dbInterface.deleteTextNote(textNote);
    }
    
    
    /**
     * Update report Measurement
     */
    public void updateReportMeasurement(ReportMeasurement reportMeasurement)
    {
    	dbInterface.updateReportMeasGroup(reportMeasurement);
    }
    
    /**
     * Delete report measurement
     */
    public void deleteReportMeasurent(ReportMeasurement reportMeasurement)
    {
    	dbInterface.deleteReportMeasurement(reportMeasurement);
    }
    
    /**
     * Read text notes for specified report
     */
    public List<TextNoteTemp> retrieveTextNotes(String reportId)
    {
    	return dbInterface.readTextNotes(reportId);
    }

    /**
     * Update repoer component
     */
    public void updateReportComponent(ReportComponent reportComponent)
    {
    	dbInterface.updateReportComponent(reportComponent);
    }
    
    /**
     * Gets report component setting
     */
    public boolean getReportComponentSetting(ReportComponent reportComponent, String setting)
    {
    	return dbInterface.readReportComponentSetting(reportComponent, setting);
    }
    
	/**
	 * executed raw query fro database
	 */
	public static Cursor rawQuery(String query)
	{
		// Static, so it works only after getInstance has set dbInterface at least once. Before
		// that dbInterface is null and the call throws NullPointerException.
		return dbInterface.rawQuery(query);
	}
	
	/**
	 * Update text note
	 */
	public void updateTextNote(TextNote textNote)
	{
		dbInterface.updateTextNote(textNote);
	}
	
	
	/**
	 * Gets compact measurement group
	 */
	public CompactMeasurementGroup getCompactMeasGroup(String measGroupId)
	{
		return dbInterface.getCompactMeasGroup(measGroupId);
	}
	

	/**
	 * Get User accoung
	 */
	public UserAccount getUser(String userId)
	{
		return dbInterface.readUserAccount(userId);
	}
	
	/**
	 * Update report measurement
	 */
	public void updateInDatabaseReportMeasurement(ReportMeasurement reportMeasurement)
	{
		dbInterface.updateInDatabaseReportMeasurement(reportMeasurement);
	}
	
	/**
	 * Retrieve measurement group from recordID
	 */
	public CompactMeasurementGroup retrieveMeasGroup(String recordId)
	{
		return dbInterface.readMeasGroup(recordId);
	}
	
	/**
	 * checks if report exists
	 */
	public boolean checkIfReportExists(Report report)
	{
		return dbInterface.checkIfReportExists(report);
	}
	
	/**
	 * Inserts report compoenent
	 */
	public void insertReportComponent(ReportComponent reportComponent)
	{
		dbInterface.insertReportComponent(reportComponent);
	}
	
	/**
	 * checks if report measuremnt esixts
	 */
	public boolean checkIfReportMeasurementExists(ReportMeasurement reportMeasurement)
	{
		return dbInterface.checkIfReportMeasurementExists(reportMeasurement);
	}
	
	/**
	 * Checks if textnote exists
	 */
	public boolean checkIfTextNoteExists(TextNote text)
	{
		return dbInterface.checkIfTextNoteExists(text);
	}
	
}
