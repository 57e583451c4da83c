/*
 * Shows a temperature line chart for one FC3550 sensor session next to the thermal image of a
 * chosen reading. Sensor data arrives through the live, new and historical update overrides. Each
 * picks the last reading that has no alert and passes it to updateLastImage. That method either
 * decodes a copy already on disk or asks FC3550Util to download one. Download results return as
 * broadcasts with session-specific actions to ThermalImageReceiver, which runs
 * DecodeThermalImageTask off the UI thread; parseAndDisplayImage then rotates and shows the
 * visible-light and IR bitmaps. Inside FC3550DetailActivity with a registered DataPointReceiver,
 * data goes to that receiver instead of driving highlights.
 */
package com.syrirel.fccm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.syrirel.SmartView.ui.OptimizeAnalyzeActivity2;
import com.syrirel.asset.ui.AssetSessionGraphsAdapter;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.model.DataPoint;
import com.syrirel.fccm.model.SensorData;
import com.syrirel.fccm.ui.fc3550.FC3550DetailActivity;
import com.syrirel.fccm.ui.fc3550.FC3550GraphActivity;
import com.syrirel.fccm.ui.fc3550.FC3550Util;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.openaccess.IRImage;
import com.syrirel.util.BitmapUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

import retrofit.client.Response;

/**
 * The image view fields stay null until createGraphView has run, so updateLastImage,
 * decodeThermalImage and showDownloadErrorMessage rely on it being called first.
 */
public class FC3550Graph extends VATGGraph {
    /**
     * Extra key that carries the current rotation, in degrees, to the image editor together with
     * the target file.
     */
    private static final String EXTRA_ROTATE_IMAGE = "rotate_image";
    private static final String TAG = FC3550GraphActivity.class.getName();

    private ImageView mVLImageView;
    private ImageView mIRImageView;
    private LinearLayout mCenterPointLayout;
    private TextView mCenterPointTemp;
    private RelativeLayout mTIParentLayout;
    private TextView mDownloadErrorTv;

    /**
     * Both actions start with the session id, so the receiver's filter only matches broadcasts
     * tagged with this session's id.
     */
    private final String mActionThermalImage;
    private final String mActionThermalImageError;
    private final ThermalImageReceiver mThermalImageReceiver;

    /**
     * Defaults to false; only when true does onDrawCompleted highlight the last plotted point.
     */
    private boolean mHighLightEnabled;

    /**
     * Path of the decoded image used by edit and share; it is set only for paths that resolve
     * inside the image folder.
     */
    private String mSelectedThermalImage;
    private float mRotation;
    private Matrix mThermalImageMatrix;
    /**
     * Label for the center-point temperature, built in updateLastImage and shown by
     * parseAndDisplayImage for IS2 files.
     */
    private String mSelectedThumbnailTemp;

    private ProgressBar mTiDownloadProgress;
    private BaseIOTGraph.Unit mDataUnit;
    /**
     * Optional listener; when set and the host is FC3550DetailActivity, incoming data is forwarded
     * to it instead of highlighting the chart.
     */
    private DataPointReceiver mDataPointReceiver;

    private boolean mIsFromAssetGraph;
    private ImageView mThermalImageMoreIcon;
    /**
     * Only set for readings without an alert, so it may lag behind the newest reading.
     */
    private DataPoint mLastDataPoint;

    /**
     * When false, decodeThermalImage shows the error state instead of starting a decode, even if
     * the file exists.
     */
    private boolean mIsShowThermalImageView = true;
    /**
     * Holds the most recent decode so the view-more click can cancel it before opening the detail
     * screen.
     */
    private DecodeThermalImageTask mDecodeThermalImageTask;
    private BaseGraphActivity mActivity;

    public FC3550Graph(LineChart graph, ViewGroup viewGroup, BaseGraphActivity activity,
                       BaseIOTGraph.Unit unit, String title, SensorData sensorData, Session session,
                       BaseIOTGraph.GraphDuration duration) {
        super(graph, viewGroup, activity, unit, title, sensorData, session, duration);
        mActivity = activity;
        DEVICE_TYPE = "fc3550";

        // Example: a session id S gives the actions "S_SUCCESS" and "S_ERROR", which are passed to
        // every download request and registered in onResume.
        mActionThermalImage = mSession.sessionId + "_SUCCESS";
        mActionThermalImageError = mSession.sessionId + "_ERROR";
        mThermalImageReceiver = new ThermalImageReceiver();
        mRotation = sensorData.rotation;

        mThermalImageMatrix = new Matrix();
        // postRotate on a fresh identity matrix gives the same rotation as setRotate, which
        // setRotation uses later.
        mThermalImageMatrix.postRotate(mRotation);
        mMaxTime.setVisibility(View.VISIBLE);
        mMinTime.setVisibility(View.VISIBLE);
        // Registers the thermal image receiver at construction, so downloads started by the first
        // data updates already have a listener; onPause unregisters it.
        onResume();
    }

    @Override
    public void requestLiveData() {
        // Polls only for an active session shown over one hour, posting the next poll 24 s later
        // as getPollingFrequency returns; finished sessions and other durations are not polled.
        if(mIsActiveSession && mDuration == BaseIOTGraph.GraphDuration.ONE_HOUR) {
            mDataPollHandler.postDelayed(mDataPollingRunnable, getPollingFrequency());
        }
    }

    @Override
    public ViewGroup createGraphView(final boolean isFromAssetGraph, SparseArray displayOptionsArray,
                                     boolean showGraph, AssetSessionGraphsAdapter.ViewHolder holder) {
        // Always passes true for showGraph, whatever the caller asked for.
        ViewGroup view = super.createGraphView(isFromAssetGraph, displayOptionsArray, true, holder);
        // Stored before the listeners are built, because the click handlers and updateLastImage
        // read it later.
        mIsFromAssetGraph = isFromAssetGraph;
        mThermalImageMoreIcon = graphLayout.findViewById(R.id.thermal_image_more_icon);
        mThermalImageMoreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreActionListener();
            }
        });

        ((View) graphLayout.findViewById(R.id.study_type_spinner_divider)).setVisibility(View.GONE);
        ((View) graphLayout.findViewById(R.id.data_tiles_divider)).setVisibility(View.GONE);

        mVLImageView = graphLayout.findViewById(R.id.vl_image);
        mIRImageView = graphLayout.findViewById(R.id.ir_image);
        mCenterPointLayout = graphLayout.findViewById(R.id.center_point_temp_layout);
        mCenterPointTemp = graphLayout.findViewById(R.id.centerPointTempValue);
        mTiDownloadProgress = graphLayout.findViewById(R.id.download_spinner);
        mDownloadErrorTv = graphLayout.findViewById(R.id.download_error_text);

        ((View) graphLayout.findViewById(R.id.thermal_image_layout)).setVisibility(View.VISIBLE);
        mTIParentLayout = (RelativeLayout) graphLayout.findViewById(R.id.parent_thermal_image_view);
        View.OnClickListener viewMoreListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancelling an AsyncTask stops its onPostExecute from running, so a late decode
                // does not update the views once the detail screen is opening.
                if(mDecodeThermalImageTask != null && (!mDecodeThermalImageTask.isCancelled())) {
                    mDecodeThermalImageTask.cancel(true);
                }
                Intent intent = new Intent();
                intent.setClass(mContext, FC3550DetailActivity.class);
                intent.putExtra("session", mSession);
                intent.putExtra("sensor_data", mSensorData);
                // The duration is passed by ordinal, so the receiving screen must read it back
                // with the same enum order.
                intent.putExtra("selected_duration", getDuration().ordinal());
                intent.putExtra("asset_graph", mIsFromAssetGraph);
                mContext.startActivity(intent);
                // Clearing the flag lets later updateNewData calls reload the last image again.
                mIsHistoricalData = false;
            }
        };
        ((View) graphLayout.findViewById(R.id.view_more_layout)).setOnClickListener(viewMoreListener);
        if(!mIsFromAssetGraph) {
            ((View) graphLayout.findViewById(R.id.multi_graph_divider)).setVisibility(View.GONE);
        }

        // With a holder, any images, center-point label and highlight lines left from earlier data
        // are cleared before new data is shown.
        if(null != holder) {
            holder.studyTypeSpinnerDivider.setVisibility(View.GONE);
            holder.dataTilesDivider.setVisibility(View.GONE);
            holder.thermalImageLayout.setVisibility(View.VISIBLE);
            holder.thermalImageLayout.setVisibility(View.VISIBLE);
            mIRImageView.setImageBitmap(null);
            mVLImageView.setImageBitmap(null);
            mCenterPointLayout.setVisibility(View.GONE);
            resetHighlightedLines();
            holder.maxTime.setVisibility(View.VISIBLE);
            holder.minTime.setVisibility(View.VISIBLE);
        }
        mSensorConnectionLost.setText(mContext.getString(R.string.not_detected_3550));

        // the connection layout is shown only for sessions that are no longer in progress
        if (mSession.sessionStatus != null && !mSession.sessionStatus.toLowerCase().contains("progress")) {
            // Example: "In Progress" lowercases to contain "progress", giving GONE; "Completed"
            // gives VISIBLE; a null status also gives GONE.
            connectionLayoutVisible = View.VISIBLE;
        } else {
            connectionLayoutVisible = View.GONE;
        }
        return view;
    }

    private void moreActionListener() {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(mActivity, R.style.EditImageMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, mThermalImageMoreIcon);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.nc_thermal_image_actions, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Returns true for every item, including ids not handled here, so each click
                // counts as consumed.
                switch(item.getItemId()) {
                    case R.id.menu_item_edit_image:
                        editThermalImage();
                        break;
                    case R.id.menu_item_share_image:
                        shareThermalImage();
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Does nothing until an image has been decoded from the image folder; the result returns to
     * the host activity under EDIT_THERMAL_IMAGE.
     */
    private void editThermalImage() {
        if(mSelectedThermalImage != null) {
            Intent intent = new Intent(mActivity, OptimizeAnalyzeActivity2.class);
            intent.putExtra("targetFile", mSelectedThermalImage);
            intent.putExtra(EXTRA_ROTATE_IMAGE, mRotation);
            mActivity.startActivityForResult(intent, Constants.RequestCodes.EDIT_THERMAL_IMAGE);
        }
    }

    /**
     * Builds an email share with two attachments: the original image file and a JPEG copy rendered
     * at twice its height.
     */
    private void shareThermalImage() {

        ArrayList<Uri> imageUris = new ArrayList<Uri>();

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("message/rfc822");

        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mActivity.getString(R.string.mail_subject_nc_share));
        String text = "";
        shareIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{text});

        imageUris.add(FileUtil.getFileUri(mSelectedThermalImage));

        Bitmap bitmap = IS2File.decodeFromFile(mActivity.getResources(), mSelectedThermalImage, true);
        try {
            Float bmpWidth = (float)bitmap.getWidth();
            Float bmpHeight = (float)bitmap.getHeight();
            // newWidth = 2 * h * (w / h), which is 2w; for example a 320x240 bitmap is scaled to
            // 640x480, keeping the aspect ratio.
            Float newWidth = 2 * bmpHeight * (bmpWidth / bmpHeight);
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth.intValue(), (int) (2 * bmpHeight), false);
            // The JPEG name drops the extension and the directories: "/dir/img_01.is2" becomes
            // "img_01.jpg" in the image folder.
            imageUris.add(BitmapUtils.getJpegFromBitmap(mActivity, FileUtil.getImageFile(FilenameUtils.getName(mSelectedThermalImage.substring(0, mSelectedThermalImage.lastIndexOf(".")) + ".jpg")), resizedBitmap));
        }
        catch (Exception e) {
            // Any failure in decoding, scaling or saving is only recorded, and the share still
            // goes out with the original file alone.
            FirebaseCrashlyticsUtil.recordException(e);
        }

        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        mActivity.startActivity(Intent.createChooser(shareIntent, mContext.getString(R.string.send_mail)));
    }

    @Override
    public void addLiveReadings(SensorData sensorData, String deviceId) {
        // Because the base class handles the chart first, the image logic below only updates the
        // image, unit and highlight.
        super.addLiveReadings(sensorData, deviceId);
        if(sensorData.values != null && !sensorData.values.isEmpty()) {
            // Takes the newest reading without filtering alerts; updateLastImage then shows the
            // error state if that reading has an alert.
            int lastIndex = sensorData.values.size() - 1;
            mIsShowThermalImageView = true;
            DataPoint lastDataPoint = sensorData.values.get(lastIndex);
            // The unit must be set before updateLastImage, which formats the label with
            // mDataUnit.value().
            mDataUnit = HIGUtil.getFormattedTempUnit(sensorData.units);
            updateLastImage(lastDataPoint, true, true);
            if (mActivity instanceof FC3550DetailActivity && mDataPointReceiver != null) {
                mDataPointReceiver.onDataReceived(sensorData, true);
            }
            else if(mLastDataPoint != null) {
                // Highlights mLastDataPoint, so after an alert reading the previous alert-free
                // point is marked.
                highlightLastPoint(mLastDataPoint.capturedTime);
            }
        }
    }

    @Override
    public void updateNewData(SensorData sensorData, String deviceId) {
        super.updateNewData(sensorData, deviceId);
        if(sensorData.values != null && !sensorData.values.isEmpty()) {
            mDataUnit = HIGUtil.getFormattedTempUnit(sensorData.units);
            mIsShowThermalImageView = true;
            // Alert readings are dropped so the image follows the last alert-free reading.
            List<DataPoint> noAlertDataPoints = FC3550Util.removeAlertsFromDataPoints(sensorData.values);
            DataPoint lastDataPoint = null;
            if(noAlertDataPoints != null && !noAlertDataPoints.isEmpty()) {
                int lastIndex = noAlertDataPoints.size() - 1;
                lastDataPoint = noAlertDataPoints.get(lastIndex);
            }

            // The image only changes while not viewing historical data and when the last reading's
            // state is not NC_ALERT_NORMAL.
            if(!mIsHistoricalData && lastDataPoint != null && !BaseIOTGraph.ReadingState.NC_ALERT_NORMAL.equals(lastDataPoint.readingState)) {
                updateLastImage(lastDataPoint, true, true);
            }

            // With a detail host and receiver, the receiver gets the data and neither highlight
            // nor error is applied here.
            if (mActivity instanceof FC3550DetailActivity && mDataPointReceiver != null) {
                mDataPointReceiver.onDataReceived(sensorData, false);
            }

            else if(lastDataPoint != null && !BaseIOTGraph.ReadingState.NC_ALERT_NORMAL.equals(lastDataPoint.readingState)) {
                highlightLastPoint(lastDataPoint.capturedTime);
            } else {
                showDownloadErrorMessage();
            }

        }
        else {
            /* Data received has no values. It means the graphs doesn't have current data point.
               Need to point to the last value in the list */
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Falls back to the entries currently visible on the chart, letting
                    // getDataForVisibleGraph choose the reading to show.
                    List<Entry> visibleGraupPoints = getVisibleGraphEntryList();
                    if (visibleGraupPoints != null && !visibleGraupPoints.isEmpty()) {
                        getDataForVisibleGraph(visibleGraupPoints);
                    }
                    else {
                        if(mDataPointReceiver != null) {
                            mDataPointReceiver.showEmptyThumbnailList();
                        }
                        // Historical views keep their image; live views switch to a white
                        // background and the error text.
                        if (!mIsHistoricalData) {
                            mIsShowThermalImageView = false;
                            mTIParentLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
                            showDownloadErrorMessage();
                        }
                    }
                }
            }, 1000);


        }
    }

    /**
     * Each call posts its own runnable on the calling thread's looper, drawing a red highlight at
     * timeMillis after 1000 ms.
     */
    private void highlightLastPoint(final long timeMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                highlightAlertAlarm(null, timeMillis, HIGUtil.HIGHLIGHTER_RED_COLOR);
            }
        }, 1000);
    }

    @Override
    public void onError(Response response) {
        // Only reveals the error text; images and spinner are left as they are.
        if(mDownloadErrorTv != null) mDownloadErrorTv.setVisibility(View.VISIBLE);
    }

    public void updateLastImage(DataPoint lastPoint, boolean liveData, boolean showCpTemp) {

        // Readings with an alert never load an image and go straight to the error state.
        if(!lastPoint.alertTriggered) {
            // The more icon stays hidden until parseAndDisplayImage shows it for the new image.
            mThermalImageMoreIcon.setVisibility(View.GONE);

            mLastDataPoint = lastPoint;
            mTiDownloadProgress.setVisibility(View.VISIBLE);
            // Example: a value of 21.04 becomes "21.0" plus a space and the unit text; in a locale
            // using decimal commas it becomes "21,0".
            mSelectedThumbnailTemp = String.format("%s%s%s", String.format(Locale.getDefault(), "%.1f", lastPoint.value), " ", mDataUnit.value());
            // Asset graphs and non-live calls reuse a file already on disk if one exists; live
            // calls on other graphs always download, passing true.
            if (mIsFromAssetGraph || !liveData) {
                String downloadFilePath = getDownloadFilePath(lastPoint.measDetailFile);

                if (downloadFilePath == null || !new File(downloadFilePath).exists()) {
                    FC3550Util.downloadThermalImage(lastPoint.measDetailFile, false,
                            Constants.Environment.getNightcrawlerAWSBucket(), mContext,
                            mActionThermalImage, mActionThermalImageError);
                } else {
                    decodeThermalImage(downloadFilePath);
                }
            } else {
                FC3550Util.downloadThermalImage(lastPoint.measDetailFile, true,
                        Constants.Environment.getNightcrawlerAWSBucket(), mContext,
                        mActionThermalImage, mActionThermalImageError);
            }
            if (showCpTemp) {
                // Also refreshes the reading tiles with this point's value when showCpTemp is
                // true.
                updateReadingLayout(lastPoint, false);
            }
        }
        else {
            showDownloadErrorMessage();
        }
    }

    /**
     * Maps a server file name to its local image path; a null name gives null, which
     * updateLastImage treats as not downloaded.
     */
    private String getDownloadFilePath(String serverFileName) {
        if(serverFileName != null) {
            return FileUtil.getImagePath(FileUtils.getFileName(FileUtils.getFileName(serverFileName)));
        }
        return  null;
    }

    public DataPoint getLastDataPoint() {
        return mLastDataPoint;
    }

    /**
     * Decodes an IS2 file on a background thread; on failure it logs, records the exception and
     * returns null, which onPostExecute ignores.
     */
    private class DecodeThermalImageTask extends AsyncTask<String, Void, IRImage> {

        private final ImageView mThermalImageView;
        private final String mImageFile;

        /**
         * imageView receives the visible-light bitmap; the IR bitmap always goes to mIRImageView.
         */
        public DecodeThermalImageTask(ImageView imageView, String imageFile) {
            mThermalImageView = imageView;
            mImageFile = imageFile;
        }

        @Override
        protected IRImage doInBackground(String... files) {
            try {
                // Reads the file given to the constructor, so execute() is called with no
                // arguments.
                return IS2File.getNCIRImage(mContext.getResources(), mImageFile, true);
            }
            catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
                Log.e(TAG, "Failed to decode IS2 file -", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(IRImage image) {
            if (image != null) {
                parseAndDisplayImage(image, mImageFile, mThermalImageView);
            }
        }
    }

    @Override
    public void updateHistoricalData(SensorData sensorData,
                                     String deviceId) {
        super.updateHistoricalData(sensorData, deviceId);
        if(sensorData.values != null && !sensorData.values.isEmpty()) {
            mIsShowThermalImageView = true;
            mDataUnit = HIGUtil.getFormattedTempUnit(sensorData.units);
            // In the detail screen the receiver handles historical data itself and the image is
            // not updated here.
            if (mActivity instanceof FC3550DetailActivity && mDataPointReceiver != null) {
                mDataPointReceiver.onDataReceived(sensorData, false);
            }
            else {
                List<DataPoint> noAlertDataPoints = FC3550Util.removeAlertsFromDataPoints(sensorData.values);
                if(noAlertDataPoints != null && !noAlertDataPoints.isEmpty()) {
                    int lastIndex = noAlertDataPoints.size() - 1;
                    DataPoint lastDataPoint = noAlertDataPoints.get(lastIndex);
                    // Passes true for liveData, so outside asset graphs this always requests a
                    // fresh download.
                    updateLastImage(lastDataPoint, true, true);
                    highlightLastPoint(lastDataPoint.capturedTime);
                }

            }
        } else {
            // Without a receiver only the flag changes, so any later decode shows the error state
            // instead.
            mIsShowThermalImageView = false;
            if (mDataPointReceiver != null) {
                mTIParentLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
                mDataPointReceiver.showEmptyThumbnailList();
                mVLImageView.setVisibility(View.GONE);
                mIRImageView.setVisibility(View.GONE);
                mCenterPointLayout.setVisibility(View.GONE);
                mDownloadErrorTv.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void initGraph() {
        super.initGraph();
        // Example: 23.456 formats as "23.5", or as "23.5" plus a space and the unit when
        // withMinutes is true; the default locale picks the decimal mark.
        BaseIOTGraph.YAxisValueFormatter formatter = new BaseIOTGraph.YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase, boolean withMinutes) {
                String resultValue = String.format(Locale.getDefault(), "%.1f", value);
                if(withMinutes) {
                    resultValue = resultValue + " " + mUnit.value();
                }
                return resultValue;
            }
        };
        mYAxisLeft.setValueFormatter(formatter);
    }

    /**
     * Draws a filled circle in the line color at each data point.
     */
    @Override
    protected LineDataSet createSet(int color) {
        LineDataSet set = super.createSet(color);
        set.setDrawCircleHole(false);
        set.setDrawCircles(true);
        set.setCircleColor(color);
        return set;
    }

    @Override
    public String getFormattedUnit(int deviceReadingUnit) {
        // Ignores deviceReadingUnit and always returns this graph's unit.
        return mUnit.value();
    }

    private void decodeThermalImage(String imageFile) {
        // The path must resolve to the image folder copy of its own file name; only then is it
        // remembered for edit and share.
        boolean inImageFolder = isImageFolderFile(imageFile);
        if (inImageFolder) {
            this.mSelectedThermalImage = imageFile;
        }
        // The image is shown only when the path is in the image folder, the file exists there and
        // showing is not turned off.
        if(inImageFolder && FileUtil.getImageFile(FilenameUtils.getName(imageFile)).exists() && mIsShowThermalImageView) {
            mVLImageView.setVisibility(View.VISIBLE);
            mIRImageView.setVisibility(View.VISIBLE);
            mDownloadErrorTv.setVisibility(View.GONE);
             // Each call starts a new task; the field keeps only the latest, so view-more cancels
             // only that one.
             mDecodeThermalImageTask =
                    new DecodeThermalImageTask(mVLImageView, mSelectedThermalImage);
            mDecodeThermalImageTask.execute();
        }
        else {
            showDownloadErrorMessage();
        }
    }

    /**
     * Compares canonical paths, which resolves "." and ".." parts; for example
     * "images/../images/a.is2" matches the folder's "a.is2". Null input or an IOException gives
     * false.
     */
    private static boolean isImageFolderFile(String imageFile) {
        if (imageFile == null) {
            return false;
        }
        try {
            File expected = FileUtil.getImageFile(FilenameUtils.getName(imageFile));
            return expected.getCanonicalPath().equals(new File(imageFile).getCanonicalPath());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Puts the image area into its error state: only the error text is visible and the background
     * is transparent.
     */
    public void showDownloadErrorMessage() {
        mDownloadErrorTv.setVisibility(View.VISIBLE);
        mVLImageView.setVisibility(View.GONE);
        mIRImageView.setVisibility(View.GONE);
        mCenterPointLayout.setVisibility(View.GONE);
        mTiDownloadProgress.setVisibility(View.GONE);
        mThermalImageMoreIcon.setVisibility(View.GONE);
        mTIParentLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    private void parseAndDisplayImage(IRImage niteData, String imageFile, ImageView imageView) {

        // An IRImage with neither bitmap counts as a failed download.
        if (niteData.getVLImage() == null && niteData.getIRImage() == null) {
            showDownloadErrorMessage();
        } else {
            // Both sides are lowercased, so "IMG.IS2" and "img.is2" both show the label; for other
            // files the spinner is left as it is.
            if (imageFile.toLowerCase(Locale.ENGLISH).endsWith("IS2".toLowerCase(Locale.ENGLISH)) && mSelectedThumbnailTemp != null) {
                mCenterPointLayout.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the spinner's space in the layout.
                mTiDownloadProgress.setVisibility(View.INVISIBLE);
                mCenterPointTemp.setText(mSelectedThumbnailTemp);
                mTIParentLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.black));
            }
            // With the filter flag true the rotated copy is smoothed; a 90 degree turn makes a
            // 640x480 bitmap 480x640.
            Bitmap vlImage = niteData.getVLImage();
            if (vlImage != null) {
                // Both images are rotated by the matrix built from the current rotation.
                imageView.setImageBitmap(Bitmap.createBitmap(vlImage, 0, 0, vlImage.getWidth(), vlImage.getHeight(), mThermalImageMatrix, true));
            }
            Bitmap irImage = niteData.getIRImage();
            if (irImage != null && mIRImageView != null) {
                Bitmap bitmap = Bitmap.createBitmap(irImage, 0, 0, irImage.getWidth(), irImage.getHeight(), mThermalImageMatrix, true);
                mIRImageView.setImageBitmap(bitmap);
            }
            // The more icon, with edit and share, appears only when the feature toggle is on and
            // the graph is not in the asset list.
            if(FeatureToggleManager.getInstance(mActivity).isNCMR2ReleaseEnabled() && !mIsFromAssetGraph) {
                mThermalImageMoreIcon.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void getDataForVisibleGraph(List<Entry> visibleEntries) {
        // Keeps only readings with a real value and NORMAL state; NaN values and any other state
        // are skipped.
        List<DataPoint> noErrorVisibleEntries = new ArrayList<>();
        for (Entry entry : visibleEntries) {
            DataPoint dataPoint = ((DataPoint)entry.getData());
            if(!Float.isNaN((float)dataPoint.value) &&
                    dataPoint.readingState == BaseIOTGraph.ReadingState.NORMAL) {
                noErrorVisibleEntries.add((DataPoint) entry.getData());
            }
        }
        if(!noErrorVisibleEntries.isEmpty()) {
            mIsShowThermalImageView = true;
            DataPoint lastDataPoint = null;
            // Alerts are removed after the error filter, so the chosen point is the last visible
            // reading that is valid and free of alerts.
            List<DataPoint> noAlertDataPoints = FC3550Util.removeAlertsFromDataPoints(noErrorVisibleEntries);
            if(noAlertDataPoints != null && !noAlertDataPoints.isEmpty()) {
                int lastIndex = noAlertDataPoints.size() - 1;
                lastDataPoint = noAlertDataPoints.get(lastIndex);
                if (mActivity instanceof FC3550DetailActivity && mDataPointReceiver != null) {
                    // In the detail screen the image and thumbnail list follow the visible range,
                    // and the adapter moves to the last entry.
                    updateLastImage(lastDataPoint, true, true);
                    mDataPointReceiver.updateDataPoints(noAlertDataPoints);
                    mDataPointReceiver.setThumbnailDataAdapterPosition(lastIndex, lastDataPoint);
                } else {
                    highlightLastPoint(lastDataPoint.capturedTime);
                }
            }
        } else {
            // No valid visible readings: the error state is shown, the tiles get the invalid label
            // and further decodes are blocked.
            showDownloadErrorMessage();
            updateReadingLayout(INVALID_LABEL, false);
            if(mDataPointReceiver != null) {
                mTIParentLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
                mDataPointReceiver.showEmptyThumbnailList();
            }
            mIsShowThermalImageView = false;
        }
    }

    @Override
    public void onDrawCompleted(DataPoint lastPlotedPoint) {
        // Highlights only when enabled and the last plotted point has no alert.
        if(lastPlotedPoint != null && !lastPlotedPoint.alertTriggered && mHighLightEnabled) {
            highlightAlertAlarm(null, lastPlotedPoint.capturedTime, HIGUtil.HIGHLIGHTER_RED_COLOR);
        }
    }

    @Override
    public void onPause() {
        // Stops running work before the receiver is unregistered, ending image updates while
        // paused.
        cancelRunningTask();
        if(mThermalImageReceiver != null) {
            mContext.unregisterReceiver(mThermalImageReceiver);
        }
    }

    @Override
    public void onResume() {
        try {
            IntentFilter receiverFilter = new IntentFilter();
            receiverFilter.addAction(mActionThermalImage);
            receiverFilter.addAction(mActionThermalImageError);
            // From Android 13 a runtime receiver must declare whether it is exported;
            // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app and the system.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mThermalImageReceiver, receiverFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mThermalImageReceiver, receiverFilter);
            }
        }
        catch (IllegalArgumentException e) {
            // An IllegalArgumentException from registration is recorded instead of being thrown.
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private class ThermalImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receivedAction = intent.getAction();
            // The filter holds only the two session actions, so any action other than success is
            // handled as the error case.
            if(receivedAction.equals(mActionThermalImage)) {
                String filePath = intent.getStringExtra("file");
                // The "file" extra goes through decodeThermalImage, which shows the error state if
                // it is null or not in the image folder.
                decodeThermalImage(filePath);
            }
            else {
                showDownloadErrorMessage();
                String errorMessage = intent.getStringExtra("error_message");
                // The optional "error_message" extra is only logged.
                Log.e(TAG, "Failed to download Thermal Image. " + errorMessage);
            }
        }
    }

    /**
     * Controls whether onDrawCompleted marks the last plotted point.
     */
    public void setHighlightEnabled(boolean enabled) {
        mHighLightEnabled = enabled;
    }

    /**
     * Implemented by a host screen to show readings as thumbnails; it gets raw data, a trimmed
     * list of alert-free readings, the selected position and empty-list notices.
     */
    public interface DataPointReceiver {
        void onDataReceived(SensorData sensorData, boolean isLiveData);
        void setThumbnailDataAdapterPosition(int pos, DataPoint point);
        void updateDataPoints(List<DataPoint> noAlertDataPoints);
        void showEmptyThumbnailList();
    }

    /**
     * Holds one listener; each call replaces the previous one and null removes it.
     */
    public void registerDataListener(DataPointReceiver receiver) {
        this.mDataPointReceiver = receiver;
    }

    /**
     * setRotate replaces the whole matrix, so the new angle only applies to the next decoded
     * image; bitmaps already shown keep the old rotation.
     */
    public void setRotation(float rotation) {
        mRotation = rotation;
        mThermalImageMatrix.setRotate(mRotation);
    }

    public float getRotation() {
        return mRotation;
    }

    @Override
    protected void setConnectionLayoutVisibility(DataPoint dataPoint) {
        super.setConnectionLayoutVisibility(dataPoint);
    }

    /**
     * Copies three extras from intent into originalIntent; missing strings copy as null and a
     * missing boolean as false.
     */
    public static void set3550DataToIntent(Intent originalIntent, Intent intent) {
        originalIntent.putExtra("EXTRA_SENSOR_READING", intent.getStringExtra("EXTRA_SENSOR_READING"));
        originalIntent.putExtra("EXTRA_CP_TEMP_COLLECT_TIME", intent.getStringExtra("EXTRA_CP_TEMP_COLLECT_TIME"));
        originalIntent.putExtra("extra_setup_config", intent.getBooleanExtra("extra_setup_config", false));
    }

    @Override
    protected long getPollingFrequency() {
        // 24 * 1000 = 24000 ms, the delay between live polls set in requestLiveData.
        return 24 * 1000;
    }

}
