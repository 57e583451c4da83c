/*
 * Binds a filter screen's two checkboxes, two text buttons and an included toolbar to a
 * WOCFilterSensorViewModel. Changes in the model set bits in mDirtyFlags and request a rebind.
 * executeBindings then copies and clears those bits under a lock, reads only the model values
 * whose bits are set, and pushes them into the views. Checkbox and click events come back through
 * the two _internalCallback methods, which read the current model at call time and do nothing when
 * none is set. The included toolbar binding is invalidated, given the lifecycle owner and executed
 * together with this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class ActivityWocSensorFilterBindingImpl extends ActivityWocSensorFilterBinding implements com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener.Listener, com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size of 8 matches the 8 binding slots, and the toolbar include under the root (index
        // 0) lands in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {5},
            new int[] {R.layout.toolbar_binding_layout});
        // Views that have ids but no binding expression still get slots, 6 and 7, so the super
        // constructor can receive them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_layout, 6);
        sViewsWithIds.put(R.id.filterText, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityWocSensorFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an 8-slot array whose indexes are the
        // ones cast in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityWocSensorFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields, which are ids 0 to 3 in onFieldChange;
        // each cast must match the slot number set in the static block.
        super(bindingComponent, root, 4
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.syrirel.views.SizingTextView) bindings[7]
            , (android.widget.CheckBox) bindings[3]
            );
        // Clearing the tag removes the marker that mapBindings used to find this view.
        this.assigned.setTag(null);
        this.cancel.setTag(null);
        // Links the included toolbar binding to this one as its container.
        setContainedBinding(this.customActionBar);
        this.done.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.unassign.setTag(null);
        setRootTag(root);
        // listeners
        mCallback289 = new com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener(this, 4);
        mCallback287 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback288 = new com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener(this, 3);
        mCallback286 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // This replaces the all-ones starting value of mDirtyFlags with only the full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask that executeBindings tests (0x13, 0x15 and 0x17), so
                // a full rebind reruns every read, every view update and every listener
                // assignment.
                mDirtyFlags = 0x10L;
        }
        // The toolbar keeps its own flags, so it has to be invalidated separately.
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if any bit is set here or if the included toolbar still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 145 is handled, and any other id returns false so the caller knows it
        // was not set.
        if (145 == variableId) {
            setVieModel((com.syrirel.woc.viewmodel.WOCFilterSensorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVieModel(@Nullable com.syrirel.woc.viewmodel.WOCFilterSensorViewModel VieModel) {
        // updateRegistration ties local field 0 to the new model and drops the observer on the
        // previous one, so property changes reach onChangeVieModel.
        updateRegistration(0, VieModel);
        this.mVieModel = VieModel;
        synchronized(this) {
            // Bit 0x1 is in both the 0x13 and 0x15 masks, so a new model reruns both the toolbar
            // read and the assignment read.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(145);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on so the included toolbar also observes lifecycle-aware data.
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the model, 1 its toolbar
        // model, 2 its assignment field and 3 the toolbar binding. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVieModel((com.syrirel.woc.viewmodel.WOCFilterSensorViewModel) object, fieldId);
            case 1 :
                return onChangeVieModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeVieModelMFilterAssignApplied((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVieModel(com.syrirel.woc.viewmodel.WOCFilterSensorViewModel VieModel, int fieldId) {
        // Only fieldId 0, the whole-object change, marks this binding dirty; changes to specific
        // properties return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVieModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel VieModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 reruns only the toolbar-model read and setToolBarModel.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVieModelMFilterAssignApplied(androidx.databinding.ObservableField<java.lang.Integer> VieModelMFilterAssignApplied, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 reruns the assignment read and both setChecked calls.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        java.lang.Integer vieModelMFilterAssignAppliedGet = null;
        boolean vieModelFilterAssignAppliedGet1 = false;
        boolean viewModelFilterAssignApplied2Int0 = false;
        androidx.databinding.ObservableField<java.lang.Integer> vieModelMFilterAssignApplied = null;
        int vieModelFilterAssignAppliedGetInt0 = 0;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel vieModelUpdateActionBar = null;
        // mVieModel is read once, so every read in this pass uses the same model even if
        // setVieModel runs at the same time.
        com.syrirel.woc.viewmodel.WOCFilterSensorViewModel vieModel = mVieModel;

        // 0x17 is 0x10, 0x4, 0x2 and 0x1 combined, so any one of them means at least one
        // model-derived value must be read.
        if ((dirtyFlags & 0x17L) != 0) {

            if ((dirtyFlags & 0x13L) != 0) {
                if (vieModel != null) {
                    // read vieModel.updateActionBar
                    vieModelUpdateActionBar = vieModel.updateActionBar();
                }
                // This is called even with null, so the observer on a previous toolbar model is
                // released.
                updateRegistration(1, vieModelUpdateActionBar);
            }

            if ((dirtyFlags & 0x15L) != 0) {
                if (vieModel != null) {
                    // read vieModel.mFilterAssignApplied
                    vieModelMFilterAssignApplied = vieModel.getMFilterAssignApplied();
                }
                // This is called even with null, so a previous field stops being observed.
                updateRegistration(2, vieModelMFilterAssignApplied);


                if (vieModelMFilterAssignApplied != null) {
                    // read vieModel.mFilterAssignApplied.get()
                    vieModelMFilterAssignAppliedGet = vieModelMFilterAssignApplied.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(vieModel.mFilterAssignApplied.get())
                vieModelFilterAssignAppliedGetInt0 = androidx.databinding.ViewDataBinding.safeUnbox(vieModelMFilterAssignAppliedGet);


                // read androidx.databinding.ViewDataBinding.safeUnbox(vieModel.mFilterAssignApplied.get()) == 1
                vieModelFilterAssignAppliedGet1 = (vieModelFilterAssignAppliedGetInt0) == (1);
            // These bits change only the local copy and record which branch the comparison took;
            // mDirtyFlags is untouched.
            if((dirtyFlags & 0x15L) != 0) {
                if(vieModelFilterAssignAppliedGet1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vieModel.mFilterAssignApplied.get()) == 2
                viewModelFilterAssignApplied2Int0 = (vieModelFilterAssignAppliedGetInt0) == (2);
            if((dirtyFlags & 0x15L) != 0) {
                if(viewModelFilterAssignApplied2Int0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            }
        }
        // Both checkboxes come from one read, so the value 1 checks assigned, 2 checks unassign,
        // and no value checks both.
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.assigned, vieModelFilterAssignAppliedGet1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.unassign, viewModelFilterAssignApplied2Int0);
        }
        // Listeners are attached only on a full rebind, because the callback fields are final and
        // never change.
        if ((dirtyFlags & 0x10L) != 0) {

            // With a null inverse listener, a tap does not write the checked state back to the
            // field; the model learns of it only through the onSelect callbacks.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.assigned, mCallback289, (androidx.databinding.InverseBindingListener)null);
            this.cancel.setOnClickListener(mCallback286);
            this.done.setOnClickListener(mCallback287);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.unassign, mCallback288, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // This passes null when no model is set, which clears the toolbar's model.
            this.customActionBar.setToolBarModel(vieModelUpdateActionBar);
        }
        // Runs the included toolbar's pending bindings as part of this pass.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // vieModel
        com.syrirel.woc.viewmodel.WOCFilterSensorViewModel vieModel = mVieModel;
        // vieModel != null
        boolean vieModelJavaLangObjectNull = false;



        // Source ids come from the constructor: 3 is the unassign box and 4 is the assigned box.
        switch(sourceId) {
            case 3: {
                // vieModel != null
                vieModelJavaLangObjectNull = (vieModel) != (null);
                if (vieModelJavaLangObjectNull) {



                    // The 2 passed here matches the field value that checks unassign in
                    // executeBindings.
                    vieModel.onSelectUnAssignedFilter(callbackArg_0, callbackArg_1, 2);
                }
                break;
            }
            case 4: {
                // vieModel != null
                vieModelJavaLangObjectNull = (vieModel) != (null);
                if (vieModelJavaLangObjectNull) {



                    // The 1 passed here matches the field value that checks assigned in
                    // executeBindings.
                    vieModel.onSelectAssignedFilter(callbackArg_0, callbackArg_1, 1);
                }
                break;
            }
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vieModel
        com.syrirel.woc.viewmodel.WOCFilterSensorViewModel vieModel = mVieModel;
        // vieModel != null
        boolean vieModelJavaLangObjectNull = false;



        // Source id 1 is the cancel view and 2 is the done view, which applies the filter.
        switch(sourceId) {
            case 1: {
                // vieModel != null
                vieModelJavaLangObjectNull = (vieModel) != (null);
                if (vieModelJavaLangObjectNull) {



                    vieModel.cancel();
                }
                break;
            }
            case 2: {
                // vieModel != null
                vieModelJavaLangObjectNull = (vieModel) != (null);
                if (vieModelJavaLangObjectNull) {



                    vieModel.applyFilter();
                }
                break;
            }
        }
    }
    // Listeners
    private final com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener mCallback289;
    private final com.syrirel.deviceApp.generated.callback.OnClickListener mCallback287;
    private final com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener mCallback288;
    private final com.syrirel.deviceApp.generated.callback.OnClickListener mCallback286;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vieModel
        flag 1 (0x2L): vieModel.updateActionBar
        flag 2 (0x4L): vieModel.mFilterAssignApplied
        flag 3 (0x8L): customActionBar
        flag 4 (0x10L): full rebind (listeners)
        flag 5 (0x20L): vieModel.mFilterAssignApplied.get() != 2
        flag 6 (0x40L): vieModel.mFilterAssignApplied.get() == 2
        flag 7 (0x80L): vieModel.mFilterAssignApplied.get() != 1
        flag 8 (0x100L): vieModel.mFilterAssignApplied.get() == 1
    flag mapping end*/
}
