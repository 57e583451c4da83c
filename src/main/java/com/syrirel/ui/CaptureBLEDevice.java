/*
 * Shared base for capture panels that show one or more Bluetooth LE devices. It holds the
 * DeviceInfo list shown in a panel, builds the panel's title bar and reacts to device-service
 * broadcasts. registerReceivers attaches four receivers. Each one looks up the DeviceInfo for the
 * broadcast's device address, finds that device's capture layout and passes the work to the
 * CaptureBLEDevice stored in the layout's tag, which need not be this instance. Subclasses supply
 * showNoDataStates, which the retry and retry-failure paths call.
 */
package com.syrirel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.device.DeviceInfo;
import com.syrirel.deviceApp.DeviceLoggingActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CaptureFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService.FlukeLiveUpdateServiceContract;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.ViewUtils;

import java.util.List;

public abstract class CaptureBLEDevice extends CaptureDevice {
    public static final String TAG = CaptureBLEDevice.class.getSimpleName();
    /**
     * Intent extra key under which LoggingInitiateListener passes the panel's DeviceInfo to the
     * logging activity.
     */
    public static final String EXTRA_CURRENT_DEVICE = "CurrentDevice";
    /**
     * One entry per device shown in this panel, in title-bar order. populateTitleBar reads element
     * 0 and the size, so it expects a non-empty list.
     */
    protected List<DeviceInfo> mDeviceInfoList;

    public CaptureBLEDevice(Capture capture, CaptureFragment fragment, IFlukeFragmentActivity activity, List<DeviceInfo> deviceInfo)  {
        super(capture, fragment, activity);
        mDeviceInfoList = deviceInfo;
    }

    /**
     * Each receiver is registered through the fragment with the fragment's context, one per
     * service action: error, reconnect failed, retry reconnect and characteristic read.
     */
    public void registerReceivers() {
        mFragment.registerAndAddReceiver(mFragment.getContext(), new ErrorReceiver(), DeviceService.ACTION_ERROR);
        mFragment.registerAndAddReceiver(mFragment.getContext(), new RetryFailedReceiver(), DeviceService.ACTION_RECONNECT_FAILED);
        mFragment.registerAndAddReceiver(mFragment.getContext(), new RetryReceiver(), DeviceService.ACTION_RETRY_RECONNECT);
        mFragment.registerAndAddReceiver(mFragment.getContext(), new DeviceNameChangeReceiver(), DeviceService.ACTION_CHARACTERISTIC_READ);
    }
    public List<DeviceInfo> getDeviceInfoList() {
        return mDeviceInfoList;
    }

    /**
     * Recovers the device list from a capture layout's tag. It returns null when the tag is not a
     * CaptureBLEDevice, which includes a layout with no tag.
     */
    public static List<DeviceInfo> getDeviceInfoListFromLayout(View captureLayout) {
        Object obj = captureLayout.getTag();
        if (obj instanceof CaptureBLEDevice) {
            return ((CaptureBLEDevice) obj).getDeviceInfoList();
        }

        return null;
    }
    /**
     * The icon is chosen in priority order: the clamp image when the feature toggle is on and a
     * listed device name appears in the titles. Otherwise the image is set only when the first
     * device implements the live-update contract. If neither applies, the icon is left as it is.
     */
    protected void populateTitleBar(View titleBar) {
        TextView deviceNameText = (TextView)titleBar.findViewById(R.id.device_name);
        String deviceNames = getDeviceDisplayInfo(mDeviceInfoList);
        ImageView deviceIcon = (ImageView) titleBar.findViewById(R.id.device_image);
        if (FeatureToggleManager.getInstance(mFragment.getContext()).isZULUSupportEnabled() && isZuluDeviceCaptured(deviceNames)) {
            deviceIcon.setPadding(0, 0, ViewUtils.convertToPx(mFragment.getContext(), 10), 0);
            deviceIcon.setImageResource(R.drawable.clamp);
        }
        else if (mDeviceInfoList.get(0) instanceof FlukeLiveUpdateServiceContract) {
            deviceIcon.setImageResource(R.drawable.hudson_icon);
        }
        // One text line per device, matching the newline-joined string built by
        // getDeviceDisplayInfo.
        deviceNameText.setLines(mDeviceInfoList.size());
        deviceNameText.setText(deviceNames);
    }
    /**
     * Substring test against the whole joined title text, so a listed name that appears anywhere
     * in any device's line counts as a match.
     */
    private boolean isZuluDeviceCaptured(String deviceNames){
        List<String> zluuDeviceList = DeviceInfo.getZuluDeviceNames();
        for(String deviceName: zluuDeviceList){
            if(deviceNames.contains(deviceName)){
                return true;
            }
        }
        return false;
    }
    protected abstract void showNoDataStates(View captureLayout);
    /**
     * Shows the no-data state. For a single-device panel it also closes the device after 3000 ms,
     * while multi-device panels stay open showing no data.
     */
    private void retryFailed(View captureLayout) {
        showNoDataStates(captureLayout);
        if (mDeviceInfoList.size() == 1) {
            // The Handler binds to the calling thread's looper, which is the receiver's onReceive
            // thread here.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    close(false);
                }
            }, 3000);
        }
    }

    /**
     * Returns false when the error is left to the caller. Codes 122, 112 and 109, and any code on
     * a model containing the 805 string, are only acted on when the model is 805 and the code is
     * 104. For example, code 109 on any model returns false, and code 104 on an 805 closes the
     * panel. Any other code on a non-805 model closes the device and removes its panel. Either
     * removal leaves the method returning true.
     */
    protected boolean handleError(Context context, View captureLayout, int errCode, String errorMessage,  DeviceInfo deviceInfo) {
        boolean handled = true;
        Log.e(TAG,"device address = " +deviceInfo.getDeviceAddress()+" errCode = "+ errCode+" error message = "+errorMessage);
        if (errCode == 122 || errCode == 112 || errCode == 109 || (deviceInfo.getModelNumber().contains(context.getResources().getString(R.string.device_name_805)))) {
            if (deviceInfo.getModelNumber().contains(context.getResources().getString(R.string.device_name_805)) && (errCode == 104)) {
                close(false);
                ViewGroup deviceLayout = mCapture.getDeviceLayout();
                deviceLayout.removeView(captureLayout);
                // When the last capture panel is removed, the activity returns to the discovery
                // view.
                if (deviceLayout.getChildCount() == 0) {
                    mMainActivity.switchToDiscoveryView();
                }
            } else {
                handled = false;
            }
        } else {
            close(false);
            ViewGroup deviceLayout = mCapture.getDeviceLayout();
            deviceLayout.removeView(captureLayout);
            if (deviceLayout.getChildCount() == 0) {
                mMainActivity.switchToDiscoveryView();
            }
        }
        return handled;
    }

    /**
     * Joins one "name  #id" entry per device with newlines and no trailing newline. For example,
     * devices A with id 3 and B with id 7 give "A  #3\nB  #7". An empty list gives "".
     */
    private static String getDeviceDisplayInfo(List<DeviceInfo> deviceInfoList) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < deviceInfoList.size(); i++) {
            DeviceInfo deviceInfo = deviceInfoList.get(i);
            final String title = String.format("%s  #%d", deviceInfo.getDeviceName(), deviceInfo.getDeviceId());
            sb.append(title);
            if (i < (deviceInfoList.size() - 1)) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Marks the device as having no data before dispatching, then lets the panel that owns the
     * device's layout decide through handleError. An unknown address is ignored.
     */
    private class ErrorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            int errCode = intent.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 0);
            String errorMessage = intent.getStringExtra(DeviceService.EXTRA_ERROR_MESSAGE);
            DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);
            if (deviceInfo == null) {
                return;
            }
            deviceInfo.setNoData(true);

            // The layout's tag is cast to CaptureBLEDevice, so the layout registered for this
            // address is expected to carry one.
            View captureLayout = mCapture.getDeviceCaptureLayout(deviceInfo.getDeviceAddress());
            if (captureLayout != null) {
                CaptureBLEDevice captureDevice = (CaptureBLEDevice) captureLayout.getTag();
                captureDevice.handleError(context, captureLayout, errCode, errorMessage, deviceInfo);
            }
        }
    }

    /**
     * On a retry notice it marks the device as having no data and refreshes its panel's no-data
     * state. The retries-left count is read but not used further.
     */
    private class RetryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            int retriesRemaining = intent.getIntExtra(DeviceService.EXTRA_RETRIES_LEFT, 0);
            DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);
            if (deviceInfo != null) {
                deviceInfo.setNoData(true);
                ViewGroup captureLayout = mCapture.getDeviceCaptureLayout(deviceAddress);
                if (captureLayout != null) {
                    CaptureBLEDevice captureDevice = (CaptureBLEDevice) captureLayout.getTag();
                    captureDevice.showNoDataStates(captureLayout);
                }
            }
        }
    }

    /**
     * After reconnection gives up, it marks the device as having no data and lets the owning panel
     * run retryFailed, which may close a single-device panel.
     */
    private class RetryFailedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);
            if (deviceInfo != null) {
                View captureLayout = mCapture.getDeviceCaptureLayout(deviceAddress);
                deviceInfo.setNoData(true);
                if (captureLayout != null) {
                    CaptureBLEDevice captureDevice = (CaptureBLEDevice) captureLayout.getTag();
                    captureDevice.retryFailed(captureLayout);
                }
            }
        }
    }

    private class DeviceNameChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent ) {
            String service = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            String characteristic = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);

            // Only one fixed service and characteristic UUID pair is handled. Reads of any other
            // characteristic are ignored.
            if (service.equalsIgnoreCase("B6981801-7562-11E2-B50D-00163E46F8FE") &&
                    characteristic.equalsIgnoreCase("B6982903-7562-11E2-B50D-00163E46F8FE")) {

                String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
                DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);
                byte[] value = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);

                if (deviceInfo != null && value.length > 0) {
                    // The bytes are decoded with the platform default charset, and the whole value
                    // becomes the new name.
                    String name = new String(value);
                    Log.d(TAG, "Setting device name to: " + name);
                    deviceInfo.setDeviceName(name);
                }

                // The title bar is rebuilt for a known device even when the value was empty and
                // the name did not change.
                if (deviceInfo != null) {
                    ViewGroup captureLayout = mCapture.getDeviceCaptureLayout(deviceInfo.getDeviceAddress());
                    if (captureLayout != null) {
                        CaptureBLEDevice captureDevice = (CaptureBLEDevice) captureLayout.getTag();
                        View titleBar = (View)captureLayout.findViewById(R.id.title_layout);
                        captureDevice.populateTitleBar(titleBar);
                    }
                }
            }
        }
    }
    /**
     * Click handler that opens the logging activity for the one device given at construction.
     */
    protected class LoggingInitiateListener implements View.OnClickListener {
        private DeviceInfo mDeviceInfo;
        public LoggingInitiateListener(DeviceInfo deviceInfo) {
            mDeviceInfo = deviceInfo;
        }
        public void onClick(View view) {
            Intent intent = new Intent(mFragment.getActivity(), DeviceLoggingActivity.class);
            intent.putExtra(EXTRA_CURRENT_DEVICE, mDeviceInfo);
            mFragment.startActivity(intent);
        }
    }
}
