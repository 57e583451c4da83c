/*
 * Renders version 2 logged measurements as detail views with a primary and an optional secondary
 * graph, and as summary rows with a thumbnail, work order and asset path. populateDetailViewHeader
 * fills each view's unit labels. It draws each graph at once when its logging file is already on
 * the device; otherwise it requests a download and records the pending view in a shared map.
 * registerReceivers must run before those downloads finish, because GraphFileReceiver and
 * GraphFileErrorImageReceiver find the pending view through the broadcast's tag extra. They then
 * draw the graph or show an error, take a screenshot and update the file record. getViewForBitmap
 * reuses the same population on an off-screen, fixed-width view for reports.
 */
package com.syrirel.fluketools.ui.display;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.LoggingMeasMetaDataDetail;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.model.DisplayLoggingMetaData;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.fluketools.ui.views.LoggedDataView;
import com.syrirel.receivers.GraphImageReceiver;
import com.syrirel.util.CaptureScreen;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.FileRecordAccessUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DisplayLoggedMeasurement extends MeasurementDisplay {

	/**
	 * Each action string is prefixed with the simple class name. The first two serve summary
	 * thumbnail downloads and the graph pair serves graph and avro file downloads.
	 */
	private static final String ACTION_AWS_DOWNLOAD_ERROR_TAG = DisplayLoggedMeasurement.class.getSimpleName() + ".ACTION_AWS_DOWNLOAD_ERROR_TAG";
	private static final String ACTION_AWS_DOWNLOAD_TAG = DisplayLoggedMeasurement.class.getSimpleName() + ".ACTION_AWS_DOWNLOAD_TAG";
	private static final String ACTION_GRAPH_AWS_DOWNLOAD_ERROR_TAG = DisplayLoggedMeasurement.class.getSimpleName() + ".ACTION_GRAPH_AWS_DOWNLOAD_ERROR_TAG";
	private static final String ACTION_GRAPH_AWS_DOWNLOAD_TAG = DisplayLoggedMeasurement.class.getSimpleName() + ".ACTION_GRAPH_AWS_DOWNLOAD_TAG";
	/**
	 * Keys are graphFilePath concatenated with measHeaderId. The map is filled in
	 * populateDetailViewHeader and read by both receivers. Nothing in this class removes entries.
	 */
	private final HashMap<String, DisplayLoggingMetaData> mDisplayLoggingMetaDataHashMap = new HashMap<String, DisplayLoggingMetaData>();
	/**
	 * Passed through to displayMeasDetails; only getViewForBitmap sets it to true.
	 */
	private boolean fromReport;
	public static final String EXTENSION_JSON = "json";
	public static final String EXTENSION_AVRO = "avro";

	private Activity mActivity;




	/**
	 * Later calls use this activity for getApplication and receiver registration until
	 * createDetailViewHeader replaces it.
	 */
	public DisplayLoggedMeasurement(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Creates a logged data view for each header, tagged with that header.
	 * @param list The headers to create views for
	 */
	@Override
	public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> list) {
		// Replaces the stored activity so that downloads and screenshots started later go through
		// this one.
		mActivity = activity;
		List<View> viewList = new ArrayList<View>(list.size());
		for (CompactMeasurementHeader header : list) {
			// Inflated without a parent. populateDetailViewHeader casts each of these views to
			// LoggedDataView, so the layout root must be of that type.
			View view = mActivity.getLayoutInflater().inflate(R.layout.logged_data, null);
			view.setTag(header);
			viewList.add(view);
		}
		return viewList;
	}

	@Override
	public void populateDetailViewHeader(List<View> viewList, List<CompactMeasurementHeader> list) {
		// viewList and list are read as parallel lists by index, so viewList must hold at least as
		// many views, in the same order.
		for (int z = 0; z < list.size(); z++) {
			CompactMeasurementHeader header = list.get(z);
			LoggedDataView view = (LoggedDataView) viewList.get(z);
			View headerGroup = view.findViewById(R.id.header_group);
			headerGroup.setVisibility(View.VISIBLE);

			// A header with no details keeps only its header group visible and gets no graph,
			// labels or downloads.
			if (header.loggingMeasMetaDataDetails != null && !header.loggingMeasMetaDataDetails.isEmpty()) {	// only if graph files exist
				LoggingMeasMetaDataDetail metaData = header.loggingMeasMetaDataDetails.get(0);
				TextView primaryScalarUnit = (TextView) view.findViewById(R.id.primary_scalar_unit);
				TextView primaryGraphYAxisUnit = (TextView) view.findViewById(R.id.primary_graph_y_axis_unit);
				TextView secondaryScalarUnit = (TextView) view.findViewById(R.id.secondary_scalar_unit);
				TextView secondaryGraphYAxisUnit = (TextView) view.findViewById(R.id.secondary_graph_y_axis_unit);
				TextView deviceName = (TextView) view.findViewById(R.id.meas_display_device_name);
				TextView deviceTime = (TextView) view.findViewById(R.id.meas_display_device_time);
				deviceName.setText(CommonUtils.getValidToolName(view.getContext(), header));
				deviceTime.setText(TimeUtil.getDateStringWithTime(header.captureDate, view.getContext()));

				// Falls back to the NONE unit label when the detail carries no unit; the header's
				// Hermes flag selects which label variant is used.
				String unitName = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE.getLabel(header.isHermesFamily());
				if (metaData.unit != null) {
					unitName = FlukeDevice.BLE_READING_UNIT.getEnum(metaData.unit).getLabel(header.isHermesFamily());
				}
				primaryScalarUnit.setText(unitName);
				// The y-axis label is the magnitude prefix label followed directly by the unit
				// label, with no separator.
				primaryGraphYAxisUnit.setText(String.format("%s%s", FlukeDevice.BLE_READING_MAGNITUDE.getExponentBasedEnum(metaData.magnitude).getLabel(), unitName));

				// The avro download starts regardless of whether a graph file exists. It is keyed
				// by measHeaderId only, so when its broadcast matches no map entry, the receiver's
				// avro branch just records the file.
				if (header.avroFilePath != null) {
					FlukeApplication flukeApplication = (FlukeApplication) mActivity.getApplication();
					FileRecordAccessUtil.Companion.downloadFile(flukeApplication, header.avroFilePath, header.measHeaderId, ACTION_GRAPH_AWS_DOWNLOAD_TAG, ACTION_GRAPH_AWS_DOWNLOAD_ERROR_TAG);
				}

				// With no graph path the primary graph cannot be drawn, so the error is shown and
				// the primary unit labels are hidden, as in GraphFileErrorImageReceiver.
				if (metaData.graphFilePath == null) {
					view.findViewById(R.id.error_message).setVisibility(View.VISIBLE);
					view.findViewById(R.id.wait_layout).setVisibility(View.GONE);
					primaryScalarUnit.setVisibility(View.GONE);
					primaryGraphYAxisUnit.setVisibility(View.GONE);
				} else {
					// For example, a path "logs/g.json" and header id "42" give the key
					// "logs/g.json42". Setting this as the view tag replaces the header tag from
					// createDetailViewHeader.
					String tag = metaData.graphFilePath.concat(metaData.measHeaderId);
					view.setTag(R.id.measurement_data, metaData.graphFilePath);
					view.setTag(tag);

					view.findViewById(R.id.secondary_group).setVisibility(View.GONE);
					DisplayLoggingMetaData displayLoggingMetaData = new DisplayLoggingMetaData(header, view, (LineChart) view.findViewById(R.id.primary_graph), null, metaData, R.color.color_FF3D4FA6);
					mDisplayLoggingMetaDataHashMap.put(tag, displayLoggingMetaData);
					// The screenshot is taken here only when there is a single detail. With two
					// details, the secondary branch takes it after the second graph is drawn.
					if (FileUtil.getLoggingFile(metaData.graphFilePath).exists()) {    // if file is saved onto the device
						view.displayMeasDetails(displayLoggingMetaData, FileUtil.getLoggingFile(metaData.graphFilePath).getAbsolutePath(), fromReport);
						if (header.loggingMeasMetaDataDetails.size() == 1) {
							captureScreenShot(view.findViewById(R.id.data_layout), displayLoggingMetaData.getCompactMeasurementHeader());
						}
					} else {    // file is not saved onto the device..
						FlukeApplication flukeApplication = (FlukeApplication) mActivity.getApplication();
						FileRecordAccessUtil.Companion.downloadFile(flukeApplication, metaData.graphFilePath, metaData.measHeaderId, ACTION_GRAPH_AWS_DOWNLOAD_TAG, ACTION_GRAPH_AWS_DOWNLOAD_ERROR_TAG);
						// Only the primary graph download is counted; secondary and avro downloads
						// do not change the count.
						MeasurementDisplay.incrementDownloadCount();
						view.findViewById(R.id.wait_layout).setVisibility(View.VISIBLE);
					}
				}

				// Only the second detail is used as the secondary graph; any further details are
				// ignored.
				if(header.loggingMeasMetaDataDetails.size() > 1) {
					LoggingMeasMetaDataDetail metaDataDetail = header.loggingMeasMetaDataDetails.get(1);
					if (metaDataDetail.graphFilePath != null) {
						String secondaryUnitName = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE.getLabel(header.isHermesFamily());
						if (metaDataDetail.unit != null) {
							secondaryUnitName = FlukeDevice.BLE_READING_UNIT.getEnum(metaDataDetail.unit).getLabel(header.isHermesFamily());
						}

						secondaryScalarUnit.setText(secondaryUnitName);
						secondaryGraphYAxisUnit.setText(String.format("%s%s", FlukeDevice.BLE_READING_MAGNITUDE.getExponentBasedEnum(metaDataDetail.magnitude).getLabel(), secondaryUnitName));

						// The secondary graph gets its own chart, its own container group (hidden
						// earlier when the primary path exists) and a different line color.
						DisplayLoggingMetaData displayLoggingMetaData = new DisplayLoggingMetaData(header, view, (LineChart) view.findViewById(R.id.secondary_graph), (LinearLayout) view.findViewById(R.id.secondary_group), metaDataDetail, R.color.color_F77777);
						mDisplayLoggingMetaDataHashMap.put(metaDataDetail.graphFilePath.concat(metaDataDetail.measHeaderId), displayLoggingMetaData);
						if (FileUtil.getLoggingFile(metaDataDetail.graphFilePath).exists()) {    // if file is saved onto the device
							view.displayMeasDetails(displayLoggingMetaData, FileUtil.getLoggingFile(metaDataDetail.graphFilePath).getAbsolutePath(), fromReport);
							captureScreenShot(view.findViewById(R.id.data_layout), displayLoggingMetaData.getCompactMeasurementHeader());
						} else {    // file is not saved onto the device..
							FlukeApplication flukeApplication = (FlukeApplication) mActivity.getApplication();
							// Unlike the primary branch, no wait layout is shown and the download
							// count is not incremented.
							FileRecordAccessUtil.Companion.downloadFile(flukeApplication, metaDataDetail.graphFilePath, metaDataDetail.measHeaderId, ACTION_GRAPH_AWS_DOWNLOAD_TAG, ACTION_GRAPH_AWS_DOWNLOAD_ERROR_TAG);
						}
					}
				}
			}
		}
	}

	/**
	 * Checks whether the header is a version 2 log that has logging meta data details.
	 * @param header The measurement header to check.
	 * @return Returns true if this display handles the measurement.
	 */
	@Override
	public boolean is(CompactMeasurementHeader header, List<CompactMeasurementHeader> headerList) {
		// Both conditions are needed: a version 2 log with no details would give views that
		// populateDetailViewHeader leaves empty.
		if(header.isLogVersion2() && header.loggingMeasMetaDataDetails != null && !header.loggingMeasMetaDataDetails.isEmpty()) {	// only if graph files exist
			return true;
		}
		return false;
	}

	@Override
	public boolean isSummary(MeasurementHistory history) {
		// Summary eligibility checks only the log version, not whether graph details exist.
		return history.isLogVersion2();
	}

	/**
	 * Inflates the summary view for this kind of measurement.
	 * @return The root view that represents this summary view.
	 */
	@Override
	public View getSummaryView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.graph_measurement_item_multi, null);
	}

	@Override
	public void registerReceivers(BroadcastReceiverActivity activity) {
		// Both receivers read the shared map, so they must be registered before any download
		// started by populateDetailViewHeader can finish.
		activity.registerAndAddReceiver(activity, new GraphFileReceiver(), ACTION_GRAPH_AWS_DOWNLOAD_TAG);
		activity.registerAndAddReceiver(activity, new GraphFileErrorImageReceiver(), ACTION_GRAPH_AWS_DOWNLOAD_ERROR_TAG);
	}

	@Override
	public void populateSummary(View rootView, MeasurementHistory mh) {
		rootView.setTag(mh);
		ImageView assetImage = (ImageView) rootView.findViewById(R.id.icon_image);
		TextView workOrder = (TextView) rootView.findViewById(R.id.wo_name);

		assetImage.setContentDescription(mh.measGroupId);
		// Each summary row registers its own receiver bound to that row's image view, all under
		// the same action.
		final GraphImageReceiver imageReceiver = new GraphImageReceiver(assetImage);
		((BroadcastReceiverActivity) mActivity).registerAndAddReceiver(mActivity, imageReceiver, ACTION_AWS_DOWNLOAD_TAG);
		FlukeApplication app = (FlukeApplication) mActivity.getApplication();
		CaptureScreen.displayImage(app, mh, assetImage, ACTION_AWS_DOWNLOAD_TAG, ACTION_AWS_DOWNLOAD_ERROR_TAG);

		if (mh.woNum != null) {
			workOrder.setText(mh.woNum);
		} else {
			workOrder.setText(rootView.getContext().getString(R.string.assign_work_order));
		}

		TextView tvContainer = (TextView) rootView.findViewById(R.id.container_path);
		TextView tvAsset = (TextView)rootView.findViewById(R.id.asset_path);

		// A non-null asset description marks the row as assigned. The full paths from the database
		// are preferred, and the stored descriptions are used when a path comes back empty. The
		// container view is made visible only in this branch.
		if (mh.assetHierarchyDesc != null) {
			tvContainer.setVisibility(View.VISIBLE);
			String containerFullPath = Asset.getContainerFullPath(mh.assetId, FlukeDatabaseHelper.getInstance(app.getApplicationContext()).openDatabase());
			String assetFullPath = Asset.getAssetFullPath(mh.assetId, FlukeDatabaseHelper.getInstance(app.getApplicationContext()).openDatabase());

			if(!TextUtils.isEmpty(containerFullPath)){
				tvContainer.setText(containerFullPath);
			}
			else {
				tvContainer.setText(mh.containerHierarchyDesc);
			}

			if(!TextUtils.isEmpty(assetFullPath)){
				tvAsset.setText(assetFullPath);
			}
			else {
				tvAsset.setText(mh.assetHierarchyDesc);
			}
		}
		else{
			tvAsset.setText(rootView.getContext().getString(R.string.unassigned));
		}
		tvAsset.setVisibility(View.VISIBLE);
	}

	private void captureScreenShot(final View screenShotView, final CompactMeasurementHeader cmh) {
		// Headers that already have a measurement file are skipped, so an existing capture is not
		// written again.
		if (cmh.measFile == null) {
			final View view = screenShotView.findViewById(R.id.graph_layout);
			view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removing the listener first makes the capture run once, on the first layout
					// pass after registration.
					view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					// The Handler is bound to the current thread's looper, and the capture runs
					// 500 ms after layout.
					new Handler().postDelayed(() -> {
						CaptureScreen.createFile(cmh, view, (FlukeApplication) mActivity.getApplication(), false);
					}, 500);
				}
			});
		}
	}




	/**
	 * Gets a view that can be captured for a bitmap.
	 */
	public static View getViewForBitmap(Activity activity, CompactMeasurementHeader compactMeasurementHeader){
		// Builds one-element lists so the normal per-header population can run on a single
		// off-screen view.
		View view = activity.getLayoutInflater().inflate(R.layout.logged_data, null);
		List<View> viewList = new ArrayList<>();
		viewList.add(view);
		List<CompactMeasurementHeader> compactHeader = new ArrayList<>();
		compactHeader.add(compactMeasurementHeader);
		final DisplayLoggedMeasurement displayLoggedMeasurement = new DisplayLoggedMeasurement(activity);
		displayLoggedMeasurement.fromReport = true;
		displayLoggedMeasurement.populateDetailViewHeader(viewList, compactHeader);
		// A width of 1100 px with EXACTLY and an UNSPECIFIED height lets the content choose its
		// own height at that width.
		view.measure(View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		// An off-screen view has no size until it is measured and laid out. Width is fixed at 1100
		// px, and height is whatever the content measures at that width.
		view.layout(0, 0, 1100, view.getMeasuredHeight());
		return view;
	}



	/**
	 * Displays the graph once its downloaded file arrives and records the file in the database.
	 */
	private class GraphFileReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast carries the downloaded file path, the tag that selects the pending
			// view and whether the file came from S3 (false when absent).
			String file = intent.getStringExtra("file");

			String tag = intent.getStringExtra("tag");
			boolean downloadFromS3 = intent.getBooleanExtra("downloadFromS3", false);
			DisplayLoggingMetaData displayLoggingMetaData = mDisplayLoggingMetaDataHashMap.get(tag);
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(context).openDatabase();

			// A known tag means a graph view is waiting, so it is drawn and recorded. An unknown
			// tag whose file ends in "avro" is only recorded, and any other file is ignored.
			if (displayLoggingMetaData != null) {
				LoggedDataView view = displayLoggingMetaData.getLoggedDataView();

				View waitLayout = view.findViewById(R.id.wait_layout);
				waitLayout.setVisibility(View.GONE);
				// Hides the spinner before drawing, so a download that finishes draws over the
				// same view that was showing the wait layout.
				view.displayMeasDetails(displayLoggingMetaData, file, fromReport);
				captureScreenShot(view.findViewById(R.id.data_layout), displayLoggingMetaData.getCompactMeasurementHeader());

				//Update the database
				FileRecordAccessUtil pdfFileRecordAccessUtil = new FileRecordAccessUtil(db, file, downloadFromS3,
						file.substring(file.lastIndexOf(".")), (int) new File(file).length());
				// The extension is taken from the last dot onward, so "/x/g.json" gives ".json"
				// with its dot, while the avro branch passes "avro" without one. The file length
				// is cast to int.
				pdfFileRecordAccessUtil.doFileAccessAction(FileRecordAccessUtil.FileAccessAction.UPDATE);
			} else if(StringUtils.endsWithIgnoreCase(file, EXTENSION_AVRO)) {
				// Update the database
				FileRecordAccessUtil avroFileRecordAccessUtil = new FileRecordAccessUtil(db, file, downloadFromS3, EXTENSION_AVRO, (int) new File(file).length());
				avroFileRecordAccessUtil.doFileAccessAction(FileRecordAccessUtil.FileAccessAction.UPDATE);
			}
		}
	}

	/**
	 * On a failed download for a known tag, it shows the error, hides the spinner and hides the
	 * primary unit labels; the secondary labels are left as they are. Tags missing from the map
	 * are ignored.
	 */
	protected class GraphFileErrorImageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String tag = intent.getStringExtra("tag");
			DisplayLoggingMetaData displayLoggingMetaData = mDisplayLoggingMetaDataHashMap.get(tag);
			if (displayLoggingMetaData != null) {
				LoggedDataView view = displayLoggingMetaData.getLoggedDataView();
				View errorMessage = view.findViewById(R.id.error_message);
				errorMessage.setVisibility(View.VISIBLE);
				View waitLayout = view.findViewById(R.id.wait_layout);
				waitLayout.setVisibility(View.GONE);
				// The waitLayout variable is reused to hide the two primary unit labels in turn.
				waitLayout = view.findViewById(R.id.primary_scalar_unit);
				waitLayout.setVisibility(View.GONE);
				waitLayout = view.findViewById(R.id.primary_graph_y_axis_unit);
				waitLayout.setVisibility(View.GONE);
			}
		}
	}

}
