/*
 * Declares the binding for a visual-inspection list item with one TextView and a VisualInspection
 * variable. It also offers static helpers that inflate the item layout or bind an already inflated
 * view. The implementing subclass supplies setVisualInspection, and the getter returns whatever
 * was last stored.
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
import com.syrirel.inspection.database.VisualInspection;

public abstract class LayoutVisualInspectionSelectListItemBinding extends ViewDataBinding {
  /**
   * TextView for the item's name, handed in by the subclass after the view tree is mapped.
   */
  @NonNull
  public final TextView visualInspectionSelectName;

  @Bindable
  protected VisualInspection mVisualInspection;

  protected LayoutVisualInspectionSelectListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView visualInspectionSelectName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.visualInspectionSelectName = visualInspectionSelectName;
  }

  public abstract void setVisualInspection(@Nullable VisualInspection visualInspection);

  @Nullable
  public VisualInspection getVisualInspection() {
    return mVisualInspection;
  }

  @NonNull
  public static LayoutVisualInspectionSelectListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. attachToRoot decides whether the inflated view is
    // added to root or root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVisualInspectionSelectListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVisualInspectionSelectListItemBinding>inflateInternal(inflater, R.layout.layout_visual_inspection_select_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVisualInspectionSelectListItemBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root view takes no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVisualInspectionSelectListItemBinding inflate(LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutVisualInspectionSelectListItemBinding>inflateInternal(inflater, R.layout.layout_visual_inspection_select_list_item, null, false, component);
  }

  /**
   * Binds a view already inflated from this item layout instead of inflating a new one; the cast
   * assumes the view came from that layout.
   */
  public static LayoutVisualInspectionSelectListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVisualInspectionSelectListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutVisualInspectionSelectListItemBinding)bind(component, view, R.layout.layout_visual_inspection_select_list_item);
  }
}
