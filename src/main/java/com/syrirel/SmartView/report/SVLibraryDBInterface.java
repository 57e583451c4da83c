/*
 * Declares the storage contract for reports and the data attached to them. That covers reports,
 * measurement groups, footers, page sizes, report types, components with named boolean settings
 * and an include flag, and per-report text notes. It also covers the logged-in user and raw query
 * cursors. Callers insert, read, update and delete through these methods without depending on how
 * storage is done. Several reads are overloaded by key: measurement groups by id, by path plus
 * point id, or by file plus key, and text notes either for a Report or for a report id string.
 */
package com.syrirel.SmartView.report;

import android.content.Context;
import android.database.Cursor;

import com.dorvalia.managedobject.Report;
import com.dorvalia.managedobject.ReportComponent;
import com.dorvalia.managedobject.ReportFooter;
import com.dorvalia.managedobject.ReportMeasurement;
import com.dorvalia.managedobject.ReportType;
import com.dorvalia.managedobject.TextNoteTemp;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface SVLibraryDBInterface {

	public abstract String readLoggedInUser();

	/* Report */

	public abstract void insertReport(Report report);

	/**
	 * Batch form of insertReport taking a whole list at once.
	 */
	public abstract void insertReports(List<Report> reports);

	public abstract Report readReport(String reportID);

	/**
	 * Takes a single string filter; how it is matched against reports is up to the implementation.
	 */
	public abstract List<Report> readReports(String stringParam);

	public abstract void updateReport(Report report);

	public abstract void deleteReport(Report report);

	/**
	 * List counterpart of deleteReport.
	 */
	public abstract void deleteListReport(List<Report> report);

	// delete a list of ReportMeasGroup
	public abstract void deleteListReportMeasGroups(
			List<ReportMeasurement> groups);

	// delete only the point given
	public abstract void deleteReportMeasurement(ReportMeasurement group);


	/* Report Page Size */

	public abstract void initPageSizes(Context context);

	/* Report Footer Type */

	public abstract void initFooterTypes(Context context);

	/**
	 * Footers can be fetched all together, by id or by name.
	 */
	public abstract List<ReportFooter> readReportFooters();
	public abstract ReportFooter readFooterById(String id);
	public abstract ReportFooter readFooterByName(String footerName);

	/* Report Measurement Group */

	public abstract ReportMeasurement readReportMeasGroup(String pathToFile,
			String pointId);

	/**
	 * Single-key lookup, distinct from the path-plus-point-id and file-plus-key overloads.
	 */
	public abstract ReportMeasurement readReportMeasGroup(String id);

	public abstract void insertReportMeasGroup(
			ReportMeasurement reportMeasGroup);

	/**
	 * Keyed by the report's id string rather than a Report object.
	 */
	public abstract List<ReportMeasurement> readReportMeasGroups(String reportId);

	/* Report Type */

	public abstract ReportType readReportType(String reportTypeId);

	/* Report Component */

	public abstract ReportComponent readReportComponent(
			Report report, String reportTypeComponentId);

	/**
	 * Looks a component up by its own id, whereas the overload above needs the Report and a
	 * report-type component id.
	 */
	public abstract ReportComponent readReportComponent(String id);

	/**
	 * Settings are named boolean values stored per component.
	 */
	public abstract void updateReportComponentSetting(
			ReportComponent repComponent, String settingName, boolean value);

	/**
	 * Returns a primitive boolean, so an implementation must yield true or false even when no
	 * value was stored for the name.
	 */
	public abstract boolean readReportComponentSetting(
			ReportComponent repComponent, String settingName);

	public abstract List<ReportComponent> readReportComponents(
			Report report);
	
	public abstract void initReportComponents(Context context,
			Report report);

	/* Report Text notes */

	public abstract void insertTextNote(String key, String text,
			Report report);

	/**
	 * Returns text notes as a key-to-content map for the given Report.
	 */
	public abstract Map<String, String> readTextNotes(Report report);

	public abstract void deleteTextNote(Report report, String key);

	/* Misc. */
	public abstract Cursor rawQuery(String query);

	public abstract void updateReportMeasGroup(ReportMeasurement group);

	/**
	 * Same name as the Report overload, but takes a report id string and returns TextNoteTemp
	 * objects in a list rather than a map.
	 */
	public abstract List<TextNoteTemp> readTextNotes(String reportId);

	public abstract ReportMeasurement readReportMeasGroup(File measFile,
			String key);

	/**
	 * Update report component's include flag
	 * 
	 * @param reportComponent
	 *            ReportComponent
	 * @param include
	 *            whether or not it is included in the report
	 */
	public abstract void updateReportComponent(
			ReportComponent reportComponent, boolean include);
	/**
	 * Overload without an explicit include flag, unlike the one above.
	 */
	public abstract void updateReportComponent(
			ReportComponent component);

}
