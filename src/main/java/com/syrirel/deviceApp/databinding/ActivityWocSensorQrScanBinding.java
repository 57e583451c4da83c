/*
 * Declares the public view fields and factory methods for the QR scan screen binding, all tied to
 * the layout activity_woc_sensor_qr_scan. The inflate and bind overloads either use
 * DataBindingUtil's default component or take one explicitly. A subclass supplies the views
 * through the constructor and implements setViewModel, and getViewModel returns the stored
 * WOCSensorQRScanViewModel.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCSensorQRScanViewModel;

public abstract class ActivityWocSensorQrScanBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once by the constructor from the mapped layout.
   */
  @NonNull
  public final SurfaceView cameraPreview;

  @NonNull
  public final ImageView focus;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView tvReconfigureWifi;

  @NonNull
  public final TextView unable;

  @Bindable
  protected WOCSensorQRScanViewModel mViewModel;

  /**
   * _localFieldCount sizes the observable registrations a subclass may use.
   */
  protected ActivityWocSensorQrScanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SurfaceView cameraPreview, ImageView focus, FrameLayout frame,
      TextView tvReconfigureWifi, TextView unable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPreview = cameraPreview;
    this.focus = focus;
    this.frame = frame;
    this.tvReconfigureWifi = tvReconfigureWifi;
    this.unable = unable;
  }

  /**
   * Implemented by subclasses to store and observe the model and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable WOCSensorQRScanViewModel viewModel);

  @Nullable
  public WOCSensorQRScanViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; attachToRoot decides whether the new view is added to root.
   */
  @NonNull
  public static ActivityWocSensorQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocSensorQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityWocSensorQrScanBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_qr_scan, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ActivityWocSensorQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocSensorQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityWocSensorQrScanBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_qr_scan, null, false, bindingComponent);
  }

  /**
   * Wraps an existing view of this layout instead of inflating one.
   */
  @NonNull
  public static ActivityWocSensorQrScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocSensorQrScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library check the view against the expected layout before casting.
    return (ActivityWocSensorQrScanBinding) bind(component, view, R.layout.activity_woc_sensor_qr_scan);
  }
}
