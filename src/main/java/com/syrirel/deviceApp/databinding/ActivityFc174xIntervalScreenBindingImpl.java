/*
 * Binds an interval-settings screen to an FC174xIntervalViewModel. Two spinners list the trend and
 * demand interval options and show the selected one. Two checkboxes show the harmonics and
 * mains-signalling store flags, and each is visible only when the device session marks it
 * supported. An included toolbar binding gets the view model's toolbar model. Changes set bits in
 * mDirtyFlags, and executeBindings takes and clears those bits and refreshes only the views they
 * cover. User input returns through four numbered callbacks that route by source id to view-model
 * methods and do nothing while no view model is set.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class ActivityFc174xIntervalScreenBindingImpl extends ActivityFc174xIntervalScreenBinding implements com.syrirel.deviceApp.generated.callback.OnItemSelected.Listener, com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten view slots are mapped in all. Slot 0, the root, includes toolbar_binding_layout, and
        // that included binding is stored in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {5},
            new int[] {R.layout.toolbar_binding_layout});
        // These views have ids but no binding expressions. They are listed here so mapBindings can
        // place them in slots 6 to 9 for the base-class layout and text fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.standard_layout, 6);
        sViewsWithIds.put(R.id.standard_type, 7);
        sViewsWithIds.put(R.id.standard_layout1, 8);
        sViewsWithIds.put(R.id.standard_type1, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * This checkbox sits in slot 4 and mirrors the mains-signalling store flag. Its pair,
     * checkBox2, mirrors the harmonics flag.
     */
    @NonNull
    private final android.widget.CheckBox mboundView4;
    // variables
    @Nullable
    private final androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mCallback281;
    /**
     * mCallback281 and this field wrap spinner selections with source ids 1 and 2. Ids 1 and 2 are
     * the cases that _internalCallbackOnItemSelected1 switches on.
     */
    @Nullable
    private final androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mCallback282;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback283;
    /**
     * mCallback283 and this field wrap checkbox changes with source ids 3 and 4. Ids 3 and 4 are
     * the cases of _internalCallbackOnCheckedChanged.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback284;

    public ActivityFc174xIntervalScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and returns an array of 10 views or bindings. The
        // private constructor then picks them out by slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xIntervalScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 4 is the number of observed local fields. It matches onFieldChange cases 0 to
        // 3: the configuration field, the toolbar model, the toolbar binding and the view model.
        super(bindingComponent, root, 4
            , (android.widget.CheckBox) bindings[3]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[5]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the layout tag that mapBindings used to find this view. After this, the tag no
        // longer marks the view as bound.
        this.checkBox2.setTag(null);
        // Links the included toolbar binding to this one as a child binding.
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.CheckBox) bindings[4];
        this.mboundView4.setTag(null);
        this.standardDropDown.setTag(null);
        this.standardDropDown1.setTag(null);
        // Stores this binding on the root view, so a later bind lookup on that view finds this
        // instance.
        setRootTag(root);
        // listeners
        mCallback281 = new com.syrirel.deviceApp.generated.callback.OnItemSelected(this, 1);
        mCallback282 = new com.syrirel.deviceApp.generated.callback.OnItemSelected(this, 2);
        mCallback283 = new com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener(this, 3);
        mCallback284 = new com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener(this, 4);
        // The constructor must end here. The 0x10 bit set by invalidateAll is what makes the first
        // pass attach the four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x10 is contained in every mask that executeBindings tests (0x1b, 0x19, 0x1a and 0x10).
        // So this one bit reruns every block. For example, 0x10 & 0x19 = 0x10, which is nonzero.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The included toolbar is invalidated as well, so a full refresh reaches its views too.
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending if this binding has any dirty bit, or if the included toolbar still
        // has work. The toolbar check sits outside the lock because it reads another binding's
        // state.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the same id that setViewModel announces through notifyPropertyChanged. Any other
        // id changes nothing and returns false.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xIntervalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xIntervalViewModel ViewModel) {
        // Points local field 3's observation at the new view model. Its later notifications then
        // arrive at onFieldChange case 3.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in both 0x19 and 0x1a. A new view model therefore refreshes the
            // configuration views and the toolbar model together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(147);
        // Only schedules a rebind. The views change later, in executeBindings.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to the included toolbar, so that its observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true when a rebind is needed. Each handler reacts only to fieldId 0, and any
        // other property id returns false and sets no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMFluke174xDeviceConfiguration((androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration>) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 3 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xIntervalViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 means the configuration value was replaced. 0x1 & 0x1a = 0, so only the spinner and
     * checkbox block (0x19) reruns, not the toolbar block.
     */
    private boolean onChangeViewModelMFluke174xDeviceConfiguration(androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration> ViewModelMFluke174xDeviceConfiguration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies only in 0x1b and 0x1a. It refreshes the toolbar model without recomputing the
     * interval lists.
     */
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 matches none of executeBindings' masks. The pass it triggers only reaches the final
     * executeBindingsOn(customActionBar).
     */
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * This is the same 0x8 bit that setViewModel sets. A change to the whole view model refreshes
     * every block that depends on it.
     */
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xIntervalViewModel ViewModel, int fieldId) {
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
        // The bits are copied and cleared under the lock. A change that arrives during the pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String[] viewModelMFormattedListInterval = null;
        java.lang.String[] viewModelMFormattedListInterval1 = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        java.lang.Boolean viewModelMFluke174xStore3sHarmonicsValue = null;
        java.lang.Long[] viewModelMFluke174xDemandIntervalOptions = null;
        com.syrirel.fccm.fc174x.viewmodel.FC174xIntervalViewModel viewModel = mViewModel;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionConfiguration.SupportedValue viewModelMFluke174xStore3sHarmonics = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionConfiguration viewModelMFluke174xSession = null;
        int viewModelMFluke174xDeviceConfigurationViewModelGetSelectedDemandInterval = 0;
        int viewModelGetSelectedTrendInterval = 0;
        int specSupport3ViewVISIBLEViewGONE = 0;
        int specSupport2ViewVISIBLEViewGONE = 0;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionConfiguration.SupportedValue viewModelMFluke174xStore3sMainsSignalling = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration viewModelMFluke174xDeviceConfiguration = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xIntegerOptionsValue viewModelMFluke174xDemandInterval = null;
        java.lang.Boolean viewModelMFluke174xStore3sMainsSignallingValue = null;
        java.lang.Long[] viewModelMFluke174xTrendIntervalOptions = null;
        java.lang.Boolean viewModelMFluke174xStore3sHarmonicsSupported = null;
        boolean specSupport2Simple3sMainsSignallingJavaLangObjectNull = false;
        boolean specSupport2Simple3sMainsSignalling = false;
        java.lang.Boolean viewModelMFluke174xStore3sMainsSignallingSupported = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xIntegerOptionsValue viewModelMFluke174xTrendInterval = null;
        androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration> viewModelMFluke174xDeviceConfiguration1 = null;
        boolean specSupport3Simple3sMainsSignallingJavaLangObjectNull = false;
        boolean specSupport3Simple3sMainsSignalling = false;

        // 0x1b combines 0x10, 0x8, 0x2 and 0x1, which are all the sources that the values below
        // depend on.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 covers a full invalidate, a new view model or a replaced configuration value.
            if ((dirtyFlags & 0x19L) != 0) {

                    // With no view model, the configuration stays null, and every value derived
                    // from it keeps its default. safeUnbox(null) gives false, so both checkboxes
                    // end up GONE and unchecked.
                    if (viewModel != null) {
                        // read viewModel.mFluke174xDeviceConfiguration
                        viewModelMFluke174xDeviceConfiguration1 = viewModel.mFluke174xDeviceConfiguration;
                    }
                    // Observes the ObservableField itself, so replacing its value reaches
                    // onFieldChange case 0. This runs on every pass, so the field of a newly set
                    // view model is followed.
                    updateRegistration(0, viewModelMFluke174xDeviceConfiguration1);


                    if (viewModelMFluke174xDeviceConfiguration1 != null) {
                        // read viewModel.mFluke174xDeviceConfiguration.get()
                        viewModelMFluke174xDeviceConfiguration = viewModelMFluke174xDeviceConfiguration1.get();
                    }


                    // A missing configuration leaves the session null. Both selected-index helpers
                    // below still receive the configuration, even when it is null.
                    if (viewModelMFluke174xDeviceConfiguration != null) {
                        // read viewModel.mFluke174xDeviceConfiguration.session
                        viewModelMFluke174xSession = viewModelMFluke174xDeviceConfiguration.getSession();
                    }
                    // read FC174xViewUtils.getSelectedTrendInterval(viewModel.mFluke174xDeviceConfiguration)
                    viewModelGetSelectedTrendInterval = com.syrirel.fccm.fc174x.utils.FC174xViewUtils.getSelectedTrendInterval(viewModelMFluke174xDeviceConfiguration);
                    // read FC174xViewUtils.getSelectedDemandInterval(viewModel.mFluke174xDeviceConfiguration)
                    viewModelMFluke174xDeviceConfigurationViewModelGetSelectedDemandInterval = com.syrirel.fccm.fc174x.utils.FC174xViewUtils.getSelectedDemandInterval(viewModelMFluke174xDeviceConfiguration);


                    // A null session leaves the trend interval, demand interval and both store
                    // flags null. Every value derived from them then keeps its default.
                    if (viewModelMFluke174xSession != null) {
                        // read viewModel.mFluke174xDeviceConfiguration.session.trendInterval
                        viewModelMFluke174xTrendInterval = viewModelMFluke174xSession.getTrendInterval();
                        // read viewModel.mFluke174xDeviceConfiguration.session.store_3s_mainsSignalling
                        viewModelMFluke174xStore3sMainsSignalling = viewModelMFluke174xSession.getStore3sMainsSignalling();
                        // read viewModel.mFluke174xDeviceConfiguration.session.demandInterval
                        viewModelMFluke174xDemandInterval = viewModelMFluke174xSession.getDemandInterval();
                        // read viewModel.mFluke174xDeviceConfiguration.session.store_3s_harmonics
                        viewModelMFluke174xStore3sHarmonics = viewModelMFluke174xSession.getStore3sHarmonics();
                    }


                    // The trend and demand options are Long arrays. getFormattedListInterval turns
                    // each array into the String entries shown by its spinner, using the root
                    // view's context.
                    if (viewModelMFluke174xTrendInterval != null) {
                        // read viewModel.mFluke174xDeviceConfiguration.session.trendInterval.options
                        viewModelMFluke174xTrendIntervalOptions = viewModelMFluke174xTrendInterval.getOptions();
                    }


                    // Each store flag carries a value (checked or not) and a supported flag (shown
                    // or hidden). The two are read separately and unboxed with safeUnbox, so null
                    // becomes false.
                    if (viewModelMFluke174xStore3sMainsSignalling != null) {
                        // read viewModel.mFluke174xDeviceConfiguration.session.store_3s_mainsSignalling.value
                        viewModelMFluke174xStore3sMainsSignallingValue = viewModelMFluke174xStore3sMainsSignalling.getValue();
                        // read viewModel.mFluke174xDeviceConfiguration.session.store_3s_mainsSignalling.supported
                        viewModelMFluke174xStore3sMainsSignallingSupported = viewModelMFluke174xStore3sMainsSignalling.isSupported();
                    }


                    if (viewModelMFluke174xDemandInterval != null) {
                        // read viewModel.mFluke174xDeviceConfiguration.session.demandInterval.options
                        viewModelMFluke174xDemandIntervalOptions = viewModelMFluke174xDemandInterval.getOptions();
                    }


                    if (viewModelMFluke174xStore3sHarmonics != null) {
                        // read viewModel.mFluke174xDeviceConfiguration.session.store_3s_harmonics.value
                        viewModelMFluke174xStore3sHarmonicsValue = viewModelMFluke174xStore3sHarmonics.getValue();
                        // read viewModel.mFluke174xDeviceConfiguration.session.store_3s_harmonics.supported
                        viewModelMFluke174xStore3sHarmonicsSupported = viewModelMFluke174xStore3sHarmonics.isSupported();
                    }
                    // read FC174xViewUtils.getFormattedListInterval(context, viewModel.mFluke174xDeviceConfiguration.session.trendInterval.options)
                    viewModelMFormattedListInterval = com.syrirel.fccm.fc174x.utils.FC174xViewUtils.getFormattedListInterval(getRoot().getContext(), viewModelMFluke174xTrendIntervalOptions);


                    // read safeUnbox(viewModel.mFluke174xDeviceConfiguration.session.store_3s_mainsSignalling.value)
                    specSupport2Simple3sMainsSignalling = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMFluke174xStore3sMainsSignallingValue);
                    // read safeUnbox(viewModel.mFluke174xDeviceConfiguration.session.store_3s_mainsSignalling.supported)
                    specSupport2Simple3sMainsSignallingJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMFluke174xStore3sMainsSignallingSupported);


                    // read FC174xViewUtils.getFormattedListInterval(context, viewModel.mFluke174xDeviceConfiguration.session.demandInterval.options)
                    viewModelMFormattedListInterval1 = com.syrirel.fccm.fc174x.utils.FC174xViewUtils.getFormattedListInterval(getRoot().getContext(), viewModelMFluke174xDemandIntervalOptions);


                    // read safeUnbox(viewModel.mFluke174xDeviceConfiguration.session.store_3s_harmonics.value)
                    specSupport3Simple3sMainsSignalling = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMFluke174xStore3sHarmonicsValue);
                    // read safeUnbox(viewModel.mFluke174xDeviceConfiguration.session.store_3s_harmonics.supported)
                    specSupport3Simple3sMainsSignallingJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMFluke174xStore3sHarmonicsSupported);
                if((dirtyFlags & 0x19L) != 0) {
                    if(specSupport2Simple3sMainsSignallingJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(specSupport3Simple3sMainsSignallingJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read mainsSignalling supported ? View.VISIBLE : View.GONE
                    specSupport2ViewVISIBLEViewGONE = specSupport2Simple3sMainsSignallingJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read harmonics supported ? View.VISIBLE : View.GONE
                    specSupport3ViewVISIBLEViewGONE = specSupport3Simple3sMainsSignallingJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0x1a covers a new view model, a full invalidate or a toolbar-model change. The
            // toolbar model comes from calling updateActionBar(), and registering it as field 1
            // makes its changes set 0x2.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    updateRegistration(1, viewModelUpdateActionBar);
            }
        }
        // checkBox2 follows the harmonics flag and mboundView4 follows mains signalling. Take
        // harmonics with supported=true and value=false, and mains with supported=null: checkBox2
        // ends VISIBLE and unchecked, and mboundView4 ends GONE.
        if ((dirtyFlags & 0x19L) != 0) {

            this.checkBox2.setVisibility(specSupport3ViewVISIBLEViewGONE);
            // The checkbox listeners stay attached after the first pass. So when setChecked here
            // changes the state, it also calls back into the view model with the new value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox2, specSupport3Simple3sMainsSignalling);
            this.mboundView4.setVisibility(specSupport2ViewVISIBLEViewGONE);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, specSupport2Simple3sMainsSignalling);
            // Each spinner gets its entries before its selected position. The index is then
            // applied to the list just set: the trend spinner uses getSelectedTrendInterval and
            // the demand spinner uses getSelectedDemandInterval.
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.standardDropDown, viewModelMFormattedListInterval);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.standardDropDown, viewModelGetSelectedTrendInterval);
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.standardDropDown1, viewModelMFormattedListInterval1);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.standardDropDown1, viewModelMFluke174xDeviceConfigurationViewModelGetSelectedDemandInterval);
        }
        // Listeners are attached only when 0x10 is set, which is on construction. Swapping the
        // view model does not reattach them, because each callback reads mViewModel at event time.
        if ((dirtyFlags & 0x10L) != 0) {

            // The inverse listener is null, so nothing writes the checked state back
            // automatically. It reaches the view model only through the numbered callback.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox2, mCallback283, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, mCallback284, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.standardDropDown, mCallback281, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.standardDropDown1, mCallback282, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (androidx.databinding.InverseBindingListener)null);
        }
        // Passes the toolbar model, which may be null, to the included binding. That binding then
        // refreshes its own views.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // Runs on every pass, whatever bits were set, so pending work in the included toolbar is
        // flushed together with this binding's own.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnItemSelected1(int sourceId , android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // Source id 1 is the trend spinner and id 2 is the demand spinner. Only the item position,
        // callbackArg_2, is passed on. The view model is read once into a local, so the null check
        // and the call use the same instance.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xIntervalViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The position indexes the demand options list that was set as this spinner's
                    // entries.
                    viewModel.onSelectedDemandInterval(callbackArg_2);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xIntervalViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The trend spinner's position goes to onSelectedItem, and that position
                    // indexes the trend options list.
                    viewModel.onSelectedItem(callbackArg_2);
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // Source id 3 is checkBox2, whose state goes to onCheckedChanged. Id 4 is mboundView4,
        // whose state goes to onCheckedMains. Only the new checked state is passed on.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xIntervalViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCheckedChanged(callbackArg_1);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xIntervalViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCheckedMains(callbackArg_1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
