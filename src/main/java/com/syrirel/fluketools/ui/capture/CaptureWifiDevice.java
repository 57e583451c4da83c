/*
 * Abstract base for capture entries of Wi-Fi instruments, which subclasses complete with a name, a
 * layout and a state handler. On top of the base receivers it registers one broadcast receiver for
 * the service's Wi-Fi instrument actions; broadcasts naming this instrument go to
 * showWifiInstrumentState, and a READY broadcast for any other instrument switches to the
 * discovery view. removeViewLayout first shows the progress state, then drops the subclass layout
 * after a delay, re-evaluates the record button and returns to discovery once no device layouts
 * remain.
 */
package com.syrirel.fluketools.ui.capture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;

public abstract class CaptureWifiDevice extends CaptureDevice {
    private static final String TAG = "Capture173x";

    /**
     * Delay in milliseconds (five seconds) between showing the progress state and removing the
     * layout in removeViewLayout.
     */
    private static final int CLOSE_DELAY = 5000;

    public CaptureWifiDevice(Capture capture, CaptureFragment fragment,
                             IFlukeFragmentActivity mainActivity) {
        super(capture, fragment, mainActivity);
    }

    public abstract String getName();

    /**
     * The view that removeViewLayout removes from the shared capture layout, which can differ from
     * the view passed to that method.
     */
    abstract ViewGroup getDeviceLayout();

    @Override
    public void registerReceivers() {
        super.registerReceivers();
        // Registration goes through the fragment, and the receiver listens for every action in
        // this array at once; which one arrived is passed on unchanged as the action argument.
        mFragment.addReceiverForRegistration(new WifiConnectivityReceiver(),
                new String[]{FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED,
                FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED,
                FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY,
                FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT,
                FlukeDeviceService.ACTION_WIFI_INSTRUMENT_ERROR,
                FlukeDeviceService.ACTION_ARON_WIFI_INSTRUMENT_CONNECTED});
    }

    /**
     * Called only for broadcasts whose instrument-name extra equals getName(); any extra may be
     * null if the broadcast omits it.
     */
    abstract void showWifiInstrumentState(final String action,
                                          final String instrumentName, final String info,
                                          final String deviceType, final String firmwareVersion,
                                          final String error);

    /**
     * Remove this device's layout from the capture layout after a delay.
     *
     * @param deviceLayout device layout
     */
    protected void removeViewLayout(final View deviceLayout) {
        showNoData(deviceLayout);
        deviceLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCapture.getDeviceLayout().removeView(getDeviceLayout());
                // Recording stays possible if some device is still captured, unless that device is
                // the only one and the 805 is connected, or if the camera preview or a scope meter
                // is active. Example: one captured device, is805Connected true, no preview and no
                // scope meter gives false, so the button is disabled.
                mCaptureFragment.enableRecordButton(((!mMainActivity.getCapturedDeviceList().isEmpty()) &&
                        (!((mMainActivity.getCapturedDeviceList().size() == 1) && mCaptureFragment.is805Connected()))) ||
                        mMainActivity.getCameraPreview() || mCaptureFragment.mIsScopeMeterConnected);

                // Checked after the removal, so the last closing device sends the user back to
                // discovery.
                if (mCapture.getDeviceLayout().getChildCount() == 0) {
                    mMainActivity.switchToDiscoveryView();
                }
            }
        }, CLOSE_DELAY);
    }

    @Override
    public void showNoData(final View captureLayout) {
        captureLayout.findViewById(R.id.measurement_frame).setVisibility(View.INVISIBLE);
        captureLayout.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);


    }

    /**
     * Exact inverse of showNoData: the measurement frame becomes visible and the progress bar is
     * hidden.
     */
    protected void showData(final View captureLayout) {
        captureLayout.findViewById(R.id.measurement_frame).setVisibility(View.VISIBLE);
        captureLayout.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
    }

    private class WifiConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final String instrumentName =
                    intent.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME);
            final String error =
                    intent.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_ERROR);
            final String info =
                    intent.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_INFO);
            final String firmwareVersion =
                    intent.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_FW_VERSION);
            final String deviceType =
                    intent.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_DEVICETYPE);
            // The null check keeps broadcasts without a name from matching; unmatched broadcasts
            // are ignored unless they carry the READY action.
            if ((instrumentName != null) && instrumentName.equals(getName())) {
                showWifiInstrumentState(action, instrumentName, info, deviceType, firmwareVersion, error);
            } else if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY)) {
                mMainActivity.switchToDiscoveryView();
            }

        }
    }

}
