/*
 * Orders managed objects by one annotated field, looked up once in the constructor from its
 * annotation name. Each comparison is handed to compareField on that same field of both objects,
 * with the stored case setting.
 */
package com.syrirel.comparator;

import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.ManagedObject;

import java.lang.reflect.Field;

public class ManagedObjectComparator<T extends ManagedObject> extends CollatingComparator<T>
{
	protected final Field mField;
	protected boolean mfIgnoreCase;

	public ManagedObjectComparator(Class<? extends ManagedObject> objectClass, String name, boolean ignoreCase) throws ManagedObjectTypeException
	{
		super();

		mField = ManagedObject.getFieldByAnnotationName(objectClass, name);
		mfIgnoreCase = ignoreCase;
	}

	@Override
	public int compare(T o1, T o2)
	{
		try
		{
			return o1.compareField(mField, o2, mField, mfIgnoreCase);
		}
		catch (Exception e)
		{
			// A comparison that throws is recorded and treated as equal.
			FirebaseCrashlyticsUtil.recordException(e);
			return 0;
		}
	}
}
