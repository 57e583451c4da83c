/*
 * Receives the Retrofit result of a purchase request and closes the dialogs the caller opened for
 * it, showing a confirmation toast only when the server answers with a success status.
 */
package com.syrirel.deviceApp;

import android.app.AlertDialog;
import android.widget.Toast;

import com.syrirel.database.APIResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

 class PurchaseRequestCallback implements Callback<APIResponse> {

    final FragmentSwitcherActivity activity;
    final AlertDialog alertDialog;

    PurchaseRequestCallback(FragmentSwitcherActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.alertDialog = alertDialog;
    }

    public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
        if (response.isSuccessful()) {
            Toast.makeText(activity.getContext(), R.string.purchase_req_sent, Toast.LENGTH_SHORT).show();
            activity.dismissWaitDialog();
            alertDialog.dismiss();
        }

    }

    /**
     * Reached when the call fails without a response; only the wait dialog closes, so the alert
     * dialog stays open.
     */
    public void onFailure(Call<APIResponse> call, Throwable throwable) {
        activity.dismissWaitDialog();
    }
};
