package com.syrirel.fluketools.database;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.NetworkManagedObject;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * A measurement header with hand-written JSON reading and writing. Exactly one family of detail
 * lists or objects is expected to be set, and writeJson chooses which to emit from which fields
 * are null.
 */
public class CompactMeasurementHeader extends NetworkManagedObject
{
	@FieldName("measHeaderId")
	@PrimaryKey
	public String measHeaderId;
    
	
	@FieldName("assetId")
	public String assetId;

	@FieldName("measFileName")
	public String measFileName;
	
	@ReferenceField("Asset.serialNum")
	@LocalOnly
	@FieldName("serialNum")
	public String serialNum;									
    		
	// This is the serial number of the tool that measured this data
	@FieldName("toolSerialNum")
	public String toolSerialNum;
	
	@DBIndex
	@FieldName("measTestId")
	public String measTestId;
							
	@FieldName("modelName")
	public String modelName;									
		
	@FieldName("measFile")
	public String measFile;										
		
	@FieldName("userAccountId")
	public String userAccountId;
						

	@FieldName("deviceId")
	public String deviceId;
	
	@FieldName("deviceType")
	public String deviceType;
	                    
	@DBIndex
	@ReferenceField("CompactMeasurementGroup.measGroupId")
	@FieldName("measGroupId")
	public String measGroupId;									

	@FieldName("workOrderId")
	public String workOrderId;

	@FieldName("testPointId")
	public String testPointId;

    @FieldName("measTypeId")
	public String measTypeId;	
 
    @FieldName("captureModeId")
	public String captureModeId;
    	
    @FieldName("captureDate")
	public long captureDate;									

	//wraps the inner measurement elements that hold all of the individual data points
	@FieldName("measurementDetail")
	public List<CompactMeasurementDetail> measurementDetail;
		
	public long captureTime;
	
	@FieldName("phaseNum")
	public String phaseNum;
	
	@FieldName("powerMeasurementDetail")
	public List<PowerMeasurementDetail> powermeasurementDetail;
	
	@FieldName("powerLoggerSessionMeasurementDetail")
	public List<PowerLoggerSessionMeasurementDetail> powerLoggerSessionMeasurementDetail;
	
	//indicates if this header represents a stored data group
	@FieldName("isStoredDataGroup")
	public boolean isStoredDataGroup;
	
	@FieldName("measVersion")
	public int measVersion;
	
	// only written to JSON when measVersion = 2
	@FieldName("avroFilePath")
	public String avroFilePath;
	
	public List<LoggingMeasurementDetail> loggingMeasurementDetail;
	
	@FieldName("loggingMeasMetaDataDetails")
	public List<LoggingMeasMetaDataDetail> loggingMeasMetaDataDetails;
	
	@FieldName("loggingStopTime")
	public long loggingStopTime;
	
	@FieldName("loggingInterval")
	public int loggingInterval;

	@FieldName("aggregationTypeId")
	@LocalOnly  
	public String aggregationTypeId;
	
	@FieldName("assetHierarchyDesc")
	public String assetHierarchyDesc;
	
	@FieldName("containerHierarchyDesc")
	public String containerHierarchyDesc;
	
	@FieldName("hudsonMeasurementDetail")
	public List<HudsonMeasurementDetail> hudsonMeasurementDetail;
	
	@FieldName("bleThermalMeasurementDetail")
	public List<BLETIMeasurementDetail> bleTiMeasurementDetails;
	
	@FieldName("eeveeMeasurementDetail")
	public EeVeeMeasurementDetail eeveeMeasurementDetail;
	
	@FieldName("hermesMeasurementDetail")
	public HermesMeasurementDetail hermesMeasurementDetail;
	
	@FieldName("insulationMeasurementDetail")
	public InsulationMeasurementDetail insulationMeasurementDetail;
    
	@FieldName("measurementDetailCount")
	public int measurementDetailCount;
	
	/**
	 * Groups headers by the units string of their first compact detail only. File headers and
	 * headers with a null or empty detail list are left out. The map is a Hashtable, so a null
	 * units string throws NullPointerException at containsKey.
	 */
	public static Map<String,List<CompactMeasurementHeader>> getHeadersGroupByUnit(List<CompactMeasurementHeader> headers)
	{
		
		Map<String,List<CompactMeasurementHeader>> unitsMap = new Hashtable<String,List<CompactMeasurementHeader>>();
		
		
		for (CompactMeasurementHeader header : headers)
		{
			if (header.isFile())
			{
				continue;
			}
			
			if ((header.measurementDetail != null)&&(!header.measurementDetail.isEmpty()))
			{
				String units = header.measurementDetail.get(0).unitsToString(header.captureModeId);
				
				if (unitsMap.containsKey(units))
				{
					List<CompactMeasurementHeader> myHeaders = unitsMap.get(units);
				
					myHeaders.add(header);
				
					unitsMap.put(units, myHeaders);
				}
				else
				{
					List<CompactMeasurementHeader> myHeaders = new ArrayList<CompactMeasurementHeader>();
					
					myHeaders.add(header);
				
					unitsMap.put(units, myHeaders);
				}
			}
		}
		
		return unitsMap;
	}

	//returns only the "Vector" headers (those with more than one measurementDetail)
	public static List<CompactMeasurementHeader> getVectorHeaders(
			List<CompactMeasurementHeader> measHeaders) {
		List<CompactMeasurementHeader> measHeadersOut = new ArrayList<CompactMeasurementHeader>();
		
		for (CompactMeasurementHeader header : measHeaders)
		{
			if (header.measurementDetail != null)
			{
				if (header.measurementDetail.size() > 1)
				{
					measHeadersOut.add(header);
				}
			}
		}
		
		return measHeadersOut;
	}
	
	/**
	 * A header counts as scalar if it has a hermes or insulation detail, exactly one BLE thermal
	 * detail, or a compact list with measurementDetailCount equal to 1. The compact test uses the
	 * stored count, not the list's size, so a header whose count was never set does not qualify
	 * even with one element.
	 */
	public static List<CompactMeasurementHeader> getScalarHeaders(
			List<CompactMeasurementHeader> measHeaders) {
		List<CompactMeasurementHeader> measHeadersOut = new ArrayList<CompactMeasurementHeader>();
		
		for (CompactMeasurementHeader header : measHeaders)
		{
			if(header.hermesMeasurementDetail != null || 
					(header.measurementDetail != null && header.measurementDetailCount == 1) || 
					header.insulationMeasurementDetail != null || (header.bleTiMeasurementDetails != null && header.bleTiMeasurementDetails.size() == 1))
			{
				measHeadersOut.add(header); 
			}
		}
		
		return measHeadersOut;
	}
	
	// Writes the header; compact details are converted to MeasurementDetail before writing
	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		// Zero numbers and null strings are left out, so readFromJson leaves those fields at their
		// defaults.
		writer.beginObject();
		if (captureDate != 0)
		{
			writer.name("captureDate");
			writer.value(captureDate);
		}
		
		if (createdDate != 0)
		{
			writer.name("createdDate");
			writer.value(createdDate);
		}
		
		if (deviceId != null)
		{
			writer.name("deviceId");
			writer.value(deviceId);
		}
		
		if (measGroupId != null)
		{
			writer.name("measGroupId");
			writer.value(measGroupId);
		}
		
		if (measHeaderId != null)
		{
			writer.name("measHeaderId");
			writer.value(measHeaderId);
		}
		
		if (measTypeId != null)
		{
			writer.name("measTypeId");
			writer.value(measTypeId);
		}
				
		// The text "null" is treated like a missing id, mirroring readFromJson, which turns it
		// back into null.
		if (measTestId != null && !measTestId.equals("null"))
		{
			writer.name("measTestId");
			writer.value(measTestId);
		}
		
		if (modifiedDate != 0)
		{
			writer.name("modifiedDate");
			writer.value(modifiedDate);
		}
		
		// testPointId is always written. A null becomes JSON null, which readFromJson reads back
		// as the text "null".
		writer.name("testPointId");
		writer.value(testPointId);
		
		if (objectStatusId != null)
		{
			writer.name("objectStatusId");
			writer.value(objectStatusId);
		}
		
		if (userAccountId != null)
		{
			writer.name("userAccountId");
			writer.value(userAccountId);
		}
		
		if (workOrderId != null)
		{
			writer.name("workOrderId");
			writer.value(workOrderId);
		}
		
		if (phaseNum != null && !phaseNum.equals("null"))
		{
			writer.name("phaseNum");
			writer.value(phaseNum);
		}
		
		if (captureModeId != null)
		{
			writer.name("captureModeId");
			writer.value(captureModeId);
		}
		
		// Exactly one of these branches writes the main detail list. isLogVersion2 takes
		// precedence. Next, measVersion 1 writes the logging list under the "measurementDetail"
		// key. Otherwise the compact details are written.
		if (isLogVersion2())
		{
			if (loggingMeasMetaDataDetails != null && !loggingMeasMetaDataDetails.isEmpty())
			{
				writer.name("loggingMeasMetaDataDetails");
				writer.beginArray();
				for (LoggingMeasMetaDataDetail pms : loggingMeasMetaDataDetails)
				{
					pms.writeJson(writer);
				}
				writer.endArray();
			}
		}
		else if (measVersion == 1)
		{
			if (loggingMeasurementDetail != null && !loggingMeasurementDetail.isEmpty())
			{
				writer.name("measurementDetail");
				writer.beginArray();
				for (LoggingMeasurementDetail msd : loggingMeasurementDetail)
				{
					msd.writeJson(writer);
				}
				writer.endArray();
			}
		}
		else if (measurementDetail != null && !measurementDetail.isEmpty())
		{
			writer.name("measurementDetail");
			writer.beginArray();
			
			// a single MeasurementDetail is reused for every conversion
			MeasurementDetail md = new MeasurementDetail();
			
			for (CompactMeasurementDetail cmd : measurementDetail)
			{
				// convert must overwrite every field that md writes, or values from the previous
				// detail carry into the next element.
				cmd.convert(md, this);
				
				md.writeJson(writer);
			}
			writer.endArray();
		}
		
		// Power and hudson lists are written only when both measurementDetail and
		// loggingMeasurementDetail are null. An empty but non-null measurementDetail writes no key
		// itself and still suppresses these.
		if (measurementDetail == null && loggingMeasurementDetail == null && powermeasurementDetail != null && !powermeasurementDetail.isEmpty())
		{
			writer.name("powerMeasurementDetail");
			writer.beginArray();
			for (PowerMeasurementDetail pms : powermeasurementDetail)
			{
				pms.writeJson(writer);
			}
			writer.endArray();
		}
		
		if (measurementDetail == null && loggingMeasurementDetail == null && hudsonMeasurementDetail != null && !hudsonMeasurementDetail.isEmpty())
		{
			writer.name("hudsonMeasurementDetail");
			writer.beginArray();
			for (HudsonMeasurementDetail hudsonMeasurementDetail : hudsonMeasurementDetail)
			{
				hudsonMeasurementDetail.writeJson(writer);
			}
			writer.endArray();
		}
                
			
		// Only true is written. A missing key reads back as false.
		if (isStoredDataGroup)
		{
			writer.name("isStoredDataGroup");
			writer.value(isStoredDataGroup);
		}
		
		// A zero count is omitted and reads back as 0, which getScalarHeaders treats as not
		// holding a single compact detail.
		if (measurementDetailCount != 0)
		{
			writer.name("measurementDetailCount");
			writer.value(measurementDetailCount);
		}
		
		if (deviceType != null)
		{
			writer.name("deviceType");
			writer.value(deviceType);
		}


		// The eevee and insulation sections each require the other to be null, so a header holding
		// both writes neither.
		if (measurementDetail==null && powermeasurementDetail == null && powerLoggerSessionMeasurementDetail == null  &&
				loggingMeasurementDetail == null && eeveeMeasurementDetail != null && insulationMeasurementDetail == null)
		{
			writer.name("eeveeMeasurementDetail");
			eeveeMeasurementDetail.writeJson(writer);
		}
		
		if (measurementDetail==null && powermeasurementDetail == null && powerLoggerSessionMeasurementDetail == null  &&
				loggingMeasurementDetail == null && eeveeMeasurementDetail == null && insulationMeasurementDetail != null)
		{
			writer.name("insulationMeasurementDetail");
			insulationMeasurementDetail.writeJson(writer);
		}
		
		if (measurementDetail==null && powermeasurementDetail == null && loggingMeasurementDetail == null  && eeveeMeasurementDetail == null && powerLoggerSessionMeasurementDetail != null)
		{
			// An empty list writes no key at all, matching how the other list sections treat empty
			// input.
			if (!powerLoggerSessionMeasurementDetail.isEmpty())
			{
				writer.name("powerLoggerSessionMeasurementDetail");
				writer.beginArray();
				for (PowerLoggerSessionMeasurementDetail pms : powerLoggerSessionMeasurementDetail)
				{
					pms.writeJson(writer);
				}
				writer.endArray();
			}
		}
		
		if (measurementDetail == null && eeveeMeasurementDetail == null && loggingMeasurementDetail == null && bleTiMeasurementDetails != null && !bleTiMeasurementDetails.isEmpty())
		{
			writer.name("bleThermalMeasurementDetail");
			writer.beginArray();

			for (BLETIMeasurementDetail bleTiMeasurementDetail : bleTiMeasurementDetails)
			{
				bleTiMeasurementDetail.writeJson(writer);
			}
			writer.endArray();
			
		}
		
		// assetId is always written. A null becomes JSON null, which readFromJson reads back as
		// the text "null".
		writer.name("assetId");
		writer.value(assetId);
		
		if (modelName != null)
		{
			writer.name("modelName");
			writer.value(modelName);
		}
		
		if (measFile != null)
		{
			writer.name("measFile");
			writer.value(measFile);
		}
		
		if (measVersion != 0)
		{
			writer.name("measVersion");
			writer.value(measVersion);
		}
		
		if (assetHierarchyDesc != null)
		{
			writer.name("assetHierarchyDesc");
			writer.value(assetHierarchyDesc);
		}

		if (containerHierarchyDesc != null)
		{
			writer.name("containerHierarchyDesc");
			writer.value(containerHierarchyDesc);
		}
		
		if (loggingStopTime != 0)
		{
			writer.name("loggingStopTime");
			writer.value(loggingStopTime);
		}
		
		if (loggingInterval != 0)
		{
			writer.name("loggingInterval");
			writer.value(loggingInterval);
		}
		
		if (serialNum != null)
		{
			writer.name("serialNum");
			writer.value(serialNum);
		}

		if (measFileName != null)
		{
			writer.name("measFileName");
			writer.value(measFileName);
		}
		
		if (toolSerialNum != null)
		{
			writer.name("toolSerialNum");
			writer.value(toolSerialNum);
		}

		// Hermes depends only on measurementDetail being null, regardless of the other detail
		// kinds.
		if(measurementDetail == null && hermesMeasurementDetail != null)
		{
			writer.name("hermesMeasurementDetail");
			hermesMeasurementDetail.writeJson(writer);
		}

		if (measVersion == 2 && avroFilePath != null)
		{
			writer.name("avroFilePath");
			writer.value(avroFilePath);
		}
		writer.endObject();
	}

	
	@Override
	public boolean readFromJson(JsonParser parser, boolean isTopLevel) throws ParseException,
			ManagedObjectTypeException, IOException {
		// Only the very first token can be a JSON null standing in for the whole header, which
		// returns false. For a nested read that first token is normally START_OBJECT, raising
		// depth to 1.
		boolean first = true;
        
        // at top level the parser is already inside the header object
        int currentObjectDepth = isTopLevel ? 1 : 0; 
        int currentArrayDepth = 0; 
		
		while(true)
		{
			JsonToken nextToken = parser.nextToken();
			
			// handle null values
			if (first && nextToken == JsonToken.VALUE_NULL)
			{
				return false;
			}
			
		    // Only field names directly inside the header object are dispatched. Names inside
		    // nested objects or arrays are stepped past by the depth counters below. A name with
		    // no case here has no default: its scalar value is skipped on the next pass, and an
		    // object or array value is skipped by depth counting.
		    if ((nextToken == JsonToken.FIELD_NAME)&&(currentObjectDepth == 1)&&(currentArrayDepth == 0))
			{

		    	switch(parser.getText())
		    	{
		    		case "measHeaderId":
		    			// Jackson's getText on a VALUE_NULL token returns the text "null", so a
		    			// JSON null in a string field is stored as "null". Only measTestId and
		    			// phaseNum map it back to a real null.
		    			nextToken = parser.nextToken();
		    			
		    			measHeaderId = parser.getText();
		    			break;
				            case "assetId":
				                nextToken = parser.nextToken();
				                
				                assetId = parser.getText();
				                break;
				            case "modelName":
				                nextToken = parser.nextToken();
				                
				                modelName = parser.getText();
				                break;
				            case "measGroupId":
				                nextToken = parser.nextToken();
				                
				                measGroupId = parser.getText();
				                break;
				            case "measTypeId":
				    			nextToken = parser.nextToken();
				    			
				    			measTypeId = parser.getText();
				    			break;
				            case "workOrderId":
				                nextToken = parser.nextToken();
				                
				                workOrderId = parser.getText();
				                break;
				                	 
				            case "testPointId":
				            	 nextToken = parser.nextToken();
				            	 
				            	 testPointId = parser.getText();
				            	 break;
				     
				     
				            // The array readers get the parser positioned at the field name and
				            // must consume through the matching END_ARRAY. Any token they leave
				            // behind is counted by the depth tracking here.
				            case "hudsonMeasurementDetail":
								hudsonMeasurementDetail = HudsonMeasurementDetail.readArrayFromJson(parser);
								break;
								
							case "powerMeasurementDetail":
								powermeasurementDetail = PowerMeasurementDetail.readArrayFromJson(parser);
								break;	
							
							case "powerLoggerSessionMeasurementDetail":
								powerLoggerSessionMeasurementDetail = PowerLoggerSessionMeasurementDetail.readArrayFromJson(parser);
								break;	
								
							case "loggingMeasMetaDataDetails":
								LoggingMeasMetaDataDetail lmmdd = new LoggingMeasMetaDataDetail();
								loggingMeasMetaDataDetails = lmmdd.readArrayFromJson(parser);
								break;	
								
							case "bleThermalMeasurementDetail":
								bleTiMeasurementDetails = BLETIMeasurementDetail.readArrayFromJson(parser);
								break;	
									    				            
				            case "captureDate":
				                nextToken = parser.nextToken();
				                
				                captureDate = parser.getLongValue();
				                
				                updateCaptureDate();
				                break;
				                
				            // captureTime is accepted on input, but writeJson never emits it.
				            case "captureTime":
				            	nextToken = parser.nextToken();
				            	captureTime = parser.getLongValue();
				            	break;
				            case "captureModeId":
				            	nextToken = parser.nextToken();
				            	captureModeId = parser.getText();
				            	break;
				            case "measTestId":
				                nextToken = parser.nextToken();
				                
				                measTestId = parser.getText();
				                if(measTestId.equals("null")) {
				                	measTestId = null;
				                }
				                break;
				            case "measFile":
				                nextToken = parser.nextToken();
				                
				                measFile = parser.getText();
				                break;
				                                    
				    // Which list this array fills depends on measVersion having been read already.
				    // If "measVersion" comes later in the object, version-1 logging details are
				    // parsed as compact details, so input must place measVersion before
				    // measurementDetail for logging headers.
				    case "measurementDetail":
				    					if (measVersion == 1) {
				    						loggingMeasurementDetail = LoggingMeasurementDetail.readLoggingArrayFromJson(parser);
				    					} else {
				    						measurementDetail = CompactMeasurementDetail.readArrayFromJson(parser, this);
				    					}
				                    	break;
				      
				
				        case "phaseNum":
				                nextToken = parser.nextToken();
				                
				                phaseNum = parser.getText();

				                if(phaseNum.equals("null")) {
				                	  phaseNum = null;
					                }
					                
				                break;
				            	        
				            case "createdDate":
				                nextToken = parser.nextToken();
				                
				                createdDate = parser.getLongValue();
				                break;
				                
				            case "modifiedDate":
				                nextToken = parser.nextToken();
				                
				                modifiedDate = parser.getLongValue();
				                break; 
				                
				            case "dirtyFlag":
				            	nextToken = parser.nextToken();
				            	dirtyFlag = parser.getIntValue();
				            	break;
				                
				            case "deviceId":
				                nextToken = parser.nextToken();
				                
				                deviceId = parser.getText();
				                break;
				                
				            case "objectStatusId":
				                nextToken = parser.nextToken();
				                
				                objectStatusId = parser.getText();
				                break;
				                
				            case "userAccountId":
				                nextToken = parser.nextToken();
				                
				                userAccountId = parser.getText();
				                break;
				                
				            case "isStoredDataGroup":
				            	nextToken = parser.nextToken();
				            	// getText yields "true" for both the JSON literal true and the
				            	// string "true", so either sets the flag. Any other value,
				            	// including JSON null, clears it.
				            	String isStored = parser.getText();
				            	if (isStored != null && isStored.equals("true"))
				            	{
				            		isStoredDataGroup = true;
				            	}
				            	else
				            	{
				            		isStoredDataGroup = false;
				            	}
				            	break;
				            	
				            case "measVersion":
				            	nextToken = parser.nextToken();
				            	measVersion = parser.getIntValue();
				            	break;	
				            	
				            case "loggingStopTime":
				            	nextToken = parser.nextToken();
				            	loggingStopTime = parser.getLongValue();
				            	break;	
				            	
				            case "loggingInterval":
				            	nextToken = parser.nextToken();
				            	loggingInterval = parser.getIntValue();
				            	break;		
				            	
				            case "measurementDetailCount":
				            	nextToken = parser.nextToken();
				            	measurementDetailCount = parser.getIntValue();
				            	break;	
				            case "assetHierarchyDesc":
				            	nextToken = parser.nextToken();
				            	assetHierarchyDesc = parser.getText();
				            	break;	 
				            	
				            case "containerHierarchyDesc":
				            	nextToken = parser.nextToken();
				            	containerHierarchyDesc = parser.getText();
				            	break;	
				            	
				            case "deviceType":
				            	nextToken = parser.nextToken();
				            	deviceType = parser.getText();
				            	break;		
				            
				            case "eeveeMeasurementDetail":
				            		// readFromJson returns false when the value is JSON null. The
				            		// placeholder object is then dropped so writeJson's null
				            		// checks leave this section out.
				            		eeveeMeasurementDetail = new EeVeeMeasurementDetail();
				            		
				            		boolean successfulRead = eeveeMeasurementDetail.readFromJson(parser,false);
				            		if (successfulRead == false)
				            		{
				            			eeveeMeasurementDetail = null;
				            		}
				            		break;
				            		
				            case "insulationMeasurementDetail":
		            		insulationMeasurementDetail = new InsulationMeasurementDetail();
		            		
		            		// successfulRead was declared in the eevee case. Java switch scope
		            		// lets later cases reuse it, and each assigns it before reading.
		            		successfulRead = insulationMeasurementDetail.readFromJson(parser,false);
		            		if (successfulRead == false)
		            		{
		            			insulationMeasurementDetail = null;
		            		}
		            		break;
		            		
				            case "hermesMeasurementDetail":
					            		hermesMeasurementDetail = new HermesMeasurementDetail();
					            		
					            		successfulRead = hermesMeasurementDetail.readFromJson(parser,false);
					            		if (successfulRead == false)
					            		{
					            			hermesMeasurementDetail = null;
					            		}
					            		break;	
				            case "toolSerialNum":
				            	nextToken = parser.nextToken();
				            	toolSerialNum = parser.getText();
				            	 break;
				            case "measFileName":
				            	nextToken = parser.nextToken();
				            	measFileName = parser.getText();
				            		break;
				            case "avroFilePath":
				            	nextToken = parser.nextToken();
				            	avroFilePath = parser.getText();
				            			break;
				            case "aggregationTypeId":
				            	nextToken = parser.nextToken();
				            	aggregationTypeId = parser.getText();
				            				break;             
		    	}
			}
			else if (nextToken == JsonToken.START_OBJECT)
            {
                currentObjectDepth += 1;
            }
            else if (nextToken == JsonToken.END_OBJECT)
            {
                currentObjectDepth -= 1;
            }
            else if (nextToken == JsonToken.START_ARRAY)
            {
                currentArrayDepth += 1;
            }
            else if (nextToken == JsonToken.END_ARRAY)
            {
                currentArrayDepth -= 1;
            } 

			// The loop ends on the closing token that brings both depths back to zero, which is
			// the header's own END_OBJECT. At top level that token drops object depth from 1 to 0.
			if ((nextToken == JsonToken.END_OBJECT || nextToken == JsonToken.END_ARRAY)&&(currentObjectDepth == 0)&&(currentArrayDepth == 0))
			{
				break;
			}
			
			first = false;
		}
		
			     
		return true;
	}	
}
