/*
 * Lays out a grid from a TableAdapter in which index -1 is the header row or the first column.
 * Rows and columns from 0 upward scroll by mScrollX and mScrollY, while the -1 cells stay in
 * place. Each layout pass returns every child to the Recycler by view type and then adds only the
 * cells that overlap the view, so scrolling, selection changes and adapter notifications all work
 * through requestLayout. A GestureDetector turns drags and flings into scroll offsets kept within
 * the content size, and turns a tap into toggling the highlighted row.
 */
package com.syrirel.fixedheadertable.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.syrirel.fixedheadertable.adapter.TableAdapter;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * A table whose header row (row -1) and first column (column -1) stay in place while the body
 * scrolls under them. Cells come from a TableAdapter, sized by its getWidth and getHeight; only
 * the cells in sight are laid out, and the others go back to a Recycler for reuse.
 */
public class TableFixHeaders extends ViewGroup {

    private TableAdapter mAdapter;
    private Recycler mRecycler;
    /**
     * Records each child's view type, keyed by identity, so recycleAll can return the child to the
     * right pool.
     */
    private final Map<View, Integer> mViewTypes = new IdentityHashMap<View, Integer>();
    /**
     * A change and an invalidation are handled alike: the cells are rebuilt on the next layout.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    private boolean mRowSelectable = true;
    private boolean mDragging;
    /**
     * -1 means no row is highlighted.
     */
    private int mSelectedRow = -1;
    private int mScrollX;
    private int mScrollY;
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        setWillNotDraw(false);
    }

    public TableAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(TableAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        // Old children are recycled before mRecycler is dropped, so they go back to the old pool,
        // which is then discarded; the new adapter gets a fresh pool sized by its view type count.
        recycleAll();
        mAdapter = adapter;
        mRecycler = null;
        mScrollX = 0;
        mScrollY = 0;
        mSelectedRow = -1;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            mRecycler = new Recycler(adapter.getViewTypeCount());
        }
        requestLayout();
    }

    /**
     * When false, taps never highlight a row, whatever the adapter's isRowSelectable says.
     */
    public void setRowSelectable(boolean rowSelectable) {
        mRowSelectable = rowSelectable;
        if (!rowSelectable) {
            mSelectedRow = -1;
        }
        requestLayout();
    }

    private int contentWidth() {
        int width = 0;
        // The loop starts at -1 so the fixed first column counts. Example: width 80 for -1 and 100
        // for each of three columns gives 380.
        for (int column = -1; column < mAdapter.getColumnCount(); column++) {
            width += mAdapter.getWidth(column);
        }
        return width;
    }

    private int contentHeight() {
        int height = 0;
        for (int row = -1; row < mAdapter.getRowCount(); row++) {
            height += mAdapter.getHeight(row);
        }
        return height;
    }

    private int maxScrollX() {
        // Never negative. Example: content 380 wide in a view 300 wide allows 80 pixels of scroll.
        return Math.max(0, contentWidth() - getWidth());
    }

    private int maxScrollY() {
        return Math.max(0, contentHeight() - getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mAdapter != null) {
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                // UNSPECIFIED takes the full content size, and AT_MOST caps it at the size
                // offered.
                width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(width, contentWidth()) : contentWidth();
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(height, contentHeight()) : contentHeight();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every pass discards all cells first, so each layout is a full rebuild.
        recycleAll();
        if (mAdapter == null) {
            return;
        }
        // Clamped again because the data or the view may have shrunk since the last scroll.
        mScrollX = Math.min(mScrollX, maxScrollX());
        mScrollY = Math.min(mScrollY, maxScrollY());
        int firstWidth = mAdapter.getWidth(-1);
        int headerHeight = mAdapter.getHeight(-1);

        // Body first, then the fixed first column and header row, then the corner, so that each
        // fixed part is drawn over what scrolls under it.
        int y = headerHeight - mScrollY;
        // Rows start below the header, shifted by the scroll, and the loop stops at the first row
        // that begins at or below the bottom edge.
        for (int row = 0; row < mAdapter.getRowCount() && y < getHeight(); row++) {
            int height = mAdapter.getHeight(row);
            // A row wholly behind the header is skipped. Example: with header 40, scroll 50 and
            // 30-pixel rows, row 0 spans -10 to 20 and is skipped, while row 1 starts at 20 and is
            // laid out.
            if (y + height > headerHeight) {
                int x = firstWidth - mScrollX;
                for (int column = 0; column < mAdapter.getColumnCount() && x < getWidth(); column++) {
                    int width = mAdapter.getWidth(column);
                    if (x + width > firstWidth) {
                        addCell(row, column, x, y, width, height);
                    }
                    x += width;
                }
                // The first-column cell is added after that row's body cells, so it is drawn over
                // them.
                addCell(row, -1, 0, y, firstWidth, height);
            }
            y += height;
        }
        // The header row uses the same horizontal offsets as the body, so the columns line up.
        int x = firstWidth - mScrollX;
        for (int column = 0; column < mAdapter.getColumnCount() && x < getWidth(); column++) {
            int width = mAdapter.getWidth(column);
            if (x + width > firstWidth) {
                addCell(-1, column, x, 0, width, headerHeight);
            }
            x += width;
        }
        addCell(-1, -1, 0, 0, firstWidth, headerHeight);
    }

    private void addCell(int row, int column, int x, int y, int width, int height) {
        int type = mAdapter.getItemViewType(row, column);
        // Cells of the ignored view type are never taken from the pool or given back to it.
        View recycled = type == TableAdapter.IGNORE_ITEM_VIEW_TYPE ? null : mRecycler.getRecycledView(type);
        View view = mAdapter.getView(row, column, recycled, this);
        mViewTypes.put(view, type);
        // The row >= 0 test keeps the header row from ever being highlighted.
        int background = row == mSelectedRow && row >= 0
                ? mAdapter.getBackgroundHighlightResId(row, column)
                : mAdapter.getBackgroundResId(row, column);
        // A resource of 0 clears the background, so a recycled view never keeps an earlier
        // highlight.
        if (background != 0) {
            view.setBackgroundResource(background);
        } else {
            view.setBackgroundResource(0);
        }
        // addViewInLayout adds the child without asking for another layout while this one is
        // running.
        addViewInLayout(view, -1, generateDefaultLayoutParams(), true);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(x, y, x + width, y + height);
    }

    private void recycleAll() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            Integer type = mViewTypes.remove(child);
            // Children with no recorded type, or of the ignored type, are removed without being
            // pooled.
            if (mRecycler != null && type != null && type != TableAdapter.IGNORE_ITEM_VIEW_TYPE) {
                mRecycler.addRecycledView(child, type);
            }
        }
        removeAllViewsInLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private void scrollTable(int x, int y) {
        // Both offsets are clamped to the scrollable range, and layout is requested only when one
        // of them actually changed.
        int newX = Math.max(0, Math.min(x, maxScrollX()));
        int newY = Math.max(0, Math.min(y, maxScrollY()));
        if (newX != mScrollX || newY != mScrollY) {
            mScrollX = newX;
            mScrollY = newY;
            requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame moves the table to the scroller's position and asks for
        // another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTable(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Cells see taps; a drag is taken over by the table.
        mGestureDetector.onTouchEvent(event);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN is kept only when the detector consumes it, which onDown does, so the later
        // events of the gesture keep arriving; without an adapter nothing is consumed.
        return mAdapter != null && (mGestureDetector.onTouchEvent(event) || event.getActionMasked() != MotionEvent.ACTION_DOWN);
    }

    private int rowAt(float touchY) {
        // Taps on the header band and below the last row give -1. Example: with header 40, scroll
        // 0 and 30-pixel rows, y 85 falls in row 1, which spans 70 to 100.
        int y = mAdapter.getHeight(-1) - mScrollY;
        if (touchY < mAdapter.getHeight(-1)) {
            return -1;
        }
        for (int row = 0; row < mAdapter.getRowCount(); row++) {
            y += mAdapter.getHeight(row);
            if (touchY < y) {
                return row;
            }
        }
        return -1;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Each new touch stops any fling and clears the drag flag.
            mScroller.forceFinished(true);
            mDragging = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            mDragging = true;
            // The distances are the old position minus the new one, so adding them moves the
            // offsets opposite to the finger.
            scrollTable(mScrollX + (int) distanceX, mScrollY + (int) distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocities are negated for the same reason, and the fling is bounded by the
            // current maximum offsets.
            mScroller.fling(mScrollX, mScrollY, (int) -velocityX, (int) -velocityY, 0, maxScrollX(), 0, maxScrollY());
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mAdapter == null || !mRowSelectable) {
                return false;
            }
            int row = rowAt(e.getY());
            if (row >= 0 && mAdapter.isRowSelectable(row)) {
                // Tapping the highlighted row again clears the selection.
                mSelectedRow = row == mSelectedRow ? -1 : row;
                requestLayout();
                return true;
            }
            return false;
        }
    }
}
