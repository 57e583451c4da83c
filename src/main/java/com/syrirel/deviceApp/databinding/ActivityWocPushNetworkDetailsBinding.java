/*
 * Declares the typed handle for the activity_woc_push_network_details layout: the layout's views
 * and the included toolbar binding are final fields, and it holds the
 * WOCPushNetworkDetailsViewModel that a concrete subclass binds. The static inflate and bind
 * methods build an instance from that layout resource, using the default DataBindingComponent
 * unless one is passed in.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCPushNetworkDetailsViewModel;

public abstract class ActivityWocPushNetworkDetailsBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final LinearLayout llWifiDetails;

  @NonNull
  public final RadioButton radioEthernetConnection;

  @NonNull
  public final RadioButton radioWifiConnection;

  @NonNull
  public final TextView tvChooseConnectivityMode;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvPushNwDetailMsg;

  @Bindable
  protected WOCPushNetworkDetailsViewModel mViewModel;

  /**
   * _localFieldCount is how many observed fields the subclass tracks; the view arguments come from
   * the subclass's mapped view array.
   */
  protected ActivityWocPushNetworkDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, ToolbarBindingLayoutBinding header,
      LinearLayout llWifiDetails, RadioButton radioEthernetConnection,
      RadioButton radioWifiConnection, TextView tvChooseConnectivityMode, TextView tvContinue,
      TextView tvPushNwDetailMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.header = header;
    this.llWifiDetails = llWifiDetails;
    this.radioEthernetConnection = radioEthernetConnection;
    this.radioWifiConnection = radioWifiConnection;
    this.tvChooseConnectivityMode = tvChooseConnectivityMode;
    this.tvContinue = tvContinue;
    this.tvPushNwDetailMsg = tvPushNwDetailMsg;
  }

  public abstract void setViewModel(@Nullable WOCPushNetworkDetailsViewModel viewModel);

  @Nullable
  public WOCPushNetworkDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWocPushNetworkDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocPushNetworkDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the layout and returns its binding; with attachToRoot false the view is not added
    // to root, which then only supplies layout parameters.
    return ViewDataBinding.<ActivityWocPushNetworkDetailsBinding>inflateInternal(inflater, R.layout.activity_woc_push_network_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWocPushNetworkDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout parameters apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocPushNetworkDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWocPushNetworkDetailsBinding>inflateInternal(inflater, R.layout.activity_woc_push_network_details, null, false, component);
  }

  public static ActivityWocPushNetworkDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWocPushNetworkDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast, so the view must come from activity_woc_push_network_details.
    return (ActivityWocPushNetworkDetailsBinding)bind(component, view, R.layout.activity_woc_push_network_details);
  }
}
