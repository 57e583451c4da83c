/*
 * Shows photo measurements in two places: a compact row in the measurement history list and a
 * full-size image on the detail screen. createDetailViewHeader inflates one camera view per header
 * that has details, and populateDetailViewHeader must then get the same header list so it can fill
 * those views in order. For each view with a file location, it starts the image download and tags
 * the view with a key built from that download. The two private receivers, registered through
 * registerReceivers, later find the view by that tag, hide its wait spinner, show either the
 * picture or an error, and decrement the shared download counter in MeasurementDisplay that
 * populateDetailViewHeader incremented. The activity field is shared between the detail methods
 * and the receivers.
 */
package com.syrirel.fluketools.ui.display;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.thumbnails.ThumbnailImageFetcher;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.views.BitmapSizingView;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class DisplayPhoto extends DisplayImage {
	protected static final String TAG = DisplayPhoto.class.getSimpleName();

	// STRINGS
    private static final String ACTION_CAMERA_IMAGE			        = DisplayPhoto.class.getName() + ".ACTION_CAMERA_IMAGE";
    private static final String ACTION_CAMERA_S3_DOWNLOAD_ERROR		= DisplayPhoto.class.getName() + ".ACTION_CAMERA_S3_DOWNLOAD_ERROR";

    /**
     * Activity used to inflate views and, in both receivers, to look up the measurement_data
     * container. createDetailViewHeader replaces it with the activity it is given, so the
     * receivers search whichever activity built the latest detail views.
     */
    protected Activity 		mActivity;

    public DisplayPhoto(Activity activity) {
		super(activity);

		mActivity = activity;
	}

	/**
	 * Because && binds tighter than ||, the first type id matches by itself whatever the
	 * deviceType. The second type id matches only when deviceType is exactly
	 * "PowerLoggerImageMode", compared case-sensitively, unlike the ignore-case id comparison.
	 */
	@Override
	public boolean is(CompactMeasurementHeader header, List<CompactMeasurementHeader> savedMeasurements) {
		// Camera captures, or power logger captures taken in image mode
		return header.measTypeId.equalsIgnoreCase("C70027CA-BC55-11E2-9678-15B654818C3B")
			   || header.measTypeId.equalsIgnoreCase("C70027PL-BC55-11E2-9678-15B654818C3B")
			   && header.deviceType != null && header.deviceType.equals("PowerLoggerImageMode");
	}

	@Override
	public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> compactMeasurements) {
		mActivity = activity;
		// Headers without details get no view, so the returned list can be shorter than the input;
		// for three headers where only the second has details, it holds one view.
		List<View> views = new ArrayList<>(compactMeasurements.size());
		for(CompactMeasurementHeader measurement : compactMeasurements) {
			if(measurement.measurementDetail != null && !measurement.measurementDetail.isEmpty()) {
				views.add(mActivity.getLayoutInflater().inflate(R.layout.camera_capture, null));
			}
		}

		return views;
	}

	@Override
	public void populateDetailViewHeader(List<View> views, List<CompactMeasurementHeader> compactMeasurements) {
        // Separate counter into views, because views holds entries only for headers with details.
        // With headers [empty, detailed, detailed], the loop reads headers 1 and 2 but views 0 and
        // 1. Passing a different header list than the one createDetailViewHeader got would
        // misalign or overrun views.
        int detailViewIndex = 0;
        for(int viewIndex = 0; viewIndex < compactMeasurements.size(); viewIndex++) {
            CompactMeasurementHeader compactMeasurement = compactMeasurements.get(viewIndex);
            if(compactMeasurement.measurementDetail != null && !compactMeasurement.measurementDetail.isEmpty()) {
                CompactMeasurementDetail measDetail = compactMeasurement.measurementDetail.get(0);
                View view = views.get(detailViewIndex++);
                TextView dateTextView = (TextView) view.findViewById(R.id.capture_date_time);
                // The shown date comes from joining the header's captureDate with the first
                // detail's captureTime before formatting.
                dateTextView.setText(TimeUtil.getDateStringWithTime(compactMeasurement.captureDate + compactMeasurement.measurementDetail.get(0).captureTime, dateTextView.getContext()));
				String toolName = CommonUtils.getValidToolName(mActivity, compactMeasurement);
				String measFileName = CommonUtils.fileNameFromTag(measDetail, compactMeasurement.measFileName);
				if(!TextUtils.isEmpty(measFileName)) {
					toolName = toolName + " | " + measFileName;
				}
                ((TextView) view.findViewById(R.id.camera)).setText(toolName);

                // Hide the camera icon for DS703FC and power logger captures
                if(compactMeasurement.modelName != null && (compactMeasurement.modelName.contains("DS703FC") || compactMeasurement.measTypeId.equalsIgnoreCase("C70027PL-BC55-11E2-9678-15B654818C3B"))) {
                    // Reached only when modelName is non-null, so a capture with no model name
                    // keeps its icon even when its type id matches.
                    view.findViewById(R.id.camera_icon).setVisibility(View.GONE);
                }

                // With no file location nothing is downloaded and the counter is untouched, so no
                // receiver call is expected for this view.
                if(compactMeasurement.measurementDetail.get(0).getMeasFileLocation() == null) {
                    view.findViewById(R.id.no_image_text_view).setVisibility(View.VISIBLE);
                }
                else {
                    // downloadFile is given both action names that registerReceivers listens for;
                    // the string it returns becomes the first part of the view tag.
                    String downloadString = measDetail.downloadFile((FlukeApplication)mActivity.getApplication(), ACTION_CAMERA_IMAGE, ACTION_CAMERA_S3_DOWNLOAD_ERROR);
                    RelativeLayout waitLayout = (RelativeLayout) view.findViewById(R.id.wait_layout);
                    waitLayout.setVisibility(View.VISIBLE);
                    // The receivers find this view with findViewWithTag using the intent's "tag"
                    // extra, so that extra has to equal this download string followed by the
                    // header id, or the view is never updated.
                    view.setTag(downloadString.concat(measDetail.measHeaderId.toString()));

                    // Each increment here is matched by one decrement in CameraImageReceiver or
                    // ErrorImageS3Receiver.
                    MeasurementDisplay.incrementDownloadCount();
                }
            }
        }
	}

	@Override
	public boolean hasRendered(View detailView) {
		// A view counts as rendered once its wait layout is not VISIBLE. Both receivers set it
		// INVISIBLE, and views with no file location are never set VISIBLE by
		// populateDetailViewHeader.
		return detailView.findViewById(R.id.wait_layout).getVisibility() != View.VISIBLE;
	}

	@Override
	public void registerReceivers(BroadcastReceiverActivity activity) {
        // CAMERA
        activity.registerAndAddReceiver(activity, new CameraImageReceiver(), ACTION_CAMERA_IMAGE);
        // The action strings are prefixed with this class's fully qualified name, so they do not
        // collide with action names built the same way in other classes.
        activity.registerAndAddReceiver(activity, new ErrorImageS3Receiver(), ACTION_CAMERA_S3_DOWNLOAD_ERROR);
	}

	@Override
	public boolean isSummary(MeasurementHistory measRead) {
		// Same matching rule as is(), applied to a history record instead of a header.
		return	measRead.measTypeId.equalsIgnoreCase("C70027CA-BC55-11E2-9678-15B654818C3B")
				|| measRead.measTypeId.equalsIgnoreCase("C70027PL-BC55-11E2-9678-15B654818C3B")
				&& measRead.deviceType != null && measRead.deviceType.equals("PowerLoggerImageMode");
    }

	@Override
	public View getSummaryView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.measurement_item_visual, null);
	}

	@Override
	public void populateSummary(View view, MeasurementHistory measHistory) {
		// The row is tagged with its history record so the record can be read back from the view.
		view.setTag(measHistory);
		ImageView imageView = (ImageView) view.findViewById(R.id.icon_image);
		// The camera icon is set first and stays unless a cached thumbnail replaces it below.
		imageView.setImageResource(R.drawable.camera_icon);
		imageView.setVisibility(View.VISIBLE);
		TextView testPointTextView = (TextView) view.findViewById(R.id.test_point);
		TextView woTextView = (TextView) view.findViewById(R.id.wo_name);
		imageView.setContentDescription(measHistory.measGroupId);
		testPointTextView.setContentDescription(measHistory.measGroupId);

		// Thumbnails are looked up only when either detail reference is non-null; otherwise the
		// row keeps the camera icon.
		if(measHistory.measurementDetail != null || measHistory.bleTiMeasurementDetails != null) {
			//get Thumbnail for fluke tools
			if (ThumbnailImageFetcher.doesThumbnailExist(measHistory)) { // check if bitmap exists already
				// When no thumbnail is cached, a fetch is requested and this method leaves the
				// image unchanged.
				imageView.setImageBitmap(ThumbnailImageFetcher.getThumbnail(measHistory));
			} else {
				// Request the thumbnail
				ThumbnailImageFetcher.fetchThumbnail(view.getContext(), measHistory);
			}
		}

        // Null fields fall back to localized placeholder strings instead of leaving the text
        // unset.
        if (measHistory.assetHierarchyDesc != null) {
            testPointTextView.setText(measHistory.assetHierarchyDesc);
        } else {
            // Set value to be Unassigned
            testPointTextView.setText(view.getContext().getString(R.string.unassigned));
        }

        if (measHistory.woNum != null) {
            woTextView.setText(measHistory.woNum);
        } else {
            // Set value to be assign work orders
            woTextView.setText(view.getContext().getString(R.string.assign_work_order));
        }
	}

	/* ERROR RECEIVERS AND DATA HANDLERS */

	private class ErrorImageS3Receiver extends BroadcastReceiver {
	    /**
	     * Handles the download-error broadcast by swapping the spinner for the error view on the
	     * matching detail view and releasing one download count. While the activity is null or
	     * finishing, nothing happens, including the decrement.
	     */
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	if(mActivity != null && !mActivity.isFinishing()) {
	    		String message = intent.getStringExtra("error_message");
	    		String tag = intent.getStringExtra("tag");
	    		LinearLayout measurement_data_layout = (LinearLayout) mActivity.findViewById(R.id.measurement_data);
	    		View view = measurement_data_layout.findViewWithTag(tag);

	    		if(view != null) {
	    			view.findViewById(R.id.wait_layout).setVisibility(View.INVISIBLE);
	    			view.findViewById(R.id.download_error).setVisibility(View.VISIBLE);
	    		}

                MeasurementDisplay.decrementDownloadCount(context);
	    	}
	    }
	}

	/**
	 * Handles the image-ready broadcast. Unlike the error receiver, it does not check whether the
	 * activity is finishing, and it decrements the download count even when no view matches the
	 * tag.
	 */
	private class CameraImageReceiver extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {
			String filePath = intent.getStringExtra("file");
			String tag = intent.getStringExtra("tag");
			LinearLayout measurement_data_layout = (LinearLayout) mActivity.findViewById(R.id.measurement_data);
			View view = measurement_data_layout.findViewWithTag(tag);
			if(view != null) {
				View progressLayout = view.findViewById(R.id.wait_layout);
				final BitmapSizingView imageView = (BitmapSizingView) view.findViewById(R.id.camera_data);
				// The spinner is hidden before loading, so a load failure caught below leaves the
				// view with neither spinner nor picture.
				progressLayout.setVisibility(View.INVISIBLE);
				try {
					imageView.setPreserveAspect(BitmapSizingView.PreserveAspect.ASPECT_WIDTH);
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imageView.setAdjustViewBounds(true);
					// Only the last segment of the broadcast file path is kept, for example
					// "/x/y/img.jpg" becomes "img.jpg", and FileUtil resolves the image file from
					// that name.
					imageView.setImageFile(FileUtil.getImageFile(FilenameUtils.getName(filePath)));
					imageView.requestLayout();
				}
				catch (Exception e) {
					// Failures are recorded and swallowed, so the count decrement below still
					// runs.
					FirebaseCrashlyticsUtil.recordException(e);
				}
			}
			MeasurementDisplay.decrementDownloadCount(context);
		}
	}
}
