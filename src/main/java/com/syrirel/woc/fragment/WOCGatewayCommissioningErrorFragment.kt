/*
 * Shows a non-cancelable dialog explaining a gateway commissioning failure, picking layout and
 * wording from the string stored under "GW_COMMISSIONING_ERROR" in the fragment arguments. The
 * URL-blocked case offers copying an address to the clipboard, returning to
 * FragmentSwitcherActivity, changing the connection option, and a tappable support link that opens
 * WOCNotifySupportTeamActivity. Every other value, including a missing argument, uses a generic
 * two-button layout whose text and callbacks differ for password, security-type and all remaining
 * errors. Button choices go back through the optional listener, which is null after system
 * recreation.
 */
package com.syrirel.woc.fragment

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.syrirel.deviceApp.FragmentSwitcherActivity
import com.syrirel.deviceApp.R
import com.syrirel.woc.activity.WOCNotifySupportTeamActivity
import com.syrirel.woc.utils.WOCUtils

/**
 * Callers must put the error type into arguments before showing, since onCreateDialog reads it
 * there rather than from the constructor.
 */
class WOCGatewayCommissioningErrorFragment(val dialogButtonsClickListener: OnDialogButtonsClickListener?): DialogFragment() {
    // The system recreates the dialog through this one, without the listener.
    constructor() : this(null)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Built as a plain Dialog with a light min-width theme; the hosting activity serves as its
        // Context.
        val builder = Dialog(activity as Context, android.R.style.Theme_Holo_Light_Dialog_MinWidth)
        // Window features must be requested before setContentView, so this has to stay ahead of
        // both layout calls below.
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val bundle = arguments
        // Null when arguments or the key are missing; a null type skips the first branch and ends
        // in the last generic case.
        val type  =  bundle?.getString("GW_COMMISSIONING_ERROR")
        if(type == "WOC_COMMISSIONING_ERROR_URL_BLOCKED")
        {
            builder.setContentView(R.layout.dialog_woc_gw_commissioning_error2)
            val tvCopy = builder.findViewById<TextView>(R.id.tv_copy)
            val tvNotifyFlukeSupport = builder.findViewById<TextView>(R.id.tv_notify_fluke_support)
            val tvOk = builder.findViewById<TextView>(R.id.tv_ok)
            val tvChangeConnectionOption = builder.findViewById<TextView>(R.id.tv_change_connection_option)

            // After copying, the button label switches to the "copied" string; if the clipboard
            // service is unavailable nothing is copied but the label still changes.
            tvCopy.setOnClickListener {
                val clipboard: ClipboardManager? =
                    activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val clip = ClipData.newPlainText("Copied URL", "ssl://mqtt.gateway-broker.example:443")
                clipboard?.setPrimaryClip(clip)
                tvCopy.text = getString(R.string.copied)
            }
            // Dismisses first, unbinds the gateway hotspot network, then starts
            // FragmentSwitcherActivity with CLEAR_TOP so a running instance of it comes forward
            // and activities above it close.
            tvOk.setOnClickListener {
                dismiss()
                WOCUtils.unBindGatewayHotspotNetwork(requireContext())
                val intent = Intent()
                intent.setClass(requireActivity(), FragmentSwitcherActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity?.startActivity(intent)
            }
            tvChangeConnectionOption.setOnClickListener {
                dismiss()
                dialogButtonsClickListener?.onChangeConnectionOptionClick()
            }
            // Two resources joined by one space; only the second part gets the link, colour and
            // bold spans. Example: "Check connection." (17 chars) plus space puts "Notify support"
            // at 18, ending at 18+14=32.
            val sourceString =
                getString(com.syrirel.deviceApp.R.string.check_gw_connection) + " " + getString(
                    com.syrirel.deviceApp.R.string.notify_support
                )
            val spannable = SpannableString(sourceString)
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    dismiss()
                    // The host activity's own intent is retargeted with setClass, so its existing
                    // extras are carried along with the added "flow" extra.
                    val intent = activity!!.intent
                    val intentTC =
                        intent.setClass(
                            activity!!,
                            WOCNotifySupportTeamActivity::class.java
                        )
                    intentTC.putExtra(
                        "flow",
                        "GW_COMMISSIONING"
                    )
                    activity!!.startActivity(intentTC)
                }

                // Keeps the default link drawing but removes the underline, leaving colour and
                // bold to mark the link.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span; the same
            // start and end are reused for all three spans.
            spannable.setSpan(
                clickableSpan, sourceString.indexOf(getString(com.syrirel.deviceApp.R.string.notify_support)), sourceString.indexOf(
                    getString(com.syrirel.deviceApp.R.string.notify_support)
                ) + getString(com.syrirel.deviceApp.R.string.notify_support).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val foregroundColorSpan =
                ForegroundColorSpan(context!!.getColor(com.syrirel.deviceApp.R.color.color_1C65BE))
            spannable.setSpan(
                foregroundColorSpan, sourceString.indexOf(getString(com.syrirel.deviceApp.R.string.notify_support)), sourceString.indexOf(
                    getString(com.syrirel.deviceApp.R.string.notify_support)
                ) + getString(com.syrirel.deviceApp.R.string.notify_support).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val boldSpan =
                StyleSpan(Typeface.BOLD)
            spannable.setSpan(
                boldSpan, sourceString.indexOf(getString(com.syrirel.deviceApp.R.string.notify_support)), sourceString.indexOf(
                    getString(com.syrirel.deviceApp.R.string.notify_support)
                ) + getString(com.syrirel.deviceApp.R.string.notify_support).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvNotifyFlukeSupport.text = spannable
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            tvNotifyFlukeSupport.movementMethod = LinkMovementMethod.getInstance()
        }
        else {
            builder.setContentView(R.layout.dialog_woc_gw_commissioning_error1)
            // Empty defaults are always overwritten, because the chain below ends in an
            // unconditional else.
            var title = ""
            var info = ""
            var okText = ""
            var cancelText = ""
            if (type == "WOC_COMMISSIONING_ERROR_PASSWORD") {
                title = getString(R.string.incorrect_wifi_pass)
                info = getString(R.string.incorrect_pass_msg)
                okText = getString(R.string.view_wifi_details)
                cancelText = getString(R.string.change_connection_option)
            } else if (type == "WOC_COMMISSIONING_ERROR_SECURITY_TYPE") {
                title = getString(R.string.unsupported_security_protocol)
                info = getString(R.string.unsupported_security_protocol_msg)
                okText = getString(R.string.view_wifi_details)
                cancelText = getString(R.string.change_connection_option)
            } else {
                title = getString(R.string.incorrect_ssid)
                info = getString(R.string.incorrect_ssid_msg)
                okText = getString(R.string.select_wifi_net)
                cancelText = getString(R.string.view_wifi_details)
            }

            val tvTitle = builder.findViewById<TextView>(R.id.tv_title)
            val tvInfo = builder.findViewById<TextView>(R.id.tv_info)
            val tvOk = builder.findViewById<TextView>(R.id.tv_ok)
            val tvCancel = builder.findViewById<TextView>(R.id.tv_cancel)

            tvTitle.setText(title)
            tvInfo.setText(info)
            tvOk.setText(okText)
            tvCancel.setText(cancelText)
            // Password and security-type errors map OK to viewing Wi-Fi details; every other type
            // maps it to selecting a network, matching the labels set above.
            tvOk.setOnClickListener {
                dismiss()
                if (type == "WOC_COMMISSIONING_ERROR_PASSWORD" || type == "WOC_COMMISSIONING_ERROR_SECURITY_TYPE") {
                    dialogButtonsClickListener?.onViewWifiDetailsClick()
                } else {
                    dialogButtonsClickListener?.onSelectWifiNetworkClick()
                }
            }
            // Mirrors the label choice: the first two types change connection option, the rest
            // view Wi-Fi details.
            tvCancel.setOnClickListener {
                dismiss()
                if (type == "WOC_COMMISSIONING_ERROR_PASSWORD" || type == "WOC_COMMISSIONING_ERROR_SECURITY_TYPE"
                ) {
                    dialogButtonsClickListener?.onChangeConnectionOptionClick()
                } else {
                    dialogButtonsClickListener?.onViewWifiDetailsClick()
                }
            }
        }
        // Back presses and outside touches do not close the dialog, so it closes only through its
        // buttons or link.
        isCancelable = false
        return builder
    }
    /**
     * Implemented by the host to react to the chosen action; each handler is called after
     * dismiss().
     */
    interface OnDialogButtonsClickListener {
        fun onViewWifiDetailsClick()
        fun onChangeConnectionOptionClick()
        fun onSelectWifiNetworkClick()
    }

}
