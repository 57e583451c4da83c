/*
 * Builds the row view for one tree node that wraps an Asset. It inflates the shared node layout,
 * shows the asset's admin description and wires two click targets. Tapping the arrow area swaps
 * the arrow drawable to match the coming state and then asks the tree view to toggle the node.
 * Tapping the text passes the asset to the node's item-selected callback.
 */
package com.syrirel.views.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.asset.database.Asset;
import com.syrirel.deviceApp.R;

public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {
    private ImageView mArrayIcon ;
    private LinearLayout mArrowIconLayout ;

    public IconTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItem item) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_icon_node, null, false);
        final TextView textView = (TextView) view.findViewById(R.id.node_value);
        textView.setText(item.asset.adminDesc);

        // These fields are reassigned on every createNodeView call, so they hold the views of the
        // row built most recently.
        mArrowIconLayout = view.findViewById(R.id.arrow_layout);
        mArrayIcon = view.findViewById(R.id.arrow);
        // INVISIBLE rather than GONE keeps the arrow's space, so leaf text lines up with the text
        // of expandable rows.
        if(node.isLeaf()) {
            mArrowIconLayout.setVisibility(View.INVISIBLE);
        }
        mArrowIconLayout.setOnClickListener(v -> {
            // The state is read before toggleNode runs, so a collapsed node shows the up arrow as
            // it opens.
            if (!node.isExpanded()) {
                mArrayIcon.setBackground(context.getDrawable(R.drawable.up_arrow_grey));
            } else {
                mArrayIcon.setBackground(context.getDrawable(R.drawable.down_arrow_grey));
            }
            node.getViewHolder().getTreeView().toggleNode(node);
        });

        textView.setOnClickListener(v -> node.mOnItemSelected.onItemClick(item.asset));

        return view;
    }

    @Override
    public void toggle(boolean active) {

    }

    /**
     * Pairs an icon resource id with the asset a row displays.
     */
    public static class IconTreeItem {
        public int icon;
        public Asset asset;

        public IconTreeItem(int icon, Asset item) {
            this.icon = icon;
            this.asset = item;
        }
    }
}
