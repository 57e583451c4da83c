/*
 * Holds typed references to the views of one recent-export row: an arrow icon, a file-format icon,
 * the file title and a progress bar. It also holds two bound variables, the InspectionExportReport
 * shown in the row and the RecentExportsAdapter.OnItemClickListener it reports clicks to. The
 * inflate and bind factories resolve R.layout.layout_recent_export_item through ViewDataBinding,
 * which returns the concrete subclass. That subclass implements both setters, so callers usually
 * set both the report and the listener before the row is displayed.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.adapter.RecentExportsAdapter;
import com.syrirel.inspection.database.InspectionExportReport;

public abstract class LayoutRecentExportItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final AppCompatTextView exportFileTitle;

  @NonNull
  public final AppCompatImageView fileFormatIcon;

  @NonNull
  public final ProgressBar inprogress;

  /**
   * Report currently bound to the row, written only through setInspectionExportReport. It is null
   * until set.
   */
  @Bindable
  protected InspectionExportReport mInspectionExportReport;

  /**
   * Click callback for this row, kept separately from the report so one listener can serve many
   * rows while each row holds its own report.
   */
  @Bindable
  protected RecentExportsAdapter.OnItemClickListener mItemClickListener;

  /**
   * The four views arrive already cast, and their order fixes which field each one fills.
   */
  protected LayoutRecentExportItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView arrowIcon, AppCompatTextView exportFileTitle,
      AppCompatImageView fileFormatIcon, ProgressBar inprogress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.exportFileTitle = exportFileTitle;
    this.fileFormatIcon = fileFormatIcon;
    this.inprogress = inprogress;
  }

  /**
   * Implementations store the report and schedule a rebind of the views that depend on it.
   */
  public abstract void setInspectionExportReport(
      @Nullable InspectionExportReport inspectionExportReport);

  @Nullable
  public InspectionExportReport getInspectionExportReport() {
    return mInspectionExportReport;
  }

  /**
   * Implementations store the listener so the layout's click handling can call it. Until it is set
   * the getter returns null.
   */
  public abstract void setItemClickListener(@Nullable RecentExportsAdapter.OnItemClickListener itemClickListener);

  @Nullable
  public RecentExportsAdapter.OnItemClickListener getItemClickListener() {
    return mItemClickListener;
  }

  @NonNull
  public static LayoutRecentExportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRecentExportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only provides layout parameters and the caller must add
    // the view itself.
    return ViewDataBinding.<LayoutRecentExportItemBinding>inflateInternal(inflater, R.layout.layout_recent_export_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRecentExportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRecentExportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so container layout parameters apply only once the view is added.
    return ViewDataBinding.<LayoutRecentExportItemBinding>inflateInternal(inflater, R.layout.layout_recent_export_item, null, false, component);
  }

  public static LayoutRecentExportItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRecentExportItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view inflated from this layout. The layout id is what makes the cast
    // valid.
    return (LayoutRecentExportItemBinding)bind(component, view, R.layout.layout_recent_export_item);
  }
}
