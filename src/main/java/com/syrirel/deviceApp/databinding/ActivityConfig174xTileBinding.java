/*
 * Declares the data-binding base for a device configuration tile: two views, a divider and a
 * view-more text, and two bindable variables, a configuration object and a click listener. The
 * setters are abstract, so a concrete subclass decides how setting a variable updates the views.
 * The static inflate and bind methods pass this layout's id to the ViewDataBinding helpers and
 * cast the result. The overloads without a component use DataBindingUtil's default component.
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

import com.syrirel.deviceApp.R;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;

public abstract class ActivityConfig174xTileBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView viewMore;

  /**
   * Holds the configuration last given to setConfiguration; getConfiguration returns it as stored.
   */
  @Bindable
  protected Fluke174xDeviceConfiguration mConfiguration;

  /**
   * Holds the click listener last given to setListener; getListener returns it as stored.
   */
  @Bindable
  protected View.OnClickListener mListener;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks, and it is passed to
   * the superclass.
   */
  protected ActivityConfig174xTileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView viewMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.viewMore = viewMore;
  }

  public abstract void setConfiguration(@Nullable Fluke174xDeviceConfiguration configuration);

  @Nullable
  public Fluke174xDeviceConfiguration getConfiguration() {
    return mConfiguration;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ActivityConfig174xTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfig174xTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Unlike the view-binding classes, the attachToParent flag is passed straight to
    // inflateInternal instead of being handled here.
    return ViewDataBinding.<ActivityConfig174xTileBinding>inflateInternal(inflater, R.layout.activity_config_174x_tile, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityConfig174xTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfig174xTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and without attaching.
    return ViewDataBinding.<ActivityConfig174xTileBinding>inflateInternal(inflater, R.layout.activity_config_174x_tile, null, false, component);
  }

  @NonNull
  public static ActivityConfig174xTileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfig174xTileBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view that was inflated from this layout and casts the result to this base
    // type.
    return (ActivityConfig174xTileBinding)bind(component, view, R.layout.activity_config_174x_tile);
  }
}
