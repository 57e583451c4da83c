/*
 * Drives the on-screen panel for one multifunction installation tester connected over Bluetooth
 * LE, turning the device's configuration, live readings, status flags and result records into
 * views, and building an upload header from whatever was captured last. createLayout inflates and
 * binds every view and then creates the presenter, which feeds data back through the update
 * methods; those methods dereference view fields, so they depend on createLayout having run first.
 * updateTestConfiguration sets mTestFunction through setConfigurationView, and nearly every other
 * path branches on that mode. Results are held in shared fields that createMeasurementHeaders
 * reads. In a capture host, each update is also forwarded as bytes tagged with a TYPE_ constant to
 * the share-live socket helper while a session is open.
 */
package com.syrirel.fluketools.ui.capture;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.device.flukeDevices.Fluke166xDevice;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.BTDeviceInfo;
import com.syrirel.deviceService.Fluke166x.FlukeMFTErrorStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultAvailabilityStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecord;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecordsData;
import com.syrirel.deviceService.Fluke166x.FlukeMFTStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionAutoTest;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionContinuity;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionEarthResistance;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionInsulation;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionLoopNoTrip;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionLoopTrip;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionPhaseRotation;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionRCDTime;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionRCDTimeAuto;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionRCDTrip;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionVolts;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.PretestConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDCurrentMultiplierConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.TestModeFunction;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.TestModeFunctionFactory;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.HudsonMeasurementDetail;
import com.syrirel.fluketools.ui.activity.Fluke166xAutoTestDetailActivity;
import com.syrirel.fluketools.ui.activity.Fluke166xInfoActivity;
import com.syrirel.fluketools.ui.activity.Fluke166xRCDAutoTestDetailActivity;
import com.syrirel.fluketools.ui.activity.Fluke166xViewMoreActivity;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.inspection.ui.fragments.TestModeLiveFragment;
import com.syrirel.inspection.util.InspectionUtil;
import com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel;
import com.syrirel.integration.inspections.type.TestResultStatus;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the contract's View side so that the presenter built in createLayout can push
 * configuration, readings, status, availability and result records into it. It works in one of two
 * hosts: a CaptureFragment, which uses the capture button and share-live, or a
 * TestModeLiveFragment, which uses the save button, the pass badge and the voltage drop controls
 * through its view model.
 */
public class Capture166xView extends CaptureBLEDevice implements Capture166xContract.View
{
	private static final String TAG = "Capture166xView";

	/**
	 * Key used to find this device's position in the share-live list of connected device names,
	 * and passed to the info screen; it is re-read from the device each time the title bar is
	 * populated.
	 */
	private String mDeviceName;

	/**
	 * Kept so that updateResultsRecords can ask the capture UI to upload a measurement once a
	 * device-memory save with a new timestamp arrives.
	 */
	private Capture mCaptureUI;
	/**
	 * True only when the host fragment is a CaptureFragment. Most branches split on it: true goes
	 * to the capture button and share-live, false goes to the TestModeLiveFragment view model,
	 * often through a cast.
	 */
	private boolean mIsFromCaptureFragment;
	/**
	 * Assigned at the very end of createLayout, so it stays null when that method returns early or
	 * throws before reaching it; close checks it for null before cleanup.
	 */
	private Capture166xContract.Presenter mPresenter;

	/**
	 * Makes the first refresh skip the presenter call; it is cleared by the first refresh whatever
	 * the mode is.
	 */
	private boolean mJustCreated = true;

	/**
	 * Each instance of this view keeps its own mode, which starts as VAC until a configuration
	 * sets it.
	 */
	private FlukeDevice.BLE_READING_FUNC mTestFunction = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC;
	/**
	 * Integer value of the mode seen at the last configuration, starting at 0. Comparing it with
	 * mTestFunction.getValue() detects a mode change, which clears the held results.
	 */
	private int mPreviousTestMode;

	/**
	 * Only set in VAC or phase rotation mode, where readings are themselves the measurement; it is
	 * the last fallback source in createMeasurementHeaders and is cleared on a mode change.
	 */
	private FlukeMFTReading mLiveReading;
	/**
	 * Records accepted while a transient result was flagged available. The first record of the
	 * first group drives the result panes, the View More screen, the detail listeners, the mode
	 * group lookup and the measurement header.
	 */
	private FlukeMFTResultsRecordsData mLatestTransientResult;

	/**
	 * Previous configuration. It is used to detect a group1 change, read by updateStatus for the
	 * L-N swap mode setting, and used as the fallback source for the mode group when no result is
	 * held.
	 */
	private FlukeMFTTestConfiguration mLatestTestConfiguration;

	/**
	 * Copied from every availability update. It decides whether result records are shown and
	 * whether each setup method hides the value rows, so the availability update has to come
	 * before the records it refers to.
	 */
	private boolean mIsTransientResultAvailable;
	/**
	 * Raised when records are taken as a device-memory save or when stored results are reported
	 * while a result is held. It is lowered after createMeasurementHeaders uses the saved result
	 * and on every mode change.
	 */
	private boolean mIsSavedInDeviceMemory;
	/**
	 * Whether stored results can be downloaded. It picks the info button icon and is passed to the
	 * info screen as the download flag.
	 */
	private boolean mIsMemoryAvailable;

	private View mLayout;

	private TextView mSwappedTextView;

	private TextView mTestInProgressText;

	private ImageView mInfoButton;

	private TextView mVoltageText;

	private LinearLayout mNPELTextLayout;

	private LinearLayout mDevicePrimaryValueLayout;
	private ImageView mDevicePrimaryValueIcon;
	private TextView mDevicePrimaryValueText;
	private TextView mDevicePrimaryUnitText;

	private LinearLayout mDeviceSecondaryValueLayout;
	private ImageView mDeviceSecondaryValueIcon;
	private TextView mDeviceSecondaryValueText;
	private TextView mDeviceSecondaryUnitText;

	private TextView mVoltageConfigTextView;
	private TextView mPretestTextView;

	private TextView mNPELTextView;
	private ImageView mNCircleImageView;
	private ImageView mPECircleImageView;
	private ImageView mLCircleImageView;
	private LinearLayout mNPELSocketStatusItemsLayout;
	private LinearLayout mTestProgressLayout;
	private ImageView mTestIndicatorIcon;
	private ImageView mTopSectionDivider;
	private LinearLayout mSocketStatusLayout;

	private ImageView mLNSwappedImageView;
	private ImageView mLPESwappedImageView;

	private ImageView mZeroingLeadsView;

	private ImageView mHighVoltageImage;

	private TextView mCurrentValueView;
	private TextView mDegreeTextView;
	private TextView mXMultiplierTextView;
	private TextView mULTextView;

	private ImageView mPolarityImageView;
	private TextView mZmaxTextView;
	private TextView mOhmView;

	private ImageView mWaveSignalView;

	/**
	 * Spinner shown while the device is not fully connected. showNoDataStates uses a null spinner
	 * as the sign that the layout was never built.
	 */
	private ProgressBar mLoading;

	// detail view
	private View mConfigurationLayout;
	private View mLiveUpdateLayout;
	private TextView mTestResultStatus;
	private TextView mSavedText;
	private View mAutoTestResultLayout;
	private View mRCDTimeAutoTestResultLayout;
	private ImageView mContinuityTestIcon;
	private ImageView mRCDTestIcon;
	private ImageView mViewMoreDivider;
	private TextView mViewMoreTextView;

	/**
	 * True only after a loop test result has been displayed. Every other setup or result path
	 * resets it, and updatedCircuitRating recomputes the voltage drop only while it is true.
	 */
	private boolean mIsLoopTestStarted;
	private AppCompatTextView mDropValueView;
	private AppCompatTextView mDropValuePercentage;
	/**
	 * Last voltage drop worked out from a parsed circuit rating. It keeps its previous value when
	 * parsing fails and is 0.0 until the first successful computation.
	 */
	private double mDropValue;

	// Loop test
	private boolean mIsVoltageDropEnabled;
	/**
	 * Set by autoTestSetup from the current multiplier. It chooses which auto test rows are
	 * visible and which detail activity the auto test listeners open.
	 */
	private boolean mIsAutoModeInAutoTest;
	/**
	 * Input to the voltage drop calculation: the third reading of a loop result when the record
	 * has more than two, otherwise the primary reading's value.
	 */
	private double mLoopTestPrimaryValue;
	private LinearLayoutCompat mRatingNominalVoltageLayout;
	private LinearLayout mVoltageDropLayout;
	private LinearLayoutCompat mVoltageDropOptionLayout;
	private SwitchCompat mVoltageDropToggle;

	// error status rows
	private LinearLayout mErrorRow1;
	private LinearLayout mErrorRow2;
	private ImageView mErrorDivider1;
	private ImageView mErrorDivider2;
	private TextView mError1MainText;
	private TextView mError1SubText;
	private TextView mError2MainText;
	private TextView mError2SubText;

	/**
	 * First entry of the device list given to the constructor, cast to the 166x device type; it is
	 * used for connection state, disconnection, naming and the header fields.
	 */
	private final Fluke166xDevice mDeviceInfo;

	/**
	 * Result records taken as a device-memory save in the capture host; the second source in
	 * createMeasurementHeaders.
	 */
	private FlukeMFTResultsRecordsData mSavedResult;

	// UI update message types
	public final static int TYPE_NOT_FLUKE166X_DATA = 0;
	public final static int TYPE_CONFIGURATION = 1;
	public final static int TYPE_READING = 2;
	public final static int TYPE_STATUS = 3;
	public final static int TYPE_RESULT = 4;
	public final static int TYPE_RESULT_AVAILABILITY_STATUS = 5;

	/**
	 * Requires deviceInfos to hold at least one entry whose first element is a Fluke166xDevice;
	 * otherwise get or the cast throws here. The host type is fixed at construction, so
	 * mIsFromCaptureFragment never changes afterwards.
	 */
	public Capture166xView(Capture captureFragment, BroadcastReceiverFragment fragment, IFlukeFragmentActivity callback, List<DeviceInfo> deviceInfos) {
		super(captureFragment, fragment, callback, deviceInfos);

		mDeviceInfo = (Fluke166xDevice) deviceInfos.get(0);
		mFragment = fragment;
		mCaptureUI = captureFragment;
		mDeviceName = mDeviceInfo.getDeviceName();

		if (mFragment instanceof CaptureFragment) {
			mIsFromCaptureFragment = true;
		}
	}

	@Override
	public View createLayout() {

		try {
			// Without an activity there is no layout inflater, so nothing is built and whatever
			// layout already exists, possibly null, is handed back.
			if (mFragment == null || mFragment.getActivity() == null) {
				return mLayout;
			}

			// Saving starts disabled in either host. updateReading or updateResultsRecords turns
			// it back on once there is something worth saving.
			if (mIsFromCaptureFragment) {
				mCaptureFragment.setCaptureButtonEnabled(false);
			} else if (mFragment instanceof TestModeLiveFragment) {
                ((TestModeLiveFragment) mFragment).getViewModel().setSaveButtonEnabled(false, 0L);
			}

			// Inflated with no parent, so the caller has to attach the returned view itself.
			mLayout = mFragment.getActivity().getLayoutInflater().inflate(R.layout.hudson_capture_main_layout, null);

			View titleLayout = mLayout.findViewById(R.id.title_layout);

			// The info button starts disabled with the grey icon. It becomes usable only when
			// updateStoredResultsAvailable reports stored-result status for the first time.
			mInfoButton = (ImageView) titleLayout.findViewById(R.id.logging_link);
			mInfoButton.setVisibility(View.VISIBLE);
			mInfoButton.setEnabled(false);
			mInfoButton.setBackgroundResource(R.drawable.equipment_info_icon_disabled);
			mInfoButton.setOnClickListener(new Fluke166xInfoListener());

			// Updates the title bar and stuff. 
			populateTitleBar(titleLayout);

			mLiveUpdateLayout = mLayout.findViewById(R.id.live_update_layout);
			mTestResultStatus = (TextView) mLayout.findViewById(R.id.test_result_status);
			mSavedText = (TextView) mLayout.findViewById(R.id.saved_tag);
			mAutoTestResultLayout = mLayout.findViewById(R.id.auto_test_result_layout);
			mRCDTimeAutoTestResultLayout = mLayout.findViewById(R.id.rcd_time_auto_test_result_layout);

			// Default values
			mLiveUpdateLayout.setVisibility(View.VISIBLE);
			mAutoTestResultLayout.setVisibility(View.GONE);
			mRCDTimeAutoTestResultLayout.setVisibility(View.GONE);

			// instrument configuration
			mConfigurationLayout = mLayout.findViewById(R.id.top_left_section);
			mVoltageText = (TextView) mLayout.findViewById(R.id.test_name_text_view);

			mNCircleImageView = (ImageView) mLayout.findViewById(R.id.n_circle_image_view);
			mPECircleImageView = (ImageView) mLayout.findViewById(R.id.pe_circle_image_view);
			mLCircleImageView = (ImageView) mLayout.findViewById(R.id.l_circle_image_view);

			mTopSectionDivider = (ImageView) mLayout.findViewById(R.id.top_section_divider);

			mSocketStatusLayout = (LinearLayout) mLayout.findViewById(R.id.top_right_section);
			mNPELTextView = (TextView) mLayout.findViewById(R.id.l_n_text_view);
			mNPELTextLayout = (LinearLayout) mLayout.findViewById(R.id.n_pe_l_text_view_layout);
			mPretestTextView = (TextView) mLayout.findViewById(R.id.pretest_off_text_view);
			mVoltageConfigTextView = (TextView) mLayout.findViewById(R.id.voltage_value_text_view);

			mNPELSocketStatusItemsLayout = (LinearLayout) mLayout.findViewById(R.id.socket_status_items_layout);
			mTestProgressLayout = (LinearLayout) mLayout.findViewById(R.id.test_progress_layout);
			mZeroingLeadsView = (ImageView) mLayout.findViewById(R.id.zeroing_leads_view);
			mTestIndicatorIcon = (ImageView) mLayout.findViewById(R.id.test_indicator_view);
			mTestInProgressText = (TextView) mLayout.findViewById(R.id.test_in_progress_text);

			mDevicePrimaryValueLayout = (LinearLayout) mLayout.findViewById(R.id.device_primary_value);
			mDevicePrimaryValueIcon = (ImageView) mLayout.findViewById(R.id.primary_value_icon);
			mDevicePrimaryValueText = (TextView) mLayout.findViewById(R.id.primary_value);
			mDevicePrimaryUnitText = (TextView) mLayout.findViewById(R.id.primary_value_unit);

			mDeviceSecondaryValueLayout = (LinearLayout) mLayout.findViewById(R.id.device_secondary_value);
			mDeviceSecondaryValueIcon = (ImageView) mLayout.findViewById(R.id.secondary_value_icon);
			mDeviceSecondaryValueText = (TextView) mLayout.findViewById(R.id.secondary_value);
			mDeviceSecondaryUnitText = (TextView) mLayout.findViewById(R.id.secondary_value_unit);
			mHighVoltageImage = (ImageView) mLayout.findViewById(R.id.high_voltage_image_view);

			mLNSwappedImageView = (ImageView) mLayout.findViewById(R.id.swapped_arrow_large_image_view);
			mLPESwappedImageView = (ImageView) mLayout.findViewById(R.id.swapped_arrow_small_image_view);
			mSwappedTextView = (TextView) mLayout.findViewById(R.id.l_n_swapped_text_view);

			mPolarityImageView = (ImageView) mLayout.findViewById(R.id.ohm_plus_minus_view);
			mCurrentValueView = (TextView) mLayout.findViewById(R.id.m_amp_view);
			mZmaxTextView = (TextView) mLayout.findViewById(R.id.z_max_on_off_view);
			mOhmView = (TextView) mLayout.findViewById(R.id.m_ohm_view);
			mDegreeTextView = (TextView) mLayout.findViewById(R.id.degree_layout);
			mXMultiplierTextView = (TextView) mLayout.findViewById(R.id.x_multiplier_view);
			mWaveSignalView = (ImageView) mLayout.findViewById(R.id.wave_signal_view);
			mULTextView = (TextView) mLayout.findViewById(R.id.ul_voltage_view);

			mLoading = (ProgressBar) mLayout.findViewById(R.id.loading);

			mViewMoreDivider = (ImageView) mLayout.findViewById(R.id.view_more_layout_divider);
			mViewMoreTextView = (TextView) mLayout.findViewById(R.id.view_more_text_layout);

			mContinuityTestIcon = (ImageView) mLayout.findViewById(R.id.continuity_test_unit_icon);
			mRCDTestIcon = (ImageView) mLayout.findViewById(R.id.rcd_test_icon);

			mVoltageDropOptionLayout = (LinearLayoutCompat) mLayout.findViewById(R.id.voltage_drop_option_layout);
			mVoltageDropLayout = (LinearLayout) mLayout.findViewById(R.id.voltage_drop_layout);
			mDropValueView = (AppCompatTextView) mLayout.findViewById(R.id.drop_value);
			mDropValuePercentage = (AppCompatTextView) mLayout.findViewById(R.id.drop_value_percentage);

			AppCompatTextView nominalVoltageTextView = (AppCompatTextView) mLayout.findViewById(R.id.nominal_voltage_text_view);
			// The nominal voltage label always shows 230; it does not follow the device
			// configuration.
			nominalVoltageTextView.setText(mFragment.getString(R.string.nominal_voltage, String.valueOf(230)));

			AppCompatTextView ratingTextView = (AppCompatTextView) mLayout.findViewById(R.id.rating_text_view);
			// Only the TestModeLiveFragment host receives the rating text view, through its view
			// model.
			if (!mIsFromCaptureFragment) {
				final FragmentTestModeLiveViewModel viewModel = ((TestModeLiveFragment) mFragment).getViewModel();
                viewModel.ratingTextView(ratingTextView);
			}

			mRatingNominalVoltageLayout = (LinearLayoutCompat) mLayout.findViewById(R.id.rating_nominal_voltage_layout);

			mVoltageDropToggle = (SwitchCompat) mLayout.findViewById(R.id.voltage_drop_toggle);
			// Casts the host to TestModeLiveFragment without checking. The option layout holding
			// this toggle is made visible only outside the capture host, in updateReading, and the
			// toggle is driven programmatically only through updateVoltageDropToggle.
			mVoltageDropToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
				final FragmentTestModeLiveViewModel viewModel = ((TestModeLiveFragment) mFragment).getViewModel();
				viewModel.isVoltageDropEnabled(isChecked);
				// Starts as not complete, so switching the toggle off always disables the voltage
				// drop and hides its layouts.
				boolean isSetupNotComplete = true;

                if (isChecked) {
                   viewModel.updateIsShowEnterFuseInfo(true);

                   // The view model returns true while the fuse setup is still incomplete. For
                   // example, switching on with no rating entered leaves this true, so the drop
                   // stays disabled and the else branch hides everything.
                   isSetupNotComplete = viewModel.showOrHideEnterFuseInfo(isChecked);
                }

                mIsVoltageDropEnabled = !isSetupNotComplete;

                if (!isSetupNotComplete) {
                    mRatingNominalVoltageLayout.setVisibility(View.VISIBLE);

                    // Drop values are computed only when a result value row is on screen;
                    // otherwise only the rating layout appears until a loop result arrives.
                    if (mDevicePrimaryValueLayout.getVisibility() == View.VISIBLE) {
                        mVoltageDropLayout.setVisibility(View.VISIBLE);
                        updatedCircuitRating(((TestModeLiveFragment) mFragment).getViewModel().getCircuitRating());
                    }
                } else {
                    // Passing a null rating resets both drop fields to "--" before they are
                    // hidden.
                    updateVoltageDropValues(null);
					mVoltageDropLayout.setVisibility(View.GONE);
                    mRatingNominalVoltageLayout.setVisibility(View.GONE);
                }
			});
			

			mViewMoreTextView.setOnClickListener(v -> {
                // Does nothing before any transient result exists or while share-live is open in
                // the capture host, so the remote view is not disturbed.
                if (mFragment == null || mLatestTransientResult == null || (mIsFromCaptureFragment && mCaptureFragment.shareLiveSessionIsOpen())) {
                    return;
                }

                Intent intent = new Intent(mFragment.getActivity(), Fluke166xViewMoreActivity.class);
                intent.putExtra("test_function", mTestFunction.getValue());

                // Sends only the first record of the first group, along with the mode value and
                // the current test title, to the View More screen.
                intent.putExtra("result_record", mLatestTransientResult.get(0).get(0));
                intent.putExtra("test_name", mVoltageText.getText());

                mFragment.startActivity(intent);
            });

			// The numbers are sub-test positions given to the detail screen. For the standard auto
			// test they are 1 for loop, 3 for RCD current, 2 for RCD time and 4 to 6 for the
			// insulation pairs.
			mLayout.findViewById(R.id.no_trip_loop_test_item).setOnClickListener(new Fluke166xAutoTestDetailListener(1));

			mLayout.findViewById(R.id.rcd_tripping_current_test_item).setOnClickListener(new Fluke166xAutoTestDetailListener(3));
			mLayout.findViewById(R.id.rcd_tripping_time_test_item).setOnClickListener(new Fluke166xAutoTestDetailListener(2));

			mLayout.findViewById(R.id.insulation_l_n_test_item).setOnClickListener(new Fluke166xAutoTestDetailListener(4));
			mLayout.findViewById(R.id.insulation_l_pe_test_item).setOnClickListener(new Fluke166xAutoTestDetailListener(5));
			mLayout.findViewById(R.id.insulation_n_pe_test_item).setOnClickListener(new Fluke166xAutoTestDetailListener(6));

			// Shares number 2 with the tripping time item. Only one of the two rows is visible,
			// depending on mIsAutoModeInAutoTest.
			mLayout.findViewById(R.id.rcd_time_test_auto_item).setOnClickListener(new Fluke166xAutoTestDetailListener(2));

			// The RCD time auto rows are numbered 1 to 6 in the order half 0°, half 180°, one 0°,
			// one 180°, five 0°, five 180°.
			mLayout.findViewById(R.id.half_x_0_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(1));
			mLayout.findViewById(R.id.half_x_180_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(2));
			mLayout.findViewById(R.id.one_x_0_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(3));
			mLayout.findViewById(R.id.one_x_180_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(4));
			mLayout.findViewById(R.id.five_x_0_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(5));
			mLayout.findViewById(R.id.five_x_180_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(6));

			// error status
			mErrorRow1 = (LinearLayout) mLayout.findViewById(R.id.error1_row);
			mErrorRow2 = (LinearLayout) mLayout.findViewById(R.id.error2_row);
			mErrorDivider1 = (ImageView) mLayout.findViewById(R.id.top_line_one_divider);
			mErrorDivider2 = (ImageView) mLayout.findViewById(R.id.top_line_two_divider);
			mError1MainText = (TextView) mLayout.findViewById(R.id.error1_main_text);
			mError1SubText = (TextView) mLayout.findViewById(R.id.error1_sub_text);
			mError2MainText = (TextView) mLayout.findViewById(R.id.error2_main_text);
			mError2SubText = (TextView) mLayout.findViewById(R.id.error2_sub_text);

			// Created after every view field is bound, so any call the presenter makes into this
			// view finds its views ready.
			mPresenter = new Capture166xPresenter(this, mDeviceInfo);

			if (mIsFromCaptureFragment) {
				mCaptureFragment.set166xConnectionState(true);
			}

			return mLayout;
		} catch (Exception e) {
			FirebaseCrashlyticsUtil.recordException(e);
			Log.e(TAG, "Error creating 166x layout", e);
			return null;
		}
	}

	@Override
	public void close(boolean sendDisconnect) {

		try {
			if (mIsFromCaptureFragment) {
				mCaptureFragment.set166xConnectionState(false);
			} else if (mFragment instanceof TestModeLiveFragment) {
                ((TestModeLiveFragment) mFragment).getViewModel().onClose1664xView();
			}

			mDeviceInfo.disconnectDevice(sendDisconnect);
			if (mPresenter != null) {
				mPresenter.cleanup();
			}
		} catch (RemoteException e) {
			FirebaseCrashlyticsUtil.recordException(e);
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		mPresenter.cleanup();
	}

	@Override
	public void refresh() {
		Log.d(TAG, "Refreshing view.");
		super.refresh();

		if (mJustCreated || mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION || mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC) {
			mJustCreated = false;
		} else {
			mPresenter.refresh();
		}
	}

	@Override
	public View getCloseButton(View layout) {

		return layout.findViewById(R.id.close);
	}

	@Override
	protected void populateTitleBar(View layout) {

		super.populateTitleBar(layout);

		mDeviceName = mDeviceInfo.getDeviceName();
	}

	@Override
	protected void showNoDataStates(View layout) {

		int connectedState = 0;

		try {

			connectedState = mDeviceInfo.getConnectionState();
		} catch (RemoteException e) {
			Log.e(TAG, "failed to get connection state for " + mDeviceInfo.getDeviceAddress(), e);
		}

		Log.d(TAG, "Connected state: " + connectedState);

		if (mLoading != null) {

			// Any state other than SERVICES_DISCOVERED shows the spinner and hides the readings. A
			// failed state query leaves 0, which counts as disconnected.
			if (connectedState != BTDeviceInfo.SERVICES_DISCOVERED) {

				Log.d(TAG, "Disconnected showing spinner.");

				mLoading.setVisibility(View.VISIBLE);

				mVoltageConfigTextView.setVisibility(View.GONE);
				mDevicePrimaryValueLayout.setVisibility(View.GONE);
				mDeviceSecondaryValueLayout.setVisibility(View.GONE);
				mTestProgressLayout.setVisibility(View.GONE);
				mSocketStatusLayout.setVisibility(View.GONE);
				mConfigurationLayout.setVisibility(View.GONE);
				mVoltageDropLayout.setVisibility(View.GONE);
			} else {
				Log.d(TAG, "Connected hiding spinner.");

				mLoading.setVisibility(View.GONE);
			}
		} else {

			close(true);
		}
	}

	@Override
	public void showNoData(View layout) {

		showNoDataStates(layout);
	}

	@Override
	public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication app) throws Exception {
		List<Pair<String, CompactMeasurementHeader>> result = new ArrayList<>();

		// We need to get the latest result and fill in all the details from the result and send it up.

		String mac = null;
		String name = null;
		String serial = null;

		if (mDeviceInfo != null) {
			mac = mDeviceInfo.getDeviceAddress();
			name = mDeviceInfo.getDeviceName();
			serial = mDeviceInfo.getSerialNumber();
		}

		CompactMeasurementHeader mh = null;

		// In insulation mode under the live fragment, the group chosen in the view model is first
		// written into the held result or configuration, so the header carries that group rather
		// than the device's own.
		if (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION && mFragment instanceof TestModeLiveFragment) {
            updateModeGroup(((TestModeLiveFragment) mFragment).getViewModel().getInsulationModeGroup().get());
		}

		// Source priority: held transient result, then a result saved in device memory, then the
		// live reading in VAC or phase rotation. With none, an empty list is returned. The live
		// branch is skipped until a reading has arrived.
		if (mIsTransientResultAvailable && mLatestTransientResult != null) {
			// The header unit comes from the first reading of the first record of the first group;
			// an empty group or reading list would throw here.
			FlukeMFTResultsRecord lastReading = mLatestTransientResult.get(0).get(0);
			FlukeDevice.BLE_READING_UNIT unit = lastReading.getReadings().get(0).mUnit;
			// The boolean marks whether the detail came from device memory: false for a transient
			// result, true in the saved branch below.
			HudsonMeasurementDetail md = new HudsonMeasurementDetail(mLatestTransientResult.get(0), false, mTestFunction.getValue());
			mh = new CompactMeasurementHeader(app, md, mac, unit, false);
		} else if (mIsSavedInDeviceMemory && mSavedResult != null) {
			FlukeMFTResultsRecord lastReading = mSavedResult.get(0).get(0);
			FlukeDevice.BLE_READING_UNIT unit = lastReading.getReadings().get(0).mUnit;
			HudsonMeasurementDetail md = new HudsonMeasurementDetail(mSavedResult.get(0), true, mTestFunction.getValue());
			mh = new CompactMeasurementHeader(app, md, mac, unit, false);
			// Lowered once it is used, so a later call does not upload the same saved result again
			// unless another save is reported.
			mIsSavedInDeviceMemory = false;
		} else if (mLiveReading != null && (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION || mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC)) {
			FlukeDevice.BLE_READING_UNIT unit = mLiveReading.mUnit;
			// The live path builds its detail from the reading, the mode and the latest
			// configuration, which may still be null if no configuration has arrived yet.
			HudsonMeasurementDetail md = new HudsonMeasurementDetail(mLiveReading, mTestFunction, mLatestTestConfiguration);
			mh = new CompactMeasurementHeader(app, md, mac, unit, false);
		}

		if (mh != null) {
			mh.modelName = name;
			mh.toolSerialNum = serial;
			result.add(new Pair<>(mac, mh));
		}

		return result;
	}

	@Override
	public void updateTestConfiguration(FlukeMFTTestConfiguration config) {
		if (mFragment == null || mFragment.getActivity() == null) {
			return;
		}

		if (mIsFromCaptureFragment) {
			mCaptureFragment.setShareLiveButtonVisibility();
			if(mCaptureFragment.shareLiveSessionIsOpen()){
				//get DeviceName
				Log.e(TAG,"Fluke166x - DeviceName : "+ mDeviceName);
				// indexOf returns -1 when the name is not among the connected names, and that
				// index is passed to the socket helper unchanged.
				int deviceIndex = mCaptureFragment.getShareLiveConnectedDeviceNames().indexOf(mDeviceName);

				mCaptureFragment.getShareLiveSocketsHelper().sendFluke166xData(deviceIndex, config.toByteArray(), TYPE_CONFIGURATION);
			}
		}

		boolean isDifferentModeGroup = false;

		// Mode group changed from last update
		if (mLatestTestConfiguration != null &&
			mLatestTestConfiguration.getTestModeSetup().getGroup1() != config.getTestModeSetup().getGroup1()) {

			isDifferentModeGroup = true;
		}

		mLatestTestConfiguration = config;

		// Has to run before the mode checks below, because this call updates mTestFunction from
		// config.
		setConfigurationView(config);

		// If the mode has changed or the insulation mode group has changed.
		if (mPreviousTestMode != mTestFunction.getValue() || isDifferentModeGroup) {
			// Only the live fragment host tracks mode and group. The toggle is forced off, which
			// fires its listener if it was on, and the drop values are cleared, so a drop figure
			// from the previous mode is never shown.
			if (mFragment instanceof TestModeLiveFragment) {
                ((TestModeLiveFragment) mFragment).getViewModel().setTestFuntion(mTestFunction);

                ((TestModeLiveFragment) mFragment).getViewModel().setInsulationModeGroup(findTestModeGroup());

				mVoltageDropToggle.setChecked(false);

	            updateVoltageDropValues(null);
	            mVoltageDropLayout.setVisibility(View.GONE);
                mRatingNominalVoltageLayout.setVisibility(View.GONE);
			}
		}

		// A new mode drops every held result, live reading and saved result, so a later header
		// cannot mix data from two modes. Because mPreviousTestMode starts at 0, the first
		// configuration also takes this branch unless its mode value is 0.
		if (mPreviousTestMode != mTestFunction.getValue()) {

			mLatestTransientResult = null;
			mLiveReading = null;
			mSavedResult = null;

			mPreviousTestMode = mTestFunction.getValue();

			mIsSavedInDeviceMemory = false;
		}

		// Phase rotation shows its rotation icon in place of the L/N/PE labels. Other modes keep
		// the primary icon only while a transient result is displayed.
		if (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION) {
			mNPELTextLayout.setVisibility(View.INVISIBLE);
			mDevicePrimaryValueIcon.setVisibility(View.VISIBLE);
			mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_rotation);
		} else {
			mNPELTextLayout.setVisibility(View.VISIBLE);

			if (!mIsTransientResultAvailable) {
				mDevicePrimaryValueIcon.setVisibility(View.GONE);
			}
		}

		// A UL setting of 0 shows 25 V; any other value shows 50 V.
		if (config.getGlobalSetup().getULVoltageSetting() == 0) {
			mULTextView.setText(Html.fromHtml("U<sub><small>L</small></sub>  = 25 V"));
		} else {
			mULTextView.setText(Html.fromHtml("U<sub><small>L</small></sub>  = 50 V"));
		}

		mNPELTextView.setVisibility(View.GONE); // Hide - if visible show pertinent modes below.
		// The group label is shown only for modes outside this list. Group1 values -1, 0, 1 and 2
		// select L-L, L-N, L-PE and N-PE; any other value shows the label with its previous text.
		if (mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_RAMP &&
			mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME &&
			mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION &&
			mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_EARTH_RESISTANCE &&
			mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_MFT_AUTO_TEST &&
			mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO) {

			mNPELTextView.setVisibility(View.VISIBLE);

			switch (config.getTestModeSetup().getGroup1()) {
				case -1:
					mNPELTextView.setText(mFragment.getString(R.string.l_l));
					break;
				case 0:
					mNPELTextView.setText(mFragment.getString(R.string.l_n));
					break;
				case 1:
					mNPELTextView.setText(mFragment.getString(R.string.l_pe));
					break;
				case 2:
					mNPELTextView.setText(mFragment.getString(R.string.n_pe));
					break;
			}
		}

		if (mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION) { // Hide for all except pertinent modes
			mPretestTextView.setVisibility(View.GONE);
			mVoltageConfigTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public void updateReading(FlukeMFTReading reading) {
		if (mFragment == null || mFragment.getActivity() == null) {
			return;
		}

		if (mIsFromCaptureFragment && mCaptureFragment.shareLiveSessionIsOpen()) {
			int deviceIndex = mCaptureFragment.getShareLiveConnectedDeviceNames().indexOf(mDeviceName);

			mCaptureFragment.getShareLiveSocketsHelper().sendFluke166xData(deviceIndex, reading.toByteArray(), TYPE_READING);
		}

		mLoading.setVisibility(View.GONE);

		// Loop modes in the live fragment host swap the socket status section for the voltage drop
		// option; every other combination shows socket status and hides the option.
		if (!mIsFromCaptureFragment && (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_TRIP || mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_NO_TRIP)) {
			mVoltageDropOptionLayout.setVisibility(View.VISIBLE);
			setSocketStatusSectionVisibility(false);
		} else {
			mVoltageDropOptionLayout.setVisibility(View.GONE);
			setSocketStatusSectionVisibility(true);
		}

		// live reading
		if (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION || mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC) {
			// Live modes can be saved at once. The live host also hides the pass badge and saved
			// tag, and passes the reading's timestamp to the view model along with the enabled
			// save button.
			if (mIsFromCaptureFragment) {
				mCaptureFragment.setCaptureButtonEnabled(true);
			} else if (mFragment instanceof TestModeLiveFragment) {
                mTestResultStatus.setVisibility(View.INVISIBLE);
				mSavedText.setVisibility(View.INVISIBLE);
				((TestModeLiveFragment) mFragment).getViewModel().setSaveButtonEnabled(true, reading.mTimestamp);
			}

			mLiveReading = reading;

			// A reading whose text equals the missing-phase label is shown as "---" instead of
			// that label.
			if (reading.valueToString().equals(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_MISSING_PHASE.getLabel())) {
				mDevicePrimaryValueText.setText("---");
			} else{
				mDevicePrimaryValueText.setText(reading.valueToString());
			}

			mDevicePrimaryUnitText.setText(reading.unitToString());

			// Only VAC has a secondary value, the frequency in Hz. Phase rotation hides the
			// primary unit, since its value is a sequence rather than a quantity.
			if (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC) {
				mDeviceSecondaryValueText.setText(reading.getSecondaryReading().valueToString());
				mDeviceSecondaryUnitText.setText("Hz");
				mDevicePrimaryUnitText.setVisibility(View.VISIBLE);
			} else {
				mDevicePrimaryUnitText.setVisibility(View.INVISIBLE);
			}
		} else if (!mIsTransientResultAvailable && mIsFromCaptureFragment) {
			mCaptureFragment.setCaptureButtonEnabled(false);
		} else if (mFragment instanceof TestModeLiveFragment) {
			FragmentTestModeLiveViewModel viewModel = ((TestModeLiveFragment) mFragment).getViewModel();

			// With no transient result the live host resets the manual pass state and the badge
			// and disables saving. With a result, the badge is only painted when the user has set
			// a pass state other than unknown.
			if (!mIsTransientResultAvailable) {
                viewModel.resetTestResultStatus();
				mTestResultStatus.setVisibility(View.INVISIBLE);
				mSavedText.setVisibility(View.INVISIBLE);
				viewModel.setSaveButtonEnabled(false, reading.mTimestamp);
			} else {
				TestResultStatus passState = viewModel.getManualPassState();
				if (passState != null && passState != TestResultStatus.$UNKNOWN) {
					GradientDrawable testResultStateBG = (GradientDrawable) mTestResultStatus.getBackground();
					// Starts from the grey colour, so a state that matches none of the cases below
					// still gets a neutral badge.
					testResultStateBG.setColor(ContextCompat.getColor(mFragment.getActivity(), R.color.color_4D4D4D));

					if (passState == TestResultStatus.PASS) {
						testResultStateBG.setColor(ContextCompat.getColor(mFragment.getActivity(), R.color.color_68BC35));
					} else if (passState == TestResultStatus.INVESTIGATE) {
						testResultStateBG.setColor(ContextCompat.getColor(mFragment.getActivity(), R.color.color_FF8000));
					} else if (passState == TestResultStatus.FAIL) {
						testResultStateBG.setColor(ContextCompat.getColor(mFragment.getActivity(), R.color.color_E35154));
					}

					mTestResultStatus.setText(passState.name());
					mTestResultStatus.setVisibility(View.VISIBLE);
					mSavedText.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void updateStatus(FlukeMFTStatus status) {
		if (mFragment == null || mFragment.getActivity() == null) {
			return;
		}

		if (mIsFromCaptureFragment && mCaptureFragment.shareLiveSessionIsOpen()) {
			int deviceIndex = mCaptureFragment.getShareLiveConnectedDeviceNames().indexOf(mDeviceName);

			mCaptureFragment.getShareLiveSocketsHelper().sendFluke166xData(deviceIndex, status.toByteArray(), TYPE_STATUS);
		}

		if (mNPELSocketStatusItemsLayout != null) {
			mNPELSocketStatusItemsLayout.setVisibility(View.VISIBLE);
		}

		// N
		if (mNCircleImageView != null) {
			// The open-lead check runs after the connected check, so an open lead always shows the
			// crossed icon whatever the connection bit says. The same order applies to PE and L
			// below.
			if (status.getSocketStatus().isConnectLeadN()) {
				mNCircleImageView.setImageResource(R.drawable.hudson_circle_filled);
			} else {
				mNCircleImageView.setImageResource(R.drawable.hudson_circle_unfilled);
			}

			if (status.getSocketStatus().isLeadOpenN()) {
				mNCircleImageView.setImageResource(R.drawable.hudson_xcirclefilled);
			}
		}

		// PE
		if (mPECircleImageView != null) {
			if (status.getSocketStatus().isConnectLeadPE()) {
				mPECircleImageView.setImageResource(R.drawable.hudson_circle_filled);
			} else {
				mPECircleImageView.setImageResource(R.drawable.hudson_circle_unfilled);
			}

			if (status.getSocketStatus().isLeadOpenPE()) {
				mPECircleImageView.setImageResource(R.drawable.hudson_xcirclefilled);
			}
		}

		// L
		if (mLCircleImageView != null) {
			if (status.getSocketStatus().isConnectLeadL()) {
				mLCircleImageView.setImageResource(R.drawable.hudson_circle_filled);
			} else {
				mLCircleImageView.setImageResource(R.drawable.hudson_circle_unfilled);
			}

			if (status.getSocketStatus().isLeadOpenL()) {
				mLCircleImageView.setImageResource(R.drawable.hudson_xcirclefilled);
			}
		}

		if (status.getTestStatus().isInProgress() && mTestProgressLayout != null) {
			mTestProgressLayout.setVisibility(View.VISIBLE);
			mTestIndicatorIcon.setVisibility(View.VISIBLE);
			mTestInProgressText.setText(mFragment.getString(R.string.test_in_progress));
		} else if (mTestProgressLayout != null) {
			mTestProgressLayout.setVisibility(View.GONE);
		}

		// Because && binds tighter than ||, this reads as (done and not VAC and not phase
		// rotation) or (live host and loop mode). For example, a finished insulation test hides
		// socket status, and a loop mode in the live host always hides it, finished or not.
		if (status.getTestStatus().isDone()
				&& mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC
				&& mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION
				|| (!mIsFromCaptureFragment && (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_TRIP || mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_NO_TRIP))) {

			setSocketStatusSectionVisibility(false);
		} else {
			setSocketStatusSectionVisibility(true);
		}

		// Zeroing reuses the progress layout without the indicator icon and overrides the
		// in-progress text set just above.
		if (status.getTestStatus().isZeroingInProgress()) {
			mTestProgressLayout.setVisibility(View.VISIBLE);
			mTestIndicatorIcon.setVisibility(View.GONE);
			mTestInProgressText.setText(mFragment.getString(R.string.zeroing_test_leads));
		}

		if (status.getAlertsStatus().isHighVoltage()) {
			mHighVoltageImage.setVisibility(View.VISIBLE);
		} else {
			mHighVoltageImage.setVisibility(View.GONE);
		}

		if (status.getAlertsStatus().isLeadsHaveZeroed()) {
			mZeroingLeadsView.setVisibility(View.VISIBLE);
		} else {
			mZeroingLeadsView.setVisibility(View.GONE);
		}

		// An L-N swap adds an error only when the global swap mode setting is 1; an L-PE swap
		// always adds one. The L-N check comes first, so it wins when both are set.
		if (status.getSocketStatus().isLNSwapped()) {
			mLNSwappedImageView.setVisibility(View.VISIBLE);
			mSwappedTextView.setVisibility(View.VISIBLE);
			mSwappedTextView.setText(mFragment.getString(R.string.l_n_swapped));

			if (mLatestTestConfiguration.getGlobalSetup().getLNSwapModeSetting() == 1) {
				mErrorRow1.setVisibility(View.VISIBLE);
				mErrorDivider1.setVisibility(View.VISIBLE);
				mError1SubText.setVisibility(View.VISIBLE);
				mError1SubText.setText(mFragment.getString(R.string.l_n_swapped));
				mError1MainText.setText(mFragment.getString(R.string.cannot_run_the_test));
			}
		} else if (status.getSocketStatus().isLPESwapped()) {
			mLPESwappedImageView.setVisibility(View.VISIBLE);
			mSwappedTextView.setVisibility(View.VISIBLE);
			mSwappedTextView.setText(mFragment.getString(R.string.l_pe_swapped));

			mErrorRow1.setVisibility(View.VISIBLE);
			mErrorDivider1.setVisibility(View.VISIBLE);
			mError1SubText.setVisibility(View.VISIBLE);
			mError1SubText.setText(mFragment.getString(R.string.l_pe_swapped));
			mError1MainText.setText(mFragment.getString(R.string.cannot_run_the_test));
		} else {
			mLPESwappedImageView.setVisibility(View.GONE);
			mLNSwappedImageView.setVisibility(View.GONE);
			mSwappedTextView.setVisibility(View.GONE);

			// With no swap, error row 1 stays visible while a transient result is displayed,
			// because that row may hold the result's own error.
			if (!mIsTransientResultAvailable) {
				mErrorRow1.setVisibility(View.GONE);
				mErrorDivider1.setVisibility(View.GONE);
			}
		}

		// Each remaining alert rewrites error row 1, so with several alerts set the last one wins,
		// and a device error status further down overrides them all.
		if (status.getAlertsStatus().isOverTemperature()) {
			mErrorRow1.setVisibility(View.VISIBLE);
			mErrorDivider1.setVisibility(View.VISIBLE);
			mError1SubText.setVisibility(View.VISIBLE);
			mError1SubText.setText(mFragment.getString(R.string.refer_manual_for_more_info));
			mError1MainText.setText(mFragment.getString(R.string.error2_over_temp));
		}

		if (status.getAlertsStatus().isTouchPadPotential()) {
			mErrorRow1.setVisibility(View.VISIBLE);
			mErrorDivider1.setVisibility(View.VISIBLE);
			mError1SubText.setVisibility(View.VISIBLE);
			mError1SubText.setText(mFragment.getString(R.string.touch_pad_potential));
			mError1MainText.setText(mFragment.getString(R.string.cannot_run_the_test));
		}

		if (status.getAlertsStatus().isInsulationSafetyPretestFailed()) {
			mErrorRow1.setVisibility(View.VISIBLE);
			mErrorDivider1.setVisibility(View.VISIBLE);
			mError1SubText.setVisibility(View.GONE);
			mError1MainText.setText(mFragment.getString(R.string.pretest_failed));
		}

		// Just show the first error.
		if (status.getErrorStatus().getErrorStatus() != FlukeMFTErrorStatus.MFTErrorStatus.NONE) {
			mErrorRow1.setVisibility(View.VISIBLE);
			mErrorDivider1.setVisibility(View.VISIBLE);
			mError1SubText.setText(mFragment.getString(R.string.refer_manual_for_more_info));

			switch (status.getErrorStatus().getErrorStatus()) {
				case NONE:
					break;
				case SELF_TEST_FAILED:
					mError1MainText.setText(mFragment.getString(R.string.error1_self_test_failed));
					break;
				case OVER_TEMPERATURE:
					mError1MainText.setText(mFragment.getString(R.string.error2_over_temp));
					break;
				case FAULT_VOLTAGE:
					mError1MainText.setText(mFragment.getString(R.string.error4_fault_voltage));
					break;
				case EXCESSIVE_NOISE:
					mError1MainText.setText(mFragment.getString(R.string.error5_excessive_noise));
					break;
				case EXCESSIVE_PROBE_RESISTANCE:
					mError1MainText.setText(mFragment.getString(R.string.error6_probe_resistance));
					break;
				case DATA_MEMORY_ERROR:
					mError1MainText.setText(mFragment.getString(R.string.error9_data_memory));
					break;
			}
		}
	}

	@Override
	public void updateResultsAvailabilityStatus(FlukeMFTResultAvailabilityStatus availabilityStatus) {
		mIsTransientResultAvailable = availabilityStatus.isTransientResultAvailable();

		if (mFragment == null || mFragment.getActivity() == null) {
			return;
		}

		if (mIsFromCaptureFragment && mCaptureFragment.shareLiveSessionIsOpen()) {
			int deviceIndex = mCaptureFragment.getShareLiveConnectedDeviceNames().indexOf(mDeviceName);

			mCaptureFragment.getShareLiveSocketsHelper().sendFluke166xData(deviceIndex, availabilityStatus.toByteArray(), TYPE_RESULT_AVAILABILITY_STATUS);
		}
	}

	@Override
	public void updateResultsRecords(FlukeMFTResultsRecordsData resultsRecordsData) {
		if (mFragment == null || mFragment.getActivity() == null) {
			return;
		}
		Log.d(TAG, "Got Transient Results");

		// Applies in the capture host without share-live when a save was already reported or the
		// mode is VAC or phase rotation. An upload fires when no saved time exists or the first
		// record's timestamp differs from it; for example, a stored time of 1000 and a record time
		// of 1000 skip a second upload.
		if ( (mIsSavedInDeviceMemory || mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION || mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC) &&
				mIsFromCaptureFragment && !mCaptureFragment.shareLiveSessionIsOpen() ) {

			mIsSavedInDeviceMemory = true;
			mSavedResult = resultsRecordsData;

			// Casts the host activity to FragmentSwitcherActivity, which holds the last uploaded
			// timestamp across calls.
			long lastSavedTime = ((FragmentSwitcherActivity) mFragment.getActivity()).getSavedTime();
			long timeStamp = mSavedResult.get(0).get(0).getTimeStamp(); // 1st group, 1st reading get timeStamp

            if (lastSavedTime == 0 || timeStamp != lastSavedTime) {
                ((FragmentSwitcherActivity) mFragment.getActivity()).setSavedTime(timeStamp);
                mCaptureUI.uploadMeasurement();
            }
		}

		if (mIsTransientResultAvailable) {
			if (mIsFromCaptureFragment) {
				mCaptureFragment.setCaptureButtonEnabled(true);
			} else if (mFragment instanceof TestModeLiveFragment) {
				((TestModeLiveFragment) mFragment).getViewModel().setSaveButtonEnabled(true, resultsRecordsData.get(0).get(0).getTimeStamp());
			}

			if (mIsFromCaptureFragment && mCaptureFragment.shareLiveSessionIsOpen() ) {
				int deviceIndex = mCaptureFragment.getShareLiveConnectedDeviceNames().indexOf(mDeviceName);

				mCaptureFragment.getShareLiveSocketsHelper().sendFluke166xData(deviceIndex, resultsRecordsData.toByteArray(), TYPE_RESULT);
			}

			mLatestTransientResult = resultsRecordsData;

			// The two auto-test modes replace the live pane with their result list and clear both
			// error rows. Other modes put a record error into the next free error row before
			// showing the values.
			if (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO) {
				setErrorStatusLayoutsVisibility(false, 0);
				updateRCDTimeAutoTestResultView();
			} else if (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_MFT_AUTO_TEST) {
				setErrorStatusLayoutsVisibility(false, 0);
				updateAutoTestResultView();
			} else {
				if (mLatestTransientResult.get(0).get(0).getErrorStatus().getErrorStatus() != FlukeMFTErrorStatus.MFTErrorStatus.NONE) {
					updateErrorStatusViews(mLatestTransientResult.get(0).get(0).getErrorStatus().getErrorStatus());
				}

				updateResultsView();
			}
		}
	}

	@Override
	public void updateStoredResultsAvailable(boolean storedResultsAvailable) {

		// ONLY ENABLE WHEN WE SEE IT.
		mInfoButton.setEnabled(true);

		mIsMemoryAvailable = storedResultsAvailable;

		if (mIsMemoryAvailable) {
			mInfoButton.setBackgroundResource(R.drawable.logging_download);
			Log.d(TAG, "Stored data is now available");
		} else {
			mInfoButton.setBackgroundResource(R.drawable.equipment_info_icon);
			Log.d(TAG, "Stored data is NOT available");
		}

		// A held transient result is now treated as saved on the device, so the next records take
		// the device-memory path in updateResultsRecords.
		if (mLatestTransientResult != null) {
			mIsSavedInDeviceMemory = true;
		}
	}

	/**
	 * Opens the device info screen with the download flag, the device and its name. It uses
	 * startActivityForResult so the host receives the result under the 166x info request code.
	 */
	private class Fluke166xInfoListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (mFragment == null || mDeviceInfo == null) {
				return;
			}

			Intent intent = new Intent(mFragment.getActivity(), Fluke166xInfoActivity.class);
			intent.putExtra("is_download_enabled", mIsMemoryAvailable);
			intent.putExtra("device_info", mDeviceInfo);
			intent.putExtra("device_name", mDeviceName);

			mFragment.startActivityForResult(intent, Constants.RequestCodes.FLUKE_166X_DEVICE_INFO_REQUEST_CODE);
		}
	};

	/**
	 * Opens the detail screen for one sub-test of the held result. It is ignored before any result
	 * exists or while share-live is open in the capture host.
	 */
	private class Fluke166xAutoTestDetailListener implements View.OnClickListener {
		int testNumber;

		private Fluke166xAutoTestDetailListener(int testNumber) {
			this.testNumber = testNumber;
		}

		@Override
		public void onClick(View v) {
			if (mFragment == null || mLatestTransientResult == null || (mIsFromCaptureFragment && mCaptureFragment.shareLiveSessionIsOpen())) {
				return;
			}

			if (mIsAutoModeInAutoTest) {
				Intent intent = new Intent(mFragment.getActivity(), Fluke166xRCDAutoTestDetailActivity.class);
				// In auto multiplier mode, numbers above 3 shift down by one for the RCD auto
				// detail screen; for example 4 becomes 3 and 6 becomes 5, while 1 to 3 pass
				// unchanged.
				if (testNumber > 3) {
					intent.putExtra("auto_test_number", testNumber - 1);
				} else {
					intent.putExtra("auto_test_number", testNumber);
				}
				intent.putExtra("transient_result", mLatestTransientResult);
				mFragment.startActivity(intent);
			} else {
				// The standard auto test detail screen also receives the test title, which the RCD
				// auto screen does not.
				Intent intent = new Intent(mFragment.getActivity(), Fluke166xAutoTestDetailActivity.class);
				intent.putExtra("auto_test_number", testNumber);

				intent.putExtra("transient_result", mLatestTransientResult);
				intent.putExtra("test_name", mVoltageText.getText());

				mFragment.startActivity(intent);
			}
		}
	}

	/**
	 * Shows or hides the divider and the socket status section together. The null checks let it
	 * run safely before the layout is bound.
	 */
	private void setSocketStatusSectionVisibility(boolean showSections) {
		if (showSections) {
			if (mTopSectionDivider != null) {
				mTopSectionDivider.setVisibility(View.VISIBLE);
			}

			if (mSocketStatusLayout != null) {
				mSocketStatusLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (mTopSectionDivider != null) {
				mTopSectionDivider.setVisibility(View.GONE);
			}

			if (mSocketStatusLayout != null) {
				mSocketStatusLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sets mTestFunction, builds a typed setup through the factory and dispatches to the matching
	 * setup method. Each cast relies on the factory returning the class that matches the mode. An
	 * unlisted mode throws InvalidParameterException out of updateTestConfiguration.
	 */
	private void setConfigurationView(FlukeMFTTestConfiguration config) {
		mTestFunction = config.getTestMode();

		TestModeFunction testModeFunction = TestModeFunctionFactory.newInstance(config.getTestMode(), config.getTestModeSetup());

		// With no transient result on screen, the view falls back to the live pane and hides View
		// More, the RCD icon and both auto result lists.
		if (!mIsTransientResultAvailable) {
			setViewMoreLayoutVisibility(false);
			mRCDTestIcon.setVisibility(View.GONE);
			mLiveUpdateLayout.setVisibility(View.VISIBLE);
			mAutoTestResultLayout.setVisibility(View.GONE);
			mRCDTimeAutoTestResultLayout.setVisibility(View.GONE);
		}

		switch (mTestFunction) {
		case BLE_READING_FUNC_INSULATION:
			mVoltageText.setText(mFragment.getString(R.string.insulation_test));
			insulationTestSetup((FunctionInsulation) testModeFunction);
			break;
		case BLE_READING_FUNC_CONTINUITY:
			mVoltageText.setText(mFragment.getString(R.string.continuity_test));
			continuityTestSetup((FunctionContinuity) testModeFunction);
			break;
		case BLE_READING_FUNC_LOOP_TRIP:
			mVoltageText.setText(mFragment.getString(R.string.high_current_loop_test));
			loopTripTestSetup((FunctionLoopTrip) testModeFunction);
			break;
		case BLE_READING_FUNC_LOOP_NO_TRIP:
			mVoltageText.setText(mFragment.getString(R.string.no_trip_loop_test));
			loopNoTripTestSetup((FunctionLoopNoTrip) testModeFunction);
			break;
		case BLE_READING_FUNC_RCD_RAMP:
			mVoltageText.setText(mFragment.getString(R.string.rcd_tripping_current_test));
			rcdCurrentTestSetup((FunctionRCDTrip) testModeFunction);
			break;
		case BLE_READING_FUNC_RCD_TIME:
			mVoltageText.setText(mFragment.getString(R.string.rcd_tripping_time_test));
			rcdTimeTestSetup((FunctionRCDTime) testModeFunction);
			break;
		case BLE_READING_FUNC_RCD_TIME_AUTO:
			mVoltageText.setText(mFragment.getString(R.string.rcd_tripping_time_test_auto));
			rcdTimeAutoTestSetup((FunctionRCDTimeAuto) testModeFunction);
			break;
		case BLE_READING_FUNC_VAC:
			mVoltageText.setText(mFragment.getString(R.string.voltage));
			voltageTestSetup((FunctionVolts) testModeFunction);
			break;
		case BLE_READING_FUNC_PHASE_ROTATION:
			mVoltageText.setText(mFragment.getString(R.string.phase_sequence_test));
			phaseRotationTestSetup((FunctionPhaseRotation) testModeFunction);
			break;
		case BLE_READING_FUNC_EARTH_RESISTANCE:
			mVoltageText.setText(mFragment.getString(R.string.earth_ground_test));
			earthGroundTestSetup((FunctionEarthResistance) testModeFunction);
			break;
		case BLE_READING_FUNC_MFT_AUTO_TEST:
			mVoltageText.setText(mFragment.getString(R.string.auto_test));
			autoTestSetup((FunctionAutoTest) testModeFunction);
			break;
		default:
			throw new InvalidParameterException("Unexpected test mode: " + mTestFunction);
		}
	}

	/**
	 * VAC always shows both value rows, voltage and frequency, with no icons or configuration
	 * badges, whether or not a result is held.
	 */
	private void voltageTestSetup(FunctionVolts functionVolts) {
		mPolarityImageView.setVisibility(View.GONE);
		mCurrentValueView.setVisibility(View.GONE);
		mZmaxTextView.setVisibility(View.GONE);
		mOhmView.setVisibility(View.GONE);
		mDegreeTextView.setVisibility(View.GONE);
		mXMultiplierTextView.setVisibility(View.GONE);
		mWaveSignalView.setVisibility(View.GONE);
		mULTextView.setVisibility(View.GONE);

		mDevicePrimaryValueLayout.setVisibility(View.VISIBLE);
		mDeviceSecondaryValueLayout.setVisibility(View.VISIBLE);

		mDeviceSecondaryValueIcon.setVisibility(View.GONE);
		mContinuityTestIcon.setVisibility(View.GONE);

		mIsLoopTestStarted = false;
	}

	private void insulationTestSetup(FunctionInsulation functionInsulation) {
		mPolarityImageView.setVisibility(View.GONE);
		mCurrentValueView.setVisibility(View.GONE);
		mZmaxTextView.setVisibility(View.GONE);
		mOhmView.setVisibility(View.GONE);
		mDegreeTextView.setVisibility(View.GONE);
		mXMultiplierTextView.setVisibility(View.GONE);
		mWaveSignalView.setVisibility(View.GONE);
		mULTextView.setVisibility(View.GONE);

		mIsLoopTestStarted = false;

		// The value rows stay visible while a transient result is on screen; otherwise they are
		// hidden until a result arrives.
		if (!mIsTransientResultAvailable) {
			mDevicePrimaryValueLayout.setVisibility(View.GONE);
			mDeviceSecondaryValueLayout.setVisibility(View.GONE);
			mContinuityTestIcon.setVisibility(View.GONE);
		}

		if (mPretestTextView != null) {
			mPretestTextView.setVisibility(View.VISIBLE);
			if (functionInsulation.getPretest() == PretestConfiguration.Pretest.On) {
				mPretestTextView.setText(mFragment.getString(R.string.pretest_on));
			} else {
				mPretestTextView.setText(mFragment.getString(R.string.pretest_off));
			}
		}

		if (mVoltageConfigTextView != null) {
			mVoltageConfigTextView.setVisibility(View.VISIBLE);
			// A test voltage outside these five cases leaves the previous label text in place.
			switch (functionInsulation.getTestVoltage()) {
				case FiftyVolts:
					mVoltageConfigTextView.setText("50 V");
					break;
				case OneHundredVolts:
					mVoltageConfigTextView.setText("100 V");
					break;
				case TwoHundredFiftyVolts:
					mVoltageConfigTextView.setText("250 V");
					break;
				case FiveHundredVolts:
					mVoltageConfigTextView.setText("500 V");
					break;
				case OneThousandVolts:
					mVoltageConfigTextView.setText("1000 V");
					break;
			}
		}
	}

	private void continuityTestSetup(FunctionContinuity functionContinuity) {
		mPolarityImageView.setVisibility(View.VISIBLE);
		mCurrentValueView.setVisibility(View.VISIBLE);
		mZmaxTextView.setVisibility(View.GONE);
		mOhmView.setVisibility(View.GONE);
		mDegreeTextView.setVisibility(View.GONE);
		mXMultiplierTextView.setVisibility(View.GONE);
		mWaveSignalView.setVisibility(View.GONE);
		mULTextView.setVisibility(View.GONE);

		mIsLoopTestStarted = false;

		if (!mIsTransientResultAvailable) {
			mDevicePrimaryValueLayout.setVisibility(View.GONE);
			mDeviceSecondaryValueLayout.setVisibility(View.GONE);
			mContinuityTestIcon.setVisibility(View.GONE);
		}

		// Polarity sets the same icon on the configuration badge and on the continuity result unit
		// icon, so both match the configured polarity.
		switch (functionContinuity.getCurrentPolarity()) {
			case Positive:
				mPolarityImageView.setImageResource(R.drawable.hudson_ohm_plus);
				mContinuityTestIcon.setImageResource(R.drawable.hudson_ohm_plus);
				break;
			case Negative:
				mPolarityImageView.setImageResource(R.drawable.hudson_ohm_minus);
				mContinuityTestIcon.setImageResource(R.drawable.hudson_ohm_minus);
				break;
			case Average:
				mPolarityImageView.setImageResource(R.drawable.hudson_ohm_plus_minus);
				mContinuityTestIcon.setImageResource(R.drawable.hudson_ohm_plus_minus);
				break;
		}

		switch (functionContinuity.getTestCurrent()) {
			case TenMilliamps:
				mCurrentValueView.setText("10 mA");
				break;
			case TwoHundredFiftyMilliamps:
				mCurrentValueView.setText("250 mA");
				break;
		}
	}

	private void loopNoTripTestSetup(FunctionLoopNoTrip functionLoopNoTrip) {
		mPolarityImageView.setVisibility(View.GONE);
		mCurrentValueView.setVisibility(View.GONE);
		mZmaxTextView.setVisibility(View.VISIBLE);
		mOhmView.setVisibility(View.GONE);
		mDegreeTextView.setVisibility(View.GONE);
		mXMultiplierTextView.setVisibility(View.GONE);
		mWaveSignalView.setVisibility(View.GONE);
		mULTextView.setVisibility(View.VISIBLE);

		// The loop flag is cleared and the drop layout hidden only when no result is displayed, so
		// a loop result already on screen keeps its voltage drop.
		if (!mIsTransientResultAvailable) {
			mIsLoopTestStarted = false;
			mDevicePrimaryValueLayout.setVisibility(View.GONE);
			mDeviceSecondaryValueLayout.setVisibility(View.GONE);
			mContinuityTestIcon.setVisibility(View.GONE);
			mVoltageDropLayout.setVisibility(View.GONE);
		}

		switch (functionLoopNoTrip.getZmax()) {
			case On:
				mZmaxTextView.setText(mFragment.getString(R.string.zmax_on));
				break;
			case Off:
				mZmaxTextView.setText(mFragment.getString(R.string.zmax_off));
				break;
		}
	}

	private void loopTripTestSetup(FunctionLoopTrip functionLoopTrip) {
		mPolarityImageView.setVisibility(View.GONE);
		mCurrentValueView.setVisibility(View.GONE);
		mZmaxTextView.setVisibility(View.VISIBLE);
		mOhmView.setVisibility(View.VISIBLE);
		mDegreeTextView.setVisibility(View.GONE);
		mXMultiplierTextView.setVisibility(View.GONE);
		mWaveSignalView.setVisibility(View.GONE);
		mULTextView.setVisibility(View.VISIBLE);

		if (!mIsTransientResultAvailable) {
			mIsLoopTestStarted = false;
			mDevicePrimaryValueLayout.setVisibility(View.GONE);
			mDeviceSecondaryValueLayout.setVisibility(View.GONE);
			mContinuityTestIcon.setVisibility(View.GONE);
			mVoltageDropLayout.setVisibility(View.GONE);
		}

		switch (functionLoopTrip.getZmax()) {
			case On:
				mZmaxTextView.setText(mFragment.getString(R.string.zmax_on));
				break;
			case Off:
				mZmaxTextView.setText(mFragment.getString(R.string.zmax_off));
				break;
		}

		// The resolution chooses the Ω or mΩ badge shown next to Zmax.
		switch (functionLoopTrip.getImpedanceResolution()) {
			case Ohm:
				mOhmView.setText("Ω");
				break;
			case MilliOhm:
				mOhmView.setText("mΩ");
				break;
		}
	}

	private void rcdTimeTestSetup(FunctionRCDTime functionRCDTime) {
		mPolarityImageView.setVisibility(View.GONE);
		mCurrentValueView.setVisibility(View.VISIBLE);
		mZmaxTextView.setVisibility(View.GONE);
		mOhmView.setVisibility(View.GONE);
		mDegreeTextView.setVisibility(View.VISIBLE);
		mXMultiplierTextView.setVisibility(View.VISIBLE);
		mWaveSignalView.setVisibility(View.VISIBLE);
		mULTextView.setVisibility(View.VISIBLE);

		mIsLoopTestStarted = false;

		if (!mIsTransientResultAvailable) {
			mDevicePrimaryValueLayout.setVisibility(View.GONE);
			mDeviceSecondaryValueLayout.setVisibility(View.GONE);
			mContinuityTestIcon.setVisibility(View.GONE);
		}

		// The 0° or 180° badge follows the configured test polarity.
		switch (functionRCDTime.getTestPolarity()) {
			case Zero:
				mDegreeTextView.setText(mFragment.getString(R.string.degree_0));
				break;
			case OneHundredEighty:
				mDegreeTextView.setText(mFragment.getString(R.string.degree_180));
				break;
		}

		switch (functionRCDTime.getCurrentMultiplier()) {
			case Half:
				mXMultiplierTextView.setText("x 1/2");
				break;
			case One:
				mXMultiplierTextView.setText("x 1");
				break;
			case Five:
				mXMultiplierTextView.setText("x 5");
				break;
		}

		switch (functionRCDTime.getRCDType()) {
			case AC:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign);
				break;
			case A:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign2);
				break;
			case AC_S:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign_s);
				break;
			case A_S:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign2_s);
				break;
			case B:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign3);
				break;
			case B_S:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign3_s);
				break;
		}

		switch (functionRCDTime.getTripCurrent()) {
			case TenMilliamp:
				mCurrentValueView.setText("10 mA");
				break;
			case ThirtyMilliamp:
				mCurrentValueView.setText("30 mA");
				break;
			case OneHundredMilliamp:
				mCurrentValueView.setText("100 mA");
				break;
			case ThreeHundredMilliamp:
				mCurrentValueView.setText("300 mA");
				break;
			case FiveHundredMilliamp:
				mCurrentValueView.setText("500 mA");
				break;
			case OneThousandMilliamp:
				mCurrentValueView.setText("1000 mA");
				break;
			case Variable:
				// Variable current formats the configured value as an integer; for example 45
				// becomes "45 mA", with digits in the default locale.
				mCurrentValueView.setText(String.format(Locale.getDefault(), "%d%s", functionRCDTime.getCurrent(), " mA"));
				break;
		}
	}

	private void rcdTimeAutoTestSetup(FunctionRCDTimeAuto functionRCDTimeAuto) {
		mPolarityImageView.setVisibility(View.GONE);
		mCurrentValueView.setVisibility(View.VISIBLE);
		mZmaxTextView.setVisibility(View.GONE);
		mOhmView.setVisibility(View.GONE);
		mDegreeTextView.setVisibility(View.GONE);
		mXMultiplierTextView.setVisibility(View.VISIBLE);
		mWaveSignalView.setVisibility(View.VISIBLE);
		mULTextView.setVisibility(View.VISIBLE);
		// The multiplier badge always reads auto in this mode, and no degree badge is shown.
		mXMultiplierTextView.setText(mFragment.getString(R.string.auto));

		mIsLoopTestStarted = false;

		if (!mIsTransientResultAvailable) {
			mDevicePrimaryValueLayout.setVisibility(View.GONE);
			mDeviceSecondaryValueLayout.setVisibility(View.GONE);
			mContinuityTestIcon.setVisibility(View.GONE);
		}

		switch (functionRCDTimeAuto.getRCDType()) {
			case AC:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign);
				break;
			case A:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign2);
				break;
			case AC_S:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign_s);
				break;
			case A_S:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign2_s);
				break;
			case B:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign3);
				break;
			case B_S:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign3_s);
				break;
		}

		switch (functionRCDTimeAuto.getTripCurrent()) {
			case TenMilliamp:
				mCurrentValueView.setText("10 mA");
				break;
			case ThirtyMilliamp:
				mCurrentValueView.setText("30 mA");
				break;
			case OneHundredMilliamp:
				mCurrentValueView.setText("100 mA");
				break;
			case ThreeHundredMilliamp:
				mCurrentValueView.setText("300 mA");
				break;
			case FiveHundredMilliamp:
				mCurrentValueView.setText("500 mA");
				break;
			case OneThousandMilliamp:
				mCurrentValueView.setText("1000 mA");
				break;
			case Variable:
				mCurrentValueView.setText(String.format(Locale.getDefault(), "%d%s", functionRCDTimeAuto.getCurrent(), " mA"));
				break;
		}
	}

	/**
	 * RCD ramp shows the degree, wave and current badges but no multiplier.
	 */
	private void rcdCurrentTestSetup(FunctionRCDTrip functionRCDTrip) {
		mPolarityImageView.setVisibility(View.GONE);
		mCurrentValueView.setVisibility(View.VISIBLE);
		mZmaxTextView.setVisibility(View.GONE);
		mOhmView.setVisibility(View.GONE);
		mDegreeTextView.setVisibility(View.VISIBLE);
		mXMultiplierTextView.setVisibility(View.GONE);
		mWaveSignalView.setVisibility(View.VISIBLE);
		mULTextView.setVisibility(View.VISIBLE);

		mIsLoopTestStarted = false;

		if (!mIsTransientResultAvailable) {
			mDevicePrimaryValueLayout.setVisibility(View.GONE);
			mDeviceSecondaryValueLayout.setVisibility(View.GONE);
			mContinuityTestIcon.setVisibility(View.GONE);
		}

		switch (functionRCDTrip.getTestPolarity()) {
			case Zero:
				mDegreeTextView.setText(mFragment.getString(R.string.degree_0));
				break;
			case OneHundredEighty:
				mDegreeTextView.setText(mFragment.getString(R.string.degree_180));
				break;
		}

		switch (functionRCDTrip.getRCDType()) {
			case AC:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign);
				break;
			case A:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign2);
				break;
			case AC_S:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign_s);
				break;
			case A_S:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign2_s);
				break;
			case B:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign3);
				break;
			case B_S:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign3_s);
				break;
		}

		switch (functionRCDTrip.getTripCurrent()) {
			case TenMilliamp:
				mCurrentValueView.setText("10 mA");
				break;
			case ThirtyMilliamp:
				mCurrentValueView.setText("30 mA");
				break;
			case OneHundredMilliamp:
				mCurrentValueView.setText("100 mA");
				break;
			case ThreeHundredMilliamp:
				mCurrentValueView.setText("300 mA");
				break;
			case FiveHundredMilliamp:
				mCurrentValueView.setText("500 mA");
				break;
			case OneThousandMilliamp:
				mCurrentValueView.setText("1000 mA");
				break;
			case Variable:
				mCurrentValueView.setText(String.format(Locale.getDefault(), "%d%s", functionRCDTrip.getCurrent(), " mA"));
				break;
		}
	}

	/**
	 * Phase rotation always shows the primary row and hides the secondary one, whether or not a
	 * result is held.
	 */
	private void phaseRotationTestSetup(FunctionPhaseRotation functionPhaseRotation) {
		mPolarityImageView.setVisibility(View.GONE);
		mCurrentValueView.setVisibility(View.GONE);
		mZmaxTextView.setVisibility(View.GONE);
		mOhmView.setVisibility(View.GONE);
		mDegreeTextView.setVisibility(View.GONE);
		mXMultiplierTextView.setVisibility(View.GONE);
		mWaveSignalView.setVisibility(View.GONE);
		mULTextView.setVisibility(View.GONE);

		mDevicePrimaryValueLayout.setVisibility(View.VISIBLE);
		mDeviceSecondaryValueLayout.setVisibility(View.GONE);
		mContinuityTestIcon.setVisibility(View.GONE);

		mIsLoopTestStarted = false;
	}

	private void earthGroundTestSetup(FunctionEarthResistance functionEarthResistance) {
		mPolarityImageView.setVisibility(View.GONE);
		mCurrentValueView.setVisibility(View.GONE);
		mZmaxTextView.setVisibility(View.GONE);
		mOhmView.setVisibility(View.GONE);
		mDegreeTextView.setVisibility(View.GONE);
		mXMultiplierTextView.setVisibility(View.GONE);
		mWaveSignalView.setVisibility(View.GONE);
		mULTextView.setVisibility(View.GONE);

		mIsLoopTestStarted = false;

		if (!mIsTransientResultAvailable) {
			mDevicePrimaryValueLayout.setVisibility(View.GONE);
			mDeviceSecondaryValueLayout.setVisibility(View.GONE);
			mContinuityTestIcon.setVisibility(View.GONE);
		}
	}

	private void autoTestSetup(FunctionAutoTest functionAutoTest) {
		mPolarityImageView.setVisibility(View.GONE);
		mCurrentValueView.setVisibility(View.VISIBLE);
		mZmaxTextView.setVisibility(View.GONE);
		mOhmView.setVisibility(View.GONE);
		mDegreeTextView.setVisibility(View.GONE);
		mXMultiplierTextView.setVisibility(View.GONE);
		mWaveSignalView.setVisibility(View.VISIBLE);
		mULTextView.setVisibility(View.VISIBLE);

		mIsLoopTestStarted = false;

		if (!mIsTransientResultAvailable) {
			mDevicePrimaryValueLayout.setVisibility(View.GONE);
			mDeviceSecondaryValueLayout.setVisibility(View.GONE);
			mContinuityTestIcon.setVisibility(View.GONE);
		}

		// Only AC and A types and 30, 100 and 300 mA currents are mapped here; other values leave
		// the previous image or text.
		switch (functionAutoTest.getRCDType()) {
			case AC:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign);
				break;
			case A:
				mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign2);
				break;
		}

		switch (functionAutoTest.getTripCurrent()) {
			case ThirtyMilliamp:
				mCurrentValueView.setText("30 mA");
				break;
			case OneHundredMilliamp:
				mCurrentValueView.setText("100 mA");
				break;
			case ThreeHundredMilliamp:
				mCurrentValueView.setText("300 mA");
				break;
		}
		// The auto multiplier records mIsAutoModeInAutoTest, which later picks the RCD rows in the
		// result list and the detail screen opened by the item listeners.
		if (functionAutoTest.getCurrentMultiplier().equals(RCDCurrentMultiplierConfiguration.CurrentMultiplier.Auto)) {
			mXMultiplierTextView.setText(mFragment.getString(R.string.auto));
			mXMultiplierTextView.setVisibility(View.VISIBLE);
			mIsAutoModeInAutoTest = true;
		} else {
			mXMultiplierTextView.setVisibility(View.GONE);
			mIsAutoModeInAutoTest = false;
		}
	}

	/**
	 * Replaces the live pane with the RCD time auto result list, whose six rows open detail
	 * screens through their listeners.
	 */
	private void updateRCDTimeAutoTestResultView() {
		mIsLoopTestStarted = false;
		mLiveUpdateLayout.setVisibility(View.GONE);
		mAutoTestResultLayout.setVisibility(View.GONE);
		mRCDTimeAutoTestResultLayout.setVisibility(View.VISIBLE);
	}

	private void updateAutoTestResultView() {
		mIsLoopTestStarted = false;
		mLiveUpdateLayout.setVisibility(View.GONE);
		mAutoTestResultLayout.setVisibility(View.VISIBLE);
		mRCDTimeAutoTestResultLayout.setVisibility(View.GONE);

		// Auto multiplier mode shows the single RCD time auto row in place of the separate
		// tripping time and tripping current rows, along with their dividers.
		if (mIsAutoModeInAutoTest) {
			mLayout.findViewById(R.id.rcd_time_test_auto_item).setVisibility(View.VISIBLE);
			mLayout.findViewById(R.id.rcd_time_auto_test_divider).setVisibility(View.VISIBLE);
			mLayout.findViewById(R.id.rcd_tripping_time_test_item).setVisibility(View.GONE);
			mLayout.findViewById(R.id.rcd_time_test_divider).setVisibility(View.GONE);
			mLayout.findViewById(R.id.rcd_tripping_current_test_item).setVisibility(View.GONE);
			mLayout.findViewById(R.id.rcd_current_test_divider).setVisibility(View.GONE);
		} else {
			mLayout.findViewById(R.id.rcd_time_test_auto_item).setVisibility(View.GONE);
			mLayout.findViewById(R.id.rcd_time_auto_test_divider).setVisibility(View.GONE);
			mLayout.findViewById(R.id.rcd_tripping_time_test_item).setVisibility(View.VISIBLE);
			mLayout.findViewById(R.id.rcd_time_test_divider).setVisibility(View.VISIBLE);
			mLayout.findViewById(R.id.rcd_tripping_current_test_item).setVisibility(View.VISIBLE);
			mLayout.findViewById(R.id.rcd_current_test_divider).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the first record's values in the two value rows and then adjusts them by mode.
	 * Insulation, loop and RCD modes read reading index 1 as the secondary value, so their record
	 * must hold at least two readings. Modes outside the switch, such as the two auto tests,
	 * throw.
	 */
	private void updateResultsView() {
		mLiveUpdateLayout.setVisibility(View.VISIBLE);
		mAutoTestResultLayout.setVisibility(View.GONE);
		mRCDTimeAutoTestResultLayout.setVisibility(View.GONE);
		mDevicePrimaryValueLayout.setVisibility(View.VISIBLE);
		mDeviceSecondaryValueLayout.setVisibility(View.VISIBLE);
		mDevicePrimaryValueIcon.setVisibility(View.VISIBLE);
		mDeviceSecondaryValueIcon.setVisibility(View.VISIBLE);
		FlukeMFTResultsRecord record = mLatestTransientResult.get(0).get(0);
		FlukeReading primaryReading = record.getReadings().get(0);
		mDevicePrimaryValueText.setText(primaryReading.valueToString());
		mDevicePrimaryUnitText.setText(primaryReading.unitToString());

		mContinuityTestIcon.setVisibility(View.GONE);
		setViewMoreLayoutVisibility(false);
		mRCDTestIcon.setVisibility(View.GONE);

		mIsLoopTestStarted = false;

		switch (mTestFunction) {
		case BLE_READING_FUNC_INSULATION:
			mDevicePrimaryUnitText.setVisibility(View.VISIBLE);
			mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_riso);
			FlukeReading secondaryReading = record.getReadings().get(1);
			mDeviceSecondaryValueText.setText(secondaryReading.valueToString());
			mDeviceSecondaryUnitText.setText(secondaryReading.unitToString());
			mDeviceSecondaryValueIcon.setImageResource(R.drawable.hudson_un);
			break;
		case BLE_READING_FUNC_CONTINUITY:
			mDeviceSecondaryValueLayout.setVisibility(View.GONE);
			mDevicePrimaryUnitText.setVisibility(View.GONE);

			// More than one reading means extra values are available for the View More screen.
			if (record.getReadings().size() > 1) {
				setViewMoreLayoutVisibility(true);
			} else {
				setViewMoreLayoutVisibility(false);
			}

			mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_rlo);
			mContinuityTestIcon.setVisibility(View.VISIBLE);
			break;
		case BLE_READING_FUNC_LOOP_TRIP:
			mDevicePrimaryUnitText.setVisibility(View.VISIBLE);
			secondaryReading = record.getReadings().get(1);
			mDeviceSecondaryValueText.setText(secondaryReading.valueToString());
			mDeviceSecondaryUnitText.setText(secondaryReading.unitToString());

			// Group 1 selects the hudson_zl and hudson_pefc icons; any other group selects
			// hudson_zi and hudson_psc.
			if (record.getTestConfiguration().getTestModeSetup().getGroup1() == 1) {
				mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_zl);
				mDeviceSecondaryValueIcon.setImageResource(R.drawable.hudson_pefc);
			} else {
				mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_zi);
				mDeviceSecondaryValueIcon.setImageResource(R.drawable.hudson_psc);
			}

			// When a third reading exists it becomes the drop input instead of the primary; for
			// example readings [0.8, 290, 0.75] give 0.75.
			if (record.getReadings().size() > 2) {
				setViewMoreLayoutVisibility(true);
				mLoopTestPrimaryValue = record.getReadings().get(2).mValue;
			} else {
				setViewMoreLayoutVisibility(false);
				mLoopTestPrimaryValue = primaryReading.getValue();
			}

			mIsLoopTestStarted = true;

			// Casts the host to TestModeLiveFragment. The enabled flag is only raised by the
			// toggle listener, which runs in that host.
			if (mIsVoltageDropEnabled) {
				updateVoltageDropValues(((TestModeLiveFragment) mFragment).getViewModel().getCircuitRating());
			}
			break;
		case BLE_READING_FUNC_LOOP_NO_TRIP:
			mDevicePrimaryUnitText.setVisibility(View.VISIBLE);
			secondaryReading = record.getReadings().get(1);
			mDeviceSecondaryValueText.setText(secondaryReading.valueToString());
			mDeviceSecondaryUnitText.setText(secondaryReading.unitToString());

			if (record.getTestConfiguration().getTestModeSetup().getGroup1() == 1) {
				mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_zl);
				mDeviceSecondaryValueIcon.setImageResource(R.drawable.hudson_pefc);
			} else {
				mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_zi);
				mDeviceSecondaryValueIcon.setImageResource(R.drawable.hudson_psc);
			}

			if (record.getReadings().size() > 2) {
				setViewMoreLayoutVisibility(true);
				mLoopTestPrimaryValue = record.getReadings().get(2).mValue;
			} else {
				setViewMoreLayoutVisibility(false);
				mLoopTestPrimaryValue = primaryReading.getValue();
			}

			mIsLoopTestStarted = true;

            if (mIsVoltageDropEnabled) {
                updateVoltageDropValues(((TestModeLiveFragment) mFragment).getViewModel().getCircuitRating());
            }
			break;
		case BLE_READING_FUNC_RCD_TIME:
			mRCDTestIcon.setVisibility(View.VISIBLE);
			mDevicePrimaryUnitText.setVisibility(View.VISIBLE);
			secondaryReading = record.getReadings().get(1);
			mDeviceSecondaryValueText.setText(secondaryReading.valueToString());
			mDeviceSecondaryUnitText.setText(secondaryReading.unitToString());

			mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_delta_t);
			mDeviceSecondaryValueIcon.setImageResource(R.drawable.hudson_uf);

			if (record.getReadings().size() > 2) {
				setViewMoreLayoutVisibility(true);
			} else {
				setViewMoreLayoutVisibility(false);
			}
			break;
		case BLE_READING_FUNC_RCD_RAMP:
			mRCDTestIcon.setVisibility(View.VISIBLE);
			mDevicePrimaryUnitText.setVisibility(View.VISIBLE);
			secondaryReading = record.getReadings().get(1);
			mDeviceSecondaryValueText.setText(secondaryReading.valueToString());
			mDeviceSecondaryUnitText.setText(secondaryReading.unitToString());

			mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_delta_i);
			mDeviceSecondaryValueIcon.setImageResource(R.drawable.hudson_uf);

			if (record.getReadings().size() > 2) {
				setViewMoreLayoutVisibility(true);
			} else {
				setViewMoreLayoutVisibility(false);
			}
			break;
		// Phase rotation needs nothing beyond the shared steps above.
		case BLE_READING_FUNC_PHASE_ROTATION:
			break;
		case BLE_READING_FUNC_EARTH_RESISTANCE:
			mDevicePrimaryUnitText.setVisibility(View.VISIBLE);
			mDeviceSecondaryValueLayout.setVisibility(View.GONE);
			mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_re);
			break;
		default:
			throw new InvalidParameterException("Unexpected test mode: " + mTestFunction);
		}
	}

	/**
	 * Shows the drop layout when enabled. A null or non-integer rating shows "--" in both fields
	 * and leaves mDropValue unchanged. A rating such as "32" is parsed and passed with
	 * mLoopTestPrimaryValue to InspectionUtil, and the result is shown to two decimals, for
	 * example 1.234 as "1.23 V", with its percentage.
	 */
	private void updateVoltageDropValues(String circuitRating) {
		if (mIsVoltageDropEnabled) {
			mVoltageDropLayout.setVisibility(View.VISIBLE);
		}

        if (circuitRating != null) {
            try {
                int rating = Integer.parseInt(circuitRating);

                mDropValue = InspectionUtil.Companion.getUpdateVoltageDropValue(mLoopTestPrimaryValue, rating);
                mDropValueView.setText(String.format(Locale.getDefault(), "%.2f V", mDropValue));
                mDropValuePercentage.setText(InspectionUtil.Companion.getUpdateVoltageDropValuePercentage(mDropValue) + " %");
            } catch (NumberFormatException nfe) {
                mDropValueView.setText("--");
                mDropValuePercentage.setText("--");
            }
        } else {
            mDropValueView.setText("--");
            mDropValuePercentage.setText("--");
        }
	}

	/**
	 * Recomputes only when the drop is enabled and a loop result is displayed; otherwise a new
	 * rating is ignored until the next loop result.
	 */
	public void updatedCircuitRating(String circuitRating) {
		if (mIsVoltageDropEnabled && mIsLoopTestStarted) {
			updateVoltageDropValues(circuitRating);
		}
	}

	public boolean isVoltageDropEnabled() {
		return mIsVoltageDropEnabled;
	}

	/**
	 * Formats the double directly, for example 1.5 as "1.5"; it returns "0.0" before any
	 * successful computation.
	 */
	public String getVoltageDropValue() {
		return String.valueOf(mDropValue);
	}

	/**
	 * setChecked fires the toggle listener when the state changes, which recomputes the enabled
	 * flag. Switching off also clears and hides the drop views here.
	 */
	public void updateVoltageDropToggle(boolean enableVoltageDrop) {
		mVoltageDropToggle.setChecked(enableVoltageDrop);
		if (!enableVoltageDrop) {
			updateVoltageDropValues(null);
			mVoltageDropLayout.setVisibility(View.GONE);
			mRatingNominalVoltageLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows or hides the View More divider and text together; it does nothing while either view is
	 * unbound.
	 */
	private void setViewMoreLayoutVisibility(boolean showLayout) {
		if (mViewMoreDivider != null && mViewMoreTextView != null) {
			if (showLayout) {
				mViewMoreDivider.setVisibility(View.VISIBLE);
				mViewMoreTextView.setVisibility(View.VISIBLE);
			} else {
				mViewMoreDivider.setVisibility(View.GONE);
				mViewMoreTextView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Showing row 2 also shows row 1, and hiding always hides both rows with their dividers. Other
	 * row numbers do nothing, and without a layout the call is ignored.
	 */
	private void setErrorStatusLayoutsVisibility(boolean show, int layoutNum) {
		if (mLayout != null) {
			if (show) {
				switch (layoutNum) {
					case 1:
						mErrorRow1.setVisibility(View.VISIBLE);
						mErrorDivider1.setVisibility(View.VISIBLE);
						break;
					case 2:
						mErrorRow2.setVisibility(View.VISIBLE);
						mErrorDivider2.setVisibility(View.VISIBLE);
						mErrorRow1.setVisibility(View.VISIBLE);
						mErrorDivider1.setVisibility(View.VISIBLE);
						break;
				}
			} else {
				mErrorRow1.setVisibility(View.GONE);
				mErrorRow2.setVisibility(View.GONE);
				mErrorDivider1.setVisibility(View.GONE);
				mErrorDivider2.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fills row 1 when it is hidden, otherwise row 2, so a result error can sit below a status
	 * error. The caller skips NONE, which would show a row with only the sub text.
	 */
	private void updateErrorStatusViews(final FlukeMFTErrorStatus.MFTErrorStatus errorStatus) {
		if (mFragment == null || mFragment.getActivity() == null) {
			return;
		}

		int errorRowNum = 0;

		if (mErrorRow1.getVisibility() == View.GONE) {
			errorRowNum = 1;
			setErrorStatusLayoutsVisibility(true, errorRowNum);
			mError1SubText.setText(mFragment.getString(R.string.refer_manual_for_more_info));
		} else {
			errorRowNum = 2;
			setErrorStatusLayoutsVisibility(true, errorRowNum);
			mError2SubText.setText(mFragment.getString(R.string.refer_manual_for_more_info));
		}

		switch (errorStatus) {
			case NONE:
				break;
			case SELF_TEST_FAILED:
				if (errorRowNum == 1) {
					mError1MainText.setText(mFragment.getString(R.string.error1_self_test_failed));
				} else {
					mError2MainText.setText(mFragment.getString(R.string.error1_self_test_failed));
				}
				break;
			case OVER_TEMPERATURE:
				if (errorRowNum == 1) {
					mError1MainText.setText(mFragment.getString(R.string.error2_over_temp));
				} else {
					mError2MainText.setText(mFragment.getString(R.string.error2_over_temp));
				}
				break;
			case FAULT_VOLTAGE:
				if (errorRowNum == 1) {
					mError1MainText.setText(mFragment.getString(R.string.error4_fault_voltage));
				} else {
					mError2MainText.setText(mFragment.getString(R.string.error4_fault_voltage));
				}
				break;
			case EXCESSIVE_NOISE:
				if (errorRowNum == 1) {
					mError1MainText.setText(mFragment.getString(R.string.error5_excessive_noise));
				} else {
					mError2MainText.setText(mFragment.getString(R.string.error5_excessive_noise));
				}
				break;
			case EXCESSIVE_PROBE_RESISTANCE:
				if (errorRowNum == 1) {
					mError1MainText.setText(mFragment.getString(R.string.error6_probe_resistance));
				} else {
					mError2MainText.setText(mFragment.getString(R.string.error6_probe_resistance));
				}
				break;
			case DATA_MEMORY_ERROR:
				if (errorRowNum == 1) {
					mError1MainText.setText(mFragment.getString(R.string.error9_data_memory));
				} else {
					mError2MainText.setText(mFragment.getString(R.string.error9_data_memory));
				}
				break;
		}
	}

	/**
	 * Stores the inverse of its argument, so passing true marks memory as unavailable for the next
	 * info screen.
	 */
	public void setMemoryAvailableFalse( boolean memoryAvailableFalse ){
		mIsMemoryAvailable = !memoryAvailableFalse;
	}

	/**
	 * Takes a View visibility constant; it does nothing before the layout exists or when the
	 * layout has no save results view.
	 */
	public void showSaveTestResultsButton(int visibility){
		if( mLayout != null ) {
			View saveTestResults = mLayout.findViewById(R.id.save_test_results_layout);

			if (saveTestResults != null) {
				saveTestResults.setVisibility(visibility);
			}
		}
	}

	/**
	 * Takes a View visibility constant and does nothing before createLayout has built the layout.
	 */
	public void showInfoButton(int visibility){
		if( mLayout != null ) {
			View infoButton = mLayout.findViewById(R.id.logging_link);

			infoButton.setVisibility(visibility);
		}
	}

	/**
	 * Prefers the group in the held result's configuration over the latest configuration, and
	 * returns 0 (the L-N label's value) when neither exists.
	 */
	private int findTestModeGroup() {
		int group = 0;
		if (mLatestTransientResult != null) {
			group = mLatestTransientResult.get(0).get(0).getTestConfiguration().getTestModeSetup().getGroup1();
		} else if (mLatestTestConfiguration != null){
			group = mLatestTestConfiguration.getTestModeSetup().getGroup1();
		}
		return group;
	}

	/**
	 * Writes into the same objects findTestModeGroup reads, changing the held result in place.
	 * With neither a result nor a configuration held, nothing changes.
	 */
	private void updateModeGroup(int modeGroup) {
		if (mLatestTransientResult != null) {
			mLatestTransientResult.get(0).get(0).getTestConfiguration().getTestModeSetup().setGroup1(modeGroup);
		} else if (mLatestTestConfiguration != null) {
			mLatestTestConfiguration.getTestModeSetup().setGroup1(modeGroup);
		}
	}
}
