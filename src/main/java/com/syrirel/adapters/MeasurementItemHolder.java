/*
 * Binds one measurement history group to a recycled list row. A prototype holder is built with the
 * database, the header query and the shared history list, and newInstance turns it into per-row
 * holders that copy this configuration and look up the row's views. On each assign the group
 * reloads its histories, the row's data area is cleared, and it is filled either with one
 * group-level summary view or with up to three per-history summary views. These views come from a
 * display list shared by every holder, selection state comes from the history list, and the date
 * shows the group's latest capture time.
 */
package com.syrirel.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.database.MeasurementHistory;
import com.syrirel.database.MeasurementHistoryGroup;
import com.syrirel.deviceApp.R;
import com.syrirel.measurementdisplay.MeasurementDisplay;
import com.syrirel.ui.MeasurementHistoryList;
import com.syrirel.views.ListViewSelection;
import com.dorvalia.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

public class MeasurementItemHolder extends ManagedObjectHolder<MeasurementHistoryGroup> {
   public static final String TAG = MeasurementItemHolder.class.getSimpleName();

   /**
    * Upper limit on per-history summary views in one row when no group-level display matches; a
    * group of five histories shows only the first three.
    */
   public static final int MAX_HEADERS = 3;

   protected View      convertView;
   protected TextView  deviceText;
   protected TextView  dateText;

   protected LayoutInflater                  mInflater;

   /**
    * When true, selection is shown per header through select layouts instead of by highlighting
    * the whole row frame.
    */
   protected boolean                         mfSelectHeaders;
   protected MeasurementHistoryList          mHistoryList;

   protected ListViewSelection               measurementFrame;
   protected ViewGroup                       measurementDataLayout;

   protected SQLiteDatabase                  mDB;
   protected String                          mHeaderSQLSelect; // used to refresh the History List
   protected String[]                        mHeaderSQLParams;

   protected View.OnClickListener            mOnHeaderClickListener;
   private ImageView                         selectionIndicatorImage;

   protected static SimpleDateFormat         sDateFormat  = null;

   /**
    * Built once from the first activity passed to the full constructor, then shared by every
    * holder; assign scans it in order and uses the first display that matches.
    */
   protected static List<MeasurementDisplay> sDisplayMatchList = null;

   /**
    * Configures a prototype holder that has no row views, so assign can only run on holders
    * returned by newInstance.
    */
   public MeasurementItemHolder(Activity activity, MeasurementHistoryList pHistoryList, boolean pfSelectHeaders,
         SQLiteDatabase pDB, String pHeaderSQLSelect, String[] pHeaderSQLParams) {
      if( sDisplayMatchList == null ) {
         sDisplayMatchList = MeasurementDisplay.createMeasurementDisplayList(activity);
      }

      mDB = pDB;
      mfSelectHeaders = pfSelectHeaders;

      mHistoryList = pHistoryList;
      mHeaderSQLSelect = pHeaderSQLSelect;
      mHeaderSQLParams = pHeaderSQLParams;
      mInflater = activity.getLayoutInflater();
   }

   /**
    * Leaves every field unset; newInstance fills the configuration through copyTo before binding
    * views.
    */
   public MeasurementItemHolder() {
   }

   /**
    * The click listener is copied at this point, so setOnHeaderClickListener must be called on the
    * prototype before rows are created for them to receive it.
    */
   public MeasurementItemHolder newInstance(View convertViewArg) {
      MeasurementItemHolder result = new MeasurementItemHolder();
      copyTo(result);
      result.initViews(convertViewArg);
      return result;
   }

   /**
    * Shares references to the configuration; row views and the selection indicator are left for
    * initViews.
    */
   public void copyTo(MeasurementItemHolder target) {
      target.mDB = mDB;
      target.mfSelectHeaders = mfSelectHeaders;

      target.mHeaderSQLSelect = mHeaderSQLSelect;
      target.mHeaderSQLParams = mHeaderSQLParams;
      target.mHistoryList = mHistoryList;

      target.mInflater = mInflater;
      target.mOnHeaderClickListener = mOnHeaderClickListener;

   }

   /**
    * Looks up the row's views by id, so the inflated layout needs the frame, data layout, device
    * and date views.
    */
   public void initViews(View pConvertView) {
      this.convertView = pConvertView;

      measurementFrame = (ListViewSelection) convertView.findViewById(R.id.measurement_frame);
      // Each row gets its own indicator image with the select_image id, which is handed to the
      // frame as its selection image.
      selectionIndicatorImage = new ImageView(convertView.getContext());
      selectionIndicatorImage.setId(R.id.select_image);
      measurementFrame.setSelectInvisibleImage(selectionIndicatorImage, measurementFrame);

      measurementDataLayout = (ViewGroup) convertView.findViewById(R.id.measurement_data_layout);
      deviceText = (TextView) convertView.findViewById(R.id.measurement_device);
      dateText = (TextView) convertView.findViewById(R.id.measurement_date);

      if( sDateFormat == null ) {
         Context context = convertView.getContext();
         Resources res = context.getResources();
         sDateFormat = new SimpleDateFormat(res.getString(R.string.date_year_month_day_hour_minute_seconds));
      }
   }

   /**
    * Rows are recycled, so every call reloads the group's histories with the stored query and
    * parameters and rebuilds the data area from scratch.
    */
   public void assign(MeasurementHistoryGroup pItem, boolean fSelected) {
      // a stored data group downloaded from a 1664FC is shown as a single summary entry
      boolean isHudsonDownloadedResults = false;

      pItem.readHistoryList(mDB, mHeaderSQLSelect, mHeaderSQLParams);
      measurementDataLayout.removeAllViews();

      // A non-null match means one display renders the whole group, and the per-history logic
      // below is skipped.
      MeasurementDisplay groupMatch = MeasurementDisplay.getSummaryGroupMatch(sDisplayMatchList, pItem);
      deviceText.setContentDescription(pItem.measGroupId);
      dateText.setContentDescription(pItem.measGroupId);

      if( groupMatch != null ) {
         assignGroupMatch(groupMatch, pItem);
      } else {

         int maxHeaders = MAX_HEADERS;

         // Two histories give 2, ten give 3, and none give 0, which leaves the device text blank
         // and adds no summaries.
         maxHeaders = Math.min(pItem.measurementHistoryList.size(), maxHeaders);
         deviceText.setText("");

         // Several histories get the grouped label, except a stored data group from the device
         // type checked here, which gets a fixed name and is later collapsed into one summary.
         if( maxHeaders > 1 ) {
            String deviceType = pItem.measurementHistoryList.get(0).deviceType;

            if( deviceType != null && deviceType.equals("1664fc")
                  && pItem.measurementHistoryList.get(0).isStoredDataGroup ) {

               deviceText.setText("FLUKE 1664FC");
               isHudsonDownloadedResults = true;

            }

            else
               deviceText.setText(R.string.grouped);

         }

         else if( pItem != null && pItem.measurementHistoryList.size() > 0
               && ((pItem.measurementHistoryList.get(0).measurementDetail == null)
               || (pItem.measurementHistoryList.get(0).measurementDetail != null && pItem.measurementHistoryList
                     .get(0).deviceType != null)) ) {

            // Reached with exactly one history that either has no detail or has both a detail and
            // a device type; known type ids map to fixed labels, and otherwise the device type
            // names the device.
            if( pItem.measurementHistoryList.get(0).measTypeId.equals("C70027PL-BC55-11E2-9678-15B654818C3B") ) {

               deviceText.setText(convertView.getContext().getResources().getString(R.string.power_logger));

            }

            else if( pItem.measurementHistoryList.get(0).measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B") ) {

               deviceText.setText(R.string.thermal_imager);

            } else {

               String deviceType = pItem.measurementHistoryList.get(0).deviceType;

               if( deviceType != null && deviceType.equals("1664fc") )
                  deviceText.setText("FLUKE 1664FC");

               else if( deviceType == null && convertView != null ) {
                  deviceText.setText(convertView.getContext().getResources().getString(R.string.unknown_device));

               }

               else
                  deviceText.setText(pItem.measurementHistoryList.get(0).deviceType);
            }

         }

         else if( pItem != null && pItem.measurementHistoryList.size() > 0
               && (pItem.measurementHistoryList.get(0).measurementDetail != null)
               && pItem.measurementHistoryList.get(0).measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B") ) {

            // The remaining single-history case: the detail is present but the device type is
            // null. It applies only to the same type id labelled this way above, and other ids
            // leave the device text blank.
            deviceText.setText(R.string.thermal_imager);

         }

         // Only the first history is rendered, and the group's full history count is shown in
         // place of its value.
         if( isHudsonDownloadedResults ) {
            MeasurementHistory measurementHistory = pItem.measurementHistoryList.get(0);

            for( MeasurementDisplay m : sDisplayMatchList ) {

               if( m.isSummary(measurementHistory) ) {
                  assignHeaderMatch(m, measurementHistory, true, pItem.measurementHistoryList.size());

                  break;
               }
            }

         }

         else {

            // Each of the first maxHeaders histories gets a view from the first display whose
            // isSummary accepts it; a history that no display accepts adds nothing.
            for( int i = 0; i < maxHeaders; i++ ) {
               MeasurementHistory measurementHistory = pItem.measurementHistoryList.get(i);

               for( MeasurementDisplay m : sDisplayMatchList ) {

                  if( m.isSummary(measurementHistory) ) {
                     assignHeaderMatch(m, measurementHistory, false, pItem.measurementHistoryList.size());

                     break;
                  }
               }
            }
         }

      }

      // In header-select mode the frame is never highlighted, because the per-header select
      // layouts show the selection.
      measurementFrame.setSelection(fSelected && !mfSelectHeaders);

      // Latest capture time across the group; an empty list leaves 0, which is still formatted.
      long maxDate = 0;

      for( MeasurementHistory measurementHistory : pItem.measurementHistoryList ) {
         maxDate = Math.max(maxDate, measurementHistory.captureDate);
      }

      dateText.setText(TimeUtil.getDateStringWithTime(maxDate, convertView.getContext()));

   }

   /**
    * Inflates one summary for the whole group and lets the display fill it and name the device. It
    * then wires clicks and selection marks onto the paired measurement and select layouts.
    */
   private void assignGroupMatch(MeasurementDisplay pGroupMatch, MeasurementHistoryGroup pGroup) {
      View v = pGroupMatch.getSummaryView(mInflater);
      measurementDataLayout.addView(v);
      pGroupMatch.populateSummary(v, pGroup);
      deviceText.setText(pGroupMatch.getSummaryDescription(deviceText.getContext()));

      List<View> measurementLayouts = pGroupMatch.getSummaryMeasurementLayouts(v);
      List<View> selectLayouts = pGroupMatch.getSummarySelectLayouts(v);

      // Layouts are paired by index up to the shorter list, so an extra measurement layout gets
      // neither the listener nor a selection mark.
      for( int i = 0; i < Math.min(measurementLayouts.size(), selectLayouts.size()); i++ ) {
         View measurementLayout = measurementLayouts.get(i);

         if( mOnHeaderClickListener != null )
            measurementLayout.setOnClickListener(mOnHeaderClickListener);

         View selectLayout = selectLayouts.get(i);

         // The selection is looked up from the header held in the layout's tag; untagged layouts
         // keep their select layout's inflated visibility.
         if( (measurementLayout.getTag() != null) && (measurementLayout.getTag() instanceof MeasurementHistory) ) {
            MeasurementHistory measurementHistory = (MeasurementHistory) measurementLayout.getTag();

            if( mHistoryList.isHeaderSelected(measurementHistory.measHeaderId) )
               selectLayout.setVisibility(View.VISIBLE);

            else
               selectLayout.setVisibility(View.INVISIBLE);
         }

         else if( (measurementLayout.getTag() != null) && (measurementLayout.getTag() instanceof MeasurementHistoryGroup) ) {

            MeasurementHistoryGroup measgroup = (MeasurementHistoryGroup) measurementLayout.getTag();

            for( MeasurementHistory measurementHistory : measgroup.measurementHistoryList ) {

               if( mHistoryList.isHeaderSelected(measurementHistory.measHeaderId) )
                  selectLayout.setVisibility(View.VISIBLE);

               else
                  selectLayout.setVisibility(View.INVISIBLE);
            }

         }
      }
   }

   /**
    * With isHudsonDownloads the normal population is replaced by a count line. Count is the
    * group's history total, so 5 formats the downloaded-results string with 5.
    */
   private void assignHeaderMatch(MeasurementDisplay pMatch, MeasurementHistory pHeader, boolean isHudsonDownloads,
         int count) {
      View v = pMatch.getSummaryView(mInflater);
      v.setTag(pHeader);

      if( mOnHeaderClickListener != null )
         v.setOnClickListener(mOnHeaderClickListener);

      measurementDataLayout.addView(v);

      if( isHudsonDownloads ) {
         v.setTag(pHeader);

         TextView data = (TextView) v.findViewById(R.id.measurement_data);
         TextView dataUnit = (TextView) v.findViewById(R.id.measurement_data_unit);
         TextView testPoint = (TextView) v.findViewById(R.id.test_point);

         data.setContentDescription(pHeader.measGroupId);
         dataUnit.setContentDescription(pHeader.measGroupId);
         testPoint.setContentDescription(pHeader.measGroupId);

         dataUnit.setVisibility(View.VISIBLE);
         dataUnit.setText(String.format(v.getContext().getString(R.string.downloaded_test_results), count));

         // Hides the value and the test point so only the count text remains; GONE frees the
         // value's space, while INVISIBLE keeps the test point's.
         data.setVisibility(View.GONE);
         testPoint.setVisibility(View.INVISIBLE);

      } else
         pMatch.populateSummary(v, pHeader);

      // Only the first select layout of the summary view gets the selection mark.
      View selectLayout = pMatch.getSummarySelectLayouts(v).get(0);

      if( mHistoryList.isHeaderSelected(pHeader.measHeaderId) )
         selectLayout.setVisibility(View.VISIBLE);

      else
         selectLayout.setVisibility(View.INVISIBLE);

      // The select layout must contain a select_image view. The row's indicator is set on each
      // call, so with several headers it keeps the last header's group id.
      ImageView selectImageView = (ImageView) selectLayout.findViewById(R.id.select_image);
      selectImageView.setContentDescription(pHeader.measGroupId);
      if( selectionIndicatorImage != null )
         selectionIndicatorImage.setContentDescription(pHeader.measGroupId);
   }

   /**
    * Affects rows created by newInstance afterwards and summaries built by later assign calls on
    * this holder.
    */
   public void setOnHeaderClickListener(View.OnClickListener pListener) {
      mOnHeaderClickListener = pListener;
   }
}
