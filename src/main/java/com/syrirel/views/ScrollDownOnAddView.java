/*
 * Scrolls the enclosing ScrollView, cast from getParent, to the bottom of the children whenever a
 * layout pass finds that the child count has changed.
 */
package com.syrirel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syrirel.util.ViewUtils;

/**
 * NOTE: this view should be used in XML in a ScrollView
 */
public class ScrollDownOnAddView extends LinearLayout
{
	protected int mLastViewCount = 0;

	public ScrollDownOnAddView(Context context)
	{
		super(context);
	}
	public ScrollDownOnAddView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		if(mLastViewCount != getChildCount())
		{
			ScrollView parent = (ScrollView)getParent();
			int h = ViewUtils.getHeightChildren(this);
			// With children 800 px tall in a 500 px ScrollView this scrolls to y = 300; content
			// shorter than the ScrollView leaves the scroll as it is.
			if(h > parent.getHeight())
				parent.scrollTo(0, h - parent.getHeight());
			mLastViewCount = getChildCount();
		}
		super.onLayout(changed, l, t, r, b);
	}
}
