/*
 * Represents a beacon that an app can connect to, configure and update by exchanging Messenger
 * messages with BeaconService. The public connect calls bind the service and then register this
 * object's Messenger as the reply target before sending CONNECT. Replies arrive on
 * IncomingHandler, which routes each one to a handler method; those methods update the connection
 * state, configuration and device info and notify the stored listener. Commands go out as
 * HANDLE_COMMAND with the command code in arg1. Per-call callbacks are tracked by a 1-based id,
 * while password and firmware completions each sit in a single field. Battery, device and firmware
 * headers are carried through Parcel.
 */
package com.bratavio.sdk.beacons;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.bratavio.sdk.beacons.firmware.FirmwareHeader;
import com.bratavio.sdk.constants.BatteryType;
import com.bratavio.sdk.service.BeaconService;
import com.bratavio.sdk.utilities.ByteUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ConfigurableBeacon extends Beacon
{
    private static final String TAG = ConfigurableBeacon.class.getName();

    /**
     * The state values are ordered integers, and several checks compare them with < or >; for
     * example, updateFirmware accepts DISCOVERING (3) and later states but rejects CONNECTING (1),
     * so renumbering changes behaviour.
     */
    public static final int STATE_AUTHENTICATING = 4;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_DISCOVERING = 3;
    public static final int STATE_FIRMWARE_UPDATE = 7;
    public static final int STATE_READING = 5;
    public static final int STATE_WRITING = 6;

    /**
     * Holding the beacon through a WeakReference lets the beacon be garbage collected even though
     * mMessenger, which wraps this handler, is still referenced by the service's reply path.
     */
    private static class IncomingHandler extends Handler
    {
        WeakReference<ConfigurableBeacon> mBeaconWeakReference;

        IncomingHandler(ConfigurableBeacon beacon)
        {
            mBeaconWeakReference = new WeakReference<>(beacon);
        }

        @Override
        public void handleMessage(Message msg)
        {
            ConfigurableBeacon beacon = mBeaconWeakReference.get();

            switch(msg.what)
            {
                // The first four cases return without calling super.handleMessage; only the
                // command-related cases break and reach it.
                case BeaconService.ON_FAIL:
                    beacon.handleFailure(msg);
                    return;
                case BeaconService.ON_WRITE:
                    beacon.handleOnWrite(msg);
                    return;
                // Connect results come back as ON_READ and carry the configuration, firmware
                // headers and device fields that handleOnConnect unpacks.
                case BeaconService.ON_READ:
                    beacon.handleOnConnect(msg);
                    return;
                case BeaconService.ON_STATE_CHANGE:
                    beacon.handleOnStateChange(msg);
                    return;
                // A completion message is first matched by command code, for the password and
                // firmware slots, and then by callbackId, so one message can fire both kinds of
                // callback.
                case BeaconService.ON_COMMAND_COMPLETE:
                    beacon.handleOnCommandComplete(msg);
                    beacon.handleCommandCompletion(msg);
                    break;
                case BeaconService.READ_COMMAND:
                case BeaconService.WRITE_COMMAND:
                case BeaconService.WRITE_READ_COMMAND:
                case BeaconService.WROTE_NO_RESPONSE_COMMAND:
                    beacon.handleCommandCompletion(msg);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * The value comes from the reply's "value" byte array and responseCode from its arg2; the
     * array may be null if the service sent none.
     */
    public interface CommandCallback
    {
        void onComplete(byte[] value, int responseCode);
    }

    /**
     * Every method is called on the handler's thread; onStateChange is also called directly from
     * connect() with STATE_CONNECTING before the message is sent.
     */
    public interface ConfigurableBeaconListener
    {
        void onConnect(BeaconConfiguration config);

        void onDisconnect(int responseCode);

        void onFail(int responseCode);

        void onStateChange(int state);

        void onWrite(BeaconConfiguration config);
    }

    /**
     * Handles incoming messages sent back from our service.
     */
    private final Messenger mMessenger = new Messenger(new IncomingHandler(this));

    /**
     * Handle to the BeaconService, used to send/receive messages.
     */
    private Messenger mService = null;

    /**
     * List of possible callbacks for beacon commands that get executed.
     */
    private ArrayList<CommandCallback> mCallbacks = new ArrayList<>();

    /**
     * Handle on the current beacon configuration, as defined by the beacon itself.
     */
    private BeaconConfiguration mBeaconConfiguration;

    /**
     * Completion callback when updating a firmware.
     */
    private CommandCompletion mFirmwareCompletion;

    /**
     * Progress listener when updating a firmware.
     */
    private ProgressListener mFirmwareProgressListener;

    /**
     * Connection parameters, kept so the connect can continue once the service is bound.
     */
    private Context mContext;
    private String mPassword;
    private ConfigurableBeaconListener mListener;
    /**
     * Set by both public connect methods and cleared in registerClient just before connect() runs,
     * so a later registerClient does not send a second CONNECT.
     */
    private boolean mConnectAfterBinding;
    private byte[] mEncryptionKey;

    /**
     * Sent to the service with the connect request.
     */
    protected boolean mProvisioning = false;

    /**
     * Beacon connection state, as reported by the BeaconService.
     */
    private int mConnectionState = STATE_DISCONNECTED;

    /**
     * Class for interacting with the main interface of the service.
     */
    private ServiceConnection mConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            // This is called when the connection with the service has been
            // established, giving us the object we can use to
            // interact with the service.  We are communicating with the
            // service using a Messenger, so here we get a client-side
            // representation of that from the raw IBinder object.
            mService = new Messenger(service);

            // Registration has to happen here because mService is only usable once binding
            // completes; registerClient then continues the pending connect.
            registerClient();
        }

        @Override
        public void onServiceDisconnected(ComponentName className)
        {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            mService = null;
        }
    };

    private Battery mBattery;
    private Device mDevice;
    private ArrayList<FirmwareHeader> mFirmwareHeaders;
    private CommandCompletion mPasswordCompletion;

    public ConfigurableBeacon()
    {
    }

    public ConfigurableBeacon(BluetoothDevice bluetoothDevice)
    {
        super(bluetoothDevice);
    }

    protected ConfigurableBeacon(Parcel in)
    {
        super(in);
        mBattery = in.readParcelable(Battery.class.getClassLoader());
        mDevice = in.readParcelable(Device.class.getClassLoader());
        mFirmwareHeaders = in.createTypedArrayList(FirmwareHeader.CREATOR);
    }

    /**
     * The application context is used so the binding is not tied to an Activity, and
     * BIND_AUTO_CREATE starts the service if it is not running; the result arrives in mConnection.
     */
    private void bindService()
    {
        mContext.getApplicationContext().bindService(new Intent(mContext.getApplicationContext(), BeaconService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    private void connect()
    {
        // The password and the key are added only when non-null; neither connect method clears the
        // other field, so a value stored by an earlier call is still sent.
        Message connectMessage = Message.obtain(null, BeaconService.CONNECT);
        connectMessage.getData().putParcelable("device", mBluetoothDevice);
        connectMessage.getData().putBoolean("provisioning", mProvisioning);
        if(mPassword != null)
        {
            connectMessage.getData().putString("password", mPassword);
        }
        if(mEncryptionKey != null)
        {
            connectMessage.getData().putByteArray("encryptionKey", mEncryptionKey);
        }
        // The state is set locally before the service confirms anything, which makes further
        // connect calls fail with -100 until a STATE_DISCONNECTED message arrives.
        mConnectionState = STATE_CONNECTING;
        mListener.onStateChange(STATE_CONNECTING);
        // sendMessage does nothing if mService is null, and then the state stays at
        // STATE_CONNECTING.
        sendMessage(connectMessage);
    }

    private void handleCommandCompletion(Message msg)
    {
        // A default of 0 means the message carries no callback; for example, id 3 maps to index 2
        // in mCallbacks.
        int callbackId = msg.getData().getInt("callbackId", 0);
        if(callbackId > 0)
        {
            // Callback IDs are internally incremented so that the value can go in a message.
            // Decrement here since ArrayList indices start at 0
            callbackId--;
            CommandCallback callback = mCallbacks.get(callbackId);
            if(callback != null)
            {
                // The slot is cleared before calling the callback, so a repeated reply with the
                // same id finds null and is ignored.
                mCallbacks.set(callbackId, null);
                callback.onComplete(msg.getData().getByteArray("value"), msg.arg2);
            }
        }
    }

    private void handleFailure(Message msg)
    {
        // The code is taken from arg1 here, whereas completion and disconnect codes are read from
        // arg2.
        int responseCode = msg.arg1;
        mListener.onFail(responseCode);
    }

    private void handleFirmwareCompletion(Message msg)
    {
        if (mFirmwareCompletion != null)
        {
            // The firmware completion stays stored after it fires, so a later FW_UPDATE reply
            // would call it again.
            mFirmwareCompletion.onComplete(null, msg.arg2);
        }
    }

    private void handleFirmwareProgress(Message msg)
    {
        double progress = msg.getData().getDouble("progress");
        if (mFirmwareProgressListener != null)
        {
            mFirmwareProgressListener.onProgress(progress);
        }
    }

    /**
     * Called by the BeaconService when the connection state changes.
     *
     * @param msg
     */
    private void handleOnStateChange(Message msg)
    {
        // The state is adopted as reported by the service, with no check on the transition.
        mConnectionState = msg.arg1;
        // On disconnect, the response code is passed on as well
        if(mConnectionState == STATE_DISCONNECTED && mService != null && mContext != null)
        {
            // Unbinding and nulling mService on disconnect means the next connect call goes
            // through bindService and onServiceConnected again.
            mContext.getApplicationContext().unbindService(mConnection);
            mService = null;
        }
        mListener.onStateChange(mConnectionState);
        if(mConnectionState == STATE_DISCONNECTED)
        {
            // The listener sees onStateChange before onDisconnect, and onDisconnect receives the
            // response code from arg2.
            mListener.onDisconnect(msg.arg2);
        }
    }

    private void handleOnWrite(Message msg)
    {
        // Set the class loader before reading parcelables
        msg.getData().setClassLoader(getClass().getClassLoader());
        // This replaces the cached configuration with what the beacon reports after a write, not
        // with the object passed to setConfiguration.
        mBeaconConfiguration = msg.getData().getParcelable("config");
        mListener.onWrite(mBeaconConfiguration);
    }

    private void registerClient()
    {
        // Tell the service about the app
        Message msg = Message.obtain(null, BeaconService.REGISTER_CLIENT);
        // The address lets the service associate this client's Messenger with one device.
        msg.getData().putString("address", mBluetoothDevice.getAddress());
        // replyTo is what lets the service send the ON_* messages back to IncomingHandler.
        msg.replyTo = mMessenger;
        try
        {
            mService.send(msg);
            if(mConnectAfterBinding)
            {
                // If mService.send throws, the exception is caught and ignored, so neither this
                // flag nor connect() is reached and the state stays unchanged.
                mConnectAfterBinding = false;
                connect();
            }
        }
        catch(RemoteException e)
        {
        }
    }

    /**
     * Queues the completion callback and sends the command to the service.
     *
     * @param command
     * @param value
     * @param callback
     */
    private void sendCommandToService(int command, byte[] value, CommandCallback callback)
    {
        Message msg = Message.obtain(null, BeaconService.HANDLE_COMMAND);
        msg.arg1 = command;
        msg.arg2 = 1;

        // A callback is assigned a unique id so that we can invoke it after the whole response
        if(callback != null)
        {
            // The id is the list size after adding, matching the 1-based scheme read back in
            // handleCommandCompletion. Entries are only cleared, never removed, so ids stay unique.
            mCallbacks.add(callback);
            msg.getData().putInt("callbackId", mCallbacks.size());
        }

        // Every command message carries "value", even when it is null, as it is for reads.
        msg.getData().putByteArray("value", value);
        sendMessageToService(msg);
    }

    /**
     * Private helper function to cut down on the number of "try-catch" blocks.
     * Tries and catches any RemoteException.
     *
     * @param message
     */
    private void sendMessage(Message message)
    {
        // When the service is not bound, the message is dropped without notifying anyone.
        if(mService != null)
        {
            try
            {
                mService.send(message);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    public void connect(Context context, String password, ConfigurableBeaconListener listener)
    {
        // Any state above STATE_DISCONNECTED rejects the call with code -100 on the listener
        // passed in; the stored context, password and listener are left untouched.
        if(mConnectionState > STATE_DISCONNECTED)
        {
            listener.onFail(-100);
        }
        else
        {
            mContext = context;
            mPassword = password;
            mListener = listener;

            // Setting this variable true and attempt to continue in the service connection
            mConnectAfterBinding = true;
            // An already bound service will not call onServiceConnected again, so registration is
            // done directly to trigger the connect.
            if(mService == null)
            {
                bindService();
            }
            else
            {
                registerClient();
            }
        }
    }

    public void connectEncrypted(Context context, byte[] encryptionKey, ConfigurableBeaconListener listener) {
        // The flow matches connect(Context, String, ...), but it stores an encryption key instead
        // of a password.
        if(mConnectionState > STATE_DISCONNECTED)
        {
            listener.onFail(-100);
        }
        else
        {
            mContext = context;
            mEncryptionKey = encryptionKey;
            mListener = listener;

            // Setting this variable true and attempt to continue in the service connection
            mConnectAfterBinding = true;
            if (mService == null)
            {
                bindService();
            }
            else
            {
                registerClient();
            }
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Sends DISCONNECT and relies on the service to report STATE_DISCONNECTED through
     * ON_STATE_CHANGE; that report is what updates the state and unbinds.
     */
    public void disconnect()
    {
        // No need to send disconnect to the service if we are already disconnected
        if(getConnectionState() == STATE_DISCONNECTED)
        {
            return;
        }

        Message disconnectMessage = Message.obtain(null, BeaconService.DISCONNECT);
        disconnectMessage.getData().putParcelable("device", mBluetoothDevice);
        disconnectMessage.replyTo = mMessenger;
        sendMessage(disconnectMessage);
    }

    public void enableBeaconSpeakerAndLed(boolean speaker, boolean led)
    {
        // The call is silently ignored in any state except STATE_CONNECTED, and no callback
        // reports the result.
        if(mConnectionState != STATE_CONNECTED)
        {
            return;
        }

        Message msg = Message.obtain(null, BeaconService.HANDLE_COMMAND);
        msg.arg1 = BeaconService.ALERT_COMMAND;
        msg.getData().putBoolean("speaker", speaker);
        msg.getData().putBoolean("led", led);

        sendMessageToService(msg);
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        // This unbinds if the object is collected while still bound; it is not a substitute for
        // disconnect, which goes through the service.
        if(mService != null && mContext != null)
        {
            mContext.getApplicationContext().unbindService(mConnection);
        }
    }

    public Battery getBattery()
    {
        return mBattery;
    }

    public BeaconConfiguration getBeaconConfiguration()
    {
        return mBeaconConfiguration;
    }

    public int getConnectionState()
    {
        return mConnectionState;
    }

    public Device getDevice()
    {
        return mDevice;
    }

    @Override
    public String getTypeString()
    {
        return "ConfigurableBeacon";
    }

    /**
     * Switches on the command code in arg1 and passes the result code in arg2; other command codes
     * are ignored here and handled only by callbackId.
     */
    protected void handleOnCommandComplete(Message msg)
    {
        switch(msg.arg1)
        {
            case BeaconService.PASSWORD_COMMAND:
                if(mPasswordCompletion != null)
                {
                    mPasswordCompletion.onComplete(null, msg.arg2);
                }
                break;
            case BeaconService.FW_UPDATE:
                handleFirmwareCompletion(msg);
                break;
            case BeaconService.FW_PROGRESS:
                handleFirmwareProgress(msg);
                break;
        }
    }

    protected void handleOnConnect(Message msg)
    {
        // Set the class loader before reading parcelables
        msg.getData().setClassLoader(getClass().getClassLoader());
        mBeaconConfiguration = msg.getData().getParcelable("config");
        mFirmwareHeaders = msg.getData().getParcelableArrayList("firmwareHeaders");

        // Missing keys read as 0 from the Bundle, so an incomplete reply yields a Device with
        // zeroed fields rather than an error.
        byte batteryType = msg.getData().getByte("batteryType");
        byte typeValue = msg.getData().getByte("deviceType");
        int sensors = msg.getData().getInt("sensors");
        int firmwareRevision = msg.getData().getInt("firmwareRevision");
        int capabilities = msg.getData().getInt("capabilities");

        Device device = new Device();
        device.setType(typeValue);
        device.setSensors(sensors);
        device.setFirmwareRevision(firmwareRevision);
        device.setCapabilities(capabilities);

        // The battery type is applied only if setBattery supplied a Battery beforehand; otherwise
        // the received byte is discarded.
        if(mBattery != null)
        {
            mBattery.setBatteryType(BatteryType.getBatteryType(batteryType));
        }

        // A new Device is built on every connect, so it replaces any Device restored from a
        // Parcel.
        mDevice = device;

        Log.i(TAG, "FirmwareHeaders: " + String.valueOf(mFirmwareHeaders));
        mListener.onConnect(mBeaconConfiguration);
    }

    public void readIOCharacteristic(CommandCallback callback)
    {
        sendCommandToService(BeaconService.READ_COMMAND, null, callback);
    }

    protected void sendMessageToService(Message msg)
    {
        // The device is attached to each outgoing message so the service can tell which beacon it
        // targets.
        msg.getData().putParcelable("device", mBluetoothDevice);
        sendMessage(msg);
    }

    public void setBattery(Battery battery)
    {
        mBattery = battery;
    }

    public void setConfiguration(BeaconConfiguration config)
    {
        // Ignored unless connected; the updated configuration arrives later through ON_WRITE and
        // handleOnWrite.
        if(mConnectionState != STATE_CONNECTED)
        {
            return;
        }

        Message msg = Message.obtain(null, BeaconService.WRITE_CONFIGURATION);
        msg.getData().putParcelable("config", config);
        sendMessageToService(msg);
    }

    public void setNewBeaconPassword(String password, CommandCompletion completion)
    {
        if(mConnectionState != STATE_CONNECTED)
        {
            return;
        }

        // There is a single slot, so a second call before the reply replaces the first completion,
        // and the reply goes to the newer one.
        mPasswordCompletion = completion;

        Message msg = Message.obtain(null, BeaconService.HANDLE_COMMAND);
        msg.arg1 = BeaconService.PASSWORD_COMMAND;
        msg.getData().putString("password", password);
        sendMessageToService(msg);
    }

    public void updateFirmware(String firmwarePath, String firmwareName, boolean forced, ProgressListener progressListener, CommandCompletion completion)
    {
        // Rejects DISCONNECTED and CONNECTING with 60001; mContext is set here because reaching a
        // later state requires a prior connect call.
        if (getConnectionState() < STATE_CONNECTED)
        {
            if (completion != null)
            {
                completion.onComplete(null, 60001);
            }
            return;
        }
        else {
            // The path is first tried as an asset; only if that open throws is it treated as a
            // file-system path.
            try { //Check if file exist in assets folder
                mContext.getAssets().open(firmwarePath).close();
            } catch (Exception e) {
                // checkSelfPermission returns 0 for granted, so any other result stops the update
                // with code 60031, and a missing file stops it with 60032.
                if(ContextCompat.checkSelfPermission(mContext,
                        "android.permission.READ_EXTERNAL_STORAGE")
                        != 0) {
                    if (completion != null) {
                        completion.onComplete(null, 60031);
                    }
                    return;
                }
                else {
                    if (!new File(firmwarePath).exists()) {
                        if(completion != null){
                            completion.onComplete(null, 60032);
                        }
                        return;
                    }
                }
            }
            // The listeners are stored only after all checks pass; progress then arrives as
            // FW_PROGRESS and the result as FW_UPDATE through handleOnCommandComplete.
            mFirmwareCompletion = completion;
            mFirmwareProgressListener = progressListener;
            Message msg = Message.obtain(null, BeaconService.HANDLE_COMMAND);
            msg.arg1 = BeaconService.FW_UPDATE;
            msg.getData().putString("firmwarePath", firmwarePath);
            msg.getData().putString("firmwareName", firmwareName);
            msg.getData().putBoolean("forced", forced);
            sendMessageToService(msg);
        }
    }

    public void writeDataToIOCharacteristic(byte[] writeData, CommandCallback callback)
    {
        // The outgoing bytes are logged in hex before sending; the reply reaches the callback
        // through its callbackId.
        Log.i(TAG, "WriteData: " + ByteUtils.toHex(writeData));
        sendCommandToService(BeaconService.WRITE_COMMAND, writeData, callback);
    }

    public void writeNoResponseToIOCharacteristic(byte[] writeData)
    {
        // With a null callback, no id is added, so the service's reply cannot reach any
        // CommandCallback.
        sendCommandToService(BeaconService.WROTE_NO_RESPONSE_COMMAND, writeData, null);
    }

    public void writeReadDataFromIOCharacteristic(byte[] writeData, CommandCallback callback)
    {
        Log.i(TAG, "ReadData: " + ByteUtils.toHex(writeData));
        sendCommandToService(BeaconService.WRITE_READ_COMMAND, writeData, callback);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order (battery, device, headers after the superclass data) must match the read
        // order in the Parcel constructor; the configuration and connection fields are not
        // written.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mBattery, flags);
        dest.writeParcelable(mDevice, flags);
        dest.writeTypedList(mFirmwareHeaders);
    }
}
