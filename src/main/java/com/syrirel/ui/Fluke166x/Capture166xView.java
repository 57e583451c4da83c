/*
 * Runs the capture screen for a multifunction tester connected over BLE. createLayout inflates and
 * binds the views and then creates a presenter; the contract's update methods then receive test
 * configurations, live readings, statuses, result-availability flags and result records, and
 * redraw badges, values and error rows from them. When a share-live session is open, each update
 * is also forwarded as bytes to the share-live helper. A configuration sets the current test mode,
 * and that mode decides how later readings, statuses and results are shown; results are drawn only
 * after an availability status has set the transient-result flag. The cached readings and results
 * feed createMeasurementHeaders, which builds at most one header.
 */
package com.syrirel.ui.Fluke166x;

import android.content.Intent;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.HudsonMeasurementDetail;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.device.flukeDevices.Fluke166xDevice;
import com.syrirel.deviceApp.Fluke166xAutoTestDetailActivity;
import com.syrirel.deviceApp.Fluke166xInfoActivity;
import com.syrirel.deviceApp.Fluke166xRCDAutoTestDetailActivity;
import com.syrirel.deviceApp.Fluke166xViewMoreActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CaptureFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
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
import com.syrirel.ui.Capture;
import com.syrirel.ui.CaptureBLEDevice;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the latest configuration, reading and results between callbacks so that click listeners,
 * capture and mode changes can use them later. All of this state belongs to the instance, and the
 * callbacks and listeners below read and change it on the same object.
 */
public class Capture166xView extends CaptureBLEDevice implements Capture166xContract.View {

    private static final String TAG = Capture166xView.class.getSimpleName();
    /**
     * Root view inflated by createLayout. It stays null if the fragment had no activity at that
     * time, and setErrorStatusLayoutsVisibility does nothing while it is null.
     */
    private View mLayout;
    /**
     * Host fragment. It supplies strings, the capture button, activity starts and the share-live
     * session. Most update methods check it and its activity before touching any view.
     */
    private CaptureFragment mFragment;
    private ImageView mInfoButton;
    /**
     * Of these three layouts, updateResultsView, updateAutoTestResultView and
     * updateRCDTimeAutoTestResultView each leave exactly one visible. createLayout and
     * setConfigurationView reset them to the live layout, and showNoDataStates can hide the live
     * one.
     */
    private View mLiveUpdateLayout;
    private View mAutoTestResultLayout;
    private View mRCDTimeAutoTestResultLayout;
    /**
     * Each instance of this view keeps its own mode, which starts as VAC until a configuration
     * sets it.
     */
    private FlukeDevice.BLE_READING_FUNC mTestFunction = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC;
    /**
     * Set by autoTestSetup to true when the multiplier is Auto and to false otherwise.
     * updateAutoTestResultView and the auto-test detail listener branch on it. Configurations for
     * other modes leave it unchanged, so it keeps the value from the last auto-test configuration.
     */
    private boolean mIsAutoModeInAutoTest;
    /**
     * Whether the device reports stored results. updateStoredResultsAvailable and
     * setMemoryAvailableFalse set it, and the info listener sends it to the info screen as the
     * download flag.
     */
    private boolean mIsMemoryAvailable;
    /**
     * True until the first refresh. That first refresh clears it instead of asking the presenter
     * to refresh.
     */
    private boolean mJustCreated = true;

    /**
     * Created at the end of createLayout, so it stays null until a layout has been built while the
     * fragment had an activity. close checks it for null before cleanup.
     */
    private Capture166xContract.Presenter mPresenter;
    /**
     * Last configuration received. updateStatus reads its swap-mode setting, and
     * createMeasurementHeaders passes it along with a live reading.
     */
    private FlukeMFTTestConfiguration mLatestTestConfiguration;
    /**
     * Latest result set stored while the transient-result flag was true. The first record of its
     * first group is what the result view, the view-more screen and the headers use. It is cleared
     * when the test mode changes.
     */
    private FlukeMFTResultsRecordsData mLatestTransientResult;
    /**
     * Last live reading. It is stored only in voltage and phase-rotation modes, which are also the
     * only modes where createMeasurementHeaders turns it into a header.
     */
    private FlukeMFTReading mLiveReading;
    /**
     * Copied from each availability status. While it is true, results are drawn, capture stays
     * enabled in non-live modes, error row 1 survives a swap-free status, and the setup methods
     * leave the value layouts as they are.
     */
    private boolean mIsTransientResultAvailable;
    /**
     * Marks the latest results as saved on the device. updateResultsRecords and
     * updateStoredResultsAvailable set it. It is cleared after one saved header has been built, or
     * when the mode changes.
     */
    private boolean mIsSavedInDeviceMemory;
    /**
     * Result set kept when a result arrives already marked as saved, or in a live mode.
     * createMeasurementHeaders uses it when no transient result is held.
     */
    private FlukeMFTResultsRecordsData mSavedResult;

    /**
     * Numeric value of the mode seen by the previous configuration. It starts at 0, so the first
     * configuration clears the cached results unless its own mode value is 0.
     */
    private int mPreviousTestMode;

    /**
     * First entry of the device list, cast to the tester type. It supplies the device address, the
     * device name and the disconnect call.
     */
    private final Fluke166xDevice mDeviceInfo;
    /**
     * Capture screen. updateResultsRecords asks it to upload when a result arrives already saved
     * or in a live mode.
     */
    private Capture mCaptureUI;
    /**
     * Name used to find this device's index among the share-live connected names. It is re-read
     * whenever the title bar is populated.
     */
    private String mDeviceName;

    //---------Common Views----------
    private TextView mVoltageText;
    private ImageView mTopSectionDivider;
    private TextView mPretestTextView;
    private TextView mVoltageConfigTextView;
    private ImageView mNCircleImageView;
    private ImageView mPECircleImageView;
    private ImageView mLCircleImageView;
    private TextView mNPELTextView;
    //---------Socket Status View Items----------
    private LinearLayout mSocketStatusLayout;
    private LinearLayout mNPELSocketStatusItemsLayout;
    private LinearLayout mTestProgressLayout;
    private ImageView mTestIndicatorIcon;
    private ImageView mZeroingLeadsView;
    private TextView mTestInProgressText;
    private LinearLayout mNPELTextLayout;
    //---------NPEL_Values----------
    private LinearLayout mDevicePrimaryValueLayout;
    private ImageView mDevicePrimaryValueIcon;
    private TextView mDevicePrimaryValueText;
    private TextView mDevicePrimaryUnitText;

    private LinearLayout mDeviceSecondaryValueLayout;
    private ImageView mDeviceSecondaryValueIcon;
    private TextView mDeviceSecondaryValueText;
    private TextView mDeviceSecondaryUnitText;
    private TextView mViewMoreTextView;
    private ImageView mViewMoreDivider;
    //---------Socket Status--------
    private ImageView mHighVoltageImage;
    private ImageView mLNSwappedImageView;
    private ImageView mLPESwappedImageView;
    private TextView mSwappedTextView;
    //---------Function details----------
    private ImageView mPolarityImageView;
    private TextView mCurrentValueView;
    private TextView mZmaxTextView;
    private TextView mOhmView;
    private TextView mDegreeTextView;
    private TextView mXMultiplierTextView;
    private ImageView mWaveSignalView;
    private TextView mULTextView;
    private ImageView mContinuityTestIcon;
    private ImageView mRCDTestIcon;
    /**
     * Loading spinner. Any live reading hides it, whatever the current mode.
     */
    private ProgressBar mLoading;
    //---------Error Views-----------
    private TextView mError1MainText;
    private TextView mError1SubText;
    private TextView mError2MainText;
    private TextView mError2SubText;
    /**
     * Row 1 shows status alerts, swap errors and the first result error. Row 2 is used only when a
     * result error arrives while row 1 is already visible.
     */
    private LinearLayout mErrorRow1;
    private LinearLayout mErrorRow2;
    private ImageView mErrorDivider1;
    private ImageView mErrorDivider2;

    /**
     * Type tags sent with each byte payload to the share-live helper, so the receiving side can
     * tell the kinds of record apart. The update methods here send tags 1 to 5, one per record
     * kind.
     */
    public static final int TYPE_NOT_FLUKE166X_DATA = 0;
    public static final int TYPE_CONFIGURATION = 1;
    public static final int TYPE_READING = 2;
    public static final int TYPE_STATUS = 3;
    public static final int TYPE_RESULT = 4;
    public static final int TYPE_RESULT_AVAILABILITY_STATUS = 5;

    /**
     * The device list must be non-empty, and its first entry must be a tester of this type.
     * Otherwise the get or the cast throws before any field of this class is set.
     */
    public Capture166xView(Capture capture, CaptureFragment fragment, IFlukeFragmentActivity mainActivity,
                           List<DeviceInfo> deviceInfoList) {
        super(capture, fragment, mainActivity, deviceInfoList);
        mDeviceInfo = (Fluke166xDevice) deviceInfoList.get(0);
        mFragment = fragment;
        mCaptureUI = capture;
        mDeviceName = mDeviceInfo.getDeviceName();
    }

    @Override
    protected void showNoDataStates(View captureLayout) {
        ViewGroup deviceCaptureStatusLayout = (ViewGroup) captureLayout.findViewById(R.id.capture_device_layout);
        View statusView = deviceCaptureStatusLayout.findViewById(R.id.status_layout);

        // Default used when the remote call fails. Because it differs from 262, a failed query
        // shows the waiting state.
        int connectionState = 0;
        try {
            connectionState = mMainActivity.getService().getConnectionState(mDeviceInfo.getDeviceAddress());
        } catch (RemoteException rex) {
            Log.e(TAG, "failed to get connection state for " + mDeviceInfo.getDeviceAddress(), rex);
        }

        if (statusView != null) {
            // Any state other than 262 shows the status view with only the progress bar, centred,
            // and hides the live layout. State 262 hides the status view.
            if (connectionState != 262) {
                TextView statusText = (TextView) statusView.findViewById(R.id.status_text);
                ProgressBar progressBar = (ProgressBar) statusView.findViewById(R.id.progress_data);

                // The progress bar gets fresh layout params that centre it in its parent, while
                // the status text beside it is hidden.
                RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                progressLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                progressBar.setLayoutParams(progressLayoutParams);
                statusText.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);

                // The live layout stays hidden until setConfigurationView makes it visible again,
                // which happens when no transient result is held.
                mLiveUpdateLayout.setVisibility(View.GONE);
            } else {
                statusView.setVisibility(View.GONE);
            }
        } else {
            // The layout has no status view, so the device is disconnected through close(true), as
            // if the user had closed it.
            close(true);
        }
    }

    @Override
    public View createLayout() {
        try {
            if (mFragment != null && mFragment.getActivity() != null) {
                // Capture stays disabled until a live voltage or phase reading, or a transient
                // result, enables it.
                mFragment.setCaptureButtonEnabled(false);
                mLayout = mFragment.getActivity().getLayoutInflater().inflate(R.layout.hudson_capture_main_layout, null);

                View titleLayout = mLayout.findViewById(R.id.title_layout);
                mInfoButton = (ImageView) titleLayout.findViewById(R.id.logging_link);
                mInfoButton.setVisibility(View.VISIBLE);
                // The info button starts disabled. updateStoredResultsAvailable later enables it
                // and chooses its icon.
                mInfoButton.setEnabled(false);
                mInfoButton.setBackgroundResource(R.drawable.equipment_info_icon_disabled);
                mInfoButton.setOnClickListener(new Fluke166xInfoListener());
                populateTitleBar(titleLayout);

                mLiveUpdateLayout = mLayout.findViewById(R.id.live_update_layout);
                mAutoTestResultLayout = mLayout.findViewById(R.id.auto_test_result_layout);
                mRCDTimeAutoTestResultLayout = mLayout.findViewById(R.id.rcd_time_auto_test_result_layout);

                // The screen starts on the live layout. The result layouts appear only when
                // results arrive.
                mLiveUpdateLayout.setVisibility(View.VISIBLE);
                mAutoTestResultLayout.setVisibility(View.GONE);
                mRCDTimeAutoTestResultLayout.setVisibility(View.GONE);

                mVoltageText = (TextView) mLayout.findViewById(R.id.test_name_text_view);

                mNCircleImageView = (ImageView) mLayout.findViewById(R.id.n_circle_image_view);
                mPECircleImageView = (ImageView) mLayout.findViewById(R.id.pe_circle_image_view);
                mLCircleImageView = (ImageView) mLayout.findViewById(R.id.l_circle_image_view);

                mTopSectionDivider = (ImageView)mLayout.findViewById(R.id.top_section_divider);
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
                // Opens the detail screen for the first record of the latest result, passing the
                // mode value and the title text set by setConfigurationView. It does nothing when
                // no result is held or while a share-live session is open.
                mViewMoreTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mFragment != null && mLatestTransientResult != null) {
                            if (!mFragment.shareLiveSessionIsOpen()) {
                                Intent intent = new Intent(mFragment.getActivity(), Fluke166xViewMoreActivity.class);
                                intent.putExtra("test_function", mTestFunction.getValue());
                                intent.putExtra("result_record", mLatestTransientResult.get(0).get(0));
                                intent.putExtra("test_name", mVoltageText.getText());
                                mFragment.startActivity(intent);
                            }
                        }
                    }
                });
                
                // Auto-test list numbers: no-trip loop is 1, RCD time 2, RCD current 3, insulation
                // 4 to 6. The combined RCD time auto item also uses 2. In auto multiplier mode the
                // listener shifts numbers above 3 down by one, so the insulation items become 3 to
                // 5.
                mLayout.findViewById(R.id.no_trip_loop_test_item).setOnClickListener(new Fluke166xAutoTestDetailListener(1));
                mLayout.findViewById(R.id.rcd_tripping_current_test_item).setOnClickListener(new Fluke166xAutoTestDetailListener(3));
                mLayout.findViewById(R.id.rcd_tripping_time_test_item).setOnClickListener(new Fluke166xAutoTestDetailListener(2));
                mLayout.findViewById(R.id.insulation_l_n_test_item).setOnClickListener(new Fluke166xAutoTestDetailListener(4));
                mLayout.findViewById(R.id.insulation_l_pe_test_item).setOnClickListener(new Fluke166xAutoTestDetailListener(5));
                mLayout.findViewById(R.id.insulation_n_pe_test_item).setOnClickListener(new Fluke166xAutoTestDetailListener(6));
                mLayout.findViewById(R.id.rcd_time_test_auto_item).setOnClickListener(new Fluke166xAutoTestDetailListener(2));
                // The six items of the RCD time auto layout are numbered 1 to 6 in multiplier
                // order: half, one and five times, each at 0 and then at 180 degrees.
                mLayout.findViewById(R.id.half_x_0_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(1));
                mLayout.findViewById(R.id.half_x_180_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(2));
                mLayout.findViewById(R.id.one_x_0_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(3));
                mLayout.findViewById(R.id.one_x_180_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(4));
                mLayout.findViewById(R.id.five_x_0_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(5));
                mLayout.findViewById(R.id.five_x_180_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(6));
                
                // Error rows and their dividers are shared by the status alerts in updateStatus
                // and the result errors in updateErrorStatusViews.
                mErrorRow1 = (LinearLayout) mLayout.findViewById(R.id.error1_row);
                mErrorRow2 = (LinearLayout) mLayout.findViewById(R.id.error2_row);
                
                mErrorDivider1 = (ImageView) mLayout.findViewById(R.id.top_line_one_divider);
                mErrorDivider2 = (ImageView) mLayout.findViewById(R.id.top_line_two_divider);

                mError1MainText = (TextView) mLayout.findViewById(R.id.error1_main_text);
                mError1SubText = (TextView) mLayout.findViewById(R.id.error1_sub_text);
                mError2MainText = (TextView) mLayout.findViewById(R.id.error2_main_text);
                mError2SubText = (TextView) mLayout.findViewById(R.id.error2_sub_text);

                // The presenter is created only after every view field is bound, because the
                // update methods of this view use those fields.
                mPresenter = new Capture166xPresenter(this, mDeviceInfo);
            }

            return mLayout;
        } catch (Exception ex) {
            Crashlytics.logException(ex);
            Log.e(TAG, "Error creating 166x layout", ex);
            return null;
        }
    }

    @Override
    public void close(boolean byUser) {
        try {
            mDeviceInfo.disconnectDevice(byUser);
            if (mPresenter != null) {
                mPresenter.cleanup();
            }
        } catch (RemoteException rex) {
            Crashlytics.logException(rex);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        mPresenter.cleanup();
    }

    @Override
    public void refresh() {
        super.refresh();
        if (!mJustCreated) {
            mPresenter.refresh();
        } else {
            // The first refresh after creation is skipped.
            mJustCreated = false;
        }
    }

    @Override
    public View getCloseButton(View mainLayout) {
        // The close control is looked up in the layout passed in, not in mLayout.
        return mainLayout.findViewById(R.id.close);
    }

    @Override
    protected void populateTitleBar(View titleLayout) {
        super.populateTitleBar(titleLayout);
        mDeviceName = mDeviceInfo.getDeviceName();
    }

    @Override
    public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication flukeApp) throws Exception {
        List<Pair<String, CompactMeasurementHeader>> measurementHeaderList = new ArrayList<Pair<String, CompactMeasurementHeader>>();
        String deviceAddress = null;
        if (mDeviceInfo != null) {
            deviceAddress = mDeviceInfo.getDeviceAddress();
        }
        CompactMeasurementHeader measurementHeader = null;

        // A transient result wins over the other sources. Its unit comes from the first reading of
        // the first record, and the detail is built from the first group with the saved flag
        // false.
        if (mIsTransientResultAvailable && mLatestTransientResult != null) {
            FlukeDevice.BLE_READING_UNIT readingUnit = ((FlukeReading) mLatestTransientResult.get(0).get(0).getReadings().get(0)).mUnit;
            HudsonMeasurementDetail measurementDetail = new HudsonMeasurementDetail(mLatestTransientResult.get(0), false, mTestFunction.getValue());
            measurementHeader = new CompactMeasurementHeader(flukeApp, measurementDetail, deviceAddress, readingUnit, false);
        } else if (mIsSavedInDeviceMemory && mSavedResult != null) {
            FlukeDevice.BLE_READING_UNIT readingUnit = ((FlukeReading) mSavedResult.get(0).get(0).getReadings().get(0)).mUnit;
            HudsonMeasurementDetail measurementDetail = new HudsonMeasurementDetail(mSavedResult.get(0), true, mTestFunction.getValue());
            measurementHeader = new CompactMeasurementHeader(flukeApp, measurementDetail, deviceAddress, readingUnit, false);
            mIsSavedInDeviceMemory = false;
        } else if (mLiveReading != null && (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION || mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC)) {
            FlukeDevice.BLE_READING_UNIT readingUnit = mLiveReading.mUnit;
            HudsonMeasurementDetail measurementDetail = new HudsonMeasurementDetail(mLiveReading, mTestFunction, mLatestTestConfiguration);
            measurementHeader = new CompactMeasurementHeader(flukeApp, measurementDetail, deviceAddress, readingUnit, false);
        }

        // The pair is keyed by device address. The address stays null when there is no device
        // info.
        if (measurementHeader != null) {
            measurementHeaderList.add(new Pair<String, CompactMeasurementHeader>(deviceAddress, measurementHeader));
        }

        return measurementHeaderList;
    }

    @Override
    public void updateTestConfiguration(FlukeMFTTestConfiguration configuration) {
        if (mFragment != null && mFragment.getActivity() != null) {
            // The share-live button is shown once any configuration arrives, even before a session
            // is open.
            mFragment.setShareLiveButtonVisibility(true);
            if(mFragment.shareLiveSessionIsOpen()) {
                Log.e(TAG, "Fluke166x - DeviceName : " + mDeviceName);
                // indexOf returns -1 when the name is not among the connected names, and that
                // index is passed on unchanged.
                int index = mFragment.getShareLiveConnectedDeviceNames().indexOf(mDeviceName);
                mFragment.getShareLiveSocketsHelper().sendFluke166xData(index, configuration.toByteArray(), TYPE_CONFIGURATION);
            }
            mLatestTestConfiguration = configuration;
            // This call is what sets mTestFunction from the new configuration, so it must stay
            // before the mode comparison below.
            setConfigurationView(configuration);

            // On a mode change, the transient, live and saved results are dropped, so a capture or
            // detail screen after the switch does not use a result from the previous mode.
            // Example: switching from insulation to continuity clears a held insulation result.
            if(mPreviousTestMode != mTestFunction.getValue()){
                mLatestTransientResult = null;
                mLiveReading = null;
                mSavedResult = null;
                mPreviousTestMode = mTestFunction.getValue();
                mIsSavedInDeviceMemory = false;
            }

            // Phase rotation hides the lead label row and shows the rotation icon in its place.
            // Other modes show the row, and hide the icon unless a transient result is currently
            // displayed.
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
            if (configuration.getGlobalSetup().getULVoltageSetting() == 0) {
                mULTextView.setText(Html.fromHtml("U<sub><small>L</small></sub>  = 25 V"));
            } else {
                mULTextView.setText(Html.fromHtml("U<sub><small>L</small></sub>  = 50 V"));
            }
            // The lead-pair label is hidden first and shown again only for modes outside this
            // list. Group1 values 0, 1 and 2 pick the three pair strings; any other value leaves
            // the previous text.
            mNPELTextView.setVisibility(View.GONE);
            if (!(mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_RAMP ||
                    mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME ||
                    mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION ||
                    mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_EARTH_RESISTANCE ||
                    mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_MFT_AUTO_TEST ||
                    mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO)) {
                mNPELTextView.setVisibility(View.VISIBLE);
                switch (configuration.getTestModeSetup().getGroup1()) {
                    case 0:
                        mNPELTextView.setText(mFragment.getString(R.string.l_n));
                        break;
                    case 1:
                        mNPELTextView.setText(mFragment.getString(R.string.l_pe));
                        break;
                    case 2:
                        mNPELTextView.setText(mFragment.getString(R.string.n_pe));
                        break;
                    default:
                        break;
                }
            }
            // The pretest and test-voltage badges are kept only for insulation, whose setup method
            // has just made them visible.
            if(mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION){
                mPretestTextView.setVisibility(View.GONE);
                mVoltageConfigTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateReading(FlukeMFTReading reading) {
        if (mFragment != null && mFragment.getActivity() != null) {
            if(mFragment.shareLiveSessionIsOpen()){
                int index = mFragment.getShareLiveConnectedDeviceNames().indexOf(mDeviceName);
                mFragment.getShareLiveSocketsHelper().sendFluke166xData(index, reading.toByteArray(), TYPE_READING);
            }
            // Any reading hides the spinner, including readings in modes that do not display them.
            mLoading.setVisibility(View.GONE);
            if(mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION ||
                    mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC) {
                mFragment.setCaptureButtonEnabled(true);
                // Only readings in these two modes are kept, which is what
                // createMeasurementHeaders relies on for its live case.
                mLiveReading = reading;
                // The missing-phase state is shown as three dashes instead of its label.
                if(reading.valueToString().equals(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_MISSING_PHASE.getLabel())){
                    mDevicePrimaryValueText.setText("---");
                }else{
                    mDevicePrimaryValueText.setText(reading.valueToString());
                }
                mDevicePrimaryUnitText.setText(reading.unitToString());
                // Voltage also shows the secondary reading with a fixed Hz unit. Phase rotation
                // makes the primary unit invisible rather than gone, so the layout keeps its
                // space.
                if (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC) {
                    mDeviceSecondaryValueText.setText(reading.getSecondaryReading().valueToString());
                    mDeviceSecondaryUnitText.setText("Hz");
                    mDevicePrimaryUnitText.setVisibility(View.VISIBLE);
                }else {
                    mDevicePrimaryUnitText.setVisibility(View.INVISIBLE);
                }
            }else {
                if(!mIsTransientResultAvailable) {
                    mFragment.setCaptureButtonEnabled(false);
                }
            }
        }
    }

    @Override
    public void updateStatus(FlukeMFTStatus status) {
        if (mFragment != null && mFragment.getActivity() != null) {
            if(mFragment.shareLiveSessionIsOpen()){
                int index = mFragment.getShareLiveConnectedDeviceNames().indexOf(mDeviceName);
                mFragment.getShareLiveSocketsHelper().sendFluke166xData(index, status.toByteArray(), TYPE_STATUS);
            }
            // The null checks let a status arrive before the layout has been bound.
            if(mNPELSocketStatusItemsLayout != null){
                mNPELSocketStatusItemsLayout.setVisibility(View.VISIBLE);
            }
            if(mNCircleImageView != null) {
                // Each lead circle is filled when the lead is connected and unfilled otherwise. An
                // open lead overrides both with the crossed icon, because that check runs second.
                if (status.getSocketStatus().isConnectLeadN()) {
                    mNCircleImageView.setImageResource(R.drawable.hudson_circle_filled);
                } else {
                    mNCircleImageView.setImageResource(R.drawable.hudson_circle_unfilled);
                }
                if (status.getSocketStatus().isLeadOpenN()) {
                    mNCircleImageView.setImageResource(R.drawable.hudson_xcirclefilled);
                }
            }
            if(mPECircleImageView != null) {
                if (status.getSocketStatus().isConnectLeadPE()) {
                    mPECircleImageView.setImageResource(R.drawable.hudson_circle_filled);
                } else {
                    mPECircleImageView.setImageResource(R.drawable.hudson_circle_unfilled);
                }
                if (status.getSocketStatus().isLeadOpenPE()) {
                    mPECircleImageView.setImageResource(R.drawable.hudson_xcirclefilled);
                }
            }
            if(mLCircleImageView != null) {
                if (status.getSocketStatus().isConnectLeadL()) {
                    mLCircleImageView.setImageResource(R.drawable.hudson_circle_filled);
                } else {
                    mLCircleImageView.setImageResource(R.drawable.hudson_circle_unfilled);
                }
                if (status.getSocketStatus().isLeadOpenL()) {
                    mLCircleImageView.setImageResource(R.drawable.hudson_xcirclefilled);
                }
            }
            // The progress row shows while a test runs. Otherwise it is hidden, unless the zeroing
            // check below reopens it.
            if (status.getTestStatus().isInProgress() && mTestProgressLayout != null) {
                mTestProgressLayout.setVisibility(View.VISIBLE);
                mTestIndicatorIcon.setVisibility(View.VISIBLE);
                mTestInProgressText.setText(mFragment.getString(R.string.test_in_progress));
            } else if (mTestProgressLayout != null) {
                mTestProgressLayout.setVisibility(View.GONE);
            }
            // When a test is done, the socket section is hidden, except in voltage and
            // phase-rotation modes, where it always stays visible.
            if (status.getTestStatus().isDone() &&
                    mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC &&
                    mTestFunction != FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION) {
                setSocketStatusSectionVisibility(false);
            } else {
                setSocketStatusSectionVisibility(true);
            }
            // Zeroing reuses the progress row with different text and without the indicator icon.
            // It runs after the in-progress check, so it takes precedence.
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
            // Only one swap is handled, and the isLNSwapped case is checked first. It always shows
            // the large arrow and label, but raises the blocking error row only when the stored
            // configuration's swap-mode setting is 1, so a configuration must have been stored
            // before such a status arrives.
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
                if(!mIsTransientResultAvailable) {
                    mErrorRow1.setVisibility(View.GONE);
                    mErrorDivider1.setVisibility(View.GONE);
                }
            }
            // The three alerts below each take over row 1. Their order decides which text remains
            // when several are set at once.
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
                // A failed pretest shows only the main text.
                mError1SubText.setVisibility(View.GONE);
                mError1MainText.setText(mFragment.getString(R.string.pretest_failed));
            }
            // The device error code is checked last, so it wins over the alerts above. Codes
            // without a case leave the main text that was already there.
            if(status.getErrorStatus().getErrorStatus() != FlukeMFTErrorStatus.MFTErrorStatus.NONE){

                mErrorRow1.setVisibility(View.VISIBLE);
                mErrorDivider1.setVisibility(View.VISIBLE);
                mError1SubText.setText(mFragment.getString(R.string.refer_manual_for_more_info));
                switch(status.getErrorStatus().getErrorStatus()) {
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
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void updateResultsAvailabilityStatus(FlukeMFTResultAvailabilityStatus status) {
        mIsTransientResultAvailable = status.isTransientResultAvailable();
        if (mFragment != null && mFragment.getActivity() != null) {
            if(mFragment.shareLiveSessionIsOpen()){
                int index = mFragment.getShareLiveConnectedDeviceNames().indexOf(mDeviceName);
                mFragment.getShareLiveSocketsHelper().sendFluke166xData(index, status.toByteArray(), TYPE_RESULT_AVAILABILITY_STATUS);
            }
        }
    }
    /**
     * Opens a detail screen for one item of an auto-test result list. The number given at
     * construction picks the entry within the passed result set.
     */
    private class Fluke166xAutoTestDetailListener implements View.OnClickListener
    {
        int testNumber;

        private Fluke166xAutoTestDetailListener(int testNumber)
        {
            this.testNumber = testNumber;
        }

        @Override
        public void onClick(View v) {
            // Nothing happens when no result is held or while a share-live session is open.
            if (mFragment != null && mLatestTransientResult != null) {
                if(!mFragment.shareLiveSessionIsOpen()) {
                    // With the auto multiplier, numbers above 3 are shifted down by one to match
                    // the shorter list in that mode, which has one combined RCD item instead of
                    // two. Example: 4 becomes 3 and 6 becomes 5, while 1 to 3 pass unchanged.
                    if (mIsAutoModeInAutoTest) {
                        Intent intent = new Intent(mFragment.getActivity(), Fluke166xRCDAutoTestDetailActivity.class);
                        if(testNumber > 3) {
                            intent.putExtra("auto_test_number", testNumber - 1);
                        }else{
                            intent.putExtra("auto_test_number", testNumber);
                        }
                        intent.putExtra("transient_result", mLatestTransientResult);
                        mFragment.startActivity(intent);
                    } else {
                        // Without the auto multiplier, the number is passed unchanged, together
                        // with the current title text as the test name.
                        Intent intent = new Intent(mFragment.getActivity(), Fluke166xAutoTestDetailActivity.class);
                        intent.putExtra("auto_test_number", testNumber);
                        intent.putExtra("transient_result", mLatestTransientResult);
                        intent.putExtra("test_name", mVoltageText.getText());
                        mFragment.startActivity(intent);
                    }
                }
            }
        }
    }
    @Override
    public void updateResultsRecords(FlukeMFTResultsRecordsData transientResult) {
        if (mFragment != null && mFragment.getActivity() != null) {
            String message = "Got Transient Results";
            Log.d(TAG, message);
            if (((mIsSavedInDeviceMemory) ||
                    (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION) ||
                    (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC))
                    && (!mFragment.shareLiveSessionIsOpen())) {
                // Marks the result as saved and keeps it for createMeasurementHeaders before
                // asking the capture screen to upload.
                mIsSavedInDeviceMemory = true;
                mSavedResult = transientResult;
                mCaptureUI.uploadMeasurement();
            }
            // Only a result that follows an availability status with the transient flag set is
            // forwarded, stored as the latest result and shown.
            if (mIsTransientResultAvailable) {
                mFragment.setCaptureButtonEnabled(true);
                if (mFragment.shareLiveSessionIsOpen()) {
                    int index = mFragment.getShareLiveConnectedDeviceNames().indexOf(mDeviceName);
                    mFragment.getShareLiveSocketsHelper().sendFluke166xData(index, transientResult.toByteArray(), TYPE_RESULT);
                }
                mLatestTransientResult = transientResult;
                // The two auto modes hide both error rows and switch to their list layouts. Other
                // modes show any record-level error and then the single-result view.
                if (mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO) {
                    setErrorStatusLayoutsVisibility(false, 0);
                    updateRCDTimeAutoTestResultView();
                } else if(mTestFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_MFT_AUTO_TEST) {
                    setErrorStatusLayoutsVisibility(false, 0);
                    updateAutoTestResultView();
                } else {
                    // A record-level error goes into row 1, or into row 2 when row 1 is already
                    // showing a status alert.
                    if(mLatestTransientResult.get(0).get(0).getErrorStatus().getErrorStatus() != FlukeMFTErrorStatus.MFTErrorStatus.NONE) {
                        updateErrorStatusViews(mLatestTransientResult.get(0).get(0).getErrorStatus().getErrorStatus());
                    }
                    updateResultsView();
                }
            }
        }
    }

    @Override
    public void updateStoredResultsAvailable(boolean available) {
        mInfoButton.setEnabled(true);
        mIsMemoryAvailable = available;
        if (available) {
            mInfoButton.setBackgroundResource(R.drawable.logging_download);
            Log.d(TAG, "Stored data is now available");
        } else {
            mInfoButton.setBackgroundResource(R.drawable.equipment_info_icon);
            Log.d(TAG, "Stored data is NOT available");
        }

        if (mLatestTransientResult != null) {
            // Transient results were already received, so mark them as saved
            mIsSavedInDeviceMemory = true;
        }

    }

    /**
     * Opens the info screen with the download flag, the device and its name. Request code 1064
     * lets the fragment match the result when the screen returns.
     */
    private class Fluke166xInfoListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mFragment != null && mDeviceInfo != null) {
                Intent intent = new Intent(mFragment.getActivity(), Fluke166xInfoActivity.class);
                intent.putExtra("is_download_enabled", mIsMemoryAvailable);
                intent.putExtra("device_info", mDeviceInfo);
                intent.putExtra("device_name", mDeviceName);
                mFragment.startActivityForResult(intent, 1064);
            }
        }
    }

    /**
     * Shows or hides the divider and the socket status block together. The null checks let it run
     * before the layout is bound.
     */
    private void setSocketStatusSectionVisibility(boolean en){
        if(en) {
            if(mTopSectionDivider != null) {
                mTopSectionDivider.setVisibility(View.VISIBLE);
            }
            if(mSocketStatusLayout != null) {
                mSocketStatusLayout.setVisibility(View.VISIBLE);
            }
        }else{
            if(mTopSectionDivider != null) {
                mTopSectionDivider.setVisibility(View.GONE);
            }
            if(mSocketStatusLayout != null) {
                mSocketStatusLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the current mode from the configuration, builds the typed function object for that mode
     * through the factory, and runs the matching setup. Each cast assumes the factory returns the
     * class that matches the mode. A mode without a case throws InvalidParameterException, which
     * is unchecked and reaches the caller.
     */
    private void setConfigurationView(FlukeMFTTestConfiguration testConfiguration) {

        mTestFunction = testConfiguration.getTestMode();

        TestModeFunction testModeFunction = TestModeFunctionFactory.newInstance(
                testConfiguration.getTestMode(),
                testConfiguration.getTestModeSetup()
        );
        // With no transient result held, the screen returns to the live layout with view-more and
        // the RCD icon hidden. A held result keeps its current layout.
        if(!mIsTransientResultAvailable) {
            setViewMoreLayoutVisibility(false);
            mRCDTestIcon.setVisibility(View.GONE);
            mLiveUpdateLayout.setVisibility(View.VISIBLE);
            mAutoTestResultLayout.setVisibility(View.GONE);
            mRCDTimeAutoTestResultLayout.setVisibility(View.GONE);
        }
        // Each case sets the title text first; the view-more and detail listeners pass that text
        // on as the test name.
        switch (mTestFunction) {
            case BLE_READING_FUNC_VAC:
                mVoltageText.setText(mFragment.getString(R.string.voltage));
                voltageTestSetup((FunctionVolts) testModeFunction);
                break;
            case BLE_READING_FUNC_INSULATION:
                mVoltageText.setText(mFragment.getString(R.string.insulation_test));
                insulationTestSetup((FunctionInsulation) testModeFunction);
                break;
            case BLE_READING_FUNC_CONTINUITY:
                mVoltageText.setText(mFragment.getString(R.string.continuity_test));
                continuityTestSetup((FunctionContinuity) testModeFunction);
                break;
            case BLE_READING_FUNC_LOOP_NO_TRIP:
                mVoltageText.setText(mFragment.getString(R.string.no_trip_loop_test));
                loopNoTripTestSetup((FunctionLoopNoTrip) testModeFunction);
                break;
            case BLE_READING_FUNC_LOOP_TRIP:
                mVoltageText.setText(mFragment.getString(R.string.high_current_loop_test));
                loopTripTestSetup((FunctionLoopTrip) testModeFunction);
                break;
            case BLE_READING_FUNC_RCD_TIME:
                mVoltageText.setText(mFragment.getString(R.string.rcd_tripping_time_test));
                rcdTimeTestSetup((FunctionRCDTime) testModeFunction);
                break;
            case BLE_READING_FUNC_RCD_TIME_AUTO:
                mVoltageText.setText(mFragment.getString(R.string.rcd_tripping_time_test_auto));
                rcdTimeAutoTestSetup((FunctionRCDTimeAuto) testModeFunction);
                break;
            case BLE_READING_FUNC_RCD_RAMP:
                mVoltageText.setText(mFragment.getString(R.string.rcd_tripping_current_test));
                rcdCurrentTestSetup((FunctionRCDTrip) testModeFunction);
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
     * Voltage hides every configuration badge and always shows both value layouts, which
     * updateReading fills. The secondary icon stays hidden.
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
    }

    /**
     * Insulation shows only the pretest and test-voltage badges, which updateTestConfiguration
     * keeps visible for this mode alone.
     */
    private void insulationTestSetup(FunctionInsulation functionInsulation){
        mPolarityImageView.setVisibility(View.GONE);
        mCurrentValueView.setVisibility(View.GONE);
        mZmaxTextView.setVisibility(View.GONE);
        mOhmView.setVisibility(View.GONE);
        mDegreeTextView.setVisibility(View.GONE);
        mXMultiplierTextView.setVisibility(View.GONE);
        mWaveSignalView.setVisibility(View.GONE);
        mULTextView.setVisibility(View.GONE);
        // The value layouts are hidden only when no transient result is displayed, so a result
        // drawn earlier survives a configuration update.
        if(!mIsTransientResultAvailable) {
            mDevicePrimaryValueLayout.setVisibility(View.GONE);
            mDeviceSecondaryValueLayout.setVisibility(View.GONE);
            mContinuityTestIcon.setVisibility(View.GONE);
        }
        if(mPretestTextView != null){
            mPretestTextView.setVisibility(View.VISIBLE);
            if(functionInsulation.getPretest() == PretestConfiguration.Pretest.On){
                mPretestTextView.setText(mFragment.getString(R.string.pretest_on));
            }else
                mPretestTextView.setText(mFragment.getString(R.string.pretest_off));
        }
        if(mVoltageConfigTextView != null){
            mVoltageConfigTextView.setVisibility(View.VISIBLE);
            // Test voltages without a case leave the previous text in the badge.
            switch(functionInsulation.getTestVoltage()){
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

    /**
     * Continuity shows the polarity icon and the test current. The same polarity icon is set on
     * the result's continuity icon, which updateResultsView shows.
     */
    private void continuityTestSetup(FunctionContinuity functionContinuity){
        mPolarityImageView.setVisibility(View.VISIBLE);
        mCurrentValueView.setVisibility(View.VISIBLE);
        mZmaxTextView.setVisibility(View.GONE);
        mOhmView.setVisibility(View.GONE);
        mDegreeTextView.setVisibility(View.GONE);
        mXMultiplierTextView.setVisibility(View.GONE);
        mWaveSignalView.setVisibility(View.GONE);
        mULTextView.setVisibility(View.GONE);
        if(!mIsTransientResultAvailable) {
            mDevicePrimaryValueLayout.setVisibility(View.GONE);
            mDeviceSecondaryValueLayout.setVisibility(View.GONE);
            mContinuityTestIcon.setVisibility(View.GONE);
        }

        switch(functionContinuity.getCurrentPolarity()){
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
        // Only the two listed test currents set the badge text; any other value keeps the previous
        // text.
        switch(functionContinuity.getTestCurrent()){
            case TenMilliamps:
                mCurrentValueView.setText("10 mA");
                break;
            case TwoHundredFiftyMilliamps:
                mCurrentValueView.setText("250 mA");
                break;
        }
    }

    /**
     * No-trip loop shows the Zmax badge and the UL badge; the Zmax setting chooses between the on
     * and off strings.
     */
    private void loopNoTripTestSetup(FunctionLoopNoTrip functionLoopNoTrip){
        mPolarityImageView.setVisibility(View.GONE);
        mCurrentValueView.setVisibility(View.GONE);
        mZmaxTextView.setVisibility(View.VISIBLE);
        mOhmView.setVisibility(View.GONE);
        mDegreeTextView.setVisibility(View.GONE);
        mXMultiplierTextView.setVisibility(View.GONE);
        mWaveSignalView.setVisibility(View.GONE);
        mULTextView.setVisibility(View.VISIBLE);
        if(!mIsTransientResultAvailable) {
            mDevicePrimaryValueLayout.setVisibility(View.GONE);
            mDeviceSecondaryValueLayout.setVisibility(View.GONE);
            mContinuityTestIcon.setVisibility(View.GONE);
        }
        switch(functionLoopNoTrip.getZmax()){
            case On:
                mZmaxTextView.setText(mFragment.getString(R.string.zmax_on));
                break;
            case Off:
                mZmaxTextView.setText(mFragment.getString(R.string.zmax_off));
                break;
        }
    }

    /**
     * Same badges as the no-trip loop, plus a resolution unit: Ohm shows Ω and MilliOhm shows mΩ.
     */
    private void loopTripTestSetup(FunctionLoopTrip functionLoopTrip){
        mPolarityImageView.setVisibility(View.GONE);
        mCurrentValueView.setVisibility(View.GONE);
        mZmaxTextView.setVisibility(View.VISIBLE);
        mOhmView.setVisibility(View.VISIBLE);
        mDegreeTextView.setVisibility(View.GONE);
        mXMultiplierTextView.setVisibility(View.GONE);
        mWaveSignalView.setVisibility(View.GONE);
        mULTextView.setVisibility(View.VISIBLE);
        if(!mIsTransientResultAvailable) {
            mDevicePrimaryValueLayout.setVisibility(View.GONE);
            mDeviceSecondaryValueLayout.setVisibility(View.GONE);
            mContinuityTestIcon.setVisibility(View.GONE);
        }
        switch(functionLoopTrip.getZmax()){
            case On:
                mZmaxTextView.setText(mFragment.getString(R.string.zmax_on));
                break;
            case Off:
                mZmaxTextView.setText(mFragment.getString(R.string.zmax_off));
                break;
        }
        switch(functionLoopTrip.getImpedanceResolution()){
            case Ohm:
                mOhmView.setText("Ω");
                break;
            case MilliOhm:
                mOhmView.setText("mΩ");
                break;
        }
    }

    /**
     * RCD time shows polarity in degrees, the multiplier factor, an RCD type icon, the trip
     * current and the UL badge.
     */
    private void rcdTimeTestSetup(FunctionRCDTime functionRCDTime){
        mPolarityImageView.setVisibility(View.GONE);
        mCurrentValueView.setVisibility(View.VISIBLE);
        mZmaxTextView.setVisibility(View.GONE);
        mOhmView.setVisibility(View.GONE);
        mDegreeTextView.setVisibility(View.VISIBLE);
        mXMultiplierTextView.setVisibility(View.VISIBLE);
        mWaveSignalView.setVisibility(View.VISIBLE);
        mULTextView.setVisibility(View.VISIBLE);
        if(!mIsTransientResultAvailable) {
            mDevicePrimaryValueLayout.setVisibility(View.GONE);
            mDeviceSecondaryValueLayout.setVisibility(View.GONE);
            mContinuityTestIcon.setVisibility(View.GONE);
        }
        switch(functionRCDTime.getTestPolarity()){
            case Zero:
                mDegreeTextView.setText(mFragment.getString(R.string.degree_0));
                break;
            case OneHundredEighty:
                mDegreeTextView.setText(mFragment.getString(R.string.degree_180));
                break;
        }
        switch(functionRCDTime.getCurrentMultiplier()){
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
        switch(functionRCDTime.getRCDType()){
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
        switch(functionRCDTime.getTripCurrent()){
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
            // A Variable trip current shows the configured value, e.g. a current of 40 shows "40
            // mA".
            case Variable:
                mCurrentValueView.setText(functionRCDTime.getCurrent() + " mA");
                break;
        }
    }

    /**
     * Like the RCD time setup but without the degree badge, and the multiplier badge always shows
     * the auto string instead of a fixed factor.
     */
    private void rcdTimeAutoTestSetup(FunctionRCDTimeAuto functionRCDTimeAuto){
        mPolarityImageView.setVisibility(View.GONE);
        mCurrentValueView.setVisibility(View.VISIBLE);
        mZmaxTextView.setVisibility(View.GONE);
        mOhmView.setVisibility(View.GONE);
        mDegreeTextView.setVisibility(View.GONE);
        mXMultiplierTextView.setVisibility(View.VISIBLE);
        mWaveSignalView.setVisibility(View.VISIBLE);
        mULTextView.setVisibility(View.VISIBLE);
        mXMultiplierTextView.setText(mFragment.getString(R.string.auto));
        if(!mIsTransientResultAvailable) {
            mDevicePrimaryValueLayout.setVisibility(View.GONE);
            mDeviceSecondaryValueLayout.setVisibility(View.GONE);
            mContinuityTestIcon.setVisibility(View.GONE);
        }
        switch(functionRCDTimeAuto.getRCDType()){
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
        switch(functionRCDTimeAuto.getTripCurrent()){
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
                mCurrentValueView.setText(functionRCDTimeAuto.getCurrent() + " mA");
                break;
        }
    }

    /**
     * Same badges as RCD time, except the multiplier, which is hidden.
     */
    private void rcdCurrentTestSetup(FunctionRCDTrip functionRCDTrip){
        mPolarityImageView.setVisibility(View.GONE);
        mCurrentValueView.setVisibility(View.VISIBLE);
        mZmaxTextView.setVisibility(View.GONE);
        mOhmView.setVisibility(View.GONE);
        mDegreeTextView.setVisibility(View.VISIBLE);
        mXMultiplierTextView.setVisibility(View.GONE);
        mWaveSignalView.setVisibility(View.VISIBLE);
        mULTextView.setVisibility(View.VISIBLE);
        if(!mIsTransientResultAvailable) {
            mDevicePrimaryValueLayout.setVisibility(View.GONE);
            mDeviceSecondaryValueLayout.setVisibility(View.GONE);
            mContinuityTestIcon.setVisibility(View.GONE);
        }
        switch(functionRCDTrip.getTestPolarity()){
            case Zero:
                mDegreeTextView.setText(mFragment.getString(R.string.degree_0));
                break;
            case OneHundredEighty:
                mDegreeTextView.setText(mFragment.getString(R.string.degree_180));
                break;
        }
        switch(functionRCDTrip.getRCDType()){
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
        switch(functionRCDTrip.getTripCurrent()){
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
                mCurrentValueView.setText(functionRCDTrip.getCurrent() + " mA");
                break;
        }
    }

    /**
     * Phase rotation shows only the primary value layout, always, because live readings fill it.
     */
    private void phaseRotationTestSetup(FunctionPhaseRotation functionPhase){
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
    }

    /**
     * Earth resistance shows no badges, and its value layouts stay hidden until a result is shown.
     */
    private void earthGroundTestSetup(FunctionEarthResistance functionEarthResistance){
        mPolarityImageView.setVisibility(View.GONE);
        mCurrentValueView.setVisibility(View.GONE);
        mZmaxTextView.setVisibility(View.GONE);
        mOhmView.setVisibility(View.GONE);
        mDegreeTextView.setVisibility(View.GONE);
        mXMultiplierTextView.setVisibility(View.GONE);
        mWaveSignalView.setVisibility(View.GONE);
        mULTextView.setVisibility(View.GONE);
        if(!mIsTransientResultAvailable) {
            mDevicePrimaryValueLayout.setVisibility(View.GONE);
            mDeviceSecondaryValueLayout.setVisibility(View.GONE);
            mContinuityTestIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only the AC and A RCD types and the 30, 100 and 300 mA trip currents set a badge; other
     * values leave the previous one.
     */
    private void autoTestSetup(FunctionAutoTest functionAutoTest){
        mPolarityImageView.setVisibility(View.GONE);
        mCurrentValueView.setVisibility(View.VISIBLE);
        mZmaxTextView.setVisibility(View.GONE);
        mOhmView.setVisibility(View.GONE);
        mDegreeTextView.setVisibility(View.GONE);
        mXMultiplierTextView.setVisibility(View.GONE);
        mWaveSignalView.setVisibility(View.VISIBLE);
        mULTextView.setVisibility(View.VISIBLE);
        if(!mIsTransientResultAvailable) {
            mDevicePrimaryValueLayout.setVisibility(View.GONE);
            mDeviceSecondaryValueLayout.setVisibility(View.GONE);
            mContinuityTestIcon.setVisibility(View.GONE);
        }
        switch(functionAutoTest.getRCDType()){
            case AC:
                mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign);
                break;
            case A:
                mWaveSignalView.setImageResource(R.drawable.hudson_f3_sign2);
                break;
        }
        switch(functionAutoTest.getTripCurrent()){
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
        // The multiplier check also records whether auto multiplier mode is on, which decides the
        // shape of the result list and which detail screen opens.
        if(functionAutoTest.getCurrentMultiplier().equals(RCDCurrentMultiplierConfiguration.CurrentMultiplier.Auto)) {
            mXMultiplierTextView.setText(mFragment.getString(R.string.auto));
            mXMultiplierTextView.setVisibility(View.VISIBLE);
            mIsAutoModeInAutoTest = true;
        }
        else {
            mXMultiplierTextView.setVisibility(View.GONE);
            mIsAutoModeInAutoTest = false;
        }
    }

    /**
     * RCD time auto results replace the live layout with their own list.
     */
    private void updateRCDTimeAutoTestResultView() {
        mLiveUpdateLayout.setVisibility(View.GONE);
        mAutoTestResultLayout.setVisibility(View.GONE);
        mRCDTimeAutoTestResultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Auto-test results show the list layout. In auto multiplier mode it shows one combined RCD
     * time item and hides the separate time and current items and their dividers; otherwise it
     * does the reverse.
     */
    private void updateAutoTestResultView(){
        mLiveUpdateLayout.setVisibility(View.GONE);
        mAutoTestResultLayout.setVisibility(View.VISIBLE);
        mRCDTimeAutoTestResultLayout.setVisibility(View.GONE);
        if(mIsAutoModeInAutoTest){
            mLayout.findViewById(R.id.rcd_time_test_auto_item).setVisibility(View.VISIBLE);
            mLayout.findViewById(R.id.rcd_time_auto_test_divider).setVisibility(View.VISIBLE);
            mLayout.findViewById(R.id.rcd_tripping_time_test_item).setVisibility(View.GONE);
            mLayout.findViewById(R.id.rcd_time_test_divider).setVisibility(View.GONE);
            mLayout.findViewById(R.id.rcd_tripping_current_test_item).setVisibility(View.GONE);
            mLayout.findViewById(R.id.rcd_current_test_divider).setVisibility(View.GONE);
        }else {
            mLayout.findViewById(R.id.rcd_time_test_auto_item).setVisibility(View.GONE);
            mLayout.findViewById(R.id.rcd_time_auto_test_divider).setVisibility(View.GONE);
            mLayout.findViewById(R.id.rcd_tripping_time_test_item).setVisibility(View.VISIBLE);
            mLayout.findViewById(R.id.rcd_time_test_divider).setVisibility(View.VISIBLE);
            mLayout.findViewById(R.id.rcd_tripping_current_test_item).setVisibility(View.VISIBLE);
            mLayout.findViewById(R.id.rcd_current_test_divider).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws one result: the first reading is always the primary value, and most modes use the
     * second reading as the secondary value. View-more appears when the record has more readings
     * than are shown, e.g. a loop result with three readings. Modes without a case throw
     * InvalidParameterException after the common part has been applied.
     */
    private void updateResultsView(){
        mLiveUpdateLayout.setVisibility(View.VISIBLE);
        mAutoTestResultLayout.setVisibility(View.GONE);
        mRCDTimeAutoTestResultLayout.setVisibility(View.GONE);
        mDevicePrimaryValueLayout.setVisibility(View.VISIBLE);
        mDeviceSecondaryValueLayout.setVisibility(View.VISIBLE);
        mDevicePrimaryValueIcon.setVisibility(View.VISIBLE);
        mDeviceSecondaryValueIcon.setVisibility(View.VISIBLE);
        // Uses the first record of the first group, which must hold at least one reading. Modes
        // with a secondary value also need a second reading.
        FlukeMFTResultsRecord record = mLatestTransientResult.get(0).get(0);
        FlukeReading reading = (FlukeReading)record.getReadings().get(0);
        mDevicePrimaryValueText.setText(reading.valueToString());
        mDevicePrimaryUnitText.setText(reading.unitToString());
        mContinuityTestIcon.setVisibility(View.GONE);
        setViewMoreLayoutVisibility(false);
        mRCDTestIcon.setVisibility(View.GONE);
        switch (mTestFunction) {
            // Insulation shows the second reading as the secondary value and never offers
            // view-more.
            case BLE_READING_FUNC_INSULATION:
                mDevicePrimaryUnitText.setVisibility(View.VISIBLE);
                mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_riso);
                FlukeReading secondaryReading = (FlukeReading)record.getReadings().get(1);
                mDeviceSecondaryValueText.setText(secondaryReading.valueToString());
                mDeviceSecondaryUnitText.setText(secondaryReading.unitToString());
                mDeviceSecondaryValueIcon.setImageResource(R.drawable.hudson_un);
                break;
            // Continuity shows only the primary value, without a unit and with the polarity icon
            // set by continuityTestSetup. Any reading beyond the first enables view-more.
            case BLE_READING_FUNC_CONTINUITY:
                mDeviceSecondaryValueLayout.setVisibility(View.GONE);
                mDevicePrimaryUnitText.setVisibility(View.GONE);
                if(record.getReadings().size() > 1) {
                    setViewMoreLayoutVisibility(true);
                }else{
                    setViewMoreLayoutVisibility(false);
                }
                mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_rlo);
                mContinuityTestIcon.setVisibility(View.VISIBLE);
                break;
            case BLE_READING_FUNC_LOOP_NO_TRIP:
                mDevicePrimaryUnitText.setVisibility(View.VISIBLE);
                FlukeReading secondaryReading_ = (FlukeReading)record.getReadings().get(1);
                mDeviceSecondaryValueText.setText(secondaryReading_.valueToString());
                mDeviceSecondaryUnitText.setText(secondaryReading_.unitToString());
                // A Group1 value of 1 selects one icon pair and every other value selects the
                // other pair. The value is read from the configuration stored in the record, not
                // from the latest configuration.
                if(record.getTestConfiguration().getTestModeSetup().getGroup1() == 1) {
                    mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_zl);
                    mDeviceSecondaryValueIcon.setImageResource(R.drawable.hudson_pefc);
                }else{
                    mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_zi);
                    mDeviceSecondaryValueIcon.setImageResource(R.drawable.hudson_psc);
                }
                // Two readings are on screen, so a third one enables view-more.
                if(record.getReadings().size() > 2) {
                    setViewMoreLayoutVisibility(true);
                }else{
                    setViewMoreLayoutVisibility(false);
                }
                break;
            case BLE_READING_FUNC_LOOP_TRIP:
                mDevicePrimaryUnitText.setVisibility(View.VISIBLE);
                FlukeReading secondaryReading_2 = (FlukeReading)record.getReadings().get(1);
                mDeviceSecondaryValueText.setText(secondaryReading_2.valueToString());
                mDeviceSecondaryUnitText.setText(secondaryReading_2.unitToString());
                if(record.getTestConfiguration().getTestModeSetup().getGroup1() == 1) {
                    mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_zl);
                    mDeviceSecondaryValueIcon.setImageResource(R.drawable.hudson_pefc);
                }else{
                    mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_zi);
                    mDeviceSecondaryValueIcon.setImageResource(R.drawable.hudson_psc);
                }
                if(record.getReadings().size() > 2) {
                    setViewMoreLayoutVisibility(true);
                }else{
                    setViewMoreLayoutVisibility(false);
                }
                break;
            // RCD time also shows the RCD icon and uses the second reading as the secondary value;
            // a third reading enables view-more.
            case BLE_READING_FUNC_RCD_TIME:
                mRCDTestIcon.setVisibility(View.VISIBLE);
                mDevicePrimaryUnitText.setVisibility(View.VISIBLE);
                FlukeReading secondaryReading_3 = (FlukeReading)record.getReadings().get(1);
                mDeviceSecondaryValueText.setText(secondaryReading_3.valueToString());
                mDeviceSecondaryUnitText.setText(secondaryReading_3.unitToString());
                mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_delta_t);
                mDeviceSecondaryValueIcon.setImageResource(R.drawable.hudson_uf);
                if(record.getReadings().size() > 2) {
                    setViewMoreLayoutVisibility(true);
                }else{
                    setViewMoreLayoutVisibility(false);
                }
                break;
            // RCD ramp differs from RCD time only in its primary icon.
            case BLE_READING_FUNC_RCD_RAMP:
                mRCDTestIcon.setVisibility(View.VISIBLE);
                mDevicePrimaryUnitText.setVisibility(View.VISIBLE);
                FlukeReading secondaryReading_4 = (FlukeReading)record.getReadings().get(1);
                mDeviceSecondaryValueText.setText(secondaryReading_4.valueToString());
                mDeviceSecondaryUnitText.setText(secondaryReading_4.unitToString());
                mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_delta_i);
                mDeviceSecondaryValueIcon.setImageResource(R.drawable.hudson_uf);
                if(record.getReadings().size() > 2) {
                    setViewMoreLayoutVisibility(true);
                }else{
                    setViewMoreLayoutVisibility(false);
                }
                break;
            // Phase rotation keeps only the common part: the primary value and unit from the first
            // reading.
            case BLE_READING_FUNC_PHASE_ROTATION:
                break;
            // Earth resistance shows only the primary value, with its unit.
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
     * Toggles the view-more link and its divider together. It does nothing if either view was not
     * bound.
     */
    private void setViewMoreLayoutVisibility(boolean en){
        if(mViewMoreDivider != null && mViewMoreTextView != null){
            if(en){
                mViewMoreDivider.setVisibility(View.VISIBLE);
                mViewMoreTextView.setVisibility(View.VISIBLE);
            }else{
                mViewMoreDivider.setVisibility(View.GONE);
                mViewMoreTextView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * With enabled true, a count of 2 shows both rows by falling through to the count-1 case, a
     * count of 1 shows only row 1, and 0 or any other count returns without change; this branch
     * never hides rows. With enabled false, all rows and dividers are hidden whatever the count.
     * Before the layout exists, the method does nothing.
     */
    private void setErrorStatusLayoutsVisibility(boolean enabled, int count) {
        if (mLayout != null) {
            if(enabled){
                switch(count){
                    default:
                    case 0:
                        return;
                    case 2:
                        mErrorRow2.setVisibility(View.VISIBLE);
                        mErrorDivider2.setVisibility(View.VISIBLE);
                        // falls through: the first error row is shown as well
                    case 1:
                        mErrorRow1.setVisibility(View.VISIBLE);
                        mErrorDivider1.setVisibility(View.VISIBLE);
                        break;
                }
            }else{
                mErrorRow1.setVisibility(View.GONE);
                mErrorRow2.setVisibility(View.GONE);
                mErrorDivider1.setVisibility(View.GONE);
                mErrorDivider2.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Places the error in row 1 if row 1 is hidden, and otherwise in row 2, so a status alert
     * already in row 1 keeps its text. The chosen row gets the manual-reference subtext.
     */
    private void updateErrorStatusViews(FlukeMFTErrorStatus.MFTErrorStatus errorStatus){
        if(mFragment != null && mFragment.getActivity() != null) {
            boolean isError1Visibility = true;
            if (mErrorRow1.getVisibility() == View.GONE) {
                setErrorStatusLayoutsVisibility(true, 1);
                mError1SubText.setText(mFragment.getString(R.string.refer_manual_for_more_info));
                isError1Visibility = true;
            } else {
                setErrorStatusLayoutsVisibility(true, 2);
                mError2SubText.setText(mFragment.getString(R.string.refer_manual_for_more_info));
                isError1Visibility = false;
            }
            // Codes without a case leave the main text of the chosen row as it was, while the row
            // itself has already been made visible.
            switch (errorStatus) {
                case SELF_TEST_FAILED:
                    if (isError1Visibility) {
                        mError1MainText.setText(mFragment.getString(R.string.error1_self_test_failed));
                    } else {
                        mError2MainText.setText(mFragment.getString(R.string.error1_self_test_failed));
                    }
                    break;
                case OVER_TEMPERATURE:
                    if (isError1Visibility) {
                        mError1MainText.setText(mFragment.getString(R.string.error2_over_temp));
                    } else {
                        mError2MainText.setText(mFragment.getString(R.string.error2_over_temp));
                    }
                    break;
                case FAULT_VOLTAGE:
                    if (isError1Visibility) {
                        mError1MainText.setText(mFragment.getString(R.string.error4_fault_voltage));
                    } else {
                        mError2MainText.setText(mFragment.getString(R.string.error4_fault_voltage));
                    }
                    break;
                case EXCESSIVE_NOISE:
                    if (isError1Visibility) {
                        mError1MainText.setText(mFragment.getString(R.string.error5_excessive_noise));
                    } else {
                        mError2MainText.setText(mFragment.getString(R.string.error5_excessive_noise));
                    }
                    break;
                case EXCESSIVE_PROBE_RESISTANCE:
                    if (isError1Visibility) {
                        mError1MainText.setText(mFragment.getString(R.string.error6_probe_resistance));
                    } else {
                        mError2MainText.setText(mFragment.getString(R.string.error6_probe_resistance));
                    }
                    break;
                case DATA_MEMORY_ERROR:
                    if (isError1Visibility) {
                        mError1MainText.setText(mFragment.getString(R.string.error9_data_memory));
                    } else {
                        mError2MainText.setText(mFragment.getString(R.string.error9_data_memory));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Marks the stored device memory as unavailable once it has been cleared.
     */
    public void setMemoryAvailableFalse(boolean isCleared) {
        // Passing true marks the memory as unavailable and passing false marks it as available.
        // The info listener sends this flag as the download flag on its next click.
        mIsMemoryAvailable = !isCleared;
    }

}
