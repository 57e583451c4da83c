/*
 * Binds one report list item: a RelativeLayout root with a loading layout, a menu image, five
 * report text fields, a type layout, and an included selection area wrapped in a nested
 * AssetHistorySelectLayoutBinding. inflate creates the item layout and routes the root into bind.
 * bind looks up the nine children by id and either returns a fully populated instance or throws
 * naming the first missing id. Callers read the public final fields directly.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ReportItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This and reportTypeLayout are RelativeLayouts found by id, and each is a separate view from
   * the root RelativeLayout.
   */
  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final ImageView reportItemMenu;

  @NonNull
  public final TextView reportModifiedBy;

  @NonNull
  public final TextView reportModifiedDate;

  @NonNull
  public final TextView reportSubTitle;

  @NonNull
  public final TextView reportTitle;

  @NonNull
  public final TextView reportType;

  @NonNull
  public final RelativeLayout reportTypeLayout;

  /**
   * Unlike the select_layout in ReportAssetListItemBinding, this field is a nested binding over
   * the included view rather than the view.
   */
  @NonNull
  public final AssetHistorySelectLayoutBinding selectLayout;

  private ReportItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loadingLayout, @NonNull ImageView reportItemMenu,
      @NonNull TextView reportModifiedBy, @NonNull TextView reportModifiedDate,
      @NonNull TextView reportSubTitle, @NonNull TextView reportTitle, @NonNull TextView reportType,
      @NonNull RelativeLayout reportTypeLayout, @NonNull AssetHistorySelectLayoutBinding selectLayout) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.reportItemMenu = reportItemMenu;
    this.reportModifiedBy = reportModifiedBy;
    this.reportModifiedDate = reportModifiedDate;
    this.reportSubTitle = reportSubTitle;
    this.reportTitle = reportTitle;
    this.reportType = reportType;
    this.reportTypeLayout = reportTypeLayout;
    this.selectLayout = selectLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so attachToParent must be false here to avoid dereferencing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item root because attachToRoot is false. With true the inflater would return
    // parent, and bind would search for the children under parent and cast it instead of the item.
    View root = inflater.inflate(R.layout.report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    missingId: {
      // Checked in declaration order. For example, a layout lacking both report_title and
      // report_type reports report_title, since that lookup comes first and the break skips the
      // rest.
      id = R.id.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.report_item_menu;
      ImageView reportItemMenu = ViewBindings.findChildViewById(rootView, id);
      if (reportItemMenu == null) {
        break missingId;
      }

      id = R.id.report_modified_by;
      TextView reportModifiedBy = ViewBindings.findChildViewById(rootView, id);
      if (reportModifiedBy == null) {
        break missingId;
      }

      id = R.id.report_modified_date;
      TextView reportModifiedDate = ViewBindings.findChildViewById(rootView, id);
      if (reportModifiedDate == null) {
        break missingId;
      }

      id = R.id.report_sub_title;
      TextView reportSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportSubTitle == null) {
        break missingId;
      }

      id = R.id.report_title;
      TextView reportTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportTitle == null) {
        break missingId;
      }

      id = R.id.report_type;
      TextView reportType = ViewBindings.findChildViewById(rootView, id);
      if (reportType == null) {
        break missingId;
      }

      id = R.id.report_type_layout;
      RelativeLayout reportTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportTypeLayout == null) {
        break missingId;
      }

      // The include is found as a plain View and checked for null before
      // AssetHistorySelectLayoutBinding.bind is given it.
      id = R.id.select_layout;
      View selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }
      AssetHistorySelectLayoutBinding binding_selectLayout = AssetHistorySelectLayoutBinding.bind(selectLayout);

      // The cast assumes a RelativeLayout root.
      return new ReportItemBinding((RelativeLayout) rootView, loadingLayout, reportItemMenu,
          reportModifiedBy, reportModifiedDate, reportSubTitle, reportTitle, reportType,
          reportTypeLayout, binding_selectLayout);
    }
    // Resolves the id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
