/*
 * Shows the test points stored for the object id from the launching intent and returns the one the
 * user taps, or null for a "no selection" header row, to the caller. Loading reads the database,
 * then builds an adapter that marks the currently chosen test point. Adding a new test point opens
 * another screen; on its return the list reloads and, in save-result mode, the new point is passed
 * straight back.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.content.Intent
import android.database.DatabaseUtils
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.inspection.database.InspectionTestPoint
import com.syrirel.inspection.ui.activities.AddTestPointActivity
import com.syrirel.inspection.ui.activities.SelectTestPointActivity
import com.syrirel.inspection.util.UIConstants
import com.syrirel.team.ui.adapter.SelectTestPointAdapter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SelectTestPointViewModel(activity: SelectTestPointActivity) :
    ActivityViewModel<SelectTestPointActivity>(activity) {

    /**
     * Starts as the test point handed in by the caller, which the adapter and header mark as
     * current; later replaced by the tap or by a test point returned from the add screen.
     */
    private var mTestPoint: InspectionTestPoint? = null
    private val listView: ListView
    /**
     * Set only by the load callback, so selectTestPointAdapter and the click listener depend on a
     * finished load.
     */
    private lateinit var mTestPointsList: List<InspectionTestPoint>
    private lateinit var testPointsAdapter: SelectTestPointAdapter
    val isSaveTestResult: Boolean
    var objectId: String? = extras.getString("objectId")

    init {
        isSaveTestResult = extras.getBoolean("add_test_point_save_result")
        this.listView = activity.findViewById(R.id.list)
        mTestPoint = extras!!.getParcelable("testPoint")
        getTestPoints(objectId, listView)
        listView.setOnItemClickListener { _, _, i, _ ->
            // Position 0 is the "no selection" header
            mTestPoint = if (i == 0) {
                null
            } else {
                // The header shifts adapter items by one: row 1 is adapter item 0.
                testPointsAdapter.getItem(i - 1)
            }
            val resultIntent = Intent()
            resultIntent.putExtra("testPoint", mTestPoint as Parcelable?)
            activity.setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    private fun getTestPoints(objectId: String?, listView: ListView) {
        val testPoint = InspectionTestPoint()
        val manager = FlukeDatabaseHelper.getInstance(context).openDatabase()
        // Only points whose objectId equals the escaped objectId are read; a null id becomes the
        // string "null". The read is evaluated when just builds the observable, on the calling
        // thread; only the result is delivered on the main thread.
        val observable =
            Observable.just(testPoint.readListFromDatabase(manager,
                "InspectionTestPoint.objectId = ${DatabaseUtils.sqlEscapeString(objectId.toString())}",
                false)).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeOn(
                Schedulers.io()
            )
        observable.subscribe({
            this.mTestPointsList = it!!
            selectTestPointAdapter(listView)

        }, {
            Log.e("Error", it.message!!)

        })

    }

    private fun selectTestPointAdapter(list: ListView) {
        // Checking the header count keeps repeated reloads from onActivityResult from adding a
        // second header.
        if (list.headerViewsCount == 0) {
            val emptyHeader = activity.layoutInflater.inflate(R.layout.inspections_test_mode_item, list, false)
            val name = emptyHeader.findViewById<TextView>(R.id.name)
            val icon = emptyHeader.findViewById<ImageView>(androidx.media.R.id.icon)
            name.text = getString(R.string.no_selection)
            list.addHeaderView(emptyHeader, null, true)
            // The header's icon appears only when nothing is selected at the time the header is
            // first built.
            if (mTestPoint == null) {
                icon.visibility = View.VISIBLE
            }
        }
        // Passing the current testpointId lets the adapter mark that row; null marks none.
        testPointsAdapter = if (mTestPoint == null) {
            SelectTestPointAdapter(mTestPointsList, null, context)
        } else {
            SelectTestPointAdapter(
                mTestPointsList,
                mTestPoint!!.testpointId,
                context
            )
        }
        list.adapter = testPointsAdapter
    }

    fun selectAddTestPoint() {
        // setClass changes this activity's own intent, so all extras it was launched with,
        // including objectId, go along to the add screen.
        val intent = activity.intent.setClass(context, AddTestPointActivity::class.java)
        intent.putExtra("add_duplicate", false)
        if (isSaveTestResult) {
            intent.putExtra("add_test_point_save_result", true)
            activity.startActivityForResult(intent, UIConstants.REQ_CODE_SAVE_TEST_RESULT)
        } else {
            activity.startActivityForResult(intent, UIConstants.REQ_CODE_TEST_POINT)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request REQ_CODE_TEST_POINT reloads the list only on RESULT_OK. Request REQ_CODE_SAVE_TEST_RESULT is handled for any result
        // code, and its returned test point is passed straight back to this screen's caller.
        if ((resultCode == Activity.RESULT_OK && requestCode == UIConstants.REQ_CODE_TEST_POINT)
            || requestCode == UIConstants.REQ_CODE_SAVE_TEST_RESULT
        ) {
            // The list reloads even in save-result mode, where this screen finishes right after.
            getTestPoints(objectId, listView)
            if (requestCode == UIConstants.REQ_CODE_SAVE_TEST_RESULT) {
                // Without data the current test point is returned unchanged.
                if (data != null) mTestPoint = data.getParcelableExtra("testPoint")
                val resultIntent = Intent()
                resultIntent.putExtra("testPoint", mTestPoint as Parcelable?)
                activity.setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun backPressed() {
        // Finishes without setting a result here, so the caller gets whatever result was last set,
        // if any.
        finish()
    }
}
