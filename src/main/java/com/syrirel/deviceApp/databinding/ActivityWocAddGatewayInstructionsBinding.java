/*
 * Declares the data-binding surface for the gateway-instructions screen: an included toolbar
 * binding, four image views and a bindable view model. A concrete subclass supplies setViewModel
 * and is what the inflate and bind factories return. Every factory resolves the same layout, and
 * the overloads without a component argument use the default component from DataBindingUtil.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCAddGatewayInstructionsViewModel;

public abstract class ActivityWocAddGatewayInstructionsBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  /**
   * Written through the subclass's setViewModel and read back by getViewModel.
   */
  @Bindable
  protected WOCAddGatewayInstructionsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches and is passed through
   * unchanged.
   */
  protected ActivityWocAddGatewayInstructionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding header, ImageView img1, ImageView img2,
      ImageView img3, ImageView img4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
  }

  public abstract void setViewModel(@Nullable WOCAddGatewayInstructionsViewModel viewModel);

  @Nullable
  public WOCAddGatewayInstructionsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWocAddGatewayInstructionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocAddGatewayInstructionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Delegates to inflateInternal with this screen's layout, passing the parent and attach flag
    // as given.
    return ViewDataBinding.<ActivityWocAddGatewayInstructionsBinding>inflateInternal(inflater, R.layout.activity_woc_add_gateway_instructions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWocAddGatewayInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocAddGatewayInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, but with no parent and no attachment.
    return ViewDataBinding.<ActivityWocAddGatewayInstructionsBinding>inflateInternal(inflater, R.layout.activity_woc_add_gateway_instructions, null, false, component);
  }

  public static ActivityWocAddGatewayInstructionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWocAddGatewayInstructionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Gets the binding for an already inflated view of this layout through the inherited static
    // bind, then narrows the result to this class.
    return (ActivityWocAddGatewayInstructionsBinding)bind(component, view, R.layout.activity_woc_add_gateway_instructions);
  }
}
