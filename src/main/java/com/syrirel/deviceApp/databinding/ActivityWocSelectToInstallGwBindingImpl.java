/*
 * Connects the gateway selection screen to a WOCSelectToInstallGatewayViewModel. Setters and
 * observed changes OR bits into mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits, then refreshes what each matching mask covers: the gateway adapter and continue and
 * skip listeners, the empty-list visibility driven by the view model's ObservableBoolean, and the
 * toolbar model. The scan icon gets one fixed callback object that looks up the current view model
 * when clicked. The included toolbar binding shares the lifecycle owner, invalidation and pending
 * checks, and is executed at the end of each pass.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;

public class ActivityWocSelectToInstallGwBindingImpl extends ActivityWocSelectToInstallGwBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 7 holds the toolbar include, slots 8 to 11 the views found only by id, and slots 0
        // to 6 the views this binding updates or keeps.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {7},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.searchLayout, 8);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.searchView, 9);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.available_gw, 10);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.check_box_select_gateway, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // variables
    @Nullable
    private OnClickListenerImpl mViewModelOnContinueBtnClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mViewModelOnSkipBtnClickAndroidViewViewOnClickListener;
    // listeners
    private final android.view.View.OnClickListener mCallback237;

    public ActivityWocSelectToInstallGwBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityWocSelectToInstallGwBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed slots: header (0), isEmptyGatewayList (1), the toolbar model (2) and the
        // view model (3), the same numbers that onFieldChange switches on.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[10]
            , (android.widget.CheckBox) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.appcompat.widget.SearchView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // executeBindings binds the gateway list through the component's
        // getCustomViewDataBinding(), so a component without that type is rejected here.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        this.gatewayListRecyclerView.setTag(null);
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.rlAvailableGw.setTag(null);
        this.scanIcon.setTag(null);
        this.tvContinue.setTag(null);
        this.tvSkip.setTag(null);
        setRootTag(root);
        // listeners
        mCallback237 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is inside every mask in executeBindings (0x1e, 0x1a, 0x18, 0x1c and 0x10), so
            // the next pass evaluates everything, including the one-time scan listener.
            mDirtyFlags = 0x10L;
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
        // A pending update inside the toolbar include also counts, since executeBindings ends by
        // executing the header.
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
            setViewModel((com.syrirel.woc.viewmodel.WOCSelectToInstallGatewayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCSelectToInstallGatewayViewModel ViewModel) {
        // Slot 3 now follows the new view model; its whole-object notifications come back through
        // onChangeViewModel and set the same 0x8 bit.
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
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration; each handler below returns true only for
        // field id 0, the whole-object change, and returning true asks the base class for a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelIsEmptyGatewayList((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCSelectToInstallGatewayViewModel) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole object changed
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEmptyGatewayList(androidx.databinding.ObservableBoolean ViewModelIsEmptyGatewayList, int fieldId) {
        // A flip of the empty-list flag sets only 0x2, which matches 0x1a but not 0x18 or 0x1c, so
        // the next pass redoes just the three visibility changes.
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
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCSelectToInstallGatewayViewModel ViewModel, int fieldId) {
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
        // The flags are copied and reset under the lock, so changes arriving during the pass set
        // fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelIsEmptyGatewayList = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        com.syrirel.woc.viewmodel.WOCSelectToInstallGatewayViewModel viewModel = mViewModel;
        int viewModelIsEmptyGatewayListViewVISIBLEViewGONE = 0;
        com.syrirel.woc.adapter.WOCSelectGatewayToInstallListAdapter viewModelGatewayListAdapter = null;
        OnClickListenerImpl viewModelOnContinueBtnClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnSkipBtnClickAndroidViewViewOnClickListener = null;
        boolean viewModelIsEmptyGatewayListGet = false;
        int viewModelIsEmptyGatewayListViewGONEViewVISIBLE = 0;

        // 0x1e is the union of the three masks inside, so this test skips all view model reads
        // when only the header bit 0x1 is set.
        if ((dirtyFlags & 0x1eL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEmptyGatewayList()
                        viewModelIsEmptyGatewayList = viewModel.isEmptyGatewayList();
                    }
                    // Registering slot 1 with the current ObservableBoolean moves observation to
                    // it whenever the view model, or the flag object it returns, changes.
                    updateRegistration(1, viewModelIsEmptyGatewayList);


                    // With no view model or no flag object the value stays false, which is shown
                    // as a non-empty list.
                    if (viewModelIsEmptyGatewayList != null) {
                        // read viewModel.isEmptyGatewayList().get()
                        viewModelIsEmptyGatewayListGet = viewModelIsEmptyGatewayList.get();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelIsEmptyGatewayListGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read viewModel.isEmptyGatewayList().get() ? View.VISIBLE : View.GONE
                    viewModelIsEmptyGatewayListViewVISIBLEViewGONE = ((viewModelIsEmptyGatewayListGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.isEmptyGatewayList().get() ? View.GONE : View.VISIBLE
                    viewModelIsEmptyGatewayListViewGONEViewVISIBLE = ((viewModelIsEmptyGatewayListGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Only a new view model or a full invalidation (0x18) re-reads the adapter and the
            // continue and skip targets.
            if ((dirtyFlags & 0x18L) != 0) {


                    // Both listener objects are kept in fields and reused across passes; setValue
                    // points them at the current view model.
                    if (viewModel != null) {
                        // read viewModel.getGatewayListAdapter()
                        viewModelGatewayListAdapter = viewModel.getGatewayListAdapter();
                        // read (viewModel::onContinueBtnClick)::null
                        viewModelOnContinueBtnClickAndroidViewViewOnClickListener = ((mViewModelOnContinueBtnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnContinueBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnContinueBtnClickAndroidViewViewOnClickListener).setValue(viewModel);
                        // read (viewModel::onSkipBtnClick)::null
                        viewModelOnSkipBtnClickAndroidViewViewOnClickListener = ((mViewModelOnSkipBtnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSkipBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnSkipBtnClickAndroidViewViewOnClickListener).setValue(viewModel);
                    }
            }
            // 0x1c covers a toolbar model notification, a new view model and a full invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Slot 2 is re-registered even with a null model, so observation always tracks
                // what updateActionBar() last returned.
                updateRegistration(2, viewModelUpdateActionBar);
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // With a null view model the adapter and both listener locals stay null, so the list
            // gets a null adapter and the continue and skip clicks are removed.
            this.mBindingComponent.getCustomViewDataBinding().bind(this.gatewayListRecyclerView, viewModelGatewayListAdapter);
            this.tvContinue.setOnClickListener(viewModelOnContinueBtnClickAndroidViewViewOnClickListener);
            this.tvSkip.setOnClickListener(viewModelOnSkipBtnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Example: get() true gives GONE for the list and rlAvailableGw and VISIBLE for
            // mboundView4; false reverses all three, so exactly one of the two areas shows.
            this.gatewayListRecyclerView.setVisibility(viewModelIsEmptyGatewayListViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(viewModelIsEmptyGatewayListViewVISIBLEViewGONE);
            this.rlAvailableGw.setVisibility(viewModelIsEmptyGatewayListViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.header.setToolBarModel(viewModelUpdateActionBar);
        }
        // The scan callback is attached only on a full invalidation because it looks up mViewModel
        // at click time instead of holding it.
        if ((dirtyFlags & 0x10L) != 0) {

            this.scanIcon.setOnClickListener(mCallback237);
        }
        // Runs the include's pending bindings in the same pass, after its toolbar model has been
        // set.
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.woc.viewmodel.WOCSelectToInstallGatewayViewModel viewModel = mViewModel;


        // mViewModel is read once into a local so the null check and the call see the same object;
        // a click before any view model is set does nothing, and sourceId is not checked because
        // this binding has one callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onScanQR();
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCSelectToInstallGatewayViewModel value;
        /**
         * Hands this listener out only while value is non-null, so onClick calls the view model
         * without its own null check.
         */
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCSelectToInstallGatewayViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onContinueBtnClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCSelectToInstallGatewayViewModel value;
        /**
         * Same rule as the continue listener: a null view model returns null and the skip click is
         * detached.
         */
        public OnClickListenerImpl1 setValue(com.syrirel.woc.viewmodel.WOCSelectToInstallGatewayViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSkipBtnClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): viewModel.isEmptyGatewayList()
        flag 2 (0x4L): viewModel.updateActionBar()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
