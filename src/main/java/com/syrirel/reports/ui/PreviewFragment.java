/*
 * Shows a saved report as a paged PDF preview and lets the user open, share or print it. Loading
 * starts in initViews: downloadPdfReport asks the storage client for the stored PDF. The result
 * comes back as a broadcast, and validateFileAndShowPdf then shows the local file. If there is no
 * local file, it requests the report's measurement groups, and that reply starts PDF generation in
 * ReportUpload. Thermal-image and company-logo broadcasts feed that generation, and pdfGenerated
 * shows the result and replays any menu action the user tapped while it ran. Four broadcast
 * receivers are registered on the application context in onCreate and unregistered in onDestroy,
 * so their lifetime follows the retained fragment rather than the activity.
 */
package com.syrirel.reports.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.syrirel.SmartView.BaseFragment;
import com.syrirel.SmartView.report.PrintDialogActivity;
import com.syrirel.SmartView.report.cmn.ReportResults;
import com.syrirel.SmartView.ui.CustomDialogBuilder;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.networkService.NetworkService;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.reports.database.Report;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.IReceiverSupport;
import com.syrirel.util.ReceiverSupport;
import com.syrirel.util.ReportUpload;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;
import com.todddavies.components.progressbar.ProgressWheel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Retained fragment that serves as the receiver host for network requests, the page listener for
 * its pager and the listener for ReportUpload's PDF results.
 */
public class PreviewFragment extends BaseFragment implements IReceiverSupport, ViewPager.OnPageChangeListener, ReportUpload.PdfGenerationListener {

    /**
     * The host activity must implement this; both onAttach overloads cast the context to it, so
     * any other host throws ClassCastException on attach.
     */
    public interface PreviewFragmentListener {
        void setPageNumberTotal(String s);
    }

    /**
     * Request code for the share chooser started by sharePdf; it is public so the host activity
     * can match the result.
     */
    public static final int REQUEST_CODE_SHARE = 111;

    protected static final String TAG = "PreviewFragment";
    private static final String MIME_TYPE_PDF = "application/pdf";
    /**
     * Store listing opened from the install prompt when the user agrees to install a PDF viewer.
     */
    private static final String PLAY_STORE_ADOBE_URL = "market://details?id=com.adobe.reader";
    private ViewPager mPager;
    private TextView mTxtEmpty;

    private View mGrpGenerating;
    private TextView mTxtGenerating;

    private ProgressDialog mProgressDialog;
    private ProgressWheel mProgressWheel;
    private TextView mTextError;
    /**
     * The PDF currently shown; it is null until a download or generation succeeds, and menu
     * actions return false while it is null.
     */
    protected File mLastPdf;

    private PreviewFragmentListener mListener;
    protected BroadcastReceiver mReceiverTI;
    // to hold the intent until this activity is back again (foreground)
    private Intent mPostponedPDFViewIntent;

    /**
     * Created in downloadPdfReport during initViews; the menu handler and the thermal-image
     * receiver dereference it from then on.
     */
    private ReportUpload mReportUpload;
    /**
     * The first menu item tapped while a PDF is still generating; pdfGenerated replays it, and
     * onOptionsItemSelected clears it once generation is over.
     */
    private MenuItem mPendingOptionsItem;
    private CompanyLogoReceiver mLogoReceiver;
    private Activity mActivity;
    protected ReceiverSupport mReceiverSupport;
    private DownloadReportPdf mDownloadReportPdf;
    private NetworkServiceHelper mNetworkServiceHelper;
    private ReportMeasurementGroupReceiver mReportMeasurementGroupReceiver;
    /**
     * Set by DownloadReportPdf before each validateFileAndShowPdf call; it decides whether an
     * existing file is uploaded and is passed to startPdfGeneration.
     */
    private boolean isUploadToAws;


    /**
     * Returns the captured activity rather than the framework lookup, so it is null until onCreate
     * or onAttach has run.
     */
    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void addReceiverForRegistration(BroadcastReceiver receiver, IntentFilter filter) {
        mReceiverSupport.addReceiverForRegistration(receiver, filter);
    }

    /**
     * Separate overload so NetworkRequestReceiver instances reach the matching ReceiverSupport
     * overload.
     */
    public void addReceiverForRegistration(NetworkRequestReceiver receiver, IntentFilter filter) {
        mReceiverSupport.addReceiverForRegistration(receiver, filter);
    }

    public void registerAndAddReceiver(Context context, BroadcastReceiver receiver, String action) {
        mReceiverSupport.registerAndAddReceiver(context, receiver, action);
    }

    /**
     * Puts all actions into one IntentFilter, so a single receiver handles both the success and
     * the error action of a request.
     */
    public void registerAndAddReceiver(Context context, BroadcastReceiver receiver, String[] actions) {

        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        mReceiverSupport.registerAndAddReceiver(context, receiver, filter);
    }

    /**
     * Requests carrying a "receiver_tag" extra are tracked as outstanding by ReceiverSupport;
     * every request, tagged or not, is enqueued to NetworkService under job id 1001.
     */
    @Override
    public void makeRequest(Intent request) {

        String r = request.getStringExtra("receiver_tag");
        if (r != null)
            mReceiverSupport.addOutstandingRequest(request);

        NetworkService.enqueueWork(getContext(), NetworkService.class, 1001, request);
    }

    @Override
    public FlukeApplication getFlukeApplication() {
        return (FlukeApplication) mActivity.getApplication();
    }

    /**
     * Turns the zero-based position into a one-based label; position 2 of a 5-page adapter gives
     * "3/5".
     */
    @Override
    public void onPageSelected(int position) {
        if (mListener != null && mPager != null && mPager.getAdapter() != null) {
            mListener.setPageNumberTotal(String.valueOf(position + 1) + "/" + mPager.getAdapter().getCount());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Receivers are registered here instead of with the view, and the instance is retained, so one
     * set of registrations lasts across configuration changes until onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // getContext returns this captured activity, which onAttach refreshes on each attach.
        mActivity = getActivity();
        mReceiverSupport = new ReceiverSupport(this.mActivity);
        mNetworkServiceHelper = new NetworkServiceHelper(getFlukeApplication());
        registerReceivers();
        setRetainInstance(true);
    }

    /**
     * Each receiver listens for a success and an error action on the application context; this
     * list must match the one unregistered in onDestroy.
     */
    private void registerReceivers() {
        mReceiverTI = new ThermalImageReceiver();
        registerAndAddReceiver(getActivity().getApplicationContext(), mReceiverTI, new String[]{ReportCommonActivity.ACTION_THERMAL_IMAGE,
                ReportCommonActivity.ACTION_THERMAL_S3_DOWNLOAD_ERROR});
        mLogoReceiver = new CompanyLogoReceiver();
        registerAndAddReceiver(getActivity().getApplicationContext(), mLogoReceiver, new String[]{ReportCommonActivity.COMPANY_LOGO_DOWNLOAD_FOR_PDF,
                ReportCommonActivity.COMPANY_LOGO_DOWNLOAD_ERROR_RECEIVER_FOR_PDF});

        mDownloadReportPdf = new DownloadReportPdf();
        registerAndAddReceiver(getActivity().getApplicationContext(), mDownloadReportPdf, new String[]{"download_report_success",
                "download_report_error"});

        mReportMeasurementGroupReceiver = new ReportMeasurementGroupReceiver();
        registerAndAddReceiver(getActivity().getApplicationContext(), mReportMeasurementGroupReceiver, new String[]{ReportCommonActivity.GET_REPORT_MEASUREMENT_GROUPS_SUCCESS,
                ReportCommonActivity.GET_REPORT_MEASUREMENT_GROUPS_ERROR});
    }

    /**
     * Replays the viewer intent saved by navigateToPlaystorePdfApp once some app can handle it,
     * such as after returning from the store. It then finishes the host activity and clears the
     * intent so it fires only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if ((mPostponedPDFViewIntent != null) &&
                canExecuteIntent(mPostponedPDFViewIntent)) {

            mPostponedPDFViewIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(Intent.createChooser(mPostponedPDFViewIntent, getString(R.string.open_report)));
            mPostponedPDFViewIntent = null;
            getActivity().finish();
        }
    }

    /**
     * Needs getView to be non-null, so it runs only after the layout has been inflated.
     */
    @Override
    protected void initFields() {
        View root = getView();
        mPager = root.findViewById(R.id.pager);
        mTxtEmpty = root.findViewById(R.id.txt_empty);

        mGrpGenerating = root.findViewById(R.id.grp_generating);
        mTxtGenerating = root.findViewById(R.id.txt_generating);

        mProgressWheel = root.findViewById(R.id.progress_wheel);
        mTextError = root.findViewById(R.id.txt_error);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_report_preview;
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Entry point of the loading flow: it enables the options menu, spaces the pages and starts
     * the PDF download.
     */
    @Override
    protected void initViews() {

        mTxtEmpty.setVisibility(View.GONE);
        setHasOptionsMenu(true);

        int pageMargin = getResources().getDimensionPixelSize(R.dimen.report_page_margin);
        mPager.setPageMargin(pageMargin);

        mPager.addOnPageChangeListener(this);
        downloadPdfReport();
    }

    /**
     * True when at least one installed activity resolves the intent.
     */
    private boolean canExecuteIntent(Intent intent) {
        List list = mActivity.getPackageManager().
                queryIntentActivities(intent, 0);
        return (list.size() > 0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_report_preview, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * While a PDF is still generating, the generating banner shows the title of the first item
     * tapped, and only that item is remembered. Taps on other items are swallowed by returning
     * true; for example, tapping Email and then Print keeps Email, and pdfGenerated later replays
     * Email. Once generation is over, the banner is hidden and the pending item is cleared before
     * dispatch, so a replay cannot requeue itself.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (mReportUpload.isGeneratingReport()) {
            mGrpGenerating.setVisibility(View.VISIBLE);
            if (mPendingOptionsItem == null || item == mPendingOptionsItem) {
                String itemStr = item.getTitle().toString();
                mTxtGenerating.setText(mActivity.getString(R.string.generating_pdf_, itemStr));
                mPendingOptionsItem = item;
                return true;
            } else {
                return true;
            }
        }

        mGrpGenerating.setVisibility(View.GONE);
        mPendingOptionsItem = null;

        // Without a displayed PDF there is nothing to act on, so the item is left to the
        // framework.
        if (mLastPdf == null) return false;

        Uri pdfUri = FileUtil.getFileUri(mLastPdf);

        if (item.getItemId() == R.id.action_open_pdf) {
            String fileName = mLastPdf.toString();
            showPdf(fileName);
            return true;
        } else if (item.getItemId() == R.id.action_email) {
            sharePdf(pdfUri);
            return true;
        } else if (item.getItemId() == R.id.action_print) {
            // Unlike open and email, print does not return true here; it goes on to return the
            // superclass result.
            nativePrint();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands mLastPdf to the system print framework through PdfDocumentAdapter, naming the job
     * after the app name followed by " Document".
     */
    private void nativePrint() {
        PrintManager printManager = (PrintManager) this.mActivity
                .getSystemService(Context.PRINT_SERVICE);

        String jobName = this.mActivity.getString(com.dorvalia.common.R.string.app_name) +
                " Document";

        printManager.print(jobName, new PdfDocumentAdapter(mLastPdf), null);
    }

    /**
     * Saves a viewer intent for the same file so onResume can open it later, then asks the user to
     * install a viewer. Only the positive button launches the store, in a new task, and both
     * buttons dismiss the dialog.
     */
    private void navigateToPlaystorePdfApp(Uri fileUri) {

        Intent pdfViewIntent = new Intent(Intent.ACTION_VIEW);
        pdfViewIntent.setDataAndType(fileUri, MIME_TYPE_PDF);
        mPostponedPDFViewIntent = pdfViewIntent;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_ADOBE_URL));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    mActivity.startActivity(intent);
                }
                dialog.dismiss();
            }
        };

        CustomDialogBuilder builder = new CustomDialogBuilder(mActivity);
        builder.setMessage(R.string.download_pdf_viewer_dialog);
        builder.setPositiveButton(R.string.install, onClickListener);
        builder.setNegativeButton(R.string.cancel, onClickListener);
        builder.show();
    }

    /**
     * Sends the PDF as an ACTION_SEND stream with a title and subject through a chooser; the
     * result returns with REQUEST_CODE_SHARE.
     */
    private void sharePdf(Uri fileUri) {

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);

        share.putExtra(Intent.EXTRA_TITLE, getString(R.string.smartview_report));
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.smartview_report));
        share.setType(MIME_TYPE_PDF);
        share.putExtra(Intent.EXTRA_STREAM, fileUri);

        startActivityForResult(Intent.createChooser(share, mActivity.getString(R.string.send_report)), REQUEST_CODE_SHARE);
    }

    /**
     * Starts PrintDialogActivity with the PDF URI, the PDF MIME type and a "title" extra.
     */
    private void googleCloudPrint(Uri fileUri) {

        Intent cloudPrintIntent = new Intent(this.mActivity, PrintDialogActivity.class);
        cloudPrintIntent.setDataAndType(fileUri, MIME_TYPE_PDF);
        cloudPrintIntent.putExtra("title", getString(R.string.smartview_report));
        this.startActivity(cloudPrintIntent);
    }

    /**
     * Sets up ReportUpload for an existing report, shows a blocking progress dialog and requests
     * the stored PDF into smartview_report_<reportId>.pdf. The local file name and the first user
     * id are the defaults. When pdfDataFile splits on "/" into exactly two parts, those parts are
     * used instead: "u1/r.pdf" gives user "u1" and file "r.pdf", while "a/b/c" keeps the defaults.
     * The outcome arrives as a broadcast handled by DownloadReportPdf.
     */
    private void downloadPdfReport() {

        mProgressWheel.setVisibility(View.GONE);
        mTextError.setVisibility(View.GONE);

        mReportUpload = new ReportUpload(getActivity(), getFlukeApplication(), true);
        mReportUpload.setIsNewReport(false);
        mReportUpload.setPdfGenerationListener(this);
        mReportUpload.initProgressWheel(getView());

        Report report = CurrentReport.getInstance(this.mActivity);


        File pdf = FileUtil.getReportsFile(
                "smartview_report_" + report.reportId + ".pdf");
        // Read permission is opened to all users so other apps receiving the file URI can read it.
        pdf.setReadable(true, false);

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.loading_report));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        Log.d(TAG, "downloadPdfReport: " + report.pdfDataFile);
        String userId = getFlukeApplication().getFirstUserId();
        String fileName = FileUtils.getFileName(pdf.getAbsolutePath());
        if (!TextUtils.isEmpty(report.pdfDataFile) && report.pdfDataFile.contains("/")) {
            String[] split = report.pdfDataFile.split("/");
            if (split.length == 2) {
                userId = split[0];
                fileName = split[1];
            }
        }

        getFlukeApplication().getS3Client().downloadFile(getActivity(), true, userId, pdf, fileName, "download_report_success", "download_report_error");
    }

    /**
     * A retained fragment outlives its activity, so every attach refreshes the captured activity
     * along with the listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mListener = (PreviewFragmentListener) context;
    }

    /**
     * Older overload, kept so the listener is also set on the activity-based attach path.
     */
    @Override
    public void onAttach(Activity context) {
        mListener = (PreviewFragmentListener) context;
        super.onAttach(context);
    }

    /**
     * Clearing the listener makes later page updates skip the label instead of calling a detached
     * activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * recorded and swallowed. Because all four calls share one try, an exception on any of them
     * skips the calls after it. The pager adapter is then closed before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        try {
            mActivity.getApplicationContext().unregisterReceiver(mReceiverTI);

            mActivity.getApplicationContext().unregisterReceiver(mLogoReceiver);

            mActivity.getApplicationContext().unregisterReceiver(mDownloadReportPdf);
            mActivity.getApplicationContext().unregisterReceiver(mReportMeasurementGroupReceiver);
        } catch (IllegalArgumentException e) {
            // No big deal
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
        BasePdfPagerAdapter pdfPagerAdapter = (BasePdfPagerAdapter) mPager.getAdapter();
        if (pdfPagerAdapter != null)
            pdfPagerAdapter.close();

        super.onDestroy();
    }

    /**
     * Rebuilds the same path that downloadPdfReport used. If the file exists, it may first save
     * its path and upload it, then shows it. If not, it shows the error views and requests the
     * measurement groups; ReportMeasurementGroupReceiver turns that reply into PDF generation.
     * IllegalAccessException from the request is only printed.
     */
    private void validateFileAndShowPdf() {
        Report report = CurrentReport.getInstance(getActivity());
        File pdf = FileUtil.getReportsFile(
                "smartview_report_" + report.reportId + ".pdf");
        if (pdf.exists()) {
            if (isUploadToAws) {
                if (mReportUpload != null) {
                    // The database path update runs in the background while the upload starts, so
                    // neither delays showing the file.
                    new UpdatePdfPathTask().execute(pdf);
                    mReportUpload.uploadToAWS(pdf);
                }
            }

            mLastPdf = pdf;
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            showPdf(pdf.toString());
        } else {
            mProgressWheel.setVisibility(View.VISIBLE);
            mTextError.setVisibility(View.VISIBLE);
            try {
                mNetworkServiceHelper.getReportMeasurementGroupsByReportID(this, ReportCommonActivity.GET_REPORT_MEASUREMENT_GROUPS_SUCCESS, ReportCommonActivity.GET_REPORT_MEASUREMENT_GROUPS_ERROR, report.reportId);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ReportUpload calls this when generation finishes: it shows the new PDF and then replays a
     * menu item tapped during generation, which now finds generation finished.
     */
    @Override
    public void pdfGenerated(ReportResults result) {

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        mTextError.setVisibility(View.GONE);
        mLastPdf = result.getPdf();
        showPdf(result.getPdf().toString());
        if (mPendingOptionsItem != null) {
            onOptionsItemSelected(mPendingOptionsItem);
        }
    }

    /**
     * Shows the message, then after 2000 ms releases the upload helper and finishes the activity
     * if the fragment is still attached; the Handler posts to the looper of the calling thread.
     */
    @Override
    public void error(String s) {

        mTextError.setVisibility(View.VISIBLE);

        mTextError.setText(s);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mReportUpload.onDestroy();
                if (getActivity() != null)
                    getActivity().finish();
            }
        }, 2000);
    }

    /**
     * The string argument feeds the pager, while the saved preference and the URI come from
     * mLastPdf, so callers must set mLastPdf first. A zero-page adapter shows the empty text and
     * hides sharing. Any exception shows a toast, hides both buttons and finishes the activity.
     */
    private void showPdf(String pdf) {
        if (getActivity() == null) {
            return;
        }
        // Stores the absolute path under "reportPdfPath" in the private "reportPrefs" file each
        // time a PDF is shown.
        getActivity().getSharedPreferences("reportPrefs",
                Context.MODE_PRIVATE).edit().putString("reportPdfPath", mLastPdf.getAbsolutePath()).apply();
        Uri fileUri = FileUtil.getFileUri(mLastPdf);
        Intent pdfViewIntent = new Intent(Intent.ACTION_VIEW);
        pdfViewIntent.setDataAndType(fileUri, MIME_TYPE_PDF);
        try {
            mActivity.findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);
            mPager.setAdapter(new PdfPagerAdapter.Builder(getActivity(), pdf).create());
            if (mListener != null && mPager.getAdapter().getCount() > 0) {
                // The pager starts on the first page, so the label starts at "1/N" until
                // onPageSelected updates it.
                mListener.setPageNumberTotal("1" + "/" + mPager.getAdapter().getCount());
            }
            if (mPager.getAdapter().getCount() > 0) {
                mTxtEmpty.setVisibility(View.GONE);

                mActivity.findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
            } else {
                mTxtEmpty.setVisibility(View.VISIBLE);
                mActivity.findViewById(R.id.btn_share).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(mActivity, getString(R.string.unable_to_open_report), Toast.LENGTH_SHORT).show();
            mActivity.findViewById(R.id.btn_share).setVisibility(View.GONE);
            mActivity.findViewById(R.id.btn_edit).setVisibility(View.GONE);
            getActivity().finish();
        }
    }

    /**
     * The success and the failure of the logo download both call generatePdf, so a missing logo
     * does not block the PDF.
     */
    private class CompanyLogoReceiver extends BroadcastReceiver {

        /**
         * When the company logo download finishes or fails, perform pdf generation
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            if (getActivity() == null || mReportUpload == null || intent == null) {
                return;
            }

            if (intent.getAction().equals(ReportCommonActivity.COMPANY_LOGO_DOWNLOAD_FOR_PDF)
                    || intent.getAction().equals(ReportCommonActivity.COMPANY_LOGO_DOWNLOAD_ERROR_RECEIVER_FOR_PDF)) {
                mReportUpload.generatePdf();
            }
        }
    }

    /**
     * Each thermal image, whether decoded or failed, decrements ReportUpload's download count, and
     * generation starts through onReportChanged when the count reaches zero. With a count of 3,
     * two decoded images and one download error bring it to 0 on the last of the three.
     */
    private class ThermalImageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (getActivity() == null || intent == null) return;

            if (intent.getAction().equals(ReportCommonActivity.ACTION_THERMAL_IMAGE)) {

                String fileExt = intent.getStringExtra("file");

                // Decodes the image off the main thread; the anonymous task's result field carries
                // the bitmap to onPostExecute.
                new AsyncTask<String, Void, Void>() {

                    Bitmap result;

                    @Override
                    protected Void doInBackground(String... params) {
                        String fileExt = params[0];

                        try {

                            result = IS2File.decodeFromFile(mActivity.getResources(), fileExt);

                        } catch (Exception e) {

                            Log.e(TAG, "failed to decode thermal imager file ", e);
                            result = null;
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void results) {


                        // A failed decode still counts as a finished download, so generation is
                        // not left waiting for it.
                        if (result == null) {
                            mReportUpload.decrementDownloadCount();
                            if (mReportUpload.getDownloadCount() == 0) {
                                /**
                                 * All the download services got completed, we can start pdf generation
                                 */
                                mReportUpload.onReportChanged(CurrentReport.getInstance(mActivity));
                            }
                            return;

                        }

                        // save as png
                        String path = FileUtil.getImagePath("TEST_TI_DOWN.png");
                        // Every decoded image is written as PNG at quality 100 to the same fixed
                        // file name, so each one replaces the last.
                        FileOutputStream out = null;
                        File img = new File(path);
                        try {
                            out = new FileOutputStream(img);
                            result.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mReportUpload.decrementDownloadCount();
                        if (mReportUpload.getDownloadCount() == 0) {
                            /**
                             * All the download services got completed, we can start pdf generation
                             */
                            mReportUpload.onReportChanged(CurrentReport.getInstance(mActivity));
                        }
                        // Drops the bitmap reference held by the task once the image is saved.
                        result = null;
                    }

                }.execute(fileExt);

                // MeasurementDisplay's counter is decremented as soon as the broadcast arrives,
                // while ReportUpload's counter waits for the decode to finish.
                MeasurementDisplay.decrementDownloadCount(context);

            } else if (intent.getAction().equals(ReportCommonActivity.ACTION_THERMAL_S3_DOWNLOAD_ERROR)) {
                // A failed thermal download decrements both counters at once, since no decode
                // follows.
                mReportUpload.decrementDownloadCount();
                MeasurementDisplay.decrementDownloadCount(context);
                if (mReportUpload.getDownloadCount() == 0) {
                    /**
                     * All the download services got completed, we can start pdf generation
                     */
                    mReportUpload.onReportChanged(CurrentReport.getInstance(mActivity));
                }
            }

        }
    }

    /**
     * Both outcomes go on to validateFileAndShowPdf, which checks for the local file itself. The
     * upload flag is true only for the exact error message "File Does Not Exists", so the file
     * used there is sent back up.
     */
    private class DownloadReportPdf extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null || intent == null) {
                return;
            }
            if (intent.getAction().equals("download_report_success")) {
                isUploadToAws = false;
                validateFileAndShowPdf();
            } else if (intent.getAction().equals("download_report_error")) {
                String errMsg = intent.getStringExtra("error_message");
                if (!TextUtils.isEmpty(errMsg) && errMsg.equals("File Does Not Exists")) {
                    isUploadToAws = true;
                    validateFileAndShowPdf();
                } else {
                    isUploadToAws = false;
                    validateFileAndShowPdf();
                }
            }
        }
    }

    /**
     * Reacts to the success and the error action alike: it dismisses the progress dialog and
     * starts generation for the current report with the current upload flag.
     */
    private class ReportMeasurementGroupReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null || mReportUpload == null) {
                return;
            }

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Report report = CurrentReport.getInstance(getActivity());
            mReportUpload.startPdfGeneration(report, isUploadToAws);
        }
    }

    /**
     * Stores "<firstUserId>/<pdf name>" in the report's pdfDataFile, the same two-part form that
     * downloadPdfReport splits. For example, user "u1" and smartview_report_7.pdf give
     * "u1/smartview_report_7.pdf". The database write runs off the main thread, and any exception
     * is recorded rather than thrown.
     */
    private class UpdatePdfPathTask extends AsyncTask<File, Void, Void> {
        @Override
        protected Void doInBackground(File... params) {
            try {
                File pdf = params[0];

                if (mActivity == null || pdf == null || TextUtils.isEmpty(pdf.getName())) {
                    return null;
                }

                Report report = CurrentReport.getInstance(getActivity());
                report.pdfDataFile = ((FlukeApplication) mActivity.getApplicationContext()).getFirstUserId() + File.separator + pdf.getName();
                report.update(FlukeDatabaseHelper.getInstance(mActivity).openDatabase());
            } catch (Exception e) {

                FirebaseCrashlyticsUtil.recordException(e);
            }

            return null;
        }
    }

    /**
     * Feeds an existing PDF file to the print framework byte for byte, with no rendering or
     * pagination of its own.
     */
    private final class PdfDocumentAdapter extends PrintDocumentAdapter {
        private File pdfFile;

        PdfDocumentAdapter(File pdf) {
            pdfFile = pdf;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal, LayoutResultCallback callback,
                             Bundle extras) {


            // The document is named after the file and typed as a document, with no page count;
            // false tells the framework that the layout has not changed.
            PrintDocumentInfo printDocumentInfo = new PrintDocumentInfo.Builder(pdfFile.getName())
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .build();
            // Content layout reflow is complete.
            callback.onLayoutFinished(printDocumentInfo, false);
        }

        /**
         * Copies the whole file into the print destination. On any exception it reports
         * onWriteFailed with the message and returns before onWriteFinished; the finally block
         * closes both streams on either path, and the requested page ranges are echoed back on
         * success.
         */
        @Override
        public void onWrite(final PageRange[] pageRanges,
                            final ParcelFileDescriptor destination,
                            final CancellationSignal cancellationSignal,
                            final WriteResultCallback callback) {
            InputStream input = null;
            OutputStream output = null;

            try {
                input = new FileInputStream(pdfFile);
                output = new FileOutputStream(destination.getFileDescriptor());

                byte[] buf = new byte[1024];
                int bytesRead;

                // read returns -1 at end of file, so the loop stops once the file is fully copied.
                while ((bytesRead = input.read(buf)) > 0) {
                    output.write(buf, 0, bytesRead);
                }

            } catch (Exception e) {
                callback.onWriteFailed(e.toString());
                return;
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callback.onWriteFinished(pageRanges);


        }
    }


}
