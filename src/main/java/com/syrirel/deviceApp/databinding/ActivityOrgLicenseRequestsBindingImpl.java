/*
 * Keeps a searchable list screen in step with a LicenseRequestOrganisationVModel and forwards user
 * actions back to it. The constructor maps ten view slots, links the included toolbar binding and
 * creates three callbacks. setViewModel, and the observers on the model's mItemCount and
 * mSearchText fields and on its updateActionBar result, set bits in mDirtyFlags under
 * synchronized(this) and request a rebind. executeBindings then takes and clears those bits,
 * recomputes only the values whose bits are set, pushes them into views and finally runs the
 * toolbar binding's own pending work. Clicks on clear and sort and editor actions on the search
 * box call straight into the current view model.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.generated.callback.OnClickListener;
import com.syrirel.deviceApp.generated.callback.OnEditorActionListener;

public class ActivityOrgLicenseRequestsBindingImpl extends ActivityOrgLicenseRequestsBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener, com.syrirel.deviceApp.generated.callback.OnEditorActionListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the same ten slots as mapBindings; the entry says the toolbar_binding_layout
        // include sits under root slot 0 and its binding lands in slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_binding_layout"}
            , new int[] {6}
            , new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 7 to 9 are found by id; slots 1 to 5 are not listed, and the constructor clears
        // the tags of those views once mapped.
        sViewsWithIds.put(R.id.search_filter_layout, 7);
        sViewsWithIds.put(R.id.search_layout, 8);
        sViewsWithIds.put(R.id.filter_text, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // listeners
    private final View.OnClickListener mCallback144;
    private final View.OnClickListener mCallback145;
    private final android.widget.TextView.OnEditorActionListener mCallback143;

    public ActivityOrgLicenseRequestsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills ten slots, 0 to 9, which the private constructor unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityOrgLicenseRequestsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots, matching the five cases in onFieldChange: 0 mItemCount, 1
        // mSearchText, 2 the toolbar model, 3 customActionBar, 4 the view model.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[2]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            );
        // executeBindings calls mBindingComponent.getCustomViewDataBinding(), so a missing binding
        // component is rejected here at construction rather than at the first bind.
        ensureBindingComponentIsNotNull(com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.class);
        this.clear.setTag(null);
        // Registers the included toolbar binding as a child of this one, so its rebind requests
        // are routed through this binding.
        setContainedBinding(this.customActionBar);
        this.listTeam.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.searchText.setTag(null);
        this.sortB.setTag(null);
        setRootTag(root);
        // listeners
        mCallback144 = new OnClickListener(this, 2);
        // Source ids 2 and 3 select the clear and sort branches in _internalCallbackOnClick; id 1
        // goes to _internalCallbackOnEditorAction.
        mCallback145 = new OnClickListener(this, 3);
        mCallback143 = new OnEditorActionListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough for a full rebind because every mask in executeBindings
                // includes it; the toolbar is invalidated too so both redraw.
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
        // Pending work in the included toolbar counts as pending here, since executeBindings runs
        // it.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the only variable id accepted; others return false with no change.
        if (147 == variableId) {
            setViewModel((com.syrirel.team.ui.viewmodel.LicenseRequestOrganisationVModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.team.ui.viewmodel.LicenseRequestOrganisationVModel ViewModel) {
        // Slot 4 now observes the new model; bit 0x10 appears in every recompute mask, so a model
        // swap re-reads item count, search text, toolbar model, adapter and watcher on the next
        // pass.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included toolbar observes lifecycle-aware data with the same owner as
        // this binding.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMItemCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMSearchText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.team.ui.viewmodel.LicenseRequestOrganisationVModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMItemCount(androidx.databinding.ObservableField<java.lang.String> ViewModelMItemCount, int fieldId) {
        // Each onChange helper treats only fieldId 0 as a change of its slot, sets that slot's
        // dirty bit and returns true; other ids return false and trigger no rebind.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSearchText(androidx.databinding.ObservableField<java.lang.String> ViewModelMSearchText, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.team.ui.viewmodel.LicenseRequestOrganisationVModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so changes flagged during this pass set fresh bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMSearchTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMItemCount = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMSearchText = null;
        int viewModelMSearchTextLength = 0;
        com.syrirel.team.ui.viewmodel.LicenseRequestOrganisationVModel viewModel = mViewModel;
        com.syrirel.team.ui.adapter.RequestedLicensesAdapter viewModelGetAdapter = null;
        int clearVisibility = 0;
        int emptyViewVisibility = 0;
        java.lang.String viewModelMItemCountGet = null;
        android.text.TextWatcher viewModelGetWatcher = null;
        boolean viewModelMItemCountEmpty = false;
        boolean viewModelMItemCountZero = false;
        boolean viewModelHasItems = false;
        boolean viewModelMSearchTextHasText = false;

        // 0x37 covers every bit that feeds a computed value: 0x1, 0x2, 0x4, 0x10 and 0x20; a
        // change in customActionBar alone (0x8) skips all of this.
        if ((dirtyFlags & 0x37L) != 0) {

            // 0x31 is item count, view model or full bind; for example, with only 0x2 set (search
            // text changed), the empty layout's visibility is not recomputed.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mItemCount
                    viewModelMItemCount = viewModel.mItemCount;
                }
                // Re-registered on every pass so a replaced ObservableField is observed and the
                // old one dropped; with no model, the null unregisters slot 0.
                updateRegistration(0, viewModelMItemCount);

                if (viewModelMItemCount != null) {
                    // read viewModel.mItemCount.get()
                    viewModelMItemCountGet = viewModelMItemCount.get();
                }

                // Worked cases for viewModelHasItems: "3" gives true, "0" or "" gives false, and a
                // null model, field or value leaves both tests false and so also gives true.
                if (viewModelMItemCountGet != null) {
                    viewModelMItemCountEmpty = viewModelMItemCountGet.isEmpty();
                    viewModelMItemCountZero = viewModelMItemCountGet.equals("0");
                }
                // an item count is set and is not "0"
                viewModelHasItems = (!viewModelMItemCountZero) & (!viewModelMItemCountEmpty);
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelHasItems) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // the empty view is hidden while there are items
                emptyViewVisibility = ((viewModelHasItems) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mSearchText
                    viewModelMSearchText = viewModel.mSearchText;
                }
                // Same re-registration as slot 0, for the search text field in slot 1.
                updateRegistration(1, viewModelMSearchText);

                if (viewModelMSearchText != null) {
                    // read viewModel.mSearchText.get()
                    viewModelMSearchTextGet = viewModelMSearchText.get();
                }

                if (viewModelMSearchTextGet != null) {
                    viewModelMSearchTextLength = viewModelMSearchTextGet.length();
                }
                // Length stays 0 for a null field or value, so "ab" gives true and null or ""
                // gives false, which drives clearVisibility.
                viewModelMSearchTextHasText = viewModelMSearchTextLength > 0;
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelMSearchTextHasText) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // the clear button is shown only while there is search text
                clearVisibility = ((viewModelMSearchTextHasText) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.updateActionBar
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // updateActionBar() is called again on each such pass and its result observed in
                // slot 2, so a change to that ToolBarModel (bit 0x4) pushes it to the toolbar
                // again.
                updateRegistration(2, viewModelUpdateActionBar);
            }
            // Adapter and watcher are read only on a model swap or full bind; they are not
            // observed, so replacing them inside the model is not picked up.
            if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelGetAdapter = viewModel.getAdapter();
                    // read viewModel.watcher
                    viewModelGetWatcher = viewModel.getWatcher();
                }
            }
        }
        // Listeners and the list decoration are installed only on the full bind from
        // invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            this.clear.setOnClickListener(mCallback144);
            this.mBindingComponent.getCustomViewDataBinding().recyclerViewItemDecoration(this.listTeam, 1);
            this.searchText.setOnEditorActionListener(mCallback143);
            this.sortB.setOnClickListener(mCallback145);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Gated by the same mask that computed clearVisibility, so the default 0 in that local
            // is never written when the value was not recomputed.
            this.clear.setVisibility(clearVisibility);
            // Uses the library TextView setter, which leaves the view alone when its text already
            // equals the new value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchText, viewModelMSearchTextGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // With no model, a null ToolBarModel is passed to the toolbar binding.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.mBindingComponent.getCustomViewDataBinding().bind(this.listTeam, viewModelGetAdapter);
            com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.bindTextWatcher(this.searchText, viewModelGetWatcher);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Gated by 0x31, the mask that computed emptyViewVisibility, so the default 0 in that
            // local is never applied on unrelated passes.
            this.mboundView4.setVisibility(emptyViewVisibility);
        }
        // Runs on every pass so the toolbar applies its own pending changes, including a model
        // just set, within this pass.
        executeBindingsOn(customActionBar);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.syrirel.team.ui.viewmodel.LicenseRequestOrganisationVModel viewModel = mViewModel;



                // A click with no model set is ignored in both branches.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearSearch();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.syrirel.team.ui.viewmodel.LicenseRequestOrganisationVModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.launchSortAndFilterScreen();
                }
                break;
            }
        }
    }
    /**
     * Returns the model's onEditorAction result; with no model it returns false, so the action is
     * left unconsumed and the view's default handling applies. The KeyEvent argument is not passed
     * on.
     */
    public final boolean _internalCallbackOnEditorAction(int sourceId , android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // callbackArg_1
        int callbackArg1 = 0;
        // callbackArg_0
        android.widget.TextView callbackArg0 = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNullBoolean = false;
        // viewModel
        com.syrirel.team.ui.viewmodel.LicenseRequestOrganisationVModel viewModel = mViewModel;
        // viewModel.onEditorAction(callbackArg0, callbackArg1)
        boolean viewModelOnEditorActionCallbackArg0CallbackArg1 = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            callbackArg1 = callbackArg_1;
            callbackArg0 = callbackArg_0;



            viewModelOnEditorActionCallbackArg0CallbackArg1 = viewModel.onEditorAction(callbackArg0, callbackArg1);
            viewModelJavaLangObjectNullBoolean = viewModelOnEditorActionCallbackArg0CallbackArg1;
        }
        return viewModelJavaLangObjectNullBoolean;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mItemCount
        flag 1 (0x2L): viewModel.mSearchText
        flag 2 (0x4L): viewModel.updateActionBar
        flag 3 (0x8L): customActionBar
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.mSearchText has no text
        flag 7 (0x80L): viewModel.mSearchText has text
        flag 8 (0x100L): viewModel.mItemCount is empty or "0"
        flag 9 (0x200L): viewModel.mItemCount is set and not "0"
    flag mapping end*/
}
