/*
 * Holds the views of the activity_monitored_asset_list layout (asset list, search field, search
 * container, empty-list text and included toolbar) together with a MonitoredAssetListViewModel.
 * The constructor stores views that the concrete subclass has already mapped. The static inflate
 * and bind methods create the binding from the layout resource or attach it to a root view that
 * was already inflated. The abstract setter is left to the subclass, which is expected to store
 * the view model in mMonitoredAssetListViewModel, where the getter reads it.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.asset.viewmodels.MonitoredAssetListViewModel;
import com.syrirel.deviceApp.R;

public abstract class ActivityMonitoredAssetListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView assetListRecyclerView;

  @NonNull
  public final EditText assetSearchText;

  /**
   * Binding of the included toolbar layout, so the toolbar's own variables are set through this
   * object rather than through a plain view.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final TextView noAssetText;

  /**
   * Null until the subclass setter is called; the getter returns the value last set, null
   * included.
   */
  @Bindable
  protected MonitoredAssetListViewModel mMonitoredAssetListViewModel;

  /**
   * _localFieldCount sizes the observer slots in ViewDataBinding; all view parameters are stored
   * without checks, so the caller must pass views from this layout.
   */
  protected ActivityMonitoredAssetListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView assetListRecyclerView, EditText assetSearchText,
      ToolbarBindingLayoutBinding header, LinearLayout layoutSearch, TextView noAssetText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetListRecyclerView = assetListRecyclerView;
    this.assetSearchText = assetSearchText;
    this.header = header;
    this.layoutSearch = layoutSearch;
    this.noAssetText = noAssetText;
  }

  /**
   * Implementations decide how the new view model reaches the views; this class itself only reads
   * the field back.
   */
  public abstract void setMonitoredAssetListViewModel(
      @Nullable MonitoredAssetListViewModel monitoredAssetListViewModel);

  @Nullable
  public MonitoredAssetListViewModel getMonitoredAssetListViewModel() {
    return mMonitoredAssetListViewModel;
  }

  /**
   * Passes the default component from DataBindingUtil, which is null unless one was installed
   * beforehand.
   */
  @NonNull
  public static ActivityMonitoredAssetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMonitoredAssetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_monitored_asset_list and builds the concrete binding for it; attachToRoot
    // false uses root only for layout parameters.
    return ViewDataBinding.<ActivityMonitoredAssetListBinding>inflateInternal(inflater, R.layout.activity_monitored_asset_list, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view has no parent layout parameters and is returned
   * unattached.
   */
  @NonNull
  public static ActivityMonitoredAssetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMonitoredAssetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMonitoredAssetListBinding>inflateInternal(inflater, R.layout.activity_monitored_asset_list, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_monitored_asset_list layout.
   */
  public static ActivityMonitoredAssetListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMonitoredAssetListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding's bind returns the general ViewDataBinding type.
    return (ActivityMonitoredAssetListBinding)bind(component, view, R.layout.activity_monitored_asset_list);
  }
}
