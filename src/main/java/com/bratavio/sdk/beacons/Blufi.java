package com.bratavio.sdk.beacons;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

import com.bratavio.sdk.service.BeaconService;

/**
 * Blufi beacon.
 *
 * A configurable beacon that additionally allows reading its
 * Blufi configuration over the BLE connection.*/

public class Blufi extends SBeacon implements Parcelable {

    /** The tag string for logging context */
    private static final String TAG = Blufi.class.getName();

    /**
     * Android finds this field by name when unparcelling, so a Blufi arrives as a Blufi and not as
     * its parent type.
     */
    public static  final Parcelable.Creator<Blufi> CREATOR = new Parcelable.Creator<Blufi>() {
        public Blufi createFromParcel(Parcel source) {
            // Only the SBeacon state is in the parcel; mListener is never parcelled and is null on
            // the receiving side.
            return new Blufi(source);
        }

        public Blufi[] newArray(int size) {
            return new Blufi[size];
        }
    };

    /** Listener interface to be registered to handle configuration callbacks */
    private  BlufiConfigListener mListener;

    public Blufi() {
    }

    /**
     * Must read exactly what writeToParcel writes, and today that is only the parent state.
     */
    protected Blufi(Parcel source) {
    	super(source);
    }

    public Blufi(byte[] scanRecord, BluetoothDevice device) {
        super(scanRecord, device);
    }

    /* (non-Javadoc)
     * @see com.bratavio.sdk.beacons.SBeacon#connect(android.content.Context, java.lang.String, com.bratavio.sdk.beacons.ConfigurableBeacon.ConfigurableBeaconListener)
     */
    @Override
    public void connect(Context context, String password, ConfigurableBeacon.ConfigurableBeaconListener listener) {
        super.connect(context, password, listener);
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    public int describeContents() {
        return 0;
    }

    
    /* (non-Javadoc)
     * @see com.bratavio.sdk.beacons.ConfigurableBeacon#getTypeString()
     */
    public String getTypeString() {
        return "Blufi";
    }


    /* (non-Javadoc)
     * @see com.bratavio.sdk.beacons.ConfigurableBeacon#handleOnCommandComplete(android.os.Message)
     */
    @Override
    protected void handleOnCommandComplete(Message msg) {

        // The parent handles the message first, then the Blufi-specific read result is delivered.
        super.handleOnCommandComplete(msg);

        // if this was a read config command notify the user of the results
        if (msg.arg1 == BeaconService.BLUFI_CFG) {
        	
        	// The loader must be set before getParcelable, or the bundle cannot find BlufiConfig.
        	msg.getData().setClassLoader(getClass().getClassLoader());
        	// config can be null. mListener has to have been set by readBlufiConfiguration before
        	// a reply with arg1 214 arrives.
        	BlufiConfig config = msg.getData().getParcelable("config");
        	
            // notify the listener
            mListener.onComplete(config, msg.arg2);
        }
    }

    /** Reads configuration from the BluFi beacon.
     *
     *  The read configuration will return the beacons configuration.
     * @param listener Listener that will be notified when the read operation is done.
     */
    public  void readBlufiConfiguration(BlufiConfigListener listener) {

        // save the listener
        mListener = listener;

        // verify we have a connection
        if (getConnectionState() != STATE_CONNECTED) {

            // With no connection the result comes back synchronously with a null config and code
            // 60001, and nothing is sent. Each call replaces mListener, so overlapping reads all
            // report to the latest listener.
            mListener.onComplete(null, 60001);

            // our work here is done
            return;
        }

        // our command message
        Message msg = Message.obtain(null, BeaconService.HANDLE_COMMAND);
        // this is a read Blufi configuration command
        msg.arg1 = BeaconService.BLUFI_CFG;

        // send message to the device
        sendMessageToService(msg);

    }
    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields of its own, which keeps it in step with Blufi(Parcel).
        super.writeToParcel(dest, flags);
    }


    /*
     * This interface allows the user/client to receive callbacks when the read operation of configuration of a beacon completed.
     * Upon successful read operation,  an instantiation of BlufiConfig will be returned.
     *
     */

    public interface BlufiConfigListener {
        /** When an operation is finished a callback with the value of the parameter is triggered.
         *
         * @param config BlufiConfig object containing all the read attributes of the beacon. This value will be null if the read operation failed.
         * @param errorCode The read operation result.
         */
        public void onComplete(BlufiConfig config, int errorCode);

    }
}
