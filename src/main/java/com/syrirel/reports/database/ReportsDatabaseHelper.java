/*
 * Reads and writes reports, report components, report measurements and text notes through one
 * shared SQLite handle. Single-row reads, inserts, updates and deletes go through each entity's
 * ManagedObject methods. Most methods catch exceptions, pass them to FirebaseCrashlyticsUtil and
 * then return an empty list, a blank entity or false, so callers get no error signal. The
 * logged-in user's account and organization ids come from the login response held by the
 * application context. Report listing runs a raw SQL join to collect distinct report ids, then
 * loads each report by id.
 */
package com.syrirel.reports.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Feature;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.SVLibraryDBInterface;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.ReportComponents;
import com.dorvalia.managedobject.TextNoteTemp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lazily created singleton that keeps the SQLiteDatabase opened in its constructor; nothing in
 * this class closes it.
 */
public class ReportsDatabaseHelper implements SVLibraryDBInterface {
    /**
     * Kept so the application context, and through it the login response, can be reached;
     * insertReport and readReports check it for null first.
     */
    private final Context mContext;
    private SQLiteDatabase db;
    private static ReportsDatabaseHelper sInstance;

    /**
     * The handle comes from FlukeDatabaseHelper's openDatabase, so that helper decides which
     * database file and connection are used.
     */
    private ReportsDatabaseHelper(Context context) {
        mContext = context;
        db = FlukeDatabaseHelper.getInstance(mContext).openDatabase();
    }

    /**
     * Synchronized so that two threads calling at once still create a single instance; the context
     * passed on later calls is ignored and the first caller's context is kept.
     */
    public static synchronized ReportsDatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ReportsDatabaseHelper(context);
        }
        return sInstance;
    }

    @Override
    public void insertReport(Report report) {
        // Without a context the login response can't be reached, so the report is silently not
        // created and nothing is recorded.
        if (null != mContext && null != mContext.getApplicationContext()){
            try {
                // createdBy is stamped from the first user of the login response before create
                // runs; a null response or empty user list throws here, the exception is recorded
                // below and the report is not created.
                report.createdBy = ((FlukeApplication) mContext.getApplicationContext()).getLoginAPIResponse().user.get(0).userAccountId;
                report.create(db);
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    @Override
    public void insertReports(List<Report> list) {
        try {
            // The whole list is written in one call; on failure the exception is only recorded,
            // and the caller gets no result either way.
            ManagedObject.updateListInDatabase(db, list, true, false);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    @Override
    public Report readReport(String reportId) {
        // A Report is returned even when no row matches or the read fails; it then carries only
        // the requested reportId.
        Report report = new Report();
        report.reportId = reportId;
        try {
            report.readFromDatabase(db, false);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        return report;
    }

    @Override
    public List<Report> readReports(String where, String order, String reportSearchString) {
        List<Report> list = new ArrayList<>();

        // With no open database an empty list is returned.
        if (db != null) {

            ArrayList<String> params = new ArrayList<>();
            String query;
            if (where != null) {
                // Joining TextNote and UserAccount can yield several rows per report, hence
                // DISTINCT plus the id set below; the WHERE repeats the user match, so a report
                // with no matching UserAccount row is dropped, and rows with dirtyFlag 3 are
                // excluded. The caller's where text adds no entries to params.
                query = "SELECT DISTINCT Report.reportId, UserAccount.fullName FROM Report LEFT JOIN TextNote ON REPORT.ReportId = TextNote.objectId LEFT JOIN UserAccount ON REPORT.modifiedBy = UserAccount.userAccountId OR REPORT.CreatedBy = UserAccount.userAccountId "
                    + " WHERE Report.dirtyFlag <> 3 AND (Report.modifiedBy = UserAccount.userAccountId OR Report.createdBy = userAccount.userAccountId) AND " + where;
            } else {
                if (null != mContext && null != mContext.getApplicationContext()) {
                    query = "SELECT DISTINCT Report.reportId, UserAccount.fullName FROM Report LEFT JOIN TextNote ON REPORT.ReportId = TextNote.objectId LEFT JOIN UserAccount ON REPORT.modifiedBy = UserAccount.userAccountId OR REPORT.CreatedBy = UserAccount.userAccountId "
                        + " WHERE Report.dirtyFlag <> 3 AND (Report.modifiedBy = UserAccount.userAccountId OR Report.createdBy = userAccount.userAccountId) AND Report.organizationId = ? ";
                    // The organization id fills the single ? in this query and must be added
                    // before any search arguments because it appears first in the SQL.
                    params.add(((FlukeApplication) mContext.getApplicationContext()).getLoginAPIResponse().user.get(0).organizationId);
                } else {
                    query = "SELECT DISTINCT Report.reportId, UserAccount.fullName FROM Report LEFT JOIN TextNote ON REPORT.ReportId = TextNote.objectId LEFT JOIN UserAccount ON REPORT.modifiedBy = UserAccount.userAccountId OR REPORT.CreatedBy = UserAccount.userAccountId "
                        + " WHERE Report.dirtyFlag <> 3 AND (Report.modifiedBy = UserAccount.userAccountId OR Report.createdBy = userAccount.userAccountId) AND "
                        + where;
                }
            }

            // constructReportsSearch appends fifteen placeholders, so exactly fifteen arguments
            // follow, in the same order as they appear in that fragment.
            if (reportSearchString != null) {
                query = query + constructReportsSearch();
                // SQLite LIKE ignores ASCII case by default, so a lowercased pattern still matches
                // 'Asset report' and mixed-case column text.
                reportSearchString = reportSearchString.toLowerCase();
                // Ten patterns in a row fill the five cover fields, createdBy, the two note
                // fields, fullName and the 'basic report' literal; after that, type ids and
                // patterns alternate. Example: search "therm" gives "%therm%", and 'thermal image
                // report' LIKE '%therm%' is true, so every report whose reportTypeId equals
                // ThermalId matches.
                params.add("%" + reportSearchString + "%");
                params.add("%" + reportSearchString + "%");
                params.add("%" + reportSearchString + "%");
                params.add("%" + reportSearchString + "%");
                params.add("%" + reportSearchString + "%");
                params.add("%" + reportSearchString + "%");
                params.add("%" + reportSearchString + "%");
                params.add("%" + reportSearchString + "%");
                params.add("%" + reportSearchString + "%");
                params.add("%" + reportSearchString + "%");
                params.add(Report.ReportType.BasicId.getValue());
                params.add("%" + reportSearchString + "%");
                params.add(Report.ReportType.ThermalId.getValue());
                params.add("%" + reportSearchString + "%");
                params.add(Report.ReportType.AssetReportId.getValue());
            }

            // The caller's order text is appended as is after ORDER BY; without it, the most
            // recently modified reports come first.
            if (order != null) {
               query = query + " ORDER BY ";
               query = query + order;
            } else {
               query = query + " ORDER BY " + "Report.modifiedDate DESC";
            }

            String[] selectionArgs = params.toArray(new String[params.size()]);

            // Tracks ids already taken so that each report appears once, at the position of its
            // first row in the sorted result.
            Set<String> seenReportIds = new HashSet<>();
            // The cursor is closed by try-with-resources; errors from rawQuery are not caught
            // here, unlike most methods, so they reach the caller.
            try (Cursor cursor = db.rawQuery(query, selectionArgs)) {
                while (cursor.moveToNext()) {
                    @SuppressLint("Range") String reportId = cursor.getString(cursor.getColumnIndex("reportId"));
                    // DISTINCT covers reportId together with fullName, so a report whose creator
                    // and modifier are different users returns two rows; Set.add returns false on
                    // the second and that row is skipped.
                    if (!seenReportIds.add(reportId)) continue;
                    // Each id is loaded fully through readReport, so one further query follows the
                    // list query for every report.
                    Report report = readReport(reportId);
                    if (report != null) list.add(report);
                }
            }
        }
        return list;
    }

    @Override
    public UserAccount readUserAccount(String accountId) {
        // Like readReport, this returns an object carrying only the requested id when the row is
        // missing or the read fails.
        UserAccount user = new UserAccount();
        user.userAccountId = accountId;
        try {
            user.readFromDatabase(db, false);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        return user;
    }

    @Override
    public void updateInDatabaseReportMeasurement(ReportMeasurement obj) {
        try {
            // Failures are recorded only; the caller can't tell whether the row changed.
            obj.updateInDatabase(db,true, true);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    @Override
    public CompactMeasurementGroup readMeasGroup(String measGroupId) {
        // Same read as getCompactMeasGroup: a blank group carrying only measGroupId comes back
        // when the read fails.
        CompactMeasurementGroup measurementGroup = new CompactMeasurementGroup();
        measurementGroup.measGroupId = measGroupId;
        try {
            measurementGroup.readFromDatabase(db, false);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        return measurementGroup;
    }

    @Override
    public void deleteReportInDb(Report report) {
        try {
            // Only the two checked exceptions are caught here, so runtime exceptions reach the
            // caller, while deleteReport catches every Exception.
            report.deleteFromDatabase(db);
        }catch (IllegalAccessException | ManagedObjectTypeException ex){
            FirebaseCrashlyticsUtil.recordException(ex);
        }
    }

    @Override
    public void updateReport(Report report) {
        try {
            report.update(db);
        }catch (Exception ex){
            FirebaseCrashlyticsUtil.recordException(ex);
        }
    }

    @Override
    public void deleteReport(Report report) {
        try{
            report.delete(db);
        }catch (Exception ex){
            FirebaseCrashlyticsUtil.recordException(ex);
        }
    }

    @Override
    public void deleteListReport(List<Report> reports) {
        try {
            // Deletes the whole list in one call; as in deleteReportInDb, only the two checked
            // exceptions are caught.
            ManagedObject.deleteListFromDatabase(db, reports);
        } catch (IllegalAccessException | ManagedObjectTypeException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    @Override
    public void insertReportComponent(ReportComponent reportComponent) {
        try {
            // Inserts the component as given; no creator or organization stamping happens here.
            reportComponent.create(db);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    @Override
    public boolean checkIfReportMeasurementExists(ReportMeasurement measurement) {
        List list = new ArrayList<>();
        // sqlEscapeString wraps the value in single quotes and doubles embedded quotes, e.g. ab'c
        // becomes 'ab''c'; String.valueOf turns a null id into the text "null", which is then
        // matched as a literal value.
        String where = "reportMeasId = " + DatabaseUtils.sqlEscapeString(String.valueOf(measurement.reportMeasId));
        try {
            list = ReportMeasurement.readListFromDatabase(db, ReportMeasurement.class, where, false);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        // A failed read leaves the list empty, so errors read as "does not exist".
        return list.size() != 0;
    }

    @Override
    public boolean checkIfTextNoteExists(TextNote textNote) {
        List list = new ArrayList<>();
        // Same existence test as for measurements, keyed on textNoteId; a read failure also gives
        // false.
        String where = "textNoteId = " + DatabaseUtils.sqlEscapeString(String.valueOf(textNote.textNoteId));
        try {
            list = TextNote.readListFromDatabase(db, TextNote.class, where, false);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        return list.size() != 0;
    }

    @Override
    public List<ReportComponent> readReportComponents(Report report) {
        // Components are read by reportId only, with no dirtyFlag filter; on failure an empty list
        // is returned.
        String where = "reportId = " + DatabaseUtils.sqlEscapeString(String.valueOf(report.reportId));
        List list = new ArrayList<>();
        try {
            list = ReportComponent.readListFromDatabase(db, ReportComponent.class, where, false);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        return list;
    }

    @Override
    public void insertTextNote(String title, String note, Report report) {
        try {
            // The note is built for the report first and its title set afterwards, so create
            // stores both.
            TextNote textNote = TextNote.newTextNote(report, note);
            textNote.textTitle = title;
            textNote.create(db);
        }catch (Exception e){
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    @Override
    public void insertTextNote(TextNote textNote) {
        try {
            // Uses insertIntoDatabase rather than create, unlike the title-and-text overload
            // above.
            textNote.insertIntoDatabase(db);
        } catch (Exception ex){
            FirebaseCrashlyticsUtil.recordException(ex);
        }
    }

    @Override
    public List<TextNote> readTextNotes(Report report) {
        // Only ids are queried, for notes attached to this report as objectType 'report' and not
        // carrying dirtyFlag 3, newest first; each is then loaded through readTextNote, and query
        // errors reach the caller.
        List<TextNote> list = new ArrayList<>();
        String[] selectionArgs = {report.reportId};
        String[] columns = {"textNoteId"};
        String where = " objectType = 'report' AND objectId = ? AND dirtyFlag <> 3";
        try (Cursor cursor = db.query("TextNote", columns, where, selectionArgs, null, null, "modifiedDate DESC")) {
            while (cursor.moveToNext()) {
                @SuppressLint("Range") String noteText = cursor.getString(cursor.getColumnIndex("textNoteId"));
                list.add(readTextNote(noteText));
            }
        }
        return list;
    }

    @Override
    public TextNote readTextNote(String textNoteId) {
        // Returns a note carrying only textNoteId when the row is missing or the read fails.
        TextNote textNote = new TextNote();
        textNote.textNoteId = textNoteId;
        try{
            textNote.readFromDatabase(db, false);
        }catch (Exception ex){
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        return textNote;
    }

    @Override
    public boolean checkIfReportExists(Report report) {
        List list = new ArrayList<>();
        // A report exists when at least one row has its id; read failures give false.
        String where = "reportId = " + DatabaseUtils.sqlEscapeString(String.valueOf(report.reportId));
        try {
            list = Report.readListFromDatabase(db, Report.class, where, false);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        return list.size() != 0;
    }

    @Override
    public void deleteTextNote(Report report, String title) {
        List list;
        // Matches every note on this report with exactly this title; zero matches deletes nothing,
        // and if one delete throws, the notes after it in the list are left in place.
        String where = "objectType = 'report' AND objectId = " + DatabaseUtils.sqlEscapeString(String.valueOf(report.reportId)) + " AND textTitle = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(title));
        try {
            list = TextNote.readListFromDatabase(db, TextNote.class, where, false);
            for (Object textNote : list) {
                ((TextNote) textNote).delete(db);
            }
        }catch (Exception ex){
            FirebaseCrashlyticsUtil.recordException(ex);
        }
    }

    @Override
    public void deleteReportMeasurement(ReportMeasurement measurement) {
        try{
            measurement.delete(db);
        }catch (Exception ex){
            FirebaseCrashlyticsUtil.recordException(ex);
        }
    }

    @Override
    public List<TextNoteTemp> readTextNotes(String objectId) {
        // Unlike readTextNotes(Report), this filter has no objectType or dirtyFlag condition and
        // no ordering.
        List list = new ArrayList<>();
        String where = "objectId = " + DatabaseUtils.sqlEscapeString(String.valueOf(objectId));

        try {
            list = TextNote.readListFromDatabase(db, TextNote.class, where, false);
        }catch (Exception ex){
            FirebaseCrashlyticsUtil.recordException(ex);
        }

        // Only created date, modified date and note text are copied into each TextNoteTemp; title
        // and ids are dropped. A failed read yields an empty list.
        List<TextNoteTemp> textNotes = new ArrayList<>();
        for (TextNote textNote : (List<TextNote>) list) {
            textNotes.add(new TextNoteTemp(textNote.createdDate, textNote.modifiedDate, textNote.textNote));
        }

        return textNotes;
    }

    @Override
    public ReportMeasurement readReportMeasGroup(File measGroup, String reportId) {
        // The file is matched by its toString path text; the first matching row is returned, or a
        // blank ReportMeasurement rather than null when none is found.
        String where = "measFile = " + DatabaseUtils.sqlEscapeString(measGroup.toString()) + " AND reportId = " + DatabaseUtils.sqlEscapeString(String.valueOf(reportId));
        List measurements = new ArrayList<>();
        try {
            measurements = ReportMeasurement.readListFromDatabase(db, ReportMeasurement.class, where, false);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }

        return !measurements.isEmpty() ? (ReportMeasurement) measurements.get(0) : new ReportMeasurement();

    }

    @Override
    public void updateReportComponent(ReportComponent report, boolean enableCompId) {
        try {
            // The flag is set on the object before saving, so it stays set in memory even when
            // update fails.
            report.enableReportComp = enableCompId;
            report.update(db);
        }catch (Exception ex){
            FirebaseCrashlyticsUtil.recordException(ex);
        }
    }

    /**
     * reportCompSettings is a string of '0' and '1' characters, one per setting; the component
     * type picks the lookup that maps settingId to a character position. Example: settings "101",
     * position 1, enable gives "111". A type that matches no branch leaves the settings unchanged,
     * though the component is still saved.
     */
    @Override
    public void updateReportComponentSetting(ReportComponent report, String settingId, boolean enableSettingId) {

        int index = 0;

        // equals is called on reportCompTypeId, so a null type throws before the try block and
        // reaches the caller, as does a position past the end of the settings string in setCharAt.
        if (report.reportCompTypeId.equals(ReportComponent.ReportComponentType.BasicInfoId.getValue())) {
            index = ReportComponents.BasicInfoReportComponent.getReportComponentPlace(settingId);
            StringBuilder builder = new StringBuilder(report.reportCompSettings);
            if (enableSettingId) {
                builder.setCharAt(index, '1');
            } else {
                builder.setCharAt(index, '0');
            }
            report.reportCompSettings = builder.toString();
        } else if (report.reportCompTypeId.equals(ReportComponent.ReportComponentType.BasicInfoTiId.getValue())) {
            // This type uses the same position lookup as BasicInfoId.
            index = ReportComponents.BasicInfoReportComponent.getReportComponentPlace(settingId);
            StringBuilder builder = new StringBuilder(report.reportCompSettings);
            if (enableSettingId) {
                builder.setCharAt(index, '1');
            } else {
                builder.setCharAt(index, '0');
            }
            report.reportCompSettings = builder.toString();
        } else if (report.reportCompTypeId.equals(ReportComponent.ReportComponentType.ImageInfoId.getValue())) {
            index = ReportComponents.ImageInfoReportComponent.getReportComponentPlace(settingId);
            StringBuilder builder = new StringBuilder(report.reportCompSettings);
            if (enableSettingId) {
                builder.setCharAt(index, '1');
            } else {
                builder.setCharAt(index, '0');
            }
            report.reportCompSettings = builder.toString();
        } else if (report.reportCompTypeId.equals(ReportComponent.ReportComponentType.MarkerInfoId.getValue())) {
            index = ReportComponents.MarkerInfoReportComponent.getReportComponentPlace(settingId);
            StringBuilder builder = new StringBuilder(report.reportCompSettings);
            if (enableSettingId) {
                builder.setCharAt(index, '1');
            } else {
                builder.setCharAt(index, '0');
            }
            report.reportCompSettings = builder.toString();
        } else if (report.reportCompTypeId.equals(ReportComponent.ReportComponentType.OptionsId.getValue())) {
            index = ReportComponents.ImageOptionsReportComponent.getReportComponentPlace(settingId);
            StringBuilder builder = new StringBuilder(report.reportCompSettings);
            if (enableSettingId) {
                builder.setCharAt(index, '1');
            } else {
                builder.setCharAt(index, '0');
            }
            report.reportCompSettings = builder.toString();
        }
        // The save runs for every type, including one that matched no branch.
        try {
            report.update(db);
        }catch (Exception ex){
            FirebaseCrashlyticsUtil.recordException(ex);
        }
    }

    @Override
    public ReportMeasurement readReportMeasGroup(String reportMeasId) {
        // Returns a ReportMeasurement carrying only reportMeasId when the row is missing or the
        // read fails.
        ReportMeasurement reportMeasurement = new ReportMeasurement();
        reportMeasurement.reportMeasId = reportMeasId;
        try{
            reportMeasurement.readFromDatabase(db, false);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        return reportMeasurement;
    }

    @Override
    public ReportComponent readReportComponent(String reportCompId) {
        // Returns a component carrying only its id when the row is missing or the read fails.
        ReportComponent reportComponent = new ReportComponent();
        reportComponent.reportComponentId = reportCompId;
        try {
            reportComponent.readFromDatabase(db, false);
        }catch (Exception ex){
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        return reportComponent;
    }

    @Override
    public void updateReportComponent(ReportComponent reportComponent) {
        try{
            // Saves the component as it stands; compare updateReportComponent(report, flag), which
            // sets enableReportComp first.
            reportComponent.update(db);
        } catch (Exception ex){
            FirebaseCrashlyticsUtil.recordException(ex);
        }
    }

    @Override
    public Cursor rawQuery(String query) {
        // Runs the caller's SQL with no bound arguments; the returned cursor belongs to the
        // caller, who must close it, and errors are not caught.
        return db.rawQuery(query, new String[0]);
    }

    @Override
    public String readLoggedInUser() {
        // Unlike insertReport, there is no context or null guard here, so a missing login response
        // or empty user list throws to the caller.
        return (((FlukeApplication) mContext.getApplicationContext()).getLoginAPIResponse().user.get(0).userAccountId);
    }

    @Override
    public void deleteTextNote(TextNote note) {
        try{
            // Deletes one given note; failures are recorded only.
            note.delete(db);
        }catch (Exception ex){
            FirebaseCrashlyticsUtil.recordException(ex);
        }
    }

    @Override
    public void updateTextNote(TextNote textNote) {
        try {
           textNote.update(db);
        }catch (Exception ex){
            FirebaseCrashlyticsUtil.recordException(ex);
        }
    }

    @Override
    public CompactMeasurementGroup getCompactMeasGroup(String measGroup) {
        // Same lookup as readMeasGroup: a blank group carrying only the id comes back on failure.
        CompactMeasurementGroup group = new CompactMeasurementGroup();
        group.measGroupId = measGroup;
        try{
            group.readFromDatabase(db, false);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        return group;
    }

    @Override
    public boolean readReportComponentSetting(ReportComponent report, String settingId) {

        int index = 0;

        if (report.reportCompTypeId.equals(ReportComponent.ReportComponentType.BasicInfoId.getValue())) {
            index = ReportComponents.BasicInfoReportComponent.getReportComponentPlace(settingId);
        } else if (report.reportCompTypeId.equals(ReportComponent.ReportComponentType.BasicInfoTiId.getValue())) {
            index = ReportComponents.BasicInfoReportComponent.getReportComponentPlace(settingId);
        } else if (report.reportCompTypeId.equals(ReportComponent.ReportComponentType.ImageInfoId.getValue())) {
            index = ReportComponents.ImageInfoReportComponent.getReportComponentPlace(settingId);
        } else if (report.reportCompTypeId.equals(ReportComponent.ReportComponentType.MarkerInfoId.getValue())) {
            index = ReportComponents.MarkerInfoReportComponent.getReportComponentPlace(settingId);
        } else if (report.reportCompTypeId.equals(ReportComponent.ReportComponentType.OptionsId.getValue())) {
            index = ReportComponents.ImageOptionsReportComponent.getReportComponentPlace(settingId);
        }
        return report.reportCompSettings.charAt(index) != '0';
    }

    @Override
    public String readFooterByName(String footerName) {
        // Maps footer type ids to display labels; an unknown id yields an empty string, and a null
        // name throws on equals.
        if (footerName.equals(Report.ReportFooterType.NoneId.getValue())) {
            return "None";
        } else if (footerName.equals(Report.ReportFooterType.CreatedById.getValue())) {
            return "Created By";
        } else if (footerName.equals(Report.ReportFooterType.CreationDateId.getValue())) {
            return "Creation Date";
        } else if (footerName.equals(Report.ReportFooterType.PageNumberId.getValue())) {
            return "Page Number";
        } else if (footerName.equals(Report.ReportFooterType.PageNumberDetailedId.getValue())) {
            return "Page Number/Total Pages";
        }
        return "";
    }

    @Override
    public void insertReportMeasGroup(ReportMeasurement obj) {
        try {
            // Creates the measurement row; failures are recorded only.
            obj.create(db);
        }catch (Exception ex){
            FirebaseCrashlyticsUtil.recordException(ex);
        }
    }

    @Override
    public List<ReportMeasurement> readReportMeasGroups(String reportId) {
        String[] args = {
                reportId
        };
        List<ReportMeasurement> reportMeasurements = new ArrayList<>();

        Set<String> measGroupId = new HashSet<>();
        String[] columns = {"reportMeasId", "measGroupId"};
        String where = "reportId = ? AND dirtyFlag <> 3";
        // The first argument true makes the query DISTINCT over reportMeasId and measGroupId; rows
        // with dirtyFlag 3 are excluded.
        try (Cursor cursor = db.query(true, "ReportMeasurement", columns, where, args, null, null, "createdDate", null)) {

            while (cursor.moveToNext()) {
                @SuppressLint("Range") String reportMeasId = cursor.getString(cursor.getColumnIndex("reportMeasId"));
                ReportMeasurement reportMeasurement = readReportMeasGroup(reportMeasId);
                // The group id is taken from the loaded object, not the cursor; if a load fails
                // and leaves it null, the first null is kept and later ones are skipped, since
                // HashSet accepts null.
                if (!measGroupId.contains(reportMeasurement.measGroupId)) {
                    measGroupId.add(reportMeasurement.measGroupId);
                    reportMeasurements.add(reportMeasurement);
                }
            }

        }
        return reportMeasurements;
    }

    @Override
    public ReportMeasurement readReportMeasGroup(String measGroupId, String reportId) {
        // Returns the first measurement of this group in this report, or a blank ReportMeasurement
        // when none exists or the read fails.
        String where = "measGroupId = " + DatabaseUtils.sqlEscapeString(String.valueOf(measGroupId)) + " AND reportId = " + DatabaseUtils.sqlEscapeString(String.valueOf(reportId));
        List measurements = new ArrayList<>();
        try {
            measurements = ReportMeasurement.readListFromDatabase(db, ReportMeasurement.class, where, false);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }

        return !measurements.isEmpty() ? (ReportMeasurement) measurements.get(0) : new ReportMeasurement();
    }

    @Override
    public void deleteListReportMeasGroups(List<ReportMeasurement> reportMeasurements) {
        try {
            // Only the two checked exceptions are caught, as in deleteListReport.
            ManagedObject.deleteListFromDatabase(db, reportMeasurements);
        } catch (IllegalAccessException | ManagedObjectTypeException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    @Override
    public void updateReportMeasGroup(ReportMeasurement reportMeasurement) {
        try{
            // Failures are recorded only; the in-memory object keeps any changes either way.
            reportMeasurement.update(db);
        } catch (Exception ex){
            FirebaseCrashlyticsUtil.recordException(ex);
        }
    }

    @Override
    public ReportComponent readReportComponent(Report report, String reportCompType) {
        List list = new ArrayList<>();
        // Unlike the other single-row readers, this returns null when no component of the type
        // exists or the read fails.
        String where = "reportId = " + DatabaseUtils.sqlEscapeString(String.valueOf(report.reportId)) + " AND reportCompTypeId = " + DatabaseUtils.sqlEscapeString(String.valueOf(reportCompType));
        try {
            list = ReportComponent.readListFromDatabase(db, ReportComponent.class, where, false);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        if (!list.isEmpty()) {
            return (ReportComponent) list.get(0);
        }
        return null;
    }

    /**
     * Builds the search fragment with fifteen placeholders. Cover fields match only when showCover
     * is '1' and note fields only when showSummary is '1'. The three literal comparisons let a
     * search for a type name select every report of that type. The outer parentheses keep these OR
     * terms inside the AND chain they are appended to.
     */
    private String constructReportsSearch() {
        String searchQuery = "";
        searchQuery += " AND ((" +
                "(Report.coverTitle LIKE ? OR Report.coverSubtitle LIKE ? OR Report.companyName LIKE ? OR Report.companyInfo LIKE ? OR Report.addlInfo LIKE ?) AND Report.showCover = '1') OR Report.createdBy LIKE ? OR ((TextNote.textTitle LIKE ? OR TextNote.textNote LIKE ? ) AND Report.showSummary = '1') OR UserAccount.fullName LIKE ? OR" +
                " ('basic report' LIKE ? AND Report.reportTypeId = ?) OR" +
                " ('thermal image report' LIKE ? AND Report.reportTypeId = ?) OR" +
                " ('Asset report' LIKE ? AND Report.reportTypeId = ?)" +
                " )";

        return searchQuery;
    }

    @Override
    public List<Feature> readFeatureTable(String organizationUserId) {
        // Returns null for every input, so callers must handle a null list.
        return null;
    }
}
