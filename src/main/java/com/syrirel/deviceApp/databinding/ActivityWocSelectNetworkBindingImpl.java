/*
 * Connects the Wi-Fi network selection screen layout to a WOCSelectNetworkViewModel. The
 * constructor places the inflated views in fields. Each setter or observed change ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * object lock. It reads the saved and detected network adapters, the add-network click target and
 * the toolbar model from the view model, and pushes only the parts whose bits are set. The
 * included toolbar binding in header shares the lifecycle owner, invalidation and pending-binding
 * checks, and is executed at the end of every pass.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;

public class ActivityWocSelectNetworkBindingImpl extends ActivityWocSelectNetworkBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots cover the root at 0, the bound views at 1 to 3, the toolbar include
        // at slot 4 and the id-only views in slots 5 to 11; the include is attached under the root
        // at slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {4},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_add_network, 5);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.arrow, 6);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.saved_network, 7);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider1, 8);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.detected_network, 9);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.wifi_progress_bar, 10);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider2, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mViewModelOnAddNetworkClickAndroidViewViewOnClickListener;

    public ActivityWocSelectNetworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an array indexed by those slot
        // numbers, which the private constructor below casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityWocSelectNetworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local slots: header (0), the view model's toolbar model
        // (1) and the view model itself (2), matching the cases of onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[11]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ProgressBar) bindings[10]
            );
        // executeBindings binds both RecyclerViews through the component's
        // getCustomViewDataBinding(), so a component without that type is rejected here instead of
        // on the first bind.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        // Tags that marked the bound views for mapBindings are cleared once the views are held in
        // fields.
        this.detectedWifiNetworkListRecyclerView.setTag(null);
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlAddNetwork.setTag(null);
        this.wifiNetworkListRecyclerView.setTag(null);
        setRootTag(root);
        // Starts with a full pass, so every expression is evaluated once even before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than ORing is enough because 0x8 is inside both masks used by
            // executeBindings (0xc and 0xe), so the next pass re-evaluates everything.
            mDirtyFlags = 0x8L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending update inside the toolbar include counts as pending here too, since
        // executeBindings ends by executing the header.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the variable id of viewModel
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCSelectNetworkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCSelectNetworkViewModel ViewModel) {
        // Slot 2 now observes the new view model, so its later whole-object notifications reach
        // onChangeViewModel and set the same 0x4 bit.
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
        // The include gets the same owner so its observed values follow this screen's lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or setContainedBinding; returning
        // true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCSelectNetworkViewModel) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole object changed
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        // Only field id 0, a whole-object change, marks a slot dirty; other field ids return false
        // and schedule nothing.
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
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCSelectNetworkViewModel ViewModel, int fieldId) {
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
        // The flags are copied and reset under the lock, so a change that arrives while views are
        // being updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        com.syrirel.woc.adapter.WOCSavedWifiNetworkListAdapter viewModelSavedWifiNetworkListAdapter = null;
        com.syrirel.woc.viewmodel.WOCSelectNetworkViewModel viewModel = mViewModel;
        com.syrirel.woc.adapter.WOCDetectedWifiNetworkListAdapter viewModelDetectedWifiNetworkListAdapter = null;
        OnClickListenerImpl viewModelOnAddNetworkClickAndroidViewViewOnClickListener = null;

        // Example: setViewModel leaves 0x4, and 0x4 & 0xc is non-zero, so the adapters and click
        // target are re-read; a notification from only the toolbar model leaves 0x2, which skips
        // this block but passes the 0xe test below.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.savedWifiNetworkListAdapter
                    viewModelSavedWifiNetworkListAdapter = viewModel.getSavedWifiNetworkListAdapter();
                    // read viewModel.detectedWifiNetworkListAdapter
                    viewModelDetectedWifiNetworkListAdapter = viewModel.getDetectedWifiNetworkListAdapter();
                    // read (viewModel::onAddNetworkClick)::null
                    viewModelOnAddNetworkClickAndroidViewViewOnClickListener = ((mViewModelOnAddNetworkClickAndroidViewViewOnClickListener == null) ? (mViewModelOnAddNetworkClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnAddNetworkClickAndroidViewViewOnClickListener).setValue(viewModel);
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Re-registering slot 1 with whatever updateActionBar() returned moves observation
                // to the current toolbar model, so its later notifications set 0x2; this also runs
                // when the view model is null.
                updateRegistration(1, viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With a null view model both adapters stay null and are handed to the bind calls that
            // way.
            this.mBindingComponent.getCustomViewDataBinding().bind(this.detectedWifiNetworkListRecyclerView, viewModelDetectedWifiNetworkListAdapter);
            // A null view model leaves the local listener null, so any earlier click listener on
            // the add-network row is removed.
            this.rlAddNetwork.setOnClickListener(viewModelOnAddNetworkClickAndroidViewViewOnClickListener);
            this.mBindingComponent.getCustomViewDataBinding().bind(this.wifiNetworkListRecyclerView, viewModelSavedWifiNetworkListAdapter);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.header.setToolBarModel(viewModelUpdateActionBar);
        }
        // Runs the include's own pending bindings in this same pass, after its toolbar model has
        // been set.
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCSelectNetworkViewModel value;
        /**
         * Hands this listener out only while value is non-null, so onClick can call the view model
         * without a null check whenever it is attached.
         */
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCSelectNetworkViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAddNetworkClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): viewModel.updateActionBar()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
