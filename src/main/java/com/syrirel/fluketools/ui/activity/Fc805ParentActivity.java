package com.syrirel.fluketools.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.syrirel.device.flukeDevices.Fluke805Device;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.fluketools.ui.views.FC805CaptureView;
import com.syrirel.util.FC805ViewUtil;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Base for 805 screens. It reads the device from the intent. A disconnect dialog is shown at
 * creation if the connection state is already in the listed set, and again on a matching error
 * broadcast.
 */
public abstract class Fc805ParentActivity extends BroadcastReceiverActivity {
    
    /**
     * For logging messages for this class
     */
    private static String TAG = Fc805ParentActivity.class.getSimpleName();
    protected Fluke805Device mDeviceInfo;
    /**
     * whether the tool runs the work-order-enabled firmware version 2
     */
    
    protected boolean mIs805WoV2;
    
    /**
     * the dialog used to display errors to user
     */
    private CustomDialogFragment mCustomDialogFragment;
    
    /**
     * OnClickListener that dismisses the error dialog and returns to FragmentSwitcherActivity.
     */
    public final View.OnClickListener errorComponentListener = new View.OnClickListener() {
        public void onClick(View v) {
            
            if (mCustomDialogFragment != null) {
                mCustomDialogFragment.dismiss();
            }
            
            // CLEAR_TOP with SINGLE_TOP returns to an existing FragmentSwitcherActivity.
            // Activities above it, including this one, are finished, and the intent goes to its
            // onNewIntent instead of creating a new instance.
            Intent intent = new Intent(Fc805ParentActivity.this, FragmentSwitcherActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    };
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mIsFragmentSwitcherActivity = true;
        
        //get device info from calling intent
        mDeviceInfo = getIntent().getParcelableExtra(FC805CaptureView.FC_805_DEVICE_INFO);
        
        // The device info extra is required. isToolDisconnected dereferences it.
        mIs805WoV2 = FC805ViewUtil.workOrderEnabledFirmwareVersion_2(mDeviceInfo);
        
        //show dialog if tool is disconnected
        try {
            if (isToolDisconnected()) {
                showToolDisconnectDialog();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "threw an exception trying to get the connection state for " + mDeviceInfo.getDeviceAddress(), e);
        }
        
        //register for device disconnect errors
        addReceiverForRegistration(new DeviceConnectionErrorReceiver(), DeviceService.ACTION_ERROR);
        
    }
    
    /**
     * Checks whether the tool is disconnected or in error state
     *
     * @return Whether the tool is disconnected
     * @throws RemoteException The remote exception thrown from communication between activity and
     *                         service.
     */
    private boolean isToolDisconnected() throws RemoteException {
        int connectionState = mDeviceInfo.getDeviceService().getConnectionState(
                mDeviceInfo.getDeviceAddress());
        
        //Check is state is in error state or disconnected state
        int[] connectedStates = new int[]{0, 3, 261};
        // True when the reported state is one of the three listed values.
        return ArrayUtils.contains(connectedStates, connectionState);
    }
    
    /**
     * Shows the dialog that displays the tool error message
     */
    private void showToolDisconnectDialog() {
        final CustomDialogFragment.DialogType dialogType = CustomDialogFragment.DialogType.ERROR_INFO;
        final String titleStr = getString(R.string.connection_error);
        mCustomDialogFragment =
                new CustomDialogFragment(titleStr, getString(R.string.tool_disconnect_msg), getString(R.string.ok),
                        null, dialogType, errorComponentListener, null, false);
        // Each call creates a new fragment and replaces the field. errorComponentListener
        // dismisses only the most recent one.
        mCustomDialogFragment.show(getSupportFragmentManager(), "error_dialog");
    }
    
    
    /**
     * BroadcastReceiver to receive any device disconnection error messages
     */
    public class DeviceConnectionErrorReceiver extends BroadcastReceiver {
        
        /**
         * {@inheritDoc}
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            
            
            // Defaults to 0 when the code is absent, which is not in the listed set.
            int intErrorCode = intent.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 0);
            String errorDevice = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            
            //Error codes to check for for disconnect
            int[] connectedErrors = new int[]{122, 104, 102};
            
            // Broadcasts for other devices are ignored. Addresses are compared case-insensitively.
            if (errorDevice.equalsIgnoreCase(mDeviceInfo.getDeviceAddress())
                    && ArrayUtils.contains(connectedErrors, intErrorCode)) {
                
                //Only show dialog if the connection error call came from the device used for this activity.
                showToolDisconnectDialog();
            }
        }
    }
}
