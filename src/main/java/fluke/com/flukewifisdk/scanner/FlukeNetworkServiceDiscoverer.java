/*
 * Runs DNS-SD discovery for HTTP and HTTPS services through the platform NsdManager, and reports
 * instruments whose service name contains Fluke_PQConnect to a DeviceCallback. Each matching found
 * service is resolved by a ResolverListener. That listener stores the host in mServiceScanResult
 * and calls success with a map holding the host under AronCommunicationEvent, plus
 * EXTRA_MODEL_NUMBER for HTTPS services that carry TXT attributes. A lost service that was stored
 * is reported through failure, with its host name as the message. discoverServices stops any
 * earlier run before starting both listeners, and stopDiscovery clears the stored results.
 */
package fluke.com.flukewifisdk.scanner;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;

import fluke.com.flukewifisdk.interfaces.CallbackError;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;
import fluke.com.flukewifisdk.util.FlukeFileUtils;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

class FlukeNetworkServiceDiscoverer {

    private static final String TAG = "FlukeNetworkServiceDiscoverer";

    private static final String SERVICE_TYPE_HTTP = "_http._tcp.";

    private static final String SERVICE_TYPE_HTTPS = "_https._tcp.";

    /**
     * Substring checked against service names in the found, lost and resolved callbacks; services
     * whose names lack it are never resolved or reported.
     */
    private static final String FLUKE_PQ_SERVICE = "Fluke_PQConnect";

    /**
     * Key added with value true to a success map when the resolved service type contains https and
     * the service has TXT attributes; the scanner reads its presence as the 174x category.
     */
    static final String EXTRA_MODEL_NUMBER = "extra_model_number";

    private NsdManager mNsdManager;

    private NsdManager.DiscoveryListener mDiscoveryListenerHttp;
    private NsdManager.DiscoveryListener mDiscoveryListenerHttps;
    /**
     * Holds only the listener of the latest resolve request, because a new instance is created for
     * each matching service found.
     */
    private NsdManager.ResolveListener mResolveListener;
    /**
     * Maps service name to resolved host. Loss handling only acts on names stored here, and a
     * resolve is reported again unless an equal address is already stored.
     */
    private HashMap<String, InetAddress> mServiceScanResult;
    private DeviceCallback mCallback;

    FlukeNetworkServiceDiscoverer(Context context, DeviceCallback callback) {
        mNsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        mServiceScanResult = new HashMap<>();
        mCallback = callback;
    }

    /**
     * Calls stopDiscovery first, so listeners from an earlier run are unregistered and stored
     * results cleared. It then registers two fresh listeners, one per service type, which share
     * the same result map and callback.
     */
    void discoverServices() {

        stopDiscovery();

        mDiscoveryListenerHttp = null;
        mDiscoveryListenerHttps = null;
        mDiscoveryListenerHttp = new DiscoveryListener();
        mDiscoveryListenerHttps = new DiscoveryListener();
        mNsdManager.discoverServices(SERVICE_TYPE_HTTP, NsdManager.PROTOCOL_DNS_SD,
                mDiscoveryListenerHttp);
        mNsdManager.discoverServices(SERVICE_TYPE_HTTPS, NsdManager.PROTOCOL_DNS_SD,
                mDiscoveryListenerHttps);
    }

    /**
     * Exceptions from stopServiceDiscovery are logged and not rethrown, so the second stop and the
     * clean-up below still run.
     */
    void stopDiscovery() {
        // All stopping and clearing is keyed on the HTTP listener; when it is null, this call does
        // nothing.
        if (mDiscoveryListenerHttp != null) {
            try {
                mNsdManager.stopServiceDiscovery(mDiscoveryListenerHttp);
            } catch (Exception exception) {
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, exception.getMessage(), exception);
            }
            try {
                if (mDiscoveryListenerHttps != null) {
                    mNsdManager.stopServiceDiscovery(mDiscoveryListenerHttps);
                    mDiscoveryListenerHttps = null;
                }
            } catch (Exception exception) {
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, exception.getMessage(), exception);
            }

            mDiscoveryListenerHttp = null;
            mResolveListener = null;
            // After clearing, a service resolved in the next discovery run is reported to success
            // again, even if its address is unchanged.
            mServiceScanResult.clear();
        }
    }

    private class DiscoveryListener implements NsdManager.DiscoveryListener {

        @Override
        public void onDiscoveryStarted(String serviceType) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Network Service discovery started", null);
        }

        @Override
        public void onServiceFound(NsdServiceInfo nsdServiceInfo) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Network Service discovery found :" + nsdServiceInfo
                    , null);
            // Only the two requested service types are handled, and the name filter then limits
            // resolving to instrument services.
            if (nsdServiceInfo.getServiceType().equals(SERVICE_TYPE_HTTP)
                    || nsdServiceInfo.getServiceType().equals(SERVICE_TYPE_HTTPS)) {
                if (nsdServiceInfo.getServiceName().contains(FLUKE_PQ_SERVICE)) {
                    // A fresh ResolverListener is created for each resolve request, so requests
                    // for different services do not share one listener object.
                    mResolveListener = new ResolverListener();
                    mNsdManager.resolveService(nsdServiceInfo, mResolveListener);
                }
            } else {
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Unknown Service Type: " +
                        nsdServiceInfo.getServiceType(), null);
            }
        }

        @Override
        public void onServiceLost(NsdServiceInfo nsdServiceInfo) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Network Service lost.", null);

            String serviceName = nsdServiceInfo.getServiceName();

            if (mServiceScanResult.get(serviceName) != null) {

                String wifiName = mServiceScanResult.get(serviceName).getHostName();

                if (mServiceScanResult.containsKey(serviceName)) {
                    if (serviceName.contains(FLUKE_PQ_SERVICE)) {
                        // Report the loss only if the service has not been found again in the meantime
                        new Handler().postDelayed(() -> {

                            if (!mServiceScanResult.containsKey(serviceName)) {
                                mCallback.failure(new CallbackError(wifiName));
                            }

                        }, 1000L);

                    } else {
                        mCallback.failure(new CallbackError(wifiName));
                    }
                    // The entry is removed at once, so the delayed check sees it gone unless a
                    // resolve stores the name again within the 1000 ms. Example: lost at t=0 and
                    // re-resolved at t=400 ms means no failure; not re-resolved means failure at
                    // t=1000 ms.
                    mServiceScanResult.remove(serviceName);
                }
            }
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Network Service Discovery stopped: " + serviceType
                    , null);
        }

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            // A failed start is only logged and the listener unregistered; nothing reaches the
            // callback, so the scanner is not told that discovery failed.
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Network Service Discovery failed: " +
                    "Error code:" + errorCode, null);
            try {
                mNsdManager.stopServiceDiscovery(this);
            } catch (Exception exception) {
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in " +
                        "onStartDiscoveryFailed", exception);

            }
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Network Service Discovery failed: " +
                    "Error code:" + errorCode, null);
            try {
                mNsdManager.stopServiceDiscovery(this);
            } catch (Exception exception) {
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in " +
                        "onStopDiscoveryFailed", exception);
            }
        }

    }

    private class ResolverListener implements NsdManager.ResolveListener {

        @Override
        public void onResolveFailed(NsdServiceInfo nsdServiceInfo, int i) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Resolve failed" + i, null);
        }

        @Override
        public void onServiceResolved(NsdServiceInfo nsdServiceInfo) {
            // Only whether the TXT attributes are empty is checked below; their content is not
            // read.
            Map<String, byte[]> TxtRecords = nsdServiceInfo.getAttributes();
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Network Service Resolve Succeeded.", null);
            if (nsdServiceInfo.getServiceName().contains(FLUKE_PQ_SERVICE)) {
                if (nsdServiceInfo.getHost() != null) {
                    // Compared with equals, so an equal address held in a new InetAddress object
                    // is not reported again.
                    if (!nsdServiceInfo.getHost().equals(mServiceScanResult.get(nsdServiceInfo.getServiceName()))) {
                        // Stored before success is called, so a repeat resolve of the same address
                        // for this name is skipped by the check above.
                        mServiceScanResult.put(nsdServiceInfo.getServiceName(), nsdServiceInfo.getHost());
                        HashMap<String, Object> fluke17xAccessPoint = new HashMap<>();
                        fluke17xAccessPoint.put("AronCommunicationEvent",
                                nsdServiceInfo.getHost());
                        if (!TxtRecords.isEmpty()) {
                            // Example: a resolved _https._tcp service with at least one TXT entry
                            // gets EXTRA_MODEL_NUMBER set to true; an _http._tcp service, or one
                            // with no attributes, does not.
                            if (nsdServiceInfo.getServiceType().contains("https")) {
                                fluke17xAccessPoint.put(EXTRA_MODEL_NUMBER, true);
                            }
                        }
                        mCallback.success(fluke17xAccessPoint);
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Found Access Point service" +
                                " resolved : " + nsdServiceInfo.getServiceName(), null);
                    }
                }
            }
        }

    }
}
