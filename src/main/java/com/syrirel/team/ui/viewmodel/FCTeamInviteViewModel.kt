/*
 * Backs a screen where an organisation admin invites people by email, optionally attaching
 * licensed products picked in an expandable list. Text typed in the entry field becomes a chip
 * when a comma is typed or the editor action fires. Each chip is inserted just before the chip
 * group's last child and tagged as a valid email, an invalid email or an existing organisation
 * user. Observable counters of existing-member and invalid chips are raised and lowered on every
 * add, edit and removal, and the adapter's invitee count is refreshed. sendInvites turns the chips
 * into Invite objects, posts them one by one on an IO thread, and then closes the screen or shows
 * an error.
 */
package com.syrirel.team.ui.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.networkService.FcRetrofitAPIClient
import com.syrirel.networkService.SyncAdapter
import com.syrirel.onboarding.builder.OnboardingWrapper
import com.syrirel.team.database.Invite
import com.syrirel.team.database.InviteAPIResponse
import com.syrirel.team.database.Subscription
import com.syrirel.team.interfaces.TeamAPIInterface
import com.syrirel.team.ui.adapter.AssignProductsAdapter
import com.syrirel.util.Constants
import com.syrirel.util.FeatureToggleManager
import com.syrirel.util.StringUtil
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup
import java.io.IOException
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID
import retrofit2.Call
import rx.Observable
import rx.Observer
import rx.schedulers.Schedulers

class FCTeamInviteViewModel(activity: BindingActivity<*, *>) : FCProductGroupingViewModel(activity) {

    /**
     * Built once per view model from the configured service URI; the invite calls made in
     * sendInvites go through this interface.
     */
    private val mTeamApiInerface: TeamAPIInterface = FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri()).create(TeamAPIInterface::class.java)
    /**
     * The group's last child is not a chip: chips are inserted in front of it, and the loops and
     * removals below index with childCount - 1 and childCount - 2 to skip it.
     */
    private val mEntryChipGroup: ChipGroup = activity.findViewById(R.id.chipGroup2)
    private val mAutoCompleteTextView: EditText
    private val mCustomMessage: EditText
    private val mList: ExpandableListView
    /**
     * When true, createInvite attaches the adapter's modified product IDs, and sendInvites refuses
     * to send if the adapter reports a license error.
     */
    val mIsIncludeLicenses: ObservableBoolean = ObservableBoolean(false)
    private val mAdapter: AssignProductsAdapter
    val mIsReadOnly: ObservableBoolean = ObservableBoolean(false)
    private val mPreferences: SharedPreferences
    /**
     * Counts chips tagged TEAM_MEMBER; every place that adds, retags or removes a chip adjusts it
     * by one.
     */
    val mExistingTeamMemberCount: ObservableInt = ObservableInt()
    /**
     * Counts chips tagged INVALID_EMAIL, kept in step the same way as the team-member count.
     */
    val mInvalidEmailCount: ObservableInt = ObservableInt()
    /**
     * Emails of users already in the organisation, read from the screen's extras at the end of
     * init; a chip with one of these emails is marked as an existing member.
     */
    private val mOrgUsers: ArrayList<String>
    /**
     * Written only by getInviteeCount, so it shows the last computed invitee count.
     */
    val mChipCount = ObservableInt()

    /**
     * Used when the custom message is blank; the string resource is formatted with the signed-in
     * user's full name.
     */
    val defaultInviteMessage: String
        get() {
            val inviteTeamMemberMessage = getString(R.string.lic_invite_message)
            return String.format(inviteTeamMemberMessage, activity.flukeApplication.firstUserFullName)
        }

    private val inviteIds: Set<String>
        get() {
            val inviteIds = HashSet<String>()
            var invalid = false
            for (index in 0 until mEntryChipGroup.childCount - 1) {
                val child = mEntryChipGroup.getChildAt(index) as Chip
                val email = child.text.toString()
                if (!StringUtil.isEmailValid(email) || mOrgUsers.contains(email)) {
                    invalid = true
                    break
                } else {
                    inviteIds.add(email)
                }
            }

            // Text still in the field, not yet turned into a chip, also counts as an invitee when
            // it is a valid email of someone not already in the organisation.
            val email = mAutoCompleteTextView!!.text.toString()
            if (email.isNotEmpty() && StringUtil.isEmailValid(email) && !mOrgUsers.contains(email)) {
                inviteIds.add(email)
            } else if (email.isNotEmpty()) {
                invalid = true
            }
            if (invalid) {
                inviteIds.clear()
            }
            return inviteIds
        }

    /**
     * Every invite shares the same custom message, read once from the message field.
     */
    private fun invites(inviteIds: Set<String>): Set<Invite> {
        val invited = HashSet<Invite>()
        val customMessage = mCustomMessage.text.toString()
        for (inviteId in inviteIds) {
            invited.add(createInvite(inviteId, customMessage, mAdapter!!))
        }
        return invited
    }

    /**
     * Each invite gets a fresh random UUID as its ID. Product IDs are attached only when licenses
     * are included and the adapter reports no license error.
     */
    private fun createInvite(emailId: String, message: String, adapter: AssignProductsAdapter): Invite {
        var subscriptions: List<String> = ArrayList()
        val invite = Invite()
        invite.inviteId = UUID.randomUUID().toString()
        invite.inviteeEmail = emailId
        if (TextUtils.isEmpty(message)) {
            invite.inviteCustomMessage = defaultInviteMessage
        } else {
            invite.inviteCustomMessage = message
        }
        if (mIsIncludeLicenses.get()) {
            subscriptions = adapter.modifiedProductIds
        }
        if (mIsIncludeLicenses.get() && !adapter.isLicenseErrorOccured) {
            for (loop in subscriptions) {
                invite.addSubscriptionProductIds(subscriptions)
            }
        }

        return invite
    }

    init {


        // This list is passed into getLicenseSummary and then into the adapter, together with the
        // product map that call returns.
        val mProductsList = ArrayList<String>()
        mAutoCompleteTextView = activity.findViewById(R.id.etValue)
        mCustomMessage = activity.findViewById(R.id.meassage)
        val productsMap = getLicenseSummary(activity.flukeApplication.firstOrganizationId, mProductsList, false)
        mList = activity.findViewById(R.id.grouplicenseList)
        // Returning true consumes the group click, so the groups expanded below cannot be
        // collapsed.
        mList.setOnGroupClickListener { _, _, _, _ -> true } // Disable Accordion
        mAdapter = AssignProductsAdapter(activity, mProductsList, productsMap, true)
        mList.setAdapter(mAdapter)
        mAdapter.expandAllGroups(mList)
        mAdapter.setListViewHeight(mList)
        mList.setOnGroupClickListener { _, _, _, _ -> true } // Disable Accordion
        mAutoCompleteTextView!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                val entry = editable.toString()
                if (editable.toString().endsWith(",")) {
                    val entryList = entry.replace(",", "")
                    verifyEmailAddress(entryList)
                }
                mAdapter.setNumberOfUsers(getInviteeCount(), mList)
            }

        })

        // Returning false leaves the editor action to its default handling after the chip is made.
        mAutoCompleteTextView!!.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (mAutoCompleteTextView!!.text.isNotEmpty()) verifyEmailAddress(mAutoCompleteTextView!!.text.toString())
            mAdapter.setNumberOfUsers(getInviteeCount(), mList)
            false
        }

        // Backspace on key-down with the cursor at position 0 removes the chip just before the
        // group's last child. It needs at least one chip (childCount > 1), and the counter of the
        // removed chip's tag is lowered first.
        mAutoCompleteTextView!!.setOnKeyListener({ view, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_DEL && keyEvent.action == KeyEvent.ACTION_DOWN && mAutoCompleteTextView!!.selectionEnd == 0) {
                if (mEntryChipGroup.childCount > 1) {
                    val ch = mEntryChipGroup.getChildAt(mEntryChipGroup.childCount - 2)
                    if (ch.tag == TEAM_MEMBER) {
                        mExistingTeamMemberCount.set(mExistingTeamMemberCount.get() - 1)
                    } else if (ch.tag == INVALID_EMAIL) {
                        mInvalidEmailCount.set(mInvalidEmailCount.get() - 1)
                    }
                    mEntryChipGroup.removeViewAt(mEntryChipGroup.childCount - 2)
                    mAdapter.setNumberOfUsers(getInviteeCount(), mList)
                }
            }
            false
        })

        mPreferences = activity.getSharedPreferences(SyncAdapter.SYNC_PREFERENCES_STORE, Context.MODE_PRIVATE)
        // The same per-user key is written in onActivityResult, so the two format strings must
        // stay identical.
        val key = java.lang.String.format("adminInviteOnBoardingComplete_%s", activity.flukeApplication.firstUserId)
        // The tutorial appears automatically only if this user has not finished it, there are
        // products to assign and the subscription feature is off.
        if (!mPreferences.getBoolean(key, false) && productsMap.isNotEmpty()
                && !FeatureToggleManager.getInstance(activity).isSubscriptionFeatureEnabled) {
            showOnboardingTutorial(false)
        }
        // Read last in init. The listeners that use it fire only on user input, after
        // construction. The !! throws if the extra is missing.
        this.mOrgUsers = extras.getStringArrayList("organisation_users")!!
    }


    fun getInviteeCount(): Int {
        if (StringUtil.isEmailValid(mAutoCompleteTextView.text.toString())) {
            mChipCount.set(mEntryChipGroup.childCount)
        } else {
            mChipCount.set(mEntryChipGroup.childCount - 1)
        }
        return mChipCount.get()
    }

    /**
     * The menu item is enabled only when the subscription feature is off; it reopens the tutorial
     * with a close button, and the back action finishes the screen.
     */
    fun updateActionBar(): ToolBarModel {
        val isLicensesEnable = !FeatureToggleManager.getInstance(activity).isSubscriptionFeatureEnabled
        val model = ToolBarModel(getString(R.string.invite_team_members), isLicensesEnable,
                { finish() },
                { showOnboardingTutorial(true) })
        model.setMenuIcon(R.drawable.ic_shape15x)
        return model
    }

    /**
     * Used both for new chips and to restyle an existing chip in place. It first removes the count
     * of the chip's old tag (a new chip has no tag, so nothing changes), then re-classifies the
     * text and counts it under its new tag.
     */
    private fun getChip(entryChipGroup: ChipGroup, entryList: String, newChip: Chip): Chip {
        val chip = newChip
        if (chip.tag == TEAM_MEMBER) {
            mExistingTeamMemberCount.set(mExistingTeamMemberCount.get() - 1)
            chip.chipIcon!!.setVisible(false, true)
        } else if (chip.tag == INVALID_EMAIL) {
            mInvalidEmailCount.set(mInvalidEmailCount.get() - 1)
            chip.chipIcon!!.setVisible(false, true)
        }

        chip.setChipDrawable(ChipDrawable.createFromResource(context, R.xml.filter_chip))
        chip.text = entryList
        chip.setChipBackgroundColorResource(R.color.pure_white)

        if (mOrgUsers.contains(entryList)) {
            chip.setTextAppearance(R.style.ChipOrangeText)
            chip.setChipStrokeColorResource(R.color.color_FFF58923)
            chip.setChipIconResource(R.drawable.alert_white)
            chip.chipIconTint = ContextCompat.getColorStateList(context, R.color.color_FFF58923)
            chip.closeIconTint = ContextCompat.getColorStateList(context, R.color.color_FFF58923)
            mExistingTeamMemberCount.set(mExistingTeamMemberCount.get() + 1)
            chip.tag = TEAM_MEMBER
        } else {
            if (StringUtil.isEmailValid(entryList)) {
                chip.setTextColor(ContextCompat.getColor(context, R.color.create_account_hint_text_color))
                chip.setChipStrokeColorResource(R.color.divider_gray)
                chip.tag = VALID_EMAIL
            } else {
                chip.setChipIconResource(R.drawable.alert_white)
                chip.closeIconTint = ContextCompat.getColorStateList(context, R.color.red)
                chip.chipIconTint = ContextCompat.getColorStateList(context, R.color.red)
                chip.setTextAppearance(R.style.ChipRedText)
                chip.setChipStrokeColorResource(R.color.red)
                mInvalidEmailCount.set(mInvalidEmailCount.get() + 1)
                chip.tag = INVALID_EMAIL
            }
        }
        chip.chipStrokeWidth = context.resources.getDimension(R.dimen.dimen_1dp).toInt().toFloat()
        // Clicking a chip moves its text into the field for editing. If the field already held
        // text, the same chip is restyled to hold that text, so the two values swap; otherwise the
        // chip is removed after its counter is lowered.
        chip.setOnClickListener(View.OnClickListener {
            val previousTextString = mAutoCompleteTextView!!.text.toString()
            mAutoCompleteTextView!!.setText(chip.text)
            mAutoCompleteTextView!!.setSelection(chip.text.length)
            if (previousTextString.isNotEmpty()) {
                getChip(mEntryChipGroup, previousTextString, chip)
            } else {
                if (chip.tag == TEAM_MEMBER) {
                    mExistingTeamMemberCount.set(mExistingTeamMemberCount.get() - 1)
                } else if (chip.tag == INVALID_EMAIL) {
                    mInvalidEmailCount.set(mInvalidEmailCount.get() - 1)
                }
                entryChipGroup.removeView(chip)
            }
        })

        // Removing a chip by its close icon lowers its tag's counter and refreshes the invitee
        // count in the adapter.
        chip.setOnCloseIconClickListener(View.OnClickListener {
            if (chip.tag == TEAM_MEMBER) {
                mExistingTeamMemberCount.set(mExistingTeamMemberCount.get() - 1)
            } else if (chip.tag == INVALID_EMAIL) {
                mInvalidEmailCount.set(mInvalidEmailCount.get() - 1)
            }
            entryChipGroup.removeView(chip)
            mAdapter.setNumberOfUsers(getInviteeCount(), mList)
        })
        return chip
    }

    /**
     * Inserts the chip just before the group's last child, then clears the field for the next
     * entry.
     */
    private fun verifyEmailAddress(emailInput: String) {
        val chip = Chip(context)
        mEntryChipGroup.addView(getChip(mEntryChipGroup, emailInput, chip), mEntryChipGroup.childCount - 1)
        mAutoCompleteTextView!!.setText("")
    }

    fun sendInvites() {

        val inviteIds = inviteIds
        val invites = invites(inviteIds)

        // Nothing is sent when the all-or-nothing check produced no emails, or when licenses are
        // included while the adapter reports a license error.
        if (!invites.isEmpty() && !(mIsIncludeLicenses.get() && mAdapter.isLicenseErrorOccured)) {
            startWaitDialog(R.string.invite_sending_message, false)
            val authToken = activity.flukeApplication.loginAPIResponse.token
            var networkFailed = false
            // Observable.from emits invites one at a time on an IO thread, and each onNext blocks
            // on its own HTTP call, so the invites are sent one after another.
            Observable.from(invites).subscribeOn(Schedulers.io()).subscribe(object : Observer<Invite> {

                // Runs after every invite has been tried, even those that got an error response.
                // The screen closes unless an invite could not be sent at all; then it stays open
                // with the error.
                override fun onCompleted() {
                    activity.runOnUiThread {
                        dismissWaitDialog()
                        if (networkFailed) {
                            showErrorDialog(getString(R.string.error),
                                    getString(R.string.invitation_error))
                        } else {
                            finish()
                        }
                    }
                }

                // Reached when an exception other than the caught IOException escapes onNext, for
                // example from a null response body; only the wait dialog is dismissed and the
                // screen stays open.
                override fun onError(e: Throwable) {
                    activity.runOnUiThread { dismissWaitDialog() }
                }

                // A non-success response shows an error but does not set networkFailed, so the
                // screen still closes in onCompleted. A success passes the returned subscription
                // IDs to the local database as pending invites.
                override fun onNext(invite: Invite) {
                    val inviteApiResponseCall: Call<InviteAPIResponse> = mTeamApiInerface.memberInvite(authToken, activity.flukeApplication.languageWithCountry, invite)
                    try {
                        val response = inviteApiResponseCall.execute()
                        if (!response.isSuccessful) {
                            showErrorDialog(getString(R.string.error),
                                    getString(R.string.invitation_error))
                        } else {
                            val apiResponse = response.body()
                            val subscriptionIds = apiResponse!!.invite.subscriptionList
                            updateActiveUserCounts(subscriptionIds as ArrayList<String>)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        networkFailed = true
                    }
                }
            })
        }
    }

    /**
     * The request code lets onActivityResult recognise when the tutorial finishes and record it
     * for this user.
     */
    private fun showOnboardingTutorial(showClose: Boolean) {
        val mOnboardingResources = intArrayOf(R.drawable.invite_onboarding)
        val mOnboardingTitle = arrayOf(getString(R.string.invite_tutorial_heading_1))
        val mOnboardingText = arrayOf(getString(R.string.invite_tutorial_desc))
        val onboardingWrapper = OnboardingWrapper(activity, mOnboardingResources, mOnboardingTitle, mOnboardingText, showClose)
        onboardingWrapper.showOnboardingTutorial(REQUEST_ONBOARD)
    }

    /**
     * Only a RESULT_OK from the tutorial marks it as completed, so init will not show it
     * automatically again for this user.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ONBOARD && resultCode == Activity.RESULT_OK) {
            val editor = mPreferences.edit()
            val key = java.lang.String.format("adminInviteOnBoardingComplete_%s", activity.flukeApplication.firstUserId)
            editor!!.putBoolean(key, true).apply()
        }
    }

    /**
     * Returns false whenever the subscription feature is on; otherwise it is true only if the
     * product list has at least one row.
     */
    fun isLicensesAvailable(): Boolean {
        if (FeatureToggleManager.getInstance(activity).isSubscriptionFeatureEnabled) {
            return false
        }
        return if (mList.count > 0) true else false
    }

    /**
     * Opens the shared database helper and records the subscription IDs returned for a sent
     * invite.
     */
    private fun updateActiveUserCounts(invitedSubscriptionIds: ArrayList<String>) {
        Subscription.updatePendingInvites(FlukeDatabaseHelper.getInstance(activity).openDatabase(), invitedSubscriptionIds)
    }

    /**
     * Chip tag values plus the tutorial request code; a chip tagged VALID_EMAIL changes neither
     * counter.
     */
    companion object {
        const val INVALID_EMAIL = 2
        const val REQUEST_ONBOARD = 1001
        const val TEAM_MEMBER = 1
        const val VALID_EMAIL = 0
    }
}
