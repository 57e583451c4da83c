/*
 * Models a work order that is kept in a local SQLite table, exchanged with a remote REST service
 * and passed between Android components as a Parcelable. Scalar columns go through
 * writeContentValues and the two readFromCursor methods. The five child lists (status log, voice
 * notes, text notes, splits, assets) are stored by their own types: insert, update and delete
 * recurse into them, and the cursor reader loads them by passing this work order. JSON writing and
 * the streaming Jackson reader use the same keys as the @FieldName annotations, and the network
 * methods hand this object to NetworkUtil for the "workorder" endpoint. writeToParcel and
 * readFromParcel must list fields in exactly the same order.
 */
package com.syrirel.workorder.database;

import android.content.ContentValues;
import android.content.Context;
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
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.fluketools.database.VoiceNote;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkUtil;
import com.syrirel.util.StringUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class WorkOrder extends NetworkManagedObject {

	/**
	 * Row key used in every update, delete and lookup "workOrderId = ?" clause; the no-argument
	 * constructor fills it with a random UUID, so a new object already has a unique id before it
	 * is first saved.
	 */
	@PrimaryKey
	@FieldName("workOrderId")
	public String 	workOrderId;

	@FieldName("organizationId")
	public String 	organizationId;

	@FieldName("assigneeId")
	public String 	assigneeId;

	@FieldName("createdBy")
	public String 	createdBy;

	@FieldName("modifiedBy")
	public String 	modifiedBy;

	@FieldName("workOrderStatusId")
	public String 	woStatusId;

	@FieldName("workOrderStatus2Id")
	public String	woStatus2Id;

	@FieldName("workOrderPriorityId")
	public String	workOrderPriorityId;

	@FieldName("workOrderTypeId")
	public String	woTypeId;

	@FieldName("summaryDesc")
	public String 	summaryDesc;

	@FieldName("longDesc")
	public String	workOrderLongDesc;

	@FieldName("woNum")
	public String 	woNum;

	/**
	 * The long date fields use 0 for "not set": writeJson leaves out woDate, actualStartDate,
	 * targetEndDate and actualEndDate when they are 0, and newWorkOrder starts the scheduled and
	 * target dates at 0.
	 */
	@FieldName("woDate")
	public long 	woDate;

	@FieldName("schedStartDate")
	public long		schedStartDate;

	@FieldName("actualStartDate")
	public long		actualStartDate;

	@FieldName("targetEndDate")
	public long		targetEndDate;

	@FieldName("actualEndDate")
	public long		actualEndDate;

	@FieldName("hoursEstimate")
	public long		hoursEstimate;

	@FieldName("hoursActual")
	public long		hoursActual;

	@FieldName("sample")
	public boolean 	sample;

	/**
	 * Status history; readWorkOrder sorts it newest first, so index 0 is the latest status.
	 */
	@FieldName("statuslog")
	public List<WorkOrderStatus>workOrderStatus;

	/**
	 * Not annotated and not in writeContentValues, so it is never stored; readWorkOrder fills it
	 * from UserAccount using assigneeId.
	 */
	public String 	assigneeFullName;

	/**
	 * Display name for createdBy, also never stored; set by newWorkOrder or looked up in
	 * readWorkOrder.
	 */
	public String	createdByName;

	@FieldName("voiceNote")
	public List<VoiceNote>	voiceNote;

	@FieldName("textNote")
	public List<TextNote>	textNote;

	@FieldName("woSplit")
	public List<WorkOrderSplit>	woSplit;

    @FieldName("woAssets")
    public List<WorkOrderAssets>	workOrderAssets;

	/**
	 * Builds an unsaved work order for a user: the id comes from the constructor, created and
	 * modified times share one GMT millisecond value, the dirty flag starts at None, and the fixed
	 * priority, object status and type ids act as defaults that the caller may replace.
	 */
	public static WorkOrder newWorkOrder(String organizationId, String userId, String userName) {
		WorkOrder workOrder = new WorkOrder();
		workOrder.woNum = "";
		workOrder.schedStartDate = 0;
		workOrder.targetEndDate = 0;
		workOrder.organizationId = organizationId;
		workOrder.workOrderPriorityId = "22326295-26DF-4392-BA37-C59DAC9D696B";
		workOrder.summaryDesc = "";
		workOrder.createdByName = userName;
		workOrder.createdBy = userId;
		workOrder.createdDate = TimeUtil.getGMTTimeInMillis();
		workOrder.modifiedDate = workOrder.createdDate;
		workOrder.dirtyFlag = DirtyFlag.None.ordinal();
		workOrder.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
		workOrder.woTypeId = "6AD2B3F6-BC54-11E2-9678-15B654818C3B";
		return workOrder;
	}

	/**
	 * Returns every non-deleted work order of an organization, with child lists loaded and display
	 * names resolved. Any exception is logged and sent to Crashlytics rather than thrown, so the
	 * caller gets only the rows read before the failure, possibly an empty list.
	 */
	public static ArrayList<WorkOrder> readWorkOrder(String orgId, SQLiteDatabase db){

		ArrayList<WorkOrder> listOfWorkOrders = new ArrayList<WorkOrder>();
		Cursor cursor = null;
		try {
			String query =
					"SELECT WorkOrder.*"+
							" from WorkOrder where WorkOrder.organizationId = ?";
			cursor = db.rawQuery(query,
					new String[] { orgId });
			if (cursor != null){
				while(cursor.moveToNext()) {
					WorkOrder workOrder = new WorkOrder();
					// showDeletes false means child rows flagged as deleted are left out of the
					// lists.
					workOrder.readFromCursor(cursor, db, false);
					workOrder.assigneeFullName = UserAccount.getUserName(db, workOrder.assigneeId);
					workOrder.createdByName = UserAccount.getUserName(db, workOrder.createdBy);
					// Must run before the next line: after sorting newest first, index 0 holds the
					// latest status, and its id becomes woStatus2Id. With an empty log, the stored
					// woStatus2Id is kept.
					sortWorkOrderStatusByTime(workOrder);
					if(!workOrder.workOrderStatus.isEmpty()) {
						workOrder.woStatus2Id = workOrder.workOrderStatus.get(0).workOrderStatusId;
					}
					// Deleted rows are read in full and then dropped here, because the query
					// itself does not filter on dirtyFlag.
					if(workOrder.dirtyFlag != DirtyFlag.Deleted.ordinal()){
						listOfWorkOrders.add(workOrder);
					}
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
			FirebaseCrashlyticsUtil.recordException(ex);
		}finally {
			if(cursor !=null) cursor.close();
		}
		return listOfWorkOrders;
	}


	/**
	 * Sorts the status log in place by createdDate, newest first; the comparator compares date2 to
	 * date1 to reverse the natural order. For example, entries created at 100 and 200 end up as
	 * 200, 100.
	 */
	private static void sortWorkOrderStatusByTime(WorkOrder workOrder) {
		Collections.sort(workOrder.workOrderStatus, new Comparator<WorkOrderStatus>() {
			public int compare(WorkOrderStatus workOrderStatus1, WorkOrderStatus workOrderStatus2) {
				Date date1 = new Date(workOrderStatus1.createdDate);
				Date date2 = new Date(workOrderStatus2.createdDate);
				return date2.compareTo(date1);
			}
		});
	}

	/**
	 * Child lists start empty, not null, so a fresh work order can be serialized and iterated at
	 * once; the Cursor and Parcel constructors skip this and rely on the reader to assign every
	 * field.
	 */
	public WorkOrder() {
		workOrderId = UUID.randomUUID().toString();
		workOrderStatus = new ArrayList<WorkOrderStatus>();
		voiceNote = new ArrayList<VoiceNote>();
		textNote = new ArrayList<TextNote>();
		woSplit = new ArrayList<>();
        workOrderAssets = new ArrayList<>();
	}

	/**
	 * All fields, including the id and child lists, come from the current cursor row; children are
	 * read with deleted rows left out.
	 */
	public WorkOrder(Cursor cursor, SQLiteDatabase db) throws Exception {
		readFromCursor(cursor, db, false);
	}

	/**
	 * Used by CREATOR; the parcel must have been written by writeToParcel.
	 */
	public WorkOrder(Parcel in) {
		readFromParcel(in);
	}

	public void clearChildObjects() {

	}

    @Override
    public void clearDirtyFlag(SQLiteDatabase db) throws Exception {
        super.clearDirtyFlag(db);
    }

	public void removeInactiveChildren() {

	}

	/**
	 * Required by Parcelable so Bundles and Intents can rebuild WorkOrder instances from a Parcel.
	 */
	public static final Parcelable.Creator<WorkOrder> CREATOR = new Parcelable.Creator<WorkOrder>() {

		public WorkOrder createFromParcel(Parcel in) {
			return new WorkOrder(in);
		}

		public WorkOrder[] newArray(int size) {
			return new WorkOrder[size];
		}
	};

	/**
	 * Sends a DELETE to "workorder/<id>" and returns the response object that NetworkUtil fills
	 * in. The local row is not touched here.
	 */
	@Override
	public APIResponse networkDelete(String authHeader, Map<String, String> headerMap)
			throws Exception {
		String urlPart = String.format("workorder/%s",
				workOrderId);
		String url = NetworkUtil.getFullUrl(
				Constants.Environment.getFlukeServiceUri(), urlPart);
		APIResponse workOrdersApiResponse = (APIResponse) APIResponse.class
				.newInstance();
		NetworkUtil.networkDelete(url, authHeader, headerMap,
				workOrdersApiResponse);
		return workOrdersApiResponse;
	}

	/**
	 * Returns a new empty list on every call, so callers that walk child objects through this
	 * method find none; children are handled by the explicit loops in the database methods.
	 */
	public List<List<NetworkManagedObject>> getChildObjects() {
		List<List<NetworkManagedObject>> childObjects = new ArrayList<List<NetworkManagedObject>>();
		return childObjects;
	}

    @Override
    public WorkOrder networkPost(String authHeader, Map<String, String> headers, SQLiteDatabase db) throws Exception {
        String urlPart = "workorder";
		String url = NetworkUtil.getFullUrl(
				Constants.Environment.getFlukeServiceUri(), urlPart);
        // A literal "null" string for assigneeId is turned into a real null, so writeJson leaves
        // the field out of the request body instead of sending the text "null".
        if(assigneeId != null && assigneeId.equals("null")) {
            assigneeId = null;
        }
        WorkOrderAPIResponse workOrderApiResponse = (WorkOrderAPIResponse) WorkOrderAPIResponse.class
                .newInstance();
        NetworkUtil.networkPost(this, url, authHeader, headers, workOrderApiResponse);
        return workOrderApiResponse.workOrders;
    }

    /**
     * Sends this work order with a PUT and, when the server answers "OK", takes the work order
     * number the server returns.
     */
    @Override
	public NetworkManagedObject networkPut(String authHeader, Map<String, String> headerMap,
										   SQLiteDatabase db)
			throws Exception {
        // The number is cleared before sending, so a number assigned on the device (see
        // getTempWorkOrderNumber) is never sent; writeJson still writes the empty string.
        woNum = "";
        String urlPart = "workorder";
		String url = NetworkUtil.getFullUrl(
				Constants.Environment.getFlukeServiceUri(), urlPart);
		WorkOrderAPIResponse workOrderApiResponse = (WorkOrderAPIResponse)WorkOrderAPIResponse.class.newInstance();
		NetworkUtil.networkPut(this, url, authHeader, headerMap, workOrderApiResponse);
		if(workOrderApiResponse.status.equals("OK")) {
            woNum = workOrderApiResponse.workOrders.woNum;
            // The number is also written to the stored copy, but only if that row exists and is
            // not marked deleted, so a deletion made during the request is not undone. The update
            // goes through the stored copy, not this object.
            WorkOrder workOrder = WorkOrder.getFromDatabase(db, this.workOrderId);
            if (workOrder != null && workOrder.dirtyFlag != DirtyFlag.Deleted.ordinal()) {
                workOrder.woNum = workOrderApiResponse.workOrders.woNum;
				workOrder.update(db);
            }
		}
		return workOrderApiResponse.workOrders;
	}

	/**
	 * The order of writes here is the wire format: readFromParcel reads the same fields in the
	 * same order, so a field added, removed or moved in one method must change the other the same
	 * way.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(createdBy);
		out.writeString(organizationId);
		out.writeString(summaryDesc);
		out.writeLong(woDate);
		out.writeString(woNum);
		out.writeString(workOrderId);
		out.writeString(woStatusId);
		out.writeString(woTypeId);
		out.writeString(assigneeId);
		out.writeString(workOrderPriorityId);
		out.writeString(workOrderLongDesc);
		out.writeLong(schedStartDate);
		out.writeLong(actualStartDate);
		out.writeLong(targetEndDate);
		out.writeLong(actualEndDate);
		out.writeLong(hoursEstimate);
		out.writeLong(hoursActual);

		// A null list is written as a null value, not skipped, so every slot stays in its place
		// for the reader; readArrayList then gives back null for that field.
		if (workOrderStatus != null) {
			out.writeList(workOrderStatus);
		} else {
			out.writeValue(null);
		}

		out.writeString(modifiedBy);
		if (voiceNote != null) {
			out.writeList(voiceNote);
		} else {
			out.writeValue(null);
		}

		// The boolean is sent as an int, 1 for true and 0 for false; the reader treats only 1 as
		// true.
		int tempSampleValue = 0;
		if(sample) {
			tempSampleValue = 1;
		}
		out.writeInt(tempSampleValue);
		if (textNote != null) {
			out.writeList(textNote);
		} else {
			out.writeValue(null);
		}
		if (woSplit != null) {
			out.writeList(woSplit);
		} else {
			out.writeValue(null);
		}
		out.writeLong(createdDate);
		out.writeInt(dirtyFlag);
		out.writeLong(modifiedDate);
		out.writeString(objectStatusId);
		out.writeString(woStatus2Id);
        if (workOrderAssets != null) {
            out.writeList(workOrderAssets);
        } else {
            out.writeValue(null);
        }
	}

	/**
	 * Expects a Bundle stored in the intent under key, holding the work order under "data". A
	 * missing bundle makes the getParcelable call fail.
	 */
	public static WorkOrder getExtra(Intent intent, String key) {
		Bundle b = intent.getBundleExtra(key);
		WorkOrder workOrder = (WorkOrder) b.getParcelable("data");
		return workOrder;
	}

	/**
	 * Same layout as getExtra, but reads a parcelable list stored under "list".
	 */
	public static ArrayList<WorkOrder> getListExtra(Intent intent, String key) {
		Bundle b = intent.getBundleExtra(key);
		ArrayList<WorkOrder> workOrders = b.getParcelableArrayList("list");
		return workOrders;
	}

	/**
	 * Mirror of writeToParcel; each list uses its element class's class loader so the parcelled
	 * children can be rebuilt.
	 */
	public void readFromParcel(Parcel in) {
		createdBy = in.readString();
		organizationId = in.readString();
		summaryDesc = in.readString();
		woDate = in.readLong();
		woNum  = in.readString();
		workOrderId = in.readString();
		woStatusId = in.readString();
		woTypeId = in.readString();
		assigneeId = in.readString();
		workOrderPriorityId = in.readString();
		workOrderLongDesc = in.readString();
		schedStartDate = in.readLong();
		actualStartDate = in.readLong();
		targetEndDate = in.readLong();
		actualEndDate = in.readLong();
		hoursEstimate = in.readLong();
		hoursActual = in.readLong();
		workOrderStatus = in.readArrayList(WorkOrderStatus.class
				.getClassLoader());
		modifiedBy = in.readString();
		voiceNote = in.readArrayList(VoiceNote.class
				.getClassLoader());
		sample = 1 == in.readInt() ? true : false;
		textNote = in.readArrayList(TextNote.class
				.getClassLoader());
		woSplit = in.readArrayList(WorkOrderSplit.class.getClassLoader());
		createdDate  = in.readLong();
		dirtyFlag = in.readInt();
		modifiedDate = in.readLong();
		objectStatusId = in.readString();
		woStatus2Id = in.readString();
		workOrderAssets = in.readArrayList(WorkOrderAssets.class.getClassLoader());
	}

	/**
	 * Reads the same "data" entry as getExtra, starting from a Bundle the caller already holds.
	 */
	public static WorkOrder staticReadFromBundle(Bundle b)
			throws IllegalAccessException {
		WorkOrder workOrder = (WorkOrder) b.getParcelable("data");
		return workOrder;
	}

	public static List<WorkOrder> readListFromBundle(Bundle b)
			throws IllegalAccessException {
		List<WorkOrder> workOrders = b.getParcelableArrayList("list");
		return workOrders;
	}

	/**
	 * Maps only the scalar columns of the WorkOrder table; child lists, assigneeFullName and
	 * createdByName are not included, because the children are stored by their own insert and
	 * update calls.
	 */
	@Override
	public void writeContentValues(ContentValues values)
			throws IllegalAccessException, ManagedObjectTypeException {
		values.put("createdBy", createdBy);
		values.put("organizationId", organizationId);
		values.put("summaryDesc", summaryDesc);
		values.put("woDate", Long.valueOf(woDate));
		values.put("woNum", woNum);
		values.put("workOrderId", workOrderId);
		values.put("workOrderStatusId", woStatusId);
		values.put("workOrderTypeId", woTypeId);
		values.put("assigneeId", assigneeId);
		values.put("workOrderPriorityId", workOrderPriorityId);
		values.put("longDesc", workOrderLongDesc);
		values.put("schedStartDate", Long.valueOf(schedStartDate));
		values.put("actualStartDate", Long.valueOf(actualStartDate));
		values.put("targetEndDate", Long.valueOf(targetEndDate));
		values.put("actualEndDate", Long.valueOf(actualEndDate));
		values.put("hoursEstimate", Long.valueOf(hoursEstimate));
		values.put("hoursActual", Long.valueOf(hoursActual));
		values.put("modifiedBy", modifiedBy);
		values.put("sample", Boolean.valueOf(sample));
		values.put("createdDate", Long.valueOf(createdDate));
		values.put("dirtyFlag", Integer.valueOf(dirtyFlag));
		values.put("modifiedDate", Long.valueOf(modifiedDate));
		values.put("objectStatusId", objectStatusId);
		values.put("workOrderStatus2Id", woStatus2Id);
	}

	/**
	 * Inserts or replaces the row and then inserts every child. CONFLICT_REPLACE means saving an
	 * id that already exists overwrites that row instead of failing.
	 */
	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);
		db.insertWithOnConflict(getTableName(), null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		if (workOrderStatus != null) {
			for (WorkOrderStatus workOrderStatus1 : workOrderStatus) {
				workOrderStatus1.insertIntoDatabase(db);
			}
		}
		if(voiceNote!=null) {
			for(VoiceNote voiceNote1:voiceNote) {
				voiceNote1.insertIntoDatabase(db);
			}
		}
		if(textNote!=null) {
			for(TextNote textNote1:textNote) {
				textNote1.insertIntoDatabase(db);
			}
		}
		if(woSplit!=null) {
			for(WorkOrderSplit workOrderSplit:woSplit) {
				workOrderSplit.insertIntoDatabase(db);
			}
		}
        if(workOrderAssets != null) {
            for (WorkOrderAssets woAssets: workOrderAssets) {
                woAssets.insertIntoDatabase(db);
            }
        }
	}

	/**
	 * Updates the row by id. If no row matched and bInsertIfMissing is true, the full insert (row
	 * plus children) runs. Children are then updated only when bRecurseIntoChildren is true, so
	 * after such an insert they are written a second time.
	 */
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean bInsertIfMissing,
								 boolean bRecurseIntoChildren) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);
		int rows = db.update(getTableName(), values, "workOrderId = ?",
				new String[] { workOrderId });
		if ((0 == rows) && bInsertIfMissing) {
			insertIntoDatabase(db);
		}
		if (bRecurseIntoChildren) {
			if (workOrderStatus != null) {
				for (WorkOrderStatus workOrderStatus1 : workOrderStatus) {
					workOrderStatus1.updateInDatabase(db, bInsertIfMissing,
							bRecurseIntoChildren);
				}
			}
			if(voiceNote!=null) {
				for(VoiceNote voiceNote1:voiceNote) {
					voiceNote1.updateInDatabase(db, bInsertIfMissing,
							bRecurseIntoChildren);
				}
			}
			if(textNote!=null) {
				for(TextNote textNote1:textNote) {
					textNote1.updateInDatabase(db, bInsertIfMissing,
							bRecurseIntoChildren);
				}
			}
			if(woSplit!=null) {
				for(WorkOrderSplit workOrderSplit:woSplit) {
					workOrderSplit.updateInDatabase(db, bInsertIfMissing,
							bRecurseIntoChildren);
				}
			}
            if(workOrderAssets != null) {
                for (WorkOrderAssets woAssets: workOrderAssets) {
                    woAssets.updateInDatabase(db, bInsertIfMissing,
                            bRecurseIntoChildren);
                }
            }
		}
	}

	/**
	 * The where clause is used as given, with no bound arguments, and the deleted-row filter is
	 * added after it with AND. Each row is read into its own new WorkOrder, children included,
	 * with showDeletes passed down.
	 */
	public static List<WorkOrder> readListFromDatabase(SQLiteDatabase db,
													   String whereClause,
	                                                   boolean showDeletes) throws Exception {
		WorkOrder firstObject = new WorkOrder();
		String fullWhereClause = whereClause;
		if (!showDeletes) {
			// skip rows flagged as deleted
			fullWhereClause = whereClause + " AND dirtyFlag <> 3";
		}

		List<WorkOrder> retVal = new ArrayList<WorkOrder>();
		// The non-private names match the table's columns; the private set adds child-list keys
		// that are not columns.
		String[] fieldNames = firstObject.getFieldNames(false);
		final String orderBy = null;
		String groupBy = null;
		String having = null;
		String limit = null;
		Cursor cursor = db.query(firstObject.getTableName(), fieldNames,
				fullWhereClause, null, groupBy, having, orderBy, limit);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				firstObject.readFromCursor(cursor, db, showDeletes);
				// A new object is made after each add so the list never holds the same instance
				// twice.
				retVal.add(firstObject);
				firstObject = new WorkOrder();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return retVal;
	}

	/**
	 * Deletes the row and then every child row, whether or not the row was found. Returns true
	 * only when exactly one row was removed.
	 */
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db)
			throws IllegalAccessException, ManagedObjectTypeException {
		int rows = db.delete(getTableName(), "workOrderId = ?",
				new String[] { workOrderId });
		if (workOrderStatus != null) {
			for (WorkOrderStatus workOrderStatus1 : workOrderStatus) {
				workOrderStatus1.deleteFromDatabase(db);
			}
		}
		if (voiceNote != null) {
			for (VoiceNote voiceNote1 : voiceNote) {
				voiceNote1.deleteFromDatabase(db);
			}
		}
		if (textNote != null) {
			for (TextNote textNote1 : textNote) {
				textNote1.deleteFromDatabase(db);
			}
		}
		if (woSplit != null) {
			for (WorkOrderSplit woSplitObj : woSplit) {
				woSplitObj.deleteFromDatabase(db);
			}
		}
        if (workOrderAssets != null) {
            for (WorkOrderAssets woAssets : workOrderAssets) {
                woAssets.deleteFromDatabase(db);
            }
        }
		return (rows == 1);
	}

	/**
	 * true adds the JSON-only child keys (statuslog, voiceNote, textNote, woSplit, woAssets) to
	 * the column names; false gives only the columns that writeContentValues stores.
	 */
	@Override
	public String[] getFieldNames(boolean bIncludePrivates) {
		if (bIncludePrivates) {
			return new String[] { "createdBy", "organizationId", "summaryDesc", "woDate",
					"woNum", "workOrderId", "workOrderStatusId", "workOrderTypeId", "assigneeId", "workOrderPriorityId",
					"longDesc", "schedStartDate", "actualStartDate", "targetEndDate", "actualEndDate",
					"hoursEstimate", "hoursActual", "modifiedBy", "sample","createdDate",
					"dirtyFlag", "modifiedDate", "objectStatusId", "statuslog", "voiceNote", "textNote",
					"woSplit", "workOrderStatus2Id", "woAssets" };
		} else {
			return new String[] { "createdBy", "organizationId", "summaryDesc", "woDate",
					"woNum", "workOrderId", "workOrderStatusId", "workOrderTypeId", "assigneeId", "workOrderPriorityId",
					"longDesc", "schedStartDate", "actualStartDate", "targetEndDate", "actualEndDate",
					"hoursEstimate", "hoursActual", "modifiedBy", "sample", "createdDate",
					"dirtyFlag", "modifiedDate", "objectStatusId", "workOrderStatus2Id" };

		}
	}

	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
		createdBy	 	= cursor.getString(cursor.getColumnIndex("createdBy"));
		organizationId 	= cursor.getString(cursor.getColumnIndex("organizationId"));
		summaryDesc  	= cursor.getString(cursor.getColumnIndex("summaryDesc"));
		woDate 		 	= cursor.getLong  (cursor.getColumnIndex("woDate"));
		woNum 	= cursor.getString  (cursor.getColumnIndex("woNum"));
		workOrderId  	= cursor.getString(cursor.getColumnIndex("workOrderId"));
		woStatusId	 	= cursor.getString(cursor.getColumnIndex("workOrderStatusId"));
		woTypeId		= cursor.getString(cursor.getColumnIndex("workOrderTypeId"));
		assigneeId   	= cursor.getString(cursor.getColumnIndex("assigneeId"));
		workOrderPriorityId = cursor.getString(cursor.getColumnIndex("workOrderPriorityId"));
		workOrderLongDesc 	= cursor.getString(cursor.getColumnIndex("longDesc"));
		schedStartDate		= cursor.getLong(cursor.getColumnIndex("schedStartDate"));
		actualStartDate 	= cursor.getLong(cursor.getColumnIndex("actualStartDate"));
		targetEndDate   	= cursor.getLong(cursor.getColumnIndex("targetEndDate"));
		actualEndDate 		= cursor.getLong(cursor.getColumnIndex("actualEndDate"));
		hoursEstimate 		= cursor.getLong(cursor.getColumnIndex("hoursEstimate"));
		hoursActual   		= cursor.getLong(cursor.getColumnIndex("hoursActual"));
		modifiedBy	 	 	= cursor.getString(cursor.getColumnIndex("modifiedBy"));
		// SQLite stores the boolean as an integer, so only 1 counts as true.
		sample				= cursor.getInt(cursor.getColumnIndex("sample")) == 1;
		createdDate			= cursor.getLong(cursor.getColumnIndex("createdDate"));
		dirtyFlag			= cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
		modifiedDate		= cursor.getLong(cursor.getColumnIndex("modifiedDate"));
		objectStatusId		= cursor.getString(cursor.getColumnIndex("objectStatusId"));
		woStatus2Id			= cursor.getString(cursor.getColumnIndex("workOrderStatus2Id"));
 	}

	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException,
			IOException, ManagedObjectTypeException {
		writer.beginObject();
		if (null != createdBy) {
			writer.name("createdBy");
			writer.value(createdBy);
		}
		if (null != organizationId) {
			writer.name("organizationId");
			writer.value(organizationId);
		}
		if (null != summaryDesc) {
			writer.name("summaryDesc");
			writer.value(summaryDesc);
		}
		if (0 != woDate) {
			writer.name("woDate");
			writer.value(woDate);
		}
		if (null != woNum) {
			writer.name("woNum");
			writer.value(woNum);
		}
		if (null != workOrderId) {
			writer.name("workOrderId");
			writer.value(workOrderId);
		}
		if (null != woStatusId) {
			writer.name("workOrderStatusId");
			writer.value(woStatusId);
		}
		if (null != woTypeId) {
			writer.name("workOrderTypeId");
			writer.value(woTypeId);
		}
		if (null != assigneeId) {
			writer.name("assigneeId");
			writer.value(assigneeId);
		}
		if (null != workOrderPriorityId) {
			writer.name("workOrderPriorityId");
			writer.value(workOrderPriorityId);
		}
		if (null != workOrderLongDesc) {
			writer.name("longDesc");
			writer.value(workOrderLongDesc);
		}
		// Unlike the other dates, schedStartDate is always written, even when it is 0.
		writer.name("schedStartDate");
		writer.value(schedStartDate);
		if (0 != actualStartDate){
			writer.name("actualStartDate");
			writer.value(actualStartDate);
		}
		if (0 != targetEndDate){
			writer.name("targetEndDate");
			writer.value(targetEndDate);
		}
		if (0 != actualEndDate){
			writer.name("actualEndDate");
			writer.value(actualEndDate);
		}
		if (0 != hoursEstimate){
			writer.name("hoursEstimate");
			writer.value(hoursEstimate);
		}
		if (0 != hoursActual){
			writer.name("hoursActual");
			writer.value(hoursActual);
		}
		if (workOrderStatus != null && !workOrderStatus.isEmpty()) {
			writer.name("statuslog");
			writer.beginArray();
			for (WorkOrderStatus workOrderStatus1 : workOrderStatus) {
				workOrderStatus1.writeJson(writer);
			}
			writer.endArray();
		}
		if(modifiedBy!=null) {
			writer.name("modifiedBy");
			writer.value(modifiedBy);
		}
		if(voiceNote!= null && !voiceNote.isEmpty()) {
			writer.name("voiceNote");
			writer.beginArray();
			for(VoiceNote voiceNote1:voiceNote) {
				voiceNote1.writeJson(writer);
			}
			writer.endArray();
		}
		if (sample) {
			writer.name("sample");
			writer.value(sample);
		}
		if(textNote!= null && !textNote.isEmpty()) {
			writer.name("textNote");
			writer.beginArray();
			for(TextNote textNote1:textNote) {
				textNote1.writeJson(writer);
			}
			writer.endArray();
		}
		if(woSplit!= null && !woSplit.isEmpty()) {
			writer.name("woSplit");
			writer.beginArray();
			for(WorkOrderSplit workOrderSplit:woSplit) {
				workOrderSplit.writeJson(writer);
			}
			writer.endArray();
		}
		if(createdDate != 0) {
			writer.name("createdDate");
			writer.value(createdDate);
		}
		if(modifiedDate != 0) {
			writer.name("modifiedDate");
			writer.value(modifiedDate);
		}
		if(objectStatusId != null) {
			writer.name("objectStatusId");
			writer.value(objectStatusId);
		}
		if(woStatus2Id != null) {
			writer.name("workOrderStatus2Id");
			writer.value(woStatus2Id);
		}
        if(workOrderAssets!= null && !workOrderAssets.isEmpty()) {
            writer.name("woAssets");
            writer.beginArray();
            for(WorkOrderAssets woAssets: workOrderAssets) {
                woAssets.writeJson(writer);
            }
            writer.endArray();
        }
		writer.endObject();
	}

	/**
	 * Streams tokens and assigns known fields only when they appear directly in this object, that
	 * is, object depth 1 and array depth 0. Unknown nested objects or arrays raise the depth, so
	 * keys inside them are ignored. Returns false if the first token is JSON null.
	 */
	@Override
	public boolean readFromJson(JsonParser parser, boolean bHaveAlreadyStartedObject)
			throws ParseException, ManagedObjectTypeException, IOException {
		int iObjectLevel = 0;
		int iArrayLevel = 0;
		// A caller that has already consumed START_OBJECT passes true, so the depth starts at 1.
		// Otherwise the START_OBJECT read first raises it from 0 to 1.
		if (bHaveAlreadyStartedObject) {
			++iObjectLevel;
		}
		boolean bIsFirstToken = true;
		JsonToken tok = null;
		while (true) {
			tok = parser.nextToken();
			if (bIsFirstToken) {
				if (tok == JsonToken.VALUE_NULL) {
					return false;
				}
			}
			bIsFirstToken = false;
			if (tok == JsonToken.FIELD_NAME && 1 == iObjectLevel
					&& 0 == iArrayLevel) {
				String name = parser.getText();
				if (name.equals("createdBy")) {
					tok = parser.nextToken();
					createdBy = parser.getText();
				}else if (name.equals("organizationId")) {
					tok = parser.nextToken();
					organizationId = parser.getText();
				} else if (name.equals("summaryDesc")) {
					tok = parser.nextToken();
					summaryDesc = parser.getText();
				} else if (name.equals("woDate")) {
					tok = parser.nextToken();
					woDate = parser.getLongValue();
				} else if (name.equals("woNum")) {
					tok = parser.nextToken();
					woNum= parser.getText();
				} else if (name.equals("workOrderId")) {
					tok = parser.nextToken();
					workOrderId = parser.getText();
				} else if (name.equals("workOrderStatusId")) {
					tok = parser.nextToken();
					woStatusId = parser.getText();
				} else if (name.equals("workOrderTypeId")) {
					tok = parser.nextToken();
					woTypeId = parser.getText();
				} else if (name.equals("assigneeId")) {
					tok = parser.nextToken();
					assigneeId = parser.getText();
				} else if (name.equals("workOrderPriorityId")) {
					tok = parser.nextToken();
					workOrderPriorityId = parser.getText();
				} else if (name.equals("longDesc")) {
					tok = parser.nextToken();
					workOrderLongDesc = parser.getText();
				} else if (name.equals("schedStartDate")) {
					tok = parser.nextToken();
					schedStartDate = parser.getLongValue();
				} else if (name.equals("actualStartDate")) {
					tok = parser.nextToken();
					actualStartDate = parser.getLongValue();
				} else if (name.equals("targetEndDate")) {
					tok = parser.nextToken();
					targetEndDate = parser.getLongValue();
				} else if (name.equals("actualEndDate")) {
					tok = parser.nextToken();
					actualEndDate = parser.getLongValue();
				} else if	(name.equals("hoursEstimate")) {
					tok = parser.nextToken();
					hoursEstimate = parser.getLongValue();
				}else if	(name.equals("hoursActual")) {
					tok = parser.nextToken();
					hoursActual = parser.getLongValue();
				}else if (name.equals("statuslog")) {
					workOrderStatus = WorkOrderStatus.readArrayFromJson(parser);
				} else if (name.equals("modifiedBy")) {
					tok = parser.nextToken();
					modifiedBy = parser.getText();
				} else if (name.equals("voiceNote")) {
					voiceNote = VoiceNote.readArrayFromJson(parser);
				} else if (name.equals("sample")) {
					// Read from the token after the name, so sample must be a JSON boolean and not
					// 0 or 1.
					tok = parser.nextToken();
					sample = parser.getBooleanValue();
				} else if (name.equals("textNote")) {
					textNote = TextNote.readArrayFromJson(parser);
				} else if (name.equals("woSplit")) {
					woSplit = WorkOrderSplit.readArrayFromJson(parser);
				} else if (name.equals("createdDate")) {
					tok = parser.nextToken();
					createdDate = parser.getLongValue();
				} else if (name.equals("dirtyFlag")) {
					tok = parser.nextToken();
					dirtyFlag = parser.getIntValue();
				} else if (name.equals("modifiedDate")) {
					tok = parser.nextToken();
					modifiedDate = parser.getLongValue();
				} else if (name.equals("objectStatusId")) {
					tok = parser.nextToken();
					objectStatusId = parser.getText();
				} else if (name.equals("workOrderStatus2Id")) {
					tok = parser.nextToken();
					woStatus2Id = parser.getText();
				} else if (name.equals("woAssets")) {
                    workOrderAssets = WorkOrderAssets.readArrayFromJson(parser);
                }
			} else if (tok == JsonToken.START_OBJECT) {
				++iObjectLevel;
			} else if (tok == JsonToken.END_OBJECT) {
			    --iObjectLevel;
			} else if (tok == JsonToken.START_ARRAY) {
				++iArrayLevel;
			} else if (tok == JsonToken.END_ARRAY) {
				--iArrayLevel;
			}
			// Stops when the closing brace brings both depths back to 0. For example, with
			// bHaveAlreadyStartedObject true, depth starts at 1 and this object's END_OBJECT drops
			// it to 0.
			if ((tok == JsonToken.END_OBJECT || tok == JsonToken.END_ARRAY)
					&& 0 == iObjectLevel && 0 == iArrayLevel) {
				break;
			}
		}
		return true;
	}

	/**
	 * Reads the work orders of a JSON array: each START_OBJECT starts a new WorkOrder, which then
	 * reads that object after its opening brace. Reading stops at END_ARRAY or at a JSON null,
	 * which gives an empty list.
	 */
	public static List<WorkOrder> readArrayFromJson(JsonParser parser)
			throws ManagedObjectTypeException, JsonParseException, IOException,
			ParseException {
		List<WorkOrder> retval = new ArrayList<WorkOrder>();
		JsonToken tok = null;
		do {
			tok = parser.nextToken();
			if (tok == JsonToken.START_OBJECT) {
				WorkOrder workOrder = new WorkOrder();
				workOrder.readFromJson(parser, true);
				retval.add(workOrder);
			}
		} while ((tok != JsonToken.VALUE_NULL) && (tok != JsonToken.END_ARRAY));
		return retval;
	}

	/**
	 * Loads the scalar columns and then each child list by passing this object to the child's
	 * readListFromDatabase. workOrderId is assigned before the first child read, so the lookups
	 * use the row's id and not the constructor's.
	 */
	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean showDeletes)
			throws Exception {
		createdBy	 	= cursor.getString(cursor.getColumnIndex("createdBy"));
		organizationId 	= cursor.getString(cursor.getColumnIndex("organizationId"));
		summaryDesc  	= cursor.getString(cursor.getColumnIndex("summaryDesc"));
		woDate 		 	= cursor.getLong  (cursor.getColumnIndex("woDate"));
		woNum 		= cursor.getString  (cursor.getColumnIndex("woNum"));
		workOrderId  	= cursor.getString(cursor.getColumnIndex("workOrderId"));
		woStatusId	 	= cursor.getString(cursor.getColumnIndex("workOrderStatusId"));
		woTypeId		= cursor.getString(cursor.getColumnIndex("workOrderTypeId"));
		assigneeId   	= cursor.getString(cursor.getColumnIndex("assigneeId"));
		workOrderPriorityId = cursor.getString(cursor.getColumnIndex("workOrderPriorityId"));
		workOrderLongDesc 	= cursor.getString(cursor.getColumnIndex("longDesc"));
		schedStartDate		= cursor.getLong(cursor.getColumnIndex("schedStartDate"));
		actualStartDate 	= cursor.getLong(cursor.getColumnIndex("actualStartDate"));
		targetEndDate   	= cursor.getLong(cursor.getColumnIndex("targetEndDate"));
		actualEndDate 		= cursor.getLong(cursor.getColumnIndex("actualEndDate"));
		hoursEstimate 		= cursor.getLong(cursor.getColumnIndex("hoursEstimate"));
		hoursActual   		= cursor.getLong(cursor.getColumnIndex("hoursActual"));
		workOrderStatus	    = WorkOrderStatus.readListFromDatabase(db, this, showDeletes);
		modifiedBy	 	 	= cursor.getString(cursor.getColumnIndex("modifiedBy"));
		voiceNote	 		= VoiceNote.readListFromDatabase(db, this, showDeletes);
		sample				= cursor.getInt(cursor.getColumnIndex("sample")) == 1;
		textNote	 		= TextNote.readListFromDatabase(db, this, showDeletes);
		woSplit 			= WorkOrderSplit.readListFromDatabase(db, this, showDeletes);
		createdDate			= cursor.getLong(cursor.getColumnIndex("createdDate"));
		dirtyFlag			= cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
		modifiedDate		= cursor.getLong(cursor.getColumnIndex("modifiedDate"));
		objectStatusId		= cursor.getString(cursor.getColumnIndex("objectStatusId"));
		woStatus2Id			= cursor.getString(cursor.getColumnIndex("workOrderStatus2Id"));
        workOrderAssets     = WorkOrderAssets.readListFromDatabase(db, this, showDeletes);
	}

	/**
	 * Returns the first row with this id, children loaded without deleted ones, or null if there
	 * is none. Rows flagged as deleted are still returned, and the caller checks dirtyFlag.
	 */
	public static WorkOrder getFromDatabase(SQLiteDatabase db, String workOrderId)
			throws Exception {
		Cursor cursor = db.query(WorkOrder.getTableName(
                WorkOrder.class), null, "workOrderId = ?",
				new String[] { workOrderId }, null, null,
				null, null);
		try {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				WorkOrder retVal = new WorkOrder();
				retVal.readFromCursor(cursor, db, false);
				return retVal;
			} else {
				return null;
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * Picks the next temporary number for an organization: among its work orders whose woNum
	 * matches the glob '[0-9]*', which means it starts with a digit, the newest by createdDate
	 * gives the last sequence. That value plus one is formatted into the temp_wo_num string
	 * resource. For example, a latest woNum of "41" gives 42, and with no match the sequence
	 * starts at 1.
	 */
	public static String getTempWorkOrderNumber(SQLiteDatabase db, Context context,
												String organizationId) throws Exception {
		long lastUsedSequence = 0;
		Cursor cursor = db.query(WorkOrder.getTableName(WorkOrder.class), null,
				"organizationId = ? And woNum glob '[0-9]*'",
				new String[] { organizationId }, null, null,
				"createdDate DESC", null);
		try {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				String woNum = cursor.getString(cursor
						.getColumnIndex("woNum"));
				String number = StringUtil.getNumberFromString(woNum);
				lastUsedSequence = Long.valueOf(number);
			}
		} finally {
			cursor.close();
		}
		return String.format(context.getString(R.string.temp_wo_num), ++lastUsedSequence);
	}

	/**
	 * True when any row with this id exists, whatever its dirty flag.
	 */
	@Override
	public boolean existsInDatabase(SQLiteDatabase db) {
		Cursor cursor = db.query(getTableName(), null, "workOrderId = ?",
				new String[] { workOrderId }, null, null, null, null);
		try {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				return true;
			} else {
				return false;
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * Compares by workOrderId only; null or any other type is never a match.
	 */
	@Override
	public boolean hasSameId(NetworkManagedObject object) {
		if(object == null || !(object instanceof WorkOrder)) {
			return false;
		}
		WorkOrder workOrderObject = (WorkOrder) object;
		return workOrderObject.workOrderId.equals(workOrderId);
	}
}
