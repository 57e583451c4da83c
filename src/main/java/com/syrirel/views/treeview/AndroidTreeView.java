/*
 * Builds and updates the views of a TreeNode tree. getView creates a vertical container once, adds
 * a row for each top-level node, and wraps the container in a ScrollView. addNode places a node's
 * row in a container and, if the node is already marked expanded, fills its child container at
 * once, which recurses down expanded branches. expandNode and collapseNode set the node's flag,
 * refill or hide its child container and notify the holder through toggle. getViewHolder hands
 * each holder this tree view and the container style, which the holder needs before it builds its
 * view.
 */
package com.syrirel.views.treeview;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Shows a tree of TreeNodes as nested rows; a node's children are shown while it is expanded.
 * Nodes without their own view holder get one of the default class.
 */
public class AndroidTreeView {

    private final Context mContext;
    private final TreeNode mRoot;
    /**
     * Must be set before any node that has no holder of its own is shown.
     */
    private Class<? extends TreeNode.BaseNodeViewHolder> mDefaultViewHolderClass;
    /**
     * Read when containers are created, so changes after getView affect only containers built
     * later.
     */
    private int mContainerStyle;
    private boolean mAnimate;
    private ViewGroup mRootContainer;

    public AndroidTreeView(Context context, TreeNode root) {
        mContext = context;
        mRoot = root;
    }

    public void setDefaultAnimation(boolean animate) {
        mAnimate = animate;
    }

    public void setDefaultContainerStyle(int style) {
        mContainerStyle = style;
    }

    public void setDefaultViewHolder(Class<? extends TreeNode.BaseNodeViewHolder> viewHolderClass) {
        mDefaultViewHolderClass = viewHolderClass;
    }

    /**
     * The tree's view, in a scroll view, with the top-level nodes shown.
     */
    public View getView() {
        // The rows are built only on the first call; later calls reuse the same container.
        if (mRootContainer == null) {
            mRootContainer = newContainer(mContainerStyle);
            for (TreeNode child : mRoot.getChildren()) {
                addNode(mRootContainer, child);
            }
        }
        // On later calls the container already sits in the scroll view built earlier, so that same
        // parent is returned; adding the container to a second parent would throw.
        if (mRootContainer.getParent() != null) {
            return (View) mRootContainer.getParent();
        }
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.setFillViewport(true);
        scrollView.addView(mRootContainer);
        return scrollView;
    }

    LinearLayout newContainer(int style) {
        // A nonzero style is applied both as a theme over the context and as the default style
        // resource; 0 means the plain context and no style.
        Context context = style != 0 ? new ContextThemeWrapper(mContext, style) : mContext;
        LinearLayout container = new LinearLayout(context, null, 0, style);
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }

    private void addNode(ViewGroup container, TreeNode node) {
        TreeNode.BaseNodeViewHolder holder = getViewHolder(node);
        View view = holder.getView();
        // A holder keeps its row across rebuilds, so the row must leave its old container first,
        // or addView would throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        if (node.isExpanded()) {
            expandNode(node);
        }
    }

    private TreeNode.BaseNodeViewHolder getViewHolder(TreeNode node) {
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        if (holder == null) {
            try {
                // The holder class needs a public constructor that takes a single Context; any
                // reflection failure is rethrown as IllegalStateException naming the class.
                holder = mDefaultViewHolderClass.getConstructor(Context.class).newInstance(mContext);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + mDefaultViewHolderClass, e);
            }
            node.setViewHolder(holder);
        }
        // These are set on every lookup, so reused holders always point at this tree view and the
        // current style.
        holder.setContainerStyle(mContainerStyle);
        holder.setTreeView(this);
        return holder;
    }

    public void expandNode(TreeNode node) {
        // isRoot is true for any node without a parent, so the root and nodes not attached to a
        // parent are ignored.
        if (node == null || node.isRoot()) {
            return;
        }
        node.setExpanded(true);
        TreeNode.BaseNodeViewHolder holder = getViewHolder(node);
        ViewGroup items = holder.getNodeItemsView();
        // Expanding rebuilds the child rows from the current children list, so children added
        // since the last expand appear, while each child's holder and row are reused.
        items.removeAllViews();
        for (TreeNode child : node.getChildren()) {
            addNode(items, child);
        }
        items.setVisibility(View.VISIBLE);
        if (mAnimate) {
            // With animation on, the child rows fade in from fully transparent.
            items.setAlpha(0f);
            items.animate().alpha(1f).start();
        }
        holder.toggle(true);
    }

    public void collapseNode(TreeNode node) {
        if (node == null || node.isRoot()) {
            return;
        }
        node.setExpanded(false);
        TreeNode.BaseNodeViewHolder holder = getViewHolder(node);
        // Collapsing only hides the child rows; they stay in the container until the next expand
        // rebuilds it.
        holder.getNodeItemsView().setVisibility(View.GONE);
        holder.toggle(false);
    }

    public void toggleNode(TreeNode node) {
        if (node.isExpanded()) {
            collapseNode(node);
        } else {
            expandNode(node);
        }
    }

    /**
     * Takes the node and its rows out of the tree.
     */
    public void removeNode(TreeNode node) {
        // A node with no parent, such as the root or a node already removed, is left unchanged.
        TreeNode parent = node.getParent();
        if (parent == null) {
            return;
        }
        parent.deleteChild(node);
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        // Only a holder that has already built its row has a view to detach; asking an unbuilt
        // holder for its view would build one.
        if (holder != null && holder.isInitialized()) {
            View view = holder.getView();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    public boolean isEmpty() {
        // True when the root has no children, whatever their own children.
        return mRoot.getChildren().isEmpty();
    }
}
