/*
 * Shows the readings of up to three devices as the phases of one combined three-phase capture, and
 * keeps them combined only while every device stays connected and reports the same unit and
 * magnitude. Each incoming value goes through updateData: it is forwarded to an open share-live
 * session, compared with the device's previous reading, and then either fills that phase's text
 * and graph series or makes the capture fall back to showing each device on its own. The order of
 * the device list is shared state: it sets the phase numbers, picks each phase's child view in the
 * three-phase layout and picks each series' colour. Errors and disconnects end in the same
 * split-up path, and the measurement headers record the three-phase mode with each device's phase
 * number.
 */
package com.syrirel.ui;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.Color;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.chart.FlukeGraphData;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CaptureFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.graph.IGraphData;
import com.syrirel.graph.view.GraphView;

import java.util.List;

public class CaptureThreePhase extends CaptureCNX {
    protected static final String TAG = CaptureThreePhase.class.getSimpleName();
    /**
     * Series colours indexed by phase position, filled in the constructor: black, then the red and
     * blue colour resources.
     */
    protected int mThreePhaseColors[];

    public CaptureThreePhase(Capture capture, CaptureFragment fragment, IFlukeFragmentActivity mainActivity, List<com.syrirel.device.DeviceInfo> deviceInfoList, boolean isGraphDisplayed) {
        super(capture, fragment, mainActivity, deviceInfoList, isGraphDisplayed);
        // Phase numbers are 1-based and follow list order, so the first device is phase 1; the
        // same order must match the child order of the three-phase layout, which the other methods
        // index by list position.
        for (int iPhase = 0; iPhase < deviceInfoList.size(); iPhase++){
            deviceInfoList.get(iPhase).setPhaseNumber(iPhase + 1);
        }
        mThreePhaseColors = new int[3];
        mThreePhaseColors[0] = Color.BLACK;
        mThreePhaseColors[1] = fragment.getResources().getColor(R.color.three_phase_red);
        mThreePhaseColors[2] = fragment.getResources().getColor(R.color.three_phase_blue);
    }

    @Override
    public View createLayout() {
        View deviceCaptureLayout = mFragment.getActivity().getLayoutInflater().inflate(R.layout.capture_three_phase, null);
        View titleBar = deviceCaptureLayout.findViewById(R.id.title_layout);
        populateTitleBar(titleBar);
        GraphView graphView = getChartView(deviceCaptureLayout);
        graphView.setVisibility(mDisplayGraph ? View.VISIBLE : View.GONE);
        return deviceCaptureLayout;
    }

    /**
     * Sets graph series colors: 1st black, 2nd red, 3rd blue
     * @param captureLayout
     */
    public void setSeriesColors(View captureLayout){
        // Colours cycle every three series, so series index 3 gets black again, like index 0.
        GraphView graphView = getChartView(captureLayout);

        for (int iSeries=0; iSeries < graphView.getGraphDataCount(); iSeries++){
            IGraphData graphData = graphView.getGraphData(iSeries);
            graphData.setSeriesColor(mThreePhaseColors[iSeries % 3]);
        }
    }

    @Override
    protected boolean handleError(Context context, View captureLayout, int errCode, String errorMessage, com.syrirel.device.DeviceInfo deviceInfo) {
        // Status overlays are refreshed for every error, but only error codes 120 and 104 split
        // the combined view and ask for a disconnect.
        boolean requestForDisconnect = false;
        //For three phase
        showNoDataStates(captureLayout);
        if (errCode == 120 || errCode == 104) {
            // Disable 3 phase and display all devices individually
            CombineThreePhase.disableThreePhase(mMainActivity, mFragment, mCapture, captureLayout);
            requestForDisconnect = true;
        }

        return requestForDisconnect;
    }

    @Override
    protected void handleConnectionState(com.syrirel.device.DeviceInfo deviceInfo, int connectionState, boolean disconnectRequest) {
        // The base class handles the state change first; the split-up below only happens for a
        // requested disconnect while the device's layout still holds the combined three-phase
        // view.
        super.handleConnectionState(deviceInfo, connectionState, disconnectRequest);
        ViewGroup captureLayout = mCapture.getDeviceCaptureLayout(deviceInfo.getDeviceAddress());
        if (BluetoothProfile.STATE_DISCONNECTED == connectionState && captureLayout != null) {
            View threePhaseLayout = captureLayout.findViewById(R.id.three_phase_layout);
            if (threePhaseLayout != null) {
                if (disconnectRequest) {
                    CombineThreePhase.disableThreePhase(mMainActivity, mFragment, mCapture, captureLayout);
                }
            }//if 3 phase combined layout
        }//if the device is disconnected
    }

    @Override
    protected void updateData(IFlukeDeviceCommand service, ViewGroup captureLayout, com.syrirel.device.DeviceInfo deviceInfo, byte[] value, long timestamp) {
        String deviceAddress = deviceInfo.getDeviceAddress();
        FlukeReading reading = new FlukeReading(value, timestamp);
        int deviceIndex = mDeviceInfoList.indexOf(deviceInfo);
        if (mFragment.shareLiveSessionIsOpen()) {
            // The share-live slot is found by the device's name in the session's connected-name
            // list, not by its position in mDeviceInfoList.
            int shareLiveDeviceIndex = mFragment.getShareLiveConnectedDeviceNames().indexOf(deviceInfo.getDeviceName());
            mFragment.getShareLiveSocketsHelper().sendInstrumentData(shareLiveDeviceIndex, value, reading.mTimestamp, null);
        }

        // A reading whose unit or magnitude differs from the stored one, or the first reading when
        // none is stored yet, splits the combined view instead of being shown.
        if (newDataHasDifferentUnits(service, deviceInfo, reading)) {
            // Disable 3 phase and display all devices individually
            CombineThreePhase.disableThreePhase(mMainActivity, mFragment, mCapture, captureLayout);
            // If splitting removed this device's layout there is nothing left to update, so the
            // method returns before storing the reading.
            if (mCapture.getDeviceCaptureLayout(deviceAddress) == null) {
                return;
            }
            mFragment.setThreePhasePower(false);
        } else {
            updateThreePhaseText(captureLayout, deviceInfo, reading, deviceIndex);
            showNoDataStates(captureLayout);
            //Update graph.
            if (mFragment.isGraphSelected()) {
                updateGraph(service, captureLayout, reading, deviceInfo, deviceIndex);
            }
        }
        // Storing the reading last makes it the baseline for the next unit and magnitude
        // comparison.
        deviceInfo.setFlukeReading(reading);
    }

    @Override
    protected FlukeGraphData addGraph(GraphView chartView, com.syrirel.device.DeviceInfo deviceInfo, int deviceIndex, FlukeReading reading){
        FlukeGraphData graph = super.addGraph(chartView, deviceInfo, deviceIndex, reading);
        // Same colour rule as setSeriesColors, so a series added later matches the one a full
        // recolour would give it.
        graph.setSeriesColor(mThreePhaseColors[deviceIndex % 3]);
        return graph;
    }

    @Override
    protected void showNoDataStates(View captureLayout){
        ViewGroup deviceScalarLayout = (ViewGroup) captureLayout.findViewById(R.id.three_phase_layout);
        // Walks every device by list position and shows or hides the status overlay of the
        // matching child of the three-phase layout.
        for (int iDevice = 0; iDevice< mDeviceInfoList.size(); iDevice ++){
            com.syrirel.device.DeviceInfo deviceInfo = mDeviceInfoList.get(iDevice);
            View deviceLayout = deviceScalarLayout.getChildAt(iDevice);
            View statusLayout = deviceLayout.findViewById(R.id.status_layout);
            // If the remote call fails, these defaults stay, so the overlay shows the generic
            // device error text.
            int connectionState = BluetoothProfile.STATE_DISCONNECTED;
            String errMsg = mFragment.getContext().getResources().getString(R.string.device_error);
            try {
                connectionState = mMainActivity.getService().getConnectionState(deviceInfo.getDeviceAddress());
                errMsg = com.syrirel.device.DeviceInfo.connectionStateToString(mFragment.getContext(), connectionState);
            } catch (RemoteException rex) {
                Log.e(TAG, "failed to get connection state for " + deviceInfo.getDeviceAddress(), rex);
            }

            // 262: connected and ready
            if (connectionState != 262) {
                TextView errorText = (TextView) statusLayout.findViewById(R.id.status_text);
                errorText.setText(errMsg);
                statusLayout.setVisibility(View.VISIBLE);
            }
            else{
                statusLayout.setVisibility(View.GONE);
                deviceLayout.invalidate();
            }
        }
    }

    private boolean newDataHasDifferentUnits(IFlukeDeviceCommand service, com.syrirel.device.DeviceInfo deviceInfo, FlukeReading reading) {
        FlukeReading lastFlukeData = deviceInfo.getFlukeReading();
        // Returns true when there is no earlier reading, or when either the unit or the magnitude
        // differs from it.
        return (lastFlukeData == null ||
                !reading.mUnit.equals(lastFlukeData.mUnit) ||
                !reading.mMagnitude.equals(lastFlukeData.mMagnitude));
    }

    private void showNoDataThreePhase(View captureLayout, com.syrirel.device.DeviceInfo deviceInfo) {
        ViewGroup threePhaseLayout = (ViewGroup) captureLayout.findViewById(R.id.three_phase_layout);
        int deviceIndex = mDeviceInfoList.indexOf(deviceInfo);
        View phaseLayout = threePhaseLayout.getChildAt(deviceIndex);
        TextView deviceDataText = (TextView) phaseLayout.findViewById(R.id.three_phase_value);
        TextView deviceDataUnitText = (TextView) phaseLayout.findViewById(R.id.three_phase_units);
        deviceDataText.setText(R.string.no_data);
        deviceDataUnitText.setText("");
    }

    private void updateThreePhaseText(View captureLayout, com.syrirel.device.DeviceInfo deviceInfo, FlukeReading reading, int deviceIndex){
        ViewGroup threePhaseLayout = (ViewGroup) captureLayout.findViewById(R.id.three_phase_layout);
        View phaseLayout = threePhaseLayout.getChildAt(deviceIndex);
        TextView deviceDataText = (TextView) phaseLayout.findViewById(R.id.three_phase_value);
        TextView deviceDataUnitText = (TextView) phaseLayout.findViewById(R.id.three_phase_units);
        // The recording icon is hidden on every value update.
        final ImageView recordingIcon = (ImageView) captureLayout.findViewById(R.id.logging_link);
        recordingIcon.setVisibility(View.INVISIBLE);
        String dataValue = reading.valueToString();
        // A value or unit that cannot be turned into text shows the invalid-data string, or an
        // empty unit, instead of stale text.
        if (dataValue != null) {
            deviceDataText.setText(dataValue);
        }
        else {
            deviceDataText.setText(R.string.invalid_data);
        }
        String dataUnit = reading.unitToString();
        if (dataUnit != null){
            deviceDataUnitText.setText(dataUnit);
        }
        else{
            deviceDataUnitText.setText("");
        }

    }

    @Override
    public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication flukeApp) throws Exception {
        // Headers come from the base class and are changed in place; only entries whose key equals
        // one of these devices' addresses get the three-phase capture mode and that device's phase
        // number as a string.
        List<Pair<String, CompactMeasurementHeader>> headerList = super.createMeasurementHeaders(flukeApp);
        for (Pair<String, CompactMeasurementHeader> headerPair  : headerList) {
            for (com.syrirel.device.DeviceInfo deviceInfo : mDeviceInfoList) {
                if (headerPair.first.equals(deviceInfo.getDeviceAddress())) {
                    headerPair.second.captureModeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_3PHASE.getUUID();
                    headerPair.second.phaseNum = Integer.toString(deviceInfo.getPhaseNumber());
                }
            }
        }
        return headerList;
    }

}
