package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that is used to control the extent and ordering of the data retrieved for the Equipment
 * list screen.  The specific data fields can be accessed by an instantiated version of this class or via a cursor
 * over the columns selected by FIELDS.
 */
public class EquipmentDisplay extends ManagedObject {
	
	//  The following is provided to allow the insertion of a JOIN or other SQL into a call to an EquipmentDisplay function
	
	public static final String FIELDS = "Equipment.equipmentId AS equipmentId, " +
										"Equipment.equipmentId AS _id, " +
										"Equipment.adminDesc AS equipmentDesc, " +
			  							"Equipment.equipmentTypeId AS equipmentTypeId, " +
			  							"Equipment.modifiedDate AS equipmentModifiedDate, " +
			  							"EquipmentType.adminDesc AS equipmentTypeDesc, " +
										"Severity.adminDesc AS equipmentSeverityDesc, " +  
										"Severity.severityColor AS equipmentSeverityColor, " +  
			  							"Severity.severityId AS equipmentSeverityId, " +
			  							"Severity.sortOrder AS severitySortOrder";
	
	/**
	 * A LEFT JOIN keeps equipment rows that have no matching type. Their equipmentTypeDesc column
	 * then comes back null.
	 */
	public static final String JOIN1 = "Equipment" + 
			" LEFT JOIN " + "EquipmentType" +
			" ON " + "Equipment.equipmentTypeId" + " = " + "EquipmentType.equipmentTypeId";

	// external then internal specification of the 2 join fields 
	public static final String JOIN2 = "LEFT JOIN " + "Severity" +
									   " ON " + "Equipment.severityId" + " = " + "Severity.severityId";
	//  Constants used for limiting and ordering queries
	
	public static final String ORDER_ALPHA = " equipmentDesc COLLATE NOCASE ASC";
	/**
	 * Equipment of the same type is ordered by name, ignoring case.
	 */
	public static final String ORDER_TYPE = " equipmentTypeDesc COLLATE NOCASE ASC, equipmentDesc COLLATE NOCASE ASC";
	/**
	 * Higher severitySortOrder values come first, and ties are ordered by name.
	 */
	public static final String ORDER_STATUS = " severitySortOrder COLLATE NOCASE DESC, equipmentDesc COLLATE NOCASE ASC";
	/**
	 * This starts with AND, so it can only be appended after WHERE. The caller supplies the quoted
	 * LIKE pattern.
	 */
	public static final String EQUIPMENT_NAME_FILTER = " AND Lower(equipmentDesc) like ";
	/**
	 * The single ? takes the organization id. Rows whose dirtyFlag is 3 are left out of the list.
	 */
	public static final String WHERE = "Equipment.organizationId" + " = ?  AND " + "Equipment.dirtyFlag" + " <> 3";
	/**
	 * The aliases in FIELDS must match the names readFromCursor looks up. The _id alias is the row
	 * id column that Android's CursorAdapter requires. The ORDER constants begin with a space so
	 * they can follow "ORDER BY" directly.
	 */
	public static final String SELECT_FMT = "SELECT " +  FIELDS + " FROM " + JOIN1  + " " + JOIN2 + " WHERE " + WHERE;
	/**
	 * Each row is the first character of a name, for example "Pump" gives "P", with duplicates
	 * removed.
	 */
	public static final String SELECT_ALPHA_HEADER = "SELECT DISTINCT SUBSTR(adminDesc, 1, 1) FROM " + "Equipment" + " WHERE " + "organizationId" + " = ?" + " AND " + "dirtyFlag" + " <> 3";
	public static final String SELECT_TYPE_HEADER = "SELECT DISTINCT " + "EquipmentTypeId" + " FROM " + "Equipment" + " WHERE " + "organizationId" + " = ?" + " AND " + "dirtyFlag" + " <> 3";
	public static final String SELECT_SEVERITY_HEADER = "SELECT DISTINCT " + "severityId" + " FROM " + "Equipment" + " WHERE " + "organizationId" + " = ?" + " AND " + "dirtyFlag" + " <> 3";

	@FieldName("equipmentId")
	public String equipmentId;

	/**
	 * This field is not written to a parcel or read from a cursor, so copies made either way start
	 * with it false.
	 */
	public boolean equipmentSelected;
	
	@FieldName("equipmentTypeId")
	public String equipmentTypeId;
	
	@FieldName("equipmentDesc")
	public String equipmentDesc;

	@FieldName("equipmentModifiedDate")
	public long modifiedDate;
	
	@FieldName("equipmentTypeDesc")
	public String equipmentTypeDesc;
	
	@FieldName("equipmentSeverityDesc")
	public String equipmentSeverityDesc;
	
	@FieldName("equipmentSeverityColor")
	public String equipmentSeverityColor;
	
	@FieldName("equipmentSeverityId")
	public String equipmentSeverityId;
		
	/**
	 * Default constructor
	 */
	public EquipmentDisplay() {
	}
	
	/**
	 * Constructor which loads the specified cursor's values into this object
	 * 
	 * @param c The cursor that this object is initialized from
	 * 
	 * @throws ManagedObjectTypeException
	 * @throws IllegalAccessException
	 */
	public EquipmentDisplay(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
	    readFromCursor(c);
	}
	

	//  ------------------------------------ Parcelable implementation -----------------------------------------------

	/**
	 * Needed by Parcelable
	 */
	public static final Parcelable.Creator<EquipmentDisplay> CREATOR = new Parcelable.Creator<EquipmentDisplay>() {
		public EquipmentDisplay createFromParcel(Parcel in) {
			return new EquipmentDisplay(in);
		}

		public EquipmentDisplay[] newArray(int size) {
			return new EquipmentDisplay[size];
		}
	};

	public EquipmentDisplay(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Needed by Parcelable
	 * 
	 * @param dest
	 * @param flags
	 */
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match readFromParcel exactly, since a parcel carries no field
		// names.
		dest.writeString( equipmentId );
		dest.writeString( equipmentDesc );
		dest.writeString( equipmentTypeDesc );
		dest.writeString( equipmentTypeId );
		dest.writeLong( modifiedDate );
		dest.writeString( equipmentSeverityDesc );
		dest.writeString( equipmentSeverityId );
		dest.writeString( equipmentSeverityColor );
	}

	/**
	 * Utility method to simplify retrieving one of these from the bundle returned from a call to
	 * Activity.onActivityResult(int, int, Intent).
	 * 
	 * @param intent
	 *            The intent being returned to onActivityResult.
	 * @param key
	 *            The name of the extra data.
	 * @return the EquipmentDisplay
	 */
	public static EquipmentDisplay getExtra(Intent intent, String key) {
		// The extra must be a Bundle holding the object under "data". getBundleExtra returns null
		// when the key is absent, so this call then throws NullPointerException.
		Bundle wrapper = intent.getBundleExtra(key);
		return wrapper.getParcelable("data");
	}

	/**
	 * Utility method to simplify retrieving a collection of these from the bundle returned from a call to
	 * Activity.onActivityResult(int, int, Intent).
	 * 
	 * @param intent
	 *            The intent being returned to onActivityResult.
	 * @param key
	 *            The name of the extra data.
	 * @return the list of EquipmentDisplay objects
	 */
	public static ArrayList<EquipmentDisplay> getListExtra(Intent intent, String key) {
		Bundle wrapper = intent.getBundleExtra(key);
		// The list is expected under the key "list" inside the wrapper bundle.
		return wrapper.getParcelableArrayList("list");
	}

	/**
	 * Needed by Parcelable
	 * 
	 * @param in
	 */
	public void readFromParcel(Parcel in) {
		equipmentId = in.readString(); 
		equipmentDesc = in.readString(); 
		equipmentTypeDesc = in.readString();
		equipmentTypeId = in.readString();
		modifiedDate = in.readLong();
		equipmentSeverityDesc = in.readString();
		equipmentSeverityId = in.readString();
		equipmentSeverityColor = in.readString();
	}

	public static EquipmentDisplay staticReadFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelable("data");
	}
	
	/**
	 * Utility method to simplify retrieving a collection of these from a bundle.
	 * 
	 * @param b
	 *            The bundle retrieved from another activity or created by this
	 *            one.
	 * @return the list of EquipmentDisplay objects
	 */
	public static List<EquipmentDisplay> readListFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelableArrayList("list");
	}

	/**
	 * @param fDeep
	 *            Not used; the same names are returned either way.
	 * @return the names of the fields held by this object.
	 */
	public String[] getFieldNames(boolean fDeep) {
		// These names match the cursor aliases from FIELDS and follow the same order as the
		// parcel.
		String fieldNames[] = {"equipmentId",
				               "equipmentDesc",
				               "equipmentTypeDesc",
				               "equipmentTypeId",
				               "equipmentModifiedDate",
				               "equipmentSeverityDesc",
				               "equipmentSeverityId",
							   "equipmentSeverityColor"};

		return fieldNames;
	}

	/**
	 * The cursor must contain every alias listed in FIELDS, because each column is looked up by
	 * name.
	 */
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		equipmentId = c.getString( c.getColumnIndex( "equipmentId" )); 
		equipmentDesc = c.getString( c.getColumnIndex( "equipmentDesc" )); 
		equipmentTypeDesc = c.getString( c.getColumnIndex(  "equipmentTypeDesc" ));
		equipmentTypeId = c.getString( c.getColumnIndex( "equipmentTypeId" ));
		modifiedDate = c.getLong( c.getColumnIndex( "equipmentModifiedDate" ));
		equipmentSeverityDesc = c.getString( c.getColumnIndex( "equipmentSeverityDesc" ));
		equipmentSeverityId = c.getString( c.getColumnIndex( "equipmentSeverityId" ));
		equipmentSeverityColor = c.getString( c.getColumnIndex( "equipmentSeverityColor" ));
	}
	
	/* (non-Javadoc)
	 * @see com.dorvalia.managedobject.ManagedObject#readFromCursor(android.database.Cursor, android.database.sqlite.SQLiteDatabase, boolean)
	 */
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception
	{
		// db and returnDeleted are not used. Both readFromCursor overloads fill the same fields
		// from the same columns.
		equipmentId = c.getString( c.getColumnIndex( "equipmentId" )); 
		equipmentDesc = c.getString( c.getColumnIndex( "equipmentDesc" )); 
		equipmentTypeDesc = c.getString( c.getColumnIndex(  "equipmentTypeDesc" ));
		equipmentTypeId = c.getString( c.getColumnIndex( "equipmentTypeId" ));
		modifiedDate = c.getLong( c.getColumnIndex( "equipmentModifiedDate" ));
		equipmentSeverityDesc = c.getString( c.getColumnIndex( "equipmentSeverityDesc" ));
		equipmentSeverityId = c.getString( c.getColumnIndex( "equipmentSeverityId" ));
		equipmentSeverityColor = c.getString( c.getColumnIndex( "equipmentSeverityColor" ));
	}
}
