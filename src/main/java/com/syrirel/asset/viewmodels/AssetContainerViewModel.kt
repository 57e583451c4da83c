/*
 * Shows one of two child fragments in a single container, switched by the All and
 * condition-monitored tabs. Both fragments are built once with the view model, and every switch
 * replaces the container's content with one of those same instances. mIsAllTabSelected records
 * which tab is active, and notifyChange is raised after each change. Opening the
 * condition-monitored tab can first require a license check, and API responses are passed on to
 * the asset list fragment.
 */
package com.syrirel.asset.viewmodels

import androidx.databinding.ObservableField
import com.syrirel.asset.fragments.AssetContainerFragment
import com.syrirel.asset.fragments.MonitoredAssetSeverityListFragment
import com.syrirel.asset.ui.AssetFragment
import com.syrirel.database.APIResponse
import com.syrirel.deviceApp.BroadcastReceiverActivity
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.fragments.FragmentViewModel
import com.syrirel.team.util.LicenseUtil
import com.syrirel.util.FeatureToggleManager

class AssetContainerViewModel(fragment: AssetContainerFragment) :
    FragmentViewModel<AssetContainerFragment>(fragment) {
    /**
     * The same instance is handed to every replace call, both in init and in onAllTabClick.
     */
    val assetFragment: AssetFragment = AssetFragment()
    var assetsSeverityTypeFragment: MonitoredAssetSeverityListFragment =
        MonitoredAssetSeverityListFragment()
    /**
     * True means the All tab; it starts true to match the asset fragment that init places in the
     * container.
     */
    var mIsAllTabSelected: ObservableField<Boolean> = ObservableField(true)

    /**
     * Fills the container as soon as the view model is built, so the host fragment must already
     * have a fragment manager or the !! throws.
     */
    init {
        fragment
            .fragmentManager!!
            .beginTransaction()
            .replace(R.id.fragment_container, assetFragment)
            .commit()
    }

    fun onAllTabClick() {
        mIsAllTabSelected.set(true)
        notifyChange()
        fragment!!
            .fragmentManager!!
            .beginTransaction()
            .replace(R.id.fragment_container, assetFragment)
            .commit()
    }

    fun onConditionMonitoredTabClick() {
        // The license check runs only when the subscription feature is off; when it is on, the tab
        // opens with no check.
        if (!FeatureToggleManager.getInstance(activity).isSubscriptionFeatureEnabled) {
            val firstUserId = (activity as? BroadcastReceiverActivity)?.flukeApplication?.firstUserId
            val productIds = (activity as? BroadcastReceiverActivity)?.flukeApplication?.getUserProductIds(
                firstUserId
            )

            if (!LicenseUtil.isFCCMFeatureEnabled(
                    activity,
                    productIds)
            ) {
                // Returning here leaves the selected tab and the container unchanged, so the All
                // tab stays active.
                LicenseUtil.showLockDialog(activity, R.id.view_active_sessions, false)
                return
            }
        }

        mIsAllTabSelected.set(false)
        notifyChange()
        fragment!!
            .fragmentManager!!
            .beginTransaction()
            .replace(R.id.fragment_container, assetsSeverityTypeFragment)
            .commit()
    }

    /**
     * Always goes to the asset fragment, even while the severity list tab is showing.
     */
    fun updateAssetFragment(response: APIResponse) {
        assetFragment.updateUI(response)
    }
}
