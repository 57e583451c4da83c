/*
 * When invoked, removes a measurement node from the tree view, then updates the notes flag and
 * dismisses the dialog. If the node is a last child, its parent is removed instead, and if that
 * parent is also a last child, the grandparent is removed.
 */
package com.syrirel.inspection.viewmodel

import com.syrirel.views.treeview.AndroidTreeView
import com.syrirel.views.treeview.TreeNode

internal class DeleteMeasurementCallback(
    private val node: TreeNode,
    private val treeView: AndroidTreeView,
    private val model: InspectionParentViewModel
) : ((Unit) -> Unit) {

    override fun invoke(p1: Unit) {
        if (node.isLastChild) {
            val parentFolderNode = node.parent
            if (parentFolderNode.isLastChild) {
                val parentOfFolder = parentFolderNode.parent
                treeView.removeNode(parentOfFolder)
            } else {
                treeView.removeNode(parentFolderNode)
            }
        } else {
            treeView.removeNode(node)
        }
        // Notes stay visible only while the tree still holds nodes after the removal.
        model.mIsNotesVisible.set(!treeView.isEmpty())
        model.inspectionCustomDialogFragment.dismiss()
    }
}
