/*
 * Shows an image file as a bitmap decoded to fit the size the view is laid out at. setImageFile
 * stores the file and raises mfChanged. The next onLayout reads the laid-out width and height,
 * decodes the file with BitmapUtils according to mPreserveAspect, applies the EXIF rotation and
 * sets the result. Changing the aspect mode alone does not trigger a new decode.
 */
package com.syrirel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syrirel.util.BitmapUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.io.File;
import java.io.IOException;

public class BitmapSizingView extends ImageView {

    /**
     * ASPECT_WIDTH sizes by width only, ASPECT_HEIGHT by height only, and ASPECT_BOTH, the
     * default, passes both bounds.
     */
    public enum PreserveAspect { ASPECT_WIDTH, ASPECT_HEIGHT, ASPECT_BOTH };

    protected File mImageFile;
    /**
     * Pending-load flag, set by setImageFile and cleared by onLayout once it starts a decode.
     */
    protected boolean mfChanged;
    protected PreserveAspect mPreserveAspect;

    public BitmapSizingView( Context context ) {
        super( context );
        mfChanged = false;
        mPreserveAspect = PreserveAspect.ASPECT_BOTH;
    }

    public BitmapSizingView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        mfChanged = false;
        mPreserveAspect = PreserveAspect.ASPECT_BOTH;
    }

    public BitmapSizingView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        mfChanged = false;
        mPreserveAspect = PreserveAspect.ASPECT_BOTH;
    }

    public void setImageFile( File imageFile ) {
        mImageFile = imageFile;
        mfChanged = true;
    }

    public File getImageFile() {
        return mImageFile;
    }

    public void setPreserveAspect( PreserveAspect preserveAspect ) {
        mPreserveAspect = preserveAspect;
    }

    @Override
    protected void onLayout( boolean changed, int left, int top, int right, int bottom ) {
        super.onLayout( changed, left, top, right, bottom );
        if ( mfChanged && ( mImageFile != null ) ) {
            // Cleared before decoding, so a failed load is recorded once and not retried on later
            // layouts until setImageFile is called again.
            mfChanged = false;
            int width = right - left;
            int height = bottom - top;
            try {
                Bitmap bitmap;
                if ( mPreserveAspect == PreserveAspect.ASPECT_WIDTH )
                    bitmap = BitmapUtils.getBitmapSized( mImageFile, width );
                else if ( mPreserveAspect == PreserveAspect.ASPECT_HEIGHT )
                    bitmap = BitmapUtils.getBitmapSizedHeight( mImageFile, height );
                else
                    bitmap = BitmapUtils.getBitmapSized( mImageFile, width, height );
                bitmap = BitmapUtils.rotateBitmapFromExifData( mImageFile, bitmap );
                setImageBitmap( bitmap );
            } catch ( IOException exception ) {
                FirebaseCrashlyticsUtil.recordException( exception );
            }
        }
    }

}
