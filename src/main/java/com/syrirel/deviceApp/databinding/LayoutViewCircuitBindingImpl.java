/*
 * Binds the view-circuit screen to a ViewCircuitViewModel. It wires five included layouts
 * (toolbar, inspection header, UK circuit, Europe circuit, notes) plus a FrameLayout and a
 * TextView, and shows or hides them from two ObservableBooleans and an inspection-type check on
 * the view model. setViewModel, or a change in a watched observable, sets bits in mDirtyFlags and
 * asks for a rebind. executeBindings then snapshots and clears the flags, reads only the
 * view-model values the set bits call for, and pushes visibility, the toolbar model and the view
 * model into the views and included bindings. Invalidation, pending-binding checks and the
 * lifecycle owner are all passed on to the five included bindings.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;

public class LayoutViewCircuitBindingImpl extends LayoutViewCircuitBinding  {

    /**
     * The root view (slot 0) includes the toolbar at binding slot 4 and the inspection header at
     * slot 5. The inner layout (slot 1) includes the UK circuit, Europe circuit and notes layouts
     * at slots 6, 7 and 8. That makes 9 slots in all, the same count passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null means no view is located by id alone; every bound view is found through its binding tag
     * or as an include.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout", "view_inspection_header"},
            new int[] {4, 5},
            new int[] {R.layout.toolbar_binding_layout, R.layout.view_inspection_header});
        sIncludes.setIncludes(1, 
            new String[] {"layout_add_circuit_uk", "layout_add_circuit_europe", "inspection_notes_layout"},
            new int[] {6, 7, 8},
            new int[] {R.layout.layout_add_circuit_uk,
                R.layout.layout_add_circuit_europe,
                R.layout.inspection_notes_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final com.syrirel.deviceApp.databinding.ViewInspectionHeaderBinding mboundView01;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    @NonNull
    private final com.syrirel.deviceApp.databinding.LayoutAddCircuitUkBinding mboundView11;
    @NonNull
    private final com.syrirel.deviceApp.databinding.LayoutAddCircuitEuropeBinding mboundView12;
    @NonNull
    private final com.syrirel.deviceApp.databinding.InspectionNotesLayoutBinding mboundView13;
    /**
     * TextView at slot 3 whose visibility follows the notes rule in executeBindings: it is shown
     * only when the test-result view is on and notes are not visible.
     */
    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * Bit set of pending work: 0x1 toolbar binding changed, 0x2 mIsTestResultView, 0x4 the
     * ToolBarModel, 0x8 mIsNotesVisible, 0x10 the view model, 0x20 full invalidation. Bits from
     * 0x40 up are only set on the local copy inside executeBindings, to record which branch a
     * boolean took. It starts at -1 so every bit reads as dirty until the constructor's
     * invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the root view and fills a 9-slot array using sIncludes; the private
     * constructor then unpacks that array.
     */
    public LayoutViewCircuitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutViewCircuitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots this binding can watch, indexed 0 to 4 in
        // onFieldChange. The superclass receives the toolbar binding from slot 4 and the
        // FrameLayout from slot 2.
        super(bindingComponent, root, 5
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Registering an include as contained routes a rebind it requests through this binding;
        // each include below gets the same call.
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.syrirel.deviceApp.databinding.ViewInspectionHeaderBinding) bindings[5];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.syrirel.deviceApp.databinding.LayoutAddCircuitUkBinding) bindings[6];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.syrirel.deviceApp.databinding.LayoutAddCircuitEuropeBinding) bindings[7];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (com.syrirel.deviceApp.databinding.InspectionNotesLayoutBinding) bindings[8];
        setContainedBinding(this.mboundView13);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.testResult.setTag(null);
        // Tags the root view with this binding so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than ORing them. 0x20 is in every input mask executeBindings
        // tests except the 0x1 toolbar bit, so the next pass recomputes all values.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Includes are invalidated too, because their dirty flags are kept separately from this
        // one.
        customActionBar.invalidateAll();
        mboundView01.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit, or if any of the five includes reports
        // pending work of its own.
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
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is accepted, cast to ViewCircuitViewModel; any other id returns
        // false so the caller knows it was not handled here.
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.ViewCircuitViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.ViewCircuitViewModel ViewModel) {
        // Observable slot 4 now watches the new view model instead of the previous one, so its
        // property changes reach onChangeViewModel.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every mask that reads from the view model, including the 0x30 mask that
            // pushes it into the four includes.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed to every include so any LiveData they observe follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers: 0 the toolbar binding, 1 mIsTestResultView, 2 ToolBarModel, 3
        // mIsNotesVisible, 4 the view model, with 1 to 4 registered by updateRegistration in this
        // class. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelMIsTestResultView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeViewModelMIsNotesVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.ViewCircuitViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        // fieldId 0 is the catch-all property id; a change reported with a specific id returns
        // false and does not rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * An ObservableBoolean reports its change with the catch-all id 0, which sets 0x2.
     */
    private boolean onChangeViewModelMIsTestResultView(androidx.databinding.ObservableBoolean ViewModelMIsTestResultView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4 so executeBindings calls updateActionBar again and pushes the result into the
     * toolbar.
     */
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, which reaches only the notes TextView rule, through mask 0x3a.
     */
    private boolean onChangeViewModelMIsNotesVisible(androidx.databinding.ObservableBoolean ViewModelMIsNotesVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets the same bit as setViewModel, so a change notified by the view model recomputes
     * everything that depends on it.
     */
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.ViewCircuitViewModel ViewModel, int fieldId) {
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
        // Takes the flags and clears them under the lock, so changes arriving while binding set
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals default to false, null or 0 and keep those values for parts whose bits are not
        // dirty; each one is written to a view only under the same mask that computes it.
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelMIsTestResultViewGet = false;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        boolean isTestResultViewGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelMIsTestResultViewGet1 = false;
        boolean viewModelIsInspectionTypeUK = false;
        boolean isNotesVisibleGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelMIsNotesVisibleGet = false;
        int viewModelMIsTestResultViewBooleanEnumTRUEViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelMIsTestResultView = null;
        boolean viewModelMIsNotesVisibleBooleanEnumTRUE = false;
        com.syrirel.inspection.viewmodel.ViewCircuitViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelMIsNotesVisible = null;
        // Defaults to true, the branch in which the Europe circuit is hidden.
        boolean europeCircuitHidden = true;
        int mboundView3Visibility = 0;
        int ukCircuitVisibility = 0;
        int europeCircuitVisibility = 0;

        // 0x3e covers every input bit except the toolbar binding's own change (0x1).
        if ((dirtyFlags & 0x3eL) != 0) {


            // 0x3a: the header, circuit and notes rules all need the test-result flag, so it is
            // re-read when it, the notes flag, the view model or a full invalidate is dirty.
            if ((dirtyFlags & 0x3aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsTestResultView
                        viewModelMIsTestResultView = viewModel.getMIsTestResultView();
                    }
                    // Moves slot 1 to the current ObservableBoolean, or clears it when the view
                    // model or its getter gives null; a null observable leaves the flag false.
                    updateRegistration(1, viewModelMIsTestResultView);


                    if (viewModelMIsTestResultView != null) {
                        // read ViewModel.mIsTestResultView.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelMIsTestResultViewGet = viewModelMIsTestResultView.get();
                    }
                // Bits 0x40 and 0x80 record whether the flag was false or true, so the notes read
                // below happens only on the true branch.
                if((dirtyFlags & 0x3aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelMIsTestResultViewGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // Bits 0x100 to 0x800 record the same choice for the header and circuit rules; of
                // these, only 0x100 (false) is tested later, to gate the inspection-type read.
                if((dirtyFlags & 0x32L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelMIsTestResultViewGet) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }
                // Also builds the inverted flag used for the UK rule. Its true branch is marked by
                // 0x80000, which also gates the inspection-type read.
                if((dirtyFlags & 0x32L) != 0) {
                    // read !ViewModel.mIsTestResultView.get()
                    isTestResultViewGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelMIsTestResultViewGet1 = !androidxDatabindingViewDataBindingSafeUnboxViewModelMIsTestResultViewGet;
                    // read ViewModel.mIsTestResultView.get() ? View.VISIBLE : View.GONE
                    viewModelMIsTestResultViewBooleanEnumTRUEViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelMIsTestResultViewGet ? android.view.View.VISIBLE : android.view.View.GONE;
                    if(isTestResultViewGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelMIsTestResultViewGet1) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            // 0x34: the ToolBarModel is re-read when it, the view model or a full invalidate is
            // dirty. Slot 2 is then moved to the returned model so its changes set 0x4.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    updateRegistration(2, viewModelUpdateActionBar);
            }
        }
        // 0x80100 holds both bits of the test-result-false branch, so isInspectionTypeUK is only
        // called when the test-result view is off; otherwise the value stays false.
        if ((dirtyFlags & 0x80100L) != 0) {


                if (viewModel != null) {
                    // read ViewModel.isInspectionTypeUK
                    viewModelIsInspectionTypeUK = viewModel.isInspectionTypeUK();
                }
        }
        // 0x80 is the test-result-true branch, so mIsNotesVisible is read and watched on slot 3
        // only then. A null observable counts as not visible, which gives true after the negation
        // below.
        if ((dirtyFlags & 0x80L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.mIsNotesVisible
                        viewModelMIsNotesVisible = viewModel.getMIsNotesVisible();
                    }
                    updateRegistration(3, viewModelMIsNotesVisible);


                    if (viewModelMIsNotesVisible != null) {
                        // read ViewModel.mIsNotesVisible.get()
                        viewModelMIsNotesVisibleBooleanEnumTRUE = viewModelMIsNotesVisible.get();
                    }


                    // read !ViewModel.mIsNotesVisible.get()
                    isNotesVisibleGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelMIsNotesVisibleGet = !viewModelMIsNotesVisibleBooleanEnumTRUE;
        }
        // Notes TextView rule: it is visible only when the test-result view is on and notes are
        // hidden. Example: test result true and notes false gives VISIBLE; test result false gives
        // GONE whatever the notes flag holds.
        if((dirtyFlags & 0x3aL) != 0) {
            // read ViewModel.mIsTestResultView.get() ? !ViewModel.mIsNotesVisible.get() : false
            if(!androidxDatabindingViewDataBindingSafeUnboxViewModelMIsTestResultViewGet) {
                    isNotesVisibleGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelMIsNotesVisibleGet = false;
            }
            if(isNotesVisibleGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelMIsNotesVisibleGet) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
            mboundView3Visibility = isNotesVisibleGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelMIsNotesVisibleGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Circuit rule: with the test-result view on, both circuits are GONE. With it off, the UK
        // layout is VISIBLE when isInspectionTypeUK is true and the Europe layout is VISIBLE when
        // it is false. Example: test result false and UK true gives UK VISIBLE and Europe GONE.
        if((dirtyFlags & 0x32L) != 0) {
            // read ViewModel.mIsTestResultView.get() ? true : ViewModel.isInspectionTypeUK
            europeCircuitHidden = androidxDatabindingViewDataBindingSafeUnboxViewModelMIsTestResultViewGet ? true : viewModelIsInspectionTypeUK;
            // read !ViewModel.mIsTestResultView.get() ? ViewModel.isInspectionTypeUK : false
            if(!isTestResultViewGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelMIsTestResultViewGet1) {
                    // The inspection-type local is reused as the UK-visible result. It is forced
                    // false on the test-result branch only after the Europe value has already read
                    // it, so this order matters.
                    viewModelIsInspectionTypeUK = false;
            }
            if(europeCircuitHidden) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
            if(viewModelIsInspectionTypeUK) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
            europeCircuitVisibility = europeCircuitHidden ? android.view.View.GONE : android.view.View.VISIBLE;
            ukCircuitVisibility = viewModelIsInspectionTypeUK ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Pushes the current ToolBarModel, which may be null, into the included toolbar.
        if ((dirtyFlags & 0x34L) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // Header selection, both circuit roots and the test-result view all follow the test-result
        // flag, hence the shared 0x32 mask.
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView01.setIsTestResultSelected(androidxDatabindingViewDataBindingSafeUnboxViewModelMIsTestResultViewGet);
            this.mboundView11.getRoot().setVisibility(ukCircuitVisibility);
            this.mboundView12.getRoot().setVisibility(europeCircuitVisibility);
            this.testResult.setVisibility(viewModelMIsTestResultViewBooleanEnumTRUEViewVISIBLEViewGONE);
        }
        // Only a new view model or a full invalidate passes it on to the four includes; a change
        // in one of its observables alone does not.
        if ((dirtyFlags & 0x30L) != 0) {

            this.mboundView01.setViewModel(viewModel);
            this.mboundView11.setViewModel(viewModel);
            this.mboundView12.setViewModel(viewModel);
            this.mboundView13.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x3aL) != 0) {

            this.mboundView3.setVisibility(mboundView3Visibility);
        }
        // Each include runs its own pending bindings after receiving the values above, so the
        // whole screen updates in one pass.
        executeBindingsOn(customActionBar);
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
    }
}
