/*
 * Renders a two-channel meter's readings in three settings: live packets from a connected device,
 * a stored measurement shown in detail or drawn off screen, and a measurement summary that may
 * show a saved image instead. Each setting begins with an init or factory method that inflates the
 * shared content layout into device_scalar_layout, after which initViews caches its children; the
 * update and display methods depend on that order. Live charts keep their graph object in the
 * chart's tag so later packets append to it. A firmware-upgrade panel is driven by clicks, dialogs
 * and the FWUpgradeStatus callback, and needs setActivity first.
 */
package com.syrirel.fluketools.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeHermesReading;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.HermesMeasurementDetail;
import com.syrirel.fluketools.database.HermesPhaseReading;
import com.syrirel.fluketools.database.HermesPhaseToPhaseDetail;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.fluketools.helper.HermesUtil;
import com.syrirel.fluketools.ui.FlukeHermesGraph;
import com.syrirel.fluketools.ui.activity.DeviceLoggingActivity;
import com.syrirel.receivers.GraphImageReceiver;
import com.syrirel.util.CaptureScreen;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.MeasurementUtils;
import com.syrirel.util.ViewUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineDataSet;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Acts as its own click listener for the menu icon, the three upgrade-panel buttons and the OK
 * button of every dialog it builds, because it passes itself to CustomDialogFragment; onClick
 * tells these apart by view id.
 */
public class FCHermesView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Intent extra key under which startDeviceLoggingActivity passes mIsPhaseToPhaseMode to
     * DeviceLoggingActivity.
     */
    public static final String IS_PHASE_TO_PHASE = "Hermes Phase To Phase";
    /**
     * Both tags are built from the simple class name; the download tag names the action
     * GraphImageReceiver is registered for in displayMeasSummary, and both tags are handed to
     * CaptureScreen.displayImage.
     */
    private final static String ACTION_AWS_DOWNLOAD_ERROR_TAG =  FCHermesView.class.getSimpleName() + ".ACTION_AWS_DOWNLOAD_ERROR_TAG";
    private final static String ACTION_AWS_DOWNLOAD_TAG =  FCHermesView.class.getSimpleName() + ".ACTION_AWS_DOWNLOAD_TAG";
    private TextView mDeviceNameText;
    private ImageView mDeviceIcon;
    private TextView mMeasDisplayDeviceName;
    private TextView mMeasDisplayDeviceDate;
    private TextView mMinMaxLabel;
    private Group mMeasSumAssetWorkOrderGroup;
    private TextView mMeasSummaryAssetTextView;
    private TextView mMeasSummaryWorkOrderTextView;
    private TextView mPrimaryScalarValue;
    protected TextView mPrimaryScalarUnit;
    private TextView mSecondaryScalarValue;
    private TextView mSecondaryScalarUnit;
    private LineChart mPrimaryGraphView;
    private LineChart mSecondaryGraphView;
    private ImageView mSeriesImageView;
    private ImageView mPeakIcon, mTypeIcon;
    private ImageView mHoldInrushNewIcon;
    private TextView mPrimaryGraphUnitView;
    private TextView mSecondaryGraphUnitView;
    private Group mPrimaryScalarGroup;
    private Group mSecondaryScalarGroup;
    private Group mPrimaryGraphGroup;
    private Group mMeasDisplayTitleHeaderGroup;
    private Group mSecondaryGraphGroup;
    private Group mDeltaScalarGroup;
    private TextView mDeltaScalarValue;
    private TextView mDeltaScalarUnit;
    private View mCaptureTitleHeaderView;
    /**
     * Kept from whichever constructor ran; the series-graph path casts it to Activity to post back
     * to the UI thread, so that path needs the view to be inflated with an Activity context.
     */
    private final Context mContext;
    private DeviceInfo mDeviceInfo;
    /**
     * Mirror the graph objects stored in the two charts' tags: the add methods reload them from
     * the tag before use, and the reset methods clear the field and the tag together.
     */
    private FlukeHermesGraph mPrimaryGraph377;
    private FlukeHermesGraph mSecondaryGraph377;

    /**
     * Set by setMenuListeners; called when Disconnect is picked from the popup menu and when the
     * cancel button is pressed after an interrupted upgrade.
     */
    private View.OnClickListener mDisconnectListener;
    /**
     * Log size reported from outside through setLogSize; a positive value shows the download item
     * in the popup menu, zero or less shows the info item instead.
     */
    private int mLogSize;
    private FragmentSwitcherActivity mActivity;
    /**
     * Becomes true only in setError and is not cleared in this class; once set, the cancel button
     * calls the disconnect listener instead of notifying mFWUpgradeStatus.
     */
    private boolean mUpgradeInterrupted;
    private TextView mSelfCheckView, mPhase1, mPhase2, mPhase3, mPhase1Reading, mPhase2Reading, mPhase3Reading, mL1l2Value, mL1l2Unit, mL2l3Value, mL2l3Unit, mL3l1Value, mL3l1Unit;
    private ImageView mThreePhaseRotation, mGroundIcon, mContinuityIcon, mClampIcon;
    private TextView mThreePhaseRotationIndication;

    /**
     * Receives onUpgradeStarted when processFirmwareUpdate runs and onCancel when the cancel
     * button is pressed before any error; both calls are skipped while it is null.
     */
    private FWUpgradeStatus mFWUpgradeStatus;

    /**
     * Set by displayMeasDetails and passed to CaptureScreen.createFile when the rendered detail
     * layout is saved.
     */
    private CompactMeasurementHeader mHeader;

    /**
     * True while the three-phase panel is in use, set by updateLivePhaseToPhase and by a
     * phase-to-phase stored detail, cleared by resetPhaseToPhase; forwarded to the logging screen
     * as an intent extra.
     */
    private boolean mIsPhaseToPhaseMode;
    /**
     * Most recently shown dialog; onClick reads its tag when OK is pressed to decide whether to
     * show the next dialog or start the update.
     */
    private CustomDialogFragment mCustomDialogFragment;
    /**
     * Set only by setHerculesView, which the display methods call for device types containing
     * 393FC; it lets the inrush state show the peak icon and picks the number substituted into the
     * upgrade dialog text.
     */
    private boolean mHercules;

    /**
     * Set through setLoggingEnabled; while true the update button shows the logging warning and a
     * dialog OK does not start an update.
     */
    private boolean mLoggingEnabled;
    /**
     * Written by other classes: mLowBattery puts the battery warning in front of the update, and
     * mLogDownloaded keeps the log download button hidden.
     */
    public boolean mLowBattery;
    public boolean mLogDownloaded;

    /**
     * Power-quality badge rows: mPqView sits with the scalar readings and mThreePhasePqView inside
     * the three-phase panel; updatePq is called with whichever panel is active.
     */
    private View mPqView;
    private View mThreePhaseView;
    private View mThreePhasePqView;

    /**
     * Each constructor stores the context in mContext before any child view exists; child lookups
     * are deferred to initViews.
     */
    public FCHermesView(Context context) {
        super(context);
        mContext = context;
    }

    public FCHermesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public FCHermesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Inflates the content layout for a live capture and caches its views; when deviceInfo is null
     * nothing is added, and without device info every isVoltron check in the live updates
     * evaluates false.
     */
    public void initCaptureView(DeviceInfo deviceInfo) {
        if (deviceInfo != null && getContext() != null) {

            mDeviceInfo = deviceInfo;

            LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup parent = findViewById(R.id.device_scalar_layout);
            // Inflating against the parent without attaching gives the child layout params
            // matching that parent, and the explicit addView then attaches it.
            View child = inflator.inflate(R.layout.meas_display_hermes, parent, false);
            parent.addView(child);

            // Must follow addView, since most of the cached ids live inside the newly added child.
            initViews();
        }
    }

    /**
     * Same inflation as initCaptureView but without device info, used for stored measurements.
     */
    public void initMeasDetailView(CompactMeasurementHeader header) {
        LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout parent = findViewById(R.id.device_scalar_layout);
        View child = inflator.inflate(R.layout.meas_display_hermes, parent, false);
        parent.addView(child);
        // The header is kept as this view's tag, separate from mHeader, which only
        // displayMeasDetails sets.
        setTag(header);
        initViews();
    }

    /**
     * Builds a detached, fully laid out view of a stored measurement in report mode, or returns
     * null when the header carries no hermes detail.
     */
    public static ViewGroup getViewForBitmap(Activity activity, CompactMeasurementHeader header) {
        FCHermesView fcHermesView = null;
        if (header.hermesMeasurementDetail != null) {
            // The header is updated through HermesUtil before any of its fields are displayed.
            HermesUtil.updateHeader(header);
            fcHermesView = (FCHermesView) activity.getLayoutInflater().inflate(R.layout.device_capture_hermes, null, false);
            fcHermesView.initMeasDetailView(header);
            fcHermesView.displayMeasDetails(activity, header, true);

            // The width is measured exactly at the fixed layout width, and the height is UNSPECIFIED,
            // so the view measures to its full content height.
            fcHermesView.measure(View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // Assigns bounds from the measured size; a view never attached to a window needs this
            // step before it can be drawn.
            fcHermesView.layout(0, 0, 1100, fcHermesView.getMeasuredHeight());
        }
        return fcHermesView;
    }

    /**
     * Builds an unattached live view for sharing; initCaptureView is not used, so mDeviceInfo
     * stays null, the isVoltron-only icons stay hidden and the logging screen cannot be opened
     * from it.
     */
    public static FCHermesView getViewForShareLive(Context context) {
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FCHermesView fcHermesView = (FCHermesView) inflator.inflate(R.layout.device_capture_hermes, null, false);
        ViewGroup parent = fcHermesView.findViewById(R.id.device_scalar_layout);
        View child = inflator.inflate(R.layout.meas_display_hermes, parent, false);
        parent.addView(child);
        fcHermesView.initViews();

        return fcHermesView;
    }

    /**
     * Like initMeasDetailView, but gives the inflated child a white background and sets no tag.
     */
    public void initMeasSummaryView() {
        LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout parent = findViewById(R.id.device_scalar_layout);

        View child = inflator.inflate(R.layout.meas_display_hermes, parent, false);
        child.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pure_white));
        parent.addView(child);
        initViews();
    }

    /**
     * 初始化需要显示的View
     */
    public void initViews() {
        // findViewById searches this whole hierarchy, so these fields come from both the outer
        // layout and the inflated child; an id found in neither leaves its field null and a later
        // update using it throws.
        mCaptureTitleHeaderView = findViewById(R.id.capture_title_header);
        mMeasDisplayTitleHeaderGroup = findViewById(R.id.meas_display_title_header_group);
        mMeasDisplayDeviceName = findViewById(R.id.meas_display_device_name);
        mMeasDisplayDeviceDate = findViewById(R.id.meas_display_device_time);
        mDeviceNameText = findViewById(R.id.device_name);
        mDeviceIcon = findViewById(R.id.device_image);
        mMeasSumAssetWorkOrderGroup = findViewById(R.id.meas_summary_asset_workOrder_group);
        mMeasSummaryAssetTextView = findViewById(R.id.meas_summary_asset);
        mMeasSummaryWorkOrderTextView = findViewById(R.id.meas_summary_workOrder);
        mPrimaryScalarGroup = findViewById(R.id.primary_scalar_group);
        mSecondaryScalarGroup = findViewById(R.id.secondary_scalar_group);
        mThreePhaseView = findViewById(R.id.three_phase_layout);
        mThreePhasePqView = findViewById(R.id.three_phase_pq_layout);
        mPqView = findViewById(R.id.pq_layout);
        mPrimaryGraphGroup = findViewById(R.id.primary_graph_group);
        mSecondaryGraphGroup = findViewById(R.id.secondary_graph_group);
        mDeltaScalarGroup = findViewById(R.id.delta_scalar_group);
        mPrimaryScalarValue = findViewById(R.id.primary_scalar_value);
        mPrimaryScalarUnit = findViewById(R.id.primary_scalar_unit);
        mSecondaryScalarValue = findViewById(R.id.secondary_scalar_value);
        mSecondaryScalarUnit = findViewById(R.id.secondary_scalar_unit);
        mDeltaScalarValue = findViewById(R.id.delta_scalar_value);
        mDeltaScalarUnit = findViewById(R.id.delta_scalar_unit);
        mThreePhaseRotation = findViewById(R.id.three_phase_rotation);
        mThreePhaseRotationIndication = findViewById(R.id.three_phase_label);
        mGroundIcon = findViewById(R.id.ground_icon);
        mPhase1 = findViewById(R.id.phase_1);
        mPhase2 = findViewById(R.id.phase_2);
        mPhase3 = findViewById(R.id.phase_3);
        mPhase1Reading = findViewById(R.id.phase_1_reading);
        mPhase2Reading = findViewById(R.id.phase_2_reading);
        mPhase3Reading = findViewById(R.id.phase_3_reading);
        mL1l2Value = findViewById(R.id.l1_l2_value);
        mL1l2Unit = findViewById(R.id.l1_l2_unit);
        mL2l3Value = findViewById(R.id.l2_l3_value);
        mL2l3Unit = findViewById(R.id.l2_l3_unit);
        mL3l1Value = findViewById(R.id.l3_l1_value);
        mL3l1Unit = findViewById(R.id.l3_l1_unit);
        mPrimaryGraphView = findViewById(R.id.primary_graph);
        mPrimaryGraphUnitView = findViewById(R.id.primary_graph_y_axis_unit);
        mSecondaryGraphView = findViewById(R.id.secondary_graph);
        mSecondaryGraphUnitView = findViewById(R.id.secondary_graph_y_axis_unit);
        mSeriesImageView = findViewById(R.id.graph_meas_summary);
        mPeakIcon = findViewById(R.id.peak);
        mTypeIcon = findViewById(R.id.icon_type);
        mMinMaxLabel = findViewById(R.id.min_max_avg_label);
        mHoldInrushNewIcon = findViewById(R.id.hold_inrush);
        mSelfCheckView = findViewById(R.id.self_check_in_progress);
        mContinuityIcon = findViewById(R.id.continuity_icon);
        mClampIcon = findViewById(R.id.clamp_icon);
    }

    /**
     * 更新 FieldSense 模式的实时数据
     * @param hermesReading HermesReading
     */
    public void updateLiveFieldSenseData(FlukeHermesReading hermesReading) {
        // Handles a FieldSense packet: clears any phase-to-phase state, chooses which of the two
        // readings to show, then refreshes the mode icons from the packet's mode attributes.
        resetPhaseToPhase();

        FlukeReading primaryReading = hermesReading.getPrimaryReading();
        boolean primaryReadingValid = HermesUtil.isValidState(primaryReading.mState);

        FlukeReading secondaryReading = hermesReading.getSecondaryReading();
        boolean secondaryReadingValid = HermesUtil.isValidState(secondaryReading.mState);

        FlukeReading validPrimaryReading;
        FlukeReading validSecondReading;

        mThreePhaseView.setVisibility(View.GONE);

        // If only the secondary is valid it moves into the primary slot and the secondary row is
        // hidden; e.g. primary invalid and secondary valid at 5.2 A shows 5.2 A in the primary
        // row. This method never changes the primary group's visibility.
        if (primaryReadingValid) {
            if (secondaryReadingValid) {
                mSecondaryScalarGroup.setVisibility(View.VISIBLE);
            } else {
                mSecondaryScalarGroup.setVisibility(View.GONE);

                // Nulling the reference keeps the invalid secondary from being written into the
                // hidden row.
                secondaryReading = null;
            }
            validPrimaryReading = primaryReading;
            validSecondReading = secondaryReading;
        } else if (secondaryReadingValid) {
            mSecondaryScalarGroup.setVisibility(View.GONE);
            validPrimaryReading = secondaryReading;
            validSecondReading = null;
        } else {
            validPrimaryReading = null;
            validSecondReading = null;
        }

        // With neither reading valid nothing is written, so the scalar rows keep whatever text
        // they had.
        if (validPrimaryReading != null) {
            setLiveReadings(mPrimaryScalarValue, mPrimaryScalarUnit, validPrimaryReading);
        }

        if (validSecondReading != null) {
            setLiveReadings(mSecondaryScalarValue, mSecondaryScalarUnit, validSecondReading);
        }

        // Attribute 2 feeds both the min/max label and the auto-hold test, attribute 5 the ground
        // icon, 1 the PQ badges, 4 hold and inrush, and 3 the clamp-type icon.
        updateMinMaxAvg(hermesReading.getModeAttr2());
        updateGroundIcon(FlukeHermesReading.isGroundEnabled(hermesReading.getModeAttr5()));
        updatePq(mPqView, hermesReading.getModeAttr1());
        updateHoldInrush(hermesReading.getModeAttr4(), HermesUtil.isAutoHold(hermesReading.getModeAttr2()));
        updateIflexClamp(hermesReading.getModeAttr3());
    }

    /**
     * 更新非 FieldSense 模式的实时数据
     * @param hermesReading HermesReading
     */
    public void updateLiveNonFieldSenseData(FlukeHermesReading hermesReading) {
        // Handles a non-FieldSense packet; unlike the FieldSense path it sets the visibility of
        // both scalar rows on every call and applies the isVoltron-only extras: self-check notice,
        // continuity icon, relative delta and clamp icon.
        resetPhaseToPhase();

        FlukeReading primaryReading = hermesReading.getPrimaryReading();
        boolean primaryReadingValid = HermesUtil.isValidState(primaryReading.mState);

        FlukeReading secondaryReading = hermesReading.getSecondaryReading();
        boolean secondaryReadingValid = HermesUtil.isValidState(secondaryReading.mState);

        FlukeReading validPrimaryReading;
        FlukeReading validSecondReading;
        // Same fallback as the FieldSense path: a lone valid secondary is shown as the primary.
        if (primaryReadingValid) {
            validPrimaryReading = primaryReading;
            if (secondaryReadingValid) validSecondReading = secondaryReading;
            else validSecondReading = null;
        } else if (secondaryReadingValid) {
            validPrimaryReading = secondaryReading;
            validSecondReading = null;
        } else {
            validPrimaryReading = null;
            validSecondReading = null;
        }
        mThreePhaseView.setVisibility(View.GONE);

        // The self-check notice replaces the primary row only; the secondary row is still decided
        // below, so a valid secondary can still be shown alongside the notice.
        boolean showSelfCheckAlert = mDeviceInfo != null
                && mDeviceInfo.isVoltron()
                && hermesReading.isSelfCheckInProgress();

        if (showSelfCheckAlert) {
            mPrimaryScalarGroup.setVisibility(View.GONE);
            mSelfCheckView.setVisibility(View.VISIBLE);
        } else if (validPrimaryReading != null && HermesUtil.isValidState(validPrimaryReading.mState)) {
            mSelfCheckView.setVisibility(View.GONE);
            mPrimaryScalarGroup.setVisibility(View.VISIBLE);
            // The reading index is stamped before display, so a secondary promoted into the
            // primary slot is marked 0.
            validPrimaryReading.mReadingIndex = "0";
            setLiveReadings(mPrimaryScalarValue, mPrimaryScalarUnit, validPrimaryReading);
        } else {
            mPrimaryScalarGroup.setVisibility(View.GONE);
        }

        if (validSecondReading != null && HermesUtil.isValidState(validSecondReading.mState)) {
            mSecondaryScalarGroup.setVisibility(View.VISIBLE);
            validSecondReading.mReadingIndex = "1";
            setLiveReadings(mSecondaryScalarValue, mSecondaryScalarUnit, validSecondReading);
        } else {
            mSecondaryScalarGroup.setVisibility(View.GONE);
        }

        if (mDeviceInfo != null
                && mDeviceInfo.isVoltron()
                && hermesReading.isContinuityTest()) {
            mContinuityIcon.setVisibility(View.VISIBLE);
        } else {
            mContinuityIcon.setVisibility(View.GONE);
        }

        // Relative mode needs both readings: the delta row then shows primary minus secondary and
        // the layout is rearranged; in every other case the default order is restored on each
        // packet.
        if (mDeviceInfo != null
                && mDeviceInfo.isVoltron()
                && hermesReading.isRelative()
                && validPrimaryReading != null
                && validSecondReading != null) {
            setUpViewForRelativeMode();
            setDeltaReading(mDeltaScalarValue, mDeltaScalarUnit, validPrimaryReading, validSecondReading);
        } else {
            resetViewForRelativeMode();
        }

        if (mDeviceInfo != null
                && mDeviceInfo.isVoltron()
                && hermesReading.isClamp()) {
            mClampIcon.setVisibility(View.VISIBLE);
        } else {
            mClampIcon.setVisibility(View.GONE);
        }

        updateMinMaxAvg(hermesReading.getModeAttr2());
        updateGroundIcon(FlukeHermesReading.isGroundEnabled(hermesReading.getModeAttr5()));
        updateHoldInrush(hermesReading.getModeAttr4(), HermesUtil.isAutoHold(hermesReading.getModeAttr2()));
        updateIflexClamp(hermesReading.getModeAttr3());
    }

    /**
     * Clones the current constraints of data_layout, rewires the top edges of three views with 20
     * dp gaps and applies the result, so only these three links change and every other constraint
     * is kept.
     */
    private void setUpViewForRelativeMode() {
        // In relative mode the delta row stays on top, the secondary goes under the delta, the
        // graph under the secondary, and the primary value under the graph.
        ConstraintLayout constraintLayout = findViewById(R.id.data_layout);
        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(mPrimaryScalarUnit.getId(), ConstraintSet.TOP, mPrimaryGraphView.getId(), ConstraintSet.BOTTOM,
                ViewUtils.dpToPx(getContext(), 20F));
        constraintSet.connect(mSecondaryScalarUnit.getId(), ConstraintSet.TOP, mDeltaScalarUnit.getId(), ConstraintSet.BOTTOM,
                ViewUtils.dpToPx(getContext(), 20F));
        constraintSet.connect(mPrimaryGraphView.getId(), ConstraintSet.TOP, mSecondaryScalarUnit.getId(), ConstraintSet.BOTTOM,
                ViewUtils.dpToPx(getContext(), 20F));
        constraintSet.applyTo(constraintLayout);
        mDeltaScalarGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the default order: primary value under the hidden delta row, primary graph 32 dp
     * under the primary value, and secondary value under the primary graph, then hides the delta
     * row.
     */
    private void resetViewForRelativeMode() {
        ConstraintLayout constraintLayout = findViewById(R.id.data_layout);
        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(mPrimaryScalarUnit.getId(), ConstraintSet.TOP, mDeltaScalarUnit.getId(), ConstraintSet.BOTTOM,
                ViewUtils.dpToPx(getContext(), 20F));
        constraintSet.connect(mSecondaryScalarUnit.getId(), ConstraintSet.TOP, mPrimaryGraphView.getId(), ConstraintSet.BOTTOM,
                ViewUtils.dpToPx(getContext(), 20F));
        constraintSet.connect(mPrimaryGraphView.getId(), ConstraintSet.TOP, mPrimaryScalarUnit.getId(), ConstraintSet.BOTTOM,
                ViewUtils.dpToPx(getContext(), 32F));
        constraintSet.applyTo(constraintLayout);
        mDeltaScalarGroup.setVisibility(View.GONE);
    }

    /**
     * Both values are parsed from their display strings, a null string counting as 0, and the
     * difference is printed with the larger of the two decimal counts; e.g. 12.34 with 2 places
     * minus 1.2 with 1 place gives 11.14. The unit comes from the first reading only.
     */
    private void setDeltaReading(TextView textView, TextView unitTextView, FlukeReading reading1, FlukeReading reading2) {
        try {
            float value1 = reading1.valueToString() != null ? Float.parseFloat(reading1.valueToString()) : 0;
            float value2 = reading2.valueToString() != null ? Float.parseFloat(reading2.valueToString()) : 0;
            int decimalPlaces = Math.max(reading1.mDecimalPlaces, reading2.mDecimalPlaces);
            float difference = value1 - value2;
            String format = "%." + decimalPlaces + "f";
            textView.setText(String.format(Locale.getDefault(), format, difference));
        } catch (NumberFormatException e) {
            // A non-numeric display string lands here: if both readings were in the normal state
            // the text becomes invalid_data, otherwise the INVALID state's label is shown.
            if (reading1.mState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL
                    && reading2.mState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL) {
                textView.setText(this.getResources().getString(R.string.invalid_data));
            } else {
                textView.setText(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID.getLabel());
            }
        }

        String unit = !TextUtils.isEmpty(reading1.newUnitToString()) ? reading1.newUnitToString() : "";
        unitTextView.setText(unit);
    }

    /**
     * Writes a live value and unit; an empty or null value shows invalid_data, and a missing unit
     * becomes an empty string.
     */
    private void setLiveReadings(TextView textView, TextView unitTextView, FlukeReading reading) {
        String readingValue = !TextUtils.isEmpty(reading.valueToString()) ? reading.valueToString() : this.getResources().getString(R.string.invalid_data);

        String unit = !TextUtils.isEmpty(reading.newUnitToString()) ? reading.newUnitToString() : "";
        unitTextView.setText(unit);

        textView.setText(readingValue);
    }

    /**
     * Shows a stored detail's raw measValue with its unit's new label; a null detail leaves both
     * views untouched.
     */
    private void setReadings(TextView textView, TextView unitTextView, MeasurementDetail detail) {
        if (detail == null){
            return;
        }
        textView.setText(String.valueOf(detail.measValue));
        unitTextView.setText(detail.getUnit().getNewLabel());
    }

    /**
     * Fills one phase slot with two lines, value and unit of the primary then of the secondary;
     * with no phase data the slot shows only the AAC and VAC unit labels on two lines. A phase
     * reading lacking either detail throws, which updatePhaseToPhaseMeasData catches.
     */
    private void setReadings(TextView textView, HermesPhaseReading phaseReading) {
        if (phaseReading == null) {
            textView.setText(String.format("%s %s\n%s %s", "", FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_AAC.getNewLabel(), "", FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_VAC.getNewLabel()));
            return;
        }

        MeasurementDetail firstDetail = phaseReading.primaryReading;
        MeasurementDetail secondDetail = phaseReading.secondaryReading;

        textView.setText(String.format("%s %s\n%s %s", firstDetail.measValue, firstDetail.getUnit().getNewLabel(),
                secondDetail.measValue, secondDetail.getUnit().getNewLabel()));
    }

    /**
     * The label and its icon appear when HermesUtil returns mode text or the attribute is LIVE or
     * AUTO_HOLD, so for those two an empty label is allowed; AUTO_HOLD takes the auto icon and
     * every other shown case the min/max icon.
     */
    private void updateMinMaxAvg(FlukeDevice.BLE_37x_MODE_ATTR2 attr) {
        String readingMode = HermesUtil.getMinMaxAvgMode(attr);
        if (!TextUtils.isEmpty(readingMode) || attr == FlukeDevice.BLE_37x_MODE_ATTR2.LIVE || attr == FlukeDevice.BLE_37x_MODE_ATTR2.AUTO_HOLD) {
            mMinMaxLabel.setVisibility(View.VISIBLE);
            mMinMaxLabel.setText(readingMode);
            ImageView minMaxTypeView = ((ImageView) findViewById(R.id.min_max_type));
            minMaxTypeView.setVisibility(View.VISIBLE);
            if (attr == FlukeDevice.BLE_37x_MODE_ATTR2.AUTO_HOLD) {
                minMaxTypeView.setImageResource(R.drawable.ic_auto_icon);
            } else {
                minMaxTypeView.setImageResource(R.drawable.ic_min_max);
            }
        } else {
            findViewById(R.id.min_max_type).setVisibility(View.GONE);
            mMinMaxLabel.setVisibility(View.GONE);
        }
    }

    private void updateGroundIcon(boolean groundEnabled) {
        if (groundEnabled) {
            mGroundIcon.setVisibility(View.VISIBLE);
        } else {
            mGroundIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Hold shows the hold icon and hides peak; inrush shows the inrush icon and shows peak only
     * when mHercules, otherwise leaving peak as it was. With neither, auto hold keeps the icon's
     * space as INVISIBLE without touching peak, and any other mode hides both.
     */
    private void updateHoldInrush(FlukeDevice.BLE_37x_MODE_ATTR4 attr, boolean isAutoHold) {
        if (attr == FlukeDevice.BLE_37x_MODE_ATTR4.HOLD) {
            mHoldInrushNewIcon.setVisibility(View.VISIBLE);
            mHoldInrushNewIcon.setImageResource(R.drawable.ic_hold);
            mPeakIcon.setVisibility(View.GONE);
        } else if (attr == FlukeDevice.BLE_37x_MODE_ATTR4.IN_RUSH) {
            mHoldInrushNewIcon.setVisibility(View.VISIBLE);
            mHoldInrushNewIcon.setImageResource(R.drawable.ic_inrush);
            if (mHercules) {
                mPeakIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (isAutoHold) {
                mHoldInrushNewIcon.setVisibility(View.INVISIBLE);
            } else {
                mHoldInrushNewIcon.setVisibility(View.GONE);
                mPeakIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The two AAC attributes select the ic_iflex or ic_clamp drawable; any other value hides the
     * type icon.
     */
    private void updateIflexClamp(FlukeDevice.BLE_37x_MODE_ATTR3 attr) {
        if (FlukeDevice.BLE_37x_MODE_ATTR3.AAC_IFLEX == attr) {
            mTypeIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_iflex));
            mTypeIcon.setVisibility(View.VISIBLE);
        } else if (FlukeDevice.BLE_37x_MODE_ATTR3.AAC_CLAMP == attr) {
            mTypeIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_clamp));
            mTypeIcon.setVisibility(View.VISIBLE);
        } else {
            mTypeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the badge row of the given panel when the attribute has PQ enabled, then reveals only
     * the badges that the attribute names.
     */
    private void updatePq(View pqView, FlukeDevice.BLE_37x_MODE_ATTR1 attr) {
        if (FlukeHermesReading.isPqEnabled(attr)) {
            pqView.setVisibility(View.VISIBLE);
            TextView mAmsPQ = pqView.findViewById(R.id.pq_amps);
            TextView mVoltPQ = pqView.findViewById(R.id.pq_volts);
            TextView mPowerFactor = pqView.findViewById(R.id.pq_pf);
            // Each badge gets its own requested background with all eight corner radii set to 25
            // converted to pixels, then is tinted; the cast requires that background to be a
            // GradientDrawable.
            int radius = ViewUtils.convertToPx(getContext(), 25);

            Drawable bg = ViewUtils.changePropOfShapeDrawable(getContext(), R.drawable.button_rounded_border,
                    new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            mAmsPQ.setBackground(bg);
            ((GradientDrawable) mAmsPQ.getBackground()).setColor(ContextCompat.getColor(getContext(), R.color.color_4D4D4D));

            bg = ViewUtils.changePropOfShapeDrawable(getContext(), R.drawable.button_rounded_border,
                    new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            mVoltPQ.setBackground(bg);
            ((GradientDrawable) mVoltPQ.getBackground()).setColor(ContextCompat.getColor(getContext(), R.color.color_4D4D4D));

            bg = ViewUtils.changePropOfShapeDrawable(getContext(), R.drawable.button_rounded_border,
                    new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            mPowerFactor.setBackground(bg);
            ((GradientDrawable) mPowerFactor.getBackground()).setColor(ContextCompat.getColor(getContext(), R.color.color_4D4D4D));

            // All three start INVISIBLE so a badge lit by an earlier attribute does not stay lit,
            // while INVISIBLE keeps their slots in the row.
            mAmsPQ.setVisibility(INVISIBLE);
            mVoltPQ.setVisibility(INVISIBLE);
            mPowerFactor.setVisibility(INVISIBLE);
            switch (attr) {
                case PQ_AMPS:
                    mAmsPQ.setVisibility(VISIBLE);
                    break;
                case PQ_VOLTS:
                    mVoltPQ.setVisibility(VISIBLE);
                    break;
                case PQ_PF:
                    mPowerFactor.setVisibility(VISIBLE);
                    break;
                case PQ_VOLTS_PQ_AMPS:
                    mVoltPQ.setVisibility(VISIBLE);
                    mAmsPQ.setVisibility(VISIBLE);
                    break;
                case PQ_VOLTS_PQ_PF:
                    mVoltPQ.setVisibility(VISIBLE);
                    mPowerFactor.setVisibility(VISIBLE);
                    break;
                case PQ_AMPS_PQ_PF:
                    mAmsPQ.setVisibility(VISIBLE);
                    mPowerFactor.setVisibility(VISIBLE);
                    break;
                case PQ_VOLTS_PQ_AMPS_PQ_PF:
                    mVoltPQ.setVisibility(VISIBLE);
                    mAmsPQ.setVisibility(VISIBLE);
                    mPowerFactor.setVisibility(VISIBLE);
                    break;
                // An enabled attribute outside these seven combinations hides the whole row.
                default:
                    pqView.setVisibility(View.GONE);
                    break;
            }
        } else {
            pqView.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the three-phase panel and hides the scalar, graph and normal PQ rows. Unlike the
     * other live updates it does not call resetPhaseToPhase, so each packet adds its phase to the
     * values already shown.
     */
    public void updateLivePhaseToPhase(FlukeHermesReading hermesReading) {
        mIsPhaseToPhaseMode = true;
        mThreePhaseView.setVisibility(View.VISIBLE);
        mPrimaryScalarGroup.setVisibility(View.GONE);
        mSecondaryScalarGroup.setVisibility(View.GONE);
        mPrimaryGraphGroup.setVisibility(View.GONE);
        mSecondaryGraphGroup.setVisibility(View.GONE);
        mPqView.setVisibility(View.GONE);

        updatePhaseToPhaseReadings(hermesReading);

        updatePq(mThreePhasePqView, hermesReading.getModeAttr1());
        updateGroundIcon(FlukeHermesReading.isGroundEnabled(hermesReading.getModeAttr5()));
        updateMinMaxAvg(hermesReading.getModeAttr2());
        updateHoldInrush(hermesReading.getModeAttr4(), HermesUtil.isAutoHold(hermesReading.getModeAttr2()));
        updateIflexClamp(hermesReading.getModeAttr3());
    }

    /**
     * Writes one phase slot or one line-to-line pair per packet, chosen by the packet's phase
     * mode; slots not named by the packet keep their text, so the panel fills up over successive
     * packets. A reading not in the normal state skips the write and leaves that slot as it was.
     */
    private void updatePhaseToPhaseReadings(FlukeHermesReading phaseToPhaseReading) {
        if (phaseToPhaseReading == null) {
            return;
        }

        final FlukeReading primaryReading = phaseToPhaseReading.getPrimaryReading();
        final FlukeReading secondaryReading = phaseToPhaseReading.getSecondaryReading();

        // The rotation arrow and the 1-2-3 label appear only for a known direction; any other
        // value clears both.
        final FlukeDevice.BLE_37x_MODE_ATTR2 rotation = phaseToPhaseReading.getPhaseRotation();
        if (FlukeDevice.BLE_37x_MODE_ATTR2.COUNTER_CLOCKWISE == rotation
                || FlukeDevice.BLE_37x_MODE_ATTR2.CLOCKWISE == rotation) {
            mThreePhaseRotation.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    FlukeDevice.BLE_37x_MODE_ATTR2.COUNTER_CLOCKWISE == rotation ?
                            R.drawable.ic_anticlock_arrow : R.drawable.ic_clockwise_arrow));
            mThreePhaseRotationIndication.setText("1-2-3");
        } else {
            mThreePhaseRotation.setImageDrawable(null);
            mThreePhaseRotationIndication.setText("");
        }

        FlukeDevice.BLE_37x_MODE_ATTR3 metaData = phaseToPhaseReading.getPhaseMode();

        switch (metaData) {
            case L1_N:
                if (!isNormalState(primaryReading.mState) || !isNormalState(secondaryReading.mState)) {
                    return;
                }
                mPhase1.setText(this.getResources().getString(R.string.l1_n));
                mPhase1Reading.setText(String.format("%s %s\n%s %s", primaryReading.valueToString(), primaryReading.newUnitToString(),
                        secondaryReading.valueToString(), secondaryReading.newUnitToString()));
                break;
            case L2_N:
                if (!isNormalState(primaryReading.mState) || !isNormalState(secondaryReading.mState)) {
                    return;
                }

                // Counter-clockwise rotation swaps the L2 and L3 slots: e.g. an L2-N packet with
                // 230.1 V and 5.2 A writes "230.1 V" over "5.2 A" into slot 3 labelled l2_n when
                // counter-clockwise, and into slot 2 otherwise.
                if (FlukeDevice.BLE_37x_MODE_ATTR2.COUNTER_CLOCKWISE == rotation) {
                    mPhase3.setText(this.getResources().getString(R.string.l2_n));
                    mPhase3Reading.setText(String.format("%s %s\n%s %s", primaryReading.valueToString(), primaryReading.newUnitToString(),
                            secondaryReading.valueToString(), secondaryReading.newUnitToString()));
                } else {
                    mPhase2.setText(this.getResources().getString(R.string.l2_n));
                    mPhase2Reading.setText(String.format("%s %s\n%s %s", primaryReading.valueToString(), primaryReading.newUnitToString(),
                            secondaryReading.valueToString(), secondaryReading.newUnitToString()));
                }
                break;
            case L3_N:
                if (!isNormalState(primaryReading.mState) || !isNormalState(secondaryReading.mState)) {
                    return;
                }
                if (FlukeDevice.BLE_37x_MODE_ATTR2.COUNTER_CLOCKWISE == rotation) {
                    mPhase2.setText(this.getResources().getString(R.string.l3_n));
                    mPhase2Reading.setText(String.format("%s %s\n%s %s", primaryReading.valueToString(), primaryReading.newUnitToString(),
                            secondaryReading.valueToString(), secondaryReading.newUnitToString()));
                } else {
                    mPhase3.setText(this.getResources().getString(R.string.l3_n));
                    mPhase3Reading.setText(String.format("%s %s\n%s %s", primaryReading.valueToString(), primaryReading.newUnitToString(),
                            secondaryReading.valueToString(), secondaryReading.newUnitToString()));
                }
                break;
            // Line-to-line modes use only the secondary reading; the primary reading's state is
            // not checked for them.
            case L1_L2:
                if (!isNormalState(secondaryReading.mState)) {
                    return;
                }
                setLiveReadings(mL1l2Value, mL1l2Unit, secondaryReading);
                break;
            case L2_L3:
                if (!isNormalState(secondaryReading.mState)) {
                    return;
                }
                setLiveReadings(mL2l3Value, mL2l3Unit, secondaryReading);
                break;
            case L3_L1:
                if (!isNormalState(secondaryReading.mState)) {
                    return;
                }
                setLiveReadings(mL3l1Value, mL3l1Unit, secondaryReading);
                break;
        }
    }

    /**
     * Only BLE_READING_STATE_NORMAL counts; every other state gives false.
     */
    private boolean isNormalState(FlukeDevice.BLE_READING_STATE state) {
        return FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL == state;
    }

    /**
     * Fills the whole three-phase panel at once from a stored detail, using the same L2/L3 slot
     * swap for counter-clockwise rotation as the live path. The rotation is decoded from
     * modeAttributeRotation, and this method only sets the arrow, never clears it.
     */
    private void updatePhaseToPhaseMeasData(HermesMeasurementDetail phaseDetail) {
        if (phaseDetail == null) {
            return;
        }

        final FlukeDevice.BLE_37x_MODE_ATTR2 rotation = FlukeDevice.BLE_37x_MODE_ATTR2.getEnum(phaseDetail.modeAttributeRotation);
        if (FlukeDevice.BLE_37x_MODE_ATTR2.COUNTER_CLOCKWISE == rotation
                || FlukeDevice.BLE_37x_MODE_ATTR2.CLOCKWISE == rotation) {
            mThreePhaseRotation.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    FlukeDevice.BLE_37x_MODE_ATTR2.COUNTER_CLOCKWISE == rotation ?
                            R.drawable.ic_anticlock_arrow : R.drawable.ic_clockwise_arrow));

            mThreePhaseRotationIndication.setText("1-2-3");
        }

        mPhase1.setText(this.getResources().getString(R.string.l1_n));

        HermesPhaseToPhaseDetail phaseToPhaseDetail = phaseDetail.getPhaseToPhaseDetail();

        // Any exception, such as a null phase-to-phase detail, is printed and stops the remaining
        // writes, so the later slots keep their earlier text.
        try {
            setReadings(mPhase1Reading, phaseToPhaseDetail.phaseL1N);

            if (FlukeDevice.BLE_37x_MODE_ATTR2.COUNTER_CLOCKWISE == rotation) {
                mPhase3.setText(this.getResources().getString(R.string.l2_n));
                setReadings(mPhase3Reading, phaseToPhaseDetail.phaseL2N);
            } else {
                mPhase2.setText(this.getResources().getString(R.string.l2_n));
                setReadings(mPhase2Reading, phaseToPhaseDetail.phaseL2N);
            }

            if (FlukeDevice.BLE_37x_MODE_ATTR2.COUNTER_CLOCKWISE == rotation) {
                mPhase2.setText(this.getResources().getString(R.string.l3_n));
                setReadings(mPhase2Reading, phaseToPhaseDetail.phaseL3N);
            } else {
                mPhase3.setText(this.getResources().getString(R.string.l3_n));
                setReadings(mPhase3Reading, phaseToPhaseDetail.phaseL3N);
            }

            setReadings(mL1l2Value, mL1l2Unit, phaseToPhaseDetail.l1l2);
            setReadings(mL2l3Value, mL2l3Unit, phaseToPhaseDetail.l2l3);
            setReadings(mL3l1Value, mL3l1Unit, phaseToPhaseDetail.l3l1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the three-phase panel to its blank labels and clears the mode flag; the non-phase
     * live updates call it first, so a later phase-to-phase session starts from empty slots.
     */
    private void resetPhaseToPhase() {
        mIsPhaseToPhaseMode = false;
        mThreePhaseRotation.setImageDrawable(null);
        mThreePhaseRotationIndication.setText("");
        mPhase1.setText(this.getResources().getString(R.string.l1_n));
        mPhase2.setText(this.getResources().getString(R.string.l_n));
        mPhase3.setText(this.getResources().getString(R.string.l_n));
        mPhase1Reading.setText("");
        mPhase2Reading.setText("");
        mPhase3Reading.setText("");
        mL1l2Value.setText("");
        mL1l2Unit.setText("");
        mL2l3Value.setText("");
        mL2l3Unit.setText("");
        mL3l1Value.setText("");
        mL3l1Unit.setText("");
    }

    /**
     * @param listener disconnectClickListener
     */
    public void setMenuListeners(View.OnClickListener listener) {
        // Only the menu icon is wired here; the listener is stored for Disconnect in the popup and
        // for cancelling after an interrupted upgrade.
        mDisconnectListener = listener;
        ImageView mMenu = findViewById(R.id.menu);
        mMenu.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. The menu opens only while the upgrade panel is hidden, and
     * download_log_file opens the logging screen in upgrade mode.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.menu && isUpgradePopUpEnabled()) {
            showPopUp(view);
        } else if (view.getId() == R.id.download_log_file) {
            startDeviceLoggingActivity(true);
        } else if (view.getId() == R.id.cancel_upgrade) {

            // After setError the cancel button acts as disconnect; before it, onCancel goes to the
            // upgrade callback when one is registered.
            if (mUpgradeInterrupted) {
                mDisconnectListener.onClick(view);
            } else if (mFWUpgradeStatus != null) {

                mFWUpgradeStatus.onCancel(this);
            }
        } else if (view.getId() == R.id.update_button) {

            // Checks run in this order, each stopping the rest: low battery, logging enabled, an
            // undownloaded log whose button is still visible, and only then the upgrade
            // confirmation.
            if (mLowBattery) {
                showLowBatteryWarning();
            } else if (mLoggingEnabled) {
                showLogEnabledWarning();
            } else if (findViewById(R.id.download_log_file).getVisibility() == View.VISIBLE) {
                showLogLostWarning();
            } else {
                showUpgradeDialog();
            }
        } else if (view.getId() == R.id.dialog_ok) {
            // OK on the log-loss warning (tag warn) leads to the upgrade confirmation; OK on any
            // other dialog, including the confirmation and the error dialog, starts the update
            // unless logging or low battery is flagged, so the two single-button warnings just
            // close.
            if (mCustomDialogFragment != null) {
                mCustomDialogFragment.dismiss();

                if ("warn".equals(mCustomDialogFragment.getTag())) {
                    showUpgradeDialog();
                } else if (!mLoggingEnabled && !mLowBattery) {

                    processFirmwareUpdate();
                }
            }
        }
    }

    /**
     * Builds the overflow menu with a themed context; the cancel item's whole title is coloured
     * with color_E03D3D.
     */
    private void showPopUp(View v) {
        Context wrapper = new ContextThemeWrapper(this.getContext(), R.style.PopupMenuListView);
        PopupMenu popup = new PopupMenu(wrapper, v, Gravity.END);
        popup.getMenuInflater().inflate(R.menu.eevee_menu, popup.getMenu());
        MenuItem cancel = popup.getMenu().findItem(R.id.cancel);
        SpannableString cancelString = new SpannableString(cancel.getTitle());
        cancelString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_E03D3D)), 0,
                cancelString.length(), 0);
        cancel.setTitle(cancelString);
        // Both log items are hidden first, then exactly one is shown: download when mLogSize is
        // positive, info otherwise. The info id is taken from androidx.media.R.
        ViewUtils.toggleMenuItems(popup.getMenu(), new int[]{R.id.download,
                androidx.media.R.id.info}, false);
        if (mLogSize > 0) {
            ViewUtils.toggleMenuItems(popup.getMenu(), new int[]{R.id.download}, true);
        } else {
            ViewUtils.toggleMenuItems(popup.getMenu(), new int[]{androidx.media.R.id.info}, true);
        }
        popup.setOnMenuItemClickListener(menuItem -> {
            int itemId = menuItem.getItemId();
            if (itemId == R.id.disconnect) {
                if (mDisconnectListener != null) {
                    mDisconnectListener.onClick(popup.getMenu().findItem(R.id.disconnect).getActionView());
                }
            } else if (itemId == R.id.download || itemId == androidx.media.R.id.info) {
                startDeviceLoggingActivity(false);
            }
            // Returning true marks every item click as handled; both log items open the logging
            // screen outside the upgrade flow.
            return true;
        });
        popup.show();
    }

    /**
     * Does nothing without device info; otherwise needs mActivity from setActivity, which starts
     * the screen for a result under LOG_DOWNLOAD_STATUS.
     */
    private void startDeviceLoggingActivity(boolean firmwareUpgradeFlow) {
        if (mDeviceInfo != null) {
            Intent logIntent = new Intent(getContext(), DeviceLoggingActivity.class);

            logIntent.putExtra("CurrentDevice", mDeviceInfo);
            logIntent.putExtra("fwUpgradeFlow", firmwareUpgradeFlow);
            logIntent.putExtra(IS_PHASE_TO_PHASE, mIsPhaseToPhaseMode);
            mActivity.startActivityForResult(logIntent, Constants.RequestCodes.LOG_DOWNLOAD_STATUS);
        }
    }

    /**
     * Read each time the popup opens, so a new size takes effect on the next menu press.
     */
    public void setLogSize(int logSize) {
        mLogSize = logSize;
    }

    /**
     * Fills the capture title when live device info exists or nonLive is true: a device reporting
     * isVoltron gets dmm_icon_large, everything else the clamp drawable, and the icon gets a start
     * padding of 10 converted to pixels.
     */
    public void updateCaptureTitleBar(boolean nonLive, String deviceName) {
        if (mDeviceInfo != null || nonLive) {
            mDeviceNameText = findViewById(R.id.device_name);
            mDeviceIcon = findViewById(R.id.device_image);
            mDeviceIcon.setPadding(ViewUtils.convertToPx(getContext(), 10), 0, 0, 0);
            if (mDeviceInfo != null && mDeviceInfo.isVoltron()) {
                mDeviceIcon.setImageResource(R.drawable.dmm_icon_large);
            } else {
                mDeviceIcon.setImageResource(R.drawable.clamp);
            }

            mDeviceNameText.setText(deviceName);
        }
    }

    /**
     * Shows each chart only for a reading whose state HermesUtil accepts and sets its axis unit; a
     * point is added only when the reading passes validState or is INVALID and has both a value
     * and a unit. withDuration restarts the primary series and resetGraph the secondary one.
     */
    public void updateLiveGraph(FlukeReading primaryReading, boolean withDuration, FlukeReading secondReading, boolean resetGraph) {
        if (primaryReading != null && HermesUtil.isValidState(primaryReading.mState)) {
            mPrimaryGraphGroup.setVisibility(View.VISIBLE);
            String primaryUnit = !TextUtils.isEmpty(primaryReading.newUnitToString()) ? primaryReading.newUnitToString() : "";
            mPrimaryGraphUnitView.setText(primaryUnit);
            if ((primaryReading.validState() || primaryReading.mState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID)
                    && !TextUtils.isEmpty(primaryReading.valueToString()) && !TextUtils.isEmpty(primaryReading.newUnitToString())) {
                addReadingToPrimaryGraph(primaryReading, withDuration);
            }
        } else {
            mPrimaryGraphGroup.setVisibility(View.GONE);
        }

        if (secondReading != null && HermesUtil.isValidState(secondReading.mState)) {
            mSecondaryGraphGroup.setVisibility(VISIBLE);
            String secondUnit = !TextUtils.isEmpty(secondReading.newUnitToString()) ? secondReading.newUnitToString() : "";
            mSecondaryGraphUnitView.setText(secondUnit);
            if ((secondReading.validState() || secondReading.mState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID)
                    && !TextUtils.isEmpty(secondReading.valueToString()) && !TextUtils.isEmpty(secondReading.newUnitToString())){
                addReadingToSecondaryGraph(secondReading, resetGraph);
            }
        } else {
            mSecondaryGraphGroup.setVisibility(GONE);
        }
    }

    /**
     * Reloads the graph object from the chart's tag: with none yet it creates one from this
     * reading, withDuration discards and recreates it so the series restarts, and otherwise the
     * reading is appended.
     */
    private void addReadingToPrimaryGraph(FlukeReading primaryReading, boolean withDuration) {
        mPrimaryGraph377 = (FlukeHermesGraph) mPrimaryGraphView.getTag();
        if (mPrimaryGraph377 == null) {
            mPrimaryGraph377 = createFluke377Graph(mPrimaryGraphView, primaryReading, R.color.color_FF3D4FA6, true);
        } else if (withDuration) {
            mPrimaryGraph377.resetGraphValues();
            mPrimaryGraph377 = createFluke377Graph(mPrimaryGraphView, primaryReading, R.color.color_FF3D4FA6, true);
        } else {
            mPrimaryGraph377.addFlukeReadingDataPoint(primaryReading);
        }
    }

    /**
     * Same three cases as the primary chart, using the secondary colour.
     */
    private void addReadingToSecondaryGraph(FlukeReading secondaryReading, boolean withDuration) {
        mSecondaryGraph377 = (FlukeHermesGraph) mSecondaryGraphView.getTag();
        if (mSecondaryGraph377 == null) {
            mSecondaryGraph377 = createFluke377Graph(mSecondaryGraphView, secondaryReading, R.color.color_F77777, true);
        } else if (withDuration) {
            mSecondaryGraph377.resetGraphValues();
            mSecondaryGraph377 = createFluke377Graph(mSecondaryGraphView, secondaryReading, R.color.color_F77777, true);
        } else {
            mSecondaryGraph377.addFlukeReadingDataPoint(secondaryReading);
        }
    }

    /**
     * Creates a graph object bound to the chart, sets its colour and first point, and stores it in
     * the chart's tag, which is how the add and reset methods find it again. The history path
     * passes a null first reading and no duration.
     */
    private FlukeHermesGraph createFluke377Graph(LineChart graphView, FlukeReading initialReading, int colorRes, boolean showDuration) {
        FlukeHermesGraph flukeHermesGraph = new FlukeHermesGraph(getContext());
        flukeHermesGraph.displayDuration(showDuration);
        flukeHermesGraph.setCNXDataSet(graphView, getColor(colorRes));
        flukeHermesGraph.addFirstDataPoint(initialReading, YAxis.AxisDependency.LEFT);
        graphView.setTag(flukeHermesGraph);
        return flukeHermesGraph;
    }

    /**
     * Drops both live graphs so the next valid reading starts new ones; a chart whose field is
     * already null is left as it is.
     */
    public void resetGraph() {
        resetPrimaryGraph();
        resetSecondaryGraph();
    }

    private void resetPrimaryGraph() {
        if (mPrimaryGraph377 != null) {
            mPrimaryGraph377.resetGraphValues();
            mPrimaryGraphView.setTag(null);
            mPrimaryGraph377 = null;
        }
    }

    private void resetSecondaryGraph() {
        if (mSecondaryGraph377 != null) {
            mSecondaryGraph377.resetGraphValues();
            mSecondaryGraphView.setTag(null);
            mSecondaryGraph377 = null;
        }
    }

    /**
     * Shows or hides both chart groups together without checking reading validity; the next
     * updateLiveGraph call sets them per reading again.
     */
    public void toggleGraphs(boolean visible) {
        mPrimaryGraphGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
        mSecondaryGraphGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Shows one stored measurement with the detail title header instead of the capture title,
     * hides the upgrade panel and keeps the header for the capture file; isReport is passed on to
     * choose inline or background graph loading.
     */
    public void displayMeasDetails(Activity activity, CompactMeasurementHeader compactMeasurementHeader, boolean isReport) {
        // A device type containing 393FC turns on mHercules before anything is shown.
        if (compactMeasurementHeader.deviceType.contains("393FC")) {
            setHerculesView();
        }

        findViewById(R.id.upgrade_layout).setVisibility(GONE);
        mHeader = compactMeasurementHeader;
        mCaptureTitleHeaderView.setVisibility(GONE);
        mMeasDisplayTitleHeaderGroup.setVisibility(VISIBLE);
        String toolName = CommonUtils.getValidToolName(activity, compactMeasurementHeader);
        mMeasDisplayDeviceName.setText(toolName);
        mMeasDisplayDeviceDate.setText(TimeUtil.getDateStringWithTime(compactMeasurementHeader.captureDate, getContext()));
        updateDataInMeasHistory(activity, compactMeasurementHeader.hermesMeasurementDetail, compactMeasurementHeader.measTypeId, isReport, compactMeasurementHeader.deviceType);
    }

    /**
     * Used by the history path: the chart gets an empty graph object without duration, filled
     * later from stored series points.
     */
    private FlukeHermesGraph createGraph(int color, LineChart lineChartView) {
        return createFluke377Graph(lineChartView, null, color, false);
    }

    /**
     * Index 0 targets the primary views and colour, 1 the secondary ones, in these parallel
     * arrays; any other index throws. The unit goes to the scalar unit view and the
     * magnitude-plus-unit label to the chart's axis label, and both groups are shown.
     */
    private void updateGraph(FlukeHermesGraph flukeHermesGraph, String unit, String label, int index, boolean isReport) {
        TextView[] graphUnitView = {mPrimaryScalarUnit, mSecondaryScalarUnit};
        Group[] scalarGroupView = {mPrimaryScalarGroup, mSecondaryScalarGroup};
        TextView[] graphLabelView = {mPrimaryGraphUnitView, mSecondaryGraphUnitView};
        Group[] graphGroupView = {mPrimaryGraphGroup, mSecondaryGraphGroup};
        LineChart[] fluke377GraphView = {mPrimaryGraphView, mSecondaryGraphView};
        int[] fluke377Color = {R.color.color_FF3D4FA6, R.color.color_F77777};

        graphUnitView[index].setText(unit);
        graphLabelView[index].setText(label);
        graphGroupView[index].setVisibility(View.VISIBLE);
        scalarGroupView[index].setVisibility(View.VISIBLE);

        // A single normal point has nothing to connect to, so circles are drawn in the series
        // colour to keep that point visible.
        if (flukeHermesGraph.getNormalStateCount() == 1) {
            LineDataSet lineDataSet = (LineDataSet) fluke377GraphView[index].getLineData().getDataSetByIndex(0);
            lineDataSet.setDrawCircles(true);
            lineDataSet.setCircleColor(ContextCompat.getColor(getContext(), fluke377Color[index]));
        }
        // In report mode the redraw waits 1000 ms on the calling thread's looper; otherwise it
        // happens at once.
        if (isReport) {
            new Handler().postDelayed(flukeHermesGraph::notifyGraphView, 1000);
        } else {
            flukeHermesGraph.notifyGraphView();
        }
    }


    /**
     * Renders a stored hermes detail: the three-phase panel for phase-to-phase data, otherwise
     * scalar readings rebuilt from metadata, or, when none can be built, the stored series as
     * charts; mode icons and the 283FC-only extras follow.
     */
    private void updateDataInMeasHistory(Activity activity, HermesMeasurementDetail detail, String measTypeId, boolean isReport, String deviceType) {
        if (detail != null) {
            // The Capture extra of the activity's intent is passed to the value formatter to
            // choose how stored values are converted.
            boolean isCaptureResult = activity.getIntent().getBooleanExtra("Capture", false);

            if (detail.isPhaseToPhase()) {
                this.mIsPhaseToPhaseMode = true;
                this.mThreePhaseView.setVisibility(VISIBLE);
                this.mPrimaryScalarGroup.setVisibility(GONE);
                this.mSecondaryScalarGroup.setVisibility(GONE);
                this.mPrimaryGraphGroup.setVisibility(GONE);
                this.mSecondaryGraphGroup.setVisibility(GONE);
                this.mPqView.setVisibility(GONE);
                // The normal PQ row stays hidden; PQ badges go to the panel's own row, and
                // modeAttributeRotation doubles as the min/max attribute.
                updatePq(mThreePhasePqView, FlukeDevice.BLE_37x_MODE_ATTR1.getEnum(detail.modeAttributePQ));
                this.mGroundIcon.setVisibility(detail.earthGroundEnabled ? VISIBLE : GONE);
                updateMinMaxAvg(FlukeDevice.BLE_37x_MODE_ATTR2.getEnum(detail.modeAttributeRotation));
                updatePhaseToPhaseMeasData(detail);
            } else {
                // The stored rotation field also carries the attribute-2 value, so auto hold is
                // detected by comparing it with AUTO_HOLD's value.
                boolean isAutoHold = detail.modeAttributeRotation == FlukeDevice.BLE_37x_MODE_ATTR2.AUTO_HOLD.getValue();
                updateHoldInrush(FlukeDevice.BLE_37x_MODE_ATTR4.getEnum(detail.modeAttributeFunc), isAutoHold);

                MeasurementDetail primaryDetail = detail.primaryReading;
                MeasurementDetail secondDetail = detail.secondaryReading;

                FlukeReading primaryReading = null;
                FlukeReading secondReading = null;

                // Readings are rebuilt from each detail's metadata and stamped with the current
                // GMT time; if the primary conversion throws the secondary is skipped too, and
                // whatever was built before the throw is kept.
                try {
                    if (primaryDetail != null) {
                        primaryReading = new FlukeReading(HermesMeasurementDetail.captureDataFromMetaData(primaryDetail,
                                MeasurementMagnitude.getMeasurementMagnitudes(), primaryDetail.metaData), TimeUtil.getGMTTimeInMillis());
                    }
                    if (secondDetail != null) {
                        secondReading = new FlukeReading(HermesMeasurementDetail.captureDataFromMetaData(secondDetail,
                                MeasurementMagnitude.getMeasurementMagnitudes(), secondDetail.metaData), TimeUtil.getGMTTimeInMillis());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (primaryReading != null || secondReading != null) {
                    // FieldSense details show any rebuilt reading whatever its state, while other
                    // details need a state HermesUtil accepts and hide the row otherwise.
                    if (detail.isFieldSense()) {
                        if (primaryReading != null) {
                            this.mPrimaryScalarGroup.setVisibility(VISIBLE);
                            setMeasHistoryReadings(mPrimaryScalarValue, mPrimaryScalarUnit, primaryReading, isCaptureResult, measTypeId);
                        }
                        if (secondReading != null) {
                            this.mSecondaryScalarGroup.setVisibility(VISIBLE);
                            setMeasHistoryReadings(mSecondaryScalarValue, mSecondaryScalarUnit, secondReading, isCaptureResult, measTypeId);
                        }
                    } else {
                        if (primaryReading != null && HermesUtil.isValidState(primaryReading.mState)) {
                            this.mPrimaryScalarGroup.setVisibility(VISIBLE);
                            setMeasHistoryReadings(mPrimaryScalarValue, mPrimaryScalarUnit, primaryReading, isCaptureResult, measTypeId);
                        } else {
                            mPrimaryScalarGroup.setVisibility(View.GONE);
                        }

                        if (secondReading != null && HermesUtil.isValidState(secondReading.mState)) {
                            this.mSecondaryScalarGroup.setVisibility(VISIBLE);
                            setMeasHistoryReadings(mSecondaryScalarValue, mSecondaryScalarUnit, secondReading, isCaptureResult, measTypeId);
                        } else {
                            mSecondaryScalarGroup.setVisibility(View.GONE);
                        }
                    }
                } else {
                    this.mPrimaryScalarGroup.setVisibility(GONE);
                    this.mSecondaryScalarGroup.setVisibility(GONE);
                    // With no scalar reading and a non-empty series, the stored points are drawn
                    // as charts; both graph objects are created here, but only the primary group
                    // is shown until updateGraph runs.
                    if (!detail.seriesReading.isEmpty()) {
                        LineChart[] graphView = {mPrimaryGraphView, mSecondaryGraphView};
                        int[] colors = {R.color.color_FF3D4FA6, R.color.color_F77777};
                        MeasurementDetail primary = HermesUtil.getPrimaryDetail(detail);

                        FlukeHermesGraph primaryGraph = createGraph(colors[0], graphView[0]);
                        FlukeHermesGraph secondaryGraph = createGraph(colors[1], graphView[1]);

                        mPrimaryGraphGroup.setVisibility(View.VISIBLE);

                        // Splits and plots the series points, then posts the labels, icons and
                        // chart refreshes to the UI thread through mContext.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                MeasurementDetail secondary = null;
                                try {
                                    List<MeasurementDetail> measurementDetails = new ArrayList<>(detail.seriesReading);
                                    // An entry with an empty readingIndex goes to the primary list
                                    // when its unit equals the primary detail's unit; otherwise
                                    // index 0 means primary. e.g. entries indexed 0, 1, 0 give two
                                    // primary points and one secondary; everything not primary is
                                    // plotted on the secondary chart.
                                    List<MeasurementDetail> primaryList = measurementDetails.stream().filter(measurementDetail ->
                                            TextUtils.isEmpty(measurementDetail.readingIndex) ? measurementDetail.unit == primary.unit :
                                                    Integer.parseInt(measurementDetail.readingIndex) == 0).collect(Collectors.toList());
                                    measurementDetails.removeAll(primaryList);
                                    for (MeasurementDetail primaryDetail : primaryList) {
                                        primaryGraph.addMeasurementDetailDataPoint(primaryDetail, Float.parseFloat(primaryDetail.measDisplayValue), false);
                                    }
                                    for (MeasurementDetail secondaryDetail : measurementDetails) {
                                        // The last secondary entry plotted supplies the secondary
                                        // chart's unit and label.
                                        secondary = secondaryDetail;
                                        secondaryGraph.addMeasurementDetailDataPoint(secondaryDetail, Float.parseFloat(secondaryDetail.measDisplayValue), false);
                                    }
                                    primaryList.clear();
                                    measurementDetails.clear();
                                } finally {
                                    // The UI update is posted from finally, so it still runs if
                                    // parsing a display value throws partway through.
                                    final MeasurementDetail finalSecondary = secondary;
                                    ((Activity) mContext).runOnUiThread(() -> {
                                        String primaryUnit = primary.getUnit().getNewLabel();
                                        String primaryText = primary.getMagnitude().getLabel() + primaryUnit;
                                        try {
                                            // For 283FC the clamp icon shows when either series
                                            // point carries a current unit with a usable state;
                                            // any exception while testing, such as a missing
                                            // secondary point, hides it.
                                            if (deviceType.contains("283FC") && (primary.getState() != FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID &&
                                                    isCurrent(primary.getUnit().getNewLabel()) || finalSecondary.getState() != FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID &&
                                                    finalSecondary.getState() != FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_BLANK &&
                                                    isCurrent(finalSecondary.getUnit().getNewLabel()))) {
                                                mClampIcon.setVisibility(View.VISIBLE);
                                            } else {
                                                mClampIcon.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            mClampIcon.setVisibility(View.GONE);
                                        }
                                        try {
                                            if (deviceType.contains("283FC") && primary.getFunction().equals(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY)) {
                                                mContinuityIcon.setVisibility(View.VISIBLE);
                                            } else {
                                                mContinuityIcon.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            mContinuityIcon.setVisibility(View.GONE);
                                        }
                                        updateGraph(primaryGraph, primaryUnit, primaryText, 0, isReport);
                                        if (null != finalSecondary) {
                                            String secondaryUnit = finalSecondary.getUnit().getNewLabel();
                                            String secondaryText = finalSecondary.getMagnitude().getLabel() + secondaryUnit;
                                            updateGraph(secondaryGraph, secondaryUnit, secondaryText, 1, isReport);
                                        }
                                        // Outside report mode, data_layout is saved through
                                        // CaptureScreen with mHeader each time the primary chart's
                                        // layout pass completes.
                                        if (!isReport) {
                                            LinearLayout linearLayout = findViewById(R.id.device_scalar_layout);
                                            final View mainLayout = linearLayout.findViewById(R.id.data_layout);
                                            linearLayout.findViewById(R.id.primary_graph).getViewTreeObserver().addOnGlobalLayoutListener(() ->
                                                    CaptureScreen.createFile(mHeader, mainLayout, (FlukeApplication) mContext.getApplicationContext(), false));
                                        }
                                    });
                                }
                            }
                        };
                        // Report mode runs the body inline on the caller so the points are added
                        // before getViewForBitmap measures the view; otherwise it runs on a new
                        // background thread.
                        if (!isReport) {
                            thread.start();
                        } else {
                            thread.run();
                        }
                    }
                }

                // These steps use only the rebuilt readings, so in the series path, where both are
                // null, the continuity and clamp checks below hide their icons and the relative
                // layout is reset.
                updateGroundIcon(detail.earthGroundEnabled);
                updatePq(mPqView, FlukeDevice.BLE_37x_MODE_ATTR1.getEnum(detail.modeAttributePQ));

                updateMinMaxAvg(FlukeDevice.BLE_37x_MODE_ATTR2.getEnum(detail.modeAttributeRotation));
                updateIflexClamp(FlukeDevice.BLE_37x_MODE_ATTR3.getEnum(detail.modeAttributePhase));

                if (deviceType.contains("283FC") && primaryReading != null && primaryReading.mFunction == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY) {
                    mContinuityIcon.setVisibility(View.VISIBLE);
                } else {
                    mContinuityIcon.setVisibility(View.GONE);
                }

                // For 283FC, the RELATIVE PQ attribute with both readings present shows primary
                // minus secondary in the delta row; otherwise the default order is restored.
                if (deviceType.contains("283FC") && FlukeDevice.BLE_37x_MODE_ATTR1.getEnum(detail.modeAttributePQ) == FlukeDevice.BLE_37x_MODE_ATTR1.RELATIVE
                        && primaryReading != null && secondReading != null) {
                    setUpViewForRelativeMode();
                    setDeltaReading(mDeltaScalarValue, mDeltaScalarUnit, primaryReading, secondReading);
                } else {
                    resetViewForRelativeMode();
                }

                // For 283FC the clamp icon shows when either rebuilt reading has a current unit,
                // AAC or ADC, and is not INVALID; the secondary must also not be BLANK.
                if (deviceType.contains("283FC") && ((primaryReading != null && primaryReading.mState != FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID &&
                        isCurrent(primaryReading.mUnit)) || (secondReading != null && secondReading.mState != FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID &&
                        secondReading.mState != FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_BLANK && isCurrent(secondReading.mUnit)))) {
                    mClampIcon.setVisibility(View.VISIBLE);
                } else {
                    mClampIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Two forms of the same test: the enum form compares units directly, the String form compares
     * against the new labels of the AAC and ADC units.
     */
    private boolean isCurrent(FlukeDevice.BLE_READING_UNIT unit) {
        return unit == FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_AAC ||
                unit == FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_ADC;
    }

    private boolean isCurrent(String unit) {
        return Objects.equals(unit, FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_AAC.getNewLabel()) ||
                Objects.equals(unit, FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_ADC.getNewLabel());
    }

    /**
     * 展示Meas Summary 内容
     * @param activity
     * @param measBaseHeader Meas Summary Header
     */
    public void displayMeasSummary(Activity activity, MeasurementHistory measBaseHeader) {
        // Shows a measurement summary with no title header: a stored image when the entry is
        // version 1 or its measFile contains its header id, otherwise the detail rendered from
        // data; the asset and work-order row is filled either way.
        if (measBaseHeader.deviceType.contains("393FC")) {
            setHerculesView();
        }
        findViewById(R.id.upgrade_layout).setVisibility(GONE);
        mCaptureTitleHeaderView.setVisibility(GONE);
        mMeasDisplayTitleHeaderGroup.setVisibility(View.GONE);

        HermesMeasurementDetail hermesMeasurementDetail = measBaseHeader.hermesMeasurementDetail;
        if (measBaseHeader.measVersion == 1 || measBaseHeader.measFile != null && measBaseHeader.measFile.contains(measBaseHeader.measHeaderId)) {
            mSeriesImageView.setVisibility(View.VISIBLE);
            // The receiver is registered under the download tag before the image is requested, so
            // a broadcast sent for that tag can reach it.
            GraphImageReceiver graphImageReceiver = new GraphImageReceiver(mSeriesImageView);
            ((BroadcastReceiverActivity) activity).registerAndAddReceiver(activity, graphImageReceiver, ACTION_AWS_DOWNLOAD_TAG);
            CaptureScreen.displayImage(((FlukeApplication) activity.getApplication()), measBaseHeader, mSeriesImageView, ACTION_AWS_DOWNLOAD_TAG, ACTION_AWS_DOWNLOAD_ERROR_TAG);
        } else {
            // isReport is false here, so a series detail loads on a background thread and the
            // rendered layout is also saved through CaptureScreen.
            updateDataInMeasHistory(activity, hermesMeasurementDetail, measBaseHeader.measTypeId, false, measBaseHeader.deviceType);
        }

        updateMeasSummaryAssetWorkOrder(measBaseHeader);
    }

    /**
     * An empty asset description falls back to unassigned and an empty work-order number to
     * assign_work_order.
     */
    private void updateMeasSummaryAssetWorkOrder(MeasurementHistory measurementHistory) {
        this.mMeasSumAssetWorkOrderGroup.setVisibility(View.VISIBLE);
        this.mMeasSummaryAssetTextView.setText(!TextUtils.isEmpty(measurementHistory.assetHierarchyDesc) ? measurementHistory.assetHierarchyDesc : getContext().getString(R.string.unassigned));

        this.mMeasSummaryWorkOrderTextView.setText(!TextUtils.isEmpty(measurementHistory.woNum) ? measurementHistory.woNum : getContext().getString(R.string.assign_work_order));
    }

    /**
     * Only a NORMAL reading is converted to the user's preferred display type; any other state
     * keeps its raw text, and an empty result shows invalid_data.
     */
    private void setMeasHistoryReadings(TextView textView, TextView unitTextView, FlukeReading reading, boolean isCaptureResult, String measTypeId) {
        String readingValue = reading.valueToString();
        String unit = reading.newUnitToString();

        if (FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL == reading.mState) {
            readingValue = MeasurementUtils.getMeasValueInUserPreferenceType(getContext(), isCaptureResult, measTypeId, readingValue);
        }

        readingValue = TextUtils.isEmpty(readingValue) ? this.getResources().getString(R.string.invalid_data) : readingValue;
        unit = TextUtils.isEmpty(unit) ? "" : unit;
        textView.setText(readingValue);
        unitTextView.setText(unit);
    }

    private int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    /**
     * Hides the menu icon but keeps its space, shows the upgrade panel and routes its three
     * buttons to onClick; from then on isUpgradePopUpEnabled returns false.
     */
    public void enableUpgradeView() {
        findViewById(R.id.menu).setVisibility(View.INVISIBLE);
        findViewById(R.id.upgrade_layout).setVisibility(VISIBLE);
        ((Button) findViewById(R.id.download_log_file)).setOnClickListener(this);
        findViewById(R.id.cancel_upgrade).setOnClickListener(this);
        findViewById(R.id.update_button).setOnClickListener(this);
    }

    public boolean isUpgradePopUpEnabled() {
        return findViewById(R.id.upgrade_layout).getVisibility() != View.VISIBLE;
    }

    /**
     * Switches the panel to its in-progress state: repositions the progress bar and status text,
     * shows update_wait, hides the log button, swaps the update button for cancel, then reports
     * onUpgradeStarted.
     */
    public void processFirmwareUpdate() {

        RelativeLayout statusLayout = findViewById(R.id.status_layout);
        TextView statusText = statusLayout.findViewById(R.id.status_text);
        ProgressBar mFWProgressBar = statusLayout.findViewById(R.id.progress_data);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        // These margins are raw pixel values passed straight to setMargins, not converted from dp.
        params.setMargins(20, 100, 0, 0);
        mFWProgressBar.setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.setMargins(20, 150, 0, 0);
        statusText.setLayoutParams(params1);

        statusText.setVisibility(View.VISIBLE);
        statusLayout.setVisibility(View.VISIBLE);
        statusText.setText(R.string.update_wait);
        statusText.setTextColor(android.graphics.Color.BLACK);
        findViewById(R.id.download_log_file).setVisibility(GONE);
        findViewById(R.id.update_button).setVisibility(View.INVISIBLE);
        findViewById(R.id.cancel_upgrade).setVisibility(VISIBLE);
        if (mFWUpgradeStatus != null) {
            mFWUpgradeStatus.onUpgradeStarted(this);
        }
    }

    /**
     * Replaces the status text with clearing_memory; processFirmwareUpdate is what makes that text
     * visible.
     */
    public void setMsgClearMemory() {
        RelativeLayout statusLayout = findViewById(R.id.status_layout);
        TextView statusText = statusLayout.findViewById(R.id.status_text);
        statusText.setText(R.string.clearing_memory);

    }

    /**
     * The confirmation text receives 20 when mHercules is set and 30 otherwise; its tag upgrade
     * makes OK start the update.
     */
    private void showUpgradeDialog() {
        mCustomDialogFragment = new CustomDialogFragment(mActivity.getString(R.string.phone_next_to_meter,
                mHercules?"20":"30"), CustomDialogFragment.DialogType.TWO_BUTTONS, this);
        mCustomDialogFragment.mOkBtnTxt = mActivity.getString(R.string.ok);
        mCustomDialogFragment.show(mActivity.getSupportFragmentManager(), "upgrade");
    }

    /**
     * Tagged warn, so OK on it leads to the upgrade confirmation rather than to the update itself.
     */
    private void showLogLostWarning() {
        String message = mActivity.getString(R.string.loss_log_file_warning);

        mCustomDialogFragment = new CustomDialogFragment(message, CustomDialogFragment.DialogType.TWO_BUTTONS, this);

        mCustomDialogFragment.mOkBtnTxt = mActivity.getString(R.string.continue_text);

        mCustomDialogFragment.show(mActivity.getSupportFragmentManager(), "warn");
    }

    /**
     * Tagged warn_enable; OK only closes it while logging stays enabled, since onClick then skips
     * the update.
     */
    private void showLogEnabledWarning() {
        String message = mActivity.getString(R.string.log_enable_warning);

        mCustomDialogFragment = new CustomDialogFragment(mActivity.getString(R.string.log_error_header), message, CustomDialogFragment.DialogType.SINGLE_BUTTON, this);

        mCustomDialogFragment.mOkBtnTxt = mActivity.getString(R.string.ok);

        mCustomDialogFragment.show(mActivity.getSupportFragmentManager(), "warn_enable");
    }

    /**
     * Shares the warn_enable tag and title with the logging warning; OK only closes it while low
     * battery stays flagged.
     */
    private void showLowBatteryWarning() {
        String message = mActivity.getString(R.string.battery_warning);

        mCustomDialogFragment = new CustomDialogFragment(mActivity.getString(R.string.log_error_header), message, CustomDialogFragment.DialogType.SINGLE_BUTTON, this);

        mCustomDialogFragment.mOkBtnTxt = mActivity.getString(R.string.ok);

        mCustomDialogFragment.show(mActivity.getSupportFragmentManager(), "warn_enable");
    }

    /**
     * Shows the failure dialog tagged error, whose OK reads restart and retries the update through
     * onClick unless logging or low battery is flagged, and marks the upgrade interrupted so
     * cancel disconnects from then on.
     */
    public void setError() {
        mCustomDialogFragment = new CustomDialogFragment(mActivity.getString(R.string.fw_update_error), mActivity.getString(R.string.interruption_restart),
                CustomDialogFragment.DialogType.TWO_BUTTONS, this);

        mCustomDialogFragment.mOkBtnTxt = mActivity.getString(R.string.restart);

        mCustomDialogFragment.show(mActivity.getSupportFragmentManager(), "error");

        mUpgradeInterrupted = true;
    }

    /**
     * The log button shows only when requested and while no log has been downloaded.
     */
    public void enableLogButton(boolean showBtn) {
        if (showBtn && !mLogDownloaded) {
            findViewById(R.id.download_log_file).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.download_log_file).setVisibility(GONE);
        }
    }

    /**
     * Required before any dialog, logging screen or update confirmation, since those use this
     * activity's strings, fragment manager and startActivityForResult.
     */
    public void setActivity(FragmentSwitcherActivity fragmentSwitcherActivity) {
        mActivity = fragmentSwitcherActivity;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        mLoggingEnabled = loggingEnabled;
    }

    /**
     * Stores the single upgrade callback; a later call replaces the earlier one.
     */
    public void registerListener(FWUpgradeStatus fwUpgradeStatus) {
        mFWUpgradeStatus = fwUpgradeStatus;
    }

    /**
     * Only turns the flag on; this class never turns it off.
     */
    public void setHerculesView() {
        mHercules = true;
    }

    /**
     * Implemented by the hosting screen: onUpgradeStarted fires from processFirmwareUpdate,
     * onCancel from the cancel button while no error has been set.
     */
    public interface FWUpgradeStatus {
        void onCancel(FCHermesView fcHermesView);

        void onUpgradeStarted(FCHermesView fcHermesView);
    }
}
