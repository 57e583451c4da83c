/*
 * Drives a capture screen that builds the per-device measurement views through a Capture object,
 * switches between numeric and graph display, and captures, records and uploads measurements or
 * camera video. The same screen runs Share Live calls, which pair a socket connection from
 * ShareLiveSocketsHelper with an OpenTok audio/video session from OpenTokHelper. Button listeners
 * and device-service queries write shared flags such as mShareLiveSessionIsOpen, mfCameraPreview
 * and the per-instrument connection booleans, and most actions read those flags before doing
 * anything. Results from child screens arrive in onActivityResult, either directly or replayed
 * from the application object in onResume. A call goes from the contacts list to
 * inviteToShareLive, then to the accept callback, and ends in termination; onPause, onStop and
 * onDestroy each tear down camera and call state.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.chart.FlukeGraphData;
import com.syrirel.database.UserAccount;
import com.syrirel.device.DeviceInfo;
import com.syrirel.deviceApp.ContactListActivity;
import com.syrirel.deviceApp.ManualMeasurementActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.helper.DownloadHelper;
import com.syrirel.deviceApp.interfaces.IVideoCaptureErrorListener;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.deviceService.WifiDeviceScanner;
import com.syrirel.deviceService.scopeMeter.ScopeMeterDevice;
import com.syrirel.graph.view.GraphView;
import com.syrirel.listeners.SetImageDismissListener;
import com.syrirel.openTok.OpenTokHelper;
import com.syrirel.shareLiveSockets.ShareLiveSocketsHelper;
import com.syrirel.shareLiveSockets.ShareLiveSocketsServiceListener;
import com.syrirel.ui.Capture;
import com.syrirel.ui.Capture1587;
import com.syrirel.ui.CaptureCNX;
import com.syrirel.ui.CombineGraphs;
import com.syrirel.ui.CombineThreePhase;
import com.syrirel.ui.DownloadDialog;
import com.syrirel.ui.Fluke166x.Capture166xView;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.TimeConversion;
import com.syrirel.util.ViewUtils;
import com.syrirel.views.CameraSurfaceView;
import com.syrirel.views.TimerToggleButton;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the listener for Share Live socket events, for the contacting dialog's cancel button
 * and for video-capture initialization errors; the handlers among these that touch views post
 * their work through runOnUiThread.
 */
public class CaptureFragment extends BroadcastReceiverFragment implements
        ShareLiveSocketsServiceListener,
        ContactingDialogFragment.IShareLiveContactingDialogCancelClickListener,
        IVideoCaptureErrorListener
{

    /**
     * The suffix is appended to the class name, so every log line from this class carries it.
     */
    private static final String TAG = CaptureFragment.class.getSimpleName() + " share live debug ";
    
    /**
     * These argument keys are read once in onCreate; a key that is absent reads as false, so the
     * matching feature starts off.
     */
    public static final String EXTRA_GRAPH_TOGGLE =
        CaptureFragment.class.getName() + ".EXTRA_GRAPH_TOGGLE";
    public static final String EXTRA_CAMERA_PREVIEW =
        CaptureFragment.class.getName() + ".EXTRA_CAMERA_PREVIEW";
    public static final String EXTRA_MANUAL_MEASUREMENT =
        CaptureFragment.class.getName() + ".EXTRA_MANUAL_MEASUREMENT";
    public static final String EXTRA_THREE_PHASE_POWER =
        CaptureFragment.class.getName() + ".EXTRA_THREE_PHASE_POWER";
    /**
     * Compile-time switch that is ANDed into the enabled state of the three-phase item in
     * setPopupMenuButton.
     */
    public static final boolean ENABLE_THREE_PHASE_POWER = true;
    public static final String EXTRA_CURRENT_DEVICE = "CurrentDevice";
    
    /**
     * Unit identifier that setActualTemperature compares against. A manual measurement that
     * arrives with exactly this unit is treated as Fahrenheit and converted to Celsius; the
     * comparison is exact, so any other unit string is taken as Celsius.
     */
    private static final String F_UNIT = "C7001AE6-BC55-11E2-9678-15B654818C3B";
    
    /**
     * When true, onCreateView shows a fake download dialog inside fake_download_dialog_container.
     */
    private static boolean ENABLE_FAKE_DOWNLOAD_DIALOG = false;
    
    /**
     * Refers to the same activity as mParentActivity, cast to the activity interface; both are set
     * in onCreate and again in onCreateView. The hosting activity must implement
     * IFlukeFragmentActivity, otherwise the cast throws ClassCastException.
     */
    protected IFlukeFragmentActivity mMainActivity;
    private Activity mParentActivity;
    
    /**
     * True while graphs are shown instead of numbers. Only toggleGraph flips it; startRecording
     * reads it to force graph mode, and the settings popup reads it to decide whether combining
     * graphs is offered.
     */
    private boolean mIsGraphSelected = false;
    /**
     * Records that a camera preview is wanted. stopAndRemoveCameraPreview(true) hides the preview
     * but leaves this true, so onShareLiveConnectionTerminated can bring the camera back after a
     * call.
     */
    private boolean mfCameraPreview = false;
    protected static final String UPLOADING_DATA_DIALOG = "uploading_data_dialog";
    /**
     * Non-null only while a recording countdown runs; startRecording creates it and stopRecording
     * cancels it and sets it back to null.
     */
    private RecordingTimer mRecordingTimer;
    private LinearLayout mCaptureLayout;
    private boolean mHasManualMeasurement = false;
    private boolean mIsThreePhasePower;
    private Capture mCaptureUI;
    /**
     * Becomes true when onShareLiveConnectionAccepted connects an OpenTok session, and false on
     * decline, termination or teardown. Nearly every button handler ignores taps while it is true.
     */
    private boolean mShareLiveSessionIsOpen = false;
    /**
     * Cache of the device names sent with a call invite. getShareLiveConnectedDeviceNames builds
     * it lazily, and inviteToShareLive resets it to null so each call uses the current device
     * list.
     */
    private ArrayList<String> mShareLiveConnectedDeviceNames = null;
    private OpenTokHelper mOpenTokHelper = null;
    /**
     * Publisher video view that showOpenTokVideo adds to the device layout; it is null whenever no
     * call video is on screen.
     */
    private View mOpenTokPublisherCameraPreviewView;
    /**
     * Both Handler fields use the no-argument constructor at field initialization, so they post to
     * the looper of the thread that constructs the fragment.
     */
    private Handler mShareLiveKeepAliveHandler = new Handler();
    /**
     * Set through setDetailLaunched. When it is true, onResume clears old capture data and graphs
     * once and then resets the flag.
     */
    private boolean mWasDetailActivityLaunched = false;
    private ContactingDialogFragment mContactingDialogFragment;
    private Handler mShareLiveConnectionVerifiedHandler = new Handler();
    private ShareLiveSocketsHelper mShareLiveSocketsHelper;
    /**
     * Set from outside through set805ConnectionState. While it is true, the call button shows the
     * limitation alert instead of the contacts list, and setUIButtonsState can hide the bottom
     * buttons.
     */
    private boolean mIs805Connected;
    private DownloadHelper mDownloadHelper;
    protected static final String ERROR_RECEIVER_TAG = CaptureFragment.class.getName() + ".ERROR";
    /**
     * Cleared at the start of each video recording and set by onVideoCaptureInitializationError;
     * stopRecording skips the upload when it is true.
     */
    private boolean mVideoCaptureErrorOccurred;
    /**
     * Copy of mfCameraPreview taken just before the contacts list opens; onActivityResult restarts
     * the preview from it once a contact is picked.
     */
    private boolean mReenableCameraAfterShareLiveContactsList = false;
    /**
     * Size of the camera surface, saved when a call is accepted and later used as the layout size
     * of the OpenTok publisher view, so the call video takes the place where the preview was.
     */
    private int mCameraPreviewWidth;
    private int mCameraPreviewHeight;
    private int mCameraId;
    /**
     * Toggled by the combine-graphs menu item. While it is true, the combine button and the
     * checkmark listeners are active; choosing the three-phase item resets it to false.
     */
    private boolean mIsCombineGraph = false;
    /**
     * These connection flags are recomputed from the device service in setUIButtonsState, and they
     * keep their previous values if that query throws.
     */
    private boolean isFluke173xConnected = false;
    public boolean isScopeMeterConnected = false;
    private boolean isDonarConnected = false;
    /**
     * Mirrors the microphone icon and the OpenTok publish-audio state; only setAudioState changes
     * it.
     */
    private boolean mAudioEnabled;
    /**
     * When true, the next manual measurement result sets the compensation temperature instead of
     * adding a reading, and the flag is then cleared.
     */
    private boolean mIsFromTemperatureCompensate = false;
    /**
     * Compensation temperature in Celsius, used by getCompensatedTemperature; it is reset to zero
     * when compensation is turned off.
     */
    private double mActualTemperature;
    private String mSelectedTemperature;
    
    /**
     * Category codes sent with an invite, one for each entry of mShareLiveConnectedDeviceNames and
     * in the same order; they are built and reset together with the names.
     */
    private String[] mShareLiveConnectedDeviceCategories = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The OpenTok helper is created once here, and no code in this class sets it back to null.
        mOpenTokHelper = new OpenTokHelper(this, null, true);
       
        if (getArguments() != null)
        {
            mIsGraphSelected = getArguments().getBoolean(EXTRA_GRAPH_TOGGLE);
            mfCameraPreview = getArguments().getBoolean(EXTRA_CAMERA_PREVIEW);
            mHasManualMeasurement = getArguments().getBoolean(EXTRA_MANUAL_MEASUREMENT);
            mIsThreePhasePower = getArguments().getBoolean(EXTRA_THREE_PHASE_POWER);
        }
        
        mMainActivity = (IFlukeFragmentActivity) getActivity();
        mParentActivity = getActivity();
        
        // A fragment created with the manual-measurement argument opens the manual measurement
        // screen at once; its result returns to onActivityResult under request code 100.
        if (mHasManualMeasurement)
        {
            Intent manualMeasurementIntent =
                new Intent(getActivity(), ManualMeasurementActivity.class);
            startActivityForResult(manualMeasurementIntent, 100);
        }
        // DownloadHelper receives the parent activity here and again in onResume through
        // setActivity.
        mDownloadHelper = new DownloadHelper(mParentActivity);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The activity references are fetched again here as well as in onCreate.
        mMainActivity = (IFlukeFragmentActivity) getActivity();
        mParentActivity = getActivity();

        // The layout is inflated without a parent and kept in mCaptureLayout; lookups through
        // mCaptureLayout search only this fragment's views, while several other lookups go through
        // getActivity().
        mCaptureLayout = (LinearLayout) inflater.inflate(R.layout.capture_instrument, null);

        //report the capture ui is showing 
        FlukeApplication app = (FlukeApplication)getActivity().getApplication();

        app.getAnalyticsManager().reportViewCaptureUI();

        if (FlukeApplication.isWorkOrdersDisabled) {
            ImageView workOrders = (ImageView) mCaptureLayout.findViewById(R.id.workorder_link_image);
            workOrders.setVisibility(View.GONE);
        }
        
        ImageView assignEquipment =
                (ImageView) mCaptureLayout.findViewById(R.id.equipment_link_image);
        // The equipment link icon is always hidden here, whatever the work-orders setting is.
        assignEquipment.setVisibility(View.GONE);
        
        LinearLayout deviceLayout = (LinearLayout) mCaptureLayout.findViewById(R.id.device_capture_layout);
        
        // Capture builds the device views inside deviceLayout. captureData(false) is the same call
        // onResume repeats after a detail screen, while startRecording passes true.
        mCaptureUI = new Capture(this, mMainActivity, deviceLayout);
        mCaptureUI.captureData(false);
        
        try {
            // Three-phase mode starts only if the argument asked for it and CombineThreePhase
            // allows it for the current layout; setThreePhasePower then records the outcome both
            // here and in the activity. A RemoteException skips both branches and leaves
            // mIsThreePhasePower as the argument set it.
            if (mIsThreePhasePower
                    && CombineThreePhase.canEnable3PhasePower(mMainActivity.getService(), mCaptureUI.getDeviceLayout())) {
                
                CombineThreePhase.combineThreePhase(mMainActivity, this,
                        mCaptureUI);
                setThreePhasePower(true);
            } else {
                setThreePhasePower(false);
            }
        } catch (RemoteException rex) {
            Log.e(TAG, "Device Service AIDL call failed horribly", rex);
        }
        
        // The action bar is filled first, so the settings and graph-toggle layouts are in the
        // activity before setListeners looks up their buttons with getActivity().findViewById.
        populateFakeActionBar(inflater);
        setListeners(mCaptureLayout, deviceLayout);

        TextView homeText = (TextView) getActivity().findViewById(R.id.home_text);
        homeText.setText(R.string.capture);

        // A preview requested through the arguments is started after the listeners are wired, and
        // it also reports the preview to the activity.
        if (mfCameraPreview) {
            setCameraPreviewEnabledInUI(true);
        }

        if (ENABLE_FAKE_DOWNLOAD_DIALOG) {
            ViewGroup fakeContainer = (ViewGroup) mCaptureLayout.findViewById(R.id.fake_download_dialog_container);
            DownloadDialog.showFake(fakeContainer, getActivity());
        }
        
        return mCaptureLayout;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        dismissWaitDialog();
        mDownloadHelper.setActivity(mParentActivity);
        // Restores the graph-button look when the screen comes back with graph mode on. The
        // numeric text is white while graph mode is selected and yellow otherwise, as toggleGraph
        // sets it.
        if (mIsGraphSelected)
        {
            TextView numButton = (TextView) getActivity().findViewById(R.id.numeric_button);
            ((ImageView) getActivity().findViewById(R.id.graph_button))
                    .setImageResource(R.drawable.ic_graph_selected);
            numButton.setTextColor(getResources().getColor(R.color.white));
        }
        
        setUIButtonsState();
        // When the feature toggle is on and a power logger is connected, touch on the sliding menu
        // is switched off while this screen is resumed; onPause turns full-screen touch back on.
        if (FeatureToggleManager.getInstance(getContext()).isAronSupportEnabled() && isFluke173xConnected) {
            ((IFlukeFragmentActivity) getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
        mCaptureUI.showNoData();
        
        // if coming back from Device Detail, then clear old data
        // from graph and refresh visibility
        if (mWasDetailActivityLaunched)
        {
            ViewGroup deviceLayout = mCaptureUI.getDeviceLayout();
            CaptureCNX.clearCaptureData(deviceLayout);
            
            // For each child view tagged with a Capture1587, the graph series are cleared and the
            // graph is hidden; other device views rely on the CaptureCNX.clearCaptureData call
            // above.
            for (int iLayout = 0; iLayout < deviceLayout.getChildCount(); iLayout++)
            {
                View captureLayout = deviceLayout.getChildAt(iLayout);
                Object tag = captureLayout.getTag();
                if (tag instanceof Capture1587)
                {
                    GraphView chartView = (GraphView)captureLayout.findViewById(R.id.graph);
                    if (chartView != null) {
                        FlukeGraphData.clearAllSeries(chartView);
                        chartView.setVisibility(View.GONE);
                    }
                }
            }
            
            // Capture then restarts in non-recording mode and the device buttons reappear; the
            // flag is reset so this cleanup runs once per return from the detail screen.
            mCaptureUI.captureData(false);
            mWasDetailActivityLaunched = false;
            mCaptureUI.setRecording(false);
            mCaptureUI.showHideDeviceCaptureButtons(true);
        }

        mCaptureUI.restoreCapture();
        mCaptureUI.refresh();
        
        Log.d(TAG, "in capture fragment onResume, debugging for share live, mOpenTokPublisherCameraPreviewView = " +
                (mOpenTokPublisherCameraPreviewView == null ? " null " : " not null") + "mfCameraPreview = " +
                (mfCameraPreview ? " true " : " false") + "mCaptureUI.getCameraSurfaceView() = " + 
                (mCaptureUI.getCameraSurfaceView() == null ? " null " : " not null"));

        if (mOpenTokPublisherCameraPreviewView==null && mfCameraPreview && mCaptureUI.getCameraSurfaceView()!=null) {
            Log.d(TAG, "in capture fragment onResume, calling startAndShowCameraPreview()");
            startAndShowCameraPreview();
        }

        setRecordButtonEnabledState();

        // A result held by the application object is replayed through onActivityResult and then
        // cleared, so it is handled only once; onActivityResult also clears it first thing.
        if(((FlukeApplication) getActivity().getApplication()).getActivityResultIntent() != null) {
            onActivityResult(((FlukeApplication) getActivity().getApplication()).getActivityRequestCode(),
                    ((FlukeApplication) getActivity().getApplication()).getActivityResultCode(),
                    ((FlukeApplication) getActivity().getApplication()).getActivityResultIntent());
            ((FlukeApplication) getActivity().getApplication()).clearActivityResult();
        }
        // When no device is captured, the activity is retrying, no instrument is connected and no
        // preview is wanted, the screen goes back to discovery.
        if(nothingToDisplay()){
            mMainActivity.switchToDiscoveryView();
        }
        
    }

    @Override
    public void onPause()
    {
        // The same teardown runs from onPause, onStop and onDestroy; each step inside checks for
        // null or for an open session, so repeated calls only redo the disconnects and the
        // analytics message.
        endCameraMediaAndShareLive();
        if (FeatureToggleManager.getInstance(getContext()).isAronSupportEnabled() && isFluke173xConnected) {
            ((IFlukeFragmentActivity) getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        }
        super.onPause();
    }

    @Override
    public void onStop()
    {
        endCameraMediaAndShareLive();
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        endCameraMediaAndShareLive();
        // onDestroy also turns the preview off in the UI, which stops the preview, tells the
        // activity and resets the button states, before the Capture UI is destroyed.
        setCameraPreviewEnabledInUI(false);
        mCaptureUI.destroy();
        super.onDestroy();
    }

    /**
     * Releases the video recorder, stops the 30-second call check, and disconnects OpenTok and the
     * socket. Because mOpenTokHelper is set in onCreate, the disconnect and the session-end
     * analytics message happen on every call; the capture buttons and bottom bar are restored only
     * when a session was open.
     */
    private void endCameraMediaAndShareLive()
    {
    	// release the camera preview
    	CameraSurfaceView csv = mCaptureUI.getCameraSurfaceView();
    	if (csv != null)
    	{
    		csv.releaseMediaRecorder();
    	}
    	
    	cancelCallCompletedVerifyHandler();
    	
    	if (mOpenTokHelper != null)
    	{
    		mOpenTokHelper.disconnectSession();
    		((FlukeApplication)getActivity().getApplication()).getAnalyticsManager().sendAnalyticsMessage("OpenTok Session End", true, 0, "No Error", null);
    		if (mShareLiveSessionIsOpen)
    		{
    		    mCaptureUI.showHideDeviceCaptureButtons(true);
    		    setShareLiveBottomBarVisibility(false);
    		    mShareLiveSessionIsOpen = false;
    		}
    	}
    	
    	if (mShareLiveSocketsHelper != null)
    	{
    		mShareLiveSocketsHelper.disconnectFromSocket();
    	}
    }
    
    public void set805ConnectionState(boolean connected) {
        mIs805Connected = connected;
    }
    
    public boolean is805Connected() {
        return mIs805Connected;
    }
    
    /**
     * Wires every button. Buttons inside captureLayout are looked up there, while the graph,
     * numeric and settings buttons come from the activity, so populateFakeActionBar must have run
     * first.
     */
    protected void setListeners(LinearLayout captureLayout, LinearLayout deviceLayout)
    {
        ImageView callButton =
            (ImageView) captureLayout.findViewById(R.id.call);
        
        callButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The thermal imager counts as connected when the service has an SSID and reports
                // that instrument as connected; any exception leaves it false and only logs the
                // message.
                boolean isThermalImagerConnected = false;
                try {
                    IFlukeDeviceCommand service = mMainActivity.getService();
                    if (service.getSSID() != null && service.isInstrumentConnected(service.getSSID())) {
                        isThermalImagerConnected = true;
                    } else {
                        isThermalImagerConnected = false;
                    }
                } catch (Exception ex) {
                    Log.d(TAG, ex.getMessage());
                }

                // Share Live is not available while these devices are connected
                if (!mIs805Connected && !isThermalImagerConnected && !isFluke173xConnected && !isScopeMeterConnected) {
                    // The contacts list opens only when no recording is running and no call is
                    // open; otherwise the tap does nothing.
                    if (!videoRecordingInProgress() && !mShareLiveSessionIsOpen)
                    {
                        startContactsListActivity();
                        ((FlukeApplication)getActivity().getApplication()).getAnalyticsManager().reportViewCallUI();
                    } 
                } else {
                    showAlertMessage(getActivity().getString(R.string.live_share_limitation_message));
                }
            }
        });
        
        Button disconnectButton =
            (Button) captureLayout.findViewById(R.id.share_live_disconnect_button);
        
        disconnectButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The 30-second completion check is removed before terminating, so it cannot show
                // a "call not completed" toast after the user has ended the session.
                cancelCallCompletedVerifyHandler();
                terminateShareLiveConnection();
                ((FlukeApplication)getActivity().getApplication()).getAnalyticsManager().sendAnalyticsMessage("Share Live call ended by tapping EndSession button", true, 0, "No Error", null);
                
            }
        });
        
        ImageView speakerIcon=
                (ImageView) mCaptureLayout.findViewById(R.id.speaker_or_microphone_icon);
        
        speakerIcon.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Flips the microphone; setAudioState updates the icon, OpenTok and mAudioEnabled
                // together.
                setAudioState(!mAudioEnabled);
            }
        });
        
        ImageView linkButton =
            (ImageView) captureLayout.findViewById(R.id.equipment_link_image);
        
        linkButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (!mShareLiveSessionIsOpen)
                {
                }
            }
        });
        
        ImageView discoveryButton =
            (ImageView) captureLayout.findViewById(R.id.discover_image);
        
        discoveryButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The discovery, camera and manual-measurement buttons are all ignored while a
                // call is open.
                if (!mShareLiveSessionIsOpen)
                    mMainActivity.switchToDiscoveryView();
            }
        });
        
        ImageView cameraButton =
            (ImageView) captureLayout.findViewById(R.id.camera_image);
        
        cameraButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	if (!videoRecordingInProgress() && !mShareLiveSessionIsOpen) {
            		// The preview is enabled only when no camera surface exists yet, so a tap
            		// while a preview is already showing does nothing.
            		if (mCaptureUI.getCameraSurfaceView() == null)
                    { 
                    	Log.d(TAG, "in cameraButton.onClick, calling startAndShowCameraPreview(), share live debugging");
            	        setCameraPreviewEnabledInUI(true);
                    }
            	}
            }
        });
        
        ImageView clipboardButton =
            (ImageView) captureLayout.findViewById(R.id.clipboard_image);
        
        clipboardButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (!mShareLiveSessionIsOpen)
                {
                    Intent manualMeasurementIntent =
                        new Intent(getActivity(), ManualMeasurementActivity.class);
                    // Request code 100 routes the result to the manual-measurement branch of
                    // onActivityResult.
                    startActivityForResult(manualMeasurementIntent, 100);
                }
            }
        });
    
        Button captureButton = (Button) captureLayout.findViewById(R.id.capture_button);
        
        captureButton.setOnClickListener(new CaptureClickListener());
        
        TimerToggleButton recordButton = (TimerToggleButton) captureLayout.findViewById(R.id.record_button);
 
        TextView tvTimer = (TextView) captureLayout.findViewById(R.id.record_time);
        // The record button shows elapsed time in the record_time text view; changes to its
        // checked state go to RecordCheckListener, which starts or stops recording.
        recordButton.setTimerText(tvTimer);
        recordButton.setOnCheckedChangeListener(new RecordCheckListener());
        
        final TextView numButton = (TextView) getActivity().findViewById(R.id.numeric_button);
        final ImageView graphButton =
            (ImageView) getActivity().findViewById(R.id.graph_button);
        
        // The graph and numeric buttons both call toggleGraph, so tapping either one flips the
        // mode rather than selecting that particular view.
        graphButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                toggleGraph(numButton, graphButton, deviceLayout);
            }
        });
        
        numButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                toggleGraph(numButton, graphButton, deviceLayout);
            }
        });
        
        final ImageView settingsButton =
            (ImageView) getActivity().findViewById(R.id.settings_button);
        
        // The settings button opens capture_menu and shows its selected icon while the popup is
        // open; SetImageDismissListener puts ic_settings back when the popup closes.
        setPopupMenuButton(settingsButton, 
            R.menu.capture_menu, R.drawable.ic_select_settings, new CaptureSettingsPopupMenuClickListener(deviceLayout), 
            new SetImageDismissListener(settingsButton, R.drawable.ic_settings));
        
        Button combine = (Button) captureLayout.findViewById(R.id.combine);
        combine.setOnClickListener(new CombineChartListener());
    }
    
    /**
     * The record button is visible when enable is true or a power logger is connected. With a
     * power logger it is still shown but disabled, not clickable, and drawn at half opacity.
     */
    public void enableRecordButton(boolean enable) {
        TimerToggleButton recordButton = (TimerToggleButton)mCaptureLayout.findViewById(R.id.record_button);
        recordButton.setVisibility((enable||isFluke173xConnected) ? View.VISIBLE : View.GONE);
        // enable receives the current recording state rather than the enable argument.
        recordButton.enable(mCaptureUI.isRecording());
        if(isFluke173xConnected){
            recordButton.enable(false);
            recordButton.setClickable(false);
            recordButton.setAlpha((float) 0.5);
        }
    }
    
    /**
     * Shows the capture button container and enables or disables it only when the device layout
     * holds exactly one device view; with zero or several views the call changes nothing.
     */
    public void setCaptureButtonEnabled(boolean enable) {
        if (mCaptureUI != null && mCaptureUI.getDeviceLayout() != null
                && mCaptureUI.getDeviceLayout().getChildCount() == 1) {
            mCaptureLayout.findViewById(R.id.capture_button_container)
                    .setVisibility(View.VISIBLE);
            mCaptureLayout.findViewById(R.id.capture_button_container)
                    .setEnabled(enable);
            mCaptureLayout.findViewById(R.id.capture_button).setEnabled(enable);
        }
    }

    public void setShareLiveButtonVisibility(boolean isVisible) {
        mCaptureLayout.findViewById(R.id.call).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
    
    /** Camera related functions **/
    
    /**
     * Turns camera preview on/off based on input
     * @param fEnable Turn camera preview on if set to true, off if set to false
     */
    public void setCameraPreviewEnabledInUI(boolean fEnable)
    {
        // Starting goes through startAndShowCameraPreview, which does nothing when a surface
        // already exists. Stopping passes false, so mfCameraPreview is cleared rather than kept
        // for after a call.
        if (fEnable) {
            startAndShowCameraPreview();
        } else {
            stopAndRemoveCameraPreview(false);
        }
    	mMainActivity.setCameraPreview(fEnable);
        mfCameraPreview = fEnable;
    	// setUIButtonsState runs last because it reads the mfCameraPreview value set just above.
    	setUIButtonsState();

    }
    
    private void startContactsListActivity()
    {
    	Intent contactListIntent = new Intent(getActivity(), ContactListActivity.class);
    	mReenableCameraAfterShareLiveContactsList = mfCameraPreview;  // this will be read on return from ContactListActivity
    	// Request code 1000 matches the contact-selection branch of onActivityResult.
    	startActivityForResult(contactListIntent, 1000);
    }
    
    /**
     * Each tap builds a new popup, so its titles and enabled states reflect the state at that
     * moment. Items are addressed by position: item 0 must be combine graphs and item 1 must be
     * three-phase in menuResource.
     */
    public void setPopupMenuButton(final ImageView button, final int menuResource,
            final int buttonSelectedDrawableResource,
            final PopupMenu.OnMenuItemClickListener itemListener,
            final PopupMenu.OnDismissListener dismissListener)
    {
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Context context = button.getContext();
                PopupMenu popup = new PopupMenu(context, v);
                popup.getMenuInflater().inflate(menuResource, popup.getMenu());
                if (itemListener != null)
                {
                    popup.setOnMenuItemClickListener(itemListener);
                }
                if (dismissListener != null)
                {
                    popup.setOnDismissListener(dismissListener);
                }
                
                popup.show();
                
                // The three-phase item is enabled only when the stored preference (true by
                // default), the compile switch and CombineThreePhase all allow it. While
                // three-phase is on, the item reads as disable and keeps its enabled state.
                boolean threePhaseEnabled = getActivity().getSharedPreferences("FlukePrefs", 0).
                        getBoolean("enable_three_phase_monitor", true);
                
                // three phase option
                MenuItem threePhaseMenuItem = popup.getMenu().getItem(1);
                if (mIsThreePhasePower) {
                    threePhaseMenuItem.setTitle(R.string.disable_three_phase);
                } else {
                    threePhaseMenuItem.setTitle(R.string.three_phase_power);
                    threePhaseMenuItem.setEnabled(threePhaseEnabled && ENABLE_THREE_PHASE_POWER &&
                            CombineThreePhase.canEnable3PhasePower(mMainActivity.getService(), mCaptureUI.getDeviceLayout()));
                }
                
                // combine graphs option
                boolean multipleGraphsWithSameUnits = CombineGraphs.canCombineGraphEnabled(mMainActivity.getService(), mCaptureUI.getDeviceLayout());
                // The combine item offers combining when graphs are shown, they are not combined
                // yet, and several graphs share units. It offers uncombining when graphs are
                // combined and one can be split. Otherwise it keeps its resource title and is
                // disabled.
                MenuItem combineGraphsMenuItem = popup.getMenu().getItem(0);
                if (mIsGraphSelected && !mIsCombineGraph && multipleGraphsWithSameUnits) {
                    combineGraphsMenuItem.setTitle(R.string.combine_graphs);
                    combineGraphsMenuItem.setEnabled(true);
                } else if (mIsCombineGraph && CombineGraphs.anySplittableGraph(mCaptureUI.getDeviceLayout())) {
                    combineGraphsMenuItem.setTitle(R.string.uncombine_graphs);
                    combineGraphsMenuItem.setEnabled(true);
                } else {
                    combineGraphsMenuItem.setEnabled(false);
                }
                
                button.setImageResource(buttonSelectedDrawableResource);
            }
        });
    }
    
	/**
	 * Cancels the ten-minute timer and ends recording. With a camera surface, record and capture
	 * are disabled while the video is finalized, the toolbar is restored, and the upload happens
	 * only if endRecordingVideo succeeded and no initialization error was flagged. Without a
	 * camera surface, the measurement is uploaded directly. Finally the timer is hidden and the
	 * capture and call buttons return.
	 */
	public void stopRecording() {
		if (mRecordingTimer!=null) {
			mRecordingTimer.cancel();
			mRecordingTimer = null;
		}

		mCaptureUI.setRecording(false);
		setTopHeadersState(true);
		if (mCaptureUI.getCameraSurfaceView()!=null) {
			TimerToggleButton recordButton = (TimerToggleButton)getView().findViewById(R.id.record_button);
			recordButton.setEnabled(false);
			Button captureButton = (Button)getView().findViewById(R.id.capture_button);
			captureButton.setEnabled(false);
			Log.d(TAG, "inRecordCheckListener, about to end video recording.");
			enableToolbarButtonsAfterVideoRecording();
			boolean endRecordingSuccess = mCaptureUI.getCameraSurfaceView().endRecordingVideo();
			if (endRecordingSuccess && !mVideoCaptureErrorOccurred) {
				mCaptureUI.uploadMeasurement();
			} else {
				Log.d(TAG, "in RecordCheckListner, video recording failed, skipping upload");
			}
		} else {
			mCaptureUI.uploadMeasurement();
			mCaptureUI.setRecording(false);
		}
		showRecordTimer(false);
	}
	
	/**
	 * The order of steps matters: headers and device buttons are locked and the recording flag is
	 * set before capture switches to recording mode. With a preview, the timer display is set to
	 * zero and the error flag is cleared before beginVideoCapture, so only an error from this
	 * recording's capture counts.
	 */
	public void startRecording() {
		setTopHeadersState(false);
	    mCaptureUI.showHideDeviceCaptureButtons(false); // hide/disable device trigger/play buttons during recording
		mCaptureUI.setRecording(true);
		mCaptureUI.captureData(true);

        if (mfCameraPreview) {
			setRecordTimer(0);
			mVideoCaptureErrorOccurred = false;
			mCaptureUI.beginVideoCapture(this);
			disableToolbarButtonsForVideoRecording();
		}

		// Recording always shows graphs; toggleGraph here switches from numeric to graph mode,
		// which also clears old capture data.
		if (!mIsGraphSelected) {
			TextView numButton = (TextView) getActivity().findViewById(
					R.id.numeric_button);
			ImageView graphButton = (ImageView) getActivity().findViewById(
					R.id.graph_button);
			toggleGraph(numButton, graphButton, mCaptureUI.getDeviceLayout());
		}

		// clear old capture data and limit the recording to ten minutes
		CaptureCNX.clearCaptureData(mCaptureUI.getDeviceLayout());
		showRecordTimer(true);
		// 600000 ms is 600 s, or ten minutes. The timer ticks every 1000 ms, but onTick does
		// nothing, so only onFinish has an effect.
		mRecordingTimer = new RecordingTimer(600000L,
				1000);
		mRecordingTimer.start();
	}
	
    /**
     * Setting the checked state fires RecordCheckListener when the state changes, just like a tap,
     * so toggleRecordButton(false) stops a recording through stopRecording unless a call is open.
     */
    public void toggleRecordButton(boolean state)
    {        
        TimerToggleButton recordButton = (TimerToggleButton)getView().findViewById(R.id.record_button);
        recordButton.setChecked(state);
    }
    
    /**
     * Called by the video capture code through IVideoCaptureErrorListener; stopRecording reads the
     * flag to decide on the upload.
     */
    public void onVideoCaptureInitializationError() {
    	mVideoCaptureErrorOccurred = true;
    }
    
    /**
     * Recomputes the connection flags and then the visibility of the buttons. The top bar is
     * hidden when nothing is captured and only a thermal imager or power logger is connected. For
     * example, with no captured device, no preview and a scope meter connected, the bottom buttons
     * are shown but setBottomButtonsState hides the call button. At the end, record and capture
     * are re-enabled, undoing the disabling done by the capture tap and by stopRecording.
     */
    public void setUIButtonsState()
    {
        boolean isThermalImagerConnected = false;
        try {
            IFlukeDeviceCommand service = mMainActivity.getService();
            if (service.getSSID() != null && service.isInstrumentConnected(service.getSSID())) {
                isThermalImagerConnected = true;
            } else {
                isThermalImagerConnected = false;
            }
            // The Donar flag requires the thermal-imager check to be true and the SSID to contain
            // a fixed model text; that check already needs a non-null SSID, so toString never runs
            // on null.
            isDonarConnected = isThermalImagerConnected && service.getSSID().toString().contains("Fluke 43");
            isFluke173xConnected = (service.getSSID() != null
                    && WifiDeviceScanner.isPowerLoggerSSID(service.getSSID())
                    && service.isInstrumentConnected(service.getSSID()));

            isScopeMeterConnected = (service.getSSID() != null
                    && WifiDeviceScanner.isScopeMeterSSID(service.getSSID())
                    && service.isInstrumentConnected(service.getSSID()));

        } catch (RemoteException rex) {
            Log.e(TAG, "Device Service AIDL call failed horribly", rex);
        }
        
        /** Capture Fragment Top Buttons**/
        if (mMainActivity.getCapturedDeviceList().size() == 0 &&
                (isThermalImagerConnected || isFluke173xConnected)) {
            setTopButtonsState(false);
        } else {
            setTopButtonsState(true);
        }

        int capturedDeviceCount = mMainActivity.getCapturedDeviceList().size();

        // With a preview or captured devices, the bottom buttons are hidden during a recording and
        // the record timer is shown instead.
        if (mfCameraPreview || capturedDeviceCount > 0) {
            if (mCaptureUI.isRecording()) {
                setBottomButtonsState(false);
                showRecordTimer(true);
            } else {
                setBottomButtonsState(true);
            }
        } else {
            // Without a preview or captured devices, a power logger, Donar device or scope meter
            // keeps the bottom buttons, while a thermal imager or 805 hides them; with none of
            // these, only the call button is made invisible.
            if (isFluke173xConnected || isDonarConnected||isScopeMeterConnected) {
                setBottomButtonsState(true);
            } else if (isThermalImagerConnected || mIs805Connected) {
                setBottomButtonsState(false);
            } else {
                if (getView() != null) {
                    View callButton = getView().findViewById(R.id.call);
                    if (callButton != null) {
                        callButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        if (getView()!=null) {
            TimerToggleButton recordButton = (TimerToggleButton) getView().findViewById(R.id.record_button);
            recordButton.setEnabled(true);

            Button captureButton = (Button) getView().findViewById(R.id.capture_button);
            captureButton.setEnabled(true);
        }
    }

    /**
     * INVISIBLE keeps the space of the settings button and the numeric/graph bar in the layout.
     */
    private void setTopButtonsState(boolean show) {
        LinearLayout topNumericGraphLayout = (LinearLayout)getActivity().findViewById(R.id.top_numeric_graph_bar);
        ImageView settingsBtn = (ImageView)getActivity().findViewById(R.id.settings_button);

        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        settingsBtn.setVisibility(visibility);
        topNumericGraphLayout.setVisibility(visibility);

    }

    /**
     * Shows or hides the capture container. When the power-logger feature is on and one is
     * connected, capture stays usable and the call button is disabled; when the Donar feature is
     * on and that device is connected, both are disabled and capture is grayed. The call button is
     * visible only when show is true and no scope meter is connected.
     */
    private void setBottomButtonsState(boolean show) {

        RelativeLayout captureBtn = (RelativeLayout) getActivity().findViewById(R.id.capture_button_container);
        View callBtn = getActivity().findViewById(R.id.call);
        if (captureBtn != null) {
            captureBtn.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            Button captureButton = (Button) captureBtn.findViewById(R.id.capture_button);
            if (FeatureToggleManager.getInstance(getContext()).isAronSupportEnabled() && isFluke173xConnected) {
                captureButton.setEnabled(true);
                captureButton.setClickable(true);
                callBtn.setEnabled(false);
                callBtn.setClickable(false);
            } else if (FeatureToggleManager.getInstance(getContext()).isDonarSupportEnabled() && isDonarConnected) {
                captureButton.setEnabled(false);
                captureButton.setClickable(false);
                callBtn.setEnabled(false);
                callBtn.setClickable(false);
                captureButton.getBackground().setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY); // gray out the button
            }
        }

        if (callBtn != null) {
            callBtn.setVisibility((isScopeMeterConnected || !show) ? View.INVISIBLE : View.VISIBLE);
        }

    }

    /**
     * Locks or unlocks the sliding menu, the settings and menu buttons, and each direct child of
     * the numeric/graph bar and the capture header; nested views below those children keep their
     * own state.
     */
    private void setTopHeadersState(boolean state) {
        LinearLayout topNumericGraphLayout = (LinearLayout)getActivity().findViewById(R.id.top_numeric_graph_bar);
        LinearLayout captureHeaderLayout = (LinearLayout)getActivity().findViewById(R.id.capture_instrument_header);
        ImageView settingsButton = (ImageView)getActivity().findViewById(R.id.settings_button);
        View menuButton = (View)getActivity().findViewById(R.id.menu_button);

        SlidingMenu slidingMenu = mMainActivity.getSlidingMenu();
        slidingMenu.setSlidingEnabled(state);
        settingsButton.setEnabled(state);
        menuButton.setEnabled(state);

        setChildViewsState(topNumericGraphLayout, state);
        setChildViewsState(captureHeaderLayout, state);
    }

    private void setChildViewsState(ViewGroup parent, boolean state) {
        if (parent != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View childView = parent.getChildAt(i);
                childView.setEnabled(state);
            }
        }
    }
    
    /**
     * Flips the display mode, and entering graph mode clears capture data first. In both
     * directions the activity is told, each device view is switched, combined graphs are cleared,
     * and the combine button and checkmark listeners are removed, so any combine in progress is
     * dropped.
     */
    private void toggleGraph(TextView numButton, ImageView graphButton, ViewGroup deviceLayout)
    {
        if (!mIsGraphSelected)
        {
            mIsGraphSelected = true;
            ((FlukeApplication)this.getActivity().getApplication()).getAnalyticsManager().reportViewFullScreenGraphUI();
            graphButton.setImageResource(R.drawable.ic_graph_selected);
            numButton.setTextColor(getResources().getColor(R.color.white));
            CaptureCNX.clearCaptureData(deviceLayout);
        }
        else
        {
            mIsGraphSelected = false;
            graphButton.setImageResource(R.drawable.ic_graph);
            numButton.setTextColor(getResources().getColor(R.color.yellow));
        }
        
        mMainActivity.setCaptureGraphMode(mIsGraphSelected);
        CombineGraphs.toggleGraph(deviceLayout, mIsGraphSelected);
        CombineGraphs.clearGraph(deviceLayout);
        ((Button) getActivity().findViewById(R.id.combine)).setVisibility(View.GONE);
        CombineGraphs.setCheckmarkListeners(this, deviceLayout, false);
    }
    
    /**
     * Swaps the record timer with the capture container and the call button; it does nothing when
     * the fragment has no view.
     */
    protected void showRecordTimer(boolean enable) {
        View view = getView();
        if (view != null) {
            TextView tvTimer = (TextView) view.findViewById(R.id.record_time);
            RelativeLayout captureButtonLayout = (RelativeLayout) view.findViewById(R.id.capture_button_container);
            ImageView callButton = (ImageView) view.findViewById(R.id.call);
            if (enable) {
                tvTimer.setVisibility(View.VISIBLE);
                captureButtonLayout.setVisibility(View.GONE);
                callButton.setVisibility(View.GONE);
            } else {
                tvTimer.setVisibility(View.GONE);
                captureButtonLayout.setVisibility(View.VISIBLE);
                callButton.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Requires getView() to be non-null; startRecording calls it with zero to reset the display.
     */
    public void setRecordTimer(int sec) {
        TimerToggleButton recordButton = (TimerToggleButton) getView().findViewById(R.id.record_button);
        recordButton.setTime(sec);
    }
    
    /**
     * Every tap is reported to analytics, even one that is then ignored. Capture and record stay
     * disabled until setUIButtonsState enables them again. The first matching case wins: take a
     * picture and upload it when a preview shows, trigger a snapshot on a scope meter, or else
     * upload the current measurement.
     */
    protected class CaptureClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            ((FlukeApplication)getActivity().getApplication()).getAnalyticsManager().reportMeasurementCaptureEvent();

            if (!videoRecordingInProgress() && !mShareLiveSessionIsOpen) {
                Button captureButton = (Button)getView().findViewById(R.id.capture_button);
                captureButton.setEnabled(false);
                TimerToggleButton recordButton = (TimerToggleButton)getView().findViewById(R.id.record_button);
                recordButton.setEnabled(false);
                if (mCaptureUI.isCameraPreview()) {
                    mCaptureUI.getCaptureCamera().takePictureAndUpload();
                } else if (isScopeMeterConnected) {
                    ScopeMeterDevice scopeMeter = new ScopeMeterDevice(getContext());
                    scopeMeter.triggerSnapshot();
                } else {
                    mCaptureUI.uploadMeasurement();
                }
            }
        }
    }
    
    /**
     * While a call is open, changes of the checked state start or stop nothing.
     */
    protected class RecordCheckListener implements CompoundButton.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!mShareLiveSessionIsOpen) {

                if (!isChecked) {
                    stopRecording();
                } else {
                    startRecording();
                }
    
            }
        }
    }
        
    /**
     * When ten minutes have passed, onFinish shows the maximum-time toast formatted from 600
     * seconds and unchecks the record button, which stops recording. The isAdded check makes a
     * timer that expires after the fragment is detached do nothing.
     */
    private class RecordingTimer extends CountDownTimer
    {
        public RecordingTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish()
        {
            if (isAdded() && getActivity() != null) {
                showToast(
                      String.format(getString(R.string.max_recording_time_msg), 
                      TimeConversion.readableFormat(mParentActivity, 600L)));

                toggleRecordButton(false);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
    
    /**
     * Keeps only the listed action-bar views and then adds the settings and graph-toggle layouts
     * from the right side.
     */
    public void populateFakeActionBar(LayoutInflater inflater) {
    	
    	RelativeLayout fakeActionBar = (RelativeLayout)mMainActivity.getFakeActionBar();
    	ViewUtils.removeViewsExcept(fakeActionBar, 
    			new int[]{R.id.menu_button, R.id.fluke_small_logo, R.id.home_text,
    						  R.id.dirty_text, R.id.team_name, R.id.title_layout,
    						  R.id.notification_count});
    	
    	ViewUtils.addtoRelativeLayoutFromRight(fakeActionBar, inflater, new int[]{
    			  R.layout.settings_button,
    			  R.layout.toggle_graph_buttons
    			  });
    }
    
    public void setDetailLaunched(boolean launched)
    {
        mWasDetailActivityLaunched = launched;
    }
    
    public void setManualMeasurement(boolean isManualMeasurement)
    {
        mHasManualMeasurement = isManualMeasurement;
    }
    
    public boolean getManualMeasurement()
    {
        return mHasManualMeasurement;
    }

    /**
     * Stores the value and forwards it to the activity so both agree on the three-phase state.
     */
    public void setThreePhasePower(boolean enabled) {
        mIsThreePhasePower = enabled;
        mMainActivity.setThreePhasePower(enabled);
    }
    
    public boolean isThreePhasePower() {
        return mIsThreePhasePower;
    }

    public boolean isGraphSelected() {
        return mIsGraphSelected;
    }
    
    protected class CombineChartListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            CombineGraphs.combineGraphs(mMainActivity, CaptureFragment.this, mCaptureUI);
            
            // make combine button invisible after it's clicked once
            ((Button) getView().findViewById(R.id.combine)).setVisibility(View.GONE);
        } 
    }
    
    /**
     * Holds the device layout passed from setListeners. Menu items are ignored while a call is
     * open, and false is returned for every item.
     */
    protected class CaptureSettingsPopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {

        private ViewGroup mDeviceLayout = null;
        
        public CaptureSettingsPopupMenuClickListener(ViewGroup deviceLayout) {
            mDeviceLayout = deviceLayout;
        }
        
        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            if (!mShareLiveSessionIsOpen)
            {
                int itemId = item.getItemId();
                switch (itemId) {
                    case R.id.combine_graphs_menuitem:
                        // Turning combine on shows the combine button and enables the checkmark
                        // listeners so graphs can be picked, and CombineChartListener then merges
                        // them; turning it off splits the graphs again.
                        mIsCombineGraph = !mIsCombineGraph;
                        if (mIsCombineGraph) {
                            View combineButton =  getView().findViewById(R.id.combine);
                            combineButton.setVisibility(View.VISIBLE);
                            CombineGraphs.setCheckmarkListeners(CaptureFragment.this, mDeviceLayout, mIsCombineGraph);
                        } else {
                            CombineGraphs.splitGraphs(mDeviceLayout, mCaptureUI);
                        }
                        
                        break;
                        
                    case R.id.three_phase_power_menuitem:
                        // Three-phase is turned on only when it is off and allowed; in every other
                        // case the graphs are split and it is turned off. Combine mode is reset in
                        // both cases, but a RemoteException skips setThreePhasePower and the
                        // reset.
                        try {
                            if (!isThreePhasePower() &&
                                    CombineThreePhase.canEnable3PhasePower(mMainActivity.getService(), mCaptureUI.getDeviceLayout())) {
                                CombineThreePhase.combineThreePhase(mMainActivity, CaptureFragment.this, mCaptureUI);
                                setThreePhasePower(true);
                            } else {
                                CombineThreePhase.splitThreePhaseGraph(mDeviceLayout, CaptureFragment.this, mCaptureUI);
                                setThreePhasePower(false);
                            }
                            mIsCombineGraph = false;
                        } catch (RemoteException rex) {
                            Log.e(TAG, "Device Service AIDL call failed horribly", rex);
                        }
                        
                        break;
                        
                    default:
                        break;
                }
            }

            return false;
        }
        
    }
    
    /**
     * Builds the name list and a parallel category list once, for each captured device: two
     * specific model numbers get codes 17 and 65, and all others, including a null model, get 3. A
     * device from getDeviceNameIfHudsonDeviceIsConnected is then appended with code 33. With
     * captured devices A and B plus such a device, the result is names [A, B, third] with three
     * category entries in the same order.
     */
    public ArrayList<String> getShareLiveConnectedDeviceNames()
    {
    	if (mShareLiveConnectedDeviceNames == null)
    	{
	    	ArrayList<String> deviceNames = new ArrayList<String>();
	    	ArrayList<String> deviceCategories = new ArrayList<String>();
	    	List<DeviceInfo> devices = mMainActivity.getCapturedDeviceList();
	    	for (int c = 0; c < devices.size(); c++)
	    	{
	    		DeviceInfo di = devices.get(c);
	    		deviceNames.add(di.getDeviceName());
	    		String modelNumber = di.getModelNumber();
	    		if (modelNumber != null) {
	    		    if (modelNumber.equals("FLUKE 1587FC")) {
	    		        deviceCategories.add(String.valueOf(17));
	    		    } else if (modelNumber.equals("FLUKE 279FC")) {
	    		        deviceCategories.add(String.valueOf(65));
	    		    } else {
	    		        deviceCategories.add(String.valueOf(3));
	    		    }
	    		} else {
	    		    deviceCategories.add(String.valueOf(3));
	    		}
	    	}
	    	
	    	// check if we have a Hudson device that can be included in the Share Live session
	    	String hudsonName = Capture.getDeviceNameIfHudsonDeviceIsConnected(mCaptureUI.getDeviceLayout());
	    	if (hudsonName != null) {
	    	    // The name must contain a space; only the text before the first space is kept, so
	    	    // "Meter 12" becomes "Meter".
	    	    deviceNames.add(hudsonName.substring(0, hudsonName.indexOf(" ")));
	    	    deviceCategories.add("33");
	    	}
	    	
	    	mShareLiveConnectedDeviceNames = deviceNames;
	    	mShareLiveConnectedDeviceCategories = deviceCategories.toArray(new String[deviceCategories.size()]);
	    	
    	}
        Log.e(TAG, "Fluke166x - mShareLiveConnectedDeviceNames : " + mShareLiveConnectedDeviceNames );
    	
    	return mShareLiveConnectedDeviceNames;
    }

    /**
     * Clears the stored application result first so onResume does not replay it again. Three
     * request codes are handled: 1000 for the contacts list, 100 for a manual measurement and 1064
     * for memory state; super is called at the end for every code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	((FlukeApplication)getActivity().getApplication()).clearActivityResult();
    	
    	if (requestCode == 1000)
    	{
	    	// For a picked contact, the preview is restarted if it was on before the list opened,
	    	// the record button is refreshed, and then the invite is sent; any exception in these
	    	// steps is logged and ends the handling without a call.
	    	if (resultCode == getActivity().RESULT_OK)
	    	{
		    	if (data.hasExtra("selectedContactUserAccount")) 
		    	{
		    		Bundle userAccountBundle = data.getBundleExtra("selectedContactUserAccount");
		    		try
		    		{
		    			if (mReenableCameraAfterShareLiveContactsList)
		    			{
		    				startAndShowCameraPreview();
		    			}
	
		    			// re-enable record button
		    			setRecordButtonEnabledState();
		    			
		    			UserAccount selectedContactUserAccount = UserAccount.staticReadFromBundle(userAccountBundle);
			    		inviteToShareLive(selectedContactUserAccount);
			    		((FlukeApplication)getActivity().getApplication()).getAnalyticsManager().reportShareLiveCallInitiatedEvent();
		    		}
		    		catch (Exception ex)
		    		{
		    			Log.e(TAG, "Failed to read the contact information when returning from ContactListActivity", ex);
		    		}
		    	}
		    	else if (data.hasExtra("loadTeamManagement"))
		    	{
		    		// The contacts screen can instead ask for the team view.
		    		mMainActivity.switchToTeamView();
		    	}
	    	}
    	}
    	else if (requestCode == 100)
    	{
    		if (resultCode == Activity.RESULT_OK)
    		{

            	String value = data.getStringExtra("value");
            	String unit = data.getStringExtra("unit");
            	String text = data.getStringExtra("text");

            	Log.d(TAG, "received manual measurement.  value: " + value + ", unit: " + unit + " " + text);
            	// In compensation mode, the label shows the chosen text, the close icon is set and
            	// the temperature is stored, and then only the first Capture1587 view recalculates
            	// with false. showTurnofTempCompensation later passes true.
            	if(mIsFromTemperatureCompensate) {
            		TextView v = (TextView) mCaptureLayout.findViewById(R.id.temperature_compensation_textview);
                	v.setText(getString(R.string.temperature_compensated) + "  " + text);
                	ImageView imgView = (ImageView)mCaptureLayout.findViewById(R.id.close_compensate);
                	imgView.setImageResource(R.drawable.temp_close);
                	setActualTemperature(value, unit, text);
                	mIsFromTemperatureCompensate = false;
                	
                	/* After temp.compensation calculations should be re-calculated */
                	for (int iLayout = 0; iLayout < mCaptureUI.getDeviceLayout().getChildCount(); iLayout++)
                    {
                        View captureLayout = mCaptureUI.getDeviceLayout().getChildAt(iLayout);
                        Object tag = captureLayout.getTag();
                        if (tag instanceof Capture1587)
                        {
                        	((Capture1587) tag).reCalculateTemperatureCompensate(false);
                            break;
                        }
                    }
            		
            	}
            	else  {
                	// Otherwise the reading is added; if no recording or call is active, it is
                	// uploaded at once, as a picture when a preview shows and as a measurement
                	// otherwise.
                	mCaptureUI.addManualMeasurement(value, text, unit);

                	if (!videoRecordingInProgress() && !mShareLiveSessionIsOpen)
                	{
                		if (mCaptureUI.isCameraPreview()) {
                			mCaptureUI.getCaptureCamera().takePictureAndUpload();
                		} else {
                			mCaptureUI.uploadMeasurement();
                		}
                	}
                
            	}
            }
            else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling with no captured device, no connected instrument and no preview
                // returns to discovery.
                if(isNotConnectedToDevices()) {
                    // switch to discovery screen
                    mMainActivity.switchToDiscoveryView();
                }
            }

        }
        else if (requestCode == 1064 && resultCode == Activity.RESULT_OK)
        {
            // The memory-cleared extra defaults to false, and the icon changes only when it is
            // true; the first Capture166xView then receives the flag value.
            boolean memoryCleared = data.getBooleanExtra("memory_cleared", false);
            if (memoryCleared) {
                ImageView logging = (ImageView)mCaptureLayout.findViewById(R.id.logging_link);
                logging.setBackgroundResource(R.drawable.equipment_info_icon);
            }
            
            // update 166x capture UI with the memory state
            for (int iLayout = 0; iLayout < mCaptureUI.getDeviceLayout().getChildCount(); iLayout++)
            {
                View captureLayout = mCaptureUI.getDeviceLayout().getChildAt(iLayout);
                Object tag = captureLayout.getTag();
                if (tag instanceof Capture166xView)
                {
                    Capture166xView capture166xView = (Capture166xView) tag;
                    capture166xView.setMemoryAvailableFalse(memoryCleared);
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Returns true only when no device is captured, the service reports no instrument connected
     * for its SSID, and no preview is wanted; a RemoteException returns false, which keeps the
     * user on this screen.
     */
    public boolean isNotConnectedToDevices(){
        boolean notConnected = false;
        try {

            IFlukeDeviceCommand service = mMainActivity.getService();
            if (
                mMainActivity.getCapturedDeviceList().isEmpty() &&
                        !service.isInstrumentConnected(service.getSSID()) &&
                        !mfCameraPreview) {
                notConnected = true;
            }
        } catch (RemoteException rex) {
            Log.e(TAG, "threw a remote exception checking if there's anything connected in CaptureFragment.onResume()", rex);
        }
        return notConnected;

    }
    
    /**
     * Uses the same test as isNotConnectedToDevices but also requires the activity to be retrying;
     * onResume uses it to leave for discovery.
     */
    private boolean nothingToDisplay(){
        boolean nothingToShow = false;
        try {

            IFlukeDeviceCommand service = mMainActivity.getService();
            if (
                mMainActivity.getCapturedDeviceList().isEmpty() &&
                        mMainActivity.isRetrying() &&
                        !service.isInstrumentConnected(service.getSSID()) &&
                        !mfCameraPreview) {
                nothingToShow = true;
            }
        } catch (RemoteException rex) {
            Log.e(TAG, "threw a remote exception checking if there's anything connected in CaptureFragment.onResume()", rex);
        }
        return nothingToShow;
    }
    
    /**
     * Sends a heartbeat and schedules itself again every 10000 ms while the session is open; the
     * first run after the session closes ends the chain. It is started only from the accept
     * callback, and only when no device names are shared.
     */
    private Runnable shareLiveKeepAliveRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (mShareLiveSessionIsOpen)
            {
                mShareLiveSocketsHelper.sendHeartbeatKeepAlive();
                
                mShareLiveKeepAliveHandler.postDelayed(this, 10000L);
            }
        }
    };
    
    private void startSendingShareLiveKeepAliveMessages()
    {
        mShareLiveKeepAliveHandler.postDelayed(shareLiveKeepAliveRunnable, 10000L);
    }
    
    /**
     * Creates a new socket helper for each call, replacing the previous one. The caller is the
     * first user of the login response, whose token is sent too. The device lists are rebuilt, and
     * initiateCall receives the name and category arrays in matching order. The contacting dialog
     * then shows, and after 30000 ms the verifier ends the call if it has not been accepted by
     * then.
     */
    public void inviteToShareLive(UserAccount callee)
    {
        mShareLiveSocketsHelper = new ShareLiveSocketsHelper(this, true);
        
        UserAccount caller = ((FlukeApplication)getActivity().getApplication()).getLoginAPIResponse().user.get(0);
        
        String useOpenTok = "true";
        String loginToken = ((FlukeApplication)getActivity().getApplication()).getLoginAPIResponse().token;
        
        // force refresh of dynamic fields in case they changed during current Resume session
        mShareLiveConnectedDeviceNames = null;
        mShareLiveConnectedDeviceCategories = null;
        ArrayList<String> deviceNamesList = getShareLiveConnectedDeviceNames();

        String[] deviceNames = deviceNamesList.toArray(new String[deviceNamesList.size()]);
        
        mShareLiveSocketsHelper.initiateCall(caller.userAccountId, loginToken, caller.fullName, callee.userAccountId, deviceNames, mShareLiveConnectedDeviceCategories, Constants.Environment.getShareLiveSocketsServiceEnvironment(), useOpenTok);
        
        setShareLiveContactingDialogVisibility(callee.fullName, true);
        
        // start timer that will verify if call actually completed shortly after call is initiated
        mShareLiveConnectionVerifiedHandler.postDelayed(shareLiveCallCompletedVerifierRunnable, 30000L);
    }
    
    @Override
    public void onShareLiveConnectionAccepted(final String opentokSessionId, final String opentokToken)
    {
        // Runs on the UI thread. If a preview is showing, its size is saved and it is removed with
        // restart set to true, so mfCameraPreview stays true and video is sent; without a preview
        // the call is audio only. Camera index 0 is always passed. The session is marked open only
        // when the session id, token and helper are all present.
        mParentActivity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                ((FlukeApplication)getActivity().getApplication()).getAnalyticsManager().reportShareLiveCallAcceptedEvent();
                
                boolean sendAudioOnlyNoVideo = true;
                int cameraId = 0;
                if (mCaptureUI.getCameraSurfaceView() != null)
                {
                    saveCameraPreviewInformation();
                    sendAudioOnlyNoVideo = false;
                    stopAndRemoveCameraPreview(true);
                }
                
                if (opentokSessionId != null && opentokToken != null && mOpenTokHelper != null)
                {
                    mOpenTokHelper.connectSession(getActivity(), opentokSessionId, opentokToken, sendAudioOnlyNoVideo, cameraId);
                    mShareLiveSessionIsOpen = true;
                    mCaptureUI.showHideDeviceCaptureButtons(false); // hide/disable device trigger/play buttons during the session
                    setShareLiveBottomBarVisibility(true);
                }
                
                if (getShareLiveConnectedDeviceNames().isEmpty())
                {
                    // Heartbeats start only when the device-name list is empty.
                    startSendingShareLiveKeepAliveMessages();
                }

                setShareLiveContactingDialogVisibility(null, false);
                setAudioState(true);
                setTopHeadersState(false);
            }
        });
    }
    
    public boolean shareLiveSessionIsOpen()
    {
        return mShareLiveSessionIsOpen;
    }
    
    /**
     * Swaps the normal capture bottom bar for the end-session button container using GONE, so only
     * one of them takes space at a time.
     */
    public void setShareLiveBottomBarVisibility(boolean isVisible)
    {
        RelativeLayout captureBottomBar =
            (RelativeLayout) mCaptureLayout.findViewById(R.id.capture_bottom_bar);
        
        LinearLayout shareLiveDisconnectButtonContainer =
            (LinearLayout) mCaptureLayout.findViewById(R.id.share_live_disconnect_button_container);
        
        if (isVisible)
        {
            captureBottomBar.setVisibility(View.GONE);
            shareLiveDisconnectButtonContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            captureBottomBar.setVisibility(View.VISIBLE);
            shareLiveDisconnectButtonContainer.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onShareLiveConnectionDeclined()
    {
        // The session was never opened on a decline, so terminateShareLiveConnection shows no
        // "call ended" toast and only the declined toast appears.
        mParentActivity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                Log.d(TAG, "in CaptureFragment, onShareLiveConnectionDeclined, stopping data transmission, about to terminate");
                
                // report the decline event to analytics manager
                ((FlukeApplication)getActivity().getApplication()).getAnalyticsManager().reportShareLiveCallDeclinedEvent();
                
                setShareLiveBottomBarVisibility(false);
                setShareLiveContactingDialogVisibility(null, false);
                showCallDeclinedToast();
                terminateShareLiveConnection();
                
                mShareLiveSessionIsOpen = false;
            }
        });
    }
    
    @Override
    public void onShareLiveConnectionTerminated()
    {
        // The "call ended" toast appears only if the session was open. This handler also restores
        // the buttons (the headers only while attached), stops the verifier, disconnects the
        // socket and removes the publisher video. The camera preview restarts when mfCameraPreview
        // is still true, as stopAndRemoveCameraPreview(true) left it at accept.
        mParentActivity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                Log.d(TAG, "in CaptureFragment, onShareLiveConnectionTerminated, stopping data transmission");

                if (mShareLiveSessionIsOpen)
                {
                    showCallEndedToast();
                }
                mShareLiveSessionIsOpen = false;
                mCaptureUI.showHideDeviceCaptureButtons(true);
                if(getActivity() != null) {
                    setTopHeadersState(true);
                }
                cancelCallCompletedVerifyHandler();
                setShareLiveBottomBarVisibility(false);
                
                if (mShareLiveSocketsHelper != null)
                {
                    mShareLiveSocketsHelper.disconnectFromSocket();
                }
                
                if (mOpenTokPublisherCameraPreviewView != null)
                {
                    removeOpenTokVideo();
                }
                
                if (mfCameraPreview)
                {
                    Log.d(TAG, "in CaptureFragment, onShareLiveConnectionTerminated, camera preview enabled, about to show camera preview again");
                    startAndShowCameraPreview();
                }
                else
                {
                    Log.d(TAG, "in CaptureFragment, onShareLiveConnectionTerminated, camera preview not enabled, not showing camera preview again");
                }
            }
        });
    }

    @Override
    public void onShareLiveSessionDescription(String openTokSessionId, String openTokToken,
            ArrayList<String> deviceNamesList)
    {
        // not currently needed
    }

    @Override
    public void onShareLiveAddData(int index, String rawReadingDataHex, String timeIntervalSinceReferenceDate, String temperature, int dataType)
    {
        // not currently needed
    }
    
    /**
     * Runs 30 s after an invite; if no session has opened by then, it shows a toast and
     * terminates. cancelCallCompletedVerifyHandler removes it when the session is ended, the
     * dialog is cancelled, or the fragment is torn down.
     */
    private Runnable shareLiveCallCompletedVerifierRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (!mShareLiveSessionIsOpen)
            {
                showCallNotCompletedToast();
                Log.d(TAG, "in CaptureFragment shareLiveCallCompletedVerifierRunnable, about to terminate");
                terminateShareLiveConnection();
            }
        }
    };

    @Override
    public void onShareLiveReceivedOpenTokStream()
    {
    }

    @Override
    public void onShareLiveOpenTokPublisherConnected(final boolean publishVideo)
    {
        // The video view is added only when the publisher sends video.
        getActivity().runOnUiThread(new Runnable()
        {   
            @Override
            public void run() {
                Log.d(TAG, "ionShareLiveOpenTokPublisherConnected, publishVideo = " + String.valueOf(publishVideo));
                if (publishVideo)
                {
                    showOpenTokVideo();
                }
            }
        });
    }

    @Override
    public void onShareLiveSocketConnectionClosed()
    {
    	// Acts only while the fragment is attached to an activity, and then terminates the call on
    	// the UI thread.
    	Activity activity = getActivity();
    	if (activity != null)
		{
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG, " in CaptureFragment onShareLiveSocketConnectionClosed, terminating session");
					terminateShareLiveConnection();
			        ((FlukeApplication) getActivity().getApplication()).getAnalyticsManager().sendAnalyticsMessage("Share Live websocket closed", true, 0, "No Error", null);
				}
			});
		}
    }

    @Override
    public void onShareLiveSocketConnectionDegraded()
    {
        // Degraded and insufficient connections only show a short toast and change no state.
        final Activity parentActivity = getActivity();
        if (parentActivity != null)
        {
            parentActivity.runOnUiThread(() -> Toast.makeText(parentActivity,
                    parentActivity.getString(R.string.share_live_connection_degraded), Toast.LENGTH_SHORT).show());
        }
    }
    
    @Override
    public void onShareLiveSocketConnectionInsufficient()
    {
        final Activity parentActivity = getActivity();
        if (parentActivity != null)
        {
            parentActivity.runOnUiThread(() -> Toast.makeText(parentActivity,
                    parentActivity.getString(R.string.share_live_connection_insufficient), Toast.LENGTH_SHORT).show());
        }
    }
    
    public ShareLiveSocketsHelper getShareLiveSocketsHelper()
    {
        return mShareLiveSocketsHelper;
    }
    
    /**
     * Acts only when no camera surface exists. It marks the camera icon as selected, sets the
     * preview flag, and refreshes the record button, since a preview alone is enough to allow
     * recording.
     */
    private void startAndShowCameraPreview()
    {
    	Log.d(TAG, "in startAndShowCameraPreview");
    	if (mCaptureUI.getCameraSurfaceView() == null)
    	{
    		mCaptureUI.showCameraPreview();
    		
    		ImageView cameraButton =
                    (ImageView) mCaptureLayout.findViewById(R.id.camera_image);
    		cameraButton.setImageResource(R.drawable.ic_select_camera);
    	    
    	    mfCameraPreview = true;
    	    
    	    setRecordButtonEnabledState();
    	}
    }
    
    /**
     * During video recording, the discovery, manual-measurement and equipment icons get gray
     * images and are disabled; enableToolbarButtonsAfterVideoRecording restores them.
     * disableCaptureButton and enableCaptureButton work on the discovery icon.
     */
    private void disableToolbarButtonsForVideoRecording() {
    	disableCaptureButton();
    	disableManualMeasurementButton();
    	disableEquipmentButton();
    }
    
    private void enableToolbarButtonsAfterVideoRecording() {
    	enableCaptureButton();
    	enableManualMeasurementButton();
    	enableEquipmentButton();
    }
    
    private void disableCaptureButton() {
    	ImageView discoverButton = (ImageView) mCaptureLayout.findViewById(R.id.discover_image);
    	discoverButton.setImageResource(R.drawable.ic_gray_connect);
    	discoverButton.setEnabled(false);
    }
    
    private void enableCaptureButton() {
    	ImageView discoverButton = (ImageView) mCaptureLayout.findViewById(R.id.discover_image);
    	discoverButton.setImageResource(R.drawable.ic_connect);
    	discoverButton.setEnabled(true);
    }
    
    private void disableManualMeasurementButton() {
    	ImageView discoverButton = (ImageView) mCaptureLayout.findViewById(R.id.clipboard_image);
    	discoverButton.setImageResource(R.drawable.ic_gray_manual_measurement);
    	discoverButton.setEnabled(false);
    }
    
    private void enableManualMeasurementButton() {
    	ImageView discoverButton = (ImageView) mCaptureLayout.findViewById(R.id.clipboard_image);
    	discoverButton.setImageResource(R.drawable.ic_manual_measurement);
    	discoverButton.setEnabled(true);
    }
    
    private void disableEquipmentButton() {
    	ImageView discoverButton = (ImageView) mCaptureLayout.findViewById(R.id.equipment_link_image);
    	discoverButton.setImageResource(R.drawable.ic_gray_assign_equipment);
    	discoverButton.setEnabled(false);
    }
    
    private void enableEquipmentButton() {
    	ImageView discoverButton = (ImageView) mCaptureLayout.findViewById(R.id.equipment_link_image);
    	discoverButton.setImageResource(R.drawable.ic_assign_equipment);
    	discoverButton.setEnabled(true);
    }
    
    /**
     * With true, mfCameraPreview is kept so onShareLiveConnectionTerminated can restart the
     * preview; with false, it is cleared. Nothing happens when no camera surface exists.
     */
    public void stopAndRemoveCameraPreview(boolean restartAfterShareLiveCompletes)
    {
    	Log.d(TAG, "in stopAndRemoveCameraPreview");
        if (mCaptureUI.getCameraSurfaceView() != null)
        {
            Log.d(TAG, "in stopAndShowCameraPreview getCameraSurfaceView() is not null");
            ImageView cameraButton =
                (ImageView) mCaptureLayout.findViewById(R.id.camera_image);
            
            mCaptureUI.hideCameraPreview();
        
            if (!restartAfterShareLiveCompletes) {
            	mfCameraPreview = false;
            }
            cameraButton.setImageResource(R.drawable.ic_camera);
        }
    }
    
    /**
     * Saves the surface's current height, width and camera id before the surface is removed; a
     * view that has not been laid out reports 0 for its sizes.
     */
    private void saveCameraPreviewInformation()
    {
    	Log.d(TAG, "in saveCameraPreviewInformation");
    	CameraSurfaceView csv = mCaptureUI.getCameraSurfaceView();
    	if (csv != null)
    	{
    		Log.d(TAG, "in saveCameraPreviewInformation cameraSurfaceView was not null");
	    	mCameraPreviewHeight = csv.getHeight();
	    	mCameraPreviewWidth = csv.getWidth();
	    	mCameraId = csv.getCameraId();
	    	Log.d(TAG, "in saveCameraPreviewInformation cameraSurfaceView info: height:" + String.valueOf(mCameraPreviewHeight) + " width: " + String.valueOf(mCameraPreviewWidth) + " cameraId: " + String.valueOf(mCameraId));
    	}
    }
    
    /**
     * Returns false until the Capture UI exists.
     */
    public boolean videoRecordingInProgress()
    {
    	return (mCaptureUI != null) && mCaptureUI.isRecording();
    }
    
    /**
     * Uses the saved preview size, centered, and appends the view after the device views; if the
     * helper returns no publisher view, nothing is added and the field stays null.
     */
    private void showOpenTokVideo()
    {
    	Log.d(TAG, "in showOpenTokVideo");
    	mOpenTokPublisherCameraPreviewView = mOpenTokHelper.getPublisherView();
    	if (mOpenTokPublisherCameraPreviewView != null)
    	{
    		Log.d(TAG, "in showOpenTokVideo, publisher camera preview view was not null");
    		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mCameraPreviewWidth, mCameraPreviewHeight);
    		lp.gravity = Gravity.CENTER;
    		Log.d(TAG, "in showOpenTokVideo, set video view height:" + String.valueOf(lp.width) + " width: " + String.valueOf(lp.height) + " cameraId: " + String.valueOf(mCameraId));
    		mOpenTokPublisherCameraPreviewView.setLayoutParams(lp);
    		mCaptureUI.getDeviceLayout().addView(mOpenTokPublisherCameraPreviewView);
    	}
    }
    
    private void removeOpenTokVideo()
    {
    	Log.d(TAG, "in removeOpenTokVideo");
    	if (mOpenTokPublisherCameraPreviewView != null)
    	{
    		Log.d(TAG, "in removeOpenTokVideo openTokCameraPreviewView was not null");
    		// Removes the view and clears the field, so a later termination does not try to remove
    		// it again.
    		mCaptureUI.getDeviceLayout().removeView(mOpenTokPublisherCameraPreviewView);
    		mOpenTokPublisherCameraPreviewView = null;
    	}
    }
    
	/*** ContactingDialogFragment.IShareLiveContactingDialogCancelClickListener ***/
	@Override
	public void onContactingDialogCancelClicked()
	{
        // The verifier is removed before terminating, so it cannot fire a second termination
        // later.
        cancelCallCompletedVerifyHandler();
        Log.d(TAG, "in CaptureFragment onContactingDialogCancelClicked, about to terminate");
        terminateShareLiveConnection();
        ((FlukeApplication)getActivity().getApplication()).getAnalyticsManager().sendAnalyticsMessage("Share Live call canceled while connecting", true, 0, "No Error", null);
	}
	
	/**
	 * Showing creates a new dialog with this fragment as its cancel listener and an empty tag.
	 * Hiding dismisses the dialog only if it is added and then drops the reference, so a second
	 * hide does nothing.
	 */
	private void setShareLiveContactingDialogVisibility(String callerName, boolean isVisible)
	{
		if (isVisible)
		{
			mContactingDialogFragment =
					ContactingDialogFragment.getContactingDialogFragmentForCaller(callerName);
			mContactingDialogFragment.setListener(this);
			mContactingDialogFragment.show(getFragmentManager(), "");
		}
		else
		{
			if (mContactingDialogFragment != null && mContactingDialogFragment.isAdded())
			{
				mContactingDialogFragment.dismiss();
				mContactingDialogFragment = null;
			}
		}
	}
	
    /**
     * Disconnects OpenTok and the socket, shows the "call ended" toast only when a session was
     * open, restores the capture bottom bar, closes the contacting dialog and shows the device
     * buttons again.
     */
    private void terminateShareLiveConnection()
    {
        Log.d(TAG, "in CaptureFragment terminateShareLiveConnection");
        if (mOpenTokHelper != null)
        {
            Log.d(TAG, "in ShareLiveCaptureFragment terminateShareLiveConnection disconnecting OpenTok");
            mOpenTokHelper.disconnectSession();
        }
        
        if (mShareLiveSocketsHelper != null)
        {
            Log.d(TAG, "in ShareLiveCaptureFragment terminateShareLiveConnection disconnecting socket");
            mShareLiveSocketsHelper.disconnectFromSocket();
        }
        
        if (mShareLiveSessionIsOpen)
        {
        	showCallEndedToast();
        	mShareLiveSessionIsOpen = false;
        }
        
        setShareLiveBottomBarVisibility(false);
        setShareLiveContactingDialogVisibility(null, false);
        mCaptureUI.showHideDeviceCaptureButtons(true);
    }
    
    /**
     * Keeps the icon, the OpenTok publish-audio setting and mAudioEnabled in step; the field is
     * written last, after the icon and the helper.
     */
    private void setAudioState(boolean isEnabled)
    {
        ImageView speakerIcon=
                (ImageView) mCaptureLayout.findViewById(R.id.speaker_or_microphone_icon);
        
        if (isEnabled)
        {
            speakerIcon.setImageResource(R.drawable.mic);
        }
        else
        {
            speakerIcon.setImageResource(R.drawable.mic_mute);
        }
        
        if (mOpenTokHelper != null)
        {
            mOpenTokHelper.setPublishAudioEnabled(isEnabled);
        }
        
        mAudioEnabled = isEnabled;
    }
	
    private void showCallEndedToast()
    {
    	String msg = getString(R.string.share_live_call_ended);
    	showToast(msg);
    }
    
    private void showCallDeclinedToast()
    {
    	String msg = getString(R.string.share_live_call_declined);
    	showToast(msg);
    }
    
    private void showCallNotCompletedToast()
    {
    	String msg = getString(R.string.share_live_call_not_completed);
    	showToast(msg);
    }
    
    /**
     * The toast is skipped when the fragment is detached, so late timers and callbacks show
     * nothing instead of using a missing activity.
     */
    private void showToast(String message)
    {
    	if (isAdded() && getActivity() != null)
    	{
    		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    	}
    }
    
    private void cancelCallCompletedVerifyHandler()
    {
    	if (mShareLiveConnectionVerifiedHandler != null)
    	{
    		// Removes only the pending verifier runnable; other messages on the handler are left
    		// alone.
    		mShareLiveConnectionVerifiedHandler.removeCallbacks(shareLiveCallCompletedVerifierRunnable);
    	}
    }

    private void setRecordButtonEnabledState() {
        // The record button is enabled when at least one device is captured or a preview is on.
        enableRecordButton(mMainActivity.getCapturedDeviceList().size() != 0 || mfCameraPreview);
    }
    
    private void showAlertMessage(String message) {
        // Any progress dialog tagged login_dialog is dismissed before the limitation alert
        // appears, and the alert closes on OK.
        dismissDialog();
        new AlertDialog.Builder(getActivity())
        .setTitle(getString(R.string.live_share_limitation))
        .setMessage(message)
        .setPositiveButton(
            getString(R.string.ok),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
        .setIcon(android.R.drawable.ic_dialog_alert)
        .show();
    }
    
    private void dismissDialog() {
        ProgressDialogFragment loginDialog =
            (ProgressDialogFragment) getFragmentManager()
            .findFragmentByTag("login_dialog");
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }
    
    /*** Temperature compensation*/
    public void isFromTemperatureCompensate(boolean check) {
    	// The request-100 branch of onActivityResult reads this flag and clears it after one
    	// result.
    	mIsFromTemperatureCompensate = check;
    }
    
    public void setActualTemperature(String value, String unit, String text){
    	mSelectedTemperature = text;
    	// Fahrenheit input is converted to Celsius
    	if(unit.equals(F_UNIT)){
    		// For example, 86 with F_UNIT gives (86 − 32) / 1.8 = 30, while 30 with any other unit
    		// stays 30. The value must parse as a double, or Double.valueOf throws
    		// NumberFormatException.
    		mActualTemperature = Double.valueOf((Double.valueOf(value) - 32) / 1.8);
    	} else {
    		mActualTemperature = Double.valueOf(value);
    	}
    }
    
    public double getCompensatedTemperature() {
    	// 0.5^((40 − T) / 10) halves for every 10 °C below 40 and doubles for every 10 °C above: T
    	// = 30 gives 0.5, T = 40 gives 1, T = 50 gives 2, and after a reset T = 0 gives 0.0625.
    	double retValue = Math.pow(0.5, (40-mActualTemperature)/10);
    	return retValue;
    }
    
    public String getSelectedTemperature() {
    	return mSelectedTemperature;
    }
    
    public void showTurnofTempCompensation() {
        // Yes restores the label and arrow, makes only the first Capture1587 view recalculate with
        // true, and clears the stored temperature and text; No just closes the dialog.
        new AlertDialog.Builder(getActivity())
        .setTitle(getString(R.string.live_share_limitation))
        .setMessage(getString(R.string.turn_of_temperature_compensation_popup_message))
        .setPositiveButton(
            getString(R.string.yes),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                	TextView v = (TextView) mCaptureLayout.findViewById(R.id.temperature_compensation_textview);
                	v.setText(getString(R.string.compensate_for_temperature));
                	ImageView imgView = (ImageView)mCaptureLayout.findViewById(R.id.close_compensate);
                	imgView.setImageResource(R.drawable.compenstate_arrow);
            		
                	for (int iLayout = 0; iLayout < mCaptureUI.getDeviceLayout().getChildCount(); iLayout++)
                    {
                        View captureLayout = mCaptureUI.getDeviceLayout().getChildAt(iLayout);
                        Object tag = captureLayout.getTag();
                        if (tag instanceof Capture1587)
                        {
                        	((Capture1587) tag).reCalculateTemperatureCompensate(true);
                            break;
                        }
                    }
                	mActualTemperature = 0;
                	mSelectedTemperature = null;
                }
            })
        .setNegativeButton(
            getString(R.string.no),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                	dialog.dismiss();
                }
            })
        .setIcon(android.R.drawable.ic_dialog_alert)
        .show();
    }
    
    public void resetTemperatureCompensation() {
    	// Resets the label, the icon and the stored temperature like the Yes button of
    	// showTurnofTempCompensation, but no device view recalculates.
    	TextView v = (TextView) mCaptureLayout.findViewById(R.id.temperature_compensation_textview);
    	v.setText(getString(R.string.compensate_for_temperature));
    	ImageView imgView = (ImageView)mCaptureLayout.findViewById(R.id.close_compensate);
    	imgView.setImageResource(R.drawable.compenstate_arrow);
    	mActualTemperature = 0;
    	mSelectedTemperature = null;
    }
 }
