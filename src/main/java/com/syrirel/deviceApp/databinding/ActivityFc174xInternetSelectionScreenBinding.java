/*
 * Declares the typed binding for the internet selection screen. It exposes the connect text, the
 * continue button, the included toolbar binding, and the Ethernet and Wi-Fi rows as public fields,
 * plus a bindable FC174xSelectInternetLoggerVModel that the concrete subclass sets. Callers obtain
 * an instance from the inflate overloads, which load activity_fc174x_internet_selection_screen
 * through ViewDataBinding.inflateInternal, or from bind on an existing view. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent().
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xSelectInternetLoggerVModel;

public abstract class ActivityFc174xInternetSelectionScreenBinding extends ViewDataBinding {
  @NonNull
  public final TextView connectInternet;

  @NonNull
  public final TextView continueBtn;

  /**
   * Binding of the included toolbar layout, passed in at construction; callers reach the toolbar's
   * own views through it.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  /**
   * The Ethernet and Wi-Fi rows are exposed as final references for the screen's own setup code.
   */
  @NonNull
  public final RelativeLayout ethernetLayout;

  @NonNull
  public final RelativeLayout wifiLayout;

  /**
   * Written by the subclass's setViewModel and returned as is by getViewModel; it is null until a
   * model is set.
   */
  @Bindable
  protected FC174xSelectInternetLoggerVModel mViewModel;

  protected ActivityFc174xInternetSelectionScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView connectInternet, TextView continueBtn,
      ToolbarBindingLayoutBinding customActionBar, RelativeLayout ethernetLayout,
      RelativeLayout wifiLayout) {
    // The local field count passed through sets how many observed objects the subclass may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.connectInternet = connectInternet;
    this.continueBtn = continueBtn;
    this.customActionBar = customActionBar;
    this.ethernetLayout = ethernetLayout;
    this.wifiLayout = wifiLayout;
  }

  public abstract void setViewModel(@Nullable FC174xSelectInternetLoggerVModel viewModel);

  @Nullable
  public FC174xSelectInternetLoggerVModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xInternetSelectionScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xInternetSelectionScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Honors the caller's parent and attachToRoot flag, whereas the two-argument overload inflates
    // with no parent and leaves the view detached.
    return ViewDataBinding.<ActivityFc174xInternetSelectionScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_internet_selection_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc174xInternetSelectionScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xInternetSelectionScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller attaches the returned root view
    // itself.
    return ViewDataBinding.<ActivityFc174xInternetSelectionScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_internet_selection_screen, null, false, component);
  }

  public static ActivityFc174xInternetSelectionScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc174xInternetSelectionScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base-class bind result for this layout id to this type.
    return (ActivityFc174xInternetSelectionScreenBinding)bind(component, view, R.layout.activity_fc174x_internet_selection_screen);
  }
}
