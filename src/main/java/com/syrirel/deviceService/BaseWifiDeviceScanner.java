/*
 * Base for Wi-Fi instrument scanners. Subclasses supply scanning, connecting, disconnecting,
 * gateway lookup and restoring the earlier Wi-Fi network, while this class keeps the connected
 * instrument, the SSIDs, the current state string and the error message. Static helpers classify
 * an SSID by substring matches against fixed prefix tables. After a subclass connects and sets
 * mConnectedInstrument, mConnectSSID and mDeviceAppInfo, notifyInstrumentConnected records the
 * connected state and broadcasts an Intent describing the instrument.
 */
package com.syrirel.deviceService;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcelable;

import com.syrirel.deviceService.Fluke173x.Fluke173xDevice;
import com.syrirel.deviceService.scopeMeter.ScopeMeterDevice;
import com.syrirel.is2reader.util.FileImageDeviceFactory;

import de.greenrobot.event.EventBus;

import java.net.InetAddress;

import org.apache.commons.lang3.ArrayUtils;

abstract public class BaseWifiDeviceScanner
{
    public static final String TAG = BaseWifiDeviceScanner.class.getSimpleName();

    protected static final int MAXIMUM_RETRY = 3;

    /**
     * These tables are matched with contains, not startsWith, so a pattern may appear anywhere in
     * the SSID. The power-logger patterns are upper case and are compared against the upper-cased
     * SSID, while the scope-meter and gateway patterns are matched with case intact.
     */
    final public static String[] powerLoggersDirect = new String[] { "FLUKE1736<", "FLUKE1738<" };
    final public static String[] powerLoggersAccessPoint = new String[] { "FLUKE1736 -", "FLUKE1738 -" };
    private final static String[] scopeMeters = new String[] { "123B", "124B", "125B", "190-", "190M-", "MDA-5" };
    private final static String[] gatewaySSID = new String[] { "3501<", "3540FC<"};

    protected String mDeviceAppInfo;

    private Context mContext;

    protected boolean mInstrumentInitialized;
    protected String mSSID;
    protected String mConnectSSID;
    private String mErrorMessage;
    protected IConnect mConnectedInstrument;

    /**
     * Stays at not-found until setCurrentState or notifyInstrumentConnected changes it.
     */
    private String mCurrentState = FlukeDeviceService.ACTION_WIFI_INSTRUMENT_NOT_FOUND;
    protected static final EventBus mEventBus = EventBus.getDefault();

    abstract public void scan(String scanWlanName);
    abstract public boolean connect(String ssid);
    abstract public boolean isConnected(String ssid);
    abstract public boolean disconnect();
    abstract public InetAddress getGateway(Context context);
    abstract public boolean restorePreviousWifiConnection();

    public BaseWifiDeviceScanner(Context context)
    {
        // Keeps the application context, which outlives any Activity passed in, and on
        // construction sets Wi-Fi as the preferred network type.
        mContext = context.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.setNetworkPreference(ConnectivityManager.TYPE_WIFI);
    }

    public IConnect getConnectedInstrument()
    {
        return mConnectedInstrument;
    }

    public String getCurrentState()
    {
        return mCurrentState;
    }

    public void setCurrentState(final String currentState)
    {
        mCurrentState = currentState;
    }

    public String getErrorMessage()
    {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        mErrorMessage = errorMessage;
    }

    /**
     * Always adds the instrument-type extra; when no class matches, the value written is Unknown.
     */
    protected void setInstrumentType(final IConnect connected, Intent intent)
    {
        WifiInstrumentType instrumentType = getWifiInstrumentType(connected);
        if (instrumentType != WifiInstrumentType.Unknown)
        {
            intent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_TYPE, (Parcelable) instrumentType);
        }
        else
        {
            intent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_TYPE, (Parcelable) WifiInstrumentType.Unknown);
        }
    }

    /**
     * Classifies by the runtime class of the connected object; null or any other class yields
     * Unknown.
     */
    public WifiInstrumentType getWifiInstrumentType(final IConnect connected)
    {
        WifiInstrumentType deviceType = WifiInstrumentType.Unknown;

        if (connected instanceof Fluke173xDevice)
        {
            deviceType = WifiInstrumentType.PowerLogger;
        }
        else if (connected instanceof ScopeMeterDevice)
        {
            deviceType = WifiInstrumentType.ScopeMeter;
        }
        else if (connected instanceof FileImageDeviceConnect)
        {
            FileImageDeviceConnect deviceFID = (FileImageDeviceConnect) connected;
            // Because && binds tighter than ||, the null check guards only the factory test. A
            // file-image device is a PowerQualityAnalyzer when its SSID starts with the prefix
            // shown or the factory reports PQ_ANALYZER; otherwise it is a ThermalImager.
            if (deviceFID.getSSID().startsWith("Fluke 43") || FileImageDeviceFactory.getConnectedDeviceType() != null && FileImageDeviceFactory.getConnectedDeviceType().equals(FileImageDeviceFactory.ConnectedDeviceType.PQ_ANALYZER))
            {
                deviceType = WifiInstrumentType.PowerQualityAnalyzer;
            }
            else
            {
                deviceType = WifiInstrumentType.ThermalImager;
            }
        }
        return deviceType;
    }

    /**
     * A null ssid throws NullPointerException at contains; an SSID that contains no gateway
     * pattern returns false.
     */
    public static boolean isGatewaySSID(final String ssid)
    {
        for (final String gateway : gatewaySSID)
        {
            if (ssid.contains(gateway))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isScopeMeterSSID(final String ssid)
    {
        for (final String smssid : scopeMeters)
        {
            if (ssid.contains(smssid))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isPowerLoggerSSID(final String ssid)
    {
        // Merges the direct and access-point tables on each call. Because the SSID is upper-cased
        // first, a lower-case SSID that contains one of these patterns still matches.
        for (final String apssid : ArrayUtils.addAll(powerLoggersDirect, powerLoggersAccessPoint))
        {
            if (ssid.toUpperCase().contains(apssid))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only the access-point table, so any SSID accepted here is also accepted by
     * isPowerLoggerSSID.
     */
    public static boolean isPowerLoggerAPSSID(final String ssid)
    {
        for (final String apssid : powerLoggersAccessPoint)
        {
            if (ssid.toUpperCase().contains(apssid))
            {
                return true;
            }
        }
        return false;
    }

    public String getSSID()
    {
        return mSSID;
    }

    protected void notifyInstrumentConnected(final IConnect connected)
    {
        setCurrentState(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED);
        Intent intent = new Intent(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED);
        // The broadcast name comes from mConnectSSID, the SSID used to connect, not from mSSID.
        intent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME, mConnectSSID);
        intent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_INFO, mDeviceAppInfo);
        setInstrumentType(connected, intent);
        mContext.sendBroadcast(intent);
    }

    public String getDeviceAppInfo()
    {
        return mDeviceAppInfo;
    }

}
