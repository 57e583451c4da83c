/*
 * Turns Android GATT callbacks for one device into calls on the device manager's callback. When an
 * event has subscribers, it also posts an EventBus event. It drives that device's command queue:
 * each successful connect, service discovery, characteristic read or write and descriptor read or
 * write calls executeNextCommand on the shared BTDeviceInfo, so the next queued GATT operation
 * starts only after the previous one completes. Failures report a numeric error code through the
 * manager callback. A GATT_FAILURE status marks the device disconnected and, unless a disconnect
 * was requested, asks BTDeviceInfo to retry. Every connection-state change also releases the
 * manager's pending-connect list and starts the next outstanding connect request.
 */
package com.syrirel.deviceService;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import com.syrirel.events.CharacteristicChangedEvent;
import com.syrirel.events.CharacteristicWriteErrorEvent;
import com.syrirel.events.CharacteristicWriteResponseEvent;
import com.syrirel.events.ConnectionStateChangedEvent;
import com.syrirel.events.ServicesDiscoveredEvent;
import com.syrirel.exceptions.DeviceManagerException;
import com.syrirel.flukeDeviceService.R;

import de.greenrobot.event.EventBus;

/**
 * Each instance is bound to a single BTDeviceInfo, and every callback updates that object's state,
 * timers and queue, whichever gatt handle is passed in.
 */
public class BTGattCallback extends BluetoothGattCallback
{
    protected static final String TAG = BTGattCallback.class.getSimpleName();

    private final BTLEDeviceManager mBTLEDeviceManager;
    private final BTDeviceInfo mDeviceInfo;
    private final Context mContext;
    /**
     * Events are posted only after hasSubscriberForEvent succeeds, so no event object is built
     * when nobody listens.
     */
    private final EventBus mEventBus = EventBus.getDefault();

    public BTGattCallback(Context context, BTLEDeviceManager btLeDeviceManager, BTDeviceInfo deviceInfo)
    {
        super();
        mContext = context;
        mBTLEDeviceManager = btLeDeviceManager;
        mDeviceInfo = deviceInfo;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
    {
        // A non-success status is checked before newState, so an error status tears the device
        // down whatever state was reported.
        if (status != BluetoothGatt.GATT_SUCCESS)
        {
            // Teardown runs before the error is reported, so listeners already see the device
            // disconnected with an empty queue.
            terminateDevice(gatt);
            String formattedErrMsg = mContext.getResources().getString(R.string.bad_status_code) + " " + gatt.getDevice().getAddress();
            this.mBTLEDeviceManager.getCallback().onError(status, 104, formattedErrMsg, mDeviceInfo.getDeviceAddress());
            // A retry starts only if the app did not ask to disconnect; a requested disconnect
            // that ends with an error status is not retried.
            if (!mDeviceInfo.isDisconnectRequest())
            {
                mDeviceInfo.handleRetry();
            }
        }
        else if (newState == BluetoothProfile.STATE_CONNECTED)
        {
            Log.d(TAG, "connected to device " + mDeviceInfo.getDeviceAddress());
            mDeviceInfo.killConnectionTimeout();

            // A connect that succeeds during a retry cycle ends that cycle.
            if (mDeviceInfo.isRetrying())
            {
                mDeviceInfo.killRetry();
            }

            mDeviceInfo.setConnectionState(BluetoothProfile.STATE_CONNECTED);
            // If a disconnect was requested while connecting, the connected state is recorded but
            // not announced, and no queued command runs.
            if (!mDeviceInfo.isDisconnectRequest())
            {
                this.mBTLEDeviceManager.getCallback().onGattConnectionState(mDeviceInfo.getDevice(), gatt, BluetoothProfile.STATE_CONNECTED, false);
                if (mEventBus.hasSubscriberForEvent(ConnectionStateChangedEvent.class))
                {
                    mEventBus.post(new ConnectionStateChangedEvent(mDeviceInfo.getDeviceAddress(), gatt, BluetoothProfile.STATE_CONNECTED));
                }
                // The gatt handle is stored before executeNextCommand, so the queued command has a
                // handle to issue on.
                mDeviceInfo.setGatt(gatt);
                mDeviceInfo.executeNextCommand();
            }
        }
        else if (newState == BluetoothProfile.STATE_DISCONNECTED)
        {
            mDeviceInfo.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
            // terminateDevice sets the state to disconnected again, so this call and the one above
            // leave the same result.
            this.terminateDevice(gatt);
            if (!mDeviceInfo.isDisconnectRequest())
            {
                mDeviceInfo.handleRetry();
            }
            // The isDisconnectRequest flag lets listeners tell a requested disconnect from an
            // unexpected drop; it is reported after any retry has been started.
            this.mBTLEDeviceManager.getCallback().onGattConnectionState(mDeviceInfo.getDevice(), gatt, BluetoothProfile.STATE_DISCONNECTED, mDeviceInfo.isDisconnectRequest());
            if (mEventBus.hasSubscriberForEvent(ConnectionStateChangedEvent.class))
            {
                mEventBus.post(new ConnectionStateChangedEvent(mDeviceInfo.getDeviceAddress(), gatt, BluetoothProfile.STATE_DISCONNECTED));
            }
        }
        // Runs after every branch, errors included: it drops this address from the pending
        // connects and, if others remain, starts the next one through actualConnect, so queued
        // connects proceed one after another as each attempt resolves.
        if (mBTLEDeviceManager.isOutstandingConnectRequest())
        {
            mBTLEDeviceManager.removeOutstandingConnectRequest(gatt.getDevice().getAddress());
            if (mBTLEDeviceManager.isOutstandingConnectRequest())
            {
                mBTLEDeviceManager.actualConnect(mBTLEDeviceManager.getOutstandingConnectRequest());
            }
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status)
    {
        // Only forwards the new MTU; the command queue is not advanced here.
        super.onMtuChanged(gatt, mtu, status);

        this.mBTLEDeviceManager.getCallback().onMtuChanged(this.mDeviceInfo.getDevice(), mtu, status);
    }

    /**
     * Shared by the error and disconnect paths. It closes the stored gatt, discards queued
     * commands, cancels both read and connection timeouts and marks the device disconnected.
     */
    protected void terminateDevice(BluetoothGatt gatt)
    {
        if (mDeviceInfo.getGatt() != null)
        {
            mDeviceInfo.getGatt().close();
        }
        mDeviceInfo.wipeCommandQueue();
        mDeviceInfo.killReadTimeout();
        mDeviceInfo.killConnectionTimeout();
        mDeviceInfo.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status)
    {
        Log.v(TAG, "onServicesDiscovered - status: " + status);

        for (BluetoothGattService bles : gatt.getServices())
        {
            Log.i(TAG, "Service discovered: " + bles.getUuid());
        }

        if (status == BluetoothGatt.GATT_SUCCESS)
        {
            // Storing the handle here ensures a handle is set even when services are discovered
            // without passing through the connected branch above.
            mDeviceInfo.setGatt(gatt);
            // connection state value for "services discovered"
            mDeviceInfo.setConnectionState(BTDeviceInfo.SERVICES_DISCOVERED);
            mBTLEDeviceManager.getCallback().onServicesDiscovered(mDeviceInfo.getDevice(), gatt, status);
            if (mEventBus.hasSubscriberForEvent(ServicesDiscoveredEvent.class))
            {
                mEventBus.post(new ServicesDiscoveredEvent(mDeviceInfo.getDeviceAddress(), gatt));
            }
            // Advances the queue only on success; a failed discovery leaves queued commands
            // waiting.
            mDeviceInfo.executeNextCommand();
        }
        else
        {
            String errMsg = String.format(mContext.getResources().getString(R.string.service_discovery_error), gatt.getDevice().getName(), status);
            mBTLEDeviceManager.getCallback().onError(105, errMsg, mDeviceInfo.getDeviceAddress());

            // Only GATT_FAILURE forces a disconnect; any other failing status is only reported,
            // and the connection is left open.
            if (status == BluetoothGatt.GATT_FAILURE)
            {
                try
                {
                    mDeviceInfo.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
                    // If disconnect throws DeviceManagerException, that failure is reported with
                    // code 103 in addition to the discovery error already sent.
                    mBTLEDeviceManager.disconnect(mDeviceInfo);
                }
                catch (DeviceManagerException e)
                {
                    mBTLEDeviceManager.getCallback().onError(103, e.getMessage(), mDeviceInfo.getDeviceAddress());
                }
            }
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
    {
        Log.v(TAG, "onCharacteristicRead - characteristic: " + characteristic.getUuid() + " status: " + status);

        if (status == BluetoothGatt.GATT_SUCCESS)
        {
            this.mBTLEDeviceManager.getCallback().onCharacteristicRead(this.mDeviceInfo.getDevice(), gatt, characteristic, status);
            if (mEventBus.hasSubscriberForEvent(CharacteristicChangedEvent.class))
            {
                // A successful read is posted as a CharacteristicChangedEvent, the same type that
                // notifications use below, so subscribers receive both through one handler.
                mEventBus.post(new CharacteristicChangedEvent(mDeviceInfo.getDeviceAddress(), characteristic.getService().getUuid(), characteristic.getUuid(), characteristic.getValue()));
            }
            mDeviceInfo.executeNextCommand();
        }
        else
        {
            String errMsg = mContext.getResources().getString(R.string.on_characteristic_read_failed);
            // GATT_FAILURE goes through the retry path, while other failures only call
            // popLastCommand. In both cases the error callback follows, and the queue is not
            // advanced.
            if (status == BluetoothGatt.GATT_FAILURE)
            {
                retryOnGattFailure();
            }
            else
            {
                this.mDeviceInfo.popLastCommand();
            }
            this.mBTLEDeviceManager.getCallback().onError(123, errMsg, mDeviceInfo.getDeviceAddress());
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
    {
        // Notifications are not replies to queued commands, so this method never calls
        // executeNextCommand.
        this.mBTLEDeviceManager.getCallback().onCharacteristicChanged(mDeviceInfo.getDevice(), gatt, characteristic);
        if (mEventBus.hasSubscriberForEvent(CharacteristicChangedEvent.class))
        {
            mEventBus.post(new CharacteristicChangedEvent(mDeviceInfo.getDeviceAddress(), characteristic.getService().getUuid(), characteristic.getUuid(), characteristic.getValue()));
        }
        // An incoming notification resets the retry state to not retrying with a count of 7.
        mDeviceInfo.setRetrying(false);
        mDeviceInfo.setRetryCount(7);
        // The read timeout is cancelled before it is started again, so an earlier read timer does
        // not stay active beside the new one.
        mDeviceInfo.killReadTimeout();
        mDeviceInfo.startReadTimeout();
        mDeviceInfo.killConnectionTimeout();
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status)
    {
        this.mBTLEDeviceManager.getCallback().onReadRemoteRssi(mDeviceInfo.getDevice(), rssi, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
    {
        if (status == BluetoothGatt.GATT_SUCCESS)
        {
            this.mBTLEDeviceManager.getCallback().onCharacteristicWrite(mDeviceInfo.getDevice(), gatt, characteristic, status);
            if (mEventBus.hasSubscriberForEvent(CharacteristicWriteResponseEvent.class))
            {
                // The posted value is the characteristic's current value as held in the callback's
                // characteristic object.
                mEventBus.post(new CharacteristicWriteResponseEvent(mDeviceInfo.getDeviceAddress(), characteristic.getService().getUuid(), characteristic.getUuid(), characteristic.getValue()));
            }
            mDeviceInfo.executeNextCommand();
        }
        else
        {
            String errMsg = mContext.getResources().getString(R.string.on_characteristic_write_failed);
            // The same code, 124, goes to both the manager callback and the
            // CharacteristicWriteErrorEvent.
            this.mBTLEDeviceManager.getCallback().onError(124, errMsg, mDeviceInfo.getDeviceAddress());
            if (mEventBus.hasSubscriberForEvent(CharacteristicWriteErrorEvent.class))
            {
                mEventBus.post(new CharacteristicWriteErrorEvent(mDeviceInfo.getDeviceAddress(), characteristic.getService().getUuid(), characteristic.getUuid(), 124));
            }
            // Write failures with a status other than GATT_FAILURE neither retry nor change the
            // queue; only the error is reported.
            if (status == BluetoothGatt.GATT_FAILURE)
            {
                retryOnGattFailure();
            }
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
    {
        if (status == BluetoothGatt.GATT_SUCCESS)
        {
            // Descriptor results go only to the manager callback; no EventBus event is posted for
            // descriptors.
            this.mBTLEDeviceManager.getCallback().onDescriptorRead(mDeviceInfo.getDevice(), gatt, descriptor, status);
            mDeviceInfo.executeNextCommand();
        }
        else
        {
            String errMsg = mContext.getResources().getString(R.string.on_descriptor_read_failed);
            this.mBTLEDeviceManager.getCallback().onError(125, errMsg, mDeviceInfo.getDeviceAddress());
            if (status == BluetoothGatt.GATT_FAILURE)
            {
                retryOnGattFailure();
            }
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
    {
        if (status == BluetoothGatt.GATT_SUCCESS)
        {
            this.mBTLEDeviceManager.getCallback().onDescriptorWrite(mDeviceInfo.getDevice(), gatt, descriptor, status);
            mDeviceInfo.executeNextCommand();
        }
        else
        {
            String errMsg = mContext.getResources().getString(R.string.on_descriptor_write_failed);
            this.mBTLEDeviceManager.getCallback().onError(126, errMsg, mDeviceInfo.getDeviceAddress());
            if (status == BluetoothGatt.GATT_FAILURE)
            {
                retryOnGattFailure();
            }
        }
    }

    /**
     * Unlike terminateDevice, it only marks the state disconnected: the gatt is not closed and the
     * queue and timers are kept, and handleRetry runs unless a disconnect was requested.
     */
    protected void retryOnGattFailure()
    {
        mDeviceInfo.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
        if (!mDeviceInfo.isDisconnectRequest())
        {
            mDeviceInfo.handleRetry();
        }
    }
}
