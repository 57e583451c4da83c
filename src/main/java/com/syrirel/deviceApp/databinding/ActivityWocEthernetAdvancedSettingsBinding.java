/*
 * Declares the typed binding for the Ethernet advanced settings layout, exposing each identified
 * view of that layout, among them an IP-settings spinner, Material text input fields and the
 * included toolbar binding. It carries two bindable variables, a WOCConstants instance and the
 * view model, whose setters are left to a subclass. All static factories resolve to
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_woc_ethernet_advanced_settings,
 * and the overloads without a component argument pass the default component instead.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.utils.WOCConstants;
import com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityWocEthernetAdvancedSettingsBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider11;

  /**
   * Unlike the other fields this is a binding for the included toolbar layout rather than a plain
   * view.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final LinearLayout llIpAddressDetails;

  @NonNull
  public final RelativeLayout rlIpSettings;

  @NonNull
  public final Spinner spinnerIpSettings;

  /**
   * The TextInputEditText references give access to the entered text, while the TextInputLayout
   * references below are the Material containers that show hints and error messages.
   */
  @NonNull
  public final TextInputEditText tietDns;

  @NonNull
  public final TextInputEditText tietDomain;

  @NonNull
  public final TextInputEditText tietGateway;

  @NonNull
  public final TextInputEditText tietIpAddress;

  @NonNull
  public final TextInputEditText tietSecondaryDns;

  @NonNull
  public final TextInputEditText tietSubnetMask;

  @NonNull
  public final TextInputLayout tilDns;

  @NonNull
  public final TextInputLayout tilDomain;

  @NonNull
  public final TextInputLayout tilGateway;

  @NonNull
  public final TextInputLayout tilIpAddress;

  @NonNull
  public final TextInputLayout tilSecondaryDns;

  @NonNull
  public final TextInputLayout tilSubnetMask;

  @NonNull
  public final TextView tvEnterDetails;

  @NonNull
  public final TextView tvEthernet;

  @NonNull
  public final TextView tvIpSettings;

  @NonNull
  public final TextView tvMacAddress;

  @NonNull
  public final TextView tvMacAddressEthernet;

  @NonNull
  public final TextView tvMacAddressTitle;

  @NonNull
  public final TextView tvUpdateToGateway;

  @NonNull
  public final TextView tvWifi;

  /**
   * Bindable so layout expressions can read it; it stays null until setWocConstants is called on
   * the subclass.
   */
  @Bindable
  protected WOCConstants mWocConstants;

  /**
   * Read through getViewModel; null until the subclass's setViewModel stores one.
   */
  @Bindable
  protected WOCEthernetAdvancedSettingsViewModel mViewModel;

  /**
   * Parameters come in alphabetical order of view id; the subclass must pass mapped views in
   * exactly this order, or two views of the same type would be swapped without any cast error.
   */
  protected ActivityWocEthernetAdvancedSettingsBinding(@NonNull Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, View divider, View divider1, View divider11,
      ToolbarBindingLayoutBinding header, LinearLayout llIpAddressDetails,
      RelativeLayout rlIpSettings, Spinner spinnerIpSettings, TextInputEditText tietDns,
      TextInputEditText tietDomain, TextInputEditText tietGateway, TextInputEditText tietIpAddress,
      TextInputEditText tietSecondaryDns, TextInputEditText tietSubnetMask,
      TextInputLayout tilDns, TextInputLayout tilDomain, TextInputLayout tilGateway,
      TextInputLayout tilIpAddress, TextInputLayout tilSecondaryDns,
      TextInputLayout tilSubnetMask, TextView tvEnterDetails, TextView tvEthernet,
      TextView tvIpSettings, TextView tvMacAddress, TextView tvMacAddressEthernet,
      TextView tvMacAddressTitle, TextView tvUpdateToGateway, TextView tvWifi) {
    // The local field count is passed straight through; it tells the base class how many
    // observables the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.divider1 = divider1;
    this.divider11 = divider11;
    this.header = header;
    this.llIpAddressDetails = llIpAddressDetails;
    this.rlIpSettings = rlIpSettings;
    this.spinnerIpSettings = spinnerIpSettings;
    this.tietDns = tietDns;
    this.tietDomain = tietDomain;
    this.tietGateway = tietGateway;
    this.tietIpAddress = tietIpAddress;
    this.tietSecondaryDns = tietSecondaryDns;
    this.tietSubnetMask = tietSubnetMask;
    this.tilDns = tilDns;
    this.tilDomain = tilDomain;
    this.tilGateway = tilGateway;
    this.tilIpAddress = tilIpAddress;
    this.tilSecondaryDns = tilSecondaryDns;
    this.tilSubnetMask = tilSubnetMask;
    this.tvEnterDetails = tvEnterDetails;
    this.tvEthernet = tvEthernet;
    this.tvIpSettings = tvIpSettings;
    this.tvMacAddress = tvMacAddress;
    this.tvMacAddressEthernet = tvMacAddressEthernet;
    this.tvMacAddressTitle = tvMacAddressTitle;
    this.tvUpdateToGateway = tvUpdateToGateway;
    this.tvWifi = tvWifi;
  }

  /**
   * Implementations are expected to store the value in mViewModel and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable WOCEthernetAdvancedSettingsViewModel viewModel);

  @Nullable
  public WOCEthernetAdvancedSettingsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setWocConstants(@Nullable WOCConstants wocConstants);

  @Nullable
  public WOCConstants getWocConstants() {
    return mWocConstants;
  }

  @NonNull
  public static ActivityWocEthernetAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which can be null when none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocEthernetAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWocEthernetAdvancedSettingsBinding>inflateInternal(inflater, R.layout.activity_woc_ethernet_advanced_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWocEthernetAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocEthernetAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root view must be added to a
    // hierarchy by the caller.
    return ViewDataBinding.<ActivityWocEthernetAdvancedSettingsBinding>inflateInternal(inflater, R.layout.activity_woc_ethernet_advanced_settings, null, false, component);
  }

  @NonNull
  public static ActivityWocEthernetAdvancedSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocEthernetAdvancedSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of an inflated
    // activity_woc_ethernet_advanced_settings hierarchy.
    return (ActivityWocEthernetAdvancedSettingsBinding)bind(component, view, R.layout.activity_woc_ethernet_advanced_settings);
  }
}
