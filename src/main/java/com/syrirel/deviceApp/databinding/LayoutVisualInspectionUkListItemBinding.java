/*
 * Declares the binding for a UK visual-inspection list item: a menu image, a ToggleButton and a
 * type TextView. It has four bindable variables: a VisualInspectionEditStatusViewModel, the
 * VisualInspection item, a CheckListAdapter click listener and the item position. The subclass
 * implements the setters, the getters return the last stored values, and the static helpers
 * inflate the item layout or bind an existing view.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.adapter.CheckListAdapter;
import com.syrirel.inspection.database.VisualInspection;
import com.syrirel.inspection.viewmodel.VisualInspectionEditStatusViewModel;

public abstract class LayoutVisualInspectionUkListItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView menu;

  @NonNull
  public final ToggleButton toggleButton;

  @NonNull
  public final TextView visualInspectionType;

  @Bindable
  protected VisualInspectionEditStatusViewModel mViewModel;

  @Bindable
  protected VisualInspection mCheckListObj;

  @Bindable
  protected CheckListAdapter.OnItemClickListener mItemClickListener;

  /**
   * Boxed Integer, so the position may be null when it has not been set.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * _localFieldCount is the number of observables the subclass can watch; the three views come
   * from the mapped view tree.
   */
  protected LayoutVisualInspectionUkListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView menu, ToggleButton toggleButton,
      TextView visualInspectionType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menu = menu;
    this.toggleButton = toggleButton;
    this.visualInspectionType = visualInspectionType;
  }

  public abstract void setViewModel(@Nullable VisualInspectionEditStatusViewModel viewModel);

  @Nullable
  public VisualInspectionEditStatusViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setCheckListObj(@Nullable VisualInspection checkListObj);

  @Nullable
  public VisualInspection getCheckListObj() {
    return mCheckListObj;
  }

  public abstract void setItemClickListener(@Nullable CheckListAdapter.OnItemClickListener itemClickListener);

  @Nullable
  public CheckListAdapter.OnItemClickListener getItemClickListener() {
    return mItemClickListener;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static LayoutVisualInspectionUkListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; with attachToRoot false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVisualInspectionUkListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVisualInspectionUkListItemBinding>inflateInternal(inflater, R.layout.layout_visual_inspection_uk_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVisualInspectionUkListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVisualInspectionUkListItemBinding inflate(LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<LayoutVisualInspectionUkListItemBinding>inflateInternal(inflater, R.layout.layout_visual_inspection_uk_list_item, null, false, component);
  }

  public static LayoutVisualInspectionUkListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVisualInspectionUkListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the UK list item layout.
    return (LayoutVisualInspectionUkListItemBinding)bind(component, view, R.layout.layout_visual_inspection_uk_list_item);
  }
}
