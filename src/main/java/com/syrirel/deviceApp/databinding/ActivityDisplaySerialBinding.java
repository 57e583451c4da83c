package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.team.ui.viewmodel.FCDisplaySerialViewModel;

/**
 * An abstract base class for binding layouts for the Display Serial Activity.
 */
public abstract class ActivityDisplaySerialBinding extends ViewDataBinding {
  // Instance of the Custom Action Bar 'include' layout.
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  // The list that holds the serial number items.
  @NonNull
  public final ListView listItem;

  /**
   * The view model bound to the Display Serial screen.
   */
  @Bindable
  protected FCDisplaySerialViewModel mViewmodel;

  /**
   * Creates a new bindings instance.
   *
   * @param view      The top-level view of the Display Serial view.
   * @param binding   Binding to the custom action bar 'include' view.
   * @param listItem  The view holding the list view.
   */
  protected ActivityDisplaySerialBinding(Object bindingComponent, View view, int localFieldCount,
                                         ToolbarBindingLayoutBinding binding, ListView listItem) {
    // localFieldCount is the number of observable slots the subclass registers through
    // updateRegistration; the implementation passes 3, for slots 0 to 2.
    super(bindingComponent, view, localFieldCount);
    this.customActionBar = binding;
    this.listItem = listItem;
  }

  /**
   * The getter for the view model bound to the Display Serial screen.
   *
   * @return The view model bound to the Display Serial screen.
   */
  public FCDisplaySerialViewModel getViewmodel() {
    // Holds whatever setViewmodel last stored, so this returns null before the first set or after
    // a null is set.
    return mViewmodel;
  }

  /**
   * The setter for the view model.
   *
   * @param viewmodel The view model instance.
   */
  public abstract void setViewmodel(@Nullable FCDisplaySerialViewModel viewmodel);

  /**
   * Inflates the layout using the given binding component.
   */
  @Deprecated
  @NonNull
  public static ActivityDisplaySerialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here. The layout id fixes which binding class comes back, so the
    // cast holds only for activity_display_serial.
    return ViewDataBinding.<ActivityDisplaySerialBinding>inflateInternal(inflater, com.syrirel.deviceApp.R.layout.activity_display_serial, root, attachToRoot, component);
  }

  /**
   * Binds an already inflated view using the given binding component.
   */
  @Deprecated
  @NonNull
  public static ActivityDisplaySerialBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_display_serial layout, or the binding
    // cannot be mapped onto it.
    return (ActivityDisplaySerialBinding) bind(component, view, com.syrirel.deviceApp.R.layout.activity_display_serial);
  }

  /**
   * Inflates the layout without a parent using the given binding component.
   */
  @Deprecated
  @NonNull
  public static ActivityDisplaySerialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the returned root
    // itself.
    return inflate(inflater, null, false, component);
  }

  /**
   * Obtains a ActivityDisplaySerialBinding instance for inflating the view.
   *
   * @return A bindings instance for inflating the view.
   */
  @NonNull
  public static ActivityDisplaySerialBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component registered on DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Obtains a ActivityDisplaySerialBinding instance for inflating the view.
   *
   * @return A bindings instance for inflating the view.
   */
  @NonNull
  public static ActivityDisplaySerialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Obtains a ActivityDisplaySerialBinding instance for inflating the view.
   *
   * @return A bindings instance for inflating the view.
   */
  @NonNull
  public static ActivityDisplaySerialBinding bind(@NonNull View view) {
    // Binds an existing view using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
