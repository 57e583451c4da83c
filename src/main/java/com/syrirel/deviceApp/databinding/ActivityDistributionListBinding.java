package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.syrirel.inspection.viewmodel.DistributionListViewModel;

/**
 * An abstract base class for binding layouts for the Distribution List screen.
 */
public abstract class ActivityDistributionListBinding extends ViewDataBinding {
  /**
   * The drawer layout instance.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * The view model bound to the Distribution List screen.
   */
  @Bindable
  protected DistributionListViewModel mViewModel;

  /**
   * Creates a new bindings instance.
   *
   * @param view          The top-level view of the Distribution List screen.
   * @param drawerLayout  The drawer layout instance.
   */
  protected ActivityDistributionListBinding(Object object, View view, int indices,
                                            DrawerLayout drawerLayout) {
    // indices is the count of observable slots. The implementation passes 1, for the view model.
    super(object, view, indices);
    this.drawerLayout = drawerLayout;
  }

  /**
   * The getter for the view model bound to the Distribution List screen.
   *
   * @return The view model bound to the Distribution List screen.
   */
  public DistributionListViewModel getViewModel() {
    // Returns the last value given to setViewModel, or null if none has been set.
    return mViewModel;
  }

  /**
   * The setter for the view model.
   *
   * @param viewModel The view model instance.
   */
  public abstract void setViewModel(@Nullable DistributionListViewModel viewModel);

  /**
   * Inflates the layout using the given binding component.
   */
  @Deprecated
  @NonNull
  public static ActivityDistributionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here. The returned binding fits only the
    // activity_distribution_list layout.
    return ViewDataBinding.<ActivityDistributionListBinding>inflateInternal(inflater, com.syrirel.deviceApp.R.layout.activity_distribution_list, root, attachToRoot, component);
  }

  /**
   * Binds an already inflated view using the given binding component.
   */
  @Deprecated
  @NonNull
  public static ActivityDistributionListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_distribution_list layout.
    return (ActivityDistributionListBinding) bind(component, view, com.syrirel.deviceApp.R.layout.activity_distribution_list);
  }

  /**
   * Inflates the layout without a parent using the given binding component.
   */
  @Deprecated
  @NonNull
  public static ActivityDistributionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller adds the root to a container.
    return inflate(inflater, null, false, component);
  }

  /**
   * Obtains a ActivityDistributionListBinding instance for inflating the view.
   *
   * @return A bindings instance for inflating the view.
   */
  @NonNull
  public static ActivityDistributionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component registered on DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Obtains a ActivityDistributionListBinding instance for inflating the view.
   *
   * @return A bindings instance for inflating the view.
   */
  @NonNull
  public static ActivityDistributionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Obtains a ActivityDistributionListBinding instance for inflating the view.
   *
   * @return A bindings instance for inflating the view.
   */
  @NonNull
  public static ActivityDistributionListBinding bind(@NonNull View view) {
    // Binds an existing view using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
