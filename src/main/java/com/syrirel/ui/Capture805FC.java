/*
 * Runs the save-and-download exchange with a Bluetooth LE meter that this class reaches through
 * the service from getService(), and turns the stored data into measurement headers linked to the
 * local equipment database. The constructor turns on notifications for three characteristics of
 * one GATT service, and registerReceivers adds four broadcast receivers that share the
 * mDeviceState field. A saved-data notification starts a handshake over the control point: request
 * the buffer size, start the download, collect data packets, then clear the buffer. When the clear
 * is confirmed, the state returns to StateConnected and an upload starts through the Capture
 * object. createMeasurementHeaders reads the data file kept by the service, looks up or creates
 * the matching test point, equipment or asset, and clears that file.
 */
package com.syrirel.ui;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Asset;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementDetail805FC;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.Equipment;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.MeasurementType;
import com.syrirel.database.TestPoint;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CaptureFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.StringUtil;
import com.dorvalia.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * class to handle all BLE events pertaining to a a 805FC 
 * this class will gather the necessary data and properly news the data to the Capture class
 * to be saved off to local storage. Any other BLE related UI action will be handled here
 *
 */
public class Capture805FC extends CaptureBLEDevice {

    /**
     * Steps of the download handshake, in the order the receivers move through them. Each receiver
     * acts only when the current state is the one just before its own step, so an event that
     * arrives in any other state is ignored.
     */
    public enum DeviceStates   
                                {      
        StateConnected,
        StateReceivedSavedRequest, 
        StateRequestBufferSize,
        StateReceivedBufferSize,
        StateRequestStartDownload,  
        StateReceivedStartDownload, 
        StateDownloading,            
        StateDownloadComplete       
                                };  
	
	/**
	 * Shared by all four receivers. It starts at StateConnected, which is the only state in which
	 * a saved-data notification starts a new exchange.
	 */
	private DeviceStates mDeviceState = DeviceStates.StateConnected;
	
	
	/**
	 * Rebuilt from mDownloadedHexString after each data packet, so it holds the bytes of every
	 * packet received so far.
	 */
	private byte[] mDownloadedData = new byte[0];
	private String mDownloadedHexString = "";

	
	/**
	 * Hex-string forms of control point messages. Incoming values are converted to hex text and
	 * compared with these as whole strings, so the case and length of the text must match exactly.
	 */
	private static final String DOWNLOAD_COMPLETE_NOTIFICATION = "0282";
	private static final String REQUEST_DOWNLOAD_START = "82000000005C000000";
	private static final String DOWNLOAD_START_NOTIFICATION = "0182";
	/**
	 * Single-byte command codes that are written to the control point as unsigned 8-bit integers.
	 */
	private static final int REQUEST_BUFFER_SIZE = 0x80;
	private static final int REQUEST_CLEAR_BUFFER = 0x81;
	private static final String REQUEST_BUFFER_SIZE_WRITE_RESPONSE = "80";
	private static final String BYTES_AVAILABLE_NOTIFICATION = "02805c000000";
	private static final String BUFFER_CLEAR_COMPLETE_NOTIFICATION = "0281";	

	/**
	 * Only the first entry of deviceInfoList is set up here, and the receivers also write only to
	 * that device. Any exception from the service calls is logged and the object is still built,
	 * which can leave notifications partly enabled.
	 */
	public Capture805FC(final Capture c, final CaptureFragment captureFragment, final IFlukeFragmentActivity mainActivity, final List<com.syrirel.device.DeviceInfo> deviceInfoList) 
	{		
		super(c, captureFragment, mainActivity, deviceInfoList);

		IFlukeDeviceCommand service = mMainActivity.getService();
		String addr = mDeviceInfoList.get(0).getDeviceAddress();
		
		try
		{

			// All three characteristics belong to the same service: 291C reports that data was
			// saved, 291A is the control point, and 291B carries the downloaded data. Their
			// notifications must be on before any handshake step can be received.
			service.setCharacteristicNotification(addr, "B6981806-7562-11E2-B50D-00163E46F8FE", "B698291C-7562-11E2-B50D-00163E46F8FE", 0, true);		
			service.setCharacteristicNotification(addr,"B6981806-7562-11E2-B50D-00163E46F8FE", "B698291A-7562-11E2-B50D-00163E46F8FE", 0, true);
			service.setCharacteristicNotification(addr,"B6981806-7562-11E2-B50D-00163E46F8FE", "B698291B-7562-11E2-B50D-00163E46F8FE", 0, true);
			// Hands the data characteristic to the service's simple-device capture with the given
			// numeric argument. createMeasurementHeaders later asks the service for the data file
			// kept for this same characteristic.
			service.captureSimpleDevice(addr, "B6981806-7562-11E2-B50D-00163E46F8FE", "B698291B-7562-11E2-B50D-00163E46F8FE", 92);
			
		}
		catch (final Exception ex)
		{
			Log.e(TAG, "threw an exception setting characteristics notifications on the 805FC device", ex);
		}
	}

	/**
	 * Inflates the meter's capture screen and marks the fragment as connected before it fills in
	 * the title bar.
	 */
	@Override
	public View createLayout() {
		ViewGroup parent = (ViewGroup)mFragment.getActivity().getLayoutInflater().inflate(R.layout.capture_805fc_layout, null);
        final View header = parent.findViewById(R.id.title_layout); //get reference to title bar
        mFragment.set805ConnectionState(true);
		populateTitleBar(header);
        return parent;
	}

	 /**
	  * Adds a logging button to the base title bar. Its listener is built for the first device in
	  * the list only.
	  */
	 protected void populateTitleBar(final View header) {
	        super.populateTitleBar(header);
	        // Logging link
	        final ImageView loggingLink = (ImageView)header.findViewById(R.id.logging_link);
	        loggingLink.setBackgroundResource(R.drawable.equipment_info_icon);
	        loggingLink.setVisibility(View.VISIBLE);
	        loggingLink.setOnClickListener(new CaptureBLEDevice.LoggingInitiateListener(mDeviceInfoList.get(0)));
	    }
	

	/**
	 * The base receivers are registered first. All three CHARACTERISTIC_CHANGED receivers get
	 * every change broadcast and each one keeps only its own characteristic by checking the
	 * service and characteristic UUID extras.
	 */
	public void registerReceivers()
	{		
		super.registerReceivers();
		
		final Context context = mFragment.getContext();
		
		//register receiver for data saved to buffer notification
		mFragment.registerAndAddReceiver(context, new DataSavedNotificationCharacteristicChangeReceiver(), DeviceService.ACTION_CHARACTERISTIC_CHANGED);
		
		//register receiver for control point writes
		mFragment.registerAndAddReceiver(context, new ControlPointCharacteristicWriteReceiver(), DeviceService.ACTION_CHARACTERISTIC_WRITE);
		
		//register receiver for data download characteristic value changes
		mFragment.registerAndAddReceiver(context, new DownloadDataCharacteristicChangeReceiver(), DeviceService.ACTION_CHARACTERISTIC_CHANGED);
		
		//register for control point characteristic value changes
		mFragment.registerAndAddReceiver(context, new ControlPointCharacteristicChangeReceiver(), DeviceService.ACTION_CHARACTERISTIC_CHANGED);

				
	} 
	
	/**
	 * For each device, marks the fragment as disconnected, disconnects only when isDisconnect is
	 * true, and resets the device id to 0. If the disconnect throws a RemoteException, that device
	 * keeps its id, and the loop goes on to the next device.
	 */
	public void close(final boolean isDisconnect)
	{
		for(com.syrirel.device.DeviceInfo di:mDeviceInfoList)
		{
			try 
			{
				mFragment.set805ConnectionState(false);
				if(isDisconnect)
				{
					mMainActivity.getService().disconnectDevice(di.getDeviceAddress());
				}
				di.setDeviceId(0);
			} 
			catch (RemoteException rex) 
			{
				Log.d(TAG, "Exception: " + rex.getMessage());
			}
		}
	}
	
	/**
	 * Left empty, so this screen shows no extra no-data state.
	 */
	protected void showNoDataStates(View v)
	{
	}
	
	public View getCloseButton(View v) {
		return v.findViewById(R.id.close);
	}
	
	/**
	 * Builds one header for each device whose service has a data file. A device with no file, or
	 * with a file that yields no details, adds nothing. Exceptions from the service or from
	 * reading the file end the call and are passed to the caller.
	 */
	public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(final FlukeApplication flukeApp) throws Exception {
		IFlukeDeviceCommand service = mMainActivity.getService();
		
		final List<MeasurementType> measurementTypeList = MeasurementType.getMeasurementTypes(flukeApp.getApplicationContext());

		final List<Pair<String, CompactMeasurementHeader>> headers = new ArrayList<Pair<String, CompactMeasurementHeader>>();
		for (com.syrirel.device.DeviceInfo di:mDeviceInfoList)
		{
			CompactMeasurementHeader mh = null;
			String addr = di.getDeviceAddress();
	        // The service gives a file name for the data it captured on characteristic 291B; null
	        // means there is nothing stored for this device.
	        String dataFileName = service.getMeasurementDataFile(addr, "B698291B-7562-11E2-B50D-00163E46F8FE");

	        if (dataFileName != null) {
	            final String sessionId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
	            final String modeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID();
	            byte[] theData = null;

	            // The whole file is read into memory and parsed as one block of raw detail
	            // records.
	            theData = FileUtils.readFileToByteArray(dataFileName);
	            
	            final List<CompactMeasurementDetail> detailList = CompactMeasurementDetail.fromRawData("B698291B-7562-11E2-B50D-00163E46F8FE", theData);
	            if (detailList != null && !detailList.isEmpty()) 
	            {
		            // The reading unit for the whole header comes from the vibration units of the
		            // first detail only.
		            FlukeDevice.BLE_READING_UNIT unit = CompactMeasurementDetail805FC.unitForVibrationUnit(CompactMeasurementDetail805FC.getVibrationUnits(detailList.get(0)));
		            mh = new CompactMeasurementHeader(flukeApp, sessionId, modeId, detailList, null, measurementTypeList, unit);
		            // Lookups and creation run only when the names are not both default names. The
		            // pair is added below in either case, and its header then has no test point or
		            // asset id from here.
		            if(!isInvalidEquipment(mh))
		            {
		            	SQLiteDatabase db = FlukeDatabaseHelper.getInstance(flukeApp.getApplicationContext()).getReadableDatabase();
		            	// The first lookup is for a test point that already exists under this
		            	// equipment name and test point name; when one is found, nothing is
		            	// created.
		            	String testPointId = findTestPointId(db, mh);
		            	if (testPointId != null)
		     	        {
		            		mh.testPointId = testPointId;		            		
		     	        }
		            	else
		            	{
		            		final SQLiteDatabase dbWriter = FlukeDatabaseHelper.getInstance(flukeApp.getApplicationContext()).getWritableDatabase();
		            		//check if we are using asset mode
		            		final FeatureToggleManager featureToggleManager = FeatureToggleManager.getInstance(flukeApp
		    	 					.getApplicationContext());
		            		// With assets enabled, only assetId is set on the header, matched or
		            		// created by the first-level name. Otherwise a test point is found or
		            		// created under equipment with that name.
		            		if (featureToggleManager.isAssetEnabled())
		            		{
		            			String assetId = findAssetId(db, mh);
		            			if(assetId != null)
		            			{
		            				mh.assetId = assetId;
		            			}
		            			else //create a new asset
		            			{
		            				assetId = createAsset(flukeApp, dbWriter, mh);
		            				mh.assetId = assetId;
		            			}
		            		}
		            		else
		            		{
			            		String equipmentId = findEquipmentId(db, mh);
			            		String testPt;
			            		if(equipmentId != null)
			            		{
			            			testPt = createTestPoint(flukeApp, dbWriter, mh, equipmentId);
			            		}
			            		else
			            		{
			            			testPt = createEquipmentAndTestPoint(flukeApp, dbWriter, mh);
			            		}
			            		mh.testPointId = testPt;
		            		}
		            	}            	
		            }
					// The pair is keyed by device address so that the caller can tell which device
					// each header came from.
					headers.add(new Pair<String, CompactMeasurementHeader>(addr,mh));
					
					// The stored data is cleared only after its header has been added, so a parse
					// that yields no details leaves the file in place.
					service.clearMeasurementData(addr, "B698291B-7562-11E2-B50D-00163E46F8FE");	
	            }	            
	        }
		}
		
        return headers;
	}


	/**
	 * Reads the two names from the first detail only. For example, "Pump(A)" with "Motor(A)"
	 * counts as default names, but "Pump" with "Motor(A)" does not.
	 */
	private boolean isInvalidEquipment(CompactMeasurementHeader mh)
	{
		CompactMeasurementDetail cmd = mh.measurementDetail.get(0);
		String equipmentName = CompactMeasurementDetail805FC.getNameLV1(cmd);
    	String testPointName = CompactMeasurementDetail805FC.getNameLV2(cmd);
    	//if both equipment name and test point name end with (A) then we have the default parameter settings that don't mean anything so don't create new equipment and test point
    	return equipmentName.endsWith("(A)") && testPointName.endsWith("(A)");
	}
	
	/**
	 * Finds the test point by joining testPoint to equipment and matching both adminDesc values to
	 * the names in the first detail. It returns the first row's id, or null when there are no rows
	 * or the query throws. The query has no ORDER BY, so when names repeat, which row comes first
	 * is left to SQLite.
	 */
	private String findTestPointId(SQLiteDatabase db, CompactMeasurementHeader mh)
	{
		CompactMeasurementDetail cmd = mh.measurementDetail.get(0);
		String equipmentName = CompactMeasurementDetail805FC.getNameLV1(cmd);
    	String testPointName = CompactMeasurementDetail805FC.getNameLV2(cmd);
    	String columns = "testPoint.testPointId";
    	String tables = "testPoint,equipment";
    	// The names are passed as bound arguments rather than joined into the SQL text, so quotes
    	// in a name do not change the query.
    	String selection = "testPoint.equipmentId = equipment.equipmentId AND equipment.adminDesc = ? AND testPoint.adminDesc = ?";
    	String sql = "SELECT " + columns + " FROM " + tables + " WHERE " + selection;
		            
		Cursor cursor = null;
		try 
		{
			cursor = db.rawQuery(sql, new String[] {equipmentName, testPointName});
			// moveToFirst on an empty cursor leaves it after the last row, and the isAfterLast
			// check below catches that case.
			cursor.moveToFirst();
			if(!cursor.isAfterLast())
			{
				return cursor.getString(cursor.getColumnIndex("testPointId"));
			}	            		    	            		            	
		}
		catch (Exception ex) 
		{
			Log.e(TAG, "threw an exception trying to find the test point for " + equipmentName + " " + testPointName
					, ex);
		} 
		finally 
		{
			// The cursor is closed in every case, including the early return from inside the try.
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Matches equipment by its adminDesc against the first-level name. It returns the first id
	 * found, or null when there is no match or an error is logged.
	 */
	private String findEquipmentId(SQLiteDatabase db, CompactMeasurementHeader mh)
	{
		CompactMeasurementDetail cmd = mh.measurementDetail.get(0);
		String equipmentName = CompactMeasurementDetail805FC.getNameLV1(cmd);
		
    	String columns = "equipment.equipmentId";
    	String tables = "equipment";
    	String selection = "equipment.adminDesc = ?";
    	String sql = "SELECT " + columns + " FROM " + tables + " WHERE " + selection;
		            
		Cursor cursor = null;
		try 
		{
			cursor= db.rawQuery(sql, new String[] {equipmentName});
			cursor.moveToFirst();
			if(!cursor.isAfterLast())
			{
				return cursor.getString(cursor.getColumnIndex("equipmentId"));
			}	            		    	            		            	
		}
		catch (Exception ex) 
		{
			Log.e(TAG, "threw an exception trying to find the equipment id for " + equipmentName + " "
					, ex);
		} 
		finally 
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Matches an asset by adminDesc against the same first-level name that findEquipmentId uses.
	 * It returns the first id found, or null when there is no match or the query fails.
	 */
	private String findAssetId(SQLiteDatabase db, CompactMeasurementHeader mh)
	{
		CompactMeasurementDetail cmd = mh.measurementDetail.get(0);
		String assetName = CompactMeasurementDetail805FC.getNameLV1(cmd);
		
    	String columns = "asset.assetId";
    	String tables = "asset";
    	String selection = "asset.adminDesc = ?";
    	String sql = "SELECT " + columns + " FROM " + tables + " WHERE " + selection;
		            
		Cursor cursor = null;
		try 
		{
			cursor= db.rawQuery(sql, new String[] {assetName});
			cursor.moveToFirst();
			if(!cursor.isAfterLast())
			{
				return cursor.getString(cursor.getColumnIndex("assetId"));
			}	            		    	            		            	
		}
		catch (Exception ex) 
		{
			Log.e(TAG, "threw an exception trying to find the asset id for " + assetName + " "
					, ex);
		} 
		finally 
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Builds new equipment under the app's first organization and attaches a test point to it
	 * before create is called. The returned id is the one the new test point object holds after
	 * that call.
	 */
	public String createEquipmentAndTestPoint(FlukeApplication flukeApp, SQLiteDatabase db, CompactMeasurementHeader mh) throws Exception 
	{        
    	CompactMeasurementDetail md = mh.measurementDetail.get(0);
    	String equipmentName = CompactMeasurementDetail805FC.getNameLV1(md);
    	String testPointName = CompactMeasurementDetail805FC.getNameLV2(md);
    	
		Equipment eq = Equipment.newEquipment(flukeApp.getFirstOrganizationId(), equipmentName);			
		TestPoint pt = TestPoint.newTestPoint(eq, testPointName);
		eq.testPoint.add(pt);
		eq.create(db);
		return pt.testPointId;						
	}

	/**
	 * Loads the existing equipment, adds a test point named after the second-level name, updates
	 * the equipment, and then writes every test point it has. It returns null when the equipment
	 * id no longer loads.
	 */
	public String createTestPoint(FlukeApplication flukeApp, SQLiteDatabase db, CompactMeasurementHeader mh ,String equipmentId) throws Exception {
    	String testPtId = null;
    	
    	CompactMeasurementDetail md = mh.measurementDetail.get(0);
    	//equipment exists already
    	String testPointName = CompactMeasurementDetail805FC.getNameLV2(md);		
		Equipment eqOld = Equipment.getFromDatabase(db, equipmentId);
		if (eqOld != null) {	
			TestPoint newPt = TestPoint.newTestPoint(eqOld, testPointName);
			eqOld.testPoint.add(newPt);
			// An equipmentTypeId holding the text "null" is turned into a real null before the
			// update, so that text is not written back as a type id.
			if (eqOld.equipmentTypeId != null && eqOld.equipmentTypeId.equals("null"))
			{
				eqOld.equipmentTypeId = null;
			}
			eqOld.update(db);
			// The new test point is not yet in the database and is created here; the test points
			// that already exist are updated.
			for(TestPoint eq : eqOld.testPoint)
			{
				if (eq.existsInDatabase(db)) 
				{
					eq.update(db);
				}
				else 
				{
					eq.create(db);
				}
			}
			testPtId = newPt.testPointId;				
		}							
		return testPtId;
	}
	
	/**
	 * Unlike the equipment path, this creates no test point, so the header gets only an assetId.
	 */
	public String createAsset(FlukeApplication flukeApp, SQLiteDatabase db, CompactMeasurementHeader mh) throws Exception 
	{
    	CompactMeasurementDetail md = mh.measurementDetail.get(0);
    	String assetName = CompactMeasurementDetail805FC.getNameLV1(md);
		// The asset is created with only the first organization id and the machine's name, by
		// which findAssetId finds it again; its new id is returned.
		Asset newAsset = new Asset(flukeApp.getFirstOrganizationId());
		newAsset.adminDesc = assetName;
		newAsset.create(db);
		return newAsset.assetId;						
	}
	
	/**
	 * First step of the handshake. A change on characteristic 291C while the state is
	 * StateConnected moves the state to StateReceivedSavedRequest and writes the buffer-size
	 * request to the control point.
	 */
	private class DataSavedNotificationCharacteristicChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(final Context context, final Intent intent) 
		{
			String uuidService = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).toString();
			String uuidChar = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC).toString();
			
			//check for 805FC specific
			if(uuidService.equalsIgnoreCase("B6981806-7562-11E2-B50D-00163E46F8FE")
					&& uuidChar.equalsIgnoreCase("B698291C-7562-11E2-B50D-00163E46F8FE"))
			{
	        	try
	        	{
	        		// The state is set before the write, so a second saved-data notice that
	        		// arrives while the exchange is under way is ignored.
	        		if(mDeviceState == DeviceStates.StateConnected)
	        		{
	        			mDeviceState = DeviceStates.StateReceivedSavedRequest;
	            		(mMainActivity.getService()).writeCharacteristicInt(mDeviceInfoList.get(0).getDeviceAddress(), "B6981806-7562-11E2-B50D-00163E46F8FE", "B698291A-7562-11E2-B50D-00163E46F8FE", REQUEST_BUFFER_SIZE, BluetoothGattCharacteristic.FORMAT_UINT8,0);
	               	}
	    		}catch(Exception ex){Log.d(TAG, "Exception: " + ex.getMessage());}
			}
		}
	}

	/**
	 * Moves the state forward when the service reports a write to the control point, using the
	 * written value to tell which request it was. The buffer-size write is expected to read as
	 * "80", and the download-start write as the lowercase form of REQUEST_DOWNLOAD_START.
	 */
	private class ControlPointCharacteristicWriteReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(final Context context, final Intent intent) 
		{
			String uuidService = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).toString();
			String uuidChar = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC).toString();
			
			//check for 805FC specific
			if(uuidService.equalsIgnoreCase("B6981806-7562-11E2-B50D-00163E46F8FE")
					&& uuidChar.equalsIgnoreCase("B698291A-7562-11E2-B50D-00163E46F8FE"))
			{
				String valueStr = StringUtil.byteArrayToHexString(intent.getByteArrayExtra(DeviceService.EXTRA_VALUE)); // get the data
	        	// The bytes-available notification is acted on only after this acknowledgement has
	        	// moved the state to StateRequestBufferSize.
	        	if(mDeviceState == DeviceStates.StateReceivedSavedRequest && valueStr.equals(REQUEST_BUFFER_SIZE_WRITE_RESPONSE))
	        	{
	        		mDeviceState = DeviceStates.StateRequestBufferSize;	                	
	        	}
	        	else if(mDeviceState == DeviceStates.StateReceivedBufferSize && valueStr.equals(REQUEST_DOWNLOAD_START.toLowerCase()))
	        	{
	        		mDeviceState = DeviceStates.StateRequestStartDownload;
	        	}							
			}
		}
		
	}
	
	/**
	 * Collects data packets from characteristic 291B. The first packet after the start
	 * notification moves the state to StateDownloading. Packets are appended in whatever state
	 * they arrive in.
	 */
	private class DownloadDataCharacteristicChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(final Context context, final Intent intent) 
		{
			String uuidService = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).toString();
			String uuidChar = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC).toString();
			
			//check for 805FC specific
			if(uuidService.equalsIgnoreCase("B6981806-7562-11E2-B50D-00163E46F8FE")
					&& uuidChar.equalsIgnoreCase("B698291B-7562-11E2-B50D-00163E46F8FE"))
			{									
				// handle the actual data 	
				if (mDeviceState == DeviceStates.StateReceivedStartDownload)
				{
            		mDeviceState = DeviceStates.StateDownloading;
            	}
				intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
				String dataHexString = StringUtil.byteArrayToHexString(intent.getByteArrayExtra(DeviceService.EXTRA_VALUE)); // get the data recieved

				// Appending hex text and decoding it again keeps the packets in the order they
				// arrived, with one byte for each two hex characters. For example, packets 0A and
				// 0B0C give "0A0B0C" and three bytes.
				mDownloadedHexString += dataHexString;
				mDownloadedData = StringUtil.hexStringToByteArray(mDownloadedHexString);
				
			}	
		}		
	}

	/**
	 * Handles notifications from the control point. In each state it accepts only the one
	 * notification that moves the exchange to the next step, as long as the matching earlier step
	 * has already happened.
	 */
	private class ControlPointCharacteristicChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(final Context context, final Intent intent) 
		{
			String uuidService = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).toString();
			String uuidChar = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC).toString();
			
			//check for 805FC specific
			if(uuidService.equalsIgnoreCase("B6981806-7562-11E2-B50D-00163E46F8FE")
					&& uuidChar.equalsIgnoreCase("B698291A-7562-11E2-B50D-00163E46F8FE"))
			{
	        	String receivedData = StringUtil.byteArrayToHexString(intent.getByteArrayExtra(DeviceService.EXTRA_VALUE)); // get the data recieved
	        	
	            // A full match on the bytes-available message moves the state on and asks the
	            // meter to start the download.
	            if (receivedData.equals(BYTES_AVAILABLE_NOTIFICATION))
	            {
	            	if(mDeviceState == DeviceStates.StateRequestBufferSize)
	            	{
	            		mDeviceState = DeviceStates.StateReceivedBufferSize;
	            		
	            		try
	            		{
	            			(mMainActivity.getService()).writeCharacteristicByteArray(mDeviceInfoList.get(0).getDeviceAddress(), "B6981806-7562-11E2-B50D-00163E46F8FE", "B698291A-7562-11E2-B50D-00163E46F8FE", StringUtil.hexStringToByteArray(REQUEST_DOWNLOAD_START));
	            		}
	                	catch(Exception ex){Log.d(TAG, "Exception: " + ex.getMessage());}
	            	}
	            }
	            else if (receivedData.equals(DOWNLOAD_START_NOTIFICATION))
	            {
	            	// The start notification only changes the state here; the first data packet
	            	// then moves it to StateDownloading.
	            	if(mDeviceState == DeviceStates.StateRequestStartDownload)
	            	{
	            		mDeviceState = DeviceStates.StateReceivedStartDownload;
	            	}	
	            }
	            else if (receivedData.equals(DOWNLOAD_COMPLETE_NOTIFICATION))
	            {
	            	// Download complete is accepted only after at least one data packet has put
	            	// the state in StateDownloading. It is answered with the clear-buffer command.
	            	if(mDeviceState == DeviceStates.StateDownloading)
	            	{
	            		mDeviceState = DeviceStates.StateDownloadComplete;  
	            		
	            		try
	            		{
	            			//clear the buffer
	            			(mMainActivity.getService()).writeCharacteristicInt(mDeviceInfoList.get(0).getDeviceAddress(), "B6981806-7562-11E2-B50D-00163E46F8FE", "B698291A-7562-11E2-B50D-00163E46F8FE", REQUEST_CLEAR_BUFFER, BluetoothGattCharacteristic.FORMAT_UINT8,0);
	            		}
	                	catch(Exception ex){Log.d(TAG, "Exception: " + ex.getMessage());}
	            	}
	            }
	            else if (receivedData.equals(BUFFER_CLEAR_COMPLETE_NOTIFICATION))
	            {
	            	// The last step: the buffer clear is confirmed, so the exchange is over.
	            	if(mDeviceState == DeviceStates.StateDownloadComplete)
	            	{
	        			try
	        			{
	        				// The state is reset before the upload, so a new saved-data notice can
	        				// start the next exchange even if the upload below throws.
	        				mDeviceState = DeviceStates.StateConnected;
	    		    		// In camera preview a picture is taken first and uploaded along with
	    		    		// the measurement; otherwise only the measurement is uploaded.
	    		    		if(mCapture.isCameraPreview())
	    		            {
	    		        		mCapture.getCaptureCamera().takePictureAndUpload();
	    		            }
	    		            else
	    		            {
	    		            	mCapture.uploadMeasurement();    
	    		            }
	        			}
						catch(Exception ex){Log.d(TAG, "Exception: " + ex.getMessage());}
	            	}
	            }        	
			}
			
		}
		
	}

}
