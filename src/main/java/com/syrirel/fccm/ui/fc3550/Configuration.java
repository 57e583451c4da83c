/*
 * Represents one configuration row and its Sensor children, keyed by sessionId. It moves that row
 * between SQLite tables, Android Parcels and Bundles, a length-prefixed binary stream, and JSON.
 * Each format has a writer and a reader that must walk the fields in the same order:
 * writeToParcel/readFromParcel, writeToStream/readFromStream, and writeJson/readFromJson. Sensors
 * are not a column of this table. They are written after the configuration row and tied to it by
 * sessionId, and only the three-argument readFromCursor loads them back. The static helpers query,
 * filter and unpack lists of configurations, and the network overrides return null.
 */
package com.syrirel.fccm.ui.fc3550;

import android.content.ContentValues;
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
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Configuration extends NetworkManagedObject
{
   /**
    * The primary key. Every single-row lookup, update and delete matches on it, and
    * insertIntoDatabase and updateInDatabase hand it to each Sensor.
    */
   @FieldName("sessionId")
   @PrimaryKey
   public String sessionId;
   @FieldName("gatewayId")
   public String gatewayId;
   @FieldName("gatewayDesc")
   public String gatewayDesc;
   @FieldName("organizationId")
   public String organizationId;
   @FieldName("adminDesc")
   public String adminDesc;
   @FieldName("sessionType")
   public int sessionType;
   @FieldName("sessionStartTime")
   public long sessionStartTime;
   @FieldName("sessionEndTime")
   public long sessionEndTime;
   /**
    * Child rows, not a column. readFromCursor(Cursor) leaves this field as it was, while the
    * three-argument readFromCursor fills it from the Sensor table. It may be null, and each
    * serializer encodes null separately from an empty list.
    */
   @FieldName("sensors")
   public List<Sensor> sensors;
   @FieldName("studyType")
   public String studyType;
   @FieldName("topology")
   public String topology;
   @FieldName("measurementUnit")
   public String measurementUnit;
   /**
    * The encoding differs by format: int 1/0 in a Parcel, one byte in the binary stream, an
    * integer column in SQLite read back with == 1, and a JSON boolean.
    */
   @FieldName("viewVisualLight")
   public boolean viewVisualLight;
   @FieldName("samplingRate")
   public long samplingRate;
   @FieldName("modelName")
   public String modelName;
   @FieldName("operationMode")
   public String operationMode;

   public Configuration()
   {
   }

   /**
    * Reads only this table's columns, through readFromCursor(Cursor), so sensors stays null. The
    * cursor must already sit on a row.
    */
   public Configuration(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
   {
      readFromCursor(c);
   }

   /**
    * Used by CREATOR. The Parcel must have been written by writeToParcel, because the fields are
    * read back by position.
    */
   public Configuration(Parcel c)
   {
      readFromParcel(c);
   }

   @Override
   public boolean existsInDatabase(SQLiteDatabase db)
   {
      // A null column list selects all columns. On an empty result, moveToFirst leaves the cursor
      // after the last row, so the method returns false.
      Cursor c = db.query(getTableName(), null, "sessionId = ?", new String[]{sessionId}, null, null, null, null);
      try
      {
         c.moveToFirst();
         return !c.isAfterLast();
      }
      finally
      {
         c.close();
      }
   }

   @Override
   public boolean hasSameId(NetworkManagedObject obj)
   {
      // Identity is sessionId alone, and other fields are ignored. The argument's sessionId is
      // dereferenced, so it must be non-null when the argument is a Configuration.
      if(obj != null && obj instanceof Configuration)
         return ((Configuration) obj).sessionId.equals(sessionId);
      return false;
   }

   @Override
   public void clearDirtyFlag(SQLiteDatabase db) throws Exception
   {
      super.clearDirtyFlag(db);
   }

   /**
    * Returns true when at least one configuration matches every given attribute and also has a
    * sensor with the given assetId. Each argument is bound through String.valueOf, so a null
    * argument is bound as the text "null" and cannot match a SQL NULL column. viewVisualLight is
    * taken as an int so the caller can pass the 1 or 0 that matches the stored value.
    */
   public static boolean isConfigurationExistsInDatabase(SQLiteDatabase db, String gatewayId, String gatewayDesc, String organizationId, String measurementUnit, int viewVisualLight,long samplingRate, String operationMode, String assetId) throws Exception
   {
      boolean returnBool = false;

      Cursor c = db.rawQuery("SELECT Configuration.sessionId FROM Configuration INNER JOIN Sensor ON Configuration.sessionId = Sensor.sessionId " +
              "WHERE Configuration.gatewayId = ? AND Configuration.gatewayDesc = ? " +
              " AND Configuration.organizationId = ? AND Configuration.measurementUnit = ? AND Configuration.viewVisualLight = ?" +
              " AND Configuration.samplingRate = ? AND Configuration.operationMode = ?" +
              " AND Sensor.assetId = ?",
              new String[]{String.valueOf(gatewayId), String.valueOf(gatewayDesc), String.valueOf(organizationId),
                      String.valueOf(measurementUnit), String.valueOf(viewVisualLight), String.valueOf(samplingRate),
                      String.valueOf(operationMode), String.valueOf(assetId)});
      // The inner join yields one row per matching sensor, so any count above zero means a match,
      // whether it is 1 or 5.
      if(c.getCount() > 0)
      {
         returnBool = true;
      }
      c.close();
      return returnBool;
   }

   /**
    * Note the binding order: the first placeholder, gatewayDesc, is bound to wipSession, and the
    * second, organizationId, to booth. For booth "B1" and wipSession "W7", the query is
    * gatewayDesc = 'W7' AND organizationId = 'B1'. Only this table's columns are requested,
    * because "sensors" is not a column.
    */
   public static List<Configuration> getConfigurationsFromDatabase(SQLiteDatabase db, String booth, String wipSession) throws Exception
   {
      Configuration obj = new Configuration();
      Cursor c;
      List<Configuration> configurations = new ArrayList<Configuration>(0);

      c = db.query(obj.getTableName(), obj.getFieldNames(false), "gatewayDesc = ? AND organizationId = ?", new String[]{wipSession, booth}, null, null, null, null);
      try
      {
         c.moveToFirst();
         while (c.isAfterLast() == false)
         {
            // The two-argument readFromCursor is given the database so that child data can be read
            // as well as the row's columns.
            obj.readFromCursor(c, db);
            configurations.add(obj);
            // A fresh instance is needed after each add. Reusing obj would make every list entry
            // the same object, holding the last row.
            obj = new Configuration();
            c.moveToNext();
         }
      }
      catch (Throwable e)
      {
         // Return whatever was read before the failure
         c.close();
         return configurations;
      }
      c.close();
      return configurations;

   }

   /**
    * Filters the given list in place and returns that same list. A configuration survives only if
    * it has a non-empty sensor list, a non-null gatewayId, and a gatewayId equal to no session
    * returned by Session.getSessionsFromDatabase for the booth with the flag true. For example,
    * take A and B with sensors, C without sensors, and one session on gateway A: only B remains.
    */
   public static List<Configuration> getFilteredConfigurations(SQLiteDatabase db, String booth, List<Configuration> configurationsList) throws Exception {
      List<Session> getactivesessionList =  Session.getSessionsFromDatabase(db,booth,true);
      Iterator<Configuration> iterator = configurationsList.iterator();
      while(iterator.hasNext()){
         Configuration configuration = iterator.next();
         if(configuration.sensors != null && !configuration.sensors.isEmpty() && configuration.gatewayId != null){
            for (Session session : getactivesessionList) {
               if (configuration.gatewayId.equals(session.gatewayId)) {
                  // Removing through the iterator avoids a ConcurrentModificationException on the
                  // list being walked. The break stops the session scan once the element is gone,
                  // so remove is never called twice for it.
                  iterator.remove();
                  break;
               }
            }
         }else {
            // A configuration with no sensors or no gatewayId is dropped without checking
            // sessions.
            iterator.remove();
         }
      }
      return configurationsList;
   }
   /**
    * Writes fields by position, and readFromParcel must read them in exactly this order. The
    * inherited objectStatusId, createdDate, dirtyFlag and modifiedDate sit between sessionEndTime
    * and sensors. Adding a field means changing both methods at the same place.
    */
   public void writeToParcel(Parcel out, int flags)
   {
      out.writeString(sessionId);
      out.writeString(gatewayId);
      out.writeString(gatewayDesc);
      out.writeString(organizationId);
      out.writeString(adminDesc);
      out.writeInt(sessionType);
      out.writeLong(sessionStartTime);
      out.writeLong(sessionEndTime);
      out.writeString(objectStatusId);
      out.writeLong(createdDate);
      out.writeInt(dirtyFlag);
      out.writeLong(modifiedDate);
      // A null list is written with writeValue(null). readArrayList in readFromParcel turns that
      // marker back into null, so null and an empty list stay distinct.
      if(sensors != null)
         out.writeList(sensors);
      else
         out.writeValue(null);
      out.writeString(studyType);
      out.writeString(topology);
      out.writeString(measurementUnit);
      out.writeInt(viewVisualLight ? 1 : 0);
      out.writeLong(samplingRate);
      out.writeString(modelName);
      out.writeString(operationMode);
   }

   /**
    * Expects the intent to carry a Bundle under id, holding the configuration under the key
    * "data". If the intent has no such bundle, getBundleExtra returns null and the next call
    * throws a NullPointerException.
    */
   public static Configuration getExtra(Intent i, String id)
   {
      Bundle b = i.getBundleExtra(id);
      return b.getParcelable("data");
   }

   /**
    * Same contract as getExtra, but the list is stored under the key "list".
    */
   public static ArrayList<Configuration> getListExtra(Intent i, String id)
   {
      Bundle b = i.getBundleExtra(id);
      return b.getParcelableArrayList("list");
   }

   /**
    * Mirrors writeToParcel field by field. Reading out of order would shift every later value into
    * the wrong field.
    */
   public void readFromParcel(Parcel in)
   {
      sessionId = in.readString();
      gatewayId = in.readString();
      gatewayDesc = in.readString();
      organizationId = in.readString();
      adminDesc = in.readString();
      sessionType = in.readInt();
      sessionStartTime = in.readLong();
      sessionEndTime = in.readLong();
      objectStatusId = in.readString();
      createdDate = in.readLong();
      dirtyFlag = in.readInt();
      modifiedDate = in.readLong();
      // Sensor's class loader is supplied so that the Parcelable Sensor entries in the list can be
      // rebuilt.
      sensors = in.readArrayList(Sensor.class.getClassLoader());
      studyType = in.readString();
      topology = in.readString();
      measurementUnit = in.readString();
      viewVisualLight = in.readInt() == 1;
      samplingRate = in.readLong();
      modelName = in.readString();
      operationMode = in.readString();
   }

   /**
    * Reads the same "data" key that getExtra uses, for callers that already hold the Bundle.
    */
   public static Configuration staticReadFromBundle(Bundle b) throws IllegalAccessException
   {
      return b.getParcelable("data");
   }

   /**
    * Counterpart of getListExtra for a Bundle already in hand, using the key "list".
    */
   public static List<Configuration> readListFromBundle(Bundle b) throws IllegalAccessException
   {
      return b.getParcelableArrayList("list");
   }

   /**
    * Decodes the binary layout produced by writeToStream, in the same field order. A string is a
    * 4-byte length followed by that many bytes, with -1 meaning null. Ints take 4 bytes, longs 8,
    * viewVisualLight one byte, and sensors a 4-byte count followed by each Sensor's own encoding.
    * The stream is first passed through fullReads, and every later read goes through the returned
    * stream.
    */
   @Override
   public void readFromStream(InputStream stream) throws Exception
   {
      stream = fullReads(stream);
      byte[] temp;
      ByteBuffer buffer;
      int strLen;
      buffer = getByteBuffer(4);
      stream.read(buffer.array(), 0, 4);
      strLen = buffer.getInt();
      // A length of -1 marks null, and a length of 0 yields an empty string. For "GW1", the stream
      // holds length 3 followed by 3 bytes.
      if(strLen != -1)
      {
         temp = new byte[strLen];
         stream.read(temp);
         // Bytes are decoded with the platform default charset, matching getBytes in
         // writeToStream. The length therefore counts bytes, not characters.
         sessionId = new String(temp);
      }
      else
         sessionId = null;
      buffer = getByteBuffer(4);
      stream.read(buffer.array(), 0, 4);
      strLen = buffer.getInt();
      if(strLen != -1)
      {
         temp = new byte[strLen];
         stream.read(temp);
         gatewayId = new String(temp);
      }
      else
         gatewayId = null;
      buffer = getByteBuffer(4);
      stream.read(buffer.array(), 0, 4);
      strLen = buffer.getInt();
      if(strLen != -1)
      {
         temp = new byte[strLen];
         stream.read(temp);
         gatewayDesc = new String(temp);
      }
      else
         gatewayDesc = null;
      buffer = getByteBuffer(4);
      stream.read(buffer.array(), 0, 4);
      strLen = buffer.getInt();
      if(strLen != -1)
      {
         temp = new byte[strLen];
         stream.read(temp);
         organizationId = new String(temp);
      }
      else
         organizationId = null;
      buffer = getByteBuffer(4);
      stream.read(buffer.array(), 0, 4);
      strLen = buffer.getInt();
      if(strLen != -1)
      {
         temp = new byte[strLen];
         stream.read(temp);
         adminDesc = new String(temp);
      }
      else
         adminDesc = null;
      // Fixed-width fields carry no null marker, so they are read directly with no length check.
      buffer = getByteBuffer(4);
      stream.read(buffer.array(), 0, 4);
      sessionType = buffer.getInt();
      buffer = getByteBuffer(8);
      stream.read(buffer.array(), 0, 8);
      sessionStartTime = buffer.getLong();
      buffer = getByteBuffer(8);
      stream.read(buffer.array(), 0, 8);
      sessionEndTime = buffer.getLong();
      buffer = getByteBuffer(4);
      stream.read(buffer.array(), 0, 4);
      strLen = buffer.getInt();
      if(strLen != -1)
      {
         temp = new byte[strLen];
         stream.read(temp);
         objectStatusId = new String(temp);
      }
      else
         objectStatusId = null;
      buffer = getByteBuffer(8);
      stream.read(buffer.array(), 0, 8);
      createdDate = buffer.getLong();
      buffer = getByteBuffer(4);
      stream.read(buffer.array(), 0, 4);
      dirtyFlag = buffer.getInt();
      buffer = getByteBuffer(8);
      stream.read(buffer.array(), 0, 8);
      modifiedDate = buffer.getLong();
      buffer = getByteBuffer(4);
      stream.read(buffer.array(), 0, 4);
      // A count of -1 restores a null list. A count of 0 gives an empty list.
      int size = buffer.getInt();
      if(size != -1)
      {
         sensors = new ArrayList<Sensor>(size);
         for(int i = 0; i < size; i++)
         {
            Sensor o = new Sensor();
            // Each Sensor reads its own bytes from the shared stream, so its encoding must consume
            // exactly what Sensor.writeToStream produced before the next field is read.
            o.readFromStream(stream);
            sensors.add(o);
         }
      }
      else
         sensors = null;
      buffer = getByteBuffer(4);
      stream.read(buffer.array(), 0, 4);
      strLen = buffer.getInt();
      if(strLen != -1)
      {
         temp = new byte[strLen];
         stream.read(temp);
         studyType = new String(temp);
      }
      else
         studyType = null;
      buffer = getByteBuffer(4);
      stream.read(buffer.array(), 0, 4);
      strLen = buffer.getInt();
      if(strLen != -1)
      {
         temp = new byte[strLen];
         stream.read(temp);
         topology = new String(temp);
      }
      else
         topology = null;
      buffer = getByteBuffer(4);
      stream.read(buffer.array(), 0, 4);
      strLen = buffer.getInt();
      if(strLen != -1)
      {
         temp = new byte[strLen];
         stream.read(temp);
         measurementUnit = new String(temp);
      }
      else
         measurementUnit = null;
      // A single byte in which any non-zero value means true. At end of stream, read returns -1,
      // which also yields true.
      viewVisualLight = (byte) stream.read() != 0;
      buffer = getByteBuffer(8);
      stream.read(buffer.array(), 0, 8);
      samplingRate = buffer.getLong();
      buffer = getByteBuffer(4);
      stream.read(buffer.array(), 0, 4);
      strLen = buffer.getInt();
      if(strLen != -1)
      {
         temp = new byte[strLen];
         stream.read(temp);
         modelName = new String(temp);
      }
      else
         modelName = null;
      buffer = getByteBuffer(4);
      stream.read(buffer.array(), 0, 4);
      strLen = buffer.getInt();
      if(strLen != -1)
      {
         temp = new byte[strLen];
         stream.read(temp);
         operationMode = new String(temp);
      }
      else
         operationMode = null;
   }

   /**
    * Writes the layout read by readFromStream. Field order, widths and null markers must stay in
    * step with that method. Strings go out as a 4-byte length plus their bytes in the platform
    * default charset, and null strings as a length of -1 with no bytes.
    */
   @Override
   public void writeToStream(OutputStream stream) throws Exception
   {
      byte[] buffer;
      ByteBuffer wrapper;
      if(sessionId != null)
      {
         buffer = sessionId.getBytes();
         wrapper = getByteBuffer(4);
         wrapper.putInt(buffer.length);
         writeBuffer(stream, wrapper);
         // The prefix is the byte count, not the string length. A non-ASCII character can take
         // more than one byte.
         stream.write(buffer);
      }
      else
      {
         wrapper = getByteBuffer(4);
         wrapper.putInt(-1);
         writeBuffer(stream, wrapper);
      }
      if(gatewayId != null)
      {
         buffer = gatewayId.getBytes();
         wrapper = getByteBuffer(4);
         wrapper.putInt(buffer.length);
         writeBuffer(stream, wrapper);
         stream.write(buffer);
      }
      else
      {
         wrapper = getByteBuffer(4);
         wrapper.putInt(-1);
         writeBuffer(stream, wrapper);
      }
      if(gatewayDesc != null)
      {
         buffer = gatewayDesc.getBytes();
         wrapper = getByteBuffer(4);
         wrapper.putInt(buffer.length);
         writeBuffer(stream, wrapper);
         stream.write(buffer);
      }
      else
      {
         wrapper = getByteBuffer(4);
         wrapper.putInt(-1);
         writeBuffer(stream, wrapper);
      }
      if(organizationId != null)
      {
         buffer = organizationId.getBytes();
         wrapper = getByteBuffer(4);
         wrapper.putInt(buffer.length);
         writeBuffer(stream, wrapper);
         stream.write(buffer);
      }
      else
      {
         wrapper = getByteBuffer(4);
         wrapper.putInt(-1);
         writeBuffer(stream, wrapper);
      }
      if(adminDesc != null)
      {
         buffer = adminDesc.getBytes();
         wrapper = getByteBuffer(4);
         wrapper.putInt(buffer.length);
         writeBuffer(stream, wrapper);
         stream.write(buffer);
      }
      else
      {
         wrapper = getByteBuffer(4);
         wrapper.putInt(-1);
         writeBuffer(stream, wrapper);
      }
      // Primitive fields have no null case and are always written at full width: 4 bytes for ints,
      // 8 for longs.
      wrapper = getByteBuffer(4);
      wrapper.putInt(sessionType);
      writeBuffer(stream, wrapper);
      wrapper = getByteBuffer(8);
      wrapper.putLong(sessionStartTime);
      writeBuffer(stream, wrapper);
      wrapper = getByteBuffer(8);
      wrapper.putLong(sessionEndTime);
      writeBuffer(stream, wrapper);
      if(objectStatusId != null)
      {
         buffer = objectStatusId.getBytes();
         wrapper = getByteBuffer(4);
         wrapper.putInt(buffer.length);
         writeBuffer(stream, wrapper);
         stream.write(buffer);
      }
      else
      {
         wrapper = getByteBuffer(4);
         wrapper.putInt(-1);
         writeBuffer(stream, wrapper);
      }
      wrapper = getByteBuffer(8);
      wrapper.putLong(createdDate);
      writeBuffer(stream, wrapper);
      wrapper = getByteBuffer(4);
      wrapper.putInt(dirtyFlag);
      writeBuffer(stream, wrapper);
      wrapper = getByteBuffer(8);
      wrapper.putLong(modifiedDate);
      writeBuffer(stream, wrapper);
      // Writes the count first so the reader knows how many Sensor records follow. A null list is
      // written as -1.
      if(sensors != null)
      {
         wrapper = getByteBuffer(4);
         wrapper.putInt(sensors.size());
         writeBuffer(stream, wrapper);
         for(Sensor s : sensors)
            s.writeToStream(stream);
      }
      else
      {
         wrapper = getByteBuffer(4);
         wrapper.putInt(-1);
         writeBuffer(stream, wrapper);
      }
      if(studyType != null)
      {
         buffer = studyType.getBytes();
         wrapper = getByteBuffer(4);
         wrapper.putInt(buffer.length);
         writeBuffer(stream, wrapper);
         stream.write(buffer);
      }
      else
      {
         wrapper = getByteBuffer(4);
         wrapper.putInt(-1);
         writeBuffer(stream, wrapper);
      }
      if(topology != null)
      {
         buffer = topology.getBytes();
         wrapper = getByteBuffer(4);
         wrapper.putInt(buffer.length);
         writeBuffer(stream, wrapper);
         stream.write(buffer);
      }
      else
      {
         wrapper = getByteBuffer(4);
         wrapper.putInt(-1);
         writeBuffer(stream, wrapper);
      }
      if(measurementUnit != null)
      {
         buffer = measurementUnit.getBytes();
         wrapper = getByteBuffer(4);
         wrapper.putInt(buffer.length);
         writeBuffer(stream, wrapper);
         stream.write(buffer);
      }
      else
      {
         wrapper = getByteBuffer(4);
         wrapper.putInt(-1);
         writeBuffer(stream, wrapper);
      }
      // OutputStream.write(int) emits only the low byte, so this writes exactly one byte, 1 or 0.
      stream.write(viewVisualLight ? 1 : 0);
      wrapper = getByteBuffer(8);
      wrapper.putLong(samplingRate);
      writeBuffer(stream, wrapper);
      if(modelName != null)
      {
         buffer = modelName.getBytes();
         wrapper = getByteBuffer(4);
         wrapper.putInt(buffer.length);
         writeBuffer(stream, wrapper);
         stream.write(buffer);
      }
      else
      {
         wrapper = getByteBuffer(4);
         wrapper.putInt(-1);
         writeBuffer(stream, wrapper);
      }
      if(operationMode != null)
      {
         buffer = operationMode.getBytes();
         wrapper = getByteBuffer(4);
         wrapper.putInt(buffer.length);
         writeBuffer(stream, wrapper);
         stream.write(buffer);
      }
      else
      {
         wrapper = getByteBuffer(4);
         wrapper.putInt(-1);
         writeBuffer(stream, wrapper);
      }
   }

   /**
    * Column values for this table only. Sensors go to their own table, and the key names match
    * getFieldNames(false). ContentValues stores the boolean as integer 1 or 0, which is what
    * readFromCursor compares with 1.
    */
   @Override
   public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
   {
      values.put("sessionId", sessionId);
      values.put("gatewayId", gatewayId);
      values.put("gatewayDesc", gatewayDesc);
      values.put("organizationId", organizationId);
      values.put("adminDesc", adminDesc);
      values.put("sessionType", sessionType);
      values.put("sessionStartTime", sessionStartTime);
      values.put("sessionEndTime", sessionEndTime);
      values.put("objectStatusId", objectStatusId);
      values.put("createdDate", createdDate);
      values.put("dirtyFlag", dirtyFlag);
      values.put("modifiedDate", modifiedDate);
      values.put("studyType", studyType);
      values.put("topology", topology);
      values.put("measurementUnit", measurementUnit);
      values.put("viewVisualLight", viewVisualLight);
      values.put("samplingRate", samplingRate);
      values.put("modelName", modelName);
      values.put("operationMode", operationMode);
   }

   @Override
   public void insertIntoDatabase(SQLiteDatabase db) throws Exception
   {
      ContentValues values = new ContentValues();
      writeContentValues(values);
      // CONFLICT_REPLACE overwrites an existing row with the same primary key instead of failing,
      // so calling this twice for one sessionId leaves a single row.
      db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
      if(sensors != null)
      {
         // Each Sensor is given this sessionId so that its row links back to this configuration.
         for(Sensor obj : sensors)
            obj.insertIntoDatabase(db, sessionId);
      }
   }

   /**
    * Updates the row matched by sessionId. When no row matches and insertIfNotFound is true, it
    * inserts instead, and that insert also inserts the sensors. With includeChildren, the loop
    * below then updates those sensors again.
    */
   @Override
   public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotFound, boolean includeChildren) throws Exception
   {
      ContentValues values = new ContentValues();
      writeContentValues(values);
      int result = db.update(getTableName(), values, "sessionId = ?", new String[]{sessionId});
      if(result == 0 && insertIfNotFound)
         insertIntoDatabase(db);
      if(includeChildren && sensors != null)
      {
         for(Sensor obj : sensors)
         {
            // Assigns the key before the child update, so sensors built elsewhere are stored under
            // this configuration.
            obj.sessionId = sessionId;
            obj.updateInDatabase(db, insertIfNotFound, includeChildren);
         }
      }
   }

   /**
    * The whereClause is raw SQL with no bind arguments and must be non-empty when includeDeleted
    * is false, because text is appended to it. For example, "gatewayId = 'X'" becomes "gatewayId =
    * 'X' AND dirtyFlag <> 3". Rows with dirtyFlag 3 are left out unless includeDeleted is true.
    */
   public static List<Configuration> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean includeDeleted) throws Exception
   {
      Configuration obj = new Configuration();
      Cursor c;
      List<Configuration> configurations = new ArrayList<Configuration>(0);
      if(!includeDeleted)
         whereClause += " AND dirtyFlag <> 3";
      c = db.query(obj.getTableName(), obj.getFieldNames(false), whereClause, null, null, null, null, null);
      try
      {
         c.moveToFirst();
         while (c.isAfterLast() == false)
         {
            // The three-argument read also loads each configuration's sensors and passes
            // includeDeleted on to the Sensor query.
            obj.readFromCursor(c, db, includeDeleted);
            configurations.add(obj);
            obj = new Configuration();
            c.moveToNext();
         }
      }
      finally
      {
         c.close();
      }
      return configurations;
   }

   /**
    * Returns true only when exactly one configuration row was deleted. Sensors are deleted
    * whatever that count was, and their own results are not checked.
    */
   @Override
   public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
   {
      boolean result = true;
      result = db.delete(getTableName(), "sessionId = ?", new String[]{sessionId}) == 1 ? result : false;
      if(sensors != null)
      {
         for(Sensor obj : sensors)
            obj.deleteFromDatabase(db);
      }
      return result;
   }

   /**
    * With includeChildren true, the list adds "sensors" between modifiedDate and studyType.
    * Queries pass false because this table has no sensors column. Apart from that entry, the order
    * matches the Parcel and stream order.
    */
   public String[] getFieldNames(boolean includeChildren)
   {
      if(includeChildren)
         return new String[]{"sessionId", "gatewayId", "gatewayDesc", "organizationId", "adminDesc", "sessionType", "sessionStartTime", "sessionEndTime", "objectStatusId", "createdDate", "dirtyFlag", "modifiedDate", "sensors", "studyType", "topology", "measurementUnit", "viewVisualLight", "samplingRate", "modelName", "operationMode"};
      return new String[]{"sessionId", "gatewayId", "gatewayDesc", "organizationId", "adminDesc", "sessionType", "sessionStartTime", "sessionEndTime", "objectStatusId", "createdDate", "dirtyFlag", "modifiedDate", "studyType", "topology", "measurementUnit", "viewVisualLight", "samplingRate", "modelName", "operationMode"};
   }

   /**
    * Reads columns by name, so every listed column must be in the cursor. The sensors field is not
    * touched.
    */
   @Override
   public void readFromCursor(Cursor c) throws ManagedObjectTypeException
   {
      sessionId = c.getString(c.getColumnIndex("sessionId"));
      gatewayId = c.getString(c.getColumnIndex("gatewayId"));
      gatewayDesc = c.getString(c.getColumnIndex("gatewayDesc"));
      organizationId = c.getString(c.getColumnIndex("organizationId"));
      adminDesc = c.getString(c.getColumnIndex("adminDesc"));
      sessionType = c.getInt(c.getColumnIndex("sessionType"));
      sessionStartTime = c.getLong(c.getColumnIndex("sessionStartTime"));
      sessionEndTime = c.getLong(c.getColumnIndex("sessionEndTime"));
      objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
      createdDate = c.getLong(c.getColumnIndex("createdDate"));
      dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
      modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
      studyType = c.getString(c.getColumnIndex("studyType"));
      topology = c.getString(c.getColumnIndex("topology"));
      measurementUnit = c.getString(c.getColumnIndex("measurementUnit"));
      // SQLite holds the boolean as an integer, and only the value 1 reads as true.
      viewVisualLight = c.getInt(c.getColumnIndex("viewVisualLight")) == 1;
      samplingRate = c.getLong(c.getColumnIndex("samplingRate"));
      modelName = c.getString(c.getColumnIndex("modelName"));
      operationMode = c.getString(c.getColumnIndex("operationMode"));
   }

   /**
    * Omits any field at its default value: null strings, zero longs, false for viewVisualLight,
    * and a null or empty sensor list. sessionType is always written, and dirtyFlag never is. A new
    * Configuration serializes as {"sessionType":0}, and readFromJson leaves omitted fields
    * unchanged.
    */
   @Override
   public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
   {
      writer.beginObject();
      if(sessionId != null)
      {
         writer.name("sessionId");
         writer.value(sessionId);
      }
      if(gatewayId != null)
      {
         writer.name("gatewayId");
         writer.value(gatewayId);
      }
      if(gatewayDesc != null)
      {
         writer.name("gatewayDesc");
         writer.value(gatewayDesc);
      }
      if(organizationId != null)
      {
         writer.name("organizationId");
         writer.value(organizationId);
      }
      if(adminDesc != null)
      {
         writer.name("adminDesc");
         writer.value(adminDesc);
      }
      writer.name("sessionType");
      writer.value(sessionType);
      if(sessionStartTime != 0)
      {
         writer.name("sessionStartTime");
         writer.value(sessionStartTime);
      }
      if(sessionEndTime != 0)
      {
         writer.name("sessionEndTime");
         writer.value(sessionEndTime);
      }
      if(objectStatusId != null)
      {
         writer.name("objectStatusId");
         writer.value(objectStatusId);
      }
      if(createdDate != 0)
      {
         writer.name("createdDate");
         writer.value(createdDate);
      }
      if(modifiedDate != 0)
      {
         writer.name("modifiedDate");
         writer.value(modifiedDate);
      }
      // An empty list is left out just like null, so a JSON round trip turns an empty list into
      // null.
      if(sensors != null && !sensors.isEmpty())
      {
         writer.name("sensors");
         writer.beginArray();
         for(Sensor obj : sensors)
            obj.writeJson(writer);
         writer.endArray();
      }
      if(studyType != null)
      {
         writer.name("studyType");
         writer.value(studyType);
      }
      if(topology != null)
      {
         writer.name("topology");
         writer.value(topology);
      }
      if(measurementUnit != null)
      {
         writer.name("measurementUnit");
         writer.value(measurementUnit);
      }
      if(viewVisualLight != false)
      {
         writer.name("viewVisualLight");
         writer.value(viewVisualLight);
      }
      if(samplingRate != 0)
      {
         writer.name("samplingRate");
         writer.value(samplingRate);
      }
      if(modelName != null)
      {
         writer.name("modelName");
         writer.value(modelName);
      }
      if(operationMode != null)
      {
         writer.name("operationMode");
         writer.value(operationMode);
      }
      writer.endObject();
   }

   /**
    * Walks tokens until the object it started in closes, tracking object depth and array depth.
    * Field names count only at object depth 1 outside any array, so the same names inside nested
    * values are skipped. With trapException true, depth starts at 1 because the caller has already
    * consumed the START_OBJECT, as readArrayFromJson does. A leading JSON null returns false, and
    * a completed object returns true.
    */
   @Override
   public boolean readFromJson(JsonParser parser, boolean trapException) throws ParseException, ManagedObjectTypeException, IOException
   {
      JsonToken token;
      String text;
      boolean firstToken = true;
      int depth = trapException ? 1 : 0;
      int arrrayDepth = 0;
      while(true)
      {
         token = parser.nextToken();
         if(firstToken && token == JsonToken.VALUE_NULL)
            return false;
         firstToken = false;
         if(token == JsonToken.FIELD_NAME && depth == 1 && arrrayDepth == 0)
         {
            text = parser.getText();
            switch(text)
            {
               case "sessionId":
                  token = parser.nextToken();
                  // Only sessionId maps a JSON null to a Java null. The other string cases store
                  // whatever getText returns for the value token.
                  sessionId = token == JsonToken.VALUE_NULL ? null : parser.getText();
                  break;
               case "gatewayId":
                  token = parser.nextToken();
                  gatewayId = parser.getText();
                  break;
               case "gatewayDesc":
                  token = parser.nextToken();
                  gatewayDesc = parser.getText();
                  break;
               case "organizationId":
                  token = parser.nextToken();
                  organizationId = parser.getText();
                  break;
               case "adminDesc":
                  token = parser.nextToken();
                  adminDesc = parser.getText();
                  break;
               case "sessionType":
                  token = parser.nextToken();
                  sessionType = parser.getIntValue();
                  break;
               case "sessionStartTime":
                  token = parser.nextToken();
                  sessionStartTime = parser.getLongValue();
                  break;
               case "sessionEndTime":
                  token = parser.nextToken();
                  sessionEndTime = parser.getLongValue();
                  break;
               case "objectStatusId":
                  token = parser.nextToken();
                  objectStatusId = parser.getText();
                  break;
               case "createdDate":
                  token = parser.nextToken();
                  createdDate = parser.getLongValue();
                  break;
               case "dirtyFlag":
                  token = parser.nextToken();
                  dirtyFlag = parser.getIntValue();
                  break;
               case "modifiedDate":
                  token = parser.nextToken();
                  modifiedDate = parser.getLongValue();
                  break;
               case "sensors":
                  // The parser is handed over while still on the field name, so
                  // Sensor.readArrayFromJson reads the array tokens itself.
                  sensors = Sensor.readArrayFromJson(parser);
                  break;
               case "studyType":
                  token = parser.nextToken();
                  studyType = parser.getText();
                  break;
               case "topology":
                  token = parser.nextToken();
                  topology = parser.getText();
                  break;
               case "measurementUnit":
                  token = parser.nextToken();
                  measurementUnit = parser.getText();
                  break;
               case "viewVisualLight":
                  token = parser.nextToken();
                  viewVisualLight = parser.getBooleanValue();
                  break;
               case "samplingRate":
                  token = parser.nextToken();
                  samplingRate = parser.getLongValue();
                  break;
               case "modelName":
                  token = parser.nextToken();
                  modelName = parser.getText();
                  break;
               case "operationMode":
                  token = parser.nextToken();
                  operationMode = parser.getText();
                  break;
            }
         }
         else if(token == JsonToken.START_OBJECT)
            depth++;
         else if(token == JsonToken.END_OBJECT)
            depth--;
         else if(token == JsonToken.START_ARRAY)
            arrrayDepth++;
         else if(token == JsonToken.END_ARRAY)
            arrrayDepth--;
         // Example with trapException false, for {"sessionId":"S"}: START_OBJECT sets depth to 1,
         // the field is read, END_OBJECT sets depth to 0, and the method returns true.
         if((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && depth == 0 && arrrayDepth == 0)
            return true;
      }
   }

   /**
    * Collects one Configuration per object met, until END_ARRAY or a JSON null. For a null, it
    * returns an empty list. Each readFromJson call starts after the START_OBJECT consumed here, so
    * trapException is passed as true.
    */
   public static List<Configuration> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException
   {
      List<Configuration> list = new ArrayList<Configuration>(0);
      JsonToken token;
      do
      {
         token = parser.nextToken();
         if(token == JsonToken.START_OBJECT)
         {
            Configuration obj = new Configuration();
            obj.readFromJson(parser, true);
            list.add(obj);
         }
      }while(token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
      return list;
   }

   /**
    * Same column reads as readFromCursor(Cursor), plus the sensor list. sessionId is set before
    * this object is passed to Sensor.readListFromDatabase, so the object handed over already
    * carries its key.
    */
   @Override
   public void readFromCursor(Cursor c, SQLiteDatabase db, boolean includeDeleted) throws Exception
   {
      sessionId = c.getString(c.getColumnIndex("sessionId"));
      gatewayId = c.getString(c.getColumnIndex("gatewayId"));
      gatewayDesc = c.getString(c.getColumnIndex("gatewayDesc"));
      organizationId = c.getString(c.getColumnIndex("organizationId"));
      adminDesc = c.getString(c.getColumnIndex("adminDesc"));
      sessionType = c.getInt(c.getColumnIndex("sessionType"));
      sessionStartTime = c.getLong(c.getColumnIndex("sessionStartTime"));
      sessionEndTime = c.getLong(c.getColumnIndex("sessionEndTime"));
      objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
      createdDate = c.getLong(c.getColumnIndex("createdDate"));
      dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
      modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
      sensors = Sensor.readListFromDatabase(db, this, includeDeleted);
      studyType = c.getString(c.getColumnIndex("studyType"));
      topology = c.getString(c.getColumnIndex("topology"));
      measurementUnit = c.getString(c.getColumnIndex("measurementUnit"));
      viewVisualLight = c.getInt(c.getColumnIndex("viewVisualLight")) == 1;
      samplingRate = c.getLong(c.getColumnIndex("samplingRate"));
      modelName = c.getString(c.getColumnIndex("modelName"));
      operationMode = c.getString(c.getColumnIndex("operationMode"));
   }

   /**
    * Creates an instance of the runtime class through its no-argument constructor, so a subclass
    * gets its own type. On failure it prints the stack trace and returns null.
    */
   @Override
   public Configuration newObject()
   {
      try
      {
         return getClass().newInstance();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      return null;
   }

   @Override
   public void clearChildObjects()
   {
      // No Child objects to delete
   }

   /**
    * Uses the class-based getTableName because no instance exists in this static context. Returns
    * null when no row matches. The row is built with the Cursor constructor, so its sensors are
    * not loaded.
    */
   public static Configuration getFromDatabase(SQLiteDatabase db, String sessionId) throws Exception
   {
      Cursor c = db.query(getTableName(Configuration.class), null, "sessionId = ?", new String[]{sessionId}, null, null, null, null);
      try
      {
         c.moveToFirst();
         if(c.isAfterLast())
            return null;
         return new Configuration(c);
      }
      finally
      {
         c.close();
      }
   }

   @Override
   public void removeInactiveChildren()
   {
      // No child objects to remove
   }

   @Override
   public List<List<NetworkManagedObject>> getChildObjects()
   {
      // Reports no child lists. Callers get null, not an empty list.
      return null;
   }

   @Override
   public NetworkManagedObject networkPut(String serverUrl, Map<String, String> headers, SQLiteDatabase db) throws Exception
   {
      // Returns null without making any request, and networkPost and networkDelete do the same.
      return null;
   }

   @Override
   public NetworkManagedObject networkPost(String serverUrl, Map<String, String> headers, SQLiteDatabase db) throws Exception
   {
      return null;
   }

   @Override
   public APIResponse networkDelete(String serverUrl, Map<String, String> headers) throws Exception
   {
      return null;
   }

   /**
    * The factory that Android uses to rebuild Configuration objects from a Parcel, including in
    * Bundle.getParcelable and getParcelableArrayList. It delegates to the Parcel constructor.
    */
   public static final Parcelable.Creator<Configuration> CREATOR = new Parcelable.Creator<Configuration>()
   {
      @Override
      public Configuration createFromParcel(Parcel source)
      {
         return new Configuration(source);
      }

      @Override
      public Configuration[] newArray(int size)
      {
         // Builds a typed array for the framework, with every slot null.
         return new Configuration[size];
      }
   };
}
