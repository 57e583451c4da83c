/*
 * Recognises stored power logger session records and shows their session metadata, either in a
 * detail view or as a history summary row. createDetailViewHeader inflates and tags one view per
 * header. populateDetailViewHeader then fills those views by position from the first session
 * detail of each header and reports one analytics event per header. The summary path inflates a
 * layout chosen by feature toggles and theme, then fills a smaller set of fields from the history
 * entry's own detail. All labels and formats use the activity last stored by the constructor or by
 * createDetailViewHeader.
 */
package com.syrirel.measurementdisplay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.MeasurementHistory;
import com.syrirel.database.MeasurementHistoryGroup;
import com.syrirel.database.PowerLoggerSessionMeasurementDetail;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.Fluke173x.Fluke173xData;
import com.syrirel.util.FeatureToggleManager;
import com.dorvalia.util.FileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Measurement class to display power logger data.
 * 
 * Purpose of this class is
 * 1.) is() : to identify a measurement history as a power logger session measurement based on the measurement type.
 * 2.) createDetailViewHeader() : to inflate the layout file for the measurement history group and return an array of views.
 * 3.) populateDetailViewHeader() : to bind data to views. 
 *
 */
public class DisplayPowerLoggerSession extends MeasurementDisplay {
	
	protected static final String TAG = DisplayPowerLoggerSession.class.getSimpleName();

	/**
	 * Replaced by each createDetailViewHeader call; populate, summary layout selection and date
	 * formatting all read the latest value.
	 */
	protected Activity mActivity;
	protected SimpleDateFormat mDateFormat;
	private CompactMeasurementHeader header;

	public DisplayPowerLoggerSession(Activity activity) {
		mActivity = activity;
		mDateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));
	}

	@Override
	public boolean is(CompactMeasurementHeader compactMeasurementHeader,
			List<CompactMeasurementHeader> headers) {
		// Same case-insensitive test shape as the live-reading display but with a different device
		// type, so a record matches at most one of the two. measTypeId is read only after
		// deviceType matches.
		return compactMeasurementHeader.deviceType != null
				&& compactMeasurementHeader.deviceType.equalsIgnoreCase("PowerLoggerLogSessionType")
				&& compactMeasurementHeader.measTypeId.equalsIgnoreCase("C70027PL-BC55-11E2-9678-15B654818C3B");
	}

	@Override
	public List<View> createDetailViewHeader(Activity context,
			List<CompactMeasurementHeader> headers) {
		// Must run before populateDetailViewHeader, which formats labels with the activity stored
		// here.
		mActivity = context;
		mDateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));
		final List<View> views = new ArrayList<View>(headers.size());


		for (CompactMeasurementHeader pm : headers) {
			View v = context.getLayoutInflater().inflate(R.layout.fluke173x_session_item_detail, null);
			v.setTag(pm);
			views.add(v);
		}
		return views;
	}

	@Override
	public void populateDetailViewHeader(final List<View> views, final List<CompactMeasurementHeader> pms) {
		FlukeApplication mApp = null;
		
		// Views are taken by index, so they must line up with pms as returned by
		// createDetailViewHeader. Only the first session detail of each header is read, and an
		// empty detail list makes get(0) throw.
		for (int i = 0; i < pms.size(); ++i) {
			header = pms.get(i);
			PowerLoggerSessionMeasurementDetail detail = header.powerLoggerSessionMeasurementDetail.get(0);
			
			// Topology and StudyType for analytics
			mApp = (FlukeApplication)mActivity.getApplication();
			// Sent for every header on every call, unlike the live-reading display, which reports
			// only when a status exists. Topology and study type are turned into strings by
			// concatenation with an empty string before the label lookup.
			mApp.getAnalyticsManager().reportViewPowerLoggerSession(detail.instrumentType, detail.firmwareVersion,
					Fluke173xData.Topology.getTopologyLabel(mActivity, ""+detail.sessionTopology),
					Fluke173xData.StudyType.getStudyTypeLabel(mActivity, ""+detail.sessionStudyType),
					detail.sessionDescription, detail.sessionName);

			View v = views.get(i);
			
			// Session fields
			TextView powerLoggerSessionSize = (TextView) v.findViewById(R.id.session_size);
            TextView powerLoggerSessionName = (TextView) v.findViewById(R.id.session_name);
            TextView powerLoggerSessionDesc = (TextView) v.findViewById(R.id.session_desc);
            TextView powerLoggerSessionStartTime = (TextView) v.findViewById(R.id.session_start_time);
            TextView powerLoggerSessionEndTime = (TextView) v.findViewById(R.id.session_end_time);
            
            TextView powerLoggerTrendInterval = (TextView) v.findViewById(R.id.session_trend_interval);
            TextView powerLoggerDemandInterval = (TextView) v.findViewById(R.id.session_demand_interval);
            
            TextView powerLoggerNominalFrequency = (TextView) v.findViewById(R.id.session_nominal_frequency);
            TextView powerLoggerNominalVoltage = (TextView) v.findViewById(R.id.session_nominal_voltage);


            powerLoggerSessionSize.setText(FileUtils.getFileSize(detail.sessionSizeBytes));
            powerLoggerSessionName.setText(detail.sessionName);
            powerLoggerSessionDesc.setText(detail.sessionDescription);
            
            // The date pattern comes from resources, is applied in the default locale and is
            // rebuilt for each header. Start and end are millisecond timestamps passed to Date,
            // and each formatted value gets a leading space.
            SimpleDateFormat df = new SimpleDateFormat(mActivity.getResources().getString(R.string.date_year_month_day_hour_minute), Locale.getDefault());
            powerLoggerSessionStartTime.setText(" "+df.format(new Date(detail.sessionStartTime)));
            powerLoggerSessionEndTime.setText(" "+df.format(new Date(detail.sessionEndTime)));
            
            // Periods and nominal values are shown in their plain String.valueOf form, with no
            // units or rounding.
            powerLoggerTrendInterval.setText(String.valueOf(detail.sessionTrendPeriod));
            powerLoggerDemandInterval.setText(String.valueOf(detail.sessionDemandPeriod));
            
            powerLoggerNominalFrequency.setText(String.valueOf(detail.sessionNominalFrequency));
            powerLoggerNominalVoltage.setText(String.valueOf(detail.sessionNominalVoltage));
		}
	}

	@Override
	public boolean isSummary(MeasurementHistory mh) {
		return ((mh.deviceType != null) 
				&& mh.deviceType.equalsIgnoreCase("PowerLoggerLogSessionType")
				&& mh.measTypeId.equalsIgnoreCase("C70027PL-BC55-11E2-9678-15B654818C3B"));
	}

	@Override
	public View getSummaryView(LayoutInflater inflater) {
		// Layout choice follows (asset enabled and old history hidden) or theme active, the same
		// rule as the live-reading summary; the toggles are read through the stored activity.
		int layoutId = R.layout.fluke173x_session_item;
		if( FeatureToggleManager.getInstance(mActivity).isAssetEnabled() 
				&& ! FeatureToggleManager.getInstance(mActivity).showOldHistory()
				|| isMystiqueThemeActivated(mActivity))
			layoutId = R.layout.asset_fluke173x_session_item;	
		return inflater.inflate(layoutId,null);
	}

	@Override
	public void populateSummary(View v, MeasurementHistory mh) {	
		v.setTag(mh);
		// Only size, name, description, start and end are filled here; intervals and nominal
		// values appear only in the detail view, and no analytics event is sent.
		PowerLoggerSessionMeasurementDetail detail = mh.powerSessionMeasurementDetail;
		
		// Session fields
		TextView powerLoggerSessionSize = (TextView) v.findViewById(R.id.session_size);
        TextView powerLoggerSessionName = (TextView) v.findViewById(R.id.session_name);
        TextView powerLoggerSessionDesc = (TextView) v.findViewById(R.id.session_desc);
        TextView powerLoggerSessionStartTime = (TextView) v.findViewById(R.id.session_start_time);
        TextView powerLoggerSessionEndTime = (TextView) v.findViewById(R.id.session_end_time);
        
        powerLoggerSessionSize.setText(FileUtils.getFileSize(detail.sessionSizeBytes));
        powerLoggerSessionName.setText(detail.sessionName);
        powerLoggerSessionDesc.setText(detail.sessionDescription);
        
        SimpleDateFormat df = new SimpleDateFormat(mActivity.getResources().getString(R.string.date_year_month_day_hour_minute), Locale.getDefault());
        powerLoggerSessionStartTime.setText(" "+df.format(new Date(detail.sessionStartTime)));
        powerLoggerSessionEndTime.setText(" "+df.format(new Date(detail.sessionEndTime)));

		
	}

	@Override
	public boolean select(MeasurementHistoryGroup mg, View v) {
		boolean selected = false;
		// Toggles each entry independently and returns the last entry's new state, or false for an
		// empty group.
		for(MeasurementHistory mh: mg.measurementHistoryList) {
			mh.selected = !mh.selected;
			selected = mh.selected;
		}
		return selected;
	}

}
