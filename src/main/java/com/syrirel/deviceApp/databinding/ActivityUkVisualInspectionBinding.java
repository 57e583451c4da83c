/*
 * Declares the view fields and the view-model slot for the UK visual inspection layout: an
 * included toolbar, left and right arrow areas, name labels and a RecyclerView. The class is
 * abstract, and a subclass supplies setViewModel and the binding logic. Every static inflate and
 * bind overload ends in ViewDataBinding's inflateInternal or bind, which receives this layout's
 * resource id and a binding component. The overloads without a component use DataBindingUtil's
 * default component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.VisualInspectionUKViewModel;

public abstract class ActivityUkVisualInspectionBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final ConstraintLayout leftArrow;

  @NonNull
  public final AppCompatImageView leftArrowIcon;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final ConstraintLayout rightArrow;

  @NonNull
  public final AppCompatImageView rightArrowIcon;

  @NonNull
  public final View rightDivider;

  @NonNull
  public final ConstraintLayout selectVisualInspection;

  @NonNull
  public final TextView visualInspectionGroupName;

  @NonNull
  public final RecyclerView visualInspectionRecyclerView;

  @NonNull
  public final TextView visualInspectionSelectName;

  /**
   * Stays null until a subclass's setViewModel stores a value; getViewModel just returns it, and
   * the field is marked bindable so property-change notices can refer to it.
   */
  @Bindable
  protected VisualInspectionUKViewModel mViewModel;

  protected ActivityUkVisualInspectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding customActionBar,
      ConstraintLayout leftArrow, AppCompatImageView leftArrowIcon, View leftDivider,
      ConstraintLayout rightArrow, AppCompatImageView rightArrowIcon, View rightDivider,
      ConstraintLayout selectVisualInspection, TextView visualInspectionGroupName,
      RecyclerView visualInspectionRecyclerView, TextView visualInspectionSelectName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
    this.leftArrow = leftArrow;
    this.leftArrowIcon = leftArrowIcon;
    this.leftDivider = leftDivider;
    this.rightArrow = rightArrow;
    this.rightArrowIcon = rightArrowIcon;
    this.rightDivider = rightDivider;
    this.selectVisualInspection = selectVisualInspection;
    this.visualInspectionGroupName = visualInspectionGroupName;
    this.visualInspectionRecyclerView = visualInspectionRecyclerView;
    this.visualInspectionSelectName = visualInspectionSelectName;
  }

  /**
   * Implementations must store the model, watch it for changes and schedule a rebind so that the
   * views pick it up.
   */
  public abstract void setViewModel(@Nullable VisualInspectionUKViewModel viewModel);

  @Nullable
  public VisualInspectionUKViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityUkVisualInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a standalone binding with no parent, using the default component as the two-argument
    // overload does.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUkVisualInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUkVisualInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding in one step; the type argument
    // must match the class mapped to this layout, or the result is of the wrong type.
    return ViewDataBinding.<ActivityUkVisualInspectionBinding>inflateInternal(inflater, R.layout.activity_uk_visual_inspection, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityUkVisualInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attaching.
    return ViewDataBinding.<ActivityUkVisualInspectionBinding>inflateInternal(inflater, R.layout.activity_uk_visual_inspection, null, false, component);
  }

  public static ActivityUkVisualInspectionBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUkVisualInspectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class returns an existing binding for the view or builds one for this layout id,
    // and the result is cast to this type.
    return (ActivityUkVisualInspectionBinding)bind(component, view, R.layout.activity_uk_visual_inspection);
  }
}
