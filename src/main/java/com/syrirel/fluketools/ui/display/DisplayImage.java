/*
 * Renders image measurements. For analysis, only headers with a non-empty standard or BLE TI
 * detail list are kept, and each gets a thumbnail item inside a vertical layout wrapped in a
 * ScrollView. populateAnalysisViewHeaderList fills in the dates and either decodes a local
 * ".thumb" file or starts a download, tagging the item with the download tag. The receivers
 * created in registerAnalysisReceivers then decode the thumbnail into the item with the matching
 * tag, or show error text on items whose tag ends the failed file name. registerAnalysisReceivers
 * must run before populateAnalysisViewHeaderList, which calls setLayout on both receivers. Summary
 * rows show a camera icon, a fetched thumbnail, the test point and the work order.
 */
package com.syrirel.fluketools.ui.display;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.fluketools.database.BLETIMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.thumbnails.ThumbnailImageFetcher;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * This class handles the UI rendering of a single image object
 */
class DisplayImage extends MeasurementDisplay {
	protected static final String TAG = "DisplayPhoto";
	private static final String ACTION_IMAGE = DisplayPhoto.class.getName() + ".ACTION_IMAGE";
	private static final String ACTION_S3_DOWNLOAD_ERROR = DisplayPhoto.class.getName() + ".ACTION_S3_DOWNLOAD_ERROR";

	protected Activity mActivity;
	AnalysisImageReceiver       mAnalysisImageReceiver;
	AnalysisErrorImageReceiver  mAnalysisErrorImageReceiver;

	DisplayImage(Activity activity) {
		mActivity = activity;
	}


    /**
     * Keeps a header if either detail list is non-null and non-empty; a header with both lists
     * null or empty is dropped.
     */
    @Override
    public List<CompactMeasurementHeader> getAnalysisHeaderList(List<CompactMeasurementHeader> measurementHeaderList) {
        List<CompactMeasurementHeader> analysisHeaderList = new ArrayList<>();
		for(CompactMeasurementHeader measurementHeader : measurementHeaderList) {
			boolean hasMeasurementDetail = measurementHeader.measurementDetail != null && !measurementHeader.measurementDetail.isEmpty();
			boolean hasBleTIMeasurementDetail = measurementHeader.bleTiMeasurementDetails != null && !measurementHeader.bleTiMeasurementDetails.isEmpty();
            if (hasMeasurementDetail ||
                hasBleTIMeasurementDetail) {
                analysisHeaderList.add(measurementHeader);
            }
        }
        return analysisHeaderList;
    }


	@Override
	public View getAnalysisViewHeaderList(List<CompactMeasurementHeader> measurementHeaderList) {
		// The inner layout is the ScrollView's only child, which is why the populate step reads
		// getChildAt(0).
		LinearLayout item = new LinearLayout(this.mActivity);
		ScrollView scrollView = new ScrollView(this.mActivity);
		item.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(item);
		for(CompactMeasurementHeader measurementHeader : measurementHeaderList) {
			boolean hasMeasurementDetail = measurementHeader.measurementDetail != null && !measurementHeader.measurementDetail.isEmpty();
			boolean hasBleTIMeasurementDetail = measurementHeader.bleTiMeasurementDetails != null && !measurementHeader.bleTiMeasurementDetails.isEmpty();
			if(hasMeasurementDetail || hasBleTIMeasurementDetail) {
				// Uses the same filter as getAnalysisHeaderList, so child i matches header i only
				// when the populate step gets the filtered list in the same order.
				View photoItem = this.mActivity.getLayoutInflater().inflate(R.layout.asset_analysis_thumbnail, item, false);

				item.addView(photoItem);
			}
		}
		return scrollView;
	}

	/**
	 * Passed as the success action on download requests made by downloadThumbnail.
	 */
	protected String getDownloadAction() {
		return ACTION_IMAGE;
	}

	protected String getErrorAction() {
		return ACTION_S3_DOWNLOAD_ERROR;
	}

	@Override
	public void populateAnalysisViewHeaderList(View item,
			List<CompactMeasurementHeader> measurementHeaderList) {
		// The inner vertical layout holding one thumbnail item per header; both receivers search
		// it.
		LinearLayout photoItem = (LinearLayout) ((ViewGroup) item).getChildAt(0);

		mAnalysisImageReceiver.setLayout(photoItem);
		mAnalysisErrorImageReceiver.setLayout(photoItem);
		for(int i = 0; i < measurementHeaderList.size(); ++i) {
			View childView = photoItem.getChildAt(i);
			CompactMeasurementHeader header  = measurementHeaderList.get(i);
			TextView item_date = (TextView) childView.findViewById(R.id.date_text);
			item_date.setText(TimeUtil.getDateStringWithTime(header.captureDate, item_date.getContext()));
			// The standard detail list takes precedence over the BLE TI list, and only the first
			// entry of either is used.
			if(header.measurementDetail != null && !header.measurementDetail.isEmpty()) {
				CompactMeasurementDetail detail = header.measurementDetail.get(0);
				if(detail != null) {
					this.downloadThumbnail(detail.getMeasFile(), detail.getMeasFileLocation(), detail.getMeasFileWithoutPrefix(), childView);
				}
			}else if (header.bleTiMeasurementDetails != null && !header.bleTiMeasurementDetails.isEmpty()){
				BLETIMeasurementDetail detail = header.bleTiMeasurementDetails.get(0);
				if (detail != null) {
					this.downloadThumbnail(detail.measFile, detail.getMeasFileLocation(), detail.getMeasFileWithoutPrefix(), childView);
				}
			}
		}
	}

	private void downloadThumbnail(String measFile, String measFileLocation, String measFileWithoutPrefix, View childView) {
		// The cached thumbnail sits next to the measurement file with ".thumb" appended, so
		// "/x/a.jpg" maps to "/x/a.jpg.thumb". If it exists, it is decoded at once. Otherwise the
		// download's returned tag becomes the view tag that the receivers search for.
		File image = new File(measFileLocation + ".thumb");
		if(!image.exists()) {
			String tag = CompactMeasurementDetail.downloadThumbnail((FlukeApplication) this.mActivity.getApplication(),
					measFile,
					measFileLocation,
					measFileWithoutPrefix,
					this.getDownloadAction(),
					this.getErrorAction());
			childView.setTag(tag);
		} else {
			this.decodeThumbnail(image.getAbsolutePath(), childView);
		}
	}

	private void decodeThumbnail(String absolutePath, View item) {
		// BitmapFactory.decodeFile returns null for an unreadable file, and setImageBitmap(null)
		// leaves the image empty.
		Bitmap bitmap = BitmapFactory.decodeFile(absolutePath);

		ImageView iconImage = (ImageView) item.findViewById(R.id.thumbnail_image);
		iconImage.setImageBitmap(bitmap);
	}

	@Override
	public void registerAnalysisReceivers(BroadcastReceiverFragment receiverFragment) {
		// Both receivers are created here, and these instances are the ones
		// populateAnalysisViewHeaderList configures.
		mAnalysisImageReceiver = new AnalysisImageReceiver();
		receiverFragment.registerAndAddReceiver(receiverFragment.getContext(), mAnalysisImageReceiver, ACTION_IMAGE);
		mAnalysisErrorImageReceiver = new AnalysisErrorImageReceiver();
		receiverFragment.registerAndAddReceiver(receiverFragment.getContext(), mAnalysisErrorImageReceiver, ACTION_S3_DOWNLOAD_ERROR);
	}

	@Override
	public View getSummaryView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.measurement_item_visual, null);
	}

	@Override
	public void populateSummary(View item, MeasurementHistory measurementHistory) {
		item.setTag(measurementHistory);

        final ImageView   iconImage  = (ImageView) item.findViewById(R.id.icon_image);
        iconImage.setImageResource(R.drawable.camera_icon);
        iconImage.setVisibility(View.VISIBLE);

        TextView testPoint  = (TextView) item.findViewById(R.id.test_point);
        TextView woNum      = (TextView) item.findViewById(R.id.wo_name);

        // Sets tag_id for which the thumbnail image is set to iconImage
        iconImage.setContentDescription(measurementHistory.measGroupId);
        testPoint.setContentDescription(measurementHistory.measGroupId);

        // A thumbnail is shown from cache when it exists; otherwise a fetch is started. Both steps
        // are skipped when neither detail list is present.
        if((measurementHistory.bleTiMeasurementDetails != null) || (measurementHistory.measurementDetail != null)) {

            if(ThumbnailImageFetcher.doesThumbnailExist(measurementHistory)) {

                iconImage.setImageBitmap(ThumbnailImageFetcher.getThumbnail(measurementHistory));
            } else {
                ThumbnailImageFetcher.fetchThumbnail(item.getContext(), measurementHistory);
            }
        }

        // Set the test point if one is set
        if (measurementHistory.assetHierarchyDesc != null) {
            // Falls back to a localized "unassigned" label when there is no asset hierarchy
            // description.
            testPoint.setText(measurementHistory.assetHierarchyDesc);
        } else {
            testPoint.setText(item.getContext().getString(R.string.unassigned));
        }

        if (measurementHistory.woNum != null) {
            woNum.setText(measurementHistory.woNum);
        } else {
            woNum.setText(item.getContext().getString(R.string.assign_work_order));
        }
	}


	/**
	 * On success, finds the item whose tag equals the broadcast "tag" extra. It decodes the image
	 * named by the last path part of the "file" extra, so "dir/a.jpg" is resolved through
	 * FileUtil.getImageFile("a.jpg").
	 */
	protected class AnalysisImageReceiver extends BroadcastReceiver {
		protected ViewGroup mLayout;

		public void setLayout(ViewGroup layout) {
			mLayout = layout;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String filename = intent.getStringExtra("file");
			String tag = intent.getStringExtra("tag");

			File file = FileUtil.getImageFile(FilenameUtils.getName(intent.getStringExtra("file")));

			View item = mLayout.findViewWithTag(tag);
			if(item != null) {
				decodeThumbnail(file.getAbsolutePath(), item);
			}
		}
	}

	/**
	 * On failure, shows the error text on every item whose tag is a suffix of the broadcast file
	 * name. Nothing happens until setLayout has been called.
	 */
	protected class AnalysisErrorImageReceiver extends BroadcastReceiver {
		protected ViewGroup mLayout;

		public void setLayout(ViewGroup layout) {
			mLayout = layout;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String filename = intent.getStringExtra("file");
			if(mLayout != null) {
				for (int i = 0; i < mLayout.getChildCount(); i++) {
					View item = mLayout.getChildAt(i);
					if (item != null && item.getTag() != null &&
							filename.endsWith(item.getTag().toString())) {
						TextView errorText = (TextView) item.findViewById(R.id.error_text);
						errorText.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
}
