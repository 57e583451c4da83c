/*
 * Renders logged measurement data as graphs for the detail, summary and analysis screens. For
 * detail headers, createDetailViewHeader builds one capture view per header, and
 * populateDetailViewHeader then fills those views by list index, draws each graph and writes a
 * screen capture after layout. Summary rows show a stored graph image through a broadcast receiver
 * registered for each row, plus the work order and asset paths read from the database. Analysis
 * views split the headers into groups with splitMeasurements and show one graph per group. The
 * populate step depends on that split giving the same groups, in the same order, as when the views
 * were created.
 */
package com.syrirel.fluketools.ui.display;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.chart.AnalysisScalarGraphData;
import com.syrirel.chart.ChartView;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.graph.view.GraphView;
import com.syrirel.receivers.GraphImageReceiver;
import com.syrirel.util.CaptureScreen;
import com.syrirel.util.MeasurementUtils;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DisplayLoggingVector extends MeasurementDisplay
{
	/**
	 * Application instance taken from the activity in the constructor; used for screen capture,
	 * image display and database access.
	 */
	private FlukeApplication mFlukeApp;
	/**
	 * Replaced whenever createDetailViewHeader is called, so later calls read resources and the
	 * intent from the most recent activity. It is cast to BroadcastReceiverActivity in
	 * populateSummary, so it must be one there.
	 */
	protected Activity mActivity;

	public DisplayLoggingVector(Activity activity)
	{
		mActivity = activity;
		mFlukeApp = (FlukeApplication) mActivity.getApplication();
	}

	@Override
	public boolean is(CompactMeasurementHeader measurementHeader, List<CompactMeasurementHeader> measurementHeaders)
	{
		// Only this header is inspected; the surrounding list is ignored.
		return measurementHeader.isLoggedMeasurementData();
	}

	@Override
	public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> measurementHeaders)
	{
		mActivity = activity;
		List<View> views = new ArrayList<>(measurementHeaders.size());
		for (int i = 0;i < measurementHeaders.size();i++)
		{
			// Each header gets its own inflated capture layout, tagged with that header.
			View view = mActivity.getLayoutInflater().inflate(R.layout.capture_layout, null);
			LinearLayout ll = (LinearLayout) view.findViewById(R.id.graph_container);

			GraphView mGraph = new GraphView(activity, true);
			mGraph.setId(ChartView.CHART_ID);
			// for capture
			int percentage = mActivity.getResources().getInteger(R.integer.large_capture_pct);
			// The graph height is a percentage of the device height, and the percentage comes from
			// an integer resource.
			int height = ViewUtils.percentageDeviceHeight(mActivity, percentage);
			ll.addView(mGraph, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

			view.setTag(measurementHeaders.get(i));
			views.add(view);
		}
		return views;
	}

	@Override
	public void populateDetailViewHeader(List<View> views, List<CompactMeasurementHeader> measurementHeaders)
	{
		// Views and headers are paired by index, so views must be the list createDetailViewHeader
		// returned for these same headers.
		for (int vi = 0;vi < measurementHeaders.size();vi++)
		{
			CompactMeasurementHeader measHeader = measurementHeaders.get(vi);
			
			View view = views.get(vi);
			TextView mCaptureDateTime = (TextView) view.findViewById(R.id.capture_date_time);
			LinearLayout ll = (LinearLayout) view.findViewById(R.id.graph_container);

			// Shows the capture date, then a device name that falls back from model name to device
			// type to the unknown-device string.
			mCaptureDateTime.setText(TimeUtil.getDateStringWithTime(measHeader.captureDate, mCaptureDateTime.getContext()));

			((TextView) view.findViewById(R.id.device_name)).setText(measHeader.modelName != null ? measHeader.modelName :
					measHeader.deviceType != null ? measHeader.deviceType : view.getContext().getString(R.string.unknown_device));

			String captionText = "";
			TextView unitText = (TextView) view.findViewById(R.id.device_value_unit);
			// The Capture extra wins when present; otherwise is_from_log_download decides, and
			// with neither extra isCapture stays false. For example, an intent carrying only
			// is_from_log_download=true gives isCapture true.
			boolean isCapture = mActivity.getIntent().getBooleanExtra("Capture", false);
			if (mActivity.getIntent().hasExtra("Capture"))
				isCapture = mActivity.getIntent().getBooleanExtra("Capture", false);
			else
				if (mActivity.getIntent().hasExtra("is_from_log_download"))
					isCapture = mActivity.getIntent().getBooleanExtra("is_from_log_download", false);

			// The unit caption comes from the first plain measurement detail if there is one,
			// otherwise from the earliest logging detail; with both lists null or empty the
			// caption stays empty.
			if ((measHeader.measurementDetail != null) && (!measHeader.measurementDetail.isEmpty()))
			{
				captionText = MeasurementUtils.getUnitLabel(mActivity, isCapture, measHeader.measTypeId, measHeader.measurementDetail.get(0), measHeader.captureModeId);
			}
			else
				if ((measHeader.loggingMeasurementDetail != null) && (!measHeader.loggingMeasurementDetail.isEmpty()))
				{
					// Sorts the header's own logging detail list in place, oldest capture date
					// first, so get(0) is the earliest entry and the header keeps the sorted order
					// afterwards.
					Collections.sort(measHeader.loggingMeasurementDetail,
							(loggingDetail1, loggingDetail2) -> Long.compare(loggingDetail1.captureDate, loggingDetail2.captureDate));
					captionText = MeasurementUtils.getUnitLabel(mActivity, isCapture, measHeader.measTypeId, measHeader.loggingMeasurementDetail.get(0));
				}
			unitText.setText(captionText);

			((TextView) view.findViewById(R.id.device_value)).setText("");

			// The chart helper takes a list, so the single header is wrapped in a one-element
			// list.
			List<CompactMeasurementHeader> measurementHeaderList = new ArrayList<>(1);
			measurementHeaderList.add(measHeader);

			GraphView mGraph = (GraphView) view.findViewById(ChartView.CHART_ID);
			ChartView.setMeasurementGraph(mGraph, measurementHeaderList);
			final CompactMeasurementHeader mHeader = measHeader;
			// Defers writing the capture file until a global layout pass, after the graph
			// container has been measured and laid out.
			mGraph.getViewTreeObserver().addOnGlobalLayoutListener(() ->
			{
				CaptureScreen.createFile(mHeader, ll, mFlukeApp, false);
			});
		}
	}

	/**
	 * The first action is the one each summary image receiver is registered for and is passed to
	 * displayImage as its download action; the second is passed as its error action.
	 */
	private static final String ACTION_AWS_DOWNLOAD_TAG = "DisplayLoggingVector.ACTION_AWS_DOWNLOAD_TAG";
	private static final String ACTION_AWS_DOWNLOAD_ERROR_TAG = "DisplayLoggingVector.ACTION_AWS_DOWNLOAD_ERROR_TAG";

	@Override
	public boolean isSummary(MeasurementHistory measurementHistory)
	{
		// A summary row needs a measurement with more than one detail captured in logging mode; a
		// history with exactly one detail returns false.
		return (measurementHistory.isMeasurement() && measurementHistory.measurementDetailCount > 1 &&
				measurementHistory.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID()));
	}

	@Override
	public View getSummaryView(LayoutInflater inflater)
	{
		return inflater.inflate(R.layout.graph_measurement_item_multi, null);
	}

	@Override
	public void populateSummary(View view, MeasurementHistory history)
	{
		view.setTag(history);
		ImageView graph = (ImageView) view.findViewById(R.id.icon_image);
		TextView woName = (TextView) view.findViewById(R.id.wo_name);

		// Use measGroupId as the content description
		graph.setContentDescription(history.measGroupId);

		// A new receiver is registered for every populated row, all under the same action, each
		// bound to its own ImageView.
		GraphImageReceiver mGraphImageReceiver = new GraphImageReceiver(graph);
		((BroadcastReceiverActivity) mActivity).registerAndAddReceiver(mActivity, mGraphImageReceiver, ACTION_AWS_DOWNLOAD_TAG);
		CaptureScreen.displayImage(mFlukeApp, history, graph, ACTION_AWS_DOWNLOAD_TAG, ACTION_AWS_DOWNLOAD_ERROR_TAG);

		// Falls back to the assign-work-order prompt when the history has no work order number.
		if (history.woNum != null)
		{
			woName.setText(history.woNum);
		}
		else
		{
			woName.setText(view.getContext().getString(R.string.assign_work_order));
		}
		TextView containerPath = (TextView) view.findViewById(R.id.container_path);
		TextView assetPath = (TextView) view.findViewById(R.id.asset_path);
		// Paths are shown only for assigned histories. The full container and asset paths are read
		// from the database by asset id, and the stored hierarchy descriptions are used when a
		// lookup comes back null or empty. Unassigned rows show the unassigned string and leave
		// the container path's visibility as the layout had it.
		if (history.assetHierarchyDesc != null)
		{
			containerPath.setVisibility(View.VISIBLE);
			String containerPathText = Asset.getContainerFullPath(history.assetId, FlukeDatabaseHelper.getInstance(mFlukeApp.getApplicationContext()).openDatabase());
			String assetPathText = Asset.getAssetFullPath(history.assetId, FlukeDatabaseHelper.getInstance(mFlukeApp.getApplicationContext()).openDatabase());
			if (!TextUtils.isEmpty(containerPathText))
			{
				containerPath.setText(containerPathText);
			}
			else
			{
				containerPath.setText(history.containerHierarchyDesc);
			}
			if (!TextUtils.isEmpty(assetPathText))
			{
				assetPath.setText(assetPathText);
			}
			else
			{
				assetPath.setText(history.assetHierarchyDesc);
			}

		}
		else
		{
			assetPath.setText(view.getContext().getString(R.string.unassigned));
		}
		assetPath.setVisibility(View.VISIBLE);
	}

	@Override
	public View getAnalysisViewHeaderList(List<CompactMeasurementHeader> measurementHeaders)
	{
		// Builds a vertical stack holding one analysis graph layout per group from
		// splitMeasurements, each half the device height.
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setOrientation(LinearLayout.VERTICAL);
		List<List<CompactMeasurementHeader>> graphList = splitMeasurements(mActivity, measurementHeaders);
		for (int i = 0;i < graphList.size();i++)
		{
			LayoutInflater inflater = mActivity.getLayoutInflater();
			View graphView = inflater.inflate(R.layout.analysis_graph, null);

			layout.addView(graphView
					, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.percentageDeviceHeight(mActivity, 50)));
		}
		return layout;
	}

	@Override
	public void populateAnalysisViewHeaderList(View layout, List<CompactMeasurementHeader> measurementHeaders)
	{
		// Recomputes the same grouping so that group i is drawn into child i of the layout from
		// getAnalysisViewHeaderList; both calls must receive the same headers.
		List<List<CompactMeasurementHeader>> graphList = splitMeasurements(mActivity, measurementHeaders);
		for (int i = 0;i < graphList.size();i++)
		{
			List<CompactMeasurementHeader> graph = graphList.get(i);
			View graphView = ((ViewGroup) layout).getChildAt(i);

			GraphView mLayoutGraph = (GraphView) graphView.findViewById(R.id.analysis_graph);
			TextView unitsText = (TextView) graphView.findViewById(R.id.graph_units);
			// The unit is derived per group, then shown in the label and passed to the chart.
			AnalysisScalarGraphData.GraphUnit graphUnit = getGraphUnit(layout.getContext(), graph);
			unitsText.setText(graphUnit.unitLabel);

			ChartView.setVectorAnalysisMeasurementGraph(mLayoutGraph, graph, graphUnit);
		}
	}

	@Override
	public void registerReceivers(BroadcastReceiverActivity activity)
	{
		// Summary images register their receivers in populateSummary.
	}

}
