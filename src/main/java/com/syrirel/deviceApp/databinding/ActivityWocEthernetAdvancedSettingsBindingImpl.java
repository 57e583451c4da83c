/*
 * Binds a settings screen of network-address inputs to its view model. It maps the inflated view
 * tree into fields, pushes view-model values into a spinner, six text-input pairs, two MAC address
 * labels and a gateway text view, and forwards user edits and clicks back to view-model callbacks.
 * Observables are registered in six local slots, and onFieldChange turns each notification into a
 * bit in mDirtyFlags. executeBindings later copies those bits and updates only the views whose
 * masks match, with every mask also carrying a full-refresh bit that invalidateAll sets. The
 * included toolbar binding is invalidated, given the lifecycle owner and executed together with
 * this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Bit layout of mDirtyFlags: 0x1 to 0x20 follow local slots 0 to 5, 0x80 through 0x40000 follow
 * the view model's twelve error properties, and 0x80000 marks a full refresh. The listener stubs
 * declared at the end are held one per callback and reused across view-model swaps; only their
 * target changes.
 */
public class ActivityWocEthernetAdvancedSettingsBindingImpl extends ActivityWocEthernetAdvancedSettingsBinding  {

    /**
     * Describes the one include in this layout; it is sized 28 to match the slot count passed to
     * mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression; mapping puts each into the slot given here
     * so the base class can still expose them as fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Index 0 is the root slot, so the toolbar layout included directly under the root lands
        // in slot 17 as a nested binding object rather than a plain view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {17},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // Slots 18 to 27 hold the id-only views, placed after the bound views and the include so
        // the slot numbers never collide.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.rl_ip_settings, 18);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_mac_address_title, 19);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_wifi, 20);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_ethernet, 21);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider1, 22);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_enter_details, 23);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider, 24);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_ip_settings, 25);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.ll_ip_address_details, 26);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider_1, 27);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBindingImpl.OnTextChangedImpl5 gatewayWatcher;
    /**
     * Each listener field starts null and is filled on first use by its getter near the end of the
     * class; the same object then survives view-model swaps.
     */
    @Nullable
    private com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBindingImpl.OnTextChangedImpl3 secondaryDnsWatcher;
    @Nullable
    private com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBindingImpl.OnTextChangedImpl1 subnetMaskWatcher;
    @Nullable
    private com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBindingImpl.OnTextChangedImpl domainWatcher;
    @Nullable
    private com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBindingImpl.OnItemSelectedImpl ipSettingsSelectedListener;
    @Nullable
    private com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBindingImpl.OnTextChangedImpl4 dnsWatcher;
    @Nullable
    private com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBindingImpl.OnTextChangedImpl2 ipAddressWatcher;
    @Nullable
    private com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBindingImpl.OnClickListenerImpl updateToGatewayClickListener;

    public ActivityWocEthernetAdvancedSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array of 28 slots: slot 0 is the
        // root, 1 to 16 are the views that bindings write to, 17 is the toolbar binding and 18 to
        // 27 are the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityWocEthernetAdvancedSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 tells the base class how many observable slots to track, which matches the
        // localFieldId cases 0 to 5 in onFieldChange; the array entries are cast in the order the
        // superclass constructor takes its fields.
        super(bindingComponent, root, 6
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[27]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[17]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.Spinner) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            );
        // Marks the toolbar binding as nested inside this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.header);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Mapping has already located every bound view, so the tags it used are cleared from the
        // root and from each view that a binding writes to.
        this.rootLayout.setTag(null);
        this.spinnerIpSettings.setTag(null);
        this.tietDns.setTag(null);
        this.tietDomain.setTag(null);
        this.tietGateway.setTag(null);
        this.tietIpAddress.setTag(null);
        this.tietSecondaryDns.setTag(null);
        this.tietSubnetMask.setTag(null);
        this.tilDns.setTag(null);
        this.tilDomain.setTag(null);
        this.tilGateway.setTag(null);
        this.tilIpAddress.setTag(null);
        this.tilSecondaryDns.setTag(null);
        this.tilSubnetMask.setTag(null);
        this.tvMacAddress.setTag(null);
        this.tvMacAddressEthernet.setTag(null);
        this.tvUpdateToGateway.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Schedules the first full pass; the 0x80000 bit it sets makes every write block in
        // executeBindings run, including the one-time subnet mask default.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns only 0x80000 instead of OR-ing it in; that is enough because every write mask in
        // executeBindings contains this bit, so a full refresh covers whatever other bits were
        // pending.
        synchronized(this) {
                mDirtyFlags = 0x80000L;
        }
        // The toolbar binding has its own dirty state that these bits do not cover, so it is
        // invalidated separately.
        header.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding has any dirty bit or the nested toolbar binding has
     * its own, so a caller waiting for an idle state sees both.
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
     * Routes a layout variable by its numeric id to the matching setter and returns false for any
     * other id, so the caller can tell that this layout does not declare it. A value of the wrong
     * type for a known id fails with a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 155 and 147 are the generated variable ids of wocConstants and viewModel
        if (155 == variableId) {
            setWocConstants((com.syrirel.woc.utils.WOCConstants) variable);
        }
        else if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the constants object: no dirty bit is set and no rebind is requested, and
     * executeBindings never reads mWocConstants, so this call changes no view.
     */
    @Override
    public void setWocConstants(@Nullable com.syrirel.woc.utils.WOCConstants WocConstants) {
        this.mWocConstants = WocConstants;
    }

    /**
     * Re-points slot 5 at the new view model, or clears that slot when given null, so
     * notifications from a previous view model stop arriving. Bit 0x20 is part of every view-model
     * read mask, so the next pass re-reads every property, re-registers the nested observables and
     * re-targets all listener stubs.
     */
    @Override
    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel ViewModel) {
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding object that the viewModel variable changed, using the
        // same id that setVariable accepts for it.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The toolbar binding gets the same owner, so any lifecycle-aware observation inside it
        // follows this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called by the base class when an observable registered in one of the six slots reports a
     * change. Slots match the updateRegistration calls: 0 macAddressEthernet, 1 the toolbar model,
     * 3 updateToGwBtnEnabled, 4 macAddress and 5 the view model, while slot 2 belongs to the
     * toolbar binding. A true result marks the change as relevant and lets the base class schedule
     * a rebind; an unknown slot returns false.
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
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * A change reported as BR._all, which is what ObservableField.set sends, sets bit 0x1; any
     * other field id is ignored and returns false. The next four handlers follow the same pattern
     * with one bit per slot.
     */
    private boolean onChangeViewModelMacAddressEthernet(androidx.databinding.ObservableField<java.lang.String> ViewModelMacAddressEthernet, int fieldId) {
        if (fieldId == com.syrirel.woc.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == com.syrirel.woc.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which no read or write mask in executeBindings contains; the toolbar's own pass
     * runs through executeBindingsOn at the end of every pass anyway.
     */
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        if (fieldId == com.syrirel.woc.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateToGwBtnEnabled(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelUpdateToGwBtnEnabled, int fieldId) {
        if (fieldId == com.syrirel.woc.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMacAddress(androidx.databinding.ObservableField<java.lang.String> ViewModelMacAddress, int fieldId) {
        if (fieldId == com.syrirel.woc.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * The view model reports individual properties by id, and each id sets its own bit so the next
     * pass touches only the matching view. For example, field 57 sets 0x80, and 0x800a0 is the
     * only write mask containing 0x80, so only the IP address error message is re-read and
     * reapplied. BR._all instead sets 0x20 and refreshes everything.
     */
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel ViewModel, int fieldId) {
        if (fieldId == com.syrirel.woc.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // ipAddressErrorString
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // ipAddressError
        else if (fieldId == 56) {
            // Error text and error-enabled state use separate bits, so in each id pair such as 57
            // and 56 or 127 and 126 one half can change without reapplying the other.
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // subnetMaskErrorString
        else if (fieldId == 127) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // subnetMaskError
        else if (fieldId == 126) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // gatewayErrorString
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // gatewayError
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // primaryDNSErrorString
        else if (fieldId == 100) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // primaryDNSError
        else if (fieldId == 99) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // secondaryDNSErrorString
        else if (fieldId == 116) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // secondaryDNSError
        else if (fieldId == 115) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // domainErrorString
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        // domainError
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        // Any other view-model property id does not feed this screen, so it sets no bit and causes
        // no rebind.
        return false;
    }

    /**
     * Runs on each rebind pass. It copies and clears the dirty bits, reads only the view-model
     * values whose masks match, writes only the views whose masks match and finally runs the
     * toolbar binding's own pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and reset happen under the same lock that the change handlers use, so a
        // notification arriving mid-pass sets a fresh bit for the next pass instead of being wiped
        // out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null or false. With a null view model every read is skipped, so
        // the views receive null text, a null adapter, null listeners, disabled error states and a
        // disabled gateway text view.
        androidx.databinding.ObservableField<java.lang.String> viewModelMacAddressEthernet = null;
        java.lang.String subnetMaskErrorString = null;
        java.lang.String viewModelMacAddressEthernetGet = null;
        java.lang.String viewModelMacAddressGet = null;
        boolean subnetMaskError = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelMacAddress = null;
        com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel viewModel = mViewModel;
        java.lang.String secondaryDNSErrorString = null;
        boolean secondaryDNSError = false;
        java.lang.String primaryDNSErrorString = null;
        com.syrirel.woc.adapter.NetworkSecurityTypeListAdapter viewModelIPSettingsListAdapter = null;
        boolean primaryDNSError = false;
        java.lang.String gatewayErrorString = null;
        boolean gatewayError = false;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        java.lang.String domainErrorString = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelUpdateToGwBtnEnabled = null;
        java.lang.Boolean viewModelUpdateToGwBtnEnabledGet = null;
        boolean updateToGwBtnEnabled = false;
        boolean domainError = false;
        boolean ipAddressError = false;
        java.lang.String ipAddressErrorString = null;
        OnTextChangedImpl viewModelOnDomainTextChanged = null;
        OnClickListenerImpl viewModelOnUpdateToGatewayBtnClick = null;
        OnTextChangedImpl1 viewModelOnSubnetMaskTextChanged = null;
        OnTextChangedImpl5 viewModelOnGatewayTextChanged = null;
        OnItemSelectedImpl viewModelOnIPSettingsSelected = null;
        OnTextChangedImpl2 viewModelOnIPAddressTextChanged = null;
        OnTextChangedImpl3 viewModelOnSecondaryDNSTextChanged = null;
        OnTextChangedImpl4 viewModelOnDNSTextChanged = null;

        // 0xfffbb covers every bit except 0x4 and 0x40, so a change that concerns only the toolbar
        // binding skips all view-model reads; none of the write blocks below match it either.
        if ((dirtyFlags & 0xfffbbL) != 0) {


            // Runs on a full refresh, a new view model or a macAddressEthernet change, that is
            // 0x80000 | 0x20 | 0x1.
            if ((dirtyFlags & 0x80021L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.macAddressEthernet
                        viewModelMacAddressEthernet = viewModel.getMacAddressEthernet();
                    }
                    // Runs even when the field is null: registering null in slot 0 drops the
                    // observer on any previous field, so an old view model's field stops
                    // triggering rebinds.
                    updateRegistration(0, viewModelMacAddressEthernet);


                    if (viewModelMacAddressEthernet != null) {
                        // read viewModel.macAddressEthernet.get()
                        viewModelMacAddressEthernetGet = viewModelMacAddressEthernet.get();
                    }
            }
            // The adapter and listeners depend only on which view model is set, so they are
            // refreshed on a full refresh or a view-model swap and never on a property change.
            if ((dirtyFlags & 0x80020L) != 0) {

                    // Each getter returns its shared stub aimed at mViewModel. The getters are
                    // reached only inside this null check, so with no view model every listener
                    // stays null.
                    if (viewModel != null) {
                        // read viewModel.getIPSettingsListAdapter()
                        viewModelIPSettingsListAdapter = viewModel.getIPSettingsListAdapter();


                        // read viewModel::onDomainTextChanged
                        viewModelOnDomainTextChanged = getDomainWatcher();
                        // read viewModel::onUpdateToGatewayBtnClick
                        viewModelOnUpdateToGatewayBtnClick = getUpdateToGatewayClickListener();
                        // read viewModel::onSubnetMaskTextChanged
                        viewModelOnSubnetMaskTextChanged = getSubnetMaskWatcher();
                        // read viewModel::onGatewayTextChanged
                        viewModelOnGatewayTextChanged = getGatewayWatcher();
                        // read viewModel::onIPSettingsSelected
                        viewModelOnIPSettingsSelected = getIpSettingsSelectedListener();
                        // read viewModel::onIPAddressTextChanged
                        viewModelOnIPAddressTextChanged = getIpAddressWatcher();
                        // read viewModel::onSecondaryDNSTextChanged
                        viewModelOnSecondaryDNSTextChanged = getSecondaryDnsWatcher();
                        // read viewModel::onDNSTextChanged
                        viewModelOnDNSTextChanged = getDnsWatcher();
                    }
            }
            if ((dirtyFlags & 0x84020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.primaryDNSError
                        primaryDNSError = viewModel.getPrimaryDNSError();
                    }
            }
            // The toolbar model is observed in slot 1, so a change inside it sets 0x2, which
            // re-reads it and pushes it to the header again without re-reading anything else.
            if ((dirtyFlags & 0x80022L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    updateRegistration(1, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x88020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.secondaryDNSErrorString
                        secondaryDNSErrorString = viewModel.getSecondaryDNSErrorString();
                    }
            }
            if ((dirtyFlags & 0xa0020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.domainErrorString
                        domainErrorString = viewModel.getDomainErrorString();
                    }
            }
            // Each error flag and error text read sits behind its own bit, so a single property
            // notification re-reads a single value.
            if ((dirtyFlags & 0x80120L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ipAddressError
                        ipAddressError = viewModel.getIpAddressError();
                    }
            }
            if ((dirtyFlags & 0xc0020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.domainError
                        domainError = viewModel.getDomainError();
                    }
            }
            if ((dirtyFlags & 0x90020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.secondaryDNSError
                        secondaryDNSError = viewModel.getSecondaryDNSError();
                    }
            }
            if ((dirtyFlags & 0x80420L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subnetMaskError
                        subnetMaskError = viewModel.getSubnetMaskError();
                    }
            }
            if ((dirtyFlags & 0x80820L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.gatewayErrorString
                        gatewayErrorString = viewModel.getGatewayErrorString();
                    }
            }
            if ((dirtyFlags & 0x81020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.gatewayError
                        gatewayError = viewModel.getGatewayError();
                    }
            }
            if ((dirtyFlags & 0x82020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.primaryDNSErrorString
                        primaryDNSErrorString = viewModel.getPrimaryDNSErrorString();
                    }
            }
            // The gateway text view's enabled state comes from an observable field in slot 3 and
            // is re-read when that field changes (0x8).
            if ((dirtyFlags & 0x80028L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateToGwBtnEnabled
                        viewModelUpdateToGwBtnEnabled = viewModel.getUpdateToGwBtnEnabled();
                    }
                    updateRegistration(3, viewModelUpdateToGwBtnEnabled);


                    // safeUnbox below turns a missing field or a null Boolean into false, so the
                    // view is disabled in both cases.
                    if (viewModelUpdateToGwBtnEnabled != null) {
                        // read viewModel.updateToGwBtnEnabled.get()
                        viewModelUpdateToGwBtnEnabledGet = viewModelUpdateToGwBtnEnabled.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.updateToGwBtnEnabled.get())
                    updateToGwBtnEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUpdateToGwBtnEnabledGet);
            }
            if ((dirtyFlags & 0x80030L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.macAddress
                        viewModelMacAddress = viewModel.getMacAddress();
                    }
                    // Slot 4 tracks macAddress the same way slot 0 tracks macAddressEthernet,
                    // including dropping the old registration when the field is null.
                    updateRegistration(4, viewModelMacAddress);


                    if (viewModelMacAddress != null) {
                        // read viewModel.macAddress.get()
                        viewModelMacAddressGet = viewModelMacAddress.get();
                    }
            }
            if ((dirtyFlags & 0x800a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ipAddressErrorString
                        ipAddressErrorString = viewModel.getIpAddressErrorString();
                    }
            }
            if ((dirtyFlags & 0x80220L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subnetMaskErrorString
                        subnetMaskErrorString = viewModel.getSubnetMaskErrorString();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80022L) != 0) {

            // Set before executeBindingsOn(header) at the end of this method, so the toolbar's
            // pass in the same rebind already sees the new model.
            this.header.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x80020L) != 0) {

            // With no view model, the spinner gets a null adapter and a null selection listener.
            this.spinnerIpSettings.setAdapter(viewModelIPSettingsListAdapter);
            // Only the item-selected callback is wired; the nothing-selected callback and the
            // inverse-binding listener are passed as null.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerIpSettings, viewModelOnIPSettingsSelected, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (androidx.databinding.InverseBindingListener)null);
            // Each edit field gets a watcher that forwards only onTextChanged to the view model,
            // with null before- and after-change callbacks. The adapter removes the watcher it
            // installed previously, so running this block again does not stack watchers.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietDns, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewModelOnDNSTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietDomain, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewModelOnDomainTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietGateway, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewModelOnGatewayTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietIpAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewModelOnIPAddressTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietSecondaryDns, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewModelOnSecondaryDNSTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietSubnetMask, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewModelOnSubnetMaskTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.tvUpdateToGateway.setOnClickListener(viewModelOnUpdateToGatewayBtnClick);
        }
        // Only bit 0x80000 gates this write, so the default is applied only through invalidateAll,
        // including the call in the constructor. A view-model swap or property change leaves
        // whatever the user has typed.
        if ((dirtyFlags & 0x80000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tietSubnetMask, "255.255.0.0");
        }
        if ((dirtyFlags & 0x82020L) != 0) {

            // The error text goes through the static setErrorMessage method of
            // FC3560ActivateSensorViewModel, while the matching flag goes straight to the
            // TextInputLayout in the next block.
            com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel.setErrorMessage(this.tilDns, primaryDNSErrorString);
        }
        // Each input pair follows the same two-bit pattern: for the DNS pair the text uses 0x2000
        // and the flag uses 0x4000, for the domain pair 0x20000 and 0x40000, and so on down the
        // list.
        if ((dirtyFlags & 0x84020L) != 0) {

            this.tilDns.setErrorEnabled(primaryDNSError);
        }
        if ((dirtyFlags & 0xa0020L) != 0) {

            com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel.setErrorMessage(this.tilDomain, domainErrorString);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {

            this.tilDomain.setErrorEnabled(domainError);
        }
        if ((dirtyFlags & 0x80820L) != 0) {

            com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel.setErrorMessage(this.tilGateway, gatewayErrorString);
        }
        if ((dirtyFlags & 0x81020L) != 0) {

            this.tilGateway.setErrorEnabled(gatewayError);
        }
        if ((dirtyFlags & 0x800a0L) != 0) {

            com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel.setErrorMessage(this.tilIpAddress, ipAddressErrorString);
        }
        if ((dirtyFlags & 0x80120L) != 0) {

            this.tilIpAddress.setErrorEnabled(ipAddressError);
        }
        if ((dirtyFlags & 0x88020L) != 0) {

            com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel.setErrorMessage(this.tilSecondaryDns, secondaryDNSErrorString);
        }
        if ((dirtyFlags & 0x90020L) != 0) {

            this.tilSecondaryDns.setErrorEnabled(secondaryDNSError);
        }
        if ((dirtyFlags & 0x80220L) != 0) {

            com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel.setErrorMessage(this.tilSubnetMask, subnetMaskErrorString);
        }
        if ((dirtyFlags & 0x80420L) != 0) {

            this.tilSubnetMask.setErrorEnabled(subnetMaskError);
        }
        // Both MAC labels receive the string values, which are null when the view model or its
        // observable field is missing.
        if ((dirtyFlags & 0x80030L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMacAddress, viewModelMacAddressGet);
        }
        if ((dirtyFlags & 0x80021L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMacAddressEthernet, viewModelMacAddressEthernetGet);
        }
        if ((dirtyFlags & 0x80028L) != 0) {

            this.tvUpdateToGateway.setEnabled(updateToGwBtnEnabled);
        }
        // Runs the toolbar binding's pending work now, after its model has been set above.
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl4 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * The view model that the callbacks go to; setValue reassigns it on every pass that
         * refreshes the listener block.
         */
        private com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel value;
        /**
         * Returns this stub when the target is non-null and null otherwise, so a view is handed a
         * null listener rather than a stub with nothing to call. The other seven stubs below share
         * this contract.
         */
        public OnTextChangedImpl4 setValue(com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Passes all four TextWatcher arguments unchanged to the DNS callback.
            this.value.onDNSTextChanged(s, start, before, count);
        }
    }
    public static class OnTextChangedImpl3 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel value;
        public OnTextChangedImpl3 setValue(com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.value.onSecondaryDNSTextChanged(s, start, before, count);
        }
    }
    public static class OnItemSelectedImpl implements androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        private com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel value;
        public OnItemSelectedImpl setValue(com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView<?> adapterView, android.view.View view, int position, long id) {
            // Passes the spinner selection, with its position and row id, straight through to the
            // view model.
            this.value.onIPSettingsSelected(adapterView, view, position, id);
        }
    }
    public static class OnTextChangedImpl5 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel value;
        public OnTextChangedImpl5 setValue(com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.value.onGatewayTextChanged(s, start, before, count);
        }
    }
    public static class OnTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel value;
        public OnTextChangedImpl2 setValue(com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.value.onIPAddressTextChanged(s, start, before, count);
        }
    }
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel value;
        public OnTextChangedImpl setValue(com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.value.onDomainTextChanged(s, start, before, count);
        }
    }
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel value;
        public OnTextChangedImpl1 setValue(com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.value.onSubnetMaskTextChanged(s, start, before, count);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel value;
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCEthernetAdvancedSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the view model's gateway click callback.
            this.value.onUpdateToGatewayBtnClick(arg0);
        }
    }

    // listener instances, created once and rebound to the current view model
    private com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBindingImpl.OnTextChangedImpl5 getGatewayWatcher() {
        // Creates the stub on the first call and aims it at mViewModel on every call. A null view
        // model makes the getter return null, but the stub object is kept for later use. The seven
        // getters below follow the same pattern.
        if (gatewayWatcher == null) {
            gatewayWatcher = new OnTextChangedImpl5();
        }
        return gatewayWatcher.setValue(mViewModel);
    }
    private com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBindingImpl.OnTextChangedImpl3 getSecondaryDnsWatcher() {
        if (secondaryDnsWatcher == null) {
            secondaryDnsWatcher = new OnTextChangedImpl3();
        }
        return secondaryDnsWatcher.setValue(mViewModel);
    }
    private com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBindingImpl.OnTextChangedImpl1 getSubnetMaskWatcher() {
        if (subnetMaskWatcher == null) {
            subnetMaskWatcher = new OnTextChangedImpl1();
        }
        return subnetMaskWatcher.setValue(mViewModel);
    }
    private com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBindingImpl.OnTextChangedImpl getDomainWatcher() {
        if (domainWatcher == null) {
            domainWatcher = new OnTextChangedImpl();
        }
        return domainWatcher.setValue(mViewModel);
    }
    private com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBindingImpl.OnItemSelectedImpl getIpSettingsSelectedListener() {
        if (ipSettingsSelectedListener == null) {
            ipSettingsSelectedListener = new OnItemSelectedImpl();
        }
        return ipSettingsSelectedListener.setValue(mViewModel);
    }
    private com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBindingImpl.OnTextChangedImpl4 getDnsWatcher() {
        if (dnsWatcher == null) {
            dnsWatcher = new OnTextChangedImpl4();
        }
        return dnsWatcher.setValue(mViewModel);
    }
    private com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBindingImpl.OnTextChangedImpl2 getIpAddressWatcher() {
        if (ipAddressWatcher == null) {
            ipAddressWatcher = new OnTextChangedImpl2();
        }
        return ipAddressWatcher.setValue(mViewModel);
    }
    private com.syrirel.deviceApp.databinding.ActivityWocEthernetAdvancedSettingsBindingImpl.OnClickListenerImpl getUpdateToGatewayClickListener() {
        if (updateToGatewayClickListener == null) {
            updateToGatewayClickListener = new OnClickListenerImpl();
        }
        return updateToGatewayClickListener.setValue(mViewModel);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
