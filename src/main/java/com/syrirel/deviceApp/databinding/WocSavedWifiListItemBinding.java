/*
 * Declares the typed binding for the saved Wi-Fi row layout and the static ways to obtain one. The
 * inflate overloads create the layout and its binding together, and the bind overloads attach a
 * binding to a view already inflated from that layout. The overloads without a component argument
 * pass the default component from DataBindingUtil. Subclasses supply setViewModel, which must
 * store the model in mViewModel for getViewModel to return it.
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
import com.syrirel.woc.model.WOCWifiNetworkModel;

/**
 * Data-binding base for one Wi-Fi network row. The layout has no views with ids; its expressions
 * read mViewModel.
 */
public abstract class WocSavedWifiListItemBinding extends ViewDataBinding {
  @Bindable
  protected WOCWifiNetworkModel mViewModel;

  protected WocSavedWifiListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable WOCWifiNetworkModel viewModel);

  @Nullable
  public WOCWifiNetworkModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WocSavedWifiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new row is added to root or root only supplies its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WocSavedWifiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WocSavedWifiListItemBinding>inflateInternal(inflater, R.layout.woc_saved_wifi_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static WocSavedWifiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WocSavedWifiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row gets no layout parameters from a container and is not attached
    // anywhere.
    return ViewDataBinding.<WocSavedWifiListItemBinding>inflateInternal(inflater, R.layout.woc_saved_wifi_list_item, null, false, component);
  }

  public static WocSavedWifiListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WocSavedWifiListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from woc_saved_wifi_list_item.
    return (WocSavedWifiListItemBinding)bind(component, view, R.layout.woc_saved_wifi_list_item);
  }
}
