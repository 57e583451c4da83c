package com.syrirel.team.ui.adapter;

import android.content.Context;

import com.syrirel.adapters.ManagedObjectAdapter;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.ui.itemholder.AdminItemHolder;

import java.util.List;

/**
 * Adapter class for showing the Admin  list
 */
public class AdminAdapter extends ManagedObjectAdapter<UserAccount, AdminItemHolder> {
  /**
   * Constructor
   *
   * @param context    context of the caller
   * @param itemList   list which holds the items
   * @param itemHolder item holder class
   */
  public AdminAdapter(Context context, List<UserAccount> itemList,
      AdminItemHolder itemHolder) {
    // Every admin row uses the team_info_admin_item layout, handed to the base adapter together
    // with the holder.
    super(context, itemList, itemHolder,
        R.layout.team_info_admin_item);
  }
}
