/*
 * Holds an API reply made of an optional list of Organization records plus a status string, and
 * converts it between several forms: Android Parcels and Bundle extras, a length-prefixed binary
 * stream, JSON written with JsonWriter and read with a Jackson JsonParser, and a SQLite Cursor
 * row. Every read and write pair must visit the fields in the same order, organization before
 * status, because only the JSON form carries field names. The status field carries a StatusCode
 * annotation of "OK" for the ManagedObject base. Both Cursor paths fill only status, since the
 * organization list has no column.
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
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.StatusCode;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class OrganizationAPIResponse extends ManagedObject {

    /**
     * Null and empty lists are kept distinct by the stream and Parcel forms, but writeJson leaves
     * both out, so after a JSON round trip the reader's field keeps whatever it already held,
     * which is null for the no-argument constructor.
     */
    @FieldName("organization")
    public List<Organization> organization;
    @FieldName("status")
    @StatusCode("OK")
    public String status;

    public OrganizationAPIResponse() {}

    // Create an instance and load it with Cursor query data
    public OrganizationAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        // Only status is filled here; organization stays null because readFromCursor has no column
        // for it.
        readFromCursor(c);
    }

    // Creator needed for Android Parcelable
    public static final Parcelable.Creator<OrganizationAPIResponse> CREATOR = new Parcelable.Creator<OrganizationAPIResponse>() {
        @Override
        public OrganizationAPIResponse createFromParcel(Parcel in) {
            return new OrganizationAPIResponse(in);
        }

        @Override
        public OrganizationAPIResponse[] newArray(int size) {
            return new OrganizationAPIResponse[size];
        }
    };

    public OrganizationAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    // Method called by the system to write this ManagedObject to a Parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match readFromParcel exactly: the list or a null value first, then
        // status; swapping the two would read the list's bytes as the string.
        if (organization != null) {
            dest.writeList(organization);
        }else{
            dest.writeValue(null);
        }
        dest.writeString(status);
    }

    // Return the object that was stored as a Parcel in a Bundle extra
    public static OrganizationAPIResponse getExtra(Intent intent, String key) {
        // The intent must carry a Bundle under key with the object stored under "data"; without
        // that Bundle, b is null and the next line throws.
        Bundle b = intent.getBundleExtra(key);
        return b.getParcelable("data");
    }

    // Return the object that was stored as a Parcelable ArrayList in a Bundle extra
    public static ArrayList<OrganizationAPIResponse> getListExtra(Intent intent, String key) {
        Bundle b = intent.getBundleExtra(key);
        // This uses the same layout as getExtra, but the list sits under "list" in the Bundle.
        return b.getParcelableArrayList("list");
    }

    // Method called by the system to read values from a Parcel
    @Override
    public void readFromParcel(Parcel in) {
        organization = in.readArrayList(Organization.class.getClassLoader());
        status = in.readString();
    }

    // Retrieve an object (assume Parcelable data) from a Bundle
    public static OrganizationAPIResponse staticReadFromBundle(Bundle b) throws IllegalAccessException {
        return (OrganizationAPIResponse)b.getParcelable("data");
    }

    // Retrieve a List (assume Parcelable data) from a Bundle
    public static List<OrganizationAPIResponse> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    // Read a ManagedObject from a stream
    @Override
    public void readFromStream(InputStream is) throws Exception {
        ByteBuffer buf;
        byte[] strBytes;
        int length;

        // Read Organization
        buf = getByteBuffer(4);
        // readFully fills the backing array directly, so the buffer's position stays at zero and
        // getInt reads those four bytes; a stream that ends early throws EOFException instead of
        // giving a short read.
        new DataInputStream(is).readFully(buf.array(), 0, 4);
        length = buf.getInt();
        // A length of -1 marks a null list and 0 gives an empty one; any other count is followed
        // by that many Organization records, each in Organization's own stream layout.
        if (length != -1) {
            organization = new ArrayList<Organization>(length);
            for (int i = 0; i < length; i++) {
                Organization element = new Organization();
                element.readFromStream(is);
                organization.add(element);
            }
        }else{
            organization = null;
        }

        // Read status
        buf = getByteBuffer(4);
        new DataInputStream(is).readFully(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            // For example, status "OK" arrives as the count 2 followed by its 2 bytes, which are
            // decoded with the platform default charset, the same one getBytes uses in
            // writeToStream.
            strBytes = new byte[length];
            new DataInputStream(is).readFully(strBytes);
            status = new String(strBytes);
        }else {
            status = null;
        }
    }

    // Write the ManagedObject data to a stream
    @Override
    public void writeToStream(OutputStream os) throws Exception {
        ByteBuffer buf;
        byte[] byteData;
        int length;

        // This mirrors readFromStream field by field: a 4-byte count (or -1 for null) and then
        // each element, followed by the status length (or -1) and its bytes.
        if (organization != null) {
            buf = getByteBuffer(4);
            buf.putInt(organization.size());
            writeBuffer(os, buf);
            for (Organization element : organization) {
                element.writeToStream(os);
            }
        }else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if(status != null){
            // The length written is the byte count, not the character count, so characters that
            // take several bytes are still read back whole.
            byteData = status.getBytes();
            length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        }else{
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
    }

    // Return all of the field names in this object
    public String[] getFieldNames(boolean fDeep) {
        String[] fieldNames;
        // Only status maps to a plain column; organization is a nested list and is named only for
        // a deep request.
        if (fDeep) {
            fieldNames = new String[]{"status", "organization"};
        } else {
            fieldNames = new String[]{"status"};
        }
        return fieldNames;
    }

    // Initialize object values from a cursor containing one record
    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        status = c.getString(c.getColumnIndex("status"));
    }

    // Write the instance data to a provided JsonWriter instance.
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();
        // An empty list is handled like a null one by leaving the key out, and a null status is
        // omitted too; for example, no organizations with status "OK" gives {"status":"OK"}.
        if (organization != null && !organization.isEmpty()) {
            jw.name("organization");
            jw.beginArray();
            for (Organization moElement : organization) {
                moElement.writeJson(jw);
            }
            jw.endArray();
        }if(status != null){
            jw.name("status");
            jw.value(status);
        }
        jw.endObject();
    }

    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        boolean fDone = false;
        String fieldName;
        int objectDepth = 0;
        int arrayDepth = 0;
        JsonToken jsonToken;
        // fStarted means the caller has already consumed the opening START_OBJECT, as
        // readArrayFromJson does, so the depth starts at 1.
        if (fStarted) {
            objectDepth++;
        }
        boolean firstToken = true;

        // The loop runs until a closing token leaves both depths at zero. For example, with
        // fStarted true on {"status":"OK"} after its brace, FIELD_NAME at depth 1 reads status,
        // then END_OBJECT drops the depth to 0 and the loop stops.
        do {
            jsonToken = jParser.nextToken();

            if (firstToken) {
                firstToken = false;
                // A bare JSON null in place of the object returns false and leaves every field
                // unchanged.
                if (jsonToken == JsonToken.VALUE_NULL) {
                    return fDone;
                }
            }

            if (jsonToken == JsonToken.FIELD_NAME) {
                // Keys are matched only at this object's top level; names inside nested objects or
                // arrays are walked past by the depth counters.
                if ((objectDepth == 1)&&(arrayDepth == 0)) {
                    fieldName = jParser.getText();
                    if(fieldName.equals("organization")){
                        // Organization.readArrayFromJson receives the parser right after the key,
                        // so it reads the array value starting from its first token.
                        organization = Organization.readArrayFromJson(jParser);
                    }else if(fieldName.equals("status")){
                        // This advances to the value token and takes its text as is, so a number
                        // or boolean is stored in its text form.
                        jsonToken = jParser.nextToken();
                        status = jParser.getText();
                    }
                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                objectDepth++;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                objectDepth--;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            } else if(jsonToken == null){
                // End of input (a null token) counts as closing an object, and the loop test lets
                // a null token end the loop once both depths are zero.
                objectDepth--;
            }
        } while (((jsonToken != JsonToken.END_OBJECT) && (jsonToken != JsonToken.END_ARRAY)&&(jsonToken != null)) || (objectDepth != 0) || (arrayDepth != 0));

        fDone = true;
        return fDone;
    }

    // Read an array of ManagedObjects from a JsonParser
    public static List<OrganizationAPIResponse> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        // Each START_OBJECT starts a new instance whose readFromJson, called with fStarted true,
        // consumes tokens through the matching END_OBJECT; other tokens, such as the opening
        // START_ARRAY, are passed over. For example, [{...},{...}] gives a list of 2, and a JSON
        // null gives an empty list.
        List<OrganizationAPIResponse> moList = new ArrayList<OrganizationAPIResponse>();
        JsonToken jsonToken;
        do {
            jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT) {
                OrganizationAPIResponse mo = new OrganizationAPIResponse();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
        } while (jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);
        return moList;
    }

    @Override
    public OrganizationAPIResponse newObject() {
        OrganizationAPIResponse mo = null;
        try {
            // Reflection relies on the public no-argument constructor; on any failure the stack
            // trace is printed and null is returned.
            mo = this.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mo;
    }

    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
        // This reads the same single status column as the one-argument readFromCursor; db and
        // returnDeleted are not used.
        status = c.getString(c.getColumnIndex("status"));
    }
}
