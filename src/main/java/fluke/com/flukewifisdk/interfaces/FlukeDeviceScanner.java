/*
 * Process-wide entry point that loads device configurations and drives device discovery.
 * getInstance builds one scanner from the first context and JSON configuration it receives. The
 * constructor prefers Wi-Fi and reads configurations into a map. startScanning lazily creates two
 * scanners and passes the same callback to both; stopScanning stops whichever exist. Static flags
 * for local-host mode and logging apply to every instance.
 */
package fluke.com.flukewifisdk.interfaces;

import android.content.Context;
import android.net.ConnectivityManager;

import fluke.com.flukewifisdk.scanner.FlukeWifiAPDeviceScanner;
import fluke.com.flukewifisdk.scanner.FlukeWifiDeviceScanner;
import fluke.com.flukewifisdk.util.FlukeFileUtils;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FlukeDeviceScanner<T extends FlukeWifiDeviceInterface & FlukeWifiEnabledDeviceInterface & Fluke173xDeviceInterface> {

    private static final String TAG = "FlukeDeviceScanner";
    protected static final String FLUKE_PQ_DIRECT_CONNECTION_HOST = "10.10.10.1";

    protected Context mContext;
    private static FlukeDeviceScanner mScanner;
    private FlukeWifiDeviceScanner mFlukeWifiDeviceScanner;
    private FlukeWifiAPDeviceScanner mFlukeWifiAPDeviceScanner;
    protected T mConnectedInstrument;
    private String mExternalJsonConfiguration;
    private Map<String, JSONObject> mAvailableConfigurations;
    protected String mSSID;
    /**
     * These are static, so one enableLocalHost call changes them for every scanner, including
     * subclasses, which can read them as protected fields.
     */
    protected static boolean mLocalHost = false;
    protected static String mLocalHostFamily = "Rover";     //Default is Rover

    public static void enableLocalHost(boolean flag, String family) {
        mLocalHost = flag;
        mLocalHostFamily = family;
    }

    /*
    * Enables or disables the internal logs
    * @param enableLog  : <b>true</b> to enable the Log
                        <b>false<b/> to disable the log
    */
    public static void enableLog(boolean enableLog) {
       FlukeFileUtils.enableLog(enableLog);
    }

    /**
     * Later calls return the first instance and ignore their arguments, so a different context or
     * JSON string passed afterwards has no effect.
     */
    public static FlukeDeviceScanner getInstance (Context context, String externalJsonConfiguration){
        if(mScanner == null)
        {
            mScanner = new FlukeDeviceScanner<>(context,externalJsonConfiguration);
        }
        return mScanner;
    }

    protected FlukeDeviceScanner(Context context, String externalJsonConfiguration){
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to a short-lived Activity.
        mContext = context.getApplicationContext();
        mExternalJsonConfiguration = externalJsonConfiguration;
        FlukeFileUtils.setContext(mContext);

        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        connManager.setNetworkPreference(ConnectivityManager.TYPE_WIFI);
        mAvailableConfigurations = new HashMap<>();
        // The helper fills the empty map in place. getAvailableConfigurations returns this same
        // map object, so callers see and can change its live contents.
        FlukeFileUtils.readConfigurationFileToHashMap(mContext, mAvailableConfigurations, externalJsonConfiguration);
    }

    /**
     * Start scanning fluke devices.
     * @param callback Success() will be called whenever a device is found
     */
    public void startScanning(ScannerCallback<FlukeWifiDeviceInterface> callback) {
        // Each scanner is created on first use and then reused, so repeated starts call scan again
        // on the same objects. The one callback may be reached from either discovery path.
        if (mFlukeWifiDeviceScanner == null) {
            mFlukeWifiDeviceScanner = new FlukeWifiDeviceScanner<>(mContext, mExternalJsonConfiguration);
        }
        mFlukeWifiDeviceScanner.scan(callback);
        if (mFlukeWifiAPDeviceScanner == null) {
            mFlukeWifiAPDeviceScanner = new FlukeWifiAPDeviceScanner<>(mContext, mExternalJsonConfiguration);
        }
        mFlukeWifiAPDeviceScanner.scan(callback);
    }

    /**
     * Stop scanning for the fluke device.
     */
    public void stopScanning() {
        // The null checks let stopScanning run before any startScanning call without failing.
        if(mFlukeWifiDeviceScanner != null) {
            mFlukeWifiDeviceScanner.stopCheckPresence();
        }
        if(mFlukeWifiAPDeviceScanner != null) {
            mFlukeWifiAPDeviceScanner.stopCheckPresence();
        }
        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Scanning Stopped", null);
    }

    /**
     * Get List of all the configurations
     */
    public Map<String, JSONObject> getAvailableConfigurations() {
        return mAvailableConfigurations;
    }

    /**
     * Get the connected instrument
     * @return instrument This will return null if no instrument is found
     */
    public T getConnectedInstrument() {
        // Nothing in this class assigns the field, so here it stays null unless a subclass sets
        // it.
        return mConnectedInstrument;
    }

    public InetAddress getGateway(Context context) {
        return null;
    }

    /**
     * Disconnect from the connected instrument.
     */
    public boolean disconnect() {
        return false;
    }

}
