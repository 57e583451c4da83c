/*
 * Drives an account-choice screen. The init block reads extras from the launching intent to decide
 * whether to show the radio group or only the tenant picker, and it keeps continueBtnEnabled in
 * step with whether an organization is chosen. Picking a tenant opens WOCSelectTenantActivity with
 * request code 0, and its result fires getAuthData. The onSuccess and onError callbacks, matched
 * by the LOGIN_AUTH_DATA_REQUEST_TAG tag, fill or clear selectedAccount and selectedOrg. The
 * continue and back handlers then either open FragmentSwitcherActivity after writing
 * IS_WOC_USER_SELECTED, or return a result intent, depending on IS_FROM_CHANGE_ACCOUNT_FLOW.
 */
package com.syrirel.woc.viewmodel

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.RadioButton

import androidx.databinding.ObservableField

import com.syrirel.data.PrefsManager
import com.syrirel.deviceApp.FragmentSwitcherActivity
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivitySelectAccountBinding
import com.syrirel.deviceApp.fragments.CustomDialogFragment
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.fccm.model.IOTRestClient
import com.syrirel.team.database.UserAccount
import com.syrirel.util.Constants
import com.syrirel.woc.activity.WOCSelectAccountActivity
import com.syrirel.woc.activity.WOCSelectTenantActivity
import com.syrirel.woc.model.ADPLoginAPIResponse
import com.syrirel.woc.model.ADPTenantsListResponse
import com.syrirel.woc.model.WOCAPIResponse
import com.google.gson.Gson

import retrofit.client.Response

class WOCSelectAccountViewModel(activity: WOCSelectAccountActivity) : ActivityViewModel<WOCSelectAccountActivity>(activity),
        IOTRestClient.WOCAPIResponseReceiver {

    var email = ""
    var iotRestClient = IOTRestClient(Constants.Environment.getWOCGraphQLUrl())
    var customDialogFragment: CustomDialogFragment? = null
    /**
     * Observable flag, so views bound to it update whenever the selection state changes.
     */
    var continueBtnEnabled = ObservableField(true)
    var tenantList: ADPTenantsListResponse? = null
    var selectedOrg: ADPTenantsListResponse.Organization? = null
    /**
     * Filled only from the users list of a successful auth response; only element 0 is ever read
     * or written.
     */
    var selectedAccount: ArrayList<UserAccount>? = null

    init {
        email = activity.intent.getStringExtra("EMAIL").toString()
        tenantList = activity.intent.getParcelableExtra("TENANT_LIST") as ADPTenantsListResponse?
        if(activity.intent.getBooleanExtra("IS_ONLY_ADP", false)) {
            (activity.binding as ActivitySelectAccountBinding).tvInfo.visibility = View.GONE
            (activity.binding as ActivitySelectAccountBinding).radioGroup.visibility = View.GONE
            (activity.binding as ActivitySelectAccountBinding).divider.visibility = View.GONE
            (activity.binding as ActivitySelectAccountBinding).divider1.visibility = View.GONE
            (activity.binding as ActivitySelectAccountBinding).rlSelectTenant.visibility = View.VISIBLE
            // In this mode the continue button stays disabled until a saved organization is
            // matched below or a tenant is picked.
            continueBtnEnabled.set(false)
            (activity.binding as ActivitySelectAccountBinding).tvSelectOption.text = this@WOCSelectAccountViewModel.getString(
                    R.string.avss_full
            )
            // selectDefaultAccount dereferences tenantList with !!, so this branch expects
            // TENANT_LIST to be present in the intent.
            selectDefaultAccount()
        } else {
            if(activity.intent.getBooleanExtra("IS_FROM_ADP", false)) {
                (activity.binding as ActivitySelectAccountBinding).radioGroup.check(R.id.radio_btn_woc)
                // Guarded because selectDefaultAccount requires a non-null tenantList.
                if (tenantList != null) {
                    selectDefaultAccount()
                }
                // Runs after the preselection so that a matched selectedOrg already counts when
                // deciding whether continue is enabled.
                onAVSSRadioButtonSelect()
            }

            (activity.binding as ActivitySelectAccountBinding).radioGroup.setOnCheckedChangeListener { _, checkedId ->
                val radio = activity.findViewById(checkedId) as RadioButton
                // Options are told apart by label text: the app_name_tm option hides the tenant
                // picker and always allows continue, while any other option goes through
                // onAVSSRadioButtonSelect.
                if (radio.text == getString(R.string.app_name_tm)) {
                    (activity.binding as ActivitySelectAccountBinding).rlSelectTenant.visibility = View.GONE
                    continueBtnEnabled.set(true)
                } else {
                    onAVSSRadioButtonSelect()
                }
            }
        }
    }

    fun updateActionBar(): ToolBarModel{
        return ToolBarModel(activity.getString(R.string.select_account),
                false, View.OnClickListener {handleBackBtnClick()}, null)
    }

    /**
     * Preselects the organization saved by an earlier successful onSuccess, comparing ids
     * case-insensitively; the first match wins, and with no saved id or no match, selectedOrg and
     * the button state stay unchanged.
     */
    fun selectDefaultAccount() {
        val orgId = PrefsManager.getInstance(activity).getString("WOC_SELECTED_ORG")
        if (orgId != null && orgId.isNotEmpty()) {
            for (organization in tenantList!!.organizations!!) {
                if (orgId.equals(organization.orgId, true)) {
                    selectedOrg = organization
                    (activity.binding as ActivitySelectAccountBinding).tvSelectedAccount.text =
                        selectedOrg!!.displayName
                    continueBtnEnabled.set(true)
                    break
                }
            }
        }
    }

    fun onAVSSRadioButtonSelect() {
        // With no tenant list there is nothing to pick, so continue is allowed; with a list,
        // continue waits for a chosen organization, e.g. list present and selectedOrg null gives
        // disabled.
        if (tenantList != null) {
            (activity.binding as ActivitySelectAccountBinding).rlSelectTenant.visibility = View.VISIBLE

            if (selectedOrg != null) {
                continueBtnEnabled.set(true)
            } else {
                continueBtnEnabled.set(false)
            }
        } else {
            continueBtnEnabled.set(true)
        }
    }

    fun onSelectTenant(view: View) {
        val intent = Intent(activity, WOCSelectTenantActivity::class.java)
        intent.putExtra("TENANT_LIST", tenantList)
        // The cast selects the Parcelable overload of putExtra, so the current choice, or null
        // when none is set, reaches the picker.
        intent.putExtra("SELECTED_TENANT", (selectedOrg as Parcelable?))
        activity.startActivityForResult(intent, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches onSelectTenant; a cancelled picker leaves the earlier selection
        // and button state untouched.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            selectedOrg = data?.getParcelableExtra("SELECTED_TENANT")
            // The auth request combines the token from the tenant list, the USER_ID extra and the
            // picked org id; its outcome arrives later in onSuccess or onError under this tag.
            iotRestClient.getAuthData(tenantList!!.userToken, activity.intent.getStringExtra(
                            "USER_ID").toString(), selectedOrg?.orgId,
                    this@WOCSelectAccountViewModel, "LOGIN_AUTH_DATA_REQUEST_TAG")
            // The wait dialog is closed by both callbacks, whatever the tag.
            startWaitDialog(R.string.loading, false)
        }
    }

    fun onContinueBtnClick(view: View) {
        // In the change-account flow this screen starts the main screen itself; otherwise it hands
        // the choice back to its caller as a result.
        if(activity.intent.getBooleanExtra("IS_FROM_CHANGE_ACCOUNT_FLOW", false)) {
            if (activity.intent.getBooleanExtra("IS_ONLY_ADP", false)) {
                launchAppWithNewWocAccount()
            } else {
                val selectedId = (activity.binding as ActivitySelectAccountBinding).radioGroup.checkedRadioButtonId
                val radio = (activity as WOCSelectAccountActivity).findViewById(selectedId) as RadioButton
                if (radio.text == getString(R.string.app_name_tm)) {
                    PrefsManager.getInstance(activity)
                            .put("IS_WOC_USER_SELECTED", false)
                    val intent = Intent(activity, FragmentSwitcherActivity::class.java)
                    activity.startActivity(intent)
                } else {
                    launchAppWithNewWocAccount()
                }
            }
        } else {
            // Result cases: only-ADP mode sends ACCOUNT_LIST as it stands; another option with an
            // account sends ACCOUNT_LIST; another option without an account sends
            // IS_ADP_WITH_NO_TENANT; the app_name_tm option sends an empty intent. Every case uses
            // RESULT_OK.
            val intent = Intent()
            if (activity.intent.getBooleanExtra("IS_ONLY_ADP", false)) {
                intent.putParcelableArrayListExtra("ACCOUNT_LIST", selectedAccount)
            } else {
                val selectedId = (activity.binding as ActivitySelectAccountBinding).radioGroup.checkedRadioButtonId
                val radio = (activity as WOCSelectAccountActivity).findViewById(selectedId) as RadioButton
                if (radio.text != getString(R.string.app_name_tm) && selectedAccount != null) {
                    intent.putParcelableArrayListExtra("ACCOUNT_LIST", selectedAccount)
                } else if (radio.text != getString(R.string.app_name_tm)) {
                    intent.putExtra("IS_ADP_WITH_NO_TENANT", true)
                }

            }
            activity.setResult(Activity.RESULT_OK, intent)
        }
        // Reached on every path, so the screen always closes after continue.
        this@WOCSelectAccountViewModel.finish()
    }

    /**
     * Sets the preference flag first, then copies the email and password held by the application's
     * adpMultiTenantList into the first account before saving that account as JSON; with no
     * selectedAccount only the flag is written before navigating.
     */
    fun launchAppWithNewWocAccount() {
        PrefsManager.getInstance(activity).put("IS_WOC_USER_SELECTED", true)
        if(selectedAccount != null) {
            selectedAccount?.let { it[0] }!!.emailAddr =
                    activity.getFlukeApplication().adpMultiTenantList!!.email //Set ADP email
            selectedAccount?.let { it[0] }!!.pword =
                    activity.getFlukeApplication().adpMultiTenantList!!.pwd  //Set ADP password
            activity.getFlukeApplication()
                    .saveWOCUserInfoToPreferences(Gson().toJson(selectedAccount?.let { it[0] }))
        }

        val intent = Intent(activity, FragmentSwitcherActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * For the auth tag, a user with the permission checked in isCSMUser is rejected: the selection
     * is cleared and a warning dialog is shown, while the button state is left as it was.
     * Otherwise the account takes the organization's name, continue is enabled, and the org id is
     * stored for selectDefaultAccount to preselect next time.
     */
    override fun onSuccess(body: WOCAPIResponse?, requestTag: String?) {
        if (requestTag == "LOGIN_AUTH_DATA_REQUEST_TAG") {
            selectedAccount = (body as ADPLoginAPIResponse).users
            if (isCSMUser(selectedAccount!![0])) {
                selectedAccount = null
                selectedOrg = null
                customDialogFragment = CustomDialogFragment(
                        "", getString(R.string.csm_user_warning), getString(R.string.ok),
                        CustomDialogFragment.DialogType.SINGLE_BUTTON,
                        { customDialogFragment!!.dismiss() }, null
                )
                customDialogFragment!!.show(activity.supportFragmentManager, "")
            } else {
                if (selectedOrg != null) {
                    (activity.binding as ActivitySelectAccountBinding).tvSelectedAccount.text =
                        selectedOrg!!.displayName
                    // The account's userName is overwritten with the organization's display name,
                    // which is what gets saved later.
                    selectedAccount!![0].userName = selectedOrg!!.displayName
                }
                continueBtnEnabled.set(true)
                //save selectedOrg
                PrefsManager.getInstance(activity).put(
                        "WOC_SELECTED_ORG",
                        selectedOrg!!.orgId
                )
            }
        }
        dismissWaitDialog()
    }

    /**
     * A failed auth request drops both selections and disables continue, so the user must pick a
     * tenant again.
     */
    override fun onError(error: Response?, requestTag: String?) {
        if (requestTag == "LOGIN_AUTH_DATA_REQUEST_TAG") {
            selectedAccount = null
            selectedOrg = null
            continueBtnEnabled.set(false)
            showToast(context, R.string.failed_connection)
        }
        dismissWaitDialog()
    }

    /**
     * Returns true when any permission entry has that key with the value "A"; a null or empty
     * permission map gives false.
     */
    private fun isCSMUser(userAccount: UserAccount): Boolean {
        var isCSMUser = false
        if(userAccount.permissions != null && userAccount.permissions.isNotEmpty()) {
           userAccount.permissions.forEach{(key, value)->
                if ("Customer Success Manager" == key && "A" == value) {
                    isCSMUser = true
                }
            }
        }
        return isCSMUser
    }

    fun handleBackBtnClick() {
        // In the change-account flow, back from the ADP path keeps the current selection via
        // launchAppWithNewWocAccount; any other origin clears the preference flag and opens the
        // main screen.
        if(activity.intent.getBooleanExtra("IS_FROM_CHANGE_ACCOUNT_FLOW", false)) {
            if (activity.intent.getBooleanExtra("IS_FROM_ADP", false)) {
                launchAppWithNewWocAccount()
            } else {
                PrefsManager.getInstance(activity)
                        .put("IS_WOC_USER_SELECTED", false)
                val intent = Intent(activity, FragmentSwitcherActivity::class.java)
                activity.startActivity(intent)
            }
            this@WOCSelectAccountViewModel.finish()
        } else {
            val intent = Intent()
            // Lets the caller tell a back press from a continue, since both finish with RESULT_OK.
            intent.putExtra("IS_BACK_BUTTON_CLICKED", true)
            activity.setResult(Activity.RESULT_OK, intent)
            this@WOCSelectAccountViewModel.finish()
        }
    }

    override fun onBackKeyPress(): Boolean {
        // Routes the hardware back key through the same rules as the toolbar back button.
        handleBackBtnClick()
        return true
    }
}
