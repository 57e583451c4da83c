/*
 * Binds the license_team_fragment_layout resource, whose root is a FrameLayout, to final fields
 * covering a search row, a sort button, an invite button, and two list sections, each with a
 * container, a header and a ListView. Both inflate overloads end in bind. bind resolves fifteen
 * ids one after another and, at the first one missing, throws with that id's resource name, so a
 * binding never holds a null view. Unlike the dialog layouts, no field refers to the root itself;
 * callers reach it only through getRoot.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class LicenseTeamFragmentLayoutBinding implements ViewBinding {
  /**
   * The cast in bind demands a FrameLayout root, so another root type fails with
   * ClassCastException before the constructor runs.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final TextView emptyTeamText;

  @NonNull
  public final Button inviteButton;

  @NonNull
  public final LinearLayout listviewContainer;

  @NonNull
  public final LinearLayout pendingInviteListContainer;

  /**
   * The view under this id must be a SizingTextView or a subclass of it; a plain TextView at this
   * id fails the assignment cast in bind.
   */
  @NonNull
  public final SizingTextView pendingInviteSubHeader;

  @NonNull
  public final ListView pendingInvitesListview;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText searchText;

  /**
   * sortB is used as written, both as the field name and as the resource id name that bind looks
   * up.
   */
  @NonNull
  public final ImageButton sortB;

  @NonNull
  public final LinearLayout subscriptionLayout;

  @NonNull
  public final ListView teamContactListview;

  @NonNull
  public final LinearLayout teamMembersListContainer;

  @NonNull
  public final TextView teamMembersSubHeader;

  @NonNull
  public final LinearLayout teamSearchLayout;

  /**
   * Private, with bind as its only caller. Each of the fifteen view arguments has been found by id
   * before the call, and the root arrives already cast.
   */
  private LicenseTeamFragmentLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView clear,
      @NonNull TextView emptyTeamText, @NonNull Button inviteButton,
      @NonNull LinearLayout listviewContainer, @NonNull LinearLayout pendingInviteListContainer,
      @NonNull SizingTextView pendingInviteSubHeader, @NonNull ListView pendingInvitesListview,
      @NonNull ScrollView scrollView, @NonNull EditText searchText, @NonNull ImageButton sortB,
      @NonNull LinearLayout subscriptionLayout, @NonNull ListView teamContactListview,
      @NonNull LinearLayout teamMembersListContainer, @NonNull TextView teamMembersSubHeader,
      @NonNull LinearLayout teamSearchLayout) {
    this.rootView = rootView;
    this.clear = clear;
    this.emptyTeamText = emptyTeamText;
    this.inviteButton = inviteButton;
    this.listviewContainer = listviewContainer;
    this.pendingInviteListContainer = pendingInviteListContainer;
    this.pendingInviteSubHeader = pendingInviteSubHeader;
    this.pendingInvitesListview = pendingInvitesListview;
    this.scrollView = scrollView;
    this.searchText = searchText;
    this.sortB = sortB;
    this.subscriptionLayout = subscriptionLayout;
    this.teamContactListview = teamContactListview;
    this.teamMembersListContainer = teamMembersListContainer;
    this.teamMembersSubHeader = teamMembersSubHeader;
    this.teamSearchLayout = teamSearchLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseTeamFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseTeamFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params; attaching is left to the lines below so
    // that the returned view is always the layout's root, never parent.
    View root = inflater.inflate(R.layout.license_team_fragment_layout, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView, before any
    // view lookup takes place.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseTeamFragmentLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // A failed lookup leaves id set and breaks to the reporting code after the block; success
    // returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.clear;
      // findChildViewById is generic in its return type, so the cast to ImageView happens at this
      // assignment; a view of the wrong type throws ClassCastException rather than being treated
      // as missing.
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.empty_team_text;
      TextView emptyTeamText = ViewBindings.findChildViewById(rootView, id);
      if (emptyTeamText == null) {
        break missingId;
      }

      id = R.id.invite_button;
      Button inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.listview_container;
      LinearLayout listviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (listviewContainer == null) {
        break missingId;
      }

      id = R.id.pending_invite_list_container;
      LinearLayout pendingInviteListContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingInviteListContainer == null) {
        break missingId;
      }

      id = R.id.pending_invite_sub_header;
      // If the view under this id is not a SizingTextView, bind stops here with
      // ClassCastException, not with the missing-view error.
      SizingTextView pendingInviteSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (pendingInviteSubHeader == null) {
        break missingId;
      }

      id = R.id.pending_invites_listview;
      ListView pendingInvitesListview = ViewBindings.findChildViewById(rootView, id);
      if (pendingInvitesListview == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The id name sortB is looked up exactly as spelled, with its mixed case.
      id = R.id.sortB;
      ImageButton sortB = ViewBindings.findChildViewById(rootView, id);
      if (sortB == null) {
        break missingId;
      }

      id = R.id.subscription_layout;
      LinearLayout subscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLayout == null) {
        break missingId;
      }

      id = R.id.team_contact_listview;
      ListView teamContactListview = ViewBindings.findChildViewById(rootView, id);
      if (teamContactListview == null) {
        break missingId;
      }

      id = R.id.team_members_list_container;
      LinearLayout teamMembersListContainer = ViewBindings.findChildViewById(rootView, id);
      if (teamMembersListContainer == null) {
        break missingId;
      }

      id = R.id.team_members_sub_header;
      TextView teamMembersSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (teamMembersSubHeader == null) {
        break missingId;
      }

      id = R.id.team_search_layout;
      LinearLayout teamSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamSearchLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have succeeded; the FrameLayout cast here is the
      // first time the root's type is checked in this method.
      return new LicenseTeamFragmentLayoutBinding((FrameLayout) rootView, clear, emptyTeamText,
          inviteButton, listviewContainer, pendingInviteListContainer, pendingInviteSubHeader,
          pendingInvitesListview, scrollView, searchText, sortB, subscriptionLayout,
          teamContactListview, teamMembersListContainer, teamMembersSubHeader, teamSearchLayout);
    }
    // The message uses the package:type/entry name. For example, a tree lacking only search_text
    // yields a message ending in "id/search_text", and the six lookups after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
