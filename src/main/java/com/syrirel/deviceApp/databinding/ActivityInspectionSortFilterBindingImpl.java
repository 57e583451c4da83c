/*
 * Keeps the sort-and-filter screen in step with an InspectionSortFilterViewModel. The check boxes
 * and radio buttons mirror the model's observable booleans, while clicks and radio changes go to
 * the model's listeners and two text views call cancelFilter or applyFilters. Changes arrive
 * through onFieldChange and setViewModel, which set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views whose masks
 * match. The nested toolbar binding is invalidated, given its model and executed along with this
 * one, and mDirtyFlags is guarded by synchronizing on this.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.generated.callback.OnClickListener;

public class ActivityInspectionSortFilterBindingImpl extends ActivityInspectionSortFilterBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Slot 0, the root, contains one include whose root binding lands in slot 8 of the 11-slot
     * array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {8},
            new int[] {R.layout.toolbar_binding_layout});
        // Views that have IDs but no bound expressions, mapped to slots 9 and 10 so mapBindings
        // still collects them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sort_by_title, 9);
        sViewsWithIds.put(R.id.filter_by_title, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Unnamed text views from slots 6 and 7, used only to carry the cancel and apply click
     * callbacks.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // variables
    @Nullable
    private OnClickListenerImpl mViewModelOnCheckboxClickedAndroidViewViewOnClickListener;

    public ActivityInspectionSortFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array of 11 entries indexed by
        // the slot numbers used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityInspectionSortFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields match observable slots 0 to 6 used by updateRegistration and
        // onFieldChange; each cast takes a view from its slot, for example slot 1 is the
        // RadioGroup and slot 8 the toolbar binding.
        super(bindingComponent, root, 7
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[5]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[4]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RadioGroup) bindings[1]
            );
        // Fails at construction unless the binding component offers CustomViewDataBinding, which
        // executeBindings needs to attach the radio group listener.
        ensureBindingComponentIsNotNull(com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.class);
        // Clears the tags that served to locate these views, now that each one is captured in a
        // field.
        this.completedFilterOption.setTag(null);
        // Registers the toolbar binding as a child of this one, which lets its pending changes and
        // lifecycle follow this binding.
        setContainedBinding(this.customActionBar);
        this.inProgressFilterOption.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.newest.setTag(null);
        this.oldest.setTag(null);
        this.sortGroup.setTag(null);
        // Links the root view back to this binding so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback250 = new OnClickListener(this, 1);
        // Source IDs 1 and 2 route clicks on the two text views into _internalCallbackOnClick.
        mCallback251 = new OnClickListener(this, 2);
        // Replaces the all-ones start value of mDirtyFlags with 0x80 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 7, yet every refresh mask in executeBindings includes 0x80, so
                // all views rebind; for example, 0xa1 is 0x80 plus 0x20 plus 0x01.
                mDirtyFlags = 0x80L;
        }
        // The toolbar's pending state is tracked separately, so it has to be invalidated on its
        // own.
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
        // Pending work in the included toolbar counts as pending here as well.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the only variable ID this binding accepts, mapped to setViewModel; any other ID
        // returns false, telling the caller the variable does not belong here.
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.InspectionSortFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.InspectionSortFilterViewModel ViewModel) {
        // Observes the new model in slot 5 and drops the listener on any previous one, so later
        // notifications set flag 0x20 through onChangeViewModel.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding's own view model property, then schedules
        // executeBindings.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner on to the included toolbar binding.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, and each case sets that
        // slot's dirty bit; for example, slot 6 maps to 0x40.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMIsInProgressChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelMIsNewestChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelMIsOldestChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 4 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 5 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.InspectionSortFilterViewModel) object, fieldId);
            case 6 :
                return onChangeViewModelMIsCompletedChecked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMIsInProgressChecked(androidx.databinding.ObservableBoolean ViewModelMIsInProgressChecked, int fieldId) {
        // Only a notification with field ID 0 marks the slot dirty; any other field ID is ignored
        // and false is returned, and the same holds in each handler below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsNewestChecked(androidx.databinding.ObservableBoolean ViewModelMIsNewestChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsOldestChecked(androidx.databinding.ObservableBoolean ViewModelMIsOldestChecked, int fieldId) {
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
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.InspectionSortFilterViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsCompletedChecked(androidx.databinding.ObservableBoolean ViewModelMIsCompletedChecked, int fieldId) {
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
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives while views are
        // updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelMIsInProgressChecked = null;
        com.syrirel.inspection.viewmodel.InspectionSortFilterViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelMIsNewestChecked = null;
        androidx.databinding.ObservableBoolean viewModelMIsOldestChecked = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        boolean viewModelMIsInProgressCheckedGet = false;
        boolean viewModelMIsCompletedCheckedGet = false;
        androidx.databinding.ObservableBoolean viewModelMIsCompletedChecked = null;
        android.widget.RadioGroup.OnCheckedChangeListener viewModelSortRadioCheckedChangeListener = null;
        OnClickListenerImpl viewModelOnCheckboxClickedAndroidViewViewOnClickListener = null;
        boolean viewModelMIsNewestCheckedGet = false;
        boolean viewModelMIsOldestCheckedGet = false;

        // 0xf7 is every flag except 0x8, the toolbar bit, which needs no value read here.
        if ((dirtyFlags & 0xf7L) != 0) {


            // 0xa1 covers flag 7, the model itself (0x20) and its in-progress observable (0x1);
            // any of them forces a fresh read and re-registration.
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsInProgressChecked
                        viewModelMIsInProgressChecked = viewModel.getMIsInProgressChecked();
                    }
                    // Moves the slot 0 listener onto the observable the model now holds; with a
                    // null model, null is registered and the box ends up unchecked.
                    updateRegistration(0, viewModelMIsInProgressChecked);


                    if (viewModelMIsInProgressChecked != null) {
                        // read viewModel.mIsInProgressChecked.get()
                        viewModelMIsInProgressCheckedGet = viewModelMIsInProgressChecked.get();
                    }
            }
            // The listeners depend only on the model reference; the click listener object is
            // reused and rebound to the new model, and with a null model both listeners become
            // null.
            if ((dirtyFlags & 0xa0L) != 0) {


                // read viewModel.getSortRadioCheckedChangeListener()
                viewModelSortRadioCheckedChangeListener = ((viewModel) != null) ? viewModel.getSortRadioCheckedChangeListener() : null;


                // read (viewModel) != null ? viewModel.onCheckboxClicked(view) : null
                viewModelOnCheckboxClickedAndroidViewViewOnClickListener = ((viewModel == null) ? null : ((mViewModelOnCheckboxClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnCheckboxClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnCheckboxClickedAndroidViewViewOnClickListener).setValue(viewModel));
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsNewestChecked
                        viewModelMIsNewestChecked = viewModel.getMIsNewestChecked();
                    }
                    updateRegistration(1, viewModelMIsNewestChecked);


                    if (viewModelMIsNewestChecked != null) {
                        // read viewModel.mIsNewestChecked.get()
                        viewModelMIsNewestCheckedGet = viewModelMIsNewestChecked.get();
                    }
            }
            if ((dirtyFlags & 0xa4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsOldestChecked
                        viewModelMIsOldestChecked = viewModel.getMIsOldestChecked();
                    }
                    updateRegistration(2, viewModelMIsOldestChecked);


                    if (viewModelMIsOldestChecked != null) {
                        // read viewModel.mIsOldestChecked.get()
                        viewModelMIsOldestCheckedGet = viewModelMIsOldestChecked.get();
                    }
            }
            // 0xb0 reruns updateActionBar when the model changes or the returned ToolBarModel
            // notifies on slot 4.
            if ((dirtyFlags & 0xb0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.updateActionBar
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    updateRegistration(4, viewModelUpdateActionBar);
            }
            // 0xe0 covers the completed observable (0x40) together with the model and flag 7.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsCompletedChecked
                        viewModelMIsCompletedChecked = viewModel.getMIsCompletedChecked();
                    }
                    updateRegistration(6, viewModelMIsCompletedChecked);


                    if (viewModelMIsCompletedChecked != null) {
                        // read viewModel.mIsCompletedChecked.get()
                        viewModelMIsCompletedCheckedGet = viewModelMIsCompletedChecked.get();
                    }
            }
        }
        // Views are written only after all values are read, each under the same mask that computed
        // its value, so a view is left alone when its inputs are clean.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.completedFilterOption.setOnClickListener(viewModelOnCheckboxClickedAndroidViewViewOnClickListener);
            this.inProgressFilterOption.setOnClickListener(viewModelOnCheckboxClickedAndroidViewViewOnClickListener);
            // Sets the radio group listener through the component's CustomViewDataBinding rather
            // than directly; the listener passed is null when the model is null.
            mBindingComponent.getCustomViewDataBinding().setCheckedChangeListener(this.sortGroup, viewModelSortRadioCheckedChangeListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.completedFilterOption, viewModelMIsCompletedCheckedGet);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.inProgressFilterOption, viewModelMIsInProgressCheckedGet);
        }
        // Flag 7 is set only by invalidateAll, so these fixed callbacks are attached on the first
        // pass and on full invalidations.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView6.setOnClickListener(mCallback250);
            this.mboundView7.setOnClickListener(mCallback251);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.newest, viewModelMIsNewestCheckedGet);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.oldest, viewModelMIsOldestCheckedGet);
        }
        // Runs the toolbar's pending bindings after its model was set above, so it shows the new
        // model in the same pass.
        executeBindingsOn(customActionBar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Model that onClick forwards to; onClick assumes it was set non-null.
         */
        private com.syrirel.inspection.viewmodel.InspectionSortFilterViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCheckboxClicked(arg0);
        }
        public OnClickListenerImpl setValue(com.syrirel.inspection.viewmodel.InspectionSortFilterViewModel value) {
            this.value = value;
            // Returning null for a null model lets executeBindings clear the listener rather than
            // keep one that would call a null model.
            return value == null ? null : this;
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback250;
    /**
     * Both callbacks are built once in the constructor and never replaced.
     */
    private final android.view.View.OnClickListener mCallback251;
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.inspection.viewmodel.InspectionSortFilterViewModel viewModel = mViewModel;



        // The model is read at click time, so a click after setViewModel(null) does nothing;
        // source 1 is the view in slot 6 and source 2 the one in slot 7.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != null;
                if (viewModelJavaLangObjectNull) {



                    viewModel.cancelFilter();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != null;
                if (viewModelJavaLangObjectNull) {



                    viewModel.applyFilters();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mIsInProgressChecked
        flag 1 (0x2L): viewModel.mIsNewestChecked
        flag 2 (0x4L): viewModel.mIsOldestChecked
        flag 3 (0x8L): customActionBar
        flag 4 (0x10L): viewModel.updateActionBar
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): viewModel.mIsCompletedChecked
        flag 7 (0x80L): null
    flag mapping end*/
}
