/*
 * Declares the binding for the visual bottom sheet options layout, exposing five of its views and
 * a bindable FragmentTestModeLiveViewModel. The static methods inflate or bind that layout through
 * ViewDataBinding, and the subclass provides setViewModel and the binding logic. This class only
 * stores the views handed to its constructor and the current view model. The overloads without a
 * component use DataBindingUtil's default component, while the deprecated ones let the caller
 * supply one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel;

public abstract class InspectionVisualBottomSheetOptionsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomSheetLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView imagePullButton;

  @NonNull
  public final TextView testResultSaved;

  /**
   * Set through the subclass's setViewModel; getViewModel returns it, and it is null until one is
   * set.
   */
  @Bindable
  protected FragmentTestModeLiveViewModel mViewModel;

  /**
   * _localFieldCount is the number of observables the subclass tracks, and it is passed unchanged
   * to ViewDataBinding.
   */
  protected InspectionVisualBottomSheetOptionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottomSheetLayout, View divider, View header,
      ImageView imagePullButton, TextView testResultSaved) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetLayout = bottomSheetLayout;
    this.divider = divider;
    this.header = header;
    this.imagePullButton = imagePullButton;
    this.testResultSaved = testResultSaved;
  }

  @Nullable
  public FragmentTestModeLiveViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable FragmentTestModeLiveViewModel viewModel);

  @NonNull
  public static InspectionVisualBottomSheetOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, passing the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InspectionVisualBottomSheetOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the bottom sheet options layout and returns its binding, attaching
    // it to root only when attachToRoot is true.
    return ViewDataBinding.<InspectionVisualBottomSheetOptionsBinding>inflateInternal(inflater, R.layout.inspection_visual_bottom_sheet_options, root, attachToRoot, component);
  }

  @NonNull
  public static InspectionVisualBottomSheetOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InspectionVisualBottomSheetOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form, with no parent and no attachment.
    return ViewDataBinding.<InspectionVisualBottomSheetOptionsBinding>inflateInternal(inflater, R.layout.inspection_visual_bottom_sheet_options, null, false, component);
  }

  @NonNull
  public static InspectionVisualBottomSheetOptionsBinding bind(@NonNull View view) {
    // Delegates to the deprecated overload, passing the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InspectionVisualBottomSheetOptionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Gets the binding for an existing view inflated from this layout, looked up by the layout id,
    // and casts it to this type.
    return (InspectionVisualBottomSheetOptionsBinding)bind(component, view, R.layout.inspection_visual_bottom_sheet_options);
  }
}
