/*
 * Turns each remote-control request into a cold Observable. On subscribe, the Observable listens
 * on a shared response stream, writes the command byte plus an optional low-byte-first payload
 * through FlukeEeVeeHelper, and finishes when a reply echoing that command byte arrives. One
 * broadcast receiver is registered in the constructor and removed by destroy. It narrows
 * DeviceService broadcasts to this device's control-point values, which go to mResponses, and to
 * disconnection events, which go to mDisconnections. Nothing here applies a timeout, so a reply
 * that never comes leaves the call pending.
 */
package com.syrirel.fluketools.helper;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.syrirel.device.DeviceInfo;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;

import java.io.ByteArrayOutputStream;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * Remote control of a 155x insulation tester through its BLE adapter. Each command is one write
 * to the adapter's control point; the adapter answers on the same characteristic with 0x03, the
 * command byte, then the payload (a status byte, or text for the results). Every call sends its
 * command again when subscribed, so callers can retry by resubscribing.
 */
public class Fluke155xRemoteController {

    /**
     * Both UUIDs are compared, ignoring case, with the service and characteristic extras of each
     * change broadcast.
     */
    private static final String ADAPTER_SERVICE = "B6981805-7562-11E2-B50D-00163E46F8FE";
    private static final String ADAPTER_CONTROL_POINT = "B6982918-7562-11E2-B50D-00163E46F8FE";
    /**
     * Lead byte of every reply that isResponseTo accepts; the echoed command byte follows it at
     * index 1.
     */
    private static final byte RESPONSE = 0x03;
    private static final byte STATUS_OK = 0x00;

    public enum EEVEE_RC_COMMAND_STATE {
        STATE_FRONT_PANEL_LOCK((byte) 0x90),
        STATE_FRONT_PANEL_UNLOCK((byte) 0x91),
        STATE_START_TEST((byte) 0x92),
        STATE_STOP_TEST((byte) 0x93),
        STATE_GET_RESULTS_OR_CONFIGURATION((byte) 0x94),
        STATE_SET_TEST_VOLTAGE((byte) 0x96),
        STATE_SET_TEST_FUNCTION((byte) 0x97),
        STATE_SET_TIME_LIMIT((byte) 0x98);

        private final byte mCommand;

        EEVEE_RC_COMMAND_STATE(byte command) {
            mCommand = command;
        }
    }

    private final Context mContext;
    private final IFlukeDeviceCommand mService;
    private final String mDeviceAddress;
    /**
     * Raw control-point values for this device. A PublishSubject delivers only to current
     * subscribers, so each call subscribes before it writes; otherwise a fast reply would be lost.
     */
    private final PublishSubject<byte[]> mResponses = PublishSubject.create();
    private final PublishSubject<Boolean> mDisconnections = PublishSubject.create();
    /**
     * Lets registerReceiver and unRegisterReceiver be called repeatedly without registering twice
     * or unregistering a receiver that is not registered, which Context.unregisterReceiver rejects
     * with an exception.
     */
    private boolean mIsRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for any other device address, or with no address extra, are dropped
            // before the action is checked.
            if (!mDeviceAddress.equals(intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS))) {
                return;
            }
            if (DeviceService.ACTION_CHARACTERISTIC_CHANGED.equals(intent.getAction())) {
                byte[] value = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                // A change with no value, or from another service or characteristic, is ignored.
                if (value != null && ADAPTER_SERVICE.equalsIgnoreCase(intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE))
                        && ADAPTER_CONTROL_POINT.equalsIgnoreCase(intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC))) {
                    mResponses.onNext(value);
                }
            } else if (DeviceService.ACTION_RECONNECT_FAILED.equals(intent.getAction())
                    || intent.getIntExtra(DeviceService.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED) == BluetoothProfile.STATE_DISCONNECTED) {
                // Reached on a failed reconnect, or on any other filtered action whose state extra
                // equals STATE_DISCONNECTED; the default of STATE_CONNECTED keeps broadcasts
                // lacking that extra from counting.
                mDisconnections.onNext(true);
            }
        }
    };

    public Fluke155xRemoteController(Context context, IFlukeDeviceCommand service, DeviceInfo deviceInfo) {
        mContext = context;
        mService = service;
        mDeviceAddress = deviceInfo.getDeviceAddress();
        // Notifications are requested before anything is sent, because replies arrive only as
        // characteristic-change broadcasts.
        FlukeEeVeeHelper.requestAdapterControlPointNotification(mService, mDeviceAddress);
        registerReceiver();
    }

    public void registerReceiver() {
        if (!mIsRegistered) {
            IntentFilter filter = new IntentFilter(DeviceService.ACTION_CHARACTERISTIC_CHANGED);
            filter.addAction(DeviceService.ACTION_CONNECTION_STATE);
            filter.addAction(DeviceService.ACTION_RECONNECT_FAILED);
            // From API 33 the receiver is registered as not exported, so broadcasts from other
            // apps do not reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mReceiver, filter);
            }
            mIsRegistered = true;
        }
    }

    public void unRegisterReceiver() {
        if (mIsRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mIsRegistered = false;
        }
    }

    public void destroy() {
        unRegisterReceiver();
    }

    /**
     * Emits true each time the tool disconnects.
     */
    public Observable<Boolean> notifyToolDisconnections() {
        return mDisconnections;
    }

    public Observable<Boolean> lockFrontPanel() {
        return sendCommand(EEVEE_RC_COMMAND_STATE.STATE_FRONT_PANEL_LOCK);
    }

    public Observable<Boolean> unLockFrontPanel() {
        return sendCommand(EEVEE_RC_COMMAND_STATE.STATE_FRONT_PANEL_UNLOCK);
    }

    public Observable<Boolean> startRemoteTest() {
        return sendCommand(EEVEE_RC_COMMAND_STATE.STATE_START_TEST);
    }

    public Observable<Boolean> stopRemoteTest() {
        return sendCommand(EEVEE_RC_COMMAND_STATE.STATE_STOP_TEST);
    }

    /**
     * @param testVoltage volts, sent as two bytes, low byte first
     */
    public Observable<Boolean> setTestVoltage(int testVoltage) {
        // For 1000 V: 1000 is 0x03E8, sent as 0xE8 then 0x03. Values above 65535 lose their upper
        // bits in the casts.
        return sendCommand(EEVEE_RC_COMMAND_STATE.STATE_SET_TEST_VOLTAGE, (byte) testVoltage, (byte) (testVoltage >> 8));
    }

    public Observable<Boolean> setTestFunction(int testFunction) {
        return sendCommand(EEVEE_RC_COMMAND_STATE.STATE_SET_TEST_FUNCTION, (byte) testFunction);
    }

    /**
     * @param timeLimit minutes, sent as two bytes, low byte first
     */
    public Observable<Boolean> setTimeLimit(int timeLimit) {
        return sendCommand(EEVEE_RC_COMMAND_STATE.STATE_SET_TIME_LIMIT, (byte) timeLimit, (byte) (timeLimit >> 8));
    }

    /**
     * Emits the tool's results (or its configuration when no test has run) as comma separated
     * lines, once a response ends with a line break. The text may arrive over several responses.
     */
    public Observable<String> getResultsOrConfiguration() {
        final byte command = EEVEE_RC_COMMAND_STATE.STATE_GET_RESULTS_OR_CONFIGURATION.mCommand;
        return Observable.create(emitter -> {
            final ByteArrayOutputStream text = new ByteArrayOutputStream();
            Disposable responses = mResponses.filter(value -> isResponseTo(value, command)).subscribe(value -> {
                // Skips the two header bytes, so a two-byte reply appends nothing. For replies
                // 0x03 0x94 'a' 'b' and then 0x03 0x94 'c' '\n', the text becomes "ab" and then
                // "abc\n".
                text.write(value, 2, value.length - 2);
                // Only the last byte of each reply is checked, so a line break inside a chunk does
                // not end the text; toString decodes with the platform default charset.
                if (value[value.length - 1] == '\n') {
                    emitter.onNext(text.toString());
                    emitter.onComplete();
                }
            });
            // Completing or disposing the emitter disposes this subscription and detaches it from
            // mResponses.
            emitter.setDisposable(responses);
            write(command);
        });
    }

    /**
     * Emits whether the tool accepted the command (status byte 0), then completes.
     */
    private Observable<Boolean> sendCommand(EEVEE_RC_COMMAND_STATE state, byte... payload) {
        final byte command = state.mCommand;
        final byte[] message = new byte[payload.length + 1];
        message[0] = command;
        System.arraycopy(payload, 0, message, 1, payload.length);
        return Observable.create(emitter -> {
            Disposable responses = mResponses.filter(value -> isResponseTo(value, command)).subscribe(value -> {
                // A reply shorter than three bytes has no status byte and counts as accepted;
                // otherwise only status 0 does. Replies are matched by command byte alone, so
                // every pending call for the same command takes the same reply.
                emitter.onNext(value.length < 3 || value[2] == STATUS_OK);
                emitter.onComplete();
            });
            emitter.setDisposable(responses);
            write(message);
        });
    }

    private static boolean isResponseTo(byte[] value, byte command) {
        // A match needs at least the response byte and the echoed command byte; shorter values
        // never match.
        return value.length >= 2 && value[0] == RESPONSE && value[1] == command;
    }

    private void write(byte... message) {
        FlukeEeVeeHelper.writeAdapterLoggingControlCommand(mService, mDeviceAddress, message);
    }
}
