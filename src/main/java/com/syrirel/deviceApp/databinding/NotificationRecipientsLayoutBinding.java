/*
 * Binds the notification recipients layout: checkboxes and their containers for admin, current
 * user and selected users, a list of selected users, a specific team member container and a user
 * name input. inflate always delegates to bind after inflating. bind checks all nine required ids
 * in a fixed order and builds the binding only when every lookup succeeds; the first missing id
 * ends the lookups and is reported in a NullPointerException.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Each field is a view of notification_recipients_layout found by id, held so callers need no
 * further lookups.
 */
public final class NotificationRecipientsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox adminCheckBox;

  @NonNull
  public final LinearLayout adminLayout;

  /**
   * A container layout; the currentUserCheck checkbox is a separate field.
   */
  @NonNull
  public final LinearLayout currentUser;

  @NonNull
  public final CheckBox currentUserCheck;

  /**
   * A container for the user list; selectedUserListView is a separate field.
   */
  @NonNull
  public final LinearLayout listViewLayout;

  @NonNull
  public final CheckBox selectUserCheckBox;

  @NonNull
  public final ListView selectedUserListView;

  @NonNull
  public final LinearLayout specificTeamMember;

  @NonNull
  public final EditText userNameText;

  private NotificationRecipientsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox adminCheckBox, @NonNull LinearLayout adminLayout,
      @NonNull LinearLayout currentUser, @NonNull CheckBox currentUserCheck,
      @NonNull LinearLayout listViewLayout, @NonNull CheckBox selectUserCheckBox,
      @NonNull ListView selectedUserListView, @NonNull LinearLayout specificTeamMember,
      @NonNull EditText userNameText) {
    this.rootView = rootView;
    this.adminCheckBox = adminCheckBox;
    this.adminLayout = adminLayout;
    this.currentUser = currentUser;
    this.currentUserCheck = currentUserCheck;
    this.listViewLayout = listViewLayout;
    this.selectUserCheckBox = selectUserCheckBox;
    this.selectedUserListView = selectedUserListView;
    this.specificTeamMember = specificTeamMember;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationRecipientsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationRecipientsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root matching layout params, while attaching is left to the
    // check below.
    View root = inflater.inflate(R.layout.notification_recipients_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationRecipientsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup shares this block: a null result breaks out with id naming the view that was
    // not found.
    missingId: {
      // The admin checkbox is checked first, so it is the one reported if several ids are missing.
      id = R.id.admin_check_box;
      CheckBox adminCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (adminCheckBox == null) {
        break missingId;
      }

      id = R.id.admin_layout;
      LinearLayout adminLayout = ViewBindings.findChildViewById(rootView, id);
      if (adminLayout == null) {
        break missingId;
      }

      id = R.id.current_user;
      LinearLayout currentUser = ViewBindings.findChildViewById(rootView, id);
      if (currentUser == null) {
        break missingId;
      }

      id = R.id.current_user_check;
      CheckBox currentUserCheck = ViewBindings.findChildViewById(rootView, id);
      if (currentUserCheck == null) {
        break missingId;
      }

      id = R.id.list_view_layout;
      LinearLayout listViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (listViewLayout == null) {
        break missingId;
      }

      id = R.id.select_user_check_box;
      CheckBox selectUserCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectUserCheckBox == null) {
        break missingId;
      }

      id = R.id.selected_user_list_view;
      ListView selectedUserListView = ViewBindings.findChildViewById(rootView, id);
      if (selectedUserListView == null) {
        break missingId;
      }

      id = R.id.specific_team_member;
      LinearLayout specificTeamMember = ViewBindings.findChildViewById(rootView, id);
      if (specificTeamMember == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      // The last required lookup; when it fails, the message names user_name_text.
      EditText userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, and the arguments follow the order of the
      // lookups above.
      return new NotificationRecipientsLayoutBinding((LinearLayout) rootView, adminCheckBox,
          adminLayout, currentUser, currentUserCheck, listViewLayout, selectUserCheckBox,
          selectedUserListView, specificTeamMember, userNameText);
    }
    // Runs only after a break, when id holds the first id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
