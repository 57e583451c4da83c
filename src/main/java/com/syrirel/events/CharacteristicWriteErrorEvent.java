/*
 * Immutable event reporting a failed write to a GATT characteristic, identified by device address,
 * service UUID and characteristic UUID, with an integer error code.
 */
package com.syrirel.events;

import android.os.ParcelUuid;

import java.util.UUID;

public class CharacteristicWriteErrorEvent {

    private final String mAddress;
    private final ParcelUuid mService;
    private final ParcelUuid mCharacteristic;
    private final int mError;

    public CharacteristicWriteErrorEvent(final String address, final UUID service,
                                         final UUID characteristic, final int error) {
        mAddress = address;
        mService = new ParcelUuid(service);
        mCharacteristic = new ParcelUuid(characteristic);
        // The code is stored exactly as passed; nothing here maps it to a name.
        mError = error;
    }

    public String getAddress() {
        return mAddress;
    }

    public UUID getCharacteristic() {
        return mCharacteristic.getUuid();
    }

    public UUID getService() {
        return mService.getUuid();
    }

    public int getError() {
        return mError;
    }
}
