/*
 * Base for records that are changed locally and sent over the network. dirtyFlag records what
 * pending action a record carries, next to its created and modified timestamps. create,
 * createWithConflict, update and delete stamp the modified time, move dirtyFlag to a new state and
 * write the row through the inherited database methods. clearDirtyFlag resets the flag to None.
 * Subclasses supply the network calls, the identity test used by getRemovedItems, and child-object
 * handling.
 */
package com.syrirel.database;

import android.database.sqlite.SQLiteDatabase;

import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class NetworkManagedObject extends ManagedObject {

	/**
	 * Kept in dirtyFlag as ordinals, so the constant order defines the int values (None 0, Created
	 * 1, Modified 2, Deleted 3, Hold 4); reordering or inserting constants changes the meaning of
	 * existing values.
	 */
	public enum DirtyFlag {
		None,
		Created,
		Modified,
		Deleted,
		Hold
	}

	@DBIndex
	@LocalOnly
	@FieldName("dirtyFlag")
	public int dirtyFlag = DirtyFlag.None.ordinal(); // Local use only

	@FieldName("createdDate")
	public long createdDate;

	@FieldName("modifiedDate")
	public long modifiedDate;

	@FieldName("objectStatusId")
	public String objectStatusId;

	public NetworkManagedObject()	{
		
	}

	public abstract APIResponse networkDelete(String url,Map<String, String> params) throws Exception;
	public abstract NetworkManagedObject networkPost(String url, Map<String, String> params, SQLiteDatabase db)  throws Exception;
	public abstract NetworkManagedObject networkPut(String url, Map<String, String> params, SQLiteDatabase db)  throws Exception;
	public abstract boolean hasSameId(NetworkManagedObject in);
	public abstract List<List<NetworkManagedObject>> getChildObjects();
	public abstract void clearChildObjects();
	public abstract void removeInactiveChildren();
	public abstract boolean existsInDatabase(SQLiteDatabase db);

	/**
	 * Returns, in list1's order, each element that has no hasSameId match in list2, keeping
	 * duplicates. Example: list1 ids [A, B, C] and list2 ids [B] give [A, C]; an empty list2
	 * returns a new list with all of list1.
	 */
	public static <N extends NetworkManagedObject> List<N> getRemovedItems(List<N> list1, List<N> list2) {
		List<N> result = new ArrayList<>();
		for (N i : list1) {
			boolean match = false;
			for (N j : list2) {
				if (j.hasSameId(i)) {
					match = true;
					break;
				}
			}
			if (!match) {
				result.add(i);
			}
		}
		return result;
	}
	
	public void clearDirtyFlag(SQLiteDatabase db) throws Exception
	{
		// A Deleted record may not be reset to None, so a pending delete cannot be turned into a
		// clean row here.
		if (dirtyFlag == DirtyFlag.Deleted.ordinal())
		{
			throw new IllegalStateException(String.format("%s cannot have its dirty flag cleared because its current state is already %s", this.getClass().getSimpleName(), DirtyFlag.values()[dirtyFlag].name()));
		}
		dirtyFlag = DirtyFlag.None.ordinal();
		this.updateInDatabase(db, false, true);
	}

	public void create(SQLiteDatabase db) throws Exception {
		// create refuses a record that readFromDatabase finds, or one whose flag is anything but
		// None; createWithConflict skips both checks.
		if (this.readFromDatabase(db, true))
		{
			throw new IllegalStateException(String.format("%s cannot be marked as created because it already exists in the database.", this.getClass().getSimpleName()));
		}
		
		if (dirtyFlag != DirtyFlag.None.ordinal())
		{
			throw new IllegalStateException(String.format("%s cannot be marked as created because its current state is already %s", this.getClass().getSimpleName(), DirtyFlag.values()[dirtyFlag].name()));
		}
		
		updateTimeAndInsert(db);
	}

	public void createWithConflict(SQLiteDatabase db) throws Exception {
		updateTimeAndInsert(db);
	}
	
	private void updateTimeAndInsert(SQLiteDatabase db) throws Exception{
		long now = TimeUtil.getGMTTimeInMillis();
		
		setModifiedDate(now);
		dirtyFlag = DirtyFlag.Created.ordinal();
		this.insertIntoDatabase(db);
	}

	public void delete(SQLiteDatabase db) throws Exception {
		long now = TimeUtil.getGMTTimeInMillis();
		
		setModifiedDate(now);
		dirtyFlag = DirtyFlag.Deleted.ordinal();

		this.updateInDatabase(db, false, false);
	}
	
	public DirtyFlag getDirtyFlag()
	{
		// Throws ArrayIndexOutOfBoundsException if dirtyFlag holds a value outside the enum's
		// ordinals.
		return DirtyFlag.values()[dirtyFlag];
	}

	public void update(SQLiteDatabase db) throws Exception {
		final int none = DirtyFlag.None.ordinal();
		final int modified = DirtyFlag.Modified.ordinal();
		final int created = DirtyFlag.Created.ordinal();
		final int hold = DirtyFlag.Hold.ordinal();
		final int deleted = DirtyFlag.Deleted.ordinal();

		long now;

		// None and Modified both become Modified with a fresh timestamp. Created stays Created so
		// the record still counts as new. Hold keeps its flag and timestamp. Deleted throws, and
		// any other value does nothing.
		if (dirtyFlag == none || dirtyFlag == modified) {
			now = TimeUtil.getGMTTimeInMillis();
			setModifiedDate(now);

			dirtyFlag = modified;
			this.updateInDatabase(db, false, true);
		} 
		else if (dirtyFlag == created) {
			now = TimeUtil.getGMTTimeInMillis();
			setModifiedDate(now);
			this.updateInDatabase(db, false, false);
		}
		else if (dirtyFlag == hold) {
			dirtyFlag = hold;
			this.updateInDatabase(db, false, true);
		}
		else if (dirtyFlag == deleted)
		{
			throw new IllegalStateException(String.format("%s cannot be marked as updated because its current state is already %s", this.getClass().getSimpleName(), DirtyFlag.values()[dirtyFlag].name()));
		}
	}
}
