/*
 * Runs one of two modes chosen by which extra came in: a member, whose edits go to the server
 * through postUserAccount, or an invite, which can only be cancelled. Saving and removing share
 * that post, and removal differs only in first writing the deactivate status, which is put back if
 * the post fails. Every successful call sets RESULT_OK and finishes, so the opener can refresh its
 * list.
 */
package com.syrirel.team.ui.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.RadioGroup;

import com.syrirel.database.LoginAPIResponse;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.networkService.FcRetrofitAPIClient;
import com.syrirel.team.database.Invite;
import com.syrirel.team.database.InviteAPIResponse;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserAccountAPIResponse;
import com.syrirel.team.interfaces.TeamAPIInterface;
import com.syrirel.team.ui.activity.FCAssignProductActivity;
import com.syrirel.team.ui.activity.FCTeamMemberDetailsActivity;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Details of a team member (started with the "user" extra) or of a pending invite (the "invite"
 * extra). An admin can switch the member between read-only and full access and save it, assign
 * products, and remove the member or cancel the invite.
 */
public class FCTeamMemberDetailViewModel extends ActivityViewModel<FCTeamMemberDetailsActivity> {

    /**
     * Written to objectStatusId before the account is posted, which is how a member is removed.
     */
    private static final String DEACTIVATE_STATUS_ID = "5BBB9C8E-BC4F-11E2-9678-15B654818C3B";
    /**
     * Matches the assign-products result in onActivityResult to the launch in
     * launchAssignProducts.
     */
    private static final int ASSIGN_PRODUCTS_REQUEST_CODE = 1001;

    /**
     * Replaced by the returned account after products are assigned; when null the screen is in
     * invite mode and mInvite must be set.
     */
    public UserAccount mUserAccount;
    public Invite mInvite;
    private final TeamAPIInterface mTeamApiInterface;
    /**
     * Status saved just before a removal post, read only to undo it if the post fails.
     */
    private String mStatusIdBeforeRemove;

    public FCTeamMemberDetailViewModel(FCTeamMemberDetailsActivity activity) {
        super(activity);
        mUserAccount = activity.getIntent().getParcelableExtra("user");
        mInvite = activity.getIntent().getParcelableExtra("invite");
        mTeamApiInterface = FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri()).create(TeamAPIInterface.class);
    }

    public ToolBarModel updateActionBar() {
        // Title follows the mode; the back control just finishes.
        return new ToolBarModel(getString(isTeamMemberDetail() ? R.string.team_members : R.string.pending_invite), false, view -> finish(), null);
    }

    public boolean isTeamMemberDetail() {
        return mUserAccount != null;
    }

    public boolean isCurrentUserAdmin() {
        return LicenseUtil.getInstance().isCurrentUserAdmin(getActivity());
    }

    public void onUserTypeChanged(RadioGroup group, int checkedId) {
        if (mUserAccount != null) {
            // Changes only the local copy; nothing reaches the server until updateTeamMemberCall.
            // Any choice other than read_only_on means full access.
            mUserAccount.isReadOnlyUser = checkedId == R.id.read_only_on;
        }
    }

    public void launchAssignProducts() {
        Intent intent = new Intent(getActivity(), FCAssignProductActivity.class);
        // Passed under the platform's EXTRA_USER key, and onActivityResult reads the returned
        // account under the same key.
        intent.putExtra(Intent.EXTRA_USER, mUserAccount);
        // Forwards whatever list this screen was started with, or the one stored after an earlier
        // assignment.
        intent.putParcelableArrayListExtra("list", getActivity().getIntent().getParcelableArrayListExtra("list"));
        getActivity().startActivityForResult(intent, ASSIGN_PRODUCTS_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ASSIGN_PRODUCTS_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Stored back into this activity's intent so a later launchAssignProducts forwards the
            // updated list.
            getActivity().getIntent().putParcelableArrayListExtra("list", data.getParcelableArrayListExtra("list"));
            mUserAccount = data.getParcelableExtra(Intent.EXTRA_USER);
            notifyChange();
        }
    }

    /**
     * Saves the member as shown, read-only setting included.
     */
    public void updateTeamMemberCall() {
        postUserAccount(R.string.updating_members_message);
    }

    /**
     * After a confirmation, removes the member from the team, or cancels the invite.
     */
    public void removeTeamMember() {
        if (isTeamMemberDetail()) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.remove_team_member)
                    .setMessage(String.format(getString(R.string.remove_team_member_message), mUserAccount.emailAddr))
                    .setPositiveButton(R.string.remove, (dialog, which) -> {
                        // Saved before overwriting so restoreStatusAfterFailedRemove can put the
                        // original back.
                        mStatusIdBeforeRemove = mUserAccount.objectStatusId;
                        mUserAccount.objectStatusId = DEACTIVATE_STATUS_ID;
                        postUserAccount(R.string.updating_remove_list_message);
                    })
                    .setNegativeButton(R.string.cancel, null).show();
        } else {
            cancelInvite();
        }
    }

    private void postUserAccount(int waitMessage) {
        startWaitDialog(waitMessage, false);
        LoginAPIResponse login = getActivity().getFlukeApplication().getLoginAPIResponse();
        // The whole account is posted, so any unsaved read-only change is sent with a removal too.
        mTeamApiInterface.postUserAccount(login.token, getActivity().getFlukeApplication().getLanguageWithCountry(), mUserAccount)
                .enqueue(new Callback<UserAccountAPIResponse>() {
                    @Override
                    public void onResponse(Call<UserAccountAPIResponse> call, Response<UserAccountAPIResponse> response) {
                        dismissWaitDialog();
                        if (response.isSuccessful()) {
                            // Lets the launching screen know the team changed before this one
                            // closes.
                            getActivity().setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            restoreStatusAfterFailedRemove(waitMessage);
                            showToast(getActivity(), R.string.team_member_remove_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<UserAccountAPIResponse> call, Throwable t) {
                        dismissWaitDialog();
                        restoreStatusAfterFailedRemove(waitMessage);
                        showToast(getActivity(), R.string.team_member_remove_failed);
                    }
                });
    }

    private void restoreStatusAfterFailedRemove(int waitMessage) {
        // The wait message is the only sign of which post ran; only a removal is undone, so an
        // update keeps its local changes. Restoring also means a retried removal saves the real
        // status, not the deactivate one.
        if (waitMessage == R.string.updating_remove_list_message) {
            mUserAccount.objectStatusId = mStatusIdBeforeRemove;
        }
    }

    private void cancelInvite() {
        startWaitDialog(R.string.cancelling_invite_message, false);
        LoginAPIResponse login = getActivity().getFlukeApplication().getLoginAPIResponse();
        // Needs mInvite to be set; the invite goes both as the body and as its id.
        mTeamApiInterface.cancelInvite(login.token, getActivity().getFlukeApplication().getLanguageWithCountry(), mInvite, mInvite.inviteId)
                .enqueue(new Callback<InviteAPIResponse>() {
                    @Override
                    public void onResponse(Call<InviteAPIResponse> call, Response<InviteAPIResponse> response) {
                        dismissWaitDialog();
                        if (response.isSuccessful()) {
                            getActivity().setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            showToast(getActivity(), R.string.pending_invite_error_message);
                        }
                    }

                    @Override
                    public void onFailure(Call<InviteAPIResponse> call, Throwable t) {
                        dismissWaitDialog();
                        showToast(getActivity(), R.string.pending_invite_error_message);
                    }
                });
    }
}
