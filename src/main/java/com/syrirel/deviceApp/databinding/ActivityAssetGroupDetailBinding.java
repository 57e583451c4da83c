/*
 * Binds the asset group detail screen: a RelativeLayout root holding nine views, made up of two
 * ListViews, a Button, a TextView, a ProgressBar and four LinearLayouts. inflate builds the tree
 * from R.layout.activity_asset_group_detail and passes it to bind. bind resolves the nine IDs in
 * declaration order and constructs the binding only when each lookup succeeds; otherwise it throws
 * a NullPointerException that names the first missing ID. No included layout is wrapped here, so
 * every field is a view found directly beneath the root.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * This class will hold the reference to the views for future access
 */
public final class ActivityAssetGroupDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final Button addButton;

  @NonNull
  public final LinearLayout assetListLayout;

  @NonNull
  public final ListView assetListView;

  @NonNull
  public final TextView assignAsset;

  @NonNull
  public final ListView collapseLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressBottom;

  @NonNull
  public final LinearLayout sensorNameLayout;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ActivityAssetGroupDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull Button addButton,
      @NonNull LinearLayout assetListLayout, @NonNull ListView assetListView,
      @NonNull TextView assignAsset, @NonNull ListView collapseLayout,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout progressBottom,
      @NonNull LinearLayout sensorNameLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.addButton = addButton;
    this.assetListLayout = assetListLayout;
    this.assetListView = assetListView;
    this.assignAsset = assignAsset;
    this.collapseLayout = collapseLayout;
    this.progressBar = progressBar;
    this.progressBottom = progressBottom;
    this.sensorNameLayout = sensorNameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssetGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams, and the returned tree
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_asset_group_detail, parent, false);
    // parent must be non-null on this path; the add happens before bind, so a later missing ID
    // leaves the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetGroupDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it identifies exactly the view that
    // was not found.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById returns a type inferred from the variable. If the layout puts a
      // different widget class under this ID, the implicit cast throws ClassCastException here
      // instead of the missing-view message.
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.add_button;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.asset_list_layout;
      LinearLayout assetListLayout = ViewBindings.findChildViewById(rootView, id);
      if (assetListLayout == null) {
        break missingId;
      }

      id = R.id.asset_listView;
      ListView assetListView = ViewBindings.findChildViewById(rootView, id);
      if (assetListView == null) {
        break missingId;
      }

      id = R.id.assign_asset;
      TextView assignAsset = ViewBindings.findChildViewById(rootView, id);
      if (assignAsset == null) {
        break missingId;
      }

      id = R.id.collapse_layout;
      ListView collapseLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapseLayout == null) {
        break missingId;
      }

      // This resource ID is camel case, progressBar, and must match the layout exactly.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bottom;
      LinearLayout progressBottom = ViewBindings.findChildViewById(rootView, id);
      if (progressBottom == null) {
        break missingId;
      }

      id = R.id.sensor_name_layout;
      LinearLayout sensorNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorNameLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; a root that is not a RelativeLayout fails at
      // this cast.
      return new ActivityAssetGroupDetailBinding((RelativeLayout) rootView, actionBar, addButton,
          assetListLayout, assetListView, assignAsset, collapseLayout, progressBar, progressBottom,
          sensorNameLayout);
    }
    // If both progress_bottom and sensor_name_layout were absent, id would stay
    // R.id.progress_bottom, and the message would name only that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
