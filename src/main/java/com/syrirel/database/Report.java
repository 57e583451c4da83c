/*
 * Maps one report and its three child lists (text notes, components, measurements) between a
 * SQLite table, JSON, a length-prefixed binary stream, an Android Parcel and REST calls. The
 * database methods write the report row and then walk the child lists, calling the same method on
 * each child so the whole tree is stored, updated or deleted together. Each serializer writes
 * fields in a fixed order that its matching reader consumes in the same order, so the writer and
 * reader pairs must be changed together. newReport and the no-argument constructor set up a fresh
 * report, and the network methods send the current object and return the report parsed from the
 * server's response.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.networkService.NetworkUtil;
import com.syrirel.util.Constants;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 *  DB Entity relative to Report
 */
public class Report extends NetworkManagedObject {
	/**
	 * Primary key of the row and identity of the report: the no-argument constructor fills it with
	 * a random UUID, every update, delete and existence query matches on it, hasSameId compares
	 * it, and networkDelete puts it into the request path.
	 */
	@PrimaryKey
	@FieldName(value = "reportId")
	public String reportId;
	@FieldName(value = "reportTypeId")
	public String reportTypeId;
	@FieldName(value = "organizationId")
	public String organizationId;
	/**
	 * Holds the display name passed to newReport; it is the one indexed column besides the key.
	 */
	@DBIndex
	@FieldName(value = "adminDesc")
	public String adminDesc;
	/**
	 * Booleans are stored as 1/0 integers in SQLite and the Parcel and as a single byte in the
	 * binary stream, and each reader turns them back by comparing to 1 or to 0.
	 */
	@FieldName(value = "showCover")
	public boolean showCover;
	@FieldName(value = "coverTitle")
	public String coverTitle;
	@FieldName(value = "coverSubtitle")
	public String coverSubtitle;
	@FieldName(value = "coverFooterTypeId")
	public String coverFooterTypeId;
	@FieldName(value = "coverFooterCustom")
	public String coverFooterCustom;
	@FieldName(value = "showTOC")
	public boolean showTOC;
	@FieldName(value = "showSummary")
	public boolean showSummary;
	@FieldName(value = "showComments")
	public boolean showComments;
	@FieldName(value = "leftFootTypeId")
	public String leftFootTypeId;
	@FieldName(value = "leftFootCustom")
	public String leftFootCustom;
	@FieldName(value = "rightFootTypeId")
	public String rightFootTypeId;
	@FieldName(value = "rightFootCustom")
	public String rightFootCustom;
	@FieldName(value = "headerTypeId")
	public String headerTypeId;
	@FieldName(value = "headerCustom")
	public String headerCustom;
	@FieldName(value = "companyName")
	public String companyName;
	@FieldName(value = "companyInfo")
	public String companyInfo;
	@FieldName(value = "companyLogoFile")
	public String companyLogoFile;
	@FieldName(value = "addlInfo")
	public String addlInfo;
	/**
	 * Plain int with no null marker; writeJson leaves it out when it is 0, so a reader of that
	 * JSON keeps its own default.
	 */
	@FieldName(value = "pageSizeNum")
	public int pageSizeNum;
	@FieldName(value = "pdfDataFile")
	public String pdfDataFile;
	/**
	 * The three child lists are not columns of the report table: writeContentValues skips them and
	 * they are stored through each child's own database methods, a nested JSON array, a counted
	 * block in the stream and a Parcel list.
	 */
	@FieldName(value = "textNotes")
	public List<TextNote> textNotes;
	@FieldName(value = "reportComponents")
	public List<ReportComponent> reportComponents;
	@FieldName(value = "reportMeasurements")
	public List<ReportMeasurement> reportMeasurements;
	@FieldName(value = "createdBy")
	public String createdBy;
	/**
	 * Stored in the database, the stream and the Parcel, and accepted by readFromJson, but
	 * writeJson never emits this field or isSynced, so they do not travel in outgoing JSON.
	 */
	@FieldName(value = "isModified")
	@LocalOnly
	public boolean isModified;
	@FieldName(value = "isSynced")
	@LocalOnly
	public boolean isSynced;

    /**
     * PUT and POST share the same path with the details query flag; only the HTTP method chosen by
     * NetworkUtil differs.
     */
    private static final String PUT_REPORT = "report?details=true";
    private static final String POST_REPORT = "report?details=true";
    /**
     * The %s is filled with reportId in networkDelete, for example an id "abc" gives the path
     * "report/abc".
     */
    private static final String DELETE_REPORT_TEMPLATE = "report/%s";

    /**
     * Builds a new local report for an organization with default type and footer ids, unmodified
     * and unsynced flags, and created and modified times set to the same instant.
     */
    public static Report newReport(String organizationID, String name) {
        Report report = new Report();
        report.reportTypeId = null;
        report.organizationId = organizationID;
        report.adminDesc = name;
        // modifiedDate is copied from createdDate on the next lines, so both timestamps start
        // equal.
        report.createdDate = TimeUtil.getGMTTimeInMillis();
        report.dirtyFlag = DirtyFlag.None.ordinal();
        report.modifiedDate = report.createdDate;
        // This status string is the same one removeInactiveChildren keeps, so a report built here
        // counts as active by that test.
        report.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        report.isModified = false;
        report.isSynced = false;

        // Defaults: the basic report type and the none footer type for the cover footer, both page
        // footers and the header; the enum values are the ids stored in the string fields.
        report.reportTypeId = ReportType.BasicId.getValue();
        report.coverFooterTypeId = ReportFooterType.NoneId.getValue();
        report.leftFootTypeId = ReportFooterType.NoneId.getValue();
        report.rightFootTypeId = ReportFooterType.NoneId.getValue();
        report.headerTypeId = ReportFooterType.NoneId.getValue();

        return report;
    }

	/**
	 * Gives every new object its own random reportId and empty, non-null child lists, so the
	 * database and JSON code can iterate the lists without a null check when nothing has been
	 * loaded yet.
	 */
	public Report() {
		reportId = UUID.randomUUID().toString();
		reportComponents = new ArrayList<ReportComponent>();
		reportMeasurements = new ArrayList<ReportMeasurement>();
		textNotes = new ArrayList<TextNote>();
	}
	
	/*//////////////////////////////////////////////////////////////////////////////////////
	 * 
	 * 			Database methods
	 * 
	 *//////////////////////////////////////////////////////////////////////////////////////
	
	public String[] getFieldNames(boolean fDeep) {
		// The deep form adds the three child list names to the column names; the shallow form
		// lists only real table columns and is what readListFromDatabase passes as the query
		// projection.
		if (fDeep) {
			final String fieldNames[] = { "reportId", "reportTypeId", "organizationId", "adminDesc", "showCover",
				"coverTitle", "coverSubtitle", "coverFooterTypeId", "coverFooterCustom", "showTOC",
				"showSummary", "showComments", "leftFootTypeId", "leftFootCustom", "rightFootTypeId",
				"rightFootCustom", "headerTypeId", "headerCustom", "companyName", "companyInfo",
				"companyLogoFile", "addlInfo", "pageSizeNum", "pdfDataFile", "createdBy", "isModified",
				"isSynced", "createdDate", "dirtyFlag", "modifiedDate", "objectStatusId", "textNotes",
				"reportComponents", "reportMeasurements" };
			return(fieldNames);
		} else {
			final String fieldNames[] = { "reportId", "reportTypeId", "organizationId", "adminDesc", "showCover",
				"coverTitle", "coverSubtitle", "coverFooterTypeId", "coverFooterCustom", "showTOC",
				"showSummary", "showComments", "leftFootTypeId", "leftFootCustom", "rightFootTypeId",
				"rightFootCustom", "headerTypeId", "headerCustom", "companyName", "companyInfo",
				"companyLogoFile", "addlInfo", "pageSizeNum", "pdfDataFile", "createdBy", "isModified",
				"isSynced", "createdDate", "dirtyFlag", "modifiedDate", "objectStatusId" };
			return(fieldNames);
		}
	}

	/**
	 * Fills only the report's own columns from the cursor's current row; child lists stay as the
	 * empty lists created by the field defaults of this constructor path being absent, so callers
	 * needing children use the database overloads.
	 */
	public Report(Cursor c)
			throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}

	/**
	 * Reads the current row through the two-argument readFromCursor overload, using db for any
	 * further lookups that overload makes.
	 */
	public Report(Cursor c, SQLiteDatabase db) throws Exception {
		readFromCursor(c, db);
	}

	/**
	 * Reads every scalar column from the cursor's current row by name, leaving the child lists
	 * untouched; the cursor must already be positioned on a row.
	 */
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		reportId = c.getString(c.getColumnIndex("reportId"));
		reportTypeId = c.getString(c.getColumnIndex("reportTypeId"));
		organizationId = c.getString(c.getColumnIndex("organizationId"));
		adminDesc = c.getString(c.getColumnIndex("adminDesc"));
		// Stored booleans come back as integers, so only the value 1 yields true and any other
		// number yields false.
		showCover = c.getInt(c.getColumnIndex("showCover")) == 1;
		coverTitle = c.getString(c.getColumnIndex("coverTitle"));
		coverSubtitle = c.getString(c.getColumnIndex("coverSubtitle"));
		coverFooterTypeId = c.getString(c.getColumnIndex("coverFooterTypeId"));
		coverFooterCustom = c.getString(c.getColumnIndex("coverFooterCustom"));
		showTOC = c.getInt(c.getColumnIndex("showTOC")) == 1;
		showSummary = c.getInt(c.getColumnIndex("showSummary")) == 1;
		showComments = c.getInt(c.getColumnIndex("showComments")) == 1;
		leftFootTypeId = c.getString(c.getColumnIndex("leftFootTypeId"));
		leftFootCustom = c.getString(c.getColumnIndex("leftFootCustom"));
		rightFootTypeId = c.getString(c.getColumnIndex("rightFootTypeId"));
		rightFootCustom = c.getString(c.getColumnIndex("rightFootCustom"));
		headerTypeId = c.getString(c.getColumnIndex("headerTypeId"));
		headerCustom = c.getString(c.getColumnIndex("headerCustom"));
		companyName = c.getString(c.getColumnIndex("companyName"));
		companyInfo = c.getString(c.getColumnIndex("companyInfo"));
		companyLogoFile = c.getString(c.getColumnIndex("companyLogoFile"));
		addlInfo = c.getString(c.getColumnIndex("addlInfo"));
		pageSizeNum = c.getInt(c.getColumnIndex("pageSizeNum"));
		pdfDataFile = c.getString(c.getColumnIndex("pdfDataFile"));
		createdBy = c.getString(c.getColumnIndex("createdBy"));
		isModified = c.getInt(c.getColumnIndex("isModified")) == 1;
		isSynced = c.getInt(c.getColumnIndex("isSynced")) == 1;
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	}

	/**
	 * Reads the same columns as the shallow overload and also loads all three child lists from
	 * their tables, passing returnDeleted through so the children are filtered with the same rule
	 * as the parent query.
	 */
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
		reportId = c.getString(c.getColumnIndex("reportId"));
		reportTypeId = c.getString(c.getColumnIndex("reportTypeId"));
		organizationId = c.getString(c.getColumnIndex("organizationId"));
		adminDesc = c.getString(c.getColumnIndex("adminDesc"));
		showCover = c.getInt(c.getColumnIndex("showCover")) == 1;
		coverTitle = c.getString(c.getColumnIndex("coverTitle"));
		coverSubtitle = c.getString(c.getColumnIndex("coverSubtitle"));
		coverFooterTypeId = c.getString(c.getColumnIndex("coverFooterTypeId"));
		coverFooterCustom = c.getString(c.getColumnIndex("coverFooterCustom"));
		showTOC = c.getInt(c.getColumnIndex("showTOC")) == 1;
		showSummary = c.getInt(c.getColumnIndex("showSummary")) == 1;
		showComments = c.getInt(c.getColumnIndex("showComments")) == 1;
		leftFootTypeId = c.getString(c.getColumnIndex("leftFootTypeId"));
		leftFootCustom = c.getString(c.getColumnIndex("leftFootCustom"));
		rightFootTypeId = c.getString(c.getColumnIndex("rightFootTypeId"));
		rightFootCustom = c.getString(c.getColumnIndex("rightFootCustom"));
		headerTypeId = c.getString(c.getColumnIndex("headerTypeId"));
		headerCustom = c.getString(c.getColumnIndex("headerCustom"));
		companyName = c.getString(c.getColumnIndex("companyName"));
		companyInfo = c.getString(c.getColumnIndex("companyInfo"));
		companyLogoFile = c.getString(c.getColumnIndex("companyLogoFile"));
		addlInfo = c.getString(c.getColumnIndex("addlInfo"));
		pageSizeNum = c.getInt(c.getColumnIndex("pageSizeNum"));
		pdfDataFile = c.getString(c.getColumnIndex("pdfDataFile"));
		// Each child type's readListFromDatabase is given this report to select its children;
		// these calls run queries on db while the outer cursor stays open on the report row.
		textNotes = TextNote.readListFromDatabase(db, this, returnDeleted);
		reportComponents = ReportComponent.readListFromDatabase(db, this, returnDeleted);
		reportMeasurements = ReportMeasurement.readListFromDatabase(db, this, returnDeleted);
		createdBy = c.getString(c.getColumnIndex("createdBy"));
		isModified = c.getInt(c.getColumnIndex("isModified")) == 1;
		isSynced = c.getInt(c.getColumnIndex("isSynced")) == 1;
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	}

	/**
	 * Writes every table column of the report into values, keyed by the same names readFromCursor
	 * reads; the child lists are not included because they live in their own tables.
	 */
	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		values.put("reportId", reportId);
		values.put("reportTypeId", reportTypeId);
		values.put("organizationId", organizationId);
		values.put("adminDesc", adminDesc);
		// ContentValues keeps the Boolean, and SQLite stores it as an integer that readFromCursor
		// later compares to 1.
		values.put("showCover", showCover);
		values.put("coverTitle", coverTitle);
		values.put("coverSubtitle", coverSubtitle);
		values.put("coverFooterTypeId", coverFooterTypeId);
		values.put("coverFooterCustom", coverFooterCustom);
		values.put("showTOC", showTOC);
		values.put("showSummary", showSummary);
		values.put("showComments", showComments);
		values.put("leftFootTypeId", leftFootTypeId);
		values.put("leftFootCustom", leftFootCustom);
		values.put("rightFootTypeId", rightFootTypeId);
		values.put("rightFootCustom", rightFootCustom);
		values.put("headerTypeId", headerTypeId);
		values.put("headerCustom", headerCustom);
		values.put("companyName", companyName);
		values.put("companyInfo", companyInfo);
		values.put("companyLogoFile", companyLogoFile);
		values.put("addlInfo", addlInfo);
		values.put("pageSizeNum", pageSizeNum);
		values.put("pdfDataFile", pdfDataFile);
		values.put("createdBy", createdBy);
		values.put("isModified", isModified);
		values.put("isSynced", isSynced);
		values.put("createdDate", createdDate);
		values.put("dirtyFlag", dirtyFlag);
		values.put("modifiedDate", modifiedDate);
		values.put("objectStatusId", objectStatusId);
	}	

	/**
	 * Inserts the report row and then inserts every child of each non-null list through the
	 * child's own insertIntoDatabase.
	 */
	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues cv = new ContentValues();
		this.writeContentValues(cv);
		String tableName = getTableName();
		// CONFLICT_REPLACE means an existing row with the same reportId is replaced rather than
		// causing an error, so calling this twice leaves one row.
		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
		// Children are written after the parent row, each child through its own method, and a null
		// list is skipped while an empty list simply inserts nothing.
		if (textNotes != null) {
			for (TextNote textNotesElement : this.textNotes) {
				textNotesElement.insertIntoDatabase(db);
			}
		}
		if (reportComponents != null) {
			for (ReportComponent reportComponentsElement : this.reportComponents) {
				reportComponentsElement.insertIntoDatabase(db);
			}
		}
		if (reportMeasurements != null) {
			for (ReportMeasurement reportMeasurementsElement : this.reportMeasurements) {
				reportMeasurementsElement.insertIntoDatabase(db);
			}
		}
	}

	/**
	 * Updates the report row matched by reportId, optionally inserting it when no row matched, and
	 * with fRecursive set repeats the update on every child with the same two flags.
	 */
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
		ContentValues cv = new ContentValues();
		this.writeContentValues(cv);
		String tableName = getTableName();
		String where = "reportId = ?";
		String whereArgs[] = { reportId };
		int rowsUpdated = db.update(tableName, cv, where, whereArgs);
		// update returns the number of changed rows, so 0 means no row had this reportId; only
		// then, and only when the caller allows it, does the full insert run.
		if (rowsUpdated == 0 && insertIfNotExist) {
			this.insertIntoDatabase(db);			
		}
		// Without fRecursive only the report row is touched and child rows in the database keep
		// their old values.
		if (fRecursive) {
			if (textNotes != null) {
				for (TextNote textNotesElement : this.textNotes) {
					textNotesElement.updateInDatabase(db, insertIfNotExist, fRecursive);
				}
			}
			if (reportComponents != null) {
				for (ReportComponent reportComponentsElement : this.reportComponents) {
					reportComponentsElement.updateInDatabase(db, insertIfNotExist, fRecursive);
				}
			}
			if (reportMeasurements != null) {
				for (ReportMeasurement reportMeasurementsElement : this.reportMeasurements) {
					reportMeasurementsElement.updateInDatabase(db, insertIfNotExist, fRecursive);
				}
			}
		}
	}

	/**
	 * Loads every report matching where, each with its child lists; where must be a non-empty SQL
	 * condition because the deleted filter is appended to it with AND.
	 */
	public static List<Report> readListFromDatabase(SQLiteDatabase db,
			String where, boolean returnDeleted) throws Exception {
		Report mo = new Report();
		List<Report> moList = new ArrayList<Report>();
		String tableName = mo.getTableName();
		// The shallow names are used because the child list names are not columns and would make
		// the query fail.
		String[] columns = mo.getFieldNames(false);
		// When returnDeleted is false, rows whose dirtyFlag is 3 are excluded, for example
		// "organizationId = 'x'" becomes "organizationId = 'x' AND dirtyFlag <> 3".
		if (!returnDeleted) {
			where += " AND dirtyFlag <> 3";
		}
		Cursor cursor = db.query(tableName, columns, where, null,
				null, null, null, null);
		// The cursor is closed in finally so it is released even when reading a row or its
		// children throws.
		try {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				// Each row fills the current object including its children, passing returnDeleted
				// so children follow the same filter.
				mo.readFromCursor(cursor, db, returnDeleted);			
				moList.add(mo);
				// A fresh object is made after each add; reusing one instance would fill the list
				// with the same object, all showing the last row.
				mo = new Report();						
			}
		} finally {
			cursor.close();
		}
		return (moList);
	}

	/**
	 * Runs a caller-supplied SQL statement with its arguments and builds a report with children
	 * for each row; the dirtyFlag filter is not applied to the statement, and returnDeleted only
	 * controls how children are loaded.
	 */
	public static List<Report> selectListFromDatabase(SQLiteDatabase db, String select, 
			String[] selectionArgs,
			boolean returnDeleted) throws Exception {
		Report mo = new Report();
		List<Report> moList = new ArrayList<Report>();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		Cursor cursor = db.rawQuery(select, selectionArgs);
		try {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				mo.readFromCursor(cursor, db, returnDeleted);			
				moList.add(mo);
				mo = new Report();						
			}
		} finally {
			cursor.close();
		}
		return (moList);
	}
	
	/**
	 * Deletes the report row by reportId and then each child in the non-null lists through its own
	 * deleteFromDatabase; the result reports only whether the parent row was removed.
	 */
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		String tableName = getTableName();
		String where = "reportId = ?";
		String whereArgs[] = { reportId };
		int rowsDeleted = db.delete(tableName, where, whereArgs);
		if (textNotes != null) {
			for (TextNote moElement : textNotes) {
				moElement.deleteFromDatabase(db);
			}
		}
		if (reportComponents != null) {
			for (ReportComponent moElement : reportComponents) {
				moElement.deleteFromDatabase(db);
			}
		}
		if (reportMeasurements != null) {
			for (ReportMeasurement moElement : reportMeasurements) {
				moElement.deleteFromDatabase(db);
			}
		}
		// True only when exactly one report row was deleted; the child deletions do not affect the
		// result.
		return rowsDeleted == 1;
	}
	
	/**
	 * Queries the report table by reportId and reports whether any row came back.
	 */
	public boolean existsInDatabase(SQLiteDatabase db) {
		String tableName = getTableName();
		String where = "reportId = ?";
		String whereArgs[] = { reportId };
		boolean exists = true;
		Cursor cursor = db.query(tableName, null, where, whereArgs,
				null, null, null, null);
		try {
			// On an empty cursor moveToFirst leaves it after the last row, so isAfterLast being
			// true means no matching row.
			cursor.moveToFirst();
			if (cursor.isAfterLast()) {
				exists = false;				
			}
		} finally {
			cursor.close();
		}
		return(exists);
	}
	
	/**
	 * Looks up one report by id with its children and returns null when no row has that id.
	 */
	public static Report getFromDatabase(SQLiteDatabase db, String id) throws Exception {
		Report mo = null;
		// The static form of getTableName takes the class because there is no instance yet to ask.
		String tableName = getTableName(Report.class);
		String where = "reportId = ?";
		String whereArgs[] = { id };
		Cursor cursor = db.query(tableName, null, where, whereArgs,
				null, null, null, null);
		try {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				mo = new Report(cursor, db);				
			}
		} finally {
			cursor.close();
		}
		return(mo);
	}	

	/**
	 * Makes a new instance of the runtime class by reflection, so a subclass gets an object of its
	 * own type; on any failure it prints the stack trace and returns null.
	 */
	@Override
	public Report newObject() {
		Report mo;
		try {
			mo = getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			mo = null;
		}
		return(mo);
	}

	/**
	 * Clears the flag on the report through the superclass and then on every child of each
	 * non-null list, so the whole tree is cleared in one call.
	 */
	@Override
	public void clearDirtyFlag(SQLiteDatabase db) throws Exception {
		super.clearDirtyFlag(db);
		if (reportComponents != null) {
			for (ReportComponent mo : this.reportComponents) {
				mo.clearDirtyFlag(db);
			}
		}
		if (reportMeasurements != null) {
			for (ReportMeasurement mo : this.reportMeasurements) {
				mo.clearDirtyFlag(db);
			}
		}
		if (textNotes != null) {
			for (TextNote mo : this.textNotes) {
				mo.clearDirtyFlag(db);
			}
		}
	}

	/**
	 * Returns the child lists as generic network objects in the order components, measurements,
	 * text notes; a null list is left out, so positions shift when one is missing.
	 */
	@Override
	public List<List<NetworkManagedObject>> getChildObjects() {
		List<List<NetworkManagedObject>> children = new ArrayList<List<NetworkManagedObject>>();
		List<NetworkManagedObject> componentList = new ArrayList<NetworkManagedObject>();
		List<NetworkManagedObject> measurementList = new ArrayList<NetworkManagedObject>();
		List<NetworkManagedObject> textNotesList = new ArrayList<NetworkManagedObject>();
		if (reportComponents != null) {
			// Copying into new lists means callers can change the returned lists without changing
			// the report's own lists, though the child objects themselves are shared.
			componentList.addAll(reportComponents);
			children.add(componentList);
		}
		if (reportMeasurements != null) {
			measurementList.addAll(reportMeasurements);
			children.add(measurementList);
		}
		if (textNotes != null) {
			textNotesList.addAll(textNotes);
			children.add(textNotesList);
		}
		return(children);
	}

	/**
	 * Empties the three child lists in place; it relies on the lists being non-null, as the
	 * constructor leaves them.
	 */
	@Override
	public void clearChildObjects() {
		reportComponents.clear();
		reportMeasurements.clear();
		textNotes.clear();
	}

	/**
	 * Two objects match only when the other one is a Report with an equal reportId; null or any
	 * other type gives false.
	 */
	@Override
	public boolean hasSameId(NetworkManagedObject nmo) {
		boolean match = false;
		if (nmo != null) {
			if (nmo instanceof Report) {
				Report report = (Report) nmo;
				match = report.reportId.equals(reportId);
			}
		}
		return match;
	}

	/**
	 * Drops from each child list every child whose objectStatusId differs from the status string
	 * newReport assigns, keeping the rest in their order.
	 */
	@Override
	public void removeInactiveChildren() {
        for (int i=0; i < reportComponents.size(); i++) {
            ReportComponent reportComponent = reportComponents.get(i);
            if (reportComponent.objectStatusId.equals("5BBB9C16-BC4F-11E2-9678-15B654818C3B") == false) {
                // After a removal the next element has moved into index i, so i is stepped back to
                // test it; for [inactive, inactive, active] the first two are removed at index 0
                // and the active one stays.
                reportComponents.remove(i);
                i--;
            }
        }
        for (int i=0; i < reportMeasurements.size(); i++) {
            ReportMeasurement reportMeasurement = reportMeasurements.get(i);
            if (reportMeasurement.objectStatusId.equals("5BBB9C16-BC4F-11E2-9678-15B654818C3B") == false) {
                reportMeasurements.remove(i);
                i--;
            }
        }
        for (int i=0; i < textNotes.size(); i++) {
            TextNote textNote = textNotes.get(i);
            if (textNote.objectStatusId.equals("5BBB9C16-BC4F-11E2-9678-15B654818C3B") == false) {
                textNotes.remove(i);
                i--;
            }
        }
	}

	/**
	 * Sends this report with PUT to the service and returns the report parsed into the response,
	 * which may differ from this object.
	 */
	@Override
	public Report networkPut(String authToken, Map<String, String> requestHeaders, SQLiteDatabase db) throws Exception {

		// String.format with no arguments returns the constant unchanged here.
		String url = String.format(PUT_REPORT);
		// The relative path is joined to the service base URI taken from Constants.Environment.
		String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), url);

        // The response object is created empty and filled by NetworkUtil; its report field is what
        // the caller gets back.
        ReportAPIResponse response = ReportAPIResponse.class.newInstance();
        NetworkUtil.networkPut(this, fullUrl, authToken, requestHeaders, response);
        return response.report;
	}

	/**
	 * Same as networkPut but sends the report with POST to the same path.
	 */
	@Override
	public Report networkPost(String authToken, Map<String, String> requestHeaders, SQLiteDatabase db) throws Exception {

		String url = String.format(POST_REPORT);
		String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), url);

		ReportAPIResponse response = ReportAPIResponse.class.newInstance();
		NetworkUtil.networkPost(this, fullUrl, authToken, requestHeaders, response);
        return response.report;
	}

	/**
	 * Sends a DELETE for this reportId and returns the response object NetworkUtil filled, without
	 * touching the local database.
	 */
	@Override
	public APIResponse networkDelete(String authToken, Map<String, String> requestHeaders) throws Exception {

		String url = String.format(DELETE_REPORT_TEMPLATE, reportId);
		String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), url);

        APIResponse response = APIResponse.class.newInstance();
        NetworkUtil.networkDelete(fullUrl, authToken, requestHeaders, response);
        return response;
	}

    /**
     * Each report type pairs a small index with the id string stored in reportTypeId; newReport
     * stores BasicId's value.
     */
    public enum ReportType {
        BasicId(1, "b17ce179-ed2c-4db2-a945-f82a54f876c8"),
        ThermalId(2, "6ca948c1-c670-4336-a6a4-6f5a4d05f9d1"),
        ;

        private int mIndex;
        private String mValue;
        ReportType(int index, String value) {
            mIndex = index;
            mValue = value;
        }
        public int getIndex() {
            return mIndex;
        }
        public String getValue() {
            return mValue;
        }
    }

    /**
     * Each footer or header option pairs an index with the id string stored in the cover footer,
     * left and right footer and header type fields; newReport starts all four at NoneId.
     */
    public enum ReportFooterType {
        NoneId(1, "5E3FB8CD-3238-44DE-8F98-C67C421B8A56"),
        CreatedById(2, "C98767FD-0A2E-45D4-A0B4-AAEFD50401DF"),
        CreationDateId(3, "BECF7321-51FB-4E78-AE1D-3E6D55F1FF64"),
        PageNumberId(4, "58952648-0ED2-4DEB-BBAA-879BEB080E42"),
        PageNumberDetailedId(5, "8EF5D2CF-6B22-4DBC-B8A0-4265DCC93714"),
        CustomId(6, "9A0FA5D9-10FE-4B8F-8A49-B7A314990A76"),
        ;

        private int mIndex;
        private String mValue;
        ReportFooterType(int index, String value) {
            mIndex = index;
            mValue = value;
        }
        public int getIndex() {
            return mIndex;
        }
        public String getValue() {
            return mValue;
        }
    }

	/*///////////////////////////////////////////////////////////////////////////////
	 *
	 *							Java Serialization methods
	 *
	 *///////////////////////////////////////////////////////////////////////////////

	public void writeJson(JsonWriter jw) throws IllegalAccessException,
			IOException, ManagedObjectTypeException {
		// Writes one JSON object and leaves out every null string, false boolean, zero number and
		// null or empty list, so a reader falls back to its own defaults for these.
		jw.beginObject();
		if (reportId != null) {
			jw.name("reportId");
			jw.value(reportId);
		}
		if (reportTypeId != null) {
			jw.name("reportTypeId");
			jw.value(reportTypeId);
		}
		if (organizationId != null) {
			jw.name("organizationId");
			jw.value(organizationId);
		}
		if (adminDesc != null) {
			jw.name("adminDesc");
			jw.value(adminDesc);
		}
		// Only true is written; a false value is absent from the JSON, which a reader treats the
		// same as a missing field.
		if (showCover) {
			jw.name("showCover");
			jw.value(showCover);
		}
		if (coverTitle != null) {
			jw.name("coverTitle");
			jw.value(coverTitle);
		}
		if (coverSubtitle != null) {
			jw.name("coverSubtitle");
			jw.value(coverSubtitle);
		}
		if (coverFooterTypeId != null) {
			jw.name("coverFooterTypeId");
			jw.value(coverFooterTypeId);
		}
		if (coverFooterCustom != null) {
			jw.name("coverFooterCustom");
			jw.value(coverFooterCustom);
		}
		if (showTOC) {
			jw.name("showTOC");
			jw.value(showTOC);
		}
		if (showSummary) {
			jw.name("showSummary");
			jw.value(showSummary);
		}
		if (showComments) {
			jw.name("showComments");
			jw.value(showComments);
		}
		if (leftFootTypeId != null) {
			jw.name("leftFootTypeId");
			jw.value(leftFootTypeId);
		}
		if (leftFootCustom != null) {
			jw.name("leftFootCustom");
			jw.value(leftFootCustom);
		}
		if (rightFootTypeId != null) {
			jw.name("rightFootTypeId");
			jw.value(rightFootTypeId);
		}
		if (rightFootCustom != null) {
			jw.name("rightFootCustom");
			jw.value(rightFootCustom);
		}
		if (headerTypeId != null) {
			jw.name("headerTypeId");
			jw.value(headerTypeId);
		}
		if (headerCustom != null) {
			jw.name("headerCustom");
			jw.value(headerCustom);
		}
		if (companyName != null) {
			jw.name("companyName");
			jw.value(companyName);
		}
		if (companyInfo != null) {
			jw.name("companyInfo");
			jw.value(companyInfo);
		}
		if (companyLogoFile != null) {
			jw.name("companyLogoFile");
			jw.value(companyLogoFile);
		}
		if (addlInfo != null) {
			jw.name("addlInfo");
			jw.value(addlInfo);
		}
		// A pageSizeNum of 0 is not written, so 0 and absent look the same to a reader.
		if (pageSizeNum != 0) {
			jw.name("pageSizeNum");
			jw.value(pageSizeNum);
		}
		if (pdfDataFile != null) {
			jw.name("pdfDataFile");
			jw.value(pdfDataFile);
		}
		// Each child writes its own object inside the array, so the output nests the child JSON in
		// the report object.
		if (textNotes != null && !textNotes.isEmpty()) {
			jw.name("textNotes");
			jw.beginArray();
			for (TextNote moElement : textNotes) {
				moElement.writeJson(jw);
			}
			jw.endArray();
		}
		if (reportComponents != null && !reportComponents.isEmpty()) {
			jw.name("reportComponents");
			jw.beginArray();
			for (ReportComponent moElement : reportComponents) {
				moElement.writeJson(jw);
			}
			jw.endArray();
		}
		if (reportMeasurements != null && !reportMeasurements.isEmpty()) {
			jw.name("reportMeasurements");
			jw.beginArray();
			for (ReportMeasurement moElement : reportMeasurements) {
				moElement.writeJson(jw);
			}
			jw.endArray();
		}
		if (createdBy != null) {
			jw.name("createdBy");
			jw.value(createdBy);
		}
		// Timestamps of 0 are skipped in the same way; dirtyFlag, isModified and isSynced are
		// never written.
		if (createdDate != 0) {
			jw.name("createdDate");
			jw.value(createdDate);
		}
		if (modifiedDate != 0) {
			jw.name("modifiedDate");
			jw.value(modifiedDate);
		}
		if (objectStatusId != null) {
			jw.name("objectStatusId");
			jw.value(objectStatusId);
		}
		jw.endObject();
	}

	public boolean readFromJson(JsonParser jParser, boolean fStarted) 
			throws ParseException, ManagedObjectTypeException, 
			IOException {
		// Reads one JSON object into this report and returns true once its closing brace is
		// reached, or false when the value is a JSON null; objectDepth and arrayDepth track
		// nesting so that only top-level field names are matched.
		String fieldName;
		int objectDepth = 0;
		int arrayDepth = 0;
		boolean result = false;
		// fStarted means the caller already consumed the opening START_OBJECT, so depth starts at
		// 1; otherwise the first START_OBJECT read below raises it to 1.
		if (fStarted) {
			objectDepth++;
		}
		boolean firstToken = true;
		for (;;) {
			JsonToken jsonToken = jParser.nextToken();
			// A null as the very first token means there is no object at all, and the method
			// returns false without changing any field.
			if (firstToken && (jsonToken == JsonToken.VALUE_NULL)) {
				break;
			}
			firstToken = false;			
			// Field names are matched only at the report's own level; names inside nested objects
			// or arrays of unknown fields are skipped because their depth is not 1 and 0.
			if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
				fieldName = jParser.getText();
				// For each known scalar field the next token is the value, read right away so the
				// loop never sees it; an unknown field's value is left for the next loop pass,
				// which passes over it as a non-name token.
				if (fieldName.equals("reportId")) {
					jsonToken = jParser.nextToken();
					reportId = jParser.getText();
				} else if (fieldName.equals("reportTypeId")) {
					jsonToken = jParser.nextToken();
					reportTypeId = jParser.getText();
				} else if (fieldName.equals("organizationId")) {
					jsonToken = jParser.nextToken();
					organizationId = jParser.getText();
				} else if (fieldName.equals("adminDesc")) {
					jsonToken = jParser.nextToken();
					adminDesc = jParser.getText();
				} else if (fieldName.equals("showCover")) {
					jsonToken = jParser.nextToken();
					showCover = jParser.getBooleanValue();
				} else if (fieldName.equals("coverTitle")) {
					jsonToken = jParser.nextToken();
					coverTitle = jParser.getText();
				} else if (fieldName.equals("coverSubtitle")) {
					jsonToken = jParser.nextToken();
					coverSubtitle = jParser.getText();
				} else if (fieldName.equals("coverFooterTypeId")) {
					jsonToken = jParser.nextToken();
					coverFooterTypeId = jParser.getText();
				} else if (fieldName.equals("coverFooterCustom")) {
					jsonToken = jParser.nextToken();
					coverFooterCustom = jParser.getText();
				} else if (fieldName.equals("showTOC")) {
					jsonToken = jParser.nextToken();
					showTOC = jParser.getBooleanValue();
				} else if (fieldName.equals("showSummary")) {
					jsonToken = jParser.nextToken();
					showSummary = jParser.getBooleanValue();
				} else if (fieldName.equals("showComments")) {
					jsonToken = jParser.nextToken();
					showComments = jParser.getBooleanValue();
				} else if (fieldName.equals("leftFootTypeId")) {
					jsonToken = jParser.nextToken();
					leftFootTypeId = jParser.getText();
				} else if (fieldName.equals("leftFootCustom")) {
					jsonToken = jParser.nextToken();
					leftFootCustom = jParser.getText();
				} else if (fieldName.equals("rightFootTypeId")) {
					jsonToken = jParser.nextToken();
					rightFootTypeId = jParser.getText();
				} else if (fieldName.equals("rightFootCustom")) {
					jsonToken = jParser.nextToken();
					rightFootCustom = jParser.getText();
				} else if (fieldName.equals("headerTypeId")) {
					jsonToken = jParser.nextToken();
					headerTypeId = jParser.getText();
				} else if (fieldName.equals("headerCustom")) {
					jsonToken = jParser.nextToken();
					headerCustom = jParser.getText();
				} else if (fieldName.equals("companyName")) {
					jsonToken = jParser.nextToken();
					companyName = jParser.getText();
				} else if (fieldName.equals("companyInfo")) {
					jsonToken = jParser.nextToken();
					companyInfo = jParser.getText();
				} else if (fieldName.equals("companyLogoFile")) {
					jsonToken = jParser.nextToken();
					companyLogoFile = jParser.getText();
				} else if (fieldName.equals("addlInfo")) {
					jsonToken = jParser.nextToken();
					addlInfo = jParser.getText();
				} else if (fieldName.equals("pageSizeNum")) {
					jsonToken = jParser.nextToken();
					pageSizeNum = jParser.getIntValue();
				} else if (fieldName.equals("pdfDataFile")) {
					jsonToken = jParser.nextToken();
					pdfDataFile = jParser.getText();
				} else if (fieldName.equals("textNotes")) {
					textNotes = TextNote.readArrayFromJson(jParser);
				} else if (fieldName.equals("reportComponents")) {
					reportComponents = ReportComponent.readArrayFromJson(jParser);
				} else if (fieldName.equals("reportMeasurements")) {
					reportMeasurements = ReportMeasurement.readArrayFromJson(jParser);
				} else if (fieldName.equals("createdBy")) {
					jsonToken = jParser.nextToken();
					createdBy = jParser.getText();
				} else if (fieldName.equals("isModified")) {
					jsonToken = jParser.nextToken();
					isModified = jParser.getBooleanValue();
				} else if (fieldName.equals("isSynced")) {
					jsonToken = jParser.nextToken();
					isSynced = jParser.getBooleanValue();
				} else if (fieldName.equals("createdDate")) {
					jsonToken = jParser.nextToken();
					createdDate = jParser.getLongValue();
				} else if (fieldName.equals("dirtyFlag")) {
					jsonToken = jParser.nextToken();
					dirtyFlag = jParser.getIntValue();
				} else if (fieldName.equals("modifiedDate")) {
					jsonToken = jParser.nextToken();
					modifiedDate = jParser.getLongValue();
				} else if (fieldName.equals("objectStatusId")) {
					jsonToken = jParser.nextToken();
					objectStatusId = jParser.getText();
				}
			} else {
				// Every opening and closing token outside a matched field adjusts the depth
				// counters, which lets whole unknown subtrees be passed over.
				if (jsonToken == JsonToken.START_OBJECT) {
					objectDepth++;
				} else if (jsonToken == JsonToken.END_OBJECT) {
					objectDepth--;
				} else if (jsonToken == JsonToken.START_ARRAY) {
					arrayDepth++;
				} else if (jsonToken == JsonToken.END_ARRAY) {
					arrayDepth--;
				}
			}
			// The loop ends when a closing token brings both depths back to 0; for a started
			// object holding one string field, the tokens FIELD_NAME, VALUE_STRING, END_OBJECT
			// take depth from 1 to 0 and return true.
			if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && (objectDepth == 0) && (arrayDepth == 0)) {
				result = true;
				break;
			}
		}
		return(result);
	}

	/**
	 * Collects reports from a JSON array: each START_OBJECT starts a new report read with fStarted
	 * true, and the loop stops at the array's end or at a null in place of the array.
	 */
	public static List<Report> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		JsonToken jsonToken;
		List<Report> moList = new ArrayList<Report>();
		for (;;) {
			jsonToken = jParser.nextToken();
			if (jsonToken == JsonToken.START_OBJECT) {
				Report mo = new Report();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
			// The opening START_ARRAY token matches neither branch, so it is passed over; a null
			// gives an empty list rather than null.
			if (jsonToken == JsonToken.VALUE_NULL || jsonToken == JsonToken.END_ARRAY) {
				break;
			}			
		}
		return(moList);
	}
	
	/**
	 * Writes the report as a fixed sequence: strings as a 4-byte length and their bytes in the
	 * platform default charset, -1 alone for null, booleans as one byte, numbers as fixed 4 or 8
	 * bytes, and child lists as a count followed by each child's own stream form.
	 */
	@Override
	public void writeToStream(OutputStream os) throws Exception {
		// The -1 length keeps null apart from an empty string: "ab" writes length 2 and two bytes,
		// "" writes length 0, null writes only -1.
		if (reportId != null) {
			byte byteData[] = reportId.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (reportTypeId != null) {
			byte byteData[] = reportTypeId.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (organizationId != null) {
			byte byteData[] = organizationId.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (adminDesc != null) {
			byte byteData[] = adminDesc.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		// One byte per boolean, 1 for true and 0 for false, with no length prefix.
		os.write(showCover ? 1 : 0);
		if (coverTitle != null) {
			byte byteData[] = coverTitle.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (coverSubtitle != null) {
			byte byteData[] = coverSubtitle.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (coverFooterTypeId != null) {
			byte byteData[] = coverFooterTypeId.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (coverFooterCustom != null) {
			byte byteData[] = coverFooterCustom.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		os.write(showTOC ? 1 : 0);
		os.write(showSummary ? 1 : 0);
		os.write(showComments ? 1 : 0);
		if (leftFootTypeId != null) {
			byte byteData[] = leftFootTypeId.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (leftFootCustom != null) {
			byte byteData[] = leftFootCustom.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (rightFootTypeId != null) {
			byte byteData[] = rightFootTypeId.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (rightFootCustom != null) {
			byte byteData[] = rightFootCustom.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (headerTypeId != null) {
			byte byteData[] = headerTypeId.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (headerCustom != null) {
			byte byteData[] = headerCustom.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (companyName != null) {
			byte byteData[] = companyName.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (companyInfo != null) {
			byte byteData[] = companyInfo.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (companyLogoFile != null) {
			byte byteData[] = companyLogoFile.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (addlInfo != null) {
			byte byteData[] = addlInfo.getBytes();
			int length = byteData.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		// pageSizeNum has no null marker and always takes exactly four bytes.
		ByteBuffer buf = getByteBuffer(4);
		buf.putInt(pageSizeNum);
		ManagedObject.writeBuffer(os, buf);
		if (pdfDataFile != null) {
			byte byteData[] = pdfDataFile.getBytes();
			int length = byteData.length;
			buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		// A null list writes -1 and an empty list writes 0, so readFromStream can restore the
		// difference; each child then writes its own fields in its own order.
		if (textNotes != null) {
			buf = getByteBuffer(4);
			buf.putInt(textNotes.size());
			ManagedObject.writeBuffer(os, buf);
			for (TextNote element : textNotes) {
				element.writeToStream(os);
			}
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (reportComponents != null) {
			buf = getByteBuffer(4);
			buf.putInt(reportComponents.size());
			ManagedObject.writeBuffer(os, buf);
			for (ReportComponent element : reportComponents) {
				element.writeToStream(os);
			}
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (reportMeasurements != null) {
			buf = getByteBuffer(4);
			buf.putInt(reportMeasurements.size());
			ManagedObject.writeBuffer(os, buf);
			for (ReportMeasurement element : reportMeasurements) {
				element.writeToStream(os);
			}
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		if (createdBy != null) {
			byte byteData[] = createdBy.getBytes();
			int length = byteData.length;
			buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
		os.write(isModified ? 1 : 0);
		os.write(isSynced ? 1 : 0);
		// createdDate and modifiedDate are written as 8-byte longs and dirtyFlag as a 4-byte int
		// between them, in the order readFromStream expects.
		buf = getByteBuffer(8);
		buf.putLong(createdDate);
		ManagedObject.writeBuffer(os, buf);
		buf = getByteBuffer(4);
		buf.putInt(dirtyFlag);
		ManagedObject.writeBuffer(os, buf);
		buf = getByteBuffer(8);
		buf.putLong(modifiedDate);
		ManagedObject.writeBuffer(os, buf);
		if (objectStatusId != null) {
			byte byteData[] = objectStatusId.getBytes();
			int length = byteData.length;
			buf = getByteBuffer(4);
			buf.putInt(length);
			ManagedObject.writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}		
	}

	/**
	 * Reads fields in exactly the order writeToStream writes them; any change to one method's
	 * order or widths has to be mirrored in the other or every later field is misread.
	 */
	@Override
	public void readFromStream(final InputStream is)
			throws Exception {
		ByteBuffer buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		int length = buf.getInt();
		// A length of -1 restores null; any other value is used as the number of bytes to read and
		// decode with the platform default charset.
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			reportId = new String(byteData);
		} else {
			reportId = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			reportTypeId = new String(byteData);
		} else {
			reportTypeId = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			organizationId = new String(byteData);
		} else {
			organizationId = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			adminDesc = new String(byteData);
		} else {
			adminDesc = null;
		}
		byte byteValue;
		// Each boolean is a single byte where any non-zero value reads as true.
		byteValue = (byte) is.read();
		showCover = (byteValue != 0);
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			coverTitle = new String(byteData);
		} else {
			coverTitle = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			coverSubtitle = new String(byteData);
		} else {
			coverSubtitle = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			coverFooterTypeId = new String(byteData);
		} else {
			coverFooterTypeId = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			coverFooterCustom = new String(byteData);
		} else {
			coverFooterCustom = null;
		}
		byteValue = (byte) is.read();
		showTOC = (byteValue != 0);
		byteValue = (byte) is.read();
		showSummary = (byteValue != 0);
		byteValue = (byte) is.read();
		showComments = (byteValue != 0);
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			leftFootTypeId = new String(byteData);
		} else {
			leftFootTypeId = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			leftFootCustom = new String(byteData);
		} else {
			leftFootCustom = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			rightFootTypeId = new String(byteData);
		} else {
			rightFootTypeId = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			rightFootCustom = new String(byteData);
		} else {
			rightFootCustom = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			headerTypeId = new String(byteData);
		} else {
			headerTypeId = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			headerCustom = new String(byteData);
		} else {
			headerCustom = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			companyName = new String(byteData);
		} else {
			companyName = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			companyInfo = new String(byteData);
		} else {
			companyInfo = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			companyLogoFile = new String(byteData);
		} else {
			companyLogoFile = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			addlInfo = new String(byteData);
		} else {
			addlInfo = null;
		}
		// Read without a length check, matching the four raw bytes the writer puts out for
		// pageSizeNum.
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		pageSizeNum = buf.getInt();
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			pdfDataFile = new String(byteData);
		} else {
			pdfDataFile = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		// A count of -1 sets the list to null; otherwise that many children are built and each
		// reads its own fields from the same stream in turn.
		if (length != -1) {
			textNotes = new ArrayList<TextNote>(length);
			for (int i = 0; i < length; i++) {
				TextNote element = new TextNote();
				element.readFromStream(is);
				textNotes.add(element);
			}
		} else {
			textNotes = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			reportComponents = new ArrayList<ReportComponent>(length);
			for (int i = 0; i < length; i++) {
				ReportComponent element = new ReportComponent();
				element.readFromStream(is);
				reportComponents.add(element);
			}
		} else {
			reportComponents = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			reportMeasurements = new ArrayList<ReportMeasurement>(length);
			for (int i = 0; i < length; i++) {
				ReportMeasurement element = new ReportMeasurement();
				element.readFromStream(is);
				reportMeasurements.add(element);
			}
		} else {
			reportMeasurements = null;
		}
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			createdBy = new String(byteData);
		} else {
			createdBy = null;
		}
		byteValue = (byte) is.read();
		isModified = (byteValue != 0);
		byteValue = (byte) is.read();
		isSynced = (byteValue != 0);
		buf = getByteBuffer(8);
		is.read(buf.array(), 0, 8);
		createdDate = buf.getLong();
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		dirtyFlag = buf.getInt();
		buf = getByteBuffer(8);
		is.read(buf.array(), 0, 8);
		modifiedDate = buf.getLong();
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte byteData[] = new byte[length];
			is.read(byteData);
			objectStatusId = new String(byteData);
		} else {
			objectStatusId = null;
		}
	}

	/**
	 * Reads the Parcel in the same order writeToParcel writes it; booleans were written as ints,
	 * so only 1 reads as true.
	 */
	@Override
	public void readFromParcel(Parcel in) {
		reportId = in.readString();
		reportTypeId = in.readString();
		organizationId = in.readString();
		adminDesc = in.readString();
		showCover = (in.readInt() == 1);
		coverTitle = in.readString();
		coverSubtitle = in.readString();
		coverFooterTypeId = in.readString();
		coverFooterCustom = in.readString();
		showTOC = (in.readInt() == 1);
		showSummary = (in.readInt() == 1);
		showComments = (in.readInt() == 1);
		leftFootTypeId = in.readString();
		leftFootCustom = in.readString();
		rightFootTypeId = in.readString();
		rightFootCustom = in.readString();
		headerTypeId = in.readString();
		headerCustom = in.readString();
		companyName = in.readString();
		companyInfo = in.readString();
		companyLogoFile = in.readString();
		addlInfo = in.readString();
		pageSizeNum = in.readInt();
		pdfDataFile = in.readString();
		// Child lists are read with each child class's loader so the Parcel can rebuild those
		// objects.
		textNotes = in.readArrayList(TextNote.class
				.getClassLoader());
		reportComponents = in
				.readArrayList(ReportComponent.class
						.getClassLoader());
		reportMeasurements = in.readArrayList(ReportMeasurement.class
				.getClassLoader());
		createdBy = in.readString();
		isModified = (in.readInt() == 1);
		isSynced = (in.readInt() == 1);
		createdDate = in.readLong();
		dirtyFlag = in.readInt();
		modifiedDate = in.readLong();
		objectStatusId = in.readString();
	}

	/**
	 * Writes every field in a fixed order that readFromParcel follows; the three child lists sit
	 * between pdfDataFile and createdBy.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(reportId);
		dest.writeString(reportTypeId);
		dest.writeString(organizationId);
		dest.writeString(adminDesc);
		dest.writeInt(showCover ? 1 : 0);
		dest.writeString(coverTitle);
		dest.writeString(coverSubtitle);
		dest.writeString(coverFooterTypeId);
		dest.writeString(coverFooterCustom);
		dest.writeInt(showTOC ? 1 : 0);
		dest.writeInt(showSummary ? 1 : 0);
		dest.writeInt(showComments ? 1 : 0);
		dest.writeString(leftFootTypeId);
		dest.writeString(leftFootCustom);
		dest.writeString(rightFootTypeId);
		dest.writeString(rightFootCustom);
		dest.writeString(headerTypeId);
		dest.writeString(headerCustom);
		dest.writeString(companyName);
		dest.writeString(companyInfo);
		dest.writeString(companyLogoFile);
		dest.writeString(addlInfo);
		dest.writeInt(pageSizeNum);
		dest.writeString(pdfDataFile);
		// A null list is written as a null value instead of a list, so the Parcel still holds an
		// entry in this position and the fields after it stay aligned for the reader.
		if (textNotes != null) {
			dest.writeList(textNotes);
		} else {
			dest.writeValue(null);
		}
		if (reportComponents != null) {
			dest.writeList(reportComponents);
		} else {
			dest.writeValue(null);
		}
		if (reportMeasurements != null) {
			dest.writeList(reportMeasurements);
		} else {
			dest.writeValue(null);
		}
		dest.writeString(createdBy);
		dest.writeInt(isModified ? 1 : 0);
		dest.writeInt(isSynced ? 1 : 0);
		dest.writeLong(createdDate);
		dest.writeInt(dirtyFlag);
		dest.writeLong(modifiedDate);
		dest.writeString(objectStatusId);
	}

	/**
	 * The creator Android uses to rebuild reports from a Parcel, both single objects through the
	 * Parcel constructor and arrays of the given size.
	 */
	public static final Parcelable.Creator<Report> CREATOR = new Parcelable.Creator<Report>() {
		@Override
		public Report createFromParcel(Parcel in) {
			return new Report(in);
		}

		@Override
		public Report[] newArray(int size) {
			return new Report[size];
		}
	};

	/**
	 * Fills all fields from the Parcel in place of the defaults of the no-argument constructor.
	 */
	public Report(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Returns the report stored under the key "data" in the bundle.
	 */
	public static Report staticReadFromBundle(Bundle b)
			throws IllegalAccessException {
		Report mo = null;
		mo = (Report) b.getParcelable("data");
		return mo;
	}

	/**
	 * Returns the report list stored under the key "list" in the bundle.
	 */
	public static List<Report> readListFromBundle(Bundle b)
			throws IllegalAccessException {
		return (b.getParcelableArrayList("list"));
	}

	/**
	 * Reads the bundle stored in the intent under tag and returns its "data" entry; the intent
	 * must hold a bundle under that tag.
	 */
	public static Report getExtra(Intent intent, String tag) {
		Report mo;
		Bundle b = intent.getBundleExtra(tag);
		mo = (Report) b.getParcelable("data");
		return (mo);
	}

	/**
	 * Reads the bundle stored in the intent under tag and returns its "list" entry as an ArrayList
	 * of reports.
	 */
	public static ArrayList<Report> getListExtra(Intent intent, String tag) {
		ArrayList<Report> moArrayList;
		Bundle b = intent.getBundleExtra(tag);
		moArrayList = b.getParcelableArrayList("list");
		return (moArrayList);
	}
}
