/*
 * Drives a screen that edits which products are assigned to one user. The init block reads the
 * user and their current subscriptions from the launching intent and shows them in an expandable
 * list. When the user confirms, updateProductSelection compares the adapter's selection with the
 * starting ids and builds an assign/revoke request. A successful server reply updates the user's
 * subscription list and the local active-user counts, then returns the new subscriptions and user
 * to the caller as the activity result.
 */
package com.syrirel.team.ui.viewmodel

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.widget.ExpandableListView
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.networkService.FcRetrofitAPIClient
import com.syrirel.team.database.AssignProductsResponse
import com.syrirel.team.database.Subscription
import com.syrirel.team.database.UserAccount
import com.syrirel.team.interfaces.TeamAPIInterface
import com.syrirel.team.ui.adapter.AssignProductsAdapter
import com.syrirel.util.Constants
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/***
 *  Class to assign a product subscription to user
 */
class FCAssignProductViewModel (activity: BindingActivity<*, *>) : FCProductGroupingViewModel(activity) {
    /**
     * Status value, matched ignoring case, that marks a subscription in the server reply as
     * assigned; any other status counts as revoked.
     */
    val ASSIGNED = "ASSIGNED"

    /**
     * User read from the intent; it is dereferenced with !! when the request is sent, so that
     * extra must be present.
     */
    val mUser: UserAccount?

    // List of product ids before update
    val mInitialProductIds : ArrayList<String>

    /**
     * Adapter to provide data to the Expand list
     */
    val mAdapter : AssignProductsAdapter

    init {
        // The "list" extra is required: the !! below throws if it is missing.
        val subscriptions = activity.intent.getParcelableArrayListExtra<Subscription>("list")
        mUser = activity.intent.getParcelableExtra(Intent.EXTRA_USER)
        mInitialProductIds = getProductIds(subscriptions!!)
        val assignableProducts = getLicenseSummary(activity.flukeApplication.firstOrganizationId, mInitialProductIds, true)
        val list = activity.findViewById<ExpandableListView>(R.id.grouplicenseList)
        // Returning true consumes group clicks, so tapping a group header does not collapse or
        // expand it.
        list.setOnGroupClickListener{ parent, v, groupPosition, id -> true }
        mAdapter = AssignProductsAdapter(activity, mInitialProductIds, assignableProducts, false)
        list.setAdapter(mAdapter)
        // Expands the groups after the adapter is attached; the click listener is set again
        // afterwards.
        mAdapter.expandAfterValidation(list)
        list.setOnGroupClickListener{ parent, v, groupPosition, id -> true }
    }

    fun updateActionBar(): ToolBarModel {
        return ToolBarModel(getString(R.string.licences_label), false, {
            finish()
        }, null)
    }

    private fun getProductIds(subscriptions : List<Subscription>): ArrayList<String> {
        var productIds = ArrayList<String>()
        for (subscription in subscriptions) {
            productIds.add(subscription.productId)
        }
        return productIds
    }

    /**
     * Updates product Assignment
     */
    fun updateProductSelection() {
        // Example: starting ids [A, B], selection [B, C]. C is not in the starting ids, so it is
        // queued for assignment and removed from the selection, leaving [B]. Removing [B] from the
        // starting ids leaves [A], which is queued for revocation.
        val finalList = mAdapter.getModifiedProductIds()
        if(finalList.isEmpty()) {
            // Show info dialog
            AlertDialog.Builder(activity).setTitle(R.string.assign_license)
                    .setMessage(R.string.no_license_selected)
                    .setPositiveButton(this.getString(R.string.ok), {
                        dialog, which -> dialog.dismiss()
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert).show()
        }
        else if (finalList.equals(mInitialProductIds)) {
            finish()
        }
        else {
            // Add the selected products and remove unselected products for the request
            val updatedListIterator = finalList.iterator()
            val requestModel = AssignProductsRequestModel()
            while (updatedListIterator.hasNext()) {
                val productId = updatedListIterator.next() as String
                if (!mInitialProductIds.contains(productId)) {
                    requestModel.addProductToAssign(productId)
                    // Removing through the iterator leaves only the ids that were already assigned
                    // in finalList, which the next step depends on.
                    updatedListIterator.remove()
                }
            }
            // This mutates mInitialProductIds, so after this point it holds only the ids to
            // revoke, not the starting set.
            mInitialProductIds.removeAll(finalList)
            for (productId in mInitialProductIds) {
                requestModel.addProductToRevoke(productId)
            }
            updateProducts(requestModel)
            startWaitDialog(R.string.please_wait, false)
        }
    }

    private fun updateProducts(requestModel: AssignProductsRequestModel) {
        val apiService = FcRetrofitAPIClient.getClient(Constants.Environment.flukeServiceUri).create(TeamAPIInterface::class.java)
        startWaitDialog(R.string.updating_msg, false)
        // Sends the login token, the language-with-country value, the request body and the user's
        // account id.
        apiService.updateProducts(activity.flukeApplication.loginAPIResponse.token,
                activity.flukeApplication.getLanguageWithCountry() , requestModel, mUser!!.userAccountId).enqueue(object: Callback<AssignProductsResponse>{
            override  fun onResponse(call: Call<AssignProductsResponse>, response: Response<AssignProductsResponse>) {
                // A response without a success code only dismisses the wait dialog: the screen
                // stays open and no message is shown.
                if (response.isSuccessful) {
                    fetchSubscriptionsAssigned(response.body()!!, mUser!!)
                    finish()
                }
                dismissWaitDialog()
            }

            override fun onFailure(call: Call<AssignProductsResponse>, t: Throwable) {
                dismissWaitDialog()
                AlertDialog.Builder(activity).setTitle(R.string.error_title)
                        .setMessage(R.string.license_error)
                        .setPositiveButton(this@FCAssignProductViewModel.getString(R.string.ok), {
                            dialog, which -> dialog.dismiss()
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert).show()
            }
        })
    }

    private fun fetchSubscriptionsAssigned(apiResponse: AssignProductsResponse, user: UserAccount) {
        val assignedSubscription = ArrayList<String>()
        val revokedSubscription = ArrayList<String>()
        for (subscription in apiResponse.subscriptions) {
            // Adds or removes each returned subscription id on the user object itself, so the user
            // passed back in the result reflects the change.
            if (subscription.status.equals(ASSIGNED, true)) {
                user.subscriptionList.add(subscription.subscriptionId)
                assignedSubscription.add(subscription.subscriptionId)
            } else {
                user.subscriptionList.remove(subscription.subscriptionId)
                revokedSubscription.add(subscription.subscriptionId)
            }
        }

        // Reloads the full subscription records for the user's updated id list within the first
        // organization, to hand back to the caller.
        val selectedSubscriptionList = Subscription.readUserSubscriptionBySubscriptionIds(FlukeDatabaseHelper.getInstance(activity).openDatabase(), user.subscriptionList, activity.flukeApplication.firstOrganizationId) as ArrayList<Subscription>

        //Update the assigned count in organization subscription table
        updateActiveUserCounts(assignedSubscription, revokedSubscription)

        //Update the same in view
        val returnIntent = Intent()
        // Uses the same "list" and EXTRA_USER keys that the init block reads, so the caller can
        // pass the result back in unchanged.
        returnIntent.putParcelableArrayListExtra("list", selectedSubscriptionList)
        returnIntent.putExtra(Intent.EXTRA_USER, user)
        activity.setResult(Activity.RESULT_OK, returnIntent)
    }

    private fun updateActiveUserCounts(assignedSubscription: ArrayList<String>, revokedSubscription: ArrayList<String>) {
        Subscription.updateActiveUsers(FlukeDatabaseHelper.getInstance(activity).openDatabase(), assignedSubscription, revokedSubscription)
    }
}
