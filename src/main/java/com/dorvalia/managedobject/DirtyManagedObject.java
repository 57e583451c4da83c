/*
 * ManagedObject subtype whose local-only dirtyFlag marks a pending change, with a static merge
 * that writes a downloaded list into SQLite. An element the probe cannot read back is inserted,
 * and a stored row is overwritten only when it is clean and older than the incoming copy.
 * Subclasses supply the three URL builders, and a static list records subclass types.
 */
package com.dorvalia.managedobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorvalia.exceptions.ManagedObjectTypeException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class DirtyManagedObject extends ManagedObject {

	/**
	 * Values for dirtyFlag; any value other than NONE shields the stored row from the merge below.
	 */
	public static final int NONE 	= 0;
	public static final int PUT 	= 1;
	public static final int POST 	= 2;
	public static final int DELETE 	= 3;

	public abstract String createPutURL();
	public abstract String createPostURL();
	public abstract String createDeleteURL();

	@DBIndex
	@LocalOnly
	@FieldName(value="dirtyFlag")
	public int dirtyFlag = NONE;

	public void setDirtyFlag(int newVal) {
		dirtyFlag = newVal;
	}

	public int getDirtyFlag() {
		return dirtyFlag;
	}

    /**
     * Created on the first addDirtyTable, so getDirtyTables returns null before then; duplicates
     * are kept and callers get the live list.
     */
    protected static List<Class<? extends DirtyManagedObject>> sDirtyTables;

    public static void addDirtyTable(Class<? extends DirtyManagedObject> dirtyTable) {
        if(sDirtyTables == null) {
            sDirtyTables = new ArrayList<>();
        }
        sDirtyTables.add(dirtyTable);
    }

    public static List<Class<? extends DirtyManagedObject>> getDirtyTables() {
        return sDirtyTables;
    }

	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
		// getFields yields only public fields, inherited ones included, so a non-public field is
		// never filled from the cursor.
		Field[] fields = getClass().getFields();
		for (Field field : fields) {
			if (!hasFieldNameAnnotation(field))
				continue;
			String fieldName = getAnnotatedFieldName(field);
			readCursor(field, fieldName, cursor);
		}
	}

	public static void insertListIntoDatabaseIfNotChangedLocally(SQLiteDatabase database, List<? extends ManagedObject> objects, Class<? extends ManagedObject> type) throws Exception {

		// type must be a DirtyManagedObject subclass with an accessible no-arg constructor; this
		// one probe is reused for every element.
		DirtyManagedObject testObject = (DirtyManagedObject)type.newInstance();
		for (ManagedObject object : objects) {
			object.copyPrimaryKey(testObject);
			// Requires a String primary key; any other type throws ClassCastException and ends the
			// merge.
			String primaryKeyValue = (String)object.getPrimaryKeyField().get(object); // for debugging only

			if (!testObject.readFromDatabase(database, false)) {
				Log.d("ManagedObject", "replacing: " + primaryKeyValue);
				object.insertIntoDatabase(database);
				continue;
			}
			// Example with flag NONE: local 100 and remote 150 overwrites; remote 100 or 90 keeps
			// the local row.
			long remoteDate = object.getModifiedDate();
			long localDate = testObject.getModifiedDate();
			// keep local objects that are dirty or not older than the remote copy
			if (testObject.getDirtyFlag() != NONE || remoteDate <= localDate) {
				Log.d("ManagedObject", "not replacing: " + primaryKeyValue + " flag is " + testObject.getDirtyFlag() + " local date = " + localDate + " remote date = " + remoteDate);

				continue;
			}

			object.insertIntoDatabase(database);
		}
	}

}
