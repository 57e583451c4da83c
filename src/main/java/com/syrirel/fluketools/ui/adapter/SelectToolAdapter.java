/*
 * Lists the available tools as tiles and shows each tool's name from a string resource found by
 * its normalised name. Tapping a tile opens the tool's settings screen for a result, passing along
 * the asset and the tool's id and name. Tools whose ids are already in the added list are dimmed
 * and disabled.
 */
package com.syrirel.fluketools.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrirel.asset.database.Asset;
import com.syrirel.deviceApp.R;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.fluketools.database.Tools;
import com.syrirel.fluketools.ui.activity.FCToolSpecificSettingsActivity;
import com.syrirel.util.Constants;

import java.util.List;
import java.util.Locale;

public class SelectToolAdapter extends BaseAdapter {

    private Context mContext;
    private List<Tools> mToolsList;
    private Activity mActivity;
    /**
     * May be null, in which case no tile is dimmed.
     */
    private List<String> mAddedToolIdList;
    private Asset mAsset;

    public SelectToolAdapter(Context context, Activity activity, List<Tools> toolsList, List<String> addedToolIdList, Asset asset) {
        mContext = context;
        mToolsList = toolsList;
        mActivity = activity;
        mAddedToolIdList = addedToolIdList;
        mAsset = asset;
    }

    @Override
    public int getCount() {
        // One tile per tool; the list is held by reference, not copied.
        return mToolsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mToolsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        // ViewHolder pattern: findViewById runs only at inflation, and the holder is stored in the
        // view's tag for reuse.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.select_tool_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.toolName = view.findViewById(R.id.tool_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Tools tools = mToolsList.get(position);
        // Dynamically setting the tool name:
        // the lowercase of the name without spaces is used to find the string id
        // through getResId.
        int resToolNameID = AlertTextLocalizer.getResId(tools.name.replaceAll("\\s+", "").toLowerCase(Locale.ROOT), R.string.class);
        // For example, a tool named "Power Logger" is looked up as the string resource
        // "powerlogger".
        viewHolder.toolName.setText(mContext.getString(resToolNameID));

        // Click listener to launch specific tool activity
        view.setOnClickListener((v) -> launchToolSpecificActivity(tools));

        // Dim and disable the tile for already added tools
        if (mAddedToolIdList != null && mAddedToolIdList.contains(tools.toolId)) {
            // Alpha and enabled state are set in both branches because a recycled tile may carry
            // the previous tool's state; a disabled view does not react to taps.
            view.setAlpha(0.5f);
            view.setEnabled(false);
        } else {
            view.setAlpha(1);
            view.setEnabled(true);
        }
        return view;
    }

    /**
     * Caches the name TextView of one inflated tile.
     */
    class ViewHolder {
        TextView toolName;
    }

    private void launchToolSpecificActivity(Tools item) {
        // The result is delivered to mActivity's onActivityResult under the SELECT_TOOL_SETTINGS
        // request code, with is_from_asset always set to true.
        Intent toolSpecific = new Intent(mContext, FCToolSpecificSettingsActivity.class);
        toolSpecific.putExtra("current_asset", mAsset);
        toolSpecific.putExtra("is_from_asset", true);
        toolSpecific.putExtra("extra_tool_id", item.toolId);
        toolSpecific.putExtra("extra_tool_name", item.name);
        mActivity.startActivityForResult(toolSpecific, Constants.RequestCodes.SELECT_TOOL_SETTINGS);
    }
}
