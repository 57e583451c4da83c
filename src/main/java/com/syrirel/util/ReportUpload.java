/*
 * Turns each measurement of a report into a saved image, records that image path on the report
 * measurement row, and once no images are pending hands the report to PdfReportGenerator,
 * optionally uploading the resulting PDF through the application's S3 client. The expected order
 * is initProgressWheel, then startPdfGeneration, which may first download the company logo; the
 * PDF itself comes from generatePdf, which renders every item in setReportChosenImages.
 * mDownloadCount is the shared pending counter: it is raised per item, per extra hudson header and
 * per image file, lowered as each finishes, and whichever step lowers it to zero calls
 * onReportChanged. That method runs the generator once, guarded by mIsGeneratingReport, animates
 * the progress wheel and reports success or error to the PdfGenerationListener.
 */
package com.syrirel.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.SmartView.report.cmn.ReportResults;
import com.syrirel.SmartView.utils.Callback;
import com.syrirel.application.FlukeApplication;
import com.syrirel.chart.ChartView;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.interfaces.LoaderListener;
import com.syrirel.deviceService.Fluke173x.Fluke173xData;
import com.syrirel.fluketools.database.BLETIMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.InsulationMeasurementDetail;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.fluketools.database.PowerLoggerSessionMeasurementDetail;
import com.syrirel.fluketools.database.PowerMeasurementDetail;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.fluketools.helper.FlukeEeVeeHelper;
import com.syrirel.fluketools.ui.Fluke166xHistoryViewUpdate;
import com.syrirel.fluketools.ui.adapter.PowerLoggerAEAdapter;
import com.syrirel.fluketools.ui.adapter.PowerLoggerEOAdapter;
import com.syrirel.fluketools.ui.adapter.PowerLoggerEventAdapter;
import com.syrirel.fluketools.ui.adapter.PowerLoggerHarmonicAdapter;
import com.syrirel.fluketools.ui.adapter.PowerLoggerMeterAdapter;
import com.syrirel.fluketools.ui.adapter.PowerLoggerPowerAdapter;
import com.syrirel.graph.view.GraphView;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportMeasurement;
import com.syrirel.reports.ui.ReportCommonActivity;
import com.syrirel.upload.UploadFiles;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.TimeUtil;
import com.todddavies.components.progressbar.ProgressWheel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReportUpload {

    /**
     * Side in pixels of the square graph bitmap drawn for multi-reading measurements; it is passed
     * both to layout and to GraphView.setDimensions so the two agree.
     */
    private static final int GRAPH_DIMEN = 1000;
    /**
     * Pixel size of the 1587 insulation tile when a secondary reading exists; the taller height
     * leaves room for the secondary value, range, indicators and optional graph.
     */
    private static final int DETAIL_TILE_WIDTH_FOR_BEAKER_INSULATION_DATA = 1050;
    private static final int DETAIL_TILE_HEIGHT_FOR_BEAKER_INSULATION_DATA = 1_100;
    /**
     * Pixel size of the 1587 tile without a secondary reading; the width is also reused for the
     * 300-pixel-high single capture tile.
     */
    private static final int DETAIL_TILE_WIDTH_FOR_BEAKER_DMM_DATA = 1000;
    private static final int DETAIL_TILE_HEIGHT_FOR_BEAKER_DMM_DATA = 600;
    /**
     * These two are in dp and are converted with ViewUtils.convertToPx before layout, unlike the
     * pixel constants above.
     */
    private static final int DETAIL_TILE_WIDTH_400 = 400;
    private static final int DETAIL_TILE_HEIGHT_500 = 500;
    /**
     * Passed to the generator before each run and reset on it after success or error, so it
     * affects only one generation.
     */
    private boolean mIsNewReport;
    /**
     * The progress animation currently running, if any; onProgress reads its animated value to
     * continue smoothly from where the wheel is shown, and unRegisterResources cancels it.
     */
    private ValueAnimator mAnimation;
    /**
     * Maps a hudson measurement header id to its image paths, main image first then sub images;
     * filled during rendering, handed to the generator and cleared after each run.
     */
    private Map<String, List<String>> mHudsonImagePaths;
    /**
     * Set per call of startPdfGeneration; when true, onSuccess uploads the generated PDF file.
     */
    private boolean mIsUploadToAws;


    /**
     * Receives the outcome of a generation run started by onReportChanged: pdfGenerated on
     * success, error with the message on failure.
     */
    public interface PdfGenerationListener {
        void pdfGenerated(ReportResults reportResults);

        void error(String message);
    }

    private Activity mActivity;
    private ProgressWheel mProgressWheel;
    private TextView mTxtProgressPercentage;
    /**
     * Recreated in initProgressWheel and nulled in unRegisterResources; every new progress
     * animation gets it as update listener.
     */
    private PdfLoaderListener mPdfLoaderListener;
    private SmartViewDatabaseHelper mSmartViewDatabase;
    private boolean mIsFromPreview;
    /**
     * Pending-work counter; generation starts only when a decrement takes it to zero.
     */
    private int mDownloadCount;
    /**
     * True from the start of a generator run until its success or error callback, so extra
     * zero-count triggers do not start a second run.
     */
    private boolean mIsGeneratingReport;
    private FlukeApplication mFlukeApplication;
    private PdfGenerationListener mPdfGenerationListener;
    /**
     * Only looked up in preview mode; hidden once generation starts.
     */
    private TextView mTxtEmpty;
    /**
     * Only created outside preview mode, so dialog show and dismiss do nothing in preview.
     */
    private Dialog mProgressWheelDialog;
    private LayoutInflater mLayoutInflater;
    /**
     * Percentage (0 to 100) the wheel is heading to; each progress step animates from here.
     */
    private float mLastPercentageDone = 0;

    /**
     * Keeps the activity for inflating, resources and lifecycle checks, and takes the database
     * helper singleton for that activity.
     */
    public ReportUpload(Activity activity, FlukeApplication flukeApplication, boolean isFromPreview) {
        mActivity = activity;
        mFlukeApplication = flukeApplication;
        mIsFromPreview = isFromPreview;
        mLayoutInflater = LayoutInflater.from(mActivity);
        mSmartViewDatabase = SmartViewDatabaseHelper.getInstance(mActivity);
        mHudsonImagePaths = new HashMap();
    }

    public int getDownloadCount() {
        return mDownloadCount;
    }

    public boolean isGeneratingReport() {
        return mIsGeneratingReport;
    }

    public void setPdfGenerationListener(PdfGenerationListener pdfGenerationListener) {
        mPdfGenerationListener = pdfGenerationListener;
    }

    public void setIsNewReport(boolean isNewReport) {
        mIsNewReport = isNewReport;
    }


    /**
     * Binds the wheel and percentage text inside the given view and resets all per-run state; this
     * must run before generation, since the progress callbacks use the wheel, the text and the
     * listener set here.
     */
    public void initProgressWheel(View view) {
        mHudsonImagePaths.clear();
        mIsGeneratingReport = false;
        mLastPercentageDone = 0f;
        mAnimation = null;
        mDownloadCount = 0;
        mPdfLoaderListener = new PdfLoaderListener();
        mProgressWheel = view.findViewById(R.id.progress_wheel);
        mTxtProgressPercentage = view.findViewById(R.id.txt_progress_percentage);
        int progressWheelThickness = mActivity.getResources().getDimensionPixelSize(R.dimen.progress_wheel_thickness);
        mProgressWheel.setRimWidth(progressWheelThickness);
        mProgressWheel.setBarWidth(progressWheelThickness);
        mProgressWheel.setBarColor(ContextCompat.getColor(mActivity, R.color.yellow));
        // In preview the view stays embedded in the screen; otherwise it becomes the content of a
        // full-screen, non-cancelable dialog.
        if (mIsFromPreview) {
            mTxtEmpty = view.findViewById(R.id.txt_empty);
        } else {
            mProgressWheelDialog = new Dialog(mActivity);
            mProgressWheelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressWheelDialog.setContentView(view);
            mProgressWheelDialog.setCancelable(false);
            mProgressWheelDialog.setCanceledOnTouchOutside(false);
            Window window = mProgressWheelDialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.CENTER);
                // The dim flag is cleared because the window background below already paints its
                // own semi-transparent gray.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.alpha_gray_dim)));
            }
        }
    }

    /**
     * Entry point for a run: resets the same state as initProgressWheel, stores the report as
     * current, and either starts the logo download or goes straight to generatePdf.
     */
    public void startPdfGeneration(Report report, boolean isUploadToAws) {
        // A Handler created here posts to the calling thread's looper, so the dialog is shown
        // after the current message finishes rather than in the middle of this setup.
        new Handler().post(this::showProgressWheelDialog);
        mIsUploadToAws = isUploadToAws;
        mIsGeneratingReport = false;
        mLastPercentageDone = 0f;
        mAnimation = null;
        mDownloadCount = 0;
        mHudsonImagePaths.clear();
        // Stored before anything else because generatePdf and every onReportChanged trigger read
        // the report back through CurrentReport.getInstance.
        CurrentReport.saveInstance(mActivity, report);
        File imageFile = ImageHelperUtils.getImageFile(report);
        // The logo is downloaded only when the report names one and it is not yet on disk; in that
        // branch this method does not call generatePdf, so the PDF waits for a separate call to
        // it.
        if (report.companyLogoFile != null && (!imageFile.exists())) {
            downloadCompanyLogo(report, imageFile, ReportCommonActivity.COMPANY_LOGO_DOWNLOAD_FOR_PDF,
                    ReportCommonActivity.COMPANY_LOGO_DOWNLOAD_ERROR_RECEIVER_FOR_PDF);
        } else {
            generatePdf();
        }
    }

    /**
     * Reads the current report, seeds the counter with one count per report measurement and either
     * generates right away when there are none or renders every item.
     */
    public void generatePdf() {
        Report report = CurrentReport.getInstance(mActivity);
        List<ReportMeasurement> reportMeasurements = mSmartViewDatabase.retrieveReportMeasurements(report);
        // Pending-image counter: one per report measurement, raised later by the hudson extras and files.
        // Every finished image decrements it, and the step that takes it to zero calls
        // onReportChanged. This is what starts the PDF.
        mDownloadCount = reportMeasurements.size();
        // With no measurements nothing can decrement the counter, so generation is triggered
        // directly.
        if (mDownloadCount == 0) {
            onReportChanged(report);
        } else {
            setReportChosenImages(report);
        }
    }

    /**
     * Sends the file with the application's first user id and the upload error action; the
     * upload's outcome is not awaited here.
     */
    public void uploadToAWS(File file) {
        mFlukeApplication.getS3Client().uploadFile(mActivity, mFlukeApplication.getFirstUserId(), file, null, UploadFiles.ACTION_UPLOAD_ERROR);
    }

    /**
     * Asks the S3 client to fetch the logo into imageFile, naming the broadcast actions for
     * completion and error.
     */
    private void downloadCompanyLogo(Report report, File imageFile, String broadcastAction, String errorAction) {
        mFlukeApplication.getS3Client().downloadFile(mActivity,
                true, report.reportId, imageFile, report.companyLogoFile, broadcastAction, errorAction);
    }

    /**
     * Only lowers the counter; each caller must itself check for zero and call onReportChanged, as
     * every caller in this class does.
     */
    public void decrementDownloadCount() {
        mDownloadCount--;
    }

    /**
     * Starts the actual PDF build, at most once per run: it persists the report as current and in
     * the "reportPrefs" preferences, then runs the generator with progress and result callbacks.
     */
    public void onReportChanged(Report report) {
        // Several paths can take the counter to zero; this flag makes later calls no-ops until the
        // running generation ends.
        if (!mIsGeneratingReport) {
            CurrentReport.saveToDefaults(mActivity);
            SharedPreferences reportPrefs = mFlukeApplication.getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
            CurrentReport.saveInstance(mActivity, report);
            // apply writes the id asynchronously; the value is stored under the key
            // currentReportId.
            reportPrefs.edit().putString("currentReportId", report.reportId).apply();
            mIsGeneratingReport = true;
            if (mTxtEmpty != null) {
                mTxtEmpty.setVisibility(View.GONE);
            }
            // The listener drives the wheel: each progress increment becomes an animation from the
            // last shown percentage to the new one.
            PdfReportGenerator pdfReportGenerator = PdfReportGenerator.getInstance(mActivity, mActivity, new LoaderListener() {
                @Override
                public void onProgress(int percentageIncrement) {
                    // Callbacks can arrive after the screen is closing; touching views then is
                    // skipped.
                    if (mActivity != null) {
                        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                            return;
                        }
                        // If the previous animation is still running, the new step starts from the
                        // value actually on screen and the increment gets one extra point to catch
                        // up.
                        if (mAnimation != null && mAnimation.isRunning()) {
                            mLastPercentageDone = (float) mAnimation.getAnimatedValue();
                            percentageIncrement = percentageIncrement + 1;
                        }
                        if ((mLastPercentageDone + percentageIncrement) <= 100f) {
                            mAnimation = ValueAnimator.ofFloat(mLastPercentageDone, mLastPercentageDone + percentageIncrement);
                            mAnimation.addUpdateListener(mPdfLoaderListener);
                            // Bigger steps animate faster: an increment of 10 from 20 runs 20 to
                            // 30 over (150 - 10) * 10 = 1400 ms.
                            mAnimation.setDuration((150 - percentageIncrement) * 10);
                            mAnimation.start();
                            mLastPercentageDone = mLastPercentageDone + percentageIncrement;
                            mLastPercentageDone = Math.min(mLastPercentageDone, 100f);
                        } else if (mLastPercentageDone < 100f) {
                            mAnimation = ValueAnimator.ofFloat(mLastPercentageDone, 100f);
                            mAnimation.addUpdateListener(mPdfLoaderListener);
                            mAnimation.setDuration(percentageIncrement * 10);
                            mAnimation.start();
                        }
                    }
                }

                @Override
                public void onDone() {
                    if (mActivity != null) {
                        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                            return;
                        }
                        // Hides the wheel and text, then dismisses the dialog outside preview
                        // mode.
                        mProgressWheel.setVisibility(View.INVISIBLE);
                        mTxtProgressPercentage.setVisibility(View.INVISIBLE);
                        dismissProgressWheelDialog();
                    }
                }
            });
            // The generator receives the hudson map filled during rendering, so it can place each
            // header's sub images.
            pdfReportGenerator.setHudsonPaths(mHudsonImagePaths);
            pdfReportGenerator.setIsNewReport(mIsNewReport);
            pdfReportGenerator.generatePDFAsync(report, new Callback<ReportResults>() {

                @Override
                public void onSuccess(ReportResults reportResults) {
                    // Both result callbacks reset the new-report flag, clear the hudson paths and
                    // release the generation guard, so a following run starts fresh.
                    pdfReportGenerator.setIsNewReport(false);
                    mHudsonImagePaths.clear();
                    File file = reportResults.getPdf();
                    if (mIsUploadToAws) {
                        uploadToAWS(file);
                    }
                    // Released before notifying the listener, so a listener may start another run
                    // from its callback.
                    mIsGeneratingReport = false;
                    if (mPdfGenerationListener != null) {
                        mPdfGenerationListener.pdfGenerated(reportResults);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    pdfReportGenerator.setIsNewReport(false);
                    mIsGeneratingReport = false;
                    mHudsonImagePaths.clear();
                    if (mPdfGenerationListener != null) {
                        mPdfGenerationListener.error(errorMessage);
                    }
                }
            });

        }
    }

    /**
     * Counts headers with exactly one hudson detail that are a stored data group or a saved
     * result, minus one; generatePdf already gave the item one count, so three such headers add
     * two and the three per-header decrements reach the item's share.
     */
    private int getHudsonDownloadedHeadersCount(CompactMeasurementGroup compactMeasurementGroup) {
        int count = 0;
        for (CompactMeasurementHeader compactMeasurementHeader : compactMeasurementGroup.measurementHeader) {
            // A header qualifies only with exactly one hudson detail, and only if its group is
            // stored data or that detail is a saved result.
            if ((compactMeasurementHeader.hudsonMeasurementDetail != null) && (compactMeasurementHeader.hudsonMeasurementDetail.size() == 1)
                    && (((compactMeasurementHeader.isStoredDataGroup) || (compactMeasurementHeader.hudsonMeasurementDetail.get(0).isSavedResult)))) {
                count = count + 1;
            }
        }
        if (count > 0) {
            count = count - 1;  // One matching header is left out of the count.
        }
        return count;
    }

    /**
     * Renders one image per report measurement, choosing the layout by the kind of detail each
     * header carries, saves the bitmap, stores its path on the report measurement row and lowers
     * the counter as items finish.
     */
    private void setReportChosenImages(Report report) {
        List<ReportMeasurement> reportMeasurements = mSmartViewDatabase.retrieveReportMeasurements(report);
        for (ReportMeasurement reportMeasurement : reportMeasurements) {
            CompactMeasurementGroup compactMeasurementGroup = mSmartViewDatabase.getCompactMeasGroup(reportMeasurement.measGroupId);

            // A copy is iterated, so the loops below do not walk the group's own header list.
            List<CompactMeasurementHeader> compactMeasurementHeaders = new ArrayList<>(compactMeasurementGroup.measurementHeader);

            // Extra counts for hudson headers must be added before any of them is rendered,
            // otherwise an early decrement could reach zero too soon.
            mDownloadCount += getHudsonDownloadedHeadersCount(compactMeasurementGroup);

            boolean isHeaderContainsThreePhase = false;
            List<CompactMeasurementHeader> threePhaseHeaders = null;
            // The group counts as three-phase when the first header with a real phase number (not
            // null and not the text "null") yields exactly three phase headers; otherwise the
            // search goes on.
            for (CompactMeasurementHeader compactMeasurementHeader : compactMeasurementHeaders) {
                if (compactMeasurementHeader.phaseNum != null && !compactMeasurementHeader.phaseNum.equals("null")) {
                    threePhaseHeaders = CompactMeasurementGroup.collectThreePhaseHeaders(compactMeasurementHeader, compactMeasurementHeaders);
                    if (threePhaseHeaders.size() == 3) {
                        isHeaderContainsThreePhase = true;
                        break;
                    }
                }
            }

            // An empty group renders nothing and only gives back its one count in the else branch
            // at the end.
            if (!compactMeasurementGroup.measurementHeader.isEmpty()) {
                // Set when a non-hudson header finished, so the item's own count is given back
                // once after the loop, however many headers it has.
                boolean itemRendered = false;
                for (CompactMeasurementHeader compactMeasurementHeader : compactMeasurementHeaders) {
                    ViewGroup rootView;
                    // Headers from a device type containing "1587" with insulation data get the
                    // insulation tile, whatever other details they carry.
                    if (compactMeasurementHeader.deviceType != null && compactMeasurementHeader.deviceType.contains("1587") && (compactMeasurementHeader.insulationMeasurementDetail != null)) {
                        rootView = (ViewGroup) mLayoutInflater.inflate(R.layout.device_scalar_with_secondary, null);
                        // Size is chosen by whether a secondary reading exists: 1050 x 1100 pixels
                        // with it, 1000 x 600 without.
                        if (compactMeasurementHeader.insulationMeasurementDetail.secondaryReading != null) {
                            rootView.layout(0, 0, DETAIL_TILE_WIDTH_FOR_BEAKER_INSULATION_DATA, DETAIL_TILE_HEIGHT_FOR_BEAKER_INSULATION_DATA);
                        } else {
                            rootView.layout(0, 0, DETAIL_TILE_WIDTH_FOR_BEAKER_DMM_DATA, DETAIL_TILE_HEIGHT_FOR_BEAKER_DMM_DATA);
                        }
                        populateInsulationData(compactMeasurementHeader, rootView);
                        Bitmap bitmap = ViewUtils.getViewBitmap(rootView);
                        // The bitmap is saved under the header id and the returned path is written
                        // to the report measurement row, which is what the PDF later reads.
                        reportMeasurement.measFile = BitmapUtils.saveBitmap(bitmap, compactMeasurementHeader.measHeaderId);
                        mSmartViewDatabase.updateInDatabaseReportMeasurement(reportMeasurement);
                        itemRendered = true;

                    } else if (compactMeasurementHeader.eeveeMeasurementDetail != null) {
                        // Eevee headers come before the single-detail checks, so they never reach
                        // the layouts below.
                        generateEeVeeMeasurementImage(compactMeasurementHeader, reportMeasurement, mSmartViewDatabase);
                        itemRendered = true;
                    } else if (compactMeasurementHeader.measurementDetailCount == 1 && !compactMeasurementHeader.isFile() && !isHeaderContainsThreePhase) {
                        // Vibration meter captures use their own layout, sized from dp like the
                        // eevee tile.
                        if (compactMeasurementHeader.measurementDetail != null && compactMeasurementHeader.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())) {
                            rootView = (ViewGroup) mLayoutInflater.inflate(R.layout.data_fluke_805fc_layout, null);
                            rootView.layout(0, 0, ViewUtils.convertToPx(mActivity, DETAIL_TILE_WIDTH_400), ViewUtils.convertToPx(mActivity, DETAIL_TILE_HEIGHT_500));
                            FC805ViewUtil.populate805VibrationData(rootView, compactMeasurementHeader, false);
                        } else if (compactMeasurementHeader.measurementDetail != null && !compactMeasurementHeader.measurementDetail.isEmpty()) {
                            // Generic single-value tile of 1000 x 300 pixels showing capture time,
                            // value and unit.
                            rootView = (ViewGroup) mLayoutInflater.inflate(R.layout.capture_layout, null);
                            rootView.layout(0, 0, DETAIL_TILE_WIDTH_FOR_BEAKER_DMM_DATA, 300);
                            TextView dateTimeTxt = rootView.findViewById(R.id.capture_date_time);
                            dateTimeTxt.setText(TimeUtil.getDateStringWithTime(compactMeasurementHeader.captureDate, dateTimeTxt.getContext()));
                            // The unit and value both come from the last detail of the list.
                            String unit = MeasurementUtils.getUnitLabel(mActivity,
                                    false, compactMeasurementHeader.measTypeId, compactMeasurementHeader.measurementDetail
                                            .get(compactMeasurementHeader.measurementDetail.size() - 1), compactMeasurementHeader.captureModeId);
                            TextView unitTxt = rootView.findViewById(R.id.device_value_unit);
                            unitTxt.setText(unit);

                            String value = compactMeasurementHeader.measurementDetail
                                    .get(compactMeasurementHeader.measurementDetail.size() - 1)
                                    .valueToString(compactMeasurementHeader.measTypeId, compactMeasurementHeader.captureModeId);

                            // Only normal readings are converted to the user's preferred unit;
                            // other reading states keep their raw text.
                            if (compactMeasurementHeader.measurementDetail.get(compactMeasurementHeader.measurementDetail.size() - 1).isReadingStateNormal()) {
                                value = MeasurementUtils.getMeasValueInUserPreferenceType(mActivity,
                                        false, compactMeasurementHeader.measTypeId, value);
                            }

                            TextView valueTxt = rootView.findViewById(R.id.device_value);
                            valueTxt.setText(value);
                        } else if (compactMeasurementHeader.powermeasurementDetail != null && !compactMeasurementHeader.powermeasurementDetail.isEmpty()) {
                            // Power logger readings use a 1500 x 1500 pixel tile filled by
                            // populatePowerMeasurementData.
                            rootView = (ViewGroup) mLayoutInflater.inflate(R.layout.fluke173x_device_layout, null);
                            rootView.layout(0, 0, 1500, 1500);
                            populatePowerMeasurementData(compactMeasurementHeader, rootView);
                        } else if (compactMeasurementHeader.hudsonMeasurementDetail != null && (compactMeasurementHeader.hudsonMeasurementDetail.size() == 1)) {
                            // Hudson tiles come ready-built from Fluke166xHistoryViewUpdate, so no
                            // layout call is made here.
                            rootView = Fluke166xHistoryViewUpdate.getHudsonRootViewForReport(mActivity, compactMeasurementHeader, true);
                        } else if (compactMeasurementHeader.powerLoggerSessionMeasurementDetail != null && !compactMeasurementHeader.powerLoggerSessionMeasurementDetail.isEmpty()) {
                            // Power logger session summaries use a 1500 x 1700 pixel tile.
                            rootView = (ViewGroup) mLayoutInflater.inflate(R.layout.fluke173x_session_item_detail, null);
                            rootView.layout(0, 0, 1500, 1700);
                            populatePowerSessionMeasurementData(compactMeasurementHeader, rootView);
                        } else {
                            // No detail list matched. In that case no bitmap is saved, but the
                            // item still counts as finished.
                            rootView = null;
                        }

                        if (rootView != null) {
                            // Hudson images are saved with a "hudson_" prefix so they do not share
                            // a name with other images of the same header.
                            if ((compactMeasurementHeader.hudsonMeasurementDetail != null) && (compactMeasurementHeader.hudsonMeasurementDetail.size() == 1)) {
                                Bitmap bitmap = ViewUtils.getViewBitmap(rootView);
                                reportMeasurement.measFile = BitmapUtils.saveBitmap(bitmap, "hudson_" + compactMeasurementHeader.measHeaderId);
                                List<String> hudsonPaths = Fluke166xHistoryViewUpdate.getAllSubHudsonMeasImagePaths(mActivity, compactMeasurementHeader, true);
                                // The main hudson image is placed at index 0, ahead of any sub
                                // images, so the list order is main image first.
                                if (hudsonPaths.isEmpty()) {
                                    hudsonPaths.add(reportMeasurement.measFile);
                                } else {
                                    hudsonPaths.add(0, reportMeasurement.measFile);
                                }

                                // Paths are recorded in the map passed to the generator in
                                // onReportChanged.
                                updateHudsonImagePaths(compactMeasurementHeader.measHeaderId, hudsonPaths);

                            } else {
                                Bitmap bitmap = ViewUtils.getViewBitmap(rootView);
                                reportMeasurement.measFile = BitmapUtils.saveBitmap(bitmap, compactMeasurementHeader.measHeaderId);
                            }
                            mSmartViewDatabase.updateInDatabaseReportMeasurement(reportMeasurement);
                        }
                        // Each hudson header has its own count (getHudsonDownloadedHeadersCount);
                        // any other header finishes the item once, after the loop.
                        if (rootView != null && (compactMeasurementHeader.hudsonMeasurementDetail != null) && (compactMeasurementHeader.hudsonMeasurementDetail.size() == 1)) {
                            // This decrement uses one of the counts added through
                            // getHudsonDownloadedHeadersCount or the item's base count.
                            decrementDownloadCount();
                            if (mDownloadCount == 0) {
                                onReportChanged(CurrentReport.getInstance(mActivity));
                            }
                        } else {
                            itemRendered = true;
                        }
                    } else if (!isHeaderContainsThreePhase && !compactMeasurementHeader.isFile()) {
                        GraphView graphView = new GraphView(mActivity);
                        graphView.layout(0, 0, GRAPH_DIMEN, GRAPH_DIMEN);
                        graphView.setDimensions(GRAPH_DIMEN, GRAPH_DIMEN);
                        graphView.init(false);
                        String measPath = FileUtil.getImagePath(compactMeasurementHeader.measHeaderId + ".png");
                        File measFile = new File(measPath);
                        // With measVersion 2 neither graph setter runs, yet the bitmap is still
                        // taken when no image file exists; a single-header group is graphed as a
                        // whole, a larger group per header.
                        if (compactMeasurementHeader.measVersion != 2 && compactMeasurementHeaders.size() == 1 && !measFile.exists()) {
                            ChartView.setMeasurementGraph(graphView, compactMeasurementGroup.measurementHeader);
                        } else if (compactMeasurementHeader.measVersion != 2 && compactMeasurementHeaders.size() > 1 && !measFile.exists()) {
                            ChartView.setMeasurementGraphForGroup(graphView, compactMeasurementHeader);
                        }
                        // An existing image is reused: measFile is not rewritten, but the item
                        // still counts as finished.
                        if (!measFile.exists()) {
                            Bitmap bitmap = ViewUtils.getViewBitmap(graphView);
                            reportMeasurement.measFile = BitmapUtils.saveBitmap(bitmap, compactMeasurementHeader.measHeaderId);
                            mSmartViewDatabase.updateInDatabaseReportMeasurement(reportMeasurement);
                        }
                        itemRendered = true;
                    } else if (isHeaderContainsThreePhase) {
                        rootView = (ViewGroup) mLayoutInflater.inflate(R.layout.capture_three_phase, null);
                        // Only the inner three-phase layout is drawn, so its children are exactly
                        // the per-phase cells indexed below.
                        rootView = rootView.findViewById(R.id.three_phase_layout);
                        rootView.layout(0, 0, 1500, 1500);
                        // The list from detection is refilled with every header that reports
                        // isThreePhase, not just the three found earlier.
                        threePhaseHeaders.clear();
                        for (CompactMeasurementHeader currentHeader : compactMeasurementHeaders) {
                            if (currentHeader.isThreePhase()) {
                                threePhaseHeaders.add(currentHeader);
                            }
                        }
                        for (CompactMeasurementHeader threePhaseHeader : threePhaseHeaders) {
                            CompactMeasurementDetail header = null;
                            if (threePhaseHeader.phaseNum != null && !threePhaseHeader.phaseNum.equals("null")) {
                                if (threePhaseHeader.measurementDetail != null && !threePhaseHeader.measurementDetail.isEmpty()) {
                                    header = threePhaseHeader.measurementDetail.get(0);
                                    if (header != null) {
                                        // phaseNum must parse as an integer from 1 up; phase "1"
                                        // fills child 0 and phase "3" fills child 2.
                                        View childView = rootView.getChildAt(Integer.valueOf(threePhaseHeader.phaseNum) - 1);
                                        TextView measValue = childView.findViewById(R.id.three_phase_value);
                                        measValue.setText(header.valueToString(threePhaseHeader.measTypeId, threePhaseHeader.captureModeId));
                                        TextView measUnits = childView.findViewById(R.id.three_phase_units);
                                        measUnits.setText(header.unitsToString(threePhaseHeader.captureModeId));
                                    }
                                }
                            }
                        }

                        // The image is saved under the current header's id, so each header of the
                        // group points its row at its own copy.
                        Bitmap bitmap = ViewUtils.getViewBitmap(rootView);
                        reportMeasurement.measFile = BitmapUtils.saveBitmap(bitmap, compactMeasurementHeader.measHeaderId);
                        mSmartViewDatabase.updateInDatabaseReportMeasurement(reportMeasurement);
                        itemRendered = true;
                    } else {
                        // Each file below adds its own count, lowered when it is found or
                        // downloaded; the item itself finishes once, after the loop.
                        itemRendered = true;
                        if (compactMeasurementGroup.measurementHeader.isEmpty()) {
                            decrementDownloadCount();
                            if (mDownloadCount == 0) {
                                onReportChanged(CurrentReport.getInstance(mActivity));
                            }
                        } else if (compactMeasurementHeader.isFile() && (compactMeasurementHeader.measurementDetail != null) && (!compactMeasurementHeader.measurementDetail.isEmpty())) {
                            for (CompactMeasurementDetail compactMeasurementDetail : compactMeasurementHeader.measurementDetail) {
                                // Raised before the checks below, so an immediate decrement cannot
                                // take the counter to zero while this detail is still pending.
                                mDownloadCount++;
                                if (compactMeasurementDetail.getMeasFile() == null) {
                                    decrementDownloadCount();
                                    if (mDownloadCount == 0) {
                                        onReportChanged(CurrentReport.getInstance(mActivity));
                                    }
                                } else {
                                    File file = new File(compactMeasurementDetail.getMeasFileLocation());
                                    // A missing file starts a download; its count stays raised and
                                    // nothing in this class lowers it, so it waits for a caller of
                                    // decrementDownloadCount.
                                    if (!file.exists()) {
                                        compactMeasurementDetail.downloadFile((FlukeApplication) mActivity.getApplication(), ReportCommonActivity.ACTION_THERMAL_IMAGE, ReportCommonActivity.ACTION_THERMAL_S3_DOWNLOAD_ERROR);
                                        // The row points at the expected location even before the
                                        // download finishes; with several details the last one's
                                        // path is kept.
                                        reportMeasurement.measFile = compactMeasurementDetail.getMeasFileLocation();
                                        mSmartViewDatabase.updateInDatabaseReportMeasurement(reportMeasurement);
                                    } else {
                                        decrementDownloadCount();
                                        reportMeasurement.measFile = compactMeasurementDetail.getMeasFileLocation();
                                        mSmartViewDatabase.updateInDatabaseReportMeasurement(reportMeasurement);
                                        if (mDownloadCount == 0) {
                                            onReportChanged(CurrentReport.getInstance(mActivity));
                                        }
                                    }
                                }
                            }
                        } else if (compactMeasurementHeader.isFile() && (compactMeasurementHeader.bleTiMeasurementDetails) != null) {
                            for (BLETIMeasurementDetail bleTiMeasurementDetail : compactMeasurementHeader.bleTiMeasurementDetails) {
                                mDownloadCount++;
                                if (bleTiMeasurementDetail.measFile == null) {
                                    decrementDownloadCount();
                                    if (mDownloadCount == 0) {
                                        onReportChanged(CurrentReport.getInstance(mActivity));
                                    }
                                } else {
                                    File file = new File(bleTiMeasurementDetail.getMeasFileLocation());
                                    if (!file.exists()) {
                                        bleTiMeasurementDetail.downloadFile((FlukeApplication) mActivity.getApplication(), ReportCommonActivity.ACTION_THERMAL_IMAGE, ReportCommonActivity.ACTION_THERMAL_S3_DOWNLOAD_ERROR);
                                        reportMeasurement.measFile = bleTiMeasurementDetail.getMeasFileLocation();
                                        mSmartViewDatabase.updateInDatabaseReportMeasurement(reportMeasurement);
                                    } else {
                                        decrementDownloadCount();
                                        reportMeasurement.measFile = bleTiMeasurementDetail.getMeasFileLocation();
                                        mSmartViewDatabase.updateInDatabaseReportMeasurement(reportMeasurement);
                                        if (mDownloadCount == 0) {
                                            onReportChanged(CurrentReport.getInstance(mActivity));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Gives back the item's base count once, after all its headers ran; if only hudson
                // headers ran, their own decrements already covered it.
                if (itemRendered) {
                    decrementDownloadCount();
                    if (mDownloadCount == 0) {
                        onReportChanged(CurrentReport.getInstance(mActivity));
                    }
                }
            } else {
                // An empty group finishes its item here, since the loop above did not run.
                decrementDownloadCount();
                if (mDownloadCount == 0) {
                    onReportChanged(CurrentReport.getInstance(mActivity));
                }
            }
        }
    }

    /**
     * Renders the eevee tile at 400 x 500 dp. The caller counts the item as done.
     */
    private void generateEeVeeMeasurementImage(CompactMeasurementHeader compactMeasurementHeader, ReportMeasurement reportMeasurement, SmartViewDatabaseHelper smartViewDatabase) {
        ViewGroup eeveeGroup;
        eeveeGroup = (ViewGroup) mLayoutInflater.inflate(R.layout.eevee_report, null);
        // The tile is laid out in dp converted to pixels for this screen, so the bitmap's pixel
        // size depends on display density.
        eeveeGroup.layout(0, 0, ViewUtils.convertToPx(mActivity, DETAIL_TILE_WIDTH_400), ViewUtils.convertToPx(mActivity, DETAIL_TILE_HEIGHT_500));
        FlukeEeVeeHelper.createReport(mActivity, compactMeasurementHeader, eeveeGroup);
        Bitmap bitmap = ViewUtils.getViewBitmap(eeveeGroup);
        // Saved under the header id, overwriting the row's image path like the other branches.
        reportMeasurement.measFile = BitmapUtils.saveBitmap(bitmap, compactMeasurementHeader.measHeaderId);
        smartViewDatabase.updateInDatabaseReportMeasurement(reportMeasurement);
    }

    /**
     * Fills the insulation tile: primary value and unit, and when a secondary reading exists and
     * the test function is not "3", the secondary value, range, test indicators, temperature
     * compensation and a series graph; otherwise only the low-pass filter hint.
     */
    private void populateInsulationData(CompactMeasurementHeader compactMeasurementHeader, View rootView) {
        View titleLayout = rootView.findViewById(R.id.title_layout);
        titleLayout.setVisibility(View.VISIBLE);
        TextView deviceName = rootView.findViewById(R.id.device_name);
        deviceName.setText(compactMeasurementHeader.deviceType);

        TextView dateTimeTxt = rootView.findViewById(R.id.capture_date_time);
        dateTimeTxt.setText(TimeUtil.getDateStringWithTime(compactMeasurementHeader.captureDate, dateTimeTxt.getContext()));
        InsulationMeasurementDetail insulationMeasurementDetail = compactMeasurementHeader.insulationMeasurementDetail;
        MeasurementDetail primary = insulationMeasurementDetail.primaryReading;

        // If decoding the metadata throws, the exception is logged and an empty byte array is
        // passed to FlukeReading instead.
        byte[] data = new byte[0];
        try {
            data = InsulationMeasurementDetail.captureDataFromMetaData(primary, MeasurementMagnitude.getMeasurementMagnitudes(), primary.metaData);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        // The reading is rebuilt from captured bytes with the current GMT time, which only the
        // value and unit text use here.
        FlukeReading primaryReading = new FlukeReading(data, TimeUtil.getGMTTimeInMillis());
        MeasurementDetail secondary = insulationMeasurementDetail.secondaryReading;

        final TextView primaryValueTxt = rootView.findViewById(R.id.primary_value);
        final TextView primaryUnitTxt = rootView.findViewById(R.id.primary_value_unit);

        final TextView secondaryValueTxt = rootView.findViewById(R.id.secondary_value);
        final TextView secondaryUnitTxt = rootView.findViewById(R.id.secondary_value_unit);

        final TextView rangeValueTxt = rootView.findViewById(R.id.range_value);
        final TextView testIndicatorTxt = rootView.findViewById(R.id.test_indicator);
        final TextView piTestIndicatorTxt = rootView.findViewById(R.id.pi_test);
        final TextView darTestIndicatorTxt = rootView.findViewById(R.id.dar_test);
        final LinearLayout lowPassFilterLayout = rootView.findViewById(R.id.low_pass_filter_text_layout);
        LinearLayout temperatureCompensationLayout = rootView.findViewById(R.id.temperature_compensation_layout);
        temperatureCompensationLayout.setVisibility(View.GONE);
        TextView originalResultTxtView = rootView.findViewById(R.id.original_result_text);
        ImageView closeImageView = rootView.findViewById(R.id.close_compensate);
        closeImageView.setVisibility(View.GONE);
        String primaryValue = primaryReading.valueToString();
        // Without temperature compensation, or without the secondary layout that applies it, the
        // primary value is shown as read
        if (secondary == null || insulationMeasurementDetail.insulationTestFunction.equals("3") || insulationMeasurementDetail.temperatureCompensation == null || insulationMeasurementDetail.temperatureCompensation.equals("null") || insulationMeasurementDetail.temperatureCompensation.equals("")) {
            // With temperature compensation and a secondary reading, this text is left unset here
            // and filled with the compensated value below instead.
            originalResultTxtView.setVisibility(View.GONE);
            if (primaryValue != null) {
                primaryValueTxt.setText(primaryValue);
            } else {
                primaryValueTxt.setText(R.string.invalid_data);
            }
        }

        // A null unit shows as empty text.
        String primaryUnitSub = primaryReading.unitToString();
        if (primaryUnitSub != null) {
            primaryUnitTxt.setText(primaryReading.unitToString());
        } else {
            primaryUnitTxt.setText("");
        }

        // Test function "3" is handled like a reading without secondary, so its tile shows the
        // low-pass filter hint instead.
        if (secondary != null && !insulationMeasurementDetail.insulationTestFunction.equals("3")) {
            byte[] data2 = new byte[0];
            try {
                data2 = InsulationMeasurementDetail.captureDataFromMetaData(secondary, MeasurementMagnitude.getMeasurementMagnitudes(), secondary.metaData);
            } catch (Exception ex) {
                FirebaseCrashlyticsUtil.recordException(ex);
            }
            FlukeReading secondaryReading = new FlukeReading(data2, TimeUtil.getGMTTimeInMillis());

            secondaryValueTxt.setVisibility(View.VISIBLE);
            secondaryUnitTxt.setVisibility(View.VISIBLE);
            rangeValueTxt.setVisibility(View.VISIBLE);
            lowPassFilterLayout.setVisibility(View.GONE);

            String secondaryValue = secondaryReading.valueToString();

            // The secondary value is shown unless the primary has no unit and both values are
            // equal, in which case the invalid-state label is shown instead.
            if ((primaryUnitSub != null) || secondaryValue == null || !secondaryValue.equals(primaryValue)) {
                if (secondaryValue != null) {
                    secondaryValueTxt.setText(secondaryValue);
                } else {
                    secondaryValueTxt.setText(R.string.invalid_data);
                }
            } else {
                secondaryValueTxt.setText(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID.getLabel());
            }

            String secondaryUnitSub = secondaryReading.unitToString();
            if (secondaryUnitSub != null) {
                secondaryUnitTxt.setText(secondaryUnitSub);
            } else {
                secondaryUnitTxt.setText("");
            }

            // The range is shown in volts with the letter appended, e.g. a range of "500" shows as
            // "500V".
            rangeValueTxt.setText(insulationMeasurementDetail.insulationTestRange + "V");

            // Function "1" shows the PI indicator and function "2" the DAR indicator; any other
            // value hides both.
            if (insulationMeasurementDetail.insulationTestFunction.equals("1")) {
                piTestIndicatorTxt.setVisibility(View.VISIBLE);
            } else {
                piTestIndicatorTxt.setVisibility(View.GONE);
            }

            if (insulationMeasurementDetail.insulationTestFunction.equals("2")) {
                darTestIndicatorTxt.setVisibility(View.VISIBLE);
            } else {
                darTestIndicatorTxt.setVisibility(View.GONE);
            }

            if (insulationMeasurementDetail.insulationTestState.equals("1")) {
                testIndicatorTxt.setVisibility(View.VISIBLE);
            } else {
                testIndicatorTxt.setVisibility(View.GONE);
            }

            // While the test state is "2" with any function other than "0", the primary unit is
            // blanked.
            if (!insulationMeasurementDetail.insulationTestFunction.equals("0")
            ) {
                if (insulationMeasurementDetail.insulationTestState.equals("2")) {
                    primaryUnitTxt.setText("");
                }
            }

            // Compensation applies only when the stored text is neither null, "null" nor empty.
            if ((insulationMeasurementDetail.temperatureCompensation != null)
                    && !insulationMeasurementDetail.temperatureCompensation.equals("null")
                    && !insulationMeasurementDetail.temperatureCompensation.equals("")) {
                String originalResultString = "Original Result" + mActivity.getString(R.string.colon) + primaryValue + primaryReading.unitToString();
                originalResultTxtView.setText(originalResultString);
                // The primary value is multiplied by the compensation factor and shown to four
                // decimals in the default locale, e.g. 2.0 times 1.5 shows "3.0000", with a comma
                // separator in some locales.
                double compensatedValue = (primaryReading.getValue() * FlukeEeVeeHelper.getCompensatedTemperature(insulationMeasurementDetail.temperatureCompensation));
                primaryValueTxt.setText(String.valueOf(String.format(Locale.getDefault(), "%.4f", compensatedValue)));
                originalResultTxtView.setVisibility(View.VISIBLE);
                temperatureCompensationLayout.setVisibility(View.VISIBLE);
                String temperatureCompensatedValue = rootView.getContext().getString(R.string.temperature_compensated_for) + "  " + MeasurementUtils.getConvertedTemperatureCompensation(
                        rootView.getContext(), insulationMeasurementDetail.temperatureCompensation);
                TextView temperatureCompensatedValueTxt = rootView.findViewById(R.id.temperature_compensation_textview);
                temperatureCompensatedValueTxt.setText(temperatureCompensatedValue);
            }

            // A graph is drawn only when more than one series reading exists, using a one-header
            // list.
            if (insulationMeasurementDetail.seriesReading != null && insulationMeasurementDetail.seriesReading.size() > 1) {
                GraphView graphView = rootView.findViewById(R.id.graph);
                graphView.setVisibility(View.VISIBLE);
                List<CompactMeasurementHeader> compactMeasurementHeaders = new ArrayList<>();
                compactMeasurementHeaders.add(compactMeasurementHeader);
                ChartView.setMeasurementGraph(graphView, compactMeasurementHeaders);
            }
        } else {
            // Without a secondary block every secondary, range, test and compensation view is
            // hidden.
            secondaryValueTxt.setVisibility(View.GONE);
            secondaryUnitTxt.setVisibility(View.GONE);
            rangeValueTxt.setVisibility(View.GONE);
            testIndicatorTxt.setVisibility(View.GONE);
            piTestIndicatorTxt.setVisibility(View.GONE);
            darTestIndicatorTxt.setVisibility(View.GONE);
            temperatureCompensationLayout.setVisibility(View.GONE);
            // The low-pass filter hint shows only for the exact value "YES".
            if (insulationMeasurementDetail.lowPassFilter.equals("YES")) {
                lowPassFilterLayout.setVisibility(View.VISIBLE);
            } else {
                lowPassFilterLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the power logger tile from the header's first power detail: study name, elapsed energy
     * time, logging state icon, and the header and list adapter matching the selected page.
     */
    private void populatePowerMeasurementData(CompactMeasurementHeader compactMeasurementHeader, View rootView) {
        PowerMeasurementDetail powerMeasurementDetail = compactMeasurementHeader.powermeasurementDetail.get(0);
        ListView measList = rootView.findViewById(R.id.listView);
        TextView studyNameTxt = rootView.findViewById(R.id.study_name);
        if (powerMeasurementDetail.status != null) {
            // The study name is left unset when the detail has no status.
            studyNameTxt.setText(Fluke173xData.Topology.getTopologyLabel(mActivity, powerMeasurementDetail.status.topology) + " "
                    + Fluke173xData.StudyType.getStudyTypeLabel(mActivity, powerMeasurementDetail.status.studyType));
        }

        View energyHeader = rootView.findViewById(R.id.tile_header_energy);
        TextView elapsedTime = energyHeader.findViewById(R.id.header_elapsed_time);
        TextView activeEnergy = energyHeader.findViewById(R.id.header_active_energy);
        String duration = mActivity.getResources().getString(R.string.fluke_173x_elapsed_time) + " " + TimeUtil.timeDurationFormatter(powerMeasurementDetail.
                energyDuration);
        elapsedTime.setText(duration);

        RelativeLayout tileHeader = rootView.findViewById(R.id.tile_header);

        ImageView loggingImage = rootView.findViewById(R.id.logging);
        View measHeader = rootView.findViewById(R.id.tile_header_logging);
        TextView loggingHeaderText = measHeader.findViewById(R.id.logging_header_status);
        if (powerMeasurementDetail.status != null) {
            // Session state "0" hides the logging icon; "1", "2" and "3" show pending, running and
            // completed icons with matching text; other values change nothing.
            switch (powerMeasurementDetail.status.sessionState) {
                case "0":
                    loggingImage.setVisibility(View.GONE);
                    break;
                case "1":
                    loggingImage.setVisibility(View.VISIBLE);
                    loggingImage.setImageResource(R.drawable.log_pending);
                    loggingHeaderText.setText(mActivity.getResources().getString(R.string.fluke_173x_logging_pending));
                    break;
                case "2":
                    loggingImage.setVisibility(View.VISIBLE);
                    loggingImage.setImageResource(R.drawable.log_inprogress);
                    loggingHeaderText.setText(mActivity.getResources().getString(R.string.fluke_173x_logging_running));
                    break;
                case "3":
                    loggingImage.setVisibility(View.VISIBLE);
                    loggingImage.setImageResource(R.drawable.log_complete);
                    loggingHeaderText.setText(mActivity.getResources().getString(R.string.fluke_173x_logging_completed));
                    loggingHeaderText.setText(mActivity.getResources().getString(R.string.fluke_173x_logging_completed));
                    break;
                default:
                    break;
            }
        }

        // Pages 0 to 5 choose meter, power, harmonic, event, active energy and energy overview;
        // page 0 hides every header, the others show the tile header and the one section header
        // that belongs to the page. Other values leave the layout as inflated with no adapter.
        switch (powerMeasurementDetail.selectedPage) {
            case 0:
                tileHeader.setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                measList.setAdapter(new PowerLoggerMeterAdapter(mActivity, powerMeasurementDetail));
                break;
            case 1:
                tileHeader.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_power).setVisibility(View.VISIBLE);
                measList.setAdapter(new PowerLoggerPowerAdapter(mActivity, powerMeasurementDetail));
                break;
            case 2:
                tileHeader.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_harmonic).setVisibility(View.VISIBLE);
                measList.setAdapter(new PowerLoggerHarmonicAdapter(mActivity, powerMeasurementDetail));
                break;
            case 3:
                tileHeader.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_logging).setVisibility(View.VISIBLE);
                measList.setAdapter(new PowerLoggerEventAdapter(mActivity, powerMeasurementDetail));
                break;
            case 4:
                tileHeader.setVisibility(View.VISIBLE);
                activeEnergy.setText(mActivity.getResources().getString(R.string.fluke_173x_active_energy));
                rootView.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);
                measList.setAdapter(new PowerLoggerAEAdapter(mActivity, powerMeasurementDetail));
                break;
            case 5:
                tileHeader.setVisibility(View.VISIBLE);
                activeEnergy.setText(mActivity.getResources().getString(R.string.fluke_173x_energy_overview));
                rootView.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                rootView.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);
                measList.setAdapter(new PowerLoggerEOAdapter(mActivity, powerMeasurementDetail));
                break;
        }
        // Invalidated so the list redraws with the new adapter before the bitmap is taken.
        measList.invalidate();
    }

    /**
     * Fills the session tile from the header's first session detail.
     */
    private void populatePowerSessionMeasurementData(CompactMeasurementHeader compactMeasurementHeader, View rootView) {
        PowerLoggerSessionMeasurementDetail sessionMeasurementDetail = compactMeasurementHeader.
                powerLoggerSessionMeasurementDetail.get(0);

        TextView sessionSize = rootView.findViewById(R.id.session_size);
        TextView sessionName = rootView.findViewById(R.id.session_name);
        TextView sessionDesc = rootView.findViewById(R.id.session_desc);
        TextView sessionStartTime = rootView.findViewById(R.id.session_start_time);
        TextView sessionEndTime = rootView.findViewById(R.id.session_end_time);
        TextView trendInterval = rootView.findViewById(R.id.session_trend_interval);
        TextView demandInterval = rootView.findViewById(R.id.session_demand_interval);
        TextView nominalFrequency = rootView.findViewById(R.id.session_nominal_frequency);
        TextView nominalVoltage = rootView.findViewById(R.id.session_nominal_voltage);

        sessionName.setText(sessionMeasurementDetail.sessionName);
        sessionDesc.setText(sessionMeasurementDetail.sessionDescription);
        // The byte count is formatted by FileUtils.getFileSize before display.
        sessionSize.setText(FileUtils.getFileSize(sessionMeasurementDetail.sessionSizeBytes));
        String convertedStartDate = TimeUtil.getDateStringWithTime(sessionMeasurementDetail.sessionStartTime, mActivity);
        sessionStartTime.setText(convertedStartDate);
        String convertedEndDate = TimeUtil.getDateStringWithTime(sessionMeasurementDetail.sessionEndTime, mActivity);
        sessionEndTime.setText(convertedEndDate);
        // Interval, frequency and voltage values are shown as plain numbers with no unit or
        // formatting.
        String trendIntervalVal = String.valueOf(sessionMeasurementDetail.sessionTrendPeriod);
        trendInterval.setText(trendIntervalVal);
        String demandIntervalVal = String.valueOf(sessionMeasurementDetail.sessionDemandPeriod);
        demandInterval.setText(demandIntervalVal);
        String nominalFrequencyVal = String.valueOf(sessionMeasurementDetail.sessionNominalFrequency);
        nominalFrequency.setText(nominalFrequencyVal);
        String nominalVoltageVal = String.valueOf(sessionMeasurementDetail.sessionNominalVoltage);
        nominalVoltage.setText(nominalVoltageVal);
    }

    /**
     * Skipped while the activity is finishing or destroyed; in preview mode there is no dialog to
     * dismiss.
     */
    private void dismissProgressWheelDialog() {
        if (mActivity != null) {
            if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                return;
            }
            if (mProgressWheelDialog != null) {
                mProgressWheelDialog.dismiss();
            }
        }
    }

    /**
     * Shows the progress dialog only when the activity is alive and the dialog exists, i.e.
     * outside preview mode.
     */
    private void showProgressWheelDialog() {
        if ((mActivity != null) && (!mActivity.isFinishing()) && (!mActivity.isDestroyed())) {
            if (mProgressWheelDialog != null) {
                // The activity's own wait dialog is dismissed first, so only the progress dialog
                // stays on screen.
                if (mActivity instanceof BroadcastReceiverActivity) {
                    ((BroadcastReceiverActivity) mActivity).dismissWaitDialog();
                }
                mProgressWheelDialog.show();
            }
        }
    }

    /**
     * Should be called when the owning screen is destroyed, to stop the animation and remove the
     * dialog.
     */
    public void onDestroy() {
        unRegisterResources();
    }


    /**
     * The loader listener is dropped and the dialog dismissed; a later run needs initProgressWheel
     * again to recreate the listener.
     */
    private void unRegisterResources() {
        if (mAnimation != null) {
            mAnimation.cancel();
            mAnimation = null;
        }
        mPdfLoaderListener = null;
        dismissProgressWheelDialog();
    }

    /**
     * Appends to an existing entry for the header or stores the given list itself; later additions
     * for that key then modify that same list object.
     */
    private void updateHudsonImagePaths(String measHeaderId, List<String> hudsonImagePaths) {
        if (mHudsonImagePaths.get(measHeaderId) != null) {
            mHudsonImagePaths.get(measHeaderId).addAll(hudsonImagePaths);
        } else {
            mHudsonImagePaths.put(measHeaderId, hudsonImagePaths);
        }
    }

    /**
     * Mirrors each animated percentage onto the wheel and the text.
     */
    private class PdfLoaderListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float progress = (float) animation.getAnimatedValue();
            // The wheel takes degrees, so the percentage is multiplied by 3.6: 37.6 percent sets
            // 135.36 degrees, and the text shows the rounded "38%".
            mProgressWheel.setProgress(3.6F * progress);
            mTxtProgressPercentage.setText(String.format(Locale.getDefault(), "%d%%",
                    Math.round(progress)));
        }
    }
}
