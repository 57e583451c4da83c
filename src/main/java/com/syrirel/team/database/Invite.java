/*
 * Maps one invite record between several forms: a SQLite row, an Android Parcel or Bundle, a
 * length-prefixed binary stream and JSON. All of these paths carry the same twelve scalar columns,
 * and each writer and its matching reader must keep the same field order. Database helpers build
 * content values for insert, update and delete, and read cursors back into new instances. A
 * separate in-memory list of subscription entries and a transient list of Subscription objects
 * ride alongside; only the transient list goes through a Parcel, and neither goes through the
 * other forms.
 */
package com.syrirel.team.database;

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
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.ManagedObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Persistable record whose twelve annotated scalar fields make up every column, stream slot and
 * JSON key handled below; the inviteId field is the primary key used by update and delete.
 */
public class Invite extends ManagedObject {

	@com.dorvalia.managedobject.FieldName ("organizationId")
	public String organizationId;
	@com.dorvalia.managedobject.FieldName ("inviteId")
	@com.dorvalia.managedobject.PrimaryKey
	public String inviteId;
	@com.dorvalia.managedobject.FieldName ("requesterId")
	public String requesterId;
	@com.dorvalia.managedobject.FieldName ("inviteeId")
	public String inviteeId;
	@com.dorvalia.managedobject.FieldName ("inviteeEmail")
	public String inviteeEmail;
	@com.dorvalia.managedobject.FieldName ("inviteStatusId")
	public String inviteStatusId;
	@com.dorvalia.managedobject.FieldName ("createdDate")
	public long createdDate;
	@com.dorvalia.managedobject.FieldName ("modifiedDate")
	public long modifiedDate;
	@com.dorvalia.managedobject.FieldName ("invitationDate")
	public long invitationDate;
	@com.dorvalia.managedobject.FieldName ("subscriptionId")
	public String subscriptionId;
	@com.dorvalia.managedobject.FieldName ("inviteCustomMessage")
	public String inviteCustomMessage;
	/**
	 * Excluded from Gson serialization and marked local, yet still written to content values,
	 * Parcels and streams and read back from JSON; writeJson never emits it.
	 */
	@com.google.gson.annotations.Expose (serialize = false)
	@com.dorvalia.managedobject.FieldName (value = "licenseTypeId")
	@com.dorvalia.managedobject.LocalOnly
	public String licenseTypeId;
	/**
	 * Held only in memory: filled by addSubscriptionProductIds and read by getSubscriptionList,
	 * and not parcelled, streamed or stored.
	 */
	@com.dorvalia.managedobject.LocalOnly
	public List<SubScriptiondata> subscriptions;
	/**
	 * Transient, so Java serialization and Gson's default rules skip it; the Parcel methods are
	 * the only shown code that copies it.
	 */
	@com.dorvalia.managedobject.LocalOnly
	transient public List<Subscription> subscriptionsList;

	public Invite () {
		super();
	}

	/**
	 * Returns the invites of one organization whose status column equals the fixed id in the
	 * query. The status id is literal SQL text, while organizationId is bound through the argument
	 * array.
	 */
	public static ArrayList <Invite> readInviteMembers (final SQLiteDatabase mReadableDB, final String organizationId) {
		StringBuilder sb = new StringBuilder ("select * from Invite");
		sb.append (" where Invite.inviteStatusId = '");
		sb.append ("f56b9530-5166-11e3-9430-fbcf1b1a2e9a");
		sb.append ("' AND Invite.organizationId= ?");

		Cursor cursor = mReadableDB.rawQuery (sb.toString (), new String[]{organizationId});
		Invite invite;
		ArrayList <Invite> invites = new ArrayList <> ();
		// If a row fails to map, the exception is logged and reported, and the rows read before it
		// are still returned.
		try {
			cursor.moveToFirst ();
			while (!cursor.isAfterLast ()) {
				invite = new Invite ();
				invite.readFromCursor (cursor);
				invites.add (invite);
				cursor.moveToNext ();
			}
		} catch (ManagedObjectTypeException e) {
			e.printStackTrace ();
			FirebaseCrashlyticsUtil.recordException (e);
		} finally {
			// Closing in finally releases the cursor on both the normal and the failing path.
			cursor.close ();
		}
		return invites;
	}

	/**
	 * Lets the platform rebuild Invite objects and arrays from a Parcel, as required for
	 * getParcelable and getParcelableArrayList below.
	 */
	public static final Parcelable.Creator <Invite> CREATOR = new Parcelable.Creator <Invite>() {

		public Invite createFromParcel (Parcel in) {
			return new Invite (in);
		}

		public Invite[] newArray (int size) {
			return new Invite[size];
		}
	};

	public Invite (Parcel in) {
		readFromParcel (in);
	}

	public Invite (final Cursor cursor)
			throws ManagedObjectTypeException, IllegalAccessException
	{
		super ();
		readFromCursor (cursor);
	}

	/**
	 * Writes six strings, three longs, three strings, then the subscription list. readFromParcel
	 * reads in exactly this order, so a field added or moved in one must be added or moved in the
	 * other.
	 */
	public void writeToParcel (Parcel dest, int flags) {
		dest.writeString (this.organizationId);
		dest.writeString (this.inviteId);
		dest.writeString (this.requesterId);
		dest.writeString (this.inviteeId);
		dest.writeString (this.inviteeEmail);
		dest.writeString (this.inviteStatusId);
		dest.writeLong (this.createdDate);
		dest.writeLong (this.modifiedDate);
		dest.writeLong (this.invitationDate);
		dest.writeString (this.subscriptionId);
		dest.writeString (this.inviteCustomMessage);
		dest.writeString (this.licenseTypeId);
		// A null list is still written as a null value, so the reader always finds a slot after
		// licenseTypeId.
		if (this.subscriptionsList != null) {
			dest.writeList (this.subscriptionsList);
		} else {
			dest.writeValue (null);
		}
	}

	/**
	 * Expects the intent to carry a Bundle under key that holds one Invite under "data", the same
	 * layout staticReadFromBundle reads.
	 */
	public static Invite getExtra (Intent intent, String key) {
		Bundle bundle = intent.getBundleExtra (key);
		return bundle.getParcelable ("data");
	}

	/**
	 * Same as getExtra, but the Bundle holds a list of invites under "list".
	 */
	public static ArrayList <Invite> getListExtra (Intent intent, String key) {
		Bundle bundle = intent.getBundleExtra (key);
		return bundle.getParcelableArrayList ("list");
	}

	public void readFromParcel (Parcel in) {
		this.organizationId = in.readString ();
		this.inviteId = in.readString ();
		this.requesterId = in.readString ();
		this.inviteeId = in.readString ();
		this.inviteeEmail = in.readString ();
		this.inviteStatusId = in.readString ();
		this.createdDate = in.readLong ();
		this.modifiedDate = in.readLong ();
		this.invitationDate = in.readLong ();
		this.subscriptionId = in.readString ();
		this.inviteCustomMessage = in.readString ();
		this.licenseTypeId = in.readString ();
		// The class loader of Subscription is passed so the list entries can be unmarshalled as
		// that type.
		this.subscriptionsList = in.readArrayList (Subscription.class.getClassLoader ());
	}

	public static Invite staticReadFromBundle (final Bundle bundle) throws IllegalAccessException
	{
		Invite newObj = (Invite) bundle.getParcelable ("data");
		return newObj;
	}

	public static List <Invite> readListFromBundle (final Bundle bundle) throws IllegalAccessException
	{
		List <Invite> newList = bundle.getParcelableArrayList ("list");
		return newList;
	}

	/**
	 * Reads each string as a 4-byte length followed by that many bytes, with length -1 meaning
	 * null; the three dates are read as plain 8-byte values. For example, an inviteId of "abc"
	 * arrives as length 3 then three bytes, while a null inviteEmail is just the four bytes of -1.
	 * The order must match writeToStream exactly.
	 */
	public void readFromStream (final InputStream inStream) throws Exception {
		int length = 0;
		final ByteBuffer lengthBuffer4 = getByteBuffer (4);
		inStream.read (lengthBuffer4.array (), 0, 4);
		length = lengthBuffer4.getInt ();
		if (length != -1) {
			byte[] byteArray = new byte[length];
			inStream.read (byteArray);
			this.organizationId = new String (byteArray);
		} else {
			this.organizationId = null;
		}
		length = 0;
		final ByteBuffer lengthBuffer4a = getByteBuffer (4);
		inStream.read (lengthBuffer4a.array (), 0, 4);
		length = lengthBuffer4a.getInt ();
		if (length != -1) {
			byte[] byteArray = new byte[length];
			inStream.read (byteArray);
			this.inviteId = new String (byteArray);
		} else {
			this.inviteId = null;
		}
		length = 0;
		final ByteBuffer lengthBuffer4b = getByteBuffer (4);
		inStream.read (lengthBuffer4b.array (), 0, 4);
		length = lengthBuffer4b.getInt ();
		if (length != -1) {
			byte[] byteArray = new byte[length];
			inStream.read (byteArray);
			this.requesterId = new String (byteArray);
		} else {
			this.requesterId = null;
		}
		length = 0;
		final ByteBuffer lengthBuffer4c = getByteBuffer (4);
		inStream.read (lengthBuffer4c.array (), 0, 4);
		length = lengthBuffer4c.getInt ();
		if (length != -1) {
			byte[] byteArray = new byte[length];
			inStream.read (byteArray);
			this.inviteeId = new String (byteArray);
		} else {
			this.inviteeId = null;
		}
		length = 0;
		final ByteBuffer lengthBuffer4d = getByteBuffer (4);
		inStream.read (lengthBuffer4d.array (), 0, 4);
		length = lengthBuffer4d.getInt ();
		if (length != -1) {
			byte[] byteArray = new byte[length];
			inStream.read (byteArray);
			this.inviteeEmail = new String (byteArray);
		} else {
			this.inviteeEmail = null;
		}
		length = 0;
		final ByteBuffer lengthBuffer4e = getByteBuffer (4);
		inStream.read (lengthBuffer4e.array (), 0, 4);
		length = lengthBuffer4e.getInt ();
		if (length != -1) {
			byte[] byteArray = new byte[length];
			inStream.read (byteArray);
			this.inviteStatusId = new String (byteArray);
		} else {
			this.inviteStatusId = null;
		}
		// The three dates have no length prefix, so they always take 24 bytes in total.
		final ByteBuffer lengthBuffer8a = getByteBuffer (8);
		inStream.read (lengthBuffer8a.array (), 0, 8);
		this.createdDate = lengthBuffer8a.getLong ();
		final ByteBuffer lengthBuffer8b = getByteBuffer (8);
		inStream.read (lengthBuffer8b.array (), 0, 8);
		this.modifiedDate = lengthBuffer8b.getLong ();
		final ByteBuffer lengthBuffer8c = getByteBuffer (8);
		inStream.read (lengthBuffer8c.array (), 0, 8);
		this.invitationDate = lengthBuffer8c.getLong ();
		length = 0;
		final ByteBuffer lengthBuffer4f = getByteBuffer (4);
		inStream.read (lengthBuffer4f.array (), 0, 4);
		length = lengthBuffer4f.getInt ();
		if (length != -1) {
			byte[] byteArray = new byte[length];
			inStream.read (byteArray);
			this.subscriptionId = new String (byteArray);
		} else {
			this.subscriptionId = null;
		}
		length = 0;
		final ByteBuffer lengthBuffer4g = getByteBuffer (4);
		inStream.read (lengthBuffer4g.array (), 0, 4);
		length = lengthBuffer4g.getInt ();
		if (length != -1) {
			byte[] byteArray = new byte[length];
			inStream.read (byteArray);
			this.inviteCustomMessage = new String (byteArray);
		} else {
			this.inviteCustomMessage = null;
		}
		length = 0;
		final ByteBuffer lengthBuffer4h = getByteBuffer (4);
		inStream.read (lengthBuffer4h.array (), 0, 4);
		length = lengthBuffer4h.getInt ();
		if (length != -1) {
			byte[] byteArray = new byte[length];
			inStream.read (byteArray);
			this.licenseTypeId = new String (byteArray);
		} else {
			this.licenseTypeId = null;
		}
	}

	/**
	 * Produces the layout readFromStream expects: per string a 4-byte length and the bytes from
	 * getBytes in the platform default charset, or -1 alone for null. The length counts bytes, not
	 * characters, so a multi-byte character adds more than one to the prefix.
	 */
	public void writeToStream (final OutputStream outStream) throws Exception {
		int length = 0;
		if (this.organizationId != null) {
			byte[] byteArray = this.organizationId.getBytes ();
			length = byteArray.length;
			final ByteBuffer lengthBuffer4 = getByteBuffer (4);
			lengthBuffer4.putInt (length);
			writeBuffer (outStream, lengthBuffer4);
			outStream.write (byteArray);
		}
		else {
			final ByteBuffer lengthBuffer4 = getByteBuffer (4);
			lengthBuffer4.putInt (-1);
			writeBuffer (outStream, lengthBuffer4);
		}
		if (this.inviteId != null) {
			byte[] byteArray = this.inviteId.getBytes ();
			length = byteArray.length;
			final ByteBuffer lengthBuffer4a = getByteBuffer (4);
			lengthBuffer4a.putInt (length);
			writeBuffer (outStream, lengthBuffer4a);
			outStream.write (byteArray);
		}
		else {
			final ByteBuffer lengthBuffer4 = getByteBuffer (4);
			lengthBuffer4.putInt (-1);
			writeBuffer (outStream, lengthBuffer4);
		}
		if (this.requesterId != null) {
			byte[] byteArray = this.requesterId.getBytes ();
			length = byteArray.length;
			final ByteBuffer lengthBuffer4b = getByteBuffer (4);
			lengthBuffer4b.putInt (length);
			writeBuffer (outStream, lengthBuffer4b);
			outStream.write (byteArray);
		}
		else {
			final ByteBuffer lengthBuffer4 = getByteBuffer (4);
			lengthBuffer4.putInt (-1);
			writeBuffer (outStream, lengthBuffer4);
		}
		if (this.inviteeId != null) {
			byte[] byteArray = this.inviteeId.getBytes ();
			length = byteArray.length;
			final ByteBuffer lengthBuffer4c = getByteBuffer (4);
			lengthBuffer4c.putInt (length);
			writeBuffer (outStream, lengthBuffer4c);
			outStream.write (byteArray);
		}
		else {
			final ByteBuffer lengthBuffer4 = getByteBuffer (4);
			lengthBuffer4.putInt (-1);
			writeBuffer (outStream, lengthBuffer4);
		}
		if (this.inviteeEmail != null) {
			byte[] byteArray = this.inviteeEmail.getBytes ();
			length = byteArray.length;
			final ByteBuffer lengthBuffer4d = getByteBuffer (4);
			lengthBuffer4d.putInt (length);
			writeBuffer (outStream, lengthBuffer4d);
			outStream.write (byteArray);
		}
		else {
			final ByteBuffer lengthBuffer4 = getByteBuffer (4);
			lengthBuffer4.putInt (-1);
			writeBuffer (outStream, lengthBuffer4);
		}
		if (this.inviteStatusId != null) {
			byte[] byteArray = this.inviteStatusId.getBytes ();
			length = byteArray.length;
			final ByteBuffer lengthBuffer4e = getByteBuffer (4);
			lengthBuffer4e.putInt (length);
			writeBuffer (outStream, lengthBuffer4e);
			outStream.write (byteArray);
		}
		else {
			final ByteBuffer lengthBuffer4 = getByteBuffer (4);
			lengthBuffer4.putInt (-1);
			writeBuffer (outStream, lengthBuffer4);
		}
		// Dates are written in the same order readFromStream reads them, between inviteStatusId
		// and subscriptionId.
		final ByteBuffer lengthBuffer8a = getByteBuffer (8);
		lengthBuffer8a.putLong (this.createdDate);
		writeBuffer (outStream, lengthBuffer8a);
		final ByteBuffer lengthBuffer8b = getByteBuffer (8);
		lengthBuffer8b.putLong (this.modifiedDate);
		writeBuffer (outStream, lengthBuffer8b);
		final ByteBuffer lengthBuffer8c = getByteBuffer (8);
		lengthBuffer8c.putLong (this.invitationDate);
		writeBuffer (outStream, lengthBuffer8c);
		if (this.subscriptionId != null) {
			byte[] byteArray = this.subscriptionId.getBytes ();
			length = byteArray.length;
			final ByteBuffer lengthBuffer4f = getByteBuffer (4);
			lengthBuffer4f.putInt (length);
			writeBuffer (outStream, lengthBuffer4f);
			outStream.write (byteArray);
		}
		else {
			final ByteBuffer lengthBuffer4 = getByteBuffer (4);
			lengthBuffer4.putInt (-1);
			writeBuffer (outStream, lengthBuffer4);
		}
		if (this.inviteCustomMessage != null) {
			byte[] byteArray = this.inviteCustomMessage.getBytes ();
			length = byteArray.length;
			final ByteBuffer lengthBuffer4g = getByteBuffer (4);
			lengthBuffer4g.putInt (length);
			writeBuffer (outStream, lengthBuffer4g);
			outStream.write (byteArray);
		}
		else {
			final ByteBuffer lengthBuffer4 = getByteBuffer (4);
			lengthBuffer4.putInt (-1);
			writeBuffer (outStream, lengthBuffer4);
		}
		if (this.licenseTypeId != null) {
			byte[] byteArray = this.licenseTypeId.getBytes ();
			length = byteArray.length;
			final ByteBuffer lengthBuffer4h = getByteBuffer (4);
			lengthBuffer4h.putInt (length);
			writeBuffer (outStream, lengthBuffer4h);
			outStream.write (byteArray);
		}
		else {
			final ByteBuffer lengthBuffer4 = getByteBuffer (4);
			lengthBuffer4.putInt (-1);
			writeBuffer (outStream, lengthBuffer4);
		}
	}

	/**
	 * Puts all twelve columns, including null strings as SQL NULL and zero dates as 0, so an
	 * update overwrites every column.
	 */
	public void writeContentValues (final ContentValues cv)
			throws IllegalAccessException, ManagedObjectTypeException
	{
		cv.put ("organizationId", this.organizationId);
		cv.put ("inviteId", this.inviteId);
		cv.put ("requesterId", this.requesterId);
		cv.put ("inviteeId", this.inviteeId);
		cv.put ("inviteeEmail", this.inviteeEmail);
		cv.put ("inviteStatusId", this.inviteStatusId);
		cv.put ("createdDate", this.createdDate);
		cv.put ("modifiedDate", this.modifiedDate);
		cv.put ("invitationDate", this.invitationDate);
		cv.put ("subscriptionId", this.subscriptionId);
		cv.put ("inviteCustomMessage", this.inviteCustomMessage);
		cv.put ("licenseTypeId", this.licenseTypeId);
	}

	/**
	 * With CONFLICT_REPLACE a row that clashes on a unique or primary key is deleted and replaced,
	 * so calling this for an existing invite overwrites it.
	 */
	public void insertIntoDatabase (final SQLiteDatabase db)
			throws Exception
	{
		ContentValues cv = new ContentValues ();
		this.writeContentValues (cv);
		db.insertWithOnConflict (this.getTableName (), null, cv,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Updates the row whose inviteId matches this object. When no row matched and insertIfMissing
	 * is true, it falls back to an insert.
	 */
	public void updateInDatabase (final SQLiteDatabase db, final boolean insertIfMissing, final boolean copyLocalOnlyFields)
			throws Exception
	{
		ContentValues cv = new ContentValues ();
		this.writeContentValues (cv);
		int result = db.update (this.getTableName (), cv, "inviteId = ?",
				new String[] {this.inviteId});
		if (result == 0 && insertIfMissing) {
			this.insertIntoDatabase (db);
		}
	}

	/**
	 * whereClause is passed with no bound arguments, so any values in it must already be written
	 * into the text; null selects every row.
	 */
	public static List <Invite> readListFromDatabase (final SQLiteDatabase db,
			final String whereClause, final boolean recursive)
			throws Exception
	{
		Invite obj = new Invite ();
		List <Invite> list = new ArrayList <Invite> ();
		Cursor cursor = db.query (obj.getTableName (), obj.getFieldNames (false),
				whereClause, null, null, null, null, null);

		try {
			cursor.moveToFirst ();
			while (!cursor.isAfterLast ()) {
				// A fresh Invite is created after each add, so every list element is a distinct
				// object; an empty cursor yields an empty list.
				obj.readFromCursor (cursor, db, recursive);
				list.add (obj);
				obj = new Invite ();
				cursor.moveToNext ();
			}
		} finally {
			cursor.close ();
		}
		return list;
	}

	/**
	 * The query must return columns with all twelve field names, because readFromCursor looks each
	 * one up by name.
	 */
	public static List <Invite> selectListFromDatabase (final SQLiteDatabase db,
			final String queryText, final String[] queryArgs,
			final boolean recursive)
			throws Exception
	{
		Invite obj = new Invite ();
		List <Invite> list = new ArrayList <Invite> ();
		String tableName = obj.getTableName ();
		String[] fieldNames = obj.getFieldNames (false);
		Cursor cursor = db.rawQuery (queryText, queryArgs);

		try {
			cursor.moveToFirst ();
			while (!cursor.isAfterLast ()) {
				obj.readFromCursor (cursor, db, recursive);
				list.add (obj);
				obj = new Invite ();
				cursor.moveToNext ();
			}
		} finally {
			cursor.close ();
		}
		return list;
	}

	/**
	 * Returns true only when exactly one row was deleted; no match gives false.
	 */
	public boolean deleteFromDatabase (final SQLiteDatabase db)
			throws IllegalAccessException, ManagedObjectTypeException
	{
		int result = db.delete (this.getTableName (), "inviteId = ?", new String[] {this.inviteId});
		return (result == 1 ? true : false);
	}

	/**
	 * Lists the same twelve columns regardless of forUpdate; readListFromDatabase uses it as the
	 * query projection.
	 */
	public String[] getFieldNames (final boolean forUpdate) {
		return new String[] {"organizationId", "inviteId", "requesterId", "inviteeId", "inviteeEmail", "inviteStatusId", "createdDate", "modifiedDate", "invitationDate", "subscriptionId", "inviteCustomMessage", "licenseTypeId"};
	}

	/**
	 * Each column is looked up by name, so column order in the cursor does not matter, but all
	 * twelve must be present.
	 */
	public void readFromCursor (final Cursor cursor)
			throws ManagedObjectTypeException
	{
		this.organizationId = cursor.getString (cursor.getColumnIndex ("organizationId"));
		this.inviteId = cursor.getString (cursor.getColumnIndex ("inviteId"));
		this.requesterId = cursor.getString (cursor.getColumnIndex ("requesterId"));
		this.inviteeId = cursor.getString (cursor.getColumnIndex ("inviteeId"));
		this.inviteeEmail = cursor.getString (cursor.getColumnIndex ("inviteeEmail"));
		this.inviteStatusId = cursor.getString (cursor.getColumnIndex ("inviteStatusId"));
		this.createdDate = cursor.getLong (cursor.getColumnIndex ("createdDate"));
		this.modifiedDate = cursor.getLong (cursor.getColumnIndex ("modifiedDate"));
		this.invitationDate = cursor.getLong (cursor.getColumnIndex ("invitationDate"));
		this.subscriptionId = cursor.getString (cursor.getColumnIndex ("subscriptionId"));
		this.inviteCustomMessage = cursor.getString (cursor.getColumnIndex ("inviteCustomMessage"));
		this.licenseTypeId = cursor.getString (cursor.getColumnIndex ("licenseTypeId"));
	}

	/**
	 * Skips null strings and zero dates, so an invite with createdDate 0 has no createdDate key;
	 * readFromJson then leaves it at its default 0. licenseTypeId is never written.
	 */
	public void writeJson (final JsonWriter writer)
			throws IllegalAccessException, IOException,
			ManagedObjectTypeException
	{
		writer.beginObject ();
		if (this.organizationId != null) {
			writer.name ("organizationId");
			writer.value (this.organizationId);
		}
		if (this.inviteId != null) {
			writer.name ("inviteId");
			writer.value (this.inviteId);
		}
		if (this.requesterId != null) {
			writer.name ("requesterId");
			writer.value (this.requesterId);
		}
		if (this.inviteeId != null) {
			writer.name ("inviteeId");
			writer.value (this.inviteeId);
		}
		if (this.inviteeEmail != null) {
			writer.name ("inviteeEmail");
			writer.value (this.inviteeEmail);
		}
		if (this.inviteStatusId != null) {
			writer.name ("inviteStatusId");
			writer.value (this.inviteStatusId);
		}
		if (this.createdDate != 0L) {
			writer.name ("createdDate");
			writer.value (this.createdDate);
		}
		if (this.modifiedDate != 0L) {
			writer.name ("modifiedDate");
			writer.value (this.modifiedDate);
		}
		if (this.invitationDate != 0L) {
			writer.name ("invitationDate");
			writer.value (this.invitationDate);
		}
		if (this.subscriptionId != null) {
			writer.name ("subscriptionId");
			writer.value (this.subscriptionId);
		}
		if (this.inviteCustomMessage != null) {
			writer.name ("inviteCustomMessage");
			writer.value (this.inviteCustomMessage);
		}
		writer.endObject ();
	}

	/**
	 * Walks tokens while counting open objects and arrays, and assigns a field only when its name
	 * appears at object depth 1 and outside any array. With startWithBrace true the caller has
	 * already consumed the opening brace, so the count starts at 1. A leading JSON null returns
	 * false and leaves the fields untouched.
	 */
	public boolean readFromJson (final JsonParser parser, final boolean startWithBrace)
			throws ParseException, ManagedObjectTypeException, IOException
	{
		int braceCount = (startWithBrace == true ? 1 : 0);
		int bracketCount = 0;
		boolean first = true;
		while (true) {
			JsonToken token = parser.nextToken ();
			if (first && token == JsonToken.VALUE_NULL) {
				return false;
			}
			// Names inside nested objects are ignored: in {"x":{"inviteId":"a"}} the inner name is
			// seen at depth 2, so inviteId stays unset.
			if (token == JsonToken.FIELD_NAME && braceCount == 1 && bracketCount == 0) {
				// Unknown names at depth 1 match no case; their value token is handled on the next
				// pass, where a nested object or array only moves the counters.
				switch (parser.getText ()) {
					case "organizationId":
						token = parser.nextToken ();
						this.organizationId = parser.getText ();
						break;
					case "inviteId":
						token = parser.nextToken ();
						this.inviteId = parser.getText ();
						break;
					case "requesterId":
						token = parser.nextToken ();
						this.requesterId = parser.getText ();
						break;
					case "inviteeId":
						token = parser.nextToken ();
						this.inviteeId = parser.getText ();
						break;
					case "inviteeEmail":
						token = parser.nextToken ();
						this.inviteeEmail = parser.getText ();
						break;
					case "inviteStatusId":
						token = parser.nextToken ();
						this.inviteStatusId = parser.getText ();
						break;
					case "createdDate":
						token = parser.nextToken ();
						this.createdDate = parser.getLongValue ();
						break;
					case "modifiedDate":
						token = parser.nextToken ();
						this.modifiedDate = parser.getLongValue ();
						break;
					case "invitationDate":
						token = parser.nextToken ();
						this.invitationDate = parser.getLongValue ();
						break;
					case "subscriptionId":
						token = parser.nextToken ();
						this.subscriptionId = parser.getText ();
						break;
					case "inviteCustomMessage":
						token = parser.nextToken ();
						this.inviteCustomMessage = parser.getText ();
						break;
					case "licenseTypeId":
						token = parser.nextToken ();
						this.licenseTypeId = parser.getText ();
						break;
				}
			} else if (token == JsonToken.START_OBJECT) {
				braceCount++;
			} else if (token == JsonToken.END_OBJECT) {
				braceCount--;
			} else if (token == JsonToken.START_ARRAY) {
				bracketCount++;
			} else if (token == JsonToken.END_ARRAY) {
				bracketCount--;
			}
			// Exit on a closing brace or bracket once braces and brackets are in balance.
			if ( (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && braceCount == 0 && bracketCount == 0) { break; }
			// Only the very first token may be the null that aborts the read.
			first = false;
		}
		return true;
	}

	/**
	 * Collects one Invite per object met until an END_ARRAY or a null token. readFromJson consumes
	 * each object up to its closing brace, so this loop only sees tokens between objects. An
	 * opening array token is skipped, and [] yields an empty list.
	 */
	public static List <Invite> readArrayFromJson (final JsonParser parser)
			throws ManagedObjectTypeException, IOException, ParseException
	{
		JsonToken token;
		List <Invite> list = new ArrayList <Invite> ();
		while (true) {
			token = parser.nextToken ();
			if (token == JsonToken.START_OBJECT) {
				Invite obj = new Invite ();
				obj.readFromJson (parser, true);
				list.add (obj);
			}
			if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) {
				break;
			}
		}
		return list;
	}

	/**
	 * Creates a new instance of the runtime class through its public no-argument constructor; if
	 * that fails, the error is printed and null is returned.
	 */
	public Invite newObject () {
		Invite newObj = null;
		try {
			newObj = (Invite) this.getClass ().newInstance ();
		} catch (Exception e) {
			e.printStackTrace ();
		}
		return newObj;
	}

	/**
	 * Reads the same twelve columns by name as the single-argument readFromCursor. This is the
	 * form that readListFromDatabase and selectListFromDatabase call.
	 */
	@Override
	public void readFromCursor (Cursor cursor, SQLiteDatabase db, boolean recursive) throws Exception
	{
		this.organizationId = cursor.getString (cursor.getColumnIndex ("organizationId"));
		this.inviteId = cursor.getString (cursor.getColumnIndex ("inviteId"));
		this.requesterId = cursor.getString (cursor.getColumnIndex ("requesterId"));
		this.inviteeId = cursor.getString (cursor.getColumnIndex ("inviteeId"));
		this.inviteeEmail = cursor.getString (cursor.getColumnIndex ("inviteeEmail"));
		this.inviteStatusId = cursor.getString (cursor.getColumnIndex ("inviteStatusId"));
		this.createdDate = cursor.getLong (cursor.getColumnIndex ("createdDate"));
		this.modifiedDate = cursor.getLong (cursor.getColumnIndex ("modifiedDate"));
		this.invitationDate = cursor.getLong (cursor.getColumnIndex ("invitationDate"));
		this.subscriptionId = cursor.getString (cursor.getColumnIndex ("subscriptionId"));
		this.inviteCustomMessage = cursor.getString (cursor.getColumnIndex ("inviteCustomMessage"));
		this.licenseTypeId = cursor.getString (cursor.getColumnIndex ("licenseTypeId"));
	}

	/**
	 * Inner rather than static, so each entry is tied to the Invite that created it.
	 */
	public class SubScriptiondata {
		public String subscriptionId;
		public String productId;
	}

	/**
	 * Replaces any earlier list with one entry per product id, in input order. Only productId is
	 * set, and an empty input leaves an empty list.
	 */
	public void addSubscriptionProductIds (final List <String> subscriptionProductIds) {
		this.subscriptions = new ArrayList <> ();
		for (String productId: subscriptionProductIds) {
			SubScriptiondata subScData = new SubScriptiondata ();
			subScData.productId = productId;
			this.subscriptions.add (subScData);
		}
	}

	/**
	 * Returns the subscriptionId of each entry, not its productId, in list order. It returns a new
	 * empty list when no entries have been added.
	 */
	public List <String> getSubscriptionList () {
		List <String> subscriptionIdList = new ArrayList <> ();
		if (this.subscriptions == null) {
			return subscriptionIdList;
		}
		for (SubScriptiondata subscription: this.subscriptions) {
			subscriptionIdList.add (subscription.subscriptionId);
		}
		return subscriptionIdList;
	}
}
