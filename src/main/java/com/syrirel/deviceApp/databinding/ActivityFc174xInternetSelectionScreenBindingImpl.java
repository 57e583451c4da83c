/*
 * Binds the internet-selection layout to an FC174xSelectInternetLoggerVModel: it fills the Wi-Fi
 * and Ethernet status lines, enables or dims the continue button, and passes the view model's
 * toolbar model to the included toolbar binding. Observable sources are registered under local
 * field ids 0–4, whose changes set bits 0x1–0x10 in mDirtyFlags, and bit 0x20 marks a full
 * refresh. executeBindings reads and clears those bits, then recomputes only the views whose masks
 * match. Clicks on the Wi-Fi row, Ethernet row and continue button go through numbered callbacks
 * 1–3 back into _internalCallbackOnClick, which calls the view model.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class ActivityFc174xInternetSelectionScreenBindingImpl extends ActivityFc174xInternetSelectionScreenBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Describes the included toolbar layout: at slot 0 (the root), the include lands in
     * bindings[6].
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {6},
            new int[] {R.layout.toolbar_binding_layout});
        // Maps the connect_internet view to bindings[7], so it is found by id even though it has
        // no binding expression.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.connect_internet, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityFc174xInternetSelectionScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The bindings array holds the root at 0, the Wi-Fi row at 1, its text at 2, the Ethernet row
     * at 3, its text at 4, the continue button at 5, the toolbar include at 6 and connect_internet
     * at 7; the 5 passed to super is the number of observable slots used by updateRegistration.
     */
    private ActivityFc174xInternetSelectionScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Tags were used by mapBindings to find the views and are cleared once each view is held
        // in a field.
        this.continueBtn.setTag(null);
        // Links the toolbar's lifecycle and rebinding to this binding.
        setContainedBinding(this.customActionBar);
        this.ethernetLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.wifiLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 appears in the 0x30, 0x31, 0x32, 0x34 and 0x36 masks, so this one bit
                // makes the next pass recompute every view and set the click listeners.
                mDirtyFlags = 0x20L;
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
        // Pending work in the included toolbar counts too, because this binding drives it through
        // executeBindingsOn.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147: id of the viewModel variable
        if (147 == variableId) {
            // A value of any other type makes this cast throw ClassCastException.
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xSelectInternetLoggerVModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xSelectInternetLoggerVModel ViewModel) {
        // Listens for changes to the new view model under slot 4 and stops listening to the old
        // one.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Bit 0x10 sits in every value mask, so a new view model refreshes all texts, the toolbar
        // and the button state.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the first argument that updateRegistration received, so each case
        // matches one observed source.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModelMConnectedWifi((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMConnectedEthernet((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xSelectInternetLoggerVModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // A fieldId of 0 means the whole object changed; changes to single properties are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMConnectedWifi(androidx.databinding.ObservableField<java.lang.String> ViewModelMConnectedWifi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMConnectedEthernet(androidx.databinding.ObservableField<java.lang.String> ViewModelMConnectedEthernet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xSelectInternetLoggerVModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelMConnectedWifiEmpty = false;
        boolean androidStringWifiTitleJavaLangStringColonViewModelMConnectedWifiEmpty = false;
        java.lang.String viewModelContinueButtonTitle = null;
        com.syrirel.fccm.fc174x.viewmodel.FC174xSelectInternetLoggerVModel viewModel = mViewModel;
        java.lang.String viewModelMConnectedEthernetGet = null;
        float continueBtnEnabledJavaLangObjectFloat1Float05 = 0.0f;
        boolean androidStringWifiTitleJavaLangStringColonViewModelMConnectedWifiEmptyConnectedJavaLangStringJavaLangString = false;
        java.lang.String viewModelMConnectedWifiEmptyNoneJavaLangStringJavaLangString = null;
        java.lang.String androidStringEthernetTitleJavaLangStringColonViewModelMConnectedEthernetGet = null;
        boolean viewModelMConnectedEthernetGetConnectedJavaLangString = false;
        java.lang.String viewModelMConnectedWifiGet = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMConnectedWifi = null;
        boolean continueBtnEnabled = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelMConnectedEthernet = null;
        java.lang.String androidStringWifiTitleJavaLangStringColonViewModelMConnectedWifiEmptyNoneJavaLangStringJavaLangString = null;

        // The toolbar model is read only when it, the view model or a full refresh is dirty; it is
        // re-registered so its own changes are observed.
        if ((dirtyFlags & 0x31L) != 0) {


                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar1 = viewModel.updateActionBar();
                }
            updateRegistration(0, viewModelUpdateActionBar1);
        }
        if ((dirtyFlags & 0x36L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mConnectedWifi
                    viewModelMConnectedWifi = viewModel.mConnectedWifi;
                }
            updateRegistration(1, viewModelMConnectedWifi);


            if (viewModelMConnectedWifi != null) {
                // read viewModel.mConnectedWifi.get()
                viewModelMConnectedWifiGet = viewModelMConnectedWifi.get();
            }
            // A null Wi-Fi value leaves the empty flag false, so it counts as connected.
            if (viewModelMConnectedWifiGet != null) {
                // read viewModel.mConnectedWifi.get().isEmpty()
                viewModelMConnectedWifiEmpty = viewModelMConnectedWifiGet.isEmpty();
            }
            // Bits from 0x40 up are set only in this local copy; they record which branch a later
            // step must evaluate.
            if ((dirtyFlags & 0x32L) != 0) {
                if(viewModelMConnectedWifiEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


            // read !viewModel.mConnectedWifi.get().isEmpty()
            androidStringWifiTitleJavaLangStringColonViewModelMConnectedWifiEmptyConnectedJavaLangStringJavaLangString = !viewModelMConnectedWifiEmpty;
            if ((dirtyFlags & 0x36L) != 0) {
                if(androidStringWifiTitleJavaLangStringColonViewModelMConnectedWifiEmptyConnectedJavaLangStringJavaLangString) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        // 0x40 means Wi-Fi is not connected, so the Ethernet equality check below
                        // is needed.
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mConnectedEthernet
                    viewModelMConnectedEthernet = viewModel.mConnectedEthernet;
                }
            updateRegistration(2, viewModelMConnectedEthernet);


            if (viewModelMConnectedEthernet != null) {
                // read viewModel.mConnectedEthernet.get()
                viewModelMConnectedEthernetGet = viewModelMConnectedEthernet.get();
            }


            // read (@string/ethernet_title) + (" : ") + (viewModel.mConnectedEthernet.get())
            androidStringEthernetTitleJavaLangStringColonViewModelMConnectedEthernetGet = (mboundView4.getResources().getString(R.string.ethernet_title)) + (" : ")
                + (viewModelMConnectedEthernetGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {



                if (viewModel != null) {
                    // read viewModel.continueButtonTitle
                    viewModelContinueButtonTitle = viewModel.getContinueButtonTitle();
                }
        }
        // Runs only on the 0x40 branch, when the Ethernet value can decide the button state; it
        // re-reads the field in case the 0x34 block was skipped.
        if ((dirtyFlags & 0x40L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mConnectedEthernet
                    viewModelMConnectedEthernet = viewModel.mConnectedEthernet;
                }
            updateRegistration(2, viewModelMConnectedEthernet);


            if (viewModelMConnectedEthernet != null) {
                // read viewModel.mConnectedEthernet.get()
                viewModelMConnectedEthernetGet = viewModelMConnectedEthernet.get();
            }
            if (viewModelMConnectedEthernetGet != null) {
                    // read viewModel.mConnectedEthernet.get().equals(continueBtn.getResources().getString(R.string.connected))
                    viewModelMConnectedEthernetGetConnectedJavaLangString = viewModelMConnectedEthernetGet.equals(continueBtn.getResources().getString(R.string.connected));
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {


                // An empty Wi-Fi name shows the none string; a null name is joined as the text
                // "null".
                if(viewModelMConnectedWifiEmpty) {
                    // read (@string/none)
                    viewModelMConnectedWifiEmptyNoneJavaLangStringJavaLangString = (mboundView2.getResources().getString(R.string.none));
                }
                else {
                    // read (viewModel.mConnectedWifi.get())
                    viewModelMConnectedWifiEmptyNoneJavaLangStringJavaLangString = (viewModelMConnectedWifiGet);
                }


            // read (@string/wifi_title) + (" : ") + (viewModel.mConnectedWifi.get().isEmpty() ? (@string/none) : (viewModel.mConnectedWifi.get()))
            androidStringWifiTitleJavaLangStringColonViewModelMConnectedWifiEmptyNoneJavaLangStringJavaLangString = (mboundView2.getResources().getString(R.string.wifi_title)) + (" : ")
                + (viewModelMConnectedWifiEmptyNoneJavaLangStringJavaLangString);
        }
        if ((dirtyFlags & 0x36L) != 0) {

            // Continue is enabled if Wi-Fi is connected, or else if Ethernet equals the connected
            // string; for example, empty Wi-Fi and connected Ethernet give true and alpha 1.0,
            // while empty Wi-Fi and any other Ethernet value give false and alpha 0.5.
            if((dirtyFlags & 0x36L) != 0) {
                if(androidStringWifiTitleJavaLangStringColonViewModelMConnectedWifiEmptyConnectedJavaLangStringJavaLangString) {
                    continueBtnEnabled = true;
                }
                else {
                    continueBtnEnabled = viewModelMConnectedEthernetGetConnectedJavaLangString;
                }
            }
            if((dirtyFlags & 0x36L) != 0) {
                if(continueBtnEnabled) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                if(continueBtnEnabled) {
                    continueBtnEnabledJavaLangObjectFloat1Float05 = 1.0f;
                }
                else {
                    continueBtnEnabledJavaLangObjectFloat1Float05 = 0.5f;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x36L) != 0) {

            // View.setAlpha exists only from API level 11, so older platforms get only the enabled
            // state.
            if (getBuildSdkInt() >= 11) {
                this.continueBtn.setAlpha(continueBtnEnabledJavaLangObjectFloat1Float05);
            }
            this.continueBtn.setEnabled(continueBtnEnabled);
        }
        // Listeners are fixed objects, so they are set only on a full refresh.
        if ((dirtyFlags & 0x20L) != 0) {

            this.continueBtn.setOnClickListener(mCallback3);
            this.ethernetLayout.setOnClickListener(mCallback2);
            this.wifiLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.continueBtn, viewModelContinueButtonTitle);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar1);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, androidStringWifiTitleJavaLangStringColonViewModelMConnectedWifiEmptyNoneJavaLangStringJavaLangString);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, androidStringEthernetTitleJavaLangStringColonViewModelMConnectedEthernetGet);
        }
        // Runs the toolbar binding's pending work after its model has been set above.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xSelectInternetLoggerVModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Each case calls the view model only when one is set; a click with no view model does
        // nothing.
        switch(sourceId) {
            case 1: {
                // viewModel null check
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The Wi-Fi row's listener carries id 1, so this runs on a Wi-Fi row click.
                    viewModel.launchRemoteSession();
                }
                break;
            }
            case 2: {
                // viewModel null check
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The Ethernet row's listener carries id 2.
                    viewModel.launchEthernetConfig();
                }
                break;
            }
            case 3: {
                // viewModel null check
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The continue button's listener carries id 3; it fires only while the button
                    // is enabled.
                    viewModel.continueClicked();
                }
                break;
            }
        }
    }
}
