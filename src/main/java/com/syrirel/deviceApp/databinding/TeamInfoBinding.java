/*
 * Holds the team_info screen: a LinearLayout root and eleven required child views, among them a
 * back button layout, a scroll view, an admin list and several count and name text views. The
 * inflate overloads inflate detached, attach to a parent only on request, and always finish in
 * bind. bind finds each child by id in a fixed order and builds the binding only when all are
 * present. Screen code then works with the public final fields and getRoot.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class TeamInfoBinding implements ViewBinding {
  /**
   * The view handed to bind, not one found by id; it is reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final TextView menuEdit;

  @NonNull
  public final TextView pendingInvitationCount;

  @NonNull
  public final LinearLayout removedTeamMembersSubHeader;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ListView teamAdminList;

  @NonNull
  public final TextView teamInfoText;

  @NonNull
  public final TextView teamMemberCount;

  @NonNull
  public final TextView teamName;

  @NonNull
  public final LinearLayout teamOverviewLayout;

  /**
   * Private, so bind is the only way to build one, and every field is therefore non-null.
   */
  private TeamInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backButton,
      @NonNull ImageView flukeSmallLogo, @NonNull TextView menuEdit,
      @NonNull TextView pendingInvitationCount,
      @NonNull LinearLayout removedTeamMembersSubHeader, @NonNull ScrollView scrollView,
      @NonNull ListView teamAdminList, @NonNull TextView teamInfoText,
      @NonNull TextView teamMemberCount, @NonNull TextView teamName,
      @NonNull LinearLayout teamOverviewLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.flukeSmallLogo = flukeSmallLogo;
    this.menuEdit = menuEdit;
    this.pendingInvitationCount = pendingInvitationCount;
    this.removedTeamMembersSubHeader = removedTeamMembersSubHeader;
    this.scrollView = scrollView;
    this.teamAdminList = teamAdminList;
    this.teamInfoText = teamInfoText;
    this.teamMemberCount = teamMemberCount;
    this.teamName = teamName;
    this.teamOverviewLayout = teamOverviewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent supplying layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but without attaching applies the parent's layout parameters and
    // still returns the team_info root itself.
    View root = inflater.inflate(R.layout.team_info, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent is not allowed, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamInfoBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the failure message can name whichever view was missing.
    int id;
    // The lookups run in a fixed order and stop at the first miss; if both scroll_view and
    // team_name are absent, only scroll_view is reported because it is checked first.
    missingId: {
      id = R.id.back_button;
      // The search covers views below rootView; the root itself is not matched.
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.menu_edit;
      TextView menuEdit = ViewBindings.findChildViewById(rootView, id);
      if (menuEdit == null) {
        break missingId;
      }

      id = R.id.pending_invitation_count;
      TextView pendingInvitationCount = ViewBindings.findChildViewById(rootView, id);
      if (pendingInvitationCount == null) {
        break missingId;
      }

      id = R.id.removed_team_members_sub_header;
      LinearLayout removedTeamMembersSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (removedTeamMembersSubHeader == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.team_admin_list;
      // Only its presence is checked here; no adapter is set on the list.
      ListView teamAdminList = ViewBindings.findChildViewById(rootView, id);
      if (teamAdminList == null) {
        break missingId;
      }

      id = R.id.team_info_text;
      TextView teamInfoText = ViewBindings.findChildViewById(rootView, id);
      if (teamInfoText == null) {
        break missingId;
      }

      id = R.id.team_member_count;
      TextView teamMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (teamMemberCount == null) {
        break missingId;
      }

      id = R.id.team_name;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      id = R.id.team_overview_layout;
      LinearLayout teamOverviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamOverviewLayout == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the inflated root is a LinearLayout.
      return new TeamInfoBinding((LinearLayout) rootView, backButton, flukeSmallLogo, menuEdit,
          pendingInvitationCount, removedTeamMembersSubHeader, scrollView, teamAdminList,
          teamInfoText, teamMemberCount, teamName, teamOverviewLayout);
    }
    // Turns the numeric id into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, whatever the cause of its absence.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
