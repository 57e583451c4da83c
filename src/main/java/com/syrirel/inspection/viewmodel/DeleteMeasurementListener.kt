/*
 * Deletes a measurement from the database for the given object id when clicked, then updates the
 * tree view on the main thread. The tree nodes removed depend on the clicked node's position under
 * its parent. Afterwards the notes visibility flag follows whether the tree still has nodes, and
 * the dialog is closed.
 */
package com.syrirel.inspection.viewmodel

import android.util.Log
import android.view.View

import com.syrirel.fluketools.database.CompactMeasurementGroup
import com.syrirel.views.treeview.AndroidTreeView
import com.syrirel.views.treeview.TreeNode

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

internal class DeleteMeasurementListener(private val viewModel: InspectionParentViewModel,
                                         private val objectId: String,
                                         private val measurement: CompactMeasurementGroup,
                                         private val node: TreeNode,
                                         private val treeView: AndroidTreeView) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.deleteMeasurementInDB(objectId, measurement)
        // Emits one item, so the callback runs once, on the Android main thread, where the tree
        // view can be changed.
        Observable.just(Unit)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // When the node reports itself as the last child, its parent is removed instead;
                // when that parent is also a last child, the grandparent is removed.
                if (node.isLastChild) {
                    val parentNode: TreeNode = node.parent
                    if (parentNode.isLastChild) {
                        treeView.removeNode(parentNode.parent)
                    } else {
                        treeView.removeNode(parentNode)
                    }
                } else {
                    treeView.removeNode(node)
                }

                // Notes stay visible only while the tree still holds nodes.
                viewModel.mIsNotesVisible.set(!treeView.isEmpty)

                viewModel.inspectionCustomDialogFragment.dismiss()

            },
                {
                    // The dialog is closed on error as well, so it never stays open.
                    viewModel.inspectionCustomDialogFragment.dismiss()
                    Log.e("Error", it.message!!)
                })
    }


}
