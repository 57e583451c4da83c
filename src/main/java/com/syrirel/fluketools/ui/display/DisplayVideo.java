/*
 * Shows video measurements by reusing the image display and changing the broadcast actions and
 * views. It inflates one video_capture view per header that has detail, starts each file download,
 * and tags the view with a key. The key lets the asynchronous completion or error broadcast find
 * the view again inside R.id.measurement_data of the activity. Both receivers hide the wait
 * layout: the error one shows the error view, and the other builds a thumbnail on a background
 * thread and makes a tap play the file. Each download bumps a shared count that each receiver call
 * lowers once.
 */
package com.syrirel.fluketools.ui.display;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.views.BitmapSizingView;
import com.syrirel.views.VideoPlaybackView;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Display a video file (stored on AWS) captured by a camera
 */
public class DisplayVideo extends DisplayImage {

    protected static final String TAG = "DisplayVideo";

    /**
     * Action names returned by getDownloadAction and getErrorAction, passed to downloadFile and
     * used to register both receiver pairs.
     */
    private static final String ACTION_VIDEO_IMAGE = DisplayVideo.class.getName() + ".ACTION_VIDEOL_IMAGE";
    private static final String ACTION_VIDEO_S3_DOWNLOAD_ERROR = DisplayVideo.class.getName() + ".ACTION_VIDEO_S3_DOWNLOAD_ERROR";


    public DisplayVideo(Activity activity){
        super(activity);
        mActivity = activity;

    }

    @Override
    public boolean is(CompactMeasurementHeader measHeader, List<CompactMeasurementHeader> measHeaders)
    {
        // Matched by measurement type id alone, ignoring case; the other headers in the list play
        // no part. isSummary uses the same test.
        return measHeader.measTypeId.equalsIgnoreCase("C70027E8-BC55-11E2-9678-15B654818C3B");
    }

    @Override
    protected String getDownloadAction() {
        return ACTION_VIDEO_IMAGE;
    }

    @Override
    protected String getErrorAction() {
        return ACTION_VIDEO_S3_DOWNLOAD_ERROR;
    }

    @Override
    public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> measHeaders) {

        mActivity = activity;
        // One view per header with non-empty detail, in list order; headers without detail get no
        // view.
        List<View> detailViews = new ArrayList<>(measHeaders.size());
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View videoCapture = null;

        for (CompactMeasurementHeader measHeader : measHeaders)
        {
            if ((measHeader.measurementDetail != null) && (!measHeader.measurementDetail.isEmpty()))
            {
                videoCapture = inflater.inflate(R.layout.video_capture, null);
                detailViews.add(videoCapture);
            }
        }

        return detailViews;
    }

    @Override
    public void populateDetailViewHeader(List<View> detailViews, List<CompactMeasurementHeader> measHeaders) {

        CompactMeasurementHeader measHeader;
        CompactMeasurementDetail measDetail;
        View detailView;
        TextView textView;

        // Views are fetched by a separate index that advances only for headers with detail, to
        // line up with createDetailViewHeader.
        int viewIndex = 0;
        for (int i=0; i<measHeaders.size(); ++i) {
            measHeader = measHeaders.get(i);
            if ((measHeader.measurementDetail != null) && (!measHeader.measurementDetail.isEmpty())) {

                measDetail = measHeader.measurementDetail.get(0);
                detailView = detailViews.get(viewIndex++);
                if (detailView != null) {

                    // date this measurement was initiated
                    textView = (TextView) detailView.findViewById(R.id.capture_date_time);
                    // The shown time is the header capture date plus the first detail's
                    // captureTime offset.
                    textView.setText(
                            TimeUtil.getDateStringWithTime(
                                    measHeader.captureDate + measHeader.measurementDetail.get(0).captureTime,
                                    textView.getContext()
                            ));


                    // since target view is asynchronous, set the tag so that when the download is
                    // complete we can find the appropriate view to populate
                    detailView.setTag(
                            measDetail.downloadFile( (FlukeApplication)(mActivity).getApplication(), ACTION_VIDEO_IMAGE,ACTION_VIDEO_S3_DOWNLOAD_ERROR)
                                    .concat(measDetail.measHeaderId.toString())
                    );
                }

                // Raises the pending-download count once per header with detail; each receiver
                // call lowers it once.
                MeasurementDisplay.incrementDownloadCount();
            }
        }
    }


    @Override
    public boolean hasRendered(View detailView) {
        // Both receivers hide wait_layout, so a view counts as rendered after either success or
        // error.
        return (detailView.findViewById(R.id.wait_layout).getVisibility() != View.VISIBLE);
    }


    @Override
    public void registerReceivers(BroadcastReceiverActivity mBroadcastActivity) {
        // Registered on the activity; both receivers search mActivity's measurement_data layout
        // for the tagged view.
        mBroadcastActivity.registerAndAddReceiver(mBroadcastActivity, new VideoImageReceiver(), ACTION_VIDEO_IMAGE);
        mBroadcastActivity.registerAndAddReceiver(mBroadcastActivity, new ErrorImageS3Receiver(), ACTION_VIDEO_S3_DOWNLOAD_ERROR);
    }

    @Override
    public void registerAnalysisReceivers(BroadcastReceiverFragment analysisFragment) {
        // Stored in base-class fields so the analysis fragment's receivers are kept alongside the
        // image ones.
        mAnalysisImageReceiver = new AnalysisImageReceiver();
        analysisFragment.registerAndAddReceiver(analysisFragment.getContext(), mAnalysisImageReceiver, ACTION_VIDEO_IMAGE);

        mAnalysisErrorImageReceiver = new AnalysisErrorImageReceiver();
        analysisFragment.registerAndAddReceiver(analysisFragment.getContext(), mAnalysisErrorImageReceiver, ACTION_VIDEO_S3_DOWNLOAD_ERROR);

    }


    private class ErrorImageS3Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String errorMessage = intent.getStringExtra("error_message");

            String tag = intent.getStringExtra("tag");

            LinearLayout mainLayout = (LinearLayout)mActivity.findViewById(R.id.measurement_data);
            // Null when no view in the layout carries this tag; then only the count changes.
            View detailView = mainLayout.findViewWithTag(tag);

            if (detailView != null) {
                detailView.findViewById(R.id.wait_layout).setVisibility(View.INVISIBLE);
                detailView.findViewById(R.id.download_error).setVisibility(View.VISIBLE);
            }

            // Lowered whether or not the view was found, keeping the count matched to the
            // increments.
            MeasurementDisplay.decrementDownloadCount(context);
        }
    }

    private class VideoImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String filename = intent.getStringExtra("file");
            String tag = intent.getStringExtra("tag");

            LinearLayout mainLayout = (LinearLayout) mActivity.findViewById(R.id.measurement_data);
            View detailView = mainLayout.findViewWithTag(tag);
            //noinspection ConstantConditions
            if (detailView != null) {

                View waitLayout = detailView.findViewById(R.id.wait_layout);
                VideoPlaybackView myPlayer = (VideoPlaybackView) detailView.findViewById(R.id.video_playback);
                BitmapSizingView cameraData = (BitmapSizingView) detailView.findViewById(R.id.camera_data);

                // The wait layout is hidden at once, before the thumbnail exists, so hasRendered
                // turns true immediately.
                waitLayout.setVisibility(View.INVISIBLE);

                // Thumbnail extraction runs off the UI thread; only setImageBitmap is posted back
                // to it.
                new Thread(() -> {
                    final Bitmap bitmap;
                    try {

                        bitmap = ThumbnailUtils.createVideoThumbnail(filename,MediaStore.Images.Thumbnails.MINI_KIND);

                        mActivity.runOnUiThread(() -> {
                            cameraData.setImageBitmap(bitmap);
                        });

                    } catch (Exception e) {
                        // A failure is recorded and leaves the thumbnail view as it was.
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                }).start();


                // A tap hides the thumbnail and icon and plays the file in the player. The
                // completion listener restores the thumbnail and icon and hides the player again.
                cameraData.setOnClickListener((view) -> {
                    try {
                        View playbackIcon = detailView.findViewById(R.id.playback_icon);
                        cameraData.setVisibility(View.INVISIBLE);
                        playbackIcon.setVisibility(View.INVISIBLE);
                        myPlayer.setVisibility(View.VISIBLE);
                        myPlayer.PlayVideo(filename);
                        myPlayer.requestLayout();
                        myPlayer.setOnCompletionListener(mediaPlayer -> {
                            cameraData.setVisibility(View.VISIBLE);
                            playbackIcon.setVisibility(View.VISIBLE);
                            myPlayer.setVisibility(View.INVISIBLE);
                        });


                    } catch (Exception e) {
                        FirebaseCrashlyticsUtil.recordException(e);

                    }

                });

            }

            // Lowered once per success broadcast, even if no tagged view was found.
            MeasurementDisplay.decrementDownloadCount(context);
        }
    }


    @Override
    public boolean isSummary(MeasurementHistory measHeader)
    {
        // Same type id test as is(), applied to history records.
        return measHeader.measTypeId.equalsIgnoreCase("C70027E8-BC55-11E2-9678-15B654818C3B");
    }

    @Override
    public View getSummaryView(LayoutInflater inflater) {
        View summaryView = inflater.inflate(R.layout.measurement_item_visual, null);
        // The playback icon is made visible so video rows differ from still-image rows in the
        // shared visual layout.
        summaryView.findViewById(R.id.playback_icon).setVisibility(View.VISIBLE);
        return summaryView;
    }


}
