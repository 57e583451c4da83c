/*
 * Lists user accounts in rows that reuse one holder per view through its tag. Each row shows the
 * full name, or the "me" string for the account whose id matches the application's first user id.
 * It also has a remove icon whose visibility follows the flag given at construction.
 */
package com.syrirel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.UserAccount;

import java.util.List;

public class UserAdapter extends BaseAdapter
{
    private List<UserAccount>    mUserList;
    private BroadcastReceiverActivity mContext;
    private boolean mIsCancelRequire;

    public UserAdapter(BroadcastReceiverActivity context, List<UserAccount> userList,boolean isCancelRequire)
    {
        mUserList = userList;
        mContext = context;
        mIsCancelRequire = isCancelRequire;
    }

    @Override
    public int getCount()
    {
        return mUserList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // getItem yields null and getItemId 0 for every row, so rows cannot be looked up through
        // the adapter.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View viwObj, ViewGroup viwGrp)
    {
        UserHolder viwHold;
        if ( viwObj == null )
        {
            viwObj = LayoutInflater.from(mContext).inflate(R.layout.container_list_item, viwGrp, false);
            viwHold = new UserHolder();
            viwHold.userNameText = (TextView) viwObj.findViewById(R.id.container_name);
            viwHold.removeButton = (ImageView) viwObj.findViewById(R.id.arrow);
            // The remove icon image is set only once, at inflation; recycled views keep it.
            viwHold.removeButton.setImageResource(R.drawable.remove_lightgray);
            viwObj.setTag(viwHold);

        } else
        {
            viwHold = (UserHolder) viwObj.getTag();
        }
        // Visibility is set on every call, not only at inflation, so a recycled view never keeps
        // an earlier state.
        if (mIsCancelRequire){
            viwHold.removeButton.setVisibility(View.VISIBLE);
        }else{
            viwHold.removeButton.setVisibility(View.GONE);
        }

        if(this.mUserList.get(position).userAccountId.equals(mContext.getFlukeApplication().getFirstUserId())){
            viwHold.userNameText.setText(mContext.getString(R.string.me));
        }else {
            viwHold.userNameText.setText(this.mUserList.get(position).fullName);
        }
        return viwObj;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the list view shows the
     * new data only after that is called.
     */
    public void setData(List<UserAccount> objectList) {
        mUserList = objectList;
    }

    private class UserHolder
    {
        TextView  userNameText;
        ImageView removeButton;
    }
}
