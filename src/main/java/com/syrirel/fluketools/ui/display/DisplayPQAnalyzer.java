/*
 * Shows power quality analyzer captures as downloaded screenshot images. populateDetailViewHeader
 * starts one download per header that has a file location, tags the view with the download key,
 * counts it as pending and shows a wait overlay. The receivers from registerReceivers later find
 * that view by the broadcast tag and either decode and show the image or show a download error.
 * hasRendered treats a view as done once its wait overlay is no longer visible, and summary rows
 * go through the DisplayImage base with this class's two actions.
 */
package com.syrirel.fluketools.ui.display;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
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
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class DisplayPQAnalyzer extends DisplayImage
{
	/**
	 * Kept separately from the base; replaced by createDetailViewHeader and used by the receivers
	 * to reach the measurement_data container.
	 */
	private Activity mActivity;

	/**
	 * Both actions are prefixed with the fully qualified class name, which makes them specific to
	 * this class.
	 */
	private static final String ACTION_SCREENSHOT_IMAGE = DisplayPQAnalyzer.class.getName() + ".ACTION_SCREENSHOT_IMAGE";
	private static final String ACTION_SCREENSHOT_S3_DOWNLOAD_ERROR = DisplayPQAnalyzer.class.getName() + ".ACTION_SCREENSHOT_S3_DOWNLOAD_ERROR";
	private static final String TAG = "DisplayPQAnalyzer";

	public DisplayPQAnalyzer(Activity activity)
	{
		super(activity);
		mActivity = activity;
	}

	@Override
	public boolean is(CompactMeasurementHeader measurementHeader, List<CompactMeasurementHeader> measurementHeaders)
	{
		// Matches a fixed measurement type id, ignoring case; the header list is not used.
		return measurementHeader.measTypeId.equalsIgnoreCase("C70027PQ-BC55-11E2-9678-15B654818C3B");
	}

	@Override
	public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> measurementHeaders)
	{
		mActivity = activity;
		List<View> views = new ArrayList<>(measurementHeaders.size());
		for (CompactMeasurementHeader header : measurementHeaders)
		{
			// One empty layout per header; the headers only decide how many are created.
			views.add(mActivity.getLayoutInflater().inflate(R.layout.imager_capture, null));
		}
		return views;
	}

	@Override
	public void populateDetailViewHeader(List<View> views, List<CompactMeasurementHeader> measurementHeaders)
	{
		for (int vi = 0;vi < measurementHeaders.size();vi++)
		{
			CompactMeasurementHeader measHeader = measurementHeaders.get(vi);
			// Each header must have at least one measurement detail; only the first is used.
			CompactMeasurementDetail measDetail = measHeader.measurementDetail.get(0);
			View view = views.get(vi);
			TextView mCaptureDateTime = (TextView) view.findViewById(R.id.capture_date_time);
			((TextView) view.findViewById(R.id.thermal_imager)).setText(mActivity.getResources().getString(R.string.power_quality_analyzer));
			((ImageView) view.findViewById(R.id.edit_measurement)).setVisibility(View.GONE);
			// The displayed time is the header's capture date plus the first detail's captureTime.
			mCaptureDateTime.setText(TimeUtil.getDateStringWithTime(measHeader.captureDate + measHeader.measurementDetail.get(0).captureTime, mCaptureDateTime.getContext()));
			// With no file location no download starts and the no-image text is shown; the tag and
			// the pending count are left alone.
			if (measDetail.getMeasFileLocation() == null)
			{
				view.findViewById(R.id.no_image_text_view).setVisibility(View.VISIBLE);
			}
			else
			{
				// The tag is the string downloadFile returns with the header id appended, and the
				// receivers look views up by the tag in the broadcast, so the two must match. Each
				// started download raises the shared pending count that the receivers lower.
				view.setTag(measDetail.downloadFile((FlukeApplication) mActivity.getApplication()
						, ACTION_SCREENSHOT_IMAGE, ACTION_SCREENSHOT_S3_DOWNLOAD_ERROR).concat(measDetail.measHeaderId.toString()));
				MeasurementDisplay.incrementDownloadCount();
				((RelativeLayout) view.findViewById(R.id.wait_layout)).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean hasRendered(View view)
	{
		// A view counts as rendered whenever its wait overlay is not VISIBLE, whatever hid it.
		return !(view.findViewById(R.id.wait_layout).getVisibility() == View.VISIBLE);
	}

	@Override
	public void registerReceivers(BroadcastReceiverActivity activity)
	{
		// One receiver per action for the whole activity; each finds its target view from the
		// broadcast tag.
		activity.registerAndAddReceiver(activity, new ScreenshotReceiver(), ACTION_SCREENSHOT_IMAGE);
		activity.registerAndAddReceiver(activity, new ErrorImageS3Receiver(), ACTION_SCREENSHOT_S3_DOWNLOAD_ERROR);
	}

	@Override
	public boolean isSummary(MeasurementHistory measurementHistory)
	{
		return measurementHistory.measTypeId.equalsIgnoreCase("C70027PQ-BC55-11E2-9678-15B654818C3B");
	}

	/**
	 * Returns the same action the detail downloads use, so detail and summary downloads share one
	 * action.
	 */
	@Override
	protected String getDownloadAction()
	{
		return ACTION_SCREENSHOT_IMAGE;
	}

	@Override
	protected String getErrorAction()
	{
		return ACTION_SCREENSHOT_S3_DOWNLOAD_ERROR;
	}

	@Override
	public void populateSummary(View view, MeasurementHistory history)
	{
		super.populateSummary(view, history);
	}

	/**
	 * Decodes a downloaded screenshot and shows it in its capture layout.
	 */
	private class ScreenshotReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The file path and the view tag come from the broadcast extras; a tag that matches no
			// view under measurement_data is ignored and leaves the count unchanged.
			final String file = intent.getStringExtra("file");

			final String tag = intent.getStringExtra("tag");
			LinearLayout ll = (LinearLayout) mActivity.findViewById(R.id.measurement_data);
			View captureLayout = ll.findViewWithTag(tag);
			// display the image
			if (captureLayout != null)
			{
				final View finalCaptureLayout = captureLayout;
				final View waitView = finalCaptureLayout.findViewById(R.id.wait_layout);
				final ImageView mImageStored = (ImageView) finalCaptureLayout.findViewById(R.id.imager_data);

				// Decoding runs off the main thread, and onPostExecute updates the views back on
				// the main thread.
				new AsyncTask<String, Void, Void>()
				{
					Bitmap result;

					@Override
					protected Void doInBackground(String... strings)
					{
						String file = strings[0];

						// load the image
						try
						{
							// Any decoding exception is recorded and leaves result null, which
							// leads to the parse error message.
							result = IS2File.decodeFromFile(mActivity.getResources(), file, true);
						}
						catch (Exception e)
						{
							FirebaseCrashlyticsUtil.recordException(e);
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void aVoid)
					{
						// Show a parse error if decoding failed
						if (result == null)
						{
							waitView.setVisibility(View.INVISIBLE);
							TextView errorText = (TextView) finalCaptureLayout.findViewById(R.id.download_error);
							errorText.setText(R.string.error_parsing_screenshot_data);
							errorText.setVisibility(View.VISIBLE);
						}
						else
						{
							waitView.setVisibility(View.INVISIBLE);
							mImageStored.setScaleType(ImageView.ScaleType.FIT_CENTER);
							mImageStored.setImageBitmap(result);
						}
						// Drops the task's bitmap reference once the image view holds it.
						result = null;
					}

				}.execute(file);

				// The pending count is lowered as soon as the decode task starts, not when it
				// finishes.
				MeasurementDisplay.decrementDownloadCount(context);
			}
		}

	}

	private class ErrorImageS3Receiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String errorMessage = intent.getStringExtra("error_message");
			String tag = intent.getStringExtra("tag");

			// Hides the wait overlay and shows the download error on the view whose tag matches;
			// the pending count is lowered only when such a view is found.
			LinearLayout ll = (LinearLayout) mActivity.findViewById(R.id.measurement_data);
			View captureLayout = ll.findViewWithTag(tag);
			// show the download error
			if (captureLayout != null)
			{
				View waitView = captureLayout.findViewById(R.id.wait_layout);
				waitView.setVisibility(View.INVISIBLE);
				View errorText = captureLayout.findViewById(R.id.download_error);
				errorText.setVisibility(View.VISIBLE);
				MeasurementDisplay.decrementDownloadCount(context);
			}

		}
	}
}
