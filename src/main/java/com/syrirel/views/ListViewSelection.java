/*
 * RelativeLayout that draws a selection highlight over its children. When selected, it fills its
 * bounds with a configured colour, strokes a border and centres a check drawable. An optional
 * ImageView is added to a frame view while the highlight is drawn and removed otherwise, so its
 * presence follows the drawn state. Selection, colour and drawable come from layout attributes,
 * and setSelection changes the state and redraws.
 */
package com.syrirel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;

public class ListViewSelection extends RelativeLayout {
    private Paint mBackgroundPaint;
    private boolean mSelected;
    /**
     * dispatchDraw casts this to BitmapDrawable, so the checkDrawable attribute must name a bitmap
     * resource.
     */
    private Drawable mDrawable;
     /**
      * ARGB fill colour; 0, fully transparent, when the attribute is absent.
      */
     private int mSelectionBackground = 0;
    private ImageView mSelectInvisibleImage;
    private ListViewSelection mFrameView;

    /**
     * Built from code, it gets a new default Paint rather than one coloured from attributes, and
     * no check drawable.
     */
    public ListViewSelection(Context context) {
        super(context);
        mBackgroundPaint = new Paint();
        mSelected = false;
    }


    public ListViewSelection(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomAttributes(attrs);
    }

    public ListViewSelection(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        setCustomAttributes(attrs);
    }

    /**
     * Also runs with null attrs; then only the paint is built, with the transparent default
     * colour.
     */
    private void setCustomAttributes(AttributeSet attrs) {
        TypedArray a = null;
        mSelected = false;
        if (attrs != null) {
            try {
                a = getContext().obtainStyledAttributes(attrs, R.styleable.ListViewSelection);

                int drawableId = a.getResourceId(R.styleable.ListViewSelection_checkDrawable, 0);
                if (drawableId != 0) {
                    mDrawable = ContextCompat.getDrawable(getContext(), drawableId);
                }
                 mSelectionBackground = a.getColor(R.styleable.ListViewSelection_selectionBackground, 0);
                mSelected = a.getBoolean(R.styleable.ListViewSelection_isSelected, false);
            } finally {
                // release the TypedArray so that it can be reused.
                if (a != null) {
                    a.recycle();
                }
            }
        }
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(mSelectionBackground);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    public void setSelection(boolean selected) {
        mSelected = selected;
        // Schedules dispatchDraw, which redraws the highlight and adds or removes the extra image.
        invalidate();
    }

    public boolean getSelection(){
        return mSelected;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Children are drawn first, so the fill, border and check image cover them; an opaque
        // selection colour hides them while selected.
        super.dispatchDraw(canvas);
        if (mSelected) {
            //draw background
            canvas.drawRect(0, 0, getWidth(), getHeight(), mBackgroundPaint);
            //draw border
            Paint paint = new Paint();
            paint.setColor(ContextCompat.getColor(this.getContext(),R.color.fluke_button_background));
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is centred on the edges, so about half of its 30 pixels lies outside the
            // bounds.
            paint.setStrokeWidth(30);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            if (mDrawable != null) {

                // Centres the bitmap at its pixel size: a 100x100 bitmap in a 300x200 view spans
                // 100 to 200 across and 50 to 150 down.
                int leftOfCenteredImage = (getWidth() - ((BitmapDrawable) mDrawable).getBitmap().getWidth()) / 2;
                int rightOfCenteredImage = leftOfCenteredImage + ((BitmapDrawable) mDrawable).getBitmap().getWidth();
                int topOfCenteredImage = (getHeight() - ((BitmapDrawable) mDrawable).getBitmap().getHeight()) / 2;
                int bottomOfCenteredImage = topOfCenteredImage + ((BitmapDrawable) mDrawable).getBitmap().getHeight();
                mDrawable.setBounds(leftOfCenteredImage, topOfCenteredImage, rightOfCenteredImage, bottomOfCenteredImage);
                mDrawable.draw(canvas);
                // Added only when mFrameView is not already its parent; addView throws if the
                // image still has another parent.
                if (mSelectInvisibleImage != null && mSelectInvisibleImage.getParent() != mFrameView) {
                    mSelectInvisibleImage.setImageDrawable(mDrawable);
                    mFrameView.addView(mSelectInvisibleImage);
                }
            }
        } else {
            // Removed only when mFrameView is its current parent.
            if (mSelectInvisibleImage != null) {
                ViewParent parent = mSelectInvisibleImage.getParent();
                if (parent == mFrameView) {
                    mFrameView.removeView(mSelectInvisibleImage);
                }
            }
        }
    }

    /**
     * Both should be set together, because dispatchDraw adds the image to frameView while
     * selected.
     */
    public void setSelectInvisibleImage(ImageView selectInvisibleImage, ListViewSelection frameView) {
        this.mSelectInvisibleImage = selectInvisibleImage;
        this.mFrameView = frameView;
    }
}
