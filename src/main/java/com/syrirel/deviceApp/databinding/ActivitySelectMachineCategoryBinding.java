/*
 * Binds the machine-category screen: bind finds the custom action bar and the expandable list
 * under a RelativeLayout root, and throws naming the missing ID otherwise. The action bar view is
 * wrapped in its own CustomActionBarLightLayoutBinding, so its children are reached through
 * customActionBar rather than directly. The inflate overloads only inflate the layout and defer to
 * bind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySelectMachineCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final ExpandableListView machineCategoryList;

  private ActivitySelectMachineCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomActionBarLightLayoutBinding customActionBar,
      @NonNull ExpandableListView machineCategoryList) {
    this.rootView = rootView;
    this.customActionBar = customActionBar;
    this.machineCategoryList = machineCategoryList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectMachineCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectMachineCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true, the view is added to parent afterwards,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.activity_select_machine_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectMachineCategoryBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The nested bind runs before the list lookup, so a failure inside the action bar's own
      // layout surfaces as that binding's exception before a missing list could be reported.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.machine_category_list;
      ExpandableListView machineCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (machineCategoryList == null) {
        break missingId;
      }

      return new ActivitySelectMachineCategoryBinding((RelativeLayout) rootView,
          binding_customActionBar, machineCategoryList);
    }
    // id holds the last ID tried, for example R.id.machine_category_list when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
