/*
 * Lists licence types, showing each type's adminDesc as its name. Two hard-coded licence type ids
 * also get a description line: the first additionally shows the tier1 label, and the second shows
 * a right arrow. Rows are recycled through a view holder kept in each view's tag.
 */
package com.syrirel.team.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.team.database.LicenseType;

import java.util.List;

public class LicenseTypeAdapter extends BaseAdapter {


    private LayoutInflater mLayoutInflater;
    private Context mContext;


    public LicenseTypeAdapter(Context context, List<LicenseType> licenseTypeList) {
        super();
        this.mContext = context;
        // The list field is declared below the setter; it is assigned here, before any getView
        // call reads it.
        this.mLicenseTypeList = licenseTypeList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so rows change only on the next redraw.
     */
    public void setLicenseTypeList(List<LicenseType> licenseTypeList) {
        this.mLicenseTypeList = licenseTypeList;
    }

    private List<LicenseType> mLicenseTypeList;



    @Override
    public int getCount() {
        return mLicenseTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLicenseTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LicenseType licenseType = mLicenseTypeList.get(position);

        LicenseTypeViewHolderItem licenseTypeViewHolderItem;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.license_type_suggestion_item, parent, false);
            licenseTypeViewHolderItem = new LicenseTypeViewHolderItem();
            licenseTypeViewHolderItem.mLicenseNameText = convertView.findViewById(R.id.license_name_text);
            licenseTypeViewHolderItem.mLicenseInfo = convertView.findViewById(R.id.license_info);
            licenseTypeViewHolderItem.mTier1 = convertView.findViewById(R.id.tier1);
            licenseTypeViewHolderItem.mRightArrowIcon = convertView.findViewById(R.id.item_right_arrow);

            convertView.setTag(licenseTypeViewHolderItem);
        } else {
            licenseTypeViewHolderItem = (LicenseTypeViewHolderItem) convertView.getTag();
        }

        // The tier label and arrow are hidden first on every bind, so a recycled row that showed
        // them for another type starts cleared; the id checks below then turn one of them back on.
        licenseTypeViewHolderItem.mTier1.setVisibility(View.GONE);
        licenseTypeViewHolderItem.mRightArrowIcon.setVisibility(View.GONE);
        licenseTypeViewHolderItem.mLicenseNameText.setText(licenseType.adminDesc);

        if("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE".equals(licenseType.licenseTypeId)){
            // The first id gets the tier1 description text and a visible tier label.
            licenseTypeViewHolderItem.mLicenseInfo.setText(mContext.getString(R.string.license_type_tier1));
            licenseTypeViewHolderItem.mTier1.setVisibility(View.VISIBLE);
        }
        else if("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4".equals(licenseType.licenseTypeId)){
            // The second id gets the tier2 description text and a visible arrow.
            licenseTypeViewHolderItem.mLicenseInfo.setText(mContext.getString(R.string.tier2_subscription_description));
            licenseTypeViewHolderItem.mRightArrowIcon.setVisibility(View.VISIBLE);
        }


        return convertView;
    }


    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    private static class LicenseTypeViewHolderItem {

        TextView mLicenseNameText;
        TextView mLicenseInfo;
        TextView mTier1;
        ImageView mRightArrowIcon;
    }
}
