/*
 * Shows a document in a WebView at the address given by the DOC_URL intent extra, under the EULA
 * title with the launcher icon, reports the view to the application's analytics manager and
 * uploads analytics on each pause.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrirel.application.FlukeApplication;

public class TermsAndConditionsActivity extends Activity {

	private final String TAG = TermsAndConditionsActivity.class.getSimpleName();

	public static final String DOC_URL = "docurl";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setTitle(getString(R.string.eula_title));
		// Window features have to be requested before setContentView; the icon drawable is set
		// only after the content view exists.
		this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.activity_terms_and_conditions);
		this.getWindow().setFeatureDrawableResource(
				Window.FEATURE_LEFT_ICON,
				R.drawable.ic_fluke_launcher);
		String docUrl = getIntent().getStringExtra(DOC_URL);
        WebView view = (WebView) findViewById(R.id.terms_and_conditions_web_view);
        // JavaScript is enabled so that pages relying on scripts render in the view.
        view.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to another app.
        view.setWebViewClient(new WebViewClient());
        view.loadUrl(docUrl);
    	((FlukeApplication) getApplication()).getAnalyticsManager()
				.reportViewTermsUI();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, this.getLocalClassName()
				+ " inPause, about to submit analytics data");
		((FlukeApplication) getApplication()).getAnalyticsManager()
				.stopCapturingAndUploadData();
	}

}
