package com.syrirel.fluketools.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.exceptions.MeasurementDataException;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.MeasurementUtils;
import com.syrirel.util.TimeConversion;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.BitUtils;
import com.dorvalia.util.TimeUtil;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class CompactMeasurementHeader extends NetworkManagedObject
{
    @FieldName("measHeaderId")
    @PrimaryKey
    public String measHeaderId;
    @FieldName("measurementDetail")
    public List<CompactMeasurementDetail> measurementDetail;
    @FieldName("aggregationTypeId")
    @LocalOnly
    public String aggregationTypeId;
    @FieldName("userAccountId")
    public String userAccountId;
    @FieldName("measurementDetailCount")
    public int measurementDetailCount;
    @FieldName("deviceId")
    public String deviceId;
    @FieldName("insulationMeasurementDetail")
    public InsulationMeasurementDetail insulationMeasurementDetail;
    @FieldName("hudsonMeasurementDetail")
    public List<HudsonMeasurementDetail> hudsonMeasurementDetail;
    @FieldName("powerMeasurementDetail")
    public List<PowerMeasurementDetail> powermeasurementDetail;
    @FieldName("deviceAddress")
    @LocalOnly
    public String deviceAddress;
    @FieldName("measTypeId")
    public String measTypeId;
    @FieldName("deviceType")
    public String deviceType;
    @FieldName("bleThermalMeasurementDetail")
    public List<BLETIMeasurementDetail> bleTiMeasurementDetails;
    @FieldName("captureModeId")
    public String captureModeId;
    @FieldName("captureDate")
    public long captureDate;
    @FieldName("eeveeMeasurementDetail")
    public EeVeeMeasurementDetail eeveeMeasurementDetail;
    @FieldName("powerLoggerSessionMeasurementDetail")
    public List<PowerLoggerSessionMeasurementDetail> powerLoggerSessionMeasurementDetail;
    @FieldName("phaseNum")
    public String phaseNum;
    @FieldName("isStoredDataGroup")
    public boolean isStoredDataGroup;
    @FieldName("hermesMeasurementDetail")
    public HermesMeasurementDetail hermesMeasurementDetail;
    @FieldName("assetId")
    public String assetId;

    /**
     * Builds a single-detail header around one Hudson reading, sharing the detail's measHeaderId.
     * It throws MeasurementDataException when readingType maps to no known measurement type.
     */
    public CompactMeasurementHeader(FlukeApplication app, HudsonMeasurementDetail hudsonDetail, String deviceId, FlukeDevice.BLE_READING_UNIT readingType, boolean isStoredDataGroup) throws MeasurementDataException, IllegalAccessException {
        super();
        Context context = app.getApplicationContext();

        //Hudson Device ID
        this.deviceId = "25F1A35E-B98F-11E2-9678-15B654818C3B";
        this.measHeaderId = hudsonDetail.measHeaderId;
        this.hudsonMeasurementDetail = new ArrayList<HudsonMeasurementDetail>();
        this.hudsonMeasurementDetail.add(hudsonDetail);

        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.userAccountId = app.getFirstUserId();
        this.measurementDetail = null;
        this.insulationMeasurementDetail = null;
        this.powermeasurementDetail = null;
        this.powerLoggerSessionMeasurementDetail = null;
        this.measurementDetailCount = 1;
        this.phaseNum = "0";
        this.isStoredDataGroup = isStoredDataGroup;
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        // The capture time comes from the Hudson detail's creation time, not from now, before
        // updateCaptureDate runs.
        this.captureDate = hudsonDetail.createdDate;
        updateCaptureDate();

        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        this.aggregationTypeId = "6b3d0dcc-a57f-11e3-a8c9-9e2af85eeb83";
        this.captureModeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();
        this.userAccountId =  app.getFirstUserId();
        List<MeasurementType> availMeasTypes = MeasurementType.getMeasurementTypes(app.getApplicationContext());
        MeasurementType measType = MeasurementType.getMeasurementType(availMeasTypes, readingType);

        if ( measType == null ) {
            throw new MeasurementDataException(context.getResources().getString(R.string.bad_measurement_type), readingType.toString());
        }

        this.measTypeId = measType.measTypeId;
        // deviceAddress keeps the caller's deviceId, while this.deviceId above is always the fixed
        // Hudson id.
        this.deviceAddress = deviceId;
        this.deviceType = "1664fc";

        this.eeveeMeasurementDetail = null;
    }

    public CompactMeasurementHeader(final FlukeApplication app, final BLETIMeasurementDetail detail, String captureMode, String measType) {
        super();
        if ( this.measHeaderId == null )
            this.measHeaderId = UUID.randomUUID().toString();

        applyWorkorderIdOnWorkOrderFlow();

        this.userAccountId = app.getFirstUserId();
        this.measurementDetailCount = 0;
        if(null != detail) {
            this.measurementDetailCount = 1;
        }

        this.deviceId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
        // The detail takes the header's id so the two stay linked when stored.
        detail.measHeaderId = this.measHeaderId;
        this.measurementDetail = null;
        this.insulationMeasurementDetail = null;
        this.hudsonMeasurementDetail = null;
        this.powermeasurementDetail = null;
        // This header has no separate address, so the fixed device id doubles as deviceAddress.
        this.deviceAddress = this.deviceId;
        this.measTypeId = measType;
        this.deviceType = "279FC";
        detail.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        this.bleTiMeasurementDetails = new ArrayList<BLETIMeasurementDetail>();
        this.bleTiMeasurementDetails.add(detail);

        this.captureModeId = captureMode;
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.captureDate = TimeUtil.getGMTTimeInMillis();
        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        this.aggregationTypeId  = "6b3d0dcc-a57f-11e3-a8c9-9e2af85eeb83";
        this.eeveeMeasurementDetail = null;
    }

    public void initWithDetailList(final FlukeApplication app,
                                   final List<CompactMeasurementDetail> detailList,
                                   final InsulationMeasurementDetail insulationDetail,
                                   final List<PowerMeasurementDetail> powerDetailList,
                                   final List<PowerLoggerSessionMeasurementDetail> loggerDetailList,
                                   String captureMode) {
        // An id that is already set is kept, so calling this again on a loaded header does not
        // relink its details to a new id.
        if ( this.measHeaderId == null )
            this.measHeaderId = UUID.randomUUID().toString();

        applyWorkorderIdOnWorkOrderFlow();

        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.userAccountId = app.getFirstUserId();

        this.measurementDetail = detailList;
        this.insulationMeasurementDetail = insulationDetail;
        this.powermeasurementDetail = powerDetailList;
        this.powerLoggerSessionMeasurementDetail = loggerDetailList;

        // Count comes from the first non-empty source in this order: plain details, insulation
        // (always 1), power, logger session. It stays 0 when all are empty.
        this.measurementDetailCount = 0;
        if(null != detailList && !detailList.isEmpty()) {
            for(CompactMeasurementDetail detail : detailList) {
                // UUID.fromString needs measHeaderId to be a well-formed UUID string, otherwise it
                // throws IllegalArgumentException.
                detail.measHeaderId = UUID.fromString(this.measHeaderId);
            }

            this.measurementDetailCount = detailList.size();
        }
        else if(null != this.insulationMeasurementDetail) {
            this.measurementDetailCount = 1;
        }
        else if (null != this.powermeasurementDetail && !this.powermeasurementDetail.isEmpty()) {
    		this.measurementDetailCount = powerDetailList.size();
    	}
        else if (null != loggerDetailList && !loggerDetailList.isEmpty()) {
        	this.measurementDetailCount = loggerDetailList.size();
        }
        this.captureModeId = captureMode;
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.captureDate = TimeUtil.getGMTTimeInMillis();
        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        this.aggregationTypeId  = "6b3d0dcc-a57f-11e3-a8c9-9e2af85eeb83";
        this.isStoredDataGroup = false;
    }

    /**
     * A null detail passes a null list, so only insulationDetail can make the count non-zero.
     */
    public void initWithDetail(FlukeApplication app, CompactMeasurementDetail detail, InsulationMeasurementDetail insulationDetail, String captureMode) {
    	ArrayList<CompactMeasurementDetail> detailArray = null;
    	
    	if(null != detail) {
			detailArray = new ArrayList<CompactMeasurementDetail>(1);
			detailArray.add(detail);
		}
        initWithDetailList(app, detailArray, insulationDetail, null, null, captureMode);
    }
    
    public CompactMeasurementHeader(final Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException{
        readFromCursor(cursor);
    }

    public CompactMeasurementHeader(final Cursor cursor, final SQLiteDatabase database) throws Exception{
    	readFromCursor(cursor, database);
    }

	public CompactMeasurementHeader(final Parcel parcel) {
		readFromParcel(parcel);
	}

    /*
     * Writes each measurement detail as CSV rows
     */
    public void writeToCSVorXLS(final Writer fileWriter, final Context context, final boolean includeHeaders) throws IOException {
        String dateStr, calcVal;

        for ( CompactMeasurementDetail measurement:measurementDetail) {

            dateStr = getCaptureDate(context, measurement);

            if(captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID()))
            {
                final CompactMeasurementDetail805FC.FLKVibrationUnit vibrationUnit = CompactMeasurementDetail805FC.getVibrationUnits(measurement);
                final ArrayList<HashMap<String, String>> aryHashOverallVibrationData = CompactMeasurementDetail805FC.overallVibrationCalculatedValueAndUnits(context, measurement);

                float tempValue;
                FlukeDevice.BLE_READING_UNIT bleReadingUnit;
                // The stored temperature is written as is when the user's preferred unit is
                // Celsius, and converted to Fahrenheit otherwise.
                if(getTemperatureUnit(context, measurement).equals("C7001ABE-BC55-11E2-9678-15B654818C3B")) {
                    tempValue  = CompactMeasurementDetail805FC.getTemperature(measurement);
                    bleReadingUnit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGC;
                }
                else {
                    tempValue  = TempUtils.getTempInFahrenheit(String.valueOf(CompactMeasurementDetail805FC.getTemperature(measurement)));
                    bleReadingUnit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF;
                }
                final String assetName = Asset.getAssetName(assetId, context);

                StringBuilder strBuilder = new StringBuilder();
                // Vibration unit indexes are 1-based, hence the -1 into the list of overall
                // values.
                strBuilder.append(context.getString(R.string.overall_vibration)).append(",").append(aryHashOverallVibrationData.get(vibrationUnit.getIndex() - 1).get("text")).append(",").append(CompactMeasurementDetail805FC.unitForVibrationUnit(vibrationUnit).getLabel()).append("\n");
                strBuilder.append(context.getString(R.string.bearing)).append(",").append(CompactMeasurementDetail805FC.bearingConditionCalculatedValueAndUnits(context, measurement).get(0).get("text")).append(",").append(CompactMeasurementDetail805FC.bearingConditionCalculatedValueAndUnits(context, measurement).get(0).get("detailText")).append("\n");
                // The machine category text has the localized "machine category" plus colon prefix
                // stripped, so the cell holds only the category itself.
                strBuilder.append(context.getString(R.string.temperature)).append(",").append(tempValue).append(",").append(bleReadingUnit.getLabel()).append("\n");
                strBuilder.append(context.getString(R.string.emissivity)).append(",").append(CompactMeasurementDetail805FC.formattedMaterialEmissivity(context, CompactMeasurementDetail805FC.getMaterialEmissivity(measurement))).append("\n");
                strBuilder.append(context.getString(R.string.machine_category)).append(",").append(context.getString(CompactMeasurementDetail805FC.getVibrationMachineCategory(measurement).getCategory()).replace(context.getString(R.string.machine_category) + context.getString(R.string.colon), "")).append("\n");
                strBuilder.append(CompactMeasurementDetail805FC.formattedRPM(context, CompactMeasurementDetail805FC.getRPM(measurement) != 0)).append("\n");
                strBuilder.append(context.getString(R.string.capture_date)).append(",").append(dateStr);
                // The asset row is added only when the header's assetId resolves to a name.
                if (assetName != null) {
                    strBuilder.append("\n");
                    strBuilder.append(context.getString(R.string.asset_name_title)).append(",").append(assetName);
                }
                fileWriter.write(strBuilder.toString());
            }
            else {
                calcVal = writeCnxData(context, ",", measurement, dateStr);
                fileWriter.write(calcVal);
            }
        }
    }

    /**
     * Maps the device's temperature unit to the unit id matching the user's preference.
     */
    private String getTemperatureUnit(final Context context, final CompactMeasurementDetail measurement) {
        if (CompactMeasurementDetail805FC.getTemperatureUnits(measurement) == CompactMeasurementDetail805FC.FLKVibrationTemperatureUnit.FLKVibrationTemperatureUnitCelsius) {
            return MeasurementUtils.getMeasUnitInUserPreferenceType(context, false, "C7001ABE-BC55-11E2-9678-15B654818C3B");
        }
        return MeasurementUtils.getMeasUnitInUserPreferenceType(context, false, "C7001AE6-BC55-11E2-9678-15B654818C3B");
    }

    private String getCaptureDate(final Context context, final CompactMeasurementDetail measurement) {
        // captureTime is the detail's offset added to the header's captureDate, both in
        // milliseconds.
        long tick = captureDate + measurement.captureTime;
        Date date = new Date(tick);
        String dateStr = TimeUtil.getDateStringWithTime(date.getTime(), context);
        return dateStr;
    }

    private String writeCnxData(final Context context, final String  separator, final CompactMeasurementDetail measurement, final String dateStr) {
        StringBuilder strBuilder = new StringBuilder();

        // Only these two temperature measurement types are converted to the user's preferred unit.
        // Other types keep the device's own value and unit text.
        if( measTypeId.equals("C7001ABE-BC55-11E2-9678-15B654818C3B") ||
                measTypeId.equals("C7001AE6-BC55-11E2-9678-15B654818C3B") )
        {

            String calcVal = measurement.valueToString(measTypeId, captureModeId);

            // Only normal readings are converted. Any other state keeps the text from
            // valueToString unchanged.
            if(measurement.isReadingStateNormal())
                calcVal = MeasurementUtils.getMeasValueInUserPreferenceType(context, false, measTypeId, calcVal);

            // The value is quoted so a separator inside it does not split the column.
            strBuilder.append(dateStr).append(separator).append("\"").append(calcVal).append("\"").append(separator);
            final String unit = MeasurementUtils.getUnitLabel(context, false, measTypeId, measurement, captureModeId);
            strBuilder.append(unit).append("\n");
        }
        else{
            strBuilder.append(dateStr).append(separator).append("\"").append(measurement.valueToString(measTypeId, captureModeId)).append("\"").append(separator).append(measurement.unitsToString(captureModeId)).append("\n");
        }

        return strBuilder.toString();
    }

    /**
     * Writes details in pairs, one CSV row per pair. The first detail of a pair fills the row
     * number, start tick, sample period, its capture time and value. The second adds its capture
     * time, value and end tick, then flushes. With an odd number of details, the last half row
     * stays in the builder and is not written.
     */
    public void writeLoggingData(final Writer fileWriter, final Context context, long samplePeriod, final String separator) throws IOException{

    	String calcVal;
    	StringBuilder strBuilder = new StringBuilder();
    	long tick = captureDate;
    	int state = 0, rowIdx = 0;
    	boolean isAverage = false;
    	
		for (CompactMeasurementDetail measurement : measurementDetail)
		{
			if(state == 0)
			{
				state = 1; rowIdx += 1;
				calcVal =  measurement.valueToString(measTypeId, captureModeId);
				
				if (measurement.isReadingStateNormal()) {
		            calcVal = MeasurementUtils.getMeasValueInUserPreferenceType(context, false, measTypeId, calcVal);
		        }
	  
				strBuilder.append(rowIdx).append(separator).append(TimeUtil.getDateStringWithTime(tick, context)).append(separator).append(TimeConversion.formatSeconds(samplePeriod)).append(separator).append(TimeUtil.getDateStringWithTime(new Date(captureDate + measurement.captureTime).getTime(), context)).append(separator).append("\"").append(calcVal).append("\"").append(separator);
				isAverage = isAVGExist(measurement);
				if(measurement.captureData.length > 8 && isAverage){
					strBuilder.append("\"").append(fetchAvgFromDetail(measurement)).append("\"").append(separator);
				}				
			}
			else if(state == 1){
				// Each row ends one sample period after it starts. samplePeriod is in seconds.
				// Example: captureDate T and samplePeriod 60 give row 1 from T to T+60000 ms and
				// row 2 from T+60000 to T+120000.
				tick += samplePeriod * 1000L;
				String avg = "0";
				if(measurement.captureData.length > 8){
					boolean averageExists = isAVGExist(measurement);
					// This reduces to averageExists && !isAverage. The average column is filled
					// here only when the first detail of the pair did not already write one.
					if((isAverage || averageExists) && !isAverage){
						avg = fetchAvgFromDetail(measurement);
					}
				}
				// Keeps one average column per row when the first detail had none: the second
				// detail's average, or "0".
				if(measurement.captureData.length > 8 && !isAverage){
					strBuilder.append("\"").append(avg).append("\"").append(separator);
				}
				state = 0;
				calcVal = measurement.valueToString(measTypeId, captureModeId);
				
				if (measurement.isReadingStateNormal()) {
		            calcVal = MeasurementUtils.getMeasValueInUserPreferenceType(context, false, measTypeId, calcVal);
		        }

				strBuilder.append(TimeUtil.getDateStringWithTime(new Date(captureDate + measurement.captureTime).getTime(), context)).append(separator).append("\"").append(calcVal).append("\"").append(separator).append(TimeUtil.getDateStringWithTime(tick, context)).append("\n");
				fileWriter.write(strBuilder.toString());
				strBuilder.setLength(0);
			}
		}
	}
	
    /**
     * Only captureData longer than 8 bytes carries the average fields. Fields 11 and 12 (digits
     * and decimal adjust) both being zero means no average was recorded.
     */
    public static boolean isAVGExist(CompactMeasurementDetail measurementDetail) {
    	
    	boolean isAverage = false;
    	
    	if(measurementDetail.captureData.length > 8) {
    		
    		int[] iaFields = new int[15];
			BitUtils.getIntsLSB(measurementDetail.captureData, CompactMeasurementDetail.CAPTURE_DATA_BIT_WIDTHS, iaFields);
			
			if(iaFields[11] != 0 || iaFields[12] != 0)
				isAverage = true;
		}
    	return isAverage;
    }
    
    /**
     * Rebuilds the average from its packed parts. Field 11 is the digits, 12 the number of decimal
     * places, 13 a sign flag and 14 the reading state. Example: 1234, 2 and a non-zero sign give
     * -12.34, formatted with "%.2f".
     */
    private String fetchAvgFromDetail(CompactMeasurementDetail measurementDetail) {
		
    	String avg;
    	int[] iaFields = new int[15];
		BitUtils.getIntsLSB(measurementDetail.captureData, CompactMeasurementDetail.CAPTURE_DATA_BIT_WIDTHS, iaFields);
		
		int readingState = iaFields[14];
		
		if (readingState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL.getValue())
		{
			double floatVal = iaFields[11];
			int decAdjust = iaFields[12];
			boolean isNegative = (0 != iaFields[13]);
			
			double scaleFactor  = Math.pow(10.0d, (double)(-1 * decAdjust));
			
			if (isNegative) { scaleFactor = -scaleFactor; }
			
			floatVal *= scaleFactor;

			avg = String.format("%." + decAdjust + "f",floatVal);
		}
		else{
			// A non-normal reading state yields that state's label in place of a number.
			avg = FlukeDevice.BLE_READING_STATE.getEnum(readingState).getLabel();
		}	
		
		return avg;
	}
	
    /**
     * Keeps only headers that have something to show. A header with measurementDetail passes only
     * when measurementDetailCount is exactly 1. Insulation, thermal (BLE TI) and hermes headers
     * pass on their detail alone. Order of rawHeaders is kept.
     */
    public static List<CompactMeasurementHeader> filterOutEmptyDetails(List<CompactMeasurementHeader>  rawHeaders, final Context appContext) {
        
        List<CompactMeasurementHeader> headers = new ArrayList<CompactMeasurementHeader>(rawHeaders.size());

        String vibrationMeasHeaderMeasType = null;
        
        // Vibration meter headers are grouped together: the measTypeId of the first one
        //   overwrites the measTypeId of all the others.
        for ( CompactMeasurementHeader header : rawHeaders) {

            if ( header.measurementDetail != null && header.measurementDetailCount == 1 ) {

                if (header.captureModeId != null && header.captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())) {
                    if (vibrationMeasHeaderMeasType == null)
                        vibrationMeasHeaderMeasType = header.measTypeId;
                    else {
                        header.measTypeId = vibrationMeasHeaderMeasType;
                    }
                }
                headers.add(header);
            }
            else if ( header.insulationMeasurementDetail != null ) {
                headers.add(header);
            }
            else if ( header.bleTiMeasurementDetails != null && !header.bleTiMeasurementDetails.isEmpty() ) {
                headers.add(header);
            }
            else if ( header.hermesMeasurementDetail != null ) {
                headers.add(header);
            }

            // This check is separate from the chain above, so a header that also matched one of
            // those branches is added a second time when the toggle is on.
            if (FeatureToggleManager.getInstance(appContext).isCompensationGraphEnabled() && header.eeveeMeasurementDetail != null)
                headers.add(header);
        }
        
        return headers;
    }

    /*
     * Get measurement header and detail objects for the test point
     *
     * @param  database
     * @param  testpointGUIDSql
     * @return testpointMeasurementHeadetList
     */
    public static List<CompactMeasurementHeader> readTestPointMeasurements(final SQLiteDatabase database, final String testpointGUIDSql) throws Exception{
        // A new object is made for every row because readFromCursor fills the object in place.
        // Reusing one would leave every list entry pointing at the last row.
        CompactMeasurementHeader measurementHeader;
        final List<CompactMeasurementHeader> testpointMeasurementHeadetList = new ArrayList<CompactMeasurementHeader>();

        measurementHeader = new CompactMeasurementHeader();
        // testpointGUIDSql is pasted straight after "assetId IN", so it must already be a
        // parenthesised, quoted list, such as "('id1','id2')". Results come newest first.
        Cursor measurementHeaderCursor = database.query("MeasurementHeader", measurementHeader.getFieldNames(true), "assetId IN " + testpointGUIDSql, null, null, null, "captureDate DESC", null);
        for(measurementHeaderCursor.moveToFirst(); !measurementHeaderCursor.isAfterLast() ; measurementHeaderCursor.moveToNext()) {
            measurementHeader.readFromCursor(measurementHeaderCursor, database);
            testpointMeasurementHeadetList.add(measurementHeader);
            measurementHeader = new CompactMeasurementHeader();
        }

        if(measurementHeaderCursor != null)
            measurementHeaderCursor.close();

        return testpointMeasurementHeadetList;
    }
}
