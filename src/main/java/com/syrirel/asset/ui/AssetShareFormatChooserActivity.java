/*
 * Collects an asset's measurements and thermal-image files and hands them to an e-mail chooser in
 * the formats the user picked on two spinners. onCreate reads the asset, severity, asset ids and
 * chart image paths from the launching intent and starts ReadHeadersFromAssetIds, which fills
 * mMeasurementHeaders in the background behind a wait dialog. Pressing next runs sendEmail.
 * sendEmail writes the measurement export (chart images, PDF, CSV or tab-separated XLS) into
 * mAssetFiles and asks file-type measurements to download. invokeEmailIntent then attaches
 * everything and finishes the activity. It runs at once when nothing is downloading, or from
 * ImageReceiver once mNumberOfFilesToDownload counts down to zero.
 */
package com.syrirel.asset.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetImage;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.BLETIMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.fluketools.helper.HermesUtil;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.util.BitmapUtils;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.MeasurementUtils;
import com.syrirel.views.SizingTextView;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssetShareFormatChooserActivity extends BroadcastReceiverActivity {

	public static final String EXTRA_CURRENT_ASSET = "AssetShareFormatChooserActivity.EXTRA_CURRENT_ASSET";

	public static final String EXTRA_ASSET_SEVERITY = "AssetShareFormatChooserActivity.EXTRA_ASSET_SEVERITY";

	/**
	 * Intent key for the list of asset ids that the background query turns into an SQL IN
	 * expression.
	 */
	public static final String EXTRA_ASSET_IDS = "AssetShareFormatChooserActivity.EXTRA_HEADER_IDS";

	/**
	 * Intent key for the chart image paths used by the image export and the chart pages of the
	 * PDF.
	 */
	public static final String EXTRA_IMAGE = "AssetShareFormatChooserActivity.EXTRA_ASSET_IMAGES";

	/**
	 * Broadcast action passed to each downloadFile call as the success action and registered for
	 * ImageReceiver.
	 */
	public static final String ACTION_AWS_FILE = AssetShareFormatChooserActivity
			.class.getName() + ".ACTION_AWS_FILE";

	/**
	 * Failure action for the same downloads; ImageReceiver listens for it as well.
	 */
	public static final String ACTION_AWS_FILE_DOWNLOAD_ERROR = AssetShareFormatChooserActivity
			.class.getName() + ".ACTION_AWS_FILE_DOWNLOAD_ERROR";

	// Sends the e-mail once every requested download has either finished or failed.
	protected class ImageReceiver extends BroadcastReceiver {
		/**
		 * Success and error broadcasts are counted alike, so a failed download still brings the
		 * count toward zero and its path stays in mAwsFiles.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			mNumberOfFilesToDownload--;
			if (mNumberOfFilesToDownload == 0) {
				invokeEmailIntent(mAwsFiles);
			}
		}
	}

	private static final String TAG = AssetShareFormatChooserActivity.class.getSimpleName();
	private static final String ASSET_MEASUREMENT_FILE_CSV = "Asset_Measurement.csv";
	private static final String ASSET_MEASUREMENT_FILE_XLS = "Asset_Measurement.xls";
	/**
	 * The format constants are compared with the graph spinner's selected position, so their order
	 * must match the spinner's entries.
	 */
	private static final int FORMAT_IMAGE = 0;
	private static final int FORMAT_PDF = 1;
	private static final int FORMAT_CSV = 2;
	private static final int FORMAT_XLS = 3;
	/**
	 * Page size of every PDF page, and the exact size getBitmapFromView forces on a view.
	 */
	private static final int GRAPH_HEIGHT = 1200;
	private static final int GRAPH_WIDTH = 1400;

	private File mAssetShareDir;
	private Asset mAsset;
	private ArrayList<String> mAssetIds;
	/**
	 * Local paths of the files requested for download; getAwsFiles replaces this list and
	 * invokeEmailIntent turns it into attachment Uris.
	 */
	private List<String> mAwsFiles;
	/**
	 * Set to the number of downloads started by getAwsFiles and decremented once per broadcast by
	 * ImageReceiver.
	 */
	private int mNumberOfFilesToDownload;
	/**
	 * Spinner positions; both start at 0, so the image format and IS2-to-JPEG conversion apply
	 * until a spinner reports another choice.
	 */
	private int mMeasurementSelectedFormat;
	private int mThermalImageSelectedFormat;
	private String mSeverity;
	private ArrayList<String> mImages;
	/**
	 * Attachment Uris sent as EXTRA_STREAM; sendEmail appends the measurement export and
	 * invokeEmailIntent appends the downloaded files, and nothing clears the list.
	 */
	private List<Uri> mAssetFiles;

	/**
	 * Stays null until the background read succeeds; sendEmail then finds no headers and sends
	 * only what needs none.
	 */
	private List<CompactMeasurementHeader> mMeasurementHeaders;

	/**
	 * Holds the activity through a WeakReference so the task does not keep a finished activity
	 * alive; each callback does nothing if the activity is gone.
	 */
	private static class ReadHeadersFromAssetIds extends AsyncTask<Void, Void, Void> {
		private WeakReference<AssetShareFormatChooserActivity> mWeakReference;

		private ReadHeadersFromAssetIds(AssetShareFormatChooserActivity assetShareFormatChooserActivity) {
			mWeakReference = new WeakReference<>(assetShareFormatChooserActivity);
		}

		@Override
		protected void onPreExecute() {
			AssetShareFormatChooserActivity assetShareFormatChooserActivity = mWeakReference.get();
			if (null != assetShareFormatChooserActivity) {
				assetShareFormatChooserActivity.startWaitDialog(R.string.loading);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			AssetShareFormatChooserActivity assetShareFormatChooserActivity = mWeakReference.get();
			if (null != assetShareFormatChooserActivity) {
				try {
					// Loads the headers belonging to all asset ids in one query and then drops the
					// headers that filterOutEmptyDetails removes.
					assetShareFormatChooserActivity.mMeasurementHeaders = CompactMeasurementHeader
							.readTestPointMeasurements(FlukeDatabaseHelper.getInstance(assetShareFormatChooserActivity.getContext())
									.openDatabase(), DBUtils.createInExpr(assetShareFormatChooserActivity.mAssetIds));

					assetShareFormatChooserActivity.mMeasurementHeaders = CompactMeasurementHeader.filterOutEmptyDetails
							(assetShareFormatChooserActivity.mMeasurementHeaders, assetShareFormatChooserActivity);
				} catch (Exception e) {
					e.printStackTrace();
					FirebaseCrashlyticsUtil.recordException(e);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			AssetShareFormatChooserActivity assetShareFormatChooserActivity = mWeakReference.get();
			if (null != assetShareFormatChooserActivity) {
				assetShareFormatChooserActivity.dismissWaitDialog();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAssetShareDir = FileUtil.getAssetShareFolder();
		mAsset = getIntent().getParcelableExtra(EXTRA_CURRENT_ASSET);
		mSeverity = getIntent().getStringExtra(EXTRA_ASSET_SEVERITY);
		mAssetIds = getIntent().getStringArrayListExtra(EXTRA_ASSET_IDS);
		mImages = getIntent().getStringArrayListExtra(EXTRA_IMAGE);
		// Nothing waits for this task; the wait dialog it opens is what keeps the user from
		// pressing next before the headers are loaded.
		new ReadHeadersFromAssetIds(this).execute();
		mAssetFiles = new ArrayList<>();
		mAwsFiles = new ArrayList<>();
		// The receiver has to be handed to the base class before sendEmail starts any download,
		// otherwise completion broadcasts could be missed.
		registerReceivers();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.equipment_share_format_chooser);
	}

	@Override
	public void onContentChanged() {

		super.onContentChanged();
		this.findViewById(R.id.fluke_small_logo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

				// The logo acts as a cancel: the activity finishes without sending.
				finish();
			}
		});

		SizingTextView saveText = (SizingTextView)findViewById(R.id.next);
		saveText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

				sendEmail();
			}

		});

		Spinner graphSpinner = (Spinner) findViewById(R.id.equipment_graph_format_spinner);
		Spinner thermalImagesSpinner = (Spinner) findViewById(R.id.equipment_thermal_images_format_spinner);
		// One listener class serves both spinners and tells them apart by the parent view id.
		graphSpinner.setOnItemSelectedListener(new FormatSpinnerItemSelected());
		thermalImagesSpinner.setOnItemSelectedListener(new FormatSpinnerItemSelected());
	}

	private class FormatSpinnerItemSelected implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {

			switch (parent.getId()){
				case R.id.equipment_graph_format_spinner:
					mMeasurementSelectedFormat = position;
					break;
				case R.id.equipment_thermal_images_format_spinner:
					mThermalImageSelectedFormat = position;
					break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	private void registerReceivers() {

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_AWS_FILE);
		intentFilter.addAction(ACTION_AWS_FILE_DOWNLOAD_ERROR);
		addReceiverForRegistration(new ImageReceiver(), intentFilter);
	}

	/**
	 * The wait dialog stays up while downloads are pending; it is dismissed in invokeEmailIntent,
	 * which either runs here or later from ImageReceiver.
	 */
	private void sendEmail() {

		startWaitDialog(R.string.preparing_email);
		mAssetFiles.addAll(getMeasurementUri(mMeasurementHeaders,mMeasurementSelectedFormat));
		mAwsFiles = getAwsFiles(mMeasurementHeaders);
		if (mAwsFiles == null || mAwsFiles.isEmpty()) {
			// A null list means no headers were loaded, so the mail is sent with no downloaded
			// files.
			invokeEmailIntent(mAwsFiles == null ? new ArrayList<String>() : mAwsFiles);
		}
	}

	/**
	 * Builds Uris for the downloaded paths, adds them to mAssetFiles and opens the chooser with
	 * every attachment. Example: with thermal format 0, "/dir/a.IS2" is decoded and written as
	 * "/dir/a.JPG", and that JPEG is attached instead.
	 */
	private void invokeEmailIntent(List<String> awsFiles) {

		List<Uri> amazonFileUri = new ArrayList<>();
		for (String fileLocation : awsFiles) {
			// Only thermal position 0 converts IS2 files; any other position attaches the file
			// exactly as downloaded.
			if (mThermalImageSelectedFormat == 0 && fileLocation.contains(".IS2")) {
				try {
					Bitmap bitmap = IS2File.decodeFromFile(getResources(), fileLocation);
					File file = new File(fileLocation.replace(".IS2", ".JPG"));
					amazonFileUri.add(BitmapUtils.getJpegFromBitmap(this, file, bitmap));
				} catch (Exception e) {
					FirebaseCrashlyticsUtil.recordException(e);
				}
			} else {
				amazonFileUri.add(FileUtil.getFileUri(fileLocation));
			}
		}
		mAssetFiles.addAll(amazonFileUri);
		// Subject is the asset_data string, a colon string, and the asset's admin description.
		String subject = getString(R.string.asset_data) + getString(R.string.colon) + mAsset.adminDesc;
		dismissWaitDialog();
		Intent composeMessage = new Intent(Intent.ACTION_SEND_MULTIPLE);
		composeMessage.setType("text/html");
		composeMessage.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
		composeMessage.putExtra(Intent.EXTRA_SUBJECT, subject);
		composeMessage.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList) mAssetFiles);

		startActivity(Intent.createChooser(composeMessage, getString(R.string.send_mail)));
		// The activity finishes right after the chooser starts, so this screen is not returned to.
		finish();
	}

	/**
	 * Starts one download per file-type header, using its first measurement detail or, when there
	 * is none, its first BLE TI detail. It returns the expected local paths. Example: three
	 * headers, two of them files with a detail, give two downloads, and ImageReceiver must see two
	 * broadcasts before sending.
	 */
	private List<String> getAwsFiles(List<CompactMeasurementHeader> compactMeasurementHeaders) {

		List<String> awsFiles = new ArrayList<>();

		if (compactMeasurementHeaders == null)
			return null;

		for (CompactMeasurementHeader compactMeasurementHeader : compactMeasurementHeaders) {
			if (compactMeasurementHeader.isFile()) {
				FlukeApplication application = ((FlukeApplication) getApplication());
				List<CompactMeasurementDetail> measurementDetails = compactMeasurementHeader.measurementDetail;
				if(measurementDetails != null && !measurementDetails.isEmpty()) {
					CompactMeasurementDetail compactMeasurementDetail = measurementDetails.get(0);
					compactMeasurementDetail.downloadFile(application, ACTION_AWS_FILE,
							ACTION_AWS_FILE_DOWNLOAD_ERROR);
					awsFiles.add(compactMeasurementDetail.getMeasFileLocation());
				} else {
					List<BLETIMeasurementDetail> bletiMeasurementDetails = compactMeasurementHeader.bleTiMeasurementDetails;
					if(bletiMeasurementDetails != null && !bletiMeasurementDetails.isEmpty()) {
						BLETIMeasurementDetail bletiMeasurementDetail = bletiMeasurementDetails.get(0);
						bletiMeasurementDetail.downloadFile(application, ACTION_AWS_FILE,
								ACTION_AWS_FILE_DOWNLOAD_ERROR);
						awsFiles.add(bletiMeasurementDetail.getMeasFileLocation());
					}
				}
			}
		}
		// The count is set after all downloads are started, from the paths actually requested.
		mNumberOfFilesToDownload = awsFiles.size();
		return awsFiles;
	}

	/**
	 * Keeps only measurement headers and produces at most the export of the chosen format; with no
	 * such headers it returns an empty list even in image format.
	 */
	private List<Uri> getMeasurementUri(List<CompactMeasurementHeader> compactMeasurementHeaders,
										int selectedFormat) {

		List<Uri> measurementFileUri = new ArrayList<>();
		ArrayList<CompactMeasurementHeader> measurementHeaders = new ArrayList<>();
		if (compactMeasurementHeaders == null) {
			return measurementFileUri;
		}
		for (CompactMeasurementHeader compactMeasurementHeader : compactMeasurementHeaders) {
			if (compactMeasurementHeader.isMeasurement()) {
				measurementHeaders.add(compactMeasurementHeader);
			}
		}
		if (measurementHeaders.isEmpty()) {
			return measurementFileUri;
		}

		if (selectedFormat == FORMAT_IMAGE) {
			// The image format ignores the headers and attaches the chart images passed in the
			// intent.
			measurementFileUri.addAll(getMeasurementAsImage());
		} else if (selectedFormat == FORMAT_PDF) {
			try {
			    Uri pdfUri = getMeasurementAsPdf(measurementHeaders);
			    if (pdfUri != null) {
			        measurementFileUri.add(pdfUri);
			    }
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else if (selectedFormat == FORMAT_CSV || selectedFormat == FORMAT_XLS) {
            Uri csvOrXlsUri = getMeasurementAsCsvOrXls(measurementHeaders,selectedFormat);
            if (csvOrXlsUri != null) {
                measurementFileUri.add(csvOrXlsUri);
            }
		}
        return measurementFileUri;
	}

	private List<Uri> getMeasurementAsImage() {

		List<Uri> imageFileUri = new ArrayList<>();
		for (String imagePath : mImages) {
			Uri imageUri = FileUtil.getFileUri(imagePath);
			imageFileUri.add(imageUri);
		}
		return imageFileUri;
	}

	/**
	 * Page 1 shows the asset name at y=100 (25*4), the status at y=130 (25*5+5) and the image
	 * label at y=160 (25*6+10). Below them, at y=175, the default composite view image is scaled
	 * to 300x300. Every chart image then gets a page of its own.
	 */
	private Uri getMeasurementAsPdf(ArrayList<CompactMeasurementHeader> compactMeasurementHeaders)
			throws FileNotFoundException {

		Paint bitmapPaint = new Paint();
		bitmapPaint.setColor(Color.BLACK);
		bitmapPaint.setTextSize(2);

		File assetPdf = null;
		PdfDocument document = new PdfDocument();
		PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo
				.Builder(GRAPH_WIDTH, GRAPH_HEIGHT, 1).create();
		PdfDocument.Page page = document.startPage(pageInfo);

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTextSize(22);
		int columnWidth = 50;
		int rowHeight = 25;
		int lineHeight = 20;
		int newLine = 25;

		String imageFile = null;

		List<AssetImage> compositeViews = mAsset.compositeViews;
		if (compositeViews != null && compositeViews.size() > 0) {
			for ( AssetImage compositeView : compositeViews) {
				// The first composite view whose id matches the asset's default supplies the
				// picture; with no match imageFile stays null and no picture is drawn.
				if (compositeView.compositeViewId.equals(mAsset.defaultCompositeViewId)){
					imageFile = compositeView.actualImageLocation;
					break;
				}
			}
		}

		LinearLayout linearLayout = new LinearLayout(this);

		Canvas canvas = page.getCanvas();
		canvas.drawText(getString(R.string.asset) + getString(R.string.colon) + mAsset.adminDesc, columnWidth,
				rowHeight * 4, paint);
		canvas.drawText(getString(R.string.asset_status_share) + getString(R.string.colon)
				+ mSeverity, columnWidth, (rowHeight * 5) + 5, paint);
		canvas.drawText(getString(R.string.asset_image), columnWidth, ((rowHeight * 6) + 10), paint);

		// The picture is drawn only when its file exists on disk.
		if(imageFile != null && new File(imageFile).exists()){
			canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeFile
					(imageFile), 300, 300, true), columnWidth, rowHeight * 7, bitmapPaint);
		}

		canvas.save();
		linearLayout.draw(canvas);
		canvas.restore();
		document.finishPage(page);

		for (String imagePath : mImages) {
			// FileInputStream throws FileNotFoundException for a missing chart file, which leaves
			// this method without writing the PDF.
			FileInputStream imageStream = new FileInputStream(new File(imagePath));
			Bitmap chartBitmap;
			try {
				chartBitmap = BitmapFactory.decodeStream(imageStream);
			} finally {
				try {
					imageStream.close();
				} catch (IOException e) {
					Log.e(TAG, "IO Exception ", e);
				}
			}

			int originalWidth = chartBitmap.getWidth();
			int originalHeight = chartBitmap.getHeight();
			int convertedWidth = 240;
			// Keeps the aspect ratio at a width of 240, multiplying before the integer division.
			// Example: a 1200x900 chart gives 900*240/1200 = 180.
			int convertedHeight = originalHeight * convertedWidth / originalWidth;
			PdfDocument.Page graphPage = document.startPage(pageInfo);
			Canvas graphCanvas = graphPage.getCanvas();
			graphCanvas.save();
			// With those numbers, the target rect spans (50,195) to (290,375).
			graphCanvas.drawBitmap(chartBitmap, null, new Rect(columnWidth, lineHeight + newLine*7, columnWidth
					+ convertedWidth, lineHeight + newLine*7 + convertedHeight), null);
			graphCanvas.restore();

			document.finishPage(graphPage);
		}
		try {
			// Always written as Asset.pdf in the share folder, so a later export overwrites it; on
			// write failure null is returned and the document is still closed.
			assetPdf = new File(mAssetShareDir, "Asset.pdf");
			FileOutputStream outputStream = new FileOutputStream(assetPdf);
			try {
				document.writeTo(outputStream);
			} finally {
				outputStream.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "IO Exception ", e);
			FirebaseCrashlyticsUtil.recordException(e);
			return null;
		} finally {
			document.close();
		}
		return FileUtil.getFileUri(assetPdf);
	}

	/**
	 * Writes the text from getCsvOrXlsString to Asset_Measurement.csv or Asset_Measurement.xls and
	 * returns its Uri, or null if the file cannot be opened.
	 */
	private Uri getMeasurementAsCsvOrXls(ArrayList<CompactMeasurementHeader> compactMeasurementHeaders,
										 int selectedFormat){

		String csvString = getCsvOrXlsString(compactMeasurementHeaders, selectedFormat);

		File csvOrXlsFile;
		if(selectedFormat == FORMAT_CSV) {
			csvOrXlsFile = FileUtil.getMeasurementsFile(ASSET_MEASUREMENT_FILE_CSV);
		}
		else{
			csvOrXlsFile = FileUtil.getMeasurementsFile(ASSET_MEASUREMENT_FILE_XLS);
		}
		PrintWriter printWriter = null;
		try {
			printWriter = new PrintWriter(csvOrXlsFile);
			printWriter.write(csvString);
			// The return value is computed before the finally block closes the writer, and closing
			// flushes the text to the file before the caller attaches it.
			return FileUtil.getFileUri(csvOrXlsFile);
		} catch (IOException e) {
			FirebaseCrashlyticsUtil.recordException(e);
		} finally {
			if (printWriter != null) {
				printWriter.close();
			}
		}
		return null;
	}

	/**
	 * Builds the export text: an asset line, a status line and a blank line, then a block per
	 * header ending in two newlines. CSV separates fields with ", ", while XLS is tab-separated
	 * text. Example CSV row: "date, 12.3, V".
	 */
	private String getCsvOrXlsString(ArrayList<CompactMeasurementHeader> compactMeasurementHeaders,
									 int selectedFormat){

		String spacer;
		if(selectedFormat == FORMAT_CSV)
			spacer = ", ";
		else
			spacer = "\t";

		StringBuilder sb = new StringBuilder("");
		boolean hermesDataHeaderAppended = false;

		sb.append(getString(R.string.asset));
		sb.append(spacer);
		sb.append(mAsset.adminDesc);
		sb.append("\n");
		sb.append(getString(R.string.asset_status_share));
		sb.append(spacer);
		sb.append(mSeverity);
		sb.append("\n\n");

		for (CompactMeasurementHeader compactMeasurementHeader : compactMeasurementHeaders) {
			// Headers that are not measurements or have no details are written only if they carry
			// Hermes data, otherwise skipped.
			if (!compactMeasurementHeader.isMeasurement()
					|| compactMeasurementHeader.measurementDetail == null
					|| compactMeasurementHeader.measurementDetail.isEmpty()) {
				if (compactMeasurementHeader.hermesMeasurementDetail == null)
					continue;
				ArrayList<TextNote> hermesIds = new ArrayList<>();
				int hermesKeys[] ={R.string.model_number, R.string.tool_name_text, R.string.measurement_date, R.string.configuration, R.string.measurement,
						R.string.alarm_unit, R.string.pq_indication, R.string.notes, R.string.asset, R.string.workorder};

				// The Hermes column titles are written once, before the first Hermes header, and
				// shared by all later Hermes rows.
				if(!hermesDataHeaderAppended) {
					writeStringResource(hermesKeys, spacer, sb);
					hermesDataHeaderAppended = true;
				}

				List<String> xlsHermesData = HermesUtil.getDataForXLS(this, compactMeasurementHeader, hermesIds, spacer);
				for(String xlsHermesString: xlsHermesData)
					sb.append(xlsHermesString + "\n");
				continue;
			}
			if(compactMeasurementHeader.deviceType != null) {
				sb.append(getString(R.string.model_number));
				sb.append(spacer);
				sb.append(compactMeasurementHeader.deviceType);
				sb.append("\n");
			}
			if(compactMeasurementHeader.modelName != null) {
				sb.append(getString(R.string.tool_name_text));
				sb.append(spacer);
				sb.append(compactMeasurementHeader.modelName);
				sb.append("\n");
			}
			// The capture date title opens the column row; the rest of the row depends on the
			// capture mode.
			sb.append(getString(R.string.capture_date));

			// Vibration meter headers get their own columns and rows from
			// formatFC805DataToShareAsCSVOrXLS.
			if (compactMeasurementHeader.captureModeId
					.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())) {
				formatFC805DataToShareAsCSVOrXLS(sb, compactMeasurementHeader, spacer);
			} else {
				sb.append(spacer);
				sb.append(getString(R.string.value));
				sb.append(spacer);
				sb.append(getString(R.string.units));
				sb.append("\n");

				String line = null;
				for (CompactMeasurementDetail compactMeasurementDetail : compactMeasurementHeader.measurementDetail) {
					String units = MeasurementUtils.getUnitLabel(getContext(), false,
							compactMeasurementHeader.measTypeId, compactMeasurementDetail,
							compactMeasurementHeader.captureModeId);
					// The header's captureDate plus the detail's captureTime go to TimeUtil to
					// give the row's date column.
					String date_time = TimeUtil.getDateStringWithTime(compactMeasurementHeader.captureDate + compactMeasurementDetail.captureTime,
							getContext());

					String meas_value = compactMeasurementDetail.valueToString(compactMeasurementHeader.measTypeId, compactMeasurementHeader.captureModeId);
					// Only readings in normal state are converted to the user's preferred type;
					// others keep the text from valueToString.
					if (compactMeasurementDetail.isReadingStateNormal()) {
						meas_value = MeasurementUtils.getMeasValueInUserPreferenceType(getContext(), false, compactMeasurementHeader.measTypeId, meas_value);
					}
					line = date_time + spacer + meas_value + spacer + units + "\n";
					sb.append(line);
				}
			}
			sb.append("\n\n");
		}
		return sb.toString();
	}

	/**
	 * Joins the strings of the given resource ids with spacer and ends the line with a newline,
	 * e.g. three ids with a tab give "a\tb\tc\n". The array must hold at least one id, since the
	 * last index is read unconditionally.
	 */
	private void writeStringResource(int[] resourceArray, String spacer, StringBuilder sb){

		int length = resourceArray.length - 1;
		for(int iterator=0; iterator<length; iterator++){
			sb.append(getString(resourceArray[iterator]) + spacer);
		}
		sb.append(getString(resourceArray[length]) + "\n");
	}

	/**
	 * Measures the view with EXACTLY specs so it takes the full 1400x1200 page size, lays it out
	 * at the origin and draws it into a new ARGB_8888 bitmap.
	 */
	private Bitmap getBitmapFromView(View view) {

		view.measure(View.MeasureSpec.makeMeasureSpec(GRAPH_WIDTH, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(GRAPH_HEIGHT, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, GRAPH_WIDTH, GRAPH_HEIGHT);
		Bitmap bitmap = Bitmap.createBitmap(GRAPH_WIDTH, GRAPH_HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Writes the vibration meter columns (overall vibration, temperature, crush factor) and one
	 * row per detail. Each row holds the date, the vibration value with its unit label, the
	 * temperature with its unit and the crush factor text.
	 */
	private void formatFC805DataToShareAsCSVOrXLS(StringBuilder sb, CompactMeasurementHeader compactMeasurementHeader, String spacer) {
		sb.append(spacer);
		sb.append(getString(R.string.overall_vibration));
		sb.append(spacer);
		sb.append(getString(R.string.temperature));
		sb.append(spacer);
		sb.append(getString(R.string.lbl_crush_factor));
		sb.append("\n");

		for (CompactMeasurementDetail measurementDetail : compactMeasurementHeader.measurementDetail) {
			FlukeDevice.BLE_READING_UNIT readingUnit;
			// Celsius maps to the degC label; any other temperature unit is labelled degF.
			if (CompactMeasurementDetail805FC.getTemperatureUnits(measurementDetail)
					== CompactMeasurementDetail805FC.FLKVibrationTemperatureUnit.FLKVibrationTemperatureUnitCelsius) {
				readingUnit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGC;
			} else {
				readingUnit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF;
			}
			String values = "";
			String date_time = "";
			String temperature = String.valueOf(CompactMeasurementDetail805FC.getTemperature(measurementDetail));
			final String unitStr = CompactMeasurementDetail805FC.unitForVibrationUnit(
					CompactMeasurementDetail805FC.getVibrationUnits(measurementDetail)).getLabel();
			// The vibration list is indexed by the detail's vibration unit index minus one, so
			// unit index 1 reads the first entry's "text" value.
			String vibrationValue = (String) ((HashMap) CompactMeasurementDetail805FC.overallVibrationCalculatedValueAndUnits(getContext(), measurementDetail)
					.get(CompactMeasurementDetail805FC.getVibrationUnits(measurementDetail).getIndex() - 1)).get("text");
			// The crush factor is the "text" value of the first entry in the bearing condition
			// list.
			String crushFactorValue = (String) ((HashMap) CompactMeasurementDetail805FC.bearingConditionCalculatedValueAndUnits(getContext(), measurementDetail)
					.get(0)).get("text");

			date_time = TimeUtil.getDateStringWithTime(compactMeasurementHeader.captureDate + measurementDetail.captureTime, getContext());
			values = String.valueOf(new StringBuilder(date_time).append(spacer).append(vibrationValue).append(" ").append(unitStr).append(spacer).append(temperature).append(" ").append(readingUnit.getLabel())
								.append(spacer).append(crushFactorValue).append("\n"));
			sb.append(values);
		}
	}
}
