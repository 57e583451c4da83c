/*
 * Shows photo measurements in the measurement list and on the detail screen. Detail views are
 * built in two passes: createDetailViewHeader inflates one capture layout per header that has
 * detail rows, and populateDetailViewHeader fills them in the same order, starting a file download
 * for each image and tagging the layout with the tag the download returns. The receivers set up by
 * registerReceivers later find the layout by that tag, hide its wait indicator and show either the
 * image or an error. Each receiver decrements the shared download count that
 * populateDetailViewHeader increments. Summary rows get a camera icon, a thumbnail and a test
 * point label.
 */
package com.syrirel.measurementdisplay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.syrirel.deviceApp.R;
import com.syrirel.thumbnails.ThumbnailImageFetcher;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.views.BitmapSizingView;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DisplayPhoto extends DisplayImage {

    protected static final String TAG = DisplayPhoto.class.getSimpleName();

    /**
     * Replaced on every createDetailViewHeader call; both receivers search this activity for the
     * measurement_data layout, so they depend on the activity that was passed most recently.
     */
    protected Activity mActivity;
    protected SimpleDateFormat mDateFormat;

    public DisplayPhoto(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public boolean is(CompactMeasurementHeader header, List<CompactMeasurementHeader> resultList) {
        // Because && binds tighter than ||, the first type id matches with any device type, while
        // the second matches only when deviceType is exactly "PowerLoggerImageMode".
        return header.measTypeId.equalsIgnoreCase("C70027CA-BC55-11E2-9678-15B654818C3B") ||
               header.measTypeId.equalsIgnoreCase("C70027PL-BC55-11E2-9678-15B654818C3B") &&  (header.deviceType != null && header.deviceType.equals("PowerLoggerImageMode"));
    }

    @Override
    public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> headerList) {

        mActivity = activity;

        mDateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));

        // The size is only an upper bound: a header whose detail list is null or empty gets no
        // view, so three headers with one empty list give two views.
        List<View> viewList = new ArrayList<View>(headerList.size());

        for (CompactMeasurementHeader header : headerList) {

            if (header.measurementDetail != null && !header.measurementDetail.isEmpty()) {

                viewList.add(activity.getLayoutInflater().inflate(R.layout.camera_capture, null));
            }
        }

        return viewList;
    }

    @Override
    public void populateDetailViewHeader(List<View> viewList, List<CompactMeasurementHeader> headerList) {

        // iView advances only for headers that got a view, which keeps it aligned with
        // createDetailViewHeader; both methods must apply the same detail filter, or views end up
        // paired with the wrong header or the index runs past the list.
        int iView = 0;

        for (int iHeader = 0; iHeader < headerList.size(); ++iHeader) {

            CompactMeasurementHeader header = headerList.get(iHeader);

            if (header.measurementDetail != null && !header.measurementDetail.isEmpty()) {

                CompactMeasurementDetail detail = header.measurementDetail.get(0);

                View captureLayout = viewList.get(iView++);

                TextView captureDateText = (TextView) captureLayout.findViewById(R.id.capture_date_time);

                // The displayed time is the header's captureDate plus the captureTime of the first
                // detail row, and the sum is passed to TimeUtil as a single value.
                String captureDate = TimeUtil.getDateStringWithTime(header.captureDate + header.measurementDetail.get(0).captureTime, captureDateText.getContext());

                captureDateText.setText(captureDate);

                // Headers with the second type id hide the camera icon and show the power logger
                // label instead.
                if (header.measTypeId.equalsIgnoreCase("C70027PL-BC55-11E2-9678-15B654818C3B")) {
                    captureLayout.findViewById(R.id.camera_icon).setVisibility(View.GONE);
                    ((TextView) captureLayout.findViewById(R.id.camera)).setText(mActivity.getString(R.string.power_logger));
                }

                // With no file location there is no download and no change to the download count;
                // only the no-image text is shown.
                if (header.measurementDetail.get(0).getMeasFileLocation() == null) {
                    captureLayout.findViewById(R.id.no_image_text_view).setVisibility(View.VISIBLE);
                } else {

                    // The two action names passed here are the broadcasts the receivers listen
                    // for; the returned tag is what links a later broadcast back to this layout.
                    String awsTag = detail.downloadFile(((FlukeApplication) mActivity.getApplication()), ACTION_CAMERA_IMAGE, ACTION_CAMERA_S3_DOWNLOAD_ERROR);

                    RelativeLayout waitLayout = (RelativeLayout) captureLayout.findViewById(R.id.wait_layout);
                    waitLayout.setVisibility(View.VISIBLE);

                    // Without this tag, findViewWithTag in the receivers could not find the
                    // layout.
                    captureLayout.setTag(awsTag);

                    // Balanced by decrementDownloadCount in whichever receiver handles this
                    // download.
                    MeasurementDisplay.incrementDownloadCount();
                }
            }
        }
    }

    /**
     * Both action names are prefixed with this class's fully qualified name.
     */
    protected static final String ACTION_CAMERA_IMAGE              = DisplayPhoto.class.getName() + ".ACTION_CAMERAL_IMAGE";
    protected static final String ACTION_CAMERA_S3_DOWNLOAD_ERROR = DisplayPhoto.class.getName() + ".ACTION_CAMERA_S3_DOWNLOAD_ERROR";

    @Override
    public boolean hasRendered(View v) {

        View waitLayout = v.findViewById(R.id.wait_layout);

        // A view counts as rendered once its wait indicator is hidden; the receivers set it to
        // INVISIBLE, which passes this check.
        return waitLayout.getVisibility() != View.VISIBLE;
    }

    @Override
    public void registerReceivers(BroadcastReceiverActivity activity) {
        activity.registerAndAddReceiver(activity, new CameraImageReceiver(),    ACTION_CAMERA_IMAGE);
        activity.registerAndAddReceiver(activity, new ErrorImageS3Receiver(),   ACTION_CAMERA_S3_DOWNLOAD_ERROR);
    }

    private class ErrorImageS3Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The broadcast carries the error text under "error_message" and the download tag
            // under "tag".
            String errorMessage = intent.getStringExtra("error_message");
            String tag          = intent.getStringExtra("tag");

            LinearLayout mainLayout = (LinearLayout) mActivity.findViewById(R.id.measurement_data);

            View captureLayout = mainLayout.findViewWithTag(tag);

            // The wait indicator is replaced by the download error view, so hasRendered now
            // reports this view as done.
            captureLayout.findViewById(R.id.wait_layout).setVisibility(View.INVISIBLE);
            captureLayout.findViewById(R.id.download_error).setVisibility(View.VISIBLE);

            Log.d(TAG, "errorMessage = " + errorMessage);

            MeasurementDisplay.decrementDownloadCount(context);
        }
    }

    private class CameraImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String cameraFile = intent.getStringExtra("file");
            String tag        = intent.getStringExtra("tag");

            LinearLayout mainLayout = (LinearLayout) mActivity.findViewById(R.id.measurement_data);

            View captureLayout = mainLayout.findViewWithTag(tag);

            View waitLayout = captureLayout.findViewById(R.id.wait_layout);

            BitmapSizingView bitmapSizingView = (BitmapSizingView) captureLayout.findViewById(R.id.camera_data);

            waitLayout.setVisibility(View.INVISIBLE);
            // If setting up or loading the image throws, the exception is logged and the view is
            // left without an image. The count is still decremented, because that call sits
            // outside the try block.
            try {
                bitmapSizingView.setPreserveAspect(BitmapSizingView.PreserveAspect.ASPECT_WIDTH);
                bitmapSizingView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                bitmapSizingView.setAdjustViewBounds(true);


                bitmapSizingView.setImageFile(new File(cameraFile));

                bitmapSizingView.requestLayout();
            }
            catch(Exception ex) {
                Crashlytics.logException(ex);
            }


            MeasurementDisplay.decrementDownloadCount(context);
        }
    }

    @Override
    public boolean isSummary(MeasurementHistory history) {
        return history.measTypeId.equalsIgnoreCase("C70027CA-BC55-11E2-9678-15B654818C3B") ||
                history.measTypeId.equalsIgnoreCase("C70027PL-BC55-11E2-9678-15B654818C3B") && (history.deviceType != null && history.deviceType.equals("PowerLoggerImageMode"));
    }

    @Override
    public View getSummaryView(LayoutInflater inflater) {

        View v = null;
        // The asset layout is used when assets are enabled and old history is not requested, or
        // when the theme check returns true; otherwise the plain list layout is used.
        if((FeatureToggleManager.getInstance(mActivity).isAssetEnabled() && !FeatureToggleManager.getInstance(mActivity).showOldHistory()) || isMystiqueThemeActivated(mActivity)) {
            v = inflater.inflate(R.layout.asset_measurement_item_visual, null);
        }
        else {
            v = inflater.inflate(R.layout.measurement_item_visual, null);
        }

        return v;
    }

    @Override
    public void populateSummary(View v, MeasurementHistory history) {
        // The whole history object is stored as the row's tag.
        v.setTag(history);

        ImageView imageView = (ImageView)v.findViewById(R.id.icon_image);
        imageView.setImageResource(R.drawable.camera_icon);
        imageView.setVisibility(View.VISIBLE);

        TextView testPointView = (TextView)v.findViewById(R.id.test_point);
        //
        //  Save the MeasGroupId in the views
        //
        imageView.setContentDescription(history.measGroupId);
        testPointView.setContentDescription(history.measGroupId);

        // A thumbnail is looked at only if either detail set is present. A cached one is shown at
        // once; otherwise a fetch is started and the camera icon stays for now.
        if( (history.measurementDetail != null) || (history.bleTiMeasurementDetails != null)) {
            if(ThumbnailImageFetcher.doesThumbnailExist(history)) {
                Bitmap bitmap = ThumbnailImageFetcher.getThumbnail(history);
                imageView.setImageBitmap(bitmap);
            }
            else {
                ThumbnailImageFetcher.fetchThumbnail(v.getContext(), history);
            }
        }

        // Asset mode with a non-null asset name shows that name. Otherwise both equipment name and
        // test point are needed, so "Pump 3" and "Inlet" give "Pump 3 Inlet"; if either is
        // missing, the row shows the not-assigned string.
        if (FeatureToggleManager.getInstance(mActivity).isAssetEnabled() && history.assetName != null) {
            testPointView.setText(history.assetName);
        } else {
            if(history.testPointDesc != null && history.equipmentName != null) {
                String equipmentTestPoint = history.equipmentName + " " + history.testPointDesc;
                testPointView.setText(equipmentTestPoint);
            }
            else {
                testPointView.setText(v.getContext().getString(R.string.not_assigned));
            }
        }
    }
}
