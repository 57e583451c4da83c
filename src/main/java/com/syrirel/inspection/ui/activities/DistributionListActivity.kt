/*
 * Distribution board list screen. When it receives a new intent, it forwards the board in that
 * intent through its view model, either to the circuit list or to the board detail screen.
 */
package com.syrirel.inspection.ui.activities

import android.content.Intent
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.DistributionListBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.database.DistributionBoard
import com.syrirel.inspection.viewmodel.DistributionListViewModel

class DistributionListActivity : BindingActivity<DistributionListBinding, DistributionListViewModel>() {

    override fun initModel(): DistributionListViewModel {
        return DistributionListViewModel(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent instead of the one that created
        // the activity.
        setIntent(intent)
        // Both extras are required; a missing bundle or key throws on !! or on the cast. Example:
        // is_circuit_list true opens CircuitsListActivity, and false opens
        // ViewDistributionBoardActivity.
        val distributionBoard: DistributionBoard = intent!!.extras!!.get("distribution") as DistributionBoard
        val boardList = intent.extras!!.get("is_circuit_list") as Boolean
        if(boardList) {
            viewModel.launchActivity(distributionBoard, CircuitsListActivity::class.java)
        }else{
            viewModel.launchActivity(distributionBoard, ViewDistributionBoardActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_distribution_list
    }

    override fun getVariable(): Int {
        return 147
    }
}
