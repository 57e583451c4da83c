/*
 * Declares the views and the bindable view model that the asset group list binding exposes. It
 * also provides static factories that inflate R.layout.activity_woc_asset_group_list or bind an
 * existing view to it, each routed through ViewDataBinding. Overloads without a component fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads that take one
 * explicitly.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCAssetGroupListVModel;

/**
 * Data-binding base for the asset group picker of sensor commissioning. Layout expressions read
 * mViewModel, and the concrete subclass applies them.
 */
public abstract class ActivityWocAssetGroupListBinding extends ViewDataBinding {
  /**
   * The view with id group_parent, taken from slot 3 by the subclass.
   */
  @NonNull
  public final LinearLayout groupParent;

  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final SearchView searchView;

  /**
   * Returned by getViewModel. Only the subclass's setViewModel writes it, and that same call marks
   * the binding for rebinding.
   */
  @Bindable
  protected WOCAssetGroupListVModel mViewModel;

  /**
   * _localFieldCount is the number of observation slots; the subclass passes 3.
   */
  protected ActivityWocAssetGroupListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout groupParent, ToolbarBindingLayoutBinding header, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupParent = groupParent;
    this.header = header;
    this.searchView = searchView;
  }

  public abstract void setViewModel(@Nullable WOCAssetGroupListVModel viewModel);

  @Nullable
  public WOCAssetGroupListVModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWocAssetGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocAssetGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only if attachToRoot is set,
    // and returns the binding cast to this type.
    return ViewDataBinding.<ActivityWocAssetGroupListBinding>inflateInternal(inflater, R.layout.activity_woc_asset_group_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWocAssetGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocAssetGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to place the root view
    // itself.
    return ViewDataBinding.<ActivityWocAssetGroupListBinding>inflateInternal(inflater, R.layout.activity_woc_asset_group_list, null, false, component);
  }

  @NonNull
  public static ActivityWocAssetGroupListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocAssetGroupListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view that was already inflated from this layout.
    return (ActivityWocAssetGroupListBinding)bind(component, view, R.layout.activity_woc_asset_group_list);
  }
}
