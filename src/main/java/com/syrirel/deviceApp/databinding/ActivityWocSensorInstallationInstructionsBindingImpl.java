/*
 * Binds the sensor installation instructions screen to its view model. It pushes the view model's
 * toolbar model into the included header binding and makes the installation text view call
 * onContinueBtnClick when clicked. A long bitmask records dirty inputs: 0x1 toolbar model, 0x2
 * header, 0x4 view model and 0x8 full refresh from invalidateAll. executeBindings clears the mask
 * under the lock and runs only the branches whose mask overlaps it. The click handler is one
 * cached OnClickListenerImpl whose target is reset on each rebind instead of a new listener being
 * allocated.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class ActivityWocSensorInstallationInstructionsBindingImpl extends ActivityWocSensorInstallationInstructionsBinding {

    /**
     * The toolbar layout fills slot 2 of a 5-slot bindings array inside the root at slot 0; img
     * and img_info are found by id into slots 3 and 4, and slot 1 is the bound text view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {2},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img, 3);
        sViewsWithIds.put(R.id.img_info, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // cached click listener for viewModel::onContinueBtnClick
    @Nullable
    private OnClickListenerImpl mViewModelOnContinueBtnClickAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityWocSensorInstallationInstructionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityWocSensorInstallationInstructionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable fields are used: 0 toolbar model, 1 header, 2 view model.
        super(bindingComponent, root, 3
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSensorInstallation.setTag(null);
        setRootTag(root);
        // Runs last so the first executeBindings sets the header model and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both masks 0xd and 0xc, so this alone forces the toolbar model
                // and the listener to be recomputed.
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
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is accepted; any other id returns false and changes nothing.
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCSensorInstallationInstructionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCSensorInstallationInstructionViewModel ViewModel) {
        // Observes the new view model under field id 2 in place of the old registration, so its
        // own notifications set bit 0x4.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field ids follow updateRegistration: 0 toolbar model, 1 header, 2 view model; each
        // handler sets a bit and asks for a rebind only when fieldId is 0.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCSensorInstallationInstructionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which lies outside both masks; the header's contents are refreshed by
     * executeBindingsOn(header) at the end of executeBindings.
     */
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCSensorInstallationInstructionViewModel ViewModel, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.woc.viewmodel.WOCSensorInstallationInstructionViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnContinueBtnClickAndroidViewViewOnClickListener = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;


        // 0xd is 0x8 | 0x4 | 0x1, so a full refresh, a new view model or a change inside the
        // toolbar model re-reads updateActionBar().
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.updateActionBar
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Registering on every read follows whichever toolbar model is current; with no
                // view model it stays null and the header model is cleared below.
                updateRegistration(0, viewModelUpdateActionBar);
        }
        // 0xc is 0x8 | 0x4 because the listener depends only on which view model is set.
        if ((dirtyFlags & 0xcL) != 0) {


                // The cached listener is created on first use and retargeted afterwards; with no
                // view model the variable stays null and the text view's listener is removed.
                if (viewModel != null) {
                    // read (viewModel::onContinueBtnClick)::android.view.View.OnClickListener
                    viewModelOnContinueBtnClickAndroidViewViewOnClickListener = ((mViewModelOnContinueBtnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnContinueBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnContinueBtnClickAndroidViewViewOnClickListener).setValue(viewModel);
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.header.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.tvSensorInstallation.setOnClickListener(viewModelOnContinueBtnClickAndroidViewViewOnClickListener);
        }
        // Runs the header's pending bindings last, after its model was set above.
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCSensorInstallationInstructionViewModel value;
        /**
         * Returns null for a null view model, so the result can go straight to setOnClickListener
         * and clear the listener.
         */
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCSensorInstallationInstructionViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is set only through setValue, and this binding calls it only with a non-null
            // view model before attaching the listener.
            this.value.onContinueBtnClick(arg0); 
        }
    }
}
