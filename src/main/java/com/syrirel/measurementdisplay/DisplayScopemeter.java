/*
 * Renders snapshot captures for one measurement type and device type in the measurement detail and
 * history screens. createDetailViewHeader inflates one capture layout per header that has details.
 * populateDetailViewHeader must then get the same header list so it can walk those views in order,
 * fill in the capture time, and start a file download whose returned tag becomes the view's tag.
 * The two receivers registered by registerReceivers find that tag under the measurement_data
 * layout, hide the wait layout, show the image or an error, and lower the shared download count
 * that was raised when the download began. The last formatted capture time and received snapshot
 * path are kept in fields for the zoom screen.
 */
package com.syrirel.measurementdisplay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.fragment.HistoryFragment;
import com.syrirel.deviceApp.util.ScopeMeterZoomActivity;
import com.syrirel.thumbnails.ThumbnailImageFetcher;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.views.BitmapSizingView;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DisplayScopemeter extends DisplayImage
{
  /**
   * Extra keys for the zoom screen intent built in launchSnapshotZoomScreen; the receiving
   * activity must read the same keys.
   */
  public static final String CAPTURE_DATE_TIME = "capture_date_time";
  public static final String SNAPSHOT_FILE = "snapshot_file";
  protected static final String TAG = DisplayPhoto.class.getSimpleName();
  /**
   * Actions handed to downloadFile. registerReceivers listens on the same strings, so a finished
   * download or an error comes back to this class's receivers.
   */
  protected static final String ACTION_SCOPE_METER_IMAGE = DisplayPhoto.class.getName() + ".ACTION_SCOPE_METER_IMAGE";
  protected static final String ACTION_SCOPE_METER_S3_DOWNLOAD_ERROR = DisplayPhoto.class.getName() + ".ACTION_SCOPE_METER_S3_DOWNLOAD_ERROR";
  protected SimpleDateFormat mDateFormat;
  protected Activity mActivity;
  /**
   * Both fields are overwritten for each populated header and each received broadcast, so with
   * several captures they hold the most recent ones.
   */
  private String mCaptureDate;
  private String mSnapshotFile;

  public DisplayScopemeter(Activity activity)
  {
    super(activity);
    mActivity = activity;
  }

  /**
   * Matches only when the type id equals the constant, ignoring case, and the device type is
   * exactly that string, case-sensitive. A null type id or device type gives false, and resultList
   * is not consulted.
   */
  public boolean is(CompactMeasurementHeader header, List<CompactMeasurementHeader> resultList)
  {
    return (header.measTypeId != null && header.measTypeId.equalsIgnoreCase("C70027SM-BC55-11E2-9678-15B654818C3B") && header.deviceType != null && header.deviceType.equals("ScopeMeter"));
  }

  /**
   * History-row counterpart of is, with the same case-insensitive type id match and exact device
   * type match.
   */
  public boolean isSummary(MeasurementHistory history)
  {
    return (history.measTypeId.equalsIgnoreCase("C70027SM-BC55-11E2-9678-15B654818C3B") && history.deviceType != null && history.deviceType.equals("ScopeMeter"));
  }

  /**
   * Headers with a null or empty detail list get no view, so the returned list can be shorter than
   * headerList. For example, headers [with details, without, with] give two views.
   */
  public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> headerList)
  {
    mActivity = activity;
    mDateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));

    List<View> viewList = new ArrayList<View>(headerList.size());
    for (CompactMeasurementHeader header : headerList)
    {
      if (header.measurementDetail != null && !header.measurementDetail.isEmpty())
      {
        viewList.add(activity.getLayoutInflater().inflate(R.layout.scope_meter_capture, null));
      }
    }
    return viewList;
  }

  /**
   * iView advances only for headers with details, mirroring the skip in createDetailViewHeader, so
   * view i pairs with the i-th header that has details.
   */
  public void populateDetailViewHeader(List<View> viewList, List<CompactMeasurementHeader> headerList)
  {
    int iView = 0;
    for (int iHeader = 0; iHeader < headerList.size(); ++iHeader)
    {
      CompactMeasurementHeader header = headerList.get(iHeader);
      if (header.measurementDetail != null && !header.measurementDetail.isEmpty())
      {
        // should be only one detail here
        CompactMeasurementDetail detail = header.measurementDetail.get(0);
        View captureLayout = viewList.get(iView++);
        TextView captureDateText = (TextView) captureLayout.findViewById(R.id.capture_date_time);
        long captureDate = header.captureDate;
        // The shown time is the header capture date plus the first detail's capture time offset.
        // The formatted string is also kept for the zoom screen.
        mCaptureDate = TimeUtil.getDateStringWithTime(captureDate + header.measurementDetail.get(0).captureTime, captureDateText.getContext());
        captureDateText.setText(mCaptureDate);
        // Without a file location there is nothing to download, so only the no-image text is shown
        // and the download count is left unchanged.
        if (header.measurementDetail.get(0).getMeasFileLocation() == null)
        {
          View noImageView = captureLayout.findViewById(R.id.no_image_text_view);
          noImageView.setVisibility(View.VISIBLE);
        }
        else
        {
          // The tag returned here is how the receivers find this layout again. The count raised
          // below is lowered by whichever receiver handles the result.
          String tag = detail.downloadFile((FlukeApplication) mActivity.getApplication(), ACTION_SCOPE_METER_IMAGE, ACTION_SCOPE_METER_S3_DOWNLOAD_ERROR);
          RelativeLayout waitLayout = (RelativeLayout) captureLayout.findViewById(R.id.wait_layout);
          waitLayout.setVisibility(View.VISIBLE);
          captureLayout.setTag(tag);
          MeasurementDisplay.incrementDownloadCount();
        }
      }
    }
  }

  /**
   * A capture counts as rendered once its wait layout is not visible; both receivers hide it, on
   * success and on error.
   */
  public boolean hasRendered(View v)
  {
    View waitLayout = v.findViewById(R.id.wait_layout);
    return (waitLayout.getVisibility() != View.VISIBLE);
  }

  /**
   * Pairs each action with its receiver. Registration has to happen before the downloads started
   * in populateDetailViewHeader finish, or their broadcasts reach no receiver.
   */
  public void registerReceivers(BroadcastReceiverActivity activity)
  {
    activity.registerAndAddReceiver(activity, new CameraImageReceiver(), ACTION_SCOPE_METER_IMAGE);
    activity.registerAndAddReceiver(activity, new ErrorImageS3Receiver(), ACTION_SCOPE_METER_S3_DOWNLOAD_ERROR);
  }

  private class ErrorImageS3Receiver extends BroadcastReceiver
  {
    public void onReceive(final Context context, Intent intent)
    {
      // The broadcast's tag locates the capture layout, whose wait layout is swapped for the error
      // view before the download count is lowered.
      String errorMessage = intent.getStringExtra("error_message");
      String tag = intent.getStringExtra("tag");
      final LinearLayout mainLayout = (LinearLayout) mActivity.findViewById(R.id.measurement_data);
      View captureLayout = mainLayout.findViewWithTag(tag);
      captureLayout.findViewById(R.id.wait_layout).setVisibility(View.INVISIBLE);
      captureLayout.findViewById(R.id.download_error).setVisibility(View.VISIBLE);

      Log.d(TAG, "errorMessage = " + errorMessage);
      MeasurementDisplay.decrementDownloadCount(context);
    }
  }

  private class CameraImageReceiver extends BroadcastReceiver
  {
    public void onReceive(final Context context, Intent intent)
    {
      // The received file path is kept for the zoom screen.
      mSnapshotFile = intent.getStringExtra("file");
      String tag = intent.getStringExtra("tag");
      final LinearLayout mainLayout = (LinearLayout) mActivity.findViewById(R.id.measurement_data);
      View captureLayout = mainLayout.findViewWithTag(tag);
      View waitLayout = captureLayout.findViewById(R.id.wait_layout);
      BitmapSizingView bitmapSizingView = (BitmapSizingView) captureLayout.findViewById(R.id.image_data);
      waitLayout.setVisibility(View.INVISIBLE);

      try
      {
          // The view is configured before the file is set, and requestLayout afterwards makes it
          // measure again with the loaded image.
          bitmapSizingView.setPreserveAspect(BitmapSizingView.PreserveAspect.ASPECT_WIDTH);
          bitmapSizingView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          bitmapSizingView.setAdjustViewBounds(true);

          bitmapSizingView.setImageFile(new File(mSnapshotFile));
         bitmapSizingView.requestLayout();
      }
      catch (Exception ex)
      {
       // A failure here is only logged. The wait layout is already hidden and the count still
       // drops below, so the capture stays blank.
       Crashlytics.logException(ex);
      }
      MeasurementDisplay.decrementDownloadCount(context);
    }
  }

  /**
   * Sends the last formatted capture time and snapshot path. Either extra is null if no header was
   * populated or no image was received yet.
   */
  private void launchSnapshotZoomScreen()
  {
    Intent intent = new Intent(mActivity, ScopeMeterZoomActivity.class);
    intent.putExtra(CAPTURE_DATE_TIME, mCaptureDate);
    intent.putExtra(SNAPSHOT_FILE, mSnapshotFile);
    mActivity.startActivity(intent);
  }

  @Override
  public View getSummaryView(LayoutInflater inflater)
  {
    // && binds tighter than ||, so the asset layout is used when assets are enabled and old
    // history is not shown, or when the theme check alone passes.
    return (FeatureToggleManager.getInstance(mActivity).isAssetEnabled() && !FeatureToggleManager.getInstance(mActivity).showOldHistory() || (isMystiqueThemeActivated(mActivity))) ? inflater
        .inflate(R.layout.asset_measurement_item_visual, null) : inflater.inflate(R.layout.measurement_item_visual, null);
  }

  @Override
  public void populateSummary(View v, MeasurementHistory history)
  {
    // Only this host type exposes the history fragment. For other hosts no thumbnail is requested,
    // but the base summary still renders.
    if (mActivity instanceof FragmentSwitcherActivity)
    {
      HistoryFragment historyFragment = (HistoryFragment) ((FragmentSwitcherActivity) mActivity).getHistoryFragment();

      // The fragment's downloaded-thumbnails map acts as a request marker: an entry for the header
      // id means a fetch was already started, so each header is fetched once while the map holds
      // it.
      if (historyFragment != null && history != null && history.measurementDetail != null && historyFragment.getDownloadedThumbnails() != null
          && historyFragment.getDownloadedThumbnails().get(history.measHeaderId) == null)
      {
        ThumbnailImageFetcher.fetchThumbnail(v.getContext(), history);
        // Thumbnail fetch requested, tag the measurement header id
        historyFragment.getDownloadedThumbnails().put(history.measHeaderId, 1);
      }
    }
    super.populateSummary(v, history);
  }
}
