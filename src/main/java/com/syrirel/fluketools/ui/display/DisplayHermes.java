/*
 * Shows measurements whose device type contains any of four model codes, using an FCHermesView for
 * both detail and summary rows. Views are created and initialized first, then populated by index
 * alongside the headers. Selecting a group flips the selection flag of every history in it.
 */
package com.syrirel.fluketools.ui.display;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.fluketools.helper.HermesUtil;
import com.syrirel.fluketools.ui.views.FCHermesView;

import java.util.ArrayList;
import java.util.List;

/**
 * A "Display" object that shows Hermes device measurements in an FCHermesView.
 */
public class DisplayHermes extends DisplayCapture {

	private Activity mActivity;

	public DisplayHermes(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	/**
	 * DisplayHermes handles meas records that were produced by a 377FC, 378FC, 393FC or 283FC device.
	 */
	@Override
	public boolean is(CompactMeasurementHeader header,
					  List<CompactMeasurementHeader> measurementHeaderList) {
		// Matching is by substring, so any device type containing one of the four codes is
		// accepted; a null type is rejected before any contains call.
		return  header.isMeasurement()	&&
				(header.deviceType != null) && (header.deviceType.contains("377FC") ||
												header.deviceType.contains("378FC") ||
												header.deviceType.contains("393FC") ||
												header.deviceType.contains("283FC"));
	}

	@Override
	public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> measurementHeaderList) {
        List<View> items = new ArrayList<>(measurementHeaderList.size());

		// Inflates with the constructor's activity, not with the activity argument.
		LayoutInflater layoutInflater = this.mActivity.getLayoutInflater();
        for(CompactMeasurementHeader measurementHeader : measurementHeaderList) {
            FCHermesView hermesView = (FCHermesView) layoutInflater.inflate(R.layout.device_capture_hermes, null, false);

			// Each view is set up for detail display before it is added; populateDetailViewHeader
			// relies on this.
			hermesView.initMeasDetailView(measurementHeader);

			items.add(hermesView);
        }
        return items;
	}

	@Override
	public void populateDetailViewHeader(List<View> views, List<CompactMeasurementHeader> measurementHeaderList) {
		for(int i = 0; i < measurementHeaderList.size(); ++i) {
			CompactMeasurementHeader measurementHeader = measurementHeaderList.get(i);
			FCHermesView item    = (FCHermesView) views.get(i);

			// HermesUtil.updateHeader runs before display, so the view shows the header as it
			// stands after that update.
			HermesUtil.updateHeader(measurementHeader);
            item.displayMeasDetails(this.mActivity, measurementHeader, false);
		}
	}

	@Override
	public boolean isSummary(MeasurementHistory measurementHistory) {
		// Uses the same four-code substring test as is(), applied to the history's device type.
		return  measurementHistory.isMeasurement() &&
				(measurementHistory.deviceType != null) && (measurementHistory.deviceType.contains("377FC") ||
															measurementHistory.deviceType.contains("378FC") ||
															measurementHistory.deviceType.contains("393FC") ||
															measurementHistory.deviceType.contains("283FC"));
	}

	@Override
	public View getSummaryView(LayoutInflater inflater) {
        FCHermesView item = (FCHermesView) inflater.inflate(R.layout.device_capture_hermes, null, false);
		item.initMeasSummaryView();
        return item;
	}

	@Override
	public void populateSummary(View item, MeasurementHistory measurementHistory) {
		item.setTag(measurementHistory);

        ((FCHermesView)item).displayMeasSummary(this.mActivity, measurementHistory);
	}

	/**
	 * Each history flips its own flag, so a group with mixed states stays mixed. The result is the
	 * new state of the last history, and an empty group returns false.
	 */
	@Override
	public boolean select(final MeasurementHistoryGroup measurementHistoryGroup, View item) {
		// Toggle selected status for all items within the group
		boolean selected = false;
		for(MeasurementHistory mh : measurementHistoryGroup.measurementHistoryList) {
			mh.selected = !mh.selected;

			selected = mh.selected;
		}
		return selected;
	}
}
