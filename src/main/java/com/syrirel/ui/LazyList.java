package com.syrirel.ui;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The list's length is the cursor's row count. Items are built on first access and cached in the
 * backing array.
 */
public class LazyList<T> extends ArrayList<T>
{
	private final Cursor mCursor;
	private final ItemFactory<T> mCreator;

	public LazyList(final Cursor theCursor, final ItemFactory<T> theCreator)
	{
		mCursor = theCursor;
		mCreator = theCreator;
	}

	/**
	 * Synchronized, as is size, because the list is also walked off the main thread (a group's
	 * load, the search filter) while the main thread's rows fetch from the same cursor.
	 */
	@Override
	public synchronized T get(int index)
	{
		// super.size() counts only the slots filled so far and can be smaller than size(), which
		// always returns the cursor count.
		final int fakeSize = super.size();

		// Already have a slot for this entry; create it if still empty
		if (index < fakeSize)
		{
			T object = super.get(index);

			if (object == null)
			{
				object = mCreator.create(mCursor, index);
				set(index, object);
			}

			return object;
		}
		else
		{
			// Ensure all placeholders are in place until index
			for (int i = fakeSize; i < index; i++)
			{
				// Null placeholders keep slot positions equal to cursor positions. For example,
				// get(5) on an empty list adds five nulls, then item 5.
				add(null);
			}

			final T result = mCreator.create(mCursor, index);
			add(result);
			return result;
		}
	}

	/**
	 * Walks the cursor's rows through get, so rows not yet fetched are built, not skipped or read
	 * as null placeholders.
	 */
	@Override
	public Iterator<T> iterator()
	{
		return new Iterator<T>()
		{
			private int mIndex = 0;

			@Override
			public boolean hasNext()
			{
				return mIndex < size();
			}

			@Override
			public T next()
			{
				return get(mIndex++);
			}
		};
	}

	@Override
	public boolean isEmpty()
	{
		return size() == 0;
	}

	@Override
	public synchronized int size()
	{
		return mCursor.getCount();
	}

	public void closeCursor()
	{
		mCursor.close();
	}

	public interface ItemFactory<T>
	{
		T create(Cursor theCursor, int thePosition);
	}
}
