/*
 * Declares the typed handle for the buy-license layout: one final field per view with an id, the
 * included toolbar as a nested binding, and a bindable view-model slot. Instances come only from
 * the static inflate and bind methods. Each hands the layout id and a binding component to
 * ViewDataBinding, which builds the concrete subclass. setViewModel is left for that subclass to
 * implement.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.FCBuyLicenseViewModel;

public abstract class BuyLicenseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Spinner countrySpinner;

  /**
   * Held as a nested binding rather than a plain View, so the toolbar's own fields are reached
   * through this object.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView flukeConnectLogo;

  @NonNull
  public final TextView msgAgreement;

  @NonNull
  public final TextView payButton;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final EditText state;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final TextView subscriptionDetail;

  /**
   * Holds the last view model given to setViewModel; it is null until one is set, and getViewModel
   * returns it as stored.
   */
  @Bindable
  protected FCBuyLicenseViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable local fields this binding tracks, so
   * it can size its listener slots before the view fields are assigned.
   */
  protected BuyLicenseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner countrySpinner, ToolbarBindingLayoutBinding customActionBar,
      TextView description, ImageView flukeConnectLogo, TextView msgAgreement, TextView payButton,
      ScrollView scroll, EditText state, Spinner stateSpinner, TextView subscriptionDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countrySpinner = countrySpinner;
    this.customActionBar = customActionBar;
    this.description = description;
    this.flukeConnectLogo = flukeConnectLogo;
    this.msgAgreement = msgAgreement;
    this.payButton = payButton;
    this.scroll = scroll;
    this.state = state;
    this.stateSpinner = stateSpinner;
    this.subscriptionDetail = subscriptionDetail;
  }

  public abstract void setViewModel(@Nullable FCBuyLicenseViewModel viewModel);

  @Nullable
  public FCBuyLicenseViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Supplies the default component from DataBindingUtil; the overload below takes the component
   * explicitly.
   */
  @NonNull
  public static BuyLicenseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BuyLicenseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding creation both go to ViewDataBinding, keyed by
    // R.layout.buy_license_layout, with root and attachToRoot passed through unchanged.
    return ViewDataBinding.<BuyLicenseLayoutBinding>inflateInternal(inflater, R.layout.buy_license_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BuyLicenseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BuyLicenseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the rooted variant with no parent and no attachment, so the returned root gets no
    // layout params from a parent.
    return ViewDataBinding.<BuyLicenseLayoutBinding>inflateInternal(inflater, R.layout.buy_license_layout, null, false, component);
  }

  @NonNull
  public static BuyLicenseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BuyLicenseLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds the binding class registered for R.layout.buy_license_layout; the cast
    // to this type relies on that mapping.
    return (BuyLicenseLayoutBinding) bind(component, view, R.layout.buy_license_layout);
  }
}
