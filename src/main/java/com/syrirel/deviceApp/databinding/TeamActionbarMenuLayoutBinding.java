/*
 * Binds the team_actionbar_menu_layout, exposing two text views and an info image under a
 * LinearLayout root. inflate loads the layout, optionally adds it to a parent, and passes the root
 * to bind. bind finds done_text, edit_team and info_button in that order, and throws
 * NullPointerException naming the first one absent.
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

public final class TeamActionbarMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView doneText;

  @NonNull
  public final TextView editTeam;

  /**
   * Typed as ImageView, so the layout must declare an ImageView or subclass for info_button or the
   * assignment in bind fails.
   */
  @NonNull
  public final ImageView infoButton;

  private TeamActionbarMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView doneText, @NonNull TextView editTeam, @NonNull ImageView infoButton) {
    this.rootView = rootView;
    this.doneText = doneText;
    this.editTeam = editTeam;
    this.infoButton = infoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamActionbarMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives back a root with no parent and no parent layout parameters; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamActionbarMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attachToRoot false stops the inflater from
    // adding the view; addView below attaches it, which fails with NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.team_actionbar_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamActionbarMenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a miss leaves that id for the throw; with done_text
    // present but edit_team absent, the message names edit_team and info_button is never looked
    // up.
    missingId: {
      id = R.id.done_text;
      TextView doneText = ViewBindings.findChildViewById(rootView, id);
      if (doneText == null) {
        break missingId;
      }

      id = R.id.edit_team;
      TextView editTeam = ViewBindings.findChildViewById(rootView, id);
      if (editTeam == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException after
      // all three lookups succeed.
      return new TeamActionbarMenuLayoutBinding((LinearLayout) rootView, doneText, editTeam,
          infoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
