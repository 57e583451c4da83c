/*
 * Holds one tool configuration, tied to a root asset and a set of asset ids along with rpm,
 * machine category, unit and base value. It converts that record between a SQLite row, an Android
 * Parcel or Bundle, a length-prefixed byte stream, JSON and HTTP calls. Each writer and its reader
 * must list the same fields in the same order: writeToParcel with readFromParcel, writeToStream
 * with readFromStream, writeContentValues with the readFromCursor methods, and writeJson with
 * readFromJson. The static list readers start each entry from the default constructor, so any
 * field the source does not overwrite keeps that constructor's value. getPathList is a separate
 * step that fills mAssetPathList for display, and no reader or writer touches that list.
 */
package com.syrirel.fluketools.database;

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
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetToolsAPIResponse;
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkUtil;
import com.google.common.base.Joiner;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.StringUtil;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ToolConfig extends NetworkManagedObject
{
	//================================================
	// Static
	//================================================

	private static final int STRING_LIST_TYPE_ASSEST_IDS = 1;

	/**
	 * POST and PUT share the same relative path, which NetworkUtil.getFullUrl resolves against the
	 * service base URI; DELETE is a format string whose %s takes toolConfigId.
	 */
	public static final String POST_TOOLCONFIG = "toolconfig";
	public static final String PUT_TOOLCONFIG = "toolconfig";
	public static final String DELETE_TOOLCONFIG = "/toolconfig/%s";

	//
	//	Parcelable Creator
	//

	public static final Parcelable.Creator<ToolConfig> CREATOR = new Parcelable.Creator<ToolConfig>( )
	{
		// Parcelable entry point that delegates to the Parcel constructor, which reads fields in
		// writeToParcel's order.
		public ToolConfig createFromParcel( Parcel in )
		{
			return new ToolConfig( in );
		}

		public ToolConfig[] newArray( int size )
		{
			return new ToolConfig[ size ];
		}
	};

	//================================================
	// Public Fields
	//================================================

	@FieldName( "toolConfigId" )
	@PrimaryKey
	public String toolConfigId;

	/**
	 * Stored in the database as one string via StringUtil.listToSQLString and sent in JSON as an
	 * array; the default constructor starts it as an empty list rather than null.
	 */
	@FieldName( "assetIds" )
	public List<String> assetIds;

	@FieldName( "rpm" )
	public boolean rpm;

	@FieldName( "machineCategory" )
	public String machineCategory;

	@FieldName( "toolId" )
	public String toolId;

	@FieldName( "rootAssetId" )
	public String rootAssetId;

	@FieldName( "unitId" )
	public String unitId;

	@FieldName( "baseValue" )
	public double baseValue;


	/**
	 * Display paths, one "A > B > C" string per asset id, filled only by getPathList; it is not
	 * stored, parceled, streamed or sent as JSON, and every constructor leaves it empty.
	 */
	public ArrayList<String> mAssetPathList = new ArrayList<>( );

	//================================================
	// Constructor
	//================================================

	/**
	 * Default Constructor (when no data is retrieved from the server or off a
	 * bundle)
	 */
	public ToolConfig( )
	{
		// Every new object gets a random UUID as its key and the same GMT millisecond value for
		// created and modified dates; readers that start from this constructor replace these only
		// for fields present in their source.
		this.toolConfigId = UUID.randomUUID( ).toString( );
		this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
		this.createdDate = TimeUtil.getGMTTimeInMillis( );
		this.modifiedDate = createdDate;
		this.assetIds = new ArrayList<>( );
	}

	/**
	 * Copy Constructor
	 *
	 * @param copy
	 */
	public ToolConfig( ToolConfig copy )
	{
		// Field-by-field copy in which assetIds is assigned by reference, so both objects refer to
		// the same list; mAssetPathList is not copied and starts empty.
		this.toolConfigId = copy.toolConfigId;
		this.rpm = copy.rpm;
		this.machineCategory = copy.machineCategory;
		this.assetIds = copy.assetIds;
		this.toolId = copy.toolId;
		this.rootAssetId = copy.rootAssetId;
		this.createdDate = copy.createdDate;
		this.dirtyFlag = copy.dirtyFlag;
		this.modifiedDate = copy.modifiedDate;
		this.objectStatusId = copy.objectStatusId;
		this.unitId = copy.unitId;
		this.baseValue = copy.baseValue;
	}

	/**
	 * Mandatory Constructor - Storage
	 *
	 * @param cursor
	 */
	public ToolConfig( Cursor cursor ) throws ManagedObjectTypeException, IllegalAccessException
	{
		// Uses the single-argument readFromCursor, which splits assetIds on commas, unlike the
		// three-argument form used by the list readers.
		this.readFromCursor( cursor );
	}


	/**
	 * Mandatory Constructor - Parcelable
	 *
	 * @param parcel
	 */
	public ToolConfig( Parcel parcel )
	{
		this.readFromParcel( parcel );
	}
	//================================================
	// Network
	//================================================


	@Override
	public List<List<NetworkManagedObject>> getChildObjects( )
	{
		// Returns an empty list, in line with the empty clearChildObjects and
		// removeInactiveChildren below.
		return new ArrayList<>();
	}

	/**
	 * Equality check
	 *
	 * @param other
	 */
	public boolean hasSameId( NetworkManagedObject other )
	{
		// Identity rests on the primary key alone: two configs with the same toolConfigId match
		// even if every other field differs, and a null or non-ToolConfig argument gives false.
		return other != null
				&& other instanceof ToolConfig
				&& ( ( ToolConfig ) other ).toolConfigId.equals( this.toolConfigId );
	}

	public APIResponse networkDelete( String authToken, Map<String, String> customHeaders ) throws Exception
	{
		// With toolConfigId "abc" the path becomes "/toolconfig/abc"; the base URI from
		// Constants.Environment is then prefixed by plain concatenation rather than through
		// getFullUrl.
		String url = String.format( DELETE_TOOLCONFIG, this.toolConfigId );
		url = Constants.Environment.getFlukeServiceUri( ) + url;
		// The header is added to the caller's own map, so the map must be mutable and still holds
		// the entry after the call.
		customHeaders.put( "Content-Type", "application/json" );
		// A fresh APIResponse is handed to NetworkUtil.networkDelete and that same object is
		// returned to the caller.
		APIResponse apiResponse = APIResponse.class.newInstance( );
		NetworkUtil.networkDelete( url, authToken, customHeaders, apiResponse );
		return apiResponse;
	}

	/**
	 * POST
	 *
	 * @param authToken
	 * @param headers
	 * @param db
	 * @return
	 */
	@Override
	public NetworkManagedObject networkPost( String authToken, Map<String, String> headers, SQLiteDatabase db ) throws Exception
	{
		String url = POST_TOOLCONFIG;
		url = NetworkUtil.getFullUrl( Constants.Environment.getFlukeServiceUri( ), url );
		AssetToolsAPIResponse assetToolsAPIResponse = AssetToolsAPIResponse.class.newInstance( );
		// The response object is passed to NetworkUtil but never read here; the method returns
		// this object itself rather than a result built from the response.
		NetworkUtil.networkPost( this, url, authToken, headers, assetToolsAPIResponse );
		return this;
	}

	/**
	 * PUT
	 *
	 * @param authToken
	 * @param headers
	 * @param db
	 * @return
	 */
	@Override
	public NetworkManagedObject networkPut( String authToken, Map<String, String> headers, SQLiteDatabase db ) throws Exception
	{
		String url = PUT_TOOLCONFIG;
		url = NetworkUtil.getFullUrl( Constants.Environment.getFlukeServiceUri( ), url );
		AssetToolsAPIResponse assetToolsAPIResponse = AssetToolsAPIResponse.class.newInstance( );
		// Identical to networkPost apart from the HTTP verb, and it targets the same relative
		// path.
		NetworkUtil.networkPut( this, url, authToken, headers, assetToolsAPIResponse );
		return this;
	}

	/**
	 * For each config and each of its asset ids, fetches the parent chain from
	 * Asset.getParentAssetList, reverses it and joins it with " > ", so a returned list [C, B, A]
	 * is stored as "A > B > C". Entries are appended, so calling this twice on the same objects
	 * doubles mAssetPathList.
	 */
	public static void getPathList( SQLiteDatabase db, List<ToolConfig> mToolConfigList, Context context )
	{
		ArrayList<String> list;
		for ( ToolConfig toolConfig : mToolConfigList )
		{
			for ( String assetId : toolConfig.assetIds )
			{
				list = Asset.getParentAssetList( db, assetId, context );
				Collections.reverse( list );
				toolConfig.mAssetPathList.add( Joiner.on( " > " ).join( list ) );
			}
		}
	}

	//================================================
	// Parcelable
	//================================================

	public void writeToParcel( Parcel dest, int flags )
	{
		// readFromParcel must read these in exactly this order and with the same types; rpm
		// travels as an int 1 or 0, and mAssetPathList is not written.
		dest.writeString( toolConfigId );
		dest.writeInt( rpm ? 1 : 0 );
		dest.writeString( machineCategory );
		dest.writeStringList( assetIds );
		dest.writeString( toolId );
		dest.writeString( rootAssetId );
		dest.writeLong( createdDate );
		dest.writeInt( dirtyFlag );
		dest.writeLong( modifiedDate );
		dest.writeString( objectStatusId );
		dest.writeString( unitId );
		dest.writeDouble( baseValue );
	}

	public static ToolConfig getExtra( Intent intent, String key )
	{
		// The Intent extra is a Bundle stored under key, holding one object under "data";
		// getListExtra and readListFromBundle expect a list under "list" instead.
		Bundle bundle = intent.getBundleExtra( key );
		return bundle.getParcelable( "data" );
	}

	public static ArrayList<ToolConfig> getListExtra( Intent intent, String key )
	{
		Bundle bundle = intent.getBundleExtra( key );
		return bundle.getParcelableArrayList( "list" );
	}

	public void readFromParcel( Parcel in )
	{
		this.toolConfigId = in.readString( );
		this.rpm = in.readInt( ) == 1;
		this.machineCategory = in.readString( );
		// A new list is needed here because readStringList fills an existing list rather than
		// returning one.
		this.assetIds = new ArrayList<>( );
		in.readStringList( this.assetIds );
		this.toolId = in.readString( );
		this.rootAssetId = in.readString( );
		this.createdDate = in.readLong( );
		this.dirtyFlag = in.readInt( );
		this.modifiedDate = in.readLong( );
		this.objectStatusId = in.readString( );
		this.unitId = in.readString( );
		this.baseValue = in.readDouble( );
	}

	public static ToolConfig staticReadFromBundle( Bundle bundle ) throws IllegalAccessException
	{
		// Reads the same "data" key that getExtra reads from the Intent's Bundle.
		return bundle.getParcelable( "data" );
	}

	public static List<ToolConfig> readListFromBundle( Bundle bundle ) throws IllegalAccessException
	{
		return bundle.getParcelableArrayList( "list" );
	}

	//================================================
	// Stream
	//================================================

	@Override
	public void readFromStream( InputStream is ) throws Exception
	{
		// Mirrors writeToStream. Each string is a 4-byte length followed by that many bytes, with
		// a length of -1 meaning null; rpm is one byte, dates and baseValue take 8 bytes, and
		// dirtyFlag takes 4. Fields must be read in exactly the order they were written.
		ByteBuffer len;
		byte[] data;
		byte booleanBuffer;

		//	toolConfigId
		len = getByteBuffer( 4 );
		is.read(len.array(), 0, 4);
		int lenInt = len.getInt();
		// A length of 3, for example, reads the next three bytes into toolConfigId, while -1
		// consumes no further bytes and leaves the field null.
		if (lenInt != -1)
		{
			data = new byte[lenInt];
			is.read(data);
			// Decoded with the platform default charset, matching getBytes() in writeToStream.
			this.toolConfigId = new String(data);
		}
		else
			this.toolConfigId = null;

		//	rpm
		booleanBuffer = ( byte ) is.read( );
		// Any nonzero byte counts as true.
		this.rpm = booleanBuffer != 0;
		//	machineCategory
		len = getByteBuffer( 4 );
		is.read(len.array(), 0, 4);
		lenInt = len.getInt();
		if (lenInt != -1)
		{
			data = new byte[lenInt];
			is.read(data);
			this.machineCategory = new String(data);
		}
		else
			this.machineCategory = null;

		//	toolId
		len = getByteBuffer( 4 );
		is.read(len.array(), 0, 4);
		lenInt = len.getInt();
		if (lenInt != -1)
		{
			data = new byte[lenInt];
			is.read(data);
			this.toolId = new String(data);
		}
		else
			this.toolId = null;

		//	rootAssetId
		len = getByteBuffer(4);
		is.read(len.array(), 0, 4);
		lenInt = len.getInt();
		if (lenInt != -1)
		{
			data = new byte[lenInt];
			is.read(data);
			this.rootAssetId = new String(data);
		}
		else
			this.rootAssetId = null;

		//	createdDate
		len = getByteBuffer(8);
		// Fixed-width fields carry no length prefix or null marker, so their values are read
		// directly.
		is.read(len.array(), 0, 8);
		this.createdDate = len.getLong();

		//	dirtyFlag
		len = getByteBuffer(4);
		is.read(len.array(), 0, 4);
		this.dirtyFlag = len.getInt();

		//	modifiedDate
		len = getByteBuffer(8);
		is.read(len.array(), 0, 8);
		this.modifiedDate = len.getLong();

		//	objectStatusId
		len = getByteBuffer(4);
		is.read(len.array(), 0, 4);
		lenInt = len.getInt();
		if (lenInt != -1)
		{
			data = new byte[lenInt];
			is.read(data);
			this.objectStatusId = new String(data);
		}
		else
			this.objectStatusId = null;

		//	unitId
		len = getByteBuffer(4);
		is.read(len.array(), 0, 4);
		lenInt = len.getInt();
		if (lenInt != -1)
		{
			data = new byte[lenInt];
			is.read(data);
			this.unitId = new String(data);
		}
		else
			this.unitId = null;

		//	baseValue
		len = getByteBuffer( 8 );
		is.read(len.array(), 0, 8);
		this.baseValue = len.getDouble( );
	}

	/**
	 * Each string is written as its byte length followed by its bytes from getBytes(), so "abc"
	 * takes 4+3 bytes; a null string writes only the length -1 and takes 4 bytes. Reordering
	 * anything here breaks readFromStream.
	 */
	@Override
	public void writeToStream( OutputStream os ) throws Exception
	{
		ByteBuffer buff;
		byte[] data;

		//	toolConfigId
		if ( this.toolConfigId != null )
		{
			data = this.toolConfigId.getBytes();
			buff = getByteBuffer(4);
			buff.putInt(data.length);
			writeBuffer(os, buff);
			os.write(data);
		}
		else
		{
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(os, buff);
		}

		//	rpm
		os.write( this.rpm ? 1 : 0 );

		//	machineCategory
		if ( this.machineCategory != null )
		{
			data = this.machineCategory.getBytes();
			buff = getByteBuffer(4);
			buff.putInt(data.length);
			writeBuffer(os, buff);
			os.write(data);
		}
		else
		{
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(os, buff);
		}

		//	toolId
		if ( this.toolId != null )
		{
			data = this.toolId.getBytes();
			buff = getByteBuffer(4);
			buff.putInt(data.length);
			writeBuffer(os, buff);
			os.write(data);
		}
		else
		{
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(os, buff);
		}

		//	rootAssetId
		if ( this.rootAssetId != null )
		{
			data = this.rootAssetId.getBytes();
			buff = getByteBuffer(4);
			buff.putInt(data.length);
			writeBuffer(os, buff);
			os.write(data);
		}
		else
		{
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(os, buff);
		}

		//	createdDate
		buff = getByteBuffer(8);
		buff.putLong(this.createdDate);
		writeBuffer(os, buff);

		//	dirtyFlag
		buff = getByteBuffer(4);
		buff.putInt(this.dirtyFlag);
		writeBuffer(os, buff);

		//	modifiedDate
		buff = getByteBuffer(8);
		buff.putLong(this.modifiedDate);
		writeBuffer(os, buff);

		//	objectStatusId
		if ( this.objectStatusId != null )
		{
			data = this.objectStatusId.getBytes();
			buff = getByteBuffer(4);
			buff.putInt(data.length);
			writeBuffer(os, buff);
			os.write(data);
		}
		else
		{
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(os, buff);
		}

		//	unitId
		if ( this.unitId != null )
		{
			data = this.unitId.getBytes();
			buff = getByteBuffer(4);
			buff.putInt(data.length);
			writeBuffer(os, buff);
			os.write(data);
		}
		else
		{
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(os, buff);
		}

		//	baseValue
		buff = getByteBuffer(8);
		buff.putDouble(this.baseValue);
		writeBuffer(os, buff);
	}


	//================================================
	// Database
	//================================================

	@Override
	public void writeContentValues( ContentValues values ) throws IllegalAccessException, ManagedObjectTypeException
	{
		// Column names must match getFieldNames and both readFromCursor methods. A null assetIds
		// is left out of the values, so an update leaves the stored column unchanged in that case.
		values.put( "toolConfigId", this.toolConfigId );

		if ( assetIds != null )
			values.put( "assetIds", StringUtil.listToSQLString( assetIds ) );

		values.put( "rpm", this.rpm );
		values.put( "machineCategory", this.machineCategory );
		values.put( "toolId", this.toolId );
		values.put( "rootAssetId", this.rootAssetId );
		values.put( "createdDate", this.createdDate );
		values.put( "dirtyFlag", this.dirtyFlag );
		values.put( "modifiedDate", this.modifiedDate );
		values.put( "objectStatusId", this.objectStatusId );
		values.put( "unitId", this.unitId );
		values.put( "baseValue", this.baseValue );
	}

	@Override
	public void insertIntoDatabase( SQLiteDatabase database ) throws Exception
	{
		ContentValues values = new ContentValues( );
		this.writeContentValues( values );
		// CONFLICT_REPLACE replaces any existing row that would violate a uniqueness constraint,
		// so inserting an object that is already stored overwrites it instead of failing.
		database.insertWithOnConflict( this.getTableName( ), null, values, SQLiteDatabase.CONFLICT_REPLACE );
	}

	/**
	 * Updates the row keyed by toolConfigId. It falls back to insertIntoDatabase only when no row
	 * matched and modifyModifiedTime is true, so with modifyModifiedTime false a missing row stays
	 * missing.
	 */
	@Override
	public void updateInDatabase( SQLiteDatabase database, boolean modifyModifiedTime, boolean modifyDirtyFlag ) throws Exception
	{
		ContentValues values = new ContentValues( );
		this.writeContentValues( values );


		//	If nothing is updated, insert, since it doesn't exist in the database yet
		if ( database.update( this.getTableName( ), values, "toolConfigId = ?", new String[]{
				this.toolConfigId
		} ) == 0
				&& modifyModifiedTime )
		{
			this.insertIntoDatabase( database );
		}
	}

	/**
	 * Returns the configs whose rootAssetId equals asset.assetId; when ignoreDeleted is false,
	 * rows with dirtyFlag 3 are filtered out, and when it is true they are included.
	 */
	public static List<ToolConfig> readListFromDatabase( SQLiteDatabase database, Asset asset, boolean ignoreDeleted ) throws Exception
	{
		List<ToolConfig> list = new ArrayList<>( );
		// A template instance supplies the table name and columns. After each row is read into it,
		// it is added to the list and replaced by a new instance, so list entries never share one
		// object.
		ToolConfig ToolConfig = new ToolConfig( );

		Cursor cursor;
		//	iterate only if the row has not been deleted
		if ( !ignoreDeleted )
			cursor = database.query( ToolConfig.getTableName( ), ToolConfig.getFieldNames( false ), "rootAssetId = ? AND dirtyFlag <> 3", new String[]{asset.assetId}, null, null, null, null );
		else
			cursor = database.query( ToolConfig.getTableName( ), ToolConfig.getFieldNames( false ), "rootAssetId = ?", new String[]{asset.assetId}, null, null, null, null );

		try
		{
			// On an empty cursor moveToFirst leaves it after the last row, so the loop does not
			// run and an empty list is returned.
			cursor.moveToFirst( );
			while ( !cursor.isAfterLast( ) )
			{
				ToolConfig.readFromCursor( cursor, database, ignoreDeleted );
				list.add( ToolConfig );
				ToolConfig = new ToolConfig( );
				cursor.moveToNext( );
			}
		}
		catch ( Exception e )
		{
			throw e;
		}
		finally
		{
			// The cursor is closed on both success and failure, and any read error reaches the
			// caller.
			cursor.close( );
		}
		return list;
	}

	/**
	 * sqlQueryString is used as the whole WHERE clause, and with deletedFlag false " AND dirtyFlag
	 * <> 3" is appended, so "toolId = 'x'" becomes "toolId = 'x' AND dirtyFlag <> 3". Because AND
	 * binds tighter than OR, an unparenthesised "a OR b" applies the filter only to b. No
	 * selection arguments are bound, so all values must already be in the string.
	 */
	public static List<ToolConfig> readListFromDatabase( SQLiteDatabase database, String sqlQueryString, boolean deletedFlag ) throws Exception
	{
		ToolConfig ToolConfig = new ToolConfig( );
		List<ToolConfig> list = new ArrayList<>( );

		Cursor cursor;
		//	iterate only if the row has not been deleted
		if ( !deletedFlag )
			cursor = database.query( ToolConfig.getTableName( ), ToolConfig.getFieldNames( false ), sqlQueryString + " AND dirtyFlag <> 3", null, null, null, null, null );
		else
			cursor = database.query( ToolConfig.getTableName( ), ToolConfig.getFieldNames( false ), sqlQueryString, null, null, null, null, null );
		try
		{
			cursor.moveToFirst( );
			while ( !cursor.isAfterLast( ) )
			{
				ToolConfig.readFromCursor( cursor, database, deletedFlag );
				list.add( ToolConfig );
				ToolConfig = new ToolConfig( );
				cursor.moveToNext( );
			}
		}
		catch ( Exception e )
		{
			throw e;
		}
		finally
		{
			cursor.close( );
		}
		return list;
	}

	/**
	 * Static function to return subset of data
	 * @param database
	 * @param sqlQueryString
	 * @param selectionArgs
	 * @param ignoreDeleted
	 * @return List
	 * @throws Exception
	 */
	public static List<ToolConfig> selectListFromDatabase(SQLiteDatabase database, String sqlQueryString, String[] selectionArgs, boolean ignoreDeleted) throws Exception
	{
		// Runs sqlQueryString as given with selectionArgs, so the query must select every column
		// that the three-argument readFromCursor reads; ignoreDeleted adds no filter here and is
		// only passed on.
		ToolConfig ToolConfig = new ToolConfig();
		List<ToolConfig> list = new ArrayList<>();

		String tableName = ToolConfig.getTableName();
		String[] fieldNames = ToolConfig.getFieldNames(false);

		Cursor cursor = database.rawQuery(sqlQueryString, selectionArgs);
		try
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				ToolConfig.readFromCursor(cursor, database, ignoreDeleted);
				list.add(ToolConfig);
				ToolConfig = new ToolConfig();
				cursor.moveToNext();
			}
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			cursor.close();
		}
		return list;
	}

	@Override
	public boolean deleteFromDatabase( SQLiteDatabase database ) throws IllegalAccessException, ManagedObjectTypeException
	{
		// Returns true only when exactly one row was removed, so no match gives false.
		return database.delete( this.getTableName( ), "toolConfigId = ?", new String[]{
				this.toolConfigId
		} ) == 1;
	}

	/**
	 * Returns the same twelve columns whatever excludePrimaryKey is, so toolConfigId is always
	 * included.
	 */
	@Override
	public String[] getFieldNames( boolean excludePrimaryKey )
	{
		return new String[]{
				"toolConfigId",
				"rpm",
				"assetIds",
				"machineCategory",
				"toolId",
				"rootAssetId",
				"createdDate",
				"dirtyFlag",
				"modifiedDate",
				"objectStatusId",
				"unitId",
				"baseValue"
		};
	}

	@Override
	public void readFromCursor( Cursor cursor ) throws ManagedObjectTypeException{
		// Used by the Cursor constructor and therefore by getFromDatabase.
		this.toolConfigId = cursor.getString( cursor.getColumnIndex( "toolConfigId" ) );

		// Splits the stored string on commas into a fixed-size list from Arrays.asList, so "a,b"
		// gives [a, b] and adding to the result throws UnsupportedOperationException.
		this.assetIds = Arrays.asList( cursor.getString( cursor.getColumnIndex( "assetIds" ) ).split( "," ) );
		// rpm is stored as an integer, and only 1 reads as true.
		this.rpm = cursor.getInt( cursor.getColumnIndex( "rpm" ) ) == 1;
		this.machineCategory = cursor.getString( cursor.getColumnIndex( "machineCategory" ) );
		this.toolId = cursor.getString( cursor.getColumnIndex( "toolId" ) );
		this.rootAssetId = cursor.getString( cursor.getColumnIndex( "rootAssetId" ) );
		this.createdDate = cursor.getLong( cursor.getColumnIndex( "createdDate" ) );
		this.dirtyFlag = cursor.getInt( cursor.getColumnIndex( "dirtyFlag" ) );
		this.modifiedDate = cursor.getLong( cursor.getColumnIndex( "modifiedDate" ) );
		this.objectStatusId = cursor.getString( cursor.getColumnIndex( "objectStatusId" ) );
		this.unitId = cursor.getString( cursor.getColumnIndex( "unitId" ) );
		this.baseValue = cursor.getDouble( cursor.getColumnIndex( "baseValue" ) );
	}

	//================================================
	// JSON
	//================================================

	@Override
	public void writeJson( JsonWriter writer ) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		// Optional fields are omitted rather than written as null: null strings, a null or empty
		// assetIds and zero dates are skipped, while rpm and baseValue are always written.
		// dirtyFlag is never written, although readFromJson accepts it.
		writer.beginObject( );

		if ( this.toolConfigId != null )
		{
			writer.name( "toolConfigId" );
			writer.value( this.toolConfigId );
		}

		if ( assetIds != null && !assetIds.isEmpty( ) )
		{
			writer.name( "assetIds" );
			writer.beginArray( );
			for ( String id : assetIds )
				writer.value( id );

			writer.endArray( );
		}

		if ( this.machineCategory != null )
		{
			writer.name( "machineCategory" );
			writer.value( this.machineCategory );
		}
		writer.name("rpm");
		writer.value(this.rpm);


		if ( this.toolId != null )
		{
			writer.name( "toolId" );
			writer.value( this.toolId );
		}

		if ( this.rootAssetId != null )
		{
			writer.name( "rootAssetId" );
			writer.value( this.rootAssetId );
		}


		if ( this.createdDate != 0 )
		{
			writer.name( "createdDate" );
			writer.value( this.createdDate );
		}


		if ( this.modifiedDate != 0 )
		{
			writer.name( "modifiedDate" );
			writer.value( this.modifiedDate );
		}


		if ( this.objectStatusId != null )
		{
			writer.name( "objectStatusId" );
			writer.value( this.objectStatusId );
		}

		if ( this.unitId != null )
		{
			writer.name( "unitId" );
			writer.value( this.unitId );
		}
		writer.name("baseValue");
		writer.value(this.baseValue);

		writer.endObject( );
	}

	/**
	 * Called right after the "assetIds" field name, so the first token is START_ARRAY, which is
	 * ignored, or VALUE_NULL, which ends the loop at once with an empty list. String elements are
	 * collected until END_ARRAY and other element types are skipped, so ["a","b"] yields [a, b].
	 * Because the array's start and end are consumed here, readFromJson's arrayDepth never counts
	 * them.
	 */
	private void readStringListFromJson(JsonParser parser, int type) throws ManagedObjectTypeException, IOException, ParseException {
		List<String> list = new ArrayList<>( );
		JsonToken t;

		do
		{
			t = parser.nextToken( );

			//	Read value inside array
			if ( t == JsonToken.VALUE_STRING )
				list.add( parser.getText( ) );
		}
		//	Finish once array is finished
		while ( t != JsonToken.VALUE_NULL && t != JsonToken.END_ARRAY );


			// Any type other than STRING_LIST_TYPE_ASSEST_IDS drops the collected list.
			if (type == STRING_LIST_TYPE_ASSEST_IDS)
				this.assetIds = list;

	}
	/**
	 * Reads only the top-level fields of one object. depth starts at 1 when the caller has already
	 * consumed START_OBJECT, as readArrayFromJson does, and otherwise at 0, so the first
	 * START_OBJECT raises it to 1. Returns false if the first token is null, and true at the
	 * END_OBJECT that brings depth back to 0 outside any array.
	 */
	@Override
	public boolean readFromJson( JsonParser jParser, boolean expectOpenTag ) throws ParseException, ManagedObjectTypeException, IOException
	{
		JsonToken t;

		int depth = expectOpenTag ? 1 : 0,
				arrayDepth = 0;
		boolean first = true;

		while ( true )
		{
			t = jParser.nextToken( );

			//	If first is null, return false for json object
			if ( first && t == JsonToken.VALUE_NULL )
			{
				return false;
			}

			//	We don't deep copy - only copy container level items. Therefore we skip depth levels greater than 0 and skip arrays.
			if ( t == JsonToken.FIELD_NAME && depth == 1 && arrayDepth == 0 )
			{
				// Unknown names match no case, and their value tokens reach the depth tracking on
				// later passes, so a nested object or array under an unknown key is skipped whole;
				// in {"x":{"toolId":"t"}} depth rises to 2 and that toolId is ignored.
				switch ( jParser.getText( ) )
				{
					case "toolConfigId":
						// Each known key advances one token to its scalar value and reads it
						// there; that value token is not seen by the depth tracking.
						t = jParser.nextToken( );
						this.toolConfigId = jParser.getText( );
						break;
					case "rpm":
						t = jParser.nextToken( );
						this.rpm = jParser.getBooleanValue( );
						break;

					case "machineCategory":
						t = jParser.nextToken( );
						this.machineCategory = jParser.getText( );
						break;

					case "toolId":
						t = jParser.nextToken( );
						this.toolId = jParser.getText( );
						break;

					case "rootAssetId":
						t = jParser.nextToken( );
						this.rootAssetId = jParser.getText( );
						break;

					case "assetIds":
						readStringListFromJson(jParser, STRING_LIST_TYPE_ASSEST_IDS);
						break;

					case "createdDate":
						t = jParser.nextToken( );
						this.createdDate = jParser.getLongValue( );
						break;

					case "dirtyFlag":
						t = jParser.nextToken( );
						this.dirtyFlag = jParser.getIntValue( );
						break;

					case "modifiedDate":
						t = jParser.nextToken( );
						this.modifiedDate = jParser.getLongValue( );
						break;

					case "objectStatusId":
						t = jParser.nextToken( );
						this.objectStatusId = jParser.getText( );
						break;
					case "unitId":
						t = jParser.nextToken( );
						this.unitId = jParser.getText( );
						break;
					case "baseValue":
						t = jParser.nextToken( );

						// A JSON null reads as the text "null" and leaves baseValue at its
						// previous value.
						if ( !jParser.getText( ).equals( "null" ) )
							this.baseValue = jParser.getDoubleValue( );
						break;


				}
			}
			//	Increment depth and array depth properly
			else if ( t == JsonToken.START_OBJECT )
				depth++;
			else if ( t == JsonToken.END_OBJECT )
				depth--;
			else if ( t == JsonToken.START_ARRAY )
				arrayDepth++;
			else if ( t == JsonToken.END_ARRAY )
				arrayDepth--;

			//	If we are done object, return true to indicate a valid object
			if ( ( t == JsonToken.END_OBJECT || t == JsonToken.END_ARRAY ) && depth == 0 && arrayDepth == 0 )
				return true;

			//	Not first anymore
			first = false;
		}
	}

	/**
	 * Expects the parser just before the array, so START_ARRAY is read and ignored. Each
	 * START_OBJECT starts a new config that readFromJson consumes through its closing brace, and
	 * the loop stops on END_ARRAY, a null value or end of input. So [{...},{...}] gives two
	 * configs and null gives an empty list. Keys missing from an object keep the default
	 * constructor's values, such as a random toolConfigId.
	 */
	public static List<ToolConfig> readArrayFromJson( JsonParser jParser ) throws ManagedObjectTypeException, IOException, ParseException
	{
		List<ToolConfig> list = new ArrayList<>( );
		JsonToken t = null;

		//	Read all objects in array
		do
		{
			t = jParser.nextToken( );
			if ( t == JsonToken.START_OBJECT )
			{
				ToolConfig ToolConfig = new ToolConfig( );
				ToolConfig.readFromJson( jParser, true );
				list.add( ToolConfig );
			}
		}
		//	Keep on reading until either end array or we return null
		while ( t != JsonToken.VALUE_NULL && t != null && t != JsonToken.END_ARRAY );

		return list;
	}

	@Override
	public void clearChildObjects( )
	{

	}

	@Override
	public void removeInactiveChildren( )
	{

	}

	@Override
	public ToolConfig newObject( )
	{
		try
		{
			// Reflective no-argument construction, so the new object also gets the default
			// constructor's random id and dates; on failure the stack trace is printed and null is
			// returned.
			return ( ToolConfig ) this.getClass( ).newInstance( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
			return null;
		}
	}

	/**
	 * Used by the list readers. Unlike the single-argument form, it decodes assetIds with
	 * StringUtil.SQLStringToList, the counterpart of listToSQLString in writeContentValues.
	 */
	@Override
	public void readFromCursor( Cursor cursor, SQLiteDatabase database, boolean deleteFlag ) throws Exception
	{
		this.toolConfigId = cursor.getString( cursor.getColumnIndex( "toolConfigId" ) );
		this.assetIds = StringUtil.SQLStringToList( cursor.getString( cursor.getColumnIndex( "assetIds" ) ) );
		this.objectStatusId = cursor.getString( cursor.getColumnIndex( "objectStatusId" ) );
		this.rpm = cursor.getInt( cursor.getColumnIndex( "rpm" ) ) == 1;
		this.machineCategory = cursor.getString( cursor.getColumnIndex( "machineCategory" ) );
		this.toolId = cursor.getString( cursor.getColumnIndex( "toolId" ) );
		this.rootAssetId = cursor.getString( cursor.getColumnIndex( "rootAssetId" ) );
		this.createdDate = cursor.getLong( cursor.getColumnIndex( "createdDate" ) );
		this.dirtyFlag = cursor.getInt( cursor.getColumnIndex( "dirtyFlag" ) );
		this.modifiedDate = cursor.getLong( cursor.getColumnIndex( "modifiedDate" ) );
		this.objectStatusId = cursor.getString( cursor.getColumnIndex( "objectStatusId" ) );
		this.unitId = cursor.getString( cursor.getColumnIndex( "unitId" ) );
		this.baseValue = cursor.getDouble( cursor.getColumnIndex( "baseValue" ) );
	}

	/**
	 * Selects all columns of the row with this key, returning null when no row matches and
	 * otherwise building the object through the Cursor constructor.
	 */
	public static ToolConfig getFromDatabase( SQLiteDatabase database, String toolConfigId ) throws Exception
	{
		ToolConfig ToolConfig = null;
		Cursor cursor = database.query( getTableName( ToolConfig.class ), null, "toolConfigId = ?", new String[]{ toolConfigId }, null, null, null, null );

		try
		{
			cursor.moveToFirst( );
			if ( !cursor.isAfterLast( ) )
				ToolConfig = new ToolConfig( cursor );
		}
		catch ( Exception e )
		{
			throw e;
		}
		finally
		{
			cursor.close( );
		}
		return ToolConfig;
	}

	@Override
	public boolean existsInDatabase( SQLiteDatabase database )
	{

		// Returns true when at least one row has this toolConfigId, whatever its dirtyFlag.
		Cursor cursor = database.query( this.getTableName( ), null, "toolConfigId = ?", new String[]{ this.toolConfigId }, null, null, null, null );
		try
		{
			cursor.moveToFirst( );
			if ( !cursor.isAfterLast( ) )
			{
				return true;
			}
		}
		finally
		{
			cursor.close( );
		}
		return false;
	}

	/**
	 * Check if this tool config is modified locally by checking dirtyFlag and ModifiedDate against the database
	 *
	 * @param db
	 * @return
	 */
	public boolean isModifiedLocally( SQLiteDatabase db )
	{
		// Returns false when the row is absent, and also on any exception, after printing it and
		// reporting it through FirebaseCrashlyticsUtil.
		try
		{
			if ( !existsInDatabase( db ) )
				return  false;

			long thisDate = this.getModifiedDate( );
			long storedDate = 0;
			String flag = null;
			//	Just check the given tool config from db
			String sqlStatement = "Select dirtyFlag, modifiedDate from ToolConfig where " +
					"toolConfigId = ?";

			Cursor cursor = db.rawQuery( sqlStatement, new String[]{ this.toolConfigId } );
			if ( cursor != null )
			{
				try
				{
					// If several rows match, the values from the last one are kept.
					if ( cursor.moveToFirst( ) )
					{
						while ( !cursor.isAfterLast( ) )
						{
							flag = cursor.getString( 0 );
							storedDate = cursor.getLong( 1 );
							cursor.moveToNext( );
						}
					}
				}
				catch ( Exception e )
				{
					throw e;
				}
				finally
				{
					cursor.close( );
				}
			}

			// dirtyFlag is read as text and compared with the decimal string of DirtyFlag.None's
			// ordinal. The date test reduces to thisDate < storedDate, so thisDate 100 against
			// storedDate 150 gives true, while 150 against 100 with a None flag gives false.
			boolean isFlagNone = Integer.toString( NetworkManagedObject.DirtyFlag.None.ordinal( ) ).equalsIgnoreCase( flag );

			//	Modified if the stored flag is not None, or the stored date is newer than this one
			return !isFlagNone || ( thisDate <= storedDate && thisDate != storedDate );

		}
		catch ( Exception e )
		{
			e.printStackTrace( );
			FirebaseCrashlyticsUtil.recordException( e );
			return false;
		}

	}
}
