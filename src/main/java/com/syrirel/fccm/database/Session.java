/*
 * Holds one monitoring session record and moves it between SQLite, JSON, Android Parcels and a
 * length-prefixed binary stream, with text notes, sensors, alarms and gateways as child objects.
 * Database writes fill ContentValues through writeContentValues and then cascade to the child
 * lists. Both cursor readers fill the same 30 columns that getFieldNames(false) names, so these
 * three lists must stay in step. Static helpers query sessions by organization and end state, look
 * one up by id, and build a Session from gateway session data. endSession updates the local row
 * first and then queues a SessionStatus for EndSessionService; network calls join the service base
 * URI with the path constants below.
 */
package com.syrirel.fccm.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.alarm.database.Alarm;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.deviceApp.helper.EndSessionService;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSession;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSessionData;
import com.syrirel.deviceService.FlukeGWSensors.Session.SessionSensorData;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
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

/**
 * sessionId is the PrimaryKey, and every update, delete and lookup in this class keys its SQL on
 * "sessionId = ?". Fields tagged with FieldName are matched by name in the column lists, the
 * ContentValues keys and the JSON field names used below.
 */
public class Session extends NetworkManagedObject
{
	public static final String FROM_ORG_ID = "/org/%s/";
	public static final String PUT_SESSION = "/session";
	/**
	 * Format arguments in order: organization id, activeOnly flag, ifModifiedSince millis, offset,
	 * count. For example, String.format with "org1", true, 0L, 0, 50 gives
	 * "/org/org1/sessions?activeOnly=true&ifModifiedSince=0&offset=0&count=50". The two %d slots
	 * need integral arguments, or String.format throws IllegalFormatConversionException.
	 */
	public static final String GET_SESSIONS_BY_ORG_ID = "/org/%s/sessions?activeOnly=%s&ifModifiedSince=%d&offset=%d&count=%d";
	/**
	 * This path has no leading slash and is passed to NetworkUtil.getFullUrl in networkDelete,
	 * while the other paths are appended directly to the base URI string.
	 */
	private static final String DELETE_SESSION = "session/%s";
	public static final String POST_SESSION_STATUS = "/session/status";
	public static final String GET_ACTIVE_MONITORING_COUNT = "/org/%s/sessions/activeremotecount";
	/**
	 * Job id handed to EndSessionService.enqueueWork for every end-session request queued by
	 * endSession.
	 */
	public static final int END_SERVICE_JOB_ID = 1000;

	/**
	 * Bound as the selection argument in the database queries, and copied onto sensors, gateways
	 * and alarms before they are written, so it must be set before any database call.
	 */
	@PrimaryKey
	@FieldName("sessionId")
	public String sessionId;

	@FieldName("gatewayId")
	public String gatewayId;

	@FieldName("gatewayDesc")
	public String gatewayDesc;

	@FieldName("organizationId")
	public String organizationId;

	@FieldName("adminDesc")
	public String adminDesc;

	/**
	 * getSessionFromGWSession sets 1 for a remote-monitoring gateway session and 2 for any other
	 * gateway session type.
	 */
	@FieldName("sessionType")
	public int sessionType;

	@FieldName("sessionStartTime")
	public long sessionStartTime;

	@FieldName("sessionFileLocation")
	public String sessionFileLocation;

	/**
	 * The active-session queries select rows with sessionEndTime = 0, and the ended-session
	 * queries select rows where it is not 0. Leaving this at 0 therefore keeps a session in the
	 * active lists.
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
	 * Child lists stay null unless filled by JSON, a Parcel, the stream or the three-argument
	 * readFromCursor. Each database and serialization method skips a null list rather than
	 * treating it as empty.
	 */
	@FieldName("textNotes")
	public List<SessionTextNote> textNotes;

	@FieldName("sensors")
	public List<Sensor> sensors;

	@FieldName("alarms")
	public List<Alarm> alarms;

	@FieldName("studyType")
	public String studyType;

	@FieldName("topology")
	public String topology;

	@FieldName("measurementUnit")
	public String measurementUnit;

	/**
	 * Stored in SQLite as an integer and read back as true only when the stored value is 1.
	 */
	@FieldName("viewVisualLight")
	public boolean viewVisualLight;

	@FieldName("samplingRate")
	public long samplingRate;

	@FieldName("modelName")
	public String modelName;

	@FieldName("operationMode")
	public String operationMode;

	@FieldName("sessionStatus")
	public String sessionStatus;

	@FieldName("isForceEndEligible")
	public boolean isForceEndEligible;

	@FieldName("configId")
	public String configId;

	@FieldName("configName")
	public String configName;

	/**
	 * Filled from the database by the three-argument readFromCursor and from JSON or a Parcel; the
	 * binary stream does not carry it.
	 */
	@FieldName("gatewayList")
	public List<Gateway> gatewayList;

	@FieldName("fwUpdateDate")
	public long fwUpdateDate;

	public Session ()
	{
		super();
	}

	/**
	 * Fills only the column fields; the child lists stay null because the one-argument
	 * readFromCursor does not query them.
	 */
	public Session (Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
	{
		super();
		this.readFromCursor(cursor);
	}

	/**
	 * Builds a new local session: createdDate and modifiedDate get the same GMT millisecond value,
	 * so a fresh object reads as unmodified since creation.
	 */
	public Session (String organizationId, String startRequestorId)
	{
		super();
		this.organizationId = organizationId;
		this.startRequestorId = startRequestorId;

		this.createdDate = TimeUtil.getGMTTimeInMillis();
		this.modifiedDate = this.createdDate;
		// The same status id string that endSession puts on the SessionStatus it queues.
		this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
	}

	/**
	 * Session for parcelable creator
	 */
	public Session (Parcel in)
	{
		super();
		// readFromParcel must consume values in exactly the order writeToParcel writes them, or
		// every later field shifts.
		this.readFromParcel (in);
	}

	/**
	 * Reads the 30 scalar columns of the current cursor row and leaves the child lists untouched.
	 * The cursor must be positioned on a row and must contain every named column: getColumnIndex
	 * returns -1 for a missing column, and the typed getters then fail.
	 */
	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
	{
		this.sessionId = cursor.getString (cursor.getColumnIndex ("sessionId"));
		this.gatewayId = cursor.getString (cursor.getColumnIndex ("gatewayId"));
		this.gatewayDesc = cursor.getString (cursor.getColumnIndex ("gatewayDesc"));
		this.organizationId = cursor.getString (cursor.getColumnIndex ("organizationId"));
		this.adminDesc = cursor.getString (cursor.getColumnIndex ("adminDesc"));
		this.sessionType = cursor.getInt (cursor.getColumnIndex ("sessionType"));
		this.sessionStartTime = cursor.getLong (cursor.getColumnIndex ("sessionStartTime"));
		this.sessionFileLocation = cursor.getString (cursor.getColumnIndex ("sessionFileLocation"));
		this.sessionEndTime = cursor.getLong (cursor.getColumnIndex ("sessionEndTime"));
		this.startRequestorId = cursor.getString (cursor.getColumnIndex ("startRequestorId"));
		this.endRequestorId = cursor.getString (cursor.getColumnIndex ("endRequestorId"));
		this.workOrderId = cursor.getString (cursor.getColumnIndex ("workOrderId"));
		this.objectStatusId = cursor.getString (cursor.getColumnIndex ("objectStatusId"));
		this.alertsCount = cursor.getInt (cursor.getColumnIndex ("alertsCount"));
		this.alarmsCount = cursor.getInt (cursor.getColumnIndex ("alarmsCount"));
		this.createdDate = cursor.getLong (cursor.getColumnIndex ("createdDate"));
		this.dirtyFlag = cursor.getInt (cursor.getColumnIndex ("dirtyFlag"));
		this.modifiedDate = cursor.getLong (cursor.getColumnIndex ("modifiedDate"));
		this.studyType = cursor.getString (cursor.getColumnIndex ("studyType"));
		this.topology =  cursor.getString (cursor.getColumnIndex ("topology"));
		this.measurementUnit = cursor.getString (cursor.getColumnIndex ("measurementUnit"));
		// SQLite has no boolean type; writeContentValues stores the flag as an integer, and any
		// value other than 1 reads back as false.
		this.viewVisualLight = cursor.getInt (cursor.getColumnIndex ("viewVisualLight")) == 1 ? true : false;
		this.samplingRate = cursor.getLong(cursor.getColumnIndex ("samplingRate"));
		this.modelName = cursor.getString(cursor.getColumnIndex ("modelName"));
		this.operationMode = cursor.getString(cursor.getColumnIndex ("operationMode"));
		this.sessionStatus = cursor.getString(cursor.getColumnIndex ("sessionStatus"));
		this.isForceEndEligible = cursor.getInt(cursor.getColumnIndex ("isForceEndEligible")) == 1;
		this.configId = cursor.getString(cursor.getColumnIndex ("configId"));
		this.configName = cursor.getString(cursor.getColumnIndex ("configName"));
		this.fwUpdateDate = cursor.getLong(cursor.getColumnIndex ("fwUpdateDate"));

	}

	/**
	 * The false branch names exactly the 30 columns that writeContentValues writes and
	 * readFromCursor reads, and the query helpers pass it as the column projection. The true
	 * branch adds the four child list names, giving 34 entries.
	 */
	@Override
	public String[] getFieldNames(boolean includeChildObjects)
	{
		return includeChildObjects ?
				new String[] {"sessionId", "gatewayId", "gatewayDesc", "organizationId", "adminDesc", "sessionType", "sessionStartTime",
						"sessionFileLocation", "sessionEndTime", "startRequestorId", "endRequestorId", "workOrderId", "objectStatusId", "alertsCount",
						"alarmsCount", "createdDate", "dirtyFlag", "modifiedDate", "textNotes", "sensors", "alarms",
						"studyType", "topology", "measurementUnit", "viewVisualLight", "samplingRate",
						"modelName", "operationMode", "sessionStatus", "isForceEndEligible", "configId", "configName", "gatewayList", "fwUpdateDate" } :
				new String[] {"sessionId", "gatewayId", "gatewayDesc", "organizationId", "adminDesc", "sessionType", "sessionStartTime",
						"sessionFileLocation", "sessionEndTime", "startRequestorId", "endRequestorId", "workOrderId", "objectStatusId", "alertsCount",
						"alarmsCount", "createdDate", "dirtyFlag", "modifiedDate",
						"studyType", "topology", "measurementUnit", "viewVisualLight", "samplingRate",
						"modelName", "operationMode", "sessionStatus", "isForceEndEligible", "configId", "configName", "fwUpdateDate"};
	}

	/**
	 * Writes the same 30 keys that getFieldNames(false) lists. A new column has to be added here,
	 * in both readFromCursor methods, in getFieldNames and in the Parcel, stream and JSON methods,
	 * or it will not round-trip.
	 */
	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
	{
		values.put("sessionId", this.sessionId);
		values.put("gatewayId", this.gatewayId);
		values.put("gatewayDesc", this.gatewayDesc);
		values.put("organizationId", this.organizationId);
		values.put("adminDesc", this.adminDesc);
		values.put("sessionType", this.sessionType);
		values.put("sessionStartTime", this.sessionStartTime);
		values.put("sessionFileLocation", this.sessionFileLocation);
		values.put("sessionEndTime", this.sessionEndTime);
		values.put("startRequestorId", this.startRequestorId);
		values.put("endRequestorId", this.endRequestorId);
		values.put("workOrderId", this.workOrderId);
		values.put("objectStatusId", this.objectStatusId);
		values.put("alertsCount", this.alertsCount);
		values.put("alarmsCount", this.alarmsCount);
		values.put("createdDate", this.createdDate);
		values.put("dirtyFlag", this.dirtyFlag);
		values.put("modifiedDate", this.modifiedDate);
		values.put("studyType", this.studyType);
		values.put("topology", this.topology);
		values.put("measurementUnit", this.measurementUnit);
		values.put("viewVisualLight", this.viewVisualLight);
		values.put("samplingRate", this.samplingRate);
		values.put("modelName", this.modelName);
		values.put("operationMode", this.operationMode);
		values.put("sessionStatus", this.sessionStatus);
		values.put("isForceEndEligible", this.isForceEndEligible);
		values.put("configId", this.configId);
		values.put("configName", this.configName);
		values.put("fwUpdateDate", this.fwUpdateDate);
	}

	/**
	 * Inserts or replaces the session row, then writes each child list that is not null. A child
	 * failure other than the two caught delete exceptions propagates out, and the session row
	 * already written stays in the database.
	 */
	@Override
	public void insertIntoDatabase(SQLiteDatabase database) throws Exception
	{
		ContentValues values = new ContentValues();
		this.writeContentValues(values);
		// CONFLICT_REPLACE deletes any existing row that clashes on a unique key and inserts this
		// one, so calling insert on a session that is already stored acts as an overwrite.
		database.insertWithOnConflict(this.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);

		if (this.textNotes != null)
		{
			for (SessionTextNote textNote : this.textNotes)
			{
				textNote.insertIntoDatabase(database);
			}
		}

		if (this.sensors != null)
		{
			for (Sensor sensor : this.sensors)
			{
				// Sensors carrying this particular status id are removed from the database instead
				// of being written; every other sensor, including one with a null status, is
				// inserted under this session's id.
				if (sensor.objectStatusId != null && sensor.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B"))
				{
					try
					{
						sensor.deleteFromDatabase(database);
					}
					catch (IllegalAccessException | ManagedObjectTypeException e)
					{
						// A failed child delete is only printed, and the loop moves on to the next
						// sensor, so one bad sensor does not stop the rest of the session from
						// being written.
						e.printStackTrace();
					}
				}
				else
				{
					sensor.insertIntoDatabase(database, this.sessionId);
				}
			}
		}

		if (this.gatewayList != null)
		{
			for (Gateway gw : this.gatewayList)
			{
				if (gw.objectStatusId != null && gw.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B"))
				{
					try
					{
						gw.deleteFromDatabase(database);
					}
					catch (IllegalAccessException | ManagedObjectTypeException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					gw.insertIntoDatabase(database, this.sessionId);
				}
			}
		}

		if (this.alarms != null)
		{
			for (Alarm alarm : this.alarms)
			{
				// Alarms are linked to this session and marked with the DirtyFlag.None ordinal
				// before insertion, so alarms stored through this path are recorded with that flag
				// value.
				alarm.sessionId = this.sessionId;
				alarm.dirtyFlag = DirtyFlag.None.ordinal();
				alarm.insertIntoDatabase(database);
			}
		}
	}

	/**
	 * Updates the session row by sessionId and falls back to a full insert when no row matched and
	 * performInsertIfDoesNotExist is set. Children are touched only when updateChildObjects is
	 * true. Sensors and gateways are always passed performInsertIfDoesNotExist as true, while text
	 * notes and alarms inherit the caller's flag.
	 */
	@Override
	public void updateInDatabase(SQLiteDatabase database, boolean performInsertIfDoesNotExist, boolean updateChildObjects) throws Exception
	{
		ContentValues values = new ContentValues();
		this.writeContentValues(values);
		int recordsUpdated = database.update(this.getTableName(), values, "sessionId = ?",
			new String[] { this.sessionId });

		// With recordsUpdated 0 and the flag set, insertIntoDatabase also writes the child lists.
		// If updateChildObjects is true too, each child is then updated a second time below.
		if (recordsUpdated == 0 && performInsertIfDoesNotExist)
		{
			this.insertIntoDatabase(database);
		}

		// When updateChildObjects is false, only the session row changes, and child rows keep
		// whatever state they already had.
		if (updateChildObjects)
		{
			if (this.textNotes != null)
			{
				for (SessionTextNote textNote : this.textNotes)
				{
					textNote.updateInDatabase(database, performInsertIfDoesNotExist, updateChildObjects);
				}
			}

			if (this.sensors != null)
			{
				for (Sensor sensor : this.sensors)
				{
					if (sensor.objectStatusId != null && sensor.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B"))
					{
						try
						{
							sensor.deleteFromDatabase(database);
						}
						catch (IllegalAccessException | ManagedObjectTypeException e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						// The parent id is stamped on each sensor before the update so that a
						// sensor built elsewhere, for example in getSessionFromGWSession, is
						// stored under this session.
						sensor.sessionId = this.sessionId;
						sensor.updateInDatabase(database, true, updateChildObjects);
					}
				}
			}

			if (this.gatewayList != null)
			{
				for (Gateway gw : this.gatewayList)
				{
					if (gw.objectStatusId != null && gw.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B"))
					{
						try
						{
							gw.deleteFromDatabase(database);
						}
						catch (IllegalAccessException | ManagedObjectTypeException e)
						{
							e.printStackTrace();
						}
					}
				else
					{
						gw.sessionId = this.sessionId;
						gw.updateInDatabase(database, true, updateChildObjects);
					}
				}
			}

			if (this.alarms != null)
			{
				for (Alarm alarm : this.alarms)
				{
					// Alarms do not get sessionId or dirtyFlag set here, unlike in
					// insertIntoDatabase; they are written with the values they already carry.
					alarm.updateInDatabase(database, performInsertIfDoesNotExist, updateChildObjects);
				}
			}
		}
	}

	/**
	 * Deletes the session row and then every child in the loaded lists. Children are deleted
	 * whether or not the session row existed. A session read with the one-argument readFromCursor
	 * has null lists, so only its own row is removed.
	 */
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException
	{
		int recordsDeleted = database.delete(this.getTableName(), "sessionId = ?", new String[] { this.sessionId });

		if (this.textNotes != null)
		{
			for (SessionTextNote textNote : this.textNotes)
			{
				textNote.deleteFromDatabase(database);
			}
		}

		if (this.sensors != null)
		{
			for (Sensor sensor : this.sensors)
			{
				sensor.deleteFromDatabase(database);
			}
		}

		if (this.alarms != null)
		{
			for (Alarm alarm : this.alarms)
			{
				alarm.deleteFromDatabase(database);
			}
		}

		if (this.gatewayList != null)
		{
			for (Gateway gw : this.gatewayList)
			{
				gw.deleteFromDatabase(database);
			}
		}

		// True only when exactly one session row was deleted; a missing row returns false even
		// though the loaded children were still deleted.
		return recordsDeleted == 1;
	}

	/**
	 * Runs a full-row query by sessionId and reports whether the cursor holds any row; the finally
	 * block closes the cursor even if moving it throws.
	 */
	@Override
	public boolean existsInDatabase(SQLiteDatabase database)
	{
		boolean rowFound = false;
		Cursor cursor = database.query(this.getTableName(), null, "sessionId = ?", new String[]{this.sessionId}, null, null, null, null);

		try
		{
			// On an empty result moveToFirst leaves the cursor past the end, so isAfterLast is
			// true and rowFound stays false.
			cursor.moveToFirst();

			if (!cursor.isAfterLast())
			{
				rowFound = true;
			}
		}
		finally
		{
			cursor.close();
		}
		return rowFound;
	}

	/**
	 * Lists an organization's sessions, newest first. With isActive false it returns ended
	 * sessions (sessionEndTime not 0) whose dirtyFlag is not 3, ordered by end time. With isActive
	 * true it returns sessions still running (sessionEndTime 0) with no dirtyFlag filter, ordered
	 * by start time.
	 */
	public static List<Session> getSessionsFromDatabase(SQLiteDatabase database, String organizationId, boolean isActive) throws Exception
	{
		Session session = new Session();
		List<Session> sessionList = new ArrayList<>();
		// The two "?" are bound in order to "0" and organizationId, so both selections compare
		// sessionEndTime with 0 and match on the organization.
		String selection = "sessionEndTime != ? AND organizationId = ? AND dirtyFlag <> 3";
		String orderBy = "sessionEndTime";
		if (isActive)
		{
			selection = "sessionEndTime = ? AND organizationId = ?";
			orderBy = "sessionStartTime";
		}

		// The projection is getFieldNames(false), so the cursor carries exactly the columns that
		// readFromCursor reads.
		Cursor cursor = database.query(session.getTableName(), session.getFieldNames(false), selection, new String[]{"0", organizationId}, null, null, orderBy + " DESC", null);

		try
		{
			cursor.moveToFirst();

			while (!cursor.isAfterLast())
			{
				session.readFromCursor(cursor, database);
				sessionList.add(session);
				// A new Session is created for each row because the list keeps a reference to the
				// object just filled; reusing one instance would leave every entry pointing at the
				// last row.
				session = new Session();
				cursor.moveToNext();
			}
		}
		catch (Throwable e)
		{
			// Any failure while reading closes the cursor and returns the sessions collected up to
			// that row, so callers can receive a partial list without any error.
			cursor.close();
			return sessionList;
		}
		cursor.close();
		return sessionList;
	}

	/**
	 * Return session list with matched assets from the session
	 */
	public static List<Session> getSessionsFromDatabase(SQLiteDatabase database, List<Asset> assets, String organizationId, boolean isActive) throws Exception
	{
		// Same selection and order as the previous method, but a session is kept only if at least
		// one of its sensors has an assetId equal to the assetId of some entry in assets. An empty
		// assets list therefore yields an empty result.
		Session session = new Session();
		List<Session> sessionList = new ArrayList<>();
		String selection = "sessionEndTime != ? AND organizationId = ? AND dirtyFlag <> 3";
		String orderBy = "sessionEndTime";

		if (isActive)
		{
			selection = "sessionEndTime = ? AND organizationId = ?";
			orderBy = "sessionStartTime";
		}

		Cursor cursor = database.query(session.getTableName(), session.getFieldNames(false), selection, new String[]{"0", organizationId}, null, null, orderBy + " DESC", null);

		try
		{
			cursor.moveToFirst();

			while (!cursor.isAfterLast())
			{
				session.readFromCursor(cursor, database);

				// session.sensors comes from the child lookup that reads the row. For each sensor,
				// the loop over assets stops at the first asset whose id matches.
				for (Sensor sensor : session.sensors)
				{
					boolean filtered = false;
					String sensorAssetId = sensor.assetId;

					//session add only once if found any sensor linked to asset
					for (Asset asset : assets)
					{
						// no need to go further if we found matched asset
						if (asset.assetId.equals(sensorAssetId))
						{
							//add only if session not already added
							for (Session sessionCompare : sessionList)
							{
								// Several sensors of one session can match. For example, if
								// sensors on assets A1 and A2 both match, the first adds the
								// session and the second finds its sessionId already in the list
								// and skips it.
								if (sessionCompare.sessionId.equals(session.sessionId))
								{
									filtered = true;
									break;
								}
							}

							//if there is no session added then we can add now
							if (!filtered)
							{
								sessionList.add(session);
							}
							// Leaves the asset loop after the first matching asset, whether or not
							// the session was added, and moves on to the next sensor.
							break;
						}
					}
				}
				session = new Session();
				cursor.moveToNext();
			}
		}
		catch (Throwable e)
		{
			if (cursor != null)
			{
				cursor.close();
			}
			return sessionList;
		}

		if (cursor != null)
		{
			cursor.close();
		}

		return sessionList;
	}

	/**
	 * Returns the row with this sessionId, or the blank Session from new Session() if nothing
	 * matches or reading fails. Callers cannot tell a missing row from a failed read except by
	 * checking the returned fields.
	 */
	public static Session getSession(SQLiteDatabase database, String sessionId)
	{
		Session session = new Session();
		Cursor cursor = database.query(session.getTableName(), session.getFieldNames( false )  , "sessionId = ?", new String[]{sessionId}, null, null, "sessionStartTime DESC", null);

		try
		{
			cursor.moveToFirst();
			// When no row matches, moveToFirst leaves the cursor past the end and the typed
			// getters throw. The catch below then returns the unfilled session.
			session.readFromCursor(cursor, database);
		}
		catch (Throwable e)
		{
			cursor.close();
			return session;
		}
		cursor.close();
		return session;
	}

	/**
	 * Only the text notes list is emptied; sensors, alarms and gateways are left as they are.
	 */
	@Override
	public void clearChildObjects()
	{
		if (this.textNotes != null)
		{
			this.textNotes.clear();
		}
	}

	/**
	 * Delegates unchanged to the base class, which does the clearing.
	 */
	@Override
	public void clearDirtyFlag(SQLiteDatabase database) throws Exception
	{
		super.clearDirtyFlag(database);
	}

	/**
	 * Writes a JSON object holding only the sensors and alarms arrays; each array is omitted when
	 * its list is null or empty, so a session with neither produces {}.
	 */
	public void writeJsonForAddSensorRequest(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		jsonWriter.beginObject();

		if (this.sensors != null && !this.sensors.isEmpty())
		{
			jsonWriter.name("sensors");
			jsonWriter.beginArray();
			for (Sensor sensor : this.sensors)
			{
				sensor.writeJson(jsonWriter);
			}
			jsonWriter.endArray();
		}

		if (this.alarms != null && !this.alarms.isEmpty())
		{
			jsonWriter.name("alarms");
			jsonWriter.beginArray();
			for (Alarm alarm : this.alarms)
			{
				alarm.writeJson(jsonWriter);
			}
			jsonWriter.endArray();
		}

		jsonWriter.endObject();
	}

	/**
	 * Two objects match only when the other is a Session whose sessionId equals this one; any
	 * other type, or null, gives false.
	 */
	@Override
	public boolean hasSameId(NetworkManagedObject mo)
	{
		if (mo != null && mo instanceof Session)
		{
			Session s = (Session) mo;
			return s.sessionId.equals(this.sessionId);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Streams tokens from the parser and fills fields whose names appear at the top level of this
	 * object, skipping everything else. levelOfDepth counts open objects and levelOfArrays counts
	 * open arrays, so fields inside nested values are never mistaken for this session's own
	 * fields. It returns false only when the first token read is a JSON null.
	 */
	@Override
	public boolean readFromJson(JsonParser jsonParser, boolean isWithinObject) throws ParseException, ManagedObjectTypeException, IOException
	{
		// With isWithinObject true, the caller has already consumed this object's START_OBJECT, as
		// readArrayFromJson does, so depth starts at 1. Otherwise the loop reads the START_OBJECT
		// itself and depth goes from 0 to 1.
		int levelOfDepth = isWithinObject ? 1 : 0;
		int levelOfArrays = 0;
		JsonToken jsonToken;
		boolean isFirstTime = true;

		// The loop ends on an END_OBJECT or END_ARRAY that brings both counters to 0. Trace for
		// isWithinObject false: START_OBJECT gives depth 1, fields are read at depth 1, and the
		// closing END_OBJECT gives depth 0, which stops the loop. An unknown field holding an
		// object raises depth to 2 while its fields are skipped.
		do {
			jsonToken = jsonParser.nextToken();
			// A null in place of the object means no session; the fields stay untouched and the
			// caller gets false.
			if (isFirstTime && jsonToken == JsonToken.VALUE_NULL) {
				return false;
			}
			isFirstTime = false;

			// Only field names at depth 1 with no open array are handled. The same name inside a
			// nested object or array is ignored by this test.
			if (jsonToken == JsonToken.FIELD_NAME && levelOfDepth == 1 && levelOfArrays == 0)
			{
				// A field name at the top level of this object.
				// Check if we got a field name we know how to handle.
				switch (jsonParser.getText()) {
					case "sessionId":
						// Each scalar case advances to the value token before reading it, so the
						// next loop iteration starts after the value rather than on it.
						jsonToken = jsonParser.nextToken();
						this.sessionId = jsonToken == JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;

					case "gatewayId":
						jsonToken = jsonParser.nextToken();
						this.gatewayId = jsonToken == JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;

					case "gatewayDesc":
						jsonToken = jsonParser.nextToken();
						this.gatewayDesc = jsonToken == JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;

					case "organizationId":
						jsonToken = jsonParser.nextToken();
						this.organizationId = jsonToken == JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;

					case "adminDesc":
						jsonToken = jsonParser.nextToken();
						this.adminDesc = jsonToken == JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;

					case "sessionType":
						jsonToken = jsonParser.nextToken();
						this.sessionType = jsonParser.getIntValue();
						break;

					case "sessionStartTime":
						jsonToken = jsonParser.nextToken();
						this.sessionStartTime = jsonParser.getLongValue();
						break;

					case "sessionFileLocation":
						jsonToken = jsonParser.nextToken();
						this.sessionFileLocation = jsonToken == JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;

					case "sessionEndTime":
						jsonToken = jsonParser.nextToken();
						this.sessionEndTime = jsonParser.getLongValue();
						break;

					case "startRequestorId":
						jsonToken = jsonParser.nextToken();
						this.startRequestorId = jsonToken == JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;

					case "endRequestorId":
						jsonToken = jsonParser.nextToken();
						this.endRequestorId = jsonToken == JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;

					case "workOrderId":
						jsonToken = jsonParser.nextToken();
						this.workOrderId = jsonToken == JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;

					case "objectStatusId":
						jsonToken = jsonParser.nextToken();
						this.objectStatusId = jsonToken == JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;

					case "alertsCount":
						jsonToken = jsonParser.nextToken();
						this.alertsCount = jsonParser.getIntValue();
						break;

					case "alarmsCount":
						jsonToken = jsonParser.nextToken();
						this.alarmsCount = jsonParser.getIntValue();
						break;

					case "createdDate":
						jsonToken = jsonParser.nextToken();
						this.createdDate = jsonParser.getLongValue();
						break;

					case "dirtyFlag":
						jsonToken = jsonParser.nextToken();
						this.dirtyFlag = jsonParser.getIntValue();
						break;

					case "modifiedDate":
						jsonToken = jsonParser.nextToken();
						this.modifiedDate = jsonParser.getLongValue();
						break;

					case "textNotes":
						// The child readers are called with the parser still on the field name and
						// are responsible for consuming the whole array value, including its
						// brackets, before control returns to this loop.
						this.textNotes = SessionTextNote.readArrayFromJson(jsonParser);
						break;

					case "sensors":
						this.sensors = Sensor.readArrayFromJson(jsonParser);
						break;

					case "alarms":
						this.alarms = Alarm.readArrayFromJson(jsonParser);
						break;

					case "studyType":
						jsonToken = jsonParser.nextToken();
						this.studyType = jsonToken == JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;

					case "topology":
						jsonToken = jsonParser.nextToken();
						this.topology = jsonToken == JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;

					case "measurementUnit":
						jsonToken = jsonParser.nextToken();
						this.measurementUnit = jsonToken == JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;

					case "viewVisualLight":
						jsonToken = jsonParser.nextToken();
						this.viewVisualLight = jsonParser.getBooleanValue();
						break;

					case "samplingRate":
						jsonToken = jsonParser.nextToken();
						this.samplingRate = jsonParser.getLongValue();
						break;

					case "modelName":
						jsonToken = jsonParser.nextToken();
						this.modelName = jsonParser.getText();
						break;

					case "operationMode":
						jsonToken = jsonParser.nextToken();
						this.operationMode = jsonParser.getText();
						break;

					case "sessionStatus":
						jsonToken = jsonParser.nextToken();
						this.sessionStatus = jsonToken == JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;
					case "isForceEndEligible":
						jsonToken = jsonParser.nextToken();
						this.isForceEndEligible = jsonParser.getBooleanValue();
						break;
					case "configId":
						jsonToken = jsonParser.nextToken();
						this.configId = jsonToken == JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;
					case "configName":
						jsonToken = jsonParser.nextToken();
						this.configName = jsonToken == JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;

					case "gatewayList":
						this.gatewayList = Gateway.readArrayFromJson(jsonParser);
						break;
					case "fwUpdateDate":
						jsonToken = jsonParser.nextToken();
						this.fwUpdateDate = jsonParser.getLongValue();
						break;
					// Unknown fields are not skipped here. A scalar value is passed over by the
					// next iteration, and an object or array value is tracked by the depth
					// counters until it closes.
					default:
						// Unknown field name that we know nothing about.
						break;
				}
			}
			else if (jsonToken == JsonToken.START_OBJECT)
			{
				// If we come upon a start of an object
				levelOfDepth++;
			}
			else if (jsonToken == JsonToken.END_OBJECT)
			{
				// If we come upon the end of an object
				levelOfDepth--;
			}
			else if (jsonToken == JsonToken.START_ARRAY)
			{
				levelOfArrays++;
			}
			else if (jsonToken == JsonToken.END_ARRAY)
			{
				levelOfArrays--;
			}
		}
		while ((jsonToken != JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY) || levelOfDepth != 0 || levelOfArrays != 0);
		return true;
	}

	/**
	 * Reads tokens until an END_ARRAY or a JSON null. Each START_OBJECT starts a new Session that
	 * reads itself through its own closing brace. For [{...},{...}] the list gets two sessions,
	 * and a null array gives an empty list rather than null.
	 */
	public static List<Session> readArrayFromJson(JsonParser jsonParser) throws ManagedObjectTypeException, IOException, ParseException
	{
		List<Session> list = new ArrayList<>();
		JsonToken jsonToken;

		do {
			jsonToken = jsonParser.nextToken();

			if (jsonToken == JsonToken.START_OBJECT)
			{
				Session o = new Session();
				o.readFromJson(jsonParser, true);
				list.add(o);
			}
		}
		while (jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);
		return list;
	}

	/**
	 * Returns null without making any request; networkPostSessionStatus is the POST call in this
	 * class.
	 */
	@Override
	public NetworkManagedObject networkPost(String token, Map<String, String> httpHeaderMap, final SQLiteDatabase database) throws Exception
	{
		return null;
	}

	/**
	 * Sends this session as the body of a PUT to the base URI plus "/session". The caller's header
	 * map is modified to carry a JSON Content-Type.
	 */
	@Override
	public NetworkManagedObject networkPut(String token, Map<String, String> httpHeaderMap, final SQLiteDatabase database) throws Exception
	{
		// Construct Service URI and call networkPut()
		String urlString = Constants.Environment.getFlukeIOTServiceUri() + Session.PUT_SESSION;
		httpHeaderMap.put("Content-Type", "application/json");

		// The response object is created through reflection and filled by NetworkUtil.networkPut,
		// but it is not read here; the method returns this object unchanged.
		SessionAPIResponse apiResponse = SessionAPIResponse.class.newInstance();
		NetworkUtil.networkPut(this, urlString, token, httpHeaderMap, apiResponse);

		return this;
	}

	/**
	 * Builds the delete URL from DELETE_SESSION and this sessionId, sets a JSON Content-Type on
	 * the caller's header map, and returns the APIResponse that NetworkUtil.networkDelete fills.
	 */
	@Override
	public APIResponse networkDelete(final String accessToken, final Map<String, String> httpHeaderMap) throws Exception
	{
		String deleteUrl = NetworkUtil.getFullUrl(
			Constants.Environment.getFlukeIOTServiceUri(),
			String.format(DELETE_SESSION, this.sessionId));

		APIResponse apiResponse;

		httpHeaderMap.put("Content-Type", "application/json");

		apiResponse = APIResponse.class.newInstance();
		NetworkUtil.networkDelete(deleteUrl, accessToken, httpHeaderMap, apiResponse);

		return apiResponse;
	}

	/**
	 * Looks up a session that has this id and is still active (sessionEndTime 0). When no such row
	 * exists it returns a blank Session, not null, so callers read null fields rather than
	 * failing.
	 */
	public static Session getActiveSessionById(SQLiteDatabase database, String sessionId) throws Exception
	{
		Session session = new Session();
		Cursor cursor = database.query(session.getTableName(), session.getFieldNames(false), "sessionId = ? AND sessionEndTime = 0", new String[]{sessionId}, null, null, null, null);

		try
		{
			// moveToFirst returns false on an empty cursor, which skips the read; the finally
			// block always closes the cursor.
			if (cursor.moveToFirst())
			{
				session.readFromCursor(cursor, database);
			}
		}
		finally
		{
			cursor.close();
		}
		return session;
	}

	/**
	 * POSTs the given status to the base URI plus "/session/status" and returns the APIResponse
	 * that NetworkUtil.networkPost fills.
	 */
	public static APIResponse networkPostSessionStatus (String token, Map<String, String> httpHeaderMap, final SessionStatus sessionStatus) throws Exception
	{
		APIResponse apiResponse = new APIResponse();
		String urlString = Constants.Environment.getFlukeIOTServiceUri() + Session.POST_SESSION_STATUS;
		NetworkUtil.networkPost(sessionStatus, urlString, token, httpHeaderMap, apiResponse);

		return apiResponse;
	}

	/**
	 * Convenience form that ends the session with no model name.
	 */
	public static void endSession (String sessionId, FlukeApplication application, long endTime, boolean isForceEnded)
	{
		endSession(sessionId, application, endTime, null, isForceEnded);
	}

	/**
	 * Records the end time and the requesting user on the local row, then queues the same values
	 * as a SessionStatus for EndSessionService. Order matters only locally: the row is updated
	 * before the job is queued. A failure in the local update is printed and the job is still
	 * queued, so the status is sent even when no local row could be changed.
	 */
	public static void endSession (String sessionId, FlukeApplication application, long endTime, String modelName, boolean isForceEnded)
	{
		SQLiteDatabase database = FlukeDatabaseHelper.getInstance(application.getApplicationContext()).openDatabase();

		SessionStatus sessionStatus;
		Session session = null;

		sessionStatus = new SessionStatus();
		sessionStatus.sessionId = sessionId;
		// The ending user is the application's first user id, and the same value is copied onto
		// the local row below.
		sessionStatus.endRequestorId = application.getFirstUserId();
		sessionStatus.sessionEndTime = endTime;
		sessionStatus.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
		sessionStatus.modelName = modelName;
		// The flag travels as the string "true" or "false" rather than as a boolean.
		sessionStatus.isForceEnded = String.valueOf( isForceEnded );

		try
		{
			// getFromDatabase returns null when no row has this id. The field assignments then
			// throw, and the catch below reports the failure, so no local row is updated.
			session = Session.getFromDatabase(database, sessionId);
			session.sessionEndTime = sessionStatus.sessionEndTime;
			session.endRequestorId = sessionStatus.endRequestorId;
			session.update(database);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The SessionStatus is attached as an extra under EndSessionService.EXTRA_SESSION_STATUS
		// and queued with END_SERVICE_JOB_ID.
		Intent intent = new Intent (application, EndSessionService.class);
		intent.setAction(EndSessionService.ACTION_END_SESSION);
		intent.putExtra(EndSessionService.EXTRA_SESSION_STATUS, sessionStatus);
		EndSessionService.enqueueWork(application, EndSessionService.class, END_SERVICE_JOB_ID, intent);
	}

	/**
	 * Returns the row with this id built through the Cursor constructor, so child lists stay null,
	 * or null when no row matches. Unlike getSession, it queries every column and gives null
	 * instead of a blank object when nothing is found.
	 */
	public static Session getFromDatabase(SQLiteDatabase database, String sessionID) throws Exception
	{
		Session session = null;
		Cursor cursor = database.query(Session.getTableName(Session.class), null, "sessionId = ?", new String[]{sessionID}, null, null, null, null);

		try
		{
			cursor.moveToFirst();

			if (!cursor.isAfterLast())
			{
				session = new Session(cursor);
			}
		}
		finally
		{
			cursor.close();
		}

		return session;
	}

	/**
	 * Builds an unsaved Session from a gateway's session data. The id comes from the gateway
	 * session id, gatewayDesc is the given MAC id, and the start time is the gateway's start Date
	 * in milliseconds. Each sensor entry becomes a Sensor with its asset path resolved from the
	 * local database. Nothing is written to the database here.
	 */
	public static Session getSessionFromGWSession (Context context, FlukeGWSessionData gwSessionData, String macId)
	{
		SQLiteDatabase database = FlukeDatabaseHelper.getInstance(context).openDatabase();
		FlukeGWSession gwSession = gwSessionData.getSession();
		Session session = new Session();
		session.sessionId = String.valueOf(gwSession.getId());
		session.gatewayDesc = macId;
		session.sessionStartTime = gwSession.getStartTime().getTime();

		// Remote-monitoring sessions map to type 1; every other gateway session type maps to 2.
		if (gwSession.getType() == FlukeGWSession.SessionType.REMOTE_MONITORING)
		{
			session.sessionType = 1;
		}
		else
		{
			session.sessionType = 2;
		}

		try
		{
			// The requestor is taken from a matching active local row. With no such row the blank
			// Session leaves startRequestorId null, and any exception is only recorded while the
			// build continues.
			Session activeSession = Session.getActiveSessionById(database, session.sessionId);
			session.startRequestorId = activeSession.startRequestorId;
		}
		catch (Exception ex)
		{
			FirebaseCrashlyticsUtil.recordException (ex);
		}

		List<Sensor> sensors = new ArrayList<>();
		for (SessionSensorData sessionSensorData : gwSessionData.getSessionSensors())
		{
			Sensor sensor = new Sensor();
			// The numeric asset id is turned into a string once for the path lookup and again for
			// assetId; adminDesc and model both take the sensor model name.
			sensor.assetDesc = Asset.getAssetFullPath(String.valueOf(sessionSensorData.getAssetId()), database);
			sensor.adminDesc = sessionSensorData.getSensorModel();
			sensor.model = sessionSensorData.getSensorModel();
			sensor.assetId = String.valueOf(sessionSensorData.getAssetId());
			sensor.sensorMacId = sessionSensorData.getSensorId();
			sensors.add(sensor);
		}

		session.sensors = sensors;

		return session;
	}

	/**
	 * Parcelable creator used when a Session is unbundled from an Intent or Bundle; it delegates
	 * to the Parcel constructor, which calls readFromParcel.
	 */
	public static final Parcelable.Creator<Session> CREATOR = new Parcelable.Creator<Session>()
	{
		@Override
		public Session createFromParcel(Parcel parcel)
		{
			return new Session(parcel);
		}

		@Override
		public Session[] newArray(int i)
		{
			return new Session[i];
		}
	};

	/**
	 * Writes fields in a fixed order that readFromParcel mirrors, including gatewayList and
	 * fwUpdateDate, which the binary stream omits. Any field added here must be added at the same
	 * position in readFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.sessionId);
		dest.writeString(this.gatewayId);
		dest.writeString(this.gatewayDesc);
		dest.writeString(this.organizationId);
		dest.writeString(this.adminDesc);
		dest.writeInt(this.sessionType);
		dest.writeLong(this.sessionStartTime);
		dest.writeString(this.sessionFileLocation);
		dest.writeLong(this.sessionEndTime);
		dest.writeString(this.startRequestorId);
		dest.writeString(this.endRequestorId);
		dest.writeString(this.workOrderId);
		dest.writeString(this.objectStatusId);
		dest.writeInt(this.alertsCount);
		dest.writeInt(this.alarmsCount);
		dest.writeLong(this.createdDate);
		dest.writeInt(this.dirtyFlag);
		dest.writeLong(this.modifiedDate);

		// Non-null lists go through writeList and null lists through writeValue(null);
		// readFromParcel reads each slot back with readArrayList using the child class's loader.
		if (this.textNotes != null)
		{
			dest.writeList(this.textNotes);
		}
		else
		{
			dest.writeValue(null);
		}

		if (this.sensors != null)
		{
			dest.writeList(this.sensors);
		}
		else
		{
			dest.writeValue(null);
		}

		if (this.alarms != null)
		{
			dest.writeList(this.alarms);
		}
		else
		{
			dest.writeValue(null);
		}

		dest.writeString(this.studyType);
		dest.writeString(this.topology);
		dest.writeString(this.measurementUnit);
		// Booleans are written as 1 or 0 ints because readFromParcel tests for 1.
		dest.writeInt(this.viewVisualLight ? 1 : 0);
		dest.writeLong(this.samplingRate);
		dest.writeString(this.modelName);
		dest.writeString(this.operationMode);
		dest.writeString(this.sessionStatus);
		dest.writeInt(this.isForceEndEligible ? 1 : 0);
		dest.writeString(this.configId);
		dest.writeString(this.configName);

		if (this.gatewayList != null)
		{
			dest.writeList(this.gatewayList);
		}
		else
		{
			dest.writeValue(null);
		}

		dest.writeLong(this.fwUpdateDate);
	}

	/**
	 * Expects the intent to hold a Bundle under key with the Session stored under "data".
	 */
	public static Session getExtra (Intent intent, String key)
	{
		return intent.getBundleExtra(key).getParcelable("data");
	}

	/**
	 * Expects the intent to hold a Bundle under key with the list stored under "list".
	 */
	public static ArrayList<Session> getListExtra (Intent intent, String key)
	{
		Bundle bundle = intent.getBundleExtra(key);
		return bundle.getParcelableArrayList("list");
	}

	/**
	 * Reads values in the exact order writeToParcel wrote them. Child lists use each child class's
	 * class loader so their Parcelable creators can be found.
	 */
	@Override
	public void readFromParcel(Parcel src)
	{
		this.sessionId = src.readString();
		this.gatewayId = src.readString();
		this.gatewayDesc = src.readString();
		this.organizationId = src.readString();
		this.adminDesc = src.readString();
		this.sessionType = src.readInt();
		this.sessionStartTime = src.readLong();
		this.sessionFileLocation = src.readString();
		this.sessionEndTime = src.readLong();
		this.startRequestorId = src.readString();
		this.endRequestorId = src.readString();
		this.workOrderId = src.readString();
		this.objectStatusId = src.readString();
		this.alertsCount = src.readInt();
		this.alarmsCount = src.readInt();
		this.createdDate = src.readLong();
		this.dirtyFlag = src.readInt();
		this.modifiedDate = src.readLong();
		this.textNotes = src.readArrayList(SessionTextNote.class.getClassLoader());
		this.sensors = src.readArrayList(Sensor.class.getClassLoader());
		this.alarms = src.readArrayList(Alarm.class.getClassLoader());
		this.studyType = src.readString();
		this.topology = src.readString();
		this.measurementUnit = src.readString();
		this.viewVisualLight = src.readInt() == 1;
		this.samplingRate = src.readLong();
		this.modelName = src.readString();
		this.operationMode = src.readString();
		this.sessionStatus = src.readString();
		this.isForceEndEligible = src.readInt() == 1;
		this.configId = src.readString();
		this.configName = src.readString();
		this.gatewayList  = src.readArrayList(Gateway.class.getClassLoader());
		this.fwUpdateDate = src.readLong();
	}

	/**
	 * Reads a Session that a caller placed in the bundle under "data".
	 */
	public static Session staticReadFromBundle (Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelable("data");
	}

	/**
	 * Reads a session list that a caller placed in the bundle under "list".
	 */
	public static List<Session> readListFromBundle (Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelableArrayList("list");
	}

	/**
	 * Reads the binary layout that writeToStream produces, field for field in the same order.
	 * Strings are a four-byte length followed by that many bytes, with length -1 meaning null.
	 * Ints take four bytes, longs eight, booleans one byte, and child lists a four-byte count (-1
	 * for null) followed by each child's own stream form.
	 */
	@Override
	public void readFromStream(InputStream is) throws Exception
	{
		is = fullReads(is);

		// The stream has already been passed through fullReads. Each four-byte length is read into
		// a fresh buffer from getByteBuffer, which must use the same byte order as writeToStream.
		ByteBuffer buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		int size = buffer.getInt();

		// Example: the bytes for length 3 followed by the bytes of "abc" set sessionId to "abc",
		// while a length of -1 sets it to null without reading any further bytes.
		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.sessionId = new String(byteArray);
		}
		else
		{
			this.sessionId = null;
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		size = buffer.getInt();

		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.gatewayId = new String(byteArray);
		}
		else
		{
			this.gatewayId = null;
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		size = buffer.getInt();

		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.gatewayDesc = new String(byteArray);
		}
		else
		{
			this.gatewayDesc = null;
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		size = buffer.getInt();

		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.organizationId = new String(byteArray);
		}
		else
		{
			this.organizationId = null;
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		size = buffer.getInt();

		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.adminDesc = new String(byteArray);
		}
		else
		{
			this.adminDesc = null;
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		this.sessionType = buffer.getInt();

		buffer = this.getByteBuffer(Long.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Long.SIZE / Byte.SIZE);
		this.sessionStartTime = buffer.getLong();

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		size = buffer.getInt();

		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.sessionFileLocation = new String(byteArray);
		}
		else
		{
			this.sessionFileLocation = null;
		}

		buffer = this.getByteBuffer(Long.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Long.SIZE / Byte.SIZE);
		this.sessionEndTime = buffer.getLong();

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		size = buffer.getInt();

		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.startRequestorId = new String(byteArray);
		}
		else
		{
			this.startRequestorId = null;
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		size = buffer.getInt();

		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.endRequestorId = new String(byteArray);
		}
		else
		{
			this.endRequestorId = null;
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		size = buffer.getInt();

		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.workOrderId = new String(byteArray);
		}
		else
		{
			this.workOrderId = null;
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		size = buffer.getInt();

		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.objectStatusId = new String(byteArray);
		}
		else
		{
			this.objectStatusId = null;
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		this.alertsCount = buffer.getInt();

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		this.alarmsCount = buffer.getInt();

		buffer = this.getByteBuffer(Long.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Long.SIZE / Byte.SIZE);
		this.createdDate = buffer.getLong();

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		this.dirtyFlag = buffer.getInt();

		buffer = this.getByteBuffer(Long.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Long.SIZE / Byte.SIZE);
		this.modifiedDate = buffer.getLong();

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		// A count of -1 means the list was null when written; 0 gives an empty list, and any other
		// count reads that many text notes, each from its own stream form.
		int listSize = buffer.getInt();

		if (listSize != -1)
		{
			this.textNotes = new ArrayList<>(listSize);

			for (int i = 0; i < listSize; i++)
			{
				SessionTextNote sessionTextNote = new SessionTextNote();
				sessionTextNote.readFromStream(is);
				this.textNotes.add(sessionTextNote);
			}
		}
		else
		{
			this.textNotes = null;
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		listSize = buffer.getInt();

		if (listSize != -1)
		{
			this.sensors = new ArrayList<>(listSize);

			for (int i = 0; i < listSize; i++)
			{
				Sensor sensor = new Sensor();
				sensor.readFromStream(is);
				this.sensors.add(sensor);
			}
		}
		else
		{
			this.sensors = null;
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		listSize = buffer.getInt();

		if (listSize != -1)
		{
			this.alarms = new ArrayList<>(listSize);

			for (int i = 0; i < listSize; i++)
			{
				Alarm alarm = new Alarm();
				alarm.readFromStream(is);
				this.alarms.add(alarm);
			}
		}
		else
		{
			this.alarms = null;
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		size = buffer.getInt();

		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.studyType = new String(byteArray);
		}
		else
		{
			this.studyType = null;
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		size = buffer.getInt();

		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.topology = new String(byteArray);
		}
		else
		{
			this.topology = null;
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		size = buffer.getInt();

		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.measurementUnit = new String(byteArray);
		}
		else
		{
			this.measurementUnit = null;
		}

		// One raw byte; any value other than 0 reads as true, matching the 1 or 0 byte
		// writeToStream emits.
		this.viewVisualLight = (byte) is.read() == 0 ? false : true;

		buffer = this.getByteBuffer(Long.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Long.SIZE / Byte.SIZE);
		this.samplingRate = buffer.getLong();

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		size = buffer.getInt();

		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.modelName = new String(byteArray);
		}
		else
		{
			this.modelName = null;
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		size = buffer.getInt();

		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.operationMode = new String(byteArray);
		}
		else
		{
			this.operationMode = null;
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		size = buffer.getInt();

		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.sessionStatus = new String(byteArray);
		}
		else
		{
			this.sessionStatus = null;
		}

		this.isForceEndEligible = (byte) is.read() != 0;

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		size = buffer.getInt();

		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.configId = new String(byteArray);
		}
		else
		{
			this.configId = null;
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read (buffer.array(), 0, Integer.SIZE / Byte.SIZE);
		size = buffer.getInt();

		// configName is the last field in the stream layout; gatewayList and fwUpdateDate are not
		// part of it.
		if (size != -1)
		{
			byte[] byteArray = new byte[size];
			is.read (byteArray);
			this.configName = new String(byteArray);
		}
		else
		{
			this.configName = null;
		}
	}

	/**
	 * Writes the layout that readFromStream reads, in the same order. Strings use getBytes() and
	 * are read back with new String(bytes), so both ends rely on the platform default charset.
	 */
	@Override
	public void writeToStream(OutputStream os) throws Exception
	{
		// A null string writes only the length -1, with no bytes after it, which is how
		// readFromStream tells null apart from an empty string (length 0).
		if (this.sessionId != null)
		{
			byte[] byteArray = this.sessionId.getBytes();
			ByteBuffer buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			ByteBuffer buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (this.gatewayId != null)
		{
			byte[] byteArray = this.gatewayId.getBytes();
			ByteBuffer buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			ByteBuffer buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (this.gatewayDesc != null)
		{
			byte[] byteArray = this.gatewayDesc.getBytes();
			ByteBuffer buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			ByteBuffer buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (this.organizationId != null)
		{
			byte[] byteArray = this.organizationId.getBytes();
			ByteBuffer buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			ByteBuffer buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (this.adminDesc != null)
		{
			byte[] byteArray = this.adminDesc.getBytes();
			ByteBuffer buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			ByteBuffer buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		ByteBuffer buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		buffer.putInt(this.sessionType);
		writeBuffer(os, buffer);

		buffer = this.getByteBuffer(Long.SIZE / Byte.SIZE);
		buffer.putLong(this.sessionStartTime);
		writeBuffer(os, buffer);

		if (this.sessionFileLocation != null)
		{
			byte[] byteArray = this.sessionFileLocation.getBytes();
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		buffer = this.getByteBuffer(Long.SIZE / Byte.SIZE);
		buffer.putLong(this.sessionEndTime);
		writeBuffer(os, buffer);

		if (this.startRequestorId != null)
		{
			byte[] byteArray = this.startRequestorId.getBytes();
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (this.endRequestorId != null)
		{
			byte[] byteArray = this.endRequestorId.getBytes();
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (this.workOrderId != null)
		{
			byte[] byteArray = this.workOrderId.getBytes();
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (this.objectStatusId != null)
		{
			byte[] byteArray = this.objectStatusId.getBytes();
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		buffer.putInt(this.alertsCount);
		writeBuffer(os, buffer);

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		buffer.putInt(this.alarmsCount);
		writeBuffer(os, buffer);

		buffer = this.getByteBuffer(Long.SIZE / Byte.SIZE);
		buffer.putLong(this.createdDate);
		writeBuffer(os, buffer);

		buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
		buffer.putInt(this.dirtyFlag);
		writeBuffer(os, buffer);

		buffer = this.getByteBuffer(Long.SIZE / Byte.SIZE);
		buffer.putLong(this.modifiedDate);
		writeBuffer(os, buffer);

		// The child count is written before the children so readFromStream knows how many objects
		// to read; a null list writes -1 and nothing else.
		if (this.textNotes != null)
		{
			// First write the size of the list and then write each object to the stream.
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(this.textNotes.size());
			writeBuffer(os, buffer);

			for (SessionTextNote sessionTextNote : this.textNotes)
			{
				sessionTextNote.writeToStream(os);
			}
		}
		else
		{
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (this.sensors != null)
		{
			// First write the size of the list and then write each object to the stream.
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(this.sensors.size());
			writeBuffer(os, buffer);

			for (Sensor sensor : this.sensors)
			{
				sensor.writeToStream(os);
			}
		}
		else
		{
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (this.alarms != null)
		{
			// First write the size of the list and then write each object to the stream.
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(this.alarms.size());
			writeBuffer(os, buffer);

			for (Alarm alarm : this.alarms)
			{
				alarm.writeToStream(os);
			}
		}
		else
		{
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (this.studyType != null)
		{
			byte[] byteArray = this.studyType.getBytes();
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (this.topology != null)
		{
			byte[] byteArray = this.topology.getBytes();
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (this.measurementUnit != null)
		{
			byte[] byteArray = this.measurementUnit.getBytes();
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		// OutputStream.write(int) emits the low byte, so true becomes the single byte 1 and false
		// the byte 0.
		os.write (this.viewVisualLight ? 1 : 0);

		buffer = this.getByteBuffer(Long.SIZE / Byte.SIZE);
		buffer.putLong(this.samplingRate);
		writeBuffer(os, buffer);

		if (this.modelName != null)
		{
			byte[] byteArray = this.modelName.getBytes();
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (this.operationMode != null)
		{
			byte[] byteArray = this.operationMode.getBytes();
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (this.sessionStatus != null)
		{
			byte[] byteArray = this.sessionStatus.getBytes();
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		os.write( isForceEndEligible ? 1 : 0 );

		if (this.configId != null)
		{
			byte[] byteArray = this.configId.getBytes();
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		// The stream ends after configName, matching where readFromStream stops.
		if (this.configName != null)
		{
			byte[] byteArray = this.configName.getBytes();
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(byteArray.length);
			writeBuffer(os, buffer);
			os.write(byteArray);
		}
		else
		{
			buffer = this.getByteBuffer(Integer.SIZE / Byte.SIZE);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}
	}

	/**
	 * Writes a JSON object that leaves out null strings, zero longs, false booleans and null or
	 * empty lists. sessionType, alertsCount and alarmsCount are always written, and dirtyFlag
	 * never is. A reader such as readFromJson therefore leaves omitted fields at their defaults:
	 * 0, null or false.
	 */
	@Override
	public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		jsonWriter.beginObject();

		if (this.sessionId != null)
		{
			jsonWriter.name("sessionId");
			jsonWriter.value(this.sessionId);
		}

		if (this.gatewayId != null)
		{
			jsonWriter.name("gatewayId");
			jsonWriter.value(this.gatewayId);
		}

		if (this.gatewayDesc != null)
		{
			jsonWriter.name("gatewayDesc");
			jsonWriter.value(this.gatewayDesc);
		}

		if (this.organizationId != null)
		{
			jsonWriter.name("organizationId");
			jsonWriter.value(this.organizationId);
		}

		if (this.adminDesc != null)
		{
			jsonWriter.name("adminDesc");
			jsonWriter.value(this.adminDesc);
		}

		// sessionType is written even when it is 0, unlike the optional long fields.
		jsonWriter.name("sessionType");
		jsonWriter.value(this.sessionType);

		// A zero start time is treated as unset and left out, so the receiver sees no
		// sessionStartTime rather than 0.
		if (this.sessionStartTime != 0L)
		{
			jsonWriter.name("sessionStartTime");
			jsonWriter.value(this.sessionStartTime);
		}

		if (this.sessionFileLocation != null)
		{
			jsonWriter.name("sessionFileLocation");
			jsonWriter.value(this.sessionFileLocation);
		}

		// An active session has sessionEndTime 0, so its JSON carries no sessionEndTime field at
		// all.
		if (this.sessionEndTime != 0L)
		{
			jsonWriter.name("sessionEndTime");
			jsonWriter.value(this.sessionEndTime);
		}

		if (this.startRequestorId != null)
		{
			jsonWriter.name("startRequestorId");
			jsonWriter.value(this.startRequestorId);
		}

		if (this.endRequestorId != null)
		{
			jsonWriter.name("endRequestorId");
			jsonWriter.value(this.endRequestorId);
		}

		if (this.workOrderId != null)
		{
			jsonWriter.name("workOrderId");
			jsonWriter.value(this.workOrderId);
		}

		if (this.objectStatusId != null)
		{
			jsonWriter.name("objectStatusId");
			jsonWriter.value(this.objectStatusId);
		}

		jsonWriter.name("alertsCount");
		jsonWriter.value(this.alertsCount);

		jsonWriter.name("alarmsCount");
		jsonWriter.value(this.alarmsCount);

		if (this.createdDate != 0L)
		{
			jsonWriter.name("createdDate");
			jsonWriter.value(this.createdDate);
		}

		if (this.modifiedDate != 0L)
		{
			jsonWriter.name("modifiedDate");
			jsonWriter.value(this.modifiedDate);
		}

		if (this.textNotes != null && !this.textNotes.isEmpty())
		{
			jsonWriter.name("textNotes");
			jsonWriter.beginArray();
			for (SessionTextNote sessionTextNote : this.textNotes)
			{
				sessionTextNote.writeJson(jsonWriter);
			}
			jsonWriter.endArray();
		}

		if (this.sensors != null && !this.sensors.isEmpty())
		{
			jsonWriter.name("sensors");
			jsonWriter.beginArray();
			for (Sensor sensor : this.sensors)
			{
				sensor.writeJson(jsonWriter);
			}
			jsonWriter.endArray();
		}

		if (this.alarms != null && !this.alarms.isEmpty())
		{
			jsonWriter.name("alarms");
			jsonWriter.beginArray();
			for (Alarm alarm : this.alarms)
			{
				alarm.writeJson(jsonWriter);
			}
			jsonWriter.endArray();
		}

		if (this.studyType != null)
		{
			jsonWriter.name("studyType");
			jsonWriter.value(this.studyType);
		}

		if (this.topology != null)
		{
			jsonWriter.name("topology");
			jsonWriter.value(this.topology);
		}

		if (this.measurementUnit != null)
		{
			jsonWriter.name("measurementUnit");
			jsonWriter.value(this.measurementUnit);
		}

		// Only true is sent; a false flag is left out.
		if ( viewVisualLight )
		{
			jsonWriter.name("viewVisualLight");
			jsonWriter.value(this.viewVisualLight);
		}

		if (this.samplingRate != 0L)
		{
			jsonWriter.name("samplingRate");
			jsonWriter.value(this.samplingRate);
		}

		if (this.modelName != null)
		{
			jsonWriter.name("modelName");
			jsonWriter.value(this.modelName);
		}

		if (this.operationMode != null)
		{
			jsonWriter.name("operationMode");
			jsonWriter.value(this.operationMode);
		}

		if (this.sessionStatus != null)
		{
			jsonWriter.name("sessionStatus");
			jsonWriter.value(this.sessionStatus);
		}

		if( this.isForceEndEligible )
		{
			jsonWriter.name("isForceEndEligible");
			jsonWriter.value(this.isForceEndEligible);
		}

		if (this.configId != null)
		{
			jsonWriter.name("configId");
			jsonWriter.value(this.configId);
		}

		if (this.configName != null)
		{
			jsonWriter.name("configName");
			jsonWriter.value(this.configName);
		}

		if (this.fwUpdateDate != 0L)
		{
			jsonWriter.name("fwUpdateDate");
			jsonWriter.value(this.fwUpdateDate);
		}

		if (this.gatewayList != null && !this.gatewayList.isEmpty())
		{
			jsonWriter.name("gatewayList");
			jsonWriter.beginArray();
			for (Gateway gateway : this.gatewayList)
			{
				gateway.writeJson(jsonWriter);
			}
			jsonWriter.endArray();
		}

		jsonWriter.endObject();
	}

	/**
	 * Reads every session row matching where, with child lists loaded for each row. When
	 * includeModifiedRows is false, " AND dirtyFlag <> 3" is appended, so where must be a
	 * complete, non-empty condition. No selection arguments are bound, so any values must be
	 * written into where itself.
	 */
	public static List<Session> readListFromDatabase (SQLiteDatabase database, String where, boolean includeModifiedRows) throws Exception
	{
		Session session = new Session();

		List<Session> sessionList = new ArrayList<>();
		Cursor cursor;

		// For example, a where of "organizationId = 'x'" becomes "organizationId = 'x' AND
		// dirtyFlag <> 3" when modified rows are excluded.
		if (!includeModifiedRows)
		{
			where += " AND dirtyFlag <> 3";
		}

		// The finally block closes the cursor even if a row read throws, and the exception then
		// reaches the caller instead of yielding a partial list.
		cursor = database.query(session.getTableName(), session.getFieldNames( false ), where, null, null, null, null, null);

		try
		{
			cursor.moveToFirst();

			while (!cursor.isAfterLast())
			{
				session.readFromCursor(cursor, database, includeModifiedRows);
				sessionList.add(session);
				// A new Session is created per row for the same reason as in
				// getSessionsFromDatabase: the list holds references.
				session = new Session();
				cursor.moveToNext();
			}
		}
		finally
		{
			cursor.close();
		}

		return sessionList;
	}

	/**
	 * Same column reads as the one-argument readFromCursor, plus child queries for text notes,
	 * sensors and gateways that receive this session and the includeModifiedRows flag. The alarms
	 * list is not loaded here and keeps its previous value.
	 */
	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean includeModifiedRows) throws Exception
	{
		this.sessionId = cursor.getString (cursor.getColumnIndex ("sessionId"));
		this.gatewayId = cursor.getString (cursor.getColumnIndex("gatewayId"));
		this.gatewayDesc = cursor.getString (cursor.getColumnIndex ("gatewayDesc"));
		this.organizationId = cursor.getString (cursor.getColumnIndex("organizationId"));
		this.adminDesc = cursor.getString (cursor.getColumnIndex ("adminDesc"));
		this.sessionType = cursor.getInt (cursor.getColumnIndex ("sessionType"));
		this.sessionStartTime = cursor.getLong (cursor.getColumnIndex ("sessionStartTime"));
		this.sessionFileLocation = cursor.getString (cursor.getColumnIndex ("sessionFileLocation"));
		this.sessionEndTime = cursor.getLong (cursor.getColumnIndex ("sessionEndTime"));
		this.startRequestorId = cursor.getString (cursor.getColumnIndex ("startRequestorId"));
		this.endRequestorId = cursor.getString (cursor.getColumnIndex ("endRequestorId"));
		this.workOrderId = cursor.getString (cursor.getColumnIndex ("workOrderId"));
		this.objectStatusId = cursor.getString (cursor.getColumnIndex ("objectStatusId"));
		this.alertsCount = cursor.getInt (cursor.getColumnIndex ("alertsCount"));
		this.alarmsCount = cursor.getInt (cursor.getColumnIndex ("alarmsCount"));
		this.createdDate = cursor.getLong (cursor.getColumnIndex ("createdDate"));
		this.dirtyFlag = cursor.getInt (cursor.getColumnIndex ("dirtyFlag"));
		this.modifiedDate = cursor.getLong (cursor.getColumnIndex ("modifiedDate"));
		// The child readers are given this object after sessionId and the other leading columns
		// are set, so the values they see on it are already filled.
		this.textNotes = SessionTextNote.readListFromDatabase(database, this, includeModifiedRows);
		this.sensors = Sensor.readListFromDatabase( database, this, includeModifiedRows );
		this.gatewayList = Gateway.readListFromDatabase( database, this, includeModifiedRows );
		this.studyType = cursor.getString (cursor.getColumnIndex ("studyType"));
		this.topology =  cursor.getString (cursor.getColumnIndex ("topology"));
		this.measurementUnit = cursor.getString (cursor.getColumnIndex ("measurementUnit"));
		this.viewVisualLight = cursor.getInt (cursor.getColumnIndex ("viewVisualLight")) == 1 ? true : false;
		this.samplingRate = cursor.getLong(cursor.getColumnIndex ("samplingRate"));
		this.modelName = cursor.getString(cursor.getColumnIndex ("modelName"));
		this.operationMode = cursor.getString(cursor.getColumnIndex ("operationMode"));
		this.sessionStatus = cursor.getString(cursor.getColumnIndex ("sessionStatus"));
		this.isForceEndEligible = cursor.getInt(cursor.getColumnIndex ("isForceEndEligible")) == 1;
		this.configId = cursor.getString(cursor.getColumnIndex ("configId"));
		this.configName = cursor.getString(cursor.getColumnIndex ("configName"));
		this.fwUpdateDate = cursor.getLong(cursor.getColumnIndex ("fwUpdateDate"));
	}

	/**
	 * Creates a blank instance of the runtime class through reflection; on failure the exception
	 * is printed and null is returned, so callers must check for null.
	 */
	@Override
	public Session newObject()
	{
		try
		{
			return (Session)this.getClass().newInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns an outer list holding one inner list of text notes, or an empty outer list when
	 * textNotes is null. Sensors, alarms and gateways are not included, matching
	 * clearChildObjects, which also handles only text notes.
	 */
	@Override
	public List<List<NetworkManagedObject>> getChildObjects()
	{
		List<List<NetworkManagedObject>> globalList = new ArrayList<>();
		List<NetworkManagedObject> childObjects = new ArrayList<>();
		if (this.textNotes != null)
		{
			childObjects.addAll(this.textNotes);
			globalList.add( childObjects );
		}
		
		return globalList;
	}
	
	/**
	 * No-op for sessions; child lists are kept exactly as loaded.
	 */
	@Override
	public void removeInactiveChildren()
	{
	}
}
