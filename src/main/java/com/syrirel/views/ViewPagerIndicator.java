/*
 * Draws one dot or square per page of a ViewPager, filling the current page's item with the
 * selected color. Size, spacing, shape and colors come from XML attributes with resource defaults.
 * hookup must be called to link the pager; until then measuring falls back to the base view and
 * nothing is drawn. Once linked, onMeasure sizes the view to fit every item, and a page change
 * listener redraws on each page selection.
 */
package com.syrirel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.syrirel.deviceApp.R;

public class ViewPagerIndicator extends View
{
	protected boolean mfRound = false;
	/**
	 * Defaults used only by the one-argument constructor, which reads no attributes; when
	 * attributes are read, the width and spacing fall back to dimension resources instead.
	 */
	protected int mItemWidth = 32;
	protected int mItemSpacing = 8;
	protected int mItemColor = Color.WHITE;
	protected int mSelectedItemColor = Color.GREEN;
	
	protected int mViewPagerId;
	private ViewPager mViewPager;
	
	protected Paint mItemPaint = null;
	protected Paint mSelectedItemPaint = null;

	public ViewPagerIndicator(Context context)
	{
		super(context);
	}
	
	public ViewPagerIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setCustomAttributes(attrs);
	}
	
	public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setCustomAttributes(attrs);
	}
	
	private void setCustomAttributes(AttributeSet attrs)
	{
		TypedArray a = null;
		if (attrs != null)
		{
			try
			{
				a = getContext().obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
				mfRound = a.getBoolean(R.styleable.ViewPagerIndicator_dotRound, false);
				int defaultSize = (int)getResources().getDimension(R.dimen.view_pager_item_width);
				mItemWidth = (int)a.getDimension(R.styleable.ViewPagerIndicator_itemWidth, defaultSize);
				defaultSize = (int)getResources().getDimension(R.dimen.view_pager_item_spacing);
				mItemSpacing = (int)a.getDimension(R.styleable.ViewPagerIndicator_itemSpacing, defaultSize);
				mViewPagerId = a.getResourceId(R.styleable.ViewPagerIndicator_viewPager, -1);
				mItemColor = a.getColor(R.styleable.ViewPagerIndicator_itemColor, Color.WHITE);
				mSelectedItemColor = a.getColor(R.styleable.ViewPagerIndicator_selectedItemColor, Color.GREEN);
			}
			finally 
			{
				if(a != null)
					a.recycle();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if(mViewPager != null && mViewPager.getAdapter() != null)
		{
			// Each item takes its width plus the gap before it, plus one trailing gap: 3 pages at
			// width 32 and spacing 8 with no padding give 40 * 3 + 8 = 128 by 32 px. The measure
			// specs from the parent are not consulted here.
			int w = (mItemWidth + mItemSpacing) * mViewPager.getAdapter().getCount() + mItemSpacing + getPaddingLeft() + getPaddingRight();
			int h = mItemWidth + getPaddingTop() + getPaddingBottom();
			setMeasuredDimension(w, h);
		}
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * The paint is created once and reused, but its color is set on each call, so a change to the
	 * color field shows on the next draw.
	 */
	protected Paint getItemPaint()
	{
		if(mItemPaint == null)
		{
			mItemPaint = new Paint();
			mItemPaint.setStyle(Paint.Style.FILL);
		}
		mItemPaint.setColor(mItemColor);
		return mItemPaint;
	}
	
	protected Paint getSelectedItemPaint()
	{
		if(mSelectedItemPaint == null)
		{
			mSelectedItemPaint = new Paint();
			mSelectedItemPaint.setStyle(Paint.Style.FILL);
		}
		mSelectedItemPaint.setColor(mSelectedItemColor);
		return mSelectedItemPaint;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(mViewPager != null && mViewPager.getAdapter() != null)
		{
			int pos = mItemSpacing + getPaddingLeft();
			// Circle radius is half the smaller of the content height and the item width, so a 20
			// px content height with width 32 gives a radius of 10.
			int h = Math.min(getMeasuredHeight() - (getPaddingTop() + getPaddingBottom()), mItemWidth) / 2;
			for(int i = 0; i < mViewPager.getAdapter().getCount(); i++, pos += mItemWidth + mItemSpacing)
				if(mfRound)
					canvas.drawCircle(pos + mItemWidth / 2, getMeasuredHeight() / 2, h, 
							i == mViewPager.getCurrentItem() ? getSelectedItemPaint() : getItemPaint());
				else
					canvas.drawRect(pos, getPaddingTop(), pos + mItemWidth, getMeasuredHeight() - getPaddingBottom(),
							i == mViewPager.getCurrentItem() ? getSelectedItemPaint() : getItemPaint());
		}
	}
	
	public void hookup(ViewPager viewPager)
	{
		mViewPager = viewPager;
		// Each call adds another listener; only page selection triggers a redraw, while scrolling
		// between pages does not.
		mViewPager.addOnPageChangeListener(new PageChangeListener());
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int state)
		{
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageSelected(int position)
		{
			invalidate();
		}
	}
}
