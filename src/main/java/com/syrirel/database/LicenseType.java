/*
 * Maps one license type record to and from an SQLite row, an Android Parcel, a length-prefixed
 * byte stream and JSON. The record holds five text fields, four numeric dates and the inherited
 * status. Each format uses the same field order: licenseTypeId, adminDesc, longDesc,
 * objectStatusId, licenseTier, availStartDate, availEndDate, createdDate, modifiedDate, status.
 * readLicenseType and readArrayFromJson build lists by creating empty instances and filling each
 * one through readFromCursor or readFromJson. The Parcel creator and the Intent and Bundle helpers
 * move instances between components. A field added here must be added to every reader and writer
 * at matching positions, or binary data will be misread.
 */
package com.syrirel.database;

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
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and each read method overwrites them in place. readFromJson only sets the keys
 * it finds, so an instance reused for a second JSON read keeps earlier values for any omitted key;
 * the cursor, parcel and stream readers set every field.
 */
public class LicenseType extends APIResponse {
	 @FieldName("licenseTypeId")
	 @PrimaryKey
	 public String licenseTypeId;
	 @FieldName("adminDesc")
	 public String adminDesc;
	 @FieldName("longDesc")
	 public String longDesc;
	 @FieldName("objectStatusId")
	 public String objectStatusId;
	 @FieldName("licenseTier")
	 public String licenseTier;
	 /**
	  * Dates are held as doubles and copied unchanged through every format. A date never set stays
	  * 0.0, and writeJson still emits it.
	  */
	 @FieldName("availStartDate")
	 public double availStartDate;
	 @FieldName("availEndDate")
	 public double availEndDate;
	 @FieldName("createdDate")
	 public double createdDate;
	 @FieldName("modifiedDate")
	 public double modifiedDate;


	 /**
	  * Needed by readLicenseType, readArrayFromJson and newObject, which create an empty instance
	  * and fill it afterwards.
	  */
	 public LicenseType(){};

	 /**
	  * Reads the row the cursor currently points at, so the caller must move the cursor onto a row
	  * first.
	  */
	 public LicenseType(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
	    {
	        super();
	        readFromCursor(c);
	    }

	    /**
	     * Used by CREATOR; it reads fields in the order writeToParcel wrote them.
	     */
	    public LicenseType(Parcel in) {
	        readFromParcel(in);
	    }

	    /**
	     * Loads every row of the LicenseType table. A null cursor yields an empty list. If a row
	     * throws ManagedObjectTypeException, the stack trace is printed and the rows read before
	     * it are still returned.
	     */
	    public static List<LicenseType> readLicenseType(SQLiteDatabase db){

			String customSql = "SELECT * from LicenseType";
			Cursor c = db.rawQuery(customSql, new String[]{});
			List<LicenseType> LicenseTypeList = new ArrayList<>();

			try {
				// moveToNext starts before the first row, so the first call lands on row one and
				// the loop ends after the last row.
				while(c != null && c.moveToNext()){
					LicenseType licenseType = new LicenseType();
					licenseType.readFromCursor(c);
					LicenseTypeList.add(licenseType);
				}
			} catch (ManagedObjectTypeException e) {
				e.printStackTrace();
			}

			return LicenseTypeList;
		}


	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	    	dest.writeString(this.licenseTypeId);
			dest.writeString(this.adminDesc);
			dest.writeString(this.longDesc);
			dest.writeString(this.objectStatusId);
			dest.writeString(this.licenseTier);
			dest.writeDouble(this.availStartDate);
			dest.writeDouble(this.availEndDate);
			dest.writeDouble(this.createdDate);
			dest.writeDouble(this.modifiedDate);
	        dest.writeString(this.status);
	    }

	    public static final Parcelable.Creator<LicenseType> CREATOR = new Parcelable.Creator<LicenseType>() {
	        public LicenseType createFromParcel(Parcel in) {
	            return new LicenseType(in);
	        }

	        public LicenseType[] newArray(int size) {
	            return new LicenseType[size];
	        }
	    };

	    /**
	     * Expects a Bundle extra under name that holds the object under the key data. If the extra
	     * is missing, getBundleExtra returns null and this call throws NullPointerException.
	     */
	    public static LicenseType getExtra(Intent intent, String name) {
	    	return (LicenseType)intent.getBundleExtra(name).getParcelable("data");
	    }

	    /**
	     * Uses the same layout as getExtra, but the list is stored under the key list.
	     */
	    public static ArrayList<LicenseType> getListExtra(Intent intent, String name) {
			
			return intent.getBundleExtra(name).getParcelableArrayList("list");
			
		}

	    @Override
	    public void readFromParcel(Parcel in) {
	    	this.licenseTypeId = in.readString();
	    	this.adminDesc = in.readString();
	    	this.longDesc = in.readString();
	    	this.objectStatusId = in.readString();
	    	this.licenseTier = in.readString();
	    	this.availStartDate = in.readDouble();
	    	this.availEndDate = in.readDouble();
	    	this.createdDate = in.readDouble();
	    	this.modifiedDate = in.readDouble();
	    	this.status = in.readString();
	    }

	    /**
	     * Reads the same data key as getExtra, from a Bundle the caller has already taken out of
	     * the Intent.
	     */
	    public static LicenseType staticReadFromBundle(Bundle b) throws IllegalAccessException {
	        return (LicenseType)b.getParcelable("data");
	    }

	    public static List<LicenseType> readListFromBundle(Bundle b) throws IllegalAccessException {
	        return b.getParcelableArrayList("list");
	    }
	    

	    /**
	     * Reads the layout writeToStream produces. Each string is a 4-byte int length followed by
	     * that many bytes, with -1 meaning null, and each double is 8 bytes, in getFieldNames
	     * order. For example, a licenseTypeId of "ab" takes 6 bytes: the length 2, then two bytes.
	     */
	    public void readFromStream(InputStream is) throws Exception {
	    	 ByteBuffer buf;
	         int length;
	         byte[] strBytes;
	         // Read in the string length and read the string
	    	 buf = getByteBuffer(Integer.SIZE / 8);
	        is.read(buf.array(), 0, Integer.SIZE / 8);
	        length = buf.getInt();
	        // A length of 0 yields an empty string, which stays distinct from the null encoded as
	        // -1.
	        if (length != -1) 
	        {
	            strBytes = new byte[length];
	            is.read(strBytes);
	            this.licenseTypeId = new String(strBytes);
	        }
	        else
	        {
	        	this.licenseTypeId = null;
	        }
	        buf = getByteBuffer(Integer.SIZE / 8);
	        is.read(buf.array(), 0, Integer.SIZE / 8);
	        length = buf.getInt();
	        if (length != -1) 
	        {
	            strBytes = new byte[length];
	            is.read(strBytes);
	            this.adminDesc = new String(strBytes);
	        }
	        else
	        {
	        	this.adminDesc = null;
	        }
	        buf = getByteBuffer(Integer.SIZE / 8);
	        is.read(buf.array(), 0, Integer.SIZE / 8);
	        length = buf.getInt();
	        if (length != -1) 
	        {
	            strBytes = new byte[length];
	            is.read(strBytes);
	            this.longDesc = new String(strBytes);
	        }
	        else
	        {
	        	this.longDesc = null;
	        }
	        buf = getByteBuffer(Integer.SIZE / 8);
	        is.read(buf.array(), 0, Integer.SIZE / 8);
	        length = buf.getInt();
	        if (length != -1) 
	        {
	            strBytes = new byte[length];
	            is.read(strBytes);
	            this.objectStatusId = new String(strBytes);
	        }
	        else
	        {
	        	this.objectStatusId = null;
	        }
	        buf = getByteBuffer(Integer.SIZE / 8);
	        is.read(buf.array(), 0, Integer.SIZE / 8);
	        length = buf.getInt();
	        if (length != -1) 
	        {
	            strBytes = new byte[length];
	            is.read(strBytes);
	            this.licenseTier = new String(strBytes);
	        }
	        else
	        {
	        	this.licenseTier = null;
	        }
	        // The four dates follow the five strings with no length prefix, 8 bytes each.
	        buf = getByteBuffer(Double.SIZE / 8);
	        is.read(buf.array(),0,Double.SIZE /8);
	        this.availStartDate = buf.getDouble();
	        
	        buf = getByteBuffer(Double.SIZE / 8);
	        is.read(buf.array(),0,Double.SIZE /8);
	        this.availEndDate = buf.getDouble();
	        
	        buf = getByteBuffer(Double.SIZE / 8);
	        is.read(buf.array(),0,Double.SIZE /8);
	        this.createdDate = buf.getDouble();
	        
	        buf = getByteBuffer(Double.SIZE / 8);
	        is.read(buf.array(),0,Double.SIZE /8);
	        this.modifiedDate = buf.getDouble();
	        
	        // status comes last, after the dates, as in writeToStream.
	        buf = getByteBuffer(Integer.SIZE / 8);
	        is.read(buf.array(), 0, Integer.SIZE / 8);
	        length = buf.getInt();
	        if (length != -1) 
	        {
	            strBytes = new byte[length];
	            is.read(strBytes);
	            this.status = new String(strBytes);
	        }
	        else
	        {
	        	this.status = null;
	        }
	    }
	    
	    
	    
	    /**
	     * Writes fields in the order readFromStream reads them. Strings are encoded with getBytes,
	     * which uses the platform default charset, and readFromStream decodes with new String,
	     * also the default, so both ends must share that charset.
	     */
	    public void writeToStream(OutputStream os) throws Exception {
	    	byte[] byteData;
	        int length;
	        ByteBuffer buf;
	        if (this.licenseTypeId != null) {
	            byteData = this.licenseTypeId.getBytes();
	            length = byteData.length;
	            buf = getByteBuffer(Integer.SIZE / 8); // Integer Size in Bytes
	            buf.putInt(length);
	            writeBuffer(os, buf);
	            os.write(byteData);
	        } else {
	            buf = getByteBuffer(Integer.SIZE / 8); // Integer Size in Bytes
	            // -1 marks null so the reader can tell it apart from an empty string, which is
	            // written as length 0.
	            buf.putInt(-1);
	            writeBuffer(os, buf);
	        }
	        if (this.adminDesc != null) {
	            byteData = this.adminDesc.getBytes();
	            length = byteData.length;
	            buf = getByteBuffer(Integer.SIZE / 8); // Integer Size in Bytes
	            buf.putInt(length);
	            writeBuffer(os, buf);
	            os.write(byteData);
	        } else {
	            buf = getByteBuffer(Integer.SIZE / 8); // Integer Size in Bytes
	            buf.putInt(-1);
	            writeBuffer(os, buf);
	        }
	        if (this.longDesc != null) {
	            byteData = this.longDesc.getBytes();
	            length = byteData.length;
	            buf = getByteBuffer(Integer.SIZE / 8); // Integer Size in Bytes
	            buf.putInt(length);
	            writeBuffer(os, buf);
	            os.write(byteData);
	        } else {
	            buf = getByteBuffer(Integer.SIZE / 8); // Integer Size in Bytes
	            buf.putInt(-1);
	            writeBuffer(os, buf);
	        }
	        if (this.objectStatusId != null) {
	            byteData = this.objectStatusId.getBytes();
	            length = byteData.length;
	            buf = getByteBuffer(Integer.SIZE / 8); // Integer Size in Bytes
	            buf.putInt(length);
	            writeBuffer(os, buf);
	            os.write(byteData);
	        } else {
	            buf = getByteBuffer(Integer.SIZE / 8); // Integer Size in Bytes
	            buf.putInt(-1);
	            writeBuffer(os, buf);
	        }
	        if (this.licenseTier != null) {
	            byteData = this.licenseTier.getBytes();
	            length = byteData.length;
	            buf = getByteBuffer(Integer.SIZE / 8); // Integer Size in Bytes
	            buf.putInt(length);
	            writeBuffer(os, buf);
	            os.write(byteData);
	        } else {
	            buf = getByteBuffer(Integer.SIZE / 8); // Integer Size in Bytes
	            buf.putInt(-1);
	            writeBuffer(os, buf);
			}
			// Doubles are written unconditionally, because a primitive cannot be null.
			buf = getByteBuffer(Double.SIZE / 8);
			buf.putDouble(this.availStartDate);
			writeBuffer(os, buf);
			buf = getByteBuffer(Double.SIZE / 8);
			buf.putDouble(this.availEndDate);
			writeBuffer(os, buf);
			buf = getByteBuffer(Double.SIZE / 8);
			buf.putDouble(this.createdDate);
			writeBuffer(os, buf);
			buf = getByteBuffer(Double.SIZE / 8);
			buf.putDouble(this.modifiedDate);
			writeBuffer(os, buf);
	        if (this.status != null) {
	            byteData = this.status.getBytes();
	            length = byteData.length;
	            buf = getByteBuffer(Integer.SIZE / 8); // Integer Size in Bytes
	            buf.putInt(length);
	            writeBuffer(os, buf);
	            os.write(byteData);
	        } else {
	            buf = getByteBuffer(Integer.SIZE / 8); // Integer Size in Bytes
	            buf.putInt(-1);
	            writeBuffer(os, buf);
	        }
	      
	    }
	    
	    /**
	     * Returns the same ten names, in stream and parcel order, whatever fDeep is.
	     */
	    public String[] getFieldNames(boolean fDeep) {
	        String[] fieldNames = null;
	        fieldNames = new String[] {"licenseTypeId", "adminDesc", "longDesc", "objectStatusId", "licenseTier", "availStartDate", 
	        		"availEndDate", "createdDate", "modifiedDate", "status"};
	        return fieldNames;
	    }

	    /**
	     * Columns are found by name, so their position in the table does not matter. Every field
	     * is overwritten from the current row.
	     */
	    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
	        this.licenseTypeId = c.getString(c.getColumnIndex("licenseTypeId"));
	        this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));
	        this.longDesc = c.getString(c.getColumnIndex("longDesc"));
	        this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	        this.licenseTier = c.getString(c.getColumnIndex("licenseTier"));
	        this.availStartDate = c.getDouble(c.getColumnIndex("availStartDate"));
	        this.availEndDate = c.getDouble(c.getColumnIndex("availEndDate"));
	        this.createdDate = c.getDouble(c.getColumnIndex("createdDate"));
	        this.modifiedDate = c.getDouble(c.getColumnIndex("modifiedDate"));
	        this.status = c.getString(c.getColumnIndex("status"));
	    }

	    /**
	     * Null strings are left out of the object. The four dates are always written, so an unset
	     * date appears as 0.0.
	     */
	    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {

	        jw.beginObject();

	        if (this.licenseTypeId != null) {
	        	jw.name("licenseTypeId");
	            jw.value(this.licenseTypeId);
	        }
	        
	        if (this.adminDesc != null) {
	        	jw.name("adminDesc");
	            jw.value(this.adminDesc);
	        }
	        
	        if (this.longDesc != null) {
	        	jw.name("longDesc");
	            jw.value(this.longDesc);
	        }
	        
	        if (this.objectStatusId != null) {
	        	jw.name("objectStatusId");
	            jw.value(this.objectStatusId);
	        }
	        
	        if (this.licenseTier != null) {
	        	jw.name("licenseTier");
	            jw.value(this.licenseTier);
	        }
	        
	        jw.name("availStartDate");
            jw.value(this.availStartDate);
            
            jw.name("availEndDate");
            jw.value(this.availEndDate);
            
            jw.name("createdDate");
            jw.value(this.createdDate);
            
            jw.name("modifiedDate");
            jw.value(this.modifiedDate);
	        
	        if (this.status != null) {
	        	jw.name("status");
	            jw.value(this.status);
	        }
	            
	        jw.endObject();
	    }

	    /**
	     * Reads one JSON object into this instance. fStarted is true when the caller has already
	     * consumed the opening brace, so depth starts at 1. Only keys at depth 1 outside any array
	     * are matched. For {"licenseTier":"x","extra":{"a":1}} with fStarted false, START_OBJECT
	     * sets depth 1 and licenseTier is read. The nested START_OBJECT raises depth to 2, so a is
	     * ignored. Its END_OBJECT returns depth to 1, and the last END_OBJECT reaches 0 and ends
	     * the loop.
	     */
	    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {

	        int objectDepth = (fStarted) ? 1 : 0;
	        int arrayDepth = 0;
	        JsonToken jsonToken;
	        boolean firstToken = true;

	        do {
	            jsonToken = jParser.nextToken();
	            // A JSON null in place of the object returns false and leaves every field
	            // unchanged.
	            if (firstToken && (jsonToken == JsonToken.VALUE_NULL)) {
	                return false;
	            }
	            firstToken = false;
	            // An unknown key at depth 1 does not consume its value here. A scalar value then
	            // arrives on the next iteration and matches no branch, so it is ignored.
	            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
	                String fieldName = jParser.getText();
	                
	                if (fieldName.equals("licenseTypeId")) {
                        // Advances to the value token so getText returns the value rather than the
                        // key.
                        jsonToken = jParser.nextToken();
                        this.licenseTypeId = jParser.getText();
                    }
	                else if (fieldName.equals("adminDesc")) {
                        jsonToken = jParser.nextToken();
                        this.adminDesc = jParser.getText();
                    }
	                else if (fieldName.equals("longDesc")) {
                        jsonToken = jParser.nextToken();
                        this.longDesc = jParser.getText();
                    }
	                else if (fieldName.equals("objectStatusId")) {
                        jsonToken = jParser.nextToken();
                        this.objectStatusId = jParser.getText();
                    }
	                else if (fieldName.equals("licenseTier")) {
                        jsonToken = jParser.nextToken();
                        this.licenseTier = jParser.getText();
                    }
					else if (fieldName.equals("availStartDate")) {
						jsonToken = jParser.nextToken();
						// getDoubleValue needs a numeric token; a quoted date makes Jackson throw.
						this.availStartDate = jParser.getDoubleValue();
					}
					else if (fieldName.equals("availEndDate")) {
						jsonToken = jParser.nextToken();
						this.availEndDate = jParser.getDoubleValue();
					}
					else if (fieldName.equals("createdDate")) {
						jsonToken = jParser.nextToken();
						this.createdDate = jParser.getDoubleValue();
					}
					else if (fieldName.equals("modifiedDate")) {
						jsonToken = jParser.nextToken();
						this.modifiedDate = jParser.getDoubleValue();
					}
					else if (fieldName.equals("status")) {
                        jsonToken = jParser.nextToken();
                        this.status = jParser.getText();
                    }
	            }
	            else if (jsonToken == JsonToken.START_OBJECT) {
	                objectDepth++;
	            } else if (jsonToken == JsonToken.END_OBJECT) {
	                objectDepth--;
	            } else if (jsonToken == JsonToken.START_ARRAY) {
	                arrayDepth++;
	            } else if (jsonToken == JsonToken.END_ARRAY) {
	                arrayDepth--;
	            }
	        } while (!((jsonToken == JsonToken.END_OBJECT || (jsonToken == JsonToken.END_ARRAY)) && (objectDepth == 0) && (arrayDepth == 0)));
	        return true;
	    }
	    
	    /**
	     * Expects the parser to sit just before an array of objects, as it does after a field
	     * name. The leading START_ARRAY matches no branch. Each START_OBJECT goes to readFromJson
	     * with fStarted true, which consumes tokens through that object's END_OBJECT. The loop
	     * then sees either another START_OBJECT or the END_ARRAY that stops it. A JSON null
	     * instead of an array stops at once with an empty list.
	     */
	    public static List<LicenseType> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {

	        JsonToken jsonToken;
	        List<LicenseType> moList = new ArrayList<LicenseType>();

	        do {
	            jsonToken = jParser.nextToken();
	            if (jsonToken == JsonToken.START_OBJECT) {
	            	LicenseType mo = new LicenseType();
	                mo.readFromJson(jParser, true);
	                moList.add(mo);
	            }
	        } while (!((jsonToken == JsonToken.VALUE_NULL) || (jsonToken == JsonToken.END_ARRAY)));
	        return moList;
	    }
	    
	    @Override
		public LicenseType newObject() {
			LicenseType licenseType = null;
			try {
				licenseType = getClass().newInstance();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return licenseType;
		}
	    
	    /**
	     * Fills the same ten fields as readFromCursor(Cursor) from the current row; db and
	     * returnDeleted are not consulted.
	     */
	    @Override
		public void readFromCursor(Cursor c, SQLiteDatabase db,
		boolean returnDeleted) throws Exception {
		 
			this.licenseTypeId = c.getString(c.getColumnIndex("licenseTypeId"));
	        this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));
	        this.longDesc = c.getString(c.getColumnIndex("longDesc"));
	        this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	        this.licenseTier = c.getString(c.getColumnIndex("licenseTier"));
	        this.availStartDate = c.getDouble(c.getColumnIndex("availStartDate"));
	        this.availEndDate = c.getDouble(c.getColumnIndex("availEndDate"));
	        this.createdDate = c.getDouble(c.getColumnIndex("createdDate"));
	        this.modifiedDate = c.getDouble(c.getColumnIndex("modifiedDate"));
	        this.status = c.getString(c.getColumnIndex("status"));
		}
	
}
