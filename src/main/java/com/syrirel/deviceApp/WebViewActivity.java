package com.syrirel.deviceApp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrirel.util.Constants;

import java.util.Locale;

/**
 * Shows a web page: the one given in "docurl", or the legal agreement named in "Legal Doc Name"
 * (e.g. FC_EULA.pdf) from the service, in the language given in "countrycode" or the device's.
 */
public class WebViewActivity extends Activity {

    public static final String EXTRA_DOC_URL = "docurl";
    public static final String EXTRA_COUNTRY_CODE = "countrycode";
    public static final String EXTRA_LEGAL_DOC_NAME = "Legal Doc Name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Links open in this view rather than in another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getDocumentUrl());
    }

    private String getDocumentUrl() {
        String url = getIntent().getStringExtra(EXTRA_DOC_URL);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        String language = getIntent().getStringExtra(EXTRA_COUNTRY_CODE);
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }
        return Constants.Environment.getFlukeServiceUri() + String.format(
                Constants.Purchasing.FLUKE_LEGAL_DOCUMENT_END_POINT, language,
                getIntent().getStringExtra(EXTRA_LEGAL_DOC_NAME));
    }
}
