/*
 * Decides whether a three-phase capture joins a group of headers already collected, then builds
 * and fills the detail, summary and analysis views for such groups. is() admits a header only when
 * it is three-phase and the group is either empty or has a three-phase header captured within five
 * seconds, with none sharing its phase number. createDetailViewHeader picks a graph layout when
 * the group has recordings and a per-phase value layout otherwise. populateDetailViewHeader then
 * fills the first of those views. mActivity, set in the constructor and replaced by
 * createDetailViewHeader, supplies resources, inflation and receiver registration to the later
 * calls.
 */
package com.syrirel.fluketools.ui.display;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.chart.ChartView;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.graph.view.GraphView;
import com.syrirel.receivers.GraphImageReceiver;
import com.syrirel.util.CaptureScreen;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.StringUtil;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class DisplayThreePhase extends MeasurementDisplay {


    /**
     * Five seconds in milliseconds (5 * 1000 = 5000). It is the grouping window, the starting
     * minimum in getMinimumTimeDelta, and the base of its rejection value.
     */
    private static final long MAX_CAPTURE_DELTA_MILLISECOND = 5 * 1000;

    /**
     * Replaced on each createDetailViewHeader call, so populate and analysis methods use whichever
     * activity was set last.
     */
    private Activity mActivity;
    private FlukeApplication mFlukeApp;


    /**
     * Action names passed to CaptureScreen.displayImage; the download one also registers the icon
     * receiver in populateSummary.
     */
    private static final String ACTION_AWS_DOWNLOAD_ERROR_TAG = "DisplayThreePhase.ACTION_AWS_DOWNLOAD_ERROR_TAG";
    private static final String ACTION_AWS_DOWNLOAD_TAG = "DisplayThreePhase.ACTION_AWS_DOWNLOAD_TAG";

    public DisplayThreePhase(Activity activity) {
        mActivity = activity;
        mFlukeApp = (FlukeApplication) activity.getApplication();
    }

    @Override
    public boolean is(CompactMeasurementHeader measHeader, List<CompactMeasurementHeader> measHeaders) {
        // An empty list starts a new group. Example: phases 1 and 2 at t=1000 and t=3000 and a new
        // phase 3 at t=6500 give deltas 5500 and 3500; the minimum 3500 is below 5000, so it is
        // accepted.
        return measHeader.isThreePhase() &&  (
                (measHeaders.isEmpty())
                || (getMinimumTimeDelta(measHeader, measHeaders) < MAX_CAPTURE_DELTA_MILLISECOND)
        );

    }

    /**
     * Returns the smallest absolute capture-time gap to any three-phase header in the list, capped
     * at 5000. It returns early on a shared phase number. Non-three-phase entries are ignored; if
     * none are three-phase the result stays 5000, which the strict comparison in is() rejects.
     */
    private static long getMinimumTimeDelta(CompactMeasurementHeader newMeasHeader, List<CompactMeasurementHeader> measHeaders) {
        long minimumTimeDelta = MAX_CAPTURE_DELTA_MILLISECOND;
        for (CompactMeasurementHeader measHeader : measHeaders) {
            if (measHeader.isThreePhase()) {
                if (measHeader.phaseNum.equals(newMeasHeader.phaseNum)) {
                    // One above the window (5001), so the strict less-than test in is() fails and
                    // a group never holds the same phase twice.
                    return MAX_CAPTURE_DELTA_MILLISECOND + 1;
                }
                long timeDelta = Math.abs(measHeader.captureDate - newMeasHeader.captureDate);
                // Keeps the running minimum; a gap of exactly 5000 leaves it unchanged and still
                // rejects.
                minimumTimeDelta = (timeDelta < minimumTimeDelta) ? timeDelta : minimumTimeDelta;
            }
        }
        return minimumTimeDelta;

    } //getMinimumTimeDelta



    @Override
    public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> measHeaders) {

        mActivity = activity;
        // Always exactly one view; populateDetailViewHeader reads index 0 only.
        List<View> detailViews = new ArrayList<>(1);
        LayoutInflater inflater = activity.getLayoutInflater();

        // The same hasRecordings test picks the branch in populateDetailViewHeader, so layout and
        // filling stay paired.
        if (CompactMeasurementHeader.hasRecordings(measHeaders))
        {
            detailViews.add(inflater.inflate(R.layout.three_phase_graph, null));
        }
        else {
            detailViews.add(inflater.inflate(R.layout.three_phase_power, null));
        }


        return detailViews;
    }

    @Override
    public void populateDetailViewHeader(List<View> detailViews, List<CompactMeasurementHeader> measHeaders) {
        // The date, graph source and capture all come from the first header, so the list must not
        // be empty.
        View detailView = detailViews.get(0);
        TextView textView;


        // date this measurement was initiated
        textView = (TextView)detailView.findViewById(R.id.capture_date_time);
        TextView deviceNameTextView = detailView.findViewById(R.id.device_name);
        deviceNameTextView.setText(mActivity.getResources().getString(R.string.three_phase_monitor));

        textView.setText(
                TimeUtil.getDateStringWithTime(
                        measHeaders.get(0).captureDate,
                        textView.getContext()
                ));

        // Final so the layout listener below can capture it for the screen capture.
        final CompactMeasurementHeader measHeader = measHeaders.get(0);

        //Show Line graph if measHeader has recording and measDetail is not null or empty.
        if (CompactMeasurementHeader.hasRecordings(measHeaders) &&
                (measHeader.measurementDetail != null && !measHeader.measurementDetail.isEmpty())) {

            // Units shown above the graph come from the first header's first detail only.
            CompactMeasurementDetail measDetail = measHeader.measurementDetail.get(0);
            textView = (TextView)detailView.findViewById(R.id.three_phase_units);
            textView.setText(measDetail.unitsToString(measHeader.captureModeId));

            final GraphView lineGraph = detailView.findViewById(R.id.three_phase_graph);
            if (lineGraph != null) {

                ChartView.setMeasurementGraph(lineGraph, measHeaders);

                // Colours are applied after the graph data is built, because they address series
                // by position. The layout listener removes itself on the first global layout pass
                // of the graph, so the screen capture runs once.
                assignThreePhaseColors(lineGraph,measHeaders);

                //Creating screen capture of graph view
                lineGraph.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        lineGraph.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        CaptureScreen.createFile(measHeader, lineGraph, mFlukeApp, false);
                    }
                });

            }
        } else {
            // Value branch: each header with a valid phase fills its own child row of
            // three_phase_layout.
            int idx, phaseNum;

            ViewGroup threePhaseLayout = detailView.findViewById(R.id.three_phase_layout);
            CompactMeasurementDetail measDetail;

            for (CompactMeasurementHeader measurement : measHeaders) {

                // Headers with no phase, or with the literal text "null", are skipped because they
                // map to no row.
                if (measurement.phaseNum == null || measurement.phaseNum.equals("null")) {
                    continue;
                }

                if (measurement.measurementDetail != null && !measurement.measurementDetail.isEmpty()) {

                    if (measurement.measurementDetail.get(0) != null) {

                        measDetail = measurement.measurementDetail.get(0);

                        // Phases "1" to "3" map to children 0 to 2; for example, phase "2" gives
                        // idx 1, the second row.
                        phaseNum = Integer.valueOf(measurement.phaseNum);
                        idx = phaseNum - 1; // zero base the phase number

                        View child = threePhaseLayout.getChildAt(idx);
                        textView = (TextView) child.findViewById(R.id.three_phase_value);
                        // Value and units come from the first detail of that phase's header,
                        // formatted by its type and capture mode.
                        textView.setText(measDetail.valueToString(measurement.measTypeId, measurement.captureModeId));

                        textView = (TextView) child.findViewById(R.id.three_phase_units);
                        textView.setText(measDetail.unitsToString(measurement.captureModeId));
                    }
                }
            }

        }
    }

    /**
     * Give a proper color to each phases three different color.
     *
     * @param graph
     * @param measHeaders
     */
    private static void assignThreePhaseColors(GraphView graph, List<CompactMeasurementHeader> measHeaders) {
        // The series index advances only for phases 1, 2 and 3, so the nth such header colours the
        // nth series. Example: phases [3, null, 1] colour series 0 blue and series 1 black; the
        // null header uses no index.
        int idx = 0;
        for (CompactMeasurementHeader measHeader : measHeaders) {

            if (measHeader.phaseNum != null) {
                switch (measHeader.phaseNum) {
                    case "1":
                        graph.getGraphData(idx++).setSeriesColor(Color.BLACK);
                        break;
                    case "2":
                        graph.getGraphData(idx++).setSeriesColor(ContextCompat.getColor(graph.getContext(), R.color.three_phase_red));
                        break;
                    case "3":
                        graph.getGraphData(idx++).setSeriesColor(ContextCompat.getColor(graph.getContext(), R.color.three_phase_blue));
                        break;
                    default:
                        break;
                }
            }
        }
    }


    @Override
    public boolean isSummary(MeasurementHistoryGroup measHeaderGroup) {
        // Summary matching is decided by the whole history group, not a single record.
        return measHeaderGroup.isThreePhasePower();
    }

    @Override
    public View getSummaryView(LayoutInflater inflater) {
        // Inflated without a parent; the caller attaches it.
        return inflater.inflate(R.layout.measurement_item_three_phase, null);
    }

    @Override
    public List<View> getSummarySelectLayouts(View summaryView) {
        // height for image layout seems to need to be adjusted for
        // the child layouts that are included in the three_phase layout

        View selectTabView;
        // One select tab per phase, in the order a, b, c.
        List<View> layouts = new ArrayList<>(3);

        selectTabView = summaryView.findViewById(R.id.select_layout_a);
        // Copies the parent's measured height as a minimum. That height is zero until the parent
        // has been measured.
        selectTabView.setMinimumHeight(((View)selectTabView.getParent()).getMeasuredHeight());
        layouts.add(selectTabView);


        selectTabView = summaryView.findViewById(R.id.select_layout_b);
        selectTabView.setMinimumHeight(((View)selectTabView.getParent()).getMeasuredHeight());
        layouts.add(selectTabView);

        selectTabView = summaryView.findViewById(R.id.select_layout_c);
        selectTabView.setMinimumHeight(((View)selectTabView.getParent()).getMeasuredHeight());
        layouts.add(selectTabView);

        return layouts;
    }

    @Override
    public List<View> getSummaryMeasurementLayouts(View summaryView) {

        List<View> layouts = new ArrayList<>(3);

        // Order a, b, c matches phases 1, 2, 3 as mapped in populateSummary.
        layouts.add(summaryView.findViewById(R.id.three_phase_layout_a));
        layouts.add(summaryView.findViewById(R.id.three_phase_layout_b));
        layouts.add(summaryView.findViewById(R.id.three_phase_layout_c));

        return layouts;
    }

    @Override
    public void populateSummary(View summaryView, MeasurementHistory measHeader) {
        // The view carries the history record it shows.
        summaryView.setTag(measHeader);

        ImageView displayIcon = summaryView.findViewById(R.id.icon_image);
        TextView treeSideMenuItem = summaryView.findViewById(R.id.test_point);

        // Icon and label both take the group id as content description.
        displayIcon.setContentDescription(measHeader.measGroupId);
        treeSideMenuItem.setContentDescription(measHeader.measGroupId);

        // Registered before displayImage is called, under the same action name given to it. The
        // cast requires mActivity to be a BroadcastReceiverActivity, and each call registers a new
        // receiver.
        GraphImageReceiver graphImageReceiver = new GraphImageReceiver(displayIcon);
        ((BroadcastReceiverActivity)mActivity).registerAndAddReceiver(mActivity, graphImageReceiver, ACTION_AWS_DOWNLOAD_TAG);

        CaptureScreen.displayImage(mFlukeApp,measHeader,displayIcon,ACTION_AWS_DOWNLOAD_TAG,ACTION_AWS_DOWNLOAD_ERROR_TAG);


        // The label depends on assetHierarchyDesc, while the path rows below depend on assetId.
        if (measHeader.assetHierarchyDesc != null) {
            treeSideMenuItem.setText(summaryView.getContext().getString(R.string.asset));
        } else {
            treeSideMenuItem.setText(summaryView.getContext().getString(R.string.unassigned));
        }

        /* Measurements assigned to an asset show the container and asset paths */

        if (measHeader.assetId != null) {

            TextView textViewAssetPath = summaryView.findViewById(R.id.container_path);
            TextView textViewAssetName = summaryView.findViewById(R.id.asset_path);
            textViewAssetPath.setVisibility(View.VISIBLE);
            textViewAssetName.setVisibility(View.VISIBLE);

            // Full paths are read from the database. When a lookup gives null or empty text,
            // TextUtils.isEmpty sends the code to the descriptions stored on the record.
            String cName = Asset.getContainerFullPath(measHeader.assetId,
                    FlukeDatabaseHelper.getInstance(mFlukeApp.getApplicationContext()).openDatabase());
            String aName = Asset.getAssetFullPath(measHeader.assetId,
                    FlukeDatabaseHelper.getInstance(mFlukeApp.getApplicationContext()).openDatabase());

            if (!TextUtils.isEmpty(cName))
                textViewAssetPath.setText(cName);
            else
                textViewAssetPath.setText(measHeader.containerHierarchyDesc);

            if (!TextUtils.isEmpty(aName))
                textViewAssetName.setText(aName);
            else
                textViewAssetName.setText(measHeader.assetHierarchyDesc);

        }
    }

    @Override
    public void populateSummary(View summaryView, MeasurementHistoryGroup measHeaderGroup) {

        ViewGroup group;
        int threePhaseId;

        // Each record in the group fills the row for its own phase; records for the same phase
        // overwrite one another in list order.
        for (MeasurementHistory measHeader : measHeaderGroup.measurementHistoryList) {

            if (measHeader.phaseNum == null) {
                continue;
            }

            // Parsed as base 10 with default 0, so text such as "x" gives 0, matches no row, and
            // the record is skipped below.
            threePhaseId = StringUtil.parseIntDefault(measHeader.phaseNum, 10, 0);
            group = null;

            if (threePhaseId == 1) {
                group = summaryView.findViewById(R.id.three_phase_layout_a);
            } else if (threePhaseId == 2) {
                group = summaryView.findViewById(R.id.three_phase_layout_b);
            } else if (threePhaseId == 3) {
                group = summaryView.findViewById(R.id.three_phase_layout_c);
            }

            // Skips records with no detail or a phase outside 1 to 3.
            if (measHeader.measurementDetail == null || group == null) {
                continue;
            }

            // Each filled phase row is tagged with the whole group, not the single record.
            group.setTag(measHeaderGroup);

            TextView valueTextView = group.findViewById(R.id.three_phase_value);
            valueTextView.setText(
                    measHeader.measurementDetail.valueToString(measHeader.measTypeId, measHeader.captureModeId));

            TextView unitsTextView = group.findViewById(R.id.three_phase_units);
            unitsTextView.setText(measHeader.measurementDetail.unitsToString(measHeader.captureModeId));

            valueTextView.setContentDescription(measHeaderGroup.measGroupId);
            unitsTextView.setContentDescription(measHeaderGroup.measGroupId);

        }

    }

    @Override
    public String getSummaryDescription(Context context) {
        return context.getString(R.string.three_phase_monitor);
    }

    @Override
    public View getAnalysisViewHeaderList(List<CompactMeasurementHeader> measHeaders) {
        // Vertical container holding one graph view per unit bucket.
        LinearLayout view = new LinearLayout(mActivity);
        view.setOrientation(LinearLayout.VERTICAL);

        // One inflated graph per bucket, in bucket order, each half the device height tall.
        for (List<CompactMeasurementHeader> measUnits : CompactMeasurementHeader.splitMeasurementsByUnits(measHeaders)) {

            // create a view to display the Graph
            view.addView(mActivity.getLayoutInflater().inflate(R.layout.analysis_graph_three_phase, null),
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            ViewUtils.percentageDeviceHeight(mActivity, 50)
                    )
            );

        }

        return view;
    }

    @Override
    public void populateAnalysisViewHeaderList(View headerList, List<CompactMeasurementHeader> measHeaders) {
        ViewGroup header = (ViewGroup) headerList;
        View child;

        // Buckets are recomputed the same way, so child i matches bucket i only when measHeaders
        // equals the list given to getAnalysisViewHeaderList.
        List<List<CompactMeasurementHeader>> buckets = CompactMeasurementHeader.splitMeasurementsByUnits(measHeaders);

        for (int i = 0; i < buckets.size(); ++i) {
            List<CompactMeasurementHeader> measList = buckets.get(i);

            child = header.getChildAt(i);

            // getGraphUnit, inherited from MeasurementDisplay, gives the unit label for this
            // bucket's graph.
            ChartView.setThreePhaseScalarAnalysisMeasurementGraph(
                    (GraphView) child.findViewById(R.id.analysis_graph),
                    measList,
                    getGraphUnit(headerList.getContext(), measList)
            );
        }

    }

}
