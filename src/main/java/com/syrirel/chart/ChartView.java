/*
 * Configures a GraphView for measurement data. Each public entry point wraps the given headers in
 * IGraphData series: one DetailGraphData per header, or AnalysisScalarGraphData over a list, with
 * one series per phase in the three-phase case. It then picks a time-of-day or date label format
 * from the span of capture times, hands the series to setData, and applies the shared attributes
 * through setDefaultAttributes, which calls init. The analysis variants also derive a
 * TimeConversion from the headers and write its label into the first X ticks, the first graph and
 * every series. They then install a zoom listener that repeats that labelling.
 */
package com.syrirel.chart;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.graph.IGraphData;
import com.syrirel.graph.view.GraphView;

import java.util.ArrayList;
import java.util.List;

public class ChartView {
    /**
     * Generated once when the class loads, so every graph configured here gets the same view id.
     */
    public static final int CHART_ID = View.generateViewId();

    private static final int AXIS_WIDTH = 125;
    /**
     * Passed to setYMargin for every graph configured here.
     */
    private static final double Y_MARGIN = 0.2;

    /**
     * Builds one DetailGraphData series per header, in list order; an empty list gives no series.
     * setDateFormat runs once per header, so the call for the last header is the final one. A
     * header whose measurementDetail is null yields the time-of-day format.
     */
    public static void setMeasurementGraph(GraphView graphView, List<CompactMeasurementHeader> measurements) {
        List<IGraphData> seriesList = new ArrayList<>();

        for(CompactMeasurementHeader header: measurements) {
            IGraphData series = new DetailGraphData(graphView, header);
            String format = ChartView.getFormatForDetail(header.measurementDetail);
            graphView.setDateFormat(format);
            seriesList.add(series);
        }

        graphView.setData(seriesList);

        setDefaultAttributes(graphView, true, false);
    }

    /**
     * Single-header form of setMeasurementGraph: one series, with the format taken from that
     * header's details.
     */
    public static void setMeasurementGraphForGroup(GraphView graphView, CompactMeasurementHeader header) {
        List<IGraphData> seriesList = new ArrayList<>();

        IGraphData series = new DetailGraphData(graphView, header);
        String format = ChartView.getFormatForDetail(header.measurementDetail);
        graphView.setDateFormat(format);
        seriesList.add(series);

        graphView.setData(seriesList);

        setDefaultAttributes(graphView, true, false);
    }

    /**
     * Puts all headers into one AnalysisScalarGraphData series. The conversion is computed once
     * and shared by the series constructor, the axis titles and the per-series update below.
     */
    public static void setVectorAnalysisMeasurementGraph(GraphView graphView, List<CompactMeasurementHeader> measDetails, AnalysisScalarGraphData.GraphUnit graphUnit) {
        List<IGraphData> seriesList = new ArrayList<>(measDetails.size());

        IGraphData.TimeConversion conversion = AnalysisGraphData.getConversion(measDetails);

        IGraphData series = new AnalysisScalarGraphData(graphView.getContext(), measDetails, conversion, graphUnit);
        String format = ChartView.getFormatForHeader(measDetails);
        graphView.setDateFormat(format);
        seriesList.add(series);

        graphView.setData(seriesList);

        ChartView.setDefaultAttributes(graphView, true, false);

        // Runs after setDefaultAttributes, which calls init. The null checks cover a view with no
        // X ticks or no graph at index 0.
        if (graphView.getXTicks(0) != null) {
            graphView.getXTicks(0).setTitle(conversion.getLabel(graphView.getContext()));
        }

        if(graphView.getGraph(0) != null) {
            graphView.getGraph(0).setXTitle(conversion.getLabel(graphView.getContext()));
        }

        // The cast holds because the only series handed to setData here is an
        // AnalysisScalarGraphData; any other IGraphData in the list would throw
        // ClassCastException.
        for (IGraphData data : graphView.getGraphDataList()) {
            AnalysisScalarGraphData graphData = (AnalysisScalarGraphData) data;
            graphData.setConversion(conversion);
            graphData.setXTitle(conversion.getLabel(graphView.getContext()));
        }

        // AnalysisCoordinatesListener is a non-static inner class, so a throwaway ChartView
        // instance is created to build it.
        graphView.setCoorindateListener(new ChartView().new AnalysisCoordinatesListener());
    }

    /**
     * Body matches setVectorAnalysisMeasurementGraph step for step: one shared series, shared
     * conversion, titles, then the zoom listener.
     */
    public static void setScalarAnalysisMeasurementGraph(GraphView graphView, List<CompactMeasurementHeader> measDetails, AnalysisScalarGraphData.GraphUnit graphUnit) {
        List<IGraphData> seriesList = new ArrayList<>(measDetails.size());

        IGraphData.TimeConversion conversion = AnalysisGraphData.getConversion(measDetails);

        IGraphData series = new AnalysisScalarGraphData(graphView.getContext(), measDetails, conversion, graphUnit);
        String format = ChartView.getFormatForHeader(measDetails);
        graphView.setDateFormat(format);
        seriesList.add(series);

        graphView.setData(seriesList);

        ChartView.setDefaultAttributes(graphView, true, false);

        if (graphView.getXTicks(0) != null) {
            graphView.getXTicks(0).setTitle(conversion.getLabel(graphView.getContext()));
        }

        if(graphView.getGraph(0) != null) {
            graphView.getGraph(0).setXTitle(conversion.getLabel(graphView.getContext()));
        }

        for (IGraphData data : graphView.getGraphDataList()) {
            AnalysisScalarGraphData graphData = (AnalysisScalarGraphData) data;
            graphData.setConversion(conversion);
            graphData.setXTitle(conversion.getLabel(graphView.getContext()));
        }

        graphView.setCoorindateListener(new ChartView().new AnalysisCoordinatesListener());
    }

    /**
     * Returns "HH:mm:ss" unless the list holds more than one header and the first and last
     * captureDate differ by at least 86,400,000 ms (one day), in which case it returns "dd/MM/yy".
     * Only the two ends are compared, so the list is taken to be in time order. For example, ends
     * at 0 and 90,000,000 give the date format, while 0 and 3,600,000 give the time format. A
     * non-null list must not be empty, because element 0 is read.
     */
    private static String getFormatForHeader(List<CompactMeasurementHeader> measDetails) {
        String format = "HH:mm:ss";
        long firstTime;
        long lastTime;
        if (measDetails != null) {
            int size = measDetails.size();
            firstTime = measDetails.get(0).captureDate;
            lastTime = measDetails.get(size - 1).captureDate;

            if (size != 1 && Math.abs(lastTime - firstTime) >= 1000 * 60 * 60 * 24) {
                format = "dd/MM/yy";
            }
        }

        return format;
    }

    /**
     * Same rule as getFormatForHeader, applied to the captureTime of detail records; a null list
     * keeps "HH:mm:ss".
     */
    private static String getFormatForDetail(List<CompactMeasurementDetail> measDetails) {
        String format = "HH:mm:ss";
        long firstTime;
        long lastTime;
        if (measDetails != null) {
            int size = measDetails.size();
            firstTime = measDetails.get(0).captureTime;
            lastTime = measDetails.get(size - 1).captureTime;

            if (size != 1 && Math.abs(lastTime - firstTime) >= 1000 * 60 * 60 * 24) {
                format = "dd/MM/yy";
            }
        }

        return format;
    }

    /**
     * Splits the headers by phase and builds one series per phase, all sharing a conversion
     * computed from the full list. Each phase list must be non-empty, since its first header's
     * phaseNum picks the color: "1" is black, "2" and "3" use the three_phase_red and
     * three_phase_blue resources, and anything else keeps the series default.
     */
    public static void setThreePhaseScalarAnalysisMeasurementGraph(GraphView graphView, List<CompactMeasurementHeader> measDetails, AnalysisScalarGraphData.GraphUnit graphUnit) {
        List<List<CompactMeasurementHeader>> phases = CompactMeasurementHeader.splitMeasurementsByPhase(measDetails);
        List<IGraphData> seriesList;

        IGraphData.TimeConversion conversion = AnalysisGraphData.getConversion(measDetails);

        seriesList = new ArrayList<>(phases.size());

        for (List<CompactMeasurementHeader> phase : phases) {
            IGraphData series = new AnalysisScalarGraphData(graphView.getContext(), phase, conversion, graphUnit);
            if (phase.get(0).phaseNum.equals("1")) {
                series.setSeriesColor(Color.BLACK);
            } else if (phase.get(0).phaseNum.equals("2")) {
                series.setSeriesColor(ContextCompat.getColor(graphView.getContext(),R.color.three_phase_red));
            } else if (phase.get(0).phaseNum.equals("3")) {
                series.setSeriesColor(ContextCompat.getColor(graphView.getContext(),R.color.three_phase_blue));
            }
            seriesList.add(series);
        }

        // Unlike the single-series variants, the data is set before the date format here.
        graphView.setData(seriesList);
        String format = ChartView.getFormatForHeader(measDetails);
        graphView.setDateFormat(format);

        ChartView.setDefaultAttributes(graphView, true, false);

        if (graphView.getXTicks(0) != null) {
            graphView.getXTicks(0).setTitle(conversion.getLabel(graphView.getContext()));
        }

        if(graphView.getGraph(0) != null) {
            graphView.getGraph(0).setXTitle(conversion.getLabel(graphView.getContext()));
        }

        for (IGraphData data : graphView.getGraphDataList()) {
            AnalysisScalarGraphData graphData = (AnalysisScalarGraphData) data;
            graphData.setConversion(conversion);
            graphData.setXTitle(conversion.getLabel(graphView.getContext()));
        }

        graphView.setCoorindateListener(new ChartView().new AnalysisCoordinatesListener());
    }


    /**
     * Applies the settings shared by every graph here; init(showXTicks) runs only after the
     * margin, id, smoothing and axis width are set. With reInit, the X gap is read as a float from
     * the graph_gap dimension resource through a TypedValue, resolving references.
     */
    private static void setDefaultAttributes(GraphView graphView, boolean showXTicks, boolean reInit) {
        graphView.setYMargin(Y_MARGIN);
        graphView.setId(CHART_ID);
        graphView.setSmoothing(false);
        graphView.setAxisWidth(AXIS_WIDTH);
        graphView.init(showXTicks);
        graphView.setHorizontalGrid(true);
        if(reInit) {
            TypedValue typedValue = new TypedValue();
            graphView.getContext().getResources().getValue(R.dimen.graph_gap, typedValue, true);
            float xGap = typedValue.getFloat();
            graphView.setXGap(xGap);
        }
    }

    /**
     * Keeps the X-axis unit label in step with the zoom level. On each zoom it recomputes the
     * TimeConversion from the graph's current state and pushes it to the first X ticks, the first
     * graph and each series. Every series must implement ITimeScaleGraph or the cast throws.
     * Unlike the setup methods, series X titles are not updated here, and panning changes nothing.
     */
    private class AnalysisCoordinatesListener implements GraphView.CoordinateListener {

        @Override
        public void onZoom(GraphView graph) {
            IGraphData.TimeConversion conversion = AnalysisGraphData.getConversion(graph);

            if (graph.getXTicks(0) != null) {
                graph.getXTicks(0).setTitle(conversion.getLabel(graph.getContext()));
            }

            if(graph.getGraph(0) != null) {
                graph.getGraph(0).setXTitle(conversion.getLabel(graph.getContext()));
            }

            for (IGraphData data : graph.getGraphDataList()) {
                ITimeScaleGraph graphData = (ITimeScaleGraph) data;
                graphData.setConversion(conversion);
            }
        }

        @Override
        public void onPan(GraphView graph) {
        }
    }
}
