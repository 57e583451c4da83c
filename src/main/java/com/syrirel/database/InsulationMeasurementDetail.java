/*
 * Models one insulation-resistance test result that belongs to a measurement header. It holds a
 * primary reading, an optional secondary reading and an optional thinned series of readings, each
 * stored as a MeasurementDetail. The device constructor builds all of them from a
 * Fluke1587InsulationReading and gives each a fresh random id that ties the children back to this
 * record and its header. The same state then moves through several paired formats: Parcel, a
 * length-prefixed binary stream, SQLite rows and JSON. In each pair the reader must consume fields
 * in exactly the order its writer emits them. Metadata XML kept on every child lets
 * captureDataFromMetaData rebuild the packed 8-byte device reading later.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.util.JsonWriter;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.device.Fluke1587InsulationReading;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.DatabaseFields;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.BitUtils;
import com.dorvalia.util.UUIDUtils;
import com.dorvalia.util.XMLDictionaryTransformer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The measurementIndex integer column is declared by this annotation and not by a Java field, so
 * both lists in getFieldNames name it although no member of this class stores a value for it.
 */
@DatabaseFields("measurementIndex,int")
public class InsulationMeasurementDetail extends ManagedObject
{
	private static final String TAG = InsulationMeasurementDetail.class.getSimpleName();

	/**
	 * Primary key of this record's row. updateInDatabase and deleteFromDatabase match on it, and
	 * writeContentValues writes a UUID built from two zero longs when it is null.
	 */
	@FieldName("insulationMeasDetailId")
	@PrimaryKey
	public UUID insulationMeasDetailId;
	
    /**
     * Header this record belongs to. Every database read method selects rows by this column, and
     * the device constructor copies it into each MeasurementDetail it builds.
     */
    @FieldName("measHeaderId")
    @LocalOnly
    @ReferenceField("CompactMeasurementHeader.measHeaderId,MeasurementHistory.measHeaderId")
    @DBIndex
    public String 				measHeaderId;
	
	/**
	 * Child reading built or loaded with this record. It is not in the non-children column list,
	 * so it is saved through its own insert and update calls rather than as a column of this row.
	 */
	@FieldName("primaryReading")
	public MeasurementDetail 	primaryReading;

	/**
	 * Id of primaryReading, set when that reading is built or loaded so this row can point at it.
	 */
	@FieldName("primaryMeasDetailId")
	@ReferenceField("MeasurementDetail.measDetailId")
	@LocalOnly
    public String 				primaryMeasDetailId;

	/**
	 * Id of secondaryReading. It stays null when the source reading has no secondary value.
	 */
	@FieldName("secondaryMeasDetailId")
	@ReferenceField("MeasurementDetail.measDetailId")
	@LocalOnly
    public String 				secondaryMeasDetailId;

	/**
	 * Only present when the source reading had a secondary value. Its presence also decides
	 * whether seriesReading is built and whether temperatureCompensation is kept.
	 */
	@FieldName("secondaryReading")
	public MeasurementDetail 	secondaryReading;
			
	/**
	 * Thinned series of readings. The binary stream writes -1 for null and reads any count of zero
	 * or less back as null, so an empty list comes back from a stream round trip as null.
	 */
	@FieldName("seriesReading")
	public List<MeasurementDetail> 		seriesReading;

	/**
	 * In the device constructor this is a fresh random UUID that no series element shares.
	 * readFromCursor instead sets it to the first loaded series element's id.
	 */
	@FieldName("seriesMeasDetailId")
	@ReferenceField("MeasurementDetail.measDetailId")
	@LocalOnly
	public String 				seriesMeasDetailId;

	/**
	 * Decimal string of the device's integer range code. It is null when there is no secondary
	 * reading.
	 */
	@FieldName("insulationTestRange")
    public String               insulationTestRange;

	// "0" spot, "1" PI, "2" DAR, "3" other
	@FieldName("insulationTestFunction")
    public String               insulationTestFunction;

	// "0" pending, "1" in progress, "2" complete, "3" other
	@FieldName("insulationTestState")
    public String               insulationTestState;

	// "YES" or "NO"
	@FieldName("lowPassFilter")
    public String               lowPassFilter;

	/**
	 * Taken from the device reading's timestamp in the constructor. writeJson leaves it out when
	 * it is zero.
	 */
	@FieldName("createdDate")
	public long 				createdDate;
	
	@FieldName("modifiedDate")
    public long             	modifiedDate;

	// Only set for spot tests that have a secondary reading
	@FieldName("temperatureCompensation")
    public String              temperatureCompensation;

	/**
	 * Empty constructor used by the list readers, newObject and the parcel, stream and JSON
	 * readers, which fill the fields afterwards.
	 */
	public InsulationMeasurementDetail()
	{
	}
	
	/**
	 * Builds the record and its child readings from a live device reading. measHeaderId must be
	 * assigned before the child readings are made, because each of them copies it.
	 */
	public InsulationMeasurementDetail(Fluke1587InsulationReading insulationData, String measHeaderId, List<FlukeReading> flukeReadings, String temperatureCompensation)
	{
		// Keeps this instance's reading for getReadingUnit.
		mFlukeData = insulationData;
		
		// A fresh random id. Only this constructor and the readers ever set it, so it must be
		// non-null before update or delete.
		insulationMeasDetailId 	= UUID.randomUUID();
        this.measHeaderId       = measHeaderId;
        
    	if (insulationData.isLowPassFilterEnabled())
        {
            lowPassFilter       = "YES";
        }
    	else
    	{
    		lowPassFilter       = "NO";
    	}
    	
        // Both dates start as the device timestamp.
        createdDate         = insulationData.mTimestamp;
        modifiedDate        = createdDate;
        
		// The primary reading must be built before getSecondaryReading runs, because that method
		// copies the primary display value when the secondary value is flagged invalid.
		primaryReading      = getPrimaryReading(insulationData);
		// These resets must run before getSecondaryReading, which overwrites range, function,
		// state and both ids when a secondary value exists. Moving them after that call would
		// erase those values.
		insulationTestRange = null;
		insulationTestFunction = null;
		insulationTestState = null;
		secondaryMeasDetailId = null;
		seriesMeasDetailId    = null;
		secondaryReading = getSecondaryReading(insulationData);
		// Series readings are kept only when a secondary reading exists and a list was passed;
		// otherwise seriesReading stays null.
		if (secondaryReading != null  &&  flukeReadings != null)
        {
    		seriesReading  = getSeriesReadings(flukeReadings);
        }
        // insulationTestFunction is non-null whenever secondaryReading is, because
        // getSecondaryReading sets both together. "0" is the spot-test code, so compensation is
        // kept only for spot tests that had a secondary value.
        if (secondaryReading != null  &&  insulationTestFunction.equals("0")  &&  temperatureCompensation != null)
        {
        	this.temperatureCompensation   = temperatureCompensation;
        }
        else
        {
        	this.temperatureCompensation    = null;
        }
	}
	
	/**
	 * Creates a MeasurementDetail from the current Fluke1587InsulationReading.
	 * 
	 * primaryReading is a shortcut to the MeasurementDetail related through primaryMeasDetailId.
	 *  
	 */
	private MeasurementDetail getPrimaryReading(Fluke1587InsulationReading insulationData)
	{
		MeasurementDetail primaryReading = new MeasurementDetail();
        primaryReading.captureDate          = insulationData.mTimestamp;
        primaryReading.createdDate          = primaryReading.captureDate;
        primaryReading.modifiedDate         = primaryReading.captureDate;
        primaryReading.measHeaderId         = this.measHeaderId;
        // The new id is copied into primaryMeasDetailId so this record refers to the child it just
        // built.
        primaryReading.measDetailId         = UUID.randomUUID().toString();
        this.primaryMeasDetailId            = primaryReading.measDetailId;
        // measValue keeps the numeric value; measDisplayValue below holds its text form.
        primaryReading.measValue            = insulationData.mValue;

        // Joining with "" turns the numeric value into its default string form.
        String 			readingStr = insulationData.getValue() + "";           
        if (readingStr != null)
        {
            primaryReading.measDisplayValue   = readingStr;
        }
        else
        {
            primaryReading.measDisplayValue   = "0.0";
        }
            
        // Maps the device magnitude enum to a stored MeasurementMagnitude whose id the detail
        // keeps. captureDataFromMetaData reverses this mapping with toReadingMagnitude.
        MeasurementMagnitude displayMagnitude = MeasurementMagnitude.fromReadingMagnitude(insulationData.mMagnitude, MeasurementMagnitude.getMeasurementMagnitudes());
        primaryReading.magnitudeId          = displayMagnitude.measMagnitudeId;
        // The metadata keeps the device fields needed to rebuild the packed reading later.
        primaryReading.metaData             = createMetaDataXML(insulationData);
        return primaryReading;
	}
	
	/**
	 * Creates a MeasurementDetail from the current Fluke1587InsulationReading.secondaryReading,
	 * or returns null when there is no secondary reading.
	 * 
	 * secondaryMeasDetailId is set to the new MeasurementDetail's measDetailId.
	 * 
	 * seriesMeasDetailId is assigned a new random UUID.
	 * 
	 * secondaryReading is a shortcut to the MeasurementDetail related through secondaryMeasDetailId. 
	 * 
	 * insulationTestRange is extracted from the current Fluke1587InsulationReading.
	 * 
	 * insulationTestFunction is extracted from the current Fluke1587InsulationReading.
	 * 
	 * insulationTestState is extracted from the current Fluke1587InsulationReading.
	 * 
	 */
	private MeasurementDetail getSecondaryReading(Fluke1587InsulationReading insulationData)
	{
		// The device reading returns null here when it has no secondary value, and that null
		// drives most of the constructor's later branches.
		FlukeReading tempReading = insulationData.getSecondaryReading();
		if (tempReading != null)
		{
			MeasurementDetail secondaryReading = new MeasurementDetail();
			secondaryReading.captureDate            = insulationData.mTimestamp;
			secondaryReading.createdDate            = secondaryReading.captureDate;
			secondaryReading.modifiedDate           = secondaryReading.captureDate;
			secondaryReading.measHeaderId           = this.measHeaderId;
			secondaryReading.measDetailId           = UUID.randomUUID().toString();
            this.secondaryMeasDetailId              = secondaryReading.measDetailId;
            // A separate random id; it is not copied from any element that getSeriesReadings
            // builds.
            this.seriesMeasDetailId                 = UUID.randomUUID().toString();
            secondaryReading.measValue              = tempReading.mValue;
        
            String readingStr = tempReading.valueToString();           
            // A secondary value carrying the invalid-state label shows the primary reading's
            // display text instead, which depends on primaryReading having been set first.
            if (readingStr.equals(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID.getLabel()))
            {
                secondaryReading.measDisplayValue   = primaryReading.measDisplayValue;
            }
            else if (readingStr != null)
            {
                secondaryReading.measDisplayValue   = readingStr;
            }
            else
            {
                secondaryReading.measDisplayValue   = "0.0";
            }
            
            // Same magnitude mapping as the primary reading, applied to the secondary value's own
            // magnitude.
            MeasurementMagnitude displayMagnitude = MeasurementMagnitude.fromReadingMagnitude(tempReading.mMagnitude, MeasurementMagnitude.getMeasurementMagnitudes());
            secondaryReading.magnitudeId        = displayMagnitude.measMagnitudeId;
            secondaryReading.metaData           = createMetaDataXML(tempReading);
            // Range, function and state are only set on this path. Without a secondary reading the
            // constructor leaves them null.
            this.insulationTestRange            = String.valueOf(insulationData.insulationRangeInInteger());
            this.insulationTestFunction         = getInsulationTestFunction(insulationData);
            this.insulationTestState            = getInsulationTestState(insulationData);

        	return secondaryReading;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Creates a List of MeasurementDetails from the current FlukeReading list.
	 */
	private List<MeasurementDetail> getSeriesReadings(List<FlukeReading> flukeReadings)
	{
		// Returns an empty list when the input list is empty.
		List<MeasurementDetail> mdList = new ArrayList<MeasurementDetail>();

		// Thin out long series so that roughly 120 points are kept
		long modulus = 1;
		// With 250 readings, modulus is 250/120+1 = 3, so indices 0, 3, …, 249 give 84 points.
		// With 121 readings it is 2 and gives 61 points. At 120 or fewer, every reading is kept.
		// Integer division plus one keeps the count at 120 or below for any size.
		if (flukeReadings.size() > 120)
		{
			modulus = flukeReadings.size() / 120 + 1;
		}
		// The step is a long, so the sum is cast back to int. Index 0 is always kept when the list
		// isn't empty.
		for (int i=0; i < flukeReadings.size(); i = (int) (i + modulus))
		{
			MeasurementDetail md = this.getMeasurementDetail(flukeReadings.get(i));
			if (md != null)
			{
				mdList.add(md);
			}
		}
		return mdList;
	}
		            
	/**
	 * Creates a MeasurementDetail from the current FlukeReading
	 */
	private MeasurementDetail getMeasurementDetail(FlukeReading insulationTunnelData)
	{
		// Each series element gets its own random id and copies the header id. No field of this
		// record stores these individual ids.
		MeasurementDetail md = new MeasurementDetail();
        md.captureDate              = insulationTunnelData.mTimestamp;
        md.createdDate              = md.captureDate;
        md.modifiedDate             = md.captureDate;
        md.measHeaderId             = measHeaderId;
        md.measDetailId             = UUID.randomUUID().toString();
        md.measValue                = insulationTunnelData.mValue;

        String readingStr = insulationTunnelData.valueToString();           
        // Readings with the invalid-state label are stored with display text "0.0"; unlike the
        // secondary reading, they don't borrow the primary reading's text.
        if (readingStr.equals(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID.getLabel()))
        {
        	md.measDisplayValue   = "0.0";
        }
        else if (readingStr != null)
        {
        	// The display text comes from getValue(), not from the valueToString() result checked
        	// above.
        	md.measDisplayValue   = "" + insulationTunnelData.getValue();
        }
        else
        {
        	md.measDisplayValue   = "0.0";
        }
        
        // Same magnitude lookup as the primary and secondary readings, here for each kept series
        // point.
        MeasurementMagnitude displayMagnitude = MeasurementMagnitude.fromReadingMagnitude(insulationTunnelData.mMagnitude, MeasurementMagnitude.getMeasurementMagnitudes());
        md.magnitudeId          = displayMagnitude.measMagnitudeId;
        md.metaData             = createMetaDataXML(insulationTunnelData);
        return md;
	}
    
    
	/**
	 * Creates metadata based upon the current FlukeReading.
	 * 
	 * @param insulationData
	 * @return XML representation of the relevant FlukeReading information
	 */
	private static String createMetaDataXML(FlukeReading insulationData)
	{
		// captureDataFromMetaData reads back state, unit, decimalPlaces, range and attribute from
		// this map. It takes the magnitude from the detail's magnitudeId and the sign from
		// measValue instead of these keys.
		HashMap<String, Object> metaTable = new HashMap<String, Object>();
	    
	    metaTable.put("state", 				insulationData.mState.getValue());
	    metaTable.put("isNegative", 		insulationData.mSign);
	    metaTable.put("magnitude", 			insulationData.mMagnitude.getValue());
	    metaTable.put("decimalPlaces", 		insulationData.mDecimalPlaces);
	    metaTable.put("unit", 				insulationData.mUnit.getValue());
	    metaTable.put("range", 				insulationData.mRange);
	    metaTable.put("attribute", 			insulationData.mAttrib.getValue());
	    
		// The map becomes an XML dictionary string that parseMetaData turns back into a
		// String-to-String map.
		return XMLDictionaryTransformer.toXML(metaTable);
	}
        
    /**
     * Compares the device's test function with each enum constant in turn and returns the stored
     * code string. Any function other than PI, DAR or Spot becomes "3".
     */
    private String getInsulationTestFunction(Fluke1587InsulationReading mInsulationTunnelData)
    {
        String insulationTestFunction;
        
        if (mInsulationTunnelData.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.PI)
        {
            insulationTestFunction = "1"; 
        }
        else if (mInsulationTunnelData.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.DAR)
        {
            insulationTestFunction = "2"; 
        }
        else if (mInsulationTunnelData.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.Spot)
        {
            insulationTestFunction = "0"; 
        }
        else
        {
            insulationTestFunction = "3";
        }
        
        return insulationTestFunction;
    }
        
    /**
     * Compares the device's test state with each constant in turn. Any state other than
     * InProgress, Pending or Complete becomes "3".
     */
    private String getInsulationTestState(Fluke1587InsulationReading mInsulationTunnelData)
    {
        String insulationTestState; 
            
        if (mInsulationTunnelData.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.InProgress)
        {
            insulationTestState = "1";
        }
        else if (mInsulationTunnelData.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.Pending)
        {
            insulationTestState = "0";
        }
        else if (mInsulationTunnelData.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.Complete)
        {
            insulationTestState = "2";
        }
        else
        {
            insulationTestState = "3";
        }
         
        return insulationTestState;
    }
        
    /** Fluke 1587 data this instance was constructed from, or null when it was loaded. */
	private Fluke1587InsulationReading   mFlukeData = null;
	
    /**
     * Reports BLE_READING_UNIT_NONE when this instance has no reading or it carries no raw data.
     */
    public FlukeDevice.BLE_READING_UNIT getReadingUnit()
    { 
        FlukeDevice.BLE_READING_UNIT unit;
        // mFlukeData is only set by the device constructor, so instances rebuilt from a parcel,
        // stream, cursor or JSON report BLE_READING_UNIT_NONE here.
        if (mFlukeData != null  &&  mFlukeData.getData() != null)
        {
            // Reads 8 bits starting at bit 32 of the raw packet, least significant bit first.
            int unitInt = BitUtils.getIntLSB(mFlukeData.getData(), 32, 8);
            // getEnum turns the extracted unit code into the enum constant.
            unit = FlukeDevice.BLE_READING_UNIT.getEnum(unitInt);
        }
        else
        {
            unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE;
        }
        return unit;
    }

	/**
	 * Rebuilds the 8-byte binary reading from a measurement detail and its metadata XML.
	 * 
	 * @param measurementDetail
	 * @param magList magnitudes used to resolve the detail's magnitudeId
	 * @param metaData
	 * @return the packed reading, or null when the metadata can't be parsed
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
    public static byte[] captureDataFromMetaData(MeasurementDetail measurementDetail, List<MeasurementMagnitude> magList, String metaData) throws IOException, ParserConfigurationException, SAXException 
    {
    	byte[] 			capturedData = null;

    	// parseMetaData returns null for null, empty or unparseable text. In that case no bytes
    	// are built and this method returns null.
    	HashMap<String, String> 	xmlMap = InsulationMeasurementDetail.parseMetaData(metaData, measurementDetail.measDetailId);
        if (xmlMap != null)
        {
            FlukeDevice.BLE_READING_STATE   stateMap = FlukeDevice.BLE_READING_STATE.getEnum(MeasurementDetail.getMetaMapInt(xmlMap, "state"));
            FlukeDevice.BLE_READING_UNIT    unitMap = FlukeDevice.BLE_READING_UNIT.getEnum(MeasurementDetail.getMetaMapInt(xmlMap, "unit"));
            String              magnitudeId = measurementDetail.magnitudeId;
            // With no stored magnitudeId, the id of the first entry in the global magnitude list
            // is used, while the lookup below still searches magList.
            if (magnitudeId == null)
            {
                magnitudeId = ((MeasurementMagnitude) MeasurementMagnitude.getMeasurementMagnitudes().get(0)).measMagnitudeId;
            }
            FlukeDevice.BLE_READING_MAGNITUDE magMap = MeasurementMagnitude.toReadingMagnitude(magnitudeId, magList);
            
            int                 decimalPlaces = MeasurementDetail.getMetaMapInt(xmlMap, "decimalPlaces");
            double              rangeMap = MeasurementDetail.getMetaMapDouble(xmlMap, "range");
            FlukeDevice.BLE_READING_ATTRIB  attribMap = FlukeDevice.BLE_READING_ATTRIB.getEnum(MeasurementDetail.getMetaMapInt(xmlMap, "attribute")); 
            
            
            // Example: a measValue of 12.34 with decimalPlaces 2 and a magnitude whose exponent is
            // 0 gives scale 2 and calcData 1234.0. The packed field holds only this digit count,
            // and a separate bit carries the sign.
            int scale = decimalPlaces - magMap.getExponent();
            double calcData = measurementDetail.measValue * Math.pow(10.0, scale); 
            // The sign bit is 1 for negative values, because finalData below stores only the
            // absolute value.
            int sign = measurementDetail.measValue < 0.0 ? 1 : 0;
            // Example: a stored range of 1000 gives (int)log10 = 3, and the magnitude's own value
            // is subtracted from it. The cast truncates, so a range of 500 also gives 2 before
            // that subtraction.
            int rangeAdjMagnitude = (int)Math.log10(rangeMap) - magMap.getValue();
            // Function, write flag and debug fields are fixed values here rather than taken from
            // the metadata.
            int writeFunction = 0;
            FlukeDevice.BLE_READING_FUNC funcMap = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_NONE;
            int debugOn = 1;
            
            // Rounding to the nearest integer lets a product such as 1233.9999 from floating-point
            // multiplication still pack as 1234.
            int finalData = (int)Math.round(Math.abs(calcData));
            
            // The order of this array must match FlukeReading.BIT_WIDTHS, which gives each value's
            // bit width. putIntsLSB packs the values least significant bit first into the 8 bytes.
            int[] write = new int[] { finalData, stateMap.getValue(), decimalPlaces, magMap.getValue(), sign, unitMap.getValue(),
                                    funcMap.getValue(), writeFunction, rangeAdjMagnitude, attribMap.getValue(), debugOn };
            capturedData = new byte[8];
            BitUtils.putIntsLSB(capturedData, FlukeReading.BIT_WIDTHS, write);
        }
        return capturedData;
    }
	
	/**
	 * Returns null for null or empty input and for any parse failure. A failure is logged with the
	 * detail id and sent to Crashlytics rather than thrown, so callers only see a null map.
	 */
	public static HashMap<String, String> parseMetaData (String metaData, String measDetailId)
	{
	    HashMap<String, String> xmlMap = null;
		if (metaData != null  &&  !metaData.equals(""))
		{
			try 
			{
				// Leading and trailing whitespace is trimmed before parsing.
				metaData = metaData.trim();
				// In Java source "\\n" is a backslash followed by n, so this strips literal
				// backslash-n text pairs, not newline characters.
				metaData = metaData.replace("\\n", "");
			
				InputSource metaDataSrc 	= new InputSource(new StringReader(metaData));
				XMLDictionaryTransformer 	parser 	= new XMLDictionaryTransformer();

				xmlMap = parser.parse(metaDataSrc);
			}
			catch (Exception e) 
			{
				Crashlytics.logException(e);
				Log.e(TAG, "failed to parse metadata " + metaData +" from measurement detail "+measDetailId, e);
			}
		}
		return xmlMap;
	}

	/**
	 * The parcel layout must match readFromParcel field by field: modifiedDate, then a presence
	 * byte and parcelable for each of the two readings, the series list, createdDate, the five
	 * strings, the UUID, and the four id strings.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeLong(modifiedDate);
		
		if (primaryReading != null)
		{
			// The 1 or 0 byte tells readFromParcel whether a parcelable follows.
			dest.writeByte((byte) 1);
			dest.writeParcelable(primaryReading, 0);
		}
		else
		{
			dest.writeByte((byte) 0);
		}
		
		if (secondaryReading != null)
		{
			dest.writeByte((byte) 1);
			dest.writeParcelable(secondaryReading, 0);
		}
		else
		{
			dest.writeByte((byte) 0);
		}
		
		if (seriesReading != null)
		{
			dest.writeList(seriesReading);
		}
		else
		{
			// A value is still written for a null series, so the fields after it stay at the
			// positions readFromParcel expects.
			dest.writeValue(null);
		}
		
		dest.writeLong(createdDate);
		dest.writeString(insulationTestRange);
		dest.writeString(insulationTestFunction);
		dest.writeString(insulationTestState);
		dest.writeString(lowPassFilter);
		dest.writeString(temperatureCompensation);
		// UUIDUtils must write the id in the form UUIDUtils.readFromParcel reads back at the same
		// position.
		UUIDUtils.writeToParcel(insulationMeasDetailId, dest);
		dest.writeString(measHeaderId);
		dest.writeString(primaryMeasDetailId);
		dest.writeString(secondaryMeasDetailId);
		dest.writeString(seriesMeasDetailId);
	}
	
	/**
	 * Expects the Intent to hold a Bundle under key with the object stored as "data". A missing
	 * bundle makes b null and the next call throws NullPointerException.
	 */
	public static InsulationMeasurementDetail getExtra (Intent intent, String key)
	{
		Bundle b = intent.getBundleExtra(key);
		return (InsulationMeasurementDetail)b.getParcelable("data");
	}
	
	@SuppressWarnings("unchecked")
	public static ArrayList<InsulationMeasurementDetail> getListExtra (Intent intent, String key)
	{
		Bundle b = intent.getBundleExtra(key);
		return (ArrayList<InsulationMeasurementDetail>)b.getParcelableArrayList("list");
	}

	/**
	 * Reads in exactly writeToParcel's order. A change to one of the two methods needs the same
	 * change in the other.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void readFromParcel(Parcel in) 
	{
		modifiedDate = in.readLong();
		
		// The presence byte written by writeToParcel decides whether a parcelable follows.
		if (in.readByte() == 1)
		{
			primaryReading = (MeasurementDetail)in.readParcelable(MeasurementDetail.class.getClassLoader());
		}
		else
		{
			primaryReading = null;
		}

		if (in.readByte() == 1)
		{
			secondaryReading = (MeasurementDetail)in.readParcelable(MeasurementDetail.class.getClassLoader());
		}
		else
		{
			secondaryReading = null;
		}

		// The class loader lets MeasurementDetail parcelables be created inside the list.
		seriesReading  = in.readArrayList(MeasurementDetail.class.getClassLoader());
		
		createdDate = in.readLong();
		insulationTestRange = in.readString();
		insulationTestFunction = in.readString();
		insulationTestState = in.readString();
		lowPassFilter = in.readString();
		temperatureCompensation = in.readString();
		insulationMeasDetailId = UUIDUtils.readFromParcel(in);
		measHeaderId = in.readString();
		primaryMeasDetailId = in.readString();
		secondaryMeasDetailId = in.readString();
		seriesMeasDetailId = in.readString();
	}
	
	/**
	 * Same "data" key as getExtra, but taken straight from a Bundle.
	 */
	public static InsulationMeasurementDetail staticReadFromBundle (Bundle b) throws IllegalAccessException
	{
		return (InsulationMeasurementDetail)b.getParcelable("data");
	}
	
	/**
	 * Same "list" key as getListExtra, but taken straight from a Bundle.
	 */
	public static List<InsulationMeasurementDetail> readListFromBundle (Bundle b) throws IllegalAccessException
	{
		@SuppressWarnings("unchecked")
		List<InsulationMeasurementDetail> data = b.getParcelableArrayList("list");
		return data;
	}
	    
	/**
	 * Reverses writeToStream: an 8-byte modifiedDate, a presence byte and body for each reading, a
	 * 4-byte series count, createdDate, five length-prefixed strings, a 16-byte UUID and four more
	 * strings. Byte order comes from getByteBuffer, which writeToStream shares.
	 */
	@Override
	public void readFromStream(InputStream inputStream) throws Exception {
	    
		ByteBuffer buf8 = this.getByteBuffer(8);  // long
		inputStream.read(buf8.array(), 0, 8);
		this.modifiedDate = buf8.getLong();
	    
		// The writer emits 1 when a reading follows and 0 when none does; the value is cast to
		// byte before the test.
		byte bit = (byte)inputStream.read();
		if (bit > 0)
		{
			primaryReading = new MeasurementDetail();
			primaryReading.readFromStream(inputStream);
		}
		else
		{
			primaryReading = null;
		}

		bit = (byte)inputStream.read();
		if (bit > 0)
		{
			secondaryReading = new MeasurementDetail();
			secondaryReading.readFromStream(inputStream);
		}
		else
		{
			secondaryReading = null;
		}
	
	    ByteBuffer buf4 = this.getByteBuffer(4);  // int
	    inputStream.read(buf4.array(), 0, 4);
	    // A count of -1 (a null series) and a count of 0 both leave seriesReading null.
	    int count = buf4.getInt();	
	    if (count > 0)
	    {
	    	seriesReading  = new ArrayList<MeasurementDetail>(count);
	    	for (int i=0; i < count; i++)
	    	{
	    		MeasurementDetail element = new MeasurementDetail();
	    		element.readFromStream(inputStream);
	    		seriesReading.add(element);
	    	}
	    }
	    else
	    {
	    	seriesReading = null;
	    }
	    
		buf8 = this.getByteBuffer(8);  // long
		inputStream.read(buf8.array(), 0, 8);
		this.createdDate = buf8.getLong();

	    buf4 = this.getByteBuffer(4);  // int
	    inputStream.read(buf4.array(), 0, 4);
	    // A length of -1 marks null. Otherwise that many bytes are decoded with the platform
	    // default charset, matching getBytes() in writeToStream.
	    int length = buf4.getInt();
	    if (length != -1)
	    {
		    byte[] bytes = new byte[length];
		    inputStream.read(bytes);
		    this.insulationTestRange = new String(bytes);
	    }
	    else
	    {
	    	insulationTestRange = null;
	    }
	    
	    buf4 = this.getByteBuffer(4);  // int
	    inputStream.read(buf4.array(), 0, 4);
	    length = buf4.getInt();
	    if (length != -1)
	    {
		    byte[] bytes = new byte[length];
		    inputStream.read(bytes);
		    this.insulationTestFunction = new String(bytes);
	    }
	    else
	    {
	    	insulationTestFunction = null;
	    }

	    buf4 = this.getByteBuffer(4);  // int
	    inputStream.read(buf4.array(), 0, 4);
	    length = buf4.getInt();
	    if (length != -1)
	    {
		    byte[] bytes = new byte[length];
		    inputStream.read(bytes);
		    this.insulationTestState = new String(bytes);
	    }
	    else
	    {
	    	insulationTestState = null;
	    }

	    buf4 = this.getByteBuffer(4);  // int
	    inputStream.read(buf4.array(), 0, 4);
	    length = buf4.getInt();
	    if (length != -1)
	    {
		    byte[] bytes = new byte[length];
		    inputStream.read(bytes);
		    this.lowPassFilter = new String(bytes);
	    }
	    else
	    {
	    	lowPassFilter = null;
	    }

	    buf4 = this.getByteBuffer(4);  // int
	    inputStream.read(buf4.array(), 0, 4);
	    length = buf4.getInt();
	    if (length != -1)
	    {
		    byte[] bytes = new byte[length];
		    inputStream.read(bytes);
		    this.temperatureCompensation = new String(bytes);
	    }
	    else
	    {
	    	temperatureCompensation = null;
	    }

	    // The id is stored as its least significant half and then its most significant half,
	    // matching the order writeToStream uses.
	    ByteBuffer bufUUID = this.getByteBuffer(16);  // long x2
	    inputStream.read(bufUUID.array(), 0, 16);
	    long low = bufUUID.getLong();
	    long high = bufUUID.getLong();
	    // If either half is zero the id becomes null, so the zero halves writeToStream emits for a
	    // null id come back as null.
	    if (low != 0  &&  high != 0)
	    {
	    	this.insulationMeasDetailId = new UUID(high, low); 
	    }
	    else
	    {
	    	insulationMeasDetailId = null;
	    }
	    
	    buf4 = this.getByteBuffer(4);  // int
	    inputStream.read(buf4.array(), 0, 4);
	    length = buf4.getInt();
	    if (length != -1)
	    {
		    byte[] bytes = new byte[length];
		    inputStream.read(bytes);
		    this.measHeaderId = new String(bytes);
	    }
	    else
	    {
	    	measHeaderId = null;
	    }

	    buf4 = this.getByteBuffer(4);  // int
	    inputStream.read(buf4.array(), 0, 4);
	    length = buf4.getInt();
	    if (length != -1)
	    {
		    byte[] bytes = new byte[length];
		    inputStream.read(bytes);
		    this.primaryMeasDetailId = new String(bytes);
	    }
	    else
	    {
	    	primaryMeasDetailId = null;
	    }

	    buf4 = this.getByteBuffer(4);  // int
	    inputStream.read(buf4.array(), 0, 4);
	    length = buf4.getInt();
	    if (length != -1)
	    {
		    byte[] bytes = new byte[length];
		    inputStream.read(bytes);
		    this.secondaryMeasDetailId = new String(bytes);
	    }
	    else
	    {
	    	secondaryMeasDetailId = null;
	    }

	    buf4 = this.getByteBuffer(4);  // int
	    inputStream.read(buf4.array(), 0, 4);
	    length = buf4.getInt();
	    if (length != -1)
	    {
		    byte[] bytes = new byte[length];
		    inputStream.read(bytes);
		    this.seriesMeasDetailId = new String(bytes);
	    }
	    else
	    {
	    	seriesMeasDetailId = null;
	    }

	}
	
	/**
	 * The field order here defines the binary stream format and must stay in step with
	 * readFromStream.
	 */
	@Override
	public void writeToStream(OutputStream out) throws Exception
	{
	    ByteBuffer buf8 = this.getByteBuffer(8);  // long
	    buf8.putLong(modifiedDate);
	    this.writeBuffer(out, buf8);

	    if (primaryReading != null)
	    {
	    	// A single 1 or 0 byte comes before each reading's own stream data.
	    	out.write(1);
	    	primaryReading.writeToStream(out);
	    }
	    else
	    {
	    	out.write(0);
	    }
	    
	    if (secondaryReading != null)
	    {
	    	out.write(1);
	    	secondaryReading.writeToStream(out);
	    }
	    else
	    {
	    	out.write(0);
	    }
	    
	    if (seriesReading != null)
	    {
		    ByteBuffer buf4 = this.getByteBuffer(4);
		    buf4.putInt(seriesReading.size());
		    this.writeBuffer(out, buf4);
		    
	    	for (MeasurementDetail element : seriesReading)
	    	{
	    		element.writeToStream(out);
	    	}
	    }
	    else
	    {
		    ByteBuffer buf4 = this.getByteBuffer(4);
		    // A count of -1 marks a null series; readFromStream treats it the same as 0.
		    buf4.putInt(-1);
		    this.writeBuffer(out, buf4);
	    }
	    
	    buf8 = this.getByteBuffer(8);  // long
	    buf8.putLong(createdDate);
	    this.writeBuffer(out, buf8);
	
		if (insulationTestRange != null)
		{
			// The bytes use the platform default charset. The 4-byte length counts bytes, not
			// characters.
			byte[] byteData = insulationTestRange.getBytes();
			int length = byteData.length;
			
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(length);
			this.writeBuffer(out, buf4);
	        
			out.write(byteData);
		}
		else
		{
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(-1);
			this.writeBuffer(out, buf4);
		}
	    
		if (insulationTestFunction != null)
		{
			byte[] byteData = insulationTestFunction.getBytes();
			int length = byteData.length;
			
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(length);
			this.writeBuffer(out, buf4);
	        
			out.write(byteData);
		}
		else
		{
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(-1);
			this.writeBuffer(out, buf4);
		}
	    
		if (insulationTestState != null)
		{
			byte[] byteData = insulationTestState.getBytes();
			int length = byteData.length;
			
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(length);
			this.writeBuffer(out, buf4);
	        
			out.write(byteData);
		}
		else
		{
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(-1);
			this.writeBuffer(out, buf4);
		}
	    
		if (lowPassFilter != null)
		{
			byte[] byteData = lowPassFilter.getBytes();
			int length = byteData.length;
			
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(length);
			this.writeBuffer(out, buf4);
	        
			out.write(byteData);
		}
		else
		{
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(-1);
			this.writeBuffer(out, buf4);
		}
	    
		if (temperatureCompensation != null)
		{
			byte[] byteData = temperatureCompensation.getBytes();
			int length = byteData.length;
			
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(length);
			this.writeBuffer(out, buf4);
	        
			out.write(byteData);
		}
		else
		{
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(-1);
			this.writeBuffer(out, buf4);
		}
	    
		if (insulationMeasDetailId != null)
		{
			ByteBuffer buf16 = this.getByteBuffer(16);
			// The least significant half is written first, as readFromStream expects.
			buf16.putLong(insulationMeasDetailId.getLeastSignificantBits());
			buf16.putLong(insulationMeasDetailId.getMostSignificantBits());
			this.writeBuffer(out, buf16);
	        
		}
		else
		{
			ByteBuffer buf16 = this.getByteBuffer(16);
			// Two zero longs mark a null id.
			buf16.putLong(0);
			buf16.putLong(0);
			this.writeBuffer(out, buf16);
		}
	    
		if (measHeaderId != null)
		{
			byte[] byteData = measHeaderId.getBytes();
			int length = byteData.length;
			
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(length);
			this.writeBuffer(out, buf4);
	        
			out.write(byteData);
		}
		else
		{
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(-1);
			this.writeBuffer(out, buf4);
		}
	    
		if (primaryMeasDetailId != null)
		{
			byte[] byteData = primaryMeasDetailId.getBytes();
			int length = byteData.length;
			
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(length);
			this.writeBuffer(out, buf4);
	        
			out.write(byteData);
		}
		else
		{
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(-1);
			this.writeBuffer(out, buf4);
		}
	    
		if (secondaryMeasDetailId != null)
		{
			byte[] byteData = secondaryMeasDetailId.getBytes();
			int length = byteData.length;
			
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(length);
			this.writeBuffer(out, buf4);
	        
			out.write(byteData);
		}
		else
		{
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(-1);
			this.writeBuffer(out, buf4);
		}
	    
		if (seriesMeasDetailId != null)
		{
			byte[] byteData = seriesMeasDetailId.getBytes();
			int length = byteData.length;
			
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(length);
			this.writeBuffer(out, buf4);
	        
			out.write(byteData);
		}
		else
		{
			ByteBuffer buf4 = this.getByteBuffer(4);
			buf4.putInt(-1);
			this.writeBuffer(out, buf4);
		}
	}

	/* (non-Javadoc)
	 * @see com.dorvalia.managedobject.ManagedObject#writeContentValues(android.content.ContentValues)
	 */
	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		
		// Column names must match the strings in getFieldNames and the names read in
		// readFromCursor.
		values.put("modifiedDate", modifiedDate);
		values.put("createdDate", createdDate);
		values.put("insulationTestRange", insulationTestRange);
		values.put("insulationTestFunction", insulationTestFunction);
		values.put("insulationTestState", insulationTestState);
		values.put("lowPassFilter", lowPassFilter);
		values.put("temperatureCompensation", temperatureCompensation);

		// A null id is written as the UUID built from two zero longs, so the key column always
		// holds a UUID-formatted string that readFromCursor can parse.
		if (insulationMeasDetailId == null)
		{
			values.put("insulationMeasDetailId", new UUID(0, 0).toString());
		}
		else
		{
			values.put("insulationMeasDetailId", insulationMeasDetailId.toString());
		}

		// Falls back to the primary reading's header id when this record has none.
		if (measHeaderId == null  &&  primaryReading != null)
		{
			values.put("measHeaderId", primaryReading.measHeaderId);
		}
		else
		{
			values.put("measHeaderId", measHeaderId);
		}

		values.put("primaryMeasDetailId", primaryMeasDetailId);
		values.put("secondaryMeasDetailId", secondaryMeasDetailId);
		values.put("seriesMeasDetailId", seriesMeasDetailId);
	}
	 
	/**
	 * Writes this row with CONFLICT_REPLACE, so a row that clashes on a unique key is replaced
	 * rather than failing. Each child reading is then inserted through its own insertIntoDatabase.
	 */
	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception
	{
		ContentValues	cv = new ContentValues();
		this.writeContentValues(cv);
		
		String tablename = this.getTableName();
		db.insertWithOnConflict(tablename, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	    
		if (primaryReading != null)
		{
			primaryReading.insertIntoDatabase(db);
		}
		
		if (secondaryReading != null)
		{
			secondaryReading.insertIntoDatabase(db);
		}
		
		// An empty series inserts nothing beyond this row and the two readings.
		if (seriesReading != null  &&  !seriesReading.isEmpty())
		{
	    	for (MeasurementDetail seriesReadingElement : seriesReading)
	    	{
	    		seriesReadingElement.insertIntoDatabase(db);
	    	}
		}
	}
	 
	/* (non-Javadoc)
	 * @see com.dorvalia.managedobject.ManagedObject#updateInDatabase(android.database.sqlite.SQLiteDatabase, boolean, boolean)
	 */
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean fInsertIfNotExist, boolean fRecursive) throws Exception {
		
		ContentValues	cv = new ContentValues();
		this.writeContentValues(cv);
		
		String 	tablename = this.getTableName();
		String	where = "insulationMeasDetailId = ?";
		// insulationMeasDetailId must be non-null here; a null id throws NullPointerException
		// before any row is touched.
		String[] params = new String[] { insulationMeasDetailId.toString() };
		
		int numRows = db.update(tablename, cv, where, params);
		// When no row matched and insertion is allowed, insertIntoDatabase also inserts the
		// children. With fRecursive set, they are then updated again below.
		if (numRows == 0  &&  fInsertIfNotExist)
		{
			insertIntoDatabase(db);
		}

		// Child readings are updated only when fRecursive is set.
		if (fRecursive)
		{
			if (primaryReading != null)
			{
				primaryReading.updateInDatabase(db, fInsertIfNotExist, fRecursive);
			}
			
			if (secondaryReading != null)
			{
				secondaryReading.updateInDatabase(db, fInsertIfNotExist, fRecursive);
			}
			
			if (seriesReading != null)
			{
		    	for (MeasurementDetail seriesReadingElement : seriesReading)
		    	{
		    		seriesReadingElement.updateInDatabase(db, fInsertIfNotExist, fRecursive);
		    	}
			}
		}
	}
	
	/**
	 * Loads the first row whose measHeaderId matches the parent header and returns false when
	 * there is none. Any further matching rows are ignored.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, CompactMeasurementHeader moParent, boolean returnDeleted) throws Exception
	{
		String tableName = this.getTableName();
		String[] columns = this.getFieldNames(false);
		String where = "measHeaderId = ?";
		String[] params = new String[] { moParent.measHeaderId };
		
	    Cursor	c = db.query(tableName, columns, where, params, null, null, null, null);
	    try
	    {
		    // moveToFirst on an empty cursor leaves it after the last row, which the check below
		    // detects.
		    c.moveToFirst();
		    if (c.isAfterLast() == true)
		    {
		    	return false;
		    }
		    
		    // The three-argument readFromCursor also loads the child readings from the database.
		    this.readFromCursor(c, db, returnDeleted);
	    }
	    finally
	    {
	    	// The cursor is closed on every path, including the early false return.
	    	c.close();
	    }
	    
	    return true;
	}
	
	/**
	 * Same lookup as the CompactMeasurementHeader version, keyed by the MeasurementHistory header
	 * id.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, MeasurementHistory moParent, boolean returnDeleted) throws Exception
	{
		String tableName = this.getTableName();
		String[] columns = this.getFieldNames(false);
		String where = "measHeaderId = ?";
		String[] params = new String[] { moParent.measHeaderId };
		
	    Cursor	c = db.query(tableName, columns, where, params, null, null, null, null);
	    try
	    {
		    c.moveToFirst();
		    if (c.isAfterLast() == true)
		    {
		    	return false;
		    }
		    
		    this.readFromCursor(c, db, returnDeleted);
	    }
	    finally
	    {
	    	c.close();
	    }
	    
	    return true;
	}
	
	
	/**
	 * Returns one object per row for the parent header, each with its child readings loaded, or an
	 * empty list when none match.
	 */
	protected static List<InsulationMeasurementDetail> readListFromDatabase(SQLiteDatabase db, CompactMeasurementHeader moParent, boolean returnDeleted) throws Exception
	{
		List<InsulationMeasurementDetail> moList = new ArrayList<InsulationMeasurementDetail>();
		
		InsulationMeasurementDetail mo = new InsulationMeasurementDetail();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		String where = "measHeaderId = ?";
		String[] params = new String[] { moParent.measHeaderId };
		
	    Cursor	c = db.query(tableName, columns, where, params, null, null, null, null);
	    try
	    {
		    c.moveToFirst();
		    while (c.isAfterLast() == false)
		    {
		    	mo.readFromCursor(c, db, returnDeleted);
		    	moList.add(mo);
		    	
		    	// A new object is made after each add because the list keeps references. Reusing
		    	// mo would leave every entry pointing at the last row's data.
		    	mo = new InsulationMeasurementDetail();
		    	
		    	c.moveToNext();
		    }
	    }
	    finally
	    {
	    	c.close();
	    }
	    return moList;
	}
	
	
	/**
	 * Same as the CompactMeasurementHeader version, keyed by the MeasurementHistory header id.
	 */
	protected static List<InsulationMeasurementDetail> readListFromDatabase(SQLiteDatabase db, MeasurementHistory moParent, boolean returnDeleted) throws Exception
	{
		List<InsulationMeasurementDetail> moList = new ArrayList<InsulationMeasurementDetail>();
		
		InsulationMeasurementDetail mo = new InsulationMeasurementDetail();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		String where = "measHeaderId = ?";
		String[] params = new String[] { moParent.measHeaderId };
		
	    Cursor	c = db.query(tableName, columns, where, params, null, null, null, null);
	    try
	    {
		    c.moveToFirst();
		    while (c.isAfterLast() == false)
		    {
		    	mo.readFromCursor(c, db, returnDeleted);
		    	moList.add(mo);
		    	
		    	mo = new InsulationMeasurementDetail();
		    	
		    	c.moveToNext();
		    }
	    }
	    finally
	    {
	    	c.close();
	    }
	    return moList;
	}
	
	
	/**
	 * where is used as given, with no bound parameters. A null where selects every row of the
	 * table.
	 */
	public static List<InsulationMeasurementDetail> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
		InsulationMeasurementDetail mo = new InsulationMeasurementDetail();
		List<InsulationMeasurementDetail> moList = new ArrayList<InsulationMeasurementDetail>();
		
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);

	    Cursor	c = db.query(tableName, columns, where, null, null, null, null, null);
	    try
	    {
		    c.moveToFirst();
		    while (c.isAfterLast() == false)
		    {
		    	mo.readFromCursor(c, db, returnDeleted);
		    	moList.add(mo);
		    	
		    	mo = new InsulationMeasurementDetail();
		    	
		    	c.moveToNext();
		    }
	    }
	    finally
	    {
	    	c.close();
	    }
	    return moList;
	}

	
	/**
	 * select must return the columns readFromCursor reads by name, including measHeaderId and
	 * insulationMeasDetailId, since that method looks each one up by its column name.
	 */
	public static List<InsulationMeasurementDetail> selectListFromDatabase(SQLiteDatabase db, String select, String[] params, boolean returnDeleted) throws Exception {
		InsulationMeasurementDetail mo = new InsulationMeasurementDetail();
		List<InsulationMeasurementDetail> moList = new ArrayList<InsulationMeasurementDetail>();
	
		mo.getTableName();
		mo.getFieldNames(false);
		
	    Cursor	c = db.rawQuery(select, params);
	    try
	    {
		    c.moveToFirst();
		    while (c.isAfterLast() == false)
		    {
		    	mo.readFromCursor(c, db, returnDeleted);
		    	moList.add(mo);
		    	
		    	mo = new InsulationMeasurementDetail();
		    	
		    	c.moveToNext();
		    }
	    }
	    finally
	    {
	    	c.close();
	    }
		return moList;
	}
	
	/**
	 * Deletes this row, then each child reading whether or not a row was removed. Returns true
	 * only when exactly one row matched this id.
	 */
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
	{
		boolean fResult = true;
		
		String		tableName = this.getTableName();
		String		where = "insulationMeasDetailId = ?";
		// insulationMeasDetailId must be non-null, or NullPointerException is thrown before
		// anything is deleted.
		String[] 	params = new String[] { insulationMeasDetailId.toString() };
		
		int count = db.delete(tableName, where, params);
		
		if (primaryReading != null)
		{
			primaryReading.deleteFromDatabase(db);
		}
		
		if (secondaryReading != null)
		{
			secondaryReading.deleteFromDatabase(db);
		}
		
		if (seriesReading != null)
		{
	    	for (MeasurementDetail moElement : seriesReading)
	    	{
	    		moElement.deleteFromDatabase(db);
	    	}
		}
		
		if (count != 1)
		{
			fResult = false;
		}
		
		return fResult;
	}


	/* (non-Javadoc)
	 * @see com.dorvalia.managedobject.ManagedObject#getFieldNames(boolean)
	 */
	@Override
	public String[] getFieldNames(boolean children) {
		String[] fieldNames = null;
		
		if (children == true)
		{
			fieldNames = new String[] { "modifiedDate", "createdDate", "insulationTestRange", "insulationTestFunction", "insulationTestState", "lowPassFilter", "temperatureCompensation",
										"insulationMeasDetailId", "measHeaderId", "primaryMeasDetailId", "secondaryMeasDetailId", "seriesMeasDetailId",
										"primaryReading", "secondaryReading", "seriesReading",
                                        "measurementIndex", 
										};
		}
		else
		{
			fieldNames = new String[] { "modifiedDate", "createdDate", "insulationTestRange", "insulationTestFunction", "insulationTestState", "lowPassFilter", "temperatureCompensation",
										"insulationMeasDetailId", "measHeaderId", "primaryMeasDetailId", "secondaryMeasDetailId", "seriesMeasDetailId",
                                        "measurementIndex", 
										};
		}
		
		return fieldNames;
	}

	/* (non-Javadoc)
	 * @see com.dorvalia.managedobject.ManagedObject#readFromCursor(android.database.Cursor)
	 */
	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException 
	{
		this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
		this.insulationTestRange = c.getString(c.getColumnIndex("insulationTestRange"));
		this.insulationTestFunction = c.getString(c.getColumnIndex("insulationTestFunction"));
		this.insulationTestState = c.getString(c.getColumnIndex("insulationTestState"));
		this.lowPassFilter = c.getString(c.getColumnIndex("lowPassFilter"));
		this.temperatureCompensation = c.getString(c.getColumnIndex("temperatureCompensation"));
		// UUID.fromString throws IllegalArgumentException on a malformed id string.
		UUID uuid = UUID.fromString(c.getString(c.getColumnIndex("insulationMeasDetailId")));
		this.insulationMeasDetailId = uuid; 
		this.measHeaderId = c.getString(c.getColumnIndex("measHeaderId"));
		this.primaryMeasDetailId = c.getString(c.getColumnIndex("primaryMeasDetailId"));
		this.secondaryMeasDetailId = c.getString(c.getColumnIndex("secondaryMeasDetailId"));
		this.seriesMeasDetailId = c.getString(c.getColumnIndex("seriesMeasDetailId"));
	}

	/* (non-Javadoc)
	 * @see com.dorvalia.managedobject.ManagedObject#writeJson(android.util.JsonWriter)
	 */
	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException 
	{
	    writer.beginObject();

		if (modifiedDate != 0)
		{
		    writer.name("modifiedDate");
		    writer.value(modifiedDate);
		}

		if (primaryReading != null)
		{
		    writer.name("primaryReading");
		    primaryReading.writeJson(writer);
		}
		
		if (secondaryReading != null)
		{
		    writer.name("secondaryReading");
		    secondaryReading.writeJson(writer);
		}
		
		if (seriesReading != null && !seriesReading.isEmpty())
		{
		    writer.name("seriesReading");
		    writer.beginArray();
	    	for (MeasurementDetail moElement : seriesReading)
	    	{
	    		moElement.writeJson(writer);
	    	}
		    writer.endArray();		    
		}
		
		if (createdDate != 0)
		{
		    writer.name("createdDate");
		    writer.value(createdDate);
		}

		if (insulationTestRange != null)
		{
		    writer.name("insulationTestRange");
		    writer.value(insulationTestRange);
		}

		if (insulationTestFunction != null)
		{
		    writer.name("insulationTestFunction");
		    writer.value(insulationTestFunction);
		}

		if (insulationTestState != null)
		{
		    writer.name("insulationTestState");
		    writer.value(insulationTestState);
		}

		if (lowPassFilter != null)
		{
		    writer.name("lowPassFilter");
		    writer.value(lowPassFilter);
		}

		if (temperatureCompensation != null)
		{
		    writer.name("temperatureCompensation");
		    writer.value(temperatureCompensation);
		}

		// The id is written only when both halves are nonzero.
		if (insulationMeasDetailId != null  && 	insulationMeasDetailId.getLeastSignificantBits() != 0  &&  insulationMeasDetailId.getMostSignificantBits() != 0)
		{
		    writer.name("insulationMeasDetailId");
		    writer.value(insulationMeasDetailId.toString());
		}

	    writer.endObject();
	}

	/* (non-Javadoc)
	 * @see com.dorvalia.managedobject.ManagedObject#readFromJson(com.fasterxml.jackson.core.JsonParser, boolean)
	 */
	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
		
		boolean fSuccess = false;
		// fStarted true means the caller already consumed the opening brace, so depth starts at 1.
		int depth = fStarted ? 1 : 0;
		int arrayDepth = 0;
		boolean firstToken = true;
		JsonToken jsonToken;
	    
		while (true)
	    {
	    	jsonToken = jParser.nextToken();
	    	// A JSON null in place of the object ends the read with false and changes no field.
	    	if (firstToken == true  &&  jsonToken == JsonToken.VALUE_NULL)
	    	{
	    		break;
	    	}
	    	
	    	firstToken = false;
	    	
	    	// Only field names directly inside this object and outside any array are handled. An
	    	// unknown field whose value is an object raises depth, so that object's inner names
	    	// are skipped.
	    	if (jsonToken == JsonToken.FIELD_NAME  &&  depth == 1  &&  arrayDepth == 0)
	    	{
	    		String fieldName = jParser.getText();
			    
			    if (fieldName.equals("modifiedDate"))
			    {
			    	// Moves the parser onto the value token before reading it.
			    	jsonToken = jParser.nextToken();
			    	modifiedDate = jParser.getLongValue();
			    }
			    else if (fieldName.equals("primaryReading"))
			    {
			    	primaryReading = new MeasurementDetail();
			    	// false tells the nested reader to consume its own opening brace. A reading
			    	// that reports failure is set back to null.
			    	if (primaryReading.readFromJson(jParser, false) == false)
			    	{
			    		primaryReading = null;
			    	}
			    }
			    else if (fieldName.equals("secondaryReading"))
			    {
			    	secondaryReading = new MeasurementDetail();
			    	if (secondaryReading.readFromJson(jParser, false) == false)
			    	{
			    		secondaryReading = null;
			    	}
			    }
			    else if (fieldName.equals("seriesReading"))
			    {
			    	// The MeasurementDetail array reader consumes the whole array, including its
			    	// brackets.
			    	seriesReading = MeasurementDetail.readArrayFromJson(jParser);
			    }
			    else if (fieldName.equals("createdDate"))
			    {
			    	jsonToken = jParser.nextToken();
			    	createdDate = jParser.getLongValue();
			    }
			    else if (fieldName.equals("insulationTestRange"))
			    {
			    	jsonToken = jParser.nextToken();
			    	insulationTestRange = jParser.getText();
			    }
			    else if (fieldName.equals("insulationTestFunction"))
			    {
			    	jsonToken = jParser.nextToken();
			    	insulationTestFunction = jParser.getText();
			    }
			    else if (fieldName.equals("insulationTestState"))
			    {
			    	jsonToken = jParser.nextToken();
			    	insulationTestState = jParser.getText();
			    }
			    else if (fieldName.equals("lowPassFilter"))
			    {
			    	jsonToken = jParser.nextToken();
			    	lowPassFilter = jParser.getText();
			    }
			    else if (fieldName.equals("temperatureCompensation"))
			    {
			    	jsonToken = jParser.nextToken();
			    	temperatureCompensation = jParser.getText();
			    }
			    else if (fieldName.equals("insulationMeasDetailId"))
			    {
			    	jsonToken = jParser.nextToken();
			    	// UUID.fromString throws IllegalArgumentException on a malformed string.
			    	insulationMeasDetailId = UUID.fromString(jParser.getText());
			    }
			    else if (fieldName.equals("measHeaderId"))
			    {
			    	jsonToken = jParser.nextToken();
			    	measHeaderId = jParser.getText();
			    }
			    else if (fieldName.equals("primaryMeasDetailId"))
			    {
			    	jsonToken = jParser.nextToken();
			    	primaryMeasDetailId = jParser.getText();
			    }
			    else if (fieldName.equals("secondaryMeasDetailId"))
			    {
			    	jsonToken = jParser.nextToken();
			    	secondaryMeasDetailId = jParser.getText();
			    }
			    else if (fieldName.equals("seriesMeasDetailId"))
			    {
			    	jsonToken = jParser.nextToken();
			    	seriesMeasDetailId = jParser.getText();
			    }
	    	}
	    	else if (jsonToken == JsonToken.START_OBJECT)
	    	{
	    		++depth;			
	    	}
	    	else if (jsonToken == JsonToken.END_OBJECT)
	    	{
	    		--depth;
	    	}
	    	else if (jsonToken == JsonToken.START_ARRAY)
	    	{
	    		++arrayDepth;
	    	}
	    	else if (jsonToken == JsonToken.END_ARRAY)
	    	{
	    		--arrayDepth;
	    	}

	    	// Example: with fStarted false, {"createdDate":5} gives START_OBJECT (depth 1), then
	    	// the field name, which reads 5, then END_OBJECT (depth 0), and the read returns true.
	    	if ((jsonToken == JsonToken.END_OBJECT  ||  jsonToken == JsonToken.END_ARRAY)  &&  depth == 0  &&  arrayDepth == 0)
			{
	    		fSuccess = true;
	    		break;
			}
	    }

		return fSuccess;
	}

	/**
	 * Each START_OBJECT token starts one element, read with fStarted true because its brace is
	 * already consumed. Reading stops at END_ARRAY or a JSON null; a null value yields an empty
	 * list.
	 */
	public static List<InsulationMeasurementDetail> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		
		List<InsulationMeasurementDetail> moList = new ArrayList<InsulationMeasurementDetail>();

	    JsonToken jsonToken;
	    while (true)
	    {
	    	jsonToken = jParser.nextToken();
	    	if (jsonToken == JsonToken.START_OBJECT)
	    	{
	    		InsulationMeasurementDetail mo = new InsulationMeasurementDetail();
	    		// Each element is added to the list whatever readFromJson returns.
	    		mo.readFromJson(jParser, true);
	    		moList.add(mo);
	    	}
	    	if (jsonToken == JsonToken.VALUE_NULL  ||  jsonToken == JsonToken.END_ARRAY)
	    	{
	    		break;
	    	}
	    }
				
		return moList;
	}
	
	/**
	 * Creates an instance of the runtime class through its no-argument constructor. On failure it
	 * logs the error and returns null.
	 */
	@Override
	public InsulationMeasurementDetail newObject()
	{
		InsulationMeasurementDetail mo = null;
		try 
		{
			mo = (InsulationMeasurementDetail) getClass().newInstance();
		} 
		catch (Exception e) 
		{
			Crashlytics.logException(e);
			e.printStackTrace();
		}
		return mo;
	}

	/**
	 * Reads this row's columns and also loads the child readings by header id. The order matters:
	 * the secondary lookup uses the primary reading's id, and the series lookup uses both ids.
	 */
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db,
			boolean returnDeleted) throws Exception {
		
		this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		this.measHeaderId = c.getString(c.getColumnIndex("measHeaderId"));
		this.measHeaderId = c.getString(c.getColumnIndex("measHeaderId"));
		this.primaryReading = new MeasurementDetail();
		// measHeaderId must be non-null here, or toString throws NullPointerException.
		if (this.primaryReading.readFromDatabase(db, this.measHeaderId.toString(), returnDeleted) == false)
		{
			this.primaryReading = null;
		}
		// primaryMeasDetailId comes from the loaded reading, not from this row's column.
		this.primaryMeasDetailId = this.primaryReading != null ? this.primaryReading.measDetailId : null;
		
		this.secondaryReading = new MeasurementDetail();
		if (this.secondaryReading.readFromDatabase(db, this.measHeaderId.toString(), this.primaryMeasDetailId, returnDeleted) == false)
		{
			this.secondaryReading = null;
		}
		// Without a secondary reading, no series is loaded.
		if (this.secondaryReading != null)
		{
			this.secondaryMeasDetailId = this.secondaryReading.measDetailId;
			this.seriesReading = MeasurementDetail.readListFromDatabase(db, this.measHeaderId.toString(), this.primaryMeasDetailId, this.secondaryMeasDetailId, returnDeleted);
		}
		else
		{
			this.seriesReading = null;
		}
		
		// seriesMeasDetailId is set only for a non-empty series. Otherwise it keeps its previous
		// value, which is null for a new instance.
		if ( this.seriesReading  != null  &&  this.seriesReading.isEmpty() == false)
		{
			this.seriesMeasDetailId = this.seriesReading.get(0).measDetailId;
		}
		
		this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
		this.insulationTestRange = c.getString(c.getColumnIndex("insulationTestRange"));
		this.insulationTestFunction = c.getString(c.getColumnIndex("insulationTestFunction"));
		this.insulationTestState = c.getString(c.getColumnIndex("insulationTestState"));
		this.lowPassFilter = c.getString(c.getColumnIndex("lowPassFilter"));
		this.temperatureCompensation = c.getString(c.getColumnIndex("temperatureCompensation"));
		// UUID.fromString throws IllegalArgumentException when the stored id isn't a valid UUID
		// string.
		UUID uuid = UUID.fromString(c.getString(c.getColumnIndex("insulationMeasDetailId")));
		this.insulationMeasDetailId = uuid; 
	}

}
