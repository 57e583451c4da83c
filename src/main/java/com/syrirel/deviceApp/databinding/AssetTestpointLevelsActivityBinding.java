/*
 * Binds the asset testpoint levels screen: a LinearLayout root holding two ListViews
 * (collapseLayout and subAssetList), two TextViews for assigning and saving, and a sensor-name
 * LinearLayout. bind resolves the five IDs in order and throws a NullPointerException naming the
 * first one that cannot be found. Both inflate forms create the tree from
 * R.layout.asset_testpoint_levels_activity and pass it to bind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class AssetTestpointLevelsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assignAsset;

  /**
   * Typed ListView, the same class as subAssetList; a view of another class under collapse_layout
   * fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final ListView collapseLayout;

  @NonNull
  public final TextView saveContinueBtn;

  @NonNull
  public final LinearLayout sensorNameLayout;

  @NonNull
  public final ListView subAssetList;

  private AssetTestpointLevelsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assignAsset, @NonNull ListView collapseLayout,
      @NonNull TextView saveContinueBtn, @NonNull LinearLayout sensorNameLayout,
      @NonNull ListView subAssetList) {
    this.rootView = rootView;
    this.assignAsset = assignAsset;
    this.collapseLayout = collapseLayout;
    this.saveContinueBtn = saveContinueBtn;
    this.sensorNameLayout = sensorNameLayout;
    this.subAssetList = subAssetList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetTestpointLevelsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetTestpointLevelsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout parameters; attaching is done separately below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.asset_testpoint_levels_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetTestpointLevelsActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so the exception can report which lookup failed; a break
    // placed before the first assignment would not compile.
    missingId: {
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

      id = R.id.save_continue_btn;
      TextView saveContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveContinueBtn == null) {
        break missingId;
      }

      id = R.id.sensor_name_layout;
      LinearLayout sensorNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorNameLayout == null) {
        break missingId;
      }

      id = R.id.sub_asset_list;
      ListView subAssetList = ViewBindings.findChildViewById(rootView, id);
      if (subAssetList == null) {
        break missingId;
      }

      // Reached only with all five views non-null; the cast of the root to LinearLayout comes
      // last.
      return new AssetTestpointLevelsActivityBinding((LinearLayout) rootView, assignAsset,
          collapseLayout, saveContinueBtn, sensorNameLayout, subAssetList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
