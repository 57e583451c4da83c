/*
 * Declares the data-binding holder for an export file list item: six typed child views plus two
 * bindable variables, the report URL and an item click listener. Every static inflate and bind
 * overload resolves to ViewDataBinding's inflateInternal or bind with this item's layout id, and
 * the forms without a component argument supply DataBindingUtil's default component. Subclasses
 * implement the setters; the getters here just read the stored fields.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.adapter.ExportFileDetailAdapter.OnItemClickListener;

public abstract class LayoutInspectionExportFileListItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout exportFileLayout;

  @NonNull
  public final AppCompatTextView exportFileName;

  @NonNull
  public final AppCompatImageView fileFormatIcon;

  @NonNull
  public final AppCompatImageView menuIcon;

  @NonNull
  public final ConstraintLayout menuIconLayout;

  @NonNull
  public final AppCompatCheckBox selectReportCheckBox;

  /**
   * Stored by the subclass setter, which also marks the binding dirty; read back by
   * getInspectionExportReportURL.
   */
  @Bindable
  protected String mInspectionExportReportURL;

  /**
   * Stored by setItemClickListener and read back by getItemClickListener; while it is null, row
   * clicks are not passed on.
   */
  @Bindable
  protected OnItemClickListener mItemClickListener;

  protected LayoutInspectionExportFileListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, @NonNull ConstraintLayout exportFileLayout,
      @NonNull AppCompatTextView exportFileName, @NonNull AppCompatImageView fileFormatIcon,
      @NonNull AppCompatImageView menuIcon, @NonNull ConstraintLayout menuIconLayout,
      @NonNull AppCompatCheckBox selectReportCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exportFileLayout = exportFileLayout;
    this.exportFileName = exportFileName;
    this.fileFormatIcon = fileFormatIcon;
    this.menuIcon = menuIcon;
    this.menuIconLayout = menuIconLayout;
    this.selectReportCheckBox = selectReportCheckBox;
  }

  /**
   * Implementations store the value and request a rebind; a null URL is accepted.
   */
  public abstract void setInspectionExportReportURL(@Nullable String InspectionExportReportURL);

  @Nullable
  public String getInspectionExportReportURL() {
    return mInspectionExportReportURL;
  }

  public abstract void setItemClickListener(@Nullable OnItemClickListener itemClickListener);

  @Nullable
  public OnItemClickListener getItemClickListener() {
    return mItemClickListener;
  }

  @NonNull
  public static LayoutInspectionExportFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not supply one; the result is attached to
    // root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectionExportFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for it, cast to this
    // type.
    return ViewDataBinding.<LayoutInspectionExportFileListItemBinding>inflateInternal(inflater, R.layout.layout_inspection_export_file_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutInspectionExportFileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectionExportFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parent-taking form, with no parent and no attachment.
    return ViewDataBinding.<LayoutInspectionExportFileListItemBinding>inflateInternal(inflater, R.layout.layout_inspection_export_file_list_item, null, false, component);
  }

  @NonNull
  public static LayoutInspectionExportFileListItemBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectionExportFileListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from this item's layout; bind receives the layout id to
    // pick the matching binding class.
    return (LayoutInspectionExportFileListItemBinding)bind(component, view, R.layout.layout_inspection_export_file_list_item);
  }
}
