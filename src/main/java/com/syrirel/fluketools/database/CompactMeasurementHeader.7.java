package com.syrirel.fluketools.database;
import android.os.Bundle;
import android.os.Parcel;
import com.syrirel.database.NetworkManagedObject;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Measurement header record that can be filled from a Parcel or from a length-prefixed binary
 * stream. The two readers use different field orders and different rules for optional sections, so
 * each must be changed on its own terms.
 */
public class CompactMeasurementHeader extends NetworkManagedObject {

	@PrimaryKey
	@FieldName("measHeaderId")
	public String measHeaderId;
	
	@FieldName("measTypeId")
	public String measTypeId;
	
	@FieldName("userAccountId")
	public String userAccountId;
	
	@FieldName("captureDate")
	public long captureDate;
	
	@FieldName("captureModeId")
	public String captureModeId;
	
	@FieldName("measTestId")
	@DBIndex
	public String measTestId;
	
	@FieldName("workOrderId")
	public String workOrderId;
	
	@FieldName("testPointId")
	public String testPointId;
	
	@FieldName("deviceId")
	public String deviceId;
	
	@FieldName("measGroupId")
	@ReferenceField("CompactMeasurementGroup.measGroupId")
	@DBIndex
	public String measGroupId;
	
	@FieldName("phaseNum")
	public String phaseNum;
	
	@FieldName("measVersion")
	public int measVersion;
	
	@FieldName("measurementDetail")
	public List<CompactMeasurementDetail> measurementDetail;
	
	public List<LoggingMeasurementDetail> loggingMeasurementDetail;
	
	@FieldName("measurementDetailCount")
	public int measurementDetailCount;
	
	@FieldName("insulationMeasurementDetail")
	public InsulationMeasurementDetail insulationMeasurementDetail;
	
	@FieldName("powerMeasurementDetail")
	public List<PowerMeasurementDetail> powermeasurementDetail;
	
	@FieldName("isStoredDataGroup")
	public boolean isStoredDataGroup;
	
	@FieldName("deviceType")
	public String deviceType;

	@FieldName("aggregationTypeId")
	@LocalOnly
	public String aggregationTypeId;
	
	@FieldName("deviceAddress")
	@LocalOnly
	public String deviceAddress;
	
	@FieldName("powerLoggerSessionMeasurementDetail")
	public List<PowerLoggerSessionMeasurementDetail> powerLoggerSessionMeasurementDetail;

	@FieldName("bleThermalMeasurementDetail")
	public List<BLETIMeasurementDetail> bleTiMeasurementDetails;
	
	@FieldName("eeveeMeasurementDetail")
	public EeVeeMeasurementDetail eeveeMeasurementDetail;
	
	@FieldName("hudsonMeasurementDetail")
	public List<HudsonMeasurementDetail> hudsonMeasurementDetail;
	
	@FieldName("assetId")
	public String assetId;

	@FieldName("modelName")
	public String modelName;
	
	@FieldName("measFile")
	public String measFile;

	@FieldName("assetHierarchyDesc")
	public String assetHierarchyDesc;

	@FieldName("containerHierarchyDesc")
	public String containerHierarchyDesc;

	@FieldName("loggingStopTime")
	public long loggingStopTime;

	@FieldName("loggingInterval")
	public int loggingInterval;

	/**
	 * Neither reader here assigns this list. Its current value still affects the insulation check
	 * in readFromParcel.
	 */
	public List<NewLoggingMeasurementDetail> newLoggingMeasurementDetail;
		
	@FieldName("serialNum")
	@ReferenceField("Asset.serialNum")
	@LocalOnly
	public String serialNum;
		
	@FieldName("measFileName")
	public String measFileName;
	
	@FieldName("toolSerialNum")
	public String toolSerialNum;

	@FieldName("hermesMeasurementDetail")
	public HermesMeasurementDetail hermesMeasurementDetail;
	
	@FieldName("loggingMeasMetaDataDetails")
	public List<LoggingMeasMetaDataDetail> loggingMeasMetaDataDetails;
	
	@FieldName("avroFilePath")
	public String avroFilePath;

	@Override
	public void readFromParcel(Parcel in) 
	{
		// Parcel reads are positional, so this sequence is the parcel layout. Moving or dropping
		// any read shifts every later field.
		measHeaderId = in.readString();
		measTypeId = in.readString(); 
		userAccountId = in.readString();
		captureDate = in.readLong();
		captureModeId = in.readString();
		measTestId = in.readString();
		workOrderId = in.readString();
		testPointId = in.readString();
		deviceId = in.readString();
		measGroupId = in.readString();
		phaseNum = in.readString();
		measVersion = in.readInt();
		// Which detail list is read depends on measVersion, so measVersion must be read before
		// this branch.
		if(isLogVersion2())
		{
			loggingMeasMetaDataDetails = in.readArrayList(LoggingMeasMetaDataDetail.class.getClassLoader());
			avroFilePath = in.readString();
		}
		else 
		{
			// In the parcel, version 1 carries CompactMeasurementDetail items and any other
			// version carries LoggingMeasurementDetail items. The stream reader maps versions
			// differently.
			if (measVersion == 1)
			{
				measurementDetail = in.readArrayList(CompactMeasurementDetail.class.getClassLoader());
			}
			else
			{
				loggingMeasurementDetail = in.readArrayList(LoggingMeasurementDetail.class.getClassLoader());
			}
		}
		
		powermeasurementDetail = in.readArrayList(PowerMeasurementDetail.class.getClassLoader());
		hudsonMeasurementDetail = in.readArrayList(HudsonMeasurementDetail.class.getClassLoader());
		powerLoggerSessionMeasurementDetail = in.readArrayList(PowerLoggerSessionMeasurementDetail.class.getClassLoader());
		int temp = in.readInt(); 
		// Only the value 1 means true. Any other int, including 2 or -1, gives false.
		isStoredDataGroup = (temp == 1);
		
		measurementDetailCount = in.readInt();
				
		// The parcel has no presence flag for the insulation detail. It is read only when no
		// detail list was read and measurementDetailCount is nonzero. eeveeMeasurementDetail and
		// newLoggingMeasurementDetail have not been read yet at this point, so their prior values
		// decide the outcome.
		if(measurementDetail == null && loggingMeasurementDetail == null && measurementDetailCount != 0 && powermeasurementDetail == null && powerLoggerSessionMeasurementDetail == null && eeveeMeasurementDetail == null && newLoggingMeasurementDetail == null && loggingMeasMetaDataDetails == null)
		{
			insulationMeasurementDetail  = new InsulationMeasurementDetail();
			insulationMeasurementDetail.readFromParcel(in);	
		}
		else
		{
			insulationMeasurementDetail = null;
		}
		
		// This must run after the insulation decision, because it tests the value set just above.
		// At most one of the insulation and eevee details is read from the parcel.
		if(measurementDetail == null &&  loggingMeasurementDetail == null && measurementDetailCount != 0 && powermeasurementDetail == null && powerLoggerSessionMeasurementDetail == null && insulationMeasurementDetail == null)
		{
			eeveeMeasurementDetail = new EeVeeMeasurementDetail();
			eeveeMeasurementDetail.readFromParcel(in);
		}
		else
		{
			eeveeMeasurementDetail = null;
		}
		
		deviceType = in.readString();
		aggregationTypeId = in.readString();
		deviceAddress = in.readString();

		// Base-class fields sit in the middle of the parcel layout, not at the end.
		createdDate = in.readLong();
		dirtyFlag = in.readInt();
		modifiedDate = in.readLong();
		objectStatusId = in.readString();

		bleTiMeasurementDetails = in.readArrayList(BLETIMeasurementDetail.class.getClassLoader());

		assetId = in.readString();
		modelName = in.readString();
		measFile = in.readString();

        assetHierarchyDesc = in.readString();
        containerHierarchyDesc = in.readString();
		loggingStopTime = in.readLong();
		loggingInterval = in.readInt();
		
		serialNum = in.readString();
		
		measFileName = in.readString(); 
		toolSerialNum = in.readString();
		avroFilePath = in.readString();
	}	
	
	public static CompactMeasurementHeader staticReadFromBundle(Bundle in) throws IllegalAccessException
	{
		// Returns null when the bundle has no "data" entry.
		return (CompactMeasurementHeader) in.getParcelable("data");
	}
	
	public static List<CompactMeasurementHeader> readListFromBundle(Bundle in) throws IllegalAccessException
	{
		return in.getParcelableArrayList("list");
	}

	/**
	 * Reads exactly nBytes bytes and decodes them with the platform default charset. A length of 0
	 * yields an empty string. A negative length throws IOException.
	 */
	private static String readString(InputStream in, int nBytes) throws IOException
	{
		if( nBytes < 0 )
			throw new IOException("Invalid string length: " + nBytes);
		// Initial capacity is capped so a large declared length does not allocate up front.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(nBytes, 8192));
		byte[] chunk = new byte[8192];
		int remaining = nBytes;
		while( remaining > 0 )
		{
			// InputStream.read may return fewer bytes than asked, so the loop repeats until all
			// bytes arrive. For example, nBytes = 20000 reads at most 8192, 8192 and 3616.
			int n = in.read( chunk, 0, Math.min(chunk.length, remaining) );
			// A stream that ends early throws EOFException rather than returning a short string.
			if( n < 0 )
				throw new EOFException();
			out.write( chunk, 0, n );
			remaining -= n;
		}
		return new String( out.toByteArray() );
	}

	@Override
	public void readFromStream(InputStream in) throws Exception 
	{
		// Each string here has a 4-byte int length prefix. Up to phaseNum, a length of 0 or less
		// gives null, so an empty string is stored as null.
		ByteBuffer buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		int nBytes = buffer.getInt();

		// measHeaderId
		if( nBytes > 0 )
		{
			measHeaderId = readString( in, nBytes );
		}
		else
			measHeaderId = null;

		// measTypeId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes > 0 )
		{
			measTypeId = readString( in, nBytes );
		}
		else
			measTypeId = null;

		//userAccountId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes =buffer.getInt();
		if( nBytes > 0 )
		{
			userAccountId = readString( in, nBytes );
		}
		else
			userAccountId = null;

		//captureDate
		buffer = getByteBuffer( 8 );
		in.read( buffer.array(), 0, 8 );
		captureDate = buffer.getLong();

		//captureModeId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes > 0 )
		{
			captureModeId = readString( in, nBytes );
		}
		else
			captureModeId = null;

		//measTestId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes > 0 )
		{
			measTestId = readString( in, nBytes );
		}
		else
			measTestId = null; 

		//workOrderId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes > 0 )
		{
			workOrderId = readString( in, nBytes );
		}
		else
			workOrderId = null;

		//testPointId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes > 0 )
		{
			testPointId = readString( in, nBytes );
		}
		else
			testPointId = null;

		//deviceId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes > 0 )
		{
			deviceId = readString( in, nBytes );
		}
		else
			deviceId = null;

		//measGroupId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes > 0 )
		{
			measGroupId = readString( in, nBytes );
		}
		else
			measGroupId = null;

		//phaseNum
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes > 0 )
		{
			phaseNum = readString( in, nBytes );
		}
		else
			phaseNum = null;

		//measVersion
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		measVersion = buffer.getInt();

		//measurementDetail
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		// Number of detail records that follow. Each record reads its own bytes, and the list type
		// is chosen by measVersion read just above.
		int size = buffer.getInt();

		if( size > 0 )
		{
			// In the stream, 2 selects the metadata list, 1 selects LoggingMeasurementDetail, and
			// anything else selects CompactMeasurementDetail.
			if (measVersion == 2)// Log version 2
			{
				loggingMeasMetaDataDetails = new ArrayList<LoggingMeasMetaDataDetail>();
				for (int i=0; i<size; i++)
				{
					LoggingMeasMetaDataDetail detail = new LoggingMeasMetaDataDetail();
					detail.readFromStream( in );
					loggingMeasMetaDataDetails.add(detail);
				}
			}
			else if (measVersion == 1)// Log version 1
			{
				loggingMeasurementDetail = new ArrayList<LoggingMeasurementDetail>();
				for(int i=0;i<size;i++)
				{
					LoggingMeasurementDetail detail = new LoggingMeasurementDetail();
					detail.readFromStream( in );
					loggingMeasurementDetail.add( detail );
				}
			}
			else    // Log version 0 
			{
				measurementDetail = new ArrayList<CompactMeasurementDetail>();
				for( int i = 0; i < size; ++i )
				{
					CompactMeasurementDetail detail = new CompactMeasurementDetail();
					detail.readFromStream( in );
					measurementDetail.add( detail );
				}
			}
		}
		else
		{
			measurementDetail = null;
			loggingMeasurementDetail = null;
		}

		//measurementDetailCount
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		measurementDetailCount = buffer.getInt();

		//insulationMeasurementDetail
		byte temp = (byte)in.read();
		if( temp > 0 ) {
			insulationMeasurementDetail = new InsulationMeasurementDetail();
			insulationMeasurementDetail.readFromStream( in );
		}
		else
			insulationMeasurementDetail = null;

		// Each list has a 4-byte count. A count of 0 or less leaves the list null, not empty.
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		size = buffer.getInt();

		//powermeasurementDetail
		if( size > 0 )
		{
			powermeasurementDetail = new ArrayList<PowerMeasurementDetail>();
			for( int i = 0; i < size; ++i )
			{
				PowerMeasurementDetail detail = new PowerMeasurementDetail();
				detail.readFromStream( in );
				powermeasurementDetail.add( detail );
			}
		}
		else
			powermeasurementDetail = null;

		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		size = buffer.getInt();

		//hudsonMeasurementDetail
		if( size > 0 )
		{
			hudsonMeasurementDetail = new ArrayList<HudsonMeasurementDetail>();
			for( int i = 0; i < size; ++i )
			{
				HudsonMeasurementDetail detail = new HudsonMeasurementDetail();
				detail.readFromStream( in );
				hudsonMeasurementDetail.add( detail );
			}
		}
		else
			hudsonMeasurementDetail = null;

		//isStoredDataGroup
		temp = (byte)in.read();				
		// Any nonzero byte gives true.
		isStoredDataGroup = ( temp == 0?false:true );

		//deviceType
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes =buffer.getInt();

		if( nBytes > 0 )
		{
			deviceType = readString( in, nBytes );
		}
		else
			deviceType = null;

		//aggregationTypeId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes =buffer.getInt();
		if( nBytes > 0 )
		{
			aggregationTypeId = readString( in, nBytes );
		}
		else
			aggregationTypeId = null;

		//deviceAddress
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes =buffer.getInt();
		if( nBytes > 0 )
		{
			deviceAddress = readString( in, nBytes );
		}
		else
			deviceAddress = null;

		// createdDate
		buffer = getByteBuffer( 8 );
		in.read( buffer.array(), 0, 8 );
		createdDate = buffer.getLong();

		// dirtyFlag
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		dirtyFlag = buffer.getInt();

		// modifiedDate
		buffer = getByteBuffer( 8 );
		in.read( buffer.array(), 0, 8 );
		modifiedDate = buffer.getLong();

		// objectStatusId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes =buffer.getInt();
		if( nBytes > 0 )
		{
			objectStatusId = readString( in, nBytes );
		}
		else
			objectStatusId = null;

		// powerLoggerSessionMeasurementDetail
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		size = buffer.getInt();
		if( size > 0 )
		{
			powerLoggerSessionMeasurementDetail = new ArrayList<PowerLoggerSessionMeasurementDetail>();
			for( int i = 0; i < size; ++i )
			{
				PowerLoggerSessionMeasurementDetail detail = new PowerLoggerSessionMeasurementDetail();
				detail.readFromStream( in );
				powerLoggerSessionMeasurementDetail.add( detail );
			}
		}
		else
			powerLoggerSessionMeasurementDetail = null;

		// BLE
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		size = buffer.getInt();
		if( size > 0 )
		{
			bleTiMeasurementDetails = new ArrayList<BLETIMeasurementDetail>();
			for (int i = 0; i < size; i++) 
			{
				BLETIMeasurementDetail thisDetail = new BLETIMeasurementDetail();
				thisDetail.readFromStream( in );
				bleTiMeasurementDetails.add(thisDetail);
			}
		}
		else
			bleTiMeasurementDetails = null;

		// assetId
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		// From here on, only -1 marks null. A length of 0 gives an empty string, and any other
		// negative length makes readString throw.
		if ( nBytes != -1 )
		{
			assetId = readString( in, nBytes );
		}
		else
			assetId = null;	

		// modelName
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if ( nBytes != -1 )
		{
			modelName = readString( in, nBytes );
		}
		else
			modelName = null;	

		// measFile
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes != -1 )
		{
			measFile = readString( in, nBytes );
		}
		else
			measFile = null;

		// assetHierarchyDesc
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if ( nBytes != -1 )
		{
			assetHierarchyDesc = readString( in, nBytes );
		}
		else
			assetHierarchyDesc = null;	

		// containerHierarchyDesc
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if ( nBytes != -1 )
		{
			containerHierarchyDesc = readString( in, nBytes );
		}
		else
			containerHierarchyDesc = null;	

		// loggingStopTime
		buffer = getByteBuffer( 8 );
		in.read( buffer.array(), 0, 8 );
		loggingStopTime = buffer.getLong();

		// loggingInterval
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		loggingInterval = buffer.getInt();

		//eeveeMeasurementDetail
		temp = (byte)in.read(); 
		if( temp > 0 ) {
			eeveeMeasurementDetail = new EeVeeMeasurementDetail();
			eeveeMeasurementDetail.readFromStream(in);
		} else {
			eeveeMeasurementDetail = null;
		}
		
		// serialNum
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if ( nBytes != -1 )
		{
			serialNum = readString( in, nBytes );
		}
		else
			serialNum = null;	
		
		// MeasFileName
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if( nBytes != -1 )
		{
			measFileName = readString( in, nBytes );
		}
		else
			measFileName = null;
		
		
		// toolSerialNum
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes = buffer.getInt();
		if ( nBytes != -1 )
		{
			toolSerialNum = readString( in, nBytes );
		}
		else
			toolSerialNum = null;	
		
		// hermesMeasurementDetail
		temp = (byte)in.read();
		if ( temp > 0 )
		{
			hermesMeasurementDetail = new HermesMeasurementDetail();
			hermesMeasurementDetail.readFromStream(in);
		}
		else {
			hermesMeasurementDetail = null;
		}
		
		//avroFilePath
		buffer = getByteBuffer( 4 );
		in.read( buffer.array(), 0, 4 );
		nBytes =buffer.getInt();

		// This field goes back to the earlier rule, where a length of 0 or less gives null.
		if( nBytes > 0 )
		{
			avroFilePath = readString( in, nBytes );
		}
		else
			avroFilePath = null;
		
	}
	
}
