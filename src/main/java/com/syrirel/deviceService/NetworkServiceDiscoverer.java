/*
 * Finds network services advertised over DNS-SD using Android's NsdManager, resolves those whose
 * names contain the PQ marker, and hands each newly resolved host to a service-info object that
 * fetches tool information. discoverServices registers a single DiscoveryListener. Its
 * onServiceFound starts a resolve with a fresh ResolverListener, and onServiceResolved keeps the
 * host for each service name in mServiceScanResult, so a repeat resolve with the same name and
 * address is skipped. stopDiscovery ends the session and clears that map, so the next session
 * reports known hosts again.
 */
package com.syrirel.deviceService;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import com.syrirel.deviceService.Fluke173x.Fluke173xServiceInfo;

import java.net.InetAddress;
import java.util.HashMap;

public class NetworkServiceDiscoverer
{

    /**
     * onServiceFound compares the reported type to this exact string with equals, so a type
     * written any other way, for example without the trailing dot, is ignored.
     */
    private static final String SERVICE_TYPE = "_http._tcp.";
    private static final String TAG = NetworkServiceDiscoverer.class.getSimpleName();
    /**
     * Matched as a substring with contains, once before resolving and again on the resolved
     * result.
     */
    private static final String FLUKE_PQ_SERVICE ="Fluke_PQConnect";
    /**
     * A resolved host whose getHostAddress string equals this value is never recorded or fetched.
     */
    private static final String FLUKE_PQ_DIRECT_CONNECTION_HOST = "10.10.10.1";


    /**
     * Replaced for each matching service found, so only the latest is held here. Earlier resolves
     * still report to their own listener objects.
     */
    private NsdManager.ResolveListener mResolveListener;
    /**
     * Non-null while a session is active or starting. discoverServices checks it to avoid
     * registering a second listener.
     */
    private NsdManager.DiscoveryListener mDiscoveryListener;
    private NsdManager mNsdManager;
    /**
     * The most recently resolved new service. onServiceLost clears it only when the lost object is
     * this same instance.
     */
    private NsdServiceInfo mService;
    /**
     * Maps each service name to its last recorded host. An entry blocks repeat reports for that
     * name and address until stopDiscovery clears it.
     */
    private HashMap<String, InetAddress> mServiceScanResult;

    public NetworkServiceDiscoverer(Context context)
    {
        mNsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        mServiceScanResult = new HashMap<>();
    }

    public void discoverServices()
    {
        // Repeat calls do nothing while a session exists. After onStartDiscoveryFailed clears the
        // field, a new call can start again.
        if(mDiscoveryListener == null)
        {
            mDiscoveryListener = new DiscoveryListener();
            mNsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, mDiscoveryListener);
        }
    }

    public void stopDiscovery()
    {
        if(mDiscoveryListener!=null)
        {
            mNsdManager.stopServiceDiscovery(mDiscoveryListener);
            mDiscoveryListener = null;
            mResolveListener = null;
            // Emptying the map means that hosts found in the next session are reported even if
            // they have not changed.
            mServiceScanResult.clear();
        }
    }

    private class DiscoveryListener implements NsdManager.DiscoveryListener
    {
        @Override
        public void onDiscoveryStarted(String regType) {
            Log.d(TAG, "Network Service discovery started");
        }
        @Override
        public void onServiceFound(NsdServiceInfo service) {

            // A service was found! Resolve it if it is a PQ service.
            if (service.getServiceType().equals(SERVICE_TYPE)) {
                // Services whose names lack the marker are never resolved.
                if(service.getServiceName().contains(FLUKE_PQ_SERVICE)) {
                    mResolveListener = new ResolverListener();
                    mNsdManager.resolveService(service, mResolveListener);
                }
            }
        }
        @Override
        public void onServiceLost(NsdServiceInfo service) {

            // This uses reference comparison, so an equal-valued but different NsdServiceInfo
            // object leaves mService set.
            if(mService == service)
            {
                mService = null;
            }
        }
        @Override
        public void onDiscoveryStopped(String serviceType) {
            Log.i(TAG, "Network Service Discovery stopped: " + serviceType);
        }
        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {

            Log.e(TAG, "Network Service Discovery failed: Error code:" + errorCode);
            try
            {
                // This listener is cleared from mDiscoveryListener, so discoverServices can start
                // again.
                if (mDiscoveryListener == this)
                {
                    mDiscoveryListener = null;
                }
                // Stopping after a failed start can throw IllegalArgumentException, which is
                // logged and otherwise ignored.
                mNsdManager.stopServiceDiscovery(this);
            }
            catch (IllegalArgumentException e)
            {
                Log.e(TAG, "onStartDiscoveryFailed : " + e.getMessage());
            }
        }
        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {

            Log.e(TAG, "Network Service Discovery failed: Error code:" + errorCode);
            try
            {
                // Unlike the start-failure path, this one leaves mDiscoveryListener as it is.
                mNsdManager.stopServiceDiscovery(this);
            }
            catch (IllegalArgumentException e)
            {
                Log.e(TAG, "onStopDiscoveryFailed : " + e.getMessage());
            }
        }
    }

    private class ResolverListener implements NsdManager.ResolveListener
    {
        /**
         * The failure is only logged and nothing retries it, so the service is reported only if it
         * is found and resolved again.
         */
        @Override
        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
            // Called when the resolve fails. Use the error code to debug.
            Log.e(TAG, "Resolve failed" + errorCode);
        }

        @Override
        public void onServiceResolved(NsdServiceInfo serviceInfo) {
            // The name is checked again on the resolved info before anything is recorded.
            if(serviceInfo.getServiceName().contains(FLUKE_PQ_SERVICE)) {
                // Skip the direct connection host and hosts already recorded for this service name.
                if((serviceInfo.getHost() != null) &&
                        !serviceInfo.getHost().getHostAddress().equals(FLUKE_PQ_DIRECT_CONNECTION_HOST)) {
                    // The check uses equals on InetAddress objects, so a resolve that yields
                    // a new object for the same address is not treated as a new host.
                    if (!serviceInfo.getHost().equals(mServiceScanResult.get(serviceInfo.getServiceName()))) {
                        // The entry is recorded before fetching. For example, the first resolve of
                        // name X at address A stores X→A and fetches. A second resolve of X at A
                        // is then skipped. A resolve of X at B replaces the entry and fetches
                        // again.
                        mServiceScanResult.put(serviceInfo.getServiceName(), serviceInfo.getHost());
                        mService = serviceInfo;
                        // A new service-info object is created for every new host and is not kept
                        // here; fetchToolInfo is called on it straight away.
                        new Fluke173xServiceInfo(mService).fetchToolInfo();
                    }
                }
            }
        }
    }

}
