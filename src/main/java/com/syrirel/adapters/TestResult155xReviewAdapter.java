/*
 * Adapter that shows measurement groups in the 155x review layout; it hands the group list, the
 * template holder and that layout to ManagedObjectAdapter.
 */
package com.syrirel.adapters;

import android.content.Context;

import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.deviceApp.R;

import java.util.List;

public class TestResult155xReviewAdapter extends ManagedObjectAdapter<CompactMeasurementGroup, TestResult155xHolder> {

	public TestResult155xReviewAdapter(final Context context, final List<CompactMeasurementGroup> groupList, final TestResult155xHolder holder) {
		super(context, groupList, holder, R.layout.data_review_155x_layout);
	}
}
