/*
 * Keeps an asset record, with its tree of sub-assets and its child lists (composite-view images,
 * view markers, alarms and one severity), in step across SQLite rows, Android Parcels, a
 * length-prefixed binary stream, JSON and REST calls. Every format keeps its own fixed field
 * order, and the reader and writer of each pair must change together: readFromParcel with
 * writeToParcel, and readFromStream with writeToStream. Loading a row with a database handle runs
 * readFromCursor, which queries each child table and recurses into sub-assets, so one read pulls
 * in the whole subtree. Static helpers walk the parentAssetId and rootAssetId links upward through
 * the Asset table, and several readers treat the literal string "null" as a missing id.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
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

/**
 * A node in the asset tree; the links are parentAssetId and rootAssetId in the table, and
 * subAssets in memory.
 */
@SuppressWarnings("serial")
public class Asset extends NetworkManagedObject {
	/**
	 * POST and PUT share this relative path, so only the HTTP verb decides between create and
	 * update.
	 */
	private static final String POST_ASSET = "asset";
	private static final String PUT_ASSET = "asset";

	/**
	 * Filled with assetId by networkDelete, giving "asset/<assetId>" under the service base URI.
	 */
	private static final String DELETE_ASSET_TEMPLATE = "asset/%s";


	//hierarchy related data -- nested structure to be used for populating all of the levels of asset hierarchy
	@FieldName("subAssets")
	public List<Asset> subAssets;
	
	/**
	 * The annotation name "compositeView" is the one getFieldNames(true) lists, while writeJson
	 * and readFromJson use the key "compositeViews".
	 */
	@FieldName("compositeView")
	public List<AssetImage> compositeViews;
	@FieldName("viewMarkers")
	public List<ViewMarker> viewMarkers;
	@FieldName("alarms")
	public List<Alarm> alarms;

	/**
	 * The key for every update, delete and existence query here, and the id stamped onto composite
	 * views that lack one.
	 */
	@FieldName("assetId")
	@PrimaryKey
	public String assetId;
	@FieldName("rootAssetId")
	public String rootAssetId;   // topmost parent
	@FieldName("parentAssetId")
	public String parentAssetId;   // immediate parent, if any - null OK
	@FieldName("organizationId")
	public String organizationId;
	/**
	 * Can be null on sub-assets, where getValidContainerId falls back to the root asset's
	 * container.
	 */
	@FieldName("containerId")
	public String containerId;
	@FieldName("assetTypeId")
	public String assetTypeId;
	@FieldName("adminDesc")
	public String adminDesc;
	/**
	 * Primitive, so it defaults to 0, and writeJson leaves it out when it is 0.
	 */
	@FieldName("assetNum")
	public int assetNum;
	@FieldName("phaseNum")
	public int phaseNum;
	@FieldName("defaultCompositeViewId")
	public String defaultCompositeViewId;

	/**
	 * In memory, this holds the newest AssetSeverity row for this asset; the JSON key is
	 * "assetSeverity", not the annotation name.
	 */
	@FieldName("severity")
	public AssetSeverity assetSeverity;

	/**
	 * Takes one positional parameter, the container id; selectListFromDatabase appends " AND
	 * dirtyFlag <> 3", so this text must end inside a WHERE clause.
	 */
	public static final String ASSET_LIST_SELECT = "Select Asset.* from "
			+"Asset where Asset.containerId=?";

	/**
	 * Selects top-level assets of one organization; like the constant above, it ends in a WHERE
	 * clause so the dirtyFlag filter can be appended.
	 */
	public static final String ASSET_LIST_SELECT_NO_PARENT = "Select Asset.* from "
			+"Asset where Asset.parentAssetId IS NULL AND Asset.organizationId=?";


	/**
	 * Used by CREATOR; all state comes from readFromParcel.
	 */
	public Asset(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Leaves every list null; used by the readers, which fill each field themselves.
	 */
	public Asset() {}

	/**
	 * Returns the top-level assets of a container, skipping rows with dirtyFlag 3, each loaded
	 * with its full subtree because the three-argument readFromCursor runs child queries; errors
	 * are printed and the rows read so far are returned.
	 */
	public static ArrayList<Asset> readAssetsByContainerId(String containerId, SQLiteDatabase database){
		String inputQuery = "select * from Asset where Asset.containerId = ? AND "
				+ "Asset.parentAssetId IS NULL AND "
				+ "Asset.dirtyFlag <> 3";

		// String.valueOf on a null id yields the text "null", so a null containerId matches only
		// rows that store that literal text.
		Cursor c = database.rawQuery(inputQuery, new String[]{String.valueOf(containerId)});
		ArrayList<Asset> assetList = new ArrayList<Asset>();
		try {
			while (c != null && c.moveToNext()){
				Asset asset = new Asset();
				asset.readFromCursor(c, database, false);
				assetList.add(asset);
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			c.close();
		}
		return assetList;
	}

	/**
	 * Looks up the container of one asset; if several rows match, the last one wins; returns null
	 * when no row matches or the query fails, and failures are logged to Crashlytics.
	 */
	public static String getContainerId(String assetId, SQLiteDatabase database){
		String inputQuery = "select Asset.containerId from Asset where Asset.assetId = ?";

		Cursor cursor = database.rawQuery(inputQuery, new String[]{String.valueOf(assetId)});

		String containerId = null;

		try{
		// The cursor is null-checked here and in finally, so a null cursor just yields null.
		while (cursor != null && cursor.moveToNext()) {
			containerId = cursor.getString(cursor.getColumnIndex("containerId"));
		}

		}catch(Exception e){
			Crashlytics.logException(e);
		}finally {
			if(cursor != null){
				cursor.close();
			}
		}

		return containerId;
	}

	/**
	 * Field order must match writeToParcel exactly; each read consumes the next value in sequence,
	 * so one extra or missing field shifts all later ones.
	 */
	@Override
	public void readFromParcel(Parcel in){
		assetId = in.readString();
		rootAssetId = in.readString();
		parentAssetId = in.readString();
		organizationId = in.readString();
		containerId = in.readString();
		assetTypeId = in.readString();
		adminDesc = in.readString();
		assetNum = in.readInt();
		phaseNum = in.readInt();
		// writeToParcel puts a presence byte before the severity, 1 when it follows and 0 when it
		// is absent.
		if (in.readByte() == 1){ assetSeverity = in.readParcelable(AssetSeverity.class.getClassLoader()); }
    	else{ assetSeverity = null; }
		// writeToParcel writes a null value in place of a missing list, and readArrayList turns
		// that back into null instead of an empty list.
		subAssets = in.readArrayList(Asset.class.getClassLoader());
		defaultCompositeViewId = in.readString();
		compositeViews = in.readArrayList(AssetImage.class.getClassLoader());
		viewMarkers = in.readArrayList(ViewMarker.class.getClassLoader());
		alarms = in.readArrayList(Alarm.class.getClassLoader());
		createdDate = in.readLong();
		dirtyFlag = in.readInt();
		modifiedDate = in.readLong();
		objectStatusId = in.readString();

	}

	/**
	 * Builds a new, unsaved asset: random UUID key, createdDate equal to modifiedDate, dirtyFlag
	 * at the None ordinal, and the same fixed status id that removeInactiveChildren keeps;
	 * viewMarkers and alarms stay null.
	 */
	public Asset(String organizationId){
		assetId = java.util.UUID.randomUUID().toString();
		compositeViews = new ArrayList<>();
		assetTypeId = null;
		this.organizationId = organizationId;
		adminDesc = "";
		createdDate = TimeUtil.getGMTTimeInMillis();
		dirtyFlag = DirtyFlag.None.ordinal();
		modifiedDate = createdDate;
		// This fixed status string must match the one compared in removeInactiveChildren, or new
		// children would be dropped there.
		objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
		subAssets = new ArrayList<>();
		compositeViews = new ArrayList<>();
	}

	/**
	 * Reads only the flat columns and loads no children.
	 */
	public Asset(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}

	/**
	 * Also loads severity, sub-assets, composite views, markers and alarms through the database.
	 */
	public Asset(Cursor c, SQLiteDatabase db) throws Exception {
		readFromCursor(c, db);
	}

	/**
	 * Walks up parentAssetId one query per level and returns the highest parent reached; for C→B→A
	 * it reads C (parent B), then B (parent A), then A (no parent, stop) and returns A; a
	 * top-level asset or an unknown id gives null.
	 */
	public static String getTopMostParentAssetId(SQLiteDatabase db, String assetId) {
		String topMostParentAssetId = null;
		try {
			String tableName = getTableName(Asset.class);
			String where = "assetId = ?";
			while(true) {
				Cursor cursor = db.query(tableName, null, where, new String[]{assetId}, null, null, null, null);
				try {

				// A missing row ends the walk; the last parent already found is kept as the
				// answer.
				if(cursor.getCount()>0) {
					if (cursor.moveToFirst()) {
						String parentAssetId = cursor.getString(cursor.getColumnIndex("parentAssetId"));
						// The text "null" counts as no parent, the same as SQL NULL.
						if(parentAssetId != null && !parentAssetId.equals("null")) {
							topMostParentAssetId = parentAssetId;
						}
						// assetId moves up even when the parent is null, so the check below stops
						// the loop at the top.
						assetId = parentAssetId;
					}
					if (assetId == null || assetId.equals("null")) {
						break;
					}
				} else {
					break;
				}
				} finally {
					// Each pass opens a new cursor, so the finally here closes it before the next
					// query.
					cursor.close();
				}
			}
		} catch (SQLiteException ex) {
			Crashlytics.logException(ex);
		}
		return topMostParentAssetId;
	}
	/**
	 * Collects adminDesc for the asset itself and then each ancestor, nearest first; for C→B→A the
	 * result is [desc of C, desc of B, desc of A]; an unknown id gives an empty list.
	 */
	public static ArrayList<String> getParentAssetList(SQLiteDatabase db, String assetId) {
		ArrayList<String> parentAssetList = new ArrayList<>();
		Cursor cursor = null;
		try {
			String tableName = getTableName(Asset.class);
			String where = "assetId = ?";
			while(true) {
				// Closes the cursor of the previous pass before requerying; the last cursor is
				// closed in finally.
				if (cursor != null) {
					cursor.close();
				}
				cursor = db.query(tableName, null, where, new String[]{assetId}, null, null, null, null);

				if(cursor.getCount()>0) {
					if (cursor.moveToFirst()) {
						String assetDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
						parentAssetList.add(assetDesc);
						String parentAssetId = cursor.getString(cursor.getColumnIndex("parentAssetId"));
						// Moving to the parent id drives the next pass; null or "null" stops the
						// walk below.
						assetId = parentAssetId;
					}
					if (assetId == null || assetId.equals("null")) {
						break;
					}
				} else {
					break;
				}
			}
		} catch (SQLiteException ex) {
			Log.e(ManagedObject.class.getSimpleName(), "Error fetching parent asset list");
			Crashlytics.logException(ex);
		} finally {
			cursor.close();
		}
		return parentAssetList;
	}
	/**
	 * Finds a container id: if the asset's own containerId is null or "null", it retries with the
	 * asset's rootAssetId; for sub-asset S with root R and R's container K, two queries return K.
	 */
	public static String getValidContainerId(SQLiteDatabase db, String assetId) {
		Cursor cursor = null;
		String containerId = null;
		String previousAssetId = assetId;
		try {
			String tableName = getTableName(Asset.class);
			String where = "assetId = ?";
			while(true) {
				if (cursor != null) {
					cursor.close();
				}
				// previousAssetId is the id being queried, not the previous one; it changes only
				// when the lookup jumps to the root.
				cursor = db.query(tableName, null, where, new String[]{previousAssetId}, null, null, null, null);

				if(cursor.getCount() > 0) {
					if(cursor.moveToFirst()) {
						containerId = cursor.getString(cursor.getColumnIndex("containerId"));
						if(containerId == null || containerId.equals("null")) {
							String rootAssetId = cursor.getString(cursor.getColumnIndex("rootAssetId"));
							// Stops when there is no root or the root is the id just queried,
							// which prevents requerying the same row.
							if(rootAssetId == null || rootAssetId.equals(previousAssetId)) {
								break;
							}
							previousAssetId = rootAssetId;
						}
					}
					// A real container id ends the loop; a null or "null" one has already switched
					// the query to the root above.
					if(containerId != null) {
						if(!containerId.equals("null")) {
							break;
						}
					}
				} else {
					break;
				}
			}
		} catch (SQLiteException ex) {
			Log.e(ManagedObject.class.getSimpleName(), "Error fetching parent asset list");
			Crashlytics.logException(ex);
		} finally {
			cursor.close();
		}
		return containerId;
	}
	/**
	 * Takes the asset itself and returns the composite view whose compositeViewId equals
	 * defaultCompositeViewId, otherwise the last view; with views [a, b, c] and default b, index 0
	 * misses and sets c, index 1 matches and returns b; an empty list, or any exception such as a
	 * null list, gives null.
	 */
	public static AssetImage getCompositeViewFromAssetId(Asset asset) {
		AssetImage compositeView;
		try {
			if (asset.compositeViews.size() > 0) {
				compositeView = asset.compositeViews.get(asset.compositeViews.size() - 1);
				for (int i = 0; i < asset.compositeViews.size(); i++) {
					compositeView = asset.compositeViews.get(i);
					if (asset.defaultCompositeViewId != null && asset.defaultCompositeViewId.equals(compositeView.compositeViewId)) {
						break;
					} else {
						// On a miss the result falls back to the last element, so if the loop
						// finishes without a break, the last view is returned.
						compositeView = asset.compositeViews.get(asset.compositeViews.size() - 1);
					}
				}
			}else{
                compositeView= null;
            }
		} catch (Exception ex) {
			ex.printStackTrace();
            compositeView= null;
		}
		return compositeView;
	}

	/**
	 * subAssets and compositeViews must be non-null here; viewMarkers is checked first, and alarms
	 * are left as they are.
	 */
	@Override
	public void clearChildObjects() {
		subAssets.clear();
  	    compositeViews.clear();
  	    if (viewMarkers != null) {
  	        viewMarkers.clear();
  	    }
		
	}

	/**
	 * Returns exactly two lists in fixed order, sub-assets first and composite views second; view
	 * markers and alarms are not included.
	 */
	@Override
	public List<List<NetworkManagedObject>> getChildObjects() {
		List<List<NetworkManagedObject>> listList = new ArrayList<List<NetworkManagedObject>>();

        List<NetworkManagedObject> carbonCopyObjects = new ArrayList<NetworkManagedObject>();
        List<NetworkManagedObject> subAssets = new ArrayList<NetworkManagedObject>();
		// Each composite view gets this asset's id before being handed out, so its parent link
		// matches even if it was never set.
		for (AssetImage assetImage : this.compositeViews) {
			assetImage.assetId = this.assetId;
		}
        carbonCopyObjects.addAll(compositeViews);
        subAssets.addAll(this.subAssets);
        listList.add(subAssets);
        listList.add(carbonCopyObjects);
		
		return listList;
	}

	@Override
	public APIResponse networkDelete(String authToken,
			Map<String, String> extraHeaders) throws Exception {

		String resourceFormatString = DELETE_ASSET_TEMPLATE;

		String urlString = String.format(resourceFormatString, assetId);
		String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), urlString);

		// Created by reflection as an empty response; NetworkUtil fills it with the result of the
		// call.
		APIResponse apiResponse = APIResponse.class.newInstance();

		NetworkUtil.networkDelete(fullUrl, authToken, extraHeaders, apiResponse);

		return apiResponse;
	}

		
	/**
	 * Sends this asset to the create endpoint and returns the asset parsed from the response body,
	 * a different object from this one.
	 */
	@Override
	public NetworkManagedObject networkPost(String authToken,
			Map<String, String> extraHeaders, SQLiteDatabase db) throws Exception {
		String resourceFormatString = POST_ASSET;

		// String.format with no arguments returns the path unchanged.
		String urlString = String.format(resourceFormatString);
		String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), urlString);

		AssetAPIResponse apiResponse = AssetAPIResponse.class.newInstance();

		NetworkUtil.networkPost(this, fullUrl, authToken, extraHeaders, apiResponse);

		return apiResponse.asset;
	}

	/**
	 * Same URL as networkPost, sent with PUT; the returned asset comes from the response.
	 */
	@Override
	public NetworkManagedObject networkPut(String authToken,
			Map<String, String> extraHeaders, SQLiteDatabase db) throws Exception {
		String resourceFormatString = PUT_ASSET;

		String urlString = String.format(resourceFormatString);
		String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), urlString);

		AssetAPIResponse apiResponse = AssetAPIResponse.class.newInstance();

		NetworkUtil.networkPut(this, fullUrl, authToken, extraHeaders, apiResponse);

		return apiResponse.asset;
	}
	
	/**
	 * Drops composite views and sub-assets whose objectStatusId differs, ignoring case, from the
	 * fixed status id set by the organization constructor; only these two lists are filtered, and
	 * the children of sub-assets are not.
	 */
	@Override
	public void removeInactiveChildren() {
		 // Remove all inactive children
        for (int i = 0; i < compositeViews.size(); i++) {
        	AssetImage childObject = compositeViews.get(i);
        	if (!childObject.objectStatusId.equalsIgnoreCase("5BBB9C16-BC4F-11E2-9678-15B654818C3B")) {
        		compositeViews.remove(i);
        		// remove shifts later items down one place, so the index steps back to check the
        		// item now at i; for [x (removed), y], i goes to -1 and then 0, so y is still
        		// checked.
        		i--;
        	}
        }
        
        for (int i = 0; i < subAssets.size(); i++) {
        	Asset child = subAssets.get(i);
        	if (!child.objectStatusId.equalsIgnoreCase("5BBB9C16-BC4F-11E2-9678-15B654818C3B")) {
        		subAssets.remove(i);
        		i--;
        	}
        }
	}

	/**
	 * Android rebuilds assets from a Parcel through this field.
	 */
	public static final Parcelable.Creator<Asset> CREATOR = new Parcelable.Creator<Asset>() {
    	
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };
	
	/**
	 * Order must mirror readFromParcel; null lists are written as a single null value, and
	 * severity gets a presence byte first.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(assetId);
		dest.writeString(rootAssetId);
		dest.writeString(parentAssetId);
		dest.writeString(organizationId);
		dest.writeString(containerId);
		dest.writeString(assetTypeId);
		dest.writeString(adminDesc);
		dest.writeInt(assetNum);
		dest.writeInt(phaseNum);
		if (assetSeverity != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(assetSeverity, 0);
        }
        else {
            dest.writeByte((byte)0);
        }
        if (subAssets != null) {
        	dest.writeList(subAssets);
        } else {
        	dest.writeValue(null);
        }
		dest.writeString(defaultCompositeViewId);
		if (compositeViews != null) {
        	dest.writeList(compositeViews);
        } else {
        	dest.writeValue(null);
        }
		if (viewMarkers != null) {
        	dest.writeList(viewMarkers);
        } else {
        	dest.writeValue(null);
        }
		if (alarms != null) {
        	dest.writeList(alarms);
        } else {
        	dest.writeValue(null);
        }
		dest.writeLong(createdDate);
		dest.writeInt(dirtyFlag);
		dest.writeLong(modifiedDate);
		dest.writeString(objectStatusId);
    }
    
	/**
	 * Expects the Intent extra to be a Bundle holding the asset under the key "data"; the Bundle
	 * must be present.
	 */
	public static Asset getExtra(Intent intent, String extra) {
		Bundle b = intent.getBundleExtra(extra);        
		Asset moData = b.getParcelable("data");        
	    return (Asset)moData;
	}

	/**
	 * Same layout as getExtra, but the Bundle holds an ArrayList under the key "list".
	 */
	public static ArrayList<Asset> getListExtra(Intent intent, String extra) {
		Bundle b = intent.getBundleExtra(extra);        
		ArrayList<Asset> moDataList = b.getParcelableArrayList("list");        
	    return moDataList;
	}
	
	/**
	 * Reads the asset stored under "data" in a Bundle already taken from an Intent.
	 */
	public static Asset staticReadFromBundle(Bundle b) throws IllegalAccessException {
		Asset parcelableData = b.getParcelable("data");        
		
	    Asset object = (Asset)parcelableData;
		return object;
	}
	
	/**
	 * Reads the asset list stored under "list".
	 */
	public static List<Asset> readListFromBundle(Bundle b) throws IllegalAccessException {
		ArrayList<Asset> parcelableData = b.getParcelableArrayList("list");        
		
	    return parcelableData;
	}
	
    // stream read / write

	/**
	 * Wraps the stream so that each array read blocks until the requested count is filled or the
	 * stream ends.
	 */
	private static InputStream fullReader(InputStream in) {
		return new FilterInputStream(in) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				int total = 0;
				// A plain InputStream.read may return fewer bytes than asked, so it loops until
				// len bytes are in or the stream ends.
				while (total < len) {
					int n = super.read(b, off + total, len - total);
					if (n < 0) {
						// A short read at the end returns the bytes read so far; -1 only when
						// nothing was read at all.
						return total == 0 ? -1 : total;
					}
					total += n;
				}
				return total;
			}
		};
	}

	/**
	 * Reads the layout written by writeToStream, in the same order: each string is a 4-byte length
	 * then its bytes, with length -1 for null; each list is a 4-byte count then that many nested
	 * records, with -1 for null; ints take 4 bytes and longs 8, decoded by the buffer
	 * getByteBuffer supplies.
	 */
	@Override
	public void readFromStream(InputStream is) throws Exception {
		
    	ByteBuffer bb;
    	int length;
    	byte[] bytes1;
    	byte keyWord;

    	is = fullReader(is);
    	bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		length = bb.getInt();
		if (length != -1) {
			bytes1 = new byte[length];
			is.read(bytes1);
			// new String with no charset uses the platform default, the same one writeToStream's
			// getBytes uses.
			this.assetId = new String(bytes1);
		} else {
			this.assetId = null;
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		length = bb.getInt();
		if (length != -1) {
			bytes1 = new byte[length];
			is.read(bytes1);
			this.rootAssetId = new String(bytes1);
		} else {
			this.rootAssetId = null;
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		length = bb.getInt();
		if (length != -1) {
			bytes1 = new byte[length];
			is.read(bytes1);
			this.parentAssetId = new String(bytes1);
		} else {
			this.parentAssetId = null;
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		length = bb.getInt();
		if (length != -1) {
			bytes1 = new byte[length];
			is.read(bytes1);
			this.organizationId = new String(bytes1);
		} else {
			this.organizationId = null;
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		length = bb.getInt();
		if (length != -1) {
			bytes1 = new byte[length];
			is.read(bytes1);
			this.containerId = new String(bytes1);
		} else {
			this.containerId = null;
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		length = bb.getInt();
		if (length != -1) {
			bytes1 = new byte[length];
			is.read(bytes1);
			this.assetTypeId = new String(bytes1);
		} else {
			this.assetTypeId = null;
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		length = bb.getInt();
		if (length != -1) {
			bytes1 = new byte[length];
			is.read(bytes1);
			this.adminDesc = new String(bytes1);
		} else {
			this.adminDesc = null;
		}

		// assetNum and phaseNum carry no null marker; they are always exactly 4 bytes.
		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		this.assetNum = bb.getInt();

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		this.phaseNum = bb.getInt();

		// writeToStream marks a present severity with 1 and a missing one with 0
		keyWord = (byte)is.read();
		// At end of stream, read() returns -1, which casts to a byte other than 1, so severity
		// becomes null.
		if (keyWord == 1) {
			this.assetSeverity = new AssetSeverity();
			this.assetSeverity.readFromStream(is);
		} else {
			this.assetSeverity = null;
		}

		// A count of 0 gives an empty list, while -1 gives null; each element reads its own nested
		// record, recursing through the sub-asset tree.
		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		length = bb.getInt();
		if (length != -1) {
			this.subAssets = new ArrayList<Asset>(length);
			for (int i = 0; i < length; i++) {
				Asset element = new Asset();
				element.readFromStream(is);
				this.subAssets.add(element);
			}
		} else {
			this.subAssets = null;
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		length = bb.getInt();
		if (length != -1) {
			bytes1 = new byte[length];
			is.read(bytes1);
			this.defaultCompositeViewId = new String(bytes1);
		} else {
			this.defaultCompositeViewId = null;
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		length = bb.getInt();
		if (length != -1) {
			this.compositeViews = new ArrayList<AssetImage>(length);
			for (int i = 0; i < length; i++) {
				AssetImage element = new AssetImage();
				element.readFromStream(is);
				this.compositeViews.add(element);
			}
		} else {
			this.compositeViews = null;
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		length = bb.getInt();
		if (length != -1) {
			this.viewMarkers = new ArrayList<ViewMarker>(length);
			for (int i = 0; i < length; i++) {
				ViewMarker element = new ViewMarker();
				element.readFromStream(is);
				this.viewMarkers.add(element);
			}
		} else {
			this.viewMarkers = null;
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		length = bb.getInt();
		if (length != -1) {
			this.alarms = new ArrayList<Alarm>(length);
			for (int i = 0; i < length; i++) {
				Alarm element = new Alarm();
				element.readFromStream(is);
				this.alarms.add(element);
			}
		} else {
			this.alarms = null;
		}

		// The dates are 8-byte longs, read to match writeToStream's putLong.
		bb = getByteBuffer(8);
		is.read(bb.array(), 0, 8);
		this.createdDate = bb.getLong();

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		this.dirtyFlag = bb.getInt();

		bb = getByteBuffer(8);
		is.read(bb.array(), 0, 8);
		this.modifiedDate = bb.getLong();

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		length = bb.getInt();
		if (length != -1) {
			bytes1 = new byte[length];
			is.read(bytes1);
			this.objectStatusId = new String(bytes1);
		} else {
			this.objectStatusId = null;
		}

	}

	/**
	 * Writes the layout readFromStream expects, field by field in the same order; for example,
	 * assetId "ab" becomes a 4-byte length 2 followed by the two bytes, and a null assetId becomes
	 * only the 4 bytes of -1.
	 */
	@Override
	public void writeToStream(OutputStream os) throws Exception {
		
    	ByteBuffer bb;
    	byte[] _bytes;
    	int length;

    	if (this.assetId != null) { 
        	_bytes = this.assetId.getBytes();
        	length = _bytes.length;
        	bb = this.getByteBuffer(4);
        	bb.putInt(length);
        	this.writeBuffer(os, bb);
        	os.write(_bytes);
		} else {
        	bb = this.getByteBuffer(4);
        	bb.putInt(-1);
        	this.writeBuffer(os, bb);
		}

    	if (this.rootAssetId != null) { 
        	_bytes = this.rootAssetId.getBytes();
        	length = _bytes.length;
        	bb = this.getByteBuffer(4);
        	bb.putInt(length);
        	this.writeBuffer(os, bb);
        	os.write(_bytes);
		} else {
        	bb = this.getByteBuffer(4);
        	bb.putInt(-1);
        	this.writeBuffer(os, bb);
		}

    	if (this.parentAssetId != null) { 
        	_bytes = this.parentAssetId.getBytes();
        	length = _bytes.length;
        	bb = this.getByteBuffer(4);
        	bb.putInt(length);
        	this.writeBuffer(os, bb);
        	os.write(_bytes);
		} else {
        	bb = this.getByteBuffer(4);
        	bb.putInt(-1);
        	this.writeBuffer(os, bb);
		}

    	if (this.organizationId != null) { 
        	_bytes = this.organizationId.getBytes();
        	length = _bytes.length;
        	bb = this.getByteBuffer(4);
        	bb.putInt(length);
        	this.writeBuffer(os, bb);
        	os.write(_bytes);
		} else {
        	bb = this.getByteBuffer(4);
        	bb.putInt(-1);
        	this.writeBuffer(os, bb);
		}

    	if (this.containerId != null) { 
        	_bytes = this.containerId.getBytes();
        	length = _bytes.length;
        	bb = this.getByteBuffer(4);
        	bb.putInt(length);
        	this.writeBuffer(os, bb);
        	os.write(_bytes);
		} else {
        	bb = this.getByteBuffer(4);
        	bb.putInt(-1);
        	this.writeBuffer(os, bb);
		}

    	if (this.assetTypeId != null) { 
        	_bytes = this.assetTypeId.getBytes();
        	length = _bytes.length;
        	bb = this.getByteBuffer(4);
        	bb.putInt(length);
        	this.writeBuffer(os, bb);
        	os.write(_bytes);
		} else {
        	bb = this.getByteBuffer(4);
        	bb.putInt(-1);
        	this.writeBuffer(os, bb);
		}

    	if (this.adminDesc != null) { 
        	_bytes = this.adminDesc.getBytes();
        	length = _bytes.length;
        	bb = this.getByteBuffer(4);
        	bb.putInt(length);
        	this.writeBuffer(os, bb);
        	os.write(_bytes);
		} else {
        	bb = this.getByteBuffer(4);
        	bb.putInt(-1);
        	this.writeBuffer(os, bb);
		}

    	bb = this.getByteBuffer(4);
    	bb.putInt(this.assetNum);
    	this.writeBuffer(os, bb);

    	bb = this.getByteBuffer(4);
    	bb.putInt(this.phaseNum);
    	this.writeBuffer(os, bb);

    	// A single presence byte comes before the severity record; readFromStream compares it to
    	// 1.
    	if (this.assetSeverity != null) {
    		os.write((byte)1);
    		this.assetSeverity.writeToStream(os);
    	} else {
    		os.write((byte)0);
    	}

    	// A size prefix and then each nested asset, written recursively; null lists get -1 so the
    	// reader can tell them apart from empty ones.
    	if (this.subAssets != null) {
        	bb = this.getByteBuffer(4);
        	bb.putInt(this.subAssets.size());
        	this.writeBuffer(os, bb);
        	for (Asset element : this.subAssets) {
        		element.writeToStream(os);
        	}
    	} else {
        	bb = this.getByteBuffer(4);
        	bb.putInt(-1);
        	this.writeBuffer(os, bb);
    	}

    	if (this.defaultCompositeViewId != null) { 
        	_bytes = this.defaultCompositeViewId.getBytes();
        	length = _bytes.length;
        	bb = this.getByteBuffer(4);
        	bb.putInt(length);
        	this.writeBuffer(os, bb);
        	os.write(_bytes);
		} else {
        	bb = this.getByteBuffer(4);
        	bb.putInt(-1);
        	this.writeBuffer(os, bb);
		}

    	if (this.compositeViews != null) {
        	bb = this.getByteBuffer(4);
        	bb.putInt(this.compositeViews.size());
        	this.writeBuffer(os, bb);
        	for (AssetImage element : this.compositeViews) {
        		element.writeToStream(os);
        	}
    	} else {
        	bb = this.getByteBuffer(4);
        	bb.putInt(-1);
        	this.writeBuffer(os, bb);
    	}

    	if (this.viewMarkers != null) {
        	bb = this.getByteBuffer(4);
        	bb.putInt(this.viewMarkers.size());
        	this.writeBuffer(os, bb);
        	for (ViewMarker element : this.viewMarkers) {
        		element.writeToStream(os);
        	}
    	} else {
        	bb = this.getByteBuffer(4);
        	bb.putInt(-1);
        	this.writeBuffer(os, bb);
    	}

    	if (this.alarms != null) {
        	bb = this.getByteBuffer(4);
        	bb.putInt(this.alarms.size());
        	this.writeBuffer(os, bb);
        	for (Alarm element : this.alarms) {
        		element.writeToStream(os);
        	}
    	} else {
        	bb = this.getByteBuffer(4);
        	bb.putInt(-1);
        	this.writeBuffer(os, bb);
    	}

    	bb = this.getByteBuffer(8);
    	bb.putLong(this.createdDate);
    	this.writeBuffer(os, bb);

    	bb = this.getByteBuffer(4);
    	bb.putInt(this.dirtyFlag);
    	this.writeBuffer(os, bb);

    	bb = this.getByteBuffer(8);
    	bb.putLong(this.modifiedDate);
    	this.writeBuffer(os, bb);

    	if (this.objectStatusId != null) { 
        	_bytes = this.objectStatusId.getBytes();
        	length = _bytes.length;
        	bb = this.getByteBuffer(4);
        	bb.putInt(length);
        	this.writeBuffer(os, bb);
        	os.write(_bytes);
		} else {
        	bb = this.getByteBuffer(4);
        	bb.putInt(-1);
        	this.writeBuffer(os, bb);
		}

    }

	/**
	 * Writes only the flat columns; children are stored by their own classes.
	 */
	@Override
	public void writeContentValues(ContentValues ins) throws IllegalAccessException, ManagedObjectTypeException{
		ins.put("assetId", this.assetId);
		ins.put("rootAssetId", this.rootAssetId);

		// A parentAssetId of "null" is set to a real null on this object itself before it is
		// stored, so the column holds SQL NULL, which the "IS NULL" queries above rely on.
		if(this.parentAssetId != null){
			if(this.parentAssetId.equals("null")){
				this.parentAssetId = null;
			}
		}
		ins.put("parentAssetId", this.parentAssetId);
		ins.put("organizationId", this.organizationId);
		ins.put("containerId", this.containerId);
		ins.put("assetTypeId", this.assetTypeId);
		ins.put("adminDesc", this.adminDesc);
		ins.put("assetNum", this.assetNum);
		ins.put("phaseNum", this.phaseNum);
		ins.put("defaultCompositeViewId", this.defaultCompositeViewId);
		ins.put("createdDate", this.createdDate);
		ins.put("dirtyFlag", this.dirtyFlag);
		ins.put("modifiedDate", this.modifiedDate);
		ins.put("objectStatusId", this.objectStatusId);
	}

	/**
	 * Inserts or replaces this row, since CONFLICT_REPLACE overwrites any row with the same key,
	 * and then inserts the severity, sub-assets, composite views, view markers and alarms,
	 * recursing down the tree.
	 */
	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues cv = new ContentValues();
		this.writeContentValues(cv);
		String tableName = getTableName();
		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
		
		if (this.assetSeverity !=null) {
			this.assetSeverity.insertIntoDatabase(db);
		}

        if (this.subAssets !=null) {
			for (Asset element : this.subAssets) {
                element.insertIntoDatabase(db);
			}
        }

        if (this.compositeViews !=null) {
			for (AssetImage element : this.compositeViews) {
				// Composite views with no owner id take this asset's id, so they can later be
				// found by their asset id.
				if (element.assetId == null) {
					element.assetId = this.assetId;
				}
                element.insertIntoDatabase(db);
			}
        }

        if (this.viewMarkers !=null) {
			for (ViewMarker element : this.viewMarkers) {
                element.insertIntoDatabase(db);
			}
        }

        if (this.alarms !=null) {
			for (Alarm element : this.alarms) {
                element.insertIntoDatabase(db);
			}
        }
	}

	/**
	 * Updates this row by assetId; if no row matched and insertIfNotExist is set, it inserts
	 * instead, and that insert already stores every child; children are updated only when
	 * fRecursive is true.
	 */
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive )
			throws Exception {
		ContentValues cv = new ContentValues();
		this.writeContentValues(cv);
		// Perform the update of this record.
		String tableName = this.getTableName();
		String where = "assetId = ?";
		String[] params = {this.assetId};
		int rowsUpdated = db.update(tableName, cv, where, params);
		
		// If there was nothing updated, that indicates an insert should occur.
		if (rowsUpdated == 0 && insertIfNotExist) {
            this.insertIntoDatabase(db);
		}
		
		if (fRecursive) {
			if (this.assetSeverity != null) {
				this.assetSeverity.updateInDatabase(db, insertIfNotExist, fRecursive);
			}
            if (this.subAssets != null) {
				for (Asset element : this.subAssets) {
                    element.updateInDatabase(db, insertIfNotExist, fRecursive);
				}
            }
            if (this.compositeViews != null) {
				for (AssetImage element : this.compositeViews) {
					if (element.assetId == null) {
						element.assetId = this.assetId;
					}
                    element.updateInDatabase(db, insertIfNotExist, fRecursive);
				}
            }
            if (this.viewMarkers != null) {
				for (ViewMarker element : this.viewMarkers) {
                    element.updateInDatabase(db, insertIfNotExist, fRecursive);
				}
            }
            if (this.alarms != null) {
				for (Alarm element : this.alarms) {
                    element.updateInDatabase(db, insertIfNotExist, fRecursive);
				}
            }
		}
	}

	/**
	 * Loads the direct children of parent through parentAssetId; each child is read with the
	 * database handle, so its own children load too, giving one query per node in the subtree.
	 */
	public static List<Asset> readListFromDatabase(SQLiteDatabase db, Asset parent,
			boolean returnDeleted) throws Exception {

		Asset mo = new Asset();
        List<Asset> moList = new ArrayList<Asset>();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		
		String where = "parentAssetId = ?";
		
		// Unless returnDeleted is set, rows with dirtyFlag 3 are skipped.
		if (!returnDeleted)
		{
			// We are querying on all non-deleted items.
			where += " AND dirtyFlag <> 3";
		}
		
        String[] params = { parent.assetId };
        Cursor c = db.query(tableName, columns, where, params, null, null, null, null);
        try {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // never runs and the list is empty.
            c.moveToFirst();
            while (c.isAfterLast() == false) {
            	mo.readFromCursor(c, db, returnDeleted);
                moList.add(mo);
                // A new Asset after each add keeps every list entry a separate object.
                mo = new Asset();
                c.moveToNext();
            }
        } finally {
            c.close();
        }
		return moList;
	}

/**
 * query is raw WHERE text with no bound parameters, so any values must already be written into it;
 * the dirtyFlag condition is appended after it.
 */
public static List<Asset> readListFromDatabase(SQLiteDatabase db, String query,
			boolean returnDeleted) throws Exception {

        Asset mo = new Asset();
        List<Asset> moList = new ArrayList<Asset>();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		
		String where = query;
		
		if (!returnDeleted)
		{
			// We are querying on all non-deleted items.
			where += " AND dirtyFlag <> 3";
		}
		
		
        Cursor c = db.query(tableName, columns, where, null, null, null, null, null);
        try {
            c.moveToFirst();
            while (c.isAfterLast() == false) {
            	mo.readFromCursor(c, db, returnDeleted);
                moList.add(mo);
                mo = new Asset();
                c.moveToNext();
            }
        } finally {
            c.close();
        }
		return moList;
	}

	/**
	 * select is a full SQL statement with ? placeholders filled from params; because " AND
	 * dirtyFlag <> 3" is appended, it must end in a WHERE condition, as ASSET_LIST_SELECT and
	 * ASSET_LIST_SELECT_NO_PARENT do.
	 */
	public static List<Asset> selectListFromDatabase(SQLiteDatabase db, String select, String[] params,
			boolean returnDeleted) throws Exception {

		Asset mo = new Asset();
		List<Asset> moList = new ArrayList<Asset>();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);

		String sqlQuery = select;

		if(!returnDeleted)
		{
			// We are querying on all non-deleted items.
			sqlQuery += " AND dirtyFlag <> 3";
		}
		
        Cursor c = db.rawQuery(sqlQuery, params);
        try {
            c.moveToFirst();
            while (c.isAfterLast() == false) {
            	mo.readFromCursor(c, db, returnDeleted);
                moList.add(mo);
                mo = new Asset();
                c.moveToNext();
            }
        } finally {
            c.close();
        }
		return moList;
	}
	
	/**
	 * Deletes this row and then, recursively, the severity, sub-assets, composite views and view
	 * markers; alarms are not deleted here. Returns true only when exactly one Asset row was
	 * removed, whatever the child deletes return.
	 */
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		String tableName = getTableName();
		String where = "assetId = ?";
		String[] params = {this.assetId};
		int count = db.delete(tableName, where, params);
		
		
		if (this.assetSeverity !=null) {
			this.assetSeverity.deleteFromDatabase(db);
		}
        if (this.subAssets !=null) {
			for (Asset element : this.subAssets) {
                element.deleteFromDatabase(db);
			}
        }
        if (this.compositeViews !=null) {
			for (AssetImage element : this.compositeViews) {
                element.deleteFromDatabase(db);
			}
        }
        if (this.viewMarkers !=null) {
			for (ViewMarker element : this.viewMarkers) {
                element.deleteFromDatabase(db);
			}
        }
		return (count != 1 ? false : true);
	}

	/**
	 * The 14 shallow names match the table columns used for queries; fDeep adds the 5 nested
	 * names, giving 19.
	 */
	@Override
	public String[] getFieldNames(boolean fDeep) {
		String[] fieldNames;
		if (fDeep) {
			fieldNames = new String[] {"assetId",
			"rootAssetId",
			"parentAssetId",
			"organizationId",
			"containerId",
			"assetTypeId",
			"adminDesc",
			"assetNum",
			"phaseNum",
			"defaultCompositeViewId",
			"createdDate",
			"dirtyFlag",
			"modifiedDate",
			"objectStatusId",
			"severity",
			"subAssets",
			"compositeView",
			"viewMarkers",
			"alarms"};
		} else {
			fieldNames = new String[] {"assetId","rootAssetId","parentAssetId","organizationId","containerId","assetTypeId","adminDesc","assetNum","phaseNum","defaultCompositeViewId","createdDate","dirtyFlag","modifiedDate","objectStatusId"};
		}
		return fieldNames;
	}

	/**
	 * Reads only the flat columns: no children, and no "null" string normalization.
	 */
	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		this.assetId = c.getString(c.getColumnIndex("assetId"));
		this.rootAssetId = c.getString(c.getColumnIndex("rootAssetId"));
		this.parentAssetId = c.getString(c.getColumnIndex("parentAssetId"));
		this.organizationId = c.getString(c.getColumnIndex("organizationId"));
		this.containerId = c.getString(c.getColumnIndex("containerId"));
		this.assetTypeId = c.getString(c.getColumnIndex("assetTypeId"));
		this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));
		this.assetNum = c.getInt(c.getColumnIndex("assetNum"));
		this.phaseNum = c.getInt(c.getColumnIndex("phaseNum"));
		this.defaultCompositeViewId = c.getString(c.getColumnIndex("defaultCompositeViewId"));
		this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
		this.dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	}

	/**
	 * Leaves out null strings, zero numbers, null severity and empty lists; a missing key keeps
	 * the reader's default, so assetNum 0 round-trips as 0. dirtyFlag is never written.
	 */
	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		if (this.assetId != null) {
			jw.name("assetId");
			jw.value(this.assetId);
		}
		if (this.rootAssetId != null) {
			jw.name("rootAssetId");
			jw.value(this.rootAssetId);
		}
		if (this.parentAssetId != null) {
			jw.name("parentAssetId");
			jw.value(this.parentAssetId);
		}
		if (this.organizationId != null) {
			jw.name("organizationId");
			jw.value(this.organizationId);
		}
		if (this.containerId != null) {
			jw.name("containerId");
			jw.value(this.containerId);
		}
		if (this.assetTypeId != null) {
			jw.name("assetTypeId");
			jw.value(this.assetTypeId);
		}
		if (this.adminDesc != null) {
			jw.name("adminDesc");
			jw.value(this.adminDesc);
		}
		if (this.assetNum != 0) {
			jw.name("assetNum");
			jw.value(this.assetNum);
		}
		if (this.phaseNum != 0) {
			jw.name("phaseNum");
			jw.value(this.phaseNum);
		}

		if (this.assetSeverity != null) {
			// The key is "assetSeverity", which is the one readFromJson looks for.
			jw.name("assetSeverity");
			this.assetSeverity.writeJson(jw);
        }

		if (this.subAssets != null && !this.subAssets.isEmpty()) {
			jw.name("subAssets");
			jw.beginArray();
			for (Asset moElement : this.subAssets) {
				moElement.writeJson(jw);
			}
			jw.endArray();
        }
		if (this.defaultCompositeViewId != null) {
			jw.name("defaultCompositeViewId");
			jw.value(this.defaultCompositeViewId);
		}

		if (this.compositeViews != null && !this.compositeViews.isEmpty()) {
			jw.name("compositeViews");
			jw.beginArray();
			for (AssetImage moElement : this.compositeViews) {
				moElement.writeJson(jw);
			}
			jw.endArray();
        }

		if (this.viewMarkers != null && !this.viewMarkers.isEmpty()) {
			jw.name("viewMarkers");
			jw.beginArray();
			for (ViewMarker moElement : this.viewMarkers) {
				moElement.writeJson(jw);
			}
			jw.endArray();
        }

		if (this.createdDate != 0) {
			jw.name("createdDate");
			jw.value(this.createdDate);
		}

		if (this.modifiedDate != 0) {
			jw.name("modifiedDate");
			jw.value(this.modifiedDate);
		}

		if (this.objectStatusId != null) {
			jw.name("objectStatusId");
			jw.value(this.objectStatusId);
		}

		if (this.alarms != null && !this.alarms.isEmpty()) {
			jw.name("alarms");
			jw.beginArray();
			for (Alarm moElement : this.alarms) {
				moElement.writeJson(jw);
			}
			jw.endArray();
        }

		jw.endObject();
	}

	/**
	 * Walks tokens while counting object and array depth, and assigns only fields met at object
	 * depth 1 outside any array; fStarted true means the caller already consumed the opening
	 * brace. For {"assetId":"a","assetNum":2} with fStarted false: the brace sets depth 1, both
	 * fields are taken, and the closing brace drops depth to 0, ending the loop with true.
	 */
	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {

		int objectDepth = 0;
		int arrayDepth = 0;

		if (fStarted) {
			objectDepth++;
		}

		JsonToken jsonToken;
		
		boolean firstToken = true;

		do {
			// break when at the end of the parent object
			jsonToken = jParser.nextToken();

			// A JSON null in place of the object returns false, which callers use to leave the
			// field null.
			if (firstToken && jsonToken == JsonToken.VALUE_NULL) {
				return false;
			}
			firstToken = false;

			if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
				String fieldName = jParser.getText();

				if (fieldName.equals("assetId")) {
					// Moves to the value token and takes its text; a JSON null yields the text
					// "null" here, the string that readFromCursor, writeContentValues and the
					// parent walkers treat as absent.
					jsonToken = jParser.nextToken();
					this.assetId = jParser.getText();
					continue;
				}

				if (fieldName.equals("rootAssetId")) {
					jsonToken = jParser.nextToken();
					this.rootAssetId = jParser.getText();
					continue;
				}

				if (fieldName.equals("parentAssetId")) {
					jsonToken = jParser.nextToken();
					this.parentAssetId = jParser.getText();
					continue;
				}

				if (fieldName.equals("organizationId")) {
					jsonToken = jParser.nextToken();
					this.organizationId = jParser.getText();
					continue;
				}

				if (fieldName.equals("containerId")) {
					jsonToken = jParser.nextToken();
					this.containerId = jParser.getText();
					continue;
				}

				if (fieldName.equals("assetTypeId")) {
					jsonToken = jParser.nextToken();
					this.assetTypeId = jParser.getText();
					continue;
				}

				if (fieldName.equals("adminDesc")) {
					jsonToken = jParser.nextToken();
					this.adminDesc = jParser.getText();
					continue;
				}

				if (fieldName.equals("assetNum")) {
					jsonToken = jParser.nextToken();
					this.assetNum = jParser.getIntValue();
					continue;
				}

				if (fieldName.equals("phaseNum")) {
					jsonToken = jParser.nextToken();
					this.phaseNum = jParser.getIntValue();
					continue;
				}

				if (fieldName.equals("assetSeverity")) {
                	// The severity parser starts at the value's own opening brace and consumes the
                	// whole object, so depth here stays unchanged.
                	this.assetSeverity = new AssetSeverity();
                	if (!this.assetSeverity.readFromJson(jParser, false))
					{
                		this.assetSeverity = null;
					}
                	continue;
                }

                if (fieldName.equals("subAssets")) {
                	// readArrayFromJson consumes the array up to its closing bracket, so the outer
                	// depth count is unaffected.
                	this.subAssets = Asset.readArrayFromJson(jParser);
                	continue;
                }

				if (fieldName.equals("defaultCompositeViewId")) {
					jsonToken = jParser.nextToken();
					this.defaultCompositeViewId = jParser.getText();
					continue;
				}

				if (fieldName.equals("compositeViews")) {
                	this.compositeViews = AssetImage.readArrayFromJson(jParser);
                	continue;
				}

				if (fieldName.equals("viewMarkers")) {
                	this.viewMarkers = ViewMarker.readArrayFromJson(jParser);
                	continue;
				}

				if (fieldName.equals("alarms")) {
                	this.alarms = Alarm.readArrayFromJson(jParser);
                	continue;
				}

				if (fieldName.equals("createdDate")) {
					jsonToken = jParser.nextToken();
					this.createdDate = jParser.getLongValue();
					continue;
				}

				if (fieldName.equals("dirtyFlag")) {
					jsonToken = jParser.nextToken();
					this.dirtyFlag = jParser.getIntValue();
					continue;
				}

				if (fieldName.equals("modifiedDate")) {
					jsonToken = jParser.nextToken();
					this.modifiedDate = jParser.getLongValue();
					continue;
				}

				if (fieldName.equals("objectStatusId")) {
					jsonToken = jParser.nextToken();
					this.objectStatusId = jParser.getText();
					continue;
				}

				// An unknown field's value is not skipped: a scalar falls through harmlessly, and
				// a nested object or array is tracked by the depth counters until it closes.
				continue;
			}

			if (jsonToken == JsonToken.START_OBJECT) {
				objectDepth++;
				continue;
			}
			if (jsonToken == JsonToken.END_OBJECT) {
				objectDepth--;
				continue;
			}
			if (jsonToken == JsonToken.START_ARRAY) {
				arrayDepth++;
				continue;
			}
			if (jsonToken == JsonToken.END_ARRAY) {
				arrayDepth--;
				continue;
			}
		} while ((jsonToken != JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY) 
				|| objectDepth != 0
				|| arrayDepth != 0);
		return true;

	}

	/**
	 * Called with the parser on the field name: the opening bracket matches nothing, each element
	 * object is parsed with fStarted true, and reading stops at the closing bracket; a JSON null
	 * ends the loop at once and returns an empty list, not null.
	 */
	public static List<Asset> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		List<Asset> moList = new ArrayList<Asset>();
		JsonToken jsonToken;
		do {
			jsonToken = jParser.nextToken();

			if (jsonToken == JsonToken.START_OBJECT) {
				Asset mo = new Asset();
				mo.readFromJson(jParser, true);
				moList.add(mo);
				continue;
			}
			
		} while ((jsonToken != JsonToken.VALUE_NULL) && (jsonToken != JsonToken.END_ARRAY));
		return moList;
	}

	/**
	 * Creates a blank instance of the runtime class by reflection, and returns null if that fails.
	 */
	public Asset newObject() {
		Asset mo = null;
		try {
			mo = this.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mo;
	}

	/**
	 * Fills every field and loads children; assetId is read first because the severity and child
	 * queries use it as their parameter.
	 */
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
		this.assetId = c.getString(c.getColumnIndex("assetId"));
		this.rootAssetId = c.getString(c.getColumnIndex("rootAssetId"));
		this.parentAssetId = c.getString(c.getColumnIndex("parentAssetId"));
		// Stored "null" text becomes a real null for parentAssetId, containerId and assetTypeId.
		if(parentAssetId != null){
			if(parentAssetId.equals("null")){
				parentAssetId = null;
			}
		}
		this.organizationId = c.getString(c.getColumnIndex("organizationId"));
		this.containerId = c.getString(c.getColumnIndex("containerId"));
		if(containerId != null){
			if(containerId.equals("null")){
				containerId = null;
			}
		}
		this.assetTypeId = c.getString(c.getColumnIndex("assetTypeId"));
		if(assetTypeId != null){
			if(assetTypeId.equals("null")){
				assetTypeId = null;
			}
		}
		this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));
		this.assetNum = c.getInt(c.getColumnIndex("assetNum"));
		this.phaseNum = c.getInt(c.getColumnIndex("phaseNum"));

		// Ordered by entryDate descending, so element 0 is the newest severity; with no rows,
		// assetSeverity keeps its current value.
		List<AssetSeverity> singleAssetSeverityList = AssetSeverity.selectListFromDatabase(db, "Select AssetSeverity.* from AssetSeverity  where AssetSeverity.assetId=? order by AssetSeverity.entryDate Desc", new String[] { this.assetId }, false);
		if (!singleAssetSeverityList.isEmpty()) {
			this.assetSeverity = singleAssetSeverityList.get(0);
		}
		// Recursive: every sub-asset runs this same method and loads its own subtree, filtered the
		// same way by returnDeleted.
		this.subAssets = Asset.readListFromDatabase(db, this, returnDeleted);
		this.defaultCompositeViewId = c.getString(c.getColumnIndex("defaultCompositeViewId"));
		this.compositeViews = AssetImage.readListFromDatabase(db, this, returnDeleted);
		this.viewMarkers = ViewMarker.readListFromDatabase(db, this, returnDeleted);
		this.alarms = Alarm.readListFromDatabase(db, this, returnDeleted);
		this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
		this.dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	}

    /**
     * Returns the asset with this key, fully loaded with its children, or null when there is no
     * such row.
     */
    public static Asset getFromDatabase(SQLiteDatabase db, String assetId) throws Exception {

        String tableName = getTableName(Asset.class);
        String where = "assetId = ?";
        Cursor cursor = db.query(tableName, null, where, new String[] { assetId }, null, null, null, null);
        
        try {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
            	return null;
            }
         return new Asset(cursor, db);
        } finally {
            cursor.close();
        }
    }

	/**
	 * True when at least one row has this assetId.
	 */
	public boolean existsInDatabase(SQLiteDatabase db) {
		String tableName = this.getTableName();
		String where = "assetId = ?";
		String[] params = {this.assetId};
		Cursor cursor = db.query(tableName, null, where, params, null, null, null, null);
		try {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				cursor.close();
				return true;
			}
			cursor.close();
			return false;
		} finally {
			cursor.close();
		}
	}
	/**
	 * Matches only another Asset, compared by assetId.
	 */
	@Override
	public boolean hasSameId(NetworkManagedObject nmo) {
		if(nmo == null || !(nmo instanceof Asset)){
			return false;
		}
		Asset asset = (Asset)nmo;
		return asset.assetId.equals(this.assetId);
	}
}
