/*
 * Orders text notes by createdDate, largest first; equal dates compare as 0.
 */
package com.syrirel.comparator;

import com.syrirel.fluketools.database.TextNote;

import java.util.Comparator;

public class ReportSummaryComparator implements Comparator<TextNote>
{
	@Override
	public int compare(TextNote o1, TextNote o2)
	{
		return Long.valueOf(o2.createdDate).compareTo(o1.createdDate);
	}
}
