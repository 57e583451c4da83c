/*
 * Concrete binding for select_power_quality_tool. It wires two clickable rows to a
 * SelectPQToolViewModel and feeds that view model's toolbar model into an included toolbar layout.
 * setViewModel, or a change reported by either observed object, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later consumes those bits, re-reads updateActionBar,
 * re-registers it for changes and pushes it into the included binding. Clicks come in through
 * _internalCallbackOnClick and are forwarded to the view model only when one is set.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SelectPowerQualityToolBindingImpl extends SelectPowerQualityToolBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The binding array has six slots: the root LinearLayout at 0, two RelativeLayouts at 1
        // and 2, the included toolbar binding at 3 (declared as included under slot 0), and the
        // two images at 4 and 5 through sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {3},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.three_phase_power_monitor_img, 4);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.power_quality_logger_img, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding mboundView01;
    // listeners
    private final android.view.View.OnClickListener mCallback155;
    private final android.view.View.OnClickListener mCallback154;

    public SelectPowerQualityToolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SelectPowerQualityToolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves slot 0 for the toolbar model and slot 1 for the view
        // model. The logger image (slot 5) is passed before the three-phase image (slot 4) to
        // match the parent constructor's order.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView01 = (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[3];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        // listeners
        mCallback155 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback154 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that reattaches the click listeners. Because it also falls
                // inside the 0x7 mask, it re-reads the toolbar model as well.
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
        // The included toolbar binding counts as pending too, so this returns true while either
        // binding has unapplied work.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the only variable id this binding accepts; any other id returns false to signal
        // that nothing was set.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.SelectPQToolViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.SelectPQToolViewModel ViewModel) {
        // Slot 1 is registered before the field is stored, so changes from the new view model
        // reach onChangeViewModel. Bit 0x2 then makes executeBindings re-read updateActionBar.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the toolbar model, 1 for the
        // view model.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.SelectPQToolViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other property id returns false and leaves
        // the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.SelectPQToolViewModel ViewModel, int fieldId) {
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
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving during this
            // pass sets a fresh bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel javaLangObjectNullViewModelUpdateActionBar = null;
        com.syrirel.fccm.fc174x.viewmodel.SelectPQToolViewModel viewModel = mViewModel;

        // Any of the three bits re-reads updateActionBar, and a null view model registers slot 0
        // to null. Example: after setViewModel the flags are 0x2; 0x2 & 0x7 is nonzero, so the
        // toolbar refreshes, while 0x2 & 0x4 is zero, so the listeners are left as they are.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    javaLangObjectNullViewModelUpdateActionBar = viewModel.updateActionBar();
                }
                updateRegistration(0, javaLangObjectNullViewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback154);
            this.mboundView2.setOnClickListener(mCallback155);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView01.setToolBarModel(javaLangObjectNullViewModelUpdateActionBar);
        }
        // Runs the included binding's pending work now that its toolbar model has been assigned.
        executeBindingsOn(mboundView01);
    }
    /**
     * Source 1 (first row) calls launch3540Screen and source 2 (second row) calls
     * verifyConnection. A click while no view model is set does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                com.syrirel.fccm.fc174x.viewmodel.SelectPQToolViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.verifyConnection();
                }
                break;
            }
            case 1: {
                com.syrirel.fccm.fc174x.viewmodel.SelectPQToolViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.launch3540Screen();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
