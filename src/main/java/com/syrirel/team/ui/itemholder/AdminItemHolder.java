/*
 * Binds a UserAccount to a list row that shows its name and email, and tags both text views with a
 * content description made from a fixed screen label and the account id. newInstance creates a
 * fresh holder carrying the same list and looks up the two text views in the given row view.
 * assign must then be called on that returned holder, because the views are only set there.
 */
package com.syrirel.team.ui.itemholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.syrirel.adapters.ManagedObjectHolder;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.UserAccount;

import java.util.List;

public class AdminItemHolder extends ManagedObjectHolder<UserAccount> {

    public TextView adminEmailId;
    public TextView adminTextView;
    public List<UserAccount> mAdminList;

    public Drawable drawable = null;

    public AdminItemHolder(List<UserAccount> list) {
        mAdminList = list;
    }

    @Override
    public AdminItemHolder newInstance(View view) {
        AdminItemHolder result = new AdminItemHolder(mAdminList);

        result.adminTextView = view.findViewById(R.id.name_text);
        result.adminEmailId = view.findViewById(R.id.email);
        return result;
    }

    @Override
    public void assign(UserAccount userAccount) {
        String adminName, adminEmail;
        adminName = userAccount.fullName;
        adminEmail = userAccount.emailAddr;


        // An empty name or email clears that view's text.
        adminTextView.setText(adminName);
        adminEmailId.setText(adminEmail);

        setContentDescription(userAccount.userAccountId);

    }



    /**
     * Both views get the same description: the label and the id joined by "||", giving
     * "team_members||" followed by the id.
     */
    private void setContentDescription(String userAccountId){
        String screenName = "team_members";
        adminTextView.setContentDescription(screenName + "||" +  userAccountId);
        adminEmailId.setContentDescription(screenName +"||" +  userAccountId);
    }

}
