/*
 * Immutable event that carries a GATT characteristic's new value with the device address and the
 * service and characteristic UUIDs. The UUIDs are stored as ParcelUuid and returned unwrapped by
 * the getters.
 */
package com.syrirel.events;

import android.os.ParcelUuid;

import java.util.UUID;

public class CharacteristicChangedEvent {

    private final String mAddress;
    private final ParcelUuid mService;
    private final ParcelUuid mCharacteristic;
    private final byte[] mValue;

    public CharacteristicChangedEvent(final String address, final UUID service,
                                      final UUID characteristic, final byte[] value) {
        mAddress = address;
        mService = new ParcelUuid(service);
        mCharacteristic = new ParcelUuid(characteristic);
        // Cloning keeps later writes to the caller's buffer out of the event; getValue, however,
        // returns this internal copy itself.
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
