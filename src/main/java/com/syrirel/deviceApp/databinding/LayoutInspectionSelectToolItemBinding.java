/*
 * Holds the views of a tool list row, which are an address text, a name text and an icon. It also
 * holds the two bindable values the row uses: a DeviceInfo and a
 * ToolListAdapter.OnItemClickListener. The setters are abstract and left to an implementing
 * subclass, and the getters return the stored values. The static inflate and bind methods create
 * an instance for R.layout.layout_inspection_select_tool_item, using DataBindingUtil's default
 * component unless one is given.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.device.DeviceInfo;
import com.syrirel.deviceApp.R;
import com.syrirel.inspection.adapter.ToolListAdapter;

public abstract class LayoutInspectionSelectToolItemBinding extends ViewDataBinding {
  public final TextView deviceAddress;

  public final TextView deviceName;

  public final ImageView hudsonIcon;

  @Bindable
  protected DeviceInfo mDeviceInfo;

  @Bindable
  protected ToolListAdapter.OnItemClickListener mItemClickListener;

  /**
   * The view handles are assigned once and are final. _localFieldCount passes through to
   * ViewDataBinding.
   */
  protected LayoutInspectionSelectToolItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView deviceAddress, TextView deviceName, ImageView hudsonIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceAddress = deviceAddress;
    this.deviceName = deviceName;
    this.hudsonIcon = hudsonIcon;
  }

  /**
   * An implementation must store the value and schedule a rebind so that the row's texts follow
   * it.
   */
  public abstract void setDeviceInfo(@Nullable DeviceInfo deviceInfo);

  @Nullable
  public DeviceInfo getDeviceInfo() {
    return mDeviceInfo;
  }

  public abstract void setItemClickListener(@Nullable ToolListAdapter.OnItemClickListener itemClickListener);

  @Nullable
  public ToolListAdapter.OnItemClickListener getItemClickListener() {
    return mItemClickListener;
  }

  /**
   * Inflates one row. For list rows, root is usually the parent with attachToRoot false, so the
   * caller adds the view itself.
   */
  @NonNull
  public static LayoutInspectionSelectToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectionSelectToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutInspectionSelectToolItemBinding>inflateInternal(inflater, R.layout.layout_inspection_select_tool_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attaches to nothing.
   */
  @NonNull
  public static LayoutInspectionSelectToolItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectionSelectToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutInspectionSelectToolItemBinding>inflateInternal(inflater, R.layout.layout_inspection_select_tool_item, null, false, component);
  }

  /**
   * Wraps a row view that was already inflated from this layout, using the default component.
   */
  public static LayoutInspectionSelectToolItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInspectionSelectToolItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from layout_inspection_select_tool_item.
    return (LayoutInspectionSelectToolItemBinding)bind(component, view, R.layout.layout_inspection_select_tool_item);
  }
}
