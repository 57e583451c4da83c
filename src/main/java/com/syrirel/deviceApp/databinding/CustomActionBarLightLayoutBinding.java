/*
 * Holds typed references to the views of the custom_action_bar_light_layout layout. inflate
 * creates the layout and passes its root to bind, while bind looks up each required id beneath
 * that root in order and throws a NullPointerException naming the first one it cannot find. Unlike
 * the other fields, fakeActionBarLight is not looked up: it is the root itself, so that field and
 * getRoot return the same LinearLayout.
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

import com.syrirel.asset.ui.CircularView;
import com.syrirel.deviceApp.R;

public final class CustomActionBarLightLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionBarItemClose;

  @NonNull
  public final ImageView actionBarItemLeft;

  @NonNull
  public final ImageView actionBarItemMenuIcon;

  @NonNull
  public final TextView actionBarItemMenuText;

  @NonNull
  public final TextView actionBarItemSave;

  @NonNull
  public final LinearLayout actionBarRightMenuLayout;

  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final TextView actionBarTitleCenter;

  @NonNull
  public final TextView actionCancel;

  /**
   * The one field whose type comes from outside the Android widget set; bind requires the view
   * with this id to be a CircularView.
   */
  @NonNull
  public final CircularView assetSeverityIndicator;

  /**
   * The same object as rootView, stored under its own name instead of being found by lookup.
   */
  @NonNull
  public final LinearLayout fakeActionBarLight;

  /**
   * Typed as LinearLayout; bind fails with ClassCastException if the view with id image_button is
   * of another class.
   */
  @NonNull
  public final LinearLayout imageButton;

  @NonNull
  public final EditText searchEditText;

  /**
   * Called only from bind, where rootView and fakeActionBarLight receive the same reference.
   */
  private CustomActionBarLightLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionBarItemClose, @NonNull ImageView actionBarItemLeft,
      @NonNull ImageView actionBarItemMenuIcon, @NonNull TextView actionBarItemMenuText,
      @NonNull TextView actionBarItemSave, @NonNull LinearLayout actionBarRightMenuLayout,
      @NonNull TextView actionBarTitle, @NonNull TextView actionBarTitleCenter,
      @NonNull TextView actionCancel, @NonNull CircularView assetSeverityIndicator,
      @NonNull LinearLayout fakeActionBarLight, @NonNull LinearLayout imageButton,
      @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.actionBarItemClose = actionBarItemClose;
    this.actionBarItemLeft = actionBarItemLeft;
    this.actionBarItemMenuIcon = actionBarItemMenuIcon;
    this.actionBarItemMenuText = actionBarItemMenuText;
    this.actionBarItemSave = actionBarItemSave;
    this.actionBarRightMenuLayout = actionBarRightMenuLayout;
    this.actionBarTitle = actionBarTitle;
    this.actionBarTitleCenter = actionBarTitleCenter;
    this.actionCancel = actionCancel;
    this.assetSeverityIndicator = assetSeverityIndicator;
    this.fakeActionBarLight = fakeActionBarLight;
    this.imageButton = imageButton;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActionBarLightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent to the inflater only for LayoutParams and attaches by hand afterwards;
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static CustomActionBarLightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_action_bar_light_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActionBarLightLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // id tracks the current lookup so the code after the block can name the view that was missing.
    missingId: {
      id = R.id.action_bar_item_close;
      ImageView actionBarItemClose = ViewBindings.findChildViewById(rootView, id);
      if (actionBarItemClose == null) {
        break missingId;
      }

      id = R.id.action_bar_item_left;
      ImageView actionBarItemLeft = ViewBindings.findChildViewById(rootView, id);
      if (actionBarItemLeft == null) {
        break missingId;
      }

      id = R.id.action_bar_item_menu_icon;
      ImageView actionBarItemMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionBarItemMenuIcon == null) {
        break missingId;
      }

      id = R.id.action_bar_item_menu_text;
      TextView actionBarItemMenuText = ViewBindings.findChildViewById(rootView, id);
      if (actionBarItemMenuText == null) {
        break missingId;
      }

      id = R.id.action_bar_item_save;
      TextView actionBarItemSave = ViewBindings.findChildViewById(rootView, id);
      if (actionBarItemSave == null) {
        break missingId;
      }

      id = R.id.action_bar_right_menu_layout;
      LinearLayout actionBarRightMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarRightMenuLayout == null) {
        break missingId;
      }

      id = R.id.action_bar_title;
      TextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.action_bar_title_center;
      TextView actionBarTitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitleCenter == null) {
        break missingId;
      }

      id = R.id.action_cancel;
      TextView actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.asset_severity_indicator;
      CircularView assetSeverityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (assetSeverityIndicator == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which searches among the children of the
      // given view, so it is taken directly; this step has no null check and leaves id unchanged,
      // and a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout fakeActionBarLight = (LinearLayout) rootView;

      id = R.id.image_button;
      LinearLayout imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // rootView is cast again here; by this point the cast for fakeActionBarLight has already
      // succeeded.
      return new CustomActionBarLightLayoutBinding((LinearLayout) rootView, actionBarItemClose,
          actionBarItemLeft, actionBarItemMenuIcon, actionBarItemMenuText, actionBarItemSave,
          actionBarRightMenuLayout, actionBarTitle, actionBarTitleCenter, actionCancel,
          assetSeverityIndicator, fakeActionBarLight, imageButton, searchEditText);
    }
    // Reached only after a break; for example, a missing search_edit_text view gives a message
    // ending in id/search_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
