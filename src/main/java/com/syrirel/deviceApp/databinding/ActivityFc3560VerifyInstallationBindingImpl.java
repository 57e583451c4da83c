/*
 * Maps the inflated verify-installation tree onto view fields, nests the included toolbar binding,
 * and keeps the views in step with an FC3560VerifyInstallationViewModel. Changes are recorded as
 * bits in mDirtyFlags under the instance lock: 0x1 for the toolbar model, 0x2 for the view model
 * and 0x4 for full invalidation. setViewModel, onFieldChange and invalidateAll raise bits and
 * request a rebind. executeBindings then snapshots and clears the bits and pushes only the
 * affected values, re-registering the toolbar model as observed field 0 so that its later changes
 * reach onChangeViewModelUpdateActionBar.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class ActivityFc3560VerifyInstallationBindingImpl extends ActivityFc3560VerifyInstallationBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The bindings array has nine slots; slot 0, the root LinearLayout, includes
        // toolbar_binding_layout, whose binding lands at index 3.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {3},
            new int[] {R.layout.toolbar_binding_layout});
        // Id-only views mapped to array indices 4–8; the list (index 1) and the finish button
        // (index 2) are not listed here, and the constructor clears their tags after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gateway_setup_step_layout, 4);
        sViewsWithIds.put(R.id.step_title, 5);
        sViewsWithIds.put(R.id.step_title_msg, 6);
        sViewsWithIds.put(R.id.sensors_and_assets, 7);
        sViewsWithIds.put(R.id.bottom_btn_layout, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding mboundView01;
    // variables
    @Nullable
    private OnClickListenerImpl mViewModelOnFinishSetUpClickAndroidViewViewOnClickListener;

    public ActivityFc3560VerifyInstallationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 9-element array using the index layout set up in
        // the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityFc3560VerifyInstallationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable local fields: 0 for the toolbar model and 1 for the
        // view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ListView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.finishSetup.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[3];
        // Links the toolbar binding as a child, so it is invalidated with this one and its pending
        // work runs from executeBindings.
        setContainedBinding(this.mboundView01);
        this.sensorAssetList.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x4 set, which passes both the 0x7 and 0x6 masks, so the first pass
        // binds every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x4 alone already reaches every branch, so any
                // earlier bits are redundant.
                mDirtyFlags = 0x4L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work while only the nested toolbar binding is dirty.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is accepted; any other id returns false and changes nothing, and a
        // value of the wrong type throws ClassCastException in the cast.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc3560.viewmodels.FC3560VerifyInstallationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc3560.viewmodels.FC3560VerifyInstallationViewModel ViewModel) {
        // Moves observation of field 1 to the new model, or clears it for null, so
        // onChangeViewModel fires only for the current model.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the toolbar binding so both bindings observe under one
        // lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when a dirty bit was raised; unknown local ids fall through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.syrirel.fccm.fc3560.viewmodels.FC3560VerifyInstallationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other property id of the toolbar model is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc3560.viewmodels.FC3560VerifyInstallationViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear are done under the lock, so a change that arrives mid-pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.fccm.fc3560.viewmodels.FC3560VerifyInstallationViewModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        com.syrirel.fccm.fc3560.adapters.FC3560VerifyInstallationSensorListAdapter viewModelSensorListAdapter = null;
        OnClickListenerImpl viewModelOnFinishSetUpClickAndroidViewViewOnClickListener = null;

        // 0x7 covers every bit, so the toolbar model is re-read even when only its own change
        // (0x1) fired.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.updateActionBar
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Registering null when there is no model drops the previous observation of field
                // 0.
                updateRegistration(0, viewModelUpdateActionBar);
        }
        // 0x6 excludes the toolbar bit: with dirty 0x1, 0x1 & 0x6 is 0, so the adapter and
        // listener are left untouched.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.sensorListAdapter
                    viewModelSensorListAdapter = viewModel.getSensorListAdapter();
                    // read viewModel.getOnFinishSetUpClick(androidView)
                    viewModelOnFinishSetUpClickAndroidViewViewOnClickListener = (((mViewModelOnFinishSetUpClickAndroidViewViewOnClickListener == null) ? (mViewModelOnFinishSetUpClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnFinishSetUpClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null model both values are still null here, so the button's click listener
            // and the list adapter are cleared.
            this.finishSetup.setOnClickListener(viewModelOnFinishSetUpClickAndroidViewViewOnClickListener);
            this.sensorAssetList.setAdapter(viewModelSensorListAdapter);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model passes a null toolbar model into the included layout.
            this.mboundView01.setToolBarModel(viewModelUpdateActionBar);
        }
        // Runs the toolbar binding's pending work on every pass, after its model has been set
        // above.
        executeBindingsOn(mboundView01);
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.syrirel.fccm.fc3560.viewmodels.FC3560VerifyInstallationViewModel value;
        /**
         * Returns null for a null model, so setOnClickListener receives null and removes the
         * listener instead of installing one with no target.
         */
        public OnClickListenerImpl setValue(com.syrirel.fccm.fc3560.viewmodels.FC3560VerifyInstallationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached only after setValue received a non-null model, since setValue returns null
            // otherwise.
            this.value.onFinishSetUpClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.updateActionBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
