/*
 * Shows a thermal image in a zoomable PhotoView and lets the user select measurement markers on
 * it, with a floating pin that shows their temperatures. onCreateView attaches an intercepting
 * layout listener and fetches the image holder kept in a static field; openImageFile either loads
 * a thermal file through that holder or falls back to a plain bitmap. The holder reports progress
 * through the load start, complete, cancelled and replaced callbacks, which refresh the info text,
 * palette span, zoom and blend, and retry a failed load up to ten times. Single-finger touches in
 * analyze mode go from the layout listener to onTouchDrawable, which maps view pixels into
 * drawable coordinates, hands the touch to marker drawables and shows or hides the pin. The pin is
 * placed by trying up to nine positions around the marker, each found by searching for the view
 * pixel that maps nearest to the marker point.
 */
package com.syrirel.SmartView;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.SmartView.ui.IRDrawable;
import com.syrirel.SmartView.ui.InterceptingRelativeLayout;
import com.syrirel.SmartView.ui.LevelSpan;
import com.syrirel.SmartView.ui.MarkerDrawable;
import com.syrirel.SmartView.ui.R;
import com.syrirel.SmartView.utils.InterceptResponse;
import com.syrirel.SmartView.utils.MarkerUtils;
import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.SmartView.utils.ZoomState;
import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.DisplayOrientation;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.openaccess.marker.EllipseMarker;
import com.syrirel.openaccess.marker.LineMarker;
import com.syrirel.openaccess.marker.Marker;
import com.syrirel.openaccess.marker.PointMarker;
import com.syrirel.openaccess.marker.RectMarker;
import com.syrirel.openaccess.marker.RegionStatistics;

import java.io.File;
import java.util.Collection;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;

public class IRImageFragment extends Fragment
        implements IRImageHolder.IRImageAdapterListener {

    /**
     * Top of the blend scale; the image stores the inverse of the user-facing level (MAX_BLEND
     * minus level), so setIRBlend and getBlend both convert.
     */
    public static int MAX_BLEND = 255;

    /**
     * Tag for logging
     */
    public static final String TAG = "IRImageFragment";

    /**
     * Number of refresh attempts made after a failed load
     */
    private int refreshCount = 0;
    /**
     * Limit on automatic refreshes after failed loads; once reached, onIRImageLoadComplete shows a
     * toast and resets refreshCount to 0.
     */
    private static final int MAX_REFRESH_COUNT = 10;

    /**
     * Display name of the file, changed by setFileName and by the rename dialog; kept apart from
     * imagePath.
     */
    private String mFileName;
    /**
     * Absolute path last given to openImageFile or reported by the holder after a successful load;
     * onCreateView reopens it when the holder is empty.
     */
    private String imagePath;
    private PhotoView mPhotoView;

    /**
     * Info line under the image, filled by updateDisplay and zeroed by onIRImageLoadCancelled on
     * reset.
     */
    private TextView mTextView;

    /**
     * Host callbacks, set from the attaching context in onAttach and replaceable through
     * setIRIageFragmentListener.
     */
    private IRImageFragmentListener mListener;
    /**
     * Optional hook asked first on each single-finger touch; returning true makes the layout take
     * the touch before any marker handling.
     */
    private OnInterceptListener mInterceptListener;
    /**
     * Static, so every instance of this fragment uses the same holder; each onCreateView replaces
     * it with the holder returned for the new PhotoView.
     */
    private static IRImageHolder mIRImageHolder;
    /**
     * Last error toast, kept so it can be cancelled before a new one is shown and toasts do not
     * pile up.
     */
    private Toast couldNotOpen;

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getFileName() {
        return mFileName;
    }

    public IRImageHolder getImageHolder() {
        return mIRImageHolder;
    }

    public interface IRImageFragmentListener {
        /**
         * To set progress bar in FLIRViewer
         * @param visible
         */
        void setProgressBarVisibility(boolean visible);

        /**
         * Called when an IR image has been loaded successfully
         */
        void onIRImageLoadSuccessful();

        /**
         * When a marker is touched, notify FLIRViewer to process
         * @param marker
         */
        void onMarkerTouched(Marker marker);

        /**
         * Interface control to provide method upon the clearing of the marker selection
         */
        void onMarkerSelectionCleared();

        /**
         * Interface control to provide method on marker pin click
         * @param marker
         */
        void onMarkerPinClicked(Marker marker);

        /**
         * Called to determine if FLIRViewer is in analyze mode
         * @return
         */
        boolean isModeAnalyze();
    }

    /**
     * The cast throws ClassCastException if the host context does not implement
     * IRImageFragmentListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Required listeners

        mListener = (IRImageFragmentListener) context;
    }

    public void setIRImageFragmentListener(IRImageFragmentListener irImageFragmentListener) {
        mListener = irImageFragmentListener;
    }

    /**
     * Decides per gesture whether the layout takes touches away from the PhotoView and, once it
     * has them, passes them to the marker drawables.
     */
    private class InterceptingLayoutListener implements InterceptingRelativeLayout.InterceptingListener {
        /**
         * Screen position of the last ACTION_DOWN, used to measure how far the finger has moved.
         */
        PointF touchDownRaw = new PointF();
        /**
         * Read when the listener is built in onCreateView, when the fragment has an activity.
         */
        int touchSlopPx = ViewConfiguration.get(getActivity()).getScaledTouchSlop();

        /**
         * Latched once a second pointer appears and cleared only on the next ACTION_DOWN, so the
         * rest of a pinch stays with the PhotoView even after one finger lifts.
         */
        boolean didMultiTouch;

        InterceptingLayoutListener() {}

        @Override
        public boolean onInterceptTouchEvent(InterceptingRelativeLayout layout, MotionEvent event) {
            boolean ret = false;

            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                didMultiTouch = false;
                touchDownRaw.x = event.getRawX();
                touchDownRaw.y = event.getRawY();
            }

            // Multi-touch gestures are never intercepted, so PhotoView keeps pinch zoom.
            if (event.getPointerCount() > 1 || didMultiTouch) {
                didMultiTouch = true;
                ret = false;
            } else {
                // Checks run in order: the pin bubble, the intercept hook, analyze mode, then
                // zoom; only a touch passing all of them reaches the markers.
                if (isInMarkerBubble(event)) return false;

                if (mInterceptListener != null && mInterceptListener.onIntercept()) return true;
                if (mListener != null && !mListener.isModeAnalyze()) return false;

                // Leave touches to PhotoView while the image is zoomed
                if(mPhotoView != null && mPhotoView.getScale() > mPhotoView.getMinimumScale()){
                    return false;
                }

                // Example: with a slop of 16 px the threshold is 8 px (integer division); a finger
                // 5 px from its down point gives isPseudoDrag true, so false is passed on, and 10
                // px passes true.
                double dist = Math.sqrt(sqDistance(touchDownRaw.x, touchDownRaw.y, event.getRawX(), event.getRawY()));
                boolean isPseudoDrag = dist < touchSlopPx / 2;

                // The marker drawables decide whether interception happens through the returned
                // response.
                InterceptResponse response = onTouchDrawable(event, !isPseudoDrag);
                ret = response.shouldIntercept();
            }

            return ret;
        }

        @Override
        public boolean onTouchEvent(InterceptingRelativeLayout layout, MotionEvent event) {
            // Touches are ignored while detached or outside analyze mode.
            if (getActivity() == null) return false;

            if (!mListener.isModeAnalyze()) return false;

            // Once intercepted, events come here and are always passed with true for the drag
            // flag.
            InterceptResponse response = onTouchDrawable(event, true);
            boolean ret = response.didConsume();
            // When a marker consumes the down event, parent views are asked not to intercept the
            // rest of the gesture, so a marker drag is not stolen by scrolling containers.
            if (ret && event.getAction() == MotionEvent.ACTION_DOWN) {
                layout.requestDisallowInterceptTouchEvent(true);
            }

            return ret;
        }
    }

    /**
     * Maps the touch from view pixels to drawable coordinates, gives it first to markers that
     * already hold touch and then to any visible marker, and updates selection, pin and listener
     * from the winner; returns NO when there is no drawable or no marker consumes the touch.
     */
    private InterceptResponse onTouchDrawable(MotionEvent e, boolean isPseudoDrag) {

        IRDrawable ird = mIRImageHolder.getDrawable();
        if (ird == null) return InterceptResponse.NO;

        // Undoes the PhotoView zoom and pan; this must be applied before the drawable's own draw
        // matrix inverse below.
        Matrix mImageViewMatrixInv = new Matrix();
        mPhotoView.getImageMatrix().invert(mImageViewMatrixInv);

        Matrix mImageDrawMatrixInv = new Matrix();
        ird.getDrawMatrix().invert(mImageDrawMatrixInv);

        IRImage irImage = mIRImageHolder.getIRImage();
        // PiP counts as on only when the mode is both set and enabled for this image.
        boolean pipOn = irImage.getPipMode() &&
                irImage.getPipModeEnabled(); // show PiP only in specific mode(s)

        Rect fusionRect = irImage.getRelativeRect();
        if (!pipOn && fusionRect != null) {
            PointF scale = ird.getScaleAdjustment();
            // Without PiP the drawable is drawn with a scale adjustment, so it is applied about
            // the centre of the relative rect to reach the coordinates markers use.
            mImageDrawMatrixInv.postScale(scale.x, scale.y, fusionRect.exactCenterX(), fusionRect.exactCenterY());
        }

        float[] fromPoint = {
                e.getX(),
                e.getY()
        };

        mImageViewMatrixInv.mapPoints(fromPoint);
        mImageDrawMatrixInv.mapPoints(fromPoint);

        float ex = fromPoint[0];
        float ey = fromPoint[1];

        // compute scale as the ratio of drawable pixels to view pixels
        // along the longer side of the drawable
        float displaySz = ird.getIntrinsicHeight() > ird.getIntrinsicWidth() ?
                ird.getIntrinsicHeight() : ird.getIntrinsicWidth();
        float viewSz = ird.getIntrinsicHeight() > ird.getIntrinsicWidth() ?
                mPhotoView.getHeight() : mPhotoView.getWidth();
        // Drawable pixels per view pixel along the longer side, passed to markers to size their
        // touch areas. Example: a 640x480 drawable in a 1080 px wide view gives 640/1080, about
        // 0.59.
        float scale = displaySz / viewSz;

        Collection<MarkerDrawable> matches = ird.getChildDrawablesSorted(ex, ey);
        MarkerDrawable tci = null;
        InterceptResponse resp = null;
        // Two passes: a marker that already holds touch gets the event first, so a selected marker
        // keeps the gesture where markers overlap; only if none consumes it are all visible
        // markers tried.
        if (mIRImageHolder.getIRImage().getShowMarkers()) {
            Rect bounds = mIRImageHolder.getIRImage().getRelativeRect();
            // Bounds the markers may move within: the relative rect's size placed at the origin.
            Rect allowBounds = new Rect(0, 0, bounds.width(), bounds.height());
            for (MarkerDrawable mark : matches) {
                if (mark.hasTouch() && mark.isVisible()) {
                    resp = mark.onTouch(e.getAction(), ex, ey, scale, allowBounds, isPseudoDrag);
                    if (resp.didConsume()) {
                        tci = mark;
                        break;
                    }
                }
            }

            if (tci == null) {
                for (MarkerDrawable mark : matches) {
                    if (mark.isVisible()) {
                        resp = mark.onTouch(e.getAction(), ex, ey, scale, allowBounds, isPseudoDrag);
                        if (resp.didConsume()) {
                            tci = mark;
                            break;
                        }
                    }
                }
            }
        }

        // No marker consumed the touch, so the selection is cleared, unless the finger is on the
        // pin bubble, which leaves everything as it is.
        if (tci == null) {
            // allow user to freely zoom over and on top of bubble
            if (isInMarkerBubble(e)) {
                return InterceptResponse.NO;
            }

            // did not cross a handle, so all target children should lose focus
            for (MarkerDrawable mark : matches) {
                mark.setHasTouch(false);
            }

            hideMarkerPin();
            mPhotoView.invalidate();
            mListener.onMarkerSelectionCleared();
            return InterceptResponse.NO;
        } else {
            // at least 1 marker invalidated
            for (MarkerDrawable mark : matches) {
                if (mark != tci) {
                    mark.setHasTouch(false);
                }
            }

            mPhotoView.invalidate();
            mListener.onMarkerTouched(tci.getMarker());

            // The pin appears when the finger lifts and is hidden while a marker is dragged, so it
            // does not lag behind the moving marker.
            if(e.getAction() == MotionEvent.ACTION_UP) {
                showMarkerPin(tci.getMarker());
            }
            if(e.getAction() == MotionEvent.ACTION_MOVE) {
                hideMarkerPin();
            }
        }

        // The consuming response of the winning marker.
        return resp;

    }

    /**
     * True only when the bubble is shown with non-zero alpha and the event's raw coordinates fall
     * inside its global visible rectangle.
     */
    private boolean isInMarkerBubble(MotionEvent e) {
        View marker_bubble = null;
        Rect outRect = new Rect();
        // Returns false while the fragment has no view.
        if (getView() == null) return false;

        marker_bubble = getView().findViewById(R.id.grp_marker_bubble);

        if (marker_bubble.isShown() && marker_bubble.getAlpha() > 0.0f) {
            marker_bubble.getGlobalVisibleRect(outRect);
            return outRect.contains((int) e.getRawX(), (int) e.getRawY());
        } else return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is expected to hold the intercepting layout, the PhotoView, the info text and
        // the marker pin views found by id in this class.
        View view = inflater.inflate(R.layout.fragment_irimage, container, false);

        InterceptingRelativeLayout grp_intercepting_layout = (InterceptingRelativeLayout) view.findViewById(R.id.grp_intercepting_layout);
        grp_intercepting_layout.setInterceptingListener(new InterceptingLayoutListener());

        mPhotoView = (PhotoView) view.findViewById(R.id.img_photo_view);

        // Allows up to 10x zoom; onInterceptTouchEvent leaves every touch to PhotoView while the
        // scale is above the minimum.
        mPhotoView.setMaximumScale(10.f);
        mPhotoView.setHapticFeedbackEnabled(false);

        // This fragment receives the image load callbacks
        mIRImageHolder = IRImageHolder.sharedIRImageHolder(mPhotoView, this);
        // Reloads the remembered path when the holder has nothing loaded, so an image opened
        // before the view was rebuilt is shown again.
        if (!mIRImageHolder.hasImage() && imagePath != null)
            openImageFile(new File(imagePath));

        mTextView = (TextView) view.findViewById(R.id.txt_ir_image);
        return view;
    }

    /**
     * Displays the information dialogue that gives information on the current image.
     */
    public void showInfoDialog() {
        // Opens the dialog on the current activity.
        new AboutImageDialog(getActivity()).show();

    }

    /**
     * Displays a dialogue in which the image can be renamed.
     */
    public void showRenameDialog() {
        // The dialog returns the name the user chose through its dismiss listener, which updates
        // mFileName.
        RenameImageDialog renameImageDialog = new RenameImageDialog();
        renameImageDialog.getDialog(getActivity(), mFileName).show();

        renameImageDialog.setOnDismissListener(new RenameImageDialog.OnDismissListener() {
            @Override
            public void onDismissed(String currentName) {
                mFileName = currentName;
            }
        });
    }

    /**
     * Flips PiP mode on the current image and redraws; does nothing when no image is loaded.
     */
    public void togglePiP() {
        IRImage irImage = mIRImageHolder.getIRImage();
        if (irImage != null) {
            boolean isEnabled = irImage.getPipMode();
            irImage.setPipMode(!isEnabled);
            invalidate();
        }
    }

    /**
     * Steps the orientation clockwise: Zero to 90 to 180 to 270 and back to Zero; an unset
     * orientation becomes Zero. The holder is refreshed so the image is rebuilt with the new
     * orientation.
     */
    public void rotateRight() {
        if(mIRImageHolder.hasImage()) {
            IRImage irImage = mIRImageHolder.getIRImage();
            DisplayOrientation displayOrientation = irImage.getDisplayOrientation();

            if(displayOrientation == null) {
                irImage.setDisplayOrientation(DisplayOrientation.Zero);
            } else {
                switch (displayOrientation) {
                    case Clockwise_180:
                        irImage.setDisplayOrientation(DisplayOrientation.Clockwise_270);
                        break;
                    case Clockwise_270:
                        irImage.setDisplayOrientation(DisplayOrientation.Zero);
                        break;
                    case Clockwise_90:
                        irImage.setDisplayOrientation(DisplayOrientation.Clockwise_180);
                        break;
                    case Zero:
                        irImage.setDisplayOrientation(DisplayOrientation.Clockwise_90);
                        break;
                }
            }

            mIRImageHolder.refresh();
        }
    }

    /**
     * @param file The file to be opened.
     * @return Whether or not the file is able to be opened.
     */
    public boolean openImageFile(File file) {
        imagePath = file.getAbsolutePath();
        if(IRImage.canOpen(file)) {
            mIRImageHolder.loadImageFile(file);
            return true;
        } else {
            try {
                mIRImageHolder.clear(false);
                mPhotoView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                ((LevelSpan) getActivity().findViewById(R.id.level_span)).update(null);
                getActivity().invalidateOptionsMenu();
                return true;
            } catch (Throwable ignored) {
                getActivity().invalidateOptionsMenu();
                return false;
            }
        }
    }

    public void invalidate() {
        mPhotoView.invalidate();
    }

    public interface OnInterceptListener {

        boolean onIntercept();
    }

    /**
     * Reports false when the fragment is detached; a silent refresh skips the progress indicator.
     */
    @Override
    public boolean onIRImageLoadStart(boolean isSilentRefresh) {
        Activity activity = getActivity();
        if(activity == null) return false;

        if(!isSilentRefresh) {
            activity.setProgressBarIndeterminateVisibility(true);
        }
        return true;
    }

    /**
     * Display IR file information after it has been successfully loaded.
     *
     * @see IRImageHolder.IRImageAdapterListener
     */
    public void updateDisplay() {
        IRImage irImage = mIRImageHolder.getIRImage();
        String s;
        if (irImage.getCameraFamily() == CameraFamily.Muse ||
                irImage.getCameraFamily() == CameraFamily.Nightcrawler) {
            float centerPointTemperature = irImage.getCenterPointTemperature();
            String temp = TempUtils.getTempStringInPreferredUnits(getActivity(),
                    centerPointTemperature,
                    TempUnit.Celsius);
            String strCenterPointTemperature = getString(R.string.center_point_temp_format, temp);
            s = strCenterPointTemperature;
        } else {
            Float emissivity = irImage.getEmissivity();
            float emis = (emissivity != null) ? emissivity : 0F;

            Float backgroundTemp = irImage.getBackgroundTemp();
            float bgTemp = (backgroundTemp != null) ? backgroundTemp : 0F;

            String strEmissivity = getString(R.string.emissivity_format, emis);

            String temp = TempUtils.getTempStringInPreferredUnits(getActivity(),
                    bgTemp,
                    TempUnit.Celsius);
            String strBackgroundTemp = getString(R.string.background_temperature_format, temp);
            s = String.format(Locale.getDefault(), "%s %s", strEmissivity, strBackgroundTemp);
        }

        mTextView.setText(s);
    }

    /**
     * Snapshot of the PhotoView scale, scroll and rotation; without a loaded image a neutral state
     * of scale 1 and no offset is returned.
     */
    private ZoomState getZoomState() {
        IRImageHolder workingImage = IRImageFragment.mIRImageHolder;
        if (workingImage != null && workingImage.hasImage()) {
            return new ZoomState(
                    mPhotoView.getScale(),
                    mPhotoView.getScrollX(),
                    mPhotoView.getScrollY(),
                    mPhotoView.getRotation());
        }

        return new ZoomState(1f, 0, 0, 0f);
    }

    /**
     * Only the saved scale is applied, without animation, and rotation is reset to 0; the saved
     * scroll and rotation are not used.
     */
    private void setZoomState(ZoomState newState) {
        if (newState != null) {
            IRImageHolder workingImage = IRImageFragment.mIRImageHolder;
            if (workingImage != null && workingImage.hasImage()) {
                mPhotoView.setScale(newState.scale, false);
                mPhotoView.setRotationTo(0f);
            }
        }
    }

    /**
     * On success this resets the retry count, notifies the host, stores the holder's path and, if
     * an image is present, updates text and palette while keeping the zoom scale captured before
     * the palette update.
     */
    @Override
    public void onIRImageLoadComplete(boolean success, IRImageHolder.TaskType taskType) {
        if (success) {
            // Reset the refresh count
            refreshCount = 0;

            // If the listener is set, run the following
            if (mListener != null) {
                // Stop the progress bar
                mListener.setProgressBarVisibility(false);
                mListener.onIRImageLoadSuccessful();
            }

            imagePath = mIRImageHolder.getFilePath();

            if (mIRImageHolder.hasImage()) {
                // Update text frame with IR file information
                updateDisplay();
                ZoomState priorZoom = getZoomState();

                updatePaletteImage();
                setZoomState(priorZoom);

                IRDrawable irDrawable = mIRImageHolder.getDrawable();
                if (irDrawable != null) {
                    // Syncs the drawable's crossfade with the blending level stored in the image.
                    irDrawable.setCrossfade(mIRImageHolder.getIRImage().getBlendingLevel());
                }
            }
        } else {
            // Failed to load image, retry
            if(refreshCount < MAX_REFRESH_COUNT) {
                refreshCount++;
                mIRImageHolder.refresh();
            } else {
                if(couldNotOpen != null) {
                    couldNotOpen.cancel();
                }
                couldNotOpen = Toast.makeText(getActivity(), R.string.files_could_not_open, Toast.LENGTH_LONG);
                couldNotOpen.show();
                refreshCount = 0;
            }
        }
    }
    /**
     * Clears the holder and shows an error toast; when detached it also cancels the running task
     * and skips the toast. With reset, the retry count, progress indicator, menu and info text are
     * reset as well.
     */
    @Override
    public void onIRImageLoadCancelled(boolean reset, Exception e) {

        if (e != null) {
            e.printStackTrace();
        }

        if(couldNotOpen != null) {
            couldNotOpen.cancel();
        }
        final Activity activity = getActivity();
        if (activity == null) {
            mIRImageHolder.cancelCurrentTask();
            mIRImageHolder.clear(true);
            return;
        }

        couldNotOpen = Toast.makeText(activity, R.string.files_could_not_open, Toast.LENGTH_LONG);
        couldNotOpen.show();
        mIRImageHolder.clear(true);
        if (reset) {
            refreshCount = 0;
            activity.setProgressBarIndeterminateVisibility(false);
            activity.invalidateOptionsMenu();
            // Reset emissivity and background temp in text frame
            String strEmissivity = getString(R.string.emissivity_format, 0F);
            String strBackgroundTemp = getString(R.string.background_temperature_format, TempUtils.getTempString(getActivity(), 0F, TempUnit.Celsius));
            String s = String.format(Locale.getDefault(), "%s %s", strEmissivity, strBackgroundTemp);
            mTextView.setText(s);
        }
    }

    /**
     * The replaced drawable is killed here.
     */
    @Override
    public void onIRImageReplaced(IRImage image, IRDrawable drawable) {

        if (drawable != null) {
            drawable.kill();
        }
    }

    /**
     * Needs the host activity to contain a LevelSpan with id level_span; does nothing without an
     * image.
     */
    public void updatePaletteImage() {
        if (!mIRImageHolder.hasImage()) return;

        LevelSpan levelSpan = (LevelSpan) getActivity()
                .findViewById(R.id.level_span);

        levelSpan.update(mIRImageHolder.getIRImage());
    }

    /**
     * sets the current alpha of visible IR image based on level from 0 to 255
     * @param level
     */
    public void setIRBlend(int level) {
        if (level < 0) {
            Log.e(TAG, "Invalid IR blend: " + level);
            level = 0;
        }

        if (level > MAX_BLEND) {
            Log.e(TAG, "Invalid IR blend: " + level);
            level = MAX_BLEND;
        }

        if(getImageHolder().hasImage()) {
            getImageHolder().getIRImage().setBlendingLevel(MAX_BLEND - level);
            getImageHolder().getDrawable().setCrossfade(MAX_BLEND - level);
        }
    }

    /**
     * Inverse of setIRBlend: a stored 55 gives back 200; returns 0 with no image.
     */
    public int getBlend() {
        if(getImageHolder().hasImage()) {
            return MAX_BLEND - getImageHolder().getIRImage().getBlendingLevel();
        }
        return 0;
    }

    /**
     * Matches by reference, marks that marker as touched and clears every other; the pin is shown
     * only for families other than the two that show the centre temperature. Requires a drawable
     * in the holder.
     */
    public void setMarkerTouch(Marker marker) {
        for (MarkerDrawable markerDrawable : mIRImageHolder.getDrawable().getChildDrawables()) {
            if (markerDrawable.getMarker() == marker) {
                markerDrawable.setHasTouch(true);
                IRImage irImage = mIRImageHolder.getIRImage();
                if (irImage.getCameraFamily() != CameraFamily.Muse &&
                        irImage.getCameraFamily() != CameraFamily.Nightcrawler) {
                    showMarkerPin(marker);
                }
            } else {
                // Reset remaining markers
                if (markerDrawable.hasTouch()) {
                    markerDrawable.setHasTouch(false);
                }
            }
        }
        invalidate(); // To see the change
    }

    /**
     * Returns the first touched marker in child order, or null if none holds touch.
     */
    public Marker getMarkerTouch() {
        for (MarkerDrawable md : mIRImageHolder.getDrawable().getChildDrawables()) {
            if (md.hasTouch()) {
                return md.getMarker();
            }
        }
        return null;
    }

    public void setInterceptListener(OnInterceptListener listener) {
        mInterceptListener = listener;
    }

    /**
     * Shows the pin object for the given marker. Pin will react to the marker's touch state.
     * @param marker The Marker associated with the marker pin.
     */
    public void showMarkerPin(final Marker marker) {
        View view = getView();
        if(view == null) return;

        IRImage irImage = getImageHolder().getIRImage();
        // Statistics come in Celsius and are converted to this unit for display.
        TempUnit tempUnit = irImage.getTempUnitsSafe();

        View marker_pin = view.findViewById(R.id.grp_marker_pin);
        View minmax_group = view.findViewById(R.id.grp_min_max);
        View average_temp_group = view.findViewById(R.id.grp_average_temp);
        View marker_bubble = view.findViewById(R.id.grp_marker_bubble);
        View marker_arrow = view.findViewById(R.id.marker_arrow);

        TextView txt_min_temp = (TextView)view.findViewById(R.id.txt_temp_min_value);
        TextView txt_max_temp = (TextView)view.findViewById(R.id.txt_temp_max_value);
        TextView txt_marker_name = (TextView)view.findViewById(R.id.txt_marker_name);
        TextView txt_average_temp = (TextView) view.findViewById(R.id.txt_temp_average_value);

        float min = 0f, max = 0f, average = 0f;

        float bubbleHeight = view.getResources().getDimension(R.dimen.marker_pin_height);
        float bubbleArrowHeight = view.getResources().getDimension(R.dimen.marker_pin_arrow_height);
        float bubbleBodyHeight = bubbleHeight - bubbleArrowHeight;
        float bubbleWidth = view.getResources().getDimension(R.dimen.marker_pin_width);

        float density = view.getResources().getDisplayMetrics().density;
        // Gap used for side and bottom placements; at density 2 it is 64 px.
        float largeOffset = 32.0f * density;

        // Vertical gap between the marker and a pin placed above it
        float markerOffset = 16.0f * density;

        if(marker instanceof RectMarker) {
            // Rectangle markers get a smaller gap above them: 8 dp instead of 16 dp.
            markerOffset = 8.0f * density;
        }

        // Retrieve marker stats and populate views
        try {
            // An ArrayIndexOutOfBoundsException while reading statistics shows all three values as
            // 0.
            RegionStatistics stats = marker.getStatistics();
            min = tempUnit.tempValueFromCelsius(stats.getMinTemp());
            max = tempUnit.tempValueFromCelsius(stats.getMaxTemp());
            if (irImage.getCameraFamily() != CameraFamily.Muse &&
                    irImage.getCameraFamily() != CameraFamily.Nightcrawler) {
                // For the two centre-point families the average field shows the image's centre
                // point temperature instead of the marker's.
                average = tempUnit.tempValueFromCelsius(marker.getTemperature());
            } else {
                average = tempUnit.tempValueFromCelsius(irImage.getCenterPointTemperature());
            }

        } catch (ArrayIndexOutOfBoundsException ex) {
            Log.e(TAG, "Marker is out of bounds");
            average = 0f;
            max = 0f;
            min = 0f;
        }

        txt_min_temp.setText(String.format(Locale.getDefault(), "%.1f°", min));
        txt_max_temp.setText(String.format(Locale.getDefault(), "%.1f°", max));
        txt_average_temp.setText(String.format(Locale.getDefault(), "%.1f°", average));
        txt_marker_name.setText(MarkerUtils.getName(marker_pin.getContext(), marker));   // Get correct name

        // Point markers show one value; other markers show min and max.
        if (marker.isPoint()) {
            average_temp_group.setVisibility(View.VISIBLE);
            minmax_group.setVisibility(View.GONE);
        } else {
            average_temp_group.setVisibility(View.GONE);
            minmax_group.setVisibility(View.VISIBLE);
        }
        marker_pin.setVisibility(View.VISIBLE);

        DisplayOrientation displayOrientation = irImage.getDisplayOrientation();

        /**
         * Default: place marker pin directly above the marker, with marker pin anchored at the bottom.
         * If the marker pin is off of the photo view, it will tested at the next position for visibility.
         * The pin will pick the first available spot out of the 8 open spots (N, W, E, S, NW, SW, NE, SE)
         * and then dead-center; if no spot is available, it is shown above the marker and clipped.
         */
        PointF markerCenterPointF = getMarkerAnchor(marker, displayOrientation, 0, -1);
        // The anchor is the middle of the marker's top edge, converted to fragment pixels.
        // Example: anchor (500, 300), width 200 px, height 120 px, offset 32 px gives position
        // (400, 148).
        markerCenterPointF = toFragmentCoordinates(markerCenterPointF.x, markerCenterPointF.y);
        float xPos = markerCenterPointF.x - (bubbleWidth / 2f);
        float yPos = markerCenterPointF.y - bubbleHeight - markerOffset;
        marker_arrow.setVisibility(View.VISIBLE);   // Make sure that arrow is visible in typical case.

        // If the top is clipped, try placing bubble to the left
        if (isMarkerPinClipped(xPos, yPos, bubbleWidth, bubbleHeight)) {
            Log.v(TAG, "Marker pin location above is clipped, trying left-center.");
            markerCenterPointF = getMarkerAnchor(marker, displayOrientation, -1, 0);
            markerCenterPointF = toFragmentCoordinates(markerCenterPointF.x, markerCenterPointF.y);
            xPos = markerCenterPointF.x - bubbleWidth - largeOffset;
            // Side placements centre the bubble body, without the arrow height, on the anchor.
            yPos = markerCenterPointF.y - (bubbleBodyHeight / 2f);
            marker_arrow.setVisibility(View.INVISIBLE); // Special case, make sure arrow is hidden.
        }

        // If the left-center is clipped, try placing bubble to the right
        if (isMarkerPinClipped(xPos, yPos, bubbleWidth, bubbleHeight)) {
            Log.v(TAG, "Marker pin location left-center is clipped, trying right-center.");
            markerCenterPointF = getMarkerAnchor(marker, displayOrientation, 1, 0);
            markerCenterPointF = toFragmentCoordinates(markerCenterPointF.x, markerCenterPointF.y);
            xPos = markerCenterPointF.x + largeOffset;
            yPos = markerCenterPointF.y - (bubbleBodyHeight / 2f);
            marker_arrow.setVisibility(View.INVISIBLE); // Special case, make sure arrow is hidden.
        }

        // If right-center is clipped, try below
        if (isMarkerPinClipped(xPos, yPos, bubbleWidth, bubbleHeight)) {
            Log.v(TAG, "Marker pin location right-center is clipped, trying bottom-center.");
            markerCenterPointF = getMarkerAnchor(marker, displayOrientation, 0, 1);
            markerCenterPointF = toFragmentCoordinates(markerCenterPointF.x, markerCenterPointF.y);
            xPos = markerCenterPointF.x - (bubbleWidth / 2f);
            yPos = markerCenterPointF.y + largeOffset;
            marker_arrow.setVisibility(View.INVISIBLE); // Special case, make sure arrow is hidden.
        }

        // If bottom-center is clipped, try top-left
        if (isMarkerPinClipped(xPos, yPos, bubbleWidth, bubbleHeight)) {
            Log.v(TAG, "Marker pin location bottom-center is clipped, trying left-top.");
            markerCenterPointF = getMarkerAnchor(marker, displayOrientation, -1, -1);
            markerCenterPointF = toFragmentCoordinates(markerCenterPointF.x, markerCenterPointF.y);
            xPos = markerCenterPointF.x - bubbleWidth - largeOffset;
            yPos = markerCenterPointF.y - bubbleBodyHeight - markerOffset;
            marker_arrow.setVisibility(View.INVISIBLE); // Special case, make sure arrow is hidden.
        }

        // If top-left is clipped, try bottom-left
        if (isMarkerPinClipped(xPos, yPos, bubbleWidth, bubbleHeight)) {
            Log.v(TAG, "Marker pin location left-top is clipped, trying left-bottom.");
            markerCenterPointF = getMarkerAnchor(marker, displayOrientation, -1, 1);
            markerCenterPointF = toFragmentCoordinates(markerCenterPointF.x, markerCenterPointF.y);
            xPos = markerCenterPointF.x - bubbleWidth - largeOffset;
            yPos = markerCenterPointF.y + largeOffset;
            marker_arrow.setVisibility(View.INVISIBLE); // Special case, make sure arrow is hidden.
        }

        // If bottom-left is clipped, try top-right
        if (isMarkerPinClipped(xPos, yPos, bubbleWidth, bubbleHeight)) {
            Log.v(TAG, "Marker pin location left-bottom is clipped, trying right-top.");
            markerCenterPointF = getMarkerAnchor(marker, displayOrientation, 1, -1);
            markerCenterPointF = toFragmentCoordinates(markerCenterPointF.x, markerCenterPointF.y);
            xPos = markerCenterPointF.x + largeOffset;
            yPos = markerCenterPointF.y - bubbleBodyHeight - markerOffset;
            marker_arrow.setVisibility(View.INVISIBLE); // Special case, make sure arrow is hidden.
        }

        // If top-right is clipped, try bottom-right
        if (isMarkerPinClipped(xPos, yPos, bubbleWidth, bubbleHeight)) {
            Log.v(TAG, "Marker pin location right-top is clipped, trying right-bottom.");
            markerCenterPointF = getMarkerAnchor(marker, displayOrientation, 1, 1);
            markerCenterPointF = toFragmentCoordinates(markerCenterPointF.x, markerCenterPointF.y);
            xPos = markerCenterPointF.x + largeOffset;
            yPos = markerCenterPointF.y + largeOffset;
            marker_arrow.setVisibility(View.INVISIBLE); // Special case, make sure arrow is hidden.
        }

        // If bottom-right is clipped, try centered
        if (isMarkerPinClipped(xPos, yPos, bubbleWidth, bubbleHeight)) {
            Log.v(TAG, "Marker pin location right-bottom is clipped, trying dead-center.");
            markerCenterPointF = getMarkerAnchor(marker, displayOrientation, 0, 0);
            markerCenterPointF = toFragmentCoordinates(markerCenterPointF.x, markerCenterPointF.y);
            xPos = markerCenterPointF.x - (bubbleWidth / 2f);
            yPos = markerCenterPointF.y - (bubbleBodyHeight / 2f);
            marker_arrow.setVisibility(View.INVISIBLE); // Special case, make sure arrow is hidden.
        }

        // Show clipped at top if nothing else worked
        if (isMarkerPinClipped(xPos, yPos, bubbleWidth, bubbleHeight)) {
            Log.v(TAG, "Marker pin location dead-center is clipped, showing marker above and clipped.");
            markerCenterPointF = getMarkerAnchor(marker, displayOrientation, 0, -1);
            markerCenterPointF = toFragmentCoordinates(markerCenterPointF.x, markerCenterPointF.y);
            xPos = markerCenterPointF.x - (bubbleWidth / 2f);
            yPos = markerCenterPointF.y - bubbleHeight - markerOffset;
        }

        // Translations place the pin relative to its parent using the chosen fragment-pixel
        // position.
        marker_pin.setTranslationX(xPos);
        marker_pin.setTranslationY(yPos);

        // The listener is replaced on each call, so a click reports the marker last passed here.
        marker_bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onMarkerPinClicked(marker);
                }
            }
        });
    }

    /**
     * Clipped means any edge of the bubble falls outside the fragment's root view; requires the
     * view to exist.
     */
    private boolean isMarkerPinClipped(float xPos, float yPos, float bubbleWidth, float bubbleHeight) {
        float rightBound = xPos + bubbleWidth;
        boolean topClipped = yPos < 0;
        boolean bottomClipped = yPos + bubbleHeight > getView().getHeight();
        boolean leftClipped = xPos < 0;
        boolean rightClipped = rightBound > getView().getWidth();
        return topClipped || bottomClipped || leftClipped || rightClipped;
    }

    /**
     * Hides the visibility of the pin view
     */
    public void hideMarkerPin(){
        View view = getView();
        if(view != null) {
            view.findViewById(R.id.grp_marker_pin).setVisibility(View.GONE);
        }
    }

    /**
     * Gives the marker point in image coordinates for the requested direction. Point markers
     * ignore the direction; ellipse and rect markers use the matching edge of their rect; line
     * markers use the start point for Zero and 90 and the end point otherwise; an unknown type
     * logs and returns (150, 150).
     */
    private PointF getMarkerAnchor(Marker marker, DisplayOrientation displayOrientation, int hDir, int vDir) {
        PointF markerCenterPointF;
        if (marker instanceof PointMarker) {
            PointMarker pm = (PointMarker) marker;
            Point markerCenterPoint = pm.getRelativePointCoordinates();
            markerCenterPointF = new PointF(markerCenterPoint);
        }

        else if (marker instanceof EllipseMarker) {
            EllipseMarker em = (EllipseMarker) marker;
            Rect emRect = em.getRelativeRectCoordinates();
            markerCenterPointF = getRectPointF(emRect, displayOrientation, hDir, vDir);
        }

        else if (marker instanceof RectMarker) {
            RectMarker rm = (RectMarker) marker;
            Rect rmRect = rm.getRelativeRectCoordinates();
            markerCenterPointF = getRectPointF(rmRect, displayOrientation, hDir, vDir);
        }

        else if (marker instanceof LineMarker) {
            switch (displayOrientation) {
                case Clockwise_90:
                case Zero:
                    markerCenterPointF = new PointF(((LineMarker) marker).getRelativeLineCoordinates().start);
                    break;
                case Clockwise_180:
                case Clockwise_270:
                default:
                    markerCenterPointF = new PointF(((LineMarker) marker).getRelativeLineCoordinates().end);
            }
        } else {
            Log.e(TAG, "Unknown marker type!");
            markerCenterPointF = new PointF(150,150);
        }
        return markerCenterPointF;
    }

    /**
     * Moves from the rect centre to an edge by half its size, flipping the x offset for 180 and 90
     * and the y offset for 180 and 270. Example: rect (100,50)-(300,150) with hDir -1 gives x 100
     * at Zero and x 300 at 180. Other direction values log and count as 0.
     */
    private PointF getRectPointF(Rect rect, DisplayOrientation displayOrientation, int hDir, int vDir) {
        PointF retVal;

        int xOff = 0;
        int yOff = 0;

        switch(hDir) {
            case -1:
                xOff = -(rect.centerX() - rect.left);
                break;
            case 0:
                break;
            case 1:
                xOff = rect.right - rect.centerX();
                break;
            default:
                Log.e(TAG, "Invalid X direction!");
        }

        switch(vDir) {
            case -1:
                yOff = -(rect.centerY() - rect.top);
                break;
            case 0:
                break;
            case 1:
                yOff = rect.bottom - rect.centerY();
                break;
            default:
                Log.e(TAG, "Invalid Y direction!");
        }

        switch (displayOrientation) {
            case Clockwise_180:
                retVal = new PointF(rect.centerX() - xOff, rect.centerY() - yOff);
                break;
            case Clockwise_270:
                retVal = new PointF(rect.centerX() + xOff, rect.centerY() - yOff);
                break;
            case Clockwise_90:
                retVal = new PointF(rect.centerX() - xOff, rect.centerY() + yOff);
                break;
            case Zero:
            default:
                retVal = new PointF(rect.centerX() + xOff, rect.centerY() + yOff);
        }
        return retVal;
    }

    /**
     * Maps a view pixel into marker coordinates: view matrix inverse, draw matrix inverse, then
     * the fusion adjustments and the drawable's marker offset. Fills and returns results, creating
     * it when null; returns (-1, -1) without a drawable.
     */
    private PointF toMarkerCoordinates(float viewCoordX, float viewCoordY, PointF results) {
        if (results == null) {
            results = new PointF();
        }

        IRDrawable ird = mIRImageHolder.getDrawable();
        if (ird == null) {
            results.x = -1;
            results.y = -1;
            return results;
        }


        Matrix mImageViewMatrixInv = new Matrix();
        mPhotoView.getImageMatrix().invert(mImageViewMatrixInv);

        Matrix mImageDrawMatrixInv = new Matrix();
        ird.getDrawMatrix().invert(mImageDrawMatrixInv);

        IRImage irImage = mIRImageHolder.getIRImage();
        boolean pipOn = irImage.getPipMode() &&
                irImage.getPipModeEnabled(); // show PiP only in specific mode(s)

        // Without PiP, fusion images are first shifted by the fusion rect centre minus the control
        // image centre, then the scale adjustment is applied about the fusion rect centre.
        if (!pipOn) {
            PointF scale = ird.getScaleAdjustment();
            Rect fusionRect = irImage.getRelativeRect();
            float cx = fusionRect.exactCenterX();
            float cy = fusionRect.exactCenterY();
            if (irImage.getSupportsFusion()) {
                Bitmap controlImage = irImage.getControlImage();
                Rect controlRect = new Rect(0, 0, controlImage.getWidth(), controlImage.getHeight());

                float dx = controlRect.exactCenterX() - fusionRect.exactCenterX();
                float dy = controlRect.exactCenterY() - fusionRect.exactCenterY();

                dx = -dx;
                dy = -dy;

                mImageDrawMatrixInv.postTranslate(dx, dy);
            }
            mImageDrawMatrixInv.postScale(scale.x, scale.y, cx, cy);
        }

        float[] fromPoint = {
                viewCoordX,
                viewCoordY
        };

        mImageViewMatrixInv.mapPoints(fromPoint);
        mImageDrawMatrixInv.mapPoints(fromPoint);

        results.x = fromPoint[0];
        results.y = fromPoint[1];

        // Marker coordinates are measured from the drawable's marker offset.
        Point offset = ird.getMarkerOffset();
        results.x -= offset.x;
        results.y -= offset.y;

        return results;
    }

    /**
     * Inverse of toMarkerCoordinates found by search: sweeps every x on the view's middle row for
     * the pixel mapping nearest the target, then every y in that column. A 1080x1920 view costs
     * 3000 mappings per call, and showMarkerPin may call this up to nine times.
     */
    private PointF toFragmentCoordinates(float viewCoordX, float viewCoordY) {
        int photoViewWidth = mPhotoView.getWidth();
        int photoViewHeight = mPhotoView.getHeight();

        float minXDist = 0f;
        float minXSqDist = Float.MAX_VALUE;
        float minYDist = 0f;
        float minYSqDist = Float.MAX_VALUE;

        PointF resultPointF = new PointF();

        // first scan down center horizontal line of image (to check left and right bounds)
        for (int testX = 0; testX < photoViewWidth; testX++) {
            // resultPointF is reused as scratch for each mapping; only the winning pixel values
            // are kept, and the point is overwritten with them at the end.
            PointF testMarkerCoordinates = toMarkerCoordinates(testX, photoViewHeight / 2, resultPointF);
            float sqDist = sqDistance(viewCoordX, viewCoordY, testMarkerCoordinates.x, testMarkerCoordinates.y);
            if (sqDist < minXSqDist) {
                minXDist = (float) testX;
                minXSqDist = sqDist;
            }
        }

        // then scan down center vertical line of image (to check top and bottom bounds)
        for (int testY = 0; testY < photoViewHeight; testY++) {
            PointF testMarkerCoordinates = toMarkerCoordinates(minXDist, testY, resultPointF);
            float sqDist = sqDistance(viewCoordX, viewCoordY, testMarkerCoordinates.x, testMarkerCoordinates.y);
            if (sqDist < minYSqDist) {
                minYDist = (float) testY;
                minYSqDist = sqDist;
            }
        }

        resultPointF.x = minXDist + mPhotoView.getLeft();   // Offset x location with view placement
        resultPointF.y = minYDist + 0;                      // Offset y location with view placement
        return resultPointF;
    }

    /**
     * Squared distance, enough for comparisons; onInterceptTouchEvent takes the square root when
     * it needs pixels.
     */
    private float sqDistance(float x1, float y1, float x2, float y2) {
        float dx = (x1 - x2);
        float dy = (y1 - y2);
        return ((dx * dx) + (dy * dy));
    }
}
