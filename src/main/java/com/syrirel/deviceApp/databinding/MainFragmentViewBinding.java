/*
 * Turns the main_fragment_view layout into one object holding a typed, non-null reference to each
 * required view. Both inflate overloads end in bind. bind looks up each child by id and throws at
 * the first one it cannot find. Otherwise it passes every view to the private constructor. The
 * binding stores only view references, so calling bind again on the same root yields a new
 * instance over the same views.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class MainFragmentViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(); in this class it is the same object as mainLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View actionBarSeperator;

  @NonNull
  public final SizingTextView dirtyText;

  @NonNull
  public final RelativeLayout fakeActionBar;

  @NonNull
  public final SizingTextView homeText;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final FrameLayout lockDialogLayout;

  @NonNull
  public final FrameLayout mainFrame;

  /**
   * Not found by id: bind fills it by casting the root, so mainLayout and getRoot() return one
   * object for each instance.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout menuButton;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final SizingTextView notificationCount;

  @NonNull
  public final FrameLayout reportsFragmentContainer;

  @NonNull
  public final TextView teamName;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView versionText;

  /**
   * Private, so bind is the only path to an instance, and every argument has already been checked
   * non-null by the time it arrives here.
   */
  private MainFragmentViewBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarSeperator, @NonNull SizingTextView dirtyText,
      @NonNull RelativeLayout fakeActionBar, @NonNull SizingTextView homeText,
      @NonNull ProgressBar loadingSpinner, @NonNull FrameLayout lockDialogLayout,
      @NonNull FrameLayout mainFrame, @NonNull RelativeLayout mainLayout,
      @NonNull LinearLayout menuButton, @NonNull ImageView menuIcon,
      @NonNull SizingTextView notificationCount, @NonNull FrameLayout reportsFragmentContainer,
      @NonNull TextView teamName, @NonNull LinearLayout titleLayout,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.actionBarSeperator = actionBarSeperator;
    this.dirtyText = dirtyText;
    this.fakeActionBar = fakeActionBar;
    this.homeText = homeText;
    this.loadingSpinner = loadingSpinner;
    this.lockDialogLayout = lockDialogLayout;
    this.mainFrame = mainFrame;
    this.mainLayout = mainLayout;
    this.menuButton = menuButton;
    this.menuIcon = menuIcon;
    this.notificationCount = notificationCount;
    this.reportsFragmentContainer = reportsFragmentContainer;
    this.teamName = teamName;
    this.titleLayout = titleLayout;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout params written on the layout's root are not applied when it
    // is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the layout root that bind needs
    // rather than parent; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.main_fragment_view, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Ids are checked in alphabetical order of their names, and only the first absent one is
    // reported: if both dirty_text and team_name are missing, the message names dirty_text.
    missingId: {
      id = R.id.action_bar_seperator;
      // findChildViewById searches the root's children and their descendants and returns null when
      // rootView is not a ViewGroup, so such a root fails at action_bar_seperator.
      View actionBarSeperator = ViewBindings.findChildViewById(rootView, id);
      if (actionBarSeperator == null) {
        break missingId;
      }

      id = R.id.dirty_text;
      SizingTextView dirtyText = ViewBindings.findChildViewById(rootView, id);
      if (dirtyText == null) {
        break missingId;
      }

      id = R.id.fake_action_bar;
      RelativeLayout fakeActionBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeActionBar == null) {
        break missingId;
      }

      id = R.id.home_text;
      SizingTextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.lock_dialog_layout;
      FrameLayout lockDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockDialogLayout == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, before the ids from
      // menu_button onward are checked.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.menu_button;
      LinearLayout menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.notification_count;
      SizingTextView notificationCount = ViewBindings.findChildViewById(rootView, id);
      if (notificationCount == null) {
        break missingId;
      }

      id = R.id.reports_fragment_container;
      FrameLayout reportsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.team_name;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      return new MainFragmentViewBinding((RelativeLayout) rootView, actionBarSeperator, dirtyText,
          fakeActionBar, homeText, loadingSpinner, lockDialogLayout, mainFrame, mainLayout,
          menuButton, menuIcon, notificationCount, reportsFragmentContainer, teamName, titleLayout,
          versionText);
    }
    // Reached only through break, with id holding the failed lookup; getResourceName gives a name
    // of the form package:id/entry, so a missing version_text yields a message ending in
    // :id/version_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
