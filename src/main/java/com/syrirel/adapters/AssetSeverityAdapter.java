/*
 * Shows the severity history of an asset, one row per AssetSeverity, each with a coloured bar, the
 * note and a "name - date" line. The severity entries are kept apart from ArrayAdapter's own
 * storage: the super constructor gets no items, getCount is overridden to return the list's size,
 * and getView reads entries by position. The severity and user lists are only used to look up the
 * bar colour and the name of whoever made the change.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrirel.database.AssetSeverity;
import com.syrirel.database.Severity;
import com.syrirel.database.UserAccount;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.util.AssetHierarchyUtil;
import com.dorvalia.util.TimeUtil;

import java.util.List;

public class AssetSeverityAdapter extends ArrayAdapter<AssetSeverity>
{
    private List<AssetSeverity> mAssetSeverityList;
    private List<Severity> mSeverityList;
    private List<UserAccount> mUserList;
    private AssetStatusItemHolder mItemHolder;
    private Context mContext;

    private class AssetStatusItemHolder
    {
        TextView statusNoteText;
        TextView statusTimestampText;
        View statusColorBar;
    }

    public AssetSeverityAdapter(Context context, List<AssetSeverity> assetSeverityList, List<Severity> severityList, List<UserAccount> userList, int resourceId)
    {
        // No items go to ArrayAdapter, so its own list stays empty. resourceId is passed on, but
        // getView always inflates asset_severity_list_item.
        super(context, resourceId);
        mAssetSeverityList = assetSeverityList;
        mSeverityList = severityList;
        mContext = context;
        mUserList = userList;
    }

    /**
     * Get the view for an entry in the list of asset severities
     * @param position position of the severity entry
     * @param convertView the given view
     * @param parent the parent view
     * @return a view to display
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.asset_severity_list_item, parent, false);

            mItemHolder = new AssetStatusItemHolder();
            mItemHolder.statusNoteText = (TextView)convertView.findViewById(R.id.status_note);
            mItemHolder.statusTimestampText = (TextView)convertView.findViewById(R.id.status_change_timestamp);
            mItemHolder.statusColorBar = convertView.findViewById(R.id.color_bar);

            convertView.setTag(mItemHolder);
        } else
        {
            mItemHolder = (AssetStatusItemHolder) convertView.getTag();
        }

        // Set the color of the bar depending on the status
        mItemHolder.statusColorBar.setBackgroundColor(AssetHierarchyUtil.getSeverityColor(mAssetSeverityList.get(position).severityId, mSeverityList));
        mItemHolder.statusNoteText.setText(mAssetSeverityList.get(position).note);
        // The row reads "<name> - <date and time>"; the name is resolved from mUserList and the
        // modified date is formatted by TimeUtil.
        mItemHolder.statusTimestampText.setText(String.format("%s - %s", mAssetSeverityList.get(position).getModifiedByName(mContext, mUserList), TimeUtil.getDateStringWithTime(mAssetSeverityList.get(position).modifiedDate, mContext)));

        return convertView;
    }

    @Override
    public int getCount()
    {
        // The row count follows the list passed in, which is held by reference, so the caller must
        // call notifyDataSetChanged after changing it.
        return mAssetSeverityList.size();
    }
}
