/*
 * Decides which measurement headers form one three-phase group and draws that group in three
 * places: a detail header, a history summary row and analysis graphs. is() accepts a three-phase
 * header when no earlier matches exist yet, or when another phase was captured less than five
 * seconds away and its own phase is not already taken. createDetailViewHeader must run before
 * populateDetailViewHeader, and both choose a graph layout or a per-phase value layout from the
 * same recordings test. Summary rows and analysis graphs are likewise built first and filled
 * afterwards, and each builder and filler must walk phases or unit groups in the same order.
 */
package com.syrirel.measurementdisplay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.chart.ChartView;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.MeasurementHistory;
import com.syrirel.database.MeasurementHistoryGroup;
import com.syrirel.deviceApp.R;
import com.syrirel.graph.IGraphData;
import com.syrirel.graph.view.GraphView;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.StringUtil;
import com.dorvalia.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A {@link MeasurementDisplay} that is a combination of three single dimensional/scalar measurements for each three-phase result.
 */
public class DisplayThreePhase extends MeasurementDisplay {
    protected static final String TAG = DisplayPhoto.class.getSimpleName();

    /** The maximum time difference between three phase captures. */
    protected static final long MAX_CAPTURE_DELTA_MSEC = 5000;
    /**
     * Used for inflation, resources and feature toggles; createDetailViewHeader replaces it with
     * the activity passed there.
     */
    protected Activity mActivity;
    protected SimpleDateFormat mDateFormat;

    /**
     * Contrusts a {@link MeasurementDisplay} for measurements that are a combination of three phases of a single dimension/scalar measurement type.
     * @param activity The activity used when populating the layout.
     */
    public DisplayThreePhase(Activity activity) {
        mActivity = activity;
        // The pattern is read from a string resource, and the formatter uses the default locale.
        mDateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));
    }

    /** {@inheritDoc} */
    @Override
    public boolean is(CompactMeasurementHeader measHeader, List<CompactMeasurementHeader> previousMatches) {
        // Headers that are not three-phase fall straight through to false.
        if (measHeader.isThreePhase()) {
            // Do we have any previous elements?
            if (!previousMatches.isEmpty()) {
                // Only pull in the last, 5 seconds, and single phase numbers
                long bestCaptureDelta = MAX_CAPTURE_DELTA_MSEC;

                CompactMeasurementHeader bestHeader = null;

                // A duplicate phase ends the scan at once with false, whatever the capture times.
                // Example: earlier phases "1" and "2" with a new "2" gives false even at the same
                // instant.
                for (CompactMeasurementHeader header : previousMatches) {
                    if (header.isThreePhase()) {
                        if (header.phaseNum.equals(measHeader.phaseNum)) return false;  // We already have that phase

                        // The absolute difference lets earlier and later captures both qualify.
                        // Example: an earlier capture at 10000 ms and a new one at 13000 ms give
                        // 3000, which is below 5000 and becomes the best so far.
                        long captureDelta = Math.abs(header.captureDate - measHeader.captureDate);

                        // We're looking for the best match
                        if (captureDelta < bestCaptureDelta) {
                            bestHeader = header;
                            bestCaptureDelta = captureDelta;
                        }
                    }
                }

                // Go through criteria
                if (bestCaptureDelta < MAX_CAPTURE_DELTA_MSEC && bestHeader != null) {
                    return true;
                }

            }
            else {
                // Finally it's us
                return true;
            }
        }

        // We aren't a match
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> measHeaderList) {
        // Replacing the activity and formatter ties later inflation and resource lookups to the
        // activity now showing the detail screen.
        mActivity = activity;
        mDateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));
        // One view serves the whole group, not one per header.
        List<View> outputView = new ArrayList<View>(1);
        
        // populateDetailViewHeader repeats this test, so both calls must get the same headers to
        // agree on which layout was inflated.
        if(CompactMeasurementHeader.hasRecordings(measHeaderList)){
        	outputView.add(activity.getLayoutInflater().inflate(R.layout.three_phase_graph, null));
        }
        else{
        	outputView.add(activity.getLayoutInflater().inflate(R.layout.three_phase_power, null));
        }
        
        return outputView;
    }

    /** {@inheritDoc} */
    @Override
    public void populateDetailViewHeader(List<View> viewList, List<CompactMeasurementHeader> measHeaderList) {
        // Expects the single view that createDetailViewHeader returned.
        View threePhaseView = viewList.get(0);
        TextView captureDateTV = (TextView) threePhaseView.findViewById(R.id.capture_date_time);
        // Only the first header's capture date is shown, so the list must not be empty.
        String captureDateStr = TimeUtil.getDateStringWithTime(measHeaderList.get(0).captureDate, captureDateTV.getContext());

        captureDateTV.setText(captureDateStr);

        CompactMeasurementHeader measurementHeader = measHeaderList.get(0);

        if(CompactMeasurementHeader.hasRecordings(measHeaderList)){
        	// Units come from the first detail of the first header and label the whole graph.
        	String units = measurementHeader.measurementDetail.get(0).unitsToString( measurementHeader.captureModeId );
        	TextView unitsTV = (TextView) threePhaseView.findViewById(R.id.three_phase_units);
        	unitsTV.setText(units);
        	GraphView graphView = (GraphView)threePhaseView.findViewById(R.id.three_phase_graph);
        	// The null check lets a layout without the graph view pass without failing.
        	if(graphView != null){
            	ChartView.setMeasurementGraph(graphView, measHeaderList);
            	// Colouring comes after setMeasurementGraph, because it indexes the series that
            	// call created.
            	assignThreePhaseColors(graphView, measHeaderList);
        	}
        
        }else{
        	// This layout is expected to hold one child row per phase, in phase order.
        	ViewGroup threePhaseLayout =(ViewGroup) threePhaseView.findViewById(R.id.three_phase_layout);

            // Let's display some 3 phase data!
            for (CompactMeasurementHeader header : measHeaderList) {            	
            	// Only grab one type of phase
            	if(header.phaseNum != null && !header.phaseNum.equals("null")){
                    if (!header.measurementDetail.isEmpty()) {
                        CompactMeasurementDetail measurementDetail = header.measurementDetail.get(0);
                        if (measurementDetail != null) {
                            // Phase "1" maps to child 0, "2" to child 1 and "3" to child 2.
                            // Integer.valueOf throws NumberFormatException for a phase that is not
                            // numeric.
                            int index = Integer.valueOf( header.phaseNum );

                            View threePhaseLine = threePhaseLayout.getChildAt( index - 1 );

                            TextView deviceDataTV = (TextView) threePhaseLine.findViewById(R.id.three_phase_value);
                            // The value text depends on both the measurement type and the capture
                            // mode.
                            deviceDataTV.setText( measurementDetail.valueToString(header.measTypeId, header.captureModeId) );

                            // Units (text View)
                            TextView deviceDataUnitsTV = (TextView) threePhaseLine.findViewById(R.id.three_phase_units);
                            deviceDataUnitsTV.setText(measurementDetail.unitsToString(header.captureModeId));
                        }
                    }
            	}
            }
        }
    }

    /**
     * Maps the measurement coloring (if applicable) where the red and blue are used for threephase measurements 2 and 3.
     * @param graphView The graph view to assign the color series to the color of each measurement group.
     * @param headerList The list of headers representing each measurement group.
     */
    private static void assignThreePhaseColors(GraphView graphView, List<CompactMeasurementHeader> headerList){
    	// Counts only headers whose phase is "1", "2" or "3", so series i is coloured for the i-th
    	// such header and the series must be in header order. Example: phases ["1", null, "3"]
    	// make series 0 black and series 1 blue.
    	int index = 0;
    	
    	for (CompactMeasurementHeader header : headerList) {
        	if(header.phaseNum != null){
        		if(header.phaseNum.equals("1")){
        			IGraphData seriesData = graphView.getGraphData(index);
        			
        			// Phase 1 uses plain black, while phases 2 and 3 take colour resources.
        			seriesData.setSeriesColor( Color.BLACK );
                	
                	// Move over so we don't mask another index
                	index++;
        		}
        		else if(header.phaseNum.equals("2")){
        			IGraphData seriesData = graphView.getGraphData( index );

                	seriesData.setSeriesColor( graphView.getContext().getResources().getColor(R.color.three_phase_red));

                	// Move over so we don't mask another index
                	index++;
        		}
        		else if( header.phaseNum.equals("3") ){
        			IGraphData seriesData = graphView.getGraphData( index );

                	seriesData.setSeriesColor( graphView.getContext().getResources().getColor(R.color.three_phase_blue) );

                	// Move over so we don't mask another index
                	index++;
        		}
        	}
    	}
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSummary(MeasurementHistoryGroup measurementGroup) {
        // Eligibility is decided for the whole group, not for each history entry.
        return measurementGroup.isThreePhasePower();
    }
    
    /** {@inheritDoc} */
    @Override
    public View getSummaryView(LayoutInflater inflater) {
    	FeatureToggleManager toggleManager = FeatureToggleManager.getInstance(mActivity);
    	
    	// The asset layout is used when the asset feature is on and old history is not requested,
    	// or whenever isMystiqueThemeActivated is true. Otherwise the older item layout is used.
    	if((toggleManager.isAssetEnabled() && !toggleManager.showOldHistory()) || isMystiqueThemeActivated(mActivity)){
    		return inflater.inflate(R.layout.asset_measurement_item_three_phase, null);
    	}
    	else{
    		return inflater.inflate(R.layout.measurement_item_three_phase, null);
    	}
    }

    /** {@inheritDoc} */
    @Override
    public List<View> getSummarySelectLayouts(View view) {
        // The order a, b, c matches phases 1, 2, 3, the same order populateSummary uses.
        List<View> selectLayoutList = new ArrayList<View>(3);

        // We want to go through all of our three phase data
        View threePhaseA = view.findViewById(R.id.select_layout_a);
        // Each select area is stretched to at least its parent's measured height. Before the
        // parent has been measured that height is 0, and the call has no effect.
        threePhaseA.setMinimumHeight(((View) threePhaseA.getParent()).getMeasuredHeight());
        selectLayoutList.add(threePhaseA);

        View threePhaseB = view.findViewById(R.id.select_layout_b);
        threePhaseB.setMinimumHeight(((View) threePhaseB.getParent()).getMeasuredHeight());
        selectLayoutList.add(threePhaseB);

        View threePhaseC = view.findViewById(R.id.select_layout_c);
        threePhaseC.setMinimumHeight(((View) threePhaseC.getParent()).getMeasuredHeight());
        selectLayoutList.add(threePhaseC);

        return selectLayoutList;
    }

    /** {@inheritDoc} */
    @Override
    public List<View> getSummaryMeasurementLayouts(View view) {
        // Uses the same a, b, c order as getSummarySelectLayouts, so index i in both lists means
        // the same phase.
        List<View> measurementLayoutList = new ArrayList<View>(3);

        View layout = view.findViewById(R.id.three_phase_layout_a);
        measurementLayoutList.add(layout);

        layout = view.findViewById(R.id.three_phase_layout_b);
        measurementLayoutList.add(layout);

        layout = view.findViewById(R.id.three_phase_layout_c);
        measurementLayoutList.add(layout);

        return measurementLayoutList;
    }

    /** {@inheritDoc} */
    @Override
    public void populateSummary(View view, MeasurementHistoryGroup measurementHistoryGroup) {
        // Each history entry is routed to one of three rows by its phase number.
        for (MeasurementHistory measurementHistory : measurementHistoryGroup.measurementHistoryList) {
            // Get the next three phase element
            ViewGroup threePhaseLayout = null;

            if (measurementHistory.phaseNum != null) {
                // Any value other than 1, 2 or 3, including the 0 given as the last argument,
                // matches no branch and leaves the layout null, so the entry is skipped.
                int intPhaseNum = StringUtil.parseIntDefault(measurementHistory.phaseNum, 10, 0);

                if (intPhaseNum == 1) {
                    threePhaseLayout = (ViewGroup) view.findViewById(R.id.three_phase_layout_a);

                }
                else if (intPhaseNum == 2) {
                    threePhaseLayout = (ViewGroup) view.findViewById(R.id.three_phase_layout_b);

                }
                else if (intPhaseNum == 3) {
                    threePhaseLayout = (ViewGroup) view.findViewById(R.id.three_phase_layout_c);

                }
            }

            // Two entries with the same phase fill the same row, and the later one wins.
            if (measurementHistory.measurementDetail != null && threePhaseLayout != null) {
                // The tag ties each filled row back to its whole group.
                threePhaseLayout.setTag(measurementHistoryGroup);

                // Value
                TextView threePhaseInfoTV = (TextView) threePhaseLayout.findViewById(R.id.three_phase_value);
                threePhaseInfoTV.setText(measurementHistory.measurementDetail.valueToString(measurementHistory.measTypeId, measurementHistory.captureModeId ));

                // Units
                TextView threePhaseInfoUnitTV = (TextView) threePhaseLayout.findViewById(R.id.three_phase_units);
                threePhaseInfoUnitTV.setText( measurementHistory.measurementDetail.unitsToString(measurementHistory.captureModeId) );

                // Phase Measurement
                TextView phasePercentTextTV = (TextView) threePhaseLayout.findViewById(R.id.three_phase_text);

                // All three text views get the group id as their accessible label.
                // three_phase_text is labelled here, but its text is not set.
                threePhaseInfoTV.setContentDescription(measurementHistoryGroup.measGroupId);
                threePhaseInfoUnitTV.setContentDescription(measurementHistoryGroup.measGroupId);
                phasePercentTextTV.setContentDescription(measurementHistoryGroup.measGroupId);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public String getSummaryDescription(Context context) {
        return context.getString(R.string.three_phase_monitor);
    }
    
    /** {@inheritDoc} */
    @Override
    public View getAnalysisViewHeaderList(List<CompactMeasurementHeader> headerList) {
        // Make a LinearLayout with one graph per unit group
        LinearLayout graphLayout = new LinearLayout(mActivity);
        // Vertical stacking makes child i the graph for unit group i.
        graphLayout.setOrientation(LinearLayout.VERTICAL);

        // populateAnalysisViewHeaderList splits the list the same way, so the child order matches
        // the groups.
        List<List<CompactMeasurementHeader>> splitHeadersByUnit = CompactMeasurementHeader.splitMeasurementsByUnits(headerList);

        for (List<CompactMeasurementHeader> headers : splitHeadersByUnit) {
            View analysisGraph = mActivity.getLayoutInflater().inflate(R.layout.analysis_graph_three_phase, null);

            // Each graph is given half the device height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.percentageDeviceHeight(mActivity, 50));

            graphLayout.addView(analysisGraph, layoutParams);
        }

        return graphLayout;
    }

    /** {@inheritDoc} */
    @Override
    public void populateAnalysisViewHeaderList(View view, List<CompactMeasurementHeader> headerList) {
        // Split the units
        List<List<CompactMeasurementHeader>> splitHeadersByUnit = CompactMeasurementHeader.splitMeasurementsByUnits(headerList);
        // headerIndex walks the child graphs in step with the unit groups.
        int headerIndex = 0;

        for (List<CompactMeasurementHeader> headers : splitHeadersByUnit) {
            // Get the measurement graph view
            GraphView graphView = (GraphView) ((ViewGroup)view).getChildAt(headerIndex).findViewById(R.id.analysis_graph);
            
            // Uses the scalar three-phase variant, one call per unit group.
            ChartView.setThreePhaseScalarAnalysisMeasurementGraph(graphView, headers);

            // Move to the next header index
            headerIndex++;
        }
    }
    
}
