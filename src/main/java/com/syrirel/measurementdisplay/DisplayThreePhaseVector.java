package com.syrirel.measurementdisplay;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrirel.chart.ChartView;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.deviceApp.R;
import com.syrirel.graph.IGraphData;
import com.syrirel.graph.view.GraphView;

import java.util.List;

/**
 * A {@link DisplayThreePhase} for three-phase measurements that carry vector values.
 */
public class DisplayThreePhaseVector extends DisplayThreePhase {
    /**
     * Contrusts a {@link MeasurementDisplay} for measurements that are a combination of three phases of a vector measurement type.
     * @param activity The activity used when populating the layout.
     */
    public DisplayThreePhaseVector(Activity activity) {
        super(activity);
    }

    /** {@inheritDoc} */
    @Override
    public boolean is(CompactMeasurementHeader measHeader, List<CompactMeasurementHeader> previousMatches) {
    	// If we have three phase, but we have a vector value
        if (measHeader.isThreePhase() && measHeader.measurementDetail != null && measHeader.measurementDetail.size() > 1) {

            // The phase and capture-time rules of DisplayThreePhase still apply.
            return super.is(measHeader, previousMatches);
        }
        else return false;
    }

    /** {@inheritDoc} */
    @Override
    public void populateAnalysisViewHeaderList(View view, List<CompactMeasurementHeader> headerList) {
        // Split the units
        List<List<CompactMeasurementHeader>> splitHeadersByUnit = CompactMeasurementHeader.splitMeasurementsByUnits(headerList);
        // The child index must follow the same split order used when the graph views were built.
        int headerIndex = 0;
        

        for (List<CompactMeasurementHeader> headers : splitHeadersByUnit) {
            // Get the measurement graph view
        	View graphSection = ((ViewGroup)view).getChildAt(headerIndex);
            GraphView graphView = (GraphView) graphSection.findViewById(R.id.analysis_graph);
            
            // There is a graph per unit type so let's put the units there
            TextView graphUnitsTextView = (TextView)graphSection.findViewById(R.id.graph_units);
            // Each unit group shares its units, so the first header's first detail labels the
            // whole graph. An empty detail list here would throw.
            String unitString = headers.get(0).measurementDetail.get(0).unitsToString( headers.get(0).captureModeId );

            graphUnitsTextView.setText(unitString);
            
            ChartView.setVectorAnalysisMeasurementGraph(graphView, headers);

            // Color the graph points by phase
            for (int i = 0; i < headers.size(); i++) {
                CompactMeasurementHeader header = headers.get(i);

                // Series i is this header's; the series of one unit share graph 0.
                IGraphData data = graphView.getGraphData(i);
                if (header.phaseNum.equals("1")) data.setSeriesColor( Color.BLACK );
                else if (header.phaseNum.equals("2")) data.setSeriesColor( graphView.getContext().getResources().getColor(R.color.three_phase_red) );
                else if (header.phaseNum.equals("3")) data.setSeriesColor( graphView.getContext().getResources().getColor(R.color.three_phase_blue) );
            }

            // Move to the next header index
            headerIndex++;
        }
    }
}
