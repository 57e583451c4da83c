/*
 * Holds typed references to the check box, radio button and name text of the team member item
 * layout, whose root is a RelativeLayout. Instances come only from bind, either directly on an
 * existing view or through inflate, which first inflates the layout; bind looks up each child by
 * id and throws at once if one is absent, so every public field is non-null.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class TeamMemberItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkAssignee;

  @NonNull
  public final RadioButton selectUser;

  @NonNull
  public final TextView userName;

  private TeamMemberItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkAssignee,
      @NonNull RadioButton selectUser, @NonNull TextView userName) {
    this.rootView = rootView;
    this.checkAssignee = checkAssignee;
    this.selectUser = selectUser;
    this.userName = userName;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout parameters; attaching
    // is done afterwards by addView, and the method returns the item root itself, not the parent.
    View root = inflater.inflate(R.layout.team_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamMemberItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first absent
    // view. Falling through to the return means all three views were found.
    missingId: {
      id = R.id.check_assignee;
      CheckBox checkAssignee = ViewBindings.findChildViewById(rootView, id);
      if (checkAssignee == null) {
        break missingId;
      }

      id = R.id.select_user;
      RadioButton selectUser = ViewBindings.findChildViewById(rootView, id);
      if (selectUser == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new TeamMemberItemBinding((RelativeLayout) rootView, checkAssignee, selectUser,
          userName);
    }
    // getResourceName turns the numeric id into its resource name for the message, and bind then
    // throws instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
