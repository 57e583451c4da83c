/*
 * Holds typed references to the nine child views and the LinearLayout root of the
 * activity_removed_team_members layout. inflate produces the view tree and always finishes by
 * calling bind on its root, so every instance, however obtained, has passed the same checks. bind
 * searches for each required child in a fixed order and stops at the first one missing, turning
 * its ID into a readable name for the exception. A returned instance therefore has no null
 * references, and it keeps the same views for its whole life because every field is final.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityRemovedTeamMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final TextView emptyRemovedListText;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final ImageView listviewBottomDivider;

  @NonNull
  public final ListView removedMembersListview;

  @NonNull
  public final LinearLayout removedMembersSearchLayout;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final ImageButton sortButton;

  /**
   * Only bind calls this, after confirming that all nine children exist, so no argument is ever
   * null here.
   */
  private ActivityRemovedTeamMembersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backButton, @NonNull ImageView clear,
      @NonNull TextView emptyRemovedListText, @NonNull ImageView flukeSmallLogo,
      @NonNull ImageView listviewBottomDivider, @NonNull ListView removedMembersListview,
      @NonNull LinearLayout removedMembersSearchLayout, @NonNull EditText searchText,
      @NonNull ImageButton sortButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clear = clear;
    this.emptyRemovedListText = emptyRemovedListText;
    this.flukeSmallLogo = flukeSmallLogo;
    this.listviewBottomDivider = listviewBottomDivider;
    this.removedMembersListview = removedMembersListview;
    this.removedMembersSearchLayout = removedMembersSearchLayout;
    this.searchText = searchText;
    this.sortButton = sortButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemovedTeamMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached and has no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemovedTeamMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent to build layout
    // parameters while still returning the inflated root itself. Attaching happens afterwards with
    // addView. Calling this with attachToParent true and a null parent ends in a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_removed_team_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemovedTeamMembersBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in alphabetical order of ID name. id is set before each search, so when a
    // break leaves the block, id still holds the ID that failed. If both clear and sort_button are
    // missing, only clear is reported because it is checked first.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.empty_removed_list_text;
      TextView emptyRemovedListText = ViewBindings.findChildViewById(rootView, id);
      if (emptyRemovedListText == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.listview_bottom_divider;
      ImageView listviewBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (listviewBottomDivider == null) {
        break missingId;
      }

      id = R.id.removed_members_listview;
      ListView removedMembersListview = ViewBindings.findChildViewById(rootView, id);
      if (removedMembersListview == null) {
        break missingId;
      }

      id = R.id.removed_members_search_layout;
      LinearLayout removedMembersSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (removedMembersSearchLayout == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.sort_button;
      ImageButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed; a root of another type
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityRemovedTeamMembersBinding((LinearLayout) rootView, backButton, clear,
          emptyRemovedListText, flukeSmallLogo, listviewBottomDivider, removedMembersListview,
          removedMembersSearchLayout, searchText, sortButton);
    }
    // getResourceName turns the numeric ID into its resource name so that the message is readable.
    // The local String missingId does not clash with the label of the same name, because labels
    // and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
