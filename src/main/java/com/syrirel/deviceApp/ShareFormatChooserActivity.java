/*
 * Lets the user choose export formats for a set of stored measurement groups, then builds one
 * email whose attachments match those choices. onCreate reads the groups from a locked file in
 * external storage and sorts existing image files into camera and thermal path lists in header
 * order. Spinners, checkboxes and a radio group write the choices into static fields. The next
 * button starts PullDevices, which reads the devices from the database and then calls
 * PopulateEmail on its worker thread. PopulateEmail collects URIs from the text, CSV, image, PDF
 * and PNG builders, then opens the chooser at once or leaves that to two broadcast receivers once
 * pending downloads report back.
 */
package com.syrirel.deviceApp;

import android.app.DialogFragment;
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
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.aws.cognito.AWSS3Client;
import com.crashlytics.android.Crashlytics;
import com.syrirel.DeviceServiceApp;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementDetail805FC;
import com.syrirel.database.CompactMeasurementGroup;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.Device;
import com.syrirel.database.Fluke173xTypedValues;
import com.syrirel.database.Fluke173xValue;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.HudsonMeasurementDetail;
import com.syrirel.database.InsulationMeasurementDetail;
import com.syrirel.database.MeasurementDetail;
import com.syrirel.database.MeasurementMagnitude;
import com.syrirel.database.MemoryNode;
import com.syrirel.database.PowerLoggerSessionMeasurementDetail;
import com.syrirel.database.PowerMeasurementDetail;
import com.syrirel.database.Readings;
import com.syrirel.database.TestResultRecord;
import com.syrirel.database.TextNote;
import com.syrirel.database.UserAccount;
import com.syrirel.database.VoiceNote;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceService.Fluke166x.Fluke166xDMSExport;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.measurementdisplay.Display805FC;
import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.IRImage;
import com.syrirel.ui.Fluke166x.Fluke166xHistoryViewUpdate;
import com.syrirel.util.BitmapUtils;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.TimeConversion;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Builds on BroadcastReceiverActivity, whose addReceiverForRegistration and dismissWaitDialog this
 * class calls. Much of the working state is held in static fields, so a value set by one instance
 * stays visible to the next instance until it is assigned again.
 */
public class ShareFormatChooserActivity extends BroadcastReceiverActivity
{
    /**
     * Class simple name, used as the log tag when the device query in PullDevices fails.
     */
    private static final String TAG = ShareFormatChooserActivity.class.getSimpleName();
    /**
     * Text written in place of a NaN power value, so a NaN reading shows as 0.0 in the PDF, CSV
     * and HTML output instead of NaN.
     */
    private static final String DOUBLE_NAN_STRING_REPRESENTATION = "0.0";
    /**
     * Unit text used when a typed power value has no unit, so such lines print with [1] after
     * their label.
     */
    private static final String NO_UNIT = "1";

	/**
	 * Despite the EXTRA prefix, onCreate passes this string to
	 * FileUtils.getFileFromExternalStorage as the name of the locked file that holds the
	 * measurement groups, so the code that writes that file must use the same string.
	 */
	public static final String EXTRA_MEASUREMENT_FILE = ShareFormatChooserActivity.class.getName() + ".EXTRA_MEASUREMENT_FILE";
	public static final String EXTRA_CAMERA_CAPTURE = "extra_photos";
	public static final String EXTRA_CAMERA = "extra_camera";
	/**
	 * Intent extra with a list of graph image paths. createPdfDocument hands them out one by one
	 * in header order, so the list must follow the same order as the multi-detail headers.
	 */
	public static final String EXTRA_GRAPH_CAPTURE = "extra_graphs";
	public static final String EXTRA_THERMAL_IMAGE_CAPTURE = "extra_thermal_images";
	public static final String EXTRA_THERMAL_IS2_CAPTURE = "extra_thermal_is2";
	public static final String EXTRA_THERMAL_IMAGER_FILE = "thermal_imager_file";
    /**
     * Intent extra holding one file path, which PopulateEmail attaches when the screen capture
     * measurement format is chosen.
     */
    public static final String EXTRA_SCREEN_CAPTURE = "extra_screen_capture";
    /**
     * FileProvider authority used for every content URI built here; FileProvider.getUriForFile
     * throws when no provider with this authority covers the file's directory.
     */
    private static final String AUTHORITY = "com.syrirel.deviceApp.fileprovider";
    /**
     * File in the MeasurementShare folder that receives the email body. Its content is HTML
     * despite the .txt extension, and each send overwrites it.
     */
    private static final String SHARE_MEASUREMENT_FILE = "measurement_data.txt";

    /**
     * Filled from resources in onCreate. The selected format fields below hold one of these exact
     * array elements, and PopulateEmail tests the choice by reference with ==, so a format value
     * built any other way would match no option.
     */
    private static String[] measurementDataFormats;
    private static String[] RecordedDataFormats;
    private static String[] thermalImageFormats;
	
	/**
	 * Exactly what getEmailBody returns when it writes no content, because that method always adds
	 * the opening tags, one break and the closing tags; PopulateEmail compares against it to skip
	 * an empty body.
	 */
	private static final String EMPTY_HTML = "<html><body><br/></body></html>";

	/**
	 * Current choice for each format group. They are set by SpinnerItemSelected, by the radio
	 * group in updateAssetView and by that method's defaults, and being static they are shared by
	 * all instances.
	 */
	private static String measurementDataFormat;
	private static String recordedDataFormat;
	private static String thermalImageFormat;
    /**
     * Readable database opened in onCreate and kept for the equipment name lookups done by the
     * power and session builders.
     */
    private static SQLiteDatabase db;

	/**
	 * Null when the intent carries no graph list. Every reader checks it for null before use.
	 */
	protected ArrayList<String> mGraphFiles;
	/**
	 * Built in onCreate from files that exist, in header order; createPdfDocument reads them back
	 * with running indexes that only line up if both walks pick the same headers.
	 */
	protected ArrayList<String> mCameraFiles;
	protected ArrayList<String> mThermalIS2Files;

	/**
	 * Created in registerReceivers and given the email intent, shared URI list and download count
	 * by PopulateEmail before any download starts.
	 */
	protected VoiceNoteDownloadReceiver mVoiceNoteDownloadReceiver;
	protected VoiceNoteDownloadErrorReceiver mVoiceNoteDownloadErrorReceiver;
	
	/**
	 * These two spinners get no listener. PopulateEmail reads their selected positions directly,
	 * and positions 0 and 1 pick different paths for notes and camera images.
	 */
	protected Spinner mTextVoiceFormatSpinner;
	protected Spinner mCameraImageFormatSpinner;
    /**
     * Measurement groups read in onCreate; every builder walks this list, and the file indexes
     * assume it is unchanged between those walks.
     */
    protected List<CompactMeasurementGroup> mMeasurementGroup;
    /**
     * Screen capture path from the intent, used only when the screen capture measurement format is
     * chosen.
     */
    protected String mScreenCapture;
    /**
     * Mirrors the send-a-copy checkbox: onResume copies its state, onCheckboxClicked updates it on
     * each click, and onPause clears it.
     */
    private static boolean sendACopy = false;
    /**
     * Mirrors the voice notes checkbox the same way; it gates note downloads and, together with
     * spinner position 0, notes in the email body.
     */
    private static boolean includeVoiceNotes = false;
    /**
     * Holds URI strings of the PDF and Hudson PNG attachments, each prefixed with a comma, for the
     * email-sent analytics report; it is static and only appended to in this class.
     */
    public static String attachmentNames = "";
    /**
     * Passed to every email-sent analytics report; this class never assigns it after its
     * initializer.
     */
    public static int numMeasurements = 0;
    /**
     * Shared label map filled by setPowerMeasDataLabel; it serves both typed value names and
     * channel names when power values are labelled.
     */
    private static HashMap<String, String> mPowerMeasDataLabels = new HashMap<String, String>();
    /**
     * Starts empty in onCreate and is replaced by PullDevices with the devices read from the
     * database; getDevice searches it and falls back to a placeholder.
     */
    protected List<Device> mDeviceList;
    protected String mImagerMetaData;
    /**
     * Broadcast actions passed to every download; success broadcasts go to
     * VoiceNoteDownloadReceiver and errors to VoiceNoteDownloadErrorReceiver, as paired in
     * registerReceivers.
     */
    protected static final String ACTION_VOICE_NOTE_DOWNLOAD = ShareFormatChooserActivity.class.getName() + ".ACTION_VOICE_NOTE_DOWNLOAD" ;
	protected static final String ACTION_VOICE_NOTE_DOWNLOAD_ERROR = ShareFormatChooserActivity.class.getName() + ".ACTION_VOICE_NOTE_DOWNLOAD_ERROR";
    protected static final String ACTION_GET_DEVICE = ShareFormatChooserActivity.class.getName() + ".ACTION_GET_DEVICE";
    protected static final String ACTION_GET_DEVICE_ERROR = ShareFormatChooserActivity.class.getName() + ".ACTION_GET_DEVICE_ERROR";
    /**
     * Null until createScreenCaptureForHudsonRecord adds the first PNG path; PopulateEmail sets it
     * back to null before each build so paths from an earlier build are not attached again.
     */
    private ArrayList<String> mHudsonScreenFilePaths;
    /**
     * URIs of the PDFs made by createPdfDocument during the current build; cleared at the start of
     * PopulateEmail.
     */
    private ArrayList<Uri> mPdfFiles = new ArrayList<Uri>();

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Sets up the shared state, reads the groups, sorts image paths, then builds the screen
        // and its listeners. The order matters: the format arrays must exist before any spinner
        // callback, and the layout must be set before views are looked up.
        super.onCreate(savedInstanceState);

        // Stored in the static db so later builders can look up equipment names without opening
        // their own handle.
        db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();
        // Loaded before setContentView, since spinner and radio callbacks index into these arrays.
        measurementDataFormats = getResources().getStringArray(R.array.measurement_data_formats);
        RecordedDataFormats = getResources().getStringArray(R.array.recorded_data_formats);
        thermalImageFormats = getResources().getStringArray(R.array.thermal_image_formats);

        ((FlukeApplication) getApplication()).getAnalyticsManager().reportViewShareFormatOptionsUI();
        // Window features must be requested before setContentView, which comes further down;
        // Android throws when a feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try
        {
            // read the measurement list from the locked file in external storage
            File measurementFile = FileUtils.getFileFromExternalStorage(EXTRA_MEASUREMENT_FILE);
            // Any exception while reading the locked file is only logged to Crashlytics.
            mMeasurementGroup = (List<CompactMeasurementGroup>) ((FlukeApplication) getApplication())
                    .readManagedObjectListFromLockedFile(measurementFile, CompactMeasurementGroup.class);
        }
        catch (Exception e)
        {
            Crashlytics.logException( e );
        }

        // getStringExtra and getStringArrayListExtra give null when the extra is absent, so
        // mScreenCapture and mGraphFiles may be null from here on.
        mScreenCapture = getIntent().getStringExtra(EXTRA_SCREEN_CAPTURE);
        mGraphFiles = getIntent().getStringArrayListExtra(EXTRA_GRAPH_CAPTURE);
        // Start empty and fill only from files found on disk in the loop below.
        mCameraFiles = new ArrayList<String>();
        mThermalIS2Files = new ArrayList<String>();
        mDeviceList = new ArrayList<Device>();
        
        // Visits every header of every group in order. The first detail's file location decides
        // the list: the three IDs in the first test go to mCameraFiles, the two in the second to
        // mThermalIS2Files, and only when the file exists.
        for (CompactMeasurementGroup group : mMeasurementGroup)
        {
        	for ( CompactMeasurementHeader mh : group.measurementHeader ) {
                // A header with a non-empty detail list uses that list; others fall through to the
                // bleTi and null-deviceType checks below.
                if ( mh.measurementDetail != null && mh.measurementDetail.size() > 0 ) {
                    if ( ( mh.measTypeId.equals( "C70027CA-BC55-11E2-9678-15B654818C3B" ) )
                         || ( mh.measTypeId.equals( "C70027PL-BC55-11E2-9678-15B654818C3B" ) )
                         || ( mh.measTypeId.equals( "C70027SM-BC55-11E2-9678-15B654818C3B" ) ) ){
                        File file = new File(mh.measurementDetail.get(0).getMeasFileLocation());
                        if (file.exists()) {
                            mCameraFiles.add(mh.measurementDetail.get(0).getMeasFileLocation());
                        }
                    }else if ( ( mh.measTypeId.equals( "C70027DE-BC55-11E2-9678-15B654818C3B" ) ) ||
                               ( mh.measTypeId.equals( "C70027PQ-BC55-11E2-9678-15B654818C3B" ) ) ){
                        File file = new File(mh.measurementDetail.get(0).getMeasFileLocation());
                        if (file.exists()) {
                        	mThermalIS2Files.add(mh.measurementDetail.get(0).getMeasFileLocation());
                        }
                    }
                }else if( mh.measTypeId.equals( "C70027DE-BC55-11E2-9678-15B654818C3B" )
                          && (mh.deviceType != null) && (mh.deviceType.equals( "279FC" ) ) ){
                    //BleTiImager records have no CompactMeasurementDetail's; the image path is taken from
                    //the first bleTiMeasurementDetails entry of the header.
                    File file = new File(mh.bleTiMeasurementDetails.get(0).getMeasFileLocation());
                    // Added only when the file exists, the same rule used for detail-based paths
                    // above.
                    if (file.exists()) {
                        mThermalIS2Files.add(mh.bleTiMeasurementDetails.get(0).getMeasFileLocation());
                    }
                }else if (  mh.deviceType == null  ){
                    String message = "Track Device type null from ShareFormatChooserActivity " + mh.deviceId + " " + mh.deviceAddress;
                    Crashlytics.logException(new NullPointerException(message));
                }
				// Skipped for a null deviceType because fireAronLocalytics calls equals on it.
				if (mh.deviceType != null) {
                    fireAronLocalytics(mh);
                }
            }
        }
        
        // Must come before setEventListeners, registerReceivers' later use and updateAssetView,
        // which look views up by id.
        setContentView(R.layout.activity_share_format_chooser);
        
        setEventListeners();
        registerReceivers();
        // With the old history view shown, updateAssetView is skipped, so its format defaults are
        // not applied and the format fields keep what a spinner callback or an earlier instance
        // set.
        boolean showOldHostory = FeatureToggleManager.getInstance(this).showOldHistory();
        if( !showOldHostory) {
            updateAssetView();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Clearing the flags here pairs with onResume reading them back from the checkboxes, so
        // the static values follow the screen being shown.
        includeVoiceNotes = false;
        sendACopy = false;
        ((FlukeApplication) getApplication()).getAnalyticsManager().stopCapturingAndUploadData();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Checkbox views keep their state across pause and resume, so their state is copied back
        // into the flags onPause cleared.
        sendACopy = ((CheckBox) findViewById(R.id.send_email)).isChecked();
        includeVoiceNotes = ((CheckBox) findViewById(R.id.include_voice_notes)).isChecked();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true so the inflated menu is shown.
        getMenuInflater().inflate(R.menu.share_format_chooser, menu);
        return true;
    }

    /*
     * Sets event listeners for UI controls
     */
    private void setEventListeners()
    {
    	// Wires the next button, the three format spinners that share SpinnerItemSelected
    	// behaviour, and the back control, which only finishes the activity.
    	LinearLayout back = (LinearLayout) findViewById(R.id.back_button);
    	TextView next = (TextView) findViewById(R.id.next);
    	
    	Spinner measurement_format_spinner = (Spinner) findViewById(R.id.measurement_format_spinner);
    	Spinner recorded_format_spinner = (Spinner) findViewById(R.id.recorded_format_spinner);
    	Spinner thermal_images_format_spinner = (Spinner) findViewById(R.id.thermal_images_format_spinner);
        // Kept in fields because PopulateEmail reads their positions later on the worker thread.
        mTextVoiceFormatSpinner = (Spinner) findViewById(R.id.voice_text_format_spinner);
        mCameraImageFormatSpinner = (Spinner) findViewById(R.id.camera_image_attach_format_spinner);
    	
    	next.setOnClickListener(new NextClickListener());

    	// Each spinner gets its own listener instance; the instance tells spinners apart by view
    	// id.
    	measurement_format_spinner.setOnItemSelectedListener(new SpinnerItemSelected());
    	recorded_format_spinner.setOnItemSelectedListener(new SpinnerItemSelected());
    	thermal_images_format_spinner.setOnItemSelectedListener(new SpinnerItemSelected());

    	back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				finish();
			}
    	});    	
    }

    /**
     * Creates both download receivers and hands each to addReceiverForRegistration with its
     * action. Each receiver changes the other's count, so both must exist before PopulateEmail
     * starts any download.
     */
    public void registerReceivers()
	{
    	mVoiceNoteDownloadReceiver = new VoiceNoteDownloadReceiver();
		addReceiverForRegistration( mVoiceNoteDownloadReceiver, ACTION_VOICE_NOTE_DOWNLOAD );
		mVoiceNoteDownloadErrorReceiver = new VoiceNoteDownloadErrorReceiver();
		addReceiverForRegistration( mVoiceNoteDownloadErrorReceiver, ACTION_VOICE_NOTE_DOWNLOAD_ERROR );
	}
    
    /**
     * Click handler for the two checkboxes, picked by view id; any other id leaves both flags
     * unchanged.
     */
    public void onCheckboxClicked(View view)
    {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();
        
        // Check which checkbox was clicked
        switch(view.getId()) {
            case R.id.send_email:
                sendACopy = checked ;
            break;

            case R.id.include_voice_notes:
                includeVoiceNotes = checked ;
            break;
            
        }
    }
    
    /**
     * Runs from PullDevices.doInBackground, so on a worker thread; toasts and the error dialog are
     * posted with runOnUiThread. It builds one ACTION_SEND_MULTIPLE intent and collects attachment
     * URIs in a fixed order, then opens the chooser and finishes, or leaves the chooser to the
     * download receivers. Any exception ends in an error dialog instead of an email.
     */
    private void PopulateEmail()
    {
        try
        {
            // Both per-build collections are reset because the helpers called below only add to
            // them.
            mPdfFiles.clear();
            mHudsonScreenFilePaths = null;
            // Each flag compares the chosen string with one array element by reference;
            // SpinnerItemSelected stores that very element, so only the matching index is true.
            // The measurement and recorded arrays are read at indexes 0 to 3 and the thermal array
            // at 0 to 2, so each resource array needs at least that many entries.
            boolean fMeasurementCSV = (measurementDataFormat == measurementDataFormats[2]);
            boolean fMeasurementScreenCapture = (measurementDataFormat == measurementDataFormats[1]);
            boolean fRecordedCSV = (recordedDataFormat == RecordedDataFormats[2]);
            boolean fRecordedGraph = (recordedDataFormat == RecordedDataFormats[1]);
            boolean fMeasurementPDF = (measurementDataFormat == measurementDataFormats[3]);
            boolean fRecordedPDF = (recordedDataFormat == RecordedDataFormats[3]);
            boolean fThermalImagesJPEG = (thermalImageFormat == thermalImageFormats[0]);
            boolean fThermalImagesIS2 = (thermalImageFormat == thermalImageFormats[1]);
            boolean fThermalImagesPDF = (thermalImageFormat == thermalImageFormats[2]);
            boolean fMeasurementText = (measurementDataFormat == measurementDataFormats[0]);
            boolean fRecordedText = (recordedDataFormat == RecordedDataFormats[0]);
            // Note spinner position 0 puts notes in the email body and position 1 puts them in the
            // PDF; camera spinner position 0 attaches the image files and position 1 places them
            // in the PDF.
            int textVoiceFormat = mTextVoiceFormatSpinner.getSelectedItemPosition();
            int cameraImageFormat = mCameraImageFormatSpinner.getSelectedItemPosition();

            ArrayList<Uri> uris = new ArrayList<Uri>();

		    // The rfc822 type asks for apps that handle email messages; the single empty
		    // EXTRA_EMAIL address leaves the recipient for the user to fill in.
		    Intent emailIntent = new Intent( android.content.Intent.ACTION_SEND_MULTIPLE );
		    emailIntent.setType("message/rfc822" );
		    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {""});
            // In asset mode with the new history view the subject carries the asset_name extra, so
            // the intent's extras must then be present.
            if(FeatureToggleManager.getInstance(this).isAssetEnabled() && !FeatureToggleManager.getInstance(this).showOldHistory()) {
                String sub = "Fluke Connect - " + getIntent().getExtras().getString("asset_name") + " " + getString(R.string.measurements);
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sub);
            }else {
                String sub = getString(R.string.measurement_share_subject);
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sub);
            }

            if ( sendACopy ) {
                // The CC address comes from the first user of the login response, so a login
                // response with at least one user is needed when the copy box is checked.
                UserAccount user = ( (FlukeApplication) getApplication() ).getLoginAPIResponse().user.get(0);
                emailIntent.putExtra( android.content.Intent.EXTRA_CC, new String[]{ user.emailAddr });
            }

            // The body is built when a text measurement or recorded format is chosen, or when
            // notes go in the body. It is saved to a file and attached instead of being set as the
            // email text; a body equal to EMPTY_HTML means nothing was written, and then no file
            // is attached.
            if(fMeasurementText || fRecordedText || textVoiceFormat == 0) {
            	// Get the Email body
                String bodyText = getEmailBody(fMeasurementText, fRecordedText, textVoiceFormat);
                if (bodyText != null && !bodyText.equals(EMPTY_HTML)) {
            		// The MeasurementShare folder is shared with the CSV and PDF builders and
            		// created here when absent.
            		File dir = FileUtils.getFileFromExternalStorage("MeasurementShare");
            		if(!dir.exists())
            			dir.mkdirs();
            		
            		// The single-argument-charset form of commons-io writeStringToFile uses the
            		// platform default charset and replaces any earlier file.
            		org.apache.commons.io.FileUtils.writeStringToFile(new File(dir.getAbsolutePath(),SHARE_MEASUREMENT_FILE), bodyText);
	        		Uri uri = FileProvider.getUriForFile(this, AUTHORITY,new File(dir.getAbsolutePath()+"/"+SHARE_MEASUREMENT_FILE));
	                uris.add(uri);
                }
            }

            // Get the screen capture Uri
            if (fMeasurementScreenCapture) {
                // The screen capture path must be set when this format is chosen; new File with a
                // null path throws, which ends in the error dialog.
                Uri uri = FileProvider.getUriForFile(this, AUTHORITY,new File(mScreenCapture));
                uris.add(uri);
            }

            if (fMeasurementCSV) {
                // Save the single measurements as a CSV
                Uri uri = getCSVUriSingleMeasurement();
                if (uri != null){
                    uris.add(uri);
                }
            }

            // Graph paths are wrapped as content URIs as given; whether the files exist is not
            // checked here.
            if (fRecordedGraph && (mGraphFiles != null)) {
                for(int i = 0; i< mGraphFiles.size(); i++ )
                {
                    Uri uri = FileProvider.getUriForFile(this, AUTHORITY,new File(mGraphFiles.get(i)));
                    uris.add( uri );
                }
            }

            if (fRecordedCSV) {
                // One CSV per recording, numbered across all groups; the list is empty rather than
                // null when there are none.
                List<Uri> fileList = getCSVUriRecording();
                if (fileList != null) {
                    for (Uri uri : fileList) {
                        uris.add(uri);
                    }
                }
            }

            // Get the Thermal Images Uris in the form of jpeg or is2
            if (!fThermalImagesPDF) {
                // Runs unless thermal images go into the PDF. Each path is attached as the
                // original IS2 file or converted to JPEG, and a failure on one image is logged
                // while the others go on.
                for(String imagePath : mThermalIS2Files) {
                    try {
                        if (fThermalImagesIS2) {
                            Uri uri = FileProvider.getUriForFile(this, AUTHORITY,new File(imagePath));
                            uris.add(uri);
                        } else if (fThermalImagesJPEG) {
                            // IS2 files need their own decoder; BitmapFactory is used only for
                            // other formats in generatePdf.
                            Bitmap bmp = IS2File.decodeFromFile( getResources(), imagePath );
                            Float width = new Float( bmp.getWidth() );
                            Float height = new Float( bmp.getHeight() );
                            Float ratio = width / height;
                            // Scales each side by two: the new width is 2 × height × width /
                            // height, which equals 2 × width. A 320 × 240 image becomes 640 × 480.
                            bmp = Bitmap.createScaledBitmap( bmp, (int)( ( height * 2 ) * ratio), (int)( height * 2 ), false );
                            // Replaces the last extension with .jpg beside the original, so
                            // /x/img.is2 becomes /x/img.jpg; a path without a dot makes substring
                            // throw, and the catch below logs it and skips that image.
                            String jpegPath = imagePath.substring(0, imagePath.lastIndexOf(".")) + ".jpg";
                            Uri uri = BitmapUtils.getJpegFromBitmap(this, new File(jpegPath), bmp );
                            uris.add(uri);
                        }
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }

				// report once if any of the shared images comes from a Muse camera
				for(String imagePath : mThermalIS2Files){
					File imageFile = new File(imagePath);
					IRImage image = new IRImage(imageFile);
					// Every thermal path is opened again as an IRImage, in IS2 and JPEG modes
					// alike; only CameraFamily.Muse counts, and the break keeps the event to one
					// per build.
					if (image.getCameraFamily() == CameraFamily.Muse) {
						FlukeApplication flukeapp = getFlukeApplication();
						if(flukeapp != null && flukeapp.getAnalyticsManager() != null)
							flukeapp.getAnalyticsManager().museThermalImageShared();
						break;
					}
				}
            }

			// Besides the DMS export, this renders the Hudson screens into mHudsonScreenFilePaths,
			// so it must run before createPdfDocument and the PNG step below, which both read that
			// list.
			String dmsExportFilePath = getDMSExportForHudsonData();
			if(dmsExportFilePath != null){
				File dmsfile = new File(dmsExportFilePath);
				// Attached with a plain file URI, as are the Hudson PNGs and local notes below,
				// while the other attachments use FileProvider URIs.
				if(dmsfile.exists())
					uris.add(Uri.fromFile(dmsfile));
			}

			//Generate PDF attachment if corresponding option is selected
			createPdfDocument(fMeasurementPDF, fRecordedPDF, fThermalImagesPDF,textVoiceFormat,cameraImageFormat);

			// Get the Screen Capture Uri in PNG format for Hudson data
			if (fMeasurementScreenCapture) {
				// Hudson PNGs are attached only with the screen capture format; in PDF mode the
				// same files can also appear inside a PDF.
				if (mHudsonScreenFilePaths != null) {
					for (String hudsonScreenFilePath : mHudsonScreenFilePaths) {
						File hudsonScreenCaptureFile = new File(hudsonScreenFilePath);
						if (hudsonScreenCaptureFile.exists()) {
							Uri hudsonScreenCaptureUri = Uri.fromFile(hudsonScreenCaptureFile);
							uris.add(hudsonScreenCaptureUri);
							attachmentNames += ", " + hudsonScreenCaptureUri;
						}
					}
				}
			}

			// PDF URIs come after every other generated attachment, one per group that produced a
			// PDF.
			for(Uri uri : mPdfFiles){
				uris.add(uri);
				attachmentNames += ", " + uri;
			}

            // Get the Camera Images Uris in the form of jpeg
            if (cameraImageFormat == 0) {
                // Position 0 attaches the camera files directly; at position 1 createPdfDocument
                // places them in PDFs instead.
                for (String imagePath:mCameraFiles){
                    Uri uri = FileProvider.getUriForFile(this, AUTHORITY,new File(imagePath));
                    uris.add(uri);
                }
            }

            // Download the voice notes and videos that are not stored locally; the receivers send the email when done
            int asyncTaskCount = 0;
        	// downloads holds relative paths of videos not found on disk and downloadvoice holds
        	// voice notes not found on disk; asyncTaskCount counts both, and that total is what
        	// the receivers count down.
        	List<String> downloads = new ArrayList<>();
            List<VoiceNote> downloadvoice = new ArrayList<VoiceNote>();
			if(includeVoiceNotes) {
				for(CompactMeasurementGroup group : mMeasurementGroup) {
				    List<CompactMeasurementHeader> measureVideos = group.measurementHeader;

                    // Videos and voice notes are gathered only when the voice notes box is
                    // checked.
                    if( measureVideos.size() > 0 ) {
                        for( CompactMeasurementHeader measureVideo: measureVideos ) {
                            // Only non-measurement file headers with this one type ID are taken as
                            // videos.
                            if ( !measureVideo.isMeasurement() && measureVideo.isFile() && measureVideo.measTypeId.equals( "C70027E8-BC55-11E2-9678-15B654818C3B" ) ) {
                                File file = new File( measureVideo.measurementDetail.get(0).getMeasFileLocation() );
                                if (file.exists()) {
                                    // An existing local video is attached at once as a file URI.
                                    uris.add(Uri.parse( "file://" + measureVideo.measurementDetail.get(0).getMeasFileLocation()));
                                } else {
                                    String[] tokens = measureVideo.measurementDetail.get(0).getMeasFileLocation().split(File.separator);
                                    int surfix = tokens.length;
                                    // Queues the last two path parts, so /s/videos/a.mp4 gives
                                    // videos/a.mp4; a path with a single part makes tokens[surfix
                                    // - 2] throw, ending in the error dialog.
                                    downloads.add(tokens[surfix - 2] + File.separator + tokens[surfix - 1]);
                                    asyncTaskCount++;
                                }
                            }
                        }
                    }

					for (VoiceNote voiceNote :  group.voiceNotes) {
						String[] tokens = voiceNote.voiceNoteFile.split( File.separator );
						// Voice notes are looked up in external storage by file name alone,
						// whatever folder voiceNoteFile names.
						File voiceFile = FileUtils.getFileFromExternalStorage( tokens[ tokens.length - 1 ] );
						if (voiceFile.exists()) {
							uris.add(Uri.parse( "file://" + voiceFile.getAbsolutePath() ) );
                        } else {
							downloadvoice.add( voiceNote );
			    			asyncTaskCount ++;
                        }
					}
				}

				// includeVoiceNotes is already true here, so the count alone decides whether the
				// receivers take over.
				if (includeVoiceNotes && asyncTaskCount > 0) {
					// Both receivers get the same intent and the same uris list instance. Each
					// keeps its own copy of the count, and every broadcast decrements both copies.
					// They are initialized before any download starts, so an early broadcast finds
					// them ready.
					mVoiceNoteDownloadReceiver.initialize(emailIntent, uris, asyncTaskCount);
					mVoiceNoteDownloadErrorReceiver.initialize(emailIntent, uris, asyncTaskCount);
					FlukeApplication flukeApp = ((FlukeApplication)getApplication());
					for (String download: downloads ){
						File file = FileUtils.getFileFromExternalStorage( download );
						AWSS3Client s3Client = flukeApp.getS3Client();
						// The relative path serves both as the local target under external storage
						// and as the name passed to the S3 download, together with the first user
						// id and the two actions.
						s3Client.downloadFile( this, false, flukeApp.getFirstUserId(), file, download, ACTION_VOICE_NOTE_DOWNLOAD, ACTION_VOICE_NOTE_DOWNLOAD_ERROR);
					}
					for( VoiceNote voiceNote :  downloadvoice ){
						// Each missing voice note downloads itself and reports through the same
						// two actions as the videos.
						voiceNote.downloadFile( flukeApp, ACTION_VOICE_NOTE_DOWNLOAD, ACTION_VOICE_NOTE_DOWNLOAD_ERROR ) ;
					}
				}
			}

            // With nothing to download the chooser opens now; otherwise the method returns here
            // and the receiver that handles the last broadcast opens it.
            if (!includeVoiceNotes || asyncTaskCount == 0)
            {
            	dismissWaitDialog();

				// A missing network only shows a toast; the chooser still opens and the email app
				// deals with sending.
				if (!FlukeApplication.isNetworkAvailable(this)) {
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							Toast.makeText(ShareFormatChooserActivity.this, R.string.email_no_network, Toast.LENGTH_SHORT).show();
						}
					});
				}

                // The stream list is set only now, after every attachment step has added its URIs.
                emailIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris
                );
                // Intent.createChooser makes the user pick the app each time instead of using a
                // saved default.
                startActivity( Intent.createChooser(emailIntent,getString(R.string.send_mail)));
                
                ((FlukeApplication) getApplication()).getAnalyticsManager().reportHistoryEmailSentEvent(true, attachmentNames, numMeasurements);
                // The activity finishes right after the chooser is launched; on the download path
                // it stays open.
                finish();
            }
        }
        catch(Exception e)
        {
			// Any exception thrown during the build lands here, including those from FileProvider
			// and file writes; the dialog must be shown on the UI thread since this method runs in
			// the background.
			e.printStackTrace();
			Crashlytics.logException( e );
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					dismissWaitDialog();
					DialogFragment newFragment = new AlertDialogFragment( R.string.request_error, getResources().getString(R.string.error_creating_email) );
					newFragment.show(getFragmentManager(), "error_dialog");
				}
			});
        }
    }

	/**
	 * Walks every header with exactly one hudson detail. Auto test modes get an extra summary
	 * screen named by the header id, and each test result record gets its own screen named by its
	 * record id; each screen is built off-screen and saved as PNG. Memory node strings of all
	 * records are gathered, and if any exist one DMS export is written and its absolute path
	 * returned, otherwise null.
	 */
	private String getDMSExportForHudsonData(){
		ArrayList<String> memoryNodes = new ArrayList<>();

		for (CompactMeasurementGroup group : mMeasurementGroup) {
			for (CompactMeasurementHeader header : group.measurementHeader) {
				if (header.hudsonMeasurementDetail != null && header.hudsonMeasurementDetail.size() == 1) {
					// Only the two auto modes get the summary screen; every mode still gets one
					// screen per test result record below.
					if (header.hudsonMeasurementDetail.get(0).testMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_MFT_AUTO_TEST.getValue() ||
							header.hudsonMeasurementDetail.get(0).testMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO.getValue()) {
						//To generate PNG files for Auto test of the history detail screen
						LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						ViewGroup captureLayout = (ViewGroup) mInflater.inflate(R.layout.hudson_history_detail_layout, null);
						// Fixed size; getViewBitmap reads this width and height, so each PNG is
						// 1200 × 1900 pixels, about 9.1 MB as an ARGB_8888 bitmap before
						// compression.
						captureLayout.layout(0, 0, 1200, 1900);
						((TextView) captureLayout.findViewById(R.id.device_name)).setText("FLUKE 1664FC");
						SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.date_year_month_day_hour_minute_seconds));
						((TextView) captureLayout.findViewById(R.id.capture_date_time)).setText(sdf.format(header.captureDate));
						// Fills the inflated layout from the header before it is captured; the
						// same layout, name and date steps repeat for each record below.
						Fluke166xHistoryViewUpdate.historyDetailScreenUpdate(header, captureLayout, this, false);
						createScreenCaptureForHudsonRecord(captureLayout, header.measHeaderId);
					}

					for (TestResultRecord testRecord : header.hudsonMeasurementDetail.get(0).testResult) {
						for (MemoryNode node : testRecord.memoryNodes) {
							// Memory node strings are gathered across all headers in walk order
							// for the single export below.
							memoryNodes.add(node.getMemoryNodeStringValue());
						}
						LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						ViewGroup captureLayout = (ViewGroup) mInflater.inflate(R.layout.hudson_history_detail_layout, null);
						captureLayout.layout(0, 0, 1200, 1900);
						((TextView) captureLayout.findViewById(R.id.device_name)).setText("FLUKE 1664FC");
						SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.date_year_month_day_hour_minute_seconds));
						((TextView) captureLayout.findViewById(R.id.capture_date_time)).setText(sdf.format(header.captureDate));
						// The saved flag passed on is true when the header is a stored data group
						// or the detail is a saved result.
						Fluke166xHistoryViewUpdate.updateLiveDataView(captureLayout, null, testRecord, this, header.isStoredDataGroup || header.hudsonMeasurementDetail.get(0).isSavedResult, false);
						createScreenCaptureForHudsonRecord(captureLayout, testRecord.testResultRecordID);
					}
				}
			}
		}
        String filePath = null;
		if(memoryNodes.size()>0) {
			// One export covers the memory nodes of all Hudson headers in all groups.
			Fluke166xDMSExport dmsExport = new Fluke166xDMSExport(DeviceServiceApp.getAppContext(), memoryNodes, true);
			File dmsFile = dmsExport.export();
			filePath = dmsFile.getAbsolutePath();
		}
		return filePath;
	}

    /**
     *	creates a file of PNG format from the screen capture
     **/
    private void createScreenCaptureForHudsonRecord(View captureLayout,String headerUuid){
        // Draws the laid-out view into a bitmap and writes it as PNG to the public DCIM folder as
        // hudson_<id>.png. generatePdf relies on the hudson_ prefix to pick the taller image box.
        // The path is recorded even when writing fails, since the catch blocks only print the
        // trace.
        Bitmap b = getViewBitmap(captureLayout);
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/hudson_" + headerUuid +".png";

        File file = new File(filePath);
        try {
            FileOutputStream strm = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, strm);
            strm.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Created on first use so mHudsonScreenFilePaths stays null for builds without Hudson
        // data, which the null checks in PopulateEmail and createPdfDocument depend on.
        if(mHudsonScreenFilePaths == null){
            mHudsonScreenFilePaths = new ArrayList<String>();
        }
        mHudsonScreenFilePaths.add(filePath);
    }

	/**
	 * Builds one PDF per group, named by group position as measurement_data_1.pdf,
	 * measurement_data_2.pdf and so on. For each header it first claims that header's camera,
	 * thermal and graph paths with running indexes, then, when a PDF data format is on, turns the
	 * header into lines for the measurement or recorded section. Sections, notes and image paths
	 * are passed to generatePdf and each URI it returns is added to mPdfFiles.
	 */
	private void createPdfDocument(boolean fMeasurementPDF, boolean fRecordedPDF, boolean fThermalImagesPDF,  int textVoiceFormat,int cameraImageFormat) throws Exception{
		// index names the file, while the three file indexes run across all groups because the
		// path lists were built over all groups in header order.
		int index=0;
		int graphIndex=0;
		int cameraIndex=0;
		int thermalIndex=0;

        // Makes the Hudson PNG list, which holds the screens of every group, go into only the
        // first group that has Hudson data.
        boolean hudsonFileadded = false;
		String filename= "measurement_data";
		for (CompactMeasurementGroup group : mMeasurementGroup)
		{
			index+=1;
		    String pdfFileName = String.format("%s_%d.pdf", filename, index);

			ArrayList<String> data = new ArrayList<String>();
			ArrayList<String> measurementDatas = new ArrayList<String>();
			ArrayList<String> recordDatas = new ArrayList<String>();
			String measdate = null;
			boolean hudsonData = false;

			ArrayList<String> graphFileNames = new ArrayList<String>();
			ArrayList<String> cameraFileNames = new ArrayList<String>();
			ArrayList<String> thermalFileNames = new ArrayList<String>();

			for(int iHeader=0;iHeader<group.measurementHeader.size();iHeader++)
			{
				CompactMeasurementHeader m = group.measurementHeader.get(iHeader);
				getDevice(m.deviceId);

				// The date printed above each image comes from the first header: its capture date
				// plus the first detail's capture time, or the capture date alone when it has no
				// detail list.
				if(iHeader == 0){
					if(m.measurementDetail != null){
						measdate = (String) DateFormat.format(getString(R.string.date_year_month_day_hour_minute_seconds), (m.captureDate + m.measurementDetail.get(0).captureTime));
					} else {
						measdate = (String) DateFormat.format(getString(R.string.date_year_month_day_hour_minute_seconds), m.captureDate );
					}
				}

				// Repeats the sorting done in onCreate so the indexes point at this header's
				// files: an existing file means onCreate added a path at this position.
				if(m.measurementDetail != null) {
					if ((m.measTypeId.equals("C70027CA-BC55-11E2-9678-15B654818C3B"))
							|| (m.measTypeId.equals("C70027PL-BC55-11E2-9678-15B654818C3B"))
							|| (m.measTypeId.equals("C70027SM-BC55-11E2-9678-15B654818C3B"))
							) {

						File file = new File(m.measurementDetail.get(0).getMeasFileLocation());
						if (file.exists()) {
							cameraFileNames.add(mCameraFiles.get(cameraIndex));
							cameraIndex++;
						}
					} else if ((m.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B"))
							|| (m.measTypeId.equals("C70027PQ-BC55-11E2-9678-15B654818C3B"))) {

						File file = new File(m.measurementDetail.get(0).getMeasFileLocation());
						if (file.exists()) {
							thermalFileNames.add(mThermalIS2Files.get(thermalIndex));
							thermalIndex++;
						}
					} else if (m.isMeasurement()
							&& m.measurementDetail.size() > 1
							&& (m.phaseNum == null || m.phaseNum.equals("null") || m.phaseNum.equals("1"))
							) {
						// One graph file is consumed per multi-detail measurement whose phaseNum
						// is null, the text "null" or "1". For phased readings, only the first
						// phase takes a graph. mGraphFiles must hold the graphs in this same
						// header order. When it is null, no graph is taken.
						if (mGraphFiles != null) {
							graphFileNames.add(mGraphFiles.get(graphIndex));
						}
						// graphIndex moves on even when mGraphFiles is null, so it keeps counting
						// qualifying headers.
						graphIndex++;
					}
				}else if(m.bleTiMeasurementDetails != null){
					// Headers without a detail list take a thermal path here when their bleTi
					// detail's file exists.
					if( (m.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B"))
							||(m.measTypeId.equals("C70027PQ-BC55-11E2-9678-15B654818C3B"))){

						File file = new File(m.bleTiMeasurementDetails.get(0).getMeasFileLocation());
						if (file.exists()) {
							thermalFileNames.add(mThermalIS2Files.get(thermalIndex));
							thermalIndex++;
						}
					}
				}

                // Text lines are made only for measurement or three-phase headers and only when a
                // PDF data format is chosen.
                if ((fMeasurementPDF || fRecordedPDF) && (m.isMeasurement() || m.isThreePhase())) {
					// A recorded block starts with a blank line and a column header line. Logging
					// mode writes a summary of start, stop, elapsed time and reading count, where
					// the count is half the details since they come in min and max pairs, so 6
					// details give 3.
					if (fRecordedPDF && m.measurementDetail != null && m.measurementDetail.size() > 1) {
						recordDatas.add(" ");
						if (m.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID())) {
							String units = m.measurementDetail.get(0).unitsToString(m.captureModeId);
							int size = m.measurementDetail.size();
							recordDatas.add(getString(R.string.logging_data));
							recordDatas.add(getString(R.string.start_time) + "," + getString(R.string.stop_time) + "," + getString(R.string.elapsed_time) + "," + getString(R.string.total_readings));
							// Stop time is the capture date plus the last detail's capture time in
							// milliseconds; elapsed time is that offset divided by 1000 and
							// formatted as seconds.
							recordDatas.add(TimeUtil.getDateStringWithTime(m.captureDate, this) + "," + TimeUtil.getDateStringWithTime(new Date(m.captureDate + m.measurementDetail.get(size - 1).captureTime).getTime(), this) + "," + TimeConversion.formatSeconds(m.measurementDetail.get(size - 1).captureTime / 1000) + "," + (m.measurementDetail.size() / 2));
							recordDatas.add(" ");
							recordDatas.add(getString(R.string.min) + "(" + units + ")" + "," + getString(R.string.time) + "," + getString(R.string.max) + " (" + units + ")" + "," + getString(R.string.time));
						}else {
							// Only three-phase headers name the device inside the recorded block.
							if(m.isThreePhase()) {
								recordDatas.add(getString(R.string.device) + ": " + m.deviceType);
							}
							recordDatas.add(getString(R.string.capture_date) + ", " + getString(R.string.value) + ", " + getString(R.string.units));
						}
					}

					// i tracks which half of a logging pair comes next and j counts finished pairs
					// or rows, so a blank line can close the block after the last one.
					int i=0;
					int j = 0;
					String line = "";
					if(m.measurementDetail != null) {
						for (CompactMeasurementDetail detail : m.measurementDetail) {
							// Each detail's time is an offset in milliseconds from the header's
							// capture date.
							Date date = new Date(m.captureDate + detail.captureTime);
							String capturedate = (String) DateFormat.format(getString(R.string.date_year_month_day_hour_minute_seconds), date);
							// A single-detail header goes to the measurement section; with the
							// vibration meter capture mode the value and unit come from the
							// vibration helpers instead of detail.toString.
							if (fMeasurementPDF && m.measurementDetail.size() == 1) {
								if(m.captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())){
									CompactMeasurementDetail805FC.FLKVibrationUnit vibUnit = CompactMeasurementDetail805FC.getVibrationUnits(detail);
										ArrayList<HashMap<String, String>> overallVibrationValueAndUnits = CompactMeasurementDetail805FC.overallVibrationCalculatedValueAndUnits(getContext(), detail);
										// The unit's index picks the matching entry of the
										// computed overall values, and that entry's text is
										// printed.
										String vibrationValue = overallVibrationValueAndUnits.get(vibUnit.getIndex()).get("text");
									String vibrationUnit = CompactMeasurementDetail805FC.unitForVibrationUnit(vibUnit).getLabel();

									measurementDatas.add(getString(R.string.measurement) + ":");
									measurementDatas.add(" ");
									measurementDatas.add(getString(R.string.device) + ": " +m.deviceType);
									measurementDatas.add(getString(R.string.capture_date) + ": " +  capturedate);
									measurementDatas.add(getString(R.string.value) + ": " +  vibrationValue+" "+vibrationUnit);

									measurementDatas.add(" ");
								}else {
									measurementDatas.add(getString(R.string.measurement) + ":");
									measurementDatas.add(" ");
									measurementDatas.add(getString(R.string.device) + ": " + m.deviceType);
									measurementDatas.add(getString(R.string.capture_date) + ": " + capturedate);
									measurementDatas.add(getString(R.string.value) + ": " + detail.toString(this, m.measTypeId, m.captureModeId));
									measurementDatas.add(" ");
								}
							} else {
								if (fRecordedPDF && m.measurementDetail.size() > 1) {
									if (m.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID())) {
										// logging details come in min/max pairs, written as one line
										if (i == 0) {
											// First half of a pair: value, unit and elapsed
											// seconds, ending with a comma so the second half
											// continues the same row.
											line = detail.valueToString(m.measTypeId, m.captureModeId) + "," + detail.unitsToString(m.captureModeId) + "," + TimeConversion.formatSeconds(detail.captureTime / 1000) + ",";
											i++;
										} else if (i == 1) {
											line += detail.valueToString(m.measTypeId, m.captureModeId) + "," + detail.unitsToString(m.captureModeId) + "," + TimeConversion.formatSeconds(detail.captureTime / 1000);
											recordDatas.add(line);
											line = "";
											i = 0;
											j += 1;
										}

										// For 6 details j reaches 3 after the sixth, which equals
										// 6 / 2, and the blank line is added; with an odd count
										// the last detail stays in line and is not written.
										if (j == m.measurementDetail.size() / 2) {
											recordDatas.add(" ");
										}
									} else {
										// Other recorded modes write one row per detail: date,
										// value and units.
										line = capturedate + ", " + detail.valueToString(m.measTypeId, m.captureModeId) + ", " + detail.unitsToString(m.captureModeId);
										recordDatas.add(line);
										j += 1;
										if (j == m.measurementDetail.size()) {
											recordDatas.add(" ");
										}
									}
								}
							}
						}

					}else if(m.insulationMeasurementDetail != null && m.powermeasurementDetail == null && m.powerLoggerSessionMeasurementDetail == null){
						// Insulation branch, taken when there is no plain detail list and no power
						// or session detail; it uses the header's capture date.
						Date date = new Date(m.captureDate);
						String capturedate = (String) DateFormat.format(getString(R.string.date_year_month_day_hour_minute_seconds), date);

						measurementDatas.add(getString(R.string.measurement) + ":");
						measurementDatas.add(" ");
						measurementDatas.add(getString(R.string.device) + " : " + m.deviceType);
						measurementDatas.add(getString(R.string.capture_date) + " : " +  capturedate);

						InsulationMeasurementDetail insulationMeasurementDetail = m.insulationMeasurementDetail;
						//PrimaryReading
						MeasurementDetail primaryReading = insulationMeasurementDetail.primaryReading;
						// Starts as an empty array so a decoding failure, which is only logged,
						// still gives a FlukeReading built from zero bytes.
						byte[] capturedPrimaryData = new byte[0];
						try {
							capturedPrimaryData = InsulationMeasurementDetail.captureDataFromMetaData(primaryReading, MeasurementMagnitude.getMeasurementMagnitudes(), primaryReading.metaData );
						}
						catch( Exception e ) {
							Crashlytics.logException( e );
							e.printStackTrace();
						}
						FlukeReading primaryReadingData = new FlukeReading(capturedPrimaryData, TimeUtil.getGMTTimeInMillis());
						StringBuffer primaryValNunit = new StringBuffer();
						String primaryValue = primaryReadingData.valueToString();
						if (primaryValue != null)
						{
							primaryValNunit.append(primaryValue);
						}
						else
						{
							primaryValNunit.append(getString(R.string.invalid_data));
						}
						String primaryUnit = primaryReadingData.unitToString();
						// A unit of none is left off for the primary reading; the secondary and
						// series readings below append any unit that is not null.
						if ((primaryUnit != null) && !primaryUnit.equals("none")) {
							primaryValNunit.append(" " + primaryUnit);
						}
						// A compensation text that is null, the word null or empty means none.
						// Otherwise the reading is multiplied by the factor from
						// getCompensatedTemperature: 68°F is 20°C, giving 0.25, so a reading of
						// 100 prints as 25.000.
						if(insulationMeasurementDetail.temperatureCompensation != null
								&& !insulationMeasurementDetail.temperatureCompensation.equals("null") && !insulationMeasurementDetail.temperatureCompensation.equals("")){
							double original = primaryReadingData.getValue();
							double compensation = getCompensatedTemperature(insulationMeasurementDetail.temperatureCompensation);
							compensation = original * compensation;
							String myTemperatureCompensatedValue = String.format("%.3f", compensation);

							measurementDatas.add(getString(R.string.primary_reading) + " : " +  myTemperatureCompensatedValue );
							measurementDatas.add(getString(R.string.original_result) + " : " + primaryValue +" "+primaryReadingData.unitToString());
							measurementDatas.add(getString(R.string.temperature_compensated_for) + insulationMeasurementDetail.temperatureCompensation);

						}else{
							measurementDatas.add(getString(R.string.primary_reading) + " : " + primaryValNunit.toString() );
						}

						// lowPassFilter must not be null; only the exact text YES adds the filter
						// line.
						if(insulationMeasurementDetail.lowPassFilter.equals("YES")){
							measurementDatas.add(getString(R.string.low_pass_filter_on));
						}
						//Secondary Reading
						if(insulationMeasurementDetail.secondaryReading != null){
							// Range, test name, status and series readings are printed only when a
							// secondary reading exists.
							MeasurementDetail secondaryReading = insulationMeasurementDetail.secondaryReading;
							byte[] capturedSecondaryData = new byte[0];
							try {
								capturedSecondaryData = InsulationMeasurementDetail.captureDataFromMetaData(secondaryReading, MeasurementMagnitude.getMeasurementMagnitudes(), secondaryReading.metaData );
							}
							catch( Exception e ) {
								Crashlytics.logException( e );
								e.printStackTrace();
							}
							FlukeReading secondaryReadingData = new FlukeReading(capturedSecondaryData, TimeUtil.getGMTTimeInMillis());
							StringBuffer secondaryValNunit = new StringBuffer();
							String secondaryValue = secondaryReadingData.valueToString();
							if (secondaryValue != null)
							{
								secondaryValNunit.append(secondaryValue);
							}
							else
							{
								secondaryValNunit.append(getString(R.string.invalid_data));
							}
							String secondaryUnit = secondaryReadingData.unitToString();
							if (secondaryUnit != null) {
								secondaryValNunit.append(" " + secondaryUnit);
							}
							measurementDatas.add(getString(R.string.secondary_reading) + " : " + secondaryValNunit.toString() );
							// The stored range is printed with a V suffix added.
							measurementDatas.add(getString(R.string.range_value) + " : " + insulationMeasurementDetail.insulationTestRange +"V");
							String testName = getTestFunction(insulationMeasurementDetail.insulationTestFunction);
							measurementDatas.add(getString(R.string.test_name) + " : " + testName);
							// Status depends on the test name, so a SPOT test prints COMPLETE
							// whatever its stored state.
							measurementDatas.add(getString(R.string.test_status) + " : " + getTestStatus(insulationMeasurementDetail.insulationTestState, testName));

							if(insulationMeasurementDetail.seriesReading != null && (!insulationMeasurementDetail.seriesReading.isEmpty())){
								measurementDatas.add(getString(R.string.series_reading) + " : " );
								for(MeasurementDetail seriesDetails : insulationMeasurementDetail.seriesReading) {
									// Each series reading prints its own capture date ahead of its
									// value and unit.
									Date datedata = new Date(seriesDetails.captureDate);
									String seriesDate = (String) DateFormat.format(getString(R.string.date_year_month_day_hour_minute_seconds), datedata);
									byte[] capturedSeriesData = new byte[0];
									try {
										capturedSeriesData = InsulationMeasurementDetail.captureDataFromMetaData(seriesDetails, MeasurementMagnitude.getMeasurementMagnitudes(), seriesDetails.metaData );
									}
									catch( Exception e ) {
										Crashlytics.logException( e );
										e.printStackTrace();
									}
									FlukeReading seriesReadingData = new FlukeReading(capturedSeriesData, TimeUtil.getGMTTimeInMillis());
									StringBuffer seriesValnUnit = new StringBuffer();
									seriesValnUnit.append(seriesDate+" ");
									String seriesValue = seriesReadingData.valueToString();
									if (seriesValue != null)
									{
										seriesValnUnit.append(seriesValue);
									}
									else
									{
										seriesValnUnit.append(getString(R.string.invalid_data));
									}
									String seriesUnit = seriesReadingData.unitToString();
									if (seriesUnit != null) {
										seriesValnUnit.append(" " + seriesUnit);
									}
									measurementDatas.add(	seriesValnUnit.toString());
								}
							}
						}

						measurementDatas.add(" ");
					}else if(m.powermeasurementDetail != null && m.powermeasurementDetail.size() > 0) {
						// A power header prints its heading for any non-empty detail list but its
						// values only when there is exactly one detail.
						measurementDatas.add(getString(R.string.power_measurement) + ":");
						measurementDatas.add(" ");

						if (m.powermeasurementDetail.size() == 1) {
							PowerMeasurementDetail dbDetail = m.powermeasurementDetail.get(0);
							// Fills the shared label map before any lookup below.
							setPowerMeasDataLabel();
							String instrumentSerialNum = dbDetail.instrumentSerialNumber;
							String instrumentTimeZone = dbDetail.timeZone;
							// Equipment name comes from the static db through the header's test
							// point id.
							String equipment = Display805FC.getEquipmentNameFromTestPointId(db, m.testPointId);
							Date date = new Date(dbDetail.time);
							String measDate = null;
							// Fixed pattern rather than the localized format used elsewhere;
							// SimpleDateFormat uses the default time zone and locale.
							SimpleDateFormat dfme = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							measDate = dfme.format(date);

							String lineInstrumentSerialNum = getString(R.string.power_measurement_serial_number) + ":" + instrumentSerialNum;
							measurementDatas.add(lineInstrumentSerialNum);
							String lineInstrumentTimeZone = getString(R.string.power_measurement_time_zone) + ":" + instrumentTimeZone;
							measurementDatas.add(lineInstrumentTimeZone);
							String lineEquipment = getString(R.string.equipment) + ": " + equipment;
							measurementDatas.add(lineEquipment);
							// The work order line is written with an empty value.
							String lineWorkOrder = getString(R.string.work_order) + ": ";
							measurementDatas.add(lineWorkOrder);
							String lineMeasDate = getString(R.string.power_measurement_time) + ":" + measDate;
							measurementDatas.add(lineMeasDate);
							measurementDatas.add(" ");

							// Each channel value becomes one line as Label_Channel [unit] : value.
							// With name Voltage, channel Total and unit V that is VoltsRMS_Tot [V]
							// : 230.0; a null unit gives [1], NaN gives 0.0, a channel not in the
							// map prints as is, a null channel drops the underscore part, and a
							// name not in the map prints as null.
							for (Fluke173xTypedValues fluke173xTypedValues : dbDetail.typedValues) {
								String name = fluke173xTypedValues.name;
								String dataName = mPowerMeasDataLabels.get(name);
								String dataUnit = fluke173xTypedValues.unit;
								if (dataUnit == null) {
									dataUnit = NO_UNIT;
								}

								for (Fluke173xValue fluke173xValue : fluke173xTypedValues.measValues) {
									StringBuffer sbuff = new StringBuffer();
									String dataValue = DOUBLE_NAN_STRING_REPRESENTATION;
									if (!Double.isNaN(fluke173xValue.value)) {
										dataValue = String.valueOf(fluke173xValue.value);
									}
									String dataChannel = fluke173xValue.channel;
									if (mPowerMeasDataLabels.containsKey(dataChannel)) {
										dataChannel = mPowerMeasDataLabels.get(dataChannel);
									}

									if (dataChannel == null) {
										sbuff.append(
												dataName +
														" " + "[" + dataUnit + "]" +
														" " + ": "
										);
									} else {
										sbuff.append(
												dataName + "_" +
														dataChannel +
														" " + "[" + dataUnit + "]" +
														" " + ": "
										);
									}

									if (dataValue != null) {
										sbuff.append(dataValue);
									} else {
										sbuff.append(getString(R.string.invalid_data));
									}

									measurementDatas.add(sbuff.toString());
								}
								// A blank line separates the typed value groups.
								measurementDatas.add(" ");
							}
						}
					}else if(m.hudsonMeasurementDetail != null && m.hudsonMeasurementDetail.size() == 1){
						// Hudson headers add no text here; the flag only lets this group take the
						// Hudson PNGs.
						hudsonData = true;
					} else if ( m.powerLoggerSessionMeasurementDetail != null && m.powerLoggerSessionMeasurementDetail.size() > 0 ) {
 						measurementDatas.add(getString(R.string.power_logger_session_measurement) + ":");
						measurementDatas.add(" ");
						// Session headers print their block only for exactly one detail, with
						// values looked up by the same localized labels that
						// getPowerLoggerSessionDetails used as keys.
						if ( m.powerLoggerSessionMeasurementDetail.size() == 1 ) {
							PowerLoggerSessionMeasurementDetail dbDetail = m.powerLoggerSessionMeasurementDetail.get(0);
							HashMap<String, String> sessionDetails = getPowerLoggerSessionDetails(dbDetail, m);

							String lineEquipment = getString(R.string.equipment) + ": " + sessionDetails.get(getString(R.string.equipment));
							measurementDatas.add(lineEquipment);
							String sessionName = getString(R.string.fluke173x_session_name) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_name));
							measurementDatas.add(sessionName);
							String sessionDescription = getString(R.string.fluke173x_session_description) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_description));
							measurementDatas.add(sessionDescription);

							String sessionSize = getString(R.string.fluke173x_session_size) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_size));
							measurementDatas.add(sessionSize);

							String sessionStartTime = getString(R.string.fluke173x_session_start_title) + " " + sessionDetails.get(getString(R.string.fluke173x_session_start_title));
							measurementDatas.add(sessionStartTime);

							String sessionEndTime = getString(R.string.fluke173x_session_end_title) + " " + sessionDetails.get(getString(R.string.fluke173x_session_end_title));
							measurementDatas.add(sessionEndTime);

							String trendInterval = getString(R.string.fluke173x_session_trend_interval) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_trend_interval));
							measurementDatas.add(trendInterval);

							String demandInterval = getString(R.string.fluke173x_session_demand_interval) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_demand_interval));
							measurementDatas.add(demandInterval);

							String nominalFrequency = getString(R.string.fluke173x_session_nominal_frequency) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_nominal_frequency));
							measurementDatas.add(nominalFrequency);

							String nominalVoltage = getString(R.string.fluke173x_session_nominal_voltage) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_nominal_voltage));
							measurementDatas.add(nominalVoltage);

							measurementDatas.add(" ");
						}

					}
				}
			}

			//Segregating the data, line by line in the form of arraylist
			if(fMeasurementPDF && measurementDatas.size() > 0){
				// Sections go in a fixed order of measurement, recorded, text notes and voice note
				// data; a section with no lines is left out with its heading.
				data.add(getString(R.string.measurement_data));
				data.add(getString(R.string.line_separator_star));
				data.addAll(measurementDatas);
			}
			if(fRecordedPDF && recordDatas.size() > 0){
				data.add(" ");
				data.add(getString(R.string.recorded_data));
				data.add(getString(R.string.line_separator_star));
				data.addAll(recordDatas);
			}
			// Note spinner position 1 puts notes in the PDF; unlike the email body this does not
			// depend on the voice notes checkbox.
			if (textVoiceFormat == 1) {
				List<TextNote> textNotes = group.textNotes;
				List<VoiceNote> voiceNotes = group.voiceNotes;
				int index1 = 1;
				if(textNotes!= null && textNotes.size() > 0)
				{
					data.add(" ");
					data.add(getString(R.string.add_text_note));
					data.add(getString(R.string.line_separator_star));
					for (TextNote textNote : textNotes) {
						data.add(String.format("(%d) %s : %s", index1, getString(R.string.created_date), DateFormat.format(getString(R.string.date_year_month_day_hour_minute_seconds),
								new Date(textNote.createdDate))));
						// drawText does not wrap, so note text is cut into lines of about 75
						// characters by split.
						data.addAll(split(textNote.textNote));
						index1++;
					}
				}

				if(voiceNotes!= null && voiceNotes.size() > 0){
					data.add(" ");
					data.add(getString(R.string.voicenote_metadata));
					data.add(getString(R.string.line_separator_star));
					for (VoiceNote voiceNotedata : voiceNotes)
					{
						// One line per voice note with its recorded date and duration in seconds;
						// the audio itself is not put in the PDF.
						data.add(String.format("%s : %s , %s : %d %s", getString(R.string.recorded_date), DateFormat.format(
								getString(R.string.date_year_month_day_hour_minute_seconds), new Date(voiceNotedata.createdDate)),
								getString(R.string.duration), voiceNotedata.duration, getString(R.string.seconds)));
					}
					data.add(" ");
				}
			}


			//Segregating the files in correct order
			ArrayList<String> filePaths = new ArrayList<>();
			// Image order inside the PDF is graphs, camera images, thermal images, then Hudson
			// screens.
			if(fRecordedPDF){
				filePaths.addAll(graphFileNames);
			}
			if(cameraImageFormat == 1){
				filePaths.addAll(cameraFileNames);
			}
			if(fThermalImagesPDF){
				filePaths.addAll(thermalFileNames);
			}
			// Adds every Hudson PNG of the build, not only this group's, and only once per build.
			if(hudsonData && !hudsonFileadded && mHudsonScreenFilePaths != null){
				filePaths.addAll(mHudsonScreenFilePaths);
				hudsonFileadded = true;
			}

			//Generate PDF File from the arraylist containing text and image file paths.
			Uri uri = generatePdf(measdate, data,  filePaths,pdfFileName);
			// generatePdf gives null when a group has neither lines nor images, and no file is
			// listed for it.
			if(uri != null){
				mPdfFiles.add(uri);
			}
		}

	}

	/**
	 * Lays text lines and then images top to bottom on 612 × 792 point pages with a 50 point
	 * margin, starting a new page when the next item would pass the bottom margin, and writes the
	 * result to MeasurementShare/pdfFileName. Returns a FileProvider URI, or null when both lists
	 * are empty or writing fails. date is printed beside every image caption.
	 */
	public Uri generatePdf(String date, ArrayList<String> datas, ArrayList<String> filePaths, String pdfFileName){
		Uri uri = null;

		if((datas != null && datas.size() != 0) || (filePaths != null && filePaths.size() != 0)){
			// Text starts at x 50 and steps 11 points down; images use 300 × 209 boxes, or 300 ×
			// 360 for hudson_ files, with 30 points between them.
			int x = 50;
			int y = 50;
			int gap = 11;
			int imageHeight = 209;
			int imageWidth = 300;
			int imageSeparation = 30;
			int pageHeight = 792;
			int pageWidth = 612;


			PdfDocument pdf = new PdfDocument();
			// Every page shares this PageInfo, so every page carries page number 1.
			PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
			Canvas canvas = null;
			LinearLayout canvasView = new LinearLayout(ShareFormatChooserActivity.this);

			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			// Nine-point black text for every line and caption.
			float textSize = 9.0f;
			paint.setTextSize(textSize);

			//This loop is to write data line by line on the canvas
			PdfDocument.Page page = null;
			// A page is finished when a line at y would leave less than 50 points below it, and a
			// new page starts whenever y is back at 50. With the 11 point step that is 63 lines
			// per page, at y = 50 up to 732.
			for(String line : datas){
				if(y + 50 > pageHeight){
					canvasView.draw(canvas);
					pdf.finishPage(page);
					y = 50;
				}

				if (y == 50)
				{
					// PdfDocument allows only one open page, so a page is started only after the
					// previous one was finished.
					page = pdf.startPage(pageInfo);
					canvas = page.getCanvas();
				}

				// Lines are drawn as given, with no wrapping; long text must be split beforehand.
				canvas.drawText(line, x, y, paint);
				y += gap;
			}

			//This loop is to write images on the canvas
			if(filePaths != null){
				for(int i=0; i<filePaths.size(); i++){
					Bitmap bitmap = null;
					try
					{
						// Box size is chosen per file by the hudson_ prefix that
						// createScreenCaptureForHudsonRecord puts in its file names.
						if (filePaths.get(i).contains("hudson_")){
							imageHeight=360;
							imageWidth=300;
						}else {
							imageHeight=209;
							imageWidth=300;
						}
						String type = "";
						// The type is the text after the last dot, compared ignoring case; a name
						// without a dot keeps an empty type and goes through BitmapFactory.
						if (filePaths.get(i).lastIndexOf(".") > 0) {
							type = filePaths.get(i).substring(filePaths.get(i).lastIndexOf(".") + 1);
						}
						if (type.equalsIgnoreCase("IS2"))
						{
							bitmap = IS2File.decodeFromFile(getResources(), filePaths.get(i));
						}
						else
						{
							// The stream is closed in the finally below whether decoding succeeds
							// or not; a close failure is only logged.
							FileInputStream fis = new FileInputStream(new File(filePaths.get(i)));
							try
							{
								bitmap = BitmapFactory.decodeStream(fis);
							}
							finally
							{
								try
								{
									fis.close();
								}
								catch( IOException e )
								{
									Crashlytics.logException( e );
								}
							}
						}

					}
					catch( FileNotFoundException e )
					{
						Crashlytics.logException( e );
					}

					// A file that is missing or cannot be decoded is skipped, taking no caption
					// and no space.
					if (bitmap == null)
					{
						continue;
					}

					// Same page rule as for text: the image plus the 50 point margin must fit.
					// From y = 50, 209-point images land at 50, 289 and 528, three per page; a
					// 360-point Hudson screen would move y to 440, where the next no longer fits,
					// so one per page.
					if (y + imageHeight + 50 > pageHeight)
					{
						canvasView.draw(canvas);
						pdf.finishPage(page);
						y = 50;
					}

					if (y == 50)
					{
						page = pdf.startPage(pageInfo);
						canvas = page.getCanvas();
					}

					if((y >= 50 && y+imageHeight+50 <= pageHeight)) {
						String source = "";
						int temp = 0;
						// The caption depends on which list holds the path. A Hudson screen is in
						// none of them and gets an empty caption. mGraphFiles may be null when
						// no graphs were passed. Graph captions are shifted 50 points to
						// the right.
						if (mGraphFiles != null && mGraphFiles.contains(filePaths.get(i))) {
							// Captions depend on which list holds the path; graph captions sit 50
							// points further right.
							source = getString(R.string.graph);
							temp = 50;
						} else if (mCameraFiles.contains(filePaths.get(i))) {
							source = getString(R.string.camera);
						} else if (mThermalIS2Files.contains(filePaths.get(i))) {
							source = getString(R.string.thermal_imager);
						}

						canvas.drawText(source, x + temp, y - 5, paint);
						canvas.drawText(date, 250, y - 5, paint);
						// An image that could not be opened or decoded was skipped above, so
						// bitmap is not null here.
						canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true), x, y, paint);
						// Moves past the image and the 30 point gap.
						y = y + imageHeight + imageSeparation;
					}
				}
			}


			// Finishes the page still open after the last line or image.
			if(y >= 50 && y <= pageHeight){
				canvasView.draw(canvas);
				pdf.finishPage(page);
			}

			try {
				String pdfdirPath="MeasurementShare";
				File dirPath = FileUtils.getFileFromExternalStorage(pdfdirPath);
				dirPath.mkdirs();
				// Overwrites any earlier file of the same name in MeasurementShare.
				File pdfFile = new File(dirPath, pdfFileName);
				OutputStream fos = new FileOutputStream(pdfFile);
				try {
					pdf.writeTo(fos);
				} finally {
					// The document and stream are closed even when writeTo throws; the IOException
					// is then logged and null returned.
					pdf.close();
					fos.close();
				}

				// The URI is built only for a file that exists after writing.
				if(pdfFile.exists()){
					uri = FileProvider.getUriForFile(this, AUTHORITY,pdfFile);
				}
			} catch (IOException e) {
				Crashlytics.logException( e );
			}
		}
		return uri;
	}


	/**
	 * Wraps text for the PDF. Text of 75 characters or fewer is kept whole. Longer text is cut
	 * from its first 74 characters at the last space, which stays at the start of the rest, or
	 * inside a word when that space is missing or at position 0. Stops once only whitespace is
	 * left and then adds a blank line. For 100 characters whose last space in the first 74 is at
	 * 70, the lines are 70 and 30 characters, the second starting with a space; result must not be
	 * null.
	 */
	private ArrayList<String> split(String result){
		ArrayList<String> list = new ArrayList<String>();
		int limit=75;
		while(result.trim().length() > 0)
		{
			if(result.length() <= limit)
			{
				list.add(result);
				result = "";
			}
			else
			{
				String temp = result.substring(0, limit-1);
				// When the 74th character is a space the whole piece is kept, trailing space
				// included.
				if(temp.substring(temp.length()-1).equals(" "))
				{
					result = result.substring(temp.length());
					list.add(temp);
				}
				else
				{
					int index = temp.lastIndexOf(" ");
					// An index of 0 happens when the piece starts with the carried space and has
					// no other; breaking there would make no progress, so the word is cut instead.
					if (index <= 0)
					{
						// no space to break at, so break inside the word
						list.add(temp);
						result = result.substring(temp.length());
					}
					else
					{
						list.add(temp.substring(0, index));
						result = result.substring(index);
					}
				}
			}
		}
		// Blank line that separates one note from the next in the PDF.
		list.add(" ");
    	
    	return list;
	}
	
    /**
     * Writes one CSV per recording in MeasurementShare, named Records_1.csv, Records_2.csv and so
     * on, counted across all groups. A recording is a measurement or three-phase header whose
     * detail list has any size other than one, or any three-phase header. Files that fail are left
     * out of the returned list.
     */
    private List<Uri> getCSVUriRecording()
    {
    	List<Uri> uriList = new ArrayList<>();

	    File dirPath = FileUtils.getFileFromExternalStorage("MeasurementShare");
		if(!dirPath.exists()) dirPath.mkdirs();
		int count = 0;
	    for (CompactMeasurementGroup group : mMeasurementGroup)
	    {
		    for(int i=0;i<group.measurementHeader.size();i++)
		    {
			    CompactMeasurementHeader m = group.measurementHeader.get(i);
			    if(m.measurementDetail != null && (m.isMeasurement() || m.isThreePhase()))
			    {
				    // Looks up the header's device, or a placeholder, before writing the file.
				    Device dev = getDevice(m.deviceId);
				    if(m.measurementDetail.size() !=1 || m.isThreePhase()) {

					    count += 1;
					    File Filepath = new File(dirPath.getAbsolutePath(), "Records_" + count + ".csv");
					    Uri uri = getCSVUri(Filepath, m, dev);
					    if (uri != null)
						    uriList.add(uri);
				    }
			    }
		    }
	    }

    	return uriList;
    }
    
	/**
	 * Writes one header's data to the given file as tab-separated UTF-16 text, with a logging
	 * summary or a device line ahead of the rows the header writes itself. Returns its
	 * FileProvider URI, or null after logging an IOException.
	 */
	private Uri getCSVUri(File file, CompactMeasurementHeader m, Device dev)
	{
		File pathName = file;
		
		SimpleDateFormat sdf = new SimpleDateFormat( getString(R.string.date_year_month_day_hour_minute_seconds), Locale.getDefault() );
		PrintWriter pw = null;
		try {
			FileOutputStream outstream = new FileOutputStream(pathName);
            // Units come from the first detail, so the detail list must not be empty.
            String units = m.measurementDetail.get(0).unitsToString(m.captureModeId);
      			// Java's UTF-16 encoder writes a byte order mark first; columns are separated by
      			// tabs despite the .csv name.
      			pw = new PrintWriter(new OutputStreamWriter(outstream, "UTF-16"));
			String separator = "\t";
			String newLine = "\n";

			if( m.captureModeId.equalsIgnoreCase( FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID() ) ){
				int size = m.measurementDetail.size();
				pw.write(getString(R.string.logging_data) + newLine + newLine);
				pw.write( getString(R.string.start_time) + separator + getString(R.string.stop_time) + separator +getString(R.string.elapsed_time) + separator + getString( R.string.total_readings ) + newLine );
				// Summary row: start, stop as start plus the last detail's time, elapsed seconds,
				// and the pair count size / 2.
				pw.write( TimeUtil.getDateStringWithTime(m.captureDate, this) + separator + TimeUtil.getDateStringWithTime(new Date(m.captureDate+ m.measurementDetail.get(size-1).captureTime).getTime(),this) + separator + TimeConversion.formatSeconds(m.measurementDetail.get(size - 1).captureTime/1000) + separator + (size/2) + newLine + newLine);
				pw.write( getString(R.string.min) + "(" + units + ")" + separator + getString(R.string.time) + separator + getString(R.string.max) + " (" + units + ")" + separator + getString(R.string.time) + newLine);
				// The header writes its own min and max pair rows in csv form with the same date
				// format.
				m.writeLoggingData(pw, sdf, "csv");
			}else {
				pw.write(getString(R.string.device) + separator + m.deviceType + newLine + newLine);
				pw.write(getString(R.string.capture_date) + separator + getString(R.string.value) + separator + getString(R.string.units) + newLine);
				m.writeToCSV(pw, sdf, getContext());
			}
			// Closed before the URI is built so the file is complete; the second close in finally
			// has no further effect on a PrintWriter.
			pw.close();
			Uri uri = FileProvider.getUriForFile(this, AUTHORITY,file);

			return uri;
		} catch (IOException e) {
			Crashlytics.logException(e);
		}
		finally {
			if (pw != null) pw.close();
		}
		return null;
	}

	/**
	 * Writes every single reading of every group into one Measurements.csv in MeasurementShare.
	 * Headers are tried in order as plain measurements with exactly one detail, insulation, power,
	 * Hudson, then power logger session. Returns null when no header matched, leaving the written
	 * file on disk, or after an IOException; otherwise a FileProvider URI.
	 */
	private Uri getCSVUriSingleMeasurement()
	{
	    File dirPath = FileUtils.getFileFromExternalStorage("MeasurementShare");
		if(!dirPath.exists()) dirPath.mkdirs();
		File pathName = new File(dirPath.getAbsolutePath(), "Measurements.csv");
		
		SimpleDateFormat sdf = new SimpleDateFormat( getString(R.string.date_year_month_day_hour_minute_seconds), Locale.getDefault() );
		PrintWriter pw = null;
        // Set by any branch that writes data, so an empty file is not attached.
        boolean dataAvailable = false;
		String separator = "\t";
		String newLine = "\n";
		try {
			// Replaces any earlier Measurements.csv, whether or not data follows.
			FileOutputStream outstream = new FileOutputStream(pathName);
			pw = new PrintWriter(new OutputStreamWriter(outstream, "UTF-16"));

            for (CompactMeasurementGroup group : mMeasurementGroup)
            {
                for(int i=0;i<group.measurementHeader.size();i++)
                {
                    CompactMeasurementHeader m = group.measurementHeader.get(i);
                    getDevice(m.deviceId);
                    if(m.measurementDetail != null && m.measurementDetail.size() ==1  && (m.isMeasurement() ||  m.isThreePhase())) {
                        dataAvailable = true;
                        if(m.isMeasurement() || m.isThreePhase()) {
							pw.write(newLine + getString(R.string.device) + separator + m.deviceType + newLine + newLine);
                            // Vibration meter rows carry an extra equipment column, so their
                            // header line gets one more label.
                            if( m.captureModeId.equals( FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID() ) ){
								pw.write(getString(R.string.capture_date) + separator + getString(R.string.value) + separator + getString(R.string.units) + separator + getString(R.string.equipment) + newLine);
							} else {
								pw.write(getString(R.string.capture_date) + separator + getString(R.string.value) + separator + getString(R.string.units) + newLine);
							}
                            // The header writes its own rows, using the same date format and the
                            // context.
                            m.writeToCSV(pw, sdf, getContext());
                        }
                    }else if (m.insulationMeasurementDetail != null && m.powermeasurementDetail == null){
                        dataAvailable = true;
                        InsulationMeasurementDetail insulationMeasurementDetail = m.insulationMeasurementDetail;
                        //PrimaryReading
                        MeasurementDetail primaryReading = insulationMeasurementDetail.primaryReading;
                        byte[] capturedPrimaryData = new byte[0];
                        try {
                            capturedPrimaryData = InsulationMeasurementDetail.captureDataFromMetaData(primaryReading, MeasurementMagnitude.getMeasurementMagnitudes(), primaryReading.metaData );
                        }
                        catch( Exception e ) {
                            Crashlytics.logException( e );
                            e.printStackTrace();
                        }
                        FlukeReading primaryReadingData = new FlukeReading(capturedPrimaryData, TimeUtil.getGMTTimeInMillis());
                        StringBuffer primaryValNunit = new StringBuffer();
                        String primaryValue = primaryReadingData.valueToString();
                        if (primaryValue != null)
                        {
                            primaryValNunit.append(primaryValue);
                        }
                        else
                        {
                            primaryValNunit.append(getString(R.string.invalid_data));
                        }
                        String primaryUnit = primaryReadingData.unitToString();
                        if ((primaryUnit != null) && !primaryUnit.equals("none")) {
                            primaryValNunit.append(" " + primaryUnit);
                        }

                        // myComma holds a double quote character; insulation and Hudson values are
                        // wrapped in it below.
                        String myComma = "\"";
                        // Insulation and Hudson blocks use label : value lines instead of the tab
                        // column layout.
                        pw.write(getString(R.string.device) + "  :  " +  m.deviceType + newLine);
                        Date datedata = new Date(m.captureDate);
                        String date = sdf.format(datedata);
                        pw.write(getString(R.string.capture_date) + "  :  " +  date + newLine);
                        StringBuffer lowPassAndTemp = new StringBuffer();
                        // Same compensation rule as in the PDF; for 20°C the factor is 0.25.
                        if(insulationMeasurementDetail.temperatureCompensation != null
                                && !insulationMeasurementDetail.temperatureCompensation.equals("null") && !insulationMeasurementDetail.temperatureCompensation.equals("")){
                            double original = primaryReadingData.getValue();
                            double compensation = getCompensatedTemperature(insulationMeasurementDetail.temperatureCompensation);
                            compensation = original * compensation;
							String myTemperatureCompensatedValue = String.format("%.3f", compensation);
                            lowPassAndTemp.append(getString(R.string.primary_reading) + "  :  " + myComma + String.valueOf(myTemperatureCompensatedValue) + myComma + newLine);
                            lowPassAndTemp.append(getString(R.string.original_result) + "  :  " + myComma + primaryValNunit.toString() + myComma+ newLine);
                            lowPassAndTemp.append(getString(R.string.temperature_compensated_for)+myComma + insulationMeasurementDetail.temperatureCompensation+myComma + newLine);
                        }else{
                            lowPassAndTemp.append(getString(R.string.primary_reading) + "  :  " + myComma + primaryValNunit.toString() + myComma + newLine);
                        }

                        if(insulationMeasurementDetail.lowPassFilter.equals("YES")){
                            lowPassAndTemp.append(getString(R.string.low_pass_filter_on) + newLine);
                        }
                        //Secondary Reading
                        if(insulationMeasurementDetail.secondaryReading != null){
                            MeasurementDetail secondaryReading = insulationMeasurementDetail.secondaryReading;
                            byte[] capturedSecondaryData = new byte[0];
                            try {
                                capturedSecondaryData = InsulationMeasurementDetail.captureDataFromMetaData(secondaryReading, MeasurementMagnitude.getMeasurementMagnitudes(), secondaryReading.metaData );
                            }
                            catch( Exception e ) {
                                Crashlytics.logException( e );
                                e.printStackTrace();
                            }
                            FlukeReading secondaryReadingData = new FlukeReading(capturedSecondaryData, TimeUtil.getGMTTimeInMillis());
                            StringBuffer secondaryValNunit = new StringBuffer();
                            String secondaryValue = secondaryReadingData.valueToString();
                            if (secondaryValue != null)
                            {
                                secondaryValNunit.append(secondaryValue);
                            }
                            else
                            {
                                secondaryValNunit.append(getString(R.string.invalid_data));
                            }
                            String secondaryUnit = secondaryReadingData.unitToString();
                            if (secondaryUnit != null) {
                                secondaryValNunit.append(" " + secondaryUnit);
                            }
                            lowPassAndTemp.append(getString(R.string.secondary_reading) + "  :  " + myComma + secondaryValNunit.toString() + myComma + newLine);
                            lowPassAndTemp.append(getString(R.string.range_value) + "  :  " + myComma + insulationMeasurementDetail.insulationTestRange +"V"+ myComma + newLine);
                            String testName = getTestFunction(insulationMeasurementDetail.insulationTestFunction);
                            lowPassAndTemp.append(getString(R.string.test_name) + "  :  " +  testName + newLine);
                            lowPassAndTemp.append(getString(R.string.test_status) + "  :  " +  getTestStatus(insulationMeasurementDetail.insulationTestState, testName) + newLine);

                            if(insulationMeasurementDetail.seriesReading != null && (!insulationMeasurementDetail.seriesReading.isEmpty())){
                            	lowPassAndTemp.append(getString(R.string.series_reading) + "  :  " + newLine );
								for(MeasurementDetail seriesDetails : insulationMeasurementDetail.seriesReading) {
									Date datedata1 = new Date(seriesDetails.captureDate);
									String seriesDate = (String) DateFormat.format(getString(R.string.date_year_month_day_hour_minute_seconds), datedata1);
									byte[] capturedSeriesData = new byte[0];
									try {
										capturedSeriesData = InsulationMeasurementDetail.captureDataFromMetaData(seriesDetails, MeasurementMagnitude.getMeasurementMagnitudes(), seriesDetails.metaData );
									}
									catch( Exception e ) {
										Crashlytics.logException( e );
										e.printStackTrace();
									}
									FlukeReading seriesReadingData = new FlukeReading(capturedSeriesData, TimeUtil.getGMTTimeInMillis());
									StringBuffer seriesValnUnit = new StringBuffer();
									seriesValnUnit.append(seriesDate+" ");
									String seriesValue = seriesReadingData.valueToString();
									if (seriesValue != null)
									{
										seriesValnUnit.append(seriesValue);
									}
									else
									{
										seriesValnUnit.append(getString(R.string.invalid_data));
									}
									String seriesUnit = seriesReadingData.unitToString();
									if (seriesUnit != null) {
										seriesValnUnit.append(" " + seriesUnit);
									}
									lowPassAndTemp.append(seriesValnUnit.toString()+ newLine);
								}
                            }
                        }
                        // The whole insulation block is collected first and written in one call.
                        pw.write(lowPassAndTemp.toString());
                    }else if(m.powermeasurementDetail != null && m.powermeasurementDetail.size() > 0){
                        dataAvailable = true;
                        // A power heading is written for any non-empty detail list, while values
                        // follow only for exactly one detail.
                        pw.write(getString(R.string.power_measurement) + ":" + newLine );
                        if (m.powermeasurementDetail.size() == 1) {
                            PowerMeasurementDetail dbDetail = m.powermeasurementDetail.get(0);
                            setPowerMeasDataLabel();
                            String instrumentSerialNum = dbDetail.instrumentSerialNumber;
                            String instrumentTimeZone = dbDetail.timeZone;
                            String equipment = Display805FC.getEquipmentNameFromTestPointId(db, m.testPointId);
                            Date date = new Date(dbDetail.time);
							String measDate = null;
							SimpleDateFormat dfme = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							measDate=dfme.format(date);

                            String lineInstrumentSerialNum = getString(R.string.power_measurement_serial_number) + ":" + instrumentSerialNum + newLine;
                            pw.write(lineInstrumentSerialNum);
                            String lineInstrumentTimeZone = getString(R.string.power_measurement_time_zone) + ":" + instrumentTimeZone + newLine;
                            pw.write(lineInstrumentTimeZone);
                            String lineEquipment = getString(R.string.equipment) + ":" + equipment + newLine;
                            pw.write(lineEquipment);
                            String lineWorkOrder = getString(R.string.work_order) + ":" + newLine;
                            pw.write(lineWorkOrder);
                            String lineMeasDate = getString(R.string.power_measurement_time) + ":" + measDate + newLine;
                            pw.write(lineMeasDate);

                            // Same labelling as the PDF, written one value per line with no blank
                            // line between typed value groups.
                            for (Fluke173xTypedValues fluke173xTypedValues : dbDetail.typedValues) {
                                String name = fluke173xTypedValues.name;
                                String dataName = mPowerMeasDataLabels.get(name);
                                String dataUnit = fluke173xTypedValues.unit;
                                if (dataUnit == null) {
                                    dataUnit = NO_UNIT;
                                }

                                for (Fluke173xValue fluke173xValue : fluke173xTypedValues.measValues) {
                                    StringBuffer sbuff = new StringBuffer();
                                    String dataValue = DOUBLE_NAN_STRING_REPRESENTATION;
                                    if (
                                            !Double.isNaN(fluke173xValue.value)
                                            ) {
                                        dataValue = String.valueOf(fluke173xValue.value);
                                    }
                                    String dataChannel = fluke173xValue.channel;
                                    if (
                                            mPowerMeasDataLabels.containsKey(dataChannel)
                                            ) {
                                        dataChannel = mPowerMeasDataLabels.get(dataChannel);
                                    }

                                    if (dataChannel == null) {
                                        sbuff.append(
                                                dataName +
                                                        " " + "[" + dataUnit + "]" +
                                                        " " + ": "
                                        );
                                    } else {
                                        sbuff.append(
                                                dataName + "_" +
                                                        dataChannel +
                                                        " " + "[" + dataUnit + "]" +
                                                        " " + ": "
                                        );
                                    }

                                    if (dataValue != null) {
                                        sbuff.append(dataValue);
                                    } else {
                                        sbuff.append(getString(R.string.invalid_data));
                                    }

                                    pw.write(sbuff.toString() + newLine);
                                }
                            }
                        }
                    }else if ( m.hudsonMeasurementDetail != null && m.hudsonMeasurementDetail.size() == 1 ) {
                        dataAvailable = true;
                        HudsonMeasurementDetail hudsonMeasurementDetail = m.hudsonMeasurementDetail.get(0);
                        String myComma = "\"";
                        pw.write(getString(R.string.device) + "  :  " +  m.deviceType + newLine);
                        Date datedata = new Date(m.captureDate);
                        String date = sdf.format(datedata);
                        pw.write(getString(R.string.capture_date) + "  :  " +  date + newLine);

                        StringBuffer lowPassAndTemp = new StringBuffer();

                        // Each record writes its test function and first reading, plus the second
                        // reading when there is more than one; readings must not be empty.
                        for (TestResultRecord testResultRecord : hudsonMeasurementDetail.testResult) {
                            String testName = getHudsonTestFunction(testResultRecord.testConfiguration.testMode);
                            lowPassAndTemp.append(getString(R.string.test_function) + "  :  " +  testName + newLine);

                            String primaryReading = getHudsonReading(testResultRecord.readings.get(0));
                            lowPassAndTemp.append(getString(R.string.primary_reading) + "  :  " + myComma + primaryReading + myComma + newLine);

                            if ( testResultRecord.readings.size() > 1) {
                                String secondaryReading = getHudsonReading(testResultRecord.readings.get(1));
                               lowPassAndTemp.append(getString(R.string.secondary_reading) + "  :  " + myComma + secondaryReading + myComma + newLine);
                            }
                        }
                        pw.write(lowPassAndTemp.toString() + newLine);
                    } else if ( m.powerLoggerSessionMeasurementDetail != null && m.powerLoggerSessionMeasurementDetail.size() > 0 ){
                        dataAvailable = true;
                        pw.write(getString(R.string.power_logger_session_measurement) + ":" + newLine );
                        // Session lines are written only for exactly one detail, with the same
                        // localized key lookups as the PDF.
                        if ( m.powerLoggerSessionMeasurementDetail.size() == 1 ) {
                            PowerLoggerSessionMeasurementDetail dbDetail = m.powerLoggerSessionMeasurementDetail.get(0);
                            HashMap<String, String> sessionDetails = getPowerLoggerSessionDetails(dbDetail, m);

                            String lineEquipment = getString(R.string.equipment) + ": " + sessionDetails.get(getString(R.string.equipment));
                            pw.write(lineEquipment + newLine);
                            String sessionName = getString(R.string.fluke173x_session_name) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_name));
                            pw.write(sessionName + newLine);
                            String sessionDescription = getString(R.string.fluke173x_session_description) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_description));
                            pw.write(sessionDescription + newLine);

                            String sessionSize = getString(R.string.fluke173x_session_size) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_size));
                            pw.write(sessionSize + newLine);

                            String sessionStartTime = getString(R.string.fluke173x_session_start_title) + " " + sessionDetails.get(getString(R.string.fluke173x_session_start_title));
                            pw.write(sessionStartTime + newLine);

                            String sessionEndTime = getString(R.string.fluke173x_session_end_title) + " " + sessionDetails.get(getString(R.string.fluke173x_session_end_title));
                            pw.write(sessionEndTime + newLine);

                            String trendInterval = getString(R.string.fluke173x_session_trend_interval) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_trend_interval));
                            pw.write(trendInterval + newLine);

                            String demandInterval = getString(R.string.fluke173x_session_demand_interval) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_demand_interval));
                            pw.write(demandInterval + newLine);

                            String nominalFrequency = getString(R.string.fluke173x_session_nominal_frequency) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_nominal_frequency));
                            pw.write(nominalFrequency + newLine);

                            String nominalVoltage = getString(R.string.fluke173x_session_nominal_voltage) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_nominal_voltage));
                            pw.write(nominalVoltage + newLine);
                        }
                    }
                }
            }
            
            // A file with no data stays on disk but is not attached.
            if ( !dataAvailable){
            	return null;
            }

			Uri uri = FileProvider.getUriForFile(this, AUTHORITY,pathName);

			return uri;
		} catch (IOException e) {
			Crashlytics.logException(e);
		}
		finally {
			if (pw != null) pw.close();
		}
		return null;
	}
	
	/**
	 * Collects the distinct device ids of all headers, in order of first appearance, and starts a
	 * new PullDevices with them on each click.
	 */
	protected class NextClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View arg0) {
			List<String> deviceAddresses = new ArrayList<String>();
			//For each measurement, add the associated device's address to the pullDevices list.
			for ( CompactMeasurementGroup group : mMeasurementGroup ){
				for ( CompactMeasurementHeader header : group.measurementHeader ){
					// List contains check removes duplicates; the query compares these ids with
					// the uuId column.
					if ( !deviceAddresses.contains( header.deviceId ) ) {
						deviceAddresses.add( header.deviceId );
					}
				}
			}

            PullDevices pullDevices = new PullDevices(deviceAddresses);
            pullDevices.execute();
		}
	}
	
    /**
     * Shows a progress dialog, reads the listed devices in the background, then runs PopulateEmail
     * on the same worker thread, and closes the dialog once that returns.
     */
    private class PullDevices extends AsyncTask< Void, Void, Void>
    {
        ProgressDialog shareProgress;

        List<String> mDeviceAddresses;

        public PullDevices(List<String> deviceAddresses)
        {
            mDeviceAddresses = deviceAddresses;
        }

        @Override
        protected void onPreExecute()
        {
            shareProgress = new ProgressDialog( ShareFormatChooserActivity.this );
            shareProgress.setTitle( getString( R.string.share_measurement ) );
            shareProgress.setMessage( getString( R.string.share_data_attach ) );
            // Not cancelable, so the user cannot dismiss it while attachments are built.
            shareProgress.setCancelable( false );
            shareProgress.setIndeterminate( true );
            shareProgress.show();

        }

        @Override
        protected void onPostExecute( Void v )
        {
            // Closes the dialog as soon as PopulateEmail returns, even if downloads are still
            // pending and the chooser has not opened yet.
            if ( shareProgress != null ) {
                shareProgress.dismiss();
            }
        }

        @Override
        protected Void doInBackground( Void... params )
        {
            // An empty id list skips the query and keeps the current mDeviceList.
            if ( mDeviceAddresses.size() > 0 ) {
                // Builds a uuId in (...) clause from the ids with DBUtils.createInExpr.
                String devicesWhereSql = String.format( "%s in %s", "uuId", DBUtils.createInExpr( mDeviceAddresses ) );

                //Read the devices from the database.
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(ShareFormatChooserActivity.this).getReadableDatabase();

                try {
                    // On failure mDeviceList keeps its earlier value, and getDevice falls back to
                    // placeholder devices for ids it cannot find.
                    mDeviceList = Device.readListFromDatabase( db, devicesWhereSql, false );
                }catch (Exception e){
                    Crashlytics.logException( e );
                    Log.e( TAG, Log.getStackTraceString( e ) );
                }


            }
            // Runs here on the worker thread, after the device list is set.
            PopulateEmail();
            return null;
        }
    }
	
    /**
     * Copies the array element at the chosen position into the matching static format field, so
     * the reference tests in PopulateEmail match; other ids are ignored. The position must lie
     * within that array or indexing throws.
     */
    private class SpinnerItemSelected implements AdapterView.OnItemSelectedListener
    {
        @Override
        public void onItemSelected(AdapterView<?> spinnerView, View arg1, int arg2, long arg3)
        {
        	switch(spinnerView.getId())
        	{
        		case R.id.measurement_format_spinner:
        			measurementDataFormat = measurementDataFormats[arg2]; 
        			break;
        		case R.id.recorded_format_spinner: 
        			recordedDataFormat = RecordedDataFormats[arg2]; 
        			break;
        		case R.id.thermal_images_format_spinner: 
        			thermalImageFormat = thermalImageFormats[arg2]; 
        			break;
        		default: break;
        	}       	
        }

        /**
         * Nothing selected keeps the previous choice.
         */
        @Override
        public void onNothingSelected(AdapterView<?> arg0)
        {}
    }

    /**
     * Returns the factor 0.5^((40 − T) / 10) with T in °C. Text containing F has °F removed, is
     * parsed and is converted with (F − 32) / 1.8; other text has °C removed and is read as °C. So
     * 40°C gives 1, 30°C gives 0.5, and 68°F becomes 20°C and gives 0.25. Text that is not a
     * number after the removal makes Double.valueOf throw NumberFormatException.
     */
    public double getCompensatedTemperature(String temparatureString){
        double actualTemp = 0.0;
        if(temparatureString.contains("F")){
            temparatureString = temparatureString.replace("\u00b0F","");
            actualTemp = Double.valueOf(temparatureString);
            actualTemp = (actualTemp-32)/1.8;
        }else{
            temparatureString = temparatureString.replace("\u00b0C","");
            actualTemp = Double.valueOf(temparatureString);
        }
        double retValue = Math.pow(0.5, (40-actualTemp)/10);
        return retValue;
    }

    /**
     * Handles success broadcasts: each adds the file named in the file extra to the shared URI
     * list and counts down both receivers. initialize must run before the first broadcast.
     */
    protected class VoiceNoteDownloadReceiver extends BroadcastReceiver
    {

    	protected Intent mEmailIntent;
    	protected int mVoiceNoteCount;
    	protected ArrayList<Uri> mUris;

		/**
		 * Stores the same intent and list instance the error receiver gets, so URIs added here are
		 * seen by whichever receiver opens the chooser.
		 */
		public void initialize( Intent emailIntent, ArrayList<Uri> uris, int voiceNoteCount )
		{
			mEmailIntent = emailIntent;
			mVoiceNoteCount = voiceNoteCount;
			mUris = uris;
		}

		@Override
		public void onReceive( Context c, Intent intent )
		{
			// The extra must hold the downloaded file's absolute path; it is attached as a file
			// URI.
			String voiceNoteFile = intent.getStringExtra( "file" );
			mUris.add( Uri.parse( "file://" + voiceNoteFile ) );
        	mVoiceNoteCount --;
        	// Keeps the error receiver's count equal to this one, so both agree on when the last
        	// broadcast has arrived.
        	mVoiceNoteDownloadErrorReceiver.mVoiceNoteCount --;

        	// Both receivers count every broadcast, so the chooser opens here when the last of
        	// the asyncTaskCount broadcasts is a success.
        	if ( mVoiceNoteCount == 0 ) {
        		// For 3 downloads that report success, error and success, the counts go 2, 1 and
        		// 0, and this receiver opens the chooser with two new attachments.
        		dismissWaitDialog();
        		// The stream list is set just before launching, so it holds every URI added so
        		// far.
        		mEmailIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, mUris);
                ( (FlukeApplication) getApplication() ).getAnalyticsManager().reportHistoryEmailSentEvent(true, attachmentNames, numMeasurements);
        		startActivity( Intent.createChooser(mEmailIntent,getString(R.string.send_mail)));
        	}

		}
    }

    /**
     * Handles failure broadcasts: it adds no attachment, counts down both receivers, and opens the
     * chooser with what was gathered when it handles the last broadcast.
     */
    protected class VoiceNoteDownloadErrorReceiver extends BroadcastReceiver
    {

    	protected ArrayList<Uri> mUris;
    	protected int mVoiceNoteCount;
    	protected Intent mEmailIntent;

		public void initialize( Intent emailIntent, ArrayList<Uri> uris, int voiceNoteCount )
		{
			mEmailIntent = emailIntent;
			mVoiceNoteCount = voiceNoteCount;
			mUris = uris;
		}

		@Override
		public void onReceive( Context c, Intent intent )
		{
        	mVoiceNoteCount --;
        	// Keeps the success receiver's count in step with this one.
        	mVoiceNoteDownloadReceiver.mVoiceNoteCount --;
        	// Error broadcasts add no attachment. The chooser opens here when the last of the
        	// asyncTaskCount broadcasts is an error.
        	if ( mVoiceNoteCount == 0 ) {
        		// Even when every download fails, the chooser still opens with the other
        		// attachments.
        		dismissWaitDialog();
        		mEmailIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, mUris);
                ( (FlukeApplication) getApplication() ).getAnalyticsManager().reportHistoryEmailSentEvent(true, attachmentNames, numMeasurements);
        		startActivity( Intent.createChooser(mEmailIntent,getString(R.string.send_mail)));
        	}

		}
    }

    /**
     * Maps insulation test function codes 0, 1 and 2 to SPOT, PI and DAR; any other text gives
     * NONE, and null throws.
     */
    private String getTestFunction(String function){
        String functionName = "";
        if (function.equals("0")) {
            functionName = "SPOT";
        } else if (function.equals("1")) {
            functionName = "PI";
        } else if (function.equals("2")) {
            functionName = "DAR";
        }else{
            functionName = "NONE";
        }
    	return functionName;
    }

    /**
     * SPOT tests report COMPLETE whatever their status; other tests map 0, 1 and 2 to PENDING,
     * INPROGRESS and COMPLETE, and anything else to NONE.
     */
    private String getTestStatus(String status, String function){
        String stateName = "";
        if(function.equals("SPOT")){
            stateName = "COMPLETE";
        }else {
            if (status.equals("0")) {
                stateName = "PENDING";
            } else if (status.equals("1")) {
                stateName = "INPROGRESS";
            } else if (status.equals("2")) {
                stateName = "COMPLETE";
            }else{
                stateName = "NONE";
            }
        }
        return stateName;
    }

	/**
	 * Turns a test mode number into a localized test name through BLE_READING_FUNC.getEnum; modes
	 * with no case here get the none string.
	 */
	private String getHudsonTestFunction(int testMode){
		String functionName = "";
		FlukeDevice.BLE_READING_FUNC BLE_READING_FUNC = FlukeDevice.BLE_READING_FUNC.getEnum(testMode);

		switch (BLE_READING_FUNC) {
			case BLE_READING_FUNC_VAC:
				functionName = getString( R.string.voltage );
				break;
			case BLE_READING_FUNC_CONTINUITY:
				functionName = getString( R.string.continuity_test );
				break;
			case BLE_READING_FUNC_PHASE_ROTATION:
				functionName = getString( R.string.phase_sequence_test );
				break;
			case BLE_READING_FUNC_EARTH_RESISTANCE:
				functionName = getString( R.string.earth_ground_test );
				break;
			case BLE_READING_FUNC_LOOP_NO_TRIP:
				functionName = getString( R.string.no_trip_loop_test );
				break;
			case BLE_READING_FUNC_LOOP_TRIP:
				functionName = getString( R.string.high_current_loop_test );
				break;
			case BLE_READING_FUNC_RCD_TIME:
				functionName = getString( R.string.rcd_tripping_time_test );
				break;
			case BLE_READING_FUNC_RCD_TIME_AUTO:
				functionName = getString( R.string.rcd_tripping_time_test_auto );
				break;
			case BLE_READING_FUNC_RCD_RAMP:
				functionName = getString( R.string.rcd_tripping_current_test );
				break;
			case BLE_READING_FUNC_INSULATION:
				functionName = getString( R.string.insulation_test );
				break;
			case BLE_READING_FUNC_MFT_AUTO_TEST:
				functionName = getString( R.string.auto_test );
				break;
			default:
				functionName = getString( R.string.none );
				break;
		}

		return functionName;
	}
	/**
	 * Decodes one reading and formats it as value and unit. A decoding failure is logged and gives
	 * an empty string; a null value prints the invalid data text, the missing phase state prints
	 * ---, and a unit of null or none is left off.
	 */
	private String getHudsonReading(Readings reading) {
		StringBuffer sbuff = new StringBuffer();
		FlukeReading flukeReadingData = null;
		try {
			byte[] capturedData = HudsonMeasurementDetail.captureDataFromMetaData( reading, MeasurementMagnitude.getMeasurementMagnitudes() );
			flukeReadingData = new FlukeReading(capturedData, TimeUtil.getGMTTimeInMillis());
		}
		catch( Exception e ) {
			Crashlytics.logException( e );
			e.printStackTrace();
		}

		if (flukeReadingData != null) {
			String dataValue = flukeReadingData.valueToString();
			if (dataValue != null) {
				// The missing phase state is compared by its label text, as formatted by
				// valueToString.
				if(dataValue.equals(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_MISSING_PHASE.getLabel())) {
					sbuff.append( "---" );
				}else {
					sbuff.append(dataValue);
				}
			} else {
				sbuff.append(getString(R.string.invalid_data));
			}

			String dataUnit = flukeReadingData.unitToString();
			if ((dataUnit != null) && !dataUnit.equals("none")) {
				sbuff.append(" " + dataUnit);
			} else {
				sbuff.append("");
			}
		}
		return sbuff.toString();
	}

    /**
     * Returns the session fields keyed by their localized label strings, so callers must look them
     * up with the same getString keys. Times use the minute-precision format, size goes through
     * FileUtils.getFileSize, and intervals, frequency and voltage are plain String.valueOf values.
     */
    private HashMap<String, String> getPowerLoggerSessionDetails( PowerLoggerSessionMeasurementDetail dbDetail, CompactMeasurementHeader m )
    {
        HashMap<String, String> psmDetails = new HashMap<String, String>();

        // Equipment name comes from the static db through the header's test point id.
        psmDetails.put( getString( R.string.equipment ), Display805FC.getEquipmentNameFromTestPointId(db, m.testPointId ) );
        psmDetails.put( getString( R.string.fluke173x_session_name ), dbDetail.sessionName );
        psmDetails.put( getString( R.string.fluke173x_session_description ), dbDetail.sessionDescription );
        psmDetails.put( getString( R.string.fluke173x_session_size ), FileUtils.getFileSize( dbDetail.sessionSizeBytes ) );

        SimpleDateFormat sdf = new SimpleDateFormat( getString( R.string.date_year_month_day_hour_minute ), Locale.getDefault() );
        psmDetails.put( getString( R.string.fluke173x_session_start_title), sdf.format( new Date( dbDetail.sessionStartTime ) ) );
        psmDetails.put( getString( R.string.fluke173x_session_end_title), sdf.format( new Date( dbDetail.sessionEndTime ) ) );

        psmDetails.put( getString( R.string.fluke173x_session_trend_interval), String.valueOf( dbDetail.sessionTrendPeriod ) );
        psmDetails.put( getString( R.string.fluke173x_session_demand_interval), String.valueOf( dbDetail.sessionDemandPeriod ) );

        psmDetails.put( getString( R.string.fluke173x_session_nominal_frequency), String.valueOf( dbDetail.sessionNominalFrequency ) );
        psmDetails.put( getString( R.string.fluke173x_session_nominal_voltage), String.valueOf( dbDetail.sessionNominalVoltage ) );

        return psmDetails;
    }

	/**
	 * Returns the HTML fragment for one header's single reading, trying in order: exactly one
	 * plain detail, exactly one power detail, insulation without power, exactly one Hudson detail,
	 * exactly one session detail. Any other header, such as a recording with many details, gives
	 * an empty string.
	 */
	private String getMeasurementHTML(CompactMeasurementHeader m) throws IOException
    {
		SimpleDateFormat detailDateFormat = new SimpleDateFormat( getString( R.string.date_year_month_day_hour_minute_seconds ), Locale.getDefault() );
        if ((m.measurementDetail != null) && m.measurementDetail.size() == 1)
        {
            // With exactly one detail the loop body runs once and returns from inside.
            for(CompactMeasurementDetail detail : m.measurementDetail){
                Date date = new Date(m.captureDate + detail.captureTime);
                String capturedate = detailDateFormat.format(date);
                String messageBody = getString(R.string.capture_date) + ": " + capturedate + " <br>" + getString(R.string.value) + ": "
                        + "<strong>" + detail.toString(this, m.measTypeId, m.captureModeId) + "</strong></br><p></p>";

                  // Vibration meter readings replace the whole fragment with value, unit and the
                  // equipment name looked up from the test point.
                  if(m.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())) {
					  CompactMeasurementDetail805FC.FLKVibrationUnit vibUnit = CompactMeasurementDetail805FC.getVibrationUnits(detail);
						ArrayList<HashMap<String, String>> overallVibrationValueAndUnits = CompactMeasurementDetail805FC.overallVibrationCalculatedValueAndUnits(getContext(), detail);
						String vibrationValue = overallVibrationValueAndUnits.get(vibUnit.getIndex()).get("text");
					  String vibrationUnit = CompactMeasurementDetail805FC.unitForVibrationUnit(vibUnit).getLabel();
					  // Opens its own readable handle from the same helper instead of using the
					  // static db.
					  SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).getReadableDatabase();
					  String equipment = Display805FC.getEquipmentNameFromTestPointId(db, m.testPointId);

					  messageBody =   getString(R.string.capture_date) + ": " + capturedate + " <br>" + getString(R.string.value) + ": "
					  + "<strong>" + vibrationValue + " " + vibrationUnit +" <br>" + getString(R.string.equipment_name) + ": "
					  + "<strong>" + equipment + "\n";
				  }

                return messageBody;
            }
        } else if ( (m.powermeasurementDetail != null) && m.powermeasurementDetail.size() == 1 ) {
            PowerMeasurementDetail dbDetail = m.powermeasurementDetail.get(0);
            setPowerMeasDataLabel();
            String instrumentSerialNum = dbDetail.instrumentSerialNumber;
            String instrumentTimeZone = dbDetail.timeZone;
            String equipment = Display805FC.getEquipmentNameFromTestPointId( db, m.testPointId );
            Date date = new Date(dbDetail.time);


            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            StringBuffer messageBody = new StringBuffer();
            String lineInstrumentSerialNum = getString(R.string.power_measurement_serial_number) + ": " + instrumentSerialNum+" <br>";
            String lineInstrumentTimeZone = getString(R.string.power_measurement_time_zone) + ": " + instrumentTimeZone+" <br>";
            String lineEquipment = getString(R.string.equipment) + ": " + equipment+" <br>";
            String lineWorkOrder = getString(R.string.work_order) + ": "+" <br>";
            String lineMeasDate = getString(R.string.power_measurement_time) + ": " + "<strong>" +dateFormat.format(date)+"</strong></br>";
            messageBody.append(lineInstrumentSerialNum + lineInstrumentTimeZone + lineEquipment + lineWorkOrder + lineMeasDate);

            // Each typed value group becomes one block of bold lines, labelled the same way as in
            // the PDF and CSV.
            for (Fluke173xTypedValues fluke173xTypedValues : dbDetail.typedValues) {
                StringBuffer sbuff0 = new StringBuffer();

                String name = fluke173xTypedValues.name;
                String dataName = mPowerMeasDataLabels.get(name);
                String dataUnit = fluke173xTypedValues.unit;
                if (dataUnit == null) {
                    dataUnit = NO_UNIT;
                }

                for (Fluke173xValue fluke173xValue : fluke173xTypedValues.measValues) {
                    StringBuffer sbuff = new StringBuffer();
                    String dataValue = DOUBLE_NAN_STRING_REPRESENTATION;
                    if (
                            !Double.isNaN(fluke173xValue.value)
							) {
                        dataValue = String.valueOf(fluke173xValue.value);
                    }
                    String dataChannel = fluke173xValue.channel;
                    if (
                            mPowerMeasDataLabels.containsKey(dataChannel)
							) {
                        dataChannel = mPowerMeasDataLabels.get(dataChannel);
                    }

                    if (dataChannel == null) {
                        sbuff.append(
                                dataName +
                                        " " + "[" + dataUnit + "]" +
                                        " " + ": "
                        );
                    } else {
                        sbuff.append(
                                dataName + "_" +
                                        dataChannel +
                                        " " + "[" + dataUnit + "]" +
                                        " " + ": "
                        );
                    }

                    if (dataValue != null) {
                        sbuff.append(dataValue);
                    } else {
                        sbuff.append(getString(R.string.invalid_data));
                    }

                    String cst2 = " <br>" + "<strong>"+ sbuff.toString() +"</strong></br>";
                    sbuff0.append(cst2);
                }
				// Wraps each typed value group's lines in its own break pair.
				messageBody.append(" <br>" + sbuff0.toString() + " </br>");
            }
            return messageBody.toString();
        } else if ((m.insulationMeasurementDetail != null) && m.powermeasurementDetail == null){
            InsulationMeasurementDetail insulationMeasurementDetail = m.insulationMeasurementDetail;

            //PrimaryReading
            MeasurementDetail primaryReading = insulationMeasurementDetail.primaryReading;
            byte[] capturedPrimaryData = new byte[0];
            try
            {
                capturedPrimaryData = InsulationMeasurementDetail.captureDataFromMetaData(primaryReading, MeasurementMagnitude.getMeasurementMagnitudes(), primaryReading.metaData);
            }
            catch (Exception e)
            {
                Crashlytics.logException( e );
                e.printStackTrace();
            }
            FlukeReading primaryReadingData = new FlukeReading(capturedPrimaryData, TimeUtil.getGMTTimeInMillis());
            StringBuffer primaryValNunit = new StringBuffer();
            StringBuffer measurementBodyMsg = new StringBuffer();

            String primaryValue = primaryReadingData.valueToString();
            if (primaryValue != null) {
                primaryValNunit.append(primaryValue);
            } else {
                primaryValNunit.append(getString(R.string.invalid_data));
            }
            String primaryUnit = primaryReadingData.unitToString();
            if ((primaryUnit != null) && !primaryUnit.equals("none"))
            {
                primaryValNunit.append(" " + primaryUnit);
            }

            Date datedata = new Date(m.captureDate);
            String date = detailDateFormat.format(datedata);
            String cst1 = getString(R.string.capture_date) + ": " + date+" <br>";

            // Same compensation rule as in the PDF and CSV; the compensated value is printed with
            // three decimals.
            if(insulationMeasurementDetail.temperatureCompensation != null
                    && !insulationMeasurementDetail.temperatureCompensation.equals("null") && !insulationMeasurementDetail.temperatureCompensation.equals("")){
                double original = primaryReadingData.getValue();
                double compensation = getCompensatedTemperature(insulationMeasurementDetail.temperatureCompensation);
                compensation = original * compensation;
                String myTemperatureCompensatedValue = String.format("%.3f", compensation);

                String tclPrimaryReading = getString(R.string.primary_reading) + ": "+"<strong>"+ String.valueOf(myTemperatureCompensatedValue)+"</strong></br>";

                String cst2 = " <br>" + getString(R.string.original_result) + ": " + "<strong>" + primaryValNunit.toString()+"</strong></br>";
                String cst3 = " <br>" + getString(R.string.temperature_compensated_for) + insulationMeasurementDetail.temperatureCompensation+"</strong></br>";
                measurementBodyMsg.append(cst1+tclPrimaryReading+ cst2 +cst3);
            }else{
                String tclPrimaryReading = getString(R.string.primary_reading) + ": "+"<strong>"+ primaryValNunit.toString()+"</strong></br>";
                measurementBodyMsg.append(cst1+tclPrimaryReading);
            }

            // lowPassFilter must not be null; only the exact text YES adds the line.
            if(insulationMeasurementDetail.lowPassFilter.equals("YES")){
                measurementBodyMsg.append(" <br>"+getString(R.string.low_pass_filter_on)+"</br>");
            }

            // Range, test name, status and series readings appear only when a secondary reading
            // exists.
            if(insulationMeasurementDetail.secondaryReading != null){
                //Secondary Reading
                MeasurementDetail secondaryReading = insulationMeasurementDetail.secondaryReading;
                byte[] capturedSecondaryData = new byte[0];
                try {
                    capturedSecondaryData = InsulationMeasurementDetail.captureDataFromMetaData(secondaryReading, MeasurementMagnitude.getMeasurementMagnitudes(), secondaryReading.metaData );
                }
                catch( Exception e )
                {
                    Crashlytics.logException( e );
                    e.printStackTrace();
                }
                FlukeReading secondaryReadingData = new FlukeReading(capturedSecondaryData, TimeUtil.getGMTTimeInMillis());
                StringBuffer secondaryValNunit = new StringBuffer();
                String secondaryValue = secondaryReadingData.valueToString();
                if (secondaryValue != null)
                {
                    secondaryValNunit.append(secondaryValue);
                }
                else
                {
                    secondaryValNunit.append(getString(R.string.invalid_data));
                }
                String secondaryUnit = secondaryReadingData.unitToString();
                if (secondaryUnit != null) {
                    secondaryValNunit.append(" " + secondaryUnit);
                }
                measurementBodyMsg.append(" <br>"+getString(R.string.secondary_reading)+": " + "<strong>"+secondaryValNunit.toString()+"</strong></br>");
                measurementBodyMsg.append(" <br>"+getString(R.string.range_value)+": " + "<strong>"+insulationMeasurementDetail.insulationTestRange +"V"+"</strong></br>");
                String testName = getTestFunction(insulationMeasurementDetail.insulationTestFunction);
                measurementBodyMsg.append(" <br>"+getString(R.string.test_name)+": " + "<strong>"+testName+"</strong></br>");
                measurementBodyMsg.append(" <br>"+getString(R.string.test_status)+": " + "<strong>"+getTestStatus(insulationMeasurementDetail.insulationTestState, testName)+"</strong></br>");

                if(insulationMeasurementDetail.seriesReading != null && (!insulationMeasurementDetail.seriesReading.isEmpty())){
                	measurementBodyMsg.append(" <br>" + getString(R.string.series_reading) + ": </br>");
                    for(MeasurementDetail seriesDetails : insulationMeasurementDetail.seriesReading) {
                        Date datedata1 = new Date(seriesDetails.captureDate);
                        String seriesDate = (String) DateFormat.format(getString(R.string.date_year_month_day_hour_minute_seconds), datedata1);
                        byte[] capturedSeriesData = new byte[0];
                        try {
                            capturedSeriesData = InsulationMeasurementDetail.captureDataFromMetaData(seriesDetails, MeasurementMagnitude.getMeasurementMagnitudes(), seriesDetails.metaData );
                        }
                        catch( Exception e ) {
                            Crashlytics.logException( e );
                            e.printStackTrace();
                        }
                        FlukeReading seriesReadingData = new FlukeReading(capturedSeriesData, TimeUtil.getGMTTimeInMillis());
                        StringBuffer seriesValnUnit = new StringBuffer();
                        seriesValnUnit.append(seriesDate+" ");
                        String seriesValue = seriesReadingData.valueToString();
                        if (seriesValue != null) {
                            seriesValnUnit.append(seriesValue);
                        } else {
                            seriesValnUnit.append(getString(R.string.invalid_data));
                        }
                        String seriesUnit = seriesReadingData.unitToString();
                        if (seriesUnit != null) {
                            seriesValnUnit.append(" " + seriesUnit);
                        }
                        measurementBodyMsg.append(" <br>"+ seriesValnUnit.toString() + " </br>");
                    }
                }
            }
            measurementBodyMsg.append("<p></p>");
            return measurementBodyMsg.toString();
        } else if ((m.hudsonMeasurementDetail != null) && m.hudsonMeasurementDetail.size() == 1) {
            HudsonMeasurementDetail dbDetail = m.hudsonMeasurementDetail.get(0);
            StringBuffer messageBody = new StringBuffer();

            Date datedata = new Date(m.captureDate);
            String date = detailDateFormat.format(datedata);

            // Each record prints its test function and its readings, each reading line carrying
            // the header's capture date; readings must not be empty.
            for (TestResultRecord testResultRecord : dbDetail.testResult) {
                String testName = getHudsonTestFunction(testResultRecord.testConfiguration.testMode);
                messageBody.append("<br>" + "  " + getString(R.string.test_function) + "  :  " + testName + "</br>");

                String primaryReading = getHudsonReading(testResultRecord.readings.get(0));
                messageBody.append("<br>" +  "  " + getString(R.string.capture_date) + "  : " + date + "  " +  getString(R.string.primary_reading) + ":  " + "<strong>"+primaryReading+"</strong></br>");

                if (testResultRecord.readings.size() > 1) {
                    String secondaryReading = getHudsonReading(testResultRecord.readings.get(1));
                    messageBody.append("<br>" + "  " + getString(R.string.capture_date) + "  : " + date + "  " + getString(R.string.secondary_reading) + ":  " + "<strong>"+secondaryReading+"</strong></br>");
                }
            }
            messageBody.append("<p></p>");
            return messageBody.toString();
        } else if ( (m.powerLoggerSessionMeasurementDetail != null) && m.powerLoggerSessionMeasurementDetail.size() == 1 ) {
            PowerLoggerSessionMeasurementDetail dbDetail = m.powerLoggerSessionMeasurementDetail.get(0);
            // Session values are read back with the same localized keys used to build the map.
            HashMap<String, String> sessionDetails = getPowerLoggerSessionDetails(dbDetail, m);
            StringBuffer messageBody = new StringBuffer();

            String lineEquipment = getString(R.string.equipment) + ": " + sessionDetails.get(getString(R.string.equipment)) + " <br>";
            String lineSessionName = getString(R.string.fluke173x_session_name) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_name)) + " <br>";
            String lineSessionDescription = getString(R.string.fluke173x_session_description) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_description)) + " <br>";
            String lineSessionSize = getString(R.string.fluke173x_session_size) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_size)) + " <br>";

            String lineSessionStartTime = getString(R.string.fluke173x_session_start_title) + " " + sessionDetails.get(getString(R.string.fluke173x_session_start_title)) + " <br>";

            String lineSessionEndTime = getString(R.string.fluke173x_session_end_title) + " " + sessionDetails.get(getString(R.string.fluke173x_session_end_title)) + " <br>";

            String lineTrendInterval = getString(R.string.fluke173x_session_trend_interval) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_trend_interval)) + " <br>";
            String lineDemandInterval = getString(R.string.fluke173x_session_demand_interval) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_demand_interval)) + " <br>";
            String lineNominalFrequency = getString(R.string.fluke173x_session_nominal_frequency) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_nominal_frequency)) + " <br>";
            String lineNominalVoltage = getString(R.string.fluke173x_session_nominal_voltage) + ": " + sessionDetails.get(getString(R.string.fluke173x_session_nominal_voltage)) + " </br>";

            messageBody.append(lineEquipment+lineSessionName+lineSessionDescription+lineSessionSize+lineSessionStartTime+lineSessionEndTime+lineTrendInterval+lineDemandInterval+lineNominalFrequency+lineNominalVoltage);
            return messageBody.toString();
        }

		return "";
    }

	/**
	 * Builds the HTML body over all groups. Headers with the four listed type IDs are skipped. For
	 * the rest, the measurement format writes a heading plus the fragment from getMeasurementHTML,
	 * and the recorded format writes logging data or the header's own HTML rows for detail lists
	 * over one. Notes follow each group when notes go in the body and the voice notes box is
	 * checked. With nothing written the result equals EMPTY_HTML.
	 */
	private String getEmailBody(boolean fMeasurement, boolean fRecorded, int textVoiceFormat) throws IOException
	{
		SimpleDateFormat detailDateFormat = new SimpleDateFormat( getString( R.string.date_year_month_day_hour_minute_seconds ), Locale.getDefault() );
		StringWriter sw = new StringWriter();

		String newLine = "<br/>";

		sw.write("<html><body>");

        for (CompactMeasurementGroup group : mMeasurementGroup)
        {
            for(int i=0;i<group.measurementHeader.size();i++)
            {
                CompactMeasurementHeader m = group.measurementHeader.get(i);
                if (!m.measTypeId.equals("C70027CA-BC55-11E2-9678-15B654818C3B") //Camera
                        && !m.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B") //Thermal Imager
                        && !m.measTypeId.equals("C70027PQ-BC55-11E2-9678-15B654818C3B") //Thermal Imager series
                        && !m.measTypeId.equals("C70027SM-BC55-11E2-9678-15B654818C3B")) //Screen Capture
                {
					// A heading is written for every header reaching here while this format is on,
					// even when getMeasurementHTML returns an empty fragment for it. Power headers
					// get the power heading and Hudson headers a fixed device name in place of
					// deviceType.
					if (fMeasurement){
						if (( m.powermeasurementDetail != null ) && m.powermeasurementDetail.size() == 1 ) {
							sw.write( "<p><strong>" + getString( R.string.power_measurement ) + ":</strong>" + newLine + "</p>" + "<p>" + getString( R.string.device ) + ": " + m.deviceType + "<br/>" );
						} else if(( m.hudsonMeasurementDetail != null ) && m.hudsonMeasurementDetail.size() == 1 ) {
							sw.write( "<p><strong>" + getString( R.string.measurement ) + ":</strong>" + newLine + "</p>" + "<p>" + getString( R.string.device ) + ": FLUKE 1664FC<br/>" );
						} else {
							sw.write( "<p><strong>" + getString( R.string.measurement ) + ":</strong>" + newLine + "</p>" + "<p>" + getString( R.string.device ) + ": " + m.deviceType + "<br/>" );
						}
						String messageBody = getMeasurementHTML(m);
							sw.write(messageBody);
					}

					// Recorded data needs more than one detail; logging mode writes its summary
					// row first, then the header's min and max pairs as HTML.
					if ((m.measurementDetail != null) && (m.measurementDetail.size() > 1) && fRecorded) {
						if( m.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID()) ){
							String units = m.measurementDetail.get(0).unitsToString(m.captureModeId);
							int size = m.measurementDetail.size();
							sw.write( "<p><strong>" + getString(R.string.logging_data) + ":</strong>" + newLine + "</p>" + "<p>" + getString(R.string.device) + ": " + m.deviceType + "<br/>" );
							sw.write( getString(R.string.start_time) + "," + getString(R.string.stop_time) + "," + getString(R.string.elapsed_time) + "," + getString( R.string.total_readings ) + newLine );
							sw.write( detailDateFormat.format( new Date( m.captureDate ) ) + "," + detailDateFormat.format(new Date(m.captureDate + m.measurementDetail.get( size - 1 ).captureTime ) ) + "," + TimeConversion.formatSeconds(m.measurementDetail.get( size - 1 ).captureTime / 1000 ) + "," + ( size / 2 ) + "<p></p>" );
							sw.write( getString( R.string.min ) + "(" + units + ")" + "," + getString( R.string.time ) + "," + getString( R.string.max ) + " (" + units + ")" + "," + getString( R.string.time ) + newLine );
							m.writeLoggingData( sw, detailDateFormat, "html" );
						}else{
							sw.write("<p>"+getString(R.string.recorded_data)+":" + newLine + "</p>"+ "<p>" + getString(R.string.device) + ": " + m.deviceType + "<br/>" );
							m.writeToHTML(this, sw, detailDateFormat);
						}
					}
                }
            }
			// Notes here need both note spinner position 0 and the voice notes checkbox; textNotes
			// and voiceNotes must not be null.
			if (textVoiceFormat == 0 && includeVoiceNotes){  // if Email Text and voice option selected
				// Note dates use the minute-precision format, unlike measurement dates.
				SimpleDateFormat sdf = new SimpleDateFormat( getString( R.string.date_year_month_day_hour_minute ), Locale.getDefault() );
				if(group.textNotes.size() > 0){
					sw.write(String.format("<br><br> %s <br> %s", getString(R.string.add_text_note),getString(R.string.line_separator_star)));
					for (TextNote textNote : group.textNotes)
					{
						sw.write(String.format("<br> %s: %s <br> %s <p></p>", getString(R.string.created_date), sdf.format( new Date(textNote.createdDate) ), textNote.textNote ));
					}
				}
		        if(group.voiceNotes.size() > 0){
					sw.write(String.format("<br><br> %s <br> %s", getString(R.string.voicenote_metadata),getString(R.string.line_separator_star)));
					for (VoiceNote voiceNote : group.voiceNotes)
					{
						sw.write(String.format("<br> %s: %s, %s: %d %s <br>", getString(R.string.recorded_date), sdf.format( new Date(voiceNote.createdDate) ),
								getString(R.string.duration), voiceNote.duration, getString(R.string.seconds) ));
					}
		        }
			}
        }

		// This break is what makes an empty body equal EMPTY_HTML.
		sw.write("<br/>");
		sw.write("</body></html>");

		return sw.toString();
	}

    /**
     * Returns the first device whose deviceId matches ignoring case, or a new placeholder Device
     * whose adminDesc is the unknown device text; it never returns null.
     */
    private Device getDevice(String deviceAddress){
        for (Device device : mDeviceList)
        {
            if (device.deviceId.equalsIgnoreCase(deviceAddress)) {
                return device;
            }
        }

        Device dev = new Device();
        dev.adminDesc = getString(R.string.unknown_device);
        return dev;
    }

    /**
     * Fills the shared static map. put replaces equal keys, so repeated calls leave the same
     * content. Keys serve both as typed value names and as channel names, so channel Total prints
     * as Tot.
     */
    private void setPowerMeasDataLabel()
    {
        // Voltage
        mPowerMeasDataLabels.put( "Voltage", "VoltsRMS" );
        // Current
        mPowerMeasDataLabels.put( "Current", "AmpsRMS" );
        // Frequency
        mPowerMeasDataLabels.put( "Frequency", "Freq" );
        // Power
        mPowerMeasDataLabels.put( "Active Power", "ActivePower" );
        mPowerMeasDataLabels.put( "Power Factor", "PowerFactor" );
        // THD
        mPowerMeasDataLabels.put( "THD Voltage", "VTHD" );
        mPowerMeasDataLabels.put( "THD Current", "ATHD" );
        mPowerMeasDataLabels.put( "Harmonic Content Current", "ATHC" );
        // Number of Events
        mPowerMeasDataLabels.put( "Number of events", "NrOf" );
        mPowerMeasDataLabels.put( "Voltage dips", "Dips" );
        mPowerMeasDataLabels.put( "Voltage swells", "Swells" );
        // Inrush Current
        mPowerMeasDataLabels.put( "Inrush Current", "Inrush Current" );
        // Energy
        mPowerMeasDataLabels.put( "Active Energy", "Active Energy" );
        mPowerMeasDataLabels.put( "Apparent Energy", "Apparent Energy" );
        mPowerMeasDataLabels.put( "Reactive Energy", "Reactive Energy" );
        mPowerMeasDataLabels.put( "Forward Active Energy", "Forward Active Energy" );
        mPowerMeasDataLabels.put( "Reverse Active Energy", "Reverse Active Energy" );

        // Total Label
        mPowerMeasDataLabels.put( "Total", "Tot" );
    }

    /**
     * Measures and lays the view out again at its current width and height, then draws it into an
     * ARGB_8888 bitmap of that size. The view must already have a size above zero, since
     * createBitmap rejects zero width or height; createScreenCaptureForHudsonRecord's callers lay
     * it out at 1200 × 1900 first.
     */
    private Bitmap getViewBitmap(View v) {
        //Get the dimensions of the view so we can re-layout the view at its current size
        //and create a bitmap of the same size
        int width = v.getWidth();
        int height = v.getHeight();

        // EXACTLY specs force the measured size to equal the current size, so the layout below
        // keeps the view's dimensions.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height,View.MeasureSpec.EXACTLY);

        //Cause the view to re-layout
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        //Create a bitmap backed Canvas to draw the view into
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        //Now that the view is laid out and we have a canvas, ask the view to draw itself into the canvas
        v.draw(c);
        return b;
    }

    /**
     * Sends a shared report analytics event for the three power logger device types; other types
     * send nothing. deviceType must not be null, and for the log session type the session detail
     * list must not be empty, since its first entry gives instrument type and firmware version.
     */
    private void fireAronLocalytics(CompactMeasurementHeader m){
        if (m.deviceType.equals("PowerLoggerImageMode")) {
            ((FlukeApplication) getApplication()).getAnalyticsManager().reportSharedPowerLoggerReport("","","PowerLoggerImageMode");
        } else if (m.deviceType.equals("PowerLoggerLiveReadingMode")) {
            ((FlukeApplication) getApplication()).getAnalyticsManager().reportSharedPowerLoggerReport("","","PowerLoggerLiveReadingMode");
        } else if (m.deviceType.equals("PowerLoggerLogSessionType")) {
            PowerLoggerSessionMeasurementDetail detail = m.powerLoggerSessionMeasurementDetail.get(0);
            ((FlukeApplication) getApplication()).getAnalyticsManager().reportSharedPowerLoggerReport(detail.instrumentType, detail.firmwareVersion, "PowerLoggerLogSessionType");
        }
    }

    /**
     *
     * Check if we are working in asset mode or not
     */
    private void updateAssetView() {
        // In asset mode, hides every format container and both checkboxes, shows the asset image
        // filter, whose radio buttons pick JPEG or IS2 for thermal images, and changes the prompt
        // text. Then all three format fields are reset to the first element of their arrays,
        // whether or not asset mode is on.
        int containerVisibilitiy;
        int assetFilterVisibilitiy;
        boolean isAssetEnable = FeatureToggleManager.getInstance(this).isAssetEnabled();
        containerVisibilitiy = (isAssetEnable)? View.GONE: View.VISIBLE;
        assetFilterVisibilitiy = (isAssetEnable)? View.VISIBLE : View.GONE;
        if(isAssetEnable) {
            ((TextView)findViewById(R.id.select_format_text)).setText(R.string.format_options);
        }
        findViewById(R.id.asset_image_filter).setVisibility(assetFilterVisibilitiy);
        findViewById(R.id.measurement_format_container).setVisibility(containerVisibilitiy);
        findViewById(R.id.recorded_format_container).setVisibility(containerVisibilitiy);
        findViewById(R.id.thermal_images_format_container).setVisibility(containerVisibilitiy);
        findViewById(R.id.voice_text_format_container).setVisibility(containerVisibilitiy);
        findViewById(R.id.camera_images_format_container).setVisibility(containerVisibilitiy);
        findViewById(R.id.send_email).setVisibility(containerVisibilitiy);
        findViewById(R.id.include_voice_notes).setVisibility(containerVisibilitiy);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.filter_layout);
        // Radio ids other than the two image choices leave the thermal format unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.jpeg_images) {
					thermalImageFormat = thermalImageFormats[0];
                } else if(checkedId == R.id.is2_images) {
                    thermalImageFormat = thermalImageFormats[1];
				}
            }
        });

        // These defaults give PopulateEmail one valid choice per group before any spinner or radio
        // callback runs.
        measurementDataFormat = measurementDataFormats[0];
        recordedDataFormat = RecordedDataFormats[0];
        thermalImageFormat = thermalImageFormats[0];
    }
}
