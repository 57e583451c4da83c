/*
 * Forms the base for test point view models: it holds the reference number and description as
 * observable fields, resolves which object a test point belongs to, and builds an
 * InspectionTestPoint during construction. The owner id and type come from the "objectId" and
 * "objectType" extras, but a non-null "circuit" extra overrides them with the circuit's id and the
 * type "circuit". Construction then starts a background lookup. When the instance is an
 * AddTestPointViewModel whose test point has no reference yet, that lookup fetches the next
 * reference on an io thread and calls autoPopulateData on the main thread.
 */
package com.syrirel.inspection.viewmodel

import android.database.sqlite.SQLiteDatabase
import android.text.InputType
import android.text.TextUtils

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.database.Circuit
import com.syrirel.inspection.database.InspectionTestPoint
import com.syrirel.util.FirebaseCrashlyticsUtil

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

abstract class TestPointParentViewModel(activity: BindingActivity<*, *>) : InspectionParentViewModel(activity) {

    var mReferenceNum = ObservableField<String?>()
    var mDescription = ObservableField<String?>()
    /**
     * Both values are null when the extra is absent. The init block may overwrite them from a
     * circuit.
     */
    var testPointObjectId: String? = extras.getString("objectId", null)
    var testPointObjectType: String? = extras.getString("objectType", null)

    val capSentenceMultiLineInputType = ObservableInt(
        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
    )

    var mCircuit: Circuit? = null

    var inspectionTestPoint: InspectionTestPoint

    abstract fun autoPopulateData()

    init {
        if (extras.containsKey("circuit") && extras["circuit"] != null) {
            mCircuit = extras["circuit"] as Circuit
            this.testPointObjectId = mCircuit!!.circuitId
            this.testPointObjectType = "circuit"
        }
        // The !! calls throw if neither the extras nor a circuit supplied an owner id and type.
        inspectionTestPoint =
            InspectionTestPoint(
                activity.flukeApplication.firstOrganizationId,
                activity.flukeApplication.firstUserId,
                testPointObjectId!!,
                testPointObjectType!!
            )
        objectType = "test_point"
        // Reading this property only runs its getter, which starts the asynchronous reference
        // lookup. autoPopulateData therefore runs later from the callback, not during
        // construction.
        referenceNumber
    }

    private val referenceNumber: Unit
        private get() {
            val database = FlukeDatabaseHelper.getInstance(context).openDatabase()
            // getReferenceNumber runs on an io thread, so it writes
            // inspectionTestPoint.referenceNum off the main thread.
            Single.fromCallable { getReferenceNumber(database!!) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableSingleObserver<Boolean>() {
                    // A true result means a reference was just assigned, so subclasses fill their
                    // fields only in that case.
                    override fun onSuccess(result: Boolean) {
                        if (result) {
                            autoPopulateData()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Failures, including a null database hitting the !! above, are recorded
                        // and not rethrown, so the test point keeps an empty reference.
                        FirebaseCrashlyticsUtil.recordException(e)
                    }
                })
        }

    /**
     * Returns true only when the reference was empty and this is the add view model. Edit flows
     * with an existing reference get false and no auto-population.
     */
    private fun getReferenceNumber(db: SQLiteDatabase): Boolean {
        if (TextUtils.isEmpty(inspectionTestPoint.referenceNum)) {
            if (this is AddTestPointViewModel) {
                val organizationId: String = activity.flukeApplication.firstOrganizationId
                val testPointReference: String? =
                    inspectionTestPoint.getNextTestPoint(db, organizationId, testPointObjectId!!)
                inspectionTestPoint.referenceNum = testPointReference
                return true
            }
        }
        return false
    }
}
