/*
 * Holds an organization response, a list of Organization entries plus a status string, and
 * converts it between an Android Parcel or Intent extras, a length-prefixed binary stream, a
 * SQLite Cursor row, and JSON written with JsonWriter and read with a Jackson parser. Each write
 * path has a matching read path that must take the fields in the same order: the list first, then
 * the status, for both parcels and streams. List elements are nested through Organization's own
 * stream and JSON methods. Cursor reads restore only the status. The stream form keeps a null list
 * apart from an empty one with a -1 count.
 */
package com.syrirel.team.database;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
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

public class OrganizationAPIResponse extends APIResponse implements Parcelable {
    /**
     * Written under the JSON key organization. A null list and an empty list both leave the key
     * out on output.
     */
    @FieldName("organization")
    public List<Organization> organization;

    /**
     * This is the only field restored from a cursor row, and the only name getFieldNames returns
     * when forDB is false.
     */
    @FieldName("status")
    @StatusCode("OK")
    public String status;

    public OrganizationAPIResponse() {
    }

    public OrganizationAPIResponse(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Fills only status, so organization stays null after this constructor.
     */
    public OrganizationAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order must match readFromParcel: the list first, then the status. A null list is
        // written as a null value, so readArrayList gives back null rather than an empty list.
        if (organization != null)
            parcel.writeList(organization);
        else
            parcel.writeValue(null);
        parcel.writeString(status);
    }

    /**
     * Android finds this static field by its name to rebuild instances from a Parcel.
     * createFromParcel hands the work to the Parcel constructor.
     */
    public static final Creator<OrganizationAPIResponse> CREATOR = new Creator<OrganizationAPIResponse>() {
        @Override
        public OrganizationAPIResponse createFromParcel(Parcel parcel) {
            return new OrganizationAPIResponse(parcel);
        }

        @Override
        public OrganizationAPIResponse[] newArray(int i) {
            return new OrganizationAPIResponse[i];
        }
    };

    /**
     * Expects the sender to have stored a Bundle under key that holds the object at the fixed key
     * data. getListExtra reads the fixed key list instead.
     */
    public static OrganizationAPIResponse getExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelable("data");
    }

    public static ArrayList<OrganizationAPIResponse> getListExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelableArrayList("list");
    }

    public void readFromParcel(Parcel parcel) {
        // Passing Organization's class loader lets the parcel create the list's elements.
        organization = parcel.readArrayList(Organization.class.getClassLoader());
        status = parcel.readString();
    }

    /**
     * Uses the same data and list keys as getExtra and getListExtra, but reads straight from a
     * Bundle without an Intent.
     */
    public static OrganizationAPIResponse staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return (OrganizationAPIResponse) bundle.getParcelable("data");
    }

    public static List<OrganizationAPIResponse> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromStream(InputStream stream) throws Exception {
        // The layout read here is a four-byte count (or -1 for a null list), then each
        // Organization in its own stream form, then a four-byte byte length (or -1 for a null
        // status) and that many bytes. Example: two organizations with status OK give count 2,
        // both records, length 2, then two bytes.
        ByteBuffer byteBuffer = getByteBuffer(4);
        new DataInputStream(stream).readFully(byteBuffer.array(), 0, 4);
        int size = byteBuffer.getInt();
        if (size != -1) {
            organization = new ArrayList<Organization>(size);
            for (int i = 0; i < size; i++) {
                Organization object = new Organization();
                // Each element consumes its own bytes, so the status length is read only after the
                // last element.
                object.readFromStream(stream);
                organization.add(object);
            }
        } else {
            organization = null;
        }
        byteBuffer = getByteBuffer(4);
        new DataInputStream(stream).readFully(byteBuffer.array(), 0, 4);
        int length = byteBuffer.getInt();
        if (length != -1) {
            byte[] data = new byte[length];
            new DataInputStream(stream).readFully(data);
            // Decodes with the platform default charset, which matches getBytes in writeToStream.
            status = new String(data);
        } else {
            status = null;
        }
    }

    @Override
    public void writeToStream(OutputStream stream) throws Exception {
        // Must write in the order readFromStream reads: the count or -1, the elements, then the
        // status length or -1 and its bytes.
        if (organization != null) {
            ByteBuffer byteBuffer = getByteBuffer(4);
            byteBuffer.putInt(organization.size());
            writeBuffer(stream, byteBuffer);
            for (Organization o : organization) {
                o.writeToStream(stream);
            }
        } else {
            ByteBuffer byteBuffer = getByteBuffer(4);
            byteBuffer.putInt(-1);
            writeBuffer(stream, byteBuffer);
        }
        if (status != null) {
            byte[] data = status.getBytes();
            int size = data.length;
            ByteBuffer byteBuffer = getByteBuffer(4);
            byteBuffer.putInt(size);
            writeBuffer(stream, byteBuffer);
            stream.write(data);
        } else {
            ByteBuffer byteBuffer = getByteBuffer(4);
            byteBuffer.putInt(-1);
            writeBuffer(stream, byteBuffer);
        }
    }

    @Override
    public String[] getFieldNames(boolean forDB) {
        // The database variant also lists organization. Other callers see only status.
        if (forDB) {
            return new String[]{
                    "status",
                    "organization"
            };
        } else {
            return new String[]{
                    "status"
            };
        }
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        // Only status is read here; organization is not restored from a cursor row.
        status = cursor.getString(cursor.getColumnIndex("status"));
    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();
        // An empty list is skipped just like a null one, so reading this JSON back leaves
        // organization null.
        if (organization != null && !organization.isEmpty()) {
            writer.name("organization");
            writer.beginArray();
            for (Organization o : organization) {
                o.writeJson(writer);
            }
            writer.endArray();
        }
        if (status != null) {
            writer.name("status");
            writer.value(status);
        }
        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser parser, boolean parentSpecifiedAnObject) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken jsonToken = null;
        boolean firstToken = true;
        // When the caller has already consumed the opening brace, depth starts at one. Fields are
        // assigned only at depth one with no enclosing array, so keys inside nested objects are
        // ignored. Example with false: START_OBJECT makes depth 1, FIELD_NAME status reads the
        // next token's text, and END_OBJECT brings depth back to 0 so the loop ends.
        int numObjects = parentSpecifiedAnObject ? 1 : 0;
        int numArrays = 0;
        while (true) {
            jsonToken = parser.nextToken();
            // A bare JSON null in place of the object returns false and leaves the fields
            // untouched.
            if (firstToken && jsonToken == JsonToken.VALUE_NULL) {
                return false;
            }
            firstToken = false;
            if (jsonToken == JsonToken.FIELD_NAME) {
                if (numObjects == 1 && numArrays == 0) {
                    String fieldName = parser.getText();
                    // Parsing of the array is handed to Organization.readArrayFromJson. This loop
                    // then resumes on whatever token follows what that method consumed.
                    if (fieldName.equals("organization"))
                        organization = Organization.readArrayFromJson(parser);
                    else if (fieldName.equals("status")) {
                        jsonToken = parser.nextToken();
                        status = parser.getText();
                    }
                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                ++numObjects;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                --numObjects;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                ++numArrays;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                --numArrays;
            } else if (jsonToken == null) {
                // The end of input counts as closing an object, so input that runs out at depth
                // one still ends the loop.
                --numObjects;
            }
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY || jsonToken == null) && numObjects == 0 && numArrays == 0)
                break;
        }
        return true;
    }

    /**
     * Reads a JSON array of these objects. Each START_OBJECT is consumed here, so readFromJson is
     * called with true. The loop stops at END_ARRAY or a VALUE_NULL token, so a null array or an
     * empty array gives an empty list.
     */
    public static List<OrganizationAPIResponse> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException {
        List<OrganizationAPIResponse> list = new ArrayList<OrganizationAPIResponse>();
        while (true) {
            JsonToken jsonToken = parser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT) {
                OrganizationAPIResponse item = new OrganizationAPIResponse();
                item.readFromJson(parser, true);
                list.add(item);
            }
            if (jsonToken == JsonToken.VALUE_NULL || jsonToken == JsonToken.END_ARRAY)
                break;
        }
        return list;
    }

    @Override
    public OrganizationAPIResponse newObject() {
        OrganizationAPIResponse obj = null;
        try {
            // Creates the runtime class by reflection, so a subclass gets its own type. It needs
            // an accessible no-argument constructor; any failure is printed and the method returns
            // null.
            obj = this.getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean readChainedObjects) throws Exception {
        // Reads the same single status column as readFromCursor(Cursor).
        status = cursor.getString(cursor.getColumnIndex("status"));
    }
}
