/*
 * Collects nine views and one nested binding for the asset assign overview screen and keeps them
 * in final fields beneath a RelativeLayout root. The inflate overloads create the tree from
 * R.layout.activity_asset_assign_overview and hand it to bind. bind finds each child by ID in a
 * fixed order and builds the instance only when every one is found. The action bar entry differs
 * from the others: bind first locates its root view by custom_action_bar and then passes that view
 * to CustomActionBarLightLayoutBinding.bind, so the field holds that binding rather than a view.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.HTMLTextView;

/**
 * This class will hold the reference to the views for future access
 */
public final class ActivityAssetAssignOverviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView assignAssetImage;

  @NonNull
  public final TextView assignAssetTitle;

  @NonNull
  public final HTMLTextView assignListDescription;

  @NonNull
  public final ImageView assignListImage;

  @NonNull
  public final TextView continueButton;

  /**
   * Holds a binding object, not a view; the included layout's root and children are reached
   * through that binding.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final CheckBox dontShow;

  @NonNull
  public final LinearLayout dontShowLayout;

  @NonNull
  public final ScrollView fc3540ScrollOverview;

  @NonNull
  public final TextView step1Description;

  /**
   * Private; only bind calls it, after each lookup has returned non-null.
   */
  private ActivityAssetAssignOverviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView assignAssetImage, @NonNull TextView assignAssetTitle,
      @NonNull HTMLTextView assignListDescription, @NonNull ImageView assignListImage,
      @NonNull TextView continueButton, @NonNull CustomActionBarLightLayoutBinding customActionBar,
      @NonNull CheckBox dontShow, @NonNull LinearLayout dontShowLayout,
      @NonNull ScrollView fc3540ScrollOverview, @NonNull TextView step1Description) {
    this.rootView = rootView;
    this.assignAssetImage = assignAssetImage;
    this.assignAssetTitle = assignAssetTitle;
    this.assignListDescription = assignListDescription;
    this.assignListImage = assignListImage;
    this.continueButton = continueButton;
    this.customActionBar = customActionBar;
    this.dontShow = dontShow;
    this.dontShowLayout = dontShowLayout;
    this.fc3540ScrollOverview = fc3540ScrollOverview;
    this.step1Description = step1Description;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssetAssignOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetAssignOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same attach contract as the one-argument overload relies on: parent is used only for layout
    // parameters during inflation, and the root is added afterwards when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_asset_assign_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetAssignOverviewBinding bind(@NonNull View rootView) {
    int id;
    // On any break, id keeps the ID of the lookup that failed, and only that first failure is
    // reported.
    missingId: {
      id = R.id.assign_asset_image;
      ImageView assignAssetImage = ViewBindings.findChildViewById(rootView, id);
      if (assignAssetImage == null) {
        break missingId;
      }

      id = R.id.assign_asset_title;
      TextView assignAssetTitle = ViewBindings.findChildViewById(rootView, id);
      if (assignAssetTitle == null) {
        break missingId;
      }

      id = R.id.assign_list_description;
      HTMLTextView assignListDescription = ViewBindings.findChildViewById(rootView, id);
      if (assignListDescription == null) {
        break missingId;
      }

      id = R.id.assign_list_image;
      ImageView assignListImage = ViewBindings.findChildViewById(rootView, id);
      if (assignListImage == null) {
        break missingId;
      }

      id = R.id.continue_button;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.custom_action_bar;
      // Typed as plain View because this included root is handed to the nested binding rather than
      // stored.
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it raises for its own
      // views propagates first, even if dont_show or later IDs are also absent.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.dont_show;
      CheckBox dontShow = ViewBindings.findChildViewById(rootView, id);
      if (dontShow == null) {
        break missingId;
      }

      id = R.id.dont_show_layout;
      LinearLayout dontShowLayout = ViewBindings.findChildViewById(rootView, id);
      if (dontShowLayout == null) {
        break missingId;
      }

      id = R.id.fc3540_scroll_overview;
      ScrollView fc3540ScrollOverview = ViewBindings.findChildViewById(rootView, id);
      if (fc3540ScrollOverview == null) {
        break missingId;
      }

      id = R.id.step1_description;
      TextView step1Description = ViewBindings.findChildViewById(rootView, id);
      if (step1Description == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The RelativeLayout cast is the last check, so
      // a root of another type raises ClassCastException here.
      return new ActivityAssetAssignOverviewBinding((RelativeLayout) rootView, assignAssetImage,
          assignAssetTitle, assignListDescription, assignListImage, continueButton,
          binding_customActionBar, dontShow, dontShowLayout, fc3540ScrollOverview,
          step1Description);
    }
    // id still holds whichever lookup failed. For example, if only the checkbox is missing it
    // holds R.id.dont_show, and getResourceName turns that into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
