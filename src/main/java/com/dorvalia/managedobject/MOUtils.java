/*
 * Run-length grouping over a list already ordered by one annotated field. collate returns the
 * sizes of consecutive runs whose values sameField reports equal.
 */
package com.dorvalia.managedobject;

import com.dorvalia.exceptions.ManagedObjectTypeException;

import java.lang.reflect.Field;
import java.util.List;

public class MOUtils {

	protected static final String TAG = "MOUtils";
	
	public static int[] collate(List<? extends ManagedObject> objects, Class<? extends ManagedObject> type, String fieldAnnotationName) throws ManagedObjectTypeException, IllegalAccessException {
		int[] groups = null;
		Field collateField = ManagedObject.getFieldByAnnotationName(type, fieldAnnotationName);
		int numGroups = 1;
		// First pass: one group, plus one more for each adjacent pair that differs; A,A,B,C,C
		// gives 3.
		for (int i=0; i < objects.size()-1; i++) {
			if (!objects.get(i).sameField(collateField, objects.get(i+1), collateField))
				numGroups++;
		}
		groups = new int[numGroups];
		int groupCount = 0;
		int loopCount = 0;
		// Second pass measures each run, so A,A,B,C,C fills 2,1,2. An empty list skips both loops
		// and still yields the single entry 1.
		while (loopCount < objects.size()-1) {
			int groupSize = 1;
			while (loopCount < objects.size()-1) {
				if (objects.get(loopCount).sameField(collateField, objects.get(loopCount+1), collateField)) {
					groupSize++;
					loopCount++;
				} else {
					loopCount++;
					break;
				}
			}
			groups[groupCount] = groupSize;
			groupCount++;
		}
		// a last element that starts its own group, or a list of at most one element
		if (groupCount < groups.length) {
			groups[groupCount] = 1;
		}
		
		return groups;
	}
	
}
