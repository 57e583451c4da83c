/*
 * Concrete binding for the add-gateway screen: it finds the views, watches the view model's
 * observable fields, and copies their values into the serial, SSID and password inputs, the
 * toolbar and the connect button. Each watched source owns one bit in mDirtyFlags. setViewModel
 * and onFieldChange set those bits and ask for a rebind. executeBindings then takes and clears the
 * bits under the lock and refreshes only the views whose masks match. User actions flow the other
 * way through small listener stubs, which call back into the current view model, so text typed in
 * the inputs reaches the view model through callbacks rather than through two-way binding.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class ActivityWocAddNewGatewayBindingImpl extends ActivityWocAddNewGatewayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are ten view slots in total. Slot 0 is the root, and it includes the toolbar
        // layout at slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {5},
            new int[] {R.layout.toolbar_binding_layout});
        // These views have ids but no binding expressions; they are only located and placed in
        // slots 6 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_gateway_info, 6);
        sViewsWithIds.put(R.id.til_serial_num, 7);
        sViewsWithIds.put(R.id.til_ssid, 8);
        sViewsWithIds.put(R.id.til_password, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private OnClickListenerImpl mViewModelOnConnectToGatewayClickAndroidViewViewOnClickListener;
    /**
     * The listener stubs are created lazily and then reused on every rebind; only their target
     * view model is swapped in through setValue.
     */
    private OnTextChangedImpl mViewModelOnPasswordTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl1 mViewModelOnSsidTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl2 mViewModelOnSerialNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;

    public ActivityWocAddNewGatewayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 10-element array using the include and id tables,
        // and the private constructor reads that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityWocAddNewGatewayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 7 is the number of observable slots, ids 0 to 6 in onFieldChange. Array slots 1, 2 and 3
        // are the serial, SSID and password inputs, and slot 4 is the connect button.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[4]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        // The lookup tags on bound views have done their job once the views are mapped, so they
        // are cleared.
        this.connectToGateway.setTag(null);
        // Links the header binding as a child, so it is refreshed along with this binding.
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tietPassword.setTag(null);
        this.tietSerialNum.setTag(null);
        this.tietSsid.setTag(null);
        // Ties this binding to its root view so it can be found again from that view.
        setRootTag(root);
        // Forces a complete first bind, even before a view model is set.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 7 only. Every mask tested in executeBindings includes 0x80, so
     * this alone makes every branch run. The header is invalidated separately.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        header.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work exists if any of this binding's bits are set or if the included header has work
     * of its own.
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
     * 147 is the same id that setViewModel notifies under. Any other id is not consumed, and false
     * tells the caller so. A value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCAddNewGatewayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Slot 6 watches the view model itself. Bit 0x40 appears in every mask in executeBindings, so
     * a new view model refreshes all views and listeners. Passing null unregisters slot 6, and the
     * views then bind to null values.
     */
    @Override
    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCAddNewGatewayViewModel ViewModel) {
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    /**
     * The header has its own lifecycle owner, so the owner is passed down to it explicitly.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot number given to updateRegistration. A true result marks the change
     * as needing a rebind. Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSerialNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeViewModelSsid((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPass((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelConnectToGwBtnEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCAddNewGatewayViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField.set notifies with field id 0, so only that id marks the serial bit. Example:
     * serialNumber.set("A1") sets 0x1, which matches mask 0xc1 and refreshes only tietSerialNum.
     */
    private boolean onChangeViewModelSerialNumber(androidx.databinding.ObservableField<java.lang.String> ViewModelSerialNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Listens to the object that updateActionBar() returned, so a change inside it re-runs the
     * toolbar branch (mask 0xc4).
     */
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSsid(androidx.databinding.ObservableField<java.lang.String> ViewModelSsid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPass(androidx.databinding.ObservableField<java.lang.String> ViewModelPass, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConnectToGwBtnEnabled(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelConnectToGwBtnEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires when the view model itself notifies id 0. This is handled like setting a new view
     * model: every branch is re-run.
     */
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCAddNewGatewayViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits inside the lock means a change that arrives during binding
        // sets fresh bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model or a field is null: the inputs get null text,
        // the button is disabled, and no listeners are attached.
        java.lang.String viewModelSerialNumberGet = null;
        java.lang.String viewModelSsidGet = null;
        java.lang.String viewModelPassGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelConnectToGwBtnEnabledGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelSerialNumberGet_0 = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBarGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSsidGet_0 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPassGet_0 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelConnectToGwBtnEnabled = null;
        java.lang.Boolean viewModelConnectToGwBtnEnabledGet = null;
        com.syrirel.woc.viewmodel.WOCAddNewGatewayViewModel viewModel = mViewModel;
        OnTextChangedImpl viewModel2TietPasswordAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        android.view.View.OnClickListener viewModel3ConnectToGatewayAndroidViewViewOnClickListener = null;
        OnTextChangedImpl1 viewModel1TietSsidAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnTextChangedImpl2 viewModelTietSerialNumAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;

        // 0xfd covers every bit except the header's 0x2, so a change flagged only on the header
        // skips all view-model reads.
        if ((dirtyFlags & 0xfdL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.serialNumber
                        viewModelSerialNumberGet_0 = viewModel.getSerialNumber();
                    }
                // The slot is re-pointed at whatever field object is current, or cleared when it
                // is null. This way a replaced view model's old field stops triggering rebinds.
                updateRegistration(0, viewModelSerialNumberGet_0);


                if (viewModelSerialNumberGet_0 != null) {
                    // read viewModel.serialNumber.get()
                    viewModelSerialNumberGet = viewModelSerialNumberGet_0.get();
                }
            }
            // updateActionBar() is called again whenever bit 0x4, 0x40 or 0x80 is set, and its
            // result is watched in slot 2.
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBarGet = viewModel.updateActionBar();
                    }
                updateRegistration(2, viewModelUpdateActionBarGet);
            }
            // Listeners change only when the view model changes or everything is invalidated
            // (0xc0). Text edits (bits 0x1, 0x8, 0x10) never rebuild them.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read (viewModel)::onSerialNumberTextChanged
                        viewModelTietSerialNumAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mViewModelOnSerialNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewModelOnSerialNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl2()) : mViewModelOnSerialNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewModel));
                        // read (viewModel)::onConnectToGatewayClick
                        viewModel3ConnectToGatewayAndroidViewViewOnClickListener = (((mViewModelOnConnectToGatewayClickAndroidViewViewOnClickListener == null) ? (mViewModelOnConnectToGatewayClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnConnectToGatewayClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read (viewModel)::onPasswordTextChanged
                        viewModel2TietPasswordAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mViewModelOnPasswordTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewModelOnPasswordTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mViewModelOnPasswordTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewModel));
                        // read (viewModel)::onSsidTextChanged
                        viewModel1TietSsidAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mViewModelOnSsidTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewModelOnSsidTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mViewModelOnSsidTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.ssid
                        viewModelSsidGet_0 = viewModel.getSsid();
                    }
                updateRegistration(3, viewModelSsidGet_0);


                if (viewModelSsidGet_0 != null) {
                    // read viewModel.ssid.get()
                    viewModelSsidGet = viewModelSsidGet_0.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.pass
                        viewModelPassGet_0 = viewModel.getPass();
                    }
                updateRegistration(4, viewModelPassGet_0);


                if (viewModelPassGet_0 != null) {
                    // read viewModel.pass.get()
                    viewModelPassGet = viewModelPassGet_0.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.connectToGwBtnEnabled
                        viewModelConnectToGwBtnEnabled = viewModel.getConnectToGwBtnEnabled();
                    }
                // Slot 5 watches the enabled flag, so flipping it sets 0x20 and re-runs only the
                // 0xe0 branches.
                updateRegistration(5, viewModelConnectToGwBtnEnabled);


                if (viewModelConnectToGwBtnEnabled != null) {
                    // read viewModel.connectToGwBtnEnabled.get()
                    viewModelConnectToGwBtnEnabledGet = viewModelConnectToGwBtnEnabled.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.connectToGwBtnEnabled.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelConnectToGwBtnEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelConnectToGwBtnEnabledGet);
            }
        }
        // This is the same mask as the read above, so the enabled state is written only when it
        // was just recomputed.
        if ((dirtyFlags & 0xe0L) != 0) {

            this.connectToGateway.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelConnectToGwBtnEnabledGet);
        }
        // With a null view model, all four handlers are null here, which removes the click
        // listener and the text callbacks from the views.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.connectToGateway.setOnClickListener(viewModel3ConnectToGatewayAndroidViewViewOnClickListener);
            // Only the during-change callback is supplied; the before and after callbacks and the
            // inverse listener are null, so no two-way binding happens.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)viewModel2TietPasswordAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietSerialNum, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)viewModelTietSerialNumAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietSsid, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)viewModel1TietSsidAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The toolbar model is pushed before executeBindingsOn(header), so the header binds
            // with the new model in the same pass.
            this.header.setToolBarModel(viewModelUpdateActionBarGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Text flows one way here, from the view model into the input. What the user types
            // returns only through the text-changed callbacks.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tietPassword, viewModelPassGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tietSerialNum, viewModelSerialNumberGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tietSsid, viewModelSsidGet);
        }
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * The current target, replaced on each rebind that has bit 0x40 or 0x80 set.
         */
        private com.syrirel.woc.viewmodel.WOCAddNewGatewayViewModel value;
        /**
         * Returning null for a null view model means the view gets no callback at all, so
         * onTextChanged is never reached with a null target.
         */
        public OnTextChangedImpl setValue(com.syrirel.woc.viewmodel.WOCAddNewGatewayViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence text, int start, int before, int count){
            // Forwards the edit unchanged to the view model, including the start, before and count
            // positions.
            this.value.onPasswordTextChanged(text, start, before, count); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCAddNewGatewayViewModel value;
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCAddNewGatewayViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view){
            // Forwards the clicked view to the view model's connect handler.
            this.value.onConnectToGatewayClick(view); 
        }
    }
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.syrirel.woc.viewmodel.WOCAddNewGatewayViewModel value;
        public OnTextChangedImpl1 setValue(com.syrirel.woc.viewmodel.WOCAddNewGatewayViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence text, int start, int before, int count){
            // This stub differs from the password stub only in the method it forwards to.
            this.value.onSsidTextChanged(text, start, before, count); 
        }
    }
    public static class OnTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.syrirel.woc.viewmodel.WOCAddNewGatewayViewModel value;
        public OnTextChangedImpl2 setValue(com.syrirel.woc.viewmodel.WOCAddNewGatewayViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence text, int start, int before, int count){
            // Called for each edit in the serial number input.
            this.value.onSerialNumberTextChanged(text, start, before, count); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.serialNumber
        flag 1 (0x2L): header
        flag 2 (0x4L): viewModel.updateActionBar()
        flag 3 (0x8L): viewModel.ssid
        flag 4 (0x10L): viewModel.pass
        flag 5 (0x20L): viewModel.connectToGwBtnEnabled
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
