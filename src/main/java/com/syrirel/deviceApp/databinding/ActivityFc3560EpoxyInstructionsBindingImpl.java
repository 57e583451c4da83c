/*
 * Keeps the epoxy instructions screen's toolbar in step with its view model, and the only value
 * bound is viewModel.updateActionBar(), which goes to the included toolbar binding. setViewModel,
 * onFieldChange and invalidateAll each set a bit in mDirtyFlags. executeBindings takes and clears
 * those bits and re-reads updateActionBar() when any bit is set. It then re-registers the result
 * as observer slot 0 and runs the toolbar's own pending bindings.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;

public class ActivityFc3560EpoxyInstructionsBindingImpl extends ActivityFc3560EpoxyInstructionsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are three binding slots: 0 is the root LinearLayout, 1 the included toolbar binding
    // and 2 the WebView, and mapBindings fills an array of this size.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"toolbar_binding_layout"},
        new int[] {1},
        new int[] {R.layout.toolbar_binding_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.webView_epoxy_instructions, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final ToolbarBindingLayoutBinding mboundView01;

  public ActivityFc3560EpoxyInstructionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityFc3560EpoxyInstructionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are two observer slots: 0 watches the ToolBarModel from updateActionBar() and 1
    // watches the view model itself.
    super(bindingComponent, root, 2
      , (android.webkit.WebView) bindings[2]
      );
    this.mboundView01 = (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[1];
    setContainedBinding(this.mboundView01);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, and 0x4 is the invalidateAll flag inside mask 0x7, so the
        // next pass re-reads everything.
        mDirtyFlags = 0x4L;
    }
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included toolbar counts too, because executeBindings runs its bindings
    // as part of this binding's pass.
    if (mboundView01.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the id that setViewModel also passes to notifyPropertyChanged is accepted; any other id
    // returns false and changes nothing.
    if (147 == variableId) {
      setViewModel((com.syrirel.fccm.fc3560.viewmodels.FC3560EpoxyInstructionsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.syrirel.fccm.fc3560.viewmodels.FC3560EpoxyInstructionsViewModel ViewModel) {
    // Moves observer slot 1 from the previous model to this one, or just drops it when the
    // argument is null.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(147);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView01.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
        case 1 :
            return onChangeViewModel((com.syrirel.fccm.fc3560.viewmodels.FC3560EpoxyInstructionsViewModel) object, fieldId);
    }
    return false;
  }
  // field id 0 stands for a change of the whole object
  private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
    // Only whole-object changes mark the slot dirty. A change to a single property id returns
    // false and triggers no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(com.syrirel.fccm.fc3560.viewmodels.FC3560EpoxyInstructionsViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a change arriving while the views update
    // sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.syrirel.fccm.fc3560.viewmodels.FC3560EpoxyInstructionsViewModel viewModel = mViewModel;
    com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;

    // Mask 0x7 covers all three flags, so a new model (0x2), a toolbar model change (0x1) or
    // invalidateAll (0x4) each cause a re-read of updateActionBar().
    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // This is called even with null, so the old ToolBarModel stops being observed once
                // the model is gone.
                updateRegistration(0, viewModelUpdateActionBar);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        this.mboundView01.setToolBarModel(viewModelUpdateActionBar);
    }
    executeBindingsOn(mboundView01);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.updateActionBar()
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
