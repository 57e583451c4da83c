/*
 * Wires the admin team screen's clicks once in the constructor and refills its licence rows from
 * the local database on every resume, so counts are recomputed whenever the screen comes back. The
 * purchase flow sends the popup's model to the service and keeps the popup open unless the request
 * succeeds.
 */
package com.syrirel.team.ui.viewmodel;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.TeamAdminMainScreenBinding;
import com.syrirel.deviceApp.support.mvvm.fragments.BindingFragment;
import com.syrirel.deviceApp.support.mvvm.fragments.FragmentViewModel;
import com.syrirel.networkService.FcRetrofitAPIClient;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.interfaces.TeamAPIInterface;
import com.syrirel.team.ui.activity.FCManageLicensesActivity;
import com.syrirel.team.ui.activity.TeamListActivity;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.team.util.TeamUtils;
import com.syrirel.util.Constants;
import com.dorvalia.util.TimeUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The team screen of an admin: the team opens from the subscription row, and Add licenses sends a
 * purchase request for more licences. Each licence row shows its tab's licences still available
 * (counted as the manage-licences screen counts them) and opens that screen.
 */
public class FCAdminLicenseViewModel extends FragmentViewModel<BindingFragment> {

    public FCAdminLicenseViewModel(BindingFragment fragment) {
        super(fragment);
        ((TextView) getActivity().findViewById(R.id.home_text)).setText(R.string.team);
        TeamAdminMainScreenBinding binding = (TeamAdminMainScreenBinding) fragment.getBinding();
        binding.subscriptionLayout.setOnClickListener(v -> getActivity().startActivity(new Intent(getActivity(), TeamListActivity.class)));
        binding.addLicenses.setOnClickListener(v -> TeamUtils.launchPurchasePopUp(getActivity(), (model, alertDialog) -> {
            FlukeApplication application = getFragment().getFlukeApplication();
            // Not cancellable, and dismissed in both callbacks so it never outlives the request.
            startWaitDialog(R.string.sending, false);
            // The token, the locale and a user-agent string built from the app version code go
            // with the model.
            FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri()).create(TeamAPIInterface.class)
                    .purchaseRenewLicenses(application.getLoginAPIResponse().token, application.getLanguageWithCountry(),
                            String.format("flukeconnect-android/%s", application.getAppVersionCode()), model)
                    .enqueue(new Callback<APIResponse>() {
                        @Override
                        public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                            dismissWaitDialog();
                            // Only success closes the popup; an error response or failure keeps it
                            // open with its entries for another try, with no message shown.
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

    @Override
    public void onResume() {
        super.onResume();
        TeamAdminMainScreenBinding binding = (TeamAdminMainScreenBinding) getFragment().getBinding();
        // Parallel to rows: tab i fills row i, so both arrays must keep the same order and length
        // of 7.
        int[] tabs = {R.string.asset_fc, R.string.electrical, R.string.power, R.string.power_logger, R.string.vibration_team, R.string.condition_monitoring, R.string.thermal};
        TextView[][] rows = {{binding.nameText, binding.licenseInfo}, {binding.nameText1, binding.licenseInfo1}, {binding.nameText2, binding.licenseInfo2},
                {binding.nameText3, binding.licenseInfo3}, {binding.nameText4, binding.licenseInfo4}, {binding.nameTextCondition, binding.licenseInfoCondition}, {binding.nameTextThermal, binding.thermal}};
        // Opened once for the whole loop and closed after it; the click lambdas do not touch it.
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
        for (int i = 0; i < tabs.length; i++) {
            String tab = getString(tabs[i]);
            String[] productIds = LicenseUtil.getProductIds(getActivity(), tab);
            int available = 0;
            for (Subscription sub : Subscription.readAllOrgPaidSubscriptions(db, getFragment().getFlukeApplication().getFirstOrganizationId(), productIds)) {
                // Expired subscriptions add nothing; one expiring at this very millisecond still
                // counts.
                if (sub.expirationDate >= TimeUtil.getGMTTimeInMillis()) {
                    // Free seats are bought minus used minus invited: 10 total, 6 active and 1
                    // pending give 3; nothing clamps a sum below 0.
                    available += sub.totalUsages - sub.activeUsers - sub.pendingInvites;
                }
            }
            // Captured as text so the click below passes exactly the number shown.
            String count = String.valueOf(available);
            rows[i][0].setText(tab);
            // The listener after this line sits on the row's parent so the whole row opens the
            // manage screen; each resume replaces the earlier listener, and productIds must hold
            // at least one id or the click throws.
            rows[i][1].setText(getFragment().getString(R.string.avaialable, count));
            ((View) rows[i][0].getParent()).setOnClickListener(v -> getActivity().startActivity(new Intent(getActivity(), FCManageLicensesActivity.class)
                    .putExtra("product", tab).putExtra("productId", productIds[0]).putExtra("available", count)));
        }
        FlukeDatabaseHelper.getInstance(getActivity()).closeDatabase();
    }
}
