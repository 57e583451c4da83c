/*
 * Declares the data-binding class for the gateway QR-code scanning screen. It holds the screen's
 * views as final fields and the @Bindable view model that ActivityWocScanGatewayQrcodeBindingImpl
 * reads when it rebinds. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_woc_scan_gateway_qrcode. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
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
import com.syrirel.woc.viewmodel.WOCScanGatewayQRCodeViewModel;

public abstract class ActivityWocScanGatewayQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final ImageView imgBlueLine;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvReconfigureWifi;

  @NonNull
  public final TextView tvUnableToConnect;

  @NonNull
  public final TextView tvZoomInOut;

  /**
   * Written only by the subclass's setViewModel, and null until a model is assigned.
   */
  @Bindable
  protected WOCScanGatewayQRCodeViewModel mViewModel;

  protected ActivityWocScanGatewayQrcodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding header, ImageView imgBlueLine,
      SurfaceView surfaceView, TextView tvReconfigureWifi, TextView tvUnableToConnect,
      TextView tvZoomInOut) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.imgBlueLine = imgBlueLine;
    this.surfaceView = surfaceView;
    this.tvReconfigureWifi = tvReconfigureWifi;
    this.tvUnableToConnect = tvUnableToConnect;
    this.tvZoomInOut = tvZoomInOut;
  }

  /**
   * The implementation registers the model for change tracking, marks it dirty and schedules a
   * rebind, so views update on the next binding pass, not during this call.
   */
  public abstract void setViewModel(
      @Nullable WOCScanGatewayQRCodeViewModel viewModel);

  @Nullable
  public WOCScanGatewayQRCodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWocScanGatewayQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root; otherwise
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocScanGatewayQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWocScanGatewayQrcodeBinding>inflateInternal(inflater, R.layout.activity_woc_scan_gateway_qrcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWocScanGatewayQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocScanGatewayQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add binding.getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<ActivityWocScanGatewayQrcodeBinding>inflateInternal(inflater, R.layout.activity_woc_scan_gateway_qrcode, null, false, component);
  }

  public static ActivityWocScanGatewayQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWocScanGatewayQrcodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout, because bind looks up the
    // binding class by that layout id.
    return (ActivityWocScanGatewayQrcodeBinding)bind(component, view, R.layout.activity_woc_scan_gateway_qrcode);
  }
}
