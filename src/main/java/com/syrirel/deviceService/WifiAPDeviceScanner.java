package com.syrirel.deviceService;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syrirel.deviceService.Fluke173x.Fluke173xDevice;
import com.syrirel.deviceService.Fluke173x.Fluke173xDeviceData;
import com.syrirel.events.WifiAPCommunicationEvent;
import com.syrirel.events.WifiCommunicationFailureEvent;
import com.syrirel.events.WifiInstrumentStateEvent;

import java.net.InetAddress;
import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

/**
 * Class <code>WifiAPDeviceScanner</code> implements methods specific to Fluke Connect Wifi enabled instruments. This class relies on
 * EventBus events specific to Fluke Wifi enabled instruments.
 */
public final class WifiAPDeviceScanner extends BaseWifiDeviceScanner {

	public static final String TAG = WifiAPDeviceScanner.class.getSimpleName();
	protected String mDeviceTemplate;
	private HashMap<String, InetAddress> mWifiAPScanResult;
	private NetworkServiceDiscoverer mNetworkServiceDiscoverer; 
	private final Fluke173xDevice mFluke173xDevice;
	private static Context mContext;
	
	/**
	 * Constructor.
	 * @param aContext - the FlukeDeviceService
	 */
	public WifiAPDeviceScanner(Context aContext) {
		
		super(aContext);
		((FlukeDeviceService)aContext).setWifiScanner(this);
		// Static and shared by all instances; each new scanner overwrites it. It holds the
		// application context rather than the service.
		mContext = aContext.getApplicationContext();
		mWifiAPScanResult = new HashMap<String, InetAddress>();
		
		mFluke173xDevice = new Fluke173xDevice(mContext, this);
		
		mNetworkServiceDiscoverer = new NetworkServiceDiscoverer(mContext);
	
		// Registered last, so events only arrive once the discoverer and 173x device exist.
		mEventBus.register(this);
	}
	
	/**
	 * Method used to indicate if the passed SSID matches the connected/connecting instrument service name.
	 * @param aSSID - String
	 * @return true - if the instruments service name is the passed SSID, false if not
	 */
	@Override
	public boolean isConnected(String aSSID) {
		
		// Null-safe and case-insensitive; false when nothing is being connected.
		return mConnectSSID != null && mConnectSSID.equalsIgnoreCase(aSSID); 
	}

	/**
	 * Stops discovery before unregistering, so no late AP event is delivered to this scanner.
	 */
	public void onDestroy() {
		mNetworkServiceDiscoverer.stopDiscovery();
		mEventBus.unregister(this);
		restorePreviousWifiConnection();
	}
	
	/**
	 * Method invoked to disconnect a connected Fluke Wifi enabled instrument.
	 * 
	 * @return true
	 */
	@Override
	public boolean disconnect() {

		// Always returns true, so restorePreviousWifiConnection() also always returns true.
		if ( null != mConnectSSID ) {

			if (isConnected(mConnectSSID)) {
				mConnectSSID = null;
			}
		}
		
		return true;
	}
	
	/**
	 * Method used to restore a previous Wifi connection
	 */
	@Override
	public boolean restorePreviousWifiConnection( ) {
		
		if (disconnect()) {
			return true;
		}
		
		return false;
	}

	
	public void onEvent(WifiInstrumentStateEvent aWifiInstrumentStateEvent) {
		
		setCurrentState(aWifiInstrumentStateEvent.getStatus());
	}
	

	public void onEvent(WifiCommunicationFailureEvent aWifiCommunicationFailureEvent) {
		
		Log.i(TAG, "Wifi instrument communication failure, disconnecting from: " + aWifiCommunicationFailureEvent.getSSID());
		
		setCurrentState(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED);

		Intent result = new Intent(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED);
		result.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME, aWifiCommunicationFailureEvent.getSSID());
		result.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_ERROR, aWifiCommunicationFailureEvent.getError());
		
		if (null != mConnectedInstrument) {
			setInstrumentType(mConnectedInstrument, result);
			mConnectedInstrument.onDisconnected();
		}
		
		mContext.sendBroadcast(result);	
	}
	
	/**
	 * Method invoked when an event is posted to the EventBus that indicates that an AP service has been found on 
	 * the designated network.
	 */
	
	public void onEvent(WifiAPCommunicationEvent aWifiAPCommunicationEvent) {
		
		

		// A null event or an SSID already recorded since the last scan is ignored. NOT_FOUND is
		// broadcast only when nothing has been recorded yet.
		if (aWifiAPCommunicationEvent == null || mWifiAPScanResult.get(aWifiAPCommunicationEvent.getSSID()) != null) {

			if (mWifiAPScanResult.isEmpty()) {
			
				Intent result = new Intent(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_NOT_FOUND);
				mContext.sendBroadcast(result);
			}

			return;
		}
		
		
		Log.i(TAG, "Wifi instrument AP service found: " + aWifiAPCommunicationEvent.getSSID());
		// Keyed by SSID; getGateway() reads the gateway back using mSSID.
		mWifiAPScanResult.put(aWifiAPCommunicationEvent.getSSID(), aWifiAPCommunicationEvent.getGateway());
		
		setCurrentState(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_FOUND);
		// mSSID must be set before checkPresence(), whose callback resolves the gateway through
		// getGateway().
		mSSID = aWifiAPCommunicationEvent.getSSID();

		final Intent result = new Intent(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_FOUND);
		result.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME, aWifiAPCommunicationEvent.getSSID());

		// Check whether the found instrument is a Fluke 173x
		mConnectedInstrument = checkPresence();
		if (null != mConnectedInstrument) {
			setInstrumentType(mConnectedInstrument, result);
		}

		mContext.sendBroadcast(result);
	}
	
	
	@Override
	public InetAddress getGateway(Context aContext) {
	
		// Null before any AP is found and after scan() clears the results.
		if (mSSID != null && mWifiAPScanResult.size() > 0) {
			
			return mWifiAPScanResult.get(mSSID);
		}
		
		return null;
	}

	/**
	 * Method used to discover access points
	 * 
	 * @param aDeviceTemplate
	 */
	@Override
	public void scan(String aDeviceTemplate) {
		
		// Old results are cleared first, or a rediscovered SSID would be treated as a duplicate
		// and never announced.
		mWifiAPScanResult.clear();
		
		mNetworkServiceDiscoverer.discoverServices();
		
		mDeviceTemplate = aDeviceTemplate;
	}
	
	
	@Override
	public boolean connect(String aSSID) {
		
		if (null == mConnectedInstrument) {
			return false;
		}
		
		mSSID = aSSID;
		mConnectSSID = aSSID;
		
		// Needs a 173x found by checkPresence(); with no instrument this returns false. Otherwise
		// returns true whatever the instrument does.
		mConnectedInstrument.onInitializeConnection(aSSID);
		
		return true;
	}
	
	/**
	 * Method invoked to determine if a Fluke Connect Wifi 173x instrument is present and responds
	 * a device data info response for 173x instruments only.
	 * 
	 * @return the Fluke 173x instrument, or null if none detected
	 */
	private IConnect checkPresence() {
    
        // Up to three resubscriptions on error. A missing serial number, or an error left after
        // the retries, ends as an empty stream.
        Observable o = Fluke173xDevice.isPresent(this)
            .retry(3)
            .flatMap(new Func1<Fluke173xDeviceData, Observable<IConnect>>() {
              @Override
              public Observable<IConnect> call(Fluke173xDeviceData deviceData) {

                if (deviceData != null && !TextUtils.isEmpty(deviceData.getSerialNumber())) {
               	  // Save the gateway host address
         		  mDeviceAppInfo = getGateway(mContext).getHostAddress();

                  return Observable.just(mFluke173xDevice);
                } else {
                  // Not a Fluke 173x power logger
                  return Observable.error(new Exception("Not Fluke 173x Power Logger"));
                }
              }
            })
            .onErrorResumeNext(new Func1<Throwable, Observable<? extends IConnect>>() {
              @Override
              public Observable<? extends IConnect> call(Throwable aThrowable) {
            	  
            	  Log.i(TAG, "No Wifi AP instrument detected.");
                
            	  return Observable.empty();
              }
            });
    
        // Blocks the calling event thread until the probe finishes; an empty stream yields null.
        return (IConnect) o.toBlocking().firstOrDefault(null);
	}
}
