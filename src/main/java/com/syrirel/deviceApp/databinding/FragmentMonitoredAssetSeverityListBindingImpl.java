/*
 * Keeps the asset severity list views in step with a MonitoredAssetsSeverityListViewModel, and
 * forwards search text edits and a cancel click back to it. Setting the model, or receiving one of
 * its property notifications, ORs a bit into mDirtyFlags and requests a rebind. executeBindings
 * then snapshots and clears the flags under the lock and updates only the views whose masks match.
 * Bit 0x40 stands for a full refresh, set by invalidateAll in the constructor, and only that case
 * attaches the text watcher and click listener. Callback objects route events to the two
 * _internalCallback methods, which drop them while no model is set.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class FragmentMonitoredAssetSeverityListBindingImpl extends FragmentMonitoredAssetSeverityListBinding implements com.syrirel.deviceApp.generated.callback.AfterTextChanged.Listener, com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Both are null: there are no included layouts and no id-to-slot map. So mapBindings fills the
     * slots only from the views that the layout marks for binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * mboundView2's visibility follows searchedResultVisibility. mboundView3 shows the formatted
     * match count, and its resources also supply the format string.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Carries the click listener that calls onSearchCancelButtonClick on the model.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * Its visibility follows noActiveConditionMonitoring.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback3;
    /**
     * Both callbacks are created once in the constructor, with source ids 1 and 2. The handlers
     * ignore the id because each kind of callback has only one source.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentMonitoredAssetSeverityListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 8 views into an array indexed by slot. Slot 0 is the root, which
        // becomes layoutSearch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMonitoredAssetSeverityListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here fixes which view becomes which field. A localFieldCount of 1
        // reserves observable slot 0 for the view model.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ListView) bindings[5]
            );
        // Clears the binding markers left on each view that mapBindings found.
        this.assetSearchText.setTag(null);
        this.layoutSearch.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.progressBarCyclic.setTag(null);
        this.severityListView.setTag(null);
        // Stores this binding on the root so the library can find it again from the view.
        setRootTag(root);
        // listeners
        mCallback3 = new com.syrirel.deviceApp.generated.callback.AfterTextChanged(this, 1);
        mCallback4 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        // Forces the first full bind. Without it, no view would receive model values or listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing. 0x40 on its own satisfies every mask in
                // executeBindings, because each mask includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an unknown id, so a caller setting variables by id can tell that this
     * layout does not declare it.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7: assetSeverityTypeViewModel
        if (7 == variableId) {
            setAssetSeverityTypeViewModel((com.syrirel.asset.viewmodels.MonitoredAssetsSeverityListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAssetSeverityTypeViewModel(@Nullable com.syrirel.asset.viewmodels.MonitoredAssetsSeverityListViewModel AssetSeverityTypeViewModel) {
        // Registration under slot 0 moves the property listener from any previous model to the new
        // one, or drops it for null. Later notifications then reach onFieldChange.
        updateRegistration(0, AssetSeverityTypeViewModel);
        this.mAssetSeverityTypeViewModel = AssetSeverityTypeViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings, so a new model refreshes all
            // model-driven views, but not the listeners.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the variable change before the rebind is scheduled.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAssetSeverityTypeViewModel((com.syrirel.asset.viewmodels.MonitoredAssetsSeverityListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAssetSeverityTypeViewModel(com.syrirel.asset.viewmodels.MonitoredAssetsSeverityListViewModel AssetSeverityTypeViewModel, int fieldId) {
        // fieldId 0 means all properties changed and is treated like a model swap (0x1). The other
        // ids each set one property bit, matching the flag mapping at the end of the class.
        // Unknown ids return false and leave the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 110) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 114) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 109) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 101) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 88) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and resets under the lock, so changes that arrive during the update set fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the model is null: visibilities of 0 (View.VISIBLE), null text and
        // adapter, and a count of 0.
        int androidxDatabindingViewDataBindingSafeUnboxNoActiveConditionMonitoring = 0;
        int androidxDatabindingViewDataBindingSafeUnboxProgressBarVisibility = 0;
        java.lang.String assetSeverityTypeViewModelSearchResultText = null;
        com.syrirel.asset.viewmodels.MonitoredAssetsSeverityListViewModel assetSeverityTypeViewModel = mAssetSeverityTypeViewModel;
        java.lang.String assetSeverityTypeViewModelSearchResultCountJavaLangStringMatchingResultFound = null;
        int androidxDatabindingViewDataBindingSafeUnboxSearchedResultVisibility = 0;
        com.syrirel.fccm.fc3560.adapters.AssetSeverityTypeAdapter assetSeverityTypeViewModelAssetSeverityTypeAdapter = null;
        int assetSeverityTypeViewModelSearchResultCount = 0;

        // 0x7f covers all seven flags.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each mask is 0x40, 0x1 and one property bit. For example, 0x61 matches a full
            // refresh, a model swap or noActiveConditionMonitoring (0x20).
            if ((dirtyFlags & 0x61L) != 0) {

                    if (assetSeverityTypeViewModel != null) {
                        // read assetSeverityTypeViewModel.noActiveConditionMonitoring
                        androidxDatabindingViewDataBindingSafeUnboxNoActiveConditionMonitoring = assetSeverityTypeViewModel.getNoActiveConditionMonitoring();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                    if (assetSeverityTypeViewModel != null) {
                        // read assetSeverityTypeViewModel.progressBarVisibility
                        androidxDatabindingViewDataBindingSafeUnboxProgressBarVisibility = assetSeverityTypeViewModel.getProgressBarVisibility();
                    }
            }
            if ((dirtyFlags & 0x43L) != 0) {

                    if (assetSeverityTypeViewModel != null) {
                        // read assetSeverityTypeViewModel.searchResultText
                        assetSeverityTypeViewModelSearchResultText = assetSeverityTypeViewModel.getSearchResultText();
                    }
            }
            if ((dirtyFlags & 0x45L) != 0) {

                    if (assetSeverityTypeViewModel != null) {
                        // read assetSeverityTypeViewModel.searchedResultVisibility
                        androidxDatabindingViewDataBindingSafeUnboxSearchedResultVisibility = assetSeverityTypeViewModel.getSearchedResultVisibility();
                    }
            }
            // 0x41 has no property bit, so the adapter is re-read only on a full refresh or a new
            // model, never on a property notification.
            if ((dirtyFlags & 0x41L) != 0) {

                    if (assetSeverityTypeViewModel != null) {
                        // read assetSeverityTypeViewModel.assetSeverityTypeAdapter
                        assetSeverityTypeViewModelAssetSeverityTypeAdapter = assetSeverityTypeViewModel.getAssetSeverityTypeAdapter();
                    }
            }
            // Example: a notification with fieldId 109 sets 0x8. The next pass sees dirtyFlags
            // 0x8, which only 0x7f and 0x49 match, so only the count is read and only mboundView3
            // is rewritten.
            if ((dirtyFlags & 0x49L) != 0) {

                    if (assetSeverityTypeViewModel != null) {
                        // read assetSeverityTypeViewModel.searchResultCount
                        assetSeverityTypeViewModelSearchResultCount = assetSeverityTypeViewModel.getSearchResultCount();
                    }
                    // Formats even when there is no model, so the text then shows a count of 0.
                    assetSeverityTypeViewModelSearchResultCountJavaLangStringMatchingResultFound = java.lang.String.format(mboundView3.getResources().getString(R.string.matching_result_found), java.lang.Integer.valueOf(assetSeverityTypeViewModelSearchResultCount));
            }
        }
        // View writes reuse the masks of the reads above, so a value is written only in the same
        // pass that read it.
        if ((dirtyFlags & 0x43L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assetSearchText, assetSeverityTypeViewModelSearchResultText);
        }
        // Listeners are attached only on a full refresh, so swapping the model does not reattach
        // them. The callbacks read mAssetSeverityTypeViewModel at event time instead.
        if ((dirtyFlags & 0x40L) != 0) {

            // Only the after-text hook is set. The inverse listener is null, so the binding does
            // not write edits back into searchResultText itself.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.assetSearchText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback3, (androidx.databinding.InverseBindingListener)null);
            this.mboundView4.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxSearchedResultVisibility);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, assetSeverityTypeViewModelSearchResultCountJavaLangStringMatchingResultFound);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.mboundView7.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNoActiveConditionMonitoring);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.progressBarCyclic.setVisibility(androidxDatabindingViewDataBindingSafeUnboxProgressBarVisibility);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // With no model the adapter is null, which clears the list.
            this.severityListView.setAdapter(assetSeverityTypeViewModelAssetSeverityTypeAdapter);
        }
    }
    // callback impls
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // assetSeverityTypeViewModel != null
        boolean assetSeverityTypeViewModelJavaLangObjectNull = false;
        // assetSeverityTypeViewModel
        com.syrirel.asset.viewmodels.MonitoredAssetsSeverityListViewModel assetSeverityTypeViewModel = mAssetSeverityTypeViewModel;



        // The field is read once, so the check and the call use the same model. With no model, the
        // edit is ignored.
        assetSeverityTypeViewModelJavaLangObjectNull = (assetSeverityTypeViewModel) != (null);
        if (assetSeverityTypeViewModelJavaLangObjectNull) {


            assetSeverityTypeViewModel.afterTextChanged(callbackArg_0);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // assetSeverityTypeViewModel
        com.syrirel.asset.viewmodels.MonitoredAssetsSeverityListViewModel assetSeverityTypeViewModel = mAssetSeverityTypeViewModel;
        // assetSeverityTypeViewModel != null
        boolean assetSeverityTypeViewModelJavaLangObjectNull = false;



        // The same guard for the clear button: the click is dropped while no model is set.
        assetSeverityTypeViewModelJavaLangObjectNull = (assetSeverityTypeViewModel) != (null);
        if (assetSeverityTypeViewModelJavaLangObjectNull) {


            assetSeverityTypeViewModel.onSearchCancelButtonClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): assetSeverityTypeViewModel
        flag 1 (0x2L): assetSeverityTypeViewModel.searchResultText
        flag 2 (0x4L): assetSeverityTypeViewModel.searchedResultVisibility
        flag 3 (0x8L): assetSeverityTypeViewModel.searchResultCount
        flag 4 (0x10L): assetSeverityTypeViewModel.progressBarVisibility
        flag 5 (0x20L): assetSeverityTypeViewModel.noActiveConditionMonitoring
        flag 6 (0x40L): null
    flag mapping end*/
}
