/*
 * Binds the 174x configuration layout, a LinearLayout that includes a toolbar layout and a
 * configuration details layout, to an FC174xViewConfigModel. Three observed values share
 * mDirtyFlags: the toolbar model (0x1), the device configuration ObservableField (0x2) and the
 * view model itself (0x4), with 0x8 forcing a full rebind. Setters and change callbacks only set
 * bits and request a rebind. executeBindings later takes and clears the bits under the lock,
 * re-reads the model, pushes values into both included bindings and runs their bindings in the
 * same pass.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;

public class View174xConfigurationBindingImpl extends View174xConfigurationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are three binding slots: slot 0 is the root, and its includes fill slots 1 and 2
        // with the toolbar and configuration details bindings, in that order.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout", "view_configuration_details"},
            new int[] {1, 2},
            new int[] {R.layout.toolbar_binding_layout,
                R.layout.view_configuration_details});
        // No child view is referenced by id, so no id table is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding mboundView01;
    @Nullable
    private final com.syrirel.deviceApp.databinding.ViewConfigurationDetailsBinding mboundView02;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public View174xConfigurationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of three entries laid out as sIncludes
        // describes, which the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private View174xConfigurationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[1];
        // Registers the included binding as a child of this one; its views are updated by
        // executeBindingsOn below.
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (com.syrirel.deviceApp.databinding.ViewConfigurationDetailsBinding) bindings[2];
        setContainedBinding(this.mboundView02);
        setRootTag(root);
        // Schedules the first pass before any model is set, so the included bindings receive null
        // values until setViewModel runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough, because the masks 0xf, 0xd, 0xe and 0xc all contain it, so
                // every branch of executeBindings runs.
                mDirtyFlags = 0x8L;
        }
        // The included bindings keep their own dirty state, so they are invalidated separately.
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own bits first, then each include, because a pending change in
            // either one needs a pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the generated id of the viewModel variable
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xViewConfigModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xViewConfigModel ViewModel) {
        // Observes the new model in local slot 2 in place of the previous one; its change
        // notifications then arrive through onFieldChange at onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting 0x4 makes the masks 0xd, 0xe and 0xc match. The toolbar model and the device
            // configuration are re-read, and the details binding gets the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings need the same lifecycle owner, so it is forwarded to both.
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the toolbar model, 1 for the
        // configuration field and 2 for the view model. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModelFluke174xDeviceConfiguration((androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration>) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xViewConfigModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other property id returns false and causes
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFluke174xDeviceConfiguration(androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration> ViewModelFluke174xDeviceConfiguration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xViewConfigModel ViewModel, int fieldId) {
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
            // Copying and clearing the flags under the lock means that a change arriving during
            // this pass sets fresh bits for the next rebind and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration> viewModelFluke174xDeviceConfiguration = null;
        com.syrirel.fccm.fc174x.viewmodel.FC174xViewConfigModel viewModel = mViewModel;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration viewModelFluke174xDeviceConfigurationGet = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;

        // For example, when only the configuration field changed, only 0x2 is set. 0xf and 0xe
        // match but 0xd does not, so only the configuration is re-read and passed on.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.updateActionBar
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Runs even when the model is null, which replaces the observer registered on the
                // previous toolbar model.
                updateRegistration(0, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.fluke174xDeviceConfiguration
                    viewModelFluke174xDeviceConfiguration = viewModel.fluke174xDeviceConfiguration;
                }
                updateRegistration(1, viewModelFluke174xDeviceConfiguration);


                // A null view model or null field leaves the configuration null, and that null is
                // then handed to the details binding.
                if (viewModelFluke174xDeviceConfiguration != null) {
                    // read viewModel.fluke174xDeviceConfiguration.get()
                    viewModelFluke174xDeviceConfigurationGet = viewModelFluke174xDeviceConfiguration.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView01.setToolBarModel(viewModelUpdateActionBar);
        }
        // 0xc matches only for a new view model or a full rebind, not for changes to the toolbar
        // or the configuration.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView02.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView02.setConfiguration(viewModelFluke174xDeviceConfigurationGet);
        }
        // Runs the included bindings immediately, so their views reflect the values set above in
        // this same pass.
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.updateActionBar
        flag 1 (0x2L): viewModel.fluke174xDeviceConfiguration
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
