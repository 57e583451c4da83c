/*
 * Declares the data binding for the assets dashboard layout, exposing its fragmentContainer and a
 * bindable AssetContainerViewModel slot. Every inflate overload ends in
 * ViewDataBinding.inflateInternal, and both bind overloads reach ViewDataBinding's bind. When the
 * caller gives no component, the default one is passed.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.asset.viewmodels.AssetContainerViewModel;
import com.syrirel.deviceApp.R;

public abstract class FragmentAssetsDashboardBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout fragmentContainer;

  /**
   * Returned by getAssetDashboardModel and null until set. Writing it is left to the abstract
   * setter, which a subclass supplies.
   */
  @Bindable
  protected AssetContainerViewModel mAssetDashboardModel;

  protected FragmentAssetsDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  public abstract void setAssetDashboardModel(
      @Nullable AssetContainerViewModel assetDashboardModel);

  @Nullable
  public AssetContainerViewModel getAssetDashboardModel() {
    return mAssetDashboardModel;
  }

  @NonNull
  public static FragmentAssetsDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component pass DataBindingUtil.getDefaultComponent() to the
    // deprecated overloads that take one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAssetsDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAssetsDashboardBinding>inflateInternal(inflater, R.layout.fragment_assets_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAssetsDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAssetsDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and no attach, so the view comes back detached from any parent.
    return ViewDataBinding.<FragmentAssetsDashboardBinding>inflateInternal(inflater, R.layout.fragment_assets_dashboard, null, false, component);
  }

  public static FragmentAssetsDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAssetsDashboardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the result of the base bind, which is looked up by this layout's id, to this binding
    // type.
    return (FragmentAssetsDashboardBinding)bind(component, view, R.layout.fragment_assets_dashboard);
  }
}
