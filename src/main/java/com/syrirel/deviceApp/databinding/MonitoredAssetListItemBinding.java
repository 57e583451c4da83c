/*
 * Declares the data-binding class for monitored_asset_list_item: three views fixed at construction
 * plus a bindable MonitoredAssets value. Instances come from ViewDataBinding.inflateInternal or
 * the static bind. They use either the default component from DataBindingUtil or one passed to the
 * deprecated overloads. The class is abstract because setMonitoredAssetViewModel has no body here,
 * so a subclass must supply it.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.MonitoredAssets;

public abstract class MonitoredAssetListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView assetName;

  @NonNull
  public final TextView assetNameTitle;

  @NonNull
  public final ImageView imgAlarmIcon;

  @Bindable
  protected MonitoredAssets mMonitoredAssetViewModel;

  protected MonitoredAssetListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView assetName, TextView assetNameTitle, ImageView imgAlarmIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetName = assetName;
    this.assetNameTitle = assetNameTitle;
    this.imgAlarmIcon = imgAlarmIcon;
  }

  public abstract void setMonitoredAssetViewModel(@Nullable MonitoredAssets monitoredAssetViewModel);

  @Nullable
  public MonitoredAssets getMonitoredAssetViewModel() {
    // Returns whatever the field holds, possibly null.
    return mMonitoredAssetViewModel;
  }

  @NonNull
  public static MonitoredAssetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MonitoredAssetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding; root and attachToRoot are
    // passed through to the inflater.
    return ViewDataBinding.<MonitoredAssetListItemBinding>inflateInternal(inflater, R.layout.monitored_asset_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MonitoredAssetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MonitoredAssetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root gets no container layout params.
    return ViewDataBinding.<MonitoredAssetListItemBinding>inflateInternal(inflater, R.layout.monitored_asset_list_item, null, false, component);
  }

  public static MonitoredAssetListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MonitoredAssetListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the general binding type for the
    // given layout id.
    return (MonitoredAssetListItemBinding)bind(component, view, R.layout.monitored_asset_list_item);
  }
}
