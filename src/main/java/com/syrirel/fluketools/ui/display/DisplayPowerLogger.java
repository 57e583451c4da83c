/*
 * Renders live readings from a power logger, both as detail views and as rows in the measurement
 * history list. createDetailViewHeader inflates one view per header, and populateDetailViewHeader
 * fills them by matching index, so both must receive the same list. Both populate methods read one
 * PowerMeasurementDetail and set the study label and logging status from its status block. They
 * then use selectedPage to pick which tile sub-header to show and which adapter fills the view's
 * ListView. setLoggingStatus maps the numeric session state onto an icon and a status text.
 */
package com.syrirel.fluketools.ui.display;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.Fluke173x.Fluke173xData;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.fluketools.database.PowerMeasurementDetail;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.fluketools.ui.adapter.PowerLoggerAEAdapter;
import com.syrirel.fluketools.ui.adapter.PowerLoggerEOAdapter;
import com.syrirel.fluketools.ui.adapter.PowerLoggerEventAdapter;
import com.syrirel.fluketools.ui.adapter.PowerLoggerHarmonicAdapter;
import com.syrirel.fluketools.ui.adapter.PowerLoggerMeterAdapter;
import com.syrirel.fluketools.ui.adapter.PowerLoggerPowerAdapter;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class DisplayPowerLogger extends MeasurementDisplay {
	protected static final String TAG = DisplayPowerLogger.class.getSimpleName();

	/**
	 * Activity used for inflation and resources, and passed as the context to each adapter;
	 * createDetailViewHeader overwrites it with the activity it receives.
	 */
	protected Activity mActivity;

	public DisplayPowerLogger(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Requires a non-null deviceType equal, ignoring case, to "PowerLoggerLiveReadingMode", plus
	 * the power logger type id. A null deviceType returns false before measTypeId is read.
	 */
	@Override
	public boolean is(CompactMeasurementHeader header, List<CompactMeasurementHeader> savedMeasurements) {
		return header.deviceType != null && header.deviceType.equalsIgnoreCase("PowerLoggerLiveReadingMode") &&
			   header.measTypeId.equalsIgnoreCase("C70027PL-BC55-11E2-9678-15B654818C3B");
	}

	@Override
	public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> compactMeasurements) {

		mActivity = activity;
		// Every header gets a view here, so views and headers stay index-aligned; each view is
		// tagged with its header.
		List<View> views = new ArrayList<>(compactMeasurements.size());
		for(CompactMeasurementHeader measurement : compactMeasurements) {
			View view = mActivity.getLayoutInflater().inflate(R.layout.fluke173x_device_layout, null);
			view.setTag(measurement);

			views.add(view);
		}

		return views;
	}

	@Override
	public void populateDetailViewHeader(List<View> views, List<CompactMeasurementHeader> compactMeasurements) {
		for(int viewIndex = 0; viewIndex < compactMeasurements.size(); viewIndex++) {
			// Only the first power detail of each header is shown, and that list must be non-empty
			// or get(0) throws.
			PowerMeasurementDetail detail = compactMeasurements.get(viewIndex).powermeasurementDetail.get(0);
			// The view index equals the header index because createDetailViewHeader made exactly
			// one view per header.
			View view = views.get(viewIndex);
			ListView listView = (ListView) view.findViewById(R.id.listView);
			TextView studyNameText =  (TextView) view.findViewById(R.id.study_name);
			TextView elapsedTimeText =  (TextView) view.findViewById(R.id.header_elapsed_time);
			RelativeLayout tileHeader = (RelativeLayout) view.findViewById(R.id.tile_header);
			ImageView loggingIcon = (ImageView) view.findViewById(R.id.logging);
			View tileHeaderLogging = view.findViewById(R.id.tile_header_logging);
			TextView loggingStatus = (TextView) tileHeaderLogging.findViewById(R.id.logging_header_status);
			TextView activeEnergyText =  (TextView) view.findViewById(R.id.header_active_energy);
			// With no status block, the study label and logging status are left as inflated.
			if(detail.status != null) {
				studyNameText.setText(Fluke173xData.Topology.getTopologyLabel(mActivity, detail.status.topology) +" "+ Fluke173xData.StudyType.getStudyTypeLabel(mActivity, detail.status.studyType));
				// sessionState is a string that must parse as an integer; a non-numeric value
				// throws NumberFormatException out of this method.
				setLoggingStatus(Integer.parseInt(detail.status.sessionState),loggingStatus,loggingIcon);
			}
			// The duration is formatted for every page but written out only on pages 4 and 5.
			String duration = TimeUtil.timeDurationFormatter(detail.energyDuration);

			// 0: meter, 1: power, 2: harmonics, 3: events, 4: active energy, 5: energy overview
			switch (detail.selectedPage) {
				// Each case sets every tile sub-header explicitly and attaches a new adapter, so
				// the result does not depend on what the view showed before. A selectedPage
				// outside 0 to 5 matches no case and leaves the visibilities and the adapter
				// unchanged.
				case 0:
					// Page 0 hides the outer tile header as well as all four sub-headers.
					tileHeader.setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
					listView.setAdapter(new PowerLoggerMeterAdapter(mActivity, detail));
					break;
				case 1:
					tileHeader.setVisibility(View.VISIBLE);
					view.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_power).setVisibility(View.VISIBLE);
					listView.setAdapter(new PowerLoggerPowerAdapter(mActivity, detail));
					break;
				case 2:
					tileHeader.setVisibility(View.VISIBLE);
					view.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_harmonic).setVisibility(View.VISIBLE);
					listView.setAdapter(new PowerLoggerHarmonicAdapter(mActivity, detail));
					break;
				case 3:
					tileHeader.setVisibility(View.VISIBLE);
					view.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_logging).setVisibility(View.VISIBLE);
					listView.setAdapter(new PowerLoggerEventAdapter(mActivity, detail));
					break;
				// Pages 4 and 5 share the energy sub-header and differ only in its title and
				// adapter. The elapsed line reads "<label> <duration>".
				case 4:
					tileHeader.setVisibility(View.VISIBLE);
					view.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);
					activeEnergyText.setText(mActivity.getResources().getString(R.string.fluke_173x_active_energy));
					elapsedTimeText.setText(mActivity.getResources().getString(R.string.fluke_173x_elapsed_time)+ " "+duration);
					listView.setAdapter(new PowerLoggerAEAdapter(mActivity, detail));
					break;
				case 5:
					tileHeader.setVisibility(View.VISIBLE);
					view.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
					view.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);
					activeEnergyText.setText(mActivity.getResources().getString(R.string.fluke_173x_energy_overview));
					elapsedTimeText.setText(mActivity.getResources().getString(R.string.fluke_173x_elapsed_time)+" "+duration);
					listView.setAdapter(new PowerLoggerEOAdapter(mActivity, detail));
					break;
			}
			// Invalidation requests a redraw of the list after its adapter changed.
			listView.invalidate();
		}
	}

	@Override
	public boolean isSummary(MeasurementHistory measRead) {
		// Same rule as is(), applied to a history record instead of a header.
		return measRead.deviceType != null && measRead.deviceType.equalsIgnoreCase("PowerLoggerLiveReadingMode") &&
		measRead.measTypeId.equalsIgnoreCase("C70027PL-BC55-11E2-9678-15B654818C3B");
	}

	@Override
	public View getSummaryView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.asset_fluke173x_device_layout, null);
	}

	@Override
	public void populateSummary(View view, MeasurementHistory measHistory) {
		view.setTag(measHistory);
		// A history record holds a single detail rather than a list. It must be non-null, since
		// its status and fields are read directly.
		PowerMeasurementDetail detail = measHistory.powerMeasurementDetail;
		ListView listView = (ListView) view.findViewById(R.id.listView);
		TextView studyNameText =  (TextView) view.findViewById(R.id.study_name);
		TextView elapsedTimeText =  (TextView) view.findViewById(R.id.header_elapsed_time);
		RelativeLayout tileHeader = (RelativeLayout) view.findViewById(R.id.tile_header);
		ImageView loggingIcon = (ImageView) view.findViewById(R.id.logging);
		View tileHeaderLogging = view.findViewById(R.id.tile_header_logging);
		TextView loggingStatus = (TextView) tileHeaderLogging.findViewById(R.id.logging_header_status);
		TextView activeEnergyText =  (TextView) view.findViewById(R.id.header_active_energy);
		// Same study label and logging status handling as populateDetailViewHeader.
		if(detail.status != null) {
			studyNameText.setText(Fluke173xData.Topology.getTopologyLabel(mActivity, detail.status.topology) +" "+ Fluke173xData.StudyType.getStudyTypeLabel(mActivity, detail.status.studyType));
			setLoggingStatus(Integer.parseInt(detail.status.sessionState),loggingStatus,loggingIcon);
		}
		String duration = TimeUtil.timeDurationFormatter(detail.energyDuration);

        // The page handling mirrors populateDetailViewHeader case for case, so keep the two
        // switches in step when changing either.
        switch (detail.selectedPage) {
            case 0:
                tileHeader.setVisibility(View.GONE);
                view.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                view.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                view.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                view.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                listView.setAdapter(new PowerLoggerMeterAdapter(mActivity, detail));
                break;
            case 1:
                tileHeader.setVisibility(View.VISIBLE);
                view.findViewById(R.id.tile_header_power).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                view.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                view.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                listView.setAdapter(new PowerLoggerPowerAdapter(mActivity, detail));
                break;
            case 2:
                tileHeader.setVisibility(View.VISIBLE);
                view.findViewById(R.id.tile_header_harmonic).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                view.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                view.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                listView.setAdapter(new PowerLoggerHarmonicAdapter(mActivity, detail));
                break;
            case 3:
                tileHeader.setVisibility(View.VISIBLE);
                view.findViewById(R.id.tile_header_logging).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                view.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                view.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                listView.setAdapter(new PowerLoggerEventAdapter(mActivity, detail));
                break;
            case 4:
                tileHeader.setVisibility(View.VISIBLE);
                view.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                view.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                view.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                activeEnergyText.setText(mActivity.getResources().getString(R.string.fluke_173x_active_energy));
                elapsedTimeText.setText(mActivity.getResources().getString(R.string.fluke_173x_elapsed_time) + " " + duration);
                listView.setAdapter(new PowerLoggerAEAdapter(mActivity, detail));
                break;
            case 5:
                tileHeader.setVisibility(View.VISIBLE);
                view.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                view.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                view.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                activeEnergyText.setText(mActivity.getResources().getString(R.string.fluke_173x_energy_overview));
                elapsedTimeText.setText(mActivity.getResources().getString(R.string.fluke_173x_elapsed_time) + " " + duration);
                listView.setAdapter(new PowerLoggerEOAdapter(mActivity, detail));
                break;
        }
			listView.invalidate();
			// The measurement group id becomes the accessibility description of the study and
			// status text.
			studyNameText.setContentDescription(measHistory.measGroupId);
			loggingStatus.setContentDescription(measHistory.measGroupId);
	}

	@Override
	public boolean select(MeasurementHistoryGroup measurementGroup, View view) {
		// Toggles every measurement in the group and returns the new state of the last one, or
		// false for an empty list. For two items with selected [false, true], they become [true,
		// false] and false is returned.
		boolean returnValue = false;
		for (MeasurementHistory measurement : measurementGroup.measurementHistoryList) {
			measurement.selected = !measurement.selected;
			returnValue = measurement.selected;
		}
		return returnValue;
	}

	// 0: not started, 1: pending, 2: running, 3: completed
	private void setLoggingStatus(int logging_status,TextView loggingStatus,ImageView loggingIcon) {
		// State 0 hides the icon but leaves the status text as it was; a value outside 0 to 3
		// changes neither the icon nor the text.
		switch (logging_status) {
			case 0:
				loggingIcon.setVisibility(View.GONE);
				break;
			case 1:
				loggingIcon.setVisibility(View.VISIBLE);
				loggingIcon.setImageResource(R.drawable.log_pending);
				loggingStatus.setText(mActivity.getResources().getString(R.string.fluke_173x_logging_pending));
				break;
			case 2:
				loggingIcon.setVisibility(View.VISIBLE);
				loggingIcon.setImageResource(R.drawable.log_inprogress);
				loggingStatus.setText(mActivity.getResources().getString(R.string.fluke_173x_logging_running));
				break;
			case 3:
				loggingIcon.setVisibility(View.VISIBLE);
				loggingIcon.setImageResource(R.drawable.log_complete);
				loggingStatus.setText(mActivity.getResources().getString(R.string.fluke_173x_logging_completed));
				break;
		}
	}
}
