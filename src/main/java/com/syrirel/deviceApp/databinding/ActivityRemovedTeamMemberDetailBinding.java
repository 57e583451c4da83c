/*
 * Holds typed references to the views of the activity_removed_team_member_detail layout. Instances
 * come from bind, either directly on an already inflated root or through inflate, which inflates
 * the layout and passes its root to bind. bind looks up each required child by ID and either
 * returns an instance with every reference filled or throws. After that, the instance only hands
 * out the references it was given.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class ActivityRemovedTeamMemberDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final SizingTextView email;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final Button inviteToTeamButton;

  @NonNull
  public final SizingTextView nameText;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it actually
   * found, which is what the NonNull field annotations depend on.
   */
  private ActivityRemovedTeamMemberDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backButton, @NonNull SizingTextView email,
      @NonNull ImageView flukeSmallLogo, @NonNull Button inviteToTeamButton,
      @NonNull SizingTextView nameText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.email = email;
    this.flukeSmallLogo = flukeSmallLogo;
    this.inviteToTeamButton = inviteToTeamButton;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemovedTeamMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemovedTeamMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater would otherwise return the
    // parent rather than the inflated root that bind needs; the attach is done by hand below. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_removed_team_member_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemovedTeamMemberDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view
    // not found, and later views go unchecked. For example, if email is absent, id is R.id.email
    // and the message ends with a name of the form package:id/email.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.email;
      SizingTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.invite_to_team_button;
      Button inviteToTeamButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteToTeamButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      SizingTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast runs only after every child was found and throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityRemovedTeamMemberDetailBinding((LinearLayout) rootView, backButton, email,
          flukeSmallLogo, inviteToTeamButton, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
