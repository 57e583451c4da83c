package com.syrirel.fluketools.ui.capture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.chart.FlukeGraphData;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.BTDeviceInfo;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.CombineThreePhase;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.graph.IGraphData;
import com.syrirel.graph.view.GraphView;

import java.util.List;

/**
 * Capture for several devices shown as combined three-phase readings; phase number, row index and
 * color all follow the order of the device list.
 */
public class CaptureThreePhase extends CaptureCNX {

	protected static final String TAG = CaptureThreePhase.class.getSimpleName();

	private final CombineThreePhase mCombineThreePhase;

	/**
	 * Series colors indexed by phase minus one. Index 0 is always black; 1 and 2 are set only when
	 * an activity is available at construction, otherwise they stay 0.
	 */
	private final int[] mThreePhaseColors = new int[3];

	private LayoutInflater mLayoutInflater;

	public CaptureThreePhase(final Capture capture, final CaptureFragment fragment,
			final IFlukeFragmentActivity mainActivity, final List<DeviceInfo> devices,
			final boolean isLicensed)
	{
		super(capture, fragment, mainActivity, devices, isLicensed);
		mCombineThreePhase = new CombineThreePhase(mainActivity, fragment, capture);

		/* assign phase numbers 1, 2 and 3 in list order */
		int index = 0;
		// Phases are numbered 1, 2, 3 by list position; createMeasurementHeaders writes these
		// numbers into the headers.
		for (DeviceInfo device : devices) {
			device.setPhaseNumber(++index);
		}

		mThreePhaseColors[0] = Color.BLACK; // line color for the first phase
		// With no activity, or one that is finishing, mLayoutInflater stays null and
		// createLayout() returns null.
		final Activity activity = fragment.getActivity();
		if (activity != null && !activity.isFinishing()) {
			mLayoutInflater = activity.getLayoutInflater();
			mThreePhaseColors[1] = ContextCompat.getColor(activity, R.color.three_phase_red);
			mThreePhaseColors[2] = ContextCompat.getColor(activity, R.color.three_phase_blue);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View createLayout() {
		if (mLayoutInflater != null) {
			final View layout =
					mLayoutInflater.inflate(R.layout.capture_three_phase, null);

			populateTitleBar(layout.findViewById(R.id.title_layout));

			/* show the chart only when the graph is displayed */
			getChartView(layout).setVisibility(mDisplayGraph ? View.VISIBLE : View.GONE);
			return layout;
		}
		return null;
	}

	/**
	 * Set the series color of each graph from the phase of its device.
	 *
	 * @param layout     capture layout
	 * @param deviceList devices shown in the graphs
	 */
	public void setSeriesColors(final View layout, final List<DeviceInfo> deviceList) {
		final GraphView chart = getChartView(layout);
		for (int i = 0; i < chart.getGraphDataCount(); i++) {
			final IGraphData graph = chart.getGraphData(i);
			if (i >= deviceList.size()) { // more graphs than devices
				continue;
			}
			// Device id 1 picks color index 0 (black), 2 picks red, 3 picks blue.
			final int phaseId = deviceList.get(i).getDeviceId() - 1;
			if (phaseId >= 0 && phaseId < mThreePhaseColors.length) { // skip device ids outside the three phases
				graph.setSeriesColor(mThreePhaseColors[deviceList.get(i).getDeviceId() - 1]);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean handleError(final Context context, final View deviceLayout,
			final int errorId, final String errorMessage, final DeviceInfo deviceInfo)
	{
		// Rows are refreshed for every error; true is returned only for ids 120 and 104, after the
		// combined view is disabled.
		showNoDataStates(deviceLayout);

		/* if any of these errors appear, we need to turn off the combined three phase */
		if ((errorId == 120) || (errorId == 104)) {
			mCombineThreePhase.disableThreePhase(deviceLayout);
			return true;
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void handleConnectionState(final DeviceInfo deviceInfo,
			final int state, final boolean isCombineAllowed)
	{
		// Base handling runs first; this override only adds the three-phase teardown.
		super.handleConnectionState(deviceInfo, state, isCombineAllowed);

		// Null when the device no longer has a capture layout, in which case nothing more is done.
		final ViewGroup deviceLayout =
				mCapture.getDeviceCaptureLayout(deviceInfo.getDeviceAddress());
		if (state == 0) {
			if (deviceLayout != null) {
				/* if the combined layout is still present, turn off three phase */
				if ((deviceLayout.findViewById(R.id.three_phase_layout) != null) && isCombineAllowed) {
					mCombineThreePhase.disableThreePhase(deviceLayout);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void updateData(final IFlukeDeviceCommand deviceCommand,
			final ViewGroup captureLayout, final DeviceInfo deviceInfo,
			final byte[] payload, final long time)
	{
		final String deviceAddress = deviceInfo.getDeviceAddress();
		final FlukeReading reading = new FlukeReading(payload, time);
		// Row index shared by the text row and the graph row for this device.
		final int deviceIndex = mDeviceInfoList.indexOf(deviceInfo);

		// send the data through share live if a session is open
		if (mCaptureFragment.shareLiveSessionIsOpen()) {
			// The share live column is the device name's position in the connected-names list,
			// which may differ from deviceIndex.
			final int columnIndex = mCaptureFragment.getShareLiveConnectedDeviceNames().indexOf(deviceInfo.getDeviceName());
			mCaptureFragment.getShareLiveSocketsHelper().sendInstrumentData(columnIndex, payload,
					reading.mTimestamp, null);
		}

		/* make sure that the units match so that we can combine */
		if (newDataHasDifferentUnits(deviceInfo, reading)) {

			// The first reading of a device also lands here, because a missing stored reading
			// counts as a unit change.
			mCombineThreePhase.disableThreePhase(captureLayout);

			/* if the layout is no longer available, silently fail */
			if (mCapture.getDeviceCaptureLayout(deviceAddress) == null) {
				return;
			}
			// Only reached while the device still has a capture layout.
			mCaptureFragment.setThreePhasePower(false);
		} else {

			updateThreePhaseText(captureLayout, reading, deviceIndex);
			showNoDataStates(captureLayout);

			/* are we displaying a graph? */
			if (mCaptureFragment.isGraphSelected()) {
				updateGraph(deviceCommand, captureLayout, reading, deviceInfo, deviceIndex);
			}
		}
		// Stored on both paths and only after the comparison above, so the next reading is
		// compared against this one.
		deviceInfo.setFlukeReading(reading);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected FlukeGraphData addGraph(final GraphView chart, final DeviceInfo deviceInfo,
			final int rowIndex, final FlukeReading reading)
	{
		final FlukeGraphData graph = super.addGraph(chart, deviceInfo, rowIndex, reading);
		// rowIndex must be 0 to 2 to index the color array.
		graph.setSeriesColor(mThreePhaseColors[rowIndex]);
		return graph;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void showNoDataStates(final View layout) {
		// Child i of three_phase_layout is the row for mDeviceInfoList item i; rows that don't
		// exist are skipped.
		final ViewGroup valueLayout =
				(ViewGroup) layout.findViewById(R.id.three_phase_layout);
		final int deviceCount = mDeviceInfoList.size();
		for (int i = 0; i < deviceCount; i++) {
			final DeviceInfo deviceInfo = mDeviceInfoList.get(i);
			final View deviceLayout = valueLayout.getChildAt(i);

			if (deviceLayout != null) {
				final View statusLayout = deviceLayout.findViewById(R.id.status_layout);
				String stateString =
						mFragment.getContext().getResources().getString(R.string.device_error);
				// If the service call throws, the state stays 0 and the generic device error text
				// is shown.
				int connectionState = 0;
				try {
					connectionState = mMainActivity.getService().getConnectionState(deviceInfo.getDeviceAddress());
					stateString = DeviceInfo.connectionStateToString(mFragment.getContext(), connectionState);
				} catch (RemoteException e) {
					Log.e(TAG, "failed to get connection state for " + deviceInfo.getDeviceAddress(), e);
				}

				/* CAPTURE_STARTED is the data capture state */
				if (connectionState != BTDeviceInfo.CAPTURE_STARTED) {
					((TextView) statusLayout.findViewById(R.id.status_text)).setText(stateString);
					statusLayout.setVisibility(View.VISIBLE);
				} else {
					statusLayout.setVisibility(View.GONE);
					// Redraws the row after its status overlay is hidden.
					deviceLayout.invalidate();
				}
			}
		}
	}

	/**
	 * check if incoming data has different units from current reading
	 *
	 * @param deviceInfo device data
	 * @param comparison new reading to compare
	 * @return <code>true</code> if there is no current reading or the units differ, otherwise <code>false</code>.
	 */
	private boolean newDataHasDifferentUnits(final DeviceInfo deviceInfo,
			final FlukeReading comparison)
	{
		final FlukeReading current = deviceInfo.getFlukeReading();
		// A change in either mUnit or mMagnitude counts as different units.
		return ((current == null)
				|| !comparison.mUnit.equals(current.mUnit)
				|| !comparison.mMagnitude.equals(current.mMagnitude));
	}

	/**
	 * update the reading value on layout
	 *
	 * @param captureLayout layout
	 * @param reading       data
	 * @param deviceIndex   device index
	 */
	private void updateThreePhaseText(final View captureLayout,
			final FlukeReading reading, final int deviceIndex)
	{
		final ViewGroup valueLayout =
				(ViewGroup) captureLayout.findViewById(R.id.three_phase_layout);
		// deviceIndex must name an existing row; getChildAt gives null otherwise.
		final View deviceRow = valueLayout.getChildAt(deviceIndex);

		final TextView valueText = (TextView) deviceRow.findViewById(R.id.three_phase_value);
		final TextView unitText = (TextView) deviceRow.findViewById(R.id.three_phase_units);
		((ImageView) captureLayout.findViewById(R.id.logging_link)).setVisibility(View.INVISIBLE);

		final String valueString = reading.valueToString();
		if (valueString != null) {
			valueText.setText(valueString);
		} else {
			valueText.setText(R.string.invalid_data);
		}

		final String unitString = reading.unitToString();
		if (unitString != null) {
			unitText.setText(unitString);
		} else {
			// Clears any unit left from an earlier reading.
			unitText.setText("");
		}
	}

	@Override
	public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication mFlukeApplication) throws Exception {
		final List<Pair<String, CompactMeasurementHeader>> list = super.createMeasurementHeaders(mFlukeApplication);
		// Headers whose key matches a device address get the three-phase capture mode and that
		// device's phase number; others are left as the base class built them.
		for (final Pair<String, CompactMeasurementHeader> pair : list) {
			for (final DeviceInfo deviceInfo : mDeviceInfoList) {
				if (pair.first.equals(deviceInfo.getDeviceAddress())) {
					pair.second.captureModeId =
							FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_3PHASE.getUUID();
					pair.second.phaseNum = Integer.toString(deviceInfo.getPhaseNumber());
				}
			}
		}
		return list;
	}

}
