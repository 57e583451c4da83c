/*
 * Opens the PDF once in the constructor and keeps one renderer for the adapter's life; the first
 * page's size, read there, sizes every page bitmap. A failed open leaves the renderer null, so the
 * pager shows no pages, and close drops the cached bitmaps and releases the renderer.
 */
package com.syrirel.reports.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.syrirel.pdfviewer.BitmapContainer;
import com.syrirel.pdfviewer.PdfRendererParams;

import java.io.File;
import java.io.IOException;

/**
 * Pages of a PDF file for a ViewPager. Subclasses build each page's view in instantiateItem: they
 * open the page with getPDFPage and render it into mBitmapContainer's bitmap for that position.
 * Bitmaps are sized from the first page times mRenderQuality, and only those within
 * mOffScreenSize pages of the last one asked for are kept.
 */
public class BasePdfPagerAdapter extends PagerAdapter {

    private static final String TAG = BasePdfPagerAdapter.class.getSimpleName();
    /**
     * How many pages either side of the requested one keep their bitmap.
     */
    private static final int DEFAULT_OFFSCREEN_SIZE = 1;
    /**
     * Scale from page points to bitmap pixels; at 2.0 a 612 by 792 page gets a 1224 by 1584
     * bitmap.
     */
    private static final float DEFAULT_QUALITY = 2.0f;

    protected Context mContext;
    protected String mPdfPath;
    protected LayoutInflater mLayoutInflater;
    protected PdfRenderer mPdfRenderer;
    protected BitmapContainer mBitmapContainer;
    protected int mOffScreenSize = DEFAULT_OFFSCREEN_SIZE;
    protected float mRenderQuality = DEFAULT_QUALITY;

    private int mPageWidth;
    private int mPageHeight;

    public BasePdfPagerAdapter(Context context, String pdfPath) {
        mContext = context;
        mPdfPath = pdfPath;
        mLayoutInflater = LayoutInflater.from(context);
        ParcelFileDescriptor fd = null;
        try {
            fd = ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
            mPdfRenderer = new PdfRenderer(fd);
            if (mPdfRenderer.getPageCount() > 0) {
                PdfRenderer.Page first = mPdfRenderer.openPage(0);
                mPageWidth = first.getWidth();
                mPageHeight = first.getHeight();
                first.close();
            }
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Unable to open " + pdfPath, e);
            // Closes the descriptor only when no renderer was built from it.
            if (mPdfRenderer == null && fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
            mPdfRenderer = null;
        }
        // Created even when opening failed, so it is never null after construction.
        mBitmapContainer = new PageBitmaps();
    }

    protected PdfRenderer.Page getPDFPage(PdfRenderer renderer, int position) {
        return renderer.openPage(position);
    }

    @Override
    public int getCount() {
        return mPdfRenderer != null ? mPdfRenderer.getPageCount() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem must return the page view itself as the key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed; the page's bitmap stays cached until a later get evicts it or
        // remove is called.
        container.removeView((View) object);
    }

    public void close() {
        if (mBitmapContainer != null) {
            mBitmapContainer.clear();
        }
        if (mPdfRenderer != null) {
            mPdfRenderer.close();
            mPdfRenderer = null;
        }
    }

    private final class PageBitmaps implements BitmapContainer {
        private final SparseArray<Bitmap> mBitmaps = new SparseArray<Bitmap>();

        @Override
        public Bitmap get(int pageIndex) {
            // Rebuilt on every call so changes to mRenderQuality or mOffScreenSize take effect on
            // the next page asked for; the casts truncate fractional pixels.
            PdfRendererParams params = new PdfRendererParams((int) (mPageWidth * mRenderQuality),
                    (int) (mPageHeight * mRenderQuality), mOffScreenSize);
            // Walks backwards so removeAt does not shift entries not yet checked; with an
            // off-screen size of 1 and page 5 asked for, pages 4 to 6 stay and 3 and 7 go.
            for (int i = mBitmaps.size() - 1; i >= 0; i--) {
                if (Math.abs(mBitmaps.keyAt(i) - pageIndex) > params.getOffScreenSize()) {
                    mBitmaps.removeAt(i);
                }
            }
            Bitmap bitmap = mBitmaps.get(pageIndex);
            if (bitmap == null) {
                // Math.max keeps each side at least 1 pixel, since createBitmap rejects a zero
                // size, which the 0 by 0 page size of an empty or unopened file would give.
                bitmap = Bitmap.createBitmap(Math.max(1, params.getWidth()), Math.max(1, params.getHeight()), params.getConfig());
                mBitmaps.put(pageIndex, bitmap);
            }
            return bitmap;
        }

        @Override
        public void remove(int pageIndex) {
            mBitmaps.remove(pageIndex);
        }

        @Override
        public void clear() {
            mBitmaps.clear();
        }
    }
}
