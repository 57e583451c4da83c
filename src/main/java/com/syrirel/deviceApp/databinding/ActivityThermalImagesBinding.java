/*
 * Binds the activity_thermal_images layout into nine typed child references plus the
 * RelativeLayout root. Both inflate overloads inflate that layout and hand the root to bind, which
 * checks each child in field order and either builds the instance through the private constructor
 * or throws a NullPointerException naming the first id it could not find. Instances therefore
 * never hold a null view.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class ActivityThermalImagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class with this id passes the lookup; the other fields
   * require their specific class and fail with ClassCastException on a mismatch.
   */
  @NonNull
  public final View actionBarSeperator;

  @NonNull
  public final SizingTextView add;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RelativeLayout fakeActionBar;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final SizingTextView homeText;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final SizingTextView txtSelectedItems;

  private ActivityThermalImagesBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarSeperator, @NonNull SizingTextView add,
      @NonNull LinearLayout backButton, @NonNull FrameLayout content,
      @NonNull RelativeLayout fakeActionBar, @NonNull ImageView flukeSmallLogo,
      @NonNull SizingTextView homeText, @NonNull ImageView menuButton,
      @NonNull SizingTextView txtSelectedItems) {
    this.rootView = rootView;
    this.actionBarSeperator = actionBarSeperator;
    this.add = add;
    this.backButton = backButton;
    this.content = content;
    this.fakeActionBar = fakeActionBar;
    this.flukeSmallLogo = flukeSmallLogo;
    this.homeText = homeText;
    this.menuButton = menuButton;
    this.txtSelectedItems = txtSelectedItems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThermalImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThermalImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the layout's own root is returned for bind; a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_thermal_images, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThermalImagesBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves the failing id for the error below.
    missingId: {
      id = R.id.action_bar_seperator;
      View actionBarSeperator = ViewBindings.findChildViewById(rootView, id);
      if (actionBarSeperator == null) {
        break missingId;
      }

      id = R.id.add;
      SizingTextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.txt_selected_items;
      SizingTextView txtSelectedItems = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedItems == null) {
        break missingId;
      }

      // Built only after all nine lookups succeed; rootView must be a RelativeLayout or the cast
      // throws.
      return new ActivityThermalImagesBinding((RelativeLayout) rootView, actionBarSeperator, add,
          backButton, content, fakeActionBar, flukeSmallLogo, homeText, menuButton,
          txtSelectedItems);
    }
    // Example: a layout without menu_button but with every earlier view passes seven lookups,
    // breaks at the eighth, never checks txt_selected_items, and the message names menu_button's
    // resource, of the form package:id/menu_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
