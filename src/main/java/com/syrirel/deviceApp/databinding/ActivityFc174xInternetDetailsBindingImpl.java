/*
 * Binds the internet details screen, copying the view model's Wi-Fi client and Ethernet state into
 * status, IP, subnet mask, default route and SSID text views. It also sets the visibility of the
 * Wi-Fi block and the license row, and forwards clicks on mboundView12 to the view model. Changes
 * arrive through setViewModel and onFieldChange, which OR bits into mDirtyFlags and request a
 * rebind. Later, executeBindings takes and clears those bits under the lock, recomputes only the
 * expressions whose inputs are dirty, and pushes the results to the views. Four observed sources
 * use local field slots 0 to 3, and bit 0x10 marks a full refresh.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.viewmodel.FC174xInternetDetailsViewModel;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xWifiStationClient;

@SuppressWarnings("unchecked")
public class ActivityFc174xInternetDetailsBindingImpl extends ActivityFc174xInternetDetailsBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Declares 14 binding slots; the layout in slot 0 includes toolbar_binding_layout, whose
        // binding lands at index 13 of the mapped array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {13},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // No views are mapped by id alone; every bound view comes from the tagged slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ToolbarBindingLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    /**
     * Container of the Wi-Fi client details; it is VISIBLE only while the Wi-Fi client reports
     * isConnected, and GONE otherwise, including when no client or model exists.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * License row; it is VISIBLE only when isWiFiLicensePresent() returns true, and GONE when it
     * returns false or no model is set.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView11;
    /**
     * Gets mCallback113 during a full refresh, and its clicks reach _internalCallbackOnClick.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * Slots 3 to 6 hold the Wi-Fi status, IP, subnet mask and default route texts; slots 7 to 10
     * hold the Ethernet status, IP, subnet mask and default route texts in the same order.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback113;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityFc174xInternetDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves the 14 slots from the root view's tags and hands the resulting array to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xInternetDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves 4 local field slots for observed objects, matching ids 0 to 3 in onFieldChange,
        // and passes slot 2 to the base class as wifiNameView.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (ToolbarBindingLayoutBinding) bindings[13];
        // Registers the included toolbar binding as a child of this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once its reference has been captured from the mapped
        // array.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.RelativeLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.wifiNameView.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback113 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Runs last, after every view field is assigned, because the rebind it requests reads
        // those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns only bit 0x10, which every group mask in executeBindings (0x15, 0x14,
                // 0x16, 0x1c) contains, so the next pass recomputes every expression and installs
                // the click listener.
                mDirtyFlags = 0x10L;
        }
        // The included toolbar is invalidated as well, so its own bindings are redone on the same
        // pass.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if any local bit is set, or if the toolbar child still has
            // bindings to run.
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
        // Only variable id 147 is accepted and routed to setViewModel; any other id leaves state
        // unchanged and returns false.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xInternetDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xInternetDetailsViewModel ViewModel) {
        // Moves the observation in slot 2 to the new model and drops the old one; a null model
        // only unregisters.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is contained in masks 0x15, 0x14, 0x16 and 0x1c, so swapping models
            // recomputes every group on the next pass.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that the view model property changed, and then schedules
        // the rebind.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner to the included toolbar so that it observes under the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by slot: 0 is the toolbar model, 1 the Ethernet field, 2 the view model and 3
        // the Wi-Fi field; an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModelMFluke174xEthernet((androidx.databinding.ObservableField<Fluke174xWifiStationClient>) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xInternetDetailsViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelMFluke174xWifiClient((androidx.databinding.ObservableField<Fluke174xWifiStationClient>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Only field id 0 sets a bit; any other id returns false, so no rebind follows. Bit 0x1 is
        // contained only in mask 0x15, so only the toolbar model is pushed again.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMFluke174xEthernet(androidx.databinding.ObservableField<Fluke174xWifiStationClient> ViewModelMFluke174xEthernet, int fieldId) {
        // Bit 0x2 is contained only in mask 0x16, so a change of the Ethernet field recomputes
        // just the Ethernet texts.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xInternetDetailsViewModel ViewModel, int fieldId) {
        // Sets the same 0x4 bit as setViewModel, which forces every group that reads from the
        // model.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMFluke174xWifiClient(androidx.databinding.ObservableField<Fluke174xWifiStationClient> ViewModelMFluke174xWifiClient, int fieldId) {
        // Bit 0x8 is contained only in mask 0x1c, so a Wi-Fi field change rebuilds just the Wi-Fi
        // views and the SSID.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock; a change that arrives during this pass
            // sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model field once, and every later read in this pass uses this local copy.
        FC174xInternetDetailsViewModel viewModel = mViewModel;
        ToolBarModel viewModelUpdateActionBar = null;
        boolean viewModelIsWiFiLicensePresent = false;
        int viewModelVisibilityWifiLicense = 0;
        ObservableField<Fluke174xWifiStationClient> viewModelMFluke174xEthernet = null;
        Fluke174xWifiStationClient viewModelMFluke174xEthernetGetValue = null;
        java.lang.Boolean viewModelMFluke174xEthernetIsInterfaceActive = null;
        boolean viewModelMFluke174xEthernetIsInterfaceActiveValue = false;
        Fluke174xWifiStationClient.NetworkConfig viewModelMFluke174xEthernetNetworkConfig = null;
        boolean viewModelMFluke174xEthernetNetworkConfigNotNull = false;
        java.lang.String viewModelMFluke174xEthernetStatusText = null;
        ObservableField<Fluke174xWifiStationClient> viewModelMFluke174xWifiClient = null;
        Fluke174xWifiStationClient viewModelMFluke174xWifiClientGetValue = null;
        java.lang.Boolean viewModelMFluke174xWifiClientIsConnected = null;
        boolean viewModelMFluke174xWifiClientIsConnectedValue = false;
        Fluke174xWifiStationClient.NetworkConfig viewModelMFluke174xWifiClientNetworkConfig = null;
        Fluke174xWifiStationClient.WifiClient viewModelMFluke174xWifiClientGetValueWifiClient = null;
        boolean viewModelMFluke174xWifiClientNetworkConfigNotNull = false;
        boolean viewModelMFluke174xWifiClientGetValueWifiClientNotNull = false;
        int viewModelMFluke174xWifiClientVisibility = 0;
        java.lang.String viewModelMFluke174xWifiClientStatusText = null;

        // 0x1f is the union of the input bits 0x1 to 0x10; higher bits are set only inside this
        // method as branch markers.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    // read viewModel.updateActionBar
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Re-registers slot 0 on each read, so a different or null toolbar model replaces
                // the earlier observation.
                updateRegistration(0, viewModelUpdateActionBar);
            }

            // A null model leaves the flag false, which makes the license row GONE.
            if ((dirtyFlags & 0x14L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isWiFiLicensePresent()
                    viewModelIsWiFiLicensePresent = viewModel.isWiFiLicensePresent();
                }
                if ((dirtyFlags & 0x14L) != 0) {
                    if (viewModelIsWiFiLicensePresent) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read viewModel.isWiFiLicensePresent() ? View.VISIBLE : View.GONE
                viewModelVisibilityWifiLicense = ((viewModelIsWiFiLicensePresent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x16L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mFluke174xEthernet
                    viewModelMFluke174xEthernet = viewModel.mFluke174xEthernet;
                }
                // Registers slot 1 even when the field is null, which drops any earlier Ethernet
                // listener.
                updateRegistration(1, viewModelMFluke174xEthernet);

                if (viewModelMFluke174xEthernet != null) {
                    // read viewModel.mFluke174xEthernet.get()
                    viewModelMFluke174xEthernetGetValue = viewModelMFluke174xEthernet.get();
                }

                if (viewModelMFluke174xEthernetGetValue != null) {
                    // read viewModel.mFluke174xEthernet.get().isInterfaceActive
                    viewModelMFluke174xEthernetIsInterfaceActive = viewModelMFluke174xEthernetGetValue.getIsInterfaceActive();
                    // read viewModel.mFluke174xEthernet.get().networkConfig
                    viewModelMFluke174xEthernetNetworkConfig = viewModelMFluke174xEthernetGetValue.getNetworkConfig();
                }

                // safeUnbox turns a null Boolean, from a missing client or an unset flag, into
                // false, so the Ethernet status then reads not_connected.
                viewModelMFluke174xEthernetIsInterfaceActiveValue = ViewDataBinding.safeUnbox(viewModelMFluke174xEthernetIsInterfaceActive);
                // read viewModel.mFluke174xEthernet.get().networkConfig != null
                viewModelMFluke174xEthernetNetworkConfigNotNull = viewModelMFluke174xEthernetNetworkConfig != null;

                if ((dirtyFlags & 0x16L) != 0) {
                    if (viewModelMFluke174xEthernetIsInterfaceActiveValue) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x16L) != 0) {
                    if (viewModelMFluke174xEthernetNetworkConfigNotNull) {
                            // The non-null branch sets 0x400, 0x4000 and 0x100000, which later
                            // allow reading default route, subnet mask and IP from the Ethernet
                            // ipConfig; the null branch sets other bits, so those reads are
                            // skipped.
                            dirtyFlags |= 0x400L | 0x4000L | 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x200L | 0x2000L | 0x80000L;
                    }
                }

                // read isInterfaceActive ? @string/connected : @string/not_connected
                viewModelMFluke174xEthernetStatusText = ((viewModelMFluke174xEthernetIsInterfaceActiveValue) ? (mboundView7.getResources().getString(R.string.connected)) : (mboundView7.getResources().getString(R.string.not_connected)));
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.mFluke174xWifiClient
                    viewModelMFluke174xWifiClient = viewModel.mFluke174xWifiClient;
                }
                // Registers slot 3 the same way for the Wi-Fi field, replacing any earlier
                // observation.
                updateRegistration(3, viewModelMFluke174xWifiClient);

                if (viewModelMFluke174xWifiClient != null) {
                    // read viewModel.mFluke174xWifiClient.get()
                    viewModelMFluke174xWifiClientGetValue = viewModelMFluke174xWifiClient.get();
                }

                if (viewModelMFluke174xWifiClientGetValue != null) {
                    // read viewModel.mFluke174xWifiClient.get().isConnected
                    viewModelMFluke174xWifiClientIsConnected = viewModelMFluke174xWifiClientGetValue.getIsConnected();
                    // read viewModel.mFluke174xWifiClient.get().networkConfig
                    viewModelMFluke174xWifiClientNetworkConfig = viewModelMFluke174xWifiClientGetValue.getNetworkConfig();
                    // read viewModel.mFluke174xWifiClient.get().wifiClient
                    viewModelMFluke174xWifiClientGetValueWifiClient = viewModelMFluke174xWifiClientGetValue.getWifiClient();
                }

                // A null isConnected counts as false, giving GONE for the Wi-Fi block and
                // not_connected for its status.
                viewModelMFluke174xWifiClientIsConnectedValue = ViewDataBinding.safeUnbox(viewModelMFluke174xWifiClientIsConnected);
                viewModelMFluke174xWifiClientNetworkConfigNotNull = viewModelMFluke174xWifiClientNetworkConfig != null;
                viewModelMFluke174xWifiClientGetValueWifiClientNotNull = viewModelMFluke174xWifiClientGetValueWifiClient != null;

                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModelMFluke174xWifiClientIsConnectedValue) {
                            dirtyFlags |= 0x1000L | 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x800L | 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModelMFluke174xWifiClientNetworkConfigNotNull) {
                            // Bits 0x10000, 0x40000 and 0x400000 gate the default route, IP and
                            // subnet mask reads from the Wi-Fi ipConfig; 0x450000 is their union.
                            dirtyFlags |= 0x10000L | 0x40000L | 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L | 0x20000L | 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModelMFluke174xWifiClientGetValueWifiClientNotNull) {
                            // Bit 0x40 permits the SSID read right after this block, so getSSID()
                            // runs only when this block ran in this pass and wifiClient is
                            // non-null.
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read isConnected ? View.VISIBLE : View.GONE
                viewModelMFluke174xWifiClientVisibility = ((viewModelMFluke174xWifiClientIsConnectedValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read isConnected ? @string/connected : @string/not_connected
                viewModelMFluke174xWifiClientStatusText = ((viewModelMFluke174xWifiClientIsConnectedValue) ? (mboundView3.getResources().getString(R.string.connected)) : (mboundView3.getResources().getString(R.string.not_connected)));
            }
        }

        // read viewModel.mFluke174xWifiClient.get().wifiClient.getSSID()
        java.lang.String viewModelMFluke174xWifiClientGetValueWifiClientSSID = ((dirtyFlags & 0x40L) != 0 && viewModelMFluke174xWifiClientGetValueWifiClient != null) ? (viewModelMFluke174xWifiClientGetValueWifiClient.getSSID()) : (null);

        java.lang.String viewModelMFluke174xWifiClientIpConfigSubnetMask = null;
        java.lang.String viewModelMFluke174xWifiClientIpConfigDefaultRoute = null;
        java.lang.String viewModelMFluke174xWifiClientIpConfigIP = null;
        // Entered only when the Wi-Fi block found a non-null networkConfig; each getter is also
        // guarded by its own bit and a null check on ipConfig, yielding null otherwise.
        if ((dirtyFlags & 0x450000L) != 0) {
            Fluke174xWifiStationClient.IPConfig viewModelMFluke174xWifiClientIpConfig = null;
            if (viewModelMFluke174xWifiClientNetworkConfig != null) {
                // read viewModel.mFluke174xWifiClient.get().networkConfig.ipConfig
                viewModelMFluke174xWifiClientIpConfig = viewModelMFluke174xWifiClientNetworkConfig.getIpConfig();
            }
            // Example: a non-null networkConfig whose ipConfig is null gives null for all three
            // values, and the texts below then receive null instead of not_assigned, because that
            // fallback depends only on networkConfig.
            viewModelMFluke174xWifiClientIpConfigSubnetMask = ((dirtyFlags & 0x400000L) != 0 && viewModelMFluke174xWifiClientIpConfig != null) ? (viewModelMFluke174xWifiClientIpConfig.getSubnetMask()) : (null);
            viewModelMFluke174xWifiClientIpConfigDefaultRoute = ((dirtyFlags & 0x10000L) != 0 && viewModelMFluke174xWifiClientIpConfig != null) ? (viewModelMFluke174xWifiClientIpConfig.getDefaultRoute()) : (null);
            viewModelMFluke174xWifiClientIpConfigIP = ((dirtyFlags & 0x40000L) != 0 && viewModelMFluke174xWifiClientIpConfig != null) ? (viewModelMFluke174xWifiClientIpConfig.getIP()) : (null);
        }

        java.lang.String viewModelMFluke174xEthernetIpConfigSubnetMask = null;
        java.lang.String viewModelMFluke174xEthernetIpConfigDefaultRoute = null;
        java.lang.String viewModelMFluke174xEthernetIpConfigIP = null;
        // Mirrors the Wi-Fi block for Ethernet; 0x104400 is the union of bits 0x400, 0x4000 and
        // 0x100000.
        if ((dirtyFlags & 0x104400L) != 0) {
            Fluke174xWifiStationClient.IPConfig viewModelMFluke174xEthernetIpConfig = null;
            if (viewModelMFluke174xEthernetNetworkConfig != null) {
                // read viewModel.mFluke174xEthernet.get().networkConfig.ipConfig
                viewModelMFluke174xEthernetIpConfig = viewModelMFluke174xEthernetNetworkConfig.getIpConfig();
            }
            viewModelMFluke174xEthernetIpConfigSubnetMask = ((dirtyFlags & 0x4000L) != 0 && viewModelMFluke174xEthernetIpConfig != null) ? (viewModelMFluke174xEthernetIpConfig.getSubnetMask()) : (null);
            viewModelMFluke174xEthernetIpConfigDefaultRoute = ((dirtyFlags & 0x400L) != 0 && viewModelMFluke174xEthernetIpConfig != null) ? (viewModelMFluke174xEthernetIpConfig.getDefaultRoute()) : (null);
            viewModelMFluke174xEthernetIpConfigIP = ((dirtyFlags & 0x100000L) != 0 && viewModelMFluke174xEthernetIpConfig != null) ? (viewModelMFluke174xEthernetIpConfig.getIP()) : (null);
        }

        java.lang.String viewModelMFluke174xWifiClientSSIDText = null;
        java.lang.String viewModelMFluke174xWifiClientDefaultRouteText = null;
        java.lang.String viewModelMFluke174xWifiClientIPText = null;
        java.lang.String viewModelMFluke174xWifiClientSubnetMaskText = null;
        // Example: with wifiClient null the name view shows not_connected, and with networkConfig
        // null the IP, subnet mask and default route views all show not_assigned.
        if ((dirtyFlags & 0x1cL) != 0) {
            // read wifiClient != null ? wifiClient.getSSID() : @string/not_connected
            viewModelMFluke174xWifiClientSSIDText = ((viewModelMFluke174xWifiClientGetValueWifiClientNotNull) ? (viewModelMFluke174xWifiClientGetValueWifiClientSSID) : (wifiNameView.getResources().getString(R.string.not_connected)));
            // read networkConfig != null ? ipConfig values : @string/not_assigned
            viewModelMFluke174xWifiClientDefaultRouteText = ((viewModelMFluke174xWifiClientNetworkConfigNotNull) ? (viewModelMFluke174xWifiClientIpConfigDefaultRoute) : (mboundView6.getResources().getString(R.string.not_assigned)));
            viewModelMFluke174xWifiClientIPText = ((viewModelMFluke174xWifiClientNetworkConfigNotNull) ? (viewModelMFluke174xWifiClientIpConfigIP) : (mboundView4.getResources().getString(R.string.not_assigned)));
            viewModelMFluke174xWifiClientSubnetMaskText = ((viewModelMFluke174xWifiClientNetworkConfigNotNull) ? (viewModelMFluke174xWifiClientIpConfigSubnetMask) : (mboundView5.getResources().getString(R.string.not_assigned)));
        }

        java.lang.String viewModelMFluke174xEthernetDefaultRouteText = null;
        java.lang.String viewModelMFluke174xEthernetSubnetMaskText = null;
        java.lang.String viewModelMFluke174xEthernetIPText = null;
        // The Ethernet texts fall back to not_assigned the same way when the Ethernet
        // networkConfig is null.
        if ((dirtyFlags & 0x16L) != 0) {
            // read networkConfig != null ? ipConfig values : @string/not_assigned
            viewModelMFluke174xEthernetDefaultRouteText = ((viewModelMFluke174xEthernetNetworkConfigNotNull) ? (viewModelMFluke174xEthernetIpConfigDefaultRoute) : (mboundView10.getResources().getString(R.string.not_assigned)));
            viewModelMFluke174xEthernetSubnetMaskText = ((viewModelMFluke174xEthernetNetworkConfigNotNull) ? (viewModelMFluke174xEthernetIpConfigSubnetMask) : (mboundView9.getResources().getString(R.string.not_assigned)));
            viewModelMFluke174xEthernetIPText = ((viewModelMFluke174xEthernetNetworkConfigNotNull) ? (viewModelMFluke174xEthernetIpConfigIP) : (mboundView8.getResources().getString(R.string.not_assigned)));
        }

        // Runs whenever bit 0x1, 0x4 or 0x10 is set, and passes null when there is no model or no
        // toolbar model.
        if ((dirtyFlags & 0x15L) != 0) {
            this.mboundView0.setToolBarModel(viewModelUpdateActionBar);
        }
        // All Wi-Fi views update together under mask 0x1c, even when only one of their inputs
        // changed.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mboundView1.setVisibility(viewModelMFluke174xWifiClientVisibility);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelMFluke174xWifiClientStatusText);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelMFluke174xWifiClientIPText);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelMFluke174xWifiClientSubnetMaskText);
            TextViewBindingAdapter.setText(this.mboundView6, viewModelMFluke174xWifiClientDefaultRouteText);
            TextViewBindingAdapter.setText(this.wifiNameView, viewModelMFluke174xWifiClientSSIDText);
        }
        // All four Ethernet texts are written together whenever bit 0x2, 0x4 or 0x10 is dirty.
        if ((dirtyFlags & 0x16L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, viewModelMFluke174xEthernetDefaultRouteText);
            TextViewBindingAdapter.setText(this.mboundView7, viewModelMFluke174xEthernetStatusText);
            TextViewBindingAdapter.setText(this.mboundView8, viewModelMFluke174xEthernetIPText);
            TextViewBindingAdapter.setText(this.mboundView9, viewModelMFluke174xEthernetSubnetMaskText);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView11.setVisibility(viewModelVisibilityWifiLicense);
        }
        // Installed only on the full refresh bit 0x10, since mCallback113 is fixed at
        // construction.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView12.setOnClickListener(mCallback113);
        }
        // Runs the included toolbar's pending bindings after this layout's own views are updated.
        executeBindingsOn(mboundView0);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xInternetDetailsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The source id is not checked, because the constructor creates only one callback; with no
        // model set, a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.launchInternetConfigure();
        }
    }

}
