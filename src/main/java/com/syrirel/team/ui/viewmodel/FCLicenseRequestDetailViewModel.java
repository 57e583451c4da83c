/*
 * Drives a screen for one license request: it reads the request, an available-license count and
 * the requesting user's account from the launching activity's extras, and lets the viewer approve
 * or reject the request. Approval goes through a confirm dialog to acceptRequest. Rejection goes
 * through a custom dialog that collects a comment before calling rejectRequest. Both paths build a
 * LicenseRequestBody and hand it to updateLicenseRequestStatus, which sends it with the logged-in
 * user's token. On success it dismisses the stored reject dialog if one is showing, then finishes
 * the activity.
 */
package com.syrirel.team.ui.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrirel.database.APIResponse;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.networkService.FcRetrofitAPIClient;
import com.syrirel.team.database.LicenseRequestBody;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserSubscriptionRequest;
import com.syrirel.team.interfaces.TeamAPIInterface;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.Constants;
import com.dorvalia.util.TimeUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FCLicenseRequestDetailViewModel extends ActivityViewModel<BindingActivity> {
    public static final String EXTRA_LICENSE_REQUEST = "LicenseRequest";
    public static final String EXTRA_LiCENSE_COUNT = "LicenseCount";
    private static final String ACCEPT = "ACCEPT";
    public static final String REJECT = "REJECT";

    /**
     * Holds the reject dialog last built by showRejectLicenseDialog so the network callback can
     * dismiss it; it stays null if only the approve path was used.
     */
    private AlertDialog alertDialog;
    private TeamAPIInterface mTeamApiInerface;

    public FCLicenseRequestDetailViewModel(BindingActivity activity) {
        super(activity);
        // Built once per view model, so every status update reuses the same client against the
        // environment's service URI.
        mTeamApiInerface = FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri()).create(TeamAPIInterface.class);
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.request_details), false, view -> finish(), null);
    }

    public UserSubscriptionRequest getSubscriptionRequest() {
        // Bundle.getSerializable returns null when the extra is absent, and the cast passes null
        // through.
        return (UserSubscriptionRequest) getExtras().getSerializable(EXTRA_LICENSE_REQUEST);
    }

    public Integer getLicenseAvailableCount() {
        // Bundle.getInt yields 0 when the key is missing, and that 0 is autoboxed, so this never
        // returns null.
        return getExtras().getInt(EXTRA_LiCENSE_COUNT);
    }

    public UserAccount getUserAccount() {
        // Reuses the platform's Intent.EXTRA_USER key to carry the requester's parcelable account.
        return getExtras().getParcelable(Intent.EXTRA_USER);
    }

    private void updateLicenseRequestStatus(String requestId, LicenseRequestBody licenseRequestBody) {
        startWaitDialog(R.string.updating_request, false);
        // The first entry of the login user list must exist; an empty list makes get(0) throw
        // before any request is sent.
        LoginAPIResponse loginAPIResponse = getActivity().getFlukeApplication().getLoginAPIResponse();
        String userId = loginAPIResponse.user.get(0).userAccountId;
        String token = loginAPIResponse.token;
        // The third argument is a client string with the app version code after the slash, so
        // version code 57 gives a value ending in "/57".
        mTeamApiInerface.updateLicenseRequest(
                token,
                getActivity().getFlukeApplication().getLanguageWithCountry(),
                String.format("flukeconnect-android/%s", getActivity().getFlukeApplication().getAppVersionCode()),
                licenseRequestBody)
                .enqueue(new Callback<APIResponse>() {
                    @Override
                    public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                        // A non-2xx response leaves both dialogs and the screen open and only
                        // drops the wait dialog, with no message shown.
                        if(response.isSuccessful()) {
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            // The reject dialog is closed before finish so it is not left attached
                            // to the finishing activity; the wait dialog is still dismissed
                            // afterwards in both branches.
                            finish();
                        }
                        dismissWaitDialog();
                    }

                    @Override
                    public void onFailure(Call<APIResponse> call, Throwable t) {
                        // A network or conversion failure only hides the wait dialog, so an open
                        // reject dialog stays up with its comment for another try.
                        dismissWaitDialog();
                    }
                });

    }

    /**
     * The accept body carries only the request id and action, with no acting user, comment or
     * date.
     */
    private void acceptRequest(UserSubscriptionRequest userSubscriptionRequest) {
        LicenseRequestBody licenseRequestBody = new LicenseRequestBody();
        licenseRequestBody.setRequestId(userSubscriptionRequest.getRequestId());
        licenseRequestBody.setAction(ACCEPT);
        updateLicenseRequestStatus(userSubscriptionRequest.getRequestId(), licenseRequestBody);
    }

    /**
     * Unlike accept, the reject body records the acting user from the first login user entry, the
     * typed comment, and the current GMT time in milliseconds.
     */
    private void rejectRequest(UserSubscriptionRequest userSubscriptionRequest, String comment) {
        LoginAPIResponse loginAPIResponse = getActivity().getFlukeApplication().getLoginAPIResponse();
        LicenseRequestBody licenseRequestBody = new LicenseRequestBody();
        licenseRequestBody.setRequestId(userSubscriptionRequest.getRequestId());
        licenseRequestBody.setAction(REJECT);
        licenseRequestBody.setActionBy(loginAPIResponse.user.get(0).userAccountId);
        licenseRequestBody.setActionComment(comment);
        licenseRequestBody.setActionDate(TimeUtil.getGMTTimeInMillis());
        updateLicenseRequestStatus(userSubscriptionRequest.getRequestId(), licenseRequestBody);
    }

    /**
     * This dialog is not stored in alertDialog, so the success callback does not touch it; the
     * message fills in the requester's full name and the full license name for the request's
     * product id.
     */
    public void showApproveConfirmDialog(UserSubscriptionRequest userSubscriptionRequest, UserAccount userAccount) {
        new androidx.appcompat.app.AlertDialog.Builder(getActivity()).setTitle(getString(R.string.approve_request))
                .setMessage(String.format(getActivity().getString(R.string.approve_request_msg), userAccount.fullName, LicenseUtil.getFullLicenseName(getContext(), userSubscriptionRequest.getProductId())))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> acceptRequest(userSubscriptionRequest))
                .show();
    }

    /**
     * The context must be an Activity because it is cast to reach the layout inflater.
     */
    public void showRejectLicenseDialog(Context context, UserSubscriptionRequest userSubscriptionRequest, UserAccount userAccount) {
        String licenseName = LicenseUtil.getFullLicenseName(context, userSubscriptionRequest.getProductId());
        View dialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.license_request_layout, null);
        ((TextView) dialogView.findViewById(R.id.title_popup)).setText(R.string.reject_request);
        ((TextView) dialogView.findViewById(R.id.body_title_popup)).setText(R.string.comments);
        ((TextView) dialogView.findViewById(R.id.dialog_ok)).setText(R.string.confirm);
        // Kept in the field rather than a local so that updateLicenseRequestStatus can close it
        // after a successful reject.
        alertDialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();
        // Cancel only closes the dialog and sends nothing.
        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> alertDialog.dismiss());

        // The confirm button is only enabled while a comment has been entered
        ((EditText)dialogView.findViewById(R.id.enter_license_msg)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // This sees the text before the edit, so typing the first character briefly
                // disables Confirm; onTextChanged then enables it because the text becomes "a".
                // Deleting the last character is caught by onTextChanged, since the text before
                // that edit was not empty.
                if (charSequence.toString().isEmpty()) {
                    dialogView.findViewById(R.id.dialog_ok).setEnabled(false);
                    dialogView.findViewById(R.id.dialog_ok).setAlpha(0.5f);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    dialogView.findViewById(R.id.dialog_ok).setEnabled(true);
                    dialogView.findViewById(R.id.dialog_ok).setAlpha(1f);
                } else {
                    dialogView.findViewById(R.id.dialog_ok).setEnabled(false);
                    dialogView.findViewById(R.id.dialog_ok).setAlpha(0.5f);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The watcher only fires on edits, so this sets Confirm's starting state from whatever
        // text the field holds now.
        if (((EditText) dialogView.findViewById(R.id.enter_license_msg)).getText().toString().isEmpty()) {
            dialogView.findViewById(R.id.dialog_ok).setEnabled(false);
            dialogView.findViewById(R.id.dialog_ok).setAlpha(0.5f);
        } else {
            dialogView.findViewById(R.id.dialog_ok).setEnabled(true);
            dialogView.findViewById(R.id.dialog_ok).setAlpha(1f);
        }
        // The comment is read when Confirm is tapped, and the dialog stays open while the request
        // runs; a success closes it and finishes the whole screen.
        dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> rejectRequest(userSubscriptionRequest, ((EditText) dialogView.findViewById(R.id.enter_license_msg)).getText().toString()));
        ((TextView) dialogView.findViewById(R.id.send_msg_request)).setText(String.format(context.getString(R.string.reject_request_body_msg), userAccount.fullName, licenseName));
        // Shown only after every listener is attached, so no tap can reach a button without its
        // handler.
        alertDialog.show();
    }

}
