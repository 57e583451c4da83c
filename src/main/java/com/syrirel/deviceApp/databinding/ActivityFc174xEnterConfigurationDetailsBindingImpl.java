/*
 * Binds the enter-configuration-details screen, with two EditText fields and an included toolbar,
 * to an FC174xEnterConfigModel. setViewModel and the model's change notifications only set bits in
 * mDirtyFlags. executeBindings then reads the template name, the description field and the toolbar
 * model and writes them to the views. In the other direction, text-change watchers on both fields
 * send each edit to updateName or updateDesc through _internalCallbackOnTextChanged, using
 * whatever mViewModel holds at the moment of the edit. The included toolbar binding shares
 * invalidation, the pending check, the lifecycle owner and the execution pass.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

/**
 * Implements the OnTextChanged Listener so both text-change callbacks come back here with the id
 * each was built with.
 */
public class ActivityFc174xEnterConfigurationDetailsBindingImpl extends ActivityFc174xEnterConfigurationDetailsBinding implements com.syrirel.deviceApp.generated.callback.OnTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The four slots hold the root, the two EditTexts and the included toolbar binding in slot
        // 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // The toolbar is included in the root view at index 0, and its binding goes to slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {3},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    // listeners
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback182;
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback183;

    public ActivityFc174xEnterConfigurationDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xEnterConfigurationDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 local observable fields match cases 0 to 3 of onFieldChange.
        super(bindingComponent, root, 4
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[3]
            );
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback182 = new com.syrirel.deviceApp.generated.callback.OnTextChanged(this, 1);
        mCallback183 = new com.syrirel.deviceApp.generated.callback.OnTextChanged(this, 2);
        // Leaves only bit 0x10 set. That bit is in every mask of executeBindings, so the first
        // pass writes both fields and the toolbar and installs the watchers.
        invalidateAll();
    }

    /**
     * Overwrites the bits with 0x10 alone and invalidates the toolbar before asking for a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        customActionBar.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while any local bit is set or the toolbar binding still has work pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 147, cast to FC174xEnterConfigModel, and returns false for any
     * other id without changing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xEnterConfigModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the model as local field 3, so its notifications set bit 0x8. Bit 0x8 is in masks
     * 0x19, 0x18 and 0x1c, so a new model refreshes both text fields and the toolbar.
     */
    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xEnterConfigModel ViewModel) {
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Field 0 is mConfigDesc and field 2 is the toolbar model, both registered in executeBindings;
     * field 3 is the model registered in setViewModel. Each handler sets its bit only for fieldId
     * 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMConfigDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xEnterConfigModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMConfigDesc(androidx.databinding.ObservableField<java.lang.String> ViewModelMConfigDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 appears in no mask of executeBindings; it only keeps hasPendingBindings true until
     * the next pass clears it.
     */
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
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
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xEnterConfigModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the bits under the lock, so changes reported during this pass set bits for
     * the next one instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMConfigDescGet = null;
        com.syrirel.fccm.fc174x.viewmodel.FC174xEnterConfigModel viewModel = mViewModel;
        java.lang.String viewModelCurrentConfigMetaDataTemplateName = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration viewModelCurrentConfig = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration.MetaData viewModelCurrentConfigMetaData = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMConfigDesc = null;

        // 0x19 covers a change to the description field (0x1), a new or notifying model (0x8) and
        // a full invalidate (0x10).
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.mConfigDesc
                    viewModelMConfigDesc = viewModel.mConfigDesc;
                }
            // Registers local field 0 on the model's current mConfigDesc, or on null when there is
            // none, so later changes to that field set bit 0x1.
            updateRegistration(0, viewModelMConfigDesc);


                if (viewModelMConfigDesc != null) {
                    // read viewModel.mConfigDesc.get()
                    viewModelMConfigDescGet = viewModelMConfigDesc.get();
                }
        }
        // The template name is read through getCurrentConfig().getMetaData() with a null check at
        // each step, and stays null if any link is missing. None of these objects is registered,
        // so the name refreshes only on bit 0x8 or 0x10.
        if ((dirtyFlags & 0x18L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getCurrentConfig()
                    viewModelCurrentConfig = viewModel.getCurrentConfig();
                }


                if (viewModelCurrentConfig != null) {
                    // read viewModel.getCurrentConfig().getMetaData()
                    viewModelCurrentConfigMetaData = viewModelCurrentConfig.getMetaData();
                }


                if (viewModelCurrentConfigMetaData != null) {
                    // read viewModel.getCurrentConfig().getMetaData().getTemplateName()
                    viewModelCurrentConfigMetaDataTemplateName = viewModelCurrentConfigMetaData.getTemplateName();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
            updateRegistration(2, viewModelUpdateActionBar);
        }
        // The toolbar receives null when no model is set.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // mboundView1 shows the template name; a null name is passed to the adapter as is.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelCurrentConfigMetaDataTemplateName);
        }
        // The watchers are installed only on a full invalidate, because they call into whatever
        // model mViewModel holds at edit time. Only the on-text-changed hook is set; the before,
        // after and inverse hooks are null.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback182, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback183, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        // On the first pass this write runs after the watcher is installed, so if it changes
        // mboundView2's text the watcher passes that text to updateDesc. mboundView1's text is
        // written before its watcher exists on that pass, so the initial template name does not
        // reach updateName.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMConfigDescGet);
        }
        // The toolbar binding runs last, after the toolbar model has been pushed into it above.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // Id 1 comes from mboundView1 and calls updateName; id 2 comes from mboundView2 and calls
        // updateDesc. Both pass only the new text and drop the start, before and count arguments.
        // With no model set, the edit is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.syrirel.fccm.fc174x.viewmodel.FC174xEnterConfigModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.updateName(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.syrirel.fccm.fc174x.viewmodel.FC174xEnterConfigModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.updateDesc(callbackArg_0);

                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mConfigDesc
        flag 1 (0x2L): customActionBar
        flag 2 (0x4L): viewModel.updateActionBar()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
