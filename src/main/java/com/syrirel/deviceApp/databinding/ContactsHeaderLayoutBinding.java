/*
 * Gives typed access to a header layout: a LinearLayout root with eight required children of mixed
 * types, including two plain View separators and three SizingTextView labels. inflate produces the
 * view tree and passes it to bind. bind resolves the children one at a time and builds the holder
 * only when all eight are present. The holder keeps the views it was given and adds no state of
 * its own.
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

public final class ContactsHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final SizingTextView contactListCancelButton;

  @NonNull
  public final RelativeLayout fakeActionBar;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final SizingTextView homeText;

  /**
   * Declared as a plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View seperatorView;

  @NonNull
  public final View seperatorViewTeam;

  @NonNull
  public final SizingTextView teamManagementLink;

  private ContactsHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backButton, @NonNull SizingTextView contactListCancelButton,
      @NonNull RelativeLayout fakeActionBar, @NonNull ImageView flukeSmallLogo,
      @NonNull SizingTextView homeText, @NonNull View seperatorView,
      @NonNull View seperatorViewTeam, @NonNull SizingTextView teamManagementLink) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contactListCancelButton = contactListCancelButton;
    this.fakeActionBar = fakeActionBar;
    this.flukeSmallLogo = flukeSmallLogo;
    this.homeText = homeText;
    this.seperatorView = seperatorView;
    this.seperatorViewTeam = seperatorViewTeam;
    this.teamManagementLink = teamManagementLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument overload with a null parent, so attachToParent is false and
    // no parent is touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at this point; addView below does the
    // attaching, so the value returned by inflate stays the layout root.
    View root = inflater.inflate(R.layout.contacts_header_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsHeaderLayoutBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // Lookups run in field order from back_button to team_management_link; id is reassigned
      // before each one, so a break leaves it naming the first absent child.
      id = R.id.back_button;
      // The generic result is cast to the declared type on assignment, so a child of the wrong
      // class throws ClassCastException before the null check is reached.
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contact_list_cancel_button;
      SizingTextView contactListCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (contactListCancelButton == null) {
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

      id = R.id.seperator_view;
      View seperatorView = ViewBindings.findChildViewById(rootView, id);
      if (seperatorView == null) {
        break missingId;
      }

      id = R.id.seperator_view_team;
      View seperatorViewTeam = ViewBindings.findChildViewById(rootView, id);
      if (seperatorViewTeam == null) {
        break missingId;
      }

      id = R.id.team_management_link;
      SizingTextView teamManagementLink = ViewBindings.findChildViewById(rootView, id);
      if (teamManagementLink == null) {
        break missingId;
      }

      // All eight children were found; the root cast assumes the layout's root is a LinearLayout.
      return new ContactsHeaderLayoutBinding((LinearLayout) rootView, backButton,
          contactListCancelButton, fakeActionBar, flukeSmallLogo, homeText, seperatorView,
          seperatorViewTeam, teamManagementLink);
    }
    // The message carries the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
