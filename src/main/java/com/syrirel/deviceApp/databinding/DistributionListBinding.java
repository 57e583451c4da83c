/*
 * Declares the abstract data-binding type for the distribution_list layout. It exposes a
 * ConstraintLayout, a ListView and two fields typed as other bindings, ToolbarBindingLayoutBinding
 * and InspectionsEmptyListLayoutBinding, together with one bindable DistributionListViewModel. The
 * static inflate and bind methods pass the distribution_list resource to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and cast the result. Overloads without a
 * component use DataBindingUtil.getDefaultComponent(). The concrete subclass supplies setViewModel
 * and hands the views to the protected constructor.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.DistributionListViewModel;

public abstract class DistributionListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout additionalTestPointLayout;

  /**
   * Typed as a binding rather than a view, so the toolbar's own widgets are reached through this
   * object's fields.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final ListView distributionList;

  @NonNull
  public final InspectionsEmptyListLayoutBinding inspectionsEmptyListLayout;

  /**
   * Protected so that the concrete setViewModel can store it. It stays null until a view model is
   * set, and getViewModel returns it as is.
   */
  @Bindable
  protected DistributionListViewModel mViewModel;

  /**
   * The concrete subclass passes in views it has already resolved, and this constructor only
   * stores them in the final fields.
   */
  protected DistributionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout additionalTestPointLayout, ToolbarBindingLayoutBinding customActionBar,
      ListView distributionList,
      InspectionsEmptyListLayoutBinding inspectionsEmptyListLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalTestPointLayout = additionalTestPointLayout;
    this.customActionBar = customActionBar;
    this.distributionList = distributionList;
    this.inspectionsEmptyListLayout = inspectionsEmptyListLayout;
  }

  /**
   * Abstract, so the subclass can record the change and schedule a rebind along with storing the
   * value.
   */
  public abstract void setViewModel(@Nullable DistributionListViewModel viewModel);

  @Nullable
  public DistributionListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DistributionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static DistributionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates distribution_list, optionally attaching it to root, and creates the
    // binding class registered for that layout.
    return ((DistributionListBinding)ViewDataBinding.<DistributionListBinding>inflateInternal(inflater, R.layout.distribution_list, root, attachToRoot, component));
  }

  @NonNull
  public static DistributionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static DistributionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ((DistributionListBinding)ViewDataBinding.<DistributionListBinding>inflateInternal(inflater, R.layout.distribution_list, null, false, component));
  }

  @NonNull
  public static DistributionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static DistributionListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated, using the layout id to pick the binding class for
    // distribution_list.
    return ((DistributionListBinding)bind(component, view, R.layout.distribution_list));
  }
}
