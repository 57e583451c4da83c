/*
 * Shows a report preview and offers back, edit and share. The title is the current report's
 * coverTitle, or the default "report" string when that is null or empty. Edit saves the current
 * report, stores its id in the "reportPrefs" preferences and replaces this screen with
 * ReportsInnerActivity. Share reads the PDF path from the same preferences, copies the file under
 * the title's name into the app's external "reports" folder and sends it through a chooser.
 * PreviewFragment reports the page count back through setPageNumberTotal.
 */
package com.syrirel.deviceApp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Report;
import com.syrirel.deviceApp.fragments.PreviewFragment;
import com.syrirel.util.CurrentReport;
import com.syrirel.views.SizingTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PreviewReportActivity extends FragmentActivity implements View.OnClickListener, PreviewFragment.PreviewFragmentListener  {

    private static final String MIMETYPE_PDF = "application/pdf";
    /**
     * Request code passed along with the share chooser.
     */
    public static final int REQUEST_CODE_SHARE = 111;
    private ImageView btnShare;
    private ImageView btnEdit;
    private TextView txtPageNumTotal;
    /**
     * Assigned again on each share tap.
     */
    private File reportDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_report_preview);
        invalidateOptionsMenu();
        
        btnShare = (ImageView) findViewById(R.id.btn_share);
        btnEdit = (ImageView) findViewById(R.id.btn_edit);
        txtPageNumTotal = (TextView) findViewById(R.id.txt_page_num_total);
        View backButton = findViewById(R.id.back_button);
        SizingTextView txtHome = (SizingTextView) findViewById(R.id.home_text);
        
        // The same null-or-empty rule picks the shared file name in the share listener.
        if (CurrentReport.getInstance(this).coverTitle == null || CurrentReport.getInstance(this).coverTitle.equals("")){
        	txtHome.setText(getResources().getString(R.string.report));
        } else {
        	txtHome.setText(CurrentReport.getInstance(this).coverTitle);
        }
        
        
        backButton.setOnClickListener(this);
        initListeners();
    }

    private void initListeners() {
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test below amounts to: network available, or dirtyFlag non-zero.
                Report currentReport = CurrentReport.getInstance(getApplicationContext());
                /*
                Without a connection only a report with local changes can be edited;
                otherwise display a message and do not move onto edit page.
                */
                if ((!FlukeApplication.isNetworkAvailable(PreviewReportActivity.this)
                        && currentReport.dirtyFlag != 0) || FlukeApplication.isNetworkAvailable(PreviewReportActivity.this)) {
                	
                    // The report is saved before this screen closes so the edit screen can load
                    // it. commit() writes the preference at once, before the next activity starts.
                    CurrentReport.saveInstance(getApplicationContext(), currentReport);
                    SharedPreferences preferences = getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
                    preferences.edit().putString("currentReportId", currentReport.reportId).commit();
                    // Finishing first takes the preview off the back stack, so pressing back from
                    // the editor does not return here.
                    finish();
                    Intent toEditReportActivity = new Intent(PreviewReportActivity.this, ReportsInnerActivity.class);
                    startActivity(toEditReportActivity);
                } else {
                	Toast.makeText(PreviewReportActivity.this, getString(R.string.unable_to_edit_report_no_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unused")
            @Override
            public void onClick(View v) {

                SharedPreferences prefs = getApplicationContext().getSharedPreferences("reportPrefs",
                        Context.MODE_PRIVATE);
                // Path of the PDF, read from the same "reportPrefs" store that edit writes the
                // report id to.
                String reportPath = prefs.getString("reportPdfPath", null);
                String filename;
                // For example, a coverTitle of "Site A" gives "Site A.pdf"; a missing title gives
                // the default report string plus ".pdf".
                if (CurrentReport.getInstance(PreviewReportActivity.this).coverTitle == null || CurrentReport.getInstance(PreviewReportActivity.this).coverTitle.equals("")){
                	filename = getResources().getString(R.string.report) + ".pdf";
                } else {
                	filename = CurrentReport.getInstance(PreviewReportActivity.this).coverTitle + ".pdf";
                }
                
                File pdfFile = new File(reportPath);
                // The PDF is copied into the app's external "reports" folder under that name so
                // the attachment carries a readable file name. If the copy fails, the error is
                // shown and nothing is shared.
                reportDir = getExternalFilesDir("reports");
                File reportNamePath = new File(reportDir, filename);
                try{
                	// FileOutputStream truncates an existing file of that name, so each share
                	// overwrites the previous copy.
                	copy(pdfFile, reportNamePath);
                } catch (IOException e){
                	e.printStackTrace();
                	Toast.makeText(PreviewReportActivity.this, String.valueOf(e.getLocalizedMessage()), Toast.LENGTH_SHORT).show();
                	return;
                }
                
                Uri uri = Uri.fromFile(reportNamePath);

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, PreviewReportActivity.this.getResources().getString(R.string.fluke_connect_report));
                sendIntent.setType(MIMETYPE_PDF);
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // The chooser lets the user pick any app that accepts a PDF through ACTION_SEND,
                // with the file as EXTRA_STREAM.
                Intent chooser = Intent.createChooser(sendIntent, getString(R.string.send_report));
                startActivityForResult(chooser, REQUEST_CODE_SHARE);
            }
        });
    }
    
    /**
     * Copies in 1024-byte chunks until read returns -1 at end of file; a 2500-byte file is written
     * as 1024, 1024 and 452 bytes. try-with-resources closes both streams, even when an
     * IOException goes to the caller.
     */
    public void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_preview_report, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here; nothing else is done with it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only the back button uses this listener; edit and share have their own.
        switch (id){
            case R.id.back_button:
                finish();
                break;
        }
    }

    @Override
    public void setPageNumberTotal(String text) {
        // The fragment can call this before onCreate assigns the field, for example while
        // setContentView inflates the layout, so the view is looked up here if the field is still
        // null.
        if (txtPageNumTotal == null) {
            txtPageNumTotal = (TextView) findViewById(R.id.txt_page_num_total);
        }
        txtPageNumTotal.setText(text);
    }

}
