/*
 * Shows a preview of the current report and offers two actions. Edit checks the network and
 * reopens the report in its editor. Share copies the generated PDF to a file named after the
 * report and hands it to a send chooser. The report comes from CurrentReport and the PDF path from
 * the "reportPrefs" shared preferences, both read when the buttons are tapped. The hosted
 * PreviewFragment reports the page total back through setPageNumberTotal.
 */
package com.syrirel.reports.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.reports.database.Report;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.views.SizingTextView;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.functions.Action1;

public class PreviewReportActivity extends FragmentActivity implements View.OnClickListener, PreviewFragment.PreviewFragmentListener {
    
    /**
     * Request code passed with the share chooser, so a result from it can be told apart from other
     * activity results.
     */
    public static final int REQUEST_CODE_SHARE = 111;
    
    private ImageView btnShare;
    private ImageView btnEdit;
    private TextView txtPageNumTotal;
    private final static String MIMETYPE_PDF = "application/pdf";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before setContentView, since a window feature can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_report_preview);
        
        invalidateOptionsMenu();
        
        btnShare = (ImageView)findViewById(R.id.btn_share);
        btnEdit = (ImageView)findViewById(R.id.btn_edit);
        txtPageNumTotal = (TextView)findViewById(R.id.txt_page_num_total);
        
        View backButton = findViewById(R.id.back_button);
        SizingTextView home_text = (SizingTextView) findViewById(R.id.home_text);
        // Falls back to the generic report string when the cover title is null or empty;
        // createShareReportIntent uses the same rule, so the shared file is named after the same
        // title shown here.
        home_text.setText(CurrentReport.getInstance(this).coverTitle != null && !CurrentReport.getInstance(this).coverTitle.equals("") ? CurrentReport.getInstance(this).coverTitle : getResources().getString(R.string.report));
        
        backButton.setOnClickListener(this);
        
        initListeners();
    }
    
    private void initListeners() {
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is read when Edit is tapped, before the network check, and that same
                // object is passed on to editReport.
                final Report report = CurrentReport.getInstance(getApplicationContext());
                
                // The network check runs on the schedulers given by standardSchedulers, and its
                // Boolean result decides in editReport whether editing may go ahead.
                FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean networkAvailable) {
                        editReport(networkAvailable, report);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the failure is only recorded; no editor opens and the user
                        // stays on this screen.
                        FirebaseCrashlyticsUtil.recordException(throwable);
                    }
                });
            }
        });
        
        btnShare.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent shareIntent = createShareReportIntent();
                // A null intent means the copy failed and the error was already shown in a toast,
                // so the chooser is not opened.
                if (shareIntent == null) {
                    return;
                }
                startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.send_report)), REQUEST_CODE_SHARE);
            }
        });
    }
    
    /**
     * Copies the PDF whose path is stored under "reportPdfPath" to a file named after the report
     * title, then shares that copy. The stored path must be set, because new File(null) throws
     * NullPointerException. Returns null, after showing the error, when the copy fails.
     */
    private Intent createShareReportIntent() {
        
        SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("reportPrefs", MODE_PRIVATE);
        String path = prefs.getString("reportPdfPath", null);
        
        String reportName = CurrentReport.getInstance(this).coverTitle != null && !CurrentReport.getInstance(this).coverTitle.equals("") ? CurrentReport.getInstance(this).coverTitle : getResources().getString(R.string.report);
        
        File pdfPath = new File(path);
        File shareFile = FileUtil.getPDFReportsFile(reportName);
        
        try {
            copy(pdfPath, shareFile);
        }
        catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, String.valueOf(e.getLocalizedMessage()), Toast.LENGTH_SHORT).show();
            return null;
        }
        
        // The shared stream is a Uri for the copy, not for the stored original.
        Uri reportPdfUri = FileUtil.getFileUri(shareFile);
        
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.fluke_connect_report));
        sendIntent.setType(MIMETYPE_PDF);
        sendIntent.putExtra(Intent.EXTRA_STREAM, reportPdfUri);
        
        return sendIntent;
    }
    
    private void editReport(boolean isNetworkAvailable, Report report) {
        // This reduces to "online, or dirtyFlag is nonzero": being online always allows editing,
        // and offline editing is allowed only for a nonzero dirtyFlag. For example, offline with
        // dirtyFlag 0 falls to the no-connection toast.
        if ((isNetworkAvailable == false && report.dirtyFlag != 0) || isNetworkAvailable) {
            // The report is set up and saved as the current instance before the editor starts, so
            // the editor opens on this report's state.
            CurrentReport.initReportComponents(getApplicationContext(), report);
            CurrentReport.saveInstance(getApplicationContext(), report);
            
            Intent intent = null;
            // Thermal reports are matched by type id, ignoring case; every other type opens in the
            // basic editor.
            if (Report.ReportType.ThermalId.getValue().equalsIgnoreCase(report.reportTypeId)) {
                intent = new Intent(getApplicationContext(), ThermalImageReportActivity.class);
            }
            else {       
                intent = new Intent(getApplicationContext(), BasicReportActivity.class);
            }
            // false tells the editor not to load measurements by report ID.
            intent.putExtra("Load Report Measurements By Report ID", false);
            
            // Finishing this preview first takes it off the back stack, so Back from the editor
            // does not return here.
            finish();
            startActivity(intent);
        }
        else {
            Toast.makeText(this, getString(R.string.unable_to_edit_report_no_connection), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Copies src byte for byte into dst, replacing any earlier content of dst. Try-with-resources
     * closes both streams even when a read or write throws, and the IOException reaches the
     * caller.
     */
    public void copy(File src, File dst) throws IOException {
        
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop; each pass writes only the len
            // bytes actually read, at most 1024.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preview_report, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action; every other item goes to the default
        // handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back button is given this listener in onCreate; Edit and Share have their
            // own listeners.
            case R.id.back_button:
            finish();
            break;
        }
    }
    
    @Override
    public void setPageNumberTotal(String pageNum) {
        // Looks the view up again when the field is null, so the text is still set if this is
        // called before the field was assigned.
        if (txtPageNumTotal == null) {
            txtPageNumTotal = (TextView)findViewById(R.id.txt_page_num_total);
        }
        txtPageNumTotal.setText(pageNum);
    }
    
}
