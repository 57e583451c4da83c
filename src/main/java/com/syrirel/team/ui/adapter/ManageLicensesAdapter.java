/*
 * Shows manage-licence display models through data binding and opens a detail screen when a bound
 * view is clicked. The adapter itself is set as the click listener on each row binding, along with
 * the row's model and an expired flag shared by all rows. onClick reads the model back from the
 * clicked view's tag and starts one of two activities, passing that model and the product name
 * given to the constructor.
 */
package com.syrirel.team.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ManageLicenseItemBinding;
import com.syrirel.team.ui.activity.FCDisplaySerialActivity;
import com.syrirel.team.ui.activity.FCRevokeTeamMembersActivity;
import com.syrirel.team.ui.viewmodel.ManageLicenseDisplayModel;

import java.util.List;

public class ManageLicensesAdapter extends ArrayAdapter<ManageLicenseDisplayModel> implements View.OnClickListener {

    private List<ManageLicenseDisplayModel> manageLicensesList;
    private boolean isExpiredList;
    private String mProductName;

    public ManageLicensesAdapter(@NonNull Context context, int resource,
                                 @NonNull List<ManageLicenseDisplayModel> objects,
                                 boolean isExpiredList, String productName) {
        // The base adapter receives no objects; getCount and getItem are overridden to read
        // manageLicensesList instead, so the base's own list stays empty.
        super(context, resource);
        this.manageLicensesList = objects;
        this.isExpiredList = isExpiredList;
        mProductName = productName;
    }

    /**
     * Replaces both the list and the expired flag, then redraws; the flag applies to every row
     * alike.
     */
    public void setData(List<ManageLicenseDisplayModel> manageLicensesList, boolean isExpiredList) {
        this.manageLicensesList = manageLicensesList;
        this.isExpiredList = isExpiredList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return manageLicensesList.size();
    }

    @Nullable
    @Override
    public ManageLicenseDisplayModel getItem(int position) {
        return manageLicensesList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ManageLicenseItemBinding binding;
        ManageLicenseDisplayModel manageLicense = getItem(position);
        // On first use the row is inflated through data binding, and the binding is stored in the
        // root's tag so that a recycled row can reach it again.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            binding = DataBindingUtil.inflate(inflater, R.layout.manage_license_item, parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ManageLicenseItemBinding) convertView.getTag();
        }

        binding.setManageLicense(manageLicense);
        binding.setListener(this);
        binding.setIsExpired(isExpiredList);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();

        // The manage_item view opens the revoke-members screen and the sensorcount view opens the
        // serial display screen. Each case relies on the clicked view's tag holding its
        // ManageLicenseDisplayModel, and any other id does nothing.
        switch (viewId) {
            case R.id.manage_item:
                launchActivity((ManageLicenseDisplayModel) view.getTag(), FCRevokeTeamMembersActivity.class);
                break;

            case R.id.sensorcount:
                launchActivity((ManageLicenseDisplayModel) view.getTag(), FCDisplaySerialActivity.class);
                break;

            default:
                break;
        }
    }

    private void launchActivity(ManageLicenseDisplayModel manageLicense, Class name) {
        // The model travels inside a Bundle under "data", and that bundle is itself put under the
        // "displayModel" extra, so the receiving activity must unwrap the bundle first; the
        // product name goes under "product".
        Intent intent = new Intent(getContext(), name);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", manageLicense);
        intent.putExtra("displayModel", bundle);
        intent.putExtra("product", mProductName);
        getContext().startActivity(intent);
    }
}
