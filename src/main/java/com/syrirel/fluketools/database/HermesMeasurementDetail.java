/*
 * Holds one measurement detail record and moves it between SQLite, Android Parcels and JSON. The
 * record carries up to three kinds of child MeasurementDetail readings: a primary, a secondary and
 * a series list. A record is either built from a live FlukeHermesReading, which fills the mode
 * attributes and, optionally, the child readings, or restored from a database row, a Parcel or a
 * JSON stream. In the database the record is its own row, keyed by hermesMeasDetailId and grouped
 * by measHeaderId, and the insert, update and delete methods pass each in-memory child on to that
 * child's own method. The phase-to-phase detail is kept as Gson JSON text and parsed again on each
 * request.
 */
package com.syrirel.fluketools.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeHermesReading;
import com.syrirel.device.FlukeReading;
import com.syrirel.fluketools.helper.HermesUtil;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.google.gson.Gson;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.DatabaseFields;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.BitUtils;
import com.dorvalia.util.TimeUtil;
import com.dorvalia.util.UUIDUtils;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Declares a measurementIndex column that has no Java field in this class; both getFieldNames
 * variants list it, so every query here selects it.
 */
@DatabaseFields("measurementIndex,int")
public class HermesMeasurementDetail extends ManagedObject{

  /**
   * Nested child reading. Parcel and JSON carry it inline, while the database stores it as a
   * separate MeasurementDetail row linked by primaryMeasDetailId.
   */
  @FieldName("primaryReading")
  public MeasurementDetail primaryReading;

  @FieldName("secondaryReading")
  public MeasurementDetail secondaryReading;

  /**
   * Starts as an empty list. readFromParcel can set it to null, and writeJson swaps a null back to
   * an empty list before writing it.
   */
  @FieldName("seriesReading")
  public List<MeasurementDetail> seriesReading = new ArrayList<MeasurementDetail>();

  /**
   * Every query and update here matches this row key; the no-argument and live-reading
   * constructors each assign a fresh random UUID.
   */
  @FieldName("hermesMeasDetailId")
  @PrimaryKey
  public UUID hermesMeasDetailId;

  @FieldName("earthGroundEnabled")
  public boolean earthGroundEnabled;

  /**
   * The live-reading constructor copies this from getModeAttr1, rotation from getModeAttr2, phase
   * from getModeAttr3 and func from getModeAttr4.
   */
  @FieldName("modeAttributePQ")
  public int modeAttributePQ;

  @FieldName("modeAttributePhase")
  public int modeAttributePhase;

  @FieldName("modeAttributeRotation")
  public int modeAttributeRotation;

  @FieldName("modeAttributeFunc")
  public int modeAttributeFunc;

  /**
   * The grouping key for every list query, single-row read and delete in this class; several
   * detail rows can share one value.
   */
  @DBIndex
  @LocalOnly
  @FieldName("measHeaderId")
  @ReferenceField("CompactMeasurementHeader.measHeaderId,MeasurementHistory.measHeaderId")
  public String measHeaderId;

  /**
   * Id of the linked primary MeasurementDetail row. The live-reading constructor stores "" here
   * when no child is built, and readFromCursor treats both "" and null as having no child.
   */
  @LocalOnly
  @FieldName("primaryMeasDetailId")
  @ReferenceField("MeasurementDetail.measDetailId")
  public String primaryMeasDetailId;

  @LocalOnly
  @FieldName("secondaryMeasDetailId")
  @ReferenceField("MeasurementDetail.measDetailId")
  public String secondaryMeasDetailId;

  @LocalOnly
  @FieldName("seriesMeasDetailId")
  @ReferenceField("MeasurementDetail.measDetailId")
  public String seriesMeasDetailId;

  /**
   * Gson JSON text of a HermesPhaseToPhaseDetail. A non-null value makes the database reader skip
   * loading all child readings.
   */
  @FieldName("phaseToPhaseDetail")
  public String hermesPhaseToPhaseDetail;

  /**
   * Parses the stored JSON each time it is called, so callers get a new object and changes to it
   * are not saved back; returns null when no text is stored.
   */
  public HermesPhaseToPhaseDetail getPhaseToPhaseDetail() {
    HermesPhaseToPhaseDetail hermesPhaseToPhaseDetail = null;
    if (this.hermesPhaseToPhaseDetail != null) {
      hermesPhaseToPhaseDetail = new Gson().fromJson(this.hermesPhaseToPhaseDetail, HermesPhaseToPhaseDetail.class);
    }
    return hermesPhaseToPhaseDetail;
  }

  /**
   * Set only by the live-reading constructor and never parceled or persisted, so restored
   * instances keep it null and getReadingUnit falls back to NONE.
   */
  private FlukeHermesReading mFlukeHermesReading;

  /**
   * Uses the one-argument readFromCursor, which fills only the scalar columns; no child readings
   * are loaded.
   */
  public HermesMeasurementDetail(Cursor dbCursor) throws ManagedObjectTypeException {
    super();
    readFromCursor(dbCursor);
  }

  public HermesMeasurementDetail() {
    super();
    hermesMeasDetailId = UUID.randomUUID();
  }

  /**
   * Used by CREATOR; fields come back in the exact order that writeToParcel wrote them.
   */
  private HermesMeasurementDetail(Parcel in) {
    super();
    readFromParcel(in);
  }

  /**
   * With fillDetail false, only the ids and mode attributes are set and all child readings stay
   * null.
   */
  public HermesMeasurementDetail(FlukeHermesReading flukeHermesReading, String measHeaderId, boolean fillDetail) {

    mFlukeHermesReading = flukeHermesReading;
    this.measHeaderId = measHeaderId;
    hermesMeasDetailId = UUID.randomUUID();

    // The ground flag is derived from the fifth mode attribute, which has no field of its own.
    earthGroundEnabled = FlukeHermesReading.isGroundEnabled(mFlukeHermesReading.getModeAttr5());
    modeAttributePQ = mFlukeHermesReading.getModeAttr1().getValue();
    modeAttributeRotation = mFlukeHermesReading.getModeAttr2().getValue();
    modeAttributePhase = mFlukeHermesReading.getModeAttr3().getValue();
    modeAttributeFunc = mFlukeHermesReading.getModeAttr4().getValue();

    if (fillDetail) {
      FlukeReading primaryReading = mFlukeHermesReading.getPrimaryReading();
      FlukeReading secondaryReading = mFlukeHermesReading.getSecondaryReading();

      // Whether a reading is kept depends only on its state, checked by HermesUtil.isValidState.
      boolean hasValidPrimaryReading = HermesUtil.isValidState(primaryReading.mState);
      boolean hasValidSecondaryReading = HermesUtil.isValidState(secondaryReading.mState);

      // A valid primary is stored as primary, and the secondary is added only when it is valid
      // too. When both are invalid, no child is stored.
      if (hasValidPrimaryReading) {
        this.primaryReading = HermesUtil.getMeasurementDetail(primaryReading, measHeaderId);
        // getMeasurementDetail may return null; the id then becomes "" instead of null.
        primaryMeasDetailId = this.primaryReading != null ? this.primaryReading.measDetailId : "";
        if (hasValidSecondaryReading) {
          this.secondaryReading = HermesUtil.getMeasurementDetail(secondaryReading, measHeaderId);
          secondaryMeasDetailId = this.secondaryReading != null ? this.secondaryReading.measDetailId : "";
        }
      } else if (hasValidSecondaryReading) { // primary is invalid, so the secondary reading is stored as the primary one
        this.primaryReading = HermesUtil.getMeasurementDetail(secondaryReading, measHeaderId);
        primaryMeasDetailId = this.primaryReading != null ? this.primaryReading.measDetailId : "";
      }
    }
  }

  /**
   * Loads every row for one header into a list. A fresh instance is created after each row is
   * added, so the list entries never share state.
   */
  static public List<HermesMeasurementDetail> readListFromDatabase(SQLiteDatabase database, String measHeaderId,
      boolean hydrateMeasurements) throws Exception {
    HermesMeasurementDetail hermesMeasurementDetail = new HermesMeasurementDetail();
    List<HermesMeasurementDetail> list = new ArrayList<HermesMeasurementDetail>();

    // getFieldNames(false) leaves out the nested child names, because those are not columns;
    // try-with-resources closes the cursor even when reading a row throws.
    try (Cursor dbCursor = database.query(hermesMeasurementDetail.getTableName(), hermesMeasurementDetail.getFieldNames(false), "measHeaderId = ?", new String[] { measHeaderId }, null, null, null, null)) {

      // On an empty result, isAfterLast is already true after moveToFirst, so the loop body never
      // runs and an empty list is returned.
      for (dbCursor.moveToFirst(); !dbCursor.isAfterLast(); dbCursor.moveToNext()) {
        hermesMeasurementDetail.readFromCursor(dbCursor, database, hydrateMeasurements);
        list.add(hermesMeasurementDetail);
        hermesMeasurementDetail = new HermesMeasurementDetail();
      }
    }

    return list;
  }

  /**
   * Rebuilds an 8-byte packed reading from a stored value and its metadata text, for use with the
   * FlukeReading constructor. Returns an empty array when parseMetaData yields null.
   */
  static public byte[] captureDataFromMetaData(MeasurementDetail md, List<MeasurementMagnitude> magnitudes, String metaData) {
    byte[] data = {};

    HashMap<String, String> metaMap = parseMetaData(metaData);
    if (metaMap != null) {
      FlukeDevice.BLE_READING_STATE state = FlukeDevice.BLE_READING_STATE.getEnum(MeasurementDetail.getMetaMapInt(metaMap, "state"));
      FlukeDevice.BLE_READING_UNIT unit = FlukeDevice.BLE_READING_UNIT.getEnum(MeasurementDetail.getMetaMapInt(metaMap, "unit"));

      // When the detail has no magnitude id, it falls back to the first entry of the global
      // magnitude list.
      String magnitudeId = md.magnitudeId != null ? md.magnitudeId : MeasurementMagnitude.getMeasurementMagnitudes().get(0).measMagnitudeId;
      FlukeDevice.BLE_READING_MAGNITUDE magnitude = MeasurementMagnitude.toReadingMagnitude(magnitudeId, magnitudes);

      int decimalPlaces = MeasurementDetail.getMetaMapInt(metaMap, "decimalPlaces");
      double range = MeasurementDetail.getMetaMapDouble(metaMap, "range");
      FlukeDevice.BLE_READING_ATTRIB attribute = FlukeDevice.BLE_READING_ATTRIB.getEnum(MeasurementDetail.getMetaMapInt(metaMap, "attribute"));
      FlukeDevice.BLE_READING_FUNC function = FlukeDevice.BLE_READING_FUNC.getEnum(MeasurementDetail.getMetaMapInt(metaMap, "function"));
      boolean negative = MeasurementDetail.getMetaMapBoolean(metaMap, "isNegative");

      // The sign is dropped here and carried by the negative flag instead. For example, 12.34 with
      // decimalPlaces 2 and a magnitude exponent of 0 becomes round(1234.0) = 1234.
      int dpValue = (int) Math.round(Math.abs(md.measValue) * Math.pow(10.0, decimalPlaces - magnitude.getExponent()));
      // The int cast truncates log10 toward zero, so a range of 100 or 150 both give 2. This step
      // subtracts the magnitude's value, where dpValue used its exponent.
      int exponent = (int) Math.log10(range) - magnitude.getValue();

      // These eleven values must stay in the same order as FlukeReading.BIT_WIDTHS, because
      // putIntsLSB pairs them by position. The eighth and eleventh slots are fixed at 0 and 1.
      int[] flukeData = {dpValue, state.getValue(), decimalPlaces, magnitude.getValue(),
          negative ? 1 : 0, unit.getValue(), function.getValue(), 0,
          exponent, attribute.getValue(), 1};

      // The packed fields are written least-significant-bit first into exactly 8 bytes.
      data = new byte[8];
      BitUtils.putIntsLSB(data, FlukeReading.BIT_WIDTHS, flukeData);
    }

    return data;
  }

  /**
   * Reads the single instance stored under the "data" key; getListExtra reads the "list" key.
   */
  public static HermesMeasurementDetail getExtra(Bundle extras) {
    return extras.getParcelable("data");
  }

  public static List<HermesMeasurementDetail> getListExtra(Bundle extras) {
    return extras.getParcelableArrayList("list");
  }

  /**
   * Reads instances of this class from the bundle passed in
   *
   * @param bundle bundle to read from
   * @return the instance stored under "data"
   */
  static public HermesMeasurementDetail staticReadFromBundle(Bundle bundle) {
    return bundle.getParcelable("data");
  }

  /**
   * Reads lists of this class from passed in bundle.
   *
   * @param bundle bundle to read from
   * @return A list of this model object
   */
  static public List<HermesMeasurementDetail> readListFromBundle(Bundle bundle) {
    return bundle.getParcelableArrayList("list");
  }

  /**
   * Static reader used by classes that already have a database connection open.
   *
   * @param db                The open database.
   * @param measurementHeader The compact measurement header to which associated measurement detail records should be retrieved.
   * @return The List of the records belonging to the supplied header.
   */
  protected static List<HermesMeasurementDetail> readListFromDatabase(SQLiteDatabase db, CompactMeasurementHeader measurementHeader, boolean hydrateMeasurements) throws Exception {
    List<HermesMeasurementDetail> hermesMeasurementDetails = new ArrayList<HermesMeasurementDetail>();
    HermesMeasurementDetail hermesMeasurementDetail = new HermesMeasurementDetail();

    try (Cursor dbCursor = db.query(hermesMeasurementDetail.getTableName(), hermesMeasurementDetail.getFieldNames(false), "measHeaderId = ?", new String[] { measurementHeader.measHeaderId }, null, null, null, null)) {

      for (dbCursor.moveToFirst(); !dbCursor.isAfterLast(); dbCursor.moveToNext()) {
        hermesMeasurementDetail.readFromCursor(dbCursor, db, hydrateMeasurements, false);
        hermesMeasurementDetails.add(hermesMeasurementDetail);
        hermesMeasurementDetail = new HermesMeasurementDetail();
      }
    }

    return hermesMeasurementDetails;

  }

  /**
   * Static reader used by classes that already have a database connection open.
   *
   * @param db            The open database.
   * @param measurementHistory The measurement history to which associated measurement detail records should be retrieved.
   * @return The List of the records belonging to the supplied history.
   */
  protected static List<HermesMeasurementDetail> readListFromDatabase(SQLiteDatabase db, MeasurementHistory measurementHistory, boolean hydrateMeasurements) throws Exception {
    List<HermesMeasurementDetail> hermesMeasurementDetails = new ArrayList<HermesMeasurementDetail>();
    HermesMeasurementDetail hermesMeasurementDetail = new HermesMeasurementDetail();

    try (Cursor dbCursor = db.query(hermesMeasurementDetail.getTableName(), hermesMeasurementDetail.getFieldNames(false), "measHeaderId = ?", new String[] { measurementHistory.measHeaderId }, null, null, null, null)) {

      for (dbCursor.moveToFirst(); !dbCursor.isAfterLast(); dbCursor.moveToNext()) {
        hermesMeasurementDetail.readFromCursor(dbCursor, db, hydrateMeasurements, true);
        hermesMeasurementDetails.add(hermesMeasurementDetail);
        hermesMeasurementDetail = new HermesMeasurementDetail();
      }
    }

    return hermesMeasurementDetails;

  }

  /**
   * Runs caller-supplied SQL. Its result must include every column that readFromCursor reads by
   * name. Rows are read with isHistory false.
   */
  static public List<HermesMeasurementDetail> selectListFromDatabase(SQLiteDatabase database, String dbSelectStatement, String[] selectionArguments, boolean hydrateMeasurements) throws Exception {
    HermesMeasurementDetail hermesMeasurementDetail = new HermesMeasurementDetail();
    List<HermesMeasurementDetail> list = new ArrayList<HermesMeasurementDetail>();

    try (Cursor dbCursor = database.rawQuery(dbSelectStatement, selectionArguments)) {

      for (dbCursor.moveToFirst(); !dbCursor.isAfterLast(); dbCursor.moveToNext()) {
        hermesMeasurementDetail.readFromCursor(dbCursor, database, hydrateMeasurements, false);
        list.add(hermesMeasurementDetail);
        hermesMeasurementDetail = new HermesMeasurementDetail();
      }
    }

    return list;
  }

  /**
   * Pulls tokens until END_ARRAY or a JSON null. Each START_OBJECT is handed to readFromJson,
   * which consumes the rest of that object.
   */
  static public List<HermesMeasurementDetail> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, IOException, ParseException {
    List<HermesMeasurementDetail> list = new ArrayList<HermesMeasurementDetail>();

    boolean carryOn;
    do {
      JsonToken jsonToken = jp.nextToken();
      carryOn = true;
      if (jsonToken == JsonToken.START_OBJECT) {
        HermesMeasurementDetail hermesDetail = new HermesMeasurementDetail();
        // fromArray true starts the reader at nesting level 1, because the START_OBJECT token was
        // already consumed here.
        hermesDetail.readFromJson(jp, true);
        list.add(hermesDetail);
      }

      if ((jsonToken == JsonToken.VALUE_NULL) || (jsonToken == JsonToken.END_ARRAY)) {
        carryOn = false;
      }

    }
    while (carryOn);

    return list;
  }

  /**
   * Each nested reading is preceded by a presence byte (1 or 0), so readFromParcel knows whether a
   * parcelable follows. readFromParcel must read the fields in this same order.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (this.primaryReading != null) {
      dest.writeByte((byte) 1);
      dest.writeParcelable(this.primaryReading, 0);
    } else {
      dest.writeByte((byte) 0);
    }

    if (this.secondaryReading != null) {
      dest.writeByte((byte) 1);
      dest.writeParcelable(this.secondaryReading, 0);
    } else {
      dest.writeByte((byte) 0);
    }

    // writeValue(null) writes the same negative length marker that readArrayList turns back into
    // null, which keeps the two sides in step.
    if (this.seriesReading != null) {
      dest.writeList(seriesReading);
    } else {
      dest.writeValue(null);
    }


    UUIDUtils.writeToParcel(this.hermesMeasDetailId, dest);
    // The boolean travels as int 1 or 0, and readFromParcel treats only 1 as true.
    dest.writeInt(this.earthGroundEnabled ? 1 : 0);
    dest.writeInt(this.modeAttributePQ);
    dest.writeInt(this.modeAttributePhase);
    dest.writeInt(this.modeAttributeRotation);
    dest.writeInt(this.modeAttributeFunc);
    dest.writeString(this.measHeaderId);
    dest.writeString(this.primaryMeasDetailId);
    dest.writeString(this.secondaryMeasDetailId);
    dest.writeString(this.hermesPhaseToPhaseDetail);
  }

  /**
   * Mirrors writeToParcel field by field. Any field added to one method has to be added at the
   * same position in the other.
   */
  @Override
  public void readFromParcel(Parcel source) {
    if (source.readByte() == 1) {
      this.primaryReading = source.readParcelable(MeasurementDetail.class.getClassLoader());
    } else {
      this.primaryReading = null;
    }

    if (source.readByte() == 1) {
      this.secondaryReading = source.readParcelable(MeasurementDetail.class.getClassLoader());
    } else {
      this.secondaryReading = null;
    }

    this.seriesReading = source.readArrayList(MeasurementDetail.class.getClassLoader());
    this.hermesMeasDetailId = UUIDUtils.readFromParcel(source);
    this.earthGroundEnabled = source.readInt() == 1;
    this.modeAttributePQ = source.readInt();
    this.modeAttributePhase = source.readInt();
    this.modeAttributeRotation = source.readInt();
    this.modeAttributeFunc = source.readInt();
    this.measHeaderId = source.readString();
    this.primaryMeasDetailId = source.readString();
    this.secondaryMeasDetailId = source.readString();
    this.hermesPhaseToPhaseDetail = source.readString();
  }

  /**
   * The false variant lists only real table columns and is what every query in this class selects.
   * The true variant adds the two nested reading names in front.
   */
  @Override
  public String[] getFieldNames(boolean stubNestedMeasurements) {
    if (stubNestedMeasurements) {
      return new String[] { "primaryReading", "secondaryReading", "hermesMeasDetailId", "earthGroundEnabled", "modeAttributePQ",
          "modeAttributePhase", "modeAttributeRotation", "modeAttributeFunc", "measHeaderId", "primaryMeasDetailId", "secondaryMeasDetailId",
          "phaseToPhaseDetail", "measurementIndex" };
    } else {
      return new String[] { "hermesMeasDetailId", "earthGroundEnabled", "modeAttributePQ",
          "modeAttributePhase",  "modeAttributeRotation", "modeAttributeFunc", "measHeaderId", "primaryMeasDetailId", "secondaryMeasDetailId",
          "phaseToPhaseDetail", "measurementIndex" };
    }
  }

  /**
   * The measHeaderId argument is used instead of the field. When that argument is null, the column
   * is left out, so an update keeps the stored header id.
   */
  public void writeContentValues(ContentValues cv, String measHeaderId) throws IllegalAccessException, ManagedObjectTypeException {

    cv.put("hermesMeasDetailId", this.hermesMeasDetailId.toString());

    // SQLite stores the boolean as integer 1 or 0, which readFromCursor compares with 1.
    cv.put("earthGroundEnabled", this.earthGroundEnabled);
    cv.put("modeAttributePQ", this.modeAttributePQ);
    cv.put("modeAttributePhase", this.modeAttributePhase);
    cv.put("modeAttributeRotation", this.modeAttributeRotation);
    cv.put("modeAttributeFunc", this.modeAttributeFunc);

    if (measHeaderId != null)
      cv.put("measHeaderId", measHeaderId);

    cv.put("primaryMeasDetailId", this.primaryMeasDetailId);
    cv.put("secondaryMeasDetailId", this.secondaryMeasDetailId);

    cv.put("phaseToPhaseDetail", this.hermesPhaseToPhaseDetail);

  }

  /**
   * CONFLICT_REPLACE means inserting a record whose id already exists replaces that row. Each
   * non-null child is then inserted through its own insertIntoDatabase.
   */
  public void insertIntoDatabase(SQLiteDatabase db, String measHeaderId) throws Exception {
    ContentValues cv = new ContentValues();
    writeContentValues(cv, measHeaderId);

    db.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);

    if (this.primaryReading != null) {
      this.primaryReading.insertIntoDatabase(db);
    }

    if (this.secondaryReading != null) {
      this.secondaryReading.insertIntoDatabase(db);
    }

    if (seriesReading != null && !seriesReading.isEmpty()) {
      for(MeasurementDetail md: seriesReading){
        md.insertIntoDatabase(db);
      }
    }
  }

  @Override
  public void updateInDatabase(SQLiteDatabase db, boolean insertIfNeeded, boolean refreshChildren) throws Exception {
    ContentValues cv = new ContentValues();
    writeContentValues(cv, this.measHeaderId);

    // Matches on the primary key only and returns the number of rows changed; 0 means the row does
    // not exist yet.
    int count = db.update(getTableName(), cv, "hermesMeasDetailId = ?", new String[] { this.hermesMeasDetailId.toString() });

    if ((count == 0) && insertIfNeeded) {
      // This insert also inserts every in-memory child, including the series readings, which the
      // refreshChildren step below never touches.
      insertIntoDatabase(db, this.measHeaderId);
    }

    // Only the primary and secondary children are updated; the series readings are not.
    if (refreshChildren) {
      if (this.primaryReading != null) {
        this.primaryReading.updateInDatabase(db, insertIfNeeded, refreshChildren);
      }

      if (this.secondaryReading != null) {
        this.secondaryReading.updateInDatabase(db, insertIfNeeded, refreshChildren);
      }
    }
  }

  /**
   * Reads only the first row for the header, with isHistory false. Returns false without changing
   * any field when no row matches.
   */
  public boolean readFromDatabase(SQLiteDatabase db, CompactMeasurementHeader measurementHeader, boolean hydrateNestedObjectValues) throws Exception {

    try (Cursor dbCursor = db.query(getTableName(), getFieldNames(false), "measHeaderId = ?", new String[] { measurementHeader.measHeaderId }, null, null, null, null)) {

      dbCursor.moveToFirst();
      if (!dbCursor.isAfterLast()) {
        readFromCursor(dbCursor, db, hydrateNestedObjectValues, false); //fourth param is isHistory
      } else {
        //no rows were found in the database that met the comparison values in the where clause
        return false;
      }
    }
    return true;

  }

  /**
   * Same as the header variant, but passes isHistory true, so no series readings are loaded.
   */
  public boolean readFromDatabase(SQLiteDatabase db, MeasurementHistory measurementHistory, boolean hydrateNestedObjectValues) throws Exception {

    try (Cursor dbCursor = db.query(getTableName(), getFieldNames(false), "measHeaderId = ?", new String[] { measurementHistory.measHeaderId }, null, null, null, null)) {

      dbCursor.moveToFirst();
      if (!dbCursor.isAfterLast()) {
        readFromCursor(dbCursor, db, hydrateNestedObjectValues, true); //fourth param is isHistory
      } else {
        //no rows were found in the database that met the comparison values in the where clause
        return false;
      }
    }
    return true;

  }

  /**
   * Deletes every row with this header id, not just this record's row, then deletes each in-memory
   * child. It returns true only when exactly one row was removed, but the deletes still happen
   * when 0 or more rows match.
   */
  public boolean deleteFromDatabase(SQLiteDatabase db, String measHeaderId) throws IllegalAccessException, ManagedObjectTypeException {
    boolean returnValue = true;
    int rowCount = db.delete(getTableName(), "measHeaderId = ?", new String[] { measHeaderId });

    if (this.primaryReading != null) {
      this.primaryReading.deleteFromDatabase(db);
    }

    if (this.secondaryReading != null) {
      this.secondaryReading.deleteFromDatabase(db);
    }

    if (seriesReading != null) {
      for(MeasurementDetail md:seriesReading){
        md.deleteFromDatabase(db);
      }
    }

    if (rowCount != 1) {
      returnValue = false;
    }
    return returnValue;
  }

  /**
   * Fills only the scalar columns; the child reading fields keep whatever values they already had.
   */
  @Override
  public void readFromCursor(Cursor dbCursor) throws ManagedObjectTypeException {

    // UUID.fromString throws on a null or malformed id, which makes the whole row read fail.
    hermesMeasDetailId = UUID.fromString(dbCursor.getString(dbCursor.getColumnIndex("hermesMeasDetailId")));
    earthGroundEnabled = (dbCursor.getInt(dbCursor.getColumnIndex("earthGroundEnabled")) == 1) ? true : false;
    modeAttributePQ = dbCursor.getInt(dbCursor.getColumnIndex("modeAttributePQ"));
    modeAttributePhase = dbCursor.getInt(dbCursor.getColumnIndex("modeAttributePhase"));
    modeAttributeRotation = dbCursor.getInt(dbCursor.getColumnIndex("modeAttributeRotation"));
    modeAttributeFunc = dbCursor.getInt(dbCursor.getColumnIndex("modeAttributeFunc"));
    this.measHeaderId = dbCursor.getString(dbCursor.getColumnIndex("measHeaderId"));
    this.primaryMeasDetailId = dbCursor.getString(dbCursor.getColumnIndex("primaryMeasDetailId"));
    this.secondaryMeasDetailId = dbCursor.getString(dbCursor.getColumnIndex("secondaryMeasDetailId"));
    this.hermesPhaseToPhaseDetail = dbCursor.getString(dbCursor.getColumnIndex("phaseToPhaseDetail"));

  }

  /**
   * Writes the nested children inline, but not their link ids or measHeaderId. seriesReading is
   * always written, as an empty array when there are none.
   */
  @Override
  public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
    jw.beginObject();
    if (primaryReading != null) {
      jw.name("primaryReading");
      primaryReading.writeJson(jw);
    }

    if (secondaryReading != null) {
      jw.name("secondaryReading");
      secondaryReading.writeJson(jw);
    }

    if(seriesReading == null){
      seriesReading = new ArrayList<>();
    }

    jw.name("seriesReading");
    jw.beginArray();
    for(MeasurementDetail md:seriesReading){
      md.writeJson(jw);
    }
    jw.endArray();


    if (this.hermesMeasDetailId != null) {
      // The id is written only when both 64-bit halves are non-zero; a UUID with either half zero
      // is left out of the JSON.
      if ((this.hermesMeasDetailId.getLeastSignificantBits() != 0) && (this.hermesMeasDetailId.getMostSignificantBits() != 0)) {
        jw.name("hermesMeasDetailId");
        jw.value(this.hermesMeasDetailId.toString());
      }
    }
    jw.name("earthGroundEnabled");
    jw.value(this.earthGroundEnabled);

    jw.name("modeAttributePQ");
    jw.value(this.modeAttributePQ);

    jw.name("modeAttributePhase");
    jw.value(this.modeAttributePhase);

    jw.name("modeAttributeRotation");
    jw.value(this.modeAttributeRotation);

    jw.name("modeAttributeFunc");
    jw.value(this.modeAttributeFunc);

    if (hermesPhaseToPhaseDetail != null) {
      jw.name("phaseToPhaseDetail");
      // The stored Gson text is parsed and written out as a nested object, not as a string, which
      // is the form readFromJson's phaseToPhaseDetail case reads.
      getPhaseToPhaseDetail().writeJson(jw);
    }

    jw.endObject();

  }

  /**
   * Reads tokens one at a time, counting object depth in nestingLevel and array depth in
   * arrayNestingLevel. Field names are handled only at object depth 1 and outside arrays. It stops
   * once a closing token brings both counters back to zero. For example, with fromArray false,
   * START_OBJECT raises the depth to 1, the fields are read, and END_OBJECT brings it to 0 and
   * ends the loop.
   */
  @Override
  public boolean readFromJson(JsonParser jp, boolean fromArray) throws ParseException, ManagedObjectTypeException, IOException {
    boolean carryOn;
    boolean onFirstRow = true;
    JsonToken jsonToken;

    int nestingLevel = 0;
    int arrayNestingLevel = 0;

    if (fromArray) {
      nestingLevel = 1;
    }

    do {
      jsonToken = jp.nextToken();
      carryOn = true;

      // Only the very first token is checked. A JSON null there means there is no object, and the
      // method returns false.
      if (onFirstRow) {
        if (jsonToken == JsonToken.VALUE_NULL) {
          return false;
        }
        onFirstRow = false;
      }

      // Unknown field names match no case, but their value tokens still pass through the depth
      // counters below, so any nested objects or arrays under them are skipped as a whole.
      if ((jsonToken == JsonToken.FIELD_NAME) && (nestingLevel == 1) && (arrayNestingLevel == 0)) {
        String objectName = jp.getText();

        switch (objectName) {
          case "primaryReading":
            /*
             * nested object
             */
            this.primaryReading = new MeasurementDetail();
            // The nested reader consumes its own object. When it reports no data, the child is
            // dropped; otherwise the link id is copied from the child, so the database links
            // match.
            if (!this.primaryReading.readFromJson(jp, false)) {
              this.primaryReading = null;
            }
            if (this.primaryReading != null) {
              this.primaryMeasDetailId = this.primaryReading.measDetailId;
            }
            break;

          case "secondaryReading":
            /*
             * nested object
             */
            this.secondaryReading = new MeasurementDetail();
            if (!this.secondaryReading.readFromJson(jp, false)) {
              this.secondaryReading = null;
            }
            if (this.secondaryReading != null) {
              this.secondaryMeasDetailId = this.secondaryReading.measDetailId;
            }
            break;

          case "seriesReading":
            /*
             * nested array
             */
            this.seriesReading = MeasurementDetail.readArrayFromJson(jp);

            break;

          case "phaseToPhaseDetail":
            HermesPhaseToPhaseDetail hermesPhaseToPhaseDetail = new HermesPhaseToPhaseDetail();
            // The detail is kept only when the nested reader reports data. It is stored as Gson
            // JSON, the same form getPhaseToPhaseDetail parses.
            boolean containsData = hermesPhaseToPhaseDetail.readFromJson(jp, false);
            if (containsData) {
              Gson gson = new Gson();
              String json = gson.toJson(hermesPhaseToPhaseDetail);
              this.hermesPhaseToPhaseDetail = json;
            }
            break;
          case "hermesMeasDetailId": //NOPMD
            // For a JSON null, Jackson reports the text "null", so the check below leaves the
            // existing id in place.
            jsonToken = jp.nextToken();
            String UUIDString = jp.getText();
            if ((UUIDString != null) && !UUIDString.equals("null")) {
              this.hermesMeasDetailId = UUID.fromString(UUIDString);
            }
            break;
          case "earthGroundEnabled": //NOPMD
            // Each scalar case moves one token forward to the value, then reads it with the typed
            // getter.
            jsonToken = jp.nextToken();
            this.earthGroundEnabled = jp.getBooleanValue();
            break;
          case "modeAttributeFunc": //NOPMD
            jsonToken = jp.nextToken();
            this.modeAttributeFunc = jp.getIntValue();
            break;
          case "modeAttributePQ": //NOPMD
            jsonToken = jp.nextToken();
            this.modeAttributePQ = jp.getIntValue();
            break;
          case "modeAttributePhase": //NOPMD
            jsonToken = jp.nextToken();
            this.modeAttributePhase = jp.getIntValue();
            break;
          case "modeAttributeRotation": //NOPMD
            jsonToken = jp.nextToken();
            this.modeAttributeRotation = jp.getIntValue();
            break;
          case "measHeaderId": //NOPMD
            jsonToken = jp.nextToken();
            this.measHeaderId = jp.getText();
            break;

        }
      } else if (jsonToken == JsonToken.START_OBJECT) {
        nestingLevel++;
      } else if (jsonToken == JsonToken.END_OBJECT) {
        nestingLevel--;
      } else if (jsonToken == JsonToken.START_ARRAY) {
        arrayNestingLevel++;
      } else if (jsonToken == JsonToken.END_ARRAY) {
        arrayNestingLevel--;
      }

      if (((jsonToken == JsonToken.END_OBJECT) || (jsonToken == JsonToken.END_ARRAY)) && (nestingLevel == 0) && (arrayNestingLevel == 0)) {
        carryOn = false;
      }

    }
    while (carryOn);

    return true;

  }

  /**
   * Creates the object through the public no-argument constructor, so it gets a fresh random id.
   * On failure, it records the exception and returns null.
   */
  @Override
  public HermesMeasurementDetail newObject() {
    try {
      return this.getClass().newInstance();
    } catch (Exception e) {
      FirebaseCrashlyticsUtil.recordException(e);
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Reads the scalar columns, then loads the children from the database, but only when no
   * phase-to-phase JSON is stored.
   */
  public void readFromCursor(Cursor dbCursor, SQLiteDatabase db, boolean hydrateNestedObjectValues, boolean isHistory) throws Exception {

    hermesMeasDetailId = UUID.fromString(dbCursor.getString(dbCursor.getColumnIndex("hermesMeasDetailId")));
    earthGroundEnabled = (dbCursor.getInt(dbCursor.getColumnIndex("earthGroundEnabled")) == 1) ? true : false;
    modeAttributePQ = dbCursor.getInt(dbCursor.getColumnIndex("modeAttributePQ"));
    modeAttributePhase = dbCursor.getInt(dbCursor.getColumnIndex("modeAttributePhase"));
    modeAttributeRotation = dbCursor.getInt(dbCursor.getColumnIndex("modeAttributeRotation"));
    modeAttributeFunc = dbCursor.getInt(dbCursor.getColumnIndex("modeAttributeFunc"));
    this.measHeaderId = dbCursor.getString(dbCursor.getColumnIndex("measHeaderId"));
    this.primaryMeasDetailId = dbCursor.getString(dbCursor.getColumnIndex("primaryMeasDetailId"));
    this.secondaryMeasDetailId = dbCursor.getString(dbCursor.getColumnIndex("secondaryMeasDetailId"));
    this.hermesPhaseToPhaseDetail = dbCursor.getString(dbCursor.getColumnIndex("phaseToPhaseDetail"));

    if (this.hermesPhaseToPhaseDetail == null) {
      // An empty or null link id means this record has no primary child row.
      if (!TextUtils.isEmpty(this.primaryMeasDetailId)) {
        this.primaryReading = new MeasurementDetail();
        this.primaryReading.readFromDatabase(this.measHeaderId, this.primaryMeasDetailId, hydrateNestedObjectValues, db);
      }

      if (!TextUtils.isEmpty(this.secondaryMeasDetailId)) {
        this.secondaryReading = new MeasurementDetail();
        this.secondaryReading.readFromDatabase(this.measHeaderId, this.secondaryMeasDetailId, hydrateNestedObjectValues, db);
      }

      // without primary and secondary readings the remaining details of the header are the series readings
      if (this.primaryReading == null && this.secondaryReading == null && !isHistory) {
        // All three values go through sqlLiteral before being joined into the where clause, and
        // the loaded list is then sorted with HermesUtil.sortFlukeReadings.
        seriesReading = MeasurementDetail.readListFromDatabase(db, "measHeaderId = " + sqlLiteral(this.measHeaderId) + " AND measDetailId != " + sqlLiteral(this.primaryMeasDetailId) + " AND measDetailId != " + sqlLiteral(this.secondaryMeasDetailId));
        HermesUtil.sortFlukeReadings(seriesReading, true);
      }
    }
  }

  /**
   * String.valueOf turns null into the text "null". sqlEscapeString then wraps the value in single
   * quotes and doubles any quote inside it, so O'x becomes 'O''x'.
   */
  private static String sqlLiteral(String value) {
    return DatabaseUtils.sqlEscapeString(String.valueOf(value));
  }

  /**
   * Needs the live reading. It uses the primary reading's unit unless that unit is NONE, and
   * otherwise the secondary reading's unit. Both units are taken from each reading's raw data with
   * getIntLSB(data, 32, 8).
   */
  public FlukeDevice.BLE_READING_UNIT getReadingUnit() {
    if(mFlukeHermesReading != null) {
      int primUnit = BitUtils.getIntLSB(mFlukeHermesReading.getPrimaryReading().getData(), 32, 8);
      int secUnit = BitUtils.getIntLSB(mFlukeHermesReading.getSecondaryReading().getData(), 32, 8);
      return FlukeDevice.BLE_READING_UNIT.getEnum(primUnit) != FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE ? FlukeDevice.BLE_READING_UNIT.getEnum(primUnit) : FlukeDevice.BLE_READING_UNIT.getEnum(secUnit);
    }

    return FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE;
  }

  /**
   * Returns true if this {@link HermesMeasurementDetail} is a phase-to-phase measurement, false if not.
   *
   * @return true if phase-to-phase, false otherwise
   */
  public boolean isPhaseToPhase() {
    return FlukeDevice.BLE_37x_MODE_ATTR4.getEnum(modeAttributeFunc) == FlukeDevice.BLE_37x_MODE_ATTR4.PHASE_TO_PHASE;
  }

  /**
   * Needs both children. Each child is rebuilt into a FlukeReading from its stored value and
   * metadata, and the check is true when either function is field sense. The timestamp passed in
   * does not affect the result.
   */
  public boolean isFieldSense() {
    if (primaryReading != null && secondaryReading != null) {
      FlukeReading primReading = new FlukeReading(HermesMeasurementDetail.captureDataFromMetaData(primaryReading, MeasurementMagnitude.getMeasurementMagnitudes(), primaryReading.metaData), TimeUtil.getGMTTimeInMillis());
      FlukeReading secReading = new FlukeReading(HermesMeasurementDetail.captureDataFromMetaData(secondaryReading, MeasurementMagnitude.getMeasurementMagnitudes(), secondaryReading.metaData), TimeUtil.getGMTTimeInMillis());
      return (FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_37X_FIELD_SENSE == primReading.mFunction
          || FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_37X_FIELD_SENSE == secReading.mFunction);
    }
    return false;
  }

  /**
   * Uses the same rebuild as isFieldSense, but checks whether either reading's function is
   * BLE_READING_FUNC_HZ_AAC.
   */
  public boolean isIFlex() {
    if (primaryReading != null && secondaryReading != null) {
      FlukeReading primReading = new FlukeReading(HermesMeasurementDetail.captureDataFromMetaData(primaryReading, MeasurementMagnitude.getMeasurementMagnitudes(), primaryReading.metaData), TimeUtil.getGMTTimeInMillis());
      FlukeReading secReading = new FlukeReading(HermesMeasurementDetail.captureDataFromMetaData(secondaryReading, MeasurementMagnitude.getMeasurementMagnitudes(), secondaryReading.metaData), TimeUtil.getGMTTimeInMillis());
      return (FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_HZ_AAC == primReading.mFunction
          || FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_HZ_AAC == secReading.mFunction);
    }
    return false;
  }

  /**
   * Android's Parcelable hook. createFromParcel goes through the private Parcel constructor, which
   * reads the fields in writeToParcel's order.
   */
  public static final Parcelable.Creator<HermesMeasurementDetail> CREATOR = new Parcelable.Creator<HermesMeasurementDetail>() {

    @Override
    public HermesMeasurementDetail createFromParcel(Parcel in) {
      return new HermesMeasurementDetail(in);
    }

    @Override
    public HermesMeasurementDetail[] newArray(int size) {
      return new HermesMeasurementDetail[size];
    }
  };
}
