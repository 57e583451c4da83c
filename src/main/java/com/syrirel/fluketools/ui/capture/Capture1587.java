/*
 * Shows live readings from one or more 1587 insulation meters on the capture screen, with one
 * scalar panel per device and a chart. createLayout inflates the panels and prepares a coach mark.
 * Each incoming packet goes through updateData, which parses it and compares its test function and
 * state with the previous reading from the same device to decide when to clear, show or extend the
 * chart. updateData then forwards the raw bytes to an open live-share session and calls
 * updateScalarText to fill that device's panel. For a finished spot test the panel can show a
 * temperature-compensated value, which reCalculateTemperatureCompensate recomputes later.
 */
package com.syrirel.fluketools.ui.capture;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.chart.FlukeGraphData;
import com.syrirel.coachmark.ActionItem;
import com.syrirel.coachmark.CoachMarkManager;
import com.syrirel.coachmark.QuickAction;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.Fluke1587InsulationReading;
import com.syrirel.device.Fluke1587InsulationReading.InsulationReadingState;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.fluketools.ui.activity.ManualMeasurementActivity;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.graph.view.GraphView;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.TimeZone;

public class Capture1587 extends CaptureCNX {

    // Extend the CaptureCNX to support 1587

    protected static final String TAG = "Capture1587";
    /**
     * Static, so every instance shares it: createLayout sets it true, showQuickAction clears it
     * while a coach mark is pending, and updateShowQuickAction clears it from outside;
     * triggerCoachMark does nothing while it is false.
     */
    private static boolean mShowQuickAction = false;
    /**
     * Set when the coach mark is due and reset by showQuickAction, so each arming leads to at most
     * one popup.
     */
    private boolean mShowCoachMark;

    // keep track of previous states
    private Fluke1587InsulationReading.InsulationReadingState mPrevReadingState = Fluke1587InsulationReading.InsulationReadingState.None;
    /**
     * These two are reloaded from the maps below at the start of each updateData call, so between
     * calls they hold the values of the last device handled.
     */
    private Fluke1587InsulationReading.InsulationReadingFunction mPrevReadingFunction = Fluke1587InsulationReading.InsulationReadingFunction.None;
    /**
     * Keyed by device address, so each device's transitions are compared against its own last
     * reading.
     */
    private final Map<String, Fluke1587InsulationReading.InsulationReadingState> mPrevReadingStates = new HashMap<>();
    private final Map<String, Fluke1587InsulationReading.InsulationReadingFunction> mPrevReadingFunctions = new HashMap<>();

    /**
     * These views are looked up again on every updateScalarText call, so they point into the panel
     * of the most recently updated device; reCalculateTemperatureCompensate works on those.
     */
    private TextView mPrimaryDataText;
    private TextView mPrimaryDataUnitText;
    private TextView mOriginalResultText;
    /**
     * The reading whose compensated value was last shown; it is set only when a compensated spot
     * result is displayed.
     */
    private Fluke1587InsulationReading mFlukeData;
    /**
     * True while a compensated spot result is on screen; it keeps updateScalarText from
     * overwriting the primary value and is cleared once a new test goes in progress.
     */
    private boolean mIsTempCompensated;
    private QuickAction mQuickAction;
    /**
     * Set after the chart series is cleared for a new test and reset on the next in-progress
     * reading; it is one flag for all devices, not one per device.
     */
    private boolean mIsGraphCleared = false;

    /**
     * Passes all arguments unchanged to CaptureCNX.
     */
    Capture1587(Capture host, CaptureFragment fragment, IFlukeFragmentActivity hostActivity, List<DeviceInfo> selectedDevices, boolean isSnoopOnly){
        super(host, fragment,hostActivity, selectedDevices, isSnoopOnly );
    }

    @Override
    public View createLayout(){
        // attachToRoot is false, so the inflated view is returned rather than attached to the
        // fragment's view.
        View parentLayout = mFragment.getActivity()
                .getLayoutInflater().inflate(R.layout.device_capture,
                        (ViewGroup)mFragment.getView(), false);
        populateTitleBar(parentLayout.findViewById(R.id.title_layout));

        // inflate layout for each device
        ViewGroup linearLayout = parentLayout
                .findViewById(R.id.device_scalar_layout);
        // One scalar panel is added per device in list order, so a device's index in
        // mDeviceInfoList is the child position updateScalarText reads; the loop variable itself
        // is not used.
        for( @SuppressWarnings("unused") DeviceInfo deviceInfo: mDeviceInfoList){
            View scalaView = mFragment.getActivity()
                    .getLayoutInflater().inflate(R.layout.device_scalar_with_secondary,
                    (ViewGroup)mFragment.getView(), false);
            linearLayout.addView(scalaView);
        }
        // Coach Mark
        initCoachMark();
        return parentLayout;
    }

    /**
     * Builds the single-item quick action and decides whether it is due at once: a stored capture
     * time of 0 means none was saved yet, so the coach mark is armed and the current time is
     * saved; otherwise it waits for the time checks in triggerCoachMark.
     */
    private void initCoachMark() {
        mShowQuickAction = true;
        ActionItem acItem = new ActionItem("", mFragment.getActivity().getResources().getString(R.string.capture_coach_mark_message),
                R.layout.cm_on_boarding_item, ActionItem.TYPE.NONE, "");
        mQuickAction = new QuickAction(mFragment.getActivity(), R.layout.cm_on_boarding_bg);
        mQuickAction.addActionItem(acItem, null);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        if (CoachMarkManager.INSTANCE.getCoachMarkCaptureTime(mFragment.getActivity()) == 0) {
            mShowCoachMark = true;
            CoachMarkManager.INSTANCE.saveCoachMarkCaptureInitTime(mFragment.getActivity(), calendar.getTimeInMillis());
        } else
            mShowCoachMark = false;
    }

    @Override
    protected void updateData(IFlukeDeviceCommand sender,  ViewGroup parentView, DeviceInfo deviceInfo,  byte[] data, long timeStamp){
        // update device readings in table cell

        Fluke1587InsulationReading flukeReading = new Fluke1587InsulationReading(data, timeStamp);
        FlukeReading secondaryFlukeReading = flukeReading.getSecondaryReading();
        String prevKey = deviceInfo.getDeviceAddress();
        // Devices with no earlier reading start from None, so their first packet counts as a
        // function change when its function is not None.
        mPrevReadingState = mPrevReadingStates.containsKey(prevKey) ? mPrevReadingStates.get(prevKey) : InsulationReadingState.None;
        mPrevReadingFunction = mPrevReadingFunctions.containsKey(prevKey) ? mPrevReadingFunctions.get(prevKey) : Fluke1587InsulationReading.InsulationReadingFunction.None;
        // indexOf gives -1 for a device not in the list; updateScalarText needs this to be a valid
        // child position.
        int deviceIndex = mDeviceInfoList.indexOf(deviceInfo);

        // refresh graph
        GraphView graph = getChartView(parentView);
        FlukeGraphData graphData = FlukeGraphData.getSeriesForDevice(graph, deviceInfo.getDeviceAddress());

        Fluke1587InsulationReading.InsulationReadingFunction mCurrentReadingFunction = flukeReading.getInsulationTest();
        // If the insulation function changed and the series has data points, clear the series
        if (mCurrentReadingFunction != mPrevReadingFunction && secondaryFlukeReading != null) {
            if (graphData != null && graphData.getFlukeReadings() != null && !graphData.getFlukeReadings().isEmpty()) {
                graphData.resetSeries(graph, flukeReading);
                graph.init(false);
            }

            mIsGraphCleared = true;
            parentView.invalidate();
            graph.setVisibility(View.GONE);

        }
        // Insulation-test mode means a secondary reading is present and a test function is
        // selected; in this mode only in-progress readings are plotted, while in any other mode
        // the chart follows the fragment's graph toggle.
        if (secondaryFlukeReading != null && (flukeReading.getInsulationTest() != Fluke1587InsulationReading.InsulationReadingFunction.None)) {

            if (flukeReading.getInsulationTestState() == InsulationReadingState.InProgress)
                graph.setVisibility(View.VISIBLE);

            // Spot test just finished: keep the graph visible
            if ((flukeReading.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.Spot) &&
                    (flukeReading.getInsulationTestState() == InsulationReadingState.Pending) &&
                    (mPrevReadingState == InsulationReadingState.InProgress))
                graph.setVisibility(View.VISIBLE);

            // A spot test going from Pending back to InProgress starts a new measurement, so the
            // old points are dropped.
            if ((flukeReading.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.Spot) &&
                    (flukeReading.getInsulationTestState() == InsulationReadingState.InProgress) &&
                    (mPrevReadingState == InsulationReadingState.Pending)) {

                if (graphData != null && graphData.getFlukeReadings() != null && !graphData.getFlukeReadings().isEmpty()) {
                    graphData.resetSeries(graph, flukeReading);
                    graph.init(false);
                }

                mIsGraphCleared = true;
                graph.invalidate();
                parentView.invalidate();
            }

            // After a clear, the first in-progress reading resets the series again if it still
            // holds points, or else is plotted through updateGraph; later in-progress readings go
            // straight to updateGraph.
            if (flukeReading.getInsulationTestState() == InsulationReadingState.InProgress) {

                if (mIsGraphCleared) {
                    if (graphData != null && graphData.getFlukeReadings() != null && !graphData.getFlukeReadings().isEmpty()) {
                        graphData.resetSeries(graph, flukeReading);
                        graph.init(false);
                    } else
                        updateGraph(sender, parentView, flukeReading, deviceInfo, deviceIndex);

                    mIsGraphCleared = false;

                } else
                    updateGraph(sender, parentView, flukeReading, deviceInfo, deviceIndex);

            }
        } else {
            // Outside test mode every reading is plotted while the graph is selected.
            int visibility = mCaptureFragment.isGraphSelected() ? View.VISIBLE : View.GONE;
            graph.setVisibility(visibility);
            if (mCaptureFragment.isGraphSelected()) {
                updateGraph(sender, parentView, flukeReading, deviceInfo, deviceIndex);
            }
        }

        // sending data to Live Share server
        if(mCaptureFragment.shareLiveSessionIsOpen()){
            // The device's position among the live-share connected names identifies it to the
            // server; indexOf gives -1 for a name missing from that list.
            int shareLiveDeviceIdx = mCaptureFragment.getShareLiveConnectedDeviceNames().indexOf(deviceInfo.getDeviceName());
            mCaptureFragment.getShareLiveSocketsHelper().sendInstrumentData(shareLiveDeviceIdx,
                    data, flukeReading.mTimestamp, mCaptureFragment.getSelectedTemperature());
        }
        // handle state
        ((Capture1587)parentView.getTag()).showNoDataStates(parentView);

        ViewGroup linearLayout = parentView
                .findViewById(R.id.device_scalar_layout);
        // Panel text is updated only when the parent view contains the scalar container.
        if(linearLayout != null) {
            updateScalarText(parentView, deviceInfo,
                    flukeReading, deviceIndex);
        }
        // The previous state and function are updated only after all comparisons above. They are
        // loaded per device at the top and stored per device here, so the transitions compare
        // consecutive readings from the same device.
        mPrevReadingState = flukeReading.getInsulationTestState();
        mPrevReadingFunction = flukeReading.getInsulationTest();
        mPrevReadingStates.put(prevKey, mPrevReadingState);
        mPrevReadingFunctions.put(prevKey, mPrevReadingFunction);
        deviceInfo.setFlukeReading(flukeReading);
    }

    /**
     * Fills the panel at position with this reading; both click listeners are set again on each
     * call, replacing the earlier ones.
     */
    private void updateScalarText(View parentLayout, DeviceInfo deviceInfo,
                                  Fluke1587InsulationReading flukeData, int position) {

        ViewGroup linearLayout = parentLayout.findViewById(R.id.device_scalar_layout);
        ViewGroup scalaView = (ViewGroup) linearLayout.getChildAt(position);
        mPrimaryDataText = scalaView.findViewById(R.id.primary_value);
        mPrimaryDataUnitText = scalaView.findViewById(R.id.primary_value_unit);
        mPrimaryDataText.setTextColor(ContextCompat.getColor(mFragment.getActivity(), android.R.color.black));
        TextView secondaryDataText = scalaView
                .findViewById(R.id.secondary_value);
        TextView secondaryDataUnitText = scalaView.findViewById(R.id.secondary_value_unit);
        secondaryDataText.setTextColor(ContextCompat.getColor(mFragment.getActivity(), android.R.color.black));

        TextView rangeDataText = scalaView.findViewById(R.id.range_value);
        rangeDataText.setTextColor(ContextCompat.getColor(mFragment.getActivity(), android.R.color.black));
        //advance data
        TextView testIndicatorText = scalaView.findViewById(R.id.test_indicator);
        TextView piTestText = scalaView.findViewById(R.id.pi_test);
        TextView darTestText = scalaView.findViewById(R.id.dar_test);
        LinearLayout lowPassFilterLayout = scalaView.findViewById(R.id.low_pass_filter_text_layout);
        LinearLayout temperatureCompensateLayout = scalaView.findViewById(R.id.temperature_compensation_layout);
        TextView temperatureCompensateText = scalaView.findViewById(R.id.temperature_compensation_textview);
        ImageView temperatureCompensateImageView = scalaView.findViewById(R.id.close_compensate);
        mOriginalResultText = scalaView.findViewById(R.id.original_result_text);

        temperatureCompensateImageView.setOnClickListener(v -> {
            // Tapping the close icon asks to turn compensation off only while the label contains
            // the temperature_compensated text and no live-share session is open.
            if (temperatureCompensateText.getText() != null && temperatureCompensateText.getText().toString().contains(mFragment.getString(R.string.temperature_compensated))) {
                if (mFragment != null && !mCaptureFragment.shareLiveSessionIsOpen()) {
                    mCaptureFragment.showTurnofTempCompensation();
                }
            }
        });

        // Opens manual measurement entry for compensation; its result returns to the activity
        // under the MANUAL_MEASUREMENT request code. Nothing happens during a live-share session.
        temperatureCompensateLayout.setOnClickListener(v -> {
            if (mFragment != null && !mCaptureFragment.shareLiveSessionIsOpen()) {
                mCaptureFragment.isFromTemperatureCompensate();
                Intent captureIntent = new Intent(mFragment.getActivity(), ManualMeasurementActivity.class);
                captureIntent.putExtra("isForTemperatureCompensation", true);
                mFragment.getActivity().startActivityForResult(captureIntent, Constants.RequestCodes.MANUAL_MEASUREMENT);
            }
        });


        String primaryDataText = flukeData.valueToString();

        // The primary value is rewritten unless a compensated spot result is on display: a Spot
        // reading in Pending with mIsTempCompensated true keeps the compensated text, while any
        // InProgress reading shows the raw value again. A null value shows the invalid_data
        // string.
        if (flukeData.getInsulationTest() != Fluke1587InsulationReading.InsulationReadingFunction.Spot ||
                !mIsTempCompensated || (flukeData.getInsulationTestState() == InsulationReadingState.InProgress)) {
            mOriginalResultText.setVisibility(View.GONE);
            if (primaryDataText != null)
                mPrimaryDataText.setText(primaryDataText);
            else
                mPrimaryDataText.setText(R.string.invalid_data);
        }

        String primaryDataUnitText = flukeData.unitToString();
        // A null unit leaves the field empty instead of keeping the previous unit.
        if (primaryDataUnitText != null) {
            mPrimaryDataUnitText.setText(primaryDataUnitText);
        } else
            mPrimaryDataUnitText.setText("");

        FlukeReading sceondaryFlukeData = flukeData.getSecondaryReading();

        // Test mode shows the secondary, range and test markers, hides the low-pass note and
        // disables recording; the else branch reverses each of these.
        if (sceondaryFlukeData != null && (flukeData.getInsulationTest() !=
                Fluke1587InsulationReading.InsulationReadingFunction.None)) {
            secondaryDataText.setVisibility(View.VISIBLE);
            secondaryDataUnitText.setVisibility(View.VISIBLE);
            rangeDataText.setVisibility(View.VISIBLE);

            //Advance Data
            lowPassFilterLayout.setVisibility(View.GONE);
            // The compensation control is shown only for spot tests; any other test function
            // resets the fragment's compensation.
            if (flukeData.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.Spot) {
                temperatureCompensateLayout.setVisibility(View.VISIBLE);
                triggerCoachMark(temperatureCompensateLayout, deviceInfo);
            } else {
                mCaptureFragment.resetTemperatureCompensation();
                temperatureCompensateLayout.setVisibility(View.GONE);
            }


            String secondaryDataValue = sceondaryFlukeData.valueToString();
            if (secondaryDataValue != null) {

                secondaryDataText.setText(secondaryDataValue);
            } else
                secondaryDataText.setText(R.string.invalid_data);

            String secondaryDataUnit = sceondaryFlukeData.unitToString();

            if (secondaryDataUnit != null)
                secondaryDataUnitText.setText(secondaryDataUnit);
            else
                secondaryDataUnitText.setText("");

            String rangeData = flukeData.insulationRangeToString();
            // A null range leaves the previous range text in place.
            if (rangeData != null)
                rangeDataText.setText(rangeData);

            if (flukeData.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.PI)
                piTestText.setVisibility(View.VISIBLE);
            else
                piTestText.setVisibility(View.GONE);

            if (flukeData.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.DAR)
                darTestText.setVisibility(View.VISIBLE);
            else
                darTestText.setVisibility(View.GONE);

            // While a test runs, the compensation control is disabled and its close icon hidden,
            // and mIsTempCompensated is cleared so the next finished spot result starts
            // uncompensated.
            if (flukeData.getInsulationTestState() == InsulationReadingState.InProgress) {
                testIndicatorText.setVisibility(View.VISIBLE);
                temperatureCompensateLayout.setEnabled(false);
                temperatureCompensateText.setEnabled(false);
                temperatureCompensateImageView.setVisibility(View.GONE);
                mIsTempCompensated = false;
            } else {
                testIndicatorText.setVisibility(View.GONE);
                temperatureCompensateLayout.setEnabled(true);
                temperatureCompensateText.setEnabled(true);
                temperatureCompensateImageView.setVisibility(View.VISIBLE);
            }
            if ((flukeData.getInsulationTest() != Fluke1587InsulationReading.InsulationReadingFunction.Spot) && (flukeData.getInsulationTestState() == InsulationReadingState.Complete))
                //For Insulation test, it is complete state, clear the capture data UoM.
                mPrimaryDataUnitText.setText("");

            //If a spot test has just finished and temperature compensation is on, show the compensated value.
            if (flukeData.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.Spot
                    && flukeData.getInsulationTestState() == InsulationReadingState.Pending && mPrevReadingState == InsulationReadingState.InProgress) {

                // Compensation is applied only when the label contains the temperature_compensated
                // text.
                if (temperatureCompensateText.getText() != null && temperatureCompensateText.getText().toString().contains(mFragment.getString(R.string.temperature_compensated))) {
                    mFlukeData = flukeData;
                    Double originalValue = flukeData.getValue();
                    mOriginalResultText.setText(String.format("%s%s%s%s",
                            "Original Result", mFragment.getString(R.string.colon), flukeData.valueToString(), flukeData.unitToString()));
                    //Temperature compensated
                    originalValue = originalValue * mCaptureFragment.getCompensatedTemperature();
                    String value = String.format(Locale.getDefault(), "%.3f", originalValue);
                    String displayValue = String.valueOf(value);
                    mPrimaryDataText.setText(displayValue);
                    mIsTempCompensated = true;
                    mOriginalResultText.setVisibility(View.VISIBLE);

                }
            }
            mCaptureFragment.enableRecordButton(false);

        } else {
            // Leaving test mode hides the compensation control below, so any coach mark anchored
            // to it is dismissed first.
            if (mQuickAction != null) {
                mQuickAction.dismiss();
            }
            secondaryDataText.setVisibility(View.GONE);
            secondaryDataUnitText.setVisibility(View.GONE);
            rangeDataText.setVisibility(View.GONE);

            testIndicatorText.setVisibility(View.GONE);
            piTestText.setVisibility(View.GONE);
            darTestText.setVisibility(View.GONE);

            //Advance Data
            mCaptureFragment.resetTemperatureCompensation();
            temperatureCompensateLayout.setVisibility(View.GONE);

            if (flukeData.isLowPassFilterEnabled())
                lowPassFilterLayout.setVisibility(View.VISIBLE);
            else
                lowPassFilterLayout.setVisibility(View.GONE);

            mCaptureFragment.enableRecordButton(true);
        }

    }


    /**
     * Shows the coach mark only when mShowQuickAction is true and the drawer is not open. The two
     * checks arm it when the difference from getTimeDifference between the saved capture time and
     * now reaches their threshold and the temperature-compensation toggle is on; any difference of
     * 48 or more passes, and a flag already set by initCoachMark stays set.
     */
    private void triggerCoachMark(final View anchor, final DeviceInfo deviceInfo) {
        if (!mShowQuickAction) {
            return;
        }
        final FragmentSwitcherActivity activity = (FragmentSwitcherActivity) mFragment.getActivity();
        if( activity.getDrawerLayoutState()) {
            return;
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        final long currentSystemTime = calendar.getTimeInMillis();
        if ((CommonUtils.getTimeDifference(CoachMarkManager.INSTANCE.getCoachMarkCaptureTime(mFragment.getActivity()),
                currentSystemTime) >= 168) && FeatureToggleManager.getInstance(mFragment.getActivity()).isTemperatureCompensateEnabled())
            mShowCoachMark = true;

        if ((CommonUtils.getTimeDifference(CoachMarkManager.INSTANCE.getCoachMarkCaptureTime(mFragment.getActivity()),
                currentSystemTime) >= 48) && FeatureToggleManager.getInstance(mFragment.getActivity()).isTemperatureCompensateEnabled())
            mShowCoachMark = true;
        if (mShowCoachMark)
            showQuickAction(anchor, currentSystemTime, deviceInfo.getModelNumber());

    }

    /**
     * Both flags are cleared before posting, so readings arriving during the 100 ms delay queue no
     * further popups. The popup appears only if the anchor is still visible then, which restores
     * mShowQuickAction and saves now as the coach mark time; otherwise mShowQuickAction stays
     * false. The Handler is bound to the calling thread's Looper.
     */
    private void showQuickAction(final View anchor, final long currentTime, final String deviceName) {
        mShowCoachMark = false;
        mShowQuickAction = false;
        new Handler().postDelayed(() -> {
            if (anchor.getVisibility() == View.VISIBLE) {
                sendMixPanelData(deviceName);
                mQuickAction.show(anchor);
                mQuickAction.setAnimStyle(3);
                mShowQuickAction = true;
                //store current time as the coach mark time
                CoachMarkManager.INSTANCE.saveCoachMarkCaptureInitTime(mFragment.getActivity(), currentTime);
            }
        }, 100);
    }

    /**
     * Sends one analytics event named Coachmark with the coach mark name and the model number
     * passed in.
     */
    private void sendMixPanelData(final String deviceName){
        HashMap<String, Object> trackMap = new HashMap<>();
        trackMap.put("CoachMark Name", "1587 Temperature compensation");
        trackMap.put("Tool Connected", deviceName);
        FlukeApplication.getAnalyticsManager().trackData("Coachmark", trackMap);
    }

    /**
     * Acts only when an original-result line has been shown in the last updated panel (INVISIBLE
     * still counts, GONE does not). With true it restores the raw value and unit and hides the
     * line while keeping its space; with false it recomputes the compensated value from mFlukeData
     * with the current factor, as updateScalarText does.
     */
    public void reCalculateTemperatureCompensate(boolean isCompensateEnabled) {
        if (mPrimaryDataText != null && mOriginalResultText != null && mOriginalResultText.getVisibility() != View.GONE) {
            if (isCompensateEnabled) {
                mPrimaryDataText.setText(mFlukeData.valueToString());
                mPrimaryDataUnitText.setText(mFlukeData.unitToString());
                mOriginalResultText.setVisibility(View.INVISIBLE);
            } else {
                Double originalValue = mFlukeData.getValue();
                mOriginalResultText.setText(String.format("%s%s%s%s",
                        "Original Result", mFragment.getString(R.string.colon), mFlukeData.valueToString(), mFlukeData.unitToString()));
                //Temperature compensated
                originalValue = originalValue * mCaptureFragment.getCompensatedTemperature();
                String value = String.format(Locale.getDefault(), "%.3f", originalValue);
                String displayValue = String.valueOf(value);
                mPrimaryDataText.setText(displayValue);
                mOriginalResultText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears the shared flag, so no instance shows the coach mark until createLayout runs again.
     */
    public static void updateShowQuickAction() {
        mShowQuickAction = false;
    }
}
