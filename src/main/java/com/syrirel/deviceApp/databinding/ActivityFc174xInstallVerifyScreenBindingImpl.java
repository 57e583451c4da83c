/*
 * Binds the FC174x install-verify screen's layout to an FC174xInstallVerifyModel. The constructor
 * maps the view tree into a 12-slot array and hands the included toolbar binding and ten views to
 * the base class. setViewModel and the change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later reads and clears those bits, pushes the view model's toolbar model
 * into the included toolbar, and routes the harmonic-type radio group's checked changes to the
 * model. Every read or write of mDirtyFlags happens under the object's lock, so notifications from
 * other threads are folded into the next pass.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.viewmodel.FC174xInstallVerifyModel;

public class ActivityFc174xInstallVerifyScreenBindingImpl extends ActivityFc174xInstallVerifyScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root LinearLayout, 1 the included toolbar, and 2 to 11 the views
        // listed in sViewsWithIds below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The root in slot 0 holds one include of toolbar_binding_layout, and its binding is
        // placed in slot 1.
        sIncludes.setIncludes(0,
            new String[] {"toolbar_binding_layout"},
            new int[] {1},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = new SparseIntArray();
        // Each id maps a view to a slot that the private constructor casts by number, so a slot
        // changed here must also change there. For example, load is slot 10 and is passed to the
        // base class as a RadioButton.
        sViewsWithIds.put(R.id.voltage_order, 2);
        sViewsWithIds.put(R.id.l1_volt, 3);
        sViewsWithIds.put(R.id.l2_volt, 4);
        sViewsWithIds.put(R.id.l3_volt, 5);
        sViewsWithIds.put(R.id.l1_curr, 6);
        sViewsWithIds.put(R.id.l2_curr, 7);
        sViewsWithIds.put(R.id.l3_curr, 8);
        sViewsWithIds.put(R.id.harmonic_type, 9);
        sViewsWithIds.put(R.id.load, 10);
        sViewsWithIds.put(R.id.generator, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private OnCheckedChangeListenerImpl mViewModelOnCurrentFlowChangedAndroidWidgetRadioGroupOnCheckedChangeListener;

    public ActivityFc174xInstallVerifyScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills the array that the private constructor reads slot by
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xInstallVerifyScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observed fields: 0 is the action bar, 1 the ToolBarModel from updateActionBar, 2 the view
        // model.
        super(bindingComponent, root, 3
            , (ToolbarBindingLayoutBinding) bindings[1]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioGroup) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.TextView) bindings[2]
            );
        // Registers the include so its bindings run within this binding's passes. It must follow
        // super, which is where customActionBar is assigned.
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked the root for mapping once it has been placed in the array.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass writes every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits: 0x1 header, 0x2 action bar model, 0x4 view model, 0x8 full refresh.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the include too, so a full refresh also redraws the toolbar.
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unprocessed bit counts as pending here, including a header-only 0x1 that
            // executeBindings itself does nothing with.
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
        // 147 is the only variable id this binding accepts. Any other id leaves all state
        // unchanged and returns false.
        if (147 == variableId) {
            setViewModel((FC174xInstallVerifyModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FC174xInstallVerifyModel ViewModel) {
        // Moves observation slot 2 to the new model before storing it, so change notifications
        // from the previous model stop marking this binding dirty.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that variable 147 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included toolbar observes with the same lifecycle.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change notification by observation slot. An unknown slot returns false and
        // marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModel((FC174xInstallVerifyModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(ToolbarBindingLayoutBinding Header, int fieldId) {
        // Only field id 0 marks the header dirty. Any other id returns false and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(FC174xInstallVerifyModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock. A change that arrives during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FC174xInstallVerifyModel viewModel = mViewModel;
        ToolBarModel viewModelUpdateActionBar = null;
        OnCheckedChangeListenerImpl viewModelOnCurrentFlowChangedAndroidWidgetRadioGroupOnCheckedChangeListener = null;

        // 0xe covers the action bar model, view model and full-refresh bits. With only 0x1 set,
        // the pass skips straight to executeBindingsOn.
        if ((dirtyFlags & 0xeL) != 0) {

            // 0xc covers the view model and full-refresh bits. For example, flags 0x2 give 0x2 &
            // 0xc = 0, so the radio listener is left alone while the toolbar model is read again.
            if ((dirtyFlags & 0xcL) != 0) {

                // The listener object is created once and then reused; setValue points it at the
                // model read for this pass.
                if (viewModel != null) {
                    // read viewModel::onCurrentFlowChanged
                    viewModelOnCurrentFlowChangedAndroidWidgetRadioGroupOnCheckedChangeListener = (((mViewModelOnCurrentFlowChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) ? (mViewModelOnCurrentFlowChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mViewModelOnCurrentFlowChangedAndroidWidgetRadioGroupOnCheckedChangeListener).setValue(viewModel));
                }
            }
            if (viewModel != null) {
                // read viewModel.updateActionBar()
                viewModelUpdateActionBar = viewModel.updateActionBar();
            }
                // Re-points observation slot 1 at the toolbar model just read, so its field-0
                // changes set 0x2.
                updateRegistration(1, viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // When the view model is null the local listener stays null, so the radio group is
            // left with no listener.
            this.harmonicType.setOnCheckedChangeListener(viewModelOnCurrentFlowChangedAndroidWidgetRadioGroupOnCheckedChangeListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null view model hands a null toolbar model to the include.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // Runs the include's pending bindings after its model has been set, whatever flags this
        // pass had.
        executeBindingsOn(customActionBar);
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        /**
         * The model that checked changes are forwarded to. It is reassigned by setValue on every
         * pass with a 0xc bit and a non-null view model.
         */
        private FC174xInstallVerifyModel value;
        /**
         * Returns itself only for a non-null model. This lets executeBindings pass the result
         * straight to setOnCheckedChangeListener and get a null listener when the model is null.
         */
        public OnCheckedChangeListenerImpl setValue(FC174xInstallVerifyModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
            // Forwards the group and the checked button id unchanged.
            value.onCurrentFlowChanged(arg0, arg1); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
