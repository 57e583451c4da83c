/*
 * Binds the Distribution List screen, whose root is a DrawerLayout holding two included layouts,
 * to a DistributionListViewModel. The view model is observed in slot 0. Setting it, or a
 * whole-object change in it, sets bit 0x1, and executeBindings then passes that same view model to
 * both included bindings and runs their pending work. Invalidation, the lifecycle owner and the
 * pending-work check are passed on to both includes.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityDistributionListBindingImpl extends ActivityDistributionListBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Three slots: the root drawer in slot 0 carries both includes, with distribution_list in slot
    // 1 and layout_inspection_options in slot 2. No views are looked up by id, so sViewsWithIds
    // stays null.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0,
            new String[] {"distribution_list", "layout_inspection_options"},
            new int[] {1, 2},
            new int[] {com.syrirel.deviceApp.R.layout.distribution_list, com.syrirel.deviceApp.R.layout.layout_inspection_options});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final com.syrirel.deviceApp.databinding.DistributionListBinding mboundView0;
  @NonNull
  private final com.syrirel.deviceApp.databinding.LayoutInspectionOptionsBinding mboundView01;

  public ActivityDistributionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityDistributionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field, the view model in slot 0.
    super(bindingComponent, root, 1
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
    );
    this.drawerLayout.setTag(null);
    this.mboundView0 = (com.syrirel.deviceApp.databinding.DistributionListBinding) bindings[1];
    // Each include is registered as a child binding so it runs together with this one.
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (com.syrirel.deviceApp.databinding.LayoutInspectionOptionsBinding) bindings[2];
    setContainedBinding(this.mboundView01);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 falls inside the 0x3 mask used by executeBindings, so the next pass hands the current
      // view model to both includes even if none was ever set.
      mDirtyFlags = 0x2L;
    }
    mboundView0.invalidateAll();
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending work here or in either include makes this return true.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (mboundView0.hasPendingBindings()) {
      return true;
    }
    if (mboundView01.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 147 is the id setViewModel also reports through notifyPropertyChanged; any other id returns
    // false.
    if (147 == variableId) {
      setViewModel((com.syrirel.inspection.viewmodel.DistributionListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.DistributionListViewModel ViewModel) {
    // Slot 0 observes the new view model, and its notifications reach onChangeViewModel through
    // onFieldChange.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(147);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView0.setLifecycleOwner(lifecycleOwner);
    mboundView01.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((com.syrirel.inspection.viewmodel.DistributionListViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.DistributionListViewModel ViewModel, int fieldId) {
    // Only a whole-object change (BR._all) marks the view model dirty; other property ids return
    // false.
    if (fieldId == com.syrirel.deviceApp.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Snapshot and clear under the lock so bits set by a concurrent setter survive for the next
      // pass.
      mDirtyFlags = 0;
    }
    com.syrirel.inspection.viewmodel.DistributionListViewModel viewModel = mViewModel;

    // 0x3 covers a new or changed view model (0x1) and a full invalidate (0x2).
    if ((dirtyFlags & 0x3L) != 0) {

      // Both includes receive the same instance, including null.
      this.mboundView0.setViewModel(viewModel);
      this.mboundView01.setViewModel(viewModel);
    }
    // Runs on every pass, whatever the flags, so pending changes inside the includes are also
    // applied.
    executeBindingsOn(mboundView0);
    executeBindingsOn(mboundView01);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
