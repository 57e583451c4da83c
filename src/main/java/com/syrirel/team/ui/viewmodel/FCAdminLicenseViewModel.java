package com.syrirel.team.ui.viewmodel;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.APIResponse;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.TeamAdminMainScreenBinding;
import com.syrirel.deviceApp.support.mvvm.fragments.BindingFragment;
import com.syrirel.deviceApp.support.mvvm.fragments.FragmentViewModel;
import com.syrirel.networkService.FcRetrofitAPIClient;
import com.syrirel.team.interfaces.TeamAPIInterface;
import com.syrirel.team.ui.activity.TeamListActivity;
import com.syrirel.team.util.TeamUtils;
import com.syrirel.util.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The team screen of an admin: the team opens from the subscription row, and Add licenses sends a
 * purchase request for more licences.
 */
public class FCAdminLicenseViewModel extends FragmentViewModel<BindingFragment> {

    public FCAdminLicenseViewModel(BindingFragment fragment) {
        super(fragment);
        ((TextView) getActivity().findViewById(R.id.home_text)).setText(R.string.team);
        TeamAdminMainScreenBinding binding = (TeamAdminMainScreenBinding) fragment.getBinding();
        binding.subscriptionLayout.setOnClickListener(v -> getActivity().startActivity(new Intent(getActivity(), TeamListActivity.class)));
        binding.addLicenses.setOnClickListener(v -> TeamUtils.launchPurchasePopUp(getActivity(), (model, alertDialog) -> {
            FlukeApplication application = getFragment().getFlukeApplication();
            startWaitDialog(R.string.sending, false);
            FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri()).create(TeamAPIInterface.class)
                    .purchaseRenewLicenses(application.getLoginAPIResponse().token, application.getLanguageWithCountry(),
                            String.format("flukeconnect-android/%s", application.getAppVersionCode()), model)
                    .enqueue(new Callback<APIResponse>() {
                        @Override
                        public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                            dismissWaitDialog();
                            if (response.isSuccessful()) {
                                Toast.makeText(getActivity(), R.string.purchase_req_sent, Toast.LENGTH_SHORT).show();
                                alertDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<APIResponse> call, Throwable t) {
                            dismissWaitDialog();
                        }
                    });
        }));
    }
}
