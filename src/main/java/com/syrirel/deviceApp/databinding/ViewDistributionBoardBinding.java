package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.ViewDistributionBoardViewModel;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for the view_distribution_board layout. It holds the views there that carry an id, plus
 * the screen's view model. The subclass does the actual binding.
 */
public abstract class ViewDistributionBoardBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final TextInputEditText referenceId;

  @NonNull
  public final FrameLayout testResult;

  /**
   * Assign only through setViewModel, which observes the new model and queues a rebind. Writing
   * this field directly changes nothing on screen.
   */
  @Bindable
  protected ViewDistributionBoardViewModel mViewModel;

  protected ViewDistributionBoardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBindingLayoutBinding customActionBar, TextInputEditText referenceId,
      FrameLayout testResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
    this.referenceId = referenceId;
    this.testResult = testResult;
  }

  public abstract void setViewModel(@Nullable ViewDistributionBoardViewModel viewModel);

  @Nullable
  public ViewDistributionBoardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewDistributionBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component. Construction of the implementation fails if that
    // component is null, because binding reads a CustomViewDataBinding from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * Use the other version of this method that takes DataBindingComponent.
   *
   * @deprecated use
   *     {@Link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   * 
   */
   @NonNull
   @Deprecated
   public static ViewDistributionBoardBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
     // With a non-null root and attachToRoot false, root only supplies layout params and the view
     // is left unattached.
     return ViewDataBinding.<ViewDistributionBoardBinding>inflateInternal(inflater, R.layout.view_distribution_board, root, attachToRoot, component);
   }


  @NonNull
  public static ViewDistributionBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * Use the other version of this method that takes DataBindingComponent.
   *
   * @deprecated use
   *     {@Link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   * 
   */
   @NonNull
   @Deprecated
   public static ViewDistributionBoardBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable Object component) {
     // There is no parent, so the layout root's layout params are not applied until the caller
     // attaches the returned view.
     return ViewDataBinding.<ViewDistributionBoardBinding>inflateInternal(inflater, R.layout.view_distribution_board, null, false, component);
   }


  /**
   * The view must be the root of an inflated view_distribution_board layout.
   */
  public static ViewDistributionBoardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * Use the other version of this method that takes DataBindingComponent.
   *
   * @deprecated use
   *     {@Link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   * 
   */
   @Deprecated
   public static ViewDistributionBoardBinding bind(@NonNull View view,
       @Nullable Object component) {
     return (ViewDistributionBoardBinding)bind(component, view, R.layout.view_distribution_board);
   }


}
