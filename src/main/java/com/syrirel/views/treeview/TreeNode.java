/*
 * Holds a tree of values in which each node keeps its parent, its ordered children, an expanded
 * flag and a view holder. addChild and deleteChild keep the parent links in step with the child
 * lists, and setViewHolder links the holder back to its node. A holder builds its node's view
 * lazily on first request: a vertical wrapper holding the subclass's row above a hidden container,
 * created by the tree view, for the children's rows. A holder therefore needs its node, set
 * through setViewHolder, and its tree view, set through setTreeView, before getView runs.
 */
package com.syrirel.views.treeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrirel.asset.ui.OnTreeViewItemSelected;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of an AndroidTreeView: a value shown by a view holder, its children, and whether they
 * are shown. The root (root()) holds the top-level nodes and has no view.
 */
public class TreeNode {

    /**
     * Told when the row of this node is tapped.
     */
    public OnTreeViewItemSelected mOnItemSelected;

    private final Object mValue;
    private TreeNode mParent;
    private final List<TreeNode> mChildren = new ArrayList<>();
    private boolean mExpanded;
    private BaseNodeViewHolder mViewHolder;

    public TreeNode(Object value, OnTreeViewItemSelected onItemSelected) {
        mValue = value;
        mOnItemSelected = onItemSelected;
    }

    public static TreeNode root() {
        return new TreeNode(null, null);
    }

    /**
     * Returns the parent, not the child, for chaining; a child still listed under an earlier
     * parent stays in that list, and only its parent link is overwritten.
     */
    public TreeNode addChild(TreeNode child) {
        child.mParent = this;
        mChildren.add(child);
        return this;
    }

    public boolean deleteChild(TreeNode child) {
        // The parent link is cleared even when the child was not in this list; the return value
        // tells whether it was found.
        child.mParent = null;
        return mChildren.remove(child);
    }

    public TreeNode getParent() {
        return mParent;
    }

    public List<TreeNode> getChildren() {
        // This is the list itself, so changes made through it bypass the parent links that
        // addChild keeps.
        return mChildren;
    }

    public Object getValue() {
        return mValue;
    }

    public boolean isRoot() {
        return mParent == null;
    }

    public boolean isLeaf() {
        return mChildren.isEmpty();
    }

    public boolean isLastChild() {
        // Compares identity with the last child; always false for a node without a parent.
        return mParent != null && mParent.mChildren.get(mParent.mChildren.size() - 1) == this;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public TreeNode setExpanded(boolean expanded) {
        mExpanded = expanded;
        return this;
    }

    public BaseNodeViewHolder getViewHolder() {
        return mViewHolder;
    }

    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        mViewHolder = viewHolder;
        if (viewHolder != null) {
            // The back-link gives getView the node it passes to createNodeView.
            viewHolder.mNode = this;
        }
        return this;
    }

    /**
     * Builds the row of a node (createNodeView) above a container for the rows of its children.
     */
    public abstract static class BaseNodeViewHolder<E> {
        protected Context context;
        protected AndroidTreeView treeView;
        protected TreeNode mNode;
        private View mView;
        private ViewGroup mNodeItems;
        /**
         * The style for the children's container, set by the tree view before getView.
         */
        private int mContainerStyle;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        /**
         * Builds only this node's own row; the children's rows are added by the tree view.
         */
        public abstract View createNodeView(TreeNode node, E value);

        /**
         * Called as the node is expanded (true) or collapsed (false).
         */
        public void toggle(boolean active) {
        }

        public AndroidTreeView getTreeView() {
            return treeView;
        }

        public void setTreeView(AndroidTreeView treeView) {
            this.treeView = treeView;
        }

        public void setContainerStyle(int style) {
            mContainerStyle = style;
        }

        public boolean isInitialized() {
            return mView != null;
        }

        @SuppressWarnings("unchecked")
        public View getView() {
            // The view is built once; later calls return the same wrapper.
            if (mView == null) {
                LinearLayout wrapper = new LinearLayout(context);
                wrapper.setOrientation(LinearLayout.VERTICAL);
                // The value is passed without a checked cast, so a subclass whose E does not match
                // the node's value gets a ClassCastException where it uses the value as E.
                wrapper.addView(createNodeView(mNode, (E) mNode.getValue()));
                mNodeItems = treeView.newContainer(mContainerStyle);
                // The children's container starts hidden and is shown by expandNode.
                mNodeItems.setVisibility(View.GONE);
                wrapper.addView(mNodeItems);
                mView = wrapper;
            }
            return mView;
        }

        /**
         * The container of the children's rows.
         */
        public ViewGroup getNodeItemsView() {
            // Building the view first ensures the container exists even if the row was never
            // requested.
            getView();
            return mNodeItems;
        }
    }
}
