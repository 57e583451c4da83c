/*
 * Models an asset record kept in the local SQLite Asset table, passed between Android components
 * as a Parcelable, written to a binary stream, and exchanged with a web service as JSON. An asset
 * can hold nested sub-assets, composite-view images, view markers, alarms, tool configs and a
 * severity. The cursor readers build Asset objects: readFromCursor(cursor, database,
 * includeDeleted) loads the whole subtree by recursing through the child tables, while the
 * one-argument version reads only the Asset columns. Insert, update and delete write the Asset row
 * and then walk the child lists, so one call touches the whole tree. Each serialized form has a
 * paired read and write method that depends on a fixed field order or on matching names, so the
 * two must be changed together. Static helpers walk the hierarchy row by row through parentAssetId
 * and rootAssetId links, and many queries leave out rows whose dirtyFlag is 3.
 */
package com.syrirel.asset.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.alarm.database.Alarm;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.fluketools.database.ToolConfig;
import com.syrirel.fluketools.database.ViewMarker;
import com.syrirel.ui.LazyList;
import com.syrirel.util.Constants;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkDownloader;
import com.syrirel.util.NetworkUtil;
import com.google.common.base.Joiner;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.StringUtil;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Equality and hashing depend only on assetId, so two instances loaded separately for the same row
 * compare equal even if their other fields differ.
 */
public class Asset extends NetworkManagedObject {

  /**
   * Binds the container id to the single ? parameter. Unlike selectAssets, it applies no
   * parentAssetId or dirtyFlag filter, so it returns sub-assets and rows with any flag.
   */
  public static final String ASSET_LIST_SELECT = "Select Asset.* from Asset where Asset.containerId=?";

  /**
   * PUT and POST share the same relative path. networkPut and networkPost differ only in the HTTP
   * method used, not in the URL.
   */
  private static final String PUT_ASSET = "asset";
  private static final String POST_ASSET = "asset";

  /**
   * Formatted with assetId, so id A1 gives the path asset/A1. Both networkDelete and getAssetInfo
   * use it.
   */
  private static final String DELETE_ASSET_TEMPLATE = "asset/%s";

  public static final String SAMPLE_ASSET_MOTOR = "Motor";
  public static final String SAMPLE_ASSET_DISTRIBUTION_PANEL = "Distribution Panel";


  /**
   * Android uses this creator to rebuild an Asset from a Parcel. createFromParcel goes through the
   * Parcel constructor, which delegates to readFromParcel, so the field order of writeToParcel
   * governs what comes back.
   */
  public static final Parcelable.Creator<Asset> CREATOR
      = new Parcelable.Creator<Asset>() {
    public Asset createFromParcel(Parcel in) {
      return new Asset(in);
    }

    public Asset[] newArray(int size) {
      return new Asset[size];
    }
  };

  /**
   * Table key used by every single-row lookup, by equals, hashCode and hasSameId, and as the
   * parent key when the child tables are loaded. The organization constructor fills it with a
   * random UUID string.
   */
  @FieldName("assetId")
  @PrimaryKey
  public String assetId;

  /**
   * getContainerId follows this link when a row has no container. createAsset sets it to the
   * containerId. networkPut clears it before sending when it equals assetId, then replaces it with
   * the server's value.
   */
  @FieldName("rootAssetId")
  public String rootAssetId;

  /**
   * Null for top-level assets, and several queries select only those rows. Child lists are loaded
   * by querying this column. Stored rows may hold the literal text null, which the readers and
   * writeContentValues turn into a real null.
   */
  @FieldName("parentAssetId")
  public String parentAssetId;

  @FieldName("organizationId")
  public String organizationId;

  /**
   * A stored value may be the text null. The full cursor reader converts that to null, and
   * getContainerId treats it as missing and climbs to the root asset.
   */
  @FieldName("containerId")
  public String containerId;

  @FieldName("assetTypeId")
  public String assetTypeId;

  @FieldName("adminDesc")
  public String adminDesc;

  /**
   * writeJson omits this field when it is 0, so a reader of that JSON keeps its own default.
   */
  @FieldName("assetNum")
  public int assetNum;

  @FieldName("phaseNum")
  public int phaseNum;

  /**
   * When loaded from the database this holds the AssetSeverity row with the newest entryDate. JSON
   * uses the key assetSeverity for it, not the annotation's name.
   */
  @FieldName("severity")
  public AssetSeverity assetSeverity;

  @FieldName("defaultCompositeViewId")
  public String defaultCompositeViewId;

  /**
   * Rows whose parentAssetId is this assetId. They are loaded, stored and deleted recursively, so
   * one asset may carry a tree of any depth. networkPost empties this list before sending.
   */
  @FieldName("subAssets")
  public List<Asset> subAssets;

  /**
   * JSON reads and writes this list under the key compositeViews, which differs from the
   * annotation name compositeView.
   */
  @FieldName("compositeView")
  public List<AssetImage> compositeViews;

  @FieldName("viewMarkers")
  public List<ViewMarker> viewMarkers;

  @FieldName("alarms")
  public List<Alarm> alarms;

  @FieldName("toolConfigs")
  public List<ToolConfig> toolConfigs;

  @FieldName("serialNum")
  public String serialNum;


  //LocalOnly feilds
  @FieldName("isSearched")
  @LocalOnly
  public boolean isSearched;

  /**
   * Restores every field in the order writeToParcel wrote them.
   */
  public Asset(Parcel parcel) {

    readFromParcel(parcel);

  }

  /**
   * Returns top-level assets of one container, skipping rows with dirtyFlag 3.
   * additionalQueryAppend is added as raw SQL after the last condition, so it must be text that
   * can follow a WHERE condition, or an empty string. Rows are built only when the LazyList asks
   * for them.
   */
  public static LazyList<Asset> selectAssets(final SQLiteDatabase database, String containerId, String additionalQueryAppend) {
    String SELECT_ACTIVE_ASSETS_BY_CONTAINER_ID = "select * from Asset where Asset" + "." + "containerId = ?"
        + " AND Asset.parentAssetId IS NULL "
        + "AND Asset.dirtyFlag <> 3 " + additionalQueryAppend;

    return getLazyListFromCursor(database, SELECT_ACTIVE_ASSETS_BY_CONTAINER_ID,
        new String[]{String.valueOf(containerId)});
  }
  /**
   * Like selectAssets, but also keeps only assets whose type id is in assetTypeIdList and whose
   * newest severity row has a severityId in statusIdList. StringUtil renders each list into the
   * text of its IN (...) clause.
   */
  public static LazyList<Asset> selectFilterAssets(final SQLiteDatabase database,
      List<String> assetTypeIdList,
      List<String> statusIdList,
      String containerId,
      String additionalQueryAppend) {

    // The correlated subquery picks the AssetSeverity row with the latest entryDate for each
    // asset. Without it, an asset with three severity entries could match up to three times. Since
    // the join equates the two assetId columns, either one a cursor finds by name holds the same
    // value.
    String SELECT_FILTER_ASSETS = "select * from Asset INNER JOIN AssetSeverity"
        + " where Asset.assetId = AssetSeverity.assetId "
        + "AND Asset.assetTypeId IN (" + StringUtil.listToSQLString(assetTypeIdList) + ") "
        + "AND AssetSeverity.assetSeverityId ="
        + " (select AssetSeverity.assetSeverityId from AssetSeverity"
        + " where AssetSeverity.assetId = Asset.assetId ORDER BY AssetSeverity.entryDate DESC LIMIT 1) "
        + "AND severityId IN (" + StringUtil.listToSQLString(statusIdList) + ") "
        + "AND Asset.containerId = ?"
        + " AND Asset.parentAssetId IS NULL "
        + "AND Asset.dirtyFlag <> 3 " + additionalQueryAppend;

    return getLazyListFromCursor(database, SELECT_FILTER_ASSETS, new String[]{String.valueOf(containerId)});
  }

  /**
   * Despite the name, returns the createdDate of the earliest-created matching row, found with
   * order by createdDate asc LIMIT 1. Rows with dirtyFlag 3 or isSearched 1 are skipped. Returns 0
   * only when reading throws.
   */
  public static long getLastModifiedDate(SQLiteDatabase database, String whereClause){
    // whereClause is inserted as raw SQL with no bound arguments, so the caller must pass a
    // complete condition, and it comes before the AND clauses added here.
    String SELECT_LAST_MODIFIED = "select * from Asset where " + whereClause + " "
        + " AND Asset.dirtyFlag <> 3 "
        + "And Asset.isSearched <> 1 order by createdDate asc LIMIT 1";
    Cursor cursor = database.rawQuery(SELECT_LAST_MODIFIED, null);
    Asset asset = new Asset();
    try{
      // With LIMIT 1 the loop runs at most once. If no row matches, the result is whatever
      // createdDate the no-argument constructor left.
      while (cursor != null && cursor.moveToNext()) {
        asset.readFromCursor(cursor, database, false);
      }
      return asset.createdDate;
    }catch (Exception e){
      e.printStackTrace();
      FirebaseCrashlyticsUtil.recordException(e);
    }finally {
      if(cursor!=null){
        cursor.close();
      }
    }

    return 0;
  }

  /**
   * Runs the query once and hands the open cursor to a LazyList. Each Asset is built only when its
   * position is requested, and each build runs the full subtree load for that row.
   */
  private static LazyList<Asset> getLazyListFromCursor(final SQLiteDatabase database, String query, String[] args) {
    final Cursor cursor = database.rawQuery(query, args);

    return new LazyList<Asset>(cursor, new LazyList.ItemFactory<Asset>() {
      @Override
      public Asset create(Cursor cursor, int position) {

        final Asset asset = new Asset();
        // The factory shares a single cursor across all positions, so it must move to the
        // requested row before reading. If a read fails, the error is logged and reported, and the
        // partly filled Asset is still returned.
        cursor.moveToPosition(position);
        try {
          asset.readFromCursor(cursor, database, false);
        } catch (Exception e) {
          e.printStackTrace();
          FirebaseCrashlyticsUtil.recordException(e);
        }
        return asset;
      }
    });
  }

  /**
   * Only an exact Asset class matches, not a subclass. Two assets are equal when their assetId
   * strings are equal.
   */
  @Override public boolean equals(Object o) {
    if (o == null || o.getClass() != this.getClass()) {
      return false;
    }
    Asset a = (Asset) o;
    return a.assetId.equals(this.assetId);
  }

  /**
   * Hashes the same single field that equals compares, so the two stay consistent in hash-based
   * collections.
   */
  @Override public int hashCode() {
    return Objects.hash(assetId);
  }

  /**
   * Builds a new local asset. It gets a random id, createdDate and modifiedDate set to the same
   * GMT millisecond value, dirtyFlag set to None, the fixed status id string that
   * removeInactiveChildren checks against, and empty sub-asset and image lists. viewMarkers,
   * alarms and toolConfigs stay null.
   */
  public Asset(String organizationId) {
    super();
    assetId = UUID.randomUUID().toString();
    compositeViews = new ArrayList<AssetImage>();
    assetTypeId = null;
    this.organizationId = organizationId;
    adminDesc = "";
    createdDate = TimeUtil.getGMTTimeInMillis();
    dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal();
    modifiedDate = createdDate;
    objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
    subAssets = new ArrayList<Asset>();
    compositeViews = new ArrayList<>();
  }

  /**
   * Leaves every field at its default. Callers fill it afterwards with a read from a cursor,
   * parcel, stream or JSON.
   */
  public Asset() {
    super();
  }

  /**
   * Reads only the Asset columns from the current cursor row, with no child tables.
   */
  public Asset(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
    super();
    readFromCursor(cursor);
  }

  /**
   * Reads the current row and then loads its severity and all child lists through the database.
   */
  public Asset(Cursor cursor, SQLiteDatabase database) throws Exception {
    super();
    readFromCursor(cursor, database, false);
  }

  /**
   * Requests one asset from the service at asset/<id>, using the same template as deletion. The
   * response object is created by reflection and given to NetworkDownloader with the activity. The
   * download result is not returned here.
   */
  public static void getAssetInfo(BroadcastReceiverActivity activity, String assetId) {
    String path = String.format(DELETE_ASSET_TEMPLATE, assetId);
    String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), path);
    AssetAPIResponse response = null;

    try {
      response = AssetAPIResponse.class.newInstance();
    } catch (InstantiationException | IllegalAccessException e) {
      e.printStackTrace();
      FirebaseCrashlyticsUtil.recordException(e);
    }

    NetworkDownloader.downloadData(url, response, activity);
  }

  /**********************************************************************************************
   * Asset Navigation
   **********************************************************************************************/

  /*
  Read Assets Based on Container's ID
   */
  public static ArrayList<Asset> readAssetsByContainerId(String containerId, SQLiteDatabase database) {
    // Eager version of selectAssets with no appended SQL. Every row's whole subtree is loaded
    // before the method returns. On an exception the stack trace is printed and the rows read so
    // far are returned.
    String SELECT_ACTIVE_ASSETS_BY_CONTAINER_ID = "select * from Asset where Asset" + "." + "containerId = ?"
        + " AND Asset.parentAssetId IS NULL "
        + "AND Asset.dirtyFlag <> 3";
    Cursor cursor = database.rawQuery(SELECT_ACTIVE_ASSETS_BY_CONTAINER_ID, new String[]{String.valueOf(containerId)});
    ArrayList<Asset> list = new ArrayList<Asset>();
    try {
      while (cursor != null && cursor.moveToNext()) {
        Asset asset = new Asset();
        asset.readFromCursor(cursor, database, false);
        list.add(asset);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      cursor.close();
    }
    return list;
  }

  public static ArrayList<Asset> readAssetsByAssetIdList(Set<String> assetIdList, SQLiteDatabase database) {

    // DBUtils builds the IN expression from the ids directly, so this query has no bound
    // parameters. Only top-level rows whose dirtyFlag is not 3 come back, so a sub-asset id in the
    // set matches nothing.
    final String SELECT_ASSET = "select * from " + "Asset" + " where " + "Asset" + "." + "assetId" +
        " IN " + DBUtils.createInExpr(assetIdList.toArray(new String[assetIdList.size()])) + " AND " + "Asset"
        + "." + "parentAssetId" + " IS NULL AND " + "Asset" + "." + "dirtyFlag" + " <> 3";

    Cursor cursor = database.rawQuery(SELECT_ASSET, null);
    ArrayList<Asset> list = new ArrayList<Asset>();
    try {
      while (cursor != null && cursor.moveToNext()) {
        Asset asset = new Asset();
        asset.readFromCursor(cursor, database, false);
        list.add(asset);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      cursor.close();
    }
    return list;
  }

  /**
   * Returns -1 when no row has this id. If several rows matched, the last one read would win.
   * Errors are logged and reported rather than thrown.
   */
  public static int readDirtyFlag(String assetId, SQLiteDatabase database) {
    String SELECT_ASSET = "select dirtyFlag from Asset where Asset.assetId = ?";
    Cursor cursor = database.rawQuery(SELECT_ASSET, new String[]{String.valueOf(assetId)});
    int dirtyFlag = -1;
    try {
      while (cursor != null && cursor.moveToNext()) {
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
      }
    } catch (Exception e) {
      e.printStackTrace();
      FirebaseCrashlyticsUtil.recordException(e);
    } finally {
      cursor.close();
    }
    return dirtyFlag;
  }

    /**********************************************************************************************
     * Asset Object Layer
     **********************************************************************************************/

  public static AssetImage getCompositeViewFromAssetId(Asset asset) {

    // Returns the image whose compositeViewId equals defaultCompositeViewId. Otherwise it returns
    // the last image in the list, or null when the list is empty. For views [A, B, C] with default
    // B it returns B; with default null it returns C. Exceptions are printed and the last image
    // reached is returned.
    AssetImage assetImage = null;
    try {

      if (asset.compositeViews.size() > 0) {
        for (int i = 0; i < asset.compositeViews.size(); i++) {
          assetImage = asset.compositeViews.get(i);
          if (asset.defaultCompositeViewId != null) {
            if (asset.defaultCompositeViewId.equals(assetImage.compositeViewId)) {
              return assetImage;
            }
          }

        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return assetImage;
  }

  /**
   * Empties sub-assets, images and, when present, view markers. The alarms and toolConfigs lists
   * are left as they are.
   */
  @Override public void clearChildObjects() {
    subAssets.clear();
    compositeViews.clear();
    if (viewMarkers != null) {
      viewMarkers.clear();
    }
  }

  /**
   * Groups children by type in the order alarms, tool configs, sub-assets, images. The alarm and
   * tool-config groups are present only when those lists are non-null, so the result has two to
   * four entries. View markers and the severity are not included.
   */
  @Override public List<List<NetworkManagedObject>> getChildObjects() {
    List<List<NetworkManagedObject>> list = new ArrayList<>();
    List<NetworkManagedObject> viewList = new ArrayList<>();
    List<NetworkManagedObject> assetList = new ArrayList<>();
    // Raw List types let the Alarm and ToolConfig groups be added to the typed outer list without
    // a generic element check.
    List alarmList = new ArrayList<>();
    List toolConfigList = new ArrayList<>();

    // Each image is stamped with this asset's id before being handed out, so a child saved on its
    // own points at this parent.
    for (AssetImage assetImage : compositeViews) {
      assetImage.assetId = assetId;
    }

    viewList.addAll(compositeViews);
    assetList.addAll(subAssets);
    if(alarms != null) {
      alarmList.addAll(alarms);
      list.add(alarmList);
    }
    if(toolConfigs != null) {
      toolConfigList.addAll(toolConfigs);
      list.add(toolConfigList);
    }
    list.add(assetList);
    list.add(viewList);
    return list;
  }

  /**
   * Sends an HTTP DELETE to asset/<assetId> and returns the response object that NetworkUtil
   * filled in.
   */
  @Override public APIResponse networkDelete(String authHeaderString, Map<String, String> headers) throws Exception {
    String path = String.format(DELETE_ASSET_TEMPLATE, assetId);
    String deleteUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), path);
    APIResponse response = (APIResponse) APIResponse.class.newInstance();
    NetworkUtil.networkDelete(deleteUrl, authHeaderString, headers, response);
    return response;
  }

  /**
   * Posts this asset to the asset path and returns the asset that the service sends back.
   */
  @Override
  public NetworkManagedObject networkPost(String authHeaderString, Map<String, String> headers, SQLiteDatabase database)
      throws Exception {
    String postUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), POST_ASSET);
    AssetAPIResponse response = (AssetAPIResponse) AssetAPIResponse.class.newInstance();
    // The sub-asset list is emptied before the post, so the request body has no nested assets.
    // This also removes them from this in-memory object.
    if (subAssets != null) {
      subAssets.clear();
    }
    NetworkUtil.networkPost(this, postUrl, authHeaderString, headers, response);
    return response.asset;
  }

  /**
   * Puts this asset to the asset path, then copies the server's rootAssetId back into this object
   * and returns the asset from the response.
   */
  @Override public NetworkManagedObject networkPut(String authHeaderString, Map<String, String> headers, SQLiteDatabase database)
      throws Exception {
    String putUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), PUT_ASSET);
    AssetAPIResponse response = (AssetAPIResponse) AssetAPIResponse.class.newInstance();
    // A root pointing at the asset itself is sent as null. For example, assetId a1 with
    // rootAssetId A1 matches, because the comparison ignores case.
    if (assetId.equalsIgnoreCase(rootAssetId)) {
      rootAssetId = null;
    }
    NetworkUtil.networkPut(this, putUrl, authHeaderString, headers, response);
    rootAssetId = response.asset.rootAssetId;

    return response.asset;
  }

  /**
   * Drops each image and sub-asset whose objectStatusId differs, ignoring case, from the status
   * string the organization constructor assigns.
   */
  @Override public void removeInactiveChildren() {
    for (int i = 0; i < compositeViews.size(); i++) {
      if (!compositeViews.get(i).objectStatusId.equalsIgnoreCase("5BBB9C16-BC4F-11E2-9678-15B654818C3B")) {
        // Stepping i back after a removal makes the element that shifted into slot i be checked
        // too. With [X, Y, Z] where X and Y are dropped, i returns to 0 twice before Z is kept.
        compositeViews.remove(i);
        i--;
      }
    }
    for (int i = 0; i < subAssets.size(); i++) {
      if (!subAssets.get(i).objectStatusId.equalsIgnoreCase("5BBB9C16-BC4F-11E2-9678-15B654818C3B")) {
        subAssets.remove(i);
        i--;
      }
    }
  }

  /**
   * Finds the asset id for a serial number within one organization, skipping rows with dirtyFlag
   * 3. Returns null when none match. If several match, the last row read wins. The
   * try-with-resources block closes the cursor even if reading throws.
   */
  public static String getAssetId(String serialNumber, SQLiteDatabase database, String organizationId){
    final String SELECT_ASSET = "select assetId from Asset where Asset.serialNum = ? AND dirtyFlag <> 3"
        + " AND organizationId = ?";

    String assetId = null;
    try (Cursor cursor = database.rawQuery(SELECT_ASSET,
        new String[]{String.valueOf(serialNumber), String.valueOf(organizationId)})) {
      while (cursor != null && cursor.moveToNext()) {
        assetId = cursor.getString(cursor.getColumnIndex("assetId"));
      }
    } catch (Exception e) {
      e.printStackTrace();
      FirebaseCrashlyticsUtil.recordException(e);
    }
    return assetId;
  }

  /**
   * Field order here must match readFromParcel exactly, because a Parcel carries no field names.
   * Adding a field means adding it at the same position in both methods.
   */
  @Override public void writeToParcel(Parcel parcel, int flags) {

    parcel.writeString(assetId);
    parcel.writeString(rootAssetId);
    parcel.writeString(parentAssetId);
    parcel.writeString(organizationId);
    parcel.writeString(containerId);
    parcel.writeString(assetTypeId);
    parcel.writeString(adminDesc);
    parcel.writeInt(assetNum);
    parcel.writeInt(phaseNum);

    // A leading byte of 1 or 0 tells readFromParcel whether a severity Parcelable follows.
    if (assetSeverity != null) {
      parcel.writeByte((byte) (0x01));
      parcel.writeParcelable(assetSeverity, 0);
    } else {
      parcel.writeByte((byte) (0x00));
    }
    // A null list is written as a null value, and readArrayList on the reading side turns it back
    // into null. Android's own list encoding restores the element types.
    if (subAssets != null) {
      parcel.writeList(subAssets);
    } else {
      parcel.writeValue(null);
    }

    parcel.writeString(defaultCompositeViewId);

    if (compositeViews != null) {
      parcel.writeList(compositeViews);
    } else {
      parcel.writeValue(null);
    }

    if (viewMarkers != null) {
      parcel.writeList(viewMarkers);
    } else {
      parcel.writeValue(null);
    }

    if (alarms != null) {
      parcel.writeList(alarms);
    } else {
      parcel.writeValue(null);
    }

    if (toolConfigs != null) {
      parcel.writeList(toolConfigs);
    } else {
      parcel.writeValue(null);
    }

    parcel.writeLong(createdDate);
    parcel.writeInt(dirtyFlag);
    parcel.writeLong(modifiedDate);
    parcel.writeString(objectStatusId);
    parcel.writeInt((isSearched) ? 1 : 0);
    parcel.writeString(serialNum);
  }

  /**
   * Expects the Bundle stored under key to hold the asset under the inner key data.
   */
  public static Asset getExtra(Intent intent, String key) {
    Bundle args = intent.getBundleExtra(key);
    return (Asset) args.getParcelable("data");
  }

  /**
   * Expects the Bundle stored under key to hold the assets under the inner key list.
   */
  public static ArrayList<Asset> getListExtra(Intent intent, String key) {
    Bundle args = intent.getBundleExtra(key);
    return args.getParcelableArrayList("list");
  }

  /**
   * Mirrors writeToParcel field for field. Each list is rebuilt with its element class's loader so
   * the nested Parcelables can be created.
   */
  @Override public void readFromParcel(Parcel parcel) {
    assetId = parcel.readString();
    rootAssetId = parcel.readString();
    parentAssetId = parcel.readString();
    organizationId = parcel.readString();
    containerId = parcel.readString();
    assetTypeId = parcel.readString();
    adminDesc = parcel.readString();
    assetNum = parcel.readInt();
    phaseNum = parcel.readInt();

    if (parcel.readByte() == 0x01) {
      assetSeverity = parcel.readParcelable(AssetSeverity.class.getClassLoader());
    } else {
      assetSeverity = null;
    }
    subAssets = parcel.readArrayList(Asset.class.getClassLoader());

    defaultCompositeViewId = parcel.readString();

    compositeViews = parcel.readArrayList(AssetImage.class.getClassLoader());

    viewMarkers = parcel.readArrayList(ViewMarker.class.getClassLoader());

    alarms = parcel.readArrayList(Alarm.class.getClassLoader());

    toolConfigs = parcel.readArrayList(ToolConfig.class.getClassLoader());

    createdDate = parcel.readLong();
    dirtyFlag = parcel.readInt();
    modifiedDate = parcel.readLong();
    objectStatusId = parcel.readString();
    isSearched = parcel.readInt() == 1;
    serialNum = parcel.readString();
  }

  /**
   * Reads the asset that a sender stored under the Bundle key data.
   */
  public static Asset staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
    Asset reading = bundle.getParcelable("data");
    return reading;
  }

  /**
   * Reads the list that a sender stored under the Bundle key list.
   */
  public static List<Asset> readListFromBundle(Bundle bundle) throws IllegalAccessException {
    List<Asset> list = bundle.getParcelableArrayList("list");
    return list;
  }

  /**
   * Reads the binary layout written by writeToStream in the same field order. Each string is a
   * 4-byte length and then that many bytes, with -1 meaning null. Each list is a 4-byte count and
   * then that many child records, with -1 meaning a null list. Ints take 4 bytes and the two dates
   * take 8 bytes each.
   */
  @Override public void readFromStream(InputStream inputStream) throws Exception {
    // Each array read below, and those of the children read from the same stream, keeps reading
    // until the requested byte count arrives or the stream ends.
    inputStream = fullReads(inputStream);
    int size;
    byte[] bytes;
    ByteBuffer buf;
    // getByteBuffer supplies both the buffer size and its byte order, so reader and writer must
    // use the same helper to agree on how lengths are decoded.
    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    size = buf.getInt();
    if (size != -1) {
      bytes = new byte[size];
      inputStream.read(bytes);
      // The bytes are decoded with the platform default charset, the same charset getBytes uses in
      // writeToStream.
      assetId = new String(bytes);
    } else {
      assetId = null;
    }
    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    size = buf.getInt();
    if (size != -1) {
      bytes = new byte[size];
      inputStream.read(bytes);
      rootAssetId = new String(bytes);
    } else {
      rootAssetId = null;
    }
    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    size = buf.getInt();
    if (size != -1) {
      bytes = new byte[size];
      inputStream.read(bytes);
      parentAssetId = new String(bytes);
    } else {
      parentAssetId = null;
    }
    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    size = buf.getInt();
    if (size != -1) {
      bytes = new byte[size];
      inputStream.read(bytes);
      organizationId = new String(bytes);
    } else {
      organizationId = null;
    }
    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    size = buf.getInt();
    if (size != -1) {
      bytes = new byte[size];
      inputStream.read(bytes);
      containerId = new String(bytes);
    } else {
      containerId = null;
    }
    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    size = buf.getInt();
    if (size != -1) {
      bytes = new byte[size];
      inputStream.read(bytes);
      assetTypeId = new String(bytes);
    } else {
      assetTypeId = null;
    }
    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    size = buf.getInt();
    if (size != -1) {
      bytes = new byte[size];
      inputStream.read(bytes);
      adminDesc = new String(bytes);
    } else {
      adminDesc = null;
    }
    // Plain ints have no length prefix or null marker. Exactly four bytes are consumed.
    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    assetNum = buf.getInt();

    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    phaseNum = buf.getInt();

    // a flag byte of 1 marks a serialized severity, 0 marks none
    if ((byte) inputStream.read() == 1) {
      assetSeverity = new AssetSeverity();
      assetSeverity.readFromStream(inputStream);
    } else {
      assetSeverity = null;
    }
    // A count of n is followed by n full sub-asset records. Each one is read recursively from this
    // same stream, including its own children.
    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    size = buf.getInt();
    if (size != -1) {
      subAssets = new ArrayList<Asset>(size);
      for (int i = 0; i < size; i++) {
        Asset asset = new Asset();
        asset.readFromStream(inputStream);
        subAssets.add(asset);
      }
    } else {
      subAssets = null;
    }
    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    size = buf.getInt();
    if (size != -1) {
      bytes = new byte[size];
      inputStream.read(bytes);
      defaultCompositeViewId = new String(bytes);
    } else {
      defaultCompositeViewId = null;
    }
    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    size = buf.getInt();
    if (size != -1) {
      compositeViews = new ArrayList<AssetImage>(size);
      for (int i = 0; i < size; i++) {
        AssetImage assetImage = new AssetImage();
        assetImage.readFromStream(inputStream);
        compositeViews.add(assetImage);
      }
    } else {
      compositeViews = null;
    }

    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    size = buf.getInt();
    if (size != -1) {
      viewMarkers = new ArrayList<ViewMarker>(size);
      for (int i = 0; i < size; i++) {
        ViewMarker viewMarker = new ViewMarker();
        viewMarker.readFromStream(inputStream);
        viewMarkers.add(viewMarker);
      }
    } else {
      viewMarkers = null;
    }
    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    size = buf.getInt();
    if (size != -1) {
      alarms = new ArrayList<Alarm>(size);
      for (int i = 0; i < size; i++) {
        Alarm alarm = new Alarm();
        alarm.readFromStream(inputStream);
        alarms.add(alarm);
      }
    } else {
      alarms = null;
    }
    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    size = buf.getInt();
    if (size != -1) {
      toolConfigs = new ArrayList<ToolConfig>(size);
      for (int i = 0; i < size; i++) {
        ToolConfig toolConfig = new ToolConfig();
        toolConfig.readFromStream(inputStream);
        toolConfigs.add(toolConfig);
      }
    } else {
      toolConfigs = null;
    }
    // The two dates are read as 8-byte longs and dirtyFlag as a 4-byte int between them, matching
    // the writer.
    buf = getByteBuffer(8);
    inputStream.read(buf.array(), 0, 8);
    createdDate = buf.getLong();

    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    dirtyFlag = buf.getInt();

    buf = getByteBuffer(8);
    inputStream.read(buf.array(), 0, 8);
    modifiedDate = buf.getLong();

    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    size = buf.getInt();
    if (size != -1) {
      bytes = new byte[size];
      inputStream.read(bytes);
      objectStatusId = new String(bytes);
    } else {
      objectStatusId = null;
    }
    buf = getByteBuffer(4);
    inputStream.read(buf.array(), 0, 4);
    size = buf.getInt();
    if (size != -1) {
      bytes = new byte[size];
      inputStream.read(bytes);
      serialNum = new String(bytes);
    } else {
      serialNum = null;
    }
  }

  /**
   * Writes each field in the order readFromStream expects. Strings and lists carry a 4-byte length
   * or count, with -1 standing for null. The severity carries a one-byte presence flag. Changing
   * the order or size of any field breaks every stream written before.
   */
  @Override public void writeToStream(OutputStream outputStream) throws Exception {
    ByteBuffer buf;
    if (assetId != null) {
      // The prefix is a byte count, not a character count. For example, A1 writes the length 2 and
      // then two bytes in the default charset.
      byte[] bytes = assetId.getBytes();
      buf = getByteBuffer(4);
      buf.putInt(bytes.length);
      writeBuffer(outputStream, buf);
      outputStream.write(bytes);
    } else {
      buf = getByteBuffer(4);
      buf.putInt(-1);
      writeBuffer(outputStream, buf);
    }
    if (rootAssetId != null) {
      byte[] bytes = rootAssetId.getBytes();
      buf = getByteBuffer(4);
      buf.putInt(bytes.length);
      writeBuffer(outputStream, buf);
      outputStream.write(bytes);
    } else {
      buf = getByteBuffer(4);
      buf.putInt(-1);
      writeBuffer(outputStream, buf);
    }
    if (parentAssetId != null) {
      byte[] bytes = parentAssetId.getBytes();
      buf = getByteBuffer(4);
      buf.putInt(bytes.length);
      writeBuffer(outputStream, buf);
      outputStream.write(bytes);
    } else {
      buf = getByteBuffer(4);
      buf.putInt(-1);
      writeBuffer(outputStream, buf);
    }
    if (organizationId != null) {
      byte[] bytes = organizationId.getBytes();
      buf = getByteBuffer(4);
      buf.putInt(bytes.length);
      writeBuffer(outputStream, buf);
      outputStream.write(bytes);
    } else {
      buf = getByteBuffer(4);
      buf.putInt(-1);
      writeBuffer(outputStream, buf);
    }
    if (containerId != null) {
      byte[] bytes = containerId.getBytes();
      buf = getByteBuffer(4);
      buf.putInt(bytes.length);
      writeBuffer(outputStream, buf);
      outputStream.write(bytes);
    } else {
      buf = getByteBuffer(4);
      buf.putInt(-1);
      writeBuffer(outputStream, buf);
    }
    if (assetTypeId != null) {
      byte[] bytes = assetTypeId.getBytes();
      buf = getByteBuffer(4);
      buf.putInt(bytes.length);
      writeBuffer(outputStream, buf);
      outputStream.write(bytes);
    } else {
      buf = getByteBuffer(4);
      buf.putInt(-1);
      writeBuffer(outputStream, buf);
    }
    if (adminDesc != null) {
      byte[] bytes = adminDesc.getBytes();
      buf = getByteBuffer(4);
      buf.putInt(bytes.length);
      writeBuffer(outputStream, buf);
      outputStream.write(bytes);
    } else {
      buf = getByteBuffer(4);
      buf.putInt(-1);
      writeBuffer(outputStream, buf);
    }
    buf = getByteBuffer(4);
    buf.putInt(assetNum);
    writeBuffer(outputStream, buf);

    buf = getByteBuffer(4);
    buf.putInt(phaseNum);
    writeBuffer(outputStream, buf);

    // A single byte of 1 or 0 comes before the optional severity, matching the flag test in
    // readFromStream.
    if (assetSeverity != null) {
      outputStream.write(1);
      assetSeverity.writeToStream(outputStream);
    } else {
      outputStream.write(0);
    }
    // The size comes first and then each sub-asset's complete record, so the reader knows how many
    // nested records to read.
    if (subAssets != null) {
      buf = getByteBuffer(4);
      buf.putInt(subAssets.size());
      writeBuffer(outputStream, buf);
      for (Asset asset : subAssets) {
        asset.writeToStream(outputStream);
      }
    } else {
      buf = getByteBuffer(4);
      buf.putInt(-1);
      writeBuffer(outputStream, buf);
    }
    if (defaultCompositeViewId != null) {
      byte[] bytes = defaultCompositeViewId.getBytes();
      buf = getByteBuffer(4);
      buf.putInt(bytes.length);
      writeBuffer(outputStream, buf);
      outputStream.write(bytes);
    } else {
      buf = getByteBuffer(4);
      buf.putInt(-1);
      writeBuffer(outputStream, buf);
    }
    if (compositeViews != null) {
      buf = getByteBuffer(4);
      buf.putInt(compositeViews.size());
      writeBuffer(outputStream, buf);
      for (AssetImage assetImage : compositeViews) {
        assetImage.writeToStream(outputStream);
      }
    } else {
      buf = getByteBuffer(4);
      buf.putInt(-1);
      writeBuffer(outputStream, buf);
    }
    if (viewMarkers != null) {
      buf = getByteBuffer(4);
      buf.putInt(viewMarkers.size());
      writeBuffer(outputStream, buf);
      for (ViewMarker viewMarker : viewMarkers) {
        viewMarker.writeToStream(outputStream);
      }
    } else {
      buf = getByteBuffer(4);
      buf.putInt(-1);
      writeBuffer(outputStream, buf);
    }
    if (alarms != null) {
      buf = getByteBuffer(4);
      buf.putInt(alarms.size());
      writeBuffer(outputStream, buf);
      for (Alarm alarm : alarms) {
        alarm.writeToStream(outputStream);
      }
    } else {
      buf = getByteBuffer(4);
      buf.putInt(-1);
      writeBuffer(outputStream, buf);
    }
    if (toolConfigs != null) {
      buf = getByteBuffer(4);
      buf.putInt(toolConfigs.size());
      writeBuffer(outputStream, buf);
      for (ToolConfig toolConfig : toolConfigs) {
        toolConfig.writeToStream(outputStream);
      }
    } else {
      buf = getByteBuffer(4);
      buf.putInt(-1);
      writeBuffer(outputStream, buf);
    }
    buf = getByteBuffer(8);
    buf.putLong(createdDate);
    writeBuffer(outputStream, buf);

    buf = getByteBuffer(4);
    buf.putInt(dirtyFlag);
    writeBuffer(outputStream, buf);

    buf = getByteBuffer(8);
    buf.putLong(modifiedDate);
    writeBuffer(outputStream, buf);
    if (objectStatusId != null) {
      byte[] bytes = objectStatusId.getBytes();
      buf = getByteBuffer(4);
      buf.putInt(bytes.length);
      writeBuffer(outputStream, buf);
      outputStream.write(bytes);
    } else {
      buf = getByteBuffer(4);
      buf.putInt(-1);
      writeBuffer(outputStream, buf);
    }
    if (serialNum != null) {
      byte[] bytes = serialNum.getBytes();
      buf = getByteBuffer(4);
      buf.putInt(bytes.length);
      writeBuffer(outputStream, buf);
      outputStream.write(bytes);
    } else {
      buf = getByteBuffer(4);
      buf.putInt(-1);
      writeBuffer(outputStream, buf);
    }
  }

  /**
   * Fills only the Asset table columns. The severity and the child lists live in their own tables
   * and are written by insertIntoDatabase and updateInDatabase.
   */
  @Override public void writeContentValues(ContentValues values)
      throws IllegalAccessException, ManagedObjectTypeException {
    values.put("assetId", assetId);
    values.put("rootAssetId", rootAssetId);
    // The text null is turned into a real null both in the stored value and in this object's
    // field, so the row gets SQL NULL and top-level queries that test parentAssetId IS NULL find
    // it.
    if (parentAssetId != null && parentAssetId.equals("null")) {
      parentAssetId = null;
    }
    values.put("parentAssetId", parentAssetId);
    values.put("organizationId", organizationId);
    values.put("containerId", containerId);
    values.put("assetTypeId", assetTypeId);
    values.put("adminDesc", adminDesc);
    values.put("assetNum", assetNum);
    values.put("phaseNum", phaseNum);
    values.put("defaultCompositeViewId", defaultCompositeViewId);
    values.put("createdDate", createdDate);
    values.put("dirtyFlag", dirtyFlag);
    values.put("modifiedDate", modifiedDate);
    values.put("objectStatusId", objectStatusId);
    values.put("isSearched", isSearched);
    values.put("serialNum", serialNum);
  }

  /**
   * Writes this row and then, recursively, the severity, sub-assets, images, view markers, alarms
   * and tool configs. One call therefore stores the whole loaded tree.
   */
  @Override public void insertIntoDatabase(SQLiteDatabase database) throws Exception {
    ContentValues values = new ContentValues();
    writeContentValues(values);
    // CONFLICT_REPLACE means that inserting an asset whose key already exists replaces the old row
    // instead of failing.
    database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    if (assetSeverity != null) {
      assetSeverity.insertIntoDatabase(database);
    }
    if (subAssets != null) {
      for (Asset asset: subAssets) {
        asset.insertIntoDatabase(database);
      }
    }
    if (compositeViews != null) {
      for (AssetImage assetImage : compositeViews) {
        // Images without an owner are tied to this asset before they are saved. Images that
        // already have an assetId keep it.
        if(assetImage.assetId == null)
          assetImage.assetId = assetId;
        assetImage.insertIntoDatabase(database);
      }
    }
    if (viewMarkers != null) {
      for (ViewMarker viewMarker : viewMarkers) {
        viewMarker.insertIntoDatabase(database);
      }
    }
    if (alarms != null) {
      for (Alarm alarm : alarms) {
        alarm.insertIntoDatabase(database);
      }
    }
    if (toolConfigs != null) {
      for (ToolConfig toolConfig : toolConfigs) {
        toolConfig.insertIntoDatabase(database);
      }
    }

  }

  /**
   * Updates the row with the matching assetId. When no row exists and insertIfMissing is true, it
   * falls back to a full insert, which also inserts the children. With updateChildren true, the
   * same flags are passed down to every child, so children inserted by that fallback are then
   * updated once more.
   */
  @Override public void updateInDatabase(SQLiteDatabase database, boolean insertIfMissing, boolean updateChildren)
      throws Exception {
    ContentValues values = new ContentValues();
    writeContentValues(values);
    String[] whereArgs = new String[]{assetId};
    int rows = database.update(getTableName(), values, "assetId = ?", whereArgs);
    // rows is 0 when no Asset row has this id. Without insertIfMissing the call then changes
    // nothing in the Asset table.
    if (rows == 0 && insertIfMissing) {
      insertIntoDatabase(database);
    }
    if (updateChildren) {
      if (assetSeverity != null) {
        assetSeverity.updateInDatabase(database, insertIfMissing, updateChildren);
      }
      if (subAssets != null) {
        for (Asset asset: subAssets) {
          asset.updateInDatabase(database, insertIfMissing, updateChildren);
        }
      }
      if (compositeViews != null) {
        for (AssetImage assetImage : compositeViews) {
          if(assetImage.assetId == null)
            assetImage.assetId = assetId;
          assetImage.updateInDatabase(database, insertIfMissing, updateChildren);
        }
      }
      if (viewMarkers != null) {
        for (ViewMarker viewMarker : viewMarkers) {
          viewMarker.updateInDatabase(database, insertIfMissing, updateChildren);
        }
      }
      if (alarms != null) {
        for (Alarm alarm : alarms) {
          alarm.updateInDatabase(database, insertIfMissing, updateChildren);
        }
      }
      if (toolConfigs != null) {
        for (ToolConfig toolConfig : toolConfigs) {
          toolConfig.updateInDatabase(database, insertIfMissing, updateChildren);
        }
      }
    }
  }

  /**
   * Removes from assetList each asset that should not be overwritten: one modified locally itself,
   * or with a locally modified sub-asset, or with a locally modified tool config on itself or on
   * any sub-asset. The list is changed in place through its iterator.
   */
  public static void removeLocallyUpdated(SQLiteDatabase database, List<Asset> assetList) throws Exception {

    Iterator<Asset> iterator = assetList.iterator();
    while (iterator.hasNext()) {
      Asset asset = iterator.next();

      if (asset.isModifiedLocally(database)) {
        iterator.remove();
      } else {
        // The size is saved first so that a removal done by the helper shows up as a size change.
        // That stops the loop before it calls iterator.remove a second time for the same element,
        // which an iterator rejects.
        int size = assetList.size();
        for (Asset subAsset : asset.subAssets) {
          if (subAsset.isModifiedLocally(database)) {
            iterator.remove();
            break;
          }
          isToolConfigModifiedLocally(subAsset,database,iterator);
          if (assetList.size() != size) {
            break;
          }
        }
        if (assetList.size() == size) {
          isToolConfigModifiedLocally(asset,database,iterator);
        }
      }
    }
  }

  /**
   * Despite the name this returns nothing. It removes the current element of the caller's iterator
   * once when any tool config is modified locally.
   */
  private static void isToolConfigModifiedLocally(Asset asset, SQLiteDatabase database, Iterator iterator) {
    for (ToolConfig toolConfig : asset.toolConfigs) {
      if (toolConfig.isModifiedLocally(database)) {
        iterator.remove();
        return;
      }
    }
  }

  /**
   * Reports true when a stored row exists and either its dirtyFlag is not None or its modifiedDate
   * is later than this object's. It returns false when no row exists or when an error is caught.
   */
  public boolean isModifiedLocally(SQLiteDatabase database) {
    try {
      if (existsInDatabase(database)) {
        long dateMillis = getModifiedDate();
        Cursor c = database.rawQuery("Select dirtyFlag, modifiedDate from Asset where assetId = ?",
            new String[]{assetId});
        String flag = null;
        long dbDate = 0;
        try {
          if (c != null && c.moveToFirst()) {
            while (!c.isAfterLast()) {
              flag = c.getString(0);
              dbDate = c.getLong(1);
              c.moveToNext();
            }
          }
        } finally {
          if (c != null) {
            c.close();
          }
        }
        // The flag column is read as text, so None's ordinal is turned into text for the
        // comparison. With this object's modifiedDate at 1000, a stored date of 2000 and a None
        // flag, the result is true because the row is newer.
        boolean isNone = Integer.toString(NetworkManagedObject.DirtyFlag.None.ordinal()).equalsIgnoreCase(flag);
        return !isNone || dateMillis < dbDate;
      }
    } catch (Exception e) {
      e.printStackTrace();
      FirebaseCrashlyticsUtil.recordException(e);
    }
    return false;
  }

  /**
   * Loads the direct children of parent. Each child's readFromCursor loads its own children, so
   * the whole subtree below parent is read. When includeDeleted is false, rows with dirtyFlag 3
   * are left out at every level.
   */
  public static List<Asset> readListFromDatabase(SQLiteDatabase database, Asset parent, boolean includeDeleted)
      throws Exception {
    Asset asset = new Asset();
    List<Asset> list = new ArrayList<Asset>();
    Cursor c = database.query(asset.getTableName(), asset.getFieldNames(false),
        !includeDeleted
            ? "parentAssetId = ? AND dirtyFlag <> 3"
            : "parentAssetId = ?", new String[]{parent.assetId}, null, null,
        null, null);
    try {
      for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

        asset.readFromCursor(c, database, includeDeleted);

        list.add(asset);

        // A fresh instance is made after each add, so every list entry is its own object rather
        // than one reused object.
        asset = new Asset();
      }
    } finally {
      c.close();
    }
    return list;
  }

  /**
   * Runs a caller-supplied selection on the Asset columns and loads each row's full subtree. When
   * includeDeleted is false it appends a bound dirtyFlag test. For example, selection assetId = ?
   * with args [A1] becomes assetId = ? AND dirtyFlag <> ? with the Deleted ordinal added as the
   * second argument.
   */
  public static List<Asset> readListFromDatabase(SQLiteDatabase database, String selection, boolean includeDeleted,
      ArrayList<String> whereArgs) throws Exception {
    Asset asset = new Asset();
    List<Asset> list = new ArrayList<Asset>();
    String table = asset.getTableName();
    String[] columns = asset.getFieldNames(false);
    if (whereArgs == null) {
      whereArgs = new ArrayList<String>();
    }
    if (!includeDeleted) {
      // The Deleted ordinal is appended to the caller's own whereArgs list, so the caller sees
      // that list grow by one entry.
      whereArgs.add(String.valueOf(NetworkManagedObject.DirtyFlag.Deleted.ordinal()));
      selection += " AND dirtyFlag <> ?";
    }
    Cursor c = database.query(table, columns, selection, whereArgs.toArray(new String[0]), null, null, null, null);
    try {
      for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
        asset.readFromCursor(c, database, includeDeleted);
        list.add(asset);
        asset = new Asset();
      }
    } finally {
      c.close();
    }
    return list;
  }

  /**
   * Appends the dirtyFlag filter as AND ..., so query must already end in a WHERE condition. The
   * rows are then built lazily, in the same way as selectAssets.
   */
  public static LazyList<Asset> selectListFromDatabase(SQLiteDatabase database, String query, String[] args, boolean includeDeleted) throws Exception {
    if (!includeDeleted) {
      query += " AND dirtyFlag <> 3";
    }
    return getLazyListFromCursor(database, query, args);
  }

  /**
   * Deletes the row, then the severity, sub-assets (recursively), images and view markers. Alarms
   * and tool configs are not deleted here. Returns true only when exactly one Asset row was
   * removed. The children's results are not checked.
   */
  @Override public boolean deleteFromDatabase(SQLiteDatabase database)
      throws IllegalAccessException, ManagedObjectTypeException {
    String table = getTableName();
    String whereClause = "assetId = ?";
    String[] whereArgs = new String[]{assetId};
    int rows = database.delete(table, whereClause, whereArgs);
    if (assetSeverity != null) {
      assetSeverity.deleteFromDatabase(database);
    }
    if (subAssets != null) {
      for (Asset asset: subAssets) {
        asset.deleteFromDatabase(database);
      }
    }
    if (compositeViews != null) {
      for (AssetImage assetImage : compositeViews) {
        assetImage.deleteFromDatabase(database);
      }
    }
    if (viewMarkers != null) {
      for (ViewMarker viewMarker : viewMarkers) {
        viewMarker.deleteFromDatabase(database);
      }
    }
    return rows == 1;
  }

  /**
   * The short form lists the table columns and is used as the query projection. The extended form
   * adds the names of the nested objects and lists, including the annotation names severity and
   * compositeView.
   */
  @Override public String[] getFieldNames(boolean extended) {

    if(extended)
      return new String[]{"assetId", "rootAssetId", "parentAssetId", "organizationId",
          "containerId", "assetTypeId", "adminDesc", "assetNum", "phaseNum",
          "defaultCompositeViewId", "createdDate", "dirtyFlag", "modifiedDate", "objectStatusId",
          "severity", "subAssets", "compositeView", "viewMarkers", "alarms",
          "isSearched", "toolConfigs", "serialNum" };

    else
      return new String[]{"assetId", "rootAssetId", "parentAssetId", "organizationId",
          "containerId", "assetTypeId", "adminDesc", "assetNum", "phaseNum",
          "defaultCompositeViewId", "createdDate", "dirtyFlag", "modifiedDate", "objectStatusId",
          "isSearched", "serialNum"};
  }

  /**
   * Reads only the scalar columns. Unlike the three-argument version, it loads no children and
   * keeps the text null as it is.
   */
  @Override public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
    assetId = cursor.getString(cursor.getColumnIndex("assetId"));
    rootAssetId = cursor.getString(cursor.getColumnIndex("rootAssetId"));
    parentAssetId = cursor.getString(cursor.getColumnIndex("parentAssetId"));
    organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));
    containerId = cursor.getString(cursor.getColumnIndex("containerId"));
    assetTypeId = cursor.getString(cursor.getColumnIndex("assetTypeId"));
    adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
    assetNum = cursor.getInt(cursor.getColumnIndex("assetNum"));
    phaseNum = cursor.getInt(cursor.getColumnIndex("phaseNum"));
    defaultCompositeViewId = cursor.getString(cursor.getColumnIndex("defaultCompositeViewId"));
    createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
    dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
    modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
    objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    isSearched = cursor.getInt(cursor.getColumnIndex("isSearched")) == 1;
    serialNum = cursor.getString(cursor.getColumnIndex("serialNum"));
  }
  /**
   * Writes only fields that carry a value. Null strings, zero numbers and empty lists are skipped,
   * as are dirtyFlag and isSearched. For example, an asset with assetNum 0 and no sub-assets
   * produces neither key, and readFromJson then leaves those fields as they were.
   */
  @Override public void writeJson(JsonWriter writer)
      throws IllegalAccessException, IOException, ManagedObjectTypeException {
    writer.beginObject();
    if (assetId != null) {
      writer.name("assetId");
      writer.value(assetId);
    }
    if (rootAssetId != null) {
      writer.name("rootAssetId");
      writer.value(rootAssetId);
    }
    if (parentAssetId != null) {
      writer.name("parentAssetId");
      writer.value(parentAssetId);
    }
    if (organizationId != null) {
      writer.name("organizationId");
      writer.value(organizationId);
    }
    if (containerId != null) {
      writer.name("containerId");
      writer.value(containerId);
    }
    if (assetTypeId != null) {
      writer.name("assetTypeId");
      writer.value(assetTypeId);
    }
    if (adminDesc != null) {
      writer.name("adminDesc");
      writer.value(adminDesc);
    }
    if (assetNum != 0) {
      writer.name("assetNum");
      writer.value(assetNum);
    }
    if (phaseNum != 0) {
      writer.name("phaseNum");
      writer.value(phaseNum);
    }
    if (assetSeverity != null) {
      writer.name("assetSeverity");
      assetSeverity.writeJson(writer);
    }
    if (subAssets != null && !subAssets.isEmpty()) {
      writer.name("subAssets");
      writer.beginArray();
      for (Asset asset : subAssets) {
        asset.writeJson(writer);
      }
      writer.endArray();
    }
    if (defaultCompositeViewId != null) {
      writer.name("defaultCompositeViewId");
      writer.value(defaultCompositeViewId);
    }
    if (compositeViews != null && !compositeViews.isEmpty()) {
      writer.name("compositeViews");
      writer.beginArray();
      for (AssetImage image : compositeViews) {
        image.writeJson(writer);
      }
      writer.endArray();
    }
    if (viewMarkers != null && !viewMarkers.isEmpty()) {
      writer.name("viewMarkers");
      writer.beginArray();
      for (ViewMarker marker : viewMarkers) {
        marker.writeJson(writer);
      }
      writer.endArray();
    }
    if (createdDate != 0) {
      writer.name("createdDate");
      writer.value(createdDate);
    }
    if (modifiedDate != 0) {
      writer.name("modifiedDate");
      writer.value(modifiedDate);
    }
    if (objectStatusId != null) {
      writer.name("objectStatusId");
      writer.value(objectStatusId);
    }
    if (alarms != null && !alarms.isEmpty()) {
      writer.name("alarms");
      writer.beginArray();
      for (Alarm alarm : alarms) {
        alarm.writeJson(writer);
      }
      writer.endArray();
    }
    if (toolConfigs != null && !toolConfigs.isEmpty()) {
      writer.name("toolConfigs");
      writer.beginArray();
      for (ToolConfig toolConfig : toolConfigs) {
        toolConfig.writeJson(writer);
      }
      writer.endArray();
    }

    if (serialNum != null) {
      writer.name("serialNum");
      writer.value(serialNum);
    }
    writer.endObject();
  }

  /**
   * Reads one asset object. hasName true means the caller has already consumed the opening brace,
   * so depth starts at 1. Field names are handled only at depth 1 outside any array. Fields it
   * does not know are passed over, with nested braces and brackets counted until the object's
   * closing brace. Returns false when the value is JSON null.
   */
  @Override public boolean readFromJson(JsonParser parser, boolean hasName)
      throws ParseException, ManagedObjectTypeException, IOException {
    int depth = hasName ? 1 : 0, arrayDepth = 0;
    JsonToken token;
    boolean firstToken = true;
    do {
      token = parser.nextToken();
      // A null in place of the object is detected before any field is read, so the caller can
      // discard the empty instance, as the assetSeverity case does.
      if (firstToken && token == JsonToken.VALUE_NULL) {
        return false;
      }
      // The depth checks keep names found inside a skipped unknown object or array from being
      // taken as this asset's fields.
      if (token == JsonToken.FIELD_NAME && depth == 1 && arrayDepth == 0) {
        String value = parser.getText();
        switch (value) {
          case "assetId":
            token = parser.nextToken();
            assetId = parser.getText();
            break;
          case "rootAssetId":
            token = parser.nextToken();
            rootAssetId = parser.getText();
            break;
          case "parentAssetId":
            token = parser.nextToken();
            parentAssetId = parser.getText();
            break;
          case "organizationId":
            token = parser.nextToken();
            organizationId = parser.getText();
            break;
          case "containerId":
            token = parser.nextToken();
            containerId = parser.getText();
            break;
          case "assetTypeId":
            token = parser.nextToken();
            assetTypeId = parser.getText();
            break;
          case "adminDesc":
            token = parser.nextToken();
            adminDesc = parser.getText();
            break;
          case "assetNum":
            token = parser.nextToken();
            assetNum = parser.getIntValue();
            break;
          case "phaseNum":
            // A null phaseNum leaves the current value unchanged instead of calling getIntValue on
            // a null token.
            token = parser.nextToken();
            if (token == JsonToken.VALUE_NULL)
              break;
            phaseNum = parser.getIntValue();
            break;
          // The nested reader is called with hasName false, so it consumes the severity's own
          // opening brace and stops after its closing brace.
          case "assetSeverity":
            assetSeverity = new AssetSeverity();
            if (!assetSeverity.readFromJson(parser, false)) {
              assetSeverity = null;
            }
            break;
          case "subAssets":
            subAssets = Asset.readArrayFromJson(parser);
            break;
          case "defaultCompositeViewId":
            token = parser.nextToken();
            defaultCompositeViewId = parser.getText();
            break;
          case "compositeViews":
            compositeViews = AssetImage.readArrayFromJson(parser);
            break;
          case "viewMarkers":
            viewMarkers = ViewMarker.readArrayFromJson(parser);
            break;
          case "alarms":
            alarms = Alarm.readArrayFromJson(parser);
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
          case "toolConfigs":
            toolConfigs = ToolConfig.readArrayFromJson(parser);
            break;
          case "serialNum":
            token = parser.nextToken();
            serialNum = parser.getText();
            break;
        }
      } else if (token == JsonToken.START_OBJECT) {
        // Only braces and brackets that this loop reads itself change the counters. Nested readers
        // consume their own tokens, so the value of a handled field never changes the depth here.
        depth++;
      } else if (token == JsonToken.END_OBJECT) {
        depth--;
      } else if (token == JsonToken.START_ARRAY) {
        arrayDepth++;
      } else if (token == JsonToken.END_ARRAY) {
        arrayDepth--;
      }
      // The loop ends at a closing brace or bracket once both counters are back to zero. With
      // hasName false, the first brace raises depth to 1 and the matching brace lowers it to 0.
      firstToken = false;
    } while ((token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY) || depth != 0 || arrayDepth != 0);
    return true;
  }

  /**
   * Collects one Asset for each object in an array, passing hasName true because the opening brace
   * has already been read here. It stops at the closing bracket, or at a null, so a JSON null
   * yields an empty list rather than null.
   */
  public static List<Asset> readArrayFromJson(JsonParser parser)
      throws ManagedObjectTypeException, IOException, ParseException {
    List<Asset> list = new ArrayList<Asset>();
    JsonToken token;
    do {
      token = parser.nextToken();
      if (token == JsonToken.START_OBJECT) {
        Asset tmp = new Asset();
        tmp.readFromJson(parser, true);
        list.add(tmp);
      }
    } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
    return list;
  }

  /**
   * Creates an Asset by reflection through the public no-argument constructor. Returns null if
   * that fails.
   */
  @Override public Asset newObject() {
    try {
      return getClass().newInstance();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Fully loads one row: the scalar columns, the newest severity, and every child list, with
   * sub-assets loaded recursively. The text null in parentAssetId, containerId and assetTypeId
   * becomes a real null. includeDeleted is passed on to each child reader.
   */
  @Override
  public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean includeDeleted) throws Exception {
    assetId = cursor.getString(cursor.getColumnIndex("assetId"));
    rootAssetId = cursor.getString(cursor.getColumnIndex("rootAssetId"));
    parentAssetId = cursor.getString(cursor.getColumnIndex("parentAssetId"));
    if(parentAssetId!=null && parentAssetId.equals("null"))
      parentAssetId = null;
    organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));
    containerId = cursor.getString(cursor.getColumnIndex("containerId"));
    if(containerId!=null && containerId.equals("null"))
      containerId = null;
    assetTypeId = cursor.getString(cursor.getColumnIndex("assetTypeId"));
    if(assetTypeId!=null && assetTypeId.equals("null"))
      assetTypeId = null;
    adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
    assetNum = cursor.getInt(cursor.getColumnIndex("assetNum"));
    phaseNum = cursor.getInt(cursor.getColumnIndex("phaseNum"));
    // Severity rows are sorted newest first by entryDate, so the first entry is the current
    // severity.
    List<AssetSeverity> asset_severity_list = AssetSeverity
        .selectListFromDatabase(database, "Select AssetSeverity.* from AssetSeverity "
                + " where AssetSeverity.assetId=? order by AssetSeverity.entryDate Desc", new String[]{assetId},
            false);
    // With no severity rows, assetSeverity keeps whatever value this instance already had.
    if (!asset_severity_list.isEmpty()) {
      assetSeverity = asset_severity_list.get(0);
    }
    // assetId must be read before these calls, because each child reader uses this asset's id as
    // the parent key.
    subAssets = Asset.readListFromDatabase(database, this, includeDeleted);
    defaultCompositeViewId = cursor.getString(cursor.getColumnIndex("defaultCompositeViewId"));
    compositeViews = AssetImage.readListFromDatabase(database, this, includeDeleted);
    viewMarkers = ViewMarker.readListFromDatabase(database, this, includeDeleted);
    alarms = Alarm.readListFromDatabase(database, this, includeDeleted);
    toolConfigs = ToolConfig.readListFromDatabase(database, this, includeDeleted);
    createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
    dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
    modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
    objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    isSearched = cursor.getInt(cursor.getColumnIndex("isSearched")) == 1;
    serialNum = cursor.getString(cursor.getColumnIndex("serialNum"));
  }

  /**
   * Looks the asset up by id with every column and loads its full subtree. Returns null when there
   * is no row. Rows with any dirtyFlag, including 3, are found.
   */
  public static Asset getFromDatabase(SQLiteDatabase database, String assetId) throws Exception {
    Cursor cursor = database.query(getTableName(Asset.class), null,
        "assetId = ?", new String[]{assetId}, null, null, null, null);
    try {
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
        Asset klass = new Asset(cursor, database);
        return klass;
      }
    } finally {
      cursor.close();
    }
    return null;
  }

  /**
   * True when any row has this assetId, whatever its dirtyFlag or status.
   */
  @Override public boolean existsInDatabase(SQLiteDatabase database) {
    Cursor cursor = database.query(getTableName(), null, "assetId = ?",
        new String[]{assetId}, null, null, null, null);
    try {
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
        return true;
      }
    } finally {
      cursor.close();
    }
    return false;
  }

  /**
   * Checks every row, whatever its organization or dirtyFlag, so any stored row with this serial
   * number makes it true.
   */
  public static boolean isSerialNumberExist(SQLiteDatabase database, String serialNum){
    String SERIAL_NUMBER_EXIST = "Select serialNum from Asset where serialNum = ?";
    Cursor cursor = database.rawQuery(SERIAL_NUMBER_EXIST,new String[] {serialNum});
    try{
      if(cursor != null && cursor.getCount() != 0){
        return true;
      }
    }finally {
      if(cursor != null) {
        cursor.close();
      }
    }

    return false;
  }

  /**
   * Matches only other Asset instances with an equal assetId. Null or another type gives false.
   */
  @Override public boolean hasSameId(NetworkManagedObject networkManagedObject) {
    if ((null != networkManagedObject) && (networkManagedObject instanceof Asset)) {
      Asset asset = (Asset) networkManagedObject;
      return (asset.assetId.equals(this.assetId));
    }
    return false;
  }

  /**
   * Walks from the asset up through parentAssetId links. It collects the adminDesc of the asset
   * and of each ancestor, nearest first, and matches ids ignoring case. For C whose parent is B,
   * whose parent is A, the result is [C, B, A]. Returns null for a null id and an empty list when
   * the first row is missing.
   */
  public static ArrayList<String> getParentAssetList(SQLiteDatabase database, String assetId) {
    if (assetId == null) return null;

    Cursor propCursor;
    String currentAssetId = assetId;
    ArrayList<String> nameList = new ArrayList<>();
    try {
      String propTable = getTableName(Asset.class);
      String[] propProjection = new String[] {
          "adminDesc",
          "parentAssetId"
      };
      // Each step runs one query for the current id. The walk stops when a row is missing or when
      // the parent is null or the text null.
      while (true) {
        propCursor = database.query(propTable, propProjection,
            "assetId = ? COLLATE NOCASE",
            new String[]{currentAssetId}, null, null, null, null);
        if (propCursor.moveToFirst()) {
          String name = propCursor.getString(
              propCursor.getColumnIndex("adminDesc"));
          nameList.add(name);
          currentAssetId = propCursor.getString(
              propCursor.getColumnIndex("parentAssetId"));
        } else {
          break;
        }
        propCursor.close();
        // Returning here means the walk reached an asset with no parent, and every name collected
        // so far is included.
        if(currentAssetId==null || currentAssetId.equals("null")) return nameList;
      }
      propCursor.close();
    } catch (SQLiteException e) {
      Log.e("ManagedObject", "Error fetching parent asset list");
      FirebaseCrashlyticsUtil.recordException(e);
    }
    return nameList;
  }


  /**
   * Walks the parent chain the same way as the two-argument version. The only difference is that
   * its error log includes the exception's message.
   */
  public static ArrayList<String> getParentAssetList(SQLiteDatabase database, String assetId, Context context) {
    if (assetId == null) return null;

    Cursor propCursor;
    String currentAssetId = assetId;
    ArrayList<String> nameList = new ArrayList<>();
    try {
      String propTable = getTableName(Asset.class);
      String[] propProjection = new String[] {
              "adminDesc",
              "parentAssetId"
      };
      while (true) {
        propCursor = database.query(propTable, propProjection,
                "assetId = ? COLLATE NOCASE",
                new String[]{currentAssetId}, null, null, null, null);
        if (propCursor.moveToFirst()) {
          String name = propCursor.getString(
                  propCursor.getColumnIndex("adminDesc"));
          nameList.add(name);
          currentAssetId = propCursor.getString(
                  propCursor.getColumnIndex("parentAssetId"));
        } else {
          break;
        }
        propCursor.close();
        if(currentAssetId==null || "null".equals(currentAssetId))
          return nameList;
      }
      propCursor.close();
    } catch (SQLiteException e) {
      Log.e("ManagedObject", "Error fetching parent asset list : "+ e.getLocalizedMessage());
      FirebaseCrashlyticsUtil.recordException(e);
    }
    return nameList;
  }

  /**
   * Resolves a container for any asset: it starts from the topmost ancestor when one exists,
   * otherwise from the asset itself, and then follows getContainerId.
   */
  public static String getValidContainerId(SQLiteDatabase database, String assetId) {
    String topMostParentId = getTopMostParentAssetId(database, assetId);
    if (topMostParentId != null){
      return getContainerId(database, topMostParentId);
    } else {
      return getContainerId(database, assetId);
    }
  }

  /**
   * Returns the containerId of the given row, or of the chain of rootAssetId rows when that row
   * has none.
   */
  private static String getContainerId(SQLiteDatabase database, String assetId){
    String currentAssetId = assetId;
    String containerId = null;
    try {
      String propTable = getTableName(Asset.class);
      String[] propProjection = new String[] {
          "containerId",
          "rootAssetId"
      };
      // When a row has no container, the lookup follows rootAssetId and repeats. It stops with the
      // last value read when a row is missing, or when rootAssetId is null or the row itself.
      do {
        Cursor propCursor = database.query(propTable, propProjection, "assetId = ?",
            new String[]{currentAssetId}, null, null, null, null);
        if (propCursor.moveToFirst()) {
          containerId = propCursor.getString(
              propCursor.getColumnIndex("containerId"));

          // Example: row X has no container and rootAssetId R, and row R has container C9. The
          // first pass moves to R, and the second pass reads C9 and ends the loop.
          if (containerId == null || containerId.equals("null")) {
            String rootAssetId = propCursor.getString(
                propCursor.getColumnIndex("rootAssetId"));
            if (rootAssetId == null || rootAssetId.equals(currentAssetId)) {
              propCursor.close();
              break;
            }
            currentAssetId = rootAssetId;
          }
        } else {
          propCursor.close();
          break;
        }
        propCursor.close();
      } while (containerId == null || containerId.equals("null"));
    } catch (SQLiteException e) {
      Log.e("ManagedObject", "Error fetching parent asset list");
      FirebaseCrashlyticsUtil.recordException(e);
    }
    return containerId;
  }


  /**
   * Follows parentAssetId links upward and returns the id of the last ancestor found, the top of
   * the chain. For C whose parent is B, whose parent is A, the result is A. Returns null when the
   * asset has no parent or no row. Ids are matched exactly here, not ignoring case.
   */
  public static String getTopMostParentAssetId(SQLiteDatabase database, String assetId) {
    String parentId = null;
    try {
      String propTable = getTableName(Asset.class);
      String[] propProjection = new String[] {
          "parentAssetId"
      };
      while (true) {
        Cursor propCursor = database.query(propTable, propProjection, "assetId = ?",
            new String[]{assetId}, null, null, null, null);
        if (!propCursor.moveToFirst()) {
          propCursor.close();
          break;
        }
        String name = propCursor.getString(
            propCursor.getColumnIndex("parentAssetId"));
        // parentId changes only for a real link, so it always holds the highest ancestor reached
        // so far.
        if (name != null && !name.equals("null")){
          parentId = name;
        }
        propCursor.close();
        if (name == null || name.equals("null")){
          break;
        }
        assetId = name;
      }
    } catch (SQLiteException e) {
      FirebaseCrashlyticsUtil.recordException(e);
    }
    return parentId;
  }

  /**
   * Opens the database through the helper's shared instance and reads the asset's adminDesc. Rows
   * with the Deleted flag are skipped. Returns null when there is no match or when reading throws.
   * The full subtree is loaded even though only the name is used.
   */
  public static String getAssetName(String assetId, Context context){
    String assetName = null;
    try{
      ArrayList<String> whereArgs = new ArrayList<String>();
      whereArgs.add(assetId);
      FlukeDatabaseHelper flukeDatabaseHelper = FlukeDatabaseHelper.getInstance(context.getApplicationContext());
      List<Asset> assetList = Asset.readListFromDatabase(flukeDatabaseHelper.openDatabase(), "assetId = ?", false, whereArgs);
      if (!assetList.isEmpty()){
        assetName = assetList.get(0).adminDesc;
      }
    }catch (Exception e){
      e.printStackTrace();
    }
    return assetName;
  }

  /**
   * Builds a root-first breadcrumb from getParentAssetList. For example, [C, B, A] is reversed and
   * joined into A > B > C. Returns an empty string for a null id and null when no names are found.
   */
  public static String getAssetFullPath(String assetId, SQLiteDatabase database){
    String assetFullPath = null;

    if(assetId == null)
      return "";

    List<String> assetPaths = getParentAssetList(database, assetId);

    if(assetPaths != null && !assetPaths.isEmpty()){
      Collections.reverse(assetPaths);
      assetFullPath = Joiner.on(" > ").join(assetPaths);
    }

    return assetFullPath;
  }

    /**
     * Passes the argument to getValidContainerId, which looks it up as an asset id, and then asks
     * Container for that container's ancestor names. These are reversed and joined with > in the
     * same way as asset paths.
     */
    public static String getContainerFullPath(String containerId, SQLiteDatabase database){
        String containerFullPath = null;

        if(containerId == null)
            return "";

        List<String> containerPaths = Container.getParentContainerList(database, Asset.getValidContainerId(database, containerId));

        if(containerPaths != null && !containerPaths.isEmpty()){
            Collections.reverse(containerPaths);
            containerFullPath = Joiner.on(" > ").join(containerPaths);
        }

        return containerFullPath;
    }

  /**
   * Returns the id of the first asset whose adminDesc matches exactly, or null when none matches
   * or the query throws. SQLite table names ignore case, so the lowercase name asset refers to the
   * Asset table.
   */
  public static String findAssetId(SQLiteDatabase database, String adminDesc) {

    Cursor cursor = null;
    try {
      cursor = database.rawQuery("SELECT asset.assetId FROM asset WHERE asset.adminDesc = ?",
          new String[] { adminDesc });

      cursor.moveToFirst();

      if (cursor.isAfterLast()) {
        return null;
      }

      return cursor.getString(cursor.getColumnIndex("assetId"));
    } catch (Exception e) {
      Log.e("ManagedObject", "threw an exception trying to find the asset id for " + adminDesc + " ", e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }


  /**
   * Creates a top-level asset in the given container. Both containerId and rootAssetId are set to
   * the container id, and create stores it. Returns the newly generated assetId.
   */
  public static String createAsset(
          String organizationId, SQLiteDatabase database,
          String adminDesc, String containerId) throws Exception {

    Asset asset = new Asset(organizationId);
    asset.adminDesc = adminDesc;
    asset.containerId = containerId;
    asset.rootAssetId = containerId;
    asset.create(database);

    return asset.assetId;

  }


  /**
   * Creates a child asset under parentAssetId with no container or root set, so container lookups
   * for it go through its ancestors. Returns the new id.
   */
  public static String createAssetTestPoint(
          String organizationId, SQLiteDatabase database,
          String adminDesc, String parentAssetId) throws Exception {

    Asset asset = new Asset(organizationId);
    asset.adminDesc = adminDesc;
    asset.parentAssetId = parentAssetId;
    asset.create(database);

    return asset.assetId;
  }

  /**
   * Flattens the assetIds of every alarm into one array in list order. Duplicates are kept, and
   * the initial capacity is only a size hint.
   */
  public static String[] getAssetIdsFromAlarms(List<Alarm> alarms) {

    List<String> assetIds = new ArrayList<String>(alarms.size());

    for (Alarm a : alarms) {
      assetIds.addAll(a.assetIds);
    }

    return assetIds.toArray(new String[0]);
  }

  /**
   * Loads one non-deleted asset and its full subtree through the shared database helper. Returns
   * null when no row matches or when reading throws.
   */
  public static Asset getAssetFromAssetId(String childAssetId, Context context){
    Asset asset = null;
    try{
      ArrayList<String> whereArgs = new ArrayList<String>();
      whereArgs.add(childAssetId);
      FlukeDatabaseHelper flukeDatabaseHelper = FlukeDatabaseHelper.getInstance(context.getApplicationContext());
      List<Asset> assetList = Asset.readListFromDatabase(flukeDatabaseHelper.openDatabase(),
              "assetId = ?", false, whereArgs);
      if (!assetList.isEmpty()){
        asset = assetList.get(0);
      }
    }catch (Exception e){
      e.printStackTrace();
    }
    return asset;
  }

}
