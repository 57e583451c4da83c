/*
 * Binds the add-circuit screen to an AddCircuitViewModel. The screen has a toolbar include, a UK
 * form, a Europe form and an inspection-notes include, plus a label and an editable text field.
 * Setting the view model, or a change in one of its observables, sets bits in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits and pushes only the affected
 * values into the views and the included bindings. The inspection type picks which regional form
 * is visible, and each edit in the text field is forwarded to the view model's onTextChanged; the
 * includes are invalidated, given the lifecycle owner and executed together with this binding.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class LayoutAddCircuitBindingImpl extends LayoutAddCircuitBinding  {

    /**
     * Include table with 8 slots: the view at index 0 holds the toolbar at slot 4, and the view at
     * index 1 holds the UK, Europe and notes layouts at slots 5, 6 and 7. These slot numbers are
     * the bindings[] indexes read in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 8 must match the view count passed to mapBindings in the public constructor, or
        // the slot indexes above would fall outside the array.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {4},
            new int[] {R.layout.toolbar_binding_layout});
        sIncludes.setIncludes(1, 
            new String[] {"layout_add_circuit_uk", "layout_add_circuit_europe", "inspection_notes_layout"},
            new int[] {5, 6, 7},
            new int[] {R.layout.layout_add_circuit_uk, R.layout.layout_add_circuit_europe, R.layout.inspection_notes_layout});
        // Null means no view is looked up by id alone; every captured view comes from a binding
        // tag or an include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * Although marked nullable, this and the next two includes are dereferenced without checks in
     * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings, so the layout has
     * to supply all three.
     */
    @Nullable
    private final com.syrirel.deviceApp.databinding.LayoutAddCircuitUkBinding mboundView11;
    @Nullable
    private final com.syrirel.deviceApp.databinding.LayoutAddCircuitEuropeBinding mboundView12;
    @Nullable
    private final com.syrirel.deviceApp.databinding.InspectionNotesLayoutBinding mboundView13;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView3;
    // variables
    @Nullable
    private OnTextChangedImpl mViewModelOnTextChangedAndroidxDatabindingViewBindingAdaptersTextViewBindingAdapterOnTextChanged;

    /**
     * Maps the inflated view tree into an 8-entry array, so that the private constructor can pick
     * views and included bindings out by slot.
     */
    public LayoutAddCircuitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutAddCircuitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable registration slots, matching cases 0 to 4 of
        // onFieldChange and the ids passed to updateRegistration.
        super(bindingComponent, root, 5
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[4]
            );
        // Registering the toolbar as a contained binding lets its changes arrive here as local
        // field 2.
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clearing the tag after capture removes the binding marker from the view; the same is
        // done for every directly bound view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.syrirel.deviceApp.databinding.LayoutAddCircuitUkBinding) bindings[5];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.syrirel.deviceApp.databinding.LayoutAddCircuitEuropeBinding) bindings[6];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (com.syrirel.deviceApp.databinding.InspectionNotesLayoutBinding) bindings[7];
        setContainedBinding(this.mboundView13);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatEditText) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces any pending bits with flag 5, and 0x20 is part of every mask
                // tested in executeBindings, so all values are recomputed on the next pass.
                mDirtyFlags = 0x20L;
        }
        // Invalidation cascades so each include also rebinds fully.
        customActionBar.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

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
        // Only this variable id maps to the view model; for any other id the method returns false
        // so the caller knows nothing was set.
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.AddCircuitViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.AddCircuitViewModel ViewModel) {
        // Slot 4 listens to the view model's own property changes, which come back through
        // onFieldChange case 4 and set 0x10.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every mask tested in executeBindings, so a new view model refreshes all
            // views and includes.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each include gets the same owner so that any lifecycle-aware observables they use follow
        // this screen.
        customActionBar.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true means the change
        // marked something dirty; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMNumberOfCircuitsToAdd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNoOfCircuitsAddText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 3 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.AddCircuitViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMNumberOfCircuitsToAdd(androidx.databinding.ObservableField<java.lang.String> ViewModelMNumberOfCircuitsToAdd, int fieldId) {
        // fieldId 0 is the all-properties id that ObservableField.set reports. Any other id is
        // ignored and returns false, and the same rule holds in the four handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoOfCircuitsAddText(androidx.databinding.ObservableField<java.lang.String> ViewModelNoOfCircuitsAddText, int fieldId) {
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
                    // No mask tested in executeBindings includes 0x4, so this bit only causes a
                    // rebind request; the toolbar's own values are refreshed through
                    // executeBindingsOn.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.AddCircuitViewModel ViewModel, int fieldId) {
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
        // The snapshot and clear happen under the lock, so changes that arrive while binding set
        // fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMNumberOfCircuitsToAddGet = null;
        boolean viewModelIsInspectionTypeUK = false;
        int viewModelIsInspectionTypeUKViewVISIBLEViewGONE = 0;
        java.lang.String viewModelNoOfCircuitsAddTextGet = null;
        com.syrirel.inspection.viewmodel.AddCircuitViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelMNumberOfCircuitsToAdd = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNoOfCircuitsAddText = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        int viewModelIsInspectionTypeUKViewGONEViewVISIBLE = 0;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged viewModelOnTextChangedAndroidxDatabindingViewBindingAdaptersTextViewBindingAdapterOnTextChanged = null;

        // 0x3b covers flags 0, 1, 3, 4 and 5, which are every source read below. For example, a
        // change to noOfCircuitsAddText alone (0x2) enters here but passes only the 0x32 test.
        if ((dirtyFlags & 0x3bL) != 0) {

            if ((dirtyFlags & 0x30L) != 0) {

                // With a null view model the UK flag stays false and the listener stays null, so
                // the Europe form shows, the UK form is gone and the text watcher is cleared.
                if (viewModel != null) {
                    // read viewModel.inspectionTypeUK
                    viewModelIsInspectionTypeUK = viewModel.isInspectionTypeUK();

                    // One OnTextChangedImpl is created lazily and reused across passes, only
                    // retargeted to the current view model.
                    viewModelOnTextChangedAndroidxDatabindingViewBindingAdaptersTextViewBindingAdapterOnTextChanged = (((mViewModelOnTextChangedAndroidxDatabindingViewBindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewModelOnTextChangedAndroidxDatabindingViewBindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mViewModelOnTextChangedAndroidxDatabindingViewBindingAdaptersTextViewBindingAdapterOnTextChanged)).setValue(viewModel);
                }
                // These extra bits 0x40 to 0x200 go only into the local copy, and no later test
                // reads them.
                if((dirtyFlags & 0x30L) != 0) {
                    if(viewModelIsInspectionTypeUK) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read viewModel.inspectionTypeUK ? View.GONE : View.VISIBLE
                    viewModelIsInspectionTypeUKViewGONEViewVISIBLE = ((viewModelIsInspectionTypeUK) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.inspectionTypeUK ? View.VISIBLE : View.GONE
                    viewModelIsInspectionTypeUKViewVISIBLEViewGONE = ((viewModelIsInspectionTypeUK) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getMNumberOfCircuitsToAdd()
                        viewModelMNumberOfCircuitsToAdd = viewModel.getMNumberOfCircuitsToAdd();
                    }
                // Re-registering slot 0 moves the listener to the field now returned, or drops it
                // when null, so edits to an earlier field object no longer mark this binding
                // dirty.
                updateRegistration(0, viewModelMNumberOfCircuitsToAdd);


                // If the field is null, the text stays null and the edit text is set to empty
                // content.
                if (viewModelMNumberOfCircuitsToAdd != null) {
                    // read viewModel.getMNumberOfCircuitsToAdd().get()
                    viewModelMNumberOfCircuitsToAddGet = viewModelMNumberOfCircuitsToAdd.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getNoOfCircuitsAddText()
                        viewModelNoOfCircuitsAddText = viewModel.getNoOfCircuitsAddText();
                    }
                updateRegistration(1, viewModelNoOfCircuitsAddText);


                if (viewModelNoOfCircuitsAddText != null) {
                    // read viewModel.getNoOfCircuitsAddText().get()
                    viewModelNoOfCircuitsAddTextGet = viewModelNoOfCircuitsAddText.get();
                }
            }
            // 0x38 is flags 3, 4 and 5, so the toolbar model is reread when it notifies, when the
            // view model changes, or after invalidateAll.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                updateRegistration(3, viewModelUpdateActionBar);
            }
        }

        if ((dirtyFlags & 0x38L) != 0) {

            // The toolbar include receives the model, possibly null, and binds it during
            // executeBindingsOn below.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // All three includes share the same view model instance; visibility is set on each
            // regional form's root view.
            this.mboundView11.setViewModel(viewModel);
            this.mboundView11.getRoot().setVisibility(viewModelIsInspectionTypeUKViewVISIBLEViewGONE);
            this.mboundView12.setViewModel(viewModel);
            this.mboundView12.getRoot().setVisibility(viewModelIsInspectionTypeUKViewGONEViewVISIBLE);
            this.mboundView13.setViewModel(viewModel);
            // Only the on-text-changed hook is installed; the before and after hooks and the
            // inverse listener are null, so user edits reach the view model only through its
            // onTextChanged and not by writing the field back.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)viewModelOnTextChangedAndroidxDatabindingViewBindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The label shows noOfCircuitsAddText and is rewritten only when that field or the
            // view model changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelNoOfCircuitsAddTextGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The edit text is rewritten only when mNumberOfCircuitsToAdd or the view model
            // changes, so typing alone does not reset it here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelMNumberOfCircuitsToAddGet);
        }
        // The includes run after this binding has pushed their new view model, so they bind the
        // current values within the same pass.
        executeBindingsOn(customActionBar);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * The view model that receives forwarded text changes; it is replaced on every pass where
         * the view model is reread.
         */
        private com.syrirel.inspection.viewmodel.AddCircuitViewModel value;
        @Override
        public void onTextChanged(java.lang.CharSequence charSequence, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
            // value is not null when this runs, because setValue returns null for a null view
            // model and no watcher is then installed.
            this.value.onTextChanged(charSequence, callbackArg_1, callbackArg_2, callbackArg_3);
        }
        public OnTextChangedImpl setValue(com.syrirel.inspection.viewmodel.AddCircuitViewModel value) {
            this.value = value;
            // Returning null lets the caller pass the result straight on as "no listener".
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mNumberOfCircuitsToAdd
        flag 1 (0x2L): viewModel.noOfCircuitsAddText
        flag 2 (0x4L): customActionBar
        flag 3 (0x8L): viewModel.updateActionBar
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.inspectionTypeUK ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.inspectionTypeUK ? View.GONE : View.VISIBLE
        flag 8 (0x100L): viewModel.inspectionTypeUK ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.inspectionTypeUK ? View.VISIBLE : View.GONE
    flag mapping end*/
}
