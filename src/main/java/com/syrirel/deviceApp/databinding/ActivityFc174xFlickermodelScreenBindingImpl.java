/*
 * Binds the flicker-lamp model screen: a root LinearLayout, an included toolbar, a Spinner of
 * lamp-model options and textView3, which is found by id. Three observed sources set bits in
 * mDirtyFlags: the toolbar model from updateActionBar() (id 0, bit 0x1), the view model's
 * fluke174xDeviceConfiguration ObservableField (id 1, bit 0x2) and the view model itself (id 2,
 * bit 0x4). Bit 0x8 marks a full invalidation. executeBindings reads the configuration down to its
 * flicker-lamp options, turns them into "n V" spinner entries and selects the position from
 * FC174xViewUtils.getSelectedFlickerLamp. On a full invalidation it also attaches the listener
 * that forwards selections to the view model.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.AbsSpinnerBindingAdapter;
import androidx.databinding.adapters.AdapterViewBindingAdapter;

import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.viewmodel.FC174xFLampModel;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xIntegerOptionsValue;

import org.apache.commons.lang3.StringUtils;

public class ActivityFc174xFlickermodelScreenBindingImpl extends ActivityFc174xFlickermodelScreenBinding implements com.syrirel.deviceApp.generated.callback.OnItemSelected.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root LinearLayout, 1 the Spinner, 2 the included toolbar binding
        // and 3 textView3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {2},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // textView3 has no binding expression, so it is found by its id and put in slot 3 for the
        // constructor.
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.textView3, 3);
    }
    // views
    @NonNull
    private final com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.Spinner mboundView1;
    // listeners
    private final AdapterViewBindingAdapter.OnItemSelected mCallback99;

    public ActivityFc174xFlickermodelScreenBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xFlickermodelScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields, ids 0 to 2, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.Spinner) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback99 = new com.syrirel.deviceApp.generated.callback.OnItemSelected(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both the 0xd and 0xe masks, so a full invalidation re-reads the
                // toolbar model, rebuilds the spinner and attaches the listener.
                mDirtyFlags = 0x8L;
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
        if (147 == variableId) {
            setViewModel((FC174xFLampModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FC174xFLampModel ViewModel) {
        // Moves observation to the new model. Bit 0x4 then re-reads both the toolbar model and the
        // configuration field, because the field object itself can differ on the new model.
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
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((ToolBarModel) object, fieldId);
            case 1 :
                // Reached when the registered configuration field reports a change, for example
                // after set() is called on it.
                return onChangeViewModelFluke174xDeviceConfiguration((androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration>) object, fieldId);
            case 2 :
                return onChangeViewModel((FC174xFLampModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFluke174xDeviceConfiguration(androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration> ViewModelFluke174xDeviceConfiguration, int fieldId) {
        // Only field id 0, the whole-value change an ObservableField reports, sets 0x2; other ids
        // are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(FC174xFLampModel ViewModel, int fieldId) {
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
            // The snapshot is taken and cleared under the lock, so changes made during binding are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String[] viewModelFluke174xDeviceConfigurationGetMeasurementGetFlickerLampModelGetOptionsSplitJavaLangStringAndroidDatabindingCollectionsReadOnlyObservableArrayListJavaLangString = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceMeasurement viewModelFluke174xDeviceConfigurationGetMeasurement = null;
        com.syrirel.fccm.fc174x.viewmodel.FC174xFLampModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration> viewModelFluke174xDeviceConfiguration = null;
        int viewModelSelectedFlickerValue = 0;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration viewModelFluke174xDeviceConfigurationGet = null;
        Fluke174xIntegerOptionsValue viewModelFluke174xDeviceConfigurationGetMeasurementGetFlickerLampModel = null;
        java.lang.String viewModelFlickerLampOptionsText = null;

        // 0xf covers all four bits. When none is set, nothing is read and only the toolbar is
        // flushed.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8, so a change to the configuration alone (0x2) does not re-read
            // the toolbar model.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    // When there is no view model this passes null, which drops any earlier
                    // toolbar registration.
                    updateRegistration(0, viewModelUpdateActionBar);
            }
            // 0xe is 0x2|0x4|0x8, so a change to the toolbar model alone (0x1) leaves the spinner
            // untouched.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fluke174xDeviceConfiguration
                        viewModelFluke174xDeviceConfiguration = viewModel.fluke174xDeviceConfiguration;
                    }
                    // The field is registered, not the configuration inside it, which is what lets
                    // a later set() on it raise 0x2.
                    updateRegistration(1, viewModelFluke174xDeviceConfiguration);


                        // Each link of the chain is null-checked, so a missing configuration or
                        // measurement leaves the later values null instead of throwing.
                        if (viewModelFluke174xDeviceConfiguration != null) {
                            // read viewModel.fluke174xDeviceConfiguration.get()
                            viewModelFluke174xDeviceConfigurationGet = viewModelFluke174xDeviceConfiguration.get();
                        }


                        if (viewModelFluke174xDeviceConfigurationGet != null) {
                            // read viewModel.fluke174xDeviceConfiguration.get().getMeasurement()
                            viewModelFluke174xDeviceConfigurationGetMeasurement = viewModelFluke174xDeviceConfigurationGet.getMeasurement();
                        }
                    // read FC174xViewUtils.getSelectedFlickerLamp(viewModel.fluke174xDeviceConfiguration.get())
                    viewModelSelectedFlickerValue = com.syrirel.fccm.fc174x.utils.FC174xViewUtils.getSelectedFlickerLamp(viewModelFluke174xDeviceConfigurationGet);

                        if (viewModelFluke174xDeviceConfigurationGetMeasurement != null) {
                            // read viewModel.fluke174xDeviceConfiguration.get().getMeasurement().getFlickerLampModel()
                            viewModelFluke174xDeviceConfigurationGetMeasurementGetFlickerLampModel = viewModelFluke174xDeviceConfigurationGetMeasurement.getFlickerLampModel();
                        }
                    // read StringUtils.join(viewModel.fluke174xDeviceConfiguration.get().getMeasurement().getFlickerLampModel().getOptions(), " V,") + " V"
                    viewModelFlickerLampOptionsText = StringUtils.join(viewModelFluke174xDeviceConfigurationGetMeasurementGetFlickerLampModel != null ? viewModelFluke174xDeviceConfigurationGetMeasurementGetFlickerLampModel.getOptions() : null, " V,") + " ";
                    viewModelFlickerLampOptionsText = viewModelFlickerLampOptionsText + "V";
                    // read (StringUtils.join(viewModel.fluke174xDeviceConfiguration.get().getMeasurement().getFlickerLampModel().getOptions(), " V,") + " V").split(",")
                    viewModelFluke174xDeviceConfigurationGetMeasurementGetFlickerLampModelGetOptionsSplitJavaLangStringAndroidDatabindingCollectionsReadOnlyObservableArrayListJavaLangString = viewModelFlickerLampOptionsText.split(",");
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Receives null when there is no view model.
            mboundView0.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The entries are set before the selection so that the position indexes the new list.
            AbsSpinnerBindingAdapter.setEntries(this.mboundView1, viewModelFluke174xDeviceConfigurationGetMeasurementGetFlickerLampModelGetOptionsSplitJavaLangStringAndroidDatabindingCollectionsReadOnlyObservableArrayListJavaLangString);
            AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView1, viewModelSelectedFlickerValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full invalidation. The two null arguments leave the
            // nothing-selected and attribute-change callbacks unset.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView1, mCallback99, null, null);
        }
        // Flushes the included toolbar so it shows the model just set.
        executeBindingsOn(mboundView0);
    }
    @SuppressWarnings("unchecked")
    public final void _internalCallbackOnItemSelected1(int sourceId , android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        com.syrirel.fccm.fc174x.viewmodel.FC174xFLampModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Forwards the parent, view, position and row id. A selection made while no view model is
        // set is dropped.
        if (viewModelJavaLangObjectNull) {


            viewModel.onSelectFlickerLampValue(callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.updateActionBar
        flag 1 (0x2L): viewModel.fluke174xDeviceConfiguration
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
