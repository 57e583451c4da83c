/*
 * Binds the FC174x open-settings screen: a root RelativeLayout with an included toolbar, a
 * clickable open-settings text and step images and texts. setViewModel stores the view model,
 * listens to it and sets a dirty bit. Notices from the toolbar binding, the toolbar model and the
 * view model come in through onFieldChange as further bits in mDirtyFlags. executeBindings
 * consumes the bits, reads the toolbar model from the view model into the header and attaches the
 * click listener once. A click reaches _internalCallbackOnClick, which calls openSettings on the
 * current view model.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivtyFc174xOpensettingsBindingImpl extends ActivtyFc174xOpensettingsBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: 0 root, 1 the open-settings text, 2 the included toolbar, and 3 to 10 the
        // views listed by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {2},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // These views are only referenced, never written, so they are found by id; the
        // open-settings text is instead tagged into slot 1 because it receives a listener.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.fc174x_scroll_overview, 3);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.step1_image, 4);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.step1_title, 5);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.step2_image, 6);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.step2_title, 7);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.step2_description, 8);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.step3_image, 9);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.step3_title, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback21;

    public ActivtyFc174xOpensettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 11-slot array that the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivtyFc174xOpensettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: step2Description is slot
        // 8 yet comes before step2Image (slot 6) and step2Title (slot 7).
        super(bindingComponent, root, 3
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[2]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Links the included toolbar binding so that invalidation, pending checks, lifecycle and
        // execution are passed on to it from here.
        this.setContainedBinding(this.customActionBar);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.openSettings.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Sets only 0x8, so the first executeBindings re-reads the toolbar (0xe contains 0x8) and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Pending work in the included toolbar also counts as pending here.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is accepted; any other id returns false.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xOpenSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xOpenSettingsViewModel ViewModel) {
        // Moves the slot-2 listener to the new view model (null drops it), so its notices reach
        // onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots here are 0 toolbar binding, 1 toolbar model, 2 view model, numbered differently
        // from the unpaired-sensors screen, so the bits differ too.
        switch (localFieldId) {
            case 0 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xOpenSettingsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        // Only field id 0 marks dirty; 0x1 is in no mask tested by executeBindings, so it causes
        // no writes here beyond executeBindingsOn(customActionBar).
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
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xOpenSettingsViewModel ViewModel, int fieldId) {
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
        // Copy and clear under the lock, so bits set during this pass are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.fccm.fc174x.viewmodel.FC174xOpenSettingsViewModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;

        // 0xe is 0x8, 0x4 and 0x2. For example, a new view model (0x4) makes the toolbar model be
        // read, registered and pushed again, while the click listener is left alone.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Moves the slot-1 listener to whichever toolbar model is now returned, null
                // included.
                updateRegistration(1, viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // Runs only on full invalidation (0x8); the listener reads mViewModel at click time, so
        // changing the view model needs no new listener.
        if ((dirtyFlags & 0x8L) != 0) {
            this.openSettings.setOnClickListener(mCallback21);
        }
        // Brings the included toolbar up to date in the same pass.
        executeBindingsOn(customActionBar);
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xOpenSettingsViewModel viewModel = mViewModel;



        // mViewModel is read once into a local, so a setViewModel on another thread cannot null it
        // between the check and the call; with no view model the click does nothing, and sourceId
        // is not checked because only one callback exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {





            viewModel.openSettings();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): customActionBar
        flag 1 (0x2L): viewModel.updateActionBar
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
