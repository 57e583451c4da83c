/*
 * Binds the add-test-point layout to AddTestPointViewModel. It shows the count prompt, mirrors and
 * watches the count input, shows or hides the count row, and passes the same view model to the
 * included test-point layout. Each of the six observed slots owns one dirty bit (0x1 toolbar
 * binding, 0x2 toolbar model, 0x4 prompt field, 0x8 count field, 0x10 view model, 0x20 test-point
 * binding), and 0x40 is the full invalidate. Bits 0x80 to 0x400 are set only inside
 * executeBindings, to record which visibility branch was taken. executeBindings takes and clears
 * the bits, reads only the view-model members whose masks are dirty, writes the views and then
 * executes both included bindings.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAddTestPointBindingImpl extends ActivityAddTestPointBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: the root (slot 0) includes the toolbar into slot 5, and the layout in slot
        // 1 includes the test-point layout into slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {5},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sIncludes.setIncludes(1, 
            new String[] {"layout_add_test_point"},
            new int[] {6},
            new int[] {com.syrirel.deviceApp.R.layout.layout_add_test_point});
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider has no expressions and is found only by id, in slot 7.
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider_1, 7);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    // listeners
    private com.syrirel.deviceApp.databinding.ActivityAddTestPointBindingImpl.OnTextChangedImpl textChangedListener;

    public ActivityAddTestPointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the eight-slot array from the view tree; the private constructor then
        // casts each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAddTestPointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 observed slots, one for each case in onFieldChange.
        super(bindingComponent, root, 6
            , (com.syrirel.deviceApp.databinding.LayoutAddTestPointBinding) bindings[6]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[5]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            );
        // Registering the includes makes their whole-object changes reach onFieldChange through
        // slots 0 and 5.
        setContainedBinding(this.addTestPointLayout);
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.noOfTestPoint.setTag(null);
        this.noOfTestPointLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough, because every mask tested in executeBindings (0x5e, 0x50,
                // 0x52, 0x54, 0x58) contains it.
                mDirtyFlags = 0x40L;
        }
        customActionBar.invalidateAll();
        // Both includes are invalidated too, so the next pass redraws them in full.
        addTestPointLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending for this screen.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        if (addTestPointLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 147 maps to the view model; any other id leaves the binding unchanged and
        // returns false.
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.AddTestPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.AddTestPointViewModel ViewModel) {
        // Slot 4 now watches the new view model, and the old one stops reporting changes here.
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
        customActionBar.setLifecycleOwner(lifecycleOwner);
        addTestPointLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // The two ObservableField slots call back when their value is set, marking 0x4 or 0x8 so
        // that only the matching TextView is rewritten.
        switch (localFieldId) {
            case 0 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModelNoOfTestPointsAddText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelMNumberOfTestPointToAdd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.AddTestPointViewModel) object, fieldId);
            case 5 :
                return onChangeAddTestPointLayout((com.syrirel.deviceApp.databinding.LayoutAddTestPointBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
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
    private boolean onChangeViewModelNoOfTestPointsAddText(androidx.databinding.ObservableField<java.lang.String> ViewModelNoOfTestPointsAddText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMNumberOfTestPointToAdd(androidx.databinding.ObservableField<java.lang.String> ViewModelMNumberOfTestPointToAdd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.AddTestPointViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddTestPointLayout(com.syrirel.deviceApp.databinding.LayoutAddTestPointBinding AddTestPointLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock, so a change made during this pass
            // sets bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNoOfTestPointsAddTextGet = null;
        boolean viewModelSaveTestResult = false;
        java.lang.String viewModelMNumberOfTestPointToAdd = null;
        boolean viewModelMIsFromAdditionalTestPoint = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelMNumberOfTestPointToAddJavaLangObjectNull = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        int viewModelSaveTestResultViewGONE = 0;
    com.syrirel.inspection.viewmodel.AddTestPointViewModel viewModel = mViewModel;
    com.syrirel.deviceApp.databinding.ActivityAddTestPointBindingImpl.OnTextChangedImpl viewModelTextTextAttr = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelNoOfTestPointsAddText = null;

    // 0x5e is the union of the four masks below, so no view-model reads happen when only 0x1 or
    // 0x20 is dirty.
    if ((dirtyFlags & 0x5eL) != 0) {


        // 0x50 means the view model changed or everything was invalidated; the watcher and the
        // save flag depend only on the view model object.
        if ((dirtyFlags & 0x50L) != 0) {

            if (viewModel != null) {
                // read viewModel.textText(viewModel)
                viewModelTextTextAttr = (((textChangedListener == null) ? (textChangedListener = new com.syrirel.deviceApp.databinding.ActivityAddTestPointBindingImpl.OnTextChangedImpl()) : textChangedListener).setValue(viewModel));
                // read viewModel.isSaveTestResult()
                viewModelSaveTestResult = viewModel.isSaveTestResult();
            }


            // The branch bit records which side of the save test was taken: 0x400 when saving,
            // 0x200 otherwise, and only 0x200 leads to the read of the additional-test-point flag
            // below.
            if((dirtyFlags & 0x50L) != 0) {
                if(viewModelSaveTestResult) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // 0x52 rereads the toolbar model when it changes (0x2) or the view model changes.
        if ((dirtyFlags & 0x52L) != 0) {


                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Keeps slot 1 on the model currently returned, null included, so the toolbar
                // model stays observed.
                updateRegistration(1, viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x54L) != 0) {


                if (viewModel != null) {
                    // read viewModel.noOfTestPointsAddText
                    viewModelNoOfTestPointsAddText = viewModel.getNoOfTestPointsAddText();
                }

                // Registering slot 2 on the field means later set calls on it mark only 0x4, which
                // reruns this block and the prompt setText.
                updateRegistration(2, viewModelNoOfTestPointsAddText);


                if (viewModelNoOfTestPointsAddText != null) {
                    // read viewModel.noOfTestPointsAddText.get()
                    viewModelNoOfTestPointsAddTextGet = viewModelNoOfTestPointsAddText.get();
                }
        }
        if ((dirtyFlags & 0x58L) != 0) {


                if (viewModel != null) {
                    // read viewModel.mNumberOfTestPointToAdd
                    viewModelMNumberOfTestPointToAddJavaLangObjectNull = viewModel.getMNumberOfTestPointToAdd();
                }

                // Slot 3 tracks the count field, so a new value marks 0x8 and rewrites only the
                // input text.
                updateRegistration(3, viewModelMNumberOfTestPointToAddJavaLangObjectNull);


                if (viewModelMNumberOfTestPointToAddJavaLangObjectNull != null) {
                    // read viewModel.mNumberOfTestPointToAdd.get()
                    viewModelMNumberOfTestPointToAdd = viewModelMNumberOfTestPointToAddJavaLangObjectNull.get();
                }
        }
    }
        // The flag is read only when saving is false, so its getter is not called when
        // saveTestResult already decides the result.
        if ((dirtyFlags & 0x200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getMIsFromAdditionalTestPoint()
                    viewModelMIsFromAdditionalTestPoint = viewModel.getMIsFromAdditionalTestPoint();
                }
        }
        // Worked cases: saving true gives GONE; saving false with the additional flag true gives
        // GONE; both false gives VISIBLE.
        if ((dirtyFlags & 0x50L) != 0) {
            // the count row is hidden when saving test results or adding additional test points
            boolean viewModelHideNoOfTestPoint = (viewModelSaveTestResult) ? true : viewModelMIsFromAdditionalTestPoint;
            if (viewModelHideNoOfTestPoint) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
            viewModelSaveTestResultViewGONE = (viewModelHideNoOfTestPoint) ? View.GONE : View.VISIBLE;
        }
        if((dirtyFlags & 0x50L) != 0) {
            // Passes the view model on before executeBindingsOn runs at the end, so the included
            // layout binds it in this same pass.
            this.addTestPointLayout.setViewModel(viewModel);
            // Replaces the watcher on the count input whenever the view model changes; a null
            // listener removes the earlier watcher and attaches none.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.noOfTestPoint, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewModelTextTextAttr, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.noOfTestPointLayout.setVisibility(viewModelSaveTestResultViewGONE);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // Writes the prompt text, null when the view model or its field is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelNoOfTestPointsAddTextGet);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            // TextViewBindingAdapter.setText skips text that has not changed, so pushing back what
            // the user just typed does not reset the input.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noOfTestPoint, viewModelMNumberOfTestPointToAdd);
        }
        // The toolbar is executed before the test-point layout; each one binds the values set
        // above in this pass.
        executeBindingsOn(customActionBar);
        executeBindingsOn(addTestPointLayout);
    }
    /**
     * Forwards each change of the count input text to the held view model, passing on the text and
     * the start, before and count values unchanged.
     */
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.syrirel.inspection.viewmodel.AddTestPointViewModel value;
        public OnTextChangedImpl setValue(com.syrirel.inspection.viewmodel.AddTestPointViewModel value) {
            this.value = value;
            // Returning null when the value is null tells the caller to attach no watcher at all.
            return (value == null) ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence a, int b, int c, int d){
            value.onTextChanged(a, b, c, d);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
