/*
 * Drives the live capture screen for one or more devices that send insulation readings.
 * createLayout builds a title bar plus one scalar panel per device, and each incoming packet goes
 * through updateData, which decodes the bytes and compares the test function and state with the
 * previous packet from the same device to decide whether to reset, hide, show or extend that
 * device's graph series. updateData then forwards the raw bytes to any open share-live session and
 * refreshes the text panel through updateScalarText. The previous function and state are kept per
 * device address, read at the start of updateData and written at its end. The graph-cleared flag,
 * the compensation flag, the stored reading and the cached text views are single fields shared by
 * all devices. For a Spot test, the shown result can be multiplied by the fragment's compensation
 * factor, and reCalculateTemperatureCompensate later redoes or undoes that using the stored
 * reading.
 */
package com.syrirel.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.chart.FlukeGraphData;
import com.syrirel.device.Fluke1587InsulationReading;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.ManualMeasurementActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CaptureFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.graph.view.GraphView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Capture1587 extends CaptureCNX
{
    protected final static String TAG = Capture1587.class.getSimpleName();
    /**
     * Working copy of the previous state for the device being processed. updateData reloads it
     * from mPrevReadingStates on every packet, so between calls it holds the value for whichever
     * device reported last.
     */
    private Fluke1587InsulationReading.InsulationReadingState mPrevReadingState = Fluke1587InsulationReading.InsulationReadingState.None;
    private Fluke1587InsulationReading.InsulationReadingFunction mPrevReadingFunction = Fluke1587InsulationReading.InsulationReadingFunction.None;
    /**
     * Keyed by device address. A missing key is read as None, so a device's first packet is always
     * compared against None.
     */
    private final Map<String, Fluke1587InsulationReading.InsulationReadingState> mPrevReadingStates = new HashMap<String, Fluke1587InsulationReading.InsulationReadingState>();
    private final Map<String, Fluke1587InsulationReading.InsulationReadingFunction> mPrevReadingFunctions = new HashMap<String, Fluke1587InsulationReading.InsulationReadingFunction>();
    /**
     * The reading that was on screen when compensation was applied.
     * reCalculateTemperatureCompensate reads its value and unit again from here.
     */
    private Fluke1587InsulationReading mFlukeData;
    /**
     * These views are looked up again on every updateScalarText call, so they always point into
     * the panel of the device updated most recently.
     */
    private TextView mPrimaryDataText;
    private TextView mPrimaryDataUnitText;
    private TextView mOriginalResultText;
    /**
     * True while a compensated Spot result is displayed. It stops updateScalarText from
     * overwriting the primary text, and it is cleared as soon as any test reports InProgress.
     */
    private boolean mIsTempCompansated = false;
    /**
     * Set when a device's series is reset for a new test. The next InProgress packet uses it up,
     * so the first point after a reset is handled apart from later ones.
     */
    private boolean mIsGraphCleared = false;

    public Capture1587(Capture capture,
                       CaptureFragment fragment,
                       IFlukeFragmentActivity mainActivity,
                       List<com.syrirel.device.DeviceInfo> deviceInfoList,
                       boolean displayGraph)
    {
        super(capture, fragment, mainActivity, deviceInfoList, displayGraph);
    }


    /**
     * Panels are added in the order of mDeviceInfoList, so child i of device_scalar_layout belongs
     * to device i. updateScalarText depends on this when it finds a panel with the index from
     * indexOf.
     */
    @Override
    public View createLayout()
    {
        // set the layout using behavior-specific layout.
        View deviceCaptureLayout = mFragment.getActivity().getLayoutInflater().inflate(R.layout.device_capture, null);

        // add the title bar
        View titleBar = deviceCaptureLayout.findViewById(R.id.title_layout);
        populateTitleBar(titleBar);

        // add the data display panel
        ViewGroup deviceScalarLayoutList = (ViewGroup) deviceCaptureLayout.findViewById(R.id.device_scalar_layout);

        for (com.syrirel.device.DeviceInfo info : mDeviceInfoList) {
            View deviceScalarLayout = mFragment.getActivity().getLayoutInflater().inflate(R.layout.device_scalar_with_secondary, null);
            deviceScalarLayoutList.addView(deviceScalarLayout);
        }
        return deviceCaptureLayout;
    }

    @Override
    protected void updateData(IFlukeDeviceCommand service, ViewGroup captureLayout, com.syrirel.device.DeviceInfo deviceInfo, byte[] value, long timestamp)
    {
        Fluke1587InsulationReading reading = new Fluke1587InsulationReading(value, timestamp);
        FlukeReading secondaryReading = reading.getSecondaryReading();

        // The device address is the key for both previous-value maps and for the graph series
        // lookup.
        String prevKey = deviceInfo.getDeviceAddress();
        mPrevReadingState = mPrevReadingStates.containsKey(prevKey) ? mPrevReadingStates.get(prevKey) : Fluke1587InsulationReading.InsulationReadingState.None;
        mPrevReadingFunction = mPrevReadingFunctions.containsKey(prevKey) ? mPrevReadingFunctions.get(prevKey) : Fluke1587InsulationReading.InsulationReadingFunction.None;

        // This index selects the device's scalar panel and is passed to updateGraph. It matches
        // the panel order set up in createLayout.
        int deviceIndex = mDeviceInfoList.indexOf(deviceInfo);

        GraphView graphView = getChartView(captureLayout);
        // May be null when no series exists yet for this address, which is why each reset below
        // checks it first.
        FlukeGraphData flukeGraphData = FlukeGraphData.getSeriesForDevice(graphView, deviceInfo.getDeviceAddress());

        // A change of test function, for example from Spot to PI, drops the old trace, hides the
        // graph and sets mIsGraphCleared. Because the stored function starts as None, a device's
        // first packet with any other function also takes this path.
        if(reading.getInsulationTest() != mPrevReadingFunction && secondaryReading != null) {
            // The series is only reset when it actually holds readings. The flag is set either
            // way.
            if((flukeGraphData != null) && (flukeGraphData.getFlukeReadings() != null) && !flukeGraphData.getFlukeReadings().isEmpty())
            {
                // Clear graph series
                flukeGraphData.resetSeries(graphView , reading);
                graphView.init(false);
            }
            mIsGraphCleared = true;

            captureLayout.invalidate();

            graphView.setVisibility(View.GONE);
        }

        // A secondary reading together with a function other than None means a test is shown.
        // Otherwise the else branch at 154 lets the fragment's graph toggle decide.
        if(secondaryReading != null &&
           reading.getInsulationTest() != Fluke1587InsulationReading.InsulationReadingFunction.None)
        {
            if(reading.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.InProgress &&
               secondaryReading != null)
            {
                graphView.setVisibility(View.VISIBLE);
            }

            // A Spot test that has just finished (InProgress, then Pending) keeps the graph
            // visible so the finished trace stays on screen.
            if(reading.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.Spot &&
               reading.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.Pending &&
               mPrevReadingState == Fluke1587InsulationReading.InsulationReadingState.InProgress)
            {
                graphView.setVisibility(View.VISIBLE);
            }

            // A Spot test restarting (Pending, then InProgress) clears the previous run's trace
            // before new points arrive.
            if(reading.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.Spot &&
               reading.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.InProgress &&
               mPrevReadingState == Fluke1587InsulationReading.InsulationReadingState.Pending)
            {
                if((flukeGraphData != null) && (flukeGraphData.getFlukeReadings() != null) && !flukeGraphData.getFlukeReadings().isEmpty())
                {
                    // Clear graph series
                    flukeGraphData.resetSeries(graphView , reading);
                    graphView.init(false);
                }
                mIsGraphCleared = true;

                graphView.invalidate();
                captureLayout.invalidate();
            }

            // On the first InProgress packet after a clear, a series that still holds readings is
            // reset again and this packet is not plotted. An empty series gets the packet plotted.
            // Either way the flag is cleared, so later packets go straight to updateGraph.
            if(reading.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.InProgress)
            {
                if(mIsGraphCleared) {

                    if((flukeGraphData != null) && (flukeGraphData.getFlukeReadings() != null) && !flukeGraphData.getFlukeReadings().isEmpty())
                    {
                        // Clear graph series
                        flukeGraphData.resetSeries(graphView , reading);
                        graphView.init(false);
                    }
                    else
                    {
                        updateGraph(service, captureLayout, reading, deviceInfo, deviceIndex);
                    }
                    mIsGraphCleared = false;
                }
                else
                {
                    updateGraph(service, captureLayout, reading, deviceInfo, deviceIndex);
                }
            }
        }
        else
        {
            // Without an active test, the graph follows the fragment's selection and is only fed
            // when that selection is on.
            graphView.setVisibility((mFragment.isGraphSelected() ? View.VISIBLE : View.GONE));

            if(mFragment.isGraphSelected()) {

                updateGraph(service, captureLayout, reading, deviceInfo, deviceIndex);
            }

        }

        // The share-live index comes from the device name's position in the connected-names list,
        // not from deviceIndex. The raw packet bytes are sent, not the decoded values.
        if (mFragment.shareLiveSessionIsOpen())
        {
            int shareLiveDeviceIndex = mFragment.getShareLiveConnectedDeviceNames().indexOf(deviceInfo.getDeviceName());
            mFragment.getShareLiveSocketsHelper().sendInstrumentData(shareLiveDeviceIndex, value, reading.mTimestamp, mFragment.getSelectedTemperature());
        }
        // The layout's tag is cast to Capture1587, and that instance shows the no-data states for
        // this layout.
        Capture1587 capture1587 = (Capture1587) captureLayout.getTag();
        capture1587.showNoDataStates(captureLayout);

        ViewGroup deviceScalarLayoutList = (ViewGroup) captureLayout.findViewById(R.id.device_scalar_layout);

        // Guards updateScalarText, which looks up the same container and indexes into it.
        if (deviceScalarLayoutList != null)
        {
            updateScalarText(captureLayout, deviceInfo, reading, deviceIndex);
        }

        // The previous-state fields are loaded per device at the top and stored per device here.
        // They are written last so that every transition test above compares this packet against
        // the one before it from the same device.
        mPrevReadingState = reading.getInsulationTestState();
        mPrevReadingFunction = reading.getInsulationTest();
        mPrevReadingStates.put(prevKey, mPrevReadingState);
        mPrevReadingFunctions.put(prevKey, mPrevReadingFunction);

        // Saves the decoded reading on the device info after the previous-value maps have been
        // updated.
        deviceInfo.setFlukeReading(reading);
    }

    /**
     * Fills the panel at deviceIndex from one decoded reading. It is called from updateData before
     * the previous state is overwritten, so mPrevReadingState here still holds this device's prior
     * packet. The click listeners are set again on each call, and each new listener replaces the
     * one before.
     */
    private void updateScalarText(View captureLayout, com.syrirel.device.DeviceInfo deviceInfo, Fluke1587InsulationReading reading, int deviceIndex)
    {
        ViewGroup deviceScalarLayoutList = (ViewGroup) captureLayout.findViewById(R.id.device_scalar_layout);

        ViewGroup deviceScalarLayout = (ViewGroup) deviceScalarLayoutList.getChildAt(deviceIndex);

        mPrimaryDataText = (TextView)deviceScalarLayout.findViewById(R.id.primary_value);
        mPrimaryDataUnitText = (TextView)deviceScalarLayout.findViewById(R.id.primary_value_unit);
        mPrimaryDataText.setTextColor( mFragment.getActivity().getResources().getColor(R.color.device_value_text_color));
        TextView secondaryDataText = (TextView)deviceScalarLayout.findViewById(R.id.secondary_value);
        TextView secondaryDataUnitText = (TextView)deviceScalarLayout.findViewById(R.id.secondary_value_unit);
        secondaryDataText.setTextColor( mFragment.getActivity().getResources().getColor(R.color.device_value_text_color));
        TextView rangeText = (TextView)deviceScalarLayout.findViewById(R.id.range_value);
        rangeText.setTextColor( mFragment.getActivity().getResources().getColor(R.color.device_value_text_color));
        TextView testIndicator = (TextView)deviceScalarLayout.findViewById(R.id.test_indicator);
        TextView piTest = (TextView)deviceScalarLayout.findViewById(R.id.pi_test);
        TextView darTest = (TextView)deviceScalarLayout.findViewById(R.id.dar_test);
        final LinearLayout lowPassFilterLayout =(LinearLayout)deviceScalarLayout.findViewById( R.id.low_pass_filter_text_layout);
        final LinearLayout temperatureCompensateLayout =(LinearLayout)deviceScalarLayout.findViewById( R.id.temperature_compensation_layout);
        final TextView temperatureCompensationTextview = (TextView)deviceScalarLayout.findViewById( R.id.temperature_compensation_textview);
        ImageView closeButton = (ImageView)deviceScalarLayout.findViewById( R.id.close_compensate);
        mOriginalResultText = (TextView)deviceScalarLayout.findViewById( R.id.original_result_text);

        // Only acts when the compensation label contains the compensated text and no share-live
        // session is open. It then asks the fragment to turn compensation off.
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (temperatureCompensationTextview.getText() != null && temperatureCompensationTextview.getText().toString().contains(mFragment.getString(R.string.temperature_compensated))) {
                    if (mFragment != null && !mFragment.shareLiveSessionIsOpen()) {
                        mFragment.showTurnofTempCompensation();
                    }
                }
            }
        });

        // Marks the fragment as coming from temperature compensation, then opens the manual
        // measurement screen for a result with request code 100. Nothing happens during a
        // share-live session.
        temperatureCompensateLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (mFragment !=null && !mFragment.shareLiveSessionIsOpen()) {
                    mFragment.isFromTemperatureCompensate(true);
                    Intent manualMeasurementIntent = new Intent(mFragment.getActivity(), ManualMeasurementActivity.class);
                    manualMeasurementIntent.putExtra("isForTemperatureCompensation", true);
                    mFragment.getActivity().startActivityForResult(manualMeasurementIntent,100);
                }
            }
        });

        String dataValue = reading.valueToString();

        // The primary text is rewritten except when a compensated Spot result is showing and no
        // test is running. For example, a Spot reading in Pending with mIsTempCompansated true
        // keeps the compensated number and the original-result line.
        if(reading.getInsulationTest() != Fluke1587InsulationReading.InsulationReadingFunction.Spot ||
           !mIsTempCompansated ||
           reading.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.InProgress){

            mOriginalResultText.setVisibility(View.GONE);

            // A null value string shows the invalid-data text instead.
            if (dataValue != null) {
                mPrimaryDataText.setText(dataValue);
            } else {
                mPrimaryDataText.setText(R.string.invalid_data);
            }
        }

        // A null unit shows as an empty string, so a unit from an earlier packet is not left on
        // screen.
        if(reading.unitToString() != null){
            mPrimaryDataUnitText.setText(reading.unitToString());
        }
        else {
            mPrimaryDataUnitText.setText("");
        }

        FlukeReading secondaryReading = reading.getSecondaryReading();
        if (secondaryReading != null && reading.getInsulationTest() != Fluke1587InsulationReading.InsulationReadingFunction.None)
        {
            secondaryDataText.setVisibility(View.VISIBLE);
            secondaryDataUnitText.setVisibility(View.VISIBLE);
            rangeText.setVisibility(View.VISIBLE);
            // The low-pass filter indicator is only shown when no test is displayed. See the else
            // branch at 362.
            lowPassFilterLayout.setVisibility(View.GONE);

            // Compensation is only offered for Spot tests. Any other function resets the
            // fragment's compensation and hides the option.
            if( reading.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.Spot){
                  temperatureCompensateLayout.setVisibility(View.VISIBLE);
            }
            else{
                mFragment.resetTemperatureCompensation();
                temperatureCompensateLayout.setVisibility(View.GONE);
            }

            dataValue = secondaryReading.valueToString();
            if (dataValue != null) {
                secondaryDataText.setText(dataValue);
            }
            else {
                secondaryDataText.setText(R.string.invalid_data);
            }

            String dataUnit = secondaryReading.unitToString();
            if(dataUnit != null){
                secondaryDataUnitText.setText(dataUnit);
            }
            else {
                secondaryDataUnitText.setText("");
            }

            // A null range string leaves the previous range text unchanged.
            String rangeValue = reading.insulationRangeToString();
            if (rangeValue != null) {
                rangeText.setText(rangeValue);
            }

            if (reading.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.PI)
            {
                piTest.setVisibility(View.VISIBLE);
            }
            else {
                piTest.setVisibility(View.GONE);
            }

            if (reading.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.DAR)
            {
                darTest.setVisibility(View.VISIBLE);
            }
            else {
                darTest.setVisibility(View.GONE);
            }

            // While a test runs, the compensation controls are disabled and the close button is
            // hidden. mIsTempCompansated is cleared so the next result is shown raw.
            if(reading.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.InProgress)
            {
                testIndicator.setVisibility(View.VISIBLE);
                temperatureCompensateLayout.setEnabled(false);
                temperatureCompensationTextview.setEnabled(false);
                closeButton.setVisibility(View.GONE);
                mIsTempCompansated = false;
            }
            else{
                testIndicator.setVisibility(View.GONE);
                temperatureCompensateLayout.setEnabled(true);
                temperatureCompensationTextview.setEnabled(true);
                closeButton.setVisibility(View.VISIBLE);
            }

            // A finished test other than Spot shows no primary unit. This overrides the unit set
            // at 252.
            if(reading.getInsulationTest() != Fluke1587InsulationReading.InsulationReadingFunction.Spot &&
               reading.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.Complete){

                mPrimaryDataUnitText.setText("");
            }

            // Compensation is applied once, on the Spot transition from InProgress to Pending, and
            // only when the label reads as compensated. For example, a value of 2.0 with a factor
            // of 1.5 shows "3.000". The raw value and unit move to the original-result line.
            if(reading.getInsulationTest() == Fluke1587InsulationReading.InsulationReadingFunction.Spot &&
               reading.getInsulationTestState() == Fluke1587InsulationReading.InsulationReadingState.Pending &&
               mPrevReadingState == Fluke1587InsulationReading.InsulationReadingState.InProgress) {

                if(temperatureCompensationTextview.getText() != null &&
                   temperatureCompensationTextview.getText().toString().contains(mFragment.getString(R.string.temperature_compensated))){

                    mFlukeData = reading;
                    Double dataValue1 = reading.getValue();
                    mOriginalResultText.setText("Original Result : " + reading.valueToString() + reading.unitToString());
                    double compensatedValue = (dataValue1 * mFragment.getCompensatedTemperature());
                    // String.format uses the default locale, so the decimal separator follows the
                    // device settings.
                    String result = String.format("%.3f", compensatedValue);
                    mPrimaryDataText.setText(String.valueOf(result));
                    mIsTempCompansated = true;
                    mOriginalResultText.setVisibility(View.VISIBLE);
                }
            }
            // Recording is turned off while a test view is shown and turned back on at 369
            // otherwise.
            mFragment.enableRecordButton(false);
        }
        else {
            // Without an active test, every test-specific item is hidden and the fragment's
            // compensation is reset.
            secondaryDataText.setVisibility(View.GONE);
            secondaryDataUnitText.setVisibility(View.GONE);
            rangeText.setVisibility(View.GONE);
            testIndicator.setVisibility(View.GONE);
            piTest.setVisibility(View.GONE);
            darTest.setVisibility(View.GONE);
            mFragment.resetTemperatureCompensation();
            temperatureCompensateLayout.setVisibility(View.GONE);

            if(reading.isLowPassFilterEnabled())
            {
                lowPassFilterLayout.setVisibility(View.VISIBLE);
            }
            else{
                lowPassFilterLayout.setVisibility(View.GONE);
            }
            mFragment.enableRecordButton(true);
        }
    }

    /**
     * Does nothing unless the original-result line is visible or INVISIBLE, meaning compensation
     * was applied at least once. Clearing sets it INVISIBLE rather than GONE, so a later call with
     * false can compensate again from mFlukeData using the fragment's current factor. clearTemp
     * true puts back the raw value and unit. The views it changes belong to the panel of the
     * device updated most recently.
     */
    public  void reCalculateTemperatureCompensate(boolean clearTemp){

        if(mPrimaryDataText != null && mOriginalResultText != null && mOriginalResultText.getVisibility() != View.GONE)
        {
            if(clearTemp){
                mPrimaryDataText.setText(mFlukeData.valueToString());
                mPrimaryDataUnitText.setText(mFlukeData.unitToString());
                mOriginalResultText.setVisibility(View.INVISIBLE);
            }
            else {
                Double dataValue = mFlukeData.getValue();
                mOriginalResultText.setText("Original Result : " + mFlukeData.valueToString() + mFlukeData.unitToString());
                // Same calculation as at 343, here with the stored reading, so a changed factor
                // shows without waiting for a new packet.
                double compensatedValue = (dataValue * mFragment.getCompensatedTemperature());
                String result = String.format("%.3f", compensatedValue);
                mPrimaryDataText.setText(String.valueOf(result));
                mOriginalResultText.setVisibility(View.VISIBLE);
            }
        }
    }
}
