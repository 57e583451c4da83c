/*
 * Carries a company's activation contact and address details as a ManagedObject. It can be sent
 * through a Parcel, stored in Bundle extras under "data" or "list", and converted to and from JSON
 * by hand. writeJson emits only the fields that are non-null, and readFromJson reads the same keys
 * back from the top level of one object while ignoring anything nested deeper. The Parcel methods
 * write and read the eleven strings in one order that must stay identical in both.
 * ActivationAddressAPIResponse uses this type for the "details" member of its reply.
 */
package com.syrirel.fccm.ui.fc3560;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ActivateProductDTO extends ManagedObject 
{
    
    /**
     * Every field starts null, which is the state readFromJson fills in when called from
     * ActivationAddressAPIResponse.
     */
    public ActivateProductDTO ()
    {
        super();
    }
    
    /**
     * Parcel constructor sets the field values
     * 
     * @param pc Parcel to build from
     */
    public ActivateProductDTO (Parcel pc)
    {
        super ();
        // The fields are filled straight from the Parcel after the superclass is set up, in the
        // order fixed by writeToParcel.
        readFromParcel (pc);
    }
    

    /////////////////////////////////////////////////////////////////////////
    //
    // implementation of interface Parcelable ---------------------
    //
    /////////////////////////////////////////////////////////////////////////
    
    /**
     * write to Parcel
     */
    @Override
    public void writeToParcel(Parcel pc, int arg1)
    {
        // This order is the Parcel layout, and readFromParcel mirrors it field for field. Adding a
        // field means adding it at the same position in both methods.
        pc.writeString(activationCode);
        pc.writeString(emailAddress);
        pc.writeString(companyName);
        pc.writeString(companyAddress);
        pc.writeString(companyAddrLine1);
        pc.writeString(companyAddrLine2);
        pc.writeString(state);
        pc.writeString(countryName);
        pc.writeString(zipCode);
		pc.writeString(phoneNum);
        pc.writeString(countryCallingCode);
    }
    
    /**
     * read from Parcel
     */
    @Override
    public void readFromParcel(Parcel pc)
    {
        // Reads in exactly the write order; every value is a string, so a null written by
        // writeString comes back as null.
        activationCode = pc.readString();
        emailAddress = pc.readString();
        companyName = pc.readString();
        companyAddress = pc.readString();
        companyAddrLine1 = pc.readString();
        companyAddrLine2 = pc.readString();
        state = pc.readString();
        countryName = pc.readString();
        zipCode = pc.readString();
		phoneNum = pc.readString();
        countryCallingCode = pc.readString();
    }
    
    /**
     * CREATOR used to create from Parcel
     */
    public static final Parcelable.Creator<ActivateProductDTO> CREATOR = new Parcelable.Creator<ActivateProductDTO>() 
    {
        // Android looks up this static CREATOR when rebuilding the object, for example from
        // getParcelable or readValue.
        @Override
        public ActivateProductDTO createFromParcel(Parcel pc)
        {
            return new ActivateProductDTO(pc);
        }
        
        @Override
        public ActivateProductDTO[] newArray(int size)
        {
            return new ActivateProductDTO[size];
        }
    };
    
    /**
     * read the object stored as "data" in a bundle extra of an Intent
     * @param intent to extract
     * @param extraName to extract from
     * @return ActivateProductDTO
     */
    public static ActivateProductDTO getExtra( Intent intent, String extraName)
    {
        // Needs the named extra to be a Bundle holding this object under "data"; a missing Bundle
        // leaves b null and the call on it throws NullPointerException.
        Bundle b = intent.getBundleExtra(extraName);
        return (ActivateProductDTO)b.getParcelable("data");
    }

    
    /**
     * read the list stored as "list" in a bundle extra of an Intent
     * @param intent to extract
     * @param extraName to extract from
     * @return ArrayList<ActivateProductDTO> data
     */
    public static ArrayList<ActivateProductDTO> getListExtra( Intent intent, String extraName)
    {
        // Reads the list kept under the key "list", not "data", from the named Bundle extra.
        Bundle b = intent.getBundleExtra(extraName);
        return b.getParcelableArrayList("list");

    }

    /**
     * Same lookup as getExtra, but it starts from a Bundle that is already in hand.
     */
    public static ActivateProductDTO staticReadFromBundle ( Bundle b )
        throws IllegalAccessException
    {
        return (ActivateProductDTO)b.getParcelable("data");
    }
    
    /**
     * populate an array of data from a bundle
     * @param b Bundle to read from
     * @return List of ManagedObject
     * @throws IllegalAccessException
     */
    @SuppressWarnings("unchecked")
    public static List<ActivateProductDTO> readListFromBundle( Bundle b )
    throws IllegalAccessException
    {
        // The explicit type argument tells getParcelableArrayList which element type to return for
        // the entries stored under "list".
        return b.<ActivateProductDTO>getParcelableArrayList("list");

    }

	@Override
	public void writeJson(JsonWriter jw)
			throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		// Only non-null fields become members, so the output for an object with just companyName
		// set is {"companyName":"…"}.
		jw.beginObject();
        if ( activationCode != null ) {
            jw.name("activationCode");
            jw.value(activationCode);
        }

        // The Java field emailAddress is written under the shorter key "emailAddr", the same key
        // that readFromJson and the annotation use.
        if ( emailAddress != null ) {
            jw.name("emailAddr");
            jw.value(emailAddress);
        }
        if ( companyName != null ) {
            jw.name("companyName");
            jw.value(companyName);
        }
        if ( companyAddress != null ) {
            jw.name("companyAddr");
            jw.value(companyAddress);
        }
        if ( companyAddrLine1 != null ) {
            jw.name("companyAddrLine1");
            jw.value(companyAddrLine1);
        }
        if ( companyAddrLine2 != null ) {
            jw.name("companyAddrLine2");
            jw.value(companyAddrLine2);
        }
        if ( state != null ) {
			jw.name("state");
			jw.value(state);
		}
        if ( countryName != null ) {
            jw.name("countryName");
            jw.value(countryName);
        }
        if ( zipCode != null ) {
            jw.name("zipCode");
            jw.value(zipCode);
        }
        if ( phoneNum != null ) {
            jw.name("phoneNum");
            jw.value(phoneNum);
        }
        if ( countryCallingCode != null ) {
            jw.name("countryCallingCode");
            jw.value(countryCallingCode);
        }
        jw.endObject();
    }

    /**
     * Counts object depth and array depth and takes a field only at object depth 1 outside any
     * array. The method returns false if the first token is JSON null and true once the object or
     * array that was opened closes back to depth 0. When ActivationAddressAPIResponse calls it
     * with objectFieldRead false right after the "details" name, the next token is START_OBJECT,
     * so depth becomes 1 and the matching END_OBJECT ends the call.
     */
    @Override
    public boolean readFromJson(JsonParser jp, boolean objectFieldRead)
            throws ParseException, ManagedObjectTypeException,
            IOException
    {
        JsonToken jt;
        int nestingLevel = 0;
        int arrayNestingLevel = 0;
        boolean isFirstToken = true;
        boolean keepReading = true;

        // A caller that has already consumed START_OBJECT passes true, so the first field name is
        // seen at depth 1.
        if ( objectFieldRead ) {
            ++nestingLevel;
        }

        do {
            jt = jp.nextToken();
            // With "details": null this returns at once, and the caller keeps the fresh DTO with
            // all fields null.
            if( isFirstToken && jt == JsonToken.VALUE_NULL ) {
                return false;
            }

            // Names that match none of these keys are passed over. A scalar value is then ignored
            // on the next pass, while an object or array value only moves the counters, so its
            // inner fields are never assigned.
            if( jt == JsonToken.FIELD_NAME && nestingLevel == 1 && arrayNestingLevel == 0 ) {
                String name = jp.getText();
                if( name.equals("activationCode") ) {
                    // Moves to the value token and keeps its text as the field value.
                    jt = jp.nextToken();
                    activationCode = jp.getText();
                }
                else if( name.equals("emailAddr") ) {
                    jt = jp.nextToken();
                    emailAddress = jp.getText();
                }
                else if( name.equals("companyName") ) {
                    jt = jp.nextToken();
                    companyName = jp.getText();
                }
                else if( name.equals("companyAddr") ) {
                    jt = jp.nextToken();
                    companyAddress = jp.getText();
                }
                else if( name.equals("companyAddrLine1") ) {
                    jt = jp.nextToken();
                    companyAddrLine1 = jp.getText();
                }
                else if( name.equals("companyAddrLine2") ) {
                    jt = jp.nextToken();
                    companyAddrLine2 = jp.getText();
                }
                else if( name.equals("state") ) {
                    jt = jp.nextToken();
                    state = jp.getText();
                }
                else if( name.equals("countryName") ) {
                    jt = jp.nextToken();
                    countryName = jp.getText();
                }
                else if( name.equals("zipCode") ) {
                    jt = jp.nextToken();
                    zipCode = jp.getText();
                }
                else if( name.equals("phoneNum") ) {
                    jt = jp.nextToken();
                    phoneNum = jp.getText();
                }
                else if( name.equals("countryCallingCode") ) {
                    jt = jp.nextToken();
                    countryCallingCode = jp.getText();
                }
            }

            else if( jt == JsonToken.START_OBJECT ) {
                // The depth counters follow nesting under unknown keys, so inner fields with
                // matching names, such as a nested "state", are ignored.
                ++nestingLevel;
            }

            else if( jt == JsonToken.END_OBJECT ) {
                --nestingLevel;
            }

            else if( jt == JsonToken.START_ARRAY ) {
                ++arrayNestingLevel;
            }


            else if( jt == JsonToken.END_ARRAY ) {
                --arrayNestingLevel;
            }

            isFirstToken = false;

            // Tested after the counter updates, so reading stops on the token that closes the
            // outermost container.
            if( (jt == JsonToken.END_OBJECT || jt == JsonToken.END_ARRAY )
                    && nestingLevel == 0 && arrayNestingLevel == 0 ) {
                keepReading = false;
            }
        } while( keepReading );

        return true;
    }


    /////////////////////////////////////////////////////////////////////////
    //
    // values
    //
    /////////////////////////////////////////////////////////////////////////
    
    @FieldName("activationCode")
    public String activationCode;
    /**
     * The Java name is emailAddress, but the JSON and annotation key is "emailAddr".
     */
    @FieldName("emailAddr")
    public String emailAddress;
    @FieldName("companyName")
    public String companyName;
    @FieldName("companyAddr")
    public String companyAddress;
    @FieldName("companyAddrLine1")
    public String companyAddrLine1;
    @FieldName("companyAddrLine2")
    public String companyAddrLine2;
    @FieldName("state")
    public String state;
    @FieldName("countryName")
    public String countryName;
    @FieldName("zipCode")
    public String zipCode;
    @FieldName("phoneNum")
    public String phoneNum;
    @FieldName("countryCallingCode")
    public String countryCallingCode;

    
}
