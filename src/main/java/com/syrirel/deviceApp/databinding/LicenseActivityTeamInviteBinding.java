/*
 * Gives typed, non-null references to the views of the team invite layout, so callers use fields
 * instead of looking views up by id. Both inflate overloads build the view tree and pass it to
 * bind. bind resolves every required child in a fixed order and throws on the first one that is
 * absent. Only when all are found does it call the private constructor. An instance holds nothing
 * but these view references, and getRoot returns the top LinearLayout.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.CustomMultiAutoCompleteTextView;
import com.syrirel.views.SizingTextView;

public final class LicenseActivityTeamInviteBinding implements ViewBinding {
  /**
   * Top of the bound tree; it stays private and is reached only through getRoot, which keeps its
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addUser;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final TextView invite;

  @NonNull
  public final LinearLayout invitelistFakeActionbar;

  @NonNull
  public final EditText licInviteMsg;

  @NonNull
  public final SizingTextView people;

  @NonNull
  public final ImageView rightChevron;

  @NonNull
  public final View seperatorView;

  @NonNull
  public final CustomMultiAutoCompleteTextView userNames;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * returned non-null; each public field is therefore set and never null.
   */
  private LicenseActivityTeamInviteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addUser, @NonNull LinearLayout backButton,
      @NonNull ImageView flukeSmallLogo, @NonNull TextView invite,
      @NonNull LinearLayout invitelistFakeActionbar, @NonNull EditText licInviteMsg,
      @NonNull SizingTextView people, @NonNull ImageView rightChevron,
      @NonNull View seperatorView, @NonNull CustomMultiAutoCompleteTextView userNames) {
    this.rootView = rootView;
    this.addUser = addUser;
    this.backButton = backButton;
    this.flukeSmallLogo = flukeSmallLogo;
    this.invite = invite;
    this.invitelistFakeActionbar = invitelistFakeActionbar;
    this.licInviteMsg = licInviteMsg;
    this.people = people;
    this.rightChevron = rightChevron;
    this.seperatorView = seperatorView;
    this.userNames = userNames;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseActivityTeamInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseActivityTeamInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given: the parent lets the inflater
    // build matching layout params for the root, while attaching is done separately below so that
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.license_activity_team_invite, parent, false);
    // A true attachToParent needs a non-null parent, otherwise parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseActivityTeamInviteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Lookups run in field order, and a break skips the return with id still holding the failing
    // view's id; if add_user and invite are both absent, only add_user is reported.
    missingId: {
      id = R.id.add_user;
      ImageView addUser = ViewBindings.findChildViewById(rootView, id);
      if (addUser == null) {
        break missingId;
      }

      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.invite;
      TextView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.invitelist_fake_actionbar;
      LinearLayout invitelistFakeActionbar = ViewBindings.findChildViewById(rootView, id);
      if (invitelistFakeActionbar == null) {
        break missingId;
      }

      id = R.id.lic_invite_msg;
      EditText licInviteMsg = ViewBindings.findChildViewById(rootView, id);
      if (licInviteMsg == null) {
        break missingId;
      }

      id = R.id.people;
      SizingTextView people = ViewBindings.findChildViewById(rootView, id);
      if (people == null) {
        break missingId;
      }

      id = R.id.right_chevron;
      ImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
        break missingId;
      }

      id = R.id.seperator_view;
      View seperatorView = ViewBindings.findChildViewById(rootView, id);
      if (seperatorView == null) {
        break missingId;
      }

      id = R.id.user_names;
      CustomMultiAutoCompleteTextView userNames = ViewBindings.findChildViewById(rootView, id);
      if (userNames == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout, otherwise ClassCastException is
      // thrown even though every child was found.
      return new LicenseActivityTeamInviteBinding((LinearLayout) rootView, addUser, backButton,
          flukeSmallLogo, invite, invitelistFakeActionbar, licInviteMsg, people, rightChevron,
          seperatorView, userNames);
    }
    // Turns the numeric id into a readable resource name of the form package:id/entry, so a
    // missing invite view produces a message ending in ":id/invite".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
