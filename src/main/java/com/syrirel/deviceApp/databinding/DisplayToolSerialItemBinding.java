/*
 * Declares the abstract data-binding type for the display_tool_serial_item layout, which has one
 * bindable String variable, the serial number. Static inflate and bind methods lead to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind for that layout resource, and the cast
 * result is a concrete subclass. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. Writing the
 * variable is left to the subclass setter, while this class stores the value and returns it from
 * the getter.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public abstract class DisplayToolSerialItemBinding extends ViewDataBinding {
  @Bindable
  protected String mSerialNumber;

  protected DisplayToolSerialItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract, because the concrete class must also mark the binding dirty and schedule a rebind,
   * not just store the value.
   */
  public abstract void setSerialNumber(@Nullable String serialNumber);

  /**
   * Returns the last value given to setSerialNumber, or null if it has never been set.
   */
  @Nullable
  public String getSerialNumber() {
    return mSerialNumber;
  }

  @NonNull
  public static DisplayToolSerialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the layout and creates the binding class that data binding maps to
   * this layout resource, attaching it to root when attachToRoot is true.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static DisplayToolSerialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ((DisplayToolSerialItemBinding)ViewDataBinding.<DisplayToolSerialItemBinding>inflateInternal(inflater, R.layout.display_tool_serial_item, root, attachToRoot, component));
  }

  @NonNull
  public static DisplayToolSerialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static DisplayToolSerialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ((DisplayToolSerialItemBinding)ViewDataBinding.<DisplayToolSerialItemBinding>inflateInternal(inflater, R.layout.display_tool_serial_item, null, false, component));
  }

  @NonNull
  public static DisplayToolSerialItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static DisplayToolSerialItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated. The layout id is passed so that data binding can pick
    // the binding class for display_tool_serial_item.
    return ((DisplayToolSerialItemBinding)bind(component, view, R.layout.display_tool_serial_item));
  }
}
