/*
 * Shows image measurements in two places: a history row with a thumbnail, and an analysis strip of
 * thumbnails whose bitmaps arrive later by broadcast. For analysis, registerAnalysisReceivers must
 * run first. Then getAnalysisViewHeaderList builds one thumbnail view per header that has details.
 * Then populateAnalysisViewHeaderList fills in dates, starts each thumbnail download and tags each
 * view with the string the download returns. The two inner receivers share the thumbnail container
 * given to them in populate. When a download finishes or fails, they find the matching tagged view
 * and show the bitmap or the error text.
 */
package com.syrirel.measurementdisplay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.BLETIMeasurementDetail;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.MeasurementHistory;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.thumbnails.ThumbnailImageFetcher;
import com.syrirel.util.FeatureToggleManager;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class DisplayImage extends MeasurementDisplay
{
    protected static final String TAG = DisplayPhoto.class.getSimpleName();

    /**
     * The action strings are built from DisplayPhoto's class name; registerAnalysisReceivers
     * listens on exactly these two strings.
     */
    protected static final String ACTION_IMAGE = DisplayPhoto.class.getName() + ".ACTION_IMAGE";
    protected static final String ACTION_S3_DOWNLOAD_ERROR = DisplayPhoto.class.getName() + ".ACTION_S3_DOWNLOAD_ERROR";

    protected Activity mActivity;

    /*
     * Broadcast Receivers
     */
    protected AnalysisImageReceiver mAnalysisImageReceiver;
    protected AnalysisErrorImageReceiver mAnalysisErrorImageReceiver;

    /**
     * Set in the constructor; no method shown here formats with it.
     */
    protected SimpleDateFormat mDateFormat;


    public DisplayImage(Activity activity)
    {
        this.mActivity = activity;

        this.mDateFormat = new SimpleDateFormat(this.mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));
    }

    /**
     * With the asset feature on, thumbnails stack vertically inside a ScrollView. Otherwise they
     * sit side by side in a HorizontalScrollView, which relies on LinearLayout's default
     * horizontal orientation.
     */
    @Override
    public View getAnalysisViewHeaderList(List<CompactMeasurementHeader> headerList)
    {
        int thumbnail_image;

        LinearLayout layout = new LinearLayout(this.mActivity);

        View v;

        if (FeatureToggleManager.getInstance(this.mActivity).isAssetEnabled())
        {
            thumbnail_image = R.layout.asset_analysis_thumbnail;
            v = new ScrollView(this.mActivity);
            layout.setOrientation(LinearLayout.VERTICAL);
            ((ScrollView) v).addView(layout);
        }
        else
        {
            thumbnail_image = R.layout.thumbnail_image;
            v = new HorizontalScrollView(this.mActivity);
            ((HorizontalScrollView) v).addView(layout);
        }

        // Headers without details get no view. This is why populateAnalysisViewHeaderList keeps a
        // separate view index.
        for (CompactMeasurementHeader header : headerList)
        {
            if (hasDetails(header))
            {
                // inflate the layout for the thumbnail
                View thumbnailLayout = this.mActivity.getLayoutInflater().inflate(thumbnail_image, layout, false);

                if (FeatureToggleManager.getInstance(this.mActivity).isAssetEnabled())
                {
                    layout.addView(thumbnailLayout);
                }
                else
                {
                    // size the thumbnail to its content
                    LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout.addView(thumbnailLayout, lpLayout);
                }
            }
        }

        return v;
    }

    /**
     * Hooks handed to downloadThumbnail; being protected, a subclass can return other action
     * strings.
     */
    protected String getDownloadAction()
    {
        return ACTION_IMAGE;
    }

    protected String getErrorAction()
    {
        return ACTION_S3_DOWNLOAD_ERROR;
    }

    /**
     * Needs registerAnalysisReceivers to have run first, since both receivers are used here. v
     * must be the scroll view from getAnalysisViewHeaderList, whose only child is the thumbnail
     * row.
     */
    @Override
    public void populateAnalysisViewHeaderList(View v, List<CompactMeasurementHeader> headerList)
    {
        LinearLayout photoListLayout = (LinearLayout) ((ViewGroup) v).getChildAt(0);

        // give the broadcast receivers the view group so they can crawl the children looking
        //   for the tagged photo view to populate with the BitMap image
        this.mAnalysisImageReceiver.setLayout(photoListLayout);
        this.mAnalysisErrorImageReceiver.setLayout(photoListLayout);

        // iView advances only for headers with details. For headers A (details), B (none), C
        // (details), A fills child 0, B is skipped and C fills child 1.
        for (int iHeader = 0, iView = 0; iHeader < headerList.size(); iHeader++)
        {
            CompactMeasurementHeader header = headerList.get(iHeader);

            // Only headers with details got a thumbnail view, so views are matched to them in order.
            if (!hasDetails(header))
            {
                continue;
            }

            View thumbnailLayout = photoListLayout.getChildAt(iView++);

            TextView tvDate = (TextView) thumbnailLayout.findViewById(R.id.date_text);

            // show the capture date and time
            String timeTakenText = TimeUtil.getDateStringWithTime(header.captureDate, tvDate.getContext());

            tvDate.setText(timeTakenText);

            // When a header has both kinds of detail, the first measurement detail wins and the
            // BLE TI details are not used.
            if (header.measurementDetail != null && !header.measurementDetail.isEmpty())
            {
                CompactMeasurementDetail detail = header.measurementDetail.get(0);

                if (detail != null)
                {
                    // request the thumbnail download; the returned tag identifies the view to update
                    String awsTag = detail.downloadThumbnail((FlukeApplication) this.mActivity.getApplication(), getDownloadAction(), getErrorAction());

                    thumbnailLayout.setTag(awsTag);
                }
            }
            else if (header.bleTiMeasurementDetails != null && !header.bleTiMeasurementDetails.isEmpty())
            {
                BLETIMeasurementDetail detail = header.bleTiMeasurementDetails.get(0);

                if (detail != null)
                {
                    // request the thumbnail download; the returned tag identifies the view to update
                    String awsTag = detail.downloadThumbnail((FlukeApplication) this.mActivity.getApplication(), getDownloadAction(), getErrorAction());

                    thumbnailLayout.setTag(awsTag);
                }
            }
        }
    }

    /**
     * True for a header with at least one measurement or BLE TI detail, the headers that
     * getAnalysisViewHeaderList gives a thumbnail view.
     */
    protected static boolean hasDetails(CompactMeasurementHeader header)
    {
        // Used by both the build and the populate methods, so the two always agree on which
        // headers own a view.
        return (header.measurementDetail != null && !header.measurementDetail.isEmpty()) || (header.bleTiMeasurementDetails != null && !header.bleTiMeasurementDetails.isEmpty());
    }

    /**
     * Creates new receivers on every call and registers them through the fragment for the two
     * action strings.
     */
    @Override
    public void registerAnalysisReceivers(BroadcastReceiverFragment fragment)
    {
        // Register for image downloads
        this.mAnalysisImageReceiver = new AnalysisImageReceiver();

        fragment.registerAndAddReceiver(fragment.getContext(), this.mAnalysisImageReceiver, ACTION_IMAGE);

        this.mAnalysisErrorImageReceiver = new AnalysisErrorImageReceiver();

        fragment.registerAndAddReceiver(fragment.getContext(), this.mAnalysisErrorImageReceiver, ACTION_S3_DOWNLOAD_ERROR);
    }

    @Override
    public View getSummaryView(LayoutInflater inflater)
    {
        View summaryView;

        // Same layout choice as the other displays: the asset-style visual row when assets are on
        // and old history is off, or when the theme check passes.
        if ((FeatureToggleManager.getInstance(this.mActivity).isAssetEnabled() && !FeatureToggleManager.getInstance(this.mActivity).showOldHistory())
            || isMystiqueThemeActivated(this.mActivity))
        {
            summaryView = inflater.inflate(R.layout.asset_measurement_item_visual, null);
        }
        else
        {
            summaryView = inflater.inflate(R.layout.measurement_item_visual, null);
        }

        return summaryView;
    }

    /**
     * The camera icon is set first and stays as a placeholder. It is replaced only when a cached
     * thumbnail already exists; otherwise a fetch is started and this method does not set the
     * bitmap itself.
     */
    @Override
    public void populateSummary(View v, MeasurementHistory history)
    {
        v.setTag(history);

        ImageView imageView = (ImageView) v.findViewById(R.id.icon_image);

        imageView.setImageResource(R.drawable.camera_icon);
        imageView.setVisibility(View.VISIBLE);

        TextView testPointView = (TextView) v.findViewById(R.id.test_point);

        imageView.setContentDescription(history.measGroupId);
        testPointView.setContentDescription(history.measGroupId);

        if (history.bleTiMeasurementDetails != null || history.measurementDetail != null)
        {
            // Use the cached thumbnail if there is one, otherwise fetch it.
            if (ThumbnailImageFetcher.doesThumbnailExist(history))
                imageView.setImageBitmap(ThumbnailImageFetcher.getThumbnail(history));
            else
                ThumbnailImageFetcher.fetchThumbnail(v.getContext(), history);
        }

        // Test-point text priority: the asset name with the asset feature on, then equipment name
        // plus test-point description, otherwise the not-assigned string.
        if (FeatureToggleManager.getInstance(this.mActivity).isAssetEnabled() && history.assetName != null)
        {
            testPointView.setText(history.assetName);
        }
        else if (history.testPointDesc != null && history.equipmentName != null)
        {
            String equipmentTestPoint = history.equipmentName + " " + history.testPointDesc;

            testPointView.setText(equipmentTestPoint);
        }
        else
        {
            testPointView.setText(v.getContext().getString(R.string.not_assigned));
        }
    }

    /*
     * BroadcastReceivers
     */

    // Receiver for handling s3 error
    protected class AnalysisErrorImageReceiver extends BroadcastReceiver
    {
        /**
         * Thumbnail row set in populateAnalysisViewHeaderList. Until then, this receiver ignores
         * broadcasts.
         */
        protected ViewGroup mLayout;

        public void setLayout(ViewGroup layout)
        {
            this.mLayout = layout;
        }

        /**
         * Checks only the direct children of the row and shows the error text on every child whose
         * tag equals the intent's file extra.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String filename = intent.getStringExtra("file");

            if (this.mLayout != null)
            {
                for (int i = 0; i < this.mLayout.getChildCount(); i++)
                {
                    View v = this.mLayout.getChildAt(i);

                    if (v.getTag().equals(filename))
                    {
                        TextView errorView = (TextView)v.findViewById(R.id.error_text);
                        errorView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    // Receiver for downloaded thumbnail images
    protected class AnalysisImageReceiver extends BroadcastReceiver
    {
        /**
         * Thumbnail row set in populateAnalysisViewHeaderList and searched for the tagged view on
         * each broadcast.
         */
        protected ViewGroup mLayout;

        public void setLayout(ViewGroup layout)
        {
            this.mLayout = layout;
        }

        /**
         * The tag extra locates the view and the file extra locates the bitmap on disk. Nothing is
         * decoded when no view carries the tag.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Get the filename from the intent and load the thumbnail from the path
            String filename = intent.getStringExtra("file");
            String tag = intent.getStringExtra("tag");

            File path = new File(filename);

            // findViewWithTag searches the whole subtree of the row, so it matches the thumbnail
            // layout tagged during populate.
            View v = this.mLayout.findViewWithTag(tag);

            if (v != null)
            {
                // BitmapFactory.decodeFile returns null when the file cannot be decoded, which
                // leaves the image view without a bitmap.
                Bitmap bmp = BitmapFactory.decodeFile(path.getAbsolutePath());

                ImageView imageView = (ImageView) v.findViewById(R.id.thumbnail_image);

                imageView.setImageBitmap(bmp);
            }
        }
    }
}
