/*
 * Shows a set of stored thermal-image measurements three ways: a horizontal strip of thumbnails,
 * one large selected image, and a line chart of their temperatures over capture time.
 * ReadMeasurementData loads the headers for the group ids in the intent, and setGraph sorts them
 * by capture date and fixes the x axis before the adapter and the chart are built. Downloads are
 * requested with action names that the two receivers listen for, and each downloaded file is
 * decoded off the main thread by DecodeThermalImageTask. A sequential pass over all headers,
 * driven by mCurrentDownloadPosition through addData and downloadNextImage, reads each image's
 * values, plots them and writes missing values back to the database. The radio group picks center
 * point, min or max, and the chart and thumbnails are redrawn when it changes.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeDevice.BLE_READING_UNIT;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.fluketools.database.BLETIMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.ui.ThermalImageGraph;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.StringUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.FilenameUtils;
import org.xml.sax.SAXException;

/**
 * Throughout this class a header's compact measurementDetail list is used when it is non-empty,
 * and its bleTiMeasurementDetails list is the fallback; only the first entry of either is ever
 * read.
 */
public class TIAnalysisActivity extends BroadcastReceiverActivity implements View.OnClickListener {
	private static final String TAG = TIAnalysisActivity.class.getSimpleName();
	public static final String EXTRA_MEASUREMENT_GROUP_ID_LIST = "group_id_list";
	/**
	 * Action names passed to the download calls and filtered by the receivers. There are separate
	 * actions for a thumbnail, the selected large image and the sequential list pass, each with
	 * its own error action, so every result reaches the handler for its purpose.
	 */
	private static final String ACTION_THUMBNAIL_IMAGE = TIAnalysisActivity.class.getName() + ".ACTION_THUMBNAIL_IMAGE";
	private static final String ACTION_THUMBNAIL_IMAGE_ERROR = TIAnalysisActivity.class.getName() + ".ACTION_THUMBNAIL_IMAGE_ERROR";
	private static final String ACTION_THERMAL_IMAGE = TIAnalysisActivity.class.getName() + ".ACTION_THERMAL_IMAGE";
	private static final String ACTION_THERMAL_S3_DOWNLOAD_ERROR = TIAnalysisActivity.class.getName() + ".ACTION_THERMAL_S3_DOWNLOAD_ERROR";
	private static final String ACTION_THERMAL_IMAGE_LIST = TIAnalysisActivity.class.getName() + ".ACTION_THERMAL_IMAGE_LIST";
	/**
	 * Its value differs from ACTION_THERMAL_S3_DOWNLOAD_ERROR. A failed list download therefore
	 * advances the pass, while a failed selected download only shows the error text.
	 */
	private static final String ACTION_THERMAL_LIST_S3_DOWNLOAD_ERROR = TIAnalysisActivity.class
			.getName() + ".ACTION_THERMAL_S3_DOWNLOAD_ERROR_LIST";
	private ImageView mThermalImageView;
	private TextView mDownloadErrorTv;
	private RecyclerView mTIThumbnailRecyclerView;
	private List<CompactMeasurementHeader> mMeasHeadersList;
	private ThumbnailDataAdapter mThumbnailDataAdapter;
	private ProgressBar mTiDownloadProgress;
	private TextView mProgressTv;
	/**
	 * Index into mMeasHeadersList of the image the sequential pass is processing. It starts at 0
	 * and only grows, through downloadNextImage.
	 */
	private int mCurrentDownloadPosition;
	/**
	 * Screen width in pixels, passed with mXMin to HIGUtil.longToFloat for every chart x value.
	 */
	private int mWidthPx;
	private ThermalImageGraph mTiGraph;
	private TextView unitGraph;
	private RadioGroup mTempSelectionRadioGroup;
	private LinearLayout mCenterPointLayout;
	private TextView mCenterPointTemp;
	/**
	 * Capture time of the earliest header after sorting, including captureTime when that header
	 * has a compact detail. A point whose time equals it is highlighted.
	 */
	private long mXMin;
	/**
	 * One slot per header, sized in setGraph. addData fills a slot with the first center value
	 * read for it, in the preferred unit, and never overwrites a filled slot.
	 */
	private Float[] mCenterPointTempList;
	private TextView mSelectTempTv;
	/**
	 * Maps a thumbnail tag (thumb file name plus header id) to the row view showing it, so
	 * thumbnail broadcasts can find their row. setThumbnailTag keeps at most one tag per view as
	 * rows are recycled.
	 */
	private final HashMap<String, View> mDownloadThumbnailList = new HashMap<>();
	private static final int CENTER_POINT_BUTTON_INDEX = 0; //Index of the center point selection radio button
	private static final int MIN_BUTTON_INDEX = 1; //Index of the min selection radio button
	private static final int MAX_BUTTON_INDEX = 2; //Index of the max selection radio button

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Receivers are handed to the base class before initView starts the load that leads to
		// download broadcasts.
		registerReceivers();
		setContentView(R.layout.activity_ti_analysis_layout);
		initView();
	}

	@Override
	public void onClick(View view) {
		// Only the action bar's back button is given this listener.
		if (view.getId() == R.id.action_bar_item_left) {
			finish();
		}
	}

	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_THERMAL_IMAGE);
		intentFilter.addAction(ACTION_THERMAL_IMAGE_LIST);
		intentFilter.addAction(ACTION_THUMBNAIL_IMAGE);
		addReceiverForRegistration(new ThermalImageReceiver(), intentFilter);
		IntentFilter errorIntentFilter = new IntentFilter();
		errorIntentFilter.addAction(ACTION_THERMAL_S3_DOWNLOAD_ERROR);
		errorIntentFilter.addAction(ACTION_THERMAL_LIST_S3_DOWNLOAD_ERROR);
		errorIntentFilter.addAction(ACTION_THUMBNAIL_IMAGE_ERROR);
		addReceiverForRegistration(new ErrorImageS3Receiver(), errorIntentFilter);
	}

	private void initView() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Kept for the chart x mapping in setThumbnailDataAdapterPosition, addData and
		// updateGraph.
		mWidthPx = size.x;
		View actionBar = findViewById(R.id.custom_actionbar);
		View titleTextView = actionBar.findViewById(R.id.action_bar_item_menu_text);
		titleTextView.setVisibility(View.GONE);
		View backButton = findViewById(R.id.action_bar_item_left);
		backButton.setOnClickListener(this);
		View rightIconImage = actionBar.findViewById(R.id.action_bar_item_menu_icon);
		rightIconImage.setVisibility(View.GONE);
		LinearLayout kebabMenuLayout = findViewById(R.id.thermal_image_detail_layout);
		mThermalImageView = kebabMenuLayout.findViewById(R.id.thermal_image_view);
		mThermalImageView.setVisibility(View.VISIBLE);
		mCenterPointLayout = kebabMenuLayout.findViewById(R.id.center_point_temp_layout);
		mCenterPointTemp = kebabMenuLayout.findViewById(R.id.centerPointTemp);
		mTIThumbnailRecyclerView = findViewById(R.id.ti_thumbnail_recycler_view);
		TextView actionBarTitle = actionBar.findViewById(R.id.action_bar_title);
		actionBarTitle.setText(R.string.ti_analysis_title);
		mTiDownloadProgress = kebabMenuLayout.findViewById(R.id.download_spinner);
		mDownloadErrorTv = kebabMenuLayout.findViewById(R.id.download_error_text);
		LineChart highLoadChart = findViewById(R.id.hig_chart);
		RelativeLayout graphDisplayLayout = findViewById(R.id.graph_display_layout);
		mProgressTv = findViewById(R.id.process_progress);
		mTiGraph = new ThermalImageGraph(highLoadChart, graphDisplayLayout, this);
		unitGraph = findViewById(R.id.unit);
		TempUnit tempUnit = TempUtils.getPreferredTempUnit(this.getContext());
		// A preferred unit other than Celsius or Fahrenheit leaves the label as set in the layout.
		if (tempUnit == TempUnit.Celsius) {
			unitGraph.setText(R.string.degrees_sign_celsius);
		} else if (tempUnit == TempUnit.Fahrenheit) {
			unitGraph.setText(R.string.degrees_sign_fahrenheit);
		}

		TextView testPointUnitTv = graphDisplayLayout.findViewById(R.id.test_point_unit);
		// The test point unit copies whatever the graph label ended up showing.
		testPointUnitTv.setText(unitGraph.getText().toString());
		// The load runs in the background. Its onPostExecute runs on the main thread after
		// initView returns, so the radio group fields assigned below are already set when that
		// code reads them.
		ReadMeasurementData readMeasurementData = new ReadMeasurementData(this, getIntent()
				.getStringArrayListExtra(EXTRA_MEASUREMENT_GROUP_ID_LIST));
		readMeasurementData.execute();
		mTempSelectionRadioGroup = findViewById(R.id.temp_selection);
		mSelectTempTv = findViewById(R.id.select_temperature);
		// Before the headers load there is nothing to redraw. Otherwise the chart is rebuilt for
		// the new option, and all rows are rebound so their temperatures and enabled state follow
		// it.
		mTempSelectionRadioGroup.setOnCheckedChangeListener((radioGroup, selectedId) -> {
			if (mMeasHeadersList == null) {
				return;
			}
			updateGraph();
			if (mThumbnailDataAdapter != null) {
				mThumbnailDataAdapter.updatedTempOption();
			}
		});
		mSelectTempTv.setText(getString(R.string.select_temperature, unitGraph.getText().toString()));
	}

	/**
	 * Makes the header at position the large image. Its file is requested under
	 * ACTION_THERMAL_IMAGE, so only the large view is updated, and the chart highlight moves to
	 * its time.
	 */
	private void setThumbnailDataAdapterPosition(int position) {
		int selId = mTempSelectionRadioGroup.indexOfChild(findViewById(mTempSelectionRadioGroup.getCheckedRadioButtonId()));
		mTiDownloadProgress.setVisibility(View.VISIBLE);
		// The progress text reports the sequential pass position, not the selected position.
		mProgressTv.setText(String.format(getString(R.string.ti_processing_progress), mCurrentDownloadPosition + 1, mMeasHeadersList.size()));
		if (mMeasHeadersList.get(position).measurementDetail != null && !mMeasHeadersList.get(position).measurementDetail.isEmpty()) {
			mMeasHeadersList.get(position).measurementDetail.get(0)
					.downloadFile(getFlukeApplication(), ACTION_THERMAL_IMAGE, ACTION_THERMAL_S3_DOWNLOAD_ERROR);
			// Min and max exist only for compact details, so a BLE image disables those two
			// options. A header with neither list leaves them as they were.
			enableOrDisableMinMaxOptions(true);
		} else if (mMeasHeadersList.get(position).bleTiMeasurementDetails != null && !mMeasHeadersList.get(position).bleTiMeasurementDetails.isEmpty()) {
			mMeasHeadersList.get(position).bleTiMeasurementDetails.get(0)
					.downloadFile(getFlukeApplication(), ACTION_THERMAL_IMAGE, ACTION_THERMAL_S3_DOWNLOAD_ERROR);
			enableOrDisableMinMaxOptions(false);
		}
		// setSelectedPosition rebinds every row, and binding the selected row writes its center
		// value into mCenterPointTemp.
		mThumbnailDataAdapter.setSelectedPosition(position);
		mTIThumbnailRecyclerView.scrollToPosition(position);
		// Uses the same time rule as the chart entries: captureDate plus captureTime for a compact
		// detail, captureDate alone for BLE, and 0 when neither list has an entry.
		long captureDate = 0;
		if (mMeasHeadersList.get(position).measurementDetail != null && !mMeasHeadersList.get(position).measurementDetail.isEmpty()) {
			captureDate = mMeasHeadersList.get(position).captureDate + mMeasHeadersList.get(position).measurementDetail.get(0).captureTime;
		} else if (mMeasHeadersList.get(position).bleTiMeasurementDetails != null && !mMeasHeadersList.get(position).bleTiMeasurementDetails.isEmpty()) {
			captureDate = mMeasHeadersList.get(position).captureDate;
		}
		mTiGraph.highlightAlertAlarm(HIGUtil.longToFloat(captureDate, mXMin, mWidthPx));
	}

	/**
	 * Must run after setGraph, which sorts the list object the adapter then holds. Selecting
	 * position 0 shows the earliest image first.
	 */
	private void populateThumbnailList() {
		mTIThumbnailRecyclerView.setVisibility(View.VISIBLE);
		mThumbnailDataAdapter = new ThumbnailDataAdapter(this, mMeasHeadersList);
		mTIThumbnailRecyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		mTIThumbnailRecyclerView.setLayoutManager(layoutManager);
		mTIThumbnailRecyclerView.setAdapter(mThumbnailDataAdapter);
		setThumbnailDataAdapterPosition(0);
	}

	/**
	 * Tries the compact location first, then the BLE one. Returns null when both lists are null or
	 * empty.
	 */
	private String getFileLocation(CompactMeasurementHeader measurementHeader) {
		if (measurementHeader.measurementDetail != null && !measurementHeader.measurementDetail.isEmpty()) {
			return measurementHeader.measurementDetail.get(0).getMeasFileLocation();
		} else if (measurementHeader.bleTiMeasurementDetails != null && !measurementHeader.bleTiMeasurementDetails.isEmpty()) {
			return measurementHeader.bleTiMeasurementDetails.get(0).getMeasFileLocation();
		}
		return null;
	}

	/**
	 * Advances the sequential pass by one. If another header is left, its file is requested under
	 * the list action; that broadcast returns through ThermalImageReceiver and
	 * DecodeThermalImageTask to addData or back here. A header with neither list starts no request
	 * here.
	 */
	private void downloadNextImage() {
		mCurrentDownloadPosition = mCurrentDownloadPosition + 1;
		mProgressTv.setText(String.format(getString(R.string.ti_processing_progress), mCurrentDownloadPosition + 1, mMeasHeadersList.size()));
		// With 3 headers, calls made at positions 0 and 1 request items 1 and 2. The call made at
		// 2 moves the position to 3 and takes the finishing branch.
		if (mMeasHeadersList.size() > mCurrentDownloadPosition) {
			CompactMeasurementHeader nextCompactMeasurementHeader = mMeasHeadersList.get(mCurrentDownloadPosition);
			if (nextCompactMeasurementHeader.measurementDetail != null && !nextCompactMeasurementHeader.measurementDetail.isEmpty()) {
				nextCompactMeasurementHeader.measurementDetail.get(0)
						.downloadFile(getFlukeApplication(), ACTION_THERMAL_IMAGE_LIST, ACTION_THERMAL_LIST_S3_DOWNLOAD_ERROR);
			} else if (nextCompactMeasurementHeader.bleTiMeasurementDetails != null && !nextCompactMeasurementHeader.bleTiMeasurementDetails.isEmpty()) {
				nextCompactMeasurementHeader.bleTiMeasurementDetails.get(0)
						.downloadFile(getFlukeApplication(), ACTION_THERMAL_IMAGE_LIST, ACTION_THERMAL_LIST_S3_DOWNLOAD_ERROR);
			}
		} else {
			findViewById(R.id.process_progress).setVisibility(View.GONE);
			// Every image's values are in: the graph and the list show them.
			updateGraph();
			mThumbnailDataAdapter.updatedTempOption();
		}
	}

	/**
	 * The adapter later holds this same list object. The sort in setGraph and the detail writes in
	 * syncMeasurement are therefore seen by both.
	 */
	private void setMeasurementHeader(List<CompactMeasurementHeader> measHeadersList) {
		mMeasHeadersList = measHeadersList;
	}

	/**
	 * Handles successful downloads, reading the local path from the "file" extra and the row key
	 * from the "tag" extra.
	 */
	private class ThermalImageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String filePath = intent.getStringExtra("file");
			String tag = intent.getStringExtra("tag");
			// A thumbnail result is matched to its row by tag. If the row has since been rebound
			// to another tag it is not found, and nothing changes.
			if (intent.getAction().equals(ACTION_THUMBNAIL_IMAGE) && !mDownloadThumbnailList.isEmpty()) {
				View itemView = mDownloadThumbnailList.get(tag);
				if (itemView != null) {
					ImageView thumbnailImage = itemView.findViewById(R.id.ti_image);
					TextView errorTv = itemView.findViewById(R.id.no_image_text_view);
					ProgressBar progressBar = itemView.findViewById(R.id.download_spinner);
					// Existence is checked by file name through FileUtil.getImageFile, not by the
					// full broadcast path. A missing file shows the row's no-image text.
					if (FileUtil.getImageFile(FilenameUtils.getName(filePath)).exists()) {
						if (thumbnailImage != null) {
							errorTv.setVisibility(View.GONE);
							// With isAddEntry false, a thumbnail only displays and never feeds the
							// chart.
							new DecodeThermalImageTask(TIAnalysisActivity.this, thumbnailImage, errorTv, progressBar, filePath, tag, false)
									.execute();
						}
					} else {
						thumbnailImage.setVisibility(View.GONE);
						errorTv.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
					}
				}
			} else if (intent.getAction().equals(ACTION_THERMAL_IMAGE)) {
				// For the large image, the file is decoded into mThermalImageView. If the file is
				// absent, the image and center point values are hidden and the error text is
				// shown.
				if (FileUtil.getImageFile(FilenameUtils.getName(filePath)).exists()) {
					mThermalImageView.setVisibility(View.VISIBLE);
					mDownloadErrorTv.setVisibility(View.GONE);
					new DecodeThermalImageTask(TIAnalysisActivity.this, mThermalImageView, mDownloadErrorTv, mTiDownloadProgress,
							filePath, tag, false).execute();
				} else {
					mThermalImageView.setVisibility(View.GONE);
					mCenterPointLayout.setVisibility(View.GONE);
					mDownloadErrorTv.setVisibility(View.VISIBLE);
					mTiDownloadProgress.setVisibility(View.GONE);
				}
			} else if (intent.getAction().equals(ACTION_THERMAL_IMAGE_LIST)) {
				// The list pass passes no views, so the task only reads values and moves the pass
				// along.
				new DecodeThermalImageTask(TIAnalysisActivity.this, null, null, null, filePath, tag, true).execute();
			}
		}
	}

	/**
	 * Alpha 0.5 dims a disabled button, and 1.0 restores it.
	 */
	private void enableOrDisableMinMaxOptions(boolean isEnable) {
		RadioButton minRadio = findViewById(R.id.min_radio);
		RadioButton maxRadio = findViewById(R.id.max_radio);
		if (isEnable) {
			minRadio.setEnabled(true);
			minRadio.setAlpha(1.0f);
			maxRadio.setEnabled(true);
			maxRadio.setAlpha(1.0f);
		} else {
			minRadio.setEnabled(false);
			minRadio.setAlpha(0.5f);
			maxRadio.setEnabled(false);
			maxRadio.setAlpha(0.5f);
		}
	}

	/**
	 * Sorts the headers ascending by captureDate in place and sets the chart's x range from the
	 * first header to the last. A null or empty list leaves the chart and mCenterPointTempList
	 * untouched.
	 */
	private void setGraph() {
		if (mMeasHeadersList != null && !mMeasHeadersList.isEmpty()) {
			Collections.sort(mMeasHeadersList, new Comparator<CompactMeasurementHeader>() {
				@Override
				public int compare(final CompactMeasurementHeader measurement1, final CompactMeasurementHeader measurement2) {
					// Comparing the values instead of subtracting them avoids narrowing a long
					// difference into the int result.
					return measurement1.captureDate == measurement2.captureDate
							? 0
							: measurement1.captureDate > measurement2.captureDate ? 1 : -1;
				}
			});
			// The minimum includes captureTime for a compact first header, while setXMax below
			// uses the last header's captureDate alone.
			if (mMeasHeadersList.get(0).measurementDetail != null && !mMeasHeadersList.get(0).measurementDetail.isEmpty()) {
				mXMin = mMeasHeadersList.get(0).captureDate + mMeasHeadersList.get(0).measurementDetail.get(0).captureTime;
			} else {
				mXMin = mMeasHeadersList.get(0).captureDate;
			}
			mTiGraph.setXMin(mXMin);
			mTiGraph.setXMax(mMeasHeadersList.get(mMeasHeadersList.size() - 1).captureDate);
			mTiGraph.initGraph();
			// Creates fresh nulls, one per header, so that addData records each header's first
			// value.
			mCenterPointTempList = new Float[mMeasHeadersList.size()];
		}
	}

	/**
	 * Writes an image's own values into the header's first detail and saves the header. Inputs are
	 * Celsius, but stored values are Fahrenheit: 20 °C is stored as 68, with display text rounded
	 * to 1 place by convertToDecimal. A compact detail wins when both lists have entries, and a
	 * BLE detail gets only the center value.
	 */
	private void syncMeasurement(CompactMeasurementHeader measurementHeader, float minTemp, float maxTemp, float centerTemp) {
		CompactMeasurementDetail compactMeasurementDetail = null;
		BLETIMeasurementDetail bleTIMeasurementDetail = null;
		if (measurementHeader.measurementDetail != null && !measurementHeader.measurementDetail.isEmpty()) {
			compactMeasurementDetail = measurementHeader.measurementDetail.get(0);
		}
		if (measurementHeader.bleTiMeasurementDetails != null && !measurementHeader.bleTiMeasurementDetails.isEmpty()) {
			bleTIMeasurementDetail = measurementHeader.bleTiMeasurementDetails.get(0);
		}
		if (compactMeasurementDetail != null) {
			compactMeasurementDetail.measValue = TempUnit.Fahrenheit.tempValueFromCelsius(centerTemp);
			compactMeasurementDetail.measDisplayValue = String.valueOf(StringUtil.convertToDecimal((float) compactMeasurementDetail.measValue, 1));
			compactMeasurementDetail.minMeasValue = TempUnit.Fahrenheit.tempValueFromCelsius(minTemp);
			compactMeasurementDetail.maxMeasValue = TempUnit.Fahrenheit.tempValueFromCelsius(maxTemp);
			compactMeasurementDetail.maxDisplayValue = String.valueOf(StringUtil.convertToDecimal(compactMeasurementDetail.maxMeasValue, 1));
			compactMeasurementDetail.minDisplayValue = String.valueOf(StringUtil.convertToDecimal(compactMeasurementDetail.minMeasValue, 1));
			// Existing compact metadata is kept, while BLE metadata below is always replaced with
			// the DEGF unit.
			if (compactMeasurementDetail.metaData == null) {
				compactMeasurementDetail.metaData = CompactMeasurementDetail.createMetaDataXML(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF);
			}
			// The list is replaced by a one-element list holding the same detail object, so only
			// the first entry remains.
			List<CompactMeasurementDetail> list = new ArrayList<>();
			list.add(compactMeasurementDetail);
			measurementHeader.measurementDetail = list;
		} else if (bleTIMeasurementDetail != null) {
			bleTIMeasurementDetail.measValue = TempUnit.Fahrenheit.tempValueFromCelsius(centerTemp);
			bleTIMeasurementDetail.measDisplayValue = String.valueOf(StringUtil.convertToDecimal((float) bleTIMeasurementDetail.measValue, 1));
			bleTIMeasurementDetail.metaData = CompactMeasurementDetail.createMetaDataXML(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF);
			List<BLETIMeasurementDetail> list = new ArrayList<>();
			list.add(bleTIMeasurementDetail);
			measurementHeader.bleTiMeasurementDetails = list;
		}
		// A failed save is printed and recorded, and the in-memory values stay changed.
		try {
			measurementHeader.update(FlukeDatabaseHelper.getInstance(this).getWritableDatabase());
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlyticsUtil.recordException(e);
		}
	}

	/**
	 * Called after a successful decode that was given views. It shows the center point values and
	 * hides the large spinner while keeping its space, since INVISIBLE still takes up layout.
	 */
	private void setViewVisibility() {
		mCenterPointLayout.setVisibility(View.VISIBLE);
		mTiDownloadProgress.setVisibility(View.INVISIBLE);
	}

	/**
	 * Consumes one image's values for the sequential pass. minTemp, maxTemp and averageTemp are
	 * Celsius, and measValue is the center value in the preferred unit. While the position is in
	 * range it plots the point, saves any missing values and then always calls downloadNextImage.
	 * A position past the end does nothing.
	 */
	private void addData(float minTemp, float maxTemp, float averageTemp, float measValue) {
		if (mCurrentDownloadPosition < mMeasHeadersList.size()) {
			CompactMeasurementHeader measurementHeader = mMeasHeadersList.get(mCurrentDownloadPosition);
			CompactMeasurementDetail compactMeasurementDetail = null;
			BLETIMeasurementDetail bleTIMeasurementDetail = null;
			if (measurementHeader.measurementDetail != null && !measurementHeader.measurementDetail.isEmpty()) {
				compactMeasurementDetail = measurementHeader.measurementDetail.get(0);
			}
			if (measurementHeader.bleTiMeasurementDetails != null && !measurementHeader.bleTiMeasurementDetails.isEmpty()) {
				bleTIMeasurementDetail = measurementHeader.bleTiMeasurementDetails.get(0);
			}
			// Only the first value for a position is kept, so a repeated result for the same image
			// does not replace it.
			if (mCenterPointTempList[mCurrentDownloadPosition] == null) {
				mCenterPointTempList[mCurrentDownloadPosition] = measValue;
			}
			long msTimePortion = 0;
			if (compactMeasurementDetail != null) {
				msTimePortion = measurementHeader.captureDate + measurementHeader.measurementDetail.get(0).captureTime;
			} else if (bleTIMeasurementDetail != null) {
				msTimePortion = measurementHeader.captureDate;
			}
			mTiGraph.addEntry(new Entry(HIGUtil.longToFloat(msTimePortion, mXMin, mWidthPx), measValue, 0));
			// The earliest point is highlighted, matching the initial selection of position 0.
			if (msTimePortion == mXMin) {
				mTiGraph.highlightAlertAlarm(HIGUtil.longToFloat(msTimePortion, mXMin, mWidthPx));
			}
			mProgressTv.setText(String.format(getString(R.string.ti_processing_progress), mCurrentDownloadPosition + 1, mMeasHeadersList.size()));
			// Values are written back only when the stored record lacks them, meaning it has no
			// display text or a compact max of exactly 0.
			if ((compactMeasurementDetail != null && (compactMeasurementDetail.measDisplayValue == null
					|| compactMeasurementDetail.maxMeasValue == 0))
					|| (bleTIMeasurementDetail != null && bleTIMeasurementDetail.measDisplayValue == null)) {
				syncMeasurement(measurementHeader, minTemp, maxTemp, averageTemp);
			}
			downloadNextImage();
		}
	}

	/**
	 * Decodes an IS2 file into a Bitmap and also runs IRImage.saveLowLevel on the local copy. Null
	 * views mean nothing is shown. With isAddEntry the image's values go to addData, which moves
	 * the sequential pass on to the next image.
	 */
	private static class DecodeThermalImageTask extends AsyncTask<String, Void, Bitmap> {
		/**
		 * Held weakly so a finished activity can be collected while the task runs; every use
		 * checks for null.
		 */
		private final WeakReference<TIAnalysisActivity> mWeakReference;
		/**
		 * Callers pass the image, error text and spinner together, or all three null for the list
		 * pass. onPostExecute relies on that pairing.
		 */
		private final ImageView mThermalImageView;
		private final ProgressBar mProgressBar;
		private final String mFilePath;
		private final String mFileTag;
		private final boolean mIsAddEntry;
		private final TextView mErrorTv;
		/**
		 * Celsius values read in doInBackground. They stay null if reading fails, which
		 * onPostExecute tests.
		 */
		private Float mMinTemp, mMaxTemp, mCenterTemp;

		DecodeThermalImageTask(TIAnalysisActivity activity, ImageView imageView, TextView errorTv, ProgressBar spinner, String FilePath, String tag, boolean isAddEntry) {
			mWeakReference = new WeakReference<>(activity);
			mThermalImageView = imageView;
			mProgressBar = spinner;
			mFilePath = FilePath;
			mFileTag = tag;
			mIsAddEntry = isAddEntry;
			mErrorTv = errorTv;
		}

		@Override
		protected Bitmap doInBackground(String... filePath) {
			Bitmap bitmap = null;
			try {
				TIAnalysisActivity activity = mWeakReference.get();
				if (activity != null) {
					// Without a live activity there are no resources to decode with, so bitmap
					// stays null, but the values are still read.
					bitmap = IS2File.decodeFromFile(activity.getResources(), mFilePath, true);
				}
				// IRImage reads the local copy found by file name, the same lookup the receiver
				// used.
				IRImage irImage = new IRImage(FileUtil.getImageFile(FilenameUtils.getName(mFilePath)));
				irImage.saveLowLevel();
				// The image's own values, in Celsius, for the list and graph of the sequential pass.
				mMinTemp = irImage.getMinTemperature();
				mMaxTemp = irImage.getMaxTemperature();
				mCenterTemp = irImage.getCenterPointTemperature();
			} catch (Exception e) {
				FirebaseCrashlyticsUtil.recordException(e);
				Log.e(TAG, "Failed to decode IS2 file :", e);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			TIAnalysisActivity addEntryActivity = mWeakReference.get();
			// Only the list pass feeds the chart, and only while the activity is alive and not
			// finishing.
			if (mIsAddEntry && addEntryActivity != null && !addEntryActivity.isFinishing()) {
				// An image whose values could not be read is passed over.
				if (mCenterTemp != null) {
					addEntryActivity.addData(mMinTemp, mMaxTemp, mCenterTemp,
							TempUtils.getPreferredTempUnit(addEntryActivity).tempValueFromCelsius(mCenterTemp));
				} else {
					addEntryActivity.downloadNextImage();
				}
			}

			// When views were given, a failed decode hides the image and spinner, shows the error
			// text and hides the activity's center point layout. The list pass has no views and
			// skips this.
			if (bitmap == null) {
				if (mThermalImageView != null) {
					mThermalImageView.setVisibility(View.GONE);
					mProgressBar.setVisibility(View.GONE);
					mErrorTv.setVisibility(View.VISIBLE);
					TIAnalysisActivity activity = mWeakReference.get();
					if (activity != null) {
						activity.findViewById(R.id.center_point_temp_layout).setVisibility(View.GONE);
					}
				}
			} else {
				// On success the bitmap is shown, and setViewVisibility shows the center point
				// layout and hides the large spinner.
				TIAnalysisActivity activity = mWeakReference.get();
				if (activity != null) {
					if (mThermalImageView != null) {
						mProgressBar.setVisibility(View.GONE);
						mThermalImageView.setImageBitmap(bitmap);
						activity.setViewVisibility();
					}
				}
			}
		}
	}

	/**
	 * values().remove drops the first entry whose value is this view, so a recycled row loses its
	 * old tag before taking the new one. A duplicate tag replaces the view stored for it.
	 */
	private void setThumbnailTag(String tag, View view) {
		mDownloadThumbnailList.values().remove(view);
		mDownloadThumbnailList.put(tag, view);
	}

	/**
	 * Supplies the rows for the shared header list. Binding a row also requests a missing
	 * thumbnail, and binding the first row starts the sequential pass.
	 */
	private static class ThumbnailDataAdapter extends RecyclerView.Adapter<ThumbnailDataHolder> {
		private final WeakReference<TIAnalysisActivity> mWeakReference;
		private final List<CompactMeasurementHeader> mHeaderList;
		/**
		 * Stays NO_POSITION until setSelectedPosition is called, so no row shows the selector
		 * before then.
		 */
		private int mSelectedPosition = RecyclerView.NO_POSITION;
		/**
		 * Set once row 0 starts the pass, so rebinding row 0 does not start the pass again.
		 */
		private boolean mListDownloadStarted;

		ThumbnailDataAdapter(TIAnalysisActivity activity, List<CompactMeasurementHeader> measHeadersList) {
			mWeakReference = new WeakReference<>(activity);
			mHeaderList = measHeadersList;
		}

		@Override
		public ThumbnailDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.thermal_image_item, parent, false);
			return new ThumbnailDataHolder(mWeakReference, view);
		}

		@Override
		public void onBindViewHolder(ThumbnailDataHolder holder, final int position) {
			TIAnalysisActivity tiAnalysisActivity = mWeakReference.get();
			if (tiAnalysisActivity != null) {
				// The thumbnail sits next to the measurement file with a .thumb suffix. Its file
				// name plus the header id forms the tag that broadcasts are matched by.
				String fileLocation = tiAnalysisActivity.getFileLocation(mHeaderList.get(position));
				String thumbFileLocation = fileLocation + ".thumb";
				String tag = FileUtils.getFileName(thumbFileLocation).concat(mHeaderList.get(position).measHeaderId);
				tiAnalysisActivity.setThumbnailTag(tag, holder.itemView);
				List<CompactMeasurementDetail> list = mHeaderList.get(position).measurementDetail;
				List<BLETIMeasurementDetail> bleTIMeasurementDetails = mHeaderList.get(position).bleTiMeasurementDetails;
				// The pass starts only from row 0, only while that row's spinner still shows and a
				// file location exists, and only once per adapter. mCurrentDownloadPosition is
				// still 0 then, so the result is credited to the first header.
				if ((holder.progressBar.getVisibility() == View.VISIBLE) && fileLocation != null) {
					if (position == 0 && !mListDownloadStarted) {
						mListDownloadStarted = true;
						if (list != null && !list.isEmpty()) {
							list.get(0).downloadFile(tiAnalysisActivity.getFlukeApplication(), ACTION_THERMAL_IMAGE_LIST, ACTION_THERMAL_LIST_S3_DOWNLOAD_ERROR);
						} else if (bleTIMeasurementDetails != null && !bleTIMeasurementDetails.isEmpty()) {
							bleTIMeasurementDetails.get(0).downloadFile(tiAnalysisActivity.getFlukeApplication(), ACTION_THERMAL_IMAGE_LIST, ACTION_THERMAL_LIST_S3_DOWNLOAD_ERROR);
						}
					}
				}
				TempUnit tempUnit = TempUtils.getPreferredTempUnit(tiAnalysisActivity);
				File tFile = new File(thumbFileLocation);
				// A thumbnail already on disk is decoded here directly. Otherwise a download is
				// requested under ACTION_THUMBNAIL_IMAGE, which ThermalImageReceiver matches to
				// this row by tag.
				if (tFile.exists()) {
					holder.thermalImage.setImageBitmap(BitmapFactory.decodeFile(thumbFileLocation));
					holder.progressBar.setVisibility(View.GONE);
					// The row text follows the selected option, because isCenterPointMeas is
					// false.
					float temperature = tiAnalysisActivity.getTemperatureFromDetail(tiAnalysisActivity.mMeasHeadersList.get(position), false);
					holder.temperature.setText(TempUtils.getTempString(tiAnalysisActivity, temperature, tempUnit));
				} else {
					if (list != null && !list.isEmpty()) {
						CompactMeasurementDetail compactMeasurementDetail = list.get(0);
						CompactMeasurementDetail.downloadThumbnail(tiAnalysisActivity.getFlukeApplication(), compactMeasurementDetail.getMeasFile(),
								compactMeasurementDetail.getMeasFileLocation(), compactMeasurementDetail.getMeasFileWithoutPrefix(), ACTION_THUMBNAIL_IMAGE, ACTION_THUMBNAIL_IMAGE_ERROR);
					} else if (bleTIMeasurementDetails != null && !bleTIMeasurementDetails.isEmpty()) {
						BLETIMeasurementDetail bleTIMeasurementDetail = bleTIMeasurementDetails.get(0);
						CompactMeasurementDetail.downloadThumbnail(tiAnalysisActivity.getFlukeApplication(), bleTIMeasurementDetail.measFile,
								bleTIMeasurementDetail.getMeasFileLocation(), bleTIMeasurementDetail.getMeasFileWithoutPrefix(), ACTION_THUMBNAIL_IMAGE, ACTION_THUMBNAIL_IMAGE_ERROR);
					}
				}
				// Compact rows show captureDate plus captureTime, and BLE rows show captureDate
				// alone.
				if (list != null && !list.isEmpty()) {
					CompactMeasurementDetail compactMeasurementDetail = list.get(0);
					holder.captureTime.setText(TimeUtil.getDateStringWithTime(mHeaderList.get(position).captureDate
							+ compactMeasurementDetail.captureTime, tiAnalysisActivity));
				} else if (bleTIMeasurementDetails != null && !bleTIMeasurementDetails.isEmpty()) {
					holder.captureTime.setText(TimeUtil.getDateStringWithTime(mHeaderList.get(position).captureDate, tiAnalysisActivity));
				}
				int selId = tiAnalysisActivity.mTempSelectionRadioGroup.indexOfChild(tiAnalysisActivity
						.findViewById(tiAnalysisActivity.mTempSelectionRadioGroup.getCheckedRadioButtonId()));
				// Compact rows are always selectable. BLE rows are selectable only under center
				// point, since they have no min or max.
				if (list != null && !list.isEmpty() || selId == CENTER_POINT_BUTTON_INDEX) {
					holder.itemView.setEnabled(true);
					holder.itemView.setAlpha(1.0f);
				} else {
					holder.itemView.setEnabled(false);
					holder.itemView.setAlpha(0.5f);
				}
				// The selected row also writes its center value into the large view's text,
				// whatever option is chosen, because isCenterPointMeas is true here.
				if (mSelectedPosition == position) {
					holder.thermalImageSelector.setVisibility(View.VISIBLE);
					float temperature = tiAnalysisActivity.getTemperatureFromDetail(tiAnalysisActivity.mMeasHeadersList.get(position), true);
					tiAnalysisActivity.mCenterPointTemp.setText(TempUtils.getTempString(tiAnalysisActivity, temperature, tempUnit));
				} else {
					holder.thermalImageSelector.setVisibility(View.GONE);
				}
				// The click listener is set again on every bind, so it always carries the row's
				// current position.
				holder.bind(position);
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemCount() {
			return mHeaderList.size();
		}

		/**
		 * Rebinds every row so the selector moves and the large center text is refreshed.
		 */
		void setSelectedPosition(int position) {
			mSelectedPosition = position;
			notifyDataSetChanged();
		}

		/**
		 * Rebinds every row after the option or the stored values change.
		 */
		void updatedTempOption() {
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns null until addData has recorded a value for that position. position must lie within
	 * the list.
	 */
	private Float getCPTemp(int position) {
		return mCenterPointTempList[position];
	}

	/**
	 * Returns a temperature in the user's preferred unit. BLE values are read only when
	 * measurementDetail is null or empty. BLE always yields measValue, whatever option is
	 * selected.
	 */
	public float getTemperatureFromDetail(CompactMeasurementHeader header, boolean isCenterPointMeas) {
		Context context = getContext();
		TempUnit tempUnit = TempUtils.getPreferredTempUnit(context);
		BLE_READING_UNIT unit = null;
		float temp = 0f;
		// Index of the checked button within the group. A checked view that is not found gives -1,
		// which matches no branch below, so temp keeps its earlier value.
		int selId = mTempSelectionRadioGroup.indexOfChild(findViewById(mTempSelectionRadioGroup.getCheckedRadioButtonId()));
		// BLE is read only when there are no compact entries, and its unit comes from the "unit"
		// key of its metadata.
		if ((header.measurementDetail == null || header.measurementDetail.isEmpty())
				&& header.bleTiMeasurementDetails != null && !header.bleTiMeasurementDetails.isEmpty()) {
			temp = (float) header.bleTiMeasurementDetails.get(0).measValue;
			try {
				HashMap<String, String> metaData = header.bleTiMeasurementDetails.get(0).getMetaData();
				if (metaData != null) {
					String unitStr = metaData.get("unit");
					if (unitStr != null) {
						unit = BLE_READING_UNIT.getEnum(Integer.parseInt(unitStr));
					}
				}
			} catch (SAXException | ParserConfigurationException | IOException e) {
				e.printStackTrace();
			}
		}
		if (header.measurementDetail != null && !header.measurementDetail.isEmpty()) {
			CompactMeasurementDetail detail = header.measurementDetail.get(0);
			// isCenterPointMeas forces measValue regardless of the option.
			if (selId == CENTER_POINT_BUTTON_INDEX || isCenterPointMeas) {
				temp = (float) detail.measValue;
			} else if (selId == MIN_BUTTON_INDEX) {
				temp = detail.minMeasValue;
			} else if (selId == MAX_BUTTON_INDEX) {
				temp = detail.maxMeasValue;
			}
			try {
				// The unit is taken from metadata after converting the compact detail into a
				// MeasurementDetail.
				MeasurementDetail measurementDetail = new MeasurementDetail();
				detail.convert(measurementDetail, header);
				HashMap<String, String> metaData = measurementDetail.getMetaData();
				if (metaData != null) {
					String unitStr = metaData.get("unit");
					if (unitStr != null) {
						unit = BLE_READING_UNIT.getEnum(Integer.parseInt(unitStr));
					}
				}
			} catch (SAXException | ParserConfigurationException | IOException e) {
				e.printStackTrace();
			}
		}
		// Converts only when the stored unit is known and differs from the preferred one. For
		// example, 212 stored with a unit other than DEGC, with Celsius preferred, returns 100. A
		// null unit returns the stored number unchanged.
		if (tempUnit == TempUnit.Celsius && unit != null && !unit.equals(BLE_READING_UNIT.BLE_READING_UNIT_DEGC)) {
			temp = TempUnit.Fahrenheit.tempValueToCelsius(temp);
		} else if (tempUnit == TempUnit.Fahrenheit && unit != null && !unit.equals(BLE_READING_UNIT.BLE_READING_UNIT_DEGF)) {
			temp = TempUnit.Fahrenheit.tempValueFromCelsius(temp);
		}
		return temp;
	}

	private static class ThumbnailDataHolder extends RecyclerView.ViewHolder {
		/**
		 * Shares the adapter's weak activity reference, so a click after the activity is gone does
		 * nothing.
		 */
		private final WeakReference<TIAnalysisActivity> mActivity;
		final ImageView thermalImageSelector;
		final ImageView thermalImage;
		final TextView captureTime;
		final TextView temperature;
		final ProgressBar progressBar;

		ThumbnailDataHolder(WeakReference<TIAnalysisActivity> activity, View itemView) {
			super(itemView);
			mActivity = activity;
			thermalImage = itemView.findViewById(R.id.ti_image);
			thermalImageSelector = itemView.findViewById(R.id.ti_image_selector);
			captureTime = itemView.findViewById(R.id.capture_time);
			temperature = itemView.findViewById(R.id.center_point_temp);
			progressBar = itemView.findViewById(R.id.download_spinner);
		}

		void bind(final int position) {
			// Clicking a row makes its header the large image.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TIAnalysisActivity activity = mActivity.get();
					if (activity != null) {
						activity.setThumbnailDataAdapterPosition(position);
					}
				}
			});
		}
	}

	/**
	 * Handles failed downloads according to their action.
	 */
	private class ErrorImageS3Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A failed large image shows the error text and hides the image, spinner and center
			// values.
			if (intent.getAction().equals(ACTION_THERMAL_S3_DOWNLOAD_ERROR)) {
				mDownloadErrorTv.setVisibility(View.VISIBLE);
				mTiDownloadProgress.setVisibility(View.GONE);
				mThermalImageView.setVisibility(View.GONE);
				mCenterPointLayout.setVisibility(View.GONE);
			} else if (intent.getAction().equals(ACTION_THUMBNAIL_IMAGE_ERROR) && !mDownloadThumbnailList.isEmpty()) {
				String tag = intent.getStringExtra("tag");
				View itemView = mDownloadThumbnailList.get(tag);
				if (itemView != null) {
					ProgressBar progressBar = itemView.findViewById(R.id.download_spinner);
					progressBar.setVisibility(View.GONE);
				}
			} else if (intent.getAction().equals(ACTION_THERMAL_LIST_S3_DOWNLOAD_ERROR)) {
				downloadNextImage();
			}
			String error = intent.getStringExtra("error_message");
		}
	}

	/**
	 * Loads the headers on a background thread behind a non-cancelable dialog, then builds the
	 * screen from them.
	 */
	private static class ReadMeasurementData extends AsyncTask<Void, Void, List<CompactMeasurementHeader>> {
		private ProgressDialog mShareProgress;
		private final ArrayList<String> mGroupIdList;
		private final WeakReference<TIAnalysisActivity> mWeakReference;

		ReadMeasurementData(TIAnalysisActivity activity, ArrayList<String> list) {
			mGroupIdList = list;
			mWeakReference = new WeakReference<>(activity);
		}

		@Override
		protected void onPreExecute() {
			TIAnalysisActivity activity = mWeakReference.get();
			if (activity != null) {
				mShareProgress = new ProgressDialog(activity);
				mShareProgress.setMessage(activity.getString(R.string.loading_measurement_details));
				mShareProgress.setCancelable(false);
				mShareProgress.setIndeterminate(true);
				mShareProgress.show();
			}
		}

		@Override
		protected List<CompactMeasurementHeader> doInBackground(Void... params) {
			TIAnalysisActivity activity = mWeakReference.get();
			// Null is returned if the activity is gone or the read throws, and onPostExecute then
			// builds nothing.
			List<CompactMeasurementHeader> measHeaderList = null;
			try {
				if (activity != null) {
					measHeaderList = CompactMeasurementHeader.readTIMeasurementHeaders(activity, mGroupIdList);
				}
			} catch (Exception e) {
				e.printStackTrace();
				FirebaseCrashlyticsUtil.recordException(e);
			}
			return measHeaderList;
		}

		@Override
		protected void onPostExecute(List<CompactMeasurementHeader> measHeaderList) {
			TIAnalysisActivity activity = mWeakReference.get();
			// A finishing or collected activity gets no updates, and its dialog is not dismissed
			// here.
			if (activity != null && !activity.isFinishing()) {
				if (mShareProgress != null) {
					mShareProgress.dismiss();
				}
				if (measHeaderList != null && !measHeaderList.isEmpty()) {
					// The order matters. The list is stored, setGraph then sorts it and creates
					// the axis and slot array, the adapter receives it with position 0 selected,
					// and finally it is plotted.
					activity.setMeasurementHeader(measHeaderList);
					activity.setGraph();
					activity.populateThumbnailList();
					activity.updateGraph();
				}
			}
		}
	}

	/**
	 * Redraws the chart, in sorted order, from the stored values of all headers for the current
	 * option.
	 */
	private void updateGraph() {
		mTiGraph.clearGraph();
		mTiGraph.initGraph();
		long msTimePortion;
		for (CompactMeasurementHeader header : mMeasHeadersList) {
			CompactMeasurementDetail compactMeasurementDetail = null;
			BLETIMeasurementDetail bleTIMeasurementDetail = null;
			if (header.measurementDetail != null && !header.measurementDetail.isEmpty()) {
				compactMeasurementDetail = header.measurementDetail.get(0);
			}
			if (header.bleTiMeasurementDetails != null && !header.bleTiMeasurementDetails.isEmpty()) {
				bleTIMeasurementDetail = header.bleTiMeasurementDetails.get(0);
			}
			if (compactMeasurementDetail != null) {
				msTimePortion = header.captureDate + header.measurementDetail.get(0).captureTime;
			} else if (bleTIMeasurementDetail != null) {
				msTimePortion = header.captureDate;
			} else {
				msTimePortion = 0;
			}
			int selId = mTempSelectionRadioGroup.indexOfChild(findViewById(mTempSelectionRadioGroup.getCheckedRadioButtonId()));
			// Without a compact detail there is no min or max, so such headers are plotted only
			// under center point.
			if ((compactMeasurementDetail == null) && selId != CENTER_POINT_BUTTON_INDEX) {
				continue;
			}
			// Despite the variable's name, the value follows the selected option, because
			// isCenterPointMeas is false.
			float centerPointTemp = getTemperatureFromDetail(header, false);
			mTiGraph.addEntry(new Entry(HIGUtil.longToFloat(msTimePortion, mXMin, mWidthPx), centerPointTemp, 0));
			if (msTimePortion == mXMin) {
				mTiGraph.highlightAlertAlarm(HIGUtil.longToFloat(msTimePortion, mXMin, mWidthPx));
			}
		}
	}
}
