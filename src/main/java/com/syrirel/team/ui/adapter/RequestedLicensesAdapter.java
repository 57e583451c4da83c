/*
 * Shows licence requests in a RecyclerView, binding each one with the requesting user's account
 * and the available count for the requested licence, and opens a request detail screen on tap. Two
 * maps are shared across binds: user accounts keyed by requestor id, and available counts keyed by
 * licence name, where the name comes from the request's product id through
 * LicenseUtil.getLicenseName. setData replaces the list and both maps together, then redraws every
 * row.
 */
package com.syrirel.team.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.RequestedLicenseItemBinding;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserSubscriptionRequest;
import com.syrirel.team.ui.activity.FCLicenseRequestDetailActivity;
import com.syrirel.team.util.LicenseUtil;

import java.util.List;
import java.util.Map;

public class RequestedLicensesAdapter extends RecyclerView.Adapter<RequestedLicensesAdapter.ViewHolder> {
        private List<UserSubscriptionRequest> requestedLicensesList;
        private Map<String, UserAccount> userAccountMap;
        private Map<String, Integer> licenseMap;
        private Context context;

        public RequestedLicensesAdapter(Context context, List<UserSubscriptionRequest> requestedLicensesList, Map<String, UserAccount> userAccountMap, Map<String, Integer> licenseMap) {
            this.context = context;
            this.requestedLicensesList = requestedLicensesList;
            this.userAccountMap = userAccountMap;
            this.licenseMap = licenseMap;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated through data binding, and the binding is kept in the new
            // ViewHolder for later binds.
            RequestedLicenseItemBinding itemRowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.requested_license_item, parent, false);
            return new ViewHolder(itemRowBinding);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            UserSubscriptionRequest licenseRequest = requestedLicensesList.get(position);
            // Either map lookup yields null when its key is missing, and that null is passed on
            // unchanged to the binding and later to the intent.
            holder.bind(licenseRequest, userAccountMap.get(licenseRequest.getRequestorId()), licenseMap.get(LicenseUtil.getLicenseName(context, licenseRequest.getProductId())));
        }

        @Override
        public int getItemCount() {
            // The item count follows the request list only; the maps are read by key, not by size.
            return requestedLicensesList.size();
        }

        public void setData(List<UserSubscriptionRequest> requestedLicensesList, Map<String, UserAccount> userAccountMap, Map<String, Integer> licenseMap) {
            this.requestedLicensesList = requestedLicensesList;
            this.userAccountMap = userAccountMap;
            this.licenseMap = licenseMap;
            notifyDataSetChanged();
        }

        /**
         * Holds one row's binding; as an inner class it belongs to the enclosing adapter instance.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private RequestedLicenseItemBinding itemRowBinding;

            public ViewHolder(RequestedLicenseItemBinding binding) {
                super(binding.getRoot());
                this.itemRowBinding = binding;
            }

            public void bind(UserSubscriptionRequest licenseRequest, UserAccount userAccount, Integer availableLicenseCount) {
                itemRowBinding.setLicenseRequest(licenseRequest);
                itemRowBinding.setUserAccount(userAccount);
                itemRowBinding.setLicenseAvailable(availableLicenseCount);
                // executePendingBindings applies the new values immediately instead of on the next
                // frame, so a recycled row does not briefly show the previous request.
                itemRowBinding.executePendingBindings();

                // The click listener is set again on every bind and captures this row's request,
                // account and count, so a recycled holder opens the request it currently shows.
                itemRowBinding.item.setOnClickListener((View v) -> {
                    launchRequestLicenseDetail(v.getContext(),licenseRequest, userAccount,availableLicenseCount);
                });
            }

            private void launchRequestLicenseDetail(Context context, UserSubscriptionRequest licenseRequest, UserAccount userAccount, Integer availableLicenseCount) {
                // The account goes under Intent.EXTRA_USER, the count under "LicenseCount" and the
                // request under "LicenseRequest", and the activity is started from the clicked
                // view's context.
                Intent intent = new Intent(context, FCLicenseRequestDetailActivity.class);
                intent.putExtra(Intent.EXTRA_USER, userAccount);
                intent.putExtra("LicenseCount", availableLicenseCount);
                intent.putExtra("LicenseRequest", licenseRequest);
                context.startActivity(intent);
            }
        }
    }
