/*
 * Binds the monitored-asset list screen to a MonitoredAssetListViewModel. Property changes on the
 * view model set bits in one dirty-flag word, and executeBindings later reads only the properties
 * whose bits are set. It pushes them into the search field, the result-count text, the visibility
 * of the search and empty-state views, the list adapter and the included toolbar. Every bit change
 * happens under a lock on this object, and executeBindings takes and clears the whole word at
 * once. User input flows the other way: text edits and the cancel-icon click go through two
 * callback wrappers into the _internalCallback methods, which forward them to the view model.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

/**
 * Implements both callback listener interfaces so the wrappers built in the constructor can route
 * their events back into this object.
 */
public class ActivityMonitoredAssetListBindingImpl extends ActivityMonitoredAssetListBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener, com.syrirel.deviceApp.generated.callback.AfterTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots: slot 0 is the root, and its toolbar_binding_layout include lands in
        // slot 7; no views are listed by id alone, so sViewsWithIds stays null.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {7},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback223;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback222;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x80 alone, the
     * bit that forces a full rebind including the one-time listener wiring.
     */
    private long mDirtyFlags = -1L;

    public ActivityMonitoredAssetListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated root into the 8-slot array that the private constructor casts into
        // typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMonitoredAssetListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed slots: local field 0 (toolbar model), 1 (header) and 2 (view
        // model), matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Throws if no binding component was supplied, because executeBindings calls
        // getCustomViewDataBinding() on it for the RecyclerView.
        ensureBindingComponentIsNotNull(com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.class);
        this.assetListRecyclerView.setTag(null);
        this.assetSearchText.setTag(null);
        // Registers the toolbar include as a child binding, so it is scheduled and bound together
        // with this one.
        setContainedBinding(this.header);
        this.layoutSearch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.noAssetText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback223 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback222 = new com.syrirel.deviceApp.generated.callback.AfterTextChanged(this, 1);
        // Queues the first full bind; the views receive no values until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing: 0x80 alone is enough, because every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x80L;
        }
        // The toolbar include keeps its own flags, so it has to be invalidated separately.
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
        // Work can be pending either here or in the included toolbar binding.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 86, so a caller can tell that the variable does not
        // belong to this layout.
        boolean variableSet = true;
        // 86: monitoredAssetListViewModel variable id
        if (86 == variableId) {
            setMonitoredAssetListViewModel((com.syrirel.asset.viewmodels.MonitoredAssetListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMonitoredAssetListViewModel(@Nullable com.syrirel.asset.viewmodels.MonitoredAssetListViewModel MonitoredAssetListViewModel) {
        // Slot 2 observes the view model, so its later property notifications arrive in
        // onChangeMonitoredAssetListViewModel.
        updateRegistration(2, MonitoredAssetListViewModel);
        this.mMonitoredAssetListViewModel = MonitoredAssetListViewModel;
        synchronized(this) {
            // Bit 0x4 is in every property mask, and only the listener-only 0x80 check leaves it
            // out, so a new view model refreshes every bound value.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the toolbar include uses the same lifecycle owner.
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning false for an unknown
        // slot means no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeMonitoredAssetListViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeMonitoredAssetListViewModel((com.syrirel.asset.viewmodels.MonitoredAssetListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMonitoredAssetListViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ToolBarModel, int fieldId) {
        // Only fieldId 0 (the whole object changed) marks the toolbar model dirty; any other
        // property change on it is ignored here.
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
    private boolean onChangeMonitoredAssetListViewModel(com.syrirel.asset.viewmodels.MonitoredAssetListViewModel MonitoredAssetListViewModel, int fieldId) {
        // Each recognised property id sets its own bit; any other id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // search text
        else if (fieldId == 113) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // search result visibility
        else if (fieldId == 111) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // filtered asset list
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // no-asset text visibility
        else if (fieldId == 89) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives during binding
        // sets fresh bits for a later pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model is null: null text, a null
        // adapter, a count of 0 and visibility 0, which is View.VISIBLE.
        java.lang.String matchingResultText = null;
        java.lang.String searchText = null;
        com.syrirel.asset.adapters.MonitoredAssetListAdapter assetsListAdapter = null;
        int filteredAssetListSize = 0;
        int noAssetTextVisibility = 0;
        java.util.ArrayList<com.syrirel.fccm.database.MonitoredAssets> filteredAssetList = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel monitoredAssetListViewModelUpdateActionBar = null;
        int searchResultVisibility = 0;
        com.syrirel.asset.viewmodels.MonitoredAssetListViewModel monitoredAssetListViewModel = mMonitoredAssetListViewModel;

        // 0xfd is every bit except 0x2, so a change reported only by the header skips all
        // view-model reads.
        if ((dirtyFlags & 0xfdL) != 0) {


            // 0x85 combines invalidate-all (0x80), a new view model (0x4) and a toolbar-model
            // change (0x1).
            if ((dirtyFlags & 0x85L) != 0) {

                    if (monitoredAssetListViewModel != null) {
                        // read monitoredAssetListViewModel.updateActionBar()
                        monitoredAssetListViewModelUpdateActionBar = monitoredAssetListViewModel.updateActionBar();
                    }
                    // Moves slot 0's observer onto whatever toolbar model is current, so replacing
                    // that model on the view model is still tracked; null is passed through as
                    // well.
                    updateRegistration(0, monitoredAssetListViewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x94L) != 0) {

                    if (monitoredAssetListViewModel != null) {
                        // read monitoredAssetListViewModel.searchResultVisibility
                        searchResultVisibility = monitoredAssetListViewModel.getSearchResultVisibility();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {


                    if (monitoredAssetListViewModel != null) {
                        // read monitoredAssetListViewModel.noAssetTextVisibility
                        noAssetTextVisibility = monitoredAssetListViewModel.getNoAssetTextVisibility();
                    }
            }
            if ((dirtyFlags & 0x84L) != 0) {


                    if (monitoredAssetListViewModel != null) {
                        // read monitoredAssetListViewModel.assetsListAdapter
                        assetsListAdapter = monitoredAssetListViewModel.getAssetsListAdapter();
                    }
            }
            // 0xa4 adds the filtered-list bit 0x20; a list of 3 gives
            // format(matching_result_found, 3), and a null list gives a count of 0.
            if ((dirtyFlags & 0xa4L) != 0) {



                    if (monitoredAssetListViewModel != null) {
                        // read monitoredAssetListViewModel.filteredAssetList
                        filteredAssetList = monitoredAssetListViewModel.getFilteredAssetList();
                    }


                    // read (filteredAssetList) != (null) ? filteredAssetList.size() : 0
                    filteredAssetListSize = ((filteredAssetList) != (null)) ? (filteredAssetList.size()) : 0;
                    // String.format without a Locale argument formats the count with the device's
                    // default locale.
                    matchingResultText = java.lang.String.format(mboundView3.getResources().getString(R.string.matching_result_found), filteredAssetListSize);
            }
            if ((dirtyFlags & 0x8cL) != 0) {



                    if (monitoredAssetListViewModel != null) {
                        // read monitoredAssetListViewModel.searchText
                        searchText = monitoredAssetListViewModel.getSearchText();
                    }
            }
        }
        // The apply phase repeats the read masks, so each view is written only when one of its
        // inputs changed.
        if ((dirtyFlags & 0x84L) != 0) {

            // The adapter goes through the component's custom adapter method and is not set on the
            // RecyclerView directly.
            mBindingComponent.getCustomViewDataBinding().bind(this.assetListRecyclerView, assetsListAdapter);
        }
        if ((dirtyFlags & 0x8cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assetSearchText, searchText);
        }
        // Only invalidateAll sets 0x80, so the text watcher and the click listener are attached
        // once per full invalidation, not on every property change.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.assetSearchText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback222, (androidx.databinding.InverseBindingListener)null);
            this.mboundView4.setOnClickListener(mCallback223);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            this.header.setToolBarModel(monitoredAssetListViewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x94L) != 0) {

            this.layoutSearch.setVisibility(searchResultVisibility);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, matchingResultText);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.noAssetText.setVisibility(noAssetTextVisibility);
        }
        // Runs the toolbar include's pending bindings last, after its toolbar model has been set
        // above.
        executeBindingsOn(header);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // monitoredAssetListViewModel != null
        boolean monitoredAssetListViewModelJavaLangObjectNull = false;
        // monitoredAssetListViewModel
        com.syrirel.asset.viewmodels.MonitoredAssetListViewModel monitoredAssetListViewModel = mMonitoredAssetListViewModel;



        // The field is copied to a local first, so the null check and the call act on the same
        // object even if the view model is replaced meanwhile.
        monitoredAssetListViewModelJavaLangObjectNull = (monitoredAssetListViewModel) != (null);
        if (monitoredAssetListViewModelJavaLangObjectNull) {




            // mboundView4 is the only view given this click callback.
            monitoredAssetListViewModel.onSearchCancelButtonClick();
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // monitoredAssetListViewModel != null
        boolean monitoredAssetListViewModelJavaLangObjectNull = false;
        // monitoredAssetListViewModel
        com.syrirel.asset.viewmodels.MonitoredAssetListViewModel monitoredAssetListViewModel = mMonitoredAssetListViewModel;



        monitoredAssetListViewModelJavaLangObjectNull = (monitoredAssetListViewModel) != (null);
        if (monitoredAssetListViewModelJavaLangObjectNull) {




            // The Editable from assetSearchText, the only view with this watcher, is passed on
            // unchanged.
            monitoredAssetListViewModel.afterTextChanged(callbackArg_0);
        }
    }
}
