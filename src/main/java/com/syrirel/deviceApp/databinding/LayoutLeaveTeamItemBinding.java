/*
 * Holds a team list row's root and its three text views, resolved once by id. inflate inflates
 * without attaching, adds the row to the parent only on request, and then binds it. bind looks up
 * the children in order and throws a NullPointerException naming the first missing id. teamLayout
 * is the row's root view itself rather than a separate child.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class LayoutLeaveTeamItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SizingTextView leaveTeam;

  @NonNull
  public final LinearLayout teamLayout;

  @NonNull
  public final SizingTextView teamNameText;

  @NonNull
  public final SizingTextView userTypeText;

  private LayoutLeaveTeamItemBinding(@NonNull LinearLayout rootView,
      @NonNull SizingTextView leaveTeam, @NonNull LinearLayout teamLayout,
      @NonNull SizingTextView teamNameText, @NonNull SizingTextView userTypeText) {
    this.rootView = rootView;
    this.leaveTeam = leaveTeam;
    this.teamLayout = teamLayout;
    this.teamNameText = teamNameText;
    this.userTypeText = userTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLeaveTeamItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLeaveTeamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the row is added to it by
    // hand.
    View root = inflater.inflate(R.layout.layout_leave_team_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLeaveTeamItemBinding bind(@NonNull View rootView) {
    // id records the current lookup so the message after the block names the missing view.
    int id;
    missingId: {
      id = R.id.leave_team;
      SizingTextView leaveTeam = ViewBindings.findChildViewById(rootView, id);
      if (leaveTeam == null) {
        break missingId;
      }

      // teamLayout is the root cast to LinearLayout. It needs no lookup and cannot be missing, and
      // it refers to the same object as rootView.
      LinearLayout teamLayout = (LinearLayout) rootView;

      id = R.id.team_name_text;
      SizingTextView teamNameText = ViewBindings.findChildViewById(rootView, id);
      if (teamNameText == null) {
        break missingId;
      }

      id = R.id.user_type_text;
      SizingTextView userTypeText = ViewBindings.findChildViewById(rootView, id);
      if (userTypeText == null) {
        break missingId;
      }

      // On success, the root appears in the binding twice: once as rootView and once as
      // teamLayout.
      return new LayoutLeaveTeamItemBinding((LinearLayout) rootView, leaveTeam, teamLayout,
          teamNameText, userTypeText);
    }
    // Reached only through a break. The exception names the resource whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
