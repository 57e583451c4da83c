/*
 * Binds the report asset group list layout: a RelativeLayout root holding two FrameLayouts and an
 * included action bar, whose views are wrapped in a nested CustomActionBarLightLayoutBinding.
 * inflate builds the layout and passes its root to bind. bind resolves the three children by id
 * and throws a NullPointerException naming the first absent one, so a constructed instance never
 * has a null field.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ReportAssetGroupListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout containerListFrame;

  /**
   * Holds the nested binding built from the included action bar view, not the view itself.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionbar;

  @NonNull
  public final FrameLayout lockDialogLayout;

  private ReportAssetGroupListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout containerListFrame,
      @NonNull CustomActionBarLightLayoutBinding customActionbar,
      @NonNull FrameLayout lockDialogLayout) {
    this.rootView = rootView;
    this.containerListFrame = containerListFrame;
    this.customActionbar = customActionbar;
    this.lockDialogLayout = lockDialogLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportAssetGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportAssetGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root that bind expects.
    // Attaching, when asked for, is done with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.report_asset_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportAssetGroupListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.container_list_frame;
      FrameLayout containerListFrame = ViewBindings.findChildViewById(rootView, id);
      if (containerListFrame == null) {
        break missingId;
      }

      id = R.id.custom_actionbar;
      // Fetched as a plain View and checked for null before the nested bind, so a missing include
      // is reported under custom_actionbar.
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      CustomActionBarLightLayoutBinding binding_customActionbar = CustomActionBarLightLayoutBinding.bind(customActionbar);

      id = R.id.lock_dialog_layout;
      FrameLayout lockDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockDialogLayout == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root and throws ClassCastException otherwise.
      return new ReportAssetGroupListBinding((RelativeLayout) rootView, containerListFrame,
          binding_customActionbar, lockDialogLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
