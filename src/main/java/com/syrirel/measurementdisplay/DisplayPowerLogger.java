/*
 * Recognises live-reading power logger records and renders them either as detail pages or as
 * history summary rows. is and isSummary pick records by a case-insensitive match on device type
 * and measurement type id. createDetailViewHeader inflates one view per header and tags each view
 * with its header, and populateDetailViewHeader must then receive those views in the same order.
 * Both populate paths turn a numeric session state into a logging icon through setLoggingStatus.
 * They also use selectedPage to choose which tile sub-header is visible and which adapter fills
 * the list. Every later method reads resources, feature toggles and the application object through
 * the activity stored by the constructor or by the latest createDetailViewHeader call.
 */
package com.syrirel.measurementdisplay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.adapters.PowerLoggerAEAdapter;
import com.syrirel.adapters.PowerLoggerEOAdapter;
import com.syrirel.adapters.PowerLoggerEventAdapter;
import com.syrirel.adapters.PowerLoggerHarmonicAdapter;
import com.syrirel.adapters.PowerLoggerMeterAdapter;
import com.syrirel.adapters.PowerLoggerPowerAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.MeasurementHistory;
import com.syrirel.database.MeasurementHistoryGroup;
import com.syrirel.database.PowerMeasurementDetail;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.Fluke173x.Fluke173xData;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.TimeConversion;
import com.dorvalia.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Measurement class to display power logger data.
 * 
 * Purpose of this class is
 * 1.) is() : to identify a measurement history as a power logger measurement based on the measurement type.
 * 2.) createDetailViewHeader() : to inflate the layout file for the measurement history group and return an array of views.
 * 3.) populateDetailViewHeader() : to bind data to views. 
 *
 */
public class DisplayPowerLogger extends MeasurementDisplay {
	
	protected static final String TAG = DisplayPowerLogger.class.getSimpleName();

	/**
	 * Activity used for strings, resources and the application object. It is replaced on each
	 * createDetailViewHeader call, so later populate, summary-layout and logging-status calls read
	 * from the most recent one.
	 */
	protected Activity mActivity;
	protected SimpleDateFormat mDateFormat;
	/**
	 * Header currently being populated. It is overwritten on each loop pass, so after
	 * populateDetailViewHeader returns it holds the last header of the list.
	 */
	private CompactMeasurementHeader header;

	public DisplayPowerLogger(Activity activity) {
		mActivity = activity;
		mDateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));
	}

	@Override
	public boolean is(CompactMeasurementHeader compactMeasurementHeader,
			List<CompactMeasurementHeader> headers) {
		// Both conditions must hold. deviceType is null-checked first, and measTypeId is read only
		// once deviceType matches, so a record with the matching device type needs a non-null
		// measTypeId.
		return compactMeasurementHeader.deviceType != null
				&& compactMeasurementHeader.deviceType.equalsIgnoreCase("PowerLoggerLiveReadingMode")
				&& compactMeasurementHeader.measTypeId.equalsIgnoreCase("C70027PL-BC55-11E2-9678-15B654818C3B");
	}

	@Override
	public List<View> createDetailViewHeader(Activity context,
			List<CompactMeasurementHeader> headers) {
		// Overwriting the stored activity makes the following populate call use this context for
		// labels and resources, so this method has to run before populateDetailViewHeader.
		mActivity = context;
		mDateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));
		final List<View> views = new ArrayList<View>(headers.size());


		// One view per header, in header order, each tagged with its header; an empty header list
		// yields an empty view list.
		for (CompactMeasurementHeader pm : headers) {
			View v = context.getLayoutInflater().inflate(R.layout.fluke173x_device_layout, null);
			v.setTag(pm);
			views.add(v);
		}
		return views;
	}

	@Override
	public void populateDetailViewHeader(final List<View> views, final List<CompactMeasurementHeader> pms) {
		String studyType;
		String topology;
		FlukeApplication mApp = null;
		
		// Index i pairs each header with the view at the same position, so views must hold at
		// least pms.size() entries, as the list from createDetailViewHeader does.
		for (int i = 0; i < pms.size(); ++i) {
			header = pms.get(i);
			// Only the first detail of each header is shown; an empty detail list makes get(0)
			// throw.
			PowerMeasurementDetail detail = header.powermeasurementDetail.get(0);
			mApp = (FlukeApplication)mActivity.getApplication();
			
			
			// Topology and StudyType for analytics
			// An analytics event is sent for every header with a status on every call, so repeated
			// calls report repeated views.
			if (detail.status != null) {
				studyType = detail.status.studyType;
				topology = detail.status.topology;
				// Raw topology and study type values are turned into display labels before
				// reporting, alongside the selected page and the current GMT time in milliseconds,
				// passed as a string.
				mApp.getAnalyticsManager().reportViewPowerLoggerMeasurement(detail.selectedPage, Fluke173xData.Topology.getTopologyLabel(mActivity, topology),
						Fluke173xData.StudyType.getStudyTypeLabel(mActivity, studyType), String.valueOf(TimeUtil.getGMTTimeInMillis()));
			}


			View v = views.get(i);


			ListView listView = (ListView) v.findViewById(R.id.listView);

			// Header fields
			TextView mTextName = (TextView) v.findViewById(R.id.study_name);
			TextView mTextHeaderElapsedTime = (TextView) v.findViewById(R.id.header_elapsed_time);
			RelativeLayout parentTileHeader = (RelativeLayout) v.findViewById(R.id.tile_header);
			ImageView loggingStatus = (ImageView) v.findViewById(R.id.logging);
			TextView loggingHeader = (TextView) v.findViewById(R.id.tile_header_logging).findViewById(R.id.logging_header_status);
			TextView mTextHeaderActiveEnergy = (TextView) v.findViewById(R.id.header_active_energy);
			
			// Without a status, the study name and logging icon keep what the inflated layout
			// holds. sessionState must be a decimal integer string or parseInt throws
			// NumberFormatException; for example "2" parses to 2, which shows the in-progress icon
			// and the running text.
			if(detail.status != null) {
				mTextName.setText(Fluke173xData.Topology.getTopologyLabel(mActivity, detail.status.topology) + " " + 
                		Fluke173xData.StudyType.getStudyTypeLabel(mActivity, detail.status.studyType));
				int sessionStatus = Integer.parseInt(detail.status.sessionState);
				setLoggingStatus(sessionStatus, loggingHeader, loggingStatus);
			}
			
			// Formatted once per header but shown only by pages 4 and 5, which append it to the
			// elapsed-time label.
			String duration = TimeConversion.timeDurationFormatter(mActivity, detail.energyDuration);

			// Every page in 0 to 5 sets the container and all four sub-headers explicitly, so the
			// result does not depend on what an earlier call left visible. A page outside 0 to 5
			// changes no visibility and sets no adapter, leaving the list as inflated.
			switch (detail.selectedPage) {

			// The meter page hides the whole tile header, so the logging header text set above
			// stays hidden even when a status exists.
			case 0: {
					// Meter
					parentTileHeader.setVisibility(View.GONE);
					
					v.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
					v.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
					v.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
					v.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);

					PowerLoggerMeterAdapter adapter = new PowerLoggerMeterAdapter(mActivity, detail);
					listView.setAdapter(adapter);
				}
				break;
			case 1: {
					// Power
					parentTileHeader.setVisibility(View.VISIBLE);
					
					v.findViewById(R.id.tile_header_power).setVisibility(View.VISIBLE);
					v.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
					v.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
					v.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
					
					PowerLoggerPowerAdapter adapter = new PowerLoggerPowerAdapter(mActivity, detail);
					listView.setAdapter(adapter);
				}
				break;
				
			case 2: {
					// Harmonics
					parentTileHeader.setVisibility(View.VISIBLE);
					
					v.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
					v.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
					v.findViewById(R.id.tile_header_harmonic).setVisibility(View.VISIBLE);
					v.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
					
					PowerLoggerHarmonicAdapter adapter = new PowerLoggerHarmonicAdapter(mActivity, detail);
					listView.setAdapter(adapter);
				}
				break;
				
			case 3: {
					// Logging
					parentTileHeader.setVisibility(View.VISIBLE);
					
					v.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
					v.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
					v.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
					v.findViewById(R.id.tile_header_logging).setVisibility(View.VISIBLE);
					
					PowerLoggerEventAdapter adapter = new PowerLoggerEventAdapter(mActivity, detail);
					listView.setAdapter(adapter);
				}
				break;
			// Pages 4 and 5 share the energy sub-header and differ only in its title text and
			// adapter. The elapsed-time field reads the resource label, a space, then the
			// formatted duration.
			case 4: {
					// Energy
	                parentTileHeader.setVisibility(View.VISIBLE);
	                // Title and elapsed time are written only on the energy pages; other pages
	                // leave these fields as inflated.
	                mTextHeaderActiveEnergy.setText(mActivity.getResources().getString(R.string.fluke_173x_active_energy));
	                mTextHeaderElapsedTime.setText(mActivity.getResources().getString(R.string.fluke_173x_elapsed_time) + " " + duration);
	                
					v.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
					v.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
					v.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
					v.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);
					
					PowerLoggerAEAdapter adapter = new PowerLoggerAEAdapter(mActivity, detail);
					listView.setAdapter(adapter);
				}
				break;
			case 5: {		
					// Energy Overview
	                parentTileHeader.setVisibility(View.VISIBLE);
					mTextHeaderActiveEnergy.setText(mActivity.getResources().getString(R.string.fluke_173x_energy_overview));
	                mTextHeaderElapsedTime.setText(mActivity.getResources().getString(R.string.fluke_173x_elapsed_time) + " " + duration);
					v.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
					v.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
					v.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
					v.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);
					
					PowerLoggerEOAdapter adapter = new PowerLoggerEOAdapter(mActivity, detail);
					listView.setAdapter(adapter);
				}
				break;
			default:
				break;
			}

			// Requests a redraw of the list after its adapter is replaced.
			listView.invalidate();
		}
	}

	@Override
	public boolean isSummary(MeasurementHistory mh) {
		// Same device type and measurement type test as is, applied to a stored history entry
		// rather than a compact header.
		return ((mh.deviceType != null) 
				&& mh.deviceType.equalsIgnoreCase("PowerLoggerLiveReadingMode")
				&& mh.measTypeId.equalsIgnoreCase("C70027PL-BC55-11E2-9678-15B654818C3B"));
	}

	@Override
	public View getSummaryView(LayoutInflater inflater) {
		int layoutId = R.layout.fluke173x_device_layout;
		// Operator precedence makes this (asset enabled and old history hidden) or theme active.
		// For example, assets on, old history shown and theme off keeps the default layout, while
		// theme on selects the asset layout whatever the toggles say.
		if( FeatureToggleManager.getInstance(mActivity).isAssetEnabled() 
				&& ! FeatureToggleManager.getInstance(mActivity).showOldHistory()
				|| isMystiqueThemeActivated(mActivity))
			layoutId = R.layout.asset_fluke173x_device_layout;	
		return inflater.inflate(layoutId,null);
	}

	@Override
	public void populateSummary(View v, MeasurementHistory mh) {

		v.setTag(mh);

		// Detail comes straight from the history entry rather than from a list, and no analytics
		// event is sent; the status and page handling below otherwise repeats
		// populateDetailViewHeader.
		PowerMeasurementDetail detail = mh.powerMeasurementDetail;
		ListView listView = (ListView) v.findViewById(R.id.listView);

		// Header fields

		TextView mTextName = (TextView) v.findViewById(R.id.study_name);
		TextView mTextHeaderElapsedTime = (TextView) v.findViewById(R.id.header_elapsed_time);
		RelativeLayout parentTileHeader = (RelativeLayout) v.findViewById(R.id.tile_header);
		ImageView loggingStatus = (ImageView) v.findViewById(R.id.logging);
		TextView loggingHeader = (TextView) v.findViewById(R.id.tile_header_logging).findViewById(R.id.logging_header_status);
		TextView mTextHeaderActiveEnergy = (TextView) v.findViewById(R.id.header_active_energy);
		if(detail.status != null) {
			mTextName.setText(Fluke173xData.Topology.getTopologyLabel(mActivity, detail.status.topology) + " " + 
            		Fluke173xData.StudyType.getStudyTypeLabel(mActivity, detail.status.studyType));
			int sessionStatus = Integer.parseInt(detail.status.sessionState);
			setLoggingStatus(sessionStatus, loggingHeader, loggingStatus);
		}
		
		String duration = TimeConversion.timeDurationFormatter(mActivity, detail.energyDuration);

		switch (detail.selectedPage) {

		case 0: {
			// Meter
			parentTileHeader.setVisibility(View.GONE);
			v.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
			v.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
			v.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
			v.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
			
			PowerLoggerMeterAdapter adapter = new PowerLoggerMeterAdapter(mActivity, detail);
			listView.setAdapter(adapter);
		}
		break;
		case 1: {
			// Power
			parentTileHeader.setVisibility(View.VISIBLE);
			
			v.findViewById(R.id.tile_header_power).setVisibility(View.VISIBLE);
			v.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
			v.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
			v.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
			
			PowerLoggerPowerAdapter adapter = new PowerLoggerPowerAdapter(mActivity, detail);
			listView.setAdapter(adapter);
		}
		break;

		case 2: {
			// Harmonics
			parentTileHeader.setVisibility(View.VISIBLE);
			
			v.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
			v.findViewById(R.id.tile_header_harmonic).setVisibility(View.VISIBLE);
			v.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
			v.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
			
			PowerLoggerHarmonicAdapter adapter = new PowerLoggerHarmonicAdapter(mActivity, detail);
			listView.setAdapter(adapter);
		}
		break;
		
		case 3: {
			// Logging
			parentTileHeader.setVisibility(View.VISIBLE);
			
			v.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
			v.findViewById(R.id.tile_header_logging).setVisibility(View.VISIBLE);
			v.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
			v.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
			
			PowerLoggerEventAdapter adapter = new PowerLoggerEventAdapter(mActivity, detail);
			listView.setAdapter(adapter);
		}
		break;
		case 4: {
			// Energy
            parentTileHeader.setVisibility(View.VISIBLE);
            mTextHeaderActiveEnergy.setText(mActivity.getResources().getString(R.string.fluke_173x_active_energy));
            mTextHeaderElapsedTime.setText(mActivity.getResources().getString(R.string.fluke_173x_elapsed_time) + " " + duration);
            
			v.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
			v.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
			v.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
			v.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);
			
			PowerLoggerAEAdapter adapter = new PowerLoggerAEAdapter(mActivity, detail);
			listView.setAdapter(adapter);
		}
		break;
		case 5: {		
			// Energy Overview
            parentTileHeader.setVisibility(View.VISIBLE);
			mTextHeaderActiveEnergy.setText(mActivity.getResources().getString(R.string.fluke_173x_energy_overview));
            mTextHeaderElapsedTime.setText(mActivity.getResources().getString(R.string.fluke_173x_elapsed_time) + " " + duration);
			v.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
			v.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
			v.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
			v.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);
			
			PowerLoggerEOAdapter adapter = new PowerLoggerEOAdapter(mActivity, detail);
			listView.setAdapter(adapter);
		}
		break;
		default:
			break;
		}
		listView.invalidate();

		// The name and logging header both carry the group id as content description, so
		// accessibility services announce it for these fields.
		mTextName.setContentDescription(mh.measGroupId);
		loggingHeader.setContentDescription(mh.measGroupId);
	}

	@Override
	public boolean select(MeasurementHistoryGroup mg, View v) {
		boolean selected = false;
		// Each entry is inverted on its own, so mixed states stay mixed. The return value is the
		// last entry's new state, and an empty group returns false; for example states [true,
		// false] become [false, true] and true is returned.
		for(MeasurementHistory mh: mg.measurementHistoryList) {
			mh.selected = !mh.selected;
			selected = mh.selected;
		}
		return selected;
	}


	/**
	 * Maps the numeric session state to icon and header text: 0 hides the icon and leaves the text
	 * unchanged, 1 is pending, 2 running, 3 completed. Any other value matches no case and changes
	 * nothing.
	 */
	private void setLoggingStatus(int sessionStatus, TextView loggingHeader, ImageView loggingStatus){
		switch (sessionStatus) {
		case 0:
			//Nothing
			loggingStatus.setVisibility(View.GONE);
			break;
		case 1:
			//Logging Pending
			loggingStatus.setVisibility(View.VISIBLE);
			loggingStatus.setImageResource(R.drawable.log_pending);
			loggingHeader.setText(mActivity.getResources().getString(R.string.fluke_173x_logging_pending));
			break;

		case 2:
			//Logging In Progress
			loggingStatus.setVisibility(View.VISIBLE);
			loggingStatus.setImageResource(R.drawable.log_inprogress);
			loggingHeader.setText(mActivity.getResources().getString(R.string.fluke_173x_logging_running));
			break;

		case 3:
			//Logging Complete
			loggingStatus.setVisibility(View.VISIBLE);
			loggingStatus.setImageResource(R.drawable.log_complete);
			loggingHeader.setText(mActivity.getResources().getString(R.string.fluke_173x_logging_completed));
			break;

		}
	}

	

}
