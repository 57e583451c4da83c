/*
 * Binds FlukeDeviceService under Robolectric and drives it through the IFlukeDeviceCommand
 * interface; a shadowed BluetoothDevice acts as the meter, and its GATT callback is called by
 * hand. Results are observed in three ways: the service's broadcasts, read back by lastBroadcast;
 * the command interface's queries; and the measurement file the service writes. Each test binds a
 * new service in setUp, connects, and then either captures readings or provokes errors.
 */
package com.syrirel.deviceService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

/**
 * A client binds FlukeDeviceService, connects a BLE meter through it and captures its readings;
 * the meter is Robolectric's Bluetooth stand-in, driven through its GATT callback.
 */
@RunWith(RobolectricTestRunner.class)
public class FlukeDeviceServiceTest {

    /**
     * The address must be a valid MAC string, because BluetoothAdapter.getRemoteDevice rejects any
     * other format.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * These UUIDs go to captureDevice as strings and also build the characteristic the callback
     * reports, so both uses must match.
     */
    private static final UUID READING_SERVICE = UUID.fromString("B6981800-7562-11E2-B50D-00163E46F8FE");
    private static final UUID READING = UUID.fromString("B698290F-7562-11E2-B50D-00163E46F8FE");

    private Application mApplication;
    private IFlukeDeviceCommand mCommand;
    private BluetoothDevice mDevice;

    @Before
    public void setUp() {
        mApplication = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) mApplication.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter is enabled before the service is created, so the service starts with
        // Bluetooth on.
        shadowOf(adapter).setEnabled(true);
        mDevice = adapter.getRemoteDevice(ADDRESS);
        FlukeDeviceService service = Robolectric.setupService(FlukeDeviceService.class);
        // The binder from onBind is wrapped with Stub.asInterface, so the tests reach the service
        // through the same AIDL interface a client would use.
        mCommand = IFlukeDeviceCommand.Stub.asInterface(service.onBind(new Intent(mApplication, FlukeDeviceService.class)));
    }

    /**
     * Idles the main looper first so queued work can post its broadcasts, then scans the recorded
     * broadcasts from newest to oldest and returns the latest one with the action, or null when
     * none matches.
     */
    private Intent lastBroadcast(String action) {
        ShadowLooper.idleMainLooper();
        List<Intent> sent = shadowOf(mApplication).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    @Test
    public void connectedMeterReadingsAreBroadcastAndCaptured() throws Exception {
        mCommand.connectDevice(ADDRESS, 0);
        // The connection completes when the shadow device reports GATT_SUCCESS and STATE_CONNECTED
        // to the service's callback.
        shadowOf(mDevice).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);

        Intent connection = lastBroadcast(DeviceService.ACTION_CONNECTION_STATE);
        assertEquals(ADDRESS, connection.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS));
        assertEquals(BluetoothProfile.STATE_CONNECTED, connection.getIntExtra(DeviceService.EXTRA_STATE, -1));
        assertEquals(BluetoothProfile.STATE_CONNECTED, mCommand.getConnectionState(ADDRESS));
        assertFalse(mCommand.isCapturing(ADDRESS));

        mCommand.captureDevice(ADDRESS, READING_SERVICE.toString(), READING.toString());
        // Takes the first gatt the service opened for this device; its callback is where
        // notifications are fed in.
        BluetoothGatt gatt = shadowOf(mDevice).getBluetoothGatts().get(0);
        // The characteristic is built locally rather than discovered; only its UUID and value
        // reach the callback.
        BluetoothGattService service = new BluetoothGattService(READING_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic reading = new BluetoothGattCharacteristic(READING, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(reading);
        byte[] value = {1, 2, 3, 4, 5, 6, 0, 0};
        reading.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, reading);

        Intent changed = lastBroadcast(DeviceService.ACTION_CHARACTERISTIC_CHANGED);
        assertTrue(READING.toString().equalsIgnoreCase(changed.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC)));
        assertArrayEquals(value, changed.getByteArrayExtra(DeviceService.EXTRA_VALUE));
        // After captureDevice and one notification, the address is reported as capturing and is
        // the only captured device.
        assertTrue(mCommand.isCapturing(ADDRESS));
        assertArrayEquals(new String[]{ADDRESS}, mCommand.getCapturedDeviceList());
        // the recorder keeps the reading behind an 8-byte little-endian time stamp
        byte[] stored = Files.readAllBytes(new File(mCommand.getMeasurementDataFile(ADDRESS, READING.toString())).toPath());
        assertEquals(value.length + 8, stored.length);
        // The reading's first byte sits at offset 8, right after the time stamp.
        assertEquals(value[0], stored[8]);
    }

    @Test
    public void commandsForUnknownDevicesAndFailedConnectionsReportErrors() throws Exception {
        // connectDevice was never called for this address, so the read fails at once with error
        // code 101.
        mCommand.readCharacteristic("66:55:44:33:22:11", READING_SERVICE.toString(), READING.toString());
        Intent error = lastBroadcast(DeviceService.ACTION_ERROR);
        assertEquals("66:55:44:33:22:11", error.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS));
        assertEquals(101, error.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 0));

        mCommand.connectDevice(ADDRESS, 0);
        // Status 133 with STATE_DISCONNECTED arrives as a failed connection: error 104, the raw
        // GATT status passed through, and a message.
        shadowOf(mDevice).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED);
        error = lastBroadcast(DeviceService.ACTION_ERROR);
        assertEquals(104, error.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 0));
        assertEquals(133, error.getIntExtra(DeviceService.EXTRA_GATT_STATUS_CODE, 0));
        assertNotNull(error.getStringExtra(DeviceService.EXTRA_ERROR_MESSAGE));
        // a failure the app didn't ask for starts the reconnect retries
        assertTrue(mCommand.isRetrying(ADDRESS));
    }

    @Test
    public void aSingleReadingAfterADualOneIsCapturedWithoutTheOldSecondRecord() throws Exception {
        mCommand.connectDevice(ADDRESS, 0);
        shadowOf(mDevice).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        mCommand.captureDevice(ADDRESS, READING_SERVICE.toString(), READING.toString());
        BluetoothGatt gatt = shadowOf(mDevice).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(READING_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic reading = new BluetoothGattCharacteristic(READING, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(reading);
        // A 16-byte value holding two 8-byte records is delivered first, then the single 8-byte
        // record.
        reading.setValue(new byte[]{1, 2, 3, 4, 5, 6, 0, 0, 7, 8, 9, 10, 11, 12, 0, 0});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, reading);
        byte[] single = {1, 2, 3, 4, 5, 6, 0, 0};
        reading.setValue(single);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, reading);

        // the stored reading and the last measurement hold the single record only
        byte[] stored = Files.readAllBytes(new File(mCommand.getMeasurementDataFile(ADDRESS, READING.toString())).toPath());
        // Each holds 8 bytes of time stamp plus the 8-byte record, 16 bytes in all rather than 24.
        assertEquals(single.length + 8, stored.length);
        assertEquals(single.length + 8, mCommand.getLastMeasurement(ADDRESS).length);
    }
}
