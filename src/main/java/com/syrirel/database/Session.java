/*
 * Holds one session record and converts it between SQLite rows, JSON for the service, Android
 * Parcels and a length-prefixed byte stream, with text notes, sensors and alarms carried as child
 * lists. Database reads fill the scalar columns from a cursor and then, in the overload given a
 * database, load the child lists against this session. Inserts, updates and deletes cascade only
 * to the children currently held in memory. endSession marks a session ended in the local table at
 * once and hands a SessionStatus to EndSessionService for the rest. The Parcel and byte-stream
 * writers and their readers depend on one fixed field order, so a field added to one must be added
 * to its pair at the same position.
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

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.helper.EndSessionService;
import com.syrirel.networkService.NetworkUtil;
import com.syrirel.util.Constants;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Session extends NetworkManagedObject {

	/**
	 * Primary key: updates and deletes match on it, and sensors and alarms are inserted against
	 * it, so it must be set before any database write.
	 */
	@FieldName("sessionId")
	@PrimaryKey
	public String sessionId;
	@FieldName("gatewayId")
	public String gatewayId;
	@FieldName("gatewayDesc")
	public String gatewayDesc;
	@FieldName("organizationId")
	public String organizationId;
	@FieldName("adminDesc")
	public String adminDesc;
	@FieldName("sessionType")
	public int sessionType;
	@FieldName("sessionStartTime")
	public long sessionStartTime;
	@FieldName("sessionFileLocation")
	public String sessionFileLocation;
	/**
	 * Zero marks a running session: getSessionsFromDatabase treats 0 as active, endSession writes
	 * a nonzero time, and writeJson leaves the field out while it is 0.
	 */
	@FieldName("sessionEndTime")
	public long sessionEndTime;

	@FieldName("startRequestorId")
	public String startRequestorId;
	@FieldName("endRequestorId")
	public String endRequestorId;
	@FieldName("workOrderId")
	public String workOrderId;
	@FieldName("alertsCount")
	public int alertsCount;
	@FieldName("alarmsCount")
	public int alarmsCount;

	/**
	 * The three child lists are not columns of the Session row; they are stored through their own
	 * classes, and in the byte stream a null list (-1) and an empty list (0) stay distinct.
	 */
	@FieldName("textNotes")
	public List<SessionTextNote> textNotes;
	@FieldName("sensors")
	public List<Sensor> sensors;
	@FieldName("alarms")
	public List<Alarm> alarms;

	/**
	 * Relative path; networkPostSessionStatus prepends the service base URI on each call, whereas
	 * the constants below are built once when the class loads.
	 */
	public final static String POST_SESSION_STATUS = "/session/status";

    /**
     * The %s takes the organization id, and the endpoint constants below append their paths after
     * its trailing slash.
     */
    public static final String FROM_ORG_ID = Constants.Environment.getFlukeIOTServiceUri() + "/org/%s/";
    public static final String PUT_SESSION = Constants.Environment.getFlukeIOTServiceUri() + "/session";
    /**
     * Arguments in order are org id, activeOnly, ifModifiedSince, offset and count; the last three
     * are %d and need integral values. Example: format with "A", true, 0L, 0, 50 gives
     * .../org/A/sessions?activeOnly=true&ifModifiedSince=0&offset=0&count=50.
     */
    public static final String GET_SESSIONS_BY_ORG_ID = FROM_ORG_ID + "sessions?activeOnly=%s&ifModifiedSince=%d&offset=%d&count=%d";
    public static final String GET_ACTIVE_MONITORING_COUNT = FROM_ORG_ID + "sessions/activeremotecount";

	/**
	 * Used by the list readers and by newObject's reflective newInstance; every field starts null
	 * or zero, so sessionEndTime 0 means active until set.
	 */
	public Session() {
	}

	/**
	 * Starts a new local session whose created and modified dates are the same GMT millis, with
	 * objectStatusId set to the fixed value endSession also uses. sessionId is left null and must
	 * be assigned before a database write or a hasSameId call on another session.
	 */
	public Session(String orgId, String startRequestorId) {
        this.organizationId = orgId;
        this.startRequestorId = startRequestorId;
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.modifiedDate = this.createdDate;
        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
	}

	/**
	 * This overload reads scalar columns only; the child lists stay null because no database is
	 * available to load them from.
	 */
	public Session(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}

	@Override
	public NetworkManagedObject networkPost(String authHeader,
			Map<String, String> requestHeaders, SQLiteDatabase db)
            throws Exception {
		return null;
	}

	@Override
	public APIResponse networkDelete(String authHeader,
                                     Map<String, String> requestHeaders) throws Exception {
		return null;
	}

	@Override
	public NetworkManagedObject networkPut(String authHeader, Map<String,String> requestHeaders, SQLiteDatabase db)
            throws Exception {

		// Adds the header to the caller's own map. The response object is created reflectively and
		// handed to NetworkUtil, but nothing here reads it; the method returns this either way.
		requestHeaders.put("Content-Type", "application/json");
		SessionAPIResponse response = SessionAPIResponse.class.newInstance();
		NetworkUtil.networkPut(this, PUT_SESSION, authHeader, requestHeaders, response);
		return this;
	}

	/**
	 * Posts a SessionStatus rather than a Session; the APIResponse returned is the same object
	 * passed to NetworkUtil.networkPost, so the caller reads the outcome from it.
	 */
	public static APIResponse networkPostSessionStatus(String authHeader,
			Map<String, String> requestHeaders, SessionStatus sessionStatus)
            throws Exception {
		APIResponse networkResponse = new APIResponse();
		String sessionStatusuri = Constants.Environment.getFlukeIOTServiceUri()
                + POST_SESSION_STATUS;
		NetworkUtil.networkPost(sessionStatus, sessionStatusuri, authHeader,
                requestHeaders, networkResponse);

		return networkResponse;
	}

	@Override
	public void clearChildObjects() {
	}

	@Override
	public boolean existsInDatabase(SQLiteDatabase db) {
		return false;
	}

	@Override
	public List<List<NetworkManagedObject>> getChildObjects() {
		List<List<NetworkManagedObject>> childObjects =  
				new ArrayList<List<NetworkManagedObject>>();
		return childObjects;
	}


	@Override
	public boolean hasSameId(NetworkManagedObject nmo) {
		boolean compare = false;
		if (nmo != null && nmo instanceof Session) {
			Session so = (Session) nmo;
			compare = so.sessionId.equals(this.sessionId);
		}
		return compare;
	}

	@Override
	public void removeInactiveChildren() {
	}

	@Override
	public void clearDirtyFlag(SQLiteDatabase db) throws Exception {
		super.clearDirtyFlag(db);
	}

	/**
	 * Lists one organization's sessions, newest start time first. active=true selects rows whose
	 * sessionEndTime is 0 and false selects the rest. Example: active=false with organizationId
	 * "A" binds "0" and "A" into sessionEndTime != ? AND organizationId = ?.
	 */
	public static List<Session> getSessionsFromDatabase(SQLiteDatabase db,
                                                        String organizationId, boolean active) throws Exception {
		Session mo = new Session();
		List<Session> moList = new ArrayList<Session>();

		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		String selection = active ? "sessionEndTime = ? AND organizationId = ?"
			: "sessionEndTime != ? AND organizationId = ?";
		String[] selectionArgs = { "0", organizationId };
		Cursor cursor = db.query(tableName, columns, selection, selectionArgs,
                null, null, "sessionStartTime DESC", null);
		try {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                    .moveToNext()) {
				// A fresh Session is created after each add so the entries are distinct objects;
				// reusing one instance would leave every entry showing the last row.
				mo.readFromCursor(cursor, db);
				moList.add(mo);
				mo = new Session();
			}
		} finally {
			// Closing in finally frees the cursor even when reading a row throws.
			cursor.close();
		}

		return moList;

	}

    /**
     * Ends a session in two stages: the local row is updated synchronously, so later active
     * queries (sessionEndTime = 0) stop returning it, and EndSessionService then receives the
     * SessionStatus to carry out the rest.
     */
    public static void endSession(String sessionId, FlukeApplication flukeApp) {

        // update additional fields at end of session
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(flukeApp.getApplicationContext()).getWritableDatabase();

        SessionStatus sessionStatus = new SessionStatus();
        sessionStatus.sessionId = sessionId;
        // The end time is wall-clock millis and the application's first user id becomes the end
        // requestor; the same two values go into the table update and the service extra.
        sessionStatus.endRequestorId = flukeApp.getFirstUserId();
        sessionStatus.sessionEndTime = System.currentTimeMillis();
        sessionStatus.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";

        // update immediately on current thread
        db.execSQL("UPDATE Session SET sessionEndTime=?, endRequestorId=? WHERE sessionId=?",
                new Object[] { sessionStatus.sessionEndTime, sessionStatus.endRequestorId, sessionId });

        // hand the session status to the end session service
        Intent intent = new Intent(flukeApp, EndSessionService.class);
        // The action and extra key are EndSessionService's own constants, so the service can
        // recognize the request and pull the status back out.
        intent.setAction(EndSessionService.ACTION_END_SESSION);
        intent.putExtra(EndSessionService.EXTRA_SESSION_STATUS, sessionStatus);
        flukeApp.startService(intent);
    }

    /**
     * Reads in exactly writeToParcel's order; Parcel values carry no names, so any reordered or
     * added field must change both methods together. createdDate, dirtyFlag and modifiedDate
     * belong to the base class but travel in this same sequence.
     */
    @Override
    public void readFromParcel(Parcel in) {

        sessionId = in.readString();
        gatewayId = in.readString();
        gatewayDesc = in.readString();
        organizationId = in.readString();
        adminDesc = in.readString();
        sessionType = in.readInt();
        sessionStartTime = in.readLong();
        sessionFileLocation = in.readString();
        sessionEndTime = in.readLong();
        startRequestorId = in.readString();
        endRequestorId = in.readString();
        workOrderId = in.readString();
        objectStatusId = in.readString();
        alertsCount = in.readInt();
        alarmsCount = in.readInt();
        createdDate = in.readLong();
        dirtyFlag = in.readInt();
        modifiedDate = in.readLong();
        // Each list is read with its element class's loader so the Parcelable elements can be
        // rebuilt.
        textNotes = in.readArrayList(SessionTextNote.class.getClassLoader());
        sensors = in.readArrayList(Sensor.class.getClassLoader());
        alarms = in.readArrayList(Alarm.class.getClassLoader());

    }

    /**
     * The order here is the contract with readFromParcel: identifiers and descriptions, type and
     * times, requestors, status, counts, base-class fields, then the three lists.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(sessionId);
        dest.writeString(gatewayId);
        dest.writeString(gatewayDesc);
        dest.writeString(organizationId);
        dest.writeString(adminDesc);
        dest.writeInt(sessionType);
        dest.writeLong(sessionStartTime);
        dest.writeString(sessionFileLocation);
        dest.writeLong(sessionEndTime);
        dest.writeString(startRequestorId);
        dest.writeString(endRequestorId);
        dest.writeString(workOrderId);
        dest.writeString(objectStatusId);
        dest.writeInt(alertsCount);
        dest.writeInt(alarmsCount);
        dest.writeLong(createdDate);
        dest.writeInt(dirtyFlag);
        dest.writeLong(modifiedDate);

        // A null list still writes a slot through writeValue(null), keeping readFromParcel aligned
        // for the lists that follow.
        if (textNotes != null) {
            dest.writeList(textNotes);
        } else {
            dest.writeValue(null);
        }
        if (sensors != null) {
            dest.writeList(sensors);
        } else {
            dest.writeValue(null);
        }
        if (alarms != null) {
            dest.writeList(alarms);
        } else {
            dest.writeValue(null);
        }

    }

    /**
     * Expects a Bundle stored in the intent under name with the Session under key "data";
     * getListExtra and the Bundle readers below use the keys "data" and "list" the same way.
     */
    public static Session getExtra(Intent intent, String name) {
        Bundle b = intent.getBundleExtra(name);
        return (Session) b.getParcelable("data");
    }

    public static ArrayList<Session> getListExtra(Intent intent, String name) {
        return intent.getBundleExtra(name).getParcelableArrayList("list");
    }

    /**
     * Android rebuilds a Session from a Parcel through this creator; createFromParcel delegates to
     * the Parcel constructor, which calls readFromParcel.
     */
    public static final Parcelable.Creator<Session> CREATOR = new Parcelable.Creator<Session>() {

        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

    public Session(Parcel in) {
        readFromParcel(in);
    }
    /**
     * Counterparts of getExtra and getListExtra for a Bundle already in hand, using the same
     * "data" and "list" keys.
     */
    public static Session staticReadFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelable("data");
    }

    public static List<Session> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");

    }

    /**
     * Reads the layout writeToStream produces: each string is a 4-byte length and then its bytes,
     * with -1 for null; ints take 4 bytes and longs 8; each list is a 4-byte count followed by
     * that many child records, or -1 for null. Example: sessionId "ab" is length 2 plus two bytes,
     * six bytes in all, and the next four bytes are gatewayId's length.
     */
    @Override
    public void readFromStream(InputStream is)
            throws Exception {

        ByteBuffer buf;
        int length, i;

        is = fullReads(is);

        // The stream was wrapped by fullReads just above, so each read fills its whole buffer
        // unless the stream ends; the one-argument read(tmpBytes) routes through the same loop.
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            // Decoded with the platform default charset to match getBytes() in writeToStream; the
            // prefix counts bytes, not characters.
            byte[] tmpBytes = new byte[length];
            is.read(tmpBytes);
            sessionId = new String(tmpBytes);
        } else
            sessionId = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] tmpBytes = new byte[length];
            is.read(tmpBytes);
            gatewayId = new String(tmpBytes);
        } else
            gatewayId = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] tmpBytes = new byte[length];
            is.read(tmpBytes);
            gatewayDesc = new String(tmpBytes);
        } else
            gatewayDesc = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] tmpBytes = new byte[length];
            is.read(tmpBytes);
            organizationId = new String(tmpBytes);
        } else
            organizationId = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] tmpBytes = new byte[length];
            is.read(tmpBytes);
            adminDesc = new String(tmpBytes);
        } else
            adminDesc = null;

        // Primitive fields have no null marker: sessionType is a bare 4-byte int, so 0 round-trips
        // as 0.
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        sessionType = buf.getInt();

        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        sessionStartTime = buf.getLong();

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] tmpBytes = new byte[length];
            is.read(tmpBytes);
            sessionFileLocation = new String(tmpBytes);
        } else
            sessionFileLocation = null;

        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        sessionEndTime = buf.getLong();

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] tmpBytes = new byte[length];
            is.read(tmpBytes);
            startRequestorId = new String(tmpBytes);
        } else
            startRequestorId = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] tmpBytes = new byte[length];
            is.read(tmpBytes);
            endRequestorId = new String(tmpBytes);
        } else
            endRequestorId = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] tmpBytes = new byte[length];
            is.read(tmpBytes);
            workOrderId = new String(tmpBytes);
        } else
            workOrderId = null;

        // objectStatusId, both counts, createdDate, dirtyFlag and modifiedDate sit between
        // workOrderId and the lists, mixing this class's fields with the base class's in one fixed
        // sequence.
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] tmpBytes = new byte[length];
            is.read(tmpBytes);
            objectStatusId = new String(tmpBytes);
        } else
            objectStatusId = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        alertsCount = buf.getInt();

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        alarmsCount = buf.getInt();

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
            // A count of -1 restores null and 0 restores an empty list. Each element reads its own
            // record from the same wrapped stream, so it must consume exactly its bytes before the
            // next count is read.
            textNotes = new ArrayList<SessionTextNote>(length);
            for (i = 0; i < length; i++) {
                SessionTextNote element = new SessionTextNote();
                element.readFromStream(is);
                textNotes.add(element);
            }
        } else
            textNotes = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            sensors = new ArrayList<Sensor>(length);
            for (i = 0; i < length; i++) {
                Sensor element = new Sensor();
                element.readFromStream(is);
                sensors.add(element);
            }
        } else
            sensors = null;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            alarms = new ArrayList<Alarm>(length);
            for (i = 0; i < length; i++) {
                Alarm element = new Alarm();
                element.readFromStream(is);
                alarms.add(element);
            }
        } else
            alarms = null;

    }

    /**
     * Wraps the stream so read(b, off, len) keeps calling the underlying read until len bytes
     * arrive or the stream ends. A source that delivers 3 bytes and then 1 for a 4-byte request
     * yields a single call returning 4; a stream ending midway returns the short count.
     */
    private static InputStream fullReads(InputStream in) {
        return new FilterInputStream(in) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int total = 0;
                while (total < len) {
                    int n = super.read(b, off + total, len - total);
                    if (n < 0)
                        break;
                    total += n;
                }
                // -1 is reported only when nothing was read for a positive len; a zero-length
                // request returns 0.
                return (total == 0 && len > 0) ? -1 : total;
            }
        };
    }

    /**
     * Writes fields in the order readFromStream reads them; each length or number goes through a
     * 4- or 8-byte buffer from getByteBuffer and out through ManagedObject.writeBuffer before any
     * string bytes.
     */
    @Override
    public void writeToStream(OutputStream os)
            throws Exception {

        ByteBuffer buf;

        if (sessionId != null) {
            // getBytes() uses the platform default charset and the prefix is the byte count; with
            // UTF-8, "é" writes prefix 2.
            byte[] tmpBytes = sessionId.getBytes();
            int length = tmpBytes.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            ManagedObject.writeBuffer(os, buf);
            os.write(tmpBytes);
        } else {
            // -1 marks null; an empty string writes 0 and no bytes, so the two stay distinct after
            // a round trip.
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        if (gatewayId != null) {
            byte[] tmpBytes = gatewayId.getBytes();
            int length = tmpBytes.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            ManagedObject.writeBuffer(os, buf);
            os.write(tmpBytes);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        if (gatewayDesc != null) {
            byte[] tmpBytes = gatewayDesc.getBytes();
            int length = tmpBytes.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            ManagedObject.writeBuffer(os, buf);
            os.write(tmpBytes);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        if (organizationId != null) {
            byte[] tmpBytes = organizationId.getBytes();
            int length = tmpBytes.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            ManagedObject.writeBuffer(os, buf);
            os.write(tmpBytes);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        if (adminDesc != null) {
            byte[] tmpBytes = adminDesc.getBytes();
            int length = tmpBytes.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            ManagedObject.writeBuffer(os, buf);
            os.write(tmpBytes);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        buf = getByteBuffer(4);
        buf.putInt(sessionType);
        ManagedObject.writeBuffer(os, buf);

        buf = getByteBuffer(8);
        buf.putLong(sessionStartTime);
        ManagedObject.writeBuffer(os, buf);

        if (sessionFileLocation != null) {
            byte[] tmpBytes = sessionFileLocation.getBytes();
            int length = tmpBytes.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            ManagedObject.writeBuffer(os, buf);
            os.write(tmpBytes);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        buf = getByteBuffer(8);
        buf.putLong(sessionEndTime);
        ManagedObject.writeBuffer(os, buf);

        if (startRequestorId != null) {
            byte[] tmpBytes = startRequestorId.getBytes();
            int length = tmpBytes.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            ManagedObject.writeBuffer(os, buf);
            os.write(tmpBytes);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        if (endRequestorId != null) {
            byte[] tmpBytes = endRequestorId.getBytes();
            int length = tmpBytes.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            ManagedObject.writeBuffer(os, buf);
            os.write(tmpBytes);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        if (workOrderId != null) {
            byte[] tmpBytes = workOrderId.getBytes();
            int length = tmpBytes.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            ManagedObject.writeBuffer(os, buf);
            os.write(tmpBytes);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        if (objectStatusId != null) {
            byte[] tmpBytes = objectStatusId.getBytes();
            int length = tmpBytes.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            ManagedObject.writeBuffer(os, buf);
            os.write(tmpBytes);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        buf = getByteBuffer(4);
        buf.putInt(alertsCount);
        ManagedObject.writeBuffer(os, buf);

        buf = getByteBuffer(4);
        buf.putInt(alarmsCount);
        ManagedObject.writeBuffer(os, buf);

        buf = getByteBuffer(8);
        buf.putLong(createdDate);
        ManagedObject.writeBuffer(os, buf);

        buf = getByteBuffer(4);
        buf.putInt(dirtyFlag);
        ManagedObject.writeBuffer(os, buf);

        buf = getByteBuffer(8);
        buf.putLong(modifiedDate);
        ManagedObject.writeBuffer(os, buf);

        // The size goes first so readFromStream can size the list and loop; each child then writes
        // its own full record.
        if (textNotes != null) {
            buf = getByteBuffer(4);
            buf.putInt(textNotes.size());
            ManagedObject.writeBuffer(os, buf);
            for (SessionTextNote element : textNotes)
                element.writeToStream(os);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        if (sensors != null) {
            buf = getByteBuffer(4);
            buf.putInt(sensors.size());
            ManagedObject.writeBuffer(os, buf);
            for (Sensor element : sensors)
                element.writeToStream(os);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        if (alarms != null) {
            buf = getByteBuffer(4);
            buf.putInt(alarms.size());
            ManagedObject.writeBuffer(os, buf);
            for (Alarm element : alarms)
                element.writeToStream(os);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

    }

    /**
     * Keys are the column names and match getFieldNames(false); the child lists are not columns
     * and are left out.
     */
    @Override
    public void writeContentValues(ContentValues cv)
            throws IllegalAccessException,
            ManagedObjectTypeException {

        cv.put("sessionId", sessionId);
        cv.put("gatewayId", gatewayId);
        cv.put("gatewayDesc", gatewayDesc);
        cv.put("organizationId", organizationId);
        cv.put("adminDesc", adminDesc);
        cv.put("sessionType", sessionType);
        cv.put("sessionStartTime", sessionStartTime);
        cv.put("sessionFileLocation", sessionFileLocation);
        cv.put("sessionEndTime", sessionEndTime);
        cv.put("startRequestorId", startRequestorId);
        cv.put("endRequestorId", endRequestorId);
        cv.put("workOrderId", workOrderId);
        cv.put("objectStatusId", objectStatusId);
        cv.put("alertsCount", alertsCount);
        cv.put("alarmsCount", alarmsCount);
        cv.put("createdDate", createdDate);
        cv.put("dirtyFlag", dirtyFlag);
        cv.put("modifiedDate", modifiedDate);

    }

    /**
     * CONFLICT_REPLACE makes an existing row with the same key be replaced instead of raising a
     * conflict; the children in memory are inserted afterwards.
     */
    @Override
    public void insertIntoDatabase(SQLiteDatabase db)
            throws Exception {

        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        String tableName = getTableName();
        db.insertWithOnConflict(tableName, null, cv,
                SQLiteDatabase.CONFLICT_REPLACE);

        if (textNotes != null) {
            for (SessionTextNote textNotesElement : textNotes)
                textNotesElement.insertIntoDatabase(db);
        }
        if (sensors != null) {
            for (Sensor sensorsElement : sensors)
                sensorsElement.insertIntoDatabase(db, sessionId);
        }
        // Each alarm is tied to this session and given DirtyFlag.None's ordinal before insert,
        // which changes the alarm objects in this list; sensors receive the session id as an
        // argument instead.
        if (alarms != null) {
            for (Alarm alarmsElement : alarms) {
                alarmsElement.sessionId = sessionId;
                alarmsElement.dirtyFlag = DirtyFlag.None.ordinal();
                alarmsElement.insertIntoDatabase(db);
            }
        }

    }

    /**
     * Updates the row matched by sessionId. When no row matched and insertIfNotExist is set,
     * insertIntoDatabase adds it along with all in-memory children, and if fRecursive is also set
     * those children are then passed to updateInDatabase as well.
     */
    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist,
                                 boolean fRecursive)
            throws Exception {

        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        String tableName = getTableName();
        String whereClause = "sessionId = ?";
        String[] whereArgs = {sessionId};
        int rows = db.update(tableName, cv, whereClause, whereArgs);

        if (rows == 0 && insertIfNotExist) {
            insertIntoDatabase(db);
        }
        if (fRecursive) {
            if (textNotes != null) {
                for (SessionTextNote textNotesElement : textNotes)
                    textNotesElement.updateInDatabase(db, insertIfNotExist, fRecursive);
            }
            if (sensors != null) {
                for (Sensor sensorsElement : sensors)
                    sensorsElement.updateInDatabase(db, insertIfNotExist, fRecursive);
            }
            if (alarms != null) {
                for (Alarm alarmsElement : alarms)
                    alarmsElement.updateInDatabase(db, insertIfNotExist, fRecursive);
            }
        }

    }

    /**
     * whereClause is inline SQL with no bound arguments. Unless returnDeleted is true, " AND
     * dirtyFlag <> 3" is appended, so the clause must then be a non-empty condition. Example:
     * "organizationId = 'X'" becomes "organizationId = 'X' AND dirtyFlag <> 3".
     */
    public static List<Session> readListFromDatabase(SQLiteDatabase db,
                                                     String whereClause, boolean returnDeleted)
            throws Exception {

        Session mo = new Session();
        List<Session> moList = new ArrayList<Session>();

        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);

        if (returnDeleted == false) {
            whereClause += " AND dirtyFlag <> 3";
        }
        Cursor cursor = db.query(tableName, columns, whereClause, null,
                null, null, null, null);
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast();
                 cursor.moveToNext()) {
                // This overload also loads each session's children and passes returnDeleted on to
                // their queries.
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new Session();
            }
        } finally {
            cursor.close();
        }

        return moList;

    }

    /**
     * Runs caller-supplied SQL; the result must include every column readFromCursor looks up by
     * name.
     */
    public static List<Session> selectListFromDatabase(SQLiteDatabase db,
                                                       String selectString, String[] selectionArgs, boolean returnDeleted)
            throws Exception {

        Session mo = new Session();
        List<Session> moList = new ArrayList<Session>();

        Cursor cursor = db.rawQuery(selectString, selectionArgs);
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast();
                 cursor.moveToNext()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new Session();
            }
        } finally {
            cursor.close();
        }

        return moList;

    }

    /**
     * Deletes the row, then each child currently held in the lists; children that were never
     * loaded are left in place. Returns true only when exactly one session row was removed, and
     * the child results are ignored.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db)
            throws IllegalAccessException,
            ManagedObjectTypeException {

        String tableName = getTableName();
        String whereClause = "sessionId = ?";
        String[] whereArgs = {sessionId};
        int rows = db.delete(tableName, whereClause, whereArgs);

        if (textNotes != null) {
            for (SessionTextNote moElement : textNotes)
                moElement.deleteFromDatabase(db);
        }
        if (sensors != null) {
            for (Sensor moElement : sensors)
                moElement.deleteFromDatabase(db);
        }
        if (alarms != null) {
            for (Alarm moElement : alarms)
                moElement.deleteFromDatabase(db);
        }

        return rows == 1;

    }

    /**
     * The shallow names are exactly the table columns and serve as the projection in the list
     * queries; the deep form adds the three child-list names.
     */
    @Override
    public String[] getFieldNames(boolean fDeep) {

        String[] fieldNames;
        if (fDeep) {
            fieldNames = new String[] {
                    "sessionId",
                    "gatewayId",
                    "gatewayDesc",
                    "organizationId",
                    "adminDesc",
                    "sessionType",
                    "sessionStartTime",
                    "sessionFileLocation",
                    "sessionEndTime",
                    "startRequestorId",
                    "endRequestorId",
                    "workOrderId",
                    "objectStatusId",
                    "alertsCount",
                    "alarmsCount",
                    "createdDate",
                    "dirtyFlag",
                    "modifiedDate",
                    "textNotes",
                    "sensors",
                    "alarms"
            };
        } else {
            fieldNames = new String[] {
                    "sessionId",
                    "gatewayId",
                    "gatewayDesc",
                    "organizationId",
                    "adminDesc",
                    "sessionType",
                    "sessionStartTime",
                    "sessionFileLocation",
                    "sessionEndTime",
                    "startRequestorId",
                    "endRequestorId",
                    "workOrderId",
                    "objectStatusId",
                    "alertsCount",
                    "alarmsCount",
                    "createdDate",
                    "dirtyFlag",
                    "modifiedDate"
            };
        }
        return fieldNames;
    }

    /**
     * Columns are looked up by name, so the cursor may order them freely; the child lists keep
     * whatever they held before.
     */
    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {

        sessionId = c.getString(c.getColumnIndex("sessionId"));
        gatewayId = c.getString(c.getColumnIndex("gatewayId"));
        gatewayDesc = c.getString(c.getColumnIndex("gatewayDesc"));
        organizationId = c.getString(c.getColumnIndex("organizationId"));
        adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        sessionType = c.getInt(c.getColumnIndex("sessionType"));
        sessionStartTime = c.getLong(c.getColumnIndex("sessionStartTime"));
        sessionFileLocation = c.getString(c.getColumnIndex("sessionFileLocation"));
        sessionEndTime = c.getLong(c.getColumnIndex("sessionEndTime"));
        startRequestorId = c.getString(c.getColumnIndex("startRequestorId"));
        endRequestorId = c.getString(c.getColumnIndex("endRequestorId"));
        workOrderId = c.getString(c.getColumnIndex("workOrderId"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
        alertsCount = c.getInt(c.getColumnIndex("alertsCount"));
        alarmsCount = c.getInt(c.getColumnIndex("alarmsCount"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));

    }

    /**
     * Null strings and zero times are left out, while sessionType and both counts are always
     * written, even at 0. dirtyFlag and the alarms list are not emitted, and an empty child list
     * is dropped just like a null one.
     */
    @Override
    public void writeJson(JsonWriter jw) 
            throws IllegalAccessException,IOException,
            ManagedObjectTypeException {

        jw.beginObject();

        if (sessionId != null) {
            jw.name("sessionId");
            jw.value(sessionId);
        }
        if (gatewayId != null) {
            jw.name("gatewayId");
            jw.value(gatewayId);
        }
        if (gatewayDesc != null) {
            jw.name("gatewayDesc");
            jw.value(gatewayDesc);
        }
        if (organizationId != null) {
            jw.name("organizationId");
            jw.value(organizationId);
        }
        if (adminDesc != null) {
            jw.name("adminDesc");
            jw.value(adminDesc);
        }
        jw.name("sessionType");
        jw.value(sessionType);
        if (sessionStartTime != 0) {
            jw.name("sessionStartTime");
            jw.value(sessionStartTime);
        }
        if (sessionFileLocation != null) {
            jw.name("sessionFileLocation");
            jw.value(sessionFileLocation);
        }
        if (sessionEndTime != 0) {
            jw.name("sessionEndTime");
            jw.value(sessionEndTime);
        }
        if (startRequestorId != null) {
            jw.name("startRequestorId");
            jw.value(startRequestorId);
        }
        if (endRequestorId != null) {
            jw.name("endRequestorId");
            jw.value(endRequestorId);
        }
        if (workOrderId != null) {
            jw.name("workOrderId");
            jw.value(workOrderId);
        }
        if (objectStatusId != null) {
            jw.name("objectStatusId");
            jw.value(objectStatusId);
        }
        jw.name("alertsCount");
        jw.value(alertsCount);
        jw.name("alarmsCount");
        jw.value(alarmsCount);
        if (createdDate != 0) {
            jw.name("createdDate");
            jw.value(createdDate);
        }
        if (modifiedDate != 0) {
            jw.name("modifiedDate");
            jw.value(modifiedDate);
        }

        if (textNotes != null && textNotes.isEmpty() == false) {
            jw.name("textNotes");
            jw.beginArray();
            for (SessionTextNote moElement : textNotes)
                moElement.writeJson(jw);
            jw.endArray();
        }
        if (sensors != null && sensors.isEmpty() == false) {
            jw.name("sensors");
            jw.beginArray();
            for (Sensor moElement : sensors)
                moElement.writeJson(jw);
            jw.endArray();
        }

        jw.endObject();

    }

    /**
     * Tracks object and array depth so that only field names at this object's top level
     * (objectDepth 1, arrayDepth 0) are assigned and anything nested under an unknown field is
     * passed over. fStarted says whether the caller has already consumed the opening START_OBJECT.
     * Returns false only when the first token read is JSON null.
     */
    @Override
    public boolean readFromJson(JsonParser jParser,
                                boolean fStarted)
            throws ParseException, ManagedObjectTypeException,
            IOException {

        JsonToken jsonToken;
        // Trace with fStarted false and {"sessionId":"s1","x":{"y":1}}: START_OBJECT sets depth 1,
        // sessionId is read, "x" matches nothing, its START_OBJECT raises depth to 2 so "y" is
        // skipped, the inner END_OBJECT drops it to 1 and the loop continues, and the final
        // END_OBJECT reaches 0 and ends it.
        int objectDepth = fStarted ? 1 : 0;
        int arrayDepth = 0;
        boolean firstToken = true;

        do {

            jsonToken = jParser.nextToken();
            if (firstToken && jsonToken == JsonToken.VALUE_NULL) {
                return false;
            }
            firstToken = false;

            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String fieldName = jParser.getText();
                if (fieldName.equals("sessionId")) {
                    jsonToken = jParser.nextToken();
                    sessionId = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
                } else if (fieldName.equals("gatewayId")) {
                    jsonToken = jParser.nextToken();
                    gatewayId = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
                } else if (fieldName.equals("gatewayDesc")) {
                    jsonToken = jParser.nextToken();
                    gatewayDesc = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
                } else if (fieldName.equals("organizationId")) {
                    jsonToken = jParser.nextToken();
                    organizationId = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
                } else if (fieldName.equals("adminDesc")) {
                    jsonToken = jParser.nextToken();
                    adminDesc = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
                } else if (fieldName.equals("sessionType")) {
                    jsonToken = jParser.nextToken();
                    sessionType = jParser.getIntValue();
                } else if (fieldName.equals("sessionStartTime")) {
                    jsonToken = jParser.nextToken();
                    sessionStartTime = jParser.getLongValue();
                } else if (fieldName.equals("sessionFileLocation")) {
                    jsonToken = jParser.nextToken();
                    sessionFileLocation = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
                } else if (fieldName.equals("sessionEndTime")) {
                    jsonToken = jParser.nextToken();
                    sessionEndTime = jParser.getLongValue();
                } else if (fieldName.equals("startRequestorId")) {
                    jsonToken = jParser.nextToken();
                    startRequestorId = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
                } else if (fieldName.equals("endRequestorId")) {
                    jsonToken = jParser.nextToken();
                    endRequestorId = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
                } else if (fieldName.equals("workOrderId")) {
                    jsonToken = jParser.nextToken();
                    workOrderId = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
                } else if (fieldName.equals("objectStatusId")) {
                    jsonToken = jParser.nextToken();
                    objectStatusId = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
                } else if (fieldName.equals("alertsCount")) {
                    jsonToken = jParser.nextToken();
                    alertsCount = jParser.getIntValue();
                } else if (fieldName.equals("alarmsCount")) {
                    jsonToken = jParser.nextToken();
                    alarmsCount = jParser.getIntValue();
                } else if (fieldName.equals("createdDate")) {
                    jsonToken = jParser.nextToken();
                    createdDate = jParser.getLongValue();
                } else if (fieldName.equals("dirtyFlag")) {
                    jsonToken = jParser.nextToken();
                    dirtyFlag = jParser.getIntValue();
                } else if (fieldName.equals("modifiedDate")) {
                    jsonToken = jParser.nextToken();
                    modifiedDate = jParser.getLongValue();
                } else if (fieldName.equals("textNotes")) {
                    // The parser is handed over still on the field name and no depth counter
                    // changes here, so the loop relies on the child reader consuming the whole
                    // array.
                    textNotes = SessionTextNote.readArrayFromJson(jParser);
                } else if (fieldName.equals("sensors")) {
                    sensors = Sensor.readArrayFromJson(jParser);
                } else if (fieldName.equals("alarms")) {
                    alarms = Alarm.readArrayFromJson(jParser);
                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                objectDepth++;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                objectDepth--;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            }

        } while ((jsonToken != JsonToken.END_OBJECT &&
                jsonToken != JsonToken.END_ARRAY) || objectDepth != 0 || arrayDepth != 0);

        return true;

    }

    /**
     * Reads until END_ARRAY or a JSON null; each START_OBJECT becomes a Session read with fStarted
     * true, which consumes through its matching END_OBJECT. The START_ARRAY token is just stepped
     * over, and a null value yields an empty list rather than null.
     */
    public static List<Session> readArrayFromJson(JsonParser jParser)
            throws ManagedObjectTypeException,IOException,
            ParseException {

        JsonToken jsonToken;
        Session mo;
        List<Session> moList = new ArrayList<Session>();

        do {
            jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT) {
                mo = new Session();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
        } while (jsonToken != JsonToken.VALUE_NULL &&
                jsonToken != JsonToken.END_ARRAY);
        return moList;

    }

    /**
     * Uses the runtime class so a subclass gets an instance of its own type; this needs an
     * accessible no-arg constructor, and null is returned after the stack trace is printed if
     * instantiation fails.
     */
    @Override
    public Session newObject() {

        Session mo = null;

        try {
            mo = this.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mo;

    }

    /**
     * Scalars are read first because each child reader receives this and needs sessionId already
     * set; returnDeleted is passed on to each child query.
     */
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db,
                               boolean returnDeleted)
            throws Exception {

        sessionId = c.getString(c.getColumnIndex("sessionId"));
        gatewayId = c.getString(c.getColumnIndex("gatewayId"));
        gatewayDesc = c.getString(c.getColumnIndex("gatewayDesc"));
        organizationId = c.getString(c.getColumnIndex("organizationId"));
        adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        sessionType = c.getInt(c.getColumnIndex("sessionType"));
        sessionStartTime = c.getLong(c.getColumnIndex("sessionStartTime"));
        sessionFileLocation = c.getString(c.getColumnIndex("sessionFileLocation"));
        sessionEndTime = c.getLong(c.getColumnIndex("sessionEndTime"));
        startRequestorId = c.getString(c.getColumnIndex("startRequestorId"));
        endRequestorId = c.getString(c.getColumnIndex("endRequestorId"));
        workOrderId = c.getString(c.getColumnIndex("workOrderId"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
        alertsCount = c.getInt(c.getColumnIndex("alertsCount"));
        alarmsCount = c.getInt(c.getColumnIndex("alarmsCount"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        textNotes =
                SessionTextNote.readListFromDatabase(db, this, returnDeleted);
        sensors =
                Sensor.readListFromDatabase(db, this, returnDeleted);
        alarms =
                Alarm.readListFromDatabase(db, this, returnDeleted);

    }

}
