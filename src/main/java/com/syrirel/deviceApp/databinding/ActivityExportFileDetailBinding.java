/*
 * Data-binding class for the export file detail layout: unlike the view-binding classes above it
 * extends ViewDataBinding and carries an ExportFileDetailViewModel. The class is abstract, so each
 * binding returned by inflate or bind is an instance of a concrete subclass, which implements
 * setViewModel. Each inflate and bind overload without a component parameter supplies
 * DataBindingUtil's default component and delegates to the deprecated overload taking one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.ExportFileDetailViewModel;

public abstract class ActivityExportFileDetailBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final View emptyView;

  /**
   * Null until a view model is set; getViewModel returns this field as it stands.
   */
  @Bindable
  protected ExportFileDetailViewModel mViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged; the two child references are stored
   * as-is.
   */
  protected ActivityExportFileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBindingLayoutBinding customActionBar, View emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
    this.emptyView = emptyView;
  }

  public abstract void setViewModel(@Nullable ExportFileDetailViewModel viewModel);

  @Nullable
  public ExportFileDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityExportFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExportFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attachToRoot is passed straight through; inflateInternal
    // inflates the layout and creates the binding itself.
    return ViewDataBinding.<ActivityExportFileDetailBinding>inflateInternal(inflater, R.layout.activity_export_file_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityExportFileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExportFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, matching the single-argument inflate of the
    // other bindings.
    return ViewDataBinding.<ActivityExportFileDetailBinding>inflateInternal(inflater, R.layout.activity_export_file_detail, null, false, component);
  }

  public static ActivityExportFileDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExportFileDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind returns a ViewDataBinding for this layout id, which the cast
    // narrows to this class; this overload carries no @NonNull annotation.
    return (ActivityExportFileDetailBinding)bind(component, view, R.layout.activity_export_file_detail);
  }
}
