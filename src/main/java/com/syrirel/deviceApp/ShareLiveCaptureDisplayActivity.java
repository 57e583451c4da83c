/*
 * Runs the receiving side of a live-share call: it shows an incoming invitation with accept and
 * decline buttons, then, once the sender describes the session, one capture panel per shared
 * device followed by a video view. The socket helper drives the screen through listener callbacks;
 * onShareLiveAddData turns each hex packet into bytes and, by data type, either draws an
 * insulation reading or feeds a sequence of configuration, reading, status, availability and
 * result-record packets. Those packets share the static test function and transient-result flag,
 * so their order matters. Accepting starts a 30-second check that the call connected, and pause,
 * stop, disconnect and socket callbacks all end in terminateShareLiveConnection, which tolerates
 * being called more than once.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Intent;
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

import com.syrirel.application.FlukeApplication;
import com.syrirel.device.Fluke1587InsulationReading;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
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
import com.syrirel.openTok.OpenTokHelper;
import com.syrirel.shareLiveSockets.ShareLiveSocketsHelper;
import com.syrirel.shareLiveSockets.ShareLiveSocketsServiceListener;
import com.syrirel.util.StringUtil;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as the socket helper's listener in onCreate, so every ShareLiveSocketsServiceListener
 * callback below is invoked by that helper, often off the UI thread, which is why most of them hop
 * onto the UI thread with runOnUiThread before touching views.
 */
public class ShareLiveCaptureDisplayActivity extends Activity implements
		ShareLiveSocketsServiceListener {
	/**
	 * Log tag shared by every log call in this activity; it prefixes the class's simple name with
	 * a fixed label.
	 */
	private final String TAG = "Share Live Receiver " + ShareLiveCaptureDisplayActivity.class.getSimpleName();

	/**
	 * Intent extra key read in onCreate for the caller's display text, which is shown unchanged in
	 * the invitation prompt.
	 */
	public static final String EXTRA_LIVE_SHARE_CALLER_NAME_PROMPT = "name";
	/**
	 * Intent extra key for the session id, read as a long; a missing extra defaults to 0, which
	 * becomes the string "0".
	 */
	public static final String EXTRA_LIVE_SHARE_SESSION_ID = "sessionId";
	/**
	 * Session id in string form, sent back to the server with both acceptCall and declineCall and
	 * written to the logs.
	 */
	private String mShareLiveSessionId;

	/**
	 * Created once in onCreate and never cleared, so the teardown and the accept and decline
	 * listeners can use it without waiting for the session to start.
	 */
	private ShareLiveSocketsHelper mShareLiveSocketsHelper;

	/**
	 * Holds the previous state of the capture view that the current 1587 packet belongs to. It is
	 * loaded from mPrevReadingStates at the start of every 1587 packet, overwritten at its end and
	 * stored back for that index.
	 */
	private Fluke1587InsulationReading.InsulationReadingState mPrevReadingState = Fluke1587InsulationReading.InsulationReadingState.None;
	/**
	 * Previous insulation-reading state per device index; each capture panel needs its own
	 * history, because the temperature-compensation step compares a packet's state with the state
	 * of the last packet for that same index.
	 */
	private final SparseArray<Fluke1587InsulationReading.InsulationReadingState> mPrevReadingStates = new SparseArray<Fluke1587InsulationReading.InsulationReadingState>();
	
	// Timers
	protected Timer mFakeTimer;
	/**
	 * Declared alongside mFakeTimer; neither is started or cancelled anywhere in this activity.
	 */
	protected TimerTask mFakeTimerTask;

	/**
	 * Video session helper; null until onShareLiveSessionDescription creates it and null again
	 * once terminateShareLiveConnection has run, so a non-null value means a live video session is
	 * open.
	 */
	private OpenTokHelper mOpenTokHelper = null;
	/**
	 * Video token taken from the session description and passed to connectSession.
	 */
	private String mOpenTokToken;
	/**
	 * Video session id taken from the session description and passed to connectSession.
	 */
	private String mOpenTokSessionId;
	/**
	 * Mirrors the microphone icon; toggled by the speaker icon and set to true at the end of
	 * onCreate.
	 */
	private boolean mAudioEnabled = false;

	/**
	 * True once any sign of a live call arrives (session description, device data or a received
	 * video stream); cleared when the user accepts and on teardown. It decides whether the
	 * 30-second verifier ends the call, whether keep-alives keep being scheduled, and whether
	 * teardown shows the call-ended toast.
	 */
	private boolean mCallConnected = false;

	/**
	 * Created while the activity is constructed on the main thread, so the verifier runnable it
	 * posts runs on the UI thread.
	 */
	private Handler mShareLiveConnectionVerifiedHandler = new Handler();
	/**
	 * Main-thread handler that schedules the repeating heartbeat runnable.
	 */
	private Handler mShareLiveKeepAliveHandler = new Handler();
	/**
	 * Set by the first tap on accept or decline so a second tap on either button does nothing;
	 * reset whenever the content view is set.
	 */
	private boolean mAcceptedOrDeclined = false;

	/**
	 * Sends one heartbeat and schedules itself again 10 seconds later, but only while
	 * mCallConnected is true. Once the call is marked disconnected, the next run sends nothing and
	 * stops the chain.
	 */
	private Runnable shareLiveKeepAliveRunnable = new Runnable() {
		@Override
		public void run() {
			// Checking the flag before rescheduling is what ends the loop; without it the
			// heartbeat would keep firing after teardown.
			if (mCallConnected) {
				mShareLiveSocketsHelper.sendHeartbeatKeepAlive();
				mShareLiveKeepAliveHandler.postDelayed(this, 10 * 1000);
			}
		}
	};

	/**
	 * Static, so these two values are shared by every instance of this activity; the accept
	 * listener resets both at the start of each call. The availability packet (type 5) sets the
	 * flag, and the configuration packet (type 1) sets the function that the reading, status and
	 * result packets check.
	 */
	private static boolean mIsTransientResultAvailable = false;
	/**
	 * Starts as the voltage function, which the reading branch shows as a live value with a
	 * frequency secondary.
	 */
	private static FlukeDevice.BLE_READING_FUNC mTestFunction = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC;

	// Used for call connection verification
	private Runnable shareLiveCallCompletedVerifierRunnable = new Runnable() {
		@Override
		public void run() {
			// Runs 30 seconds after accept. If no sign of a live call has set mCallConnected by
			// then, it tells the user, tears down and closes the screen; if the call did connect
			// it does nothing. cancelCallCompletedVerifyHandler removes it first on pause and on
			// termination.
			if (!mCallConnected) {
				showCallNotCompletedToast();
				terminateShareLiveConnection();
				ShareLiveCaptureDisplayActivity.this.finish();
			}
		}
	};

	//---------------------------------------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView triggers onContentChanged, which wires the accept and decline buttons, so
		// those listeners exist before the rest of onCreate runs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_live_capture_display);

		// Cleared again here although onContentChanged has just cleared it, so the invitation
		// always starts unanswered.
		mAcceptedOrDeclined = false;

		Button disconnectButton = (Button) findViewById(R.id.share_live_disconnect_button);
		disconnectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.d(TAG,
						"in ShareLiveCaptureDisplayActivity disconnectButton onClick");

				// Ends video and socket and shows the call-ended toast if the call was live; the
				// screen itself is closed later by the socket-closed callback or by onPause.
				terminateShareLiveConnection();
			}
		});

		ImageView speakerIcon = (ImageView) findViewById(R.id.speaker_or_microphone_icon);
		speakerIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Flips the microphone state; setAudioState updates the icon, the flag and, once a
				// video session exists, the published audio.
				setAudioState(!mAudioEnabled);
			}
		});			

		TextView prompt = (TextView) findViewById(R.id.shareLiveInvitationPrompt);
		// The helper is given this activity as its listener, so all socket events below arrive
		// through these callbacks.
		mShareLiveSocketsHelper = new ShareLiveSocketsHelper(this, false);

		// getLongExtra returns 0 when the extra is missing, so the id is never null but may be the
		// string "0".
		mShareLiveSessionId = String.valueOf(getIntent().getLongExtra(
				EXTRA_LIVE_SHARE_SESSION_ID, 0));

		Log.d(TAG,
				"in ShareLiveCaptureDisplayActivity onCreate, session id: "
						+ mShareLiveSessionId);

		String shareLiveCallerName = getIntent().getStringExtra(
				EXTRA_LIVE_SHARE_CALLER_NAME_PROMPT);
		
		// A missing extra gives null here, which TextView shows as empty text.
		prompt.setText(shareLiveCallerName);
		
		// No video helper exists yet, so this call only sets the microphone icon and mAudioEnabled
		// to true.
		setAudioState(true);
	}	
	
	/**
	 * Leaving the foreground ends the call: the pending 30-second check is removed first so it
	 * cannot fire after teardown, then video and socket are closed and the analytics data is
	 * uploaded.
	 */
	@Override
	public void onPause() {
		super.onPause();

		Log.d(TAG,
				"in ShareLiveCaptureDisplayActivity onPause");

		cancelCallCompletedVerifyHandler();

		terminateShareLiveConnection();

		Log.d(TAG, getLocalClassName() + " inPause, about to submit analytics data");
		((FlukeApplication) getApplication()).getAnalyticsManager()
				.stopCapturingAndUploadData();
	}

	/**
	 * Tears down again on stop; when onPause has already run, the video helper is null, so only
	 * the socket disconnect is repeated.
	 */
	@Override
	public void onStop() {
		super.onStop();

		Log.d(TAG, "in ShareLiveCaptureDisplayActivity onStop");

		terminateShareLiveConnection();
	}	
	
	/**
	 * Called by the framework when setContentView replaces the content, so the accept and decline
	 * buttons are wired as soon as the layout exists and the answered flag is cleared.
	 */
	@Override
	public void onContentChanged() {
		Button acceptBtn = (Button) findViewById(R.id.share_live_invitation_accept_button);
		acceptBtn.setOnClickListener(new AcceptShareLiveListener());

		Button declineBtn = (Button) findViewById(R.id.share_live_invitation_decline_button);
		declineBtn.setOnClickListener(new DeclineShareLiveListener());
		
		mAcceptedOrDeclined = false;
	}

	/**
	 * Rebuilds the device panel list from scratch: every existing child is removed, then one
	 * capture layout is inflated per name in list order, so list position i becomes the child
	 * index that onShareLiveAddData looks up with its index argument.
	 */
	protected void populateCaptureViews(ArrayList<String> deviceNamesList) {
		ViewGroup deviceCaptureLayout = (ViewGroup) findViewById(R.id.device_capture_layout);
		deviceCaptureLayout.removeAllViews();
		for (int i = 0; i < deviceNamesList.size(); i++) {
			// Inflated with no parent and then added, so the layout's own root parameters are not
			// applied before it joins the container.
			ViewGroup captureLayout = (ViewGroup) getLayoutInflater().inflate(
					R.layout.sharelive_device_capture, null);
			deviceCaptureLayout.addView(captureLayout);

			// Set the device name in this layout
			TextView deviceNameText = (TextView) captureLayout
					.findViewById(R.id.device_name);
			deviceNameText.setText(deviceNamesList.get(i));

			// Hide status and close layouts
			View statusLayout = captureLayout.findViewById(R.id.status_layout);
			// INVISIBLE rather than GONE keeps the status area's space in the layout while hiding
			// it.
			statusLayout.setVisibility(View.INVISIBLE);
			View closeLayout = captureLayout.findViewById(R.id.close);
			closeLayout.setVisibility(View.INVISIBLE);

			// Hide Hudson Layout
			captureLayout.findViewById(R.id.hudson_data_layout).setVisibility(
					View.GONE);
		}
	}

	/**
	 * Appends the video layout after all device panels, so device indexes still match the first
	 * children, and returns the container the video helper draws into.
	 */
	public RelativeLayout populateOpenTokVideoDeviceView() {
		ViewGroup deviceCaptureLayout = (ViewGroup) findViewById(R.id.device_capture_layout);

		ViewGroup videoCaptureLayout = (ViewGroup) getLayoutInflater().inflate(
				R.layout.share_live_video_capture_layout, null);
		deviceCaptureLayout.addView(videoCaptureLayout);

		RelativeLayout videoCaptureOpenTokDisplay = (RelativeLayout) videoCaptureLayout
				.findViewById(R.id.video_capture_opentok_display);

		return videoCaptureOpenTokDisplay;
	}

	//---------------------------------------------------------------------------------------------------------

	// ShareLiveSocketsServiceListener implementation
	@Override
	public void onShareLiveConnectionAccepted(String openTokSessionId, String openTokToken) {
	}
	
	/**
	 * A declined call takes the same path as a terminated one.
	 */
	@Override
	public void onShareLiveConnectionDeclined() {
		onShareLiveConnectionTerminated();
	}	

	/**
	 * Always removes the pending 30-second check, but only tears down and finishes when a video
	 * helper exists, that is after the session description has arrived and before any teardown;
	 * otherwise the screen stays open.
	 */
	@Override
	public void onShareLiveConnectionTerminated() {
		Log.d(TAG, "in ShareLiveCaptureDisplayActivity onShareLiveConnectionTerminated");

		cancelCallCompletedVerifyHandler();
		
		if (mOpenTokHelper != null) {
			terminateShareLiveConnection();
			finish();
		}
	}

	/**
	 * Clears the video helper, closes the socket and, if the call was live, shows the call-ended
	 * toast and marks it disconnected. Clearing mCallConnected also stops the heartbeat chain at
	 * its next run.
	 */
	private void terminateShareLiveConnection() {
		Log.d(TAG, "in ShareLiveCaptureDisplayActivity terminateShareLiveConnection");

        // Clear the field first so repeated calls do not disconnect twice
        OpenTokHelper oh = mOpenTokHelper;
        // The field is nulled before disconnecting, so a nested or later call sees no helper and
        // skips the video disconnect; the socket disconnect still runs on every call because that
        // helper is never cleared.
        mOpenTokHelper = null;
		if (oh != null) {
			Log.d(TAG, "in ShareLiveCaptureDisplayActivity terminateShareLiveConnection disconnecting OpenTok");

            oh.disconnectSession();
		}
		if (mShareLiveSocketsHelper != null) {
			Log.d(TAG, "in ShareLiveCaptureDisplayActivity terminateShareLiveConnection disconnecting socket");

			mShareLiveSocketsHelper.disconnectFromSocket();
		}
		// The toast appears only on the first teardown of a live call, because the flag is cleared
		// right after it.
		if (mCallConnected) {
			showCallEndedToast();
			mCallConnected = false;
		}
	}

	private void returnToFragmentSwitcherActivity() {
		Intent aIntent = new Intent(this, FragmentSwitcherActivity.class);
		startActivity(aIntent);
	}

	/**
	 * Starts the heartbeat chain with its first beat 10 seconds from now; later beats are
	 * scheduled by the runnable itself.
	 */
	private void startSendingShareLiveKeepAliveMessages() {
		mShareLiveKeepAliveHandler.postDelayed(shareLiveKeepAliveRunnable,
				10 * 1000);
	}

	/**
	 * Marks the call connected, builds the device panels, appends the video view and opens the
	 * video session, all on the UI thread. Heartbeats are started only when the device list is
	 * empty, that is a video-only session.
	 */
	@Override
	public void onShareLiveSessionDescription(final String openTokSessionId,
			final String openTokToken, final ArrayList<String> deviceNamesList) {
		runOnUiThread(new Runnable() {
			public void run() { // called on UI thread
				mOpenTokSessionId = openTokSessionId;
				mOpenTokToken = openTokToken;

				// Setting the flag here satisfies the 30-second verifier and lets the heartbeat
				// chain keep going.
				mCallConnected = true;

				Log.d(TAG,
						"Fluke166x - deviceListSize : " + deviceNamesList.size());

				// With at least one device, the panels are rebuilt; with none, the existing
				// children are kept and keep-alive heartbeats begin instead.
				if (deviceNamesList.size() > 0) {
					// Populate the deviceNames list here
					populateCaptureViews(deviceNamesList);
				} else {
					startSendingShareLiveKeepAliveMessages();
				}

				// Added after the device panels so device indexes keep pointing at capture
				// layouts.
				RelativeLayout openTokVideoLayout = populateOpenTokVideoDeviceView();
				mOpenTokHelper = new OpenTokHelper(ShareLiveCaptureDisplayActivity.this,
						openTokVideoLayout, false);

				// The session is connected with the ids stored just above; the video helper
				// created on the line before is the one teardown later disconnects.
				mOpenTokHelper
						.connectSession(ShareLiveCaptureDisplayActivity.this, mOpenTokSessionId,
								mOpenTokToken, false, 0);
			}
		});
	}

	/**
	 * Routes one packet to the panel at the given index on the UI thread. Data type 0 is drawn as
	 * an insulation reading in the panel's main data layout; any other type switches the panel to
	 * its second data layout and hands the bytes to onShareFluke166xLiveAddData. An index past the
	 * last child is logged and ignored.
	 */
	@Override
	public void onShareLiveAddData(final int index,
			final String rawReadingDataHex,
			final String timeIntervalSinceReferenceDate, final String temperature, final int dataType) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() { // called on UI thread

				Log.e(TAG, "onShareLiveAddData : " + "Index: "
						+ String.valueOf(index) + " rawReadingDataHex: "
						+ rawReadingDataHex + " temperature: " + temperature + " Timestamp: " + timeIntervalSinceReferenceDate + " DataType : " + dataType);

				// Any arriving data counts as a live call for the verifier and the heartbeat.
				mCallConnected = true;

				ViewGroup deviceCaptureLayout = (ViewGroup) findViewById(R.id.device_capture_layout);
				
				int deviceUICount = deviceCaptureLayout.getChildCount();				
				Log.d(TAG,
						"in onShareLiveAddData, deviceUICount: "
								+ String.valueOf(deviceUICount));

				// Guards getChildAt: an index equal to or above the child count would give null,
				// so such packets only produce the log line.
				if (index < deviceCaptureLayout.getChildCount()) {
					ViewGroup captureLayout = (ViewGroup) deviceCaptureLayout
							.getChildAt(index);

					// The hex text is converted to bytes once and used by both branches.
					byte[] rawReadingData = StringUtil
							.hexStringToByteArray(rawReadingDataHex);

					if (null != captureLayout && dataType == 0) { // 1587 Data
						captureLayout.findViewById(R.id.data_layout)
								.setVisibility(View.VISIBLE);
						captureLayout.findViewById(R.id.hudson_data_layout)
								.setVisibility(View.GONE);

						// The packet is stamped with the current GMT time here, not with the
						// sender's timestamp argument.
						Fluke1587InsulationReading receivedFlukeData = new Fluke1587InsulationReading(
								rawReadingData,
								TimeUtil.getGMTTimeInMillis());
						// Loads this panel's history; a panel that has not yet received a type-0
						// packet starts from None, so the compensation check cannot fire on its
						// first packet.
						mPrevReadingState = mPrevReadingStates.get(index,
								Fluke1587InsulationReading.InsulationReadingState.None);

						TextView primaryDataText = (TextView) captureLayout
								.findViewById(R.id.primary_value);
						TextView primaryDataUnitText = (TextView) captureLayout
								.findViewById(R.id.primary_value_unit);
						TextView secondaryDataText = (TextView) captureLayout
								.findViewById(R.id.secondary_value);
						TextView secondaryDataUnitText = (TextView) captureLayout
								.findViewById(R.id.secondary_value_unit);
						TextView rangeText = (TextView) captureLayout
								.findViewById(R.id.range_value);
						TextView testIndicator = (TextView) captureLayout
								.findViewById(R.id.test_indicator);
						TextView piTest = (TextView) captureLayout
								.findViewById(R.id.pi_test);
						TextView darTest = (TextView) captureLayout
								.findViewById(R.id.dar_test);
						LinearLayout lowPassFilterLayout = (LinearLayout) captureLayout
								.findViewById(R.id.low_pass_filter_text_layout);
						LinearLayout temperatureCompensateLayout = (LinearLayout) captureLayout
								.findViewById(R.id.temperature_compensation_layout);
						TextView view = (TextView) captureLayout
								.findViewById(R.id.temperature_compensation_textview);

						ImageView closeButton = (ImageView) captureLayout
								.findViewById(R.id.close_compensate);
						// The compensation close button is always hidden on the receiving side.
						closeButton.setVisibility(View.GONE);
						
						TextView originalResultText = (TextView) captureLayout
								.findViewById(R.id.original_result_text);

						String dataValue = receivedFlukeData.valueToString();
						// The primary value is rewritten for every test except a Spot test that is
						// not in progress. That keeps a temperature-compensated Spot result on
						// screen: later Pending or Complete Spot packets do not overwrite it.
						if (receivedFlukeData.getInsulationTest() != Fluke1587InsulationReading.InsulationReadingFunction.Spot
								|| receivedFlukeData
										.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.InProgress) {
							// A null value string shows the invalid-data text instead of leaving
							// the previous number.
							if (dataValue != null) {
								primaryDataText.setText(dataValue);
							} else {
								primaryDataText.setText(R.string.invalid_data);
							}
						}

						// A null unit string clears the unit text.
						if (receivedFlukeData.unitToString() != null) {
							primaryDataUnitText.setText(receivedFlukeData
									.unitToString());
						} else {
							primaryDataUnitText.setText("");
						}

						FlukeReading secondaryReading = receivedFlukeData
								.getSecondaryReading();
						// Secondary, range and indicator views are shown only when the reading
						// carries a secondary value and a test function other than None; otherwise
						// the else branch hides them and shows only the low-pass filter state.
						if (secondaryReading != null
								&& receivedFlukeData.getInsulationTest() != Fluke1587InsulationReading.InsulationReadingFunction.None) {
							secondaryDataText.setVisibility(View.VISIBLE);
							secondaryDataUnitText.setVisibility(View.VISIBLE);
							rangeText.setVisibility(View.VISIBLE);

							// The low-pass filter row is hidden whenever the test views are shown.
							lowPassFilterLayout.setVisibility(View.GONE);
							// Only the Spot test shows the temperature-compensation row.
							if (receivedFlukeData.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.Spot) {
								temperatureCompensateLayout
										.setVisibility(View.VISIBLE);
							} else {
								temperatureCompensateLayout
										.setVisibility(View.GONE);
							}

							dataValue = secondaryReading.valueToString();
							if (dataValue != null) {
								secondaryDataText.setText(dataValue);
							} else {
								secondaryDataText.setText(R.string.invalid_data);
							}

							String dataUnit = secondaryReading.unitToString();
							if (dataUnit != null) {
								secondaryDataUnitText.setText(dataUnit);
							} else {
								secondaryDataUnitText.setText("");
							}

							String rangeValue = receivedFlukeData
									.insulationRangeToString();
							// A null range string leaves the previous range text in place.
							if (rangeValue != null) {
								rangeText.setText(rangeValue);
							}

							if (receivedFlukeData.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.PI) {
								piTest.setVisibility(View.VISIBLE);
							} else {
								piTest.setVisibility(View.GONE);
							}

							if (receivedFlukeData.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.DAR) {
								darTest.setVisibility(View.VISIBLE);
							} else {
								darTest.setVisibility(View.GONE);
							}

							if (receivedFlukeData
									.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.InProgress) {
								testIndicator.setVisibility(View.VISIBLE);
							} else {
								testIndicator.setVisibility(View.GONE);
							}

							// When a non-Spot test has completed, the primary unit is cleared
							// after being set above.
							if (receivedFlukeData
									.getInsulationTest() != Fluke1587InsulationReading.InsulationReadingFunction.Spot
									&& receivedFlukeData
											.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.Complete) {
								primaryDataUnitText.setText("");
							}

							// TEMPERATURE Compensation

							if (receivedFlukeData.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.Spot) {
								TextView temperatureCompensation = (TextView) captureLayout
										.findViewById(R.id.temperature_compensation_textview);
								if (temperature != null) {

									temperatureCompensation
											.setText(getString(R.string.temperature_compensated)
													+ "  " + temperature);
								} else {
									temperatureCompensation
											.setText(getString(R.string.compensate_for_temperature));
								}
							}
							
							// Compensation is applied once, on the packet where a Spot test moves
							// from InProgress to Pending for this panel and a temperature was
							// sent. A further Pending packet finds Pending as the previous state,
							// so the factor is not applied again.
							if (receivedFlukeData
									.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.Spot
									&& receivedFlukeData
											.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.Pending
									&& mPrevReadingState == Fluke1587InsulationReading.InsulationReadingState.InProgress
									&& temperature != null) {

								Double dataValue1 = receivedFlukeData
										.getValue();

								// The uncompensated value and unit are shown in the
								// original-result line before the primary value is replaced.
								originalResultText.setText("Original Result : "
										+ receivedFlukeData.valueToString()
										+ receivedFlukeData.unitToString());

								// Multiplies by the factor from getCompensatedTemperature; for
								// example, a value of 200 with "30°C" gives 200 × 0.5 = 100, shown
								// as "100.000" by the three-decimal format below.
								double compensatedValue = dataValue1
										* getCompensatedTemperature(temperature);

								primaryDataText
										.setText(String.valueOf(String.format(
												"%.3f", compensatedValue)));

								originalResultText.setVisibility(View.VISIBLE);

								TextView temperatureCompensation = (TextView) captureLayout
										.findViewById(R.id.temperature_compensation_textview);
								temperatureCompensation
										.setText(getString(R.string.temperature_compensated_for)
												+ "  " + temperature);
							}
						} else {
							secondaryDataText.setVisibility(View.GONE);
							secondaryDataUnitText.setVisibility(View.GONE);
							rangeText.setVisibility(View.GONE);
							testIndicator.setVisibility(View.GONE);
							piTest.setVisibility(View.GONE);
							darTest.setVisibility(View.GONE);
							temperatureCompensateLayout
									.setVisibility(View.GONE);
							if (receivedFlukeData.isLowPassFilterEnabled()) {
								lowPassFilterLayout.setVisibility(View.VISIBLE);
							} else {
								lowPassFilterLayout.setVisibility(View.GONE);
							}

						}

						// Storing this packet's state for its index is what lets the next packet
						// on the same panel detect the InProgress-to-Pending transition.
						mPrevReadingState = receivedFlukeData
								.getInsulationTestState();
						mPrevReadingStates.put(index, mPrevReadingState);
					} else if (null != captureLayout
							&& dataType != 0) { // Fluke166x Data
						ImageView imageView = (ImageView) captureLayout
								.findViewById(R.id.device_image);

						imageView.setImageResource(R.drawable.hudson_icon);

						captureLayout.findViewById(R.id.data_layout)
								.setVisibility(View.GONE);

						RelativeLayout hudsonLayout = (RelativeLayout) captureLayout
								.findViewById(R.id.hudson_data_layout);
						hudsonLayout.setVisibility(View.VISIBLE);

						// The title row of the second layout is hidden on the receiving side.
						hudsonLayout.findViewById(R.id.title_layout)
								.setVisibility(View.GONE);

						onShareFluke166xLiveAddData(rawReadingData, dataType,
								timeIntervalSinceReferenceDate, hudsonLayout);
					}
				} else {
					Log.d(TAG,
							"Share live data receive error, device view not found for index: "
									+ String.valueOf(index));
				}
			}
		});
	}
	
	/**
	 * Handles one non-zero packet type against the panel's second data layout. Type 1 stores the
	 * test function and redraws the configuration, type 2 shows a live reading, type 3 redraws
	 * socket and alert status, type 4 shows results, and type 5 sets the transient-result flag.
	 * Types 4 and 2 depend on earlier packets: results are drawn only after a type 5 packet set
	 * the flag, and both read the function stored by type 1.
	 */
	private void onShareFluke166xLiveAddData(byte[] dataByteArray, int dataType,
			String timeStamp, RelativeLayout hudsonLayout) {		

		View liveUpdateLayout = 
                (View) hudsonLayout.findViewById(R.id.live_update_layout);
		View autoTestLayout = 
                (View) hudsonLayout.findViewById(R.id.auto_test_result_layout);
		View rcdAutoTestLayout = 
                (View) hudsonLayout.findViewById(R.id.rcd_time_auto_test_result_layout);
		ImageView rcdTestIcon = (ImageView) hudsonLayout.findViewById(R.id
				.rcd_test_icon);


		LinearLayout devicePrimaryValueLayout = (LinearLayout) hudsonLayout
				.findViewById(R.id.device_primary_value);
		ImageView devicePrimaryValueIcon = (ImageView) hudsonLayout
				.findViewById(R.id.primary_value_icon);
		TextView devicePrimaryValueText = (TextView) hudsonLayout
				.findViewById(R.id.primary_value);
		TextView devicePrimaryUnitText = (TextView) hudsonLayout
				.findViewById(R.id.primary_value_unit);
		LinearLayout deviceSecondaryValueLayout = (LinearLayout) hudsonLayout
				.findViewById(R.id.device_secondary_value);
		ImageView deviceSecondaryValueIcon = (ImageView) hudsonLayout
				.findViewById(R.id.secondary_value_icon);
		TextView deviceSecondaryValueText = (TextView) hudsonLayout
				.findViewById(R.id.secondary_value);
		TextView deviceSecondaryUnitText = (TextView) hudsonLayout
				.findViewById(R.id.secondary_value_unit);

		switch (dataType) {
            case 1: // test configuration
                // The configuration object is built from the whole byte array.
                FlukeMFTTestConfiguration configuration = new FlukeMFTTestConfiguration(
                        dataByteArray);
                // The stored function is the value that the reading, status and result branches
                // and updateConfigurationViews all switch on.
                mTestFunction = configuration.getTestMode();

                // While no transient result is available, the live-update section is shown and
                // both auto-test result sections, the RCD icon and the view-more row are hidden.
                if (!mIsTransientResultAvailable) {
                    setViewMoreLayoutVisibility(false, hudsonLayout);

                    liveUpdateLayout.setVisibility(View.VISIBLE);
                    autoTestLayout.setVisibility(View.GONE);
                    rcdAutoTestLayout.setVisibility(View.GONE);
                    rcdTestIcon.setVisibility(View.GONE);
                }

                // Called after mTestFunction is set from this same configuration, so the factory
                // object inside updateConfigurationViews matches the function it is switched on.
                updateConfigurationViews(configuration, hudsonLayout);
                break;
            case 2: // reading
                // The timestamp string must parse as a long; any other text makes Long.parseLong
                // throw NumberFormatException.
                FlukeMFTReading reading = new FlukeMFTReading(dataByteArray,
                        Long.parseLong(timeStamp));

                // The loading indicator is hidden as soon as any reading arrives.
                hudsonLayout.findViewById(R.id.loading).setVisibility(View.GONE);

                // Live readings are drawn only for the voltage and phase-rotation functions; for
                // other functions the reading is parsed and otherwise ignored.
                if (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION
                        || mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC) {
                    // Hudson Interface Display
                    devicePrimaryValueLayout.setVisibility(View.VISIBLE);

                    // A reading whose text equals the missing-phase label is shown as three dashes
                    // instead.
                    if (reading
                            .valueToString()
                            .equals(
                                    FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_MISSING_PHASE
                                            .getLabel())) {
                        devicePrimaryValueText.setText("---");
                    } else {
                        devicePrimaryValueText.setText(reading.valueToString());
                    }

                    devicePrimaryUnitText.setVisibility(View.VISIBLE);
                    devicePrimaryUnitText.setText(reading.unitToString());

                    // Voltage shows the reading's secondary value in Hz, or four dashes when there
                    // is none; phase rotation shows the rotation icon instead of a secondary
                    // value.
                    if (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC) {
                        devicePrimaryValueIcon.setVisibility(View.GONE);
                        deviceSecondaryValueLayout.setVisibility(View.VISIBLE);
                        deviceSecondaryValueIcon.setVisibility(View.GONE);
                        deviceSecondaryUnitText.setText("Hz");

                        if (reading.getSecondaryReading() != null) {
                            deviceSecondaryValueText.setText(reading
                                    .getSecondaryReading().valueToString());
                        } else {
                            deviceSecondaryValueText.setText("----");
                        }

                    } else {
                        devicePrimaryValueIcon.setVisibility(View.VISIBLE);
                        devicePrimaryValueIcon
                                .setImageResource(R.drawable.hudson_rotation);
                    }
                }
                break;
            case 3: // status
                FlukeMFTStatus status = new FlukeMFTStatus(dataByteArray);
                // The top-right section is hidden only when a test has finished under a function
                // other than voltage or phase rotation; in every other case it is shown.
                if (status.getTestStatus().isDone() && mTestFunction != FlukeDevice
                        .BLE_READING_FUNC.BLE_READING_FUNC_VAC && mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION) {
                    hudsonLayout.findViewById(R.id.top_section_divider).setVisibility(View.GONE);
                    hudsonLayout.findViewById(R.id.top_right_section).setVisibility(View.GONE);

                } else {
                    hudsonLayout.findViewById(R.id.top_section_divider).setVisibility(View.VISIBLE);
                    hudsonLayout.findViewById(R.id.top_right_section).setVisibility(View.VISIBLE);

                }

                updateStatusViews(status, hudsonLayout);
                break;
            case 4: // result records
                // Parsed for every type-4 packet but drawn only when the transient-result flag is
                // set; otherwise the packet is dropped.
                final FlukeMFTResultsRecordsData records = new FlukeMFTResultsRecordsData(
                        dataByteArray);

                if (mIsTransientResultAvailable) {
                    if (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO) {
                        liveUpdateLayout.setVisibility(View.GONE);
                        autoTestLayout.setVisibility(View.GONE);
                        rcdAutoTestLayout.setVisibility(View.VISIBLE);
                    } else if (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_MFT_AUTO_TEST) {
                        liveUpdateLayout.setVisibility(View.GONE);
                        autoTestLayout.setVisibility(View.VISIBLE);
                        rcdAutoTestLayout.setVisibility(View.GONE);

                        // The first record group's size picks which rows show: more than six shows
                        // the automatic RCD-time row, otherwise the separate tripping-time and
                        // tripping-current rows are shown. It calls records.get(0), so at least
                        // one group must be present.
                        if (records.get(0).getSize() > 6) {
                            hudsonLayout.findViewById(R.id
                                    .rcd_time_test_auto_item).setVisibility(View.VISIBLE);
                            hudsonLayout.findViewById(R.id
                                    .rcd_time_auto_test_divider).setVisibility(View.VISIBLE);
                            hudsonLayout.findViewById(R.id
                                    .rcd_tripping_time_test_item).setVisibility(View.GONE);
                            hudsonLayout.findViewById(R.id
                                    .rcd_time_test_divider).setVisibility(View.GONE);
                            hudsonLayout.findViewById(R.id
                                    .rcd_tripping_current_test_item).setVisibility(View.GONE);
                            hudsonLayout.findViewById(R.id
                                    .rcd_current_test_divider).setVisibility(View.GONE);
                        } else {
                            hudsonLayout.findViewById(R.id
                                    .rcd_time_test_auto_item).setVisibility(View.GONE);
                            hudsonLayout.findViewById(R.id
                                    .rcd_time_auto_test_divider).setVisibility(View.GONE);
                            hudsonLayout.findViewById(R.id
                                    .rcd_tripping_time_test_item).setVisibility(View.VISIBLE);
                            hudsonLayout.findViewById(R.id
                                    .rcd_time_test_divider).setVisibility(View.VISIBLE);
                            hudsonLayout.findViewById(R.id
                                    .rcd_tripping_current_test_item).setVisibility(View.VISIBLE);
                            hudsonLayout.findViewById(R.id
                                    .rcd_current_test_divider).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // For functions other than the two automatic tests, the live section stays
                        // and the first record is drawn into it by updateResultView.
                        liveUpdateLayout.setVisibility(View.VISIBLE);
                        autoTestLayout.setVisibility(View.GONE);
                        rcdAutoTestLayout.setVisibility(View.GONE);

                        updateResultView(records, hudsonLayout);
                    }
                }
                break;
            case 5: // transient result availability
                FlukeMFTResultAvailabilityStatus data = new
                        FlukeMFTResultAvailabilityStatus(dataByteArray[0]);
                mIsTransientResultAvailable = data.isTransientResultAvailable();
                break;
            default:
                break;
        }
	}

	/**
	 * Converts the sent temperature text into a multiplier that halves for every 10 °C below 40
	 * °C: factor = 0.5^((40 − T) / 10). For example 30 °C gives 0.5, 20 °C gives 0.25 and 40 °C
	 * gives 1; "86°F" becomes (86 − 32) / 1.8 = 30 °C and so also gives 0.5.
	 */
	private double getCompensatedTemperature(String text) {
		Double actualTemperature;
		// Any text containing an F is treated as Fahrenheit; anything else is treated as Celsius.
		if (text.contains("F")) {
			String substring = text.replace("\u00b0F", "");
			// The leftover text must be a plain number after the degree suffix is removed,
			// otherwise Double.valueOf throws NumberFormatException.
			actualTemperature = (Double.valueOf(substring) - 32) / 1.8;
		} else {
			String substring = text.replace("\u00b0C", "");
			actualTemperature = Double.valueOf(substring);
		}

		double retValue = Math.pow(0.5, (40 - actualTemperature) / 10);
		return retValue;

	}

    /**
     * Redraws the configuration area of the second data layout from one configuration packet. Each
     * function switches its own set of indicator views on and off and fills them from the
     * function-specific setup object; the result views are hidden only while no transient result
     * is available, so a result already on screen is kept.
     */
    private void updateConfigurationViews(FlukeMFTTestConfiguration configuration,
                                          RelativeLayout hudsonLayout) {
        ImageView devicePrimaryValueIcon = (ImageView) hudsonLayout.findViewById(R.id
                .primary_value_icon);
        LinearLayout nPELTextLayout = (LinearLayout) hudsonLayout.findViewById(R.id
                .n_pe_l_text_view_layout);
        TextView pretestTextView = (TextView) hudsonLayout.findViewById(R.id
                .pretest_off_text_view);
        TextView voltageConfigTextView = (TextView) hudsonLayout.findViewById(R.id
                .voltage_value_text_view);

        TextView uLTextView = (TextView) hudsonLayout.findViewById(R.id
                .ul_voltage_view);
        TextView nPELTextView = (TextView) hudsonLayout
                .findViewById(R.id.l_n_text_view);
        TextView voltageText = (TextView) hudsonLayout.findViewById(R.id
                .test_name_text_view);

        ImageView polarityImageView = (ImageView) hudsonLayout.findViewById(R.id
                .ohm_plus_minus_view);
        TextView currentValueView = (TextView) hudsonLayout.findViewById(R.id
                .m_amp_view);
        TextView zmaxTextView = (TextView) hudsonLayout.findViewById(R.id.z_max_on_off_view);
        TextView ohmView = (TextView) hudsonLayout.findViewById(R.id.m_ohm_view);
        TextView degreeTextView = (TextView) hudsonLayout.findViewById(R.id
                .degree_layout);
        TextView xMultiplierTextView = (TextView) hudsonLayout.findViewById(R.id.x_multiplier_view);
        ImageView waveSignalView = (ImageView) hudsonLayout.findViewById(R.id
                .wave_signal_view);
        ImageView continuityTestIcon = (ImageView) hudsonLayout.findViewById(R.id
				.continuity_test_unit_icon);

        LinearLayout devicePrimaryValueLayout = (LinearLayout) hudsonLayout
                .findViewById(R.id.device_primary_value);
        LinearLayout deviceSecondaryValueLayout = (LinearLayout) hudsonLayout
                .findViewById(R.id.device_secondary_value);

        // Phase rotation hides the N/PE/L row and shows the rotation icon; for other functions the
        // row is shown and the primary icon is hidden only while no result is available.
        if (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION) {
            nPELTextLayout.setVisibility(View.INVISIBLE);
            devicePrimaryValueIcon.setVisibility(View.VISIBLE);
            devicePrimaryValueIcon.setImageResource(R.drawable.hudson_rotation);
        } else {
            nPELTextLayout.setVisibility(View.VISIBLE);
            if (!mIsTransientResultAvailable)
                devicePrimaryValueIcon.setVisibility(View.GONE);
        }

        // A setting of 0 shows 25 V; every other value shows 50 V.
        if (configuration.getGlobalSetup().getULVoltageSetting() == 0) {
            uLTextView.setText(Html
                    .fromHtml("U<sub><small>L</small></sub>  = 25 V"));
        } else {
            uLTextView.setText(Html
                    .fromHtml("U<sub><small>L</small></sub>  = 50 V"));
        }

        // The line-pair label is hidden first and then shown only for functions outside the listed
        // RCD, phase-rotation, earth, and auto tests.
        nPELTextView.setVisibility(View.GONE);
        if ((mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_RAMP)
                && (mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME)
                && (mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION)
                && (mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_EARTH_RESISTANCE)
                && (mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_MFT_AUTO_TEST)
				&& (mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO)) {
            nPELTextView.setVisibility(View.VISIBLE);
            // Group values 0, 1 and 2 select the L-N, L-PE and N-PE labels; any other value leaves
            // the previous text.
            switch (configuration.getTestModeSetup().getGroup1()) {
                case 0: // LN
                    nPELTextView.setText(getString(R.string.l_n));
                    break;
                case 1: // LPE
                    nPELTextView.setText(getString(R.string.l_pe));
                    break;
                case 2: // NPE
                    nPELTextView.setText(getString(R.string.n_pe));
                    break;
            }
        }

		// Builds a function-specific setup object from the test mode; each branch below casts it
		// to the class for its function, so a mismatched object would throw ClassCastException.
		TestModeFunction function = TestModeFunctionFactory
				.newInstance(configuration.getTestMode(), configuration.getTestModeSetup());

		// Each case sets the test title and shows or hides the same group of indicator views;
		// functions not listed here leave them unchanged. Inner switches without a default leave
		// the previous text when a value is not listed.
		switch (mTestFunction) {
			case BLE_READING_FUNC_VAC:
				voltageText.setText(getString(R.string.voltage));

				polarityImageView.setVisibility(View.GONE);
				currentValueView.setVisibility(View.GONE);
				zmaxTextView.setVisibility(View.GONE);
				ohmView.setVisibility(View.GONE);
				degreeTextView.setVisibility(View.GONE);
				xMultiplierTextView.setVisibility(View.GONE);
				waveSignalView.setVisibility(View.GONE);
				uLTextView.setVisibility(View.GONE);

				// ResultView
				devicePrimaryValueLayout.setVisibility(View.VISIBLE);
				deviceSecondaryValueLayout.setVisibility(View.VISIBLE);
				continuityTestIcon.setVisibility(View.GONE);
				break;
			case BLE_READING_FUNC_INSULATION:
				voltageText.setText(getString(R.string.insulation_test));

				polarityImageView.setVisibility(View.GONE);
				currentValueView.setVisibility(View.GONE);
				zmaxTextView.setVisibility(View.GONE);
				ohmView.setVisibility(View.GONE);
				degreeTextView.setVisibility(View.GONE);
				xMultiplierTextView.setVisibility(View.GONE);
				waveSignalView.setVisibility(View.GONE);
				uLTextView.setVisibility(View.GONE);

				// ResultView

				if (!mIsTransientResultAvailable) {
					devicePrimaryValueLayout.setVisibility(View.GONE);
					deviceSecondaryValueLayout.setVisibility(View.GONE);
					continuityTestIcon.setVisibility(View.GONE);
				}

				// Pretest and voltage views are shown only in this case; the check after the
				// switch hides them for every other function.
				pretestTextView.setVisibility(View.VISIBLE);
				if (((FunctionInsulation) function).getPretest() == PretestConfiguration.Pretest.On)
					pretestTextView.setText(getString(R.string.pretest_on));
				else
					pretestTextView.setText(getString(R.string.pretest_off));

				voltageConfigTextView.setVisibility(View.VISIBLE);
				switch (((FunctionInsulation) function).getTestVoltage()) {
					case FiftyVolts:
						voltageConfigTextView.setText("50 V");
						break;
					case OneHundredVolts:
						voltageConfigTextView.setText("100 V");
						break;
					case TwoHundredFiftyVolts:
						voltageConfigTextView.setText("250 V");
						break;
					case FiveHundredVolts:
						voltageConfigTextView.setText("500 V");
						break;
					case OneThousandVolts:
						voltageConfigTextView.setText("1000 V");
						break;
				}
				break;
			case BLE_READING_FUNC_CONTINUITY:
				voltageText.setText(getString(R.string.continuity_test));

				polarityImageView.setVisibility(View.VISIBLE);
				currentValueView.setVisibility(View.VISIBLE);
				zmaxTextView.setVisibility(View.GONE);
				ohmView.setVisibility(View.GONE);
				degreeTextView.setVisibility(View.GONE);
				xMultiplierTextView.setVisibility(View.GONE);
				waveSignalView.setVisibility(View.GONE);
				uLTextView.setVisibility(View.GONE);

				// ResultView

				if (!mIsTransientResultAvailable) {
					devicePrimaryValueLayout.setVisibility(View.GONE);
					deviceSecondaryValueLayout.setVisibility(View.GONE);
					continuityTestIcon.setVisibility(View.GONE);
				}

				switch (((FunctionContinuity) function).getCurrentPolarity()) {
					case Positive:
						polarityImageView
								.setImageResource(R.drawable.hudson_ohm_plus);
						break;
					case Negative:
						polarityImageView
								.setImageResource(R.drawable.hudson_ohm_minus);
						break;
					case Average:
						polarityImageView
								.setImageResource(R.drawable.hudson_ohm_plus_minus);
						break;
				}

				switch (((FunctionContinuity) function).getTestCurrent()) {
					case TenMilliamps:
						currentValueView.setText("10 mA");
						break;
					case TwoHundredFiftyMilliamps:
						currentValueView.setText("250 mA");
						break;
				}
				break;
			case BLE_READING_FUNC_LOOP_NO_TRIP:
				voltageText.setText(getString(R.string.no_trip_loop_test));

				polarityImageView.setVisibility(View.GONE);
				currentValueView.setVisibility(View.GONE);
				zmaxTextView.setVisibility(View.VISIBLE);
				ohmView.setVisibility(View.GONE);
				degreeTextView.setVisibility(View.GONE);
				xMultiplierTextView.setVisibility(View.GONE);
				waveSignalView.setVisibility(View.GONE);
				uLTextView.setVisibility(View.VISIBLE);

				// ResultView

				if (!mIsTransientResultAvailable) {
					devicePrimaryValueLayout.setVisibility(View.GONE);
					deviceSecondaryValueLayout.setVisibility(View.GONE);
					continuityTestIcon.setVisibility(View.GONE);
				}

				switch (((FunctionLoopNoTrip) function).getZmax()) {
					case On:
						zmaxTextView.setText(getString(R.string.zmax_on));
						break;
					case Off:
						zmaxTextView.setText(getString(R.string.zmax_off));
						break;
				}
				break;
			case BLE_READING_FUNC_LOOP_TRIP:
				voltageText.setText(getString(R.string.high_current_loop_test));

				polarityImageView.setVisibility(View.GONE);
				currentValueView.setVisibility(View.GONE);
				zmaxTextView.setVisibility(View.VISIBLE);
				ohmView.setVisibility(View.VISIBLE);
				degreeTextView.setVisibility(View.GONE);
				xMultiplierTextView.setVisibility(View.GONE);
				waveSignalView.setVisibility(View.GONE);
				uLTextView.setVisibility(View.VISIBLE);

				// ResultView
				if (!mIsTransientResultAvailable) {
					devicePrimaryValueLayout.setVisibility(View.GONE);
					deviceSecondaryValueLayout.setVisibility(View.GONE);
					continuityTestIcon.setVisibility(View.GONE);
				}

				switch (((FunctionLoopTrip) function).getZmax()) {
					case On:
						zmaxTextView.setText(getString(R.string.zmax_on));
						break;
					case Off:
						zmaxTextView.setText(getString(R.string.zmax_off));
						break;
				}

				switch (((FunctionLoopTrip) function).getImpedanceResolution()) {
					case Ohm:
						ohmView.setText("\u03a9");
						break;
					case MilliOhm:
						ohmView.setText("m\u03a9");
						break;
				}
				break;
			case BLE_READING_FUNC_RCD_TIME:
				voltageText.setText(getString(R.string.rcd_tripping_time_test));

				polarityImageView.setVisibility(View.GONE);
				currentValueView.setVisibility(View.VISIBLE);
				zmaxTextView.setVisibility(View.GONE);
				ohmView.setVisibility(View.GONE);
				degreeTextView.setVisibility(View.VISIBLE);
				xMultiplierTextView.setVisibility(View.VISIBLE);
				waveSignalView.setVisibility(View.VISIBLE);
				uLTextView.setVisibility(View.VISIBLE);

				// ResultView
				if (!mIsTransientResultAvailable) {
					devicePrimaryValueLayout.setVisibility(View.GONE);
					deviceSecondaryValueLayout.setVisibility(View.GONE);
					continuityTestIcon.setVisibility(View.GONE);
				}

				switch (((FunctionRCDTime) function).getTestPolarity()) {
					case Zero:
						degreeTextView.setText(getString(R.string.degree_0));
						break;
					case OneHundredEighty:
						degreeTextView.setText(getString(R.string.degree_180));
						break;
				}

				// The multiplier text shows ½, 1 or 5; other values keep the previous text.
				switch (((FunctionRCDTime) function).getCurrentMultiplier()) {
					case Half:
						xMultiplierTextView.setText("x 1/2");
						break;
					case One:
						xMultiplierTextView.setText("x 1");
						break;
					case Five:
						xMultiplierTextView.setText("x 5");
						break;
				}

				RCDTypeConfiguration.RCDType type = ((FunctionRCDTime) function).getRCDType();
				// The wave icon shows the configured RCD type through setWaveSignalView.
				setWaveSignalView(type, waveSignalView);


				switch (((FunctionRCDTime) function).getTripCurrent()) {
					case TenMilliamp:
						currentValueView.setText("10 mA");
						break;
					case ThirtyMilliamp:
						currentValueView.setText("30 mA");
						break;
					case OneHundredMilliamp:
						currentValueView.setText("100 mA");
						break;
					case ThreeHundredMilliamp:
						currentValueView.setText("300 mA");
						break;
					case FiveHundredMilliamp:
						currentValueView.setText("500 mA");
						break;
					case OneThousandMilliamp:
						currentValueView.setText("1000 mA");
						break;
					// A variable trip current shows the number taken from the setup object
					// followed by mA.
					case Variable:
						currentValueView.setText(((FunctionRCDTime) function).getCurrent() + " mA");
						break;
				}
				break;
			case BLE_READING_FUNC_RCD_TIME_AUTO:
				voltageText.setText(getString(R.string.rcd_tripping_time_test_auto));

				polarityImageView.setVisibility(View.GONE);
				currentValueView.setVisibility(View.VISIBLE);
				zmaxTextView.setVisibility(View.GONE);
				ohmView.setVisibility(View.GONE);
				degreeTextView.setVisibility(View.GONE);
				xMultiplierTextView.setVisibility(View.VISIBLE);
				waveSignalView.setVisibility(View.VISIBLE);
				uLTextView.setVisibility(View.VISIBLE);

				// The automatic RCD test always shows the auto multiplier text.
				xMultiplierTextView.setText(getString(R.string.auto));
				// ResultView
				if (!mIsTransientResultAvailable) {
					devicePrimaryValueLayout.setVisibility(View.GONE);
					deviceSecondaryValueLayout.setVisibility(View.GONE);
					continuityTestIcon.setVisibility(View.GONE);
				}

				RCDTypeConfiguration.RCDType typeAuto = ((FunctionRCDTimeAuto) function).getRCDType();
				setWaveSignalView(typeAuto, waveSignalView);

				switch (((FunctionRCDTimeAuto) function).getTripCurrent()) {
					case TenMilliamp:
						currentValueView.setText("10 mA");
						break;
					case ThirtyMilliamp:
						currentValueView.setText("30 mA");
						break;
					case OneHundredMilliamp:
						currentValueView.setText("100 mA");
						break;
					case ThreeHundredMilliamp:
						currentValueView.setText("300 mA");
						break;
					case FiveHundredMilliamp:
						currentValueView.setText("500 mA");
						break;
					case OneThousandMilliamp:
						currentValueView.setText("1000 mA");
						break;
					case Variable:
						currentValueView.setText(((FunctionRCDTimeAuto) function).getCurrent() + " mA");
						break;
				}
				break;
			case BLE_READING_FUNC_RCD_RAMP:
				voltageText.setText(getString(R.string.rcd_tripping_current_test));

				polarityImageView.setVisibility(View.GONE);
				currentValueView.setVisibility(View.VISIBLE);
				zmaxTextView.setVisibility(View.GONE);
				ohmView.setVisibility(View.GONE);
				degreeTextView.setVisibility(View.VISIBLE);
				xMultiplierTextView.setVisibility(View.GONE);
				waveSignalView.setVisibility(View.VISIBLE);
				uLTextView.setVisibility(View.VISIBLE);

				// ResultView

				if (!mIsTransientResultAvailable) {
					devicePrimaryValueLayout.setVisibility(View.GONE);
					deviceSecondaryValueLayout.setVisibility(View.GONE);
					continuityTestIcon.setVisibility(View.GONE);
				}

				switch (((FunctionRCDTrip) function).getTestPolarity()) {
					case Zero:
						degreeTextView.setText(getString(R.string.degree_0));
						break;
					case OneHundredEighty:
						degreeTextView.setText(getString(R.string.degree_180));
						break;
				}


				RCDTypeConfiguration.RCDType typeTrip = ((FunctionRCDTrip) function).getRCDType();
				setWaveSignalView(typeTrip, waveSignalView);

				switch (((FunctionRCDTrip) function).getTripCurrent()) {
					case TenMilliamp:
						currentValueView.setText("10 mA");
						break;
					case ThirtyMilliamp:
						currentValueView.setText("30 mA");
						break;
					case OneHundredMilliamp:
						currentValueView.setText("100 mA");
						break;
					case ThreeHundredMilliamp:
						currentValueView.setText("300 mA");
						break;
					case FiveHundredMilliamp:
						currentValueView.setText("500 mA");
						break;
					case OneThousandMilliamp:
						currentValueView.setText("1000 mA");
						break;
					case Variable:
						currentValueView.setText(((FunctionRCDTrip) function).getCurrent() + " mA");
						break;
				}

				break;
			case BLE_READING_FUNC_PHASE_ROTATION:
				voltageText
						.setText(getString(R.string.phase_sequence_test));

				polarityImageView.setVisibility(View.GONE);
				currentValueView.setVisibility(View.GONE);
				zmaxTextView.setVisibility(View.GONE);
				ohmView.setVisibility(View.GONE);
				degreeTextView.setVisibility(View.GONE);
				xMultiplierTextView.setVisibility(View.GONE);
				waveSignalView.setVisibility(View.GONE);
				uLTextView.setVisibility(View.GONE);

				// ResultView
				devicePrimaryValueLayout.setVisibility(View.VISIBLE);
				deviceSecondaryValueLayout.setVisibility(View.GONE);
				continuityTestIcon.setVisibility(View.GONE);
				break;
			case BLE_READING_FUNC_EARTH_RESISTANCE:
				voltageText.setText(getString(R.string.earth_ground_test));

				polarityImageView.setVisibility(View.GONE);
				currentValueView.setVisibility(View.GONE);
				zmaxTextView.setVisibility(View.GONE);
				ohmView.setVisibility(View.GONE);
				degreeTextView.setVisibility(View.GONE);
				xMultiplierTextView.setVisibility(View.GONE);
				waveSignalView.setVisibility(View.GONE);
				uLTextView.setVisibility(View.GONE);

				// ResultView

				if (!mIsTransientResultAvailable) {
					devicePrimaryValueLayout.setVisibility(View.GONE);
					deviceSecondaryValueLayout.setVisibility(View.GONE);
					continuityTestIcon.setVisibility(View.GONE);
				}

				break;
			case BLE_READING_FUNC_MFT_AUTO_TEST:
				voltageText.setText(getString(R.string.auto_test));

				polarityImageView.setVisibility(View.GONE);
				currentValueView.setVisibility(View.VISIBLE);
				zmaxTextView.setVisibility(View.GONE);
				ohmView.setVisibility(View.GONE);
				degreeTextView.setVisibility(View.GONE);
				waveSignalView.setVisibility(View.VISIBLE);
				uLTextView.setVisibility(View.VISIBLE);

				// ResultView
				if (!mIsTransientResultAvailable) {
					devicePrimaryValueLayout.setVisibility(View.GONE);
					deviceSecondaryValueLayout.setVisibility(View.GONE);
					continuityTestIcon.setVisibility(View.GONE);
				}

				RCDTypeConfiguration.RCDType rcdType = ((FunctionAutoTest) function).getRCDType();
				setWaveSignalView(rcdType, waveSignalView);

				// Only the 30, 100 and 300 mA trip currents are written; any other value leaves
				// the previous current text.
				switch (((FunctionAutoTest) function).getTripCurrent()) {
					case ThirtyMilliamp:
						currentValueView.setText("30 mA");
						break;
					case OneHundredMilliamp:
						currentValueView.setText("100 mA");
						break;
					case ThreeHundredMilliamp:
						currentValueView.setText("300 mA");
						break;
					default:
						break;
				}

				// The multiplier view is shown with the auto text only when the auto multiplier is
				// configured; otherwise it is hidden.
				if (((FunctionAutoTest) function).getCurrentMultiplier().equals(RCDCurrentMultiplierConfiguration.CurrentMultiplier.Auto)) {
					xMultiplierTextView.setText(getString(R.string.auto));
					xMultiplierTextView.setVisibility(View.VISIBLE);
				} else {
					xMultiplierTextView.setVisibility(View.GONE);
				}
				break;
		}

		// Pretest and test-voltage views are shown only for insulation; this hides them for all
		// other functions, including those no case handles.
		if (mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION) {
			pretestTextView.setVisibility(View.GONE);
			voltageConfigTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps each RCD type to its wave icon; a type not listed leaves the current image.
	 */
	private void setWaveSignalView(RCDTypeConfiguration.RCDType rcdType, ImageView view) {
		switch (rcdType) {
			case AC:
				view.setImageResource(R.drawable.hudson_f3_sign);
				break;
			case A:
				view.setImageResource(R.drawable.hudson_f3_sign2);
				break;
			case AC_S:
				view.setImageResource(R.drawable.hudson_f3_sign_s);
				break;
			case A_S:
				view.setImageResource(R.drawable.hudson_f3_sign2_s);
				break;
			case B:
				view.setImageResource(R.drawable.hudson_f3_sign3);
				break;
			case B_S:
				view.setImageResource(R.drawable.hudson_f3_sign3_s);
				break;
			default:
				break;
		}
	}

	/**
	 * Redraws socket lead markers, test progress, alerts and the error row from one status packet.
	 * Later checks override earlier ones, so the order of the blocks decides what is shown when
	 * several conditions hold together.
	 */
	private void updateStatusViews(FlukeMFTStatus status,
			RelativeLayout hudsonLayout) {
		hudsonLayout.findViewById(R.id.socket_status_items_layout)
				.setVisibility(View.VISIBLE);

		ImageView nCircleImageView = (ImageView) hudsonLayout
				.findViewById(R.id.n_circle_image_view);
		ImageView pECircleImageView = (ImageView) hudsonLayout
				.findViewById(R.id.pe_circle_image_view);
		ImageView lCircleImageView = (ImageView) hudsonLayout
				.findViewById(R.id.l_circle_image_view);

		LinearLayout testProgressLayout = (LinearLayout) hudsonLayout
				.findViewById(R.id.test_progress_layout);
		ImageView zeroingLeadsView = (ImageView) hudsonLayout
				.findViewById(R.id.zeroing_leads_view);
		ImageView testIndicatorIcon = (ImageView) hudsonLayout
				.findViewById(R.id.test_indicator_view);
		TextView testInProgressText = (TextView) hudsonLayout
				.findViewById(R.id.test_in_progress_text);
		ImageView highVoltageImage = (ImageView) hudsonLayout
				.findViewById(R.id.high_voltage_image_view);

		LinearLayout errorRow1 = (LinearLayout) hudsonLayout
				.findViewById(R.id.error1_row);
		ImageView errorDivider1 = (ImageView) hudsonLayout
				.findViewById(R.id.top_line_one_divider);
		TextView error1MainText = (TextView) hudsonLayout
				.findViewById(R.id.error1_main_text);
		TextView error1SubText = (TextView) hudsonLayout
				.findViewById(R.id.error1_sub_text);

		ImageView lNSwappedImageView = (ImageView) hudsonLayout
				.findViewById(R.id.swapped_arrow_large_image_view);
		ImageView lPESwappedImageView = (ImageView) hudsonLayout
				.findViewById(R.id.swapped_arrow_small_image_view);
		TextView swappedTextView = (TextView) hudsonLayout
				.findViewById(R.id.l_n_swapped_text_view);

		// Each lead marker is filled when connected and unfilled otherwise; an open lead then
		// replaces either with the crossed marker.
		if (status.getSocketStatus().isConnectLeadN()) {
			nCircleImageView.setImageResource(R.drawable.hudson_circle_filled);
		} else {
			nCircleImageView.setImageResource(R.drawable.hudson_circle_unfilled);
		}
		if (status.getSocketStatus().isLeadOpenN()) {
			nCircleImageView.setImageResource(R.drawable.hudson_xcirclefilled);
		}

		if (status.getSocketStatus().isConnectLeadPE()) {
			pECircleImageView.setImageResource(R.drawable.hudson_circle_filled);
		} else {
			pECircleImageView
					.setImageResource(R.drawable.hudson_circle_unfilled);
		}
		if (status.getSocketStatus().isLeadOpenPE()) {
			pECircleImageView.setImageResource(R.drawable.hudson_xcirclefilled);
		}

		if (status.getSocketStatus().isConnectLeadL()) {
			lCircleImageView.setImageResource(R.drawable.hudson_circle_filled);
		} else {
			lCircleImageView.setImageResource(R.drawable.hudson_circle_unfilled);
		}

		if (status.getSocketStatus().isLeadOpenL()) {
			lCircleImageView.setImageResource(R.drawable.hudson_xcirclefilled);
		}

		// Zeroing is checked after the in-progress test, so when both hold, the zeroing text wins
		// and the test indicator icon is hidden.
		if (status.getTestStatus().isInProgress()) {
			testProgressLayout.setVisibility(View.VISIBLE);
			testIndicatorIcon.setVisibility(View.VISIBLE);
			testInProgressText.setText(getString(R.string.test_in_progress));
		} else {
			testProgressLayout.setVisibility(View.GONE);
		}

		if (status.getTestStatus().isZeroingInProgress()) {
			testProgressLayout.setVisibility(View.VISIBLE);
			testIndicatorIcon.setVisibility(View.GONE);
			testInProgressText.setText(getString(R.string.zeroing_test_leads));
		}

		if (status.getAlertsStatus().isHighVoltage()) {
			highVoltageImage.setVisibility(View.VISIBLE);
		} else {
			highVoltageImage.setVisibility(View.GONE);
		}

		if (status.getAlertsStatus().isLeadsHaveZeroed()) {
			zeroingLeadsView.setVisibility(View.VISIBLE);
		} else {
			zeroingLeadsView.setVisibility(View.GONE);
		}

		// An L-N swap takes precedence over an L-PE swap; each shows its arrow, the swapped label
		// and a cannot-run error.
		if (status.getSocketStatus().isLNSwapped()) {
			lNSwappedImageView.setVisibility(View.VISIBLE);
			lPESwappedImageView.setVisibility(View.GONE);
			swappedTextView.setVisibility(View.VISIBLE);
			swappedTextView.setText(getString(R.string.l_n_swapped));

			errorRow1.setVisibility(View.VISIBLE);
			errorDivider1.setVisibility(View.VISIBLE);
			error1SubText.setVisibility(View.VISIBLE);
			error1SubText.setText(getString(R.string.l_n_swapped));
			error1MainText
					.setText(getString(R.string.cannot_run_the_test));
		} else if (status.getSocketStatus().isLPESwapped()) {
			lPESwappedImageView.setVisibility(View.VISIBLE);
			lNSwappedImageView.setVisibility(View.GONE);
			swappedTextView.setVisibility(View.VISIBLE);
			swappedTextView.setText(getString(R.string.l_pe_swapped));

			errorRow1.setVisibility(View.VISIBLE);
			errorDivider1.setVisibility(View.VISIBLE);
			error1SubText.setVisibility(View.VISIBLE);
			error1SubText.setText(getString(R.string.l_pe_swapped));
			error1MainText
					.setText(getString(R.string.cannot_run_the_test));
		} else {
			lPESwappedImageView.setVisibility(View.GONE);
			lNSwappedImageView.setVisibility(View.GONE);
			swappedTextView.setVisibility(View.GONE);

			// With no swap, the error row is hidden only while no transient result is available,
			// so an error shown next to a result stays.
			if (!mIsTransientResultAvailable) {
				errorRow1.setVisibility(View.GONE);
				errorDivider1.setVisibility(View.GONE);
			}
		}

		// The three alert checks run after the swap check and in this order, so the last alert
		// that holds sets the error text; a failed pretest also hides the sub-text.
		if (status.getAlertsStatus().isOverTemperature()) {
			errorRow1.setVisibility(View.VISIBLE);
			errorDivider1.setVisibility(View.VISIBLE);
			error1SubText.setVisibility(View.VISIBLE);
			error1SubText.setText(getString(R.string.refer_manual_for_more_info));
			error1MainText.setText(getString(R.string.error2_over_temp));

		}

		if (status.getAlertsStatus().isTouchPadPotential()) {
			errorRow1.setVisibility(View.VISIBLE);
			errorDivider1.setVisibility(View.VISIBLE);
			error1SubText.setVisibility(View.VISIBLE);
			error1SubText.setText(getString(R.string.touch_pad_potential));
			error1MainText.setText(getString(R.string.cannot_run_the_test));
		}

		if (status.getAlertsStatus().isInsulationSafetyPretestFailed()) {
			errorRow1.setVisibility(View.VISIBLE);
			errorDivider1.setVisibility(View.VISIBLE);
			error1SubText.setVisibility(View.GONE);
			error1MainText.setText(getString(R.string.pretest_failed));
		}
	}

	/**
	 * Draws the first record of the first group: its first reading becomes the primary value and,
	 * for most functions, its second reading the secondary value, with icons chosen by function.
	 * It assumes at least one group with one record and enough readings, as get on a shorter list
	 * throws IndexOutOfBoundsException.
	 */
	private void updateResultView(final FlukeMFTResultsRecordsData records,
			RelativeLayout hudsonLayout) {

		hudsonLayout.findViewById(R.id.device_primary_value).setVisibility(
				View.VISIBLE);
		LinearLayout secondaryValueLayout = (LinearLayout) hudsonLayout
				.findViewById(R.id.device_secondary_value);
		secondaryValueLayout.setVisibility(View.VISIBLE);


		ImageView rcdTestIcon = (ImageView) hudsonLayout.findViewById(R.id
				.rcd_test_icon);

		ImageView devicePrimaryValueIcon = (ImageView) hudsonLayout
				.findViewById(R.id.primary_value_icon);
		TextView devicePrimaryUnitText = (TextView) hudsonLayout
				.findViewById(R.id.primary_value_unit);
		ImageView deviceSecondaryValueIcon = (ImageView) hudsonLayout
				.findViewById(R.id.secondary_value_icon);
		TextView deviceSecondaryValueText = (TextView) hudsonLayout
				.findViewById(R.id.secondary_value);
		TextView deviceSecondaryUnitText = (TextView) hudsonLayout
				.findViewById(R.id.secondary_value_unit);
		ImageView continuityTestIcon = (ImageView) hudsonLayout.findViewById(R.id
				.continuity_test_unit_icon);

		// A result replaces the progress row, so the row is hidden here.
		hudsonLayout.findViewById(R.id.test_progress_layout).setVisibility(
				View.GONE);

		devicePrimaryValueIcon.setVisibility(View.VISIBLE);
		deviceSecondaryValueIcon.setVisibility(View.VISIBLE);

		FlukeMFTResultsRecord record = records.get(0).get(0);

		FlukeReading primaryReading = record.getReadings().get(0);
		TextView devicePrimaryValueText = (TextView) hudsonLayout
				.findViewById(R.id.primary_value);
		devicePrimaryValueText.setText(primaryReading.valueToString());
		devicePrimaryUnitText.setText(primaryReading.unitToString());

		continuityTestIcon.setVisibility(View.GONE);

		// View-more and the RCD icon are reset first; the function cases below turn them back on
		// where needed.
		setViewMoreLayoutVisibility(false, hudsonLayout);

		rcdTestIcon.setVisibility(View.GONE);

		switch (mTestFunction) {
			case BLE_READING_FUNC_LOOP_TRIP:
				devicePrimaryUnitText.setVisibility(View.VISIBLE);
				FlukeReading secondaReading = record.getReadings().get(1);
				deviceSecondaryValueText
						.setText(secondaReading.valueToString());
				deviceSecondaryUnitText
						.setText(secondaReading.unitToString());

				// The same group value that updateConfigurationViews labels L-PE picks the first
				// icon pair; any other value picks the second pair.
				if (record.getTestConfiguration().getTestModeSetup()
						.getGroup1() == 1) {
					devicePrimaryValueIcon.setImageResource(R.drawable.hudson_zl);
					deviceSecondaryValueIcon
							.setImageResource(R.drawable.hudson_pefc);
				} else {
					devicePrimaryValueIcon.setImageResource(R.drawable.hudson_zi);
					deviceSecondaryValueIcon
							.setImageResource(R.drawable.hudson_psc);
				}
				// More than two readings means there is more than the primary and secondary to
				// show, so the view-more row is turned on.
				if (record.getReadings().size() > 2) {
					setViewMoreLayoutVisibility(true, hudsonLayout);
				} else {
					setViewMoreLayoutVisibility(false, hudsonLayout);
				}
				break;
			case BLE_READING_FUNC_LOOP_NO_TRIP:
				devicePrimaryUnitText.setVisibility(View.VISIBLE);
				secondaReading = record.getReadings().get(1);
				deviceSecondaryValueText
						.setText(secondaReading.valueToString());
				deviceSecondaryUnitText
						.setText(secondaReading.unitToString());

				if (record.getTestConfiguration().getTestModeSetup()
						.getGroup1() == 1) {
					devicePrimaryValueIcon.setImageResource(R.drawable.hudson_zl);
					deviceSecondaryValueIcon
							.setImageResource(R.drawable.hudson_pefc);
				} else {
					devicePrimaryValueIcon.setImageResource(R.drawable.hudson_zi);
					deviceSecondaryValueIcon
							.setImageResource(R.drawable.hudson_psc);
				}
				if (record.getReadings().size() > 2) {
					setViewMoreLayoutVisibility(true, hudsonLayout);
				} else {
					setViewMoreLayoutVisibility(false, hudsonLayout);
				}
				break;
			case BLE_READING_FUNC_RCD_RAMP:
				rcdTestIcon.setVisibility(View.VISIBLE);

				devicePrimaryUnitText.setVisibility(View.VISIBLE);
				secondaReading = record.getReadings().get(1);
				deviceSecondaryValueText
						.setText(secondaReading.valueToString());
				deviceSecondaryUnitText
						.setText(secondaReading.unitToString());

				devicePrimaryValueIcon.setImageResource(R.drawable.hudson_delta_i);
				deviceSecondaryValueIcon
						.setImageResource(R.drawable.hudson_uf);
				if (record.getReadings().size() > 2) {
					setViewMoreLayoutVisibility(true, hudsonLayout);
				} else {
					setViewMoreLayoutVisibility(false, hudsonLayout);
				}
				break;
			case BLE_READING_FUNC_RCD_TIME:
				rcdTestIcon.setVisibility(View.VISIBLE);
				devicePrimaryUnitText.setVisibility(View.VISIBLE);
				secondaReading = record.getReadings().get(1);
				deviceSecondaryValueText
						.setText(secondaReading.valueToString());
				deviceSecondaryUnitText
						.setText(secondaReading.unitToString());

				devicePrimaryValueIcon.setImageResource(R.drawable.hudson_delta_t);
				deviceSecondaryValueIcon
						.setImageResource(R.drawable.hudson_uf);

				if (record.getReadings().size() > 2) {
					setViewMoreLayoutVisibility(true, hudsonLayout);
				} else {
					setViewMoreLayoutVisibility(false, hudsonLayout);
				}
				break;
			case BLE_READING_FUNC_INSULATION:
				devicePrimaryUnitText.setVisibility(View.VISIBLE);

				devicePrimaryValueIcon.setImageResource(R.drawable.hudson_riso);

				FlukeReading secondReading = record.getReadings().get(1);
				deviceSecondaryValueText.setText(secondReading.valueToString());
				deviceSecondaryUnitText.setText(secondReading.unitToString());

				deviceSecondaryValueIcon.setImageResource(R.drawable.hudson_un);
				break;
			case BLE_READING_FUNC_CONTINUITY:
				secondaryValueLayout.setVisibility(View.GONE);
				devicePrimaryUnitText.setVisibility(View.GONE);

				// Continuity shows only one value, so any reading past the first turns on
				// view-more.
				if (record.getReadings().size() > 1) {
					setViewMoreLayoutVisibility(true, hudsonLayout);
				} else {
					setViewMoreLayoutVisibility(false, hudsonLayout);
				}
				devicePrimaryValueIcon.setImageResource(R.drawable.hudson_rlo);
				continuityTestIcon.setVisibility(View.VISIBLE);
				break;
			// Earth resistance shows only the primary value, with no secondary row and no
			// view-more row.
			case BLE_READING_FUNC_EARTH_RESISTANCE:
				devicePrimaryUnitText.setVisibility(View.VISIBLE);
				secondaryValueLayout.setVisibility(View.GONE);
				devicePrimaryValueIcon.setImageResource(R.drawable.hudson_re);
				break;
		}
	}

	/**
	 * Shows or hides the view-more divider and text together so they never get out of step.
	 */
	private void setViewMoreLayoutVisibility(boolean isVisible,
			RelativeLayout hudsonLayout) {
		if (isVisible) {
			hudsonLayout.findViewById(R.id.view_more_layout_divider)
					.setVisibility(View.VISIBLE);
			hudsonLayout.findViewById(R.id.view_more_text_layout).setVisibility(
					View.VISIBLE);
		} else {
			hudsonLayout.findViewById(R.id.view_more_layout_divider)
					.setVisibility(View.GONE);
			hudsonLayout.findViewById(R.id.view_more_text_layout).setVisibility(
					View.GONE);
		}
	}	
	
	@Override
	public void onShareLiveOpenTokPublisherConnected(boolean publishVideo) {
	}
	
	// ---------------------------------------------------------------------------------------------------------

	private void setAudioState(boolean isEnabled) {
		// Updates the icon first, then the published audio when a video session exists, and
		// finally the flag the speaker toggle reads.
		ImageView speakerIcon = (ImageView) findViewById(R.id.speaker_or_microphone_icon);
		if (isEnabled) {
			speakerIcon.setImageResource(R.drawable.mic);
		} else {
			speakerIcon.setImageResource(R.drawable.mic_mute);
		}

		if (mOpenTokHelper != null) {
			mOpenTokHelper.setPublishAudioEnabled(isEnabled);
		}

		mAudioEnabled = isEnabled;
	}

	//---------------------------------------------------------------------------------------------------------
	// Private methods

	private void showCallEndedToast() {
		// Shown by teardown once per live call, when mCallConnected is still true.
		String msg = getString(R.string.share_live_call_ended);
		showToast(msg);
	}

	private void showCallNotCompletedToast() {
		// Shown by the 30-second verifier when the call never connected.
		String msg = getString(R.string.share_live_call_not_completed);
		showToast(msg);
	}

	/**
	 * Short toast anchored to this activity.
	 */
	private void showToast(String message) {
		Toast.makeText(ShareLiveCaptureDisplayActivity.this, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Removes only the pending verifier runnable; heartbeats are stopped separately by clearing
	 * mCallConnected.
	 */
	private void cancelCallCompletedVerifyHandler() {
		if (mShareLiveConnectionVerifiedHandler != null){
			mShareLiveConnectionVerifiedHandler.removeCallbacks(shareLiveCallCompletedVerifierRunnable);
		}		
	}
	
	//---------------------------------------------------------------------------------------------------------

	protected class DeclineShareLiveListener implements View.OnClickListener {

		/**
		 * The first tap declines the call with the stored login token and session id, records the
		 * decline and closes the screen; later taps on either button are ignored.
		 */
		@Override
		public void onClick(View v) {
			if (!mAcceptedOrDeclined) {
				mAcceptedOrDeclined = true;
				
				String loginToken = ((FlukeApplication) getApplication())
						.getLoginAPIResponse().token;

				Log.d(TAG,
						"In DeclineShareLive Click Listener, session id: "
								+ mShareLiveSessionId);

				mShareLiveSocketsHelper.declineCall(loginToken,
						mShareLiveSessionId);
				
				((FlukeApplication) getApplication()).getAnalyticsManager().reportShareLiveCallDeclinedEvent();
				
				ShareLiveCaptureDisplayActivity.this.finish();
			}
		}
	}

    //---------------------------------------------------------------------------------------------------------

	protected class AcceptShareLiveListener implements View.OnClickListener {
		/**
		 * The first tap swaps the invitation for the capture layout, accepts the call and starts
		 * the 30-second connection check; later taps on either button are ignored.
		 */
		@Override
		public void onClick(View v) {
			if (!mAcceptedOrDeclined) {
				mAcceptedOrDeclined = true;
				
				View inviationLayout = findViewById(R.id.invitation_layout);
				inviationLayout.setVisibility(View.GONE);

				View captureLayout = findViewById(R.id.share_live_capture_layout);
				captureLayout.setVisibility(View.VISIBLE);

				String loginToken = ((FlukeApplication) getApplication())
						.getLoginAPIResponse().token;

				Log.d(TAG,
						"In AcceptShareLive Click Listener, session id: "
								+ mShareLiveSessionId);

				mShareLiveSocketsHelper.acceptCall(loginToken,
						mShareLiveSessionId);
				
				// The call counts as not connected until the session description, data or a video
				// stream arrives, which gives the verifier something to check.
				mCallConnected = false;
				// Resetting the shared statics keeps a previous call's function and result flag
				// from affecting the new call's first packets.
				ShareLiveCaptureDisplayActivity.mIsTransientResultAvailable = false;
				ShareLiveCaptureDisplayActivity.mTestFunction = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC;

				((FlukeApplication) getApplication()).getAnalyticsManager().reportShareLiveCallAcceptedEvent();

				// If nothing marks the call connected within 30 seconds, the verifier tears down
				// and finishes.
				mShareLiveConnectionVerifiedHandler.postDelayed(
						shareLiveCallCompletedVerifierRunnable, 30 * 1000);
			}

		}

	}
	
	/**
	 * A received video stream counts as a connected call, which satisfies the 30-second verifier.
	 */
	@Override
	public void onShareLiveReceivedOpenTokStream() {
		mCallConnected = true;
	}

	/**
	 * When the socket closes, the screen always tears down and finishes on the UI thread, whether
	 * or not a video session exists.
	 */
	@Override
	public void onShareLiveSocketConnectionClosed() {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "in ShareLiveCaptureDisplayActivity onShareLiveSocketConnectionClosed, terminating session");
				terminateShareLiveConnection();

				ShareLiveCaptureDisplayActivity.this.finish();
			}
		});

	}

	//---------------------------------------------------------------------------------------------------------

	@Override
	public void onShareLiveSocketConnectionDegraded() {
		// Shows a long toast on the UI thread; the call keeps running.
		runOnUiThread(() -> Toast.makeText(
				ShareLiveCaptureDisplayActivity.this,
				getString(R.string.share_live_connection_degraded),
				Toast.LENGTH_LONG).show());
	}

	//---------------------------------------------------------------------------------------------------------
	
	@Override
	public void onShareLiveSocketConnectionInsufficient() {
		// Same as the degraded callback but with the insufficient-connection message; the call is
		// not ended here.
		runOnUiThread(() -> Toast.makeText(
				ShareLiveCaptureDisplayActivity.this,
				getString(R.string.share_live_connection_insufficient),
				Toast.LENGTH_LONG).show());
		
	}

}
