/*
 * Binds the service-data screen to an FC174xServiceDataViewModel. The included toolbar shows the
 * model's updateActionBar() result, and clicks on the download button call getServiceData().
 * setViewModel and the observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, re-reads the toolbar model whenever
 * any bit is set, and attaches the click listener only on the first pass.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class ActivityFc174xServiceDataBindingImpl extends ActivityFc174xServiceDataBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are three binding slots: the root LinearLayout at 0, downloadButton at 1, and the
        // included toolbar binding at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {2},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivityFc174xServiceDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xServiceDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local observable slots: 0 for the ToolBarModel and 1 for the view model
        // itself, as dispatched in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[1]
            );
        this.downloadButton.setTag(null);
        // mboundView0 is the included toolbar's binding. invalidateAll, hasPendingBindings,
        // setLifecycleOwner and executeBindings all forward to it as well.
        this.mboundView0 = (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        // listeners
        mCallback224 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set. Both masks in executeBindings (0x7 and 0x4) contain it, so
                // the first pass installs the click listener and pushes the toolbar model.
                mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is routed to setViewModel. Any other id returns false and leaves
        // the binding untouched.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xServiceDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xServiceDataViewModel ViewModel) {
        // Moves slot 1's observer to the new model, so its field-id-0 notifications set 0x2. A
        // null model just drops the observer.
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
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a notification by the slot id used in updateRegistration. Unknown slots return
        // false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xServiceDataViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xServiceDataViewModel ViewModel, int fieldId) {
        // Any field id other than 0 is ignored, so such a notification does not refresh the
        // toolbar.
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
            // Takes and clears the bits under the lock, so bits set during the rest of this pass
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        com.syrirel.fccm.fc174x.viewmodel.FC174xServiceDataViewModel viewModel = mViewModel;

        // 0x7 covers all three bits, so the toolbar model is re-read on any change. With no model
        // it becomes null.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    // Observing the current ToolBarModel under slot 0 means its own changes set
                    // 0x1 and repeat this step.
                    updateRegistration(0, viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only invalidateAll sets 0x4, so the click listener is attached once rather than on
            // every model change.
            this.downloadButton.setOnClickListener(mCallback224);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setToolBarModel(viewModelUpdateActionBar);
        }
        executeBindingsOn(mboundView0);
    }
    /**
     * sourceId and the clicked view are unused. The click calls getServiceData only when a model
     * is set, and is otherwise ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xServiceDataViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            ((com.syrirel.fccm.fc174x.viewmodel.FC174xServiceDataViewModel) viewModel).getServiceData();
        }
    }
    private final android.view.View.OnClickListener mCallback224;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.updateActionBar()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
