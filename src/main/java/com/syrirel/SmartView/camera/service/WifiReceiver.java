/*
 * Reports Wi-Fi connectivity to a Listener each time a broadcast arrives. It reads the currently
 * active network and calls onWifiConnected if that network is Wi-Fi, otherwise onWifiDisconnected.
 * Whoever registers the receiver decides which broadcasts arrive.
 */
package com.syrirel.SmartView.camera.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class WifiReceiver extends BroadcastReceiver
{
    private Listener mListener;

    /**
     * Built without a listener, the receiver ignores every broadcast, because onReceive returns at
     * the null check.
     */
    public WifiReceiver()
    {
        Log.d("Broadcast Receiver", "Created without listener");
    }

    public WifiReceiver(Listener listener)
    {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getActiveNetworkInfo();
        if (mListener == null)
        {
            return;
        }
        // Having no active network counts as disconnected, as does mobile data or any other
        // network type.
        if (mWifi != null && mWifi.getType() == ConnectivityManager.TYPE_WIFI)
        {
            mListener.onWifiConnected();
        }
        else
        {
            mListener.onWifiDisconnected();
        }
    }


    public interface Listener
    {

        public void onWifiConnected();

        public void onWifiDisconnected();
    }

}
