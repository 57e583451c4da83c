/*
 * Holds a server reply made of one voice note and a status string, whose field carries a
 * StatusCode annotation with "OK". The reply travels as a parcel, where a presence byte comes
 * before the optional note, and as JSON, where the nested note is handed to VoiceNote.readFromJson
 * and VoiceNote.writeJson.
 */
package com.syrirel.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;

public class VoiceNoteAPIResponse extends ManagedObject {
	@FieldName("voiceNote")
	public VoiceNote voiceNote;
	@FieldName("status")
	@StatusCode("OK")
	public String status;

	public VoiceNoteAPIResponse() {
		super();
	}
	
	public VoiceNoteAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}
	
	/**
	 * The parcel constructor required by the ManagedObject abstract class for transferring objects across threads.
	 * @param in - the parcel containing the bundled managed object.
	 */
	public VoiceNoteAPIResponse(Parcel in) {
		readFromParcel(in);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes 1 or 0 first so readFromParcel knows whether a nested note follows; status is
		// written last in either case.
		if (voiceNote != null) {
			dest.writeByte((byte)1);
			dest.writeParcelable(voiceNote, 0);
		} else {
			dest.writeByte((byte)0);
		}
		dest.writeString(status);
	}

	@Override
	public void readFromParcel(Parcel in) {
		if (in.readByte() == 1) {
			// VoiceNote's class loader is passed so the parcel can find VoiceNote's CREATOR.
			voiceNote = in.readParcelable(VoiceNote.class.getClassLoader());
		} else {
			voiceNote = null;
		}
		status = in.readString();
	}
	
	public static final Parcelable.Creator<VoiceNoteAPIResponse> CREATOR = new Parcelable.Creator<VoiceNoteAPIResponse>() {
		public VoiceNoteAPIResponse createFromParcel(Parcel in) {
			return new VoiceNoteAPIResponse(in);
		}

		public VoiceNoteAPIResponse[] newArray(int size) {
			return new VoiceNoteAPIResponse[size];
		}
	};

	/**
	 * The nested note is written as an inner object by VoiceNote.writeJson; null fields are left
	 * out.
	 */
	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		if (this.voiceNote != null) {
			jw.name("voiceNote"); this.voiceNote.writeJson(jw);
		}
		if (this.status != null) {
			jw.name("status"); jw.value(this.status);
		}
		jw.endObject();
	}
	
	/**
	 * Uses the same depth-counting walk as VoiceNote.readFromJson, with the nested note parsed by
	 * delegation.
	 */
	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
		boolean fEmpty = false;
		int nObjectDepth = fStarted ? 1 : 0;
		int nArrayDepth = 0;
		boolean bFirst = true;
		do {
			JsonToken jsonToken = jParser.nextToken();
			if (bFirst && jsonToken == JsonToken.VALUE_NULL) {
				fEmpty = true;
				break;
			}
			bFirst = false;
			if (jsonToken == JsonToken.FIELD_NAME && nObjectDepth == 1 && nArrayDepth == 0)  {
				String fieldName = jParser.getText();
			    if (fieldName.equals("voiceNote")) {
			    	// The nested reader starts with fStarted false, so it consumes the note's
			    	// START_OBJECT and END_OBJECT itself and this loop's depth count never sees
			    	// those braces; a JSON null value makes it return false, and the field is set
			    	// back to null.
			    	this.voiceNote = new VoiceNote();
			    	if (!this.voiceNote.readFromJson(jParser, false)) {
			    		this.voiceNote = null;
			    	}
			    }
			    if (fieldName.equals("status")) {
			    	jsonToken = jParser.nextToken(); //.VALUE_STRING
					this.status = jParser.getText();
			    } 
			} else if (jsonToken == JsonToken.START_OBJECT) {
				nObjectDepth += 1;
			} else if (jsonToken == JsonToken.END_OBJECT) {
				nObjectDepth -= 1;
			} else if (jsonToken == JsonToken.START_ARRAY) {
				nArrayDepth += 1;
			} else if (jsonToken == JsonToken.END_ARRAY) {
				nArrayDepth -= 1;
			}
			if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && (nObjectDepth == 0 && nArrayDepth == 0))
				break;
		} while (true);
		return !fEmpty;
	}
}
