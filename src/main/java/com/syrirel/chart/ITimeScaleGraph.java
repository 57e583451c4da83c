package com.syrirel.chart;

import com.syrirel.graph.IGraphData;

/**
 * This interface marks the necessary methods for any graph
 * that wants to support time scaling.
 */
public interface ITimeScaleGraph {

    /**
     * Sets the conversion this graph uses for its time axis.
     */
    void setConversion( IGraphData.TimeConversion conversion);
}
