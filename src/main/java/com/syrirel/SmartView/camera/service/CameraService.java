/*
 * Runs as a bound Android service that talks over WiFi to a thermal camera or to a FlashAir-type
 * server reached at the network gateway. It exposes camera info, file browsing, downloads, remote
 * button and mouse events, screen and overlay images, and fusion settings, each through
 * asynchronous callbacks. A registered connectivity receiver calls reset on connect and
 * disconnect, which clears the cached camera info and directory tree and sets the connection type
 * back to Unknown. getCameraInfo probes the device and records its type and serial number, which
 * later calls branch on. Both REST clients are rebuilt whenever the DHCP gateway address changes.
 */
package com.syrirel.SmartView.camera.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.syrirel.SmartView.wifi.WiFiConnectionType;
import com.syrirel.openaccess.file.Unsigned;
import com.syrirel.openaccess.utilities.FirebaseCrashlyticsUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/**
 * This class implements a service to communicate with cameras.
 * It monitors network connection status and provides methods to communicate with the cameras using
 * network requests.
 */
public class CameraService extends Service implements WifiReceiver.Listener {

    private static final String TAG = "CameraService";
    /**
     * Model substrings that supportsStreaming searches for in the last serial number; matching
     * uses contains, so any serial that includes one of these strings qualifies.
     */
    private static final String[] LIVE_STREAM_SUPPORTED_CAMERAS =
            new String[]{"TiS10", "TiS20", "TiS40", "TiS45", "TiS50", "TiS55", "TiS60", "TiS65",
                         "TiS75", "Ti200", "Ti300", "Ti400", "Ti450", "Ti480", "TiX500", "TiX520",
                         "TiX560", "TiX580"};
    /**
     * Same substring matching, used by supportsRemoteControlling.
     */
    private static final String[] REMOTE_CONTROL_SUPPORTED_CAMERAS =
            new String[]{"Ti200", "Ti300", "Ti400", "Ti450", "Ti480", "TiX500", "TiX520", "TiX560", "TiX580"};

    /**
     * Substrings checked by supportsChangeIRLevel.
     */
    private static final String[] CHANGE_IR_FUSION_LEVEL_SUPPORTED_CAMERAS = new String[] {"TiX560", "TiX580"};


    /* flyBuffer sizes from cameras */
    private static final int GEMINI_BUFFER_SIZE = 640 * 480 * 2;
    /**
     * GEMINI_BUFFER_SIZE is 640 × 480 × 2 = 614,400 bytes of RGB_565, and AURORA_BUFFER_SIZE is
     * 320 × 240 × 4 = 307,200 bytes of 32-bit pixels; getScreenBitmap tells the two formats apart
     * by byte length alone.
     */
    private static final int GEMINI_BUFFER_WIDTH = 640;
    private static final int GEMINI_BUFFER_HEIGHT = 480;
    private static final int GEMINI_BUFFER_DEPTH = 2;
    private static final int AURORA_BUFFER_SIZE = (640 / 2) * (480 / 2) * 4;
    private static final int AURORA_BUFFER_WIDTH = 640 / 2;
    private static final int AURORA_BUFFER_HEIGHT = 480 / 2;
    private static final int AURORA_BUFFER_DEPTH = 4;

    /* all AURORA_CAMERA_MODELS use 1/4 the fly buffer image sizes */
    private static final String[] AURORA_CAMERA_MODELS = new String[] { "TiS10", "TiS20", "TiS40", "TiS45",
                                                                        "TiS50", "TiS55", "TiS60", "TiS65", "TiS75" };
    
    /**
     * Settings key read by getAllSettings, where a value of 0 turns the auto focus flag off.
     */
    private static final String KEY_TRIGGER_MODE = "triggerMode";

    /**
     * Cached REST clients, built lazily by getFlashAirClient and getGeminiClient and replaced when
     * gatewayChanged reports a new gateway.
     */
    private FlashAirClient mFlashAirClient;
    private GeminiClient mGeminiClient;

    private WifiManager mWifiManager;
    private ConnectivityManager mConnectivityManager;
    /**
     * Last gateway address recorded by gatewayChanged; it stays null until the first non-empty
     * gateway is read.
     */
    private String mGateway = null;
    /**
     * Root of the browsable tree. reset replaces it with a fresh empty node, and getCameraInfo
     * fills it with the top-level storage entries; mCurrentDir starts as the same object.
     */
    private CameraFile mRootDir;
    private CameraFile mCurrentDir;
    /**
     * Cached result of getCameraInfo; null forces a fresh request, and reset sets it back to null.
     */
    private CameraInfo mCameraInfo;
    private Listener mListener;
    private BroadcastReceiver mWifiReceiver;
    /**
     * Set only by getAllSettings from the trigger mode setting, and false until that call
     * succeeds.
     */
    private boolean mIsAutoFocusEnabled;
    /**
     * Chooses between the Gemini and FlashAir client paths. Unknown is treated like Gemini, so the
     * first probe after a reset always goes to the Gemini client.
     */
    private WiFiConnectionType mLastConnectionType = WiFiConnectionType.Unknown;
    /**
     * Serial number from the last successful Gemini camera info, which the capability checks
     * search for model substrings. reset does not clear it, so it keeps the previous camera's
     * value until a new reply arrives.
     */
    private String mLastSerialNumber = "";
    private final CameraServiceBinder mBinder = new CameraServiceBinder();


    /**
     * reset runs before onCreate, so the root directory exists and the connection type is Unknown
     * even before init registers the receiver.
     */
    public CameraService() {
        reset();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // init needs the service Context, which is usable only from onCreate onward, so system
        // services and the receiver are set up here and not in the constructor.
        init();
    }


    public CameraFile getRootDir() {
        return mRootDir;
    }


    public CameraFile getCurrentDir() {
        return mCurrentDir;
    }


    public void setCurrentDir(CameraFile currentDir) {
        mCurrentDir = currentDir;
    }


    public Listener getListener() {
        return mListener;
    }


    public void setListener(Listener listener) {
        mListener = listener;
    }


    /**
     * Streaming is offered only on the Gemini or still-unknown path, and only when the serial
     * contains a listed model. With an empty serial every contains check fails, so the method
     * returns false.
     */
    public boolean supportsStreaming() {
        if (mLastConnectionType == WiFiConnectionType.Gemini ||
                mLastConnectionType == WiFiConnectionType.Unknown) {
            for (String supportedCamera : LIVE_STREAM_SUPPORTED_CAMERAS) {
                if (mLastSerialNumber.contains(supportedCamera)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Unlike supportsStreaming, this ignores the connection type and checks only the serial
     * number.
     */
    public boolean supportsRemoteControlling() {
        for (String supportedCamera : REMOTE_CONTROL_SUPPORTED_CAMERAS) {
            if (mLastSerialNumber.contains(supportedCamera)) {
                return true;
            }
        }
        return false;
    }


    public boolean supportsChangeIRLevel() {
        for (String supportedCamera : CHANGE_IR_FUSION_LEVEL_SUPPORTED_CAMERAS) {
            if (mLastSerialNumber.contains(supportedCamera)) {
                return true;
            }
        }
        return false;
    }




    // WifiReceiver.Listener methods

    @Override
    public void onWifiConnected() {
        // A new connection may be a different device, so the cached info, the directory tree and
        // the connection type are cleared before anything is requested again.
        reset();
    }


    @Override
    public void onWifiDisconnected() {
        // The reset and the disconnect notification both happen only while a listener is set; with
        // no listener, the cached state is kept.
        if (mListener != null) {
            reset();
            mListener.onCameraDisconnected();
        }
    }



    // service methods
    public void getCameraInfo(final ServiceCallback<CameraInfo> serviceCallback) {
        // Cached info is returned synchronously with no network call, so the root directory
        // entries are not rebuilt.
        if (mCameraInfo != null) {
            serviceCallback.success(mCameraInfo);
        } else {


            if (!isWifiConnected()) {
                serviceCallback.failure(new ServiceError("Not connected to WiFi"));
                return;
            }


            // Unknown is probed through the Gemini client, and the kind of reply decides which
            // path later calls take.
            if (mLastConnectionType == WiFiConnectionType.Gemini ||
                    mLastConnectionType == WiFiConnectionType.Unknown) {
                getGeminiClient().getCameraInfo(new Callback<CameraInfo>() {
                    @Override
                    public void success(CameraInfo cameraInfo, Response response) {
                        // The type and serial are recorded before the caller is told, so
                        // capability checks made inside the caller's success handler already see
                        // the new camera.
                        setLastConnectionType(WiFiConnectionType.Gemini);
                        setLastConnectionSerialNumber(cameraInfo.getCameraSerialNumber());

                        mCameraInfo = cameraInfo;
                        serviceCallback.success(cameraInfo);
                        // The three storage roots are added after serviceCallback.success runs, so
                        // code reading getRootDir inside that callback still sees the earlier
                        // entries.
                        mRootDir.clearFiles();
                        mRootDir.addFile("eMMC", true).setPathFilename("eMMC/DCIM");
                        mRootDir.addFile("USB", true).setPathFilename("USB/DCIM");
                        mRootDir.addFile("SD", true).setPathFilename("SD/DCIM");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // amIFlashAir also switches the connection type as a side effect. The
                        // placeholder CameraInfo is passed to the caller but not cached in
                        // mCameraInfo.
                        if (amIFlashAir(error)) {
                            CameraInfo fakeFlashAirCameraInfo = new CameraInfo(0, "Camera", "Camera");
                            serviceCallback.success(fakeFlashAirCameraInfo);

                            /* Setup fake root node structure for FlashAir SD cards: a single "FlashAir"
                             * root pointing at "/". */
                            mRootDir.clearFiles();
                            mRootDir.addFile("FlashAir", true).setPathFilename("/");
                        } else {
                            Log.e(TAG, error.getMessage());
                            serviceCallback.failure(new ServiceError(error.getMessage()));
                        }
                    }
                });
            }
        }
    }


    /**
     * A directory that already holds entries returns at once, so an empty directory is always
     * requested again. The Gemini listing arrives asynchronously. The FlashAir listing is fetched
     * on a worker thread while this call blocks, which is why the method declares
     * ExecutionException and InterruptedException.
     */
    public void getFiles(final CameraFile directory, final ServiceCallback<CameraFile> serviceCallback)
            throws ExecutionException, InterruptedException {
        // Return directory listing if already cached.
        if (directory.getFiles().size() > 0) {
            serviceCallback.success(directory);
        }
        // Request directory listing.
        else {
            if (mLastConnectionType == WiFiConnectionType.Gemini ||
                    mLastConnectionType == WiFiConnectionType.Unknown) {
                getGeminiClient().getFiles(directory.getPath(), new Callback<Map<Integer, Object>>() {
                    @Override
                    public void success(Map<Integer, Object> files, Response response) {
                        // Sort keys to get sorted list.
                        Integer[] keys = files.keySet().toArray(new Integer[0]);
                        Arrays.sort(keys);

                        // Add each file to directory.
                        for (Integer key : keys) {
                            @SuppressWarnings("unchecked")
                            Map<String, String> file = (Map<String, String>) files.get(key);
                            // Each entry carries filename, type and a hexadecimal size string;
                            // type "dir" marks a directory, and a size of "1a2b" parses to 6699
                            // bytes. Entries are appended to the same directory object, which
                            // later calls then treat as cached.
                            directory.addFile(file.get("filename"), file.get("type").equals("dir"))
                                    .setSize(Long.parseLong(file.get("size"), 16));
                        }
                        serviceCallback.success(directory);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(TAG, error.toString());
                        serviceCallback.failure(new ServiceError("Unable to get files."));
                    }
                });
            } else {
                // spiderFlashAirFiles returns a new node built from the directory's path filename
                // instead of filling the directory argument, so this path does not populate the
                // cache checked above.
                ExecutorService eService = Executors.newFixedThreadPool(1);
                serviceCallback.success(spiderFlashAirFiles(directory.getPathFilename(), eService));
            }
        }
    }


    // downloads file specified by the file path
    public void downloadFile(final CameraFile file, final ServiceCallback<byte[]> serviceCallback) {
        // Both client types share this callback, which reads the whole body into memory; a null
        // from getBytes is passed to success unchanged.
        Callback<Response> downloadCallback = new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                serviceCallback.success(getBytes(response));
            }

            @Override
            public void failure(RetrofitError error) {
                serviceCallback.failure(new ServiceError("Unable to download file."));
            }
        };

        // Unknown routes to the Gemini client, matching the other methods.
        if (mLastConnectionType == WiFiConnectionType.Gemini ||
                mLastConnectionType == WiFiConnectionType.Unknown) {
            getGeminiClient().downloadFile(file.getPath(), downloadCallback);
        } else {
            getFlashAirClient().downloadFile(file.getPath(), downloadCallback);
        }
    }

    public void sendButtonAction(final CameraButton button, final CameraAction action,
                           final ServiceCallback<Object> callback) {
        // A keypress event carries the action name, a fixed autorepeat of "false" and the button's
        // hex code. No connection-type branch is made, so events always go to the Gemini client.
        Map<String, Object> event = new HashMap<>();
        event.put("event", "keypress");
        event.put("type", action.name);
        event.put("autorepeat", "false");
        event.put("key", button.hex);

        getGeminiClient().sendGuiEvent(event, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                if (callback != null) {
                    callback.success(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (callback != null) {
                    callback.failure(new ServiceError("Error sending button action"));
                }
            }
        });
    }

    public void sendPressAndRelease(final CameraButton button) {
        sendPressAndRelease(button, null);
    }

    // Send button press, then button release, execute callback when done
    public void sendPressAndRelease(final CameraButton button, final ServiceCallback<Object> callback)
    {
        // The release is chained inside the press's success handler, so it is sent only after the
        // press is acknowledged. If the press fails, no release is sent and the caller receives
        // the press error.
        sendButtonAction(button, CameraAction.Press, new ServiceCallback<Object>() {
            @Override
            public void success(Object result) {
                sendButtonAction(button, CameraAction.Release, new ServiceCallback<Object>() {
                    @Override
                    public void success(Object object) {
                        if (callback != null) {
                            callback.success(object);
                        }
                    }

                    @Override
                    public void failure(ServiceError error) {
                        Log.e(TAG, error.getMessage());
                        if (callback != null) {
                            callback.failure(error);
                        }
                    }
                });
            }

            @Override
            public void failure(ServiceError error) {
                Log.e(TAG, error.getMessage());
                if (callback != null) {
                    callback.failure(error);
                }
            }
        });
    }

    public void sendMouseAction(final float x, final float y, final CameraAction action,
                                final ServiceCallback<Object> callback) {
        // The coordinates are sent to the camera unchanged from the caller as its globalX and
        // globalY values.
        Map<String, Object> event = new HashMap<>();
        event.put("event", "mouse");
        event.put("type", action.name);
        event.put("globalX", x);
        event.put("globalY", y);

        System.out.println("Sending " + action.name);

        getGeminiClient().sendGuiEvent(event, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                if (callback != null) {
                    callback.success(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (callback != null) {
                    callback.failure(new ServiceError("Error sending event"));
                }
            }
        });
    }

    public void getDisplayImage(final ServiceCallback<Bitmap> callback) {
        getGeminiClient().getDisplayImage(new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                // An unreadable body gives null and a failure. A body of unexpected length still
                // reaches success, as a null bitmap, because getScreenBitmap logs and returns
                // null.
                byte[] bitmapBytes = getBytes(response);
                if (bitmapBytes != null) {
                    Bitmap bitmap = getScreenBitmap(bitmapBytes);
                    callback.success(bitmap);
                } else {
                    callback.failure(new ServiceError("No image returned"));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(new ServiceError("Error retrieving display image"));
            }
        });
    }

    public void getOverlayImage(final ServiceCallback<Bitmap> callback) {
        getGeminiClient().getOverlayImage(new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                // Only a decoded bitmap is delivered; when getOverlayBitmap returns null, it has
                // already recorded the exception.
                byte[] bitmapBytes = getBytes(response);
                if (bitmapBytes != null) {
                    Bitmap bitmap = getOverlayBitmap(bitmapBytes);
                    if (bitmap != null) {
                        callback.success(bitmap);
                    }
                } else {
                    callback.failure(new ServiceError("No overlay returned"));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(new ServiceError("Error retrieving display overlay"));
            }
        });
    }

    public void getOverlayImageGraphics(final ServiceCallback<Bitmap> callback) {
        // Same decoding as getOverlayImage, applied to the reply of the client's
        // getOverlayImageGraphics request.
        getGeminiClient().getOverlayImageGraphics(new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                byte[] bitmapBytes = getBytes(response);
                if (bitmapBytes != null) {
                    Bitmap bitmap = getOverlayBitmap(bitmapBytes);
                    if (bitmap != null) {
                        callback.success(bitmap);
                    }
                } else {
                    callback.failure(new ServiceError("No overlay returned"));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(new ServiceError("Error retrieving display overlay"));
            }
        });
    }

    public void getAllSettings(final ServiceCallback<Boolean> callback){
        getGeminiClient().getAllSettings(new Callback<Map<String, String>>(){
            @Override
            public void success(Map<String, String> settings, Response response) {
                Log.d(TAG,"All Settings:\n"+settings.toString());
                // Any non-zero trigger mode counts as auto focus on: "0" disables it, and "1" or
                // "2" enable it. The flag is stored before success, so isAutoFocusEnabled is
                // current inside the callback.
                if (Integer.parseInt(settings.get(KEY_TRIGGER_MODE))==0){
                    // Auto Focus is disabled
                    mIsAutoFocusEnabled = false;
                }else{
                    mIsAutoFocusEnabled = true;
                }
                callback.success(true);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG,"Settings Failure!");
                callback.failure(new ServiceError(error.getLocalizedMessage()));
            }
        });
    }

    /**
     * mode is both the setting name sent to the camera and the key read back from the reply, and
     * its value is parsed as an integer.
     */
    public void getFusionSetting(final ServiceCallback<Integer> callback, final String mode){
        getGeminiClient().getSetting(mode, new Callback<Map<String, String>>() {
            @Override
            public void success(Map<String, String> settings, Response response) {
                Log.d(TAG,mode + " Response:\n"+settings.toString());
                if(settings.get(mode) != null){
                    Integer fusionSettingValue = Integer.parseInt(settings.get(mode));
                    callback.success(fusionSettingValue);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, mode + " Failure.");
                callback.failure(new ServiceError(error.getLocalizedMessage()));
            }
        });
    }

    public void getFusionLevel(final ServiceCallback<Double> callback){
        getGeminiClient().getSetting("fusionLevel", new Callback<Map<String, String>>() {
            @Override
            public void success(Map<String, String> settings, Response response) {
                Log.d(TAG,"Fusion Level Response:\n"+settings.toString());
                // Fusion level is read as a decimal, unlike the integer settings read by
                // getFusionSetting.
                Double fusionLevelValue = Double.parseDouble(settings.get("fusionLevel"));
                callback.success(fusionLevelValue);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "Fusion Level Failure.");
                callback.failure(new ServiceError(error.getLocalizedMessage()));
            }
        });
    }

    public void setFusionSetting(Integer valueToSet, final ServiceCallback<Object> callback, String fusionSetting){
        // The third constructor argument names the value's type: "int" here and "double" in
        // setFusionLevel. The value always travels as its string form, so 3 becomes "3".
        CameraSetting fusionLevelSetting = new CameraSetting(fusionSetting,valueToSet.toString(),"int");
        fusionLevelSetting.setSetting(fusionSetting);
        fusionLevelSetting.setValue(valueToSet.toString());

        getGeminiClient().sendSetting(fusionLevelSetting, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                callback.success(null);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(new ServiceError(error.getMessage()));
            }
        });
    }

    public void setFusionLevel(Double valueToSet, final ServiceCallback<Object> callback){

        // Double.toString keeps a decimal part on whole numbers, so 50 is sent as "50.0".
        CameraSetting fusionLevelSetting = new CameraSetting("fusionLevel",valueToSet.toString(),"double");
        fusionLevelSetting.setSetting("fusionLevel");
        fusionLevelSetting.setValue(valueToSet.toString());

        getGeminiClient().sendSetting(fusionLevelSetting, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                callback.success(null);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(new ServiceError(error.getMessage()));
            }
        });
    }

    public void setRemote(boolean remote) {
        setRemote(remote, null);
    }

    public void setRemote(boolean remote, final ServiceCallback<Object> callback) {
        // Only the mode string "remote" or "local" is sent; this service keeps no record of which
        // mode is active.
        CameraMode mode = new CameraMode(remote ? "remote" : "local");

        getGeminiClient().sendMode(mode, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                if (callback != null) {
                    callback.success(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (callback != null) {
                    callback.failure(new ServiceError(error.getLocalizedMessage()));
                }
            }
        });
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Every binding returns the same Binder instance, created with the service.
        return mBinder;
    }


    // Private methods

    private void init() {
        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        mWifiReceiver = new WifiReceiver(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // API 33 and later take an export flag on runtime-registered receivers, and
        // RECEIVER_EXPORTED lets the system connectivity broadcast reach this one; older versions
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mWifiReceiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(mWifiReceiver, filter);
        }

    }


    private void reset() {
        // Root and current directory start as the same empty node with an empty path, so the
        // previous tree and the navigation position are dropped together.
        mCurrentDir = mRootDir = new CameraFile("", true);
        mCameraInfo = null;
        setLastConnectionType(WiFiConnectionType.Unknown);
    }


    /**
     * Returns false if called before init has fetched the ConnectivityManager, or when there is no
     * WiFi network info.
     */
    private boolean isWifiConnected() {
        NetworkInfo info = null;
        if (mConnectivityManager != null) {
            info = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }
        return (info != null && info.isConnected());
    }

    private String getGateway() {
        // The gateway arrives from DHCP as an int and is formatted by Utility.intToIp; both REST
        // clients use this address as their host.
        return Utility.intToIp(mWifiManager.getDhcpInfo().gateway);
    }

    private byte[] getBytes(Response response) {
        try {
            // The reported body length sizes the buffer. A negative length raises
            // NegativeArraySizeException and, like an IO error, yields null.
            byte[] bytes = new byte[(int) response.getBody().length()];
            response.getBody().in().read(bytes);
            return bytes;
        } catch (IOException | NegativeArraySizeException ioe){
            return null;
        }
    }

    private Bitmap getScreenBitmap(byte[] bitmapBytes){
        Bitmap bitmap = null;

        /* Aurora camera models send a little-endian 32-bit ARGB buffer. */
        if(bitmapBytes.length == AURORA_BUFFER_SIZE) {
            // Each group of four bytes is read little-endian into one int used directly as an
            // ARGB_8888 pixel, giving 307,200 / 4 = 76,800 pixels for the 320 × 240 bitmap.
            IntBuffer cameraBuffer = ByteBuffer.wrap(bitmapBytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
            int[] cameraPixels = new int[cameraBuffer.remaining()];
            cameraBuffer.get(cameraPixels);
            return Bitmap.createBitmap(cameraPixels,AURORA_BUFFER_WIDTH,AURORA_BUFFER_HEIGHT, Bitmap.Config.ARGB_8888);

        }else if (bitmapBytes.length == GEMINI_BUFFER_SIZE) {
            // 614,400 bytes fill a 640 × 480 RGB_565 bitmap exactly at two bytes per pixel, and
            // the raw bytes are copied in below.
            bitmap = Bitmap.createBitmap(GEMINI_BUFFER_WIDTH, GEMINI_BUFFER_HEIGHT, Bitmap.Config.RGB_565);
        }
        else{
            // Any other length leaves bitmap null, and null is what the method returns.
            Log.w(TAG, "Unknown thermal imager image size!");
        }

        if(bitmap != null) {
            ByteBuffer buffer = ByteBuffer.wrap(bitmapBytes);
            try {
                bitmap.copyPixelsFromBuffer(buffer);
            }catch(RuntimeException e){
                Log.e(TAG,"Incorrect screen bitmap byte size!",e);
                // TODO: Make this callback with the Error instead of this Log.
            }
        }
        return bitmap;
    }

    /**
     * The overlay size is chosen from the serial number, not the payload length, so an empty or
     * stale serial selects the 640 × 480 size.
     */
    private boolean isAuroraCameraModel()
    {
        boolean retval = false;

        for (String model : AURORA_CAMERA_MODELS)
        {
            if (mLastSerialNumber.contains(model))
            {
                retval = true;
                break;
            }
        }

        return retval;
    }

    private Bitmap getOverlayBitmap(byte[] bitmapBytes){
        try
        {
            int overlayWidth = GEMINI_BUFFER_WIDTH, overlayHeight = GEMINI_BUFFER_HEIGHT;
            if (isAuroraCameraModel()) {
                overlayWidth = AURORA_BUFFER_WIDTH;
                overlayHeight = AURORA_BUFFER_HEIGHT;
            }

            ByteBuffer source = ByteBuffer.wrap(bitmapBytes);

            /* 4 bytes per pixel for the ARGB output */
            ByteBuffer overlayBytes = ByteBuffer.wrap(new byte[overlayWidth * overlayHeight * 4]);

            // x and y track the next output pixel. The writes go through overlayBytes' own
            // position in order, so x and y only decide row wrap and completion.
            int x = 0;
            int y = 0;

            /* The source is run-length encoded: each run has a 4-byte header, a 4-byte pixel value and a 1-byte
             * repeat count. Runs are decoded until the overlay is full; running out of source data ends in an
             * exception. */
            while (true)
            {
                ((Buffer) source).position(source.position() + 4);

                long pixelValue = Unsigned.getUnsignedInt(source);
                // A repeat count of 0 writes nothing, and decoding moves on to the next run.
                int repeatCount = Unsigned.getUnsignedByte(source);

                while (repeatCount > 0 && y < overlayHeight)
                {
                    // A run may cross the end of a row. With x at 638 and a count of 5, pixels 638
                    // and 639 finish the row, x wraps to 0 as y is incremented, and pixels 0 to 2
                    // start the next row.
                    while (repeatCount > 0 && x < overlayWidth)
                    {
                        Unsigned.putUnsignedInt(overlayBytes, pixelValue);
                        ++x;
                        --repeatCount;

                        // If x is greater than the width of the row rollover to the beginning of the next row.
                        if ( x >= overlayWidth )
                        {
                            x = 0 ;
                            ++y ;
                        }

                        // The overlay is complete once the last row (or the last pixel of it) is reached.
                        if ( y >= overlayHeight || y >= (overlayHeight-1) && x >= (overlayWidth-1) )
                        {
                            // Rereading overlayBytes' backing array little-endian turns each
                            // written four-byte value into one ARGB int; the array holds 640 × 480
                            // × 4 = 1,228,800 bytes, or 307,200 for the smaller size.
                            IntBuffer pixelBuffer = ByteBuffer.wrap(overlayBytes.array())
                                    .order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
                            int[] pixels = new int[pixelBuffer.remaining()];
                            pixelBuffer.get(pixels);
                            return Bitmap.createBitmap(pixels, overlayWidth, overlayHeight, Bitmap.Config.ARGB_8888);
                        }
                    }
                }
            }
        }
        catch( Exception e ){
            // Running out of source data, or any other failure, is recorded through Crashlytics
            // and returns null to the caller.
            FirebaseCrashlyticsUtil.recordException(e);
            return null;
        }
    }

    private FlashAirClient getFlashAirClient() {
        // This client uses a string converter because spiderFlashAirFiles receives the file
        // listing as a String and splits it into lines itself.
        if(mFlashAirClient == null || gatewayChanged()) {
            mFlashAirClient = new RestAdapter.Builder()
                    .setConverter(new StringConverter())
                    .setEndpoint(fluke.com.flukewifisdk.util.FlukeNetworkUtils.instrumentUrl("http://" + getGateway()))
                    .build()
                    .create(FlashAirClient.class);
        }
        return mFlashAirClient;
    }

    private GeminiClient getGeminiClient() {
        if(mGeminiClient == null || gatewayChanged()) {
            String endpoint = fluke.com.flukewifisdk.util.FlukeNetworkUtils.instrumentUrl("http://" + getGateway());
            // All JSON sent or received through this client is mapped with
            // UnderscoreFieldNamingStrategy in place of Gson's default field naming.
            Gson gson = new GsonBuilder()
                    .setFieldNamingStrategy(new UnderscoreFieldNamingStrategy())
                    .create();
            // The HEADERS log level makes the adapter log the request and response headers of
            // every call.
            mGeminiClient = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.HEADERS)
                    .setEndpoint(endpoint)
                    .setConverter(new GsonConverter(gson))
                    .build()
                    .create(GeminiClient.class);
        }
        return mGeminiClient;
    }

    /**
     * Returns true once per change and records the new address as a side effect. Because both
     * client getters share mGateway, a change consumed by one getter is not reported to the other
     * on its next call. A null stored value with an empty gateway returns false, and the first
     * non-empty gateway returns true.
     */
    private boolean gatewayChanged() {

        String gateway = getGateway();

        if (mGateway != null && !mGateway.equals(gateway)) {
            mGateway = gateway;
            return true;
        }
        if (mGateway == null && !TextUtils.isEmpty(gateway)) {
            mGateway = gateway;
            return true;
        }
        return false;
    }

    public WiFiConnectionType getLastConnectionType() {
        return mLastConnectionType;
    }

    public void setLastConnectionType(WiFiConnectionType mLastConnectionType) {
        this.mLastConnectionType = mLastConnectionType;
    }

    public String getLastConnectionSerialNumber() {
        return mLastSerialNumber;
    }

    public void setLastConnectionSerialNumber(String mLastSerialNumber) {
        this.mLastSerialNumber = mLastSerialNumber;
    }

    private boolean amIFlashAir(RetrofitError error) {

        boolean ret = false;
        Response response = error.getResponse();
        // Detection needs both a Gson JsonSyntaxException in the error message and a response
        // header whose value is exactly "HTTPD/1.1". Any other error leaves the connection type
        // unchanged and returns false.
        if (error.getMessage() != null && error.getMessage().contains("com.google.gson.JsonSyntaxException")) {
            List<Header> headers = response.getHeaders();
            for (Header header : headers) {
                if (header.getValue().equals("HTTPD/1.1")) {
                    Log.e(TAG,"Server is likely a FlashAir SD card. Switching modes.");
                    setLastConnectionType(WiFiConnectionType.FlashAir);
                    return true;
                }
            }
        }

        return ret;
    }


    private CameraFile spiderFlashAirFiles(final String url, ExecutorService service)
            throws ExecutionException, InterruptedException {

        // Only one level is read: the listing at url becomes the direct children of this new node,
        // and sub-directories are added empty.
        final CameraFile root = new CameraFile(url, true);

            Callable<CameraFile> spider = new Callable<CameraFile>() {
                @Override
                public CameraFile call() throws Exception {

                    // The synchronous client call runs on the executor's thread, while get below
                    // still makes the caller wait for it.
                    String value = getFlashAirClient().getFileListing(url);
                    String[] lines = value.split("\n");
                    for (String line : lines) {
                        if (!line.contains(",")) {
                            // Not a directory listing line
                            continue;
                        }
                        // A line counts only with exactly six comma-separated fields, and field 1
                        // is used as the entry name. Fields 2 to 5 are parsed as integers, and a
                        // non-numeric value throws, which reaches the caller from get as an
                        // ExecutionException.
                        String[] parts = line.split(",");
                        if (parts.length == 6) {
                            FlashAirFileEntry entry = new FlashAirFileEntry(parts[0], parts[1],
                                    Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[4]),
                                    Integer.parseInt(parts[5]));

                            /* Use the FlashAir file's attributes to indicate if the entry is a file node or a directory node:
                             * if attribute bit 0x10 is set, it is a directory and not a file */
                            if((entry.getAttributes() & 0x10) == 0x10){
                                // Add a sub-directory node
                                root.addFile(parts[1], true);
                            }else{
                                // Add a file
                                root.addFile(parts[1], false);
                            }
                        }
                    }

                    return root;
                }
            };

            /* Submit the Callable spider to the ExecutorService and wait for its result */
            return service.submit(spider).get();

    }


    /**
     * Reflects the last successful getAllSettings call, and stays false before one.
     */
    public boolean isAutoFocusEnabled()
    {
        return this.mIsAutoFocusEnabled;
    }

    // Inner classes

    public interface Listener {
        void onCameraConnected();
        /**
         * onCameraDisconnected is called from onWifiDisconnected after the state has been reset.
         */
        void onCameraDisconnected();
    }

    public class CameraServiceBinder extends Binder {
        /**
         * Hands bound clients the enclosing service instance itself, so they call its methods
         * directly.
         */
        public CameraService getService() {
            return CameraService.this;
        }
    }

}
