/*
 * Displays a report PDF stored in S3 and lets the user share its link. The path extra is parsed as
 * an S3 URI, turned into a URL and opened in a WebView through the Google Docs embedded viewer. A
 * progress dialog covers loading, from the first resource request until the page finishes. Share
 * sends the same link as plain text, with a note that it expires.
 */
package com.syrirel.reports.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.services.s3.AmazonS3URI;
import com.syrirel.deviceApp.R;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.net.MalformedURLException;
import java.net.URL;

public class ReportPDFViewerActivity extends Activity {

    public static final String EXTRA_PDF_FILE_PATH = "pdf_file_path";
    /**
     * Plain text, because share sends the link and not the file.
     */
    private static final String MIME_TYPE = "text/plain";

    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pdf_viewr);

        setUpActionBar();

        final Bundle args = getIntent().getExtras();
        // The launching intent must carry extras holding this key; mUrl is also the text that
        // share sends.
        mUrl = args.getString(EXTRA_PDF_FILE_PATH);

        WebView webView = (WebView)findViewById(R.id.report_webview);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            ProgressDialog progressDialog;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links followed inside the page load in this same WebView rather than in another
                // app; returning true marks the navigation as handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Called for every resource, so the null check keeps it to one dialog; the
                // lifecycle checks avoid showing a dialog on a closing window.
                if (progressDialog == null && !ReportPDFViewerActivity.this.isFinishing() && !ReportPDFViewerActivity.this.isDestroyed()) {
                    progressDialog = new ProgressDialog(ReportPDFViewerActivity.this);
                    progressDialog.setMessage(getString(R.string.loading));
                    progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Dismissed only while showing and while the activity is alive; the catch
                    // keeps any exception from the dismissal inside this callback.
                    if (progressDialog.isShowing() && !ReportPDFViewerActivity.this.isFinishing() && !ReportPDFViewerActivity.this.isDestroyed()) {
                        progressDialog.dismiss();
                    }
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        try {
            AmazonS3URI s3URI = new AmazonS3URI(mUrl);
            URL url = s3URI.getURI().toURL();
            // The S3 URL is appended to the viewer address as its url parameter.
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url="+url);
        } catch (MalformedURLException e) {
            // A malformed URL is recorded and nothing is loaded, leaving the WebView empty.
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private void setUpActionBar() {
        View customActionbar = findViewById(R.id.custom_actionbar);
        // Set title
        TextView actionBarTitle = (TextView) customActionbar.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(R.string.asset_report);
        // Hide action bar menu text
        View actionBarMenuText = customActionbar.findViewById(R.id.action_bar_item_menu_text);
        actionBarMenuText.setVisibility(View.GONE);
        // Set and action bar menu for share
        ImageView actionBarMenuIcon = (ImageView) findViewById(R.id.action_bar_item_menu_icon);
        actionBarMenuIcon.setImageResource(R.drawable.ic_share);
        // Tapping the icon shares the link held in mUrl.
        actionBarMenuIcon.setOnClickListener(v -> {
            share();
        });
        // Set up back arrow in action bar
        ImageView backArrow = (ImageView) customActionbar.findViewById(R.id.action_bar_item_left);
        backArrow.setOnClickListener(view -> finish());
    }

    private void share() {
        Intent shareIntent = new Intent();
        shareIntent.setType(MIME_TYPE);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.fluke_connect_report));
        // Three line breaks separate the link from the expiry note.
        String shareText = mUrl + "\n\n\n" + getString(R.string.link_expire_msg);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.send_report)));
    }
}
