/*
 * Connects a WOCAddNetworkViewModel to an add-network layout: two spinners with adapters and
 * selection handlers, three text inputs that report edits, two MAC address text views, two
 * clickable text views and an included toolbar binding. Setting the view model, or a change in one
 * of its observable fields, sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits, reads only the values whose bits are set, re-registers observers on
 * them and pushes the results into the views. Small listener classes hold the current view model
 * and forward clicks, spinner selections and text edits back to it. mDirtyFlags is shared between
 * observer callbacks and the binding pass, so every access to it happens inside
 * synchronized(this).
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Dirty bits used throughout: 0x1 ethernet MAC field, 0x2 toolbar model, 0x4 included header, 0x8
 * gateway button enabled field, 0x10 MAC field, 0x20 the view model itself, 0x40 full
 * invalidation; each of the first six matches the local field id shifted into position, so id 3
 * maps to 0x8.
 */
public class ActivityWocAddNetworkBindingImpl extends ActivityWocAddNetworkBinding  {

    /**
     * Describes layouts included into this one, so mapBindings can create their child bindings and
     * place them in the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View ids of layout views that carry no binding expression, each mapped to the bindings array
     * slot it is stored in.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has 30 slots: 0 is the root, 1 to 9 are views found by their binding tags, 10
        // is the included toolbar, and 11 to 29 are views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // The root layout (index 0) includes toolbar_binding_layout; its binding goes into slot
        // 10, which the constructor hands to the superclass as the header binding.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {10},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // The slot numbers here must match the casts in the private constructor; a wrong slot
        // would put a view of another type in the cast and fail at construction.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_mac_address_title, 11);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_wifi, 12);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_ethernet, 13);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider1, 14);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_enter_details, 15);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider, 16);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.til_ssid, 17);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.rl_security_type, 18);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_security_type_title, 19);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider_1, 20);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.til_password, 21);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.rl_ip_settings, 22);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_ip_settings, 23);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider_2, 24);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.ll_save_network, 25);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.check_box_save_network, 26);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider_3, 27);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.til_ip_address, 28);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_notify_support, 29);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Listener objects are created once and kept in these fields, so later binding passes only
     * point them at the current view model instead of allocating new ones.
     */
    private OnClickListenerImpl mViewModelOnForgetBtnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnUpdateToGatewayBtnClickAndroidViewViewOnClickListener;
    private OnItemSelectedImpl mViewModelOnSecurityTypeSelectedAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected;
    private OnItemSelectedImpl1 mViewModelOnIPSettingsSelectedAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected;
    private OnTextChangedImpl mViewModelOnPasswordTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl1 mViewModelOnSSIDTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl2 mViewModelOnIPAddressTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Starts with all bits set so anything checking pending bindings before the constructor ends
     * sees work to do; invalidateAll replaces it with 0x40 at the end of construction.
     */
    private long mDirtyFlags = -1L;

    /**
     * Public entry point: maps the inflated root into a 30-slot array using the include and id
     * tables, then delegates to the private constructor that casts each slot.
     */
    public ActivityWocAddNetworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled bindings array; each cast below must agree with the view type at that
     * slot in the layout.
     */
    private ActivityWocAddNetworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local fields this binding can register, ids 0 to 5, as
        // handled in onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.CheckBox) bindings[26]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[27]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[10]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.Spinner) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[28]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            );
        // Registers the toolbar binding as a child, so its lifecycle and pending work follow this
        // binding.
        setContainedBinding(this.header);
        // Tags set by the layout are cleared once views are mapped, so the tag values are not left
        // on the views.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.spinnerIpSettings.setTag(null);
        this.spinnerSecurityType.setTag(null);
        this.tietIpAddress.setTag(null);
        this.tietPassword.setTag(null);
        this.tietSsid.setTag(null);
        this.tvForget.setTag(null);
        this.tvMacAddress.setTag(null);
        this.tvMacAddressEthernet.setTag(null);
        this.tvUpdateToGateway.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Schedules the first full binding pass; without it the views stay empty until some field
        // changes.
        invalidateAll();
    }

    /**
     * Marks everything stale by setting only the 0x40 bit, which every mask tested in
     * executeBindings includes, and also invalidates the included toolbar binding.
     */
    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x40 already forces every branch, so any other pending bits are
        // not needed.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        header.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true while any local dirty bit is set or the toolbar binding still has work, so
     * callers waiting for an idle binding also wait for the header.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 147 is accepted and is routed to setViewModel; any other id returns false
     * so the caller knows this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (147 == variableId) {
            // The cast throws ClassCastException if a non-null object of another type is passed
            // for id 147.
            setViewModel((com.syrirel.woc.viewmodel.WOCAddNetworkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model, marks bit 0x20 so every view-model-dependent branch runs,
     * notifies observers of id 147, and asks for a rebind.
     */
    @Override
    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCAddNetworkViewModel ViewModel) {
        // Registering as local field 5 replaces any earlier observer on the previous view model,
        // so only the current one can trigger onChangeViewModel; passing null removes it.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Uses the same id that setVariable accepts, so anything watching this binding sees the
        // view model change.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    /**
     * Passes the lifecycle owner on to the toolbar binding as well, so both bindings share the
     * same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a change from a registered observable to the handler for its local field id; the
     * id is the one used in updateRegistration, so the casts here must match what was registered
     * under each id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMacAddressEthernet((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 3 :
                return onChangeViewModelUpdateToGwBtnEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelMacAddress((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCAddNetworkViewModel) object, fieldId);
        }
        // Unknown ids report no change and so trigger no rebind.
        return false;
    }
    /**
     * Each handler below reacts only to fieldId 0, the whole-object change notification, by OR-ing
     * its own bit; other property ids return false and cause no rebind. Example: an ethernet MAC
     * update arrives with fieldId 0, bit 0x1 is set, and only the ethernet MAC text view
     * refreshes.
     */
    private boolean onChangeViewModelMacAddressEthernet(androidx.databinding.ObservableField<java.lang.String> ViewModelMacAddressEthernet, int fieldId) {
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
    /**
     * Sets bit 0x4; no branch in executeBindings tests it alone, so it keeps hasPendingBindings
     * true until the next pass clears it, while the header's views are refreshed by
     * executeBindingsOn(header).
     */
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateToGwBtnEnabled(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelUpdateToGwBtnEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMacAddress(androidx.databinding.ObservableField<java.lang.String> ViewModelMacAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Set when the view model raises a whole-object change, so every value read from it is
     * re-read, as if setViewModel had been called again.
     */
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCAddNetworkViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads view model values under the dirty mask, re-registers observers, then writes to views.
     * Example: with dirtyFlags 0x10 only the macAddress branch matches (0x10 & 0x70), so only
     * tvMacAddress is set; with 0x40 after invalidateAll every branch matches.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change arriving while views are updated
        // sets a fresh bit for the next pass instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All locals start null or false, so when the view model is null the view setters below
        // receive null adapters, null listeners, null text and a disabled button.
        java.lang.String viewModelMacAddressEthernetGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMacAddressEthernet = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBarUpdateActionBar = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMacAddress = null;
        java.lang.Boolean viewModelUpdateToGwBtnEnabledGet = null;
        com.syrirel.woc.adapter.NetworkSecurityTypeListAdapter viewModelIPSettingsListAdapter = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelUpdateToGwBtnEnabledGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelUpdateToGwBtnEnabled = null;
        java.lang.String viewModelMacAddressGet = null;
        com.syrirel.woc.adapter.NetworkSecurityTypeListAdapter viewModelNetworkSecurityTypeListAdapter = null;
        com.syrirel.woc.viewmodel.WOCAddNetworkViewModel viewModel = mViewModel;
        OnItemSelectedImpl1 viewModelIPSettingsListenerAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelectedViewModelT = null;
        OnItemSelectedImpl viewModelSecurityTypeListenerAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelectedViewModelT = null;
        OnTextChangedImpl viewModelOnPasswordTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnClickListenerImpl1 viewModelUpdateToGatewayClickListenerAndroidViewViewOnClickListenerViewModelTValueViewModel = null;
        OnClickListenerImpl viewModelForgetClickListenerAndroidViewViewOnClickListenerViewModelT = null;
        OnTextChangedImpl1 viewModelOnSSIDTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedValueViewModel = null;
        OnTextChangedImpl2 viewModelOnIPAddressTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedValueViewModel = null;

        // 0x7b covers every bit except 0x4; a header-only change skips all reads here, since the
        // header binding handles itself.
        if ((dirtyFlags & 0x7bL) != 0) {


            // Runs for a full invalidation, a new view model, or an ethernet MAC field change.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.macAddressEthernet
                        viewModelMacAddressEthernet = viewModel.getMacAddressEthernet();
                    }
                    // Re-registers field 0 on the current ObservableField every pass, so a new
                    // field object replaces the old observer and null stops observing.
                    updateRegistration(0, viewModelMacAddressEthernet);


                    if (viewModelMacAddressEthernet != null) {
                        // read viewModel.macAddressEthernet.get()
                        viewModelMacAddressEthernetGet = viewModelMacAddressEthernet.get();
                    }
            }
            // Adapters and listeners depend only on the view model reference, so they are
            // refreshed only for full invalidation or a view model change, and only when one is
            // present.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {

                    // read viewModel.getIPSettingsListAdapter()
                    viewModelIPSettingsListAdapter = viewModel.getIPSettingsListAdapter();

                    if(mViewModelOnSecurityTypeSelectedAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected == null) {
                        mViewModelOnSecurityTypeSelectedAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = new OnItemSelectedImpl();
                    }
                    // setValue points the cached listener at the view model and returns the
                    // listener, or null if the view model were null, so a listener is never
                    // installed without a target.
                    viewModelSecurityTypeListenerAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelectedViewModelT = mViewModelOnSecurityTypeSelectedAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected.setValue(viewModel);

                    if (mViewModelOnPasswordTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                        mViewModelOnPasswordTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl();
                    }
                    viewModelOnPasswordTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = mViewModelOnPasswordTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(viewModel);

                    if(mViewModelOnForgetBtnClickAndroidViewViewOnClickListener == null) {
                        mViewModelOnForgetBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    viewModelForgetClickListenerAndroidViewViewOnClickListenerViewModelT = mViewModelOnForgetBtnClickAndroidViewViewOnClickListener.setValue(viewModel);

                    if (mViewModelOnSSIDTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                        mViewModelOnSSIDTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1();
                    }
                    viewModelOnSSIDTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedValueViewModel = mViewModelOnSSIDTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(viewModel);

                    if (mViewModelOnIPAddressTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                        mViewModelOnIPAddressTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl2();
                    }
                    viewModelOnIPAddressTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedValueViewModel = mViewModelOnIPAddressTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(viewModel);

                    if(mViewModelOnUpdateToGatewayBtnClickAndroidViewViewOnClickListener == null) {
                        mViewModelOnUpdateToGatewayBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    viewModelUpdateToGatewayClickListenerAndroidViewViewOnClickListenerViewModelTValueViewModel = mViewModelOnUpdateToGatewayBtnClickAndroidViewViewOnClickListener.setValue(viewModel);

                    if(mViewModelOnIPSettingsSelectedAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected == null) {
                        mViewModelOnIPSettingsSelectedAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = new OnItemSelectedImpl1();
                    }
                    viewModelIPSettingsListenerAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelectedViewModelT = mViewModelOnIPSettingsSelectedAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected.setValue(viewModel);

                    // read viewModel.getNetworkSecurityTypeListAdapter()
                    viewModelNetworkSecurityTypeListAdapter = viewModel.getNetworkSecurityTypeListAdapter();
            }
            // Runs for a full invalidation, a new view model, or a change in the registered
            // toolbar model.
            if ((dirtyFlags & 0x62L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBarUpdateActionBar = viewModel.updateActionBar();
                    }
                    // Observes the returned toolbar model as field 1, so its whole-object changes
                    // set 0x2 and push it into the header again.
                    updateRegistration(1, viewModelUpdateActionBarUpdateActionBar);
            }
            // Runs for a full invalidation, a new view model, or a change of the gateway button
            // enabled field.
            if ((dirtyFlags & 0x68L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getUpdateToGwBtnEnabled()
                        viewModelUpdateToGwBtnEnabled = viewModel.getUpdateToGwBtnEnabled();
                    }
                    updateRegistration(3, viewModelUpdateToGwBtnEnabled);


                    if (viewModelUpdateToGwBtnEnabled != null) {
                        // read viewModel.updateToGwBtnEnabled.get()
                        viewModelUpdateToGwBtnEnabledGet = viewModelUpdateToGwBtnEnabled.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.updateToGwBtnEnabled.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelUpdateToGwBtnEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUpdateToGwBtnEnabledGet);
            }
            // Runs for a full invalidation, a new view model, or a MAC address field change.
            if ((dirtyFlags & 0x70L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.macAddress
                        viewModelMacAddress = viewModel.getMacAddress();
                    }
                    updateRegistration(4, viewModelMacAddress);


                    if (viewModelMacAddress != null) {
                        // read viewModel.macAddress.get()
                        viewModelMacAddressGet = viewModelMacAddress.get();
                    }
            }
        }
        // The view writes below use the same masks as the reads above, so each view is only
        // touched when the value it shows was re-read in this pass.
        if ((dirtyFlags & 0x62L) != 0) {

            // Hands the toolbar model to the included binding, which then shows it in its own
            // pass.
            this.header.setToolBarModel(viewModelUpdateActionBarUpdateActionBar);
        }
        // Installs adapters and all event listeners together, because all of them depend only on
        // the view model reference.
        if ((dirtyFlags & 0x60L) != 0) {

            this.spinnerIpSettings.setAdapter(viewModelIPSettingsListAdapter);
            // Only the item-selected callback is given; the nothing-selected and attribute-changed
            // handlers are null.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerIpSettings, viewModelIPSettingsListenerAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelectedViewModelT, null, null);
            this.spinnerSecurityType.setAdapter(viewModelNetworkSecurityTypeListAdapter);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerSecurityType, viewModelSecurityTypeListenerAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelectedViewModelT, null, null);
            // Supplies only the on-text-changed callback for each input; the before and after
            // callbacks and the change listener are null, so only in-progress edits reach the view
            // model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietIpAddress, null, viewModelOnIPAddressTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedValueViewModel, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietPassword, null, viewModelOnPasswordTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietSsid, null, viewModelOnSSIDTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedValueViewModel, null, null);
            this.tvForget.setOnClickListener(viewModelForgetClickListenerAndroidViewViewOnClickListenerViewModelT);
            this.tvUpdateToGateway.setOnClickListener(viewModelUpdateToGatewayClickListenerAndroidViewViewOnClickListenerViewModelTValueViewModel);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMacAddress, viewModelMacAddressGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMacAddressEthernet, viewModelMacAddressEthernetGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The enabled state comes from the unboxed value read above, false whenever the field
            // or its value is null.
            this.tvUpdateToGateway.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelUpdateToGwBtnEnabledGet);
        }
        // Runs the toolbar binding's pending work in the same pass, after its model was set above.
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model this listener forwards to; it is replaced on each setValue call and kept
         * between binding passes.
         */
        private com.syrirel.woc.viewmodel.WOCAddNetworkViewModel value;
        /**
         * Returns null when given null so the caller installs no listener; otherwise returns this
         * same cached instance.
         */
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCAddNetworkViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and clicked view to the view model's forget handler.
            this.value.onForgetBtnClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCAddNetworkViewModel value;
        public OnClickListenerImpl1 setValue(com.syrirel.woc.viewmodel.WOCAddNetworkViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and clicked view to the view model's update-to-gateway handler.
            this.value.onUpdateToGatewayBtnClick(arg0); 
        }
    }
    public static class OnItemSelectedImpl implements androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        private com.syrirel.woc.viewmodel.WOCAddNetworkViewModel value;
        public OnItemSelectedImpl setValue(com.syrirel.woc.viewmodel.WOCAddNetworkViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView arg0,android.view.View arg1,int arg2,long arg3) {
            // Passes the spinner, selected item view, position and row id unchanged to the view
            // model's security type handler.
            this.value.onSecurityTypeSelected(arg0, arg1, arg2, arg3); 
        }
    }
    public static class OnItemSelectedImpl1 implements androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        private com.syrirel.woc.viewmodel.WOCAddNetworkViewModel value;
        public OnItemSelectedImpl1 setValue(com.syrirel.woc.viewmodel.WOCAddNetworkViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView arg0,android.view.View arg1,int arg2,long arg3) {
            // Passes the spinner, selected item view, position and row id unchanged to the view
            // model's IP settings handler.
            this.value.onIPSettingsSelected(arg0, arg1, arg2, arg3); 
        }
    }
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.syrirel.woc.viewmodel.WOCAddNetworkViewModel value;
        public OnTextChangedImpl1 setValue(com.syrirel.woc.viewmodel.WOCAddNetworkViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0,int arg1,int arg2,int arg3) {
            // Passes the current text and the start, before and count values of the edit unchanged
            // to the view model's SSID handler.
            this.value.onSSIDTextChanged(arg0, arg1, arg2, arg3); 
        }
    }
    public static class OnTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.syrirel.woc.viewmodel.WOCAddNetworkViewModel value;
        public OnTextChangedImpl2 setValue(com.syrirel.woc.viewmodel.WOCAddNetworkViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0,int arg1,int arg2,int arg3) {
            // Passes the current text and the edit range values unchanged to the view model's IP
            // address handler.
            this.value.onIPAddressTextChanged(arg0, arg1, arg2, arg3); 
        }
    }
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.syrirel.woc.viewmodel.WOCAddNetworkViewModel value;
        public OnTextChangedImpl setValue(com.syrirel.woc.viewmodel.WOCAddNetworkViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0,int arg1,int arg2,int arg3) {
            // Passes the current text and the edit range values unchanged to the view model's
            // password handler.
            this.value.onPasswordTextChanged(arg0, arg1, arg2, arg3); 
        }
    }
}
