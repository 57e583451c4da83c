// Stand-in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator is served only as an
// apklib here): only the members this app calls. A View that draws one dot a page of the ViewPager it
// is given, filling the current one; with snap on, the fill jumps to a page once it is selected,
// otherwise it follows the scroll.
package com.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private boolean mSnap;
    private int mCurrentPage;
    private int mSnapPage;
    private float mPageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    /**
     * XML attributes go only to View: page and fill colours, radius and snap set in the layout are
     * ignored, where the library reads them.
     */
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPagePaint.setStyle(Paint.Style.STROKE);
        mPagePaint.setColor(Color.GRAY);
        mPagePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mFillPaint.setColor(Color.DKGRAY);
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        // A pager without an adapter is accepted and shows no dots. The library's indicator throws
        // IllegalStateException for it.
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    invalidate();
                }
            });
        }
        mCurrentPage = mSnapPage = mViewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float radius = 4 * getResources().getDisplayMetrics().density;
        int wanted = (int) Math.ceil(2 * radius + mPagePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        // Width is the default size here, not the width the dots of all pages need, as the library
        // measures it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float radius = 4 * getResources().getDisplayMetrics().density;
        float spacing = 3 * radius;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = (getWidth() - (count - 1) * spacing) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, top, radius, mPagePaint);
        }
        float filled = mSnap ? mSnapPage : mCurrentPage + mPageOffset;
        canvas.drawCircle(left + filled * spacing, top, radius, mFillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mSnapPage = position;
        if (mSnap) {
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
