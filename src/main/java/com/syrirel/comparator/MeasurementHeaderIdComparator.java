/*
 * Orders measurement details by the natural order of their header ids, with a null header id
 * sorting before all others.
 */
package com.syrirel.comparator;

import com.syrirel.fluketools.database.CompactMeasurementDetail;

import java.util.Comparator;

public class MeasurementHeaderIdComparator implements Comparator<CompactMeasurementDetail>
{

	@Override
	public int compare(CompactMeasurementDetail a, CompactMeasurementDetail b)
	{
		return a.measHeaderId == null && b.measHeaderId == null ? 0 : 
			a.measHeaderId == null ? -1 : 
			b.measHeaderId == null ? 1 : a.measHeaderId.compareTo(b.measHeaderId);
	}
}
