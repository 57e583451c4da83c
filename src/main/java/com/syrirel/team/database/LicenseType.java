/*
 * Holds one license-type record (five text fields, four numeric date values and the inherited
 * status) and converts it between an Android Parcel, a length-prefixed byte stream, a database
 * Cursor row, and JSON, which is written with JsonWriter and read with a Jackson JsonParser. The
 * Parcel and stream formats are purely positional, so each writer and its reader must visit the
 * fields in the same order. Adding a field means changing writeToParcel/readFromParcel,
 * writeToStream/readFromStream, getFieldNames, both readFromCursor forms, writeJson and
 * readFromJson together. readArrayFromJson runs readFromJson once per element of a JSON array, and
 * the list response classes use it for their arrays.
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
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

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
 * The dates are plain doubles with no null state. Every writer emits them unconditionally, and a
 * key missing from the JSON leaves them at 0.0.
 */
@FieldName("availStartDate")
public double availStartDate;
@FieldName("availEndDate")
public double availEndDate;
@FieldName("createdDate")
public double createdDate;
@FieldName("modifiedDate")
public double modifiedDate;
public LicenseType(){
}
/**
 * Reads whatever row the cursor is currently on, so the caller must have moved it onto a row
 * first.
 */
public LicenseType(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException{
readFromCursor(cursor);
}
public LicenseType(Parcel in){
readFromParcel(in);
}
public static final Parcelable.Creator<LicenseType> CREATOR = new Parcelable.Creator<LicenseType>() {
@Override
public LicenseType createFromParcel(Parcel in) {
return new LicenseType(in);
}
@Override
public LicenseType[] newArray(int size) {
return new LicenseType[size];
}
};
/**
 * Writes status last, after the four dates; readFromParcel reads in exactly this order.
 */
@Override
public void writeToParcel(Parcel dest, int flags) {
dest.writeString(licenseTypeId);
dest.writeString(adminDesc);
dest.writeString(longDesc);
dest.writeString(objectStatusId);
dest.writeString(licenseTier);
dest.writeDouble(availStartDate);
dest.writeDouble(availEndDate);
dest.writeDouble(createdDate);
dest.writeDouble(modifiedDate);
dest.writeString(status);
}
/**
 * The intent must carry a Bundle under token holding the object under "data". If there is no such
 * Bundle, b is null and the next line throws NullPointerException.
 */
public static LicenseType getExtra(Intent i, String token){
Bundle b = i.getBundleExtra(token);
return (LicenseType) b.getParcelable("data");
}
/**
 * Uses the same Bundle layout as getExtra, but with the list stored under "list".
 */
public static ArrayList<LicenseType> getListExtra(Intent i, String token){
Bundle b = i.getBundleExtra(token);
return b.getParcelableArrayList("list");
}
@Override
public void readFromParcel(Parcel in){
licenseTypeId = in.readString();
adminDesc = in.readString();
longDesc = in.readString();
objectStatusId = in.readString();
licenseTier = in.readString();
availStartDate = in.readDouble();
availEndDate = in.readDouble();
createdDate = in.readDouble();
modifiedDate = in.readDouble();
status = in.readString();
}
/**
 * Reads the same "data" key that getExtra uses, but from a Bundle the caller already holds.
 */
public static LicenseType staticReadFromBundle(Bundle extras) throws IllegalAccessException {
return extras.getParcelable("data");
}
public static List<LicenseType> readListFromBundle(Bundle extras) throws IllegalAccessException {
return extras.getParcelableArrayList("list");
}
/**
 * Each string is a 4-byte length followed by that many bytes, and a length of -1 stands for null.
 * For example, "abc" is read as length 3 and then three bytes. Bytes become text with the platform
 * default charset, matching getBytes() in writeToStream.
 */
@Override
public void readFromStream(InputStream stream) throws Exception {
ByteBuffer byteBuffer;
byte[] bytes;
int length;
byteBuffer = getByteBuffer(4);
stream.read(byteBuffer.array(), 0, 4);
length = byteBuffer.getInt();
// Only -1 means null. A length of 0 gives an empty string, so "" and null survive the round trip
// as different values.
if(length != -1) {
bytes = new byte[length];
stream.read(bytes);
licenseTypeId = new String(bytes);
} else {
licenseTypeId = null;
}
byteBuffer = getByteBuffer(4);
stream.read(byteBuffer.array(), 0, 4);
length = byteBuffer.getInt();
if(length != -1) {
bytes = new byte[length];
stream.read(bytes);
adminDesc = new String(bytes);
} else {
adminDesc = null;
}
byteBuffer = getByteBuffer(4);
stream.read(byteBuffer.array(), 0, 4);
length = byteBuffer.getInt();
if(length != -1) {
bytes = new byte[length];
stream.read(bytes);
longDesc = new String(bytes);
} else {
longDesc = null;
}
byteBuffer = getByteBuffer(4);
stream.read(byteBuffer.array(), 0, 4);
length = byteBuffer.getInt();
if(length != -1) {
bytes = new byte[length];
stream.read(bytes);
objectStatusId = new String(bytes);
} else {
objectStatusId = null;
}
byteBuffer = getByteBuffer(4);
stream.read(byteBuffer.array(), 0, 4);
length = byteBuffer.getInt();
if(length != -1) {
bytes = new byte[length];
stream.read(bytes);
licenseTier = new String(bytes);
} else {
licenseTier = null;
}
// The dates take a fixed 8 bytes each and have no null marker, so no length is read for them.
byteBuffer = getByteBuffer(8);
stream.read(byteBuffer.array(), 0, 8);
availStartDate = byteBuffer.getDouble();
byteBuffer = getByteBuffer(8);
stream.read(byteBuffer.array(), 0, 8);
availEndDate = byteBuffer.getDouble();
byteBuffer = getByteBuffer(8);
stream.read(byteBuffer.array(), 0, 8);
createdDate = byteBuffer.getDouble();
byteBuffer = getByteBuffer(8);
stream.read(byteBuffer.array(), 0, 8);
modifiedDate = byteBuffer.getDouble();
// Status comes last, after the dates, in the same position writeToStream gives it.
byteBuffer = getByteBuffer(4);
stream.read(byteBuffer.array(), 0, 4);
length = byteBuffer.getInt();
if(length != -1) {
bytes = new byte[length];
stream.read(bytes);
status = new String(bytes);
} else {
status = null;
}
}
/**
 * Produces the layout readFromStream expects: each string as a 4-byte length and its bytes, then
 * each date as 8 bytes, in the same field order.
 */
@Override
public void writeToStream(OutputStream out) throws Exception {
int length;
ByteBuffer byteBuffer;
byte[] bytes;
if (licenseTypeId != null) {
bytes = licenseTypeId.getBytes();
length = bytes.length;
byteBuffer = getByteBuffer(4);
byteBuffer.putInt(length);
writeBuffer(out, byteBuffer);
out.write(bytes);
} else {
byteBuffer = getByteBuffer(4);
// 0xFFFFFFFF is the int -1, the null marker that readFromStream tests for.
byteBuffer.putInt(0xFFFFFFFF);
writeBuffer(out, byteBuffer);
}
if (adminDesc != null) {
bytes = adminDesc.getBytes();
length = bytes.length;
byteBuffer = getByteBuffer(4);
byteBuffer.putInt(length);
writeBuffer(out, byteBuffer);
out.write(bytes);
} else {
byteBuffer = getByteBuffer(4);
byteBuffer.putInt(0xFFFFFFFF);
writeBuffer(out, byteBuffer);
}
if (longDesc != null) {
bytes = longDesc.getBytes();
length = bytes.length;
byteBuffer = getByteBuffer(4);
byteBuffer.putInt(length);
writeBuffer(out, byteBuffer);
out.write(bytes);
} else {
byteBuffer = getByteBuffer(4);
byteBuffer.putInt(0xFFFFFFFF);
writeBuffer(out, byteBuffer);
}
if (objectStatusId != null) {
bytes = objectStatusId.getBytes();
length = bytes.length;
byteBuffer = getByteBuffer(4);
byteBuffer.putInt(length);
writeBuffer(out, byteBuffer);
out.write(bytes);
} else {
byteBuffer = getByteBuffer(4);
byteBuffer.putInt(0xFFFFFFFF);
writeBuffer(out, byteBuffer);
}
if (licenseTier != null) {
bytes = licenseTier.getBytes();
length = bytes.length;
byteBuffer = getByteBuffer(4);
byteBuffer.putInt(length);
writeBuffer(out, byteBuffer);
out.write(bytes);
} else {
byteBuffer = getByteBuffer(4);
byteBuffer.putInt(0xFFFFFFFF);
writeBuffer(out, byteBuffer);
}
byteBuffer = getByteBuffer(8);
byteBuffer.putDouble(availStartDate);
writeBuffer(out, byteBuffer);
byteBuffer = getByteBuffer(8);
byteBuffer.putDouble(availEndDate);
writeBuffer(out, byteBuffer);
byteBuffer = getByteBuffer(8);
byteBuffer.putDouble(createdDate);
writeBuffer(out, byteBuffer);
byteBuffer = getByteBuffer(8);
byteBuffer.putDouble(modifiedDate);
writeBuffer(out, byteBuffer);
if (status != null) {
bytes = status.getBytes();
length = bytes.length;
byteBuffer = getByteBuffer(4);
byteBuffer.putInt(length);
writeBuffer(out, byteBuffer);
out.write(bytes);
} else {
byteBuffer = getByteBuffer(4);
byteBuffer.putInt(0xFFFFFFFF);
writeBuffer(out, byteBuffer);
}
}
/**
 * Returns the same ten names whatever deep is, including the inherited status.
 */
@Override
public String[] getFieldNames(boolean deep) {
return new String[] {"licenseTypeId", "adminDesc", "longDesc", "objectStatusId", "licenseTier", "availStartDate", "availEndDate", "createdDate", "modifiedDate", "status"};
}
/**
 * Looks up every column by name, so the order of columns in the query does not matter, but each
 * named column has to be in the result.
 */
@Override
public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException{
licenseTypeId = cursor.getString(cursor.getColumnIndex("licenseTypeId"));
adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
longDesc = cursor.getString(cursor.getColumnIndex("longDesc"));
objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
licenseTier = cursor.getString(cursor.getColumnIndex("licenseTier"));
availStartDate = cursor.getDouble(cursor.getColumnIndex("availStartDate"));
availEndDate = cursor.getDouble(cursor.getColumnIndex("availEndDate"));
createdDate = cursor.getDouble(cursor.getColumnIndex("createdDate"));
modifiedDate = cursor.getDouble(cursor.getColumnIndex("modifiedDate"));
status = cursor.getString(cursor.getColumnIndex("status"));
}
/**
 * Omits null strings from the object, but always writes the four dates, so an unset date appears
 * as 0.0.
 */
@Override
public void writeJson(JsonWriter w) throws IllegalAccessException, IOException, ManagedObjectTypeException {
w.beginObject();
if(licenseTypeId != null) {
w.name("licenseTypeId");
w.value(licenseTypeId);
}
if(adminDesc != null) {
w.name("adminDesc");
w.value(adminDesc);
}
if(longDesc != null) {
w.name("longDesc");
w.value(longDesc);
}
if(objectStatusId != null) {
w.name("objectStatusId");
w.value(objectStatusId);
}
if(licenseTier != null) {
w.name("licenseTier");
w.value(licenseTier);
}
w.name("availStartDate");
w.value(availStartDate);
w.name("availEndDate");
w.value(availEndDate);
w.name("createdDate");
w.value(createdDate);
w.name("modifiedDate");
w.value(modifiedDate);
if(status != null) {
w.name("status");
w.value(status);
}
w.endObject();
}
/**
 * c tells whether the caller has already consumed the opening START_OBJECT. objectLevel and
 * arrayLevel track depth, and only keys at depth 1 outside any array are assigned. Unknown keys
 * match no case, and their values are passed over by the depth counting. The loop ends on the
 * END_OBJECT that brings both levels back to 0. For example, with c false, the tokens START_OBJECT
 * (level 1), "adminDesc", value, END_OBJECT (level 0) stop the loop.
 */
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
case "licenseTypeId":
// Advances from the key to its value token before reading the text.
t = p.nextToken();
licenseTypeId = p.getText();
break;
case "adminDesc":
t = p.nextToken();
adminDesc = p.getText();
break;
case "longDesc":
t = p.nextToken();
longDesc = p.getText();
break;
case "objectStatusId":
t = p.nextToken();
objectStatusId = p.getText();
break;
case "licenseTier":
t = p.nextToken();
licenseTier = p.getText();
break;
case "availStartDate":
t = p.nextToken();
availStartDate = p.getDoubleValue();
break;
case "availEndDate":
t = p.nextToken();
availEndDate = p.getDoubleValue();
break;
case "createdDate":
t = p.nextToken();
createdDate = p.getDoubleValue();
break;
case "modifiedDate":
t = p.nextToken();
modifiedDate = p.getDoubleValue();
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
// A return of true means an object was read, even when it contained no known keys.
return true;
}
/**
 * Called with the parser just before the array. The leading START_ARRAY is ignored, and each
 * START_OBJECT is handed to readFromJson with c true, which consumes through that element's
 * END_OBJECT. As a result, the END_ARRAY seen here is the array's own. A null value in place of
 * the array or [] both give an empty list.
 */
public static List<LicenseType> readArrayFromJson(JsonParser p) throws ManagedObjectTypeException, IOException, ParseException {
JsonToken t = null;
LicenseType t2;
List<LicenseType> list = new ArrayList<LicenseType>();
do {
t = p.nextToken();
if(t == JsonToken.START_OBJECT) {
t2 = new LicenseType();
t2.readFromJson(p, true);
list.add(t2);
}
} while(t != JsonToken.VALUE_NULL && t != JsonToken.END_ARRAY);
return list;
}
/**
 * Uses getClass(), so a subclass receives an instance of its own type. If reflection fails, it
 * prints the stack trace and returns null.
 */
@Override
public LicenseType newObject() {
try {
return (LicenseType) this.getClass().newInstance();
} catch(Exception ex) {
ex.printStackTrace();
}
return null;
}
/**
 * Gives the same result as the one-argument form, whatever db and includeNestedObjects are.
 */
@Override
public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean includeNestedObjects) throws Exception{
licenseTypeId = cursor.getString(cursor.getColumnIndex("licenseTypeId"));
adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
longDesc = cursor.getString(cursor.getColumnIndex("longDesc"));
objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
licenseTier = cursor.getString(cursor.getColumnIndex("licenseTier"));
availStartDate = cursor.getDouble(cursor.getColumnIndex("availStartDate"));
availEndDate = cursor.getDouble(cursor.getColumnIndex("availEndDate"));
createdDate = cursor.getDouble(cursor.getColumnIndex("createdDate"));
modifiedDate = cursor.getDouble(cursor.getColumnIndex("modifiedDate"));
status = cursor.getString(cursor.getColumnIndex("status"));
}
}
