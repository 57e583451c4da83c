/*
 * Binds a distribution-list screen to a DistributionListViewModel. It fills a list, an empty-state
 * layout, a toolbar, and several buttons from the view model's observables and methods. Setters
 * and change callbacks set bits in the shared mDirtyFlags mask under a lock. executeBindings takes
 * a snapshot of that mask, clears it, and recomputes and applies only the groups whose bits are
 * set. It then rebinds the two included layouts. Bits 0x1 to 0x8 track the view model's observable
 * fields, 0x10 and 0x20 the included bindings, 0x40 the view model itself, and 0x80 a full
 * invalidation.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Also acts as the click listener for mboundView5, whose clicks arrive in
 * _internalCallbackOnClick.
 */
public class DistributionListBindingImpl extends DistributionListBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots, indices 0 to 7, matching the count passed to mapBindings in the
        // public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // Slot 6 is the toolbar layout included inside the root view, slot 0.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {6},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // Slot 7 is the empty-list layout included inside slot 3, the constraint layout that wraps
        // the list.
        sIncludes.setIncludes(3, 
            new String[] {"inspections_empty_list_layout"},
            new int[] {7},
            new int[] {com.syrirel.deviceApp.R.layout.inspections_empty_list_layout});
        // Null means no views are looked up by id alone; every bound view comes from the slot
        // indices above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageButton mboundView5;
    /**
     * Click listener with source id 1 for mboundView5; it is set only when the 0x80 bit is dirty.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback57;
    // listeners
    @Nullable
    private OnClickListenerImpl mViewModelLaunchTestPointDetailsActivityAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mViewModelLaunchTestModeActivityAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Locates the tagged views under root into the eight slots, then passes them to the private
     * constructor.
     */
    public DistributionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 2, 6, 4 and 7 go to the parent fields; slots 0, 1, 3 and 5 are kept here as mboundView
     * fields.
     */
    private DistributionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observer slots, matching cases 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[6]
            , (android.widget.ListView) bindings[4]
            , (com.syrirel.deviceApp.databinding.InspectionsEmptyListLayoutBinding) bindings[7]
            );
        // Fails early if no binding component was supplied, because executeBindings later calls
        // getCustomViewDataBinding on it.
        ensureBindingComponentIsNotNull(com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.class);
        // Clears the tag that mapBindings used to find this view, so the tag no longer carries
        // binding data.
        this.additionalTestPointLayout.setTag(null);
        // Links the included binding to this one, so it follows this binding's lifecycle and
        // rebinds.
        setContainedBinding(this.customActionBar);
        this.distributionList.setTag(null);
        setContainedBinding(this.inspectionsEmptyListLayout);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatImageButton) bindings[5];
        this.mboundView5.setTag(null);
        // Marks root as owned by this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback57 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets the 0x80 bit only, replacing any other pending bits, and invalidates both included
     * bindings. The next executeBindings then recomputes every group, because each mask it tests
     * contains 0x80.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        customActionBar.invalidateAll();
        inspectionsEmptyListLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work exists if this mask is non-zero or either included binding still has work to
     * do.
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
        if (inspectionsEmptyListLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the viewModel id; any other id leaves state untouched and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147: id of the viewModel variable
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.DistributionListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the bound view model and marks every view-model-driven group dirty through 0x40.
     */
    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.DistributionListViewModel ViewModel) {
        // Observer slot 6 makes changes to the view model arrive at onChangeViewModel; a null
        // value drops the old observer.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells anyone observing this binding that its viewModel property changed.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    /**
     * Passes the owner to both included bindings so their LiveData-style observers follow the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
        inspectionsEmptyListLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateRegistration; each case sets its own dirty bit. For
     * example, slot 2 (isROEInspection) sets 0x4. An unknown slot returns false, and no rebind
     * happens.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMIsEmptyScreen((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModelIsROEInspection((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIsROEInspection1((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 5 :
                return onChangeInspectionsEmptyListLayout((com.syrirel.deviceApp.databinding.InspectionsEmptyListLayoutBinding) object, fieldId);
            case 6 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.DistributionListViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change; any other property id returns false and leaves the mask
     * alone. The other onChange methods below follow the same rule.
     */
    private boolean onChangeViewModelMIsEmptyScreen(androidx.databinding.ObservableBoolean ViewModelMIsEmptyScreen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsROEInspection(androidx.databinding.ObservableBoolean ViewModelIsROEInspection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsROEInspection1(androidx.databinding.ObservableBoolean ViewModelIsROEInspection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionsEmptyListLayout(com.syrirel.deviceApp.databinding.InspectionsEmptyListLayoutBinding InspectionsEmptyListLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets the same 0x40 bit as setViewModel, so any whole-object change to the view model rereads
     * every derived value.
     */
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.DistributionListViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each group runs only when its mask matches. The masks are 0xc1 for the empty-screen flag,
     * 0xc0 for values read directly from the view model, 0xc2 for the toolbar, 0xc4 and 0xc8 for
     * the two ROE reads, and 0x80 for the one-time click listener. Every mask includes 0x80, and
     * all except 0x80 include 0x40.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them under the lock. Changes that arrive during this
        // pass set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelMIsEmptyScreenViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelMIsEmptyScreenViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelMIsEmptyScreen = null;
        com.syrirel.inspection.adapter.DistributionBoardAdapter viewModelGetAdapter = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        OnClickListenerImpl viewModelLaunchTestPointDetailsActivityAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelLaunchTestModeActivityAndroidViewViewOnClickListener = null;
        com.syrirel.inspection.viewmodel.DistributionListViewModel viewModel = mViewModel;
        boolean viewModelIsInspectionCompleted = false;
        boolean viewModelIsInspectionCompletedNot = false;
        float viewModelIsInspectionCompletedAlpha = 0.0f;
        com.syrirel.inspection.viewmodel.EmptyDataListViewModel viewModelEmptyDistributionBoard = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelMIsEmptyScreen = false;
        androidx.databinding.ObservableBoolean viewModelIsROEInspection = null;
        boolean viewModelIsROEInspectionGet = false;
        int viewModelIsROEInspectionViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelIsROEInspection1 = null;
        boolean viewModelIsROEInspection1Get = false;
        int viewModelIsROEInspection1ViewVISIBLEViewGONE = 0;

        // 0xcf covers every view-model-derived group; bits 0x10 and 0x20 alone skip the
        // recomputation and only reach the included bindings at the end.
        if ((dirtyFlags & 0xcfL) != 0) {


                // With a null view model the observable stays null and reads as false. For
                // example, the list then shows (VISIBLE), the empty layout hides (GONE), and
                // mboundView5 shows.
                if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsEmptyScreen
                        viewModelMIsEmptyScreen = viewModel.getMIsEmptyScreen();
                    }
                    // Registering in slot 0 moves the observer to the current observable, so a
                    // later set() on it reaches onChangeViewModelMIsEmptyScreen.
                    updateRegistration(0, viewModelMIsEmptyScreen);

                    // read ViewModel.mIsEmptyScreen.androidx.databinding.ObservableBoolean.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelMIsEmptyScreen = viewModelMIsEmptyScreen != null ? viewModelMIsEmptyScreen.get() : false;
                    // Repeats the outer test, so it always holds here; it only tags the local copy
                    // of the flags with the branch taken.
                    if((dirtyFlags & 0xc1L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelMIsEmptyScreen) {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x10000L;
                        }
                    }


                        // read ViewModel.mIsEmptyScreen.androidx.databinding.ObservableBoolean.get() ? View.GONE : View.VISIBLE
                        androidxDatabindingViewDataBindingSafeUnboxViewModelMIsEmptyScreenViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxViewModelMIsEmptyScreen ? android.view.View.GONE : android.view.View.VISIBLE;
                        // read ViewModel.mIsEmptyScreen.androidx.databinding.ObservableBoolean.get() ? View.VISIBLE : View.GONE
                        androidxDatabindingViewDataBindingSafeUnboxViewModelMIsEmptyScreenViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxViewModelMIsEmptyScreen ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // Values read directly from the view model are not observables, so they refresh
                // only when the view model is replaced or invalidated.
                if ((dirtyFlags & 0xc0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.emptyDistributionBoard()
                            viewModelEmptyDistributionBoard = viewModel.emptyDistributionBoard();

                            // The listener object is created once and then reused; setValue points
                            // it at the current view model.
                            if (mViewModelLaunchTestPointDetailsActivityAndroidViewViewOnClickListener == null) {
                                mViewModelLaunchTestPointDetailsActivityAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            }
                            viewModelLaunchTestPointDetailsActivityAndroidViewViewOnClickListener = mViewModelLaunchTestPointDetailsActivityAndroidViewViewOnClickListener.setValue(viewModel);

                            // read ViewModel.getAdapter()
                            viewModelGetAdapter = viewModel.getAdapter();

                            if (mViewModelLaunchTestModeActivityAndroidViewViewOnClickListener == null) {
                                mViewModelLaunchTestModeActivityAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                            }
                            viewModelLaunchTestModeActivityAndroidViewViewOnClickListener = mViewModelLaunchTestModeActivityAndroidViewViewOnClickListener.setValue(viewModel);

                            // read viewModel.isInspectionCompleted()
                            viewModelIsInspectionCompleted = viewModel.isInspectionCompleted();
                        }
                        if((dirtyFlags & 0xc0L) != 0) {
                            // Tags the local copy of the flags with the branch taken; the alpha
                            // and enabled values below come from the boolean itself.
                            if(viewModelIsInspectionCompleted) {
                                    dirtyFlags |= 0x2000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000L;
                            }
                        }
                        // read viewModel.isInspectionCompleted() ? 0.5f : 1.0f
                        viewModelIsInspectionCompletedAlpha = viewModelIsInspectionCompleted ? 0.5f : 1.0f;
                        // read !viewModel.isInspectionCompleted()
                        viewModelIsInspectionCompletedNot = !viewModelIsInspectionCompleted;
                }
                // The toolbar model is observed in slot 1, so changes to its fields set 0x2 and
                // refresh only the toolbar.
                if ((dirtyFlags & 0xc2L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.updateActionBar()
                            viewModelUpdateActionBar = viewModel.updateActionBar();
                        }
                        updateRegistration(1, viewModelUpdateActionBar);
                }
                // isROEInspection() is read into slot 2 here and again into slot 3 below. Slot 2
                // drives mboundView1's visibility and slot 3 drives additionalTestPointLayout's,
                // and each has its own dirty bit.
                if ((dirtyFlags & 0xc4L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isROEInspection()
                            viewModelIsROEInspection = viewModel.isROEInspection();
                        }
                        updateRegistration(2, viewModelIsROEInspection);


                        // read ViewModel.isROEInspection.androidx.databinding.ObservableBoolean.get()
                        viewModelIsROEInspectionGet = viewModelIsROEInspection != null ? viewModelIsROEInspection.get() : false;
                        if((dirtyFlags & 0xc4L) != 0) {
                            if(viewModelIsROEInspectionGet) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                        }


                        // read ViewModel.isROEInspection.androidx.databinding.ObservableBoolean.get() ? View.VISIBLE : View.GONE
                        viewModelIsROEInspectionViewVISIBLEViewGONE = viewModelIsROEInspectionGet ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                if ((dirtyFlags & 0xc8L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isROEInspection()
                            viewModelIsROEInspection1 = viewModel.isROEInspection();
                        }
                        updateRegistration(3, viewModelIsROEInspection1);


                        // read ViewModel.isROEInspection.androidx.databinding.ObservableBoolean.get()
                        viewModelIsROEInspection1Get = viewModelIsROEInspection1 != null ? viewModelIsROEInspection1.get() : false;
                        if((dirtyFlags & 0xc8L) != 0) {
                            if(viewModelIsROEInspection1Get) {
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000L;
                            }
                        }


                        // read ViewModel.isROEInspection.androidx.databinding.ObservableBoolean.get() ? View.VISIBLE : View.GONE
                        viewModelIsROEInspection1ViewVISIBLEViewGONE = viewModelIsROEInspection1Get ? android.view.View.VISIBLE : android.view.View.GONE;
                }
        }

        // Shows the extra test-point layout only for an ROE inspection; false or a null observable
        // hides it.
        if ((dirtyFlags & 0xc8L) != 0) {

            this.additionalTestPointLayout.setVisibility(viewModelIsROEInspection1ViewVISIBLEViewGONE);
        }
        // The two click listeners are null when the view model is null, which removes any earlier
        // handlers.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.additionalTestPointLayout.setOnClickListener(viewModelLaunchTestPointDetailsActivityAndroidViewViewOnClickListener);
            // Hands the list and adapter to the binding component's custom adapter; a null adapter
            // is passed through when there is no view model.
            this.mBindingComponent.getCustomViewDataBinding().bind(this.distributionList, viewModelGetAdapter);
            this.inspectionsEmptyListLayout.setViewModel(viewModelEmptyDistributionBoard);
            this.mboundView1.setOnClickListener(viewModelLaunchTestModeActivityAndroidViewViewOnClickListener);
            this.mboundView5.setEnabled(viewModelIsInspectionCompletedNot);
            // setAlpha exists only from platform level 11, so older builds skip the dimming.
            if(getBuildSdkInt() >= 11) {
                this.mboundView5.setAlpha(viewModelIsInspectionCompletedAlpha);
            }
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // The list and mboundView5 share one value and the empty layout gets its opposite, so
        // exactly one of the list and the empty layout is visible.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.distributionList.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelMIsEmptyScreenViewGONEViewVISIBLE);
            this.inspectionsEmptyListLayout.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelMIsEmptyScreenViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelMIsEmptyScreenViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.mboundView1.setVisibility(viewModelIsROEInspectionViewVISIBLEViewGONE);
        }
        // Only a full invalidation sets 0x80, so this listener is attached on the first bind and
        // after each invalidateAll, not on every rebind.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView5.setOnClickListener(mCallback57);
        }
        // Runs any pending bindings of the included layouts, including those started by
        // setViewModel on the empty-list binding above.
        executeBindingsOn(customActionBar);
        executeBindingsOn(inspectionsEmptyListLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.inspection.viewmodel.DistributionListViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The local copy keeps the check and the call on the same view model, even if setViewModel
        // runs on another thread in between. With no view model the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.launchAddDistributionActivity();
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.syrirel.inspection.viewmodel.DistributionListViewModel value;
        /**
         * Returns null when given null, so a missing view model results in no listener rather than
         * one that would call a null target.
         */
        public OnClickListenerImpl setValue(com.syrirel.inspection.viewmodel.DistributionListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the clicked view to the view model that setValue stored most recently.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.launchTestPointDetailsActivity(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards clicks to launchTestModeActivity.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.syrirel.inspection.viewmodel.DistributionListViewModel value;
        public OnClickListenerImpl1 setValue(com.syrirel.inspection.viewmodel.DistributionListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.launchTestModeActivity(arg0);
        }
    }
}
