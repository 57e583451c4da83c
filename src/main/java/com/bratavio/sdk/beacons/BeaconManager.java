package com.bratavio.sdk.beacons;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.bratavio.sdk.constants.Distance;
import com.bratavio.sdk.service.BeaconService;

import java.util.ArrayList;
import java.util.List;

/** The primary interface to the BlueSDK.
 *
 * The BeaconManager is an SDK component that provides the Android application
 * user an interface to scan for beacons through the BeaconService.
 */
public class BeaconManager {


    /** Listener that provides callbacks from the BeaconManager interface.
     *<p>
     * This interface will be implemented by the user/client of the BeaconManager.
     * This listener allows the BeaconManager to provide information back to the user.
     */
    public interface BeaconListener {
        /** Callback provided to the user when a Beacon is found or found again
         * after previously having been lost.
         *
         * @param beacon The beacon that was found.
         * @see    BeaconManager.BeaconListener#onLost(Beacon)
         *
         */
        public void onFound(Beacon beacon);

        /** Callback provided to the user when a Beacon is reported lost by the service
         * after initially having been found.
         *
         * @param beacon The beacon that was lost.
         */
        public void onLost(Beacon beacon);

        /** Callback provided to the user when the service reports a change of a Beacon.
         *
         * @param beacon Returns the updated beacon
         * @param distance The current distance of the beacon.
         * @see BeaconManager.BeaconListener#onFound(Beacon)
         *
         */
        public void onChange(Beacon beacon, Distance distance);



        /** Callback provided to the user when the scanner reports a failure.
         *
         * @param errorCode Returns the error code sent by the service.
         *
         */

        public void onScanningFail(int errorCode);

    };

    // default string used for logging.
    /*package-private*/

    static final String TAG = BeaconManager.class.getName();

    /**
     * Kept as the application context so a short-lived Activity passed to the constructor is not
     * held for the life of the manager.
     */
    private Context mContext;
    /**
     * Stays null until onServiceConnected runs and goes back to null on disconnect; the scan
     * methods use it as the test for a live connection.
     */
    private Messenger mService = null;
    private boolean mScanning;
    /**
     * The no-argument Handler constructor attaches to the Looper of the constructing thread. A
     * BeaconManager must therefore be created on a thread with a Looper, and every callback and
     * list update then runs on that thread.
     */
    private final Messenger mMessenger = new Messenger(new IncomingHandler());
    private BeaconListener mBeaconListener;

    /**
     * Order of addition is kept and duplicates are allowed; a beacon must pass every filter.
     */
    private ArrayList<Filter> mFilters = new ArrayList<Filter>();
    /**
     * Beacons the service reported as found and not yet lost. Entries are matched with equals()
     * through contains, indexOf and remove.
     */
    private ArrayList<Beacon> mBeacons = new ArrayList<Beacon>();

    /**
     * Holds the result of Context.bindService, so true means the bind request was accepted, not
     * that the connection is up. It is assigned in bindService and cleared in unbindService.
     */
    private boolean mIsBound;

    // On a call to scan while unbound, the service needs to be bound prior the scanning.
    // However binding to a service is done asynchronously. As it takes some time to bound
    // to a device, we need to know that we were waiting to bind to the service in order to
    // start scanning once the bound to the service was achieved.
    private boolean mScanAfterServiceIsBound;
    /**
     * Public constructor for BeaconManager.
     *
     * The constructor requires a context and an instantiation of the BeaconListener.
     * The application context is kept for binding to and releasing the service.
     * @param context Android context; its application context is used for binding and releasing the
     *                SDK service.
     * @param listener User provided callbacks used for collecting results during the
     *                 scanning process.
     */
    public BeaconManager(Context context, BeaconListener listener) {
        // save app context for cleanup/unbinding
        mContext = context.getApplicationContext();
        // Every event handler calls this listener without a null check, so it has to be non-null
        // before any message arrives.
        mBeaconListener = listener;
    }
    /**
     *  Adds a filter to the scanning interface.
     *
     * @param filter specified filter added to reduce scan results.
     */
    public void addFilter(Filter filter) {
        // Adding the same filter twice makes it run twice; removeFilter takes out one occurrence
        // at a time.
        mFilters.add(filter);
    }

    /**
     * Tests to see if a Beacon instance should be filtered or not.
     *
     * The test is done against all currently set filters.
     *
     * @param beacon Beacon that is tested for filtering operation.
     * @return True if all filter tests pass and the beacon is not filtered, false if
     * the beacon should be filtered out.
     */
    public boolean beaconIsFiltered(Beacon beacon) {

        // Starting at true means that with no filters every beacon is kept. True here means keep
        // the beacon, false means drop it.
        boolean result = true;

        // &= does not short-circuit, so every filter runs even after one has rejected the beacon.
        for (Filter filter: mFilters) {
            // within the local result add in each
            result &= filter.filteredBeacon(beacon);
        }

        return result;

    }

    /* (non-Javadoc)
     * @see java.lang.Object#finalize()
     */
    @Override
    protected void finalize() throws Throwable {
        // unbind any service we might have bound
        mContext.unbindService(mConnection);

        super.finalize();
    }


    /**
     * Getter method for a list of beacons visible to the BeaconManager.
     * @return List of Beacons seen by the application that match the given filters.
     */
    public List<Beacon> getBeacons() {
        // start from the full list
        List<Beacon> beacons = mBeacons;

        // run the list through all filters.
        for (Filter filter: mFilters) {
            // within the local result add in each
            beacons = filter.filteredBeacons(beacons);
        }

        // With no filters this is the internal mBeacons list itself, not a copy.
        return beacons;
    }

    /** Returns current scanning state of the BeaconManager.
     *
     * @return True if scanning started, false if scanning stopped.
     */
    public boolean isScanning() {
        return mScanning;
    }

    /**
     * Removes all application set filters.
     */
    public void removeAllFilters() {
        mFilters.clear();
    }

    /**
     * Removes a specific previously set filter.
     * @param filter Specified filter to remove from the application filters.
     */
    public void removeFilter(Filter filter) {
        mFilters.remove(filter);
    }

    /** Starts BLE stack for scanning.
     *
     * The startscanning call will return immediately. The binding of BeaconManager to the
     * BeaconService object is done asynchronously. As the binding has not occurred at the
     * initiation of this call the mScanAfterServiceIsBound variable is set. Once the service
     * has been bound, the startScanning method is called from the onServiceConnected method and
     * operation continues.
     */
    public void startScanning() {

        // A rejected bind leaves mIsBound false, so the next call tries to bind again.
        if (!mIsBound) {
            // bind to the service.
            bindService();
        }

        // are we currently bound to the service?
        if (mService != null) {
            // send the message to the service to start scanning.
            Message message = Message.obtain(null, BeaconService.START_SCAN);
            // Reached only after onServiceConnected. Until then the start is deferred through
            // mScanAfterServiceIsBound.
            try {
                mService.send(message);
                // Set only after a successful send. During a deferred start isScanning() stays
                // false until the connection comes up.
                mScanning = true;
            }
            catch (RemoteException re) {
                // A failed send only clears the flag; the listener is not told.
                mScanning = false;
            }
        } else {
            // no, service is not yet bound, so when we bind, do the scan.
            // update the scanning state variable to know we want the service to auto scan.
            mScanAfterServiceIsBound = true;
        }

    }

    /** Stops the BLE stack from scanning and releases the service; startScanning binds it again.
     */

    public void stopScanning() {
        // cancel any start that is still waiting for the service to bind.
        mScanAfterServiceIsBound = false;
        // only possible when connected to the service.
        if (mService != null) {
            // send the message to the service to stop scanning.
            try {
                // Sends nothing before the connection exists. A start already deferred through
                // mScanAfterServiceIsBound is cancelled above.
                Message message = Message.obtain(null, BeaconService.STOP_SCAN);
                mService.send(message);
                // On RemoteException the flag is cleared in the catch block.
                mScanning = false;
            }
            catch (RemoteException re) {
                mScanning = false;
                Log.e(TAG, Log.getStackTraceString(re));
            }
        }
        unbindService();
    }

    // service connection instance used create the link between app and service during
    // binding.
    private ServiceConnection mConnection = new ServiceConnection() {

        /* (non-Javadoc)
         * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
         */
        public void onServiceConnected(ComponentName className, IBinder service) {

            // Wraps the binder so commands can be sent as Messages. From here on startScanning
            // sends directly instead of deferring.
            mService = new Messenger(service);
            try {
                // register this connection with the service for callbacks.
                Message message = Message.obtain(null, BeaconService.REGISTER_CLIENT);
                // replyTo is how the service reaches IncomingHandler. Registration goes out before
                // any deferred start command below.
                message.replyTo = mMessenger;
                mService.send(message);

                // if the mScanAfterServiceIsBound is set we are waiting for the connection to come up
                // before we start the service scan.
                if (mScanAfterServiceIsBound) {
                    // now that we know we are connected, we reset the mScanAfterServiceIsBound
                    mScanAfterServiceIsBound = false;
                    // command the service to start scanning.
                    startScanning();
                }

            }

            catch (RemoteException ex) {
                // If registration fails, the deferred start is skipped and
                // mScanAfterServiceIsBound stays set.
                Log.e(TAG, Log.getStackTraceString(ex));
            }

        }

        /* (non-Javadoc)
         * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
         */
        public void onServiceDisconnected(ComponentName className) {
            // mIsBound and mScanning are left as they are. startScanning will not rebind but
            // defers until the system reconnects the binding.
            mService = null;

        }
    };
    /** Binds to the service.
     *
     * The bind service is an asynchronous call. In order to know if scanning should be started
     * immediately the mScanAfterServiceIsBound is set so the call to start scanning can be
     * done from the connection callback registered in the bind service.
     */
    private void bindService() {

        // bind to the BeaconService
        mIsBound = mContext.bindService(new Intent(mContext,
                BeaconService.class), mConnection,
                Context.BIND_AUTO_CREATE);

    }

    /** Handler for the messages sent from the beacon service.
     *
     * Pulls the beacon out of each message and dispatches it by message type.
     */
    class IncomingHandler extends Handler {
        /**
         * Runs on the Looper thread that created the manager, so mBeacons is only touched from
         * that thread.
         */
        @Override
        public void handleMessage(Message msg) {

            // get beacon
            Beacon beacon = beaconForMessage(msg);

            switch (msg.what) {
                case BeaconService.ON_FOUND:
                    // beacon found
                    handleOnBeaconFound(beacon);
                    break;
                case BeaconService.ON_LOST:
                    // beacon lost
                    handleOnBeaconLost(beacon);
                    break;
                case BeaconService.ON_DISTANCE_CHANGE:
                    // beacon changed
                    handleOnBeaconChange(beacon);
                    break;
                case BeaconService.ON_FAIL:
                    // scanning failed
                    handleOnFail(msg.arg1);
                    break;
                default:
                    // Unrecognised message codes fall through to the default Handler behaviour.
                    super.handleMessage(msg);
            }
        }
    }
    /** Fetches Beacon from the message object.
     * <p/>
     * Method handles both parcelable types, the SBeacon object and the generic Beacon object.
     *
     * @param message The beacon message holding the beacon object as a parcelable.
     * @return The beacon found in the bundle, or null if none was found or it is filtered.
     */
    private Beacon beaconForMessage(Message message) {


        Beacon beacon;
        Parcelable parcelable;

        // ensure the parcelable can be unpacked
        message.getData().setClassLoader(getClass().getClassLoader());

        // try to pull the beacon parcelable from the message
        parcelable = message.getData().getParcelable("Beacon");

        // try to determine if this is actually an SBeacon
        beacon = (parcelable instanceof SBeacon) ? (SBeacon) parcelable : null;
        // now if this is a generic beacon, take it
        beacon = (parcelable instanceof Beacon) ? (Beacon) parcelable : beacon;


        // is it filtered?
        if (!beaconIsFiltered(beacon)) {
            // Filtered-out beacons turn into null, which every handler ignores. A lost message for
            // a beacon that fails the current filters therefore never removes it from mBeacons.
            return null;
        }


        return beacon;
    }
    /** Callback when the underlying service reports a found beacon.
     *
     * @param beacon Beacon that was sent by the service over the IPC.
     */
    private void handleOnBeaconFound(Beacon beacon) {
        // Null covers both a message without a "Beacon" entry and a beacon rejected by the
        // filters.
        if (beacon == null) {
            return;
        }


        // does the beacons list already hold the beacon?
        if (mBeacons.contains(beacon)) {
            // yes, return 'that beacon'
            beacon = mBeacons.get(mBeacons.indexOf(beacon));

        } else {
            // no, add it to the list
            mBeacons.add(beacon);
        }

        // should the beacon be filtered from the user?
        if (!beaconIsFiltered(beacon)) {
            // The check is repeated on the stored instance, which can hold older data than the
            // incoming one. onFound is sent at most once per stored instance, through its notified
            // flag.
            return;
        }
        // callback used only on first time beacon was found.
        // have we not notified this beacon before?
        if (!beacon.isNotified()) {
            // no we haven't, make sure we do not notify again
            beacon.setNotified(true);
            // trigger the callback to user in app
            mBeaconListener.onFound(beacon);
        }

    }

    /** Callback initiated when the service reports a beacon as lost.
     *
     * @param beacon Beacon that has been classified as lost.
     */
    private void handleOnBeaconLost(Beacon beacon) {
        // indexOf() matches by equals(). onLost is called only for a stored beacon announced as found.
        if (beacon == null) {
            return;
        }


        int i = mBeacons.indexOf(beacon);
        if (i < 0) {
            return;
        }
        // remove the beacon from the list of beacons
        Beacon stored = mBeacons.remove(i);
        // callback to the user to let the user know the beacon was lost.
        if (stored.isNotified()) {
            mBeaconListener.onLost(beacon);
        }

    }
    /** Callback used for notifying the user that something changed about attributes of the
     * beacon.
     * <p/>
     * This callback will be triggered from the service and updates the stored beacon
     * with the received data.
     * @param beacon Beacon carrying the updated data.
     */
    private void handleOnBeaconChange(Beacon beacon) {
        // New data is copied into the stored instance so the listener keeps seeing the same
        // object. A beacon not yet in the list goes to handleOnBeaconFound and gets no onChange
        // for this message.
        if (beacon == null) {
            return;
        }


        // should the beacon be filtered from the user?
        if (!beaconIsFiltered(beacon)) {
            // When the stored beacon has not been notified, handleOnBeaconFound below sends
            // onFound first, and onChange follows for the same message.
            return;
        }

        // get the index of the beacon so we can get
        // the beacon from the list
        int i = mBeacons.indexOf(beacon);

        // found beacon to handle?
        if (i < 0) {
            // no, notify found of beacon because somehow it slipped through
            // the search without being found.
            handleOnBeaconFound(beacon);

            // our work here is done
            return;
        }

        // local beacon object
        Beacon found = mBeacons.get(i);

        // update the beacons RSSI
        found.setRSSI(beacon.getRSSI());

        // update the previously seen timestamp, as the beacon is still seen
        found.setLastSeen(beacon.getLastSeen());

        // update properties of the beacon
        found.updateProperties(beacon.mScanData);

        // have not notified the user for this beacon yet?
        if (!found.isNotified()) {
            // no, ensure to send first notification that user did get the beacon found
            // callback triggered
            handleOnBeaconFound(found);
        }

        // callback the user for a beacon change.
        mBeaconListener.onChange(found, found.getDistance());

    }


    /** Forwards a scanning failure reported by the service to the user.
     *
     * @param errorCode error code to be sent to the app.
     *
     */
    private void handleOnFail(int errorCode) {

        // The error code is passed through unchanged from msg.arg1.
        mBeaconListener.onScanningFail(errorCode);
    }

    /** Unbinds communication channel between BeaconService and BeaconManager
     * and stops the service. */
    private void unbindService() {
        // Both calls share one try, so an exception from unbindService skips stopService.
        try {
            // tell service we dont want callbacks anymore
            if (mIsBound) {
                // Unbinding is attempted only when the bind request was accepted.
                mContext.unbindService(mConnection);
                mIsBound = false;
                mService = null;
            }
            // stop the service if it is running
            mContext.stopService(new Intent(mContext, BeaconService.class));
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

}
