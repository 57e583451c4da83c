/*
 * Connects the test-point screen's root layout and its three included layouts to a
 * ViewTestPointViewModel, and pushes the view model, its toolbar model and its test-result flag
 * into those includes. Setting the view model, or a change in one of three observed objects, sets
 * a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * and updates only the includes whose inputs changed. The includes share this binding's lifecycle
 * owner, invalidation and pending state, and each pass ends by running their own bindings.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityViewTestPointBindingImpl extends ActivityViewTestPointBinding {

    /**
     * Places the includes: slots 2 and 3 sit inside the view at slot 0, and slot 4 sits inside the
     * view at slot 1. The count of 5 must match the array size passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout", "view_inspection_header"},
            new int[] {2, 3},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout,
                com.syrirel.deviceApp.R.layout.view_inspection_header});
        sIncludes.setIncludes(1, 
            new String[] {"layout_add_test_point"},
            new int[] {4},
            new int[] {com.syrirel.deviceApp.R.layout.layout_add_test_point});
        // No views outside the includes are looked up by id, so mapBindings fills only the five
        // slots described above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final com.syrirel.deviceApp.databinding.ViewInspectionHeaderBinding mboundView01;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView1;
    @NonNull
    private final com.syrirel.deviceApp.databinding.LayoutAddTestPointBinding mboundView11;

    /**
     * mapBindings walks the root and fills a five-element array in slot order: 0 root layout, 1
     * scroll view, 2 toolbar include, 3 header include, 4 add-test-point include. The private
     * constructor then casts each entry to its type.
     */
    public ActivityViewTestPointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityViewTestPointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots this binding can watch, matching cases 0 to 3 of
        // onFieldChange. Array slot 2 becomes the inherited customActionBar field.
        super(bindingComponent, root, 4
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[2]
            );
        // Each included binding is registered as contained, so it belongs to this binding's
        // hierarchy before invalidateAll reaches it.
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.syrirel.deviceApp.databinding.ViewInspectionHeaderBinding) bindings[3];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (androidx.core.widget.NestedScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.syrirel.deviceApp.databinding.LayoutAddTestPointBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets every include even before a view model is
        // given.
        invalidateAll();
    }

    /**
     * Replaces the flags with the full-refresh bit 0x10 rather than OR-ing it in, because that bit
     * matches every mask tested in executeBindings. The includes are invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        customActionBar.invalidateAll();
        mboundView01.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding or any include has work queued. Its own flags are read under
     * the same lock that writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only id 147 is accepted, and it is routed to setViewModel. Any other id returns false and
     * changes nothing, so the caller can tell the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.ViewTestPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the view model in observable slot 1 so its later changes reach onFieldChange,
     * stores it, sets bit 0x2 and schedules a rebind. With a null view model, executeBindings
     * sends null models and a false flag to the includes.
     */
    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.ViewTestPointViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    /**
     * Passes the owner down to all three includes, so they observe with the same lifecycle as this
     * screen.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from observable slot n to the handler that sets flag bit 1<<n: slot 0 the
     * toolbar model, 1 the view model, 2 the toolbar include, 3 the test-result flag. The return
     * value tells the caller whether a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.ViewTestPointViewModel) object, fieldId);
            case 2 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 3 :
                return onChangeViewModelMIsTestResultView((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with field id 0 marks bit 0x1; any other field id returns false and
     * triggers nothing. The three handlers below follow the same pattern for bits 0x2, 0x4 and
     * 0x8.
     */
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.ViewTestPointViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsTestResultView(androidx.databinding.ObservableBoolean ViewModelMIsTestResultView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies the bits set since the last pass. If only 0x8 is set (the result flag toggled), 0x8
     * & 0x13 is 0, so the toolbar model is not reread. 0x8 & 0x1a is nonzero, so the header gets
     * the new boolean. 0x8 & 0x12 is 0, so the view model is not re-sent. Bit 0x4 alone matches no
     * mask and only reaches the nested passes at the end.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.inspection.viewmodel.ViewTestPointViewModel viewModel = mViewModel;
        boolean viewModelMIsTestResultViewGet = false;
        androidx.databinding.ObservableBoolean viewModelMIsTestResultView = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;

        // 0x1b covers every bit that requires reading from the view model: toolbar model, view
        // model, result flag and full refresh.
        if ((dirtyFlags & 0x1bL) != 0) {

            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    // Re-points slot 0 at the current toolbar model; with a null view model this
                    // value stays null.
                    updateRegistration(0, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsTestResultView
                        viewModelMIsTestResultView = viewModel.getMIsTestResultView();
                    }
                    // Watches the current result flag in slot 3. If the flag object is null, the
                    // header receives false.
                    updateRegistration(3, viewModelMIsTestResultView);

                    if (viewModelMIsTestResultView != null) {
                        viewModelMIsTestResultViewGet = viewModelMIsTestResultView.get();
                    }
            }
        }
        // Runs even when viewModel is null, so the toolbar include is then given null rather than
        // keeping an older model.
        if ((dirtyFlags & 0x13L) != 0) {
                customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                mboundView01.setIsTestResultSelected(viewModelMIsTestResultViewGet);
        }
        // Both includes receive the view model itself only when it was replaced or on a full
        // refresh (0x12), not when only its fields changed.
        if ((dirtyFlags & 0x12L) != 0) {
                mboundView01.setViewModel(viewModel);
                mboundView11.setViewModel(viewModel);
        }
        // The nested passes run last, so the includes apply the values set above in this same
        // pass.
        executeBindingsOn(customActionBar);
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.updateActionBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): customActionBar
        flag 3 (0x8L): viewModel.mIsTestResultView
        flag 4 (0x10L): null
    flag mapping end*/
}
