/*
 * List adapter that shows a whole list of thermal-image measurement headers as one summary row:
 * the count, a capture-date range and a thumbnail. getView takes the range from the first and last
 * headers. It loads the thumbnail from the last header's first measurement detail, either by
 * decoding a local ".thumb" file or by starting a download. The row's views are kept in fields, so
 * the public decodeThumbnail and showErrorMessage update the most recently built row. Tapping the
 * row opens TIAnalysisActivity with the group ids of every header.
 */
package com.syrirel.asset.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.BLETIMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.activity.TIAnalysisActivity;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AssetAnalysisTIMeasurementsAdapter extends BaseAdapter {

    private List<CompactMeasurementHeader> mTIMeasurementHeaderList;
    private Context mContext;
    private Activity mActivity;
    /**
     * These hold views of the most recently built row; they stay null until getView runs, which is
     * why the public update methods check them first.
     */
    private ImageView mThumbnailView;
    private ProgressBar mProgressBar;
    private TextView mErrorTextView;

    public AssetAnalysisTIMeasurementsAdapter(Context context,
                                              List<CompactMeasurementHeader> ti_measurement_headers,
                                              Activity activity) {
        this.mTIMeasurementHeaderList = ti_measurement_headers;
        this.mContext = context;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        // The whole list collapses into a single summary row, so the count is 1 for any non-empty
        // list and 0 for an empty one.
        if (!mTIMeasurementHeaderList.isEmpty()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public CompactMeasurementHeader getItem(int position) {
        return mTIMeasurementHeaderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shows aggregated info about the TI measurements captured, with the
     * thumbnail of the oldest measurement.
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.asset_analysis_thermal_layout, parent, false);
        // The last header is treated as the oldest and the first as the newest. For a list of
        // three headers, indexes 2 and 0 supply the two dates and the count shown is "3".
        CompactMeasurementHeader headerWithMinDate = getItem(mTIMeasurementHeaderList.size() - 1);
        TextView textView = (TextView) rowView.findViewById(R.id.thermal_images_info);
        String formatMinDate = TimeUtil.getDateString(headerWithMinDate.captureDate, mContext);
        CompactMeasurementHeader headerWithMaxDate = getItem(0);
        String formatMaxDate = TimeUtil.getDateString(headerWithMaxDate.captureDate, mContext);
        textView.setText(mContext.getString(R.string.thermal_image_info_txt,
                String.valueOf(mTIMeasurementHeaderList.size()),
                formatMinDate, formatMaxDate));
        mThumbnailView = (ImageView) rowView.findViewById(R.id.thumbnail_image);
        mErrorTextView = (TextView) rowView.findViewById(R.id.error_text);
        mProgressBar = (ProgressBar) rowView.findViewById(R.id.download_spinner);

        // Standard measurement details are tried first, then BLE details; if the oldest header has
        // neither, no thumbnail is loaded and the spinner keeps its layout state.
        if (headerWithMinDate.measurementDetail != null && !headerWithMinDate.measurementDetail.isEmpty()) {
            CompactMeasurementDetail detail = headerWithMinDate.measurementDetail.get(0);
            if (detail != null) {
                downloadThumbnail(detail.getMeasFile(), detail.getMeasFileLocation(), detail.getMeasFileWithoutPrefix());
            }
        } else if (headerWithMinDate.bleTiMeasurementDetails != null && !headerWithMinDate.bleTiMeasurementDetails.isEmpty()) {
            BLETIMeasurementDetail detail = headerWithMinDate.bleTiMeasurementDetails.get(0);
            if (detail != null) {
                downloadThumbnail(detail.measFile, detail.getMeasFileLocation(), detail.getMeasFileWithoutPrefix());
            }
        }
        rowView.setOnClickListener(new TIImageClickListener());
        return rowView;
    }

    /**
     * Attempt to download thumbnail, or decode it if it is already stored locally.
     *
     * @param thumbnailFileName
     */
    private void downloadThumbnail(String thumbnailFileName, String measFileLocation, String measFileWithoutPrefix) {
        // The thumbnail sits next to the measurement file with ".thumb" added, for example
        // "/data/m1" becomes "/data/m1.thumb".
        File thumbnailFile = new File(measFileLocation + ".thumb");
        if (!thumbnailFile.exists()) {
            mProgressBar.setVisibility(View.VISIBLE);
            // The result is broadcast with AssetAnalysisFragment's actions, so the code handling
            // those actions has to call decodeThumbnail or showErrorMessage on this adapter.
            CompactMeasurementDetail.downloadThumbnail((FlukeApplication) mActivity.getApplication(),
                    thumbnailFileName, measFileLocation, measFileWithoutPrefix, AssetAnalysisFragment.ACTION_IMAGE, AssetAnalysisFragment.ACTION_S3_DOWNLOAD_ERROR);
        } else {
            decodeThumbnail(thumbnailFile.getAbsolutePath());
        }
    }

    public void decodeThumbnail(String absolutePath) {
        // decodeFile returns null for a missing or unreadable file, and then the spinner and
        // thumbnail are left as they were.
        Bitmap bitmap = BitmapFactory.decodeFile(absolutePath);
        if (mThumbnailView != null && bitmap != null) {
            mProgressBar.setVisibility(View.GONE);
            mThumbnailView.setImageBitmap(bitmap);
        }
    }

    public void showErrorMessage() {
        if (mThumbnailView != null) {
            mThumbnailView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        }
        if (mErrorTextView != null) {
            mErrorTextView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the TI analysis for all measurement groups.
     */
    private class TIImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int numTIMeasurements = mTIMeasurementHeaderList.size();
            // Group ids are collected in list order, one for each header, and passed to
            // TIAnalysisActivity under "group_id_list".
            ArrayList<String> IDsOfTIMeasurements = new ArrayList<>(numTIMeasurements);

            for (CompactMeasurementHeader assetTIMeasurement : mTIMeasurementHeaderList) {
                IDsOfTIMeasurements.add(assetTIMeasurement.measGroupId);
            }

            Intent intent = new Intent();
            intent.setClass(v.getContext(),
                    TIAnalysisActivity.class);
            intent.putStringArrayListExtra("group_id_list", IDsOfTIMeasurements);
            v.getContext().startActivity(intent);
        }
    }

}
