/*
 * Shows a captive-portal login page in a WebView and finishes with RESULT_OK when the user presses
 * Continue, or RESULT_CANCELED on Back or on Cancel in the error dialog. onCreate loads the
 * address from the intent data after LOAD_DELAY and arms a watchdog that raises the retry dialog
 * unless it is reset in time. WebViewClient callbacks update the shared flags mLoadingFinished,
 * mRedirect and mRetry so that Continue turns on only after a page finishes with no redirect
 * pending. Main-frame errors lead to retry, which asks mDevice to allow portal login before
 * reloading and restarting the watchdog.
 */
package com.syrirel.fccm.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;

import java.security.InvalidParameterException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * This Activity will be shown, when the captive portal has detected and will direct the customer
 * to the enterprises login page. The associated user hints are in the activity_access_to_network.xml
 * page. This activity is designed to be the primary wifi caller and will require a result code.
 */

public class AccessToNetworkActivity extends BroadcastReceiverActivity implements View.OnClickListener {
    /**
     * Initial WebView scale in percent; 1 asks for the smallest scale, so with the wide viewport
     * the page opens fully zoomed out.
     */
    private static final int ZOOMED_OUT = 1;
    /**
     * Number of automatic reloads allowed after load errors before the error dialog appears.
     */
    private static final int MAXIMUM_RETRY = 5;

    //timeout before observing captive portal comes up. This value will be extended as needed
    private static final long TIMEOUT         = TimeUnit.SECONDS.toMillis(105);
    private static final long LOAD_DELAY      = TimeUnit.SECONDS.toMillis(5);
    /**
     * Counts down in reloadPage; because of the post-decrement, 5 allows five automatic retries,
     * and the sixth error shows the dialog and leaves the count at -1.
     */
    private              int  mRetryCount     = MAXIMUM_RETRY;
    private              Uri  mWebURL;
    /**
     * Accepts an optional http, https or ftp scheme or a www or ftp prefix, a lowercase host with
     * at least one dot, and an optional tail starting with / or ?; there is no case-insensitive
     * flag, so uppercase hosts fail.
     */
    private              Pattern mWebUrlPattern;
    private WebView mBrowser;

    /**
     * Set when a page finishes with no redirect pending; urlLoading reads it to tell redirects
     * apart from new navigations.
     */
    public boolean mLoadingFinished;
    /**
     * Set when a navigation starts before the current page has finished, so the next
     * onPageFinished is treated as an intermediate page.
     */
    public boolean mRedirect;
    /**
     * Set by retry and cleared by pageStarted; while it is set, pageFinished leaves Continue
     * disabled.
     */
    private boolean mRetry;

    private SwipeRefreshLayout mRefresh;
    private ImageButton mReload;
    private Button mContinue;
    private final FlukeGWSensorsDevice mDevice = new FlukeGWSensorsDevice(this);
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private final Runnable mTimeout = this::viewTimeout;

    public static Intent makeIntent(Context context, Uri URL) {
        return new Intent(context, AccessToNetworkActivity.class).setData(URL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_access_to_network);

        mRefresh = findViewById(R.id.browser_refresh);
        mBrowser = findViewById(R.id.browser);
        mContinue = findViewById(R.id.button_continue);
        mReload = findViewById(R.id.button_reload);
        mWebURL = getIntent().getData();
        mWebUrlPattern = Pattern.compile("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$");

        setListeners();
        createAndLoadBrowser();
        createWatchdogTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBrowser != null) {
            // Remove the pending watchdog so it cannot show a dialog after the activity stops.
            mBrowser.removeCallbacks(mTimeout);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        createWatchdogTimer();
    }

    @Override
    protected void onDestroy() {
        mDisposables.dispose();
        if (mBrowser != null) {
            mBrowser.removeCallbacks(mTimeout);
            mBrowser.removeAllViews();
            mBrowser.destroy();
        }
        super.onDestroy();
    }

    /**
     * Back and Continue both finish the activity with their result; any other view id throws, so
     * only those two buttons may use this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_continue:
                //disable the continue button in case of multiple clicks
                mContinue.setEnabled(false);
                setResult(RESULT_OK);
                break;
            case R.id.button_back:
                setResult(RESULT_CANCELED);
                break;
            default:
                throw new InvalidParameterException("Unexpected button.");
        }
        finish();
    }

    private void createAndLoadBrowser() {
        mBrowser.clearCache(true);
        mBrowser.clearHistory();
        mBrowser.setInitialScale(ZOOMED_OUT);

        final WebSettings settings = mBrowser.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        mBrowser.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return false;
            }
        });

        //watch for loading events as the user uses their login credentials
        mBrowser.setWebViewClient(new WebViewClient() {
            // urlLoading marks a redirect if the current load had not finished; returning the
            // default result lets the WebView load the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                urlLoading();
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageStarted();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageFinished();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                reloadPage();
            }

            // Only main-frame failures trigger a reload, so a failed image or script does not
            // restart the portal page.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    reloadPage();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            }
        });

        //enable the refresh screen
        mBrowser.post(() -> mRefresh.setRefreshing(true));

        //delay loading the URL
        mBrowser.postDelayed(() -> {
            mBrowser.setInitialScale(ZOOMED_OUT);
            // String.valueOf turns a missing intent URL into the text null, which has no dot and
            // fails the pattern, so nothing loads and only the watchdog ends the wait.
            String url = String.valueOf(mWebURL);
            if (mWebUrlPattern.matcher(url).matches() && CommonUtils.isValidURL(url)) {
                mBrowser.loadUrl(url);
            }
        }, LOAD_DELAY);
    }

    /**
     * A navigation that begins before the current page has finished counts as a redirect; clearing
     * mLoadingFinished makes the new page finish on its own.
     */
    private void urlLoading() {
        if (!mLoadingFinished) {
            mRedirect = true;
        }
        mLoadingFinished = false;
    }

    private void pageStarted() {
        mRefresh.setRefreshing(true);
        mContinue.setEnabled(false);
        mLoadingFinished = false;
        mRetry = false;
    }

    /**
     * Trace for start A, redirect to B, finish A, start B, finish B: A's finish sees mRedirect,
     * stops the spinner, enables Reload and clears the flag; B's finish sets mLoadingFinished and
     * enables Continue unless retry ran after B started.
     */
    private void pageFinished() {
        if (mRedirect) {
            mRefresh.setRefreshing(false);
            mReload.setEnabled(true);
        }
        else {
            mLoadingFinished = true;
        }

        if (mLoadingFinished && !mRedirect) {
            if (!mRetry) {
                mRefresh.setRefreshing(false);
                mContinue.setEnabled(true);
                mReload.setEnabled(true);
            }
        }
        else {
            mRedirect = false;
        }
    }

    /**
     * Callers cancel any pending timeout first, as onStop does before onRestart re-arms it;
     * resetWatchdogTimer does both steps.
     */
    private void createWatchdogTimer() {
        mBrowser.postDelayed(mTimeout, TIMEOUT);
    }

    private void resetWatchdogTimer() {
        mBrowser.removeCallbacks(mTimeout);
        mBrowser.postDelayed(mTimeout, TIMEOUT);
    }

    private void setListeners() {
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.button_continue).setOnClickListener(this);

        mReload.setOnClickListener(view -> retry());
        mRefresh.setOnRefreshListener(this::retry);
    }

    private void viewTimeout() {
        displayRetryMessage();
    }

    private void reloadPage() {
        if (mRetryCount-- > 0) {
            retry();
        }
        else {
            displayRetryMessage();
        }
    }

    /**
     * Disables Reload and Continue, then asks mDevice to allow portal login; the result is
     * observed on the main thread because both outcomes touch views.
     */
    private void retry() {
        mRetry = true;
        mReload.setEnabled(false);
        mContinue.setEnabled(false);
        mDisposables.add(mDevice.updateCaptivePortalAllowLogin(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        reloadCaptivePortalPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        displayRetryMessage();
                    }
                }));
    }

    /**
     * Applies the same URL checks as the first load, and restarts the full watchdog even when the
     * URL is rejected.
     */
    private void reloadCaptivePortalPage() {
        mBrowser.clearCache(true);
        mBrowser.clearHistory();
        mBrowser.setInitialScale(ZOOMED_OUT);
        mBrowser.cancelPendingInputEvents();
        String url = String.valueOf(mWebURL);
        if (mWebUrlPattern.matcher(url).matches() && CommonUtils.isValidURL(url)) {
            mBrowser.loadUrl(url);
        }
        resetWatchdogTimer();
    }

    /**
     * Reached when the watchdog expires, when a login-permission call fails and when automatic
     * retries run out; Retry restores the count and starts over, and Cancel finishes with
     * RESULT_CANCELED.
     */
    private void displayRetryMessage() {
        //disable the refresh screen
        mRefresh.setRefreshing(false);

        CustomDialogFragment.showErrorDialog(
                this,
                getString(R.string.error_title),
                getString(R.string.captive_portal_error_message),
                "captive_portal_dialog",
                getString(R.string.retry_title),
                view -> cancelListener(),
                view -> retryListener()
        );
    }

    private void cancelListener() {
        CustomDialogFragment.dismissErrorDialog();
        setResult(RESULT_CANCELED);
        finish();
    }

    private void retryListener() {
        CustomDialogFragment.dismissErrorDialog();
        mRetryCount = MAXIMUM_RETRY;
        retry();
    }
}
