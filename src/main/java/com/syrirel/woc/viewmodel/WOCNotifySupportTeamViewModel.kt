/*
 * Collects a support request from a screen with two spinners and a comment field, then either
 * posts it to a REST service or hands it to an email app. The launch intent's "flow" value, read
 * once at construction, presets the spinners on each resume and picks the send path. In the
 * "GW_COMMISSIONING" flow with the logs box checked, gateway logs are downloaded with a progress
 * dialog. onDownload then writes them to a zip on a background thread, and downloadComplete opens
 * an email chooser with that zip attached. Other flows send a WOCNotifySupportModel through
 * IOTRestClient and report through onSuccess or the two-argument onError.
 */
package com.syrirel.woc.viewmodel

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocNotifySupportScreenBinding
import com.syrirel.deviceApp.fragments.CustomDialogFragment
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.fccm.model.IOTRestClient
import com.syrirel.fccm.model.IOTRestClientRetro2
import com.syrirel.woc.activity.WOCNotifySupportTeamActivity
import com.syrirel.woc.fragment.WOCDownloadGwLogsProgressDialog
import com.syrirel.woc.model.WOCAPIResponse
import com.syrirel.woc.model.WOCNotifySupportModel
import com.syrirel.woc.utils.WOCConstants
import com.dorvalia.util.FileUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.Executors
import okhttp3.ResponseBody
import retrofit.client.Response

class WOCNotifySupportTeamViewModel(activity: WOCNotifySupportTeamActivity) : ActivityViewModel<WOCNotifySupportTeamActivity>(activity),
    IOTRestClient.WOCAPIResponseReceiver, IOTRestClient.WOCAPIDownloadFileReceiver {

    val TAG = "WOCNotifySupportTeamViewModel"
    var editText = activity.findViewById<EditText>(R.id.add_comments)
    var mSearchText: String = ""
    var flowValue: String = ""
    var supportAreaSpinner = activity.findViewById<Spinner>(R.id.supportAreaSpinner)
    var subCategorySpinner = activity.findViewById<Spinner>(R.id.subcategorySpinner)
    val wocDownloadGwLogsProgressDialog = WOCDownloadGwLogsProgressDialog()

    init {
        // The activity must be started with extras holding a String under "flow": missing extras
        // fail the !!, and a missing or non-String value fails the cast, both during construction.
        flowValue = activity.intent.extras!!.get("flow") as String
    }

    override fun onResume() {
        super.onResume()
        setInitialSpinnerValues()
        // After every edit mSearchText holds the whole comment text, and it is what the REST
        // request sends; sendMail reads the comment field from the binding instead.
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                mSearchText = editable.toString()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Do nothing
            }
        })
    }

    fun updateActionBar(): ToolBarModel {
        return ToolBarModel(
            activity.getString(R.string.fluke_support),
            false,
            View.OnClickListener {
                activity.finish()
            }, null
        )
    }

    /**
     * Built against the WOC_DEVICES_BASE_URL_DEV endpoint. The property is nullable, so the ?.
     * call in onSendBtnClick silently skips the request if it is ever set to null.
     */
    var client: IOTRestClient? = IOTRestClient(WOCConstants.Endpoints.WOC_DEVICES_BASE_URL_DEV)

    fun onSendBtnClick() {
        if ("GW_COMMISSIONING" == flowValue) {
            // With the box checked, the email waits for the log download; unchecked, the chooser
            // opens at once without an attachment.
            if (activity.binding.checkBoxIncludeGwLogs.isChecked) {
                wocDownloadGwLogsProgressDialog.show(activity!!.supportFragmentManager, "")
                IOTRestClientRetro2(
                    IOTRestClient.wocGatewayBaseUrl(),
                    { bytesRead, contentLength, done ->
                        Log.e(TAG, "$bytesRead -- $contentLength -- $done")
                        // Percentage of bytes received, e.g. 2048 of 8192 gives 0.25 × 100 = 25. A
                        // contentLength of 0 gives a non-finite double, which toInt turns into
                        // Int.MAX_VALUE or 0.
                        val progress = ((bytesRead.toDouble() / contentLength) * 100).toInt()
                        Log.e(TAG, "" + progress)
                        wocDownloadGwLogsProgressDialog.updateProgress(progress)
                    })
                    .downloadGatewayLogs(activity.viewModel)
            } else {
                sendMail(false)
            }
        } else {
            val notifySupportModel =
                WOCNotifySupportModel(supportAreaSpinner.selectedItem.toString(), subCategorySpinner.selectedItem.toString(), mSearchText)
            startWaitDialog(R.string.sending, true)

            // The token comes through a chain of safe calls; if any link is null, the template
            // yields the header "Bearer null". This view model is the response receiver, and the
            // tag is passed back but not checked there.
            client?.notifySupportTeam(
                "Bearer ${activity?.flukeApplication?.wocUserAccount?.token}",
                notifySupportModel,
                this,
                "WOC_DEVICE_NOTIFY_SUPPORT_REQUEST_TAG"
            )
        }
    }

    override fun onSuccess(wocapiResponse: WOCAPIResponse?, requestTag: String?) {
        // The wait dialog opened in onSendBtnClick is closed first. The dialog's single button
        // then finishes the activity.
        dismissWaitDialog()
        CustomDialogFragment(
            getString(R.string.thank_you_label),
            getString(R.string.mail_sent_success_msg),
            getString(R.string.ok),
            CustomDialogFragment.DialogType.SINGLE_BUTTON,
            {
                activity.finish()
            }, null, false
        ).show(activity.supportFragmentManager, "SUCCESS_TAG")
    }

    override fun onError(e: Response?, requestTag: String?) {
        // Handles a failed notifySupportTeam request: the wait dialog is closed and the toast is
        // posted to the UI thread.
        dismissWaitDialog()
        activity.runOnUiThread {
            Toast.makeText(activity, "Failed to send request!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setInitialSpinnerValues() {
        // Selections are adapter positions in each spinner. For example, "sensorRegistered"
        // selects item 1 of the support areas and item 2 of the subcategories, and any flow not
        // listed gets 1 and 3.
        when (flowValue) {
            "unavailable" -> {
                supportAreaSpinner.setSelection(0)
                subCategorySpinner.setSelection(0)
            }

            "gatewayRegistered" -> {
                supportAreaSpinner.setSelection(0)
                subCategorySpinner.setSelection(1)
            }

            "sensorRegistered" -> {
                supportAreaSpinner.setSelection(1)
                subCategorySpinner.setSelection(2)
            }

            "GW_COMMISSIONING" -> {
                supportAreaSpinner.setSelection(0)
                subCategorySpinner.setSelection(4)
                // Only this flow also relabels the send button, matching its email-based path.
                activity.binding.sendText.text = getString(R.string.notify_support)
            }

            else -> {
                supportAreaSpinner.setSelection(1)
                subCategorySpinner.setSelection(3)
            }
        }
    }

    override fun onDownload(response: retrofit2.Response<ResponseBody>?) {
        // The downloaded body is handed straight to the file writer, which does the blocking I/O
        // off the caller's thread.
        downloadGatewayLogs(response)
    }

    override fun onError() {
        // Called on the download's thread: toasts must be shown from the main thread.
        activity.runOnUiThread {
            Toast.makeText(activity, "Failed to download log file!", Toast.LENGTH_SHORT).show()
        }
        wocDownloadGwLogsProgressDialog.dismiss()
    }

    fun downloadGatewayLogs(response: retrofit2.Response<ResponseBody>?) {
        // A fresh single-thread executor is made for each download. The shutdown at the end lets
        // the queued task finish and then lets the thread end.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            try {
                var inputStream: InputStream? = null
                // The name is fixed, so each download overwrites the last. sendMail rebuilds the
                // same path to attach it. The !! throws NullPointerException when no external
                // files directory is available.
                val logfile = File(context.getExternalFilesDir(null)!!.absolutePath, "3563_Gateway_Logs.zip")
                var outputStream: OutputStream? = null

                try {
                    // Both !! throw NullPointerException if the response or its body is null.
                    inputStream = response!!.body()!!.byteStream()

                    outputStream = FileOutputStream(logfile)

                    val buffer = ByteArray(4096)

                    var count: Int
                    // Copies up to 4096 bytes per pass until read returns -1. Only count bytes are
                    // written, so a short final read is not padded.
                    while (inputStream.read(buffer).also { count = it } != -1) {
                        outputStream.write(buffer, 0, count)
                    }

                    outputStream.flush()

                    // Runs before the finally block, so the streams are still open when the email
                    // chooser is started.
                    downloadComplete()

                } catch (e: IOException) {
                    e.printStackTrace()
                    // Toasts must be shown from the main thread
                    activity.runOnUiThread {
                        Toast.makeText(activity, "Failed to save log file!", Toast.LENGTH_SHORT).show()
                    }
                    wocDownloadGwLogsProgressDialog.dismiss()
                } finally {
                    // close can itself throw IOException, which is why the whole block sits inside
                    // a second try with the same handling.
                    inputStream?.close()
                    outputStream?.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                activity.runOnUiThread {
                    Toast.makeText(activity, "Failed to save log file!", Toast.LENGTH_SHORT).show()
                }
                wocDownloadGwLogsProgressDialog.dismiss()
            }
        }
        executor.shutdown()
    }

    fun downloadComplete() {
        wocDownloadGwLogsProgressDialog.dismiss()
        // Passing true attaches the zip just written.
        sendMail(true)
    }

    fun sendMail(isIncludeLogFile: Boolean) {
        val i = Intent(Intent.ACTION_SEND)
        // The recipient comes from a string resource. The body repeats the spinner selections and
        // the trimmed comment text, one per line.
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.contact_us_email)))
        i.putExtra(Intent.EXTRA_SUBJECT, "3563 Gateway Logs")
        i.putExtra(
            Intent.EXTRA_TEXT,
            getString(R.string.support_area) + ": " + supportAreaSpinner.selectedItem + "\n" +
                    getString(R.string.sub_category) + ": " + subCategorySpinner.selectedItem + "\n" +
                    getString(R.string.additional_comments_label) + ": " + activity.binding.addComments.text.toString().trim()
        )
        if (isIncludeLogFile) {
            val inputFile = File(activity.getExternalFilesDir(null)!!.absolutePath, "3563_Gateway_Logs.zip")
            val file_uri: Uri = FileUtil.getFileUri(inputFile)
            // With an attachment the type is "application/zip" and the file goes in EXTRA_STREAM.
            // Without one, "message/rfc822" asks for apps that handle email.
            i.type = "application/zip"
            i.putExtra(Intent.EXTRA_STREAM, file_uri)
        } else {
            i.type = "message/rfc822"
        }
        // The chooser lets the user pick which app sends the message.
        activity.startActivity(Intent.createChooser(i, getString(R.string.email_client_chooser_msg)))
    }

}
