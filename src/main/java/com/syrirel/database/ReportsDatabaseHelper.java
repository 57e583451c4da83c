package com.syrirel.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.ReportComponents;
import com.dorvalia.managedobject.TextNoteTemp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class should be used to do database calls to ratio engine, to get
 * ManagedObjects.
 */
public class ReportsDatabaseHelper implements SVLibraryDBInterface {
    /**
     * Holds the single instance. The Context passed on the first getInstance call is the one kept
     * for its whole life, and later contexts are ignored.
     */
    private static ReportsDatabaseHelper sInstance;
    /**
     * Context - context object.
     */
    private final Context mContext;
    private SQLiteDatabase db;

    // Uses the writable database of the shared FlukeDatabaseHelper instance.
    private ReportsDatabaseHelper(Context context) {
        this.mContext = context;
        FlukeDatabaseHelper mDbHelper = FlukeDatabaseHelper.getInstance(context);
        // The writable database is fetched once here and is shared by every method of this class.
        db = mDbHelper.getWritableDatabase();
    }

    /**
     * Synchronized so that two first calls on different threads cannot each build an instance.
     */
    public static synchronized ReportsDatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ReportsDatabaseHelper(context);
        }
        return sInstance;
    }

    // Doubles single quotes so the value can be placed inside an SQL string literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    // Query to search reports if user performs search
    private String constructReportsSearch(String searchText) {
        // Escaping runs after lower-casing, so "O'Brien" becomes "o''brien". A null term throws
        // NullPointerException here, and readReports calls this only with a non-null term.
        searchText = escapeSql(searchText.toLowerCase());
        // The lower-cased, quote-escaped term is pasted into every LIKE, and it is also tested
        // against the fixed strings 'basic report' and 'thermal image report'. A search for
        // "thermal" therefore returns every report whose reportTypeId is ThermalId, whatever its
        // text. Cover fields count only when Report.showCover = '1', and note title or text only
        // when Report.showSummary = '1'. Report.createdBy and UserAccount.fullName always count.
        String searchString = " AND (((Report.coverTitle LIKE '%" + searchText + "%' OR "
                + "Report.coverSubtitle LIKE " + "'%" + searchText + "%' OR " + "Report"
                + ".companyName LIKE '%" + searchText + "%' OR Report.companyInfo LIKE '%"
                + searchText + "%' OR Report.addlInfo LIKE " + "'%" + searchText + "%') AND "
                + "Report.showCover = '1') OR" + " Report.createdBy LIKE '%" + searchText
                + "%' OR ((TextNote.textTitle LIKE '%" + searchText + "%' OR TextNote.textNote "
                + "LIKE " + "'%" + searchText + "%' ) AND Report.showSummary = '1') "
                + "OR UserAccount.fullName LIKE '%" + searchText + "%' OR ('basic report' "
                + "LIKE '%" + searchText + "%' AND Report.reportTypeId = '" + Report.ReportType
                .BasicId.getValue() + "') OR ('thermal image report' LIKE '%"
                + searchText + "%' AND Report.reportTypeId = '" + Report.ReportType.ThermalId
                .getValue() + "') )";
        return searchString;
    }

    /**
     * Returns list of report objects, where is equivalent to AND in SQL and
     * order by is sort conditions and property names. For example: where =
     * "reportId='ReportId1'" and order by "reportId" would retrieve those
     * Reports from database, where reportId is as stated in where, and sorted
     * by reportId. Without a where condition the reports of the logged-in
     * user's organization are returned.
     *
     * @param where   - where condition
     * @param orderBy - sort condition and property names
     * @param search  - Search condition
     * @return List of Report objects
     */
    @Override
    public List<Report> readReports(String where, String orderBy, String search) {
        // JOINs TextNote and UserAccount to report so reports can be searched on
        // basic text notes and user account full name
        String sql = "SELECT DISTINCT Report.reportId, UserAccount.fullName FROM Report LEFT " +
                "JOIN " +
                "TextNote ON REPORT.ReportId = TextNote.objectId LEFT JOIN UserAccount ON REPORT" +
                ".createdBy = UserAccount.userAccountId " +
                " WHERE Report.dirtyFlag <> 3 AND Report.createdBy = UserAccount.userAccountId";
        // The WHERE clause requires Report.createdBy to equal UserAccount.userAccountId, so a
        // report whose creator has no UserAccount row is left out even though both joins are LEFT
        // JOINs. The TextNote join yields one row per note, and DISTINCT collapses these so each
        // report id comes back once. Rows with dirtyFlag 3 are skipped.
        String where1 = where;
        List<String> args = new ArrayList<>();
        // With no caller clause, results are limited to the organization of the first user in the
        // login response, passed as a bound argument. A caller clause replaces that limit entirely
        // and is appended as raw SQL after AND, so it must arrive already escaped.
        if (where1 == null) {
            UserAccount user = ((FlukeApplication) mContext.getApplicationContext())
                    .getLoginAPIResponse().user.get(0);
            where1 = " AND Report.organizationId = ?";
            args.add(user.organizationId);
            sql += where1;
        } else {
            sql += " AND ";
            sql += where1;
        }
        if (search != null) {
            sql += constructReportsSearch(search);
        }
        // orderBy is appended as raw SQL as well. Without it, the most recently modified reports
        // come first.
        if (orderBy != null) {
            sql += " ORDER BY ";
            sql += orderBy;
        } else {
            sql += " ORDER BY Report.modifiedDate DESC";
        }
        // args holds the organization id only when that filter was added, which matches the one ?
        // placeholder. Otherwise it is empty.
        Cursor c = db.rawQuery(sql, args.toArray(new String[0]));
        List<Report> reportsList = new ArrayList<>();
        while (c.moveToNext()) {
            String reportId = c.getString(c.getColumnIndex("reportId"));
            // Each id is read again in full through readReport, one extra read per row. A failed
            // read is logged there and the Report is still added to the list.
            Report report = readReport(reportId);
            reportsList.add(report);
        }
        c.close();
        return reportsList;
    }

    /**
     * Returns the report measurements of the given report, ordered by creation date.
     *
     * @param reportId - Id of the report
     * @return list of report measurements
     */
    @Override
    public List<ReportMeasurement> readReportMeasGroups(String reportId) {
        String sql = "SELECT DISTINCT reportMeasId, measGroupId FROM ReportMeasurement";
        // Rows with dirtyFlag 3 are skipped. Results come oldest first by createdDate.
        String where = " WHERE reportId = ? AND dirtyFlag <> 3";
        String orderBy = " ORDER BY createdDate";
        sql += where;
        sql += orderBy;
        List<ReportMeasurement> reportMeasurementList = new ArrayList<>();
        Cursor c = db.rawQuery(sql, new String[]{reportId});
        while (c.moveToNext()) {
            String reportMeasId = c.getString(c.getColumnIndex("reportMeasId"));
            // Each id is read again in full, one extra read per row.
            ReportMeasurement reportMeasurement = readReportMeasGroup(reportMeasId);
            reportMeasurementList.add(reportMeasurement);
        }
        c.close();
        return reportMeasurementList;
    }

    /**
     * Persists the given Report object to underlying data Store, with the
     * logged-in user as its creator.
     *
     * @param report - new Report Object to be inserted
     */
    @Override
    public void insertReport(Report report) {
        // No exception leaves this method. Every exception is logged, and the caller cannot tell
        // whether the row was written.
        try {
            // The first user in the login response is taken as the logged-in user, so the login
            // response must be loaded before a report is inserted. createdBy is set before
            // create(db) because readReports only returns reports whose createdBy matches a
            // UserAccount.
            UserAccount user = ((FlukeApplication) mContext.getApplicationContext())
                    .getLoginAPIResponse().user.get(0);
            report.createdBy = user.userAccountId;
            report.create(db);
        } catch (ManagedObjectTypeException e) {
            Crashlytics.logException(e);
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Returns the Report object, for a given report Id.
     *
     * @param reportId - Id of Report object
     * @return Report object
     */
    @Override
    public Report readReport(String reportId) {
        Report report = new Report();
        report.reportId = reportId;
        try {
            // If the read throws, the exception is logged and the Report is still returned with
            // reportId set, so this never returns null. The single-object reads below follow the
            // same rule.
            report.readFromDatabase(db, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return report;
    }

    /**
     * Deletes the supplied Report object from underlying data Store.
     *
     * @param managedObjectReport - ManagedObjectReport Object to be deleted
     */
    @Override
    public void deleteReport(Report managedObjectReport) {
        // As in insertReport, every exception is logged and none reaches the caller.
        try {
            managedObjectReport.delete(db);
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
        } catch (ManagedObjectTypeException e) {
            Crashlytics.logException(e);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void deleteReportInDb(Report report) {
        try {
            // Only the two checked exceptions are caught here. A runtime exception from
            // deleteFromDatabase reaches the caller, unlike in deleteReport.
            report.deleteFromDatabase(db);
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
        } catch (ManagedObjectTypeException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Deletes the given list of ManagedObjectReport objects from the data
     * store.
     *
     * @param managedObjectReport - List of managed objects reports to be
     *                            deleted.
     */
    @Override
    public void deleteListReport(List<Report> managedObjectReport) {
        try {
            // Only the two checked exceptions are caught. Runtime exceptions from the list delete
            // reach the caller.
            ManagedObject.deleteListFromDatabase(db, managedObjectReport);
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
        } catch (ManagedObjectTypeException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Updates a list of Reports
     *
     * @param reports - List of Report objects to be updated.
     */
    @Override
    public void insertReports(List<Report> reports) {
        try {
            // The list is written with updateListInDatabase rather than create. Any failure is
            // logged and the call returns normally.
            ManagedObject.updateListInDatabase(db, reports, true, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void updateReport(Report report) {
        // Same handling as deleteReport: every exception is logged.
        try {
            report.update(db);
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
        } catch (ManagedObjectTypeException e) {
            Crashlytics.logException(e);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public List<ReportComponent> readReportComponents(Report report) {
        // On a failed read, the empty list created above is returned.
        String where = "reportId = '" + escapeSql(report.reportId) + "'";
        List<ReportComponent> reportComponentsList = new ArrayList<>();
        try {
            reportComponentsList = (List<ReportComponent>) ReportComponentType.readListFromDatabase(db,
                    ReportComponent.class, where, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return reportComponentsList;
    }

    @Override
    public ReportComponent readReportComponent(Report report, String cmpTypeId) {
        List<ReportComponent> reportComponents = new ArrayList<>();
        String reportId = report.reportId;
        // Both ids are escaped and quoted, so this clause is safe to pass as a where string for
        // these two values.
        String where = "reportId = '" + escapeSql(reportId) + "' AND reportCompTypeId = '"
                + escapeSql(cmpTypeId) + "'";
        try {
            reportComponents = (List<ReportComponent>) ReportComponent.readListFromDatabase(db,
                    ReportComponent.class, where, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // The report must have a component of cmpTypeId. An empty result, including one left by a
        // failed read, makes get(0) throw IndexOutOfBoundsException.
        return reportComponents.get(0);
    }

    /**
     * Returns the UserAccount object, for a given User Id.
     *
     * @param loggedInUserId - Id of UserAccount object
     * @return UserAccount object
     */
    @Override
    public UserAccount readUserAccount(String loggedInUserId) {
        UserAccount user = new UserAccount();
        user.userAccountId = loggedInUserId;
        try {
            user.readFromDatabase(db, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return user;
    }

    /**
     * Returns the ReportMeasurement object, for the given report measurement Id.
     *
     * @param reportMeasId - Id of the measurement in a report
     * @return ReportMeasurement object
     */
    @Override
    public ReportMeasurement readReportMeasGroup(String reportMeasId) {
        ReportMeasurement reportMeasurement = new ReportMeasurement();
        reportMeasurement.reportMeasId = reportMeasId;
        try {
            reportMeasurement.readFromDatabase(db, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return reportMeasurement;
    }

    /**
     * Inserts the given report measurement to the underlying data store.
     *
     * @param reportMeasurementGroup - New managed object measurement to be
     *                               inserted
     */
    @Override
    public void insertReportMeasGroup(ReportMeasurement reportMeasurementGroup) {
        try {
            reportMeasurementGroup.create(db);
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
        } catch (ManagedObjectTypeException e) {
            Crashlytics.logException(e);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Updates the given report measurement located in the underlying data
     * store.
     *
     * @param reportMeasurement - Managed object measurement to be updated
     */
    @Override
    public void updateReportMeasGroup(ReportMeasurement reportMeasurement) {
        try {
            reportMeasurement.update(db);
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
        } catch (ManagedObjectTypeException e) {
            Crashlytics.logException(e);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Deletes a managed object measurement in the underlying data store.
     *
     * @param reportMeasurement - Managed object measurement to be deleted.
     */
    @Override
    public void deleteReportMeasurement(ReportMeasurement reportMeasurement) {
        try {
            reportMeasurement.delete(db);
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
        } catch (ManagedObjectTypeException e) {
            Crashlytics.logException(e);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Deletes a list of Report Measurements in  the underlying data store.
     *
     * @param reportMeasurements List of Report Measurements to be deleted.
     */
    @Override
    public void deleteListReportMeasGroups(List<ReportMeasurement> reportMeasurements) {
        try {
            // Only the two checked exceptions are caught. Runtime exceptions reach the caller.
            ManagedObject.deleteListFromDatabase(db, reportMeasurements);
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
        } catch (ManagedObjectTypeException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Returns the first Report Measurement object, for a given measurement group
     * Id and report Id.
     *
     * @param measGroupId - Id of Measurement Object in Report
     * @param reportId    - Id of Report Object
     * @return ReportMeasurement object
     */
    @Override
    public ReportMeasurement readReportMeasGroup(String measGroupId, String reportId) {
        String where = "measGroupId = '" + escapeSql(measGroupId) + "' AND reportId = '"
                + escapeSql(reportId) + "'";
        List<ReportMeasurement> reportMeasurementList = new ArrayList<>();
        try {
            reportMeasurementList = (List<ReportMeasurement>) ManagedObject.readListFromDatabase(db,
                    ReportMeasurement.class, where, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // Same rule as above: no match, or a failed read, makes get(0) throw
        // IndexOutOfBoundsException. Unlike readReportMeasGroups, there is no dirtyFlag filter.
        return reportMeasurementList.get(0);
    }

    /**
     * Returns the ManagedObject object, for a given measurement group Id.
     *
     * @param measGroupId - measurement group id
     * @return CompactMeasurementGroup object
     */
    @Override
    public CompactMeasurementGroup readMeasGroup(String measGroupId) {
        CompactMeasurementGroup measurementGroup = new CompactMeasurementGroup();
        measurementGroup.measGroupId = measGroupId;
        try {
            measurementGroup.readFromDatabase(db, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return measurementGroup;
    }

    /**
     * Returns the first Report Measurement, for a given measurement file and
     * report Id.
     *
     * @param measurementFile the measurement file in the measurement header
     * @param reportId        the report id in the report measurement
     * @return ReportMeasurement object
     */
    @Override
    public ReportMeasurement readReportMeasGroup(File measurementFile, String reportId) {
        // File.toString() returns the path in the form the File was built with, so the stored
        // measFile must use that same form. An absolute path and a relative path to the same file
        // do not match.
        String where = "measFile = '" + escapeSql(measurementFile.toString()) + "' AND reportId = '" +
                escapeSql(reportId) + "'";
        List<ReportMeasurement> reportMeasurementList = new ArrayList<>();
        try {
            reportMeasurementList = (List<ReportMeasurement>) ManagedObject.readListFromDatabase(db,
                    ReportMeasurement.class, where, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // At least one row must match. get(0) on an empty result throws IndexOutOfBoundsException,
        // and that includes the case where the read itself threw and was logged. With several
        // matches, the first in read order is returned.
        return reportMeasurementList.get(0);
    }

    /**
     * Determines if the report measurement in the report measurement table
     * already exists.
     *
     * @param reportMeasurement - Report measurement object to be compared
     * @return true if the report measurement is found, else false. .
     */
    @Override
    public boolean checkIfReportMeasurementExists(ReportMeasurement reportMeasurement) {
        boolean reportCheck = false;
        List<ReportMeasurement> reportMeasurements = new ArrayList<>();
        // Matches on reportMeasId only. Other fields of the passed object play no part.
        String where = "reportMeasId = '" + escapeSql(reportMeasurement.reportMeasId) + "'";
        try {
            reportMeasurements = (List<ReportMeasurement>) ReportMeasurement.readListFromDatabase(db,
                    ReportMeasurement.class, where, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // A failed read leaves the list empty, so the answer is false rather than an exception.
        // checkIfTextNoteExists and checkIfReportExists behave the same way.
        if (reportMeasurements.size() != 0) {
            reportCheck = true;
        }
        return reportCheck;
    }

    /**
     * Insert the given report component into the underlying data store.
     *
     * @param reportComponent - New report component to be inserted
     */
    @Override
    public void insertReportComponent(ReportComponent reportComponent) {
        try {
            reportComponent.create(db);
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
        } catch (ManagedObjectTypeException e) {
            Crashlytics.logException(e);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    private void insertReportComponentType(ReportComponentType reportComponentType) {
        try {
            reportComponentType.insertIntoDatabase(db);
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
        } catch (ManagedObjectTypeException e) {
            Crashlytics.logException(e);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Returns the ReportComponent object, for the given report Component Id.
     *
     * @param reportComponentId - Id of the report component
     * @return ReportComponent object
     */
    @Override
    public ReportComponent readReportComponent(String reportComponentId) {
        ReportComponent reportComponent = new ReportComponent();
        reportComponent.reportComponentId = reportComponentId;
        try {
            reportComponent.readFromDatabase(db, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return reportComponent;
    }

    /**
     * Update the given report component in the underlying data store.
     *
     * @param reportComponent - report component to be updated
     */
    @Override
    public void updateReportComponent(ReportComponent reportComponent) {
        try {
            reportComponent.update(db);
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
        } catch (ManagedObjectTypeException e) {
            Crashlytics.logException(e);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Determines if the report component settings is enabled.
     *
     * @param reportComponent        - Report component
     * @param reportComponentSetting - Report component setting name
     * @return true if the report component setting is enabled, else false. .
     */
    @Override
    public boolean readReportComponentSetting(ReportComponent reportComponent, String
            reportComponentSetting) {

        boolean reportCompSettings = true;
        int repCmpSettingPlace = 0;
        if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.BasicInfoId.getValue
                ())) {
            repCmpSettingPlace = ReportComponents.BasicInfoReportComponent.getReportComponentPlace
                    (reportComponentSetting);
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType
                .BasicInfoTiId.getValue
                        ())) {
            // BasicInfoTiId uses the same flag layout as BasicInfoId.
            repCmpSettingPlace = ReportComponents.BasicInfoReportComponent.getReportComponentPlace
                    (reportComponentSetting);
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.ImageInfoId
                .getValue
                        ())) {
            repCmpSettingPlace = ReportComponents.ImageInfoReportComponent.getReportComponentPlace
                    (reportComponentSetting);
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.MarkerInfoId
                .getValue
                        ())) {
            repCmpSettingPlace = ReportComponents.MarkerInfoReportComponent.getReportComponentPlace
                    (reportComponentSetting);
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.OptionsId
                .getValue
                        ())) {
            repCmpSettingPlace = ReportComponents.ImageOptionsReportComponent.getReportComponentPlace
                    (reportComponentSetting);
        }

        // reportCompSettings is a string of '0'/'1' flags, and the position is found from the
        // setting name by the layout of the component type. Only '0' means disabled, and any other
        // character reads as enabled. A position at or past the string length throws
        // StringIndexOutOfBoundsException. Example: settings "101" with position 1 gives false.
        if (reportComponent.reportCompSettings.charAt(repCmpSettingPlace) == '0') {
            reportCompSettings = false;
        }
        return reportCompSettings;
    }

    /**
     * Update setting of the component of a report located in the underlying
     * data store.
     *
     * @param reportComponent        - Report Component
     * @param reportComponentSetting - report component setting to be
     *                               updated
     * @param enabled                - Report component setting state
     */
    @Override
    public void updateReportComponentSetting(ReportComponent reportComponent,
                                             String reportComponentSetting, boolean enabled) {
        int repCmpSettingPlace;
        if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.BasicInfoId.getValue
                ())) {
            repCmpSettingPlace = ReportComponents.BasicInfoReportComponent.getReportComponentPlace
                    (reportComponentSetting);
            // Each branch copies the flags, sets one position and stores the new string, so the
            // string's length never changes. Example: "101" with position 1 and enabled true gives
            // "111".
            StringBuilder sb = new StringBuilder(reportComponent.reportCompSettings);
            if (enabled) {
                sb.setCharAt(repCmpSettingPlace, '1');
            } else {
                sb.setCharAt(repCmpSettingPlace, '0');
            }
            reportComponent.reportCompSettings = sb.toString();
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType
                .BasicInfoTiId.getValue
                        ())) {
            repCmpSettingPlace = ReportComponents.BasicInfoReportComponent.getReportComponentPlace
                    (reportComponentSetting);
            StringBuilder sb = new StringBuilder(reportComponent.reportCompSettings);
            if (enabled) {
                sb.setCharAt(repCmpSettingPlace, '1');
            } else {
                sb.setCharAt(repCmpSettingPlace, '0');
            }
            reportComponent.reportCompSettings = sb.toString();
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.ImageInfoId
                .getValue
                        ())) {
            repCmpSettingPlace = ReportComponents.ImageInfoReportComponent.getReportComponentPlace
                    (reportComponentSetting);
            StringBuilder sb = new StringBuilder(reportComponent.reportCompSettings);
            if (enabled) {
                sb.setCharAt(repCmpSettingPlace, '1');
            } else {
                sb.setCharAt(repCmpSettingPlace, '0');
            }
            reportComponent.reportCompSettings = sb.toString();
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.MarkerInfoId
                .getValue
                        ())) {
            repCmpSettingPlace = ReportComponents.MarkerInfoReportComponent.getReportComponentPlace
                    (reportComponentSetting);
            StringBuilder sb = new StringBuilder(reportComponent.reportCompSettings);
            if (enabled) {
                sb.setCharAt(repCmpSettingPlace, '1');
            } else {
                sb.setCharAt(repCmpSettingPlace, '0');
            }
            reportComponent.reportCompSettings = sb.toString();
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.OptionsId
                .getValue
                        ())) {
            repCmpSettingPlace = ReportComponents.ImageOptionsReportComponent.getReportComponentPlace
                    (reportComponentSetting);
            StringBuilder sb = new StringBuilder(reportComponent.reportCompSettings);
            if (enabled) {
                sb.setCharAt(repCmpSettingPlace, '1');
            } else {
                sb.setCharAt(repCmpSettingPlace, '0');
            }
            reportComponent.reportCompSettings = sb.toString();
        }
        // The update runs even when no branch matched, in which case the flags are written back
        // unchanged.
        try {
            reportComponent.update(db);
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
        } catch (ManagedObjectTypeException e) {
            Crashlytics.logException(e);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Enables or disables the given report component and updates it in the
     * underlying data store.
     *
     * @param reportComponent - Report Component to be updated
     * @param enabled         - whether the report component is enabled
     */
    @Override
    public void updateReportComponent(ReportComponent reportComponent,
                                      boolean enabled) {
        try {
            // The flag is set before update, so it stays changed in memory even if the update
            // throws.
            reportComponent.enableReportComp = enabled;
            reportComponent.update(db);
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
        } catch (ManagedObjectTypeException e) {
            Crashlytics.logException(e);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Determines if the text note in the underlying data store already exists.
     *
     * @param textNote - Text Note to be searched
     * @return true if the text note is found, else false. .
     */
    @Override
    public boolean checkIfTextNoteExists(TextNote textNote) {
        boolean reportCmp = false;
        List<TextNote> TextNotes = new ArrayList<>();
        String where = "textNoteId = '" + escapeSql(textNote.textNoteId) + "'";
        try {
            TextNotes = (List<TextNote>) TextNote.readListFromDatabase(db, TextNote.class, where, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        if (TextNotes.size() != 0) {
            reportCmp = true;
        }
        return reportCmp;
    }

    /**
     * Inserts the given text note into the underlying data store.
     *
     * @param textNote - Text Note to be inserted
     */
    @Override
    public void insertTextNote(TextNote textNote) {
        try {
            textNote.insertIntoDatabase(db);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Returns the text notes, for a given Measurement Group Id.
     *
     * @param measGroupId- measGroupId Object
     * @return List of TextNoteTemp objects
     */

    @Override
    public List<TextNoteTemp> readTextNotes(String measGroupId) {
        List<TextNote> textNotes = new ArrayList<>();
        // Unlike readTextNotes(Report), this matches objectId only, with no objectType or
        // dirtyFlag filter.
        String where = "objectId = '" + escapeSql(measGroupId) + "'";
        try {
            textNotes = (List<TextNote>) TextNote.readListFromDatabase(db, TextNote.class, where, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        List<TextNoteTemp> notes = new ArrayList<>();
        for (TextNote textNote : textNotes) {
            // Only the created date, modified date and text are carried into TextNoteTemp. Title
            // and id are not kept.
            TextNoteTemp tempNote = new TextNoteTemp(textNote.createdDate, textNote
                    .modifiedDate, textNote.textNote);
            notes.add(tempNote);
        }
        return notes;
    }

    /**
     * Returns list of TextNote objects, for a given Report Object.
     *
     * @param report Object
     * @return List of TextNote objects
     */
    @Override
    public List<TextNote> readTextNotes(Report report) {
        new HashMap<>();
        List<TextNote> textNotes = new ArrayList<>();
        String sql = "SELECT textNoteId FROM TextNote";
        // Only notes attached to a report and without dirtyFlag 3 are returned, newest
        // modification first.
        String where = " WHERE objectType = 'report' AND objectId = ? " +
                "AND dirtyFlag <> 3";
        String orderBy = " ORDER BY modifiedDate DESC";
        sql += where;
        sql += orderBy;
        Cursor c = db.rawQuery(sql, new String[]{report.reportId});
        while (c.moveToNext()) {
            String textNoteId = c.getString(c.getColumnIndex("textNoteId"));
            // Each note is read again in full through readTextNote, one extra read per row.
            TextNote textNote = readTextNote(textNoteId);
            textNotes.add(textNote);
        }
        c.close();
        return textNotes;
    }

    /**
     * Returns the TextNote object, for a given Text Note Id.
     *
     * @param textNoteId- TextNote Object
     * @return TextNote object
     */
    @Override
    public TextNote readTextNote(String textNoteId) {
        TextNote textNote = new TextNote();
        textNote.textNoteId = textNoteId;
        try {
            textNote.readFromDatabase(db, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return textNote;
    }

    /**
     * Determines if the report already exists in the underlying data store.
     *
     * @param report - report object to be searched
     * @return true if the report object is found, else false. .
     */
    @Override
    public boolean checkIfReportExists(Report report) {
        boolean reportCheck = false;
        List<Report> reports = new ArrayList<>();
        String where = "reportId = '" + escapeSql(report.reportId) + "'";
        try {
            reports = (List<Report>) Report.readListFromDatabase(db, Report.class, where, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        if (reports.size() != 0) {
            reportCheck = true;
        }
        return reportCheck;
    }

    /**
     * Updates the given report measurement located in the underlying data
     * store.
     *
     * @param reportMeasurement - Managed object measurement to be updated
     */
    @Override
    public void updateInDatabaseReportMeasurement(ReportMeasurement reportMeasurement) {
        try {
            reportMeasurement.updateInDatabase(db, true, true);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void insertTextNote(String textTitle, String textNote, Report report) {
        try {
            // The title is set after newTextNote and before create, so the stored row carries it.
            TextNote textNoteObject = TextNote.newTextNote(report, textNote);
            textNoteObject.textTitle = textTitle;
            textNoteObject.create(db);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Returns the CompactMeasurementGroup  object, for a given measurement group Id.
     *
     * @param measGroupId - Id of the measurement group
     * @return CompactMeasurementGroup object
     */
    @Override
    public CompactMeasurementGroup getCompactMeasGroup(String measGroupId) {
        CompactMeasurementGroup measurementGroup = new CompactMeasurementGroup();
        measurementGroup.measGroupId = measGroupId;
        try {
            // Same read as readMeasGroup. On failure the exception is logged and the object is
            // still returned with measGroupId set.
            measurementGroup.readFromDatabase(db, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return measurementGroup;
    }

    /**
     * Returns the footer type name for given id.
     *
     * @param repCompId - Footer id
     * @return string footer name based on the given id
     */
    @Override
    public String readFooterByName(String repCompId) {
        String footName = "";
        // Maps a footer id to its display name. An id not listed gives the empty string, and a
        // null id throws NullPointerException.
        if (repCompId.equals(Report.ReportFooterType.NoneId.getValue())) {
            footName = "None";
        } else if (repCompId.equals(Report.ReportFooterType.CreatedById.getValue())) {
            footName = "Created By";
        } else if (repCompId.equals(Report.ReportFooterType.CreationDateId.getValue())) {
            footName = "Creation Date";
        } else if (repCompId.equals(Report.ReportFooterType.PageNumberId.getValue())) {
            footName = "Page Number";
        } else if (repCompId.equals(Report.ReportFooterType.PageNumberDetailedId.getValue())) {
            footName = "Page Number/Total Pages";
        } else if (repCompId.equals(Report.ReportFooterType.PageNumberDetailedId.getValue())) {
            footName = "Page Number/Total Pages";
        }
        return footName;
    }

    @Override
    public List<Feature> readFeatureTable() {
        return null;
    }

    /**
     * Returns the user account id of the logged-in user.
     *
     * @return user account id
     */
    @Override
    public String readLoggedInUser() {
        // The first user in the login response is the logged-in user. The response must be loaded
        // before this is called.
        UserAccount user = ((FlukeApplication) mContext.getApplicationContext())
                .getLoginAPIResponse().user.get(0);
        return user.userAccountId;
    }

    /**
     * Deletes the given text Note from the underlying data store.
     *
     * @param textNote- Given textNote  Object
     */
    @Override
    public void deleteTextNote(TextNote textNote) {
        try {
            textNote.delete(db);
        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
        } catch (ManagedObjectTypeException e) {
            Crashlytics.logException(e);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Updates the given text Note in the underlying data store.
     *
     * @param textNote- Given textNote  Object
     */
    @Override
    public void updateTextNote(TextNote textNote) {
        try {
            textNote.update(db);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Deletes the text Notes of the given report that have the given title
     * from the underlying data store.
     *
     * @param report     - Report Object
     * @param textTitles - title of the text Notes to be deleted.
     */
    @Override
    public void deleteTextNote(Report report, String textTitles) {
        // Every note of this report with exactly this title is deleted, not just the first one. A
        // failed read leaves the list empty, so nothing is deleted.
        String where = "objectType = 'report' AND objectId = '" + escapeSql(report.reportId)
                + "' AND textTitle = '" + escapeSql(textTitles) + "'";
        List<TextNote> textNotes = new ArrayList<>();
        try {
            textNotes = (List<TextNote>) TextNote.readListFromDatabase(db, TextNote.class, where, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        try {
            // The whole loop sits in one try. The first delete that throws ends it, and the notes
            // after it stay in the database.
            for (TextNote textNote : textNotes) {
                textNote.delete(db);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Returns the raw cursor query for read queries
     *
     * @param sql - sql string
     * @return cursor
     */
    @Override
    public Cursor rawQuery(String sql) {
        // No bind arguments are passed, so sql must be complete and escaped. The caller owns the
        // returned Cursor and must close it.
        Cursor cursor = db.rawQuery(sql, new String[]{});
        return cursor;
    }
}
