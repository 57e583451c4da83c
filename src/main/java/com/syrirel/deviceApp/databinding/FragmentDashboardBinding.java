/*
 * Abstract data-binding base for the fragment_dashboard layout. It holds the four asset-health
 * section bindings, the offline-notice binding and a spacer view, plus the
 * AssetHealthDashboardViewModel variable that subclasses store through setDashboardModel. The
 * static inflate and bind methods create instances for that layout, and the overloads without a
 * component argument pass DataBindingUtil's default component.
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

import com.syrirel.dashboard.viewmodel.AssetHealthDashboardViewModel;
import com.syrirel.deviceApp.R;

public abstract class FragmentDashboardBinding extends ViewDataBinding {
  @NonNull
  public final LayoutAssetHealthRecentActivitiesBinding assetHealthRecentActivitiesLayout;

  @NonNull
  public final LayoutAssetHealthRecentAlarmsBinding assetHealthRecentAlarmsLayout;

  @NonNull
  public final LayoutAssetHealthStatusBinding assetHealthStatusLayout;

  @NonNull
  public final LayoutAssetHealthTrendBinding assetHealthTrendLayout;

  @NonNull
  public final View bottomEmptyLayout;

  @NonNull
  public final NotificationsOfflineLayoutBinding offlineLayout;

  @Bindable
  protected AssetHealthDashboardViewModel mDashboardModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers. The section
   * bindings arrive already bound from the subclass, which passes null when a section's view is
   * absent.
   */
  protected FragmentDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAssetHealthRecentActivitiesBinding assetHealthRecentActivitiesLayout,
      LayoutAssetHealthRecentAlarmsBinding assetHealthRecentAlarmsLayout,
      LayoutAssetHealthStatusBinding assetHealthStatusLayout,
      LayoutAssetHealthTrendBinding assetHealthTrendLayout, View bottomEmptyLayout,
      NotificationsOfflineLayoutBinding offlineLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetHealthRecentActivitiesLayout = assetHealthRecentActivitiesLayout;
    this.assetHealthRecentAlarmsLayout = assetHealthRecentAlarmsLayout;
    this.assetHealthStatusLayout = assetHealthStatusLayout;
    this.assetHealthTrendLayout = assetHealthTrendLayout;
    this.bottomEmptyLayout = bottomEmptyLayout;
    this.offlineLayout = offlineLayout;
  }

  public abstract void setDashboardModel(@Nullable AssetHealthDashboardViewModel dashboardModel);

  @Nullable
  public AssetHealthDashboardViewModel getDashboardModel() {
    return mDashboardModel;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes attachToRoot through unchanged, so with true the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, null, false, component);
  }

  public static FragmentDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree inflated from fragment_dashboard; the cast assumes the library
    // returns this layout's binding class.
    return (FragmentDashboardBinding)bind(component, view, R.layout.fragment_dashboard);
  }
}
