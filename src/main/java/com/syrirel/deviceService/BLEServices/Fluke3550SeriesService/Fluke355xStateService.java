/*
 * Exposes a device-state BLE service as Observables, with one shared instance per device address.
 * Each request method creates a fresh PublishSubject, stores it in a field, and then issues a GATT
 * read or write through the device service. onCharacteristicChanged later decodes the reply and
 * pushes it into the subject that matches the characteristic UUID. The battery, disconnect and
 * stop-streaming subjects complete after one value, while the temperature subject stays open until
 * disconnection. On disconnect, every live subject is completed and cleared.
 */
package com.syrirel.deviceService.BLEServices.Fluke3550SeriesService;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.syrirel.device.flukeDevices.DeviceInfo;
import com.syrirel.deviceService.BLEServices.FlukeBleService;
import com.syrirel.deviceService.IFlukeDeviceCommand;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Fluke 3550 series state service
 */
public class Fluke355xStateService extends FlukeBleService implements Fluke355xStateServiceContract {
    private static final String TAG = Fluke355xStateService.class.getSimpleName();
    /**
     * Keyed by device address, so repeated getInstance calls for one device share a single service
     * and its subjects.
     */
    private static final ConcurrentMap<String, Fluke355xStateService> mInstances = new ConcurrentHashMap<>();

    private PublishSubject<Float> mCenterPointTempPublishSubject;
    private PublishSubject<Integer> mBatteryLevelPublishSubject;
    private PublishSubject<Integer> mBatterySourcePublishSubject;
    private PublishSubject<Boolean> mDisconnectionPublishSubject;
    private PublishSubject<Boolean> mStopLiveStreamingPublishSubject;

    public static Fluke355xStateService getInstance(IFlukeDeviceCommand deviceService, DeviceInfo deviceInfo) {
        final String address = deviceInfo.getDeviceAddress();
        Fluke355xStateService result = mInstances.get(address);
        // putIfAbsent settles a race: if two callers both build an instance, the one stored first
        // wins and the other is discarded.
        if (result == null) {
            result = new Fluke355xStateService(deviceService, deviceInfo);
            final Fluke355xStateService previous = mInstances.putIfAbsent(address, result);
            if (previous != null) {
                result = previous;
            }
        }
        return result;

    }

    private Fluke355xStateService(IFlukeDeviceCommand deviceService, DeviceInfo deviceInfo) {
        super(deviceService, deviceInfo, Services.fc355xDeviceState);
    }

    @Override
    protected void onCharacteristicChanged(String deviceAddress, UUID serviceUUID, UUID characteristicUUID, byte[] value) {
        // A reply is delivered only if its subject exists; a reply with no earlier request, or
        // after a disconnect, is dropped.
        if (characteristicUUID.equals(Characteristics.fc355xCPTemp)) {
            // Reads four little-endian bytes as an IEEE float; for example, bytes 00 00 80 3F give
            // 1.0.
            final float temp = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            if (mCenterPointTempPublishSubject != null) {
                mCenterPointTempPublishSubject.onNext(temp);
            }
        } else if (characteristicUUID.equals(Characteristics.fc355xBatteryLevel)) {
            // Masking yields an unsigned value from 0 to 255; for example, byte 0xC8 gives 200
            // rather than -56.
            final int batteryLevel = value[0] & 0xFF;
            if (mBatteryLevelPublishSubject != null) {
                mBatteryLevelPublishSubject.onNext(batteryLevel);
                // Completing after a single value makes each getBatteryLevel call a one-shot read.
                mBatteryLevelPublishSubject.onCompleted();
            }
        } else if (characteristicUUID.equals(Characteristics.fc355xBatterySource)) {
            final int source = value[0] & 0xFF;
            if (mBatterySourcePublishSubject != null) {
                mBatterySourcePublishSubject.onNext(source);
                mBatterySourcePublishSubject.onCompleted();
            }
        } else if (characteristicUUID.equals(Characteristics.fc355xDisconnect)) {
            if (mDisconnectionPublishSubject != null) {
                mDisconnectionPublishSubject.onNext(true);
                mDisconnectionPublishSubject.onCompleted();
            }
        } else if (characteristicUUID.equals(Characteristics.fc355xStopLiveStreaming)) {
            if (mStopLiveStreamingPublishSubject != null) {
                mStopLiveStreamingPublishSubject.onNext(true);
                mStopLiveStreamingPublishSubject.onCompleted();
            }
        }

    }

    @Override
    protected void onConnectionStateChanged(String deviceAddress, BluetoothGatt connectedGatt, int state) {
        if (state == BluetoothProfile.STATE_CONNECTED) {
            try {
                getDeviceService().discoverServices(getDeviceAddress());
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to discover Services", e);
            }
            // The temperature subject is recreated on connect so pushed temperature updates have
            // somewhere to go before any explicit read.
            mCenterPointTempPublishSubject = PublishSubject.create();
        } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
            // Completes and nulls every subject so subscribers finish and later replies are
            // ignored until new requests create fresh subjects.
            if (mCenterPointTempPublishSubject != null) {
                mCenterPointTempPublishSubject.onCompleted();
                mCenterPointTempPublishSubject = null;
            }
            if (mBatteryLevelPublishSubject != null) {
                mBatteryLevelPublishSubject.onCompleted();
                mBatteryLevelPublishSubject = null;
            }
            if(mBatterySourcePublishSubject != null) {
                mBatterySourcePublishSubject.onCompleted();
                mBatterySourcePublishSubject = null;
            }
            if (mDisconnectionPublishSubject != null) {
                mDisconnectionPublishSubject.onCompleted();
                mDisconnectionPublishSubject = null;
            }
            if (mStopLiveStreamingPublishSubject != null) {
                mStopLiveStreamingPublishSubject.onCompleted();
                mStopLiveStreamingPublishSubject = null;
            }
        }
    }

    @Override
    public Observable<Float> getCenterPointTemp() throws RemoteException {
        // The subject is created before the read is issued so a fast reply has a target. Calling
        // again replaces the field, and the earlier subject then gets no further values.
        mCenterPointTempPublishSubject = PublishSubject.<Float>create();
        getDeviceService().readCharacteristic(getDeviceAddress(), Services.fc355xDeviceState.toString(), Characteristics.fc355xCPTemp.toString());
        return mCenterPointTempPublishSubject;
    }
    @Override
    public Observable<Integer> getBatteryLevel() throws RemoteException {
        mBatteryLevelPublishSubject = PublishSubject.<Integer>create();
        getDeviceService().readCharacteristic(getDeviceAddress(), Services.fc355xDeviceState.toString(), Characteristics.fc355xBatteryLevel.toString());
        return mBatteryLevelPublishSubject;
    }

    @Override
    public Observable<Integer> getBatterySource() throws RemoteException {
        mBatterySourcePublishSubject = PublishSubject.<Integer>create();
        getDeviceService().readCharacteristic(getDeviceAddress(), Services.fc355xDeviceState.toString(), Characteristics.fc355xBatterySource.toString());
        return mBatterySourcePublishSubject;
    }

    @Override
    public Observable<Boolean> requestDisconnection() throws RemoteException {
        mDisconnectionPublishSubject = PublishSubject.<Boolean>create();
        // Writing to this characteristic is the request; the reply arrives through
        // onCharacteristicChanged and completes the subject.
        getDeviceService().writeCharacteristicInt(getDeviceAddress(), Services.fc355xDeviceState.toString(), Characteristics.fc355xDisconnect.toString(), 0, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        return mDisconnectionPublishSubject;
    }

    @Override
    public Observable<Boolean> stopLiveStreaming() throws RemoteException {
        mStopLiveStreamingPublishSubject = PublishSubject.<Boolean>create();
        // Differs from requestDisconnection only in the characteristic and in passing 1 instead of
        // 0 as the first integer argument.
        getDeviceService().writeCharacteristicInt(getDeviceAddress(), Services.fc355xDeviceState.toString(), Characteristics.fc355xStopLiveStreaming.toString(), 1, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        return mStopLiveStreamingPublishSubject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No fields of its own are written; the parcel carries only what the base class writes,
        // matching the Parcel constructor below.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<Fluke355xStateService> CREATOR = new Parcelable.Creator<Fluke355xStateService>() {
        @Override
        public Fluke355xStateService createFromParcel(final Parcel source) {
            return new Fluke355xStateService(source);
        }

        @Override
        public Fluke355xStateService[] newArray(int size) {
            return new Fluke355xStateService[size];
        }
    };

    /**
     * Used by CREATOR; the subjects start null, so no replies are delivered until a request or
     * connect creates them.
     */
    protected Fluke355xStateService(final Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The service UUID passed to the base constructor and to every read and write request.
     */
    public interface Services {
        UUID fc355xDeviceState = UUID.fromString("B6981810-7562-11E2-B50D-00163E46F8FE");
    }

    /**
     * UUIDs compared in onCharacteristicChanged to route each reply to its subject.
     */
    public interface Characteristics {
        UUID fc355xCPTemp = UUID.fromString("B6982938-7562-11E2-B50D-00163E46F8FE");
        UUID fc355xBatteryLevel = UUID.fromString("B698293B-7562-11E2-B50D-00163E46F8FE");
        UUID fc355xBatterySource = UUID.fromString("B698293A-7562-11E2-B50D-00163E46F8FE");
        UUID fc355xDisconnect = UUID.fromString("B698293C-7562-11E2-B50D-00163E46F8FE");
        UUID fc355xStopLiveStreaming = UUID.fromString("B698293E-7562-11E2-B50D-00163E46F8FE");
    }
}
