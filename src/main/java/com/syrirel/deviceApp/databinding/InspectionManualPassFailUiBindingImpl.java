/*
 * Binds the manual pass/fail layout to a ManualPassFailViewModel: the toolbar include gets the
 * view model's toolbar model, the notes include gets the view model, two save buttons take their
 * visibility from getEnableSaveButtons, and the radio group checks the id held in buttonSelected.
 * Each change sets a bit in mDirtyFlags; executeBindings takes the bits and uses masks to refresh
 * only the views they affect. Click listeners are attached only on a full-refresh pass. Clicks
 * come back into _internalCallbackOnClick by source id, and each one calls saveButtonClicked.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class InspectionManualPassFailUiBindingImpl extends InspectionManualPassFailUiBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 15 binding slots: 0 to 5 are bound views (root, radio group, scroll view and three save
        // buttons), 6 is the toolbar include in the root, 7 is the notes include inside the scroll
        // view, and 8 to 14 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(
                0, new String[]{"toolbar_binding_layout"}, new int[]{6}, new int[]{R.layout.toolbar_binding_layout});
        sIncludes.setIncludes(
                2, new String[]{"inspection_notes_layout"}, new int[]{7}, new int[]{R.layout.inspection_notes_layout});
        // These views carry ids but no bound expressions, so mapBindings fills slots 8 to 14 by
        // looking up each id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.test_result_status_header, 8);
        sViewsWithIds.put(R.id.view1, 9);
        sViewsWithIds.put(R.id.button_layout, 10);
        sViewsWithIds.put(R.id.saved, 11);
        sViewsWithIds.put(R.id.pass, 12);
        sViewsWithIds.put(R.id.investigate, 13);
        sViewsWithIds.put(R.id.fail, 14);
    }

    /**
     * Dirty bits: 0x1 toolbar model, 0x2 toolbar binding, 0x4 notes binding, 0x8 view model, 0x10
     * buttonSelected value, 0x20 full refresh. It starts at -1 until invalidateAll sets 0x20.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;

    public InspectionManualPassFailUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private InspectionManualPassFailUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed-object slots, local ids 0 to 4; the casts pass the slots in the order of the
        // base constructor's parameters.
        super(bindingComponent, root, 5
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
                , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[6]
                , (android.widget.RadioButton) bindings[14]
                , (com.syrirel.deviceApp.databinding.InspectionNotesLayoutBinding) bindings[7]
                , (android.widget.RadioButton) bindings[13]
                , (android.widget.RadioButton) bindings[12]
                , (android.widget.Button) bindings[5]
                , (android.widget.Button) bindings[4]
                , (android.widget.Button) bindings[3]
                , (android.widget.RadioButton) bindings[11]
                , (android.widget.ScrollView) bindings[2]
                , (android.widget.RadioGroup) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (android.view.View) bindings[9]
        );
        setContainedBinding(this.customActionBar);
        setContainedBinding(this.include2);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared only on the views that have bound expressions; the views found by id
        // keep theirs.
        this.save.setTag(null);
        this.saveToAllCircuit.setTag(null);
        this.saveToCircuit.setTag(null);
        this.scrollView.setTag(null);
        this.stateSelection.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Each listener wraps this binding with a source id: id 1 goes on saveToCircuit, id 2 on
        // saveToAllCircuit and id 3 on save, as attached in executeBindings.
        mCallback29 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        mCallback28 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        // Runs after the listeners exist, because the full-refresh pass it schedules is the only
        // one that attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 lies in every mask used by executeBindings (0x29, 0x28, 0x38 and 0x20), so the
            // next pass sets everything.
            mDirtyFlags = 0x20L;
        }
        customActionBar.invalidateAll();
        include2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        if (include2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 147 is the variable id that maps to setViewModel; any other id returns false.
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.ManualPassFailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.ManualPassFailViewModel ViewModel) {
        // Observes the view model under local id 3, dropping any listener on the previous one.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 lies in masks 0x29, 0x28 and 0x38, so a new view model refreshes the toolbar,
            // button visibility, notes and radio selection, but not the click listeners, which
            // read mViewModel only when clicked.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.customActionBar.setLifecycleOwner(lifecycleOwner);
        this.include2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 and slot 4 are registered in executeBindings and slot 3 in setViewModel; an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1:
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2:
                return onChangeInclude2((com.syrirel.deviceApp.databinding.InspectionNotesLayoutBinding) object, fieldId);
            case 3:
                return onChangeViewModel((com.syrirel.inspection.viewmodel.ManualPassFailViewModel) object, fieldId);
            case 4:
                // Slot 4 holds the buttonSelected LiveData registered by
                // updateLiveDataRegistration, so the unchecked cast matches what was registered
                // there.
                return onChangeViewModelButtonSelected((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x2 and 0x4 match no mask in executeBindings, so these changes only lead to a
                // pass that runs the includes.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInclude2(com.syrirel.deviceApp.databinding.InspectionNotesLayoutBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.ManualPassFailViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelButtonSelected(androidx.lifecycle.MutableLiveData<java.lang.Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x10 lies only in mask 0x38, so a new buttonSelected value updates just the
                // radio group's checked button.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock keeps changes made during the pass for the next
            // one.
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model or its values are null: a visibility of 0 is
        // View.VISIBLE, so both buttons stay shown.
        int viewModelButtonSelectedGetValueInt0 = 0;
        int viewModelEnableSaveButtons = 0;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBarToolBarModel = null;
        com.syrirel.inspection.viewmodel.ManualPassFailViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelButtonSelected = null;
        java.lang.Integer viewModelButtonSelectedGetValue = null;

        // 0x29 is 0x1 | 0x8 | 0x20: toolbar model changed, view model set, or full refresh.
        if ((dirtyFlags & 0x29L) != 0) {
            // read viewModel.updateActionBar()
            if (viewModel != null) {
                viewModelUpdateActionBarToolBarModel = viewModel.updateActionBar();
            }
            updateRegistration(0, viewModelUpdateActionBarToolBarModel);
        }
        // 0x28 is view model set or full refresh; the value is later passed straight to
        // setVisibility, so it must be a View visibility constant.
        if ((dirtyFlags & 0x28L) != 0) {
            // read viewModel.getEnableSaveButtons()
            if (viewModel != null) {
                viewModelEnableSaveButtons = viewModel.getEnableSaveButtons();
            }
        }
        // 0x38 is 0x8 | 0x10 | 0x20: view model swapped, buttonSelected value changed, or full
        // refresh.
        if ((dirtyFlags & 0x38L) != 0) {
            // read viewModel.buttonSelected
            if (viewModel != null) {
                viewModelButtonSelected = viewModel.getButtonSelected();
            }
            // Observes the LiveData under slot 4 using the owner given to setLifecycleOwner, so
            // new values reach onChangeViewModelButtonSelected.
            updateLiveDataRegistration(4, viewModelButtonSelected);

            // read safeUnbox(viewModel.buttonSelected.getValue())
            if (viewModelButtonSelected != null) {
                viewModelButtonSelectedGetValue = viewModelButtonSelected.getValue();
            }

            // safeUnbox turns a null Integer into 0, so a missing view model, LiveData or value
            // all give 0.
            viewModelButtonSelectedGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelButtonSelectedGetValue);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.customActionBar.setToolBarModel(viewModelUpdateActionBarToolBarModel);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.include2.setViewModel(viewModel);
            this.saveToAllCircuit.setVisibility(viewModelEnableSaveButtons);
            this.saveToCircuit.setVisibility(viewModelEnableSaveButtons);
        }
        // Only a full refresh attaches listeners; they do not depend on the view model, so
        // swapping it does not need them again.
        if ((dirtyFlags & 0x20L) != 0) {
            this.save.setOnClickListener(mCallback29);
            this.saveToAllCircuit.setOnClickListener(mCallback28);
            this.saveToCircuit.setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The radio group adapter receives the id from buttonSelected as the button to check.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.stateSelection, viewModelButtonSelectedGetValueInt0);
        }
        // The includes run after setToolBarModel and setViewModel above, so they apply the new
        // inputs in this pass.
        executeBindingsOn(customActionBar);
        executeBindingsOn(include2);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Every source id calls the same saveButtonClicked, and the clicked view passed along is
        // the only thing that tells the three buttons apart.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.syrirel.inspection.viewmodel.ManualPassFailViewModel viewModel = mViewModel;


                // mViewModel is read once into a local, so a setViewModel on another thread cannot
                // swap it between the null check and the call; with no view model the click is
                // ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.saveButtonClicked(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.syrirel.inspection.viewmodel.ManualPassFailViewModel viewModel = mViewModel;


                // Same null guard as for id 1, here for the save button.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.saveButtonClicked(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.syrirel.inspection.viewmodel.ManualPassFailViewModel viewModel = mViewModel;


                // Same null guard, here for saveToAllCircuit.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.saveButtonClicked(callbackArg_0);
                }
                break;
            }
        }
    }
}
