/*
 * Builds a report preview. Each report measurement is rendered to a PNG image or resolved to its
 * thermal image file, that path is stored on the measurement, and once a shared countdown reaches
 * zero PdfReportGenerator builds the PDF and the preview pages. Broadcast receivers for thermal
 * downloads lower the same countdown, so generation waits for files that arrive later. Pages
 * appear in a ViewPager, and a ValueAnimator moves the progress wheel from LoaderListener
 * callbacks. Menu actions open, share or print the last PDF, and a tap made during generation is
 * replayed by onPreviewComplete. The retained instance keeps the adapter's pages and the counters
 * when the view is recreated.
 */
package com.syrirel.deviceApp.fragments;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.SmartView.BaseFragment;
import com.syrirel.SmartView.report.ImageFragment;
import com.syrirel.SmartView.report.PrintDialogActivity;
import com.syrirel.SmartView.report.cmn.ReportResults;
import com.syrirel.SmartView.ui.CustomDialogBuilder;
import com.syrirel.SmartView.utils.Callback;
import com.syrirel.adapters.PowerLoggerAEAdapter;
import com.syrirel.adapters.PowerLoggerEOAdapter;
import com.syrirel.adapters.PowerLoggerEventAdapter;
import com.syrirel.adapters.PowerLoggerHarmonicAdapter;
import com.syrirel.adapters.PowerLoggerMeterAdapter;
import com.syrirel.adapters.PowerLoggerPowerAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.chart.ChartView;
import com.syrirel.database.BLETIMeasurementDetail;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementGroup;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.InsulationMeasurementDetail;
import com.syrirel.database.MeasurementDetail;
import com.syrirel.database.MeasurementMagnitude;
import com.syrirel.database.PowerLoggerSessionMeasurementDetail;
import com.syrirel.database.PowerMeasurementDetail;
import com.syrirel.database.Report;
import com.syrirel.database.ReportMeasurement;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.interfaces.LoaderListener;
import com.syrirel.deviceService.Fluke173x.Fluke173xData;
import com.syrirel.graph.view.GraphView;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.measurementdisplay.MeasurementDisplay;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.ui.Fluke166x.Fluke166xHistoryViewUpdate;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.FC805ViewUtil;
import com.syrirel.util.IReceiverSupport;
import com.syrirel.util.PdfReportGenerator;
import com.syrirel.util.ReceiverSupport;
import com.syrirel.util.TimeConversion;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.TimeUtil;
import com.todddavies.components.progressbar.ProgressWheel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A fragment that shows a preview of the generated report as images or
 * a message in a textView if no pages have been generated yet.
 */
public class PreviewFragment extends BaseFragment implements IReceiverSupport, ViewPager.OnPageChangeListener, LoaderListener {
	
	// ==================================================================================================
	// Constants
	// ==================================================================================================
	
	protected static final String TAG = "PreviewFragment";
	/**
	 * MIME type set on the view, share and PrintDialogActivity intents, so only apps that declare
	 * PDF support are offered.
	 */
	private static final String MIMETYPE_PDF = "application/pdf";
    /**
     * Request code passed with the share chooser to startActivityForResult.
     */
    public static final int REQUEST_CODE_SHARE = 111;

	/**
	 * Broadcast action names prefixed with the fully qualified class name, which keeps them
	 * distinct from other apps' actions. They are handed to downloadFile, and registerReceivers
	 * registers ThermalImageReceiver and ErrorImageS3Receiver for them.
	 */
	protected static final String ACTION_THERMAL_IMAGE = PreviewFragment.class.getName() + ".ACTION_THERMAL_IMAGE";
	protected static final String ACTION_THERMAL_S3_DOWNLOAD_ERROR = PreviewFragment.class.getName() + ".ACTION_THERMAL_S3_DOWNLOAD_ERROR";
	/**
	 * Number of report measurements still open before the PDF can be built. generateReport sets
	 * it, and each rendered measurement, skipped item or thermal download outcome lowers it.
	 * Callers check it for zero after each decrement and then call onReportChanged.
	 */
	private int mDownloadCount;
	/**
	 * Percentage (0 to 100) the progress animation has been driven to so far. onProgress adds each
	 * step to it, and a running animation's current value replaces it, so the next step starts
	 * where the wheel actually is.
	 */
	private float mLastPercentageDone = 0;


	// ==================================================================================================
	// Interfaces
	// ==================================================================================================
	
	public interface PreviewFragmentListener {
		/**
		 * Receives the page label as "current/total" text, e.g. "1/4" for the first of four pages.
		 */
		public void setPageNumberTotal(String totalPages);
	}
	
	// ==================================================================================================
	// Instance Data
	// ==================================================================================================

	protected File mLastPdf;
	/**
	 * onResume replaces both receivers with new instances each time it runs, and onPause
	 * unregisters the instances held here.
	 */
	protected BroadcastReceiver mReceiverTI;
	protected BroadcastReceiver mReceiverErrorTI;
	/**
	 * Delegate for receiver registration and outstanding request tracking. It is created in
	 * onCreate, so the receiver methods below need onCreate to have run first.
	 */
	protected ReceiverSupport mReceiverSupport;
	/**
	 * Current progress-wheel animation, replaced on each onProgress step and kept so the next step
	 * can read its animated value.
	 */
	ValueAnimator animation;

	private Activity mActivity;
	/**
	 * True from the start of PDF generation in onReportChanged until onPreviewComplete. While set,
	 * a second generation is dropped and menu taps are held back.
	 */
	private boolean isGeneratingReport = false;

	private View mTxtEmpty;
	private TextView mTxtError;

	private PreviewFragmentListener mListener;
	private ViewPager mPager;
	/**
	 * Recreated in initFields from the previous adapter, so its page list carries over.
	 */
	private PagerAdapter mAdapter;
	
	/**
	 * First menu item tapped while a report was generating. onPreviewComplete replays it, and the
	 * non-generating path of onOptionsItemSelected clears it.
	 */
	private MenuItem mPendingOptionsItem;
	/**
	 * View intent saved when no PDF viewer could be resolved. onResume starts and clears it once
	 * an app can handle it, for example after the user returns from the store.
	 */
	private Intent mPostponedPDFViewIntent;
	private View mGrpGenerating;
	private TextView mTxtGenerating;
    private TextView mTxtProgressPercentage;
    private ProgressWheel mProgressWheel;


    // ==================================================================================================
    // Nested Classes
    // ==================================================================================================

    @SuppressLint("InlinedApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private final class PdfDocumentAdapter extends PrintDocumentAdapter {

        /**
         * PDF streamed to the print system, given at construction from mLastPdf.
         */
        private File pdfFile;

        public PdfDocumentAdapter(File file) {
            pdfFile = file;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                             LayoutResultCallback callback, Bundle extras) {
            // Describes the job as a document named after the file, with no page count set.
            // Passing false to onLayoutFinished tells the framework the layout left the content
            // unchanged.
            PrintDocumentInfo pdi = new PrintDocumentInfo.Builder(pdfFile.getName()).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .build();
            callback.onLayoutFinished(pdi, false);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
            // Both streams start null so the finally block closes only those that were opened.
            InputStream input = null;
            OutputStream output = null;

            try {
                input = new FileInputStream(pdfFile);
                output = new FileOutputStream(destination.getFileDescriptor());

                // Copies the whole file in 1 KB chunks regardless of the requested page ranges.
                // read returns -1 at end of file, which ends the loop.
                byte[] buf = new byte[1024];
                int bytesRead;

                while ((bytesRead = input.read(buf)) > 0) {
                    output.write(buf, 0, bytesRead);
                }
            } catch (Exception ex) {
                // Any failure, including a missing file, reports its text to the framework and
                // returns after the finally block, so onWriteFinished is reached only after a full
                // copy.
                callback.onWriteFailed(ex.toString());
                return;
            } finally {
                // Close errors are only printed and do not change the outcome already reported.
                try {
                    if(input != null) {
                        input.close();
                    }
                    if(output != null) {
                        output.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Echoes the requested ranges back as the written pages, since the full document was
            // copied.
            callback.onWriteFinished(pages);
        }
    }

	/**
	 * Backs the ViewPager with one ImageFragment per preview page file. The page list is the
	 * adapter's only state, and the copying constructor carries it over when the view is
	 * recreated.
	 */
	private final class PagerAdapter extends FragmentStatePagerAdapter {
		private ArrayList<File> imagePages = new ArrayList<>();

		private PagerAdapter(PagerAdapter oldAdapter, FragmentManager fm) {
			super(fm);

			// Reusing the old adapter's list lets the retained fragment show the previous preview
			// as soon as initFields builds an adapter for the new view. With null the list starts
			// empty.
			if (oldAdapter != null) {
				imagePages = oldAdapter.imagePages;
			}
		}

		@Override
		public int getCount() {
			return imagePages.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Each page fragment gets its file under the "targetFile" argument key.
			Fragment frag = new ImageFragment();

			Bundle b = new Bundle();
			b.putSerializable("targetFile", imagePages.get(position));
			frag.setArguments(b);

			return frag;
		}

		/**
		 * Skipping the superclass means saved page fragments are not revived, and every page is
		 * built fresh from imagePages through getItem.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			// State is intentionally not restored.
		}

		/**
		 * Shows the empty-state text for an empty list and hides it otherwise, then swaps the list
		 * in. notifyDataSetChanged is skipped while the outer fragment is detached.
		 */
		public void setData(ArrayList<File> data) {
			if (data.size() > 0) {
				mTxtEmpty.setVisibility(View.GONE);
			} else {
				mTxtEmpty.setVisibility(View.VISIBLE);
			}

			imagePages = data;

			if (!isDetached()) {
				notifyDataSetChanged();
			}
		}

        /**
         * Returning POSITION_NONE for every page makes notifyDataSetChanged discard and rebuild
         * all page fragments. New preview files therefore replace old ones instead of staying at
         * their old positions.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

	/**
	 * Handles a failed thermal image download. It counts the item as finished so generation does
	 * not wait on it, logs the error message, and also lowers MeasurementDisplay's own counter.
	 */
	private class ErrorImageS3Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			decrementDownloadCount();
			String errorMessage = intent.getStringExtra("error_message");
			String s3Key = intent.getStringExtra("tag");
			Log.d(TAG, "errorMessage = " + errorMessage);

			MeasurementDisplay.decrementDownloadCount(context);
			// When this was the last open item, PDF generation starts from the stored current
			// report.
			if (mDownloadCount == 0) {
				onReportChanged(CurrentReport.getInstance(mActivity));
			}
		}
	}

	/**
	 * Handles a finished thermal image download named by the "file" extra. The file is decoded on
	 * a background thread, and the countdown is lowered on the main thread when decoding ends,
	 * whether or not it succeeded.
	 */
	private class ThermalImageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String filename = intent.getStringExtra("file");
			String s3Key = intent.getStringExtra("tag");
			// AsyncTask runs doInBackground off the main thread and onPostExecute on it, so here
			// the countdown and onReportChanged run on the main thread.
			AsyncTask<String, Void, Void> decodeAsyncTask = new AsyncTask<String, Void, Void>() {
				Bitmap result;

				@Override
				protected Void doInBackground(String... filename) {
					String fileToLoad = filename[0];
					try {
						// A decode exception is logged and leaves result null, which onPostExecute
						// treats as a finished item.
						result = IS2File.decodeFromFile(mActivity.getResources(), fileToLoad);
					} catch (Exception ex) {
						Log.e(TAG, "failed to decode thermal imager file " + fileToLoad, ex);
					}

					return null;
				}

				@Override
				protected void onPostExecute(Void unused) {
					// With no bitmap there is nothing to write, so the item is only counted down.
					if (result == null) {
						decrementDownloadCount();
						if (mDownloadCount == 0) {
							onReportChanged(CurrentReport.getInstance(mActivity));
						}
					} else {
						// The decoded bitmap is written as a PNG to one fixed name in the public
						// DCIM folder, so each decode overwrites the previous file. Write errors
						// are only printed, and the item is counted down either way.
						String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/TEST_TI_DOWN.png";
						File f = new File(imagePath);

						try {
							FileOutputStream fileOutputStream = new FileOutputStream(f);
							result.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
							fileOutputStream.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						decrementDownloadCount();
						if (mDownloadCount == 0) {
							onReportChanged(CurrentReport.getInstance(mActivity));
						}
						// Dropping the reference lets the written bitmap be garbage collected.
						result = null;
					}

				}
			};

			decodeAsyncTask.execute(filename);
			// MeasurementDisplay's counter is lowered right away, before the decode task finishes.
			// This fragment's counter waits for onPostExecute.
			MeasurementDisplay.decrementDownloadCount(context);
		}
	}

    /**
     * Maps each animated percentage to the wheel and the label. Multiplying the 0..100 value by
     * 3.6 gives 0..360 for setProgress, and a value such as 42.6 is shown rounded as "43%".
     */
    private class PdfLoaderListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (Float) animation.getAnimatedValue();

            mProgressWheel.setProgress(3.6f * value);
            mTxtProgressPercentage.setText(String.format("%d%%", Math.round(value)));
        }
    };

    // ==================================================================================================
	// Overridden Methods
	// ==================================================================================================

	@Override
	public Context getContext() {
		// Returns the activity stored in onCreate and onAttach, which serves as the context for
		// receiver support and service requests.
		return mActivity;
	}

	@Override
	public void addReceiverForRegistration(BroadcastReceiver receiver, IntentFilter filter) {
		mReceiverSupport.addReceiverForRegistration(receiver, filter);
	}

    public void addReceiverForRegistration(NetworkRequestReceiver receiver, IntentFilter filter) {
        mReceiverSupport.addReceiverForRegistration(receiver, filter);
    }

	public void registerAndAddReceiver(Context context, BroadcastReceiver receiver, String action) {
		mReceiverSupport.registerAndAddReceiver(context, receiver, action);
	}

	/**
	 * Puts every action into one IntentFilter so the receiver is registered once for all of them.
	 * An empty array gives a filter that matches no action.
	 */
	public void registerAndAddReceiver(Context context, BroadcastReceiver receiver, String[] actions) {

		IntentFilter intentFilter = new IntentFilter();
		for (String action : actions) {
			intentFilter.addAction(action);
		}

		mReceiverSupport.registerAndAddReceiver(context, receiver, intentFilter);
	}

	@Override
	public boolean removeOutstandingRequestForReceivedIntent(Intent intent, BroadcastReceiver receiver) {

		return mReceiverSupport.removeOutstandingRequestForReceivedIntent(intent, receiver);
	}

	@Override
	public void makeRequest(Intent request) {
		// Only requests carrying a "receiver_tag" extra are tracked as outstanding, so
		// removeOutstandingRequestForReceivedIntent can match their replies. Untagged requests are
		// just sent to the service.
		String receiverTag = request.getStringExtra("receiver_tag");
		if(receiverTag != null) {
			mReceiverSupport.addOutstandingRequest(request);
		}

		getContext().startService(request);
	}

    @Override
    public FlukeApplication getFlukeApplication() {
        return ((FlukeApplication)mActivity.getApplication());
    }

    @Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Reports the 1-based position over the page count, e.g. position 0 of 5 pages gives
		// "1/5".
		mListener.setPageNumberTotal((position + 1) + "/" + mAdapter.imagePages.size());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set here as well as in onAttach, so mReceiverSupport has a context before any view
		// setup.
		mActivity = getActivity();
		mReceiverSupport = new ReceiverSupport(mActivity);
		// Retaining the instance keeps mAdapter and the counters across configuration changes.
		// The receivers are registered in onResume and unregistered in onPause.
		setRetainInstance(true);
	}

	/**
	 * Builds new receiver instances on each call. onResume calls it, and onPause unregisters the
	 * pair left in the fields.
	 */
	private void registerReceivers() {
		mReceiverTI = new ThermalImageReceiver();
		mReceiverErrorTI = new ErrorImageS3Receiver();

		registerAndAddReceiver(mActivity, mReceiverTI, ACTION_THERMAL_IMAGE);
		registerAndAddReceiver(mActivity, mReceiverErrorTI, ACTION_THERMAL_S3_DOWNLOAD_ERROR);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_report_preview;
	}

	@Override
	public void onResume() {
		super.onResume();
		registerReceivers();

		// A PDF view saved by openPdfInViewer is retried when the user comes back. It is cleared
		// once started, so it opens only once.
		if (mPostponedPDFViewIntent != null && canExecuteIntent(mPostponedPDFViewIntent)) {
			startActivity(mPostponedPDFViewIntent);
			mPostponedPDFViewIntent = null;
		}
	}

	// ==================================================================================================
	// Implemented Methods
	// ==================================================================================================

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initFields() {
		// Runs for each new view. The old mAdapter is passed in, and because the instance is
		// retained, its page list survives.
		View view = getView();
		
		mPager = (ViewPager) view.findViewById(R.id.pager);
		mAdapter = new PagerAdapter(mAdapter, getChildFragmentManager());

		mTxtError = (TextView) view.findViewById(R.id.txt_error);
		mTxtEmpty = view.findViewById(R.id.txt_empty);
		
		mGrpGenerating = view.findViewById(R.id.grp_generating);
		mTxtGenerating = (TextView) view.findViewById(R.id.txt_generating);
		mTxtProgressPercentage = (TextView) view.findViewById(R.id.txt_progress_percentage);

        mProgressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
	}

	@Override
	protected void initViews() {
		// Hidden until setData learns whether generation produced any pages.
		mTxtEmpty.setVisibility(View.GONE);
		
		setHasOptionsMenu(true);
		
		mPager.setAdapter(mAdapter);

		// Add some margin between the pages for readability
		mPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.report_page_margin));
		mPager.setOnPageChangeListener(this);
		int thickness = getResources().getDimensionPixelSize(R.dimen.progress_wheel_thickness);
		mProgressWheel.setRimWidth(thickness);
		mProgressWheel.setBarWidth(thickness);
		mProgressWheel.setBarColor(getResources().getColor(R.color.yellow));
		if (mAdapter.getCount() <= 0 && isGeneratingReport) {
		}

		// Each view setup starts a new generation round, so a recreated view rebuilds the images
		// and the PDF. If a round is still running, onReportChanged drops the new request when the
		// countdown reaches zero.
		generateReport();
	}


    // ==================================================================================================
    // Implemented Methods
    // ==================================================================================================

    @Override
    public void onProgress(int progress) {
        // Starts the next step from the wheel's current animated position, so steps that arrive
        // faster than they animate do not jump back.
        if (animation != null && animation.isRunning()) {
            mLastPercentageDone = (float) animation.getAnimatedValue();
        }

        // When the step fits, the wheel animates to the new total over (150 - progress) * 10 ms,
        // so larger steps animate faster. For example, at 30 a step of 10 runs from 30 to 40 in
        // 1400 ms. With a non-negative start the step is at most 100, so the duration is at least
        // 500 ms.
        if (mLastPercentageDone + progress <= 100) {
            animation = ValueAnimator.ofFloat(mLastPercentageDone, mLastPercentageDone + progress);
            animation.addUpdateListener(new PdfLoaderListener());
            animation.setDuration((150 - progress) * 10);
            animation.start();

            mLastPercentageDone += progress;
            mLastPercentageDone = Math.min(mLastPercentageDone, 100);
        } else if (mLastPercentageDone < 100) {
            animation = ValueAnimator.ofFloat(mLastPercentageDone, 100);
            animation.addUpdateListener(new PdfLoaderListener());
            animation.setDuration(progress * 10);
            animation.start();
        }
    }

    @Override
    public void onDone() {
        // Hides the wheel and the percentage label once the generator reports that loading is
        // done.
        mProgressWheel.setVisibility(View.INVISIBLE);
        mTxtProgressPercentage.setVisibility(View.INVISIBLE);
    }




    // ==================================================================================================
	// Public Methods
	// ==================================================================================================

    /**
     * Checks for an available app to parse the intent
     * @param intent
     * @return if PackageManager found an app
     */
    private boolean canExecuteIntent(Intent intent) {
        // Flags 0 returns all matching activities, not only those in the default category. An
        // empty list means no installed app can take the intent.
        List<ResolveInfo> apps = mActivity.getPackageManager().queryIntentActivities(intent, 0);
        return apps.size() > 0;
    }

	protected void onReportChanged(Report currentReport) {
		// A request that arrives during generation is logged and ignored, not queued.
		if (isGeneratingReport) { // no 2 reports at once.
			Log.e(TAG, "Already generating report! Update dropped.");
		} else {
			// Before generating, the report is saved as the current instance and its id is written
			// synchronously (commit) to the "reportPrefs" preferences. This happens before
			// generation runs, so the id is stored even if generation fails.
			CurrentReport.saveToDefaults(mActivity);
			SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("reportPrefs",
					Activity.MODE_PRIVATE);
			CurrentReport.saveInstance(getActivity(), currentReport);
			preferences.edit().putString("currentReportId", currentReport.reportId).commit();

			// Set before the asynchronous generator starts, so menu taps and repeat requests see
			// that generation is in progress.
			isGeneratingReport = true;
			mTxtEmpty.setVisibility(View.GONE);

			// The fragment is passed as the LoaderListener, so onProgress and onDone drive the
			// progress wheel during this generation.
			PdfReportGenerator.getInstance(mActivity, mActivity, this).generatePDFAsync(currentReport, new Callback<ReportResults>() {
				@Override
				public void onSuccess(ReportResults result) {
                    // On success the pager pages are replaced and the page label is reset to the
                    // first page, e.g. "1/4" for four pages. Any earlier error is hidden and the
                    // PDF is kept for the menu actions.
                    mAdapter.setData(result.getPreviewPages());
                    if(mListener != null) {
                        mListener.setPageNumberTotal("1/" + mAdapter.imagePages.size());
                    }
                    mTxtError.setVisibility(View.GONE);
                    mLastPdf = result.getPdf();
                    onPreviewComplete();
				}

				@Override
				public void onError(String error) {
                    // On error the previous pages and mLastPdf stay in place while the error text
                    // is shown.
                    mTxtError.setText(error);
                    mTxtError.setVisibility(View.VISIBLE);
                    onPreviewComplete();
				}
			});
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_report_preview, menu);
		
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean result = true;
		
		// During generation a tap only shows the waiting group. The first item tapped is named in
		// the message and remembered for replay, and different items tapped later are ignored
		// until generation completes.
		if (isGeneratingReport) {
			mGrpGenerating.setVisibility(View.VISIBLE);
			
			if (mPendingOptionsItem == null || item == mPendingOptionsItem) {
				mTxtGenerating.setText(mActivity.getString(R.string.generating_pdf_, item.getTitle().toString()));
				mPendingOptionsItem = item;
			}
		} else {
			// Reached directly or through onPreviewComplete's replay. Clearing the pending item
			// here keeps the replay from repeating.
			mGrpGenerating.setVisibility(View.GONE);
			mPendingOptionsItem = null;

			if (mLastPdf != null) {
                Uri pdf = Uri.fromFile(mLastPdf);
				switch (item.getItemId()) {
					case R.id.action_open_pdf:
						openPdfInViewer(pdf);
						break;
					case R.id.action_email:
						sharePdf(pdf);
						break;
					case R.id.action_print:
                        // The framework print API exists only from KitKat on, so older devices
                        // hand the PDF to PrintDialogActivity instead.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            googleCloudPrint(pdf);
                        } else {
                            nativePrint();
                            result = super.onOptionsItemSelected(item);
                        }
						break;
					default:
						result = super.onOptionsItemSelected(item);
						break;
				}
			} else {
				// Without a PDF the item is reported as not handled.
				result = false;
			}
		}
		
		return result;
	}

    /**
     * Requires API 19, which onOptionsItemSelected checks before calling. PdfDocumentAdapter
     * streams mLastPdf to the job, and no default print attributes are given.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void nativePrint() {
        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) mActivity.getSystemService(Context.PRINT_SERVICE);

        // Set job name, which will be displayed in the print queue
        String jobName = mActivity.getString(R.string.app_name) + " Document";

        // Start a print job, passing in a PrintDocumentAdapter implementation
        // to handle the generation of a print document
        printManager.print(jobName, new PdfDocumentAdapter(mLastPdf), null);
    }

    /**
     * Opens the PDF in a viewer if one resolves. Otherwise it keeps the intent for onResume and
     * shows a dialog whose positive button opens the store page of a reader app; either button
     * dismisses the dialog.
     */
    private void openPdfInViewer(Uri pdf) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(pdf, MIMETYPE_PDF);
        if (canExecuteIntent(intent)) {
            startActivity(intent);
        } else {
            mPostponedPDFViewIntent = intent;
            // FLAG_ACTIVITY_NEW_TASK lets the store activity start in its own task.
            final Intent playStoreReader = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.adobe.reader"));
            playStoreReader.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            mActivity.startActivity(playStoreReader);
                            break;
                    }
                    dialogInterface.dismiss();
                }
            };

            CustomDialogBuilder builder = new CustomDialogBuilder(mActivity);
            builder.setMessage(R.string.download_pdf_viewer_dialog);
            builder.setPositiveButton(R.string.install, clickListener);
            builder.setNegativeButton(R.string.cancel, clickListener);
            builder.show();
        }
    }

    /**
     * Sends the PDF URI as the stream extra, with the report title as both title and subject,
     * through a chooser so the user picks the app.
     */
    private void sharePdf(Uri pdf) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.smartview_report));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.smartview_report));
        intent.setType(MIMETYPE_PDF);
        intent.putExtra(Intent.EXTRA_STREAM, pdf);

        Intent shareIntent = Intent.createChooser(intent, mActivity.getString(R.string.send_report));
        startActivityForResult(shareIntent, REQUEST_CODE_SHARE);
    }

    /**
     * Passes the PDF URI, its MIME type and a "title" extra to PrintDialogActivity.
     */
    private void googleCloudPrint(Uri pdf) {
        Intent i = new Intent(mActivity, PrintDialogActivity.class);
        i.setDataAndType(pdf, MIMETYPE_PDF);
        i.putExtra("title", getString(R.string.smartview_report));
        startActivity(i);
    }

	/**
	 * Ends a generation round on both success and error. It clears the busy flag, shows the
	 * activity's share and edit buttons, and replays any menu tap made while waiting; that tap now
	 * takes the non-generating path.
	 */
	protected void onPreviewComplete() {
		isGeneratingReport = false;
		mActivity.findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
		mActivity.findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);
		if (mPendingOptionsItem != null) {
			onOptionsItemSelected(mPendingOptionsItem);
		}
	}

	/**
	 * Starts a generation round by setting the countdown to the report's measurement count. With
	 * no measurements the PDF is built straight away; otherwise setReportChoosenImages prepares
	 * each measurement, and the last decrement calls onReportChanged.
	 */
	public void generateReport() {
		Report rep = CurrentReport.getInstance(mActivity);
		SmartViewDatabaseHelper db = SmartViewDatabaseHelper.getInstance(mActivity.getApplicationContext());
		List<ReportMeasurement> reportMeasurementsToBeDownloaded = db.retrieveReportMeasurements(rep);

		mDownloadCount = reportMeasurementsToBeDownloaded.size();
		if (mDownloadCount == 0) {
			onReportChanged(rep);
		} else {
			setReportChoosenImages(rep);
		}
	}

	/**
	 * Prepares an image for each report measurement and stores its path in the measurement's
	 * measFile. Single-detail scalar headers become a device-style layout, multi-detail headers
	 * become a graph, a three-phase group becomes one combined layout, and file headers use their
	 * thermal image files, downloaded if absent.
	 */
	private void setReportChoosenImages(Report rep) {
		SmartViewDatabaseHelper dbHelper = SmartViewDatabaseHelper.getInstance(mActivity.getApplicationContext());
		List<ReportMeasurement> measurements = dbHelper.retrieveReportMeasurements(rep);

		// The measurements are read again from the database for this loop.
		for (int k = 0; k < measurements.size(); k++) {
			ReportMeasurement rm = measurements.get(k);
			CompactMeasurementGroup measGroup = SmartViewDatabaseHelper.getInstance(mActivity).getCompactMeasGroup(rm.measGroupId);
			// Working copy of the headers, used for the three-phase search and later to refill
			// threePhaseList.
			List<CompactMeasurementHeader> measurementHeadersList = new ArrayList<>(measGroup.measurementHeader);
			boolean threephase = false;
			List<CompactMeasurementHeader> threePhaseList = null;
			// The group counts as three-phase once a header with a real phase number (neither null
			// nor the string "null") yields exactly three related headers. The search stops at the
			// first such header.
			for (CompactMeasurementHeader header : measurementHeadersList) {
				if (header.phaseNum != null && !header.phaseNum.equals("null")) {
					threePhaseList = CompactMeasurementGroup.collectThreePhaseHeaders(header, measurementHeadersList);
					if (threePhaseList.size() == 3) {
						threephase = true;
						break; // get out of the loop as we already found a three phase list.
					}
				}
			}

			// A group with no headers is counted down at once in the outer else.
			if (measGroup.measurementHeader.size() != 0) {
				boolean itemRendered = false;
				for (CompactMeasurementHeader header : measurementHeadersList) {
					// Single-detail, non-file headers outside a three-phase group get a
					// device-style layout, chosen by the first branch whose detail data is
					// present.
					if (header.measurementDetailCount == 1 && !header.isFile() && !threephase) {
						ViewGroup root = null;
                        if (header.measurementDetail != null
                                && header.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())) {
                            root = (ViewGroup) ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.data_fluke_805fc_layout, null);
                            // The vibration layout is sized in dp converted to pixels, while the
                            // branches below use raw pixel sizes.
                            int wdpx = 400;
                            int htpx = 500;
                            int measuredWidth = ViewUtils.convertToPx(getContext(), wdpx);
                            int measuredHeight = ViewUtils.convertToPx(getContext(), htpx);
                            // Each branch lays the detached view out at a fixed size before
                            // rendering, because getViewBitmap takes the bitmap size from the
                            // view's current width and height. Without this layout both are 0, and
                            // Bitmap.createBitmap would throw.
                            root.layout(0, 0, measuredWidth, measuredHeight);
                            FC805ViewUtil.populate805VibrationData(root, header);
                        } else if (header.measurementDetail != null && !header.measurementDetail.isEmpty()) {

                            root = (ViewGroup) ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.capture_layout,
                                    null);
                            int measuredWidth = 1000;
                            int measuredHeight = 300;
                            root.layout(0, 0, measuredWidth, measuredHeight);
                            TextView captureDateText = (TextView) root.findViewById(R.id.capture_date_time);
                            String captureDateTextString = TimeUtil.getDateStringWithTime(header.captureDate, captureDateText.getContext());
                            captureDateText.setText(captureDateTextString);
                            // The value and unit text come from the last entry of the detail list.
                            CompactMeasurementDetail measurement = header.measurementDetail.get(header.measurementDetail.size() - 1);
                            String unitString = measurement.unitsToString(header.captureModeId);
                            TextView deviceDataUnitText = (TextView) root.findViewById(R.id.device_value_unit);
                            deviceDataUnitText.setText(unitString);
                            String deviceDataTextString = measurement.valueToString(header.measTypeId, header.captureModeId);
                            TextView deviceDataText = (TextView) root.findViewById(R.id.device_value);
                            deviceDataText.setText(deviceDataTextString);
                        } else if (header.insulationMeasurementDetail != null && header.insulationMeasurementDetail.primaryReading != null) {

                            root = (ViewGroup) ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.device_scalar_with_secondary,
                                    null);
                            int measuredWidth = 1000;
                            int measuredHeight = 300;
                            // A secondary reading needs the taller layout, 1100 px high instead of
                            // 600.
                            if (header.insulationMeasurementDetail.secondaryReading != null) {
                                measuredHeight = 1100;
                                root.layout(0, 0, measuredWidth, measuredHeight);
                            } else {
                                measuredHeight = 600;
                                root.layout(0, 0, measuredWidth, measuredHeight);
                            }
                            populateInsulationData(header, root);
                        } else if (header.powermeasurementDetail != null && header.powermeasurementDetail.size() > 0) {
                            root = (ViewGroup) ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fluke173x_device_layout, null);
                            int measuredWidth = 1500;
                            int measuredHeight = 1500;
                            root.layout(0, 0, measuredWidth, measuredHeight);
                            populatePowerMeasurementData(header, root);
                        } else if (header.hudsonMeasurementDetail != null && header.hudsonMeasurementDetail.size() == 1) {

                            root = (ViewGroup) ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hudson_history_detail_layout, null);
                            int measuredWidth = 1200;
                            int measuredHeight = 1900;
                            root.layout(0, 0, measuredWidth, measuredHeight);
                            Fluke166xHistoryViewUpdate.historyDetailScreenUpdate(header, root, mActivity, true);
                        } else if (header.powerLoggerSessionMeasurementDetail != null && header.powerLoggerSessionMeasurementDetail.size() > 0) {
                            root = (ViewGroup) ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fluke173x_session_item_detail, null);
                            int measuredWidth = 1500;
                            int measuredHeight = 1700;
                            root.layout(0, 0, measuredWidth, measuredHeight);
                            populatePowerSessionMeasurementData(header, root);
                        }

                        // If no branch matched, root stays null and nothing is rendered or stored,
                        // but itemRendered is still set below.
                        if (root != null) {
							Bitmap returnedBitmap = getViewBitmap(root);
							// The image is written as a PNG named after the header id in the
							// public DCIM folder. PNG is lossless, so the quality value of 75 has
							// no effect. Write errors are only printed, and the path is still
							// saved to the database.
							String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + header.measHeaderId + ".png";
							File imageFile = new File(imagePath);
							try {
								FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
								returnedBitmap.compress(Bitmap.CompressFormat.PNG, 75, fileOutputStream);
								fileOutputStream.close();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							rm.measFile = imagePath;
							dbHelper.updateInDatabaseReportMeasurement(rm);
						}
						itemRendered = true;
					} else if (!threephase && !header.isFile()) {
						GraphView view = new GraphView(mActivity);
						int unspecified = 1000;
						view.layout(0, 0, unspecified, unspecified);
						view.setDimensions(unspecified, unspecified);
						if (measurementHeadersList.size() == 1) {
							ChartView.setMeasurementGraph(view, measGroup.measurementHeader);
						} else {
							ChartView.setMeasurementGraphforGroup(view, header);
						}
						Bitmap returnedBitmap = getViewBitmap(view);
						String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + header.measHeaderId + ".png";
						File imageFile = new File(imagePath);

						try {
							FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
							returnedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
							fileOutputStream.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						rm.measFile = imagePath;
						dbHelper.updateInDatabaseReportMeasurement(rm);
						itemRendered = true;
					} else {
						// In a three-phase group every header reaches this branch and renders the
						// combined layout under its own header id. rm.measFile therefore ends with
						// the last header's path.
						if (threephase) {
							ViewGroup root = (ViewGroup) ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.capture_three_phase,
									null);
							ViewGroup phaseRoot = (ViewGroup) root.findViewById(R.id.three_phase_layout);
							int unspecified = 1000;
							phaseRoot.layout(0, 0, unspecified, unspecified);
							// The list from collectThreePhaseHeaders is replaced by all headers
							// marked isThreePhase.
							threePhaseList.clear();
							for (CompactMeasurementHeader h : measurementHeadersList) {
								if (h.isThreePhase()) {
									threePhaseList.add(h);
								}
							}
							for (CompactMeasurementHeader threehead : threePhaseList) {
								if (threehead.phaseNum != null) {
									if (!threehead.phaseNum.equals("null")) {
										if (threehead.measurementDetail != null && !threehead.measurementDetail.isEmpty()) {
											if (threehead.measurementDetail.get(0) != null) {
												CompactMeasurementDetail measurement = threehead.measurementDetail.get(0);
												// phaseNum is 1-based while the children are
												// 0-based, so phase "2" fills child 1 of the
												// three-phase layout. A phaseNum that is not a
												// number makes Integer.valueOf throw
												// NumberFormatException.
												int phase = Integer.valueOf(threehead.phaseNum) - 1;
												View phaseView = phaseRoot.getChildAt(phase);
												String deviceDataTextString = measurement.valueToString(threehead.measTypeId, threehead.captureModeId);
												TextView deviceDataText = (TextView) phaseView.findViewById(R.id.three_phase_value);
												deviceDataText.setText(deviceDataTextString);
												String unitString = measurement.unitsToString(threehead.captureModeId);
												TextView deviceDataUnitText = (TextView) phaseView.findViewById(R.id.three_phase_units);
												deviceDataUnitText.setText(unitString);
											}
										}
									}
								}
							}
							// Only phaseRoot is laid out and rendered, not the outer inflated
							// root.
							Bitmap returnedBitmap = getViewBitmap(phaseRoot);
							String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + header.measHeaderId + ".png";
							File imageFile = new File(imagePath);
							try {
								FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
								returnedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
								fileOutputStream.close();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							rm.measFile = imagePath;
							dbHelper.updateInDatabaseReportMeasurement(rm);
							itemRendered = true;
						} else {
							if (measGroup.measurementHeader.size() == 0) {
								decrementDownloadCount();
								if (mDownloadCount == 0) {
									onReportChanged(CurrentReport.getInstance(mActivity));
								}
							} else if (header.isFile() && header.measurementDetail != null) {
								List<CompactMeasurementDetail> thermalImageDetails = header.measurementDetail;
								for (CompactMeasurementDetail measDetail : thermalImageDetails) {
									if (measDetail.getMeasFile() == null) {
										decrementDownloadCount();
										if (mDownloadCount == 0) {
											onReportChanged(CurrentReport.getInstance(mActivity));
										}
									} else {
										File thermalFile = new File(measDetail.getMeasFileLocation());
										if (!thermalFile.exists()) {
											// The expected path is stored before the download
											// finishes. The receivers only count the item down.
											measDetail.downloadFile((FlukeApplication) mActivity.getApplication(), ACTION_THERMAL_IMAGE, ACTION_THERMAL_S3_DOWNLOAD_ERROR);
											rm.measFile = measDetail.getMeasFileLocation();
											dbHelper.updateInDatabaseReportMeasurement(rm);
										} else {
											decrementDownloadCount();
											rm.measFile = measDetail.getMeasFileLocation();
											dbHelper.updateInDatabaseReportMeasurement(rm);
											if (mDownloadCount == 0) {
												onReportChanged(CurrentReport.getInstance(mActivity));
											}
										}
									}
								}
							} else if (header.isFile() && header.bleTiMeasurementDetails != null) {
								List<BLETIMeasurementDetail> thermalImageDetails = header.bleTiMeasurementDetails;
								for (BLETIMeasurementDetail bletiMeasurementDetails : thermalImageDetails) {
									if (bletiMeasurementDetails.measFile == null) {
										decrementDownloadCount();
										if (mDownloadCount == 0) {
											onReportChanged(CurrentReport.getInstance(mActivity));
										}
									} else {
										File thermalFile = new File(bletiMeasurementDetails.getMeasFileLocation());
										if (!thermalFile.exists()) {
											bletiMeasurementDetails.downloadFile((FlukeApplication) mActivity.getApplication(), ACTION_THERMAL_IMAGE, ACTION_THERMAL_S3_DOWNLOAD_ERROR);
											rm.measFile = bletiMeasurementDetails.getMeasFileLocation();
											dbHelper.updateInDatabaseReportMeasurement(rm);
										} else {
											decrementDownloadCount();
											rm.measFile = bletiMeasurementDetails.getMeasFileLocation();
											dbHelper.updateInDatabaseReportMeasurement(rm);
											if (mDownloadCount == 0) {
												onReportChanged(CurrentReport.getInstance(mActivity));
											}
										}
									}
								}
							} else {
								// Any other header counts as rendered, so the measurement is
								// counted down once below.
								itemRendered = true;
							}
						}
					}
				}
				// A measurement with any rendered header is counted down once, however many
				// headers it had. File details were already counted one by one above.
				if (itemRendered) {
					decrementDownloadCount();
					if (mDownloadCount == 0) {
						onReportChanged(CurrentReport.getInstance(mActivity));
					}
				}
			} else {
				decrementDownloadCount();
				if (mDownloadCount == 0) {
					onReportChanged(CurrentReport.getInstance(mActivity));
				}
			}
		}
	}

	/**
	 * Renders a view off screen into a new ARGB_8888 bitmap of its current size. It measures with
	 * EXACTLY specs for that size, lays out at the measured size and draws onto a canvas backed by
	 * the bitmap. Callers must lay the view out first, since a width or height of 0 makes
	 * createBitmap throw IllegalArgumentException.
	 */
	Bitmap getViewBitmap(View v) {
		int width = v.getWidth();
		int height = v.getHeight();
		int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
		int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

		//Cause a measure and layout pass on this view
		v.measure(measuredWidth, measuredHeight);
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

		Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		v.draw(canvas);

		return returnedBitmap;
	}

	/**
	 * Fills the insulation layout from the header: title, device name, capture time and the
	 * primary reading decoded from its metadata. When a secondary reading applies, it also fills
	 * the secondary value, range, test markers and optional temperature compensation.
	 */
	private void populateInsulationData(CompactMeasurementHeader measurementHeader, View root) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(mActivity.getString(R.string.date_year_month_day_hour_minute_seconds));
        LinearLayout titleLayout = (LinearLayout) root.findViewById(R.id.title_layout);
        titleLayout.setVisibility(View.VISIBLE);
		String deviceNameString = measurementHeader.deviceType;
		TextView deviceNameText = (TextView) root.findViewById(R.id.device_name);
		deviceNameText.setText(deviceNameString);

		String captureDateString = TimeUtil.getDateStringWithTime(measurementHeader.captureDate, root.getContext());
		TextView captureDateText = (TextView) root.findViewById(R.id.capture_date_time);
		captureDateText.setText(captureDateString);

		InsulationMeasurementDetail insulationMeasurementDetail = measurementHeader.insulationMeasurementDetail;
		MeasurementDetail primaryMeasurementDetail = insulationMeasurementDetail.primaryReading;
		// If decoding throws, the exception goes to Crashlytics and the reading is built from the
		// empty metadata array instead.
		byte[] primaryMetaData = new byte[0];
		try {
			primaryMetaData = InsulationMeasurementDetail.captureDataFromMetaData(primaryMeasurementDetail, MeasurementMagnitude.getMeasurementMagnitudes(), primaryMeasurementDetail.metaData);
		} catch (Exception e) {
			Crashlytics.logException(e);
			e.printStackTrace();
		}
		FlukeReading primaryReading = new FlukeReading(primaryMetaData, TimeUtil.getGMTTimeInMillis());

		MeasurementDetail secondaryMeasurementDetail = insulationMeasurementDetail.secondaryReading;
		TextView primaryDataText = (TextView) root.findViewById(R.id.primary_value);
		TextView primaryDataUnitText = (TextView) root.findViewById(R.id.primary_value_unit);

		TextView secondaryDataText = (TextView) root.findViewById(R.id.secondary_value);
		TextView secondaryDataUnitText = (TextView) root.findViewById(R.id.secondary_value_unit);
		TextView rangeText = (TextView) root.findViewById(R.id.range_value);

        TextView testIndicator = (TextView) root.findViewById(R.id.test_indicator);
		TextView piTest = (TextView) root.findViewById(R.id.pi_test);
		TextView darTest = (TextView) root.findViewById(R.id.dar_test);

        LinearLayout lowPassFilterLayout = (LinearLayout) root.findViewById(R.id.low_pass_filter_text_layout);

        //Temperature Compensation
        LinearLayout temperatureCompensationLayout = (LinearLayout) root.findViewById(R.id.temperature_compensation_layout);
        // The compensation layout and its close button start hidden. Only the compensation path
        // further down shows the layout again.
        temperatureCompensationLayout.setVisibility(View.GONE);
        TextView originalResultText = (TextView) root.findViewById(R.id.original_result_text);
        ImageView closeTemperatureCompensationBtn = (ImageView) root.findViewById(R.id.close_compensate);
        closeTemperatureCompensationBtn.setVisibility(View.GONE);
        String primaryDataTextString = primaryReading.valueToString();

        // if the measurement does not have the temperature compensate enabled
        if(insulationMeasurementDetail.temperatureCompensation == null
                || insulationMeasurementDetail.temperatureCompensation.equals("null")
                || insulationMeasurementDetail.temperatureCompensation.equals("")) {

            // Without compensation the raw primary value is shown, or the invalid-data string when
            // the reading has no text.
            originalResultText.setVisibility(View.GONE);

            if(primaryDataTextString != null) {
                primaryDataText.setText(primaryDataTextString);
            } else {
                primaryDataText.setText(R.string.invalid_data);
            }
        }



        String primaryDataUnitTextString = primaryReading.unitToString();

        // A missing unit shows as empty text.
        if(primaryDataUnitTextString != null){
            primaryDataUnitText.setText(primaryReading.unitToString());
        } else{
            primaryDataUnitText.setText("");
        }



        // Secondary values are hidden when there is no secondary reading or the test function code
        // is "3". In that case the low-pass filter note is shown only for lowPassFilter "YES".
        // insulationTestFunction is read here only when a secondary reading exists.
        if(secondaryMeasurementDetail == null || insulationMeasurementDetail.insulationTestFunction.equals("3")) {
            secondaryDataText.setVisibility(View.GONE);
            secondaryDataUnitText.setVisibility(View.GONE);
            rangeText.setVisibility(View.GONE);
            testIndicator.setVisibility(View.GONE);
            piTest.setVisibility(View.GONE);
            darTest.setVisibility(View.GONE);
            temperatureCompensationLayout.setVisibility(View.GONE);

            if(insulationMeasurementDetail.lowPassFilter.equals("YES")) {
                lowPassFilterLayout.setVisibility(View.VISIBLE);
            } else {
                lowPassFilterLayout.setVisibility(View.GONE);
            }

        } else  {
			byte[] secondaryMetaData = new byte[0];
			try {
				secondaryMetaData = InsulationMeasurementDetail.captureDataFromMetaData(secondaryMeasurementDetail, MeasurementMagnitude.getMeasurementMagnitudes(),
								secondaryMeasurementDetail.metaData);
			} catch (Exception e) {
				Crashlytics.logException(e);
				e.printStackTrace();
			}
            FlukeReading secondaryReading = new FlukeReading(secondaryMetaData, TimeUtil.getGMTTimeInMillis());
            secondaryDataText.setVisibility(View.VISIBLE);
            secondaryDataUnitText.setVisibility(View.VISIBLE);
            rangeText.setVisibility(View.VISIBLE);
            lowPassFilterLayout.setVisibility(View.GONE);

            String secondaryDataTextString = secondaryReading.valueToString();
            if (primaryDataUnitTextString == null && secondaryDataTextString != null && secondaryDataTextString.equals(primaryDataTextString)) {
                // identical readings without a unit are shown as invalid
                secondaryDataTextString = FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID.getLabel();
                secondaryDataText.setText(secondaryDataTextString);
            } else if (secondaryDataTextString != null) {
                secondaryDataText.setText(secondaryDataTextString);
            } else {
                secondaryDataText.setText(R.string.invalid_data);
            }

            String secondaryDataUnitTextString = secondaryReading.unitToString();
            if (secondaryDataUnitTextString != null) {
                secondaryDataUnitText.setText(secondaryDataUnitTextString);
            } else {
                secondaryDataUnitText.setText("");
            }



            // The range gets a "V" suffix, e.g. "500" becomes "500V".
            String rangeTextString = insulationMeasurementDetail.insulationTestRange + "V";
            if (rangeTextString != null) {
                rangeText.setText(rangeTextString);
            }


            // Function code "1" shows the piTest view and "2" shows the darTest view. Any other
            // code hides both.
            if(insulationMeasurementDetail.insulationTestFunction.equals("1")) {
                piTest.setVisibility(View.VISIBLE);
            } else {
                piTest.setVisibility(View.GONE);
            }

            if (insulationMeasurementDetail.insulationTestFunction.equals("2")) {
                darTest.setVisibility(View.VISIBLE);
            } else {
                darTest.setVisibility(View.GONE);
            }

            // Test state "1" shows the test indicator; any other state hides it.
            if (insulationMeasurementDetail.insulationTestState.equals("1")) {
                testIndicator.setVisibility(View.VISIBLE);
            } else {
                testIndicator.setVisibility(View.GONE);
            }

            if ((!insulationMeasurementDetail.insulationTestFunction.equals("0")) && insulationMeasurementDetail.insulationTestState
                    .equals("2")) {
                // clear the primary unit for a finished test
                primaryDataUnitText.setText("");
            }

            // Show the temperature compensated value
            if(insulationMeasurementDetail.temperatureCompensation != null
                    && !insulationMeasurementDetail.temperatureCompensation.equals("null")
                    && !insulationMeasurementDetail.temperatureCompensation.equals("")) {

                // Compensation is applied only in this secondary-reading branch. The uncompensated
                // value and unit stay visible as the original result, and the primary text becomes
                // the value times the factor from getCompensatedTemperature, with four decimals in
                // the default locale. For example, 100 at "20°C" gives 100 × 0.25 = "25.0000".
                originalResultText.setText("Original Result : " + primaryDataTextString + "" + primaryReading.unitToString());

                final double dbCompensatedVal = primaryReading.getValue() * getCompensatedTemperature(insulationMeasurementDetail.temperatureCompensation);
                primaryDataText.setText(String.valueOf(String.format("%.4f", dbCompensatedVal)));

                originalResultText.setVisibility(View.VISIBLE);

                temperatureCompensationLayout.setVisibility(View.VISIBLE);

                TextView temperatureCompensationTextView = (TextView) root.findViewById(R.id.temperature_compensation_textview);
                temperatureCompensationTextView.setText(root.getContext().getString(R.string.temperature_compensated_for) + "  " + insulationMeasurementDetail.temperatureCompensation);
				}
		}
	}

	/**
	 * Populate the 173x Power Measurement data
	 *
	 * @param measurementHeader
	 * @param root
	 */
	private void populatePowerMeasurementData(CompactMeasurementHeader measurementHeader, View root) {
		// Only the first power detail is shown. The caller has already checked that the list is
		// non-empty.
		PowerMeasurementDetail powerMeasurementDetail = measurementHeader.powermeasurementDetail.get(0);

		ListView listView = (ListView) root.findViewById(R.id.listView);
		TextView study_name_text = null;
		study_name_text = (TextView) root.findViewById(R.id.study_name);
		// The study title is the topology label plus the study type label, set only when status
		// data exists.
		if (powerMeasurementDetail.status != null) {
			study_name_text.setText(Fluke173xData.Topology.getTopologyLabel(mActivity, powerMeasurementDetail.status.topology) + " " +
					Fluke173xData.StudyType.getStudyTypeLabel(mActivity, powerMeasurementDetail.status.studyType));
		}

		TextView tile_header_elapsed_time = (TextView) root.findViewById(R.id.tile_header_energy).findViewById(R.id.header_elapsed_time);
		TextView tile_header_active_energy = (TextView) root.findViewById(R.id.tile_header_energy).findViewById(R.id.header_active_energy);

		tile_header_elapsed_time.setText(mActivity.getResources().getString(R.string.fluke_173x_elapsed_time) + " " +
				TimeConversion.timeDurationFormatter(mActivity, powerMeasurementDetail.energyDuration));

		RelativeLayout tile_header = (RelativeLayout) root.findViewById(R.id.tile_header);

		ImageView logging = (ImageView) root.findViewById(R.id.logging);
		TextView logging_header_status = (TextView) root.findViewById(R.id.tile_header_logging).findViewById(R.id.logging_header_status);
		if (powerMeasurementDetail.status != null) {
			// Session state "0" hides the logging icon, and "1" to "3" show the pending, running
			// or completed icon and text. Any other value leaves them as inflated.
			switch (powerMeasurementDetail.status.sessionState) {
				case "0":
					logging.setVisibility(View.GONE);
					break;
				case "1": // PENDING
					logging.setVisibility(View.VISIBLE);
					logging.setImageResource(R.drawable.log_pending);
					logging_header_status.setText(mActivity.getResources().getString(R.string.fluke_173x_logging_pending));
					break;
				case "2": // RUNNING
					logging.setVisibility(View.VISIBLE);
					logging.setImageResource(R.drawable.log_inprogress);
					logging_header_status.setText(mActivity.getResources().getString(R.string.fluke_173x_logging_running));
					break;
				case "3": // FINISHED
					logging.setVisibility(View.VISIBLE);
					logging.setImageResource(R.drawable.log_complete);
					logging_header_status.setText(mActivity.getResources().getString(R.string.fluke_173x_logging_completed));
					break;
			}
		}

		PowerLoggerMeterAdapter meterAdapter = null;
		PowerLoggerPowerAdapter powerAdapter = null;
		PowerLoggerHarmonicAdapter harmonicAdapter = null;
		PowerLoggerEventAdapter eventAdapter = null;
		PowerLoggerAEAdapter activeEnergyAdapter = null;
		PowerLoggerEOAdapter energyOverviewAdapter = null;


		// selectedPage picks both the list adapter and the visible tile header. 0 hides the whole
		// tile header, and 1 to 5 each show one of the power, harmonic, logging or energy headers;
		// 4 and 5 share the energy header with different labels. Any other value sets no adapter.
		switch (powerMeasurementDetail.selectedPage) {
			case 0: // Meter
				tile_header.setVisibility(View.GONE);

				root.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);

				meterAdapter = new PowerLoggerMeterAdapter(mActivity, powerMeasurementDetail);
				listView.setAdapter(meterAdapter);
				break;
			case 1:
				tile_header.setVisibility(View.VISIBLE);

				root.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_power).setVisibility(View.VISIBLE);

				powerAdapter = new PowerLoggerPowerAdapter(mActivity, powerMeasurementDetail);
				listView.setAdapter(powerAdapter);
				break;
			case 2:
				tile_header.setVisibility(View.VISIBLE);

				root.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_harmonic).setVisibility(View.VISIBLE);

				harmonicAdapter = new PowerLoggerHarmonicAdapter(mActivity, powerMeasurementDetail);
				listView.setAdapter(harmonicAdapter);
				break;
			case 3:
				tile_header.setVisibility(View.VISIBLE);

				root.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_logging).setVisibility(View.VISIBLE);

				eventAdapter = new PowerLoggerEventAdapter(mActivity, powerMeasurementDetail);
				listView.setAdapter(eventAdapter);
				break;
			case 4:
				tile_header.setVisibility(View.VISIBLE);

				tile_header_active_energy.setText(mActivity.getResources().getString(R.string.fluke_173x_active_energy));

				root.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);

				activeEnergyAdapter = new PowerLoggerAEAdapter(mActivity, powerMeasurementDetail);
				listView.setAdapter(activeEnergyAdapter);
				break;
			case 5:
				tile_header.setVisibility(View.VISIBLE);

				tile_header_active_energy.setText(mActivity.getResources().getString(R.string.fluke_173x_energy_overview));

				root.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
				root.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);

				energyOverviewAdapter = new PowerLoggerEOAdapter(mActivity, powerMeasurementDetail);
				listView.setAdapter(energyOverviewAdapter);
				break;
		}

		// Marks the list for redraw before the caller renders the root view.
		listView.invalidate();
	}

	/**
	 * Populate the 173x Power Session Measurement data
	 *
	 * @param measurementHeader
	 * @param root
	 */
	private void populatePowerSessionMeasurementData(CompactMeasurementHeader measurementHeader, View root) {
		// Fills the session layout from the first session detail. Start and end times are
		// millisecond timestamps formatted with the resource date pattern in the default locale,
		// and the size goes through FileUtils.getFileSize.
		PowerLoggerSessionMeasurementDetail powerLoggerSessionMeasurementDetail = measurementHeader.powerLoggerSessionMeasurementDetail.get(0);

		TextView session_size_text = (TextView) root.findViewById(R.id.session_size);
		TextView session_name_text = (TextView) root.findViewById(R.id.session_name);
		TextView session_desc_text = (TextView) root.findViewById(R.id.session_desc);
		TextView session_start_time_text = (TextView) root.findViewById(R.id.session_start_time);
		TextView session_end_time_text = (TextView) root.findViewById(R.id.session_end_time);
		TextView session_trend_interval_text = (TextView) root.findViewById(R.id.session_trend_interval);
		TextView session_demand_interval_text = (TextView) root.findViewById(R.id.session_demand_interval);
		TextView session_nominal_frequency_text = (TextView) root.findViewById(R.id.session_nominal_frequency);
		TextView session_nominal_voltage_text = (TextView) root.findViewById(R.id.session_nominal_voltage);

		session_name_text.setText(powerLoggerSessionMeasurementDetail.sessionName);
		session_desc_text.setText(powerLoggerSessionMeasurementDetail.sessionDescription);
		session_size_text.setText(FileUtils.getFileSize(powerLoggerSessionMeasurementDetail.sessionSizeBytes));

		SimpleDateFormat dateFormat = new SimpleDateFormat(mActivity.getResources().getString(R.string.date_year_month_day_hour_minute), Locale.getDefault());
		session_start_time_text.setText(dateFormat.format(new Date(powerLoggerSessionMeasurementDetail.sessionStartTime)));
		session_end_time_text.setText(dateFormat.format(new Date(powerLoggerSessionMeasurementDetail.sessionEndTime)));
		session_trend_interval_text.setText(String.valueOf(powerLoggerSessionMeasurementDetail.sessionTrendPeriod));
		session_demand_interval_text.setText(String.valueOf(powerLoggerSessionMeasurementDetail.sessionDemandPeriod));
		session_nominal_frequency_text.setText(String.valueOf(powerLoggerSessionMeasurementDetail.sessionNominalFrequency));
		session_nominal_voltage_text.setText(String.valueOf(powerLoggerSessionMeasurementDetail.sessionNominalVoltage));
	}

	/**
	 * Returns a multiplier that halves for every 10 °C below 40 and doubles for every 10 °C above:
	 * 0.5^((40 - t) / 10). A string containing "F" has "°F" removed and is converted from
	 * Fahrenheit, so "68°F" gives 20 °C and a factor of 0.25; "40°C" gives 1.
	 */
	public double getCompensatedTemperature(String compensatedTemperature) {
		double tempVal = 0;

		if(compensatedTemperature.contains("F")){
			String tempCelString = compensatedTemperature.replace("\u00b0F", "");
			tempVal = (Double.valueOf(tempCelString) - 32) / 1.8;
		} else {
			String tempFString = compensatedTemperature.replace("\u00b0C", "");
			tempVal = Double.valueOf(tempFString);
		}
		return Math.pow(0.5, (40 - tempVal)/10);
	}


	// ==================================================================================================
	// Private Methods
	// ==================================================================================================
	
	private void decrementDownloadCount() {
		// Called once per finished item. Callers compare the result with zero themselves.
		mDownloadCount--;
	}

	// ==================================================================================================
	// Overridden Methods
	// ==================================================================================================
	
	@Override
	public void onAttach(Activity activity) {
		// The activity must implement PreviewFragmentListener, or the cast throws
		// ClassCastException at attach.
		super.onAttach(activity);
		mActivity = activity;
		
		mListener = (PreviewFragmentListener) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		
		// Cleared on detach, and the generation success callback checks for null before updating
		// the page label.
		mListener = null;
	}

	@Override
	public void onPause() {

		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, and that exception is ignored here. If the first call throws, the second
		// call is skipped.
		try {
			mActivity.unregisterReceiver(mReceiverErrorTI);
			mActivity.unregisterReceiver(mReceiverTI);
		} catch(IllegalArgumentException iae) {}

		super.onPause();
	}
}
