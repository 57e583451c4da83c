/*
 * Builds, for one organisation, an ordered map from group labels to license selection models, for
 * the activity view models that extend this abstract class. getLicenseSummary opens the shared
 * database and queries subscription license summaries for fixed arrays of sub-product ids. Each
 * non-null summary becomes a model whose available count is total usages minus active users minus
 * pending invites. A model is marked selected when the caller's product ids contain its id. The
 * private helper does this conversion for each id array of the last group. The database is opened
 * at the start and closed just before the map is returned.
 */
package com.syrirel.team.ui.viewmodel

import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.team.database.LicenseSummary
import com.syrirel.team.database.Subscription

abstract class FCProductGroupingViewModel(activity: BindingActivity<*, *>) : ActivityViewModel<BindingActivity<*, *>>(activity) {

     /**
      * Entries are put into a LinkedHashMap, so iteration follows insertion order: the optional
      * selection group, then the yearly group, then the combined group, each added only when its
      * branch runs.
      */
     fun getLicenseSummary(orgId: String, productIds: List<String>, isProductSelection: Boolean): LinkedHashMap<String, List<LicenseProductSelectionModel>> {
        val summaryModelMap = LinkedHashMap<String, List<LicenseProductSelectionModel>>()
        val fcaModelSelectionList = mutableListOf<LicenseProductSelectionModel>()
        val fccmModelSelectionList = mutableListOf<LicenseProductSelectionModel>()
        val database = FlukeDatabaseHelper.getInstance(activity).openDatabase()

        val conditionMonitoringSubProductId = arrayOf("4381d1b6-13cf-4bc7-88d5-b775cefd127c")
        val conditionMonitoringInspectionSubProduct = arrayOf(
                "16ECE06B-06A9-4D16-AD56-BDBE23587911",
                "2E9A769B-0D87-4C93-9326-CE1DC87516B2",
                "14831503-4AE8-41CF-924F-12627CEE49E0",
                "C63FA8B8-AD85-40D5-B39C-4D51D0AD0813",
                "7AE2C906-FF65-4341-9731-ED6A045AF0E9",
                "A9DAAF19-2BDC-4CD7-B6F7-98627149988E",
                "E4FC6FB9-C438-4588-9CA3-B6E64BDF06D5")
        val vibrationId = arrayOf("20ed36da-fc0e-4a66-9fd2-c84870f0ff58")
        val thermal = arrayOf("99341615-91e6-4e15-826a-7a7047a7fa82")
        val power = arrayOf("9a0a6b89-8fb1-4351-b633-c4f703fc2e56")
        val electrical = arrayOf("355773a7-edcf-4887-a79e-731c0e179ad1")
        val powerLogger = arrayOf("185ca536-80e5-477f-af64-4a8da05074f7")

        //FCA
        val fcaModel = LicenseProductSelectionModel()
        // Without product selection the first group is left out, and the map starts with the
        // yearly group if one exists.
        if (isProductSelection) {
            val productGroupKey: String
            // If neither of these two ids was passed, a fixed id is used and is selected only when
            // the caller passed it. Otherwise the first caller id is taken as selected. The else
            // branch runs only when the list holds one of the two ids, so productIds[0] exists.
            if (!productIds.contains("04A8D2E4-48A5-48B4-9213-4B48BF185179") && !productIds.contains("4E9D5F64-8997-4E12-BCAA-69FBB4294C71")) {
                fcaModel.productId = "358603F4-DC47-4C76-AC30-42B3EFA883CB"
                fcaModel.isSelected = productIds.contains(fcaModel.productId)
                productGroupKey = getString(R.string.product_fcm)
            } else {
                fcaModel.productId = productIds[0]
                fcaModel.isSelected = true
                productGroupKey = getString(R.string.product_fca_90_days_free_trail)
            }
            fcaModelSelectionList.add(fcaModel)
            summaryModelMap[productGroupKey] = fcaModelSelectionList
        }

        //FCA Yearly
        val fcaYearlyModelSelectionList = mutableListOf<LicenseProductSelectionModel>()
        // One query covers all seven ids together. A null result means no summary, and the yearly
        // group is skipped.
        val fcaLicenseSummary = Subscription.getLicensesSummary(database, conditionMonitoringInspectionSubProduct, orgId)
        if (fcaLicenseSummary != null) {

            val fcaYearlyModel = LicenseProductSelectionModel()
            fcaYearlyModel.licenseSummary = fcaLicenseSummary
            // Kotlin's intersect keeps the receiver's order, so elementAt(0) is the first array id
            // that the caller also passed.
            val yearlyProductIntersect = conditionMonitoringInspectionSubProduct.intersect(productIds)

            if (yearlyProductIntersect.isNotEmpty()) {
                fcaYearlyModel.productId = yearlyProductIntersect.elementAt(0)
                fcaYearlyModel.isSelected = true
            } else {
                // With no overlap, the id comes from the subscription query instead and the model
                // stays unselected.
                fcaYearlyModel.productId = Subscription.getProductIdWithAssetSubscriptionExpiryMore(database, conditionMonitoringInspectionSubProduct, orgId)
            }
            // For example, with 10 usages, 6 active users and 3 pending invites, actualAvailable
            // is 1.
            fcaYearlyModel.actualAvailable = fcaLicenseSummary.totalUsages - fcaLicenseSummary.activeUsers - fcaLicenseSummary.pendingInvites
            fcaYearlyModelSelectionList.add(fcaYearlyModel)
            val productGroupKey = getString(R.string.product_fca_1_year)
            summaryModelMap[productGroupKey] = fcaYearlyModelSelectionList
        }

        //FCCM
        var customLicenseSummary = Subscription.getLicensesSummary(database, conditionMonitoringSubProductId,
                orgId)
        // customLicenseSummary is reused for six separate queries. Each non-null result adds one
        // model in the fixed order shown, and a null result adds nothing.
        if (customLicenseSummary != null) {
            fccmModelSelectionList.add(getProductGroupSummaryConditionMonitoring(customLicenseSummary,
                    conditionMonitoringSubProductId[0],
                    activity.getString(R.string.condition_monitoring),
                    productIds))
        }

        customLicenseSummary = Subscription.getLicensesSummary(database, electrical, orgId)
        if (customLicenseSummary != null) {
            fccmModelSelectionList.add(getProductGroupSummaryConditionMonitoring(customLicenseSummary, electrical[0], activity.getString(R.string.electrical), productIds))
        }

        customLicenseSummary = Subscription.getLicensesSummary(database, power, orgId)
        if (customLicenseSummary != null) {
            fccmModelSelectionList.add(getProductGroupSummaryConditionMonitoring(customLicenseSummary, power[0], activity.getString(R.string.power), productIds))
        }

        customLicenseSummary = Subscription.getLicensesSummary(database, powerLogger, orgId)
        if (customLicenseSummary != null) {
            fccmModelSelectionList.add(getProductGroupSummaryConditionMonitoring(customLicenseSummary, powerLogger[0], activity.getString(R.string.power_logger), productIds))
        }

        customLicenseSummary = Subscription.getLicensesSummary(database, thermal, orgId)
        if (customLicenseSummary != null) {
            fccmModelSelectionList.add(getProductGroupSummaryConditionMonitoring(customLicenseSummary, thermal[0], activity.getString(R.string.thermal), productIds))
        }

        customLicenseSummary = Subscription.getLicensesSummary(database, vibrationId, orgId)
        if (customLicenseSummary != null) {
            fccmModelSelectionList.add(getProductGroupSummaryConditionMonitoring(customLicenseSummary, vibrationId[0], activity.getString(R.string.vibration_team), productIds))
        }

        val productName = getString(R.string.product_fccm)

        // The combined group is added only when at least one of the six queries returned a
        // summary.
        if (fccmModelSelectionList.isNotEmpty()) {
            summaryModelMap[productName] = fccmModelSelectionList
        }

        FlukeDatabaseHelper.getInstance(activity).closeDatabase()
        return summaryModelMap
    }

    /**
     * Wraps one summary in a selection model under the given id. It writes productDesc into the
     * summary object passed in, so the caller's LicenseSummary is changed as well.
     */
    private fun getProductGroupSummaryConditionMonitoring(licenseSummary: LicenseSummary,
                                                          productId: String, productDesc: String, productSubscriptionIds: List<String>): LicenseProductSelectionModel {
        val model = LicenseProductSelectionModel()
        licenseSummary.adminDesc = productDesc
        model.licenseSummary = licenseSummary
        model.productId = productId
        // On no match, isSelected keeps whatever initial value the model was created with.
        if (productSubscriptionIds.contains(productId)) {
            model.isSelected = true
        }
        // Uses the same availability formula as the yearly model, and a negative result is not
        // clamped.
        model.actualAvailable = licenseSummary.totalUsages - licenseSummary.activeUsers - licenseSummary.pendingInvites
        return model
    }

}
