/*
 * Builds a PDF report for a stored Report with the pdfjet library: an optional cover page, an
 * optional table of contents, then pages for each measurement in the report, and for thermal
 * reports a closing summary page. generatePDFAsync runs generatePDFBlocking on AsyncTask's shared
 * thread pool. That method creates the fonts and draws the cover, then runs getTotalNumberOfPages,
 * a dry pass that predicts where each measurement starts, fills mItems and sets mTotalPageCount.
 * Only after that does it draw the contents page and the measurement pages whose footers print
 * those numbers. Per-run state (fonts, mItems, page counters, mIsGroup and the counter that names
 * temporary JPEG files) lives on one shared instance. Measurement pages place images and tables at
 * fixed point offsets and start new decorated pages when a line-count estimate says the next block
 * will not fit; progress and completion reach the listener on the UI thread.
 */
package com.syrirel.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.syrirel.SmartView.report.cmn.ReportResults;
import com.syrirel.SmartView.ui.IRDrawable;
import com.syrirel.SmartView.ui.LevelSpan;
import com.syrirel.SmartView.utils.Callback;
import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.interfaces.LoaderListener;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.fluketools.database.BLETIMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.fluketools.ui.display.Display1555;
import com.syrirel.fluketools.ui.views.FCHermesView;
import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.info.CalibrationInfo;
import com.syrirel.openaccess.info.IS2Annotations;
import com.syrirel.openaccess.info.WirelessDevice;
import com.syrirel.openaccess.marker.Marker;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportComponent;
import com.syrirel.reports.database.ReportMeasurement;
import com.syrirel.team.database.UserAccount;
import com.syrirel.thumbnails.ThumbnailImageFetcher;
import com.pdfjet.A4;
import com.pdfjet.Align;
import com.pdfjet.Cell;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Image;
import com.pdfjet.Letter;
import com.pdfjet.MultilineCell;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.Table;
import com.pdfjet.TextBox;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.Configuration;
import com.dorvalia.managedobject.Items;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.ReportComponents;
import com.dorvalia.managedobject.TextNoteTemp;
import com.dorvalia.managedobject.TitlePage;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.TimeUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Page coordinates here are PDF points measured from the top-left corner, as pdfjet places boxes
 * by their top edge, so each "next line" value grows as content is added further down the page.
 */
public class PdfReportGenerator {

    private static final String TAG = "PdfReportGenerator";

    /**
     * Gap in points between the two header rules: the primary-colored rule is drawn at y = 40 and
     * the secondary-colored one at y = 44.
     */
    private static final float SPACING_BETWEEN_LINES = 4f;
    /**
     * Pen width for all three horizontal rules; drawFooterText also adds it to the footer text y,
     * which places footer text 2pt below the bottom rule.
     */
    private static final float THICKNESS_HEADER_FOOTER_LINES = 2;
    private static final float SIZE_TWENTY = 20f;
    private static final float SIZE_FOURTY = 40f;
    /**
     * Serves as the top margin (header rule at y = 40), the bottom margin (footer rule at
     * pageHeight - 40), the x of contents and summary text, and the restart y after some page
     * breaks. Space checks subtract it twice, e.g. on a Letter page (792pt tall) with content
     * ending at y = 500 the room left is 792 - 500 - 80 = 212pt.
     */
    private static final float SPACING_HEADER_TOP = SIZE_FOURTY;
    /**
     * Left and right inset of the header and footer rules, which run from x = 20 to pageWidth -
     * 20; twice this value also sets footer text 40pt above the page bottom, before the 2pt pen
     * width is added back.
     */
    private static final float SPACING_HEADER_SIDE = SIZE_TWENTY;
    /**
     * Fill color for label and header cells in every table; TABLE_LIGHT_COLOR fills the value
     * cells beside or below them.
     */
    private static final int TABLE_DARK_COLOR = 13882323;
    private static final int TABLE_LIGHT_COLOR = 16777215;
    /**
     * Used both as left and right cell padding and as the extra gap between a table's title box
     * and the table itself: tables start at the title's y plus 14 + 5.
     */
    private static final int TABLE_LEFT_PADDING = 5;
    /**
     * Font sizes in points. The two fonts are shared objects resized in place, so each drawing
     * step sets the size it needs right before measuring or drawing text.
     */
    private static final float TITLE_SIZE = 31;
    private static final float SUBTITLE_SIZE = 18;
    private static final float FILENAME_TEXT_SIZE = 14;
    private static final float NORMAL_SIZE = 12;
    private static final float COMPANY_TEXT_SIZE = 14;
    private static final float TABLE_TITLE_SIZE = 14;
    /**
     * Font name handed to the pdfjet Font constructor when the app language is Chinese; that
     * single font then serves as both the regular and the bold font.
     */
    private static final String SIMPLIFIED_CHINESE_FONT = "STHeitiSC-Light";
    /**
     * getImage resamples a picture to this density of its target width only when the picture
     * exceeds IMAGE_DPI_MAXIMUM; pictures under the limit are embedded at their own pixel size.
     */
    private static final int IMAGE_DPI_NOMINAL = 150;
    private static final int IMAGE_DPI_MAXIMUM = 300;
    /**
     * JPEG quality, on the 0 to 100 scale of Bitmap.compress, for every temporary image written
     * here: rendered IR images, palettes and resampled pictures.
     */
    private static final int JPEG_QUALITY = 80;
    private static final int POINTS_IN_INCH = 72;
    /**
     * Target height in points for thermal images: generateImagePage and getPageNumber both scale
     * by MAX_IMAGE_HEIGHT / height, so the image is exactly 200pt tall before any side-by-side
     * refit.
     */
    private static final int MAX_IMAGE_HEIGHT = 200;
    // image types passed to the PDF image constructor
    private static final int IMAGE_TYPE_JPEG = 0;
    private static final int IMAGE_TYPE_PNG = 1;
    private static final int IMAGE_TYPE_BMP = 2;
    
    /**
     * Lazily created shared instance; getInstance does no locking around its creation.
     */
    private static PdfReportGenerator self;
    /**
     * Static helper reassigned by every getInstance call and used by the database lookups made
     * during generation.
     */
    private static SmartViewDatabaseHelper mDbHelper;
    /**
     * Passed as the last argument of every pdfjet Page that newPage creates. It starts at 2 and
     * the constructor raises it to 4 on devices reporting a memory class of at least 128 MB;
     * nothing shown lowers it again.
     */
    private static float PREVIEW_DENSITY = 2;

    /**
     * Counter behind getNextImageIndex; it is never reset, so temporary file names (embedded_N,
     * scaled_N, palette_N) keep growing across reports for the life of the process.
     */
    private int mImagesEmbedded = 0;

    /**
     * Receives progress and completion on the UI thread; replaced by each getInstance call, so
     * only the latest caller is notified.
     */
    private LoaderListener mListener;

    /**
     * Application context used for resources, strings and preferences; mActivity is kept
     * separately for posting to the UI thread, inflating layouts and rendering views.
     */
    private Context mContext;
    /**
     * Folder for the temporary images; the PDF itself is placed through FileUtil.getReportsFile.
     */
    private File mReportDir;
    private Activity mActivity;
    /**
     * Contents entries filled by getTotalNumberOfPages in drawing order. Each page value is
     * 0-based, counts the cover page but not the contents pages, and generateTableOfContentsPage
     * turns it into the printed number.
     */
    private ArrayList<ToCItem> mItems = new ArrayList<>();
    /**
     * Contents pages needed at 20 entries per page, rounded up; this must agree with the 20-entry
     * page break in generateTableOfContentsPage or printed page numbers drift.
     */
    private int mPagesOfContents;
    /**
     * Created per run on the current PDF object, so they belong to that document; for Chinese
     * mBold is the same object as mRegular.
     */
    private Font mBold;
    private Font mRegular;
    /**
     * True while drawing a group with more than one header, which makes the notes title read
     * "group notes" instead of "notes"; three-phase power groups force it to false.
     */
    private boolean mIsGroup;
    /**
     * Set by the caller before generation; when true a failed run deletes the report row that had
     * just been saved.
     */
    private boolean mIsNewReport;
    /**
     * Map from measHeaderId to image paths; for a header with exactly one hudson detail each path
     * in its list becomes its own measurement page, with the list index used as the group index.
     */
    private Map<String, List<String>> mHudsonImagePaths;
    // used for page numbering
    private int mTotalPageCount;

    /**
     * Private; instances come only from getInstance, so this runs once per process.
     */
    private PdfReportGenerator(Context context, Activity activity) {
        mContext = context.getApplicationContext();
        mActivity = activity;
        // Resolved once, so all temporary image files of the process land in the same folder.
        mReportDir = FileUtil.getReportsFolder();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The memory class is the per-app heap limit in megabytes reported by ActivityManager; at
        // 128 or more the page density passed to pdfjet goes from 2 to 4.
        if (am.getMemoryClass() >= 128) {
            PREVIEW_DENSITY = 4;
        }
    }

    /**
     * Process-wide instance. Only the first call's context is kept. Later calls replace the
     * activity and the listener and refresh the static database helper, so the activity and the
     * listener belong to whoever called last.
     */
    public static PdfReportGenerator getInstance(Context context, Activity activity, LoaderListener listener) {
        if (self == null)
            self = new PdfReportGenerator(context, activity);
        self.mActivity = activity;
        self.mListener = listener;
        mDbHelper = SmartViewDatabaseHelper.getInstance(context);
        return self;
    }

    /**
     * Read only by deleteNewSavedReport after a failure, so it must be set before generatePDFAsync
     * and must describe the report being generated.
     */
    public void setIsNewReport(boolean isNewReport) {
        mIsNewReport = isNewReport;
    }

    /**
     * Runs generatePDFBlocking on AsyncTask's shared thread pool. On success the PDF path relative
     * to the first user's folder is stored on the report row; on any Throwable the report is
     * removed if new, the error is recorded, and the callback later gets a localized failure
     * message. A sync request is made either way, and the callback runs on the UI thread from
     * onPostExecute.
     */
    public void generatePDFAsync(final Report rep, final Callback<ReportResults> callback) {

        new AsyncTask<Void, Void, File>() {

            // Carries the background failure to onPostExecute, which runs on the UI thread after
            // doInBackground returns.
            private Throwable mError;

            @Override
            protected File doInBackground(Void... voids) {
                File pdf = null;
                try {
                    pdf = generatePDFBlocking(rep);
                    rep.pdfDataFile =
                            ((FlukeApplication) mActivity.getApplicationContext()).getFirstUserId()
                                    + File.separator
                                    + pdf.getName();
                    // Persists the new pdfDataFile on the report row through the application's
                    // database helper; any failure here also lands in the catch below.
                    rep.update(FlukeDatabaseHelper.getInstance(mActivity).openDatabase());
                } catch (Throwable e) {
                    deleteNewSavedReport(rep); // delete report if fails to generate report.
                    FirebaseCrashlyticsUtil.recordException(e);
                    e.printStackTrace();
                    mError = e;
                }
                ((FlukeApplication) mActivity.getApplication()).requestSync();
                return pdf;
            }

            @Override
            protected void onPostExecute(File file) {
                // The listener's onDone is posted to the UI thread before the callback receives
                // the file.
                if (mError == null) {
                    ReportResults result = new ReportResults();
                    result.setPdf(file);
                    notifyProgressDone();
                    callback.onSuccess(result);
                } else {
                    mError.printStackTrace();
                    // The caller gets only a generic localized message; the cause is printed here
                    // and was already recorded in doInBackground.
                    callback.onError(mContext.getString(R.string.pdf_generation_failed_));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Clean up the new saved report from DB.
     */
    private void deleteNewSavedReport(Report rep) {
        try {
            // Only a report created for this run is removed; a report that existed before keeps
            // its row after a failed regeneration.
            if (mIsNewReport) {
                rep.deleteFromDatabase(FlukeDatabaseHelper.getInstance(mActivity).openDatabase());
            }
        } catch (IllegalAccessException | ManagedObjectTypeException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Writes the whole report to smartview_report_<reportId>.pdf, replacing any earlier file for
     * the same report. It is synchronized because generatePDFAsync runs on the shared thread pool
     * and this instance holds per-run state (fonts, mItems, counters, mIsGroup). Any Exception is
     * logged, the output stream is closed and the exception is rethrown to the caller.
     */
    private synchronized File generatePDFBlocking(Report rep) {
        // The name depends only on reportId, so regenerating the same report overwrites its
        // earlier PDF.
        File file = FileUtil.getReportsFile("smartview_report_" + rep.reportId + ".pdf");
        FileOutputStream fos = null;
        try {
            // The absolute path is saved under "reportPath" in the "reportPrefs" preferences
            // before any content is written, so it is present even when generation then fails.
            SharedPreferences prefs =  mContext.getApplicationContext().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
            prefs.edit()
                    .putString("reportPdfPath", file.getAbsolutePath())
                    .apply();
            fos = new FileOutputStream(file);
            PDF pdf = new PDF(fos);

            // The value from StringUtil.getCurrentLanguage is compared with "zh" ignoring case;
            // anything else uses the built-in Helvetica and Helvetica Bold pair.
            boolean isSimplifiedChinese = "zh".equalsIgnoreCase(StringUtil.getCurrentLanguage(mContext));
            if (isSimplifiedChinese) {
                mRegular = new Font(pdf, SIMPLIFIED_CHINESE_FONT, -1);
                mBold = mRegular;
            } else {
                mRegular = new Font(pdf, CoreFont.HELVETICA);
                mBold = new Font(pdf, CoreFont.HELVETICA_BOLD);
            }

            // Order matters: fonts must exist first, since getTotalNumberOfPages measures line
            // heights with mRegular. The cover is drawn before the estimate, and the estimate
            // fills mItems, mPagesOfContents and mTotalPageCount, which the contents page and
            // every later footer read.
            generateTitlePage(rep, pdf);
            mTotalPageCount = getTotalNumberOfPages(rep, pdf);
            if (rep.showTOC) {
                generateTableOfContentsPage(rep, pdf);
            }

            // Thermal reports draw image pages only for headers of one type id and end with a
            // summary page; every other report type goes through the header dispatch further down.
            if (rep.reportTypeId.equals(Report.ReportType.ThermalId.getValue())) {

                List<ReportMeasurement> reportMeasurements = mDbHelper.retrieveReportMeasurements(rep);
                for (int i = 0; i < reportMeasurements.size(); i++) {
                    // Progress value of 70 / n per measurement with integer division, e.g. 70 / 3
                    // = 23; with no measurements the loop body, and its division, never runs.
                    updateProgress(70 / reportMeasurements.size());
                    CompactMeasurementGroup group = mDbHelper.retrieveMeasGroup(reportMeasurements.get(i).measGroupId);
                    // A missing group produces no page, matching getTotalNumberOfPages, which
                    // skips it too.
                    if (group != null){
                        mIsGroup = group.measurementHeader.size() > 1;
                        CompactMeasurementHeader header;
                        for (int j = 0; j < group.measurementHeader.size(); j++) {
                            header = group.measurementHeader.get(j);
                            // Headers of any other type id produce no page in a thermal report.
                            boolean isIRHeader = header.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B");
                            if (isIRHeader) {
                                // A non-empty measurementDetail list takes precedence;
                                // bleTiMeasurementDetails is used only when that list is null or
                                // empty.
                                if (header.measurementDetail != null && !header.measurementDetail.isEmpty()) {
                                    for (CompactMeasurementDetail compactMeasurementDetail : header.measurementDetail) {
                                        // isLast is true for every detail of the group's last
                                        // header, and only then can group notes be drawn; j and
                                        // the header count supply the "Group j+1/n" suffix.
                                        generateImagePage(i, rep, pdf, compactMeasurementDetail, j == group.measurementHeader.size() - 1, j, group.measurementHeader.size(), header.measHeaderId, header.assetHierarchyDesc,header.measFileName);
                                    }
                                }else if (header.bleTiMeasurementDetails != null){
                                    for (BLETIMeasurementDetail bleTiMeasurementDetail : header.bleTiMeasurementDetails) {
                                        generateImagePage(i, rep, pdf, bleTiMeasurementDetail, j == group.measurementHeader.size() - 1, j,  group.measurementHeader.size(), header.measHeaderId, header.assetHierarchyDesc,header.measFileName);
                                    }
                                }
                            }
                        }
                    }
                }
                // The summary comes after all measurements and adds pages only when showSummary is
                // on and there are active notes.
                generateSummaryPage(rep, pdf);
            } else {
                List<ReportMeasurement> reportMeasurements = mDbHelper.retrieveReportMeasurements(rep);
                for (int i = 0; i < reportMeasurements.size(); i++) {
                    updateProgress(70 / reportMeasurements.size());
                    CompactMeasurementGroup group = mDbHelper.retrieveMeasGroup(reportMeasurements.get(i).measGroupId);
                    // A missing group is skipped without a page.
                    if (group == null)
                        continue;
                    CompactMeasurementHeader header;
                    if (group.measurementHeader.size() > 0) {
                        // Recomputed for every group that has headers, since the field outlives
                        // each group.
                        mIsGroup = group.measurementHeader.size() > 1;
                        for (int j = 0; j < group.measurementHeader.size(); j++) {
                            header = group.measurementHeader.get(j);
                            // A three-phase power group is drawn once, from its first header, and
                            // then the loop ends; if that header has no details it is passed as
                            // null, which gives a "File is deleted" page.
                            if (group.isThreePhasePower()) {
                                mIsGroup = false;
                                if (header.measurementDetail == null || header.measurementDetail.size() == 0) {
                                    generateMeasurementPage(i, rep, pdf, null, j,  group.measurementHeader.size());
                                } else {
                                    generateMeasurementPage(i, rep, pdf, header, j,  group.measurementHeader.size());
                                }
                                break;
                            }
                            // The first matching branch wins, so the order decides how a header
                            // with several detail lists is drawn. File headers need only a
                            // non-null list, even an empty one; the later checks differ, some
                            // requiring at least one entry and some only a non-null list.
                            if (header.isFile() && header.measurementDetail != null) {
                                generateMeasurementPage(i, rep, pdf, header, j,  group.measurementHeader.size());
                            } else if (header.measurementDetail != null && header.measurementDetail.size() != 0) {
                                generateMeasurementPage(i, rep, pdf, header, j,  group.measurementHeader.size());
                            } else if (header.insulationMeasurementDetail != null) {
                                generateMeasurementPage(i, rep, pdf, header, j,  group.measurementHeader.size());
                            } else if (header.powermeasurementDetail != null && header.powermeasurementDetail.size() != 0) {
                                generateMeasurementPage(i, rep, pdf, header, j,  group.measurementHeader.size());
                            } else if (header.hudsonMeasurementDetail != null && header.hudsonMeasurementDetail.size() == 1) {
                                // One page per path listed for this header in mHudsonImagePaths; k
                                // and the list size take the place of the group index and count,
                                // so generateMeasurementPage picks path k. With no map or no entry
                                // for the header, nothing is drawn for it.
                                if (mHudsonImagePaths != null && !mHudsonImagePaths.isEmpty()) {
                                    List<String> pathList = mHudsonImagePaths.get(header.measHeaderId);
                                    if (pathList != null) {
                                        for (int k = 0; k < pathList.size(); k++) {
                                            generateMeasurementPage(i, rep, pdf, header, k, pathList.size());
                                        }
                                    }
                                }
                            } else if (header.powerLoggerSessionMeasurementDetail != null && (header.powerLoggerSessionMeasurementDetail.size() != 0)) {
                                generateMeasurementPage(i, rep, pdf, header, j,  group.measurementHeader.size());
                            } else if (header.measVersion == 2 || (header.loggingMeasurementDetail != null && header.loggingMeasurementDetail.size() != 0)) {
                                generateMeasurementPage(i, rep, pdf, header, j,  group.measurementHeader.size());
                            } else if (header.eeveeMeasurementDetail != null) {
                                generateMeasurementPage(i, rep, pdf, header, j,  group.measurementHeader.size());
                            } else if (header.hermesMeasurementDetail != null) {
                                generateMeasurementPage(i, rep, pdf, header, j,  group.measurementHeader.size());
                            }else {
                                // Headers matching no branch get a "File is deleted" page.
                                generateMeasurementPage(i, rep, pdf, null, j,  group.measurementHeader.size());
                            }
                        }

                    } else {
                        // A group without headers still gets one "File is deleted" page.
                        generateMeasurementPage(i, rep, pdf, null, 1,  1);
                    }
                }
            }
            // Final progress value before the document is finished.
            updateProgress(100);
            // Finishes the pdfjet document; until this runs the file is not a complete PDF.
            pdf.close();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            throw new RuntimeException(e);
        }
        return file;
    }

    /**
     * True exactly when the header has hermes detail. The caller stores this as noHRDetail: the
     * date line is then not drawn, content starts at y = 40, and the default image branch does not
     * draw the file name.
     */
    private boolean headerHasTime(CompactMeasurementHeader header) {
        return header.hermesMeasurementDetail != null;
    }

    /**
     * Draws the page or pages for one non-thermal header: a file name title, a date line, one
     * image chosen by header kind, the basic info table and, after the group's last header, a
     * notes table that may run onto more pages. A null header gives a "File is deleted" page.
     * Exceptions are logged and recorded here, so one bad measurement leaves a partly drawn page
     * and the report continues.
     */
    private void generateMeasurementPage(int measurementGroupNumber, Report report, PDF pdf, CompactMeasurementHeader compactMeasurementHeader, int grp_index,int total_grp_count) {
        try {
            // The page is created before it is decorated, so pdf.getNumberOfPages already counts
            // it when the footer prints page numbers.
            Page page = newPage(report, pdf);
            float pageWidth = page.getWidth();
            float pageHeight = page.getHeight();
            generateHeaderAndFooter(report, pdf, page);

            if (compactMeasurementHeader != null) {
                List<CompactMeasurementDetail> measurementDetails = compactMeasurementHeader.measurementDetail;
                mBold.setSize(COMPANY_TEXT_SIZE);
                String grp_str="";
                // Group suffix, e.g. index 1 of 3 gives " <group> 2/3"; a single header gets none.
                if (total_grp_count > 1) {
                    grp_str=" "+mContext.getResources().getString(R.string.group)+" "+(grp_index+1)+"/"+ total_grp_count;
                }
                TextBox fileName;
                String measFileLocation = null;
                // Title source: the first detail's file name when details exist, otherwise
                // measHeaderId + ".png"; version 2 headers also take their image location from
                // measFile.
                if (measurementDetails != null && !measurementDetails.isEmpty()) {
                    CompactMeasurementDetail compactMeasurementDetail = measurementDetails.get(0);
                    measFileLocation = compactMeasurementDetail.getMeasFileLocation();
                    fileName = new TextBox(mBold, compactMeasurementDetail.getMeasFile() + grp_str , pageWidth, 2 * TABLE_TITLE_SIZE);
                } else {
                    if (compactMeasurementHeader.measVersion == 2) {
                        measFileLocation = compactMeasurementHeader.measFile;
                        fileName = new TextBox(mBold, compactMeasurementHeader.measHeaderId + ".png" + grp_str, pageWidth, 2 * TABLE_TITLE_SIZE);
                    } else {
                        fileName = new TextBox(mBold, compactMeasurementHeader.measHeaderId + ".png" + grp_str, pageWidth, 2 * TABLE_TITLE_SIZE);
                    }
                }
                fileName.setNoBorders();
                // Title at x = 30, y = 50, just below the two header rules at 40 and 44.
                fileName.setLocation(30f, 50f);

                boolean noHRDetail = headerHasTime(compactMeasurementHeader);

                String dateString = TimeUtil.getDateStringWithTime(compactMeasurementHeader.captureDate, mContext);

                float maxImageWidth = pageWidth / 4;

                // Version 2 puts the model name in front of the date, separated by tab characters.
                if (compactMeasurementHeader.measVersion == 2) {
                    dateString = compactMeasurementHeader.modelName + "\t\t\t\t\t\t\t" + dateString;
                }

                TextBox fileDate = new TextBox(mRegular, dateString, pageWidth, 2 * NORMAL_SIZE);
                float lastBoxNextLine;

                // With hermes detail the date is skipped and content starts at y = 40; otherwise
                // the date is drawn at y = 69 and content starts below it.
                if (noHRDetail) {
                    lastBoxNextLine = SPACING_HEADER_TOP;
                } else {
                    lastBoxNextLine = fileDate.getHeight() + 69f;
                    mRegular.setSize(NORMAL_SIZE);

                    fileDate.setNoBorders();
                    fileDate.setLocation(30f, 69f);
                    fileDate.drawOn(page);
                }
                mRegular.setSize(NORMAL_SIZE);

                // nextLine tracks where the tables start: 30pt below the content top, later moved
                // down by the image height.
                float nextLine = lastBoxNextLine + 30f;
                Image img = null;
                // Headers of this type id are opened as IRImage files, rendered to a JPEG with
                // markers and downsampled by getImage, and the title shows the image's own name. A
                // missing location, or a file IRImage cannot open, ends the page with a "not
                // supported" notice and no tables.
                if (compactMeasurementHeader.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B")) {
                    if (measFileLocation == null) {
                        drawText(page, mRegular, SUBTITLE_SIZE, mContext.getString(R.string.file_not_yet_supported), pageWidth / 10, pageHeight / 4);
                        return;
                    }
                    File file = new File(measFileLocation);
                    if (!IRImage.canOpen(file)) {
                        drawText(page, mRegular, SUBTITLE_SIZE, mContext.getString(R.string.file_not_yet_supported), pageWidth / 10, pageHeight / 4);
                        return;
                    }
                    IRImage irImage = new IRImage(file);
                    File fileJpeg = generateIRJpeg(irImage, true);

                    img = getImage(pdf, fileJpeg, maxImageWidth * 2);
                    fileName.setText(irImage.getName() + grp_str);
                    fileName.drawOn(page);
                } else if (measFileLocation != null && (isFileTypeMeasurementId(compactMeasurementHeader.measTypeId) ||
                        (compactMeasurementHeader.measTypeId.equals("C70027PL-BC55-11E2-9678-15B654818C3B") &&
                                compactMeasurementHeader.deviceType != null && compactMeasurementHeader.deviceType.equals("PowerLoggerImageMode")))) {
                    File img_file = new File(measFileLocation);
                    if (img_file.exists()) {
                        FileInputStream fis = new FileInputStream(img_file);
                        if (img_file.getAbsolutePath().toLowerCase(Locale.ENGLISH).endsWith(".png")) {
                            img = new Image(
                                    pdf,
                                    fis,
                                    IMAGE_TYPE_PNG,
                                    img_file);
                        } else if (img_file.getAbsolutePath().toLowerCase(Locale.ENGLISH).endsWith(".bmp")) {
                            img = new Image(
                                    pdf,
                                    fis,
                                    IMAGE_TYPE_BMP,
                                    img_file);
                        } else {
                            img = new Image(
                                    pdf,
                                    fis,
                                    IMAGE_TYPE_JPEG,
                                    img_file);
                        }
                        fileName.setText(img_file.getName() + grp_str);
                        fileName.drawOn(page);
                    }
                } else if (DeviceInfo.isEeVeeDeviceType(compactMeasurementHeader.deviceType)) {
                    Display1555 displayCtrl = new Display1555(mActivity);
                    View view = mActivity.getLayoutInflater().inflate(R.layout.measurement_detail_1555, null);
                    List<String> imagePaths = displayCtrl.saveBitmap(displayCtrl.populateHeader(compactMeasurementHeader, view),
                            compactMeasurementHeader.measHeaderId);
                    int i = 0;
                    for (String imagePath : imagePaths) {
                        File img_file = new File(imagePath);
                        FileInputStream fis = new FileInputStream(img_file);
                        Image eeveeImg = new Image(
                                pdf,
                                fis,
                                IMAGE_TYPE_PNG,
                                img_file );
                        if(i == 0) {
                            fileName.setText(img_file.getName() + grp_str);
                            fileName.drawOn(page);
                        }
                        // Width becomes 1.5 × pageWidth / 4, e.g. 229.5pt on a 612pt-wide Letter
                        // page, with height scaled in proportion.
                        eeveeImg.scaleBy(maxImageWidth * 1.5f / eeveeImg.getWidth());
                        eeveeImg.setPosition(30f, lastBoxNextLine + 10);
                        eeveeImg.drawOn(page);
                        lastBoxNextLine += eeveeImg.getHeight();
                        // After the third image a new decorated page is started at y = 40, so
                        // images four onward go there. Only those later images push nextLine down,
                        // and the tables below are drawn on whichever page is current at that
                        // point.
                        if(i + 1 == 3){
                            // start a new page after the third image
                            page = newPage(report, pdf);
                            generateHeaderAndFooter(report, pdf, page);
                            lastBoxNextLine = SPACING_HEADER_TOP;
                        } else if( (i + 1) > 3 ){
                            nextLine += eeveeImg.getHeight();
                        }
                        i++;
                    }
                } else {
                    // Default case, a PNG chosen by header kind: the PNG beside an .mp4 for one
                    // device type, entry grp_index of this header's mHudsonImagePaths list,
                    // measFile.png for version 2, else measHeaderId.png in the image folder. An
                    // empty path or a missing file leaves img null.
                    String path;
                    if (compactMeasurementHeader.deviceType != null && compactMeasurementHeader.deviceType.equals("25F1A2F0-B98F-11E2-9678-15B654818C3B") && measFileLocation != null && measFileLocation.contains(".mp4")) {
                        path = measFileLocation.replace(".mp4", ".png");
                    } else if (compactMeasurementHeader.hudsonMeasurementDetail != null && compactMeasurementHeader.hudsonMeasurementDetail.size() == 1) {
                        path = mHudsonImagePaths != null && !mHudsonImagePaths.isEmpty() && mHudsonImagePaths.get(compactMeasurementHeader.measHeaderId) != null
                                ? mHudsonImagePaths.get(compactMeasurementHeader.measHeaderId).get(grp_index) : "";
                    } else {
                        if (compactMeasurementHeader.measVersion == 2) {
                            path = FileUtil.getImagePath(compactMeasurementHeader.measFile + ".png");
                        } else {
                            path = FileUtil.getImagePath(compactMeasurementHeader.measHeaderId + ".png");
                        }
                    }
                    File img_file = new File(path);
                    if (img_file.exists()) {
                        FileInputStream fis = new FileInputStream(img_file);
                        img = new Image(
                                pdf,
                                fis,
                                IMAGE_TYPE_PNG,
                                img_file);

                        // The vibration-meter capture mode gets a fixed localized title instead of
                        // the file name; this needs a non-null detail list.
                        if (compactMeasurementHeader.measurementDetail != null && compactMeasurementHeader.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())) {
                            fileName.setText(mContext.getString(R.string.device_name_805) + "_"
                                    + mContext.getString(R.string.report) + ".png");
                        } else {
                            fileName.setText(img_file.getName() + grp_str);
                        }
                        // Hermes headers do not show the title here.
                        if (!noHRDetail) {
                            fileName.drawOn(page);
                        }
                    }
                }

                // Tables and notes are drawn only when an image exists or the header has eevee
                // detail, whose images were drawn in their own loop; otherwise the page holds just
                // the notice.
                if (compactMeasurementHeader.eeveeMeasurementDetail == null && img == null) {
                    drawText(page, mRegular, SUBTITLE_SIZE, mContext.getString(R.string.file_not_yet_supported), pageWidth / 10, pageHeight / 4);
                } else {
                    // EEVEE images are already drawn above
                    if (compactMeasurementHeader.eeveeMeasurementDetail == null) {
                        // Same sizing as the eevee images: 3/8 of the page width, placed 10pt
                        // below the content top; nextLine then moves down by the image height.
                        img.scaleBy(maxImageWidth * 1.5f / img.getWidth());
                        img.setPosition(30f, lastBoxNextLine + 10);
                        img.drawOn(page);
                        nextLine += img.getHeight();
                    }

                    // BASIC INFO TABLE
                    ReportComponent rc = mDbHelper.getReportComponent(report,
                            ReportComponent.ReportComponentType.BasicInfoId.getValue());
                    // The component row must exist; its enable flag decides whether the basic info
                    // title and table appear on this page.
                    boolean foundBasicInfo = rc.enableReportComp;
                    if (foundBasicInfo) {
                        // Measurements are read again so measurementGroupNumber indexes the same
                        // ordered list the caller looped over.
                        List<ReportMeasurement> reportMeasurements = mDbHelper
                                .retrieveReportMeasurements(report);
                        mBold.setSize(TABLE_TITLE_SIZE);
                        String title = mContext.getString(R.string.basic_info);
                        TextBox basicInfoTextBox = new TextBox(mBold, title,
                                pageWidth, 2 * TABLE_TITLE_SIZE);
                        basicInfoTextBox.setNoBorders();
                        basicInfoTextBox.setLocation(30f,
                                nextLine);
                        basicInfoTextBox.drawOn(page);
                        // Used when both basic info columns are switched off, leaving just the
                        // title.
                        float belowTitle = nextLine + basicInfoTextBox.getHeight();

                        ArrayList<List<Cell>> data = getBasicInfoTable(report,
                                reportMeasurements, measurementGroupNumber, TABLE_LEFT_PADDING, compactMeasurementHeader.measHeaderId, compactMeasurementHeader.assetHierarchyDesc);
                        if (!data.isEmpty()) {
                            Table basicInfoTable = new Table();
                            basicInfoTable.setData(data);
                            // The table top is the title's y plus 14 + 5.
                            basicInfoTable.setLocation(30f, nextLine + TABLE_TITLE_SIZE + TABLE_LEFT_PADDING);

                            // getBasicInfoTable returns a label row and a value row, each with one
                            // cell per enabled column, so the first row's size is the column
                            // count.
                            int num_cols = data.get(0).size();

                            // Columns share the width between the 40pt and 20pt insets, e.g. (612
                            // - 60) / 2 = 276pt each on Letter.
                            float columnWidth = (pageWidth - SPACING_HEADER_TOP - SPACING_HEADER_SIDE)
                                    / num_cols;
                            for (int i = 0; i < num_cols; i++) {
                                basicInfoTable.setColumnWidth(i, columnWidth);
                            }
                            basicInfoTable.wrapAroundCellText();
                            // drawOn returns the point where the table ended; its y becomes the
                            // next line.
                            nextLine = basicInfoTable.drawOn(page).getY();
                        } else {
                            nextLine = belowTitle;
                        }
                    }
                    boolean isLastChild = grp_index == total_grp_count - 1;

                    // Notes follow only the group's last header, or the last path for hudson
                    // pages, and only when the report shows comments.
                    if (isLastChild && report.showComments) {
                        List<TextNoteTemp> textNotes = mDbHelper
                                .retrieveTextNotes(mDbHelper
                                        .retrieveReportMeasurements(report)
                                        .get(measurementGroupNumber).measGroupId);
                        // Room left between nextLine and the bottom margin, minus the top margin
                        // as well; e.g. content ending at y = 500 on Letter leaves 792 - 500 - 80
                        // = 212pt.
                        float remainingSpaceInPoints = pageHeight - nextLine
                                - SPACING_HEADER_TOP - SPACING_HEADER_TOP;
                        logRemainingSpace(pdf.getNumberOfPages(),
                                (int) remainingSpaceInPoints);
                        mRegular.setSize(NORMAL_SIZE);
                        // Lines are counted at 1.5 × the regular font height; taking a 14pt
                        // height, 212pt gives about 10.1 lines.
                        double remainingLines = remainingSpaceInPoints
                                / (mRegular.getHeight() * 1.5);
                        Log.d(TAG, "Remaining lines: " + remainingLines
                                + "; markers: " + textNotes.size());
                        // Notes start on a new page when there are more than remainingLines - 2 of
                        // them, e.g. 9 or more with 10.1 lines; zero notes never force a page.
                        if (textNotes.size() > remainingLines - 2
                                && textNotes.size() > 0) {
                            page = newPage(report, pdf);
                            generateHeaderAndFooter(report, pdf, page);
                            nextLine = SPACING_HEADER_TOP;
                        }

                        mRegular.setSize(NORMAL_SIZE);
                        // don't draw text if there are no notes in the first place
                        if (textNotes.size() > 0) {
                            // ****** THESE ARE THE TEXT NOTES THAT APPEAR BELOW THE IMAGES
                            ArrayList<List<Cell>> data = new ArrayList<List<Cell>>();

                            // Two equal columns, date with author and note text, each pageWidth /
                            // 2 - 30 wide, i.e. 276pt on Letter.
                            float column_width = pageWidth / 2
                                    - SPACING_HEADER_SIDE - 10;

                            for (TextNoteTemp textNote : textNotes) {
                                ArrayList<Cell> row = new ArrayList<Cell>();
                                Date date = new Date(textNote.getCreateOn());
                                // The date part is formatted in US English whatever the device
                                // locale, while the time part comes from TimeUtil.
                                String formattedTime = TimeUtil.getTimeString(textNote.getCreateOn());
                                DateFormat dateFormat = new SimpleDateFormat(
                                        "EEEE, MMMM  d, yyyy", Locale.US);
                                String formattedDate = dateFormat.format(date);
                                String dateAndTime = formattedTime + ", ";
                                // The name shown is the report creator's, fetched once per note,
                                // not an author stored on the note.
                                String userName = SmartViewDatabaseHelper
                                        .getInstance(mContext)
                                        .getUser(report.createdBy).fullName;

                                Cell noteDate = new Cell(mRegular, dateAndTime
                                        + "\t" + formattedDate + "\t" + userName);
                                Cell noteText = new Cell(mRegular,
                                        textNote.getTextNote());

                                noteDate.setBgColor(TABLE_DARK_COLOR);
                                noteDate.setWidth(column_width);
                                noteText.setBgColor(TABLE_LIGHT_COLOR);
                                noteText.setWidth(column_width);

                                row.add(noteDate);
                                row.add(noteText);
                                data.add(row);
                            }

                            // The notes title sits 10pt below the content, and the table 24pt (14
                            // + 10) below the title.
                            nextLine += 10;
                            // draw the text notes title
                            mBold.setSize(TABLE_TITLE_SIZE);

                            String text_field_title;
                            if (mIsGroup) {
                                text_field_title = mContext.getString(R.string.group_notes);
                            } else {
                                text_field_title = mContext.getString(R.string.notes);
                            }
                            TextBox text_field = new TextBox(mBold, text_field_title, pageWidth, 2 * TABLE_TITLE_SIZE);

                            text_field.setPosition(30f, nextLine);
                            text_field.setNoBorders();
                            text_field.drawOn(page);
                            Table textNoteTable = new Table();
                            textNoteTable.setData(data);
                            textNoteTable.setLocation(30f,
                                    nextLine + TABLE_TITLE_SIZE + 10);
                            // The bottom margin keeps rows above the footer area; rows that do not
                            // fit stay in the table, and the loop below draws them on new
                            // decorated pages until hasMoreData is false.
                            textNoteTable.setBottomMargin(45f);
                            textNoteTable.wrapAroundCellText();
                            textNoteTable.drawOn(page);
                            while (textNoteTable.hasMoreData()) {
                                Page nextPage = newPage(report, pdf);
                                generateHeaderAndFooter(report, pdf, nextPage);
                                textNoteTable.drawOn(nextPage);
                            }
                        }
                    }
                }
            } else {
                // Null header: a large "File is deleted" text at a quarter of the page width and
                // height, with no tables.
                drawText(page, mRegular, TITLE_SIZE, "File is deleted",
                                 pageWidth / 4, pageHeight / 4);
            }
            if (compactMeasurementHeader != null) {
                // Deletes the image named measHeaderId.png through FileUtil after drawing; pages
                // that returned early with the "not supported" notice skip this step.
                FileUtil.deleteImageInPath(compactMeasurementHeader.measHeaderId + ".png");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Draws the cover only when showCover is set; getTotalNumberOfPages counts it as one page
     * under the same flag. Blocks stack downward from y = 50: company name, contact info, logo,
     * title, subtitle and additional info, each placed from the previous block's measured
     * position.
     */
    private void generateTitlePage(Report report, PDF pdf) {
        try {
            if (report.showCover) {
                Page page = newPage(report, pdf);

                float pageWidth = page.getWidth();
                float pageHeight = page.getHeight();

                TitlePage titlePage = new TitlePage();
                titlePage.setClientName(report.companyName);
                titlePage.setClientContactInfo(report.companyInfo);
                String reportTitle;
                // A missing or empty cover title falls back to the localized "report" string.
                if (report.coverTitle != null && !report.coverTitle.equals("")) {
                    reportTitle = report.coverTitle;
                } else {
                    reportTitle = mContext.getString(R.string.report);
                }
                titlePage.setMainTitle(reportTitle);
                titlePage.setSubTitle(report.coverSubtitle);
                // The cover gets the three rules and only the cover footer text, with no header
                // text.
                generateCoverHeaderAndFooter(report, pdf, page, true);

                mRegular.setSize(COMPANY_TEXT_SIZE);
                float companyNameDrawAreaWidth = pageWidth - SPACING_HEADER_SIDE - SPACING_HEADER_TOP;
                float companyNameDrawAreaHeight = pageHeight / 16f;
                TextBox companyNameText = new TextBox(mRegular, report.companyName, companyNameDrawAreaWidth, companyNameDrawAreaHeight);
                float yCoordinateForCompanyText = 50f;
                companyNameText.setLocation(24f, yCoordinateForCompanyText);
                companyNameText.setNoBorders();
                companyNameText.drawOn(page);
                // The measured text height, not the box height, sets the contact info top: y =
                // text height + 40.
                float textBoxHeight = companyNameText.measureTextHeight();

                mRegular.setSize(NORMAL_SIZE);
                float companyInfoTextBoxWidth = pageWidth - SPACING_HEADER_SIDE - SPACING_HEADER_TOP;
                float companyInfoTextBoxHeight = pageHeight / 8f;
                TextBox textBoxForCompanyInfo = new TextBox(mRegular, report.companyInfo, companyInfoTextBoxWidth, companyInfoTextBoxHeight);
                textBoxForCompanyInfo.setNoBorders();
                float yCoordinateForCompanyInfoText = textBoxHeight + SPACING_HEADER_TOP;
                textBoxForCompanyInfo.setLocation(24f, yCoordinateForCompanyInfoText);
                textBoxForCompanyInfo.drawOn(page);


                float imageMaxWidth = pageWidth / 4;
                float marginBetweenLogoAndCompanyImage = 20;
                // The logo top is 20pt below the contact info box.
                float compnayImageYCoordinate = yCoordinateForCompanyInfoText + (textBoxForCompanyInfo.getHeight() + marginBetweenLogoAndCompanyImage);
                Image companyLogo = null;
                File file = ImageHelperUtils.getImageFile(report);
                if (file.exists()) {
                    companyLogo = getImage(pdf, file, imageMaxWidth);

                    if (companyLogo != null) {
                        // The logo is fitted into a pageWidth / 4 square: scaled to that width,
                        // then shrunk again if taller. On Letter (153pt) a 300 × 600 logo becomes
                        // 153 × 306, then 76.5 × 153.
                        companyLogo.scaleBy(imageMaxWidth / companyLogo.getWidth());
                        if (companyLogo.getHeight() > imageMaxWidth) {

                            companyLogo.scaleBy(imageMaxWidth / companyLogo.getHeight());
                        }
                        companyLogo.setLocation(24f, compnayImageYCoordinate);
                        companyLogo.drawOn(page);
                    }
                }
                // The title sits 20pt below the logo top, plus the logo height when a logo was
                // drawn.
                float reportTitleYCoordinates = compnayImageYCoordinate + marginBetweenLogoAndCompanyImage;
                if (companyLogo != null) {
                    reportTitleYCoordinates += companyLogo.getHeight();
                }
                mBold.setSize(TITLE_SIZE);
                float heightForReportTitle = pageHeight / 6f;
                TextBox reportTextBox = new TextBox(mBold, titlePage.getMainTitle(), companyInfoTextBoxWidth, heightForReportTitle);
                reportTextBox.setNoBorders();
                reportTextBox.setLocation(24f, reportTitleYCoordinates);
                reportTextBox.drawOn(page);
                // The subtitle box is placed 80pt below the title box's top and then pushed down
                // by its own text height.
                float reportSubTitleYCoordinates = reportTextBox.getY() + SIZE_FOURTY + SIZE_FOURTY;
                mRegular.setSize(SUBTITLE_SIZE);
                float heightForReportSubTitle = pageHeight / 10f;
                TextBox reportSubTitleTextBox = new TextBox(mRegular, titlePage.getSubTitle(), companyInfoTextBoxWidth, heightForReportSubTitle);
                reportSubTitleTextBox.setNoBorders();
                reportSubTitleTextBox.setLocation(24f, reportSubTitleYCoordinates + reportSubTitleTextBox.measureTextHeight() );
                reportSubTitleTextBox.drawOn(page);

                mRegular.setSize(NORMAL_SIZE);
                // Additional info goes 40pt below the subtitle's top, plus its own text height.
                float reportAdditionInfoYCoordinates = reportSubTitleTextBox.getY() + SIZE_FOURTY;
                float heightForAdditionalInfo = pageHeight / 12f;
                TextBox reportAdditionalInfoTextBox = new TextBox(mRegular, report.addlInfo, companyInfoTextBoxWidth, heightForAdditionalInfo);
                reportAdditionalInfoTextBox.setNoBorders();
                reportAdditionalInfoTextBox.setLocation(24f, reportAdditionInfoYCoordinates + reportAdditionalInfoTextBox.measureTextHeight());
                reportAdditionalInfoTextBox.drawOn(page);

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Cover version of the page decoration: the same three rules as generateHeaderAndFooter, no
     * header text, and, when addText is set, only the "coverFooter" text. Errors are logged and
     * recorded instead of thrown.
     */
    private void generateCoverHeaderAndFooter(Report report, PDF pdf, Page page, boolean addText) {
        try {
            float pageWidth = page.getWidth();
            float pageHeight = page.getHeight();
            // The primary color is used for the top and bottom rules, the secondary color for the
            // second header rule.
            int primaryColor = Configuration.getColorPrimary();
            int secondaryColor = Configuration.getColorSecondary();
            mRegular.setSize(NORMAL_SIZE);

            page.setPenWidth(THICKNESS_HEADER_FOOTER_LINES);
            page.setPenColor(primaryColor);
            page.drawLine(SPACING_HEADER_SIDE, SPACING_HEADER_TOP, pageWidth - SPACING_HEADER_SIDE, SPACING_HEADER_TOP);
            page.setPenColor(secondaryColor);
            page.drawLine(SPACING_HEADER_SIDE, SPACING_HEADER_TOP + SPACING_BETWEEN_LINES, pageWidth - SPACING_HEADER_SIDE, SPACING_HEADER_TOP + SPACING_BETWEEN_LINES);

            page.setPenColor(primaryColor);
            page.drawLine(SPACING_HEADER_SIDE, pageHeight - SPACING_HEADER_TOP, pageWidth - SPACING_HEADER_SIDE, pageHeight - SPACING_HEADER_TOP);
            if (addText) {
                drawFooterText(pageHeight, pageWidth, pdf, page, report, "coverFooter");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Dry run of the measurement drawing that predicts where each measurement starts. It walks the
     * same groups and headers as generatePDFBlocking, adds ToCItems to mItems, and advances a
     * 0-based page counter by the pages each item is expected to take, including extra pages for
     * notes or markers that will not fit. It also sets mPagesOfContents and returns the total,
     * contents pages included when shown, or 0 on any exception.
     */
    private int getTotalNumberOfPages(Report report, PDF pdf) {

        int pageNo = 0;
        try {
            // A standalone page of the report's size, used only for its width, height and
            // getMaxImageWidth; it is not added to the document.
            Page page = new Page(pageSize(report));
            float pageWidth = page.getWidth();
            float pageHeight = page.getHeight();
            List<ReportMeasurement> reportMeasurements = mDbHelper.retrieveReportMeasurements(report);
            Log.d(TAG, "---BEGINNING MEASUREMENT VERIFICATION");
            // The cover is page index 0, so with a cover the first measurement starts at index 1.
            pageNo = (report.showCover == true) ? pageNo + 1 : pageNo;
            
            // The instance is reused across runs, so the previous report's entries are dropped
            // first.
            if (!mItems.isEmpty()) mItems.clear();

            if (report.reportTypeId.equals(Report.ReportType.ThermalId.getValue())) {
                for (int i = 0; i < reportMeasurements.size(); i++) {
                    // The counting pass reports (int)(30.0 / n) per measurement, e.g. 3 for 8
                    // measurements, against 70 / n in the drawing pass.
                    updateProgress((int) (30.0 / reportMeasurements.size()));
                    ReportMeasurement reportMeasurement = reportMeasurements.get(i);
                    CompactMeasurementGroup group = mDbHelper.retrieveMeasGroup(reportMeasurement.measGroupId);
                    if (group == null)
                        continue;
                    CompactMeasurementHeader header;
                    if (group.measurementHeader.size() != 0) {
                        for (int j = 0; j < group.measurementHeader.size(); j++) {
                            header = group.measurementHeader.get(j);
                            // Contents name: the linked asset's full path, else the header's
                            // hierarchy description, else "unassigned".
                            String measHeaderName = getAssetOrEquipment(header.measHeaderId, group.measGroupId, header.assetHierarchyDesc);
                            
                            // Only headers of the same type id as in the thermal drawing pass are
                            // counted, so both passes walk the same items.
                            boolean isIRHeader = header.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B");
                            if (isIRHeader) {
                                if (header.measurementDetail != null && !header.measurementDetail.isEmpty()) {
                                    for (CompactMeasurementDetail compactMeasurementDetail : header.measurementDetail) {
                                        // The entry takes the page before it is advanced, so it
                                        // points at the first page of this image.
                                        mItems.add(new ToCItem(measHeaderName, pageNo));
                                        String measFileLocation = compactMeasurementDetail.getMeasFileLocation();
                                        if (measFileLocation != null) {
                                            pageNo = getPageNumber(measFileLocation, pageNo, page, pdf, report, pageWidth, pageHeight, j, group, i, reportMeasurements);
                                        } else {
                                            // With no file location the drawing pass prints a
                                            // one-page notice.
                                            pageNo++;
                                        }
                                    }
                                }else if (header.bleTiMeasurementDetails != null){
                                    for (BLETIMeasurementDetail bleTiMeasurementDetail : header.bleTiMeasurementDetails) {
                                        mItems.add(new ToCItem(measHeaderName, pageNo));
                                        String measFileLocation = bleTiMeasurementDetail.getMeasFileLocation();
                                        if (measFileLocation != null) {
                                            pageNo = getPageNumber(measFileLocation, pageNo, page, pdf, report, pageWidth, pageHeight, j, group, i, reportMeasurements);
                                        } else {
                                            pageNo++;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // A group with no headers is listed as "File is deleted" and counted as
                        // one page.
                        mItems.add(new ToCItem("File is deleted", pageNo));
                        pageNo++;
                    }
                }
                // The summary is listed only when it will be drawn (showSummary and active notes);
                // its own pages are not added to the count.
                if (report.showSummary) {
                    if (!report.getActiveNotes().isEmpty())
                        mItems.add(new ToCItem(mContext.getString(R.string.summary), pageNo));
                }
            } else {
                for (int i = 0; i < reportMeasurements.size(); i++) {
                    updateProgress((int) (30.0 / reportMeasurements.size()));
                    ReportMeasurement reportMeasurement = reportMeasurements.get(i);
                    CompactMeasurementGroup group = mDbHelper.retrieveMeasGroup(reportMeasurement.measGroupId);
                    if (group == null)
                        continue;
                    CompactMeasurementHeader header;
                    if (group.measurementHeader.size() != 0) {
                        for (int j = 0; j < group.measurementHeader.size(); j++) {
                            header = group.measurementHeader.get(j);
                            String measHeaderName = getAssetOrEquipment(header.measHeaderId, group.measGroupId, header.assetHierarchyDesc);
                            // File headers: each detail is counted as a page, with entries for
                            // files IRImage can open, other existing images and missing files
                            // alike.
                            if (header.isFile()) {
                                for (CompactMeasurementDetail compactMeasurementDetail : header.measurementDetail) {
                                    if (compactMeasurementDetail.getMeasFileLocation() != null) {
                                        String measFileLocation = compactMeasurementDetail.getMeasFileLocation();
                                        File file = new File(measFileLocation);
                                        if (file.exists()) {
                                            if (IRImage.canOpen(file)) {
                                                mItems.add(new ToCItem(measHeaderName, pageNo));
                                                // Remaining space after the fixed amounts 16.8 and
                                                // 233 used throughout this estimate; for files
                                                // IRImage can open no image height is subtracted.
                                                float remainingSpaceInPoints = pageHeight - 16.800001f - 233;
                                                logRemainingSpace(pageNo, (int) remainingSpaceInPoints);
                                                if (report.showComments) {
                                                    ReportMeasurement reportMeasurementTemp = mDbHelper
                                                            .getReportMeasGroup(reportMeasurements.get(i).measGroupId, report.reportId);
                                                    List<TextNoteTemp> textNotes = mDbHelper.retrieveTextNotes(reportMeasurementTemp.measGroupId);
                                                    // Each note is charged 12 × 1.2 = 14.4pt, and what
                                                    // is left becomes lines of 1.1 × the font height.
                                                    remainingSpaceInPoints = remainingSpaceInPoints - (textNotes.size() * NORMAL_SIZE * 1.2f);
                                                    double remainingLines = remainingSpaceInPoints / (mRegular.getHeight() * 1.1);
                                                    Log.d(TAG, "Remaining lines: " + remainingLines);
                                                    // One extra page when the notes exceed the remaining
                                                    // lines minus two.
                                                    if (textNotes.size() > remainingLines - 2) {
                                                        pageNo++;
                                                    }
                                                }
                                            } else {
                                                File imgFile = new File(measFileLocation);
                                                Image img;
                                                if (imgFile.exists()) {
                                                    // Video files: the thumbnail is written as a PNG
                                                    // beside the video (".mp4" replaced by ".png"),
                                                    // replacing any older file, and that PNG is
                                                    // measured.
                                                    if (measFileLocation.contains(".mp4")) {
                                                        Bitmap thumbnail = ThumbnailImageFetcher.getThumbnail(compactMeasurementDetail);
                                                        byte[] bitmapdata = null;
                                                        if (thumbnail != null) {
                                                            try {
                                                                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                                                                thumbnail.compress(Bitmap.CompressFormat.PNG, 100, bs);
                                                                bitmapdata = bs.toByteArray();
                                                                bs.close();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        String thumbNailPath = measFileLocation.replace(".mp4", ".png");
                                                        File thumbnailFile = new File(thumbNailPath);
                                                        if (thumbnailFile.exists()) {
                                                            thumbnailFile.delete();
                                                        }

                                                        FileOutputStream fos = null;
                                                        try {
                                                            fos = new FileOutputStream(thumbnailFile);
                                                            fos.write(bitmapdata);
                                                            fos.close();
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                        FileInputStream fis = new FileInputStream(thumbnailFile);
                                                        img = new Image(
                                                                pdf,
                                                                fis,
                                                                IMAGE_TYPE_PNG,
                                                                thumbnailFile);
                                                    } else {
                                                        FileInputStream fis = new FileInputStream(imgFile);
                                                        int imageType = IMAGE_TYPE_JPEG;
                                                        // The image type is guessed from substrings of the
                                                        // path, JPEG by default.
                                                        if (measFileLocation.toLowerCase(Locale.ENGLISH).contains("JPEG".toLowerCase(Locale.ENGLISH)) ||
                                                                measFileLocation.contains("JPG".toLowerCase(Locale.ENGLISH))) {
                                                            imageType = IMAGE_TYPE_JPEG;
                                                        } else if (measFileLocation.toLowerCase(Locale.ENGLISH).contains(".png")) {
                                                            imageType = IMAGE_TYPE_PNG;
                                                        } else if (measFileLocation.toLowerCase(Locale.ENGLISH).contains("BMP".toLowerCase(Locale.ENGLISH))) {
                                                            imageType = IMAGE_TYPE_BMP;
                                                        }
                                                        img = new Image(
                                                                pdf,
                                                                fis,
                                                                imageType,
                                                                new File(measFileLocation));
                                                    }
                                                } else {
                                                    img = null;
                                                }

                                                // Scaled to 1.5 × getMaxImageWidth, e.g. 1.5 × 251 =
                                                // 376.5pt on Letter; the resulting height is what
                                                // reduces the remaining space.
                                                float maxImageWidth = getMaxImageWidth(page);
                                                img.scaleBy(maxImageWidth * 1.5f / img.getWidth());


                                                float remainingSpaceInPoints = pageHeight - img.getHeight() - 16.800001f - 233;
                                                logRemainingSpace(pageNo, (int) remainingSpaceInPoints);
                                                if (report.showComments) {
                                                    // Notes follow only a group's last header, so only
                                                    // that header is charged for them.
                                                    if (j == group.measurementHeader.size() - 1) {
                                                        ReportMeasurement reportMeasurementTemp = mDbHelper
                                                                .getReportMeasGroup(reportMeasurements.get(i).measGroupId, report.reportId);
                                                        List<TextNoteTemp> textNotes = mDbHelper.retrieveTextNotes(reportMeasurementTemp.measGroupId);

                                                        remainingSpaceInPoints = remainingSpaceInPoints - (textNotes.size() * NORMAL_SIZE * 1.2f);

                                                        double remainingLines = remainingSpaceInPoints / (mRegular.getHeight() * 1.1);
                                                        Log.d(TAG, "Remaining lines: " + remainingLines);
                                                        if (textNotes.size() > remainingLines - 2) {
                                                            pageNo++;
                                                        }
                                                    }
                                                }
                                                // Added after the notes check, so an overflow page
                                                // moves this entry one page later.
                                                mItems.add(new ToCItem(measHeaderName, pageNo));
                                            }
                                            // Every existing file takes at least one page.
                                            pageNo++;
                                        } else {
                                            // A missing file is listed and counted as one page.
                                            try {
                                                mItems.add(new ToCItem(measHeaderName, pageNo));
                                                pageNo++;
                                            } catch (NullPointerException ne) {
                                                Log.e(TAG, "File cannot be saved, problem in measFile");
                                            }
                                        }
                                    } else {
                                        try {
                                            mItems.add(new ToCItem(measHeaderName, pageNo));
                                            pageNo++;
                                        } catch (NullPointerException ne) {
                                            Log.e(TAG, "File cannot be saved, problem in measFile");
                                        }
                                    }
                                }
                            } else if (group.isThreePhasePower()) {
                                String path = FileUtil.getImagePath(header.measHeaderId + ".png");
                                File img_file = new File(path);
                                Image img = null;
                                if (img_file.exists()) {
                                    FileInputStream fis = new FileInputStream(img_file);

                                    img = new Image(
                                            pdf,
                                            fis,
                                            IMAGE_TYPE_PNG, img_file);
                                }
                                float maxImageWidth = getMaxImageWidth(page);
                                img.scaleBy(maxImageWidth * 1.5f / img.getWidth());

                                float remainingSpaceInPoints = pageHeight - img.getHeight() - 16.800001f - 233;
                                logRemainingSpace(pageNo, (int) remainingSpaceInPoints);
                                if (report.showComments) {
                                    ReportMeasurement reportMeasurementTemp = mDbHelper
                                            .getReportMeasGroup(reportMeasurements.get(i).measGroupId, report.reportId);
                                    List<TextNoteTemp> textNotes = mDbHelper.retrieveTextNotes(reportMeasurementTemp.measGroupId);

                                    remainingSpaceInPoints = (float) (remainingSpaceInPoints - (textNotes.size() * NORMAL_SIZE * 1.2f));

                                    double remainingLines = remainingSpaceInPoints / (mRegular.getHeight() * 1.1);
                                    Log.d(TAG, "Remaining lines: " + remainingLines);
                                    if (textNotes.size() > remainingLines - 2) {
                                        pageNo++;
                                    }
                                }
                                mItems.add(new ToCItem(measHeaderName, pageNo));
                                pageNo++;
                                // a three phase power group is listed only once
                                break;
                            } else if (header.hermesMeasurementDetail != null) {
                                // Hermes headers take one page; their view is rendered to a bitmap
                                // and saved under the header id here, during counting, before any
                                // measurement page is drawn.
                                mItems.add(new ToCItem(measHeaderName, pageNo));
                                pageNo++;
                                BitmapUtils.saveBitmap(ViewUtils.getViewBitmap(FCHermesView.getViewForBitmap(mActivity, header)), header.measHeaderId);
                            } else if (header.measVersion == 2) {
                                // Version 2 headers count as a single page with no space check.
                                mItems.add(new ToCItem(measHeaderName, pageNo));
                                pageNo++;
                            } else {
                                if (header.measurementDetail == null) {
                                    // Headers without details look for "hudson_" + id + ".png"
                                    // when there is exactly one hudson detail, else id + ".png".
                                    String path =
                                            header.hudsonMeasurementDetail != null && header.hudsonMeasurementDetail.size() == 1 ?
                                                    FileUtil.getImagePath("hudson_" + header.measHeaderId + ".png") : FileUtil.getImagePath(header.measHeaderId + ".png");
                                    Image img = null;
                                    // Eevee headers add a page before their entry is recorded, so
                                    // the entry points one page later.
                                    if (header.eeveeMeasurementDetail != null) {
                                        // make space for 3 images
                                        pageNo++;
                                    }
                                    File img_file = new File(path);
                                    if (img_file.exists()) {
                                        FileInputStream fis = new FileInputStream(img_file);

                                        img = new Image(
                                                pdf,
                                                fis,
                                                IMAGE_TYPE_PNG, img_file);
                                    }
                                    float maxImageWidth = getMaxImageWidth(page);
                                    img.scaleBy(maxImageWidth * 1.5f / img.getWidth());

                                    float remainingSpaceInPoints = pageHeight - img.getHeight() - 16.800001f - 233;
                                    logRemainingSpace(pageNo, (int) remainingSpaceInPoints);
                                    if (report.showComments) {
                                        if (j == group.measurementHeader.size() - 1) {
                                            ReportMeasurement reportMeasurementTemp = mDbHelper
                                                    .getReportMeasGroup(reportMeasurements.get(i).measGroupId, report.reportId);
                                            List<TextNoteTemp> textNotes = mDbHelper.retrieveTextNotes(reportMeasurementTemp.measGroupId);

                                            // This remaining space is only logged; this branch
                                            // adds no page for notes.
                                            double remainingSpace = remainingSpaceInPoints - (textNotes.size() * NORMAL_SIZE * 1.2f);

                                            Log.d(TAG, "Remaining lines: " + remainingSpace / (mRegular.getHeight() * 1.1));
                                        }
                                    }
                                    // After this entry the loop leaves the group, so later headers
                                    // in it are neither listed nor counted.
                                    mItems.add(new ToCItem(measHeaderName, pageNo));
                                    pageNo++;
                                    // the rest of the group is not listed
                                    break;
                                } else {
                                    // Headers with details: the header's PNG is measured as in the
                                    // file branch, notes are charged on the group's last header,
                                    // and one page is counted.
                                    String path = FileUtil.getImagePath(header.measHeaderId + ".png");
                                    Image img = null;
                                    File img_file = new File(path);
                                    if (img_file.exists()) {
                                        FileInputStream fis = new FileInputStream(img_file);

                                        img = new Image(
                                                pdf,
                                                fis,
                                                IMAGE_TYPE_PNG, img_file);
                                    }
                                    float maxImageWidth = getMaxImageWidth(page);
                                    img.scaleBy(maxImageWidth * 1.5f / img.getWidth());

                                    float remainingSpaceInPoints = pageHeight - img.getHeight() - 16.800001f - 233;
                                    logRemainingSpace(pageNo, (int) remainingSpaceInPoints);
                                    if (report.showComments) {
                                        if (j == group.measurementHeader.size() - 1) {
                                            ReportMeasurement reportMeasurementTemp = mDbHelper
                                                    .getReportMeasGroup(reportMeasurements.get(i).measGroupId, report.reportId);
                                            List<TextNoteTemp> textNotes = mDbHelper.retrieveTextNotes(reportMeasurementTemp.measGroupId);

                                            remainingSpaceInPoints = remainingSpaceInPoints - (textNotes.size() * NORMAL_SIZE * 1.2f);

                                            double remainingLines = remainingSpaceInPoints / (mRegular.getHeight() * 1.1);
                                            Log.d(TAG, "Remaining lines: " + remainingLines);
                                            if (textNotes.size() > remainingLines - 2) {
                                                pageNo++;
                                            }
                                        }
                                    }
                                    // Vibration-meter captures are listed under the same fixed
                                    // name the drawing pass uses as their page title.
                                    if (header.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID())) {
                                        mItems.add(new ToCItem(mContext.getString(R.string.device_name_805) + "_"
                                                + mContext.getString(R.string.report) + ".png", pageNo));
                                    } else {
                                        mItems.add(new ToCItem(measHeaderName, pageNo));
                                    }
                                    pageNo++;
                                }
                            }
                        }
                    } else {
                        mItems.add(new ToCItem("File is deleted", pageNo));
                        pageNo++;
                    }
                }
            }

            // Contents pages round up at 20 entries each, e.g. 45 entries give 2 + 1 = 3 pages.
            mPagesOfContents = mItems.size() / 20;
            if (mItems.size() % 20 > 0){
                mPagesOfContents++;
            }
            if (report.showTOC) {
                // Contents pages are added to the total only when the contents page is drawn; item
                // page values never include them.
                pageNo = pageNo + mPagesOfContents;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
            // Any failure yields 0, which then appears as the total in "N/Total" headers and
            // footers.
            return 0;
        }
        return pageNo;
    }

    /**
     * Page count for one thermal image detail, mirroring generateImagePage. Adds 1 for the image
     * page. Adds 1 more when the visible markers will not fit under the image and tables. Adds 1
     * more when the group's notes will not fit, but only for the group's last header and only if
     * the markers did not already move. A missing file, or an existing file that IRImage cannot
     * open, adds exactly 1.
     */
    private int getPageNumber(String measFileLocation, int pageNo, Page page, PDF pdf, Report report, float pageWidth, float pageHeight, int j, CompactMeasurementGroup group, int i, List<ReportMeasurement> reportMeasurements) {
        try {
            File img_file = new File(measFileLocation);
            if (img_file.exists()) {
                if (IRImage.canOpen(img_file)) {
                    IRImage irImage = new IRImage(img_file);
                    float maxImageWidth = getMaxImageWidth(page);
                    // The image is rendered and downsampled the same way generateImagePage does
                    // it, so its measured height matches; this also writes temporary JPEG files.
                    File fileJpeg = generateIRJpeg(irImage, true);
                    Image img = getImage(pdf, fileJpeg, maxImageWidth * 2);

                    // After this the image is MAX_IMAGE_HEIGHT (200pt) tall whatever its source
                    // size.
                    img.scaleBy(MAX_IMAGE_HEIGHT / img.getHeight());

                    ReportComponent rc = mDbHelper.getReportComponent(report,
                            ReportComponent.ReportComponentType.BasicInfoTiId.getValue());
                    boolean basicInfoTable = rc.enableReportComp;

                    boolean markersOnNewPage = false;
                    int rows = 0;
                    float rowHeight = 0;
                    // Basic info adds its label and value rows plus 16.8 for its title; image info
                    // adds one row per getImageInfoTable row plus a title; marker info adds only a
                    // title.
                    if (basicInfoTable) {
                        rows += 2;
                        rowHeight += 16.800001f;
                    }
                    ReportComponent rccImageInfo = mDbHelper.getReportComponent(report, ReportComponent.ReportComponentType.ImageInfoId.getValue());
                    if (rccImageInfo.enableReportComp) {
                        rows += getImageInfoTable(report, pageWidth, irImage).size();
                        rowHeight += 16.800001f;
                    }
                    ReportComponent rccMarkerInfo = mDbHelper.getReportComponent(report, ReportComponent.ReportComponentType.MarkerInfoId.getValue());
                    if (rccMarkerInfo.enableReportComp) {
                        rowHeight += 16.800001f;
                    }
                    // Rows are charged 12 × 1.2 = 14.4pt each.
                    float rowsHeight = rows * NORMAL_SIZE * 1.2f;
                    // Example on Letter (792pt) with basic, image (6 rows) and marker info
                    // enabled: 792 - 200 - 8 × 14.4 - 3 × 16.8 - 260 = 166.4pt left.
                    float remainingSpaceInPoints = pageHeight - img.getHeight() - rowsHeight - rowHeight - 260;
                    logRemainingSpace(pageNo, (int) remainingSpaceInPoints);
                    mRegular.setSize(NORMAL_SIZE);
                    List<Marker> stdMarkers = irImage.getStandardMarkers();
                    List<Marker> userMarkers = irImage.getUserMarkers();
                    int markersAndAnnotations = 0;
                    // Visible standard and user markers are counted, the same set
                    // generateImagePage draws as marker rows.
                    for (Marker m : stdMarkers) {
                        if (m.getVisible())
                            markersAndAnnotations++;
                    }
                    for (Marker m : userMarkers) {
                        if (m.getVisible())
                            markersAndAnnotations++;
                    }
                    // With a 14pt line height, 166.4pt is 10.8 lines; minus 2 it rounds to 9, so
                    // 11 visible markers (10 > 9) add a page.
                    if ((markersAndAnnotations - 1) > Math.round(remainingSpaceInPoints / (mRegular.getHeight() * 1.1) - 2)) {
                        pageNo++;
                        markersOnNewPage = true;
                    }
                    if (report.showComments) {
                        if (j == group.measurementHeader.size() - 1) {
                            ReportMeasurement reportMeasurementTemp = mDbHelper
                                    .getReportMeasGroup(reportMeasurements.get(i).measGroupId, report.reportId);
                            List<TextNoteTemp> textNotes = mDbHelper.retrieveTextNotes(reportMeasurementTemp.measGroupId);
                            remainingSpaceInPoints = remainingSpaceInPoints - (textNotes.size() * NORMAL_SIZE * 1.2f);

                            double remainingLines = remainingSpaceInPoints / (mRegular.getHeight() * 1.1);
                            Log.d(TAG, "Remaining lines: " + remainingLines + "; markers: " + markersAndAnnotations);
                            // Notes use >= against the rounded line count and are skipped when the
                            // markers already moved, so markers and notes together add at most one
                            // extra page.
                            if (textNotes.size() >= Math.round(remainingLines - 2) && !markersOnNewPage) {
                                pageNo++;
                            }
                        }
                    }
                }
            }
            // The page of the image itself; an exception before this point returns the count as it
            // stood, without this page.
            pageNo++;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return pageNo;
    }

    /**
     * Draws the contents pages: a title, then one row per mItems entry with its name, a dotted
     * leader and a right-aligned page number, 20 rows per page. Each page is decorated after its
     * rows and before the next page is created, so page-number footers read the right count.
     */
    private void generateTableOfContentsPage(Report report, PDF pdf) {
        try {
            Page page = newPage(report, pdf);
            float pageWidth = page.getWidth();
            // The title goes at x = 40, y = 55; entries begin at y = 84.
            float nextLine = SPACING_HEADER_TOP + 15;
            drawText(page, mBold, COMPANY_TEXT_SIZE, mContext.getString(R.string.table_of_contents), SPACING_HEADER_TOP, nextLine);
            nextLine = 84;
            // The number box is 50pt wide and ends 40pt from the right edge, e.g. it starts at x =
            // 522 on a 612pt page.
            float pageNumberXCoordinate = pageWidth - 50 - SPACING_HEADER_SIDE - SPACING_HEADER_SIDE;
            for (int i = 0; i < mItems.size(); i++) {
                ToCItem item = mItems.get(i);
                String name = item.name;

                TextBox tableOfContentsText = getTextBox(page, mRegular,
                        COMPANY_TEXT_SIZE, name, SPACING_HEADER_TOP, nextLine);

                mRegular.setSize(NORMAL_SIZE);

                // Printed number = 0-based page + contents pages + 1. With a cover and one
                // contents page, the first measurement has page 1 and prints 3: cover 1, contents
                // 2, measurement 3.
                String measurePageNo = String.valueOf(item.page + mPagesOfContents + 1);
                TextBox pageNoText = new TextBox(mRegular, measurePageNo, 50, 2 * NORMAL_SIZE);
                pageNoText.setTextAlignment(Align.RIGHT);
                pageNoText.setLocation(pageNumberXCoordinate, nextLine);
                pageNoText.setNoBorders();
                pageNoText.drawOn(page);

                // Dots are drawn one per point from the name box's left edge (x = 40) up to
                // pageWidth - 40, each as its own text box, 4pt lower than the row.
                int charCount = Math
                        .round(tableOfContentsText.getX());
                while (charCount < pageWidth
                        - SPACING_HEADER_TOP) {
                    drawText(page, mRegular, COMPANY_TEXT_SIZE, ".",
                            charCount, nextLine + SPACING_BETWEEN_LINES);
                    charCount++;
                }
                // Rows are 28pt apart; the 20th row sits at y = 84 + 19 × 28 = 616.
                nextLine += 2 * COMPANY_TEXT_SIZE;
                // Breaks after every 20th entry unless it is the last one, matching the 20 used
                // for mPagesOfContents; later pages start their rows at y = 55.
                if ( ((i + 1) % 20 == 0) && (i+1 != mItems.size()) ){
                    generateHeaderAndFooter(report, pdf, page, true);
                    page = newPage(report, pdf);
                    nextLine = 55;
                }
            }
            // Decorates the page the loop ended on; earlier pages were decorated before the next
            // one was opened.
            generateHeaderAndFooter(report, pdf, page, true);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Debug log only; it has no effect on layout.
     */
    private void logRemainingSpace(int pageNo, int remainingSpaceInPoints) {
        Log.d(TAG, "Page " + pageNo + " has " + remainingSpaceInPoints + "pt remaining.");
    }

    /**
     * Draws the page or pages for one thermal image: title and timestamp, the image scaled to
     * 200pt tall with an optional palette and a second rendering beside it, then basic info, image
     * info, annotations and marker tables and, for the group's last header, the notes. Each table
     * moves to a new decorated page, repeating title and timestamp, when a line-count check says
     * it will not fit. getPageNumber predicts these breaks for the contents, so layout changes
     * here need matching changes there.
     */
    private void generateImagePage(int measurementGroupNumber, Report report,
                                   PDF pdf, ManagedObject measurementDetailRow, boolean isLast, int grp_index, int total_grps, String measHeaderId, String assetHierarchyDesc,String measFileName) {

        try {
            Page page = newPage(report, pdf);
            float pageWidth = page.getWidth();
            float pageHeight = page.getHeight();
            // Screen density sizes the palette bitmap in drawPalette.
            float density = getDensity(mContext);

            generateHeaderAndFooter(report, pdf, page); // WITH FOOTER

            // (pageWidth - 110) / 2, e.g. 251pt on Letter; images are decoded for twice that
            // width.
            float maxImageWidth = getMaxImageWidth(page);

            // Only these two detail types carry a file location; any other object falls through to
            // the "not supported" notice.
            String measFileLocation = null;
            if (measurementDetailRow instanceof CompactMeasurementDetail) {
                measFileLocation = ((CompactMeasurementDetail) measurementDetailRow).getMeasFileLocation();
            } else if (measurementDetailRow instanceof BLETIMeasurementDetail) {
                measFileLocation = ((BLETIMeasurementDetail) measurementDetailRow).getMeasFileLocation();
            }

            if (measFileLocation == null) {
                drawText(page, mRegular, SUBTITLE_SIZE, mContext.getString(R.string.file_not_yet_supported), pageWidth / 10, pageHeight / 4);
                return;
            }
            File file = new File(measFileLocation);
            if (!IRImage.canOpen(file)) {
                drawText(page, mRegular, SUBTITLE_SIZE, mContext.getString(R.string.file_not_yet_supported), pageWidth / 10, pageHeight / 4);
                return;
            }
            IRImage irImage = new IRImage(file);

            // The first render keeps markers on; markers are then switched off on the same IRImage
            // and a second render is made with crossfade 0, used as the image beside the first.
            // The order matters because setShowMarkers changes the shared IRImage.
            File fileJpeg = generateIRJpeg(irImage, true);

            Image visibleImg = getImage(pdf, fileJpeg, maxImageWidth * 2);
            irImage.setShowMarkers(false);
            Image img = getImage(pdf, generateIRJpeg(irImage, false), maxImageWidth * 2);

            // The file's modification time is used when the image carries no date taken.
            Date captureDate = new Date(file.lastModified());
            if (irImage.getDateTaken() != null) {
                captureDate = irImage.getDateTaken();
            }

            // A stored file name is cut to its last path segment; without one the file's own name
            // is used.
            if (TextUtils.isEmpty(measFileName)) {
                measFileName = file.getName();
            } else {
                File filename = new File(measFileName);
                measFileName = filename.getName();
            }
            // Title at y = 50, timestamp at y = 69; the image goes 10pt below the returned
            // timestamp bottom.
            float nextLine = drawFilenameTimestamp(page, pageWidth, measFileName, captureDate, 30f, grp_index, total_grps);
            mRegular.setSize(NORMAL_SIZE);
            nextLine += SPACING_HEADER_TOP / 4;

            /* Draw the IR image */
            float scaleFactor = MAX_IMAGE_HEIGHT / visibleImg.getHeight();
            // Factor = 200 / height, e.g. an image 150pt tall is scaled by 1.333.
            visibleImg.scaleBy(scaleFactor);
            Log.d(TAG, "ScaleFactor:" + scaleFactor);

            ReportComponent rc = mDbHelper.getReportComponent(report, ReportComponent.ReportComponentType.OptionsId.getValue());
            // The side-by-side layout needs both fusion support in the image and
            // "showIRFusionVisibleImage" on the options component; the same pair gates drawing the
            // second image below.
            if (irImage.getSupportsFusion() && mDbHelper.getReportComponentSetting(rc, "showIRFusionVisibleImage")) {

                // If two images plus margins overflow (pageWidth - 60 < 2 × width + 60), the scale
                // is undone and both are refit into pageWidth - 120 together; on Letter each
                // becomes 246pt wide.
                if (page.getWidth() - (SPACING_HEADER_SIDE + SPACING_HEADER_TOP) < (visibleImg.getWidth() * 2) + (SPACING_HEADER_SIDE + SPACING_HEADER_TOP)) {
                    visibleImg.scaleBy(1 / scaleFactor);
                    scaleFactor = ((page.getWidth() - (SPACING_HEADER_SIDE + SPACING_HEADER_TOP)) - (SPACING_HEADER_SIDE + SPACING_HEADER_TOP)) / 2 / visibleImg.getWidth();
                    visibleImg.scaleBy(scaleFactor);
                    Log.d(TAG, "Calculating new scale Factor:" + scaleFactor);
                }

            }

            float imageTop = nextLine;
            // nextLine moves to the image's bottom edge.
            nextLine = visibleImg.getHeight() + imageTop;

            visibleImg.setPosition(30f, imageTop);
            visibleImg.drawOn(page);


            Image palette = null;
            // The palette is rendered at 1.5 × the image height, scaled down to the image height
            // and placed flush to its right at x = image width + 30.
            if (mDbHelper.getReportComponentSetting(rc, "showPalette")) {
                palette = getImage(pdf, drawPalette(irImage, (int) (visibleImg.getHeight() * 1.5f), density), pageHeight * 2);
                palette.scaleBy(visibleImg.getHeight() / palette.getHeight());
                palette.setLocation(visibleImg.getWidth() + 30f, imageTop);
                palette.drawOn(page);
            }

            if (irImage.getSupportsFusion() && mDbHelper.getReportComponentSetting(rc,"showIRFusionVisibleImage")) {

                // The second image uses the same scale factor as the first and sits 20pt right of
                // the palette, or of the first image when no palette is shown.
                img.scaleBy(scaleFactor);
                img.setPosition(visibleImg.getWidth() + 30f
                                + ((palette != null) ? palette.getWidth() : 0) + SPACING_HEADER_SIDE,
                        imageTop);

                img.drawOn(page);
            }

            Log.i("user", "NEW IMAGE ON PAGE: " + pdf.getNumberOfPages());

            // 10pt gap before the tables.
            nextLine += 10;

            /* Basic Info Table */
            ReportComponent rccBasicInfo = mDbHelper.getReportComponent(report, ReportComponent.ReportComponentType.BasicInfoTiId.getValue());
            // Thermal pages read the enable flag from the BasicInfoTiId component;
            // getBasicInfoTable reads its settings from the component that matches the report
            // type.
            boolean basicInfoComp = rccBasicInfo.enableReportComp;
            if (basicInfoComp) {
                List<ReportMeasurement> reportMeasurements = mDbHelper.retrieveReportMeasurements(report);
                mBold.setSize(TABLE_TITLE_SIZE);
                String title = mContext.getString(R.string.basic_info);
                TextBox basicInfoTextBox = new TextBox(mBold, title, pageWidth, 2 * TABLE_TITLE_SIZE);

                basicInfoTextBox.setNoBorders();
                basicInfoTextBox.setLocation(30f, nextLine);
                basicInfoTextBox.drawOn(page);

                float belowTitle = nextLine + basicInfoTextBox.getHeight();
                ArrayList<List<Cell>> data = getBasicInfoTable(report, reportMeasurements, measurementGroupNumber, TABLE_LEFT_PADDING,measHeaderId,assetHierarchyDesc);
                // Label and value rows, so num_cols is 1 or 2; without rows only the title is
                // drawn and the next line goes under it.
                if (data.size() > 0) {
                    Table basicInfoTable = new Table();
                    basicInfoTable.setData(data);

                    basicInfoTable.setLocation(30f, nextLine + TABLE_TITLE_SIZE + TABLE_LEFT_PADDING);

                    int num_cols = data.get(0).size();
                    float columnWidth = (pageWidth - SPACING_HEADER_TOP - SPACING_HEADER_SIDE) / num_cols;
                    for (int i = 0; i < num_cols; i++) {
                        basicInfoTable.setColumnWidth(i, columnWidth);
                    }

                    basicInfoTable.wrapAroundCellText();
                    nextLine = basicInfoTable.drawOn(page).getY();
                } else {
                    nextLine = belowTitle;
                }
            }

            /* Image Info Table */

            // go to a new page if there is not enough space for the table
            float imageInfoLine = nextLine + SIZE_TWENTY;
            // The image info title defaults to 20pt below the last content; when the table is off
            // or empty, nextLine still ends up 40pt lower.
            ReportComponent rcc = mDbHelper.getReportComponent(report, ReportComponent.ReportComponentType.ImageInfoId.getValue());
            boolean imageInfo = rcc.enableReportComp;
            if (imageInfo) {
                ArrayList<List<Cell>> imageInfoData = getImageInfoTable(report, pageWidth, irImage);
                if (imageInfoData.size() > 0) {
                    mBold.setSize(TABLE_TITLE_SIZE);
                    String title = mContext.getString(R.string.image_info);
                    TextBox imageInfoTextBox = new TextBox(mBold, title, pageWidth, 2 * TABLE_TITLE_SIZE);
                    imageInfoTextBox.setNoBorders();
                    Table imageInfoTable = new Table();
                    imageInfoTable.setData(imageInfoData);

                    // The space check uses 1.1 × the font height per row; more rows than
                    // remainingLines - 2 move the title and table to a new page, 10pt under the
                    // repeated timestamp.
                    float remainingSpaceInPoints = pageHeight - nextLine - SPACING_HEADER_TOP - SPACING_HEADER_TOP;
                    logRemainingSpace(pdf.getNumberOfPages(), (int) remainingSpaceInPoints);
                    mRegular.setSize(NORMAL_SIZE);
                    double remainingLines = remainingSpaceInPoints / (mRegular.getHeight() * 1.1);
                    Log.d(TAG, "Remaining lines: " + remainingLines + "; markers: " + imageInfoData.size());
                    if (imageInfoData.size() > remainingLines - 2) {
                        page = newPage(report, pdf);
                        generateHeaderAndFooter(report, pdf, page);
                        imageInfoLine = drawFilenameTimestamp(page, pageWidth, measFileName, captureDate, 30f, grp_index, total_grps) + 10;
                    }
                    imageInfoTextBox.setLocation(30f, imageInfoLine);
                    imageInfoTextBox.drawOn(page);
                    imageInfoTable.setLocation(30f, imageInfoLine + TABLE_TITLE_SIZE + TABLE_LEFT_PADDING);
                    // Cell widths come from getRowForInfoTable, so no column widths are set on
                    // this table.
                    imageInfoLine = imageInfoTable.drawOn(page).getY();
                }
            }
            nextLine = imageInfoLine + SIZE_TWENTY;

            /* Annotations Info Table */

            ArrayList<List<Cell>> annotationsInfoData = getAnnotationsInfoTable(pageWidth, irImage);
            // Annotation rows put the name beside the first value, blank names beside further
            // values, and an empty row after each annotation.
            if (!annotationsInfoData.isEmpty()) {
                // The title goes 20pt below nextLine, which is itself 20pt below the image info.
                float annotationsLine = nextLine + SIZE_TWENTY;
                mBold.setSize(TABLE_TITLE_SIZE);
                String title = mContext.getString(R.string.annotations);
                TextBox annotationsInfoTextBox = new TextBox(mBold, title, pageWidth, 2 * TABLE_TITLE_SIZE);
                annotationsInfoTextBox.setNoBorders();
                Table annotationsInfoTable = new Table();
                annotationsInfoTable.setData(annotationsInfoData);
                // go to a new page if there is not enough space to display the header
                float remainingSpaceInPoints = pageHeight - nextLine - SPACING_HEADER_TOP - SPACING_HEADER_TOP;
                logRemainingSpace(pdf.getNumberOfPages(), (int) remainingSpaceInPoints);
                mRegular.setSize(NORMAL_SIZE);
                double remainingLines = remainingSpaceInPoints / (mRegular.getHeight() * 1.1);
                Log.d(TAG, "Remaining lines: " + remainingLines + "; annotations: " + annotationsInfoData.size());
                // Same page-break rule as image info, counted in annotation rows.
                if (annotationsInfoData.size() > remainingLines - 2) {
                    page = newPage(report, pdf);
                    generateHeaderAndFooter(report, pdf, page);
                    annotationsLine = drawFilenameTimestamp(page, pageWidth, measFileName, captureDate, 30f, grp_index, total_grps) + 10;
                }
                annotationsInfoTextBox.setLocation(30f, annotationsLine);
                annotationsInfoTextBox.drawOn(page);
                annotationsInfoTable.setLocation(30f, annotationsLine + TABLE_TITLE_SIZE + TABLE_LEFT_PADDING);
                nextLine = annotationsInfoTable.drawOn(page).getY();
            }

            /* Marker Info Table */
            float markerLine = nextLine + SIZE_TWENTY;
            ReportComponent markerTable = mDbHelper.getReportComponent(report,
                    ReportComponent.ReportComponentType.MarkerInfoId.getValue());
            boolean displayMarkerTable = markerTable.enableReportComp;

            // The marker table needs MarkerInfoId enabled; with no visible markers it is replaced
            // by a one-line "no displayed markers" text.
            if (displayMarkerTable) {
                List<Marker> markers = irImage.getStandardMarkers();
                List<Marker> userMarkers = irImage.getUserMarkers();
                // Visible standard markers come first, then visible user markers; this is the row
                // order.
                List<Marker> savedMarkers = new ArrayList<>();
                for (Marker m : markers) {
                    if (m.getVisible())
                        savedMarkers.add(m);
                }
                for (Marker m : userMarkers) {
                    if (m.getVisible())
                        savedMarkers.add(m);
                }
                float remainingSpaceInPoints = pageHeight - nextLine - SPACING_HEADER_TOP - SPACING_HEADER_TOP;
                logRemainingSpace(pdf.getNumberOfPages(), (int) remainingSpaceInPoints);
                mRegular.setSize(NORMAL_SIZE);
                double remainingLines = remainingSpaceInPoints / (mRegular.getHeight() * 1.1);
                Log.d(TAG, "Remaining lines: " + remainingLines + "; markers: " + savedMarkers.size());
                float markerTop;
                // The page break depends on the marker count alone, decided before the columns are
                // known.
                if (savedMarkers.size() > remainingLines - 2) {
                    page = newPage(report, pdf);
                    generateHeaderAndFooter(report, pdf, page);
                    markerTop = drawFilenameTimestamp(page, pageWidth, measFileName, captureDate, 30f, grp_index, total_grps) + 10;
                } else {
                    markerTop = markerLine;
                }
                mBold.setSize(TABLE_TITLE_SIZE);
                if (savedMarkers.size() > 0) {
                    TextBox markerInfoTextBox = new TextBox(mBold, mContext.getString(R.string.marker_info), pageWidth, 2 * TABLE_TITLE_SIZE);

                    markerInfoTextBox.setPosition(30f, markerTop);
                    markerInfoTextBox.setNoBorders();
                    markerInfoTextBox.drawOn(page);
                    ArrayList<List<Cell>> data = new ArrayList<>();
                    // Row 0 is the header ("name" plus one cell per chosen column); row i holds
                    // marker i - 1.
                    for (int i = 0; i < savedMarkers.size() + 1; i++) {
                        ArrayList<Cell> row = new ArrayList<>();
                        if (i == 0) {
                            Cell cellTemp = new Cell(mRegular, mContext.getString(R.string.name));
                            cellTemp.setBgColor(TABLE_DARK_COLOR);
                            cellTemp.setTextAlignment(Align.CENTER);
                            cellTemp.setLeftPadding(TABLE_LEFT_PADDING);
                            cellTemp.setRightPadding(TABLE_LEFT_PADDING);
                            row.add(cellTemp);
                        } else {
                            String markName = savedMarkers.get(i - 1).getRawName();
                            // The lowercased raw name is looked up as a string resource, -1
                            // meaning none, in which case the raw name is shown; names of 12 or
                            // more characters become multiline cells.
                            int markResId = AlertTextLocalizer.getResId(markName.toLowerCase(), com.syrirel.SmartView.ui.R.string.class);
                            Cell cellTemp;
                            if (markResId != -1) {
                                cellTemp = formCell(mRegular, mContext.getString(markResId));
                            } else {
                                cellTemp = formCell(mRegular, markName);
                            }
                            cellTemp.setBgColor(TABLE_LIGHT_COLOR);
                            cellTemp.setTextAlignment(Align.CENTER);
                            cellTemp.setLeftPadding(TABLE_LEFT_PADDING);
                            cellTemp.setRightPadding(TABLE_LEFT_PADDING);
                            row.add(cellTemp);
                        }
                        data.add(row);
                    }
                    // Columns: each Items value whose setting key is non-empty and enabled on the
                    // marker component, kept only when the first marker yields a value for it;
                    // that first-marker test decides the column for all rows.
                    for (Items ITEM : Items.values()) {
                        if (Objects.equals(Items.getRepCmpSetting(ITEM.nameResId), "")) {
                            continue;
                        }
                        if (mDbHelper.getReportComponentSetting(markerTable, Items.getRepCmpSetting(ITEM.nameResId))) {
                            if (savedMarkers.size() > 0) {
                                Marker markerTemp = savedMarkers.get(0);
                                String res = StringUtil.getString(mContext, ITEM.nameResId);
                                if (getMarkerData(irImage, ITEM, markerTemp) != null) {
                                    Cell titleCell = new Cell(mRegular, res);
                                    titleCell.setTextAlignment(Align.CENTER);
                                    titleCell.setBgColor(TABLE_DARK_COLOR);
                                    titleCell.setLeftPadding(TABLE_LEFT_PADDING);
                                    titleCell.setRightPadding(TABLE_LEFT_PADDING);
                                    // Each added column appends a header cell to row 0 and one
                                    // cell to every marker row, keeping all rows the same length.
                                    data.get(0).add(titleCell);
                                    for (int j = 0; j < savedMarkers.size(); j++) {
                                        Cell cellTemp2;
                                        String markerData = getMarkerData(irImage, ITEM, savedMarkers.get(j));
                                        cellTemp2 = new Cell(mRegular, markerData);
                                        cellTemp2.setTextAlignment(Align.CENTER);
                                        cellTemp2.setBgColor(TABLE_LIGHT_COLOR);
                                        cellTemp2.setLeftPadding(TABLE_LEFT_PADDING);
                                        cellTemp2.setRightPadding(TABLE_LEFT_PADDING);
                                        data.get(j + 1).add(cellTemp2);
                                    }
                                }
                            }
                        }
                    }
                    if (data.size() > 0) {
                        Table markerTable1 = new Table();
                        markerTable1.setData(data);
                        markerTable1.setLocation(30f, markerTop + TABLE_TITLE_SIZE + TABLE_LEFT_PADDING);
                        int num_cols = data.get(0).size();
                        // Columns share pageWidth - 60; with a name and 3 value columns on Letter
                        // each is 138pt.
                        float columnWidth = (pageWidth - SPACING_HEADER_TOP - SPACING_HEADER_SIDE)
                                / num_cols;
                        for (int i = 0; i < num_cols; i++) {
                            markerTable1.setColumnWidth(i, columnWidth);
                        }
                        markerTable1.wrapAroundCellText();
                        markerLine = markerTable1.drawOn(page).getY();
                    }
                } else {
                    TextBox markerInfoTextBox = new TextBox(mBold, mContext.getString(R.string.image_no_displayed_markers), pageWidth, 2 * TABLE_TITLE_SIZE);
                    markerInfoTextBox.setPosition(30f, markerTop);
                    markerInfoTextBox.setNoBorders();
                    markerInfoTextBox.drawOn(page);
                }
            }
            // markerLine is the marker table's bottom, or 20pt below nextLine when no table was
            // drawn.
            nextLine = markerLine;
            // Notes follow only when isLast and comments are shown; lines here are counted at 1.5
            // × the font height, as in generateMeasurementPage.
            if (isLast && report.showComments) {
                List<TextNoteTemp> textNotes = mDbHelper
                        .retrieveTextNotes(mDbHelper
                                .retrieveReportMeasurements(report)
                                .get(measurementGroupNumber).measGroupId);
                float remainingSpaceInPoints = pageHeight - nextLine
                        - SPACING_HEADER_TOP - SPACING_HEADER_TOP;
                logRemainingSpace(pdf.getNumberOfPages(),
                        (int) remainingSpaceInPoints);
                mRegular.setSize(NORMAL_SIZE);
                double remainingLines = remainingSpaceInPoints
                        / (mRegular.getHeight() * 1.5);
                Log.d(TAG, "Remaining lines: " + remainingLines
                        + "; markers: " + textNotes.size());
                if (textNotes.size() > remainingLines - 2
                        && textNotes.size() > 0) {
                    page = newPage(report, pdf);
                    generateHeaderAndFooter(report, pdf, page);
                    // On the new page the notes start under the repeated title and timestamp.
                    nextLine = drawFilenameTimestamp(page, pageWidth, measFileName, captureDate, 30f, grp_index, total_grps);
                }

                mRegular.setSize(NORMAL_SIZE);
                // don't draw text if there are no notes in the first place
                if (textNotes.size() > 0) {
                    // ****** THESE ARE THE TEXT NOTES THAT APPEAR BELOW THE IMAGES
                    ArrayList<List<Cell>> data = new ArrayList<List<Cell>>();

                    // Two columns of pageWidth / 2 - 30 each, i.e. 276pt on Letter.
                    float column_width = pageWidth / 2
                            - 30;

                    for (TextNoteTemp textNote : textNotes) {
                        ArrayList<Cell> row = new ArrayList<Cell>();
                        Date date = new Date(textNote.getCreateOn());
                        String formattedTime = TimeUtil.getTimeString(textNote.getCreateOn());
                        DateFormat dateFormat = new SimpleDateFormat(
                                "EEEE, MMMM  d, yyyy", Locale.US);
                        String formattedDate = dateFormat.format(date);
                        String dateAndTime = formattedTime + ", ";
                        String userName = SmartViewDatabaseHelper
                                .getInstance(mContext)
                                .getUser(report.createdBy).fullName;

                        Cell noteDate = new Cell(mRegular, dateAndTime
                                + "\t" + formattedDate + "\t" + userName);
                        Cell noteText = new Cell(mRegular,
                                textNote.getTextNote());

                        noteDate.setBgColor(TABLE_DARK_COLOR);
                        noteDate.setWidth(column_width);
                        noteText.setBgColor(TABLE_LIGHT_COLOR);
                        noteText.setWidth(column_width);

                        row.add(noteDate);
                        row.add(noteText);
                        data.add(row);
                    }

                    nextLine += 10;
                    // draw the text notes title
                    mBold.setSize(TABLE_TITLE_SIZE);

                    String text_field_title;
                    if (mIsGroup) {
                        text_field_title = mContext.getString(R.string.group_notes);
                    } else {
                        text_field_title = mContext.getString(R.string.notes);
                    }
                    TextBox text_field = new TextBox(mBold, text_field_title, pageWidth, 2 * TABLE_TITLE_SIZE);

                    text_field.setPosition(30f, nextLine);
                    text_field.setNoBorders();
                    text_field.drawOn(page);
                    Table textNoteTable = new Table();
                    textNoteTable.setData(data);
                    // Debug count of the pages the notes table would need from this page.
                    Log.d("user", "NUM OF PAGES:" + textNoteTable.getNumberOfPages(page));

                    textNoteTable.setLocation(30f, nextLine + TABLE_TITLE_SIZE + 10);
                    textNoteTable.setBottomMargin(45f);
                    textNoteTable.wrapAroundCellText();
                    textNoteTable.drawOn(page);
                    // Continuation pages repeat the title and timestamp and move the table 10pt
                    // below them before drawing the remaining rows.
                    while (textNoteTable.hasMoreData()) {
                        Page nextPage = newPage(report, pdf);
                        generateHeaderAndFooter(report, pdf, nextPage);
                        float nextLineTemp = drawFilenameTimestamp(nextPage, pageWidth, measFileName, captureDate, 30f, grp_index, total_grps) + 10;
                        textNoteTable.setLocation(30f, nextLineTemp);
                        textNoteTable.drawOn(nextPage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Draws the image title (file name plus group suffix) in 14pt bold at y = 50 and the capture
     * time in the default locale's full date-time style at y = 69, and returns 69 + the timestamp
     * box height as the next free line.
     */
    private float drawFilenameTimestamp(Page page, float pageWidth, String measFileName,
                                        Date captureDate, float xCoordinate, int grp_Index, int total_Grps) throws Exception {
        String grp_str="";
        if (total_Grps > 1){
            grp_str=" "+mContext.getResources().getString(R.string.group)+" "+(grp_Index+1)+"/"+total_Grps;
        }

        mBold.setSize(FILENAME_TEXT_SIZE);
        TextBox imageTitleTextBox = new TextBox(mBold, measFileName + grp_str, pageWidth, 2 * FILENAME_TEXT_SIZE);

        imageTitleTextBox.setNoBorders();
        imageTitleTextBox.setLocation(xCoordinate, 50f);
        imageTitleTextBox.drawOn(page);

        String formattedDate = SimpleDateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL).format(captureDate);
        mRegular.setSize(NORMAL_SIZE);
        TextBox imageTimeStamp = new TextBox(mRegular, formattedDate, pageWidth, 2 * NORMAL_SIZE);
        imageTimeStamp.setNoBorders();
        imageTimeStamp.setLocation(xCoordinate, 69f);
        imageTimeStamp.drawOn(page);
        return 69f + imageTimeStamp.getHeight();
    }

    /**
     * Keeps strings under 12 characters; longer ones become their first 9 characters plus "..",
     * e.g. "temperature1" becomes "temperatu..".
     */
    private String elipsize(String s) {
        if (s.length() < 12)
            return s;
        return s.substring(0, 9) + "..";
    }

    /**
     * Text of 12 or more characters goes into a MultilineCell, which is also given 12; shorter
     * text goes into a plain Cell.
     */
    private Cell formCell(Font font, String text) {
        if (text.length() < 12) {
            return new Cell(font, text);
        } else {
            return new MultilineCell(font, text, 12);
        }
    }

    /**
     * Builds the basic info table as columns: row 0 holds labels and row 1 values. The asset
     * column comes first and the work order column second, each only if its setting is on, so the
     * result has 0 or 2 rows of 1 or 2 cells. Settings come from BasicInfoId for basic reports and
     * from BasicInfoTiId otherwise.
     */
    private ArrayList<List<Cell>> getBasicInfoTable(Report rep, List<ReportMeasurement> reportMeasurements,
                                                    int measurementGroup, float tableLeftPadding, String measHeaderId, String assetHierarchyDesc) {
        ArrayList<List<Cell>> data = new ArrayList<List<Cell>>();

        ReportComponent rcc;
        if (rep.reportTypeId.equals(Report.ReportType.BasicId.getValue())) {
            rcc = mDbHelper.getReportComponent(rep, ReportComponent.ReportComponentType.BasicInfoId.getValue());
        } else {
            rcc = mDbHelper.getReportComponent(rep, ReportComponent.ReportComponentType.BasicInfoTiId.getValue());
        }

        if (mDbHelper.getReportComponentSetting(rcc, "showEquipment")) {
            ArrayList<Cell> row = new ArrayList<Cell>();
            String assetName = null;
            // An asset lookup failure is recorded and shown as "unassigned".
            try {
                assetName = getAssetOrEquipment(measHeaderId, reportMeasurements.get(measurementGroup).measGroupId, assetHierarchyDesc);
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
            Cell equipmentData;
            if (assetName != null)
                equipmentData = new Cell(mRegular, assetName);
            else {
                equipmentData = new Cell(mRegular, mContext.getResources().getString(R.string.unassigned));
            }

            String assetStr = mContext.getResources().getString(R.string.asset);
            Cell equipment = new Cell(mRegular, assetStr);

            equipment.setTextAlignment(Align.CENTER);
            equipment.setBgColor(TABLE_DARK_COLOR);
            equipment.setLeftPadding(tableLeftPadding);
            equipment.setRightPadding(tableLeftPadding);

            equipmentData.setTextAlignment(Align.CENTER);
            equipmentData.setBgColor(TABLE_LIGHT_COLOR);
            equipmentData.setLeftPadding(tableLeftPadding);
            equipmentData.setRightPadding(tableLeftPadding);

            row.add(equipment);
            data.add(row);
            row = new ArrayList<Cell>();
            row.add(equipmentData);
            data.add(row);
        }

        if (mDbHelper.getReportComponentSetting(rcc, "showWorkOrder")) {
            ArrayList<Cell> row = new ArrayList<Cell>();
            String workOrderStr = mContext.getString(R.string.workorder);
            String workOrderData;
            // measurementGroup must be a valid index into reportMeasurements; unlike the asset
            // lookup, this read is not guarded.
            if (reportMeasurements.get(measurementGroup).measGroupWorkOrder != null)
                workOrderData = reportMeasurements.get(measurementGroup).measGroupWorkOrder;
            else
                workOrderData = mContext.getResources().getString(R.string.unassigned);

            Cell workOrder = new Cell(mRegular, workOrderStr);

            workOrder.setTextAlignment(Align.CENTER);
            workOrder.setBgColor(TABLE_DARK_COLOR);
            workOrder.setLeftPadding(tableLeftPadding);
            workOrder.setRightPadding(tableLeftPadding);

            Cell data1 = new Cell(mRegular, workOrderData);
            data1.setTextAlignment(Align.CENTER);
            data1.setBgColor(TABLE_LIGHT_COLOR);
            data1.setLeftPadding(tableLeftPadding);
            data1.setRightPadding(tableLeftPadding);
            // When the asset column exists, work order becomes the second column; otherwise it
            // creates both rows.
            if (data.size() > 0) {
                data.get(0).add(workOrder);
                data.get(1).add(data1);
            } else {
                row.add(workOrder);
                data.add(row);
                row = new ArrayList<Cell>();
                row.add(data1);
                data.add(row);
            }
        }
        return data;
    }

    /**
     * Finds the asset linked to the header through a join on MeasurementHeader.assetId. When one
     * is found its full path from Asset.getAssetFullPath is returned, otherwise the given
     * hierarchy description, or "unassigned" when that is null. Database errors propagate to the
     * caller.
     */
    private String getAssetOrEquipment(String measHeaderId, String measGroupId, String assetHierarchyDesc) throws Exception {

        String assetName = assetHierarchyDesc;
        String unassigned = mContext.getResources().getString(R.string.unassigned);

        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(mContext).openDatabase();
        List<Asset> assets = Asset.selectListFromDatabase(database,
                "Select Asset.* FROM Asset,MeasurementHeader WHERE MeasurementHeader.assetId = Asset.assetId AND MeasurementHeader.measHeaderId = ?",
                new String[]{measHeaderId}, true);
        // Use the full asset path if an asset is linked; otherwise the hierarchy description, or "unassigned"
        if (!assets.isEmpty()) {
            assetName = Asset.getAssetFullPath(assets.get(0).assetId, database);
        } else if (assetName == null)
            assetName = unassigned;

        return assetName;
    }

    /**
     * (pageWidth - 110) / 2, e.g. (612 - 110) / 2 = 251pt on Letter.
     */
    private float getMaxImageWidth(Page page) {
        return (page.getWidth() - SPACING_HEADER_TOP - 70) / 2;
    }

    /**
     * Rows for the image info table: each enabled and described setting of the ImageInfoId
     * component with its value, then one row per measurement of each wireless device whose info
     * contains a comma. A null component leaves only the device rows.
     */
    private ArrayList<List<Cell>> getImageInfoTable(Report report, float pageWidth, IRImage irImage) {

        ArrayList<List<Cell>> data = new ArrayList<>();
        ReportComponent rc;
        rc = mDbHelper.getReportComponent(report, ReportComponent.ReportComponentType.ImageInfoId.getValue());

        float columnWidth = (pageWidth / 2 - SPACING_HEADER_SIDE - 10);
        mRegular.setSize(NORMAL_SIZE);

        if (rc != null) {
            for (int i = 0; i < rc.reportCompSettings.length(); i++) {
                String setting;
                // The index-to-setting mapping differs for one camera family; null keys are
                // skipped.
                if (irImage.getCameraFamily() == CameraFamily.Muse) {
                    setting = ReportComponents.ImageInfoReportComponent.getReportComponentSettingForMuse(i);
                } else {
                    setting = ReportComponents.ImageInfoReportComponent.getReportComponentSetting(i);
                }
                if (setting == null) {
                    continue;
                }
                if (mDbHelper.getReportComponentSetting(rc, setting)) {
                    String desc = getReportComponentDesc(setting, irImage);
                    String infoData = getImageData(setting, irImage);
                    // Rows are dropped only when the description is null, e.g. for the
                    // dew-point-related settings on images without dew point.
                    if (desc != null) {
                        data.add(getRowForInfoTable(desc, infoData, columnWidth));
                    }
                }
            }
        }

        List<WirelessDevice> wirelessDeviceInfos = irImage.getDevices();
        if (wirelessDeviceInfos != null && !wirelessDeviceInfos.isEmpty()) {
            for (WirelessDevice wirelessDevice : wirelessDeviceInfos) {
                String deviceInfo =  wirelessDevice.getDeviceInfo();
                // Devices whose info has no comma are left out; otherwise commas are stripped and
                // each measurement gets its own row under that label.
                if (deviceInfo.contains(",")) {
                    deviceInfo =  deviceInfo.replaceAll(",", "");
                    List<String> measurements = wirelessDevice.getMeasurements();
                    if(measurements !=null && !measurements.isEmpty()){
                        for (String measurement : measurements) {
                            data.add(getRowForInfoTable(deviceInfo, measurement, columnWidth));
                        }
                    }
                }
            }
        }

        return data;
    }

    /**
     * Flattens the image's IS2 annotations into two-column rows: the name beside the first value,
     * blank names beside the rest, and an empty row after each annotation; an annotation without
     * values adds only the empty row.
     */
    private ArrayList<List<Cell>> getAnnotationsInfoTable(float pageWidth, IRImage irImage) {

        ArrayList<List<Cell>> data = new ArrayList<List<Cell>>();

        final float columnWidth = (pageWidth / 2 - SPACING_HEADER_SIDE - 10);
        mRegular.setSize(NORMAL_SIZE);

        List<IS2Annotations> iS2AnnotationsList = irImage.getIS2Annotations();
        if (!iS2AnnotationsList.isEmpty()) {
            for (IS2Annotations iS2Annotations : iS2AnnotationsList) {
                String desc = iS2Annotations.getName();
                boolean areAnnotationsListed = false;

                List<String> annotations = iS2Annotations.getValues();
                for (String annotation : annotations) {
                    if (!areAnnotationsListed) {
                        data.add(getRowForInfoTable(desc, annotation, columnWidth));
                        areAnnotationsListed = true;
                    } else {
                        data.add(getRowForInfoTable("", annotation, columnWidth));
                    }
                }
                data.add(getRowForInfoTable("", "", columnWidth));
            }
        }
        return data;
    }

    /**
     * Two cells of equal width, each padded 5pt on the left: a dark label cell and a light value
     * cell.
     */
    private ArrayList<Cell> getRowForInfoTable(String desc, String infoData, float columnWidth) {
        ArrayList<Cell> row = new ArrayList<Cell>();
        Cell descCell = new Cell(mRegular, desc);
        Cell infoDataCell = new Cell(mRegular, infoData);

        descCell.setLeftPadding(TABLE_LEFT_PADDING);
        infoDataCell.setLeftPadding(TABLE_LEFT_PADDING);

        infoDataCell.setWidth(columnWidth);
        descCell.setWidth(columnWidth);
        descCell.setBgColor(TABLE_DARK_COLOR);
        infoDataCell.setBgColor(TABLE_LIGHT_COLOR);
        row.add(descCell);
        row.add(infoDataCell);
        return row;
    }

    /**
     * Localized label for an image info setting key; it is null for unknown keys and, when the
     * image has no dew point, for air temperature, dew point and humidity, so those rows are left
     * out.
     */
    private String getReportComponentDesc(String setting, IRImage irImage) {
        String desc = null;
        switch (setting) {
            case "showCameraModel":
                desc = mContext.getString(R.string.camera_model);
                break;

            case "showLensDescription":
                desc = mContext.getString(R.string.lens_description);
                break;

            case "showImageTime":
                desc = mContext.getString(R.string.image_time);
                break;

            case "showLensSerialNumber":
                desc = mContext.getString(R.string.lens_serial_number);
                break;

            case "showCalibrationRange":
                desc = mContext.getString(R.string.calibration_range);
                break;

            case "showCameraManufacturer":
                desc = mContext.getString(R.string.manufacturer);
                break;

            case "showCameraSerialNumber":
                desc = mContext.getString(R.string.camera_serial_number);
                break;

            case "showImageRange":
                desc = mContext.getString(R.string.image_range);
                break;

            case "showAverageTemperature":
                desc = mContext.getString(R.string.average_temperature);
                break;

            case "showBackgroundTemperature":
                desc = mContext.getString(R.string.background_temperature);
                break;

            case "showCompass":
                desc = mContext.getString(R.string.compass);
                break;

            case "showAirTemperature":
                if (irImage.hasDewPoint()) {
                    desc = mContext.getString(R.string.air_temperature_report);
                }
                break;

            case "showDewPoint":
                if (irImage.hasDewPoint()) {
                    desc = mContext.getString(R.string.dew_point);
                }
                break;

            case "showTransmission":
                desc = mContext.getString(R.string.transmission);
                break;

            case "showEmissivity":
                desc = mContext.getString(R.string.emissivity);
                break;

            case "showHumidity":
                if (irImage.hasDewPoint()) {
                    desc = mContext.getString(R.string.relative_humidity);
                }
                break;
        }
        return desc;
    }

    /**
     * Every page is created on the document with the report's size and PREVIEW_DENSITY; callers
     * decorate it themselves.
     */
    private Page newPage(Report report, PDF pdf) throws Exception {
        Page page = null;
        page = new Page(pdf, pageSize(report), null,
                PREVIEW_DENSITY);
        return page;
    }

    private float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Renders the image's LevelSpan off screen into a JPEG palette. The frame is measured at
     * exactly 100 × density by img_height × density pixels, e.g. 200 × 600 at density 2 for a
     * value of 300; the bitmap takes the span's measured size plus 4 × density in width. The
     * update, measure and layout steps run twice, the second time after the span has been laid out
     * once.
     */
    private File drawPalette(IRImage irImage, int img_height, float density) throws IOException {
        int width = (int) (100 * density);
        int height = (int) (img_height * density);

        LevelSpan span = new LevelSpan(mContext);
        span.update(irImage);

        FrameLayout frameLayout = new FrameLayout(mContext);
        span.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.addView(span);

        frameLayout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                height, View.MeasureSpec.EXACTLY));
        frameLayout.layout(0, 0, 0, 0);

        span.update(irImage);

        frameLayout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                height, View.MeasureSpec.EXACTLY));

        frameLayout.layout(0, 0, 0, 0);

        Bitmap gradient = Bitmap.createBitmap(span.getMeasuredWidth() + (int) (4 * density), span.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas gradientCanvas = new Canvas(gradient);
        frameLayout.draw(gradientCanvas);
        // Saved as palette_N.jpg in the reports folder with the shared JPEG quality.
        File file = new File(mReportDir, "palette_" + getNextImageIndex() + ".jpg");

        FileOutputStream fos = new FileOutputStream(file);
        gradient.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
        fos.close();
        gradient.recycle();
        return file;
    }

    /**
     * Cell text for one marker column: temperatures go through formatTemp, emissivity is shown as
     * its raw number and standard deviation through CommonUtils; any other item gives null, which
     * keeps that column out of the table.
     */
    private String getMarkerData(IRImage irImage, Items ITEM, Marker markerTemp) {
        String markerData;
        switch (ITEM) {
            case MARKER_AVERAGE_TEMP: {
                markerData = formatTemp(irImage, markerTemp.getStatistics().getAverageTemp());
                break;
            }
            case MARKER_BACKGROUND_TEMP: {
                markerData = formatTemp(irImage, markerTemp.getEbt().backgroundTemp);
                break;

            }
            case MARKER_EMISSIVITY: {
                markerData = markerTemp.getEbt().emissivity + "";
                break;
            }
            case MARKER_MAXIMUM_TEMP: {
                markerData = formatTemp(irImage, markerTemp.getStatistics().getMaxTemp());
                break;
            }
            case MARKER_MINIMUM_TEMP: {
                markerData = formatTemp(irImage, markerTemp.getStatistics().getMinTemp());
                break;
            }
            case MARKER_STD_DEVIATION: {
                markerData = CommonUtils.getStringFormat(markerTemp.getStatistics().getStandardDeviation());
                break;
            }
            default: {
                return null;
            }
        }
        return markerData;
    }

    /**
     * Value text for an image info setting; null for unknown keys and for the dew-point-related
     * ones when the image has no dew point.
     */
    private String getImageData(String setting, IRImage irImage) {
        String infoData = null;
        switch (setting) {
            case "showCameraModel":
                infoData = irImage.getCameraInfo().modelName;
                break;

            case "showLensDescription":
                infoData = irImage.getCameraInfo().lensDescription;
                break;

            case "showImageTime":
                infoData = SimpleDateFormat.getDateTimeInstance()
                        .format(irImage.getDateTaken());
                break;

            case "showLensSerialNumber":
                infoData = irImage.getCameraInfo().lensSerialNumber;
                break;

            case "showCalibrationRange":
                CalibrationInfo calibrationInfo = irImage.getCalibrationInfo();
                String minTemp = formatTemp(irImage,
                        calibrationInfo.getBackgroundMinTemp());
                String maxTemp = formatTemp(irImage,
                        calibrationInfo.getBackgroundMaxTemp());
                // The range uses the string resource with the minimum first and the maximum
                // second.
                infoData = mContext.getString(R.string.temperature_a_to_temerature_b,
                        minTemp, maxTemp);
                break;

            case "showCameraManufacturer":
                infoData = irImage.getCameraInfo().companyName;
                break;

            case "showCameraSerialNumber":
                infoData = irImage.getCameraInfo().serialNumber;
                break;

            case "showImageRange":
                minTemp = formatTemp(irImage, irImage.getStats().getMinTemp());
                maxTemp = formatTemp(irImage, irImage.getStats().getMaxTemp());
                infoData = mContext.getString(R.string.temperature_a_to_temerature_b,
                        minTemp, maxTemp);
                break;

            case "showAverageTemperature":
                // These two camera families show the center point temperature under the average
                // label.
                if ((irImage.getCameraFamily() == CameraFamily.Muse) || (irImage.getCameraFamily() == CameraFamily.Nightcrawler)) {
                    infoData = formatTemp(irImage, irImage.getCenterPointTemperature());
                } else {
                    infoData = formatTemp(irImage, irImage.getStats()
                            .getAverageTemp());
                }
                break;

            case "showBackgroundTemperature":
                infoData = formatTemp(irImage, irImage.getBackgroundTemp());
                break;

            case "showTransmission":
                infoData = CommonUtils.getStringFormat(irImage.getTransmissionCorrection());
                break;

            case "showAirTemperature":
                if (irImage.hasDewPoint()) {
                    infoData = formatTemp(irImage, (float) irImage.getAirTemperature());
                }
                break;

            case "showEmissivity":
                infoData = CommonUtils.getStringFormat(irImage.getEmissivity());
                break;

            case "showDewPoint":
                if (irImage.hasDewPoint()) {
                    infoData = formatTemp(irImage, (float) irImage.getDewPoint());
                }
                break;

            case "showHumidity":
                if (irImage.hasDewPoint()) {
                    // Humidity is a fraction shown as a percentage with one decimal, e.g. 0.453
                    // gives "45.3", with the default locale's decimal separator.
                    infoData = String.format("%.1f", Double.valueOf(irImage.getHumidityAdjustment() * 100.0));
                }
                break;

            case "showCompass":
                infoData = irImage.getCompassBearing();
                break;
        }
        return infoData;
    }

    /**
     * Input is taken as Celsius and converted to the preferred unit: 25 becomes 77 for Fahrenheit
     * or 298.15 for Kelvin before formatting; an unmatched unit falls back to Celsius.
     */
    private String formatTemp(IRImage img, float temp) {
        String val = CommonUtils.getStringFormat(temp);
        switch (TempUtils.getPreferredTempUnit(mContext)) {
            case Celsius:
                return val + " °C";
            case Fahrenheit:
                temp = temp * 9f / 5f + 32f;
                val = CommonUtils.getStringFormat(temp);
                return val + " °F";
            case Kelvin:
                temp = temp + 273.15f;
                val = CommonUtils.getStringFormat(temp);
                return val + " °K";

        }
        return val + " °C";
    }

    /**
     * Returns a pdfjet Image for a file, resampled when it exceeds 300 dpi at imageMaxWidth points
     * or carries an EXIF rotation; null when tempFile is null. Only the bounds are decoded at
     * first, so small, upright images are not fully decoded here.
     */
    private Image getImage(PDF pdf, File tempFile, float imageMaxWidth) throws Exception {
        System.gc();

        if (tempFile == null)
            return null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(tempFile.getAbsolutePath(), options);

        // Pixel limits: for 502pt (twice 251 on Letter) the maximum is 300 × 502 / 72 ≈ 2092 and
        // the target 150 × 502 / 72 ≈ 1046.
        float scaleLimitPx = IMAGE_DPI_MAXIMUM * (imageMaxWidth / POINTS_IN_INCH);
        float desiredScaledPx = (imageMaxWidth / POINTS_IN_INCH) * IMAGE_DPI_NOMINAL;

        int width = options.outWidth, height = options.outHeight;
        Log.i(TAG, "Image is " + width + "x" + height + "px...");

        //checks if the image is larger than the scale limit.
        boolean shouldScale = (height > scaleLimitPx || width > scaleLimitPx);
        // An identity matrix means no EXIF rotation or flip, or unreadable EXIF.
        Matrix orientationMatrix = getRotationMatrix(tempFile);
        boolean shouldRotate = !orientationMatrix.isIdentity();

        if (shouldRotate) {
            Log.i(TAG, "Image has EXIF rotation, forced re-encoding!");
        }

        // the JPEG is re-encoded when it has to be scaled or rotated
        boolean shouldReencode = shouldScale || shouldRotate;

        // Re-encoding happens for either reason, so a rotated image is also scaled to the target
        // when it is larger than that.
        if (shouldReencode) {
            Bitmap decodedBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());

            // Fits the height first, then the width: a 2400 × 1800 image gets 1046 / 1800 = 0.581,
            // but 2400 × 0.581 > 1046, so the factor becomes 1046 / 2400 ≈ 0.436, giving about
            // 1045 × 784.
            float scaleFactor = 1f;
            if (height > desiredScaledPx) {
                scaleFactor = desiredScaledPx / height;
            }
            if (width * scaleFactor > desiredScaledPx) {
                scaleFactor = desiredScaledPx / width;
            }

            int newWidth = (int) (width * scaleFactor), newHeight = (int) (height * scaleFactor);
            if (shouldScale) {
                Log.i(TAG, "Image larger than " + desiredScaledPx + "px, scaling to " + newWidth + "x" + newHeight + "px.");
            }

            Bitmap temp = Bitmap.createScaledBitmap(decodedBitmap, newWidth, newHeight, true);

            if (shouldRotate) {
                // Rotation is applied after scaling, to the smaller bitmap.
                Bitmap rotatedBitmap = Bitmap.createBitmap(temp, 0, 0, newWidth, newHeight, orientationMatrix, true);
                temp.recycle();
                temp = rotatedBitmap;
            }

            // The re-encoded picture always goes to a new scaled_N.jpg, leaving the source file as
            // it was.
            tempFile = new File(mReportDir, "scaled_" + getNextImageIndex() + ".jpg");

            FileOutputStream fos = new FileOutputStream(tempFile);
            temp.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
            fos.close();
            temp.recycle();
            decodedBitmap.recycle();
        } else {
            Log.i(TAG, "Limit is " + scaleLimitPx + "px, image is small enough.");
        }

        // The type follows the final file's extension, JPEG by default; re-encoded files are
        // always .jpg.
        String filePath = tempFile.getAbsolutePath().toLowerCase(Locale.ENGLISH);
        int imageType = IMAGE_TYPE_JPEG;
        if (filePath.endsWith(".jpeg") || filePath.endsWith(".jpg"))
            imageType = IMAGE_TYPE_JPEG;
        else if (filePath.endsWith(".png"))
            imageType = IMAGE_TYPE_PNG;
        else if (filePath.endsWith(".bmp"))
            imageType = IMAGE_TYPE_BMP;

        FileInputStream fis = new FileInputStream(tempFile);

        return new Image(pdf, fis,
                imageType, tempFile);
    }

    /**
     * Draws s in a borderless, left-aligned box as wide as the page and 2 × fontSize tall at the
     * given top-left corner; null text draws nothing. The font's size changes as a side effect.
     */
    private void drawText(Page page, Font font, float fontSize, String s,
                        float xCoordinate, float yCoordinate) throws Exception {
        if (s == null)
            return;
        font.setSize(fontSize);
        TextBox textBox = new TextBox(font, s, page.getWidth(), 2 * fontSize);
        textBox.setTextAlignment(Align.LEFT);
        textBox.setLocation(xCoordinate, yCoordinate);
        textBox.setNoBorders();
        textBox.drawOn(page);
    }

    /**
     * Same as drawText but returns the box, or null for null text, so the caller can read its
     * position.
     */
    private TextBox getTextBox(Page page, Font font, float fontSize, String s,
                               float xCoordinate, float yCoordinate) throws Exception {

        if (s == null)
            return null;
        font.setSize(fontSize);
        TextBox textBox = new TextBox(font, s, page.getWidth(), 2 * fontSize);
        textBox.setTextAlignment(Align.LEFT);
        textBox.setLocation(xCoordinate, yCoordinate);
        textBox.setNoBorders();
        textBox.drawOn(page);
        return textBox;
    }

    /**
     * Shorthand that draws the header and footer text as well as the rules.
     */
    private void generateHeaderAndFooter(Report report,
                                         PDF pdf, Page page) throws Exception {
        generateHeaderAndFooter(report, pdf, page, true);

    }

    /**
     * Decorates a page: primary rule at y = 40, secondary rule at 44, primary rule at pageHeight -
     * 40, then the header text at (33.2, 16) above the rules, and the left and right footers.
     * headerTypeId maps through getFooterByName to "Created By", "Creation Date", "Page Number" or
     * "Page Number/Total Pages"; any other name, or no id, prints headerCustom when set.
     */
    private void generateHeaderAndFooter(Report report, PDF pdf, Page page, boolean addText) throws Exception {
        float pageWidth = page.getWidth();
        float pageHeight = page.getHeight();
        int primaryColor = Configuration.getColorPrimary();
        int secondaryColor = Configuration.getColorSecondary();

        mRegular.setSize(NORMAL_SIZE);

        page.setPenWidth(THICKNESS_HEADER_FOOTER_LINES);
        page.setPenColor(primaryColor);
        page.drawLine(SPACING_HEADER_SIDE, SPACING_HEADER_TOP, pageWidth - SPACING_HEADER_SIDE, SPACING_HEADER_TOP);
        page.setPenColor(secondaryColor);
        page.drawLine(SPACING_HEADER_SIDE, SPACING_HEADER_TOP + SPACING_BETWEEN_LINES, pageWidth - SPACING_HEADER_SIDE, SPACING_HEADER_TOP + SPACING_BETWEEN_LINES);

        page.setPenColor(primaryColor);
        page.drawLine(SPACING_HEADER_SIDE, pageHeight - SPACING_HEADER_TOP, pageWidth - SPACING_HEADER_SIDE, pageHeight - SPACING_HEADER_TOP);
        if (addText) {
            if (report.headerTypeId != null) {
                if (mDbHelper.getFooterByName(report.headerTypeId).equals(
                        "Created By")) {
                    UserAccount user = SmartViewDatabaseHelper.getInstance(mContext).getUser(report.createdBy);
                    drawText(page, mRegular, NORMAL_SIZE,
                            user.fullName,
                            33.2f,
                            16f);
                } else if (mDbHelper.getFooterByName(report.headerTypeId)
                        .equals("Creation Date")) {
                    drawText(page, mRegular, NORMAL_SIZE,
                            String.valueOf(TimeUtil.getDateStringWithTime(
                                    report.createdDate, mContext)),
                            33.2f,
                            16f);
                } else if (mDbHelper.getFooterByName(report.headerTypeId)
                        .equals("Page Number")) {
                    // The page being decorated is the last one created, so the page count is its
                    // 1-based number.
                    int pageNumber = pdf.getNumberOfPages();
                    drawText(page, mRegular, NORMAL_SIZE,
                            String.valueOf(pageNumber),
                            33.2f,
                            16f);
                } else if (mDbHelper.getFooterByName(report.headerTypeId)
                        .equals("Page Number/Total Pages")) {
                    int pageNumber = pdf.getNumberOfPages();
                    drawText(page, mRegular, NORMAL_SIZE,
                            String.valueOf(pageNumber) +"/"+ mTotalPageCount,
                            33.2f,
                            16f);
                } else {
                    // A header type whose name matches none of the four options prints
                    // headerCustom when set, in a box that ends 40pt from the right edge.
                    if (report.headerCustom != null) {
                        String customText = report.headerCustom;
                        mRegular.setSize(NORMAL_SIZE);
                        TextBox footerText = new TextBox(mRegular, customText, page.getWidth() - 33.2f - SPACING_HEADER_TOP, 2 * NORMAL_SIZE);

                        footerText.setNoBorders();
                        footerText.setTextAlignment(Align.LEFT);
                        footerText.setLocation(33.2f, 16f);
                        footerText.drawOn(page);
                    }
                }
            } else {
                if (report.headerCustom != null) {
                    String customText = report.headerCustom;
                    mRegular.setSize(NORMAL_SIZE);
                    TextBox footerText = new TextBox(mRegular, customText, page.getWidth() - 33.2f - SPACING_HEADER_TOP, 2 * NORMAL_SIZE);

                    footerText.setNoBorders();
                    footerText.setTextAlignment(Align.LEFT);
                    footerText.setLocation(33.2f, 16f);
                    footerText.drawOn(page);
                }
            }
            drawFooterText(pageHeight, pageWidth, pdf, page, report, "leftFooter");
            drawFooterText(pageHeight, pageWidth, pdf, page, report, "rightFooter");
        }
    }

    /**
     * Draws one footer slot chosen by which_footer ("leftFooter", "rightFooter" or "coverFooter"),
     * using the same option names as the header. Footer text tops sit at pageHeight - 38, 2pt
     * below the bottom rule, e.g. y = 754 on Letter. Left and cover texts start at x = 33.2;
     * unknown slot names draw nothing.
     */
    private void drawFooterText(float pageHeight, float pageWidth, PDF pdf, Page page, Report report, String which_footer) throws Exception {
        switch (which_footer) {
            case "leftFooter":
                if (report.leftFootTypeId != null) {
                    if (mDbHelper.getFooterByName(report.leftFootTypeId
                    ).equals("Created By")) {
                        UserAccount user = SmartViewDatabaseHelper
                                .getInstance(mContext).getUser(
                                        report.createdBy);
                        drawText(page,
                                mRegular,
                                NORMAL_SIZE,
                                user.fullName,
                                33.2f,
                                pageHeight - SPACING_HEADER_SIDE
                                        - SPACING_HEADER_SIDE + THICKNESS_HEADER_FOOTER_LINES);
                    } else if (mDbHelper.getFooterByName(report.leftFootTypeId
                    ).equals("Creation Date")) {
                        drawText(page,
                                mRegular,
                                12f,
                                String.valueOf(TimeUtil
                                        .getDateStringWithTime(
                                                report.createdDate, mContext)),
                                33.2f,
                                pageHeight - SPACING_HEADER_SIDE
                                        - SPACING_HEADER_SIDE + THICKNESS_HEADER_FOOTER_LINES);
                    } else if (mDbHelper.getFooterByName(report.leftFootTypeId
                    ).equals("Page Number")) {
                        int pageNumber = pdf.getNumberOfPages();
                        drawText(page,
                                mRegular,
                                12f,
                                String.valueOf(pageNumber),
                                33.2f,
                                pageHeight - SPACING_HEADER_SIDE
                                        - SPACING_HEADER_SIDE + THICKNESS_HEADER_FOOTER_LINES);
                    } else if (mDbHelper.getFooterByName(report.leftFootTypeId
                    ).equals("Page Number/Total Pages")) {
                        int pageNumber = pdf.getNumberOfPages();
                        drawText(page,
                                mRegular,
                                12f,
                                String.valueOf(pageNumber) +"/"+ mTotalPageCount,
                                33.2f,
                                pageHeight - SPACING_HEADER_SIDE
                                        - SPACING_HEADER_SIDE + THICKNESS_HEADER_FOOTER_LINES);
                    } else {
                        // The left custom text box stops 20pt before the middle of the page.
                        if (report.leftFootCustom != null) {
                            String footerString = report.leftFootCustom;
                            mRegular.setSize(NORMAL_SIZE);
                            TextBox footerTextBox = new TextBox(mRegular,
                                    footerString, page.getWidth() / 2 - 33.2f - SPACING_HEADER_SIDE, 2 * NORMAL_SIZE);
                            footerTextBox.setTextAlignment(Align.LEFT);
                            footerTextBox.setLocation(33.2f, pageHeight - SPACING_HEADER_SIDE - SPACING_HEADER_SIDE + THICKNESS_HEADER_FOOTER_LINES);
                            footerTextBox.setNoBorders();
                            footerTextBox.drawOn(page);
                        }
                    }
                } else {
                    if (report.leftFootCustom != null) {
                        String footerString = report.leftFootCustom;
                        mRegular.setSize(NORMAL_SIZE);
                        TextBox footerTextBox = new TextBox(mRegular,
                                footerString, page.getWidth() / 2 - 33.2f - SPACING_HEADER_SIDE, 2 * NORMAL_SIZE);
                        footerTextBox.setTextAlignment(Align.LEFT);
                        footerTextBox.setLocation(33.2f, pageHeight - SPACING_HEADER_SIDE - SPACING_HEADER_SIDE + THICKNESS_HEADER_FOOTER_LINES);
                        footerTextBox.setNoBorders();
                        footerTextBox.drawOn(page);
                    }
                }
                break;
            case "rightFooter":
                if (report.rightFootTypeId != null) {
                    if (mDbHelper.getFooterByName(report.rightFootTypeId
                    ).equals("Created By")) {
                        UserAccount user = mDbHelper.getUser(report.createdBy);
                        // On the right, the name and date start 150pt from the page's right edge
                        // and page numbers 40pt from it.
                        drawText(page,
                                mRegular,
                                NORMAL_SIZE,
                                user.fullName,
                                pageWidth - SPACING_HEADER_SIDE - 130,
                                pageHeight - SPACING_HEADER_SIDE
                                        - SPACING_HEADER_SIDE + THICKNESS_HEADER_FOOTER_LINES);
                    } else if (mDbHelper.getFooterByName(report.rightFootTypeId
                    ).equals("Creation Date")) {
                        drawText(page,
                                mRegular,
                                NORMAL_SIZE,
                                String.valueOf(TimeUtil
                                        .getDateStringWithTime(
                                                report.createdDate, mContext)),
                                pageWidth - SPACING_HEADER_SIDE - 130,
                                pageHeight - SPACING_HEADER_SIDE
                                        - SPACING_HEADER_SIDE + THICKNESS_HEADER_FOOTER_LINES);
                    } else if (mDbHelper.getFooterByName(report.rightFootTypeId
                    ).equals("Page Number")) {
                        int pageNumber = pdf.getNumberOfPages();
                        drawText(page,
                                mRegular,
                                NORMAL_SIZE,
                                String.valueOf(pageNumber),
                                pageWidth - SPACING_HEADER_SIDE
                                        - SPACING_HEADER_SIDE,
                                pageHeight - SPACING_HEADER_SIDE
                                        - SPACING_HEADER_SIDE + THICKNESS_HEADER_FOOTER_LINES);
                    } else if (mDbHelper.getFooterByName(report.rightFootTypeId
                    ).equals("Page Number/Total Pages")) {
                        int pageNumber = pdf.getNumberOfPages();
                        drawText(page,
                                mRegular,
                                NORMAL_SIZE,
                                String.valueOf(pageNumber) +"/"+ mTotalPageCount,
                                pageWidth - SPACING_HEADER_SIDE
                                        - SPACING_HEADER_SIDE,
                                pageHeight - SPACING_HEADER_SIDE
                                        - SPACING_HEADER_SIDE + THICKNESS_HEADER_FOOTER_LINES);
                    } else {
                        if (report.rightFootCustom != null) {
                            String footerString = report.rightFootCustom;
                            Log.d(TAG, "Custom text:" + footerString);
                            if (footerString == null) {
                                return;
                            }
                            mRegular.setSize(NORMAL_SIZE);
                            // The right custom text fills the right half: box from pageWidth / 2 +
                            // 20 with width pageWidth / 2 - 53.2, right-aligned, since the later
                            // alignment call replaces the earlier one.
                            TextBox footerTextBox = new TextBox(mRegular, footerString, page.getWidth() / 2 - 33.2f - SPACING_HEADER_SIDE, 2 * NORMAL_SIZE);
                            footerTextBox.setTextAlignment(Align.LEFT);
                            footerTextBox
                                    .setLocation(
                                            pageWidth / 2 + SPACING_HEADER_SIDE,
                                            pageHeight - SPACING_HEADER_SIDE
                                                    - SPACING_HEADER_SIDE
                                                    + THICKNESS_HEADER_FOOTER_LINES);
                            footerTextBox.setTextAlignment(Align.RIGHT);
                            footerTextBox.setNoBorders();
                            footerTextBox.drawOn(page);
                        }
                    }
                } else {
                    if (report.rightFootCustom != null) {
                        String footerString = report.rightFootCustom;
                        if (footerString == null) {
                            return;
                        }
                        mRegular.setSize(NORMAL_SIZE);
                        TextBox footerTextBox = new TextBox(mRegular, footerString, page.getWidth() / 2 - 33.2f - SPACING_HEADER_SIDE, 2 * NORMAL_SIZE);
                        footerTextBox.setTextAlignment(Align.LEFT);
                        footerTextBox
                                .setLocation(
                                        pageWidth / 2 + SPACING_HEADER_SIDE,
                                        pageHeight - SPACING_HEADER_SIDE
                                                - SPACING_HEADER_SIDE
                                                + THICKNESS_HEADER_FOOTER_LINES);
                        footerTextBox.setTextAlignment(Align.RIGHT);
                        footerTextBox.setNoBorders();
                        footerTextBox.drawOn(page);
                    }
                }
                break;
            case "coverFooter":
                if (report.coverFooterTypeId != null) {
                    if (mDbHelper.getFooterByName(report.coverFooterTypeId).equals(
                            "Created By")) {
                        UserAccount user = SmartViewDatabaseHelper.getInstance(
                                mContext).getUser(report.createdBy);
                        drawText(page, mRegular, NORMAL_SIZE,
                                user.fullName,
                                33.2f,
                                pageHeight - SPACING_HEADER_SIDE
                                        - SPACING_HEADER_SIDE + THICKNESS_HEADER_FOOTER_LINES);
                    } else if (mDbHelper.getFooterByName(
                            report.coverFooterTypeId).equals("Creation Date")) {
                        drawText(page,
                                mRegular,
                                NORMAL_SIZE,
                                String.valueOf(TimeUtil.getDateStringWithTime(
                                        report.createdDate, mContext)),
                                33.2f,
                                pageHeight - SPACING_HEADER_SIDE
                                        - SPACING_HEADER_SIDE + THICKNESS_HEADER_FOOTER_LINES);
                    } else if (mDbHelper.getFooterByName(
                            report.coverFooterTypeId).equals("Page Number")) {
                        int pageNumber = pdf.getNumberOfPages();
                        drawText(page, mRegular, NORMAL_SIZE, String.valueOf(pageNumber),
                                33.2f,
                                pageHeight - SPACING_HEADER_SIDE
                                        - SPACING_HEADER_SIDE + THICKNESS_HEADER_FOOTER_LINES);
                    } else if (mDbHelper.getFooterByName(
                            report.coverFooterTypeId).equals("Page Number/Total Pages")) {
                        int pageNumber = pdf.getNumberOfPages();
                        drawText(page,
                                mRegular,
                                NORMAL_SIZE,
                                String.valueOf(pageNumber) +"/"+ mTotalPageCount,
                                33.2f,
                                pageHeight - SPACING_HEADER_SIDE
                                        - SPACING_HEADER_SIDE + THICKNESS_HEADER_FOOTER_LINES);
                    } else {
                        // The cover's custom text spans the full width, from x = 33.2 to 40pt
                        // before the right edge.
                        if (report.coverFooterCustom != null) {
                            String footerString = report.coverFooterCustom;
                            if (footerString == null) {
                                return;
                            }
                            mRegular.setSize(NORMAL_SIZE);
                            TextBox footerTextBox = new TextBox(mRegular,
                                    footerString, page.getWidth() - 33.2f - SPACING_HEADER_TOP, 2 * NORMAL_SIZE);
                            footerTextBox.setTextAlignment(Align.LEFT);
                            footerTextBox.setLocation(33.2f, pageHeight - SPACING_HEADER_SIDE - SPACING_HEADER_SIDE + THICKNESS_HEADER_FOOTER_LINES);
                            footerTextBox.setNoBorders();
                            footerTextBox.drawOn(page);
                        }
                    }
                } else {
                    if (report.coverFooterCustom != null) {
                        String footerString = report.coverFooterCustom;
                        if (footerString == null) {
                            return;
                        }
                        mRegular.setSize(NORMAL_SIZE);
                        TextBox footerTextBox = new TextBox(mRegular,
                                footerString, page.getWidth() - 33.2f - SPACING_HEADER_TOP, 2 * NORMAL_SIZE);
                        footerTextBox.setTextAlignment(Align.LEFT);
                        footerTextBox.setLocation(33.2f, pageHeight - SPACING_HEADER_SIDE - SPACING_HEADER_SIDE + THICKNESS_HEADER_FOOTER_LINES);
                        footerTextBox.setNoBorders();
                        footerTextBox.drawOn(page);
                    }
                }
                break;

        }
    }

    /**
     * Any nonzero pageSizeNum selects A4 portrait; 0 selects Letter portrait.
     */
    private float[] pageSize(Report rep) {
        return rep.pageSizeNum != 0 ? A4.PORTRAIT : Letter.PORTRAIT;
    }

    /**
     * Generates the current report with the shared generator; on success it opens the PDF through
     * an ACTION_VIEW intent with the "application/pdf" type, and on error it shows a long toast
     * with the message.
     */
    public static void testReport(final Context context, final Activity activity, final LoaderListener listener) {
        final Report rep = CurrentReport.getInstance(context);

        TitlePage titlePage = new TitlePage();
        titlePage.setOn(true);
        titlePage.setMainTitle("Main Title And Other Stories");
        titlePage.setSubTitle("...and more!");
        titlePage.setClientContactInfo("1 Sample Street, Sampletown");
        titlePage.setClientName("Sample Client");

        final String[] adjs = new String[]{"stupendous", "dangerous",
                "excellent", "miraculous", "supreme", "acceptable",
                "acceptable", "poor"};

        String[] nouns = new String[]{"spindle", "sprocket", "adjustment",
                "chain", "screw", "bolt", "master", "valve", "compressor",
                "slave", "hose", "assembly"};
        SecureRandom rand = new SecureRandom();
        for (int x = 0; x < 100; x++) {
            int tableRowCount = rand.nextInt(3) + 1;
            String tableRowName = "";
            String tableTitle = "";
            for (int i = 0; i < tableRowCount; i++) {
                tableTitle += nouns[rand.nextInt(12)] + " ";
            }
            int tableSize = rand.nextInt(20) + 1;
            for (int y = 0; y < tableSize; y++) {
                tableRowName += nouns[rand.nextInt(12)] + " ";
            }
        }
        // Replaces the generator's activity and listener before starting.
        PdfReportGenerator generator = getInstance(context, activity, listener);
        generator.generatePDFAsync(rep,
                new Callback<ReportResults>() {

                    @Override
                    public void onSuccess(ReportResults results) {
                        Intent browseIntent = new Intent(
                                Intent.ACTION_VIEW);

                        browseIntent.setDataAndType(
                                FileUtil
                                        .getFileUri(results
                                                .getPdf()),
                                "application/pdf");

                        context.startActivity(browseIntent);

                    }

                    @Override
                    public void onError(String message) {
                        Toast.makeText(
                                context,
                                "Error"
                                        + context
                                        .getString(R.string.colon)
                                        + message, Toast.LENGTH_LONG)
                                .show();
                    }
                });
    }

    /**
     * Renders an IRImage through IRDrawable at its intrinsic size into an ARGB bitmap and saves it
     * as embedded_N.jpg in the reports folder; when showMarkers is false the drawable's crossfade
     * is set to 0 before drawing.
     */
    private File generateIRJpeg(IRImage image, boolean showMarkers) throws Exception {
        IRDrawable d = new IRDrawable(mContext.getResources(),
                image, false);
        if (!showMarkers) {
            d.setCrossfade(0);
        }
        int imageHeight = d.getIntrinsicHeight();
        int imageWidth = d.getIntrinsicWidth();
        d.setBounds(0, 0, imageWidth, imageHeight);
        File fileJpeg = new File(mReportDir,
                "embedded_" + getNextImageIndex() + ".jpg");
        FileOutputStream fosJpeg = new FileOutputStream(fileJpeg);
        final Bitmap temp = Bitmap.createBitmap(imageWidth, imageHeight,
                Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(temp));
        temp.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fosJpeg);
        fosJpeg.close();
        temp.recycle();
        return fileJpeg;
    }

    /**
     * Pre-increment, so the first file is numbered 1 and no two files in a process share a number.
     */
    private int getNextImageIndex() {
        return ++mImagesEmbedded;
    }

    /**
     * Draws the summary only when showSummary is set and there are active notes: a title at (40,
     * 50), a borderless "title/description" header row, then one row per note in two columns of
     * pageWidth / 2 - 40, starting at y = 84 and continued on new decorated pages.
     */
    private void generateSummaryPage(Report report,
                                     PDF pdf) throws Exception {
        if (report.showSummary) {
            List<TextNote> activeNotes = report.getActiveNotes();

            if (activeNotes.isEmpty()) {
                return;
            }

            Page page = newPage(report, pdf);
            float pageWidth = page.getWidth();
            generateHeaderAndFooter(report, pdf, page);
            mBold.setSize(TITLE_SIZE);

            drawText(page, mBold,
                    COMPANY_TEXT_SIZE,
                    mContext.getString(R.string.report_summary),
                    SPACING_HEADER_TOP, 50f);

            mRegular.setSize(NORMAL_SIZE);

            ArrayList<List<Cell>> data = new ArrayList<List<Cell>>();

            float column_width = pageWidth / 2 - SPACING_HEADER_TOP;

            Cell summaryTitle = new Cell(mRegular, mContext.getResources()
                    .getString(R.string.title));
            summaryTitle.setWidth(column_width);
            summaryTitle.setNoBorders();
            Cell summaryDescription = new Cell(mRegular, mContext.getResources()
                    .getString(R.string.description));
            summaryDescription.setWidth(column_width);
            summaryDescription.setNoBorders();
            data.add(new ArrayList<Cell>(Arrays.asList(summaryTitle,
                    summaryDescription)));

            for (TextNote note : activeNotes) {
                ArrayList<Cell> row = new ArrayList<Cell>();
                Cell titleCell = new Cell(mRegular, note.textTitle);
                Cell descCell = new Cell(mRegular, note.textNote);

                titleCell.setBgColor(TABLE_DARK_COLOR);
                titleCell.setWidth(column_width);
                descCell.setBgColor(TABLE_LIGHT_COLOR);
                descCell.setWidth(column_width);

                row.add(titleCell);
                row.add(descCell);
                data.add(row);
            }
            Table mTable = new Table();
            mTable.setData(data);
            mTable.setLocation(SPACING_HEADER_TOP, 84f);
            mTable.setBottomMargin(45f);
            mTable.wrapAroundCellText();
            mTable.drawOn(page);
            while (mTable.hasMoreData()) {
                page = newPage(report, pdf);
                generateHeaderAndFooter(report, pdf, page);
                mTable.drawOn(page);
            }
        }
    }

    /**
     * Maps the EXIF orientation tag to a matrix that undoes it: a rotation of 90, 180 or -90
     * degrees, a horizontal mirror, or a rotation combined with a mirror for the flip, transpose
     * and transverse cases. Normal, undefined or unreadable EXIF gives the identity matrix.
     */
    private static Matrix getRotationMatrix(File file) {
        Matrix orientationMatrix = new Matrix();
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    orientationMatrix.setRotate(180);
                    orientationMatrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    orientationMatrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientationMatrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientationMatrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientationMatrix.setRotate(-90);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    orientationMatrix.setRotate(90);
                    orientationMatrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    orientationMatrix.setRotate(-90);
                    orientationMatrix.postScale(-1, 1);
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return orientationMatrix;
    }

    /**
     * Posted to the UI thread through the current activity; the listener is whichever one the
     * latest getInstance set.
     */
    private void updateProgress(final int progress) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListener.onProgress(progress);
            }
        });
    }

    private void notifyProgressDone() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListener.onDone();
            }
        });
    }

    /**
     * True only for the four fixed type ids below, compared after upper-casing; null gives false.
     */
    private boolean isFileTypeMeasurementId(String measTypeId) {
        if (measTypeId == null) {
            return false;
        }
        measTypeId = measTypeId.toUpperCase();
        return Arrays.asList(new String[]{
                "C70027CA-BC55-11E2-9678-15B654818C3B", "C70027PL-BC55-11E2-9678-15B654818C3B",
                "C70027PQ-BC55-11E2-9678-15B654818C3B", "C70027SM-BC55-11E2-9678-15B654818C3B"
        }).contains(measTypeId);
    }

    /**
     * Must be set before generatePDFAsync; the drawing pass reads the map for headers with exactly
     * one hudson detail.
     */
    public void setHudsonPaths(Map<String, List<String>> hudsonImagePaths) {
        mHudsonImagePaths = hudsonImagePaths;
    }

    /**
     * Contents entry: the display name and the 0-based page index computed by
     * getTotalNumberOfPages.
     */
    private static final class ToCItem {
        private String name;
        private int page;

        private ToCItem(String name, int page) {
            this.name = name;
            this.page = page;
        }
    }
}
