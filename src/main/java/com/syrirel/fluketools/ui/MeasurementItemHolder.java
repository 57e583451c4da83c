/*
 * Renders one history-list row per MeasurementHistoryGroup: it reloads the group's headers from
 * the database, then either inflates a group-level summary view or, failing that, builds a
 * description, device label and summary from the group's first measurement, plus a date from the
 * latest capture time. A holder built with the public constructor serves as a template;
 * newInstance copies its database, query and listener settings into a fresh holder bound to a row
 * view. All holders share one static list of MeasurementDisplay matchers, which both summary paths
 * search. Header selection state is read from the shared MeasurementHistoryList to show or hide
 * each summary's select layout.
 */
package com.syrirel.fluketools.ui;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.adapters.ManagedObjectHolder;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.ui.MeasurementHistoryList;
import com.syrirel.util.CommonUtils;
import com.syrirel.views.ListViewSelection;
import com.dorvalia.util.TimeUtil;

import java.util.List;

public class MeasurementItemHolder extends ManagedObjectHolder<MeasurementHistoryGroup>
{
	public static final String TAG = "MeasurementItemHolder";

    /**
     * Shared by every holder and built once, from the first activity passed to the constructor;
     * later activities reuse it unchanged.
     */
    private static List<MeasurementDisplay> sDisplayMatchList;

    private TextView deviceText;
    private TextView dateText;

	private ListViewSelection measurementFrame;
	private ViewGroup measurementDataLayout;

	private ImageView selectionIndicatorImage;

	private View.OnClickListener mOnHeaderClickListener;

	protected LayoutInflater mInflater;

	protected View convertView;

	/**
	 * Database and SQL selection passed to readHistoryList on every assign, so each row reloads
	 * its group's headers each time it is bound.
	 */
	private SQLiteDatabase mDB;
	private String[] mHeaderSQLParams;
	private String mHeaderSQLSelect;
	private MeasurementHistoryList mHistoryList;

	/**
	 * When true, the row frame itself is never shown as selected; selection is shown per header
	 * through the select layouts instead.
	 */
	private boolean mfSelectHeaders;

	/**
	 * Template holder: it stores configuration but binds no views, so assign is only called on
	 * holders produced by newInstance.
	 */
	public MeasurementItemHolder(Activity activity, MeasurementHistoryList historyList, boolean fSelectHeaders, SQLiteDatabase db, String sqlSelect, String[] sqlParams)
	{
        if(sDisplayMatchList == null)
            sDisplayMatchList = MeasurementDisplay.createMeasurementDisplayList(activity);

        mDB = db;
        mfSelectHeaders = fSelectHeaders;
        mHistoryList = historyList;
        mHeaderSQLSelect = sqlSelect;
        mHeaderSQLParams = sqlParams;

		mInflater = activity.getLayoutInflater();
	}

	/**
	 * Used only by newInstance; fields arrive through copyTo, and views through initViews.
	 */
	private MeasurementItemHolder() { }

	/**
	 * Copies the template's settings before binding views, so a header click listener must be set
	 * on the template before newInstance for new holders to receive it.
	 */
	@Override
	public MeasurementItemHolder newInstance(View view)
	{
		MeasurementItemHolder holder = new MeasurementItemHolder();
        copyTo(holder);


        holder.initViews(view);

		return holder;
	}

	private void copyTo(MeasurementItemHolder holder)
    {
        holder.mDB = mDB;

        holder.mfSelectHeaders = mfSelectHeaders;
        holder.mHeaderSQLSelect = mHeaderSQLSelect;
        holder.mHeaderSQLParams = mHeaderSQLParams;

        holder.mHistoryList = mHistoryList;
        holder.mInflater = mInflater;
        holder.mOnHeaderClickListener = mOnHeaderClickListener;
    }
    
	/**
	 * Looks up the row's child views by id; every other method assumes these lookups succeeded on
	 * the row layout.
	 */
	public void initViews(View view)
	{
		convertView = view;

		measurementFrame = (ListViewSelection) convertView.findViewById(R.id.measurement_frame);
		selectionIndicatorImage = new ImageView(convertView.getContext());
		selectionIndicatorImage.setId(R.id.select_image);
		// Find all measurement data views
		measurementDataLayout = (ViewGroup) convertView.findViewById(R.id.measurement_data_layout);
		deviceText = (TextView) convertView.findViewById(R.id.measurement_device);
		dateText = (TextView) convertView.findViewById(R.id.measurement_date);
	}
	
	@Override
	public void assign(MeasurementHistoryGroup history, boolean bIsSelected) {
		// Called first, ahead of every read of the group's history list and header count below.
		history.readHistoryList(mDB, mHeaderSQLSelect, mHeaderSQLParams);
		// Clears the summary views added on the previous bind, since each bind appends a freshly
		// inflated one.
		measurementDataLayout.removeAllViews();
	
		// A group-level matcher takes priority; only when none matches is the row built from the
		// first measurement.
		MeasurementDisplay measurementMatch = MeasurementDisplay.getSummaryGroupMatch(sDisplayMatchList, history);
        deviceText.setContentDescription(history.measGroupId);
        dateText.setContentDescription(history.measGroupId);
        
		if(measurementMatch != null)
		{
			assignGroupMatch(measurementMatch, history);
		}
		else
		{	
            deviceText.setText("");
            
            // populate with info retrieved from the first measurement in the collection
            List<MeasurementHistory> histories = history.measurementHistoryList;
            
            if(histories != null && !histories.isEmpty()){
                MeasurementHistory firstHistory = histories.get(0);
                String thisDescription = CommonUtils.getValidToolName(convertView.getContext(), firstHistory);

                // For example, a tool name and a file name give "name | file"; with no file name
                // the tool name is used alone.
                String fileName = CommonUtils.fileNameFromTag(firstHistory.measurementDetail, firstHistory.measFileName);
                if(!TextUtils.isEmpty(fileName))
                    thisDescription += " | " + fileName;

                thisDescription = thisDescription.trim();
                if(thisDescription.length() > 0)
                {
                    // When the first code point is 149, only that one character is removed.
                    int iFirstChar = thisDescription.codePointAt(0);
                    // Strip out unprintable characters
                    if(iFirstChar == 149)
                        thisDescription = thisDescription.substring(1);
                }
                deviceText.setText(thisDescription);
                
                boolean isStoredDataGroup = firstHistory.isStoredDataGroup;
                // The label checks below run in order and each later match overwrites deviceText,
                // so the vibration-meter and stored-data checks take final precedence over the
                // grouped or three-phase labels.
                if(history.measurementHeaderCount > 1)
                    if(firstHistory.phaseNum != null && firstHistory.phaseNum.equals("0") == false)
                        deviceText.setText(R.string.three_phase_monitor);
                    else
                        deviceText.setText(R.string.grouped);
                
                // For this measurement type id, a single header restores the built description
                // that a previous check may have overwritten.
                if(!histories.isEmpty() && (firstHistory.measurementDetail != null) && (firstHistory.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B")))
                    if(history.measurementHeaderCount > 1)
                        deviceText.setText(R.string.grouped);
                    else
                        deviceText.setText(thisDescription);
                
                if((firstHistory.captureModeId != null) && (firstHistory.captureModeId.equalsIgnoreCase(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())))
                {
                    Context context = convertView.getContext();
                    deviceText.setText(context.getResources().getString(R.string.device_name_805));
                }
                
                // Stored-data groups get a fixed device label and a bulk-style summary showing the
                // group's header count.
                if(isStoredDataGroup)
                {
                    deviceText.setText("FLUKE 1664FC");
                    for(MeasurementDisplay display : sDisplayMatchList)
                    {
                    	if(display.isSummary(firstHistory))
                    	{
                    		assignHeaderMatch(display, firstHistory, true, history.measurementHeaderCount);
                    		break;
                    	}
                    }
                }
                else
                {

                    // Check if we need to get the measurement detail count
                    if(firstHistory.measurementDetail != null && firstHistory.measurementDetailCount == 0)
                    {
                		Log.d(TAG, "MeasurementHistory assetName --> " + firstHistory.assetHierarchyDesc);
                        // Cached on the measurement object, so the count query runs only while the
                        // stored count is still zero.
                        firstHistory.measurementDetailCount = CompactMeasurementHeader.getMeasurementDetailCount(mDB, firstHistory.measHeaderId);
                    }

                    // The first matcher whose isSummary accepts the measurement is used; if none
                    // does, no summary view is added.
                    for(MeasurementDisplay display : sDisplayMatchList)
                    {
                    	if(display.isSummary(firstHistory))
                    	{
                    		assignHeaderMatch(display, firstHistory, false, history.measurementHistoryList.size());
                    		break;
                    	}
                    }
                }
            }
            
            // Only this fallback path sets the frame's selection; a group-level match leaves it as
            // it was.
            measurementFrame.setSelection(bIsSelected && !mfSelectHeaders);

			// set date from the latest capture date in the group
			long maxDate = 0;
			if(histories != null)
			for(MeasurementHistory thisHistory : histories)
			{
				maxDate = Math.max(maxDate, thisHistory.captureDate);
			}
			dateText.setText(TimeUtil.getDateStringWithTime(maxDate, convertView.getContext()));
		}
    }

	/**
	 * Inflates the matcher's group summary and wires each data layout's selection indicator to the
	 * header selection state.
	 */
	private void assignGroupMatch(MeasurementDisplay display, MeasurementHistoryGroup group)
	{
		View summaryView = display.getSummaryView(mInflater);
		measurementDataLayout.addView(summaryView);

		display.populateSummary(summaryView, group);
		deviceText.setText(display.getSummaryDescription(deviceText.getContext()));

        List<View> measurementLayouts = display.getSummaryMeasurementLayouts(summaryView);
        List<View> selectLayouts = display.getSummarySelectLayouts(summaryView);

        // Data and select layouts are paired by index; e.g. three data layouts and two select
        // layouts give two pairs, and the extra one gets no indicator update.
        for(int i = 0; i < Math.min(measurementLayouts.size(), selectLayouts.size()); ++i)
        {
            View dataLayout = measurementLayouts.get(i);
            if(mOnHeaderClickListener != null)
                dataLayout.setOnClickListener(mOnHeaderClickListener);

            View selectLayout = selectLayouts.get(i);

			// A layout tagged with one header shows its indicator exactly when that header is
			// selected.
			if((dataLayout.getTag() != null) && (dataLayout.getTag() instanceof MeasurementHistory))
			{
				MeasurementHistory headerHistory = (MeasurementHistory) dataLayout.getTag();

				if(mHistoryList.isHeaderSelected(headerHistory.measHeaderId))
				{
					selectLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					selectLayout.setVisibility(View.INVISIBLE);
				}

			}
            else if((dataLayout.getTag() != null) && (dataLayout.getTag() instanceof MeasurementHistoryGroup))
            {
                MeasurementHistoryGroup glob = (MeasurementHistoryGroup) dataLayout.getTag();
                // Each child overwrites the same visibility, so the indicator ends up reflecting
                // the last child in the group's list.
                for(MeasurementHistory child : glob.measurementHistoryList)
                {
                    if(mHistoryList.isHeaderSelected(child.measHeaderId))
                    {
                        selectLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        selectLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
	}

	/**
	 * Adds a summary for a single header; fromBulk switches from the matcher's own populateSummary
	 * to a count-only layout filled here.
	 */
	private void assignHeaderMatch(MeasurementDisplay display, MeasurementHistory header, boolean fromBulk, int headerCount)
	{
    	View summaryView = display.getSummaryView(mInflater);

        // The tag lets the shared click listener find which header the clicked view belongs to.
        summaryView.setTag(header);

	    if(mOnHeaderClickListener != null)
        	summaryView.setOnClickListener(mOnHeaderClickListener);

		measurementDataLayout.addView(summaryView);

		if(fromBulk)
		{
			summaryView.setTag(header);
            TextView unitText = (TextView) summaryView.findViewById(R.id.measurement_data_unit);
            unitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, summaryView.getContext().getResources().getDimension(R.dimen.hudson_history_item_data_size));

            TextView measurementDataText = (TextView)summaryView.findViewById(R.id.measurement_data);
            TextView testPointText = (TextView)summaryView.findViewById(R.id.test_point);
            TextView woText = (TextView)summaryView.findViewById(R.id.wo_name);

            measurementDataText.setContentDescription(header.measGroupId);
            unitText.setContentDescription(header.measGroupId);
            testPointText.setContentDescription(header.measGroupId);

            unitText.setVisibility(View.VISIBLE);
            // The unit field is repurposed to show the formatted count of downloaded results,
            // while the value field is hidden.
            unitText.setText(String.format(summaryView.getContext().getString(R.string.downloaded_test_results), headerCount));
            measurementDataText.setVisibility(View.GONE);


            // Null asset or work-order fields fall back to placeholder strings rather than leaving
            // the previous row's text.
            if(header.assetHierarchyDesc != null)
            	testPointText.setText(header.assetHierarchyDesc);
            else
            	testPointText.setText(summaryView.getContext().getString(R.string.unassigned));

	        if(header.woNum != null)
            	woText.setText(header.woNum);
            else
            	woText.setText(summaryView.getContext().getString(R.string.assign_work_order));

		}
    	else
    	{
			display.populateSummary(summaryView, header);
		}

		// Assumes the summary layout has at least one select layout; only the first is used for
		// this single header.
		View measurementLayout = display.getSummarySelectLayouts(summaryView).get(0);

    	if(mHistoryList.isHeaderSelected(header.measHeaderId))
    		measurementLayout.setVisibility(View.VISIBLE);
    	else
    		measurementLayout.setVisibility(View.INVISIBLE);

        // The select image must exist inside that select layout, since its content description is
        // set without a null check.
        ImageView selectImage = (ImageView)measurementLayout.findViewById(R.id.select_image);
        selectImage.setContentDescription(header.measGroupId);

        if(selectionIndicatorImage != null){
            selectionIndicatorImage.setContentDescription(header.measGroupId);
        }
	}

	/**
	 * Affects holders created by later newInstance calls and summaries built afterwards on this
	 * holder.
	 */
	public void setOnHeaderClickListener(View.OnClickListener listener)
	{
		mOnHeaderClickListener = listener;
	}
}
