// Stand-in for the beacon SDK's firmware update command (absent from the tree). The beacon's command
// characteristic and codes for it are not known, so it ends with COMMAND_UNSUPPORTED.
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.bratavio.sdk.beacons.ProgressListener;

class FirmwareUpdateCommand extends GattCommand {
    private final String mPath;
    private final String mFileName;
    private boolean mForced;
    private Context mContext;
    private ProgressListener mProgressListener;

    FirmwareUpdateCommand(String path, String fileName) {
        mPath = path;
        mFileName = fileName;
    }

    @Override
    int getOpcode() {
        return 209;
    }

    @Override
    public void start(BluetoothGatt gatt) {
        super.start(gatt);
        notifyListeners(null, DeviceConnection.COMMAND_UNSUPPORTED);
    }

    void setProgressListener(ProgressListener listener) {
        mProgressListener = listener;
    }

    void setForced(boolean forced) {
        mForced = forced;
    }

    void setContext(Context context) {
        mContext = context;
    }
}
