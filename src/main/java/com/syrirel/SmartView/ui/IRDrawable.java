package com.syrirel.SmartView.ui;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.marker.LineMarker;
import com.syrirel.openaccess.marker.Marker;
import com.syrirel.openaccess.marker.MarkerType;
import com.syrirel.openaccess.marker.PointMarker;
import com.syrirel.openaccess.marker.RectMarker;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An IRDrawable is a drawable object that represents the thermal images
 * 
 */
public class IRDrawable extends Drawable {

	private static final int DEFAULT_PAINT_FLAGS = (Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

	private final int ROTATE_NC_IR_IMAGE_ROTATE_ANGLE = 180;

	private final float NC_IR_IMAGE_ADJUSTMENT_SIZE = 75f;
	private final Rect mDstRect = new Rect(); // Destination rectangle
	private final Rect mPipRect = new Rect();

	private int mThermalImageWidth;
	private int mThermalImageHeight;
	private int mVisibleImageWidth;
	private int mVisibleImageHeight;
	private float widthAdjustment = 1f;
	private float heightAdjustment = 1f;

	private Matrix mMirrorMatrix;
	private Matrix mDrawMatrix = new Matrix();

	private Map<Marker, MarkerDrawable> childDrawables = new HashMap<Marker, MarkerDrawable>();
	private Resources resources;

	private int mTargetDensity;

	private IRImageState mIRImageState;

	private IRImage mIRImage;
	private boolean mMutated;
	private boolean mIsKilled;

	/**
	 * Create a drawable from the given constant state.
	 */
	private IRDrawable(Resources res, IRImageState state) {
		super();

		resources = res;
		mIRImageState = state;

		// Without resources, the density is taken from the shared state so that a drawable created
		// again from the state keeps the density of the one it came from.
		if (res != null) {
			mTargetDensity = res.getDisplayMetrics().densityDpi;
		} else {
			mTargetDensity = state.mTargetDensity;
		}
		final IRImage image = state != null ? state.mIRImage : null;
		setIRImage(image);
	}

	public IRDrawable(Resources res, IRImage thermal, boolean checkThermalImage) {
		this(res, new IRImageState(thermal));
		// The resolved density is written back into the state so that getConstantState hands it
		// on.
		mIRImageState.mTargetDensity = mTargetDensity;

		if (checkThermalImage) {
			Bitmap thermalImage = thermal.getImage();

			if (thermalImage == null) {
				throw new NullPointerException("Thermal Image is null!");
			}

			// The whole pixel copy is read, but only the first byte of every four-byte group is
			// tested; a single nonzero byte passes the check.
			int size = thermalImage.getRowBytes() * thermalImage.getHeight() * 4;

			ByteBuffer bb = ByteBuffer.allocate(size);
			thermalImage.copyPixelsToBuffer(bb);
			byte[] rgbValues = bb.array();

			boolean allEmpty = true;

			for (int i = 0; i < rgbValues.length; i = i + 4) {
				byte component = rgbValues[i];

				if (component != 0) {
					allEmpty = false;
					break;
				}
			}
			// An all-zero image is rejected with a NullPointerException, as a missing bitmap is.
			if (allEmpty) {
				throw new NullPointerException("The RGB Values of this thermal image are empty!");
			}
		}
	}

	/**
	 * Create a drawable by opening a given file path and decoding the contents as an IR Image.
	 */
	public IRDrawable(Resources res, String filepath) {
		this(res, new IRImageState(new IRImage(new File(filepath))));
		mIRImageState.mTargetDensity = mTargetDensity;

		if (mIRImage == null) {
			Log.w("IRDrawable", "IRDrawable cannot decode " + filepath);
		}
	}

	/**
	 * Returns the current image.
	 * 
	 * @return
	 */
	public final IRImage getIRImage() {
		return mIRImage;
	}

	/**
	 * Compute the thermal image size
	 */
	private void computeIRImageSize() {
		// -1 marks the sizes as unknown. For images without fusion the visible size equals the
		// thermal size; otherwise it comes from the control image, scaled to the target density.
		if (mIRImage == null || mIRImage.getImage() == null) {
			mThermalImageWidth = -1;
			mThermalImageHeight = -1;
			mVisibleImageWidth = -1;
			mVisibleImageHeight = -1;
		} else {
			mThermalImageWidth = mIRImage.getImage().getScaledWidth(mTargetDensity);
			mThermalImageHeight = mIRImage.getImage().getScaledHeight(mTargetDensity);
			if (mIRImage.getSupportsFusion()) {
				mVisibleImageWidth = mIRImage.getControlImage().getScaledWidth(mTargetDensity);
				mVisibleImageHeight = mIRImage.getControlImage().getScaledHeight(mTargetDensity);
			} else {
				mVisibleImageWidth = mThermalImageWidth;
				mVisibleImageHeight = mThermalImageHeight;
			}
		}
	}

	private void setIRImage(IRImage image) {
		// Sizes are recomputed only when a different image is set; density changes recompute them
		// separately.
		if (image != mIRImage) {
			mIRImage = image;
			if (image != null) {
				computeIRImageSize();
			} else {
				mThermalImageWidth = -1;
				mThermalImageHeight = -1;
				mVisibleImageWidth = -1;
				mVisibleImageHeight = -1;
			}
		}
	}

	/**
	 * <p>
	 * Set the IR Drawable's target density from the density of the given canvas.
	 * </p>
	 * 
	 * @param canvas
	 */
	public void setTargetDensity(Canvas canvas) {
		setTargetDensity(canvas.getDensity());
	}

	/**
	 * Set the IR Drawable's target density from the given display metrics.
	 * 
	 * @param metrics
	 */
	public void setTargetDensity(DisplayMetrics metrics) {
		setTargetDensity(metrics.densityDpi);
	}

	/**
	 * <p>
	 * Set the IR Drawable's target density. It is used to scale the images according to the density of the actual
	 * display.
	 * </p>
	 * <p>
	 * A density of 0 is replaced by DENSITY_DEFAULT.
	 * </p>
	 * 
	 * @param density
	 *            The density (in terms of DPI) to use for scaling this drawable. The canvas that the drawable is drawn
	 *            into must have the same density as this value.
	 */
	public void setTargetDensity(int density) {
		if (mTargetDensity != density) {
			// A density of 0 is stored as DENSITY_DEFAULT.
			mTargetDensity = density == 0 ? DisplayMetrics.DENSITY_DEFAULT : density;
			if (mIRImage != null) {
				computeIRImageSize();
			}
			invalidateSelf(); // Force a size changed.
		}
	}

	/**
	 * Enables or disables the mipmap hint for the thermal and control image. See {@link Bitmap#setHasMipMap(boolean)}
	 * for more information.
	 * 
	 * @param mipMap
	 *            True to enable mipmapping,
	 */
	public void setMipMap(boolean mipMap) {
		if (mIRImageState.mIRImage != null) {
			mIRImageState.mIRImage.getImage().setHasMipMap(mipMap);
			if (mIRImageState.mIRImage.getControlImage() != null) {
				mIRImageState.mIRImage.getControlImage().setHasMipMap(mipMap);
			}
			invalidateSelf();
		}
	}

	/**
	 * Indicates if the thermal image has mipmaps enabled. See {@link Bitmap#hasMipMap()}.
	 * 
	 * @return True if mipmaps are enabled, false otherwise
	 */
	public boolean hasMipMap() {
		return (mIRImageState.mIRImage != null) && mIRImageState.mIRImage.getImage().hasMipMap();
	}

	/**
	 * Enables or disables antialiasing for this drawable. Antialiasing affects the edges of the thermal image only and
	 * not its interior. See
	 * {@link Paint#setAntiAlias(boolean)}
	 * for more information.
	 * 
	 * @param aa
	 *            True if the thermal image should be antialiased, false otherwise
	 */
	public void setAntiAlias(boolean aa) {
		mIRImageState.mPaint.setAntiAlias(aa);
		invalidateSelf();
	}

	/**
	 * Indicates whether this drawable will be drawn with antialiasing. Note that
	 * antialiasing affects the edges of the thermal image only and not its interior.
	 * 
	 * @return True if the thermal image will be drawn with antialiasing, false
	 *         otherwise.
	 */
	public boolean hasAntiAlias() {
		return mIRImageState.mPaint.isAntiAlias();
	}

	/**
	 * Enables or disables the filtering for this drawable. See
	 * {@link Paint#setFilterBitmap(boolean)} for more information.
	 * 
	 * @param filter
	 *            True if the thermal image should be filtered, false otherwise
	 */
	@Override
	public void setFilterBitmap(boolean filter) {
		mIRImageState.mPaint.setFilterBitmap(filter);
		invalidateSelf();
	}

	/**
	 * Enables or disables dithering for this drawable. See {@link Paint#setDither(boolean)} for more information.
	 * 
	 * @param dither
	 *            True if the thermal image should be dithered, false otherwise
	 */
	@Override
	public void setDither(boolean dither) {
		mIRImageState.mPaint.setDither(dither);
		invalidateSelf();
	}

	@Override
	public void setAutoMirrored(boolean mirrored) {
		if (mIRImageState.mAutoMirrored != mirrored) {
			mIRImageState.mAutoMirrored = mirrored;
			invalidateSelf();
		}
	}

	@Override
	public final boolean isAutoMirrored() {
		return mIRImageState.mAutoMirrored;
	}

	@Override
	public int getChangingConfigurations() {
		return super.getChangingConfigurations() | mIRImageState.mChangingConfigurations;
	}

	private boolean needMirroring() {
		return isAutoMirrored() && getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
	}

	@Override
	public int getLayoutDirection() {
		// On any failure 0 is returned, which is the left-to-right direction, so no mirroring
		// takes place.
		int layoutDirection = 0;
		try {
			layoutDirection = super.getLayoutDirection();
		} catch (Throwable t) {
			// There was an error finding or calling getLayoutDirection, so
			// just continue
		}
		return layoutDirection;
	}

	/**
	 * Translate then flip gives x' = dx - x; with dx 200, x 50 lands at 150.
	 */
	private void updateMirrorMatrix(float dx) {
		if (mMirrorMatrix == null) {
			mMirrorMatrix = new Matrix();
		}
		mMirrorMatrix.setTranslate(dx, 0);
		mMirrorMatrix.preScale(-1.0f, 1.0f);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		Shader shader = mIRImageState.mPaint.getShader();
		if (shader != null) {
			if (needMirroring()) {
				updateMirrorMatrix(bounds.right - bounds.left);
				shader.setLocalMatrix(mMirrorMatrix);
			} else if (mMirrorMatrix != null) {
				// remove existing mirror matrix
				mMirrorMatrix = null;
				shader.setLocalMatrix(null);
			}
		}
	}

	/**
	 * Only fusion images change the adjustments; otherwise the last values stay, 1 at the start.
	 * Bounds 640 wide over a 320-wide control image give 2.0.
	 */
	private void setAdjustmentsFromBounds(Rect bounds) {
		if (mIRImage.getSupportsFusion()) {
			Bitmap visImage = mIRImage.getControlImage();
			widthAdjustment = (float) bounds.width() / (float) visImage.getWidth();
			heightAdjustment = (float) bounds.height() / (float) visImage.getHeight();
		}
	}

	/**
	 * The image's relative rect is scaled into drawing coordinates; each edge is truncated toward
	 * zero.
	 */
	private void setPipBounds(Rect inBounds, Rect outBounds) {
		Rect inRect = new Rect(mIRImageState.mIRImage.getRelativeRect());

		setAdjustmentsFromBounds(inBounds);
		outBounds.left = (int) (widthAdjustment * inRect.left);
		outBounds.top = (int) (heightAdjustment * inRect.top);
		outBounds.right = (int) (widthAdjustment * inRect.right);
		outBounds.bottom = (int) (heightAdjustment * inRect.bottom);
	}

	private Rect scaleRelativeRect(Rect inRect) {
		Rect temp = new Rect();
		temp.left = (int) (widthAdjustment * inRect.left);
		temp.top = (int) (heightAdjustment * inRect.top);
		temp.right = (int) (widthAdjustment * inRect.right);
		temp.bottom = (int) (heightAdjustment * inRect.bottom);
		return temp;
	}

	/**
	 * Get map of child (marker) drawables
	 * 
	 * @return
	 */
	public Collection<MarkerDrawable> getChildDrawables() {
		return childDrawables.values();
	}

	/**
	 * Returns the MarkerDrawables sorted by marker type.
	 * 
	 * @param width
	 * @param height
	 * @return
	 */
	public Collection<MarkerDrawable> getChildDrawablesSorted(float width, float height) {
		// Order: point markers, then line markers and rectangle markers, each sorted by its own
		// compareTo, then any other marker. Points and others keep the map's iteration order,
		// which HashMap does not fix.
		ArrayList<MarkerDrawable> allDrawables = new ArrayList<MarkerDrawable>(getChildDrawables());

		boolean[] allReadyAdded = new boolean[allDrawables.size()];
		ArrayList<MarkerDrawable> sortedDrawables = new ArrayList<MarkerDrawable>();
		// Add the point markers first
		ArrayList<MarkerDrawable> pointDrawables = new ArrayList<MarkerDrawable>();
		ArrayList<MarkerDrawable> lineDrawables = new ArrayList<MarkerDrawable>();
		ArrayList<MarkerDrawable> rectDrawables = new ArrayList<MarkerDrawable>();

		for (int i = 0; i < allDrawables.size(); i++) {
			MarkerDrawable drawable = allDrawables.get(i);
			if (drawable.getMarker() instanceof PointMarker) {
				pointDrawables.add(drawable);
				allReadyAdded[i] = true;
			}
		}
		sortedDrawables.addAll(pointDrawables);

		for (int i = 0; i < allDrawables.size(); i++) {
			MarkerDrawable drawable = allDrawables.get(i);
			if (drawable.getMarker() instanceof LineMarker) {
				lineDrawables.add(drawable);
				allReadyAdded[i] = true;
			}
		}
		Collections.sort(lineDrawables, new Comparator<MarkerDrawable>() {

			@Override
			public int compare(MarkerDrawable markerA, MarkerDrawable markerB) {
				LineMarker lineA = (LineMarker) markerA.getMarker();
				LineMarker lineB = (LineMarker) markerB.getMarker();
				return lineA.compareTo(lineB);
			}
		});

		sortedDrawables.addAll(lineDrawables);

		for (int i = 0; i < allDrawables.size(); i++) {
			MarkerDrawable drawable = allDrawables.get(i);
			if (drawable.getMarker() instanceof RectMarker) {
				rectDrawables.add(drawable);
				allReadyAdded[i] = true;
			}
		}

		Collections.sort(rectDrawables, new Comparator<MarkerDrawable>() {

			@Override
			public int compare(MarkerDrawable markerA, MarkerDrawable markerB) {
				RectMarker rectA = (RectMarker) markerA.getMarker();
				RectMarker rectB = (RectMarker) markerB.getMarker();

				return rectA.compareTo(rectB);
			}
		});
		sortedDrawables.addAll(rectDrawables);

		for (int i = 0; i < allDrawables.size(); i++) {
			MarkerDrawable drawable = allDrawables.get(i);
			if (!allReadyAdded[i]) {
				sortedDrawables.add(drawable);
			}
		}

		return sortedDrawables;

	}

	/**
	 * Reads the rects filled by the last draw; before a draw both are empty and the float division
	 * gives NaN.
	 */
	public PointF getScaleAdjustment() {
		float xAdjust = mPipRect.width() / (float) mDstRect.width();

		float yAdjust = mPipRect.height() / (float) mDstRect.height();

		PointF pf = new PointF(xAdjust, yAdjust);

		return pf;
	}

	public void addChildDrawable(MarkerDrawable drawable) {
		childDrawables.put(drawable.getMarker(), drawable);
	}

	public void removeChildDrawable(Marker marker) {
		childDrawables.remove(marker);
	}

	/**
	 * Centre crop: a 320x240 bitmap with 160x120 bounds starts at 80,60. The bitmap is returned
	 * unchanged if it is smaller than the bounds or the bounds are empty.
	 */
	private Bitmap cropBitmapToBounds(Bitmap bitmap, Rect bounds) {
		Bitmap cropped = bitmap;

		int width = bounds.width();
		int height = bounds.height();

		int dx = bitmap.getWidth() - width;
		int dy = bitmap.getHeight() - height;
		int x = dx / 2;
		int y = dy / 2;

		if ((dx >= 0) && (dy >= 0) && (width >= 1) && (height >= 1)) {
			cropped = Bitmap.createBitmap(bitmap, x, y, width, height);
		}

		return cropped;
	}

	@Override
	public void draw(Canvas canvas) {
		final IRImage irImage = mIRImage;
		if (irImage == null || mIsKilled) {
			return;
		}

		final Paint paint = new Paint();
		paint.setColor(Color.WHITE);

		int rotateAngle = irImage.getDisplayOrientation().angle;

		Rect dstRect = mDstRect; // Destination rectangle
		mDstRect.left = 0;
		mDstRect.top = 0;
		mDstRect.right = mVisibleImageWidth;
		mDstRect.bottom = mVisibleImageHeight;

		setPipBounds(dstRect, mPipRect);

		int saveCount = canvas.save();

		mDrawMatrix.reset();

		float bounds_wOverdst_w = getBounds().width() / (float) dstRect.width();
		float bounds_hOverdst_h = getBounds().height() / (float) dstRect.height();
		// With a quarter-turn the image's width lies along the bounds' height, so the divisors are
		// swapped.
		if (isImageSideways()) {
			bounds_wOverdst_w = getBounds().width() / (float) dstRect.height();
			bounds_hOverdst_h = getBounds().height() / (float) dstRect.width();
		}
		// Taking the smaller ratio fits the whole image inside the bounds with its aspect ratio
		// kept. With bounds 1080x1920 and a 640x480 image turned 90 degrees, the ratios are
		// 1080/480 = 2.25 and 1920/640 = 3, so the scale is 2.25.
		float scale = Math.min(bounds_wOverdst_w, bounds_hOverdst_h);
		canvas.rotate(rotateAngle, getBounds().centerX(), getBounds().centerY());
		mDrawMatrix.preRotate(rotateAngle, getBounds().centerX(), getBounds().centerY());

		// Each canvas operation is repeated as a pre-operation on mDrawMatrix, in the same order,
		// so the matrix holds the image transform of the last draw; reordering one side without
		// the other breaks callers of getDrawMatrix.
		canvas.translate(getBounds().centerX() - dstRect.centerX(), getBounds().centerY() - dstRect.centerY());
		mDrawMatrix.preTranslate(getBounds().centerX() - dstRect.centerX(), getBounds().centerY() - dstRect.centerY());

		canvas.scale(scale, scale, dstRect.centerX(), dstRect.centerY());
		mDrawMatrix.preScale(scale, scale, dstRect.centerX(), dstRect.centerY());

		if (needMirroring()) {
			canvas.scale(-1f, 1f, dstRect.centerX(), dstRect.centerY());
			mDrawMatrix.preScale(-1f, 1f, dstRect.centerX(), dstRect.centerY());
		}

		final IRImageState state = mIRImageState;
		final Point markerOffset = getMarkerOffset();
		final float sliderValue = state.mCrossfade;
		final boolean pipMode = irImage.getPipMode() && irImage.getPipModeEnabled();// get PiP enabled

		final int alpha = getAlpha();
		state.mPaint.setAlpha(alpha);
		// draw view finder (BlendedVL)
		Bitmap vf = irImage.getControlImage();
		if (vf != null) {
			Rect subWindowRect = irImage.getSubWindowRect();
			if (subWindowRect != null && subWindowRect.height() != 0 && subWindowRect.width() != 0) {
				// undo the visible light tilt and cut out the sub window
				Matrix matrixTilt = new Matrix();
				float tilt = -irImage.getCameraInfo().vlIRTilt;
				int centerX = subWindowRect.centerX();
				int centerY = subWindowRect.centerY();
				// The rotation is skipped when the sub-window centre is not at positive
				// coordinates; the cut-out is still taken.
				if (centerX > 0 && centerY > 0) {
					matrixTilt.postRotate(tilt, centerX, centerY);
				}
				Bitmap vf_tilted = Bitmap.createBitmap(vf, 0, 0, vf.getWidth(), vf.getHeight(), matrixTilt, true);
				Bitmap vf_subWindow = Bitmap.createBitmap(subWindowRect.right - subWindowRect.left,
						subWindowRect.bottom - subWindowRect.top, Bitmap.Config.ARGB_8888);
				new Canvas(vf_subWindow).drawBitmap(vf_tilted, -subWindowRect.left, -subWindowRect.top, null);
				irImage.setVLImage(vf_subWindow);
				vf = vf_subWindow;
			} else if (!pipMode) {
				vf = cropBitmapToBounds(vf, mPipRect);
			}
			canvas.drawBitmap(vf, null, mDstRect, state.mPaint);
		}

		// The crossfade value is used directly as the alpha of the thermal layer and truncated to
		// an int; 128 draws the thermal image about half transparent over the visible one.
		state.mPaint.setAlpha((int) sliderValue);

		// draw thermal view (BlendedIR)
		Bitmap ir = irImage.getImage();
		if (ir != null) {
			if (irImage.getCameraFamily().equals(CameraFamily.Nightcrawler)) {
				// inset the destination rectangle
				dstRect = new Rect();
				dstRect.top = (int) (mDstRect.top + NC_IR_IMAGE_ADJUSTMENT_SIZE);
				dstRect.left = (int) (mDstRect.left + NC_IR_IMAGE_ADJUSTMENT_SIZE);
				dstRect.right = (int) (mDstRect.right - NC_IR_IMAGE_ADJUSTMENT_SIZE);
				dstRect.bottom = (int) (mDstRect.bottom - NC_IR_IMAGE_ADJUSTMENT_SIZE);

				// rotate the image
				Matrix matrixRotate = new Matrix();
				matrixRotate.postRotate(ROTATE_NC_IR_IMAGE_ROTATE_ANGLE);
				ir = Bitmap.createBitmap(ir, 0, 0, ir.getWidth(), ir.getHeight(), matrixRotate, true);

				// draw the rotate image
				Bitmap ir_modified = Bitmap.createBitmap(ir.getWidth(), ir.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas_modified = new Canvas(ir_modified);
				canvas_modified.drawBitmap(ir, 0, 0, null);

				// store the rotated image in the IR image
				irImage.setIRImage(ir_modified);
			} else if (pipMode) {
				dstRect = mPipRect;
			}

			canvas.drawBitmap(ir, null, dstRect, state.mPaint);
		}
		// Restore the drawable's alpha so the marker drawing and later users of the shared paint do
		// not inherit the crossfade alpha.
		state.mPaint.setAlpha(alpha);

		// Markers are drawn before the canvas is restored so that they share the rotation, scale
		// and mirroring of the image.
		drawMarkers(canvas, irImage, markerOffset, pipMode);

		canvas.restoreToCount(saveCount);
	}

	public Point getMarkerOffset() {
		// mDstRect always starts at 0,0 in draw, so this is the picture-in-picture top-left
		// corner.
		return new Point(mPipRect.left - mDstRect.left, mPipRect.top - mDstRect.top);
	}

	private void drawMarkers(Canvas canvas, IRImage irImage, Point markerOffset, boolean pipMode) {
		if (!irImage.getShowMarkers()) {
			return;
		}

		// Get the scaling factor to "zoom" the marker drawables in IR-only image.
		float zoomW = mPipRect.width() / (float) mDstRect.width();
		float zoomH = mPipRect.height() / (float) mDstRect.height();
		float xScalingAdjustment = 1f / zoomW;
		float yScaleingAdjustment = 1f / zoomH;

		int x = markerOffset.x;
		int y = markerOffset.y;

		// Outside picture-in-picture the thermal image fills the whole destination, so markers
		// placed in picture-in-picture coordinates are scaled by destination/picture-in-picture
		// around the centres. A 320-wide picture-in-picture rect in a 640-wide destination gives a
		// marker scale of 2.
		if (!pipMode) {
			canvas.translate(mDstRect.exactCenterX() - mPipRect.exactCenterX(),
					mDstRect.exactCenterY() - mPipRect.exactCenterY());
			canvas.scale(xScalingAdjustment, yScaleingAdjustment, mPipRect.exactCenterX(), mPipRect.exactCenterY());
		}
		canvas.translate(x, y);

		RectMarker centerbox = irImage.getCenterboxMarker();
		PointMarker centerpoint = irImage.getCenterpointMarker();
		PointMarker coldPoint = irImage.getColdpointMarker();
		PointMarker hotPoint = irImage.getHotpointMarker();
		MarkerDrawable drawable;

		// Each marker gets one MarkerDrawable, created on first draw and cached by the Marker key,
		// so the key type's equals and hashCode decide the reuse. Only rectangle markers have
		// their bounds refreshed from their relative coordinates on each draw.
		if (centerbox != null) {
			drawable = childDrawables.get(centerbox);
			if (drawable == null) {
				drawable = new MarkerDrawable(resources, centerbox, MarkerType.Centerbox);
				childDrawables.put(centerbox, drawable);
			}
			drawable.setBounds(scaleRelativeRect(centerbox.getRelativeRectCoordinates()));
			drawMarkerDrawable(canvas, markerOffset, drawable);
		}

		if (centerpoint != null) {
			drawable = childDrawables.get(centerpoint);
			if (drawable == null) {
				drawable = new MarkerDrawable(resources, centerpoint, MarkerType.Centerpoint);
				childDrawables.put(centerpoint, drawable);
			}
			drawMarkerDrawable(canvas, markerOffset, drawable);
		}

		if (hotPoint != null) {
			drawable = childDrawables.get(hotPoint);
			if (drawable == null) {
				drawable = new MarkerDrawable(resources, hotPoint, MarkerType.Hottestpoint);
				childDrawables.put(hotPoint, drawable);
			}
			drawMarkerDrawable(canvas, markerOffset, drawable);
		}

		if (coldPoint != null) {
			drawable = childDrawables.get(coldPoint);
			if (drawable == null) {
				drawable = new MarkerDrawable(resources, coldPoint, MarkerType.Coldestpoint);
				childDrawables.put(coldPoint, drawable);
			}
			drawMarkerDrawable(canvas, markerOffset, drawable);
		}

		List<Marker> userMarkers = irImage.getUserMarkers();

		if (userMarkers != null) {

			Marker userMarker = null;
			for (int index = 0; index < userMarkers.size(); index++) {
				userMarker = userMarkers.get(index);
				drawable = childDrawables.get(userMarker);
				if (drawable == null) {
					drawable = new MarkerDrawable(resources, userMarker, userMarker.getType());
					childDrawables.put(userMarker, drawable);
				}
				if (userMarker instanceof RectMarker) {
					drawable.setBounds(scaleRelativeRect(((RectMarker) userMarker).getRelativeRectCoordinates()));
				}
				drawMarkerDrawable(canvas, markerOffset, drawable);
			}
		}
	}

	private void drawMarkerDrawable(Canvas canvas, Point markerOffset, MarkerDrawable drawable) {
		// Integer division: a 640-wide visible image gives a multiplier of 2 for the 240 divisor
		// and 1 for the 480 divisor, and any width below the divisor gives 0.
		if (getIRImage().getCameraFamily().equals(CameraFamily.Nightcrawler)) {
			drawable.setStrokeMultiplier(mVisibleImageWidth / 480);
		} else {
			drawable.setStrokeMultiplier(mVisibleImageWidth / 240);
		}
		drawable.setOffset(markerOffset);
		drawable.draw(canvas);
	}

	/**
	 * @param alpha
	 *            This will set the alpha of the IR drawable. 0..255
	 */
	@Override
	public void setAlpha(int alpha) {
		if (alpha != mIRImageState.mPaint.getAlpha()) {
			mIRImageState.mPaint.setAlpha(alpha);
			invalidateSelf();
		}
	}

	@Override
	public int getAlpha() {
		return mIRImageState.mPaint.getAlpha();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mIRImageState.mPaint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public void setXfermode(Xfermode mode) {
		mIRImageState.mPaint.setXfermode(mode);
		invalidateSelf();
	}

	public void setCrossfade(float crossfade) {
		mIRImageState.mCrossfade = crossfade;
		invalidateSelf();
	}

	/**
	 * Get the crossfade level
	 * 
	 * @return
	 */
	public float getCrossfade() {
		return mIRImageState.mCrossfade;
	}

	@Override
	public Drawable mutate() {
		// The state is copied once, so paint changes stop reaching other drawables that share it;
		// the IR image and the marker paint stay shared.
		if (!mMutated && super.mutate() == this) {
			mIRImageState = new IRImageState(mIRImageState);
			mMutated = true;
		}
		return this;
	}

	/**
	 * <p>
	 * Initializes the IRDrawable with the given attributes.
	 * </p>
	 * <p/>
	 * <p>
	 * The following IR Drawable attributes are supported:
	 * </p>
	 * <ul>
	 * <li>{@code file} : The path of the IR image file</li>
	 * <li>{@code antialias} : Enables or disables antialiasing</li>
	 * <li>{@code dither} : Enables or disables dithering</li>
	 * <li>{@code filter} : Enables or disables bitmap filtering</li>
	 * <li>{@code mipMap} : Enables or disables the mipmap hint</li>
	 * <li>{@code autoMirrored} : Indicates if the drawable needs to be mirrored when its layout direction is
	 * RTL (right-to-left)</li>
	 * </ul>
	 * 
	 * @param r
	 *            The resources used to load the IR image
	 * @param parser
	 *            The parser containing the XML data
	 * @param attrs
	 *            The IR Drawable attributes
	 */
	@Override
	public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs) throws XmlPullParserException, IOException {
		super.inflate(r, parser, attrs);

		// A missing file attribute, or a file that does not exist or cannot be opened, raises
		// XmlPullParserException.
		final TypedArray a = r.obtainAttributes(attrs, R.styleable.IRDrawable);
		final String file = a.getString(R.styleable.IRDrawable_file);

		if (file == null) {
			a.recycle();
			throw new XmlPullParserException(parser.getPositionDescription()
					+ ": <IRDrawable> requires a valid file attribute");
		}

		final File imageFile = new File(file);
		if (imageFile.exists() && IRImage.canOpen(imageFile)) {
			final IRImage irImage = new IRImage(imageFile);

			final IRImageState state = mIRImageState;
			state.mIRImage = irImage;

			setIRImage(irImage);

			// Update the target density to match the resources
			setTargetDensity(r.getDisplayMetrics());

			setMipMap(a.getBoolean(R.styleable.IRDrawable_mipMap, irImage.getImage().hasMipMap()));
			setAutoMirrored(a.getBoolean(R.styleable.IRDrawable_autoMirrored, false));

			final Paint paint = state.mPaint;
			paint.setAntiAlias(a.getBoolean(R.styleable.IRDrawable_antialias, paint.isAntiAlias()));
			paint.setFilterBitmap(a.getBoolean(R.styleable.IRDrawable_filter, paint.isFilterBitmap()));
			paint.setDither(a.getBoolean(R.styleable.IRDrawable_dither, paint.isDither()));
			a.recycle();
		} else {
			a.recycle();
			throw new XmlPullParserException(parser.getPositionDescription()
					+ ": <IRDrawable> requires a valid file attribute");
		}
	}

	/***
	 * Returns true if the image is sideways and the display width / height must be swapped.
	 * 
	 * @return
	 */
	private boolean isImageSideways() {
		// True for 90 and 270 degrees, and for -90 too, since Java's remainder keeps the sign.
		return (mIRImage.getDisplayOrientation().angle % 180 != 0);
	}

	/**
	 * Adjust the width of the drawable to account for image rotation.
	 * 
	 * @return
	 */
	@Override
	public int getIntrinsicWidth() {
		return (isImageSideways()) ? mVisibleImageHeight : mVisibleImageWidth;
	}

	/**
	 * Adjust the height of the image to account for image rotation.
	 * 
	 * @return
	 */
	@Override
	public int getIntrinsicHeight() {
		return (isImageSideways()) ? mVisibleImageWidth : mVisibleImageHeight;
	}

	@Override
	public int getOpacity() {
		// Only FILL gravity with a loaded image and full alpha reports opaque.
		if (mIRImageState.mGravity != Gravity.FILL) {
			return PixelFormat.TRANSLUCENT;
		}
		return mIRImage != null && mIRImageState.mPaint.getAlpha() >= 255 ? PixelFormat.OPAQUE
				: PixelFormat.TRANSLUCENT;
	}

	@Override
	public final ConstantState getConstantState() {
		// Changing configurations are refreshed before the state is handed out for sharing.
		mIRImageState.mChangingConfigurations = getChangingConfigurations();
		return mIRImageState;
	}

	/**
	 * Notifies the drawable that it is shutting down so that it stops drawing.
	 */
	public void kill() {
		// Once set, draw returns at once; nothing in this class clears the flag.
		mIsKilled = true;
	}

	public Matrix getDrawMatrix() {
		return mDrawMatrix;
	}

	final static class IRImageState extends ConstantState {
		int mChangingConfigurations;
		int mGravity = Gravity.FILL;
		int mTargetDensity = DisplayMetrics.DENSITY_DEFAULT;

		Paint mPaint = new Paint(DEFAULT_PAINT_FLAGS);
		boolean mRebuildShader;
		boolean mAutoMirrored;
		Paint mMarkersPaint = new Paint(DEFAULT_PAINT_FLAGS);

		float mCrossfade;

		IRImage mIRImage;

		IRImageState(IRImage thermal) {
			mIRImage = thermal;
			mCrossfade = thermal.getBlendingLevel();
		}

		/**
		 * The delegated constructor sets the crossfade from the image, and that value is
		 * overwritten below. The paint is copied, while the image and marker paint references are
		 * shared.
		 */
		IRImageState(IRImageState irState) {
			this(irState.mIRImage);
			mChangingConfigurations = irState.mChangingConfigurations;
			mGravity = irState.mGravity;
			mTargetDensity = irState.mTargetDensity;
			mPaint = new Paint(irState.mPaint);
			mRebuildShader = irState.mRebuildShader;
			mAutoMirrored = irState.mAutoMirrored;
			mCrossfade = irState.mCrossfade;
			mMarkersPaint = irState.mMarkersPaint;
		}

		@Override
		public Drawable newDrawable() {
			return null;
		}

		@Override
		public Drawable newDrawable(Resources res) {
			return new IRDrawable(res, this);
		}

		@Override
		public int getChangingConfigurations() {
			return mChangingConfigurations;
		}
	}
}
