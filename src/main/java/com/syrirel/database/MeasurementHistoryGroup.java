/*
 * Describes one measurement group as a managed record that is built from joined group, header and
 * equipment rows and moved between Android components by Parcel. The string constants compose SQL:
 * JOIN_ fragments and WHERE_ filters are concatenated into SELECT_ statements, and ORDER_BY_
 * suffixes supply the GROUP BY needed by the MAX aggregate. readFromCursor fills the scalar fields
 * from one result row, and readHistoryList then runs a second query to fill
 * measurementHistoryList. isThreePhasePower and findByAggregationTypeId only inspect that list, so
 * they see nothing until readHistoryList has run. Two comparators order groups by equipment
 * description or by capture day.
 */
package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import com.syrirel.device.FlukeDevice;
import com.google.common.base.Joiner;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class MeasurementHistoryGroup extends ManagedObject {
	
	protected static final String TAG = MeasurementHistoryGroup.class.getSimpleName();
	
	/**
	 * Both joins are LEFT JOINs, so a group with no header or no equipment row still produces a
	 * row, with nulls in the joined columns.
	 */
	public final static String JOIN_HEADER = "MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId";
	public final static String JOIN_TESTPOINT = "LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId";
	public final static String JOIN_ASSET = "LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId";
	public final static String JOIN_EQUIPMENT = "LEFT JOIN Equipment ON MeasurementGroup.equipmentId = Equipment.equipmentId";

	/**
	 * Takes one bound argument, the user account id, and drops rows whose dirtyFlag is 3, a filter
	 * that every WHERE_ constant here repeats.
	 */
	public final static String WHERE_USER = "MeasurementHeader.measGroupId = MeasurementGroup.measGroupId AND " +
	                                        "MeasurementHeader.userAccountId = ? AND " +
	                                        "MeasurementGroup.dirtyFlag <> 3";

	// Groups of the user whose measurements have no test point
	public final static String WHERE_UNASSIGNED = WHERE_USER + " AND measurementHeader.testPointId IS NULL";
	
	public static final String WHERE_EQUIPMENT = "MeasurementGroup.equipmentId = ? AND MeasurementGroup.dirtyFlag <> 3";
	/**
	 * The %s placeholder is not a bind parameter; it must be filled, for example with
	 * String.format, by a parenthesized list such as ('a','b') before the query is run.
	 */
	public static final String WHERE_TESTPOINT = "MeasurementHeader.testPointId IN %s AND MeasurementGroup.dirtyFlag <> 3";
	public static final String WHERE_ASSETID = "MeasurementHeader.assetId IN %s AND MeasurementGroup.dirtyFlag <> 3";
	public static final String WHERE_ASSET = "MeasurementHeader.assetId = ? AND MeasurementGroup.dirtyFlag <> 3";

	// Excludes the measurement types C70027CA, C70027DE and C70027E8
	public final static String WHERE_MEASUREMENTS    = "MeasurementHeader.measTypeId <> + 'C70027CA-BC55-11E2-9678-15B654818C3B' AND " + 
                                                        "MeasurementHeader.measTypeId <> 'C70027DE-BC55-11E2-9678-15B654818C3B' AND " +
                                                        "MeasurementHeader.measTypeId <> 'C70027E8-BC55-11E2-9678-15B654818C3B' AND " + 
                                                        "MeasurementGroup.dirtyFlag <> 3";
    
	public final static String WHERE_THERMAL        = "MeasurementHeader.measTypeId = 'C70027DE-BC55-11E2-9678-15B654818C3B' AND " +
													  "MeasurementGroup.dirtyFlag <> 3";
	
	// Add for Three Phase Feature
	public final static String WHERE_THREE_PHASE    = "MeasurementHeader.phaseNum <> '0' AND " +
		     										  "UPPER(MeasurementHeader.captureModeId) = '" + FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_3PHASE.getUUID() + "' AND " +
													  "MeasurementGroup.dirtyFlag <> 3";
	
	public final static String WHERE_USER_TI = WHERE_USER + " AND " + WHERE_THERMAL;

    public final static String WHERE_SELECTED_MEAS = "MeasurementHeader.measGroupId = MeasurementGroup.measGroupId AND " + "MeasurementGroup.dirtyFlag <> 3";

	/**
	 * Every alias here matches a FieldName annotation and a column read by readFromCursor;
	 * MAX(captureDate) only collapses to one row per group when an ORDER_BY_ suffix with GROUP BY
	 * _id is appended.
	 */
	public final static String SELECT_CREATED_FIELDS        = "DISTINCT MeasurementGroup.measGroupId AS _id, " +
                                                              "MeasurementGroup.createdDate AS createdDate, " +
                                                              "MeasurementHeader.assetId AS assetId, " +
                                                              "MeasurementGroup.dirtyFlag AS dirtyFlag, " +
	                                                          "MAX(MeasurementHeader.captureDate) AS captureDate, " +
                                                              "Equipment.equipmentId AS equipmentId, " +
                                                              "Equipment.adminDesc AS equipmentDesc";

    public final static String SELECT_CREATED_FIELDS_ASSET       = "DISTINCT MeasurementGroup.measGroupId AS _id, " +
            "MeasurementGroup.createdDate AS createdDate, " +
            "MeasurementHeader.assetId AS assetId, " +
            "MeasurementGroup.dirtyFlag AS dirtyFlag, " +
            "MAX(MeasurementHeader.captureDate) AS captureDate";
    
    public final static String SELECTED_MEAS_LIST = "SELECT " + SELECT_CREATED_FIELDS + " FROM " + JOIN_HEADER + " " + JOIN_EQUIPMENT + " WHERE " + WHERE_SELECTED_MEAS;
    
	/**
	 * Appended after a SELECT_ statement; GROUP BY _id yields one row per group, newest capture
	 * first.
	 */
	public final static String ORDER_BY_DATE	            = "GROUP BY _id ORDER BY captureDate DESC";
	public final static String ORDER_BY_EQUIP	            = "GROUP BY _id ORDER BY equipmentDesc ASC, captureDate DESC";
	
	public final static String SELECT_UNASSIGNED            = "SELECT " + SELECT_CREATED_FIELDS + " FROM " + JOIN_HEADER + " " + JOIN_EQUIPMENT + " WHERE " + WHERE_UNASSIGNED;

	public final static String SELECT_EQUIPMENT             = "SELECT " + SELECT_CREATED_FIELDS + " FROM " + JOIN_HEADER + " " + JOIN_EQUIPMENT + " WHERE " + WHERE_EQUIPMENT;
	public final static String SELECT_TESTPOINT             = "SELECT " + SELECT_CREATED_FIELDS + " FROM " + JOIN_HEADER + " " + JOIN_EQUIPMENT + " " + JOIN_TESTPOINT + " WHERE " + WHERE_TESTPOINT;
	
	public final static String SELECT_ASSET = "SELECT " + SELECT_CREATED_FIELDS + " FROM " + JOIN_HEADER + " " + JOIN_EQUIPMENT + "  WHERE " + WHERE_ASSETID;
    public final static String SELECT_ASSETS = "SELECT " + SELECT_CREATED_FIELDS + " FROM " + JOIN_HEADER + " " + JOIN_ASSET + " " + JOIN_EQUIPMENT + " WHERE " + WHERE_ASSET;

	/**
	 * Binds two arguments in order: the user account id from WHERE_USER, then the organization id.
	 */
	public final static String SELECT_ALL                   = "SELECT " + SELECT_CREATED_FIELDS + " FROM " + JOIN_HEADER + " " + JOIN_EQUIPMENT + " WHERE " + WHERE_USER + " AND MeasurementGroup.organizationId = ?";

	// Thermal groups of the current user and organization
	public final static String SELECT_ALL_TI = "SELECT " + SELECT_CREATED_FIELDS + " FROM " + JOIN_HEADER + " " + JOIN_EQUIPMENT + " WHERE " + WHERE_USER_TI + " AND MeasurementGroup.organizationId = ?";	

	@FieldName("_id") public String measGroupId;
	@FieldName("createdDate") public long createdDate;
	@FieldName("dirtyFlag") public int dirtyFlag;
	@FieldName("captureDate") public long captureDate;
	@FieldName("equipmentDesc") public String equipmentDesc;
	@FieldName("equipmentId") public String equipmentId;
	@FieldName("measurementHistoryList") public List<MeasurementHistory> measurementHistoryList = new ArrayList<MeasurementHistory>();
    @FieldName("assetId") public String assetId;

	// Three phase Feature
	public boolean isThreePhasePower(){
		// The initial true is always overwritten by the check below.
		boolean mRet = true;

		int mPhase1 = 0;
		int mPhase2 = 0;
		int mPhase3 = 0;
		String mCaptureMode = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_3PHASE.getUUID().toString();
		
		// Only items with a non-null phaseNum and the three-phase capture mode, compared
		// case-insensitively, are counted, so an empty list yields false.
		for (MeasurementHistory item: measurementHistoryList) {
			if (item.phaseNum != null) {
				if (item.captureModeId.equalsIgnoreCase(mCaptureMode)) {										
					if (item.phaseNum.equals("1")) { mPhase1++; }
					if (item.phaseNum.equals("2")) { mPhase2++; }
					if (item.phaseNum.equals("3")) { mPhase3++; }
				}
			}
		}

		// All three phases need at least one measurement
		if (mPhase1 > 0 && mPhase2 > 0 && mPhase3 > 0) {
			mRet = true;
		} else {
			mRet = false;
		}
		
		return mRet;
	}	

	/**
	 * Scans in list order and returns the first history whose detail aggregation equals the enum's
	 * value, skipping histories without a detail; returns null when none match or the list is
	 * empty.
	 */
	public MeasurementHistory findByAggregationTypeId(FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE mMeasDetailAgg) {
		//go through the history list and find the one with the same aggregationTypeId; if you don't find one, return null
        for (MeasurementHistory measHistory: measurementHistoryList){
           CompactMeasurementDetail medata = measHistory.measurementDetail;
            if(medata !=null){
                 if(CompactMeasurementDetail155x.getAggregation(medata) ==  mMeasDetailAgg.getValue())
                	 return measHistory; 
            }
        }
		return null;
	}

	/**
	 * whereClause is a complete SQL statement handed to rawQuery, and its first ? must be the
	 * group id, since this group's measGroupId is prepended to args; for example args {"u1"}
	 * becomes {measGroupId, "u1"}. Rows are appended to the existing list, so calling twice
	 * duplicates entries.
	 */
	public void readHistoryList(SQLiteDatabase mDb, String whereClause, String[] args) {
		String[] finalArgs = new String[args.length + 1];
		
		finalArgs[0] = measGroupId;
		
		for (int i = 0; i < args.length; i++) {
			finalArgs[i + 1] = args[i];
		}
		
		Cursor headerCursor = mDb.rawQuery(whereClause, finalArgs);
		
		try {
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// body never runs.
			headerCursor.moveToFirst();

			while (!headerCursor.isAfterLast()) {
				MeasurementHistory info = new MeasurementHistory(headerCursor,mDb);
                // Walk the hierarchy
                if (info.assetId != null) {
                    Asset asset = Asset.getFromDatabase(mDb, info.assetId);
                    if (asset != null) {
                        // The parent list is reversed before joining, so a returned list [x, y, z]
                        // becomes the label "z > y > x"; a null or empty list leaves assetName
                        // untouched.
                        ArrayList<String> mAssetList = Asset.getParentAssetList(mDb, asset.assetId);
                        if (mAssetList != null && mAssetList.size() >0) {
                            Collections.reverse(mAssetList);
                            info.assetName = Joiner.on(" > ").join(mAssetList);
                        }
                    }
                }

				measurementHistoryList.add(info);
				
				headerCursor.moveToNext();
			}
		} catch (Exception ex) {
			Log.d(TAG, "failed to read histories from measurement group " + measGroupId, ex);			
		} finally {
			headerCursor.close();
		}
	}
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(measGroupId);
		dest.writeLong(createdDate);
		dest.writeInt(dirtyFlag);
		dest.writeLong(captureDate);
		dest.writeString(equipmentDesc);
		dest.writeString(equipmentId);
		// The null branch still writes a value into the list's slot, so assetId is read from the
		// same position either way.
		if (measurementHistoryList != null)
			dest.writeList(measurementHistoryList);
		else
			dest.writeValue(null);
        dest.writeString(assetId);
	}
	
	/**
	 * Expects a Bundle stored under key with the group under "data"; if the Intent has no such
	 * Bundle, getBundleExtra returns null and the next line throws NullPointerException.
	 */
	public static MeasurementHistoryGroup getExtra(Intent i, String key) {
		Bundle b=i.getBundleExtra(key);
		MeasurementHistoryGroup group = (MeasurementHistoryGroup)b.getParcelable("data");
		return group;
	}
	
	/**
	 * Reads the "list" entry of the Bundle under key, the same key used by readListFromBundle.
	 */
	public static ArrayList<MeasurementHistoryGroup> getListExtra(Intent i, String key) {
		Bundle b=i.getBundleExtra(key);
		
		return b.getParcelableArrayList("list");
	}	
	
	@Override
	public void readFromParcel(Parcel in) {
		measGroupId = in.readString();
		createdDate = in.readLong();
		dirtyFlag = in.readInt();
		captureDate = in.readLong();
		equipmentDesc = in.readString();
		equipmentId = in.readString();
		// The class loader is needed to recreate MeasurementHistory objects from the parcel.
		measurementHistoryList = in.readArrayList(MeasurementHistory.class.getClassLoader());
        assetId = in.readString();
    }

	/**
	 * Uses the same "data" key as getExtra, applied to a Bundle the caller already holds.
	 */
	public static MeasurementHistoryGroup staticReadFromBundle(Bundle inBundle) throws IllegalAccessException {
		return (MeasurementHistoryGroup)inBundle.getParcelable("data");
	}
	
	public static List<MeasurementHistoryGroup> readListFromBundle(Bundle inBundle) throws IllegalAccessException {
		return inBundle.getParcelableArrayList("list");
	}
	
	@Override
	public String[] getFieldNames(boolean forCreate) {
        String[] fieldNames;
        if (forCreate) {
            fieldNames = new String[]{"_id", "createdDate", "dirtyFlag", "captureDate", "equipmentDesc", "equipmentId", "assetId", "measurementHistoryList"};
        } else {
            fieldNames = new String[]{"_id", "createdDate", "dirtyFlag", "captureDate", "equipmentDesc", "equipmentId", "assetId"};
        }

		return fieldNames;
	}

	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
		// Column names are the aliases from SELECT_CREATED_FIELDS; measurementHistoryList is not
		// touched here and is filled separately by readHistoryList.
		measGroupId = cursor.getString(cursor.getColumnIndex("_id"));
		createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
		dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
		captureDate = cursor.getLong(cursor.getColumnIndex("captureDate"));
		equipmentDesc = cursor.getString(cursor.getColumnIndex("equipmentDesc"));
		equipmentId = cursor.getString(cursor.getColumnIndex("equipmentId"));
		assetId = cursor.getString(cursor.getColumnIndex("assetId"));
    }

	@Override
	public MeasurementHistoryGroup newObject() {
		MeasurementHistoryGroup obj = null;
		
		try {
			obj = this.getClass().newInstance();
		} catch (Exception e) {	
			e.printStackTrace();
		}
		
		return obj;
	}


	/**
	 * Orders by equipmentDesc with null descriptions first; two nulls compare equal, and non-null
	 * values use case-sensitive String ordering.
	 */
	public static class EquipmentNameComparator implements java.util.Comparator<MeasurementHistoryGroup> {
		@Override
		public int compare(MeasurementHistoryGroup lhs, MeasurementHistoryGroup rhs) {
			if (lhs.equipmentDesc == null && rhs.equipmentDesc == null)
				return 0;
			else if (lhs.equipmentDesc == null)
				return -1;
			else if (rhs.equipmentDesc == null)
				return 1;
			else
				return lhs.equipmentDesc.compareTo(rhs.equipmentDesc);
		}
	}

	public static class HistoryDateComparator implements java.util.Comparator<MeasurementHistoryGroup> {
		/**
		 * One calendar is reused across all compare calls, so a single comparator instance must
		 * not be shared between threads sorting at the same time.
		 */
		GregorianCalendar calendar = new GregorianCalendar();
		
		@Override
		public int compare(MeasurementHistoryGroup l, MeasurementHistoryGroup r) {
			int result = 0;
			
			// Groups with the same id compare equal without looking at dates; different groups
			// captured on the same calendar day also compare equal.
			if (!l.measGroupId.equals(r.measGroupId)) {
				calendar.setTime(new Date(l.captureDate));
				final int ld = calendar.get(Calendar.DAY_OF_YEAR);
				final int ly = calendar.get(Calendar.YEAR);

				calendar.setTime(new Date(r.captureDate));
				final int rd = calendar.get(Calendar.DAY_OF_YEAR);		
				final int ry = calendar.get(Calendar.YEAR);

				// Compares by calendar day only, so times within a day are ignored; day 40 against
				// day 35 of the same year gives 5, while different years give only the year
				// difference.
				result = (ly == ry) ? (ld - rd) : (ly - ry);
			}
			
			return result;
		}
	}
}
