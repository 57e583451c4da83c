/*
 * Links two separate broadcasts through one flag on this object: the reset request records whether
 * disable() was accepted, and the later STATE_OFF broadcast reads that flag to decide on enable().
 */
package com.syrirel.deviceService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Resets the Bluetooth adapter on DeviceService's RESET_ADAPTER broadcast: it turns the adapter
 * off, and back on when the adapter reports that it is off.
 */
public class BluetoothBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = BluetoothBroadcastReceiver.class.getSimpleName();
    /**
     * Resolves to com.syrirel.deviceService.DeviceService.RESET_ADAPTER, which uses the same
     * prefix as DeviceService's actions.
     */
    private static final String ACTION_RESET_ADAPTER = DeviceService.class.getName() + ".RESET_ADAPTER";

    /**
     * Kept on this instance only, so re-enabling needs both broadcasts delivered to the same
     * receiver object.
     */
    private boolean mResetting;

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        try {
            if (ACTION_RESET_ADAPTER.equals(intent.getAction())) {
                if (adapter.isEnabled()) {
                    mResetting = adapter.disable();
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // A STATE_OFF with no pending reset, or any other state, is ignored; clearing the
                // flag first lets one reset enable the adapter at most once.
                if (state == BluetoothAdapter.STATE_OFF && mResetting) {
                    mResetting = false;
                    adapter.enable();
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "No permission to switch Bluetooth", e);
        }
    }
}
