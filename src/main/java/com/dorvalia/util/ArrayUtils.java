/*
 * Joins byte arrays and compares lists regardless of element order.
 */
package com.dorvalia.util;

import java.util.Collections;
import java.util.List;

public class ArrayUtils {

	/**
	 * A null array1 returns array2 itself, uncopied; a null array2 with a non-null array1 throws.
	 */
	public static byte[] appendArrays(byte[] array1, byte[] array2)
	{
		if(array1 != null)
		{
			byte[] finalArray = new byte[array1.length + array2.length];
			System.arraycopy(array1, 0, finalArray, 0, array1.length);
			System.arraycopy(array2, 0, finalArray, array1.length, array2.length);
			return  finalArray;
		}
		return array2;
	}
	
	/**
	 * Counts each list1 element in both lists, so [a,b,a] against [b,a,a] is true; any null list
	 * gives false.
	 */
	public static boolean compareList( List<? extends Object> list1, List<? extends Object> list2) {
		boolean result = false;
		if(list1 != null && list2 != null && list1.size() == list2.size()) {
			result = true;
			for(Object obj : list1) {
				if(Collections.frequency(list1, obj) != Collections.frequency(list2, obj)) {
					result = false;
				}
			}
		}
		return result;
	}
}
