/*
 * Hosts the page-layout screen for the current report, choosing FormatPageLayoutFragment for
 * thermal reports and BRFormatPageLayoutFragment for any other type, and serves as that fragment's
 * listener by starting the editor activities it asks for. For thumbnails it runs a two-step
 * database lookup: the report's measurement group ids select compact headers, whose header ids
 * then select compact details. The first detail whose file opens as an IR image supplies the
 * thermal bitmap and the control image shown in the palette view. Ids are joined into quoted,
 * comma-separated lists for the SQL IN clauses.
 */
package com.syrirel.reports.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.fluketools.ui.activity.ImageInfoActivity;
import com.syrirel.fluketools.ui.activity.ImageOptionsActivity;
import com.syrirel.fluketools.ui.activity.MarkerInfoActivity;
import com.syrirel.openaccess.IRImage;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportMeasurement;
import com.syrirel.reports.database.ReportsDatabaseHelper;
import com.syrirel.util.CurrentReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FormatPageLayoutActivity extends Activity implements View.OnClickListener, FormatPageLayoutFragment.FormatPageLayoutFragmentListener {
    /**
     * Current report loaded in onCreate; its type picks the fragment and its measurements feed the
     * group id list.
     */
    private Report report;

    private FlukeDatabaseHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_format_page_layout);

        View view = findViewById(R.id.back_button);
        view.setOnClickListener(this);

        report = CurrentReport.getInstance(this);
        dbHelper = FlukeDatabaseHelper.getInstance(this);

        // reportTypeId must be non-null, since equals is called on it.
        if (report.reportTypeId.equals(Report.ReportType.ThermalId.getValue())) {
            addFormatPageLayoutFragment(new FormatPageLayoutFragment());
        } else {
            addFormatPageLayoutFragment(new BRFormatPageLayoutFragment());
        }
    }

    /**
     * Example for group ids " g1 " and "o'k": each is trimmed and its quotes doubled, so after the
     * loop and the closing quote the builder holds "' , 'g1' , 'o''k'"; deleting the first four
     * characters "' , " leaves "'g1' , 'o''k'". A null measGroupId throws on trim.
     */
    private String getCommaSeparatedMeasurementGroupIds(Report report) {
        SmartViewDatabaseHelper smartViewDatabaseHelper = SmartViewDatabaseHelper.getInstance(getApplicationContext());
        List<ReportMeasurement> reportMeasurementsList = this.report.reportMeasurements;

        //prepare the sql query string
        StringBuilder qBuilder = new StringBuilder();
        for (ReportMeasurement reportMeas : reportMeasurementsList) {
            // Quotes are doubled so the id stays a single SQL string literal
            qBuilder.append("\' , \'" + reportMeas.measGroupId.trim().replace("'", "''"));
        }
        qBuilder.append("\'");
        qBuilder.replace(0, 4, "");

        return qBuilder.toString();
    }

    /**
     * Reads headers, then details, and shows the first detail whose file IRImage can open and
     * decode; later details are not tried once one succeeds. Read failures are only printed, so a
     * failed detail read leaves the list null and the palette span hidden.
     */
    private void setImageOptionsImages(View view) {
        ReportsDatabaseHelper reportsDatabaseHelper = ReportsDatabaseHelper.getInstance(getApplicationContext());

        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).openDatabase();
        String commeSepaMeasGroupIds = getCommaSeparatedMeasurementGroupIds(CurrentReport.getInstance(this));

        // Read Compact header for all measurement group Ids
        List<CompactMeasurementHeader> compactMeasurementHeaderList = new ArrayList<CompactMeasurementHeader>();
        // A failed read is logged and leaves the header list empty.
        String whereClause = " measGroupId in (" + commeSepaMeasGroupIds + ")";
        try {
            compactMeasurementHeaderList = (List<CompactMeasurementHeader>) CompactMeasurementHeader.readListFromDatabase(db, CompactMeasurementHeader.class, whereClause, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //Get all header Ids from comapctmeasurementheaders
        List<String> measHeaderIdList = new ArrayList<String>();

        for (CompactMeasurementHeader compactMeasurementHeader : compactMeasurementHeaderList) {
            measHeaderIdList.add(compactMeasurementHeader.measHeaderId);
        }

        String measHeaderIdsString = getCommaSeparatedIds(measHeaderIdList);
        String whereClausesting = "measHeaderId in (" + measHeaderIdsString + ")";
        // Stays null if the read throws, which the null and size check below handles.
        ArrayList<CompactMeasurementDetail> measurementDetailList = null;
        try {
            measurementDetailList = (ArrayList) MeasurementDetail.readListFromDatabase(db, CompactMeasurementDetail.class, whereClausesting, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        boolean isThermalImageAvailable = false;
        ImageView thermalImageView = (ImageView) view.findViewById(R.id.img_thermal_image);
        ImageView paletteImageView = (ImageView) view.findViewById(R.id.img_reference_image);

        reportsDatabaseHelper.readReportMeasGroups(CurrentReport.getInstance(getApplicationContext()).reportId);
        if (measurementDetailList != null && measurementDetailList.size() > 0) {
            for (CompactMeasurementDetail measDetail : measurementDetailList) {
                String filePath = measDetail.getMeasFileLocation();
                // Details without a file path, or whose file IRImage.canOpen rejects, are skipped;
                // an exception while decoding also moves on to the next detail.
                if (filePath == null)
                    continue;

                File irImageFile = new File(filePath);
                if (!IRImage.canOpen(irImageFile))
                    continue;

                try {
                    IRImage irImage = new IRImage(irImageFile);
                    Bitmap bitmap = irImage.getImage();
                    thermalImageView.setImageBitmap(bitmap);

                    // The flag is set after the thermal bitmap is shown, so if getControlImage
                    // then throws, that image stays, the flag stays true, and the loop tries the
                    // next detail.
                    isThermalImageAvailable = true;

                    Bitmap paletteBitmap = irImage.getControlImage();
                    paletteImageView.setImageBitmap(paletteBitmap);

                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The palette span is shown only when a thermal image was loaded.
        if (isThermalImageAvailable)
            view.findViewById(R.id.span_palette).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.span_palette).setVisibility(View.GONE);
    }

    /**
     * Same quoting as the group id list. An empty list leaves only the closing quote, which
     * replace removes because its end is clamped to the length, giving an empty string and the
     * clause "measHeaderId in ()". A null id becomes the text null through String.valueOf.
     */
    private String getCommaSeparatedIds(List<String> measHeaderIdList) {
        //prepare the query string
        StringBuilder qBuilder = new StringBuilder();
        for (String s : measHeaderIdList) {
            // Quotes are doubled so the id stays a single SQL string literal
            qBuilder.append("\' , \'" + String.valueOf(s).replace("'", "''"));
        }
        qBuilder.append("\'");
        qBuilder.replace(0, 4, "");

        return qBuilder.toString();
    }

    /**
     * replace rather than add swaps out any fragment already in R.id.content; commit schedules the
     * transaction instead of running it at once.
     */
    private void addFormatPageLayoutFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.content, fragment, "PageLayout");
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_format_page_layout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the back button is handled; it finishes this activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            default:
                return;
        }
    }

    @Override
    public void startHeaderActivity() {
        startActivity(new Intent(this, HeaderActivity.class));
    }

    @Override
    public void startImageOptionsActivity() {
        startActivity(new Intent(this, ImageOptionsActivity.class));
    }

    @Override
    public void startBasicInfoActivity() {
        startActivity(new Intent(this, BasicInfoActivity.class));
    }

    @Override
    public void startImageInfoActivity() {
        startActivity(new Intent(this, ImageInfoActivity.class));
    }

    @Override
    public void startMarkerInfoActivity() {
        startActivity(new Intent(this, MarkerInfoActivity.class));
    }

    @Override
    public void startFooterLeftActivity() {
        // Both footer entries open FooterActivity; the fragmentToOpen extra names the footer
        // fragment it should show.
        Intent intent = new Intent(this, FooterActivity.class);
        intent.putExtra("fragmentToOpen", "FooterLeftFragment");
        startActivity(intent);
    }

    @Override
    public void startFooterRightActivity() {
        Intent intent = new Intent(this, FooterActivity.class);
        intent.putExtra("fragmentToOpen", "FooterRightFragment");
        startActivity(intent);
    }

    /**
     * Called back by the fragment with its own view, in which the thumbnail image views and the
     * palette span are looked up.
     */
    @Override
    public void setImageOptionsThumbnails(View view) {
        setImageOptionsImages(view);
    }
}
