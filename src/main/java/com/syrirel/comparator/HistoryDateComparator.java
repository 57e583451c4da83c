/*
 * Two orderings of measurement history. collate compares calendar days (year, then day of year) in
 * the default time zone and ignores the time of day, while compare orders by the full timestamp.
 * Captures at 09:00 and 17:00 on the same day collate as equal, but compare puts the 09:00 one
 * first.
 */
package com.syrirel.comparator;

import com.syrirel.fluketools.database.MeasurementHistory;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class HistoryDateComparator extends CollatingComparator<MeasurementHistory> {

	private GregorianCalendar mCalendar = new GregorianCalendar();
	
	@Override
	public int collate(MeasurementHistory a, MeasurementHistory b) {
		
		mCalendar.setTime(new Date(a.captureDate));
		int adays = mCalendar.get(Calendar.DAY_OF_YEAR);
		int ayear = mCalendar.get(Calendar.YEAR);
		
		mCalendar.setTime(new Date(b.captureDate));
		int bdays = mCalendar.get(Calendar.DAY_OF_YEAR);
		int byear = mCalendar.get(Calendar.YEAR);
		
		return ayear == byear ? adays - bdays : ayear-byear; 
	}

	@Override
	public int compare(MeasurementHistory a, MeasurementHistory b) {
		return Long.compare(a.captureDate, b.captureDate);
	}

}
