/*
 * Sorts measurement headers by captureDate in descending order: a header with 5 comes before one
 * with 3, and equal dates tie.
 */
package com.syrirel.comparator;

import com.syrirel.fluketools.database.CompactMeasurementHeader;

import java.util.Comparator;

public class CaptureDateComparator implements Comparator<CompactMeasurementHeader>
{
	@Override
	public int compare(CompactMeasurementHeader o1, CompactMeasurementHeader o2)
	{
		if (o1.captureDate < o2.captureDate)
			return 1;
		if (o1.captureDate > o2.captureDate)
			return -1;
		return 0;
	}
}
