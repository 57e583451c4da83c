/*
 * Declares the bound wrapper for the actionbar_inspections_test_mode layout: four typed toolbar
 * views plus a ToolBarModel variable whose setter is left abstract so the concrete subclass can
 * add change tracking. Callers get instances through inflate or bind. The overloads without a
 * component fill in DataBindingUtil's default component and delegate to the deprecated overloads,
 * which pass the layout id to the data binding library's inflate or bind machinery.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;

public abstract class ActionbarInspectionsTestModeBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final TextView actionBarTitleWithEndCompact;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected ToolBarModel mToolBarModel;

  protected ActionbarInspectionsTestModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView actionBarTitle, TextView actionBarTitleWithEndCompact,
      ImageButton backButton, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarTitle = actionBarTitle;
    this.actionBarTitleWithEndCompact = actionBarTitleWithEndCompact;
    this.backButton = backButton;
    this.toolbar = toolbar;
  }

  public abstract void setToolBarModel(@Nullable ToolBarModel toolBarModel);

  @Nullable
  public ToolBarModel getToolBarModel() {
    return mToolBarModel;
  }

  @NonNull
  public static ActionbarInspectionsTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionbarInspectionsTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding the library creates for it. The
    // view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<ActionbarInspectionsTestModeBinding>inflateInternal(inflater, R.layout.actionbar_inspections_test_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ActionbarInspectionsTestModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionbarInspectionsTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActionbarInspectionsTestModeBinding>inflateInternal(inflater, R.layout.actionbar_inspections_test_mode, null, false, component);
  }

  public static ActionbarInspectionsTestModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionbarInspectionsTestModeBinding bind(@NonNull View view, @Nullable Object component) {
    // This binds a view of this layout that is already inflated. The cast relies on the library
    // returning a binding of this type for this layout id.
    return (ActionbarInspectionsTestModeBinding)bind(component, view, R.layout.actionbar_inspections_test_mode);
  }
}
