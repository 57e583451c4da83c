/*
 * Binds the export-file-detail screen to an ExportFileDetailViewModel. On each rebind it passes
 * the view model's adapter to the RecyclerView through the binding component, the toolbar model to
 * the included toolbar, and click listeners to the two image views. It also applies one shared
 * visibility to those image views and to emptyView. Observable fields of the view model report
 * changes through onFieldChange, which sets bits in mDirtyFlags. executeBindings then takes and
 * clears those bits under the lock and refreshes only the views whose masks they hit. The share
 * and delete flags together decide the shared visibility, and the delete flag is read only while
 * share is false.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class ActivityExportFileDetailBindingImpl extends ActivityExportFileDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots are used: the root at 0, the RecyclerView at 1, emptyView at 2, the
        // two image views at 3 and 4, and the included toolbar binding at 5, which is attached
        // under the root's index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {5},
            new int[] {R.layout.toolbar_binding_layout});
        // No views are looked up by id alone, so every bound view comes from the slot array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    // variables
    private OnClickListenerImpl mViewModelShareButtonClickedAndroidViewViewOnClickListener;
    /**
     * Each listener object is created once and reused on later rebinds; setValue only swaps its
     * view model reference.
     */
    private OnClickListenerImpl1 mViewModelDeleteButtonClickedAndroidViewViewOnClickListener;

    public ActivityExportFileDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array from the view tree using sIncludes, and the private
        // constructor then casts each entry by its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityExportFileDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five is the number of observable slots, ids 0 to 4, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 5
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[5]
            , (android.view.View) bindings[2]
            );
        // Fails early unless the binding component supplies a CustomViewDataBinding, which
        // executeBindings needs in order to attach the adapter to the RecyclerView.
        ensureBindingComponentIsNotNull(com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.class);
        setContainedBinding(this.customActionBar);
        // Tags are cleared once the views are mapped, and setRootTag then links this binding to
        // the root.
        this.emptyView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; until this call the dirty field holds every bit set by
        // its initializer.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone falls inside every mask
                // executeBindings tests (0x3d, 0x30, 0x34 and 0x39), so it forces every view to
                // refresh.
                mDirtyFlags = 0x20L;
        }
        // The included toolbar keeps its own dirty state, so it has to be invalidated separately.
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
        // Pending work in the included toolbar counts as pending here, so callers see the state of
        // the whole screen.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id that setViewModel also announces is accepted; any other id returns false and
        // changes nothing.
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.ExportFileDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.ExportFileDetailViewModel ViewModel) {
        // Slot 4 now observes the new view model in place of any earlier one, and the 0x10 bit set
        // below hits every mask in executeBindings.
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
        this.customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; each handler marks its bit
        // only when fieldId is 0 and returns whether it did.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDeleteButtonClicked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeViewModelShareButtonClicked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.ExportFileDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDeleteButtonClicked(androidx.databinding.ObservableBoolean ViewModelDeleteButtonClicked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in no mask tested by executeBindings, so it only makes hasPendingBindings report
     * true until the next executeBindings clears it.
     */
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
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
    private boolean onChangeViewModelShareButtonClicked(androidx.databinding.ObservableBoolean ViewModelShareButtonClicked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.ExportFileDetailViewModel ViewModel, int fieldId) {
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
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets changes that arrive during this bind set fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelDeleteButtonClicked = null;
        // GONE once either the share or the delete button was clicked
        int viewModelShareButtonClickedViewGONEViewVISIBLE = 0;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        android.view.View.OnClickListener viewModelShareButtonClickedAndroidViewViewOnClickListener = null;
        boolean viewModelDeleteButtonClickedGetBoolean = false;
        com.syrirel.inspection.adapter.ExportFileDetailAdapter viewModelAdapter = null;
        android.view.View.OnClickListener androidViewViewOnClickListener = null;
        boolean viewModelShareButtonClickedGetBoolean = false;
        com.syrirel.inspection.viewmodel.ExportFileDetailViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelShareButtonClicked = null;

        if ((dirtyFlags & 0x3dL) != 0) {
                if ((dirtyFlags & 0x30L) != 0) {
                        // Without a view model the listeners and the adapter stay null, so the
                        // image views get null click listeners and bind receives a null adapter.
                        if(viewModel != null) {
                            // read viewModel::shareButtonClicked
                            viewModelShareButtonClickedAndroidViewViewOnClickListener = (((mViewModelShareButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelShareButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelShareButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                            // read viewModel.adapter
                            viewModelAdapter = viewModel.getAdapter();
                            // read viewModel::deleteButtonClicked
                            androidViewViewOnClickListener = (((mViewModelDeleteButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelDeleteButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelDeleteButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    // Registering the model even when it is null replaces whatever toolbar model
                    // slot 2 observed before.
                    updateRegistration(2, viewModelUpdateActionBar);
                }

                if ((dirtyFlags & 0x39L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.shareButtonClicked
                        viewModelShareButtonClicked = viewModel.getShareButtonClicked();
                    }
                    updateRegistration(3, viewModelShareButtonClicked);
                    if(viewModelShareButtonClicked != null) {
                        // read viewModel.shareButtonClicked.get()
                        viewModelShareButtonClickedGetBoolean = viewModelShareButtonClicked.get();
                    }
                    // Bits 0x80 and 0x40 record the share value for this pass only, and 0x40 gates
                    // the reading of the delete flag below.
                    if(viewModelShareButtonClickedGetBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
        }
        // A true share value already hides the views, so the delete flag is read and registered
        // only when share is false.
        if ((dirtyFlags & 0x40L) != 0) {
                if(viewModel != null) {
                    // read viewModel.deleteButtonClicked
                    viewModelDeleteButtonClicked = viewModel.getDeleteButtonClicked();
                }
                updateRegistration(0, viewModelDeleteButtonClicked);
                if(viewModelDeleteButtonClicked != null) {
                    // read viewModel.deleteButtonClicked.get()
                    viewModelDeleteButtonClickedGetBoolean = viewModelDeleteButtonClicked.get();
                }
        }
        if ((dirtyFlags & 0x39L) != 0) {
                // Example: a newly set view model gives 0x10; share is false, so 0x40 is set and
                // delete is read; if delete is true, 0x200 is set and the three views become GONE;
                // if both flags are false, 0x100 is set and they stay VISIBLE.
                if(viewModelShareButtonClickedGetBoolean) {
                        viewModelDeleteButtonClickedGetBoolean = true;
                }
                if(viewModelDeleteButtonClickedGetBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                viewModelShareButtonClickedViewGONEViewVISIBLE = ((viewModelDeleteButtonClickedGetBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // A null toolbar model is passed through as is when there is no view model.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            this.emptyView.setVisibility(viewModelShareButtonClickedViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(viewModelShareButtonClickedViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(viewModelShareButtonClickedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The adapter goes through the binding component's CustomViewDataBinding rather than a
            // setter on the RecyclerView.
            mBindingComponent.getCustomViewDataBinding().bind(this.mboundView1, viewModelAdapter);
            this.mboundView3.setOnClickListener(viewModelShareButtonClickedAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(androidViewViewOnClickListener);
        }
        // Runs the toolbar's pending bindings in the same pass, so a new toolbar model appears
        // together with this layout's changes.
        executeBindingsOn(customActionBar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.syrirel.inspection.viewmodel.ExportFileDetailViewModel value;
        /**
         * Returns null for a null view model, so the caller installs no listener instead of one
         * that would call into null.
         */
        public OnClickListenerImpl setValue(com.syrirel.inspection.viewmodel.ExportFileDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and the clicked view to the view model's share handler.
            value.shareButtonClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.syrirel.inspection.viewmodel.ExportFileDetailViewModel value;
        public OnClickListenerImpl1 setValue(com.syrirel.inspection.viewmodel.ExportFileDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and the clicked view to the view model's delete handler.
            value.deleteButtonClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.deleteButtonClicked
        flag 1 (0x2L): customActionBar
        flag 2 (0x4L): viewModel.updateActionBar()
        flag 3 (0x8L): viewModel.shareButtonClicked
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): viewModel.shareButtonClicked.get() is false
        flag 7 (0x80L): viewModel.shareButtonClicked.get() is true
        flag 8 (0x100L): neither share nor delete button clicked
        flag 9 (0x200L): share or delete button clicked
    flag mapping end*/
}
