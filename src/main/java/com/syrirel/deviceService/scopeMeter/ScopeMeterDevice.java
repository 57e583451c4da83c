package com.syrirel.deviceService.scopeMeter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.dorvalia.util.FileUtil;
import com.syrirel.DeviceServiceApp;
import com.syrirel.deviceService.BaseWifiDeviceScanner;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IConnect;
import com.syrirel.deviceService.Fluke173x.InstrumentPresent;
import com.syrirel.events.WifiCommunicationFailureEvent;
import com.syrirel.events.WifiInstrumentStateEvent;
import com.syrirel.util.DeviceServiceFirebaseCrashlyticsUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;

/**
 * This class provides support for a ScopeMeter on its own Wi-Fi access point. While the live
 * screen is fetched, each frame is posted on the EventBus as a Bitmap, followed by a
 * ScopeMeterScreenshotData for every new snapshot taken on the instrument.
 */
public class ScopeMeterDevice implements IConnect {
    public static final String TAG = ScopeMeterDevice.class.getSimpleName();
    private static final int MAX_RETRY_COUNT = 3;
    private static final long LIVE_SCREEN_INTERVAL_MSEC = 500;

    private static Context mContext;
    private final EventBus mEventBus = EventBus.getDefault();
    private final Object mLock = new Object();
    private volatile boolean mTerminate = true;
    private Thread mLiveScreenThread;
    private String mSSID;
    private int mRetryCount = MAX_RETRY_COUNT;
    private long mLastSnapshotTime;
    private final Object mSnapshotLock = new Object();

    private final Callback<ScopeMeterDeviceData> mDeviceCallback = new Callback<ScopeMeterDeviceData>() {
        @Override
        public void success(ScopeMeterDeviceData deviceData, Response response) {
            // Kept sticky: the capture tile may be made after the instrument answered.
            mEventBus.postSticky(deviceData);
            mEventBus.post(new WifiInstrumentStateEvent(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY, mSSID));
        }

        @Override
        public void failure(RetrofitError error) {
            mRetryCount--;
            if (mRetryCount < 0) {
                DeviceServiceFirebaseCrashlyticsUtil.recordException(error);
                mEventBus.post(new WifiCommunicationFailureEvent(mSSID, error.getMessage()));
            } else {
                getClient().getDevice(mDeviceCallback);
            }
        }
    };

    public ScopeMeterDevice(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Determines whether the Wi-Fi access point the device is on is a ScopeMeter's.
     */
    public static Observable<ScopeMeterDeviceData> isPresent(BaseWifiDeviceScanner baseWifiDeviceScanner) {
        return InstrumentPresent.ClientFactory(mContext, baseWifiDeviceScanner, ScopeMeterClient.class).getDevice();
    }

    @Override
    public void onInitializeConnection(String ssid) {
        mSSID = ssid;
        mRetryCount = MAX_RETRY_COUNT;
        mTerminate = false;
        getClient().getDevice(mDeviceCallback);
    }

    @Override
    public boolean onDisconnected() {
        synchronized (mLock) {
            mTerminate = true;
            if (mLiveScreenThread != null) {
                mLiveScreenThread.interrupt();
                mLiveScreenThread = null;
            }
            return true;
        }
    }

    /**
     * Starts fetching the live screen; it stops on onDisconnected. A second call while fetching
     * does nothing.
     */
    public void fetchLiveScreen() {
        synchronized (mLock) {
            if (mLiveScreenThread != null) {
                return;
            }
            mTerminate = false;
            mLiveScreenThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    pollLiveScreen();
                }
            }, TAG);
            mLiveScreenThread.start();
        }
    }

    /**
     * Has the instrument take a snapshot and saves it. This blocks, so it must not run on the
     * main thread.
     *
     * @return the saved snapshot, or null when it could not be taken or saved
     */
    public ScopeMeterScreenshotData saveScopeMeterSnapshot() {
        try {
            long time;
            // Triggered and noted in one step: the poll below takes it for the app's own, not one taken on the instrument.
            synchronized (mSnapshotLock) {
                time = mLastSnapshotTime = getClient().trigger("").getTriggerTimestamp();
            }
            return downloadSnapshot(time);
        } catch (RetrofitError | IOException e) {
            Log.e(TAG, "Snapshot failed", e);
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            return null;
        }
    }

    private void pollLiveScreen() {
        int failures = 0;
        while (!mTerminate) {
            try {
                ScopeMeterClient client = getClient();
                Response response = client.getLiveScreen();
                Bitmap bitmap = BitmapFactory.decodeStream(response.getBody().in());
                if (bitmap != null) {
                    mEventBus.post(bitmap);
                }
                // A snapshot taken on the instrument since the last one is saved and posted.
                long lastSnapshot;
                boolean taken;
                synchronized (mSnapshotLock) {
                    lastSnapshot = client.getLastSnapshot().getTriggerTimestamp();
                    taken = mLastSnapshotTime != 0 && lastSnapshot > mLastSnapshotTime;
                    mLastSnapshotTime = Math.max(mLastSnapshotTime, lastSnapshot);
                }
                if (taken) {
                    ScopeMeterScreenshotData snapshot = downloadSnapshot(lastSnapshot);
                    if (snapshot != null) {
                        mEventBus.post(snapshot);
                    }
                }
                failures = 0;
                Thread.sleep(LIVE_SCREEN_INTERVAL_MSEC);
            } catch (InterruptedException e) {
                return;
            } catch (RetrofitError | IOException e) {
                if (++failures > MAX_RETRY_COUNT) {
                    DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                    mEventBus.post(new WifiCommunicationFailureEvent(mSSID, e.getMessage()));
                    return;
                }
            }
        }
    }

    private ScopeMeterScreenshotData downloadSnapshot(long timestamp) throws IOException {
        Response response = getClient().getSnapshot(timestamp);
        File file = FileUtil.getImageFile("SM_" + timestamp + ".png");
        try (InputStream in = response.getBody().in(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return new ScopeMeterScreenshotData(Uri.fromFile(file), timestamp);
    }

    private ScopeMeterClient getClient() {
        InetAddress gateway = ((DeviceServiceApp) mContext).getWifiDeviceScanner().getGateway(mContext);
        return new RestAdapter.Builder()
                .setEndpoint(fluke.com.flukewifisdk.util.FlukeNetworkUtils.instrumentUrl("http://" + gateway.getHostAddress()))
                .build()
                .create(ScopeMeterClient.class);
    }
}
