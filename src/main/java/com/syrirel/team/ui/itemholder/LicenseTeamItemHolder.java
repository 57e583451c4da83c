/*
 * Binds a UserAccount to a team-member row with a name, an email, an admin icon, and either a
 * remove button or an arrow. The constructor stores the shared member list, an icon drawable, the
 * subscription list, the edit flag and a context, and newInstance passes them all to a fresh
 * holder and finds the row's views. assign compares the account's role id, ignoring case, with two
 * fixed ids to decide the icon and, in edit mode, the remove button. It then tags four views with
 * the account id.
 */
package com.syrirel.team.ui.itemholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.adapters.ManagedObjectHolder;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.database.UserAccount;

import java.util.List;

public class LicenseTeamItemHolder extends ManagedObjectHolder<UserAccount> {

    public ImageView adminIcon;
    public TextView licenseInfoTextView;
    public TextView memberNameTextView;
    public TextView memberEmailTextView;
    public List<UserAccount> mContactList;
    /**
     * Public and static, so it holds the mode of the last constructed holder; each holder's rows
     * use its own mode.
     */
    public static boolean isEditTeamScreen = false;
    /**
     * This is the per-instance copy of the edit flag; newInstance and assign read it, not the
     * static field.
     */
    private boolean mEditScreen = false;
    public ImageView remove_button;
    public ImageView right_arrow;


    public Drawable drawable = null;
    public List<Subscription> subscriptionList;
    public Context mContext;

    public LicenseTeamItemHolder(List<UserAccount> list, Drawable admin_icon, List<Subscription> subList, boolean isEdit,Context context) {
        subscriptionList = subList;
        mContactList = list;
        drawable = admin_icon;
        // This overwrites the static field for every holder constructed, including those created
        // by newInstance.
        isEditTeamScreen = isEdit;
        mEditScreen = isEdit;
        mContext = context;

    }

    @Override
    public LicenseTeamItemHolder newInstance(View view) {
        LicenseTeamItemHolder result = new LicenseTeamItemHolder(mContactList,drawable,subscriptionList,mEditScreen,mContext);

        result.memberNameTextView = view.findViewById(R.id.name_text);
        result.memberEmailTextView = view.findViewById(R.id.email);
        result.adminIcon = view.findViewById(R.id.admin_icon);
        result.licenseInfoTextView = view.findViewById(R.id.license_info);
        result.remove_button = view.findViewById(R.id.remove_button);
        result.right_arrow = view.findViewById(R.id.item_right_arrow);
        return result;
    }

    @Override
    public void assign(UserAccount userAccount) {
        String memberName, memberEmail;
        memberName = userAccount.fullName;
        memberEmail = userAccount.emailAddr;


        // With an empty name the name is cleared and the admin icon hidden.
        if (memberName.length() > 0){
            memberNameTextView.setText(memberName);
            // A role matching either fixed id, in any letter case, shows the admin icon; any other
            // role hides it.
            if(userAccount.roleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a") || userAccount.roleId.equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B")){
                adminIcon.setVisibility(View.VISIBLE);
            }else{
                adminIcon.setVisibility(View.GONE);
            }
        } else {
            memberNameTextView.setText(memberName);
            adminIcon.setVisibility(View.GONE);
        }




        // The else branch also sets text, so the row never keeps an earlier member's email.
        if (memberEmail.length() > 0) memberEmailTextView.setText(memberEmail);
        else memberEmailTextView.setText("");


        setContentDescription(userAccount.userAccountId);

        // In edit mode the arrow is gone and the remove button is shown, except for the two fixed
        // roles, where INVISIBLE hides the button but keeps its space in the layout. Outside edit
        // mode the button is gone and the arrow is shown.
        if(mEditScreen){
            if(userAccount.roleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a") || userAccount.roleId.equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B")){
                remove_button.setVisibility(View.INVISIBLE);
            }else{
                remove_button.setVisibility(View.VISIBLE);
            }
            right_arrow.setVisibility(View.GONE);
        }
        else{
            remove_button.setVisibility(View.GONE);
            right_arrow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Tags the name, email, license text and arrow with "team_members" and the id joined by "||";
     * the icon and the remove button get no description.
     */
    private void setContentDescription(String userAccountId){
        String screenName = "team_members";
        memberNameTextView.setContentDescription(screenName + "||" +  userAccountId);
        memberEmailTextView.setContentDescription(screenName + "||" +  userAccountId);
        licenseInfoTextView.setContentDescription(screenName + "||" +  userAccountId);
        right_arrow.setContentDescription(screenName + "||" +  userAccountId);
    }

}
