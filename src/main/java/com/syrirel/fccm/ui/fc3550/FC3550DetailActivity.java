/*
 * Shows a temperature graph for one sensor, with a horizontal strip of thermal image thumbnails,
 * one for each data point. onCreate reads the session, the sensor data and a duration index from
 * the intent, builds an FC3550Graph and registers as its data listener. The graph then calls
 * onDataReceived, which drops alert points, picks the unit label, fills ThumbnailDataAdapter and
 * selects the newest point. Binding a row either decodes a cached image file or starts a download
 * whose result comes back as a broadcast. ThumbnailImageReceiver, registered in onResume and
 * unregistered in onPause, finds the row through mDownloadThumbnailList using the broadcast's tag.
 * Tapping a thumbnail selects it and updates the graph's image, and an edited image returned in
 * onActivityResult is uploaded for the selected point.
 */
package com.syrirel.fccm.ui.fc3550;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.BaseGraphActivity;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.FC3550Graph;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.model.DataPoint;
import com.syrirel.fccm.model.SensorData;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

/**
 * Activity to display Fluke 3550 FC details.
 */
public class FC3550DetailActivity extends BaseGraphActivity implements FC3550Graph.DataPointReceiver {

    /**
     * Intent extra keys for, in order, the boolean passed to createGraphView, the duration index
     * and the SensorData parcelable.
     */
    public static final String EXTRA_ASSET_GRAPH = "asset_graph";
    public static final String SELECTED_DURATION = "selected_duration";
    public static final String SENSOR_DATA = "sensor_data";

    private FC3550Graph mFC3550Graph;
    private RecyclerView mTIThumbnailRecyclerView;
    private String mActionThermalImageReceiver;
    private String mActionThermalImageReceiverError;
    private FC3550DetailActivity.ThumbnailImageReceiver mThermalImageReceiver;
    private ThumbnailDataAdapter mThumbnailDataAdapter;
    /**
     * Index of the chosen thumbnail; the row click handler, the adapter's setSelectedPosition and
     * onDataReceived all write it, and updateDataPointImage reads it.
     */
    private int mThumbnailSelectedPosition;
    /**
     * Rotation taken from the graph in onCreate and applied to every decoded thumbnail, so that
     * all images share the graph's orientation.
     */
    private Matrix mThermalImageMatrix;
    /**
     * Label appended to each thumbnail temperature. It stays empty until onDataReceived sees a
     * Celsius or Fahrenheit unit type.
     */
    private String mSensorDataUnits = "";
    /**
     * Maps a thumbnail's file name, which is also the download broadcast's "tag", to the row view
     * currently showing it. The adapter's constructor replaces it, and each bind removes stale
     * entries.
     */
    private HashMap<String, View> mDownloadThumbnailList = new HashMap<>();

    private static final String TAG = "FC3550DetailActivity";

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.fc3550_detail_activity);
        mActionBar = findViewById(R.id.custom_actionbar);
        ((TextView) mActionBar.findViewById(R.id.action_bar_title))
                .setText(R.string.measurement_details);
        LinearLayout graphDisplayLayout = findViewById(R.id.graph_display_layout);
        mSession = getIntent().getParcelableExtra("session");
        SensorData sensorData = getIntent().getParcelableExtra(SENSOR_DATA);
        // Defaults to -1 when the extra is missing, and values()[-1] would then throw, so callers
        // must pass a valid duration index.
        int durationIndex = getIntent().getIntExtra(SELECTED_DURATION, -1);
        BaseIOTGraph.GraphDuration graphDuration = BaseIOTGraph.GraphDuration.values()[durationIndex];
        mThermalImageReceiver = new FC3550DetailActivity.ThumbnailImageReceiver();
        // Plain action strings that serve both in the receiver's filter and as the actions handed
        // to the download call, so the broadcasts it sends match the filter.
        mActionThermalImageReceiver = "SUCCESS";
        mActionThermalImageReceiverError = "ERROR";

        LinearLayout high_chart_graph_layout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.high_chart_graph_layout, null);
        LineChart lineChart = high_chart_graph_layout.findViewById(R.id.hig_chart);
        View imageOverLayLayout = high_chart_graph_layout.findViewById(R.id.thermal_image_detail_layout);

        imageOverLayLayout.setVisibility(View.VISIBLE);

        // recycler view to show the list of thumbnails images collected if ambient/surface temperature of the
        // object.
        mTIThumbnailRecyclerView = high_chart_graph_layout.findViewById(R.id.ti_thumbnail_recycler_view);
        mTIThumbnailRecyclerView.setVisibility(View.VISIBLE);
        mTIThumbnailRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mTIThumbnailRecyclerView.setLayoutManager(layoutManager);

        // Preparing the graph
        mFC3550Graph = new FC3550Graph(lineChart, high_chart_graph_layout, this,
                BaseIOTGraph.Unit.TEMP_F, sensorData.assetId, sensorData, mSession, graphDuration);

        // createGraphView returns the view group that is added to graphDisplayLayout further down.
        final ViewGroup parent = mFC3550Graph.createGraphView(getIntent().getBooleanExtra(EXTRA_ASSET_GRAPH,
                false), mGraphList, false, null);
        // creating the data adapter for thumbnail images
        mFC3550Graph.registerDataListener(this);
        mFC3550Graph.setHighlightEnabled(true);
        mThermalImageMatrix = new Matrix();
        // Matrix rotation equals the graph's rotation, and the receiver and adapter reuse this one
        // matrix.
        mThermalImageMatrix.postRotate(mFC3550Graph.getRotation());
        mThumbnailDataAdapter = new ThumbnailDataAdapter();
        mTIThumbnailRecyclerView.setAdapter(mThumbnailDataAdapter);

        // Add graph to the parent layout.
        graphDisplayLayout.addView(parent);
        high_chart_graph_layout.findViewById(R.id.layout_asset_location).setVisibility(View.GONE);
        high_chart_graph_layout.findViewById(R.id.test_point_channel_layout).setVisibility(View.GONE);
        high_chart_graph_layout.findViewById(R.id.thermal_image_layout).setVisibility(View.VISIBLE);
        high_chart_graph_layout.findViewById(R.id.show_hide_divider).setVisibility(View.VISIBLE);
        high_chart_graph_layout.findViewById(R.id.view_more_layout).setVisibility(View.GONE);
        high_chart_graph_layout.findViewById(R.id.study_type_spinner_layout).setVisibility(View.GONE);
        high_chart_graph_layout.findViewById(R.id.unit_type_spinner_layout).setVisibility(View.GONE);
        high_chart_graph_layout.findViewById(R.id.layout_asset_location).setVisibility(View.GONE);
        mActionBar.findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        mActionBar.findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        high_chart_graph_layout.findViewById(R.id.thermal_image_layout).setVisibility(View.VISIBLE);
        high_chart_graph_layout.findViewById(R.id.ti_analysis_layout).setVisibility(View.GONE);
        high_chart_graph_layout.findViewById(R.id.ti_divider).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit is uploaded. updateDataPointImage re-selects the current
        // thumbnail, refreshes the graph image without a dialog and returns the point the upload
        // belongs to.
        if (requestCode == Constants.RequestCodes.EDIT_THERMAL_IMAGE && resultCode == RESULT_OK) {
            String targetFile = data.getStringExtra("targetFile");
            FC3550Util.uploadNCThermalImage(this, targetFile, updateDataPointImage(false), Constants.Environment.getNightcrawlerAWSBucket());
        }
    }

    /**
     * Selects and scrolls to the row. For a point without a triggered alert, the graph highlights
     * its capture time in red after a 1000 ms delay on the UI thread's handler.
     */
    @Override
    public void setThumbnailDataAdapterPosition(final int position, final DataPoint dataPoint) {
        mThumbnailDataAdapter.setSelectedPosition(position);
        mTIThumbnailRecyclerView.scrollToPosition(position);
        if (!dataPoint.alertTriggered) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFC3550Graph.highlightAlertAlarm(null, dataPoint.capturedTime, HIGUtil.HIGHLIGHTER_RED_COLOR);
                }
            }, 1000);
        }
    }

    private DataPoint updateDataPointImage(boolean isShowDialog) {
        // Depends on mThumbnailSelectedPosition pointing into the adapter's current data list.
        DataPoint dataPoint = mThumbnailDataAdapter.mDataPoints.get(mThumbnailSelectedPosition);
        setThumbnailDataAdapterPosition(mThumbnailSelectedPosition, dataPoint);
        mFC3550Graph.updateLastImage(dataPoint, isShowDialog,
                false);
        return dataPoint;
    }

    @Override
    public void onDataReceived(SensorData sensorData, boolean fromRefresh) {
        // Alert points are removed first, so both the thumbnails and the selection skip them.
        List<DataPoint> dataPoints = FC3550Util.removeAlertsFromDataPoints(sensorData.values);
        if (dataPoints != null && !dataPoints.isEmpty()) {
            // Maps the sensor's unit type to a display unit; any other unit keeps the previous
            // label.
            if (BaseIOTGraph.Unit.TEMP_UNIT_TYPE_C.value().equals(sensorData.units)) {
                mSensorDataUnits = BaseIOTGraph.Unit.TEMP_C.value();
            } else if (BaseIOTGraph.Unit.TEMP_UNIT_TYPE_F.value().equals(sensorData.units)) {
                mSensorDataUnits = BaseIOTGraph.Unit.TEMP_F.value();
            }
            // A refresh appends the new points unsorted, while a full load replaces the list and
            // sorts it by capture time.
            if (fromRefresh) {
                mThumbnailDataAdapter.addPointToList(dataPoints);
            } else {
                mThumbnailDataAdapter.updateDataPoints(dataPoints);
            }
            // The last element is the newest point after a sorted load, or the last point appended
            // on a refresh; its image is shown with the dialog flag set.
            DataPoint dataPoint = mThumbnailDataAdapter.mDataPoints.get(mThumbnailDataAdapter.mDataPoints.size() -1);
            mFC3550Graph.updateLastImage(dataPoint, true, true);
            setThumbnailDataAdapterPosition(mThumbnailDataAdapter.getItemCount() - 1, dataPoint);
            mThumbnailSelectedPosition = mThumbnailDataAdapter.getItemCount() - 1;
        } else if (!fromRefresh) {
            showEmptyThumbnailList();
            mFC3550Graph.showDownloadErrorMessage();
        }
    }

    @Override
    public void showEmptyThumbnailList() {
        if (mThumbnailDataAdapter != null) {
            mThumbnailDataAdapter.showEmptyList();
            // Position 5 is the last of the six placeholders, the one that showEmptyList marks as
            // selected.
            mTIThumbnailRecyclerView.scrollToPosition(5);
        }
    }

    @Override
    public void updateDataPoints(List<DataPoint> dataPoints) {
        mThumbnailDataAdapter.updateDataPoints(dataPoints);
    }

    // Broadcast Receiver to get the thermal image after downloading it from the cloud
    private class ThumbnailImageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Step 1 get the file location
            if (intent.getAction().equals(mActionThermalImageReceiver)) {
                final String userImageFile = intent.getStringExtra("file");
                final String url = intent.getStringExtra("tag");
                // Only files ending in .jpg, in any case, are handled, and only while some row is
                // waiting in the map.
                if (userImageFile.toLowerCase(Locale.ENGLISH).endsWith("JPG".toLowerCase(Locale.ENGLISH)) && mDownloadThumbnailList != null && !mDownloadThumbnailList.isEmpty()) {
                    // Step 2: Get the specific view from Layout using the matching record
                    final View thumbnailView = mDownloadThumbnailList.get(url);
                    if (thumbnailView != null) {
                        final ImageView thermalImage = thumbnailView.findViewById(R.id.ti_image);
                        final TextView mErrorTv = thumbnailView.findViewById(R.id.no_image_text_view);
                        final ProgressBar mSpinner = thumbnailView.findViewById(R.id.download_spinner);
                        // Existence is checked on the file of that name in the image directory,
                        // while the decode uses the full path taken from the broadcast.
                        if (FileUtil.getImageFile(FilenameUtils.getName(userImageFile)).exists()) {
                            if (thermalImage != null) {
                                Bitmap bitmap = BitmapFactory.decodeFile(userImageFile);
                                mSpinner.setVisibility(View.GONE);
                                if (bitmap != null) {
                                    thermalImage.setVisibility(View.VISIBLE);
                                    mErrorTv.setVisibility(View.GONE);
                                    // Redraws the bitmap through the shared rotation matrix before
                                    // display.
                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mThermalImageMatrix, true);
                                    thermalImage.setImageBitmap(bitmap);
                                } else {
                                    thermalImage.setVisibility(View.GONE);
                                    mErrorTv.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            thermalImage.setVisibility(View.GONE);
                            mErrorTv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // Any action other than success, which means the error action, shows the error on
                // the failed thumbnail's row only; rebinding the rows would start its download again.
                final View thumbnailView = mDownloadThumbnailList.get(intent.getStringExtra("tag"));
                if (thumbnailView != null) {
                    thumbnailView.findViewById(R.id.download_spinner).setVisibility(View.GONE);
                    thumbnailView.findViewById(R.id.ti_image).setVisibility(View.GONE);
                    thumbnailView.findViewById(R.id.no_image_text_view).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts only update rows while the screen
        // is in the foreground.
        if (mThermalImageReceiver != null) {
            unregisterReceiver(mThermalImageReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(mActionThermalImageReceiver);
            intentFilter.addAction(mActionThermalImageReceiverError);
            // From API 33 the receiver is registered as not exported, so other apps cannot send to
            // it; older versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mThermalImageReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mThermalImageReceiver, intentFilter);
            }
        } catch (IllegalArgumentException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's detach callback is called directly on the thumbnail list when the activity
        // is destroyed.
        mThumbnailDataAdapter.onDetachedFromRecyclerView(mTIThumbnailRecyclerView);
    }

    private class ThumbnailDataHolder extends RecyclerView.ViewHolder {

        final ImageView thermalImage;
        final ImageView thermalImageSelector;
        final TextView captureTime, temperature;
        final ProgressBar mSpinner;
        final TextView mErrorTv;

        ThumbnailDataHolder(View itemView) {
            super(itemView);
            thermalImage = itemView.findViewById(R.id.ti_image);
            thermalImageSelector = itemView.findViewById(R.id.ti_image_selector);
            captureTime = itemView.findViewById(R.id.capture_time);
            temperature = itemView.findViewById(R.id.center_point_temp);
            mSpinner = itemView.findViewById(R.id.download_spinner);
            mErrorTv = itemView.findViewById(R.id.no_image_text_view);

        }

        /**
         * The click handler keeps the position given at bind time, and every bind replaces it with
         * a new one.
         */
        public void bind(final int position) {
            itemView.setOnClickListener((v) -> {
                mThumbnailSelectedPosition = position;
                // In placeholder mode only the selector moves; otherwise the graph is updated for
                // the tapped point and shows its dialog.
                if (!mThumbnailDataAdapter.mIsShowEmptyList) {
                    updateDataPointImage(true);
                } else {
                    mThumbnailDataAdapter.setSelectedPosition(position);
                }
            });
        }
    }

    private class ThumbnailDataAdapter extends RecyclerView.Adapter<ThumbnailDataHolder> {

        /**
         * Number of rows drawn when there is no data; showEmptyList selects index 5, the last row.
         */
        private static final int EMPTY_THUMBNAIL_LIST_SIZE = 6;
        private List<DataPoint> mDataPoints = new ArrayList<>();
        /**
         * -1 means no row is selected, so no selector is shown.
         */
        private int mSelectedPosition = -1;
        private boolean mIsShowEmptyList = false;

        /**
         * Resets the shared row map whenever a new adapter is created.
         */
        ThumbnailDataAdapter() {
            mDownloadThumbnailList = new HashMap<>();
        }

        /**
         * Appends without sorting, so the list keeps the order in which points arrive.
         */
        void addPointToList(List<DataPoint> dataPoints) {
            mIsShowEmptyList = false;
            mDataPoints.addAll(dataPoints);
            notifyDataSetChanged();
        }

        /**
         * Mirrors the value into the activity's mThumbnailSelectedPosition, so taps and
         * updateDataPointImage agree on the selection.
         */
        void setSelectedPosition(int position) {
            mSelectedPosition = position;
            mThumbnailSelectedPosition = position;
            notifyDataSetChanged();
        }

        /**
         * Adopts the caller's list and sorts it in place by capturedTime, oldest first; for
         * example times 300, 100, 200 become 100, 200, 300, which puts the newest point at index
         * size-1.
         */
        void updateDataPoints(List<DataPoint> dataPoints) {
            if (!mDataPoints.isEmpty()) {
                mDataPoints.clear();
            }
            mIsShowEmptyList = false;
            mDataPoints = dataPoints;
            Collections.sort(dataPoints, new Comparator<DataPoint>() {
                @Override
                public int compare(DataPoint o1, DataPoint o2) {
                    return Long.valueOf(o1.capturedTime).compareTo(o2.capturedTime);
                }
            });
            notifyDataSetChanged();
        }

        public void showEmptyList() {
            mIsShowEmptyList = true;
            mSelectedPosition = EMPTY_THUMBNAIL_LIST_SIZE - 1;
            notifyDataSetChanged();
        }

        @Override
        public ThumbnailDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.thermal_image_item, parent, false);
            return new ThumbnailDataHolder(view);
        }

        @Override
        public void onBindViewHolder(ThumbnailDataHolder holder, int position) {
            // Drops any map entry that still points at this recycled row, so that a late broadcast
            // for the row's old image cannot paint over its new one.
            mDownloadThumbnailList.values().removeAll(Collections.singleton(holder.itemView));
            if (mIsShowEmptyList) {
                holder.thermalImage.setVisibility(View.GONE);
                holder.captureTime.setVisibility(View.GONE);
                holder.temperature.setVisibility(View.GONE);
                holder.mSpinner.setVisibility(View.GONE);
                if (mSelectedPosition == position) {
                    holder.thermalImageSelector.setVisibility(View.VISIBLE);
                } else {
                    holder.thermalImageSelector.setVisibility(View.GONE);
                }
                holder.mErrorTv.setVisibility(View.VISIBLE);
                holder.bind(position);
            } else {
                holder.thermalImage.setVisibility(View.VISIBLE);
                holder.captureTime.setVisibility(View.VISIBLE);
                holder.temperature.setVisibility(View.VISIBLE);
                holder.mSpinner.setVisibility(View.VISIBLE);
                holder.mErrorTv.setVisibility(View.GONE);
                DataPoint dataPoint = mDataPoints.get(position);
                // A point with no thumbnail path shows the spinner with no image and is never
                // added to the map.
                if (dataPoint.measDetailThumbnail != null) {
                    // The thumbnail's file name is the map key, and it has to match the "tag" that
                    // the download broadcasts carry.
                    final String url = FileUtils.getFileName(dataPoint.measDetailThumbnail);
                    mDownloadThumbnailList.put(url, holder.itemView);
                    String subDir = FileUtils.getFileName(FileUtils.getFileName(url));
                    final String userImageFile = FileUtil.getImagePath(subDir);
                    File file = new File(userImageFile);
                    // The selected row always downloads again, even when a cached file exists;
                    // other rows decode the cache, and a failed decode shows the error text.
                    if (mSelectedPosition != position && file.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        holder.mSpinner.setVisibility(View.GONE);
                        if (bitmap != null) {
                            holder.mErrorTv.setVisibility(View.GONE);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                    mThermalImageMatrix, true);
                            holder.thermalImage.setImageBitmap(bitmap);
                        } else {
                            holder.mErrorTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The result arrives later as one of the two actions on
                        // ThumbnailImageReceiver, which uses the map entry put above.
                        FC3550Util.downloadThermalImage(dataPoint.measDetailThumbnail, true,
                                Constants.Environment.getNightcrawlerAWSBucket(), FC3550DetailActivity.this,
                                mActionThermalImageReceiver, mActionThermalImageReceiverError);
                    }
                }
                if (mSelectedPosition == position) {
                    holder.thermalImageSelector.setVisibility(View.VISIBLE);
                } else {
                    holder.thermalImageSelector.setVisibility(View.GONE);
                }
                // One decimal in the default locale; for example 72.456 is shown as "72.5",
                // followed by a space and the unit label.
                String s = String.format(Locale.getDefault(), "%.1f", dataPoint.value);
                holder.temperature.setText(s + " " + mSensorDataUnits);
                // The capture time uses the date format the graph picks for its current duration.
                holder.captureTime.setText(HIGUtil.getXAxisFormattedValue(FC3550DetailActivity.this,
                        dataPoint.capturedTime, mFC3550Graph.getDateFormatBasedOnDuration()));
                holder.bind(position);
            }
        }

        @Override
        public int getItemCount() {
            // In placeholder mode the count stays fixed at six, whatever the data list holds.
            if (mIsShowEmptyList) {
                return EMPTY_THUMBNAIL_LIST_SIZE;
            }
            return mDataPoints.size();
        }
    }

    public FC3550Graph getFC3550Graph() {
        return mFC3550Graph;
    }
}
