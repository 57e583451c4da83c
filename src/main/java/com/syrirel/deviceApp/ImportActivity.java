/*
 * Imports a ZIP archive handed over through a file or content URI: its .is2 and .irb entries are
 * extracted into app-private storage, .irb files are converted, and each result is recorded as a
 * measurement group in the local SQLite database, followed by a sync request. initFields opens the
 * URI into mTargetArchive, and initListeners starts ImportTask only when that stream is open and a
 * login response exists. ImportTask runs on a background thread and passes each extracted file to
 * the File overload of uploadMeasurement. That overload moves the file to a GFile location and
 * calls the IS2File overload. Progress goes through updateUploadsUi, which reads the shared
 * mAllUploadsStarted flag on the UI thread; the other static overloads record imager file lists
 * and power logger captures and are not used by the import path.
 */
package com.syrirel.deviceApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.SmartView.BaseActivity;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.BLETIMeasurementDetail;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementGroup;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.MeasurementDetail;
import com.syrirel.database.PowerLoggerSessionMeasurementDetail;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceService.Fluke173x.Fluke173xData;
import com.syrirel.deviceService.Fluke173x.Fluke173xSession;
import com.syrirel.deviceService.Fluke173x.Fluke173xSessionDetail;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.deviceService.WifiInstrumentType;
import com.syrirel.is2reader.domain.GFile;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.file.PhantomFile;
import com.syrirel.ui.CaptureDevice;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.IReceiverSupport;
import com.syrirel.util.StringUtil;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.TimeUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FilenameUtils;

/**
 * The activity doubles as the IReceiverSupport context. The uploadMeasurement overloads are public
 * and static and take the FlukeApplication as a parameter, so they can run without an
 * ImportActivity instance.
 */
public class ImportActivity extends BaseActivity implements IReceiverSupport
{
   /** supported file extensions inside an imported archive. */
   public static final String EXTENSION_IS2  = ".is2";
   public static final String EXTENSION_IRB  = ".irb";

   /** tag for debug log statements. */
   private static final String TAG = "ImportActivity";

   private TextView mTxtStatus;
   private ProgressBar mProgressBar;
   private Button mBtnDone;

   /**
    * Opened in initFields from the intent's URI, and left null whenever the intent carried nothing
    * usable or opening failed, which keeps ImportTask from starting. ImportTask wraps it in a
    * ZipInputStream, and each return path of doInBackground closes it through closeArchive.
    */
   private InputStream mTargetArchive;
   /**
    * Written on the background thread only after every extracted file's upload has started; the
    * runnable posted by updateUploadsUi checks it to switch the screen to the finished state.
    */
   private boolean mAllUploadsStarted;

   /**
    * Spacing between the synthetic timestamps that the File overload of uploadMeasurement gives to
    * successive imported files.
    */
   public static final int TEN_SECONDS_IN_MILLIS = 10000;

   /**
    * Entry names are matched against these suffixes case-insensitively; an entry with none of them
    * is logged and skipped.
    */
   private static final String[] SUPPORTED_EXTENSIONS =
   {
         EXTENSION_IS2,
         EXTENSION_IRB,
   };

   @Override
   protected void onCreate( Bundle savedInstanceState )
   {
      super.onCreate( savedInstanceState );

      // requestFeature has to be called before any content view is set, so it runs ahead of init,
      // which receives the layout.
      getWindow().requestFeature( Window.FEATURE_NO_TITLE );
      getWindow().setBackgroundDrawable( new ColorDrawable( Color.BLACK ) );

      init( R.layout.activity_import );
   }

   @Override
   protected void initFields()
   {
      super.initFields();

      mTxtStatus = (TextView)findViewById( R.id.txt_status );
      mProgressBar = (ProgressBar)findViewById( R.id.progress_bar );

      mBtnDone = (Button)findViewById( R.id.btn_done );

      // Each failure branch below leaves mTargetArchive null and writes the reason into the status
      // text, which initListeners then shows in yellow.
      if( getIntent() == null )
      {
         mTxtStatus.setText( "Intent was null." );
      }
      else
      {
         Uri targetUri = getIntent().getData();

         if( targetUri == null )
         {
            mTxtStatus.setText( "Intent contained no data." );
         }
         else if( targetUri.getScheme().equals( "file" ) )
         {
            // file URIs are opened straight from their path after an existence check, while
            // content URIs go through the ContentResolver.
            File targetFile = new File( targetUri.getPath() );
            if( targetFile.exists() == false )
            {
               mTxtStatus.setText( "File did not exist" );
            }
            else
            {
               try
               {
                  mTargetArchive = new FileInputStream( targetUri.getPath() );
               }
               catch( FileNotFoundException e )
               {
                  mTxtStatus.setText( "Could not open ZIP file - file scheme." );
                  Log.e( TAG, "Error", e );
               }
            }
         }
         else if( targetUri.getScheme().equals( "content" ) )
         {
            try
            {
               mTargetArchive = getContentResolver().openInputStream( targetUri );
            }
            catch( FileNotFoundException e )
            {
               mTxtStatus.setText( "Could not open ZIP file - content provider." );
               Log.e( TAG, "Error", e );
            }
         }
         else
         {
            // Any other scheme is rejected, with its name shown in the status text.
            mTxtStatus.setText( String.format( "Unknown scheme: '%s'.", targetUri.getScheme() ) );
         }
      }
   }

   @Override
   protected void initListeners()
   {
      super.initListeners();

      boolean isLoggedIn = getFlukeApplication().getLoginAPIResponse() != null;
      if( isLoggedIn == false )
      {
         mTxtStatus.setText( "You must log in first!" );
      }

      boolean proceed = true;
      // The import needs both an open stream and a login response; otherwise the status message
      // already set stays on screen, in yellow, with the progress bar hidden.
      if( mTargetArchive == null || isLoggedIn == false )
      {
          proceed = false;
      }

      if ( proceed )
      {
          new ImportTask().execute();
      }
      else
      {
          mTxtStatus.setTextColor( Color.YELLOW );
          mProgressBar.setVisibility( View.INVISIBLE );
      }

      // The Done button, made visible by onUploadFinished, starts FragmentSwitcherActivity in a
      // new task; this activity is not finished here.
      mBtnDone.setOnClickListener( new View.OnClickListener()
      {
         @Override
         public void onClick( View view )
         {
            Intent intent = new Intent( ImportActivity.this, FragmentSwitcherActivity.class );
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            startActivity( intent );
         }
      } );
   }

   /**
    * Runs extraction and the database inserts off the UI thread. Failures are recorded in mDidFail
    * and mWithError and shown by onPostExecute, while progress and success are pushed through
    * updateUploadsUi.
    */
   private class ImportTask extends AsyncTask<Void, Void, Void>
   {
      boolean mDidFail;
      String mWithError;

      /**
       * Closing the ZipInputStream also closes the wrapped mTargetArchive. A failed close is only
       * logged, because the import result has already been decided by then.
       */
      private void closeArchive( ZipInputStream archive )
      {
         try
         {
            archive.close();
         }
         catch( IOException e )
         {
            Log.e( TAG, "Error", e );
            // not a big deal
         }
      }

      @Override
      protected Void doInBackground( Void... voids )
      {
         ZipInputStream archive = new ZipInputStream( new BufferedInputStream( mTargetArchive ) );
         
         boolean result = true;
         // Extracted files go to an import folder under app-private storage, which is created on
         // first use; if mkdir fails, the task ends with an error before any entry is read.
         File extractionDirectory = new File( getFilesDir(), "import" );

         if( extractionDirectory.exists() == false )
         {
            result = extractionDirectory.mkdir();
         }

         if( result == false )
         {
            mDidFail = true;
            mWithError = "Could not create directory.";
            closeArchive( archive );
         }
         else
         {
            byte[] buffer = new byte[1024];
            ZipEntry entry;
            ArrayList<File> extractedFiles = new ArrayList<File>();

            try
            {
               entry = archive.getNextEntry();
               while( entry != null )
               {
                  // Directory entries carry no data and are skipped.
                  if( entry.isDirectory() )
                  {
                     entry = archive.getNextEntry();
                     continue;
                  }

                  boolean isSupportedFile = false;
                  String extensionToUse = null;
                  // The loop does not break, but the two suffixes cannot both match one name. For
                  // example, SCAN.IRB lowercases to scan.irb and selects EXTENSION_IRB.
                  for( String extensionToMatch : SUPPORTED_EXTENSIONS )
                  {
                     if( entry.getName().toLowerCase( Locale.ENGLISH ).endsWith( extensionToMatch.toLowerCase( Locale.ENGLISH ) ) )
                     {
                        isSupportedFile = true;
                        extensionToUse = extensionToMatch;
                     }
                  }

                  if( isSupportedFile )
                  {
                     Log.d( TAG, String.format( "Extracting %s.", entry.getName() ) );

                     // keep only the last path segment of the entry name
                     String filename = entry.getName();
                     if( filename.contains( "/" ) )
                     {
                        // The substring starts at the separator itself, so a/b/c.is2 becomes
                        // /c.is2, and File(extractionDirectory, ...) places it directly inside the
                        // extraction directory. Entries with the same last segment in different
                        // folders map to one output file, and the later entry's bytes replace the
                        // earlier ones.
                        filename = filename.substring( filename.lastIndexOf( "/" ) );
                     }

                     if( filename.contains( "\\" ) )
                     {
                        // Names that use backslashes are trimmed the same way.
                        filename = filename.substring( filename.lastIndexOf( "\\" ) );
                     }

                     File outputFile = new File( extractionDirectory, filename );
                     FileOutputStream outputStream = new FileOutputStream( outputFile );

                     int count;

                     try
                     {
                        // read returns -1 at the end of the current entry, not at the end of the
                        // archive, so this copies exactly one entry; the 1024-byte buffer is
                        // reused for every entry.
                        while( ( count = archive.read( buffer ) ) != -1 )
                        {
                           outputStream.write( buffer, 0, count );
                        }
                     }
                     finally
                     {
                        // Closing in finally releases the output file even when a read throws; the
                        // IOException still reaches the catch below.
                        outputStream.close();
                     }

                     Log.d( TAG, String.format( "Completed %s.", entry.getName() ) );

                     // .irb files are converted by PhantomFile, and the converted file, not the
                     // extracted one, is what gets uploaded.
                     if( extensionToUse.equals( EXTENSION_IRB ) )
                     {
                        PhantomFile jenoptikFile = new PhantomFile( outputFile,
                              new IRImage( outputFile ) );
                        jenoptikFile.convert();

                        outputFile = jenoptikFile.getConvertedFile();
                     }

                     extractedFiles.add( outputFile );
                  }
                  else
                  {
                     Log.d( TAG,
                           String.format( "%s did not have a supported extension",
                                 entry.getName() ) );
                  }

                  entry = archive.getNextEntry();
               }
            }
            catch( IOException e )
            {
               // Any IOException while reading, writing or converting aborts the whole import.
               // Files already extracted stay in the folder, and none has been uploaded yet,
               // because uploads only start after the loop.
               Log.e( TAG, "Error", e );

               mDidFail = true;
               mWithError = "Error while reading ZIP file.";
               closeArchive( archive );
               return null;
            }

            // An archive with no supported entries is reported as a failure rather than as a
            // silent success.
            if( extractedFiles.size() == 0 )
            {
               mDidFail = true;
               mWithError = "ZIP contained no valid files.";
               closeArchive( archive );
            }
            else
            {
               // Uploads run in archive order, and the index i sets each file's timestamp offset.
               // The first failed insert stops the loop, so files inserted earlier remain in the
               // database.
               for( int i = 0; i < extractedFiles.size(); ++i )
               {
                  File file = extractedFiles.get( i );
                  boolean didStartUpload = uploadMeasurement( getFlukeApplication(), file, i );

                  if( didStartUpload == false )
                  {
                     mDidFail = true;
                     mWithError = "Insert failed.";
                     closeArchive( archive );
                     return null;
                  }

                  updateUploadsUi();
               }

               closeArchive( archive );
               // Set before the final updateUploadsUi call, so that its runnable switches the
               // screen to the finished state.
               mAllUploadsStarted = true;
               updateUploadsUi();
            }
         }

         return null;
      }

      @Override
      protected void onPostExecute( Void aVoid )
      {
         super.onPostExecute( aVoid );

         // Success is not handled here, because updateUploadsUi already showed it. An error text
         // is shown in light red with the progress bar hidden.
         if( mDidFail )
         {
            if( mWithError != null )
            {
               mTxtStatus.setText( mWithError );
               mTxtStatus.setTextColor( Color.rgb( 255, 170, 170 ) );
               mProgressBar.setVisibility( View.INVISIBLE );
            }
            else
            {
               mTxtStatus.setText( "Failed." );
            }
         }
      }
   }

   /**
    * Gives an extracted file a synthetic capture time, copies it to the location a GFile chooses,
    * and hands that GFile to the IS2File overload with no bound service. Returns false on a parse
    * or copy failure, before anything is inserted.
    */
   public static boolean uploadMeasurement( FlukeApplication app, File f, int iterationCount )
   {
      // stagger capture times so each imported file gets a distinct timestamp
      Date modifiedDate = new Date();
      // Index 0 gets now minus 10,000 ms and index 2 gets now minus 30,000 ms, so each position is
      // dated ten seconds earlier than the one before it.
      modifiedDate.setTime( System.currentTimeMillis() - ( TEN_SECONDS_IN_MILLIS * ( iterationCount + 1 ) ) );
      String formattedDate = new SimpleDateFormat( "yyyy-MM-dd" ).format( modifiedDate );
      String formattedTime = new SimpleDateFormat( "hh:mm:ss" ).format( modifiedDate );
      GFile gf;
      try
      {
         // The size is passed as a hexadecimal string; for example, a 4096-byte file gives 1000.
         gf = new GFile( f.getName(), Long.toHexString( f.length() ), formattedDate, formattedTime,
               "file" );
      }
      catch( ParseException e )
      {
         Log.e( TAG, "Error", e );
         return false;
      }

      try
      {
         FileUtils.copy( f, new File( gf.getLocalFileName() ) );
         Log.d( TAG, String.format( "Extracted file copied to: %s", gf.getLocalFileName() ) );
      }
      catch( IOException e )
      {
         Log.e( TAG, "Error", e );
         return false;
      }

      // The extracted file is deleted only after the copy has succeeded; a failed delete is
      // logged, not treated as an error.
      boolean didDelete = f.delete();
      Log.d( TAG, String.format( "Original file deleted: %s", didDelete ) );

      // With a GFile and a null third argument, this call resolves to the IS2File overload, which
      // then uses the default measurement type and a null deviceType.
      return ImportActivity.uploadMeasurement( app, gf, null );
   }

   /**
    * Builds one header per imager file path, all keyed by sKey, and starts each file's upload. It
    * then inserts one group holding every header, requests a sync and opens
    * MeasurementDetailActivity on that group. Insert and file-write failures are logged to
    * Crashlytics and do not stop the detail screen from opening.
    */
   public static void uploadMeasurement( FlukeApplication app, ArrayList<String> mListImagerFiles, String sKey )
   {
       List<Pair<String, CompactMeasurementHeader>> lsRightClickedTiMeasHeaderIds = new ArrayList<Pair<String, CompactMeasurementHeader>>();

       for ( int i =0; i < mListImagerFiles.size(); i++ )
       {
           BLETIMeasurementDetail mTiMeasurementDetail = new BLETIMeasurementDetail( app, new File( mListImagerFiles.get( i ) ) );

           String mStrCaptureTypeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();
           CompactMeasurementHeader mBleTiMeasurementHeader = new CompactMeasurementHeader( app, mTiMeasurementDetail, mStrCaptureTypeId, "C70027DE-BC55-11E2-9678-15B654818C3B", "25F1A2F0-B98F-11E2-9678-15B654818C3B" );
           mBleTiMeasurementHeader.deviceType = "279FC";

           // imageMd5 comes from the file name: getBaseName drops the folders and the extension,
           // so /x/AB12.is2 yields ab12. Only the detail at index 0 is set and uploaded.
           mBleTiMeasurementHeader.bleTiMeasurementDetails.get( 0 ).imageMd5 = FilenameUtils.getBaseName( mListImagerFiles.get( i ) ).toLowerCase();
           mBleTiMeasurementHeader.bleTiMeasurementDetails.get( 0 ).uploadImagerFiles( app, mListImagerFiles.get( i ), null, UploadFiles.ACTION_UPLOAD_ERROR );

           lsRightClickedTiMeasHeaderIds.add(new Pair<String, CompactMeasurementHeader>( sKey, mBleTiMeasurementHeader ) );
       }

       // CaptureDevice.extractMeasurementHeaders turns the keyed pairs into the header list that
       // the group is built from.
       List<CompactMeasurementHeader> mListTiCompactMeasurementHeaders = CaptureDevice
               .extractMeasurementHeaders( lsRightClickedTiMeasHeaderIds );

       CompactMeasurementGroup mTiCompactMeasurementGroup = new CompactMeasurementGroup(
               mListTiCompactMeasurementHeaders );
       mTiCompactMeasurementGroup.organizationId = app.getFirstOrganizationId();


       FlukeDatabaseHelper dbHelper = FlukeDatabaseHelper.getInstance( app
               .getApplicationContext() );
       SQLiteDatabase db = dbHelper.getWritableDatabase();

       try
       {
           mTiCompactMeasurementGroup.create( db );
       }
       catch ( Exception e )
       {
           e.printStackTrace();
           Crashlytics.logException( e );
       }

       // The sync is requested even when create threw above.
       app.requestSync();


       Intent mDetailIntent = new Intent( app.getApplicationContext(), MeasurementDetailActivity.class );

       ArrayList<CompactMeasurementGroup> mLstSelectedMeasurements = new ArrayList<CompactMeasurementGroup>();
       mLstSelectedMeasurements.add( mTiCompactMeasurementGroup );

       File file = null;
       try
       {
           // The group list is written to a locked file on external storage, and only the file
           // name travels in the intent, so the detail activity reads the group from that file.
           file = FileUtils.getFileFromExternalStorage( MeasurementDetailActivity.FILE_MEASUREMENT_GROUP );
           app.writeManagedObjectListToLockedFile(file, mLstSelectedMeasurements );
       }
       catch( Exception ex )
       {
           Log.e( TAG, "threw an exception trying to write the measurement group list to a file", ex );
           
           Crashlytics.logException( ex );
       }

       mDetailIntent.putExtra( "measurement_group", MeasurementDetailActivity.FILE_MEASUREMENT_GROUP );
       mDetailIntent.putExtra( "is_not_from_downloadlogs", true );
       mDetailIntent.putExtra( "extra_screen_capture", "measurement_screen_capture" );
       mDetailIntent.putExtra( "Capture", true );
       // NEW_TASK is required because the activity is started from the application context rather
       // than from an activity.
       mDetailIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
       app.getApplicationContext().startActivity( mDetailIntent );
   }

   /**
    * Records one IS2 file as a group with a single header. A thumbnail is made first, and its
    * failure returns false before any upload or insert. The measurement type depends on whether
    * the bound service reports a power quality analyzer.
    */
   public static boolean uploadMeasurement( FlukeApplication app, IS2File f, IFlukeDeviceCommand mBoundService )
   {
      try
      {
         f.createThumbnail( app.getResources(), 128, ".thumb" );
      }
      catch( Exception e )
      {
         Log.e( TAG, "Could not create thumbnail.", e );
         return false;
      }

      String measTypeId = null;
      String orgId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
      String deviceType = null;
      
      try
      {
        // With no service, or with another instrument type, the default measurement type is used
        // and deviceType stays null. A RemoteException leaves both values null, and the header is
        // still built with them.
        if( mBoundService != null && mBoundService.getConnectedInstrument().equals( WifiInstrumentType.PowerQualityAnalyzer ))
        {
           measTypeId = "C70027PQ-BC55-11E2-9678-15B654818C3B";
           deviceType = "PowerQualityAnalyzer";
        }
        else
        {
           measTypeId = "C70027DE-BC55-11E2-9678-15B654818C3B";
        }
      }
      catch( RemoteException rex )
      {
         
         Log.e( TAG, "threw an exception while trying to upload measurement from Import Activity" );
         Crashlytics.logException( rex );
      }
      
      CompactMeasurementDetail md = new CompactMeasurementDetail( app, f );
      // The imager upload starts before the database row exists, and its outcome is not checked
      // here.
      md.uploadImagerData( app, f, null, UploadFiles.ACTION_UPLOAD_ERROR );

      CompactMeasurementHeader mh =
         new CompactMeasurementHeader( app, md, null,
            FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD
               .getUUID(), measTypeId, orgId, deviceType );
      // captureDate comes from the file's own date, not from the import time.
      mh.captureDate = f.getDate().getTime();

      ArrayList<CompactMeasurementHeader> headers = new ArrayList<CompactMeasurementHeader>();
      headers.add( mh );

      CompactMeasurementGroup group = new CompactMeasurementGroup( headers );
      group.organizationId = app.getFirstOrganizationId();

      try
      {
         SQLiteDatabase db =
            FlukeDatabaseHelper.getInstance( app ).getWritableDatabase();
         group.create( db );
      }
      catch( Exception e )
      {
         // A database failure returns false, so requestSync runs only after a successful insert.
         Log.e( TAG, "Error", e );
         return false;
      }

      app.requestSync();
      return true;
   }

   /**
    * Records a power logger capture: a path containing .fel anywhere becomes a log-session header,
    * and any other path becomes an image-mode header. Every exception, including one from a null
    * mBoundService or from malformed deviceData, is sent to Crashlytics and turns into false with
    * no group inserted.
    */
   public static boolean uploadMeasurement( FlukeApplication app, Fluke173xSessionDetail f, File fileToUpload,
         IFlukeDeviceCommand mBoundService, String deviceData )
   {
      try
      {
         // The service's SSID serves as the device address on the header.
         String deviceAddress = mBoundService.getSSID();
         String deviceId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
         String measTypeId = "C70027PL-BC55-11E2-9678-15B654818C3B";
         String deviceType;
         String captureTypeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD
               .getUUID();

         ArrayList<CompactMeasurementHeader> headers = new ArrayList<CompactMeasurementHeader>();

         CompactMeasurementHeader mh;

         // For example, /data/s1.fel takes the session branch, while /data/screen.png takes the
         // image branch.
         if( fileToUpload.getAbsolutePath().contains( ".fel" ) )
         {
            // The session uses the current GMT time and one random UUID, both shared by the detail
            // and the header.
            long captureDate = TimeUtil.getGMTTimeInMillis();
            String uuid = UUID.randomUUID().toString();
            deviceType = "PowerLoggerLogSessionType";

            List<PowerLoggerSessionMeasurementDetail> measDetails = new ArrayList<PowerLoggerSessionMeasurementDetail>();

            MeasurementDetail measurementDetail =
                  new MeasurementDetail( app, uuid, captureDate, fileToUpload.getAbsolutePath() );

            PowerLoggerSessionMeasurementDetail measurementSessionDetail =
                  new PowerLoggerSessionMeasurementDetail( f, measurementDetail,
                        uuid, captureDate );

            measDetails.add( measurementSessionDetail );

            mh = new CompactMeasurementHeader( app, deviceId, deviceType, measTypeId, null, measDetails,
                  deviceAddress, captureDate, captureTypeId, uuid );

            mh.powerLoggerSessionMeasurementDetail.get( 0 ).measurementDetail.uploadsessionFelData( app, fileToUpload, null, UploadFiles.ACTION_UPLOAD_ERROR );

            headers.add( mh );
            
            Fluke173xSession session = f.getmSession();
            
            // Analytics receive the numeric part of the type string, the firmware version, and
            // labels looked up from the topology and study type codes.
            app.getAnalyticsManager().reportSavedPowerLoggerSession( StringUtil.getNumberFromString( f.getmType() ),
                  f.getmFirmwareVersion(), 
                  Fluke173xData.Topology.getTopologyLabel( app, session.getmTopology() + "" ),
                  Fluke173xData.StudyType.getStudyTypeLabel( app, session.getmStudyType() + "" ), 
                  session.getmDescription(), 
                  session.getmSessionName());
         }
         else
         {
            deviceType = "PowerLoggerImageMode";
            CompactMeasurementDetail md =
                  new CompactMeasurementDetail( app, fileToUpload.getAbsolutePath() );

            mh = new CompactMeasurementHeader( app, md, null, captureTypeId, measTypeId, deviceId,
                  deviceType, deviceAddress );

            mh.measurementDetail.get( 0 ).uploadCameraData( app, false, null, UploadFiles.ACTION_UPLOAD_ERROR );

            headers.add( mh );
            
            // deviceData must hold at least four underscore-separated fields; for example, a_b_c_d
            // gives a, b, c and d. With fewer fields the indexing throws, and the outer catch
            // turns that into false.
            String[] deviceSplit = deviceData.split( "_" );
            app.getAnalyticsManager().reportSavedPowerLoggerScreenshot( deviceSplit[0], deviceSplit[1], deviceSplit[2],
                  deviceSplit[3] );
         }

         CompactMeasurementGroup group = new CompactMeasurementGroup( headers );
         group.organizationId = app.getFirstOrganizationId();

         // The group is created only after the header and analytics steps have succeeded.
         group.create( FlukeDatabaseHelper.getInstance( app ).getWritableDatabase() );
      }
      catch( Exception e )
      {
          Crashlytics.logException( e );
          return false;
      }

      app.requestSync();
      return true;
   }

   /**
    * Called from the background thread; it posts to the UI thread so the views are only touched
    * there. Each call sets the text to Uploading..., and once mAllUploadsStarted is true it moves
    * the screen to the finished state.
    */
   private void updateUploadsUi()
   {
      runOnUiThread( new Runnable()
      {
         @Override
         public void run()
         {
            mTxtStatus.setText( "Uploading..." );

            if( mAllUploadsStarted )
            {
               onUploadFinished();
            }
         }
      } );
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.syrirel.util.IReceiverSupport#getContext()
    */
   @Override
   public Context getContext()
   {
      // The activity itself is the context used for receiver support.
      return this;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.syrirel.util.IReceiverSupport#addReceiverForRegistration(android.content.BroadcastReceiver,
    * android.content.IntentFilter)
    */
   @Override
   public void addReceiverForRegistration( BroadcastReceiver receiver, IntentFilter filter )
   {
      // unused
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.syrirel.util.IReceiverSupport#removeOutstandingRequestForReceivedIntent
    * (android.content.Intent, android.content.BroadcastReceiver)
    */
   @Override
   public boolean removeOutstandingRequestForReceivedIntent( Intent recent , BroadcastReceiver receiver )
   {
      // No requests are tracked, so this always reports that nothing was removed.
      return false;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.syrirel.util.IReceiverSupport#makeRequest(android.content.Intent)
    */
   @Override
   public void makeRequest( Intent request )
   {
      // Requests are delivered as service start intents.
      startService( request );
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.syrirel.SmartView.BaseActivity#getFlukeApplication()
    */
   @Override
   public FlukeApplication getFlukeApplication()
   {
      // The application object must be a FlukeApplication; any other type would make this cast
      // throw ClassCastException.
      return (FlukeApplication)getApplication();
   }

   /**
    * Runs on the UI thread through updateUploadsUi; it hides the progress bar, shows the imported
    * status in white and reveals the Done button.
    */
   private void onUploadFinished()
   {
      Log.d( TAG, "Import all OK." );
      mProgressBar.setVisibility( View.INVISIBLE );
      mTxtStatus.setText( "Imported." );
      mTxtStatus.setTextColor( Color.WHITE );
      mBtnDone.setVisibility( View.VISIBLE );
   }
}
