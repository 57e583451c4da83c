package com.syrirel.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;

/**
 * Wrapper class for data transfer to/from a client
 */
public class  EquipmentAPIResponse extends APIResponse
{
    @FieldName("equipment")
    public Equipment equipment;
    
    public EquipmentAPIResponse() {
    }
    
    public EquipmentAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }    

    //  ------------------------------- Parcelable implementation ---------------------------------

    /**
     * Needed by Parcelable
     */
    public static final Parcelable.Creator<EquipmentAPIResponse> CREATOR = new Parcelable.Creator<EquipmentAPIResponse>() {
        public EquipmentAPIResponse createFromParcel(Parcel in) {
            return new EquipmentAPIResponse(in);
        }

        public EquipmentAPIResponse[] newArray(int size) {
            return new EquipmentAPIResponse[size];
        }
    };

    public EquipmentAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Needed by Parcelable
     * 
     * @param dest
     * @param flags
     */
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte goes before the optional equipment. readFromParcel must read the same
        // sequence: byte, then equipment only if present, then status.
        if (this.equipment == null) {
            dest.writeByte((byte) 0);
        }
        else {
            dest.writeByte((byte) 1);
            dest.writeParcelable(this.equipment, 0);

        }
        dest.writeString(status);
    }

    /**
     * Needed by Parcelable
     * 
     * @param in
     */
    public void readFromParcel(Parcel in) {

        // Only an exact 1 means equipment follows, so any other byte leaves equipment null.
        if (in.readByte() == 1) {
            this.equipment = in.readParcelable(Equipment.class.getClassLoader());
        }
        else {
            this.equipment = null;
        }
        status = in.readString();
    }
    
  
    /* (non-Javadoc)
     * @see com.dorvalia.managedobject.ManagedObject#writeJson(android.util.JsonWriter)
     */
    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        // Null fields are left out entirely. When read back, they keep whatever value the target
        // object already had.
        jw.beginObject();
        
        if( equipment != null) {
            jw.name("equipment");
            equipment.writeJson(jw);
        }
        
     
        if (status != null) {
            jw.name("status");
            jw.value(status);
        }      
        jw.endObject();
    }

    

    /* (non-Javadoc)
     * @see com.dorvalia.managedobject.ManagedObject#readFromJson(com.fasterxml.jackson.core.JsonParser, boolean)
     */
    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException
    {
        // objectDepth counts open objects and arrayDepth counts open arrays. Only depth 1 with no
        // open array is this object's own level.
        int objectDepth = 0, arrayDepth = 0;
        boolean fFirstToken = true, fDone = false;
        
        JsonToken jsonToken;        

        // When fStarted is true, the caller has already consumed this object's START_OBJECT, so
        // counting starts inside it.
        if (fStarted)
        {
            //  if the reader has already started set its depth to 1
            ++objectDepth;
        }
        
        do
        {
            jsonToken = jParser.nextToken();            

            //  check if this is a null object                                                                      
            if (fFirstToken)
            {
                fFirstToken = false;
                
                // A JSON null in place of the object returns false, which tells the caller to drop
                // its instance, as done for equipment below.
                if (jsonToken == JsonToken.VALUE_NULL)
                {
                    return( false);
                }
            }
   
            // Field names inside nested objects or arrays are ignored here. Their tokens are still
            // counted below so the matching end can be found.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0)
            {
                //  get the current field name
                String fieldName = jParser.getText();
                
                if (fieldName.equals("equipment"))
                {
                    // Equipment is read with fStarted false, so it consumes its own START_OBJECT
                    // through the matching END_OBJECT. This level's depth counts stay unchanged.
                    equipment = new Equipment();
                    if (!equipment.readFromJson(jParser, false))
                        equipment = null;
                }
                

                
                else if (fieldName.equals("status"))
                {
                    // This moves from the field name to its value token. The text of that token
                    // becomes status, and a JSON null leaves status null.
                    jsonToken = jParser.nextToken();
                    status = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                }
            }

            else if (jsonToken == JsonToken.START_OBJECT)
            {
                ++objectDepth;
            }
            else if (jsonToken == JsonToken.END_OBJECT)
            {
                --objectDepth;
            }
            else if (jsonToken == JsonToken.START_ARRAY)
            {
                ++arrayDepth;
            }
            else if (jsonToken == JsonToken.END_ARRAY)
            {
                --arrayDepth;
            }
            
            //  watch for one of the two end of object tokens when the object depth and array depth are both back to zero
            //  in case there is no intervening array depth
            
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0)
            {
                fDone = true;
            }
        } while (!fDone);
        
        return( true);        
    }   
}
