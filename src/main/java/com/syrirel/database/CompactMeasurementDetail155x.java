/*
 * Decodes and encodes the 24-byte capture record of an insulation-test measurement: six
 * little-endian 32-bit slots, each read with BitUtils at a fixed bit offset. Each getter reads one
 * slot from captureData, and getValue, the string helpers and createMetaDataXML build on those
 * getters. convert copies a compact record into a MeasurementDetail, splitting it into direct
 * fields plus an XML metadata map. captureDataFromMetaData goes the other way, rebuilding the
 * bytes from those fields and that XML.
 */
package com.syrirel.database;

import com.syrirel.device.FlukeDevice;
import com.dorvalia.util.BitUtils;
import com.dorvalia.util.XMLDictionaryTransformer;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 *
 * Compact Measurement Detail for MEASUREMENT_HEADER_CAPTURE_INSULATION_TEST
 * The capture data (a byte array) is interpreted as six 32-bit ints:
 * aggregation, status, value, magnitude, decimal places and unit.
 * Note that since byte arrays are used here, the values are written using
 * LSB (int is stored low byte first).
 */
public class CompactMeasurementDetail155x
{

  private static final String TAG = com.syrirel.database.CompactMeasurementDetail155x.class.getSimpleName();

  /**
   * There are six 32-bit slots of 4 bytes each; the last offset, 160 bits, plus its 32-bit width
   * ends at bit 192, the end of these 24 bytes.
   */
  public static final int CAPTURE_BYTES = 24; // 6 ints


  /**
   * These codes live in the status slot; getStatusString turns them into the prefix shown before a
   * value.
   */
  public static final int STATUS_NOT_ASSIGNED = 0;
  public static final int STATUS_VALID        = 1;
  public static final int STATUS_LESS_THAN    = 2;
  public static final int STATUS_GREATER_THAN = 3;
  public static final int STATUS_INVALID      = 4;


  /**
   * Offsets are in bits, one 32-bit slot apart, in the order aggregation, status, value,
   * magnitude, decimal places, unit.
   */
  private static final int OFFSET_AGGREGATION   = 0;
  private static final int OFFSET_STATUS        = 32;
  private static final int OFFSET_VALUE         = 64;
  private static final int OFFSET_MAGNITUDE     = 96;
  private static final int OFFSET_DECIMAL_PLACES= 128;
  private static final int OFFSET_UNIT          = 160;


  public static void convert(
      CompactMeasurementDetail compMD,
      MeasurementDetail md)
  {
    // Aggregation, value and magnitude go into their own MeasurementDetail fields as a UUID
    // string, a scaled double and a magnitude id; status, decimal places and unit survive only
    // inside the metadata XML.
    md.aggregationTypeId = FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.getEnum(getAggregation(compMD)).getUUIDString();
    md.measValue = getValue(compMD);
    md.metaData = createMetaDataXML(compMD);
    // The device magnitude enum is matched against the list of known magnitude records to find the
    // id stored on md.
    MeasurementMagnitude magnitude = MeasurementMagnitude.fromReadingMagnitude(
        getMagnitude(compMD),
        MeasurementMagnitude.getMeasurementMagnitudes());
    md.magnitudeId = magnitude.measMagnitudeId;
  }


  protected static String createMetaDataXML(CompactMeasurementDetail compMD)
  {
    // captureDataFromMetaData reads back only state, decimalPlaces and unit from this map;
    // isNegative, magnitude and attribute are not read back there.
    HashMap<String, Object> metaTable = new HashMap<>();
    metaTable.put("state", getStatus(compMD));
    // isNegative is taken from the scaled value, so a raw value of -250 gives true.
    metaTable.put("isNegative", getValue(compMD) < 0);
    metaTable.put("magnitude", getMagnitude(compMD).getValue());
    metaTable.put("decimalPlaces",  getDecimalPlaces(compMD));
    metaTable.put("unit", getUnits(compMD).getValue());
    // Here the attribute is always the none reading attribute.
    metaTable.put("attribute", FlukeDevice.BLE_READING_ATTRIB.BLE_READING_ATTRIB_NONE.getValue());

    return XMLDictionaryTransformer.toXML(metaTable);
  }


  public static byte[] captureDataFromMetaData(
      MeasurementDetail md,
      List<MeasurementMagnitude> magList,
      String metaXML
  ) throws IOException, ParserConfigurationException, SAXException
  {
    // Returns null when the XML is null, empty or fails to parse; parse errors are caught and
    // printed rather than thrown.
    if(metaXML==null || metaXML.equals(""))
    {
      return null;
    }

    boolean fParseOK = true;
    HashMap<String, String> hashMap = null;
    try
    {
      InputSource is = new InputSource(new StringReader(metaXML));
      hashMap = (new XMLDictionaryTransformer()).parse(is);
    }catch (Exception e)
    {
      e.printStackTrace();
      fParseOK = false;
    }

    if(fParseOK)
    {
      // If parse was OK, then use the hashMap to construct a byte[]

      int aggregationValue= FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.getEnum(md.aggregationTypeId).getValue();
      int stateValue      = MeasurementDetail.getMetaMapInt(hashMap,"state");
      int decPlacesValue  = MeasurementDetail.getMetaMapInt(hashMap,"decimalPlaces");
      // Undoes getValue: measValue 12.34 with decimalPlaces 2 gives round(1234.0) = 1234 in the
      // value slot, and rounding absorbs floating-point results such as 1233.9999.
      int valueValue      = (int)Math.round(md.measValue * Math.pow(10.0, decPlacesValue));
      int magValue        = MeasurementMagnitude.toReadingMagnitude(md.magnitudeId, magList).getValue();
      // The unit code passes through the enum and back, so it is stored as the enum's own value.
      int unitValue       = FlukeDevice.BLE_READING_UNIT.getEnum(MeasurementDetail.getMetaMapInt(hashMap,"unit")).getValue();

      // This order must match the slot offsets above, and each mask entry is the 32-bit width of
      // one slot.
      int[] theParams = {aggregationValue, stateValue, valueValue, magValue, decPlacesValue, unitValue};

      int[] theMasks = {32, 32, 32, 32, 32, 32};

      byte[] rawBytes = new byte[CAPTURE_BYTES];

      BitUtils.putIntsLSB(rawBytes, theMasks, theParams);

      return rawBytes;
    }

    return null;
  }


  /**
   * Both overloads decide only from the capture mode UUID; the detail argument is not examined,
   * and a null UUID gives false.
   */
  public static boolean is155X(String captureModeUUID, MeasurementDetail md)
  {
    return (
        captureModeUUID != null
            && captureModeUUID.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_INSULATION_TEST.getUUID())
    );
  }

  public static boolean is155X(String captureModeUUID, CompactMeasurementDetail md)
  {
    return (
        captureModeUUID != null
            && captureModeUUID.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_INSULATION_TEST.getUUID())
    );
  }

  public static FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE getAggregationType(CompactMeasurementDetail md)
  {
    int intValue = BitUtils.getIntLSB(md.captureData, OFFSET_AGGREGATION, 32);
    return FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.getEnum(intValue);
  }

  public static int getRawValue(CompactMeasurementDetail md)
  {
    return BitUtils.getIntLSB(md.captureData, OFFSET_VALUE, 32);
  }

  public static int getStatus(CompactMeasurementDetail md)
  {
    return BitUtils.getIntLSB(md.captureData, OFFSET_STATUS, 32);
  }
  /**
   * Builds the display prefix: ">" or "<" for out-of-range readings, nothing for valid ones, and
   * "?" for not assigned, invalid or any unknown code.
   */
  public static String getStatusString(CompactMeasurementDetail md)
  {
    String ret = "?";
    switch(getStatus(md))
    {
      case STATUS_GREATER_THAN:
        ret = ">";
        break;
      case STATUS_LESS_THAN:
        ret = "<";
        break;
      case STATUS_VALID:
        ret = "";
        break;
      case STATUS_NOT_ASSIGNED:
      case STATUS_INVALID:
      default:
        ret = "?";
        break;
    }
    return ret;
  }

  public static FlukeDevice.BLE_READING_MAGNITUDE getMagnitude(CompactMeasurementDetail md)
  {
    int intValue = BitUtils.getIntLSB(md.captureData, OFFSET_MAGNITUDE, 32);
    return FlukeDevice.BLE_READING_MAGNITUDE.getEnum(intValue);
  }

  public static int getDecimalPlaces(CompactMeasurementDetail md)
  {
    return BitUtils.getIntLSB(md.captureData, OFFSET_DECIMAL_PLACES, 32);
  }

  public static FlukeDevice.BLE_READING_UNIT getUnits(CompactMeasurementDetail md)
  {
    int intValue = BitUtils.getIntLSB(md.captureData, OFFSET_UNIT, 32);
    return FlukeDevice.BLE_READING_UNIT.getEnum(intValue);
  }

  public static String unitsToString(CompactMeasurementDetail md){
    // Joins the two labels directly, magnitude first.
    return getMagnitude(md).getLabel()+getUnits(md).getLabel();
  }

  public static double getValue(CompactMeasurementDetail md)
  {
    int valuePart = getRawValue(md);
    // Scales the stored integer down by its decimal places, so raw 1234 with 2 places gives 12.34.
    double ret = valuePart * Math.pow(10.0, -getDecimalPlaces(md));
    return ret;
  }

  public static String valueToString(CompactMeasurementDetail md)
  {
    // Formats with exactly the stored number of decimals and prepends the status prefix, so raw
    // 5000, 1 place and STATUS_GREATER_THAN give ">500.0".
    String format = "%."+getDecimalPlaces(md)+"f";
    return ""+getStatusString(md)+String.format(format,getValue(md));
  }

  public static int getAggregation(CompactMeasurementDetail md)
  {
    return BitUtils.getIntLSB(md.captureData, OFFSET_AGGREGATION, 32);
  }

  public static String toString(CompactMeasurementDetail md)
  {
    // This is a multi-line dump; magnitude and units come from one bulk decode of all six slots
    // (indexes 3 and 5), while the other fields use the single-slot getters.
    int[] insulation = new int[6];
    BitUtils.getIntsLSB(md.captureData, new int[]{32, 32, 32, 32, 32, 32}, insulation);

    StringBuilder sb = new StringBuilder();
    sb.append("aggregation = ").append(FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.getEnum(getAggregation(md)).getLabel()).append("\n");
    sb.append("status = ").append(getStatus(md)).append("\n");
    sb.append("value = ").append(valueToString(md)).append("\n");
    sb.append("raw value = ").append(getRawValue(md)).append("\n");
    sb.append("magnitude = ").append(FlukeDevice.BLE_READING_MAGNITUDE.getEnum(insulation[3]).getLabel()).append("\n");
    sb.append("decimalPlaces = ").append(getDecimalPlaces(md)).append("\n");
    sb.append("units = ").append(FlukeDevice.BLE_READING_UNIT.getEnum(insulation[5]).getLabel());
    return sb.toString();
  }
}
