/*
 * Shows thermal image captures in the measurement detail, analysis and history views.
 * createDetailViewHeader inflates one capture view per header. populateDetailViewHeader pairs view
 * i with header i and starts a tagged download from either a compact or a BLE detail, raising the
 * shared download count. ThermalImageReceiver finds the view by that tag, decodes the file on a
 * background task and shows it, adding a center-point temperature for one camera family and a
 * click that opens the image editor. ErrorImageS3Receiver shows an error instead. In the analysis
 * view each thumbnail opens a side-by-side screen built from every header's file.
 */
package com.syrirel.measurementdisplay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.SmartView.ui.OptimizeAnalyzeActivity2;
import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.BLETIMeasurementDetail;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.MeasurementHistory;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.TISideBySideActivity;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.deviceApp.fragments.HistoryFragment;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.thumbnails.ThumbnailImageFetcher;
import com.syrirel.util.Constants;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class displays thermal images (IS2 files)
 *
 */

public class DisplayThermal extends DisplayImage
{
  /**
   * Extra key under which the editor screen receives the image file path.
   */
  public static final String EXTRA_THERMAL_IMAGE_EDIT_TARGET_FILE = "targetFile";
  /**
   * Actions handed to downloadFile. Both registerReceivers and registerAnalysisReceivers listen on
   * them, so whichever receivers are registered get the result.
   */
  protected static final String ACTION_THERMAL_IMAGE = DisplayThermal.class.getName() + ".ACTION_THERMAL_IMAGE";
  protected static final String ACTION_THERMAL_S3_DOWNLOAD_ERROR = DisplayThermal.class.getName() + ".ACTION_THERMAL_S3_DOWNLOAD_ERROR";
  private static final String TAG = DisplayThermal.class.getSimpleName();

  /**
   * Replaced on each createDetailViewHeader call. The receivers look up the measurement layout
   * through it, so it must be the activity showing those views.
   */
  private Activity mActivity;

  /**
   * Class constructor
   */
  public DisplayThermal(Activity activity)
  {
    super(activity);
    mActivity = activity;
  }

  /**
   * Matches on the measurement type id alone, ignoring case. Device type and resultList are not
   * considered.
   */
  public boolean is(CompactMeasurementHeader header, List<CompactMeasurementHeader> resultList)
  {
    return header.measTypeId.equalsIgnoreCase("C70027DE-BC55-11E2-9678-15B654818C3B");
  }

  /**
   * Every header gets a view here, so viewList and headerList have equal length and index i pairs
   * with header i. The analytics event is reported once per header, not once per call.
   */
  public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> headerList)
  {
    mActivity = activity;
    mDateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));

    List<View> viewList = new ArrayList<View>(headerList.size());
    for (CompactMeasurementHeader header : headerList)
    {
      viewList.add(activity.getLayoutInflater().inflate(R.layout.imager_capture, null));

      FlukeApplication flukeApp = (FlukeApplication) activity.getApplication();
      flukeApp.getAnalyticsManager().reportViewThermalImageUI();
    }
    return viewList;
  }

  public void populateDetailViewHeader(List<View> viewList, List<CompactMeasurementHeader> headerList)
  {
    // Compact details take precedence: a header with both lists uses measurementDetail. A header
    // with neither gets no date and no download.
    for (int iHeader = 0; iHeader < headerList.size(); ++iHeader)
    {
      CompactMeasurementHeader header = headerList.get(iHeader);
      View captureLayout = viewList.get(iHeader);
      TextView captureDateText = (TextView) captureLayout.findViewById(R.id.capture_date_time);

      if (header.measurementDetail != null)
      {
        // should be only one detail here
        CompactMeasurementDetail detail = header.measurementDetail.get(0);

        // The header capture date plus the first detail's capture time offset, formatted with
        // time.
        String captureDate = TimeUtil.getDateStringWithTime(header.captureDate + header.measurementDetail.get(0).captureTime, captureDateText.getContext());
        captureDateText.setText(captureDate);

        if (detail.getMeasFileLocation() == null)
        {
          View noImageView = captureLayout.findViewById(R.id.no_image_text_view);
          noImageView.setVisibility(View.VISIBLE);
        }
        else
        {
          String tag = detail.downloadFile((FlukeApplication) mActivity.getApplication(), ACTION_THERMAL_IMAGE, ACTION_THERMAL_S3_DOWNLOAD_ERROR);
          captureLayout.setTag(tag);
          // Each started download raises the shared count. The matching receiver lowers it once it
          // finds this view by its tag.
          MeasurementDisplay.incrementDownloadCount();

          RelativeLayout waitLayout = (RelativeLayout) captureLayout.findViewById(R.id.wait_layout);
          waitLayout.setVisibility(View.VISIBLE);
        }
      }
      else if (header.bleTiMeasurementDetails != null)
      {
        // No capture time offset is added for BLE details, so the header capture date is shown as
        // it is.
        BLETIMeasurementDetail detail = header.bleTiMeasurementDetails.get(0);

        String captureDate = TimeUtil.getDateStringWithTime(header.captureDate, captureDateText.getContext());
        captureDateText.setText(captureDate);

        if (detail.measFile == null)
        {
          View noImageView = captureLayout.findViewById(R.id.no_image_text_view);
          noImageView.setVisibility(View.VISIBLE);
        }
        else
        {
          String tag = detail.downloadFile((FlukeApplication) mActivity.getApplication(), ACTION_THERMAL_IMAGE, ACTION_THERMAL_S3_DOWNLOAD_ERROR);
          captureLayout.setTag(tag);
          MeasurementDisplay.incrementDownloadCount();

          RelativeLayout waitLayout = (RelativeLayout) captureLayout.findViewById(R.id.wait_layout);
          waitLayout.setVisibility(View.VISIBLE);
        }

      }
    }
  }

  /**
   * Rendered means the wait layout is no longer visible. Both receivers hide it, and the decode
   * task hides it too.
   */
  public boolean hasRendered(View v)
  {
    View waitLayout = v.findViewById(R.id.wait_layout);
    return (waitLayout.getVisibility() != View.VISIBLE);
  }

  public void registerReceivers(BroadcastReceiverActivity activity)
  {
    activity.registerAndAddReceiver(activity, new ThermalImageReceiver(), ACTION_THERMAL_IMAGE);
    activity.registerAndAddReceiver(activity, new ErrorImageS3Receiver(), ACTION_THERMAL_S3_DOWNLOAD_ERROR);
  }

  /**
   * History-row counterpart of is, using the same type id check.
   */
  public boolean isSummary(MeasurementHistory history)
  {
    return history.measTypeId.equalsIgnoreCase("C70027DE-BC55-11E2-9678-15B654818C3B");
  }

  // ----- local classes used for handling download of image from S3 ------------------------------------------------
  private class ErrorImageS3Receiver extends BroadcastReceiver
  {
    public void onReceive(final Context context, Intent intent)
    {
      // A broadcast whose tag matches no view under measurement_data is only logged, and the
      // download count stays unchanged.
      String errorMessage = intent.getStringExtra("error_message");
      String tag = intent.getStringExtra("tag");
      LinearLayout mainLayout = (LinearLayout) mActivity.findViewById(R.id.measurement_data); // TODO do we need to recheck this activity?
      View captureLayout = mainLayout.findViewWithTag(tag);
      if (captureLayout != null)
      {
        captureLayout.findViewById(R.id.wait_layout).setVisibility(View.INVISIBLE);
        captureLayout.findViewById(R.id.download_error).setVisibility(View.VISIBLE);

        Log.d(TAG, "errorMessage = " + errorMessage);
        MeasurementDisplay.decrementDownloadCount(context);
      }
      else
      {
        Log.d(TAG, "matching layout not found for " + tag);
      }
    }
  }

  // ----- local classes used for handling download of image from S3 ------------------------------------------------
  private class ThermalImageReceiver extends BroadcastReceiver
  {
    public void onReceive(final Context context, Intent intent)
    {
      // Decoding runs in doInBackground, off the main thread. The views are updated in
      // onPostExecute, which runs on the main thread.
      final String imagerFile = intent.getStringExtra("file");
      String tag = intent.getStringExtra("tag");
      final LinearLayout mainLayout = (LinearLayout) mActivity.findViewById(R.id.measurement_data); // TODO do we need to recheck this activity?
      final View captureLayout = mainLayout.findViewWithTag(tag);
      if (captureLayout != null)
      {
        // we have the thermal image
        final View waitLayout = captureLayout.findViewById(R.id.wait_layout);
        final ImageView imageView = (ImageView) captureLayout.findViewById(R.id.imager_data);

        AsyncTask<String, Void, Void> decodeAsyncTask = new AsyncTask<String, Void, Void>()
        {
          Bitmap result;

          @Override
          protected Void doInBackground(String... params)
          {
            String filename = params[0];
            try
            {
              // Any decode exception leaves result null, which onPostExecute turns into the
              // parse-error message.
              result = IS2File.decodeFromFile(mActivity.getResources(), filename, true);
            }
            catch (Exception ex)
            {
              Crashlytics.logException(ex);
              Log.e(TAG, "failed to decode thermal imager file " + filename, ex);
            }
            return null;
          }

          protected void onPostExecute(Void v)
          {

            if (result == null)
            {
              waitLayout.setVisibility(View.INVISIBLE);
              TextView errorView = (TextView) captureLayout.findViewById(R.id.download_error);
              errorView.setText(R.string.error_parsing_is2_data);
              errorView.setVisibility(View.VISIBLE);
            }
            else
            {
              waitLayout.setVisibility(View.INVISIBLE);
              android.view.ViewGroup.LayoutParams params = imageView.getLayoutParams();
              // Portrait images get a height equal to the view's current width; landscape images
              // get a fixed dimension. For example, a 240x320 bitmap in a view 600 px wide gets
              // height 600.
              if (result.getHeight() > result.getWidth())
              {
                // vertical mode requires image to fill up to layout's width
                params.height = imageView.getWidth();
              }
              else
              {
                // landscape mode needs to stay at fixed height
                params.height = context.getResources().getDimensionPixelSize(R.dimen.height_image_landscape);
              }

              /// Load temperature if this is a Muse camera.
              File file = new File(imagerFile);
              // The same file is read again as an IRImage only to learn its camera family and
              // center temperature.
              IRImage irImage = new IRImage(file);
              if (irImage.getCameraFamily() == CameraFamily.Muse)
              {
                TextView centerPointT = (TextView) captureLayout.findViewById(R.id.centerPointTemp);
                centerPointT.setVisibility(View.VISIBLE);

                // Temperature unit of the image
                TempUnit unit = irImage.getTempUnitsSafe();
                // The center temperature comes in Celsius and is converted to the image's own
                // unit. String.format uses the default locale, so 70.466 shows as 70.5 or 70,5
                // before the unit string.
                float centerPointTemp = unit.tempValueFromCelsius(irImage.getCenterPointTemp());
                centerPointT.setText(String.format("%.1f", centerPointTemp) + TempUtils.getUnitString(mActivity, unit));
              }

              imageView.setLayoutParams(params);
              imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
              imageView.setImageBitmap(result);
              // The edit click is attached only after a successful decode.
              setEditThermalImager(imageView, imagerFile);
            }
            // Clearing the field drops the task's own reference to the bitmap; the image view
            // keeps its own.
            result = null;    // take a chance to have GC reclaim the memory used by the result
          }
        };

        // execute async task
        decodeAsyncTask.execute(imagerFile);

        // The count drops once decoding is queued, before the bitmap is shown, so a finished count
        // does not mean every image is on screen.
        MeasurementDisplay.decrementDownloadCount(context);
      }
      else
      {
        Log.d(TAG, "matching layout not found for " + tag);
      }
    }
  }

  /**
   * Listens on the same actions as the detail receivers, but through the fragment, keeping
   * references to both receivers in fields.
   */
  public void registerAnalysisReceivers(BroadcastReceiverFragment fragment)
  {
    mAnalysisImageReceiver = new AnalysisImageReceiver();
    fragment.registerAndAddReceiver(fragment.getContext(), mAnalysisImageReceiver, ACTION_THERMAL_IMAGE);

    mAnalysisErrorImageReceiver = new AnalysisErrorImageReceiver();
    fragment.registerAndAddReceiver(fragment.getContext(), mAnalysisErrorImageReceiver, ACTION_THERMAL_S3_DOWNLOAD_ERROR);
  }

  /**
   * Supplies this class's action strings so the shared analysis code reports its downloads to
   * these receivers.
   */
  protected String getDownloadAction()
  {
    return ACTION_THERMAL_IMAGE;
  }

  protected String getErrorAction()
  {
    return ACTION_THERMAL_S3_DOWNLOAD_ERROR;
  }

  @Override
  public void populateAnalysisViewHeaderList(View v, List<CompactMeasurementHeader> headerList)
  {
    // The base call builds the thumbnails inside the first child of v; only the click listeners
    // are added here.
    super.populateAnalysisViewHeaderList(v, headerList);
    // perform other listener needs here (i.e. thermal imager analysis needs)

    LinearLayout imageLayout = (LinearLayout) ((ViewGroup) v).getChildAt(0);

    // Example: for headers [A without details, B, C], thumbnail 0 gets index 1 and thumbnail 1
    // gets index 2.
    for (int iImage = 0, iHeader = -1; iImage < imageLayout.getChildCount(); ++iImage)
    {
      final View imageView = imageLayout.getChildAt(iImage);
      // Child iImage is the thumbnail of the next header with details. That header's index is
      // passed on as selected_ti_image, the position in the lists built on click.
      do ++iHeader; while (!hasDetails(headerList.get(iHeader)));
      imageView.setOnClickListener(new TIImageClickListener(headerList, iHeader));
    }
  }

  /**
   * Holds the whole header list and the clicked header's index; the file lists are built only when
   * the click happens.
   */
  protected class TIImageClickListener implements View.OnClickListener
  {
    List<CompactMeasurementHeader> mHeaderList;
    int fileIndex = -1;

    public TIImageClickListener(List<CompactMeasurementHeader> headerList, int index)
    {
      mHeaderList = headerList;
      fileIndex = index;
    }

    public void onClick(final View v)
    {
      SimpleDateFormat dateFormat = new SimpleDateFormat(v.getContext().getString(R.string.date_year_month_day_hour_minute_seconds));

      ArrayList<String> fileList = new ArrayList<String>(mHeaderList.size());
      ArrayList<String> fileLocationList = new ArrayList<String>(mHeaderList.size());
      ArrayList<String> fileDateList = new ArrayList<String>(mHeaderList.size());
      String measFile = null;
      String measFileLocation = null;
      FlukeApplication flukeApp = (FlukeApplication) mActivity.getApplication();

      // Every header adds one entry to each of the three lists, so list positions line up with
      // headerList and with fileIndex.
      for (CompactMeasurementHeader header : mHeaderList)
      {
        if (header.measurementDetail != null)
        {
          measFile = header.measurementDetail.get(0).getMeasFileWithoutUserIdPrefix(flukeApp.getFirstUserId());
          measFileLocation = header.measurementDetail.get(0).getMeasFileLocation();
        }
        else if (header.bleTiMeasurementDetails != null)
        {
          measFile = header.bleTiMeasurementDetails.get(0).getMeasFileWithoutUserIdPrefix(flukeApp.getFirstUserId());
          measFileLocation = header.bleTiMeasurementDetails.get(0).getMeasFileLocation();
        }

        fileList.add(measFile);
        fileLocationList.add(measFileLocation);
        // The date here uses only the header capture date, without the detail capture time offset
        // shown in the detail view.
        fileDateList.add(dateFormat.format(new Date(header.captureDate)));
      }

      Intent intent = new Intent(v.getContext(), TISideBySideActivity.class);
      intent.putStringArrayListExtra("ti_image_list", fileList);
      intent.putStringArrayListExtra("ti_image_file_list", fileLocationList);
      intent.putStringArrayListExtra("ti_image_date_list", fileDateList);
      intent.putExtra("selected_ti_image", fileIndex);
      v.getContext().startActivity(intent);
    }
  }

  /**
   * The listener is set on the image view's parent, so the whole container opens the editor. The
   * path is also stored as the image view's tag when clicked.
   */
  private void setEditThermalImager(View view, final String thermalImagePath)
  {
    ((View) view.getParent()).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        Intent editThermalImagerIntent = new Intent(mActivity, OptimizeAnalyzeActivity2.class);
        editThermalImagerIntent.putExtra(EXTRA_THERMAL_IMAGE_EDIT_TARGET_FILE, thermalImagePath);
        view.setTag(thermalImagePath);
        // The request code identifies this result in the activity's onActivityResult.
        mActivity.startActivityForResult(editThermalImagerIntent, Constants.RequestCodes.EDIT_THERMAL_IMAGE);
      }
    });
  }

  @Override
  public void populateSummary(View v, MeasurementHistory history)
  {
    // super.populateSummary runs only inside this branch, so a host of any other type gets no
    // summary rendering from this method.
    if (mActivity instanceof FragmentSwitcherActivity)
    {
      HistoryFragment historyFragment = (HistoryFragment) ((FragmentSwitcherActivity) mActivity).getHistoryFragment();

      // Both branches make the same fetch-once check. An entry for the header id in the fragment's
      // map marks that a thumbnail request was already made.
      if (history.measurementDetail != null)
      {
        if (historyFragment != null && history != null && historyFragment.getDownloadedThumbnails() != null
          && historyFragment.getDownloadedThumbnails().get(history.measHeaderId) == null)
        {
          ThumbnailImageFetcher.fetchThumbnail(v.getContext(), history);
          // Thumbnail fetch requested, tag the measurement header id
          historyFragment.getDownloadedThumbnails().put(history.measHeaderId, 1);
        }
      }
      else if (historyFragment != null && history != null && historyFragment.getDownloadedThumbnails() != null
        && historyFragment.getDownloadedThumbnails().get(history.measHeaderId) == null)
      {
        ThumbnailImageFetcher.fetchThumbnail(v.getContext(), history);
        // Thumbnail fetch requested, tag the measurement header id
        historyFragment.getDownloadedThumbnails().put(history.measHeaderId, 1);
      }

      super.populateSummary(v, history);
    }
  }
}
