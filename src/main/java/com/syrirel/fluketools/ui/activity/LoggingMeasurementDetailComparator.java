/*
 * Orders LoggingMeasurementDetail objects by captureDate, earliest first, through one shared
 * stateless instance.
 */
package com.syrirel.fluketools.ui.activity;

import com.syrirel.fluketools.database.LoggingMeasurementDetail;

import java.util.Comparator;

public final class LoggingMeasurementDetailComparator implements Comparator {
    public static final LoggingMeasurementDetailComparator INSTANCE = new LoggingMeasurementDetailComparator();

    @Override // java.util.Comparator
    public final int compare(Object o, Object o2) {
        // Long.compare avoids the overflow that subtracting two long dates could cause; any other
        // argument type throws ClassCastException.
        return Long.compare(((LoggingMeasurementDetail) o).captureDate, ((LoggingMeasurementDetail) o2).captureDate);
    }

    private LoggingMeasurementDetailComparator() {
    }
}
