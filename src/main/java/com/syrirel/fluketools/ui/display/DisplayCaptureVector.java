/*
 * Renders measurement headers that carry more than one detail, or insulation detail alone, as
 * graphs. For detail views, createDetailViewHeader builds one view per header with an empty
 * GraphView, and populateDetailViewHeader must then get the same views and headers in the same
 * order. It fills in the labels, plots the header and, once layout has run, saves an image of the
 * graph container. Summary rows show a thumbnail through a registered receiver, plus the work
 * order and asset paths read from the database. For analysis, splitMeasurements divides the
 * headers into sections, and each section is drawn in its own graph frame.
 */
package com.syrirel.fluketools.ui.display;

import android.app.Activity;
import android.os.Handler;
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
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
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
import java.util.List;

public class DisplayCaptureVector extends MeasurementDisplay 
{
	/**
	 * Used as the success action, both when registering the summary receiver and when calling
	 * CaptureScreen.displayImage; the error action goes only to displayImage.
	 */
	private static final String ACTION_AWS_DOWNLOAD_TAG = "DisplayLoggingVector.ACTION_AWS_DOWNLOAD_TAG";
	private static final String ACTION_AWS_DOWNLOAD_ERROR_TAG = "DisplayLoggingVector.ACTION_AWS_DOWNLOAD_ERROR_TAG";
	/**
	 * Replaced by the activity passed to createDetailViewHeader, so later calls use whichever
	 * activity was passed most recently.
	 */
	protected Activity mActivity;
	private FlukeApplication mFlukeApp;


	public DisplayCaptureVector(Activity activity) {
		mActivity = activity;
		mFlukeApp	= (FlukeApplication) mActivity.getApplication();
	}


	/**
	 * With a detail list, accepts only headers holding at least two details; one detail gives
	 * false. Without a detail list, accepts only headers with insulation detail and neither power
	 * nor power logger session detail.
	 */
	@Override
	public boolean is( CompactMeasurementHeader header, List<CompactMeasurementHeader> list) {
		if (header.measurementDetail != null) {
			return header.isMeasurement() && header.measurementDetail.size() > 1;
		} else {
			return header.isMeasurement() && header.insulationMeasurementDetail != null && header.powermeasurementDetail == null && header.powerLoggerSessionMeasurementDetail == null;
		}
		 
	}
	
	/**
	 * Returns views in header order, each tagged with its header, because populateDetailViewHeader
	 * pairs views and headers by index. Each graph gets CHART_ID so it can be found again.
	 */
	@Override
	public List<View> createDetailViewHeader(Activity activity,
			List<CompactMeasurementHeader> measurementHeaderList) {
		mActivity = activity;
		
        List<View> items = new ArrayList<View>(measurementHeaderList.size());
        for(CompactMeasurementHeader header : measurementHeaderList) {
            // Inflate a view for each reading
            View item = mActivity.getLayoutInflater().inflate(R.layout.capture_layout, null);
                        
            LinearLayout graphContainer = (LinearLayout) item.findViewById(R.id.graph_container);
            GraphView graphView = new GraphView(activity);
            graphView.setId(ChartView.CHART_ID);
            // The height is that integer resource taken as a percentage of device height; a value
            // of 40 would give the graph 40% of the screen height.
            int percent = mActivity.getResources().getInteger(R.integer.large_capture_pct);
            int height = ViewUtils.percentageDeviceHeight(mActivity, percent);
            graphContainer.addView(graphView, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, height));

            item.setTag(header);

            items.add(item);
        }
        return items;
	}


	@Override
	public void populateDetailViewHeader(List<View> views,
			List<CompactMeasurementHeader> headers) {
		// Index i pairs header i with view i, so views needs at least as many entries as headers.
		for(int i = 0; i < headers.size(); ++i) {
			final CompactMeasurementHeader header = headers.get(i);
			final View item    = views.get(i);

			TextView deviceName   = (TextView) item.findViewById(R.id.device_name);

			final LinearLayout graphContainer = (LinearLayout) item.findViewById(R.id.graph_container);			

			final String modelName = header.modelName;

			String deviceNameText = "";
			// Prefers the model name unless it is null or equals the one excluded model string.
			// Otherwise it uses the device type, and otherwise a localized unknown-device label.
			if (modelName != null && !modelName.equals("IR 3000 FC")) {
				deviceNameText += modelName;
			} else if (header.deviceType != null) {
				deviceNameText += header.deviceType;
			} else {
				deviceNameText += item.getContext().getString(R.string.unknown_device);
			}
			deviceName.setText(deviceNameText);

			TextView captureDateTime = (TextView) item.findViewById(R.id.capture_date_time);
			captureDateTime.setText(TimeUtil.getDateStringWithTime(header.captureDate, captureDateTime.getContext()));

			// The "Capture" intent extra, false when absent, is passed on to
			// MeasurementUtils.getUnitLabel.
			boolean isCapture = this.mActivity.getIntent().getBooleanExtra("Capture", false);
			// The unit label comes from the last detail. Without a detail list, no unit label is
			// shown.
			final CompactMeasurementDetail detail = header.measurementDetail != null ? header.measurementDetail.get(header.measurementDetail.size()-1) : null;
			// Headers accepted by is() have either no detail list or at least two details, so the
			// index above is at least 1; with no detail, the unit label is empty.
			String unitLabel = detail == null ? "" : MeasurementUtils.getUnitLabel(this.mActivity, 
					isCapture,
					header.measTypeId,
					detail,
					header.captureModeId);
			TextView deviceValueUnit   = (TextView) item.findViewById(R.id.device_value_unit);
			deviceValueUnit.setText(unitLabel);

			TextView deviceValue  =  (TextView) item.findViewById(R.id.device_value);
			// no single value is shown for a vector capture
			deviceValue.setText("");

			// ChartView.setMeasurementGraph takes a list, so the single header is wrapped in a
			// one-element list.
			List<CompactMeasurementHeader> measurementList = new ArrayList<>(1);
			measurementList.add(header);
					
			GraphView graphView = (GraphView) item.findViewById(ChartView.CHART_ID);
			ChartView.setMeasurementGraph(graphView, measurementList);
			
			// need to wait until the view is ready to measure to capture it
			graphView.getViewTreeObserver().addOnGlobalLayoutListener(() -> new Handler().postDelayed(() -> {
				// 500 ms after a layout pass, the whole graph container, not only the graph, is
				// handed to CaptureScreen.createFile with the flag false.
				CaptureScreen.createFile(header, graphContainer, mFlukeApp, false);
			}, 500));
		}
	}

    @Override
    public boolean isSummary(MeasurementHistory measurementHistory) {
		// Mirrors the detail-count test of is(), using the stored count: a count of 1 gives false.
		return measurementHistory.isMeasurement() && measurementHistory.measurementDetailCount > 1;
	}


    @Override
    public View getSummaryView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.graph_measurement_item_multi, null);
    }


    @Override
    public void populateSummary(View item, MeasurementHistory measurementHistory) {
        item.setTag(measurementHistory);

        ImageView iconImage  =
        (ImageView) item.findViewById(R.id.icon_image);

        TextView woNum      = (TextView) item.findViewById(R.id.wo_name);

        // Sets tag_id for which the thumbnail image is set to iconImage
        iconImage.setContentDescription(measurementHistory.measGroupId);

        // The receiver is bound to this row's icon, and a new one is registered on every call. The
        // activity must be a BroadcastReceiverActivity, or the cast throws.
        GraphImageReceiver receiver = new GraphImageReceiver(iconImage);
        ((BroadcastReceiverActivity) this.mActivity).registerAndAddReceiver(this.mActivity, receiver, ACTION_AWS_DOWNLOAD_TAG);

        // Display images now
        CaptureScreen.displayImage(this.mFlukeApp, measurementHistory, iconImage, ACTION_AWS_DOWNLOAD_TAG, ACTION_AWS_DOWNLOAD_ERROR_TAG);

        // Falls back to a localized "assign work order" prompt when no work order number is set.
        if (measurementHistory.woNum != null) {
            woNum.setText(measurementHistory.woNum);
        } else {

            woNum.setText(item.getContext().getString(R.string.assign_work_order));
        }

        TextView containerItem = (TextView) item.findViewById(R.id.container_path);
        TextView assetPath	 = (TextView) item.findViewById(R.id.asset_path);

        // Database paths take precedence, and each falls back to the stored hierarchy description
        // when empty. Without an asset, only the asset label is set, to "unassigned", and the
        // container view's visibility is left unchanged.
        if (measurementHistory.assetId != null) {

            String containerPathText = Asset.getContainerFullPath(measurementHistory.assetId,
                    FlukeDatabaseHelper.getInstance(mFlukeApp.getApplicationContext()).openDatabase());
            String assetPathText = Asset.getAssetFullPath(measurementHistory.assetId,
                    FlukeDatabaseHelper.getInstance(mFlukeApp.getApplicationContext()).openDatabase());

            if (!TextUtils.isEmpty(assetPathText)) {
                assetPath.setText(assetPathText);
            } else {
                assetPath.setText(measurementHistory.assetHierarchyDesc);
            }

            if (!TextUtils.isEmpty(containerPathText)) {
                containerItem.setText(containerPathText);
            } else {
                containerItem.setText(measurementHistory.containerHierarchyDesc);
            }

            containerItem.setVisibility(View.VISIBLE);

        } else {
            assetPath.setText(item.getContext().getString(R.string.unassigned));
        }

        assetPath.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Creates one frame per section at half the device height. populateAnalysisViewHeaderList must
	 * split the same list so that child i matches section i.
	 */
	@Override
	public View getAnalysisViewHeaderList(List<CompactMeasurementHeader> measurementHeaderList) {
		// Multi Vector Analysis view is a LinearLayout containing all the appropriate
		// lists for rendering as vector graphs
		LinearLayout item = new LinearLayout(this.mActivity);
		item.setOrientation(LinearLayout.VERTICAL);
		
    	List<List<CompactMeasurementHeader>> measurementSections = splitMeasurements(this.mActivity, measurementHeaderList);
    	for(List<CompactMeasurementHeader> measurements : measurementSections) {
    		View graphItem = this.mActivity.getLayoutInflater().inflate(R.layout.analysis_graph, null);
    		item.addView(graphItem, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    ViewUtils.percentageDeviceHeight(this.mActivity, 50)));
    	}
    	
		return item;
	}
	
	@Override
	public void populateAnalysisViewHeaderList(View item, List<CompactMeasurementHeader> measurementHeaderList) {
		// The item is a LinearLayout containing 1 or more Graph frames
		// The measurementList is a collection of zero or more elements
		// which have been split into appropriate measurements for each
		// vector type subset.
		// Each element needs to be rendered as a discrete graph
		
    	List<List<CompactMeasurementHeader>> measurementSections = splitMeasurements(this.mActivity, measurementHeaderList);
    	for(int i = 0; i < measurementSections.size(); ++i) {
    		List<CompactMeasurementHeader> section = measurementSections.get(i);
    		
    		// Child i exists only if this list splits into the same number of sections as the list
    		// used in getAnalysisViewHeaderList.
    		View graphItem = ((ViewGroup) item).getChildAt(i);
    		GraphView graphView = (GraphView) graphItem.findViewById(R.id.analysis_graph);
    		TextView units = (TextView) graphItem.findViewById(R.id.graph_units);

    		// The same GraphUnit supplies both the visible unit label and the chart scaling input
    		// for this section.
    		AnalysisScalarGraphData.GraphUnit graphUnit = this.getGraphUnit(item.getContext(), section);
    		units.setText(graphUnit.unitLabel);
    		
    		ChartView.setVectorAnalysisMeasurementGraph(graphView, section, graphUnit);    	
    	}
	}
}
