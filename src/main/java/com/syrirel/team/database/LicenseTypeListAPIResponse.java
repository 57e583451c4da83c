/*
 * Wraps a list of LicenseType records together with a count, and moves both through a Parcel and
 * through JSON. The list is carried under the JSON key "licensetypelist". readFromJson hands that
 * array to LicenseType.readArrayFromJson, which consumes it through its END_ARRAY, so this class's
 * depth counters never see the array's tokens. The Parcel order is the list, then the count.
 */
package com.syrirel.team.database;

import android.content.Intent;
import android.database.Cursor;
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
import java.util.List;

public class LicenseTypeListAPIResponse extends ManagedObject {

@FieldName("licensetypelist")
public List<LicenseType> licenseType;
@FieldName("count")
public int count;
public LicenseTypeListAPIResponse(){
}
public LicenseTypeListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException{
readFromCursor(cursor);
}
public LicenseTypeListAPIResponse(Parcel in){
readFromParcel(in);
}
public static final Parcelable.Creator<LicenseTypeListAPIResponse> CREATOR = new Parcelable.Creator<LicenseTypeListAPIResponse>() {
@Override
public LicenseTypeListAPIResponse createFromParcel(Parcel in) {
return new LicenseTypeListAPIResponse(in);
}
@Override
public LicenseTypeListAPIResponse[] newArray(int size) {
return new LicenseTypeListAPIResponse[size];
}
};
@Override
public void writeToParcel(Parcel dest, int flags) {
// Writing a null list with writeValue(null) lets readArrayList in readFromParcel return null, so
// the difference between a null list and an empty one survives the Parcel.
if(licenseType != null)
dest.writeList(licenseType);
else
dest.writeValue(null);
dest.writeInt(count);
}
public static LicenseTypeListAPIResponse getExtra(Intent i, String token){
Bundle b = i.getBundleExtra(token);
return (LicenseTypeListAPIResponse) b.getParcelable("data");
}
@Override
public void readFromParcel(Parcel in){
// Passes LicenseType's class loader so that the list elements can be rebuilt as LicenseType.
licenseType = in.readArrayList(LicenseType.class.getClassLoader());
count = in.readInt();
}
@Override
public void writeJson(JsonWriter w) throws IllegalAccessException, IOException, ManagedObjectTypeException {
w.beginObject();
// A null or empty list and a count of 0 are all omitted. Reading that JSON back leaves the list
// null and the count 0.
if(licenseType != null && !licenseType.isEmpty()) {
w.name("licensetypelist");
w.beginArray();
for(LicenseType e : licenseType)
e.writeJson(w);
w.endArray();
}
if(count != 0) {
w.name("count");
w.value(count);
}
w.endObject();
}
public boolean readFromJson(JsonParser p, boolean c) throws ParseException, ManagedObjectTypeException, IOException {
JsonToken t = null;
boolean first = true;
int objectLevel = c ? 1 : 0;
int arrayLevel = 0;
do {
t = p.nextToken();
// only a null in place of the whole object means there is nothing to read
if(first && t == JsonToken.VALUE_NULL)
return false;
first = false;
if(t == JsonToken.FIELD_NAME && objectLevel == 1 && arrayLevel == 0) {
switch(p.getText()){
case "licensetypelist":
// No nextToken is called here, because readArrayFromJson advances past START_ARRAY itself and
// stops at END_ARRAY.
licenseType = LicenseType.readArrayFromJson(p);
break;
case "count":
t = p.nextToken();
count = p.getIntValue();
break;
}
} else {
if(t == JsonToken.START_OBJECT)
objectLevel++;
else if(t == JsonToken.END_OBJECT)
objectLevel--;
else if(t == JsonToken.START_ARRAY)
arrayLevel++;
else if(t == JsonToken.END_ARRAY)
arrayLevel--;
}
} while((t != (JsonToken.END_OBJECT) && t != (JsonToken.END_ARRAY)) || objectLevel != 0 || arrayLevel != 0);
return true;
}
}
