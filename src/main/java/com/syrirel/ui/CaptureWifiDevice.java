/*
 * Base for capture views of instruments that connect over Wi-Fi, reacting to the service's Wi-Fi
 * broadcasts for the instrument whose name a subclass supplies. registerReceivers adds one
 * receiver for the connect, disconnect, ready, access-point and error actions, and it passes each
 * event for this instrument to showWifiInstrumentState. A ready event for any other instrument, or
 * for one with no name, instead switches the activity back to device discovery. removeViewLayout
 * swaps the measurements for a progress bar and, after a delay, drops this view and re-evaluates
 * the record button and whether any capture views remain.
 */
package com.syrirel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CaptureFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.FlukeDeviceService;

public abstract class CaptureWifiDevice extends CaptureDevice {
    private static final String TAG = Capture173x.class.getSimpleName();
    /**
     * Delay in milliseconds (5 seconds) between showing the progress bar and removing the view.
     */
    private static final int CLOSE_DELAY = 5 * 1000;

    public CaptureWifiDevice(Capture capture, CaptureFragment fragment, IFlukeFragmentActivity mainActivity) {
        super(capture, fragment, mainActivity);
    }

    @Override
    public void registerReceivers(){
        super.registerReceivers();
        mFragment.addReceiverForRegistration(new WifiConnectivityReceiver(), new String[]{
                FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED,
                FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED,
                FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY,
                FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT,
                FlukeDeviceService.ACTION_WIFI_INSTRUMENT_ERROR,
                FlukeDeviceService.ACTION_ARON_WIFI_INSTRUMENT_CONNECTED});

    }

    protected void removeViewLayout(View layout) {
        showNoData(layout);
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread after CLOSE_DELAY, so the device list and child count are
                // read at removal time, not when the removal was requested.
                mCapture.getDeviceLayout().removeView(getDeviceLayout());
                // Recording stays enabled if any device is captured, unless the only captured
                // device is there while is805Connected is true, or if the camera preview is on, or
                // a scope meter is connected. For example, one captured device with is805Connected
                // true and no camera or scope meter disables the button.
                mFragment.enableRecordButton((!mMainActivity.getCapturedDeviceList().isEmpty() && !(mMainActivity.getCapturedDeviceList().size() ==1 && mFragment.is805Connected()))
                        || mMainActivity.getCameraPreview()
                        || mFragment.isScopeMeterConnected);
                // Once the last capture view is gone, the user is sent back to discovery.
                if (mCapture.getDeviceLayout().getChildCount() == 0) {
                    mMainActivity.switchToDiscoveryView();
                }
            }
        }, CLOSE_DELAY);
    }

    @Override
    public void showNoData(View layout){
        layout.findViewById(R.id.measurement_frame).setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
    }

    protected void showData(View layout){
        layout.findViewById(R.id.measurement_frame).setVisibility(View.VISIBLE);;
        layout.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
    }

    abstract ViewGroup getDeviceLayout();
    abstract void showWifiInstrumentState(String action, String instrumentName, String instrumentInfo, String toolType, String fwVersion, String error);
    abstract String getName();

    private class WifiConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String name = intent.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME);
            String error = intent.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_ERROR);
            String instrumentInfo = intent.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_INFO);
            String fwVersion = intent.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_FW_VERSION);
            String toolType = intent.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_DEVICETYPE);

            // Events are matched by instrument name; a null name never matches and falls through
            // to the ready check.
            if (name != null && name.equals(getName())) {
                showWifiInstrumentState(action, name, instrumentInfo, toolType, fwVersion, error);
            } else if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY)) {
                mMainActivity.switchToDiscoveryView();
                Log.v(TAG, "Received event '" + action + "' for different instrument. Current instrument: " + getName() + " instrument name " + name);
            }
        }
    }

}
