// Stand-in for the beacon SDK's advertisement parser (absent from the tree). It recognises the
// public iBeacon and Eddystone (UID, URL, TLM, encrypted TLM, EID) frames. The vendor's own
// sBeacon and gateway (Blufi) frames are not known: in their place it reads a stand-in frame,
// manufacturer data of the Bluetooth test company id 0xFFFF after the flags, whose kind byte
// tells a gateway (2) from a sensor, followed by the record that SBeacon reads from byte 9 on
// (stubs/com/syrirel/standin/ble/Gateway3560 advertises it).
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothDevice;

import com.bratavio.sdk.beacons.Beacon;
import com.bratavio.sdk.beacons.Blufi;
import com.bratavio.sdk.beacons.EddystoneEIDBeacon;
import com.bratavio.sdk.beacons.EddystoneETLMBeacon;
import com.bratavio.sdk.beacons.EddystoneTLMBeacon;
import com.bratavio.sdk.beacons.EddystoneUIDBeacon;
import com.bratavio.sdk.beacons.EddystoneURLBeacon;
import com.bratavio.sdk.beacons.IBeacon;
import com.bratavio.sdk.beacons.SBeacon;

class BeaconFactory {

    /** The beacon a scan record advertises, or null. */
    Beacon createBeacon(byte[] scanRecord, BluetoothDevice device) {
        if (scanRecord == null) {
            return null;
        }
        int i = 0;
        while (i + 1 < scanRecord.length) {
            int length = scanRecord[i] & 0xff;
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xff;
            // Manufacturer data: Apple's company id, then the iBeacon type 0x02 and length 0x15.
            if (type == 0xff && length >= 26 && (scanRecord[i + 2] & 0xff) == 0x4c && scanRecord[i + 3] == 0
                    && scanRecord[i + 4] == 0x02 && scanRecord[i + 5] == 0x15) {
                return new IBeacon(scanRecord, i + 2, device);
            }
            if (type == 0xff && i == 3 && length >= 4 && (scanRecord[5] & 0xff) == 0xff && (scanRecord[6] & 0xff) == 0xff
                    && scanRecord.length >= 37) {
                return scanRecord[7] == 2 ? new Blufi(scanRecord, device) : new SBeacon(scanRecord, device);
            }
            // Service data of the Eddystone service (0xFEAA); the frame type follows it. The
            // beacon classes read the frame at its usual place, after the flags and the service
            // list (offset 7).
            if (type == 0x16 && length >= 4 && (scanRecord[i + 2] & 0xff) == 0xaa && (scanRecord[i + 3] & 0xff) == 0xfe
                    && i == 7) {
                switch (scanRecord[i + 4] & 0xf0) {
                    case 0x00:
                        return scanRecord.length >= 29 ? new EddystoneUIDBeacon(scanRecord, device) : null;
                    case 0x10:
                        return new EddystoneURLBeacon(scanRecord, device);
                    case 0x20:
                        return scanRecord[i + 5] == 0x01 ? new EddystoneETLMBeacon(scanRecord, device)
                                : new EddystoneTLMBeacon(scanRecord, device);
                    case 0x30:
                        return new EddystoneEIDBeacon(scanRecord, device);
                    default:
                        return null;
                }
            }
            i += length + 1;
        }
        return null;
    }
}
