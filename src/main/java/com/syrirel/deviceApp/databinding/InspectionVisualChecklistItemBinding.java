/*
 * Declares typed handles for a checklist row layout's views and variables, and the static ways to
 * obtain the binding. The inflate overloads build the view tree from
 * inspection_visual_checklist_item, and bind wraps a view that already exists. Four bindable
 * variables sit in protected fields: view model, checklist item, click listener and position.
 * Subclasses supply the setters, and the getters here return the fields as they stand. Overloads
 * that take no component fall back to DataBindingUtil's default component.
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

public abstract class InspectionVisualChecklistItemBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned once, from views the subclass constructor pulls out of
   * its bindings array.
   */
  @NonNull
  public final TextView checkListName;

  @NonNull
  public final AppCompatImageView menu;

  @NonNull
  public final ToggleButton toggleButton;

  @Bindable
  protected VisualInspectionEditStatusViewModel mViewModel;

  @Bindable
  protected VisualInspection mCheckListObj;

  @Bindable
  protected CheckListAdapter.OnItemClickListener mItemClickListener;

  /**
   * The position is a boxed Integer, so it stays null until a caller sets it.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * _localFieldCount is the number of observable slots the subclass can watch; it is passed
   * straight to ViewDataBinding.
   */
  protected InspectionVisualChecklistItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView checkListName, AppCompatImageView menu,
      ToggleButton toggleButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkListName = checkListName;
    this.menu = menu;
    this.toggleButton = toggleButton;
  }

  /**
   * Each implementation decides whether setting this variable marks the binding dirty or requests
   * a rebind.
   */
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

  public abstract void setItemClickListener(
      @Nullable CheckListAdapter.OnItemClickListener itemClickListener);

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
  public static InspectionVisualChecklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and delegates to the overload that takes it as an Object.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static InspectionVisualChecklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToParent false, so the returned root is not added to any
    // parent and the caller must place it.
    return ViewDataBinding.<InspectionVisualChecklistItemBinding>inflateInternal(inflater, R.layout.inspection_visual_checklist_item, null, false, component);
  }

  @NonNull
  public static InspectionVisualChecklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static InspectionVisualChecklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the inflated root is added to parent; otherwise parent only
    // supplies layout parameters.
    return ViewDataBinding.<InspectionVisualChecklistItemBinding>inflateInternal(inflater, R.layout.inspection_visual_checklist_item, parent, attachToParent, component);
  }

  public static InspectionVisualChecklistItemBinding bind(@NonNull View view) {
    // Expects a view whose layout is inspection_visual_checklist_item; the default component is
    // used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static InspectionVisualChecklistItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view, and the result is
    // cast to this type.
    return (InspectionVisualChecklistItemBinding)bind(component, view, R.layout.inspection_visual_checklist_item);
  }
}
