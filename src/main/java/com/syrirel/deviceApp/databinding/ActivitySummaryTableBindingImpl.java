/*
 * Keeps the summary table header views in step with a SummaryTableViewModel. Five observables are
 * watched, each with a local field id and a bit in mDirtyFlags: the nested action bar binding, the
 * model's tool bar model, its report type, its report type name, and the model itself. Change
 * callbacks set bits, and executeBindings takes and clears the flags under the lock, then
 * recomputes only the values whose inputs are marked dirty. The report type decides which of the
 * two title views is shown, and a click on menuTitle goes to the model's showSummaryTypesMenu
 * through a callback built once in the constructor. Every read and write of mDirtyFlags happens
 * inside synchronized(this).
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySummaryTableBindingImpl extends ActivitySummaryTableBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

  /**
   * Index 0 (the root) includes the action bar layout, whose binding lands in slot 3 of the
   * five-slot bindings array.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps the table view's id to slot 4 of the bindings array.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
      new String[] {"actionbar_inspections_test_mode"},
      new int[] {3},
      new int[] {com.syrirel.deviceApp.R.layout.actionbar_inspections_test_mode});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.syrirel.deviceApp.R.id.table, 4);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
  /**
   * The single click callback, with source id 1; clicks arrive in _internalCallbackOnClick.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback128;

  public ActivitySummaryTableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  /**
   * Slots of bindings: 0 is the root LinearLayoutCompat, 1 is menuTitle, 2 is
   * menuTitleTestResults, 3 is the action bar binding and 4 is the table. The 5 passed to super is
   * the local field count, matching onFieldChange cases 0 to 4.
   */
  private ActivitySummaryTableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 5
        , (com.syrirel.deviceApp.databinding.ActionbarInspectionsTestModeBinding) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (com.syrirel.fixedheadertable.views.TableFixHeaders) bindings[4]
        );
    // Links the nested binding to this one, so that its changes and rebinds are handled together
    // with this binding's own.
    setContainedBinding(this.customActionBar);
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    // The tags were only needed to locate these views during mapBindings, so they are cleared once
    // the references are held.
    this.mboundView0.setTag(null);
    this.menuTitle.setTag(null);
    this.menuTitleTestResults.setTag(null);
    // Stores this binding on the root view so it can be found again from that view.
    setRootTag(root);
    // listeners
    mCallback128 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 alone is enough: each of the masks 0x32, 0x34 and 0x38 contains it, so the next
        // pass runs every branch, including the one that installs the click listener.
        mDirtyFlags = 0x20L;
    }
    customActionBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending if this binding has dirty bits or the nested action bar binding has work of its own.
    if (customActionBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 147 is accepted. Any other id returns false so the caller knows nothing was
    // set, and a value that is not a SummaryTableViewModel fails the cast.
    if (147 == variableId) {
      setViewModel((com.syrirel.inspection.viewmodel.SummaryTableViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.SummaryTableViewModel ViewModel) {
    // Slot 4 now watches the new model; replacing the registration stops watching the previous
    // one.
    updateRegistration(4, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x10 is part of masks 0x32, 0x34 and 0x38, so every value read from the model is read
      // again.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(147);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    customActionBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration. Returning true means a dirty bit was
    // set, which tells the base class to schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ActionbarInspectionsTestModeBinding) object, fieldId);
      case 1 :
        return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
      case 2 :
        return onChangeViewModelSummaryReportType((androidx.databinding.ObservableInt) object, fieldId);
      case 3 :
        return onChangeViewModelSummaryReportTypeName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeViewModel((com.syrirel.inspection.viewmodel.SummaryTableViewModel) object, fieldId);
    }
    return false;
  }
  // field id 0 means that all properties changed
  private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ActionbarInspectionsTestModeBinding CustomActionBar, int fieldId) {
    // Only fieldId 0, meaning all properties changed, sets the bit; a change to one named property
    // returns false and triggers nothing.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSummaryReportType(androidx.databinding.ObservableInt ViewModelSummaryReportType, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSummaryReportTypeName(androidx.databinding.ObservableField<java.lang.String> ViewModelSummaryReportTypeName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.SummaryTableViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are taken and cleared under the lock, so a change that arrives during this pass
    // sets fresh bits and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelSummaryReportTypeNameGet = null;
    com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
    int viewModelSummaryReportTypeViewVISIBLEViewModelSummaryReportTypeGetInt1 = 0;
    androidx.databinding.ObservableInt viewModelSummaryReportType = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelSummaryReportTypeGet = 0;
    // A local copy, so a concurrent setViewModel cannot swap the model partway through this pass.
    com.syrirel.inspection.viewmodel.SummaryTableViewModel viewModel = mViewModel;
    androidx.databinding.ObservableField<java.lang.String> viewModelSummaryReportTypeName = null;
    int viewModelSummaryReportTypeViewGONEViewModelSummaryReportTypeGetInt2 = 0;

    // 0x3e covers bits 1 to 5. A change to the action bar alone (bit 0) skips all model reads and
    // only reaches executeBindingsOn at the end.
    if ((dirtyFlags & 0x3eL) != 0) {


      if ((dirtyFlags & 0x32L) != 0) {

        if (viewModel != null) {
          // read viewModel.updateActionBar()
          viewModelUpdateActionBar = viewModel.updateActionBar();
        }
        // Re-registers slot 1 with the current tool bar model, or with null when there is no
        // model, so the old one is no longer watched.
        updateRegistration(1, viewModelUpdateActionBar);
      }

      if ((dirtyFlags & 0x34L) != 0) {

        if (viewModel != null) {
          // read viewModel.summaryReportType
          viewModelSummaryReportType = viewModel.getSummaryReportType();
        }
        updateRegistration(2, viewModelSummaryReportType);


        // With no model or no report type the value stays 0. For example, type 3 makes
        // menuTitleTestResults VISIBLE and menuTitle GONE, while 0 or a missing model does the
        // reverse.
        if (viewModelSummaryReportType != null) {
          // read viewModel.summaryReportType.get()
          androidxDatabindingViewDataBindingSafeUnboxViewModelSummaryReportTypeGet = viewModelSummaryReportType.get();
        }


        // read viewModel.summaryReportType.get() == 3
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSummaryReportTypeGetInt3 = (androidxDatabindingViewDataBindingSafeUnboxViewModelSummaryReportTypeGet) == (3);
        // Records the outcome of the type == 3 test in the local copy of the flags, using bits 6
        // to 9 from the flag mapping below.
        if((dirtyFlags & 0x34L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelSummaryReportTypeGetInt3) {
                dirtyFlags |= 0x80L;
                dirtyFlags |= 0x200L;
          }
          else {
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x100L;
          }
        }


        // read viewModel.summaryReportType.get() == 3 ? View.VISIBLE : View.GONE
        viewModelSummaryReportTypeViewVISIBLEViewModelSummaryReportTypeGetInt1 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelSummaryReportTypeGetInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read viewModel.summaryReportType.get() == 3 ? View.GONE : View.VISIBLE
        viewModelSummaryReportTypeViewGONEViewModelSummaryReportTypeGetInt2 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelSummaryReportTypeGetInt3) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
      }

      if ((dirtyFlags & 0x38L) != 0) {

        if (viewModel != null) {
          // read viewModel.summaryReportTypeName
          viewModelSummaryReportTypeName = viewModel.getSummaryReportTypeName();
        }
        updateRegistration(3, viewModelSummaryReportTypeName);


        if (viewModelSummaryReportTypeName != null) {
          // read viewModel.summaryReportTypeName.get()
          viewModelSummaryReportTypeNameGet = viewModelSummaryReportTypeName.get();
        }
      }
    }
    // Writes use the same masks as the reads above, so a view is updated only in a pass that
    // recomputed its value. Outside such a pass the locals still hold their defaults and must not
    // be applied.
    if ((dirtyFlags & 0x32L) != 0) {

      this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
    }
    if ((dirtyFlags & 0x34L) != 0) {

      this.menuTitle.setVisibility(viewModelSummaryReportTypeViewGONEViewModelSummaryReportTypeGetInt2);
      this.menuTitleTestResults.setVisibility(viewModelSummaryReportTypeViewVISIBLEViewModelSummaryReportTypeGetInt1);
    }
    if ((dirtyFlags & 0x38L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.menuTitle, viewModelSummaryReportTypeNameGet);
    }
    // The callback object never changes, so it is attached only on the initial pass.
    if ((dirtyFlags & 0x20L) != 0) {

      this.menuTitle.setOnClickListener(mCallback128);
    }
    // Runs the nested action bar binding's pending work in the same pass.
    androidx.databinding.ViewDataBinding.executeBindingsOn(customActionBar);
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    com.syrirel.inspection.viewmodel.SummaryTableViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // sourceId is not checked, since 1 is the only callback id. A click while no model is set does
    // nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModel.showSummaryTypesMenu(callbackArg_0);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): customActionBar
      flag 1 (0x2L): viewModel.updateActionBar
      flag 2 (0x4L): viewModel.summaryReportType
      flag 3 (0x8L): viewModel.summaryReportTypeName
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): initial bindings
      flag 6 (0x40L): viewModel.summaryReportType != 3
      flag 7 (0x80L): viewModel.summaryReportType == 3
      flag 8 (0x100L): viewModel.summaryReportType != 3
      flag 9 (0x200L): viewModel.summaryReportType == 3
    flag mapping end*/
}
