/*
 * Shows an FC3561 asset's detail page in a WebView after authenticating with a Bluzone token.
 * onResume colours the toolbar severity dot from the intent, then either uses the token stored in
 * preferences or fetches a new one, which comes back through onSuccess, is saved, and is then used
 * to authenticate. After authentication, loadAssetDetail loads generated HTML. That page writes
 * the user token and Bluzone credentials into localStorage and renders a bundled React component,
 * passing it the asset from the intent. The preference key bluzone_auth_token links all these
 * steps together.
 */
package com.syrirel.asset.viewmodels

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.bratavio.sdk.cloud.User
import com.syrirel.asset.activities.FC3561AssetDetailActivity
import com.syrirel.asset.ui.CircularView
import com.syrirel.data.PrefsManager
import com.syrirel.database.APIResponse
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.fccm.database.MonitoredAssets
import com.syrirel.fccm.ui.fc3560.FC3560BluzoneManager
import com.syrirel.util.NetworkDownloader
import com.google.gson.Gson

class FC3561AssetDetailViewModel(activity: FC3561AssetDetailActivity) :
    ActivityViewModel<FC3561AssetDetailActivity>(activity), NetworkDownloader.NetworkCallback {
    /**
     * Set on the first authentication error and never reset, so each view model instance fetches a
     * new token at most once.
     */
    private var tokenRefreshAttempted = false

    override fun onResume() {
        super.onResume()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        val assetSeverityIndicatorView =
            toolbar.findViewById<CircularView>(R.id.asset_severity_indicator)
        assetSeverityIndicatorView.visibility = View.VISIBLE
        // If the intent has no colour extra, the dot takes UNASSIGNED's colour.
        val severityColor = activity.getIntent().getIntExtra("EXTRA_SEVERITY_COLOR", AssetSeverityEnum.UNASSIGNED.color)
        assetSeverityIndicatorView.setCircleColor(severityColor)
        val bzToken = PrefsManager.getInstance(activity).getString("bluzone_auth_token","")
        // A stored token that is null or empty triggers a network fetch; otherwise the stored
        // token is used straight away.
        if (bzToken.isNullOrEmpty()) {
            fetchBluzoneToken()
        } else {
            authenticateAndLoadScree(bzToken!!)
        }
    }

    fun updateActionBar(): ToolBarModel {
        // The back action only finishes the activity.
        return ToolBarModel(MonitoredAssetDetailViewModel.CMModelNames.FC3561.modelName, false, {
            activity.finish()
        }, null)
    }

    // fetches bluzone token
    private fun fetchBluzoneToken() {
        FC3560BluzoneManager.fetchBluzoneAuthToken(activity.flukeApplication, this)
    }


    /// NetworkDownloader.NetworkCallback delegates
    override fun onSuccess(response: APIResponse) {
        // The token is saved under the same key that onResume and getBluZoneAuthCredentials read,
        // so later resumes skip the fetch.
        val bzToken = FC3560BluzoneManager.getBluzoneAPIKey(response, activity)

        PrefsManager.getInstance(context!!).put("bluzone_auth_token",bzToken)
        authenticateAndLoadScree(bzToken)
    }

    //AUTHENT USING BLUZONE TOKEN
    fun authenticateAndLoadScree(bzToken:String) {
        // On the first failure a new token is fetched, which comes back through onSuccess. Otherwise
        // the callback loads the page whatever user or error it receives.
        User.AuthenticateWithAPIToken(bzToken, activity.flukeApplication) { user, error ->
            if (error != null && !tokenRefreshAttempted) {
                tokenRefreshAttempted = true
                fetchBluzoneToken()
            } else {
                // initialize react webview which in turn loads the react bundle
                loadAssetDetail()
            }
        }

    }

    /**
     * JavaScript and DOM storage are enabled because the generated page runs scripts and writes to
     * localStorage.
     */
    private fun loadAssetDetail() {
        val webView = activity.findViewById<WebView>(R.id.webView_asset_detail)

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        // The progress bar is hidden only when onPageFinished fires; until then it stays visible
        // over the page.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                //This will be called when the WebView is entirely loaded.
                super.onPageFinished(view, url)
                //Hide the WebView progress loader
                activity.findViewById<ProgressBar>(R.id.progressBar_cyclic).visibility = View.GONE
            }
        }
        // The page is loaded from the HTML string built by generateJsData, with a fixed base URL,
        // instead of from a file.
        webView.loadDataWithBaseURL(
            "x-data://base", generateJsData(), "text/html", "UTF-8", null
        );
    }

    /**
     * Builds the page in this order: a full-size style, the config script, the component bundle,
     * the root div, and then an inline script. That script stores the credentials before it
     * renders the component, and shows an alert if the bundle did not define window.GSDK.
     */
    fun generateJsData() : String{
        val jsUrls = getJsUrl()
        var htmlString = "<!doctype html>" +
                "\n<html lang=\"en\">" +
                "<head>" +
                "\n<meta charset=‘utf-8’>"+
                "\n<style type=\"text/css\">"+
                "\nhtml, body {"+
                "\nwidth:100%;"+
                "\nheight: 100%;"+
                "\nmargin: 0px;"+
                "\npadding: 0px;"+
                "\n}"+
                "\n</style>"
        // Index 0 is the config tag and index 1 is the bundle tag, so the config script is placed
        // before the bundle.
        htmlString += jsUrls[0] + "\n"
        htmlString += jsUrls[1]
        htmlString += "</head>"+
                "\n<body><div id=\"root\"></div>"
        htmlString += "<script>"
        // The login token is placed inside a double-quoted JavaScript string literal exactly as it
        // is, with no escaping.
        htmlString += "localStorage.setItem(\"userToken\", \"" + activity.flukeApplication.loginAPIResponse.token + "\");"
        htmlString +=getBluZoneAuthCredentials()
        htmlString += "if (window.GSDK) {"
        val parcelableExtra = activity.intent.getParcelableExtra<MonitoredAssets>("extra_asset")
        // Produces {"state":{"params": <asset JSON>}}, and the two closing braces are added on the
        // next line. With no asset extra, Gson writes null.
        val location = "const location = {\"state\": {\"params\": "+Gson().toJson(parcelableExtra)
        htmlString += location;
        htmlString += "}};"
        htmlString += "GSDK.ReactContentRenderer.render(GSDK.AssetSeverityDetailComponent,{location:location},document.getElementById('root'));"
        htmlString += "} else "
        htmlString += """{alert("failed to fetch GSDK Global");}"""
        htmlString += "</script></body></html>"
        return htmlString
    }

    /**
     * Returns one JavaScript statement that stores a JSON string holding apiProvider, projectId,
     * projectApiKey (the saved token) and orgId. If there is no current user or project, the
     * projectId is written as null.
     */
    fun getBluZoneAuthCredentials(): String {
        // to access react platform passing API token
        val currentUser = User.getCurrentUser();
        val projectIdLong = currentUser?.currentProject?.projectId
        var gsdkLogin = "localStorage.setItem(\"integrationPoints\",'{\"apiProvider\":\"bluzone\",\"projectId\":"+projectIdLong
        gsdkLogin+=",\"projectApiKey\":\"";
        gsdkLogin+=PrefsManager.getInstance(context!!).getString("bluzone_auth_token", "")
        gsdkLogin+="\",\"orgId\":\"";
        gsdkLogin+=activity.flukeApplication.firstOrganizationId
        gsdkLogin+="\"}');";

        return gsdkLogin
    }

    /**
     * The callers rely on this order: the config tag comes first and the bundle tag second.
     */
    private fun getJsUrl(): Array<String> {
        val fccmReactBundleUrl =
            "<script src=\"file:///android_asset/react-component-bundle/graphsdk_react_components_bundle.js\"></script>"

        return arrayOf(getConfigUrl(), fccmReactBundleUrl)
    }

    /**
     * The China Build flag takes priority and selects the local config script. Otherwise,
     * fluke_environment 1 or 5 selects the preprod config, and any other value, including the
     * default -1 when the setting is absent, selects the standard one. For example, with China
     * Build false and an environment of 5, the preprod tag is returned.
     */
    private fun getConfigUrl(): String {
        val fccmChinaConfigUrl =
            "<script src=\"file:///android_asset/react-component-bundle/config_cn.js\"></script>"
        val fccmWestConfigUrl =
            "<script src=\"https://webapp.example/resources/config.js\"></script>"
        val fccmPreProdWestConfigUrl =
            "<script src=\"https://webapp-preprod.example/resources/config.js\"></script>"

        return if (PrefsManager.getInstance(context!!).getBoolean(
                "China Build",
                false
            )
        ) {
            fccmChinaConfigUrl
        } else {
            if (PrefsManager.getInstance(context).getInt(
                    "fluke_environment",
                    -1
                ) == 1
                || PrefsManager.getInstance(context).getInt(
                    "fluke_environment",
                    -1
                ) == 5
            ) fccmPreProdWestConfigUrl else fccmWestConfigUrl
        }
    }

}
