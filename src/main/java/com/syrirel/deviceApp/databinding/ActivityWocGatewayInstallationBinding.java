/*
 * Declares the typed binding for the gateway installation layout, exposing its RecyclerView, two
 * text views, the included toolbar binding and the bindable view model whose setter a subclass
 * supplies. Every static inflate and bind overload reaches ViewDataBinding with
 * R.layout.activity_woc_gateway_installation, and those without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCGatewayInstallationViewModel;

public abstract class ActivityWocGatewayInstallationBinding extends ViewDataBinding {
  /**
   * The RecyclerView is handed out as inflated; nothing here sets an adapter, so that must come
   * from the caller.
   */
  @NonNull
  public final RecyclerView gatewayListRecyclerView;

  /**
   * A binding for the included toolbar layout, not a plain view.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvMsg;

  /**
   * Returned by getViewModel and null until the subclass's setViewModel stores one.
   */
  @Bindable
  protected WOCGatewayInstallationViewModel mViewModel;

  protected ActivityWocGatewayInstallationBinding(@NonNull Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, RecyclerView gatewayListRecyclerView,
      ToolbarBindingLayoutBinding header, TextView tvDone, TextView tvMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gatewayListRecyclerView = gatewayListRecyclerView;
    this.header = header;
    this.tvDone = tvDone;
    this.tvMsg = tvMsg;
  }

  public abstract void setViewModel(@Nullable WOCGatewayInstallationViewModel viewModel);

  @Nullable
  public WOCGatewayInstallationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWocGatewayInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which can be null when none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocGatewayInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWocGatewayInstallationBinding>inflateInternal(inflater, R.layout.activity_woc_gateway_installation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWocGatewayInstallationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocGatewayInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<ActivityWocGatewayInstallationBinding>inflateInternal(inflater, R.layout.activity_woc_gateway_installation, null, false, component);
  }

  @NonNull
  public static ActivityWocGatewayInstallationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocGatewayInstallationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of an inflated activity_woc_gateway_installation
    // hierarchy.
    return (ActivityWocGatewayInstallationBinding)bind(component, view, R.layout.activity_woc_gateway_installation);
  }
}
