/*
 * Gives typed access to a screen layout under a LinearLayout root: a list view, a button, progress
 * views, an empty-state area and an included tab strip. bind resolves ten children in a fixed
 * order. For the included container_list_tabs view it calls ContainerListTabBinding.bind, so this
 * holder exposes a nested binding rather than that view. A missing child here, or one inside the
 * tab strip, stops construction with an exception, so every field is non-null once the holder
 * exists.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class ContainerListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addAssetGroupButton;

  @NonNull
  public final RelativeLayout assetDownloadProgress;

  @NonNull
  public final RelativeLayout assetGroupOptions;

  @NonNull
  public final ProgressBar assetProgressBar;

  @NonNull
  public final ListView containerList;

  /**
   * Holds the nested binding for the included tab strip; its root view is reached through getRoot
   * on that binding.
   */
  @NonNull
  public final ContainerListTabBinding containerListTabs;

  @NonNull
  public final RelativeLayout emptyAssetGroup;

  @NonNull
  public final SizingTextView emptyAssetGroupMsg;

  @NonNull
  public final TextView equipmentSyncProgressMsg;

  @NonNull
  public final ImageView moreIcon;

  private ContainerListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button addAssetGroupButton, @NonNull RelativeLayout assetDownloadProgress,
      @NonNull RelativeLayout assetGroupOptions, @NonNull ProgressBar assetProgressBar,
      @NonNull ListView containerList, @NonNull ContainerListTabBinding containerListTabs,
      @NonNull RelativeLayout emptyAssetGroup, @NonNull SizingTextView emptyAssetGroupMsg,
      @NonNull TextView equipmentSyncProgressMsg, @NonNull ImageView moreIcon) {
    this.rootView = rootView;
    this.addAssetGroupButton = addAssetGroupButton;
    this.assetDownloadProgress = assetDownloadProgress;
    this.assetGroupOptions = assetGroupOptions;
    this.assetProgressBar = assetProgressBar;
    this.containerList = containerList;
    this.containerListTabs = containerListTabs;
    this.emptyAssetGroup = emptyAssetGroup;
    this.emptyAssetGroupMsg = emptyAssetGroupMsg;
    this.equipmentSyncProgressMsg = equipmentSyncProgressMsg;
    this.moreIcon = moreIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is created without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root even when a parent is given, and
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.container_list_layout, parent, false);
    if (attachToParent) {
      // Manual attach; a null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerListLayoutBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it on the first missing child; lookups
      // follow field order.
      id = R.id.add_asset_group_button;
      Button addAssetGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (addAssetGroupButton == null) {
        break missingId;
      }

      id = R.id.asset_download_progress;
      RelativeLayout assetDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (assetDownloadProgress == null) {
        break missingId;
      }

      id = R.id.asset_group_options;
      RelativeLayout assetGroupOptions = ViewBindings.findChildViewById(rootView, id);
      if (assetGroupOptions == null) {
        break missingId;
      }

      id = R.id.asset_progress_bar;
      ProgressBar assetProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (assetProgressBar == null) {
        break missingId;
      }

      id = R.id.container_list;
      ListView containerList = ViewBindings.findChildViewById(rootView, id);
      if (containerList == null) {
        break missingId;
      }

      id = R.id.container_list_tabs;
      // Looked up as a plain View because only the root of the included layout is needed here; its
      // typed children come from the nested bind below.
      View containerListTabs = ViewBindings.findChildViewById(rootView, id);
      if (containerListTabs == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException, naming the inner id, if any of the
      // tab strip's six children are missing. Because it runs before the last four lookups, a
      // missing tab child is reported even when a later outer child is also missing.
      ContainerListTabBinding binding_containerListTabs = ContainerListTabBinding.bind(containerListTabs);

      id = R.id.empty_asset_group;
      RelativeLayout emptyAssetGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyAssetGroup == null) {
        break missingId;
      }

      id = R.id.empty_asset_group_msg;
      SizingTextView emptyAssetGroupMsg = ViewBindings.findChildViewById(rootView, id);
      if (emptyAssetGroupMsg == null) {
        break missingId;
      }

      id = R.id.equipment_sync_progress_msg;
      TextView equipmentSyncProgressMsg = ViewBindings.findChildViewById(rootView, id);
      if (equipmentSyncProgressMsg == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw tab view, into the constructor; the root cast
      // assumes a LinearLayout root.
      return new ContainerListLayoutBinding((LinearLayout) rootView, addAssetGroupButton,
          assetDownloadProgress, assetGroupOptions, assetProgressBar, containerList,
          binding_containerListTabs, emptyAssetGroup, emptyAssetGroupMsg, equipmentSyncProgressMsg,
          moreIcon);
    }
    // Only outer-layout failures arrive here; inner failures escape from the nested bind call
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
