// Stand-in for the beacon SDK's data log read command (absent from the tree). The beacon's command
// characteristic and codes for it are not known, so it ends with COMMAND_UNSUPPORTED.
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.bratavio.sdk.beacons.ProgressListener;

class DataLogReadCommand extends GattCommand {
    /** Whether the beacon may overwrite its log while it is read. */
    boolean allowOverwrite;
    private Context mContext;
    private ProgressListener mProgressListener;

    @Override
    int getOpcode() {
        return 203;
    }

    @Override
    public void start(BluetoothGatt gatt) {
        super.start(gatt);
        notifyListeners(null, DeviceConnection.COMMAND_UNSUPPORTED);
    }

    void setContext(Context context) {
        mContext = context;
    }

    void setProgressListener(ProgressListener listener) {
        mProgressListener = listener;
    }
}
