/*
 * Declares the data-bound row for an asset severity entry: an arrow image, a severity name text
 * and one bindable AssetDashBoardSeverity variable. The concrete subclass implements
 * setAssetSeverity and computes the text from the variable; this class holds the views and
 * supplies factory methods. Every factory goes through the data binding library's inflateInternal
 * or bind with the asset_severity_dashboard_item layout. The default component is used unless one
 * is passed in.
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
import com.syrirel.fccm.database.AssetDashBoardSeverity;

public abstract class AssetSeverityDashboardItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView severityName;

  /**
   * Starts null until setAssetSeverity is called; the subclass writes it and getAssetSeverity
   * reads it.
   */
  @Bindable
  protected AssetDashBoardSeverity mAssetSeverity;

  protected AssetSeverityDashboardItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrow, TextView severityName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.severityName = severityName;
  }

  /**
   * The implementation stores the value and requests a rebind, so the views update on the next
   * binding pass rather than within this call.
   */
  public abstract void setAssetSeverity(@Nullable AssetDashBoardSeverity assetSeverity);

  @Nullable
  public AssetDashBoardSeverity getAssetSeverity() {
    return mAssetSeverity;
  }

  @NonNull
  public static AssetSeverityDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AssetSeverityDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AssetSeverityDashboardItemBinding>inflateInternal(inflater, R.layout.asset_severity_dashboard_item, root, attachToRoot, component);
  }

  @NonNull
  public static AssetSeverityDashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload above, but with no parent, so the root stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AssetSeverityDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AssetSeverityDashboardItemBinding>inflateInternal(inflater, R.layout.asset_severity_dashboard_item, null, false, component);
  }

  @NonNull
  public static AssetSeverityDashboardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AssetSeverityDashboardItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library resolves the binding for view from the layout id, and the result is cast to this
    // type.
    return (AssetSeverityDashboardItemBinding)bind(component, view, R.layout.asset_severity_dashboard_item);
  }
}
