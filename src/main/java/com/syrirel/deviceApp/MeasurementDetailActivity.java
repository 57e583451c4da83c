/*
 * Captures readings from connected meters into the current measurement group, saves the group to
 * the local database and hands the saved group on to a fresh instance of the same screen. On
 * creation it binds to the device service and keeps the command interface in mService while
 * connected. Two broadcast receivers drive capture: a capture-button event pulls the device's last
 * reading, and a new thermal image file fills the imager header. Both end in uploadMeasurements,
 * which stamps ids and dates and starts a background task. That task writes the groups, requests a
 * sync and relaunches the screen with the group stored in a locked file.
 */
package com.syrirel.deviceApp;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementGroup;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.InsulationMeasurementDetail;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.Fluke1587InsulationReading;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.ArrayUtils;

public class MeasurementDetailActivity extends MeasurementHistoryDetailActivity {

    protected final String TAG = MeasurementDetailActivity.class.getSimpleName();

    protected DeviceServiceConnection mConnection;
    protected IFlukeDeviceCommand mService;

    protected static final String UPLOADING_DATA_DIALOG = "uploading_data_dialog";
    /**
     * Name passed to FileUtils to get the external-storage file that holds the saved group list;
     * the relaunched screen is told only this file's name.
     */
    public static final String FILE_MEASUREMENT_GROUP = MeasurementDetailActivity.class.getName() + ".FILE_MEASUREMENT_GROUP";

    /**
     * Key of the device list read in onCreate and forwarded unchanged to the relaunched screen.
     */
    public static final String EXTRA_DEVICE_LIST = "device_list";
    
    public static final String EXTRA_CAPTURED_DEVICES = "current_captured_devices";
    public static final String EXTRA_THREE_PHASE_DEVICES = "ThreePhaseDevices";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding completes asynchronously, so mService stays null until onServiceConnected runs;
        // the capture receiver calls through it and depends on the connection having arrived
        // first.
        initService();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Set up device list
        mDeviceList = getIntent().getParcelableArrayListExtra(EXTRA_DEVICE_LIST);

        // Sets the base activity's capture-flow flag on every creation, including the relaunch
        // done after a save.
        mIsCaptureFlow = true;
    }

    private void initService() {
        mConnection = new DeviceServiceConnection();
        Intent intent = new Intent(this, FlukeDeviceService.class);

        // BIND_AUTO_CREATE starts the service if it is not running; the returned flag only reports
        // whether the bind request was accepted and is just logged.
        boolean ret = bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        Log.d(TAG, "initService() bound with " + ret);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
        // Pairs the bind made in onCreate with one unbind when the screen is destroyed.
        releaseService();
    }

    private void releaseService() {
        unbindService(mConnection);
        // onServiceDisconnected is not called for an explicit unbind, so mService keeps its last
        // value after this.
        mConnection = null;
        Log.d(TAG, "releaseService() unbound.");
    }

    @Override
    protected void registerReceivers() {
        // Keeps the base class receivers and adds the two capture receivers, each tied to the
        // device service action it listens for.
        super.registerReceivers();

        addReceiverForRegistration(new ThermalImageFileReceiver(), FlukeDeviceService.ACTION_NEW_THERMAL_IMAGER_FILE);
        addReceiverForRegistration(new CaptureButtonReceiver(), FlukeDeviceService.ACTION_CAPTURE_BUTTON);
    }

    

//==================================================================================================
// Upload Measurement Group
//==================================================================================================
    private void uploadMeasurements(boolean isInsulationData, String headerId) {
    	// Expects at least one group in mMeasurementGroup; only the first group is restamped,
    	// while the task later saves every group in the list. Each call draws a new group id, so
    	// two captures yield two distinct groups.
    	mMeasurementGroup.get(0).measGroupId = UUID.randomUUID().toString();
    	// A None flag is what makes the background task choose create instead of update for this
    	// group.
    	mMeasurementGroup.get(0).dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal();

    	for(CompactMeasurementHeader header : mMeasurementGroup.get(0).measurementHeader){
    		header.measGroupId = mMeasurementGroup.get(0).measGroupId;
    		// The passed id is reused only for the header whose insulation detail already carries
    		// it, which keeps header and detail linked. For example, after a 1587 capture with id
    		// X, the header holding that detail gets X and every other header gets a new random
    		// id.
    		if(headerId != null && header.insulationMeasurementDetail != null
    				&& headerId.equals(header.insulationMeasurementDetail.measHeaderId)) {
    			header.measHeaderId = headerId;
    		}else {
    			header.measHeaderId = UUID.randomUUID().toString();
    		}
    		// Each header is stamped with the current GMT time in milliseconds at upload, not with
    		// the time the reading was taken.
    		header.captureDate = TimeUtil.getGMTTimeInMillis();
    		
    		// Plain measurement details are linked to their header with fresh ids;
    		// insulation data keeps its own detail.
    		if(!isInsulationData) {
    			if(header.measurementDetail != null) {
    				for(CompactMeasurementDetail detail : header.measurementDetail){
    					// Header ids are UUID strings from the branch above, so UUID.fromString
    					// can parse them; each detail also gets its own new id.
    					detail.measHeaderId = UUID.fromString(header.measHeaderId);
    					detail.measDetailId = UUID.randomUUID();
    				}
    			}
    		}
    	}

    	// The task is given the application object and opens the database through its application
    	// context, not through this activity.
    	UploadMeasurementAsyncTask asyncTask =  new UploadMeasurementAsyncTask(getFlukeApplication());
        asyncTask.execute();
    }
//==================================================================================================
// Thermal Imager Measurement
//==================================================================================================
    private CompactMeasurementHeader getThermalImagerHeader() {

        // Returns the first header whose type id equals either of the two fixed imager type ids,
        // or null when none match.
        for(CompactMeasurementHeader header : mMeasurementGroup.get(0).measurementHeader) {
            if(header.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B") ||
                    header.measTypeId.equals("C70027PQ-BC55-11E2-9678-15B654818C3B")) {
                return header;
            }
        }
        return null;
    }

//==================================================================================================
// Device Service Connection
//==================================================================================================
    private class DeviceServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder boundService) {
            // asInterface returns the local implementation when the service runs in this process,
            // and a binder proxy otherwise.
            mService = IFlukeDeviceCommand.Stub.asInterface((IBinder) boundService);

            Log.d(TAG, "onServiceConnected() connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called only when the service connection is lost unexpectedly; mService stays null
            // until the system reconnects.
            mService = null;

            Log.d(TAG, "onServiceDisconnected() disconnected");
        }
    }

//==================================================================================================
// Upload Measurements AsyncTask
//==================================================================================================
    private class UploadMeasurementAsyncTask extends AsyncTask<Void, Void, Exception> {

        private FlukeApplication mFlukeApp;

        public UploadMeasurementAsyncTask(FlukeApplication flukeApp) {
            mFlukeApp = flukeApp;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so the wait dialog is up before
            // any database write starts.
            startWaitDialog(R.string.uploading_data);
        }

        @Override
        protected Exception doInBackground(Void... params) {
        	Exception exReturn = null;
        	
        	try {
	            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mFlukeApp.getApplicationContext()).getWritableDatabase();
	            // Each group is inserted if its dirty flag is None and updated otherwise; the
	            // first group, restamped by uploadMeasurements, always takes the insert path.
	            for(CompactMeasurementGroup group : mMeasurementGroup) {
	            	if(group.getDirtyFlag().equals(NetworkManagedObject.DirtyFlag.None)) {
	            		group.create(db);
	            	}else {
	            		group.update(db);
	            	}
	            }
	            
	            // Request a synchronization.
	            mFlukeApp.requestSync();
        	} catch (Exception ex) {
        		Log.e(TAG, "threw an exception attempting to upload the capture data", ex);
        		// Any exception, including one thrown partway through the loop, is handed to
        		// onPostExecute instead of escaping on the worker thread.
        		exReturn = ex;
        	}
            
        	return exReturn;
        }

        @Override
        protected void onPostExecute(Exception ex) {
            // The wait dialog is dismissed first so either outcome replaces it.
            dismissWaitDialog();
            
            // On failure only the error dialog is shown; the screen stays open with the group
            // still in memory.
            if(ex != null) { // We've hit a snag
            	DialogFragment newFragment = new AlertDialogFragment(R.string.data_upload_error,
            															ex.getMessage());
            	Log.d(TAG, "In onPostExecute, error: " + ex.getMessage());
            	
            	FragmentManager fm = getFragmentManager();
            	
            	if (fm != null) {
            		newFragment.show(fm, "error_dialog");
            	}
            	
            } else { // The capture data was saved.
            	// Serialize the measurement data to a locked file.
                File measGroupFile = FileUtils.getFileFromExternalStorage(FILE_MEASUREMENT_GROUP);
                
                // The file is written only after the database save succeeded; if writing fails,
                // the error dialog is shown and the screen neither relaunches nor finishes.
                try {
                	((FlukeApplication) getApplication()).writeManagedObjectListToLockedFile(measGroupFile, mMeasurementGroup);
                }catch(Exception ex2) {
                	Log.e(TAG, "threw an exception writing the measurement group list to file "
                			+ measGroupFile.getAbsolutePath(), ex2);
                	DialogFragment errorFragment = new AlertDialogFragment(R.string.data_upload_error,
                															ex2.getMessage());
                	FragmentManager errorFm = getFragmentManager();
                	if (errorFm != null) {
                		errorFragment.show(errorFm, "error_dialog");
                	}
                	return;
                }
                
                // The group itself travels through the locked file, not the intent; the intent
                // carries only the file name, the device list and three flags.
                Intent intent = new Intent();
                intent.putExtra("Capture", true);
                intent.putExtra("measurement_group", measGroupFile.getName());
                intent.putExtra("is_not_from_downloadlogs", true);
                intent.putParcelableArrayListExtra(EXTRA_DEVICE_LIST, mDeviceList);
                intent.setClass(MeasurementDetailActivity.this, MeasurementDetailActivity.class);
                startActivity(intent);

                // Clear the in-memory measurement group list
                mMeasurementGroup = new ArrayList<CompactMeasurementGroup>();
                // Finishing right after startActivity replaces this screen with the relaunched
                // one; the list is emptied first so this instance no longer holds the saved
                // groups.
                finish();
            }
        }
    }

//==================================================================================================
// Broadcase Recevier Classes
//==================================================================================================
    /**
     * When a thermal image is created, process and upload.
     */
    private class ThermalImageFileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            FlukeApplication flukeApp = getFlukeApplication();
            IS2File thermalImagerFile = (IS2File) intent.getParcelableExtra(FlukeDeviceService.EXTRA_THERMAL_IMAGER_FILE);

            // Only files whose upper-cased extension appears in STANDARD_IMAGE_EXTENSIONS are
            // handled; for a path ending in ".jpg" the lookup uses "JPG", and other files are
            // ignored.
            if(Constants.STANDARD_IMAGE_EXTENSIONS.contains(FilenameUtils.getExtension(thermalImagerFile.getFullPath().toUpperCase()))) {
            CompactMeasurementHeader imagerHeader = getThermalImagerHeader();
            // Without an imager header in the group there is nothing to attach the image to, so
            // the broadcast is dropped.
            if(imagerHeader == null) {
                return;
            }

            // The stored file reference joins the first user id and the file's base name with the
            // platform separator; for example, user 42 and local file /sd/x/img1.jpg give
            // 42/img1.jpg, while the full local path is kept as the file location.
            imagerHeader.measurementDetail.get(0).setMeasFile(flukeApp.getFirstUserId() + File.separator + new File(thermalImagerFile.getLocalFileName()).getName());
            imagerHeader.measurementDetail.get(0).setMeasFileLocation(thermalImagerFile.getLocalFileName());

            // Only the first detail of the imager header receives the image, and both the data
            // upload and the file upload go through that detail.
            imagerHeader.measurementDetail.get(0).uploadImagerData(flukeApp, thermalImagerFile, null,
                    UploadFiles.ACTION_UPLOAD_ERROR);

            imagerHeader.measurementDetail.get(0).uploadImagerFiles(flukeApp, thermalImagerFile.getLocalFileName(), 
                    null, UploadFiles.ACTION_UPLOAD_ERROR);
            
                    // The group is then saved as a plain capture, so all headers and details get
                    // fresh ids.
                    uploadMeasurements(false,null);
          }
        }
    }

    private class CaptureButtonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
            	String deviceAddress = intent.getStringExtra(FlukeDeviceService.EXTRA_DEVICE_ADDRESS);
            	DeviceInfo deviceInfo = getDeviceInfo(deviceAddress);
            	
                // A capture from a device with no header in the current group is ignored.
                CompactMeasurementHeader header = CompactMeasurementGroup.getHeaderFromDeviceAddress(mMeasurementGroup, deviceAddress);
                if (header != null) {
                	// The insulation path needs the beaker feature toggle on and a known device
                	// reported by the service as a 1587FC. Any other combination, including an
                	// unknown address, takes the raw-data path.
                	if(FeatureToggleManager.getInstance(getContext()).isBeakerSupportEnabled() && deviceInfo != null && deviceInfo.is1587FC(mService)) {
	                	byte[] measurementData = mService.getLastMeasurement(deviceAddress);
	                	// The first 8 bytes of the last measurement are skipped before parsing;
	                	// for example, a 20-byte buffer yields bytes 8 to 19, 12 bytes in all. The
	                	// reading is timestamped with the current GMT time.
	                	Fluke1587InsulationReading insulationData = new Fluke1587InsulationReading(ArrayUtils.subarray(measurementData, 8, measurementData.length), TimeUtil.getGMTTimeInMillis());
	                	// This id is given to the insulation detail and passed to
	                	// uploadMeasurements, which assigns it to the header holding this detail
	                	// so the two stay linked.
	                	String measHeaderId = UUID.randomUUID().toString();
	                	InsulationMeasurementDetail insulationDetail = new InsulationMeasurementDetail(insulationData, measHeaderId, null,null);
	                	
	                	if(insulationDetail != null) {
		                	header.insulationMeasurementDetail = insulationDetail;;
		                	uploadMeasurements(true, measHeaderId);
	                	}
                	}else {
	                	byte[] measurementData = mService.getLastMeasurement(deviceAddress);
	                    // Replaces the header's whole detail list with details parsed from the raw
	                    // bytes under a fixed type id.
	                    header.measurementDetail = CompactMeasurementDetail.fromRawData("B698290F-7562-11E2-B50D-00163E46F8FE", measurementData);
	                    uploadMeasurements(false,null);
                	}
                }
            } catch(RemoteException rex) {
                // Remote call failures are only reported to Crashlytics; nothing is saved and no
                // message is shown.
                Crashlytics.logException(rex);
            }
        }
    }
}
