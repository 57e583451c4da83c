/*
 * Binds the team sort/filter screen to its view model. Cancel, done and an extra text view send
 * clicks to the view model's finish, sendSelection and clearSelection. An observable filter flag
 * shows or hides that text view, and the view model's toolbar model is pushed into an included
 * toolbar binding. Setters and observable callbacks raise bits in a shared dirty mask under the
 * object's lock, and requestRebind schedules executeBindings. executeBindings consumes the mask
 * and updates only the views whose bits are set. The included toolbar binding is invalidated,
 * given the lifecycle owner and executed together with this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityTeamSortFilterBindingImpl extends ActivityTeamSortFilterBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots. The root layout in slot 0 hosts the included toolbar, whose binding
        // is placed in slot 4. Slots 1 to 3 hold views found by binding tag: cancel, done and
        // mboundView3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {4},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // Views resolved by resource id, with their slots: button layout 5, scroll view 6, sort
        // list 7, filter title layout 8, filter list 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.btn_layout, 5);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.scroll_view, 6);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.sortListView, 7);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.filter_title_layout, 8);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.filterListView, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The text view in slot 3. It has no public field and is used only here, for its click
     * listener and its visibility.
     */
    @NonNull
    private final com.syrirel.views.SizingTextView mboundView3;

    public ActivityTeamSortFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings yields an Object[10] indexed by slot, which the private constructor casts
        // into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityTeamSortFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots, matching cases 0 to 3 of onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ListView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.ListView) bindings[7]
            );
        // Clears the binding tag that was used to locate cancel. The same is done below for done,
        // the root and mboundView3.
        this.cancel.setTag(null);
        setContainedBinding(this.customActionBar);
        this.done.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.syrirel.views.SizingTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback37 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        mCallback35 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit and is contained in every mask executeBindings
                // tests (0x1e, 0x1a, 0x1c, 0x10). The next pass therefore reads the view model,
                // registers observers and attaches all click listeners. The included toolbar is
                // invalidated too.
                mDirtyFlags = 0x10L;
        }
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while this binding has dirty bits or the included toolbar has pending work of its
        // own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is accepted, as the view model; other ids return false.
        if (147 == variableId) {
            setViewModel((com.syrirel.team.ui.viewmodel.FCTeamSortFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.team.ui.viewmodel.FCTeamSortFilterViewModel ViewModel) {
        // Slot 3 watches the view model itself. A whole-object change of it comes back through
        // onFieldChange case 3 and sets 0x8 again.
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
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots and their bits: 0 toolbar binding (0x1), 1 toolbar model (0x2), 2 filter flag
        // (0x4), 3 view model (0x8). Every handler acts only on BR._all and returns whether it set
        // a bit.
        switch (localFieldId) {
            case 0 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModelMIsFilterApplied((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModel((com.syrirel.team.ui.viewmodel.FCTeamSortFilterViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    /**
     * An ObservableBoolean reports a value change with BR._all, so flipping the filter flag lands
     * here and sets 0x4.
     */
    private boolean onChangeViewModelMIsFilterApplied(androidx.databinding.ObservableBoolean ViewModelMIsFilterApplied, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.team.ui.viewmodel.FCTeamSortFilterViewModel ViewModel, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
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
        synchronized(this) {
            // Copied and reset under the lock, so bits raised during the pass schedule another
            // pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.team.ui.viewmodel.FCTeamSortFilterViewModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        androidx.databinding.ObservableBoolean viewModelMIsFilterApplied = null;
        int viewModelMIsFilterAppliedViewVISIBLEViewGONE = 0;
        boolean viewModelMIsFilterAppliedGet = false;

        // 0x1e is the union of the two inner masks. 0x1a covers the toolbar model (0x2 toolbar
        // model, 0x8 view model, 0x10 refresh), and 0x1c covers the filter flag (0x4 flag, 0x8,
        // 0x10). A change of the included toolbar binding alone (0x1) passes neither.
        if ((dirtyFlags & 0x1eL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    // The model is null when there is no view model, which also ends observation
                    // of any earlier toolbar model in slot 1.
                    updateRegistration(1, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsFilterApplied
                        viewModelMIsFilterApplied = viewModel.mIsFilterApplied;
                    }
                    // Observing the flag in slot 2 lets a later value change rerun this block
                    // without a new view model being set.
                    updateRegistration(2, viewModelMIsFilterApplied);


                    // With no view model or no flag object the value stays false, so the view ends
                    // up hidden.
                    if (viewModelMIsFilterApplied != null) {
                        // read viewModel.mIsFilterApplied.get()
                        viewModelMIsFilterAppliedGet = viewModelMIsFilterApplied.get();
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelMIsFilterAppliedGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.mIsFilterApplied.get() ? View.VISIBLE : View.GONE
                    viewModelMIsFilterAppliedViewVISIBLEViewGONE = ((viewModelMIsFilterAppliedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Click listeners are attached only on a full refresh. They read mViewModel at click time,
        // so replacing the view model needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {

            this.cancel.setOnClickListener(mCallback35);
            this.done.setOnClickListener(mCallback36);
            this.mboundView3.setOnClickListener(mCallback37);
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // Pushes the current toolbar model, which may be null, into the included binding.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Example: the flag is set to true, and onChangeViewModelMIsFilterApplied raises 0x4.
            // 0x4 & 0x1c is nonzero, so get() returns true and mboundView3 becomes VISIBLE. 0x4 &
            // 0x1a is zero, so the toolbar model is not pushed again. False gives GONE, which also
            // drops the view from layout.
            this.mboundView3.setVisibility(viewModelMIsFilterAppliedViewVISIBLEViewGONE);
        }
        // Always runs the included toolbar's pending bindings, after its model has been set above.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback35;
    private final android.view.View.OnClickListener mCallback36;
    private final android.view.View.OnClickListener mCallback37;
    /**
     * Routes a click by source id: 1 calls finish, 2 sendSelection and 3 clearSelection on the
     * view model. Each case reads mViewModel once into a local, so the null check and the call see
     * the same object. With no view model the click does nothing, and an id outside 1 to 3 matches
     * no case.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.team.ui.viewmodel.FCTeamSortFilterViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.finish();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.team.ui.viewmodel.FCTeamSortFilterViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.sendSelection();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.team.ui.viewmodel.FCTeamSortFilterViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.clearSelection();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
