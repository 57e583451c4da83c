/*
 * Runs the receiving side of a share-live session. It shows an invitation first. On accept it asks
 * for camera and microphone permission, accepts the call through ShareLiveSocketsHelper and
 * switches to the capture layout. The socket helper then reports back through the
 * ShareLiveSocketsServiceListener callbacks. The session description builds one capture view per
 * shared device plus an OpenTok video view, and each data packet is routed by device index to an
 * FCHermesView, an insulation reading panel, or the hudsonLayout panel driven by dataType codes 1
 * to 5. Class-wide fields carry the current test mode and result availability from one packet to
 * the next. A 30 second verifier and terminateShareLiveConnection end the session when no call is
 * confirmed or the screen goes away.
 */
package com.syrirel.fluketools.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.device.Fluke1587InsulationReading;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeHermesReading;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.Fluke166x.FlukeMFTReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultAvailabilityStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecord;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecordsData;
import com.syrirel.deviceService.Fluke166x.FlukeMFTStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionAutoTest;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionContinuity;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionInsulation;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionLoopNoTrip;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionLoopTrip;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionRCDTime;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionRCDTimeAuto;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionRCDTrip;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.PretestConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDCurrentMultiplierConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDTypeConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.TestModeFunction;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.TestModeFunctionFactory;
import com.syrirel.fluketools.ui.views.FCHermesView;
import com.syrirel.openTok.OpenTokHelper;
import com.syrirel.shareLiveSockets.ShareLiveSocketsHelper;
import com.syrirel.shareLiveSockets.ShareLiveSocketsServiceListener;
import com.syrirel.util.PermissionUtils;
import com.syrirel.util.StringUtil;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener callbacks that touch views post their work through runOnUiThread, so view updates and
 * the fields below are changed on the UI thread. Packets for the 166x panel are interpreted
 * against mTestFunction and mIsTransientResultAvailable, which earlier configuration and
 * availability packets set, so the order in which packet types arrive changes what is drawn.
 */
public class ShareLiveCaptureDisplayActivity extends BroadcastReceiverActivity implements ShareLiveSocketsServiceListener {
    /**
     * Both request codes are only stored in mCurrentPermissionRequest to remember which permission
     * is being asked for. onRequestPermissionsResult itself filters on
     * PermissionUtils.REQUEST_CODE_SOME_FEATURES_PERMISSIONS and then uses this stored value to
     * decide what to do next.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 1;
    private static final int MICRO_PHONE_REQUEST = 2 ;

    /**
     * Built per instance from the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = "Share Live Receiver " + this.getClass().getSimpleName();
    /**
     * Read with getLongExtra, so the sender must put a long. A missing extra yields 0, which
     * becomes the session id string "0".
     */
    public static final String EXTRA_LIVE_SHARE_SESSION_ID = "sessionId";
    public static final String EXTRA_LIVE_SHARE_CALLER_NAME_PROMPT = "name";
    /**
     * Saved from onShareLiveSessionDescription and handed to OpenTokHelper.connectSession on the
     * same UI-thread run.
     */
    private String mOpenTokSessionId;
    private String mOpenTokToken;

    /**
     * Insulation test state of the last dataType 0 packet of the device view being updated. It is
     * loaded from mPrevReadingStates per index and used to detect the InProgress to Pending
     * transition that triggers temperature compensation.
     */
    private Fluke1587InsulationReading.InsulationReadingState mPrevReadingState = Fluke1587InsulationReading.InsulationReadingState.None;
    /**
     * Holds one state per device index. get(index, None) supplies None for an index that has not
     * yet sent an insulation packet, so the first packet of a device can never look like an
     * InProgress to Pending transition.
     */
    private final SparseArray<Fluke1587InsulationReading.InsulationReadingState> mPrevReadingStates = new SparseArray<>();

    /**
     * String form of the long intent extra. It is passed unchanged to acceptCall and declineCall.
     */
    private String mShareLiveSessionId;
    /**
     * Stays null until onShareLiveSessionDescription creates it. terminateShareLiveConnection
     * clears it before disconnecting, so each helper is disconnected only once. Its non-null state
     * also decides whether onShareLiveConnectionTerminated finishes the activity and whether
     * setAudioState reaches the video session.
     */
    private OpenTokHelper mOpenTokHelper = null;
    private boolean mAudioEnabled = false;
    /**
     * Set true by the session description, by any data packet and by a received OpenTok stream.
     * The verifier reads it to decide whether to give up, the keep-alive loop reads it to decide
     * whether to keep going, and terminateShareLiveConnection reads it to decide whether to show
     * the call-ended toast before clearing it.
     */
    private boolean mCallConnected = false;
    private ShareLiveSocketsHelper mShareLiveSocketsHelper;
    /**
     * Both handlers bind to the looper of the thread that constructs the activity, the main
     * thread. Their runnables therefore run on the UI thread alongside the runOnUiThread work.
     */
    private Handler mShareLiveConnectionVerifiedHandler = new Handler();
    private Handler mShareLiveKeepAliveHandler = new Handler();
    /**
     * Guards the invitation so that only the first accept or decline tap acts. onCreate and
     * onContentChanged reset it, and the accept and decline paths set it.
     */
    private boolean mAcceptedOrDeclined = false;
    /**
     * Static, so these two values belong to the class rather than one screen.
     * startShareLiveConnection resets both at the start of every accepted call. mTestFunction
     * starts as VAC, so live readings display before any configuration packet arrives.
     */
    private static boolean mIsTransientResultAvailable ;
    private static FlukeDevice.BLE_READING_FUNC mTestFunction = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC;


    /**
     * setContentView calls onContentChanged, which wires the accept and decline buttons. Only
     * after that does this method bind the disconnect and speaker buttons, create the socket
     * helper and read the intent extras. The final setAudioState(true) runs while mOpenTokHelper
     * is still null, so it only sets the mic icon and the flag.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_live_capture_display);

        mAcceptedOrDeclined = false;

        Button btnDisconnect = (Button) findViewById(R.id.share_live_disconnect_button);
        // Tears the connection down but does not call finish itself. The screen closes only when
        // another path, such as a socket-closed callback or the verifier, finishes it.
        btnDisconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "in " + ShareLiveCaptureDisplayActivity.this.getClass().getSimpleName() + " disconnectButton onClick");
                terminateShareLiveConnection();

            }
        });

        ImageView speakerIcon = (ImageView) findViewById(R.id.speaker_or_microphone_icon);
        // Flips the current audio state. Before the video session exists this changes only the
        // icon and mAudioEnabled; afterwards it also changes what OpenTok publishes.
        speakerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAudioState(!mAudioEnabled);
            }
        });

        TextView invitationPromptTextView = (TextView) findViewById(R.id.shareLiveInvitationPrompt);

        // Created before the intent is read so the accept and decline listeners bound in
        // onContentChanged always find a helper.
        mShareLiveSocketsHelper = new ShareLiveSocketsHelper(this, false);

        Intent intent = getIntent();
        mShareLiveSessionId = String.valueOf(intent.getLongExtra(EXTRA_LIVE_SHARE_SESSION_ID, 0));
        Log.d(TAG, "in " + this.getClass().getSimpleName() + " onCreate, session id: " + mShareLiveSessionId);
        invitationPromptTextView.setText(intent.getStringExtra(EXTRA_LIVE_SHARE_CALLER_NAME_PROMPT));

        setAudioState(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "in " + this.getClass().getSimpleName() + " onPause");
        cancelCallCompletedVerifyHandler();
        terminateShareLiveConnection();
        Log.d(this.TAG, this.getLocalClassName() + " inPause, about to submit analytics data");
        FlukeApplication.getAnalyticsManager().stopCapturingAndUploadData();
    }

    @Override
    public void onStop () {
        super.onStop();
        Log.d(TAG, "in " + this.getClass().getSimpleName() + " onStop");

        terminateShareLiveConnection();
    }

    @Override
    public void onContentChanged () {
        Button acceptButton = (Button) findViewById(R.id.share_live_invitation_accept_button);
        acceptButton.setOnClickListener(new AcceptShareLiveListener());

        Button declineButton = (Button) findViewById(R.id.share_live_invitation_decline_button);
        declineButton.setOnClickListener(new DeclineShareLiveListener());

        mAcceptedOrDeclined = false;
    }

    /**
     * Sets mCurrentPermissionRequest to MICRO_PHONE_REQUEST as a side effect, before
     * PermissionUtils is consulted. Callers treat a true result as meaning a permission request is
     * pending, and they wait for onRequestPermissionsResult instead of starting the call.
     */
    private boolean checkAudioRecordPermission() {

        boolean isRequestAudioForRecord = false;
        mCurrentPermissionRequest = MICRO_PHONE_REQUEST;

        PermissionUtils permissionUtils = new PermissionUtils(this);
        isRequestAudioForRecord = permissionUtils.isRequestForNewPermission(new String[]{Manifest.permission.RECORD_AUDIO});

        return isRequestAudioForRecord;
    }


    /**
     * Runs once per invitation because of the flag. It hides the invitation, shows the capture
     * layout and accepts with the login token. It then resets the connection state and starts the
     * 30 second deadline that onShareLiveSessionDescription, a data packet or a stream callback
     * must beat by setting mCallConnected.
     */
    private void startShareLiveConnection() {

        if (!mAcceptedOrDeclined) {
            mAcceptedOrDeclined = true;

            findViewById(R.id.invitation_layout).setVisibility(View.GONE);
            findViewById(R.id.share_live_capture_layout).setVisibility(View.VISIBLE);

            // Accept the call with the login token
            String sessionToken = ((FlukeApplication)getApplication()).getLoginAPIResponse().token;
            Log.d(TAG, "In AcceptShareLive Click Listener, session id: " + mShareLiveSessionId);
            mShareLiveSocketsHelper.acceptCall(sessionToken, mShareLiveSessionId);

            // ends the session if the call is not connected in time
            mCallConnected = false;
            // Clears class-wide state left by an earlier session. Without this reset, a stale
            // transient flag or test mode would change how the first packets of the new call are
            // drawn.
            mIsTransientResultAvailable = false;
            mTestFunction = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC;

            // The delay is 30000 ms, which is 30 s. cancelCallCompletedVerifyHandler removes this
            // callback again when the screen pauses or the call is terminated.
            mShareLiveConnectionVerifiedHandler.postDelayed(shareLiveCallCompletedVerifierRunnable, 30000);
        }

    }

    /**
     * Only the first grant result is examined, which matches the single-permission requests made
     * here. A grant starts the call, or chains to the microphone check after a camera grant. A
     * denial for which the system would not show a rationale opens a dialog pointing to the app
     * settings, worded for the camera or the microphone depending on the stored request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PermissionUtils.REQUEST_CODE_SOME_FEATURES_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // This evaluates as MICRO || (CAMERA && !checkAudioRecordPermission()). A
                // microphone grant starts at once. A camera grant starts only if no microphone
                // request is needed. Otherwise checkAudioRecordPermission has started that request
                // and switched mCurrentPermissionRequest to MICRO_PHONE_REQUEST, and the next
                // result arrives through the first operand.
                if( mCurrentPermissionRequest == MICRO_PHONE_REQUEST ||  mCurrentPermissionRequest == CAMERA_PERMISSION_REQUEST && !checkAudioRecordPermission()) {
                    // All other permissions granted
                    startShareLiveConnection();
                }
            } else if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_DENIED &&  mCurrentPermissionRequest != MICRO_PHONE_REQUEST &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                CustomDialogFragment.showAcceptPermissionDialog(this, getString(R.string.permission),
                        getString(R.string.accept_permission_from_settings, getString(R.string.camera)), "accept_permission_dialog", true);
            } else if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_DENIED &&  mCurrentPermissionRequest == MICRO_PHONE_REQUEST &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                CustomDialogFragment.showAcceptPermissionDialog(this, getString(R.string.permission),
                        getString(R.string.accept_permission_from_settings, getString(R.string.micro_phone)), "accept_permission_dialog", true);
            }
        }
    }

    /**
     * Marks the camera as the pending request, then asks for it only on API 23 and above, where
     * runtime permissions exist. Below API 23 both parts of the condition are true without any
     * check, and the call starts immediately.
     */
    protected class AcceptShareLiveListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            mCurrentPermissionRequest = CAMERA_PERMISSION_REQUEST;
            boolean isRequestCameraPermission = false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils permissionUtils = new PermissionUtils(ShareLiveCaptureDisplayActivity.this);
                isRequestCameraPermission = permissionUtils.isRequestForNewPermission(new String[]{Manifest.permission.CAMERA});
            }

            // Handle camera permission if required
            if ((!isRequestCameraPermission || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) &&
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !checkAudioRecordPermission())) {
                startShareLiveConnection();
            } // else wait for permission callbacks
        }
    }

    /**
     * Sends the decline with the login token and closes the screen. The shared flag ignores a
     * second tap and also blocks an accept after a decline.
     */
    protected class DeclineShareLiveListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            if (!mAcceptedOrDeclined) {
                mAcceptedOrDeclined = true;

                String sessionToken = ((FlukeApplication)getApplication()).getLoginAPIResponse().token;
                Log.d(TAG, "In DeclineShareLive Click Listener, session id: " + mShareLiveSessionId);
                mShareLiveSocketsHelper.declineCall(sessionToken, mShareLiveSessionId);

                finish();
            }
        }
    }

    /**
     * Rebuilds the device area from scratch: one inflated sharelive_device_capture per name, added
     * in list order. Child index therefore equals list index, which onShareLiveAddData relies on
     * when it maps a packet index to a view. Status, close and hudson panels start hidden, and
     * each entry receives a hidden FCHermesView that a matching packet reveals later.
     */
    protected void populateCaptureViews(ArrayList<String> deviceNamesList) {
        ViewGroup deviceCaptureLayout = (ViewGroup) findViewById(R.id.device_capture_layout);
        deviceCaptureLayout.removeAllViews();

        for(int index = 0; index < deviceNamesList.size(); index++) {
            ViewGroup deviceCapture = (ViewGroup) getLayoutInflater().inflate(R.layout.sharelive_device_capture, null);
            deviceCaptureLayout.addView(deviceCapture);

            TextView deviceNameTextview = (TextView) deviceCapture.findViewById(R.id.device_name);
            deviceNameTextview.setText(deviceNamesList.get(index));

            View statusLayout = deviceCapture.findViewById(R.id.status_layout);
            statusLayout.setVisibility(View.INVISIBLE);

            View closeLayout = deviceCapture.findViewById(R.id.close);
            closeLayout.setVisibility(View.INVISIBLE);

            View hudsonLayout = deviceCapture.findViewById(R.id.hudson_data_layout);
            hudsonLayout.setVisibility(View.GONE);

            // default to a Hermes view in the scalar layout
            ViewGroup scalarDeviceLayout = (ViewGroup) deviceCapture.findViewById(R.id.device_scalar_layout);
            getHermesView(scalarDeviceLayout, deviceNamesList.get(index));
        }
    }

    /**
     * Adds rather than returns the view. The device name goes into the view's tag, and
     * onShareLiveAddData later reads that tag back as the title. Both the view and its menu start
     * hidden.
     */
    private void getHermesView(ViewGroup fragView, String deviceName){
        final FCHermesView hermesView= FCHermesView.getViewForShareLive(this);
        hermesView.setTag(deviceName);
        hermesView.findViewById(R.id.menu).setVisibility(View.INVISIBLE);
        hermesView.setVisibility(View.GONE);
        fragView.addView(hermesView);
    }

    /**
     * Appends the video layout after any device views, so indexes 0 to n-1 still refer to device
     * captures. Returns the container that OpenTokHelper renders into.
     */
    public RelativeLayout populateOpenTokVideoDeviceView() {
        ViewGroup deviceCaptureLayout = (ViewGroup) findViewById(R.id.device_capture_layout);

        ViewGroup deviceCapture = (ViewGroup) getLayoutInflater().inflate(R.layout.share_live_video_capture_layout, null);
        deviceCaptureLayout.addView(deviceCapture);

        return (RelativeLayout) deviceCapture.findViewById(R.id.video_capture_opentok_display);
    }

    @Override
    public void onShareLiveConnectionDeclined() {
        onShareLiveConnectionTerminated();
    }

    @Override
    public void onShareLiveConnectionAccepted(String opentokSessionId, String openTokToken) { }

    @Override
    public void onShareLiveConnectionTerminated() {
        Log.d(TAG, "in " + this.getClass().getSimpleName() + " onShareLiveConnectionTerminated");
        cancelCallCompletedVerifyHandler();

        if (mOpenTokHelper != null) {
            terminateShareLiveConnection();

            finish();
        }
    }

    /**
     * Takes a local copy of the helper and clears the field before disconnecting, so repeated
     * calls from onPause, onStop and the callbacks disconnect video only once. The socket
     * disconnect runs on every call. The call-ended toast is shown only if the call had been
     * connected, and clearing the flag afterwards both stops the keep-alive loop and prevents a
     * second toast.
     */
    private void terminateShareLiveConnection() {
        Log.d(TAG, "in " + this.getClass().getSimpleName() + " terminateShareLiveConnection");
        OpenTokHelper openTokHelper = mOpenTokHelper;
        mOpenTokHelper = null;

        if (openTokHelper != null) {
            // Stop / close video
            Log.d(TAG, "in " + this.getClass().getSimpleName() + " terminateShareLiveConnection disconnecting OpenTok");
            openTokHelper.disconnectSession();
        }

        if (mShareLiveSocketsHelper != null) {
            Log.d(TAG, "in " + this.getClass().getSimpleName() + " terminateShareLiveConnection disconnecting socket");
            mShareLiveSocketsHelper.disconnectFromSocket();
        }

        if (mCallConnected) {
            showCallEndedToast();
            mCallConnected = false;
        }
    }

    /**
     * The first heartbeat goes out 10 s after the session description, not immediately.
     */
    private void startSendingShareLiveKeepAliveMessages() {
        mShareLiveKeepAliveHandler.postDelayed(shareLiveKeepAliveRunnable, 10000);
    }

    /**
     * Reposts itself every 10000 ms for as long as mCallConnected stays true. It is never removed
     * explicitly; once terminateShareLiveConnection clears the flag, the next tick sends nothing
     * and stops the chain.
     */
    private Runnable shareLiveKeepAliveRunnable = new Runnable() {
        public void run() {
            if (mCallConnected) {
                // keeps sending heartbeats while the call is connected
                mShareLiveSocketsHelper.sendHeartbeatKeepAlive();
                mShareLiveKeepAliveHandler.postDelayed(this, 10000);
            }
        }
    };

    /**
     * Fires once, 30 s after accept. If mCallConnected is still false, it shows the not-completed
     * toast, tears down and closes. If the flag was set in time, it does nothing.
     */
    private Runnable shareLiveCallCompletedVerifierRunnable = new Runnable() {
        public void run() {
            if (!mCallConnected) {
                // didn't get the final share live packet, end session

                showCallNotCompletedToast();
                terminateShareLiveConnection();
                finish();
            }
        }
    };

    @Override
    public void onShareLiveSessionDescription(String openTokSessionId, String openTokToken, ArrayList<String> deviceNamesList) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mOpenTokSessionId = openTokSessionId;
                mOpenTokToken = openTokToken;
               mCallConnected = true;
               Log.d(TAG, "Fluke166x - deviceListSize : "+deviceNamesList.size());
                // For example, two device names give two capture views at children 0 and 1 plus
                // the video view at child 2. An empty list leaves the device area untouched and
                // starts the keep-alive loop instead.
                if (deviceNamesList.size() > 0) {
                    populateCaptureViews(deviceNamesList);
                } else {
                    startSendingShareLiveKeepAliveMessages();
                }

                RelativeLayout openTokVideoView = populateOpenTokVideoDeviceView();
                // Setup on UI
                mOpenTokHelper = new OpenTokHelper(ShareLiveCaptureDisplayActivity.this, openTokVideoView, false);
                mOpenTokHelper.connectSession(ShareLiveCaptureDisplayActivity.this, mOpenTokSessionId, mOpenTokToken, false, 0);
            }
        });
    }


    @Override
    public void onShareLiveAddData(final int index, final String rawReadingDataHex, final String timeIntervalSinceReferenceDate, final String temperature, final int dataType) {

      runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.e(TAG, "onShareLiveAddData : Index: " + String.valueOf(index) + " rawReadingDataHex: " + rawReadingDataHex + " temperature: " + temperature + " Timestamp: " + timeIntervalSinceReferenceDate + " DataType : "+dataType);
                mCallConnected = true;

                ViewGroup deviceCaptureLayout = (ViewGroup) findViewById(R.id.device_capture_layout);
                int deviceUICount = deviceCaptureLayout.getChildCount();
                Log.d(TAG, "in onShareLiveAddData, deviceUICount: " + String.valueOf(deviceUICount));
                // only populate device views if the index matches known user added devices
              if (index < deviceCaptureLayout.getChildCount()) {

                    ViewGroup deviceCapture = (ViewGroup) deviceCaptureLayout.getChildAt(index);

                    // The payload arrives as a hex string and is turned into raw bytes for the
                    // reading parsers.
                    byte[] byteArray = StringUtil.hexStringToByteArray(rawReadingDataHex);
                    // The device id is the index-th value of mDeviceMap, parsed as a decimal
                    // integer. When the map has no entry at that position, the id stays 0 and the
                    // packet falls through to the dataType paths. A value that is not numeric
                    // makes parseInt throw.
                    List<String> values = new ArrayList<>(mShareLiveSocketsHelper.mDeviceMap.values());
                    Integer currentDeviceId = 0;
                    if(values.size()>index)
                      currentDeviceId =  Integer.parseInt(values.get(index));

                    // Only these three ids use FCHermesView, and 0x0401 also switches it with
                    // setHerculesView. Because this test comes first, a packet from one of these
                    // devices never reaches the insulation or 166x paths, whatever its dataType.
                    if (currentDeviceId == 0x0401 || currentDeviceId == 0x0201 || currentDeviceId == 0x0801) {
                        FCHermesView hermesView = (FCHermesView) deviceCapture.findViewById(R.id.hermes_view);

                        if (currentDeviceId == 0x0401) {
                            hermesView.setHerculesView();
                        }

                        hermesView.setVisibility(View.VISIBLE);
                        // The tag holds the device name stored by getHermesView, shown as the
                        // title. The generic data and title rows are hidden so that only the
                        // FCHermesView is visible.
                        hermesView.updateCaptureTitleBar(true, (String) hermesView.getTag());
                        deviceCapture.findViewById(R.id.data_layout).setVisibility(View.GONE);
                        deviceCapture.findViewById(R.id.title_layout).setVisibility(View.GONE);

                        // The reading is stamped with the local clock, not with the timestamp
                        // carried in the packet.
                        FlukeHermesReading reading = new FlukeHermesReading(byteArray, System.currentTimeMillis());

                        // Field-sense readings split into phase-to-phase and single-field
                        // displays; all other readings use the non-field-sense update.
                        if (reading.isFieldSense()) {
                            if (reading.isPhaseToPhase()) {
                                hermesView.updateLivePhaseToPhase(reading);
                            } else {
                                hermesView.updateLiveFieldSenseData(reading);
                            }
                        } else {
                            hermesView.updateLiveNonFieldSenseData(reading);
                        }
                    } else if(deviceCapture != null && dataType == 0)  {

                        deviceCapture.findViewById(R.id.data_layout).setVisibility(View.VISIBLE);  // only show result data
                        deviceCapture.findViewById(R.id.hudson_data_layout).setVisibility(View.GONE);

                        Fluke1587InsulationReading reading = new Fluke1587InsulationReading(byteArray, TimeUtil.getGMTTimeInMillis());
                        // Restores this device's last state into the shared field. The field is
                        // used by the transition check below and then overwritten at the end of
                        // this branch.
                        mPrevReadingState = mPrevReadingStates.get(index, Fluke1587InsulationReading.InsulationReadingState.None);

                        TextView primaryValue = (TextView) deviceCapture.findViewById(R.id.primary_value);
                        TextView primaryValueUnit = (TextView) deviceCapture.findViewById(R.id.primary_value_unit);
                        TextView secondaryValue= (TextView) deviceCapture.findViewById(R.id.secondary_value);
                        TextView secondaryValueUnit = (TextView) deviceCapture.findViewById(R.id.secondary_value_unit);
                        TextView rangeValue = (TextView) deviceCapture.findViewById(R.id.range_value);
                        TextView testIndicator = (TextView) deviceCapture.findViewById(R.id.test_indicator);

                        TextView piTestValue = (TextView) deviceCapture.findViewById(R.id.pi_test);
                        TextView darTestValue = (TextView) deviceCapture.findViewById(R.id.dar_test);
                        LinearLayout lowPassFilterTextLayout = (LinearLayout) deviceCapture.findViewById(R.id.low_pass_filter_text_layout);
                        LinearLayout temperatureCompensationTextLayout = (LinearLayout) deviceCapture.findViewById(R.id.temperature_compensation_layout);
                        ImageView closeTemperatureCompensationButton  = ((ImageView) deviceCapture.findViewById(R.id.close_compensate));
                        // The close-compensation button is hidden again on every packet.
                        closeTemperatureCompensationButton.setVisibility(View.GONE);
                        TextView originalResultValue =  (TextView) deviceCapture.findViewById(R.id.original_result_text);

                        String primary = reading.valueToString();
                        // For Spot tests the primary value is only updated while the test is in progress
                        if ((reading.getInsulationTest() != Fluke1587InsulationReading.InsulationReadingFunction.Spot) || (reading.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.InProgress))  {

                            if (primary != null) {
                                primaryValue.setText(primary);
                            } else {
                                primaryValue.setText(R.string.invalid_data);
                            }
                        }

                        // The unit is cleared instead of left stale when the reading has none.
                        if (reading.unitToString() != null) {
                            primaryValueUnit.setText(reading.unitToString());
                        } else {
                            primaryValueUnit.setText("");
                        }

                        FlukeReading secondaryReading = reading.getSecondaryReading();

                        // The detailed layout needs both a secondary reading and an actual
                        // insulation test. Without either, the else branch hides all test details
                        // and shows only the low-pass filter note.
                        if ((secondaryReading != null) && reading.getInsulationTest() != Fluke1587InsulationReading.InsulationReadingFunction.None) {
                            secondaryValue.setVisibility(View.VISIBLE);
                            secondaryValueUnit.setVisibility(View.VISIBLE);
                            rangeValue.setVisibility(View.VISIBLE);

                            lowPassFilterTextLayout.setVisibility(View.GONE);

                            // The temperature compensation row appears only for Spot tests.
                            if ( (reading.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.Spot)) {

                                temperatureCompensationTextLayout.setVisibility(View.VISIBLE);
                            } else {

                                temperatureCompensationTextLayout.setVisibility(View.GONE);
                            }

                            String secondary =  secondaryReading.valueToString();

                            if (secondary != null) {
                                secondaryValue.setText(secondary);
                            } else {
                                secondaryValue.setText(R.string.invalid_data);
                            }

                            String unit = secondaryReading.unitToString();
                            if (unit != null) {
                                secondaryValueUnit.setText(unit);
                            } else {
                                secondaryValueUnit.setText("");
                            }

                            // When the range string is null the previous range text is kept.
                            String range = reading.insulationRangeToString();
                            if (range != null) {
                                rangeValue.setText(range);
                            }

                            // PI and DAR badges are mutually exclusive and follow the test type of
                            // this packet.
                            if (reading.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.PI) {
                                piTestValue.setVisibility(View.VISIBLE);
                            } else {
                                piTestValue.setVisibility(View.GONE);
                            }

                            if (reading.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.DAR) {
                                darTestValue.setVisibility(View.VISIBLE);
                            } else {
                                darTestValue.setVisibility(View.GONE);
                            }

                            // The test indicator is visible only while the state is InProgress.
                            if (reading.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.InProgress) {
                                testIndicator.setVisibility(View.VISIBLE);
                            } else {
                                testIndicator.setVisibility(View.GONE);
                            }

                            // For PI, DAR and other non-Spot tests, a Complete state clears the
                            // primary unit, so only the value remains.
                            if ((reading.getInsulationTest() != Fluke1587InsulationReading.InsulationReadingFunction.Spot) &&
                                    (reading.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.Complete)) {
                                primaryValueUnit.setText("");
                            }
                            
                            // Until a temperature is supplied, the row invites compensation. Once
                            // one is present, it names the temperature string as received, for
                            // example "25°C".
                            if ( (reading.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.Spot)) {

                                if (temperature != null) {
                                    TextView temperatureViewTextView = (TextView) deviceCapture.findViewById(R.id.temperature_compensation_textview);
                                    temperatureViewTextView.setText(getString(R.string.temperature_compensated) + "  " + temperature);
                                }  else {
                                    TextView temperatureViewTextView = (TextView) deviceCapture.findViewById(R.id.temperature_compensation_textview);
                                    temperatureViewTextView.setText(getString(R.string.compensate_for_temperature));
                                }
                            }


                            // K2 entered pending state trigger temperature compensated to original result (if temperature compensation was applied)
                            if ( (reading.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.Spot) && (reading.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.Pending) &&
                                    (mPrevReadingState == Fluke1587InsulationReading.InsulationReadingState.InProgress) && (temperature != null)) {

                                // For example, a reading of 200 with temperature "30°C" gives a
                                // factor of 0.5 from getCompensatedTemperature. The primary line
                                // then reads 100.000, and the original 200 with its unit moves to
                                // the original-result line. This fires only on the packet that
                                // first reports Pending after InProgress, because the state stored
                                // for this index afterwards is Pending.
                                Double originalResultValueDouble = reading.getValue();

                                originalResultValue.setText("Original Result" +getString(R.string.colon)+ reading.valueToString() + reading.unitToString());
                                // String.format uses the default locale, so the decimal separator
                                // follows the device settings, for example "100,000" in some
                                // locales.
                                primaryValue.setText(String.valueOf( String.format("%.3f", originalResultValueDouble * getCompensatedTemperature(temperature))));
                                originalResultValue.setVisibility(View.VISIBLE);
                                // TemperatureCompensation Text
                                TextView temperatureViewTextView = (TextView) deviceCapture.findViewById(R.id.temperature_compensation_textview);
                                temperatureViewTextView.setText(getString(R.string.temperature_compensated_for) + "  " + temperature);
                            }

                        } else {
                            // Hides every test-specific element so values from an earlier
                            // insulation test are not shown beside a plain reading.
                            secondaryValue.setVisibility(View.GONE);
                            secondaryValueUnit.setVisibility(View.GONE);
                            rangeValue.setVisibility(View.GONE);

                            testIndicator.setVisibility(View.GONE);
                            piTestValue.setVisibility(View.GONE);
                            darTestValue.setVisibility(View.GONE);
                            temperatureCompensationTextLayout.setVisibility(View.GONE);

                            if (reading.isLowPassFilterEnabled()) {
                                lowPassFilterTextLayout.setVisibility(View.VISIBLE);
                            } else {
                                lowPassFilterTextLayout.setVisibility(View.GONE);
                            }
                        }

                        // Must stay after the transition check above. The state is kept per
                        // device index, so interleaved packets from two insulation devices do not
                        // share it.
                        mPrevReadingState = reading.getInsulationTestState();
                        mPrevReadingStates.put(index, mPrevReadingState);
                    } else if(deviceCapture != null && dataType != 0){
                      ImageView deviceImageView = (ImageView) deviceCapture.findViewById(R.id.device_image);
                      deviceImageView.setImageResource(R.drawable.hudson_icon); // assuming any other device is Hudson
                      deviceCapture.findViewById(R.id.data_layout).setVisibility(View.GONE);
                      LinearLayoutCompat hudsonLayout = deviceCapture.findViewById(R.id.hudson_data_layout);
                      hudsonLayout.setVisibility(View.VISIBLE);
                      // The panel's own title row is hidden, and the packet is decoded by
                      // onShareFluke166xLiveAddData.
                      hudsonLayout.findViewById(R.id.title_layout).setVisibility(View.GONE);
                      onShareFluke166xLiveAddData(byteArray, dataType, timeIntervalSinceReferenceDate, hudsonLayout);
                    }
                } else {
                    // Dropped packets are only logged; no retry or buffering takes place.
                    Log.d(TAG, "Share live data receive error, device view not found for index: " + String.valueOf(index));
                }
            }
        });
    }

    /**
     * Decodes one packet by dataType: 1 configuration, 2 live reading, 3 status, 4 results, 5
     * result availability. Types 1 and 5 only set class-wide state and layout, and 2 and 4 are
     * drawn according to that state. Result packets therefore show nothing until a type 5 packet
     * has reported a transient result, and live readings show only while the configured function
     * is VAC or phase rotation. Unknown types are ignored.
     */
    private void onShareFluke166xLiveAddData(byte[] byteArray, int dataType, String timeIntervalSinceReferenceDate, LinearLayoutCompat hudsonLayout) {
        View liveResultsLayoutView = hudsonLayout.findViewById(R.id.live_update_layout);
        View autoTestLayoutView = hudsonLayout.findViewById(R.id.auto_test_result_layout);
        View rcdTimeTestAutoLayoutView = hudsonLayout.findViewById(R.id.rcd_time_auto_test_result_layout);
        ImageView rcdTestIcon = ((ImageView) hudsonLayout.findViewById(R.id.rcd_test_icon));
        LinearLayout devicePrimaryValueView = (LinearLayout) hudsonLayout.findViewById(R.id.device_primary_value);
        ImageView primaryValueIcon = (ImageView) hudsonLayout.findViewById(R.id.primary_value_icon);
        TextView primaryValue = (TextView) hudsonLayout.findViewById(R.id.primary_value);
        TextView primaryValueUnit = (TextView) hudsonLayout.findViewById(R.id.primary_value_unit);
        LinearLayout deviceSecondaryValueView = (LinearLayout) hudsonLayout.findViewById(R.id.device_secondary_value);
        ImageView secondaryValueIcon = (ImageView) hudsonLayout.findViewById(R.id.secondary_value_icon);
        TextView secondaryValue = (TextView) hudsonLayout.findViewById(R.id.secondary_value);
        TextView secondaryValueUnit = (TextView) hudsonLayout.findViewById(R.id.secondary_value_unit);

        switch (dataType)
        {
            // The configured test mode becomes mTestFunction for every later packet. When no
            // transient result is pending, the result layouts are reset to the live view. When one
            // is pending, the result on screen is kept while the configuration labels still
            // update.
            case 1: // test configuration
              FlukeMFTTestConfiguration config = new FlukeMFTTestConfiguration(byteArray);
              mTestFunction = config.getTestMode();
              if(!mIsTransientResultAvailable) {
                setViewMoreLayoutVisibility(false, hudsonLayout); // clear previous display result layout to avoid showing inconsistent data
                liveResultsLayoutView.setVisibility(View.VISIBLE);
                autoTestLayoutView.setVisibility(View.GONE);
                rcdTimeTestAutoLayoutView.setVisibility(View.GONE);
                rcdTestIcon.setVisibility(View.GONE);
              }

              updateConfigurationViews(config,hudsonLayout);
              break;
            // When a test is done, the top-right section and its divider are hidden, except in VAC
            // and phase rotation, which keep them visible. The status views are then updated in
            // every case.
            case 3: // status
              FlukeMFTStatus status = new FlukeMFTStatus(byteArray);
              if(status.getTestStatus().isDone() && mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC
                && mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION) {

                hudsonLayout.findViewById(R.id.top_section_divider).setVisibility(View.GONE);
                hudsonLayout.findViewById(R.id.top_right_section).setVisibility(View.GONE);
              } else {
                hudsonLayout.findViewById(R.id.top_section_divider).setVisibility(View.VISIBLE);
                hudsonLayout.findViewById(R.id.top_right_section).setVisibility(View.VISIBLE);
              }
              updateStatusViews(status, hudsonLayout);
              break;
            // The packet's timestamp string must parse as a long, or this throws. The loading
            // indicator is hidden on the first live packet whatever the function.
            case 2: // live reading
              FlukeMFTReading mFTReading = new FlukeMFTReading(byteArray, Long.parseLong(timeIntervalSinceReferenceDate));
              hudsonLayout.findViewById(R.id.loading).setVisibility(View.GONE);
              // Live values are drawn only for phase rotation and VAC. For other functions the
              // packet is parsed and then only hides the loading indicator.
              if(mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION || mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC) {
                devicePrimaryValueView.setVisibility(View.VISIBLE);
                  // A reading whose text equals the missing-phase label shows as "---" instead of
                  // that label.
                  if(mFTReading.valueToString().equals(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_MISSING_PHASE.getLabel()))
                    primaryValue.setText("---");
                  else
                      primaryValue.setText(mFTReading.valueToString());
                primaryValueUnit.setVisibility(View.VISIBLE);
                primaryValueUnit.setText(mFTReading.unitToString());
                  if(mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC) {
                        primaryValueIcon.setVisibility(View.GONE);
                        deviceSecondaryValueView.setVisibility(View.VISIBLE);
                        secondaryValueIcon.setVisibility(View.GONE);
                        secondaryValueUnit.setText("Hz"); // TODO: need to handle multiple units along with localization
                        // VAC shows a secondary value with a fixed Hz unit, or "----" when the
                        // reading has no secondary reading.
                        if (mFTReading.getSecondaryReading() != null)
                            secondaryValue.setText(mFTReading.getSecondaryReading().valueToString());
                      else
                            secondaryValue.setText("----");
                  } else {
                        // Phase rotation shows the rotation icon beside the primary value and
                        // leaves the secondary row as it was.
                        primaryValueIcon.setVisibility(View.VISIBLE);
                        primaryValueIcon.setImageResource(R.drawable.hudson_rotation);
                    }
              }
              break;
            // Results are ignored unless a type 5 packet has already reported a transient result.
            // RCD time auto and auto test only switch to their dedicated layouts here. Every other
            // function goes back to the live layout and is filled by updateResultView.
            case 4: // results
              FlukeMFTResultsRecordsData reading = new FlukeMFTResultsRecordsData(byteArray);
              if(mIsTransientResultAvailable) {

                if(mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO) {
                  liveResultsLayoutView.setVisibility(View.GONE);
                  autoTestLayoutView.setVisibility(View.GONE);
                  rcdTimeTestAutoLayoutView.setVisibility(View.VISIBLE);
                } else if(mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_MFT_AUTO_TEST) {
                  liveResultsLayoutView.setVisibility(View.GONE);
                  autoTestLayoutView.setVisibility(View.VISIBLE);
                  rcdTimeTestAutoLayoutView.setVisibility(View.GONE);
                  //check for Auto test multiple mode
                  if(reading.get(0).getSize() > 6) { // more than six results: show the RCD time auto row instead of the separate RCD rows

                      hudsonLayout.findViewById(R.id.rcd_time_test_auto_item).setVisibility(View.VISIBLE);
                      hudsonLayout.findViewById(R.id.rcd_time_auto_test_divider).setVisibility(View.VISIBLE);
                      hudsonLayout.findViewById(R.id.rcd_tripping_time_test_item).setVisibility(View.GONE);
                      hudsonLayout.findViewById(R.id.rcd_time_test_divider).setVisibility(View.GONE);
                      hudsonLayout.findViewById(R.id.rcd_tripping_current_test_item).setVisibility(View.GONE);
                      hudsonLayout.findViewById(R.id.rcd_current_test_divider).setVisibility(View.GONE);
                  } else {
                      hudsonLayout.findViewById(R.id.rcd_time_test_auto_item).setVisibility(View.GONE);
                      hudsonLayout.findViewById(R.id.rcd_time_auto_test_divider).setVisibility(View.GONE);
                      hudsonLayout.findViewById(R.id.rcd_tripping_time_test_item).setVisibility(View.VISIBLE);
                      hudsonLayout.findViewById(R.id.rcd_time_test_divider).setVisibility(View.VISIBLE);
                      hudsonLayout.findViewById(R.id.rcd_tripping_current_test_item).setVisibility(View.VISIBLE);
                      hudsonLayout.findViewById(R.id.rcd_current_test_divider).setVisibility(View.VISIBLE);
                  }
                } else {
                  liveResultsLayoutView.setVisibility(View.VISIBLE);
                  autoTestLayoutView.setVisibility(View.GONE);
                  rcdTimeTestAutoLayoutView.setVisibility(View.GONE);
                  updateResultView(reading,hudsonLayout);
                }
              }
              break;
            // Only the first byte is decoded, and an empty payload would throw here. The flag
            // stays in force until the next type 5 packet or a new call resets it.
            case 5: // result availability
              FlukeMFTResultAvailabilityStatus mftResultAvailabilityStatus = new FlukeMFTResultAvailabilityStatus(byteArray[0]);
              mIsTransientResultAvailable= mftResultAvailabilityStatus.isTransientResultAvailable();
              break;
          default:
              break;
      }

    }

    /**
     * Converts the temperature to Celsius, stripping "°F" or "°C", and returns 0.5 raised to (40 −
     * C) / 10. The factor is 1 at 40 °C and halves for every 10 degrees below. Any string
     * containing "F" is treated as Fahrenheit, anything else as Celsius. A string that does not
     * parse after stripping makes Double.valueOf throw NumberFormatException.
     */
    private double getCompensatedTemperature(String temperature) {
        double celsiusTemperature;
        if(temperature.contains("F")){// f
             celsiusTemperature = (Double.valueOf(temperature.replace("°F","")) - 32)/1.8;
        } else{ // default as celcius
          celsiusTemperature = Double.valueOf(temperature.replace("°C",""));
        }
        // For example, "86°F" gives (86 − 32) / 1.8 = 30 °C and a factor of 0.5. "50°C" gives a
        // factor of 2, and "40°C" gives 1.
        return Math.pow(0.5 , (40 - celsiusTemperature )/10);
    }
    /**
     * Fills the configuration header of the hudsonLayout panel from a type 1 packet. It sets the
     * socket and line labels, the UL voltage and a per-function set of labels such as test
     * current, polarity, multiplier and RCD waveform. While a transient result is pending, most
     * functions leave the primary, secondary and unit views as they are, so a displayed result is
     * not blanked by a new configuration.
     */
    private void updateConfigurationViews(FlukeMFTTestConfiguration config, LinearLayoutCompat hudsonLayout) {
        ImageView primaryValueIcon =  hudsonLayout.findViewById(R.id.primary_value_icon);
        LinearLayout nPeLTextLayout = hudsonLayout.findViewById(R.id.n_pe_l_text_view_layout);
        TextView pretestOnTextView = hudsonLayout.findViewById(R.id.pretest_off_text_view);
        TextView voltageValueTextView = hudsonLayout.findViewById(R.id.voltage_value_text_view);
        TextView ulTextView = hudsonLayout.findViewById(R.id.ul_voltage_view);
        TextView lnTextView= hudsonLayout.findViewById(R.id.l_n_text_view);
        TextView nameTextView= hudsonLayout.findViewById(R.id.test_name_text_view);
        ImageView plusMinusIconView= hudsonLayout.findViewById(R.id.ohm_plus_minus_view);
        TextView mAmpMaxTextView= hudsonLayout.findViewById(R.id.m_amp_view);
        TextView zmaxTextView= hudsonLayout.findViewById(R.id.z_max_on_off_view);
        TextView mOhmViewTextView=hudsonLayout.findViewById(R.id.m_ohm_view);
        TextView degreeViewTextView= hudsonLayout.findViewById(R.id.degree_layout);
        TextView xMultiplerView= hudsonLayout.findViewById(R.id.x_multiplier_view);
        ImageView signalTypeView= hudsonLayout.findViewById(R.id.wave_signal_view);
        ImageView unitIconView= hudsonLayout.findViewById(R.id.continuity_test_unit_icon);
        LinearLayout devicePrimaryValueLayout = hudsonLayout.findViewById(R.id.device_primary_value);
        LinearLayout deviceSecondaryValueLayout = hudsonLayout.findViewById(R.id.device_secondary_value);

        // Phase rotation hides the N-PE-L socket labels and shows the rotation icon. Other
        // functions show the labels and hide the primary icon only when no result is pending.
        if(mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION) {
            nPeLTextLayout.setVisibility(View.INVISIBLE);
            primaryValueIcon.setVisibility(View.VISIBLE); // set custom image for phase rotation
            primaryValueIcon.setImageResource(R.drawable.hudson_rotation);
        } else {
            nPeLTextLayout.setVisibility(View.VISIBLE);
            if(!mIsTransientResultAvailable)
                primaryValueIcon.setVisibility(View.GONE);
        }

        // A setting of 0 shows 25 V and any other value shows 50 V. Html.fromHtml renders L as a
        // subscript.
        if(config.getGlobalSetup().getULVoltageSetting() == 0) {// 25v
            ulTextView.setText(Html.fromHtml("U<sub><small>L</small></sub>  = 25 V"));
        }
        else {
            ulTextView.setText(Html.fromHtml("U<sub><small>L</small></sub>  = 50 V"));
        }

        // The line-pair label is hidden first and shown again only for functions that use it. The
        // excluded functions are the RCD tests, phase rotation, earth resistance and the two auto
        // modes.
        lnTextView.setVisibility(View.GONE);
        if(mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_RAMP
                && mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME
                && mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION
                && mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_EARTH_RESISTANCE
                && mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_MFT_AUTO_TEST
                && mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO) {
            lnTextView.setVisibility(View.VISIBLE);
            // Group1 selects the label: -1 gives l_l, 0 l_n, 1 l_pe, 2 n_pe. Any other value
            // leaves the previous text while the view stays visible.
            int value = config.getTestModeSetup().getGroup1();
            switch (value) {
                case -1:
                    lnTextView.setText(getString(R.string.l_l));
                    break;
                case 0:
                    lnTextView.setText(getString(R.string.l_n));
                    break;
                case 1:
                    lnTextView.setText(getString(R.string.l_pe));
                    break;
                case 2:
                    lnTextView.setText(getString(R.string.n_pe));
                    break;
            }
        }

        // The factory builds the setup object from the same test mode that case 1 just stored in
        // mTestFunction. Because of that, each cast below matches the case it sits in, and the
        // casts rely on this pairing.
        TestModeFunction fns = TestModeFunctionFactory.newInstance(config.getTestMode(), config.getTestModeSetup());
        switch (mTestFunction) {
            case BLE_READING_FUNC_VAC:
                nameTextView.setText(getString(R.string.voltage));
                plusMinusIconView.setVisibility(View.GONE);
                mAmpMaxTextView.setVisibility(View.GONE);
                zmaxTextView.setVisibility(View.GONE);
                mOhmViewTextView.setVisibility(View.GONE);
                degreeViewTextView.setVisibility(View.GONE);
                xMultiplerView.setVisibility(View.GONE);
                signalTypeView.setVisibility(View.GONE);
                ulTextView.setVisibility(View.GONE);
                devicePrimaryValueLayout.setVisibility(View.VISIBLE);
                deviceSecondaryValueLayout.setVisibility(View.VISIBLE);
                unitIconView.setVisibility(View.GONE);
                break;
            case BLE_READING_FUNC_CONTINUITY:
                nameTextView.setText(getString(R.string.continuity_test));
                plusMinusIconView.setVisibility(View.VISIBLE);
                mAmpMaxTextView.setVisibility(View.VISIBLE);
                zmaxTextView.setVisibility(View.GONE);
                mOhmViewTextView.setVisibility(View.GONE);
                degreeViewTextView.setVisibility(View.GONE);
                xMultiplerView.setVisibility(View.GONE);
                signalTypeView.setVisibility(View.GONE);
                ulTextView.setVisibility(View.GONE);
                // Continuity hides the value rows while no result is pending, so
                // configuration-only packets show just the header labels.
                if(!mIsTransientResultAvailable) {
                    devicePrimaryValueLayout.setVisibility(View.GONE);
                    deviceSecondaryValueLayout.setVisibility(View.GONE);
                    unitIconView.setVisibility(View.GONE);
                }

                // The polarity picks the plus, minus or averaged icon, and the test current picks
                // the 10 mA or 250 mA label.
                FunctionContinuity functionContinuity = (FunctionContinuity)fns;
                switch(functionContinuity.getCurrentPolarity()) {
                    case Positive:
                        plusMinusIconView.setImageResource(R.drawable.hudson_ohm_plus);
                        break;
                    case Negative:
                        plusMinusIconView.setImageResource(R.drawable.hudson_ohm_minus);
                        break;
                    case Average:
                        plusMinusIconView.setImageResource(R.drawable.hudson_ohm_plus_minus);
                        break;
                }
                switch(functionContinuity.getTestCurrent()) {
                    case TenMilliamps:
                        mAmpMaxTextView.setText("10 mA");
                        break;
                    case TwoHundredFiftyMilliamps:
                        mAmpMaxTextView.setText("250 mA");
                        break;
                }
                break;
            case BLE_READING_FUNC_INSULATION:
                nameTextView.setText(getString(R.string.insulation_test));
                plusMinusIconView.setVisibility(View.GONE);
                mAmpMaxTextView.setVisibility(View.GONE);
                zmaxTextView.setVisibility(View.GONE);
                mOhmViewTextView.setVisibility(View.GONE);
                degreeViewTextView.setVisibility(View.GONE);
                xMultiplerView.setVisibility(View.GONE);
                signalTypeView.setVisibility(View.GONE);
                ulTextView.setVisibility(View.GONE);
                if(!mIsTransientResultAvailable) {
                    devicePrimaryValueLayout.setVisibility(View.GONE);
                    deviceSecondaryValueLayout.setVisibility(View.GONE);
                    unitIconView.setVisibility(View.GONE);
                }
                // Pretest and test voltage are shown only here. The check after the switch hides
                // them for every other function.
                pretestOnTextView.setVisibility(View.VISIBLE);
                FunctionInsulation functionInsulation = (FunctionInsulation)fns;
                PretestConfiguration.Pretest pretest = functionInsulation.getPretest();
                if(pretest == PretestConfiguration.Pretest.On)
                    pretestOnTextView.setText(getString(R.string.pretest_on));
                else
                    pretestOnTextView.setText(getString(R.string.pretest_off));

                voltageValueTextView.setVisibility(View.VISIBLE);
                // Voltage values outside the five listed leave the previous text in place.
                switch (functionInsulation.getTestVoltage())
                {
                    case FiftyVolts:
                        voltageValueTextView.setText("50 V");
                        break;
                    case OneHundredVolts:
                        voltageValueTextView.setText("100 V");
                        break;
                    case TwoHundredFiftyVolts:
                        voltageValueTextView.setText("250 V");
                        break;
                    case FiveHundredVolts:
                        voltageValueTextView.setText("500 V");
                        break;
                    case OneThousandVolts:
                        voltageValueTextView.setText("1000 V");
                        break;
                }
                break;
            case BLE_READING_FUNC_LOOP_TRIP:
                nameTextView.setText(getString(R.string.high_current_loop_test));
                plusMinusIconView.setVisibility(View.GONE);
                mAmpMaxTextView.setVisibility(View.GONE);
                zmaxTextView.setVisibility(View.VISIBLE);
                mOhmViewTextView.setVisibility(View.VISIBLE);
                degreeViewTextView.setVisibility(View.GONE);
                xMultiplerView.setVisibility(View.GONE);
                signalTypeView.setVisibility(View.GONE);
                ulTextView.setVisibility(View.VISIBLE);
                if(!mIsTransientResultAvailable){
                    devicePrimaryValueLayout.setVisibility(View.GONE);
                    deviceSecondaryValueLayout.setVisibility(View.GONE);
                    unitIconView.setVisibility(View.GONE);
                }

                // Loop trip shows the Zmax state and the impedance resolution, Ω or mΩ. No-trip
                // shows only Zmax.
                FunctionLoopTrip functionLoopTrip = (FunctionLoopTrip)fns;
                switch(functionLoopTrip.getZmax()) {
                    case On:
                        zmaxTextView.setText(getString(R.string.zmax_on));
                        break;
                    case Off:
                        zmaxTextView.setText(getString(R.string.zmax_off));
                        break;
                }

                switch(functionLoopTrip.getImpedanceResolution()) {
                    case Ohm:
                        mOhmViewTextView.setText("Ω");
                        break;
                    case MilliOhm:
                        mOhmViewTextView.setText("mΩ");
                        break;
                }
                break;
            case BLE_READING_FUNC_LOOP_NO_TRIP:
                nameTextView.setText(getString(R.string.no_trip_loop_test));
                plusMinusIconView.setVisibility(View.GONE);
                mAmpMaxTextView.setVisibility(View.GONE);
                zmaxTextView.setVisibility(View.VISIBLE);
                mOhmViewTextView.setVisibility(View.GONE);
                degreeViewTextView.setVisibility(View.GONE);
                xMultiplerView.setVisibility(View.GONE);
                signalTypeView.setVisibility(View.GONE);
                ulTextView.setVisibility(View.VISIBLE);
                if(!mIsTransientResultAvailable){
                    devicePrimaryValueLayout.setVisibility(View.GONE);
                    deviceSecondaryValueLayout.setVisibility(View.GONE);
                    unitIconView.setVisibility(View.GONE);
                }

                FunctionLoopNoTrip functionLoopNoTrip = (FunctionLoopNoTrip)fns;
                switch(functionLoopNoTrip.getZmax()) {
                    case On:
                        zmaxTextView.setText(getString(R.string.zmax_on));
                        break;
                    case Off:
                        zmaxTextView.setText(getString(R.string.zmax_off));
                        break;
                }
                break;
            // Earth resistance shows only the test name and hides all configuration labels.
            case BLE_READING_FUNC_EARTH_RESISTANCE:
                nameTextView.setText(getString(R.string.earth_ground_test));
                plusMinusIconView.setVisibility(View.GONE);
                mAmpMaxTextView.setVisibility(View.GONE);
                zmaxTextView.setVisibility(View.GONE);
                mOhmViewTextView.setVisibility(View.GONE);
                degreeViewTextView.setVisibility(View.GONE);
                xMultiplerView.setVisibility(View.GONE);
                signalTypeView.setVisibility(View.GONE);
                ulTextView.setVisibility(View.GONE);
                if(!mIsTransientResultAvailable){
                    devicePrimaryValueLayout.setVisibility(View.GONE);
                    deviceSecondaryValueLayout.setVisibility(View.GONE);
                    unitIconView.setVisibility(View.GONE);
                }
                break;
            case BLE_READING_FUNC_RCD_TIME:
                nameTextView.setText(getString(R.string.rcd_tripping_time_test));
                plusMinusIconView.setVisibility(View.GONE);
                mAmpMaxTextView.setVisibility(View.VISIBLE);
                zmaxTextView.setVisibility(View.GONE);
                mOhmViewTextView.setVisibility(View.GONE);
                degreeViewTextView.setVisibility(View.VISIBLE);
                xMultiplerView.setVisibility(View.VISIBLE);
                signalTypeView.setVisibility(View.VISIBLE);
                ulTextView.setVisibility(View.VISIBLE);
                if(!mIsTransientResultAvailable){
                    devicePrimaryValueLayout.setVisibility(View.GONE);
                    deviceSecondaryValueLayout.setVisibility(View.GONE);
                    unitIconView.setVisibility(View.GONE);
                }

                // RCD time shows polarity, multiplier, waveform and trip current. A Variable trip
                // current shows the configured current number followed by mA.
                FunctionRCDTime functionRCDTime = (FunctionRCDTime)fns;
                switch (functionRCDTime.getTestPolarity()) {
                    case Zero:
                        degreeViewTextView.setText(getString(R.string.degree_0));
                        break;
                    case OneHundredEighty:
                        degreeViewTextView.setText(getString(R.string.degree_180));
                        break;
                }
                switch (functionRCDTime.getCurrentMultiplier())
                {
                    case One:
                        xMultiplerView.setText("x 1");
                        break;
                    case Half:
                        xMultiplerView.setText("x 1/2");
                        break;
                    case Five:
                        xMultiplerView.setText("x 5");
                        break;
                }
                setWaveSignalView(functionRCDTime.getRCDType(), signalTypeView);
                switch (functionRCDTime.getTripCurrent())
                {
                    case TenMilliamp:
                        mAmpMaxTextView.setText("10 mA");
                        break;
                    case ThirtyMilliamp:
                        mAmpMaxTextView.setText("30 mA");
                        break;
                    case OneHundredMilliamp:
                        mAmpMaxTextView.setText("100 mA");
                        break;
                    case ThreeHundredMilliamp:
                        mAmpMaxTextView.setText("300 mA");
                        break;
                    case FiveHundredMilliamp:
                        mAmpMaxTextView.setText("500 mA");
                        break;
                    case OneThousandMilliamp:
                        mAmpMaxTextView.setText("1000 mA");
                        break;
                    case Variable:
                        mAmpMaxTextView.setText(functionRCDTime.getCurrent() + " mA");
                        break;
                }
                break;
            // RCD ramp shows the same labels as RCD time except the multiplier, which is hidden.
            case BLE_READING_FUNC_RCD_RAMP:
                nameTextView.setText(getString(R.string.rcd_tripping_current_test));
                plusMinusIconView.setVisibility(View.GONE);
                mAmpMaxTextView.setVisibility(View.VISIBLE);
                zmaxTextView.setVisibility(View.GONE);
                mOhmViewTextView.setVisibility(View.GONE);
                degreeViewTextView.setVisibility(View.VISIBLE);
                xMultiplerView.setVisibility(View.GONE);
                signalTypeView.setVisibility(View.VISIBLE);
                ulTextView.setVisibility(View.VISIBLE);
                if(!mIsTransientResultAvailable){
                    devicePrimaryValueLayout.setVisibility(View.GONE);
                    deviceSecondaryValueLayout.setVisibility(View.GONE);
                    unitIconView.setVisibility(View.GONE);
                }

                FunctionRCDTrip functionRCDTrip = (FunctionRCDTrip)fns;
                switch (functionRCDTrip.getTestPolarity()) {
                    case Zero:
                        degreeViewTextView.setText(getString(R.string.degree_0));
                        break;
                    case OneHundredEighty:
                        degreeViewTextView.setText(getString(R.string.degree_180));
                        break;
                }
                setWaveSignalView(functionRCDTrip.getRCDType(), signalTypeView);
                switch (functionRCDTrip.getTripCurrent())
                {
                    case TenMilliamp:
                        mAmpMaxTextView.setText("10 mA");
                        break;
                    case ThirtyMilliamp:
                        mAmpMaxTextView.setText("30 mA");
                        break;
                    case OneHundredMilliamp:
                        mAmpMaxTextView.setText("100 mA");
                        break;
                    case ThreeHundredMilliamp:
                        mAmpMaxTextView.setText("300 mA");
                        break;
                    case FiveHundredMilliamp:
                        mAmpMaxTextView.setText("500 mA");
                        break;
                    case OneThousandMilliamp:
                        mAmpMaxTextView.setText("1000 mA");
                        break;
                    case Variable:
                        mAmpMaxTextView.setText(functionRCDTrip.getCurrent() + " mA");
                        break;
                }
                break;
            // Phase rotation always shows the primary value row and hides the secondary row,
            // whether or not a result is pending.
            case BLE_READING_FUNC_PHASE_ROTATION:
                nameTextView.setText(getString(R.string.phase_sequence_test));
                plusMinusIconView.setVisibility(View.GONE);
                mAmpMaxTextView.setVisibility(View.GONE);
                zmaxTextView.setVisibility(View.GONE);
                mOhmViewTextView.setVisibility(View.GONE);
                degreeViewTextView.setVisibility(View.GONE);
                xMultiplerView.setVisibility(View.GONE);
                signalTypeView.setVisibility(View.GONE);
                ulTextView.setVisibility(View.GONE);
                devicePrimaryValueLayout.setVisibility(View.VISIBLE);
                deviceSecondaryValueLayout.setVisibility(View.GONE);
                unitIconView.setVisibility(View.GONE);

                break;
            case BLE_READING_FUNC_MFT_AUTO_TEST:
                nameTextView.setText(getString(R.string.auto_test));
                plusMinusIconView.setVisibility(View.GONE);
                mAmpMaxTextView.setVisibility(View.VISIBLE);
                zmaxTextView.setVisibility(View.GONE);
                mOhmViewTextView.setVisibility(View.GONE);
                degreeViewTextView.setVisibility(View.GONE);
                signalTypeView.setVisibility(View.VISIBLE);
                ulTextView.setVisibility(View.VISIBLE);
                if(!mIsTransientResultAvailable){
                    devicePrimaryValueLayout.setVisibility(View.GONE);
                    deviceSecondaryValueLayout.setVisibility(View.GONE);
                    unitIconView.setVisibility(View.GONE);
                }
                // Only the 30, 100 and 300 mA trip currents write a label here. For the other
                // currents the text stays as it was.
                FunctionAutoTest functionAutoTest = (FunctionAutoTest)fns;
                setWaveSignalView(functionAutoTest.getRCDType(), signalTypeView);
                switch (functionAutoTest.getTripCurrent())
                {
                    case TenMilliamp:
                        break;
                    case ThirtyMilliamp:
                        mAmpMaxTextView.setText("30 mA");
                        break;
                    case OneHundredMilliamp:
                        mAmpMaxTextView.setText("100 mA");
                        break;
                    case ThreeHundredMilliamp:
                        mAmpMaxTextView.setText("300 mA");
                        break;
                    case FiveHundredMilliamp:
                        break;
                    case OneThousandMilliamp:
                        break;
                    case Variable:
                        break;
                }
                // For the auto test, the multiplier label appears only when the multiplier is
                // Auto.
                if(functionAutoTest.getCurrentMultiplier().equals(RCDCurrentMultiplierConfiguration.CurrentMultiplier.Auto)) {
                    xMultiplerView.setText(getString(R.string.auto));
                    xMultiplerView.setVisibility(View.VISIBLE);
                }
                else {
                    xMultiplerView.setVisibility(View.GONE);
                }
                break;

            // RCD time auto always shows the multiplier as Auto, plus waveform and trip current,
            // in the same way as RCD time.
            case BLE_READING_FUNC_RCD_TIME_AUTO:
                nameTextView.setText(getString(R.string.rcd_tripping_time_test_auto));
                plusMinusIconView.setVisibility(View.GONE);
                mAmpMaxTextView.setVisibility(View.VISIBLE);
                zmaxTextView.setVisibility(View.GONE);
                mOhmViewTextView.setVisibility(View.GONE);
                degreeViewTextView.setVisibility(View.GONE);
                xMultiplerView.setVisibility(View.VISIBLE);
                signalTypeView.setVisibility(View.VISIBLE);
                ulTextView.setVisibility(View.VISIBLE);
                xMultiplerView.setText(getString(R.string.auto));
                if(!mIsTransientResultAvailable){
                    devicePrimaryValueLayout.setVisibility(View.GONE);
                    deviceSecondaryValueLayout.setVisibility(View.GONE);
                    unitIconView.setVisibility(View.GONE);
                }
                FunctionRCDTimeAuto functionRCDTimeAuto =  (FunctionRCDTimeAuto)fns;
                setWaveSignalView(functionRCDTimeAuto.getRCDType(), signalTypeView);
                switch (functionRCDTimeAuto.getTripCurrent())
                {
                    case TenMilliamp:
                        mAmpMaxTextView.setText("10 mA");
                        break;
                    case ThirtyMilliamp:
                        mAmpMaxTextView.setText("30 mA");
                        break;
                    case OneHundredMilliamp:
                        mAmpMaxTextView.setText("100 mA");
                        break;
                    case ThreeHundredMilliamp:
                        mAmpMaxTextView.setText("300 mA");
                        break;
                    case FiveHundredMilliamp:
                        mAmpMaxTextView.setText("500 mA");
                        break;
                    case OneThousandMilliamp:
                        mAmpMaxTextView.setText("1000 mA");
                        break;
                    case Variable:
                        mAmpMaxTextView.setText(functionRCDTimeAuto.getCurrent() + " mA");
                        break;
                }
                break;
        }

        // Hides pretest and voltage after the switch, so no function but insulation can keep them
        // visible from an earlier configuration.
        if(mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION) {
            pretestOnTextView.setVisibility(View.GONE);
            voltageValueTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each RCD type to its waveform icon. A type not listed leaves the current image
     * unchanged.
     */
    private void setWaveSignalView(RCDTypeConfiguration.RCDType type, ImageView signalTypeView) {

        switch (type)
        {
            case AC:
                signalTypeView.setImageResource(R.drawable.hudson_f3_sign);
                break;
            case AC_S:
                signalTypeView.setImageResource(R.drawable.hudson_f3_sign_s);
                break;
            case A:
                signalTypeView.setImageResource(R.drawable.hudson_f3_sign2);
                break;
            case A_S:
                signalTypeView.setImageResource(R.drawable.hudson_f3_sign2_s);
                break;
            case B:
                signalTypeView.setImageResource(R.drawable.hudson_f3_sign3);
                break;
            case B_S:
                signalTypeView.setImageResource(R.drawable.hudson_f3_sign3_s);
                break;
        }
    }

    /**
     * Draws a type 3 status packet. It covers lead connection for N, PE and L, progress or
     * zeroing, the high voltage and zeroed-leads alerts, swapped-lead warnings and an error row.
     * The checks run in a fixed order, and later ones overwrite earlier ones, which decides what
     * shows when several conditions hold at once.
     */
    private void updateStatusViews(FlukeMFTStatus status, LinearLayoutCompat hudsonLayout) {
        hudsonLayout.findViewById(R.id.socket_status_items_layout).setVisibility(View.VISIBLE);
        ImageView N_SocketView = hudsonLayout.findViewById(R.id.n_circle_image_view);
        ImageView PESocketView =  hudsonLayout.findViewById(R.id.pe_circle_image_view);
        ImageView LSocketView =  hudsonLayout.findViewById(R.id.l_circle_image_view);
        LinearLayout statusProgresLayout = hudsonLayout.findViewById(R.id.test_progress_layout);
        ImageView zeroingLeadsView = hudsonLayout.findViewById(R.id.zeroing_leads_view);
        ImageView testInProgressView = hudsonLayout.findViewById(R.id.test_indicator_view);
        TextView testProgressText =   hudsonLayout.findViewById(R.id.test_in_progress_text);
        ImageView highVoltageView = hudsonLayout.findViewById(R.id.high_voltage_image_view);
        LinearLayout errorRowView = hudsonLayout.findViewById(R.id.error1_row);
        ImageView topLineOneDivider =  hudsonLayout.findViewById(R.id.top_line_one_divider);;
        TextView errorMainText =  hudsonLayout.findViewById(R.id.error1_main_text);;
        TextView errorSubText = hudsonLayout.findViewById(R.id.error1_sub_text);;
        ImageView lnSwappedLargeView = hudsonLayout.findViewById(R.id.swapped_arrow_large_image_view);
        ImageView lnSwappedSmallView =  hudsonLayout.findViewById(R.id.swapped_arrow_small_image_view);;
        TextView lnSwappedTextView =  hudsonLayout.findViewById(R.id.l_n_swapped_text_view);

        // Each socket shows filled or unfilled by connection, and an open lead then overrides that
        // with the crossed icon.
        if(status.getSocketStatus().isConnectLeadN())
            N_SocketView.setImageResource(R.drawable.hudson_circle_filled);
        else
            N_SocketView.setImageResource(R.drawable.hudson_circle_unfilled);

        if(status.getSocketStatus().isLeadOpenN())
            N_SocketView.setImageResource(R.drawable.hudson_xcirclefilled);


        if(status.getSocketStatus().isConnectLeadPE())
            PESocketView.setImageResource(R.drawable.hudson_circle_filled);
        else
            PESocketView.setImageResource(R.drawable.hudson_circle_unfilled);

        if(status.getSocketStatus().isLeadOpenPE())
            PESocketView.setImageResource(R.drawable.hudson_xcirclefilled);

        if(status.getSocketStatus().isConnectLeadL())
            LSocketView.setImageResource(R.drawable.hudson_circle_filled);
        else
            LSocketView.setImageResource(R.drawable.hudson_circle_unfilled);

        if(status.getSocketStatus().isLeadOpenL())
            LSocketView.setImageResource(R.drawable.hudson_xcirclefilled);


        // Zeroing is checked after progress. When both hold, the row shows the zeroing text with
        // the progress indicator hidden.
        if(status.getTestStatus().isInProgress()) {
            statusProgresLayout.setVisibility(View.VISIBLE);
            testInProgressView.setVisibility(View.VISIBLE);
            testProgressText.setText(getString(R.string.test_in_progress));
        }else {
            statusProgresLayout.setVisibility(View.GONE);
        }

        if(status.getTestStatus().isZeroingInProgress()) {
            statusProgresLayout.setVisibility(View.VISIBLE);
            testInProgressView.setVisibility(View.GONE);
            testProgressText.setText(getString(R.string.zeroing_test_leads));
        }

        if(status.getAlertsStatus().isHighVoltage())
            highVoltageView.setVisibility(View.VISIBLE);
        else
            highVoltageView.setVisibility(View.GONE);

        if(status.getAlertsStatus().isLeadsHaveZeroed())
            zeroingLeadsView.setVisibility(View.VISIBLE);
        else
            zeroingLeadsView.setVisibility(View.GONE);

        // L-N swap takes precedence over L-PE swap. Both put a cannot-run message in the error
        // row. With no swap, the error row is hidden only when no transient result is pending.
        if(status.getSocketStatus().isLNSwapped())
        {
            lnSwappedLargeView.setVisibility(View.VISIBLE);
            lnSwappedSmallView.setVisibility(View.GONE);
            lnSwappedTextView.setVisibility(View.VISIBLE);
            lnSwappedTextView.setText(getString(R.string.l_n_swapped));

            errorRowView.setVisibility(View.VISIBLE);
            topLineOneDivider.setVisibility(View.VISIBLE);
            errorSubText.setVisibility(View.VISIBLE);
            errorSubText.setText(getString(R.string.l_n_swapped));
            errorMainText.setText(getString(R.string.cannot_run_the_test));
        } else if(status.getSocketStatus().isLPESwapped()) {
            lnSwappedSmallView.setVisibility(View.VISIBLE);
            lnSwappedLargeView.setVisibility(View.GONE);
            lnSwappedTextView.setVisibility(View.VISIBLE);
            lnSwappedTextView.setText(getString(R.string.l_pe_swapped));

            errorRowView.setVisibility(View.VISIBLE);
            topLineOneDivider.setVisibility(View.VISIBLE);
            errorSubText.setVisibility(View.VISIBLE);
            errorSubText.setText(getString(R.string.l_pe_swapped));
            errorMainText.setText(getString(R.string.cannot_run_the_test));
        } else {
            lnSwappedSmallView.setVisibility(View.GONE);
            lnSwappedLargeView.setVisibility(View.GONE);
            lnSwappedTextView.setVisibility(View.GONE);
            if(!mIsTransientResultAvailable) {
                errorRowView.setVisibility(View.GONE);
                topLineOneDivider.setVisibility(View.GONE);
            }
        }

        // The alerts are checked in order: over-temperature, touch pad potential, then pretest
        // failure. When several are set, the last one wins the main text. For example,
        // over-temperature with a failed pretest shows pretest_failed with the sub text hidden.
        if (status.getAlertsStatus().isOverTemperature())
        {
            errorRowView.setVisibility(View.VISIBLE);
            topLineOneDivider.setVisibility(View.VISIBLE);
            errorSubText.setVisibility(View.VISIBLE);
            errorSubText.setText(getString(R.string.refer_manual_for_more_info));
            errorMainText.setText(getString(R.string.error2_over_temp));
        }
        if (status.getAlertsStatus().isTouchPadPotential())
        {
            errorRowView.setVisibility(View.VISIBLE);
            topLineOneDivider.setVisibility(View.VISIBLE);
            errorSubText.setVisibility(View.VISIBLE);
            errorSubText.setText(getString(R.string.touch_pad_potential));
            errorMainText.setText(getString(R.string.cannot_run_the_test));
        }
        if (status.getAlertsStatus().isInsulationSafetyPretestFailed())
        {
            errorRowView.setVisibility(View.VISIBLE);
            topLineOneDivider.setVisibility(View.VISIBLE);
            errorSubText.setVisibility(View.GONE);
            errorMainText.setText(getString(R.string.pretest_failed));
        }
    }

    /**
     * Draws a non-auto result packet from the first record of the first group, using reading 0 as
     * the primary value. For insulation, both loop tests and both RCD tests, reading 1 is the
     * secondary value, so such records must hold at least two readings. The view-more row is reset
     * first and then shown only when the record has more readings than are displayed.
     */
    private void updateResultView(FlukeMFTResultsRecordsData reading, LinearLayoutCompat hudsonLayout) {

        hudsonLayout.findViewById(R.id.device_primary_value).setVisibility(View.VISIBLE);
        LinearLayout deviceSecondaryValue =  hudsonLayout.findViewById(R.id.device_secondary_value);
        deviceSecondaryValue.setVisibility(View.VISIBLE);
        ImageView rcdTestIconview = (ImageView)hudsonLayout.findViewById(R.id.rcd_test_icon);
        ImageView primaryIconView = hudsonLayout.findViewById(R.id.primary_value_icon);
        TextView primaryUnit = hudsonLayout.findViewById(R.id.primary_value_unit);
        ImageView secondaryIconView =  hudsonLayout.findViewById(R.id.secondary_value_icon);
        TextView secodaryValue = hudsonLayout.findViewById(R.id.secondary_value);;
        TextView secondaryViewUnit =  hudsonLayout.findViewById(R.id.secondary_value_unit);;
        ImageView unitIcon =  hudsonLayout.findViewById(R.id.continuity_test_unit_icon);
        hudsonLayout.findViewById(R.id.test_progress_layout).setVisibility(View.GONE);
        primaryIconView.setVisibility(View.VISIBLE);
        secondaryIconView.setVisibility(View.VISIBLE);


        FlukeMFTResultsRecord record = reading.get(0).get(0);

        FlukeReading primaryReading = record.getReadings().get(0);
        String primary = primaryReading.valueToString();

        TextView primaryValueView = (TextView) hudsonLayout.findViewById(R.id.primary_value);
        primaryValueView.setText(primary);
        primaryUnit.setText(primaryReading.unitToString());


        // The unit icon is hidden here and shown again only for continuity.
        unitIcon.setVisibility(View.GONE); //disable always unitIcon
        setViewMoreLayoutVisibility(false, hudsonLayout);
        rcdTestIconview.setVisibility(View.GONE);
        // VAC, phase rotation and any function without a case keep the primary value with the
        // generic icons and the secondary row as it was.
        switch (mTestFunction) {
            case BLE_READING_FUNC_VAC:
                break;
            // Continuity hides the secondary row and text unit, showing the unit icon instead.
            // More than one reading shows the view-more row.
            case BLE_READING_FUNC_CONTINUITY:
                deviceSecondaryValue.setVisibility(View.GONE);
                primaryUnit.setVisibility(View.GONE);
                if(record.getReadings().size() > 1)
                    setViewMoreLayoutVisibility(true, hudsonLayout);
                else
                    setViewMoreLayoutVisibility(false, hudsonLayout);

                primaryIconView.setImageResource(R.drawable.hudson_rlo);
                unitIcon.setVisibility(View.VISIBLE);

                break;
            case BLE_READING_FUNC_INSULATION:
                primaryUnit.setVisibility(View.VISIBLE);
                primaryIconView.setImageResource(R.drawable.hudson_riso);

                FlukeReading secondReading =  record.getReadings().get(1);
                secodaryValue.setText(secondReading.valueToString());
                secondaryViewUnit.setText(secondReading.unitToString());
                secondaryIconView.setImageResource(R.drawable.hudson_un);
                break;
            case BLE_READING_FUNC_LOOP_TRIP:

                primaryUnit.setVisibility(View.VISIBLE);
                FlukeReading secReading =  record.getReadings().get(1);
                secodaryValue.setText(secReading.valueToString());
                secondaryViewUnit.setText(secReading.unitToString());
                // group 1 value 1 is L-PE
                if(record.getTestConfiguration().getTestModeSetup().getGroup1() == 1){
                    primaryIconView.setImageResource(R.drawable.hudson_zl);
                    secondaryIconView.setImageResource(R.drawable.hudson_pefc);
                }  else {
                    primaryIconView.setImageResource(R.drawable.hudson_zi);
                    secondaryIconView.setImageResource(R.drawable.hudson_psc);
                }

                // Two readings are displayed. For example, a record with 3 readings shows the
                // view-more row, and one with 2 does not.
                if(record.getReadings().size() > 2) {
                    setViewMoreLayoutVisibility(true, hudsonLayout);
                }else {
                    setViewMoreLayoutVisibility(false, hudsonLayout);
                }
                break;
            case BLE_READING_FUNC_LOOP_NO_TRIP:

                primaryUnit.setVisibility(View.VISIBLE);
                FlukeReading secondReadingNoTrip =  record.getReadings().get(1);
                secodaryValue.setText(secondReadingNoTrip.valueToString());
                secondaryViewUnit.setText(secondReadingNoTrip.unitToString());

                if(record.getTestConfiguration().getTestModeSetup().getGroup1() == 1){
                    primaryIconView.setImageResource(R.drawable.hudson_zl);
                    secondaryIconView.setImageResource(R.drawable.hudson_pefc);
                }  else {
                    primaryIconView.setImageResource(R.drawable.hudson_zi);
                    secondaryIconView.setImageResource(R.drawable.hudson_psc);
                }
                if(record.getReadings().size() > 2) {
                    setViewMoreLayoutVisibility(true, hudsonLayout);
                }else {
                    setViewMoreLayoutVisibility(false, hudsonLayout);
                }
                break;
            // Earth resistance shows only the primary value.
            case BLE_READING_FUNC_EARTH_RESISTANCE:

                primaryUnit.setVisibility(View.VISIBLE);
                deviceSecondaryValue.setVisibility(View.GONE);

                primaryIconView.setImageResource(R.drawable.hudson_re);
                break;
            // Both RCD cases show the RCD icon and uf as the secondary icon. The primary icon is
            // delta t for time and delta i for ramp.
            case BLE_READING_FUNC_RCD_TIME:

                rcdTestIconview.setVisibility(View.VISIBLE);
                primaryUnit.setVisibility(View.VISIBLE);
                FlukeReading secondReadingRCDTime =  record.getReadings().get(1);
                secodaryValue.setText(secondReadingRCDTime.valueToString());
                secondaryViewUnit.setText(secondReadingRCDTime.unitToString());

                primaryIconView.setImageResource(R.drawable.hudson_delta_t);
                secondaryIconView.setImageResource(R.drawable.hudson_uf);

                if(record.getReadings().size() > 2) {
                    setViewMoreLayoutVisibility(true, hudsonLayout);
                }else {
                    setViewMoreLayoutVisibility(false, hudsonLayout);
                }
                break;
            case BLE_READING_FUNC_RCD_RAMP:
                rcdTestIconview.setVisibility(View.VISIBLE);
                primaryUnit.setVisibility(View.VISIBLE);
                FlukeReading secondReadingRCDRamp =  record.getReadings().get(1);
                secodaryValue.setText(secondReadingRCDRamp.valueToString());
                secondaryViewUnit.setText(secondReadingRCDRamp.unitToString());

                primaryIconView.setImageResource(R.drawable.hudson_delta_i);
                secondaryIconView.setImageResource(R.drawable.hudson_uf);

                if(record.getReadings().size() > 2) {
                    setViewMoreLayoutVisibility(true, hudsonLayout);
                }else {
                    setViewMoreLayoutVisibility(false, hudsonLayout);
                }
                break;
        }

    }

    /**
     * Shows or hides the view-more divider and text together, so the two never disagree.
     */
    private void setViewMoreLayoutVisibility(boolean visibility, LinearLayoutCompat hudsonLayout)
    {
        if(visibility) {
            hudsonLayout.findViewById(R.id.view_more_layout_divider).setVisibility(View.VISIBLE);
            hudsonLayout.findViewById(R.id.view_more_text_layout).setVisibility(View.VISIBLE);
        } else {
            hudsonLayout.findViewById(R.id.view_more_layout_divider).setVisibility(View.GONE);
            hudsonLayout.findViewById(R.id.view_more_text_layout).setVisibility(View.GONE);
        }


    }

    /**
     * The icon and flag always update. The video session receives the setting only once
     * mOpenTokHelper exists.
     */
    private void setAudioState(boolean audioEnabled) {
        ImageView speakerIcon = (ImageView) findViewById(R.id.speaker_or_microphone_icon);

        if (audioEnabled) {
            speakerIcon.setImageResource(R.drawable.mic);
        } else {
            speakerIcon.setImageResource(R.drawable.mic_mute);
        }

        if (mOpenTokHelper != null) {
            mOpenTokHelper.setPublishAudioEnabled(audioEnabled);
        }

        mAudioEnabled = audioEnabled;
    }

    private void showCallEndedToast() {
        showToast(getString(R.string.share_live_call_ended));
    }

    private void showCallNotCompletedToast() {
        showToast(getString(R.string.share_live_call_not_completed));
    }

    private void showToast(String message) {
        Toast.makeText(ShareLiveCaptureDisplayActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes only a verifier that has not run yet. If it has already fired, nothing remains to
     * cancel.
     */
    private void cancelCallCompletedVerifyHandler() {
        if (mShareLiveConnectionVerifiedHandler != null) {
            // verify call received before shutting down
            mShareLiveConnectionVerifiedHandler.removeCallbacks(shareLiveCallCompletedVerifierRunnable);
        }
    }

    @Override
    public void onShareLiveOpenTokPublisherConnected(boolean isConnected) {
    }


    /**
     * Marks the call connected when a remote stream arrives. This is enough to defuse the verifier
     * even before any data packet.
     */
    @Override
    public void onShareLiveReceivedOpenTokStream() {
        // call connected
        mCallConnected = true;
    }

    /**
     * A closed socket ends the whole session on the UI thread and closes the screen, whether or
     * not video was set up.
     */
    @Override
    public void onShareLiveSocketConnectionClosed() {

         runOnUiThread(new Runnable() {
             @Override
             public void run() {
                 Log.d(TAG, "in " + ShareLiveCaptureDisplayActivity.this.getClass().getSimpleName() + " onShareLiveSocketConnectionClosed, terminating session");

                 terminateShareLiveConnection();

                 finish();
             }
        });
    }

  @Override
  public void onShareLiveSocketConnectionDegraded() {

    // Degraded and insufficient connections only warn with a long toast; the session continues.
    runOnUiThread(() -> Toast.makeText(ShareLiveCaptureDisplayActivity.this, getString(R.string.share_live_connection_degraded), Toast.LENGTH_LONG).show());
  }

  @Override
  public void onShareLiveSocketConnectionInsufficient() {
    runOnUiThread(() -> Toast.makeText(ShareLiveCaptureDisplayActivity.this, getString(R.string.share_live_connection_insufficient), Toast.LENGTH_LONG).show());
  }
}
