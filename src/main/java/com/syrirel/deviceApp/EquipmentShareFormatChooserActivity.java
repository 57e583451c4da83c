/*
 * Builds an email share of one equipment item's data. At creation it reads the stored measurement
 * headers. Two spinners pick a format for measurements and one for downloaded files. On Next, the
 * measurements are written into the share directory as graph JPEGs, a PDF or a CSV, and downloads
 * start for every header that refers to a file. The two receivers count each download's success or
 * error broadcast. When the count reaches zero, or at once if nothing needs downloading,
 * invokeEmailIntent converts IS2 files to JPEG if that was chosen, gathers every content URI,
 * opens an ACTION_SEND_MULTIPLE chooser and finishes the activity.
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
import android.os.Environment;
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
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.database.Equipment;
import com.syrirel.database.EquipmentImage;
import com.syrirel.fluketools.database.TestPoint;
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

/**
 * 
 * EquipmentShareFormatChooserActivity class lets the user choose the formats
 * in which equipment details are shared by email
 * 
 */
public class EquipmentShareFormatChooserActivity extends BroadcastReceiverActivity{

    private static final String TAG = EquipmentShareFormatChooserActivity.class.getSimpleName();
    private Equipment mEquipment;
    private TestPoint mTestPoint;
    private String mSeverity;
    /**
     * Spinner position chosen for measurements: 0 gives graph images, 1 a PDF, 2 a CSV; any other
     * value produces no measurement file.
     */
    private int mMeasurementSelectedFormat;
    /**
     * Spinner position for downloaded files: 0 converts paths containing .IS2 to JPG, any other
     * value attaches every file as it is.
     */
    private int mThermalImageSelectedFormat;
	/**
	 * Width and height passed to each GraphView built in prepareGraphs.
	 */
	private static final int GRAPH_SIZE = 500;
    private List<CompactMeasurementHeader> mMeasurementHeaders;
    /**
     * Accumulates every URI attached to the email: sendEmail adds the measurement files, then
     * invokeEmailIntent adds the downloaded files.
     */
    private List<Uri> mEquipmentFiles;
    private File mEquipmentShareDir;
    public static final String EQUIPMENT_SHARE_DIRECTORY = "EquipmentShare";  
    /**
     * Broadcast actions handed to downloadFile; ImageReceiver and ErrorImageReceiver are added for
     * these actions in registerReceivers.
     */
    public static final String ACTION_AWS_FILE = EquipmentShareFormatChooserActivity.class.getName() + ".ACTION_AWS_FILE";
    public static final String ACTION_AWS_FILE_DOWNLOAD_ERROR = EquipmentShareFormatChooserActivity.class.getName() + ".ACTION_AWS_FILE_DOWNLOAD_ERROR";
    /**
     * Downloads still outstanding: set in getAwsFiles and decremented once per success or error
     * broadcast.
     */
    private int mNumberOfFilesToDownload;
    /**
     * Local locations of the files being downloaded, kept so the receivers can pass them to
     * invokeEmailIntent.
     */
    private List<String> mAwsFiles;
    private static final String EQUIPMENT_MEASUREMENT_FILE = "Equipment_Measurement.csv";
    /**
     * Must match the FileProvider authority the app declares, or getUriForFile throws.
     */
    private static final String AUTHORITY = "com.syrirel.deviceApp.fileprovider";

    public static final String EXTRA_CURRENT_EQUIPMENT = 
            EquipmentShareFormatChooserActivity.class.getSimpleName() + ".CURRENT_EQUIPMENT";
    public static final String EXTRA_CURRENT_TESTPOINT = 
            EquipmentShareFormatChooserActivity.class.getSimpleName() + ".EXTRA_CURRENT_TESTPOINT";
    public static final String EXTRA_EQUIPMENT_SEVERITY =
            EquipmentShareFormatChooserActivity.class.getSimpleName() + ".EXTRA_EQUIPMENT_SEVERITY";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Graph images and the PDF are written into this directory at the root of external
        // storage.
        mEquipmentShareDir = new File(Environment.getExternalStorageDirectory()+"/"+EQUIPMENT_SHARE_DIRECTORY);
        mEquipment = (Equipment) getIntent().getParcelableExtra(EXTRA_CURRENT_EQUIPMENT);
        mTestPoint = (TestPoint) getIntent().getParcelableExtra(EXTRA_CURRENT_TESTPOINT);
        mSeverity = getIntent().getStringExtra(EXTRA_EQUIPMENT_SEVERITY);
        // Read the stored measurement headers
        File file = null;
        try {
            // If reading fails, mMeasurementHeaders stays null. Later methods treat that as no
            // measurements and no downloads, so the email can still be sent.
            file = FileUtils.getFileFromExternalStorage("MeasurementHeaders");
            mMeasurementHeaders = (List<CompactMeasurementHeader>)
                    ((FlukeApplication) getApplication()).readManagedObjectListFromLockedFile(file, CompactMeasurementHeader.class);
        } catch (Exception ex) {
            Log.e(TAG, "Exception thrown while trying to read measurement headers from " +
                                        file.getAbsolutePath(), ex);
        }
        mEquipmentFiles = new ArrayList<Uri>();
        mAwsFiles = new ArrayList<String>();
        registerReceivers();
        // requestWindowFeature has to run before setContentView, which Android requires for window
        // features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.equipment_share_format_chooser);
    }

    @Override
    public void onContentChanged() {
        // setContentView triggers this callback, so the listeners are wired as soon as the layout
        // exists; the logo acts as a back button.
        super.onContentChanged();
        View backBtn = findViewById(R.id.fluke_small_logo);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        SizingTextView nextBtn = (SizingTextView) findViewById(R.id.next);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                sendEmail();
            }
        });
        Spinner measurement_format_spinner = (Spinner)findViewById(R.id.equipment_graph_format_spinner);
        Spinner thermalimage_format_spinner = (Spinner)findViewById(R.id.equipment_thermal_images_format_spinner);
    	// Both spinners share one listener class, which tells them apart by view id.
    	measurement_format_spinner.setOnItemSelectedListener(new FormatSpinnerItemSelected());
    	thermalimage_format_spinner.setOnItemSelectedListener(new FormatSpinnerItemSelected());
    }
    /**
     * Registers the receivers for finished and failed file downloads.
     */
    @SuppressWarnings("unchecked")
    private void registerReceivers() {
        addReceiverForRegistration(new ImageReceiver(), ACTION_AWS_FILE);
        addReceiverForRegistration(new ErrorImageReceiver(), ACTION_AWS_FILE_DOWNLOAD_ERROR);
    }
    /*
     * method to send mail with fields selected by user; when files have to be
     * downloaded first, the receivers send it once all downloads are done
     */
    private void sendEmail() {
        // The wait dialog stays up until invokeEmailIntent dismisses it, which may happen later
        // from a receiver.
        startWaitDialog(R.string.preparing_email);
        // Measurement files are written synchronously, before any download is started.
        mEquipmentFiles.addAll(getMeasurementUri(mMeasurementHeaders,mMeasurementSelectedFormat));
        mAwsFiles = getAwsFiles(mMeasurementHeaders);
        // With no file headers no broadcast will arrive, so the email is sent at once without
        // downloaded files. Otherwise the receiver handling the last download calls
        // invokeEmailIntent.
        if(mAwsFiles == null || mAwsFiles.isEmpty()){
            invokeEmailIntent(new ArrayList<String>());
        }
    }
    /*
     * Invoke Email intent 
     */
    private void invokeEmailIntent(List<String> awsFiles) {
        List<Uri> awsFilesAsUri = new ArrayList<Uri>();
        for (String awsFile : awsFiles) {
            // Example: with format 0, a path like /x.IS2 is decoded to a bitmap and saved as
            // /x.JPG beside it. If the conversion throws, it is logged and that file is left out
            // of the email.
            if (mThermalImageSelectedFormat == 0 && awsFile.contains(".IS2")) {  //JPG
                try {
             		Bitmap is2Bitmap = IS2File.decodeFromFile(getResources(), awsFile);
            		File jpgFile = new File(awsFile.replace(".IS2", ".JPG"));
             		Uri uri = BitmapUtils.getJpegFromBitmap(this, jpgFile, is2Bitmap);
    				awsFilesAsUri.add(uri);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            } else {  //original file
            	// Other files, and every file when the format is not 0, are shared through the
            	// FileProvider so the mail app can read them.
            	Uri uri = FileProvider.getUriForFile(this, AUTHORITY, new File(awsFile));
            	awsFilesAsUri.add(uri);
            }
        }
        mEquipmentFiles.addAll(awsFilesAsUri);
        dismissWaitDialog();
        Intent equipmentShareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        equipmentShareIntent.setType("text/html");
        // An empty recipient leaves the address for the user to fill in.
        equipmentShareIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
        equipmentShareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.equipment_data));
        // This cast holds because onCreate creates mEquipmentFiles as an ArrayList.
        equipmentShareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) mEquipmentFiles);
        startActivity(Intent.createChooser(equipmentShareIntent, getString(R.string.send_mail)));
        
        // The activity ends right after launching the chooser; it does not wait for the mail app.
        finish();// Finishing the equipment format activity
    }
    /*
     * starts downloading the measurement files and returns their locations
     */
    private List<String> getAwsFiles(List<CompactMeasurementHeader> headers) {
        List<String>measurementFilesList = new ArrayList<String>();
        if(headers == null){
            measurementFilesList = null;
        }else{
            for (final CompactMeasurementHeader measurementHeader : headers){
                if (measurementHeader.isFile()) {
                    FlukeApplication flukeApp = (FlukeApplication) getApplication();
                    measurementHeader.measurementDetail.get(0).downloadFile(flukeApp,
                            ACTION_AWS_FILE, ACTION_AWS_FILE_DOWNLOAD_ERROR);
                    measurementFilesList.add(measurementHeader.measurementDetail.get(0).getMeasFileLocation());
                }
            }
            mNumberOfFilesToDownload = measurementFilesList.size();
        }
        return measurementFilesList;
    }
    /*
     * Creates the measurement files in the selected format
     */
    private List<Uri> getMeasurementUri(List<CompactMeasurementHeader> headers, int selectedFormat) {
    	// The share directory is created before any graph or PDF is written into it.
    	if(!mEquipmentShareDir.exists()) {
    		mEquipmentShareDir.mkdirs();
        }
    	List<Uri> measurementFiles = new ArrayList<>();
    	if (headers == null) {
    		return measurementFiles;
    	}
    	ArrayList<CompactMeasurementHeader> onlyMeasurementHeaders = new ArrayList<>();
    	for (CompactMeasurementHeader header : headers) {
			if(header.isMeasurement()) {
				onlyMeasurementHeaders.add(header);
			}
		}
    	if(onlyMeasurementHeaders != null && !onlyMeasurementHeaders.isEmpty()) {
        	if(selectedFormat == 0) { //Image
        		measurementFiles.addAll(getMeasurementAsImage(onlyMeasurementHeaders));
        	} else if (selectedFormat ==1) {  //PDF
        		measurementFiles.add(getMeasurementAsPdf(onlyMeasurementHeaders));
        	} else if (selectedFormat ==2) {  //CSV
        		measurementFiles.add(getMeasurementAsCsv(onlyMeasurementHeaders));
        	}	
    	}
    	return measurementFiles;
    }
    /*
     * method to save the measurement graphs as JPEG images
     */
    private List<Uri> getMeasurementAsImage(ArrayList<CompactMeasurementHeader> headers) {
    	// Each graph is drawn into a bitmap and saved as Graph_1.jpg, Graph_2.jpg and so on in
    	// order. A failed save skips that graph, but the numbering still advances.
    	List<GraphView> graphs = prepareGraphs(headers);
    	List<Uri> graphImageUris = new ArrayList<>();
    	Uri uri = null;
        if (graphs != null) {
        	int graphNo=0;
            for (GraphView graph : graphs) {
            	graphNo++;
                Bitmap graphBitmap = getBitmapFromView(graph);
                File graphFile = new File(mEquipmentShareDir, String.format("Graph_%d.jpg", graphNo));
                try {
                    uri = BitmapUtils.getJpegFromBitmap(this, graphFile, graphBitmap);
                    graphImageUris.add(uri);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }
        }
        return graphImageUris;
    }
    /*
     * method to get measurement headers as pdf file
     */
    private Uri getMeasurementAsPdf(ArrayList<CompactMeasurementHeader> headers) {
    	Paint paint = new Paint();
    	paint.setColor(Color.BLACK);
    	paint.setTextSize(2.0f);
    	PdfDocument document = new PdfDocument();
    	PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(792,612,1).create();
    	PdfDocument.Page page = document.startPage(pageInfo);
    	Paint textPaint = new Paint();
    	textPaint.setColor(Color.BLACK);
    	textPaint.setTextSize(12.0f);
    	 //getting Equipments image url and drawing
    	String equipmentImagePath = null;
		// Takes the first image flagged as default; if there is none, or its file is missing, no
		// image is drawn.
		List<EquipmentImage> equipmentImages = mEquipment.compositeView;
		if ((equipmentImages != null) && equipmentImages.size() > 0 ) {
			for (EquipmentImage image: equipmentImages) {
				if (image.defaultFlag) {
					equipmentImagePath = image.actualImageLocation;
					break;
				}
	        }
		}
		// Example of the layout: name at y 20, status at 40, image label at 60, image top at 70,
		// and test point at 70+340+20 = 430. Without an image the test point lands at 90.
		int posx = 20;
		int posy = 20;
		int textSpacing = 20;
		int imageWidth=300;
		int imageHeight=300;
		LinearLayout view =new LinearLayout(this);
		Canvas canvas = page.getCanvas();
		canvas.drawText(getString(R.string.equipment)+ " : "+mEquipment.adminDesc,posx, posy, textPaint );
        posy = posy+textSpacing;
        canvas.drawText(getString(R.string.equipment_status)+ " : "+mSeverity,posx, posy, textPaint );
        posy = posy+textSpacing;
        canvas.drawText(getString(R.string.equipment_image), posx, posy, textPaint);
        posy = posy+10;
        if (equipmentImagePath != null) {
         	File equImg = new File(equipmentImagePath);
         	if (equImg.exists()) {
         		Bitmap rawEqImage = BitmapFactory.decodeFile(equipmentImagePath);
			    Bitmap eqImageBitmap = Bitmap.createScaledBitmap(rawEqImage, imageWidth,imageHeight,true);
			    canvas.drawBitmap(eqImageBitmap, posx, posy, paint);
			    posy = posy+300+40;
         	}
        }
        posy = posy+textSpacing;
        canvas.drawText(getString(R.string.test_point)+" : "+mTestPoint.adminDesc, posx, posy, textPaint);
		canvas.save();
    	view.draw(canvas);
		canvas.restore();
    	document.finishPage(page);

    	/*
    	 * Graph Related code
    	 */

    	List<GraphView> graphs = prepareGraphs(mMeasurementHeaders);
    	for (GraphView graph : graphs) {
    		page = document.startPage(pageInfo);
    		canvas = page.getCanvas();
    		canvas.save();
    		graph.draw(canvas);
    		canvas.restore();
    		document.finishPage(page);
		}
    	Uri uri=null;
    	// The stream is closed even when writing fails, and the document is closed on every path.
    	// On IOException the method returns null.
    	try {
			File pdfFile = new File(mEquipmentShareDir, "Equipment.pdf");
			OutputStream fos = new FileOutputStream(pdfFile);
			try {
		    	document.writeTo(fos);
			} finally {
				fos.close();
			}
			uri = FileProvider.getUriForFile(this, AUTHORITY, pdfFile);
		} catch (IOException e) {
			Crashlytics.logException(e);
		} finally {
			document.close();
		}
    	return uri;
    }
     
    /*
     * Picks unique type of units and creates graph object for each type.
     */
	private List<GraphView> prepareGraphs(List<CompactMeasurementHeader> measurementHeaders) {
		List<GraphView> graphs = new ArrayList<>();
		
		List<CompactMeasurementHeader> vectorHeaders = CompactMeasurementHeader.getVectorHeaders(measurementHeaders);
		Map<String, List<CompactMeasurementHeader>> headersVectorGroupByUnit = CompactMeasurementHeader.getHeadersGroupByUnit(vectorHeaders);
		
		List<CompactMeasurementHeader> eachUnitHeaders;
		for (Iterator iterator = headersVectorGroupByUnit.values().iterator(); iterator.hasNext(); ) {
			eachUnitHeaders = (List<CompactMeasurementHeader>) iterator.next();
			if (!eachUnitHeaders.isEmpty()) {
				GraphView graph = new GraphView(this);
				ChartView.setVectorAnalysisMeasurementGraph(graph, eachUnitHeaders);
	            graph.setDimensions(GRAPH_SIZE, GRAPH_SIZE);                
				graphs.add(graph);
			}
		}

		List<CompactMeasurementHeader> scalarHeaders = CompactMeasurementHeader.getScalarHeaders(measurementHeaders);
		Map<String, List<CompactMeasurementHeader>> headersScalarGroupByUnit = CompactMeasurementHeader.getHeadersGroupByUnit(scalarHeaders);
		
		for (Iterator iterator = headersScalarGroupByUnit.values().iterator(); iterator.hasNext(); ) {
			eachUnitHeaders = (List<CompactMeasurementHeader>) iterator.next();
			if (!eachUnitHeaders.isEmpty()) {
				GraphView graph = new GraphView(this);
				ChartView.setScalarAnalysisMeasurementGraph(graph, eachUnitHeaders);
	            graph.setDimensions(GRAPH_SIZE, GRAPH_SIZE);                
				graphs.add(graph);
			}
		}
		
		return graphs;
	}

	/**
	 * Writes Equipment_Measurement.csv into the MeasurementShare folder from FileUtils, not into
	 * the share directory. Returns null if the file cannot be opened.
	 */
	private Uri getMeasurementAsCsv(ArrayList<CompactMeasurementHeader> headers) {
		Uri uri =null;
   	        String csvString = getCsvString(headers);
		File file=null;
   		File folder = FileUtils.getFileFromExternalStorage("MeasurementShare");
   		if(!folder.exists()) {
			folder.mkdirs();
		}
		file = new File(folder.getAbsolutePath(), EQUIPMENT_MEASUREMENT_FILE);

   		PrintWriter writer = null;
    	try {
   			// Only opening the FileOutputStream can throw here; PrintWriter records write errors
   			// instead of throwing them.
   			writer = new PrintWriter(new FileOutputStream(file));
   			writer.write(csvString);
			uri = FileProvider.getUriForFile(this, AUTHORITY, file);
    	} catch (IOException e) {
   			Crashlytics.logException(e);
   			uri = null;
   		} finally {
    		if (writer != null) {
   				writer.close();
   			}
    	}
    	
    	return uri;
    }
	
	/**
	 * Each measurement header gives one block: a heading row for date, value and units, one row
	 * per detail, then two blank lines. A row's time is the header's captureDate plus the detail's
	 * captureTime, read as milliseconds; for example, details at 0 and 1000 give times T and
	 * T+1000 ms.
	 */
	private String getCsvString(ArrayList<CompactMeasurementHeader> headers) {
		
		StringBuilder csvBuilder = new StringBuilder("");
        for (CompactMeasurementHeader header : headers) {
        	if (header.isMeasurement()) {
        		csvBuilder.append(getString(R.string.capture_date)+", "+getString(R.string.value)+", "+getString(R.string.units)+"\n");
            	for (CompactMeasurementDetail detail : header.measurementDetail) {
            		Date detailCaptureDate = new Date(header.captureDate+detail.captureTime);
            		String captureDate = (String) DateFormat.format(getString(R.string.date_year_month_day_hour_minute_seconds), detailCaptureDate);
            		String dataLine = captureDate +", "+detail.valueToString(header.measTypeId, header.captureModeId)+", "+detail.unitsToString(header.captureModeId)+"\n";
                	csvBuilder.append(dataLine);
            	}
            	csvBuilder.append("\n\n");
        	}
        }
		return csvBuilder.toString();
	}


    /**
     * Renders the view into a 600x600 ARGB bitmap over its background, or over white when it has
     * none, so undrawn areas come out white.
     */
    public static Bitmap getBitmapFromView(View view) {
        int LISTVIEW_IMAGE_SIZE = 600;
        Bitmap returnedBitmap = Bitmap.createBitmap(LISTVIEW_IMAGE_SIZE, LISTVIEW_IMAGE_SIZE,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Each success broadcast counts one finished download; the broadcast that brings the count to
     * zero sends the email with every recorded location.
     */
    protected class ImageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            mNumberOfFilesToDownload--;
            if (mNumberOfFilesToDownload == 0) {
                invokeEmailIntent(mAwsFiles);
            }
        }
    }
    /**
     * A failed download is counted the same way, so the email still goes out, and that file's
     * recorded path is still passed to invokeEmailIntent.
     */
    protected class ErrorImageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            mNumberOfFilesToDownload--;
            if (mNumberOfFilesToDownload == 0) {
                invokeEmailIntent(mAwsFiles);
            }
        }
    }
    /**
     * Stores the chosen position by spinner id; the positions map to the format cases in
     * getMeasurementUri and invokeEmailIntent.
     */
    private class FormatSpinnerItemSelected implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			switch (parent.getId()) {
            case R.id.equipment_graph_format_spinner:
            	mMeasurementSelectedFormat = position;
                break;
            case R.id.equipment_thermal_images_format_spinner:
                mThermalImageSelectedFormat = position;
                break;
			}
		}
		/**
		 * With nothing selected the previous format is kept; both formats start at 0.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
    }
}
