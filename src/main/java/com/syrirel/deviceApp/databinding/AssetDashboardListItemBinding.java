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
import com.syrirel.fccm.database.Severity;

/**
 * Data-binding base for asset_dashboard_list_item. A subclass supplies setAssetSeverity and the
 * binding work. The three views are fixed at construction, and the severity is the only bindable
 * variable.
 */
public abstract class AssetDashboardListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alarmIcon;

  @NonNull
  public final TextView assetName;

  @NonNull
  public final TextView assetNameHeader;

  /**
   * Null until setAssetSeverity is called. getAssetSeverity returns whatever was last stored, null
   * included.
   */
  @Bindable
  protected Severity mAssetSeverity;

  protected AssetDashboardListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView alarmIcon, TextView assetName, TextView assetNameHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmIcon = alarmIcon;
    this.assetName = assetName;
    this.assetNameHeader = assetNameHeader;
  }

  public abstract void setAssetSeverity(@Nullable Severity assetSeverity);

  @Nullable
  public Severity getAssetSeverity() {
    return mAssetSeverity;
  }

  @NonNull
  public static AssetDashboardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil. With attachToRoot true, root must be
    // non-null to receive the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the binding adapters.
   * You don't need this method, use the one without a <code>component</code> parameter instead.
   * @deprecated
   */
  @NonNull
  @Deprecated
  public static AssetDashboardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AssetDashboardListItemBinding>inflateInternal(inflater, R.layout.asset_dashboard_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static AssetDashboardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller must add the root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the binding adapters.
   * You don't need this method, use the one without a <code>component</code> parameter instead.
   * @deprecated
   */
  @NonNull
  @Deprecated
  public static AssetDashboardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AssetDashboardListItemBinding>inflateInternal(inflater, R.layout.asset_dashboard_list_item, null, false, component);
  }

  @NonNull
  public static AssetDashboardListItemBinding bind(@NonNull View view) {
    // The view must be the root of asset_dashboard_list_item, because the binding is resolved by
    // that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the binding adapters.
   * You don't need this method, use the one without a <code>component</code> parameter instead.
   * @deprecated
   */
  @Deprecated
  public static AssetDashboardListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the layout id maps to this binding type.
    return (AssetDashboardListItemBinding)bind(component, view, R.layout.asset_dashboard_list_item);
  }
}
