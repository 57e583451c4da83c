/*
 * Holds the team_invite_header_layout header: a LinearLayout root and eight required children,
 * including a back button layout, a RelativeLayout action bar, three sizing text views, two image
 * views and a separator. The inflate overloads inflate detached, attach to a parent only on
 * request, and always finish in bind. bind checks each child by id in a fixed order and stops at
 * the first one it cannot find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class TeamInviteHeaderLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, exposed through getRoot rather than looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final RelativeLayout fakeActionBar;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final SizingTextView homeText;

  @NonNull
  public final SizingTextView invite;

  @NonNull
  public final SizingTextView people;

  @NonNull
  public final ImageView rightChevron;

  /**
   * Typed as a plain View, so any kind of view carrying that id is accepted.
   */
  @NonNull
  public final View seperatorView;

  /**
   * Private; only bind creates instances, after every child has been found.
   */
  private TeamInviteHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backButton, @NonNull RelativeLayout fakeActionBar,
      @NonNull ImageView flukeSmallLogo, @NonNull SizingTextView homeText,
      @NonNull SizingTextView invite, @NonNull SizingTextView people,
      @NonNull ImageView rightChevron, @NonNull View seperatorView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fakeActionBar = fakeActionBar;
    this.flukeSmallLogo = flukeSmallLogo;
    this.homeText = homeText;
    this.invite = invite;
    this.people = people;
    this.rightChevron = rightChevron;
    this.seperatorView = seperatorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamInviteHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached header with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamInviteHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; attaching happens in the next
    // step so the method can still return the header's own root.
    View root = inflater.inflate(R.layout.team_invite_header_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamInviteHeaderLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so the error can name the first missing view.
    int id;
    // Children are checked in a fixed order; if both home_text and people are missing, only
    // home_text is reported.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fake_action_bar;
      RelativeLayout fakeActionBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeActionBar == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.home_text;
      SizingTextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.invite;
      SizingTextView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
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
      // Fails only when no view has this id, since any view type satisfies the plain View target.
      View seperatorView = ViewBindings.findChildViewById(rootView, id);
      if (seperatorView == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws ClassCastException.
      return new TeamInviteHeaderLayoutBinding((LinearLayout) rootView, backButton, fakeActionBar,
          flukeSmallLogo, homeText, invite, people, rightChevron, seperatorView);
    }
    // The message carries the readable resource name of the missing id, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
