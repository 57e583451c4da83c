/*
 * Shows a team's name, description, member count, pending-invite count and the members whose role
 * id matches either of two fixed ids, all taken from intent extras. When IS_USER_ADMIN is false
 * the edit link, removed-members header and overview layout are hidden. The edit screen and the
 * removed-members screen are started for results; the first updates the name and description in
 * place, the second may set a reinvite flag. The back button and the system back both return the
 * current name, plus that flag when set, as RESULT_OK.
 */
package com.syrirel.team.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.Invite;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.ui.adapter.AdminAdapter;
import com.syrirel.team.ui.itemholder.AdminItemHolder;
import com.syrirel.util.Constants;

import java.util.ArrayList;

public class TeamInfoActivity extends BroadcastReceiverActivity {
    public static final String CONTACT_LIST = "contactlist";
    public static final String PENDING_LIST = "pendinglist";
    public static final String IS_USER_ADMIN = "is_user_admin";

    /**
     * Used both to read the name in onCreate and to send it to the edit screen and back to the
     * caller.
     */
    public static final String ORGANIAZATION_NAME = "org_name";
    public static final String ORGANIZATION_DESCRIPTION = "org_desc";

    public static final int UPDATE_PENDING_LIST_ONLY = 10001;
    /**
     * The empty lists are replaced in onCreate by the intent's lists; mAdminList instead stays
     * this object and is filled from the contact list.
     */
    private ArrayList<UserAccount> mContactList = new ArrayList<UserAccount>();
    private ArrayList<Invite> mPendingList = new ArrayList<Invite>();
    private ArrayList<UserAccount> mAdminList = new ArrayList<UserAccount>();
    private String mTeamMemberCount;
    private String mPendingInvitationCount;
    private AdminAdapter mAdminAdapter;

    private String mOrgName;
    private TextView mOrgNameT;

    private String mOrgDescription;
    private TextView mOrgDescriptionT;
    private boolean mIsUserAdmin;

    protected static final int REMOVE_TEAM_MEMBERS_REQUEST_CODE = 1;

    /**
     * Starts false and is only set from a removed-members result, so the caller sees the extra
     * only after such a result.
     */
    private boolean mIsMemberReinvited;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.team_info);


        ListView mListView = (ListView) findViewById(R.id.team_admin_list);
        TextView teamMemberCount = (TextView) findViewById(R.id.team_member_count);
        TextView pendingInvitationCount = (TextView) findViewById(R.id.pending_invitation_count);
        TextView menuEdit = (TextView) findViewById(R.id.menu_edit);
        menuEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                launchEditTeamProfileActivity();
            }
        });
        // A missing extra counts as false, so the admin-only views are hidden by default.
        mIsUserAdmin = getIntent().getBooleanExtra(IS_USER_ADMIN, false);
        if (!mIsUserAdmin) {
            menuEdit.setVisibility(View.GONE);
            LinearLayout removedTeamMemberLayout = (LinearLayout) findViewById(R.id.removed_team_members_sub_header);
            LinearLayout teamOverViewLayout = (LinearLayout) findViewById(R.id.team_overview_layout);
            removedTeamMemberLayout.setVisibility(View.GONE);
            teamOverViewLayout.setVisibility(View.GONE);
        }
        Bundle bundle = getIntent().getExtras();
       
        // Both lists must be in the extras, because their size() is read a few lines below.
        mContactList = bundle.getParcelableArrayList(CONTACT_LIST);
        mPendingList = bundle.getParcelableArrayList(PENDING_LIST);
        // Has to run after mContactList is assigned and before the adapter is built, since the
        // adapter is given mAdminList.
        getAdminList();
        // The count is turned into text by concatenation: three members show "3".
        mTeamMemberCount = "" + mContactList.size();
        teamMemberCount.setText(mTeamMemberCount);
        mOrgName = getIntent().getStringExtra(ORGANIAZATION_NAME);
        mOrgDescription = getIntent().getStringExtra(ORGANIZATION_DESCRIPTION);
        mOrgNameT = ((TextView) findViewById(R.id.team_name));
        mOrgDescriptionT = ((TextView) findViewById(R.id.team_info_text));
        mOrgNameT.setText(mOrgName);
        mOrgDescriptionT.setText(mOrgDescription);
        mPendingInvitationCount = "" + mPendingList.size();
        pendingInvitationCount.setText(mPendingInvitationCount);

        
        mAdminAdapter = new AdminAdapter(TeamInfoActivity.this,mAdminList, new AdminItemHolder(mAdminList));
        mListView.setAdapter(mAdminAdapter);
        // Called after setAdapter because it reads the adapter back from the list view to size it.
        setListViewSize(mListView);
        LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(ORGANIAZATION_NAME, mOrgName);
                if(mIsMemberReinvited){
                    // Added only when true, so a caller sees the extra missing rather than false.
                    intent.putExtra("removedMemberListChanged", mIsMemberReinvited);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        LinearLayout removedMemberSubHeader = (LinearLayout) findViewById(R.id.removed_team_members_sub_header);
        // This is the same header hidden for non-admins, and a view that is GONE cannot be
        // clicked.
        removedMemberSubHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent removedTeamMembersIntent = new Intent(TeamInfoActivity.this, RemovedTeamMembersActivity.class);
                // These keys differ from the CONTACT_LIST and PENDING_LIST values used for this
                // screen's own extras.
                removedTeamMembersIntent.putParcelableArrayListExtra("PENDING_INVITE_LIST", mPendingList);
                removedTeamMembersIntent.putParcelableArrayListExtra("CONTACT_LIST", mContactList);
               
                startActivityForResult(removedTeamMembersIntent, REMOVE_TEAM_MEMBERS_REQUEST_CODE);
            }
        });
        


    }
    @Override
    public void onBackPressed() {
        // Gives the same result as the back button, so both ways out return the name and the flag
        // alike.
        Intent intent = new Intent();
        intent.putExtra(ORGANIAZATION_NAME, mOrgName);
        if(mIsMemberReinvited){
            intent.putExtra("removedMemberListChanged", mIsMemberReinvited);
        }
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Appends to mAdminList without clearing it, so it must run only once for each contact list.
     */
    private void getAdminList() {
        for (int i = 0; i < mContactList.size(); i++) {
            if (mContactList.get(i).roleId
                    .equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a")
                    || mContactList
                            .get(i).roleId
                            .equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B")) {
                mAdminList.add(mContactList.get(i));
            }
        }
    }
    private void launchEditTeamProfileActivity() {
        Intent intent = new Intent(this, EditTeamProfileActivity.class);
        intent.putExtra(ORGANIAZATION_NAME, mOrgName);
        intent.putExtra(ORGANIZATION_DESCRIPTION, mOrgDescription);
        // EDIT_TEAM_PROFILE_REQUEST_CODE is the request code onActivityResult matches for the edit screen.
        startActivityForResult(intent, Constants.RequestCodes.EDIT_TEAM_PROFILE_REQUEST_CODE);
    }

    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == Constants.RequestCodes.EDIT_TEAM_PROFILE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                // The name comes back under EditTeamProfileActivity.TEAM_NAME, the description
                // under the literal "team_desc".
                mOrgName = data.getStringExtra(EditTeamProfileActivity.TEAM_NAME);
                mOrgDescription = data.getStringExtra("team_desc");
                mOrgNameT.setText(mOrgName);
                mOrgDescriptionT.setText(mOrgDescription);
            }
        }else if(requestCode == REMOVE_TEAM_MEMBERS_REQUEST_CODE){
            if (resultCode == RESULT_OK) {
                // The flag is read only when the extra is present; otherwise its earlier value is
                // kept.
                if(data.getExtras()
                        .containsKey("removedMemberListChanged")){
                    mIsMemberReinvited = data.getExtras().getBoolean("removedMemberListChanged");
                }
            }
        }
    }



    /**
     * Sizes the list to the sum of its row heights plus the dividers between rows; for example, 3
     * rows of 60 px with 2 px dividers give 180 + 2 × 2 = 184.
     */
    private void setListViewSize(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter != null) {
            // set entire height of listview items
            int totalHeight = 0;
            for (int size = 0; size < myListAdapter.getCount(); size++) {
                // A null convertView makes the adapter build a new row, and measure(0, 0) asks for
                // its natural size with no limit.
                View listItem = myListAdapter.getView(size, null, myListView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            // set listview item height
            ViewGroup.LayoutParams params = myListView.getLayoutParams();
            // Math.max keeps an empty list at zero dividers instead of minus one.
            int height = totalHeight + (myListView.getDividerHeight() * Math.max(0, myListAdapter.getCount() - 1));
            params.height = height;
            myListView.setLayoutParams(params);
            Log.i("height of listItem:", String.valueOf(totalHeight));
        }
    }


}
