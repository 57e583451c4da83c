/*
 * Shows video measurements. Each header with at least one detail gets its own capture view, and
 * populateDetailViewHeader starts that video's download and tags the view with the string
 * downloadFile returns. When the success or error broadcast arrives, the matching receiver finds
 * the view by that tag inside measurement_data, hides its wait layout and decrements the shared
 * download count. On success, a background thread builds a thumbnail, and tapping it swaps in
 * playback until the video ends. Receivers need registering through registerReceivers or
 * registerAnalysisReceivers so these broadcasts reach the views.
 */
package com.syrirel.measurementdisplay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.MeasurementHistory;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.views.BitmapSizingView;
import com.syrirel.views.VideoPlaybackView;
import com.dorvalia.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** A {@link MeasurementDisplay} suited for a measurement representing a video */
public class DisplayVideo extends DisplayImage {
    protected static final String TAG = DisplayVideo.class.getSimpleName();

    /**
     * The same constant is passed to downloadFile and used to register the receiver, so both sides
     * always agree on the action.
     */
    protected static final String ACTION_VIDEO_IMAGE = DisplayVideo.class.getName() + ".ACTION_VIDEOL_IMAGE";
    protected static final String ACTION_VIDEO_S3_DOWNLOAD_ERROR = DisplayVideo.class.getName() + ".ACTION_VIDEO_S3_DOWNLOAD_ERROR";

    /** Constructs a {@link MeasurementDisplay} for a captured video */
    public DisplayVideo(Activity activity) {
        super(activity);

        mActivity = activity;
    }

    /** {@inheritDoc} */
    @Override
    public boolean is(CompactMeasurementHeader measHeader, List<CompactMeasurementHeader> previousMatches) {
        // Defines video
        return measHeader.measTypeId.equalsIgnoreCase("C70027E8-BC55-11E2-9678-15B654818C3B");
    }

    /**
     * Headers without details get no view, so this list can be shorter than the header list.
     * populateDetailViewHeader skips the same headers to stay in step.
     */
    @Override
    public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> measHeaderList) {
        mActivity = activity;
        mDateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));
        List<View> outputView = new ArrayList<View>(measHeaderList.size());

        for (CompactMeasurementHeader header : measHeaderList) {
            // These are our saved values (not the info measurements)
            if (header.measurementDetail != null && !header.measurementDetail.isEmpty()) {
                outputView.add(activity.getLayoutInflater().inflate(R.layout.video_capture, null));
            }
        }

        return outputView;
    }

    /**
     * viewIndex advances only for headers with details. Example: headers A (details), B (none) and
     * C (details) put A in view 0 and C in view 1.
     */
    @Override
    public void populateDetailViewHeader(List<View> viewList, List<CompactMeasurementHeader> measHeaderList) {
        int viewIndex = 0;
        for (int headerIndex = 0; headerIndex < measHeaderList.size(); headerIndex++) {
            CompactMeasurementHeader header = measHeaderList.get(headerIndex);

            if (header.measurementDetail != null && !header.measurementDetail.isEmpty()) {
                CompactMeasurementDetail measurementDetail = header.measurementDetail.get(0);

                View imageLayout = viewList.get(viewIndex++);
                // Date
                TextView captureDateTV = (TextView) imageLayout.findViewById(R.id.capture_date_time);
                // The time shown is the header's capture date plus the first detail's captureTime
                // offset.
                String captureDateStr = TimeUtil.getDateStringWithTime(header.captureDate + header.measurementDetail.get(0).captureTime, captureDateTV.getContext());
                captureDateTV.setText(captureDateStr);

                // Kick off the video download
                String errorTag = measurementDetail.downloadFile((FlukeApplication) mActivity.getApplication(), ACTION_VIDEO_IMAGE, ACTION_VIDEO_S3_DOWNLOAD_ERROR);
                // Receivers match this tag, which arrives in the intent's "tag" extra, using
                // findViewWithTag.
                imageLayout.setTag(errorTag);

                // Each started download adds one to the count, and each receiver subtracts one,
                // whether the download succeeded or failed.
                MeasurementDisplay.incrementDownloadCount();
            }
        }
    }

    @Override
    public boolean hasRendered(View mainLayout) {
        // Rendering counts as done once the wait layout is not VISIBLE; both receivers make it
        // INVISIBLE. Only the first wait_layout found under mainLayout is checked.
        View waitLayout = mainLayout.findViewById(R.id.wait_layout);
        return waitLayout.getVisibility() != View.VISIBLE;
    }

    @Override
    public void registerReceivers(BroadcastReceiverActivity activity) {
        // These receivers look up views through mActivity's measurement_data layout.
        activity.registerAndAddReceiver(activity, new VideoImageReceiver(), ACTION_VIDEO_IMAGE);
        activity.registerAndAddReceiver(activity, new ErrorImageS3Receiver(), ACTION_VIDEO_S3_DOWNLOAD_ERROR);
    }

    @Override
    public void registerAnalysisReceivers(BroadcastReceiverFragment fragment) {
        // Kept in the inherited fields and registered with the fragment's context for the same two
        // actions as the detail receivers.
        mAnalysisImageReceiver = new AnalysisImageReceiver();
        fragment.registerAndAddReceiver(fragment.getContext(), mAnalysisImageReceiver, ACTION_VIDEO_IMAGE);

        mAnalysisErrorImageReceiver = new AnalysisErrorImageReceiver();
        fragment.registerAndAddReceiver(fragment.getContext(), mAnalysisErrorImageReceiver, ACTION_VIDEO_S3_DOWNLOAD_ERROR);
    }

    /**
     * Supplies the video actions to the inherited code from DisplayImage.
     */
    @Override
    protected String getDownloadAction() { return ACTION_VIDEO_IMAGE; }

    @Override
    protected String getErrorAction() { return ACTION_VIDEO_S3_DOWNLOAD_ERROR; }

    /**
     * Uses the same fixed type id as is(), compared ignoring case.
     */
    @Override
    public boolean isSummary(MeasurementHistory measurementHistory) {
        // Defines video
        return measurementHistory.measTypeId.equalsIgnoreCase("C70027E8-BC55-11E2-9678-15B654818C3B");
    }

    @Override
    public View getSummaryView(LayoutInflater inflater) {
    	FeatureToggleManager toggleManager = FeatureToggleManager.getInstance(mActivity);
    	View parentView = null;
    	
    	// Uses the same toggle and theme rule as the other summary layouts.
    	if((toggleManager.isAssetEnabled() && !toggleManager.showOldHistory()) || isMystiqueThemeActivated(mActivity)){
    		parentView = inflater.inflate(R.layout.asset_measurement_item_visual, null);
    	}
    	else{
    		parentView = inflater.inflate(R.layout.measurement_item_visual, null);
    	}
    	
    	// Both layouts must contain playback_icon; making it visible marks the row as a video.
    	parentView.findViewById(R.id.playback_icon).setVisibility(View.VISIBLE);
        return parentView;
    }

    private class ErrorImageS3Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Find our corresponding tag
            String errorMessage = intent.getStringExtra("error_message");
            // This tag is the one populateDetailViewHeader set on the view when the download
            // began.
            String errorTag = intent.getStringExtra("tag");

            LinearLayout mainDataLayout = (LinearLayout) mActivity.findViewById(R.id.measurement_data);

            View imageLayout = mainDataLayout.findViewWithTag(errorTag);

            // Next we need to find the wait layout and hide it
            View waitLayout = imageLayout.findViewById(R.id.wait_layout);
            // Hiding the wait layout also makes hasRendered report true for this view.
            waitLayout.setVisibility(View.INVISIBLE);

            // Find the text layout and show it
            View errorLayout = imageLayout.findViewById(R.id.download_error);
            errorLayout.setVisibility(View.VISIBLE);

            // The message is only logged at debug level; the user sees only the error layout.
            Log.d(TAG, "errorMessage = " + errorMessage);

            // Balances the increment made when the download started.
            MeasurementDisplay.decrementDownloadCount( context );
        }
    }

    private class VideoImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // First we need to find the view with our corresponding tag
            final String videoFile = intent.getStringExtra("file");
            String imageTag = intent.getStringExtra("tag");

            LinearLayout mainDataLayout = (LinearLayout) mActivity.findViewById(R.id.measurement_data);

            // Declared final so the click and completion listeners below can reach it.
            final View imageLayout = mainDataLayout.findViewWithTag(imageTag);

            // Next we need to find the wait layout and hide it
            View waitLayout = imageLayout.findViewById(R.id.wait_layout);

            // Get the image view
            final VideoPlaybackView videoPlaybackView = (VideoPlaybackView) imageLayout.findViewById(R.id.video_playback);
            final BitmapSizingView bitmapSizingView = (BitmapSizingView) imageLayout.findViewById(R.id.camera_data);

            // Now we can set it to invisible
            waitLayout.setVisibility(View.INVISIBLE);
            // Building a thumbnail reads the video file, so it runs off the UI thread. The bitmap
            // is posted back with runOnUiThread, since views may only be changed on that thread.
            Thread thumbnailThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Firat create the thumbnail
                        final Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoFile, android.provider.MediaStore.Video.Thumbnails.MINI_KIND);
                        // Next update the image bitmap
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bitmapSizingView.setImageBitmap(thumbnail);
                            }
                        });
                    } catch (Exception e) {
                        // Any failure is reported to Crashlytics, and the thumbnail view stays
                        // unset.
                        Crashlytics.logException(e);
                    }
                }
            });
            // The listener below is set without waiting for the thumbnail, so a tap can start
            // playback before the thumbnail appears.
            thumbnailThread.start();

            // Clicking the thumbnail starts the video
            bitmapSizingView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The play icon is looked up at click time and hidden together with the
                        // thumbnail.
                        final View playImage = imageLayout.findViewById(R.id.playback_icon);

                        bitmapSizingView.setVisibility(View.INVISIBLE);
                        playImage.setVisibility(View.INVISIBLE);

                        // The playback view is shown before PlayVideo, and requestLayout asks for
                        // a fresh layout pass now that it is visible.
                        videoPlaybackView.setVisibility(View.VISIBLE);
                        videoPlaybackView.PlayVideo(videoFile);
                        videoPlaybackView.requestLayout();

                        // Specify the listener
                        videoPlaybackView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Make the image/play icon visible again...
                                bitmapSizingView.setVisibility(View.VISIBLE);
                                // Completion restores the thumbnail and icon and hides the player.
                                // The listener is installed anew on every tap.
                                playImage.setVisibility(View.VISIBLE);

                                videoPlaybackView.setVisibility(View.INVISIBLE);
                            }
                        });

                    } catch (Exception e) {
                        // Playback failures are only reported, so the views may stay in their
                        // swapped state.
                        Crashlytics.logException(e);
                    }
                }
            });

            // The count drops once per broadcast, right away, without waiting for the thumbnail
            // thread.
            MeasurementDisplay.decrementDownloadCount(context);
        }
    }
}
