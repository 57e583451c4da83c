/*
 * Backs a team screen: it loads the organization's members and then its pending invites over
 * Retrofit, turns each response into searched, filtered and sorted display data, and hands the
 * result to two list adapters. The observable mIsPendingInviteSelected picks which list the search
 * text, the product filter, the filter label and clearSearch act on. Both raw responses are
 * cached, so switching tabs or typing a search rebuilds a list from the cache without a new
 * request, while onResume refetches unless the user has just come back from the onboarding
 * tutorial. Members chosen in the adapter can be removed by posting each account with a changed
 * status and then refetching.
 */
package com.syrirel.team.ui.viewmodel

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.syrirel.application.FlukeApplication
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.FragmentSwitcherActivity
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity
import com.syrirel.deviceApp.support.mvvm.fragments.BindingFragment
import com.syrirel.deviceApp.support.mvvm.fragments.FragmentViewModel
import com.syrirel.networkService.FcRetrofitAPIClient
import com.syrirel.networkService.SyncAdapter
import com.syrirel.onboarding.builder.OnboardingWrapper
import com.syrirel.team.database.Invite
import com.syrirel.team.database.InviteListAPIResponse
import com.syrirel.team.database.Organization
import com.syrirel.team.database.Subscription
import com.syrirel.team.database.TeamDisplayModel
import com.syrirel.team.database.UserAccount
import com.syrirel.team.database.UserAccountListAPIResponse
import com.syrirel.team.interfaces.TeamAPIInterface
import com.syrirel.team.ui.activity.FCTeamInviteViewActivity
import com.syrirel.team.ui.activity.FCTeamMemberDetailsActivity
import com.syrirel.team.ui.activity.FCTeamSortFilterActivity
import com.syrirel.team.ui.adapter.PendingInvitesAdapter
import com.syrirel.team.ui.adapter.TeammemberAdapter
import com.syrirel.team.util.LicenseUtil
import com.syrirel.util.Constants
import com.syrirel.util.FirebaseCrashlyticsUtil
import com.syrirel.util.ViewUtils

import java.io.IOException
import java.util.ArrayList
import java.util.Collections

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Registered with the member adapter as its TeamMemberOperationsListener, so the adapter reports
 * removal selections and detail taps back through removeList and OnItemDetailSelected.
 */
class FCTeamListFragmantViewModel(activity: BindingFragment<*, *>) : FragmentViewModel<BindingFragment<*, *>>(activity), TeammemberAdapter.TeamMemberOperationsListener {

    /**
     * Both adapters are created lazily by their getters, and updateTeam and updateInvites use them
     * with !!, so the getters must run before any response arrives.
     */
    private var mTeamMemberAdapter: TeammemberAdapter? = null
    private var mInvitesAdapter: PendingInvitesAdapter? = null
    /**
     * Assigned in populateFakeActionBar, which init calls.
     */
    protected var mMainActivity: IFlukeFragmentActivity? = null
    /**
     * Sort choice from the sort/filter screen: 1 sorts both member groups by email, and any other
     * value sorts them by full name. The default of 1 means email order.
     */
    private var mSortTeamPosition = DEFAULT_SORT_POSITION
    private var mOrganizationName: String? = null
    /**
     * Set when onboarding returns RESULT_OK, so the next onResume skips its refetch once and then
     * clears the flag.
     */
    private var mIsFromOnBoarding = false
    /**
     * Counts the current user plus every account whose roleId matches the fixed id in
     * makeDisplayTeammemberData; it is sent to the details screen as "count".
     */
    private var mNoOfAdminsInOrg: Int = 0

    /**
     * Accounts picked for removal, as handed over by the adapter; it is cleared on resume, on a
     * tab switch and after a completed removal.
     */
    var mRemoveList: MutableMap<String, UserAccount>?=null
    /**
     * Last member and invite responses, reused by searches and tab switches so they need no new
     * network call.
     */
    var mTeamResponse: UserAccountListAPIResponse? = null
    var mPendingInviteResponse: InviteListAPIResponse? = null
    var myTeamCount = ObservableField<Int>()
    var myPendingCount = ObservableField<Int>()
    var mIsPendingInviteSelected = ObservableBoolean()
    var mIsRemoveSelected = ObservableBoolean()
    var mSearchTeamText = ObservableField<String>()
    var mSearchInviteText = ObservableField<String>()

    /**
     * Filter selections returned by the sort/filter screen, one list per tab.
     * LicenseUtil.filteredProductIds turns them into product ids, and when it yields none every
     * entry passes the filter.
     */
    private var mTeamFilterArray: ArrayList<Int>? = ArrayList()
    private var mInviteFilterArray: ArrayList<Int>? = ArrayList()
    private val mTeamApiInerface: TeamAPIInterface
    private val mPreferences: SharedPreferences

    /**
     * ObservableBoolean.set only notifies when the value changes, so notifyChange forces bound
     * views to refresh even when the flag stays the same.
     */
    override fun removeList(removeList: MutableMap<String, UserAccount>) {
        if (removeList.isEmpty())
            mIsRemoveSelected.set(false)
        else
            mIsRemoveSelected.set(true)
        mRemoveList = removeList
        mIsRemoveSelected.notifyChange()
    }

    /**
     * Opens the member details screen with the account, the admin count, the organization name and
     * the member's subscriptions. The cast assumes the subscription list is an ArrayList so it can
     * be bundled as parcelables under "list".
     */
    override fun OnItemDetailSelected(account: TeamDisplayModel) {
        val intent = Intent()
        intent.setClass(activity, FCTeamMemberDetailsActivity::class.java)
        intent.putExtra("user", account.getUserAccount())
        intent.putExtra("count", mNoOfAdminsInOrg)
        intent.putExtra("Org Name", mOrganizationName)
        val bundle = Bundle()
        val subscriptionList = account.getSubscriptionList()
        bundle.putParcelableArrayList("list", subscriptionList as ArrayList<out Parcelable?>)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Each read of this property builds a new watcher. It stores the text in the active tab's
     * search field but rebuilds the list only at three or more letters, or when the text is empty.
     * For example "ab" is stored without filtering, "abc" filters, and deleting everything
     * restores the full list.
     */
    val watcher: TextWatcher
        get() = object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val searchText = editable.toString()
                if (mIsPendingInviteSelected.get()) {
                    mSearchInviteText.set(searchText)
                } else {
                    mSearchTeamText.set(searchText)
                }
                if (searchText.length >= Companion.MINIMUM_SEARCH_LETTER_COUNT || searchText.isEmpty())
                    applySearchFilters()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        }

    /**
     * Any removal selection is dropped first, because the rebuilt list starts with nothing
     * selected. The admin count is reset before the refetch recounts it.
     */
    override fun onResume() {
        super.onResume()
        mRemoveList?.clear()
        if (mIsFromOnBoarding) {
            mIsFromOnBoarding = false
            return
        }
        mNoOfAdminsInOrg = 0
        getOrganizationTeam()

    }

    /**
     * The search key rebuilds the list whatever the text length, which skips the three-letter
     * minimum. Returning false leaves the event unconsumed, so the default editor handling still
     * runs.
     */
    fun onEditorAction(view: View, actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            applySearchFilters()
        }
        return false
    }

    /**
     * Rebuilds only the active tab from its cached response; no request is made.
     */
    private fun applySearchFilters() {
        if (mIsPendingInviteSelected.get()) {
            updateInvites(mPendingInviteResponse)
        } else
            updateTeam(mTeamResponse)
    }

    /**
     * Strips the shared action bar down to the listed views, hides the notification count, sets
     * the team title and adds a menu button that replays the tutorial in repeat mode.
     */
    private fun populateFakeActionBar() {
        mMainActivity = activity as IFlukeFragmentActivity
        val fakeActionBar = (mMainActivity as IFlukeFragmentActivity).fakeActionBar
        ViewUtils.removeViewsExcept(fakeActionBar as ViewGroup?, intArrayOf(R.id.menu_button, R.id.fluke_small_logo, R.id.home_text, R.id.dirty_text, R.id.team_name, R.id.title_layout,
                R.id.notification_count))
        fakeActionBar.findViewById<View>(R.id.notification_count).visibility = View.GONE
        (activity.findViewById<View>(R.id.home_text) as TextView).setText(R.string.team)
        ViewUtils.addtoRelativeLayoutFromRight(fakeActionBar, fragment!!.layoutInflater, R.layout.history_menu_button)
        val button = fakeActionBar.findViewById<ImageView>(R.id.history_menu_button)
        button.setImageResource(R.drawable.ic_shape15x)
        button.setOnClickListener { showOnboardingTutorial(true) }
    }

    /**
     * Checks connectivity first. When online it fetches the team; when offline it shows the
     * network dialog; errors from the check itself are only recorded.
     */
    fun getOrganizationTeam() {
        FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers()).subscribe({ isOnline ->
            if (isOnline)
                fetchOrganizationTeamList()
            else showErrorMsg()
        }, { throwable -> FirebaseCrashlyticsUtil.recordException(throwable) })
    }

    private fun showErrorMsg() {
        AlertDialog.Builder(activity)
                .setTitle(R.string.network_error)
                .setMessage(R.string.no_network_message)
                .setPositiveButton(getString(R.string.ok)) { dialog, which -> dialog.dismiss() }
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
    }

    /**
     * The two requests are chained: the invite request starts only from a successful member
     * response, and both lists are rebuilt only after the invite call returns. Every exit path
     * dismisses the wait dialog. The organization id comes from the first user in the login
     * response.
     */
    private fun fetchOrganizationTeamList() {
        startWaitDialog(R.string.loading, false)
        val loginAPIResponse = (activity as FragmentSwitcherActivity?)!!.flukeApplication.loginAPIResponse
        val orgID = loginAPIResponse.user[0].organizationId
        val authToken = loginAPIResponse.token
        mTeamApiInerface.getTeamMembersListForOrg(authToken, (activity as FragmentSwitcherActivity).flukeApplication.languageWithCountry,
                orgID).enqueue(object : Callback<UserAccountListAPIResponse> {
            override fun onResponse(call: Call<UserAccountListAPIResponse>, response: Response<UserAccountListAPIResponse>) {
                if (!response.isSuccessful) {
                    dismissWaitDialog()
                    return
                }
                mTeamResponse = response.body()
                val statuslist = ArrayList<String>()
                // Asks the server only for invites with this status id; makeDisplayInvitesData
                // filters on the same id again on the client side.
                statuslist.add("invite.inviteStatus.id=f56b9530-5166-11e3-9430-fbcf1b1a2e9a")
                mTeamApiInerface.getInvitesListForOrg(authToken, (activity as FragmentSwitcherActivity?)!!.flukeApplication.languageWithCountry,
                        orgID, statuslist).enqueue(object : Callback<InviteListAPIResponse> {

                    // Runs on any HTTP result, so the body may be null. updateInvites ignores a
                    // null body, while the team list is still rebuilt.
                    override fun onResponse(call: Call<InviteListAPIResponse>, response: Response<InviteListAPIResponse>) {
                        dismissWaitDialog()
                        mPendingInviteResponse = response.body()
                        updateTeam(mTeamResponse)
                        updateInvites(mPendingInviteResponse)
                    }

                    override fun onFailure(call: Call<InviteListAPIResponse>, t: Throwable) {
                        dismissWaitDialog()
                    }
                })
            }

            override fun onFailure(call: Call<UserAccountListAPIResponse>, t: Throwable) {
                dismissWaitDialog()
            }
        })
    }

    /**
     * The removal flag is reset because the rebuilt list has no selection. Observable.just
     * evaluates its argument at once, so makeDisplayTeammemberData runs on the calling thread, and
     * only the subscriber is moved to the main thread. The filter label changes only when the team
     * tab is active.
     */
    fun updateTeam(response: UserAccountListAPIResponse?) {
        mIsRemoveSelected.set(false)
        mIsRemoveSelected.notifyChange()
        Observable.just(makeDisplayTeammemberData(response)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({ displayModels ->
            dismissWaitDialog()
            mTeamMemberAdapter!!.setData(displayModels)
            myTeamCount.set(response!!.count)
            myTeamCount.notifyChange()
            if (!mIsPendingInviteSelected.get())
                updateFilterBy(mTeamFilterArray)
        }, { throwable -> dismissWaitDialog() })
    }

    /**
     * Hides the label when no filter is chosen; otherwise it shows the product names that
     * LicenseUtil.formatFilterName builds from the selection.
     */
    private fun updateFilterBy(filterList: List<Int>?) {
        val filterView = activity.findViewById<TextView>(R.id.filter_text)
        if (filterList!!.isEmpty())
            filterView.visibility = View.GONE
        else
            filterView.visibility = View.VISIBLE
        val products = LicenseUtil.formatFilterName(activity, filterList, 0)
        filterView.text = products
    }

    /**
     * Returns null for a null response. Each account becomes a model with its subscriptions read
     * from the local database, then goes into one of three groups: the current user, accounts with
     * the fixed role id, and everyone else. The last two groups are sorted, joined, and filtered
     * by product and search text.
     */
    private fun makeDisplayTeammemberData(response: UserAccountListAPIResponse?): List<TeamDisplayModel?>? {
        if (response == null)
            return null
        // Admins are counted afresh for every rebuild of the list
        mNoOfAdminsInOrg = 0
        val firstOrganizationId = (activity as FragmentSwitcherActivity?)!!.flukeApplication.firstOrganizationId
        val currentUserId = (activity as FragmentSwitcherActivity?)!!.flukeApplication.firstUserId
        val sqLiteDatabase = FlukeDatabaseHelper.getInstance(activity).openDatabase()

        val sortedTeamList = ArrayList<TeamDisplayModel?>()
        val sortedAdminList = ArrayList<TeamDisplayModel?>()

        var currentUserModel: TeamDisplayModel? = null
        for (account in response.user) {
            val model = TeamDisplayModel()
            model.setUserAccount(account)

            // The parsed subscription ids are also stored back on the account, so the account
            // passed on to the details screen carries them.
            val userSubscriptionIds = UserAccount.getSubscriptionList(account.deviceSubscriptions)
            account.subscriptionList = userSubscriptionIds
            val userSubscriptions = Subscription.readUserSubscriptionBySubscriptionIdsWithFreeTrial(sqLiteDatabase, userSubscriptionIds, firstOrganizationId)
            model.setSubscriptionList(userSubscriptions)

            when {
                // The current user is matched first, so an admin who is the current user is
                // counted once and placed at the top instead of in the admin group.
                account.userAccountId.equals(currentUserId, ignoreCase = true) -> {
                    model.setCurrentUser(true)
                    currentUserModel = model
                    ++mNoOfAdminsInOrg
                }
                account.roleId.equals("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a", ignoreCase = true) -> {
                    sortedAdminList.add(model)
                    ++mNoOfAdminsInOrg
                }
                else -> sortedTeamList.add(model)
            }
        }
        // Groups are sorted separately so the role group always comes before other members
        // whatever the sort key. compareTo is case-sensitive, so "Zoe" sorts before "adam".
        if (mSortTeamPosition == 1) {
            Collections.sort(sortedTeamList) { model1, model2 -> model1!!.getUserAccount()!!.emailAddr!!.compareTo(model2!!.getUserAccount()!!.emailAddr!!) }
            Collections.sort(sortedAdminList) { model1, model2 -> model1!!.getUserAccount()!!.emailAddr!!.compareTo(model2!!.getUserAccount()!!.emailAddr!!) }
        } else {
            Collections.sort(sortedTeamList) { model1, model2 -> model1!!.getUserAccount()!!.fullName!!.compareTo(model2!!.getUserAccount()!!.fullName!!) }
            Collections.sort(sortedAdminList) { model1, model2 -> model1!!.getUserAccount()!!.fullName!!.compareTo(model2!!.getUserAccount()!!.fullName!!) }
        }

        // Builds the final order. With current user U, admins [A, B] and others [C], the list
        // becomes [U, A, B, C].
        sortedTeamList.addAll(0, sortedAdminList)
        sortedTeamList.add(0, currentUserModel)

        // An entry stays only if it passes the product filter and either the search is empty or
        // the lowercase text appears in the full name, the email or a product name. For example,
        // "smi" keeps "Ann Smith", and an entry failing the product filter is always dropped, the
        // current user included.
        var iterator = sortedTeamList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            var searchText = mSearchTeamText.get()
            if (!TextUtils.isEmpty(searchText))
                searchText = searchText!!.toLowerCase()
            val subscriptionList = next!!.getSubscriptionList()
            if (isProductFiltered(subscriptionList)) {
                if (TextUtils.isEmpty(searchText))
                    continue
                if (next.getUserAccount()!!.fullName!!.toLowerCase().contains(searchText!!) || next.getUserAccount()!!.emailAddr!!.toLowerCase().contains(searchText))
                    continue
                if (isProductSearched(next.getSubscriptionList(), searchText))
                    continue
            }
            iterator.remove()
        }
        // The organization name is taken from the first locally stored organization and later
        // passed to the details screen.
        val organizationList = Organization.readOrganization(sqLiteDatabase)
        mOrganizationName = organizationList[0].name

        return sortedTeamList
    }

    /**
     * Expects searchText already lowercased; it matches substrings of each subscription's display
     * product name.
     */
    private fun isProductSearched(subscriptions: List<Subscription>, searchText: String?): Boolean {
        var product: String
        for (subscription in subscriptions) {
            product = LicenseUtil.getProductName(activity, subscription)
            if (product.toLowerCase().contains(searchText!!))
                return true
        }
        return false
    }

    /**
     * Reads the active tab's filter rather than the list being built, so a team rebuild while the
     * invites tab is selected applies the invite filter. Entries pass when no product ids are
     * selected, or when any subscription's productId is among them.
     */
    private fun isProductFiltered(subscriptions: List<Subscription>): Boolean {
        val productIds: List<String>
        productIds = if (mIsPendingInviteSelected.get())
            LicenseUtil.filteredProductIds(mInviteFilterArray, 0)
        else
            LicenseUtil.filteredProductIds(mTeamFilterArray, 0)

        if (productIds.isEmpty())
            return true

        for (subscription in subscriptions) {
            if (subscription != null && productIds.contains(subscription.productId))
                return true
        }
        return false
    }


    /**
     * Sends the active tab's current filter so the screen opens preselected; the sort choice is
     * sent only for the team tab. The result comes back in onActivityResult under
     * SORT_FILTER_REQUEST_CODE.
     */
    fun launchSortAndFilterScreen() {
        val intent = Intent()
        intent.setClass(activity, FCTeamSortFilterActivity::class.java)

        if (mIsPendingInviteSelected.get()) {
            intent.putIntegerArrayListExtra("productsSelected", mInviteFilterArray)
        } else {
            intent.putIntegerArrayListExtra("productsSelected", mTeamFilterArray)
            intent.putExtra("sortSelected", mSortTeamPosition)
        }
        activity.startActivityForResult(intent, SORT_FILTER_REQUEST_CODE)
    }


    /**
     * A null response changes nothing. After the list updates, the first-run tutorial is shown
     * unless the preference key for this user id is already true; onActivityResult sets that key
     * once the tutorial finishes.
     */
    fun updateInvites(response: InviteListAPIResponse?) {
        if (response != null) {
            Observable.just(makeDisplayInvitesData(response)).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe({ inviteArrayList ->
                        mInvitesAdapter!!.setData(inviteArrayList)
                        myPendingCount.set(response.count)
                        myPendingCount.notifyChange()
                        dismissWaitDialog()
                        val showTutorial = String.format("adminMyTeamOnBoardingComplete_%s", (activity as FragmentSwitcherActivity?)!!.flukeApplication.firstUserId)
                        if (!mPreferences.getBoolean(showTutorial, false))
                            showOnboardingTutorial(false)
                        if (mIsPendingInviteSelected.get())
                            updateFilterBy(mInviteFilterArray)
                    }, { throwable -> dismissWaitDialog() })
        }
    }

    /**
     * An invite is skipped when its status is set and differs from the requested id; a null status
     * is kept. The search is case-insensitive over the invitee email and product names, and it
     * does not use the three-letter minimum that the watcher applies. Survivors must pass the
     * product filter and are sorted by email.
     */
    private fun makeDisplayInvitesData(response: InviteListAPIResponse): List<Invite> {
        val sqLiteDatabase = FlukeDatabaseHelper.getInstance(activity).openDatabase()
        val arrayList = ArrayList<Invite>()
        val searchText = mSearchInviteText.get()
        for (invite in response.invite!!) {
            if (invite.inviteStatusId != null && !("f56b9530-5166-11e3-9430-fbcf1b1a2e9a".equals(invite.inviteStatusId, ignoreCase = true)))
                continue

            val subscriptionList = invite.subscriptionList
            val inviteSubs = Subscription.readUserSubscriptionBySubscriptionIdsWithFreeTrial(sqLiteDatabase, subscriptionList, (activity as FragmentSwitcherActivity?)!!.flukeApplication.firstOrganizationId)
            invite.subscriptionsList = inviteSubs

            if (!TextUtils.isEmpty(searchText)) {
                if (!invite.inviteeEmail!!.toLowerCase().contains(searchText!!.toLowerCase()) && !isProductSearched(invite.subscriptionsList, searchText.toLowerCase()))
                    continue
            }
            if (isProductFiltered(invite.subscriptionsList))
                arrayList.add(invite)
        }
        Collections.sort(arrayList) { invite1, invite2 -> invite1.inviteeEmail!!.compareTo(invite2.inviteeEmail!!) }
        return arrayList
    }

    /**
     * The wait dialog started here is dismissed by updateTeam's subscriber.
     */
    fun displayTeam() {
        mIsPendingInviteSelected.set(false)
        startWaitDialog(R.string.loading, false)
        if (mRemoveList != null)
            mRemoveList!!.clear()
        updateTeam(mTeamResponse)
    }

    /**
     * Shows no wait dialog; with no cached invite response nothing is refreshed.
     */
    fun displayInvites() {
        mIsPendingInviteSelected.set(true)
        if (mRemoveList != null)
            mRemoveList!!.clear()
        updateInvites(mPendingInviteResponse)
    }

    /**
     * After confirmation, each selected account is posted one after another on an io thread, with
     * objectStatusId set to the fixed id and a blocking execute. A transport error or non-2xx code
     * is rethrown, RxJava routes it to onError and the remaining posts stop, while those already
     * sent stay applied. Completion refetches the team and clears the selection on the UI thread.
     */
    fun showRemovePopup() {
        fragment!!.showInfoUndoneDialog(getString(R.string.remove), getString(R.string.remove_team_member), String.format(getString(R.string.remove_teammember_confirmation), mRemoveList!!.size.toString() + " " + getString(R.string.team_members)), View.OnClickListener { v ->
            fragment!!.dismissCustomDialog()
            startWaitDialog(R.string.please_wait, false)
            val authToken = (activity as FragmentSwitcherActivity?)!!.flukeApplication.loginAPIResponse.token
            Observable.from(mRemoveList!!.values).subscribeOn(Schedulers.io()).subscribe(object : Observer<UserAccount> {
                override fun onCompleted() {
                    activity.runOnUiThread {
                        getOrganizationTeam()
                        mRemoveList!!.clear()
                        dismissWaitDialog()
                    }
                }

                override fun onError(e: Throwable) {
                    activity.runOnUiThread {
                        dismissWaitDialog()
                        showErrorMsg()
                    }
                }

                override fun onNext(userAccount: UserAccount) {
                    userAccount.objectStatusId = "5BBB9C8E-BC4F-11E2-9678-15B654818C3B"
                    val call = mTeamApiInerface.postUserAccount(authToken, (activity as FragmentSwitcherActivity?)!!.flukeApplication.languageWithCountry, userAccount)
                    try {
                        val response = call.execute()
                        if (!response.isSuccessful)
                            throw IOException("HTTP " + response.code())
                    } catch (e: IOException) {
                        e.printStackTrace()
                        throw RuntimeException(e)
                    }

                }
            })
        }, false)
    }

    /**
     * A sort/filter result only stores the choices and rebuilds nothing; they apply on the next
     * rebuild. A missing sort extra falls back to 1, which is email order. An onboarding result
     * marks the tutorial done for this user and makes the next onResume skip its refetch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode && data != null && requestCode == SORT_FILTER_REQUEST_CODE) {
            if (mIsPendingInviteSelected.get()) {
                mInviteFilterArray = data.getIntegerArrayListExtra("productsSelected")
            } else {
                mTeamFilterArray = data.getIntegerArrayListExtra("productsSelected")
                mSortTeamPosition = data.getIntExtra("sortSelected", 1)
            }
        } else if (requestCode == REQUEST_ONBOARD && resultCode == Activity.RESULT_OK) {
            val editor = mPreferences.edit()
            //Update SharedPreference value
            val showTutorial = String.format("adminMyTeamOnBoardingComplete_%s", (activity as FragmentSwitcherActivity?)!!.flukeApplication.firstUserId)
            editor.putBoolean(showTutorial, true).apply()
            mIsFromOnBoarding = true
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Passes every current member's email to the invite screen.
     */
    fun launchInvite() {
        val intent = Intent(activity, FCTeamInviteViewActivity::class.java)
        intent.putStringArrayListExtra("organisation_users", getOrgUserEmails(mTeamResponse))
        activity.startActivityForResult(intent, INVITE_TEAM_MEMBER_REQUEST_CODE)
    }

    /**
     * Created once with an empty list and reused, so later setData calls update the same instance
     * that the view is bound to.
     */
    fun getInviteAdapter(): PendingInvitesAdapter {
        if (mInvitesAdapter == null) {
            mInvitesAdapter = PendingInvitesAdapter(activity, R.layout.team_list_item_member, ArrayList<Invite>())
        }
        return mInvitesAdapter!!
    }

    fun getTeamMembersAdapter(): TeammemberAdapter {
        if (mTeamMemberAdapter == null) {
            mTeamMemberAdapter = TeammemberAdapter(ArrayList<TeamDisplayModel>(), activity, R.layout.team_list_item_member, this, false)
        }
        return mTeamMemberAdapter!!
    }

    /**
     * The Kotlin vals mTeamApiInerface and mPreferences must be assigned here. notifyChange is
     * needed because setting false on a field that is already false sends no notification.
     */
    init {
        populateFakeActionBar()
        mTeamApiInerface = FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri()).create(TeamAPIInterface::class.java)
        mIsPendingInviteSelected.set(false)
        mIsPendingInviteSelected.notifyChange()
        mPreferences = this.activity.getSharedPreferences(SyncAdapter.SYNC_PREFERENCES_STORE, Context.MODE_PRIVATE)
    }

    /**
     * The three arrays line up by index, one entry per tutorial page, four pages each; the first
     * page has an empty description. The repeat flag is passed through to OnboardingWrapper, which
     * reports back under REQUEST_ONBOARD.
     */
    private fun showOnboardingTutorial(isRepeatTutorial: Boolean) {
        val headingArray = arrayOf(getString(R.string.admin_tutorial_heading_1), getString(R.string.myteam_tutorial_heading_1), getString(R.string.myteam_tutorial_heading_2), getString(R.string.myteam_tutorial_heading_4))

        val descriptionArray = arrayOf("", getString(R.string.myteam_tutorial_desc_1), getString(R.string.myteam_tutorial_desc_2), getString(R.string.myteam_tutorial_desc_4))
        val imageResourcesArray = intArrayOf(R.drawable.ic_welcome_new_dashboard, R.drawable.my_team_onboarding_1, R.drawable.my_team_onboarding_2, R.drawable.my_team_onboarding_4)
        OnboardingWrapper(activity, imageResourcesArray, headingArray, descriptionArray, isRepeatTutorial).showOnboardingTutorial(REQUEST_ONBOARD)
    }

    /**
     * Returns an empty list when the response is null or its count is zero; the count field
     * decides this, not the size of the user list.
     */
    private fun getOrgUserEmails(userAccountListAPIResponse: UserAccountListAPIResponse?): ArrayList<String> {
        val list = ArrayList<String>()
        if (userAccountListAPIResponse != null && userAccountListAPIResponse.count > 0) {
            val userAccounts = userAccountListAPIResponse.user
            for (account in userAccounts) {
                list.add(account.emailAddr)

            }
            return list
        }
        return list
    }

    /**
     * Clears only the active tab's stored text and does not rebuild the list itself.
     */
    fun clearSearch() {
        if (mIsPendingInviteSelected.get())
            mSearchInviteText.set("")
        else
            mSearchTeamText.set("")
    }

    companion object {

        /**
         * This is the minimum letter count for user to do the search
         */
        private val MINIMUM_SEARCH_LETTER_COUNT = 3
        /**
         * Checked in onActivityResult, together with RESULT_OK and non-null data, before the
         * filter results are read.
         */
        private val SORT_FILTER_REQUEST_CODE = 1000
        private val INVITE_TEAM_MEMBER_REQUEST_CODE = 1
        /**
         * 1 selects email order in makeDisplayTeammemberData.
         */
        private val DEFAULT_SORT_POSITION = 1
        private val REQUEST_ONBOARD = 1001
    }
}
