/*
 * Defines the typed face of a list-item data binding with three view fields and one bindable
 * AssetHealthStatus variable. The concrete subclass implements the setter and writes the
 * variable's values into the views. The static inflate and bind overloads either pass the default
 * binding component or take one explicitly, and delegate to ViewDataBinding to build the concrete
 * instance for layout_asset_status_health_item.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.dashboard.model.AssetHealthStatus;
import com.syrirel.deviceApp.R;

public abstract class LayoutAssetStatusHealthItemBinding extends ViewDataBinding {
  @NonNull
  public final View assetSeverityColor;

  @NonNull
  public final TextView assetSeverityCount;

  @NonNull
  public final TextView assetSeverityName;

  /**
   * Read by getAssetHealthStatus and written only through the subclass setter; null is allowed and
   * means no status is bound.
   */
  @Bindable
  protected AssetHealthStatus mAssetHealthStatus;

  protected LayoutAssetStatusHealthItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, @NonNull View assetSeverityColor, @NonNull TextView assetSeverityCount,
      @NonNull TextView assetSeverityName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetSeverityColor = assetSeverityColor;
    this.assetSeverityCount = assetSeverityCount;
    this.assetSeverityName = assetSeverityName;
  }

  /**
   * Implementations store the value and schedule a rebind so the three views reflect it.
   */
  public abstract void setAssetHealthStatus(@Nullable AssetHealthStatus assetHealthStatus);

  @Nullable
  public AssetHealthStatus getAssetHealthStatus() {
    return mAssetHealthStatus;
  }

  @NonNull
  public static LayoutAssetStatusHealthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app's default component, so no explicit component needs to be passed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAssetStatusHealthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the item layout and returns the binding for it, attached to root
    // only when attachToRoot is true.
    return ViewDataBinding.<LayoutAssetStatusHealthItemBinding>inflateInternal(inflater, R.layout.layout_asset_status_health_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAssetStatusHealthItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAssetStatusHealthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with no parent.
    return ViewDataBinding.<LayoutAssetStatusHealthItemBinding>inflateInternal(inflater, R.layout.layout_asset_status_health_item, null, false, component);
  }

  /**
   * For a view already inflated from this layout, for example an item view from an adapter.
   */
  public static LayoutAssetStatusHealthItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAssetStatusHealthItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from layout_asset_status_health_item, whose binding
    // is this type.
    return (LayoutAssetStatusHealthItemBinding)bind(component, view, R.layout.layout_asset_status_health_item);
  }
}
