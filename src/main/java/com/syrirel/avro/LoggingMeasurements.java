/*
 * Holds a public list of logging measurement details that starts empty and can be changed, for
 * other code to fill.
 */
package com.syrirel.avro;

import com.syrirel.fluketools.database.NewLoggingMeasurementDetail;

import java.util.ArrayList;
import java.util.List;

public class LoggingMeasurements {

	public List<NewLoggingMeasurementDetail> loggingMeasurementDetail = new ArrayList<NewLoggingMeasurementDetail>();
}
