/*
 * Wraps one service found by Android network service discovery and asks its host for the device
 * record. The constructor builds a REST client from the host address, so the NsdServiceInfo must
 * already be resolved. fetchToolInfo then calls GET /device asynchronously and reports the outcome
 * through the default EventBus, either as WifiAPCommunicationEvent or as a recorded and logged
 * WifiCommunicationFailureEvent.
 */
package com.syrirel.deviceService.Fluke173x;

import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import com.syrirel.events.WifiAPCommunicationEvent;
import com.syrirel.events.WifiCommunicationFailureEvent;
import com.syrirel.util.DeviceServiceFirebaseCrashlyticsUtil;

import javax.net.ssl.HttpsURLConnection;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Fluke173xServiceInfo {

    static private final String TAG = Fluke173xServiceInfo.class.getSimpleName();
    static private final EventBus mEventBus = EventBus.getDefault();
    /**
     * Per instance, so every instance keeps its own client. fetchToolInfo
     * always talks to the host of this instance's service.
     */
    private Fluke173xClient mClient;
    private NsdServiceInfo mServiceInfo;

    public Fluke173xServiceInfo(NsdServiceInfo info) {
        mServiceInfo = info;
        mClient = new Fluke173xDevice.RestClient(mServiceInfo.getHost().getHostAddress()).getApiService();
    }

    public void fetchToolInfo() {
        mClient.getDevice(new Callback<Fluke173xDeviceData>() {
            @Override
            public void success(Fluke173xDeviceData fluke173xDeviceData, Response response) {
                // Any other status, or a null body, posts nothing, so listeners then receive
                // neither event.
                if ((response.getStatus() == HttpsURLConnection.HTTP_OK) && (fluke173xDeviceData != null)) {
                    mEventBus.post(new WifiAPCommunicationEvent(mServiceInfo.getHost(), fluke173xDeviceData.getName()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                DeviceServiceFirebaseCrashlyticsUtil.recordException(error);
                Log.e(TAG, "Device info callback exception", error);
                mEventBus.post(new WifiCommunicationFailureEvent(mServiceInfo.getServiceName(), error.getMessage()));
            }
        });
    }

}
