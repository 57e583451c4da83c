/*
 * Binds the asset details screen: a FrameLayout, a ListView, a LinearLayout and two included
 * layouts wrapped in their own bindings, all beneath a LinearLayout root. Inflation goes through
 * R.layout.activity_asset_details and then bind. bind looks up each ID in order, stops at the
 * first one not found, and reports it by name in a NullPointerException. The two included layouts
 * are each located as plain views and then passed to the bind method of AssetDetailsTabsBinding or
 * CustomActionBarLightLayoutBinding, so those nested binds run inside this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * This class will hold the reference to the views for future access
 */
public final class ActivityAssetDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout assetDetailsLayout;

  @NonNull
  public final ListView assetPathList;

  /**
   * Nested binding built from the view found under R.id.asset_tabs.
   */
  @NonNull
  public final AssetDetailsTabsBinding assetTabs;

  @NonNull
  public final CustomActionBarLightLayoutBinding customActionbar;

  @NonNull
  public final LinearLayout testPointListParent;

  private ActivityAssetDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout assetDetailsLayout, @NonNull ListView assetPathList,
      @NonNull AssetDetailsTabsBinding assetTabs, @NonNull CustomActionBarLightLayoutBinding customActionbar,
      @NonNull LinearLayout testPointListParent) {
    this.rootView = rootView;
    this.assetDetailsLayout = assetDetailsLayout;
    this.assetPathList = assetPathList;
    this.assetTabs = assetTabs;
    this.customActionbar = customActionbar;
    this.testPointListParent = testPointListParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssetDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for LayoutParams only; attaching happens in the next step and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_asset_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.asset_details_layout;
      FrameLayout assetDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (assetDetailsLayout == null) {
        break missingId;
      }

      id = R.id.asset_path_list;
      ListView assetPathList = ViewBindings.findChildViewById(rootView, id);
      if (assetPathList == null) {
        break missingId;
      }

      id = R.id.asset_tabs;
      View assetTabs = ViewBindings.findChildViewById(rootView, id);
      if (assetTabs == null) {
        break missingId;
      }
      // Called as soon as its view is found, so anything the nested bind throws stops this method
      // before custom_actionbar or testPoint_list_parent is checked.
      AssetDetailsTabsBinding binding_assetTabs = AssetDetailsTabsBinding.bind(assetTabs);

      id = R.id.custom_actionbar;
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      CustomActionBarLightLayoutBinding binding_customActionbar = CustomActionBarLightLayoutBinding.bind(customActionbar);

      // The resource ID is mixed-case, testPoint_list_parent, and must match the layout exactly
      // for this lookup to succeed.
      id = R.id.testPoint_list_parent;
      LinearLayout testPointListParent = ViewBindings.findChildViewById(rootView, id);
      if (testPointListParent == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the LinearLayout cast of the root happens
      // last, so a different root type fails here with ClassCastException.
      return new ActivityAssetDetailsBinding((LinearLayout) rootView, assetDetailsLayout,
          assetPathList, binding_assetTabs, binding_customActionbar, testPointListParent);
    }
    // For example, if only asset_path_list is absent, id holds R.id.asset_path_list and the
    // message ends with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
