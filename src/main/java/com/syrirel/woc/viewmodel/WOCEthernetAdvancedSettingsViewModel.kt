/*
 * Drives an Ethernet advanced-settings screen that reads the gateway's MAC addresses and posts a
 * LAN configuration back to the gateway. The constructor requests gateway info at once, and the
 * shared callbacks onSuccess and onError tell that reply apart from the configuration reply by its
 * request tag string. Text-change handlers check each static-IP field, set bindable error flags
 * and, for the required fields, call validateInfo, which enables or disables the update button.
 * The button click builds a static or DHCP config from the form and posts it, and the reply opens
 * a success dialog that navigates onward or a failure dialog that offers a retry.
 */
package com.syrirel.woc.viewmodel

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout

import androidx.databinding.Bindable
import androidx.databinding.ObservableField

import com.syrirel.deviceApp.FragmentSwitcherActivity
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.fragments.CustomDialogFragment
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.fccm.model.IOTRestClient
import com.syrirel.woc.activity.WOCCommissionedGatewayListActivity
import com.syrirel.woc.activity.WOCEthernetAdvancedSettingsActivity
import com.syrirel.woc.activity.WOCGatewayInstallationActivity
import com.syrirel.woc.activity.WOCInstalledDevicesListActivity
import com.syrirel.woc.activity.WOCSelectToInstallGatewayActivity
import com.syrirel.woc.adapter.NetworkSecurityTypeListAdapter
import com.syrirel.woc.model.WOCAPIResponse
import com.syrirel.woc.model.WOCGatewayInfo
import com.syrirel.woc.model.WOCGatewayWifiConfig
import com.google.android.material.textfield.TextInputEditText

import retrofit.client.Response

/**
 * Also serves as the response receiver for both gateway requests, so its callbacks must handle
 * either tag.
 */
class WOCEthernetAdvancedSettingsViewModel(activity: WOCEthernetAdvancedSettingsActivity) :
    ActivityViewModel<WOCEthernetAdvancedSettingsActivity>(activity), IOTRestClient.WOCAPIResponseReceiver {

    /**
     * Each field keeps a pair of flags: the Valid flag feeds validateInfo and the request, while
     * the bindable Error flag drives the error display; empty input clears both, so an empty field
     * shows no error yet still counts as not valid.
     */
    var ipAddressValid = false
    @Bindable
    var ipAddressError = false
    var subnetMaskValid = false
    @Bindable
    var subnetMaskError = false

    var gatewayValid = false
    @Bindable
    var gatewayError = false
    var primaryDNSValid = false
    @Bindable
    var primaryDNSError = false
    var secondaryDNSValid = false
    @Bindable
    var secondaryDNSError = false
    var domainValid = false
    @Bindable
    var domainError = false
    /**
     * Starts true, so the update button stays enabled until validateInfo first runs.
     */
    var updateToGwBtnEnabled: ObservableField<Boolean> = ObservableField(true)
    /**
     * Set from the gateway's wlan0 MAC on success; on a failed fetch both MAC fields hold the same
     * error message instead.
     */
    var macAddress : ObservableField<String> = ObservableField("")
    var macAddressEthernet : ObservableField<String> = ObservableField("")
    @Bindable
    var ipAddressErrorString : String = ""
    @Bindable
    var subnetMaskErrorString : String = ""
    @Bindable
    var gatewayErrorString : String = ""
    @Bindable
    var primaryDNSErrorString : String = ""
    @Bindable
    var secondaryDNSErrorString : String = ""
    @Bindable
    var domainErrorString : String = ""
    //when the app launches, this will be the default IP of the WOC gateway
    var iotRestClient: IOTRestClient? = null

    var customDialogFragment: CustomDialogFragment? = null

    /**
     * Fires the info request during construction, so its reply can arrive at onSuccess or onError
     * with the info tag before the user acts.
     */
    init {
        val baseUrl = IOTRestClient.wocGatewayBaseUrl()
        iotRestClient = IOTRestClient(baseUrl)
        iotRestClient!!.getWOCGatewayInfo(this, "WOC_GATEWAY_INFO_REQUEST_TAG")

    }

    fun updateActionBar(): ToolBarModel =
        ToolBarModel(activity.getString(R.string.advanced_settings), false, { activity.finish() }, null)

     /**
      * Reads the IP-settings options from a string-array resource and copies them into a mutable
      * ArrayList for the adapter.
      */
     fun getIPSettingsListAdapter(): NetworkSecurityTypeListAdapter 
     {
        val typesArray = context.resources.getStringArray(R.array.woc_ip_settings).toList()
        val types = ArrayList(typesArray)

        return NetworkSecurityTypeListAdapter(context, R.layout.network_security_type_spinner_item, types)
    }

     fun onIPSettingsSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        // Position 0 hides the static address fields, and a hidden block later makes the update
        // request use "dhcp"; any other position shows them and selects "static".
        if (position == 0) {
            activity.findViewById<LinearLayout>(R.id.ll_ip_address_details).visibility = View.GONE
        } else {
            activity.findViewById<LinearLayout>(R.id.ll_ip_address_details).visibility = View.VISIBLE
        }
        // Re-checks the button here, because hiding the fields removes the need for valid
        // addresses.
        validateInfo()
    }

    fun onIPAddressTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isEmpty()) {
            ipAddressError = false
            ipAddressValid = false
        } else {
            val input = s.toString()
            if (Regex("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$").matches(input))
            {
                ipAddressError = false
                ipAddressValid = true
            }
            else {
                ipAddressValid = false
                ipAddressError = true
                // The error text is set only on failure; a later valid entry clears the flag but
                // leaves the old text in place.
                ipAddressErrorString = getString(R.string.invalid_ipaddress)
            }

        }
        notifyPropertyChanged(56)
        notifyPropertyChanged(57)
        validateInfo()
    }

    /**
     * Uses the same empty, valid and invalid rules and the same IPv4 pattern as the IP address
     * handler.
     */
    fun onSubnetMaskTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isEmpty()) {
            subnetMaskError = false
            subnetMaskValid = false
        } else {
            val input = s.toString()
            if (Regex("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$").matches(input)) {
                subnetMaskError = false
                subnetMaskValid = true
            }
            else {
                subnetMaskValid = false
                subnetMaskError = true
                subnetMaskErrorString = getString(R.string.invalid_subnetmask)
            }
        }

        notifyPropertyChanged(126)
        notifyPropertyChanged(127)
        validateInfo()
    }

    /**
     * Gateway input follows the same IPv4 check and feeds the button gate.
     */
    fun onGatewayTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isEmpty()) {
            gatewayError = false
            gatewayValid = false
        } else {
            val input = s.toString()
            if (Regex("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$").matches(input)) {
                gatewayError = false
                gatewayValid = true
            }
            else {
                gatewayValid = false
                gatewayError = true
                gatewayErrorString = getString(R.string.invalid_gateway)
            }
        }

        notifyPropertyChanged(43)
        notifyPropertyChanged(44)
        validateInfo()
    }

    /**
     * Primary DNS is required when static fields are shown, so this handler also calls
     * validateInfo.
     */
    fun onDNSTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isEmpty()) {
            primaryDNSError = false
            primaryDNSValid = false
        } else {
            val input = s.toString()
            if (Regex("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$").matches(input)){
                primaryDNSError = false
                primaryDNSValid = true
            }
            else {
                primaryDNSValid = false
                primaryDNSError = true
                primaryDNSErrorString = getString(R.string.invalid_dns)
            }
        }

        notifyPropertyChanged(99)
        notifyPropertyChanged(100)
        validateInfo()
    }

    /**
     * Secondary DNS is optional: it does not call validateInfo, validateInfo ignores it, and the
     * value is sent only when it is valid.
     */
    fun onSecondaryDNSTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isEmpty()) {
            secondaryDNSError = false
            secondaryDNSValid = false
        } else {
            val input = s.toString()
            if (Regex("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$").matches(input))
            {
                secondaryDNSError = false
                secondaryDNSValid = true
            }
            else {
                secondaryDNSValid = false
                secondaryDNSError = true
                secondaryDNSErrorString = getString(R.string.invalid_dns)
            }
        }

        notifyPropertyChanged(115)
        notifyPropertyChanged(116)
    }

    /**
     * Domain is optional like secondary DNS and likewise leaves the button state alone.
     */
    fun onDomainTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isEmpty()) {
            domainError = false
            domainValid = false
        } else {
            val input = s.toString()
            // Allows 1 to 64 characters from the class of letters, digits and the listed
            // punctuation: "site.local" passes, while text with a space or more than 64 characters
            // fails.
            if (Regex("^[a-zA-Z0-9-.]{1,64}$").matches(input)){
                domainError = false
                domainValid = true
            }
            else {
                domainValid = false
                domainError = true
                domainErrorString = getString(R.string.invalid_domain)
            }
        }

        notifyPropertyChanged(35)
        notifyPropertyChanged(36)
    }

    private fun validateInfo() {
        // The button is disabled only when the static block is visible and any of IP, subnet,
        // gateway or primary DNS is not valid. Example: block hidden gives enabled; block visible
        // with a valid IP but an empty subnet gives disabled.
        updateToGwBtnEnabled.set((activity.findViewById<LinearLayout>(R.id.ll_ip_address_details).visibility == View.VISIBLE && (!ipAddressValid || !subnetMaskValid || !gatewayValid || !primaryDNSValid)).not())
    }

     fun onUpdateToGatewayBtnClick(view: View?) {
        // The wait dialog stays up until a callback with the LAN config tag dismisses it.
        startWaitDialog(R.string.please_wait, true)

         var secondaryDNS: String? = null
        // Optional values go out as null unless their field last passed validation.
        if (secondaryDNSValid) {
            secondaryDNS = activity.findViewById<TextInputEditText>(R.id.tiet_secondary_dns).text?.toString()
        }
         var domain: String? = null
         if (domainValid) {
             domain = activity.findViewById<TextInputEditText>(R.id.tiet_domain).text?.toString()
         }

         // Field visibility, not the spinner value, decides the mode: visible builds a static
         // config from the current field text, hidden builds a DHCP config with every address
         // value null.
         val wifiSettings : WOCGatewayWifiConfig = if (activity.findViewById<LinearLayout>(R.id.ll_ip_address_details).visibility == View.VISIBLE) {
             WOCGatewayWifiConfig(
                 "lan",
                 "static",
                 null,
                 null,
                 null,
                 activity.findViewById<TextInputEditText>(R.id.tiet_ip_address).text?.toString(),
                 activity.findViewById<TextInputEditText>(R.id.tiet_subnet_mask).text?.toString(),
                 activity.findViewById<TextInputEditText>(R.id.tiet_gateway).text?.toString(),
                 activity.findViewById<TextInputEditText>(R.id.tiet_dns).text?.toString(),
                 secondaryDNS,
                 domain
             )
         }
         else {
             WOCGatewayWifiConfig(
                 "lan",
                 "dhcp",
                 null,
                 null,
                 null,
                 null,
                 null,
                 null,
                 null,
                 null,
                 null
             )
         }

        // The reply comes back through onSuccess or onError under the LAN config tag.
        iotRestClient?.postWOCGatewayWifiConfig(wifiSettings, this,"WOC_GATEWAY_LAN_CONFIG_REQUEST_TAG")
    }

    /**
     * Any tag other than the LAN config tag is treated as the gateway info reply.
     */
    override fun onSuccess(wocapiResponse: WOCAPIResponse?, requestTag: String?) {
        if (requestTag == "WOC_GATEWAY_LAN_CONFIG_REQUEST_TAG") {
            dismissWaitDialog()
            displayCommissioningSuccessful()
        } else {
            // The cast assumes the non-LAN reply is a WOCGatewayInfo.
            val macResponse =  wocapiResponse as WOCGatewayInfo
            macAddress.set(macResponse.mac.wlan0)
            // Prefers the lan1 MAC for the Ethernet display and falls back to eth0 only when lan1
            // is null.
            if (macResponse.mac.lan1 != null)
                macAddressEthernet.set(macResponse.mac.lan1)
            else
                macAddressEthernet.set(macResponse.mac.eth0)
        }
    }

    /**
     * The LAN tag closes the wait dialog and offers a retry; any other tag puts the error message
     * into both MAC fields.
     */
    override fun onError(response: Response?, requestTag: String?) {
        if (requestTag == "WOC_GATEWAY_LAN_CONFIG_REQUEST_TAG") {
            dismissWaitDialog()
            displayCommissioningFailed()
        } else {
            macAddress.set(getString(R.string.failed_to_fetch_mac_address_error_msg))
            macAddressEthernet.set(getString(R.string.failed_to_fetch_mac_address_error_msg))
        }
    }

    /**
     * The OK button of this single-button dialog runs onOkButtonClick, which moves on to another
     * screen.
     */
    fun displayCommissioningSuccessful() {
        customDialogFragment = CustomDialogFragment(context.getString(R.string.success), context.getString(R.string.woc_gw_commissioning_success), context.getString(R.string.ok), CustomDialogFragment.DialogType.SINGLE_BUTTON, { _ ->
            onOkButtonClick()
        }, null, false)

        customDialogFragment!!.show(activity.supportFragmentManager, "")
    }

    fun displayCommissioningFailed() {
        customDialogFragment = CustomDialogFragment(context.getString(R.string.issue_label), context.getString(R.string.woc_gw_commissioning_failed), context.getString(R.string.retry_title), context.getString(R.string.cancel), CustomDialogFragment.DialogType.TWO_BUTTONS, {_->
            customDialogFragment?.dismiss()
            // Retry rebuilds the config from the form as it is now, opening a new wait dialog and
            // posting again.
            onUpdateToGatewayBtnClick(null)
        },
            { _ ->
                customDialogFragment?.dismiss()
            }, false)

        customDialogFragment!!.show(activity.supportFragmentManager, "")
    }

    fun onOkButtonClick() {

        customDialogFragment?.dismiss()

        val commissionedGWIntent = Intent()

        // The intent extras are checked in this order and the first true one picks the target;
        // with none set, it falls back to FragmentSwitcherActivity.
        if (activity.intent.getBooleanExtra("INTENT_EXTRA_WOC_RECONNECT_GATEWAY_FLOW",false)) {
            commissionedGWIntent.setClass(activity, WOCSelectToInstallGatewayActivity::class.java)
        } else if (activity.intent.getBooleanExtra("INTENT_EXTRA_WOC_RECONNECT_GATEWAY_INSTALLATION_FLOW",false)) {
            commissionedGWIntent.setClass(activity, WOCGatewayInstallationActivity::class.java)
        } else if (activity.intent.getBooleanExtra("INTENT_EXTRA_WOC_RECONNECT_INSTALLED_GATEWAY_FLOW",false)) {
            commissionedGWIntent.setClass(activity, WOCInstalledDevicesListActivity::class.java)
        } else if (activity.intent.getBooleanExtra("INTENT_EXTRA_WOC_RECONNECT_COMMISSIONED_GATEWAY_FLOW",false)) {
            commissionedGWIntent.setClass(activity, WOCCommissionedGatewayListActivity::class.java)
        }
        else {
            commissionedGWIntent.setClass(activity, FragmentSwitcherActivity::class.java)
        }
        // CLEAR_TOP brings an existing instance of the target forward and removes the activities
        // above it.
        commissionedGWIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        activity.startActivity(commissionedGWIntent)
    }

}
