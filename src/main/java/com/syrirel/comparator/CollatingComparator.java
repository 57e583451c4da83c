package com.syrirel.comparator;

import java.util.Comparator;

/**
 * Adds collate to a Comparator. Subclasses may override collate to group items differently from
 * how they sort.
 */
abstract public class CollatingComparator<T> implements Comparator<T>
{
	// Default collation uses the same tests as compare.
	public int collate(T o1, T o2)
	{
		return compare(o1,o2);
	}
}
