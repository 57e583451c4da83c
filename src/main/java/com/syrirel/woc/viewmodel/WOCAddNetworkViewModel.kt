/*
 * View model for a screen where the user enters or edits a Wi-Fi network and sends it to a
 * gateway. On creation it loads the security-type and IP-setting lists from resources and asks the
 * gateway for its MAC addresses. When the MVP-plus toggle is on, it also prefills the form from
 * one of three parcelable intent extras. Field and spinner callbacks re-run validation, which
 * drives the observable that enables the send button. Sending posts the config to the gateway; the
 * success dialog then unbinds from the gateway hotspot, waits for internet, and either saves the
 * network through a REST call or moves to the next screen. Every REST reply comes back through
 * onSuccess or onError and is routed by its request tag.
 */
package com.syrirel.woc.viewmodel

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.AdapterView

import androidx.databinding.ObservableField

import com.syrirel.application.FlukeApplication
import com.syrirel.data.PrefsManager
import com.syrirel.deviceApp.FragmentSwitcherActivity
import com.syrirel.deviceApp.databinding.ActivityWocAddNetworkBinding
import com.syrirel.deviceApp.fragments.CustomDialogFragment
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.fccm.model.IOTRestClient
import com.syrirel.util.FeatureToggleManager
import com.syrirel.woc.activity.WOCAddNetworkActivity
import com.syrirel.woc.activity.WOCCommissionedGatewayListActivity
import com.syrirel.woc.activity.WOCGatewayInstallationActivity
import com.syrirel.woc.activity.WOCInstalledDevicesListActivity
import com.syrirel.woc.activity.WOCNotifySupportTeamActivity
import com.syrirel.woc.activity.WOCSelectToInstallGatewayActivity
import com.syrirel.woc.adapter.NetworkSecurityTypeListAdapter
import com.syrirel.woc.model.WOCAPIResponse
import com.syrirel.woc.model.WOCGatewayInfo
import com.syrirel.woc.model.WOCGatewayWifiConfig
import com.syrirel.woc.model.WOCWifiNetworkModel
import com.syrirel.woc.utils.WOCConstants
import com.syrirel.woc.utils.WOCUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.Locale

import org.apache.commons.lang3.StringUtils

import retrofit.client.Response

/**
 * Implements the REST response receiver, so every request below passes `this` and gets its reply
 * through onSuccess or onError.
 */
class WOCAddNetworkViewModel(activity: WOCAddNetworkActivity) :
    ActivityViewModel<WOCAddNetworkActivity>(activity), IOTRestClient.WOCAPIResponseReceiver {
    private val TAG = "WOCAddNetworkViewModel"

    /**
     * Mutable lists filled from string arrays; spinner positions index straight into them, so
     * their order decides what gets sent.
     */
    lateinit var ipSettings: ArrayList<String>
    lateinit var securityTypes: ArrayList<String>
    /**
     * Spinner position into securityTypes, 0 until the spinner callback runs; read when building
     * both the gateway config and the saved network model.
     */
    var selectedSecurityType = 0
    var selectedIPSettings = 0
    /**
     * Starts false and is rewritten only by validateInfo, so the button stays disabled until the
     * first validation pass succeeds.
     */
    var updateToGwBtnEnabled: ObservableField<Boolean> = ObservableField<Boolean>(false)

    /**
     * Filled from the gateway info reply, or with an error message if that request fails; both
     * start empty.
     */
    lateinit var macAddress: ObservableField<String?>
    lateinit var macAddressEthernet: ObservableField<String?>

    /**
     * Created for the gateway base URL at construction and replaced by saveWifiNetwork with a
     * client for the Wi-Fi network endpoint, so later calls through this field use whichever
     * client was set last.
     */
    var iotRestClient: IOTRestClient? = null
    /**
     * Set only from one of the three intent extras; stays null in the plain add flow, and the
     * forget and edit paths dereference it with !!.
     */
    var wifiNetworkModel: WOCWifiNetworkModel? = null

    init {
        macAddress = ObservableField<String?>("")

        macAddressEthernet = ObservableField<String?>("")

        securityTypes = ArrayList<String>()
        // Copied into an ArrayList so the list can be reversed in place further down.
        securityTypes = ArrayList<String>(
            listOf<String>(
                *activity.resources.getStringArray(com.syrirel.deviceApp.R.array.woc_network_security_types)
            )
        )

        ipSettings = ArrayList<String>()
        ipSettings = ArrayList<String>(
            listOf<String>(
                *context.resources
                    .getStringArray(com.syrirel.deviceApp.R.array.woc_ip_settings)
            )
        )

        iotRestClient = IOTRestClient(IOTRestClient.wocGatewayBaseUrl())
        // Fired during construction; the reply arrives asynchronously under this tag and fills the
        // MAC address fields.
        iotRestClient!!.getWOCGatewayInfo(this, "WOC_GATEWAY_INFO_REQUEST_TAG")

        // With the toggle off, none of the extras are read and the save-network row is hidden, so
        // saving only happens when a saved network is being edited.
        if (FeatureToggleManager.getInstance(context).isWOCMVPPlusEnabled) {
            // Editing a saved network: it is already saved, so the save option is hidden; the SSID
            // is fixed, the password is prefilled, and the forget action is shown.
            if (activity.intent.hasExtra("SELECTED_WIFI_NETWORK")) {
                (activity.binding as ActivityWocAddNetworkBinding).llSaveNetwork.visibility =
                    View.GONE
                (activity.binding as ActivityWocAddNetworkBinding).divider3.visibility =
                    View.GONE

                wifiNetworkModel =
                    activity.intent.getParcelableExtra<Parcelable?>("SELECTED_WIFI_NETWORK") as WOCWifiNetworkModel?
                (activity.binding as ActivityWocAddNetworkBinding).tietSsid.setText(
                    wifiNetworkModel!!.ssid
                )
                (activity.binding as ActivityWocAddNetworkBinding).tilSsid.isEnabled = false
                (activity.binding as ActivityWocAddNetworkBinding).tietPassword.setText(
                    wifiNetworkModel!!.password
                )

                // Reverses the shared list in place when the saved security matches its second
                // entry, so selectedSecurityType and the fixed selection of position 1 below refer
                // to the reordered list.
                if (wifiNetworkModel!!.security == securityTypes[1]) {
                    securityTypes.reverse()
                }
                (activity.binding as ActivityWocAddNetworkBinding).spinnerSecurityType.setSelection(
                    1
                )

                (activity.binding as ActivityWocAddNetworkBinding).tvForget.visibility =
                    View.VISIBLE
                (activity.binding as ActivityWocAddNetworkBinding).tvUpdateToGateway.text =
                    context.getString(com.syrirel.deviceApp.R.string.connect)
            } else if (activity.intent.hasExtra("SELECTED_DETECTED_WIFI_NETWORK")) {
                // A network detected by the gateway: the SSID and security are fixed and only the
                // password is left for the user to enter.
                wifiNetworkModel =
                    activity.intent.getParcelableExtra<Parcelable?>("SELECTED_DETECTED_WIFI_NETWORK") as WOCWifiNetworkModel?
                (activity.binding as ActivityWocAddNetworkBinding).tietSsid.setText(
                    wifiNetworkModel!!.ssid
                )
                (activity.binding as ActivityWocAddNetworkBinding).tilSsid.isEnabled = false

                (activity.binding as ActivityWocAddNetworkBinding).spinnerSecurityType.setSelection(
                    1
                )
                (activity.binding as ActivityWocAddNetworkBinding).spinnerSecurityType.isEnabled =
                    false

                // Coming from the commissioning error popup, the button says send to gateway
                // instead of connect; a missing extra counts as false.
                if (activity.intent.hasExtra("IS_FROM_COMMISSIONING_ERROR_POPUP")
                    && activity.intent.getBooleanExtra(
                        "IS_FROM_COMMISSIONING_ERROR_POPUP",
                        false
                    )
                ) {
                    (activity.binding as ActivityWocAddNetworkBinding).tvUpdateToGateway.text =
                        context.getString(com.syrirel.deviceApp.R.string.send_to_gw)
                } else {
                    (activity.binding as ActivityWocAddNetworkBinding).tvUpdateToGateway.text =
                        context.getString(com.syrirel.deviceApp.R.string.connect)
                }

                if (activity.intent.hasExtra("IS_FROM_COMMISSIONING_ERROR_POPUP")
                    && activity.intent.getBooleanExtra(
                        "IS_FROM_COMMISSIONING_ERROR_POPUP",
                        false
                    )
                ) {
                    // The support link is offered only on the error-popup path of this branch.
                    enableNotifyFLukeSupport()
                }
            } else if (activity.intent.hasExtra("VIEW_WIFI_NETWORK_DETAILS")) {
                // Viewing network details: unlike the other branches, the SSID stays editable, the
                // button always says send to gateway, and the support link is always shown.
                wifiNetworkModel =
                    activity.intent.getParcelableExtra<Parcelable?>("VIEW_WIFI_NETWORK_DETAILS") as WOCWifiNetworkModel?
                (activity.binding as ActivityWocAddNetworkBinding).tietSsid.setText(
                    wifiNetworkModel!!.ssid
                )

                if (wifiNetworkModel!!.security == securityTypes[1]) {
                    securityTypes.reverse()
                }
                (activity.binding as ActivityWocAddNetworkBinding).spinnerSecurityType.setSelection(
                    1
                )
                (activity.binding as ActivityWocAddNetworkBinding).spinnerSecurityType.setSelection(
                    1
                )
                (activity.binding as ActivityWocAddNetworkBinding).tvUpdateToGateway.text =
                    context.getString(com.syrirel.deviceApp.R.string.send_to_gw)

                // No recognised extra with the toggle on means a new network, so saving is
                // preselected.
                enableNotifyFLukeSupport()
            } else {
                (activity.binding as ActivityWocAddNetworkBinding).checkBoxSaveNetwork.isChecked =
                    true
            }
        } else {
            (activity.binding as ActivityWocAddNetworkBinding).llSaveNetwork.visibility = View.GONE
            (activity.binding as ActivityWocAddNetworkBinding).divider3.visibility = View.GONE
        }
    }

    /**
     * Shows the support text view and fills it with the need-help text, a space and the
     * notify-support text, with the last part clickable, coloured and bold.
     */
    fun enableNotifyFLukeSupport() {
        (activity.binding as ActivityWocAddNetworkBinding).tvNotifySupport.visibility = View.VISIBLE

        // Spans cover the first occurrence of the notify-support text; for example, a 4-character
        // first part and a 6-character second part give the range 5 to 11. If the second text also
        // appears inside the first, the spans land on that earlier copy instead.
        val fullText = getString(com.syrirel.deviceApp.R.string.need_help) + " " +
                getString(com.syrirel.deviceApp.R.string.notify_support)

        val spannableString = SpannableString(fullText)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // setClass changes this activity's own intent and returns it, so every extra this
                // screen received is passed on to the support screen along with the flow extra.
                val intent = (activity!!).intent.setClass(
                    activity!!,
                    WOCNotifySupportTeamActivity::class.java
                )
                intent.putExtra("flow", "GW_COMMISSIONING")
                activity!!.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Turns off the default underline that ClickableSpan draws, leaving only the
                // colour and bold styling.
                ds.isUnderlineText = false
            }
        }, fullText.indexOf(getString(com.syrirel.deviceApp.R.string.notify_support)),
            fullText.indexOf(getString(com.syrirel.deviceApp.R.string.notify_support)) + getString(
                com.syrirel.deviceApp.R.string.notify_support
            ).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            ForegroundColorSpan(context?.getColor(com.syrirel.deviceApp.R.color.color_1C65BE)!!),
            fullText.indexOf(getString(com.syrirel.deviceApp.R.string.notify_support)),
            fullText.indexOf(getString(com.syrirel.deviceApp.R.string.notify_support)) + getString(
                com.syrirel.deviceApp.R.string.notify_support
            ).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            fullText.indexOf(getString(com.syrirel.deviceApp.R.string.notify_support)),
            fullText.indexOf(getString(com.syrirel.deviceApp.R.string.notify_support)) + getString(
                com.syrirel.deviceApp.R.string.notify_support
            ).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        (activity!!.binding as ActivityWocAddNetworkBinding).tvNotifySupport.text = spannableString
        (activity!!.binding as ActivityWocAddNetworkBinding).tvNotifySupport.movementMethod =
            LinkMovementMethod.getInstance()
    }

    /**
     * Toolbar with the add-network title; its back action just finishes the activity.
     */
    fun updateActionBar(): ToolBarModel {
        return ToolBarModel(
            activity!!.getString(com.syrirel.deviceApp.R.string.add_network), false,
            { v -> activity!!.finish() }, null
        )
    }

    /**
     * Re-binds the process to the gateway network each time the screen returns to the foreground;
     * checkInternet undoes this with unBindGatewayHotspotNetwork.
     */
    override fun onResume() {
        super.onResume()
        WOCUtils.bindProcessToNetwork(activity!!)
    }

    /**
     * The adapter wraps the same securityTypes list object that the init block may reverse.
     */
    fun getNetworkSecurityTypeListAdapter(): NetworkSecurityTypeListAdapter {
        return NetworkSecurityTypeListAdapter(
            activity!!,
            com.syrirel.deviceApp.R.layout.network_security_type_spinner_item, securityTypes
        )
    }

    fun getIPSettingsListAdapter(): NetworkSecurityTypeListAdapter {
        return NetworkSecurityTypeListAdapter(
            context,
            com.syrirel.deviceApp.R.layout.network_security_type_spinner_item, ipSettings
        )
    }

    /**
     * Spinner callback: stores the position and then checks the form again.
     */
    fun onSecurityTypeSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        this.selectedSecurityType = position
        validateInfo()
    }

    fun onIPSettingsSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        this.selectedIPSettings = position
        // Position 0 hides the IP address field and any other position shows it; validation runs
        // after this because it reads that visibility.
        if (position == 0) {
            activity!!.findViewById<TextInputLayout?>(com.syrirel.deviceApp.R.id.til_ip_address)
                .visibility = View.GONE
        } else {
            activity!!.findViewById<TextInputLayout?>(com.syrirel.deviceApp.R.id.til_ip_address)
                .visibility = View.VISIBLE
        }
        validateInfo()
    }

    /**
     * All three text callbacks ignore their arguments and just re-run validation on the current
     * field contents.
     */
    fun onSSIDTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        validateInfo()
    }

    fun onPasswordTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        validateInfo()
    }

    fun onIPAddressTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        validateInfo()
    }

    /**
     * Enables the button only when the SSID is non-empty, the password is non-empty if its layout
     * is visible, and the IP address is non-empty if its layout is visible. For example, SSID "x"
     * with a visible but empty password field gives false.
     */
    private fun validateInfo() {
        // SSID is mandatory. We need to check if SSID is provided on Add Network screen or not.
        var validInfo =
            !(activity!!.findViewById<TextInputEditText>(com.syrirel.deviceApp.R.id.tiet_ssid).text?.isEmpty())!!

        if (activity!!.findViewById<TextInputLayout>(com.syrirel.deviceApp.R.id.til_password).visibility == View.VISIBLE) {
            // If Password TIL is visible then only we need to check for password in Password field.
            if (activity!!.findViewById<TextInputEditText>(com.syrirel.deviceApp.R.id.tiet_password).text?.isEmpty()!!) {
                // Password is mandatory if password field is visible for a security type
                validInfo = false
            }
        }
        if (activity!!.findViewById<TextInputLayout>(com.syrirel.deviceApp.R.id.til_ip_address).visibility == View.VISIBLE) {
            // IP Address field is visible only when an IP setting other than the first one is selected
            if (activity!!.findViewById<TextInputEditText>(com.syrirel.deviceApp.R.id.tiet_ip_address).text?.isEmpty()!!) {
                // IP Address is mandatory if IP Address field is visible
                validInfo = false
            }
        }

        if (validInfo) {
            updateToGwBtnEnabled.set(true)
        } else {
            updateToGwBtnEnabled.set(false)
        }
    }

    /**
     * The main button sends the config to the gateway; saving the network happens later, after
     * commissioning succeeds and internet is back.
     */
    fun onUpdateToGatewayBtnClick(v: View?) {
        postWifiConfigToGateway()
    }

    fun onForgetBtnClick(v: View?) {
        displayDeleteWifiNetworkConfirmation()
    }

    /**
     * Saves the form as a network record through the Wi-Fi network endpoint; both success and
     * error of this request end in onOkButtonClick.
     */
    fun saveWifiNetwork() {
        this.startWaitDialog(com.syrirel.deviceApp.R.string.please_wait, false)
        // Replaces the shared client, so a later retry of the gateway post goes through this
        // endpoint's client.
        iotRestClient = IOTRestClient(WOCConstants.Endpoints.WOC_WIFI_NETWORK_URL)

        // This local value hides the field of the same name; the field is still used below for the
        // existing config id. Kotlin's "" + turns the field text into a String, and null text into
        // "null".
        val wifiNetworkModel = WOCWifiNetworkModel(
            "wifi",
            true,
            "" + activity!!.findViewById<TextInputEditText>(com.syrirel.deviceApp.R.id.tiet_ssid).text, "" + activity!!.findViewById<TextInputEditText>(com.syrirel.deviceApp.R.id.tiet_password).text,
            securityTypes[selectedSecurityType],
            null
        )

        // An edited saved network is updated by its config id; otherwise a new record is posted.
        if (activity!!.intent.hasExtra("SELECTED_WIFI_NETWORK")) {
            if (iotRestClient != null) {
                iotRestClient!!.putWifiNetwork(
                    "Bearer " + activity?.flukeApplication?.wocUserAccount?.token,
                    "" + activity?.flukeApplication?.wocUserAccount?.orgId,
                    this.wifiNetworkModel!!.configId,
                    wifiNetworkModel,
                    this,
                    "WOC_SAVE_WIFI_NETWORK_REQUEST_TAG"
                )
            }
        } else {
            if (iotRestClient != null) {
                iotRestClient!!.postWifiNetwork(
                    "Bearer " + activity?.flukeApplication?.wocUserAccount?.token,
                    "" + activity?.flukeApplication?.wocUserAccount?.orgId,
                    wifiNetworkModel,
                    this,
                    "WOC_SAVE_WIFI_NETWORK_REQUEST_TAG"
                )
            }
        }
    }

    /**
     * A gateway info reply fills the MAC fields, a save reply moves on, and any other tag, in
     * practice the gateway config post, ends in the success dialog.
     */
    public override fun onSuccess(apiResponse: WOCAPIResponse?, requestTag: String?) {
        if (requestTag == "WOC_GATEWAY_INFO_REQUEST_TAG") {
            val wocGatewayInfo = apiResponse as WOCGatewayInfo

            macAddress.set(wocGatewayInfo.mac.wlan0)
            // Prefers lan1 for the Ethernet MAC and uses eth0 only when lan1 is null.
            if (wocGatewayInfo.mac.lan1 != null) {
                macAddressEthernet.set(wocGatewayInfo.mac.lan1)
            } else {
                macAddressEthernet.set(wocGatewayInfo.mac.eth0)
            }
        } else if (requestTag == "WOC_SAVE_WIFI_NETWORK_REQUEST_TAG") {
            // A save reply leads to the same navigation as a save error below, so a failed save
            // does not stop the flow.
            dismissWaitDialog()
            onOkButtonClick()
        } else {
            dismissWaitDialog()
            displayCommissioningSuccessful()
        }
    }

    /**
     * Mirrors onSuccess: a failed info request puts an error message in both MAC fields, and a
     * failed config post shows the retry dialog.
     */
    public override fun onError(response: Response?, requestTag: String?) {
        if (requestTag == "WOC_GATEWAY_INFO_REQUEST_TAG") {
            macAddress.set(
                getString(
                    com.syrirel.deviceApp.R.string.failed_to_fetch_mac_address_error_msg
                )
            )
            macAddressEthernet.set(
                getString(
                    com.syrirel.deviceApp.R.string.failed_to_fetch_mac_address_error_msg
                )
            )
        } else if (requestTag == "WOC_SAVE_WIFI_NETWORK_REQUEST_TAG") {
            dismissWaitDialog()
            onOkButtonClick()
        } else {
            dismissWaitDialog()
            displayCommissioningFailed()
        }
    }

    /**
     * Stores the SSID and security in preferences before the success dialog; its OK button then
     * starts the internet check.
     */
    fun displayCommissioningSuccessful() {
        PrefsManager.getInstance(context)
            .put(
                "WOC_LAST_COMMISSIONED_SSID",
                "" + activity!!.findViewById<TextInputEditText>(com.syrirel.deviceApp.R.id.tiet_ssid).text
            )
        PrefsManager.getInstance(context).put(
            "WOC_LAST_COMMISSIONED_SECURITY",
            securityTypes[selectedSecurityType]
        )
        customDialogFragment = CustomDialogFragment(
            context.getString(com.syrirel.deviceApp.R.string.success),
            context.getString(com.syrirel.deviceApp.R.string.woc_gw_commissioning_success),
            context.getString(com.syrirel.deviceApp.R.string.ok),
            CustomDialogFragment.DialogType.SINGLE_BUTTON,
            { view: View? ->
                if (customDialogFragment != null) {
                    customDialogFragment!!.dismiss()
                }
                this.checkInternet()
            }, null, false
        )
        customDialogFragment!!.show(activity!!.supportFragmentManager, "")
    }

    /**
     * Retry sends the same form contents to the gateway again; cancel only closes the dialog and
     * leaves the user on this screen.
     */
    fun displayCommissioningFailed() {
        customDialogFragment = CustomDialogFragment(
            context.getString(com.syrirel.deviceApp.R.string.issue_label),
            context.getString(com.syrirel.deviceApp.R.string.woc_gw_commissioning_failed),
            context.getString(com.syrirel.deviceApp.R.string.retry_title),
            context.getString(com.syrirel.deviceApp.R.string.cancel),
            CustomDialogFragment.DialogType.TWO_BUTTONS,
            { view: View? ->
                if (customDialogFragment != null) {
                    customDialogFragment!!.dismiss()
                }

                this.onUpdateToGatewayBtnClick(null)
            },
            { view: View? -> if (customDialogFragment != null) customDialogFragment!!.dismiss() },
            false
        )
        customDialogFragment!!.show(activity!!.supportFragmentManager, "")
    }

    /**
     * Shared by every dialog here. Each display method overwrites it, and the button lambdas read
     * it at click time, so they dismiss whichever dialog is current.
     */
    var customDialogFragment: CustomDialogFragment? = null

    /**
     * Forgetting a network makes no REST call here. It adds the config id to a stored set, sets
     * RESULT_CANCELED with this activity's intent, and finishes.
     */
    fun displayDeleteWifiNetworkConfirmation() {
        customDialogFragment = CustomDialogFragment(
            "",
            context.getString(
                com.syrirel.deviceApp.R.string.delete_wifi_nw_confirmation_msg,
                wifiNetworkModel!!.ssid
            ),
            context.getString(com.syrirel.deviceApp.R.string.ok),
            context.getString(com.syrirel.deviceApp.R.string.cancel),
            CustomDialogFragment.DialogType.TWO_BUTTONS,
            { view: View? ->
                if (customDialogFragment != null) {
                    customDialogFragment!!.dismiss()
                }
                var wifiNetworksToDelete = PrefsManager.getInstance(
                    context
                ).getStringSet(
                    "WOC_WIFI_NETWORK_TO_DELETE"
                )

                // Starts a new set the first time, when nothing has been stored under this key
                // yet.
                if (wifiNetworksToDelete == null) {
                    wifiNetworksToDelete = HashSet<String>()
                }

                wifiNetworksToDelete.add("" + wifiNetworkModel!!.configId)

                PrefsManager.getInstance(context)
                    .put("WOC_WIFI_NETWORK_TO_DELETE", wifiNetworksToDelete)

                activity!!.setResult(Activity.RESULT_CANCELED, activity!!.intent)

                finish()
            },
            { view: View? -> if (customDialogFragment != null) customDialogFragment!!.dismiss() },
            false
        )
        customDialogFragment!!.show(activity!!.supportFragmentManager, "")
    }

    /**
     * Chooses the next screen from the first boolean extra that is true, checked in a fixed order,
     * and falls back to FragmentSwitcherActivity.
     */
    fun onOkButtonClick() {
        if (customDialogFragment != null) {
            customDialogFragment!!.dismiss()
        }

        val intent = Intent()
        if (activity!!.intent.getBooleanExtra(
                "INTENT_EXTRA_WOC_RECONNECT_GATEWAY_FLOW",
                false
            )
        ) {
            intent.setClass(activity!!, WOCSelectToInstallGatewayActivity::class.java)
        } else if (activity!!.intent.getBooleanExtra(
                "INTENT_EXTRA_WOC_RECONNECT_GATEWAY_INSTALLATION_FLOW",
                false
            )
        ) {
            intent.setClass(activity!!, WOCGatewayInstallationActivity::class.java)
        } else if (activity!!.intent.getBooleanExtra(
                "INTENT_EXTRA_WOC_RECONNECT_INSTALLED_GATEWAY_FLOW",
                false
            )
        ) {
            intent.setClass(activity!!, WOCInstalledDevicesListActivity::class.java)
        } else if (activity!!.intent.getBooleanExtra(
                "INTENT_EXTRA_WOC_RECONNECT_COMMISSIONED_GATEWAY_FLOW",
                false
            )
        ) {
            intent.setClass(activity!!, WOCCommissionedGatewayListActivity::class.java)
        } else {
            intent.setClass(activity!!, FragmentSwitcherActivity::class.java)
        }

        // CLEAR_TOP brings an existing instance of the target screen forward and removes the
        // activities above it in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        activity!!.startActivity(intent)
    }

    /**
     * Unbinds from the gateway hotspot, then checks connectivity once. If online, it saves when
     * editing a saved network or when the save box is checked, and otherwise just navigates; if
     * offline, it hands over to connectToInternet.
     */
    fun checkInternet() {
        this.startWaitDialog(com.syrirel.deviceApp.R.string.connecting_to_internet, true)

        WOCUtils.unBindGatewayHotspotNetwork(context)

        val networkAvailability = FlukeApplication.isNetworkAvailable()
        // The error callback is empty, so only a successful emission moves the flow on.
        networkAvailability.compose<Boolean?>(FlukeApplication.standardSchedulers<Boolean?>())
            .subscribe({ isNetworkAvailable: Boolean? ->
                if (isNetworkAvailable!!) {
                    dismissWaitDialog()

                    if (activity!!.intent.hasExtra("SELECTED_WIFI_NETWORK")
                        || (activity!!.binding as ActivityWocAddNetworkBinding).checkBoxSaveNetwork.isChecked
                    ) {
                        saveWifiNetwork()
                    } else {
                        onOkButtonClick()
                    }
                } else {
                    connectToInternet()
                }
            }, { throwable: Throwable? -> })
    }

    /**
     * One delayed retry of the check. The wait dialog is dismissed whatever the result, and
     * staying offline leads to the Wi-Fi settings prompt.
     */
    fun connectToInternet() {
        // Wait for 5 seconds before checking the network availability again
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                val networkAvailability = FlukeApplication.isNetworkAvailable()
                networkAvailability.compose<Boolean?>(FlukeApplication.standardSchedulers<Boolean?>())
                    .subscribe(
                        { isNetworkAvailable: Boolean? ->
                            dismissWaitDialog()

                            if (isNetworkAvailable!!) {
                                if ((activity as WOCAddNetworkActivity?)!!.intent.hasExtra(
                                        "SELECTED_WIFI_NETWORK"
                                    ) || ((activity as WOCAddNetworkActivity?)!!.binding as ActivityWocAddNetworkBinding).checkBoxSaveNetwork.isChecked
                                ) {
                                    saveWifiNetwork()
                                } else {
                                    onOkButtonClick()
                                }
                            } else {
                                displayGoToSettingsDialog()
                            }
                        }, { throwable: Throwable? -> })
            }
        }, 5000L)
    }

    /**
     * Request code 1 is the settings launch from displayGoToSettingsDialog. The result code is not
     * checked and connectivity is not rechecked before saving or navigating.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (activity!!.intent.hasExtra("SELECTED_WIFI_NETWORK")
                || (activity!!.binding as ActivityWocAddNetworkBinding).checkBoxSaveNetwork.isChecked()
            ) {
                saveWifiNetwork()
            } else {
                onOkButtonClick()
            }
        }
    }

    /**
     * Go-to-settings opens the system Wi-Fi settings for a result; cancel navigates onward without
     * saving the network.
     */
    fun displayGoToSettingsDialog() {
        customDialogFragment = CustomDialogFragment(
            context.getString(com.syrirel.deviceApp.R.string.wifi_network_label),
            context.getString(com.syrirel.deviceApp.R.string.select_wifi_nw_in_settings),
            StringUtils.capitalize(
                context.getString(com.syrirel.deviceApp.R.string.go_to_wifi_settings)
            ),
            context.getString(com.syrirel.deviceApp.R.string.cancel),
            CustomDialogFragment.DialogType.TWO_BUTTONS,
            { view: View? ->
                if (customDialogFragment != null) {
                    customDialogFragment!!.dismiss()
                }
                activity!!.startActivityForResult(
                    Intent(Settings.ACTION_WIFI_SETTINGS), 1
                )
            },
            { view: View? ->
                if (customDialogFragment != null) {
                    customDialogFragment!!.dismiss()
                }

                onOkButtonClick()
            }, false
        )
        customDialogFragment!!.show(activity!!.supportFragmentManager, "")
    }

    /**
     * Builds the gateway Wi-Fi config from the form and the two spinner selections; the reply
     * falls into the final branches of onSuccess and onError.
     */
    private fun postWifiConfigToGateway() {
        this.startWaitDialog(com.syrirel.deviceApp.R.string.please_wait, true)

        val wifiConfig = WOCGatewayWifiConfig(
            "wifi",
            ipSettings[selectedIPSettings].lowercase(Locale.getDefault()),
            "" + activity!!.findViewById<TextInputEditText>(com.syrirel.deviceApp.R.id.tiet_ssid).text,
            securityTypes[selectedSecurityType],
            "" + activity!!.findViewById<TextInputEditText>(com.syrirel.deviceApp.R.id.tiet_password).getText(),
            null,
            null,
            null,
            null,
            null,
            null
        )

        // Uses whichever client the field holds at that moment, which after a save is the Wi-Fi
        // network endpoint client.
        if (iotRestClient != null) {
            iotRestClient!!.postWOCGatewayWifiConfig(
                wifiConfig,
                this,
                "WOC_GATEWAY_WIFI_CONFIG_REQUEST_TAG"
            )
        }
    }
}
