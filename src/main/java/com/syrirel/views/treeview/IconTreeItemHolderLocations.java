/*
 * Builds rows for a location tree from search-query subtree entries, styling each row by its type
 * string. A "location" row shows a folder icon and a visible arrow, and tapping either its text or
 * its arrow area expands or collapses the node. An "asset" row shows an asset icon and hides the
 * arrow, and tapping its text passes the entry to the node's onLocClick callback. Every row starts
 * with a right-pointing arrow, meaning collapsed, which turns downward when the row expands.
 */
package com.syrirel.views.treeview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.integration.assetreg.AssetLocationSearchQuery;

public class IconTreeItemHolderLocations extends TreeNode.BaseNodeViewHolder<IconTreeItemHolderLocations.IconTreeItemLoc> {
    private ImageView mArrayIcon ;
    private LinearLayout mArrowIconLayout ;

    public IconTreeItemHolderLocations(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItemLoc item) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_icon_node, null, false);
        final TextView textView = (TextView) view.findViewById(R.id.node_value);

        mArrowIconLayout = view.findViewById(R.id.arrow_layout);
        mArrayIcon = view.findViewById(R.id.arrow);
        // This is the default collapsed arrow. The click handlers below swap it based on the
        // node's state before toggling.
        mArrayIcon.setBackground(context.getDrawable(R.drawable.ic_dropdown_indicator_right_new));

        // The comparison is exact and case-sensitive. A null type throws here. A row of any other
        // type gets no text and no text listener, and keeps only the arrow-area listener.
        if(item.asset.type().equals("location")) {
            textView.setText(item.asset.name());
            // This is the gap, in pixels, between the folder icon and the label. Asset rows use
            // 15.
            textView.setCompoundDrawablePadding(20);
            textView.setGravity(Gravity.CENTER);
            mArrayIcon.setVisibility(View.VISIBLE);
            textView.setOnClickListener(v -> {
                // The expansion state is read before toggleNode, so a collapsed node switches to
                // the down arrow as it opens.
                if (!node.isExpanded()) {
                    mArrayIcon.setBackground(context.getDrawable(R.drawable.ic_dropdown_indicator_down_new));
                } else {
                    mArrayIcon.setBackground(context.getDrawable(R.drawable.ic_dropdown_indicator_right_new));
                }
               node.getViewHolder().getTreeView().toggleNode(node);
            });
            Drawable img = context.getResources().getDrawable( R.drawable.ic_folder_icon );
            textView.setCompoundDrawablesWithIntrinsicBounds( img, null, null, null);
        } else if(item.asset.type().equals("asset")) {
            textView.setText(item.asset.name());
            textView.setOnClickListener(v -> node.mOnItemSelected.onLocClick(item.asset));
            textView.setCompoundDrawablePadding(15);
            textView.setGravity(Gravity.CENTER);
            // Only the icon is hidden. Its layout stays clickable, and the listener below is
            // attached to it for asset rows too.
            mArrayIcon.setVisibility(View.INVISIBLE);
            final Drawable img = context.getResources().getDrawable( R.drawable.ic_asset_icon );
            textView.setCompoundDrawablesWithIntrinsicBounds( img, null, null, null);
        }

        // This handler is attached for every row type and repeats the text handler's arrow logic
        // for location rows.
        mArrowIconLayout.setOnClickListener(v -> {
            if (!node.isExpanded()) {
                mArrayIcon.setBackground(context.getDrawable(R.drawable.ic_dropdown_indicator_down_new));
            } else {
                mArrayIcon.setBackground(context.getDrawable(R.drawable.ic_dropdown_indicator_right_new));
            }
            node.getViewHolder().getTreeView().toggleNode(node);
        });

        return view;
    }

    @Override
    public void toggle(boolean active) {

    }

    /**
     * Pairs an icon resource id with the query subtree entry whose type and name drive the row's
     * styling.
     */
    public static class IconTreeItemLoc {
        public int icon;
        public AssetLocationSearchQuery.Subtree_with_ancestor asset;

        public IconTreeItemLoc(int icon, AssetLocationSearchQuery.Subtree_with_ancestor item) {
            this.icon = icon;
            this.asset = item;
        }
    }
}
