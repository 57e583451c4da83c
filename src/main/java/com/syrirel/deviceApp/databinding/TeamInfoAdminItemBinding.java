/*
 * Holds the LinearLayout root of team_info_admin_item together with its admin icon, email text and
 * name text. The inflate overloads always inflate without attaching, add the view to the parent
 * themselves when asked, and then call bind. bind looks up each child by id and fails at once if
 * one is absent.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class TeamInfoAdminItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adminIcon;

  @NonNull
  public final TextView email;

  @NonNull
  public final SizingTextView nameText;

  private TeamInfoAdminItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView adminIcon,
      @NonNull TextView email, @NonNull SizingTextView nameText) {
    this.rootView = rootView;
    this.adminIcon = adminIcon;
    this.email = email;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamInfoAdminItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item's root layout parameters are not applied from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamInfoAdminItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent supply layout parameters, while the
    // method still returns the item's own root rather than the parent.
    View root = inflater.inflate(R.layout.team_info_admin_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamInfoAdminItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before checking, so after a break id names the first view that was
    // not found, and later views are not checked.
    missingId: {
      id = R.id.admin_icon;
      ImageView adminIcon = ViewBindings.findChildViewById(rootView, id);
      if (adminIcon == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.name_text;
      SizingTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new TeamInfoAdminItemBinding((LinearLayout) rootView, adminIcon, email, nameText);
    }
    // The resource name, not the raw int, goes into the message, so a missing R.id.email is
    // reported by its readable id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
