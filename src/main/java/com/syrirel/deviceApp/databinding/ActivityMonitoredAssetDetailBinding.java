/*
 * Holds the views of the activity_monitored_asset_detail layout and the
 * MonitoredAssetDetailViewModel they display. Each view that the layout exposes is a final field,
 * filled once by the constructor from views that the concrete subclass has already mapped. The
 * static inflate methods create the binding from the layout resource, and the bind methods attach
 * it to a view that was already inflated. The two-argument inflate and the one-argument bind use
 * the process-wide default binding component. The subclass implements the abstract setter, which
 * stores the view model in mMonitoredAssetDetail and schedules a rebind, so the getter returns
 * whatever was last set.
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
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.asset.ui.CircularView;
import com.syrirel.asset.viewmodels.MonitoredAssetDetailViewModel;
import com.syrirel.deviceApp.R;

public abstract class ActivityMonitoredAssetDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView assetAlarmCount;

  @NonNull
  public final ImageView assetAlarmImage;

  @NonNull
  public final TextView assetId;

  @NonNull
  public final TextView assetIdLabel;

  @NonNull
  public final TextView assetPath;

  @NonNull
  public final TextView assetPathLabel;

  @NonNull
  public final TextView assetStartEndTime;

  @NonNull
  public final TextView assetStartEndTimeLabel;

  @NonNull
  public final TextView assetStatus;

  @NonNull
  public final TextView assetStatusLabel;

  @NonNull
  public final RecyclerView conditionMonitoringDevicesRecyclerView;

  @NonNull
  public final TextView conditionMonitoringDevicesTitle;

  /**
   * Binding of the toolbar layout included inside this screen, not a plain view; the subclass
   * forwards invalidation, lifecycle owner and pending-binding checks to it.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final CircularView severityColor;

  /**
   * Written only through setMonitoredAssetDetail in the subclass; null is allowed and clears the
   * bound texts on the next rebind.
   */
  @Bindable
  protected MonitoredAssetDetailViewModel mMonitoredAssetDetail;

  /**
   * _localFieldCount is how many observable objects this binding can listen to at once;
   * ActivityMonitoredAssetDetailBindingImpl passes 3 (header, view model, toolbar model), and the
   * views arrive already cast from its bindings array.
   */
  protected ActivityMonitoredAssetDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView assetAlarmCount, ImageView assetAlarmImage, TextView assetId,
      TextView assetIdLabel, TextView assetPath, TextView assetPathLabel,
      TextView assetStartEndTime, TextView assetStartEndTimeLabel, TextView assetStatus,
      TextView assetStatusLabel, RecyclerView conditionMonitoringDevicesRecyclerView,
      TextView conditionMonitoringDevicesTitle, ToolbarBindingLayoutBinding header,
      CircularView severityColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetAlarmCount = assetAlarmCount;
    this.assetAlarmImage = assetAlarmImage;
    this.assetId = assetId;
    this.assetIdLabel = assetIdLabel;
    this.assetPath = assetPath;
    this.assetPathLabel = assetPathLabel;
    this.assetStartEndTime = assetStartEndTime;
    this.assetStartEndTimeLabel = assetStartEndTimeLabel;
    this.assetStatus = assetStatus;
    this.assetStatusLabel = assetStatusLabel;
    this.conditionMonitoringDevicesRecyclerView = conditionMonitoringDevicesRecyclerView;
    this.conditionMonitoringDevicesTitle = conditionMonitoringDevicesTitle;
    this.header = header;
    this.severityColor = severityColor;
  }

  /**
   * Implementations must also register for property changes on the new view model and request a
   * rebind, or the views keep showing the old values.
   */
  public abstract void setMonitoredAssetDetail(
      @Nullable MonitoredAssetDetailViewModel monitoredAssetDetail);

  @Nullable
  public MonitoredAssetDetailViewModel getMonitoredAssetDetail() {
    return mMonitoredAssetDetail;
  }

  /**
   * Uses DataBindingUtil's default component; ActivityMonitoredAssetDetailBindingImpl insists on a
   * non-null component, so a default component must be installed before this call.
   */
  @NonNull
  public static ActivityMonitoredAssetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMonitoredAssetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the concrete binding through the app's
    // binding mapper; when attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityMonitoredAssetDetailBinding>inflateInternal(inflater, R.layout.activity_monitored_asset_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the layout's root view gets no parent layout parameters and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityMonitoredAssetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMonitoredAssetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMonitoredAssetDetailBinding>inflateInternal(inflater, R.layout.activity_monitored_asset_detail, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_monitored_asset_detail layout, and the
   * default component must be set for the same reason as in inflate.
   */
  public static ActivityMonitoredAssetDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMonitoredAssetDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityMonitoredAssetDetailBinding)bind(component, view, R.layout.activity_monitored_asset_detail);
  }
}
