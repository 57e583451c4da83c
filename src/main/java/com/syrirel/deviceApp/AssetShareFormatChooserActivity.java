/*
 * Builds an email share of one asset's data from measurement headers read out of a locked file in
 * onCreate. Two spinners pick the output formats, and the next button makes sendEmail render
 * measurement headers as graph JPEGs, a PDF or a CSV. The same call starts background downloads
 * for headers that reference files. Two broadcast receivers count down finished and failed
 * downloads. When the count hits zero, invokeEmailIntent optionally converts IS2 files to JPEG,
 * attaches every Uri to an ACTION_SEND_MULTIPLE chooser and finishes the activity; with no file
 * headers it runs straight from sendEmail.
 */
package com.syrirel.deviceApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.chart.ChartView;
import com.syrirel.database.Asset;
import com.syrirel.database.AssetImage;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.graph.view.GraphView;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.util.BitmapUtils;
import com.syrirel.views.SizingTextView;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AssetShareFormatChooserActivity extends BroadcastReceiverActivity {
	private static final String TAG = AssetShareFormatChooserActivity.class.getSimpleName();

	/**
	 * Must match the FileProvider authority configured for the app, otherwise every getUriForFile
	 * call here throws.
	 */
	private static final String AUTHORITY = "com.syrirel.deviceApp.fileprovider";
	private static final String ASSET_MEASUREMENT_FILE = "Asset_Measurement.csv";
	/**
	 * Width and height passed to every GraphView through setDimensions.
	 */
	private static final int GRAPH_SIZE = 500;

	/**
	 * onItemSelected stores the raw spinner position, so the spinner items must be ordered image,
	 * PDF, CSV for these values to line up.
	 */
	private static final int FORMAT_IMAGE = 0;
	private static final int FORMAT_PDF = 1;
	private static final int FORMAT_CSV = 2;
	public static final String ASSET_SHARE_DIRECTORY = "AssetShare";

	/**
	 * Passed to downloadFile as the broadcast actions for a finished or failed download, which
	 * ImageReceiver and ErrorImageReceiver count.
	 */
	public static final String ACTION_AWS_FILE = AssetShareFormatChooserActivity.class.getName() + ".ACTION_AWS_FILE";
	public static final String ACTION_AWS_FILE_DOWNLOAD_ERROR = AssetShareFormatChooserActivity.class.getName() + ".ACTION_AWS_FILE_DOWNLOAD_ERROR";
	public static final String EXTRA_CURRENT_ASSET = (AssetShareFormatChooserActivity.class.getSimpleName() + ".CURRENT_EQUIPMENT");
	public static final String EXTRA_ASSET_SEVERITY = (AssetShareFormatChooserActivity.class.getSimpleName() + ".EXTRA_EQUIPMENT_SEVERITY");

	/**
	 * Both start at 0, so FORMAT_IMAGE applies until a spinner reports a selection.
	 */
	private int mMeasurementSelectedFormat;
	private int mThermalImageSelectedFormat;
	/**
	 * Content Uris for EXTRA_STREAM: measurement outputs are added in sendEmail and downloaded
	 * files in invokeEmailIntent.
	 */
	private List<Uri> mAssetFiles;
	private List<String> mAwsFiles;
	/**
	 * Set by getAwsFiles to the number of downloads started and decremented once per receiver
	 * callback; reaching zero sends the email.
	 */
	private int mNumberOfFilesToDownload;
	private Asset mAsset;
	private List<CompactMeasurementHeader> mMeasurementHeaders;
	private File mAssetShareDir;
	private String mSeverity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created lazily by getMeasurementUri before any graph or PDF is written into it.
		mAssetShareDir = new File(getExternalFilesDir(null) + "/" + ASSET_SHARE_DIRECTORY);

		mAsset = getIntent().getParcelableExtra(EXTRA_CURRENT_ASSET);
		mSeverity = getIntent().getStringExtra(EXTRA_ASSET_SEVERITY);

		File measurementHeadersFile = null;
		try {
			measurementHeadersFile = FileUtils.getFileFromExternalStorage("MeasurementHeaders");
			// If reading fails, mMeasurementHeaders stays null. getMeasurementUri and getAwsFiles
			// both accept null, so the share then carries no measurement or downloaded files.
			mMeasurementHeaders = (List<CompactMeasurementHeader>) ((FlukeApplication) getApplication())
					.readManagedObjectListFromLockedFile(measurementHeadersFile, CompactMeasurementHeader.class);
		} catch (Exception ex) {
			Crashlytics.logException(ex);
			Log.e(TAG, "Exception thrown while trying to read measurement headers from " + measurementHeadersFile.getAbsolutePath(), ex);
		}

		mAssetFiles = new ArrayList<Uri>();
		mAwsFiles = new ArrayList<String>();
		// Queues both receivers during onCreate so that download broadcasts triggered later from
		// sendEmail reach this activity.
		registerReceivers();
		// Must run before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.equipment_share_format_chooser);
	}

	/**
	 * setContentView triggers this callback, so the views looked up here already exist when the
	 * listeners are attached.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();

		// Tapping the logo closes the screen without sharing anything.
		View backBtn = (View) findViewById(R.id.fluke_small_logo);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		SizingTextView nextBtn = (SizingTextView) findViewById(R.id.next);
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendEmail();
			}
		});

		final Spinner measurement_format_spinner = (Spinner) findViewById(R.id.equipment_graph_format_spinner);
		final Spinner thermalimage_format_spinner = (Spinner) findViewById(R.id.equipment_thermal_images_format_spinner);

		// One listener class serves both spinners and tells them apart by view id.
		measurement_format_spinner.setOnItemSelectedListener(new FormatSpinnerItemSelected());
		thermalimage_format_spinner.setOnItemSelectedListener(new FormatSpinnerItemSelected());
	}

	private void registerReceivers() {
		addReceiverForRegistration(new ImageReceiver(), ACTION_AWS_FILE);
		addReceiverForRegistration(new ErrorImageReceiver(), ACTION_AWS_FILE_DOWNLOAD_ERROR);
	}

	protected class ImageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Success and failure share one counter, so the email still goes out when every
			// download has ended, whatever the outcome.
			mNumberOfFilesToDownload--;
			if (mNumberOfFilesToDownload == 0)
				invokeEmailIntent(mAwsFiles);

		}
	}

	protected class ErrorImageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The file list passed on is unchanged, so it still contains the path whose download
			// failed.
			mNumberOfFilesToDownload--;
			if (mNumberOfFilesToDownload == 0)
				invokeEmailIntent(mAwsFiles);

		}
	}

	/**
	 * Measurement files are produced synchronously first; the email then waits for downloads
	 * unless none were started.
	 */
	private void sendEmail() {
		startWaitDialog(R.string.preparing_email);

		mAssetFiles.addAll(getMeasurementUri(mMeasurementHeaders, mMeasurementSelectedFormat));
		mAwsFiles = getAwsFiles(mMeasurementHeaders);
		// With no file headers no broadcast will ever arrive, so the email must be sent here.
		if (mAwsFiles == null || mAwsFiles.isEmpty())
			invokeEmailIntent(mAwsFiles);
	}

	private void invokeEmailIntent(List<String> awsFiles) {

		List<Uri> awsFilesAsUri = new ArrayList<>();
		if (awsFiles != null) {
			for (String awsFile : awsFiles) {
				// Only in image mode are IS2 files decoded and written as JPEG at the same path
				// with ".IS2" replaced, e.g. /x/a.IS2 becomes /x/a.JPG. Every other file is shared
				// as downloaded.
				if (mThermalImageSelectedFormat == FORMAT_IMAGE && awsFile.contains(".IS2")) {
					try {
						Bitmap is2Bitmap = IS2File.decodeFromFile(getResources(), awsFile);
						Uri uri = BitmapUtils.getJpegFromBitmap(this, new File(awsFile.replace(".IS2", ".JPG")), is2Bitmap);
						awsFilesAsUri.add(uri);
					} catch (Exception e) {
						Crashlytics.logException(e);
					}
				} else {
					Uri uri = FileProvider.getUriForFile(this, AUTHORITY, new File(awsFile));
					awsFilesAsUri.add(uri);
				}
			}
		}
		mAssetFiles.addAll(awsFilesAsUri);

		dismissWaitDialog();

		Intent equipmentShareIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);

		equipmentShareIntent.setType("text/html");
		equipmentShareIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {""});
		equipmentShareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.asset_data));
		// The cast holds because mAssetFiles is created as an ArrayList in onCreate.
		equipmentShareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) mAssetFiles);

		// Finishing right after the chooser launches means the collected Uris are never reused by
		// another send.
		startActivity(Intent.createChooser(equipmentShareIntent, getString(R.string.send_mail)));
		finish();
	}

	/**
	 * For each file header, starts a download of its first detail and records that detail's local
	 * path. It returns null for null headers and an empty list when there are no file headers.
	 */
	private List<String> getAwsFiles(List<CompactMeasurementHeader> measurementHeaders) {
		List<String> measurementFilesList = new ArrayList<String>();
		if (measurementHeaders == null)
			measurementFilesList = null;
		else {
			for (CompactMeasurementHeader measurementHeader : measurementHeaders) {
				if (measurementHeader.isFile()) {
					FlukeApplication flukeApp = ((FlukeApplication) getApplication());
					measurementHeader.measurementDetail.get(0).downloadFile(flukeApp, ACTION_AWS_FILE, ACTION_AWS_FILE_DOWNLOAD_ERROR);
					measurementFilesList.add(measurementHeader.measurementDetail.get(0).getMeasFileLocation());
				}
			}
			// Set only after all downloads have been started.
			mNumberOfFilesToDownload = measurementFilesList.size();
		}
		return measurementFilesList;
	}

	/**
	 * Keeps only measurement headers and renders them in the chosen format. It returns an empty
	 * list when there are none or when the index matches none of the three formats.
	 */
	private List<Uri> getMeasurementUri(List<CompactMeasurementHeader> measurementHeaders, int measurementSelectedFormat) {
		if (!mAssetShareDir.exists()) {
			mAssetShareDir.mkdirs();
		}

		List<Uri> measurementFiles = new ArrayList<Uri>();

		ArrayList<CompactMeasurementHeader> onlyMeasurementHeaders = new ArrayList<>();
		if (measurementHeaders != null) {
			for (CompactMeasurementHeader header : measurementHeaders) {
				if (header.isMeasurement())
					onlyMeasurementHeaders.add(header);
			}
		}

		if (!onlyMeasurementHeaders.isEmpty()) {
			if (measurementSelectedFormat == FORMAT_IMAGE) {
				measurementFiles.addAll(getMeasurementAsImage(onlyMeasurementHeaders));
			} else if (measurementSelectedFormat == FORMAT_PDF) {
				Uri pdfUri = getMeasurementAsPdf(onlyMeasurementHeaders);
				if (pdfUri != null)
					measurementFiles.add(pdfUri);
			} else if (measurementSelectedFormat == FORMAT_CSV) {
				Uri csvUri = getMeasurementAsCsv(onlyMeasurementHeaders);
				if (csvUri != null)
					measurementFiles.add(csvUri);
			}
		}

		return measurementFiles;
	}

	/**
	 * Files are named Graph_1.jpg, Graph_2.jpg and so on in graph order. A graph whose JPEG fails
	 * is skipped but keeps its number, so the names can have gaps.
	 */
	private List<Uri> getMeasurementAsImage(ArrayList<CompactMeasurementHeader> measurementHeaders) {
		List<GraphView> graphs = prepareGraphs(measurementHeaders);

		List<Uri> graphImageUris = new ArrayList<>();
		if (null != graphs) {
			int graphNo = 0;
			for (GraphView graph : graphs) {
				++graphNo;
				Bitmap graphBitmap = getBitmapFromView(graph);
				File graphFile = new File(mAssetShareDir, String.format("Graph_%d.jpg", graphNo));
				try {
					Uri uri = BitmapUtils.getJpegFromBitmap(this, graphFile,graphBitmap);
					graphImageUris.add(uri);
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
			}
		}

		return graphImageUris;
	}

	/**
	 * The first page holds the asset name, severity and default composite image, and one page
	 * follows per graph. The result is written to Asset.pdf and returned as a content Uri, or null
	 * if writing fails.
	 */
	private Uri getMeasurementAsPdf(ArrayList<CompactMeasurementHeader> measurementHeaders) {
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTextSize(2);

		PdfDocument pdfDoc = new PdfDocument();
		// Size is in PostScript points: 792 by 612 is 11 by 8.5 inches, landscape. The same
		// PageInfo is passed to every startPage call.
		PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(792, 612, 1).create();
		PdfDocument.Page page = pdfDoc.startPage(pageInfo);

		Paint textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(12);

		String equipmentDefaultImage = null;
		List<AssetImage> assetImages = mAsset.compositeViews;
		if (assetImages != null && assetImages.size() > 0) {
			for (AssetImage image : assetImages) {
				// Takes the first image whose id equals the asset's default composite view id;
				// without a match no image is drawn.
				if (image.compositeViewId.equals(mAsset.defaultCompositeViewId)) {
					equipmentDefaultImage = image.actualImageLocation;
					break;
				}
			}
		}

		// Trace: the name is drawn at y 20 and the severity at 40. y is then reset to 60 for the
		// image label, and the image is drawn from y 70 to 370.
		int xPos = 20, yPos = 20, textLineHeight = 20;
		int imageWidth = 300, imageHeight = 300;

		View content = new LinearLayout(this);
		Canvas canvas = page.getCanvas();
		canvas.drawText(getString(R.string.asset) + " : " + mAsset.adminDesc, xPos, yPos, textPaint);

		yPos += textLineHeight;
		canvas.drawText(getString(R.string.asset_status_share) + " : " + mSeverity, xPos, yPos, textPaint);
		yPos = textLineHeight + 40;
		canvas.drawText(getString(R.string.asset_image), xPos, yPos, textPaint);

		yPos += 10;
		if (null != equipmentDefaultImage) {
			File equipmentImageFile = new File(equipmentDefaultImage);
			if (equipmentImageFile.exists()) {
				Bitmap imageBitmap = BitmapFactory.decodeFile(equipmentDefaultImage);
				// Scaled to a fixed 300 by 300 with filtering, regardless of the source aspect
				// ratio.
				canvas.drawBitmap(Bitmap.createScaledBitmap(imageBitmap, imageWidth, imageHeight, true), xPos, yPos, paint);
				yPos += imageHeight + 40;
			}
		}
		canvas.save();
		content.draw(canvas);
		canvas.restore();

		// close current page
		pdfDoc.finishPage(page);

		// Graph pages are built from every header the activity holds; prepareGraphs selects vector
		// and scalar headers itself.
		List<GraphView> graphs = prepareGraphs(mMeasurementHeaders);
		for (GraphView graph : graphs) {
			page = pdfDoc.startPage(pageInfo);
			canvas = page.getCanvas();
			canvas.save();
			graph.draw(canvas);
			canvas.restore();

			// close current page
			pdfDoc.finishPage(page);
		}

		File file = null;
		try {
			file = new File(mAssetShareDir, "Asset.pdf");

			// The inner finally closes the stream even when writeTo fails. The outer finally
			// closes the document on every path, including the null return.
			OutputStream os = new FileOutputStream(file);
			try {
				pdfDoc.writeTo(os);
			} finally {
				os.close();
			}
		} catch (IOException e) {
			Crashlytics.logException(e);
			// null is returned when the PDF file cannot be written.
			return null;
		} finally {
			pdfDoc.close();
		}
		return FileProvider.getUriForFile(this, AUTHORITY, file);
	}

	/**
	 * Vector headers come first, then scalar ones, each grouped by unit with one GRAPH_SIZE graph
	 * per non-empty group. Two vector units and one scalar unit give three graphs in that order;
	 * order within each part follows the map's iteration.
	 */
	private List<GraphView> prepareGraphs(List<CompactMeasurementHeader> measurementHeaders) {
		List<GraphView> graphs = new ArrayList<GraphView>();

		List<CompactMeasurementHeader> headersVectorMeasurements = CompactMeasurementHeader.getVectorHeaders(measurementHeaders);
		Map<String, List<CompactMeasurementHeader>> headersVectorGroupByUnit = CompactMeasurementHeader.getHeadersGroupByUnit(headersVectorMeasurements);
		Iterator<List<CompactMeasurementHeader>> measurementHeaderIterator = headersVectorGroupByUnit.values().iterator();
		while (measurementHeaderIterator.hasNext()) {
			List<CompactMeasurementHeader> eachUnitHeaders = measurementHeaderIterator.next();
			if(!eachUnitHeaders.isEmpty()) {
				GraphView graph = new GraphView(this);
				ChartView.setVectorAnalysisMeasurementGraph(graph, eachUnitHeaders);
				graph.setDimensions(GRAPH_SIZE, GRAPH_SIZE);
				graphs.add(graph);
			}
		}

		List<CompactMeasurementHeader> headersScalarMeasurements = CompactMeasurementHeader.getScalarHeaders(measurementHeaders);
		Map<String, List<CompactMeasurementHeader>> headersScalarGroupByUnit = CompactMeasurementHeader.getHeadersGroupByUnit(headersScalarMeasurements);
		measurementHeaderIterator = headersScalarGroupByUnit.values().iterator();
		while (measurementHeaderIterator.hasNext()) {
			List<CompactMeasurementHeader> eachUnitHeaders = measurementHeaderIterator.next();
			if(!eachUnitHeaders.isEmpty()) {
				GraphView graph = new GraphView(this);
				ChartView.setScalarAnalysisMeasurementGraph(graph, eachUnitHeaders);
				graph.setDimensions(GRAPH_SIZE, GRAPH_SIZE);
				graphs.add(graph);
			}
		}

		return graphs;
	}

	/**
	 * The CSV goes to a MeasurementShare directory rather than mAssetShareDir, always under the
	 * same name, so each share overwrites the previous file.
	 */
	private Uri getMeasurementAsCsv(ArrayList<CompactMeasurementHeader> measurementHeaders) {
		String csvString = getCsvString(measurementHeaders);

		File shareDirectory = FileUtils.getFileFromExternalStorage("MeasurementShare");
		if (!shareDirectory.exists())
			shareDirectory.mkdirs();

		File file = new File(shareDirectory.getAbsolutePath(), ASSET_MEASUREMENT_FILE);

		PrintWriter pw = null;
		try {
			// Opening the FileOutputStream can throw FileNotFoundException, an IOException, which
			// leads to the null return below.
			pw = new PrintWriter(new FileOutputStream(file));
			pw.write(csvString);
			return FileProvider.getUriForFile(this, AUTHORITY, file);
		} catch (IOException e) {
			Crashlytics.logException(e);
		} finally {
			if (pw != null)
				pw.close();
		}
		return null;

	}

	/**
	 * Writes one block per measurement header: a title row, one row per detail, then two newlines
	 * as a separator. The isMeasurement check repeats the caller's filter, so unfiltered lists
	 * also work.
	 */
	private String getCsvString(ArrayList<CompactMeasurementHeader> measurementHeaders) {
		StringBuilder csvBuilder = new StringBuilder("");
		for (CompactMeasurementHeader header : measurementHeaders) {
			if(header.isMeasurement()) {
				csvBuilder.append(getString(R.string.capture_date) + ", " + getString(R.string.value) + ", " + getString(R.string.units) + "\n");
				for (CompactMeasurementDetail detail : header.measurementDetail) {
					// The detail time is added to the header's capture date and read as
					// milliseconds, e.g. 1,000,000 plus 2,500 gives Date(1,002,500).
					Date detailCaptureDate = new Date(header.captureDate + detail.captureTime);
					String captureDate = (String) DateFormat.format(getString(R.string.date_year_month_day_hour_minute_seconds), detailCaptureDate);
					// Value and unit text depend on the header's measurement type and capture
					// mode, so each detail row is formatted with its own header's ids.
					String dataLine = captureDate + ", " + detail.valueToString(header.measTypeId, header.captureModeId) + ", " + detail.unitsToString(header.captureModeId) + "\n";
					csvBuilder.append(dataLine);
				}
				csvBuilder.append("\n\n");
			}
		}
		return csvBuilder.toString();
	}

	/**
	 * Static, so it can render any view. The output is always 600 by 600 whatever the view's own
	 * size.
	 */
	public static Bitmap getBitmapFromView(View view) {
		//Define a fixed-size bitmap
		Bitmap returnedBitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
		//Bind a canvas to it
		Canvas canvas = new Canvas(returnedBitmap);
		//Get the view's background
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null)
			//has background drawable, then draw it on the canvas
			bgDrawable.draw(canvas);
		else
			//does not have background drawable, then draw white background on the canvas
			canvas.drawColor(Color.WHITE);
		// draw the view on the canvas
		view.draw(canvas);
		//return the bitmap
		return returnedBitmap;
	}

	private class FormatSpinnerItemSelected implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> spinner, View arg1, int selectedIndex, long arg3) {
			switch (spinner.getId()) {
			case R.id.equipment_graph_format_spinner:
				mMeasurementSelectedFormat = selectedIndex;
				break;
			case R.id.equipment_thermal_images_format_spinner:
				mThermalImageSelectedFormat = selectedIndex;
				break;

			default:
				break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			// do nothing

		}

	}
}
