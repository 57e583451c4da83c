/*
 * Holds both the outgoing device-activation request and the activation reply, as one APIResponse
 * subclass. makeActivateSensorCall fills an instance with serial numbers and company details and
 * posts it to the "activate" endpoint. writeJson and readFromJson map the fields to JSON keys by
 * hand. readFromJson also accepts a nested "activate" object and an array under "serialNumbers".
 * writeToParcel and readFromParcel move the fields through an Android Parcel in one fixed order
 * that both must share, and CREATOR and getExtra let the object travel inside Intent extras.
 */
package com.syrirel.fccm.ui.fc3560;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkDownloader;
import com.syrirel.util.NetworkUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ActivateProductAPIResponse extends APIResponse
{
	@FieldName("status")
	@StatusCode("OK")
	public String status;
	@FieldName("activationCode")
	public String activationCode;
	/**
	 * Each element is written as its own JSON object under the key "serialNumbers". readFromParcel
	 * or readFromJson can replace the list, and the Parcel path can leave it null.
	 */
	@FieldName("deviceSerials")
	public List<DeviceSerial> deviceSerials;
	@FieldName("emailAddr")
	public String emailAddr;
	@FieldName("companyName")
	public String companyName;
	@FieldName("product")
	public String product;
	/**
	 * The Java name differs from the wire name: both JSON methods use the key "companyAddr" for
	 * this field.
	 */
	@FieldName("companyAddr")
	public String companyAddress;
	@FieldName("responseCode")
	public String responseCode;
	@FieldName("companyAddrLine1")
	public String companyAddrLine1;	
	@FieldName("companyAddrLine2")
    public String companyAddrLine2;
	@FieldName("state")
    public String state;
	@FieldName("city")
    public String city;
	@FieldName("countryName")
    public String countryName;	
	@FieldName("zipCode")
    public String zipCode;
	@FieldName("phoneNum")
    public String phoneNum;
	@FieldName("countryCallingCode")
    public String countryCallingCode;
	@FieldName("customerId")
    public String customerId;
	

	/**
	 * Starts with an empty serial list so that makeActivateSensorCall can add to it without a null
	 * check; every other field starts null and is therefore left out by writeJson.
	 */
	public ActivateProductAPIResponse() 
	{
	    super();
	    
		deviceSerials = new ArrayList<DeviceSerial>();
	}
	
	@SuppressWarnings("unused")
	public ActivateProductAPIResponse(Cursor cursor) 
	throws ManagedObjectTypeException, IllegalAccessException
	{
		// Fields are filled by the inherited readFromCursor. The @FieldName keys above are the
		// names that the ManagedObject machinery pairs with values.
		readFromCursor(cursor);
	}
	
	public ActivateProductAPIResponse(Parcel pc)
	{
	    // Only the Parcel contents set the fields, so deviceSerials is whatever readArrayList
	    // returns, not the empty list from the default constructor.
	    readFromParcel(pc);
	}
	

	/**
	 * Builds a request object rather than parsing a reply: the serials, company address, company
	 * name, email and a fixed product are set, while status, responseCode and the address-line
	 * fields stay null. Because writeJson skips nulls, the posted body holds only the set fields,
	 * plus "serialNumbers" when the list is non-empty.
	 */
	public static void makeActivateSensorCall(ArrayList<String> serialsList, String companyAddr, String companyName, String emailAddr, BroadcastReceiverActivity receiver) {

        ActivateProductAPIResponse activateProductAPIResponse = new ActivateProductAPIResponse();
        // One DeviceSerial is created ahead of the loop, and a fresh one is created after each
        // add, so every list entry is a distinct object. Reusing a single instance would make all
        // entries share the last serial. For input ["A","B"] the list holds two objects, "A" then
        // "B", and the third object made after "B" is never used.
        DeviceSerial deviceSerial = new DeviceSerial();
        for (String serialnum : serialsList)
        {
            deviceSerial.serialNumber = serialnum;
            activateProductAPIResponse.deviceSerials.add(deviceSerial);
            deviceSerial = new DeviceSerial();
        }
        activateProductAPIResponse.companyAddress = companyAddr;
        activateProductAPIResponse.companyName = companyName;
        // The product is always "vibration" for this call, whatever the caller passes.
        activateProductAPIResponse.product = "vibration";
        activateProductAPIResponse.emailAddr = emailAddr;


        // The endpoint path "activate" is joined to the service URI chosen by
        // Constants.Environment.
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), "activate");
        // The URL, the request object and the receiver are all handed to
        // NetworkDownloader.postRequest; this method returns nothing itself.
        NetworkDownloader.postRequest(url,activateProductAPIResponse,receiver);

    }

	
	
	/////////////////////////////////////////////////////////////////////////
	//
	// implementation of interface Parcelable
	//
	/////////////////////////////////////////////////////////////////////////

	@Override
	public void writeToParcel(Parcel pc, int flags) 
	{
	    // The order of these writes is the wire layout, and readFromParcel must read the same
	    // fields in exactly this order. Inserting or moving a field in only one of the two methods
	    // shifts every later value.
	    pc.writeString(status);
	    pc.writeString(activationCode);
	    // always written (null included) so readFromParcel stays aligned
	    pc.writeList(deviceSerials);
	    pc.writeString(emailAddr);
	    pc.writeString(companyName);
	    pc.writeString(product);
	    pc.writeString(companyAddress);
        pc.writeString(companyAddrLine1);
        pc.writeString(companyAddrLine2);	
        pc.writeString(state);
        pc.writeString(city);
        pc.writeString(countryName);
        pc.writeString(zipCode);
		pc.writeString(phoneNum);
        pc.writeString(countryCallingCode);
		pc.writeString(customerId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void readFromParcel(Parcel pc)
	{
	    status = pc.readString();
	    activationCode = pc.readString();
	    // The DeviceSerial class loader is passed so that list elements written by writeList can
	    // be rebuilt as their own class.
	    deviceSerials = pc.readArrayList(DeviceSerial.class.getClassLoader());
	    emailAddr = pc.readString();
	    companyName = pc.readString();
	    product = pc.readString();
        companyAddress = pc.readString();
        companyAddrLine1 = pc.readString();
        companyAddrLine2 = pc.readString();
        state = pc.readString();
        city = pc.readString();
        countryName = pc.readString();
        zipCode = pc.readString();
		phoneNum = pc.readString();
        countryCallingCode = pc.readString();
		customerId = pc.readString();
	}

	// CREATOR
    public static final Parcelable.Creator<ActivateProductAPIResponse> CREATOR = new Parcelable.Creator<ActivateProductAPIResponse>()
    {
        // Android finds this static CREATOR field by name when unparcelling, and it delegates to
        // the Parcel constructor.
        public ActivateProductAPIResponse createFromParcel(Parcel in)
        {
            return new ActivateProductAPIResponse(in);
        }

        public ActivateProductAPIResponse[] newArray(int size)
        {
            return new ActivateProductAPIResponse[size];
        }
    };

    /**
     * read the object stored as "data" in a bundle extra of an Intent
     * 
     * @param intent
     *            to extract
     * @param extraName
     *            to extract from
     * @return ActivateProductAPIResponse
     */
    public static ActivateProductAPIResponse getExtra(Intent intent, String extraName)
    {
        // Expects the named extra to hold a Bundle with this object under the key "data". If the
        // intent has no such Bundle, getBundleExtra returns null and the next line throws
        // NullPointerException.
        Bundle b = intent.getBundleExtra(extraName);
        ActivateProductAPIResponse activateProductAPIResponse = (ActivateProductAPIResponse) b.getParcelable("data");
        return activateProductAPIResponse;
    }

	@Override
	public void writeJson(JsonWriter jw)
			throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		// Each field is emitted only when non-null, so absent values never appear as JSON null.
		// Keys follow the same names that readFromJson accepts.
		jw.beginObject();
		if (activationCode != null) {
			jw.name("activationCode");
			jw.value(activationCode);
        }

        // An empty list is treated like null and no "serialNumbers" key is written.
        if (deviceSerials != null && !deviceSerials.isEmpty()) {
			jw.name("serialNumbers");
			jw.beginArray();
			for (DeviceSerial deviceSerial : deviceSerials) {
				deviceSerial.writeJson(jw);
			}
			jw.endArray();
		}

		if (emailAddr != null) {
			jw.name("emailAddr");
			jw.value(emailAddr);
		}

		if (companyName != null) {
			jw.name("companyName");
			jw.value(companyName);
		}

		if (product != null) {
			jw.name("product");
			jw.value(product);
		}

		if (companyAddress != null) {
			jw.name("companyAddr");
			jw.value(companyAddress);
		}

		if (status != null) {
			jw.name("status");
			jw.value(status);
		}

		if (responseCode != null) {
			jw.name("responseCode");
			jw.value(responseCode);
		}

		if (companyAddrLine1 != null) {
			jw.name("companyAddrLine1");
			jw.value(companyAddrLine1);
		}

		if (companyAddrLine2 != null) {
			jw.name("companyAddrLine2");
			jw.value(companyAddrLine2);
		}

		if (state != null) {
			jw.name("state");
			jw.value(state);
		}

		if (city != null) {
			jw.name("city");
			jw.value(city);
		}

		if (countryName != null) {
			jw.name("countryName");
			jw.value(countryName);
		}

		if (zipCode != null) {
			jw.name("zipCode");
			jw.value(zipCode);
		}

		if (phoneNum != null) {
			jw.name("phoneNum");
			jw.value(phoneNum);
		}

		if (countryCallingCode != null) {
			jw.name("countryCallingCode");
			jw.value(countryCallingCode);
		}
        if ( customerId != null ) {
            jw.name("customerId");
            jw.value(customerId);
        }
		jw.endObject();
	}

	/**
	 * Walks tokens while counting object depth and array depth, and assigns a field only for a
	 * name seen at object depth 1 and array depth 0. The method returns false when the first token
	 * read is JSON null, and true otherwise. Reading stops once an END_OBJECT or END_ARRAY brings
	 * both counters to zero. Example for {"status":"OK","x":{"a":1}}: START_OBJECT gives depth 1,
	 * "status" is read, "x" matches nothing, its START_OBJECT gives depth 2 so "a" is ignored, and
	 * the two END_OBJECTs return depth to 0 and end the loop.
	 */
	@Override
	public boolean readFromJson(JsonParser jp, boolean objectFieldRead)
			throws ParseException, ManagedObjectTypeException, IOException
	{
		JsonToken jt;
		int nestingLevel = 0;
		int arrayNestingLevel = 0;
		boolean isFirstToken = true;
		boolean keepReading = true;

		// A true objectFieldRead means the caller has already consumed the opening START_OBJECT,
		// so counting starts at depth 1 to match.
		if ( objectFieldRead ) {
			++nestingLevel;
		}

		do {
			jt = jp.nextToken();
			// A null in place of the object leaves every field untouched and tells the caller that
			// nothing was read.
			if( isFirstToken && jt == JsonToken.VALUE_NULL ) {
				return false;
			}

			if( jt == JsonToken.FIELD_NAME && nestingLevel == 1 && arrayNestingLevel == 0 ) {
				String name = jp.getText();
				if( name.equals("activationCode") ) {
					// Advances to the value token and stores its text. For a name not listed here,
					// the value is not skipped; it is met on the next pass and ignored as a
					// scalar, or it is tracked by the depth counters as an object or array.
					jt = jp.nextToken();
					activationCode = jp.getText();
				}
				else if( name.equals("activate") ) {
					// The recursion fills this same instance from the nested object. It starts at
					// depth 0, so it consumes that object's START_OBJECT and END_OBJECT itself,
					// and the outer depth counter never sees them.
					readFromJson(jp,false);
				}

				else if( name.equals("serialNumbers") ) {
					// The array is parsed by DeviceSerial.readArrayFromJson, and the counters here
					// are not updated for any tokens consumed inside that call.
					deviceSerials = DeviceSerial.readArrayFromJson(jp);
				}

				else if( name.equals("emailAddr") ) {
					jt = jp.nextToken();
					emailAddr = jp.getText();
				}

				else if( name.equals("companyName") ) {
					jt = jp.nextToken();
					companyName = jp.getText();
				}

				else if( name.equals("product") ) {
					jt = jp.nextToken();
					product = jp.getText();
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

				else if( name.equals("city") ) {
					jt = jp.nextToken();
					city = jp.getText();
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

				else if( name.equals("customerId") ) {
					jt = jp.nextToken();
					customerId= jp.getText();
				}

				else if( name.equals("status") ) {
					jt = jp.nextToken();
					status = jp.getText();
				}

				else if( name.equals("responseCode") ) {
					jt = jp.nextToken();
					responseCode= jp.getText();
				}
			}

			else if( jt == JsonToken.START_OBJECT ) {
				// The depth changes only for objects that are not field values read above, so one
				// level of nesting is tracked per START_OBJECT and END_OBJECT pair.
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

			// The check runs after the counters are updated, so the closing token of the outermost
			// object or array is the last one read.
			if( (jt == JsonToken.END_OBJECT || jt == JsonToken.END_ARRAY )
					&& nestingLevel == 0 && arrayNestingLevel == 0 ) {
				keepReading = false;
			}
		} while( keepReading );

		return true;
	}

	/**
	 * Returns the live list rather than a copy, and it may be null after unparcelling or JSON
	 * reading.
	 */
	public List<DeviceSerial> getDeviceSerials ()
	{
		return this.deviceSerials;
	}
}
