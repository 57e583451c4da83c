/*
 * Shows power quality analyzer captures as downloaded screenshots. Headers and history rows are
 * matched by a fixed measurement type id. createDetailViewHeader builds one capture layout per
 * header, and populateDetailViewHeader then starts a file download for each detail that has a file
 * location, tags the layout with the returned download tag and raises the shared download count.
 * The two receivers added by registerReceivers find the layout by that tag under
 * R.id.measurement_data, show the decoded image or an error, and lower the count. hasRendered
 * treats a layout as finished once its wait layout is no longer visible.
 */
package com.syrirel.measurementdisplay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.MeasurementHistory;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.HistoryFragment;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.thumbnails.ThumbnailImageFetcher;
import com.dorvalia.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DisplayPQAnalyzer extends DisplayImage {

    private static final String TAG = DisplayPQAnalyzer.class.getSimpleName();
    /**
     * Both action names start with this class's full name, which keeps them apart from other
     * broadcast actions.
     */
    protected static final String ACTION_SCREENSHOT_IMAGE =
            DisplayPQAnalyzer.class.getName() + ".ACTION_SCREENSHOT_IMAGE";
    protected static final String ACTION_SCREENSHOT_S3_DOWNLOAD_ERROR =
            DisplayPQAnalyzer.class.getName() + ".ACTION_SCREENSHOT_S3_DOWNLOAD_ERROR";
    /**
     * Set by the constructor and replaced by createDetailViewHeader; the receivers and
     * populateSummary read views and resources through it.
     */
    private Activity mActivity;

    public DisplayPQAnalyzer(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public boolean is(CompactMeasurementHeader header, List<CompactMeasurementHeader> notUsed) {
        // The header list is ignored; only the measurement type id decides, compared ignoring
        // case.
        return header.measTypeId.equalsIgnoreCase("C70027PQ-BC55-11E2-9678-15B654818C3B");
    }

    @Override
    public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> headers) {
        mActivity = activity;
        // mDateFormat is inherited and rebuilt on each call from the current activity's date
        // format resource.
        final String dateFormatForDisplay = mActivity.getString(R.string.date_year_month_day_hour_minute_seconds);
        mDateFormat = new SimpleDateFormat(dateFormatForDisplay);

        final List<View> list = new ArrayList<View>(headers.size());
        for (final CompactMeasurementHeader header : headers) {
            // One layout per header, in header order, because populateDetailViewHeader pairs views
            // and headers by index.
            final View v = activity.getLayoutInflater().inflate(R.layout.imager_capture, null);
            list.add(v);
        }
        return list;
    }

    @Override
    public void populateDetailViewHeader(List<View> views, List<CompactMeasurementHeader> headers) {
        for (int iHeader = 0; iHeader < headers.size(); iHeader++) {
            final CompactMeasurementHeader header = headers.get(iHeader);
            // Only the first detail is used, so each header needs at least one detail.
            final CompactMeasurementDetail detail = header.measurementDetail.get(0);

            final View captureLayout = views.get(iHeader);
            // set the time on the screen
            final TextView captureDateText = (TextView) captureLayout.
                    findViewById(R.id.capture_date_time);

            // set the device name on the screen
            TextView deviceTitle = (TextView) captureLayout.findViewById(R.id.thermal_imager);
            deviceTitle.setText(mActivity.getResources().getString(R.string.power_quality_analyzer));
            final ImageView editIcon = (ImageView) captureLayout.findViewById(R.id.edit_measurement);
            editIcon.setVisibility(View.GONE);

            // The time shown is header.captureDate plus the first detail's captureTime, formatted
            // with date and time.
            String captureDate = TimeUtil.getDateStringWithTime(header.captureDate + header.measurementDetail.get(0).captureTime, captureDateText.getContext());
            captureDateText.setText(captureDate);

            // Without a file location no download starts, the download count is left unchanged and
            // the no-image text is shown.
            if (detail.getMeasFileLocation() == null) {
                captureLayout.findViewById(R.id.no_image_text_view).setVisibility(View.VISIBLE);
            } else {
                FlukeApplication dlApp = (FlukeApplication) mActivity.getApplication();
                // The returned tag is stored on the layout so the receivers can find it later with
                // findViewWithTag.
                final String tag = detail.downloadFile(dlApp, ACTION_SCREENSHOT_IMAGE, ACTION_SCREENSHOT_S3_DOWNLOAD_ERROR);
                captureLayout.setTag(tag);
                // Each started download raises the count once; ScreenshotReceiver or
                // ErrorImageS3Receiver lowers it when they find the tagged layout.
                incrementDownloadCount();
                final RelativeLayout waitLayout = (RelativeLayout) captureLayout.findViewById(R.id.wait_layout);
                waitLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean hasRendered(View v) {
        // Both receivers set the wait layout INVISIBLE when they finish, which makes this return
        // true.
        View wait_layout = v.findViewById(R.id.wait_layout);
        return (wait_layout.getVisibility() != View.VISIBLE);
    }

    @Override
    public void registerReceivers(BroadcastReceiverActivity activity) {
        // Without these registrations the wait layout for a started download is never hidden and
        // the count is never lowered.
        activity.registerAndAddReceiver(activity, new ScreenshotReceiver(), ACTION_SCREENSHOT_IMAGE);
        activity.registerAndAddReceiver(activity, new ErrorImageS3Receiver(), ACTION_SCREENSHOT_S3_DOWNLOAD_ERROR);
    }

    /**
     * This method determines if the other methods of this class display the summary of the passed in measurement
     *
     * @param history the history for the entire screen
     * @return true to have this class display the view of the power quality analyzer measurement, false otherwise.
     */
    @Override
    public boolean isSummary(final MeasurementHistory history) {
        // Uses the same type id as is, so the summary list and the detail screen pick this display
        // for the same measurements.
        return history.measTypeId.
                equalsIgnoreCase("C70027PQ-BC55-11E2-9678-15B654818C3B");
    }

    @Override
    protected String getDownloadAction() {
        // Returns the same action registered for ScreenshotReceiver.
        return ACTION_SCREENSHOT_IMAGE;
    }

    @Override
    protected String getErrorAction() {
        // Returns the same action registered for ErrorImageS3Receiver.
        return ACTION_SCREENSHOT_S3_DOWNLOAD_ERROR;
    }

    @Override
    public void populateSummary(View v, MeasurementHistory value) {
        // A thumbnail fetch is started only when the activity is a FragmentSwitcherActivity with a
        // history fragment and a downloaded-thumbnails map.
        if (mActivity instanceof FragmentSwitcherActivity) {
            HistoryFragment historyFragment = (HistoryFragment)
                    ((FragmentSwitcherActivity) mActivity).getHistoryFragment();

            if (historyFragment != null) {
                if (value != null && value.measurementDetail != null) {
                    if (historyFragment.getDownloadedThumbnails() != null ) {

                        if (historyFragment.getDownloadedThumbnails().get(value.measHeaderId) == null) {
                            // fetch the thumbnail
                            ThumbnailImageFetcher.fetchThumbnail( v.getContext(), value);
                            // The header id is recorded as soon as the fetch starts, so binding
                            // the same row again does not start a second fetch.
                            historyFragment.getDownloadedThumbnails().put(value.measHeaderId, 1);
                        }
                    }
                }
            }
        }
        // The parent fills the summary view in every case, whether or not a fetch was started.
        super.populateSummary(v, value);
    }

    /**
     * Handles a failed download: reads the "error_message" and "tag" extras, hides the wait layout
     * and shows the download error view.
     */
    private class ErrorImageS3Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String errorMessage = intent.getStringExtra("error_message");
            String tag = intent.getStringExtra("tag");

            LinearLayout mainLayout = (LinearLayout) mActivity.findViewById(R.id.measurement_data);
            View captureLayout = mainLayout.findViewWithTag(tag);
            if (captureLayout != null) {
                captureLayout.findViewById(R.id.wait_layout).setVisibility(View.INVISIBLE);
                captureLayout.findViewById(R.id.download_error).setVisibility(View.VISIBLE);
                Log.d(TAG, "errorMessage = " + errorMessage);
                // The count is lowered only when the matching layout is found.
                MeasurementDisplay.decrementDownloadCount(context);
            } else {
                Log.d(TAG, "matching layout not found for " + tag);
            }
        }
    }

    /**
     * Handles a finished download: reads the "file" and "tag" extras and decodes the file away
     * from the main thread.
     */
    private class ScreenshotReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String screenshotFile = intent.getStringExtra("file");
            String tag = intent.getStringExtra("tag");

            LinearLayout mainLayout = (LinearLayout) mActivity.findViewById(R.id.measurement_data);
            View captureLayout = mainLayout.findViewWithTag(tag);
            if (captureLayout != null) {
                final View waitLayout = captureLayout.findViewById(R.id.wait_layout);
                final ImageView imageView = (ImageView) captureLayout.findViewById(R.id.imager_data);

                // doInBackground only decodes; the result field carries the bitmap to
                // onPostExecute, which runs on the UI thread and is the only place the views are
                // changed.
                AsyncTask<String, Void,  Void> decodeAsyncTask = new AsyncTask<String, Void,  Void>() {
                    Bitmap result;
                    @Override
                    protected Void doInBackground(String... params) {
                        String filename = params[0];
                        try {
                            // Any exception is logged and sent to Crashlytics, leaving result
                            // null, which onPostExecute shows as a parsing error.
                            result = IS2File.decodeFromFile(mActivity.getResources(), filename, true );
                        } catch( Exception ex ) {
                            Crashlytics.logException(ex);
                            Log.e(TAG, "failed to decode  screenshot file "+ filename, ex);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void v) {
                        if( result == null ) {
                            waitLayout.setVisibility( View.INVISIBLE);
                            TextView errorView = (TextView) captureLayout.findViewById(R.id.download_error);
                            errorView.setText(R.string.error_parsing_screenshot_data);
                            errorView.setVisibility( View.VISIBLE);
                        }
                        else {
                            waitLayout.setVisibility( View.INVISIBLE);
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imageView.setImageBitmap(result);
                        }
                        // Clears the task's reference once the bitmap has been passed to the image
                        // view.
                        result = null;
                    }
                };
                decodeAsyncTask.execute(screenshotFile);
                // The count is lowered right after the decode is scheduled, so it can reach zero
                // before the image appears.
                MeasurementDisplay.decrementDownloadCount(context);
            } else {
                Log.d(TAG, "matching layout not found for " + tag);
            }
        }
    }
}
