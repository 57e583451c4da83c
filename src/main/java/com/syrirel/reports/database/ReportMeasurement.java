/*
 * Links one report to one compact measurement group, and moves that record between SQLite rows,
 * Android parcels and bundles, a length-prefixed binary stream and JSON. Database access uses
 * hand-written column mappings in writeContentValues, readFromCursor and getFieldNames, which must
 * stay in step with each other and with the annotated fields. Local saves write this row and then
 * reload the parent Report and run its update. Network saves attach this measurement to its
 * freshly loaded Report, post that report, and pick the matching measurement out of the reply,
 * while deletes go to a per-measurement URL. Parcel and stream formats depend on writing and
 * reading the same fields in the same order.
 */
package com.syrirel.reports.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Persisted row that ties a measurement group to a report. It has no child objects of its own, so
 * the child-related overrides return empty results or do nothing.
 */
public class ReportMeasurement extends NetworkManagedObject
{
    /**
     * Primary key of the row. The no-argument constructor fills it with a random UUID string, and
     * deletes, updates and existence checks match rows on it.
     */
    @PrimaryKey
    @FieldName("reportMeasId")
    public String reportMeasId;
    
    /**
     * Id of the owning Report. create, update and networkPost load that report by this value, so
     * it must name a report that exists in the database.
     */
    @ReferenceField("Report.reportId")
    @FieldName("reportId")
    public String reportId;
    
    /**
     * Id of the measurement group this row points at. It is indexed, and the report-scoped list
     * query keeps only one row per distinct value.
     */
    @ReferenceField("CompactMeasurementGroup.measGroupId")
    @FieldName("measGroupId")
    @DBIndex
    public String measGroupId;
    
    @FieldName("measFile")
    @LocalOnly
    public String measFile;
    
    /**
     * The Java field name differs from its column and JSON name, measWorkOrder; every mapping
     * below uses the column name for this field.
     */
    @FieldName("measWorkOrder")
    @LocalOnly
    public String measGroupWorkOrder;
    
    /**
     * Stored under the column and JSON name measEquipment, not under the field name.
     */
    @FieldName("measEquipment")
    @LocalOnly
    public String measGroupEquipment;
    
    /**
     * Stays 0 unless set elsewhere, because newReportMeasurement does not assign it; writeJson
     * leaves it out when it is 0.
     */
    @FieldName("sortOrder")
    public int sortOrder;
    
    /**
     * Looks up a single row by primary key and returns null when no row matches. The cursor is
     * closed in the finally block on both the found and not-found paths.
     */
    public static ReportMeasurement getFromDatabase(SQLiteDatabase database, String reportMeasId) throws Exception
    {
    	Cursor cursor = database.query(getTableName(ReportMeasurement.class), null, "reportMeasId = ?", new String[]{reportMeasId}, null, null, null, null);
    	try
    	{
    		cursor.moveToFirst();
    		if (cursor.isAfterLast())
    			return null;
    		else
    			return new ReportMeasurement(cursor);
    	}
    	finally
    	{
    		cursor.close();
    	}
    	
    }
    
    /**
     * Builds an unsaved measurement for the given report and group. It copies the report's
     * createdDate into both createdDate and modifiedDate, clears the dirty flag to None, and sets
     * a fixed objectStatusId. The primary key comes from the no-argument constructor, and the
     * local-only fields stay null.
     */
    public static ReportMeasurement newReportMeasurement(Report report, CompactMeasurementGroup group)
    {
    	ReportMeasurement reportMeasurement = new ReportMeasurement();
    	reportMeasurement.reportId = report.reportId;
    	reportMeasurement.measGroupId = group.measGroupId;
    	reportMeasurement.createdDate = report.createdDate;
    	reportMeasurement.dirtyFlag = DirtyFlag.None.ordinal();
    	reportMeasurement.modifiedDate = reportMeasurement.createdDate;
    	reportMeasurement.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
    	return reportMeasurement;
    }
    
    public ReportMeasurement()
    {
    	// Each new instance gets its own id. The cursor and parcel constructors then overwrite it
    	// with the stored value.
    	reportMeasId = UUID.randomUUID().toString();
    }
    
    public ReportMeasurement(Cursor cursor) throws ManagedObjectTypeException
    {
    	readFromCursor(cursor);
    }
    
    public ReportMeasurement(Cursor cursor, SQLiteDatabase database) throws Exception
    {
    	readFromCursor(cursor, database);
    }
    
    public ReportMeasurement(Parcel in)
    {
        readFromParcel(in);
    }
    
    /**
     * Adds nothing to the inherited behaviour and simply passes the call on.
     */
    @Override
    public void clearDirtyFlag(SQLiteDatabase database) throws Exception
    {
    	super.clearDirtyFlag(database);
    }
    
    @Override
    public void create(SQLiteDatabase database) throws Exception
    {
    	// The row is written first so that the parent report, when its own update runs, already
    	// sees this measurement in the database.
    	super.create(database);
    	
    	// Reloading the report from the database means its update works on the stored state rather
    	// than on some in-memory copy. If no Report row has this reportId, the lookup gives null
    	// and the following call fails.
    	Report report = Report.getFromDatabase(database, reportId);
    	report.update(database);
    }
    
    @Override
    public List<List<NetworkManagedObject>>getChildObjects()
    {
        // A fresh empty list each time, because a measurement owns no child objects to sync.
        return new ArrayList<List<NetworkManagedObject>>();
    }
    
    @Override
    public APIResponse networkDelete(String appKey, Map<String, String> options) throws Exception
	{
		// Fills the relative path template with the id; for example, an id of abc gives
		// reportMeasurement/abc, which is then joined to the environment's service base URI.
		String relativeUrl = String.format(DELETE_REPORT_MEASUREMENT_TEMPLATE, reportMeasId);
		String urlString = NetworkUtil.getFullUrl(Constants.Environment.getFlukeMicroServiceUri(), relativeUrl);
		
		// A fresh response object is created by reflection and handed to the network helper, which
		// fills it with the outcome of the delete request.
		APIResponse response = APIResponse.class.newInstance();
		NetworkUtil.networkDelete(urlString, appKey, options, response);
		
		return response;
	}
    
    @Override
    public NetworkManagedObject networkPost(String appKey, Map<String, String> options, SQLiteDatabase database) throws Exception
	{
    	// The measurement is not posted alone. It is sent as the only child of its parent report,
    	// with the report's other children cleared first so that the post carries just this one.
    	Report report = Report.getFromDatabase(database, reportId);
    	report.clearChildObjects();
    	report.reportMeasurements.add(this);
    	
    	// The server's reply replaces the local report, so the loop below searches the returned
    	// copy for an entry with the same reportMeasId.
    	report = (Report)report.networkPost(appKey, options, database);
    	
    	for (ReportMeasurement reportMeasurement : report.reportMeasurements)
    	{
    		if (reportMeasurement.hasSameId(this))
    			return reportMeasurement;
    	}
    	
    	// Falls back to this unchanged instance when the returned report holds no measurement with
    	// a matching id.
    	return this;
	}
    
    @Override
    public NetworkManagedObject networkPut(String appKey, Map<String, String> options, SQLiteDatabase database) throws Exception
	{
    	// Updates take the same route as creates, so both send the whole parent report.
    	return networkPost(appKey, options, database);
	}
    
    @Override
    public void update(SQLiteDatabase database) throws Exception
    {
    	// Same order as create: the row is saved first, then the parent report is reloaded and
    	// updated.
    	super.update(database);
    	
    	Report report = Report.getFromDatabase(database, reportId);
    	report.update(database);
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
    	out.writeString(reportMeasId);
    	out.writeString(reportId);
    	out.writeString(measGroupId);
    	out.writeString(measFile);
    	out.writeString(measGroupWorkOrder);
    	out.writeString(measGroupEquipment);
    	out.writeInt(sortOrder);
    	out.writeLong(createdDate);
    	out.writeInt(dirtyFlag);
    	out.writeLong(modifiedDate);
    	out.writeString(objectStatusId);
    }
    
    /**
     * Expects the intent to carry a Bundle extra under the given tag that holds the parcelable
     * under the key data. If no such extra exists, inBundle is null and the next line throws.
     */
    public static ReportMeasurement getExtra(Intent intent, String tag)
    {
    	Bundle inBundle = intent.getBundleExtra(tag);
    	return (ReportMeasurement)inBundle.getParcelable("data");
    }
    
    /**
     * Same bundle layout as getExtra, except that the list is stored under the key list.
     */
    public static ArrayList<ReportMeasurement> getListExtra(Intent intent, String tag)
    {
    	Bundle inBundle = intent.getBundleExtra(tag);
    	return inBundle.getParcelableArrayList("list");
    }
    
    @Override
    public void readFromParcel(Parcel in)
    {
    	reportMeasId = in.readString();
    	reportId = in.readString();
    	measGroupId = in.readString();
    	measFile = in.readString();
    	measGroupWorkOrder = in.readString();
    	measGroupEquipment = in.readString();
    	sortOrder = in.readInt();
    	createdDate = in.readLong();
    	dirtyFlag = in.readInt();
    	modifiedDate = in.readLong();
    	objectStatusId = in.readString();
    }
    
    /**
     * Reads the single-object layout that getExtra expects, from a bundle the caller already
     * holds.
     */
    public static ReportMeasurement staticReadFromBundle(Bundle bundle)
    {
        return (ReportMeasurement)bundle.getParcelable("data");
    }
    
    public static List<ReportMeasurement> readListFromBundle(Bundle bundle)
    {
        return bundle.getParcelableArrayList("list");
    }
    
    @Override
    public void readFromStream(InputStream inStream) throws Exception
    {
        // Every string field below is a 4-byte length followed by that many bytes, where a length
        // of -1 stands for null and produces no bytes. Ints take 4 bytes and longs 8. The field
        // order must mirror writeToStream.
        inStream = fullReads(inStream);
        ByteBuffer buf = null;
        byte[] byteArray = null;
        
        // First field: reportMeasId, read as its length prefix and then its bytes.
        buf = getByteBuffer(4);
        inStream.read(buf.array(), 0, 4);
        int stringLength = buf.getInt();
        if (stringLength != -1)
        {
            // The length read from the stream sizes the array directly, so a damaged prefix leads
            // to a wrong allocation or a misaligned read of every later field.
            byteArray = new byte[stringLength];
            inStream.read(byteArray);
            reportMeasId = new String(byteArray);
        }
        else
            reportMeasId = null;
        
        buf = getByteBuffer(4);
        inStream.read(buf.array(), 0, 4);
        stringLength = buf.getInt();
        if (stringLength != -1)
        {
            byteArray = new byte[stringLength];
            inStream.read(byteArray);
            reportId = new String(byteArray);
        }
        else
            reportId = null;
        
        buf = getByteBuffer(4);
        inStream.read(buf.array(), 0, 4);
        stringLength = buf.getInt();
        if (stringLength != -1)
        {
            byteArray = new byte[stringLength];
            inStream.read(byteArray);
            measGroupId = new String(byteArray);
        }
        else
            measGroupId = null;
        
        buf = getByteBuffer(4);
        inStream.read(buf.array(), 0, 4);
        stringLength = buf.getInt();
        if (stringLength != -1)
        {
            byteArray = new byte[stringLength];
            inStream.read(byteArray);
            measFile = new String(byteArray);
        }
        else
            measFile = null;
        
        buf = getByteBuffer(4);
        inStream.read(buf.array(), 0, 4);
        stringLength = buf.getInt();
        if (stringLength != -1)
        {
            byteArray = new byte[stringLength];
            inStream.read(byteArray);
            measGroupWorkOrder = new String(byteArray);
        }
        else
            measGroupWorkOrder = null;
        
        buf = getByteBuffer(4);
        inStream.read(buf.array(), 0, 4);
        stringLength = buf.getInt();
        if (stringLength != -1)
        {
            byteArray = new byte[stringLength];
            inStream.read(byteArray);
            measGroupEquipment = new String(byteArray);
        }
        else
            measGroupEquipment = null;
        
        // After the six strings come the fixed-width values: sortOrder (4 bytes), createdDate (8),
        // dirtyFlag (4) and modifiedDate (8), and then the final string, objectStatusId.
        buf = getByteBuffer(4);
        inStream.read(buf.array(), 0, 4);
        sortOrder = buf.getInt();
        
        buf = getByteBuffer(8);
        inStream.read(buf.array(), 0, 8);
        createdDate = buf.getLong();
        
        buf = getByteBuffer(4);
        inStream.read(buf.array(), 0, 4);
        dirtyFlag = buf.getInt();
        
        buf = getByteBuffer(8);
        inStream.read(buf.array(), 0, 8);
        modifiedDate = buf.getLong();
        
        buf = getByteBuffer(4);
        inStream.read(buf.array(), 0, 4);
        stringLength = buf.getInt();
        if (stringLength != -1)
        {
            byteArray = new byte[stringLength];
            inStream.read(byteArray);
            objectStatusId = new String(byteArray);
        }
        else
            objectStatusId = null;
        
    }
    
    @Override
    public void writeToStream(OutputStream outstream) throws Exception
    {
        // Writes each string as a length prefix and then its bytes from getBytes, using the
        // platform default charset; the prefix counts bytes, not characters. For example, a
        // 36-character UUID id is written as the int 36 followed by 36 bytes, 40 bytes in all.
        ByteBuffer buf = null;
        
        if (reportMeasId != null)
        {
            byte[] byteArray = reportMeasId.getBytes();
            int stringLength = byteArray.length;
            buf = getByteBuffer(4);
            buf.putInt(stringLength);
            writeBuffer(outstream, buf);
            
            outstream.write(byteArray);
        }
        else
        {
            // A null string is written as the prefix -1 with no bytes after it, which
            // readFromStream turns back into null.
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(outstream, buf);
        }
        
        if (reportId != null)
        {
            byte[] byteArray = reportId.getBytes();
            int stringLength = byteArray.length;
            buf = getByteBuffer(4);
            buf.putInt(stringLength);
            writeBuffer(outstream, buf);
            
            outstream.write(byteArray);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(outstream, buf);
        }
        
        if (measGroupId != null)
        {
            byte[] byteArray = measGroupId.getBytes();
            int stringLength = byteArray.length;
            buf = getByteBuffer(4);
            buf.putInt(stringLength);
            writeBuffer(outstream, buf);
            
            outstream.write(byteArray);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(outstream, buf);
        }
        
        if (measFile != null)
        {
            byte[] byteArray = measFile.getBytes();
            int stringLength = byteArray.length;
            buf = getByteBuffer(4);
            buf.putInt(stringLength);
            writeBuffer(outstream, buf);
            
            outstream.write(byteArray);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(outstream, buf);
        }
        
        if (measGroupWorkOrder != null)
        {
            byte[] byteArray = measGroupWorkOrder.getBytes();
            int stringLength = byteArray.length;
            buf = getByteBuffer(4);
            buf.putInt(stringLength);
            writeBuffer(outstream, buf);
            
            outstream.write(byteArray);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(outstream, buf);
        }
        
        if (measGroupEquipment != null)
        {
            byte[] byteArray = measGroupEquipment.getBytes();
            int stringLength = byteArray.length;
            buf = getByteBuffer(4);
            buf.putInt(stringLength);
            writeBuffer(outstream, buf);
            
            outstream.write(byteArray);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(outstream, buf);
        }
        
        // The fixed-width fields follow the strings in the same order that readFromStream reads
        // them.
        buf = getByteBuffer(4);
        buf.putInt(sortOrder);
        writeBuffer(outstream, buf);
        
        buf = getByteBuffer(8);
        buf.putLong(createdDate);
        writeBuffer(outstream, buf);
        
        buf = getByteBuffer(4);
        buf.putInt(dirtyFlag);
        writeBuffer(outstream, buf);
        
        buf = getByteBuffer(8);
        buf.putLong(modifiedDate);
        writeBuffer(outstream, buf);
        
        // objectStatusId is written last, after the fixed-width fields, to match its position in
        // readFromStream.
        if (objectStatusId != null)
        {
            byte[] byteArray = objectStatusId.getBytes();
            int stringLength = byteArray.length;
            buf = getByteBuffer(4);
            buf.putInt(stringLength);
            writeBuffer(outstream, buf);
            
            outstream.write(byteArray);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(outstream, buf);
        }
        
    }
    
    @Override
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException
    {
        // Column keys are the database names, so both measWorkOrder and measEquipment differ from
        // their field names. The local-only fields are included, so they are stored in the local
        // table too.
        cv.put("reportMeasId", reportMeasId);
        cv.put("reportId", reportId);
        cv.put("measGroupId", measGroupId);
        cv.put("measFile", measFile);
        cv.put("measWorkOrder", measGroupWorkOrder);
        cv.put("measEquipment", measGroupEquipment);
        cv.put("sortOrder", sortOrder);
        cv.put("createdDate", createdDate);
        cv.put("dirtyFlag", dirtyFlag);
        cv.put("modifiedDate", modifiedDate);
        cv.put("objectStatusId", objectStatusId);
    }
    
    @Override
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception
    {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        
        // CONFLICT_REPLACE means that inserting an id which already exists replaces that row
        // instead of failing.
        database.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }
    
    @Override
    public void updateInDatabase(SQLiteDatabase database, boolean createIfNotExists, boolean dirty) throws Exception
    {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        
        // Updates by primary key. When no row matches and the caller allows creation, it falls
        // back to an insert, so this acts as an upsert.
        int rows = database.update(getTableName(), cv, "reportMeasId = ?", new String[]{ reportMeasId });
        if (rows == 0 && createIfNotExists)
            insertIntoDatabase(database);
    }
    
    /**
     * Loads the first row found for the report into this instance and returns false when there is
     * none. When keepDeletesInCache is false, rows whose dirtyFlag equals 3 are excluded by the
     * query.
     */
    public boolean readFromDatabase(SQLiteDatabase database, Report report, boolean keepDeletesInCache) throws Exception
    {
    	String where = keepDeletesInCache ? "reportId = ?" : "reportId = ? AND dirtyFlag <> 3";
    	Cursor cursor = database.query(getTableName(), getFieldNames(false), where, new String[]{ report.reportId }, null, null, null, null);

    	try
    	{
    		cursor.moveToFirst();
    		if (cursor.isAfterLast())
    			return false;
    		else
    			readFromCursor(cursor, database, keepDeletesInCache);
    	}
    	finally
    	{
    		cursor.close();
    	}
    	
    	return true;
    }
    
    /**
     * Same as the report-scoped overload, but it selects by measurement group instead of by
     * report.
     */
    public boolean readFromDatabase(SQLiteDatabase database, CompactMeasurementGroup measGroup, boolean keepDeletesInCache) throws Exception
    {
    	String where = keepDeletesInCache ? "measGroupId = ?" : "measGroupId = ? AND dirtyFlag <> 3";
    	Cursor cursor = database.query(getTableName(), getFieldNames(false), where, new String[]{ measGroup.measGroupId }, null, null, null, null);

    	try
    	{
    		cursor.moveToFirst();
    		if (cursor.isAfterLast())
    			return false;
    		else
    			readFromCursor(cursor, database, keepDeletesInCache);
    	}
    	finally
    	{
    		cursor.close();
    	}
    	
    	return true;
    }
    
    /**
     * Returns the report's measurements with at most one entry per measGroupId. No ORDER BY is
     * given, so whichever row SQLite returns first for a group is kept; for example, two rows
     * sharing group G give one list entry.
     */
    protected static List<ReportMeasurement> readListFromDatabase(SQLiteDatabase database, Report report, boolean keepDeletesInCache) throws Exception
    {
    	List<ReportMeasurement> result = new ArrayList<ReportMeasurement>();
    	
    	Set<String> foundGuids = new HashSet<String>();
    	// Reused as the cursor target. It is replaced with a new instance after every row, so each
    	// list entry is a separate object and later rows do not overwrite earlier ones.
    	ReportMeasurement template = new ReportMeasurement();
    	String where = keepDeletesInCache ? "reportId = ?" : "reportId = ? AND dirtyFlag <> 3";
    	Cursor cursor = database.query(template.getTableName(), template.getFieldNames(false), where, new String[]{ report.reportId }, null, null, null, null);
    	
    	try
    	{
    		cursor.moveToFirst();
    		while (!cursor.isAfterLast())
    		{
                template.readFromCursor(cursor, database, keepDeletesInCache);
                if (!foundGuids.contains(template.measGroupId))
                {
                	foundGuids.add(template.measGroupId);
                    result.add(template);
                }
                // A new instance is made even when the row was skipped as a duplicate; the skipped
                // instance is simply dropped.
                template = new ReportMeasurement();
                cursor.moveToNext();
    		}
    	}
    	finally
    	{
    		cursor.close();
    	}
    	
    	return result;
    }
    
    /**
     * Returns every row for the group, including several rows that belong to different reports,
     * with no de-duplication.
     */
    protected static List<ReportMeasurement> readListFromDatabase(SQLiteDatabase database, CompactMeasurementGroup measGroup, boolean keepDeletesInCache) throws Exception
    {
    	List<ReportMeasurement> result = new ArrayList<ReportMeasurement>();
    	
    	ReportMeasurement template = new ReportMeasurement();
    	String where = keepDeletesInCache ? "measGroupId = ?" : "measGroupId = ? AND dirtyFlag <> 3";
    	Cursor cursor = database.query(template.getTableName(), template.getFieldNames(false), where, new String[]{ measGroup.measGroupId }, null, null, null, null);
    	
    	try
    	{
    		cursor.moveToFirst();
    		while (!cursor.isAfterLast())
    		{
                template.readFromCursor(cursor, database, keepDeletesInCache);
                result.add(template);
                template = new ReportMeasurement();
                cursor.moveToNext();
    		}
    	}
    	finally
    	{
    		cursor.close();
    	}
    	
    	return result;
    }
    
    /**
     * The caller's where text is used as given. When deletes are not kept, the dirtyFlag filter is
     * appended with AND, so where must be a complete condition on its own.
     */
    public static List<ReportMeasurement> readListFromDatabase(SQLiteDatabase database, String where, boolean keepDeletesInCache) throws Exception
    {
        ReportMeasurement template = new ReportMeasurement();
        List<ReportMeasurement> result = new ArrayList<ReportMeasurement>();
        if (!keepDeletesInCache)
        	where = where + " AND dirtyFlag <> 3";
        Cursor cursor = database.query(template.getTableName(), template.getFieldNames(false), where, null, null, null, null, null);
        
        try
        {
        	cursor.moveToFirst();
        	while (!cursor.isAfterLast())
        	{
        		template.readFromCursor(cursor, database, keepDeletesInCache);
                result.add(template);
                template = new ReportMeasurement();
                cursor.moveToNext();
        	}
        }
        finally
        {
        	cursor.close();
        }
        
        return result;
    }
    
    /**
     * Runs caller-supplied SQL as is. keepDeletesInCache adds no filter here and is only passed on
     * to readFromCursor, so the query must select the columns that readFromCursor looks up by
     * name.
     */
    public static List<ReportMeasurement> selectListFromDatabase(SQLiteDatabase database, String query, String[] selectionArgs, boolean keepDeletesInCache) throws Exception
    {
        ReportMeasurement template = new ReportMeasurement();
        List<ReportMeasurement> result = new ArrayList<ReportMeasurement>();
        Cursor cursor = database.rawQuery(query, selectionArgs);
        
        try
        {
        	cursor.moveToFirst();
        	while (!cursor.isAfterLast())
        	{
        		template.readFromCursor(cursor, database, keepDeletesInCache);
                result.add(template);
                template = new ReportMeasurement();
                cursor.moveToNext();
        	}
        }
        finally
        {
        	cursor.close();
        }
        
        return result;
    }
    
    @Override
    public void clearChildObjects()
    {
    }
    
    @Override
    public void removeInactiveChildren()
    {
    }
    
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
	{
		// Reports success only when exactly one row was removed. No matching row, or any other
		// count, gives false.
		int rows = db.delete(getTableName(), "reportMeasId = ?", new String[]{ reportMeasId });
		return (rows == 1);
	}
    
    private final static String DELETE_REPORT_MEASUREMENT_TEMPLATE = "reportMeasurement/%s";
    
    @Override
	public String[] getFieldNames(boolean includeLocalOnly)
	{
		return new String[]{
				"reportMeasId",
                "reportId",
                "measGroupId",
                "measFile",
                "measWorkOrder",
                "measEquipment",
                "sortOrder",
                "createdDate",
                "dirtyFlag",
                "modifiedDate",
                "objectStatusId"
				};
	}

	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
	{
		reportMeasId = cursor.getString(cursor.getColumnIndex("reportMeasId"));
		reportId = cursor.getString(cursor.getColumnIndex("reportId"));
		measGroupId = cursor.getString(cursor.getColumnIndex("measGroupId"));
		measFile = cursor.getString(cursor.getColumnIndex("measFile"));
		measGroupWorkOrder = cursor.getString(cursor.getColumnIndex("measWorkOrder"));
		measGroupEquipment = cursor.getString(cursor.getColumnIndex("measEquipment"));
		sortOrder = cursor.getInt(cursor.getColumnIndex("sortOrder"));
		createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
		dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
		modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
		objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
	}
	
	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		writer.beginObject();
		
		if (reportMeasId != null)
		{
			writer.name("reportMeasId");
			writer.value(reportMeasId);
		}
		
		if (reportId != null)
		{
			writer.name("reportId");
			writer.value(reportId);
		}
		
		if (measGroupId != null)
		{
			writer.name("measGroupId");
			writer.value(measGroupId);
		}
		
		if (sortOrder != 0)
		{
			writer.name("sortOrder");
			writer.value(sortOrder);
		}
		
		if (createdDate != 0)
		{
			writer.name("createdDate");
			writer.value(createdDate);
		}
		
		if (modifiedDate != 0)
		{
			writer.name("modifiedDate");
			writer.value(modifiedDate);
		}
		
		if (objectStatusId != null)
		{
			writer.name("objectStatusId");
			writer.value(objectStatusId);
		}
		
		writer.endObject();
		
	}
	
	@Override
	public boolean readFromJson(JsonParser parser, boolean allowNull) throws ParseException, ManagedObjectTypeException, IOException
	{
		int arrayLevel = 0;
		int objectLevel = allowNull ? 1 : 0;
		boolean first = true;
		for (JsonToken token = null; ; )
		{
			token = parser.nextToken();
			if (first && token == JsonToken.VALUE_NULL)
				break;
			first = false;

			// Names inside nested objects or arrays fall through here, so their values never
			// overwrite top-level fields.
			if (token == JsonToken.FIELD_NAME && objectLevel == 1 && arrayLevel == 0)
			{
				String memberName = parser.getText();
				
				// Unknown names are ignored. Their value is read on the next pass, where a scalar
				// changes nothing and a nested object or array only moves the depth counters.
				switch (memberName)
				{
					case "reportMeasId":
						token = parser.nextToken();
						reportMeasId = parser.getText();
						break;
						
					case "reportId":
						token = parser.nextToken();
						reportId = parser.getText();
						break;
						
					case "measGroupId":
						token = parser.nextToken();
						measGroupId = parser.getText();
						break;
						
					case "measFile":
						token = parser.nextToken();
						measFile = parser.getText();
						break;
						
					case "measWorkOrder":
						token = parser.nextToken();
						measGroupWorkOrder = parser.getText();
						break;
						
					case "measEquipment":
						token = parser.nextToken();
						measGroupEquipment = parser.getText();
						break;
						
					case "sortOrder":
						token = parser.nextToken();
						sortOrder = parser.getIntValue();
						break;
						
					case "createdDate":
						token = parser.nextToken();
						createdDate = parser.getLongValue();
						break;
						
					case "dirtyFlag":
						token = parser.nextToken();
						dirtyFlag = parser.getIntValue();
						break;
						
					case "modifiedDate":
						token = parser.nextToken();
						modifiedDate = parser.getLongValue();
						break;
						
					case "objectStatusId":
						token = parser.nextToken();
						objectStatusId = parser.getText();
						break;
						
				}
			}
			else if (token == JsonToken.START_OBJECT)
				objectLevel++;
			else if (token == JsonToken.END_OBJECT)
				objectLevel--;
			else if (token == JsonToken.START_ARRAY)
				arrayLevel++;
			else if (token == JsonToken.END_ARRAY)
				arrayLevel--;

			// Example with allowNull true: the tokens FIELD_NAME, VALUE, then END_OBJECT move
			// objectLevel from 1 to 0, so the method returns right after the object's closing
			// brace.
			if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectLevel == 0 && arrayLevel == 0)
				return true;

		}
		
		return false;
	}
	
	public static List<ReportMeasurement> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException
	{
		List<ReportMeasurement> list = new ArrayList<ReportMeasurement>();
		
		for (JsonToken token = null; ; )
		{
			token = parser.nextToken();
			if (token == JsonToken.START_OBJECT)
			{
				ReportMeasurement managedObject = new ReportMeasurement();
				managedObject.readFromJson(parser, true);
				list.add(managedObject);
			}
			else if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY)
				break;
		}
		
		return list;
	}

	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean keepDeletesInCache) throws Exception
	{
		reportMeasId = cursor.getString(cursor.getColumnIndex("reportMeasId"));
        reportId = cursor.getString(cursor.getColumnIndex("reportId"));
        measGroupId = cursor.getString(cursor.getColumnIndex("measGroupId"));
        measFile = cursor.getString(cursor.getColumnIndex("measFile"));
        measGroupWorkOrder = cursor.getString(cursor.getColumnIndex("measWorkOrder"));
        measGroupEquipment = cursor.getString(cursor.getColumnIndex("measEquipment"));
        sortOrder = cursor.getInt(cursor.getColumnIndex("sortOrder"));
		createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
		dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
		modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
		objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
	}
	
	@Override
	public ReportMeasurement newObject()
	{
		try
		{
			return getClass().newInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	@Override
	public boolean existsInDatabase(SQLiteDatabase db)
	{
		String whereClause = "reportMeasId = ?";

		Cursor c = db.query(getTableName(), null, whereClause, new String[]{reportMeasId}, null, null, null, null);

		try
		{
			c.moveToFirst();
			if (c.isAfterLast())
			{
				c.close();
				return false;
			}
		}
		catch (Throwable t)
		{
			c.close();
			throw t;
		}

		c.close();
		return true;
	}
	
	@Override
	public boolean hasSameId(NetworkManagedObject managedObject)
	{
		if (! (managedObject instanceof ReportMeasurement))
			return false;
		
		ReportMeasurement other = (ReportMeasurement)managedObject;
		
		return other.reportMeasId.equals(reportMeasId);
	}
	
	/**
	 * Android's parcel system uses this creator to rebuild instances, for example from the
	 * parcelables that getExtra and getListExtra read, through the Parcel constructor.
	 */
	public static final Parcelable.Creator<ReportMeasurement> CREATOR = new Parcelable.Creator<ReportMeasurement>()
    {
        public ReportMeasurement createFromParcel(Parcel in)
        {
            return new ReportMeasurement(in);
        }
        
        public ReportMeasurement[] newArray(int size)
        {
            return new ReportMeasurement[size];
        }
    };
}
