/*
 * Shows an asset's severity history: each row has a color bar, a note, and the modifier's name
 * with the modification time. The base ArrayAdapter is given no items. getCount and getView
 * instead read the list passed to the constructor, using the severity definitions for colors and
 * the user list for names.
 */
package com.syrirel.asset.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrirel.asset.database.AssetSeverity;
import com.syrirel.asset.util.AssetHierarchyUtil;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Severity;
import com.syrirel.team.database.UserAccount;
import com.dorvalia.util.TimeUtil;

import java.util.List;

public class AssetSeverityAdapter extends ArrayAdapter<AssetSeverity> {
    private Context mContext;
    private List<Severity> mSeverityList;
    private List<AssetSeverity> mAssetSeverityList;
    /**
     * Holder of the row most recently bound; it is set again on every getView call.
     */
    private AssetStatusItemHolder mItemHolder;
    private List<UserAccount> mUserList;

    private class AssetStatusItemHolder {
        TextView statusNoteText; // status note
        TextView statusTimestampText; // person - timestamp
        View statusColorBar; // color bar
    }

    public AssetSeverityAdapter(Context context,
                                List<AssetSeverity> assetSeverityList,
                                List<Severity> assetSeverity,
                                List<UserAccount> userList,
                                int resource) {
        super(context, resource);
        mAssetSeverityList = assetSeverityList;
        mSeverityList = assetSeverity;
        mContext = context;
        mUserList = userList;
    }

    @Override
    public int getCount() {
        // Counts the list given to the constructor, not the items held by the superclass.
        return mAssetSeverityList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.asset_severity_list_item, parent, false);
            mItemHolder = new AssetStatusItemHolder();
            mItemHolder.statusNoteText = view.findViewById(R.id.status_note);
            mItemHolder.statusTimestampText = view.findViewById(R.id.status_change_timestamp);
            mItemHolder.statusColorBar = view.findViewById(R.id.color_bar);
            view.setTag(mItemHolder);
        } else {
            view = convertView;
            mItemHolder = (AssetStatusItemHolder) view.getTag();
        }

        // The color comes from matching the row's severityId against the list of severity
        // definitions.
        mItemHolder.statusColorBar.setBackgroundColor(AssetHierarchyUtil.getSeverityColor(mAssetSeverityList.get(position).severityId, mSeverityList));
        mItemHolder.statusNoteText.setText(mAssetSeverityList.get(position).note);

        // Formats the line as "<name> - <date with time>", with the name resolved from the user
        // list and the date from modifiedDate.
        mItemHolder.statusTimestampText.setText(String.format("%s - %s",
                mAssetSeverityList.get(position).getModifiedByName(mContext, mUserList),
                TimeUtil.getDateStringWithTime(mAssetSeverityList.get(position).modifiedDate, mContext)));
        return view;
    }
}
