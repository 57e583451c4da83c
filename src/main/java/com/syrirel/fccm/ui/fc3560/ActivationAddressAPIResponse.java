/*
 * Fetches and holds the activation address kept on the server for the app's first user.
 * getCompanyInfoFromNetwork builds the request URL from that user's email and passes an empty
 * instance, together with the receiver, to NetworkDownloader.downloadData. The reply is read as a
 * JSON object whose "details" member becomes an ActivateProductDTO and whose "status" member is
 * kept as a string. The same two values also move through a Parcel and through Intent extras via
 * CREATOR and getExtra.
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
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkDownloader;
import com.syrirel.util.NetworkUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;

public class ActivationAddressAPIResponse extends APIResponse
{
	/**
	 * The hand-written JSON methods use the key "details" for this object, not the annotated name
	 * "dto".
	 */
	@FieldName("dto")
	public ActivateProductDTO activateProductDTO;

	@FieldName("status")
	@StatusCode("OK")
	public String status;


	public ActivationAddressAPIResponse ()
	{
		super();
	}

	@SuppressWarnings("unused")
	public ActivationAddressAPIResponse(Cursor cursor)
			throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(cursor);
	}

	public ActivationAddressAPIResponse(Parcel pc)
	{
		readFromParcel(pc);
	}

	

	/**
	 * The result is not returned from this method; the instance to fill and the receiver both go
	 * to NetworkDownloader.downloadData.
	 */
	protected static void getCompanyInfoFromNetwork(BroadcastReceiverActivity receiver) {

		String userEmail =  receiver.getFlukeApplication().getFirstUserEmailAddress();
		// The email is inserted as one path segment, so an email value E gives the path
		// "activationaddress/E", which is joined to the service URI.
		String path = String.format("activationaddress/%s",userEmail);
		ActivationAddressAPIResponse activationAddressAPIResponse = null;
		String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), path);
		try {
			// The instance is made by reflection through the public no-argument constructor. If
			// that throws, the exception is printed and recorded, and the variable stays null when
			// it is passed to downloadData.
			activationAddressAPIResponse = (ActivationAddressAPIResponse) ActivationAddressAPIResponse.class.newInstance();

		} catch (InstantiationException | IllegalAccessException e) {
			e.printStackTrace();
			FirebaseCrashlyticsUtil.recordException(e);
		}
		NetworkDownloader.downloadData(url, activationAddressAPIResponse, receiver);
	}



	/////////////////////////////////////////////////////////////////////////
	//
	// implementation of interface Parcelable
	//
	/////////////////////////////////////////////////////////////////////////

	@Override
	public void writeToParcel(Parcel pc, int flags)
	{
	    pc.writeString(status);
	    // writeValue records the type before the object's own Parcel data and also accepts null,
	    // which lets readValue rebuild an ActivateProductDTO or give back null.
	    pc.writeValue(activateProductDTO);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void readFromParcel(Parcel pc)
	{
	    status = pc.readString();
	    // The DTO class loader lets readValue find ActivateProductDTO.CREATOR, and the cast relies
	    // on writeToParcel having written that type.
	    activateProductDTO = (ActivateProductDTO) pc.readValue(ActivateProductDTO.class.getClassLoader());
	}

	// CREATOR
    public static final Parcelable.Creator<ActivationAddressAPIResponse> CREATOR = new Parcelable.Creator<ActivationAddressAPIResponse>()
    {
        public ActivationAddressAPIResponse createFromParcel(Parcel in)
        {
            return new ActivationAddressAPIResponse(in);
        }

        public ActivationAddressAPIResponse[] newArray(int size)
        {
            return new ActivationAddressAPIResponse[size];
        }
    };

    /**
     * read the object stored as "data" in a bundle extra of an Intent
     * 
     * @param intent
     *            to extract
     * @param extraName
     *            to extract from
     * @return ActivationAddressAPIResponse
     */
    public static ActivationAddressAPIResponse getExtra(Intent intent, String extraName)
    {
        // Expects this object under "data" in the Bundle held by the named extra; without that
        // Bundle, b is null and the lookup throws.
        Bundle b = intent.getBundleExtra(extraName);
        return (ActivationAddressAPIResponse)b.getParcelable("data");
    }

	@Override
	public void writeJson(JsonWriter jw)
			throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		jw.beginObject();

        // The DTO writes its own braces, so "details" maps to a nested object that holds only its
        // non-null fields.
        if ( activateProductDTO != null ) {
			jw.name("details");
			activateProductDTO.writeJson(jw);
        }
		if ( status != null ) {
            jw.name("status");
            jw.value(status);
        }
		jw.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser jp, boolean objectFieldRead)
			throws ParseException, ManagedObjectTypeException, IOException
	{
		JsonToken jt;
		int nestingLevel = 0;
		int arrayNestingLevel = 0;
		boolean isFirstToken = true;
		boolean keepReading = true;

		if ( objectFieldRead ) {
			++nestingLevel;
		}

		do {
			jt = jp.nextToken();
			if( isFirstToken && jt == JsonToken.VALUE_NULL ) {
				return false;
			}

			// Only names directly inside the top-level object are matched, and anything else is
			// left to the depth counters.
			if( jt == JsonToken.FIELD_NAME && nestingLevel == 1 && arrayNestingLevel == 0 ) {
				String name = jp.getText();
				if( name.equals("details") ) {
					// A fresh DTO replaces any earlier one, even when "details" is JSON null, in
					// which case the DTO returns false and stays empty.
					activateProductDTO = new ActivateProductDTO();
					// Passing false makes the DTO consume the nested START_OBJECT and END_OBJECT
					// itself, so this loop's depth stays at 1 afterwards.
					activateProductDTO.readFromJson(jp, false);
				}
				else if( name.equals("status") ) {
					jt = jp.nextToken();
					status = jp.getText();
				}
			}

			else if( jt == JsonToken.START_OBJECT ) {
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

			// Reading ends when the token that closes the top-level object brings both counters
			// back to zero.
			if( (jt == JsonToken.END_OBJECT || jt == JsonToken.END_ARRAY )
					&& nestingLevel == 0 && arrayNestingLevel == 0 ) {
				keepReading = false;
			}
		} while( keepReading );

		return true;
	}
}
