/*
 * Turns each child of a ViewGroup into a tab of a single-choice header by giving every child
 * present at construction the same click listener. On a click, ShowSelectionListener is told for
 * each child whether it is the clicked one, and OnSelectionListener gets the clicked view with its
 * child index. Setting ShowSelectionListener immediately marks the first child as selected.
 */
package com.syrirel.ui;

import android.view.View;
import android.view.ViewGroup;

public class HeaderBar
{
	protected ViewGroup mLayout;
	protected ShowSelectionListener mShowSelectionListener;
	protected OnSelectionListener mSelectionListener;

	public HeaderBar(ViewGroup layout)
	{
		mLayout = layout;

		for (int i = 0; i < mLayout.getChildCount(); i++)
		{
			View child = mLayout.getChildAt(i);
			child.setOnClickListener(new HeaderOnClickListener());
		}
	}

	public void setShowSelectionListener(ShowSelectionListener showSelectionListener)
	{
		mShowSelectionListener = showSelectionListener;
		View child = mLayout.getChildAt(0);
		mShowSelectionListener.onSelected(child, true);
	}

	public void setOnSelectionListener(OnSelectionListener selectionListener)
	{
		mSelectionListener = selectionListener;
	}

	public interface ShowSelectionListener
	{
		void onSelected(View v, boolean isSelected);
	}

	public interface OnSelectionListener
	{
		void select(View v, int id);
	}

	protected class HeaderOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Both callbacks run inside this loop, so until a ShowSelectionListener is set, clicks
			// do nothing, even with an OnSelectionListener present.
			if (mShowSelectionListener != null)
			{
				for (int i = 0; i < mLayout.getChildCount(); i++)
				{
					View child = mLayout.getChildAt(i);
					mShowSelectionListener.onSelected(child, child.equals(v));

					if (mSelectionListener != null && child.equals(v))
					{
						// i is the child's position, so clicking the third child passes 2.
						mSelectionListener.select(v, i);
					}
				}
			}
		}
	}
}
