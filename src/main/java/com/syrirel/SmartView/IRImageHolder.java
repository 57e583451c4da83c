package com.syrirel.SmartView;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import com.syrirel.SmartView.ui.IRDrawable;
import com.syrirel.SmartView.ui.OptimizeAnalyzeActivity2;
import com.syrirel.SmartView.ui.R;
import com.syrirel.SmartView.utils.Callback;
import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.TempUnit;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * Keeps one shared image for the whole app: the IRImage and its drawable are static, while the
 * PhotoView, listener and context are replaced each time the two-argument sharedIRImageHolder is
 * called.
 */
public class IRImageHolder {
    private static final String TAG = "IRImageHolder";
    
    public static interface IRImageAdapterListener {
        
        /**
         * Called before a load or refresh task starts.
         * @param rotate {@code true} for a refresh, {@code false} for a load.
         * @return A Boolean value that is passed back to {@link #onIRImageLoadComplete} and {@link #onIRImageLoadCancelled}.
         */
        boolean onIRImageLoadStart(boolean rotate);
        /**
         * Called right before we are about to replace an IRImage using the {@link ImageLoader}.
         * @param old The image being replaced.
         * @param oldDrawable The drawable being replaced.
         */
        void onIRImageReplaced(IRImage old, IRDrawable oldDrawable);
        /**
         * Called when a load or refresh task has finished.
         * @param bitmapIsEmpty The value returned by {@link #onIRImageLoadStart}, or {@code false} if the refresh was cancelled.
         * @param taskType The type of task that was performed.
         */
        void onIRImageLoadComplete(boolean bitmapIsEmpty, TaskType taskType);
        /**
         * Called when the {@link ImageLoader} is cancelled.
         * @param bitmapIsEmpty The value returned by {@link #onIRImageLoadStart}.
         * @param error If an error has occurred, then it will be contained within this parameter.
         */
        void onIRImageLoadCancelled(boolean bitmapIsEmpty, Exception error);
    }
    public static interface ImageSaveListener {
        
        /**
         * Called after {@link IRImage#saveLowLevel()} has been attempted.
         * @param success Whether or not the save succeeded.
         */
        void onImageSaved(boolean success);
    }
    
    private AsyncTask<Void, Void, Void> currentTask;
    
    /**
     * The enum that represents the types of tasks that this controller manages.
     */
    public enum TaskType {
        
        /**
         * {@link IRImageHolder.TaskType#LOAD} indicates that the task that was recently completed was of type 
         * {@link ImageLoader}.
         */
        LOAD,
        /**
         * {@link IRImageHolder.TaskType#REFRESH} indicates that the task that was recently completed was of type 
         * {@link ImageRefresher}.
         */
        REFRESH,
        /**
         * {@link IRImageHolder.TaskType#SAVE} indicates a task of type {@link ImageSaver}.
         */
        SAVE
    }
    
    /**
     * Class instance reference.
     */
    private static volatile IRImageHolder instance;
    /**
     * The current {@link IRImage}.
     */
    private static IRImage mIRImage;
    /**
     * The Drawable for the current {@link IRImage}.
     */
    private static IRDrawable mDrawable;
    /**
     * The PhotoView widget that this controller manages.
     */
    private PhotoView mPhotoView;
    /**
     * The context used for resources, messages and the preferred temperature unit.
     */
    private Context mContext;
    /**
     * The adapter listener for this controller.
     */
    private IRImageAdapterListener mIRImageAdapterListener;
    /**
     * The current file path for the image that this controller manages.
     */
    private File mFile;

    private IRImageHolder(PhotoView photoView, IRImageAdapterListener listener) {
        mPhotoView = photoView;
        mIRImageAdapterListener = listener;
    }
    
    /**
     * The first call creates the instance and later calls rebind it to the given view and
     * listener. The context is always taken from photoView, so it must not be null.
     */
    public static IRImageHolder sharedIRImageHolder(PhotoView photoView, IRImageAdapterListener listener) {
        if (instance == null) {
            instance = new IRImageHolder(photoView, listener);
        } else {
            instance.update(photoView, listener);
        }
        instance.mContext = photoView.getContext();
        return instance;
    }

    /**
     * Returns null until the two-argument version has run once.
     */
    public static IRImageHolder sharedIRImageHolder() {
        return instance;
    }

    private void update(PhotoView photoView, IRImageAdapterListener listener) {
        mPhotoView = photoView;
        mIRImageAdapterListener = listener;
    }
    
    /**
     * Determines if there is an image ready to be viewed.
     * @return {@code true} if there is an IR Image, otherwise {@code false}
     */
    public boolean hasImage() {
        return mIRImage != null;
    }
    
    public IRImage getIRImage() {
        return mIRImage;
    }

    public String getFilePath() {
        if (mFile != null)
        {
            return mFile.getAbsolutePath();
        }
        return null;
    }

    public IRDrawable getDrawable() {
        return mDrawable;
    }

    public void loadImageFile(File file, Callback<Void> callback) {
        // Set before the task is created because ImageLoader reads mFile in the background, not at
        // construction.
        mFile = file;
        setCurrentTask(new ImageLoader(callback), false);
        currentTask.execute();
    }
    
    /**
     * Reloads an image file.  This will only work if there had been a previously loaded image.  It does not cancel
     * existing tasks.
     */
    public void reload() {
        setCurrentTask(new ImageLoader(null), false);
        currentTask.execute();
    }
    
    /**
     * Refreshes the already existing {@link IRImage}'s bitmap.
     */
    public void refresh () {
        setCurrentTask(new ImageRefresher(), false);
        currentTask.execute();
    }
    
    /**
     * Sets the new current task, optionally cancelling the existing one first.
     */
    private void setCurrentTask(AsyncTask newTask, boolean cancel) {
        // Every caller shown passes false, so a task that is already running keeps running
        // alongside the new one.
        if (cancel) {
            cancelCurrentTask();
        }
        currentTask = newTask;
    }
    
    /**
     * Cancels a running task if possible.  {@link ImageSaver}s are not interrupted.
     */
    public void cancelCurrentTask() {
        if (currentTask != null) {
            // Loaders and refreshers are interrupted. A saver gets false so a save that has
            // started finishes writing the file.
            currentTask.cancel( !(currentTask instanceof ImageSaver) );
        }
    }
    
    /** 
     * Attempts to save via {@link IRImage#saveLowLevel()}.  
     * No callback is returned.
     */
    public boolean save() {
        return save(null);
    }
    
    /**
     * Starts saving the image if there is something to save.
     * @param listener Notified once the save has been attempted; may be null.
     * @return {@code true} if a save was started.
     */
    public boolean save(final ImageSaveListener listener) {
        // Other families save only when there are pending changes. Jenoptik is handled by the next
        // branch instead.
        if (hasImage() && mIRImage.hasImageChanged() && !mIRImage.getCameraFamily().equals(CameraFamily.Jenoptik)) {
            setCurrentTask(new ImageSaver(listener), false);
            currentTask.execute();
            return true;
        }
        else if (hasImage() && mIRImage.getCameraFamily().equals(CameraFamily.Jenoptik))
        {
            // Jenoptik images are saved even without changes, and then the matching .IS2 file is
            // loaded.
            mIRImage.acknowlegeImageChanges();
            setCurrentTask(new ImageSaver(listener), false);
            currentTask.execute();

            String path = this.mFile.getPath();
            // Case-insensitive match on every ".irb", e.g. "scan.irb" becomes "scan.IS2". mFile
            // must be set here.
            String ispath = path.replaceAll("(?i)\\.IRB", ".IS2");
            Callback<Void> callback = new Callback<Void>() {
                @Override
                public void onSuccess(Void result) {

                }
                @Override
                public void onError(String error) {

                }
            };
            loadImageFile(new File(ispath), callback);
            return true;
        }
        return false;
    }
    
    /**
     * Releases the {@link IRImage}; optionally also removes the saved image path.
     */
    public void clear(boolean clearPathSave) {
        // These are static, so the image is dropped for every holder user. mPhotoView must still
        // be set.
        mIRImage = null;
        mDrawable = null;
        mFile = null;
        mPhotoView.setImageBitmap(null);
        if (clearPathSave)
            mPhotoView.getContext().getSharedPreferences("irimage", Context.MODE_PRIVATE).edit().remove("imagePath").apply();
    }
    
    /**
     * Rotates the current image.
     */
    private void rotateImage() {
        // Only Nightcrawler images with a positive angle are turned. The pivot is the view centre
        // (0.5, 0.5), e.g. a value of 90 turns the view a quarter turn about its middle.
        if (mIRImage.getCameraFamily().equals(CameraFamily.Nightcrawler) &&
            OptimizeAnalyzeActivity2.mNCImageRotateValue > 0) {
            RotateAnimation ra = new RotateAnimation(0,
                    OptimizeAnalyzeActivity2.mNCImageRotateValue, Animation.RELATIVE_TO_SELF, .5f,
                    Animation.RELATIVE_TO_SELF, .5f);
            // A zero duration with fillAfter applies the rotation at once and keeps it after the
            // animation ends.
            ra.setDuration(0);
            ra.setFillAfter(true);
            mPhotoView.startAnimation(ra);
        }
    }
    
    
    /**
     * Loads an IRImage from {@link #mFile} and creates its drawable.
     */
    private class ImageLoader extends AsyncTask<Void, Void, Void> {
        private final Callback<Void> listener;
        private static final String TAG = "ImageLoader";
        boolean preLoadSuccess = false;
        private Exception error;
        
        public ImageLoader(Callback<Void> listener){
            this.listener = listener;
        }
        @Override
        protected void onPreExecute() {
            if (mIRImageAdapterListener != null) {
                preLoadSuccess = mIRImageAdapterListener.onIRImageLoadStart(false);
            }
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            // Normally cancel succeeds here, so onCancelled runs instead of onPostExecute and the
            // previous image is kept. The statics are cleared only if cancel fails.
            if (mFile == null) {
                Log.e(TAG, "Either the image is not valid, or you did not use the loadImageFile(File) method!");
                if (!cancel(true)) {
                    mIRImage = null;
                    mDrawable = null;
                }
                return null;
            }
            try {
                
                // skip loading if this file is already open
                if (mIRImage == null || mDrawable == null
                        || !mIRImage.getPath().equals(mFile.getAbsolutePath())) {
                    // Called on the background thread, and only when a different file is really
                    // being loaded.
                    if (mIRImageAdapterListener != null) {
                        mIRImageAdapterListener.onIRImageReplaced(mIRImage, mDrawable);
                    }
                    
                    // The new image and drawable are built first and only then stored together.
                    IRImage image = new IRImage(mFile, true);
                    TempUnit preferredUnit = TempUtils.getPreferredTempUnit(mContext);
                    // Only Celsius and Fahrenheit are applied; any other preference leaves the
                    // file's own unit.
                    if (preferredUnit == TempUnit.Celsius || preferredUnit == TempUnit.Fahrenheit) {
                        image.setTempUnits(TempUnit.forValue(preferredUnit.value));
                    }
                    IRDrawable drawable = new IRDrawable(mPhotoView.getResources(), image, false);
                    mIRImage = image;
                    mDrawable = drawable;
                }
            } catch(NullPointerException e) {
                // Same handling as the catches below. A successful cancel routes the error to
                // onCancelled and skips onPostExecute.
                error = e;
                Log.e(TAG, "File Parsing Failed");
                if (!cancel(true)) {
                    mIRImage = null;
                    mDrawable = null;
                }
            } catch(NumberFormatException e) {
                error = e;
                Log.e(TAG, "File Parsing Failed");
                if (!cancel(true)) {
                    mIRImage = null;
                    mDrawable = null;
                }
            } catch(ArrayIndexOutOfBoundsException e) {
                error = e;
                Log.e(TAG, "File Parsing Failed");
                if (!cancel(true)) {
                    mIRImage = null;
                    mDrawable = null;
                }
            } catch(IllegalArgumentException e) {
                error = e;
                Log.e(TAG, "File Parsing Failed");
                if (!cancel(true)) {
                    mIRImage = null;
                    mDrawable = null;
                }
            }
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            // A null drawable clears the view; the message below then names the file.
            mPhotoView.setImageDrawable(mDrawable);

            if (mDrawable == null) {
                if (mFile != null) {
                    if (mContext != null) {
                        String fileLoadFailure =
                                mContext.getString(R.string.files_could_not_open_format,
                                        mFile.getName());
                        Toast.makeText(mContext, fileLoadFailure, Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e(TAG, "File could not be opened and context was null: "
                                + mFile.getName());
                    }
                } else {
                    Log.e(TAG, "File was null.");
                }
            }
            rotateImage();
            if (mIRImageAdapterListener != null) {
                // preLoadSuccess stays false when there is no listener.
                mIRImageAdapterListener.onIRImageLoadComplete(preLoadSuccess, TaskType.LOAD);
            }
            if (listener != null) {
                // onError is called when the drawable is null; cancellation also reports onError.
                if (mDrawable == null) {
                    listener.onError("File could not be opened.");
                } else {
                    listener.onSuccess(null);
                }
            }
        }
        @Override
        public void onCancelled() {
            super.onCancelled();
            if (mIRImageAdapterListener != null) {
                mIRImageAdapterListener.onIRImageLoadCancelled(preLoadSuccess, error);
            }
            if (listener != null) {
                listener.onError(error != null ? error.toString() : "Load cancelled.");
            }
        }
        
    }

    /**
     * Rebuilds the drawable from the existing mIRImage without reopening the file.
     */
    private class ImageRefresher extends AsyncTask<Void, Void, Boolean> {
        IRDrawable drawable;
        boolean preLoadSuccess = false;
        boolean bitmapIsEmpty = false;
        boolean isCancelled = false;
        private Throwable error;
        private Matrix savedDisplayMatrix;

        /**
         * PhotoView resets its zoom when the drawable is replaced. The zoom is the saved display
         * matrix after the base fit, which is the display matrix at identity zoom.
         */
        private void restoreZoom() {
            Matrix baseInverse = new Matrix();
            mPhotoView.setDisplayMatrix(baseInverse);
            mPhotoView.getDisplayMatrix().invert(baseInverse);
            Matrix zoom = new Matrix();
            zoom.setConcat(savedDisplayMatrix, baseInverse);
            mPhotoView.setDisplayMatrix(zoom);
        }
        
        @Override
        protected void onPreExecute() {
            // Paired with restoreZoom() on both exit paths of onPostExecute.
            savedDisplayMatrix = mPhotoView.getDisplayMatrix();
            if (mIRImageAdapterListener != null) {
                preLoadSuccess = mIRImageAdapterListener.onIRImageLoadStart(true);
            }
        }
        
        @Override
        protected Boolean doInBackground(Void... arg0) {
            try {
                drawable = new IRDrawable(mPhotoView.getResources(), mIRImage, true);
            }
            catch (Throwable e) {
                error = e;
                return false;
            }
            
            return (!isCancelled());
        }
        @Override
        protected void onPostExecute(Boolean b) {
            if (!b) {
                restoreZoom();
                if (mIRImageAdapterListener != null) {
                    mIRImageAdapterListener.onIRImageLoadComplete(!isCancelled() && preLoadSuccess, TaskType.REFRESH);
                }
                Log.e(TAG, "Refresh Failed", error);
                if (mIRImage != null) {
                    mIRImage.paletteChanged();
                    // ImageView ignores setting the drawable it already holds. Clearing it first
                    // forces a redraw after paletteChanged.
                    mPhotoView.setImageDrawable(null);
                    mPhotoView.setImageDrawable(mDrawable);
                }
                else {
                    Log.e(TAG, "The image has been moved or renamed.");
                    SharedPreferences sp = mPhotoView.getContext().getSharedPreferences("irimage", Context.MODE_PRIVATE);
                    String path = sp.getString("imagePath", null);
                    if (path != null) {
                        Log.e(TAG, "Path should be " + path);
                        loadImageFile(new File(path));
                    }
                    else {
                        Log.e(TAG, "Path is NULL");
                    }
                }
                return;
            }
            // The new drawable replaces the current one only on success. Otherwise the view keeps
            // the old drawable.
            if (drawable != null && !bitmapIsEmpty && !isCancelled) {
                mDrawable = drawable;
                mPhotoView.setImageDrawable(mDrawable);
            }
            rotateImage();
            restoreZoom();
            if (mIRImageAdapterListener != null) {
                mIRImageAdapterListener.onIRImageLoadComplete(!isCancelled && preLoadSuccess, TaskType.REFRESH);
            }
        }
        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Static so a running save holds no reference to the holder. It works only on the static
     * mIRImage.
     */
    private static class ImageSaver extends AsyncTask<Void, Void, Void> {
        /**
         * Shared by all savers, so two saveLowLevel calls never overlap even on a parallel
         * executor.
         */
        private static final Object lock = new Object();
        private ImageSaveListener listener;
        private boolean success;
        ImageSaver(final ImageSaveListener listener) {
            this.listener = listener;
        }
        @Override
        public Void doInBackground(Void... arg0) {
            // With no image, success stays false and the listener is told the save failed.
            if (mIRImage == null) {
                return null;
            }
            // try and save the image now.
            synchronized (lock) {
            try {
                mIRImage.saveLowLevel();
                mIRImage.acknowlegeImageChanges();
                success = true;
            } catch (NegativeArraySizeException e) {
                Log.e(TAG, "File Saving Failed", e);
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e(TAG, "File Saving Failed", e);
            }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (listener != null) {
                listener.onImageSaved(success);
                // leak prevention.
                listener = null;
            }
            
        }
        
    }

    public void loadImageFile(File file) {

    }
    
}
