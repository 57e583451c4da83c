/*
 * Connects a test-point list screen to a TestPointListViewModel. The constructor maps nine slots,
 * two of which are the included toolbar and empty-list bindings, wires two click callbacks and
 * marks everything dirty. Setters and observed-field callbacks OR bits into mDirtyFlags under a
 * lock and request a rebind. executeBindings later snapshots those bits and pushes only the
 * affected values (list adapter, add-button state, empty-screen visibility, toolbar model) to the
 * views. Clicks come back through _internalCallbackOnClick, which forwards to the view model by
 * source id; the flag map at the bottom names each bit.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.inspection.adapter.TestPointsListAdapter;
import com.syrirel.inspection.viewmodel.EmptyDataListViewModel;

public class LayoutTestpointListBindingImpl extends LayoutTestpointListBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots: 0 to 6 are views of this layout, slot 7 is the toolbar binding
        // included under the root (slot 0), and slot 8 is the empty-list binding included under
        // slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {7},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sIncludes.setIncludes(3, 
            new String[] {"inspections_empty_list_layout"},
            new int[] {8},
            new int[] {com.syrirel.deviceApp.R.layout.inspections_empty_list_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageButton mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback1 carries source id 2 and mCallback2 carries source id 1, as set in the
     * constructor, so the digit in the field name is not the id.
     */
    private final android.view.View.OnClickListener mCallback1;

    public LayoutTestpointListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the nine-slot array from the inflated tree using sIncludes; the
        // private constructor then casts each slot to its view or binding type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutTestpointListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, ids 0 to 4, matching the cases handled in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.ListView) bindings[4]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[7]
            , (com.syrirel.deviceApp.databinding.InspectionsEmptyListLayoutBinding) bindings[8]
            );
        // Requires a binding component at construction, because executeBindings binds the list
        // through mBindingComponent.getCustomViewDataBinding().
        ensureBindingComponentIsNotNull(com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.class);
        this.circuitsList.setTag(null);
        // Links the two included bindings to this one as their container.
        setContainedBinding(this.customActionBar);
        setContainedBinding(this.inspectionsEmptyListLayout);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatImageButton) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // In _internalCallbackOnClick, source id 1 runs launchSummaryTableActivity and source id 2
        // runs launchAddTestPointActivity.
        mCallback1 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        // Sets the full-refresh flag, so the first pass binds every value and also attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: 0x20 alone is enough because every mask tested
                // in executeBindings includes it. It also replaces the all-ones start value of
                // mDirtyFlags.
                mDirtyFlags = 0x20L;
        }
        // The included bindings keep their own dirty flags, so each is invalidated separately.
        customActionBar.invalidateAll();
        inspectionsEmptyListLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in this binding or in either included binding counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        if (inspectionsEmptyListLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the only variable id this layout accepts. Any other id leaves state unchanged and
        // returns false, so the caller can tell it was not handled.
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.TestPointListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.TestPointListViewModel ViewModel) {
        // Observes the new view model as local field 4, so its whole-object changes reach
        // onChangeViewModel; the registration for any previous view model is replaced.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x10 makes the next executeBindings re-read every view-model value. It does not
            // reattach the click listeners, which need 0x20.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners of this binding that variable 147 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included bindings get the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
        inspectionsEmptyListLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot under which the object was registered. The return value tells
        // the caller whether a rebind is needed, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelMIsEmptyScreen((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeInspectionsEmptyListLayout((com.syrirel.deviceApp.databinding.InspectionsEmptyListLayoutBinding) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.TestPointListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        // Only a fieldId of 0 sets a flag; a change reported under any other id returns false and
        // triggers no rebind. The other onChange methods below follow the same rule, each with its
        // own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsEmptyScreen(androidx.databinding.ObservableBoolean ViewModelMIsEmptyScreen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionsEmptyListLayout(com.syrirel.deviceApp.databinding.InspectionsEmptyListLayoutBinding InspectionsEmptyListLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.TestPointListViewModel ViewModel, int fieldId) {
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
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives while views are being
        // updated sets fresh bits and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelMIsEmptyScreen = null;
        int viewModelMIsEmptyScreenViewVISIBLEViewGONE = 0;
        boolean viewModelMIsEmptyScreenGetValue = false;
        int viewModelMIsEmptyScreenViewVISIBLEViewGONE1 = 0;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        EmptyDataListViewModel viewModelEmptyTestPoints = null;
        boolean viewModelIsInspectionCompleted = false;
        float viewModelIsInspectionCompletedViewAlpha05ViewAlpha10 = 0f;
        // The view model is read once into a local. With a null view model every derived value
        // keeps its default: null adapter, enabled button, alpha 1.0, list visible and empty view
        // gone.
        com.syrirel.inspection.viewmodel.TestPointListViewModel viewModel = mViewModel;
        TestPointsListAdapter viewModelAdapter = null;
        boolean viewModelAdapter1 = false;

        // 0x36 combines the empty-screen bit (0x2), the action-bar bit (0x4), the view-model bit
        // (0x10) and the full-refresh bit (0x20).
        if ((dirtyFlags & 0x36L) != 0) {


                // Runs only for a new view model or a full refresh, because the adapter, the
                // empty-list model and the completion state have no observer of their own.
                if ((dirtyFlags & 0x30L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.adapter
                            viewModelAdapter = viewModel.getAdapter();
                            // read viewModel.emptyTestPoints()
                            viewModelEmptyTestPoints = viewModel.emptyTestPoints();
                            // read viewModel.isInspectionCompleted
                            viewModelIsInspectionCompleted = viewModel.isInspectionCompleted();
                        }

                        if((dirtyFlags & 0x30L) != 0) {
                            // Example: a completed inspection gives alpha 0.5 and a disabled add
                            // button (mboundView6); otherwise the alpha is 1.0 and the button is
                            // enabled.
                            if(viewModelIsInspectionCompleted) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                        }

                        // read viewModel.isInspectionCompleted ? 0.5f : 1.0f
                        viewModelIsInspectionCompletedViewAlpha05ViewAlpha10 = (((viewModelIsInspectionCompleted) ? 0.5f : 1.0f));
                        // read !viewModel.isInspectionCompleted
                        viewModelAdapter1 = !viewModelIsInspectionCompleted;
                }


                // 0x32 means the empty-screen flag changed, the view model changed or a full
                // refresh was requested.
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mIsEmptyScreen
                            viewModelMIsEmptyScreen = viewModel.getMIsEmptyScreen();
                        }
                        // Re-registers local field 1 on the current ObservableBoolean, so toggling
                        // it later sets only flag 0x2 and reruns just the visibility block.
                        updateRegistration(1, viewModelMIsEmptyScreen);
                        if (viewModelMIsEmptyScreen != null) {
                            // read viewModel.mIsEmptyScreen.get()
                            viewModelMIsEmptyScreenGetValue = viewModelMIsEmptyScreen.get();
                        }


                        if((dirtyFlags & 0x32L) != 0) {
                            // Example: when the value is true, the empty-list root becomes VISIBLE
                            // and the list plus views 2 and 5 become GONE; when it is false or the
                            // boolean is null, the reverse applies.
                            if(viewModelMIsEmptyScreenGetValue) {
                                    dirtyFlags |= 0x80L;
                                    dirtyFlags |= 0x800L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                                    dirtyFlags |= 0x400L;
                            }
                        }


                        // read viewModelMIsEmptyScreenViewVISIBLEViewGONE
                        viewModelMIsEmptyScreenViewVISIBLEViewGONE = ((viewModelMIsEmptyScreenGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read viewModelMIsEmptyScreenViewVISIBLEViewGONE1
                        viewModelMIsEmptyScreenViewVISIBLEViewGONE1 = ((viewModelMIsEmptyScreenGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }


                if ((dirtyFlags & 0x34L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.updateActionBar
                            viewModelUpdateActionBar = viewModel.updateActionBar();
                        }
                        // Observing the toolbar model as local field 2 means a change to it alone
                        // rebinds only the toolbar.
                        updateRegistration(2, viewModelUpdateActionBar);
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The ListView's adapter is applied through the binding component, which is why the
            // constructor insists on one.
            this.mBindingComponent.getCustomViewDataBinding().bind(this.circuitsList, viewModelAdapter);
            this.inspectionsEmptyListLayout.setViewModel(viewModelEmptyTestPoints);
            this.mboundView6.setEnabled(viewModelAdapter1);
            // setAlpha exists only from API 11, so older builds still change the enabled state but
            // skip the dimming.
            if (getBuildSdkInt() >= 11) {
                this.mboundView6.setAlpha(viewModelIsInspectionCompletedViewAlpha05ViewAlpha10);
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The list and views 2 and 5 always take the opposite visibility of the empty-list
            // layout's root.
            this.circuitsList.setVisibility(viewModelMIsEmptyScreenViewVISIBLEViewGONE1);
            this.inspectionsEmptyListLayout.getRoot().setVisibility(viewModelMIsEmptyScreenViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(viewModelMIsEmptyScreenViewVISIBLEViewGONE1);
            this.mboundView5.setVisibility(viewModelMIsEmptyScreenViewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // The listener objects never change, so they are attached only on a full refresh, which
        // the constructor triggers.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView1.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback1);
        }
        // The included bindings run their own pending updates after this pass has handed them
        // their models.
        executeBindingsOn(customActionBar);
        executeBindingsOn(inspectionsEmptyListLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.inspection.viewmodel.TestPointListViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // mViewModel is read once before the switch, and without a view model a click does
        // nothing. mboundView1 sends source 1 and mboundView6 sends source 2.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.launchSummaryTableActivity();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.launchAddTestPointActivity();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): customActionBar
        flag 1 (0x2L): viewModel.mIsEmptyScreen
        flag 2 (0x4L): viewModel.updateActionBar
        flag 3 (0x8L): inspectionsEmptyListLayout
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): viewModel.mIsEmptyScreen.get() is false
        flag 7 (0x80L): viewModel.mIsEmptyScreen.get() is true
        flag 8 (0x100L): viewModel.isInspectionCompleted is false
        flag 9 (0x200L): viewModel.isInspectionCompleted is true
        flag 10 (0x400L): viewModel.mIsEmptyScreen.get() is false
        flag 11 (0x800L): viewModel.mIsEmptyScreen.get() is true
      flag mapping end*/
}
