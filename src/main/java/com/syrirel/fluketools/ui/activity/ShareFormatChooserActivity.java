/*
 * Lets a user pick output formats for a set of saved measurement groups, then builds the matching
 * attachments and opens a mail chooser with them. The Next button starts
 * ReadMeasurementGroupsFromDB, whose background step loads the groups by id, sorts them newest
 * first, collects image paths through addImagesFromDetails and then runs populateEmail.
 * populateEmail turns the spinner choices, kept in static fields by SpinnerItemSelected, into a
 * text file, CSV or XLS files, scaled JPEGs or raw thermal files, a PDF from createPdfDocument and
 * generatePdf, and a DMS export for headers with a single Hudson detail. When voice notes must
 * first be downloaded, the two nested receivers count the broadcasts down and open the chooser
 * themselves. createPdfDocument reads the file lists by running index, so addImagesFromDetails
 * must fill them first and in the same header order.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.avro.LoggingMeasurements;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceService.Fluke166x.Fluke166xDMSExport;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.EeVeeMeasurementDetail;
import com.syrirel.fluketools.database.Fluke173xTypedValues;
import com.syrirel.fluketools.database.Fluke173xValue;
import com.syrirel.fluketools.database.HudsonMeasurementDetail;
import com.syrirel.fluketools.database.InsulationMeasurementDetail;
import com.syrirel.fluketools.database.LoggingMeasMetaDataDetail;
import com.syrirel.fluketools.database.LoggingMeasurementDetail;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.fluketools.database.MemoryNode;
import com.syrirel.fluketools.database.NewLoggingMeasurementDetail;
import com.syrirel.fluketools.database.PowerLoggerSessionMeasurementDetail;
import com.syrirel.fluketools.database.PowerMeasurementDetail;
import com.syrirel.fluketools.database.TestResultRecord;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.fluketools.database.VoiceNote;
import com.syrirel.fluketools.helper.FlukeEeVeeHelper;
import com.syrirel.fluketools.helper.HermesUtil;
import com.syrirel.fluketools.ui.Fluke166xHistoryViewUpdate;
import com.syrirel.fluketools.ui.display.Display1555;
import com.syrirel.fluketools.ui.display.DisplayCapture;
import com.syrirel.fluketools.ui.display.DisplayLoggedMeasurement;
import com.syrirel.fluketools.ui.views.FCHermesView;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.BitmapUtils;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FC805ViewUtil;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.MeasurementUtils;
import com.syrirel.util.TimeConversion;
import com.syrirel.util.ViewUtils;
import com.syrirel.workorder.database.WorkOrder;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.avro.file.DataFileReader;
import org.apache.avro.generic.GenericDatumReader;
import org.apache.avro.generic.GenericRecord;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * Holds the state of one share run: the loaded groups, the file lists that addImagesFromDetails
 * fills, the Hudson and screenshot image paths and the PDF URIs. Format choices and the two
 * checkbox flags live in static fields, so every instance reads whatever value was set last.
 */
public class ShareFormatChooserActivity extends BroadcastReceiverActivity {

    /**
     * Prefix for saved Hudson report images; generatePdf checks image paths for it to give those
     * images the taller 360-point box instead of the 210-point default.
     */
    public static final String IS_HUDSON_IMAGE = "hudson_";
    /**
     * Image box heights in PDF points. The bitmap is drawn from 20 points below the box top to its
     * bottom, so a 210 box shows the image 190 points high and a 360 box 340.
     */
    private static final int REPORT_IMAGE_HEIGHT = 210;
    private static final int REPORT_HUDSON_IMAGE_HEIGHT = 360;
    /**
     * System line separator used inside the plain-text mail blocks from getMeasurementHTML and
     * getEmailBody; CSV, XLS and PDF helper text use NEW_LINE instead.
     */
    private static final String LINE_SEPARATOR = System.lineSeparator();
    private static final String NEW_LINE = "\n";
    /**
     * Intent extras: a parcelable work order that changes the subject and the text file name in
     * populateEmail, and the list of group ids that onCreate hands to the loading task.
     */
    public static final String EXTRA_WORK_ORDER = "extra_work_order";
    public static final String EXTRA_GROUP_IDS = "extra_group_ids";
    /**
     * Recorded data options loaded from resources in onCreate. populateEmail treats index 0 as
     * image, 1 as CSV, 2 as PDF and 3 as XLS, and addImagesFromDetails renders graphs for 0 and 2;
     * the spinner listener copies the chosen entry into recordedDataFormat.
     */
    private static String[] RecordedDataFormats;
    private static String recordedDataFormat;
    /**
     * Measurement format choice compared against measurementDataFormats, where index 0 is text, 1
     * CSV, 2 PDF and 3 XLS. While it is still null every measurement format flag in populateEmail
     * is false.
     */
    private static String measurementDataFormat;
    private static String[] measurementDataFormats;
    /**
     * Thermal image options: index 0 converts IS2 files to JPEG, 1 attaches the raw files and 2
     * draws them into the PDF.
     */
    private static String[] thermalImageFormats;
    private static String thermalImageFormat;
    /**
     * Name of the text attachment when no work order is given; generatePdf takes the part before
     * its first dot to name the PDF measurement_data.pdf.
     */
    private static final String SHARE_MEASUREMENT_FILE = "measurement_data.txt";
    private static final String SPACE = " ";
    /**
     * Unit text written for a power value that has no unit.
     */
    private static final String NO_UNIT = "1";
    /**
     * Database handle opened in onCreate and shared by every instance; used for asset and
     * container paths, work orders and power asset names.
     */
    private static SQLiteDatabase db;
    /**
     * Broadcast actions handed to the voice note downloads and registered for the two receivers;
     * prefixing them with the class name keeps them apart from other actions.
     */
    protected static final String ACTION_VOICE_NOTE_DOWNLOAD = ShareFormatChooserActivity.class.getName() + ".ACTION_VOICE_NOTE_DOWNLOAD";
    protected static final String ACTION_VOICE_NOTE_DOWNLOAD_ERROR = ShareFormatChooserActivity.class.getName() + ".ACTION_VOICE_NOTE_DOWNLOAD_ERROR";
    /**
     * Checkbox flags set by onCheckboxClicked, cleared in onPause and read again from the
     * checkboxes in onResume, so they always match what is on screen when Next is pressed.
     */
    private static boolean sendACopy = false;
    private static boolean includeVoiceNotes = false;
    /**
     * Maps power value names and channels to the short labels written in reports.
     * setPowerMeasDataLabel fills it before every use; a name missing from it yields a null label,
     * which the StringBuilder code then prints as the text null.
     */
    private static HashMap<String, String> mPowerMeasDataLabels = new HashMap<>();
    /**
     * Text written instead of NaN for power values.
     */
    private static final String DOUBLE_NAN_STRING_REPRESENTATION = "0.0";
    /**
     * Attachment paths filled by addImagesFromDetails. createPdfDocument reads them by running
     * index, and generatePdf checks which list holds an image to choose its caption.
     */
    protected ArrayList<String> mGraphFiles;
    protected ArrayList<String> mCameraFiles;
    protected ArrayList<String> mThermalIS2Files;
    /**
     * Group ids from EXTRA_GROUP_IDS, passed to the loading task.
     */
    protected ArrayList<String> mGroupIds;
    /**
     * PDF URIs produced by createPdfDocument, cleared at the start of populateEmail and appended
     * to the attachments.
     */
    private ArrayList<Uri> mPdfFiles = new ArrayList<>();
    /**
     * Loaded groups, sorted newest first by setMeasurementGroup; null until the loading task sets
     * it, and addImagesFromDetails closes the activity while it is null.
     */
    protected List<CompactMeasurementGroup> mMeasurementGroup;
    /**
     * Localized colon text, read from resources in onCreate and placed between labels and values
     * in text and PDF lines.
     */
    private String COLON;
    protected Spinner mTextVoiceFormatSpinner;
    protected Spinner mCameraImageFormatSpinner;
    /**
     * True when the only group holds only one header and that header counts as recorded data;
     * populateEmail then skips the single-measurement CSV or XLS file.
     */
    private boolean mIsGraphData = false;
    /**
     * Lines joined into the mail text by convertImageArrayToString.
     */
    private List<String> mImageDataInfo = new ArrayList<>();
    /**
     * Group id to extra PDF image paths: EeVee screens from addImagesFromDetails and Hermes
     * captures from getHermesDataForPDF, appended after each group's other images in
     * createPdfDocument.
     */
    private Multimap<String, String> mScreenshotHeaders = ArrayListMultimap.create();
    private AnalyticsManager mAnalyticsManager;
    protected VoiceNoteDownloadReceiver mVoiceNoteDownloadReceiver;
    protected VoiceNoteDownloadErrorReceiver mVoiceNoteDownloadErrorReceiver;
    /**
     * Hudson report images gathered by getDMSExportForHudsonData; populateEmail resets it to null
     * and createPdfDocument adds the whole list once.
     */
    private ArrayList<String> mHudsonScreenFilePaths;

    /**
     * Resources and format arrays are loaded before setContentView and the listeners, because
     * Android calls a spinner's item listener for its initial selection after layout and that
     * handler indexes these arrays. requestWindowFeature has to come before setContentView, as
     * Android requires.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        COLON = getString(R.string.colon);
        db = FlukeDatabaseHelper.getInstance(getApplicationContext()).openDatabase();
        measurementDataFormats = getResources().getStringArray(R.array.measurement_data_formats);
        RecordedDataFormats = getResources().getStringArray(R.array.recorded_data_formats);
        thermalImageFormats = getResources().getStringArray(R.array.thermal_image_formats);
        mAnalyticsManager = FlukeApplication.getAnalyticsManager();
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // If the extra is missing this is null; the loading task's toArray call then throws inside
        // its try, the groups stay null and addImagesFromDetails closes the activity.
        mGroupIds = getIntent().getStringArrayListExtra(EXTRA_GROUP_IDS);
        mGraphFiles = new ArrayList<>();
        mCameraFiles = new ArrayList<>();
        mThermalIS2Files = new ArrayList<>();

        setContentView(R.layout.activity_share_format_chooser);
        setEventListeners();
        registerReceivers();
    }

    /**
     * Clears both flags so they cannot outlive the screen, and has analytics upload what it
     * captured; onResume restores the flags from the checkboxes.
     */
    @Override
    public void onPause() {
        super.onPause();
        includeVoiceNotes = false;
        sendACopy = false;

        FlukeApplication.getAnalyticsManager().stopCapturingAndUploadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_format_chooser, menu);
        return true;
    }

    /**
     * Wires Next, Back and the three format spinners. The voice/text and camera spinners get no
     * listener because populateEmail reads their selected positions directly.
     */
    private void setEventListeners() {
        LinearLayout backButton = findViewById(R.id.back_button);
        TextView nextButton = findViewById(R.id.next);
        Spinner measurementFormatSpinner = findViewById(R.id.measurement_format_spinner);
        Spinner recordedFormatSpinner = findViewById(R.id.recorded_format_spinner);
        Spinner thermalImageFormatSpinner = findViewById(R.id.thermal_images_format_spinner);
        mTextVoiceFormatSpinner = findViewById(R.id.voice_text_format_spinner);
        mCameraImageFormatSpinner = findViewById(R.id.camera_image_attach_format_spinner);

        nextButton.setOnClickListener(new NextClickListener());
        measurementFormatSpinner.setOnItemSelectedListener(new SpinnerItemSelected());
        recordedFormatSpinner.setOnItemSelectedListener(new SpinnerItemSelected());
        thermalImageFormatSpinner.setOnItemSelectedListener(new SpinnerItemSelected());
        backButton.setOnClickListener(view -> finish());
    }

    /**
     * Creates one receiver per broadcast action and hands each with its action to
     * addReceiverForRegistration; populateEmail later gives both the same intent, URI list and
     * count.
     */
    public void registerReceivers() {
        mVoiceNoteDownloadReceiver = new VoiceNoteDownloadReceiver();
        addReceiverForRegistration(mVoiceNoteDownloadReceiver, ACTION_VOICE_NOTE_DOWNLOAD);

        mVoiceNoteDownloadErrorReceiver = new VoiceNoteDownloadErrorReceiver();
        addReceiverForRegistration(mVoiceNoteDownloadErrorReceiver, ACTION_VOICE_NOTE_DOWNLOAD_ERROR);
    }

    /**
     * Updates the static flag that matches the clicked checkbox id; any other id changes nothing.
     */
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();
        // Check which checkbox was clicked
        int id = view.getId();
        if (id == R.id.include_voice_notes) {
            includeVoiceNotes = checked;
        } else if (id == R.id.send_email) {
            sendACopy = checked;
        }
    }

    // Add all image files of the measurements to lists for attaching to email
    public void addImagesFromDetails() {
        // Without loaded groups there is nothing to share, so the activity closes; the loading
        // task checks the same field afterwards and then skips populateEmail.
        if (mMeasurementGroup == null) {
            finish();
            return;
        }
        // Clearing first keeps a second run from doubling entries, which matters because
        // createPdfDocument reads these lists by running index.
        mGraphFiles.clear();
        mCameraFiles.clear();
        mThermalIS2Files.clear();
        mScreenshotHeaders.clear();
        for (CompactMeasurementGroup compactMeasGroup : mMeasurementGroup) {
            // Three-phase groups are sorted in place, so this pass and the later passes in
            // createPdfDocument and getCSVorXLSUriRecording see the phase headers in the same
            // order.
            if (compactMeasGroup.isThreePhaseGroup()) {
                compactMeasGroup.sortThreePhaseHeaderList();
            }
            for (CompactMeasurementHeader compactMeasurementHeader : compactMeasGroup.measurementHeader) {
                String deviceType = getDeviceType(compactMeasurementHeader);
                // Recorded data is rendered to a graph image only when it is shared as an image
                // (index 0) or inside the PDF (index 2); other choices leave LogVersion2 logs to
                // the else branch.
                boolean isRecordedForGraph = Objects.equals(recordedDataFormat, RecordedDataFormats[0]) || Objects.equals(recordedDataFormat, RecordedDataFormats[2]);
                boolean isLogVersion2 = compactMeasurementHeader.isLogVersion2();
                //LogVersion2 Logs starting Avro files
                if (isLogVersion2 && isRecordedForGraph) {
                    // Renders the logged measurement view to a bitmap and saves it under share_
                    // plus the header id; the returned path goes straight into mGraphFiles.
                    View viewForBitmap = DisplayLoggedMeasurement.getViewForBitmap(this, compactMeasurementHeader);
                    String measurementLoggingAvro = BitmapUtils.saveBitmap(ViewUtils.getViewBitmap(viewForBitmap), "share_" + compactMeasurementHeader.measHeaderId);
                    mGraphFiles.add(measurementLoggingAvro);
                } else if (isHermesSeriesReading(compactMeasurementHeader)) {
                    View viewForBitmap = FCHermesView.getViewForBitmap(this, compactMeasurementHeader);
                    String measurementLoggingAvro = BitmapUtils.saveBitmap(ViewUtils.getViewBitmap(viewForBitmap), compactMeasurementHeader.deviceType + compactMeasurementHeader.measHeaderId);
                    mGraphFiles.add(measurementLoggingAvro);
                } else if (compactMeasurementHeader.measurementDetail != null && !compactMeasurementHeader.measurementDetail.isEmpty()
                        /* Vibration meter measurements are skipped from the screen capture
                         * and are shared as part of the text data */
                        && !compactMeasurementHeader.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())) {
                    addImagesForSharing(compactMeasurementHeader);
                } else {
                    // Version 1 logs with logging details, and LogVersion2 logs not rendered
                    // above, attach a graph PNG already on disk; nothing is added when no such
                    // file exists.
                    if ((compactMeasurementHeader.measVersion == 1 && compactMeasurementHeader.loggingMeasurementDetail != null) ||
                            isLogVersion2) {
                        // add the logging Graphic File
                        addGraphFilesForSharing(compactMeasurementHeader.measHeaderId, compactMeasurementHeader.measFile);
                    } else if (compactMeasurementHeader.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B") && deviceType != null && deviceType.contains("279FC")) {
                        // Headers of this type whose device type contains 279FC keep their thermal
                        // file in the first BLE TI detail; it is added to mThermalIS2Files only
                        // when the file exists.
                        File measFile = new File(compactMeasurementHeader.bleTiMeasurementDetails.get(0).getMeasFileLocation());
                        if (measFile.exists()) {
                            mThermalIS2Files.add(compactMeasurementHeader.bleTiMeasurementDetails.get(0).getMeasFileLocation());
                        }
                    } else if (deviceType == null) {
                        // this should never happen
                        FirebaseCrashlyticsUtil.recordException(new NullPointerException("Track Device type null from ShareFormatChooserActivity " + compactMeasurementHeader.deviceId + " " + compactMeasurementHeader.deviceAddress));
                    } else if (DeviceInfo.isEeVeeDeviceType(deviceType)) {
                        // saveBitmap returns the list of saved screens for the populated 1555
                        // view; every screen goes into mScreenshotHeaders under the group id, and
                        // only the last one into mGraphFiles.
                        Display1555 dispLogged1555 = new Display1555(this);
                        // create saved image for 1555 from a custom view
                        View customView = getLayoutInflater().inflate(R.layout.measurement_detail_1555, null);
                        List<String> multipleScreensPath = dispLogged1555.saveBitmap(dispLogged1555.populateHeader(compactMeasurementHeader, customView), compactMeasurementHeader.measHeaderId);
                        for (String screenPath : multipleScreensPath) {
                            mScreenshotHeaders.put(compactMeasGroup.measGroupId, screenPath);
                        }
                        // An empty screen list adds no graph, so get(size - 1) is never called on
                        // an empty list.
                        if (!multipleScreensPath.isEmpty()) {
                            mGraphFiles.add(multipleScreensPath.get(multipleScreensPath.size() - 1));
                        }
                    } else if (is1587FCInsulationGraphData(compactMeasurementHeader)) {
                        // Headers passing is1587FCInsulationGraphData are rendered through
                        // DisplayCapture and saved under the header id.
                        DisplayCapture displayCapture = new DisplayCapture(this);
                        View viewForBitmap = displayCapture.getViewForBitmap(this, compactMeasurementHeader);
                        Bitmap rsb = ViewUtils.getViewBitmap(viewForBitmap);
                        String measurementLoggingAvro = BitmapUtils.saveBitmap(rsb, compactMeasurementHeader.measHeaderId);
                        mGraphFiles.add(measurementLoggingAvro);
                    }
                }
            }
        }
    }

    /**
     * True only when the insulation detail has more than one series reading; a single series
     * reading does not count as graph data.
     */
    private boolean is1587FCInsulationGraphData(CompactMeasurementHeader compactMeasurementHeader) {
        return compactMeasurementHeader.insulationMeasurementDetail != null && compactMeasurementHeader.insulationMeasurementDetail.seriesReading != null && compactMeasurementHeader.insulationMeasurementDetail.seriesReading.size() > 1;
    }

    /**
     * True for a header with a Hermes detail that also has non-empty logging details or a
     * non-empty Hermes series; && binds tighter than ||, so each side tests its own list. A Hermes
     * detail with null logging details and two series readings gives true.
     */
    private boolean isHermesSeriesReading(CompactMeasurementHeader compactMeasurementHeader) {
        return compactMeasurementHeader.hermesMeasurementDetail != null && (compactMeasurementHeader.loggingMeasurementDetail != null && !compactMeasurementHeader.loggingMeasurementDetail.isEmpty() ||
                compactMeasurementHeader.hermesMeasurementDetail.seriesReading != null && !compactMeasurementHeader.hermesMeasurementDetail.seriesReading.isEmpty());
    }

    /* Add the saved graph image files for sharing as email attachments */
    private void addGraphFilesForSharing(String measHeaderId, String measFile) {
        // Adds at most one path: measHeaderId.png when it exists, else measFile.png; when neither
        // exists nothing is added, and hasGraphFileForSharing then lets createPdfDocument skip the
        // same header.
        String fileName = measHeaderId + ".png";
        String oldHeaderIdAsFile = measFile + ".png";
        File graphFile = FileUtil.getImageFile(fileName);
        File oldHeaderIdAsFile1 = FileUtil.getImageFile(oldHeaderIdAsFile);
        if (graphFile.exists()) {
            mGraphFiles.add(graphFile.getAbsolutePath());
        } else if (oldHeaderIdAsFile1.exists()) {
            mGraphFiles.add(oldHeaderIdAsFile1.getAbsolutePath());
        }
    }

    /* True when addGraphFilesForSharing finds a graph file for these names */
    private boolean hasGraphFileForSharing(String measHeaderId, String measFile) {
        return FileUtil.getImageFile(measHeaderId + ".png").exists() || FileUtil.getImageFile(measFile + ".png").exists();
    }

    /**
     * Routes the first detail's file into mCameraFiles or mThermalIS2Files depending on which of
     * the listed type ids matches; other types add no file. A graph is also added when there is
     * more than one detail or Hermes series data, looked up by measFile for both names.
     */
    private void addImagesForSharing(CompactMeasurementHeader compactMeasurementHeader) {
        String measTypeId = compactMeasurementHeader.measTypeId;
        if (measTypeId.equals("C70027CA-BC55-11E2-9678-15B654818C3B") || measTypeId.equals("C70027PL-BC55-11E2-9678-15B654818C3B") || measTypeId.equals("C70027SM-BC55-11E2-9678-15B654818C3B")) {
            addMeasFileLocation(compactMeasurementHeader, mCameraFiles);
        } else if (measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B") || measTypeId.equals("C70027PQ-BC55-11E2-9678-15B654818C3B")) {
            addMeasFileLocation(compactMeasurementHeader, mThermalIS2Files);
        }
        // add the Graph File for measurement detail with many readings
        if (compactMeasurementHeader.measurementDetail.size() > 1 || isHermesSeriesReading(compactMeasurementHeader)) {
            addGraphFilesForSharing(compactMeasurementHeader.measFile, compactMeasurementHeader.measFile);
        }
    }

    /**
     * Reads only the first detail's location and adds it when the file exists; the caller has
     * already checked that the detail list is not empty.
     */
    private void addMeasFileLocation(CompactMeasurementHeader compactMeasurementHeader, List<String> measurementFiles) {
        String fileName = compactMeasurementHeader.measurementDetail.get(0).getMeasFileLocation();
        File measFile = new File(fileName);
        if (measFile.exists()) {
            measurementFiles.add(fileName);
        }
    }

    /**
     * Builds every attachment from the current choices, then either opens the chooser and finishes
     * or leaves that to the voice note receivers. It runs on the loading task's background thread,
     * which is why the error dialog is posted with runOnUiThread. getDMSExportForHudsonData and
     * getHermesDataForPDF fill state that createPdfDocument reads, so they must run before it; the
     * rest of the order only sets the order of attachments.
     */
    public void populateEmail() {
        // Each flag compares a static choice with a fixed array slot; a choice still null makes
        // every flag of its group false.
        boolean isMeasSavedInTextFormat = Objects.equals(measurementDataFormat, measurementDataFormats[0]);
        boolean isMeasSavedInCsvFormat = Objects.equals(measurementDataFormat, measurementDataFormats[1]);
        boolean isMeasSavedInPdfFormat = Objects.equals(measurementDataFormat, measurementDataFormats[2]);
        boolean isMeasSavedInXlsFormat = Objects.equals(measurementDataFormat, measurementDataFormats[3]);
        boolean isRecordedSavedInImage = Objects.equals(recordedDataFormat, RecordedDataFormats[0]);
        boolean isRecordedSavedInCsvFormat = Objects.equals(recordedDataFormat, RecordedDataFormats[1]);
        boolean isRecordedSavedInPdfFormat = Objects.equals(recordedDataFormat, RecordedDataFormats[2]);
        boolean isRecordedSavedInXlsFormat = Objects.equals(recordedDataFormat, RecordedDataFormats[3]);
        boolean isIs2ImagesSavedToJpeg = Objects.equals(thermalImageFormat, thermalImageFormats[0]);
        boolean isIs2ImagesSavedToIs2 = Objects.equals(thermalImageFormat, thermalImageFormats[1]);
        boolean isIs2ImagesSavedToPdfFormat = Objects.equals(thermalImageFormat, thermalImageFormats[2]);
        // Voice/text position 1 puts notes into the PDF; camera position 0 attaches images as
        // files and position 1 draws them into the PDF.
        int voiceOrTextSelectedItem = mTextVoiceFormatSpinner.getSelectedItemPosition();
        int cameraImagesSelectedItem = mCameraImageFormatSpinner.getSelectedItemPosition();

        // create Intent with multiple attachments
        try {
            // Resets per-run outputs so a repeated call carries no Hudson images from an earlier
            // share.
            mPdfFiles.clear();
            mHudsonScreenFilePaths = null;
            ArrayList<Uri> uris = new ArrayList<>();
            // ACTION_SEND_MULTIPLE with the rfc822 type offers mail apps that take several
            // attachments; the recipient list holds one empty address for the user to fill in.
            final Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
            // The asset id comes from the first header of the first group, so at least one group
            // with at least one header is needed here.
            String assetId = mMeasurementGroup.get(0).measurementHeader.get(0).assetId;
            String subject;
            String assetName = null;
            // The asset name enters the subject only for a single group; with more groups, or when
            // the lookup returns null, the generic subject is used.
            if (mMeasurementGroup.size() == 1 && mMeasurementGroup.get(0).measurementHeader != null &&
                    assetId != null) {
                assetName = Asset.getAssetName(assetId, getContext());
            }
            if (assetName == null) {
                subject = getString(R.string.measurement_share_subject);
            } else {
                subject = getString(R.string.mail_subject_fc) + assetName + " " + getString(R.string.measurements);
            }
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            String fileName = null;
            Intent thisIntent = getIntent();
            // A work order extra overrides the subject with its number and summary and names the
            // text attachment after it: the workorder string, a space, the number and .txt.
            if (thisIntent != null) {
                WorkOrder workOrder = thisIntent.getParcelableExtra(EXTRA_WORK_ORDER);
                if (workOrder != null) {
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.workorder) + SPACE + workOrder.woNum + COLON + SPACE + workOrder.summaryDesc);
                    fileName = getString(R.string.workorder) + SPACE + workOrder.woNum + ".txt";
                }
            }
            // The CC address is the first user's address from the login response.
            if (sendACopy) {
                FlukeApplication fa = (FlukeApplication) getApplication();
                emailIntent.putExtra(Intent.EXTRA_CC, new String[]{fa.getLoginAPIResponse().user.get(0).emailAddr});
            }
            // mIsGraphData is recomputed only for exactly one group holding one header; in every
            // other case it keeps its previous value, false on first use.
            if (mMeasurementGroup.size() == 1) {
                CompactMeasurementGroup compactMeasurementGroup = mMeasurementGroup.get(0);
                if (compactMeasurementGroup.measurementHeader.size() == 1) {
                    CompactMeasurementHeader compactMeasurementHeader = compactMeasurementGroup.measurementHeader.get(0);
                    mIsGraphData = isValidRecordedMeasurement(compactMeasurementHeader);
                }
            }
            // Text
            if (isMeasSavedInTextFormat) {
                // The text body goes into an attached file, not into the mail body; an empty body
                // attaches nothing.
                String emailBody = getEmailBody(voiceOrTextSelectedItem);
                if (!TextUtils.isEmpty(emailBody)) {
                    // write the string to a file for attaching
                    File file;
                    if (TextUtils.isEmpty(fileName)) {
                        file = FileUtil.getMeasurementsFile(SHARE_MEASUREMENT_FILE);
                    } else {
                        file = FileUtil.getMeasurementsFile(fileName);
                    }
                    FileUtils.writeStringToFile(file, emailBody);
                    uris.add(FileUtil.getFileUri(file));
                }
            }
            // Csv or Xls
            if (!mIsGraphData && (isMeasSavedInCsvFormat || isMeasSavedInXlsFormat)) {
                // A null URI, meaning no header matched or the write failed, adds nothing.
                Uri csvOrXlsUri = getCSVXLSUriSingleMeasurement(isMeasSavedInCsvFormat);
                if (csvOrXlsUri != null) {
                    uris.add(csvOrXlsUri);
                }
            }
            // Recorded-Image
            if (isRecordedSavedInImage) {
                // Attaches every graph path, whichever branch of addImagesFromDetails added it.
                if (mGraphFiles != null) {
                    for (int file = 0; file < mGraphFiles.size(); file++) {
                        uris.add(FileUtil.getFileUri(mGraphFiles.get(file)));
                    }
                }
            }
            // Recorded-Csv or Recorded-Xls
            if (isRecordedSavedInCsvFormat || isRecordedSavedInXlsFormat) {
                // One file per recorded header, named Records_1, Records_2 and so on across all
                // groups.
                List<Uri> csvOrXlsUri = getCSVorXLSUriRecording(isRecordedSavedInCsvFormat);
                if (csvOrXlsUri != null) {
                    uris.addAll(csvOrXlsUri);
                }
            }
            // Recorded-Pdf will be created along with Measurement-Pdf/Thermal-Pdf/Captured-Images(Pdf)

            // Thermal images(.is2) file
            if (!isIs2ImagesSavedToPdfFormat) {
                // When thermal images go into the PDF they are drawn there and skipped here.
                for (String filePath : mThermalIS2Files) {
                    // Declared outside the try so the catch can log the size that was read before
                    // a failure.
                    float height = 0.0f;
                    float width = 0.0f;
                    try {
                        if (isIs2ImagesSavedToIs2) { // .IS2 files
                            uris.add(FileUtil.getFileUri(filePath));
                        } else if (isIs2ImagesSavedToJpeg) { // .JPEG files
                            // Scaling to twice the height at the same aspect ratio doubles the
                            // width too, so 320 by 240 becomes 640 by 480. The JPEG is written
                            // next to the source with its extension replaced by .jpg.
                            Bitmap bitmap = IS2File.decodeFromFile(getResources(), filePath, true);
                            width = bitmap.getWidth();
                            height = bitmap.getHeight();
                            float scaleRatio = width / height;
                            // scale the image to twice its height
                            float scaledHeight = 2 * height;
                            Bitmap b = Bitmap.createScaledBitmap(bitmap, (int) (scaleRatio * scaledHeight), (int) scaledHeight, false);
                            File file = new File(filePath.substring(0, filePath.lastIndexOf(".")) + ".jpg");
                            uris.add(BitmapUtils.getJpegFromBitmap(this, file, b));
                        }
                    } catch (Exception e) {
                        // A failure on one thermal file is logged and skipped; the remaining files
                        // are still processed.
                        FirebaseCrashlyticsUtil.logMessage("Height : " + height + " width: " + width);
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                }
            }
            // Returns the DMS export path only when some header had a single Hudson detail with
            // memory nodes; a missing file attaches nothing.
            String dmsExportFile = getDMSExportForHudsonData();
            if (dmsExportFile != null) {
                File file = new File(dmsExportFile);
                if (file.exists()) {
                    uris.add(FileUtil.getFileUri(file));
                }
            }
            // Only with a PDF choice are Hermes captures added to mScreenshotHeaders, ahead of
            // createPdfDocument which reads them.
            if (isMeasSavedInPdfFormat || isRecordedSavedInPdfFormat) {
                getHermesDataForPDF(isMeasSavedInPdfFormat, isRecordedSavedInPdfFormat);
            }
            // The PDF is built when any of its four inputs is chosen: measurement PDF, recorded
            // PDF, thermal PDF or camera images into the PDF.
            if (isMeasSavedInPdfFormat || isRecordedSavedInPdfFormat || isIs2ImagesSavedToPdfFormat || cameraImagesSelectedItem == 1) {
                createPdfDocument(isMeasSavedInPdfFormat, isRecordedSavedInPdfFormat, isIs2ImagesSavedToPdfFormat, voiceOrTextSelectedItem, cameraImagesSelectedItem);
                // mPdfFiles is cleared at the start of each call, so it holds only this share's
                // URIs.
                uris.addAll(mPdfFiles);
            }
            // Camera images are attached as files only for position 0; position 1 drew them into
            // the PDF instead.
            if (cameraImagesSelectedItem == 0) { // Camera images send as attachment
                for (String file : mCameraFiles) {
                    uris.add(FileUtil.getFileUri(file));
                }
            }
            // Voice notes missing locally are collected for download; voiceNoteCount counts both
            // kinds, so the receivers know how many broadcasts to wait for.
            List<String> voiceNoteDownloads = new ArrayList<>();
            List<VoiceNote> java7voiceNoteDownloads = new ArrayList<>();
            int voiceNoteCount = 0;
            if (includeVoiceNotes) {
                Iterator<CompactMeasurementGroup> compGrpIterator = mMeasurementGroup.iterator();
                while (compGrpIterator.hasNext()) {
                    CompactMeasurementGroup compGrp = compGrpIterator.next();
                    Iterator<CompactMeasurementHeader> compMeaHeaderIterator = compGrp.measurementHeader.iterator();
                    while (compMeaHeaderIterator.hasNext()) {
                        CompactMeasurementHeader compMeaHeader = compMeaHeaderIterator.next();
                        // Header-level voice notes are file headers of the listed type; a file
                        // already present is attached through the FileProvider authority made of
                        // the package name plus .fileprovider.
                        if (!compMeaHeader.isMeasurement() && compMeaHeader.isFile()) {
                            String measTypeId = compMeaHeader.measTypeId;
                            if (measTypeId.equals("C70027E8-BC55-11E2-9678-15B654818C3B")) {
                                File file = new File(compMeaHeader.measurementDetail.get(0).getMeasFileLocation());
                                if (file.exists()) {
                                    uris.add(FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", new File(compMeaHeader.measurementDetail.get(0).getMeasFileLocation())));
                                } else {
                                    String filePath = compMeaHeader.measurementDetail.get(0).getMeasFileLocation();
                                    // A missing file is downloaded by its last two path parts, so
                                    // /x/notes/a.m4a is requested as notes/a.m4a.
                                    String f[] = filePath.split(File.separator);
                                    voiceNoteDownloads.add(f[f.length - 2] + File.separator + f[f.length - 1]);
                                    voiceNoteCount++;
                                }
                            }
                        }
                    }
                    // Group voice notes are looked up by file name with FileUtil.getVoiceNoteFile;
                    // missing ones are downloaded through VoiceNote.downloadFile with the same two
                    // actions.
                    Iterator<VoiceNote> voiceNoteIterator = compGrp.voiceNotes.iterator();
                    while (voiceNoteIterator.hasNext()) {
                        VoiceNote voiceNote = voiceNoteIterator.next();
                        String f[] = voiceNote.voiceNoteFile.split(File.separator);
                        File file = FileUtil.getVoiceNoteFile(f[f.length - 1]);
                        if (file.exists()) {
                            uris.add(FileUtil.getFileUri(file));
                        } else {
                            java7voiceNoteDownloads.add(voiceNote);
                            voiceNoteCount++;
                        }
                    }

                }
                // With downloads pending the chooser is not opened here; the receivers open it
                // when their counts reach zero, and the activity is not finished on that path.
                if (includeVoiceNotes && voiceNoteCount > 0) {
                    // Both receivers get the same intent and URI list, and every broadcast counts
                    // down both copies of voiceNoteCount.
                    mVoiceNoteDownloadReceiver.initialize(emailIntent, uris, voiceNoteCount);
                    mVoiceNoteDownloadErrorReceiver.initialize(emailIntent, uris, voiceNoteCount);
                    FlukeApplication fa = (FlukeApplication) getApplication();

                    Iterator<String> voiceNoteDwnldIterator = voiceNoteDownloads.iterator();
                    while (voiceNoteDwnldIterator.hasNext()) {
                        String str = voiceNoteDwnldIterator.next();
                        File f = FileUtil.getVoiceNoteFile(str);
                        fa.getS3Client().downloadFile(this, false, fa.getFirstUserId(), f, str, ACTION_VOICE_NOTE_DOWNLOAD, ACTION_VOICE_NOTE_DOWNLOAD_ERROR);
                    }
                    Iterator<VoiceNote> java7VoiceDownloadIterator = java7voiceNoteDownloads.iterator();
                    while (java7VoiceDownloadIterator.hasNext()) {
                        VoiceNote voiceNote = java7VoiceDownloadIterator.next();
                        voiceNote.downloadFile(fa, ACTION_VOICE_NOTE_DOWNLOAD, ACTION_VOICE_NOTE_DOWNLOAD_ERROR);
                    }
                }
            }
            // With nothing to download the chooser opens at once: the wait dialog is dismissed,
            // the share is logged, the streams are set and the activity finishes.
            if (!includeVoiceNotes || voiceNoteCount == 0) {
                dismissWaitDialog();
                // The network check runs asynchronously on the standard schedulers, so the offline
                // toast may appear after the chooser opens and never holds the share back.
                FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers()).subscribe(networkAvailable -> {
                    if (!networkAvailable) {
                        Toast.makeText(this, R.string.email_no_network, Toast.LENGTH_SHORT).show();
                    }
                }, FirebaseCrashlyticsUtil::recordException);
                sendShareEvent();
                // The mail text is the mImageDataInfo lines joined by convertImageArrayToString.
                String list = convertImageArrayToString(mImageDataInfo);
                emailIntent.putExtra(Intent.EXTRA_TEXT, list);
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)));
                finish();
            }
        } catch (Exception e) {
            // Any exception while building is logged, still counted as a share, and reported with
            // an error dialog posted to the UI thread; no chooser opens.
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
            sendShareEvent();

            runOnUiThread(() -> {
                dismissWaitDialog();
                AlertDialogFragment alertDialog = new AlertDialogFragment(R.string.request_error, getResources().getString(R.string.error_creating_email));
                alertDialog.show(getSupportFragmentManager(), "error_dialog");
            });
        }

    }

    /**
     * Appends a newline after every entry, so a list of a and b gives a, newline, b, newline; an
     * empty list gives an empty string.
     */
    private String convertImageArrayToString(List<String> imageDataInfo) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String data : imageDataInfo) {
            stringBuilder.append(data).append(NEW_LINE);
        }
        return stringBuilder.toString();
    }

    /**
     * Sends the share event with properties built from the groups and the measurement format, then
     * increments the shared measurements counter.
     */
    private void sendShareEvent() {
        mAnalyticsManager.trackData("Share Measurement", AnalyticsUtils.buildShareMeasurementProperties(mMeasurementGroup, measurementDataFormat));
        mAnalyticsManager.incrementProperty("# of Shared Measurements");
    }

    /**
     * For each header with exactly one Hudson detail this renders the root report view, its sub
     * views and the group's asset view into images for the PDF, and collects the memory node
     * strings of every test record. Nodes from all such headers go into a single
     * Fluke166xDMSExport file whose path is returned; with no nodes the result is null.
     */
    private String getDMSExportForHudsonData() {
        String dmsExportFile = null;
        ArrayList<String> deviceMemory = new ArrayList<>();
        for (CompactMeasurementGroup measurementGroup : mMeasurementGroup) {
            for (CompactMeasurementHeader measHeader : measurementGroup.measurementHeader) {
                if (measHeader.hudsonMeasurementDetail != null && measHeader.hudsonMeasurementDetail.size() == 1) {
                    View bitmapView = Fluke166xHistoryViewUpdate.getHudsonRootViewForReport(this, measHeader, false);
                    String rootImagePath = BitmapUtils.saveBitmap(ViewUtils.getViewBitmap(bitmapView), IS_HUDSON_IMAGE + measHeader.measHeaderId);
                    List<String> pdfImagePaths = Fluke166xHistoryViewUpdate.getAllSubHudsonMeasImagePaths(this, measHeader, false);
                    // The root image always ends up first: appended to an empty list or inserted
                    // at index 0 ahead of the sub images.
                    if (pdfImagePaths.isEmpty()) {
                        pdfImagePaths.add(rootImagePath);
                    } else {
                        pdfImagePaths.add(0, rootImagePath);
                    }
                    for (TestResultRecord record : measHeader.hudsonMeasurementDetail.get(0).testResult) {
                        for (MemoryNode memoryNode : record.memoryNodes) {
                            deviceMemory.add(memoryNode.getMemoryNodeStringValue());
                        }
                    }
                    // The asset image is saved as Asset_ plus the group's first header id;
                    // generatePdf leaves out the capture date for files whose names start with
                    // Asset_.
                    View assetDetailView = MeasurementHistoryDetailActivity.getViewForBitmap(this, measurementGroup);
                    String assetImagePath = BitmapUtils.saveBitmap(ViewUtils.getViewBitmap(assetDetailView), "Asset_" + measurementGroup.measurementHeader.get(0).measHeaderId);
                    pdfImagePaths.add(assetImagePath);
                    createScreenCaptureForHudsonRecord(pdfImagePaths);
                }
            }
        }
        // Memory nodes from every Hudson header are exported together; the boolean passed to the
        // exporter is fixed to true.
        if (deviceMemory.size() > 0) {
            Fluke166xDMSExport fluke166xDmsExport = new Fluke166xDMSExport(deviceMemory, true);
            File dmsfile = fluke166xDmsExport.export();
            dmsExportFile = dmsfile.getAbsolutePath();
        }
        return dmsExportFile;
    }

    /**
     * Adds each Hermes header's saved image to mScreenshotHeaders under its group id when the
     * chosen PDF formats call for it: with both PDF formats every Hermes header, with measurement
     * PDF only the headers without series data, with recorded PDF only the series ones.
     */
    private void getHermesDataForPDF(boolean isMeasSavedInPdfFormat, boolean isRecordedSavedInPdfFormat) {
        for (CompactMeasurementGroup measurementGroup : mMeasurementGroup) {
            for (CompactMeasurementHeader measHeader : measurementGroup.measurementHeader) {
                if (measHeader.hermesMeasurementDetail != null) {
                    boolean isSeriesReading = isHermesSeriesReading(measHeader);
                    if (isSeriesReading && !isMeasSavedInPdfFormat && isRecordedSavedInPdfFormat ||
                            (isMeasSavedInPdfFormat && !isSeriesReading && !isRecordedSavedInPdfFormat) ||
                            (isMeasSavedInPdfFormat && isRecordedSavedInPdfFormat)
                    ) {
                        // Reuses an existing image at this path; otherwise renders FCHermesView
                        // and saves it under the same base name. The path is put into the map in
                        // both cases.
                        String filePath = FileUtil.getImagePath(measHeader.deviceType + measHeader.measHeaderId + ".png");
                        File file = new File(filePath);
                        if (!file.exists()) {
                            View viewForBitmap = FCHermesView.getViewForBitmap(this, measHeader);
                            BitmapUtils.saveBitmap(ViewUtils.getViewBitmap(viewForBitmap), measHeader.deviceType + measHeader.measHeaderId);
                        }
                        mScreenshotHeaders.put(measurementGroup.measGroupId, filePath);
                    }
                }
            }
        }
    }

    /**
     * Creates the list on first use, since populateEmail resets it to null, and appends the given
     * paths in order.
     */
    private void createScreenCaptureForHudsonRecord(List<String> pdfImagePaths) {
        if (mHudsonScreenFilePaths == null) {
            mHudsonScreenFilePaths = new ArrayList<>();
        }
        mHudsonScreenFilePaths.addAll(pdfImagePaths);
    }

    // When a group is selected it creates imageList and add images in sequential order
    private void createPdfDocument(boolean isMeasSavedInPdfFormat, boolean isRecordedSavedInPdfFormat,
                                   boolean isIs2ImagesSavedToPdfFormat, int voiceOrTextSelectedItem, int cameraImagesSelectedItem) {

        // Builds one shared text list and one ImageData per group, then passes both to generatePdf
        // and keeps its URI. The graph, camera and thermal indexes run across all groups and step
        // only when a file is taken, so each branch must match the order and conditions under
        // which addImagesFromDetails filled those lists; otherwise a wrong path is read or the
        // index runs past the end.
        List<ImageData> imageList = new ArrayList<>();
        ArrayList<String> pdfText = new ArrayList<>();
        // Hudson images are added only to the first group that has a Hudson detail.
        boolean isHudsonScreenCaptureAdded = false;
        int graphIndex = 0;
        int cameraIndex = 0;
        int is2Index = 0;

        for (CompactMeasurementGroup measurementGroup : mMeasurementGroup) {
            // Text
            ArrayList<String> data = new ArrayList<>();
            // Image
            ImageData imageData = new ImageData();
            // Recorded-Graph
            ArrayList<String> graphFiles = new ArrayList<>();
            // Image
            ArrayList<String> cameraFiles = new ArrayList<>();
            // Thermal-Image
            ArrayList<String> is2Files = new ArrayList<>();

            // Image paths for this group, in the order generatePdf will draw them.
            ArrayList<String> totalFiles = new ArrayList<>();

            // Asset screen captures of groups without text data
            ArrayList<String> assetScreenCaptures = new ArrayList<>();
            // Set when a header in the group has a single Hudson detail; such a group gets the
            // Hudson images and no asset screen capture.
            boolean isHudsonDetail = false;

            for (int i = 0; i < measurementGroup.measurementHeader.size(); i++) /* This 'for' loop includes IS2-Image file */ {
                CompactMeasurementHeader measHeader = measurementGroup.measurementHeader.get(i);
                // The caption name is overwritten by every header, so the group shows the name of
                // its last header.
                String toolName = CommonUtils.getValidToolName(this, measHeader);
                if (!TextUtils.isEmpty(measHeader.measFileName)) {
                    toolName = toolName + " | " + measHeader.measFileName;
                }
                imageData.fileName = toolName;
                // The capture date comes from the first header only: its date plus the first
                // detail's captureTime offset when details exist, else the header date alone.
                if (i == 0) {
                    if (measHeader.measurementDetail != null && measHeader.measurementDetail.size() > 0) {
                        imageData.captureDate = TimeUtil.getDateStringWithTime(measHeader.captureDate + measHeader.measurementDetail.get(0).captureTime, getContext());
                    } else {
                        imageData.captureDate = TimeUtil.getDateStringWithTime(measHeader.captureDate, getContext());
                    }
                }
                if (measHeader.measurementDetail != null && !measHeader.measurementDetail.isEmpty()) {
                    // Camera types take the next path from mCameraFiles, under the same
                    // file-exists check addMeasFileLocation used; the model name falls back to the
                    // device type when null.
                    if (measHeader.measTypeId.equals("C70027CA-BC55-11E2-9678-15B654818C3B") || measHeader.measTypeId.equals("C70027PL-BC55-11E2-9678-15B654818C3B") || measHeader.measTypeId.equals("C70027SM-BC55-11E2-9678-15B654818C3B")) {
                        String measurementDetailFile = measHeader.measurementDetail.get(0).getMeasFileLocation();
                        File measFile = new File(measurementDetailFile);
                        if (measFile.exists()) {
                            cameraFiles.add(mCameraFiles.get(cameraIndex));
                            String modelName = getModelName(measHeader);
                            if (modelName == null) {
                                modelName = getDeviceType(measHeader);
                            }
                            imageData.modelName = modelName;
                            cameraIndex = cameraIndex + 1;
                            imageData.imageDataInfo.add("");
                        }
                    } else if (measHeader.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B") || measHeader.measTypeId.equals("C70027PQ-BC55-11E2-9678-15B654818C3B")) {
                        // Thermal types get min, max and center text when the path ends with IS2,
                        // else empty text. The last text entry is stored under the
                        // mThermalIS2Files path, which is how generatePdf finds it by image name.
                        String filePath = measHeader.measurementDetail.get(0).getMeasFileLocation();
                        File is2File = FileUtil.getImageFile(FilenameUtils.getName(filePath));
                        if (is2File.exists()) {
                            if (filePath.endsWith("IS2")) {
                                IRImage irImage = new IRImage(is2File);
                                imageData.imageDataInfo.add(getMinMaxTempValues(irImage));
                            } else {
                                imageData.imageDataInfo.add("");
                            }

                            imageData.is2DataInfo.put(mThermalIS2Files.get(is2Index), imageData.imageDataInfo.get(imageData.imageDataInfo.size() - 1));
                            is2Files.add(mThermalIS2Files.get(is2Index));
                            is2Index = is2Index + 1;
                        }
                    } else {
                        // Multi-reading measurements get a graph only for a single-phase header or
                        // the first phase: phaseNum null, the text null, 1 or 0. The index moves
                        // only when hasGraphFileForSharing finds a file, matching
                        // addGraphFilesForSharing.
                        if (measHeader.isMeasurement() && measHeader.measurementDetail.size() > 1 && (measHeader.phaseNum == null || measHeader.phaseNum.equals("null")
                                || "1".equals(measHeader.phaseNum) || "0".equals(measHeader.phaseNum))) {
                            if (hasGraphFileForSharing(measHeader.measFile, measHeader.measFile)) {
                                graphFiles.add(mGraphFiles.get(graphIndex));
                                imageData.imageDataInfo.add("");
                                graphIndex = graphIndex + 1;
                            }
                        }
                    }
                } else if (measHeader.bleTiMeasurementDetails != null && !measHeader.bleTiMeasurementDetails.isEmpty()) {
                    // BLE TI thermal headers of the listed type carry only the center-point
                    // temperature as their text.
                    String measTypeId = measHeader.measTypeId;
                    if (measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B")) {
                        File is2File = FileUtil.getImageFile(FilenameUtils.getName(measHeader.bleTiMeasurementDetails.get(0).getMeasFileLocation()));

                        if (is2File.exists()) {
                            IRImage irImage = new IRImage(is2File);
                            imageData.imageDataInfo.add(getCenterPointTempValue(irImage));
                            imageData.is2DataInfo.put(mThermalIS2Files.get(is2Index), imageData.imageDataInfo.get(imageData.imageDataInfo.size() - 1));
                            is2Files.add(mThermalIS2Files.get(is2Index));
                            is2Index++;
                        }
                    }
                } else if (isRecordedSavedInPdfFormat && (measHeader.measVersion == 1 && measHeader.loggingMeasurementDetail != null
                        && hasGraphFileForSharing(measHeader.measHeaderId, measHeader.measFile) || measHeader.isLogVersion2()) && measHeader.hermesMeasurementDetail == null) {
                    // addImagesFromDetails added a graph file for this header at the current
                    // index.
                    graphFiles.add(mGraphFiles.get(graphIndex));
                    graphIndex += 1;
                    imageData.imageDataInfo.add("");
                } else if (isRecordedSavedInPdfFormat && is1587FCInsulationGraphData(measHeader)) {
                    // is1587FCInsulationGraphData headers take the next graph path when recorded
                    // data goes into the PDF, as addImagesFromDetails saved one for them.
                    graphFiles.add(mGraphFiles.get(graphIndex));
                    imageData.imageDataInfo.add("");
                    graphIndex += 1;
                }
                // Text lines are built only when measurement or recorded data goes into the PDF,
                // and only for measurement or three-phase headers.
                if (isMeasSavedInPdfFormat || isRecordedSavedInPdfFormat) {
                    if (measHeader.isMeasurement() || measHeader.isThreePhase()) {
                        if (measHeader.measurementDetail != null) {
                            // A header with one detail adds its text only for the measurement PDF;
                            // headers with several details add no text lines here.
                            for (CompactMeasurementDetail compMeaDetail : measHeader.measurementDetail) {
                                String captureDate = TimeUtil.getDateStringWithTime(measHeader.captureDate + compMeaDetail.captureTime, getContext());
                                if (isMeasSavedInPdfFormat) {
                                    if (measHeader.measurementDetail.size() == 1) {
                                        measurementDetailData(measHeader, compMeaDetail, data, captureDate);
                                    }
                                }
                            }
                        } else {
                            // Headers without measurement details pick one case: insulation when
                            // no power or power logger details exist, then power, Hudson (flag
                            // only, no text), power logger, and EeVee, which adds every graph path
                            // instead of its own.
                            if (measHeader.insulationMeasurementDetail != null && measHeader.powermeasurementDetail == null && measHeader.powerLoggerSessionMeasurementDetail == null) {
                                insulationData(measHeader, data);
                                data.add(" ");
                            } else if (measHeader.powermeasurementDetail != null && measHeader.powermeasurementDetail.size() > 0) {
                                powerMeasurementData(measHeader, data);
                            } else if (measHeader.hudsonMeasurementDetail != null && measHeader.hudsonMeasurementDetail.size() == 1) {
                                isHudsonDetail = true;
                            } else if (measHeader.powerLoggerSessionMeasurementDetail != null && measHeader.powerLoggerSessionMeasurementDetail.size() > 0) {
                                powerLoggerSessionMeasurementData(measHeader, data);
                            } else if (DeviceInfo.isEeVeeDeviceType(measHeader.deviceType)) {
                                totalFiles.addAll(mGraphFiles);
                                imageData.imageDataInfo.add("");
                            }
                        }
                    }
                }
            }
            // A group with measurement text gets a heading, its lines, then asset and work order
            // lines. The asset line reads container > asset, falling back to the headers'
            // hierarchy text, and stays empty when no asset path is found.
            if (isMeasSavedInPdfFormat && data.size() > 0) {
                pdfText.add(getString(R.string.measurement_data));
                pdfText.add(getString(R.string.line_separator_star));
                pdfText.addAll(data);

                String assetFullPath = Asset.getAssetFullPath(measurementGroup.measurementHeader.get(0).assetId, db);
                if (TextUtils.isEmpty(assetFullPath)) {
                    assetFullPath = measurementGroup.measurementHeader.get(0).assetHierarchyDesc;
                }
                String containerName = Asset.getContainerFullPath(measurementGroup.measurementHeader.get(0).assetId, db);
                if (TextUtils.isEmpty(containerName)) {
                    containerName = measurementGroup.measurementHeader.get(0).containerHierarchyDesc;
                }
                String assetAndContainer = TextUtils.isEmpty(assetFullPath) ? "" : containerName + " > " + assetFullPath;
                String assetAndContainerText = "Asset: " + assetAndContainer;
                pdfText.add(assetAndContainerText);
                String workOrderDetails = "";
                // A failed work order lookup only leaves the details empty; the Work Order line is
                // written anyway.
                if (measurementGroup.measurementHeader.get(0).workOrderId != null) {
                    try {
                        WorkOrder workOrder = WorkOrder.getFromDatabase(db, measurementGroup.measurementHeader.get(0).workOrderId);
                        if (workOrder != null) {
                            workOrderDetails = String.format("%s (%s)", workOrder.summaryDesc, workOrder.woNum);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                }
                workOrderDetails = "Work Order: " + workOrderDetails;
                pdfText.add(workOrderDetails);
                pdfText.add(SPACE);
            } else if (!isHudsonDetail) {
                // Without measurement text, groups that are not Hudson get their asset view
                // rendered and saved as Asset_ plus the first header id.
                View view = MeasurementHistoryDetailActivity.getViewForBitmap(this, measurementGroup);
                String screenPath = BitmapUtils.saveBitmap(ViewUtils.getViewBitmap(view), "Asset_" + measurementGroup.measurementHeader.get(0).measHeaderId);
                assetScreenCaptures.add(screenPath);
            }

            //Recorded-Text-Notes and Recorded-Voice-Notes
            if (voiceOrTextSelectedItem == 1) {
                // Notes go into the PDF only at voice/text position 1. Text notes are numbered
                // from 1, each with its created date, and their text is wrapped by split.
                List<TextNote> textNotes = measurementGroup.textNotes;
                List<VoiceNote> voiceNotes = measurementGroup.voiceNotes;
                if (textNotes != null && textNotes.size() > 0) {
                    pdfText.add(SPACE);
                    pdfText.add(getString(R.string.add_text_note));
                    pdfText.add(getString(R.string.line_separator_star));

                    int count = 1;
                    for (TextNote textNote : textNotes) {
                        String createdDate = String.format("(%d) %s" + COLON + "%s", count, getString(R.string.created_date), TimeUtil.getDateStringWithTime(textNote.createdDate, getContext()));
                        pdfText.add(createdDate);
                        pdfText.addAll(split(textNote.textNote));
                        count++;
                    }
                }
                if (voiceNotes != null && voiceNotes.size() > 0) {
                    pdfText.add(SPACE);
                    pdfText.add(getString(R.string.voicenote_metadata));
                    pdfText.add(getString(R.string.line_separator_star));

                    // One line per voice note: recorded date and duration in seconds.
                    for (VoiceNote voiceNote : voiceNotes) {
                        String voiceNotes1 = String.format("%s" + COLON + " %s , %s" + COLON + " %d %s",
                                getString(R.string.recorded_date),
                                TimeUtil.getDateStringWithTime(voiceNote.createdDate, getContext()),
                                getString(R.string.duration), voiceNote.duration, getString(R.string.seconds));
                        pdfText.add(voiceNotes1);
                    }
                    pdfText.add(SPACE);
                }
            }
            // Images are gathered in a fixed order after any EeVee graphs added in the loop:
            // recorded graphs, camera images, thermal images, Hudson images, group screenshots,
            // then asset captures.
            if (isRecordedSavedInPdfFormat) {
                // Recorded-Graph
                totalFiles.addAll(graphFiles);
            }
            if (cameraImagesSelectedItem == 1) {
                // Measurement-Camera
                totalFiles.addAll(cameraFiles);
            }
            // Thermal-Jpeg
            if (isIs2ImagesSavedToPdfFormat) {
                totalFiles.addAll(is2Files);
            }
            // isHudsonScreenCaptureAdded makes sure the Hudson images appear only once even when
            // several groups hold Hudson details.
            if (isHudsonDetail && !isHudsonScreenCaptureAdded && mHudsonScreenFilePaths != null) {
                totalFiles.addAll(mHudsonScreenFilePaths);
                isHudsonScreenCaptureAdded = true;
            }

            // Multimap get returns an empty collection for a group without entries, so such groups
            // add nothing here.
            if (!mScreenshotHeaders.isEmpty()) {
                totalFiles.addAll(mScreenshotHeaders.get(measurementGroup.measGroupId));
            }
            // Asset captures are drawn only for groups that produced no text lines.
            if (data.isEmpty()) {
                totalFiles.addAll(assetScreenCaptures);
            }
            imageData.allImageFiles = totalFiles;
            imageList.add(imageData);
        }
        // A null URI, because nothing was drawn, the write failed or the file was empty, adds
        // nothing to mPdfFiles.
        Uri uri = generatePdf(pdfText, imageList);
        if (uri != null) {
            mPdfFiles.add(uri);
        }
    }

    /**
     * Center-point text in the preferred unit: the Celsius branch formats through
     * TempUtils.getTempString, the Fahrenheit branch prints the converted float as it is. The
     * string ends with a newline.
     */
    private String getCenterPointTempValue(IRImage irImage) {
        float x = irImage.getCenterPointTemperature();
        TempUnit temperatureUnit = TempUtils.getPreferredTempUnit(this);
        return temperatureUnit == TempUnit.Celsius ?
                this.getString(R.string.center_pt) + COLON + TempUtils.getTempString(this,
                        TempUnit.Celsius.tempValueToCelsius(x)) + SPACE + getString(R.string.degrees_c) + NEW_LINE :
                getContext().getString(R.string.center_pt) + COLON + TempUnit.Fahrenheit.tempValueFromCelsius(x) + SPACE + getString(R.string.degrees_f) + NEW_LINE;

    }

    /**
     * Max, min and center values in one string, one line each, with the same unit rules as
     * getCenterPointTempValue.
     */
    private String getMinMaxTempValues(IRImage irImage) {
        float maxValue = irImage.getMaxTemperature();
        float minValue = irImage.getMinTemperature();
        float contrProperty = irImage.getCenterPointTemperature();
        TempUnit temperatureUnit = TempUtils.getPreferredTempUnit(this);
        return temperatureUnit == TempUnit.Celsius ?
                this.getString(R.string.max_value) + COLON + TempUtils.getTempString(this,
                        TempUnit.Celsius.tempValueToCelsius(maxValue)) + SPACE + getString(R.string.degrees_c) + NEW_LINE +
                        this.getString(R.string.min_value) + COLON + TempUtils.getTempString(this,
                        TempUnit.Celsius.tempValueToCelsius(minValue)) + SPACE + getString(R.string.degrees_c) + NEW_LINE +
                        this.getString(R.string.center_pt) + COLON + TempUtils.getTempString(this,
                        TempUnit.Celsius.tempValueToCelsius(contrProperty)) + SPACE + getString(R.string.degrees_c) + NEW_LINE :
                getContext().getString(R.string.max_value) + COLON + TempUnit.Fahrenheit.tempValueFromCelsius(maxValue) + SPACE + getString(R.string.degrees_f) + NEW_LINE +
                        getContext().getString(R.string.min_value) + COLON + TempUnit.Fahrenheit.tempValueFromCelsius(minValue) + SPACE + getString(R.string.degrees_f) + NEW_LINE +
                        getContext().getString(R.string.center_pt) + COLON + TempUnit.Fahrenheit.tempValueFromCelsius(contrProperty) + SPACE + getString(R.string.degrees_f) + NEW_LINE;
    }

    /**
     * Adds the PDF lines for one detail. Vibration meter headers get model, tool, overall
     * vibration in its unit, bearing text, temperature in the preferred unit, emissivity, machine
     * category, RPM, date and asset; other headers get a heading, model, tool, date and the
     * detail's own value text, followed by a blank line.
     */
    private void measurementDetailData(CompactMeasurementHeader compactMeasurementHeader, CompactMeasurementDetail compMeaDetail, ArrayList<String> data, String captureDate) {
        if (compactMeasurementHeader.captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())) {

            CompactMeasurementDetail805FC.FLKVibrationUnit vibrationUnit = CompactMeasurementDetail805FC.getVibrationUnits(compMeaDetail);
            ArrayList<HashMap<String, String>> vibrationList = CompactMeasurementDetail805FC.overallVibrationCalculatedValueAndUnits(getContext(), compMeaDetail);
            CompactMeasurementDetail805FC.FLKVibrationTemperatureUnit temperatureUnit = CompactMeasurementDetail805FC.getTemperatureUnits(compMeaDetail);
            float temp;
            // The preference lookup starts from the detail's own temperature unit. When it returns
            // the id paired below with DEGC the raw temperature is kept; any other result is
            // converted with TempUtils.getTempInFahrenheit and labelled DEGF.
            String preferedTempUnit = temperatureUnit == CompactMeasurementDetail805FC.FLKVibrationTemperatureUnit.FLKVibrationTemperatureUnitCelsius ? MeasurementUtils.getMeasUnitInUserPreferenceType(this, false, "C7001ABE-BC55-11E2-9678-15B654818C3B") : MeasurementUtils.getMeasUnitInUserPreferenceType(this, false, "C7001AE6-BC55-11E2-9678-15B654818C3B");
            FlukeDevice.BLE_READING_UNIT unit;
            if (preferedTempUnit.equals("C7001ABE-BC55-11E2-9678-15B654818C3B")) {
                temp = CompactMeasurementDetail805FC.getTemperature(compMeaDetail);
                unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGC;
            } else {
                temp = TempUtils.getTempInFahrenheit(String.valueOf(CompactMeasurementDetail805FC.getTemperature(compMeaDetail)));
                unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF;
            }
            String assetName = Asset.getAssetName(compactMeasurementHeader.assetId, getContext());
            data.add(" ");
            String deviceType = getDeviceType(compactMeasurementHeader);
            String modelName = getModelName(compactMeasurementHeader);
            if (deviceType != null) {
                data.add(getString(R.string.model_number) + COLON + deviceType);
            }
            if (modelName != null) {
                data.add(getString(R.string.tool_name_text) + COLON + modelName);
            }
            // The vibration list is indexed by the unit's 1-based index, so index 1 reads entry 0;
            // the unit label is appended right after the value.
            data.add(getString(R.string.overall_vibration) + COLON + vibrationList.get(vibrationUnit.getIndex() - 1).get("text") + CompactMeasurementDetail805FC.unitForVibrationUnit(vibrationUnit).getLabel());
            // Bearing text is the first entry's text followed by its detailText; the list is
            // computed twice, once for each field.
            data.add(getString(R.string.bearing) + COLON
                    + ((HashMap<?, ?>) CompactMeasurementDetail805FC.bearingConditionCalculatedValueAndUnits(this, compMeaDetail).get(0)).get("text")
                    + ((HashMap<?, ?>) CompactMeasurementDetail805FC.bearingConditionCalculatedValueAndUnits(this, compMeaDetail).get(0)).get("detailText"));
            data.add(getString(R.string.temperature) + COLON + temp + unit.getLabel());
            data.add(getString(R.string.emissivity) + COLON + CompactMeasurementDetail805FC.formattedMaterialEmissivity(this, CompactMeasurementDetail805FC.getMaterialEmissivity(compMeaDetail)));
            // The machine category description has its own label prefix removed, because the same
            // label is written in front of it here.
            data.add(getString(R.string.machine_category) + COLON + getContext().getString(CompactMeasurementDetail805FC.getVibrationMachineCategory(compMeaDetail).getDescription()).replace(getString(R.string.machine_category) + COLON, ""));
            data.add(CompactMeasurementDetail805FC.formattedRPM(this, CompactMeasurementDetail805FC.getRPM(compMeaDetail) != 0));
            data.add(getString(R.string.capture_date) + COLON + captureDate);
            if (assetName != null) {
                data.add(getString(R.string.asset_name_title) + COLON + assetName);
            }
        } else {
            data.add(getString(R.string.measurement) + COLON);
            data.add(" ");
            data.add(getString(R.string.model_number) + COLON + getDeviceType(compactMeasurementHeader));
            String modelName = getModelName(compactMeasurementHeader);
            if (modelName != null) {
                data.add(getString(R.string.tool_name_text) + COLON + modelName);
            }
            data.add(getString(R.string.capture_date) + COLON + captureDate);
            data.add(getString(R.string.value) + COLON + compMeaDetail.toString(this, compactMeasurementHeader.measTypeId, compactMeasurementHeader.captureModeId));
            data.add(" ");
        }
    }

    /**
     * Adds the ten power logger session lines only when there is exactly one session detail;
     * otherwise just the heading and a blank entry. The start and end lines put a space after the
     * label instead of the colon text.
     */
    private void powerLoggerSessionMeasurementData(CompactMeasurementHeader compactMeasurementHeader, ArrayList<String> data) {
        data.add(getString(R.string.power_logger_session_measurement) + COLON);
        data.add(SPACE);
        if (compactMeasurementHeader.powerLoggerSessionMeasurementDetail.size() == 1) {
            HashMap<String, String> powerLoggerSessionDetails = getPowerLoggerSessionDetails(compactMeasurementHeader.powerLoggerSessionMeasurementDetail.get(0), compactMeasurementHeader);
            data.add(getString(R.string.equipment) + COLON + powerLoggerSessionDetails.get(getString(R.string.equipment)));
            data.add(getString(R.string.fluke173x_session_name) + COLON + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_name)));
            data.add(getString(R.string.fluke173x_session_description) + COLON + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_description)));
            data.add(getString(R.string.fluke173x_session_size) + COLON + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_size)));
            data.add(getString(R.string.fluke173x_session_start_title) + SPACE + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_start_title)));
            data.add(getString(R.string.fluke173x_session_end_title) + SPACE + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_end_title)));
            data.add(getString(R.string.fluke173x_session_trend_interval) + COLON + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_trend_interval)));
            data.add(getString(R.string.fluke173x_session_demand_interval) + COLON + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_demand_interval)));
            data.add(getString(R.string.fluke173x_session_nominal_frequency) + COLON + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_nominal_frequency)));
            data.add(getString(R.string.fluke173x_session_nominal_voltage) + COLON + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_nominal_voltage)));
            data.add(SPACE);
        }
    }

    /**
     * Adds power data for a single detail: serial number, time zone, asset and test point name, an
     * empty work order line, time, then one line per value. Each line is label, optional
     * underscore and channel, unit in brackets and value; name Voltage with channel Total and unit
     * V gives VoltsRMS_Tot [V], then the colon text and the value. NaN prints as 0.0 and a missing
     * unit as 1.
     */
    private void powerMeasurementData(CompactMeasurementHeader compactMeasurementHeader, ArrayList<String> data) {
        data.add(getString(R.string.power_measurement) + COLON);
        data.add(SPACE);
        if (compactMeasurementHeader.powermeasurementDetail.size() == 1) {
            PowerMeasurementDetail powerMeasurementDetail = compactMeasurementHeader.powermeasurementDetail.get(0);
            setPowerMeasDataLabel();
            String instSerialNumber = powerMeasurementDetail.instrumentSerialNumber;
            String timeZone = powerMeasurementDetail.timeZone;
            String assetName = FC805ViewUtil.getAssetAndTestPointNameFromAssetId(db, compactMeasurementHeader.testPointId);
            data.add(getString(R.string.power_measurement_serial_number) + COLON + instSerialNumber);
            data.add(getString(R.string.power_measurement_time_zone) + COLON + timeZone);
            data.add(getString(R.string.equipment) + COLON + assetName);
            data.add(getString(R.string.work_order) + COLON);
            data.add(getString(R.string.power_measurement_time) + COLON + TimeUtil.getDateStringWithTime(powerMeasurementDetail.time, getContext()));
            data.add(SPACE);
            for (Fluke173xTypedValues s173xValue : powerMeasurementDetail.typedValues) {
                String measType = mPowerMeasDataLabels.get(s173xValue.name);
                String unit = s173xValue.unit;
                if (unit == null) {
                    unit = NO_UNIT;
                }
                List<Fluke173xValue> measValues = s173xValue.measValues;
                for (Fluke173xValue value : measValues) {
                    StringBuilder sb = new StringBuilder();
                    String val = Double.isNaN(value.value) ? DOUBLE_NAN_STRING_REPRESENTATION : String.valueOf(value.value);
                    String channel = value.channel;
                    // Channels found in the map are replaced by their short label, others pass
                    // through unchanged, and a null channel drops the underscore part.
                    if (mPowerMeasDataLabels.containsKey(channel)) {
                        channel = mPowerMeasDataLabels.get(channel);
                    }
                    if (channel == null) {
                        sb.append(measType);
                        sb.append(" [");
                        sb.append(unit);
                        sb.append("] ");
                        sb.append(COLON);
                    } else {
                        sb.append(measType);
                        sb.append("_");
                        sb.append(channel);
                        sb.append(" [");
                        sb.append(unit);
                        sb.append("] ");
                        sb.append(COLON);
                    }
                    sb.append(val);
                    data.add(sb.toString());
                }
                data.add(SPACE);
            }
        }
    }

    /**
     * Adds insulation text: heading, model, tool, date and the primary reading. With a temperature
     * compensation it writes the compensated value, the original result and the compensation text
     * instead; the filter line and secondary reading data follow when present.
     */
    private void insulationData(CompactMeasurementHeader compactMeasurementHeader, ArrayList<String> data) {
        String captureDate = TimeUtil.getDateStringWithTime(compactMeasurementHeader.captureDate, getContext());
        data.add(getString(R.string.measurement) + COLON);
        data.add(SPACE);
        data.add(getString(R.string.model_number) + COLON + getDeviceType(compactMeasurementHeader));
        String modelName = getModelName(compactMeasurementHeader);
        if (modelName != null) {
            data.add(getString(R.string.tool_name_text) + COLON + modelName);
        }
        data.add(getString(R.string.capture_date) + COLON + captureDate);

        InsulationMeasurementDetail insulationMeasurementDetail = compactMeasurementHeader.insulationMeasurementDetail;
        MeasurementDetail measdetail = insulationMeasurementDetail.primaryReading;
        // Starts empty so a failed decode still passes an array to FlukeReading; when its value
        // text comes back null, the invalid data string is written instead.
        byte[] captureData = new byte[0];
        try {
            captureData = InsulationMeasurementDetail.captureDataFromMetaData(measdetail, MeasurementMagnitude.getMeasurementMagnitudes(), measdetail.metaData);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
            e.printStackTrace();
        }
        FlukeReading flukeReading = new FlukeReading(captureData, TimeUtil.getGMTTimeInMillis());

        StringBuilder value = new StringBuilder();

        String modifiedValue = flukeReading.valueToStringForShare();
        if (modifiedValue != null) {
            value.append(modifiedValue);
        } else {
            value.append(getString(R.string.invalid_data));
        }

        String unit = flukeReading.unitToString();
        // A unit reading none is left out of the primary value.
        if (unit != null && !unit.equals("none")) {
            value.append(SPACE);
            value.append(unit);
        }

        String tempCompensationWithSuffix = insulationMeasurementDetail.temperatureCompensation;

        // Compensation is applied only when its text is not null, the text null or empty. The
        // reading is multiplied by getCompensatedTemperature and printed with three decimals in
        // the default locale: a reading of 400 at 20°C gives 400 times 0.25, 100.000.
        if (tempCompensationWithSuffix != null && !tempCompensationWithSuffix.equals("null") && !tempCompensationWithSuffix.equals("")) {
            double compensatedValue = flukeReading.getValue() * getCompensatedTemperature(insulationMeasurementDetail.temperatureCompensation);
            String compensatedString = String.format(Locale.getDefault(), "%.3f", compensatedValue);
            data.add(getString(R.string.primary_reading) + COLON + compensatedString);
            data.add(getString(R.string.original_result) + COLON + modifiedValue + SPACE + flukeReading.unitToString());
            data.add(getString(R.string.temperature_compensated_for) + SPACE + MeasurementUtils.getConvertedTemperatureCompensation(this, insulationMeasurementDetail.temperatureCompensation));
        } else {
            data.add(getString(R.string.primary_reading) + COLON + value.toString());
        }

        // Only the exact text YES adds the low pass filter line.
        if (insulationMeasurementDetail.lowPassFilter.equals("YES")) {
            data.add(getString(R.string.low_pass_filter_on));
        }

        if (insulationMeasurementDetail.secondaryReading != null) {
            insulationSecondaryReadingData(insulationMeasurementDetail, data);
        }
    }

    /**
     * Adds secondary reading, range in volts, test function and status, then each series reading
     * as date, value and unit on one line. Unlike the primary reading, any non-null unit is
     * appended here, including none.
     */
    private void insulationSecondaryReadingData(InsulationMeasurementDetail insulationMeasurementDetail, ArrayList<String> data) {
        byte[] captureData;
        StringBuilder value;
        String modifiedValue;
        MeasurementDetail secondaryReading = insulationMeasurementDetail.secondaryReading;
        captureData = new byte[0];
        try {
            captureData = InsulationMeasurementDetail.captureDataFromMetaData(secondaryReading, MeasurementMagnitude.getMeasurementMagnitudes(), secondaryReading.metaData);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
            e.printStackTrace();
        }
        FlukeReading flukeReading = new FlukeReading(captureData, TimeUtil.getGMTTimeInMillis());

        value = new StringBuilder();
        modifiedValue = flukeReading.valueToStringForShare();
        if (modifiedValue != null) {
            value.append(modifiedValue);
        } else {
            value.append(getString(R.string.invalid_data));
        }

        String unit = flukeReading.unitToString();
        if (unit != null) {
            value.append(SPACE);
            value.append(unit);
        }
        data.add(getString(R.string.secondary_reading) + COLON + value.toString());
        // The range is the stored text followed by V.
        data.add(getString(R.string.range_value) + COLON + insulationMeasurementDetail.insulationTestRange + "V");
        String testFunName = getTestFunction(insulationMeasurementDetail.insulationTestFunction);
        data.add(getString(R.string.test_name) + COLON + testFunName);
        data.add(getString(R.string.test_status) + COLON + getTestStatus(insulationMeasurementDetail.insulationTestState, testFunName));

        if (insulationMeasurementDetail.seriesReading != null && !insulationMeasurementDetail.seriesReading.isEmpty()) {
            data.add(getString(R.string.series_reading) + COLON);
            for (MeasurementDetail measdetailseries : insulationMeasurementDetail.seriesReading) {
                String captureDate = TimeUtil.getDateStringWithTime(measdetailseries.captureDate, getContext());
                captureData = new byte[0];
                try {
                    captureData = InsulationMeasurementDetail.captureDataFromMetaData(measdetailseries, MeasurementMagnitude.getMeasurementMagnitudes(), measdetailseries.metaData);
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                    e.printStackTrace();
                }
                FlukeReading flukeReadingSecondary = new FlukeReading(captureData, TimeUtil.getGMTTimeInMillis());

                value = new StringBuilder();
                value.append(captureDate);
                value.append(SPACE);
                modifiedValue = flukeReadingSecondary.valueToStringForShare();
                if (modifiedValue != null) {
                    value.append(modifiedValue);
                } else {
                    value.append(getString(R.string.invalid_data));
                }

                unit = flukeReadingSecondary.unitToString();
                if (unit != null) {
                    value.append(SPACE);
                    value.append(unit);
                }
                data.add(value.toString());
            }
        }
    }

    /**
     * Draws all text lines, then each group's images, onto 612 by 792 point pages (US Letter) with
     * a 50-point margin, and writes measurement_data.pdf through
     * FileUtil.getMeasurementsShareFile. Returns the file's URI, or null when there is nothing to
     * draw, the write fails or the file ends up empty.
     */
    public Uri generatePdf(ArrayList<String> text, List<ImageData> imageFiles) {
        // Nothing to draw means no text and no image groups; a non-empty group list still goes on
        // even if its groups hold no images.
        if ((text.size() == 0) && (imageFiles == null || imageFiles.size() == 0))
            return null;
        // The text file's base name before the first dot plus .pdf, giving measurement_data.pdf.
        String fileName = String.format("%s.pdf", SHARE_MEASUREMENT_FILE.split("\\.")[0]);

        int startX = 50;

        int yStartPoint = startX;
        int pageHeight = 792;
        PdfDocument document = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(612, 792, 1).create();
        PdfDocument.Page page = null;
        // Text is 9 points high on 11-point lines, drawn at x 50.
        int lineHeight = 11;
        LinearLayout showView = new LinearLayout(ShareFormatChooserActivity.this);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        float ts = 9;
        paint.setTextSize(ts);

        Canvas canvas = null;

        for (String string : text) {

            // A page break happens when y plus 50 passes 792. Lines sit at 50, 61 and so on up to
            // 732, so 63 lines fit on a page; after that y is 743 and the next line starts a new
            // page.
            int textLen = 50;
            // Check if the text will fit on the current page. If not, close the current
            // page and start a new one, resetting the Y coordinate.
            if (yStartPoint + textLen > pageHeight) {
                showView.draw(canvas);
                document.finishPage(page);
                yStartPoint = startX;
            }

            // Now, we know that we have started a new page.
            if (yStartPoint == startX) {
                // y equals the margin only at the very start or right after a break, which is
                // exactly when a page must be opened; the first line opens the first page this
                // way.
                page = document.startPage(pageInfo);
                canvas = page.getCanvas();
            }
            canvas.drawText(string,
                    startX + 0, // The X coordinate
                    yStartPoint, // The Y coordinate
                    paint); // The Paint object that defines the font, size,
            // and color.
            yStartPoint += lineHeight;
        }

        if (imageFiles != null) {
            for (ImageData imageDataFiles : imageFiles) {
                ArrayList<String> files = imageDataFiles.allImageFiles;
                for (int fileIndex = 0; fileIndex < files.size(); fileIndex++) {
                    String imageName = files.get(fileIndex);
                    Bitmap bmp = null;

                    // Extension after the last dot, or empty when there is no dot or the dot is
                    // the first character.
                    String ext = imageName.lastIndexOf(".") > 0 ? imageName.substring(imageName.lastIndexOf(".") + 1) : "";
                    boolean isIs2File = ext.equalsIgnoreCase("IS2");
                    try {
                        // IS2 files are decoded by IS2File and all others with BitmapFactory; an
                        // image that cannot be read leaves bmp null and is skipped.
                        if (isIs2File) {
                            bmp = IS2File.decodeFromFile(getResources(), imageName, true);
                        } else {
                            try (FileInputStream fis = new FileInputStream(new File(imageName))) {
                                bmp = BitmapFactory.decodeStream(fis);
                            }
                        }
                    } catch (IOException e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                    if (bmp == null) {
                        continue;
                    }
                    // Box size: Hudson images are 360 high with width scaled by aspect, so 1080 by
                    // 1920 gives 202; images whose path contains one of the four model strings are
                    // 240 wide with scaled height, so 320 by 240 gives 180; all others are 210
                    // high, so 640 by 480 gives 280 wide.
                    int picheight = REPORT_IMAGE_HEIGHT;
                    int picWidth;
                    if (imageName.contains(IS_HUDSON_IMAGE)) {
                        int bmpWidth = bmp.getWidth();
                        int bmpHeight = bmp.getHeight();
                        picheight = REPORT_HUDSON_IMAGE_HEIGHT;
                        picWidth = bmpWidth * picheight / bmpHeight;
                    } else if (imageName.contains("393FC") || imageName.contains("377FC") || imageName.contains("378FC") || imageName.contains("283FC")) {
                        int FLIRHeight = bmp.getHeight();
                        int FLIRWidth = bmp.getWidth();
                        picWidth = 240;
                        picheight = FLIRHeight * picWidth / FLIRWidth;
                    } else {
                        int picWidth2 = bmp.getWidth();
                        int picHeight2 = bmp.getHeight();
                        picWidth = picWidth2 * picheight / picHeight2;
                    }

                    // Check if the picheight will fit on the current page. If not, close the current
                    // page and start a new one, resetting the Y coordinate.
                    if (yStartPoint + picheight + startX > pageHeight) {
                        // An image needs y plus its height plus 50 to stay within 792; for the
                        // default 210 box that means y at most 532, otherwise the current page is
                        // finished and a new one started.
                        showView.draw(canvas);
                        document.finishPage(page);
                        yStartPoint = startX;
                    }

                    // Now, we know that we have started a new page.
                    if (yStartPoint == startX) {
                        page = document.startPage(pageInfo);
                        canvas = page.getCanvas();
                    }
                    //Here we draw all the string that need to acompany the next image
                    if (yStartPoint >= startX && yStartPoint + picheight + startX <= pageHeight) {
                        // Reached only after the fit check passes again on the current page; an
                        // image too tall even for an empty page is not drawn. Captions: EeVee
                        // groups get empty text, graph images the graph label, camera images the
                        // model name and thermal images the group's file name; EeVee and graph
                        // captions start 50 points further right.
                        String temp = "";
                        int leftPadding = 0;

                        if (DeviceInfo.isEeVeeDeviceType(imageDataFiles.fileName)) {
                            temp = ("");                                         //Eevee header
                            leftPadding += startX;
                        } else {
                            if (mGraphFiles.contains(imageName)) {
                                temp = getString(R.string.graph);
                                leftPadding += startX;
                            } else if (mCameraFiles.contains(imageName)) {
                                temp = imageDataFiles.modelName;
                            } else if (mThermalIS2Files.contains(imageName)) {
                                temp = imageDataFiles.fileName;
                            }
                        }
                        // The caption sits 5 points above the box; the capture date goes at x 250
                        // on the same baseline.
                        float xPos = startX + leftPadding;
                        canvas.drawText(temp, xPos, yStartPoint - 5, paint);
                        File bitmapFile = new File(imageName);
                        if (!bitmapFile.getName().startsWith("Asset_")) {
                            // draw the capture date in a second column so it won't overlap the first one
                            canvas.drawText(imageDataFiles.captureDate, 250, yStartPoint - 5, paint);
                        }
                        if (isIs2File) // is is2file
                        {
                            // The temperature text is looked up by the image path recorded in
                            // createPdfDocument.
                            String info = imageDataFiles.is2DataInfo.containsKey(imageName) ? imageDataFiles.is2DataInfo.get(imageName) : "";
                            // Thermal text is drawn 10 points below the box top, above the image
                            // which starts 20 points down.
                            canvas.drawText(info, startX, yStartPoint + 10, paint);
                        }
                        // The bitmap is stretched into the box from 20 points below y to y plus
                        // the height, then y moves past the box with a 30-point gap.
                        canvas.drawBitmap(bmp, null, new Rect(startX, yStartPoint + 20, startX + picWidth, yStartPoint + picheight), null);

                        yStartPoint += picheight + 30; // a little margin below the image
                    }
                }

            }
        }

        // The last page is finished only when one was started and y still lies on it.
        if (canvas != null && yStartPoint >= startX && yStartPoint <= pageHeight) { // finish the last page only if it contains text or images
            showView.draw(canvas);
            document.finishPage(page);
        }
        try {
            // document.close runs in finally even when writeTo fails, then the stream is closed; a
            // zero-length file is deleted and null returned.
            File file = FileUtil.getMeasurementsShareFile(fileName);
            OutputStream output = new FileOutputStream(file);
            try {
                document.writeTo(output);
            } finally {
                document.close();
                output.close();
            }
            if (file.exists()) {
                if (file.length() == 0) {
                    file.delete();
                    return null;
                }
                return FileUtil.getFileUri(file);
            }
        } catch (java.io.IOException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return null;
    }

    /**
     * Wraps note text into lines of at most 74 characters, breaking at the last space. If the 74th
     * character is a space the piece keeps it; otherwise the piece ends before its last space and
     * the rest starts with that space. With no space after index 0 the word is cut at 74; a rest
     * of 75 or fewer is taken whole. Blank input gives only the trailing space entry. Ninety
     * characters whose last space in the first 74 sits at index 70 give a 70-character line, a
     * 20-character line starting with that space, and the space entry.
     */
    private ArrayList<String> split(String inString) {
        ArrayList<String> outStrings = new ArrayList<>();
        String remainingString = inString;
        int strLen = 75;
        String str;
        while (remainingString.trim().length() > 0) {
            if (remainingString.length() > strLen) { // if string length more than 75
                str = remainingString.substring(0, strLen - 1); // current string is from remaining strings's index 0 and strlen-1
                if (str.substring(str.length() - 1).equals(" ")) { // if last letter of str is a space
                    remainingString = remainingString.substring(str.length()); // remaining string exclude the words from
                    // the position where str ends
                    outStrings.add(str); // collect the str in the list
                } else {
                    int lastindex = str.lastIndexOf(" "); // position of the last space in str
                    if (lastindex <= 0) { // no space to break at, cut the word
                        lastindex = str.length();
                    }
                    outStrings.add(str.substring(0, lastindex)); // collects the string up to its last space
                    remainingString = remainingString.substring(lastindex); // returns remaining string by
                    // excluding the excess word exceeds 75
                }
            } else {
                outStrings.add(remainingString);
                remainingString = "";
            }
        }
        outStrings.add(" ");       //Adding space after each text body
        return outStrings;
    }

    /**
     * Copies the chosen entry of the matching static array into the matching format string.
     * Android also calls this for the initial selection after layout, so each format is set to the
     * spinner's initial entry before any user change.
     */
    private class SpinnerItemSelected implements AdapterView.OnItemSelectedListener {

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            int viewId = parent.getId();
            if (viewId == R.id.measurement_format_spinner) {
                measurementDataFormat = measurementDataFormats[pos];
            } else if (viewId == R.id.recorded_format_spinner) {
                recordedDataFormat = RecordedDataFormats[pos];
            } else if (viewId == R.id.thermal_images_format_spinner) {
                thermalImageFormat = thermalImageFormats[pos];
            }
        }
    }

    /**
     * Keeps the given list itself and sorts it in place, newest first by the first header's
     * capture date.
     */
    public void setMeasurementGroup(List<CompactMeasurementGroup> measurementGroups) {
        mMeasurementGroup = measurementGroups;
        Collections.sort(mMeasurementGroup, new GroupCaptureDateComparator());
    }

    /**
     * Writes one CSV or XLS file per recorded or Hermes series header, named Records_ plus a
     * counter that runs across all groups, so the first match is Records_1.csv. Files whose write
     * fails are left out of the result.
     */
    private List<Uri> getCSVorXLSUriRecording(boolean isCsv) {
        List<Uri> uris = new ArrayList<>();
        int fileCount = 0;
        for (CompactMeasurementGroup compactMeasurementGroup : mMeasurementGroup) {
            for (int i = 0; i < compactMeasurementGroup.measurementHeader.size(); i++) {
                CompactMeasurementHeader header = compactMeasurementGroup.measurementHeader.get(i);
                if (isValidRecordedMeasurement(header) || isHermesSeriesReading(header)) {
                    fileCount++;
                    String fileName = isCsv ? ("Records_" + fileCount + ".csv") : ("Records_" + fileCount + ".xls");
                    File file = FileUtil.getMeasurementsShareFile(fileName);
                    Uri csvOrXlsUri = getCSVorXLSUri(file, header, isCsv, compactMeasurementGroup.textNotes);
                    if (csvOrXlsUri != null)
                        uris.add(csvOrXlsUri);
                }
            }

        }
        return uris;
    }

    /**
     * Recorded data means any of: LogVersion2, a detail count other than one (zero included), a
     * version 1 log with logging details, is1587FCInsulationGraphData, or Hermes series data.
     */
    private boolean isValidRecordedMeasurement(CompactMeasurementHeader header) {
        return (header.isLogVersion2() || header.measurementDetail != null && header.measurementDetail.size() != 1 || header.measVersion == 1 && header.loggingMeasurementDetail != null ||
                is1587FCInsulationGraphData(header) || isHermesSeriesReading(header));
    }

    /**
     * Writes one header's recorded data. Hermes headers not at version 1 get ten column titles and
     * HermesUtil rows; logging headers get page headers and then Avro, version 1 logging or
     * detail-based rows; is1587FCInsulationGraphData headers get the insulation layout; others a
     * date, value, units row and the header's own writer. Fields are comma separated for both CSV
     * and XLS; isCsv only reaches writeToCSVorXLS.
     */
    private Uri getCSVorXLSUri(File file, CompactMeasurementHeader compactMeasurementHeader, boolean isCsv, List<TextNote> textNotes) {
        try {
            PrintWriter printWriter = new PrintWriter(file);
            String separatorString = ",";

            //for UTF-8 file encoding
            writeBOMAsFirstCharacter(printWriter);
            if (compactMeasurementHeader.hermesMeasurementDetail != null && compactMeasurementHeader.measVersion != 1) {
                int[] resourceIds = new int[]{R.string.model_number, R.string.tool_name_text, R.string.measurement_date, R.string.configuration,
                        R.string.measurement, R.string.alarm_unit, R.string.additional_info, R.string.notes, R.string.asset, R.string.workorder};
                writeStringResource(resourceIds, separatorString, printWriter);
                List<String> dataForXls = HermesUtil.getDataForXLS(this, compactMeasurementHeader, textNotes, separatorString);
                for (String sb : dataForXls) {
                    printWriter.write(sb + NEW_LINE);
                }
            } else {
                String deviceType = getDeviceType(compactMeasurementHeader);
                String modelName = getModelName(compactMeasurementHeader);
                writeDeviceInfo(printWriter, deviceType, modelName, separatorString);
                if (compactMeasurementHeader.captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID())) {
                    writePageHeaders(printWriter, separatorString);
                    if (compactMeasurementHeader.isLogVersion2()) {
                        // LogVersion2 data must be loaded into newLoggingMeasurementDetail before
                        // writeDetailDataFromNewLogging reads it.
                        readFromAvro(compactMeasurementHeader);
                        writeDetailDataFromNewLogging(printWriter, compactMeasurementHeader, separatorString);
                    } else if (compactMeasurementHeader.measVersion == 1 && compactMeasurementHeader.loggingMeasurementDetail != null) {
                        writeDetailData(printWriter, compactMeasurementHeader, separatorString);
                    } else {
                        writeHeaderData(printWriter, compactMeasurementHeader, separatorString);
                    }
                } else {
                    if (is1587FCInsulationGraphData(compactMeasurementHeader)) {
                        write1587FCToCSVorXLS(printWriter, compactMeasurementHeader, separatorString);
                    } else {
                        writeHeaders(printWriter, separatorString);
                        compactMeasurementHeader.writeToCSVorXLS(printWriter, getContext(), isCsv);
                    }
                }
            }
            printWriter.close();
            return FileUtil.getFileUri(file);
        } catch (IOException e1) {
            e1.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e1);
        }
        return null;
    }

    /**
     * Reads every record of the header's Avro logging file, turns each into LoggingMeasurements
     * through its JSON text with Jackson, ignoring unknown fields, and replaces
     * newLoggingMeasurementDetail with that record's details. After the loop the list holds only
     * the last record's details. The record object is reused between reads, and try-with-resources
     * closes the reader.
     */
    private void readFromAvro(CompactMeasurementHeader compactMeasurementHeader) throws IOException {
        GenericRecord record = null;
        GenericDatumReader<GenericRecord> reader = new GenericDatumReader<>();

        File file = FileUtil.getLoggingFile(compactMeasurementHeader.avroFilePath);
        try (DataFileReader<GenericRecord> dataFileReader = new DataFileReader<>(file, reader)) {
            while (dataFileReader.hasNext()) {
                record = dataFileReader.next(record);
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                LoggingMeasurements loggingMeasurements = objectMapper.readValue(record.toString(), LoggingMeasurements.class);
                compactMeasurementHeader.newLoggingMeasurementDetail = new ArrayList<>();
                compactMeasurementHeader.newLoggingMeasurementDetail.addAll(loggingMeasurements.loggingMeasurementDetail);
                loggingMeasurements.loggingMeasurementDetail.clear();
            }
        }
    }

    /**
     * Column titles for rows of capture date, value and units.
     */
    private void writeHeaders(PrintWriter printWriter, String separatorString) {
        printWriter.write(getString(R.string.capture_date) + separatorString + getString(R.string.value)
                + separatorString + getString(R.string.units) + NEW_LINE);
    }

    /**
     * Writes version 1 logging data: sorts readings by capture date, writes the summary row, then
     * one row per reading, pairing two units when both are present. Without a stop time the
     * elapsed time runs to the last reading and the interval is elapsed over the gaps, so 7
     * readings across 60 seconds give 10 seconds. The summary row shows the header's
     * loggingInterval, while the rows step by the interval worked out here.
     */
    private void writeDetailData(PrintWriter printWriter, CompactMeasurementHeader compactMeasurementHeader, String separatorString) throws IOException {
        List<LoggingMeasurementDetail> loggingMeasurementDetails = compactMeasurementHeader.loggingMeasurementDetail;
        Collections.sort(loggingMeasurementDetails, (o1, o2) -> Long.compare(o1.captureDate, o2.captureDate));
        // The units label comes from the first reading after sorting; an empty logging list fails
        // here.
        String units = MeasurementUtils.getUnitLabel(this, false, compactMeasurementHeader.measTypeId, loggingMeasurementDetails.get(0));
        int loggingDetailsSize = loggingMeasurementDetails.size();
        String stopTime;
        long elapsedTime;
        long interval;
        if (compactMeasurementHeader.loggingStopTime != 0) {
            stopTime = TimeUtil.getDateWithTimeForXLS(compactMeasurementHeader.loggingStopTime, this);
            elapsedTime = (compactMeasurementHeader.loggingStopTime - compactMeasurementHeader.captureDate) / 1000;
            interval = compactMeasurementHeader.loggingInterval;
        } else {
            stopTime = TimeUtil.getDateWithTimeForXLS(new Date(loggingMeasurementDetails.get(loggingDetailsSize - 1).captureDate).getTime(), this);
            elapsedTime = (loggingMeasurementDetails.get(loggingDetailsSize - 1).captureDate - compactMeasurementHeader.captureDate) / 1000;
            if (loggingDetailsSize > 1) {
                interval = elapsedTime / (loggingDetailsSize - 1);
            } else {
                interval = 0;
            }
        }
        writePageHeaderValues(printWriter, separatorString, compactMeasurementHeader, elapsedTime, stopTime, loggingDetailsSize, compactMeasurementHeader.loggingInterval);

        // Readings whose unit equals the primary unit go into secondaryUnits and are removed from
        // the main list, which then holds only the other unit. If that empties it, every reading
        // had the primary unit, so the list is restored and the single-unit layout is used.
        int unit = getPrimaryUnit(loggingMeasurementDetails);
        // split the readings of the primary unit from those of the dual reading unit
        List<LoggingMeasurementDetail> secondaryUnits = loggingMeasurementDetails.stream().filter(lmd -> lmd.unit == unit).collect(Collectors.toList());
        loggingMeasurementDetails.removeAll(secondaryUnits);
        String secondUnit = null;
        if (loggingMeasurementDetails.isEmpty()) {
            loggingMeasurementDetails.addAll(secondaryUnits);
            secondaryUnits.clear();
        } else {
            secondUnit = loggingMeasurementDetails.get(0).unitsToString();
        }
        // The two-unit title row lists the primary unit, read from secondaryUnits, first and the
        // other unit second.
        if (!TextUtils.isEmpty(secondUnit) && !TextUtils.isEmpty(units)) {
            writeDetailsHeadersWithAvg(secondaryUnits.get(0).unitsToString(), secondUnit, printWriter, separatorString);
        } else {
            writeDetailsHeadersWithAvg(TextUtils.isEmpty(units) ? secondUnit : units, printWriter, separatorString);
        }
        int readerPosition = 0;
        long startTime = compactMeasurementHeader.captureDate;
        // Rows pair the i-th other-unit reading with the i-th primary-unit reading by position, so
        // the primary-unit list must be at least as long; each row's start time moves on by
        // interval seconds.
        if (!TextUtils.isEmpty(secondUnit) && !TextUtils.isEmpty(units)) {
            for (LoggingMeasurementDetail loggingMeasurementDetail : loggingMeasurementDetails) {
                LoggingMeasurementDetail loggingMeasurementDetail1 = secondaryUnits.get(readerPosition);
                readerPosition = readerPosition + 1;
                writeDualReadingToXLS(loggingMeasurementDetail1, loggingMeasurementDetail, printWriter, interval, separatorString, readerPosition, startTime, compactMeasurementHeader.measTypeId, secondaryUnits.get(0).magnitudeId, loggingMeasurementDetails.get(0).magnitudeId);
                startTime = startTime + (interval * 1000);
            }
        } else {
            for (LoggingMeasurementDetail loggingMeasurementDetail : loggingMeasurementDetails) {
                readerPosition = readerPosition + 1;
                loggingMeasurementDetail.writeToXLS(printWriter, this, interval, separatorString, readerPosition, startTime, compactMeasurementHeader.measTypeId, loggingMeasurementDetails.get(0).magnitudeId);
                startTime = startTime + (interval * 1000);
            }
        }
    }

    /**
     * Same layout as writeDetailData for LogVersion2 readings, whose fields are text parsed as
     * numbers. Unit labels come from the metadata: entry 0 gives the main magnitude and unit,
     * entry 1 when present the dual ones, and a null unit uses the NONE label. Each label is the
     * magnitude label followed by the unit label.
     */
    private void writeDetailDataFromNewLogging(PrintWriter printWriter, CompactMeasurementHeader
            compactMeasurementHeader, String separatorString) throws IOException {
        List<NewLoggingMeasurementDetail> loggingMeasurementDetails = compactMeasurementHeader.newLoggingMeasurementDetail;
        List<LoggingMeasMetaDataDetail> loggingMeasMetaData = compactMeasurementHeader.loggingMeasMetaDataDetails;
        Collections.sort(loggingMeasurementDetails, (o1, o2) -> Long.compare(Long.parseLong(o1.captureDate), Long.parseLong(o2.captureDate)));
        LoggingMeasMetaDataDetail loggingMeasMetaDataDetailMain = loggingMeasMetaData.get(0);
        FlukeDevice.BLE_READING_MAGNITUDE unitsMain = FlukeDevice.BLE_READING_MAGNITUDE.getExponentBasedEnum(loggingMeasMetaDataDetailMain.magnitude);
        LoggingMeasMetaDataDetail loggingMeasMetaDataDetailDual = null;
        FlukeDevice.BLE_READING_MAGNITUDE unitsDual = null;
        if (loggingMeasMetaData.size() > 1) {
            loggingMeasMetaDataDetailDual = loggingMeasMetaData.get(1);
            unitsDual = FlukeDevice.BLE_READING_MAGNITUDE.getExponentBasedEnum(loggingMeasMetaDataDetailDual.magnitude);
        }

        FlukeDevice.BLE_READING_UNIT bleReadingUnitMain = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE;
        String unitMain = loggingMeasMetaDataDetailMain.unit != null ? FlukeDevice.BLE_READING_UNIT.getEnum(loggingMeasMetaDataDetailMain.unit.intValue()).getLabel(compactMeasurementHeader.isHermesFamily()) : bleReadingUnitMain.getLabel(compactMeasurementHeader.isHermesFamily());
        String units = String.format("%s%s", unitsMain.getLabel(), unitMain);

        String secondUnit = null;
        String stopTime;
        long elapsedTime;
        long interval;
        int loggingDetailsSize = loggingMeasurementDetails.size();
        if (compactMeasurementHeader.loggingStopTime != 0) {
            stopTime = TimeUtil.getDateWithTimeForXLS(compactMeasurementHeader.loggingStopTime, this);
            elapsedTime = (compactMeasurementHeader.loggingStopTime - compactMeasurementHeader.captureDate) / 1000;
            interval = compactMeasurementHeader.loggingInterval;
        } else {
            stopTime = TimeUtil.getDateWithTimeForXLS(new Date(Long.parseLong(loggingMeasurementDetails.get(loggingDetailsSize - 1).captureDate)).getTime(), this);
            elapsedTime = (Long.parseLong(loggingMeasurementDetails.get(loggingDetailsSize - 1).captureDate) - compactMeasurementHeader.captureDate) / 1000;
            if (loggingDetailsSize > 1) {
                interval = elapsedTime / (loggingDetailsSize - 1);
            } else {
                interval = 0;
            }
        }
        writePageHeaderValues(printWriter, separatorString, compactMeasurementHeader, elapsedTime, stopTime, loggingDetailsSize, compactMeasurementHeader.loggingInterval);

        // Same split as in writeDetailData; a second unit label exists only when a dual metadata
        // entry is present and readings of another unit remain.
        int unit = getPrimaryUnitFromNewLogging(loggingMeasurementDetails);
        // split the readings of the primary unit from those of the dual reading unit
        List<NewLoggingMeasurementDetail> secondaryUnits = loggingMeasurementDetails.stream().filter(lmd -> Integer.parseInt(lmd.unit) == unit).collect(Collectors.toList());
        loggingMeasurementDetails.removeAll(secondaryUnits);
        if (loggingMeasurementDetails.isEmpty()) {
            loggingMeasurementDetails.addAll(secondaryUnits);
            secondaryUnits.clear();
        } else if (loggingMeasMetaDataDetailDual != null) {
            String unitSTR = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_NONE.getLabel(compactMeasurementHeader.isHermesFamily());
            unitSTR = loggingMeasMetaDataDetailDual.unit != null ? FlukeDevice.BLE_READING_UNIT.getEnum(loggingMeasMetaDataDetailDual.unit.intValue()).getLabel(compactMeasurementHeader.isHermesFamily()) : unitSTR;
            secondUnit = String.format("%s%s", unitsDual.getLabel(), unitSTR);

        }
        if (!TextUtils.isEmpty(secondUnit) && !TextUtils.isEmpty(units)) {
            writeDetailsHeadersWithAvg(units, secondUnit, printWriter, separatorString);
        } else {
            writeDetailsHeadersWithAvg(TextUtils.isEmpty(units) ? secondUnit : units, printWriter, separatorString);
        }
        int readerPosition = 0;
        long startTime = compactMeasurementHeader.captureDate;
        if (!TextUtils.isEmpty(secondUnit) && !TextUtils.isEmpty(units)) {
            // Dual rows are written only when both magnitudes resolved; each index pairs
            // secondaryUnits.get(i) with the main list's i-th reading, so secondaryUnits must hold
            // at least as many readings.
            if (unitsMain != null && unitsDual != null) {
                int loggingMeasurementSize = loggingMeasurementDetails.size();
                for (int i = 0; i < loggingMeasurementSize; i++) {
                    NewLoggingMeasurementDetail loggingMeasurementDetail1 = secondaryUnits.get(i);
                    NewLoggingMeasurementDetail loggingMeasurementDetailMain2 = loggingMeasurementDetails.get(i);
                    readerPosition = readerPosition + 1;
                    writeDualReadingToXLS(loggingMeasurementDetail1, loggingMeasurementDetailMain2, printWriter, interval, separatorString, readerPosition, startTime, compactMeasurementHeader.measTypeId, unitsMain, unitsDual);
                    startTime = startTime + (interval * 1000);
                }
            }
        } else {
            for (NewLoggingMeasurementDetail loggingMeasurementDetail : loggingMeasurementDetails) {
                readerPosition = readerPosition + 1;
                loggingMeasurementDetail.writeToXLS(printWriter, this, interval, separatorString, readerPosition, startTime, compactMeasurementHeader.measTypeId, unitsMain);
                startTime = startTime + (interval * 1000);
            }
        }
    }

    /**
     * Unit of the first reading whose readingIndex is 0, else of the first reading in the list.
     */
    private int getPrimaryUnit(List<LoggingMeasurementDetail> loggingMeasurementDetails) {
        for (LoggingMeasurementDetail loggingMeasurementDetail :
                loggingMeasurementDetails) {
            if (!TextUtils.isEmpty(loggingMeasurementDetail.readingIndex) && loggingMeasurementDetail.readingIndex.equalsIgnoreCase("0"))
                return loggingMeasurementDetail.unit;
        }
        return loggingMeasurementDetails.get(0).unit;
    }

    /**
     * Same rule for LogVersion2 readings, parsing the unit text as an int.
     */
    private int getPrimaryUnitFromNewLogging(List<NewLoggingMeasurementDetail> loggingMeasurementDetails) {
        for (NewLoggingMeasurementDetail loggingMeasurementDetail :
                loggingMeasurementDetails) {
            if (!TextUtils.isEmpty(loggingMeasurementDetail.readingIndex) && loggingMeasurementDetail.readingIndex.equalsIgnoreCase("0"))
                return Integer.parseInt(loggingMeasurementDetail.unit);
        }
        return Integer.parseInt(loggingMeasurementDetails.get(0).unit);
    }

    /**
     * Writes one dual-unit row: number, start, interval, max time, max, average and min for both
     * units in quotes, min time, and a stop time of start plus interval. Values of a reading
     * flagged noData are empty, and a null first reading writes nothing. Value type 1 is max, 3
     * average and 2 min.
     */
    private void writeDualReadingToXLS(LoggingMeasurementDetail loggingMeasurementDetail1, LoggingMeasurementDetail loggingMeasurementDetail2, Writer out, long interval, String separatorString, int position, long startTime, String measTypeId, String unitPrimary, String unitSecondary) throws IOException {
        if (loggingMeasurementDetail1 == null) {
            return;
        }
        StringBuilder lineBuilder = new StringBuilder();
        String maxValue1 = loggingMeasurementDetail1.noData ? "" : getValue(measTypeId, loggingMeasurementDetail1, 1, unitPrimary);
        String avgValue1 = loggingMeasurementDetail1.noData ? "" : getValue(measTypeId, loggingMeasurementDetail1, 3, unitPrimary);
        String minValue1 = loggingMeasurementDetail1.noData ? "" : getValue(measTypeId, loggingMeasurementDetail1, 2, unitPrimary);
        String maxValue2 = loggingMeasurementDetail2.noData ? "" : getValue(measTypeId, loggingMeasurementDetail2, 1, unitSecondary);
        String avgValue2 = loggingMeasurementDetail2.noData ? "" : getValue(measTypeId, loggingMeasurementDetail2, 3, unitSecondary);
        String minValue2 = loggingMeasurementDetail2.noData ? "" : getValue(measTypeId, loggingMeasurementDetail2, 2, unitSecondary);

        String maxDate = TimeUtil.getDateWithTimeForXLS(new Date(startTime).getTime(), this);
        String minDate = TimeUtil.getDateWithTimeForXLS(new Date(startTime + interval * 1000).getTime(), this);
        lineBuilder.append(position).append(separatorString)
                .append(maxDate).append(separatorString)
                .append(TimeConversion.formatSeconds(interval)).append(separatorString)
                .append(TimeUtil.getDateWithTimeForXLS(new Date(loggingMeasurementDetail1.captureDate).getTime(), this)).append(separatorString)
                .append("\"").append(maxValue1).append("\"").append(separatorString)
                .append("\"").append(maxValue2).append("\"").append(separatorString)
                .append("\"").append(avgValue1).append("\"").append(separatorString)
                .append("\"").append(avgValue2).append("\"").append(separatorString)
                .append(TimeUtil.getDateWithTimeForXLS(new Date(loggingMeasurementDetail1.minCaptureDate).getTime(), this)).append(separatorString)
                .append("\"").append(minValue1).append("\"").append(separatorString)
                .append("\"").append(minValue2).append("\"").append(separatorString)
                .append(minDate).append(NEW_LINE);
        out.write(lineBuilder.toString());
    }

    /**
     * LogVersion2 form of the dual row; noData and the dates are text, read with
     * Boolean.parseBoolean and Long.parseLong.
     */
    private void writeDualReadingToXLS(NewLoggingMeasurementDetail loggingMeasurementDetail1, NewLoggingMeasurementDetail loggingMeasurementDetail2, Writer out, long interval, String separatorString, int position, long startTime, String measTypeId, FlukeDevice.BLE_READING_MAGNITUDE unitsPrimary, FlukeDevice.BLE_READING_MAGNITUDE unitsSecondary) throws IOException {
        if (loggingMeasurementDetail1 == null) {
            return;
        }
        StringBuilder lineBuilder = new StringBuilder();
        boolean isLoggingMeasDetail1NoData = Boolean.parseBoolean(loggingMeasurementDetail1.noData);
        boolean isLoggingMeasDetail2NoData = Boolean.parseBoolean(loggingMeasurementDetail2.noData);
        String maxValue1 = isLoggingMeasDetail1NoData ? "" : getValue(measTypeId, loggingMeasurementDetail1, 1, unitsPrimary);
        String avgValue1 = isLoggingMeasDetail1NoData ? "" : getValue(measTypeId, loggingMeasurementDetail1, 3, unitsPrimary);
        String minValue1 = isLoggingMeasDetail1NoData ? "" : getValue(measTypeId, loggingMeasurementDetail1, 2, unitsPrimary);
        String maxValue2 = isLoggingMeasDetail2NoData ? "" : getValue(measTypeId, loggingMeasurementDetail2, 1, unitsSecondary);
        String avgValue2 = isLoggingMeasDetail2NoData ? "" : getValue(measTypeId, loggingMeasurementDetail2, 3, unitsSecondary);
        String minValue2 = isLoggingMeasDetail2NoData ? "" : getValue(measTypeId, loggingMeasurementDetail2, 2, unitsSecondary);

        String maxDate = TimeUtil.getDateWithTimeForXLS(new Date(startTime).getTime(), this);
        String minDate = TimeUtil.getDateWithTimeForXLS(new Date(startTime + interval * 1000).getTime(), this);
        lineBuilder.append(position).append(separatorString)
                .append(maxDate).append(separatorString)
                .append(TimeConversion.formatSeconds(interval)).append(separatorString)
                .append(TimeUtil.getDateWithTimeForXLS(new Date(Long.parseLong(loggingMeasurementDetail1.captureDate)).getTime(), this)).append(separatorString)
                .append("\"").append(maxValue1).append("\"").append(separatorString)
                .append("\"").append(maxValue2).append("\"").append(separatorString)
                .append("\"").append(avgValue1).append("\"").append(separatorString)
                .append("\"").append(avgValue2).append("\"").append(separatorString)
                .append(TimeUtil.getDateWithTimeForXLS(new Date(Long.parseLong(loggingMeasurementDetail1.minCaptureDate)).getTime(), this)).append(separatorString)
                .append("\"").append(minValue1).append("\"").append(separatorString)
                .append("\"").append(minValue2).append("\"").append(separatorString)
                .append(minDate).append(NEW_LINE);
        out.write(lineBuilder.toString());
    }

    /**
     * Converts the value for the requested type and turns OL into " -OL" when the matching sign
     * flag is set, for example type 1 with maxIsNegative. The result is then passed through the
     * user's preferred unit for CSV.
     */
    private String getValue(String measTypeId, LoggingMeasurementDetail measDetail, int logValueType, String units) {
        String value = measDetail.getMagnitudeConvertedValue(this, logValueType, units);
        if (value.equals("OL")) {

            // handling negative over limit
            if ((logValueType == 1 && measDetail.maxIsNegative) || (logValueType == 3 && measDetail.avgIsNegative) || (logValueType == 2 && measDetail.minIsNegative)) {
                value = " -OL";
            }
        }
        return MeasurementUtils.getMeasValueInUserPreferenceTypeForCSV(this, false, measTypeId, value);
    }

    /**
     * Same rule for LogVersion2 readings, whose sign flags are the text true.
     */
    private String getValue(String measTypeId, NewLoggingMeasurementDetail measDetail, int logValueType, FlukeDevice.BLE_READING_MAGNITUDE units) {
        String value = measDetail.getMagnitudeConvertedValue(this, logValueType, units);
        if (value.equals("OL")) {
            // handling negative over limit
            if ((logValueType == 1 && measDetail.maxIsNegative.equals("true")) ||
                    (logValueType == 3 && measDetail.avgIsNegative.equals("true")) ||
                    (logValueType == 2 && measDetail.minIsNegative.equals("true"))) {
                value = " -OL";
            }
        }
        return MeasurementUtils.getMeasValueInUserPreferenceTypeForCSV(this, false, measTypeId, value);
    }

    /**
     * Writes detail-based logging data; details come in pairs, so detailSize / 2 is the reading
     * count. Ten details ending at 40000 ms give 40 seconds elapsed, 5 readings and a 10-second
     * interval. An average column is added when the first detail's data is longer than 8 bytes and
     * either of the first two has an average; at least two details are needed.
     */
    private void writeHeaderData(PrintWriter printWriter, CompactMeasurementHeader compactMeasurementHeader, String separatorString) throws IOException {
        List<CompactMeasurementDetail> compactMeasurementDetails = compactMeasurementHeader.measurementDetail;
        if (compactMeasurementDetails != null && !compactMeasurementDetails.isEmpty()) {
            // measurement detail table with numerous records
            String units = MeasurementUtils.getUnitLabel(this, false, compactMeasurementHeader.measTypeId, compactMeasurementHeader.measurementDetail.get(0), compactMeasurementHeader.captureModeId);
            int detailSize = compactMeasurementDetails.size();
            long elapsedTime = compactMeasurementDetails.get(detailSize - 1).captureTime / 1000;
            long interval = (detailSize / 2) > 1 ? (elapsedTime / ((detailSize / 2) - 1)) : 0;

            writePageHeaderValues(printWriter, separatorString, compactMeasurementHeader, elapsedTime, TimeUtil.getDateWithTimeForXLS(new Date(compactMeasurementHeader.captureDate + compactMeasurementDetails.get(detailSize - 1).captureTime).getTime(), this), detailSize / 2, interval);
            CompactMeasurementDetail compactMeasurementDetail1 = compactMeasurementDetails.get(0);
            CompactMeasurementDetail compactMeasurementDetail2 = compactMeasurementDetails.get(1);
            String value = compactMeasurementDetail1.captureData.length > 8 && (CompactMeasurementHeader.isAVGExist(compactMeasurementDetail1) || CompactMeasurementHeader.isAVGExist(compactMeasurementDetail2)) ? (separatorString + getString(R.string.average)) + "(" + units + ")" : "";
            writeDetailHeaders(units, printWriter, separatorString, value);
            compactMeasurementHeader.writeLoggingData(printWriter, this, interval, separatorString);
        }
    }

    /**
     * One summary row: start time, stop time, elapsed time and interval as formatted seconds,
     * reading count, then a blank line.
     */
    private void writePageHeaderValues(PrintWriter printWriter, String separatorString, CompactMeasurementHeader compactMeasurementHeader, long elapsedTime, String dateWithTimeForXLS, int size, long interval) {
        printWriter.write(TimeUtil.getDateWithTimeForXLS(compactMeasurementHeader.captureDate, this) + separatorString + dateWithTimeForXLS + separatorString + TimeConversion.formatSeconds(elapsedTime) + separatorString
                + TimeConversion.formatSeconds(interval) + separatorString
                + size + "\n\n");
    }

    /**
     * Logging data title, a blank line, then the summary column titles that writePageHeaderValues
     * fills.
     */
    private void writePageHeaders(PrintWriter printWriter, String separator) {
        printWriter.write(getString(R.string.logging_data) + "\n\n");
        printWriter.write(getString(R.string.start_time) + separator + getString(R.string.stop_time) +
                separator + getString(R.string.elapsed_time) + separator + getString(R.string.interval) + separator + getString(R.string.total_readings) + "\n");
    }

    /**
     * Row titles for single-unit logging rows, each value column labelled with the units text.
     */
    private void writeDetailsHeadersWithAvg(String units, PrintWriter printWriter, String separatorString) {
        printWriter.write(getString(R.string.reading) + separatorString
                + getString(R.string.start_time) + separatorString
                + getString(R.string.duration) + separatorString
                + getString(R.string.max_time) + separatorString
                + getString(R.string.max) + "(" + units + ")" + separatorString
                + getString(R.string.average) + "(" + units + ")" + separatorString
                + getString(R.string.min_time) + separatorString
                + getString(R.string.min) + " (" + units + ")" + separatorString
                + getString(R.string.stop_time) + NEW_LINE);
    }

    /**
     * Row titles for dual-unit rows, each value column repeated for both units in the order
     * writeDualReadingToXLS writes them.
     */
    private void writeDetailsHeadersWithAvg(String units1, String units2, PrintWriter printWriter, String separatorString) {
        printWriter.write(getString(R.string.reading) + separatorString
                + getString(R.string.start_time) + separatorString
                + getString(R.string.duration) + separatorString
                + getString(R.string.max_time) + separatorString
                + getString(R.string.max) + "(" + units1 + ")" + separatorString
                + getString(R.string.max) + "(" + units2 + ")" + separatorString
                + getString(R.string.average) + "(" + units1 + ")" + separatorString
                + getString(R.string.average) + "(" + units2 + ")" + separatorString
                + getString(R.string.min_time) + separatorString
                + getString(R.string.min) + " (" + units1 + ")" + separatorString
                + getString(R.string.min) + " (" + units2 + ")" + separatorString
                + getString(R.string.stop_time) + NEW_LINE);
    }

    /**
     * Row titles for detail-based rows; value holds the average column title when present, else
     * empty.
     */
    private void writeDetailHeaders(String units, PrintWriter printWriter, String separatorString, String value) {
        printWriter.write(getString(R.string.reading) + separatorString
                + getString(R.string.start_time) + separatorString
                + getString(R.string.duration) + separatorString
                + getString(R.string.max_time) + separatorString
                + getString(R.string.max) + "(" + units + ")" + value + separatorString
                + getString(R.string.min_time) + separatorString
                + getString(R.string.min) + " (" + units + ")" + separatorString
                + getString(R.string.stop_time) + NEW_LINE);
    }

    /**
     * Writes is1587FCInsulationGraphData data as label, separator, quoted value rows: capture
     * date, primary reading (compensated when compensation text is set), filter line, then
     * secondary reading, range, test name and status, and a series table with date, value and unit
     * columns. Series rows are unquoted.
     */
    private void write1587FCToCSVorXLS(PrintWriter printWriter, CompactMeasurementHeader compactMeasurementHeader, String separatorString) {
        InsulationMeasurementDetail insulationMeasurementDetail = compactMeasurementHeader.insulationMeasurementDetail;

        MeasurementDetail measdetail = insulationMeasurementDetail.primaryReading;
        byte[] captureData = new byte[0];
        try {
            captureData = InsulationMeasurementDetail.captureDataFromMetaData(measdetail, MeasurementMagnitude.getMeasurementMagnitudes(), measdetail.metaData);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
            e.printStackTrace();
        }
        FlukeReading flukeReading = new FlukeReading(captureData, TimeUtil.getGMTTimeInMillis());

        StringBuilder value = new StringBuilder();

        String modifiedValue = flukeReading.valueToStringForShare();
        if (modifiedValue != null) {
            value.append(modifiedValue);
        } else {
            value.append(getString(R.string.invalid_data));
        }

        String unit = flukeReading.unitToString();
        if (unit != null && !unit.equals("none")) {
            value.append(SPACE);
            value.append(unit);
        }
        String captureDate = TimeUtil.getDateStringWithTime(compactMeasurementHeader.captureDate, getContext());
        printWriter.write(getString(R.string.capture_date) + separatorString + captureDate + NEW_LINE);

        StringBuilder csvReadingBuilder = new StringBuilder();
        String tempCompensationWithSuffix = insulationMeasurementDetail.temperatureCompensation;

        if (tempCompensationWithSuffix != null && !tempCompensationWithSuffix.equals("null") && !tempCompensationWithSuffix.equals("")) {

            double compensatedValue = flukeReading.getValue() * getCompensatedTemperature(insulationMeasurementDetail.temperatureCompensation);
            String compensatedString = String.format(Locale.getDefault(), "%.3f", compensatedValue);
            csvReadingBuilder.append(getString(R.string.primary_reading)).append(separatorString).append("\"").append(String.valueOf(compensatedString)).append("\"").append(NEW_LINE);
            csvReadingBuilder.append(getString(R.string.original_result)).append(separatorString).append("\"").append(value.toString()).append("\"").append(NEW_LINE);
            csvReadingBuilder.append(getString(R.string.temperature_compensated_for)).append(separatorString).append("\"").append(MeasurementUtils.getConvertedTemperatureCompensation(this, insulationMeasurementDetail.temperatureCompensation)).append("\"").append(NEW_LINE);
        } else {
            csvReadingBuilder.append(getString(R.string.primary_reading)).append(separatorString).append("\"").append(value.toString()).append("\"").append(NEW_LINE);
        }

        if (insulationMeasurementDetail.lowPassFilter.equals("YES")) {
            csvReadingBuilder.append(getString(R.string.low_pass_filter_on)).append(NEW_LINE);
        }
        byte[] captureData1;
        StringBuilder value1;
        String modifiedValue1;
        if (insulationMeasurementDetail.secondaryReading != null) {
            MeasurementDetail secondaryReading = insulationMeasurementDetail.secondaryReading;
            captureData1 = new byte[0];
            try {
                captureData1 = InsulationMeasurementDetail.captureDataFromMetaData(secondaryReading, MeasurementMagnitude.getMeasurementMagnitudes(), secondaryReading.metaData);
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
                e.printStackTrace();
            }
            FlukeReading flukeReadingSecondary = new FlukeReading(captureData1, TimeUtil.getGMTTimeInMillis());

            value1 = new StringBuilder();
            modifiedValue1 = flukeReadingSecondary.valueToStringForShare();
            if (modifiedValue1 != null) {
                value1.append(modifiedValue1);
            } else {
                value1.append(getString(R.string.invalid_data));
            }

            String unit1 = flukeReadingSecondary.unitToString();
            if (unit1 != null) {
                value1.append(SPACE);
                value1.append(unit1);
            }
            csvReadingBuilder.append(getString(R.string.secondary_reading)).append(separatorString).append("\"").append(value1.toString()).append("\"").append(NEW_LINE);
            csvReadingBuilder.append(getString(R.string.range_value)).append(separatorString).append("\"").append(insulationMeasurementDetail.insulationTestRange).append("V\"").append(NEW_LINE);

            String testFunName = getTestFunction(insulationMeasurementDetail.insulationTestFunction);
            csvReadingBuilder.append(getString(R.string.test_name)).append(separatorString).append(testFunName).append(NEW_LINE);
            csvReadingBuilder.append(getString(R.string.test_status)).append(separatorString)
                    .append(getTestStatus(insulationMeasurementDetail.insulationTestState, testFunName)).append(NEW_LINE);

            // The series table sits inside the secondary reading check, so it is written only when
            // a secondary reading exists.
            if (insulationMeasurementDetail.seriesReading != null && !insulationMeasurementDetail.seriesReading.isEmpty()) {
                csvReadingBuilder.append(getString(R.string.series_reading)).append(NEW_LINE);
                csvReadingBuilder.append(getString(R.string.capture_date)).append(separatorString).append(getString(R.string.value)).append(separatorString).append(getString(R.string.units)).append(NEW_LINE);
                for (MeasurementDetail measdetailseries : insulationMeasurementDetail.seriesReading) {
                    String captureDate1 = TimeUtil.getDateStringWithTime(measdetailseries.captureDate, getContext());
                    captureData1 = new byte[0];
                    try {
                        captureData1 = InsulationMeasurementDetail.captureDataFromMetaData(measdetailseries, MeasurementMagnitude.getMeasurementMagnitudes(), measdetailseries.metaData);
                    } catch (Exception e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                        e.printStackTrace();
                    }
                    FlukeReading flukeReadingSeries = new FlukeReading(captureData1, TimeUtil.getGMTTimeInMillis());

                    value = new StringBuilder();
                    value.append(captureDate1).append(separatorString);
                    modifiedValue = flukeReadingSeries.valueToStringForShare();
                    if (modifiedValue != null) {
                        value.append(modifiedValue);
                    } else {
                        value.append(getString(R.string.invalid_data));
                    }

                    unit = flukeReadingSeries.unitToString();
                    if (unit != null) {
                        value.append(separatorString);
                        value.append(unit);
                    }
                    csvReadingBuilder.append(value.toString()).append(NEW_LINE);
                }
            }
        }
        printWriter.write(csvReadingBuilder.toString());
    }

    /**
     * Writes the model and tool rows, each only when its value is non-null.
     */
    private void writeDeviceInfo(PrintWriter printWriter, String deviceType, String modelName, String separatorString) {
        if (deviceType != null) {
            printWriter.write(getString(R.string.model_number) + separatorString + deviceType + NEW_LINE);
        }
        if (modelName != null) {
            printWriter.write(getString(R.string.tool_name_text) + separatorString + modelName + NEW_LINE);
        }
    }

    /**
     * Writes all single-value measurements of every group into Measurements.csv or
     * Measurements.xls. Single measurement, insulation, power and power logger headers are written
     * in place; EeVee, Hudson and Hermes headers without series data are collected and written at
     * the end in that order, each with its own layout. Returns a URI only when some header
     * matched; the writer is closed in finally on every path, including the return.
     */
    private Uri getCSVXLSUriSingleMeasurement(boolean isCsv) {
        String fileName;
        if (isCsv) {
            fileName = "Measurements.csv";
        } else {
            fileName = "Measurements.xls";
        }
        File file = FileUtil.getMeasurementsShareFile(fileName);
        PrintWriter printWriter = null;
        List<CompactMeasurementHeader> eeveeCompactMeasurementHeaders = new ArrayList<>();
        List<CompactMeasurementHeader> hudsonCompactMeasurementHeaders = new ArrayList<>();
        List<CompactMeasurementHeader> compactMeasurementHeaders = new ArrayList<>();
        List<List<TextNote>> textNotes = new ArrayList<>();
        Map<String, List<TextNote>> hudsonTextNotes = new HashMap<>();
        boolean isRecordDataPresent = false;
        try {
            String sep = ",";
            printWriter = new PrintWriter(file);
            writeBOMAsFirstCharacter(printWriter);
            for (CompactMeasurementGroup compactMeasurementGroup : mMeasurementGroup) {
                for (int i = 0; i < compactMeasurementGroup.measurementHeader.size(); i++) {
                    CompactMeasurementHeader header = compactMeasurementGroup.measurementHeader.get(i);
                    if (header.measurementDetail != null && (header.measurementDetail.size() == 1 && (header.isMeasurement() || header.isThreePhase()))) {
                        if (header.isMeasurement() || header.isThreePhase()) {
                            writeMeasurement(sep, header, printWriter, isCsv);
                        }
                    } else if (header.insulationMeasurementDetail != null && header.insulationMeasurementDetail.primaryReading != null && header.powermeasurementDetail == null) {
                        String deviceType = getDeviceType(header);
                        String modelName = getModelName(header);
                        writeDeviceInfo(printWriter, deviceType, modelName, sep);
                        write1587FCToCSVorXLS(printWriter, header, sep);
                    } else if (header.powermeasurementDetail != null && header.powermeasurementDetail.size() > 0) {
                        powerMeasurement(sep, header, printWriter);
                    } else if (header.hudsonMeasurementDetail != null && header.hudsonMeasurementDetail.size() == 1) {
                        hudsonCompactMeasurementHeaders.add(header);
                        // Only the first text note list per Hudson group is kept.
                        if (compactMeasurementGroup.textNotes != null && !compactMeasurementGroup.textNotes.isEmpty() && !hudsonTextNotes.containsKey(compactMeasurementGroup.measGroupId)) {
                            hudsonTextNotes.put(compactMeasurementGroup.measGroupId, compactMeasurementGroup.textNotes);
                        }
                    } else if (header.powerLoggerSessionMeasurementDetail != null && header.powerLoggerSessionMeasurementDetail.size() > 0) {
                        powerLoggerMeasurement(sep, header, printWriter);
                    } else if (header.eeveeMeasurementDetail != null) {
                        eeveeCompactMeasurementHeaders.add(header);
                        // process these items at the end
                    } else if (header.hermesMeasurementDetail != null && (header.hermesMeasurementDetail.seriesReading == null || header.hermesMeasurementDetail.seriesReading.isEmpty())) {
                        // Each Hermes header is stored with its group's text notes at the same
                        // index, and both are read back together below.
                        compactMeasurementHeaders.add(header);
                        textNotes.add(compactMeasurementGroup.textNotes);
                        // process these items at the end
                    } else {
                        // A header matching no case is skipped without marking data as present.
                        continue;
                    }
                    isRecordDataPresent = true;
                }
            }
            if (!eeveeCompactMeasurementHeaders.isEmpty()) {
                // new header Handler for Eevee since Eevee API uses multiple records for single measurement header
                String eeVeeData = FlukeEeVeeHelper.generateCSVORXLSDataForScalarEeVee(this, eeveeCompactMeasurementHeaders, sep);
                printWriter.write(eeVeeData);
            }
            if (!hudsonCompactMeasurementHeaders.isEmpty()) {
                String hudsonData = HudsonMeasurementDetail.getHudsonCsvOrXls(this, sep, hudsonCompactMeasurementHeaders, hudsonTextNotes);
                printWriter.write(hudsonData);
            }
            if (!compactMeasurementHeaders.isEmpty()) {
                int[] resourceIds = new int[]{R.string.model_number, R.string.tool_name_text, R.string.measurement_date, R.string.configuration,
                        R.string.measurement, R.string.alarm_unit, R.string.additional_info, R.string.notes, R.string.asset, R.string.workorder};
                writeStringResource(resourceIds, sep, printWriter);
                for (int i = 0; i < compactMeasurementHeaders.size(); i++) {
                    List<String> dataForCSV = HermesUtil.getDataForXLS(this, compactMeasurementHeaders.get(i), textNotes.get(i), sep);
                    for (String sb : dataForCSV) {
                        printWriter.write(sb + NEW_LINE);
                    }
                }
            }
            if (isRecordDataPresent) {
                return FileUtil.getFileUri(file);
            }
        } catch (IOException ioe) {
            FirebaseCrashlyticsUtil.recordException(ioe);
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
        }
        return null;
    }

    /**
     * Writes the UTF-8 byte order mark first, as the existing note says. On Android the default
     * charset is UTF-8, so the three bytes decode to the single mark character and the writer
     * writes them back as the same three bytes.
     */
    private void writeBOMAsFirstCharacter(PrintWriter printWriter) {
        byte[] bom = new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
        String bomString = new String(bom);
        printWriter.write(bomString);
    }

    /**
     * CSV form of powerMeasurementData, with the separator in place of the colon text and no blank
     * entries.
     */
    private void powerMeasurement(String sep, CompactMeasurementHeader header, PrintWriter out) {
        out.write(getString(R.string.power_measurement) + NEW_LINE);
        if (header.powermeasurementDetail.size() == 1) {
            PowerMeasurementDetail powerMeasurementDetail = header.powermeasurementDetail.get(0);
            setPowerMeasDataLabel();
            String instSerialNumber = powerMeasurementDetail.instrumentSerialNumber;
            String timeZone = powerMeasurementDetail.timeZone;
            String assetName = FC805ViewUtil.getAssetAndTestPointNameFromAssetId(db, header.testPointId);
            out.write(getString(R.string.power_measurement_serial_number) + sep + instSerialNumber + NEW_LINE);
            out.write(getString(R.string.power_measurement_time_zone) + sep + timeZone + NEW_LINE);
            out.write(getString(R.string.equipment) + sep + assetName + NEW_LINE);
            out.write(getString(R.string.work_order) + sep + NEW_LINE);
            out.write(getString(R.string.power_measurement_time) + sep + TimeUtil.getDateStringWithTime(powerMeasurementDetail.time, getContext()) + NEW_LINE);
            for (Fluke173xTypedValues s173xValue : powerMeasurementDetail.typedValues) {
                String measType = mPowerMeasDataLabels.get(s173xValue.name);
                String unit = s173xValue.unit;
                if (unit == null) {
                    unit = NO_UNIT;
                }
                List<Fluke173xValue> measValues = s173xValue.measValues;
                for (Fluke173xValue value : measValues) {
                    StringBuilder sb = new StringBuilder();
                    String val = Double.isNaN(value.value) ? DOUBLE_NAN_STRING_REPRESENTATION : String.valueOf(value.value);
                    String channel = value.channel;
                    if (mPowerMeasDataLabels.containsKey(channel)) {
                        channel = mPowerMeasDataLabels.get(channel);
                    }
                    if (channel == null) {
                        sb.append(measType);
                        sb.append(" [");
                        sb.append(unit);
                        sb.append("] ");
                        sb.append(sep);
                    } else {
                        sb.append(measType);
                        sb.append("_");
                        sb.append(channel);
                        sb.append(" [");
                        sb.append(unit);
                        sb.append("] ");
                        sb.append(sep);
                    }
                    final String writeStr = sb.append(val).toString() + NEW_LINE;
                    out.write(writeStr);
                }
            }
        }
    }

    /**
     * CSV form of powerLoggerSessionMeasurementData, label and value split by the separator.
     */
    private void powerLoggerMeasurement(String sep, CompactMeasurementHeader header, PrintWriter out) {
        out.write(getString(R.string.power_logger_session_measurement) + NEW_LINE);
        if (header.powerLoggerSessionMeasurementDetail.size() == 1) {
            HashMap<String, String> powerLoggerSessionDetails = getPowerLoggerSessionDetails(header.powerLoggerSessionMeasurementDetail.get(0), header);
            out.write(getString(R.string.equipment) + sep + powerLoggerSessionDetails.get(getString(R.string.equipment)) + NEW_LINE);
            out.write(getString(R.string.fluke173x_session_name) + sep + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_name)) + NEW_LINE);
            out.write(getString(R.string.fluke173x_session_description) + sep + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_description)) + NEW_LINE);
            out.write(getString(R.string.fluke173x_session_size) + sep + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_size)) + NEW_LINE);
            out.write(getString(R.string.fluke173x_session_start_title) + sep + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_start_title)) + NEW_LINE);
            out.write(getString(R.string.fluke173x_session_end_title) + sep + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_end_title)) + NEW_LINE);
            out.write(getString(R.string.fluke173x_session_trend_interval) + sep + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_trend_interval)) + NEW_LINE);
            out.write(getString(R.string.fluke173x_session_demand_interval) + sep + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_demand_interval)) + NEW_LINE);
            out.write(getString(R.string.fluke173x_session_nominal_frequency) + sep + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_nominal_frequency)) + NEW_LINE);
            out.write(getString(R.string.fluke173x_session_nominal_voltage) + sep + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_nominal_voltage)) + NEW_LINE);
        }
    }

    /**
     * Writes a single measurement block: blank line, model row and blank line (only two blank
     * lines when the model is null), tool row, column titles with an extra equipment column for
     * vibration meter headers, then the header's own rows.
     */
    private void writeMeasurement(String sep, CompactMeasurementHeader header, PrintWriter out, boolean isCsv) throws IOException {
        String deviceType = getDeviceType(header);
        if (deviceType != null) {
            out.write(NEW_LINE + getString(R.string.model_number) + sep + deviceType + NEW_LINE + NEW_LINE);
        } else {
            out.write(NEW_LINE + NEW_LINE);
        }
        String modelName = getModelName(header);
        if (modelName != null) {
            out.write(getString(R.string.tool_name_text) + sep + modelName + NEW_LINE);
        }
        if (header.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())) {
            out.write(getString(R.string.capture_date) + sep
                    + getString(R.string.value) + sep + getString(R.string.units) + sep
                    + getString(R.string.equipment) + NEW_LINE);
        } else {
            out.write(getString(R.string.capture_date) + sep
                    + getString(R.string.value) + sep + getString(R.string.units) + NEW_LINE);
        }
        header.writeToCSVorXLS(out, getContext(), isCsv);
    }

    /**
     * Writes all titles on one row: a separator after each but the last and a newline after the
     * last, so ten ids give nine separators.
     */
    private void writeStringResource(int[] resourceIds, String sep, PrintWriter out) {
        int resourcesLength = resourceIds.length - 1;
        for (int i = 0; i < resourcesLength; i++) {
            String string = getString(resourceIds[i]);
            out.write(string + sep);
        }
        String string = getString(resourceIds[resourcesLength]);
        out.write(string + NEW_LINE);
    }

    /**
     * SPOT tests always report COMPLETE; otherwise 0, 1 and 2 map to PENDING, INPROGRESS and
     * COMPLETE and any other value stays NONE. Callers pass the name from getTestFunction, not the
     * raw code.
     */
    private String getTestStatus(String insulationTestState, String insulationTestFunction) {
        String testStatus = "NONE";
        if (insulationTestFunction.equals("SPOT")) {
            return "COMPLETE";
        }
        switch (insulationTestState) {
            case "0":
                testStatus = "PENDING";
                break;
            case "1":
                testStatus = "INPROGRESS";
                break;
            case "2":
                testStatus = "COMPLETE";
                break;
        }
        return testStatus;
    }

    /**
     * Maps 0, 1 and 2 to SPOT, PI and DAR; other codes give NONE, and a null code throws, as
     * switching on a null String does.
     */
    private String getTestFunction(String insulationTestFunction) {
        String testFun = "NONE";
        switch (insulationTestFunction) {
            case "0":
                testFun = "SPOT";
                break;
            case "1":
                testFun = "PI";
                break;
            case "2":
                testFun = "DAR";
                break;
        }
        return testFun;
    }

    /**
     * Builds the session values keyed by their localized labels, so callers read them back with
     * the same getString calls. The size is formatted by the dorvalia FileUtils class; intervals,
     * frequency and voltage go through String.valueOf.
     */
    private HashMap<String, String> getPowerLoggerSessionDetails(PowerLoggerSessionMeasurementDetail powerLoggerSessionMeasurementDetail, CompactMeasurementHeader header) {
        HashMap<String, String> sessionDetails = new HashMap<>();
        String assetName = FC805ViewUtil.getAssetAndTestPointNameFromAssetId(db, header.testPointId);
        sessionDetails.put(getString(R.string.equipment), assetName);
        sessionDetails.put(getString(R.string.fluke173x_session_name), powerLoggerSessionMeasurementDetail.sessionName);
        sessionDetails.put(getString(R.string.fluke173x_session_description), powerLoggerSessionMeasurementDetail.sessionDescription);
        // The byte size is formatted by com.dorvalia.util.FileUtils.getFileSize, not the commons-io
        // FileUtils imported above.
        sessionDetails.put(getString(R.string.fluke173x_session_size), com.dorvalia.util.FileUtils.getFileSize(powerLoggerSessionMeasurementDetail.sessionSizeBytes));
        sessionDetails.put(getString(R.string.fluke173x_session_start_title), TimeUtil.getDateStringWithTime(powerLoggerSessionMeasurementDetail.sessionStartTime, getContext()));
        sessionDetails.put(getString(R.string.fluke173x_session_end_title), TimeUtil.getDateStringWithTime(powerLoggerSessionMeasurementDetail.sessionEndTime, getContext()));
        sessionDetails.put(getString(R.string.fluke173x_session_trend_interval), String.valueOf(powerLoggerSessionMeasurementDetail.sessionTrendPeriod));
        sessionDetails.put(getString(R.string.fluke173x_session_demand_interval), String.valueOf(powerLoggerSessionMeasurementDetail.sessionDemandPeriod));
        sessionDetails.put(getString(R.string.fluke173x_session_nominal_frequency), String.valueOf(powerLoggerSessionMeasurementDetail.sessionNominalFrequency));
        sessionDetails.put(getString(R.string.fluke173x_session_nominal_voltage), String.valueOf(powerLoggerSessionMeasurementDetail.sessionNominalVoltage));
        return sessionDetails;
    }

    /**
     * Returns the plain-text mail block for one header, lines joined with the system separator.
     * The first matching case wins: one measurement detail (replaced wholly by the vibration
     * layout for vibration meter headers), one power detail, insulation without power or logging
     * details, one Hudson detail, one power logger session, or an EeVee detail; anything else
     * gives an empty string.
     */
    private String getMeasurementHTML(CompactMeasurementHeader compactMeasurementHeader) {
        String measurementHTML = "";
        List<CompactMeasurementDetail> compactMeasurementDetails = compactMeasurementHeader.measurementDetail;
        if (compactMeasurementDetails != null && compactMeasurementHeader.measurementDetail.size() == 1) {
            CompactMeasurementDetail compMeaDetail = compactMeasurementHeader.measurementDetail.get(0);
            String captureDate = TimeUtil.getDateStringWithTime(compactMeasurementHeader.captureDate + compMeaDetail.captureTime, getContext());
            measurementHTML = getString(R.string.capture_date) + COLON + captureDate + LINE_SEPARATOR
                    + getString(R.string.value) + COLON
                    + compMeaDetail.toString(this, compactMeasurementHeader.measTypeId, compactMeasurementHeader.captureModeId) + LINE_SEPARATOR;
            if (compactMeasurementHeader.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())) {
                CompactMeasurementDetail805FC.FLKVibrationUnit vibrationUnit = CompactMeasurementDetail805FC.getVibrationUnits(compMeaDetail);
                ArrayList<HashMap<String, String>> vibrationList = CompactMeasurementDetail805FC.overallVibrationCalculatedValueAndUnits(getContext(), compMeaDetail);
                CompactMeasurementDetail805FC.FLKVibrationTemperatureUnit temperatureUnit = CompactMeasurementDetail805FC.getTemperatureUnits(compMeaDetail);
                String preferedTempUnit = temperatureUnit == CompactMeasurementDetail805FC.FLKVibrationTemperatureUnit.FLKVibrationTemperatureUnitCelsius ? MeasurementUtils.getMeasUnitInUserPreferenceType(this, false, "C7001ABE-BC55-11E2-9678-15B654818C3B") : MeasurementUtils.getMeasUnitInUserPreferenceType(this, false, "C7001AE6-BC55-11E2-9678-15B654818C3B");
                float temp;
                FlukeDevice.BLE_READING_UNIT unit;
                if (preferedTempUnit.equals("C7001ABE-BC55-11E2-9678-15B654818C3B")) {
                    temp = CompactMeasurementDetail805FC.getTemperature(compMeaDetail);
                    unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGC;
                } else {
                    // Converts with F = C × 9/5 + 32, so 25 gives 77.0.
                    temp = CompactMeasurementDetail805FC.getTemperature(compMeaDetail) * 9.0f / 5.0f + 32.0f;
                    unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF;
                }
                String assetName = Asset.getAssetName(compactMeasurementHeader.assetId, getContext());
                StringBuilder sb = new StringBuilder();
                sb.append(getString(R.string.overall_vibration) + COLON + vibrationList.get(vibrationUnit.getIndex() - 1).get("text") + CompactMeasurementDetail805FC.unitForVibrationUnit(vibrationUnit).getLabel() + LINE_SEPARATOR);
                sb.append(getString(R.string.bearing) + COLON
                        + ((HashMap<?, ?>) CompactMeasurementDetail805FC.bearingConditionCalculatedValueAndUnits(this, compMeaDetail).get(0)).get("text")
                        + ((HashMap<?, ?>) CompactMeasurementDetail805FC.bearingConditionCalculatedValueAndUnits(this, compMeaDetail).get(0)).get("detailText") + LINE_SEPARATOR);
                sb.append(getString(R.string.temperature) + COLON + temp + unit.getLabel() + LINE_SEPARATOR);
                sb.append(getString(R.string.emissivity) + COLON + CompactMeasurementDetail805FC.formattedMaterialEmissivity(this, CompactMeasurementDetail805FC.getMaterialEmissivity(compMeaDetail)) + LINE_SEPARATOR);
                sb.append(getString(R.string.machine_category) + COLON + getContext().getString(CompactMeasurementDetail805FC.getVibrationMachineCategory(compMeaDetail).getDescription()).replace(getString(R.string.machine_category) + COLON, "") + LINE_SEPARATOR);
                sb.append(CompactMeasurementDetail805FC.formattedRPM(this, CompactMeasurementDetail805FC.getRPM(compMeaDetail) == 0 ? false : true) + LINE_SEPARATOR);
                sb.append(getString(R.string.capture_date) + COLON + captureDate);
                if (assetName != null) {
                    sb.append(LINE_SEPARATOR + getString(R.string.asset_name_title) + COLON + assetName);
                }
                measurementHTML = sb.toString();
            }
        } else if (compactMeasurementHeader.powermeasurementDetail != null && compactMeasurementHeader.powermeasurementDetail.size() == 1) {
            PowerMeasurementDetail powerMeasurementDetail = compactMeasurementHeader.powermeasurementDetail.get(0);
            setPowerMeasDataLabel();
            String instSerialNumber = powerMeasurementDetail.instrumentSerialNumber;
            String timeZone = powerMeasurementDetail.timeZone;
            String assetName = FC805ViewUtil.getAssetAndTestPointNameFromAssetId(db, compactMeasurementHeader.testPointId);
            StringBuilder coreBody = new StringBuilder();
            coreBody.append(getString(R.string.power_measurement_serial_number) + COLON + instSerialNumber + LINE_SEPARATOR +
                    getString(R.string.power_measurement_time_zone) + COLON + timeZone + LINE_SEPARATOR +
                    getString(R.string.equipment) + COLON + assetName + LINE_SEPARATOR +
                    getString(R.string.work_order) + COLON + LINE_SEPARATOR +
                    getString(R.string.power_measurement_time) + COLON + TimeUtil.getDateStringWithTime(powerMeasurementDetail.time, getContext()) + LINE_SEPARATOR
            );

            // Each value line is wrapped in separators and each value group again, so entries are
            // spaced by blank lines; with a channel there is no space between the closing bracket
            // and the colon text.
            for (Fluke173xTypedValues s173xValue : powerMeasurementDetail.typedValues) {
                StringBuilder bodyData = new StringBuilder();
                String measType = mPowerMeasDataLabels.get(s173xValue.name);
                String unit = s173xValue.unit;
                if (unit == null) {
                    unit = NO_UNIT;
                }
                List<Fluke173xValue> measValues = s173xValue.measValues;
                for (Fluke173xValue value : measValues) {
                    StringBuilder sb = new StringBuilder();
                    String val = Double.isNaN(value.value) ? DOUBLE_NAN_STRING_REPRESENTATION : String.valueOf(value.value);
                    String channel = value.channel;
                    if (mPowerMeasDataLabels.containsKey(channel)) {
                        channel = mPowerMeasDataLabels.get(channel);
                    }
                    if (channel == null) {
                        sb.append(measType);
                        sb.append(" [");
                        sb.append(unit);
                        sb.append("] ");
                        sb.append(COLON);
                    } else {
                        sb.append(measType);
                        sb.append("_");
                        sb.append(channel);
                        sb.append(" [");
                        sb.append(unit);
                        sb.append("]");
                        sb.append(COLON);
                    }
                    sb.append(val);
                    bodyData.append(LINE_SEPARATOR + sb.toString() + LINE_SEPARATOR);
                }
                coreBody.append(LINE_SEPARATOR + bodyData.toString() + LINE_SEPARATOR);
            }
            measurementHTML = coreBody.toString();
        } else if (compactMeasurementHeader.insulationMeasurementDetail != null && compactMeasurementHeader.powermeasurementDetail == null && compactMeasurementHeader.loggingMeasurementDetail == null) {

            // Same insulation content as insulationData, laid out as text lines; the series block
            // again sits inside the secondary reading check.
            InsulationMeasurementDetail insulationMeasurementDetail = compactMeasurementHeader.insulationMeasurementDetail;
            MeasurementDetail measdetail = insulationMeasurementDetail.primaryReading;
            byte[] captureData = new byte[0];
            try {
                captureData = InsulationMeasurementDetail.captureDataFromMetaData(measdetail, MeasurementMagnitude.getMeasurementMagnitudes(), measdetail.metaData);
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
                e.printStackTrace();
            }
            FlukeReading flukeReading = new FlukeReading(captureData, TimeUtil.getGMTTimeInMillis());

            StringBuilder value = new StringBuilder();
            StringBuilder csvReadingBuilder = new StringBuilder();

            String modifiedValue = flukeReading.valueToStringForShare();
            if (modifiedValue != null) {
                value.append(modifiedValue);
            } else {
                value.append(getString(R.string.invalid_data));
            }

            String unit = flukeReading.unitToString();
            if (unit != null && !unit.equals("none")) {
                value.append(SPACE);
                value.append(unit);
            }

            String captureDate = TimeUtil.getDateStringWithTime(compactMeasurementHeader.captureDate, getContext());
            String tempCompensationWithSuffix = insulationMeasurementDetail.temperatureCompensation;
            if (tempCompensationWithSuffix != null && !tempCompensationWithSuffix.equals("null") && !tempCompensationWithSuffix.equals("")) {

                double compensatedValue = flukeReading.getValue() * getCompensatedTemperature(insulationMeasurementDetail.temperatureCompensation);
                String compensatedString = String.format(Locale.getDefault(), "%.3f", compensatedValue);
                // CaptureDate csvString reading
                csvReadingBuilder.append(getString(R.string.capture_date) + COLON + captureDate + LINE_SEPARATOR).append(getString(R.string.primary_reading)).append(COLON).append(compensatedString).append(LINE_SEPARATOR);

                csvReadingBuilder.append(LINE_SEPARATOR + getString(R.string.original_result) + COLON + value.toString() + LINE_SEPARATOR);
                csvReadingBuilder.append(LINE_SEPARATOR + getString(R.string.temperature_compensated_for) + MeasurementUtils.getConvertedTemperatureCompensation(this, insulationMeasurementDetail.temperatureCompensation) + LINE_SEPARATOR);
            } else {
                csvReadingBuilder.append(getString(R.string.capture_date) + COLON + captureDate + LINE_SEPARATOR + getString(R.string.primary_reading) + COLON + value.toString() + LINE_SEPARATOR);
            }

            if (insulationMeasurementDetail.lowPassFilter.equals("YES")) {
                csvReadingBuilder.append(LINE_SEPARATOR + getString(R.string.low_pass_filter_on) + LINE_SEPARATOR);
            }
            byte[] captureData1;
            StringBuilder value1;
            String modifiedValue1;
            if (insulationMeasurementDetail.secondaryReading != null) {
                MeasurementDetail secondaryReading = insulationMeasurementDetail.secondaryReading;
                captureData1 = new byte[0];
                try {
                    captureData1 = InsulationMeasurementDetail.captureDataFromMetaData(secondaryReading, MeasurementMagnitude.getMeasurementMagnitudes(), secondaryReading.metaData);
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                    e.printStackTrace();
                }
                FlukeReading flukeReadingSecondary = new FlukeReading(captureData1, TimeUtil.getGMTTimeInMillis());

                value1 = new StringBuilder();
                modifiedValue1 = flukeReadingSecondary.valueToStringForShare();
                if (modifiedValue1 != null) {
                    value1.append(modifiedValue1);
                } else {
                    value1.append(getString(R.string.invalid_data));
                }

                String unit1 = flukeReadingSecondary.unitToString();
                if (unit1 != null) {
                    value1.append(SPACE);
                    value1.append(unit1);
                }
                csvReadingBuilder.append(LINE_SEPARATOR + getString(R.string.secondary_reading) + COLON + value1.toString() + LINE_SEPARATOR);
                csvReadingBuilder.append(LINE_SEPARATOR + getString(R.string.range_value) + COLON + insulationMeasurementDetail.insulationTestRange + "V" + LINE_SEPARATOR);

                String testFunName = getTestFunction(insulationMeasurementDetail.insulationTestFunction);
                csvReadingBuilder.append(LINE_SEPARATOR + getString(R.string.test_name) + COLON + testFunName + LINE_SEPARATOR);
                csvReadingBuilder.append(LINE_SEPARATOR + getString(R.string.test_status) + COLON + getTestStatus(insulationMeasurementDetail.insulationTestState, testFunName) + LINE_SEPARATOR);

                if (insulationMeasurementDetail.seriesReading != null && !insulationMeasurementDetail.seriesReading.isEmpty()) {
                    csvReadingBuilder.append(LINE_SEPARATOR + getString(R.string.series_reading) + COLON + LINE_SEPARATOR);
                    for (MeasurementDetail measdetailseries : insulationMeasurementDetail.seriesReading) {
                        String captureDate1 = TimeUtil.getDateStringWithTime(measdetailseries.captureDate, getContext());
                        captureData1 = new byte[0];
                        try {
                            captureData1 = InsulationMeasurementDetail.captureDataFromMetaData(measdetailseries, MeasurementMagnitude.getMeasurementMagnitudes(), measdetailseries.metaData);
                        } catch (Exception e) {
                            FirebaseCrashlyticsUtil.recordException(e);
                            e.printStackTrace();
                        }
                        FlukeReading flukeReadingSeries = new FlukeReading(captureData1, TimeUtil.getGMTTimeInMillis());

                        value1 = new StringBuilder();
                        value1.append(captureDate1).append(SPACE);
                        modifiedValue1 = flukeReadingSeries.valueToStringForShare();
                        if (modifiedValue1 != null) {
                            value1.append(modifiedValue1);
                        } else {
                            value1.append(getString(R.string.invalid_data));
                        }

                        unit = flukeReadingSeries.unitToString();
                        if (unit != null) {
                            value1.append(SPACE);
                            value1.append(unit);
                        }
                        csvReadingBuilder.append(LINE_SEPARATOR + value1.toString() + LINE_SEPARATOR);
                    }
                }
            }
            measurementHTML = csvReadingBuilder.toString();
        } else if (compactMeasurementHeader.hudsonMeasurementDetail != null && compactMeasurementHeader.hudsonMeasurementDetail.size() == 1) {

            HudsonMeasurementDetail hudsonMeasurementDetail = compactMeasurementHeader.hudsonMeasurementDetail.get(0);
            // For each test record: the test function, worked out with the auto-in-auto flag, the
            // primary reading and, when there are two or more readings, the secondary, each line
            // starting with the header's capture date.
            boolean isAutoAuto = HudsonMeasurementDetail.isAutoInAuto(compactMeasurementHeader.hudsonMeasurementDetail.get(0));
            StringBuilder bodyData = new StringBuilder();
            String captureDate = TimeUtil.getDateStringWithTime(compactMeasurementHeader.captureDate, getContext());
            for (TestResultRecord record : hudsonMeasurementDetail.testResult) {
                bodyData.append(LINE_SEPARATOR + getString(R.string.test_function) + SPACE + COLON + SPACE + HudsonMeasurementDetail.getHudsonTestFunction(this, record.testConfiguration.testMode, isAutoAuto) + LINE_SEPARATOR);
                String primaryReading = HudsonMeasurementDetail.getHudsonReading(this, record.readings.get(0), record.testConfiguration.testMode, true);
                // CaptureDate csvString reading
                bodyData.append(LINE_SEPARATOR + getString(R.string.capture_date) + SPACE + COLON + SPACE + captureDate + SPACE + getString(R.string.primary_reading) + COLON + primaryReading + LINE_SEPARATOR);
                if (record.readings.size() > 1) {
                    String secondaryReading = HudsonMeasurementDetail.getHudsonReading(this, record.readings.get(1), record.testConfiguration.testMode, true);
                    bodyData.append(LINE_SEPARATOR + getString(R.string.capture_date) + SPACE + COLON + SPACE + captureDate + SPACE + getString(R.string.secondary_reading) + COLON + secondaryReading + LINE_SEPARATOR);
                }
            }
            measurementHTML = bodyData.toString();
        } else if (compactMeasurementHeader.powerLoggerSessionMeasurementDetail != null && compactMeasurementHeader.powerLoggerSessionMeasurementDetail.size() == 1) {
            HashMap<String, String> powerLoggerSessionDetails = getPowerLoggerSessionDetails(compactMeasurementHeader.powerLoggerSessionMeasurementDetail.get(0), compactMeasurementHeader);
            measurementHTML += getString(R.string.equipment) + COLON + powerLoggerSessionDetails.get(getString(R.string.equipment)) + LINE_SEPARATOR
                    + getString(R.string.fluke173x_session_name) + COLON + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_name)) + LINE_SEPARATOR
                    + getString(R.string.fluke173x_session_description) + COLON + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_description)) + LINE_SEPARATOR
                    + getString(R.string.fluke173x_session_size) + COLON + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_size)) + LINE_SEPARATOR
                    + getString(R.string.fluke173x_session_start_title) + SPACE + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_start_title)) + LINE_SEPARATOR
                    + getString(R.string.fluke173x_session_end_title) + SPACE + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_end_title)) + LINE_SEPARATOR
                    + getString(R.string.fluke173x_session_trend_interval) + COLON + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_trend_interval)) + LINE_SEPARATOR
                    + getString(R.string.fluke173x_session_demand_interval) + COLON + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_demand_interval)) + LINE_SEPARATOR
                    + getString(R.string.fluke173x_session_nominal_frequency) + COLON + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_nominal_frequency)) + LINE_SEPARATOR
                    + getString(R.string.fluke173x_session_nominal_voltage) + COLON + powerLoggerSessionDetails.get(getString(R.string.fluke173x_session_nominal_voltage)) + LINE_SEPARATOR;
        } else if (compactMeasurementHeader.eeveeMeasurementDetail != null) {
            EeVeeMeasurementDetail eevee = compactMeasurementHeader.eeveeMeasurementDetail;
            StringBuilder bodyData = new StringBuilder();
            String captureDate = TimeUtil.getDateStringWithTime(compactMeasurementHeader.captureDate, getContext());
            // The primary reading is shown as resistance twice, under the test results and the
            // compensated values headings.
            String resistance = getValueFromMeasurement(eevee.primaryReading, "");
            String primaryReading;
            // CaptureDate csvString reading
            bodyData.append(LINE_SEPARATOR + getString(R.string.capture_date) + COLON + captureDate + LINE_SEPARATOR);
            bodyData.append(LINE_SEPARATOR + getString(R.string.test_results) + LINE_SEPARATOR + getString(R.string.resistance) + COLON + resistance + LINE_SEPARATOR);
            if (eevee.secondaryReading != null) {
                primaryReading = getValueFromMeasurement(eevee.secondaryReading, "");
                bodyData.append(getString(R.string.measured_voltage) + COLON + primaryReading + LINE_SEPARATOR);
            }

            if (eevee.tertiaryReading != null) {
                primaryReading = getValueFromMeasurement(eevee.tertiaryReading, "");
                bodyData.append(getString(R.string.current) + COLON + primaryReading + LINE_SEPARATOR);
            }
            // The duration is formatted by FlukeEeVeeHelper and then passed to TimeUtil.timeTicks.
            primaryReading = FlukeEeVeeHelper.formatEeVeeTestDuration(eevee.duration);
            bodyData.append(getString(R.string.test_duration) + COLON + TimeUtil.timeTicks(primaryReading) + LINE_SEPARATOR);
            primaryReading = FlukeEeVeeHelper.formatEeVeeTagName(eevee.tagName);
            // An empty tag name prints ----, an empty humidity prints 0, and a missing
            // compensation prints ----.
            bodyData.append(getString(R.string.tag_name) + COLON + (primaryReading.isEmpty() ? "----" : primaryReading) + LINE_SEPARATOR);

            bodyData.append(LINE_SEPARATOR + getString(R.string.compensated_values) + LINE_SEPARATOR + getString(R.string.resistance) + COLON + resistance + LINE_SEPARATOR);
            String tempCompensationWithSuffix = eevee.temperatureCompensation;
            if (tempCompensationWithSuffix != null && !tempCompensationWithSuffix.equals("null") && !tempCompensationWithSuffix.equals("")) {
                tempCompensationWithSuffix = MeasurementUtils.getConvertedTemperatureCompensation(this, eevee.temperatureCompensation);
                bodyData.append(getString(R.string.temperature_compensation) + COLON + tempCompensationWithSuffix + LINE_SEPARATOR);
            } else {
                bodyData.append(getString(R.string.temperature_compensation) + COLON + "----" + LINE_SEPARATOR);
            }
            primaryReading = FlukeEeVeeHelper.formatEeVeeHumidity(eevee.humidity);
            primaryReading = primaryReading.isEmpty() ? "0" : primaryReading;
            bodyData.append(getString(R.string.humidity) + COLON + primaryReading + "% RH" + LINE_SEPARATOR);
            // Capacitance, PI and DAR are written only when a capacitance reading exists.
            if (eevee.capacitanceReading != null) {
                primaryReading = getValueFromMeasurement(eevee.capacitanceReading, "");
                bodyData.append(LINE_SEPARATOR + getString(R.string.calculated_results) + LINE_SEPARATOR + getString(R.string.capacitance) + COLON + primaryReading + LINE_SEPARATOR);
                primaryReading = FlukeEeVeeHelper.formatEeVeePiOrDar(this, eevee.piResult);
                bodyData.append("PI" + COLON + primaryReading + LINE_SEPARATOR);
                primaryReading = FlukeEeVeeHelper.formatEeVeePiOrDar(this, eevee.darResult);
                bodyData.append("DAR" + COLON + primaryReading + LINE_SEPARATOR);
            }
            // Test conditions
            bodyData.append(LINE_SEPARATOR + getString(R.string.test_conditions) + LINE_SEPARATOR + getString(R.string.voltage) + COLON + eevee.eeveeTestRange + "V" + LINE_SEPARATOR);
            primaryReading = FlukeEeVeeHelper.formatEeVeeRampStatus(this, eevee.rampStatus);
            bodyData.append(getString(R.string.ramp) + COLON + primaryReading + LINE_SEPARATOR);
            primaryReading = FlukeEeVeeHelper.formatEeVeeTimeLimit(this, eevee.timeLimit);
            bodyData.append(getString(R.string.time_limit) + COLON + primaryReading + LINE_SEPARATOR);
            primaryReading = FlukeEeVeeHelper.formatEeVeeTestEnded(eevee.endedBy);
            bodyData.append(getString(R.string.test_ended) + COLON + primaryReading + LINE_SEPARATOR);

            if (eevee.seriesReading != null && !eevee.seriesReading.isEmpty()) {
                bodyData.append(LINE_SEPARATOR + getString(R.string.series_reading) + COLON + LINE_SEPARATOR);
                for (MeasurementDetail measdetailseries : eevee.seriesReading) {
                    String captureDate1 = TimeUtil.getDateStringWithTime(measdetailseries.captureDate, getContext());
                    bodyData.append(LINE_SEPARATOR + getValueFromMeasurement(measdetailseries, captureDate1) + LINE_SEPARATOR);
                }
                bodyData.append(LINE_SEPARATOR);
            }
            measurementHTML = bodyData.toString();
        }

        return measurementHTML;
    }

    /**
     * Decodes one EeVee reading into text: prefix and a space when the prefix is non-empty, the
     * value or the invalid data string, then the unit unless it is none.
     */
    private String getValueFromMeasurement(MeasurementDetail measurementDetail, String prefix) {
        byte[] captureData = new byte[0];
        try {
            captureData = EeVeeMeasurementDetail.captureDataFromMetaData(measurementDetail, MeasurementMagnitude.getMeasurementMagnitudes(), measurementDetail.metaData);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
            e.printStackTrace();
        }
        FlukeReading flukeReading = new FlukeReading(captureData, TimeUtil.getGMTTimeInMillis());

        StringBuilder value = new StringBuilder();
        if (!prefix.isEmpty()) {
            value.append(prefix);
            value.append(SPACE);
        }
        String modifiedValue = flukeReading.valueToStringForShare();
        if (modifiedValue != null) {
            value.append(modifiedValue);
        } else {
            value.append(getString(R.string.invalid_data));
        }
        String unit = flukeReading.unitToString();
        if (unit != null && !unit.equals("none")) {
            value.append(SPACE);
            value.append(unit);
        }
        return value.toString();
    }

    /**
     * Builds the plain-text body from every header that is not skipped, plus notes when position
     * is 0 and voice notes are included. Headers without insulation data are skipped when they
     * count as recorded data or are one of the listed image types; headers with insulation data
     * are always written.
     */
    private String getEmailBody(int position) {
        StringWriter writer = new StringWriter();
        for (CompactMeasurementGroup compactMeasurementGroup : mMeasurementGroup) {
            for (int i = 0; i < compactMeasurementGroup.measurementHeader.size(); i++) {
                CompactMeasurementHeader compactMeasurementHeader = compactMeasurementGroup.measurementHeader.get(i);
                if (compactMeasurementHeader.insulationMeasurementDetail == null &&
                        (isValidRecordedMeasurement(compactMeasurementHeader) ||
                        compactMeasurementHeader.measTypeId.equals("C70027CA-BC55-11E2-9678-15B654818C3B") ||
                        compactMeasurementHeader.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B") ||
                        compactMeasurementHeader.measTypeId.equals("C70027PQ-BC55-11E2-9678-15B654818C3B") ||
                        compactMeasurementHeader.measTypeId.equals("C70027SM-BC55-11E2-9678-15B654818C3B"))) {
                    continue;
                }
                String deviceType = getDeviceType(compactMeasurementHeader);
                String modelName = getModelName(compactMeasurementHeader);
                // Heading by kind: power, Hudson with a fixed model text, Hermes without series
                // data (HermesUtil lines and a blank line), any header with a device type (plus
                // work order and asset path), or a single-detail header without one. The
                // getMeasurementHTML block follows in every case.
                if (compactMeasurementHeader.powermeasurementDetail != null && compactMeasurementHeader.powermeasurementDetail.size() == 1) {
                    writer.write(getString(R.string.power_measurement) + COLON + LINE_SEPARATOR + getString(R.string.model_number) + COLON + deviceType + LINE_SEPARATOR);
                    if (modelName != null) {
                        writer.write(getString(R.string.tool_name_text) + COLON + modelName + LINE_SEPARATOR);
                    }
                } else if (compactMeasurementHeader.hudsonMeasurementDetail != null && compactMeasurementHeader.hudsonMeasurementDetail.size() == 1) {
                    writer.write(getString(R.string.measurement) + COLON + LINE_SEPARATOR + getString(R.string.model_number) + COLON + "FLUKE 1664FC" + LINE_SEPARATOR);
                    if (modelName != null) {
                        writer.write(getString(R.string.tool_name_text) + COLON + modelName + LINE_SEPARATOR);
                    }
                } else if (compactMeasurementHeader.hermesMeasurementDetail != null && !isHermesSeriesReading(compactMeasurementHeader)) {
                    List<String> dataForCSV = HermesUtil.getDataForTxt(this, compactMeasurementHeader, compactMeasurementGroup.textNotes);
                    for (String sb : dataForCSV) {
                        writer.write(sb);
                        writer.write("\n");
                    }
                    writer.write("\n");
                } else if (deviceType != null) {
                    writer.write(getString(R.string.measurement) + COLON + LINE_SEPARATOR + getString(R.string.model_number) + COLON + deviceType + LINE_SEPARATOR);
                    if (modelName != null) {
                        writer.write(getString(R.string.tool_name_text) + COLON + modelName + LINE_SEPARATOR);
                    }
                    // A failed work order or asset lookup only prints a stack trace; the block
                    // carries on.
                    try {
                        if (compactMeasurementHeader.workOrderId != null) {
                            WorkOrder workOrder = WorkOrder.getFromDatabase(db, compactMeasurementHeader.workOrderId);
                            if (workOrder != null) {
                                writer.write(LINE_SEPARATOR + getString(R.string.workorder) + COLON);
                                String workOrderId = workOrder.woNum;
                                String summaryDetail = workOrder.summaryDesc;
                                workOrderId = String.format("%s (%s)", summaryDetail, workOrderId);
                                writer.write(workOrderId);
                            }
                        }
                        if (compactMeasurementHeader.assetId != null) {
                            String assetFullPath = Asset.getAssetFullPath(compactMeasurementHeader.assetId, db);
                            if (assetFullPath == null || TextUtils.isEmpty(assetFullPath))
                                assetFullPath = compactMeasurementHeader.assetHierarchyDesc;
                            String containerName = Asset.getContainerFullPath(compactMeasurementGroup.measurementHeader.get(0).assetId, db);
                            if (containerName == null || TextUtils.isEmpty(containerName))
                                containerName = compactMeasurementHeader.containerHierarchyDesc;
                            String assetAndContainer = TextUtils.isEmpty(assetFullPath) ? "" : containerName + " > " + assetFullPath;
                            writer.write(LINE_SEPARATOR + getString(R.string.asset) + COLON + assetAndContainer);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (compactMeasurementHeader.measurementDetail != null && compactMeasurementHeader.measurementDetail.size() == 1) {
                    writer.write(getString(R.string.measurement) + COLON + LINE_SEPARATOR);
                    if (modelName != null) {
                        writer.write(getString(R.string.tool_name_text) + COLON + modelName + LINE_SEPARATOR);
                    }
                }
                writer.write(getMeasurementHTML(compactMeasurementHeader));
            }

            //Text-Note and Voice-Note details
            if (position == 0 && includeVoiceNotes) {
                //Text-Note details
                if (compactMeasurementGroup.textNotes.size() > 0) {
                    // Two separators before the text note heading, then each note's created date
                    // and text.
                    writer.write(LINE_SEPARATOR);
                    writer.write(LINE_SEPARATOR);
                    writer.write(String.format(" %s " + LINE_SEPARATOR + " %s", getString(R.string.add_text_note), getString(R.string.line_separator_star)));
                    for (TextNote note : compactMeasurementGroup.textNotes) {
                        writer.write(String.format(LINE_SEPARATOR + " %s" + COLON + "%s " + LINE_SEPARATOR + " %s ", getString(R.string.created_date), TimeUtil.getDateStringWithTime(note.createdDate, getContext()), note.textNote));
                    }
                }
                //Voice-Note details
                if (compactMeasurementGroup.voiceNotes.size() > 0) {
                    // Two separators before the voice note heading, then each note's recorded date
                    // and duration in seconds.
                    writer.write(LINE_SEPARATOR);
                    writer.write(LINE_SEPARATOR);
                    writer.write(String.format(" %s" + LINE_SEPARATOR + " %s", getString(R.string.voicenote_metadata), getString(R.string.line_separator_star)));
                    for (VoiceNote note : compactMeasurementGroup.voiceNotes) {
                        writer.write(String.format(LINE_SEPARATOR + " %s" + COLON + "%s, %s" + COLON + "%d %s " + LINE_SEPARATOR, getString(R.string.recorded_date), TimeUtil.getDateStringWithTime(note.createdDate, getContext())
                                , getString(R.string.duration), note.duration, getString(R.string.seconds)));
                    }
                }
            }
        }
        return writer.toString();
    }

    /**
     * Returns 0.5 raised to (40 − T) / 10 with T in Celsius; text containing F is read as
     * Fahrenheit after dropping °F and converted by (F − 32) / 1.8. So 20°C or 68°F gives 0.25 and
     * 40°C gives 1. Text that does not parse as a number once the suffix is removed throws
     * NumberFormatException.
     */
    public double getCompensatedTemperature(String tempCompensation) {
        double temp;
        if (tempCompensation.contains("F")) {
            double tempFar = Double.valueOf(tempCompensation.replace("°F", ""));
            temp = (tempFar - 32) / 1.8;
        } else {
            temp = Double.valueOf(tempCompensation.replace("°C", ""));
        }
        return Math.pow(0.5, (40 - temp) / 10);
    }

    /**
     * Fills the static label map; put replaces equal keys, so repeated calls leave it unchanged.
     */
    private void setPowerMeasDataLabel() {
        mPowerMeasDataLabels.put("Voltage", "VoltsRMS");
        mPowerMeasDataLabels.put("Current", "AmpsRMS");
        mPowerMeasDataLabels.put("Frequency", "Freq");
        mPowerMeasDataLabels.put("Active Power", "ActivePower");
        mPowerMeasDataLabels.put("Power Factor", "PowerFactor");
        mPowerMeasDataLabels.put("THD Voltage", "VTHD");
        mPowerMeasDataLabels.put("THD Current", "ATHD");
        mPowerMeasDataLabels.put("Harmonic Content Current", "ATHC");
        mPowerMeasDataLabels.put("Number of events", "NrOf");
        mPowerMeasDataLabels.put("Voltage dips", "Dips");
        mPowerMeasDataLabels.put("Voltage swells", "Swells");
        mPowerMeasDataLabels.put("Inrush Current", "Inrush Current");
        mPowerMeasDataLabels.put("Active Energy", "Active Energy");
        mPowerMeasDataLabels.put("Apparent Energy", "Apparent Energy");
        mPowerMeasDataLabels.put("Reactive Energy", "Reactive Energy");
        mPowerMeasDataLabels.put("Forward Active Energy", "Forward Active Energy");
        mPowerMeasDataLabels.put("Reverse Active Energy", "Reverse Active Energy");
        mPowerMeasDataLabels.put("Total", "Tot");
    }

    /**
     * Trims the device type and drops a first character whose code point is 149; a null type stays
     * null.
     */
    private String getDeviceType(CompactMeasurementHeader compactMeasurementHeader) {
        String deviceType = null;
        if (compactMeasurementHeader.deviceType != null) {
            deviceType = compactMeasurementHeader.deviceType.trim();
            if (!deviceType.isEmpty() && deviceType.codePointAt(0) == 149) {
                deviceType = deviceType.substring(1);
            }
        }
        return deviceType;
    }

    /**
     * Same cleanup for the model name.
     */
    private String getModelName(CompactMeasurementHeader compactMeasurementHeader) {
        String modelName = null;
        if (compactMeasurementHeader.modelName != null) {
            modelName = compactMeasurementHeader.modelName.trim();
            if (!modelName.isEmpty() && modelName.codePointAt(0) == 149) {
                modelName = modelName.substring(1);
            }
        }
        return modelName;
    }

    /**
     * Success receiver: adds the downloaded file's FileProvider URI to the shared list and counts
     * down both receivers. When its own count reaches zero it sets the streams and opens the
     * chooser; the activity is not finished here.
     */
    protected class VoiceNoteDownloadReceiver extends BroadcastReceiver {
        protected Intent mEmailIntent;
        protected int mVoiceNoteCount;
        protected ArrayList<Uri> mUris;

        public void initialize(Intent emailIntent, ArrayList<Uri> uris, int voiceNoteCount) {
            mEmailIntent = emailIntent;
            mVoiceNoteCount = voiceNoteCount;
            mUris = uris;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String filePath = intent.getStringExtra("file");
            Uri uri = FileProvider.getUriForFile(ShareFormatChooserActivity.this, getApplicationContext().getPackageName() + ".fileprovider", new File(filePath));
            mUris.add(uri);
            mVoiceNoteCount--;
            mVoiceNoteDownloadErrorReceiver.mVoiceNoteCount--;
            // Both receivers count every broadcast, so the chooser starts here when the last
            // broadcast is a success.
            if (mVoiceNoteCount == 0) {
                dismissWaitDialog();
                mEmailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mUris);
                startActivity(Intent.createChooser(mEmailIntent, getString(R.string.send_mail)));
            }
        }
    }

    /**
     * Error receiver: counts both receivers down without adding a URI, so a failed download is
     * left out of the attachments. With two downloads, one success then one failure, both counts
     * are 1 after the first broadcast and 0 after the second, and this receiver opens the chooser.
     */
    protected class VoiceNoteDownloadErrorReceiver extends BroadcastReceiver {
        protected Intent mEmailIntent;
        protected int mVoiceNoteCount;
        protected ArrayList<Uri> mUris;

        public void initialize(Intent emailIntent, ArrayList<Uri> uris, int voiceNoteCount) {
            mEmailIntent = emailIntent;
            mVoiceNoteCount = voiceNoteCount;
            mUris = uris;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            mVoiceNoteCount--;
            mVoiceNoteDownloadReceiver.mVoiceNoteCount--;
            if (mVoiceNoteCount == 0) {
                dismissWaitDialog();
                mEmailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mUris);
                startActivity(Intent.createChooser(mEmailIntent, getString(R.string.send_mail)));
            }
        }
    }

    /**
     * Loads the groups off the main thread and then runs the whole attachment build there too,
     * showing a non-cancelable progress dialog meanwhile. The activity is held through a
     * WeakReference, and each callback returns early when it is gone or finishing.
     */
    private static class ReadMeasurementGroupsFromDB extends AsyncTask<Void, Void, Void> {

        private WeakReference<ShareFormatChooserActivity> mWeakReference;
        private ArrayList<String> mGroupIds;
        private ProgressDialog mShareProgress;

        private ReadMeasurementGroupsFromDB(ShareFormatChooserActivity activity, ArrayList<String> ids) {
            mWeakReference = new WeakReference<>(activity);
            mGroupIds = ids;
        }

        @Override
        protected void onPreExecute() {
            ShareFormatChooserActivity activity = mWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            mShareProgress = new ProgressDialog(activity);
            mShareProgress.setTitle(activity.getString(R.string.share_measurement));
            mShareProgress.setMessage(activity.getString(R.string.share_data_attach));
            mShareProgress.setCancelable(false);
            mShareProgress.setIndeterminate(true);
            mShareProgress.show();
        }

        /**
         * Dismisses the progress dialog when the activity is still there and the dialog is
         * showing.
         */
        @Override
        protected void onPostExecute(Void unused) {
            ShareFormatChooserActivity activity = mWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (mShareProgress != null && mShareProgress.isShowing())
                mShareProgress.dismiss();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ShareFormatChooserActivity activity = mWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }

            try {
                // setMeasurementGroup sorts the list before addImagesFromDetails walks it.
                List<CompactMeasurementGroup> mMeasurementGroup = DBUtils.readMeasurementGroups(mGroupIds.toArray(new String[0]), activity);
                activity.setMeasurementGroup(mMeasurementGroup);
            } catch (Exception ex) {
                FirebaseCrashlyticsUtil.recordException(ex);
            }
            // Runs even after a failed read, so the null check inside addImagesFromDetails is what
            // closes the activity; populateEmail runs only with groups loaded.
            activity.addImagesFromDetails();
            if (activity.mMeasurementGroup == null) {
                return null;
            }
            activity.populateEmail();
            return null;
        }
    }

    /**
     * Per-group PDF data: one caption name, a model name for camera images, the first header's
     * capture date, the image paths in drawing order, per-image text, and thermal-image text
     * keyed by image path.
     */
    private static class ImageData {
        /**
         * Drawn beside each image unless its file name starts with Asset_; empty when never set.
         */
        private String captureDate = "";
        private HashMap<String, String> is2DataInfo = new HashMap<>();
        /**
         * Per-image text added in header order; the last entry is the one copied into is2DataInfo
         * for a thermal image.
         */
        private ArrayList<String> imageDataInfo = new ArrayList<>();
        private String modelName = "";
        private String fileName = "";
        private ArrayList<String> allImageFiles = new ArrayList<>();

    }

    /**
     * Orders groups newest first by comparing the second group's first capture date with the
     * first's, so a group at 200 comes before one at 100. Each group needs at least one header.
     */
    private class GroupCaptureDateComparator implements Comparator<CompactMeasurementGroup> {
        @Override
        public int compare(CompactMeasurementGroup c1, CompactMeasurementGroup c2) {
            return Long.compare(c2.measurementHeader.get(0).captureDate, c1.measurementHeader.get(0).captureDate);
        }
    }

    /**
     * Each click starts a timed Share Measurement event and a new loading task with the current
     * group ids.
     */
    private class NextClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            mAnalyticsManager.timeEvent("Share Measurement");
            new ReadMeasurementGroupsFromDB(ShareFormatChooserActivity.this, mGroupIds).execute();
        }
    }

    /**
     * Clears group screenshots left from an earlier run and reads both checkboxes again, since
     * onPause cleared the static flags.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mScreenshotHeaders.clear();
        sendACopy = ((CheckBox) findViewById(R.id.send_email)).isChecked();
        includeVoiceNotes = ((CheckBox) findViewById(R.id.include_voice_notes)).isChecked();
    }



}
