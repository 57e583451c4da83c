/*
 * Binds a LinearLayout page made of an included action bar, an included two-tab layout and a
 * FrameLayout container. For the two included parts, bind finds each include's root view and wraps
 * it in that layout's own binding, storing the nested binding rather than the raw view. The frame
 * is kept as a plain FrameLayout. Lookups happen in a fixed order and the first missing id ends
 * binding with an exception.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class LayoutAssetReportPageSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding of the included action bar, so its children are reached through this
   * field.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionbar;

  @NonNull
  public final FrameLayout reportSettingFragmentLayout;

  @NonNull
  public final LayoutTwoTabsBinding tabsLayout;

  private LayoutAssetReportPageSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CustomActionBarLightLayoutBinding customActionbar,
      @NonNull FrameLayout reportSettingFragmentLayout, @NonNull LayoutTwoTabsBinding tabsLayout) {
    this.rootView = rootView;
    this.customActionbar = customActionbar;
    this.reportSettingFragmentLayout = reportSettingFragmentLayout;
    this.tabsLayout = tabsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAssetReportPageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAssetReportPageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_asset_report_page_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAssetReportPageSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include is found by the id set on it in this layout, then handed to the nested
      // binding.
      id = R.id.custom_actionbar;
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // The nested binding is built right after the null check, before
      // report_setting_fragment_layout is searched.
      CustomActionBarLightLayoutBinding binding_customActionbar = CustomActionBarLightLayoutBinding.bind(customActionbar);

      id = R.id.report_setting_fragment_layout;
      // Only the container is held here; whatever is placed inside it is managed elsewhere.
      FrameLayout reportSettingFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportSettingFragmentLayout == null) {
        break missingId;
      }

      id = R.id.tabs_layout;
      View tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }
      // Same two-step handling as the action bar: find the include's root, then bind it with the
      // tabs layout's binding.
      LayoutTwoTabsBinding binding_tabsLayout = LayoutTwoTabsBinding.bind(tabsLayout);

      // The page root must be a LinearLayout for this cast to succeed.
      return new LayoutAssetReportPageSettingBinding((LinearLayout) rootView,
          binding_customActionbar, reportSettingFragmentLayout, binding_tabsLayout);
    }
    // id still holds the lookup that failed, which may be any of the three.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
