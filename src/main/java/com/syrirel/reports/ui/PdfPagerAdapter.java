/*
 * ViewPager adapter that shows each page of a PDF as a zoomable image. It builds on
 * BasePdfPagerAdapter, whose renderer, inflater and bitmap container it uses: each page is
 * rendered into its bitmap from the container, and a PhotoViewAttacher adds zoom starting from the
 * given PdfScale. Builder creates adapters with scale 1 centred at 0,0, an off-screen size of 1
 * and a render quality of 2. Attachers are kept by position and released in close.
 */
package com.syrirel.reports.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.syrirel.deviceApp.R;
import com.syrirel.pdfviewer.PdfScale;

import java.lang.ref.WeakReference;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PdfPagerAdapter extends BasePdfPagerAdapter
        implements PhotoViewAttacher.OnMatrixChangedListener{

    private static final float DEFAULT_SCALE = 1.0f;
    /**
     * Weak references, so that this map alone does not keep a page's attacher alive.
     */
    private SparseArray<WeakReference<PhotoViewAttacher>> mAttachers = new SparseArray<WeakReference<PhotoViewAttacher>>();
    private PdfScale mScale;

    public static class Builder {

        private Context mContext;
        private String mPdfPath;
        /**
         * Fixed Builder settings; create copies the off-screen size and render quality into the
         * new adapter and makes the scale from the other three.
         */
        private static final int mOffScreenSize = 1;
        private static final float mRenderQuality = 2.0f;
        private static final float mScale = 1.0f;
        private static final float mCenterX = 0.0f;
        private static final float mCenterY = 0.0f;

        public Builder(Context context, String pdfPath) {
            this.mContext = context;
            this.mPdfPath = pdfPath;
        }

        public PdfPagerAdapter create() {
            PdfScale scale = new PdfScale(mScale, mCenterX, mCenterY);
            PdfPagerAdapter pdfPagerAdapter = new PdfPagerAdapter(mContext, mPdfPath, scale);
            pdfPagerAdapter.mOffScreenSize = mOffScreenSize;
            pdfPagerAdapter.mRenderQuality = mRenderQuality;
            return pdfPagerAdapter;
        }
    }

    public PdfPagerAdapter(Context context, String pdfFilePath, PdfScale scale) {
        super(context, pdfFilePath);
        this.mScale = scale;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Rendering and adding to the container happen only when a renderer is open; otherwise the
        // inflated view is returned empty and is not added.
        final View view = mLayoutInflater.inflate(R.layout.fragment_report_image, container, false);
        ImageView zoomImageView = (ImageView) view.findViewById(R.id.img_report_page);

        if (mPdfRenderer != null && getCount() >= position) {
            final PdfRenderer.Page page = getPDFPage(mPdfRenderer, position);
            final Bitmap bitmap = mBitmapContainer.get(position);
            // Null clip and transform draw the page across the whole bitmap. The page is closed
            // right away because PdfRenderer allows only one open page at a time.
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            PhotoViewAttacher attacher = new PhotoViewAttacher(zoomImageView);

            // Starts each page at the configured zoom and centre, with animation on.
            attacher.setScale(mScale.getScale(),
                    mScale.getCenterX(),
                    mScale.getCenterY(),
                    true);
            attacher.setOnMatrixChangeListener(this);
            // Replaces any earlier attacher stored for this position.
            mAttachers.put(position, new WeakReference<PhotoViewAttacher>(attacher));
            zoomImageView.setImageBitmap(bitmap);

            // Called after the bitmap is set, so that the attacher recomputes its matrix for the
            // new image.
            attacher.update();
            ((ViewPager) container).addView(view, 0);
        }
        return view;
    }

    @Override
    public void close() {
        super.close();
        // The null check lets close run more than once; after the first call mAttachers is null.
        if (null != mAttachers) {
            mAttachers.clear();
            mAttachers = null;
        }
    }

    @Override
    public void onMatrixChanged(RectF rect) {
    }
}
