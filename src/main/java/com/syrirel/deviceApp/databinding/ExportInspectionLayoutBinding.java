/*
 * Declares the data-binding surface of the export_inspection_layout screen: four report-type check
 * boxes, an included toolbar binding, a recycler list of exports and a bindable view model slot.
 * Every inflate and bind overload funnels into the data-binding library with this layout's id. The
 * overloads without a component pass the library's default component to the deprecated overloads
 * that take one. setViewModel stays abstract so the subclass can also register for changes and
 * schedule a rebind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.ExportInspectionViewModel;

public abstract class ExportInspectionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox csv;

  /**
   * A binding of the included toolbar layout, not a plain view; its own bindings run as part of
   * this one's.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final RecyclerView exportList;

  @NonNull
  public final AppCompatCheckBox notesPhotosDocx;

  @NonNull
  public final AppCompatCheckBox notesPhotosPdf;

  @NonNull
  public final AppCompatCheckBox xls;

  /**
   * Written by the subclass's setViewModel; getViewModel returns null until a view model is set.
   */
  @Bindable
  protected ExportInspectionViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected ExportInspectionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox csv, ToolbarBindingLayoutBinding customActionBar, RecyclerView exportList,
      AppCompatCheckBox notesPhotosDocx, AppCompatCheckBox notesPhotosPdf, AppCompatCheckBox xls) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csv = csv;
    this.customActionBar = customActionBar;
    this.exportList = exportList;
    this.notesPhotosDocx = notesPhotosDocx;
    this.notesPhotosPdf = notesPhotosPdf;
    this.xls = xls;
  }

  public abstract void setViewModel(@Nullable ExportInspectionViewModel viewModel);

  @Nullable
  public ExportInspectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ExportInspectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the concrete binding requires one to be present.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExportInspectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and returns its binding, attaching to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ExportInspectionLayoutBinding>inflateInternal(inflater, R.layout.export_inspection_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ExportInspectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExportInspectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root gets no layout params from a container.
    return ViewDataBinding.<ExportInspectionLayoutBinding>inflateInternal(inflater, R.layout.export_inspection_layout, null, false, component);
  }

  public static ExportInspectionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExportInspectionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the library can bind a view already inflated from
    // export_inspection_layout; the result is cast to this type.
    return (ExportInspectionLayoutBinding)bind(component, view, R.layout.export_inspection_layout);
  }
}
