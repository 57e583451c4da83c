/*
 * Keeps the add-test-point form and its TestPointParentViewModel in step in both directions.
 * Observable fields on the view model are registered as numbered local fields. A change to one
 * sets a bit in mDirtyFlags and requests a rebind, and executeBindings later re-reads only the
 * fields whose bits are set and pushes their values into the views. Text typed into the reference
 * and description boxes flows back through two InverseBindingListeners into the view model's
 * ObservableFields. The included notes layout is a contained binding that receives the same
 * invalidation, lifecycle owner, view model and binding passes.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;

public class LayoutAddTestPointBindingImpl extends LayoutAddTestPointBinding {

    /**
     * Slot 0, the root, holds one include, the notes layout, which mapBindings places at slot 6 of
     * the 11-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"inspection_notes_layout"},
            new int[] {6},
            new int[] {R.layout.inspection_notes_layout});
        // Views that have ids but no binding expressions, mapped to slots 7 to 10 so the
        // constructor can pass them to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reference_id_text_input_layout, 7);
        sViewsWithIds.put(R.id.divider_2, 8);
        sViewsWithIds.put(R.id.description_text_layout, 9);
        sViewsWithIds.put(R.id.divider_3, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // viewModel
            com.syrirel.inspection.viewmodel.TestPointParentViewModel viewModel = mViewModel;
            // viewModel.getMReferenceNum()
            androidx.databinding.ObservableField<java.lang.String> viewModelMReferenceNum = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getMReferenceNum() != null
            boolean viewModelJavaLangObjectNull1 = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMReferenceNum = viewModel.getMReferenceNum();

                viewModelJavaLangObjectNull1 = (viewModelMReferenceNum) != (null);
                if (viewModelJavaLangObjectNull1) {




                    viewModelMReferenceNum.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same reverse path for the description box, writing into viewModel.mDescription; the write
     * sets bit 0x2, which rebinds the description text.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getMDescription()
            androidx.databinding.ObservableField<java.lang.String> viewModelMDescription = null;
            // viewModel.getMDescription() != null
            boolean viewModelJavaLangObjectNull1 = false;
            // viewModel
            com.syrirel.inspection.viewmodel.TestPointParentViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMDescription = viewModel.getMDescription();

                viewModelJavaLangObjectNull1 = (viewModelMDescription) != (null);
                if (viewModelJavaLangObjectNull1) {




                    viewModelMDescription.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public LayoutAddTestPointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an 11-entry array indexed by the
        // slots above, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutAddTestPointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed local fields, matching ids 0 to 6 used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 7
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[10]
            , (com.syrirel.deviceApp.databinding.InspectionNotesLayoutBinding) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[4]
            );
        // Clearing each tag removes the marker that was used to find the view during mapping.
        this.content.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setContainedBinding(this.notesLayout);
        this.testResult.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x80 and schedules the first full binding pass
        // once every view field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone satisfies every mask tested in executeBindings, so this one bit
                // forces all values, both text watchers and the notes view model to be applied
                // again.
                mDirtyFlags = 0x80L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        notesLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the notes binding also counts, because executeBindings runs that binding
        // in the same pass.
        if (notesLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other variable id returns false, telling the caller this layout has no such
        // variable.
        boolean variableSet = true;
        // 147: id of the viewModel variable
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.TestPointParentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.TestPointParentViewModel ViewModel) {
        // Moves local field 5's observer from the old model to the new one; a null model only
        // unregisters.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of every mask except the watcher mask 0x80, so a new model re-reads
            // all of its observable fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the notes binding shares it.
        notesLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each local field id to its dirty bit as in the flag table below; an unknown id
        // reports no change. Each handler sets its bit and returns true only for fieldId 0, and
        // ignores other ids raised on the same observable.
        switch (localFieldId) {
            case 0 :
                return onChangeNotesLayout((com.syrirel.deviceApp.databinding.InspectionNotesLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelMDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCapSentenceMultiLineInputType((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelMIsTestResultView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelMIsNotesVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.TestPointParentViewModel) object, fieldId);
            case 6 :
                return onChangeViewModelMReferenceNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A change reported by the notes binding sets bit 0x1, which is outside mask 0xfe, so it only
     * leads to executeBindingsOn at the end of the pass.
     */
    private boolean onChangeNotesLayout(com.syrirel.deviceApp.databinding.InspectionNotesLayoutBinding NotesLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelMDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCapSentenceMultiLineInputType(androidx.databinding.ObservableInt ViewModelCapSentenceMultiLineInputType, int fieldId) {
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
    private boolean onChangeViewModelMIsNotesVisible(androidx.databinding.ObservableBoolean ViewModelMIsNotesVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change with field id 0 on the model itself is treated like replacing it: bit 0x20 re-reads
     * every field.
     */
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.TestPointParentViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMReferenceNum(androidx.databinding.ObservableField<java.lang.String> ViewModelMReferenceNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets a fresh bit and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMDescriptionGet = null;
        androidx.databinding.ObservableBoolean viewModelMIsNotesVisible = null;
        com.syrirel.inspection.viewmodel.TestPointParentViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelMReferenceNum = null;
        androidx.databinding.ObservableBoolean viewModelMIsTestResultView = null;
        boolean viewModelMIsTestResultViewGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelMDescription = null;
        androidx.databinding.ObservableInt viewModelCapSentenceMultiLineInputType = null;
        int viewModelCapSentenceMultiLineInputTypeGet = 0;
        int viewModelMReferenceNumLength = 0;
        java.lang.String viewModelMReferenceNumGet = null;
        boolean viewModelMIsNotesVisibleGet = false;
        boolean viewModelMIsNotesVisibleGetViewModelMIsTestResultView = false;
        int viewModelMIsTestResultViewViewGONEViewVISIBLE = 0;
        int viewModelMIsTestResultViewViewVISIBLEViewGONE = 0;
        int viewModelMIsTestResultViewGetViewModelMIsNotesVisibleGetViewModelMIsTestResultViewViewVISIBLEViewGONE = 0;

        // 0xfe covers every source bit except notesLayout (0x1); a pass caused only by the notes
        // binding skips all view-model reads and goes straight to forwarding at the end.
        if ((dirtyFlags & 0xfeL) != 0) {


            // 0xa2 means invalidateAll, viewModel or mDescription. The field is fetched again and
            // registered on local field 1, so a field object swapped in by a new model is
            // observed. With a null model the registration is cleared and the text becomes null.
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (viewModel != null) {
                        viewModelMDescription = viewModel.getMDescription();
                    }
                    updateRegistration(1, viewModelMDescription);


                if (viewModelMDescription != null) {
                    // read viewModel.mDescription.get()
                    viewModelMDescriptionGet = viewModelMDescription.get();
                }
            }
            // 0xa4 means invalidateAll, viewModel or the input type; a null model or field leaves
            // the type at 0.
            if ((dirtyFlags & 0xa4L) != 0) {

                    if (viewModel != null) {
                        viewModelCapSentenceMultiLineInputType = viewModel.getCapSentenceMultiLineInputType();
                    }
                    updateRegistration(2, viewModelCapSentenceMultiLineInputType);


                if (viewModelCapSentenceMultiLineInputType != null) {
                    // read viewModel.capSentenceMultiLineInputType.get()
                    viewModelCapSentenceMultiLineInputTypeGet = viewModelCapSentenceMultiLineInputType.get();
                }
            }
            // 0xb8 means invalidateAll, viewModel, mIsTestResultView or mIsNotesVisible, because
            // mboundView5's visibility depends on both booleans. A null model or field reads as
            // false.
            if ((dirtyFlags & 0xb8L) != 0) {

                    if (viewModel != null) {
                        viewModelMIsTestResultView = viewModel.getMIsTestResultView();
                    }
                    updateRegistration(3, viewModelMIsTestResultView);


                if (viewModelMIsTestResultView != null) {
                    // read viewModel.mIsTestResultView.get()
                    viewModelMIsTestResultViewGet = viewModelMIsTestResultView.get();
                }
            // Bits 0x100 and above are set only in the local copy to record which branch was
            // taken. Of these, only 0x2000 is tested later, to decide whether mIsNotesVisible must
            // be read.
            if((dirtyFlags & 0xa8L) != 0) {
                if(viewModelMIsTestResultViewGet) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0xb8L) != 0) {
                if(viewModelMIsTestResultViewGet) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                // read viewModel.mIsTestResultView.get() ? View.GONE : View.VISIBLE
                viewModelMIsTestResultViewViewGONEViewVISIBLE = ((viewModelMIsTestResultViewGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.mIsTestResultView.get() ? View.VISIBLE : View.GONE
                viewModelMIsTestResultViewViewVISIBLEViewGONE = ((viewModelMIsTestResultViewGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe0 means invalidateAll, viewModel or mReferenceNum. The length is kept for the
            // cursor: for example "AB12" gives 4, while a null field or value leaves 0.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        viewModelMReferenceNum = viewModel.getMReferenceNum();
                    }
                    updateRegistration(6, viewModelMReferenceNum);


                if (viewModelMReferenceNum != null) {
                    // read viewModel.mReferenceNum.get()
                    viewModelMReferenceNumGet = viewModelMReferenceNum.get();
                }


                if (viewModelMReferenceNumGet != null) {
                    // read viewModel.mReferenceNum.get().length()
                    viewModelMReferenceNumLength = viewModelMReferenceNumGet.length();
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x2000L) != 0) {

                // Reached only when mIsTestResultView is true (bit 0x2000), so mIsNotesVisible is
                // read and registered on local field 4 only in that state.
                if (viewModel != null) {
                    viewModelMIsNotesVisible = viewModel.getMIsNotesVisible();
                }
                updateRegistration(4, viewModelMIsNotesVisible);


                if (viewModelMIsNotesVisible != null) {
                    // read viewModel.mIsNotesVisible.get()
                    viewModelMIsNotesVisibleGet = viewModelMIsNotesVisible.get();
                }
            // read !viewModel.mIsNotesVisible.get()
            viewModelMIsNotesVisibleGetViewModelMIsTestResultView = !viewModelMIsNotesVisibleGet;
        }

        // For example, result view true with notes hidden makes mboundView5 VISIBLE. Result view
        // false makes it GONE whatever the notes flag holds, because the notes value is not read
        // then.
        if ((dirtyFlags & 0xb8L) != 0) {

                // read viewModel.mIsTestResultView.get() ? !viewModel.mIsNotesVisible.get() : false
                viewModelMIsNotesVisibleGetViewModelMIsTestResultView = ((viewModelMIsTestResultViewGet) ? (viewModelMIsNotesVisibleGetViewModelMIsTestResultView) : (false));
            if((dirtyFlags & 0xb8L) != 0) {
                if(viewModelMIsNotesVisibleGetViewModelMIsTestResultView) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // read (viewModel.mIsTestResultView.get() ? !viewModel.mIsNotesVisible.get() : false) ? View.VISIBLE : View.GONE
                viewModelMIsTestResultViewGetViewModelMIsNotesVisibleGetViewModelMIsTestResultViewViewVISIBLEViewGONE = ((viewModelMIsNotesVisibleGetViewModelMIsTestResultView ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
        // batch finished
        if ((dirtyFlags & 0xa8L) != 0) {

            // The form content and the result frame are exclusive: true mIsTestResultView hides
            // content and shows testResult, and false does the reverse.
            this.content.setVisibility(viewModelMIsTestResultViewViewGONEViewVISIBLE);
            this.testResult.setVisibility(viewModelMIsTestResultViewViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The text is set before the selection, so the length passed refers to the new value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMReferenceNumGet);
            com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.setSelection(mboundView2, viewModelMReferenceNumLength);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // The watchers are attached only on a full invalidation (0x80), and they route typed
            // text back through the two inverse listeners.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            // setInputType is applied only on SDK 3 or later.
            if (getBuildSdkInt() >= 3) {
                this.mboundView3.setInputType(viewModelCapSentenceMultiLineInputTypeGet);
            }
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelMDescriptionGet);
        }
        if ((dirtyFlags & 0xb8L) != 0) {

            this.mboundView5.setVisibility(viewModelMIsTestResultViewGetViewModelMIsNotesVisibleGetViewModelMIsTestResultViewViewVISIBLEViewGONE);
        }
        // The notes binding gets the same view model whenever the model is replaced or everything
        // is invalidated.
        if ((dirtyFlags & 0xa0L) != 0) {

                this.notesLayout.setViewModel(viewModel);
        }
        // Runs the notes binding's own pending pass now, so both layouts update together.
        executeBindingsOn(notesLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notesLayout
        flag 1 (0x2L): viewModel.mDescription
        flag 2 (0x4L): viewModel.capSentenceMultiLineInputType
        flag 3 (0x8L): viewModel.mIsTestResultView
        flag 4 (0x10L): viewModel.mIsNotesVisible
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): viewModel.mReferenceNum
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}
