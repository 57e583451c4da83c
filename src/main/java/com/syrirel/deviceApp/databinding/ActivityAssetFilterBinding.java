/*
 * Holds a CheckBox, a LinearLayout, a ListView and a nested action bar binding for
 * R.layout.activity_asset_filter, all under a LinearLayout root. inflate creates the tree and
 * delegates to bind. bind checks the four IDs in the order check_box_all, custom_actionbar,
 * filter_all_layout, filterListView, and throws a NullPointerException naming the first one that
 * is absent. The action bar view is wrapped by CustomActionBarLightLayoutBinding.bind before the
 * last two lookups run.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
public final class ActivityAssetFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxAll;

  @NonNull
  public final CustomActionBarLightLayoutBinding customActionbar;

  @NonNull
  public final LinearLayout filterAllLayout;

  @NonNull
  public final ListView filterListView;

  /**
   * Private; only bind calls it, after confirming every child, so the public fields of any
   * instance are non-null.
   */
  private ActivityAssetFilterBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBoxAll,
      @NonNull CustomActionBarLightLayoutBinding customActionbar,
      @NonNull LinearLayout filterAllLayout, @NonNull ListView filterListView) {
    this.rootView = rootView;
    this.checkBoxAll = checkBoxAll;
    this.customActionbar = customActionbar;
    this.filterAllLayout = filterAllLayout;
    this.filterListView = filterListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssetFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, or the addView call below throws after
    // inflation.
    View root = inflater.inflate(R.layout.activity_asset_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_box_all;
      CheckBox checkBoxAll = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAll == null) {
        break missingId;
      }

      id = R.id.custom_actionbar;
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // Runs before filter_all_layout and filterListView are checked, so an exception from the
      // nested bind takes precedence over a later missing ID here.
      CustomActionBarLightLayoutBinding binding_customActionbar = CustomActionBarLightLayoutBinding.bind(customActionbar);

      id = R.id.filter_all_layout;
      LinearLayout filterAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterAllLayout == null) {
        break missingId;
      }

      // This resource ID is camel case, unlike the snake_case IDs above, and the lookup depends on
      // that exact spelling in the layout.
      id = R.id.filterListView;
      ListView filterListView = ViewBindings.findChildViewById(rootView, id);
      if (filterListView == null) {
        break missingId;
      }

      return new ActivityAssetFilterBinding((LinearLayout) rootView, checkBoxAll,
          binding_customActionbar, filterAllLayout, filterListView);
    }
    // For example, if check_box_all is missing, no other lookup runs and the message names only
    // that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
