/*
 * Abstract binding for the add-new-gateway screen: it holds the views of the
 * activity_woc_add_new_gateway layout as final fields, keeps the bound view model, and provides
 * static factories that inflate that layout or wrap an existing view. A subclass supplies
 * setViewModel and the code that pushes view-model data into these views. The factories without a
 * component argument use DataBindingUtil's default component and pass it to their deprecated
 * overloads.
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
import com.syrirel.woc.viewmodel.WOCAddNewGatewayViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityWocAddNewGatewayBinding extends ViewDataBinding {
  @NonNull
  public final TextView connectToGateway;

  /**
   * The toolbar is an included layout, so this field holds the toolbar's own binding object rather
   * than a plain view.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final TextInputEditText tietPassword;

  @NonNull
  public final TextInputEditText tietSerialNum;

  @NonNull
  public final TextInputEditText tietSsid;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilSerialNum;

  @NonNull
  public final TextInputLayout tilSsid;

  @NonNull
  public final TextView tvGatewayInfo;

  @Bindable
  protected WOCAddNewGatewayViewModel mViewModel;

  /**
   * The views arrive already found in the inflated hierarchy; _localFieldCount tells the base
   * class how many observable slots the subclass will track.
   */
  protected ActivityWocAddNewGatewayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView connectToGateway, ToolbarBindingLayoutBinding header,
      TextInputEditText tietPassword, TextInputEditText tietSerialNum, TextInputEditText tietSsid,
      TextInputLayout tilPassword, TextInputLayout tilSerialNum, TextInputLayout tilSsid,
      TextView tvGatewayInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectToGateway = connectToGateway;
    this.header = header;
    this.tietPassword = tietPassword;
    this.tietSerialNum = tietSerialNum;
    this.tietSsid = tietSsid;
    this.tilPassword = tilPassword;
    this.tilSerialNum = tilSerialNum;
    this.tilSsid = tilSsid;
    this.tvGatewayInfo = tvGatewayInfo;
  }

  /**
   * Abstract because registering for changes and scheduling a rebind belong to the concrete
   * subclass.
   */
  public abstract void setViewModel(@Nullable WOCAddNewGatewayViewModel viewModel);

  @Nullable
  public WOCAddNewGatewayViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWocAddNewGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocAddNewGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // An explicit component replaces the default one when the binding is created.
    return ViewDataBinding.<ActivityWocAddNewGatewayBinding>inflateInternal(inflater, R.layout.activity_woc_add_new_gateway, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWocAddNewGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocAddNewGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is not attached anywhere, and the caller
    // must add the root view itself.
    return ViewDataBinding.<ActivityWocAddNewGatewayBinding>inflateInternal(inflater, R.layout.activity_woc_add_new_gateway, null, false, component);
  }

  public static ActivityWocAddNewGatewayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWocAddNewGatewayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout; bind returns a binding matched to
    // the given layout id.
    return (ActivityWocAddNewGatewayBinding)bind(component, view, R.layout.activity_woc_add_new_gateway);
  }
}
