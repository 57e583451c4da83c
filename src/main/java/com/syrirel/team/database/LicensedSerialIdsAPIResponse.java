/*
 * Carries a list of LicensedToolSerial entries under "deviceInfo" together with the inherited
 * status, and moves them through a Parcel and through JSON. The Parcel order is the list, then
 * status. writeJson writes each entry through its own writeJson. readFromJson hands the array to
 * LicensedToolSerial.readArrayFromJson and uses the same depth tracking as the other response
 * classes to stop at the closing brace of the outer object.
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
import com.syrirel.database.APIResponse;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public class LicensedSerialIdsAPIResponse extends APIResponse {

@FieldName("deviceInfo")
public List<LicensedToolSerial> deviceInfo;
public LicensedSerialIdsAPIResponse(){
}
public LicensedSerialIdsAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException{
readFromCursor(cursor);
}
public LicensedSerialIdsAPIResponse(Parcel in){
readFromParcel(in);
}
public static final Parcelable.Creator<LicensedSerialIdsAPIResponse> CREATOR = new Parcelable.Creator<LicensedSerialIdsAPIResponse>() {
@Override
public LicensedSerialIdsAPIResponse createFromParcel(Parcel in) {
return new LicensedSerialIdsAPIResponse(in);
}
@Override
public LicensedSerialIdsAPIResponse[] newArray(int size) {
return new LicensedSerialIdsAPIResponse[size];
}
};
@Override
public void writeToParcel(Parcel dest, int flags) {
// A null list goes in as writeValue(null), so readArrayList gives back null rather than an empty
// list.
if(deviceInfo != null)
dest.writeList(deviceInfo);
else
dest.writeValue(null);
dest.writeString(status);
}
public static LicensedSerialIdsAPIResponse getExtra(Intent i, String token){
Bundle b = i.getBundleExtra(token);
return (LicensedSerialIdsAPIResponse) b.getParcelable("data");
}
@Override
public void readFromParcel(Parcel in){
// Passes LicensedToolSerial's class loader so that the list elements can be rebuilt as that type.
deviceInfo = in.readArrayList(LicensedToolSerial.class.getClassLoader());
status = in.readString();
}
@Override
public void writeJson(JsonWriter w) throws IllegalAccessException, IOException, ManagedObjectTypeException {
w.beginObject();
// Leaves out the key when the list is null or empty. Reading that JSON back leaves deviceInfo
// null.
if(deviceInfo != null && !deviceInfo.isEmpty()) {
w.name("deviceInfo");
w.beginArray();
for(LicensedToolSerial e : deviceInfo)
e.writeJson(w);
w.endArray();
}
if(status != null) {
w.name("status");
w.value(status);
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
case "deviceInfo":
// The parser sits just after the key when it is handed over. The depth counts here stay correct
// only if readArrayFromJson returns having consumed the whole array.
deviceInfo = LicensedToolSerial.readArrayFromJson(p);
break;
case "status":
t = p.nextToken();
status = p.getText();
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
