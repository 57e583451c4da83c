/*
 * Shows one list row per gateway, with its title and a delete icon, and asks for confirmation in a
 * dialog before having the hosting screen delete that gateway. The list lives in this adapter's
 * own field, so getCount, getItem and getView all read mGatewayList rather than the ArrayAdapter's
 * internal storage. The context must be a FC3560ViewSessionSetupActivity, and it is also used as a
 * FragmentActivity to show the dialog.
 */
package com.syrirel.fccm.ui.fc3560;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.database.Gateway;

import java.util.List;

public class ExtraGatewayAdapter extends ArrayAdapter<Gateway> {

    private Context mContext;
    private List<Gateway> mGatewayList;
    private GatewayListItemHolder mItemHolder;
    private CustomDialogFragment mRemoveSensorDialog;
    private boolean mIsActiveSession;

    /**
     * The superclass gets no list, so its own storage stays empty; the overridden getCount and
     * getItem make the supplied list the data source. A null list would fail in getCount.
     */
    public ExtraGatewayAdapter(Context context, int textViewResourceId, List<Gateway> gatewayList, boolean isActiveSession) {
        super(context, textViewResourceId);
        mContext = context;
        mGatewayList = gatewayList;
        mIsActiveSession = isActiveSession;
    }

    /**
     * Replaces the whole list and redraws. The list object is kept as given, not copied.
     */
    public void setData(List<Gateway> gatewayList) {
        mGatewayList = gatewayList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the holder stored in the row's tag, which avoids repeating the
        // findViewById lookups. mItemHolder only points at the last row bound.
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.extra_gateway_item_layout, parent, false);
            mItemHolder = new GatewayListItemHolder();
            mItemHolder.gatewayName = rowView.findViewById(R.id.gateway_name);
            mItemHolder.gatewayDesc = rowView.findViewById(R.id.gateway_desc);
            mItemHolder.deleteButton = rowView.findViewById(R.id.delete_btn);
            rowView.setTag(mItemHolder);
        } else {
            mItemHolder = (GatewayListItemHolder) rowView.getTag();
        }

        mItemHolder.gatewayName.setText(mGatewayList.get(position).gatewayTitle);
        mItemHolder.deleteButton.setTag(getItem(position));

        // Outside an active session the delete icon is hidden. The flag is fixed for the adapter's
        // lifetime, so a recycled row never has to be shown again.
        if(!mIsActiveSession){
            mItemHolder.deleteButton.setVisibility(View.GONE);
        }

        // The gateway is looked up by position when the icon is tapped, from whatever list is
        // current at that moment.
        mItemHolder.deleteButton.setOnClickListener(view -> setRemoveSensorAction(mGatewayList.get(position)));
        return rowView;
    }

    @Override
    public int getCount() {
        return mGatewayList.size();
    }

    @Override
    public Gateway getItem(int position) {
        return mGatewayList.get(position);
    }

    private class GatewayListItemHolder {
        TextView gatewayName;
        TextView gatewayDesc;
        ImageView deleteButton;
    }

    /**
     * Keeps the latest dialog in mRemoveSensorDialog so that both button handlers can dismiss it.
     * Proceed shows the wait dialog before calling deleteGateway, and any exception from that call
     * is only printed.
     */
    private void setRemoveSensorAction(Gateway gateway) {
        // Create a custom dialog box.
        View.OnClickListener onProceedClick = view -> {
            if (mRemoveSensorDialog != null) {
                mRemoveSensorDialog.dismiss();
            }
            ((FC3560ViewSessionSetupActivity) mContext).startWaitDialog(R.string.loading);
            try {
                ((FC3560ViewSessionSetupActivity) mContext).deleteGateway(gateway);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        View.OnClickListener onCancelClick = view -> {
            if (mRemoveSensorDialog != null) {
                mRemoveSensorDialog.dismiss();
            }
        };

        mRemoveSensorDialog = new CustomDialogFragment(mContext.getString(R.string.remove_gateway),
                mContext.getString(R.string.remove_extra_gateway_message, gateway.gatewayTitle),
                mContext.getString(R.string.remove), CustomDialogFragment.DialogType.INFO,
                onProceedClick, onCancelClick);

        mRemoveSensorDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "remove_sensor");
    }
}
