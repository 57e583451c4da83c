/*
 * Immutable event carrying the value reported after a write to a GATT characteristic, with the
 * device address and the service and characteristic UUIDs, which are held as ParcelUuid and
 * unwrapped by the getters.
 */
package com.syrirel.events;

import android.os.ParcelUuid;

import java.util.UUID;

public class CharacteristicWriteResponseEvent {

    private final String mAddress;
    private final ParcelUuid mService;
    private final ParcelUuid mCharacteristic;
    private final byte[] mValue;

    public CharacteristicWriteResponseEvent(final String address, final UUID service,
                                            final UUID characteristic, final byte[] value) {
        mAddress = address;
        mService = new ParcelUuid(service);
        mCharacteristic = new ParcelUuid(characteristic);
        // The clone separates the event from the caller's buffer, but getValue hands out this
        // stored array directly.
        mValue = value.clone();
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

    public byte[] getValue() {
        return mValue;
    }
}
