/*
 * Maps one report component record to and from SQLite rows, Android Parcels and Bundles, a
 * length-prefixed binary stream, and JSON, and syncs it with a remote service through its parent
 * Report. Every format lists the same nine fields: the five component fields, then createdDate,
 * dirtyFlag, modifiedDate and objectStatusId, and each reader must take them in the order its
 * writer puts them. Local create and update write this row and then call update on the parent
 * Report loaded by reportId. A network post has no request of its own: the parent report is posted
 * with this component attached, and the server's copy is picked back out by id.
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
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.TimeUtil;

import java.io.EOFException;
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
 * A leaf record with no child objects, owned by the Report named in reportId; the database,
 * network and parcel paths all key on reportComponentId.
 */
public class ReportComponent extends NetworkManagedObject {

	/**
	 * Primary key. The no-argument constructor sets it to a random UUID string, and the database
	 * update, delete and exists queries, networkDelete and hasSameId all match on it.
	 */
	@PrimaryKey
	@FieldName("reportComponentId")
	public String reportComponentId;

    /**
     * Links to the parent Report. The list queries select by this column, and create, update and
     * networkPost load the parent with it, so those paths need a Report row with this id.
     */
    @ReferenceField("Report.reportId")
    @FieldName("reportId")
    public String reportId;

    /**
     * Holds the string value of one ReportComponentType constant; newReportComponent starts every
     * component as BasicInfoId.
     */
    @FieldName("reportCompTypeId")
    public String reportCompTypeId;

	/**
	 * Stored as int 1 or 0 in a Parcel, as one byte in the stream and as a Boolean in
	 * ContentValues; the cursor and parcel readers treat only 1 as true.
	 */
	@FieldName("enableReportComp")
	public boolean enableReportComp;

	@FieldName("reportCompSettings")
	public String reportCompSettings;

    /**
     * Pairs a 1-based index with a fixed string; only getValue is stored, in reportCompTypeId, so
     * the index never reaches any of the serialized forms.
     */
    public enum ReportComponentType {
        BasicInfoId(1, "5f289d99-2f09-4f1f-b79c-a67419747171"),
        BasicInfoTiId(2, "30faaece-0ca2-4661-9e13-62e4adb697a1"),
        ImageInfoId(3, "4895a7c5-70ca-4feb-89f3-9f2c4373e600"),
        OptionsId(4, "58746bff-d366-42e6-9b8d-0dbd83135a39"),
        MarkerInfoId(5, "9c678c35-60a9-48a0-bc91-416f29ebee01"),
        ;

        private int mIndex;
        private String mValue;

        private ReportComponentType(final int index, final String value) {
            this.mIndex = index;
            this.mValue = value;
        }

        public int getIndex(){
            return mIndex;
        }

        public String getValue(){
            return mValue;
        }
    }

    /**
     * Builds an unsaved component for the given report, which must not be null; createdDate and
     * modifiedDate get the same GMT millisecond value so a new component reads as unmodified, and
     * the id comes from the no-argument constructor.
     */
    public static ReportComponent newReportComponent(Report report) {
        ReportComponent reportComponent = new ReportComponent();

        reportComponent.reportId = report.reportId;
        reportComponent.createdDate = TimeUtil.getGMTTimeInMillis();
        reportComponent.dirtyFlag = DirtyFlag.None.ordinal();
        reportComponent.modifiedDate = reportComponent.createdDate;
        reportComponent.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";

        reportComponent.reportCompTypeId = ReportComponentType.BasicInfoId.getValue();
        reportComponent.reportCompSettings = "00000000";
        return reportComponent;
    }

	/**
	 * Each new instance gets a fresh random id; the cursor, parcel, stream and JSON readers
	 * overwrite it when they load stored data.
	 */
	public ReportComponent() {
        reportComponentId = UUID.randomUUID().toString();
    }

	/**
	 * Used by getFromDatabase; readFromCursor looks columns up by name, so the cursor may hold any
	 * projection that includes all nine columns.
	 */
	public ReportComponent(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}

    public ReportComponent(Cursor c, SQLiteDatabase db) throws Exception {
        readFromCursor(c, db);
    }

	
	/**
	 * Restores the fields in the exact order writeToParcel wrote them.
	 */
	public ReportComponent(Parcel in) {
		readFromParcel(in);
	}

    @Override
    public void clearChildObjects() {}

    @Override
    public void removeInactiveChildren() {}

    /**
     * Returns a new empty list on each call, so callers can add to it without affecting this
     * object.
     */
    @Override
    public List<List<NetworkManagedObject>> getChildObjects() {
        return new ArrayList<>();
    }

    /**
     * Builds the resource path from the template, for example id "abc" gives
     * "reportComponent/abc", joins it to the service base URI, and lets NetworkUtil fill the
     * response object it is handed.
     */
    @Override
    public APIResponse networkDelete(final String accessToken, final Map<String, String> headerMap)
            throws Exception {
        final String resource =
                String.format(DELETE_REPORT_COMPONENT_TEMPLATE, this.reportComponentId);
        final String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), resource);
        // Creates an empty response reflectively; NetworkUtil.networkDelete writes the result into
        // it.
        APIResponse response = APIResponse.class.newInstance();
        NetworkUtil.networkDelete(url, accessToken, headerMap, response);
        return response;

    }

    /**
     * After this row is saved the parent Report is reloaded by reportId and updated as well, so a
     * change to one component also goes through the parent's own update.
     */
    @Override
    public void update(SQLiteDatabase db) throws Exception {
        super.update(db);

        Report report = Report.getFromDatabase(db, reportId);
        report.update(db);
    }

    @Override
    public void clearDirtyFlag(SQLiteDatabase db) throws Exception {
        super.clearDirtyFlag(db);
    }

    /**
     * Same parent touch as update: the component row is created first, then the parent Report
     * reloaded from the database is updated.
     */
    @Override
    public void create(SQLiteDatabase db) throws Exception {
        super.create(db);

        Report report = Report.getFromDatabase(db, reportId);
        report.update(db);
    }

    /**
     * Used only by networkDelete; the %s slot takes reportComponentId.
     */
    private final static String DELETE_REPORT_COMPONENT_TEMPLATE = "reportComponent/%s";

    /**
     * Posts the parent report with this component added to its list after clearing its child
     * objects, then scans the report returned by the server for a component with the same id. It
     * returns that server copy, or this object unchanged when none matches. The parent must exist
     * locally under reportId.
     */
    @Override
    public NetworkManagedObject networkPost(String accessToken, Map<String, String> headers,
            SQLiteDatabase db) throws Exception {

        Report report = Report.getFromDatabase(db, reportId);
        report.clearChildObjects();
        report.reportComponents.add(this);
        report = (Report)report.networkPost(accessToken, headers, db);
        for(ReportComponent reportComponent : report.reportComponents) {
            if (reportComponent.hasSameId(this)) {
                return reportComponent;
            }
        }
        return this;
    }

    // Forwards to networkPost
    @Override
    public NetworkManagedObject networkPut(String accessToken, Map<String, String> headers,
            SQLiteDatabase db) throws Exception {
        // There is no separate update request: both paths post the whole parent report, and the
        // server copy is found the same way.
        return networkPost(accessToken, headers, db);
    }

    /**
     * Expects the component in a Bundle stored under Tag, keyed "data"; getListExtra reads the
     * list from the same kind of Bundle under the key "list".
     */
    public static ReportComponent getExtra(Intent i, String Tag) {
		Bundle b = i.getBundleExtra(Tag);
		return b.getParcelable("data");
	}
	
	public static ArrayList<ReportComponent> getListExtra(Intent i, String Tag) {
		Bundle b = i.getBundleExtra(Tag);
		return b.getParcelableArrayList("list");
	}
	
	/**
	 * Reads the same "data" key as getExtra but from a Bundle the caller already holds; the cast
	 * needs the stored Parcelable to be a ReportComponent.
	 */
	public static ReportComponent staticReadFromBundle(Bundle b) throws IllegalAccessException {
		Parcelable p = b.getParcelable("data");
		return (ReportComponent) p;
	}
	
	/**
	 * Reads the "list" key that getListExtra also uses.
	 */
	public static List<ReportComponent> readListFromBundle(Bundle b) throws IllegalAccessException {
		ArrayList<ReportComponent> reportComponentList = b.getParcelableArrayList("list");
		return reportComponentList;
	}

    /**
     * Writes id, reportId, type id, enabled flag, settings, then the ManagedObject fields;
     * readFromParcel must read in this same order.
     */
    @Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(reportComponentId);
        dest.writeString(reportId);
        dest.writeString(reportCompTypeId);
		// Parcel has no boolean write here, so the flag goes as int 1 or 0; readFromParcel maps
		// only 1 back to true.
		int reportComp = enableReportComp ? 1 : 0;
		dest.writeInt(reportComp);

        dest.writeString(reportCompSettings);

		/* Managed Object */
		dest.writeLong(createdDate);
		dest.writeInt(dirtyFlag);
		dest.writeLong(modifiedDate);
		dest.writeString(objectStatusId);
	}
	
	@Override
	public void readFromParcel(Parcel in) {
		reportComponentId = in.readString();
        reportId = in.readString();
        reportCompTypeId = in.readString();

		int b = in.readInt();
		enableReportComp = b == 1;
        reportCompSettings = in.readString();

		/* ManagedObject */
		createdDate = in.readLong();
		dirtyFlag = in.readInt();
		modifiedDate = in.readLong();
		objectStatusId = in.readString();
	}
	
	/**
	 * Each string field is a 4-byte length followed by that many bytes, with length -1 meaning
	 * null and no bytes after it. The flag is one byte, dates are 8-byte longs and dirtyFlag is a
	 * 4-byte int. For example "abc" is read as length 3 and then 3 bytes. The order must match
	 * writeToStream.
	 */
	@Override
	public void readFromStream(InputStream is) throws Exception {
		ByteBuffer buf;
		int length;

			/* reportComponentId */
		buf = getByteBuffer(4);  readBytesFully(is, buf.array(), 0, 4);
		// The bytes are copied straight into the backing array, so getInt reads them only if
		// getByteBuffer returns the buffer positioned at its start.
		length = (int) buf.getInt();
		if (length != -1){
			// A length of 0 gives an empty string, not null; only -1 is decoded as null.
			byte strBytes[] = new byte[length];
			readBytesFully(is, strBytes, 0, strBytes.length);
			reportComponentId = new String(strBytes);
		}
		else { // length == -1
			reportComponentId = null;
		}

        /* reportId */
        buf = getByteBuffer(4);  readBytesFully(is, buf.array(), 0, 4);
        length = (int) buf.getInt();
        if (length != -1){
            byte strBytes[] = new byte[length];
            readBytesFully(is, strBytes, 0, strBytes.length);
            reportId = new String(strBytes);
        }
        else { // length == -1
            reportId = null;
        }

        /* reportCompTypeId */
        buf = getByteBuffer(4);  readBytesFully(is, buf.array(), 0, 4);
        length = (int) buf.getInt();
        if (length != -1){
            byte strBytes[] = new byte[length];
            readBytesFully(is, strBytes, 0, strBytes.length);
            reportCompTypeId = new String(strBytes);
        }
        else { // length == -1
            reportCompTypeId = null;
        }

			/* enableReportComp */
		byte b = (byte) is.read(); // stored as a single byte, see writeToStream
		// Any nonzero byte is read as true, though writeToStream only writes 1 or 0.
		enableReportComp = b == 0 ? false : true;

        /* reportCompSettings */
        buf = getByteBuffer(4);  readBytesFully(is, buf.array(), 0, 4);
        length = (int) buf.getInt();
        if (length != -1){
            byte strBytes[] = new byte[length];
            readBytesFully(is, strBytes, 0, strBytes.length);
            reportCompSettings = new String(strBytes);
        }
        else { // length == -1
            reportCompSettings = null;
        }

			/* createdDate */
		buf = getByteBuffer(8); readBytesFully(is, buf.array(), 0, 8);
		// createdDate takes 8 bytes and dirtyFlag, which follows, takes 4, in the same order
		// writeToStream puts them.
		createdDate = buf.getLong();

			/* dirtyFlag */
		buf = getByteBuffer(4); readBytesFully(is, buf.array(), 0, 4);
		dirtyFlag = (int) buf.getInt();

			/* modifiedDate */
		buf = getByteBuffer(8); readBytesFully(is, buf.array(), 0, 8);
		modifiedDate = buf.getLong();

			/* objectStatusId */
		buf = getByteBuffer(4);  readBytesFully(is, buf.array(), 0, 4);
		length = (int) buf.getInt();
		if (length != -1) {
			byte strBytes[] = new byte[length];
			readBytesFully(is, strBytes, 0, strBytes.length);
			objectStatusId = new String(strBytes);
		} else { // length == -1
			objectStatusId = null;
		}
	}
	
	/**
	 * InputStream.read may return fewer bytes than asked, so this keeps reading and moves off
	 * forward until len reaches zero. For example, a request for 8 bytes answered with 5 and then
	 * 3 takes two calls. A negative result means the stream ended early, and it throws
	 * EOFException instead of leaving part of the array unfilled. A len of 0 returns without
	 * reading, which covers empty strings.
	 */
	private static void readBytesFully(InputStream is, byte[] b, int off, int len) throws IOException {
		while (len > 0) {
			int n = is.read(b, off, len);
			if (n < 0) {
				throw new EOFException();
			}
			off += n;
			len -= n;
		}
	}

	/**
	 * Mirrors readFromStream field by field. The length written is the byte count from getBytes,
	 * not the character count, and both sides use the platform default charset.
	 */
	@Override
	public void writeToStream(OutputStream os) throws Exception {
		ByteBuffer buf;
        ByteBuffer nullBuf;
		byte[] byteData;
		int length;

        /* reportComponentId */
        if (reportComponentId != null) {
            byteData = reportComponentId.getBytes();
            length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);

            os.write(byteData);
        } else { // reportComponentId == null
            // A null string is written as length -1 with no data bytes, which readFromStream turns
            // back into null.
            nullBuf = getByteBuffer(4);
            length = -1;
            nullBuf.putInt(length);
            writeBuffer(os, nullBuf);
        }

        /* reportId */
        if (reportId != null) {
            byteData = reportId.getBytes();
            length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);

            os.write(byteData);
        } else { // reportId == null
            nullBuf = getByteBuffer(4);
            length = -1;
            nullBuf.putInt(length);
            writeBuffer(os, nullBuf);
        }

        /* reportCompTypeId */
        if (reportCompTypeId != null) {
            byteData = reportCompTypeId.getBytes();
            length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);

            os.write(byteData);
        } else { // reportCompTypeId == null
            nullBuf = getByteBuffer(4);
            length = -1;
            nullBuf.putInt(length);
            writeBuffer(os, nullBuf);
        }

		// OutputStream.write(int) writes only the low 8 bits, so the flag takes exactly one byte,
		// which readFromStream reads with is.read.
		int b = enableReportComp ? 1 : 0;
		os.write(b);

        /* reportCompSettings */
        if (reportCompSettings != null) {
            byteData = reportCompSettings.getBytes();
            length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);

            os.write(byteData);
        } else { // reportCompSettings == null
            nullBuf = getByteBuffer(4);
            length = -1;
            nullBuf.putInt(length);
            writeBuffer(os, nullBuf);
        }

			/* createdDate */
		buf = getByteBuffer(8);
		buf.putLong(createdDate);
		writeBuffer(os, buf);

			/* dirtyFlag */
		buf = getByteBuffer(4);
		buf.putInt(dirtyFlag);
		writeBuffer(os, buf);

			/* modifiedDate */
		buf = getByteBuffer(8);
		buf.putLong(modifiedDate);
		writeBuffer(os, buf);

			/* objectStatusId */
		if (objectStatusId != null) {
			byteData = objectStatusId.getBytes();
			length = byteData.length;
			buf = getByteBuffer(4);
			buf.putInt(length);
			writeBuffer(os, buf);

			os.write(byteData);
		} else { // objectStatusId == null
			nullBuf = getByteBuffer(4);
			length = -1;
			nullBuf.putInt(length);
			writeBuffer(os, nullBuf);
		}
	}
    
	/**
	 * Column names match getFieldNames; the Boolean flag is stored by SQLite as integer 1 or 0,
	 * which readFromCursor maps back with its check for 1.
	 */
	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
    	values.put("reportComponentId", this.reportComponentId);
        values.put("reportId", this.reportId);
        values.put("reportCompTypeId", this.reportCompTypeId);
    	values.put("enableReportComp", this.enableReportComp);
        values.put("reportCompSettings", this.reportCompSettings);

    	values.put("createdDate", this.createdDate);
    	values.put("dirtyFlag", this.dirtyFlag);
    	values.put("modifiedDate", this.modifiedDate);
    	values.put("objectStatusId", this.objectStatusId);
	}

	/**
	 * With CONFLICT_REPLACE, an existing row with the same key is replaced instead of making the
	 * insert fail.
	 */
	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		// Fill the content values from this object
		ContentValues cv = new ContentValues();
		writeContentValues(cv);

		// get the table name
		String tableName = getTableName();

		// do the insert
		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	/**
	 * Updates the row matching reportComponentId; when no row matched and insertIfNotExist is
	 * true, it falls back to insertIntoDatabase.
	 */
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
		// Fill the content values from this object
		ContentValues cv = new ContentValues();
		writeContentValues(cv);

		// get the table name
		String tableName = getTableName();

		// do the update
		String where = "reportComponentId = ?";
		String whereArgs[] = {reportComponentId};
		int count = db.update(tableName, cv, where, whereArgs);
		
		if (count == 0 && insertIfNotExist) {
			insertIntoDatabase(db);
		}
	}

	/**
	 * Fills this object from the first component row of the given parent report and returns true,
	 * or returns false when there is none; any further rows are ignored. Rows whose dirtyFlag is 3
	 * are left out unless returnDeleted is true. moParent must not be null.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, Report moParent, boolean returnDeleted) throws Exception {
		// get the table name
		String tableName = getTableName();
		// get the fields
		String[] fields = getFieldNames(false);
		// set up the where clause filters
		String where;
		if (!returnDeleted) {
            where = "reportId = ? AND dirtyFlag <> 3";
		} else {
			where = "reportId = ?";
		}

        String params[] = { moParent.reportId };
        Cursor c = db.query(tableName, fields, where, params, null, null, null, null);
		try {
			c.moveToFirst();
			if (c.isAfterLast()) {
				return false;
			}

			// get the object fields
			readFromCursor(c, db, returnDeleted);
		} finally {
			c.close();
		}
		
		return true;
	}

    /**
     * Returns every component row of the parent report, leaving out rows with dirtyFlag 3 unless
     * returnDeleted is true; an empty result gives an empty list.
     */
    protected static List<ReportComponent> readListFromDatabase(SQLiteDatabase db, Report moParent, boolean returnDeleted) throws Exception {
		List<ReportComponent> moList = new ArrayList<ReportComponent>();
		ReportComponent mo = new ReportComponent();
		// get the table name
		String tableName = mo.getTableName();
		// get the fields
		String[] fields = mo.getFieldNames(false);
		// set up the where clause filters
		String where = "reportId = ?";
		if (!returnDeleted) {
			where += " AND dirtyFlag <> 3";
		}
		String params[] = { moParent.reportId };
		Cursor c = db.query(tableName, fields, where, params, null, null, null, null);
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				// read the object field values
				mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				
				// allocate a new component
				mo = new ReportComponent();

				// get the next one, if there is one
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		
		return moList;
	}
	
	/**
	 * The caller's where clause is used as given, with no bind arguments, and " AND dirtyFlag <>
	 * 3" is appended when deleted rows are excluded. For example "reportId = 'x'" becomes
	 * "reportId = 'x' AND dirtyFlag <> 3". Because AND binds tighter than OR, a clause with OR
	 * applies that filter only to its last term unless it is parenthesized.
	 */
	public static List<ReportComponent> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
		ReportComponent mo = new ReportComponent();
		List<ReportComponent> moList = new ArrayList<ReportComponent>();
		// get the table name
		String tableName = mo.getTableName();
		// get the fields
		String[] fields = mo.getFieldNames(false);
		// set up the where clause filters, if needed
		if (!returnDeleted) {
			where += " AND dirtyFlag <> 3";
		}
		// query the database
		Cursor c = db.query(tableName, fields, where, null, null, null, null, null);
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				// read the object field values
				mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				// allocate a new component
				mo = new ReportComponent();
				// get the next one, if there is one
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return moList;
	}	
	
	/**
	 * Runs the caller's full SQL through rawQuery with the given params and adds no dirtyFlag
	 * filter. The result rows must include every column readFromCursor looks up by name.
	 */
	public static List<ReportComponent> selectListFromDatabase(SQLiteDatabase db, String select, String[] params, boolean returnDeleted) throws Exception {
		ReportComponent mo = new ReportComponent();
		List<ReportComponent> moList = new ArrayList<ReportComponent>();
		// get the table name
		String tableName = mo.getTableName();
		// get the fields
		String[] fields = mo.getFieldNames(false);
		// query the database
		Cursor c = db.rawQuery(select, params);
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				// read the object field values
				mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				// allocate a new component
				mo = new ReportComponent();
				// get the next one, if there is one
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return moList;
	}

	/**
	 * Deletes by primary key and returns true only when exactly one row was removed; an id with no
	 * row gives false.
	 */
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		// get the table name
		String tableName = getTableName();

		// do the delete
		String where = "reportComponentId = ?";
		String whereArgs[] = {this.reportComponentId};
		int count = db.delete(tableName, where, whereArgs);

		return (count == 1);
	}
	
	/**
	 * Used as the query projection; it returns a new array on each call, in the same order as
	 * writeContentValues.
	 */
	@Override
	public String[] getFieldNames(boolean fDeep) {
		String[] fields = {"reportComponentId",
                            "reportId",
                            "reportCompTypeId",
							"enableReportComp",
							"reportCompSettings",
							"createdDate",
							"dirtyFlag",
							"modifiedDate",
							"objectStatusId" };
		return fields;
	}
	
	/**
	 * Columns are found by name, so their order in the projection does not matter;
	 * enableReportComp is true only for the stored value 1.
	 */
	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		int fieldIndex;

			/* reportComponentId */
		fieldIndex = c.getColumnIndex("reportComponentId");
		reportComponentId = c.getString(fieldIndex);

            /* reportId */
        fieldIndex = c.getColumnIndex("reportId");
        reportId = c.getString(fieldIndex);

            /* reportCompTypeId */
        fieldIndex = c.getColumnIndex("reportCompTypeId");
        reportCompTypeId = c.getString(fieldIndex);

			/* enableReportComp */
		fieldIndex = c.getColumnIndex("enableReportComp");
		int value = c.getInt(fieldIndex);
		enableReportComp = value == 1 ? true : false;

        /* reportCompSettings */
        fieldIndex = c.getColumnIndex("reportCompSettings");
        reportCompSettings = c.getString(fieldIndex);

			/* createdDate */
		fieldIndex = c.getColumnIndex("createdDate");
		createdDate = c.getLong(fieldIndex);

			/* dirtyFlag */
		fieldIndex = c.getColumnIndex("dirtyFlag");
		dirtyFlag = c.getInt(fieldIndex);

			/* modifiedDate */
		fieldIndex = c.getColumnIndex("modifiedDate");
		modifiedDate= c.getLong(fieldIndex);

			/* objectStatusId */
		fieldIndex = c.getColumnIndex("objectStatusId");
		objectStatusId = c.getString(fieldIndex);

	}

    /**
     * Writes only fields holding a value: null strings, a false flag and zero dates are left out,
     * and dirtyFlag is not written. For example, a disabled component with no settings produces an
     * object with neither key, and readFromJson then leaves those fields at their current values.
     */
    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();

        // reportComponentId
        if (reportComponentId != null) {
            jw.name("reportComponentId"); jw.value(reportComponentId);
        }

        // reportId
        if (reportId != null) {
            jw.name("reportId"); jw.value(reportId);
        }

        // reportCompTypeId
        if (reportCompTypeId != null) {
            jw.name("reportCompTypeId"); jw.value(reportCompTypeId);
        }

        // enableReportComp
        if (enableReportComp) {
            jw.name("enableReportComp"); jw.value(enableReportComp);
        }

        // reportCompSettings
        if (reportCompSettings != null) {
            jw.name("reportCompSettings"); jw.value(reportCompSettings);
        }

        // createdDate
        if (createdDate != 0L) {
            jw.name("createdDate"); jw.value(createdDate);
        }

        // modifiedDate
        if (modifiedDate != 0L) {
            jw.name("modifiedDate"); jw.value(modifiedDate);
        }

        // objectStatusId
        if (objectStatusId != null) {
            jw.name("objectStatusId"); jw.value(objectStatusId);
        }
        jw.endObject();
    }

    /**
     * With fStarted true the caller has already consumed the opening brace, so the depth starts at
     * 1. Fields are assigned only at depth 1 outside arrays, so nested objects and arrays are
     * skipped by depth counting and unknown names are ignored. For example, with fStarted false
     * the tokens START_OBJECT, FIELD_NAME reportId, its value and END_OBJECT take the depth from 0
     * to 1 and back to 0, and the method returns true. It returns false when the first token is a
     * JSON null.
     */
    @Override
    public boolean readFromJson (JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        boolean done = false;

        // Either parsing has not started at all, or the start object has already been read.
        // The number of open objects and arrays is tracked so we can break out properly.

        int objectDepth = fStarted ? 1 : 0;
        int arrayDepth = 0;
        boolean firstTime = true;

        do {
            JsonToken jt = jParser.nextToken();

            // If the first thing we see is null, there is no object to read
            if (firstTime && jt == JsonToken.VALUE_NULL) {
                break;
            }
            firstTime = false;

            // If we see a fieldname, then process it
            if (jt == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String fieldName = jParser.getText();
                // Field Name should be something we expect, and we have not read the value yet
                if (fieldName.equals("reportComponentId")) {
                    jt = jParser.nextToken();
                    // A JSON null clears the field; any other scalar is stored as its text.
                    reportComponentId = jt == JsonToken.VALUE_NULL ? null : jParser.getText();
                } else if (fieldName.equals("reportId")) {
                    jt = jParser.nextToken();
                    reportId = jt == JsonToken.VALUE_NULL ? null : jParser.getText();
                } else if (fieldName.equals("reportCompTypeId")) {
                    jt = jParser.nextToken();
                    reportCompTypeId = jt == JsonToken.VALUE_NULL ? null : jParser.getText();
                } else if (fieldName.equals("enableReportComp")) {
                    jt = jParser.nextToken();
                    // The flag, dates and dirtyFlag are read with the parser's typed getters
                    // rather than as text.
                    enableReportComp = jParser.getBooleanValue();
                } else if (fieldName.equals("reportCompSettings")) {
                    jt = jParser.nextToken();
                    reportCompSettings = jt == JsonToken.VALUE_NULL ? null : jParser.getText();
                } else if (fieldName.equals("createdDate")) {
                    jt = jParser.nextToken();
                    createdDate = jParser.getLongValue();
                } else if (fieldName.equals("dirtyFlag")) {
                    jt = jParser.nextToken();
                    dirtyFlag = jParser.getIntValue();
                } else if (fieldName.equals("modifiedDate")) {
                    jt = jParser.nextToken();
                    modifiedDate = jParser.getLongValue();
                } else if (fieldName.equals("objectStatusId")) {
                    jt = jParser.nextToken();
                    objectStatusId = jt == JsonToken.VALUE_NULL ? null : jParser.getText();
                }
            }
            else if (jt == JsonToken.START_OBJECT) {
                objectDepth++;
            }
            else if (jt == JsonToken.END_OBJECT) {
                objectDepth--;
            }
            else if (jt == JsonToken.START_ARRAY) {
                arrayDepth++;
            }
            else if (jt == JsonToken.END_ARRAY) {
                arrayDepth--;
            }

            // If we hit the end of the object, then we are also done
            if ((jt == JsonToken.END_OBJECT || jt == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0) {
                done = true;
                break;
            }
        } while (true);

        return done;
    }

    /**
     * Reads components until END_ARRAY or a JSON null. Each START_OBJECT is handed to readFromJson
     * with fStarted true, which consumes everything up to the matching closing brace. A leading
     * START_ARRAY matches neither branch, so the method works whether or not the caller already
     * consumed it. For example, [{...},{...}] gives two components and null gives an empty list.
     */
    public static List<ReportComponent> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<ReportComponent> moList = new ArrayList<ReportComponent>();
        JsonToken jt;

        do {
            jt = jParser.nextToken();
            if (jt == JsonToken.START_OBJECT) {
                ReportComponent mo = new ReportComponent();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
            if (jt == JsonToken.VALUE_NULL || jt == JsonToken.END_ARRAY)
                break;
        } while (true);

        return moList;
    }

    /**
     * Instantiates the runtime class reflectively, so a subclass yields a subclass instance with a
     * fresh random id; if that fails, the stack trace is printed and null is returned.
     */
    @Override
    public ReportComponent newObject() {
        ReportComponent mo;
        try {
            mo = (ReportComponent) this.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
            mo = null;
        }
        return mo;
    }

    /**
     * Reads the same nine columns by name in the same way as the one-argument readFromCursor.
     */
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
        int fieldIndex;

        /* reportComponentId */
        fieldIndex = c.getColumnIndex("reportComponentId");
        reportComponentId = c.getString(fieldIndex);

        /* reportId */
        fieldIndex = c.getColumnIndex("reportId");
        reportId = c.getString(fieldIndex);

        /* reportCompTypeId */
        fieldIndex = c.getColumnIndex("reportCompTypeId");
        reportCompTypeId = c.getString(fieldIndex);

        /* enableReportComp */
        fieldIndex = c.getColumnIndex("enableReportComp");
        int value = c.getInt(fieldIndex);
        enableReportComp = value == 1 ? true : false;

        /* reportCompSettings */
        fieldIndex = c.getColumnIndex("reportCompSettings");
        reportCompSettings = c.getString(fieldIndex);

        /* createdDate */
        fieldIndex = c.getColumnIndex("createdDate");
        createdDate = c.getLong(fieldIndex);

        /* dirtyFlag */
        fieldIndex = c.getColumnIndex("dirtyFlag");
        dirtyFlag = c.getInt(fieldIndex);

        /* modifiedDate */
        fieldIndex = c.getColumnIndex("modifiedDate");
        modifiedDate= c.getLong(fieldIndex);

        /* objectStatusId */
        fieldIndex = c.getColumnIndex("objectStatusId");
        objectStatusId = c.getString(fieldIndex);
    }

    /**
     * Queries all columns by primary key and returns null when no row matches; only the first row
     * is read, through the Cursor constructor.
     */
    public static ReportComponent getFromDatabase(SQLiteDatabase db, String id) throws Exception {
        ReportComponent mo = null;
        // get the table name
        String tableName = ManagedObject.getTableName(ReportComponent.class);
        // set up the where clause filters
        String where = "reportComponentId = ?";
        String[] whereArgs = { id };
        // query the database
        Cursor c = db.query(tableName, null, where, whereArgs, null, null, null, null);
        try {
            c.moveToFirst();
            if (c.isAfterLast()) {
                return mo;
            }
            // get the object fields
            mo = new ReportComponent(c);
        } finally {
            c.close();
        }
        return mo;
    }

    /**
     * True when at least one row has this id, whatever its dirtyFlag.
     */
    @Override
    public boolean existsInDatabase(SQLiteDatabase db) {
        boolean exists = false;
        // get the table name
        String tableName = getTableName();
        // set up the where clause filter
        String where = "reportComponentId = ?";
        String whereArgs[] = { reportComponentId };
        // query the database
        Cursor c = db.query(tableName, null, where, whereArgs, null, null, null, null);
        try {
            // check whether there is at least one row
            c.moveToFirst();
            if (!c.isAfterLast()) {
                exists = true;
            }
        } finally {
            c.close();
        }
        return exists;
    }

    /**
     * Compares only primary keys, so copies of a component from the server and from local storage
     * match when their ids match; networkPost relies on this to find the server's copy. It returns
     * false for null or for any other type.
     */
    @Override
    public boolean hasSameId(NetworkManagedObject nmo) {
        boolean result = false;
        if(nmo != null && nmo instanceof ReportComponent) {
            final ReportComponent reportComp = (ReportComponent) nmo;
            result = reportComp.reportComponentId.equals(this.reportComponentId);
        }
        return result;
    }
}
