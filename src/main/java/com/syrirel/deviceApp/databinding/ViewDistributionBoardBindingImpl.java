/*
 * Binds a distribution-board screen's views and three included child bindings to a
 * ViewDistributionBoardViewModel, pushing observable view model values into the views and writing
 * edits in two text fields back into the view model. A long bit mask of dirty flags links the
 * pieces: setViewModel, invalidateAll and the per-observable change handlers set bits, and
 * executeBindings takes and clears the mask, updates only the views whose bits are set, then runs
 * the child bindings. The two InverseBindingListener fields carry text back from the views to the
 * view model's observable fields. The constructor must finish with invalidateAll so the first
 * binding pass updates every view.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class ViewDistributionBoardBindingImpl extends ViewDistributionBoardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots are mapped: views 0 to 7 of this layout plus the included bindings at 8, 9
        // and 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The toolbar and header layouts are included directly under root view 0 and land in
        // binding slots 8 and 9.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout", "view_inspection_header"},
            new int[] {8, 9},
            new int[] {R.layout.toolbar_binding_layout,
                R.layout.view_inspection_header});
        // The notes layout is included inside view 1 and lands in slot 10.
        sIncludes.setIncludes(1, 
            new String[] {"inspection_notes_layout"},
            new int[] {10},
            new int[] {R.layout.inspection_notes_layout});
        // Null means no view is looked up by id alone; every bound view comes from the tagged
        // slots above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Slot 10 binding; its view model is set in the same step as the header's, and it is
     * invalidated, checked for pending bindings and executed along with the other children.
     */
    @Nullable
    private final com.syrirel.deviceApp.databinding.InspectionNotesLayoutBinding mboundView11;
    @Nullable
    private final com.syrirel.deviceApp.databinding.ViewInspectionHeaderBinding mboundView01;
    // variables
    @Nullable
    private OnTextChangedImpl mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the user edits the location field (mboundView5); it reads the current text and
        // stores it into viewModel.mLocation.
        @Override
        public void onChange() {
            // Inverse of viewModel.mLocation.get()
            //         is viewModel.mLocation.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.syrirel.inspection.viewmodel.ViewDistributionBoardViewModel viewModel = mViewModel;
            // viewModel.mLocation
            androidx.databinding.ObservableField<java.lang.String> viewModelMLocation = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model, or no mLocation field, the edited text is dropped and nothing is
            // written.
            if (viewModelJavaLangObjectNull) {

                // viewModel.mLocation != null
                boolean viewModelMLocationJavaLangObjectNull = false;

                viewModelMLocation = viewModel.getMLocation();

                viewModelMLocationJavaLangObjectNull = (viewModelMLocation) != (null);
                if (viewModelMLocationJavaLangObjectNull) {

                    viewModelMLocation.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back for the reference field: the text of referenceId goes into
     * viewModel.mReferenceNum when both the view model and that field exist.
     */
    private androidx.databinding.InverseBindingListener referenceIdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mReferenceNum.get()
            //         is viewModel.mReferenceNum.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(referenceId);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mReferenceNum
            androidx.databinding.ObservableField<java.lang.String> viewModelMReferenceNum = null;
            // viewModel
            com.syrirel.inspection.viewmodel.ViewDistributionBoardViewModel viewModel = mViewModel;
            // viewModel.mReferenceNum != null
            boolean viewModelMReferenceNumJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMReferenceNum = viewModel.getMReferenceNum();

                viewModelMReferenceNumJavaLangObjectNull = (viewModelMReferenceNum) != (null);
                if (viewModelMReferenceNumJavaLangObjectNull) {

                    viewModelMReferenceNum.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // Constructor
    public ViewDistributionBoardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an 11-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewDistributionBoardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 9 matches the local observable slots 0 to 8 handled in onFieldChange; slots 8,
        // 3 and 6 become the public toolbar, referenceId and testResult fields of the base class.
        super(bindingComponent, root, 9
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            );
        // Construction fails if no binding component of this kind was supplied, which the
        // focus-change call in executeBindings relies on.
        ensureBindingComponentIsNotNull(com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.class);
        // Registering the included bindings ties them to this binding, so their changes and
        // pending work are tracked from here.
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clearing each tag removes the marker the mapping step used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.syrirel.deviceApp.databinding.ViewInspectionHeaderBinding) bindings[9];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.syrirel.deviceApp.databinding.InspectionNotesLayoutBinding) bindings[10];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.referenceId.setTag(null);
        this.testResult.setTag(null);
        // Marks the root view as belonging to this binding.
        setRootTag(root);
        // Schedules the first full binding pass; without it the views would show layout defaults
        // until some observable changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The value is assigned, not ORed: bit 0x200 alone is included in every mask that
        // executeBindings tests, so it forces every view update.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // Each child binding is invalidated as well so the whole included tree rebinds.
        customActionBar.invalidateAll();
        mboundView01.invalidateAll();
        mboundView11.invalidateAll();
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit or any of the three child
        // bindings still has pending bindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is recognised, and it is treated as the view model; any other id
        // returns false and leaves the binding unchanged.
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.ViewDistributionBoardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.ViewDistributionBoardViewModel ViewModel) {
        // Observes the new view model itself in local slot 7, replacing any earlier one, so
        // property changes it reports reach onChangeViewModel.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is part of nearly every mask in executeBindings, so a new view model
            // re-reads all its fields and re-registers their observers.
            mDirtyFlags |= 0x80L;
        }
        // Notifies listeners on this binding that the property with id 147 changed, then schedules
        // a rebind.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The lifecycle owner is handed to every child binding too, so LiveData in included
        // layouts follows the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each local observable slot to its dirty bit: slot 0 to 0x1, 1 to 0x2, 2 to 0x4, 3
        // to 0x8, 4 to 0x10, 5 to 0x20, 6 to 0x40, 7 to 0x80 and 8 to 0x100; a true result makes
        // the framework schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMRefErrorMsg((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMLocation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeViewModelMInputType((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 5 :
                return onChangeViewModelMIsTestResultView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelMIsNotesVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.ViewDistributionBoardViewModel) object, fieldId);
            case 8 :
                return onChangeViewModelMReferenceNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMRefErrorMsg(androidx.databinding.ObservableField<java.lang.String> ViewModelMRefErrorMsg, int fieldId) {
        // Only a change reported with field id 0 marks the error message dirty; changes with other
        // ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMLocation(androidx.databinding.ObservableField<java.lang.String> ViewModelMLocation, int fieldId) {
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
    private boolean onChangeViewModelMInputType(androidx.databinding.ObservableInt ViewModelMInputType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        // Setting 0x10 causes a rebind pass, which ends by running the toolbar child binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsTestResultView(androidx.databinding.ObservableBoolean ViewModelMIsTestResultView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsNotesVisible(androidx.databinding.ObservableBoolean ViewModelMIsNotesVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.ViewDistributionBoardViewModel ViewModel, int fieldId) {
        // For the view model object, only field id 0 counts; it sets the same bit as setViewModel,
        // so every field is re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMReferenceNum(androidx.databinding.ObservableField<java.lang.String> ViewModelMReferenceNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local so every step of this pass uses the same
        // instance even if setViewModel runs meanwhile.
        com.syrirel.inspection.viewmodel.ViewDistributionBoardViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelMRefErrorMsg = null;
        java.lang.String viewModelMRefErrorMsgGet = null;
        boolean viewModelMRefErrorMsgJavaLangObjectNull = false;
        int viewModelMRefErrorMsgVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelMLocation = null;
        java.lang.String viewModelMLocationGet = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        androidx.databinding.ObservableInt viewModelMInputType = null;
        int viewModelMInputTypeGet = 0;
        OnTextChangedImpl viewModelOnTextChanged = null;
        androidx.databinding.ObservableBoolean viewModelMIsTestResultView = null;
        boolean viewModelMIsTestResultViewGet = false;
        int testResultVisibility = 0;
        int mboundView2Visibility = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelMReferenceNum = null;
        java.lang.String viewModelMReferenceNumGet = null;
        androidx.databinding.ObservableBoolean viewModelMIsNotesVisible = null;
        boolean viewModelMIsNotesVisibleGet = false;
        boolean viewModelMIsNotesVisibleNot = false;
        boolean mboundView7Visible = false;
        int mboundView7Visibility = 0;

        // 0x3ef covers bits 0x1 to 0x200 except the toolbar bit 0x10, so the view model reads
        // below run only when a view model value or the full-invalidate bit changed.
        if ((dirtyFlags & 0x3efL) != 0) {


            // 0x281 means the error message, the view model, or a full invalidate; the error text
            // is shown when non-null, giving visibility 0 (VISIBLE) for e.g. "Invalid" and 8
            // (GONE) for null.
            if ((dirtyFlags & 0x281L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mRefErrorMsg
                    viewModelMRefErrorMsg = viewModel.getMRefErrorMsg();
                }
                // Points observable slot 0 at the current field object, or null when there is
                // none, so a replaced field is the one observed.
                updateRegistration(0, viewModelMRefErrorMsg);


                if (viewModelMRefErrorMsg != null) {
                    // read viewModel.mRefErrorMsg.get()
                    viewModelMRefErrorMsgGet = viewModelMRefErrorMsg.get();
                }
                    // read viewModel.mRefErrorMsg.get() != null
                    viewModelMRefErrorMsgJavaLangObjectNull = (viewModelMRefErrorMsgGet) != (null);
                // The branch bits set here go into the local copy only, recording which way the
                // null test went for this pass.
                if ((dirtyFlags & 0x281L) != 0) {
                    if(viewModelMRefErrorMsgJavaLangObjectNull) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // read viewModel.mRefErrorMsg.get() != null ? 0 : 8
                    viewModelMRefErrorMsgVisibility = ((viewModelMRefErrorMsgJavaLangObjectNull) ? (0) : (8));
            }
            // Location text is re-read when mLocation, the view model, or the full-invalidate bit
            // is dirty.
            if ((dirtyFlags & 0x282L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mLocation
                    viewModelMLocation = viewModel.getMLocation();
                }
                updateRegistration(1, viewModelMLocation);


                if (viewModelMLocation != null) {
                    // read viewModel.mLocation.get()
                    viewModelMLocationGet = viewModelMLocation.get();
                }
            }
            // The toolbar model returned by updateActionBar is observed in slot 2 and passed to
            // the toolbar child binding further down.
            if ((dirtyFlags & 0x284L) != 0) {

                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                updateRegistration(2, viewModelUpdateActionBar);
            }
            // The input type defaults to 0 when there is no view model or field, and that value is
            // still applied to both text fields.
            if ((dirtyFlags & 0x288L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mInputType
                    viewModelMInputType = viewModel.getMInputType();
                }
                updateRegistration(3, viewModelMInputType);


                if (viewModelMInputType != null) {
                    // read viewModel.mInputType.get()
                    viewModelMInputTypeGet = viewModelMInputType.get();
                }
            }
            // The text-changed stub is created once and reused; setValue gives back null when the
            // view model is null, so no handler is installed then.
            if ((dirtyFlags & 0x280L) != 0) {

                if (viewModel != null) {
                    // read viewModel::onTextChanged
                    if (this.mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                        this.mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl();
                    }
                    viewModelOnTextChanged = this.mViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(viewModel);
                }
            }
            // Entered for test-result, notes, view model or full-invalidate changes, because the
            // notes label's visibility below also depends on this value.
            if ((dirtyFlags & 0x2e0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mIsTestResultView
                    viewModelMIsTestResultView = viewModel.getMIsTestResultView();
                }
                updateRegistration(5, viewModelMIsTestResultView);


                if (viewModelMIsTestResultView != null) {
                    // read viewModel.mIsTestResultView.get()
                    viewModelMIsTestResultViewGet = viewModelMIsTestResultView.get();
                }
                // Narrower mask 0x2a0 (test result, view model, invalidate) governs the header
                // flag and the two panels' visibility.
                if((dirtyFlags & 0x2a0L) != 0) {
                    if(viewModelMIsTestResultViewGet) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                // Bit 0x8000 is set only when the test-result flag is true, so the notes flag is
                // read and observed only in that case.
                if((dirtyFlags & 0x2e0L) != 0) {
                    if(viewModelMIsTestResultViewGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // The two panels swap: true shows testResult and hides mboundView2, false does the
                // reverse.
                if((dirtyFlags & 0x2a0L) != 0) {

                    // read viewModel.mIsTestResultView.get() ? View.VISIBLE : View.GONE
                    testResultVisibility = ((viewModelMIsTestResultViewGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.mIsTestResultView.get() ? View.GONE : View.VISIBLE
                    mboundView2Visibility = ((viewModelMIsTestResultViewGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
            // Reference number text is re-read when mReferenceNum, the view model, or the
            // full-invalidate bit changed.
            if ((dirtyFlags & 0x380L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mReferenceNum
                    viewModelMReferenceNum = viewModel.getMReferenceNum();
                }
                updateRegistration(8, viewModelMReferenceNum);


                if (viewModelMReferenceNum != null) {
                    // read viewModel.mReferenceNum.get()
                    viewModelMReferenceNumGet = viewModelMReferenceNum.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8000L) != 0) {

            // This block runs after the test-result block because it depends on bit 0x8000 set
            // there in the local mask.
            if (viewModel != null) {
                // read viewModel.mIsNotesVisible
                viewModelMIsNotesVisible = viewModel.getMIsNotesVisible();
            }
            // When the test-result flag is false this block is skipped, so slot 6 keeps whatever
            // it observed before.
            updateRegistration(6, viewModelMIsNotesVisible);


            if (viewModelMIsNotesVisible != null) {
                // read viewModel.mIsNotesVisible.get()
                viewModelMIsNotesVisibleGet = viewModelMIsNotesVisible.get();
            }
            // read !viewModel.mIsNotesVisible.get()
            viewModelMIsNotesVisibleNot = !viewModelMIsNotesVisibleGet;
        }

        // mboundView7 is visible only when the test-result flag is true and notes are not visible;
        // for example true and false gives VISIBLE, while a false test-result flag gives GONE
        // regardless of notes.
        if ((dirtyFlags & 0x2e0L) != 0) {

                // read viewModel.mIsTestResultView.get() ? !viewModel.mIsNotesVisible.get() : false
                mboundView7Visible = ((viewModelMIsTestResultViewGet) ? (viewModelMIsNotesVisibleNot) : (false));
            if((dirtyFlags & 0x2e0L) != 0) {
                if(mboundView7Visible) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read (viewModel.mIsTestResultView.get() ? !viewModel.mIsNotesVisible.get() : false) ? View.VISIBLE : View.GONE
                mboundView7Visibility = ((mboundView7Visible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The view updates start here and use the values computed above, each under the same mask
        // used to compute it.
        if ((dirtyFlags & 0x284L) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {

            // The header child receives the test-result flag as well, so its own layout can
            // reflect which view is selected.
            this.mboundView01.setIsTestResultSelected(viewModelMIsTestResultViewGet);
            this.mboundView2.setVisibility(mboundView2Visibility);
            this.testResult.setVisibility(testResultVisibility);
        }
        // When the view model changes, both child bindings get it and referenceId's focus handler
        // and text watcher are rebuilt around it.
        if ((dirtyFlags & 0x280L) != 0) {

            this.mboundView01.setViewModel(viewModel);
            this.mboundView11.setViewModel(viewModel);
            // The binding component's CustomViewDataBinding connects referenceId's focus changes
            // to the view model; the constructor check ensures a component is present.
            this.mBindingComponent.getCustomViewDataBinding().onFocusChange(this.referenceId, viewModel);
            // The watcher both forwards each edit to the view model's onTextChanged and fires the
            // inverse listener that writes the text into mReferenceNum.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.referenceId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewModelOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, referenceIdandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelMRefErrorMsgGet);
            this.mboundView4.setVisibility(viewModelMRefErrorMsgVisibility);
        }
        // The same input type goes to both the location and reference fields.
        if ((dirtyFlags & 0x288L) != 0) {
            // api target 3
            if(getBuildSdkInt() >= 3) {

                // Applied only when the build SDK level is at least 3.
                this.mboundView5.setInputType(viewModelMInputTypeGet);
                this.referenceId.setInputType(viewModelMInputTypeGet);
            }
        }
        if ((dirtyFlags & 0x282L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelMLocationGet);
        }
        // The location field's watcher depends on no view model value, since its listener reads
        // mViewModel when it fires, so it is installed only on a full invalidate.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x2e0L) != 0) {

            this.mboundView7.setVisibility(mboundView7Visibility);
        }
        // Pushes mReferenceNum into referenceId; user edits travel back through the inverse
        // listener installed with the watcher.
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.referenceId, viewModelMReferenceNumGet);
        }
        // The child bindings run last so they see the values set on them above in this same pass.
        executeBindingsOn(customActionBar);
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView11);
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * The view model that text-change events are forwarded to; reassigned by setValue on each
         * rebind.
         */
        private com.syrirel.inspection.viewmodel.ViewDistributionBoardViewModel value;
        public OnTextChangedImpl setValue(com.syrirel.inspection.viewmodel.ViewDistributionBoardViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller pass no handler at all instead
            // of one with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            // Forwards the event arguments unchanged to the stored view model.
            this.value.onTextChanged(s, start, before, count);
        }
    }
}
