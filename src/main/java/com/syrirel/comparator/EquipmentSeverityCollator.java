/*
 * Orders equipment by severity, highest sort order first, using the severity list loaded once from
 * the context in the constructor. Each collate call looks up both items' severity ids one by one,
 * and an id with no match counts as sort order 0. For example, sort orders 3 and 1 give 1 - 3 =
 * -2, so the item with order 3 comes first.
 */
package com.syrirel.comparator;

import android.content.Context;

import com.syrirel.database.EquipmentDisplay;
import com.syrirel.fccm.database.Severity;

import java.util.List;

public class EquipmentSeverityCollator extends CollatingComparator<EquipmentDisplay>
{
	
	private final List<Severity> mSeverities;

	public EquipmentSeverityCollator(final Context context) {
		mSeverities = Severity.getSeverities(context);
	}

	/**
	 * Compares equipment items by the sort order of their severities
	 */
	public int collate(EquipmentDisplay a, EquipmentDisplay b) {

		int aSeveritySortOrder=0;
		int bSeveritySortOrder=0;
		
		for( int index=0; index<mSeverities.size(); index++) {
			if (mSeverities.get(index).severityId.equals(a.equipmentSeverityId)) {
				aSeveritySortOrder = mSeverities.get(index).sortOrder;
				break;
			}
		}
		
		for( int index=0; index<mSeverities.size(); index++) {
			if (mSeverities.get(index).severityId.equals(b.equipmentSeverityId)) {
				bSeveritySortOrder = mSeverities.get(index).sortOrder;
				break;
			}
		}
		
		int compSeverity = bSeveritySortOrder-aSeveritySortOrder;	// switched for high to low sort

		return compSeverity;
	}
	
	@Override
	public int compare(EquipmentDisplay a, EquipmentDisplay b) 
	{
		return collate(a, b);
	}
}
