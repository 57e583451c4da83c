/*
 * Declares the typed handles to the add-network screen's views and a bindable view model, and
 * leaves setViewModel to a subclass. The static inflate overloads build a binding by inflating
 * R.layout.activity_woc_add_network through inflateInternal, and the bind overloads attach to a
 * view that already exists. The overloads without a component argument delegate to their
 * deprecated counterparts using DataBindingUtil's default component. Every view field is final and
 * is assigned exactly once, by the constructor, from arguments a subclass resolves out of the
 * inflated layout.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.syrirel.woc.viewmodel.WOCAddNetworkViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Each public field is a direct handle to one view in the layout, except header, which is the
 * included toolbar's own binding object.
 */
public abstract class ActivityWocAddNetworkBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBoxSaveNetwork;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider11;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * A nested binding rather than a view, so the toolbar's contents are reached through its fields.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final LinearLayout llSaveNetwork;

  @NonNull
  public final RelativeLayout rlIpSettings;

  @NonNull
  public final RelativeLayout rlSecurityType;

  @NonNull
  public final Spinner spinnerIpSettings;

  @NonNull
  public final Spinner spinnerSecurityType;

  @NonNull
  public final TextInputEditText tietIpAddress;

  @NonNull
  public final TextInputEditText tietPassword;

  @NonNull
  public final TextInputEditText tietSsid;

  @NonNull
  public final TextInputLayout tilIpAddress;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilSsid;

  @NonNull
  public final TextView tvEnterDetails;

  @NonNull
  public final TextView tvEthernet;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvIpSettings;

  @NonNull
  public final TextView tvMacAddress;

  @NonNull
  public final TextView tvMacAddressEthernet;

  @NonNull
  public final TextView tvMacAddressTitle;

  @NonNull
  public final TextView tvNotifySupport;

  @NonNull
  public final TextView tvSecurityTypeTitle;

  @NonNull
  public final TextView tvUpdateToGateway;

  @NonNull
  public final TextView tvWifi;

  /**
   * Read by getViewModel; this class never writes it, so its value is whatever the subclass's
   * setViewModel stores.
   */
  @Bindable
  protected WOCAddNetworkViewModel mViewModel;

  /**
   * The argument order must match the order in which a subclass passes the views it casts from the
   * binding array; _localFieldCount is the number of observed slots that subclass tracks.
   */
  protected ActivityWocAddNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBoxSaveNetwork, View divider, View divider1, View divider11, View divider2,
      View divider3, ToolbarBindingLayoutBinding header, LinearLayout llSaveNetwork,
      RelativeLayout rlIpSettings, RelativeLayout rlSecurityType, Spinner spinnerIpSettings,
      Spinner spinnerSecurityType, TextInputEditText tietIpAddress, TextInputEditText tietPassword,
      TextInputEditText tietSsid, TextInputLayout tilIpAddress, TextInputLayout tilPassword,
      TextInputLayout tilSsid, TextView tvEnterDetails, TextView tvEthernet, TextView tvForget,
      TextView tvIpSettings, TextView tvMacAddress, TextView tvMacAddressEthernet,
      TextView tvMacAddressTitle, TextView tvNotifySupport, TextView tvSecurityTypeTitle,
      TextView tvUpdateToGateway, TextView tvWifi) {
    // The base class receives the root and the count of observed slots before the view fields are
    // filled in.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxSaveNetwork = checkBoxSaveNetwork;
    this.divider = divider;
    this.divider1 = divider1;
    this.divider11 = divider11;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.header = header;
    this.llSaveNetwork = llSaveNetwork;
    this.rlIpSettings = rlIpSettings;
    this.rlSecurityType = rlSecurityType;
    this.spinnerIpSettings = spinnerIpSettings;
    this.spinnerSecurityType = spinnerSecurityType;
    this.tietIpAddress = tietIpAddress;
    this.tietPassword = tietPassword;
    this.tietSsid = tietSsid;
    this.tilIpAddress = tilIpAddress;
    this.tilPassword = tilPassword;
    this.tilSsid = tilSsid;
    this.tvEnterDetails = tvEnterDetails;
    this.tvEthernet = tvEthernet;
    this.tvForget = tvForget;
    this.tvIpSettings = tvIpSettings;
    this.tvMacAddress = tvMacAddress;
    this.tvMacAddressEthernet = tvMacAddressEthernet;
    this.tvMacAddressTitle = tvMacAddressTitle;
    this.tvNotifySupport = tvNotifySupport;
    this.tvSecurityTypeTitle = tvSecurityTypeTitle;
    this.tvUpdateToGateway = tvUpdateToGateway;
    this.tvWifi = tvWifi;
  }

  /**
   * The subclass decides how the new view model is stored, observed and rebound.
   */
  public abstract void setViewModel(@Nullable WOCAddNetworkViewModel viewModel);

  @Nullable
  public WOCAddNetworkViewModel getViewModel() {
    // Null until a view model has been set, or after null is set.
    return mViewModel;
  }

  @NonNull
  public static ActivityWocAddNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so the binding is built the same way as the deprecated overload
    // with an explicit null-able component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocAddNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go to the inflater unchanged; with attachToRoot false, root only
    // supplies layout parameters and the new view is not added to it.
    return ViewDataBinding.<ActivityWocAddNetworkBinding>inflateInternal(inflater, R.layout.activity_woc_add_network, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWocAddNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the returned root has no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocAddNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates a detached view tree.
    return ViewDataBinding.<ActivityWocAddNetworkBinding>inflateInternal(inflater, R.layout.activity_woc_add_network, null, false, component);
  }

  public static ActivityWocAddNetworkBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWocAddNetworkBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which layout the view came from, and the result is cast to this
    // type on that basis.
    return (ActivityWocAddNetworkBinding)bind(component, view, R.layout.activity_woc_add_network);
  }
}
