/*
 * Binds an AddDistributionBoardViewModel to a scroll layout that holds a toolbar include, a
 * reference-number field, an error text, a location field and an included notes layout. The
 * binding registers each observable it reads under a local field id, and a change to one sets a
 * bit in mDirtyFlags. requestRebind later runs executeBindings, which takes and clears those bits
 * and refreshes only the views whose bits were set. Two inverse listeners copy edited text back
 * into mLocation and mReferenceNum, so both fields bind in both directions. The constructor maps
 * the views and then calls invalidateAll, so the first pass binds everything; the included toolbar
 * and notes bindings are executed last in every pass.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;

public class ActivityAddDistributionBoardBindingImpl extends ActivityAddDistributionBoardBinding  {

    /**
     * Declares that the view at index 1 hosts two included layouts, whose bindings land at indexes
     * 5 and 6 of a 7-slot mapping array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_binding_layout", "inspection_notes_layout"},
            new int[] {5, 6},
            new int[] {R.layout.toolbar_binding_layout,
                R.layout.inspection_notes_layout});
        // No view is looked up by id alone; every bound view is found through the layout's binding
        // tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    @NonNull
    private final com.syrirel.deviceApp.databinding.InspectionNotesLayoutBinding mboundView11;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView4;
    // listeners
    @Nullable
    private OnTextChangedImpl mViewModelOnTextChanged;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mLocation.get()
            //         is viewModel.mLocation.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel.mLocation
            androidx.databinding.ObservableField<java.lang.String> viewModelMLocation = null;
            // viewModel
            com.syrirel.inspection.viewmodel.AddDistributionBoardViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            // If no view model or no mLocation field is present yet, the edited text is dropped
            // rather than stored anywhere.
            if (viewModelJavaLangObjectNull) {
                viewModelMLocation = viewModel.getMLocation();
                boolean viewModelMLocationJavaLangObjectNull = (viewModelMLocation) != (null);
                if (viewModelMLocationJavaLangObjectNull) {
                    viewModelMLocation.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the current reference field text into mReferenceNum. executeBindings registers it on
     * referenceId together with the view model's onTextChanged callback.
     */
    private InverseBindingListener referenceIdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mReferenceNum.get()
            //         is viewModel.mReferenceNum.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(referenceId);
            // localize variables for thread safety
            // viewModel.mReferenceNum
            androidx.databinding.ObservableField<java.lang.String> viewModelMReferenceNum = null;
            // viewModel
            com.syrirel.inspection.viewmodel.AddDistributionBoardViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelMReferenceNum = viewModel.getMReferenceNum();
                boolean viewModelMReferenceNumJavaLangObjectNull = (viewModelMReferenceNum) != (null);
                if (viewModelMReferenceNumJavaLangObjectNull) {
                    viewModelMReferenceNum.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // General
    private long mDirtyFlags = -1L;

    /**
     * Maps the root's views into 7 slots, using sIncludes for the two included layouts, and hands
     * the array to the private constructor.
     */
    public ActivityAddDistributionBoardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAddDistributionBoardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local field ids (0 to 5) used by onFieldChange. Slot 5 becomes the
        // toolbar binding and slot 2 the reference field, both held by the parent class.
        super(bindingComponent, root, 6
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            );
        // Fails early if the binding component cannot supply CustomViewDataBinding, which
        // executeBindings needs for the reference field's focus handling.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // The binding tags were needed only to find views while mapping, so they are cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.syrirel.deviceApp.databinding.InspectionNotesLayoutBinding) bindings[6];
        setContainedBinding(this.mboundView11);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.referenceId.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view and attaches every
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only flag 6 (0x40). Every mask tested in executeBindings contains 0x40, so all
        // branches run. Flag 6 is set nowhere else, so the mboundView4 watcher is attached only
        // after a full invalidation.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // The included bindings are invalidated as well, so they also rebind on the next pass.
        customActionBar.invalidateAll();
        mboundView11.invalidateAll();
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 147 (viewModel) is accepted. Any other id returns false, so the caller
        // knows it was not handled here.
        boolean variableSet = true;
        // 147: viewModel
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.AddDistributionBoardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.AddDistributionBoardViewModel ViewModel) {
        // Registers the view model itself as local field 4, so a whole-object change notified on
        // it sets flag 0x10 again through onChangeViewModel.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every mask in executeBindings except the plain 0x40 one contains 0x10. A new view
            // model therefore refreshes all views and rereads all fields, but does not reattach
            // the mboundView4 watcher.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded so that the included bindings observe with the same lifecycle as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls: 0 error message, 1 location, 2 toolbar
        // binding, 3 toolbar model, 4 view model, 5 reference number. An unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMRefErrorMsg((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMLocation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 3 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.AddDistributionBoardViewModel) object, fieldId);
            case 5 :
                return onChangeViewModelMReferenceNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * In this handler and the five below, only a change reported with field id 0 (the whole
     * object) sets the bit and returns true. Changes reported under any other property id are
     * ignored.
     */
    private boolean onChangeViewModelMRefErrorMsg(androidx.databinding.ObservableField<java.lang.String> ViewModelMRefErrorMsg, int fieldId) {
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
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 is in none of the masks tested by executeBindings. The toolbar
                    // binding refreshes itself through executeBindingsOn.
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
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.AddDistributionBoardViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMReferenceNum(androidx.databinding.ObservableField<java.lang.String> ViewModelMReferenceNum, int fieldId) {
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
        // The bits are read and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for a later pass and is not wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.mRefErrorMsg
        androidx.databinding.ObservableField<java.lang.String> viewModelMRefErrorMsg = null;
        // viewModel.mLocation.get()
        java.lang.String viewModelMLocationGet = null;
        // viewModel.mLocation
        androidx.databinding.ObservableField<java.lang.String> viewModelMLocation = null;
        // viewModel.mReferenceNum
        androidx.databinding.ObservableField<java.lang.String> viewModelMReferenceNum = null;
        // viewModel.mReferenceNum.get() != null ? viewModel.mReferenceNum.get().length() : 0
        int viewModelMReferenceNumIntegerLength = 0;
        // viewModel.mRefErrorMsg.get()
        java.lang.String viewModelMRefErrorMsgGet = null;
        // viewModel.mRefErrorMsg.get() != null ? View.VISIBLE : View.GONE
        int viewModelMRefErrorMsgGetViewVISIBLEViewGONE = 0;
        // viewModel.mRefErrorMsg.get() != null
        boolean viewModelMRefErrorMsgJavaLangObjectNull = false;
        // viewModel.updateActionBar()
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        // viewModel.mReferenceNum.get()
        java.lang.String viewModelMReferenceNumGet = null;
        // viewModel::onTextChanged
        OnTextChangedImpl viewModelOnTextChanged = null;

        // mViewModel is read once, so the whole pass works on one consistent view model.
        com.syrirel.inspection.viewmodel.AddDistributionBoardViewModel viewModel = mViewModel;

        // 0x7b is every flag from 0 to 6 except 0x4. All reads happen inside this block, and all
        // view writes follow below.
        if ((dirtyFlags & 0x7bL) != 0) {
            // 0x51 is the error message (0x1), the view model (0x10) or a full invalidation
            // (0x40).
            if ((dirtyFlags & 0x51L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mRefErrorMsg
                    viewModelMRefErrorMsg = viewModel.getMRefErrorMsg();
                }
                // Re-registering with the field now current moves the observation to it; with no
                // view model the registration is given null.
                updateRegistration(0, viewModelMRefErrorMsg);

                // Any non-null message makes the error view VISIBLE and shows it. A null message,
                // or no view model, gives GONE and null text.
                if (viewModelMRefErrorMsg != null) {
                    // read viewModel.mRefErrorMsg.get()
                    viewModelMRefErrorMsgGet = viewModelMRefErrorMsg.get();
                }

                // read viewModel.mRefErrorMsg.get() != null
                viewModelMRefErrorMsgJavaLangObjectNull = (viewModelMRefErrorMsgGet) != (null);
                if((dirtyFlags & 0x51L) != 0) {
                    if(viewModelMRefErrorMsgJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read viewModel.mRefErrorMsg.get() != null ? View.VISIBLE : View.GONE
                    viewModelMRefErrorMsgGetViewVISIBLEViewGONE = ((viewModelMRefErrorMsgJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // A single OnTextChangedImpl is created once and then repointed at the current view
            // model. setValue returns null when there is none, so the watcher then gets no
            // onTextChanged callback.
            if ((dirtyFlags & 0x50L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onTextChanged
                        viewModelOnTextChanged = (((mViewModelOnTextChanged == null) ? (mViewModelOnTextChanged = new OnTextChangedImpl()) : mViewModelOnTextChanged).setValue(viewModel));
                    }
            }
        // 0x52 is the location (0x2), the view model or a full invalidation.
        if ((dirtyFlags & 0x52L) != 0) {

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
        // The toolbar model from updateActionBar() is registered as field 3, so its own
        // whole-object changes set 0x8 and push it to the toolbar again.
        if ((dirtyFlags & 0x58L) != 0) {

                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                updateRegistration(3, viewModelUpdateActionBar);
        }
        // 0x70 is the reference number (0x20), the view model or a full invalidation.
        if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mReferenceNum
                    viewModelMReferenceNum = viewModel.getMReferenceNum();
                }
                updateRegistration(5, viewModelMReferenceNum);

                if (viewModelMReferenceNum != null) {
                    // read viewModel.mReferenceNum.get()
                    viewModelMReferenceNumGet = viewModelMReferenceNum.get();
                }

                // The length later places the cursor. Null text gives 0; a value such as "AB12"
                // gives 4.
                if (viewModelMReferenceNumGet != null) {
                    // read viewModel.mReferenceNum.get().length()
                    viewModelMReferenceNumIntegerLength = viewModelMReferenceNumGet.length();
                }
        }
        }
        // batch finished
        if ((dirtyFlags & 0x58L) != 0) {

            // Hands the current toolbar model, possibly null, to the included toolbar binding.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // On a new view model the notes layout receives it and focus handling is attached.
            this.mboundView11.setViewModel(viewModel);
            mBindingComponent.getCustomViewDataBinding().onFocusChange(this.referenceId, viewModel);
            // The reference field's watcher is rebuilt, carrying both the view model callback and
            // the inverse listener that writes into mReferenceNum.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.referenceId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)viewModelOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, referenceIdandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelMRefErrorMsgGet);
            // Uses the VISIBLE or GONE value chosen in the read phase from the same message.
            this.mboundView3.setVisibility(viewModelMRefErrorMsgGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // Writes only the location text here; edits flow back through
            // mboundView4androidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelMLocationGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // This watcher carries only the inverse listener and is attached only when flag 0x40
            // is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.referenceId, viewModelMReferenceNumGet);
            // The selection is set after the text, so the cursor ends up just past the new text,
            // for example at index 4 for "AB12".
            com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.setSelection(this.referenceId, viewModelMReferenceNumIntegerLength);
        }
        // The included bindings run their own passes after this binding's views have been written.
        executeBindingsOn(customActionBar);
        executeBindingsOn(mboundView11);
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * The view model that receives text changes; setValue replaces it on each pass that runs
         * the 0x50 branch.
         */
        private com.syrirel.inspection.viewmodel.AddDistributionBoardViewModel value;
        public OnTextChangedImpl setValue(com.syrirel.inspection.viewmodel.AddDistributionBoardViewModel value) {
            this.value = value;
            // Returning null when no view model is given lets executeBindings pass no callback
            // instead of one with nothing to forward to.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Forwards the four text-change arguments unchanged to the view model's onTextChanged.
            value.onTextChanged(arg0, arg1, arg2, arg3);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.mRefErrorMsg
        flag 1 (0x2L): viewModel.mLocation
        flag 2 (0x4L): customActionBar
        flag 3 (0x8L): viewModel.updateActionBar()
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): viewModel.mReferenceNum
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.mRefErrorMsg.get() != null ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.mRefErrorMsg.get() != null ? View.VISIBLE : View.GONE
    flag mapping end*/
    //end
}
