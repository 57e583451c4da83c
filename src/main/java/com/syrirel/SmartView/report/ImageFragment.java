package com.syrirel.SmartView.report;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.syrirel.SmartView.BaseFragment;
import com.syrirel.SmartView.ui.R;

import java.io.File;

/**
 * For displaying a report page image
 */
public class ImageFragment extends BaseFragment {
	
	private ImageView imageView;
	private File targetFile;
	
	private static final String TAG = "ImageFragment";
	public static final String ARG_TARGET_FILE = "targetFile";
	
	public ImageFragment() {
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_report_image;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so a decode that finishes after the view is gone skips setImageBitmap, and the
		// fragment stops referencing the old view.
		imageView = null;
	}
	
    @Override
    protected void initFields() {
    	
    	//initialize field variables, if necessary, from arguments
    	imageView = (ImageView) getView().findViewById(R.id.img_report_page);
    	Bundle args = getArguments();
    	if (args != null) {
    		// A missing argument leaves targetFile null. The decode task then logs an error and
    		// shows nothing.
    		targetFile = (File) args.getSerializable(ARG_TARGET_FILE);
    	}
    }
    /**
     * The decode runs on the thread pool executor, so it does not wait behind other AsyncTasks.
     */
    @Override
    protected void initViews() {
    	//decode the bitmap off the UI thread
    	new AsyncTask<Void, Void, Void>() {
    		
    		private Bitmap result;

			@Override
			protected Void doInBackground(Void... params) {
				if (targetFile == null) {
					Log.e(TAG, "Started with no targetFile, why?");
					return null;
				}
				// Waits one second, once, with no retry. If the file is still absent, decodeFile
				// returns null and no image is set.
				if (!targetFile.exists()) {
					//give the report image a moment in case it is still being generated
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				try {
					result = BitmapFactory.decodeFile(targetFile.getAbsolutePath());
				} catch (Exception e) {
					//maybe because the bitmap doesn't exist (report being generated again)
			    	Log.e(TAG, "Could not decode bitmap, assuming it's because a new report is being generated..");
					e.printStackTrace();
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void param) {
				// imageView is null if the view was destroyed during the decode.
				if (result != null && imageView != null) {
					imageView.setImageBitmap(result);
				}
				result = null;
			};
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
	@Override
	protected void initListeners() {
	}
}
