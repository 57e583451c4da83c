/*
 * Gives typed, final references to the five required views of the edit_team_profile layout, rooted
 * at a LinearLayout. The inflate overloads create the tree from R.layout.edit_team_profile and
 * pass the root to bind. bind checks each id in turn and either constructs the binding or throws
 * for the first id not found.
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

/**
 * This class implements View Binding to edit_team_profile.xml.
 *
 */
public final class EditTeamProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final EditText editTeamName;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final TextView menuDone;

  @NonNull
  public final EditText teamInfoText;

  private EditTeamProfileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backButton,
      @NonNull EditText editTeamName, @NonNull ImageView flukeSmallLogo, @NonNull TextView menuDone,
      @NonNull EditText teamInfoText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.editTeamName = editTeamName;
    this.flukeSmallLogo = flukeSmallLogo;
    this.menuDone = menuDone;
    this.teamInfoText = teamInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTeamProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout parameters; the caller must place
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTeamProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Adding the view separately keeps root as the layout's own
    // root, which bind needs.
    View root = inflater.inflate(R.layout.edit_team_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTeamProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      // back_button is looked up as a LinearLayout, not a Button. The assignment fixes the
      // expected class, so a view of another class here raises ClassCastException.
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.edit_team_name;
      EditText editTeamName = ViewBindings.findChildViewById(rootView, id);
      if (editTeamName == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.menu_done;
      TextView menuDone = ViewBindings.findChildViewById(rootView, id);
      if (menuDone == null) {
        break missingId;
      }

      id = R.id.team_info_text;
      EditText teamInfoText = ViewBindings.findChildViewById(rootView, id);
      if (teamInfoText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast requires the layout's top
      // element to be a LinearLayout.
      return new EditTeamProfileBinding((LinearLayout) rootView, backButton, editTeamName,
          flukeSmallLogo, menuDone, teamInfoText);
    }
    // id still holds the failed lookup, so the message names exactly the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
