/*
 * Declares database operations for reports, their components and measurement groups, text notes,
 * user accounts and features, as abstract methods with no implementation here. Callers pass either
 * model objects or string identifiers. Several operations come in overloads that differ only in
 * how the target is identified.
 */
package com.syrirel.database;

import android.database.Cursor;

import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportComponent;
import com.syrirel.reports.database.ReportMeasurement;
import com.syrirel.team.database.UserAccount;
import com.dorvalia.managedobject.TextNoteTemp;

import java.io.File;
import java.util.List;

public interface SVLibraryDBInterface {
    List<ReportMeasurement> readReportMeasGroups(String uniqueId);

    List<TextNote> readTextNotes(Report report);

    TextNote readTextNote(String uniqueId);

    void insertTextNote(TextNote aTextNote);

    void updateTextNote(TextNote aTextNote);

    void deleteTextNote(TextNote aTextNote);

    UserAccount readUserAccount(String uniqueId);

    /**
     * Results come back as an Android Cursor rather than mapped objects, so the caller reads the
     * columns itself, as ReleaseVersion.readFromCursor does.
     */
    Cursor rawQuery(String query);

    String readLoggedInUser();

    boolean checkIfReportExists(Report report);

    void insertReport(Report report);

    void updateReport(Report report);

    boolean checkIfReportMeasurementExists(ReportMeasurement measGroup) ;

    void insertReportComponent(ReportComponent reportComponent);

    void insertReportMeasGroup(ReportMeasurement measGroup);

    void updateReportMeasGroup(ReportMeasurement measGroup);

    List<ReportComponent> readReportComponents(Report report);

    ReportComponent readReportComponent(String uniqueId);

    /**
     * The overloads identify a component either by its own id or by its report plus a section type
     * string.
     */
    ReportComponent readReportComponent(Report report, String sectionType);

    void updateReportComponent(ReportComponent reportComponent);

    void updateReportComponent(ReportComponent reportComponent, boolean add);

    void insertReports(List<Report> reports);

    void deleteListReport(List<Report> reportsToDelete);

    boolean checkIfTextNoteExists(TextNote textNote);

    /**
     * Unlike the single-argument deleteTextNote, this form names the note by its report and an id
     * string.
     */
    void deleteTextNote(Report report, String lastTextNoteId);

    void deleteReport(Report report);

    void deleteReportMeasurement(ReportMeasurement reportMeasurementToDelete);

    void deleteReportInDb(Report reportToDelete);

    List<Report> readReports(String myTeamId, String selection, String orderBy);

    String readFooterByName(String name);

    boolean readReportComponentSetting(ReportComponent reportComponent, String fieldName);

    void updateReportComponentSetting(ReportComponent reportComponent, String fieldName, boolean setting) ;

    CompactMeasurementGroup getCompactMeasGroup(String uniqueId);

    void insertTextNote(String noteText, String sectionType, Report report);

    Report readReport(String uniqueId);

    /**
     * The three overloads select a measurement group by id, with a File or a fwVersion string as
     * an optional extra argument.
     */
    ReportMeasurement readReportMeasGroup(File file, String uniqueId);

    ReportMeasurement readReportMeasGroup(String uniqueId, String fwVersion);

    ReportMeasurement readReportMeasGroup(String uniqueId);

    CompactMeasurementGroup readMeasGroup(String uniqueId);

    /**
     * Feature has no import, so it resolves to a type in this same package.
     */
    List<Feature> readFeatureTable(String featureImplId);

    /**
     * Unlike readTextNotes(Report), this overload returns TextNoteTemp items rather than TextNote.
     */
    List<TextNoteTemp> readTextNotes(String customTextNoteBasicID);

    void deleteListReportMeasGroups(List<ReportMeasurement> measurementsToDelete);

    void updateInDatabaseReportMeasurement(ReportMeasurement reportmeasurementFinished);
}
